package com.ibm.db2pm.server.pexp;

import com.ibm.db2pm.common.pdb.PDBConstants;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCDriverType;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.dataaccess.counter.Counter;
import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.counter.CounterTableList;
import com.ibm.db2pm.dataaccess.counter.DecimalCounter;
import com.ibm.db2pm.dataaccess.counter.IntCounter;
import com.ibm.db2pm.dataaccess.counter.LongCounter;
import com.ibm.db2pm.dataaccess.counter.StringCounter;
import com.ibm.db2pm.dataaccess.counter.TSCounter;
import com.ibm.db2pm.server.base.PELog;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.pexp.sql.IHistoryTableRow;
import com.ibm.db2pm.server.pexp.sql.IMetaDataContainer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * <p>
 * <em>Title: </em>PEXPProperties
 * </p>
 * <p>
 * <em>Description: This is the PEXP common workhorse class.</em>
 * </p>
 * <p>
 * <em>This class is to store and access some PEXP server tiers
 * informations. This is a kind of PEXP generic data bank.</em>
 * </p>
 */
public final class PEXPProperties
{
	/** Constant. */
	private static final String CLASS_LOG_HEADER = "PEXPProps";
	/** Constant. */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/** Trace level. */
	public static final int LOG_TRACE_LEVEL_0 = 0;
	/** Trace level. */
	public static final int LOG_TRACE_LEVEL_1 = 1;
	/** Trace level. */
	public static final int LOG_TRACE_LEVEL_2 = 2;
	/** Trace level. */
	public static final int LOG_TRACE_LEVEL_3 = 3;
	/** Trace level. */
	public static final int LOG_TRACE_LEVEL_4 = 4;
	/** Trace level. */
	public static final int LOG_TRACE_LEVEL_5 = 5;
	
	/** Key in the parameter table. */
	static final String PARAMETER_LOG_SIZE_KEY = "PERIODICEXCEPTIONLOGSIZE";
	/** Key in the parameter table. */
	static final String PARAMETER_HISTORY_INTERVAL = "PERIODICEXCEPTIONINTERVAL";
	/** Key in the parameter table. */
	static final String PARAMETER_MAIN_HISTORY_FLAG = "HISTORY";
	/** Key in the parameter table. */
	static final String PARAMETER_EXCP_USER_EXIT_FLAG = "EXCP_USER_EXIT";
	/** Key in the parameter table. */
	static final String PARAMETER_EXCP_USER_EXIT_PATH = "EXCP_USER_EXIT_PATH";
	/** Key in the parameter table. */
	static final String PARAMETER_USER_EXIT_ALWAYS = "PERIODICEXCEPTION_USER_EXIT_ALWAYS";
	/** Key in the parameter table. */
	static final String PARAMETER_INFLIGHT_MONITORING_TYPE = PDBConstants.ParameterTableKey.INFLIGHT_MONITORING_TYPE.toString();
	

	/** Constant. */
	static final String DB2PM_SCHEMA_NAME = "DB2PM";
	
	/** Constant for table name of set definition table. */
	public static final String TABLE_PEXP_SET = "PE_THRESHOLDSET";
	/** Constant for table name of def definition table. */
	public static final String TABLE_PEXP_DEF = "PE_THRESHOLDDEF";
	/** Constant for table name of qualifier definition table. */
	public static final String TABLE_PEXP_QUALIFIER = "PE_QUALIFIER";
	/** Constant for table name of exception log table. */
	static final String TABLE_PEXP_LOG = "PE_EXCPLOG";
	/** Constant for table name of exception detailed log table. */
	static final String TABLE_PEXP_LOGDETAIL = "PE_EXCPLOGDETAIL";
	/** Constant for table name of 'id generation'. */
	public static final String TABLE_ID_GENERATION = "ONLINEID";
	/** Constant for table name of parameter table. */
	static final String TABLE_PARAMETER = "PARAMETER";
	/** Constant for metadata table. */
	static final String TABLE_MT_COLUMN = "MT_COLUMN";

	/** Constant. */
	static final String LEVEL_NAME_THREAD = "THREAD";
	/** Constant. */
	static final String LEVEL_NAME_SYSTEMPARAMETER = "SYSTEMPARAMETER";
	/** Constant. */
	static final String LEVEL_NAME_LOCKINGCONFLICTS = "LOCKINGCONFLICTS";
	/** Constant. */
	static final String LEVEL_NAME_STATISTICS = "STATISTICS";
	/** Constant. */
	static final String LEVEL_NAME_DYNSTMTSACHE = "DYNAMICSTATEMENTCACHE";
	/** Constant. */
	static final String LEVEL_NAME_DB2C_APPLICATION = "DB2C_APPLICATION";
	/** Constant. */
	static final String LEVEL_NAME_DB2C_SYSTEM = "DB2C_SYSTEM";
	/** Constant. */
	static final String LEVEL_NAME_PARTITIONINFO = "PARTITIONINFO";

	/** Constant representing exception type. */
	static final String EXCEPTION_TYPE_WARNING = "WARNING";
	/** Constant representing exception type. */
	static final String EXCEPTION_TYPE_ERROR = "ERROR";

	/** Constant representing counter table type. */
	public static final String COUNTER_TYPE_INTEGER = "I";
	/** Constant representing counter table type. */
	public static final String COUNTER_TYPE_FLOAT = "F";
	/** Constant representing counter table type. */
	public static final String COUNTER_TYPE_DOUBLE = "D";
	
	/** This will be needed to represent the null value. */
	static final String COUNTER_NULL_REPRESENTATION_1 = "PEXPNULL";
	/** This will be needed to represent the null value. */
	static final String COUNTER_NULL_REPRESENTATION_2 = "<NULL>";

	/** The XML file name. */
	static final String XML_FILE_NAME = "derivedfields.xml";

