/*
 * Stores one row of the load configuration trace table, holding the row key, a load configuration
 * reference and an event type, and reads the event type back by key. insert, update and refresh
 * each check both keys first. Each then takes a prepared statement from a static cache keyed by
 * the connection, prepares it on first use for that connection, fills its placeholders and runs
 * it. Other failures are wrapped in DBE_Exception with a message that has collected the values
 * bound so far. delete leaves the table untouched.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBE_LoadConfigurationTrace
	extends DBEntity
	implements DBC_LoadConfigurationTrace
{
	
	/** The copyright string
	 *
	 */
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2002." + "\n" ;

	/**
	 * The prepared statements
	 */
	protected static Hashtable preparedUpdate = new Hashtable(20) ;
	/**
	 * The three caches are shared by every instance, so later calls on the same connection reuse
	 * the statement instead of preparing it again.
	 */
	protected static Hashtable preparedInsert = new Hashtable(20) ;
	protected static Hashtable preparedRefresh = new Hashtable(20) ;

	/**
	 * The reference to the load configuration (FK)
	 */
	protected Long lcId ;

	/**
	 * The event type
	 */
	protected String eventType ;

	/**
	 * Check if database entity has key(s) attribute(s) without value.
	 */
	protected void checkDbKeyForNull() throws DBE_Exception
	{
		// Both the row key and the load configuration reference must be set before any statement
		// runs, since insert writes both.
		if ( dbKey == null || lcId == null )
		{
			String msg = "one of " +
				"database key attributes has no value ..." + "\n"
				+ "dbkey : " + dbKey + "\n"
				+ "lcId : " + lcId + "\n" ;

			// No underlying cause exists here, so the cause is null and only the message names the
			// missing values.
			throw new DBE_Exception(null, msg) ;
		}
	}

	/**
	 * Deleting is not supported; this does nothing.
	 */
	public void delete(Connection con) throws DBE_Exception
	{
	}

	/**
	 * Get the event type
	 */
	public String getEventType()
	{
		return eventType ;
	}

	/**
	 * Get the reference to load configuration (FK)
	 */
	public Long getLcId()
	{
		return lcId ;
	}

	/**
	 * Insert the entity into DB2.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void insert(Connection con) throws DBE_Exception
	{
		String message = "\n" + "insert load configuration trace database entity" ;
		PreparedStatement preparedStatement = null ;
		try
		{
			checkDbKeyForNull() ;
			// A connection that has not seen an insert yet gets its statement prepared and stored
			// before the lookup below.
			if (preparedInsert.get(con) == null)
			{
				prepareInsert(con) ;
			}
			preparedStatement = (PreparedStatement) preparedInsert.get(con) ;
			// Positions 1 to 3 follow the column order of the INSERT, and the text each call
			// returns is added to the message for error reports.
			message += DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey) ;
			message += DBTool.sqlParameter(preparedStatement, 2, lcId) ;
			message += DBTool.sqlParameter(preparedStatement, 3, eventType) ;
			preparedStatement.executeUpdate() ;
		}
		catch (Exception e)
		{
			// DBE_Exception is rethrown unchanged so a key or prepare error keeps its own message
			// instead of being wrapped twice.
			if ( e instanceof DBE_Exception )
			{
				throw (DBE_Exception) e ;
			} else
			{
				throw new DBE_Exception(e, message) ;
			}
		}
	}

	/**
	 * Prepare insert statement
	 */
	protected static void prepareInsert(Connection con) throws DBE_Exception
	{
		// SUBSTR and RTRIM keep at most 18 characters of the event type and drop trailing blanks,
		// so a 20-character value is stored as its first 18.
		String sql =
			"INSERT INTO DB2PM.PMRW_LOADCONF_TRACE" +
			"(" +
			"LCT_ID " +
			",LCT_LC_ID " +
			",LCT_EVENTTYPE" +
			") VALUES ( ?,?,RTRIM(SUBSTR(?,1,18)))" ;
		try
		{
			preparedInsert.put(con, con.prepareStatement(sql)) ;
		}
		catch (Exception e)
		{
			throw new DBE_Exception(e, "unable to prepare statement: " + sql) ;
		}
	}

	/**
	 * Prepare refresh statement
	 */
	protected static void prepareRefresh(Connection con) throws DBE_Exception
	{
		String sql =
			"SELECT LCT_EVENTTYPE FROM DB2PM.PMRW_LOADCONF_TRACE WHERE LCT_ID = ?" ;
		try
		{
			preparedRefresh.put(con, con.prepareStatement(sql)) ;
		}
		catch (Exception e)
		{
			throw new DBE_Exception(e, "unable to prepare statement: " + sql) ;
		}
	}

	/**
	 * Prepare update statement
	 */
	protected static void prepareUpdate(Connection con) throws DBE_Exception
	{
		String sql =
			"UPDATE DB2PM.PMRW_LOADCONF_TRACE SET LCT_EVENTTYPE= RTRIM(SUBSTR(?,1,18)) WHERE LCT_ID= ?" ;
		try
		{
			preparedUpdate.put(con, con.prepareStatement(sql)) ;
		}
		catch (Exception e)
		{
			throw new DBE_Exception(e, "unable to prepare statement: " + sql) ;
		}
	}

	/**
	 * Refresh all attributes with the DB2 version
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void refresh(Connection con) throws DBE_Exception
	{
		String message = "\n" + "refresh load configuration trace database entity" ;
		PreparedStatement preparedStatement = null ;
		ResultSet rs = null ;
		try
		{
			checkDbKeyForNull() ;
			if (preparedRefresh.get(con) == null)
			{
				prepareRefresh(con) ;
			}
			preparedStatement = (PreparedStatement) preparedRefresh.get(con) ;
			message += DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey) ;
			rs = preparedStatement.executeQuery() ;
			// Exactly one row is expected: none or a second one both end in a DBE_Exception.
			if (rs.next())
			{
				eventType = DBTool.getString(rs, "LCT_EVENTTYPE") ;
				if (rs.next())
				{
					message += "\n" + "non unique load configuration trace primary key: " + dbKey ;
					throw new DBE_Exception(null, message) ;
				}
			}
			else
			{
				message += "\n" + "there is no load configuration trace with primary key: " + dbKey ;
				throw new DBE_Exception(null, message) ;
			}
			// On success the result set is closed here; the catch block closes it on failure.
			rs.close() ;
		}
		catch (Exception e)
		{
			// Errors while closing are ignored so the exception that caused the failure is the one
			// thrown.
			try
			{
				if (rs != null)
				{
					rs.close() ;
				}
			}
			catch (Exception closeException)
			{
			}
			if ( e instanceof DBE_Exception )
			{
				throw (DBE_Exception) e ;
			} else
			{
				throw new DBE_Exception(e, message) ;
			}
		}
	}

	/**
	 * Set the event type
	 */
	public void setEventType(String eventType)
	{
		this.eventType = eventType ;
	}

	/**
	 * Set the reference to load configuration (FK)
	 */
	public void setLcId(Long lcId)
	{
		this.lcId = lcId ;
	}

	/**
	 * @see Object#toString()
	 */
	public String toString()
	{
		return
			"*** DBE_LoadConfigurationTrace ---" + "\n"
			+ "LCT_ID" + " = " + dbKey + "\n"
			+ "LCT_LC_ID" + " = " + lcId + "\n"
			+ "LCT_EVENTTYPE" + " = " + eventType + "\n"
			+ "--- DBE_LoadConfigurationTrace ***" + "\n" ;
	}

	/**
	 * Update the entity in DB2.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void update(Connection con) throws DBE_Exception
	{
		String message = "\n" + "update load configuration trace database entity ..." ;
		PreparedStatement preparedStatement = null ;
		int countRow = 0 ;
		try
		{
			checkDbKeyForNull() ;
			if (preparedUpdate.get(con) == null)
			{
				prepareUpdate(con) ;
			}
			preparedStatement = (PreparedStatement) preparedUpdate.get(con) ;
			message += DBTool.sqlParameter(preparedStatement, 1, eventType) ;
			// The key is bound second because its placeholder follows the SET value in the UPDATE
			// text.
			message += DBTool.sqlParameter(preparedStatement, 2, (Long) dbKey) ;
			countRow = preparedStatement.executeUpdate() ;
			// Zero rows means no trace has this key, and the update is reported as a failure.
			if (countRow <= 0)
			{
				message +=
					"\n" + "update load configuration trace" +
						" [" + "LCT_ID" + " = " + dbKey + "]" +
						" does not process any row" ;
				throw new DBE_Exception(null, message) ;
			} else
			{
				// More than one row means the key is not unique in the table, which is also
				// reported as a failure.
				if (countRow > 1)
				{
					message +=
						"\n" + "update load configuration trace" +
							" [" + "LCT_ID" + " = " + dbKey + "]" +
							" does process more than one row" ;
					throw new DBE_Exception(null, message) ;
				}
			}
		}
		catch (Exception e)
		{
			if ( e instanceof DBE_Exception )
			{
				throw (DBE_Exception) e ;
			} else
			{
				// Exceptions of any other type, such as an SQLException, are wrapped together with
				// the message built up so far.
				throw new DBE_Exception(e, message) ;
			}
		}
	}

}
