package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Database entity table for CRD configuration.
 *
 * @see         com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfiguration
 * @see         com.ibm.db2pm.pwh.db.DBTable
 */
public class DBT_CRDConfiguration
extends
DBTable
implements
DBC_Step,
DBC_CRDConfiguration
{

	/**
	 * COPYRIGHT String.
	 */

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright Acme Software 1985, 2006.\n";

	//
	// static data structures:
	//

	/**
	 * Prepared statement for select of all rows, per connection. 
	 */
	protected static Hashtable preparedSelect = new Hashtable (20);



	/**
	 * Constructor .
	 * 
	 * @param connection   database connection.
	 * @param tableName    database table name
	 * 
	 * @throws SQLException   if an error occurs
	 */
	public DBT_CRDConfiguration (Connection connection,
			String     tableName)
	throws
	SQLException
	{
		super (connection,tableName);
	}


	/**
	 * Constructor .
	 * 
	 * @param connection         database connection.
	 * @param tableName          database table name
	 * @param dbTableEntities    vector of database entities.
	 * @param dbeConfiguration   DB entity configuration
	 * @throws SQLException    if an error occurs.
	 */
	public DBT_CRDConfiguration (Connection             connection,
			String                 tableName,
			Vector                 dbTableEntities,
			DBEntityConfiguration  dbeConfiguration)
	throws
	SQLException
	{
		super (connection,tableName,dbTableEntities,dbeConfiguration);
	}


	/**
	 * Initializes the CRD Configuration rows for all steps.
	 * 
	 * @throws DBE_Exception    if an error occurs.
	 * 
	 * @see com.ibm.db2pm.pwh.db.DBTable#init()
	 */
	protected void init ()
	throws
	DBE_Exception
	{
		ResultSet resultSet        = null;
		PreparedStatement prepStmt = null;
		String msg                 = null;

		try
		{
			//
			// get prepared statement: 
			//
			if (preparedSelect.get (this.connection) == null) 
			{
				// Prepared once per connection and then reused; preparedSelect is static, so every
				// instance using the same connection shares this statement.
				prepareSelect ();
			}    
			prepStmt = (PreparedStatement) preparedSelect.get (this.connection); 

			//
			// read all CRD configurations
			//      
			resultSet = prepStmt.executeQuery ();

			while (resultSet.next ())
			{
				DBE_CRDConfiguration dbeCRDConfiguration = new DBE_CRDConfiguration ();
				dbeCRDConfiguration.setDbKey (DBTool.getLong (resultSet,"CRDC_ID"));              
				dbeCRDConfiguration.setStepId (DBTool.getLong (resultSet,"CRDC_S_ID"));        
				dbeCRDConfiguration.setDescription (DBTool.getString (resultSet,"CRDC_DESCRIPTION"));   
				dbeCRDConfiguration.setDbinstance (DBTool.getString (resultSet,"CRDC_DBINSTANCE"));   
				dbeCRDConfiguration.setDbname (DBTool.getString (resultSet,"CRDC_DBNAME"));      
				dbeCRDConfiguration.setEvmonname (DBTool.getString (resultSet,"CRDC_EVMONNAME"));
				dbeCRDConfiguration.setElapsedTime (DBTool.getString (resultSet,"CRDC_ELAPSED_TIME"));
				dbeCRDConfiguration.setMaxFiles (DBTool.getLong (resultSet,"CRDC_MAX_FILES"));
				dbeCRDConfiguration.setMaxFileSize (DBTool.getLong (resultSet,"CRDC_MAXFILESIZE"));        
				dbeCRDConfiguration.setMonScope (DBTool.getString (resultSet,"CRDC_MONSCOPE"));
				dbeCRDConfiguration.setFlushInterval (DBTool.getString (resultSet,"CRDC_FLUSH_INTERVAL"));
				dbeCRDConfiguration.setCategory (DBTool.getString (resultSet,"CRDC_CATEGORY")); 
				dbeCRDConfiguration.setCreator (DBTool.getString (resultSet,"CRDC_CREATOR"));
				dbeCRDConfiguration.setCreation (DBTool.getString (resultSet,"CRDC_CREATIONTS"));
				dbeCRDConfiguration.setModification (DBTool.getString (resultSet,"CRDC_MODIFICATIONTS"));
				dbeCRDConfiguration.setDbPartition (DBTool.getString (resultSet,"CRDC_DBPARTITION"));

				this.rows.add (dbeCRDConfiguration);
			}
			// Only the result set is closed; the prepared statement stays cached in preparedSelect
			// for later calls on this connection.
			resultSet.close ();
		}
		catch (Exception e)
		{
			// The cached statement is left open on failure as well.
			if (resultSet != null) try { resultSet.close (); } catch (Exception fqe) {}
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception (e,msg);
		}
		return;
	}


	/**
	 * Initializes the CRD Configuration for specified steps.
	 * 
	 * @param stepIds          vector of step IDs.
	 * 
	 * @exception DBE_Exception  if an error occurs
	 * 
	 * @see com.ibm.db2pm.pwh.db.DBTable#initChild(java.util.Vector)
	 */
	protected void initChild (Vector stepIds)
	throws
	DBE_Exception
	{
		String msg                 = "\ninit child CRD Configuration database entity";
		ResultSet resultSet        = null;
		Statement stmt             = null;       

		if (stepIds.isEmpty ())
		{
			return;
		}

		try
		{
			// This instance only supplies the table name for the FROM clause; each row read below
			// gets its own entity.
			DBE_CRDConfiguration dbeCRDConfiguration = new DBE_CRDConfiguration (this.dbeConfiguration);

			// prepare select statement: 
			String select = new StringBuffer ().append ("SELECT ")
			.append ("CRDC_ID,")
			.append ("CRDC_DESCRIPTION,")
			.append ("CRDC_S_ID,")
			.append ("CRDC_DBINSTANCE,")
			.append ("CRDC_DBNAME,")
			.append ("CRDC_EVMONNAME,")
			.append ("CRDC_ELAPSED_TIME,")
			.append ("CRDC_MAX_FILES,")
			.append ("CRDC_MAXFILESIZE,")
			.append ("CRDC_MONSCOPE,")
			.append ("CRDC_FLUSH_INTERVAL,")
			.append ("CRDC_CATEGORY,")
			.append ("CRDC_CREATOR,")
			.append ("CRDC_CREATIONTS,")
			.append ("CRDC_MODIFICATIONTS,")
			.append ("CRDC_DBPARTITION")   
			.append (" FROM DB2PM.")
			.append (dbeCRDConfiguration.getDbTable ())
			.append (" WHERE ")
			.append ("CRDC_S_ID")
			.append (" IN").toString ();
			// complete where clause
			String whereCl = "(";
			// Step IDs go into the SQL text through toString() without quotes, so each element
			// must print as a numeric ID. For stepIds [3, 7, 12] the statement ends in "WHERE
			// CRDC_S_ID IN(3,7,12) ORDER BY CRDC_ID ASC". An empty vector returned above.
			Iterator stepIterator = stepIds.iterator ();
			if (stepIterator.hasNext ())
			{
				whereCl += stepIterator.next ().toString ();
			}
			while (stepIterator.hasNext ())
			{
				whereCl += ",";
				whereCl += stepIterator.next ().toString ();            
			}
			whereCl += ")";
			// add where clause
			select += whereCl;
			// add order by clause
			String orderByCl = " ORDER BY CRDC_ID ASC";
			// complete select statement
			select += orderByCl;

			//
			// get statement
			//
			msg += select;
			// msg now carries the full SQL, so a wrapped failure shows the statement that ran. A
			// plain Statement is created for each call and closed afterwards, unlike the cached
			// prepared select.
			stmt   = this.connection.createStatement ();
			resultSet  = stmt.executeQuery (select);

			// 
			// read CRD configuration data
			//
			while (resultSet.next ())
			{
				dbeCRDConfiguration = new DBE_CRDConfiguration (); 
				dbeCRDConfiguration.setDbKey (DBTool.getLong (resultSet,"CRDC_ID"));              
				dbeCRDConfiguration.setStepId (DBTool.getLong (resultSet,"CRDC_S_ID"));        
				dbeCRDConfiguration.setDescription (DBTool.getString (resultSet,"CRDC_DESCRIPTION"));   
				dbeCRDConfiguration.setDbinstance (DBTool.getString (resultSet,"CRDC_DBINSTANCE"));   
				dbeCRDConfiguration.setDbname (DBTool.getString (resultSet,"CRDC_DBNAME"));      
				dbeCRDConfiguration.setEvmonname (DBTool.getString (resultSet,"CRDC_EVMONNAME"));
				dbeCRDConfiguration.setElapsedTime (DBTool.getString (resultSet,"CRDC_ELAPSED_TIME"));
				dbeCRDConfiguration.setMaxFiles (DBTool.getLong (resultSet,"CRDC_MAX_FILES"));
				dbeCRDConfiguration.setMaxFileSize (DBTool.getLong (resultSet,"CRDC_MAXFILESIZE"));        
				dbeCRDConfiguration.setMonScope (DBTool.getString (resultSet,"CRDC_MONSCOPE"));
				dbeCRDConfiguration.setFlushInterval (DBTool.getString (resultSet,"CRDC_FLUSH_INTERVAL"));
				dbeCRDConfiguration.setCategory (DBTool.getString (resultSet,"CRDC_CATEGORY")); 
				dbeCRDConfiguration.setCreator (DBTool.getString (resultSet,"CRDC_CREATOR"));
				dbeCRDConfiguration.setCreation (DBTool.getString (resultSet,"CRDC_CREATIONTS"));
				dbeCRDConfiguration.setModification (DBTool.getString (resultSet,"CRDC_MODIFICATIONTS"));
				dbeCRDConfiguration.setDbPartition (DBTool.getString (resultSet,"CRDC_DBPARTITION"));

				this.rows.add (dbeCRDConfiguration);
			}
			// close resources
			resultSet.close ();
			// References are cleared after closing so the catch block does not close them a second
			// time.
			resultSet = null;
			stmt.close ();
			stmt  = null;
		}
		catch (Exception e)
		{
			// Each close swallows its own error so the original exception is the one rethrown.
			if (resultSet != null) try { resultSet.close (); } catch (Exception fqe) {}
			if (stmt  != null) try { stmt.close (); } catch (Exception fqe) {}
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception (e,msg);
		}
		return;
	}    


	/**
	 * Prepares select statement for this database table.
	 * 
	 * @throws DBE_Exception  if an error occurs.
	 * 
	 * @see com.ibm.db2pm.pwh.db.DBTable#prepareSelect()
	 */
	protected void prepareSelect ()
	throws
	DBE_Exception
	{
		String sql = new StringBuffer ().append ("SELECT ")
		.append ("CRDC_ID,")
		.append ("CRDC_DESCRIPTION,")
		.append ("CRDC_S_ID,")
		.append ("CRDC_DBINSTANCE,")
		.append ("CRDC_DBNAME,")
		.append ("CRDC_EVMONNAME,")
		.append ("CRDC_ELAPSED_TIME,")
		.append ("CRDC_MAX_FILES,")
		.append ("CRDC_MAXFILESIZE,")
		.append ("CRDC_MONSCOPE,")
		.append ("CRDC_FLUSH_INTERVAL,")
		.append ("CRDC_CATEGORY,")
		.append ("CRDC_CREATOR,")
		.append ("CRDC_CREATIONTS,")
		.append ("CRDC_MODIFICATIONTS,")
		.append ("CRDC_DBPARTITION")
		.append (" FROM DB2PM.PMRW_CRDCONF").toString ();

		try 
		{
			// Replaces any statement already stored for this connection; init calls this only when
			// none is stored yet.
			preparedSelect.put (this.connection,this.connection.prepareStatement (sql));
		}
		catch (Exception e) { throw new DBE_Exception (e,"unable to prepare statement: " + sql); }
		return;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString ()
	{
		StringBuffer sb = new StringBuffer ();
		sb.append ("*** DBT_CRDConfiguration ---\n");
		sb.append (super.toString ());
		sb.append ("--- DBT_CRDConfiguration ***\n");
		return (sb.toString ());
	}
}
