/*
 * Pairs a property name with a DAO class and the BasicPojoIS value found through it. BasicService
 * reads the property from a pojo, instantiates the DAO class, and stores the lookup result in
 * value.
 */
package novelty.datacontrol.model;

import novelty.datacontrol.dao.BasicDAO;
import novelty.datacontrol.pojo.BasicPojoIS;

public class BasicISMap {

	private String property;
	/**
	 * Must have a public no-argument constructor, because BasicService creates it with
	 * newInstance.
	 */
	private Class<? extends BasicDAO> daoClass;
	private BasicPojoIS value;

	public BasicISMap() {}
	public BasicISMap(String property, Class<? extends BasicDAO> daoClass) {
		setProperty(property);
		setDaoClass(daoClass);
	}
	
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public Class<? extends BasicDAO> getDaoClass() {
		return daoClass;
	}
	public void setDaoClass(Class<? extends BasicDAO> daoClass) {
		this.daoClass = daoClass;
	}
	public BasicPojoIS getValue() {
		return value;
	}
	public void setValue(BasicPojoIS value) {
		this.value = value;
	}
	
	
}
