package com.ibm.db2pm.pwh.db;

/**
 * The PWH_DB_QUERY class is used to generate sql statements
 * for repeated use.
 */
public final class PWH_DB_QUERY implements DBC_Version {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * Returns an SQL statement to get PWH version information.
     * 
     * <PRE>
     * <B>RESULT SET FORMAT</B>
     * 
     * 1.  String     V_FIELD, // Name of the Data Warehouse field. (Type of information.)
     * 
     *                      + V_VALUE // Data Warehouse information associated with Column 1.
     *                      FROM DB2PM.VERSION
     *                      ORDER BY V_FIELD
     * 
     * <B>RESULT SET INFO</B>
     * 
     * 
     *    DBC_Version.FIELD_TYPE,
     *    DBC_Version.FIELD_VALUE
     * 
     * </PRE>
     * 
     *@return SQL statement to obtain PWH version information
     */
    public static String getSelectVersion() {
        String sqlStmt;
        // The DB2PM schema is fixed here. Ordering by V_FIELD gives a stable row order; the two
        // result columns correspond to DBC_Version.FIELD_TYPE and FIELD_VALUE.
        sqlStmt = "SELECT V_FIELD, V_VALUE FROM DB2PM.VERSION ORDER BY V_FIELD";
        DBTool.traceStmt("PWH_DB_QUERY", "getSelectVersion", sqlStmt);
        return sqlStmt;
    }

    /**
     * Not instantiable; all members are static.
     */
    private PWH_DB_QUERY() {
    }
}