	/** Criteria constant. */
	public static final String CRITERIA_BY_TOTAL = "BY TOTAL";
	/** Criteria constant. */
	public static final String CRITERIA_BY_MINUTE = "PER MINUTE";
	/** Criteria constant. */
	public static final String CRITERIA_BY_SECOND = "PER SECOND";
	/** Criteria constant. */
	public static final String CRITERIA_BY_COMMIT = "PER COMMIT";
	/** Criteria constant. */
	public static final String CRITERIA_BY_THREAD = "PER THREAD";
	/** Criteria constant. */
	public static final String CRITERIA_BY_PERCENTAGE = "BY PERCENTAGE";
	/** Criteria constant. */
	public static final String CRITERIA_BY_MINUTE_THREAD = "PER MIN THREAD";
	/** Criteria constant. */
	public static final String CRITERIA_BY_SECOND_THREAD = "PER SEC THREAD";
	
	/** Constant. */
	static final String SQL_CATEGORY_CONNECTIONS = "CONNECTIONS";

	/** Table name constants. */
	static final String TMP_TABLE_DB2 = "DB2";
	/** Constants. */
	static final String TMP_TABLE_DBASE = "DBASE";
	/** Constants. */
	static final String TMP_TABLE_BUFFERPOOL = "BUFFERPOOL";
	/** Constants. */
	static final String TMP_TABLE_TABLESPACE = "TABLESPACE";
	/** Constants. */
	static final String TMP_TABLE_APPL = "APPL";
	/** Constants. */
	static final String TMP_TABLE_DBMCFG = "DBMCFG";
	/** Constants. */
	static final String TMP_TABLE_DCS_APPLICATION = "DCS_APPLICATION";
	/** Constants. */
	static final String TMP_TABLE_DCS_SYSTEM = "DCS_SYSTEM";
	/** Constants. */
	static final String TMP_TABLE_DCS_DCSDB = "DCS_DCSDB";
	/** Constants. */
	static final String TMP_TABLE_LCONTAINERS = "LCONTAINERS";
	/** Constants. */
	static final String TMP_TABLE_NODEIFTBSP = "NODEIFTBSP";
	/** Constants. */
	static final String TMP_TABLE_FILESYSTEM = "FILESYSTEM";
	/** Constants. */
	static final String TMP_TABLE_OSSTATISTICS = "OSSTATISTICS";
	/** Constants. */
	static final String TMP_TABLE_OS_DATA_DB2 = "OS_DATA_DB2";
	

	/** Constants. */
	public static final String OPERATOR_GT = ">";
	/** Constants. */
	public static final String OPERATOR_LT = "<";
	/** Constants. */
	public static final String OPERATOR_EQ = "=";
    /** Constants. */
    public static final String OPERATOR_NOTEQ  = "<>";
    /** LIKE operator for character based counters. */
    public static final String OPERATOR_LIKE   = "LIKE";
    /** NOT LIKE operator for character based counters. */
    public static final String OPERATOR_NOTLIKE  = "NOT LIKE";

	/** Constants. */
	static final int SERVER_SLEEP_TIME = 2000;
	/** Constants. */
	static final int DEFAULT_LOG_SIZE = 500;
	/** Constants. Default interval between two data collections. */
	static final int DEFAULT_COLLECTION_INTERVAL = 60;
	/** Constants. It is the size of table details like TABLE_NAME or BUFFERPOOL_NAME. */
	static final int DETAIL_NAME_SIZE = 40;

	/** Constants. Exception log finish state. */
	static final String LOG_FINISH_NO_VIOLATION = "FINISH";
	/** Constants. Exception log finish state. */
	static final String LOG_FINISH_NO_OBJECT = "NOAPPL";
	/** Constants. Exception log finish state. */
	static final String LOG_FINISH_NO_THRS = "NOTHRS";
	/** Constants. Exception log finish state. */
	static final String LOG_FINISH_CHANGED = "CHANGE";

	/** A flag used to indicate that the server operation should be interrupted. */
	private boolean shutdownFlag;
	/** Flag indicating that the definition table should be reloaded from the DB2PM database. */
	private boolean refreshThresholdSet;
	/** Flag indicating that the parameter table should be reloaded from the DB2PM database. */
	private boolean refreshParameterTable;

	/** Variable used to store the PEXP code of completion. */
	private int exitCode;
	/** Interval between two data collections. */
	private int collectionInterval;
	/** Size of the log table. */
	private int logSize;
	/** Flag indicating that an user exit program should be called to record the exceptions. */
	private boolean userExitParameterFlag;
	/** Flag indicating that an user exit program should be called to record the exceptions. */
	private boolean userExitAlwaysParameterFlag;
	/** Path of the user exit if it is declared into the parameter table. */
	private String userExitParameterPath;
	/** This one is a flag indicating if snapshots are based on SQL Table Functions or not. */
	private boolean sqlBasedSnapshots;
	/** Database connection. */
	private Connection con;
	/** The root of the monitor informations for the PEXP process. */
	private PEInstanceData instanceData;
	/** NLS message resources. */
    private static ResourceBundle NLS_RESOURCES;
	/** Keeps info about the snapshot table names. */
    private IMetaDataContainer metaDataContainer;
	
	
	/**
	 * Constructor.
	 * 
	 * @param iData
	 * @param resourceBundle 
	 */
	public PEXPProperties(PEInstanceData iData, ResourceBundle resourceBundle) 
	{
		this.shutdownFlag = false;
		// Both refresh flags start true, so a fresh instance reports a pending reload of the
		// threshold set and the parameter table.
		this.refreshThresholdSet = true;
		this.refreshParameterTable = true;
		this.exitCode = 0;
		this.collectionInterval = DEFAULT_COLLECTION_INTERVAL;
		this.logSize = DEFAULT_LOG_SIZE;
		this.userExitParameterFlag = false;
		this.userExitAlwaysParameterFlag = false;
		this.userExitParameterPath = null;
		this.sqlBasedSnapshots = false;

		// There is no connection until processGetConnection runs; while it is null, writeToLog
		// skips the PE log.
		this.con = null;
		this.instanceData = iData;
		this.metaDataContainer = null;

		// NLS_RESOURCES is static and set by every constructor, so the bundle of the most recently
		// built instance serves getNLSMessage for all instances.
		NLS_RESOURCES = resourceBundle;
	}

