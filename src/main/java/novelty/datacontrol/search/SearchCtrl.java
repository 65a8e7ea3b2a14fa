/*
 * Builds the text of an SQL select from a SearchSelectionMap: a root SearchMap with its tree of
 * SearchMapFK joins, the filter fields, extra where clauses and the order-by fields. getSQL
 * appends everything to one StringBuilder in this order: the select pass, which also gives each
 * map its abbreviation, then from, joins, where and order by. Joins, where and order by read the
 * abbreviations stored on the maps, so the select pass must run first; getJoins and getWhere run
 * it only for that and drop its text. The abbreviation counter belongs to each instance, while
 * getNextID is one static counter for all SearchField objects.
 */
package novelty.datacontrol.search;

import java.util.List;

import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.function.JDBCFunc;
import novelty.function.UtilFunc;

public class SearchCtrl {
	/**
	 * Shared by every SearchField, since each one takes its id from getNextID when it is created.
	 */
	private static Long searchFieldID = new Long(0);
	public static String SQL_ALIAS_MAKER = " as ";
	
	/**
	 * Replaces the counter with the previous value plus one and returns it, so the first call
	 * returns 1.
	 */
	public static Long getNextID() {
		searchFieldID = new Long(searchFieldID.longValue()+1);
		return searchFieldID;
	}
	
	private final static String ABBREVIATION = "_t";
	
	private SearchSelectionMap selectionMap;
	private int currentAbbreviationCount = 0;
	
	private String getCurrentAbbreviation() {
		return ABBREVIATION.concat(String.valueOf(currentAbbreviationCount));
	}
	
	/**
	 * The counter is increased before it is read, so after a reset to 0 the first abbreviation is
	 * "_t1", then "_t2", and so on.
	 */
	private String getNextAbbreviation() {
		currentAbbreviationCount++;
		return getCurrentAbbreviation();
	}
	
	/**
	 * Appends one "column, " entry per field: the map's own fields first, then each FK map
	 * depth-first, so the trailing comma is left for the caller to remove.
	 * SearchMap.getAbbreviation falls back to the table name, so a new "_tN" is assigned only when
	 * both the abbreviation and the table name are clear; otherwise the stored abbreviation or the
	 * table name is kept.
	 */
	private void adjustSelectFields(SearchMap map, StringBuilder sb, boolean ignoreID) {
		if (UtilFunc.isClear(map.getAbbreviation()))
			map.setAbbreviation(getNextAbbreviation());
		for(int i = 0; i < map.getFields().size(); i++) {
			SearchField f = map.getFields().get(i);
			
			// FK maps skip a first field named id in any case, such as the one SearchMap's default
			// constructor adds, so only the root map's id is selected.
			if (ignoreID && i==0 && f.getName().toLowerCase().equals("id")) 
				continue;
			
			// A field with an expression is emitted in parentheses instead of the qualified
			// column, e.g. "_t1.name as nm" against "(a + b) as total".
			if (UtilFunc.isClear(f.getExpression()))
				sb.append(map.getAbbreviation()+"."+f.getName());
			else
				sb.append("("+f.getExpression()+")");
			if (!UtilFunc.isClear(f.getAlias()))
				sb.append(SQL_ALIAS_MAKER+f.getAlias());
			sb.append(", ");
		}
		for(SearchMapFK m : map.getMapsFK()) {
			adjustSelectFields(m, sb, true);
		}
	}
	
