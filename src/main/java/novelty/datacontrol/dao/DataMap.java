/*
 * Holds the mapping of a pojo class: its field maps, detail relations, nested object maps and the
 * primary key field name, which defaults to "id". Each list getter creates an empty list when the
 * field is null, so none of them returns null, even after a setter stored null. The add methods
 * append and return this for chaining; only addObjectMap ignores null.
 */
package novelty.datacontrol.dao;

import java.util.ArrayList;
import java.util.List;

public class DataMap {

    /**
     * Default primary key field; setPrimaryKeyFieldName replaces it.
     */
    private String primaryKeyFieldName = "id";
    private Class pojoClass;
    private List<DataFieldMap> fields;
    private List<DataDetailMap> details;
    private List<DataMapObject> objectsMap;

    public List<DataMapObject> getObjectsMap() {
        if (objectsMap == null) {
            objectsMap = new ArrayList<DataMapObject>();
        }
        return objectsMap;
    }

    public void setObjectsMap(List<DataMapObject> objectsMap) {
        this.objectsMap = objectsMap;
    }

    public DataMap addObjectMap(DataMapObject objectMap) {
        if (objectMap != null) {
            getObjectsMap().add(objectMap);
        }
        return this;
    }

    /**
     * Linear scan in insertion order that returns the first field whose property name equals the
     * argument, or null. A field with a null property name that is reached before a match throws
     * NullPointerException.
     */
    public DataFieldMap getByProperty(String propertyName) {
        for (DataFieldMap dfm : getFields()) {
            if (dfm.getPropertyName().equals(propertyName)) {
                return dfm;
            }
        }
        return null;
    }

    public List<DataFieldMap> getFields() {
        if (fields == null) {
            fields = new ArrayList<DataFieldMap>();
        }
        return fields;
    }

    public void setFields(List<DataFieldMap> fields) {
        this.fields = fields;
    }

    public DataMap addField(DataFieldMap fieldMap) {
        getFields().add(fieldMap);
        return this;
    }

    public String getPrimaryKeyFieldName() {
        return primaryKeyFieldName;
    }

    public void setPrimaryKeyFieldName(String primaryKeyFieldName) {
        this.primaryKeyFieldName = primaryKeyFieldName;
    }

    public Class getPojoClass() {
        return pojoClass;
    }

    public void setPojoClass(Class pojoClass) {
        this.pojoClass = pojoClass;
    }

    public List<DataDetailMap> getDetails() {
        if (details == null) {
            details = new ArrayList<DataDetailMap>();
        }
        return details;
    }

    public void setDetails(List<DataDetailMap> details) {
        this.details = details;
    }

    public DataMap addDetail(DataDetailMap detailMap) {
        getDetails().add(detailMap);
        return this;
    }

}
