/*
 * Kinds of database constraint error into which JDBCTreatment sorts error text.
 */
package novelty.datacontrol.dao;

public enum EnumConstraint {

    unique,
    foreingInsertUpdate,
    foreingDelete
}
