package com.ibm.db2pm.server.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Data access object for the DATABASES table.
 * 
 * @see DBE_Databases
 */
public class DBR_Databases extends DBE_Databases
{
	/** The Copyright string */
	public static final String _COPYRIGHT = "Licensed Materials - Property of Examplesoft 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Examplesoft 1985, 2004.\n";
	
	/** The table name */
	public static final String
								DB2_TABLE = "DATABASES";

	/** The NEWLINE String */
	private static final String
								NEWLINE = System.getProperty( "line.separator" );

	/** The following Connection Object to get database access */
	protected Connection		connection = null;

	/** The local prepared delete statement */
	protected PreparedStatement	preparedDelete = null;
	
	/** The local prepared update statement */
	protected PreparedStatement	preparedUpdate = null;
	
	/** The local prepared insert statement */
	protected PreparedStatement	preparedInsert = null;
	
	/** The local prepared select statement */
	protected PreparedStatement	preparedSelect = null;

	// ********************
	// constructors
	// ********************

	/**
	 * Constructs a <code>DBR_Databases</code> object with a given
	 * connection.
	 * 
	 * @param connectionArg	the already connected connection
	 */
	public DBR_Databases( Connection connectionArg )
	{
		super("DB2PM");
		// The connection must already be open; this object never opens or closes it.
		connection = connectionArg;
	}

	/**
	 * Constructs a <code>DBR_Databases</code> object with a given
	 * database entity object based on the corresponding table and a
	 * given connection.
	 * 
	 * @param dbe_DatabaseArg	the database entity object
	 * @param connectionArg		the already connected connection
	 */
	public DBR_Databases( DBE_Databases dbe_DatabaseArg, Connection connectionArg )
	{
		super( dbe_DatabaseArg );
		connection = connectionArg;
	}
	
	// ********************
	// DB insert() related
	// ********************

	/**
	 * Prepares the insert statement for future use.
	 * 
	 * @return prepared insert statement
	 * @exception DBE_Exception thrown if some severe error in prepare
	 * processing occurs
	 */
	protected PreparedStatement prepareInsert( ) throws DBE_Exception
	{
		// The schema name DB2PM is fixed in every statement of this class.
		String sql = "INSERT INTO " + "DB2PM" + "." +
					 DB2_TABLE + "(" +
   		             "D_DB_ID" + "," +
                     "D_I_INSTANCE_ID" + "," +
                     "D_DB_NAME" + "," +
                     "D_DB_ALIAS" + "," +
                     "D_DB_REMOTE_ALIAS" + "," +
                     "D_EVENT_EXCEPTION" + "," +
                     "D_PARTITIONNUMBERS" +
					 ") VALUES (?,?,?,?,?,?,?)";

		try
		{
			// The statement is built once per object and reused; each call only rebinds
			// parameters. After close() the field is null again, so the next call prepares a fresh
			// statement on the same connection.
			if (preparedInsert == null)
			{
				preparedInsert = connection.prepareStatement( sql );
			}
		}
		catch (Exception exception)
		{
			throw new DBE_Exception( exception, "unable to prepare statement: " + sql );
		}
		
		return preparedInsert;
	}

	/**
	 * Inserts an object for this class into the DB2_TABLE
	 * table of the database. After the insert, do the select
	 * to get the stored values over the primary key.
	 * 
	 * @exception DBE_Exception thrown if some severe error in execution
	 * processing occurs
	 */
	public void insert( ) throws DBE_Exception
	{
		StringBuffer logInfos = new StringBuffer( NEWLINE + "insert " + DB2_TABLE + " table entity ..." );
		PreparedStatement preparedStatement = null;
		
		try
		{
			// check for primary key is null
			checkDbKeyForNull( d_db_id );

			preparedStatement = prepareInsert();
			
			// Indexes 1 to 7 follow the column list in prepareInsert, with the key first; the
			// creator and timestamp columns are not written here, and the following select reads
			// whatever the database holds for them.
			logInfos.append( DBTool.sqlParameter( preparedStatement, 1, d_db_id ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 2, d_i_instance_id ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 3, d_db_name ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 4, d_db_alias ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 5, d_db_remote_alias ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 6, d_event_exception ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 7, d_partitionnumbers ) );
			
			preparedStatement.executeUpdate();

			// always the internal DB stored values has to be displayed on the GUI, do a select now
			select();
		}
		catch (Exception exception)
		{
  			// Exceptions already raised as DBE_Exception, such as the key check or a failing
  			// select, pass through unchanged; any other exception is wrapped with the log text
  			// built so far, which lists the parameters bound before the failure.
  			if (exception instanceof DBE_Exception)
  			{
  				throw (DBE_Exception) exception;
  			}
  			
  			throw new DBE_Exception( exception, logInfos.toString() );
		}
	}

