package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;

/**
* DBT_Agentid represents the AGENTID table.
*
*/
public class DBT_Agentid extends DBTable {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp.\n";
    public static final String TABLE_NAME = "AGENTID";

    //-----------------------------------------------------------------------------
    /**
     * DBT_Agentid creates a table object of the AGENTID table.
     *
     */
    public DBT_Agentid(String aSchema) {
        super(aSchema, TABLE_NAME);
    }
    //-----------------------------------------------------------------------------
    /**
     * Return an unique key from the AGENTID table.
     *
     * @return               unique key.
     * @exception            DBE_Exception if an error occurs.
     *
     */
    public Long getUniqueDbKey(Connection con) throws DBE_Exception {

        // Hands out the next id from the single AGENTID row: with 41 stored, it writes 42 and
        // returns 42. The table must hold exactly one row; an empty table or several rows raise
        // DBE_Exception.
        String
        detail = new StringBuilder("\nUnable to generate unique database key from ").append(getFullTableName()).append(".").toString();
        Long dbKeyNew = null;
        PreparedStatement ps = null;
        DBE_Agentid dbeAgentid = null;
        Boolean autosave = null;
        try {
            autosave = new Boolean(con.getAutoCommit());
            // Disable autocommit, lock the table and select its row
            con.setAutoCommit(false);
            lock(con);
            select(con);
            Iterator iter = rows();  // Should have a single row!
            if (!iter.hasNext()) {
                detail = new StringBuilder(detail).append("Table ").append(getFullTableName()).append(" used to generate unique ids is empty!").toString();
                throw new DBE_Exception(null, detail);
            }
            dbeAgentid = (DBE_Agentid)iter.next();
            if (iter.hasNext()) {
                detail = new StringBuilder(detail).append("Table ").append(getFullTableName()).append(" used to generate unique ids contains more than one row!").toString();
                throw new DBE_Exception(null, detail);
            }
            // Generate new unique key - id column for the single row in table
            dbKeyNew = new Long(dbeAgentid.getId().intValue() + 1);
            dbeAgentid.setId(dbKeyNew); // Update the unique key
            dbeAgentid.update(con);  // Update the new unique key into the table
        }  catch (Exception exc) {
            // Every failure, including the row-count checks above, is wrapped again with detail,
            // which by then names the cause.
            throw new DBE_Exception(exc, detail);
        } finally {
            if (ps != null) {
                try {ps.close();} catch (Exception e) {}
            }
            if (dbeAgentid != null) {
                try {dbeAgentid.close();} catch (Exception e) {}
            }
            // Restore the save autocommit
            if (autosave != null) {
                // If getAutoCommit itself failed, autosave stays null and the mode is left
                // unchanged.
                try {con.setAutoCommit(autosave.booleanValue());} catch (Exception e) {}
            }
        }
        return dbKeyNew;
    }

    //-----------------------------------------------------------------------------
    /**
     * Create an instance of the persistent table rowset.
     *
     */
    public DBEntity newTableEntity() {

        return new DBE_Agentid(this.getSchemaName());

    } // end of newTableEntity

    //--------------------------------------------------------------------------
    /**
     * Free the resources.
     *
     */
    public void close() {
        super.close();   // Close the super class prepared statements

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
    //----------------------------------------------------------------------------
}
