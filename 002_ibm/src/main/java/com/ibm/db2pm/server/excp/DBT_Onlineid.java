package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;

/**
 * Hands out unique keys from a counter table that must hold exactly one row.
 */
public class DBT_Onlineid extends DBTable {
	/**
	 * Formal description of class copyright.
	 *
	 */
	private final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n"+
		"5724-F89\n"+
	    "5724-F90\n"+
	    "5655-J49\n"+
	    "5655-J50\n"+
	    "5697-H82\n"+
	    "\n"+
	    "(C) Copyright IBM Corp. 1985, 2009.\n";

	final static public String  TABLE_NAME         = "ONLINEID";

	public DBT_Onlineid(String aSchema) {
		super(aSchema, TABLE_NAME);
	}

	/**
	 * Get a unique ID from the ONLINEID table.
	 * 
	 * @param connection
	 *            database connection
	 * @return the newly generated unique key.
	 * @throws DBE_Exception 
	 */
	public Long getUniqueDbKey(Connection connection) throws DBE_Exception
	{
		String detail ="\nUnable to generate unique database key from "+getFullTableName()+".";
		Long dbKeyNew = null;

		PreparedStatement ps = null;
		DBE_Onlineid dbeOnlineid = null;
		Boolean autosave = null;

		try {
			//Get the AutoCommit mode
			autosave = new Boolean(connection.getAutoCommit());
			//Set autocommit off
			//This means the available key is held until the next commit
			connection.setAutoCommit(false);
			//Lock the next available key
			lock(connection);
			//Get the key
			select( connection);
			//get the table row containing the next free key
			Iterator iter = rows();
			// An empty table cannot supply a key.
			if (!iter.hasNext()) {
				detail +="Table "+getFullTableName()+" used to generate unique ids is empty!";
				throw new DBE_Exception(null,detail);	
			}
			dbeOnlineid = (DBE_Onlineid) iter.next();
			//ensure that there is only one row
			if (iter.hasNext()) {
				detail +="Table "+getFullTableName()+"used to generate unique ids contains more than one row!";
				throw new DBE_Exception(null,detail);	
			}
			//Increase the key value
			dbKeyNew = new Long(dbeOnlineid.getId().intValue()+1);
			// The key returned is the stored value plus one, and it is also written back. For
			// example, stored 41 returns 42 and leaves 42 in the table.
			dbeOnlineid.setId( dbKeyNew);
			//Update the table with the next available ID for the next call
			dbeOnlineid.update( connection);
		} catch (Exception exc) {
			// Every failure, including the DBE_Exception thrown above, is wrapped again together
			// with detail.
			throw new DBE_Exception(exc,detail);
		} finally {
			//close the resources
			if (ps != null) try {ps.close(); } catch  (Exception exc) {};
			// After this, the saved auto-commit mode is restored. In JDBC, switching auto-commit
			// back on commits the open transaction, which also releases the lock on the key row.
			if (dbeOnlineid != null) try {dbeOnlineid.close(); } catch  (Exception exc) {};
			//restore the autocommit mode
			if (autosave != null) try {connection.setAutoCommit(autosave.booleanValue()); } catch  (Exception exc) {};
		}
		// Only reached on success, so the returned key is never null.
		return dbKeyNew;
	}

	@Override
	public DBEntity newTableEntity() {
		return new DBE_Onlineid(getSchemaName());
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * String representation of data object.
	 *
	 * @return  String  data object values.
	 */

	@Override
	public String toString() {

		return new StringBuilder("*** ").append(getClass().getName()).append(" ---")
		.append( super.toString()).append( NEWLINE)
		.append( "--- ").append(getClass().getName()).append( " ***").toString();

	} // toString
}