	// ********************
	// DB update() related
	// ********************

	/**
	 * Prepares the update statement for future use.
	 * 
	 * @return prepared update statement
	 * @exception DBE_Exception thrown if some severe error in prepare
	 * processing occurs
	 */
	protected PreparedStatement prepareUpdate( ) throws DBE_Exception
	{
		String sql = "UPDATE " + "DB2PM" + "." + DBR_Databases.DB2_TABLE + 
						" SET " +
                        "D_I_INSTANCE_ID" + "=?," +
                        "D_DB_NAME" + "=?," +
                        "D_DB_ALIAS" + "=?," +
                        "D_DB_REMOTE_ALIAS" + "=?," +
                        "D_EVENT_EXCEPTION" + "=?," +
                        "D_PARTITIONNUMBERS" + "=?" +
                  		" WHERE " + "D_DB_ID" + "= ?";
	
		try
		{
			if (preparedUpdate == null)
			{
				preparedUpdate = connection.prepareStatement( sql );
			}
		}
		catch (Exception exception)
		{
			throw new DBE_Exception( exception, "Unable to prepare statement: " + sql );
		}
		
		return preparedUpdate;
	}

	/**
	 * Updates this object in the DB2_TABLE table of the database. After
	 * the update, do the select to get the stored values over the primary
	 * key.
	 * 
	 * @exception DBE_Exception thrown if some severe error in execution
	 * processing occurs
	 */
	public void update()
	throws DBE_Exception
	{
		StringBuffer logInfos = new StringBuffer( NEWLINE + "update " + DB2_TABLE + " table entity ..." );
		int instanceCount = 0;
		PreparedStatement preparedStatement = null;
		
		try
		{
			// check for primary key is null
			checkDbKeyForNull( d_db_id );
			
			preparedStatement = prepareUpdate();
			
			logInfos.append( DBTool.sqlParameter( preparedStatement, 1, d_i_instance_id ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 2, d_db_name ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 3, d_db_alias ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 4, d_db_remote_alias ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 5, d_event_exception ) );
			logInfos.append( DBTool.sqlParameter( preparedStatement, 6, d_partitionnumbers ) );
			// D_DB_ID is bound last because it fills the WHERE placeholder; the six SET values
			// take indexes 1 to 6 in the order of the SET list, so reordering columns in
			// prepareUpdate means renumbering these calls.
			logInfos.append( DBTool.sqlParameter( preparedStatement, 7, d_db_id ) );
				
			instanceCount = preparedStatement.executeUpdate();
				
			// Exactly one row must be affected: zero means no row has this key, more than one
			// means the key is not unique. Either case throws with the bound parameters in the
			// message.
			if (instanceCount <= 0)
			{
				logInfos.append( NEWLINE+"update " + DB2_TABLE + " table entity [" +
								 "D_DB_ID" + " = " + d_db_id +
								 "] does not process any row" );
					
				throw new DBE_Exception( null, logInfos.toString() );
			}
			
			if (instanceCount > 1)
			{
				logInfos.append( NEWLINE + "update " + DB2_TABLE + " table entity [" +
								"D_DB_ID" + " = " + d_db_id +
								"] does process more than one row" );
					
				throw new DBE_Exception( null, logInfos.toString() );
			}

			// always the internal DB stored values has to be displayed on the GUI, do a select now
			select();
		}
		catch (Exception exception)
		{
  			if (exception instanceof DBE_Exception)
  			{
  				throw (DBE_Exception) exception;
  			}

  			throw new DBE_Exception( exception, logInfos.toString() );
		}
	}

	// ********************
	// DB delete() related
	// ********************

	/**
	 * Prepares the delete statement for future use.
	 * 
	 * @return prepared delete statement
	 * @exception DBE_Exception thrown if some severe error in prepare
	 * processing occurs
	 */
	protected PreparedStatement prepareDelete()
	throws DBE_Exception
	{
		String sql = "DELETE FROM " + "DB2PM" + "." + DBR_Databases.DB2_TABLE + 
				     " WHERE " + "D_DB_ID" + " = ?";

		 
		try
		{
			if (preparedDelete == null)
			{
				preparedDelete = connection.prepareStatement( sql );
			}
		}
		catch (Exception exception)
		{
			throw new DBE_Exception( exception, "unable to prepare statement: " + sql );
		}
		
		return preparedDelete;
	}

