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
private static long actualMillis = 0;
// Time in milli seconds between processing passes.
private static long passedMillis = 0;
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

} // End EXCPMonitorLegacy
