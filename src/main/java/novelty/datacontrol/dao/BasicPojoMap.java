/*
 * Builds a subclass's DataMap on first use: getMap creates it and runs configureMap once, which
 * records the pojo class and, unless isAddFieldID returns false, an id field.
 */
package novelty.datacontrol.dao;

import novelty.datacontrol.enumerator.DataTypeEnum;

public abstract class BasicPojoMap {

    private DataMap map;

    public boolean isAddFieldID() {
        return true;
    }

    protected DataMap createMap() {
        return new DataMap();
    }

    protected void addField(DataFieldMap fieldMap) {
        getMap().addField(fieldMap);
    }

    protected void addDetail(DataDetailMap detailMap) {
        getMap().addDetail(detailMap);

    }

    protected abstract Class getPojoClass();

    protected void configureMap() {
        getMap().setPojoClass(getPojoClass());
        if (isAddFieldID()) {
            addField(new DataFieldMap("id", "id", DataTypeEnum.dcLong));
        }
    }

    public DataMap getMap() {
        if (map == null) {
            // Assigned before configureMap runs, because addField reaches the map through getMap;
            // a non-null map stored with setMap skips this configuration.
            map = createMap();
            configureMap();
        }
        return map;
    }

    public void setMap(DataMap map) {
        this.map = map;
    }

}
