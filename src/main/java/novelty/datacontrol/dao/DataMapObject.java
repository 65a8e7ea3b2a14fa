/*
 * Holds a pojo class, a list of field maps and a property name, and is registered on a DataMap
 * through addObjectMap.
 */
package novelty.datacontrol.dao;

import java.util.ArrayList;
import java.util.List;

public class DataMapObject {

    private Class pojoClass;
    private List<DataFieldMap> fields;
    private String propertyPojoInstance;

    public String getPropertyPojoInstance() {
        return propertyPojoInstance;
    }

    public void setPropertyPojoInstance(String propertyPojoInstance) {
        this.propertyPojoInstance = propertyPojoInstance;
    }

    /**
     * Created empty on first access, so the list is never null. addField appends to it without
     * checking for null or duplicates and returns this for chaining.
     */
    public List<DataFieldMap> getFields() {
        if (fields == null) {
            fields = new ArrayList<DataFieldMap>();
        }
        return fields;
    }

    public void setFields(List<DataFieldMap> fields) {
        this.fields = fields;
    }

    public DataMapObject addField(DataFieldMap fieldMap) {
        getFields().add(fieldMap);
        return this;
    }

    public Class getPojoClass() {
        return pojoClass;
    }

    public void setPojoClass(Class pojoClass) {
        this.pojoClass = pojoClass;
    }

}
