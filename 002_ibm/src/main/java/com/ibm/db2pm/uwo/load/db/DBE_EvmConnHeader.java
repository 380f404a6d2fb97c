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
 * <br>Wraps DB access for one row of EVM_CONNECTION_HEADER table.
 * (mainly used by UWO).
 * <br>Table usage: contains basic data of the connection, 
 * the data is unique per connection
 * @see DBI_EvmConnHeader
 * @see DBI_EvmHeader
 */
public class
DBE_EvmConnHeader extends DBE_EvmEvent implements DBI_EvmConnHeader
{

	/**
	 * Statement for the CONN_TIME update. It is prepared on the first update() call and released
	 * by close(). The insert and delete statements live in the base class.
	 */
	private PreparedStatement update	= null;
	
	
	/**
	 * constructor, takes the mandatory parameter
	 * @param trc
	 * @param inst
	 */
	public 
	DBE_EvmConnHeader(TraceRouter2 trc, PEInstanceData inst)
	{
		super(trc, inst);
	}

	
	/**
	 * insert method, stores the connection header values into the table,
	 * in case of dupkey error, it ignores the row
	 * @param con the JDBCConncetion to be used
	 * @param LL_ID the link ID
	 * @param agent_id the agent ID
	 * @param appl_id the application ID
	 * @param appl_name the application name
	 * @param client_pid the client Pid
	 * @param node_number the node number
	 * @param client_db_alias the client_db_alias
	 * @param conn_time the connect time
	 * @param execution_id the execution ID of the application
	 * @param auth_id the auth ID of the application
	 * @throws DBE_Exception thrown in case of error
	 */
	public void 
	insert(Connection con, int LL_ID, long agent_id, String appl_id, String appl_name, long client_pid, short node_number, 
				  String client_db_alias, Timestamp conn_time, String execution_id, String auth_id) 
	throws 
		DBE_Exception
	{
		try
		{
			// Prepared once, on the connection of the first call. Later calls reuse it whatever
			// connection they pass, so one instance should stay with one connection.
			if(this.insert==null) prepareInsert(con);
			
			/* assign values */
			this.insert.setInt		(1, LL_ID);
			// Indexes follow the column list in prepareInsert: 1 LL_ID, 2 AGENT_ID through 10
			// AUTH_ID. Reordering columns there means renumbering every setter here.
			this.insert.setLong		(2, agent_id);
			this.insert.setString	(3, appl_id);
			this.insert.setString	(4, appl_name);
			this.insert.setLong		(5, client_pid);
			this.insert.setShort	(6, node_number);
			this.insert.setString	(7, client_db_alias);
			this.insert.setTimestamp(8, conn_time);
			this.insert.setString	(9, execution_id);
			this.insert.setString	(10, auth_id);
			
			// Level 3 trace output. It is skipped when no trace router was given.
			trace(3,"LL ID     = " + LL_ID);
			trace(3,"Agent ID  = " + agent_id);
			trace(3,"Appl.ID   = " + appl_id);
			trace(3,"Appl.Name = " + appl_name);
			
			/* transfer values into database */
			this.insert.execute();
		}
		catch(SQLException e_sql)
		{
		    /* duplicate key errors (-803) are allowed and are ignored */
			if(e_sql.getErrorCode() != -803)
			{
				// Only errors other than a duplicate key reach here. The message names the
				// schema-qualified table, e.g. schema PWH gives PWH.EVM_CONNECTION_HEADER.
				Object[] object = new Object[1];
				object[0] = schema + '.' + "EVM_CONNECTION_HEADER";
				throw new DBE_Exception(e_sql,
						(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR"))).format(object));
			}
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
			buf.append(schema            )
			   .append('.')
			   .append("EVM_CONNECTION_HEADER")
			   .append(" WHERE "            )
			   .append("LL_ID")
			   .append(" = ?");

			trace(3,"-------------------------------");
			trace(3, buf.toString());

			// Stored in the inherited field, so the base delete(con, LL_ID, tableName) can bind
			// LL_ID as its only parameter.
			this.delete = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + '.' + "EVM_CONNECTION_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * prepares PreparedStatement for inserting data
	 * @param con JDBC-connection
	 * @throws DBE_Exception thrown in case of error
	 */
	protected void 
	prepareInsert(Connection con) throws 
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("INSERT INTO ").append(schema).append('.').append("EVM_CONNECTION_HEADER");
			
			/* syntax- column names */
			buf.append(" (").append("LL_ID")
			   .append(',').append("AGENT_ID")
			   .append(',').append("APPL_ID")
			   .append(',').append("APPL_NAME")
			   .append(',').append("CLIENT_PID")
			   .append(',').append("NODE_NUMBER")
			   .append(',').append("CLIENT_DB_ALIAS")
			   .append(',').append("CONN_TIME")
			   .append(',').append("EXECUTION_ID")
			   .append(',').append("AUTH_ID")
			   .append(") values (?,?,?,?,?,?,?,?,?,?)");

			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			// The ten placeholders match the ten columns above in order.
			this.insert = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + '.' + "EVM_CONNECTION_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR"))).format(object));
		}
	}
	
	
	/**
	 * prepares PreparedStatement for updating data
	 * @param con JDBC-connection
	 * @throws SQLException thrown in case of error
	 */
	private void 
	prepareUpdate(Connection con) throws
		SQLException
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("UPDATE ");
			buf.append(schema).append('.');
			buf.append("EVM_CONNECTION_HEADER").append(" SET ")
			   .append("CONN_TIME").append(" = ? WHERE ").append("LL_ID").append(" = ?");

			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			// Parameter 1 is CONN_TIME and parameter 2 is LL_ID, as bound in update().
			this.update = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_CONNECTION_HEADER";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR"))).format(object));
		}
	}	
	
	
	/**
	 * updates the connect time of the connection header event data
	 * @param con a JDBC connection
	 * @param LL_ID the link ID
	 * @param stop the stop time
	 * @throws DBE_Exception
	 */
	public void
	update(Connection con, int LL_ID, Timestamp stop) throws
		DBE_Exception
	{		
		// The statement is prepared before the null check, so even a call with a null stop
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
				// Sets CONN_TIME on every row with this LL_ID. An unknown LL_ID changes no row and
				// raises no error.
				this.update.setInt(2, LL_ID);
				
				/* transfer values into database */
				this.update.execute();
			}
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + '.' + "EVM_CONNECTION_HEADER";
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
	 * close this DAO, free the update prepared statement object
	 */
	public void 
	close()
	{
		try
		{
			// The field is cleared after closing, so a second close() or the finalizer does
			// nothing more.
			if(this.update != null)
			{
				this.update.close();
				this.update	= null;
			}
		}
		catch(SQLException e_sql)
		{
			// A failing close is swallowed. The reference is still dropped, so the next update()
			// prepares a new statement.
			this.update	= null;
		}
	}
}
