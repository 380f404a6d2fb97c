package com.ibm.db2pm.server.excp;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;
import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import java.io.EOFException;
import java.io.File;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Iterator;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import java.sql.ResultSet;
import java.sql.Statement;
import com.ibm.db2pm.server.master.PESynchronizer;
import com.ibm.db2pm.server.master.PEConsole;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.StringTokenizer;

public class EXCPMonitorLegacy extends PEThreadRunnable
{
public static final String COPYRIGHTS =
"Licensed Materials - Property of IBM\n" +
"5724-F89\n" +
"5724-F90\n" +
"5655-J49\n" +
"5655-J50\n" +
"5697-H82\n" +
"\n" +
"(C) Copyright IBM Corp. 1985, 2009.\n";

/**
 * Simple class name for messages; with no dot, lastIndexOf gives -1 and the whole name is used.
 */
private final String CN = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);

// Event monitor trace.
private EVMTrace evmTrace = null;

private static final String NEWLINE = System.getProperty("line.separator");

private static final String FILESEP = System.getProperty("file.separator");
private static final char DOT = '.';

private static final String EXCP_ERROR = "EXCP error: ";
private static final String EXCP_WARNING = "EXCP warning: ";
private static final String EXCP_INFO = "EXCP info: ";

// Connection to PM database.
private Connection conDB2PM = null;
// Instance configuration of the monitor.
private PEInstanceData instanceData = null;
private TraceRouter2 traceRouter = null;
private int eventlogSize = 500;
private boolean isUserExitEnabled = false;
private String userExitPath = null;
// Trace listener for monitor components.
private TraceListener traceListener = null;
// Instance specific schema name used to access PM control tables.
private String schemaName = null;
// Monitor name displayed in messages of this monitor.
private String monitorName = null;
// File monitor or table monitor - Type of EVM to use.
private int monitorType = 0;
// Defines for monitor types.
static final int TYPE_FILE_MONITOR = 1;
static final int TYPE_TABLE_MONITOR = 2;
// Default tablespace for ledger tables.
private static final String LDG_DEFAULT_TABLESPACE = "USERSPACE1";
// db2 event type constants.
private static final int
[] eligibleEventList = { 114, 108, 109, 105, 106, 110, 117 };
// Errors.
static final int ERROR_UNEXPECTED_SEQUENCE_OF_RECORDS = 103;
static final int ERROR_NO_DATABASES_TO_MONITOR = 104;
static final int ERROR_NO_MORE_DATABASES_TO_MONITOR = 105;
static final int ERROR_HOMEDIR_NOT_AVAILABLE = 106;
static final int ERROR_RETRIEVING_MONITOR_STATE = 107;
static final int ERROR_SETTING_MONITOR_STATE = 108;
static final int ERROR_DROPPING_EVENT_MONITOR = 109;
static final int ERROR_CREATING_EVENT_MONITOR = 110;
static final int ERROR_FLUSHING_EVENT_MONITOR = 111;
static final int ERROR_UNABLE_TO_CREATE_PATH = 112;
static final int ERROR_UNABLE_TO_PROPAGATE_EVENT = 113;
static final int ERROR_UNEXPECTED_EXCEPTION = 114;
static final int ERROR_READING_EVENT_FILE_HEADER = 115;
static final int ERROR_NO_TABLE_EVENT_MONITOR_SUPPORT = 116;
static final int ERROR_NO_PATH_FOR_FILE_EVENT_MONITOR = 117;
static final int ERROR_CONNECTIONHEADER_RECORD_NOT_FOUND = 118;
static final int ERROR_CREATING_SCHEMA = 119;
static final int ERROR_DROPPING_SCHEMA = 120;

// Constants for the stdout flag of writeToLog().
private static final boolean STDOUT = true;
private static final boolean NOSTDOUT = false;

// Constants for 'Y' and 'N'.
private static final String YES = "Y";
private static final String NO = "N";

// Properties
private static final String PROP_TABLESPACE = "excp.tablespace";
/**
 * A null default means no tablespace is configured by this property.
 */
private static final String PROP_TABLESPACE_DEFAULT = null;

private static final String PROP_PCTDEACTIVATE = "excp.pctdeactivate";
/**
 * Percent, accepted from 0 to 100 inclusive; a null default means no value is set.
 */
private static final long PROP_PCTDEACTIVATE_MIN = 0;
private static final long PROP_PCTDEACTIVATE_MAX = 100;
private static final Long PROP_PCTDEACTIVATE_DEFAULT = null;

// Maximum # of statements in stmthist (for propagation).
private static final String PROP_MAXSTMTHIST = "excp.maxstmthist";
private static final long PROP_MAXSTMTHIST_MIN = 0;
private static final long PROP_MAXSTMTHIST_MAX = Long.MAX_VALUE;
private static final long PROP_MAXSTMTHIST_DEFAULT = 1000;

// Buffer size (4K pages).
private static final String PROP_BUFFERSIZE = "excp.buffersize";
/**
 * In 4K pages: the minimum of 4 is 16K and the default of 64 is 256K.
 */
private static final long PROP_BUFFERSIZE_MIN = 4;
private static final long PROP_BUFFERSIZE_MAX = Long.MAX_VALUE;
private static final long PROP_BUFFERSIZE_DEFAULT = 64;

// Max # files.
private static final String PROP_MAXFILES = "excp.maxfiles";
private static final long PROP_MAXFILES_MIN = 0;
private static final long PROP_MAXFILES_MAX = Long.MAX_VALUE;
private static final long PROP_MAXFILES_DEFAULT = 10;

// Max filesize in 4K pages.
private static final String PROP_MAXFILESIZE = "excp.maxfilesize";
/**
 * In 4K pages: the default of 1000 pages is 4,000K.
 */
private static final long PROP_MAXFILESIZE_MIN = 4;
private static final long PROP_MAXFILESIZE_MAX = Long.MAX_VALUE;
private static final long PROP_MAXFILESIZE_DEFAULT = 1000;

// Number of inserts before a commit is executed.
private static final String PROP_COMMITCOUNT = "excp.commitcount";
private static final long PROP_COMMITCOUNT_MIN = 0;
/**
 * Equals Integer.MAX_VALUE, so a commit count within range always fits in an int.
 */
private static final long PROP_COMMITCOUNT_MAX = 2147483647;
private static final long PROP_COMMITCOUNT_DEFAULT = 100;
// Number of inserts before a commit is executed.
private long propCommitCount = PROP_COMMITCOUNT_DEFAULT;

// Db2 prod version number.
private int db2Version = 0;
// Actual time in milli seconds after 01.01.1970.
private long actualMillis = 0;
// Time in milli seconds between processing passes.
private long passedMillis = 0;
// Reconnect interval.
private final int RECONNECT_INTERVALL = 3600;
// Instance calendar.
private TzCalendar instanceCalendar = null;

// DBtable objects for ledger tables.
private DBT_Eventlog dbtEventlog = null;
private DBT_EvDeadlock dbtEvDeadlock = null;
private DBT_EvConnHeader dbtEvConnHeader = null;
private DBT_EvDlConn dbtEvDlConn = null;
private DBT_EvLock dbtEvLock = null;
private DBT_EvStmtHist dbtEvStmtHist = null;
private DBT_EvStmtVals dbtEvStmtVals = null;
// DBE-Tables for browsing.

private DBE_Eventlog dbeEventlog = null;
private DBE_EvDeadlock dbeEvDeadlock = null;
private DBE_EvConnHeader dbeEvConnHeader = null;
private DBE_EvDlConn dbeEvDlConn = null;
private DBE_EvLock dbeEvLock = null;
private DBE_EvStmtHist dbeEvStmtHist = null;
private DBE_EvStmtVals dbeEvStmtVals = null;

private DBT_LdgDeadlock dbtLdgDeadlock = null;
private DBT_LdgDlconn dbtLdgDlconn = null;
private DBT_LdgConnheader dbtLdgConnheader = null;
private DBT_LdgDllock dbtLdgDllock = null;
private DBT_LdgStmtHist dbtLdgStmtHist = null;
private DBT_LdgStmtVals dbtLdgStmtVals = null;

// Table array used for inserts and type of inserts.
private DBTable[] monitorTable = new DBTable[6];
// Number of skipped events of type.
private int[] eventSkipped = new int[4];
/**
 * Parallel to eventSkipped: the count at index i belongs to the event type named at index i.
 */
private String[] eventSkippedName =
    { "EVM_DeadlockEvent", "EVM_DlConnEvent", "EVM_StmtHistEvent", "EVM_StmtValsEvent" };

// Set if the configuration has changed.
private boolean configurationChanged = false;

// Hashtable for instance active databases.
private Hashtable<Long, DatabaseModel> hashDatabaseModels = new Hashtable<Long, DatabaseModel>();

// Hashtable containing a copy of the configuration per database.
Hashtable<Long, CfgModel> hashCfgModels = new Hashtable<Long, CfgModel>();

// OBJECTS:
// -------------------------------------------------------------------------------------------------

/** Models a monitored database. */
public class DatabaseModel
{
	// Configuration data, others gathered at runtime.
	Long databaseID = null;
	String databaseName = null;
	String databaseAlias = null;
	// Connection for event monitor processing
	Connection connection = null;
	long connectedAtMillis = 0;
	// Instance name.
	String serverInstanceName = null;
	// Authentication id.
	String userid = null;
	String password = null;
	// Db2 prod version number.
	long db2version = 0;
	// Attributes of event monitors created for that database.
	String evmonDetailLevel = null;
	EVMFile evmonFile = null;
	String evmonPath = null;
	String evmonTablespace = null;
	Long evmonPctDeactivate = null;
	long evmonMaxFiles = 0;
	long evmonMaxFilesize = 0;
	long evmonBuffersize = 0;
	// Maximum number of statements in stmthist.
	long maxStmtHist = 0;
	// Internal control.
	boolean initialized = false;
	boolean inError = false;
	boolean isMaxFilesExceeded = false;
	// Hashtable of DeadlockModel-objects currently processed.
	Hashtable<String, DeadlockModel> hashQueued = null;

	// Helping fields to identify completed deadlocks.
	Hashtable<String, DeadlockModel> hashNew = null;
	Hashtable<String, DeadlockModel> hashCompleted = null;
/**
 * Creates a new DatabaseModel.
 *
 * @param databaseID
 * @param databaseName
 * @param databaseAlias
 */
public DatabaseModel(Long databaseID, String databaseName, String databaseAlias)
{
	this.databaseID = databaseID;
	this.databaseName = databaseName;
	this.databaseAlias = databaseAlias;
	// Only hashQueued is created here; the other tables and all settings start as null or 0.
	hashQueued = new Hashtable<String, DeadlockModel>();
}


/**
 * Overrides Object.toString.<br>
 *
 * @see Object#toString
 * @return String containing fields of this object.
 */
public String toString()
{
	return new StringBuilder(
		"DatabaseModel={databaseID=")
		.append(databaseID)
		.append(",databaseName=")
		.append(databaseName)
		.append(",databaseAlias=")
		.append(databaseAlias)
		.append(",connection=")
		.append((connection == null) ? "null" : (new StringBuilder()).append(connection.hashCode()).toString())
		.append(",serverInstanceName=")
		.append(serverInstanceName)
		.append(",connectedAt=")
		.append(new Timestamp(connectedAtMillis))
		.append(",userid=")
		.append(userid)
		.append(",db2version=")
		.append(db2version)
		.append(",EVMFile=")
		.append((evmonFile == null) ? "null": evmonFile.getPath())
		.append(",evmonPath=")
		.append(evmonPath)
		.append(",evmonDetailLevel=")
		.append(evmonDetailLevel)
		.append(",evmonTablespace=")
		.append(evmonTablespace)
		.append(",evmonPctDeactivate=")
		.append(evmonPctDeactivate)
		.append(",evmonMaxFiles=")
		.append(evmonMaxFiles)
		.append(",evmonMaxFilesize=")
		.append(evmonMaxFilesize)
		.append(",evmonBuffersize=")
		.append(evmonBuffersize)
		.append(",maxStmtHist=")
		.append(maxStmtHist)
		.append(",initialized=")
		.append(initialized)
		.append(",isMaxFilesExceeded=")
		.append(isMaxFilesExceeded)
		.append(",inError=")
		.append(inError)
		.append(",hashQueued=")
		.append(hashQueued.toString())
		.append("}")
		.toString();
}

/**
 * Compares this DatabaseModel with the setup in a CfgModel in order to decide whether the current EVM has to be deleted or can be used further on.
 * @param cfgModel The CfgModel used as compare baseline.
 * @return true if there is no delta found, false if any change has been found
 */
public boolean match(CfgModel cfgModel)
{
	boolean match = true;

	// Null-aware in both directions: a null on one side against a value on the other counts as a
	// change, and two nulls match. Only user, password, detail level, tablespace and
	// pct-deactivate are compared, so a change to name, alias or the default values alone still
	// matches.
	if ((userid != null && !userid.equals(cfgModel.userID)) ||
		(cfgModel.userID != null && !cfgModel.userID.equals(userid)) ||
		(password != null && !password.equals(cfgModel.password)) ||
		(cfgModel.password != null && !cfgModel.password.equals(password)) ||
		(evmonDetailLevel != null && !evmonDetailLevel.equals(cfgModel.detailLevel)) ||
		(cfgModel.detailLevel != null && !cfgModel.detailLevel.equals(evmonDetailLevel)) ||
		(evmonTablespace != null && !evmonTablespace.equals(cfgModel.tablespace)) ||
		(cfgModel.tablespace != null && !cfgModel.tablespace.equals(evmonTablespace)) ||
		(evmonPctDeactivate != null && !evmonPctDeactivate.equals(cfgModel.pctDeactivate)) ||
		(cfgModel.pctDeactivate != null && !cfgModel.pctDeactivate.equals(evmonPctDeactivate)))
	{
		match = false;
	}

	return match;
} // DatabaseModel.match


} // End DatabaseModel

// ------------------------------------------------------------------------------------------------
private class CfgModel
{
	Long databaseID = null;
	String userID = null;
	String password = null;
	String databaseName = null;
	String databaseAlias = null;
	String defaultTablespace = null;
	String tablespace = null;
	Long defaultPctDeactivate = null;
	Long pctDeactivate = null;
	String detailLevel = null;

	boolean isDeadlock = false;


/**
 * Overrides Object.toString.<br>
 *
 * @see Object#toString
 * @return String containing fields of this object.
 */
public String toString()
{
	return new StringBuilder(
		"CfgModel={databaseID=")
		.append(databaseID)
		.append(",isDeadlock=")
		.append(isDeadlock)
		.append(",databaseName=")
		.append(databaseName)
		.append(",databaseAlias=")
		.append(databaseAlias)
		.append(",userID=")
		.append(userID)
		.append(",detailLevel=")
		.append(detailLevel)
		.append(",defaultTablespace=")
		.append(defaultTablespace)
		.append(",tablespace=")
		.append(tablespace)
		.append(",defaultPctDeactivate=")
		.append(defaultPctDeactivate)
		.append(",pctDeactivate=")
		.append(pctDeactivate)
		.append("}")
		.toString();
}


} // End CfgModel.

// ------------------------------------------------------------------------------------------------

private class DeadlockModel
{
		// Lifetime for deadlock objects in the Hashtables of each active database.
		static final int MAX_LIFETIME = 180000;

		// Cumulative fields.
		String hashkey = null;
		Long dl_id = null;
		Long deadlock_id = null;
		Long deadlock_node = null;
		Long evmon_activates = null;
		long millisCreated = 0;
		long conns = 0;
		long connsRead = 0;
		String connsHistTrunc = null;

		boolean isComplete = false;

		// One list object for each deadlock.
		Vector<EVM_DlConnEvent> vEvmDlConnEvent = new Vector<EVM_DlConnEvent>();

		// Hashtable of participants in a deadlock.
		Hashtable<Long, ParticipantModel> hashParticipant = new Hashtable<Long, ParticipantModel>();

public DeadlockModel() {}

/**
 * Clone constructor.
 *
 * @param copy the <code>DeadlockModel</code> to copy
 */
public DeadlockModel(DeadlockModel copy)
{
	this.hashkey = copy.hashkey;
	this.dl_id = copy.dl_id;
	this.deadlock_id = copy.deadlock_id;
	this.deadlock_node = copy.deadlock_node;
	this.evmon_activates = copy.evmon_activates;

	this.millisCreated = copy.millisCreated;
	this.conns = copy.conns;
	this.connsRead = copy.connsRead;
	this.connsHistTrunc = copy.connsHistTrunc;

	this.isComplete = copy.isComplete;

	// Clone the vector of EVM objects.
	this.vEvmDlConnEvent = (Vector<EVM_DlConnEvent>)copy.vEvmDlConnEvent.clone();

	// Copy each participant.
	Enumeration enu = copy.hashParticipant.keys();
	while (enu.hasMoreElements())
	{
		Long key = (Long) enu.nextElement();
		ParticipantModel participantModel = copy.hashParticipant.get(key);
		hashParticipant.put(key, new ParticipantModel(participantModel));
	}
} // End clone constructor.


/**
 * A deadlock is complete only when connsRead has reached conns and every participant reports
 * complete.
 */
public boolean isComplete()
{
	// Complete once all dl-conn records are read and every participant is complete.
	if (!isComplete && connsRead >= conns)
	{
		isComplete = true;

		Long hashKey;
		ParticipantModel pm;
		Enumeration enu = hashParticipant.keys();
		// Stops at the first incomplete participant, leaving isComplete false so the next call
		// checks all participants again.
		while (enu.hasMoreElements() && isComplete)
		{
			hashKey = (Long)enu.nextElement();
			pm = hashParticipant.get(hashKey);

			// Check if participant read completely.
			if (!pm.isComplete())
				isComplete = false;
		}
	}
	return isComplete;
}

public String getIncomplete()
{
	String incompleteConns = null;

	// Participants are looked up by keys 1 to conns, so a participant that was never added counts
	// as incomplete. For example, conns = 3 with participant 2 incomplete and 3 absent gives
	// "2,3". Returns null when every participant is complete.
	for (int i = 1; i <= conns; i++)
	{
		ParticipantModel pm = hashParticipant.get(new Long(i));
		if (pm == null || !pm.isComplete())
			incompleteConns = (incompleteConns == null) ? "" + i : incompleteConns + "," + i;
	}
	return incompleteConns;
}


public String toString()
{
	return new StringBuilder(
	        "DeadlockModel={hashkey=")
	        .append(hashkey)
	        .append(",dl_id=")
	        .append(dl_id)
	        .append(",deadlock_id=")
	        .append(deadlock_id)
	        .append(",deadlock_node=")
	        .append(deadlock_node)
	        .append(",evmon-activates=")
	        .append(evmon_activates)
		.append(",millisCreated=")
	        .append((new Timestamp(millisCreated).toString()).replace(' ','-'))
	        .append(",conns=")
	        .append(conns)
	        .append(",connsRead=")
	        .append(connsRead)
	        .append(",isComplete=")
	        .append(isComplete)
	        .append(",connsHistTrunc=")
	        .append(connsHistTrunc)
	        .append(",hashParticipant=")
	        .append(hashParticipant)
	        .append(	(vEvmDlConnEvent.size() == 0) ?
                                        "" :
                                        (new StringBuilder(",vEvmDlconnSize="))
                                                .append(vEvmDlConnEvent.size())
                                                .toString()
	        )
	        .append("}")
		.toString();
}

/**
 * Read state of one deadlock participant.
 *
 */
public class ParticipantModel
{

	// Helping fields for TRUNCATION correction.
	long locksRead = 0;
	long locksInList = 0;
	long stmtHistRead = 0;

	boolean isComplete = false; // Is computed via method isComplete().
	boolean isStmtHistTrunc = false;

public ParticipantModel() {}

/**
 * Clone constructor.
 *
 * @param copy the <code>ParticipantModel</code> to copy
 */
public ParticipantModel(ParticipantModel copy)
{
	this.locksRead = copy.locksRead;
	this.locksInList = copy.locksInList;
	this.stmtHistRead = copy.stmtHistRead;
	this.isComplete = copy.isComplete;
	this.isStmtHistTrunc = copy.isStmtHistTrunc;
}


public String toString()
{
	return new StringBuilder(
		"{locksRead=")
		.append(locksRead)
		.append(",locksInList=")
		.append(locksInList)
		.append(",stmtHistRead=")
		.append(stmtHistRead)
		.append(",isComplete=")
		.append(isComplete)
		.append(",isStmtHistTrunc=")
		.append(isStmtHistTrunc)
		.append("}")
		.toString();
}

public boolean isComplete()
{
	// Complete once every lock in the list has been read.
	if (!isComplete && locksRead >= locksInList)
	{
		isComplete = true;
	}
	return isComplete;
}



} // End ParticipantModel.

} // End DeadlockModel.




// ------------------------------------------------------------------------------------------------

private class TraceListener implements EVMTraceListener
{

public void traceData(int traceType, String className, String traceData)
{
	if (traceRouter != null)
	{
		// Levels 1, 3 and 5 pass through unchanged; any other level is routed as level 3. With no
		// trace router, trace data is dropped.
		switch(traceType)
		{
			case 1:
				traceRouter.println(TraceRouter2.EXCP, 1, className, traceData);
				break;
			case 3:
				traceRouter.println(TraceRouter2.EXCP, 3, className, traceData);
				break;
			case 5:
				traceRouter.println(TraceRouter2.EXCP, 5, className, traceData);
				break;
			default:
				traceRouter.println(TraceRouter2.EXCP, 3, className, traceData);
				break;
		}
	}
}
} // End TraceListener.



/**
 * Instance Constructor.<br>
 * @param containerThread
 * @param instanceData
 */
