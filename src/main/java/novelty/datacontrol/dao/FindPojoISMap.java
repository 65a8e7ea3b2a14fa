/*
 * Holds the settings for finding a BasicPojoIS by code. These are the code field name and its
 * DataTypeEnum, the description field, extra field maps, and the BasicPojoIS class to use. That
 * class defaults to BasicPojoIS itself and can be narrowed to a subclass with setPojoClass.
 */
package novelty.datacontrol.dao;

import java.util.ArrayList;
import java.util.List;

import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.datacontrol.pojo.BasicPojoIS;

public class FindPojoISMap {

    private String fieldCode;
    private DataTypeEnum fieldCodeType;
    private String fieldDescription;
    private List<DataFieldMap> fields;
    private Class<? extends BasicPojoIS> pojoClass;

    public FindPojoISMap() {
        pojoClass = BasicPojoIS.class;
    }

    public FindPojoISMap(String fieldCode, DataTypeEnum fieldCodeType, String fieldDescription) {
        // Chains to the no-arg constructor, so pojoClass already holds its BasicPojoIS default
        // before the three setters run.
        this();
        this.setFieldCode(fieldCode);
        this.setFieldCodeType(fieldCodeType);
        this.setFieldDescription(fieldDescription);
    }

    public Class<? extends BasicPojoIS> getPojoClass() {
        return pojoClass;
    }

    public void setPojoClass(Class<? extends BasicPojoIS> pojoClass) {
        this.pojoClass = pojoClass;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public DataTypeEnum getFieldCodeType() {
        return fieldCodeType;
    }

    public void setFieldCodeType(DataTypeEnum fieldCodeType) {
        this.fieldCodeType = fieldCodeType;
    }

    public String getFieldDescription() {
        return fieldDescription;
    }

    public void setFieldDescription(String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }

    /**
     * Created empty on first access, so the list is never null, even after setFields(null).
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

    /**
     * Null fields are skipped, unlike DataMap.addField; duplicates are still appended.
     */
    public void addField(DataFieldMap field) {
        if (field != null) {
            getFields().add(field);
        }
    }

}
