package com.ibm.db2pm.pwh.roa.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Contains statistics needed by ROT based ROA.
 *
 */
public class DBT_RotStatistics extends DBTable{

    //---------------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------------

    private ResultSet rotResultSet;

    //---------------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------------

    /**
     * Constructor: creates an accessor to a DB2 table for the passed
     * connection and tablename.
     *
     *  @param  conn         connection to the database system
     *  @param  tName        name of the table
     */
    public DBT_RotStatistics(Connection conn, String tName)
    throws SQLException {
        super(conn, tName);
    }

    //---------------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------------

    /**
     *  Returns the result set got by the submit statement
     */
    public ResultSet getRotResultSet() { return(rotResultSet);  }





    /////////////////////////////////////////////////////////////////////////
    //
    //	No prepared statements are needed; queries are passed to submit.
    //
    ////////////////////////////////////////////////////////////////////////
    protected void init()
    throws DBE_Exception {}


    protected void prepareSelect()
    throws DBE_Exception {}


    /**
     *	Execute the passed statement
     * 
     * @param	sqlStat	the SQLstatement for accessing the rotdescr tables
     * 
     */
    public void submit(String sqlStat) throws DBE_Exception {
        Statement stat = null;
        try {
            // Closing the Statement of an earlier submit also closes its result set.
            if (rotResultSet != null) {
                try { rotResultSet.getStatement().close(); } catch (Exception e1) {}
            }
            // The Statement stays open because, under JDBC, closing it would also close the result
            // set returned by getRotResultSet.
            stat = connection.createStatement();
            // When executeQuery throws, rotResultSet still holds the value from any earlier
            // submit.
            rotResultSet = stat.executeQuery(sqlStat);
        } catch (Exception e) {
            // perform rollback to clear the failed transaction
            try { connection.rollback(); } catch (Exception e1) {}

            if (stat != null) {
                try { stat.close(); } catch (Exception e1) {}
            }

            // Only a result set from an earlier submit can be non-null here; it is closed, but the
            // field keeps referring to it.
            if (rotResultSet != null) {
                try {
                    rotResultSet.close();
                    connection.commit();
                } catch (Exception e1) {}
            }

            // DBE_Exception is rethrown as is, anything else is wrapped. Errors from the cleanup
            // steps above are dropped so the original failure is the one thrown.
            if (e instanceof DBE_Exception){
                throw (DBE_Exception)e;
            }else{
                throw new DBE_Exception(e, "error in executing ROT query");
            }
        }
    }




    /**
     * get Contents_of the class as String
     */
    public String toString()
    {
        // The DBT_RotRot markers are the same as in DBT_ClusterStatistics, wrapped around
        // DBTable's own text.
        StringBuffer buf =  new StringBuffer(
                "*** DBT_RotRot ---");
        buf.append("\n");
        buf.append(super.toString());
        buf.append("--- DBT_RotRot ***");
        buf.append("\n");
        return buf.toString();
    }


}
