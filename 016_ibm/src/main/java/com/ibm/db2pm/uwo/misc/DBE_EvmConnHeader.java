/*
 * Writes connection header rows in DB2PM.EVM_CONNECTION_HEADER, keyed by LL_ID. insert adds one
 * row, delete removes every row for an LL_ID, and update overwrites CONN_TIME. As in the buffer
 * pool class, each statement is prepared on first use with the Connection passed in and cached in
 * a static field shared by all instances.
 */
package com.ibm.db2pm.uwo.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class DBE_EvmConnHeader implements DBI_EvmConnHeader
{
    /**
     * Static and prepared lazily, so the first connection passed to each method is the one its
     * statement stays bound to.
     */
    private static PreparedStatement   insert = null;
    private static PreparedStatement   delete = null;
    private static PreparedStatement   update = null;
    private static PreparedStatement   select = null;
    
    public void delete(Connection con, int LL_ID) throws SQLException
    {
        // Check if the PreparedStatement delete is NULL
        if(delete==null)
            prepareDelete(con);
    
        delete.setInt(1,LL_ID);
        delete.execute();          
    }  
    
    /**
     * The arguments are bound in the same order as the column list in prepareInsert, indexes 1 to
     * 8.
     */
    public void insert(Connection con, int LL_ID, long agent_id, String appl_id, String appl_name, 
                long client_pid, short node_number, String client_db_alias, Timestamp conn_time) throws SQLException
    {
        
        // Check if the PreparedStatement insert is NULL
        if(insert==null)
            prepareInsert(con);
        
        // Set the corresponding values in the prepared statement
        insert.setInt(1,LL_ID);
        insert.setLong(2,agent_id);
        insert.setString(3,appl_id);
        insert.setString(4,appl_name);
        insert.setLong(5,client_pid);
        insert.setShort(6,node_number);
        insert.setString(7,client_db_alias);
        insert.setTimestamp(8,conn_time);
            
        // Execute Insert
        insert.execute();
    }
    
    private void prepareDelete(Connection con) throws SQLException
    {
        String stmt;
        stmt = "DELETE FROM DB2PM.EVM_CONNECTION_HEADER WHERE LL_ID = ?";
        delete = con.prepareStatement(stmt);
    }
    
    private void prepareInsert(Connection con) throws SQLException
    {
        String stmt;
        stmt = "INSERT INTO DB2PM.EVM_CONNECTION_HEADER (LL_ID,AGENT_ID,APPL_ID,APPL_NAME,CLIENT_PID,NODE_NUMBER,"+
            "CLIENT_DB_ALIAS,CONN_TIME) values (?,?,?,?,?,?,?,?)";
        insert = con.prepareStatement(stmt);
    }
    
    private void prepareUpdate(Connection con) throws SQLException
    {
        String stmt;
        // Applies to every row with the given LL_ID, replacing the stored connect time with the
        // value passed as stop.
        stmt = "UPDATE DB2PM.EVM_CONNECTION_HEADER SET CONN_TIME = ? WHERE LL_ID = ?";
        update = con.prepareStatement(stmt);
    }

    /**
     * The statement is prepared even when stop is null, but a null stop executes nothing, so the
     * existing CONN_TIME is kept.
     */
    public void update(Connection con, int LL_ID, Timestamp stop) throws SQLException
    {
        // Check if the PreparedStatement update is NULL
        if(update==null)
            prepareUpdate(con);
        
        if (stop != null) {          
            // Set the corresponding values in the prepared statement
            update.setTimestamp(1,stop);
            update.setInt(2,LL_ID);
            update.execute();
        }
    }
}
