/*
 * Loads every process group from DB2PM.PMRW_PROCESSGROUP into the inherited rows list, one
 * DBE_ProcessGroup per row. The select is prepared on the first init for a given connection. It is
 * kept in a class-wide map keyed by that connection, so later instances reuse it. Errors close the
 * result set and are raised as DBE_Exception.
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

public class DBT_ProcessGroup extends DBTable
				        implements DBC_ProcessGroup
{
	private final static String COPYRIGHT =
	   "(C) Copyright IBM Corp. 1985, 2002.\n";


/** constant: cached prepared statements, one per connection. */
protected static Hashtable preparedSelect = new Hashtable( 20);


/**
  *  constructor: DBT_ProcessGroup object */
public DBT_ProcessGroup( Connection cppmdb2, String cppmowner)
			   throws SQLException
{
	super( cppmdb2, cppmowner);
}


/** initialize DBT_ProcessGroup object.
  * @exception DBE_Exception thrown in case of SQL problems.  */
protected void init() throws DBE_Exception
{
	String MN = null;
	ResultSet result = null;
	DBE_ProcessGroup row = null;
	try
	{
		// The map is keyed by connection because a prepared statement belongs to the connection
		// that made it, so each new connection gets its own prepare.
		if (DBT_ProcessGroup.preparedSelect.get( this.connection) == null)
		{
			this.prepareSelect();
		}

		result = ((PreparedStatement)DBT_ProcessGroup.preparedSelect.get(
			this.connection)).executeQuery();
		while (result.next())
		{
			row = new DBE_ProcessGroup();
			row.setDbKey( DBTool.getLong( result,"PG_ID"));
			row.setName( DBTool.getString( result,"PG_NAME"));
			row.setDescription( DBTool.getString( result,"PG_DESCRIPTION"));
			row.setCreator( DBTool.getString( result,"PG_CREATOR"));
			row.setCreation( DBTool.getString( result,"PG_CREATIONTS"));
			row.setModification( DBTool.getString( result,"PG_MODIFICATIONTS"));
			this.rows.add( row);
		}
		// Closing the result set leaves the cached statement ready for the next executeQuery.
		result.close(); result = null;
	}
    catch (Exception e)
    {
		if (result != null)
		{
			try { result.close();} catch (Exception e2) {}
			result = null;
		}
		// A DBE_Exception is rethrown unchanged to keep its statement text; anything else is
		// wrapped with the null MN message.
		if (e instanceof DBE_Exception) throw (DBE_Exception)e;
		else throw new DBE_Exception( e, MN);
    }

} // DBT_ProcessGroup.init


/** performs needed initialization in preparation of select statement. */
protected void prepareSelect() throws DBE_Exception
{
	// Only the six identity and audit columns are read, and with no filter every group is
	// returned.
	String tableDefinition =
			   "SELECT PG_ID,PG_NAME,PG_DESCRIPTION,PG_CREATOR,PG_CREATIONTS,PG_MODIFICATIONTS FROM DB2PM.PMRW_PROCESSGROUP"
				;
    try
    {
		DBT_ProcessGroup.preparedSelect.put( this.connection, this.connection.prepareStatement( tableDefinition));
    }
    catch (Exception e)
    {
		throw new DBE_Exception( e, "unable to prepare statement: " + tableDefinition);
    }

} // DBT_ProcessGroup.prepareSelect

/** get a string representation of this object. */
public String toString()
{
	return "*** DBT_ProcessGroup ---\n" + super.toString() + "--- DBT_ProcessGroup ***\n";

} // DBT_ProcessGroup.toString 

} // DBT_ProcessGroup
