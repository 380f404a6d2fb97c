package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Access to the setup table DB2PM.PE_SETUP, which holds type, version and lock owner
 * of the monitoring instances and of the global entry.
 */
public class PE_SetupTable {

	protected final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	private final String PKG = this.getClass().getName();					//	Class PackageName.ClassName 
	/**
	 * Derived from the runtime class, e.g. "com.ibm.db2pm.server.util.PE_SetupTable" gives
	 * "PE_SetupTable"; a subclass traces under its own name.
	 */
	private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);		//	ClassName

	public final static String TABLENAME = "PE_SETUP";
	public final static String FULL_TABLENAME = "DB2PM." + TABLENAME;

	protected Connection conPDB = null;

	/**
	 * Cache of the last row read by getEntry; entryID tells which ID the other three fields belong
	 * to.
	 */
	protected Long entryID = null;
	protected String entryType = null;
	protected String entryVersion = null;
	protected String entryLockedBy = null;

	//  Table layout: column name, data type, length, nullable flag, default value
	Object[][] metaData = {
			{"ID",			"INTEGER",	new Integer(0),		"N", "0" },
			{"TYPE",		"VARCHAR",	new Integer(20),	"N", " "  },
			{"VERSION",		"VARCHAR",	new Integer(128),	"N", " " },
			{"LOCKED_BY",	"VARCHAR",	new Integer(128),	"Y", null } 
	};

	//	Possible values for the 'type' column
	public static final String TYPE_NEW = "NEW";
	public static final String TYPE_NORMAL = "NORMAL";
	public static final String TYPE_UPGRADE = "UPGRADE";
	public static final String TYPE_MIGRATE = "MIGRATE";
	public static final String TYPE_PENDING = "PENDING";

	//	Private transfer class storing locking application data.
	protected class LockingAppl {
		String applID = null;
		String applName = null;
	}

	//	Private helper class storing column meta data.
	protected class Column {
		String name = null;
		String dataType = null;
		Integer length = new Integer(0);
		String nullable = null;
		String withDef = null;
		/**
		 * Set during migrate; columns still false afterwards are added with ALTER TABLE ADD.
		 */
		boolean legacy = false;		//	column already exists in the database
	}

	/**
	 * 3 * 60 * 1000 = 180000 ms, three minutes. With the 5000 ms check interval that allows about
	 * 36 checks before lock gives up.
	 */
	private static final long LOCK_TIMEOUT = 3 * 60 * 1000;		//	max. milliseconds to wait for lock to disappear
	private static final long LOCK_CHECK_INTERVAL = 5 * 1000;	//	milliseconds pause interval between lock checks
	/**
	 * Row ID -1 holds the global entry. isDownlevel reads its VERSION, and its LOCKED_BY blocks
	 * all instances in isLockedBy.
	 */
	public static final Long GLOBAL_ID = new Long(-1); 			//	instanceID for global lock tests
	private String currentApplID = null;						//	application id of this application object

	protected TraceRouter2 traceRouter = null;
	protected final static int L1 = 1;
	protected final static int L3 = 3;
	protected final static int L5 = 5;

	protected final static long CONFIG = TraceRouter2.CONFIG;

	private boolean consoleOut = false;		//	console output enabled

/**
 * Constructor
 */
public PE_SetupTable(Connection con, TraceRouter2 traceRouter) throws Exception {

	final String MN = "[constructor] ";	//	Method Name

	this.conPDB = con;
	this.traceRouter = traceRouter;

	// Fetched once per object and cached. If the query fails the value stays null, and lock
	// compares a null ID as not equal to any holder.
	this.currentApplID = getCurrentApplID();

	if ( traceRouter.isTraceActive(CONFIG, L3) ) {
		trace(L3, MN + CN + " object created");
	}

	// Migration runs only when the table exists and the global row's VERSION differs from the
	// service level. Without a global row the table is taken as current.
	if ( exist() ) {
		if (isDownlevel() ) {
			migrate();
		}
	}
}
/**
 * Creates the table and grants select access on it to the given group.
 * @param grantGroup String
 */