	/**
	 * This one is ment to get a string from the passed one. 
	 * If the originating one is too long then cut it, but if it 
	 * is too short then pad it with the passed character string.
	 * 
     * @param stringToProcess
     * @param charToExpand
     * @param size
     * @param expandAtTheEnd
     * @return the new string
	 */
	String prepareStringLength(String stringToProcess, String charToExpand, int size, boolean expandAtTheEnd) 
	{
		String out;

		StringBuffer sb;

		try {
			// Do trim the string first
			if (stringToProcess == null) {
				// Null is treated as empty, so it comes back as size copies of the pad.
				stringToProcess = "";
			} else {
				// Trimming comes before the control characters are replaced, so only interior ones
				// become blanks: "  a\tb\n" becomes "a b".
				stringToProcess = stringToProcess.trim();
			}

			// Replace all non-printable chars, possibly brought by the user from the outside, with a printable ones
			stringToProcess = stringToProcess.replace('\n', ' ');
			stringToProcess = stringToProcess.replace('\r', ' ');
			stringToProcess = stringToProcess.replace('\t', ' ');
			stringToProcess = stringToProcess.replace('\f', ' ');

			// For example "ab" with "0" and size 5 gives "000ab" when padding in front and "ab000"
			// when padding at the end; "abcdefg" with size 5 is cut to "abcde".
			if (stringToProcess.length() <= size) {

				// Here we pad the string
				sb = new StringBuffer(stringToProcess);

				while (sb.length() < size) {

					if (expandAtTheEnd) {
						sb.append(charToExpand);
					} else {
						sb.insert(0, charToExpand);
					}
				}

				out = sb.toString();

			} else {
				out = stringToProcess.substring(0, size);
			}

		} catch (Exception e) {
			// Any runtime failure, such as a negative size reaching substring, yields an empty
			// string instead of an exception.
			out = "";
		}

		return out;
	}

	/**
	 * <p><em>Description: write a message to the PEXP log device.
	 * </em></p>
	 * <p><em>IMPORTANT!</em> In case that the errorCode has error severity the message
	 * is written to the PE log as well</p>
	 * 
	 * @param moduleName string with the ID of the function called this log
	 * @param traceLevel used to get the output logics
	 * @param errorCode is the PEXP error code
	 * @param reasonCode is the reason code
	 * @param stringToWrite string with message that should be written
	 */
	void writeToLog(String moduleName, int traceLevel, int errorCode, int reasonCode, String stringToWrite)
	{
		this.writeToLog(moduleName, traceLevel, errorCode, reasonCode, stringToWrite, true);
	}
	
	/**
	 * <p><em>Description: write a message to the PEXP log device.
	 * </em></p>
	 * <p><em>IMPORTANT!</em> In case that the errorCode has error severity the message
	 * is written to the PE log as well</p>
	 * 
	 * @param moduleName string with the ID of the function called this log
	 * @param messageTraceLevel used to get the output logics
	 * @param errorCode is the PEXP error code
	 * @param reasonCode is the reason code
	 * @param stringToWrite string with message that should be written
	 * @param isTrim whether to trim or not
	 */
	void writeToLog(String moduleName, int messageTraceLevel, int errorCode, int reasonCode, String stringToWrite, boolean isTrim ) 
	{
		// Null is replaced before any string call, so none of the checks below ever sees null.
		if (stringToWrite == null) {
			stringToWrite = "NULL value";		//anyway this should not happened
		} else {
			// With isTrim false, leading blanks survive; logLegacySnapshotTree relies on this for
			// its indentation.
			if (isTrim) stringToWrite = stringToWrite.trim();	
		}
		
		// The word "separator", in any case, is a keyword that prints a dash line, so that exact
		// message can never be logged as text. With trimming on, " separator " matches too.
		if (stringToWrite.equalsIgnoreCase("separator")) {
			stringToWrite = "--------------------------------------------------------";
		}

		// Replace all non-printable chars, possibly brought by the user from the outside, with a printable ones
		if (stringToWrite.indexOf('\n') >= 0 || stringToWrite.indexOf('\r') >= 0 || stringToWrite.indexOf('\t') >= 0) {
			// Only newline, carriage return and tab are replaced here; a form feed passes through,
			// unlike in prepareStringLength. The trace line below gets a prefix only for non-zero
			// codes: code C rated as error with reason 0 gives "[ERROR, C] text", and a non-error
			// C with reason R gives "[WARNING, C] [REASON R] text".
			stringToWrite = stringToWrite.replace('\n', ' ');
			stringToWrite = stringToWrite.replace('\r', ' ');
			stringToWrite = stringToWrite.replace('\t', ' ');
		}

		// Log the message to the PEXP RunTime Log
		getInstanceData().getTraceRouter().println(TraceRouter2.PEXP, messageTraceLevel, moduleName, 
				(errorCode != 0 ? "["+(PEXPResult.isSeverityError(errorCode) ? EXCEPTION_TYPE_ERROR : EXCEPTION_TYPE_WARNING)+", "+errorCode+"] " : "")+
				(reasonCode != 0 ? "[REASON "+reasonCode+"] " : "")+
				stringToWrite);
		
		// Write the error message to the PE log
		if (errorCode != 0 && PEXPResult.isSeverityError(errorCode) && this.getCon() != null) {
			
			// Only error-severity codes reach the PE log, and only while a connection is set. It
			// writes through the same connection the caller may be using, and any failure is
			// swallowed so logging never throws.
			try {
				PELog.writeError (this.getCon(), 
								this.getSchemaName(), 
								"PEXP server : " + stringToWrite + " [code " + errorCode + "]");
			} catch (Exception e) {
				// Ignored, logging must not fail the caller
			}
		}
		
	}

