/*
 * Holds one table of a search: its name, an optional abbreviation, its fields and a tree of
 * SearchMapFK joins, each node pointing back to its parent. addField and addMapFK set those back
 * references, which SearchCtrl relies on when it qualifies columns and writes join conditions. The
 * getAll methods flatten the tree for lookups.
 */
package novelty.datacontrol.search;

import java.util.ArrayList;
import java.util.List;

import novelty.datacontrol.dao.DataDetailMap;
import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.function.UtilFunc;

public class SearchMap {

	private String tableName;
	private String abbreviation;
	private Class pojoClass;
	private List<SearchField> fields = new ArrayList<SearchField>();
	private List<SearchMapFK> mapsFK = new ArrayList<SearchMapFK>();
	private List<DataDetailMap> details;
	
	/**
	 * Every map built this way starts with a hidden, non-searchable id field first, which
	 * SearchCtrl skips in joined maps.
	 */
	public SearchMap() {
		addField(new SearchField("id", "id", "ID", DataTypeEnum.dcLong, null, false, false));
	}
	
	public SearchMap(boolean addFieldID) {
		if (addFieldID)
			addField(new SearchField("id", "id", "ID", DataTypeEnum.dcLong, null, false, false));
	}
	
	/** Método que inclui os campos na lista passada. */
	private void addFieldsToList(List<SearchField> fieldsAdd, List<SearchField> listToAdd) {
		if ((fieldsAdd == null) || (fieldsAdd.size()<=0))
			return;
		for(SearchField f : fieldsAdd)
			listToAdd.add(f);
	}
	
	/**
	 * Skips any FK map that uses a data map object, together with all the maps nested under it.
	 */
	private void addFieldsToListFromMapFK(List<SearchMapFK> listMap, List<SearchField> listToAdd) {
		if ((listMap == null) || (listMap.size()<=0))
			return;
		for(SearchMapFK map : listMap) {
			if (!map.isUseDataMapObject()) {
				this.addFieldsToList(map.getFields(), listToAdd);
				addFieldsToListFromMapFK(map.getMapsFK(), listToAdd);
			}
		}
	}
	
	/** Método que obtém uma lista contendo todos os campos do objeto Cartão, incluindo-se aqui os campos dos
	 * seus cartões de chave estrangeira.
	 * @see SearchMap#getFields*/
	public List<SearchField> getAllFields() {
		List<SearchField> r = new ArrayList<SearchField>();
		addFieldsToList(this.getFields(), r);
		addFieldsToListFromMapFK(this.getMapsFK(), r);
		return r;
	}
	
	/**
	 * Returns the first field in getAllFields order whose alias, or name when it has no alias,
	 * equals the argument; fields with neither are skipped.
	 */
	public SearchField getFieldByNameAlias(String nameAlias) {
		List<SearchField> allFields = getAllFields();
		if (allFields == null)
			return null;
		for(SearchField f : allFields)
			if (UtilFunc.isClear(f.getNameAlias()))
				continue;
			else {
				if (f.getNameAlias().equals(nameAlias))
					return f;
			}
		return null;
	}
	
	/** Método que inclui os MapFK na lista passada. */
	private void addMapsFKToList(List<SearchMapFK> mapsFkAdd, List<SearchMapFK> listToAdd) {
		if ((mapsFkAdd == null) || (mapsFkAdd.size()<=0))
			return;
		listToAdd.addAll(mapsFkAdd);
	}
	
	/**
	 * Adds a whole sibling list before going into each child, so with children A and B, A holding
	 * A1 and B holding B1, the result is A, B, A1, B1.
	 */
	private void addMapsFKToListFromList(List<SearchMapFK> listMap, List<SearchMapFK> listToAdd) {
		if ((listMap == null) || (listMap.size()<=0))
			return;
		addMapsFKToList(listMap, listToAdd);
		for(SearchMapFK map : listMap)
			addMapsFKToListFromList(map.getMapsFK(), listToAdd);
	}
	
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<SearchField> getFields() {
		return fields;
	}

	public void setFields(List<SearchField> fields) {
		this.fields = fields;
	}

	public void addField(SearchField field) {
		if (field == null)
			return;
		field.setSearchMap(this);
		getFields().add(field);	
	}
	
	/**
	 * With no abbreviation set, the table name serves as the alias, so SearchCtrl assigns "_tN"
	 * only when both are clear.
	 */
	public String getAbbreviation() {
		if (UtilFunc.isClear(abbreviation))
			return getTableName();
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public List<SearchMapFK> getMapsFK() {
		return mapsFK;
	}

	public void setMapsFK(List<SearchMapFK> mapsFK) {
		this.mapsFK = mapsFK;
	}
	
	/**
	 * Sets this map as the parent, so join conditions can read the parent's abbreviation; null is
	 * ignored.
	 */
	public void addMapFK(SearchMapFK mapFK) {
		if (mapFK==null)
			return;
		mapFK.setSearchMap(this);
		getMapsFK().add(mapFK);
	}

	/** Método que obtém todos os Cartões FK dentro do Cartão. */
	public List<SearchMapFK> getAllMapsFK() {
		List<SearchMapFK> r = new ArrayList<SearchMapFK>();
		this.addMapsFKToListFromList(this.getMapsFK(), r);
		return r;
	}

	public Class getPojoClass() {
		return pojoClass;
	}

	public void setPojoClass(Class pojoClass) {
		this.pojoClass = pojoClass;
	}

	/**
	 * Creates the list on first use, so this never returns null.
	 */
	public List<DataDetailMap> getDetails() {
		if (details == null)
			details = new ArrayList<DataDetailMap>();
		return details;
	}

	public void setDetails(List<DataDetailMap> details) {
		this.details = details;
	}
	
	/**
	 * Returns this map so that calls can be chained.
	 */
	public SearchMap addDetail(DataDetailMap detailMap) {
		getDetails().add(detailMap);
		return this;
	}
	
}