	/**
	 * Deletes this object in the DB2_TABLE table of the database.
	 * 
	 * @exception DBE_Exception thrown if some severe error in execution
	 * processing occurs
	 */
	public void delete() throws DBE_Exception
	{
		StringBuffer logInfos = new StringBuffer( NEWLINE + "delete " + DB2_TABLE + " database entity ..." );
		int instanceCount = 0;
		PreparedStatement preparedStatement = null;

	    try
  		{
  			// check for primary key is null
  			checkDbKeyForNull( d_db_id );
  			
			preparedStatement = prepareDelete();
			logInfos.append( DBTool.sqlParameter( preparedStatement, 1, d_db_id ) );
			instanceCount = preparedStatement.executeUpdate();
  			
			// Same single-row rule as update; a delete of an absent key fails rather than passing
			// silently.
			if (instanceCount <= 0)
  			{
  				logInfos.append( NEWLINE + "delete " + DB2_TABLE + " entity [" +
  								 "D_DB_ID" + " = " + d_db_id +
	  					    	 "] does not process any row" );
  					
  				throw new DBE_Exception( null, logInfos.toString() );
  			}
  			
  			if (instanceCount > 1)
  			{
  				logInfos.append( NEWLINE + "delete " + DB2_TABLE + " entity [" +
  								 "D_DB_ID" + " = " + d_db_id +
  								 "] does process more than one row" );
  					
  				throw new DBE_Exception( null, logInfos.toString() );
  			}
  		}
  		catch (Exception exception)
  		{
  			if (exception instanceof DBE_Exception)
  			{
  				throw (DBE_Exception) exception;
  			}
  			
  			throw new DBE_Exception( exception, logInfos.toString() );
  		}
	    
	}

	// ********************
	// DB select() related
	// ********************

	/**
	 * Prepares the select statement for future use.
	 * 
	 * @return prepared select statement
	 * @exception DBE_Exception thrown if some severe error in prepare
	 * processing occurs
	 */
	protected PreparedStatement prepareSelect()
	throws DBE_Exception
	{
		String sql = "SELECT " +
					 "D_DB_ID" + "," +
                     "D_I_INSTANCE_ID" + "," +
                     "D_DB_NAME" + "," +
                     "D_DB_ALIAS" + "," +
                     "D_DB_REMOTE_ALIAS" + "," +
                     "D_EVENT_EXCEPTION" + "," +
                     "D_PARTITIONNUMBERS" + "," +
					 "D_CREATOR" + "," +
					 "D_CREATIONTS" + "," +
					 "D_MODIFIER" + "," +
					 "D_MODIFICATIONTS" +
					 " FROM " + "DB2PM" + "." + DBR_Databases.DB2_TABLE +
					 " WHERE " + "D_DB_ID" + " = ?";

		try
		{
			if (preparedSelect == null)
			{
				preparedSelect = connection.prepareStatement( sql );
			}
		}
		catch (Exception exception)
		{
			throw new DBE_Exception( exception, "unable to prepare statement: " + sql );
		}
		
		return preparedSelect;
	}

