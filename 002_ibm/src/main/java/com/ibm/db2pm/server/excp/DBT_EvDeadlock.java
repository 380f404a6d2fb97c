package com.ibm.db2pm.server.excp;

/**
* DBT_EvDeadlock represents the EV_DEADLOCK raw data table.
*
*/
public class DBT_EvDeadlock extends DBTable {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp.\n";
    public static final String TABLE_NAME = "EV_DEADLOCK";
    // ------------------------------------------------------------------------
    /**
     * DBT_EvDeadlock creates a table object of the EV_DEADLOCK table.
     *
     */
    public DBT_EvDeadlock(String aSchema) {

        super(aSchema, TABLE_NAME);

    } // end of constructor

    // ------------------------------------------------------------------------
    /**
     * Create an instance of the persistent table rowset.
     *
     */
    public DBEntity newTableEntity() {

        // Each entity receives the table's schema name at creation time, so it works on the same
        // schema.
        return new DBE_EvDeadlock(this.getSchemaName());

    } // end of newTableEntity

    // ------------------------------------------------------------------------
    /**
     * Returns a String that represents the value of this class.
     *
     * @return      a string representation of this class.
     */
    public String toString() {

        // The base description is wrapped between markers naming the concrete class, for example
        // "*** com.ibm.db2pm.server.excp.DBT_EvDeadlock ---".
        return new StringBuilder("*** ").append(getClass().getName()).append(" ---")
        .append(super.toString()).append(NEWLINE)
        .append("--- ").append(getClass().getName()).append(" ***").toString();

    } // end of toString
    // ------------------------------------------------------------------------
}
