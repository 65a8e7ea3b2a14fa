/*
 * Describes one detail relation registered on a DataMap through addDetail: the property that holds
 * the details, the parent property that links them, the DAO class that loads them, a lazy flag,
 * and optionally a DataMap or a SearchMap for the detail. Every constructor sets the two names and
 * the DAO class, and each one sets at most one of dataMapDetail and searchMap; the setters can
 * fill both.
 */
package novelty.datacontrol.dao;

import novelty.datacontrol.search.SearchMap;

public class DataDetailMap {

    private String propertyName;
    private String parentPropertyName;
    /**
     * Kept as a raw Class: the constructors accept only BasicDAOJDBC subclasses, but
     * setBasicDAOJDBC takes any Class, so the bound does not hold for what getBasicDAOJDBC
     * returns.
     */
    private Class basicDAOJDBC;
    /**
     * False unless a constructor taking a boolean, or setLazy, sets it.
     */
    private boolean lazy;
    /**
     * Null unless a DataMap constructor or setDataMapDetail sets it; those constructors leave
     * searchMap null.
     */
    private DataMap dataMapDetail;
    /**
     * Null unless a SearchMap constructor or setSearchMap sets it; those constructors leave
     * dataMapDetail null.
     */
    private SearchMap searchMap;

    /**
     * Plain relation with lazy false, and with neither a detail DataMap nor a SearchMap.
     */
    public DataDetailMap(String propertyName, String parentPropertyName, Class<? extends BasicDAOJDBC> basicDAOJDBC) {
        this.propertyName = propertyName;
        this.parentPropertyName = parentPropertyName;
        this.basicDAOJDBC = basicDAOJDBC;
        this.lazy = false;
    }

    public DataDetailMap(String propertyName, String parentPropertyName, Class<? extends BasicDAOJDBC> basicDAOJDBC, boolean lazy) {
        this.propertyName = propertyName;
        this.parentPropertyName = parentPropertyName;
        this.basicDAOJDBC = basicDAOJDBC;
        this.lazy = lazy;
    }

    public DataDetailMap(String propertyName, String parentPropertyName, Class<? extends BasicDAOJDBC> basicDAOJDBC, DataMap dataMapDetail) {
        this.propertyName = propertyName;
        this.parentPropertyName = parentPropertyName;
        this.basicDAOJDBC = basicDAOJDBC;
        this.lazy = false;
        this.dataMapDetail = dataMapDetail;
    }

    /**
     * Same as the previous constructor when lazy is false.
     */
    public DataDetailMap(String propertyName, String parentPropertyName, Class<? extends BasicDAOJDBC> basicDAOJDBC, boolean lazy, DataMap dataMapDetail) {
        this.propertyName = propertyName;
        this.parentPropertyName = parentPropertyName;
        this.basicDAOJDBC = basicDAOJDBC;
        this.lazy = lazy;
        this.dataMapDetail = dataMapDetail;
    }

    /*sera sempre lazy=false*/
    public DataDetailMap(String propertyName, String parentPropertyName, Class<? extends BasicDAOJDBC> basicDAOJDBC, SearchMap searchMap) {
        this.propertyName = propertyName;
        this.parentPropertyName = parentPropertyName;
        this.basicDAOJDBC = basicDAOJDBC;
        this.lazy = false;
        this.searchMap = searchMap;
    }

    /**
     * SearchMap form with an explicit lazy flag.
     */
    public DataDetailMap(String propertyName, String parentPropertyName, Class<? extends BasicDAOJDBC> basicDAOJDBC, boolean lazy, SearchMap searchMap) {
        this.propertyName = propertyName;
        this.parentPropertyName = parentPropertyName;
        this.basicDAOJDBC = basicDAOJDBC;
        this.lazy = lazy;
        this.searchMap = searchMap;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Class getBasicDAOJDBC() {
        return basicDAOJDBC;
    }

    public void setBasicDAOJDBC(Class basicDAOJDBC) {
        this.basicDAOJDBC = basicDAOJDBC;
    }

    public String getParentPropertyName() {
        return parentPropertyName;
    }

    public void setParentPropertyName(String parentPropertyName) {
        this.parentPropertyName = parentPropertyName;
    }

    public boolean isLazy() {
        return lazy;
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public SearchMap getSearchMap() {
        return searchMap;
    }

    public void setSearchMap(SearchMap searchMap) {
        this.searchMap = searchMap;
    }

    public DataMap getDataMapDetail() {
        return dataMapDetail;
    }

    public void setDataMapDetail(DataMap dataMapDetail) {
        this.dataMapDetail = dataMapDetail;
    }

}