	private void adjustJoins(List<SearchMapFK> maps, StringBuilder sb) {
		if ((maps==null) || (maps.size()<=0))
			return;
		for(SearchMapFK mapFK : maps) {
			// Both left variants give an outer join; every other join type, including a null-free
			// unknown one, gives an inner join.
			if (mapFK.getJoinType().equals(SearchJoinTypeEnum.leftJoin) || 
				mapFK.getJoinType().equals(SearchJoinTypeEnum.foreignLeftJoin))
				sb.append("\nleft outer join ");
			else
				sb.append("\ninner join ");
			// For leftJoin and innerJoin the FK column lives in the parent, e.g. "customer as _t2
			// on _t2.id = _t1.customer_id"; the foreign types reverse it, so the child's FK column
			// matches the parent's id.
			if (mapFK.getJoinType().equals(SearchJoinTypeEnum.leftJoin) ||
			    mapFK.getJoinType().equals(SearchJoinTypeEnum.innerJoin)	)
				sb.append(mapFK.getTableName()+SQL_ALIAS_MAKER+mapFK.getAbbreviation()+" on "+mapFK.getAbbreviation()+".id = "+mapFK.getSearchMap().getAbbreviation()+"."+mapFK.getFieldNameFK());
			else
				sb.append(mapFK.getTableName()+SQL_ALIAS_MAKER+mapFK.getAbbreviation()+" on "+mapFK.getAbbreviation()+"."+mapFK.getFieldNameFK()+" = "+mapFK.getSearchMap().getAbbreviation()+".id");
			// The map's own where text goes into the ON clause, so for a left join it filters only
			// the joined rows, not the main rows.
			if (!UtilFunc.isClear(mapFK.getWhere()))
				sb.append(" and ("+mapFK.getWhere()+") ");
			// Nested joins are written right after their parent's join, so every alias in an ON
			// clause is declared before it is used.
			adjustJoins(mapFK.getMapsFK(), sb);
		}
	}
	
	/**
	 * Returns a template in which _v1 is the column and _v2 the value; the like templates already
	 * carry the quotes and % signs, and a null operation falls back to equality.
	 */
	private String getOperation(SearchOperationTypeEnum operation) {
		if (operation==null)
			return " _v1 = _v2 ";
		switch (operation) {
		case different:
			return " _v1 <> _v2 ";
		case endWith:
			return " _v1 like '%_v2'";
		case equal:
			return " _v1 = _v2 ";
		case greater:
			return " _v1 > _v2 ";
		case greaterEqual:
			return " _v1 >= _v2 ";
		case less:
			return " _v1 < _v2 ";
		case lessEqual:
			return " _v1 <= _v2 ";
		case partial:
			return " _v1 like '%_v2%' ";
		case startWith:
			return " _v1 like '_v2%'";
		default:
			return " _v1 = _v2 ";
		}
	}
	
	/**
	 * fields must not be null, since its size is read directly; additionalWheres may be null.
	 */
	private void adjustWhere(List<SearchSelectionField> fields, StringBuilder sb, List<String> additionalWheres, boolean returnEmptyIfNoWhere) {
		// With no filters and returnEmptyIfNoWhere set, "1 = -1" is written, a condition no row
		// meets, so the query returns nothing instead of everything.
		if ((fields.size()<=0)&&((additionalWheres==null)||(additionalWheres.size()<=0))) {
			if (returnEmptyIfNoWhere)
				sb.append(" \nwhere 1 = -1 ");
			return;
		}
		String whereAnd = " \nwhere ";
		String and = " \nand ";
		
		String comparatorFieldExp;
		
		// The first condition gets "where" and each later one, including the additional wheres,
		// gets "and".
		for(SearchSelectionField f : fields) {
			String op = getOperation(f.getOperation());
			String sql = whereAnd+op;
			if (UtilFunc.isClear(f.getSearchField().getExpression()))
				comparatorFieldExp =  f.getSearchField().getSearchMap().getAbbreviation()+"."+f.getSearchField().getName();
			else
				comparatorFieldExp = "("+f.getSearchField().getExpression()+")";
			
			//Trabalha comparação com UPPER para campos String:
			if (f.getSearchField().getType().equals(DataTypeEnum.dcString)) {
				// String fields are compared in upper case on both sides, e.g. startWith with
				// value "o'neil" on _t1.name gives "upper(_t1.name)  like 'O''NEIL%'", its quote
				// doubled because the like template already wraps the value in quotes.
				sql = sql.replace("_v1", "upper("+comparatorFieldExp+") ");
				//Valor já entre aspas no padrão like: aspas simples do valor são duplicadas
				if (op.indexOf("'")>=0) 
					sql = sql.replace("_v2", f.getValue().toString().toUpperCase().replace("'", "''"));
				else
					sql = sql.replace("_v2", JDBCFunc.parseJavaObjToSqlStr(f.getValue().toString().toUpperCase(), f.getSearchField().getType()));
			} else {
				sql = sql.replace("_v1", comparatorFieldExp);
				sql = sql.replace("_v2", JDBCFunc.parseJavaObjToSqlStr(f.getValue(), f.getSearchField().getType()));
			}
				
			sb.append(sql);
			whereAnd = and;
		}
		
		if ((additionalWheres!=null)&&(additionalWheres.size()>0))
			for(String sqlWhere : additionalWheres) {
				// Each extra clause is wrapped in parentheses so an "or" inside it cannot change
				// how it combines with the others.
				sb.append(whereAnd+" ("+sqlWhere+") ");
				whereAnd = and;
			}
	}

