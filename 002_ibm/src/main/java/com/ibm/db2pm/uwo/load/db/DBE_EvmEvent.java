package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * <br>Wraps DB access for one row of EVM_* table.
 * (mainly used by UWO).
 * <br>Table usage: contains the Event Monitor Event data
 * @see DBI_EvmEvent
 */
public abstract class
DBE_EvmEvent implements DBI_EvmEvent
{
    protected static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Example Vendor 1985, 2009.\n";
    
	/* Constants */
	protected static final int COMMITCOUNT 			= 50;
	/* Members */
	protected TraceRouter2             trcRouter	= null;
    /**
     * Each of the three statements is prepared lazily by a subclass's prepare method and released
     * together by close().
     */
    protected PreparedStatement			insert		= null;
    protected PreparedStatement			delete		= null;
	protected PreparedStatement			select		= null;
	/**
	 * Prefix for every table name in the SQL text, e.g. schema PWH gives PWH.EVM_HEADER.
	 */
	protected String					schema		= null;
	
	
	/**
	 * constructor, takes the mandatory parameter
	 * @param trc the trace router
	 * @param inst the instance data
	 */
	public 
	DBE_EvmEvent(TraceRouter2 trc, PEInstanceData inst)
	{
		this.trcRouter = trc;
		// Reads the PWH schema from the instance data, so inst and its instance must not be null.
		this.schema    = inst.getInstance().getI_schema_pwh();
	}

	
	/**
	 * constructor, takes the trace router and the table schema directly
	 * @param trc Trace Router
	 * @param tableSchema the table schema
	 */
	public 
	DBE_EvmEvent(TraceRouter2 trc, String tableSchema)
	{
		this.trcRouter = trc;
		this.schema    = tableSchema;
	}
	
	
	/**
	 * tracer, correctly handles null
	 * @param level the trace level
	 * @param text the trace text
	 */
	protected
	void 
	trace(final int level, final String text)
	{
		// A null router turns tracing off instead of failing.
		if(this.trcRouter != null) this.trcRouter.println(TraceRouter2.PWH, level, text);
	}
	
	
	/**
	 * prepares a PreparedStatement for deletion,
	 * default implementation does nothing, inheritors override it.
	 * @param con JDBC Connection
	 * @throws DBE_Exception thrown in case of error
	 */
	protected void
	prepareDelete(Connection con) throws
		DBE_Exception
	{
	}
	
	
	/**
	 * prepares a PreparedStatement for insertion,
	 * default implementation does nothing, inheritors override it.
	 * @param con JDBC Connection
	 * @throws DBE_Exception thrown in case of error
	 */
	protected void
	prepareInsert(Connection con) throws
		DBE_Exception
	{
	}
	
	
	/**
	 * prepares a PreparedStatement for selection,
	 * default implementation does nothing, inheritors override it.
	 * @param con JDBC Connection
	 * @throws DBE_Exception thrown in case of error
	 */
	protected void
	prepareSelect(Connection con) throws
		DBE_Exception
	{
	}
	
	
	/**
	 * deletes the row, error text will refer to the provided table name
	 * @param con the JDBCConnection
	 * @param LL_ID the link ID
	 * @param tableName the table name
	 * @throws DBE_Exception in case of an error
	 */
	protected void 
	delete(Connection con, int LL_ID, String tableName) throws
		DBE_Exception
	{
		// A subclass must override prepareDelete so that it sets delete. With the default no-op,
		// delete stays null and the next line throws a NullPointerException that is not wrapped in
		// a DBE_Exception.
		try
		{
			/* prepare statement if needed */
			if(this.delete == null) prepareDelete(con);
			
			/* assign values */
			this.delete.setInt(1, LL_ID);
			
			/* transfer values into database */
			this.delete.execute();
		}
		catch(SQLException e_sql)
		{
			Object[] object = new Object[1];
			// The message uses the caller's tableName as given, not a schema-qualified name.
			object[0] = tableName;
			
			throw new DBE_Exception(e_sql,
					(new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR"))).format(object));
		}
	}


	/* @see java.lang.Object#finalize() */
    protected void
    finalize() throws Throwable
    {
        try
        {
            close();
        }
        finally
        {
            super.finalize();
        }
    }


	/**
	 * close this DAO, free all prepared statement objects
	 */
	public void 
	close()
	{
		// Closes select, then delete, then insert.
		try
		{
			if(this.select != null)
			{
				this.select.close();
				this.select	= null;
			}
			if(this.delete != null)
			{
			    this.delete.close();
		        this.delete = null;
			}    
			
			if(this.insert != null)
			{
				this.insert.close();
				this.insert	= null;
			}
		}
		catch(SQLException e_sql)
		{
			// If any close throws, all three references are dropped, so the next use prepares
			// fresh statements.
			this.select		= null;
			this.insert		= null;
			this.delete     = null;
		}
	}
	
	
	/**
	 * Affects only statements prepared after this call. Statements already prepared keep the old
	 * schema in their text.
	 */
	public void 
	setSchema(String schema)
	{
	    this.schema = schema;
	}
}
