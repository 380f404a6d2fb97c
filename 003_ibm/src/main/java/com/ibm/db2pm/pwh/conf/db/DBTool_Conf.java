/*
 * Hands out new numeric keys for the CONF domain from the DB2PM.CONTROLID table, using one method
 * for z/OS hosts and another for Unix, Linux and Windows. Prepared statements are created lazily
 * for each Connection and cached in static Hashtables keyed by that connection. The z/OS path
 * locks the table, inserts a scratch row, reads its identity value back and deletes the row. The
 * other path locks the table, reads the single stored ID and writes back ID+1. Each failure is
 * wrapped in a DBE_Exception that carries context text.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBTool_Conf {

    /*
     * Constants
     */

    private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2006.\n";
    /*
     * Static variables
     */
    protected static Hashtable preparedDeleteZOS = new Hashtable(20);
    protected static Hashtable preparedInsertZOS = new Hashtable(20);
    protected static Hashtable preparedSelectZOS = new Hashtable(20);
    /**
     * Both platform paths share this table, and each tests its entry for the connection to decide
     * whether its own statements still need preparing.
     */
    protected static Hashtable preparedLock = new Hashtable(20);
    protected static Hashtable preparedSelectUWO = new Hashtable(20);
    protected static Hashtable preparedUpdateUWO = new Hashtable(20);
    private final static String DB2_TABLE = "CONTROLID";
    private final static String DB2_COLUMN_ID = "ID";
    private final static String DB2_COLUMN_DUMMY = "DUMMY";

 private DBTool_Conf() {
    } /** end DBTool_Conf() **/

	/**
	 * Matches the platform text exactly, so "OS/390,Z/OS" goes to the identity-column method. A
	 * null or unknown name returns null instead of throwing.
	 */
	public static Long newConfDatabaseKey(Connection dbConnect,String platformName) throws DBE_Exception {
		if (platformName==null) return(null);
		else if (platformName.equals("OS/390,Z/OS"))
			return(newConfDatabaseKeyZOS(dbConnect));
		else if (platformName.equals("UNIX,LINUX,WINDOWS"))
			return(newConfDatabaseKeyUWO(dbConnect));
		else return(null);
	} /** end newConfDatabaseKey() **/

protected static void prepareDeleteZOS(Connection dbConnect) throws DBE_Exception {
	String dbCommand="";

	try {
		// Removes the scratch row once its generated ID has been read, so the table does not grow
		// with each key.
		dbCommand ="DELETE FROM DB2PM."+ DB2_TABLE +" WHERE "+ DB2_COLUMN_ID +" = ?";
		preparedDeleteZOS.put(dbConnect,dbConnect.prepareStatement(dbCommand));
	}catch (Exception ex) {
		throw new DBE_Exception(ex,"unable to prepare statement: "+ dbCommand);
	} /** end try/catch **/
} /** end prepareDeleteZOS() **/

protected static void prepareInsertZOS(Connection dbConnect) throws DBE_Exception {
	String dbCommand="";

	try {
		// Only the dummy column is supplied, so the database fills in ID; the select statement
		// then reads that value.
		dbCommand ="INSERT INTO DB2PM."+ DB2_TABLE +"("+ DB2_COLUMN_DUMMY +") VALUES(7270)";
		preparedInsertZOS.put(dbConnect,dbConnect.prepareStatement(dbCommand));
	}catch (Exception ex) {
		throw new DBE_Exception(ex,"unable to prepare statement: "+ dbCommand);
	} /** end try/catch **/
} /** end prepareInsertZOS() **/

protected static void prepareSelectZOS(Connection dbConnect) throws DBE_Exception {
	String dbCommand="";

	try {
		// IDENTITY_VAL_LOCAL() returns the identity value of the last insert made on the same
		// connection, which is why the insert and select must share the connection they are cached
		// under.
		dbCommand ="SELECT "+ DB2_COLUMN_ID +" FROM DB2PM."+ DB2_TABLE +" WHERE "+ DB2_COLUMN_ID +" = IDENTITY_VAL_LOCAL()";
		preparedSelectZOS.put(dbConnect,dbConnect.prepareStatement(dbCommand));
	}catch (Exception ex) {
		throw new DBE_Exception(ex,"unable to prepare statement: "+ dbCommand);
	} /** end try/catch **/
} /** end prepareSelectZOS() **/

