package com.ibm.db2pm.pwh.db;

/**
 * The PWH_DB_DML class is used to generate sql statements
 * for DML insert/update/delete
 */
public final class PWH_DB_DML {

    /**
     * Returns an SQL statement to lock the ID table for UWO
     * <PRE>
     * <B>RESULT SET FORMAT</B>
     * 
     * 1.  String LOCK TABLE
     *                      + the ID table schema name
     *                      + DOT
     *                      + the ID table name
     *                      + IN EXCLUSIVE MODE
     * 
     * <B>RESULT SET INFO</B>
     * 
     * Not applicable.
     * </PRE>
     * 
     *@return SQL statement to lock the ID table on UWO
     */
    public static final String getIdTableLockUwo(String schemaName, String tableName) {
        String sqlStmt;
        // Schema and table names are concatenated unquoted, so callers must pass valid SQL
        // identifiers. A LOCK TABLE lock lasts until the transaction commits or rolls back.
        sqlStmt = "LOCK TABLE " + schemaName + "." + tableName + " IN EXCLUSIVE MODE";
        DBTool.traceStmt("PWH_DB_QUERY", "getIdTableLockUwo", sqlStmt);
        return sqlStmt;
    }
    /**
     * Returns an SQL statement that selects all columns of the ID table for UWO; the names are
     * concatenated unquoted.
     */
    public static final String getIdTableSelectUwo(String schemaName, String tableName) {
        String sqlStmt;
        sqlStmt = "SELECT * FROM " + schemaName + "." + tableName;
        DBTool.traceStmt("PWH_DB_QUERY", "getIdTableSelectUwo", sqlStmt);
        return sqlStmt;
    }
    
    /**
     * Returns an SQL statement to update the ID table for UWO
     * <PRE>
     * <B>RESULT SET FORMAT</B>
     * 
     * 1.  String UPDATE
     *                      + the ID table schema name
     *                      + DOT
     *                      + the ID table name
     *                      + SET
     *                      + the ID column name
     *                      + = ?
     * 
     * <B>RESULT SET INFO</B>
     * 
     * Not applicable since parameter markers are included in the SQL statement.
     * </PRE>
     * 
     *@return SQL statement to update the ID table on UWO
     */
    public static final String getIdTableUpdateUwo(String schemaName, String tableName) {
        String sqlStmt;
        // The single parameter marker takes the new ID value; with no WHERE clause every row in
        // the table is updated.
        sqlStmt = "UPDATE " + schemaName + "." + tableName + " SET " + "ID" + " = ?";
        DBTool.traceStmt("PWH_DB_QUERY", "getIdTableUpdateUwo", sqlStmt);
        return sqlStmt;
    }

    /**
     * Not instantiable; all members are static.
     */
    private PWH_DB_DML() {
    }
    
    /**
     * Returns an SQL statement to lock the ID table for z/OS
     * <PRE>
     * <B>RESULT SET FORMAT</B>
     * 
     * 1.  String LOCK TABLE
     *                      + the ID table schema name
     *                      + DOT
     *                      + the ID table name
     *                      + IN EXCLUSIVE MODE
     * 
     * <B>RESULT SET INFO</B>
     * 
     * Not applicable.
     * </PRE>
     * 
     *@return SQL statement to lock the ID table on z/OS
     */
    public static final String getIdTableLockZos(String schemaName, String tableName) {
        String sqlStmt;
        sqlStmt = "LOCK TABLE " + schemaName + "." + tableName + " IN EXCLUSIVE MODE";
        DBTool.traceStmt("PWH_DB_QUERY", "getIdTableLockZos", sqlStmt);
        return sqlStmt;
    }

    /**
     * Returns an SQL statement to insert a row into the ID table for z/OS
     * <PRE>
     * <B>RESULT SET FORMAT</B>
     * 
     * 1.  String INSERT INTO
     *                      + the ID table schema name
     *                      + DOT
     *                      + the ID table name
     *                      + LEFT PAR
     *                      + the dummy column name
     *                      + RIGHT PAR VALUES
     *                      + LEFT PAR number
     *                      + RIGHT PAR
     * 
     * <B>RESULT SET INFO</B>
     * 
     * Not applicable.
     * </PRE>
     * 
     *@return SQL statement to insert a row into the ID table on z/OS
     */
    public static final String getIdTableInsertZos(String schemaName, String tableName) {
        String sqlStmt;
        // Only DUMMY is supplied, with the fixed literal 7270, so any other column must get its
        // value from the database.
        sqlStmt = "INSERT INTO " + schemaName + "." + tableName + "(" + "DUMMY" + ") VALUES(7270)";
        DBTool.traceStmt("PWH_DB_QUERY", "getIdTableInsertZos", sqlStmt);
        return sqlStmt;
    }

    /**
     * Returns an SQL statement to select the generated ID from the ID table for z/OS
     * <PRE>
     * <B>RESULT SET FORMAT</B>
     * 
     * 1.  String SELECT
     *                      + the ID column name
     *                      + FROM
     *                      + the ID table schema name
     *                      + DOT
     *                      + the ID table name
     *                      + WHERE
     *                      + the ID column name
     *                      + = IDENTITY_VAL_LOCAL()
     * 
     * <B>RESULT SET INFO</B>
     * 
     * 1.  ID
     * </PRE>
     * 
     *@return SQL statement to select the generated ID from the ID table on z/OS
     */
    public static final String getIdTableSelectZos(String schemaName, String tableName) {
        String sqlStmt;
        // IDENTITY_VAL_LOCAL() returns the identity value most recently generated by an insert on
        // the same connection, so this statement must run after the insert from
        // getIdTableInsertZos on that same connection.
        sqlStmt = "SELECT " + "ID" + " FROM " + schemaName + "." + tableName + " WHERE " + "ID" + " = IDENTITY_VAL_LOCAL()";
        DBTool.traceStmt("PWH_DB_QUERY", "getIdTableSelectZos", sqlStmt);
        return sqlStmt;
    }
    
    /**
     * Returns an SQL statement to delete a row from the ID table (delete)
     * <PRE>
     * <B>RESULT SET FORMAT</B>
     * 
     * 1.  String DELETE FROM
     *                      + the ID table schema name
     *                      + DOT
     *                      + the ID table name
     *                      + WHERE
     *                      + the ID column name
     *                      + = ?
     * 
     * <B>RESULT SET INFO</B>
     * 
     * Not applicable since parameter markers are included in the SQL statement.
     * </PRE>
     * 
     *@return SQL statement to delete a row from the ID table.
     */
    public static final String getIdTableDeleteZos(String schemaName, String tableName) {
        String sqlStmt;
        // The single parameter marker takes the ID of the row to delete.
        sqlStmt = "DELETE FROM " + schemaName + "." + tableName + " WHERE " + "ID" + " = ?";
        DBTool.traceStmt("PWH_DB_QUERY", "getIdTableDeleteZos", sqlStmt);
        return sqlStmt;
    }
}
