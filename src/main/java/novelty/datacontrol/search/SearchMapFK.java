/*
 * Describes a joined search map that hangs off a parent SearchMap. It points at another SearchMap,
 * names the foreign-key field, holds a join type that starts as a left join, and carries an extra
 * where string. isUseDataMapObject decides whether SearchUtil.getDataMap turns this map's fields
 * into a nested object map.
 */
package novelty.datacontrol.search;

import novelty.function.UtilFunc;

public class SearchMapFK extends SearchMap {

	private SearchMap searchMap;
	private String fieldNameFK;

	public SearchMapFK() {
		super();
	}

	public SearchMapFK(boolean addFieldID) {
		super(addFieldID);
	}

	/**
	 * True only when a pojo class is set and propertyPojoInstance is not blank by
	 * UtilFunc.isClear; otherwise getDataMap skips this map.
	 */
	public boolean isUseDataMapObject() {
		return (getPojoClass() != null)
				&& !UtilFunc.isClear(getPropertyPojoInstance());
	}

	public String getPropertyPojoInstance() {
		return propertyPojoInstance;
	}

	public void setPropertyPojoInstance(String propertyPojoInstance) {
		this.propertyPojoInstance = propertyPojoInstance;
	}

	private String propertyPojoInstance;

	private SearchJoinTypeEnum joinType = SearchJoinTypeEnum.leftJoin;

	public SearchJoinTypeEnum getJoinType() {
		return joinType;
	}

	public void setJoinType(SearchJoinTypeEnum joinType) {
		this.joinType = joinType;
	}

	public Integer getJoinTypeInt() {
		if (getJoinType() == null) {
			return null;
		}
		return getJoinType().toInt();
	}

	public void setJoinTypeInt(Integer joinType) {
		setJoinType(SearchJoinTypeEnum.fromInt(joinType));
	}

	public String getFieldNameFK() {
		return fieldNameFK;
	}

	public void setFieldNameFK(String fieldNameFK) {
		this.fieldNameFK = fieldNameFK;
	}

	public SearchMap getSearchMap() {
		return searchMap;
	}

	public void setSearchMap(SearchMap searchMap) {
		this.searchMap = searchMap;
	}

	private String where;

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

}
