package com.ibm.db2pm.pwh.rot.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Static helper that generates new RR_ID keys from the DB2PM.PWHID table, with a different method
 * per platform. Prepared statements are cached per Connection in the static tables below.
 */
public class DBTool_Rot

{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002." + '\n';

	protected static Hashtable preparedDelete = new Hashtable ( 16 );
	protected static Hashtable preparedInsert = new Hashtable ( 16 );
	protected static Hashtable preparedSelect = new Hashtable ( 16 );
	protected static Hashtable preparedLockUWO = new Hashtable ( 20 );
	protected static Hashtable preparedSelectUWO = new Hashtable ( 20 );
	protected static Hashtable preparedUpdateUWO = new Hashtable ( 20 );

	private static final String DB2_TABLE = "PWHID";
	private static final String DB2_COLUMN_ID = "ID";
	private static final String DB2_COLUMN_DUMMY = "DUMMY";

private DBTool_Rot ()
{
}
/**
Generate a rule of thumb key for the given database connection and platform

<br>pre-conditions: -
<br>post-conditions: -

@param connection the connection to be used for generating the key.
@param platform "OS/390,Z/OS" or "UNIX,LINUX,WINDOWS"
@return the key, or null if the platform is null or unknown
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
public static Long newRotDatabaseKey ( Connection connection, String platform ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	// Platform strings must match exactly, including case. Any other value, and null, yields null
	// rather than an exception, so callers must check the result.
	if ( platform == null )
		return null;
	else if ( platform.equals ( "OS/390,Z/OS" ) )
		return newRotDatabaseKeyZOS ( connection );
	else if ( platform.equals ( "UNIX,LINUX,WINDOWS" ) )
		return newRotDatabaseKeyUWO ( connection );
	else
		return null;
}
/**
prepare the delete query

<br>pre-conditions:
<br>post-conditions: preparedDelete contains prepared delete statement

@param db a connection to the instance of the pwh
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected static void prepareDelete ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String sql = "DELETE FROM DB2PM." + DBTool_Rot.DB2_TABLE +
				 " WHERE " + DBTool_Rot.DB2_COLUMN_ID + " = ?";
	try
	{
		DBTool_Rot.preparedDelete.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception e )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, "unable to prepare statement: " + sql ); }
}
/**
prepare the insert query

<br>pre-conditions:
<br>post-conditions: preparedInsert contains prepared insert statement

@param db a connection to the instance of the pwh
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected static void prepareInsert ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String sql = "INSERT INTO DB2PM." + DBTool_Rot.DB2_TABLE + "(" + DBTool_Rot.DB2_COLUMN_DUMMY + ") VALUES(0)";
	try
	{
		DBTool_Rot.preparedInsert.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception e )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, "unable to prepare statement: " + sql ); }
}
/**
prepare the select query

<br>pre-conditions:
<br>post-conditions: preparedSelect contains prepared select statement

@param db a connection to the instance of the pwh
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected static void prepareSelect ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String sql = "SELECT " + DBTool_Rot.DB2_COLUMN_ID + " FROM DB2PM." + DBTool_Rot.DB2_TABLE +
				 " WHERE " + DBTool_Rot.DB2_COLUMN_ID + " = IDENTITY_VAL_LOCAL()";
	try
	{
		DBTool_Rot.preparedSelect.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception e )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, "unable to prepare statement: " + sql ); }
}
/**
generate a rule of thumb database key (z/OS)
key source is the pwh DB2PM.PWHID table

<br>pre-conditions: -
<br>post-conditions: -

@param db a connection to the instance of the pwh
@return the generated key
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
public static Long newRotDatabaseKeyZOS ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String exceptionText;
	Long key;
	ResultSet resultSet = null;
	PreparedStatement preparedStatement = null;
	int rowCount;

	exceptionText = "\n" + "unable to generate new database key value for domain ROT ...";
	key = null;
	try
	{
		// Select, insert and delete are prepared together. A cached select statement is taken to
		// mean that all three exist for this connection.
		if ( DBTool_Rot.preparedSelect.get ( db ) == null )
		{
			DBTool_Rot.prepareSelect ( db );
			DBTool_Rot.prepareInsert ( db );
			DBTool_Rot.prepareDelete ( db );
		}
		preparedStatement = ( PreparedStatement ) DBTool_Rot.preparedInsert.get ( db );
		// The insert makes DB2 assign a new identity value, which IDENTITY_VAL_LOCAL() in the
		// following select returns for this same connection. The helper row is then deleted again,
		// so the table does not grow. Insert and select must run on the same connection in this
		// order.
		rowCount = preparedStatement.executeUpdate ();
		preparedStatement = ( PreparedStatement ) DBTool_Rot.preparedSelect.get ( db );
		resultSet = preparedStatement.executeQuery ();
		// If the select finds no row, the key stays null and null is returned without an error.
		if ( resultSet.next () )
		{
			key = new Long ( resultSet.getLong ( DBTool_Rot.DB2_COLUMN_ID) );
			preparedStatement = ( PreparedStatement) DBTool_Rot.preparedDelete.get ( db );
			exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter ( preparedStatement, 1, key );
			preparedStatement.executeUpdate ();
		}
		resultSet.close ();
	}
	catch ( Exception e )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, exceptionText ); }
	finally
		{ try { if ( resultSet != null ) resultSet.close (); } catch ( Exception e ) {} }
	return key;
}
/**
generate a rule of thumb or QRY database key (unix,windows,linux)
key source is the pwh DB2PM.PWHID table

<br>pre-conditions: -
<br>post-conditions: -

@param db a connection to the instance of the pwh
@return the generated key
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
public static Long newRotDatabaseKeyUWO ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String exceptionText;
	Long key, newKey;
	ResultSet resultSet = null;
	PreparedStatement preparedStatement = null;

	exceptionText = "\n" + "uwo platform: unable to generate new database key value for domain ROT/QRY...";
	try
	{
		if ( DBTool_Rot.preparedLockUWO.get ( db) == null )
		{
			DBTool_Rot.prepareLockUWO ( db );
			DBTool_Rot.prepareSelectUWO ( db );
			DBTool_Rot.prepareUpdateUWO ( db );
		}
		// The exclusive table lock is taken before reading, so another connection cannot read the
		// same ID until this transaction ends. The lock is released on commit or rollback, which
		// this method leaves to the caller.
		preparedStatement = ( PreparedStatement ) DBTool_Rot.preparedLockUWO.get ( db );
		preparedStatement.execute ();
		preparedStatement = ( PreparedStatement ) DBTool_Rot.preparedSelectUWO.get ( db );
		resultSet = preparedStatement.executeQuery ();
		if ( resultSet.next() )
		{
			key = com.ibm.db2pm.pwh.db.DBTool.getLong ( resultSet, DBTool_Rot.DB2_COLUMN_ID );
			// The table holds a single counter row. The new key is the stored value plus one, and
			// it is written back. For example, a stored ID of 41 gives key 42 and leaves 42 in the
			// table.
			newKey = new Long ( key.longValue () + 1 );
			if ( resultSet.next () )
			{
				exceptionText += "\n" + "Table used to generate unique ids contains more than one row!";
				// These exceptions are thrown only to reach the catch, which wraps them in a
				// DBE_Exception carrying the explanatory text.
				throw new IndexOutOfBoundsException ();
			}
			preparedStatement = ( PreparedStatement ) DBTool_Rot.preparedUpdateUWO.get ( db );
			exceptionText += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(preparedStatement,1, newKey );
			preparedStatement.executeUpdate ();
			resultSet.close ();
		}
		else
		{
			exceptionText += "\n" + "Table used to generate unique ids is empty!";
			throw new NullPointerException ();
		}
	}
	catch ( Exception e )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, exceptionText ); }
	finally
		{ try { if ( resultSet != null ) resultSet.close (); } catch ( Exception e ) {} }
	return newKey;
}
/**
prepare the select query (uwo)

<br>pre-conditions:
<br>post-conditions: preparedSelectUWO contains prepared select statement

@param db a connection to the instance of the pwh
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected static void prepareSelectUWO ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String sql = "SELECT * FROM DB2PM." + DBTool_Rot.DB2_TABLE;
	try
	{
		DBTool_Rot.preparedSelectUWO.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception e )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, "unable to prepare statement: " + sql ); }
}
/**
prepare the update query (uwo)

<br>pre-conditions:
<br>post-conditions: preparedUpdateUWO contains prepared update statement

@param db a connection to the instance of the pwh
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected static void prepareUpdateUWO ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String sql = "UPDATE DB2PM." + DBTool_Rot.DB2_TABLE + " SET " + DBTool_Rot.DB2_COLUMN_ID + " = ?";
	try
	{
		DBTool_Rot.preparedUpdateUWO.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception e )
			{throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, "unable to prepare statement: " + sql ); }
}
/**
prepare the lock table query (uwo)

<br>pre-conditions:
<br>post-conditions: preparedLockUWO contains prepared lock table statement

@param db a connection to the instance of the pwh
@exception com.ibm.db2pm.pwh.db.DBE_Exception
*/
protected static void prepareLockUWO ( Connection db ) throws com.ibm.db2pm.pwh.db.DBE_Exception
{
	String sql = "LOCK TABLE DB2PM." + DBTool_Rot.DB2_TABLE + " IN EXCLUSIVE MODE";
	try
	{
		DBTool_Rot.preparedLockUWO.put ( db, db.prepareStatement ( sql ) );
	}
	catch ( Exception e )
		{ throw new com.ibm.db2pm.pwh.db.DBE_Exception ( e, "unable to prepare statement: " + sql ); }
}
}