	/**
	 * <p><em>Description: write a message to the trace log device.
	 * </em></p>
	 * 
	 * @param moduleName string with the ID of the function called this log
	 * @param traceLevel used to get the output logics
	 * @param stringToWrite string with message that should be written
	 */
	public void writeToLog(String moduleName, int traceLevel, String stringToWrite) 
	{
		this.writeToLog(moduleName, traceLevel, 0, 0, stringToWrite, true);
	}
	
	/**
	 * <p><em>Description: write a message to the trace log device.
	 * </em></p>
	 * 
	 * @param moduleName string with the ID of the function called this log
	 * @param traceLevel used to get the output logics
	 * @param stringToWrite string with message that should be written
	 * @param isTrim whether to trim or not
	 */
	void writeToLog(String moduleName, int traceLevel, String stringToWrite, boolean isTrim) 
	{
		this.writeToLog(moduleName, traceLevel, 0, 0, stringToWrite, isTrim);
	}

	/**
	 * Generates a new ID from the ID generation table.
	 * 
	 * @return result holding the new ID
	 */
	PEXPResult processGenerateID() {
		PEXPResult returnResult = new PEXPResult();

		// The result starts as an error and is cleared only after the UPDATE has run, so any
		// exception before that point ends in the rollback branch.
		returnResult.setErrorCode(PEXPResult.CODE_ERROR_GENERATING_ID);

		// Used to execute SQL statements
		Statement stmt = null;
		ResultSet rs = null;
		// Used to form an SQL statement
		String sql = null;
		// Used to return a new ID
		int id = 0;

		// Autocommit is switched off first so the exclusive lock, the read and the increment form
		// one transaction. The lock is held until the COMMIT or rollback below, so a concurrent
		// generator waits instead of reading the same ID.
		try {

			// Turn autocommit off that will be used to maintain sequencing of the ID generation
			this.getCon().setAutoCommit(false);

			// Lock entire ONLINEID table in exclusive mode so no one else may work with it
			sql = "LOCK TABLE " + this.getSchemaName() + "." + TABLE_ID_GENERATION + " IN EXCLUSIVE MODE";

			// Execute above statement
			stmt = this.getCon().createStatement();
			stmt.execute(sql);

			// Close the statement right away
			try {
				stmt.close();
			} catch (Exception e) {
				// Just log it
				this.writeToLog("PEXPProps", 1, 1001, 0, "Step 1, error closing JDBC objects in module Properties.generateID : " + e.getMessage());
			}

			// Get the last ID that is used to generate the new one
			sql = "SELECT ID FROM " + this.getSchemaName() + "." + TABLE_ID_GENERATION;

			// Execute the statment
			stmt = this.getCon().createStatement();
			rs = stmt.executeQuery(sql);

			// Check that the initial row has been inserted into the ONLINEID table
			int numberOfRecords = 0;
			// Every row is counted so that both an empty table and a table with several rows are
			// refused below; exactly one row is required.
			while (rs.next()) {
				++numberOfRecords;
				id = rs.getInt("ID");
			}

			// Close the objects right away
			try {
				rs.close();
				stmt.close();
			} catch (Exception e) {
				// Just log it
				this.writeToLog("PEXPProps", 1, 1001, 0, "Step 2, error closing JDBC objects in module Properties.generateID : " + e.getMessage());
			}

			if (numberOfRecords == 0) {
				throw new Exception("Initial row in '" + TABLE_ID_GENERATION + "' ID generation table has not been found.");
			} else if (numberOfRecords > 1) {
				throw new Exception("More than one row found in '" + TABLE_ID_GENERATION + "' ID generation table.");
			}

			// Use next ID from ID generating table to uniquely identify online exception logging run
			id = id + 1;

			// Update base table by incrementing thread ID by one and committing the result
			sql = "UPDATE " + this.getSchemaName() + "." + TABLE_ID_GENERATION + " SET ID = ID + 1";

			// Execute the statment
			stmt = this.getCon().createStatement();
			// The increment is done in SQL rather than by writing id back; under the lock both
			// agree, e.g. a stored 41 is returned as 42 and is 42 in the table after the commit.
			stmt.executeUpdate(sql);

			// Close the statement before the commit
			try {
				stmt.close();
			} catch (Exception e) {
				// Just log it
				this.writeToLog("PEXPProps", 1, 1001, 0, "Step 3, error closing JDBC objects in module Properties.generateID : " + e.getMessage());
			}

			// Return the newly generated ID
			returnResult.setErrorCode(PEXPResult.CODE_OK);
			returnResult.setReturnResult(new Integer(id));

			this.writeToLog("PEXPProps", 5, "New exception log ID has been generated as [" + id + "].");

		} catch (Exception e) {

			returnResult.setErrorCode(PEXPResult.CODE_ERROR_GENERATING_ID);
			returnResult.setErrorMessage("Exception generating ID from '" + TABLE_ID_GENERATION + "' table : " + e);
			// Write entry into the log file
			this.writeToLog("PEXPProps", 1,returnResult.getErrorCode(), 0,  returnResult.getErrorMessage());

		}

		// The commit runs only on success. If it fails, the ID already set in the result stays
		// there while the error code becomes 1100.
		if (!returnResult.isError()) {
			try {
				sql = "COMMIT";

				// Execute the statment
				stmt = this.getCon().createStatement();
				// COMMIT is sent as an SQL statement over the same connection rather than through
				// Connection.commit.
				stmt.execute(sql);

				stmt.close();

			} catch (Exception e) {
				returnResult.setErrorCode(PEXPResult.CODE_ERROR);
				returnResult.setErrorMessage("Step 4, error commiting in module Properties.generatingID : " + e);
				// Write entry into the log file
				this.writeToLog("PEXPProps", 1, returnResult.getErrorCode(), 0,  returnResult.getErrorMessage());

			}
		} else {

			// Error in the code so try to rollback the connection
			try {
				// Rolling back releases the table lock and discards the increment, so the stored
				// ID does not move when generation fails.
				JDBCUtilities.rollback(getCon());
			} catch (Exception e) {
				returnResult.setErrorCode(PEXPResult.CODE_ERROR);
				returnResult.setErrorMessage("Error rolling back connection in module Properties.generatingID : " + e);
				// Write entry into the log file
				this.writeToLog("PEXPProps", 1, returnResult.getErrorCode(), 0,  returnResult.getErrorMessage());

			}
		}

		// Reset automatic transaction back to its previous state, i.e., 'autocommit'
		try {

			// Autocommit is restored on every path, success or failure, returning the shared
			// connection to the mode processGetConnection sets.
			this.getCon().setAutoCommit(true);

			// Close the result set and query statement
			if (rs != null) rs.close();
			// These objects may already be closed above; closing a closed JDBC object again has no
			// effect.
			if (stmt != null) stmt.close();

		} catch (Exception e) {
			// Just log it
			this.writeToLog("PEXPProps", 1,1001, 0,  "Step 5, error closing JDBC objects in module Properties.generateID : " + e.getMessage());
		}
		return returnResult;
	}

	
	/**
	 * Returns the counter info for the counter field passed as parameter.
	 * 
	 * @param counterFieldName
	 * @return String
	 */
	String processGetCounterInfo(String counterFieldName) {
		String out = null;

		// Used to execute SQL statements
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Used to form an SQL statement
		String sql = null;

		try {

			// A null field name is logged at level 2 and returns null without touching the
			// database.
			if (counterFieldName == null) {
				this.writeToLog("PEXPProps", 2, "Invalid field name passed in processGetCounterInfo.");
			} else {
				// Query the column name and description of the field from the metadata table
				sql = "SELECT MC_COLUMN_NAME, MC_DESCRIPTION FROM DB2PM." + TABLE_MT_COLUMN + " WHERE MC_FIELD_NAME=?";

				// Execute the query
				stmt = this.getCon().prepareStatement(sql);
				// The metadata table is always read from the DB2PM schema, not from getSchemaName.
				// The field name is bound as a parameter, and only the first matching row is used.
				stmt.setString(1, counterFieldName);
				rs = stmt.executeQuery();

				// Read the first returned record
				if (rs.next()) {

					String columnName = rs.getString(1);
					// Only an exactly empty value becomes null; a value of blanks survives as ""
					// after the trim.
					columnName = columnName == null || "".equals(columnName) ? null : columnName.trim();
					String columnDescription = rs.getString(2);	
					columnDescription = columnDescription == null || "".equals(columnDescription) ? null : columnDescription.trim();

					out = columnName == null ? null : columnName;
					// Column "COL" with description "Total" gives "COL, Total". No column gives
					// the description alone, a column without a description gives "COL, null", and
					// neither gives null.
					out = out == null ? columnDescription : out + ", " + columnDescription;
				}

				try {
					rs.close();
				} catch (Exception e) {
					// Just log it
					this.writeToLog("PEXPProps", 1,1001, 0,  "Step 1, error closing JDBC objects in module Properties.processGetCounterInfo : " + e.getMessage());
				}

				try {
					stmt.close();
				} catch (Exception e) {
					// Just log it
					this.writeToLog("PEXPProps", 1,1001, 0,  "Step 2, error closing JDBC objects in module Properties.processGetCounterInfo : " + e.getMessage());
				}

				this.writeToLog("PEXPProps", 5, "processGetCounterInfo finished with [" + out+"].");
			}
		} catch (Throwable e) {
			// Any Throwable, including errors from the driver, becomes a null result logged with
			// code 1100.
			out = null;
			this.writeToLog("PEXPProps", 1, 1100, 0, "Error getting counter info in module Properties.processGetCounterInfo : " + e);

		}

		// This second close covers paths where an exception skipped the closes above.
		try {
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();

		} catch (Exception e) {
			// Ignored
		}
		return out;
	}

