/*
 * Loads every load step together with its load configuration into the table's rows. init prepares
 * one join query per JDBC connection and keeps it in a static map shared by all instances of this
 * class. It then runs the query and turns each result row into a DBE_LoadStep. Step fields come
 * from the S_ columns of PMRO_STEP and configuration fields from the LC_ columns of PMRO_LOADCONF.
 * Any failure closes the open result set and is raised as a DBE_Exception.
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


/** Read-only version of DB2PM load step table. The select statement
  * joins the PMRO_STEP and PMRO_LOADCONF tables on the step id.  */

public class DBT_LoadStepReadOnly extends DBTable
                                  implements DBC_Step
                                , DBC_LoadConfiguration
{
	private final static String COPYRIGHT =
	   "(C) Copyright IBM Corp. 1985, 2002.\n";


/** constant: cached prepared statements, one per connection. */
protected static Hashtable preparedSelect = new Hashtable( 20);


/**
  *  constructor: DBT_LoadStepReadOnly object */
public DBT_LoadStepReadOnly( Connection cppmdb2, String cppmowner)
				throws SQLException
{
	super( cppmdb2, cppmowner);
}


/** initialize DBT_LoadStepReadOnly object.
  * @exception DBE_Exception thrown in case of SQL problems.  */
protected void init() throws DBE_Exception
{
	// Passed as the message of any wrapped exception; nothing assigns it, so it stays null.
	String MN = null;
	ResultSet result = null;
	Object row = null;
	
	try
	{
		// The statement is prepared only the first time a connection is seen; later instances on
		// the same connection reuse the cached PreparedStatement, which is not closed here.
		if (DBT_LoadStepReadOnly.preparedSelect.get( this.connection) == null)
		{
			this.prepareSelect();
		}

		result = ((PreparedStatement)DBT_LoadStepReadOnly.preparedSelect.get(
			this.connection)).executeQuery();
		
		while (result.next())
		{
			DBE_LoadStep loadstep = new DBE_LoadStep();
			
			loadstep.setDbKey( DBTool.getLong( result,"S_ID"));
			loadstep.setName( DBTool.getString( result,"S_NAME"));
			loadstep.setDescription( DBTool.getString( result,"S_DESCRIPTION"));
			loadstep.setCreator( DBTool.getString( result,"S_CREATOR"));
			loadstep.setCreation( DBTool.getString( result,"S_CREATIONTS"));
			loadstep.setModification( DBTool.getString( result,"S_MODIFICATIONTS"));
			loadstep.setProcessId( DBTool.getLong( result,"S_P_ID"));
			loadstep.setFlowControl( DBTool.getString( result,"S_FLOWCNTL"));
			loadstep.setPredecessorId( DBTool.getLong( result,"S_FLOWID"));
			loadstep.setStartTimeHour( DBTool.getShort( result,"S_STARTTIMEHOUR"));
			loadstep.setStartTimeMinute( DBTool.getShort( result,"S_STARTTIMEMIN"));

			// The same result row carries the configuration half of the join; LC_ID is kept apart
			// from the step key S_ID.
			loadstep.setConfigurationId( DBTool.getLong( result,"LC_ID"));
			loadstep.setSubType( DBTool.getString( result,"LC_TYPE"));
			loadstep.setInputDataSet( DBTool.getString( result,"LC_INPUTDS"));
			loadstep.setResume( DBTool.getString( result,"LC_RESUME"));
			loadstep.setLog( DBTool.getString( result,"LC_LOG"));
			loadstep.setOtherOption( DBTool.getString( result,"LC_OTHEROPTS"));
			loadstep.setTableName( DBTool.getString( result,"LC_TABLENAME"));
			
			this.rows.add( loadstep);
		}

		// Only the result set is closed; the statement stays open in the cache for the next init
		// on this connection.
		result.close();
		result = null;

	}
    catch (Exception e)
    {
		if (result != null)
		{
			try
			{
				result.close();
			}
			catch (Exception e2) {}
			result = null;
		}
		// A DBE_Exception, such as one from prepareSelect, is rethrown unchanged so its statement
		// text is kept; anything else, including SQLException, is wrapped with the null MN
		// message.
		if (e instanceof DBE_Exception)
		{
			throw (DBE_Exception)e;
		} else
		{
			throw new DBE_Exception( e, MN);
		}
    }

} // DBT_LoadStepReadOnly.init


/** performs needed initialization in preparation of select statement. */
	protected void prepareSelect() throws DBE_Exception
	{
		// The WHERE clause makes this an inner join, so a step with no PMRO_LOADCONF row whose
		// LC_S_ID equals its S_ID yields no DBE_LoadStep.
		String tableDefinition = "SELECT S_ID,S_NAME,S_P_ID,S_FLOWCNTL,S_FLOWID,S_CREATOR,S_CREATIONTS,S_MODIFICATIONTS,S_DESCRIPTION,S_STARTTIMEHOUR,S_STARTTIMEMIN,LC_ID,LC_TYPE,LC_INPUTDS,LC_RESUME,LC_LOG,LC_OTHEROPTS,LC_TABLENAME FROM DB2PM.PMRO_STEP, DB2PM.PMRO_LOADCONF WHERE S_ID = LC_S_ID";

	    try
	    {
			DBT_LoadStepReadOnly.preparedSelect.put( this.connection, this.connection.prepareStatement( tableDefinition));
	    }
	    catch (Exception e)
	    {
			throw new DBE_Exception( e, "unable to prepare statement: " + tableDefinition);
	    }

	}  // DBT_LoadStepReadOnly.prepareSelect

/** get a string representation of this object. */
public String toString()
{
	return "*** DBT_LoadStep ---\n" + super.toString() + "--- DBT_LoadStep ***\n";

} // DBT_LoadStepReadOnly.toString 

} // DBT_LoadStepReadOnly
