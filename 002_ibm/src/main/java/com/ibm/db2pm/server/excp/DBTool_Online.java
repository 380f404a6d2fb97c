/*
 * Hands out sequential ids for the ONLINE domain from the single-row DB2 table DB2PM.ONLINEID. For
 * each JDBC connection, the lock, select and update statements are prepared once and cached in
 * static Hashtables keyed by that connection and shared by all instances. getUniqueDbKey locks the
 * table exclusively, reads the one ID value, adds one and writes it back, so the three statements
 * run in that order on the same connection. Any failure is rethrown as DBE_Exception with a
 * message that grows with each problem found.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBTool_Online {
   private final static String COPYRIGHT = 
      "Licensed Materials - Property of Example Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Example Vendor 1985, 2004.\n";
     
      
   public static final String DB2_SCHEMA_NAME = "DB2PM";
   
   /**
    * Keyed by Connection, so a connection seen for the first time has its statements prepared
    * before use.
    */
   protected static Hashtable preparedSelect = new Hashtable(16);
   protected static Hashtable preparedLock = new Hashtable(16);
   protected static Hashtable preparedUpdate = new Hashtable(16);
      
   private final static String DB2_TABLE = "ONLINEID";
   private final static String DB2_COLUMN_ID = "ID";
   private final static String DB2_COLUMN_DUMMY = "DUMMY";
	
	
/**
 * Reads the single id row of DB2PM.ONLINEID under an exclusive table lock,
 * stores the incremented value and returns it.
 */
public Long getUniqueDbKey(Connection connection) throws DBE_Exception 
{
   
  	String errorMessage="\nUnable to generate unique database key for domain ONLINE.";

	PreparedStatement preparedLockStmt = null;
	PreparedStatement preparedSelectStmt = null;
	PreparedStatement preparedUpdateStmt = null;
	Long dbID = null; 

      
	try {
		// Only the select cache is checked because prepareSelect runs last, so its entry being
		// present means the lock and update statements were cached first.
		if (preparedSelect.get(connection) == null) {
			prepareLock(connection);
			prepareUpdate(connection);
			prepareSelect(connection);
		}
	  
	  	//read id
		preparedLockStmt = (PreparedStatement) preparedLock.get(connection);
		// The exclusive lock keeps other sessions from reading or changing the id between the
		// select and the update.
		preparedLockStmt.execute();

		preparedSelectStmt = (PreparedStatement) preparedSelect.get(connection);
		ResultSet resultSet = preparedSelectStmt.executeQuery();

		// An empty table raises NullPointerException only to reach the catch below, which wraps it
		// together with the appended message.
		if (!resultSet.next()) {
			errorMessage += "\nTable used to generate unique ids is empty!";
			resultSet.close();
			throw new NullPointerException(); 
		}    

		dbID = DBTool.getLong(resultSet, DB2_COLUMN_ID);   
		// Example: a stored ID of 41 yields 42, which is written back and returned.
		dbID = new Long(dbID.longValue()+1);

		// More than one row makes the id ambiguous, so it is treated as an error as well.
		if (resultSet.next()) {
			errorMessage+="\nTable used to generate unique ids contains more than one row!";
			resultSet.close();
			throw new IndexOutOfBoundsException(); 
		}         	

		resultSet.close();
		// increment id 
		preparedUpdateStmt = (PreparedStatement) preparedUpdate.get(connection);

		errorMessage += DBTool.sqlParameter(preparedUpdateStmt, 1, dbID);	
		preparedUpdateStmt.executeUpdate();
	}	
	
   
 	catch (Exception exc) { 
 		throw new DBE_Exception(exc, errorMessage);
 	}
 	
 	return dbID;
}



protected static void prepareLock(Connection connection) throws DBE_Exception {
	String sql = null;
	try {
		sql = "LOCK TABLE " + DB2_SCHEMA_NAME + "." + DB2_TABLE + " IN EXCLUSIVE MODE";
		PreparedStatement preparedLockStmt = connection.prepareStatement(sql);
		preparedLock.put(connection, preparedLockStmt); 
	} catch (Exception exc) {
		throw new DBE_Exception(exc, "unable to prepare statement: " + sql);
	}
}


protected void prepareSelect(Connection connection) throws DBE_Exception {
	String sql = null;
	try {
		sql = "SELECT * FROM " + DB2_SCHEMA_NAME + "." + DB2_TABLE;
		PreparedStatement preparedSelectStmt = connection.prepareStatement(sql);
		preparedSelect.put(connection, preparedSelectStmt); 
	} catch (Exception exc) {
		throw new DBE_Exception(exc, "unable to prepare statement: " + sql);
	}
}


protected static void prepareUpdate(Connection connection) throws DBE_Exception {
	String sql = null;
	try {
		sql = "UPDATE " + DB2_SCHEMA_NAME + "." + DB2_TABLE + " SET " + DB2_COLUMN_ID + " = ?";		
		PreparedStatement preparedUpdateStmt = connection.prepareStatement(sql);
		preparedUpdate.put(connection, preparedUpdateStmt);
	} catch (Exception exc) {
		throw new DBE_Exception(exc, "unable to prepare statement: " + sql);
	}
}


}
