package com.ibm.db2pm.pwh.roa.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Contains statistics needed by cluster based ROA.
 *
 */
public class DBT_ClusterStatistics extends DBTable{

    //---------------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------------



    private ResultSet clusterResultSet;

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
    public DBT_ClusterStatistics(Connection conn, String tName)
    throws SQLException {
        super(conn, tName);
    }

    //---------------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------------

    /**
     *  Returns the result set got by the submit statement
     */
    public ResultSet getClusterResultSet() { return(clusterResultSet);  }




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
     * @param	sqlStat	the SQL-statement build for cluster based ROA
     * 
     */
    public void submit(String sqlStat) throws DBE_Exception {
        Statement stat = null;
        try {
            // The result set and Statement of an earlier submit are released before a new query runs.
            if (clusterResultSet != null) {
                try {
                    Statement prevStat = clusterResultSet.getStatement();
                    clusterResultSet.close();
                    if (prevStat != null) {
                        prevStat.close();
                    }
                } catch (Exception e1) {}
            }
            // The Statement is not closed until the next submit, since under JDBC closing it also
            // closes the result set handed out by getClusterResultSet.
            stat = connection.createStatement();
            // If executeQuery throws, the field keeps whatever an earlier submit stored.
            clusterResultSet = stat.executeQuery(sqlStat);
        } catch (Exception e) {
            if (stat != null) {
                try { stat.close(); } catch (Exception e1) {}
            }
            // perform rollback to clear the failed transaction
            try { connection.rollback(); } catch (Exception e1) {}

            // A non-null value here can only come from an earlier submit; it is closed, yet the
            // field still refers to it afterwards.
            if (clusterResultSet != null) {
                try {
                    clusterResultSet.close();
                    connection.commit();
                } catch (Exception e1) {}
            }

	        // A DBE_Exception passes through unchanged; anything else is wrapped. Failures in
	        // rollback, close or commit are dropped, so the caller always sees the original error.
	        if (e instanceof DBE_Exception){
	            throw (DBE_Exception)e;
	        }else{
	            throw new DBE_Exception(e, "error in executing cluster query");
	        }
        }
    }




    /**
     * get Contents_of the class as String
     */
    public String toString()
    {
        // Output uses the same DBT_RotRot markers as DBT_RotStatistics around DBTable's text, so
        // the markers alone do not tell the two apart.
        StringBuffer buf =  new StringBuffer(
                "*** DBT_RotRot ---");
        buf.append("\n");
        buf.append(super.toString());
        buf.append("--- DBT_RotRot ***");
        buf.append("\n");
        return buf.toString();
    }


}
