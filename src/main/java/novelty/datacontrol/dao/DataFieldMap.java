/*
 * Describes how one pojo property maps to a database column. It holds the property name, the
 * column name, the data type and whether the field is read-only. It also holds an optional class,
 * the only member that can change after construction.
 */
package novelty.datacontrol.dao;

import novelty.datacontrol.enumerator.DataTypeEnum;

public class DataFieldMap {

    private String propertyName;
    private String fieldName;
    private DataTypeEnum dataType;
    private boolean readOnly;
    /**
     * Set by neither constructor, so it stays null until setClassParamOnSetToPojo is called.
     */
    private Class classParamOnSetToPojo;

    public DataFieldMap(String propertyName, String fieldName, DataTypeEnum dataType) {
        // The three-argument form leaves the field writable, with readOnly false.
        this(propertyName, fieldName, dataType, false);
    }

    public DataFieldMap(String propertyName, String fieldName, DataTypeEnum dataType, boolean readOnly) {
        this.propertyName = propertyName;
        this.fieldName = fieldName;
        this.dataType = dataType;
        this.readOnly = readOnly;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public DataTypeEnum getDataType() {
        return dataType;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Class getClassParamOnSetToPojo() {
        return classParamOnSetToPojo;
    }

    public void setClassParamOnSetToPojo(Class classParamOnSetToPojo) {
        this.classParamOnSetToPojo = classParamOnSetToPojo;
    }

}