	/**
	 * Selects the corresponding object data from the DB2_TABLE table
	 * of the database.
	 * 
	 * @exception DBE_Exception thrown if some severe error in execution
	 * processing occurs
	 */
	public void select()
	throws DBE_Exception
	{
		StringBuffer logInfos = new StringBuffer( NEWLINE + "refresh " + DB2_TABLE + " table entity ..." );
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try
		{
			// check for primary key is null
			checkDbKeyForNull( d_db_id );

			preparedStatement = prepareSelect();
			logInfos.append( DBTool.sqlParameter( preparedStatement, 1, d_db_id ) );
			
			resultSet = preparedStatement.executeQuery();

			// The key column is not read back, so d_db_id keeps the value it had when the query
			// was bound.
			if (resultSet.next())
			{
				d_i_instance_id = DBTool.getLong( resultSet, "D_I_INSTANCE_ID" );
				d_db_name = DBTool.getString( resultSet, "D_DB_NAME" );
				d_db_alias = DBTool.getString( resultSet, "D_DB_ALIAS" );
				d_db_remote_alias = DBTool.getString( resultSet, "D_DB_REMOTE_ALIAS" );
				d_event_exception = DBTool.getString( resultSet, "D_EVENT_EXCEPTION" );
				d_partitionnumbers = DBTool.getString( resultSet, "D_PARTITIONNUMBERS" );
				d_creator = DBTool.getString( resultSet, "D_CREATOR" );
				d_creationts = DBTool.getTimestamp( resultSet, "D_CREATIONTS" );
				d_modifier = DBTool.getString( resultSet, "D_MODIFIER" );
				d_modificationts = DBTool.getTimestamp( resultSet, "D_MODIFICATIONTS" );
		
				// A second row means the key is not unique; by this point the fields already hold
				// the first row's values when the exception is thrown.
				if (resultSet.next())
				{
					logInfos.append( NEWLINE + "non unique " + DB2_TABLE + " table primary key: " + d_db_id );
					throw new DBE_Exception( null, logInfos.toString() );
				}
			}
			else
			{
				logInfos.append( NEWLINE + "there is no " + DB2_TABLE + " table entity with primary key: " + d_db_id );
				throw new DBE_Exception( null, logInfos.toString() );
			}
		}
		catch (Exception exception)
		{
			if (exception instanceof DBE_Exception)
			{
				throw (DBE_Exception) exception;
			}

			throw new DBE_Exception( exception, logInfos.toString() );
		}
		finally
		{
			try
			{
				// Only the result set is closed; the statement stays open because it is cached for
				// the next select.
				if (resultSet != null)
				{
					resultSet.close();
				}
			}
			catch (Exception exe)
			{
				// ignore
			}
		}
	}

	// ********************
	// general methods
	// ********************
  
	/**
	 * Gets the database key value.
	 * 
	 * @return Long
	 */
	public Long getDbKey()
	{
		return d_db_id;
	}
  
	/**
	 * Sets the database key object.
	 */
	public void setDbKey( Long d_db_id_arg )
	{
		d_db_id = d_db_id_arg;
	}

	/**
	 * Returns the attributes of this object formated as text.
	 * 
	 * @return String
	 */
	public String toString( )
	{
		return super.toString();
	}

	/**
	 * Gets the modified/transformed <code>DBE_Databases</code> object.
	 * 
	 * @return DBE_Databases
	 */
	public DBE_Databases getSuperObject()
	{
		// Returns a new DBE_Databases built from this object, so later changes to one are not made
		// through the other reference.
		return new DBE_Databases( this );
	}

	/**
	 * Checks, if dbkey values of this object has valid
	 * (not null) values for the primary identification.
	 * 
	 * @param dbkey Long
	 * @exception DBE_Exception thrown, when a key value is null
	 */
	protected void checkDbKeyForNull(Long dbkey)
	throws DBE_Exception
	{
		// Only null is rejected; any non-null value, including 0, passes.
		if (dbkey == null)
		{
			// dbkey is always null on this path, so the message shows "null".
			String err = "one of database key attributes has no value ..."+ NEWLINE +
						 "dbkey : " + dbkey;
			throw new DBE_Exception( null, err );
		}
	}

	/**
	 * Clear the own record data
	 */
	public void clear()
	{
		// The key becomes 0, not null, so checkDbKeyForNull passes after clear() and a following
		// select or update works against key 0.
		setD_db_id( new Long( 0 ) );
		setD_i_instance_id( new Long( 0 ) );
		setD_db_name( null );
		setD_db_alias( null );
		setD_db_remote_alias( null );
		setD_event_exception( null );
		setD_partitionnumbers( null );
		
		// clear the reserved attributes, too
		d_creator = null;
		d_creationts = null;
		d_modifier = null;
		d_modificationts = null;
	}

	/**
	 * Closes this data access object by closing the prepared statements.
	 */
	public void close()
	{
		// close prepared statements
		
		try
		{
			// Each statement is closed in its own try so one failing close does not stop the
			// others; failures are ignored. The connection is left open, since it is passed in by
			// the caller.
			if (preparedInsert != null)
			{
				preparedInsert.close();
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			if (preparedUpdate != null)
			{
				preparedUpdate.close();
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			if (preparedDelete != null)
			{
				preparedDelete.close();
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			if (preparedSelect != null)
			{
				preparedSelect.close();
			}
		}
		catch (Exception e)
		{
		}
		
		// Resetting to null makes the prepare methods build new statements if this object is used
		// again.
		preparedInsert = null;
		preparedUpdate = null;
		preparedDelete = null;
		preparedSelect = null;
	}

}