public EXCPMonitorLegacy(PEThread containerThread, PEInstanceData instanceData)
{
	super(containerThread);
	this.instanceData = instanceData;
	// Timestamps for this instance are computed in the instance's own time zone, not the server's.
	instanceCalendar = new TzCalendar(instanceData.getInstance().getI_timezone_id());

	// Must be set before the listener is created, because traceData reads traceRouter on every
	// call.
	traceRouter = instanceData.getTraceRouter();

	// Create an instance trace listener.
	traceListener = new TraceListener();

	// Create an instance trace object.
	evmTrace = new EVMTrace();
	// Add the trace listener to the trace object.
	evmTrace.addListener(traceListener);

	// Retrieve diverse context data fields.
	schemaName = instanceData.getInstance().getI_schema_db2pm();

	// Create DBTable objects (TBL_-type).
	dbtEventlog = new DBT_Eventlog(schemaName);
	dbtEvDeadlock = new DBT_EvDeadlock(schemaName);
	dbtEvConnHeader = new DBT_EvConnHeader(schemaName);
	dbtEvDlConn = new DBT_EvDlConn(schemaName);
	dbtEvLock = new DBT_EvLock(schemaName);
	dbtEvStmtHist = new DBT_EvStmtHist(schemaName);
	dbtEvStmtVals = new DBT_EvStmtVals(schemaName);
	// Create DBTable objects (DB_-type).
	dbeEventlog = new DBE_Eventlog(schemaName);
	dbeEvDeadlock = new DBE_EvDeadlock(schemaName);
	dbeEvConnHeader = new DBE_EvConnHeader(schemaName);
	dbeEvDlConn = new DBE_EvDlConn(schemaName);
	dbeEvLock = new DBE_EvLock(schemaName);
	dbeEvStmtHist = new DBE_EvStmtHist(schemaName);
	dbeEvStmtVals = new DBE_EvStmtVals(schemaName);

	// Log the default interval size.
	writeToLog(new StringBuilder("Default interval size in millis = ").append(getInterval()).toString());
} // Constructor



  /**
   * Shutdown sequence.
   *
   * 1. cleanup all monitored databases and close their connections
   * 2. close all database entities and the db2pm connection
   * 3. end
   */
  @Override
  protected void terminate() {

    writeToLog("Shutting down EXCP thread for instance <" + instanceData.getInstance().getI_instance_id() + ">...");

    // Keys are removed from the Hashtable while this Enumeration walks them. Hashtable
    // enumerations are not fail-fast, so the removal at the end of the loop does not throw.
    Enumeration enu = hashDatabaseModels.keys();
    while (enu.hasMoreElements()) {

      Long dbID = (Long)enu.nextElement();
      DatabaseModel databaseModel = hashDatabaseModels.get(dbID);

      // Clean up the monitored database
      cleanupDatabaseModel(databaseModel);

      // Runs after cleanupDatabaseModel, because dropping the monitor and its tables needs the
      // connection still open. A failed close is logged, and the entry is still removed from the
      // table.
      try {
        if ((databaseModel.connection != null) && JDBCUtilities.isConnectionAlive(databaseModel.connection)) {
          writeToLog("Closing connection to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias, false);
          databaseModel.connection.close();
          databaseModel.connection = null;
          writeToLog("Connection closed.", false);
        }
      }
      catch (Exception exc) {
        writeToErr("EXCP error: unable to close connection to database = " + databaseModel.databaseName + ", reason: " + exc.toString(), false);
      }

      hashDatabaseModels.remove(dbID);
    }

    // Entities that were never instantiated stay null and are skipped. With table monitoring, only
    // the dbtLdg* entries are created in initialize.
    DBEntity entity[] = {dbeEventlog, dbeEvDeadlock, dbeEvDlConn, dbeEvLock, dbeEvConnHeader, dbeEvStmtHist, dbeEvStmtVals,
        dbtEventlog, dbtEvDeadlock, dbtEvDlConn, dbtEvLock, dbtEvConnHeader, dbtEvStmtHist, dbtEvStmtVals,
        dbtLdgDeadlock, dbtLdgDlconn, dbtLdgDllock, dbtLdgConnheader, dbtLdgStmtHist, dbtLdgStmtVals };

    for (int i = 0; i < entity.length; i++) {
      if (entity[i] != null) {
        entity[i].close();
      }
    }
    // The db2pm connection is closed only after every entity has been closed.
    closeDB2PM();
    writeToLog(getExitMsg() == null ? "Deadlock event alert processor has shut down." : "Deadlock event alert processor has shut down, reason: " + getExitMsg(), true);
    evmTrace.removeListener(traceListener);
  }


  /**
   * Initialize the thread and perform various initialization tasks that need to be performed before the execution
   * of the run() method can be started
   */
  @Override
  protected void initialize() {

    writeToLog("Deadlock event alert processor started.", true);
    writeToLog(NEWLINE + instanceData.getInstance().toString(), 5, false);

    try {
      if (instanceData.getInstance().getI_db2_version() != null) {
        try {
          // The version string has the form VnRnFPn (UtilServices.getDB2_Version): the digits between
          // V and R are the major version, e.g. V9R7FP2 gives 9 and V10R1FP0 gives 10. If the version is
          // null, db2Version stays 0 and the check below rejects it with code 116. A string without R
          // throws outside this catch and ends with exit code 114.
          String version = instanceData.getInstance().getI_db2_version();
          db2Version = new Integer(version.substring(1, version.indexOf('R'))).intValue();
        }
        catch(NumberFormatException e) {
          db2Version = 8;
          String excMsg = "EXCP warning: unable to determine DB2 version from instance data, V8 assumed. Instance data = " + instanceData.getInstance().getI_db2_version();
          writeToErr(excMsg, false);
        }
      }

      // Write-to-table monitoring
      monitorType = 2;
      writeToLog("Write-to-table event monitoring requested.", false);

      // Check if table monitoring is supported
      if (db2Version < 8) {
        throw new EXCPException(
            "Unable to start event monitoring for deadlocks, reason: Event monitoring writing into tables was configured, but is not supported by the current version of DB2, " +
            "current version is '" + instanceData.getInstance().getI_db2_version() + "'. Configuration needs to be changed to using a shared file system for event monitoring writing into files.",
            116);
      }
      // Determine the EVMON name
      long instance_id = instanceData.getInstance().getI_instance_id();
      monitorName = PDBUtilities.getDlckEventMonitorName(instance_id);

      writeToLog("Event monitor name used: " + monitorName);

      if (monitorType == 2) {
        // Instantiate the monitor tables
        monitorTable[0] = dbtLdgDeadlock = new DBT_LdgDeadlock("OPM", "DEADLOCK_" + monitorName);
        monitorTable[1] = dbtLdgDlconn = new DBT_LdgDlconn("OPM", "DLCONN_" + monitorName);
        monitorTable[2] = dbtLdgDllock = new DBT_LdgDllock("OPM", "DLLOCK_" + monitorName);
        monitorTable[3] = dbtLdgConnheader = new DBT_LdgConnheader("OPM", "CONNHEADER_" + monitorName);
        monitorTable[4] = dbtLdgStmtHist = new DBT_LdgStmtHist("OPM", "STMTHIST_" + monitorName);
        monitorTable[5] = dbtLdgStmtVals = new DBT_LdgStmtVals("OPM", "STMTVALS_" + monitorName);
      }

      // Examine the configuration properties and check if a commit frequency was specified
      writeToLog("Properties: ", false);

      boolean propsFound = false;
      Enumeration enu = instanceData.getProperties().propertyNames();

      while (enu.hasMoreElements()) {
        String propName = (String)enu.nextElement();
        if (propName.startsWith("excp.")) {
          propsFound = true;
          writeToLog("   " + propName + "=" + instanceData.getProperties().getProperty(propName), false);
        }
      }

      if (propsFound == false) {
        writeToLog("   No excp properties found.", false);
      }

      // Bounds are 0 to 2147483647 (Integer.MAX_VALUE). If the property is not set, 100 is used.
      propCommitCount = getDatabaseProperty("excp.commitcount", null, 0L, 2147483647L, Long.valueOf(100L)).longValue();

      // Clean up the connection header data
      cleanupConnheader();

      // This is reached only if every step above succeeded.
      configurationChanged = true;

      writeToLog("EXCP thread initialization complete for instance <" + instanceData.getInstance().getI_instance_id() + ">.");
    }
    catch (Exception exc) {
      setTerminating(true);

      setExitMsg("EXCP error: Unable to start event monitoring for deadlocks, reason: " + exc.toString());
      if (exc instanceof EXCPException) {
        EXCPException e = (EXCPException)exc;
        setExitCode(e.getErrorCode());
      }
      else if (exc instanceof EVMException) {
        EVMException e = (EVMException)exc;
        setExitCode(e.getErrorCode());
      }
      else {
        setExitCode(114);
      }

      writeToErr(exc, true);
      writeToErr(getExitMsg(), true);
    }
    finally {
      // The db2pm connection is closed on both success and failure.
      closeDB2PM();
    }
  }


  /**
   * Connect to a monitored database and start the deadlock event monitor for it.
   *
   * @param databaseModel the database being monitored
   * @exception Exception on error
   */
  protected void initializeDB(DatabaseModel databaseModel) throws Exception {

    String dbName = databaseModel.databaseName;
    String dbAlias = databaseModel.databaseAlias;
    String evmLocalPath = null;
    String evmRemotePath = null;
    String excMsg = null;

    writeToLog("-------------------------------------------------------------------------------------");
    writeToLog("Initializing database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " ..." , false);
    writeToLog("-------------------------------------------------------------------------------------");

    try {
      // In case we have an old database connection still active
      if (databaseModel.connection != null) {
        try {
          // Close the database connection
          databaseModel.connection.close();
        }
        catch (Exception exc) {
           // ignored
        }
      }

      // With no user ID, the connection uses the driver's default authentication.
      if (databaseModel.userid == null) {
        // Reconnect to the database, get a new connection
        writeToLog("Connecting to database " + dbName + " alias " + dbAlias);
        String url = "jdbc:db2:" + dbAlias;
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url);
        writeToLog("Connected to " + dbName + " alias " + dbAlias);
      }
      else {
        // Reconnect to the database, get a new connection
        writeToLog("Connecting to database " + dbName + " alias " + dbAlias + " with user ID " + databaseModel.userid);
        String url = "jdbc:db2:" + dbAlias;
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url, databaseModel.userid, databaseModel.password);
        writeToLog("Connected to " + dbName + " alias " + dbAlias);
      }

      // Wall-clock time in epoch milliseconds. It is reset to 0 if initialization fails.
      databaseModel.connectedAtMillis = Calendar.getInstance().getTime().getTime();

      // Set the lock timeout for this connection
      setLockTimeout(databaseModel, 60);

      // Clean up the monitored database, in case an older monitor is still present
      cleanupDatabaseModel(databaseModel);

      if (monitorType == 1) {
        // Initialize the event monitor file path for the monitored database
        evmLocalPath = createPath(localEvmPath(dbName));

        // Build the remote path name
        StringBuffer remotePath = new StringBuffer(instanceData.getRemoteEvmPath());
        // A separator is added only if the configured path lacks one. For example, "/evm" with
        // separator "/" and database DB1 becomes "/evm/EXCP/DB1", and "/evm/" gives the same
        // result.
        if (!(instanceData.getRemoteEvmPath().endsWith(instanceData.getRemoteFilesep()))) {
          remotePath.append(instanceData.getRemoteFilesep());
        }
        remotePath.append("EXCP");
        remotePath.append(instanceData.getRemoteFilesep());
        remotePath.append(dbName);
        evmRemotePath = remotePath.toString();

        writeToLog("Event monitor local path  = " + evmLocalPath);
        writeToLog("Event monitor remote path = " + evmRemotePath);

        // Local instances read the file through the local path. Remote ones are given the path as
        // the server sees it.
        if (instanceData.getInstance().getI_local_instance().equalsIgnoreCase("Y")) {
          // Local instance, use the local path
          databaseModel.evmonPath = evmLocalPath;
        }
        else {
          // Remote instance, use the remote path
          databaseModel.evmonPath = evmRemotePath;
        }
      }

      databaseModel.serverInstanceName = instanceData.getInstance().getI_server_instance_name();

      // Maps 7, 8 and 9 to 6, 7 and 8. Any other value leaves databaseModel.db2version unchanged.
      switch (db2Version) {
        case 7:
          databaseModel.db2version = 6L;
          break;
        case 8:
          databaseModel.db2version = 7L;
          break;
        case 9:
          databaseModel.db2version = 8L;
          break;
      }

      // Create the monitor
      monitorCreate(databaseModel, true);

      // Activate the monitor
      monitorSetState(databaseModel, 1);

      // The partition comparison runs only for table monitoring on a multi-node instance.
      if (monitorType == 2 && instanceData.getInstance().getI_multinodes().equalsIgnoreCase("Y")) {
        comparePartitions(databaseModel);
      }

      if (monitorType == 1) {
        writeToLog("Instantiating event monitor file object in path \"" + evmLocalPath + "\"");
        databaseModel.evmonFile = new EVMFile(evmLocalPath, instanceCalendar, evmTrace);
        databaseModel.evmonFile.setDeleteFile(true);
        // Read the event monitor file header
        readEvmonFileHeader(databaseModel);
      }

      // Both flags change only after every step succeeded. The catch below sets inError to true.
      databaseModel.initialized = true;
      databaseModel.inError = false;

      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " enabled for monitoring deadlock events.", false);
      writeToLog("Initialization of database " + databaseModel.databaseName + " for monitoring deadlock events successfully completed.", false);

      writeToLog(databaseModel.toString(), false);
    }
    catch (Exception exc) {

      // Clean up already allocated stuff
      if (databaseModel.evmonFile != null) {
        try {
          databaseModel.evmonFile.cleanup();
        }
        catch (Exception xc) {
          // ignored
        }
      }

      if (databaseModel.connection != null) {
        try {
          // Clean up the monitored database
          cleanupDatabaseModel(databaseModel);
        }
        catch (Exception xc) {
           // ignored
        }

        try {
          databaseModel.connectedAtMillis = 0;
          databaseModel.connection.close();
        }
        catch (Exception xc) {
          // ignored
        }
      }

      databaseModel.inError = true;
      excMsg = "EXCP error: unable to start monitoring for deadlock events of database " + dbName + " alias " + dbAlias + " of instance " + instanceData.getInstance().getI_server_instance_name()
                 + " on node " + instanceData.getInstance().getI_node_name() + ", reason: " + NEWLINE + exc.toString();
      writeToErr(exc, false);
      writeToErr(excMsg, false);

      // Write to the log file now
      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " temporarily disabled for monitoring deadlock events.", false);

      // The original exception is logged above. Only its text is kept in this new Exception, so
      // its type and error code are not passed on.
      throw new Exception(excMsg);
    }
  }


  /**
   * The local directory of a database's event monitor files.
   */
  private String localEvmPath(String dbName) {
    return instanceData.getLocalEvmPath() + FILESEP + "EXCP" + FILESEP + dbName;
  }

  /**
   * Function to create the path for the evmon files. If path is not existing,
   * then it will be created. The parameter contains the path, where the evmon files
   * are saved.
   * @param path    Path where the evmon files are saved
   * @return The path, where the evmon files are saved
   * @throws Exception  Any exception, which occured when creating the path
   */
  private String createPath(String path) throws Exception {
    /** File to represent a given directory */
    File file = new File(path);

    /** Absolute path of the given directory  */
    path = file.getAbsolutePath();

    // Parents are created first by recursion. An existing directory returns at once without a
    // mkdir call.
    if (!file.exists()) {
      /** First position of "file.separator"  */
      int first = path.indexOf(FILESEP);

      /** last position of "file.separator"  */
      int last = path.lastIndexOf(FILESEP);

      // Recursion stops when the path holds a single separator. For example, "/a" has first ==
      // last == 0, so no parent is created.
      if (first != last) {
        /** Path of the parent Directory   */
        String parentPath = path.substring(0, last);
        createPath(parentPath);
      }
      boolean created = false;
      Exception exc = null;
      try {
        created = file.mkdir();
      }
      catch (Exception e) {
        exc = e;
      }
      // mkdir returns false, rather than throwing, in the usual failure cases. Both the false
      // return and an exception end up as an Exception that names the path.
      if (!created)
        if (exc == null)
          throw new Exception("The path \"" + file.getAbsolutePath() + "\" could not be created. ");
        else
          throw new Exception("The path \"" + file.getAbsolutePath() + "\" could not be created, " + "detail: " + exc.toString());
    }
    return file.getAbsolutePath();
  }


  /**
   * Read the beginning records of an event monitor file
   *
   * @param databaseModel  the database model for which an event monitor file should be opened
   */
  protected void readEvmonFileHeader(DatabaseModel databaseModel) throws Exception {
    EVM_ElementHeader eh = null;
    boolean eof = false;

    // 60 trials with 3000 ms sleeps allow about 180 seconds for the file to receive data.
    final int MAX_RETRIES = 60;
    final int RETRY_SLEEP = 3000;

    // Read the first record in the file, which must be a stream header record
    eof = true;

    for (int k = 1; k <= MAX_RETRIES; k++) {
      // A terminating thread leaves the loop early. The check below then returns without an
      // exception even though nothing was read.
      if (!eof || isTerminating()) {
        break;
      }

      writeToLog("Reading event monitor file stream header, trial " + k + "...", false);

      try {
        databaseModel.evmonFile.readStreamHeader();
        eof = false;
      }
      catch (Exception e) {
        if (e instanceof EOFException) {
          // Only EOF is retried. Any other read error ends the attempt with code 115.
          Thread.sleep(RETRY_SLEEP);   // retry
        }
        else {
          throw new EXCPException("Error reading event monitor file stream header, path = " + databaseModel.evmonFile.getPath() + ". Detail: " + e.toString(), 115);
        }
      }
    }

    if (!isTerminating() && eof) {
      throw new EXCPException(
          "Error reading event monitor file stream header, path = " + databaseModel.evmonFile.getPath() + ". The mandatory stream header record could not be found, EOF reached.",
          115);
    }

    // Read the next three records containig event monitor header information
    for (int i = 1; i <= 3; i++) {
      if (isTerminating()) {
        break;
      }
      eof = true;

      // Read the next event monitor file record
      for (int k = 1; k <= MAX_RETRIES; k++) {
        if (!eof || isTerminating()) {
          break;
        }
        writeToLog("Reading event monitor file header event record " + i + ", trial " + k + " ...", false);

        try {
          eh = databaseModel.evmonFile.readNextEvent();
          eof = false;

          if (eh instanceof EVM_LogHeader) {
            EVM_LogHeader lh = (EVM_LogHeader)eh;
            if (lh.getServer_instance_name() != null) {
              databaseModel.serverInstanceName = lh.getServer_instance_name();
            }
          }
          else if (eh instanceof EVM_DBHeaderEvent) {
          }
          else if (eh instanceof EVM_StartEvent) {
          }
          else {
            throw new EXCPException(
                "Unexpected sequence of event monitor file header records, path = " + databaseModel.evmonFile.getPath(),
                103);
          }
        }
        catch (Exception e) {
          if (e instanceof EXCPException) {
            throw e;
          }
          if (!(e instanceof EOFException)) {
            throw new EXCPException("Error reading event monitor file header event records, path = " + databaseModel.evmonFile.getPath() + ". Detail: " + e.toString(), 115);
          }
          Thread.sleep(RETRY_SLEEP);   // retry
        }
      }

      if (!isTerminating() && eof) {
        throw new EXCPException(
            "Error reading event monitor file header event records, path = " + databaseModel.evmonFile.getPath() + ". A mandatory header event record could not be found, EOF reached.",
            115);
      }
    }
  }


  /**
   * Cleanup all stuff associated to a monitored database
   *
   * @param databaseModel   the database model that needs to be shut down
   */
  protected void cleanupDatabaseModel(DatabaseModel databaseModel) {

    writeToLog("Cleaning up database model for database = " + databaseModel.databaseName + " ...");

    if (databaseModel.evmonFile != null) {
      // Stop and cleanup the trace
      databaseModel.evmonFile.cleanup();
    }

    if (databaseModel.connection != null) {

      // If the connection is dead, only an error is logged. The monitor and tables then remain in
      // the database until the cleanup call in a later initializeDB drops them.
      if (JDBCUtilities.isConnectionAlive(databaseModel.connection)) {
        cleanupMonitoredDatabase(databaseModel);
      }
      else {
        // Connection no longer alive, e.g. DB stopped or DB2 stopped
        writeToErr("EXCP error: unable to cleanup monitored database " + databaseModel.databaseName + ", reason: connection to the database is no longer alive.", false);
      }
    }
  }

  /**
   * Clean up and shut down a monitored database.
   *
   * @param databaseModel  a DatabaseModel with a reference to the JDBC connection to the monitored database
   */
  private void cleanupMonitoredDatabase(DatabaseModel databaseModel) {

    writeToLog("Cleaning up DB objects...", false);

    // Deactivate and drop monitor
    try {
      // SQL code -204 (object undefined) means there is nothing to deactivate and is only noted.
      // Any other failure is logged as a warning, and the drop below is still attempted.
      monitorSetState(databaseModel, 0);
    }
    catch (EXCPException e) {
      Exception nativeExc = e.getNativeException();

      if (nativeExc != null &&
          (nativeExc instanceof SQLException) &&
          ((SQLException)nativeExc).getErrorCode() == -204) {
        writeToLog("Setting state of event monitor " + monitorName + " abandoned, object is undefined.", false);
      }
      else {
        writeToLog("EXCP warning: " + e.toString(), false);
      }
    }

    // Drop the monitor
    try {
      // The same -204 handling applies. A failed drop does not stop the table drop that follows.
      monitorDrop(databaseModel);
    }
    catch (EXCPException e) {
      Exception nativeExc = e.getNativeException();

      if (nativeExc != null &&
          (nativeExc instanceof SQLException) &&
          ((SQLException)nativeExc).getErrorCode() == -204) {
        writeToLog("Dropping monitor " + monitorName + " abandoned, object is undefined.", false);
      }
      else {
        writeToLog("EXCP warning: " + e.toString(), false);
      }
    }

    // Monitor tables exist only for write-to-table monitoring. They are dropped after the monitor
    // itself.
    if (monitorType == 2) {
      // Drop the logging tables
      dropMonitorTables(databaseModel);
    }

    writeToLog("Cleaning up DB objects complete.", false);
  }


  /**
   * Set all monitor tables to NOT LOGGED.
   *
   * @param databaseModel  the monitored database
   */
  private void doNotLogMonitorTables(DatabaseModel databaseModel) {
    for (int i = 0; i < monitorTable.length; i++) {
      doNotLogMonitorTable(monitorTable[i], databaseModel);
    }
  }
               // connection to the PE database // PE instance data object this thread is running // monitor type defined at creation time (1: file, 2: table)          // corresponding template object      // corresponding template object              // corresponding template object              // database entity object          // database entity object              // database entity object                  // database entity object            // corresponding template object
  
  /**
   * do not log given monitor table, failure reported and ignored.
   * @param dbtable monitor table
   * @param databaseModel database model
   */
  private void doNotLogMonitorTable(DBTable dbtable, DatabaseModel databaseModel) {
    
    // A failure to switch off logging is only reported; the table is closed in every case.
    try {
      
      writeToLog("ALTER TABLE " + dbtable.getFullTableName() + " ACTIVATE NOT LOGGED INITIALLY", false);
      dbtable.doNotLogInitially(databaseModel.connection);
    } catch (DBE_Exception dbti) {
      writeToLog("EXCP warning: unable to alter table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + ", reason: " + dbti.toString(), false);
    } finally {
      
      try {
        
        dbtable.close();
      } catch (Exception e) {
        // ignored
      }
    }
    
    return;
  }
  
  /**
   * drop all monitor tables in the database of the given databaseModel.
   * @param databaseModel database model.
   */
  private void dropMonitorTables(DatabaseModel databaseModel) {
    
    // Each drop handles its own failure, so one failed drop does not stop the others.
    for (int i=0; i<monitorTable.length; i++) {
      dropMonitorTable(monitorTable[i], databaseModel);
    }
    
    return;
  }
  
  /**
   * drop given DBTable in the database of specified databaseModel, failure is reported and ignored.
   * @param dbtable monitor table.
   * @param databaseModel database model.
   */
  private void dropMonitorTable(DBTable dbtable, DatabaseModel databaseModel) {
    
    try {
      
      writeToLog("Dropping table " + dbtable.getFullTableName() + "...", false);
      dbtable.drop(databaseModel.connection);
    } catch (DBE_Exception dbti) {
      
      Exception exception = dbti.getNativeException();
      
      if (exception != null && exception instanceof SQLException) {
      
        SQLException sqle = (SQLException) exception;
        
        // SQL error -204 means the table does not exist, so a drop of a table that is already gone
        // is logged as abandoned rather than as a warning.
        if (sqle.getErrorCode() == -204) {
          writeToLog("Dropping table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + " abandoned, object is undefined.", false);
        } else {
          writeToLog("EXCP warning: unable to drop table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + ", reason: " + dbti.toString(), false);
        }
      } else {
        writeToLog("EXCP warning: unable to drop table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + ", reason: " + dbti.toString(), false);
      }
    } finally {
      
      try {
        
        dbtable.close();
      } catch (Exception e) {
        // ignored
      }
    }
    
    return;
  }

  /**
   * Connect to the performance database.<BR>
   * @return valid connection object to the performance database named in the instance data,
   * if created earlier and connection alive this is returned.
   * @throws Exception on any connection related error.
   */

  protected Connection connectDB2PM()
    throws Exception
  {
    
    try {
      
      if (conDB2PM != null) {
        
        if (!JDBCUtilities.isConnectionAlive(conDB2PM)) {
          
          // A dead cached connection is dropped here so that the block below opens a fresh one
          // instead of handing back a stale handle.
          conDB2PM = null;  // stale, has gone down
        }
      }
      
      if (conDB2PM == null) {
        
        String pe_db_name = instanceData.getPDBName();
        
	    writeToLog("Connecting to performance database " + pe_db_name + " ...");
		      
		conDB2PM = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + pe_db_name);
		      
		writeToLog("Connected.");
		      
		// Auto-commit is turned off, so every insert through this connection stays pending until a
		// caller commits or rolls back.
		conDB2PM.setAutoCommit(false);
      }
	} catch(Exception e) {
      
      // The field is cleared on any failure, including one after the connection was opened, so the
      // next call retries from scratch.
      conDB2PM = null;
      throw new Exception("EXCP error: unable to connect to performance database " + instanceData.getPDBName() + ", reason: " + e.toString());
	}
    
	return conDB2PM;
  }
    
  /**
   * close connection to PE DB.<BR>
   * any exception is reported but protected from throwing.<BR>
   * ignored if there is no connection to the PE DB.
   */
  protected void closeDB2PM() {

    try {
      
      if (conDB2PM != null && JDBCUtilities.isConnectionAlive(conDB2PM)) {
        
        writeToLog("Closing connection to performance database " + instanceData.getPDBName(), false);
        conDB2PM.close();
        conDB2PM = null;
        writeToLog("Connection closed.", false);
      }
	} catch(Exception e) {
        
      writeToErr("EXCP error: unable to close connection to performance database " + instanceData.getPDBName() + ", reason: " + e.toString(), false);
	} finally {
        
      // Cleared even when close fails or the connection was already dead, so the next connectDB2PM
      // always opens a new connection.
      conDB2PM=null;
	}
  }
  
  protected void resetDB(DatabaseModel databaseModel) throws Exception {
    
    writeToLog("Resetting database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " ...", false);
    
    try {
      
      if (databaseModel.connection != null && JDBCUtilities.isConnectionAlive(databaseModel.connection)) {
        
        writeToLog("Closing connection to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias, false);
        databaseModel.connection.close();
        writeToLog("Connection closed.", false);
      }
    } catch (Exception e) {
      writeToErr("EXCP error: unable to close connection to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + ", reason: " + e + "", false);
    } finally {
      // The old connection reference is always cleared, even if close failed, before a reconnect
      // is tried.
      databaseModel.connection = null;
    }
      
    try {
      
      if (databaseModel.userid == null) {
        
        writeToLog("Reconnecting to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias);
        
        String url = "jdbc:db2:" + databaseModel.databaseAlias;
        
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url);
      
        writeToLog("Reconnected to " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias);
      } else {
        
        writeToLog("Reconnecting to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " with user ID " + databaseModel.userid);
        
        String url = "jdbc:db2:" + databaseModel.databaseAlias;
        
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url, databaseModel.userid, databaseModel.password);
        
        writeToLog("Reconnected to " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias);
      }
      
      // connected at:
      databaseModel.connectedAtMillis = Calendar.getInstance().getTime().getTime();
    } catch (Exception e) {
      
      // The database is flagged in error and the exception is rethrown, which disables deadlock
      // monitoring for it until a later reset succeeds.
      databaseModel.inError = true;
      String errMsg = "EXCP error: failed reconnecting to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + ", reason: " + e.toString();
      writeToErr(errMsg, false);
      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " temporarily disabled for monitoring deadlock events.", false);
      throw new Exception(errMsg);
    }
    
    try {
      
      int monitorState = monitorGetState(databaseModel);;
      
      // Zero or less means the event monitor is either missing or OFF, and only then is it rebuilt
      // and switched on.
      if (monitorState <= 0) {
        
        // either not existing or OFF; the path is the one initializeDB gives the reader
        String evmonPath = new File(localEvmPath(databaseModel.databaseName)).getAbsolutePath();
        
        // -1 marks a monitor that does not exist: its old file or tables are discarded and it is
        // created again before being switched on.
        if (monitorState == -1) {
          
          // file-type event monitor
          if (monitorType == 1 && databaseModel.evmonFile != null) {
            
            writeToLog("Cleaning up event monitor file object for path \"" + databaseModel.evmonFile.getPath() + "\"");
            databaseModel.evmonFile.cleanup();
            // The path is kept before the file object is dropped, so that a new file object can be
            // built for the same path further down.
            evmonPath = databaseModel.evmonFile.getPath();
            databaseModel.evmonFile=null;
          }
          
          // table-type event monitor
          if(monitorType == 2){
            
            dropMonitorTables(databaseModel);
          }
          
          // reset queued events before re-creating the monitor
          databaseModel.hashQueued = new Hashtable<>();
          
          // the monitor did not exist: create it, will be set state at the end
          monitorCreate(databaseModel, true);
        }
        
        try {
          
          monitorSetState(databaseModel, 1);
        } catch (EXCPException monsete) {
          
          // SQL1617 on set state means the maxfiles limit was reached. It is accepted so that
          // reading events can free monitor files; any other error aborts the reset.
          if (isSQLError(-1617, monsete)) {
            
            // accept SQL1617 on set state on and flag allowing to read the event monitor file in order
            // to free this error situation.
            databaseModel.isMaxFilesExceeded = true;
            writeToLog("Accepting set state error (SQL1617) due to maxfiles limit reached, allowing to read events in order to free monitor files.", false);
          } else {
            throw monsete;
          }
        }
        
        // A file-type monitor needs a file object. If none is left, one is created for the saved
        // path, marked to delete its files, and its header is read right away.
        if (monitorType == 1 && databaseModel.evmonFile == null) {
          
          // file-type event monitor object is lost, re-create it for the path
          writeToLog("Instantiating new event monitor file object for path \"" + evmonPath + "\"");
          databaseModel.evmonFile = new EVMFile(evmonPath, instanceCalendar, evmTrace);
          databaseModel.evmonFile.setDeleteFile(true);
          readEvmonFileHeader(databaseModel);
        }
      }
    } catch (Exception e) {
      
      databaseModel.inError = true;
      String errMsg = "EXCP error: failed resetting database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + ", reason: " + e.toString();
      writeToErr(errMsg, false);
      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " temporarily disabled for monitoring deadlock events.", false);
      throw new Exception(errMsg);
    }
    
    writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " successfully reset.", false);
    
    return;
  }
  
  protected void cleanupConnheader() {
    
    writeToLog("Cleaning up table " + dbtEvConnHeader.getFullTableName() + " ...");
    
    try {
      
      connectDB2PM();
    } catch (Exception ce) {

      writeToLog("EXCP warning: unable to cleanup table " + dbtEvConnHeader.getFullTableName() + ", could not connect to performance database " + instanceData.getPDBName() + ", reason: " + ce.toString(), false);
    }
    
    // A failed connect above is only logged. This check skips the cleanup, but the connection is
    // still closed at the end.
    if (conDB2PM != null) {
      
      try {
        int rowsProcessed = 0;
        
        // propCommitCount is passed to the table cleanup; the final commit below covers rows
        // deleted after the last commit inside it.
        rowsProcessed = dbtEvConnHeader.cleanup(conDB2PM, propCommitCount);
        JDBCUtilities.commit(conDB2PM);
        
        writeToLog("Table " + dbtEvConnHeader.getFullTableName() + " cleaned up, " + rowsProcessed + " rows deleted.", false);
      } catch (Exception ce) {
        
        try {
          JDBCUtilities.rollback(conDB2PM);
        } catch (Exception e) {
          // ignored
        }
        
        writeToErr("EXCP warning: unable to cleanup table " + dbtEvConnHeader.getFullTableName() + ", reason: " + ce.toString(), false);
      }
    }
    
    // Always runs, so the performance database connection never stays open after a cleanup,
    // whether it succeeded or not.
    closeDB2PM();
  }
  
  protected void insertIntoEventlog(Long dl_id, Timestamp timestamp) throws Exception {
    
    writeToLog("Inserting into " + dbeEventlog.getFullTableName() + "...", false);
    
    try {
      
      connectDB2PM();
    } catch (Exception e) {
      
      throw new Exception("EXCP error: Unable to insert into table " + dbeEventlog.getFullTableName() + ", cannot connect to performance database, reason: " + e.toString());
    }
    
    // The entity object is shared across calls, so it is cleared first to stop values from an
    // earlier event carrying over.
    dbeEventlog.clear();
    dbeEventlog.setEl_id(dl_id);
    dbeEventlog.setEl_timestamp(timestamp);
    dbeEventlog.setEl_eventtype("DEADLOCK");
    
    writeToLog("Inserting ... " + NEWLINE + dbeEventlog.toString(), 5, false);
    
    // Not committed here, because auto-commit is off and the caller decides when to commit.
    dbeEventlog.insert(conDB2PM);
    
    writeToLog("Inserted.", 5, false);
  }
  
  protected void insertIntoEvDeadlock(DBE_EvDeadlock deadlock) throws Exception {
    
    writeToLog("Inserting into " + dbtEvDeadlock.getFullTableName() + "...", false);
    
    try {
      connectDB2PM();
    } catch (Exception e) {
      
      throw new Exception("EXCP error: Unable to insert event_deadlock, cannot connect to performance database, reason: " + e.toString());
    }
    
    writeToLog("Inserting ... " + NEWLINE + dbeEvDeadlock.toString(), 5, false);
    
    deadlock.insert(conDB2PM);
    
    writeToLog("Inserted.", 5, false);
  }
  
  protected void iterateFileDlconn(DeadlockModel deadlockModel) throws Exception {
    
    Iterator iter = deadlockModel.vEvmDlConnEvent.iterator();
    
    while(iter.hasNext() && !isTerminating()) {
      
      EVM_DlConnEvent evmDlConnEvent = (EVM_DlConnEvent) iter.next();
      Long participant_no = evmDlConnEvent.getParticipant_no();
      
      dbeEvDlConn = setEvDlConn(deadlockModel.dl_id, evmDlConnEvent);
      insertIntoEvDlconn(deadlockModel, dbeEvDlConn);
      
      // The participant model was registered by insertIntoEvDlconn just above, keyed by
      // participant number.
      DeadlockModel.ParticipantModel participantModel = deadlockModel.hashParticipant.get(participant_no);
      
      Iterator iter2 = evmDlConnEvent.getLockList().iterator();
      
      while (iter2.hasNext()) {
        // The counter is raised before use, so the locks of a participant are numbered from 1
        // upward and keep counting across calls.
        participantModel.locksRead++;
        EVM_Lock evmLock = (EVM_Lock) iter2.next();
        dbeEvLock = setEvLock(deadlockModel.dl_id, participant_no, new Long(participantModel.locksRead), evmLock);
        insertIntoEvLock(deadlockModel, dbeEvLock);
      }
    }
    
    // The list is replaced even when termination stopped the loop early, so events not yet
    // processed are dropped.
    deadlockModel.vEvmDlConnEvent = new Vector<>();
  }
  
  protected void iterateTableDlconn(DatabaseModel databaseModel, DeadlockModel deadlockModel) throws Exception {
    
    writeToLog(
      "Iterating over table " + dbtLdgDlconn.getFullTableName() +
      " for " +
      "DEADLOCK_ID" + "=" + deadlockModel.deadlock_id + ", " +
      "DEADLOCK_NODE" + "=" + deadlockModel.deadlock_node + ", " +
      "EVMON_ACTIVATES" + "=" + deadlockModel.evmon_activates +
      " ..."
      , false);
        
    try {
      
      dbtLdgDlconn.selectByAttributes(databaseModel.connection, deadlockModel.deadlock_id, deadlockModel.deadlock_node, deadlockModel.evmon_activates);
    } catch (Exception e) {
      
      throw new Exception(
        "EXCP error: Error reading from table " + dbtLdgDlconn.getFullTableName() + " of database " + databaseModel.databaseName + " in instance " + instanceData.getInstance().getI_server_instance_name() +
        " on node " + instanceData.getInstance().getI_node_name() +
        ", reason: " + e.toString());
    }
    
    int rowsRead = 0;
    
    // iterate over DBE_LdgDlconn objects
    Iterator iter = dbtLdgDlconn.rows(); 
      
    while (iter.hasNext() && !isTerminating()) {
      
      rowsRead++;
      
      DBE_LdgDlconn ldgDlconn = (DBE_LdgDlconn) iter.next();
      
      Long participant_no = ldgDlconn.getParticipant_no();
        
      writeToLog("New deadlocked connection found, PARTICIPANT_NO=" + participant_no, false);
      writeToLog(NEWLINE + ldgDlconn.toString(), 5, false);
      
      dbeEvDlConn = setEvDlConn(deadlockModel.dl_id, ldgDlconn);
      
      insertIntoEvDlconn(deadlockModel, dbeEvDlConn);
      
      try {

        // The source row is deleted once it has been copied. A failed delete is only reported, and
        // the row is closed either way.
        ldgDlconn.delete(databaseModel.connection);
        writeToLog("Row deleted from table " + dbtLdgDlconn.getFullTableName(), false);
      } catch (Exception e) {
          
        writeToErr("EXCP error: Error deleting row from table " + dbtLdgDlconn.getFullTableName() + ", reason: " + e.toString(), false);
      } finally {
        
        ldgDlconn.close();
      }
        
      iterateTableDllock(databaseModel, deadlockModel, participant_no);
        
      // Statement history is read only for the HISTORY and VALUES detail levels. Locks are read
      // for every participant.
      if ("HISTORY".equals(databaseModel.evmonDetailLevel) || "VALUES".equals(databaseModel.evmonDetailLevel)) {
        
        iterateTableStmtHist(databaseModel, deadlockModel, participant_no);
      }
    }
      
    // rowsRead is used only for this log message.
    if (rowsRead == 0) {
      
      writeToLog("No rows to insert into " + dbtEvDlConn.getFullTableName() + ".", false);
    }
  }
  
  protected void insertIntoEvDlconn(DeadlockModel deadlockModel, DBE_EvDlConn dbeDlConn) throws Exception {
    
    writeToLog("Inserting into " + dbtEvDlConn.getFullTableName() + "...", false);
    
    try {
      
      connectDB2PM();
    } catch (Exception e) {
      
      throw new Exception("EXCP error: Unable to insert event_detailed_dlconn, cannot connect to performance database, reason: " + e.toString());
    }
  
    try {

      // A holding participant number larger than the participant count of the deadlock cannot
      // refer to a real participant, so it is stored as null.
      if (dbeDlConn.getDc_participant_no_holding_lk() > deadlockModel.conns) {
        
        writeToErr("PARTICIPANT_NO_HOLDING_LK=" + dbeDlConn.getDc_participant_no_holding_lk() + " set to null since value exceeds number of participants=" + deadlockModel.conns + " in the deadlock model" +
          ", DL_ID=" + deadlockModel.dl_id + ", DEADLOCK_ID=" + deadlockModel.deadlock_id + ", DEADLOCK_NODE=" + deadlockModel.deadlock_node + ", PARTICIPANT_NO=" + dbeDlConn.getDc_participant_no()
          , false);
        dbeDlConn.setDc_participant_no_holding_lk(null);
      }
      
      writeToLog("Inserting ... " + NEWLINE + dbeEvDlConn.toString(), 5, false);
      dbeEvDlConn.insert(conDB2PM);
      writeToLog("Inserted.", 5, false);
      // connsRead counts only participants whose insert succeeded.
      deadlockModel.connsRead++;
    
      DeadlockModel.ParticipantModel participantModel = deadlockModel.new ParticipantModel();
      
      participantModel.locksInList = dbeEvDlConn.getDc_locks_in_list().intValue();
      // Registers the participant with its expected lock count, so later lock rows can be counted
      // against it.
      deadlockModel.hashParticipant.put(dbeEvDlConn.getDc_participant_no(), participantModel);
      
      // A participant may already be complete here, so the deadlock completion check is run right
      // away.
      if (participantModel.isComplete()) {
        
        writeToLog(
          "Participant " + dbeEvDlConn.getDc_participant_no() + " of deadlock with ID=" + deadlockModel.dl_id + " completed."
          , false);
        
        updateDeadlockCompletion(deadlockModel);
      }
    } catch (Exception e) {
      // Errors are reported and not rethrown, so the caller goes on with the next participant.
      writeToErr("EXCP error: Error inserting into table " + dbtEvDlConn.getFullTableName() + ", reason: " + e.toString(), false);
    }
  }


  /*
  ////////////////////////////////////////////////////////////////////////////////
  //
  //                           Instance methods
  //
  ////////////////////////////////////////////////////////////////////////////////
  */

  // ---------------------------------------------------------------------------
  // insertIntoEvLock()
  // ---------------------------------------------------------------------------
  /**
   * Inserts a <code>DBE_EvLock</code> row into the lock table of the
   * performance database and updates the deadlock completion once the
   * owning participant is complete.
   *
   * @param deadlockModel the deadlock the lock belongs to.
   * @param dbeLock the <code>DBE_EvLock</code> to be written into the database.
   */
  protected void insertIntoEvLock (
    DeadlockModel deadlockModel,
    DBE_EvLock dbeLock)
    throws Exception
  {
    // This log line and the connect step sit outside the catch below, so an exception from either
    // reaches the caller. Everything after the connect is only logged.
    writeToLog (
      "Inserting into " + this.dbtEvLock.getFullTableName () + "...",
      false);
    // The connection is requested on every insert, before the row is touched. The insert and the
    // completion update both depend on conDB2PM having been set by this call.
    try {
      this.connectDB2PM ();
    } catch (Exception ex) {
      // A failed connect is the only failure this method passes on to its caller. The original
      // exception survives only as text inside the message, not as a chained cause.
      throw new Exception (
        "EXCP error: Cannot connect to performance database, reason: " + ex.toString ());
    }
    // From here on, any exception is caught and written to the error log. The method then returns
    // normally, so the caller cannot tell a written row from a lost one.
    try
    {
      // The full row is dumped with NEWLINE in front, so its multi-line text starts on a fresh
      // line under the heading. dbeLock.toString() is built on every call, whatever the log level.
      writeToLog (
        "Inserting ... " + EXCPMonitorLegacy.NEWLINE + dbeLock.toString (),
        5,
        false);
      // The row must be fully loaded before this call, normally by setEvLock. setEvLock fills and
      // returns the shared dbeEvLock instance, so a second setEvLock call made before this insert
      // would overwrite the row being written.
      dbeLock.insert (this.conDB2PM);
      // This line is reached only when insert returned without an exception. A failed insert skips
      // the completion check below entirely.
      writeToLog ("Inserted.", 5, false);

      // The participant key is read back from the row itself, so the row's participant number must
      // already be set. It must also match a key in deadlockModel.hashParticipant for the lookup
      // to find the owning participant.
      Long participant_no = dbeLock.getL_dc_participant_no ();
      // The map is keyed by Long objects, so the lookup depends on the value in the row, not on
      // which Long instance holds it.
      DeadlockModel.ParticipantModel participantModel =
        deadlockModel.hashParticipant.get (participant_no);
      // Completion is checked after each lock insert for this participant, not once per
      // participant. This method keeps no record of whether the update has already run. Each later
      // insert that finds isComplete() true calls updateDeadlockCompletion again.
      if (participantModel.isComplete ())
      {
        // The message names both the participant and the deadlock's dl_id, so a completion can be
        // traced back to the deadlock it belongs to.
        writeToLog ("Participant " + participant_no + " of deadlock with ID=" + deadlockModel.dl_id + " completed.", false);
        // The whole deadlock model is passed, not just this participant. Completion is therefore
        // tracked per deadlock, with this participant's completion as the trigger.
        this.updateDeadlockCompletion (deadlockModel);
      }
    } catch (Exception ex) {
      // An exception from the participant lookup, from isComplete() or from
      // updateDeadlockCompletion is also reported here with the "inserting into table" text. By
      // then the lock row has already been written, so the message does not by itself mean the
      // insert failed. No exception is rethrown from here.
      writeToErr (
        "EXCP error: Error inserting into table " +
        this.dbtEvLock.getFullTableName () +
        ", reason: " +
        ex.toString (),
        false);
    }

  } // End of method insertIntoEvLock()

  // ---------------------------------------------------------------------------
  // setEvConnHeader() - sets database event deadlock connection header
  //       object with data from the connection header event
  // ---------------------------------------------------------------------------
  public DBE_EvConnHeader setEvConnHeader (
    EVM_ConnHeaderEvent ecHead )
  {

    // Clear the event connection header DBE
    this.dbeEvConnHeader.clear ();

    // Set application ID
    this.dbeEvConnHeader.setCh_appl_id (ecHead.getAppl_id ());

    // Set agent ID
    this.dbeEvConnHeader.setCh_agent_id (ecHead.getAgent_id ());

    // Set application name
    this.dbeEvConnHeader.setCh_appl_name (ecHead.getAppl_name ());

    // Set client process ID
    this.dbeEvConnHeader.setCh_client_pid (ecHead.getClient_pid ());

    // Set connection time
    this.dbeEvConnHeader.setCh_conn_time (ecHead.getConn_time ());

    // Set code page ID
    this.dbeEvConnHeader.setCh_codepage_id (ecHead.getCodepage_id ());

    // Set country code
    this.dbeEvConnHeader.setCh_country_code (ecHead.getCountry_code ());

    // Set client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform (ecHead.getClient_platform ());

    // Set derived client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform_drvd (null);

    // Set client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol (ecHead.getClient_protocol ());

    // Set derived client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol_drvd (null);

    // Set node number
    this.dbeEvConnHeader.setCh_node_number (ecHead.getNode_number ());

    // Set sequence number
    this.dbeEvConnHeader.setCh_sequence_no (ecHead.getSequence_no ());

    // Set correlation token
    this.dbeEvConnHeader.setCh_corr_token (ecHead.getCorr_token ());

    // Set authorisation ID
    this.dbeEvConnHeader.setCh_auth_id (ecHead.getAuth_id ());

    // Set execution ID
    this.dbeEvConnHeader.setCh_execution_id (ecHead.getExecution_id ());

    // Set client node name
    this.dbeEvConnHeader.setCh_client_nname (ecHead.getClient_nname ());

    // Set client product ID
    this.dbeEvConnHeader.setCh_client_prdid (ecHead.getClient_prdid ());

    // Set client database alias
    this.dbeEvConnHeader.setCh_client_db_alias (ecHead.getClient_db_alias ());

    // Return database event deadlock connection header object
    return this.dbeEvConnHeader;

  } // End of method setEvConnHeader()

  // ---------------------------------------------------------------------------
  // setEvConnHeader() - sets database event deadlock connection header
  //       object with data from ledger
  // ---------------------------------------------------------------------------
  public DBE_EvConnHeader setEvConnHeader (
    DBE_LdgConnheader ecHead)
  {

    // Clear the event connection header DBE
    this.dbeEvConnHeader.clear();

    // Set application ID
    this.dbeEvConnHeader.setCh_appl_id(ecHead.getAppl_id());

    // Set agent ID
    this.dbeEvConnHeader.setCh_agent_id(ecHead.getAgent_id());

    // Set application ID
    this.dbeEvConnHeader.setCh_appl_id(ecHead.getAppl_id());

    // Set application name
    this.dbeEvConnHeader.setCh_appl_name(ecHead.getAppl_name());

    // Set authorisation ID
    this.dbeEvConnHeader.setCh_auth_id (ecHead.getAuth_id());

    // Set client database alias
    this.dbeEvConnHeader.setCh_client_db_alias(ecHead.getClient_db_alias());

    // Set client node name
    this.dbeEvConnHeader.setCh_client_nname(ecHead.getClient_nname());

    // Set client process ID
    this.dbeEvConnHeader.setCh_client_pid(ecHead.getClient_pid());

    // Set client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform(ecHead.getClient_platform());

    // Set derived client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform_drvd(null);

    // Set client product ID
    this.dbeEvConnHeader.setCh_client_prdid(ecHead.getClient_prdid());

    // Set client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol(ecHead.getClient_protocol());

    // Set derived client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol_drvd(null);

    // Set code page ID
    this.dbeEvConnHeader.setCh_codepage_id(ecHead.getCodepage_id());

    // Set connection time
    this.dbeEvConnHeader.setCh_conn_time(ecHead.getConn_time());

    // Set correlation token
    this.dbeEvConnHeader.setCh_corr_token(ecHead.getCorr_token());

    // Set execution ID
    this.dbeEvConnHeader.setCh_execution_id(ecHead.getExecution_id());

    // Set node number
    this.dbeEvConnHeader.setCh_node_number(ecHead.getNode_number());

    // Set sequence number
    this.dbeEvConnHeader.setCh_sequence_no(ecHead.getSequence_no());

    // Set country code from the territory code
    this.dbeEvConnHeader.setCh_country_code(ecHead.getTerritory_code());

    // Return database event deadlock connection header object
    return this.dbeEvConnHeader;

  } // End of method setEvConnHeader()

  // ---------------------------------------------------------------------------
  // setEvDeadlock() - sets database event deadlock object with
  //       data from the deadlock event
  // ---------------------------------------------------------------------------
  public DBE_EvDeadlock setEvDeadlock (
    EVM_DeadlockEvent edEvent,
    DatabaseModel dbModel,
    DeadlockModel ddModel)
  {

    // Clear the event deadlock DBE object
    this.dbeEvDeadlock.clear();

    // Set the deadlock ID
    this.dbeEvDeadlock.setDl_id (ddModel.dl_id);

    // Set server instance name
    this.dbeEvDeadlock.setDl_server_instance_name (dbModel.serverInstanceName);

    // Set database name
    this.dbeEvDeadlock.setDl_db_name (dbModel.databaseName);

    // Set DB version
    this.dbeEvDeadlock.setDl_version (new Long (dbModel.db2version));

    // Set derived DB version
    this.dbeEvDeadlock.setDl_version_drvd (null);

    // Set deadlock ID
    this.dbeEvDeadlock.setDl_deadlock_id (edEvent.getDeadlock_id ());

    // Set deadlock node
    this.dbeEvDeadlock.setDl_deadlock_node (edEvent.getDeadlock_node ());

    // Set deadlock participants
    this.dbeEvDeadlock.setDl_conns (edEvent.getDl_conns ());

    // Set event monitor activations
    this.dbeEvDeadlock.setDl_evmon_activates (edEvent.getEvmon_activates ());

    // Set agent ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_agent_id (edEvent.getRolled_back_agent_id ());

    // Set application ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_appl_id (edEvent.getRolled_back_appl_id ());

    // Set participant number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_participant_no (edEvent.getRolled_back_participant_no ());

    // Set sequence number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_sequence_no (
      edEvent.getRolled_back_sequence_no ());

    // Set evmon exceeded file limit Y/N flag
    this.dbeEvDeadlock.setDl_files_limit_exceeded (dbModel.isMaxFilesExceeded ? "Y" : "N");

    // Set stmt history truncated
    this.dbeEvDeadlock.setDl_conns_stmthist_trunc (ddModel.connsHistTrunc);

    // Set incomplete connections
    this.dbeEvDeadlock.setDl_conns_incomplete (ddModel.getIncomplete ());

    // Return the loaded object
    return this.dbeEvDeadlock;

  } // End of method setEvDeadlock()

  // ---------------------------------------------------------------------------
  // setEvDeadlock() - sets database event deadlock object with
  //       data from ledger
  // ---------------------------------------------------------------------------
  public DBE_EvDeadlock setEvDeadlock (
    DBE_LdgDeadlock edEvent,
    DatabaseModel dbModel,
    DeadlockModel ddModel)
  {

    // Clear the event deadlock DBE object
    this.dbeEvDeadlock.clear();

    // Set the deadlock ID
    this.dbeEvDeadlock.setDl_id (ddModel.dl_id);

    // Set server instance name
    this.dbeEvDeadlock.setDl_server_instance_name (dbModel.serverInstanceName);

    // Set database name
    this.dbeEvDeadlock.setDl_db_name (dbModel.databaseName);

    // Set DB version
    this.dbeEvDeadlock.setDl_version (new Long (dbModel.db2version));

    // Set derived DB version
    this.dbeEvDeadlock.setDl_version_drvd (null);

    // Set deadlock ID
    this.dbeEvDeadlock.setDl_deadlock_id (edEvent.getDeadlock_id ());

    // Set deadlock node
    this.dbeEvDeadlock.setDl_deadlock_node (edEvent.getDeadlock_node ());

    // Set deadlock participants
    this.dbeEvDeadlock.setDl_conns (edEvent.getDl_conns ());

    // Set event monitor activations
    this.dbeEvDeadlock.setDl_evmon_activates (edEvent.getEvmon_activates ());

    // Set agent ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_agent_id (edEvent.getRolled_back_agent_id ());

    // Set application ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_appl_id (edEvent.getRolled_back_appl_id ());

    // Set participant number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_participant_no (edEvent.getRolled_back_participant_no ());

    // Set sequence number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_sequence_no (edEvent.getRolled_back_sequence_no ());

    // Set evmon exceeded file limit Y/N flag
    this.dbeEvDeadlock.setDl_files_limit_exceeded (dbModel.isMaxFilesExceeded ? "Y" : "N");
    // Set stmt history truncated
    this.dbeEvDeadlock.setDl_conns_stmthist_trunc (ddModel.connsHistTrunc);
    // Set incomplete connections
    this.dbeEvDeadlock.setDl_conns_incomplete (ddModel.getIncomplete ());

    // Return the loaded object
    return this.dbeEvDeadlock;

  } // End of method setEvDeadlock()

  // ---------------------------------------------------------------------------
  // setEvDlConn - sets database deadlock connection object
  //       with record from the ledger
  // ---------------------------------------------------------------------------
  public DBE_EvDlConn setEvDlConn (
    Long dl_id,
    DBE_LdgDlconn ddEvent)
  {

    // Clear the event deadlock connection DBE object
    this.dbeEvDlConn.clear();

    // Set deadlock ID
    this.dbeEvDlConn.setDc_id (dl_id);

    // Set the connection participant number in deadlock
    this.dbeEvDlConn.setDc_participant_no (ddEvent.getParticipant_no ());

    // Set agent ID
    this.dbeEvDlConn.setDc_agent_id (ddEvent.getAgent_id ());

    // Set application ID
    this.dbeEvDlConn.setDc_appl_id (ddEvent.getAppl_id ());

    // Set application ID of participant holding the lock
    this.dbeEvDlConn.setDc_appl_id_holding_lk (
      ddEvent.getAppl_id_holding_lk ());

    // Set blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor (
      ddEvent.getBlocking_cursor ());

    // Set derived blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor_drvd (null);

    // Set package consistency token
    this.dbeEvDlConn.setDc_consistency_token (null);

    // Set creator
    this.dbeEvDlConn.setDc_creator (ddEvent.getCreator ());

    // Set name of cursor
    this.dbeEvDlConn.setDc_cursor_name (ddEvent.getCursor_name ());

    // Set data partition ID
    this.dbeEvDlConn.setDc_data_partition_id (ddEvent.getData_partition_id ());

    // Set lock attributes
    this.dbeEvDlConn.setDc_lock_attributes (ddEvent.getLock_attributes ());

    // Set lock count
    this.dbeEvDlConn.setDc_lock_count (ddEvent.getLock_count ());

    // Set current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode (
      ddEvent.getLock_current_mode ());

    // Set derived current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode_drvd (null);

    // Set lock escalation flags
    this.dbeEvDlConn.setDc_lock_escalation (
      ddEvent.getLock_escalation ());

    // Set lock hold count
    this.dbeEvDlConn.setDc_lock_hold_count (
      ddEvent.getLock_hold_count ());

    // Set lock mode
    this.dbeEvDlConn.setDc_lock_mode (
      ddEvent.getLock_mode ());

    // Set derived lock mode
    this.dbeEvDlConn.setDc_lock_mode_drvd (null);

    // Set lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested (
      ddEvent.getLock_mode_requested ());

    // Set derived lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested_drvd (null);

    // Set lock name
    this.dbeEvDlConn.setDc_lock_name (ddEvent.getLock_name ());

    // Set lock node
    this.dbeEvDlConn.setDc_lock_node (ddEvent.getLock_node ());

    // Set lock object name
    this.dbeEvDlConn.setDc_lock_object_name (
      ddEvent.getLock_object_name ());

    // Set lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type (
      ddEvent.getLock_object_type ());

    // Set derived lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type_drvd (null);

    // Set time we started wait for this lock
    this.dbeEvDlConn.setDc_lock_wait_start_time (
      ddEvent.getLock_wait_start_time ());

    // Set number of locks held
    this.dbeEvDlConn.setDc_locks_held (ddEvent.getLocks_held ());

    // Set number of locks in list
    this.dbeEvDlConn.setDc_locks_in_list (
      ddEvent.getLocks_in_list ());

    // Set package name
    this.dbeEvDlConn.setDc_package_name (ddEvent.getPackage_name ());

    // Set package version ID
    this.dbeEvDlConn.setDc_package_version_id (null);

    // Set DC participant number holding lock
    //       for this deadlock connection to acquire
    this.dbeEvDlConn.setDc_participant_no_holding_lk (
      ddEvent.getParticipant_no_holding_lk ());

    // Set lock release flags
    this.dbeEvDlConn.setDc_release_flags (
      ddEvent.getLock_release_flags ());

    // Set section number
    this.dbeEvDlConn.setDc_section_number (
      ddEvent.getSection_number ());

    // Set sequence number
    this.dbeEvDlConn.setDc_sequence_no (
      ddEvent.getSequence_no ());

    // Set sequence number holding lock in which
    //       this connection waits to acquire
    this.dbeEvDlConn.setDc_sequence_no_holding_lk (
      ddEvent.getSequence_no_holding_lk ());

    // Set statement start time
    this.dbeEvDlConn.setDc_start_time (ddEvent.getStart_time ());

    // Set statement operation e.g. select, open, etc.
    this.dbeEvDlConn.setDc_stmt_operation (
      ddEvent.getStmt_operation ());

    // Set derived statement operation
    this.dbeEvDlConn.setDc_stmt_operation_drvd (null);

    // Set statement text
    this.dbeEvDlConn.setDc_stmt_text (ddEvent.getStmt_text ());

    // Set statement type
    this.dbeEvDlConn.setDc_stmt_type (ddEvent.getStmt_type ());

    // Set derived statement type
    this.dbeEvDlConn.setDc_stmt_type_drvd (null);

    // Set involved table name
    this.dbeEvDlConn.setDc_table_name (ddEvent.getTable_name ());

    // Set involved table schema
    this.dbeEvDlConn.setDc_table_schema (ddEvent.getTable_schema ());

    // Set involved tablespace name
    this.dbeEvDlConn.setDc_tablespace_name (ddEvent.getTablespace_name ());

    // Return the loaded database event deadlock connection object
    return this.dbeEvDlConn;

  } // End of method setEvDlConn()

  // ---------------------------------------------------------------------------
  // setEvDlConn - sets database deadlock connection object with data
  //       from the deadlock connection event
  // ---------------------------------------------------------------------------
  public DBE_EvDlConn setEvDlConn (
    Long dl_id,
    EVM_DlConnEvent ddEvent)
  {

    // Clear the event deadlock connection DBE object
    this.dbeEvDlConn.clear();

    // Set deadlock ID
    this.dbeEvDlConn.setDc_id (dl_id);

    // Set the connection participant number in deadlock
    this.dbeEvDlConn.setDc_participant_no (ddEvent.getParticipant_no ());

    // Set agent ID
    this.dbeEvDlConn.setDc_agent_id (ddEvent.getAgent_id ());

    // Set application ID
    this.dbeEvDlConn.setDc_appl_id (ddEvent.getAppl_id ());

    // Set application ID of participant holding the lock
    this.dbeEvDlConn.setDc_appl_id_holding_lk (
      ddEvent.getAppl_id_holding_lk ());

    // Set blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor (
      new Long (ddEvent.getBlocking_cursor ()));

    // Set derived blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor_drvd (null);

    // Set package consistency token
    this.dbeEvDlConn.setDc_consistency_token (
      ddEvent.getConsistency_token ());

    // Set creator
    this.dbeEvDlConn.setDc_creator (ddEvent.getCreator ());

    // Set name of cursor
    this.dbeEvDlConn.setDc_cursor_name (ddEvent.getCursor_name ());

    // Set data partition ID
    this.dbeEvDlConn.setDc_data_partition_id (ddEvent.getData_partition_id ());

    // Set lock attributes
    this.dbeEvDlConn.setDc_lock_attributes (ddEvent.getLock_attributes ());

    // Set lock count
    this.dbeEvDlConn.setDc_lock_count (ddEvent.getLock_count ());

    // Set current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode (
      ddEvent.getLock_current_mode ());

    // Set derived current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode_drvd (null);

    // Set lock escalation flags
    this.dbeEvDlConn.setDc_lock_escalation (
      ddEvent.getLock_escalation ());

    // Set lock hold count
    this.dbeEvDlConn.setDc_lock_hold_count (
      ddEvent.getLock_hold_count ());

    // Set lock mode
    this.dbeEvDlConn.setDc_lock_mode (
      ddEvent.getLock_mode ());

    // Set derived lock mode
    this.dbeEvDlConn.setDc_lock_mode_drvd (null);

    // Set lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested (
      ddEvent.getLock_mode_requested ());

    // Set derived lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested_drvd (null);

    // Set lock name
    this.dbeEvDlConn.setDc_lock_name (ddEvent.getLock_name ());

    // Set lock node
    this.dbeEvDlConn.setDc_lock_node (ddEvent.getLock_node ());

    // Set lock object name
    this.dbeEvDlConn.setDc_lock_object_name (
      ddEvent.getLock_object_name ());

    // Set lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type (
      ddEvent.getLock_object_type ());

    // Set derived lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type_drvd (null);

    // Set time we started wait for this lock
    this.dbeEvDlConn.setDc_lock_wait_start_time (
      ddEvent.getLock_wait_start_time ());

    // Set number of locks held
    this.dbeEvDlConn.setDc_locks_held (ddEvent.getLocks_held ());

    // Set number of locks in list
    this.dbeEvDlConn.setDc_locks_in_list (
      ddEvent.getLocks_in_list ());

    // Set package name
    this.dbeEvDlConn.setDc_package_name (ddEvent.getPackage_name ());

    // Set package version ID
    this.dbeEvDlConn.setDc_package_version_id (
      ddEvent.getPackage_version_id ());

    // Set DC participant number holding lock
    //       for this deadlock connection to acquire
    this.dbeEvDlConn.setDc_participant_no_holding_lk (
      ddEvent.getParticipant_no_holding_lk ());

    // Set lock release flags
    this.dbeEvDlConn.setDc_release_flags (
      ddEvent.getLock_release_flags ());

    // Set section number
    this.dbeEvDlConn.setDc_section_number (
      ddEvent.getSection_number ());

    // Set sequence number
    this.dbeEvDlConn.setDc_sequence_no (
      ddEvent.getSequence_no ());

    // Set sequence number holding lock in which
    //       this connection waits to acquire
    this.dbeEvDlConn.setDc_sequence_no_holding_lk (
      ddEvent.getSequence_no_holding_lk ());

    // Set statement start time
    this.dbeEvDlConn.setDc_start_time (ddEvent.getStart_time ());

    // Set statement operation e.g. select, open, etc.
    this.dbeEvDlConn.setDc_stmt_operation (
      ddEvent.getStmt_operation ());

    // Set derived statement operation
    this.dbeEvDlConn.setDc_stmt_operation_drvd (null);

    // Set statement text
    this.dbeEvDlConn.setDc_stmt_text (ddEvent.getStmt_text ());

    // Set statement type
    this.dbeEvDlConn.setDc_stmt_type (ddEvent.getStmt_type ());

    // Set derived statement type
    this.dbeEvDlConn.setDc_stmt_type_drvd (null);

    // Set involved table name
    this.dbeEvDlConn.setDc_table_name (ddEvent.getTable_name ());

    // Set involved table schema
    this.dbeEvDlConn.setDc_table_schema (ddEvent.getTable_schema ());

    // Set involved tablespace name
    this.dbeEvDlConn.setDc_tablespace_name (ddEvent.getTablespace_name ());

    // Return the loaded database event deadlock connection object
    return this.dbeEvDlConn;

  } // End of method setEvDlConn()

  // ---------------------------------------------------------------------------
  // setEvLock() - load lock event object
  // ---------------------------------------------------------------------------
  public DBE_EvLock setEvLock (
    Long dl_id,
    Long participant_no,
    Long lock_no,
    EVM_Lock elEvent )
  {

    // Clear the event lock DBE
    this.dbeEvLock.clear();

    // Set deadlock ID assigned to this deadlock
    this.dbeEvLock.setL_dc_id (dl_id);

    // Set deadlock connection participant number
    this.dbeEvLock.setL_dc_participant_no (participant_no);

    // Set lock number
    this.dbeEvLock.setL_lock_no (lock_no);

    // Set data partition ID
    this.dbeEvLock.setL_data_partition_id (
      elEvent.getData_partition_id ());

    // Set lock attributes
    this.dbeEvLock.setL_lock_attributes (
      elEvent.getLock_attributes ());

    // Set lock count
    this.dbeEvLock.setL_lock_count (elEvent.getLock_count ());

    // Set current lock mode
    this.dbeEvLock.setL_lock_current_mode (
      elEvent.getLock_current_mode ());

    // Set derived current lock mode
    this.dbeEvLock.setL_lock_current_mode_drvd (null);

    // Set lock escalation flags
    this.dbeEvLock.setL_lock_escalation (
      elEvent.getLock_escalation ());

    // Set lock hold count
    this.dbeEvLock.setL_lock_hold_count (
      elEvent.getLock_hold_count ());

    // Set lock mode
    this.dbeEvLock.setL_lock_mode (elEvent.getLock_mode ());

    // Set derived lock mode
    this.dbeEvLock.setL_lock_mode_drvd (null);

    // Set lock name
    this.dbeEvLock.setL_lock_name (elEvent.getLock_name ());

    // Set lock object type
    this.dbeEvLock.setL_lock_object_type (
      elEvent.getLock_object_type ());

    // Set lock object type derived
    this.dbeEvLock.setL_lock_object_type_drvd (null);

    // Set lock object name
    this.dbeEvLock.setL_lock_object_name (
      elEvent.getLock_object_name ());

    // Set lock release flags
    this.dbeEvLock.setL_lock_release_flags (
      elEvent.getLock_release_flags ());

    // Set current lock status
    this.dbeEvLock.setL_lock_status (elEvent.getLock_status ());

    // Set derived current lock status
    this.dbeEvLock.setL_lock_status_drvd (null);

    // Set node number
    this.dbeEvLock.setL_node_number (elEvent.getNode_number ());

    // Set table file ID
    this.dbeEvLock.setL_table_file_id (elEvent.getTable_file_id ());

    // Set table name
    this.dbeEvLock.setL_table_name (elEvent.getTable_name ());

    // Set table schema name
    this.dbeEvLock.setL_table_schema (elEvent.getTable_schema ());

    // Set tablespace name
    this.dbeEvLock.setL_tablespace_name (elEvent.getTablespace_name ());

    // Return the lock DBE
    return this.dbeEvLock;

  } // End of method setEvLock()

	
			
	
	/**
	 * sets the DBE_EvLock with data from a DBE_LdgDllock 
	 * @param dl_id a virtual foreign key to the deadlock table
	 * @param participant_no the participant number appearing in the scope of the deadlock with the ID dl_id
	 * @param lock_no the sequence number of the lock
	 * @param ldgDllock the dbentity holding the data
	 * @return the dbentity filled 
	 */
	public DBE_EvLock setEvLock(Long dl_id, Long participant_no, Long lock_no, DBE_LdgDllock ldgDllock){
		// The entity is shared across calls. It is cleared first so no value from the previous
		// lock leaks into this one. The returned object is that same shared instance, so the
		// caller must write it before the next call.
		dbeEvLock.clear();
		dbeEvLock.setL_dc_id(dl_id);
		dbeEvLock.setL_dc_participant_no(participant_no);
		dbeEvLock.setL_lock_no(lock_no);
		
		dbeEvLock.setL_data_partition_id(ldgDllock.getData_partition_id());										
		dbeEvLock.setL_lock_attributes(ldgDllock.getLock_attributes());										
		dbeEvLock.setL_lock_count(ldgDllock.getLock_count());												
		dbeEvLock.setL_lock_current_mode(ldgDllock.getLock_current_mode());										
		// The derived columns are always left null here; only raw values are copied from the
		// legacy row.
		dbeEvLock.setL_lock_current_mode_drvd(null);								
		dbeEvLock.setL_lock_escalation(ldgDllock.getLock_escalation());										
		dbeEvLock.setL_lock_hold_count(ldgDllock.getLock_hold_count());										
		dbeEvLock.setL_lock_mode(ldgDllock.getLock_mode());												
		dbeEvLock.setL_lock_mode_drvd(null);												
		dbeEvLock.setL_lock_name(ldgDllock.getLock_name());												
		dbeEvLock.setL_lock_object_type(ldgDllock.getLock_object_type());										
		dbeEvLock.setL_lock_object_type_drvd(null);										
		dbeEvLock.setL_lock_object_name(ldgDllock.getLock_object_name());										
		dbeEvLock.setL_lock_release_flags(ldgDllock.getLock_release_flags());									
		dbeEvLock.setL_lock_status(ldgDllock.getLock_status());											
		dbeEvLock.setL_lock_status_drvd(null);											
		dbeEvLock.setL_node_number(ldgDllock.getNode_number());											
		dbeEvLock.setL_table_file_id(ldgDllock.getTable_file_id());										
		dbeEvLock.setL_table_name(ldgDllock.getTable_name());											
		dbeEvLock.setL_table_schema(ldgDllock.getTable_schema());										
		dbeEvLock.setL_tablespace_name(ldgDllock.getTablespace_name());									
		
		return dbeEvLock;
	}
	
	/**
	 * fills the dbentity with data read from an EVM_StmtHistEvent
	 * @param dl_id virtual foreign key to the deadlock table
	 * @param evmStmtHist holds its data
	 * @return the dbentity filled with the data
	 */
	public DBE_EvStmtHist setEvStmtHist(Long dl_id, EVM_StmtHistEvent evmStmtHist){
		// Reuses the shared entity the same way setEvLock does. Clearing prevents values from a
		// previous statement surviving in fields this source leaves unset.
		dbeEvStmtHist.clear();				
		
		dbeEvStmtHist.setSh_dl_id(dl_id);
		dbeEvStmtHist.setSh_participant_no(evmStmtHist.getParticipant_no());
		dbeEvStmtHist.setSh_stmt_history_id(evmStmtHist.getStmt_history_id());	
		dbeEvStmtHist.setSh_creator(evmStmtHist.getCreator());				
		dbeEvStmtHist.setSh_package_name(evmStmtHist.getPackage_name());			
		dbeEvStmtHist.setSh_package_version_id(evmStmtHist.getPackage_version_id());	
		dbeEvStmtHist.setSh_section_number(evmStmtHist.getSection_number());		
		dbeEvStmtHist.setSh_sequence_no(evmStmtHist.getSequence_no());			
		dbeEvStmtHist.setSh_stmt_first_use_time(evmStmtHist.getStmt_first_use_time());	
		dbeEvStmtHist.setSh_stmt_invocation_id(evmStmtHist.getStmt_invocation_id());	
		dbeEvStmtHist.setSh_stmt_isolation(evmStmtHist.getStmt_isolation());		
		dbeEvStmtHist.setSh_stmt_isolation_drvd(null);					
		dbeEvStmtHist.setSh_stmt_last_use_time(evmStmtHist.getStmt_last_use_time());	
		dbeEvStmtHist.setSh_stmt_lock_timeout(evmStmtHist.getStmt_lock_timeout());		
		dbeEvStmtHist.setSh_stmt_nest_level(evmStmtHist.getStmt_nest_level());		
		dbeEvStmtHist.setSh_stmt_pkgcache_id(evmStmtHist.getStmt_pkgcache_id());	
		dbeEvStmtHist.setSh_stmt_query_id(evmStmtHist.getStmt_query_id());		
		dbeEvStmtHist.setSh_stmt_source_id(evmStmtHist.getStmt_source_id());		
		dbeEvStmtHist.setSh_stmt_text(evmStmtHist.getStmt_text());			
		dbeEvStmtHist.setSh_stmt_type(evmStmtHist.getStmt_type());			
		dbeEvStmtHist.setSh_stmt_type_drvd(null);      

		return dbeEvStmtHist;
	}

	/** 
	 * fills the dbentity 
	 * @param dl_id a foreign key to the deadlock table
	 * @param ldgStmtHist the dbentity holding the data
	 * @return the dbentity filled
	 */
	public DBE_EvStmtHist setEvStmtHist(Long dl_id, DBE_LdgStmtHist ldgStmtHist){
		// Same mapping as the EVM_StmtHistEvent overload, but reads from the legacy table entity.
		dbeEvStmtHist.clear();				
		
		dbeEvStmtHist.setSh_dl_id(dl_id);
		dbeEvStmtHist.setSh_participant_no(ldgStmtHist.getParticipant_no());
		dbeEvStmtHist.setSh_stmt_history_id(ldgStmtHist.getStmt_history_id());	
		dbeEvStmtHist.setSh_creator(ldgStmtHist.getCreator());				
		dbeEvStmtHist.setSh_package_name(ldgStmtHist.getPackage_name());			
		dbeEvStmtHist.setSh_package_version_id(ldgStmtHist.getPackage_version_id());	
		dbeEvStmtHist.setSh_section_number(ldgStmtHist.getSection_number());		
		dbeEvStmtHist.setSh_sequence_no(ldgStmtHist.getSequence_no());			
		dbeEvStmtHist.setSh_stmt_first_use_time(ldgStmtHist.getStmt_first_use_time());	
		dbeEvStmtHist.setSh_stmt_invocation_id(ldgStmtHist.getStmt_invocation_id());	
		dbeEvStmtHist.setSh_stmt_isolation(ldgStmtHist.getStmt_isolation());		
		dbeEvStmtHist.setSh_stmt_isolation_drvd(null);					
		dbeEvStmtHist.setSh_stmt_last_use_time(ldgStmtHist.getStmt_last_use_time());	
		dbeEvStmtHist.setSh_stmt_lock_timeout(ldgStmtHist.getStmt_lock_timeout());		
		dbeEvStmtHist.setSh_stmt_nest_level(ldgStmtHist.getStmt_nest_level());		
		dbeEvStmtHist.setSh_stmt_pkgcache_id(ldgStmtHist.getStmt_pkgcache_id());	
		dbeEvStmtHist.setSh_stmt_query_id(ldgStmtHist.getStmt_query_id());		
		dbeEvStmtHist.setSh_stmt_source_id(ldgStmtHist.getStmt_source_id());		
		dbeEvStmtHist.setSh_stmt_text(ldgStmtHist.getStmt_text());			
		dbeEvStmtHist.setSh_stmt_type(ldgStmtHist.getStmt_type());			
		dbeEvStmtHist.setSh_stmt_type_drvd(null);      
		
		return dbeEvStmtHist;
	}

	/**
	 * fills the dbentity with data from an EVM_StmtValsEvent
	 * @param dl_id virtual foreign key to the deadlock table
	 * @param evmStmtVals holds its data
	 * @return the dbentity filled with the data
	 */
	public DBE_EvStmtVals setEvStmtVals(Long dl_id, EVM_StmtValsEvent evmStmtVals){
		// Reuses the shared entity; the returned reference is overwritten by the next call of
		// either overload.
		dbeEvStmtVals.clear();
						
		dbeEvStmtVals.setSv_dl_id(dl_id);
		dbeEvStmtVals.setSv_participant_no(evmStmtVals.getParticipant_no());
		dbeEvStmtVals.setSv_stmt_history_id(evmStmtVals.getStmt_history_id());
		dbeEvStmtVals.setSv_stmt_value_index(evmStmtVals.getStmt_value_index());	
		dbeEvStmtVals.setSv_stmt_value_isnull(evmStmtVals.getStmt_value_isnull());
		dbeEvStmtVals.setSv_stmt_value_isreopt(evmStmtVals.getStmt_value_isreopt());	
		dbeEvStmtVals.setSv_stmt_value_type(evmStmtVals.getStmt_value_type());		
		dbeEvStmtVals.setSv_stmt_value_data(evmStmtVals.getStmt_value_data());			
		return dbeEvStmtVals;
	}
	
	/**
	 * fills the dbentity with data read from a DBE_LdgStmtVals
	 * @param dl_id foreign key to the deadlock table
	 * @param ldgStmtVals holds the data
	 * @return the dbentity filled
	 */
	public DBE_EvStmtVals setEvStmtVals(Long dl_id, DBE_LdgStmtVals ldgStmtVals){
		dbeEvStmtVals.clear();
						
		dbeEvStmtVals.setSv_dl_id(dl_id);
		dbeEvStmtVals.setSv_participant_no(ldgStmtVals.getParticipant_no());
		dbeEvStmtVals.setSv_stmt_history_id(ldgStmtVals.getStmt_history_id());
		dbeEvStmtVals.setSv_stmt_value_index(ldgStmtVals.getStmt_value_index());
		dbeEvStmtVals.setSv_stmt_value_isnull(ldgStmtVals.getStmt_value_isnull());
		dbeEvStmtVals.setSv_stmt_value_isreopt(ldgStmtVals.getStmt_value_isreopt());
		dbeEvStmtVals.setSv_stmt_value_type(ldgStmtVals.getStmt_value_type());
		dbeEvStmtVals.setSv_stmt_value_data(ldgStmtVals.getStmt_value_data());
		return dbeEvStmtVals;
	}

	
	/**
	 * inserts the dbentity into the database
	 * if more rows than allowed in MAXSTMTHIST have been inserted, the one with the smallest history id is deleted 
	 * @param databaseModel holds the value of MAXSTMTHIST
	 * @param deadlockModel holds the deadlock number (primary key of the deadlock this data belong to)
	 * @param dbeStmtHist the entity to be inserted
	 * @throws Exception if connecting to the performance database or the insert fails
	 */
	protected void insertIntoEvStmtHist(DatabaseModel databaseModel, DeadlockModel deadlockModel, DBE_EvStmtHist dbeStmtHist) throws Exception {
		// A connection failure is rethrown to the caller. An insert failure below is logged and
		// rethrown as well, so the caller keeps the ledger row.
		writeToLog("Inserting into "+dbtEvStmtHist.getFullTableName()+"...", false);
		try{			
			connectDB2PM();					
		}catch(Exception e){
			throw new Exception("EXCP error: Unable to insert event_stmt_history, cannot connect to performance database, reason: "+e.toString());	
		}
		try {
			writeToLog("Inserting ... "+NEWLINE+ dbeStmtHist.toString(), 5, false);
			dbeStmtHist.insert(conDB2PM);
			writeToLog("Inserted.", 5, false);
			// Only reached after a successful insert, so stmtHistRead counts rows actually
			// written, not rows attempted.
			DeadlockModel.ParticipantModel pm = deadlockModel.hashParticipant.get(dbeStmtHist.getSh_participant_no());
			//for an unknown participant, pm is null and its history is not tracked
			if(pm!=null){
				pm.stmtHistRead ++;			
				//monitoring statement history read rows per participant
				if(pm.stmtHistRead > databaseModel.maxStmtHist && databaseModel.maxStmtHist>0){
					writeToLog("MAXSTMTHIST = "+databaseModel.maxStmtHist+" exceeded for participant="+dbeStmtHist.getSh_participant_no()+" for deadlock with ID="+deadlockModel.dl_id, false);
					deleteFromEvStmtHist(deadlockModel, dbeStmtHist.getSh_participant_no());					
					// The flag ensures a participant is appended to the list only once, however
					// many rows are trimmed. For example, participants 2 then 5 give "2,5".
					if (!pm.isStmtHistTrunc){
						pm.isStmtHistTrunc = true;
						deadlockModel.connsHistTrunc = deadlockModel.connsHistTrunc == null ? 
								""+dbeStmtHist.getSh_participant_no(): 
									deadlockModel.connsHistTrunc+","+dbeStmtHist.getSh_participant_no();
						// Rewrites the full comma-separated list on each newly truncated
						// participant, not just the new entry.
						updateDeadlockHistTrunc(deadlockModel);
					}					
				}//end monitor
				
			}
		} catch (Exception e) {
			writeToErr("EXCP error: Error inserting into table "+dbtEvStmtHist.getFullTableName()+", reason: "+e.toString(), false);
			throw e;
		}		
	}
	
	/**
	 * inserts the dbentity into the database
	 * @param dbeStmtVals the entity to be inserted
	 * @throws Exception if connecting to the performance database or the insert fails
	 */
	protected void insertIntoEvStmtVals(DBE_EvStmtVals dbeStmtVals) throws Exception {
		writeToLog("Inserting into "+dbtEvStmtVals.getFullTableName()+"...", false);
		try{			
			connectDB2PM();					
		}catch(Exception e){
			throw new Exception("EXCP error: Unable to insert event_data_value, cannot connect to performance database, reason: "+e.toString());	
		}
		try {
			writeToLog("Inserting ... "+NEWLINE+ dbeStmtVals.toString(), 5, false);
			dbeStmtVals.insert(conDB2PM);
			writeToLog("Inserted.", 5, false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error inserting into table "+dbtEvStmtVals.getFullTableName()+", reason: "+e.toString(), false);
			throw e;
		}		
	}
	
	

	/**
	 * deletes the row with the lowest value of "stmt history" from the statement history table
	 * @param deadlockModel contains the primary key of the deadlock containing the row to delete
	 * @param participant_no the participant number in whose scope the row is to be deleted
	 */
	protected void deleteFromEvStmtHist(DeadlockModel deadlockModel, Long participant_no){
		try {
			writeToLog("Deleting row from table "+dbtEvStmtHist.getFullTableName()+" with lowest history ID and deadlock ID="+deadlockModel.dl_id+" and participant_no="+participant_no+" ...", false);
			// Uses conDB2PM as opened by the connectDB2PM call in the insert. Failures are logged
			// and not propagated, so the insert still counts as done.
			int rowsDeleted = dbtEvStmtHist.deleteMinHistID(conDB2PM, deadlockModel.dl_id, participant_no);
			writeToLog(rowsDeleted + " row(s) deleted from table "+dbtEvStmtHist.getFullTableName(), false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error deleting statement history event from table "+dbtEvStmtHist.getFullTableName()+", detail: "+e.toString(), false);
		}		
		
	}
	
	/**
	 * updates the 'statement history truncated' - information in the current deadlock if statement history rows per participants are beyond maxStmtHist
	 * @param deadlockModel contains the primary key of the current deadlock
	 * fails always silent
	 */
	protected void updateDeadlockHistTrunc(DeadlockModel deadlockModel){
		// Reads the current row first, so the update keeps all other columns and changes only the
		// truncation list. This expects conDB2PM to be open already, because this method does not
		// connect.
		dbeEvDeadlock.clear();
		dbeEvDeadlock.setDl_id(deadlockModel.dl_id);
		try {
			dbeEvDeadlock.select(conDB2PM);
			dbeEvDeadlock.setDl_conns_stmthist_trunc(deadlockModel.connsHistTrunc);					
			writeToLog("Updating deadlock with ID="+deadlockModel.dl_id+NEWLINE+dbeEvDeadlock.toString(), 5, false);
			dbeEvDeadlock.update(conDB2PM);
			writeToLog("Deadlock with ID="+deadlockModel.dl_id+" updated.", false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error updating deadlock with ID="+deadlockModel.dl_id+" in table "+dbeEvDeadlock.getFullTableName()+", detail: "+e.toString(), false);
		}
	}

	/**
	 * updates the information on completion in the current deadlock
	 * @param deadlockModel contains the primary key of the current deadlock
	 * fails always silent
	 */
	protected void updateDeadlockCompletion(DeadlockModel deadlockModel){
		// Same select-then-update pattern as updateDeadlockHistTrunc; only the
		// incomplete-connections column changes.
		dbeEvDeadlock.clear();
		dbeEvDeadlock.setDl_id(deadlockModel.dl_id);
		try {
			dbeEvDeadlock.select(conDB2PM);
			dbeEvDeadlock.setDl_conns_incomplete(deadlockModel.getIncomplete());
			writeToLog("Updating deadlock with ID="+deadlockModel.dl_id+NEWLINE+dbeEvDeadlock.toString(), 5, false);
			dbeEvDeadlock.update(conDB2PM);
			writeToLog("Deadlock with ID="+deadlockModel.dl_id+" updated.", false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error updating deadlock with ID="+deadlockModel.dl_id+" in table "+dbeEvDeadlock.getFullTableName()+", detail: "+e.toString(), false);
		}
	}
	
	
	/**
	 * iterate the legacy deadlock lock table, create detail entries in the lock event table
	 * @param databaseModel holds the database name and the connection used here
	 * @param deadlockModel holds the primary keys of the current deadlock
	 * @param participant_no number of the participant whose locks will be queried
	 * @throws Exception when reading from the table fails
	 */
	protected void iterateTableDllock(DatabaseModel databaseModel, DeadlockModel deadlockModel, Long participant_no) throws Exception {
		writeToLog("Iterating over table "+dbtLdgDllock.getFullTableName()+" for "+
				"DEADLOCK_ID"+"="+deadlockModel.deadlock_id+", "+
				"DEADLOCK_NODE"+"="+deadlockModel.deadlock_node+", "+
				"EVMON_ACTIVATES"+"="+deadlockModel.evmon_activates+", "+
				"PARTICIPANT_NO"+"="+participant_no+
				" ...", false);
		int rowsRead 					= 0;
		// Looked up once and used for lock numbering; this method does not check for null.
		DeadlockModel.ParticipantModel participantModel = deadlockModel.hashParticipant.get(participant_no);
		try{
		dbtLdgDllock.selectByAttributes(databaseModel.connection, 
										deadlockModel.deadlock_id,
										deadlockModel.deadlock_node,
										deadlockModel.evmon_activates,
										participant_no);
		}catch(Exception e){
			Exception nativeExc=null;
			int sqlErrorCode=0;			
			// Any exception that is not a DBE_Exception, or lacks an SQLException cause, leaves
			// sqlErrorCode at 0 and is rethrown below.
			if(e instanceof DBE_Exception){
				nativeExc = ((DBE_Exception)e).getNativeException();
				if((nativeExc!=null) && (nativeExc instanceof SQLException)){
					sqlErrorCode = ((SQLException)nativeExc).getErrorCode();
				}
				//SQL error -206: the lock records are skipped and the table is emptied
				if(sqlErrorCode==-206){
					// Marks every lock this participant listed as read, so the completion
					// bookkeeping treats the skipped locks as handled.
					participantModel.locksRead=participantModel.locksInList;
					writeToErr("EXCP error: Unable to read lock event records from table "+dbtLdgDllock.getFullTableName()+" of database "+databaseModel.databaseName+
										 " in instance "+instanceData.getInstance().getI_server_instance_name()+
										 " on node "+instanceData.getInstance().getI_node_name()+
										 ", reason: "+e.toString()+NEWLINE+"Problem accepted.", false);
					try{
						writeToLog("Deleting all rows from table "+dbtLdgDllock.getFullTableName()+" due to SQL error code = -206,"
								+" deadlock model = "+ deadlockModel.toString() +"...", false);
						// This delete takes no key attributes, unlike deleteByAttributes below. A
						// failure here is only logged.
						int rowsDeleted = dbtLdgDllock.delete(databaseModel.connection);
						writeToLog(rowsDeleted+" rows deleted from table "+dbtLdgDllock.getFullTableName(), false);
					}catch(Exception exc){
						writeToLog(" Error deleting table "+dbtLdgDllock.getFullTableName()+", reason: "+exc.toString(), false);
					}
				}
			}
			// -206 was handled above. Every other code, including 0 for non-SQL failures, aborts
			// this participant.
			if (sqlErrorCode!=-206)
				throw (new Exception("EXCP error: Error reading from table "+dbtLdgDllock.getFullTableName()+" of database "+databaseModel.databaseName+
													 " in instance "+instanceData.getInstance().getI_server_instance_name()+
													 " on node "+instanceData.getInstance().getI_node_name()+
													 ", reason: "+e.toString()));

		}		
		// After the -206 path, execution still reaches here and iterates whatever rows the table
		// object holds.
		Iterator iter = dbtLdgDllock.rows();
		// Stops early when the thread is terminating; rows already inserted stay in the lock event
		// table.
		while((iter.hasNext()) && (!isTerminating())) {    																
			DBE_LdgDllock ldgDllock = (DBE_LdgDllock) iter.next();						
			rowsRead++;	
			// Incremented before use, so lock numbers are 1-based and continue from earlier calls.
			// Example: with locksRead=2 on entry, the first row here becomes LOCK_NO 3.
			participantModel.locksRead++;
			writeToLog("New lock event found, LOCK_NO="+participantModel.locksRead, false);
			writeToLog(NEWLINE + ldgDllock.toString(), 5, false);		
			// setEvLock returns the same shared instance, so this assignment does not create a new
			// object.
			dbeEvLock = setEvLock(deadlockModel.dl_id, participant_no,new Long(participantModel.locksRead),ldgDllock);
			insertIntoEvLock(deadlockModel, dbeEvLock);
		}								
		// Legacy rows are removed only when at least one row was read and copied.
		if (rowsRead==0){									
			writeToLog("No rows to insert into "+dbtEvLock.getFullTableName()+".", false);										
		}else{
		  try {	
		  	// Uses the same four keys as the select, so it removes every row matching them. A
		  	// failure is logged, not thrown.
		  	int rowsDeleted = dbtLdgDllock.deleteByAttributes(databaseModel.connection,
														  		deadlockModel.deadlock_id,
														  		deadlockModel.deadlock_node,
														  		deadlockModel.evmon_activates,
														  		participant_no);
		  	writeToLog(rowsDeleted+" rows deleted from table "+dbtLdgDllock.getFullTableName(), false);
		  } catch (DBE_Exception e) {
			writeToErr("EXCP error: Error deleting rows from table "+dbtLdgDllock.getFullTableName()+", reason: "+e.toString(), false);
		  }
		}
	}
                                                                   //connection to db2pm database                                           //reference to application data object //index database models: index = database_id                  //configuration models, index = database_id


  /**
   * Iterates over table DBT_LdgStmtHist for rows with the given attributes
   * and inserts them into table DBE_EvStmtHist. If level VALUES is also active,
   * for each statement historie event the statement values are retrieved and inserted.
   * Each row is deleted from DBT_LdgStmtHist after having been inserted into DBE_EvStmtHist.
   * @throws Exception  Unrecovery error
   */
  protected void iterateTableStmtHist(DatabaseModel databaseModel, DeadlockModel deadlockModel, Long participant_no) throws Exception
  {
    writeToLog("Iterating over table " + dbtLdgStmtHist.getFullTableName() + " for " + "DEADLOCK_ID" + "=" + deadlockModel.deadlock_id + ", " + "DEADLOCK_NODE" + "=" + deadlockModel.deadlock_node + ", " + "EVMON_ACTIVATES" + "=" + deadlockModel.evmon_activates + ", " + "PARTICIPANT_NO" + "=" + participant_no + " ...", false);

    try
    {
      dbtLdgStmtHist.selectByAttributes(databaseModel.connection, deadlockModel.deadlock_id, deadlockModel.deadlock_node, deadlockModel.evmon_activates, participant_no);
    }
    catch (Exception e)
    {
      throw new Exception("EXCP error: Error reading statement history events from table " + dbtLdgStmtHist.getFullTableName() + " of database " + databaseModel.databaseName + " in instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ", reason: " + e.toString());
    }

    int rowsRead = 0;
    Iterator iter = dbtLdgStmtHist.rows();
    // isTerminating is checked before each row, so a shutdown stops between rows. Rows not reached
    // are not deleted and stay in the ledger for a later pass.
    while (iter.hasNext() && !isTerminating())
   {
      rowsRead++;
      DBE_LdgStmtHist ldgStmtHist = (DBE_LdgStmtHist)iter.next();                                       //next statement history event
      writeToLog("New statement history event found, " + "STMT_HISTORY_ID" + "=" + ldgStmtHist.getStmt_history_id(), false);
      writeToLog(NEWLINE + ldgStmtHist.toString(), 5, false);

      dbeEvStmtHist = setEvStmtHist(deadlockModel.dl_id, ldgStmtHist);                                  //create event statement history object

      // An insert failure propagates out of the method before the delete, so the ledger row is
      // kept rather than lost.
      insertIntoEvStmtHist(databaseModel, deadlockModel, dbeEvStmtHist);                                //insert into DBE_EvStmtHist table

      // A failed delete is only reported and the loop goes on; the row then stays in the ledger
      // although it was already inserted.
      try
      {
        ldgStmtHist.delete(databaseModel.connection);                                                   //delete row from DBE_LdgStmtHist table
        writeToLog("Row deleted from table " + dbtLdgStmtHist.getFullTableName(), false);                  //Runtime message
      }
      catch (Exception e)
      {
        writeToErr("EXCP error: Error deleting row from " + dbtLdgStmtHist.getFullTableName() + ", reason: " + e.toString(), false);  //Monitoring message
      }
      finally
      {
        ldgStmtHist.close();                                                                            //clean memory
      }
      // Calling equals on the literal also covers a null detail level, which skips the values.
      // Values are read per statement history id, after that statement's own row was inserted.
      if ("VALUES".equals(databaseModel.evmonDetailLevel))                                              //monitoring level VALUES
      {
        Long stmt_history_id = ldgStmtHist.getStmt_history_id();
        iterateTableStmtVals(databaseModel, deadlockModel, participant_no, stmt_history_id);            //insert statement values
      }
    }
    // This is also true when termination was requested before the first row.
    if (rowsRead == 0)                                                                                  //Runtime message
    {
      writeToLog("No rows to insert into " + dbtEvStmtHist.getFullTableName() + ".", false);
    }
  }




  /**
   * Iterates over table DBT_LdgStmtVals for rows with the given attributes and
   * inserts them into table DBE_EvStmtVals.
   * Each row is deleted from DBT_LdgStmtVals after having been inserted into DBE_EvStmtVals.
   * @throws Exception  Unrecovery error
   */
  protected void iterateTableStmtVals(DatabaseModel databaseModel, DeadlockModel deadlockModel, Long participant_no, Long stmt_history_id) throws Exception
  {
    writeToLog("Iterating over table " + dbtLdgStmtVals.getFullTableName() + " for " + "DEADLOCK_ID" + "=" + deadlockModel.deadlock_id + ", " + "DEADLOCK_NODE" + "=" + deadlockModel.deadlock_node + ", " + "EVMON_ACTIVATES" + "=" + deadlockModel.evmon_activates + ", " + "PARTICIPANT_NO" + "=" + participant_no + ", " + "STMT_HISTORY_ID" + "=" + stmt_history_id + " ...", false);

    try
    {
      dbtLdgStmtVals.selectByAttributes(databaseModel.connection, deadlockModel.deadlock_id, deadlockModel.deadlock_node, deadlockModel.evmon_activates, participant_no, stmt_history_id);
    }
    catch (Exception e)
    {
      throw new Exception("EXCP error: Error reading statement history values from table " + dbtLdgStmtVals.getFullTableName() + " of database " + databaseModel.databaseName + " in instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ", reason: " + e.toString());
    }

    int rowsRead = 0;
    Iterator iter = dbtLdgStmtVals.rows();
    // isTerminating is checked before each row; rows not reached stay in the ledger.
    while (iter.hasNext() && !isTerminating())
    {
      rowsRead++;
      DBE_LdgStmtVals ldgStmtVals = (DBE_LdgStmtVals)iter.next();                                       //next statement values event
      writeToLog("New statement value event found, " + "STMT_VALUE_INDEX" + "=" + ldgStmtVals.getStmt_value_index(), false);
      writeToLog(NEWLINE + ldgStmtVals.toString(), 5, false);

      dbeEvStmtVals = setEvStmtVals(deadlockModel.dl_id, ldgStmtVals);                                  //create event statement values object

      // An insert failure propagates before the delete, so the ledger row is kept.
      insertIntoEvStmtVals(dbeEvStmtVals);                                                              //insert into DBE_EvStmtVals table

      // A failed delete is only reported; the loop continues and the row stays in the ledger.
      try
      {
        ldgStmtVals.delete(databaseModel.connection);                                                   //delete row from DBE_LdgStmtVals table
        writeToLog("Row deleted from table " + dbtLdgStmtVals.getFullTableName(), false);             //Runtime message
      }
      catch (Exception e)
      {
        writeToErr("EXCP error: Error deleting row from table " + dbtLdgStmtVals.getFullTableName() + ", reason: " + e.toString(), false);  //Monitoring message
      }
      finally
      {
        ldgStmtVals.close();
      }
    }
    if (rowsRead == 0)                                                                                  //Runtime message
    {
      writeToLog("No rows to insert into " + dbtEvStmtVals.getFullTableName() + ".", false);
    }
  }
  
  /**
   * Inserts the event_connheader record into the performance database.
   * @throws Exception  No connection to the performance database or insert failed
   */
  protected void insertIntoEvConnheader(DBE_EvConnHeader connHeader) throws Exception
  {
    writeToLog("Inserting into table " + dbtEvConnHeader.getFullTableName() + "...", false);

    try
    {
      // Called before every insert. The insert runs on conDB2PM and nothing is committed here; the
      // caller commits or rolls back.
      connectDB2PM();                                                                                   //use private connection to db2pm database
    }
    catch (Exception e)
    {
      throw new Exception("EXCP error: Unable to insert event_connheader, cannot connect to performance database, reason: " + e.toString());
    }

    writeToLog("Inserting ... " + NEWLINE + connHeader.toString(), 5, false);
    
    connHeader.insert(conDB2PM);
    
    writeToLog("Inserted.", 5, false);
  }
  
  /**
   * Inserts a connection header event read from an event monitor file.
   * Records that already exist (SQL error -803) are ignored.
   */
  protected void iterateFileConnheader(EVM_ConnHeaderEvent evmConnHeader) throws Exception
  {
    try
    {
      dbeEvConnHeader = setEvConnHeader(evmConnHeader);
      insertIntoEvConnheader(dbeEvConnHeader);
    }
    catch (DBE_Exception e)
    {
      Exception nativeExc = e.getNativeException();
      // Duplicate keys are skipped so that the same file record read again does not fail. Any
      // other DBE_Exception, and any other exception type, goes to the caller.
      if (nativeExc != null && nativeExc instanceof SQLException && ((SQLException)nativeExc).getErrorCode() == -803)     //duplicate key
      {
        writeToLog("Ignoring connection header record with appl_id <" + evmConnHeader.getAppl_id() + ">, the record already exists.", false);
      }
      else
      {
        throw e;
      }
    }    
  }
  
  /**
   * Iterates over the connection header ledger table of the monitored database, inserts each row
   * into the performance database and deletes it from the ledger table.
   */
  protected void iterateTableConnheader(DatabaseModel databaseModel)
  {
    DBE_LdgConnheader dbeLdgConnheader = null;

    writeToLog("Iterating over table " + dbtLdgConnheader.getFullTableName() + " ... ", false);
    try
    {
      // Auto-commit is switched off so the ledger deletes below stay pending until the performance
      // database has committed the matching inserts. The finally block switches it back on
      // whatever the outcome.
      databaseModel.connection.setAutoCommit(false);
      dbtLdgConnheader.select(databaseModel.connection);
      Iterator iter = dbtLdgConnheader.rows();
      while (iter.hasNext() && !isTerminating())
      {
        dbeLdgConnheader = (DBE_LdgConnheader)iter.next();                                              //next connection header ledger row

        writeToLog("New connection header event found.", false);
        writeToLog(NEWLINE + dbeLdgConnheader.toString(), 5, false);

        try
        {
          dbeEvConnHeader = setEvConnHeader(dbeLdgConnheader);                                          //copy ledger row values to an event connection header object
          insertIntoEvConnheader(dbeEvConnHeader);                                                      //insert into event connection header table
        }
        catch (DBE_Exception e)                                                                         //catch error exception
        {
          Exception nativeExc = e.getNativeException();
          // Duplicate key (-803) means the header is already in the performance database, for
          // example from an earlier pass whose ledger delete was rolled back. Any other
          // DBE_Exception ends the whole pass and rolls back both connections.
          if (nativeExc != null && nativeExc instanceof SQLException && ((SQLException)nativeExc).getErrorCode() == -803)     //duplicate key
          {
            writeToLog("Ignoring connection header event with appl_id <" + dbeLdgConnheader.getAppl_id() + ">, the table entity already exists.", false);
          }
          else
          {
            throw e;
          }
        }
        
        // This runs for new and for duplicate rows alike, so a row whose header already exists is
        // still cleared from the ledger.
        dbeLdgConnheader.delete(databaseModel.connection);                                                    //delete the ledger row immediately
      } //for all connection headers
      
      // conDB2PM is opened only by insertIntoEvConnheader, so it can still be null here if no row
      // reached an insert. The performance database is committed before the monitored one. If the
      // second commit fails, the ledger rows are read again on the next pass and their re-insert
      // hits -803, which the loop ignores.
      if (conDB2PM != null)
      {
        JDBCUtilities.commit(conDB2PM);     
        writeToLog("Transaction of table " + dbtEvConnHeader.getFullTableName() + " committed to performance database.", false);
      }
      JDBCUtilities.commit(databaseModel.connection);                                                   //commit changes on monitored database
      writeToLog("Transaction of table " + dbtLdgConnheader.getFullTableName() + " committed to monitored database " + databaseModel.databaseAlias, false);  
    } //try
    catch (Exception e)                                                                                 //catch overall exception
    {
      // Each rollback has its own try, so a failure on the performance database does not skip the
      // rollback on the monitored one. Errors of the pass end in this block and are only reported;
      // the method does not throw them.
      try
      {
        // rollback changes on performance database
        if (conDB2PM != null)
        {
          JDBCUtilities.rollback(conDB2PM);
          writeToLog("Transaction of table " + dbtEvConnHeader.getFullTableName() + " rolled back from performance database.", false);
        }
      }
      catch (Exception e1)
      {}
      try
      {
        // rollback changes to the connection header ledger table
        JDBCUtilities.rollback(databaseModel.connection);                                             //rollback changes on monitored database
        writeToLog("Transaction of table " + dbtLdgConnheader.getFullTableName() + " rolled back from monitored database " + databaseModel.databaseAlias, false);
      }
      catch (Exception e1)
      {}
      writeToErr("EXCP error: Unable to propagate connheader event data of database = " + databaseModel.databaseName + " of instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + " to performance database " + instanceData.getPDBName() + ", reason: " + e.toString(), false);   //monitoring message
    }
    finally
    {
      try
      {
        databaseModel.connection.setAutoCommit(true);
      }
      catch (Exception e1)
      {}
    }
  }




  /**
   * Refresh database models. Check for changes in the event monitor configuration records.
   */
  private void refreshDatabaseModels()
  {
    boolean configChangeError = false;
    writeToLog("Refreshing database models ...", false);                                                //Runtime message
    
    // read cfg tables
    try
    {
      retrieveEvmonCfg();
    }
    catch (Exception e)
    {
      // The flag stops both reconciliation blocks below, so a failed configuration read cannot
      // make database models that are still in use look unconfigured and get them removed.
      configChangeError = true;                                                                         //configuration change cancelled
      writeToErr("EXCP warning: Configuration change for deadlock event monitoring denied, reason: unable to retrieve event monitor configuration data. Details: " + e.toString(), true);   //monitoring message
    }
    

    //
    //Check configured databases against monitored databases. Remove not-configured database models
    //
    if (!configChangeError)
    {
      // Hashtable.keys() returns an Enumeration that is not fail-fast, so removing the current key
      // inside this loop does not throw ConcurrentModificationException.
      Enumeration<Long> enum1 = hashDatabaseModels.keys();                                             //identify database key index for deleting not-configured database models
      while (enum1.hasMoreElements())
      {
        Long dbID = enum1.nextElement();
        if (hashCfgModels.get(dbID) == null)
        {
          DatabaseModel databaseModel = hashDatabaseModels.get(dbID);                                   //save object for diag msg
          writeToLog("Database " + databaseModel.databaseName + ", ID=" + databaseModel.databaseID + " is no longer configured for monitoring.", false);   //Runtime message
          // Cleanup runs while the model is still in the table; it is removed only afterwards.
          cleanupDatabaseModel(hashDatabaseModels.get(dbID));                                           //cleanup database model
          try {
            if (databaseModel.connection != null) {
              databaseModel.connection.close();
            }
          } catch (Exception exc) {
            writeToErr("EXCP error: unable to close connection to database = " + databaseModel.databaseName + ", reason: " + exc.toString(), false);
          }
          databaseModel.connection = null;
          writeToLog("Removing database model for database=" + databaseModel.databaseName + ", ID=" + databaseModel.databaseID, false);   //Runtime message
          hashDatabaseModels.remove(dbID);                                                              //remove database model
        }
      }
    }

    //
    //Check configuration models against database models
    //
    if (!configChangeError)
    {
      Enumeration<Long> enum1 = hashCfgModels.keys();
      while (enum1.hasMoreElements())
      {
        Long dbID = enum1.nextElement();

        //
        //Get or create database model
        //
        CfgModel cfgModel           = hashCfgModels.get(dbID);
        DatabaseModel databaseModel = hashDatabaseModels.get(dbID);                                     //index: database ID
        if (databaseModel == null)                                                                      //no database model yet
        {
          // A new model is checked with match below like an existing one.
          databaseModel = new DatabaseModel(cfgModel.databaseID, cfgModel.databaseName, cfgModel.databaseAlias);    //create new database model
          hashDatabaseModels.put(dbID, databaseModel);                                              //add new database model
          writeToLog("New database model added with ID=" + dbID, false);                                //Runtime message
        }

        //
        //match the configuration and update database model
        //
        if (!databaseModel.match(cfgModel))                                                             //check for configuration change
        {
          // Cleared so the model's resources are set up again with the changed values.
          databaseModel.initialized = false;                                                            //force resource initialization
          writeToLog("Configuration change detected for database=" + databaseModel.databaseName + ", ID=" + dbID, false);   //Runtime message
          writeToLog("Database model before change: " + databaseModel.toString());                   //Monitoring message

          //
          //Set instance properties
          //
          databaseModel.userid           = cfgModel.userID;
          databaseModel.password         = cfgModel.password;

          //
          //Set configuration model properties
          //
          databaseModel.evmonDetailLevel = cfgModel.detailLevel;
          databaseModel.evmonTablespace  = cfgModel.tablespace;
          databaseModel.evmonPctDeactivate = cfgModel.pctDeactivate;
          // The numeric arguments are passed as 4, Long.MAX_VALUE and 64L. For excp.maxfiles the
          // fallback of 10 used below equals the last argument of its call.
          databaseModel.evmonBuffersize        = getDatabaseProperty("excp.buffersize", databaseModel.databaseAlias, 4, Long.MAX_VALUE, 64L);
          databaseModel.maxStmtHist            = getDatabaseProperty("excp.maxstmthist", databaseModel.databaseAlias, 0, Long.MAX_VALUE, 1000L); //number of statements written to DBE_EvStmtHist per deadlock event
          databaseModel.evmonMaxFilesize       = getDatabaseProperty("excp.maxfilesize", databaseModel.databaseAlias, 4, Long.MAX_VALUE, 1000L);
          databaseModel.evmonMaxFiles          = getDatabaseProperty("excp.maxfiles", databaseModel.databaseAlias, 0, Long.MAX_VALUE, 10L);       //number of output files
          // Zero passes through unchanged; only exactly 1 is replaced, by 10.
          if (databaseModel.evmonMaxFiles == 1)                                                         //a single file is not allowed
          {
            databaseModel.evmonMaxFiles = 10L;
            writeToLog("EXCP warning: Property 'excp.maxfiles'=1 not allowed, the default value = 10 will be used.", false);
          }

          writeToLog("Database model after change: " + databaseModel.toString());                    //Monitoring message
        }
      } // while hashCfgModels
    } //if
    writeToLog("Refreshing database models complete.", false);                                          //Runtime message
  }
 // true if user exit is enabled        // path name of user exit         // name of event monitor               // type of event monitor: 1=file monitor, 2=table monitor	   // current date in milliseconds since 01.01.1970	   // passed reconnect interval

    /**
     * Rebuilds hashCfgModels from the key/value rows of this instance in DB_EVMON_CFG, grouped by
     * DB_ID. It keeps only databases with deadlock monitoring enabled, with defaults applied, and
     * uses its own connection, which is closed at the end.
     */
    private void retrieveEvmonCfg() throws Exception {
        final String table = "DB2PM.DB_EVMON_CFG";
        writeToLog(new StringBuilder("Retrieving event monitor configurations from table ").append(table).toString(), false);

        final String SELECT_EVMON_CFG =
            "SELECT "
            + "DB_ID"
            + ", " + "KEY"
            + ", " + "FLAGVALUE"
            + ", " + "INTVALUE"
            + ", " + "STRVALUE"
            + " FROM " + table
            + " WHERE "
            + "INSTANCE_ID"
            + "=" + this.instanceData.getInstance().getI_instance_id()
            + " WITH UR";

        ResultSet rs = null;
        Statement stmt = null;
        // The table is replaced before the query runs, so if the query fails the previous
        // configuration is gone and only the rows read so far remain.
        this.hashCfgModels = new Hashtable<Long,CfgModel>();

        try {
            this.connectDB2PM();

            stmt = this.conDB2PM.createStatement();
            rs = stmt.executeQuery(SELECT_EVMON_CFG);

            while (rs.next()) {
                Long databaseID = Long.valueOf(rs.getLong("DB_ID"));
                // The first row for a database ID looks up its name, alias and instance
                // credentials. Later rows only fill in keys. The model is stored even if the row's
                // KEY is null.
                CfgModel cfgModel = this.hashCfgModels.get(databaseID);
                if (cfgModel == null) {
                    // select DBE_Databases and DBE_Instances table entry
                    DBE_Databases database = new DBE_Databases("DB2PM");
                    database.setD_db_id(databaseID);
                    database.select(this.conDB2PM);

                    DBE_Instances instance = new DBE_Instances("DB2PM");
                    instance.setI_instance_id(database.getD_i_instance_id());
                    instance.select(this.conDB2PM);

                    cfgModel = new CfgModel();
                    cfgModel.databaseID = databaseID;
                    cfgModel.databaseName = database.getD_db_name();
                    cfgModel.databaseAlias = database.getD_db_alias();
                    cfgModel.userID = instance.getI_user_id();
                    cfgModel.password = instance.getI_password();

                    this.hashCfgModels.put(databaseID, cfgModel);
                }

                String key = rs.getString("KEY");
                if (key == null) {
                    continue;
                }
                String flagValue = rs.getString("FLAGVALUE");
                    flagValue = flagValue==null ? null : flagValue.trim();
                String strValue = rs.getString("STRVALUE");
                    strValue = strValue==null ? null : strValue.trim();
                // A SQL NULL in INTVALUE is read by getLong as 0, so a missing PCTDEACTIVATE value
                // reaches the range check below as 0 and is logged as invalid.
                Long intValue = Long.valueOf(rs.getLong("INTVALUE"));

                if (key.equals("LOCK_EVMON_DEADLOCK")) {
                    // Only "Y", in any case, enables deadlock monitoring. Null or any other value
                    // disables it.
                    cfgModel.isDeadlock =
                        "Y".equalsIgnoreCase(flagValue) ? true : false;

                } else if (key.equals("LOCK_EVMON_DETAILLEVEL")) {
                    cfgModel.detailLevel = strValue;
                    // The comparison is case-sensitive after trimming. A null or unknown level is
                    // logged and replaced by DETAILS.
                    if (!"DETAILS".equals(cfgModel.detailLevel)
                    &&  !"HISTORY".equals(cfgModel.detailLevel)
                    &&  !"VALUES".equals(cfgModel.detailLevel)) {
                        writeToLog(new StringBuilder("EXCP warning: an invalid detail level configuration '")
                        		.append(cfgModel.detailLevel).append("' was found in table ").append(table)
                        		.append(" for database ID=").append(cfgModel.databaseID)
                        		.append(", detail level '").append("DETAILS").append("' is assumed.").toString());
                        cfgModel.detailLevel = "DETAILS";
                    }

                } else if (key.equals("LOCK_EVMON_TABLESPACE")) {
                    cfgModel.tablespace = strValue;

                } else if (key.equals("DEFAULT_EVMON_TABLESPACE")) {
                    cfgModel.defaultTablespace = strValue;

                } else if (key.equals("LOCK_EVMON_PCTDEACTIVATE")) {
                    cfgModel.pctDeactivate = intValue;
                    if (intValue != null) {
                        // The valid range is 1 to 100 inclusive. For example, 0 or 101 is logged
                        // and stored as null.
                        if (intValue.longValue() <= 0 || intValue.longValue() > 100) {
                            writeToLog(new StringBuilder("EXCP warning: an invalid PCTDEACTIVATE configuration data '")
                    			.append(intValue).append("' was found in table ").append(table)
                    			.append(" for database ID=").append(cfgModel.databaseID)
                    			.append(", PCTDEACTIVATE=null is assumed.").toString());
                            cfgModel.pctDeactivate = null;
                        }
                    }

                } else if (key.equals("DEFAULT_EVMON_PCTDEACTIVATE")) {
                    cfgModel.defaultPctDeactivate = intValue;
                    if (intValue != null) {
                        if (intValue.longValue() <= 0 || intValue.longValue() > 100) {
                            writeToLog(new StringBuilder("EXCP warning: an invalid default PCTDEACTIVATE configuration data '")
                    			.append(intValue).append("' was found in table ").append(table)
                    			.append(" for database ID=").append(cfgModel.databaseID)
                    			.append(", default PCTDEACTIVATE=null is assumed.").toString());
                        	cfgModel.defaultPctDeactivate = null;
                        }
                    }
                }

            }

            // log configurations, keep only those with deadlock monitoring enabled
            Enumeration<Long> enu = this.hashCfgModels.keys();
            // Hashtable key enumerations are not fail-fast, so removing the current key inside
            // this loop does not throw.
            while (enu.hasMoreElements()) {
                Long databaseId = enu.nextElement();
                CfgModel cfgModel = this.hashCfgModels.get(databaseId);
                // write to log
                writeToLog(cfgModel.toString(), false);
                // if no deadlock monitor configured: remove from hash table
                if (!cfgModel.isDeadlock) {
                    this.hashCfgModels.remove(databaseId);
                    continue;
                }
                // use defaults for table space and pctdeactivate if necessary
                cfgModel.tablespace =
                    cfgModel.tablespace==null ?
                        cfgModel.defaultTablespace : cfgModel.tablespace;
                // A database-specific value wins over the default. If both are null, the value
                // stays null.
                cfgModel.pctDeactivate =
                    cfgModel.pctDeactivate==null ?
                        cfgModel.defaultPctDeactivate : cfgModel.pctDeactivate;
            }

        } finally {
            if (rs != null) {
                try { rs.close(); } catch (Exception exc) { /* ignore exception */ }
                rs = null;
            }
            if (stmt != null) {
                try { stmt.close(); } catch (Exception exc) { /* ignore exception */ }
                stmt = null;
            }
            // The unit of work is ended before the connection is closed, and any failure here is
            // ignored.
            try { this.conDB2PM.commit(); } catch (Exception exc) { /* ignore exception */ }
            this.closeDB2PM();
        }

        writeToLog("Retrieving event monitor configurations complete.", false);
    }

    // method: iterate
    // purpose: iterate (iteration = thread loop)
    //
    @Override
    protected void iterate() {
    
        writeToLog(new StringBuilder(NEWLINE).append("******************************").append(NEWLINE)
        		.append("* Starting next iteration for instance <").append(this.instanceData.getInstance().getI_instance_id()).append(">...").append(NEWLINE)
        		.append("******************************").toString());

        // set maximum rows for Eventlog table if necessary
        int maxRows = DBT_Eventlog.getMaxRows();
        // A non-positive size leaves the table limit unchanged. Otherwise the limit is set only
        // when it differs.
        if (this.eventlogSize > 0 && this.eventlogSize != maxRows) {
            writeToLog(new StringBuilder("Changing maximum size of table ").append(this.dbtEventlog.getFullTableName())
            		.append(" from ").append(maxRows).append(" to ").append(this.eventlogSize).toString());
            DBT_Eventlog.setMaxRows(this.eventlogSize);
        }

        // refresh database models if necessary
        if (this.configurationChanged) {
            writeToLog("Configuration change notification detected.", false);
            // The flag is cleared before refreshing, so a refresh that throws is not retried
            // unless a new change is signalled.
            this.configurationChanged = false;
            this.refreshDatabaseModels();
        }

        // With no models, the loop below does nothing.
        if (this.hashDatabaseModels.isEmpty()) {
            writeToLog("No databases to monitor!", false);
        }

        Long dbID = null;
        DatabaseModel databaseModel = null;
        Enumeration dbIds = this.hashDatabaseModels.keys();
        // iterate through DatabaseModel(s)
        while (dbIds.hasMoreElements() && !isTerminating()) {
            dbID = (Long) dbIds.nextElement();
            databaseModel = this.hashDatabaseModels.get(dbID);

            String excMsg = null;

            // The state before this pass is kept so that only changes are reported below. A
            // database that stays in error logs nothing further.
            boolean wasInError = databaseModel.inError;

            // initialize databaseModel if not yet done
            if (!databaseModel.initialized) {
                try {
                    this.initializeDB(databaseModel);
                } catch (Exception exc) {
                    excMsg = exc.toString();
                }

            } else {
                writeToLog(new StringBuilder(NEWLINE).append("+-----------------------------")
                	.append(NEWLINE).append("| Iterate for database <").append(databaseModel.databaseName)
                	.append(",").append(databaseModel.databaseAlias).append("> of instance <")
                	.append(this.instanceData.getInstance().getI_server_instance_name())
                	.append("> on node <").append(this.instanceData.getInstance().getI_node_name()).append(">").append(NEWLINE)
                	.append("+-----------------------------").toString());

                if (!databaseModel.inError) {
                    // check reset interval:
                    actualMillis = Calendar.getInstance().getTime().getTime();
                    passedMillis = actualMillis - databaseModel.connectedAtMillis;
                    // Reconnect after more than one hour, 60*60*1000 = 3,600,000 ms since
                    // connectedAtMillis.
                    if (passedMillis > 60L*60L*1000L) {
                        try {
                            writeToLog(new StringBuilder("Reconnect interval expired, reconnecting to database ")
                            		.append(databaseModel.databaseName).append(" ...").toString(), false);
                            this.resetDB(databaseModel);
                        } catch (Exception exc) {
                            excMsg = exc.toString();
                        }
                    }
                    if (!databaseModel.inError) {
                        // reset was ok, or no reset necessary
                        try {
                            this.iterateDB(databaseModel);
                        } catch (Exception exc) {
                            // excMsg keeps the first failure reason of this pass, so a later retry
                            // error does not overwrite it.
                            if (excMsg == null) {
                                excMsg = exc.toString();
                            }
                        }
                    }
                }
                // on error: reset database and retry iteration once
                if (databaseModel.inError) {
                    // The flag is cleared before the reset so that resetDB and iterateDB set it
                    // again on failure. The retry happens at most once per pass.
                    databaseModel.inError = false;
                    String msg = new StringBuilder("Database ").append(databaseModel.databaseName)
                    		.append(" alias ").append(databaseModel.databaseAlias)
                    		.append(" enabled for monitoring deadlock events.").toString();
                    writeToLog(msg, false);
                    try {
                        this.resetDB(databaseModel);
                    } catch (Exception exc) {
                        if (excMsg == null) {
                            excMsg = exc.toString();
                        }
                    }

                    if (!databaseModel.inError) {
                        
                        try {
                            writeToLog(new StringBuilder("Retrying to iterate for database ")
                            		.append(databaseModel.databaseName).append(" ...").toString(), false);
                            this.iterateDB(databaseModel);
                        } catch (Exception exc) {
                            if (excMsg == null) {
                                excMsg = exc.toString();
                            }
                        }
                    }
                }
            }

            // report changes of the error state only
            if (!databaseModel.inError) {
                if (wasInError) {
                    writeToLog(new StringBuilder("EXCP info: database ").append(databaseModel.databaseName)
                    		.append(" alias ").append(databaseModel.databaseAlias)
                    		.append(" of instance ").append(this.instanceData.getInstance().getI_server_instance_name())
                    		.append(" on node ").append(this.instanceData.getInstance().getI_node_name())
                    		.append(" enabled again for deadlock event monitoring.").toString(), true);
                }
            } else {
                if (!wasInError) {
                    writeToErr(new StringBuilder("EXCP warning: database ").append(databaseModel.databaseName)
                    		.append(" alias ").append(databaseModel.databaseAlias)
                    		.append(" of instance ").append(this.instanceData.getInstance().getI_server_instance_name())
                    		.append(" on node ").append(this.instanceData.getInstance().getI_node_name())
                    		.append(" was temporarily disabled for deadlock event monitoring, reason: ")
                    		.append(excMsg).toString(), true);
                }
            }
            
        } // while (dbIds.hasMoreElements() &&

        writeToLog(new StringBuilder("Iteration done for instance <").append(this.instanceData.getInstance().getI_instance_id()).append(">.").toString());
    } // iterate

    // method: iterateDB
    // purpose: iterate monitor for one database
    //
    protected void iterateDB(DatabaseModel databaseModel) throws Exception {

        writeToLog(new StringBuilder("Starting iteration for database ")
        		.append(databaseModel.databaseName).append(" alias ")
        		.append(databaseModel.databaseAlias).append(" ...").toString(), false);

        // reset hash tables
        databaseModel.hashNew = new Hashtable<>();
        databaseModel.hashCompleted = new Hashtable<>();

        databaseModel.isMaxFilesExceeded = false;

        try {

            // call flush buffer of event monitor
            try {
                this.monitorFlushBuffer(databaseModel, true);
            } catch (EXCPException exc) {

                // SQL1617 (-1617) is accepted because the maxfiles limit was reached; events are
                // still read to free monitor files, and the monitor is set back to state 1
                // afterwards. Any other flush error goes to the catch below and marks the database
                // in error.
                if (this.isSQLError(-1617, exc)) {
                    databaseModel.isMaxFilesExceeded = true;
                    writeToLog("Accepting flush buffer error (SQL1617) due to maxfiles limit reached, reading events in order to free monitor files.", false);
                    // proceed in order to process event files

                } else {
                    throw exc;
                }
            }

            // Type 1 reads files and type 2 reads tables. Any other type reads no events at all.
            if (this.monitorType == 1) {
                this.iterateFile(databaseModel);

            } else if (this.monitorType == 2) {
                this.iterateTable(databaseModel);
            }

            // set monitor back to state 1 if maxfiles limit was reached
            if (databaseModel.isMaxFilesExceeded) {
                try {
                    // A failure to restore state 1 is only logged and does not put the database in
                    // error.
                    this.monitorSetState(databaseModel, 1);
                } catch (Exception exc) {
                    writeToErr(new StringBuilder("Error setting event monitor state=1 of event monitor ")
                    		.append(this.monitorName).append(", reason: ").append(exc.toString()).toString(), false);
                }
            }

            Object hashKey = null;
            DeadlockModel deadlockModel = null;

            // remove completed and expired deadlock models from the queue
            Enumeration enu = databaseModel.hashQueued.keys();
            while (enu.hasMoreElements() && !isTerminating()) {
            	
                hashKey = enu.nextElement();
                deadlockModel = databaseModel.hashQueued.get(hashKey);

                // Complete models are dropped at once only at detail level DETAILS; at HISTORY or
                // VALUES they stay queued until the lifetime check below removes them.
                if (deadlockModel.isComplete()
                        && "DETAILS".equals(databaseModel.evmonDetailLevel)) {

                    databaseModel.hashQueued.remove(hashKey);
                    writeToLog(new StringBuilder("Deadlock completed, deadlock model {")
                        		.append(deadlockModel.deadlock_id).append("} removed from database model with hash key = ")
                        		.append(databaseModel.databaseAlias).toString(), false);
                    writeToLog(deadlockModel.toString(), 5, false);
                    continue;
                }

                actualMillis = Calendar.getInstance().getTime().getTime();
                // The lifetime is 180000 ms, which is 180 seconds and matches the number in the
                // log text.
                if (actualMillis - deadlockModel.millisCreated > 180000L) {
                    // maximum lifetime exceeded: remove
                    databaseModel.hashQueued.remove(hashKey);
                    String msg = deadlockModel.isComplete() ? "Deadlock model " : "Incomplete deadlock model ";
                    writeToLog(new StringBuilder(msg).append("{").append(deadlockModel.hashkey)
                        		.append("} removed from database model with hash key = ")
                        		.append(databaseModel.databaseAlias)
                        		.append(", maximum lifetime of ")
                        		.append(180).append(" sec exceeded.").toString(), false);
                    writeToLog(deadlockModel.toString(), 5, false);
                }
                
            } // while (enu.hasMoreElements()

            // order mails and start user exits for new deadlocks
            enu = databaseModel.hashNew.keys();
            
            while (enu.hasMoreElements() && !isTerminating()) {
            	
                hashKey = enu.nextElement();
                deadlockModel = databaseModel.hashNew.get(hashKey);

                // Mail and user exit are independent: a mail failure still lets the user exit run.
                // Each step commits on its own, and errors are swallowed without rollback.
                try {
                    writeToLog("Ordering mail ...");
                    EXCPMailOrder mailOrder = new EXCPMailOrder(this.instanceData, this.conDB2PM, this.evmTrace);
                    mailOrder.orderMail(deadlockModel.dl_id);
                    JDBCUtilities.commit(this.conDB2PM);
                } catch (Exception exc) {
                    // ignore, continue with user exit
                }

                try {
                    writeToLog(new StringBuilder("Starting user exit for new deadlock ID = ").append(deadlockModel.dl_id).append(" ...").toString());
                    EXCPUserExit userExit = new EXCPUserExit(this.instanceData, this.conDB2PM, this.evmTrace);
                    userExit.invoke(this.isUserExitEnabled, this.userExitPath, deadlockModel.dl_id);
                    JDBCUtilities.commit(this.conDB2PM);
                } catch (Exception exc) {
                    // ignore, continue with next deadlock
                }

            } // while (enu.hasMoreElements()

            // log deadlocks which were queued at end of iteration
            if (databaseModel.hashQueued.size() > 0) {
                writeToLog(new StringBuilder("Deadlock models queued at end of iteration = ")
                		.append(databaseModel.hashQueued.size()).toString(), false);
                enu = databaseModel.hashQueued.keys();
                while (enu.hasMoreElements()) {
                    hashKey = enu.nextElement();
                    deadlockModel = databaseModel.hashQueued.get(hashKey);
                    writeToLog(deadlockModel.toString(), 5, false);
                }
            }

            // report skipped events and reset counters
            for (int i=0; i < eventSkipped.length; i++) {
            	if (eventSkipped[i] > 0) {
                    writeToLog(new StringBuilder("EXCP warning:  total number of ")
                    		.append(this.eventSkippedName[i])
                    		.append(" skipped in this iteration:   ")
                    		.append(this.eventSkipped[i]).toString(), false);
                    this.eventSkipped[i] = 0;
                }
            }

            writeToLog(new StringBuilder("Iteration done for database ")
            		.append(databaseModel.databaseName).append(" alias ")
            		.append(databaseModel.databaseAlias)
            		.append(", statistics(#new ,#completed,#queued): {")
            		.append(databaseModel.hashNew.size()).append(",")
            		.append(databaseModel.hashCompleted.size()).append(",")
            		.append(databaseModel.hashQueued.size()).append("} n={")
            		.append(this.getHashDlIds(databaseModel.hashNew)).append("} c={")
            		.append(this.getHashDlIds(databaseModel.hashCompleted)).append("} q={")
            		.append(this.getHashDlIds(databaseModel.hashQueued)).append("}").toString(), false);

        } catch (Exception exc) {

            // The model is marked in error and a new exception carrying only the message is
            // thrown. iterate uses that message as the reason for disabling the database.
            databaseModel.inError = true;

            String excMsg = new StringBuilder("EXCP warning: Monitoring for database ")
            		.append(databaseModel.databaseName).append(" alias ").append(databaseModel.databaseAlias)
            		.append(" failed, reason: ").append(exc.toString()).toString();
            writeToErr(new StringBuilder("Database ").append(databaseModel.databaseName)
            		.append(" alias ").append(databaseModel.databaseAlias)
            		.append(" was temporarily disabled for monitoring deadlock events, detail: ")
            		.append(excMsg).toString(), false);

            throw new Exception(excMsg);

        } finally {
            // The performance database connection is closed after every database iteration,
            // whether it succeeded or failed.
            this.closeDB2PM();
        }


    } // method: iterateDB
    
    // method: getHashDlIds
    // purpose: return the comma separated deadlock IDs of the given hash table
    //
    protected String getHashDlIds(Hashtable hashdl) {
        StringBuffer ids = new StringBuffer("");
        Enumeration enu = hashdl.keys();
        Object hashkey = null;
        while (enu.hasMoreElements()) {
            hashkey = enu.nextElement();
            ids.append(((DeadlockModel)hashdl.get(hashkey)).dl_id);
            ids.append(",");
        }
        // Removes the trailing comma, for example "3,7," becomes "3,7". An empty table yields "".
        return ids.length()==0 ? "" : ids.deleteCharAt(ids.length()-1).toString();
    } // method: getHashDlIds

    // method: iterateFile
    // purpose: read and process events from the event monitor files
    //
    protected void iterateFile(DatabaseModel databaseModel) throws Exception {

        EVM_ElementHeader eeh = null;

        String dbAlias = databaseModel.databaseAlias;
        String dbName= databaseModel.databaseName;

        try {

            // reading ends with EOFException
            while (!isTerminating()) {

            	eeh = databaseModel.evmonFile.readNextEvent();

                // Each event is its own transaction: a failing event is rolled back and logged,
                // and reading continues with the next event.
                try {

                    if (!this.isBadEvent(eeh)) {

                        this.iterateFileEvent(eeh, databaseModel);

                        // Commit and rollback happen only when a connection is open.
                        if (this.conDB2PM != null) {
                        	JDBCUtilities.commit(this.conDB2PM);
                        	writeToLog("Transaction committed to performance database.", false);
                        }
                        
                    }
                    
                } catch (Exception exc) {
                    // rollback transaction, continue with next event
                    writeToErr(exc, false);
                    if (this.conDB2PM != null) {
                    	JDBCUtilities.rollback(this.conDB2PM);
                    	writeToLog("Transaction rolled back from performance database.", false);
                    }

                    StringBuilder msg = new StringBuilder("EXCP error: canceled processing event ");
                    // Logs the simple class name, the part after the last '.'.
                    msg.append(eeh.getClass().getName().substring(eeh.getClass().getName().lastIndexOf(".")+1));
                    msg.append(" for database = ").append(dbName).append(" alias = ").append(dbAlias);
                    msg.append(" of instance ").append(this.instanceData.getInstance().getI_server_instance_name());
                    msg.append(" on node ").append(this.instanceData.getInstance().getI_node_name());
                    String excMsg = msg.toString();
                    writeToErr(excMsg, false);
                }

            } // while (!isTerminating()

        } catch (Exception exc) {
            // EOFException is the normal end of the files. Any other read error is rethrown as a
            // plain Exception, which iterateDB turns into the error state.
            if (!(exc instanceof EOFException)) {
                writeToErr(exc, false);
                StringBuilder msg = new StringBuilder("EXCP error: error reading the event monitor files in path ")
                		.append(databaseModel.evmonFile.getPath()).append(", reason: ")
                		.append(exc.toString());
                String excMsg = msg.toString();
                writeToErr(excMsg, false);
                throw new Exception(excMsg);
            }
        }

    } // method: iterateFile


    /**
     * Handle incrementally propagation of deadlock events from the respective monitor tables.
     *
     * @param databaseModel instance representing the monitored database
     * @exception Exception
     */
     protected void iterateTable(DatabaseModel databaseModel) throws Exception {
			try {
				// determine deadlock events to process first in a model-oriented step:
				// -read new deadlocks from the deadlock monitor table
				// -create a new entry into the hashtable queue
				// -read it with all dependent entities from the monitor tables
				// -commit the entire model to the database
				if (dbtLdgDeadlock.getCount(databaseModel.connection) > 0) {
					iterateTableDeadlock(databaseModel);
					iterateTableConnheader(databaseModel);
				}

           	    // check completion of all queued deadlocks
			    if (databaseModel.hashQueued.size() > 0) {
					iterateTableComplete(databaseModel);
					iterateTableConnheader(databaseModel);
			    }
				// discard all events with DEADLOCK_ID=0 for event_stmt_history and event_data_value
				if ("HISTORY".equals(databaseModel.evmonDetailLevel)
						||
						"VALUES" .equals(databaseModel.evmonDetailLevel)
				) {
					// Cleanup failures are logged and not rethrown, so the deadlock processing
					// above still counts as done for this pass.
					try {
						if (dbtLdgStmtHist.getCount(databaseModel.connection) > 0) {
							int deleted;
							deleted = dbtLdgStmtHist.deleteByID(databaseModel.connection, new Long(0L), propCommitCount);
							writeToLog("Number of event_stmt_history events skipped from table "+dbtLdgStmtHist.getFullTableName()+" due to deadlock_id=0:  "+deleted, false);
							// The values table is cleaned only when the history table has rows.
							if ("VALUES".equals(databaseModel.evmonDetailLevel)) {
								deleted = dbtLdgStmtVals.deleteByID(databaseModel.connection, new Long(0L), propCommitCount);
								writeToLog("Number of event_data_value events skipped from table "+dbtLdgStmtVals.getFullTableName()+" due to deadlock_id=0:  "+deleted, false);
							}
						}
					} catch (Exception e) {
						writeToErr("Unable to check for/drop bad event data, i.e. events with deadlock_id=0, reason: " + e.toString(), false);
					}
				}
			} catch(Exception exc) {
				writeToErr(exc,false);
				String excMsg = "EXCP error: error processing the event monitor tables "
					+ " of database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias
					+ " of instance " + instanceData.getInstance().getI_server_instance_name()
					+ " on node " + instanceData.getInstance().getI_node_name()
					+ ", reason: " + exc.toString();
				writeToErr(excMsg,false);
				// The new exception carries only the message; the original exception is written by
				// the first writeToErr.
				throw new Exception(excMsg);
			}
    }

    /**
     * Read new deadlock rows, create a new hashtable entry identified by hash key for each and process it with
     * all dependent entities from monitor tables; set deadlock model created
     * @param databaseModel instance representing the monitored database
     * @exception Exception
     */
    protected void iterateTableDeadlock(DatabaseModel databaseModel) throws Exception {
    	writeToLog("Iterating over table " + dbtLdgDeadlock.getFullTableName() + " ...", false);
    	DBE_LdgDeadlock dbeLdgDeadlock = null;
		String hashkey = null;
		DeadlockModel deadlockModel = null;
		try {
			dbtLdgDeadlock.select(databaseModel.connection);
		} catch(Exception e) {
			throw new Exception("EXCP error: Error reading from table " + dbtLdgDeadlock.getFullTableName()
			+ " on database " + databaseModel.databaseName
			+ " of instance " + instanceData.getInstance().getI_server_instance_name()
			+ " on node " + instanceData.getInstance().getI_node_name()
			+ ", reason: " + e.toString());
		}
		// Termination is checked only between deadlocks. Rows not yet read stay in the monitor
		// table for the next run.
		for(Iterator iter = dbtLdgDeadlock.rows(); iter.hasNext() && !isTerminating(); ) {
			try {
				dbeLdgDeadlock = (DBE_LdgDeadlock)iter.next();
				///////////////////////////////////////////////////////////////////////////////////////
				// ensure that this deadlock is not already queued in the new deadlock hashtable
				///////////////////////////////////////////////////////////////////////////////////////
				hashkey = getHashkey(dbeLdgDeadlock);
				// A key already present in hashNew raises an exception. The catch below rolls back
				// both connections and rethrows, which ends this pass over the deadlock rows.
				if (databaseModel.hashNew.get(hashkey) != null) {
					throw new Exception("Duplicate deadlock found with hash key = " + hashkey
							+ ", already queued in new deadlock hashtable with "
							+ "DEADLOCK_ID"    + " = " + dbeLdgDeadlock.getDeadlock_id() + ", "
							+ "DEADLOCK_NODE"  + " = " + dbeLdgDeadlock.getDeadlock_node() + ", "
							+ "EVMON_ACTIVATES"+ " = " + dbeLdgDeadlock.getEvmon_activates()
							+ ". Deadlock skipped."
					);
				}
				writeToLog("New deadlock event found, DEADLOCK_ID=" + dbeLdgDeadlock.getDeadlock_id(), false);
				writeToLog(NEWLINE + dbeLdgDeadlock.toString(), 5, false);
				//////////////////////////////////////////////////////////////////////////////////////////////////////
				// create a new deadlock model for the deadlock read from the monitor table
				//////////////////////////////////////////////////////////////////////////////////////////////////////
				databaseModel.connection.setAutoCommit(false);
				try {
					connectDB2PM();
				} catch(Exception e) {
					throw new Exception("EXCP error: Cannot connect to performance database "
							+ instanceData.getPDBName() + ", reason: " + e.toString());
				}
				DBT_Onlineid dbtOnline = new DBT_Onlineid(schemaName);
				Long dbKey = dbtOnline.getUniqueDbKey(conDB2PM);
				dbtOnline.close();
				// This commits the key allocation on its own. A later rollback of this deadlock's
				// transaction then leaves the allocated dl_id in place.
				JDBCUtilities.commit(conDB2PM);
				deadlockModel = new DeadlockModel();
				deadlockModel.hashkey = hashkey;
				deadlockModel.dl_id = dbKey;
				deadlockModel.deadlock_id = dbeLdgDeadlock.getDeadlock_id();
				deadlockModel.deadlock_node = dbeLdgDeadlock.getDeadlock_node();
				deadlockModel.evmon_activates = dbeLdgDeadlock.getEvmon_activates();
				// This is the creation time in wall-clock milliseconds since the epoch.
				deadlockModel.millisCreated = Calendar.getInstance().getTime().getTime();
				//
				// setup deadlock model for DLCONN
				deadlockModel.conns = dbeLdgDeadlock.getDl_conns();
				// connsRead starts at zero and is compared with conns when the model is completed.
				// While connsRead < conns, DLCONN rows are read again.
				deadlockModel.connsRead = 0L;
				///////////////////////////////////////////////////////////////////////////////////////////////
				// propagate deadlock of table deadlocks to ev_deadlock table
				///////////////////////////////////////////////////////////////////////////////////////////////
				insertIntoEventlog(deadlockModel.dl_id, dbeLdgDeadlock.getStart_time());
				dbeEvDeadlock = setEvDeadlock(dbeLdgDeadlock, databaseModel, deadlockModel);
				insertIntoEvDeadlock(dbeEvDeadlock);
				//
				try {
					dbeLdgDeadlock.delete(databaseModel.connection);
					writeToLog(" Row deleted from table " + dbtLdgDeadlock.getFullTableName(), false);
				} catch (Exception e) {
					writeToErr("EXCP error: Error deleting deadlock from table " + dbtLdgDeadlock.getFullTableName() + ", reason: " + e.toString(), false);
				} finally {
					dbeLdgDeadlock.close();
				}
				iterateTableDlconn(databaseModel, deadlockModel);
				//////////////////////////////////////
				//
				// commit operations of deadlock model
				//////////////////////////////////////
				JDBCUtilities.commit(conDB2PM);
				writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to performance database.", false);
				// datamodel setup - the new deadlock model gets registered into the respective hash tables
				databaseModel.hashNew.put(deadlockModel.hashkey, deadlockModel);
				JDBCUtilities.commit(databaseModel.connection);
				writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to monitored database " + databaseModel.databaseAlias, false);
				// A model can end up in both hashCompleted and hashQueued. It stays queued when it
				// is incomplete, or when the HISTORY or VALUES detail level means statement
				// entities may still arrive.
				if (deadlockModel.isComplete()) {
					databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
				}
				if (!deadlockModel.isComplete()
						||
					"HISTORY".equals(databaseModel.evmonDetailLevel)
						||
					"VALUES".equals(databaseModel.evmonDetailLevel)
				   ) {
					databaseModel.hashQueued.put(deadlockModel.hashkey, deadlockModel);
					writeToLog("Deadlock model {"+ deadlockModel.deadlock_id + "} queued to database model with hash key = " + databaseModel.databaseName + ": " + deadlockModel.toString(), false);
				}
			} catch (Exception exc) {
				try {
					if(conDB2PM !=null) {
						JDBCUtilities.rollback(conDB2PM);
						writeToLog("Transaction rolled back from performance database.", false);
					}
				} catch (Exception e) {
					// eat rollback errors
				}
				try {
					JDBCUtilities.rollback(databaseModel.connection);
					writeToLog("Transaction rolled back from monitored database " + databaseModel.databaseAlias, false);
				} catch (Exception e) {
					// eat rollback errors
				}
				// Rethrowing stops the loop. Later rows are left in the monitor table.
				throw new Exception("EXCP error: Unable to add deadlock event "
						+ " of database = " + databaseModel.databaseName
						+ " on instance = " + instanceData.getInstance().getI_server_instance_name()
						+ " on node = " + instanceData.getInstance().getI_node_name()
						+ " to performance database " + instanceData.getPDBName()
						+ ", reason: " + exc.toString());
			} finally {
				try {
					databaseModel.connection.setAutoCommit(true);
				} catch(Exception e) {
					// nothing
				}
			}
		}
    }


	/**
	 * Check the completion of all queued deadlock models. Missing DLCONN and DLLOCK entities are read
	 * again from the monitor tables for incomplete deadlock models; depending on the evmon detail level
	 * ("HISTORY" or "VALUES") the statement history and statement values entities are read as well.
	 *
	 * The deadlock model is put back into the queued hashtable; if it has become complete it is
	 * additionally registered in the hashtable of completed deadlocks.
	 *
	 * @param databaseModel is an instance of DatabaseModel associated with the monitored database;
	 */
	protected void iterateTableComplete(DatabaseModel databaseModel) {
		writeToLog("Completing deadlock models ...", false);
		try {
			databaseModel.connection.setAutoCommit(false);
			Enumeration enu = databaseModel.hashQueued.keys();
			while(enu.hasMoreElements() && !isTerminating()) {
				String           hashKey = (String)enu.nextElement();
				DeadlockModel      dlm = databaseModel.hashQueued.get(hashKey);
				// hashQueued is replaced only after both commits succeed. If an exception occurs,
				// the entry already stored under this key stays in the table.
				DeadlockModel      deadlockModel = new DeadlockModel(dlm);
				writeToLog("Completing deadlock model {"+ deadlockModel.hashkey + "} ...", false);
				// A model can be queued while already complete, namely when it waits only for
				// statement history or values. wasComplete keeps such a model from being
				// registered in hashCompleted a second time.
				boolean wasComplete = deadlockModel.isComplete();
				////////////////////////////////////////////////////////////
				// read missing DLCONN entities from monitor tables
				////////////////////////////////////////////////////////////
				if(!deadlockModel.isComplete()
					&&
				   deadlockModel.connsRead < deadlockModel.conns // not all DLCONN read
					&&
				   dbtLdgDlconn.getCount(databaseModel.connection) > 0
				) {
					writeToLog("Incomplete deadlock model {" + deadlockModel.deadlock_id
							+ "} found, DLCONN events missing for deadlock_id = " + deadlockModel.deadlock_id
							+ ", deadlock_node = " + deadlockModel.deadlock_node
							+ ", retrying to read from monitor table "+ dbtLdgDlconn.getFullTableName()
							+ ", deadlock model: " + deadlockModel.toString(), false);
					iterateTableDlconn(databaseModel, deadlockModel);
				}
				////////////////////////////////////////////////////////////
				// read missing DLLOCK entities from monitor tables
				////////////////////////////////////////////////////////////
				if(!deadlockModel.isComplete()
					&&
				   dbtLdgDllock.getCount(databaseModel.connection) > 0
				) {
					Enumeration enu2 = deadlockModel.hashParticipant.keys();
					while(enu2.hasMoreElements() && !isTerminating()) {
						Long participant_no = (Long)enu2.nextElement();
						DeadlockModel.ParticipantModel pm = deadlockModel.hashParticipant.get(participant_no);
						// Only participants whose lock count read so far is below locksInList are
						// read again.
						if (pm.locksRead < pm.locksInList) { // not all DLLOCK for this participant read
							writeToLog("Incomplete deadlock model {" + deadlockModel.deadlock_id
									+ "} found, DLLOCK events missing for deadlock_id = " + deadlockModel.deadlock_id
									+ ", deadlock_node = " + deadlockModel.deadlock_node
									+ ", participant_no = " + participant_no
									+ ", retrying to read from monitor table "+ dbtLdgDllock.getFullTableName()
									+ ", deadlock model: " + deadlockModel.toString(),false
									);
							iterateTableDllock(databaseModel, deadlockModel, participant_no);
						}
					}
				}
				////////////////////////////////////////////////////////////
				// read missing STMT_HIST entities from monitor tables
				////////////////////////////////////////////////////////////
				if (("HISTORY".equals(databaseModel.evmonDetailLevel)
						||	"VALUES" .equals(databaseModel.evmonDetailLevel)
					   )
					   &&
					   dbtLdgStmtHist.getCount(databaseModel.connection) > 0
				) {
					writeToLog("Completing deadlock models with statement history entities ...", false);
					Enumeration enu2 = deadlockModel.hashParticipant.keys();
					while(enu2.hasMoreElements() && !isTerminating()) {
						Long participant_no = (Long)enu2.nextElement();
						iterateTableStmtHist(databaseModel, deadlockModel, participant_no);
					}
				}
				////////////////////////////////////////////////////////////
				// read missing STMT_VALS entities from monitor tables
				////////////////////////////////////////////////////////////
				if ("VALUES".equals(databaseModel.evmonDetailLevel)
						&&
					   dbtLdgStmtVals.getCount(databaseModel.connection) > 0
				) {
					writeToLog("Completing deadlock models with statement history values entities ...", false);
					Enumeration enu2 = deadlockModel.hashParticipant.keys();
					while(enu2.hasMoreElements() && !isTerminating()) {
						Long participant_no = (Long)enu2.nextElement();
						try {
							iterateTableStmtVals(databaseModel, deadlockModel, participant_no, null);
						} catch (Exception e) {
							writeToLog("Unable to propagate row of table " + dbtLdgStmtVals.getFullTableName() + " to performance database, reason: " + e.toString());
						}
					}
				}
				///////////////////////////////////////////////////////////
				// commit operations of deadlock model to performance
				// database and monitored database
				///////////////////////////////////////////////////////////
				if (conDB2PM != null) {
					JDBCUtilities.commit(conDB2PM);
					writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to performance database.", false);
				}
				JDBCUtilities.commit(databaseModel.connection);
				writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to monitored database " + databaseModel.databaseAlias, false);
				///////////////////////////////////////////////////////////
				// put updated deadlock model back into the queued hashtable
				///////////////////////////////////////////////////////////
				databaseModel.hashQueued.put(hashKey, deadlockModel);
				if(deadlockModel.isComplete() && !wasComplete) {
					// register for complete deadlocks for distribution
					databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
				}
			}
		} catch(Exception e) {
			try {
				if (conDB2PM!=null) {
					JDBCUtilities.rollback(conDB2PM);
					writeToLog("Transaction rolled back from performance database.", false);
				}
			} catch (Exception e0) {
				// eat this rollback error
			}
			try {
				JDBCUtilities.rollback(databaseModel.connection);
				writeToLog("Transaction rolled back from monitored database " + databaseModel.databaseAlias, false);
			} catch (Exception e1) {
				// eat this rollback error
			}
			// Errors are logged and not rethrown, so iterateTable goes on with the statement
			// cleanup.
			writeToErr("EXCP error: Unable to propagate deadlock event data "
					+ " of database = " + databaseModel.databaseName
					+ " of instance " + instanceData.getInstance().getI_server_instance_name()
					+ " on node " + instanceData.getInstance().getI_node_name()
					+ " to performance database " + instanceData.getPDBName()
					+ ", reason: " + e.toString(),true);
		} finally {
			try {
				databaseModel.connection.setAutoCommit(true);
			} catch(Exception e2) {
				// nothing ...
			}
		}
	}

	/**
	 * Checks the DEADLOCK_ID of a monitor table event. If set to zero the EVM_ElementHeader is to ignore.
	 * Skipped events are counted per event type and the count is logged every 100 events.
	 *
	 * @param  eeh instance of EVM_ElementHeader to be checked for DEADLOCK_ID
	 * @return flag indicating whether the EVM_ElementHeader is to ignore
	 */
	private boolean isBadEvent(EVM_ElementHeader eeh) {
		boolean isBad = false;
		int eventType = -1;
		if (eeh instanceof EVM_DeadlockEvent) {
			EVM_DeadlockEvent event = (EVM_DeadlockEvent)eeh;
			eventType = 0;
			// A null DEADLOCK_ID does not count as bad; only an explicit zero does.
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		else if (eeh instanceof EVM_DlConnEvent) {
			EVM_DlConnEvent event = (EVM_DlConnEvent)eeh;
			eventType = 1;
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		else if (eeh instanceof EVM_StmtHistEvent) {
			EVM_StmtHistEvent event = (EVM_StmtHistEvent)eeh;
			eventType = 2;
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		else if (eeh instanceof EVM_StmtValsEvent) {
			EVM_StmtValsEvent event = (EVM_StmtValsEvent)eeh;
			eventType = 3;
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		// eventType stays -1 only when no type matched. isBad is then false, so the array is never
		// indexed with -1.
		if (isBad) {
			eventSkipped[eventType]++;
			// The count is logged at 100, 200, 300 and so on. Events between these marks are
			// counted but not logged.
			if (eventSkipped[eventType]%100 == 0) {
				writeToLog("EXCP warning: "
						+ " number of " + eventSkippedName[eventType] + " skipped, reason: DEADLOCK_ID = 0: "
						+ "  " + eventSkipped[eventType],false
				);
			}
		}
		return isBad;
	}

    /**
     * Unwrap EXCPException recursively and compare SQL error code
     *
     * @param sqlErrorCode SQL error code to compare with
     * @param exc          failure from performance database access
     * @return boolean     true if the unwrapped exception is an SQLException with the given error code
     */
	private boolean isSQLError(int sqlErrorCode, Exception exc) {
    	boolean isErrorCode = false;
    	// Unwrapping follows native exceptions through nested EXCPExceptions, for example
    	// EXCPException → EXCPException → SQLException. It stops at the first one without a native
    	// exception, which is then tested itself.
    	while((exc instanceof EXCPException) && ((EXCPException)exc).getNativeException() != null) {
    		exc = ((EXCPException)exc).getNativeException();
    	}
    	// Only an SQLException whose vendor error code equals sqlErrorCode gives true. Any other
    	// exception type gives false.
    	if(exc instanceof SQLException && ((SQLException)exc).getErrorCode() == sqlErrorCode) {
    		isErrorCode = true;
    	}
    	return isErrorCode;
    }
            //connection to d-base used in persisting the event files record by record  // deadlock event  // recent stmts on dl. conn.  // input vals to stmts on dl. conn.




  //------------------------------------------------------------
  // protected methods
  //------------------------------------------------------------

  /**
   * Iterates over a bufferEntry from an event monitor file. If an error occurs, control is immediately returned to the caller.
   */
  protected void   iterateFileEvent(EVM_ElementHeader eeh, DatabaseModel databaseModel) throws Exception
  {
    DeadlockModel deadlockModel = null;
    String hashkey=null;

    if (eeh instanceof EVM_DeadlockEvent)
     {
      //-----------------------------------------------
      // deadlock event
      //-----------------------------------------------
      EVM_DeadlockEvent de = (EVM_DeadlockEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog("New deadlock event, hash key = " +hashkey );

      //----------------------------------------
      // is there a new deadlock arriving?
      //----------------------------------------
      deadlockModel = databaseModel.hashQueued.get(hashkey);
      if (null == deadlockModel)
       {
        //-----------------------------------------------------------------
        // setup new deadlock model for queued deadlocks
        //-----------------------------------------------------------------
        writeToLog("Instantiating new deadlock model {"+de.getDeadlock_id()+"} with hash key = " + hashkey);
        deadlockModel = new DeadlockModel() ;
        // The same model is found again later by this key from connection, statement history and
        // statement value events.
        deadlockModel.hashkey         = hashkey;                   // hash key to connect related event file lines into one deadlock
        deadlockModel.deadlock_id     = de.getDeadlock_id();       // deadlock ID received
        deadlockModel.deadlock_node   = de.getDeadlock_node();     // deadlock node received
        deadlockModel.evmon_activates = de.getEvmon_activates();   // event monitor activations received
        deadlockModel.millisCreated   = (Calendar.getInstance().getTime()).getTime();
        deadlockModel.conns           = de.getDl_conns();
        databaseModel.hashQueued.put(hashkey, deadlockModel);       // queue the deadlock to the deadlocks queue
        writeToLog("New deadlock model queued to database model with hash key = " + databaseModel.databaseAlias);
       }
      // Runs even when a connection event created this model first, because that path never sets
      // conns; the deadlock event is the only source of the connection count.
      deadlockModel.conns = de.getDl_conns();                       // overwrite with new nr.

      //----------------------------------------
      // now, there is a deadlock model in the hashQueued
      //----------------------------------------
      this.iterateFileDeadlock(databaseModel, deadlockModel, de);

      //----------------------------------------------------------------------
      // was this model the last part of the deadlock stored? move into completed!
      //----------------------------------------------------------------------
      if (deadlockModel.isComplete())
       {
    	  // The model is added to hashCompleted but is not removed from hashQueued here, so later
    	  // statement events with the same key still find it.
    	  databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
       }

      writeToLog(deadlockModel.toString(), false);
     }
    else if (eeh instanceof EVM_DlConnEvent)
     {
      EVM_DlConnEvent dc = (EVM_DlConnEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog("new EVM_DlConnEvent, hash key = "+hashkey+" ...");
      deadlockModel = databaseModel.hashQueued.get(hashkey);

      // Events of one deadlock may arrive in any order, so either a deadlock event or a connection
      // event can be the first to create the queued model for a hash key.
      if (null == deadlockModel)
       {
        // connection event arrived before the deadlock itself is read/queued
        writeToLog("Instantiating new deadlock model {"+dc.getDeadlock_id()+"} with hash key = " + hashkey);
        deadlockModel = new DeadlockModel() ;
        deadlockModel.hashkey         = hashkey;                   // hash key to connect related event file lines into one deadlock
        deadlockModel.deadlock_id     = dc.getDeadlock_id();       // deadlock ID received
        deadlockModel.deadlock_node   = dc.getDeadlock_node();     // deadlock node received
        deadlockModel.evmon_activates = dc.getEvmon_activates();   // event monitor activations received
        deadlockModel.millisCreated   = (Calendar.getInstance().getTime()).getTime();
        // The first connection event is buffered here, because no dl_id exists yet to persist it
        // under.
        deadlockModel.vEvmDlConnEvent.addElement(dc);
        deadlockModel.connsRead+=1;
        databaseModel.hashQueued.put(hashkey, deadlockModel);       // queue the deadlock to the deadlocks queue
        writeToLog("New deadlock model queued to database model with hash key = " + databaseModel.databaseAlias);
       }
      else
       {
        // connection event arrived after deadlock read/queued
        deadlockModel.vEvmDlConnEvent.addElement(dc);
        deadlockModel.connsRead+=1;

        // if deadlockModel is in a ready state (dl_id != null), then iterate for persistance the deadlockModel
        if (deadlockModel.dl_id != null)
         {
          this.iterateFileDlconn(deadlockModel);

          //----------------------------------------------------------------------
          // was this model the last part of the deadlock stored? move into completed!
          //----------------------------------------------------------------------
          if (deadlockModel.isComplete())
           {
        	databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
           }
         }
       }
      writeToLog(deadlockModel.toString(), false);
     }
    else if (eeh instanceof EVM_ConnHeaderEvent)
     {
      writeToLog("new EVM_ConnHeaderEvent");
      EVM_ConnHeaderEvent ch = (EVM_ConnHeaderEvent)eeh;
      this.iterateFileConnheader(ch);
     }
    else if (eeh instanceof EVM_StmtHistEvent)
     {
      EVM_StmtHistEvent evmStmtHistEvent = (EVM_StmtHistEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog( "new EVM_StmtHistEvent, hash key = "+hashkey+" ..." );
      deadlockModel = databaseModel.hashQueued.get(hashkey);

      // Statement events create no model. If nothing is queued under their key, they are logged as
      // errors and dropped rather than buffered.
      if (null != deadlockModel)
       {
        // deadlockModel.dl_id is still null here if the deadlock event for this key has not yet
        // been processed.
        this.dbeEvStmtHist = this.setEvStmtHist(deadlockModel.dl_id, evmStmtHistEvent);
        this.insertIntoEvStmtHist(databaseModel, deadlockModel, this.dbeEvStmtHist);
       }
      else
       {
        writeToErr("EXCP error: EVM_StmtHistEvent skipped, deadlock model with hash key "+hashkey+" not found.", false);
       }
     }
    else if (eeh instanceof EVM_StmtValsEvent)
     {
      EVM_StmtValsEvent evmStmtValsEvent = (EVM_StmtValsEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog( "new EVM_StmtValsEvent, hash key = "+hashkey+" ..." );
      deadlockModel = databaseModel.hashQueued.get(hashkey);

      if (null != deadlockModel)
       {
    	this.dbeEvStmtVals = this.setEvStmtVals(deadlockModel.dl_id, evmStmtValsEvent);
        this.insertIntoEvStmtVals(this.dbeEvStmtVals);
       }
      else
       {
        writeToErr("EXCP error: EVM_StmtValsEvent skipped, deadlock model with hash key "+hashkey+" not found.", false);
       }
     }
    else if (eeh instanceof EVM_DBHeaderEvent)
     {
      writeToLog( "new EVM_DBHeaderEvent, event skipped.", false);
     }
    else if (eeh instanceof EVM_StartEvent)
     {
      writeToLog( "new EVM_StartEvent, event skipped.", false);
     }
    else
     {
      writeToLog("Unsupported deadlock event, element = " + eeh.getElement() +
                 ", class name = "+ ( (eeh.getClass().getName()).substring( (eeh.getClass().getName()).lastIndexOf(".")+1) ) +
                 ", event skipped."
                 , 1, false);
     }
   }




  /**
   * Returns a hash key used to connect an event to a deadlock model.
   * @param eeh        Local event monitor record.
   * @return String    Hash key.
   */
  protected String getHashkey( EVM_ElementHeader eeh ) throws Exception
   {
    //deadlock event
    Long deadlock_id = null;
    Long evmon_activates = null;
    Long deadlock_node = null;
    String hashkey = null;

    if (eeh instanceof EVM_DeadlockEvent)
     {
      EVM_DeadlockEvent evt = (EVM_DeadlockEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (eeh instanceof EVM_DlConnEvent)
     {
      EVM_DlConnEvent evt = (EVM_DlConnEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (eeh instanceof EVM_StmtHistEvent)
    {
      EVM_StmtHistEvent evt = (EVM_StmtHistEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else if (eeh instanceof EVM_StmtValsEvent)
    {
      EVM_StmtValsEvent evt = (EVM_StmtValsEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else
     {
      throw new Exception("Unable to generate hash key, reason: unsupported event type of class " + ( (eeh.getClass().getName()).substring( (eeh.getClass().getName()).lastIndexOf(".")+1) ));
     }

    //----------------------------------------
    // generate hash key
    //----------------------------------------
    if (null == deadlock_node)
     {
      hashkey = deadlock_id + "." +
                evmon_activates;
     }
    else
     {
      hashkey = deadlock_node + "." +
                deadlock_id + "." +
                evmon_activates;
     }
    return hashkey;
}




  /**
   * Returns a hash key used to connect events and deadlock models.
   * @param dbe        Local event monitor record.
   * @return String    Hash key.
   */
  protected String getHashkey( DBEntity dbe ) throws Exception
   {
    //deadlock event
    Long deadlock_id = null;
    Long evmon_activates = null;
    Long deadlock_node = null;
    String hashkey = null;

    if (dbe instanceof DBE_LdgDeadlock)
     {
      DBE_LdgDeadlock evt = (DBE_LdgDeadlock)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (dbe instanceof DBE_LdgDlconn)
     {
      DBE_LdgDlconn evt = (DBE_LdgDlconn)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (dbe instanceof DBE_LdgDllock)
     {
      DBE_LdgDllock evt = (DBE_LdgDllock)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (dbe instanceof DBE_LdgStmtHist)
    {
      DBE_LdgStmtHist evt = (DBE_LdgStmtHist)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else if (dbe instanceof DBE_LdgStmtVals)
    {
      DBE_LdgStmtVals evt = (DBE_LdgStmtVals)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else
     {
      throw new Exception("Unable to generate hash key, reason: unsupported event type of class " + ( (dbe.getClass().getName()).substring( (dbe.getClass().getName()).lastIndexOf(".")+1) ));
     }

    //----------------------------------------
    // generate hash key
    //----------------------------------------
    if (null == deadlock_node)
     {
      hashkey = deadlock_id + "." +
                evmon_activates;
     }
    else
     {
      hashkey = deadlock_node + "." +
                deadlock_id + "." +
                evmon_activates;
     }
    return hashkey;
   }




  /**
   * Iterates over a record from a deadlock event log.
   * If an error occurs, control is immediately returned to the caller.
   *
   * @param evmDeadlockEvent      The deadlock event to process.
   * @return void
   */
  protected void iterateFileDeadlock(DatabaseModel databaseModel, DeadlockModel deadlockModel, EVM_DeadlockEvent evmDeadlockEvent) throws Exception
   {
    //------------------------
    // open a connection
    //------------------------
    try
     {
      // The connection is opened before the key lookup, and a failure is rethrown naming the
      // performance database.
      this.connectDB2PM();
     }
    catch (Exception e)
     {
      throw new Exception("EXCP error: Unable to insert deadlock event, cannot connect to performance database "+instanceData.getPDBName()+", reason: "+e.toString());
     }

    //----------------------------------
    // get a dl_id from DBT_ONLINEID
    //----------------------------------
    DBT_Onlineid dbtOnline = new DBT_Onlineid(schemaName);
    // The key comes from DBT_ONLINEID and is committed at once, on its own, before any event row
    // for this deadlock is inserted.
    Long dbKey = dbtOnline.getUniqueDbKey(this.conDB2PM);
    dbtOnline.close();
    JDBCUtilities.commit(this.conDB2PM);

    // now, the deadlock receives its dl_id
    deadlockModel.dl_id = dbKey;

    // start time of the deadlock event
    Timestamp timestamp = evmDeadlockEvent.getStart_time();

    //------------------------------------------------
    // insert the first record into the event log
    //------------------------------------------------
    this.insertIntoEventlog(dbKey, timestamp);

    //------------------------------------------------
    // insert/persist deadlock entry
    //------------------------------------------------
    this.dbeEvDeadlock = this.setEvDeadlock(evmDeadlockEvent, databaseModel, deadlockModel );
    this.insertIntoEvDeadlock(this.dbeEvDeadlock);

    //-----------------------------------------
    // insert/persist related transaction entries
    //-----------------------------------------
    this.iterateFileDlconn(deadlockModel);

    //----------------------------------------------------------------
    //here, the deadlockModel is fully "ready"
    //add the read deadlock to the new deadlocks hash of the database model
    //----------------------------------------------------------------
    databaseModel.hashNew.put(deadlockModel.hashkey, deadlockModel );
   }






  /**
   * Creates the event monitor for deadlocks.
   * @param  databaseModel    Related database data object.
   * @param  retry            True, if in case of an SQL error a creation attempt with lowest parameters should be applied.
   * @return int              Always 0.
   * @throws EXCPException    A rollback was performed.
   */
  protected int   monitorCreate(DatabaseModel databaseModel, boolean retry) throws EXCPException {
    String cmd = null;
    String tablespaceClause = "";
    String pctDeactivateClause = "";
    
    // Maps the detail level: DETAILS gives WITH DETAILS, HISTORY gives WITH DETAILS HISTORY,
    // VALUES gives WITH DETAILS HISTORY VALUES. Any other value, including null, falls back to
    // WITH DETAILS. The constant-first equals makes null safe.
    String details = "DETAILS".equals(databaseModel.evmonDetailLevel) ? "WITH DETAILS" : "HISTORY".equals(databaseModel.evmonDetailLevel) ? "WITH DETAILS HISTORY" : "VALUES".equals(databaseModel.evmonDetailLevel) ? "WITH DETAILS HISTORY VALUES" : "WITH DETAILS" ;

    // monitorType 1 writes the monitor to files. monitorType 2 writes it to the DBT_Ldg tables.
    if (monitorType ==  1) {
    	
    	cmd = "CREATE EVENT MONITOR " + monitorName + " " + "FOR DEADLOCKS " + details + " " + 
        "WRITE TO FILE " + "'" + databaseModel.evmonPath + "' " + " " +
        "MAXFILES " + (databaseModel.evmonMaxFiles == 0 ? "NONE" : "" + databaseModel.evmonMaxFiles) + " " +
        "MAXFILESIZE " + databaseModel.evmonMaxFilesize + " " +
        "BUFFERSIZE " + databaseModel.evmonBuffersize + " " +              
        "GLOBAL "
        ;    	
    } else if (monitorType==  2) {
    	
        // A null or blank tablespace omits the IN clause, and a null evmonPctDeactivate omits
        // PCTDEACTIVATE. Both clauses are appended to every target table alike.
        tablespaceClause = (databaseModel.evmonTablespace==null || "".equals(databaseModel.evmonTablespace.trim()))? "" : ",IN " + databaseModel.evmonTablespace;
        pctDeactivateClause = databaseModel.evmonPctDeactivate == null? "" : ",PCTDEACTIVATE " + databaseModel.evmonPctDeactivate;
    
    	cmd = "CREATE EVENT MONITOR " + monitorName + " " + "FOR DEADLOCKS " + details + " " + 
        "WRITE TO TABLE " + " " +
        "DEADLOCK( "   + "    TABLE " + dbtLdgDeadlock.getFullTableName() + tablespaceClause + pctDeactivateClause + ")," +
        " " +
        "DLCONN( "     + "    TABLE " + dbtLdgDlconn.getFullTableName()   + tablespaceClause + pctDeactivateClause + ")," +
        "DLLOCK( "     + "    TABLE " + dbtLdgDllock.getFullTableName()   + tablespaceClause + pctDeactivateClause + ")," +
        "CONNHEADER( " + "    TABLE " + dbtLdgConnheader.getFullTableName()+ tablespaceClause + pctDeactivateClause + ")"                             
        ;	
    	 // The STMTHIST and STMTVALS targets are added only for the detail levels whose WITH
    	 // clause produces that data, which keeps the table list consistent with the details
    	 // string.
    	 if ("HISTORY".equals(databaseModel.evmonDetailLevel) || "VALUES".equals(databaseModel.evmonDetailLevel)) {    	
    	   cmd +=  ", STMTHIST(     TABLE " + dbtLdgStmtHist.getFullTableName()  + tablespaceClause + pctDeactivateClause + ")";
    	 }
    	 if ("VALUES".equals(databaseModel.evmonDetailLevel)) {    	
     	   cmd +=  ", STMTVALS(     TABLE " + dbtLdgStmtVals.getFullTableName()  + tablespaceClause + pctDeactivateClause + ")";
     	 }

    	cmd += " BUFFERSIZE " + databaseModel.evmonBuffersize
        ;
    }
    
    Statement statement = null;
    String create = null;

    try {
      statement = databaseModel.connection.createStatement();
      //-----------------------------------------
      // set the current schema
      //-----------------------------------------
      String setschema = "SET CURRENT SCHEMA OPM";            
      writeToLog(setschema);
      statement.execute(setschema);
      //-----------------------------------------

      synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
    	writeToLog(cmd);
        statement.execute(cmd);
      }
      JDBCUtilities.commit(databaseModel.connection);
      writeToLog("Event monitor " + monitorName + " successfully created.");
    }
    catch (Exception e) {
      create = "Error creating event monitor " + monitorName + ", reason: ";
      String reason;      
      if (e instanceof SQLException) {
        reason = JDBCUtilities.getExtendedSQLErrorMessage((SQLException)e);  
      }
      else {
        reason = e.toString();
      }
      writeToErr(create + reason, false);

      //--------------------------------------------------------
      // rollback, ignore any exception
      //--------------------------------------------------------
      try {
        JDBCUtilities.rollback(databaseModel.connection);
      }
      catch (Exception ignore)
       { }

      //----------------------------------------------------------
      // on SQL error -104, retry once with reduced scope
      //----------------------------------------------------------
      if (
          retry &&
          e instanceof SQLException &&
          ((SQLException)e).getErrorCode()==-104
         )
       {
        writeToLog("Retrying to create the event monitor with reduced scope ...", false);

        // reduce the scope
        databaseModel.evmonDetailLevel = "DETAILS";

        // finally, a retry ...
        monitorCreate(databaseModel, false);

        //----------------------------------------
        // write an extended warning message
        //----------------------------------------
        writeToErr("EXCP warning: Scope of deadlock event monitoring "+
                   " for database " + databaseModel.databaseName +
                   " alias "        + databaseModel.databaseAlias +
                   " on instance "  + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() +
                   " was reduced to DEADLOCKS WITH DETAILS, reason: "+reason, true);
        // The retry succeeded, so the original error is reported as a warning only and no
        // exception is thrown.
        return 0;
       }

      throw new EXCPException("Error creating event monitor " + monitorName + ", reason: "+reason, e, 110);
     }
    finally {
      if (statement != null) {
        try {
          statement.close();
        }
        catch (Exception ex) { }
      }
    }

    return 0;
  }




  /**
   * Drops an existing event monitor for deadlocks.
   * @param  databaseModel    Related database data object.
   * @return int              Always -1.
   * @throws EXCPException    A rollback was performed.
   */
protected int monitorDrop(DatabaseModel databaseModel) throws EXCPException {
    // Unlike monitorCreate, no current schema is set before the drop.
    String command = "DROP EVENT MONITOR " + monitorName;
    Statement statement = null;

    writeToLog("Dropping event monitor " + monitorName +  " ...");
    try {
      statement = databaseModel.connection.createStatement();
      synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
        statement.execute(command);
      }
      JDBCUtilities.commit(databaseModel.connection);
      writeToLog("Event monitor " + monitorName + " successfully dropped.");
    }
    catch (Exception e) {

      //-----------------------------------------------------------------------
      // rollback and throw
      //-----------------------------------------------------------------------
      try {
        JDBCUtilities.rollback(databaseModel.connection);
      }
      catch (Exception ignore)
       { }

      throw new EXCPException("Error dropping event monitor " + monitorName + ", reason: " + e.toString(), e, 109);
    }
    finally {
      if (statement != null) {
        try {
          statement.close();
        }
        catch (Exception ex) { }
      }
    }

    return -1;
  }
 //$NON-NLS-1$ //$NON-NLS-1$


	protected void monitorFlushBuffer(final DatabaseModel databaseModel, final boolean retry) throws EXCPException {
		final String command = "FLUSH EVENT MONITOR " + monitorName + " BUFFER"; //$NON-NLS-1$//$NON-NLS-2$
		Statement statement = null;

		writeToLog("Flushing buffer of event monitor " + monitorName + " ..."); //$NON-NLS-1$//$NON-NLS-2$

		try {
			statement = databaseModel.connection.createStatement();
			// Only execution is serialized per database alias; the commit that follows runs
			// outside the lock.
			synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
				statement.execute(command);
			}
			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("Buffer of event monitor " + monitorName + " successfully flushed."); //$NON-NLS-1$//$NON-NLS-2$
		} catch (Exception e) {
			writeToErr("Error flushing event monitor buffer " + monitorName + ", reason: " + e.toString(), false); //$NON-NLS-1$ //$NON-NLS-2$
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			// Error code -1620 gets one recovery attempt: set the monitor to state 1, then flush
			// again with retry false. The inner call can never recurse further, and it throws if
			// it fails again.
			if (retry && e instanceof SQLException && ((SQLException)e).getErrorCode() == -1620) {
				// try to activate the monitor if it is not active
				try {
					writeToLog("Retrying to activate the event monitor ...", false); //$NON-NLS-1$
					monitorSetState(databaseModel, 1);
					// Clearing e marks the activation as successful, so the branch below retries
					// the flush instead of throwing.
					e = null;
				} catch (Exception ee) {
					e = ee;
					writeToErr("Error flushing event monitor buffer " + monitorName + ", reason: " + ee.toString(), false); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// If retry is true but the error was not -1620, e is still set and the original
			// exception is thrown with code 111.
			if (retry && e == null) {
				writeToLog("Retrying to flush the event monitor buffer ...", false); //$NON-NLS-1$
				monitorFlushBuffer(databaseModel, false);
			} else {
				throw new EXCPException("Error flushing event monitor buffer " + monitorName + ", reason: " + (e==null?e:e.toString()), e, 111); //$NON-NLS-1$
			}
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception ee) {};
		}
	}


	protected int monitorGetState(final DatabaseModel databaseModel) throws EXCPException {
		final String query = "SELECT EVENT_MON_STATE(EVMONNAME) from SYSCAT.EVENTMONITORS where EVMONNAME = ?"; //$NON-NLS-1$
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int state = -1;

		writeToLog("Getting state of event monitor " + monitorName + " ..."); //$NON-NLS-1$//$NON-NLS-2$

		try {
			statement = databaseModel.connection.prepareStatement(query);
			statement.setString(1, monitorName);
			synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
				resultSet = statement.executeQuery();
			}
			if (resultSet.next()) {
				state = resultSet.getInt(1);
			} else {
				// No catalog row for monitorName means the monitor does not exist, reported as -1
				// rather than as an error.
				state = -1;
			}
			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("State of event monitor " + monitorName + " successfully retrieved, state = " + state); //$NON-NLS-1$//$NON-NLS-2$
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			throw new EXCPException("Error retrieving state of event monitor " + monitorName + ", reason: " + e.toString(), e, 107); //$NON-NLS-1$
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (Exception e) {};
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		return state;
	}


	protected int monitorSetState(final DatabaseModel databaseModel, final int state) throws EXCPException {
		final String command = "SET EVENT MONITOR " + monitorName + " STATE " + state; //$NON-NLS-1$ //$NON-NLS-2$
		Statement statement = null;

		writeToLog("Setting state of event monitor " + monitorName + ": state = " + state); //$NON-NLS-1$ //$NON-NLS-2$

		try {
			statement = databaseModel.connection.createStatement();
			synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
				statement.execute(command);
			}
			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("State of event monitor " + monitorName + " successfully set to state = " + state); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			throw new EXCPException("Error setting state of event monitor " + monitorName + ",state = " + state + ", reason: " + e.toString(), e, 108); //$NON-NLS-1$
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		// Returns the requested state, not a value read back from the database.
		return(state);
	}


	protected void setLockTimeout(final DatabaseModel databaseModel, final int lockTimeout) {
		final String command = "SET CURRENT LOCK TIMEOUT " + lockTimeout; //$NON-NLS-1$
		Statement statement = null;

		writeToLog("Setting lock timeout to " + lockTimeout + " seconds ..."); //$NON-NLS-1$//$NON-NLS-2$

		try {
			statement = databaseModel.connection.createStatement();
			statement.execute(command);

			JDBCUtilities.commit(databaseModel.connection);

			writeToLog("Lock timeout successfully set."); //$NON-NLS-1$
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
			writeToLog("Error setting lock timeout, reason: " + e.toString()); //$NON-NLS-1$
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
	}


	private String getDatabaseProperty(final String propertyName, final String dbalias, final String defaultValue) {
		final String value = instanceData.getDatabaseProperty(propertyName, dbalias);

		// Null and empty values both fall back to defaultValue.
		return(value != null && !"".equals(value) ? value : defaultValue); //$NON-NLS-1$
	}


	/**
	 * Returns defaultValue unchanged when the property is missing, empty, non-numeric or out of
	 * range.
	 */
	private Long getDatabaseProperty(final String propertyName, final String dbalias, final long lowerValue, final long upperValue, final Long defaultValue) {
		Long      longValue     = defaultValue;
		final String stringValue    = instanceData.getDatabaseProperty(propertyName, dbalias);
		long      longProp;

		if (stringValue != null && !"".equals(stringValue)) { //$NON-NLS-1$
			try {
				longProp = (new Long(stringValue)).longValue();
				// Bounds are inclusive. With range [1..100], "0" and "abc" give defaultValue with
				// a warning, while "100" gives 100.
				if (longProp < lowerValue || longProp > upperValue) {
					writeToLog("EXCP warning: Property '" + propertyName + "=" + stringValue + "' ignored, value is out of range [" + lowerValue + ".." + upperValue + "], default value " + defaultValue + " will be used.", false); //$NON-NLS-1$
				} else {
					longValue  = longProp;
				}
			} catch (NumberFormatException e) {
				writeToLog("EXCP warning: Property '" + propertyName + "=" + stringValue + "' ignored, value is not numeric, default value " + defaultValue + " will be used.", false); //$NON-NLS-1$
			}
		}
		return(longValue);
	}


	private void comparePartitions(final DatabaseModel databaseModel) {
		String                      databasePartitions = null;
		String                      evmTablePartitions = null;
		Iterator                    iter = instanceData.getDatabases();
		DBE_Databases               dbe              = null;
		String                      tablespaceName     = null;

		writeToLog("Comparing database partition set with event monitor table partiton set...", false); //$NON-NLS-1$

		// Takes the first database whose alias matches case-insensitively. An entry with null
		// partition numbers does not stop the search.
		while (iter.hasNext() && databasePartitions == null) {
			dbe = (DBE_Databases)iter.next();
			if (dbe.getD_db_alias().equalsIgnoreCase(databaseModel.databaseAlias)) {
				databasePartitions = dbe.getD_partitionnumbers();
			}
		}
		writeToLog("Partitions of database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " of instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ": " + databasePartitions, false); //$NON-NLS-1$
		if (databasePartitions != null) {
			evmTablePartitions = getTablespacePartitions(databaseModel, dbtLdgDeadlock.getFullTableName());

			writeToLog("Partitions of event monitor tables of database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " of instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ": " + evmTablePartitions, false); //$NON-NLS-1$
			// The warning is issued only when both partition lists are known and differ as sets.
			// "0,1,2" and "2 1 0 0" count as equal.
			if (evmTablePartitions != null) {
				if (!Arrays.equals(tokenizeUniqueInt(databasePartitions), tokenizeUniqueInt(evmTablePartitions))) {
					tablespaceName = getTablespace(databaseModel, dbtLdgDeadlock.getFullTableName());
					writeToErr("EXCP warning: " + //$NON-NLS-1$
							"event monitoring of database " + //$NON-NLS-1$
							databaseModel.databaseName +
							" alias " + //$NON-NLS-1$
							databaseModel.databaseAlias +
							" of instance " + //$NON-NLS-1$
							instanceData.getInstance().getI_server_instance_name() +
							" on node " + //$NON-NLS-1$
							instanceData.getInstance().getI_node_name() +
							" is using tablespace " + //$NON-NLS-1$
							tablespaceName +
							" for event monitor tables, which does not exist across all partitions. This may cause deadlocks not being logged. Tablespace may be redirected via properties file." //$NON-NLS-1$
					, true);
				}
			}
		}
	}


	private String getTablespace(final DatabaseModel databaseModel, final String tname) {
		// Drops everything up to the first '.', so "S.T" becomes "T". A name without a dot is used
		// whole, since indexOf returns -1.
		final String tableName = tname.substring(tname.indexOf('.')+1);
		String       tablespaceName = null;
		// The lookup is by table name only, so tables of that name in several schemas yield
		// several tablespace names joined by spaces.
		final String query     = "select tbspace from sysibm.systables where name = ?"; //$NON-NLS-1$
		PreparedStatement statement = null;
		ResultSet    resultSet = null;

		try {
			statement = databaseModel.connection.prepareStatement(query);
			statement.setString(1, tableName);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				if (tablespaceName == null) {
					tablespaceName = resultSet.getString(1);
				} else {
					tablespaceName = tablespaceName + " " + resultSet.getString(1); //$NON-NLS-1$
				}
			}
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (Exception e) {};
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		return(tablespaceName);
	}


	private String getTablespacePartitions(final DatabaseModel databaseModel, final String tname) {
		final String tableName = tname.substring(tname.indexOf('.')+1);
		String       partitionNumbers = null;
		// Resolves table to tablespace to node group to node numbers. The result is a
		// space-separated list, or null when nothing is found or the query fails.
		final String query     = "select nodenum from sysibm.sysnodegroupdef where ngname in (" + //$NON-NLS-1$
		                   "select ngname from sysibm.systablespaces where tbspace in " + //$NON-NLS-1$
		                   "(select tbspace from sysibm.systables where name = ?" + //$NON-NLS-1$
		                   "))"; //$NON-NLS-1$
		PreparedStatement statement = null;
		ResultSet    resultSet = null;

		writeToLog("Getting partitions of tablespace of table " + tableName + " for database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " on instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + " ...", false); //$NON-NLS-1$

		try {
			statement = databaseModel.connection.prepareStatement(query);
			statement.setString(1, tableName);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				if (partitionNumbers == null) {
					partitionNumbers = "" + resultSet.getInt(1); //$NON-NLS-1$
				} else {
					partitionNumbers = partitionNumbers + " " + resultSet.getInt(1); //$NON-NLS-1$
				}
			}
		} catch (Exception e) {
			try { JDBCUtilities.rollback(databaseModel.connection); } catch (Exception ee) {};
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (Exception e) {};
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {};
		}
		return(partitionNumbers);
	}


	// parses the numeric tokens of s into a sorted array without duplicates
	private int[] tokenizeUniqueInt(final String s) {
		if (s == null) {
			return(new int[0]);
		}
		final StringTokenizer st = new StringTokenizer(s, ", "); //$NON-NLS-1$
		int i = 0;
		int j = 0;
		int k = 0;

		i = st.countTokens();
		final int[] t1 = new int[i];

		while (st.hasMoreTokens()) {
			try {
				t1[j] = (new Integer(st.nextToken())).intValue();
				j++;
			} catch (NumberFormatException e) {
				continue;
			}
		}
		// t1 may have unused trailing slots for skipped tokens, so only the j parsed values are
		// copied.
		final int[] t2 = new int[j];
		for (i = 0; i < j; i++) {
			t2[i] = t1[i];
		}
		Arrays.sort(t2);
		// In-place deduplication of the sorted array: j indexes the last unique value, and k scans
		// ahead.
		j = 0;
		for (k = 1; k < t2.length; k++) {
			if (t2[k] != t2[j]) {
				j++;
				t2[j] = t2[k];
			}
		}
		// An empty t2 still leaves j at 0, so the length must be forced to 0 here rather than
		// taken as j + 1.
		if (t2.length > 0) {
			i = j + 1;
		} else {
			i = 0;
		}
		final int[] t3 = new int[i];
		for (i = 0; i < t3.length; i++) {
			t3[i] = t2[i];
		}
		return(t3);
	}


	// notifications --------------------------------------------------------------
	public void notifyConfigurationChange() {
		writeToLog("Notification: configuration was changed"); //$NON-NLS-1$
		// Only sets the flag; the change itself is not applied here.
		configurationChanged = true;
	}


	// properties -----------------------------------------------------------------
	@Override
	public void setInterval(final long intervalMillis) {
		writeToLog("Setting iteration interval size to " + intervalMillis); //$NON-NLS-1$
		super.setInterval(intervalMillis);
	}


	public void setLogsize(final int logsize) {
		writeToLog("Setting event log size to " + logsize); //$NON-NLS-1$
		eventlogSize = logsize;
	}


	public void setUserExit(final boolean isUserExitEnabled, final String userExitPath) {
		writeToLog("Setting user exit to enabled = " + isUserExitEnabled + ", path = " + userExitPath); //$NON-NLS-1$ //$NON-NLS-2$
		this.isUserExitEnabled = isUserExitEnabled;
		this.userExitPath = userExitPath;
	}


	// logging ------------------------------------------------------------------
	protected void writeToLog(final String out) {
		writeToLog(out, 3, false);
	}


	/**
	 * Formats the exception and its stack frames, one per line using the platform line separator,
	 * and traces them at level 1.
	 */
	protected void writeToErr(final Exception e, final boolean stdout) {

		final StringBuffer sb         = new StringBuffer(e.toString());
		final StackTraceElement[] stack = e.getStackTrace();

		for (int i = 0; i < stack.length; i++) {
			sb.append(NEWLINE).append("\tat ").append(stack[i]); //$NON-NLS-1$
		}
		writeToLog(sb.toString(), 1, stdout);
	}


	protected void writeToLog(final String out, final boolean stdout) {
		writeToLog(out, 3, stdout);
	}


	/**
	 * traceType 3 is used for normal messages and 1 for errors. Nothing is traced while evmTrace
	 * is null, but stdout still reaches the console.
	 */
	protected void writeToLog(final String out, final int traceType, final boolean stdout) {
		if (evmTrace != null) {
			evmTrace.trace(CN, out, traceType, true);
		}
		if (stdout) {
			PEConsole.println(out);
		}
	}


	protected void writeToErr(final String msg) {
		writeToErr(msg, false);
	}


	protected void writeToErr(final String msg, final boolean stdout) {

		if (evmTrace != null) {
			evmTrace.trace(CN, msg, 1, true);
		}
		if (stdout) {
			PEConsole.println(msg);
		}
	}
} // End EXCPMonitorLegacy
