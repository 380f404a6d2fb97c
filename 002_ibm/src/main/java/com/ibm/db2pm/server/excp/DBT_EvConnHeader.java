package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class DBT_EvConnHeader extends DBTable {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp.\n";

    public static final String TABLE_NAME = "EV_CONNHEADER";

    protected PreparedStatement preparedCleanup          = null;
    protected PreparedStatement preparedCleanupByAgentID = null;

    private String schema = null;

    //----------------------------------------------------------------------------

    public DBT_EvConnHeader(String aSchema) {
        super(aSchema, TABLE_NAME);
        // This constructor value is kept separately, and newTableEntity and cleanup always use it.
        schema = aSchema;
    } // end of constructor
    //----------------------------------------------------------------------------

    public DBEntity newTableEntity() {
        return new DBE_EvConnHeader(schema);
    } // end of newTableEntity

    //----------------------------------------------------------------------------
    /**
     * Deletes the connection header rows that have no matching EV_DLCONN row.
     *
     * @return      the number of deleted rows.
     */
    public int cleanup(Connection con, long commitCount) throws DBE_Exception {
        int rowsDeleted = 0;

        // Selects the CH_APPL_ID rows that have no EV_DLCONN row with the same DC_APPL_ID, found
        // by a left join where DC_APPL_ID IS NULL. EV_DLCONN is read from the same schema, and FOR
        // UPDATE keeps the cursor updatable for the positioned delete.
        String cleanupStatement =
            new StringBuilder("SELECT CH_APPL_ID FROM ").append(getFullTableName())
            + " WHERE CH_APPL_ID IN "
            + "(SELECT CH_APPL_ID FROM " + getFullTableName()
            + " LEFT JOIN " + schema + "." + "EV_DLCONN"
            + " ON CH_APPL_ID = DC_APPL_ID WHERE DC_APPL_ID IS NULL)"
            + " FOR UPDATE"  ;

        rowsDeleted = super.deletePositioned(con, cleanupStatement, commitCount);

        return rowsDeleted;
    }

    /**
     * Free the resources of the object.
     * It is extremely important that the resources are freed when the persistent
     * table object will no longer be used.
     *
     */
    //----------------------------------------------------------------------------
    public void close() {

        // The base statements are closed first, then the two cleanup statements. The fields are
        // cleared afterwards so that a closed statement is not used again.
        super.close();			// Close the statements in the super class

        close(preparedCleanup);
        close(preparedCleanupByAgentID);

        preparedCleanup = null;
        preparedCleanupByAgentID = null;

    } // End of close

    //----------------------------------------------------------------------------
    /**
     * Returns a String that represents the value of this class.
     *
     * @return      a string representation of this class.
     */
    public String toString() {

        return new StringBuilder("*** ").append(getClass().getName()).append(" ---")
        .append(super.toString()).append(NEWLINE)
        .append("--- ").append(getClass().getName()).append(" ***").toString();

    } // end of toString


} // end of DBT_EvConnHeader
