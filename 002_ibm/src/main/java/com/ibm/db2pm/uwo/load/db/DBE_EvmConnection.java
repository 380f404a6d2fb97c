package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * <br>Wraps DB access for one row of EVM_CONNECTION table.
 * (mainly used by UWO).
 * @see DBI_EvmConnection
 */
public class
DBE_EvmConnection extends DBE_EvmEvent implements DBI_EvmConnection
{
    static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Example Vendor 1985, 2009.\n";
    
    
    /**
	 * constructor, takes the mandatory parameter
	 * @param trc the trace router
	 * @param inst the instance data
	 */
	public 
	DBE_EvmConnection(TraceRouter2 trc, PEInstanceData inst)
	{
		// The schema comes from the instance's PWH schema, set in the base constructor.
		super(trc, inst);
	}
	
	
	/* @see java.lang.Object#finalize() */
    protected void
    finalize() throws Throwable
    {
        try
        {
            // The base close() releases the insert and delete statements held for this table.
            close();
        }
        finally
        {
            super.finalize();
        }
    }
	
	
	/**
	 * prepares a PreparedStatement for deleting the rows of one workload record (identified by its LL_ID)
	 * @param con O wrapped JDBCConnection
	 * @throws DBE_Exception thrown in case of error (SQLException will be caught and transformed into a DBE_Exception)
	 */
	public void
	prepareDelete(Connection con) throws
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("DELETE FROM ");
			// Removes every EVM_CONNECTION row of one LL_ID. Schema and table are concatenated
			// into the text; only LL_ID is bound.
			buf.append(this.schema).append(".").append("EVM_CONNECTION").append(" WHERE ").append("LL_ID").append(" = ?");
			
			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			// Fills the inherited field that the base delete() executes.
			this.delete = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_CONNECTION";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR"))).format(object));
		}
	}
    
    
    /**
	 * prepares a PreparedStatement for insertion
	 * @param con JDBC-connection
	 * @throws DBE_Exception thrown in case of error
	 */
	public void 
	prepareInsert(Connection con) throws
		DBE_Exception
	{
		try
		{
			StringBuilder buf = new StringBuilder();
			buf.append("INSERT INTO ").append(this.schema).append(".").append("EVM_CONNECTION");
			/* syntax- column names */
			buf.append("(").append("LL_ID")
							 .append(",").append("AGENT_ID")
							 .append(",").append("APPL_ID")
							 .append(") ");
			buf.append("values (?,?,?)");
			
			trace(3,"-------------------------------");
			trace(3, buf.toString());
			
			// Kept in the inherited insert field, which the base close() releases.
			this.insert = con.prepareStatement(buf.toString());
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			object[0] = schema + "." + "EVM_CONNECTION";
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR"))).format(object));
		}
	}
}
