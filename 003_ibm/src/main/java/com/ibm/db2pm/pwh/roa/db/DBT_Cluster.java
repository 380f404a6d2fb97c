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
 * Internal class DBT_Cluster executes a dynamically built cluster query
 * and keeps its scrollable, read-only result set.
 */

public class DBT_Cluster extends DBTable
{
	

/*
 * private constant strings
 */
	private static final String 	COPYRIGHT      = "Licensed Materials - Property of Example Vendor\n" 
													+ "5724-F89\n" 
													+ "5724-F90\n"
													+ "5655-J49\n"
													+ "5655-J50\n" 
													+ "5697-H82\n" 
													+ "\n" 
													+ "(C) Copyright Example Vendor 1985, 2009.\n";
	
	/**
	 * the result set of the last submitted cluster query
	 */
	private ResultSet clusterResultSet;

	/**
	 * creator method creates the DBT_Cluster.
	 * 
	 * @param connection the JDBC connection.
	 * 
	 * @throws SQLException is thrown if the underlying table cannot be created.
	 */
	
	public DBT_Cluster(Connection connection) throws SQLException
	{
		super(connection, null);
		ROA_Model.sendToLog(2, "DBT_Cluster instance created.");
		
	}
	
	/**
	 * Closes a result set still held when the object is collected. Exceptions are swallowed
	 * because finalization has nobody to report them to.
	 */
	public void finalize()
	{
        try
        {
            if (clusterResultSet != null)
            {
                ROA_Model.sendToLog(2,
                    new StringBuilder("DBT_Cluster.finalize() closes clusterResultSet: ").append(clusterResultSet.toString()).toString());          
                clusterResultSet.close();
                clusterResultSet = null;
            }
        }
        catch (Exception e) 
        {
        }
	}
	
	/**
	 * Null until a submit has succeeded.
	 */
	public ResultSet getClusterResultSet()
	{
		return clusterResultSet;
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
	 * no statements are prepared, since the cluster query is built dynamically
	 * 
	 * @throws DBE_Exception never thrown here
	 * 
	 */
	
	protected void prepareSelect() throws DBE_Exception
	{
        
	}
	
	/**
	 * executes the given cluster query and keeps its result set
	 * 
	 * @param sqlClusterQuery the SQL query to execute
	 * @throws DBE_Exception if the query fails
	 */
	
	public void submit(String sqlClusterQuery) throws DBE_Exception
	{
		Statement statement = null;
		try 
		{
			// A scroll-insensitive, read-only result lets callers move backwards and jump to any
			// row. Changes made after the query opened do not show up in it.
			if (clusterResultSet != null)
			{
				try
				{
					Statement previousStatement = clusterResultSet.getStatement();
					clusterResultSet.close();
					if (previousStatement != null) previousStatement.close();
				}
				catch (Exception e) {}
				clusterResultSet = null;
			}
			statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			clusterResultSet = statement.executeQuery(sqlClusterQuery);
		} 
		catch (Exception e_query) 
        {
            // 'caught' error could have occurred after resultset was opened
            try {JDBCUtilities.rollback(this.connection);} catch (Exception e) {}
            // The rollback runs before the close. The commit after the close ends the transaction
            // the closed cursor belonged to.
            if (clusterResultSet != null)
            {
                try
                {
                    clusterResultSet.close();
                    JDBCUtilities.commit(this.connection);
                }
                catch (Exception e) {}
            }
            if (statement != null)
            {
                try {statement.close();} catch (Exception e) {}
            }
            // A DBE_Exception is rethrown as it is, so it is not wrapped twice.
            if (e_query instanceof DBE_Exception) throw (DBE_Exception) e_query;
            throw new DBE_Exception(e_query, "error in executing cluster query");
        }
	}
				
	
    public String toString()
    {
        return  new StringBuilder("*** DBT_RotRot ---\n").append(super.toString()).append(
            "--- DBT_RotRot ***\n").toString();
    }

}
