/*
 * Maps database rows to POJOs and POJOs back to SQL for one main table, on top of plain JDBC.
 * Subclasses supply the connection, table name, sequence name, column map and error translator.
 * Queries go through openSQL into listeners that build objects with reflective setters. persist
 * builds insert or update text, runs it through executeSQL and then cascades to detail lists
 * handled by other DAO instances on the same connection. Methods that open a connection for their
 * own work close it before returning, and persist commits only on a connection it created, leaving
 * a caller's connection open and uncommitted.
 */
package novelty.datacontrol.dao;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novelty.datacontrol.OpenSQLListenerFor;
import novelty.datacontrol.enumerator.DataTypeEnum;
import novelty.datacontrol.pojo.BasicPojo;
import novelty.datacontrol.pojo.BasicPojoIS;
import novelty.datacontrol.search.SearchCtrl;
import novelty.datacontrol.search.SearchField;
import novelty.datacontrol.search.SearchMap;
import novelty.datacontrol.search.SearchSelectionField;
import novelty.datacontrol.search.SearchSelectionMap;
import novelty.datacontrol.search.SearchUtil;
import novelty.exception.NoveltyException;
import novelty.function.JDBCFunc;
import novelty.function.ObjectFunc;
import novelty.function.UtilFunc;
import novelty.param.Parameter;

public abstract class BasicDAOJDBC extends BasicDAO {

	/**
	 * Cached result of getInstanceMainPojoMap, filled on first use by getMainPojoMap.
	 */
	private BasicPojoMap mainPojoMap;
	/**
	 * Translator for driver error messages; stays null when getJDBCTreatment returns null or its
	 * class cannot be instantiated, in which case raw messages are used.
	 */
	private JDBCTreatment jdbcTreatement;
	
	/**
	 * Summary: Return a sql connection.
	 * Description: Return a sql connection.
	 * @return a sql connection
	 */
	protected abstract Connection getConnection() throws NoveltyException;

	/**
	 * Summary: Return the main PojoMap of class dao.
	 * Description: Return the main PojoMap of class dao.
	 * @return the main PojoMap
	 */
	protected abstract BasicPojoMap getInstanceMainPojoMap();
	
	/**
	 * Summary: Return the table name in SQL.
	 * Description: Return the table name in SQL.
	 * @return the main table name
	 */
	protected abstract String getMainTableName();
	
	/**
	 * Return the JDBC treatment. Used to identify error from systems like PostgreSQL, MySQL, Oracle, etc.
	 * @return class of JDBCTreatment child class.
	 */
	public abstract Class<? extends JDBCTreatment> getJDBCTreatment();
	