public void create(String grantGroup) throws Exception {

	final String MN = "[create] ";	//	Method Name

	Statement stmt = null;

	String grant = "GRANT SELECT ON " + FULL_TABLENAME + " TO GROUP " + grantGroup; 

	try {
		//	Create the parent schema if necessary
		PESchemata Schemata = new PESchemata(conPDB);
		Schemata.create("DB2PM");

		// Create the table
		StringBuffer sql = new StringBuffer(

			"CREATE TABLE " + FULL_TABLENAME + " (");

		for ( int i = 0; i < metaData.length; i++ ) {
			sql.append(metaData[i][0]);
			sql.append(' ');
			sql.append(metaData[i][1]);
			if ( ((String)metaData[i][1]).equals("VARCHAR") ) {
				sql.append("(" + metaData[i][2] + ")");
			}

			// The default text is appended without quotes, so it must be valid SQL as written. The
			// blank VARCHAR defaults leave WITH DEFAULT without an explicit value.
			if ( ((String)metaData[i][3]).equals("N") )
				sql.append(" NOT NULL WITH DEFAULT " + (String)metaData[i][4]);

			sql.append(',');
		}
		// Replaces the trailing comma with the closing parenthesis. Example: the ID entry yields
		// "ID INTEGER NOT NULL WITH DEFAULT 0," and the last entry ends as "LOCKED_BY
		// VARCHAR(128))".
		sql.setCharAt(sql.length()-1,')');

		// Places the table in the table space CONTROL.
		sql.append(" IN CONTROL");

		if ( traceRouter.isTraceActive(CONFIG, L5) ) {
			trace(L5, MN + sql.toString());
		}
		stmt = conPDB.createStatement();
		stmt.executeUpdate(sql.toString());

		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L5, MN + grant);
		}
		stmt.executeUpdate(grant);

		JDBCUtilities.commit(conPDB);

		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + "Table created: " + FULL_TABLENAME);
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to create table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to create table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if(stmt != null) {
				try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 * Called from constructor, if the table is downlevel.
 * Adds/modifies columns in that table.
 */
private void migrate() throws Exception {

	final String MN = "[migrate] ";		//	Methodname

	String sql = null;			//	SQL Statement (Create, alter, insert, delete, select, ...)
	Statement stmt = null;		//	Global SQL Statement (Create, alter, insert, delete, ...)
	ResultSet rs = null;		//	ResultSet (for select)

	Hashtable<String, Column> hashColumns = new Hashtable<String, Column>();

	if ( traceRouter.isTraceActive(CONFIG, L3) ) {
		trace(L3, MN + "Migrating table " + FULL_TABLENAME + " ...");
	}

	//	Copy the column meta data into a hashtable keyed by column name.

	for ( int i = 0; i < metaData.length; i++ ) {
		Column column = new Column();

		column.name = (String)metaData[i][0];
		column.dataType = (String)metaData[i][1];
		column.length = (Integer)metaData[i][2];
		column.nullable = (String)metaData[i][3];
		column.withDef = (String)metaData[i][4];

		hashColumns.put(column.name, column);
	}

	try {
		//	1. Mark the columns that already exist in the database and widen
		//	VARCHAR columns that are shorter than defined.

		sql = "SELECT NAME, COLTYPE, LENGTH FROM SYSIBM.SYSCOLUMNS WHERE TBNAME = '" + TABLENAME + "' AND TBCREATOR = 'DB2PM'";
		// Only VARCHAR columns are widened, and never narrowed. Database columns not listed in
		// metaData, and type differences in other columns, are left unchanged.
		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(sql);
		while ( rs.next() ) {

			// Catalog names are trimmed before lookup because the metaData keys carry no padding.
			String colname = rs.getString("NAME").trim();
			Column col = hashColumns.get(colname);

			if (col != null) {
					col.legacy = true;
					String coltype = rs.getString("COLTYPE").trim();

				if ( "VARCHAR".equals(coltype) ) {
						int collen = rs.getInt("LENGTH");
					if ( collen < col.length.intValue() ) {
						sql = "ALTER TABLE " + FULL_TABLENAME + " ALTER COLUMN " + col.name + " SET DATA TYPE VARCHAR(" + col.length + ")";
						if ( traceRouter.isTraceActive(CONFIG, L3) ) {
							trace(L3, MN + sql);
						}
						Statement stmtAlter = conPDB.createStatement();
						try {
							stmtAlter.executeUpdate(sql);
						}
						finally {
							try {stmtAlter.close();} catch(Exception ex) {}
						}
					}
				}
			}
		}

		//	2. Add the columns that do not exist yet.
	 
		Enumeration e = hashColumns.keys();
		// Hashtable order is unspecified, so several missing columns may be added in a different
		// order than in metaData.
		while ( e.hasMoreElements() ) {
				String colname = (String)e.nextElement();
				Column col = hashColumns.get(colname);
				if (col.legacy == false ) {
					sql = "ALTER TABLE " + FULL_TABLENAME + " ADD " + col.name + " " + col.dataType;
					if ( "VARCHAR".equals(col.dataType) ) {
						sql += "(" + col.length + ")";
					}
					// Nullable columns get neither NOT NULL nor a default, e.g. "ALTER TABLE
					// DB2PM.PE_SETUP ADD LOCKED_BY VARCHAR(128)".
					if ( "N".equals(col.nullable) ) {
						sql += " NOT NULL DEFAULT " + col.withDef;
					}
				
					if ( traceRouter.isTraceActive(CONFIG, L3) ) {
						trace(L3, MN + sql);
					}
					stmt.executeUpdate(sql);
				}
		}

	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to migrate table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		String errMsg = "Unable to migrate table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if ( rs != null ) {
			try {rs.close();} catch (Exception e) {}
		}
		if( stmt != null ) {
			try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 * Retrieves the application id of this application
 * @return String  - the application ID
 */
private String getCurrentApplID() {

	final String MN = "[getCurrentApplID] ";	//	Methodname

	Statement stmt = null;
	ResultSet rs = null;
	String sql = null;

	// Only a null value triggers the query, so a failed lookup is retried on the next call.
	if (currentApplID == null) {

		try { 
			stmt = conPDB.createStatement();
			sql = "values application_id()";
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				currentApplID = rs.getString(1);
			}
		}
		catch(SQLException sqle) {
			trace(L1, sqle);
			String errMsg = "Unable to retrieve application_id(), details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(L1, MN + errMsg);
		}
		catch(Exception e) {
			trace(L1, e);
			String errMsg = "Unable to retrieve application_id(), details: " + e.toString();
			trace(L1, MN + errMsg);
		}
		finally {
			if ( rs != null ) {
				try {rs.close();} catch (Exception e) {}
			}
			if( stmt != null ) {
				try {stmt.close();} catch(Exception e) {}
			}
		}
	}
	if ( traceRouter.isTraceActive(CONFIG, L3) ) {
		trace(L3, MN + currentApplID);
	}
	return currentApplID;
}
/**
 * Inserts information about the monitoring instance, replacing an existing entry
 * with the same ID. The entry is marked as locked by the current application.
 * @param id Long
 * @param type String
 * @param version String
 */
public void insert(Long id, String type, String version) throws Exception {

	final String MN = "[insert] ";	//	Method Name

	String sql = null;
	Statement stmt = null;
	int rc = 0;

	// check for valid type

	assertType(type);

	try {
		// Deleting first makes insert replace an existing entry with the same ID instead of adding
		// a duplicate.
		sql = "DELETE FROM " + FULL_TABLENAME + " WHERE ID = " + id;
		stmt = conPDB.createStatement();
		rc = stmt.executeUpdate(sql);
		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + rc + " rows deleted from " + FULL_TABLENAME + " with id = " + id);
		}
		
		// A new entry starts locked by the current application and stays so until unlock.
		String applID = getCurrentApplID();
		
		sql = "INSERT INTO " + FULL_TABLENAME + " (" +
			" ID" +
			", TYPE" +
			", VERSION" +
			", LOCKED_BY" +
			") VALUES (" +
			id +
			", '" + type + "'" +
			", '" + version + "'" +
			", '" + applID + "'" +
			")";

		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + sql);
		}
		stmt.close();
		stmt = conPDB.createStatement();
		stmt.executeUpdate(sql);
	}
	catch(SQLException sqle) {
		// SQL errors are traced and rethrown, so the caller can tell that the insert failed;
		// other exceptions are rethrown too. update, updateType and both delete methods behave
		// the same way.
		trace(L1, sqle);
		String errMsg = "Unable to insert into table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to insert into table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if(stmt != null) {
				try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 *Updates all data for the instance
 */
public void update(Long id, String type, String version) throws Exception {

	final String MN = "[update] ";		//	Method Name

	String sql = null;
	Statement stmt = null;

	// check for valid type

	assertType(type);

	try {
		sql = "UPDATE " + FULL_TABLENAME +
			" SET TYPE = '" + type + "'" +
			", VERSION = '" + version + "'" +
			" WHERE ID = " + id;

		stmt = conPDB.createStatement();
		stmt.executeUpdate(sql);

		trace(L3, MN + "Updated row in " + FULL_TABLENAME  + ": ID=" + id + ", TYPE=" + type + ", VERSION=" + version + ".");
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to update table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to update table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if(stmt != null) {
				try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 * Updates the 'type' column for all rows
 */
public void updateType(String type) throws Exception {
	updateType(null, type);
}
/**
 * Updates the 'type' column for any of the following
 * - an instance, by passing id = '<id>'
 * - by passing id = null - for all instances
 * - global status, by passing id = GLOBAL_ID
 */
public void updateType(Long id, String type) throws Exception {

	final String MN = "[updateType] ";		//	Method Name

	String sql = null;
	Statement stmt = null;
	int rc = 0;

	// check for valid type

	assertType(type);

	try {
		sql = "UPDATE " + FULL_TABLENAME + " SET TYPE = '" + type + "'";
		// A null id leaves out the WHERE clause and changes every row, including the global entry.
		sql = sql + (id == null ? "" : " WHERE ID = " + id);

		stmt = conPDB.createStatement();
		rc = stmt.executeUpdate(sql);
		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + rc + " rows updated to type " + type);
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to update table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to update table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if(stmt != null) {
				try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 * Removes the entry with the given ID.
 */
public void delete(Long id) throws Exception {

	final String MN = "[delete] ";	//	Method Name

	String sql = null;
	Statement stmt = null;
	int rc = 0;

	try {
		sql = "DELETE FROM " + FULL_TABLENAME + " WHERE ID = " + id;
		stmt = conPDB.createStatement();
		rc = stmt.executeUpdate(sql);
		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + rc + " rows deleted from " + FULL_TABLENAME + " with id = " + id);
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to delete from table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to delete from table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if(stmt != null) {
				try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 * Removes all entries in the table.
 */
public void delete() throws Exception {

	final String MN = "[delete] ";	//	Method Name

	String sql = null;
	Statement stmt = null;
	int rc = 0;

	try {
		sql = "DELETE FROM " + FULL_TABLENAME;
		stmt = conPDB.createStatement();
		rc = stmt.executeUpdate(sql);
		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + rc + " rows deleted from " + FULL_TABLENAME);
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to delete from table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to delete from table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if(stmt != null) {
				try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 * Retrieves all information from a single entry in the table and returns true, if it exists.
 * Returns: <code>true</code> if the entry exists.
 * @param id Long
 */
public boolean getEntry(Long id) throws Exception {

	final String MN = "[getEntry] ";	//	Method Name

	Statement stmt = null;
	ResultSet rs = null;
	boolean exist = false;

	// Cleared first so that a missing row leaves all cached fields null. A null entryID makes the
	// next getter query again.
	entryID = null;
	entryType = null;
	entryVersion = null;
	entryLockedBy = null;

	String sql = "SELECT TYPE, VERSION, LOCKED_BY FROM " + FULL_TABLENAME + " WHERE ID = " + id;
	if ( traceRouter.isTraceActive(CONFIG, L3) ) {
		trace(L3, MN + sql);
	}

	try {
		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(sql);

		if ( rs.next() ) {
			exist = true;
			entryID = id;
			entryType = rs.getString("TYPE");
			entryVersion = rs.getString("VERSION");
			entryLockedBy = rs.getString("LOCKED_BY");

			if ( traceRouter.isTraceActive(CONFIG, L3) ) {
				trace(L3, MN + "ID = " + id + ", TYPE = " + entryType + ", VERSION = " + entryVersion + ", LOCKED_BY = " + entryLockedBy);
			}
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to execute statement: " + sql + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if ( rs != null ) {
			try { rs.close(); } catch (Exception e) {}
		}
		if( stmt != null ) {
			try { stmt.close(); } catch (Exception e) {}
		}
	}

	return exist;

}
/**
 * Returns a list of Longs containing all IDs, sorted in ascending order.
 */
public List<Long> getIDs() throws Exception {

	final String MN = "[getIDs] ";	//	Method Name

	Statement stmt = null;
	ResultSet rs = null;
	String sql = "SELECT ID FROM " +FULL_TABLENAME + " ORDER BY ID";
	List<Long> list = new ArrayList<Long>();

	try {
		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(sql);

		while ( rs.next() ) {
			// When present, the global entry comes first as -1 in the ascending list.
			list.add(rs.getLong("ID"));
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to execute statement: " + sql + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if ( rs != null ) {
			try {rs.close();} catch (Exception e) {}
		}
		if( stmt != null ) {
			try {stmt.close();} catch(Exception e) {}
		}
	}

	if ( traceRouter.isTraceActive(CONFIG, L3) ) {
		trace(L3, "Monitoring instances IDs: " + list.toString());
	}

	return list;
}
/**
 * Locks the entry with ID <code>instID</code> by writing the current application ID
 * into its LOCKED_BY column.
 *
 * While checking, the table is locked in exclusive mode. If the entry or the global
 * entry (GLOBAL_ID) is held by another application that is still alive, this method
 * waits until the lock is released or LOCK_TIMEOUT has passed; on timeout an
 * exception is thrown.
 *
 * If the current application already holds the lock, the call succeeds.
 */
public void lock(Long instID) throws Exception {

	final String MN = "[lock] ";		//	MethodName

	Statement stmt = null;

	boolean done = false;
	LockingAppl lockingAppl = null;

	long startMillis = 0;
	long actualMillis = 0;
	long passedMillis = 0;
	// This compares references, so global handling applies only when the caller passes the
	// GLOBAL_ID constant itself. Any other Long holding -1 is treated as an ordinary instance.
	boolean global = (instID == GLOBAL_ID);
	String domain = global ? "global" : ("" +instID);

	try {
				
		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + "Locking instance [" + instID + "] ...");
		}
										
		startMillis = java.util.Calendar.getInstance().getTime().getTime();
		actualMillis = startMillis;

		while ( !done && (passedMillis < LOCK_TIMEOUT || lockingAppl == null) ) {
			
			//	Serialize the lock check with an exclusive table lock.
			 
			conPDB.setAutoCommit(false);
			
			// With auto-commit off, the exclusive table lock is held until the next commit. The
			// check in isLockedBy and the following UPDATE therefore act as one step, so two
			// applications cannot both see the entry as free.
			String sql = "LOCK TABLE " + FULL_TABLENAME + " IN EXCLUSIVE MODE";
			if( stmt != null ) {
				try {stmt.close();} catch(Exception ex) {}
			}
			stmt = conPDB.createStatement();
			stmt.executeUpdate(sql);

			lockingAppl = isLockedBy(instID);
			if (lockingAppl == null) {

				//	Get the lock.
				
				if ( traceRouter.isTraceActive(CONFIG, L3) ) {
					trace(L3, MN + "Locking instance [" + domain + "] by current application " + getCurrentApplID() + " ...");
				}

				sql = "UPDATE " + FULL_TABLENAME + " SET LOCKED_BY = '" + getCurrentApplID() + "' WHERE ID = " + instID;
				// If no row has this ID, nothing is updated and no row is created, yet the call
				// still ends as successful.
				int updated = stmt.executeUpdate(sql);

				done = true;
				
				if ( traceRouter.isTraceActive(CONFIG, L3) ) {
					if ( updated > 0 ) {
						trace(L3, MN + "Instance [" + domain + "] successfully locked by " + getCurrentApplID());
					}
					else {
						trace(L3, MN + "Nothing to lock, entry with ID=" + instID + " in table " + FULL_TABLENAME + " was not found.");
					}
				}
			}
			
			// This application currently holds the lock
			
			else if ( lockingAppl.applID.equals(getCurrentApplID()) ) {

				// A second lock call by the same application succeeds without writing the row
				// again.
				done = true;
				if ( traceRouter.isTraceActive(CONFIG, L3) ) {
					trace(L3, MN + "Application " + lockingAppl.applID + " already holds the lock of instance [" + domain + "]");
				}
			}
			
			//	Another application holds the lock, therefore we have to wait.
			//	Release the table lock while waiting.
			
			else {

				// The commit releases the table lock before waiting. Without it the holder could
				// not clear its LOCKED_BY in unlock, and the wait would always run into the
				// timeout.
				JDBCUtilities.commit(conPDB);
				conPDB.setAutoCommit(true);

				consoleOut("Waiting for [" + domain + "], instance is locked by " + lockingAppl.applName + " " + lockingAppl.applID + " ...");
				// If this loop ends because the lock disappeared, the outer loop takes the table
				// lock again and re-checks, since another waiting application may have taken the
				// entry in between.
				while ( lockingAppl != null && passedMillis < LOCK_TIMEOUT ) {
					
					if ( traceRouter.isTraceActive(CONFIG, L3) ) {
						trace(L3, MN + "Waiting for instance [" + domain + "] to get unlocked ...");
					}

					Thread.sleep(LOCK_CHECK_INTERVAL);

					lockingAppl = isLockedBy(instID);
					// Elapsed time is measured from the start of the whole call, so all waits and
					// retries together are bounded by LOCK_TIMEOUT.
					actualMillis = java.util.Calendar.getInstance().getTime().getTime();
					passedMillis = actualMillis - startMillis;
				}
			}

			actualMillis = java.util.Calendar.getInstance().getTime().getTime();
			passedMillis = actualMillis - startMillis;

		}

		if ( !done && passedMillis >= LOCK_TIMEOUT) {
			String errMsg = "Timeout error, instance [" + domain + "] is locked by application '" + lockingAppl.applID + "', '" + lockingAppl.applName + "'";
			trace(L1, MN + errMsg);
			throw new Exception(errMsg);
		}
	}
	catch (SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to lock instance [" + domain + "], details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch (Exception e) {
		trace(L1, e);
		String errMsg = "Unable to lock instance [" + domain + "], details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if( stmt != null ) {
			try {stmt.close();} catch(Exception e) {}
		}

		// This runs on every path. It commits the LOCKED_BY update, releases the table lock and
		// restores auto-commit for the other methods sharing this connection.
		JDBCUtilities.commit(conPDB);
		conPDB.setAutoCommit(true);
	}
}
/**
 * Unlocks instance <code>instID</code>, if the lock is held by the current application.
 * Errors are written to the trace and not thrown.
 */
public void unlock(Long instID) throws Exception {

	final String MN = "[unlock] ";	//	Method Name

	Statement stmt = null;
	ResultSet rs = null;

	try {
		if ( traceRouter.isTraceActive(CONFIG, L3) ) {
			trace(L3, MN + "Unlocking instance [" + instID + "] ...");
		}
		stmt = conPDB.createStatement();
		String sql = "SELECT LOCKED_BY FROM " + FULL_TABLENAME + " WHERE ID = " + instID;
		rs = stmt.executeQuery(sql);
		// A missing row only produces a warning in the trace.
		if (rs.next()) {
			String applID = rs.getString("LOCKED_BY");
			if ( applID != null && applID.equals(getCurrentApplID()) ) {

				sql = "UPDATE " + FULL_TABLENAME + " SET LOCKED_BY = NULL WHERE ID = " + instID;
				int unlocked = stmt.executeUpdate(sql);
				if (unlocked == 1) {
					if ( traceRouter.isTraceActive(CONFIG, L3) ) {
						trace(L3, MN + "Instance [" + instID + "] successfully unlocked.");
					}
				} else {
					String errMsg = "Error unlocking instance [" + instID + "], " + unlocked + " rows updated.";
					if ( traceRouter.isTraceActive(CONFIG, L3) ) {
						trace(L1, MN + errMsg);
					}
					// This is caught by the catch below, so like every other error here it ends in
					// the trace and never reaches the caller.
					throw new Exception(errMsg);
				}

			} else {
				if ( traceRouter.isTraceActive(CONFIG, L3) ) {
					String errMsg = "Unlock request denied for instance [" + instID + "], current application does not hold the lock.";
					trace(L3, MN + errMsg);
				}
			}
		} else {
			String errMsg = "Warning: unable to unlock instance [" + instID + "], row not found.";
			trace(L3, MN + errMsg);
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Internal error unlocking instance [" + instID + "] in table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Internal error unlocking instance [" + instID + "] in table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
	}
	finally {
		if ( rs != null ) {
			try {rs.close();} catch (Exception e) {}
		}
		if( stmt != null ) {
				try {stmt.close();} catch(Exception e) {}
		}
	}
}
/**
 * Helper method that checks, whether the entry <code>instID</code> or the global entry
 * is locked by an application that is still alive. This resolves stale locks of
 * applications that have died.
 *
 * If the entry is locked, an object of type LockingAppl containing Appl ID and Appl Name
 * is returned, else null is returned. Errors are traced and treated as not locked.
 */
private LockingAppl isLockedBy(Long instID) throws Exception {

	final String MN = "[isLockedBy] "; 	//	Method Name

	// Two statements are needed because rsLocked must stay open while the liveness query runs, and
	// re-executing stmtAlive closes only its own previous result. They are created outside the
	// try, so a failure here propagates instead of being read as not locked.
	Statement stmtLocked = conPDB.createStatement();
	Statement stmtAlive = conPDB.createStatement();
	ResultSet rsLocked = null;
	ResultSet rsAlive = null;
	String queryLocked = null;
	String queryAlive = null;
	LockingAppl lockingAppl = null;

	try {
		queryLocked = "SELECT LOCKED_BY FROM " + FULL_TABLENAME + " WHERE ID = ";
		// An ordinary instance is also checked against the global row, so a live holder of the
		// global lock blocks every instance. The global entry checks only its own row. Example:
		// instID 3 gives "WHERE ID = 3 OR ID = -1".
		queryLocked = (instID == GLOBAL_ID) ? queryLocked + instID : queryLocked + instID + " OR ID = " + GLOBAL_ID;

		rsLocked = stmtLocked.executeQuery(queryLocked);
		// The loop stops at the first row whose locker is alive. LOCKED_BY values of applications
		// missing from the snapshot are ignored, which is how stale locks of dead applications get
		// overridden.
		while ( rsLocked.next() && lockingAppl == null ) {

			String applID = rsLocked.getString("LOCKED_BY");
			if ( traceRouter.isTraceActive(CONFIG, L3) ) {
				trace(L3, MN + "Instance [" + instID + "] is marked as locked by APPL_ID = " + applID);
			}
		
			// Check whether the locking application is still alive
			
			queryAlive = "SELECT APPL_ID, APPL_NAME FROM TABLE"+
						" (SYSPROC.SNAPSHOT_APPL_INFO('" + JDBCUtilities.getDatabaseName(conPDB) + "',-2)) AS APPLINFO" +
						" WHERE APPL_ID = '" + applID + "'";

			// The locker counts as alive only if its APPL_ID appears in the application snapshot
			// of this database.
			rsAlive = stmtAlive.executeQuery(queryAlive);
			if ( rsAlive.next() ) {
				lockingAppl = new LockingAppl();
				lockingAppl.applID = rsAlive.getString("APPL_ID");
				lockingAppl.applName = rsAlive.getString("APPL_NAME");

				if ( traceRouter.isTraceActive(CONFIG, L3) ) {
					trace(L3, MN + "Application '" + lockingAppl.applID + "' is still alive.");
				}
			}	
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to retrieve locking status of instance '" + instID + "', assumes NOT LOCKED, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to retrieve locking status of instance '" + instID + "', assumes NOT LOCKED, details: " + e.toString();
		trace(L1, MN + errMsg);
	}
	finally {
		if ( rsLocked != null ) {
			try {rsLocked.close();} catch (Exception e) {}
		}
		if ( rsAlive != null ) {
			try {rsAlive.close();} catch (Exception e) {}
		}
		if( stmtLocked != null ) {
			try {stmtLocked.close();} catch(Exception e) {}
		}
		if( stmtAlive != null ) {
			try {stmtAlive.close();} catch(Exception e) {}
		}
	}

	if ( traceRouter.isTraceActive(CONFIG, L3) ) {
		trace(L3, MN + (lockingAppl != null ? "Instance [" + instID + "] is locked by application '" + lockingAppl.applID + "'" :
												"Instance [" + instID + "] is not locked."));
	}

	return lockingAppl;
}
/**
 * Returns: <code>true</code> if the table exists in the database.
 */
public boolean exist() throws Exception {

	final String MN = "[exist] ";	//	Method Name

	Statement stmt = null;
	ResultSet rs = null;
	int rc = 0;
	String sql = null;

	boolean exist = false;

	try {
		sql = "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABNAME = '" + TABLENAME + "' AND TABSCHEMA = 'DB2PM'";

		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(sql);
		rs.next();

		rc = rs.getInt(1);
		// Only exactly one match counts as existing.
		if (rc == 1) {
			exist = true;
		}
		if ( traceRouter.isTraceActive(CONFIG, L5) ) {
			trace(L5, MN + exist + " = true");
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to determine, whether table " + FULL_TABLENAME + " exists, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to determine, whether table " + FULL_TABLENAME + " exists, details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if ( rs != null ) {
			try { rs.close(); } catch (Exception e) {}
		}
		if (stmt != null) {
				try {stmt.close();}  catch(Exception e) {}
		}
	}

	return exist;
}
/**
 * Returns <code>true</code> if the version of the global entry is missing
 * or differs from the current service level.
 * @return boolean
 */
private boolean isDownlevel() throws Exception {

	final String MN = "[isDownlevel] ";	//	Method Name

	boolean downlevel = false;
	Statement stmt = null;
	ResultSet rs = null;
	String sql = null;

	try {
		sql = "SELECT VERSION FROM " + FULL_TABLENAME + " WHERE ID = " + GLOBAL_ID;
		stmt = conPDB.createStatement();
		rs = stmt.executeQuery(sql);

		if ( rs.next() ) {
			String version = rs.getString("VERSION");

			// wasNull is tested first so that equals is never called on a null VERSION.
			if ( rs.wasNull() || !(version.equals(UtilServices.getServiceLevel()))) {
				downlevel = true;

				if ( traceRouter.isTraceActive(CONFIG, L3) ) {
					trace(L3, MN + "Table " + FULL_TABLENAME + " is downlevel, version = " + version);
				}
			}
		}
	}
	catch(SQLException sqle) {
		trace(L1, sqle);
		String errMsg = "Unable to check for downlevel version of table " + FULL_TABLENAME + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	catch(Exception e) {
		trace(L1, e);
		String errMsg = "Unable to check for downlevel version of table " + FULL_TABLENAME + ", details: " + e.toString();
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
	finally {
		if ( rs != null ) {
			try {rs.close();} catch (Exception e) {}
		}
		if(stmt != null) {
				try {stmt.close();} catch (Exception e2) {}
		}
	}

	return downlevel;
}
/**
 * Returns: TYPE
 * @param id Long
 */
public String getType(Long id) throws Exception {

	// Serves the value cached by the last getEntry when the ID matches; id must not be null.
	// Changes made by update, lock or unlock are not reflected until getEntry runs again.
	if ( !id.equals(entryID) ) {
		getEntry(id);
	}

	return entryType;
}
/**
 * Returns: VERSION
 * @param id Long
 */
public String getVersion(Long id) throws Exception {

	if ( !id.equals(entryID) ) {
		getEntry(id);
	}

	return entryVersion;
}
/**
 * Returns: LOCKED_BY
 * @param id Long
 */
public String getLockedBy(Long id) throws Exception {

	if ( !id.equals(entryID) ) {
		getEntry(id);
	}

	return entryLockedBy;
}
/**
 * Internal: checks, whether type is valid
 * @param type String
 */
private void assertType(String type) throws Exception {

	final String MN = "[assertType] ";	//	Method Name

	if ( !TYPE_NEW.equals(type) && !TYPE_NORMAL.equals(type) &&
		!TYPE_UPGRADE.equals(type) && !TYPE_MIGRATE.equals(type) && !TYPE_PENDING.equals(type) ) {

		String errMsg = "Internal error, invalid value '" + type + "' for column TYPE in table " + FULL_TABLENAME;
		trace(L1, MN + errMsg);
		throw new Exception(errMsg);
	}
}
/**
 * Enables or disables console output.
 */
public void setConsoleOut(boolean isConsoleOut) {
	consoleOut = isConsoleOut;
}
/**
 * Writes <code>info</code> to the console, if console output is enabled.
 * @param info String
 */
private void consoleOut(String info) {
	if ( consoleOut ) { 
		PEConsole.println(info);
	}
}
/**
 * Writes the stack trace of <code>Exception e</code> into the trace.
 * @param detail int
 * @param e Exception
 */
private void trace(int detail, Exception e) {

	StringWriter stringWriter = new StringWriter();
	e.printStackTrace(new PrintWriter(stringWriter));

	// The detail argument is ignored; stack traces are always written at level L1.
	trace(L1, stringWriter.getBuffer().toString());
}
/**
 * Writes <code>msg</code> into the trace with the given detail level.
 * @param detail int
 * @param msg String
 */
private void trace(int detail, String msg) {
	// Everything goes to the CONFIG component under the class name CN.
	traceRouter.println(TraceRouter2.CONFIG, detail, CN, msg);
}
}