	/**
	 * Uses the map abbreviation and field name only, so the expression of an expression field is
	 * not used here.
	 */
	private void adjustOrderBy(List<SearchField> fields, StringBuilder sb) {
		if ((fields == null) || (fields.size()<=0))
			return;
		sb.append("\norder by ");
		for(SearchField f : fields) 
			sb.append(f.getSearchMap().getAbbreviation()+"."+f.getName()+", ");
		// Removes only the last comma, leaving a trailing space.
		sb.deleteCharAt(sb.lastIndexOf(","));
	}
	
	public String getSQLCount() {
		return getSQL(false, true);
	}
	
	public String getSQL() {
		return getSQL(false, false);
	}
	
	public String getSQL(boolean returnEmptyIfNoWhere) {
		return getSQL(returnEmptyIfNoWhere, false);
	}
	
	/**
	 * In count mode the select pass is skipped, so joins and where use whatever abbreviation each
	 * map already holds, or its table name, and no order by is added.
	 */
	public String getSQL(boolean returnEmptyIfNoWhere, boolean isSqlCount) {
		StringBuilder sb = new StringBuilder();
		// Resets the counter so that maps still without an abbreviation are numbered from "_t1" on
		// each call.
		currentAbbreviationCount = 0;  //Sempre começa com a mesma abreviatura 
		sb.append("select ");
		if (isSqlCount)
			sb.append(" count(*) "+SQL_ALIAS_MAKER+" recordcount ");
		else {
			adjustSelectFields(getSelectionMap().getSearchMap(), sb, false);
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		sb.append("\nfrom "+getSelectionMap().getSearchMap().getTableName()+SQL_ALIAS_MAKER+getSelectionMap().getSearchMap().getAbbreviation());
		adjustJoins(getSelectionMap().getSearchMap().getMapsFK(), sb);
		adjustWhere(getSelectionMap().getSelectedFields(), sb, getSelectionMap().getAdditionalWheres(), returnEmptyIfNoWhere);
		if (!isSqlCount)
			adjustOrderBy(getSelectionMap().getOrderByFields(), sb);
		return sb.toString();
	}
	
	public String getJoins() {
		StringBuilder sb = new StringBuilder();
		currentAbbreviationCount = 0;  //Sempre começa com a mesma abreviatura 
		// Run only so that maps without an abbreviation get one before the joins are written.
		adjustSelectFields(getSelectionMap().getSearchMap(), sb, false);
		//adjustSelectFields só define as abreviaturas; o texto gerado é descartado
		sb = new StringBuilder();
		adjustJoins(getSelectionMap().getSearchMap().getMapsFK(), sb);
		return sb.toString();
	}
	
	public String getWhere() {
		return getWhere(false);
	}
	
	public String getWhere(boolean returnEmptyIfNoWhere) {
		StringBuilder sb = new StringBuilder();
		currentAbbreviationCount = 0;  //Sempre começa com a mesma abreviatura 
		// Run only so that the where conditions can qualify columns with the map abbreviations.
		adjustSelectFields(getSelectionMap().getSearchMap(), sb, false);
		//adjustSelectFields só define as abreviaturas; o texto gerado é descartado
		sb = new StringBuilder();
		adjustWhere(getSelectionMap().getSelectedFields(), sb, getSelectionMap().getAdditionalWheres(),returnEmptyIfNoWhere);
		return sb.toString();
	}

	public SearchSelectionMap getSelectionMap() {
		return selectionMap;
	}

	public void setSelectionMap(SearchSelectionMap selectionMap) {
		this.selectionMap = selectionMap;
	}

}
