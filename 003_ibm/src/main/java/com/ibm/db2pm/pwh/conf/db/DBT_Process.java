/*
 * Reads all process definitions from DB2PM.PMRW_PROCESS into DBE_Process objects. init prepares
 * the select once per JDBC connection and keeps it in a static map shared by every instance of
 * this class. It then maps each row's P_ columns onto a new process and appends it to rows. The
 * P_PG_ID column is stored as the process's group id. Failures close the open result set and are
 * reported as DBE_Exception.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBT_Process extends DBTable
				        implements DBC_Process
{
	private final static String COPYRIGHT =
	   "(C) Copyright IBM Corp. 1985, 2002.\n";


/** constant: cached prepared statements, one per connection. */
protected static Hashtable preparedSelect = new Hashtable( 20);


/**
  *  constructor: DBT_Process object */
public DBT_Process( Connection cppmdb2, String cppmowner)
			     throws SQLException
{
	super( cppmdb2, cppmowner);
}


/** initialize DBT_Process object.
  * @exception DBE_Exception thrown in case of SQL problems.  */
protected void init() throws DBE_Exception
{
	String MN = null;
	ResultSet result = null;
	Object row = null;
	try
	{
		// Preparation is lazy and per connection, so a second instance on the same connection
		// skips prepareSelect and reuses the open statement.
		if (DBT_Process.preparedSelect.get( this.connection) == null)
		{
			this.prepareSelect();
		}

		result = ((PreparedStatement)DBT_Process.preparedSelect.get(
			this.connection)).executeQuery();
		while (result.next())
		{
			DBE_Process process = new DBE_Process();
			process.setDbKey( DBTool.getLong( result,"P_ID"));
			process.setName( DBTool.getString( result,"P_NAME"));
			process.setDescription( DBTool.getString( result,"P_DESCRIPTION"));
			process.setCreator( DBTool.getString( result,"P_CREATOR"));
			process.setCreation( DBTool.getString( result,"P_CREATIONTS"));
			process.setModification( DBTool.getString( result,"P_MODIFICATIONTS"));
			// P_PUBLIC is read as a single character through getCharacter rather than as a string.
			process.setPublicScope( DBTool.getCharacter( result,"P_PUBLIC"));
			process.setStatus( DBTool.getString( result,"P_STATUS"));
			process.setSchedule( DBTool.getString( result,"P_SCHEDULE"));
			process.setGroupId( DBTool.getLong( result,"P_PG_ID"));
			
			this.rows.add( process);
		}
		// The cached statement is left open; only this query's result set is closed.
		result.close(); result = null;
	}
    catch (Exception e)
    {
		if (result != null)
		{
			try { result.close();} catch (Exception e2) {}
			result = null;
		}
		// A DBE_Exception from prepareSelect passes through as is, so its statement text survives;
		// other exceptions are wrapped with MN, which is null.
		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception( e, MN);
    }

} // DBT_Process.init


/** performs needed initialization in preparation of select statement. */
protected void prepareSelect() throws DBE_Exception
{
	// There is no WHERE clause, so every row is returned, unlike DBT_ProcessReadOnly, which joins
	// to the process group table.
	String tableDefinition =
			   "SELECT P_ID,P_NAME,P_DESCRIPTION,P_CREATOR,P_CREATIONTS,P_MODIFICATIONTS,P_PUBLIC,P_STATUS,P_SCHEDULE,P_PG_ID FROM DB2PM.PMRW_PROCESS";
    try
    {
		DBT_Process.preparedSelect.put( this.connection, this.connection.prepareStatement( tableDefinition));
    }
    catch (Exception e)
    {
		throw new DBE_Exception( e, "unable to prepare statement: " + tableDefinition);
    }

} // DBT_Process.prepareSelect

/** get a string representation of this object. */
public String toString()
{
	return "*** DBT_Process ---\n" + super.toString() + "--- DBT_Process ***\n";
}

} // DBT_Process
