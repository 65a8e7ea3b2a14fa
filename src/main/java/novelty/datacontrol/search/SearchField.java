/*
 * Describes one column or SQL expression that a SearchMap offers for searching: its name or
 * expression, alias, data type, size and display flags, with the SearchMap that owns it.
 * SearchCtrl reads the name or expression together with the owner's abbreviation to build select,
 * where and order by text, and uses the type to decide on upper-case comparison and on value
 * formatting. Each instance takes a new id from SearchCtrl's static counter when it is built. The
 * many constructors differ only in which of these values they set, and overload choice decides
 * whether the first String becomes a name or an expression.
 */
package novelty.datacontrol.search;

import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.function.UtilFunc;

public class SearchField {

	/**
	 * Taken from SearchCtrl.getNextID while the object is built, so each new field gets the next
	 * number of the shared counter; setId can replace it.
	 */
	private Long id = SearchCtrl.getNextID();
	/**
	 * Set by SearchMap.addField; SearchCtrl uses this owner's abbreviation to qualify the column
	 * in where and order by.
	 */
	private SearchMap searchMap;
	private String name;
	private String description;
	private DataTypeEnum type;
	/**
	 * Length and decimals are only stored here; no code shown reads them for the SQL.
	 */
	private Integer length;       
	private Integer decimals;
	/**
	 * Fields are visible and searchable unless a constructor or setter turns these off.
	 */
	private boolean visible = true;
	private boolean searchable = true;
	private String alias;
	private String tag;
	private DataTypeEnum editionType;
	private String validator;
	/** Expressão SQL usada no lugar do nome do campo, quando definida. */
	private String expression;
	private boolean collection = false;
	private String collectionDescription;
	private String propertyName;
	private boolean readOnly = false;
	private Class classParamOnSetToPojo;
	
	public SearchField() {
	}

	/**
	 * Sets the expression and alias but not the name, so getNameAlias finds such a field only by
	 * its alias; the four-argument overload below takes a name instead.
	 */
	public SearchField(String expression, String description, DataTypeEnum type, Integer length, String alias) {
		this.expression = expression;
		this.alias = alias;
		this.description = description;
		this.type = type;
		this.length = length;
	}