	/**
	 * Closes the connection with the database.
	 * 
	 * @return Object 
	 */
	PEXPResult processReleaseConnection() {
		PEXPResult returnResult = new PEXPResult();

		try {
			// Release the Db2 access but only it is needed
			if (this.getCon() != null) {
				Connection conObj = this.getCon();
				
				// The connection is deregistered from the trace router before closing, mirroring
				// the registration in processGetConnection. A null connection is not an error; the
				// release message is logged anyway.
				instanceData.getTraceRouter().deregisterConnection(conObj);
				// The con field keeps the closed Connection, so getCon does not return null
				// afterwards.
				conObj.close();
			}
			this.writeToLog("PEXPProps", 3,"Connection has been released.");
		} catch (Exception e) {
			returnResult.setErrorCode(PEXPResult.CODE_ERROR_RELEASE_CONNECTION);
			returnResult.setErrorMessage("Error releasing connection : "+ e);
			// Write entry into the log file
			this.writeToLog("PEXPProps", 1,returnResult.getErrorCode(), 0,  returnResult.getErrorMessage());

		}
		return returnResult;
	}

	/**
	 * Request for a new connection with the database.
	 * 
	 * @return the result of the request
	 */
	PEXPResult processGetConnection() {
		PEXPResult returnResult = new PEXPResult();

		// Only an exception from this check stops the connect; its return value is not examined.
		try {
			// Check that the default JDBC driver is available
			JDBCDriverManager.getInstance().getDefaultDriverType().isDriverClassLoaded();
		} catch (Exception e) {
			returnResult.setErrorCode(PEXPResult.CODE_ERROR);
			returnResult.setErrorMessage("Error accessing DB2 JDBC driver '"+ JDBCDriverType.DB2_JCC_TYPE2 + "' or DB2 libraries, check CLASSPATH Java variable: " + e);
			// Write entry into the log file
			this.writeToLog("PEXPProps", 1,returnResult.getErrorCode(), 0,  returnResult.getErrorMessage());

		}

		if (!returnResult.isError()) {

			try {
				// The URL is "jdbc:db2:" followed by the PDB name of the instance.
				Connection c = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + this.getInstanceData().getPDBName());

				// The connection is registered with the trace router under the simple class name
				// before being stored.
				instanceData.getTraceRouter().registerConnection(PEXPProperties.class.getSimpleName(), c);
				// Autocommit on is the state that processGenerateID returns the connection to.
				c.setAutoCommit(true);

				// The new connection replaces the field without closing an earlier one.
				this.setCon(c);

				this.writeToLog("PEXPProps", 4, "Connection to '" + this.getInstanceData().getPDBName() + "' successfully created.");

			} catch (Exception e) {

				returnResult.setErrorCode(PEXPResult.CODE_ERROR);
				returnResult.setErrorMessage("Can not establish connection to database '" + this.getInstanceData().getPDBName() + "' : " + e);
				// Write entry into the log file
				this.writeToLog("PEXPProps", 1,returnResult.getErrorCode(), 0,  returnResult.getErrorMessage());

			}
		}
		return returnResult;
	}

	
	
	/**
	 * Returns maximum between last PEXP_LOG value and to be logged value for the "=" and ">" operators.
	 * Returns minimum between last PEXP_LOG value and to be logged value for the "<" operator.
	 * 
	 * @param referenceCounterValue
	 * @param pexpLogValue
	 * @param operator
	 * @return double
	 */
	double processCheckMaxMin(double referenceCounterValue, double pexpLogValue, String operator) {
		double out = 0;

		// With reference 7 and log value 5, "=" or ">" give 7 and "<" gives 5. Any other operator,
		// such as "<>", "LIKE" or "NOT LIKE", yields 0, and a null operator throws
		// NullPointerException. The match is case-sensitive.
		if (operator.equals(PEXPProperties.OPERATOR_EQ) || operator.equals(PEXPProperties.OPERATOR_GT)) {
			out = Math.max(referenceCounterValue, pexpLogValue);
		} else if (operator.equals(PEXPProperties.OPERATOR_LT)) {
			out = Math.min(referenceCounterValue, pexpLogValue);
		}

		return out;
	}

	/**
	 * Logs the content of the whole snapshot tree.
	 * 
	 * @param currentTable currentTable
	 * @param index index
	 * @return PEXPResult 
	 */
	PEXPResult logLegacySnapshotTree(CounterTable currentTable, int index) {
		PEXPResult returnResult = new PEXPResult();

		try {
			StringBuffer sIndent = new StringBuffer(5);
			StringBuffer currentLine = new StringBuffer(15);
			// index is a count of blanks. Each nesting level adds 3, so first-level nested rows
			// start at column 3 and their children at column 6.
			for (int i = 0; i < index; i++) {
				sIndent.append(" ");
			}

			//counter table
			Iterator i = currentTable.iterator();
			Counter counter;
			while (i.hasNext()) {
				counter = (Counter) i.next();

				if (counter instanceof CounterTableList == false) {
					// Check the counter type for first
					int counterType = counter.getType();
					String counterTypeString = "";

					// Type codes 1 to 8 map to names; any other code prints UNKNOWN.
					switch (counterType) {
					case 1:
						counterTypeString = "BINARY";
						break;
					case 2:
						counterTypeString = "STRING";
						break;
					case 3:
						counterTypeString = "INT";
						break;
					case 4:
						counterTypeString = "TIME";
						break;
					case 5:
						counterTypeString = "DATE";
						break;
					case 6:
						counterTypeString = "LIST";
						break;
					case 7:
						counterTypeString = "LONG";
						break;
					case 8:
						counterTypeString = "DECIMAL";
						break;
					default:
						counterTypeString = "UNKNOWN";
						break;
					}

					// Scalar counters of one table are gathered on one line, each followed by "|
					// ".
					currentLine.append(counter.getName().trim() + " (" + counterTypeString + ") = " + counter.toString().trim() + "|  ");


				} else {

					// Pending scalars are flushed before the nested list, so the log order follows
					// the counter order.
					if (currentLine.toString().length() > 0) {					
						// Trimming is off here so the indent is kept.
						this.writeToLog("PEXPProps", 5, sIndent + currentLine.toString(), false);
					}
					currentLine = new StringBuffer(15);

					CounterTableList tableList = (CounterTableList) counter;

					this.writeToLog("PEXPProps", 5, "");
					// The counter count shown comes from the first row of the list, or 0 when the
					// list is empty.
					this.writeToLog("PEXPProps", 5, sIndent + counter.getName().trim() 
							+ " (Table '" + this.getMetaDataContainer().getTableListName(counter.getName()) + "') = " 
									+ counter.toString() + " with [" + (((CounterTableList) counter).size() > 0 ? (((CounterTableList) counter).getTableAt(0)).size() : 0) + "] counters in a row.", false);
					this.writeToLog("PEXPProps", 5, sIndent + "+--------------------------------------------------------------------------------------------", false);

					for (int u = 0; u < tableList.size(); u++) {
						CounterTable sub = tableList.getTableAt(u);
						// The result of the recursive call is not checked; a failing subtree logs
						// its own error and the walk continues with the next row.
						logLegacySnapshotTree(sub, index + 3);
					}
					this.writeToLog("PEXPProps", 5, sIndent + "+------------- end of the '" 
							+ this.getMetaDataContainer().getTableListName(counter.getName()) + "' tablelist", false);
					this.writeToLog("PEXPProps", 5, "", false);
				}


			}

			//leftovers
			if (currentLine.toString().length() > 0) {
				// Counters that follow the last nested list are printed here.
				this.writeToLog("PEXPProps", 5, sIndent + currentLine.toString(), false);
			}

		} catch (Exception e) {
			// Errors in this walk are logged at level 5, like the tree itself, not at level 1.
			returnResult.setErrorCode(PEXPResult.CODE_ERROR);
			returnResult.setErrorMessage("Exception occurred in module Set.processLogSnapshotTree : " + e);
			// Write entry into the log file
			this.writeToLog("PEXPProps", 5, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());

		}
		return returnResult;
	}

	/**
	 * Prints the counter contents of one table to a long string.
	 * 
	 * @param passedTableRow passedTableRow
	 * @param counterFieldNames counterFieldNames
	 * @return PEXPResult 
	 */
	PEXPResult logSQLBasedHistoryTableRow(IHistoryTableRow passedTableRow, ArrayList<String> counterFieldNames) {
		PEXPResult returnResult = new PEXPResult();

		StringBuffer message = new StringBuffer(100);

		String fieldName = null;
		Object counterValue = null;

		try {

			// A null row, a null list or an empty list gives code 1105. It is logged through the
			// three-argument overload, so it carries no code and never reaches the PE log.
			if (passedTableRow == null || counterFieldNames == null || counterFieldNames.size() == 0) {
				returnResult.setErrorCode(PEXPResult.CODE_WRONG_PARAMETER_PASSED);
				returnResult.setErrorMessage("Incorrect object passed in module Prop.logHistoryTableRow.");
				// Write entry into the log file
				this.writeToLog("PEXPProps", 1, returnResult.getErrorMessage());
			}

			if (!returnResult.isError()) {

				message.append("Snapshot row in ");
				message.append(this.getMetaDataContainer().getTableName(counterFieldNames.get(0)));
				message.append(" table : ");
				
				int counters = counterFieldNames.size();
				// Each field adds "[field, column = value] " in list order; a null value prints as
				// "null".
				for (int j = 0; j < counters; j++) {
					
					fieldName = counterFieldNames.get(j);
					counterValue = passedTableRow.getCounterValue(fieldName);
					message.append("[");	
					message.append(fieldName);
					message.append(", ");
					message.append(this.getMetaDataContainer().getColumnName(fieldName));
					message.append(" = ");
					message.append((counterValue == null ? "null" : counterValue.toString()));
					message.append("] ");
				}
				this.writeToLog("PEXPProps", 5, message.toString());

			}
		} catch (Exception e) {
			returnResult.setErrorCode(PEXPResult.CODE_ERROR);
			returnResult.setErrorMessage("Exception occured in module Prop.logHistoryTableRow : " + e);
			// Write entry into the log file
			this.writeToLog("PEXPProps", 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());

		}
		return returnResult;
	}

	
	
	
	/**
	 * Gets object counter value from a given Counter class instance.
	 * 
	 * @param counter counter
	 * @return Object 
	 * @throws Exception exception
	 */
	static Object getObjectCounterValue(Counter counter) throws Exception {
		Object out = null;

		// A counter without a value returns null before its type is checked, so an unsupported
		// subclass throws only when it holds a value.
		if (counter.hasValue() == true) {

			if (counter instanceof DecimalCounter) {
				// Decimal counters come back as Double, int counters as Integer and long counters
				// as Long.
				out = new Double(((DecimalCounter) counter).getValue());
			} else if (counter instanceof IntCounter) {
				out = new Integer(((IntCounter) counter).getValue());
			} else if (counter instanceof LongCounter) {
				out = new Long(((LongCounter) counter).getValue());
			} else if (counter instanceof StringCounter) {
				out = ((StringCounter) counter).getValue();
				if (out != null) {
					out = ((String) out).trim();
					// After trimming, "PEXPNULL" or "<NULL>" in any case means null, e.g. " <null>
					// " returns null.
					if (COUNTER_NULL_REPRESENTATION_1.equalsIgnoreCase(out.toString()) || COUNTER_NULL_REPRESENTATION_2.equalsIgnoreCase(out.toString())) {
						out = null;
					}
				}
			} else if (counter instanceof TSCounter) {
				out = ((TSCounter) counter).getValue();
			} else {
				throw new Exception("The counter has invalid type.");
			}
		}

		return out;
	}

	/**
	 * This method returns the necessary NLS message for the specified id. 
	 * 
	 * @param messageID messageID
	 * @param args args
	 * @return String
	 */
	static String getNLSMessage(String messageID, Object[] args) {
		String out = null;
		
		try {
			// A null bundle, a missing key or a bad pattern returns the fallback text instead of
			// throwing. MessageFormat treats single quotes as quoting, so literal apostrophes in
			// bundle text must be doubled.
			out = MessageFormat.format(PEXPProperties.NLS_RESOURCES.getString(messageID), args);
		} catch (Exception e) {
			out = "PEXP NLS messages are not available : " + e.getMessage();
		}
		
		return out;
	}
	
	
	/**
	 * Returns the exit code.
	 * 
	 * @return Returns the exitCode.
	 */
	public int getExitCode() {
		return this.exitCode;
	}

	/**
	 * Log properties content.
	 */
	void logPEXPProperties() {
		this.writeToLog("PEXPProps", 4, "separator");
		this.writeToLog("PEXPProps", 4, "Instance       = " + this.getInstanceData().getInstance().getI_instance_name());
		this.writeToLog("PEXPProps", 4, "CIM enabled    = " + this.getInstanceData().getInstance().getI_cim_enabled());
		this.writeToLog("PEXPProps", 4, "Local instance = " + this.getInstanceData().getInstance().getI_local_instance() );
		this.writeToLog("PEXPProps", 4, "Multinodes     = " + this.getInstanceData().getInstance().getI_multinodes());
		this.writeToLog("PEXPProps", 4, "OS             = " + this.getInstanceData().getInstance().getI_operating_system());
		this.writeToLog("PEXPProps", 4, "UID            = " + this.getInstanceData().getInstance().getI_user_id());
		// The trace level line is logged at level 1, while the other lines use level 4.
		this.writeToLog("PEXPProps", 1, "Trace level    = " + this.getInstanceData().getTraceRouter().getDetailLevel());
	}

	/**
	 * Set exit code.
	 * 
	 * @param exitCode
	 *            exitCode
	 */
	void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

	/**
	 * Returns parameter that stores the size of the exception log to keep.
	 * 
	 * @return int
	 */
	int getLogSize() {
		return this.logSize;
	}

	/**
	 * Sets parameter that stores the size of the exception log table to keep.
	 * 
	 * @param logSize
	 */
	void setLogSize(int logSize) {
		this.logSize = logSize;
	}

	/**
	 * Returns the refreshThresholdSet.
	 * 
	 * @return boolean
	 */
	boolean isRefreshThresholdSet() {
		return this.refreshThresholdSet;
	}

	/**
	 * Allows refreshing threshold set flag from external classes as well.
	 * 
	 * @param refreshThresholdSet
	 */
	public void setRefreshThresholdSet(boolean refreshThresholdSet) {
		this.refreshThresholdSet = refreshThresholdSet;
	}
	
	/**
	 * Allows refreshing parameter table flag from external classes as well.
	 * 
	 * @param refreshPT
	 */
	public void setRefreshParameterTable(boolean refreshPT) {
		this.refreshParameterTable = refreshPT;
	}	

	/**
	 * Returns the shutdown flag.
	 * @return boolean flag shutdown
	 */
	public boolean isShutdownFlag() {
		return this.shutdownFlag;
	}
	
	/**
	 * Sets the shutdown flag.
	 * @param shutdownFlag flag
	 */
	public void setShutdownFlag(boolean shutdownFlag) {
		this.shutdownFlag = shutdownFlag;
	}

	/**
	 * Returns the collectionInterval.
	 * @return int
	 */
	int getCollectionInterval() {
		return this.collectionInterval;
	}

	/**
	 * Sets the collectionInterval.
	 * @param collectionInterval collectionInterval
	 */
	void setCollectionInterval(int collectionInterval) {
		this.collectionInterval = collectionInterval;
	}

	/**
	 * Returns the schemaName.
	 * 
	 * @return String
	 */
	public String getSchemaName() {
		// The schema is read from the instance data on every call, not cached.
		return this.getInstanceData().getInstance().getI_schema_db2pm();
	}

	/**
	 * Function returns TIMESTAMP stored procedure name.
	 * @return the timestamp procedure name for this instance /db2pm schema/
	 */
	String getTimestampSP() {
		// For schema S this gives DB2PM.TIMESTAMP_MON_INS('S'); the procedure schema is fixed at
		// DB2PM while the argument is the instance schema.
		return "DB2PM." + "TIMESTAMP_MON_INS('" + this.getSchemaName() + "')";
	}

	/**
	 * Returns the con.
	 * 
	 * @return Connection
	 */
	public Connection getCon() {
		return this.con;
	}
	

	/**
	 * @return String list with SQL table function names
	 */
	static ArrayList getCIMTableNames() {
		// A new list is built on each call, so a caller may change it without affecting others.
		ArrayList<String> historyBasedTableNames = new ArrayList<String>(5);

		historyBasedTableNames.add(TMP_TABLE_FILESYSTEM);
		historyBasedTableNames.add(TMP_TABLE_OSSTATISTICS);
		
		return historyBasedTableNames;
	}


	
	/**
	 * Sets the con.
	 * 
	 * @param con
	 *            con
	 */
	void setCon(Connection con) {
		this.con = con;
	}

	/**
	 * Returns the refreshParameterTable.
	 * 
	 * @return boolean
	 */
	boolean isRefreshParameterTable() {
		return this.refreshParameterTable;
	}

	/**
	 * Returns the instanceData.
	 * 
	 * @return instanceData
	 */
	PEInstanceData getInstanceData() {
		return this.instanceData;
	}
	
	/**
	 * Returns the userExitAlwaysParameterFlag.
	 * 
	 * @return userExitAlwaysParameterFlag
	 */
	boolean isUserExitAlwaysParameterFlag() {
		return this.userExitAlwaysParameterFlag;
	}

	/**
	 * Sets the userExitAlwaysParameterFlag.
	 * 
	 * @param flag mode
	 */
	void setUserExitAlwaysParameterFlag(boolean flag) {
		this.userExitAlwaysParameterFlag = flag;
	}

	/**
	 * Returns the UserExitParameterFlag.
	 * 
	 * @return UserExitParameterFlag
	 */
	boolean isUserExitParameterFlag() {
		return this.userExitParameterFlag;
	}

	/**
	 * The one that tells if snapshots are via SQL based or direct APIs.
	 * @return SQLBasedSnapshots
	 */
	public boolean isSQLBasedSnapshots() {
		return this.sqlBasedSnapshots;
	}
	
	/**
	 * Sets the UserExitParameterFlag.
	 * 
	 * @param flag flag
	 */
	void setUserExitParameterFlag(boolean flag) {
		this.userExitParameterFlag = flag;
	}

	/**
	 * Sets the snapshot mode.
	 * 
	 * @param newIsSqlBased snapshot mode
	 */
	void setSQLBasedSnapshots(boolean newIsSqlBased) {
		this.sqlBasedSnapshots = newIsSqlBased;
	}

	/**
	 * Returns the UserExitParameterPath.
	 * 
	 * @return String
	 */
	String getUserExitParameterPath() {
		return this.userExitParameterPath;
	}

	/**
	 * Returns the meta data container.
	 * 
	 * @return IMetaDataContainer
	 */
	public IMetaDataContainer getMetaDataContainer() {
		return metaDataContainer;
	}

	/**
	 * Sets the meta data container.
	 * 
	 * @param container container
	 */
	void setMetaDataContainer(IMetaDataContainer container) {
		this.metaDataContainer = container;
	}
	
	/**
	 * Sets the UserExitParameterPath.
	 * 
	 * @param path path
	 */
	void setUserExitParameterPath(String path) {
		this.userExitParameterPath = path;
	}
}