protected static Long newConfDatabaseKeyZOS(Connection dbConnect) throws DBE_Exception {
	Long result=null;
	Long dbKey=null;
	String sqlParameter="\nhost platform: unable to generate new database key value for domain CONF...";
	PreparedStatement preparedStatement=null;
	ResultSet queryResult=null;

	try {
		// The lock statement is prepared last, so its entry appears only if the three statements
		// before it were all prepared without error.
		if (preparedLock.get(dbConnect)==null) {
			prepareSelectZOS(dbConnect);
			prepareInsertZOS(dbConnect);
			prepareDeleteZOS(dbConnect);
			prepareLock(dbConnect);
		} /** end if **/
		preparedStatement=(PreparedStatement) preparedLock.get(dbConnect);
		// The exclusive lock makes concurrent callers wait. It lasts until the caller's
		// transaction ends, because nothing here commits.
		preparedStatement.execute();
		preparedStatement=(PreparedStatement) preparedInsertZOS.get(dbConnect);
		preparedStatement.executeUpdate();
		preparedStatement=(PreparedStatement) preparedSelectZOS.get(dbConnect);
		queryResult=preparedStatement.executeQuery();
		// If no row matches, dbKey stays null, nothing is deleted and null is returned.
		if (queryResult.next()) {
			dbKey=new Long(queryResult.getLong(DB2_COLUMN_ID));
			preparedStatement=(PreparedStatement) preparedDeleteZOS.get(dbConnect);
			// The text from DBTool.sqlParameter is appended so the error message shows the key
			// involved.
			sqlParameter +=DBTool.sqlParameter(preparedStatement,1,dbKey);
			preparedStatement.executeUpdate();
		} /** end if **/
		queryResult.close();
		result=dbKey;
	}catch (Exception ex) {
		// Closes the result set before rethrowing, and ignores any failure to close it.
		if (queryResult!=null) try { queryResult.close(); } catch (Exception closeEx) { }
		throw new DBE_Exception(ex,sqlParameter);
	} /** end try/catch **/
	return(result);
} /** end newConfDatabaseKeyZOS() **/

protected static Long newConfDatabaseKeyUWO(Connection dbConnect) throws DBE_Exception {
	String sqlParameter="\nuwo platform: unable to generate new database key value for domain CONF...";
	try {
		Long oldKey=null;
		Long newKey=null;
		PreparedStatement preparedStatement=null;
		ResultSet queryResult=null;
			if (preparedLock.get(dbConnect)==null) {
				prepareSelectUWO(dbConnect);
				prepareUpdateUWO(dbConnect);
				prepareLock(dbConnect);
			} 
			// prepare the transaction
			preparedStatement=(PreparedStatement) preparedLock.get(dbConnect);
			preparedStatement.execute();
			// get the oldKey from DB2
			preparedStatement=(PreparedStatement) preparedSelectUWO.get(dbConnect);
			queryResult=preparedStatement.executeQuery();
			// For example, a stored ID of 41 gives newKey 42. The table is updated to 42 and 42 is
			// returned.
			if (queryResult.next()) {
				//there is at least one line in the result set
				oldKey= DBTool.getLong(queryResult,DB2_COLUMN_ID);
				newKey= new Long(oldKey.longValue()+1);
			    // A second row makes the stored key ambiguous. The exception only serves to reach
			    // the catch block with the added message.
			    if(queryResult.next()) {
			    	//there is more than one line in the result set which is not wanted
				    sqlParameter +="\nTable used to generate unique ids contains more than one row!";
				    queryResult.close();
				    throw new IndexOutOfBoundsException();
			    }
			    else {
			    	//there is exactly one line in the result set which is wanted
					queryResult.close();
					preparedStatement=(PreparedStatement) preparedUpdateUWO.get(dbConnect);
					sqlParameter +=DBTool.sqlParameter(preparedStatement,1,newKey);
					preparedStatement.executeUpdate();
					return(newKey);
		        }
			}
			else {
				//in case that the result set is empty
			    sqlParameter +="\nTable used to generate unique ids is empty!";
			    queryResult.close();
			    // An empty table has no base value; this throw likewise just routes the added
			    // message into a DBE_Exception.
			    throw new NullPointerException();
			}
	}
	catch (Exception ex) {
		// in case that anything went wrong
		throw new DBE_Exception(ex,sqlParameter);
	} 
} /** end newConfDatabaseKeyUWO() **/

protected static void prepareSelectUWO(Connection dbConnect) throws DBE_Exception {
	String dbCommand="";

	try {
		// Reads every row so the caller can detect a table that holds more than one.
		dbCommand ="SELECT * FROM DB2PM."+ DB2_TABLE;
		preparedSelectUWO.put(dbConnect,dbConnect.prepareStatement(dbCommand));
	}catch (Exception ex) {
		throw new DBE_Exception(ex,"unable to prepare statement: "+ dbCommand);
	} /** end try/catch **/
} /** end prepareSelectUWO() **/

protected static void prepareUpdateUWO(Connection dbConnect) throws DBE_Exception {
	String dbCommand="";

	try {
		// Has no WHERE clause, so every row is updated. The caller relies on its single-row check
		// before running it.
		dbCommand ="UPDATE DB2PM."+ DB2_TABLE +" SET "+ DB2_COLUMN_ID +" = ?";
		preparedUpdateUWO.put(dbConnect,dbConnect.prepareStatement(dbCommand));
	}catch (Exception ex) {
		throw new DBE_Exception(ex,"unable to prepare statement: "+ dbCommand);
	}
} /** end prepareUpdateUWO() **/

protected static void prepareLock(Connection dbConnect) throws DBE_Exception {
	String dbCommand="";

	try {
		// EXCLUSIVE mode also blocks readers, so no other caller can read the same ID before it is
		// advanced.
		dbCommand ="LOCK TABLE DB2PM."+ DB2_TABLE +" IN EXCLUSIVE MODE";
		preparedLock.put(dbConnect,dbConnect.prepareStatement(dbCommand));
	}catch (Exception ex) {
		throw new DBE_Exception(ex,"unable to prepare statement: "+ dbCommand);
	} /** end try/catch **/
} /** end prepareLock() **/

}

/** end DBTool_Conf **/