	public BasicDAOJDBC(){
		super();
		// The field has no initialiser, so it is null here; getJDBCTreatment is called during
		// construction, before subclass fields are initialised, so an override should return a
		// constant class and not depend on the subclass's fields.
		if(jdbcTreatement == null){
			try{
				Class<? extends JDBCTreatment> c = getJDBCTreatment();
				if(c != null){
					// Needs a public no-argument constructor on the treatment class; any failure
					// is only printed, leaving the translator unset.
					jdbcTreatement = c.newInstance();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	protected BasicPojoMap getMainPojoMap() {
		// Built once per DAO instance and reused by every query and persist that needs the main
		// column map.
		if(mainPojoMap == null){
			mainPojoMap = getInstanceMainPojoMap();
		}
		return mainPojoMap;
	}
	
	/**
	 * Deletes the given POJO.
	 */
	@Override
	public boolean delete(BasicPojo pojo) throws Exception {
		// A null POJO deletes nothing and reports false; otherwise deletion goes by the POJO's ID
		// alone.
		if(pojo == null){
			return false;
		}
		return delete(pojo.getId());
	}

	/**
	 * Gets the SQL to find a POJO by ID.
	 */
	public String getSQLFindByID(Long id) {
		// The ID is concatenated as text, so a null ID produces the literal null in the where
		// clause, which matches no row.
		return "select * from " + getMainTableName() + " where id = " + String.valueOf(id);
	}

	/**
	 * Maps every returned row with the main map and keeps only the first; an empty result gives
	 * null.
	 */
	@Override
	public BasicPojo findByID(Long id) throws Exception {
		List r = adjustObjectList(getSQLFindByID(id), getMainPojoMap().getMap());
		if((r != null) && (r.size() > 0)){
			return (BasicPojo) r.get(0);
		}
		return null;
	}

	/**
	 * Gets the SQL to find POJOs for list of ID.
	 */
	@Override
	public List<BasicPojo> findByIDList(List<Long> ids) throws Exception {
		// Returns an empty list without querying when ControlSQL reports the statement cannot be
		// executed after the ID condition is added.
		ControlSQL cSQL = new ControlSQL();
		cSQL.addSQL(" SELECT * FROM " + getMainTableName() + cSQL.WHERE);
		cSQL.addWhere(generateSQLList(ids));
		if(!cSQL.canExecute()){
			return new ArrayList<BasicPojo>();
		}
		return adjustObjectList(cSQL.getSQL(), getMainPojoMap().getMap());
	}
	
	/**
	 * Gets the SQL to delete the given POJO.
	 */
	protected String getSQLDelete(Long id) {
		return "delete from " + getMainTableName() + " where id = " + String.valueOf(id);
	}
	
	/**
	 * Remove the given POJO.
	 */
	@Override
	public boolean delete(Long id) throws Exception {
		// True only when the database reports at least one affected row, so deleting an absent ID
		// gives false.
		return executeSQL(getSQLDelete(id));
	}
	
	/**
	 * Whether the date style 'iso, dmy' is prepared before executing a SQL.
	 * @return true to change the date style, false to not change.
	 */
	protected boolean isChangeDateStyleOnExecuteSQL(){
		// Override to return false when the target database has no datestyle setting; when true,
		// every executeSQL first sets ISO output with day-month-year input order on the
		// connection.
		return true;
	}
	
	/**
	 * Execute a SQL.
	 */
	public boolean executeSQL(String sql) throws Exception {
		// The opened connection is handed to the two-argument form, which therefore leaves it
		// open; it is closed here even when the statement throws.
		Connection con = getConnection();
		try{
			return executeSQL(sql, con);
		}finally{
			con.close();
		}
	}
	
	/**
	 * Execute a SQL.
	 */
	public boolean executeSQL(String sql, Connection con) throws Exception {
		// A blank statement or an already closed connection returns false without touching the
		// database; a null connection makes the method open, and later close, its own.
		if(UtilFunc.isClear(sql)){
			return false;
		}
		
		if((con != null) && con.isClosed()){
			return false;
		}
		
		if(Parameter.isShowSQLConsole()){
			System.out.println("****-> " + sql);
		}
		PreparedStatement ps = null;
		Connection internalCon = null;
		try{
			if(con == null){
				internalCon = getConnection(); 
			}else{
				internalCon = con;
			}
			
			// Runs as a separate statement on the same connection before the real one, so date
			// literals in the following SQL are read day-month-year.
			if(isChangeDateStyleOnExecuteSQL()){
				ps = internalCon.prepareStatement(" set datestyle = 'iso, dmy'");
				ps.execute();
				ps.close();
			}
			
			ps = internalCon.prepareStatement(sql);
			// executeUpdate counts affected rows, so an update or delete that matches nothing
			// returns false; persist relies on this to skip details and the commit.
			if(ps.executeUpdate() <= 0){
				return false;
			}
			return true;
		}catch(Exception e){
			// Any failure, including driver errors, surfaces as a NoveltyException whose message
			// went through getMsgTreated.
			throw new NoveltyException(getMsgTreated(e.getMessage()));
		}finally{
			if(ps != null){
				ps.close();
			}
			
			// Only a connection opened by this method is closed; a caller's connection stays open
			// for further statements in its transaction.
			if((con == null) && (internalCon != null)){
				internalCon.close();
			}
		}
	}
	
	protected String getSQLFindAll() {
		return "select * from " + getMainTableName(); 
	}
	
	/**
	 * Adjusts the first unique object in the result set of the given SQL.
	 */
	public Object adjustObjectUnique(String sql, String fieldName, DataTypeEnum fieldType) throws Exception {
		// Takes the first value of the column from the result, or null when the query is blank or
		// returns no rows.
		List list = adjustObjectListUniqueField(sql, fieldName, fieldType);
		if(UtilFunc.isClear(list)){
			return null;
		}
		return list.get(0);
	}
	
	/**
	 * Adjusts the objects list of the given SQL for an unique field.
	 */
	public List adjustObjectListUniqueField(String sql, final String fieldName, final DataTypeEnum fieldType) throws Exception {
		if(UtilFunc.isClear(sql)){
			return null;
		}
		final List r = new ArrayList();
		
		OpenSQLListenerFor listener = new OpenSQLListenerFor(){
			@Override
			public void onFor(ResultSet rs) throws Exception {
				// Each row contributes the single named column, converted to the Java type of
				// fieldType, so the list keeps duplicates and row order.
				r.add(JDBCFunc.parseSqlObjToJavaObj(rs.getObject(fieldName), fieldType));
			}
			
		};
		
		openSQL(sql, listener);
		return r;
	}

	protected List adjustObjectList(String sql, BasicPojoMap pojoMap) throws Exception {
		return adjustObjectList(sql, pojoMap.getMap());
	}
	
	protected List adjustObjectList(String sql) throws Exception {
		return adjustObjectList(sql, getMainPojoMap());
	}

	protected void adjustObjectFields(final List<DataFieldMap> fieldList, final Object objPojo, ResultSet rs) throws SQLException{
		for (DataFieldMap field : fieldList) {
			// Reads the column named by the field and converts it by its data type before the
			// setter is looked up.
			Object data = JDBCFunc.parseSqlObjToJavaObj(rs.getObject(field.getFieldName()), field.getDataType());
			
			// The setter parameter class normally follows the data type; getClassParamOnSetToPojo
			// overrides it, as getMapToFindPojoIS does with Object for the code field, so a setter
			// declared with an Object parameter is matched whatever the column type.
			if(field.getClassParamOnSetToPojo() == null){
				ObjectFunc.invokeMethod(objPojo, ObjectFunc.getMethodSetFromProperty(field.getPropertyName()), 
						new Class[]{JDBCFunc.getClassFromType(field.getDataType())}, new Object[]{data});
			}else{
				ObjectFunc.invokeMethod(objPojo, ObjectFunc.getMethodSetFromProperty(field.getPropertyName()), 
						new Class[]{field.getClassParamOnSetToPojo()}, new Object[]{data});
			}
		}
	}
	
	/**
	 * Adjusts the objects list of the given SQL.
	 */
	protected List adjustObjectList(String sql, final DataMap map) throws Exception {
		// Returns an empty list, never null; for a blank statement no query runs.
		final List r = new ArrayList();
		if(UtilFunc.isClear(sql)){
			return r; 
		}

		OpenSQLListenerFor listener = new OpenSQLListenerFor(){
			@Override
			public void onFor(ResultSet rs) throws Exception {
				// Each row yields a fresh instance of the mapped class through its no-argument
				// constructor.
				Object objPojo = map.getPojoClass().newInstance();
				adjustObjectFields(map.getFields(), objPojo, rs);
				// Nested objects are filled from columns of the same row and attached through the
				// setter for their property, so their columns must be present in that row.
				for(DataMapObject mo : map.getObjectsMap()){
					Object obj = mo.getPojoClass().newInstance();
					adjustObjectFields(mo.getFields(), obj, rs);
					ObjectFunc.invokeMethod(objPojo, ObjectFunc.getMethodSetFromProperty(mo.getPropertyPojoInstance()), 
							new Class[]{mo.getPojoClass()}, new Object[]{obj});
				}
				r.add(objPojo);
				// Non-lazy detail lists are loaded right away, which costs one extra query per row
				// and per detail.
				if(objPojo instanceof BasicPojo){
					createObjectListDetail((BasicPojo) objPojo, map);
				}
			}
		};
		
		openSQL(sql, listener);
		return r;
	}

	private void createObjectListDetail(BasicPojo pojo, DataMap map) throws Exception {
		// Nothing to load for a missing POJO, map or detail list.
		if((pojo == null) || (map == null) || (map.getDetails() == null) || (map.getDetails().size() == 0)){
			return;
		}
		for(DataDetailMap ddm : map.getDetails()){
			if(ddm.isLazy()){
				continue;
			}
			// Each detail uses a fresh instance of its own DAO class, which needs a public
			// no-argument constructor, and the loaded list is set through a setter taking List.
			BasicDAOJDBC dao = (BasicDAOJDBC) ddm.getBasicDAOJDBC().newInstance();
			List<BasicPojo> lst = dao.findByParent(ddm.getParentPropertyName(), pojo.getId(), ddm.getDataMapDetail(), ddm.getSearchMap());
			ObjectFunc.invokeMethod(pojo, 
					ObjectFunc.getMethodSetFromProperty(ddm.getPropertyName()), 
					new Class[]{List.class}, 
					new Object[]{lst});
		}
	}

	public List<BasicPojo> findByParentSearchMap(String parentPropertyName, Long parentId, SearchMap searchMap ) throws Exception{
		SearchSelectionMap searchSelectionMap = SearchUtil.getSearchSelectionMap(searchMap);
		
		// The parent property is resolved to its column through the main map, and that column must
		// also be a field of the search map; otherwise an empty list is returned without querying.
		String relationFieldName = getMainPojoMap().getMap().getByProperty(parentPropertyName).getFieldName();
		SearchField f = searchMap.getFieldByNameAlias(relationFieldName);
		if(f == null){
			return new ArrayList<BasicPojo>();
		}
		SearchSelectionField searchSelectionField = new SearchSelectionField();
		searchSelectionField.setSearchField(f );
		// Restricts the search to rows whose relation column equals parentId, in addition to any
		// selections already in the map.
		searchSelectionField.setValue(parentId);
		searchSelectionMap.addSelectedField(searchSelectionField);
		
		SearchCtrl searchCtrl = new SearchCtrl();
		searchCtrl.setSelectionMap(searchSelectionMap);
		
		// Rows are mapped with the data map derived from the search map rather than the main map.
		return adjustObjectList(searchCtrl.getSQL(), SearchUtil.getDataMap(searchMap));
	}
	
	public List<BasicPojo> findByParentDataMap(String parentPropertyName, Long parentId, DataMap map) throws Exception{
		if(map == null){
			// Without an explicit map, the main map supplies the relation column; for example, a
			// parent property mapped to column parent_id with parentId 7 yields select * from the
			// main table where parent_id = 7.
			map = getMainPojoMap().getMap();
		}
		
		String sql = "select * from " + getMainTableName() + " where " + map.getByProperty(parentPropertyName).getFieldName() + " = " + parentId;
		return adjustObjectList(sql, map);
	}
	
	/**
	 * Finds the details of the given parent.
	 * @param parentPropertyName
	 * @param parentId
	 * @param map data map used when no search map is given
	 * @param searchMap search map used to find the details, if not null
	 */
	public List<BasicPojo> findByParent(String parentPropertyName, Long parentId, DataMap map, SearchMap searchMap) throws Exception{
		// A search map takes priority; the data map is only used when no search map is given.
		if(searchMap != null){
			return findByParentSearchMap(parentPropertyName, parentId, searchMap);
		}else{
			return findByParentDataMap(parentPropertyName, parentId, map);
		}
	}
	
	
	/**
	 * Gets a list with all POJOs.
	 */
	@Override
	public List findAll() throws Exception {
		// Loads every row of the main table, together with the non-lazy details of each.
		return adjustObjectList(getSQLFindAll(), getMainPojoMap().getMap());
	}
	
	/**
	 * Return the resultset.
	 * @param sql sql to be executed
	 * @param con database connection
	 * @return null is not have resultset or if connection is null
	 * @throws SQLException
	 */
	public ResultSet getResultSet(String sql, Connection con) throws SQLException{
		// Returns null for a null connection and for a statement whose first result is an update
		// count.
		if(con == null){
			return null;
		}
		if(Parameter.isShowSQLConsole()){
			System.out.println("****-> " + sql);
		}
		PreparedStatement s = con.prepareStatement(sql);
		if(!s.execute()){
			s.close();
			return null;	
		}
		// The statement closes itself once the returned result set is closed, so the caller owns
		// only the result set.
		s.closeOnCompletion();
		return s.getResultSet();
	}
	
	/**
	 * Open a SQL.
	 */
	public void openSQL(String sql, OpenSQLListener listener) throws Exception {
		if(UtilFunc.isClear(sql)){
			return;
		}
		if(listener == null){
			return;
		}
		
		// The listener gets the result set, possibly null, and must finish reading before the
		// connection is closed in the finally block.
		Connection con = getConnection();
		if(con == null){
			return;
		}

		try{
			ResultSet rs = getResultSet(sql, con);
			listener.onOpen(rs);
		}finally{
			con.close();
		}
	}
	
	/**
	 * Open a SQL.
	 */
	public void openSQL(String sql, OpenSQLListener listener, Connection con) throws Exception {
		if(UtilFunc.isClear(sql)){
			return;
		}
		if(listener == null){
			return;
		}
		// This variant uses the caller's connection, closes only the result set it opened and
		// leaves the connection open.
		if(con == null){
			return;
		}
		ResultSet rs = getResultSet(sql, con);
		try{
			listener.onOpen(rs);
		}finally{
			if(rs != null){
				rs.close();
			}
		}
	}

	/**
	 * @param pojo
	 * @return true if is insert, or false if is update command.
	 */
	protected boolean isInsert(BasicPojo pojo){
		// A positive ID means the row already exists; a null, zero or negative ID means insert.
		// For example, ID 5 gives update and ID 0 gives insert.
		if((pojo.getId() != null) && (pojo.getId().compareTo(new Long(0)) > 0)){
			return false;
		}
		return true;
	}
	
	/**
	 * Gets the SQL to insert the given POJO.
	 */
	protected String getSQLInsert(BasicPojo pojo, DataMap map, String tableName) throws Exception {
		// Builds the column list and the value list in two passes that skip the same read-only
		// fields, so columns and values stay aligned; a comma is written before every item but the
		// first.
		StringBuilder r = new StringBuilder();
		r.append(" insert into " + tableName + " (");
		
		boolean hasColumn = false;
		for(int i = 0; i < map.getFields().size(); i++){
			DataFieldMap field = map.getFields().get(i);
			if(field.isReadOnly()){
				continue;
			}
			if(hasColumn){
				r.append(", ");
			}
			hasColumn = true;
			r.append(field.getFieldName());
		}
		
		r.append(") values (");
		
		boolean hasValue = false;
		for(int i = 0; i < map.getFields().size(); i++){
			DataFieldMap field = map.getFields().get(i);
			if(field.isReadOnly()){
				continue;
			}

			String data;
			//if field is primary key.
			if(field.getFieldName().equals(map.getPrimaryKeyFieldName())){
				Long idInsert;
				if(pojo.getId() == null){
					idInsert = getIdInsert(pojo);
					if(idInsert != null){
						onSetId(pojo, idInsert);
					}
				}else{
					idInsert = pojo.getId();
				}
				/*If pojo has never been inserted, assign the Id and 
				insert it to be recovered after in the persist method*/
				if(idInsert == null){
					idInsert = getNextID();
					if(idInsert != null){
						onSetId(pojo, idInsert);
					}
					setIdInsert(idInsert, pojo);
				}
				data = JDBCFunc.parseJavaLongToSqlStr(idInsert);
			}else{
				// Boolean properties are read through their is-getter and all others through the
				// get-getter, then rendered as SQL text by data type.
				if(field.getDataType().equals(DataTypeEnum.dcBoolean) || field.getDataType().equals(DataTypeEnum.dcBool)){
					data = JDBCFunc.parseJavaObjToSqlStr(ObjectFunc.invokeMethod(pojo, ObjectFunc.getMethodIsFromProperty(field.getPropertyName())), 
							field.getDataType());
				}else{
					data = JDBCFunc.parseJavaObjToSqlStr(ObjectFunc.invokeMethod(pojo, ObjectFunc.getMethodGetFromProperty(field.getPropertyName())), 
							field.getDataType());
				}
			}
			
			if(hasValue){
				r.append(", ");
			}
			hasValue = true;
			
			// getFieldSQL may replace the rendered value with its own SQL; a null result keeps the
			// converted value.
			String dataAppend = getFieldSQL(true, field, pojo, data);
			if(dataAppend != null){
				r.append(dataAppend);
			}else{
				r.append(data);
			}
		}
		
		r.append(")");
		return r.toString();
	}
	
	/**
	 * Hook for subclasses: insert tells whether an insert or an update is being built, and value
	 * is the already converted SQL text. Returning null keeps that text.
	 */
	protected String getFieldSQL(boolean insert, DataFieldMap fieldMap, BasicPojo pojo, String value){
		return null;
	}

	/**
	 * Method called on persist when POJO is inserted with a new ID.
	 * @param pojo
	 * @param newId new generated ID.
	 */
	protected void onSetId(BasicPojo pojo, Long newId){
	}
	
	/**
	 * Gets the SQL to insert the given POJO.
	 */
	protected String getSQLInsert(BasicPojo pojo) throws Exception {
		return getSQLInsert(pojo, getMainPojoMap().getMap(), getMainTableName());
	}
	
	/**
	 * Walks up from the runtime class until it reaches BasicPojo and writes that class's declared
	 * idInsert field reflectively; errors are printed, not thrown.
	 */
	private void setIdInsert(Long id, BasicPojo basicPojo){
		Field f = null;
		Class classe = basicPojo.getClass();
		while((classe != null)){
			if(!classe.getName().equals(BasicPojo.class.getName())){
				classe = classe.getSuperclass();
			}else{
				try {
					f = classe.getDeclaredField("idInsert");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		
		try{
			if(f.getModifiers() != 0) {
				f.setAccessible(true);
			}
			f.set(basicPojo, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the same idInsert field as setIdInsert; returns null when reading fails.
	 */
	private Long getIdInsert(BasicPojo basicPojo){
		Field f = null;
		Class classe = basicPojo.getClass();
		while((classe != null)){
			if(!classe.getName().equals(BasicPojo.class.getName())){
				classe = classe.getSuperclass();
			}else{
				try {
					f = classe.getDeclaredField("idInsert");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		
		try{
			if(f.getModifiers() != 0) {
				f.setAccessible(true);
			}
			return (Long) f.get(basicPojo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Gets the SQL to update the given POJO.
	 */
	protected String getSQLUpdate(BasicPojo pojo, DataMap map, String tableName) {
		// The primary key field is not assigned but becomes the where clause, so every other
		// non-read-only field is written and only the row with this key is affected.
		StringBuilder r = new StringBuilder();
		r.append(" update " + tableName + " set ");
		String dataWhere = null;
		
		boolean aux = false;
		for(int i = 0; i < map.getFields().size(); i++){
			DataFieldMap field = map.getFields().get(i);
			if(field.isReadOnly()){
				continue;
			}
			
			String data;
			if(field.getDataType().equals(DataTypeEnum.dcBoolean) || field.getDataType().equals(DataTypeEnum.dcBool)){
				data = JDBCFunc.parseJavaObjToSqlStr(ObjectFunc.invokeMethod(pojo, ObjectFunc.getMethodIsFromProperty(field.getPropertyName())), 
						field.getDataType());	
			}else{
				data = JDBCFunc.parseJavaObjToSqlStr(ObjectFunc.invokeMethod(pojo, ObjectFunc.getMethodGetFromProperty(field.getPropertyName())), 
						field.getDataType());
			}
			
			if(field.getFieldName().equals(map.getPrimaryKeyFieldName())){
				dataWhere = field.getFieldName() + " = " + data;
			}else{
				if(!aux){
					aux = true;
				}else{
					r.append(", ");
				}
				r.append(field.getFieldName());
				r.append(" = ");
				
				String dataAppend = getFieldSQL(false, field, pojo, data);
				if(dataAppend != null){
					r.append(dataAppend);
				}else{
					r.append(data);
				}
			}
		}
		
		r.append(" where " + dataWhere);
		return r.toString();
	}
	
	/**
	 * Gets the SQL to update the given POJO (DataMap and tableName of main entity).
	 */
	protected String getSQLUpdate(BasicPojo pojo) {
		return getSQLUpdate(pojo, getMainPojoMap().getMap(), getMainTableName());
	}
	
	/**
	 * Inserts or updates the given POJO.
	 */	
	public void persist(BasicPojo pojo, Connection conn ) throws Exception {
		persist(pojo, false, conn );
	}

	/**
	 * Inserts or updates the given POJO.
	 */	
	@Override
	public void persist(BasicPojo pojo, boolean forceInsert) throws Exception {
		persist(pojo, forceInsert, null);
	}
	
	/**
	 * Inserts or updates the given POJO.
	 */
	public void persist(BasicPojo pojo, boolean forceInsert, Connection conn) throws Exception {
		// Uses the main map and table; the five-argument form accepts another map and table.
		persist(pojo, forceInsert, conn, getMainPojoMap().getMap(), getMainTableName());
	}
	
	/**
	 * Start a transaction and return the connection
	 * @return return a Connection with autocommit false
	 * @throws NoveltyException
	 */
	public Connection createConnection() throws NoveltyException {
		try {
			// Disables autocommit so statements stay uncommitted until commit or rollback; the
			// caller owns and closes the returned connection.
			Connection r = getConnection();
			r.setAutoCommit(false);
			return r;
		} catch (Exception e) {
			throw new NoveltyException(getMsgTreated(e.getMessage()));
		}
	}
	
	public void persist(BasicPojo pojo, boolean forceInsert, Connection con, DataMap map, String tableName) throws Exception {
		if((pojo == null)){
			return;
		}
		// A null POJO or a closed caller connection ends silently; with no caller connection, a
		// new non-autocommit connection is created and later closed here.
		if((con != null) && con.isClosed()){
			return;
		}
		Connection internalConnection = null;
		if(con != null){
			internalConnection = con;
		}else{
			internalConnection = createConnection();
		}
		try{
			// forceInsert inserts even when the ID would otherwise select an update.
			if(forceInsert || isInsert(pojo)){
				try{
					boolean insertOK = executeSQL(getSQLInsert(pojo, map, tableName), internalConnection);
					// Copies the ID that getSQLInsert stored in idInsert back into the POJO, so
					// details can receive it as their parent ID.
					pojo.setId( getIdInsert(pojo) );
					
					if(insertOK){
						// Details are persisted only when the main statement changed a row, and on
						// the same connection, so they share its transaction.
						persistDetails(pojo, internalConnection);
					}
					
					//If there isn't an open transaction, then commit or rollback 
					if(insertOK && (con == null)){
						// Commits only on a connection created here; a caller's transaction is
						// left for the caller to commit. When the statement affected no row,
						// nothing is committed before the connection is closed.
						commitAutoRollback(internalConnection);
					}
				}catch(Exception e){
					throw new NoveltyException(getMsgTreated(e.getMessage()));
				}
			}else{
				try {
					boolean updateOK = executeSQL(getSQLUpdate(pojo, map, tableName), internalConnection);
					if(updateOK){
						persistDetails(pojo, internalConnection);
					}

					//If there isn't an open transaction, then commit or rollback 
					if(updateOK && (con == null)){
						commitAutoRollback(internalConnection);
					}

				} catch (Exception e) {
					throw new NoveltyException(getMsgTreated(e.getMessage()));
				}
			}
		}finally{
			if((con == null) && (internalConnection != null)){
				internalConnection.close();
			}
		}
	}
	

	
	private String getMsgTreated(String errorMessage) throws NoveltyException{
		// Always ends by throwing a NoveltyException with the translated message, or with the raw
		// message when there is no translator or the translation is blank; the exception thrown at
		// each call site therefore comes from here.
		String msgErro = (jdbcTreatement == null) ? null : jdbcTreatement.getMessage(errorMessage);
		if(UtilFunc.isClear(msgErro)){
			msgErro = errorMessage;
		}
		throw new NoveltyException(msgErro);	
	}
	
	/**
	 * Start a transaction and return the connection
	 * @return return a Connection with autocommit false
	 * @throws NoveltyException
	 */
	public Connection startTransaction() throws NoveltyException {
		// Same result as createConnection, except that a failure to disable autocommit closes the
		// connection before throwing.
		Connection conn = getConnection();
		try {
			conn.setAutoCommit(false);
			return conn;
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				conn.close();
			} catch (SQLException e1) {
			}
			throw new NoveltyException(getMsgTreated(e.getMessage()));
		}
	}
	
	/**
	 * Commit operations. If got a error, then rollback and throws exception.
	 * @param connection a connection representing a transaction
	 * @throws NoveltyException
	 */
	public void commitAutoRollback(Connection connection) throws NoveltyException{
		if(connection == null){
			throw new NoveltyException("Connection is null");
		}
		
		try {
			// On commit failure the transaction is rolled back, and a translated NoveltyException
			// is thrown whether or not the rollback succeeds.
			connection.commit();
		} catch (SQLException e) {
			try{
				connection.rollback();
				throw new NoveltyException(getMsgTreated(e.getMessage()));
			} catch (SQLException e1) {
				throw new NoveltyException(getMsgTreated(e.getMessage()));
			}
		}
	}
	
	protected void persistDetails(BasicPojo pojo, Connection con) throws Exception{
		if((con != null) && con.isClosed()){
			return;
		}
		// Detail definitions come from the main map, not from the map passed to persist.
		List<DataDetailMap> details = getMainPojoMap().getMap().getDetails();
		if((details == null) || (details.size() == 0)){
			return;
		}
		
		for(DataDetailMap ddm : details){
			@SuppressWarnings("unchecked")
			List<BasicPojo> list = (ArrayList<BasicPojo>) ObjectFunc.invokeMethod(pojo, ObjectFunc.getMethodGetFromProperty(ddm.getPropertyName()));
			
			BasicDAOJDBC dao;
			try {
				dao = (BasicDAOJDBC) ddm.getBasicDAOJDBC().newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				throw new NoveltyException(getMsgTreated(e.getMessage()));
			}
			
			// Removed child IDs are looked up in the POJO's removed map, keyed by the detail list
			// itself, and deleted by ID on the same connection before the remaining children are
			// saved.
			List<Long> idsRemoved = pojo.getRemovedMap().get(list);
			if((idsRemoved != null) && (idsRemoved.size() > 0)){
				String sql = "delete from " + dao.getMainTableName() + " where " + JDBCFunc.genListOr("id", idsRemoved);
				try{
					executeSQL(sql, con);
				}catch(NoveltyException e){
					throw new NoveltyException(getMsgTreated(e.getMessage()));
				}
			}

			// Only ArrayList detail lists are saved; a null list is skipped.
			if(list instanceof ArrayList){
				try{
					for(BasicPojo detalhe : list){
						// Each child receives the parent's ID through a setter taking Long, so the
						// parent must have its ID assigned first.
						ObjectFunc.invokeMethod(detalhe, ObjectFunc.getMethodSetFromProperty(ddm.getParentPropertyName()), new Class[]{Long.class}, new Object[]{pojo.getId()});
					}
				}catch(Exception e){
					e.printStackTrace();
					throw new NoveltyException(getMsgTreated(e.getMessage()));
				}		
				try{
					// The child DAO saves the list on this connection, so it neither commits nor
					// closes it.
					dao.persist(list, con);
				}catch(Exception e){
					e.printStackTrace();
					throw new NoveltyException(getMsgTreated(e.getMessage()));
				}
			}
		}
	}

	/**
	 * Information:
	 * To control the transaction is recommended to use method persist(List<? extends BasicPojo> items, Connection con).
	 * Inserts or updates the list of POJOs.
	 */	
	@Override
	public void persist(List<? extends BasicPojo> items) throws NoveltyException {
		try{
			// Runs with its own connection, which is committed once after all items.
			persist(items, null);
		}catch(NoveltyException e){
			throw e;
		}catch(Exception e){
			throw new NoveltyException(getMsgTreated(e.getMessage()));
		}
	}
	
	/**
	 * Inserts or updates the list of POJOs.
	 */
	public void persist(List<? extends BasicPojo> details, Connection con) throws Exception {
		if((details == null) || (details.size() == 0)){
			return;
		}
		if((con != null) && con.isClosed()){
			return;
		}
		Connection internalConnection = null;
		if(con == null){
			internalConnection = createConnection();
		}else{
			internalConnection = con;
		}
		
		try{
			// Every item is saved on one connection that is never null inside the loop, so no
			// single item commits on its own and the whole list succeeds or fails together.
			for(BasicPojo bp : details){
				persist(bp, false, internalConnection);
			}
			if(con == null){
				internalConnection.commit();
			}
		}catch(Exception e){
			try{
				if(con == null){
					// Rolls back only a connection created here; a caller's connection is left for
					// the caller to roll back.
					internalConnection.rollback();
				}
				throw new NoveltyException(getMsgTreated(e.getMessage()));			
			}catch(SQLException e1){
				throw new NoveltyException(getMsgTreated(e.getMessage()));
			}
		}finally{
			if((con == null) && (internalConnection != null)){
				internalConnection.close();
			}
		}
	}
	
	public Long getNextID(String sequenceName) throws Exception {
		// Asks the named sequence for its next value and returns one more than it; for example, a
		// sequence value of 41 gives 42, and no value gives 1.
		String sql = "select nextval('" + sequenceName + "') " + SearchCtrl.SQL_ALIAS_MAKER + " proxid ";
		Long id = (Long) adjustObjectUnique(sql, "proxid", DataTypeEnum.dcLong);
		if(UtilFunc.isClear(id)){
			//No value returned by the sequence.
			id =  new Long(0);
		}
		return new Long(id.longValue() + 1l);
	}
	
	@Override
	public Long getNextID() throws Exception {
		return getNextID(getMainIDSequenceName());
	}
	
	/**
	 * Summary: Return the main name of sequence used to generate ID in insert operation.
	 * Description: Return the sequence name. But if necessary, override the getNextID() method.
	 * @return the sequence name.
	 */
	public abstract String getMainIDSequenceName();

	/**
	 * Collects parent IDs that point to no item of the list; for example, item 1 with parent 9 and
	 * item 2 with parent 1 give [9]. A missing parent referenced by several items appears once per
	 * item.
	 */
	protected List<Object> getListRecursiveOrphan(List<? extends BasicPojo> originalList, String parentIdProperty){
		// map to make the ID list
		Map<Object, BasicPojo> map = new HashMap<Object, BasicPojo>();
		for(BasicPojo pojo : originalList){
			map.put(pojo.getId(), pojo);
		}
		List<Object> r = new ArrayList<Object>();
		
		for(BasicPojo pojo : originalList){
			Object obj = ObjectFunc.invokeMethod(pojo, ObjectFunc.getMethodGetFromProperty(parentIdProperty));
			if((obj != null) && (!map.containsKey(obj))){
				r.add(obj);
			}
		}
		return r;
	}
	
	/**
	 * Turns a flat list into a forest: an item is placed when its parent is already placed, and
	 * the returned list holds only roots. Children are added to their parent's children list and,
	 * optionally, linked back to the parent object.
	 */
	protected List adjustRecursiveList(List<? extends BasicPojo> originalList, String parentIdProperty, String parentObjectProperty, String childrenListProperty){
		if((originalList == null) || (originalList.size() <= 0)){
			return originalList;
		}
		
		List<BasicPojo> r = new ArrayList<BasicPojo>();
		
		// map of new list
		Map<Object, BasicPojo> map = new HashMap<Object, BasicPojo>();
		
		Object obj;
		boolean firstTime = true;
		int objsAdc = 0;
		
		List<Object> orphanIDs = getListRecursiveOrphan(originalList, parentIdProperty);
		
		// Repeats passes until every item is placed; one pass may place several generations when
		// parents come before children in the list. For example, A with no parent, B under A and C
		// under B are all placed in the first pass.
		while(objsAdc != originalList.size()){
			int objsAdcBefore = objsAdc;
			for(BasicPojo pojo : originalList){
				obj = ObjectFunc.invokeMethod(pojo, ObjectFunc.getMethodGetFromProperty(parentIdProperty));
				// Items with no parent become roots, but only in the first pass.
				if(firstTime && (obj == null)){
					map.put(pojo.getId(), pojo);
					r.add(pojo);
					objsAdc++;
				}else{
					BasicPojo parent = map.get(obj);
					if((parent != null) && (!map.containsKey(pojo.getId()))){
						Object childrenList = ObjectFunc.invokeMethod(parent, ObjectFunc.getMethodGetFromProperty(childrenListProperty));
						ObjectFunc.invokeMethod(childrenList, "add", new Class[]{Object.class}, new Object[] {pojo});
						if(parentObjectProperty != null){
							// The setter for the parent object is looked up with the child's own
							// class as its parameter type.
							ObjectFunc.invokeMethod(pojo,  ObjectFunc.getMethodSetFromProperty(parentObjectProperty), new Class[]{pojo.getClass()}, new Object[]{parent});
						}
						map.put(pojo.getId(), pojo);
						objsAdc++;
					}else{
						// Items whose parent is missing from the list are added as roots, so they
						// stay in the result.
						if((parent == null) && (orphanIDs.indexOf(obj) >= 0)){
							if(!r.contains(pojo)){
								map.put(pojo.getId(), pojo);
								r.add(pojo);
								objsAdc++;
							}
						}
					}
					
				}
			}
			// parents in a cycle: the first item left becomes a root, so that the loop ends
			if(objsAdc == objsAdcBefore){
				for(BasicPojo pojo : originalList){
					if(!map.containsKey(pojo.getId())){
						map.put(pojo.getId(), pojo);
						r.add(pojo);
						objsAdc++;
						break;
					}
				}
			}
			firstTime = false;
		}
		return r;
	}
	
	public DataMap getMapToFindPojoIS(FindPojoISMap findMap){
		if(findMap == null){
			return null;
		}

		// Builds a map with properties id, code and description plus any extra fields from
		// findMap, filling instances of findMap's POJO class.
		DataMap r = new DataMap();
		r.addField(new DataFieldMap("id", "id", DataTypeEnum.dcLong));
		DataFieldMap f = new DataFieldMap("code", findMap.getFieldCode(), findMap.getFieldCodeType());
		f.setClassParamOnSetToPojo(Object.class);
		r.addField(f);

		r.addField(new DataFieldMap("description", findMap.getFieldDescription(), DataTypeEnum.dcString));
		
		for(DataFieldMap dfm : findMap.getFields()){
			r.addField(dfm);
		}
		r.setPojoClass(findMap.getPojoClass());
		return r;
	}
	
	protected FindPojoISMap getFindPojoISMap(){
		// Returns null by default, which makes findPojoISByCode and findPojoISByID return null;
		// subclasses supply a map to enable them.
		return null;
	}
	
	protected BasicPojoIS executeFindPojoIS(String sql, FindPojoISMap findMap) throws Exception{
		// Only the first row is returned, or null when nothing matches.
		List r = adjustObjectList(sql, getMapToFindPojoIS(findMap));
		if((r != null) && (r.size() > 0)){
			return (BasicPojoIS) r.get(0);
		}
		return null;
	}
	
	@Override
	public BasicPojoIS findPojoISByCode(Object code) throws Exception {
		if(code == null){
			return null;
		}

		FindPojoISMap findMap = getFindPojoISMap();
		if(findMap == null){
			return null;
		}
		
		// The code is rendered as SQL text by the code field's data type and compared with the
		// code column.
		String sql = " select id, " + findMap.getFieldCode() + ", " + findMap.getFieldDescription() + 
				" from " + getMainTableName() + " where " + findMap.getFieldCode() + " = " + JDBCFunc.parseJavaObjToSqlStr(code, findMap.getFieldCodeType());
		return executeFindPojoIS(sql, findMap);
	}

	@Override
	public BasicPojoIS findPojoISByID(Long id) throws Exception {
		if(id == null){
			return null;
		}

		FindPojoISMap findMap = getFindPojoISMap();
		if(findMap == null){
			return null;
		}

		String sql = " select id, " + findMap.getFieldCode() + ", " + findMap.getFieldDescription() + 
				" from " + getMainTableName() + " where id = " + id;
		return executeFindPojoIS(sql, findMap);
	}
	
	@Override
	public List findConMap(SearchSelectionMap filterMap) throws Exception {
		SearchCtrl ctrl = new SearchCtrl();
		ctrl.setSelectionMap(filterMap);
		// Rows are mapped with the data map derived from this DAO's search map.
		return adjustObjectList(ctrl.getSQL(), SearchUtil.getDataMap( getSearchMap() ));
	}
}
