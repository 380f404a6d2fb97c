package com.ibm.db2pm.pwh.roa.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Internal class DBT_Rot executes a dynamically built ROT query
 * and keeps its result set.
 */

public class DBT_Rot extends DBTable
{	
	
	/**
	 * the result set of the last submitted ROT query
	 */
	private ResultSet rotResultSet;


	/**
	 * creator method creates the DBT_Rot.
	 * 
	 * @param connection the JDBC connection.
	 * 
	 * @throws SQLException is thrown if the underlying table cannot be created.
	 */
	
	public DBT_Rot(Connection connection) throws SQLException
	{
		super(connection, null);
		ROA_Model.sendToLog(2, "DBT_Rot instance created.");
		
	}
	
	/**
	 * Closes a result set still held when the object is collected. Exceptions are swallowed
	 * because finalization cannot report them.
	 */
	public void finalize()
	{
        try
        {
            if (rotResultSet != null)
            {
                ROA_Model.sendToLog(2, "DBT_Rot.finalize() closes rotResultSet.");          
                rotResultSet.close();
                rotResultSet = null;
            }
        }
        catch (Exception e) 
        {
        }
	}
	
	/**
	 * Null until a submit has succeeded.
	 */
	public ResultSet getRotResultSet()
	{
		return rotResultSet;
	}

	
	/**
	 * nothing to initialize
	 * 
	 * @throws DBE_Exception never thrown here
	 * 
	 */
	
	protected void init() throws DBE_Exception
	{
		;
	}
	
	/**
	 * no statements are prepared, since the ROT query is built dynamically
	 * 
	 * @throws DBE_Exception never thrown here
	 * 
	 */
	
	protected void prepareSelect() throws DBE_Exception
	{
        
	}
	
	/**
	 * executes the given ROT query and keeps its result set
	 * 
	 * @param sqlRotQuery the SQL query to execute
	 * @throws DBE_Exception if the query fails
	 */
	
	public void submit(String sqlRotQuery) throws DBE_Exception
	{
		if (rotResultSet != null)
		{
			try
			{
				Statement previous = rotResultSet.getStatement();
				rotResultSet.close();
				if (previous != null) previous.close();
			}
			catch (Exception e) {}
			rotResultSet = null;
		}
		Statement statement = null;
		try 
		{
			// JDBC defaults give a forward-only, read-only result, so callers can read the rows
			// only once, in order, unlike DBT_Cluster.
			statement = connection.createStatement();
			rotResultSet = statement.executeQuery(sqlRotQuery);
		} 
		catch (Exception e_query) 
        {
            // 'caught' error could have occurred after resultset was opened
            try {JDBCUtilities.rollback(this.connection);} catch (Exception e) {}
            // The rollback runs before the close. The commit after the close ends the transaction
            // of the closed cursor.
            if (rotResultSet != null)
            {
                try
                {
                    rotResultSet.close();
                    JDBCUtilities.commit(this.connection);
                }
                catch (Exception e) {}
            }
            if (statement != null)
            {
                try {statement.close();} catch (Exception e) {}
            }
            // A DBE_Exception passes through unwrapped.
            if (e_query instanceof DBE_Exception) throw (DBE_Exception) e_query;
            throw new DBE_Exception(e_query, "error in executing ROT query");
        }
	}
				
	
    public String toString()
    {
        return  new StringBuilder("*** DBT_RotRot ---\n").append(super.toString()).append(
            "--- DBT_RotRot ***\n").toString();
    }

}
