package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;


/** Read-only version of DB2PM process table. The select statement
  * joins the PMRO_PROCESS and PMRO_PROCESSGROUP tables on the group id.  */


public class DBT_ProcessReadOnly extends DBTable
				        implements DBC_ProcessGroup,
				        			DBC_Process
{

/** constant: cached prepared statements, one per connection. */
protected static Hashtable preparedSelect = new Hashtable( 20);


/**
  *  constructor: DBT_ProcessReadOnly object */
public DBT_ProcessReadOnly( Connection cppmdb2, String cppmowner)
			   throws SQLException
{
	super( cppmdb2, cppmowner);
}


/** initialize DBT_ProcessReadOnly object.
  * @exception DBE_Exception thrown in case of SQL problems.  */
protected void init() throws DBE_Exception
{
	String MN = null;
	ResultSet result = null;
	DBE_Process row = null;
	try
	{
		// The select is prepared only on the first use for a connection. The cached statement is
		// then shared by all instances on it.
		if (DBT_ProcessReadOnly.preparedSelect.get( this.connection) == null)
		{
			this.prepareSelect();
		}

		result = ((PreparedStatement)DBT_ProcessReadOnly.preparedSelect.get(
			this.connection)).executeQuery();
		while (result.next())
		{
			row = new DBE_Process();
			// The name built next joins creator, group name and process name with dots. For
			// example, creator ADM, group G1 and process P1 give ADM.G1.P1.
			row.setDbKey( DBTool.getLong( result,"P_ID"));
			// replace P_NAME with CREATOR.PG_NAME.P_NAME
			row.setName( DBTool.getString( result,"P_CREATOR") + "."
						+ DBTool.getString( result,"PG_NAME") + "."
						+ DBTool.getString( result,"P_NAME"));
			row.setDescription( DBTool.getString( result,"P_DESCRIPTION"));
			// The creator is still stored separately, even though it is already part of the
			// composed name.
			row.setCreator( DBTool.getString( result,"P_CREATOR"));
			row.setCreation( DBTool.getString( result,"P_CREATIONTS"));
			row.setModification( DBTool.getString( result,"P_MODIFICATIONTS"));
			row.setPublicScope( DBTool.getCharacter( result,"P_PUBLIC"));
			row.setStatus( DBTool.getString( result,"P_STATUS"));
			row.setSchedule( DBTool.getString( result,"P_SCHEDULE"));
			// No group id is set on these entries, only the group name inside the composed name.
			this.rows.add( row);
		}
		// The result set is cleared so the catch block does not close it again.
		result.close(); result = null;
	}
    catch (Exception e)
    {
		if (result != null)
		{
			try { result.close();} catch (Exception e2) {}
			result = null;
		}
		// DBE_Exception is rethrown unchanged. Other failures are wrapped once.
		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception( e, MN);
    }

} // DBT_ProcessReadOnly.init


/** performs needed initialization in preparation of select statement. */
protected void prepareSelect() throws DBE_Exception
{
	// This is an inner join on P_PG_ID. A process whose group id matches no PMRO_PROCESSGROUP row
	// is not returned.
	String tableDefinition =
		"SELECT P_ID,P_NAME,P_DESCRIPTION,P_CREATOR,P_CREATIONTS,P_MODIFICATIONTS,P_PUBLIC,P_STATUS,P_SCHEDULE,PG_NAME FROM DB2PM.PMRO_PROCESS , DB2PM.PMRO_PROCESSGROUP WHERE PG_ID=P_PG_ID"
	;
    try
    {
		DBT_ProcessReadOnly.preparedSelect.put( this.connection, this.connection.prepareStatement( tableDefinition));
    }
    catch (Exception e)
    {
		throw new DBE_Exception( e, "unable to prepare statement: " + tableDefinition);
    }

} // DBT_ProcessReadOnly.prepareSelect

/** get a string representation of this object. */
public String toString()
{
	return "*** DBT_Process ---\n" + super.toString() + "--- DBT_Process ***\n";
}

} // DBT_ProcessReadOnly