	/**
	 * The plainest named-column form; visible and searchable keep their default of true.
	 */
	public SearchField(String name, String description, DataTypeEnum type, Integer length) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
	}
	
	/**
	 * Adds an edition type, which is only stored here and not used by the SQL building shown.
	 */
	public SearchField(String name, String description, DataTypeEnum type, Integer length, DataTypeEnum editionType) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.editionType = editionType;
	}
	
	/**
	 * Lets the caller hide the field or keep it out of searches, besides the edition type.
	 */
	public SearchField(String name, String description, DataTypeEnum type, Integer length, DataTypeEnum editionType, boolean visible, boolean searchable) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.editionType = editionType;
		this.visible = visible;
		this.searchable = searchable;
	}
	
	/**
	 * Also marks the field as a collection with its description; these two values are only stored
	 * here.
	 */
	public SearchField(String name, String description, DataTypeEnum type, Integer length, DataTypeEnum editionType, boolean visible, boolean searchable, 
			boolean collection, String collectionDescription) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.editionType = editionType;
		this.visible = visible;
		this.searchable = searchable;
		this.collection = collection;
		this.collectionDescription = collectionDescription;
	}
	
	/**
	 * Same as the edition-type form without the edition type, which stays null.
	 */
	public SearchField(String name, String description, DataTypeEnum type, Integer length, boolean visible, boolean searchable) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.visible = visible;
		this.searchable = searchable;
	}
	
	/**
	 * Sets the number of decimals instead of an edition type; a null fifth argument here would
	 * clash with the edition-type overload.
	 */
	public SearchField(String name, String description, DataTypeEnum type, Integer length, Integer decimals) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.decimals = decimals;
	}
	
	/**
	 * Decimals together with the visible and searchable flags.
	 */
	public SearchField(String name, String description, DataTypeEnum type, Integer length, Integer decimals, boolean visible, boolean searchable) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.decimals = decimals;
		this.visible = visible;
		this.searchable = searchable;
	}
	

	// ------------------------------------------------------------------------------------------------
	// Construtores que recebem também o propertyName:
	// ------------------------------------------------------------------------------------------------
	public SearchField(String propertyName, String expression, String alias, String description, DataTypeEnum type, Integer length) {
		this.expression = expression;
		this.alias = alias;
		this.description = description;
		this.type = type;
		this.length = length;
		this.propertyName = propertyName;
	}

	/**
	 * Named-column form with a property name first; three Strings then type and length.
	 */
	public SearchField(String propertyName, String name, String description, DataTypeEnum type, Integer length) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.propertyName = propertyName;
	}
	
	public SearchField(String propertyName, String name, String description, DataTypeEnum type, Integer length, DataTypeEnum editionType) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.editionType = editionType;
		this.propertyName = propertyName;
	}
	
	/**
	 * SearchMap's constructors call the matching sibling of this one with visible and searchable
	 * both false, so their id field is hidden and not searchable.
	 */
	public SearchField(String propertyName, String name, String description, DataTypeEnum type, Integer length, DataTypeEnum editionType, boolean visible, boolean searchable) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.editionType = editionType;
		this.visible = visible;
		this.searchable = searchable;
		this.propertyName = propertyName;
	}
	
	public SearchField(String propertyName, String name, String description, DataTypeEnum type, Integer length, DataTypeEnum editionType, boolean visible, boolean searchable, 
			boolean collection, String collectionDescription) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.editionType = editionType;
		this.visible = visible;
		this.searchable = searchable;
		this.collection = collection;
		this.collectionDescription = collectionDescription;
		this.propertyName = propertyName;
	}
	
	/**
	 * SearchMap's constructors call this one with "id", "id", "ID", dcLong and a null length.
	 */
	public SearchField(String propertyName, String name, String description, DataTypeEnum type, Integer length, boolean visible, boolean searchable) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.visible = visible;
		this.searchable = searchable;
		this.propertyName = propertyName;
	}
	
	/**
	 * Property name, name and decimals; the edition type is left null.
	 */
	public SearchField(String propertyName, String name, String description, DataTypeEnum type, Integer length, Integer decimals) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.decimals = decimals;
		this.propertyName = propertyName;
	}
	
	public SearchField(String propertyName, String name, String description, DataTypeEnum type, Integer length, Integer decimals, boolean visible, boolean searchable) {
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.decimals = decimals;
		this.visible = visible;
		this.searchable = searchable;
		this.propertyName = propertyName;
	}
	// ------------------------------------------------------------------------------------------------
	
	
	public String getNameAlias() {
		if (!UtilFunc.isClear(this.getAlias()))
			return getAlias();
		return getName();
	}
	
	public SearchMap getSearchMap() {
		return searchMap;
	}

	public void setSearchMap(SearchMap searchMap) {
		this.searchMap = searchMap;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public DataTypeEnum getType() {
		return type;
	}

	public void setType(DataTypeEnum type) {
		this.type = type;
	}
	
	/**
	 * Integer view of the type for callers that store it as a number; null when no type is set.
	 */
	public Integer getTypeInt() {
		if (getType() == null)
			return null;
		return getType().toInt();
	}
	
	/**
	 * Converts through DataTypeEnum.fromInt.
	 */
	public void setTypeInt(Integer type) {
		setType(DataTypeEnum.fromInt(type));
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getDecimals() {
		return decimals;
	}

	public void setDecimals(Integer decimals) {
		this.decimals = decimals;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isSearchable() {
		return searchable;
	}

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public DataTypeEnum getEditionType() {
		return editionType;
	}

	public void setEditionType(DataTypeEnum editionType) {
		this.editionType = editionType;
	}
	
	/**
	 * Integer view of the edition type; null when none is set.
	 */
	public Integer getEditionTypeInt() {
		if (getEditionType() == null)
			return null;
		return getEditionType().toInt();
	}
	
	/**
	 * Converts through DataTypeEnum.fromInt.
	 */
	public void setEditionTypeInt(Integer editionType) {
		setEditionType(DataTypeEnum.fromInt(editionType));
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public boolean isCollection() {
		return collection;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public String getCollectionDescription() {
		return collectionDescription;
	}

	public void setCollectionDescription(String collectionDescription) {
		this.collectionDescription = collectionDescription;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public Class getClassParamOnSetToPojo() {
		return classParamOnSetToPojo;
	}

	public void setClassParamOnSetToPojo(Class classParamOnSetToPojo) {
		this.classParamOnSetToPojo = classParamOnSetToPojo;
	}
	
}
