package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

/**
 * <br>Wraps DB access for one row of EVM_HEADER table.
 * (mainly used by UWO).
 * <br>Table usage: contains:db name, instance name, server version, db path, timestamps, codepage
 */
public class
DBE_EvmHeader extends DBE_EvmEvent implements DBI_EvmHeader
{
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * Statement for the STOP_TIME update. It is prepared on the first update() call and released
     * by close().
     */
    private PreparedStatement update	= null;
	
	/**
	 * constructor, takes the mandatory parameter
	 * @param trc the trace router
	 * @param inst the instance data
	 */
	public 
	DBE_EvmHeader(TraceRouter2 trc, PEInstanceData inst)
	{
		super(trc, inst);
	}
	
	
	/**
	 * insert method, stores the event monitor header values into the table
	 * @param con the JDBCConncetion to be used
	 * @param LL_ID the link ID
	 * @param evmonname the event monitor name
	 * @param dbname the database name
	 * @param instance the instance name
	 * @param version the DB2 server version
	 * @param dbpath the database path
	 * @param start the start time of the EM
	 * @param stop the stop time of the EM
	 * @param connect the connect time of the EM
	 * @param codepage_id the codepage ID of the DB2 server
	 * @param country_code the country code of the DB2 server
	 * @param num_nodes_in_db2_instance number of nodes in this db2 instance
	 * @throws DBE_Exception in case of an error
	 */
	public  void
	insert(Connection con, int LL_ID, String evmonname, String dbname, String instance, String version, String dbpath,
		   Timestamp start, Timestamp stop, Timestamp connect, long codepage_id, long country_code,
		   long num_nodes_in_db2_instance) throws
		DBE_Exception
	{
		try
		{
			/* if there is no insert statement defined, prepare the insert code */
			if(this.insert == null) prepareInsert(con);
			
			/* parameter index */
			int t = 1;
			
			/* assign values */
			this.insert.setInt		(t++, LL_ID);
			// The running index follows the column order in prepareInsert, not the parameter order
			// of this method. Index 2 is EVMON_NAME, 3 the instance, 4 the version and 5 dbname,
			// so instance is bound before dbname.
			this.insert.setString	(t++, evmonname);
			this.insert.setString	(t++, instance);
			this.insert.setString	(t++, version);
			this.insert.setString	(t++, dbname);
			this.insert.setLong		(t++, codepage_id);
			this.insert.setLong		(t++, country_code);
			this.insert.setString	(t++, dbpath);
			this.insert.setTimestamp(t++, start);
			this.insert.setTimestamp(t++, stop);
			this.insert.setTimestamp(t++, connect);

			// Twelfth and last parameter; t ends at 13.
			this.insert.setLong		(t++, num_nodes_in_db2_instance);

			/* transfer values into database */
			this.insert.execute();
		}
		catch(SQLException e_sql)
		{
			// Every SQL error, a duplicate key included, is rethrown here. The connection header
			// insert differs: it ignores -803.
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * prepares a PreparedStatement for deleting the rows of one workload record (identified by its LL_ID)
	 * @param con O wrapped JDBCConnection
	 * @throws DBE_Exception thrown in case of error (SQLException will be caught and transformed into a DBE_Exception)
	 */
	protected void
	prepareDelete(Connection con) throws
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("DELETE FROM ");
			// Removes the header rows of one LL_ID. Only LL_ID is bound.
			buf.append(this.schema).append(".").append("EVM_HEADER").append(" WHERE ").append("LL_ID").append(" = ?");
			
			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			this.delete = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * prepares a PreparedStatement for insertion
	 * @param con JDBC Connection
	 * @throws DBE_Exception thrown in case of error
	 */
	protected void
	prepareInsert(Connection con) throws
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("INSERT INTO ").append(this.schema).append(".").append("EVM_HEADER");
			/* syntax- column names */
			buf.append(" (").append("LL_ID")
							.append(",").append("EVMON_NAME")
							.append(",").append("SERVER_INSTANCE_NAME")
							.append(",").append("VERSION")
							.append(",").append("DB_NAME")
							.append(",").append("CODEPAGE_ID")
							.append(",").append("COUNTRY_CODE")
							.append(",").append("DB_PATH")
							.append(",").append("START_TIME")
							.append(",").append("STOP_TIME")
							.append(",").append("CONN_TIME")
							.append(",").append("NUMBER_OF_NODES_IN_INSTANCE")
							.append(")");
			// Twelve placeholders for the twelve columns. Adding a column needs one more
			// placeholder here and one more setter in insert().
			buf.append(" values (?,?,?,?,?,?,?,?,?,?,?,?)");
			
			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			this.insert = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR"))).format(object));
		}
	}
	
	/**
	 * prepares PreparedStatement for updating data
	 * @param con JDBC-connection
	 * @throws DBE_Exception thrown in case of error
	 */
	private void 
	prepareUpdate(Connection con) throws
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("UPDATE ");
			buf.append(this.schema).append(".").append("EVM_HEADER").append(" SET ");
			
			buf.append("STOP_TIME").append(" = ? WHERE ")
			   .append("LL_ID").append(" = ?");
			
			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			// Parameter 1 is STOP_TIME and parameter 2 is LL_ID, as bound in update().
			this.update = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * updates the stop time of the EVM header event data
	 * @param con a JDBC connection
	 * @param LL_ID the link ID
	 * @param stop the stop time
	 * @throws DBE_Exception
	 */
	public void
	update(Connection con, int LL_ID, Timestamp stop) throws
		DBE_Exception
	{		
		// The statement is prepared before the null check, so a call with a null stop still
		// prepares it on the first use.
		try
		{
			/* if there is no update statement defined, prepare the update code */
			if(this.update==null) prepareUpdate(con);
			
			/* we need a stop, otherwise we don't need an update */
			if(stop != null)
			{
				/* assign values */
				this.update.setTimestamp(1, stop);
				// Only rows with this LL_ID change. An unknown LL_ID updates nothing and raises no
				// error.
				this.update.setInt(2, LL_ID);
				
				/* transfer values into database */
				this.update.execute();
			}
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR"))).format(object));
		}
	}

	
	/* @see java.lang.Object#finalize() */
    protected void
    finalize() throws Throwable
    {
        try
        {
            // Releases the update statement when the caller never called close().
            close();
        }
        finally
        {
            super.finalize();
        }
    }
	
	
	/**
	 * close this DAO, free the update, insert and delete prepared statement objects
	 */
	public void 
	close()
	{
		try
		{
			// The field is cleared after closing, so a repeated close() is harmless.
			if(this.update != null)
			{
				this.update.close();
				this.update	= null;
			}
		}
		catch(SQLException e_sql)
		{
			// A failing close is swallowed. The reference is dropped so update() prepares a new
			// statement.
			this.update	= null;
		}
		super.close();
	}
}
