/*
 * Migrates a version 2 performance database into a version 3 one for a single instance. The
 * constructor checks the legacy database, restores or derives the history and warehouse options,
 * and clears the export directory. It then fills an ImportControlTable either from the static
 * candidate list or from the control table of an interrupted run. importPDB locks the instance,
 * saves the migration context and invalidates the legacy setup table. It moves each pending table
 * through a generated db2 command script, or by row-wise UPDATE for three special tables, and
 * marks it complete so a failed run can resume. A progress thread prints the elapsed time
 * meanwhile.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.excp.DBTool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

public class PEImport {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
			+ "5697-H82\n" + "\n"
			+ "(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * PKG holds the fully qualified class name, and CN keeps only the part after the last dot. CN
	 * is the class name used by the trace calls that take no explicit class name.
	 */
	private final String PKG = getClass().getName();
	private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

	// Base constant definitions
	private final static String NEWLINE = System.getProperty("line.separator");
	/**
	 * Platform separator used to build every file path below. exportLobs is given a trailing
	 * separator as well, so deleteFilesInPath can append file names directly.
	 */
	private final static String FILESEP = System.getProperty("file.separator");
	private final static String DOT = ".";
	private final static boolean ON = true;

	// Legacy performance database definitions
	private final static String OSNAME = System.getProperties().getProperty(
			"os.name");
	/**
	 * Name of the copy of the version 3 column metadata that createMtColumnV3 builds in the legacy
	 * database's DB2PM schema. getMatchingColumns and getNullColumns join it there with the
	 * version 2 MT_COLUMN.
	 */
	public final static String MT_COLUMN_V3 = "MT_COLUMN_V3";
	private final static String MT_COLUMN = "MT_COLUMN";

	// Load mode definitions
	private final static String REPLACE = "REPLACE";
	private final static String INSERT = "INSERT";
	/**
	 * Load mode of the category 7 candidates, which are updated in place row by row.
	 * setIntegrityAll excludes tables with this mode from SET INTEGRITY.
	 */
	private final static String UPDATE = "UPDATE";

	// Import status constant definitions
	private final static String STATUS_COMPLETE = "C";

	//
	// History and PWH
	//
	private final static String HIST = "HIST";
	/**
	 * Category names of the candidate list. Rows named HIST are eligible only with history, rows
	 * named PWH only with warehouse data, and rows with an empty name always.
	 */
	private final static String PWH = "PWH";
	/**
	 * Placeholders inside candidate WHERE clauses. initFromScratch replaces them with the quoted
	 * timestamp, or empties the whole clause when the timestamp is null or epoch zero.
	 */
	private final static String HIST_TIMESTAMP = "<hist_timestamp>";
	private final static String PWH_TIMESTAMP = "<pwh_timestamp>";

	// Tracing
	protected TraceRouter2 traceRouter = null;
	/**
	 * Trace detail levels passed to the trace router. L1 is used mainly for errors, stack traces
	 * and start/end marks, L3 for milestones and L5 for per-table and per-row detail.
	 */
	public final static int L1 = 1;
	public final static int L3 = 3;
	public final static int L5 = 5;

	// Connections
	private Connection conPDB = null;
	/**
	 * conPDB is the version 3 target and conLegacyPDB the version 2 source. The control table,
	 * instance and PARAMETER entries live in the target. Source data, the metadata copy and the
	 * objects dropped during import live in the legacy database.
	 */
	private Connection conLegacyPDB = null;

	// Instance information
	private DBE_Instances instance = null;

	// History option
	private Boolean withHistory = false;
	/**
	 * Start of the history data to migrate. Epoch zero means no limit, because initFromScratch
	 * then drops the WHERE clause and every row qualifies.
	 */
	private Timestamp histTimestamp = null;

	// PWH option
	private Boolean withPwh = false;
	/**
	 * Same convention as histTimestamp, for warehouse data. The constructor replaces null with
	 * epoch zero, so importPDB can always store its millisecond value.
	 */
	private Timestamp pwhTimestamp = null;

	// Directory name of exported lob files
	public final static String PELOBS_DIR = "pelobs";
	/**
	 * Directory for all generated files. When it is null or blank, the constructor takes it from
	 * getExportPath and then prefixes every file name below with it.
	 */
	private String exportPath = "";
	/**
	 * Starts as a relative name and becomes exportPath + separator + pelobs + separator. The
	 * trailing separator is required because deleteFilesInPath appends file names without adding
	 * one.
	 */
	private String exportLobs = PELOBS_DIR;

	// DDL file name
	public final static String PEMIGRATE_DDL = "pemigrate.ddl";
	/**
	 * Command script that createDDL overwrites for the metadata copy and again for every
	 * transferred table.
	 */
	private String migrateDDL = PEMIGRATE_DDL;

	// Output files
	public final static String PETEMP_LOG = "petemp.log";
	public final static String PEEXPORT_IXF = "peexport.ixf";
	public final static String PEEXPORT_MSG = "peexport.msg";
	public final static String PELOAD_MSG = "peload.msg";

	/**
	 * Log file that receives the command processor output of the metadata copy. Table transfers
	 * log into the import log file instead.
	 */
	private String tempLog = PETEMP_LOG;

	private String exportFile = PEEXPORT_IXF;
	private String exportMsg = PEEXPORT_MSG;
	private String loadMsg = PELOAD_MSG;

	// Migration status
	private int tablesEligible = 0;
	/**
	 * tablesCompleted counts the tables already complete at start, which is nonzero only when
	 * resuming. tablesTransferred counts the tables handled in this run. Their sum is the loaded
	 * total, and eligible minus the sum is the remainder: 40 eligible, 12 resumed and 5 done now
	 * leaves 23.
	 */
	private int tablesCompleted = 0;
	private int tablesTransferred = 0;

	// Parameters to save migration context
	public final static String IMPORT_WITH_HISTORY = "IMPORT_WITH_HISTORY";
	public final static String IMPORT_HISTORY_TIMESTAMP = "IMPORT_HISTORY_TIMESTAMP";
	public final static String IMPORT_WITH_PWH = "IMPORT_WITH_PWH";
	public final static String IMPORT_PWH_TIMESTAMP = "IMPORT_PWH_TIMESTAMP";
	public final static String IMPORT_EXPORT_PATH = "IMPORT_EXPORT_PATH";

	// Miscellaneous definitions
	private PEImportLogger logger = null;
	/**
	 * Created and started in importPDB. Its finally block sets it terminating and joins it.
	 */
	private ImportProgressIndicator progressIndicator = null;

	private PESetup peSetup = null;
	private PE_SetupTable peSetupTable = null;

	/**
	 * Cached answer of isPartitioned. It stays null until the first query, so DB_PARTITIONS() is
	 * read at most once per object.
	 */
	protected Boolean isPartitioned = null;
	/**
	 * Sole column of the PE_SETUP table that legacyPDBinvalidate creates. legacyPDBcheck reads the
	 * presence of this column as the PENDING setup type.
	 */
	protected final static String PENDING_COLNAME = "PENDING";

	// NL resources
	protected ResourceBundle resourceBundle = null;

	/**
	 * Resource keys of the console messages. They are looked up in the PENLS bundle that the
	 * constructor loads, and formatted with MessageFormat.
	 */
	private static final String IMPORT_PROGRESS_ELIGIBLE = "IMPORT_PROGRESS_ELIGIBLE";
	private static final String IMPORT_PROGRESS_REMAINING = "IMPORT_PROGRESS_REMAINING";
	private static final String IMPORT_PROGRESS_PROGRESS = "IMPORT_PROGRESS_PROGRESS";
	private static final String IMPORT_PROGRESS_MIGRATING = "IMPORT_PROGRESS_MIGRATING";
	private static final String IMPORT_PROGRESS_ELAPSED = "IMPORT_PROGRESS_ELAPSED";
	private static final String IMPORT_PROGRESS_MIGRATED = "IMPORT_PROGRESS_MIGRATED";
	private static final String IMPORT_PROGRESS_SUCCESS = "IMPORT_PROGRESS_SUCCESS";
	private static final String IMPORT_PROGRESS_ERROR = "IMPORT_PROGRESS_ERROR";
	private static final String IMPORT_PROGRESS_CREATE_INST = "IMPORT_PROGRESS_CREATE_INST";

	// Environment specific configuration
	private static String pdbUserid = System.getProperty("PDB_USERID");
	/**
	 * Read once at class load from system properties. When a user id is null, the generated
	 * CONNECT command for that database has no USER and USING part.
	 */
	private static String pdbPasswd = System.getProperty("PDB_PASSWD");
	private static String legacyPdbUserid = System
			.getProperty("LEGACY_PDB_USERID");
	private static String legacyPdbPasswd = System
			.getProperty("LEGACY_PDB_PASSWD");

	// Setup type of the legacy PDB
	private String v2_setupType = null;

	// Migration control table
	private ImportControlTable migControlTable = null;
	/**
	 * Control table created in the instance's DB2PM schema with one row per eligible table,
	 * holding status, mode, sizes and the WHERE clause. It outlives a failed run and drives the
	 * resumption.
	 */
	public final static String MIG_CONTROL_TABLE = "PE_MIGRATE";

	// Migration candidates:
	// {table name, load mode, category, category name, integrity level,
	// source schema, target schema, where clause}
	private final static Object[][] PE_MIG_CNTL = {
			{ "AGENTINFO", "REPLACE", 1, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "APPL", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "APPLINLOCKCONF", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "BDATASET", "REPLACE", 1, "", 6, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "BUFFERPOOL", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "BUFFERPOOL", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "CDATASET", "REPLACE", 1, "", 6, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "COLLECTED", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "CPU", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "CPU", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "CPUSTATISTICS", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "CPUSTATISTICS", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "CRDCONF", "INSERT", 4, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "CRDC_ID >=0" },
			{ "CRDCONF_TRACE", "INSERT", 4, "", 5, "DB2PM", "<SCHEMA_DB2PM>", "CRDCT_ID >=0" },
			{ "DB_STORAGE_GROUP", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DB2", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DBASE", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DBASE", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "DBCFG", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DBCFG", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "DBMCFG", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DBMCFG", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "DCS_APPLICATION", "INSERT", 3, "HIST", 1, "DB2PM", "DB2PM", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DCS_DCSDB", "INSERT", 3, "HIST", 1, "DB2PM", "DB2PM", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DCS_PROCESSLIST", "INSERT", 3, "HIST", 1, "DB2PM", "DB2PM", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DETAIL_LOG", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DISK", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DISK", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "DISKSTATISTICS", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "DISKSTATISTICS", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "DSINDEX", "REPLACE", 1, "", 5, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "DYNSQL", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "EVENTLOG", "REPLACE", 1, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "EVENTNOTIFICATION", "REPLACE", 1, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "EVM_CONNECTION_HEADER", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "EVM_HEADER", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "EVM_STMT_IDENTIFIER", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "EVM_STMT_OPERATIONS", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "EVM_STMT_SUBSECTIONS", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "EVM_STMT_SUMMARY", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "EVM_STMT_TEXTS", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "EV_CONNHEADER", "REPLACE", 1, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "EV_DEADLOCK", "REPLACE", 1, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "EV_DLCONN", "REPLACE", 1, "", 3, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "EV_LOCK", "REPLACE", 1, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "EV_STMTHIST", "REPLACE", 1, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "EV_STMTVALS", "REPLACE", 1, "", 5, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "FCM", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "FCM_NODE", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "FILESYSTEM", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "FILESYSTEM", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "HADR", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "HISTORYDATA", "UPDATE", 7, "", 1, "DB2PM", "DB2PM", "" },
			{ "HISTORYDATA", "UPDATE", 7, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "HISTORYTOC", "INSERT", 6, "", 1, "DB2PM", "DB2PM",
					"HT_DATA = 'DB2C_APPLICATION' OR HT_DATA = 'DB2C_SYSTEM'" },
			{ "HISTORYTOC", "REPLACE", 6, "", 1, "DB2PM", "<SCHEMA_DB2PM>",
					"HT_DATA != 'DB2C_APPLICATION' AND HT_DATA != 'DB2C_SYSTEM'" },
			{ "LCONTAINERS", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "LOADCONF", "INSERT", 4, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "LC_ID >= 0" },
			{ "LOADCONF_TRACE", "INSERT", 4, "", 5, "DB2PM", "<SCHEMA_DB2PM>", "LCT_ID >=0" },
			{ "LOADLOG", "REPLACE", 5, "PWH", 5, "DB2PM", "<SCHEMA_DB2PM>", "LL_STOPTS >= <pwh_timestamp>" },
			{ "LOADSTATUS", "REPLACE", 1, "", 5, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "LOCKEDRES", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "MEMSTATPOOL", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "NODEIFBP", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "NODEIFTBSP", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "OSCFG", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "OSCFG", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "OSSTATISTICS", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "OSSTATISTICS", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "PARAMETER", "UPDATE", 7, "", 1, "DB2PM", "DB2PM",
					"PA_KEY IN ('AUTOMATIC AGENT UPDATE', 'HISTORY', 'HISTORYINTERVAL', 'HISTORYSIZE')" },
			{ "PARAMETER", "UPDATE", 7, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PELOG", "REPLACE", 1, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PE_EXCPLOG", "REPLACE", 1, "", 3, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PE_EXCPLOGDETAIL", "REPLACE", 1, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PE_QUALIFIER", "REPLACE", 1, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PE_THRESHOLDDEF", "REPLACE", 1, "", 3, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PE_THRESHOLDSET", "REPLACE", 1, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PROCESS", "INSERT", 4, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "P_ID  >= 0" },
			{ "PROCESSES", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "PROCESSGROUP", "INSERT", 4, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "PG_ID >= 0" },
			{ "PROCESSLOG", "REPLACE", 1, "", 3, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "PROGRESS", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "PWHDATA", "UPDATE", 7, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "QRY_GROUP", "INSERT", 4, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "QG_ID >= 0" },
			{ "QRY_QUERY", "INSERT", 4, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "Q_ID  >= 0" },
			{ "REPORTBLOCK", "INSERT", 4, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "RB_ID >= 0" },
			{ "REPORTCONF", "INSERT", 4, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "RC_ID >= 0" },
			{ "REPORTFIELD", "INSERT", 4, "", 3, "DB2PM", "<SCHEMA_DB2PM>", "RF_ID >= 0" },
			{ "REPORTFILTER", "REPLACE", 1, "", 5, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "REPORTLAYOUT", "INSERT", 4, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "RL_ID >= 0" },
			{ "REPORTSORT", "INSERT", 4, "", 5, "DB2PM", "<SCHEMA_DB2PM>", "RS_ID >= 0" },
			{ "ROLLFORWARD", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "ROT_CLUSTER", "INSERT", 4, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "RC_ID >= 0" },
			{ "ROT_GROUP", "INSERT", 4, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "RG_ID >= 0" },
			{ "ROT_ROT", "INSERT", 4, "", 3, "DB2PM", "<SCHEMA_DB2PM>", "RR_ID >= 0" },
			{ "ROUTINES", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "ROUTINES_STMT", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "ROUTINES_TEXT", "REPLACE", 5, "PWH", 6, "PWH", "<SCHEMA_PWH>",
					"LL_ID IN (SELECT LL_ID FROM DB2PM.LOADLOG where LL_STOPTS >= <pwh_timestamp>)" },
			{ "SMTPDESTINATION", "REPLACE", 1, "", 2, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "SMTPNOTIFICATION", "REPLACE", 1, "", 1, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "STATEMENT", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "STEP", "INSERT", 4, "", 3, "DB2PM", "<SCHEMA_DB2PM>", "S_ID >= 0" },
			{ "STEPLOG", "REPLACE", 1, "", 4, "DB2PM", "<SCHEMA_DB2PM>", "" },
			{ "SUBSECTION", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "TABLE", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "TABLE", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "TABLEREORG", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "TABLESPACE", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "TABLESPACE", "REPLACE", 5, "PWH", 1, "PWH", "<SCHEMA_PWH>", "INTERVAL_TO >= <pwh_timestamp>" },
			{ "TBSPQUIESCER", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "TBSPRANGES", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" },
			{ "UTILITY_INFO", "REPLACE", 2, "HIST", 1, "DB2PM", "<SCHEMA_DB2PM>", "INTERVAL_TO >= <hist_timestamp>" } };

	/**
	 * Keeps the eligible tables in memory, keyed by target schema directly followed by table name,
	 * and mirrors them in the control table. initFromScratch filters the static candidate list
	 * (table, load mode, category, category name, integrity level, source schema, target schema,
	 * WHERE clause) against the tables listed in the legacy metadata, then initTableSizes
	 * estimates their sizes. initFromTable reloads a previous run instead. create writes the rows,
	 * and setComplete marks a table done in memory and in the table.
	 */
	protected class ImportControlTable {

		private String PKG = getClass().getName();
		/**
		 * Inner class name after '$', used as the class name of this class's own trace lines.
		 */
		private String CN = PKG.substring(PKG.lastIndexOf("$") + 1);

		Connection conPDB = null;
		Connection conLegacyPDB = null;
		String cntlTableName = null;
		DBE_Instances instance = null;
		/**
		 * Longest "schema.table" length among the entities, the dot included. importPDB pads
		 * progress names to this length plus one so the columns line up.
		 */
		int maxTableNameLen = 0;

		/**
		 * Maps target schema + table name to the entity; for example, DB2PM and APPL give
		 * DB2PMAPPL. getEntity rebuilds the same key from the control table rows read by
		 * importPDB.
		 */
		protected HashMap<String, ImportEligibleEntity> hashEligible = new HashMap<String, ImportEligibleEntity>();

		protected ImportControlTable(Connection conPDB,
				Connection conLegacyPDB, DBE_Instances instance)
				throws Exception {

			this.conPDB = conPDB;
			this.conLegacyPDB = conLegacyPDB;
			// The control table lives in the instance's own DB2PM schema, so each instance keeps
			// separate migration state.
			this.cntlTableName = instance.getI_schema_db2pm() + DOT
					+ MIG_CONTROL_TABLE;
			this.instance = instance;
		}

		protected void initFromScratch(Boolean withHistory, Boolean withPwh,
				Timestamp histTimestamp, Timestamp pwhTimestamp)
				throws Exception {

			final String MN = "[initFromScratch] ";
			trace(L3, CN, MN
					+ "Initialize eligible table entities from scratch.");

			ImportEligibleEntity entity = null;
			String sourceTable = null;
			String targetTable = null;
			String catName = null;

			// Keys are uppercased schema + name concatenations from legacy DB2PM.MT_TABLE, the
			// same form as sourceTable below.
			HashMap hashLegacyTables = getLegacyTables();

			for (int i = 0; i < PE_MIG_CNTL.length; i++) {

				catName = (String) PE_MIG_CNTL[i][3];
				// A candidate with an empty category name is always taken. HIST rows need
				// withHistory and PWH rows need withPwh. Both flags are unboxed here, so they must
				// not be null.
				if (!("".equals(catName)
						|| (HIST.equals(catName) && withHistory)
						|| (PWH.equals(catName) && withPwh))) {
					continue;
				}

				// Candidates that the legacy metadata does not list are skipped silently and never
				// reach the control table.
				sourceTable = (String) PE_MIG_CNTL[i][5] + PE_MIG_CNTL[i][0];
				if (hashLegacyTables.get(sourceTable) != null) {
					// Status starts empty, so getCompleted counts 0 on a fresh start. Size and
					// rows are filled in by initTableSizes after the loop.
					entity = new ImportEligibleEntity();
					entity.tabname = (String) PE_MIG_CNTL[i][0];
					entity.status = "";
					entity.load_mode = (String) PE_MIG_CNTL[i][1];
					entity.category = (Integer) PE_MIG_CNTL[i][2];
					entity.category_name = (String) PE_MIG_CNTL[i][3];
					entity.integrity_level = (Integer) PE_MIG_CNTL[i][4];
					entity.source_schema = (String) PE_MIG_CNTL[i][5];
					entity.target_schema = (String) PE_MIG_CNTL[i][6];
					entity.where_clause = (String) PE_MIG_CNTL[i][7];
					entity.size = 0;
					entity.rows = 0;

					// Update WHERE clause depending on
					// history or pwh timestamp
					if (entity.where_clause.indexOf(HIST_TIMESTAMP) >= 0) {
						// With a history timestamp set, "INTERVAL_TO >= <hist_timestamp>" becomes
						// INTERVAL_TO >= followed by the timestamp's string form in single quotes.
						// When the timestamp is null or epoch zero the clause becomes empty, so
						// the whole table is exported.
						entity.where_clause = (histTimestamp != null && !histTimestamp
								.equals(new Timestamp(0))) ? entity.where_clause
								.replaceAll(HIST_TIMESTAMP, "'" + histTimestamp
										+ "'")
								: "";
					} else if (entity.where_clause.indexOf(PWH_TIMESTAMP) >= 0) {
						entity.where_clause = (pwhTimestamp != null && !pwhTimestamp
								.equals(new Timestamp(0))) ? entity.where_clause
								.replaceAll(PWH_TIMESTAMP, "'" + pwhTimestamp
										+ "'")
								: "";
					}

					// Resolve target schema placeholders
					entity.target_schema = entity.target_schema.replaceAll(
							"<SCHEMA_DB2PM>", instance.getI_schema_db2pm());
					// Both placeholders are resolved with the instance schemas. Rows whose target
					// is the literal DB2PM keep it, so HISTORYDATA, HISTORYTOC and PARAMETER can
					// appear twice: once for the shared DB2PM schema and once for the instance
					// schema.
					entity.target_schema = entity.target_schema.replaceAll(
							"<SCHEMA_PWH>", instance.getI_schema_pwh());

					// Add to hashtable
					targetTable = entity.target_schema + entity.tabname;
					// put replaces an existing key. When the instance's DB2PM schema is literally
					// DB2PM, the two HISTORYDATA rows (and likewise the PARAMETER and HISTORYTOC
					// rows) share one key, and the later candidate wins.
					hashEligible.put(targetTable, entity);

					// Set max table name length for pretty printing
					maxTableNameLen = Math.max(maxTableNameLen,
							entity.source_schema.length()
									+ entity.tabname.length() + 1);
					trace(L5, CN, MN + "Entity: key=" + targetTable
							+ ", value=" + entity.toString());
				}
			}

			// Sizes are computed only on a fresh start. A resumed run reuses the SIZE and ROWS
			// values stored in the control table.
			initTableSizes();
		}

		/**
		 * Rebuilds the map from the control table left by an interrupted run, statuses included,
		 * so finished tables are counted and skipped. Sizes are not recomputed. Any failure, SQL
		 * or not, is rethrown as a plain Exception that names the table.
		 */
		protected void initFromTable() throws Exception {

			final String MN = "[initFromTable] ";
			trace(L3, CN, MN
					+ "Initialize eligible table entities from import control table "
					+ cntlTableName);

			ImportEligibleEntity entity = null;
			PreparedStatement ps = null;
			ResultSet rs = null;

			String queryCntlTable = "SELECT * FROM " + cntlTableName;
			String targetTable = null;

			try {
				ps = conPDB.prepareStatement(queryCntlTable);
				rs = ps.executeQuery();

				while (rs.next()) {
					entity = new ImportEligibleEntity();
					entity.tabname = rs.getString("TABNAME");
					entity.status = rs.getString("STATUS");
					entity.load_mode = rs.getString("LOAD_MODE");
					entity.category = rs.getInt("CATEGORY");
					entity.category_name = rs
							.getString("CATEGORY_NAME");
					entity.integrity_level = rs
							.getInt("INTEGRITY_LEVEL");
					entity.source_schema = rs.getString("SOURCE_SCHEMA");
					entity.target_schema = rs.getString("TARGET_SCHEMA");
					entity.size = rs.getLong("SIZE");
					entity.rows = rs.getLong("ROWS");
					entity.where_clause = rs
							.getString("WHERE_CLAUSE");

					// Add to hashtable
					targetTable = entity.target_schema + entity.tabname;
					// The stored TARGET_SCHEMA already holds the resolved schema, so these keys
					// match those created by the earlier run and used by getEntity.
					hashEligible.put(targetTable, entity);

					// Set max table name length for pretty printing
					maxTableNameLen = Math.max(maxTableNameLen,
							entity.source_schema.length()
									+ entity.tabname.length() + 1);
					trace(L5, CN, MN + "Entity: key=" + targetTable
							+ ", value=" + entity.toString());
				}

			} catch (SQLException e) {

				trace(L1, CN, e);
				String error = "Unable to query migration control table '"
						+ cntlTableName + "', details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} catch (Exception e) {

				trace(L1, CN, e);
				String error = "Unable to query migration control table '"
						+ cntlTableName + "', details: " + e.toString();
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} finally {

				if (rs != null) {
					try {
						rs.close();
					} catch (Exception ex) {
						/* exception ignored */
					}
				}

				if (ps != null) {
					try {
						ps.close();
					} catch (Exception ex) {
						/* exception ignored */
					}
				}
			}
		}

		/**
		 * Estimates the bytes each eligible table occupies. It finds the table's file id and
		 * tablespace in SYSIBM.SYSTABLES and lists the tablespace containers through
		 * SNAP_GET_CONTAINER. It sums the container files named for that id, then scales HIST and
		 * PWH tables by the share of rows their WHERE clause selects. Any failure, including a
		 * table missing from the catalog, aborts with an Exception.
		 */
		protected void initTableSizes() throws Exception {

			final String MN = "[initTableSizes] ";

			ImportEligibleEntity entity = null;
			PreparedStatement psTablespace = null;
			PreparedStatement psContainer = null;
			ResultSet rsTablespace = null;
			ResultSet rsContainer = null;
			Iterator iterEligible = null;
			Iterator iterContainer = null;
			int fileid = 0;
			String tablespace = null;
			String container = null;
			String fullSourceTable = null;
			String queryTablespace = "SELECT FID, TBSPACE FROM SYSIBM.SYSTABLES"
					+ " WHERE NAME = ? AND CREATOR = ?";
			// The legacy database name is concatenated into the query once; only the tablespace
			// name is bound for each table.
			String queryContainers = "SELECT CONTAINER_NAME FROM TABLE (SNAP_GET_CONTAINER( '"
					+ JDBCUtilities.getDatabaseName(conLegacyPDB)
					+ "', -1)) AS T "
					+ " WHERE TBSP_NAME = ?";
			Vector<String> vContainers = null;

			trace(L1, CN, MN + "Start");

			try {
				// Both statements are prepared once and reused for every entity, and the outer
				// finally block closes them.
				psTablespace = conLegacyPDB.prepareStatement(queryTablespace);
				psContainer = conLegacyPDB.prepareStatement(queryContainers);
			} catch (SQLException e) {

				trace(L1, CN, e);
				String error = "Unable to determine size of eligible tables, details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} catch (Exception e) {
				trace(L1, CN, e);
				String error = "Unable to determine size of eligible tables, details: "
						+ e.toString();
				trace(L1, CN, MN + error);
				throw new Exception(error);
			}

			// Iterate over eligible tables
			iterEligible = hashEligible.values().iterator();
			try {
			while (iterEligible.hasNext()) {

				// Reset container vector
				entity = (ImportEligibleEntity) iterEligible.next();
				fullSourceTable = entity.source_schema + "." + entity.tabname;
				// A fresh vector for each entity, so containers of one table's tablespace never
				// leak into the next table's sum.
				vContainers = new Vector<String>();

				// Determine FID and tablespace of table
				try {
					psTablespace.setString(1, entity.tabname);
					psTablespace.setString(2, entity.source_schema);
					rsTablespace = psTablespace.executeQuery();

					if (rsTablespace.next()) {
						fileid = rsTablespace.getInt("FID");
						tablespace = rsTablespace.getString("TBSPACE");
						trace(L5, CN, MN + fullSourceTable + " FID=" + fileid
								+ ", TBSP=" + tablespace);
					} else {
						String error = "Table " + fullSourceTable
								+ " not found.";
						trace(L1, CN, MN + error);
						// A candidate listed in the metadata but missing from the catalog stops
						// the whole sizing, and with it the constructor.
						throw new Exception(error);
					}

				} catch (SQLException e) {

					trace(L1, CN, e);
					String error = "Unable to determine size of eligible tables, details: "
							+ JDBCUtilities.getExtendedSQLErrorMessage(e);
					trace(L1, CN, MN + error);
					throw new Exception(error);

				} catch (Exception e) {

					trace(L1, CN, e);
					String error = "Unable to determine size of eligible tables, details: "
							+ e.toString();
					trace(L1, CN, MN + error);
					throw new Exception(error);

				} finally {

					if (rsTablespace != null) {
						try {
							rsTablespace.close();
						} catch (Exception ex) {
							/* exception ignored */
						}
					}
				}

				// Retrieve container names from "snapshot container" MON
				// function
				try {
					// tablespace still holds the value found above for this entity, because a
					// missing catalog row has already thrown.
					psContainer.setString(1, tablespace);
					rsContainer = psContainer.executeQuery();

					while (rsContainer.next()) {

						container = rsContainer.getString("CONTAINER_NAME");
						vContainers.addElement(container);

						trace(L5, CN, MN + "Container '" + container + "'");
					}

				} catch (SQLException e) {

					trace(L1, CN, e);
					String error = "Unable to determine size of eligible tables, details: "
							+ JDBCUtilities.getExtendedSQLErrorMessage(e);
					trace(L1, CN, MN + error);
					throw new Exception(error);

				} catch (Exception e) {

					trace(L1, CN, e);
					String error = "Unable to determine size of eligible tables, details: "
							+ e.toString();
					trace(L1, CN, MN + error);
					throw new Exception(error);

				} finally {

					if (rsContainer != null) {
						try {
							rsContainer.close();
						} catch (Exception ex) {
							/* exception ignored */
						}
					}
				}

				// For every container in vector retrieve size of each file
				// constituting
				// the eligible table
				entity.size = 0;
				// entity.size is reset before the loop because the estimate accumulates over all
				// containers of the tablespace.
				iterContainer = vContainers.iterator();
				while (iterContainer.hasNext()) {

					container = (String) iterContainer.next();
					File path = new File(container);

					// A container path that does not exist from this process aborts sizing rather
					// than being counted as zero.
					if (!path.exists()) {
						String error = "Unable to determine size of eligible tables, container cannot be accessed: '"
								+ container + "'.";
						trace(L1, CN, MN + error);
						throw new Exception(error);
					}

					// File.list returns null when the path is not a readable directory; such a
					// container then adds nothing. FID_FilenameFilter limits the sum to files that
					// belong to this table.
					String[] files = path
							.list(new FID_FilenameFilter(fileid));
					if (files != null) {
						for (int i = 0; i < files.length; i++) {
							File f = new File(container + FILESEP + files[i]);
							long size = f.length();
							entity.size += size;
							trace(L5, CN, MN + "File " + files[i] + ", size="
									+ size);
						}
					}
				}
				trace(L5, CN, MN + "Aggregated size over containers = "
						+ entity.size);

				// Determine number of eligible rows
				double ratio = 1;
				// The ratio defaults to 1, the whole table. It changes only when the table has
				// rows and a non-empty WHERE clause.
				long totalRows = 0;
				long eligibleRows = 0;

				PreparedStatement psCountRows = null;
				ResultSet rsCountRows = null;
				String queryCountRows = "SELECT COUNT(*) FROM "
						+ entity.source_schema + "." + entity.tabname;

				try {
					// Retrieve total number of rows
					psCountRows = conLegacyPDB.prepareStatement(queryCountRows);
					rsCountRows = psCountRows.executeQuery();
					rsCountRows.next();
					totalRows = rsCountRows.getLong(1);
					trace(L5, CN, MN + "Total number of rows = " + totalRows);

					// Retrieve the number of rows that will be loaded with
					// connected condition
					if ((totalRows > 0)
							&& (entity.where_clause != null && !""
									.equals(entity.where_clause))) {
						// The first result set and statement are closed before the filtered count
						// reuses the variables. The finally block closes only the last pair.
						rsCountRows.close();
						psCountRows.close();
						psCountRows = conLegacyPDB
								.prepareStatement(queryCountRows + " WHERE "
										+ entity.where_clause);
						rsCountRows = psCountRows.executeQuery();
						rsCountRows.next();
						eligibleRows = rsCountRows.getLong(1);
						// 1,000 total rows with 250 eligible give a ratio of 0.25, so an
						// 8,000,000-byte table is estimated at 2,000,000 bytes.
						ratio = (eligibleRows / (double) totalRows);
						trace(L5, CN, MN + "Eligible rows \" WHERE "
								+ entity.where_clause + "\"");
					} else {
						eligibleRows = totalRows;
					}

					// Only for HIST or PWH tables reduce table size using
					// reduction ratio
					if (!HIST.equals(entity.category_name)
							&& !PWH.equals(entity.category_name)) {
						// Tables that are neither HIST nor PWH keep their full size even when
						// their WHERE clause filters rows, as with the ID-based clauses of
						// category 4. rows still holds the filtered count.
						ratio = 1;
						trace(L5, CN, MN
								+ "Ratio set to 1.0 (not HIST nor PWH table).");
					}

					entity.size = (long) (ratio * entity.size);
					// rows later decides whether the table is moved at all: importPDB skips the
					// transfer when this is zero or less.
					entity.rows = eligibleRows;

					trace(L5, CN, MN
							+ "Number of eligible rows = " + entity.rows);
					trace(L5, CN, MN + "Ratio = " + ratio);
					trace(L5, CN, MN + "Final table size = " + entity.size);

				} catch (SQLException e) {

					trace(L1, CN, e);
					String error = "Unable to determine size of eligible tables, details: "
							+ JDBCUtilities.getExtendedSQLErrorMessage(e);
					trace(L1, CN, MN + error);
					throw new Exception(error);

				} catch (Exception e) {

					trace(L1, CN, e);
					String error = "Unable to determine size of eligible tables, details: "
							+ e.toString();
					trace(L1, CN, MN + error);
					throw new Exception(error);

				} finally {

					if (rsCountRows != null) {
						try {
							rsCountRows.close();
						} catch (Exception ex) {
							/* exception ignored */
						}
					}

					if (psCountRows != null) {
						try {
							psCountRows.close();
						} catch (Exception ex) {
							/* exception ignored */
						}
					}
				}
			}

			} finally {
			if (psTablespace != null) {
				try {
					psTablespace.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (psContainer != null) {
				try {
					psContainer.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
			}

			trace(L1, CN, MN + "End");
		}

		/**
		 * Drops any existing control table, creates it in the CONTROL tablespace and inserts one
		 * row per entity. importPDB calls it only while the instance is not yet PENDING, so a
		 * resumed run keeps the old rows and statuses.
		 */
		protected void create() throws Exception {

			final String MN = "[create] ";
			PreparedStatement ps = null;
			String drop = "DROP TABLE " + cntlTableName;
			String create = "CREATE TABLE " + cntlTableName + " ("
					+ "TABNAME \t\t VARCHAR(128), "
					+ "STATUS \t\t VARCHAR(16), "
					+ "LOAD_MODE \t\t VARCHAR(16), "
					+ "CATEGORY \t\t BIGINT, "
					+ "CATEGORY_NAME\t VARCHAR(16), "
					+ "INTEGRITY_LEVEL BIGINT, "
					+ "SOURCE_SCHEMA \t VARCHAR(128), "
					+ "TARGET_SCHEMA \t VARCHAR(128), "
					+ "SIZE\t\t\t BIGINT, "
					+ "ROWS\t\t\t BIGINT, "
					+ "WHERE_CLAUSE \t VARCHAR(128) "
					+ ") IN CONTROL";

			String insert = "INSERT INTO  "
					+ cntlTableName
					+ " (TABNAME, STATUS, LOAD_MODE, CATEGORY, CATEGORY_NAME, INTEGRITY_LEVEL,"
					+ " SOURCE_SCHEMA, TARGET_SCHEMA, SIZE, ROWS, WHERE_CLAUSE) "
					+ "VALUES (?,?,?,?,?,?,?,?,?,?,?)";

			// Drop control table
			try {
				trace(L5, CN, MN + "Dropping table " + cntlTableName + " ...");
				ps = conPDB.prepareStatement(drop);
				ps.executeUpdate();
			} catch (SQLException e) {
				// Ignore SQL error -204 if table didn't exist
				if (e.getErrorCode() != -204) {

					trace(L1, CN, e);
					String error = "Error dropping table " + cntlTableName
							+ ", details: "
							+ JDBCUtilities.getExtendedSQLErrorMessage(e);
					trace(L1, CN, MN + error);
					throw new Exception(error);
				}

			} finally {

				if (ps != null) {
					try {
						ps.close();
					} catch (Exception ex) {
						/* exception ignored */
					}
				}
			}

			// Create control table
			try {
				trace(L3, CN, MN + "Creating table " + cntlTableName + " ...");
				ps = conPDB.prepareStatement(create);
				ps.executeUpdate();

			} catch (SQLException e) {

				trace(L1, CN, e);
				String error = "Error creating table " + cntlTableName
						+ ", details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} finally {

				if (ps != null) {
					try {
						ps.close();
					} catch (Exception ex) {
						/* exception ignored */
					}
				}
			}

			// Load eligible tables
			try {
				trace(L5, CN, MN + "Eligible table : " + cntlTableName);
				ps = conPDB.prepareStatement(insert);

				ImportEligibleEntity entity = null;
				Iterator iter = hashEligible.values().iterator();
				while (iter.hasNext()) {

					entity = (ImportEligibleEntity) iter.next();

					ps.setString(1, entity.tabname);
					ps.setString(2, entity.status);
					ps.setString(3, entity.load_mode);
					ps.setInt(4, entity.category);
					ps.setString(5, entity.category_name);
					ps.setInt(6, entity.integrity_level);
					ps.setString(7, entity.source_schema);
					ps.setString(8, entity.target_schema);
					ps.setLong(9, entity.size);
					ps.setLong(10, entity.rows);
					ps.setString(11, entity.where_clause);
					ps.addBatch();
				}
				// All rows go in one executeBatch. With an empty map, the batch is empty and the
				// table is created without rows.
				ps.executeBatch();
				trace(L5, CN, MN + "Table '" + cntlTableName + "' loaded.");

			} catch (SQLException e) {

				trace(L1, CN, e);
				String error = "Error loading table " + cntlTableName
						+ ", details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} finally {

				if (ps != null) {
					try {
						ps.close();
					} catch (Exception ex) {
						/* exception ignored */
					}
				}
			}
		}

		/**
		 * Builds the key exactly as at insertion, target schema directly followed by table name. A
		 * control-table row without a matching entity is treated as an error.
		 */
		protected ImportEligibleEntity getEntity(String tabName,
				String targetSchema) throws Exception {

			String key = targetSchema + tabName;

			// Retrieve entity object from global hash structure
			ImportEligibleEntity entity = hashEligible.get(key);

			// Entity cannot be found, something is wrong
			if (entity == null) {
				throw new Exception("Entity not found: " + key);
			}

			return entity;
		}

		protected String getName() {
			return cntlTableName;
		}

		/**
		 * Counts entities whose status is C. On a fresh start every status is empty, so the result
		 * is 0.
		 */
		protected int getCompleted() throws Exception {

			final String MN = "[getCompleted] ";

			ImportEligibleEntity entity;
			int completed = 0;
			Iterator iter = hashEligible.values().iterator();

			while (iter.hasNext()) {

				entity = (ImportEligibleEntity) iter.next();
				completed += STATUS_COMPLETE.equals(entity.status) ? 1 : 0;
			}

			trace(L3, CN, MN + "completed = " + completed);

			return completed;
		}

		protected int getCount() throws Exception {
			return hashEligible.size();
		}

		/**
		 * Updates the in-memory status first, then the control-table row matched by table name and
		 * target schema. Progress therefore survives an abort, and getRemainingSize sees the
		 * change at once.
		 */
		protected void setComplete(ImportEligibleEntity entity)
				throws Exception {

			final String MN = "[setComplete] ";
			entity.status = STATUS_COMPLETE;
			Statement stmt = null;

			try {
				String update = "UPDATE "
						+ cntlTableName
						+ " SET STATUS = "
						+ "'"
						+ STATUS_COMPLETE
						+ "' "
						+ "WHERE TABNAME = "
						+ "'"
						+ entity.tabname
						+ "' AND TARGET_SCHEMA = "
						+ "'" + entity.target_schema + "'";

				stmt = conPDB.createStatement();
				stmt.executeUpdate(update);

				trace(L5, CN, MN + "Migration status of '"
						+ entity.target_schema + "." + entity.tabname
						+ "' set to 'complete'.");

			} catch (SQLException e) {

				trace(L1, CN, e);
				String error = "Unable to update table " + cntlTableName
						+ " for entity " + entity.target_schema + "."
						+ entity.tabname + ", details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} catch (Exception e) {

				trace(L1, CN, e);
				String error = "Unable to update table " + cntlTableName
						+ " for entity " + entity.target_schema + "."
						+ entity.tabname + ", details: " + e.toString();
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} finally {

				if (stmt != null) {
					try {
						stmt.close();
					} catch (Exception ex) {
						/* exception ignored */
					}
				}
			}
		}

		/**
		 * Sum of the estimated sizes of all entities, finished or not. The outer getTotalSize adds
		 * headroom to it.
		 */
		protected long getTotalSize() {

			long totalSize = 0;

			// Loop over all entities and sum up table sizes
			ImportEligibleEntity entity = null;
			Iterator iterEligible = hashEligible.values().iterator();
			while (iterEligible.hasNext()) {
				entity = (ImportEligibleEntity) iterEligible.next();
				totalSize += entity.size;
			}

			return totalSize;
		}

		/**
		 * Only entities not yet complete count, so after a resume this covers just what is still
		 * to be moved.
		 */
		protected long getRemainingSize() {

			long remainingSize = 0;

			// Loop over all entities and sum up all remaining table sizes
			ImportEligibleEntity entity = null;
			Iterator iterEligible = hashEligible.values().iterator();
			while (iterEligible.hasNext()) {
				entity = (ImportEligibleEntity) iterEligible.next();
				remainingSize += !STATUS_COMPLETE.equals(entity.status) ? entity.size
						: 0;
			}

			return remainingSize;
		}

		/**
		 * Largest single estimate; 0 when the map is empty.
		 */
		protected long getMaxTableSize() {
			long maxSize = 0;

			// Loop over all entities and determine table with max size
			ImportEligibleEntity entity = null;
			Iterator iterEligible = hashEligible.values().iterator();
			while (iterEligible.hasNext()) {
				entity = (ImportEligibleEntity) iterEligible.next();
				maxSize = Math.max(maxSize, entity.size);
			}

			return maxSize;
		}

		protected int getMaxTableNameLen() {
			return maxTableNameLen;
		}
	}

	/**
	 * Accepts the container files that belong to one table: the name must start with SQL, and the
	 * characters between SQL and the first dot must parse to the file id. With fileid 5,
	 * SQL00005.DAT is accepted, while SQL00050.DAT and names not starting with SQL are not. A
	 * non-numeric middle part is rejected through the caught NumberFormatException.
	 */
	protected class FID_FilenameFilter implements FilenameFilter {

		int fileid = 0;

		protected FID_FilenameFilter(int fileid) {
			this.fileid = fileid;
		}

		public boolean accept(File dir, String name) {

			boolean accepted = false;
			if (name.startsWith("SQL")) {
				Integer id = null;
				try {
					id = new Integer(name.substring(3, name.indexOf('.')));
				} catch (NumberFormatException ex) {
				}
				if ((id != null) && (id.intValue() == fileid))
					accepted = true;
			}
			return accepted;
		}
	}

	/**
	 * One migration candidate, field for field a row of the control table. status is empty until
	 * the table is handled and C afterwards.
	 */
	protected class ImportEligibleEntity {

		String tabname = null;
		String status = null;
		String load_mode = null;
		int category = 0;
		int integrity_level = 0;
		String category_name = null;
		String source_schema = null;
		String target_schema = null;
		String where_clause = null;
		/**
		 * Estimated bytes to move, scaled by the eligible-row ratio for HIST and PWH tables.
		 */
		long size = 0;
		/**
		 * Rows that the WHERE clause selects in the legacy table; importPDB skips the transfer
		 * when this is not positive.
		 */
		long rows = 0;

		@Override
		public String toString() {

			StringBuffer sb = new StringBuffer();

			sb.append("{ tabname=").append(tabname);
			sb.append(", status=").append(status);
			sb.append(", load_mode=").append(load_mode);
			sb.append(", category=").append(category);
			sb.append(", integrity_level=").append(integrity_level);
			sb.append(", category_name=").append(category_name);
			sb.append(", source_schema=").append(source_schema);
			sb.append(", target_schema=").append(target_schema);
			sb.append(", where_clause=").append(where_clause);
			sb.append(", size=").append(size);
			sb.append(", rows=").append(rows);
			sb.append("}");

			return sb.toString();
		}
	}

	/**
	 * Console thread that prints the header once, then rewrites a single status line every second
	 * with the elapsed time and the current message. After setTerminating(true) it prints the
	 * trailer and the total time. Other threads only swap the header, trailer and message
	 * references. terminating is volatile, so the loop sees the stop request.
	 */
	protected class ImportProgressIndicator extends Thread {

		private String PKG = getClass().getName();
		private String CN = PKG.substring(PKG.lastIndexOf("$") + 1);

		protected long startMillis = 0;
		protected long actualMillis = 0;
		protected long passedMillis = 0;
		protected long hours = 0;
		protected long minutes = 0;
		protected long seconds = 0;
		protected int maxMsgLength = 0;
		protected int deltaMsgLength = 0;
		/**
		 * Refresh period in milliseconds. A stop request can take up to one interval to be
		 * noticed, which the three-second join in importPDB allows for.
		 */
		protected int sleepInterval = 1 * 1000; // 1 seconds delay
		protected String legacyPDBName = null;
		protected String pdbName = null;
		protected volatile boolean terminating = false;
		protected String[] header = new String[0];
		protected String[] trailer = new String[0];
		protected String progressMsg = "";
		protected ResourceBundle resourceBundle = null;

		protected ImportProgressIndicator(String legacyPDBName, String pdbName,
				ResourceBundle resourceBundle) throws Exception {
			this.legacyPDBName = legacyPDBName;
			this.pdbName = pdbName;
			this.resourceBundle = resourceBundle;
		}

		@Override
		public void run() {

			final String MN = "[run] ";
			// Elapsed time counts from the moment the thread runs, not from construction.
			startMillis = Calendar.getInstance().getTime().getTime();

			// Print header lines
			for (int i = 0; i < header.length; i++) {
				System.out.println(header[i]);
			}

			// Print elapsed timer
			while (!terminating) {

				// Clear previous line
				StringBuffer backslashes = new StringBuffer();
				// Moves the cursor back over the longest line printed so far, so the next print
				// overwrites it in place.
				for (int i = 0; i < maxMsgLength; i++) {
					backslashes.append("\b");
				}
				System.out.print(backslashes);

				// Print new line
				StringBuffer msg = new StringBuffer("[").append(getElapsedTime())
						.append("] ").append(progressMsg);
				// The length is taken in default-charset bytes, the same unit as the backspace
				// count. Shorter lines are padded to erase leftovers: after a 60-byte line, a
				// 45-byte line gets 15 spaces.
				int bytesLen = msg.toString().getBytes().length;
				maxMsgLength = Math.max(maxMsgLength, bytesLen);
				deltaMsgLength = maxMsgLength - bytesLen;
				for (int i = 0; i < deltaMsgLength; i++) {
					msg.append(' ');
				}
				System.out.print(msg);
				msg = null;

				// Time lapse interval
				try {
					// An interrupt only ends the current pause; the loop stops solely through
					// terminating.
					Thread.sleep(sleepInterval);
				} catch (Exception ex) {
					trace(L5, CN, MN + "Progress indicator thread interrupted.");
				}
			}

			// Print trailer lines
			for (int i = 0; i < trailer.length; i++) {
				System.out.println(trailer[i]);
			}

			// The total elapsed time follows the trailer, formatted by the IMPORT_PROGRESS_ELAPSED
			// message.
			System.out.println(MessageFormat.format(resourceBundle
					.getString(IMPORT_PROGRESS_ELAPSED), getElapsedTime()));
			System.out.println(" ");
		}

		/**
		 * Formats the time since startMillis as hh:mm:ss with two-digit padding. 3,725,000 ms
		 * gives 1 hour, 2 minutes and 5 seconds, printed as 01:02:05. Hours are not capped at 24.
		 */
		private String getElapsedTime() {

			long actualMillis = Calendar.getInstance().getTime().getTime();
			long passedMillis = actualMillis - startMillis;
			long hours = passedMillis / (60 * 60 * 1000);
			passedMillis -= hours * 1000 * 60 * 60;
			long minutes = passedMillis / (60 * 1000);
			passedMillis -= minutes * 1000 * 60;
			long seconds = passedMillis / 1000;

			return (hours < 10 ? "0" + hours : "" + hours) + ":"
					+ (minutes < 10 ? "0" + minutes : "" + minutes) + ":"
					+ (seconds < 10 ? "0" + seconds : "" + seconds);
		}

		/**
		 * Only sets the flag. The thread notices it after its current sleep and then prints the
		 * trailer.
		 */
		protected void setTerminating(boolean terminating) {
			this.terminating = terminating;
		}

		protected void setHeader(String[] header) {
			this.header = header;
		}

		protected void setTrailer(String[] trailer) {
			this.trailer = trailer;
		}

		/**
		 * The new text appears on the next refresh, at most one interval later. An empty string
		 * leaves only the timer on the line.
		 */
		protected void setProgress(String progressMsg) {
			this.progressMsg = progressMsg;
		}
	}

	/**
	 * Validates the legacy database, chooses between resuming and a fresh start, and prepares all
	 * file paths and the control table. A null withHistory or withPwh means "take the values saved
	 * by an earlier run". Any failure is rethrown with the legacy database name and, once the
	 * logger exists, also written to the log.
	 */
	public PEImport(Connection conPDB, Connection conLegacyPDB,
			Long instanceID, Boolean withHistory, Boolean withPwh,
			Timestamp pwhTimestamp, String exportPath, TraceRouter2 traceRouter)
			throws Exception {

		final String MN = "[constructor] ";
		this.conPDB = conPDB;
		this.conLegacyPDB = conLegacyPDB;
		this.withHistory = withHistory;
		this.withPwh = withPwh;
		this.pwhTimestamp = pwhTimestamp;
		this.exportPath = exportPath;
		this.traceRouter = traceRouter;

		try {

			trace(L3, MN + "PDB="
					+ JDBCUtilities.getDatabaseName(conPDB) + ", legacy PDB="
					+ JDBCUtilities.getDatabaseName(conLegacyPDB)
					+ ", instance ID=" + instanceID + ", withHistory="
					+ withHistory + ", withPwh=" + withPwh + ", pwhTimestamp="
					+ pwhTimestamp + ", exportPath=" + exportPath + ".");

			// Retrieve instance object
			instance = new DBE_Instances("DB2PM");
			// The instance row is read from the target database by its ID. Its two schemas name
			// every target table below.
			instance.setI_instance_id(instanceID);
			instance.select(this.conPDB);

			// Determine PE setup type
			v2_setupType = legacyPDBcheck();

			// Create instances of PESetup and PE_SetupTable
			peSetup = new PESetup(this.conPDB, traceRouter, false);
			peSetupTable = new PE_SetupTable(this.conPDB, traceRouter);

			// Consistency check
			if ("PENDING".equals(v2_setupType)) {
				// A legacy database left PENDING by an earlier invalidation can only be resumed if
				// the target instance is registered and PENDING too. Otherwise the two databases
				// disagree and the constructor throws.
				if (!peSetupTable.getEntry(instanceID)
						|| !"PENDING".equals(peSetupTable.getType(instanceID))) {
					String error = "Unable to resume migration: V2 performance"
							+ " database "
							+ JDBCUtilities.getDatabaseName(conLegacyPDB)
							+ " is in a 'pending migration' state,"
							+ " however V3 performance database "
							+ JDBCUtilities.getDatabaseName(conPDB)
							+ " is not in a 'pending migration' state for subject PE instance."
							+ " The V2 performance database must be restored in advance"
							+ " to restarting the migration.";

					trace(L1, MN + error);
					throw new Exception(error);
				}
			}

			//
			// History parameters with initialization depending on the
			// setup type as well as on parameters stored in the PARAMETER
			// table
			//
			if (this.withHistory == null) {
				// A null flag restores the flag and timestamp from the PARAMETER entries saved by
				// importPDB. Missing entries give false and epoch zero.
				this.withHistory = getWithHistory(instance);
				histTimestamp = getHistTimestamp(instance);
			} else {
				// An explicit flag derives the history start from the legacy HISTORYSIZE
				// parameter, or gives epoch zero when history is off.
				histTimestamp = (this.withHistory.booleanValue() ? getHistTimestamp(conLegacyPDB)
						: new Timestamp(0));
			}

			if (this.withPwh == null) {
				this.withPwh = getWithPwh(instance);
				this.pwhTimestamp = getPwhTimestamp(instance);
			} else {
				// A null timestamp becomes epoch zero, and PWH off also forces epoch zero, so
				// pwhTimestamp is never null after this.
				this.pwhTimestamp = this.pwhTimestamp == null ? new Timestamp(
						0)
						: (this.withPwh.booleanValue() ? this.pwhTimestamp
								: new Timestamp(0));
			}

			if (this.exportPath == null || "".equals(this.exportPath.trim())) {
				// For a blank or null path, the path saved by an earlier run is used, or else the
				// db2pe.homedir property.
				this.exportPath = getExportPath(instance);
			}

			// Create log file
			logger = new PEImportLogger(this.exportPath, traceRouter);

			// Update all file path parameters with export path
			exportLobs = this.exportPath + FILESEP + exportLobs + FILESEP;
			// With export path /work and / as separator, the script becomes /work/pemigrate.ddl
			// and LOB files go to /work/pelobs/.
			migrateDDL = this.exportPath + FILESEP + migrateDDL;
			exportFile = this.exportPath + FILESEP + exportFile;
			exportMsg = this.exportPath + FILESEP + exportMsg;
			loadMsg = this.exportPath + FILESEP + loadMsg;
			tempLog = this.exportPath + FILESEP + tempLog;

			// Cleanup previous run
			deletePath(exportLobs);
			// Leftovers of a previous run are removed before anything is written. The LOB
			// directory is deleted too and recreated empty just after.
			deleteFile(exportFile);
			deleteFile(migrateDDL);
			deleteFile(exportMsg);
			deleteFile(loadMsg);
			deleteFile(tempLog);

			// Create directory of lob files
			createPath(exportLobs);

			// Initialize import control table
			migControlTable = new ImportControlTable(this.conPDB,
					this.conLegacyPDB, instance);

			// Resumes only when both databases are PENDING; the consistency check above has
			// already rejected a half-pending pair. Otherwise it starts from scratch.
			if (("PENDING".equals(v2_setupType))
					&& peSetupTable.getEntry(instanceID)
					&& "PENDING".equals(peSetupTable.getType(instanceID))) {

				// Resuming suspended migration
				migControlTable.initFromTable();

			} else {

				// Starting from scratch
				migControlTable.initFromScratch(this.withHistory,
						this.withPwh, histTimestamp, this.pwhTimestamp);
			}

			// Retrieve NL resource bundles
			try {
				// A missing bundle aborts the constructor, because importPDB formats all its
				// progress output from it.
				resourceBundle = ResourceBundle
						.getBundle("com.ibm.db2pm.server.config.nls.PENLS");
			} catch (Exception e) {
				throw new Exception(
						"Error, cannot load NLS resource bundle, details: "
								+ e.toString());
			}

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to import V2 performance database "
					+ JDBCUtilities.getDatabaseName(conLegacyPDB) + ", details: "
					+ e.toString();
			trace(L1, error);

			if (logger != null) {
				logger.println("");
				logger.println(error);
			}

			throw new Exception(error);
		}
	}

	/**
	 * Runs the migration. It logs the options, starts the progress thread, rebuilds and locks the
	 * instance, and on a fresh start creates the control table and marks the instance PENDING. It
	 * saves the context, invalidates the legacy setup table, drops legacy triggers, UDFs and
	 * procedures, and copies the column metadata. Then it moves every unfinished table, finalizes
	 * and cleans up. On failure an error trailer with counts is set and the exception is rethrown.
	 * The finally block always unlocks, stops the thread and closes the log.
	 */
	public void importPDB() throws Exception {

		final String MN = "[importPDB] ";

		String progressMsg = null;
		ImportEligibleEntity entity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String info = null;
		Long instanceID = instance.getI_instance_id();
		trace(L3, "Starting import of PDB "
				+ JDBCUtilities.getDatabaseName(conLegacyPDB) + " into ["
				+ instanceID + "] ...");

		try {

			// Log info about migration options
			info = "Start import of version 2 performance database '"
					+ JDBCUtilities.getDatabaseName(conLegacyPDB)
					+ "' into version 3 performance database '"
					+ JDBCUtilities.getDatabaseName(conPDB) + "'"
					+ " with instance ID = " + instanceID;
			// The options are logged before any change, so an aborted run still records them.
			logger.println(info);

			// History options
			info = (withHistory.booleanValue() ? "Including history performance data"
					: "Excluding history performance data");
			logger.println(info);
			if (withHistory) {
				// The hours shown are read again from the legacy HISTORYSIZE, while histTimestamp
				// may come from a saved context when resuming.
				info = "Starting history data at " + histTimestamp
						+ " ( = <current date> - " + getHistorySize(conLegacyPDB)
						+ " hours).";
				logger.println(info);
			}

			// PWH options
			info = withPwh.booleanValue() ? "Including Performance Warehouse"
					+ " (PWH) data"
					: "Excluding Performance Warehouse"
							+ " (PWH) data";
			logger.println(info);
			if (withPwh) {
				info = pwhTimestamp == null ? "Starting PWH data at "
						+ new Timestamp(0) : "Starting PWH data at "
						+ pwhTimestamp;
				logger.println(info);
			}

			// Total number of tables eligible for LOAD and actually already
			// completed
			tablesEligible = migControlTable.getCount();
			// On a resume, tables marked C by the earlier run are counted here and left out by the
			// loop's query.
			tablesCompleted = migControlTable.getCompleted();
			tablesTransferred = 0;

			// Prepare runtime statistics
			String loadStats = "Load statistics: ";
			String eligible = "Tables eligible for load......: "
					+ tablesEligible;
			String loaded = "Tables already loaded ........: "
					+ tablesCompleted;
			String remaining = "Tables remaining to be loaded.: "
					+ (tablesEligible - tablesCompleted);
			logger.println(loadStats);
			logger.println(eligible);
			logger.println(loaded);
			logger.println(remaining);

			// Create and start progress indicator thread
			progressIndicator = new ImportProgressIndicator(
					JDBCUtilities.getDatabaseName(conLegacyPDB),
					JDBCUtilities.getDatabaseName(conPDB), resourceBundle);

			// The header is built from the counts taken before the loop. The last line is
			// formatted with a single null argument.
			String[] header = new String[] {
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_ELIGIBLE),
							tablesEligible),
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_REMAINING),
							tablesEligible - tablesCompleted), "",
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_PROGRESS), new Object[1]) };
			progressIndicator.setHeader(header);
			// The thread starts before any instance work, so the setup steps already show the
			// timer.
			progressIndicator.start();

			progressMsg = resourceBundle.getString(IMPORT_PROGRESS_MIGRATING);

			//
			// PE instance management
			//
			if (!"PENDING".equals(v2_setupType)
					&& peSetupTable.getEntry(instanceID)) {

				// Drop subject instance as empty shell will be truncated and
				// re-filled with data
				info = "Dropping PE instance with ID = " + instanceID
						+ " from performance database "
						+ "'" + JDBCUtilities.getDatabaseName(conPDB)
						+ "' with schemata "
						+ instance.getI_schema_db2pm()
						+ ", "
						+ instance.getI_schema_pwh() + ".";
				logger.println(info);

				progressIndicator.setProgress(MessageFormat.format(
						resourceBundle.getString(IMPORT_PROGRESS_CREATE_INST),
						new Object[1]));
				// On a fresh start, an existing target instance is dropped and set up again empty
				// in the next block. When the legacy database is PENDING, the instance is kept
				// with its partly loaded data.
				peSetup.drop(instanceID);
				progressIndicator.setProgress("");
			}

			// Creates the instance whenever none is registered, either because it never existed or
			// because it was just dropped.
			if (!peSetupTable.getEntry(instanceID)) {

				// Set up a new instance for the subject instance ID
				info = "Set up new PE instance with ID = " + instanceID
						+ " in performance database "
						+ "'"
						+ JDBCUtilities.getDatabaseName(conPDB)
						+ "' with schemata "
						+ instance.getI_schema_db2pm()
						+ ", "
						+ instance.getI_schema_pwh() + ".";
				logger.println(info);

				progressIndicator.setProgress(MessageFormat.format(
						resourceBundle.getString(IMPORT_PROGRESS_CREATE_INST),
						instance.getI_instance_id(), instance.getI_instance_name()));
				peSetup.setup(instanceID);
				progressIndicator.setProgress("");
			}

			//
			// Set lock
			//
			peSetupTable.lock(instanceID);

			//
			// Create migration control table
			//
			if (peSetupTable.getEntry(instanceID)
					&& !"PENDING".equals(peSetupTable.getType(instanceID))) {

				// set subject instance to pending state
				migControlTable.create();
				// Runs whenever the instance is registered and not yet PENDING, which is the
				// fresh-start case; a resume keeps the old rows and statuses. Marking PENDING is
				// what lets the next constructor choose initFromTable.
				peSetupTable.updateType(instanceID, "PENDING");
			}

			//
			// Save migration context
			//
			parameterUpdate(instance, IMPORT_WITH_HISTORY,
					withHistory.toString());
			// Timestamps are stored as millisecond strings, which getHistTimestamp and
			// getPwhTimestamp parse back. The constructor guarantees both are non-null here.
			// Failures in parameterUpdate are only traced.
			parameterUpdate(instance, IMPORT_HISTORY_TIMESTAMP,
					new Long(histTimestamp.getTime()).toString());
			parameterUpdate(instance, IMPORT_WITH_PWH, withPwh.toString());
			parameterUpdate(instance, IMPORT_PWH_TIMESTAMP,
					new Long(pwhTimestamp.getTime()).toString());
			// These five entries are what a later constructor reads when called with null flags.
			// They are deleted only after success.
			parameterUpdate(instance, IMPORT_EXPORT_PATH, exportPath);

			//
			// Invalidate V2 PDB so no v2 server will ever attempt to run an
			// upgrade or migration against this V2 PDB
			//
			legacyPDBinvalidate();

			//
			// Drop objects from source pdb
			//
			PETriggers triggers = new PETriggers(conLegacyPDB);
			PEUdfs udfs = new PEUdfs(conLegacyPDB);
			PESps sps = new PESps(conLegacyPDB);

			// Legacy triggers, UDFs and stored procedures are dropped before any data moves, and
			// this code does not recreate them in the legacy database.
			trace(L3, MN + "Dropping triggers from legacy PDB ...");
			triggers.dropAll();

			trace(L3, MN + "Dropping UDFs from legacy PDB ...");
			udfs.dropAll();

			trace(L3, MN + "Dropping SPs from legacy PDB ...");
			sps.dropAll();

			//
			// Transfer meta table data from V3 to V2 source DB for appropriate data transfer
			//
			createMtColumnV3();

			//
			// Spawn external process for each table and wait for exit value of
			// each process
			//
			String queryTables = "SELECT TABNAME, SOURCE_SCHEMA, TARGET_SCHEMA FROM "
					+ migControlTable.getName() + " WHERE STATUS != '"
					+ STATUS_COMPLETE + "' "
					+ " ORDER BY INTEGRITY_LEVEL DESC";
			// Only rows not yet complete are read, in descending INTEGRITY_LEVEL, so a resume
			// continues with the first unfinished table. The order among equal levels is left to
			// the database.
			ps = conPDB.prepareStatement(queryTables);
			rs = ps.executeQuery();

			while (rs.next()) {

				// Get next table entity
				entity = migControlTable.getEntity(rs.getString("TABNAME"),
						rs.getString("TARGET_SCHEMA"));

				// Format and show migration status
				int loading = tablesCompleted + tablesTransferred + 1;
				// Pads "schema.table" to the longest name plus one. With a longest length of 25,
				// DB2PM.APPL (10 characters) gets 16 spaces.
				StringBuffer sourceTable = new StringBuffer(
						entity.source_schema + '.' + entity.tabname);
				int deltaLen = migControlTable.getMaxTableNameLen() + 1
						- sourceTable.length();
				for (int i = 0; i < deltaLen; i++) {
					sourceTable.append(' ');
				}

				// The percentage uses integer arithmetic, so table 3 of 40 shows 3*100/40 = 7.
				Object[] msgVars = new Object[] {
						sourceTable.toString(),
						loading,
						tablesEligible,
						loading * 100 / tablesEligible };

				// The IMPORT_PROGRESS_MIGRATING pattern receives name, position, total and
				// percentage as arguments 0 to 3.
				progressIndicator.setProgress(MessageFormat.format(
						progressMsg, msgVars));

				// Accept next table for processing, if it still exists in
				// legacy DB, if it does not exists, but migration control
				// table entry indicates to migrate, this is an error
				if (exist(conLegacyPDB, entity.source_schema, entity.tabname)) {

					// Print action message with a text-like table underline
					String loadingMsg = "Loading ["
							+ (tablesCompleted + tablesTransferred + 1) + "/"
							+ tablesEligible + "] " + entity.target_schema
							+ "." + entity.tabname + " "
							+ entity.rows + " rows";
					// The dashed line under the log entry has exactly the length of the message.
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < loadingMsg.length(); i++) {
						sb.append('-');
					}

					logger.println("");
					logger.println(loadingMsg);
					logger.println(sb.toString());

					// Process next table
					if (entity.rows <= 0) {
						// A table with no eligible rows is only logged. It is still counted,
						// marked complete and dropped from the legacy database below.
						logger.println("No eligible rows in "
								+ entity.source_schema + "."
								+ entity.tabname + ".");
					} else {
						// Categories 1 to 6 go through export and load, and category 7 updates
						// existing rows. Any other value is only traced, and the table is still
						// marked complete.
						switch (entity.category) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
							transfer(entity);
							break;
						case 7:
							update(entity);
							break;
						default:
							String error = "Unsupported table category = "
									+ entity.category + " of table "
									+ entity.source_schema + "."
									+ entity.tabname;
							trace(L1, MN + error);
							break;
						}
					}

					// Counted before setComplete, so if setComplete throws, the error trailer
					// already includes this table.
					tablesTransferred++;
					trace(L3, MN + "Table ["
							+ (tablesCompleted + tablesTransferred) + "/"
							+ tablesEligible + "] " + entity.target_schema
							+ "."
							+ entity.tabname + " loaded.");

					// Mark entity as complete in migration control table
					migControlTable.setComplete(entity);

					// Drop table in V2 PDB after migration
					dropWhenDone(entity.source_schema, entity.tabname);

				} else {
					// An unfinished control row whose legacy table no longer exists aborts the
					// run. The saved context and the PENDING state remain.
					String error = "Unable to import table "
							+ entity.source_schema + "."
							+ entity.tabname
							+ ", the table does not exist, but is defined"
							+ " as migration candidate and migration is not yet done.";
					trace(L1, MN + error);
					throw new Exception(error);
				}
			}

			// Set integrity state of all migrated tables
			setIntegrityAll();

			// Perform special processing on V3 tables
			refreshIDTables(instance);
			// refreshIDTables only traces a warning. The threshold-set and query refreshes can
			// throw and send the run into the error path before any cleanup.
			refreshThesholdsetTable(instance);
			refreshQueryTable(instance);

			// Cleanup files
			deletePath(exportLobs);
			deleteFile(exportFile);
			deleteFile(migrateDDL);
			deleteFile(tempLog);

			// Delete saved migration context
			parameterDelete(instance, IMPORT_WITH_HISTORY);
			parameterDelete(instance, IMPORT_HISTORY_TIMESTAMP);
			parameterDelete(instance, IMPORT_WITH_PWH);
			parameterDelete(instance, IMPORT_PWH_TIMESTAMP);
			parameterDelete(instance, IMPORT_EXPORT_PATH);

			// Reset to normal state
			peSetupTable.updateType(instanceID, "NORMAL");

			// Drop control table
			try {
				// The control table is dropped last, after the instance is back to NORMAL. Errors
				// are ignored here because the data migration itself is finished.
				dropTable(conPDB, instance.getI_schema_db2pm(), MIG_CONTROL_TABLE);
			} catch (Exception e) {
				// ignore any exception
			}

			// The success trailer is handed to the thread, which prints it once the finally block
			// tells it to stop.
			String[] trailer = new String[] {
					"",
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_SUCCESS),
							JDBCUtilities.getDatabaseName(conLegacyPDB),
							JDBCUtilities.getDatabaseName(conPDB)) };
			progressIndicator.setTrailer(trailer);

			trace(L3, MN + "Import of performance database '"
					+ JDBCUtilities.getDatabaseName(conLegacyPDB) + "' complete.");

		} catch (Exception e) {

			// The counts show what is already loaded. The control table, saved context and PENDING
			// type are kept, so running again resumes with the remaining tables. The script is
			// removed as after success, since its CONNECT commands carry the passwords.
			deleteFile(migrateDDL);
			// Counts come from what was marked so far: 40 eligible with 12 done earlier and 5 now
			// shows 17 migrated and 23 remaining.
			String[] trailer = new String[] {
					"",
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_ERROR),
							JDBCUtilities.getDatabaseName(conLegacyPDB),
							JDBCUtilities.getDatabaseName(conPDB),
							logger.getLogFile()), " ",
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_ELIGIBLE),
							tablesEligible),
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_MIGRATED),
							tablesCompleted + tablesTransferred),
					MessageFormat.format(resourceBundle
							.getString(IMPORT_PROGRESS_REMAINING),
							tablesEligible - tablesCompleted
									- tablesTransferred) };
			progressIndicator.setTrailer(trailer);

			trace(L1, e);
			String error = "Import of performance database '"
					+ JDBCUtilities.getDatabaseName(conLegacyPDB) + "' aborted, details: "
					+ e.toString();
			trace(L1, MN + error);
			logger.println(error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			// End progress thread and wait for its shutdown
			progressIndicator.setTerminating(true);

			// Unlock PE instance
			peSetupTable.unlock(instance.getI_instance_id());

			// Print runtime statistics
			String loadStats = "Load statistics: ";
			String eligible = "Tables eligible for load......: "
					+ tablesEligible;
			String loaded = "Tables loaded ................: "
					+ (tablesCompleted + tablesTransferred);
			String remaining = "Tables remaining to be loaded.: "
					+ (tablesEligible - tablesCompleted - tablesTransferred);
			String elapsed = "Elapsed time (hh:mm:ss).......: "
					+ progressIndicator.getElapsedTime();
			logger.println(" ");
			logger.println(loadStats);
			logger.println(eligible);
			logger.println(loaded);
			logger.println(remaining);
			logger.println(elapsed);

			// Close log file
			logger.close();
			// join waits at most three seconds, long enough for one sleep interval. The logger is
			// closed before it, so the trailer goes to the console only.
			progressIndicator.join(3000);
		}
	}

	/**
	 * Moves one table of categories 1 to 6. It prepares the source through getNullColumns and
	 * builds export and load commands over the columns both versions share. It writes a
	 * seven-command script and runs it with exit values up to 2 accepted. The IXF file and LOB
	 * directory are shared by all tables, and LOB files are removed after each one.
	 */
	private void transfer(ImportEligibleEntity entity) throws Exception {

		final String MN = "[transfer] ";
		String targetFullName = entity.target_schema + "." + entity.tabname;
		trace(L5, MN + "Starting transfer ...");

		// Exclude rows having NULL values in columns that changed to
		// NOT NULL in V3 and have no default value
		StringBuffer exportWhere = new StringBuffer();
		// getNullColumns may change NULLs to defaults in the legacy table itself. It returns only
		// the columns without a default, whose NULL rows are then filtered out of the export.
		Vector<String> nullColumns = getNullColumns(entity.source_schema,
				entity.tabname);
		Iterator<String> iter = nullColumns.iterator();
		while (iter.hasNext()) {
			exportWhere.append(((exportWhere.length() == 0) ? " WHERE " : " AND ")
					+ iter.next() + " IS NOT NULL");
		}
		// nullColumns [C1] with the clause INTERVAL_TO >= <ts> gives " WHERE C1 IS NOT NULL AND
		// INTERVAL_TO >= <ts>". With no null columns and no clause, the export has no WHERE at
		// all.
		if (entity.where_clause != null && !"".equals(entity.where_clause)) {
			exportWhere
					.append(((exportWhere.length() == 0) ? " WHERE "
							+ entity.where_clause : " AND "
							+ entity.where_clause));
		}

		// Prepare EXPORT DDL statements
		String runstatsCmd = "RUNSTATS ON TABLE " + targetFullName
				+ " AND INDEXES ALL SHRLEVEL CHANGE SET PROFILE ONLY;";
		// Exports every column. The load side picks the matching columns by name through METHOD N,
		// so columns without a version 3 counterpart are left behind.
		String exportCmd = "EXPORT TO \"" + exportFile + "\" OF IXF "
				+ "LOBS TO \"" + exportLobs
				+ "\" "
				+ "MESSAGES \"" + exportMsg + "\" "
				+ "SELECT * FROM " + entity.source_schema + "."
				+ entity.tabname
				+ ((exportWhere.length() == 0) ? "" : exportWhere.toString())
				+ ";";

		// Determine column names of current table that do exist in V2 and V3
		String matchingColumns = getMatchingColumns(entity.tabname);

		String loadCmd = null;
		// A partitioned target uses IMPORT with COMMITCOUNT AUTOMATIC instead of LOAD. IMPORT
		// always inserts, so the entity's load mode plays no part there.
		if (isPartitioned()) {
			// Partitioned database: IMPORT command is used
			loadCmd = "IMPORT FROM \"" + exportFile + "\" OF IXF "
					+ "LOBS FROM \"" + exportLobs + "\" "
					+ "MODIFIED BY LOBSINFILE "
					+ "METHOD N (" + matchingColumns + ") "
					+ "COMMITCOUNT AUTOMATIC "
					+ "MESSAGES \"" + loadMsg + "\" " + "INSERT INTO "
					+ targetFullName + " (" + matchingColumns + ");";

		} else {
			// Otherwise, the LOAD command is used
			String statistics = REPLACE.equals(entity.load_mode) ? " STATISTICS USE PROFILE " : "";

			// REPLACE also gathers statistics with the profile registered by the RUNSTATS command
			// in the script, while INSERT leaves statistics alone. Each load is NONRECOVERABLE.
			loadCmd = "LOAD FROM \"" + exportFile + "\" OF IXF "
					+ "LOBS FROM \"" + exportLobs + "\" "
					+ "MODIFIED BY LOBSINFILE "
					+ "METHOD N (" + matchingColumns + ") "
					+ "MESSAGES \"" + loadMsg + "\" " + entity.load_mode + " INTO " + targetFullName
					+ " (" + matchingColumns + ") " + statistics
					+ "NONRECOVERABLE;";
		}

		// Trace commands
		trace(L5, MN + runstatsCmd);
		trace(L5, MN + exportCmd);
		trace(L5, MN + loadCmd);

		// Prepare user id and password information required for DB2 commands
		StringBuffer connectPDB = new StringBuffer("CONNECT TO "
				+ JDBCUtilities.getDatabaseName(conPDB));
		// With the user id property set, the command becomes "CONNECT TO <db> USER <id> USING
		// <password>;". Otherwise it is just "CONNECT TO <db>;".
		connectPDB.append(pdbUserid == null ? ";" : " USER " + pdbUserid
				+ " USING " + pdbPasswd + ";");
		StringBuffer connectLegacyPDB = new StringBuffer("CONNECT TO "
				+ JDBCUtilities.getDatabaseName(conLegacyPDB));
		connectLegacyPDB.append(legacyPdbUserid == null ? ";" : " USER "
				+ legacyPdbUserid + " USING " + legacyPdbPasswd + ";");

		// Create spool file using migration DDL integrating RUNSTATS and LOAD DB2 commands
		String[] ddlCmds = new String[7];
		// The order matters. Export runs against the legacy database, the connection is reset, and
		// the target is reached for RUNSTATS and the load, which read the files the export just
		// wrote.
		ddlCmds[0] = connectLegacyPDB.toString();
		ddlCmds[1] = exportCmd;
		ddlCmds[2] = "CONNECT RESET;";
		ddlCmds[3] = connectPDB.toString();
		ddlCmds[4] = runstatsCmd;
		ddlCmds[5] = loadCmd;
		ddlCmds[6] = "CONNECT RESET;";

		// Create DDL file and close log file
		createDDL(migrateDDL, ddlCmds);
		// The import log is closed first so its buffered lines are written before the command
		// processor records its output into the same file through -z.
		logger.close();

		// Run export DDL file, allowing exit values 0-2
		runDDL(migrateDDL, logger.getLogFile(), false, 2);

		// Cleanup temp lob files
		deleteFilesInPath(exportLobs);

		trace(L5, MN + "Transfer table complete.");
	}

	/**
	 * Dispatches the category 7 tables by name to their row-wise updaters; any other name is
	 * treated as an error.
	 */
	private void update(ImportEligibleEntity entity) throws Exception {

		final String MN = "[update] ";
		String targetFullName = entity.target_schema + "." + entity.tabname;
		trace(L5, MN + "Starting update ...");

		// Update special tables HISTORYDATA, PARAMETER and PWHDATA
		if ("HISTORYDATA".equals(entity.tabname)) {
			updateHistorydataTable(entity);
		} else if ("PARAMETER".equals(entity.tabname)) {
			updateParameterTable(entity);
		} else if ("PWHDATA".equals(entity.tabname)) {
			updatePwhdataTable(entity);
		} else {
			String error = "Internal error, table " + targetFullName
					+ " not eligible for UPDATE.";
			trace(L1, MN + error);
			throw new Exception(error);
		}

		trace(L5, MN + "Update table complete.");
	}

	/**
	 * Copies parameter values from the legacy PARAMETER table onto existing target rows matched by
	 * PA_KEY, in one batch. Target triggers listed in DB2PM.MT_TRIGGER are dropped first so they
	 * do not fire on these updates, then recreated through PETriggers. A failure while dropping
	 * them is only traced. Legacy keys missing in the target update nothing; no rows are inserted.
	 */
	private void updateParameterTable(ImportEligibleEntity entity)
			throws Exception {

		final String MN = "[updateParameterTable] ";

		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		Vector<String> vTrignames = new Vector<String>();
		StringBuffer detail = new StringBuffer();
		String tabname = "PARAMETER";
		String trigname = null;

		// Drop triggers of target table
		String selectTriggers = "SELECT TRIGNAME FROM SYSCAT.TRIGGERS WHERE TABNAME = '"
				+ tabname
				+ "' AND TABSCHEMA = '"
				+ entity.target_schema
				+ "'"
				+ " AND TRIGNAME IN (SELECT MTT_NAME FROM DB2PM.MT_TRIGGER)";
		String dropTrigger = "DROP TRIGGER " + entity.target_schema + ".";
		try {
			ps = conPDB.prepareStatement(selectTriggers);
			rs = ps.executeQuery();
			while (rs.next()) {

				// Drop trigger
				trigname = rs.getString("TRIGNAME");
				vTrignames.addElement(trigname);
				// Each drop uses its own statement, closed at once. The names are collected for
				// recreation.
				ps2 = conPDB.prepareStatement(dropTrigger + trigname);
				ps2.executeUpdate();
				ps2.close();
				trace(L5, MN + "Trigger " + entity.target_schema + "."
						+ trigname + " dropped.");
			}

		} catch (SQLException e) {
			// Ignore SQL errors
			String error = "Unable to drop triggers of table "
					+ entity.target_schema + "." + tabname + ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L3, MN + error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps2 != null) {
				try {
					ps2.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		String selectSourceTable = "SELECT * FROM " + entity.source_schema
				+ "." + tabname;
		String updateTargetTable = "UPDATE "
				+ entity.target_schema
				+ "."
				+ tabname
				+ " SET "
				+ "PA_KEYTYPE = ?, "
				+ "PA_FLAGVALUE = ?, "
				+ "PA_INTVALUE = ?, "
				+ "PA_STRVALUE = ?, "
				+ "PA_MODIFICATIONTS = ?, "
				+ "PA_MODIFIER = ? ";

		try {

			// With the PA_KEY IN (...) clause of the shared DB2PM row, the statement ends "WHERE
			// PA_KEY IN (...) AND PA_KEY = ?", so keys outside that list match nothing. With an
			// empty clause it ends "WHERE PA_KEY = ?".
			updateTargetTable += (((entity.where_clause != null) && !""
					.equals(entity.where_clause)) ? (" WHERE " + entity.where_clause)
					: "");
			updateTargetTable += (((entity.where_clause != null) && !""
					.equals(entity.where_clause)) ? " AND PA_KEY = ?"
					: " WHERE PA_KEY = ?");
			ps2 = conPDB.prepareStatement(updateTargetTable);
			ps = conLegacyPDB.prepareStatement(selectSourceTable);
			rs = ps.executeQuery();

			while (rs.next()) {

				// Set parameters per row
				detail.append(updateTargetTable)
						.append(DBTool.sqlParameter(ps2, 1,
								rs.getString("PA_KEYTYPE")))
						.append(DBTool.sqlParameter(ps2, 2,
								rs.getString("PA_FLAGVALUE")))
						.append(DBTool.sqlParameter(ps2, 3,
								new Integer(rs.getInt("PA_INTVALUE"))))
						.append(DBTool.sqlParameter(ps2, 4,
								rs.getString("PA_STRVALUE")))
						.append(DBTool.sqlParameter(ps2, 5,
								rs.getTimestamp("PA_MODIFICATIONTS")))
						.append(DBTool.sqlParameter(ps2, 6,
								rs.getString("PA_MODIFIER")))
						.append(DBTool.sqlParameter(ps2, 7,
								rs.getString("PA_KEY")));

				// Add row to batch
				ps2.addBatch();
			}

			// Execute batch
			ps2.executeBatch();

		} catch (SQLException e) {

			trace(L1, e);
			// detail accumulates the statement and bound values of every row batched so far, so
			// the error message shows what was sent.
			String error = "Unable to update table " + entity.target_schema
					+ "." + tabname + ", details: " + detail
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps2 != null) {
				try {
					ps2.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		// Rebuild triggers
		try {
			// Recreates only the triggers that were actually found and dropped; with none, nothing
			// is created.
			if (vTrignames.size() > 0) {

				// Recreate triggers on target pdb
				PETriggers triggers = new PETriggers(conPDB, vTrignames,
						entity.target_schema);
				triggers.create();
				trace(L5, MN + "Triggers for " + entity.target_schema + "."
						+ tabname + " created.");
			}

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to create triggers for table "
					+ entity.target_schema + "." + tabname + ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);
		}
	}

	/**
	 * Same scheme as updateParameterTable, applied to HISTORYDATA. It matches on HD_DATA and
	 * copies flag, multiplier and modification data. Both candidate rows have an empty WHERE
	 * clause, so each legacy row addresses its key directly. A failure while recreating the
	 * triggers is caught here as any Exception.
	 */
	private void updateHistorydataTable(ImportEligibleEntity entity)
			throws Exception {

		final String MN = "[updateHistorydataTable] ";

		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		Vector<String> vTrignames = new Vector<String>();
		StringBuffer detail = new StringBuffer();
		String tabname = "HISTORYDATA";
		String trigname = null;

		// Drop triggers of target table
		String selectTriggers = "SELECT TRIGNAME FROM SYSCAT.TRIGGERS WHERE TABNAME = '"
				+ tabname
				+ "' AND TABSCHEMA = '"
				+ entity.target_schema
				+ "'"
				+ " AND TRIGNAME IN (SELECT MTT_NAME FROM DB2PM.MT_TRIGGER)";
		String dropTrigger = "DROP TRIGGER " + entity.target_schema + ".";
		try {
			ps = conPDB.prepareStatement(selectTriggers);
			rs = ps.executeQuery();
			while (rs.next()) {

				// Drop trigger
				trigname = rs.getString("TRIGNAME");
				vTrignames.addElement(trigname);
				ps2 = conPDB.prepareStatement(dropTrigger + trigname);
				ps2.executeUpdate();
				ps2.close();
				trace(L5, MN + "Trigger " + entity.target_schema + "."
						+ trigname + " dropped.");
			}

		} catch (SQLException e) {
			// Ignore SQL errors
			String error = "Unable to drop triggers of table "
					+ entity.target_schema + "." + tabname + ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L3, MN + error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps2 != null) {
				try {
					ps2.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		String selectSourceTable = "SELECT * FROM " + entity.source_schema
				+ "." + tabname;
		String updateTargetTable = "UPDATE "
				+ entity.target_schema
				+ "."
				+ tabname
				+ " SET "
				+ "HD_FLAG = ?, "
				+ "HD_MULTIPLIER = ?, "
				+ "HD_MODIFICATIONTS = ?, "
				+ "HD_MODIFIER = ? ";

		try {

			updateTargetTable += (((entity.where_clause != null) && !""
					.equals(entity.where_clause)) ? (" WHERE " + entity.where_clause)
					: "");
			updateTargetTable += (((entity.where_clause != null) && !""
					.equals(entity.where_clause)) ? " AND HD_DATA = ?"
					: " WHERE HD_DATA = ?");
			ps2 = conPDB.prepareStatement(updateTargetTable);
			ps = conLegacyPDB.prepareStatement(selectSourceTable);
			rs = ps.executeQuery();

			while (rs.next()) {

				// Set parameters per row
				detail.append(updateTargetTable)
						.append(DBTool.sqlParameter(ps2, 1,
								rs.getString("HD_FLAG")))
						.append(DBTool.sqlParameter(ps2, 2,
								new Integer(rs.getInt("HD_MULTIPLIER"))))
						.append(DBTool.sqlParameter(ps2, 3,
								rs.getTimestamp("HD_MODIFICATIONTS")))
						.append(DBTool.sqlParameter(ps2, 4,
								rs.getString("HD_MODIFIER")))
						.append(DBTool.sqlParameter(ps2, 5,
								rs.getString("HD_DATA")));

				// Add row to batch
				ps2.addBatch();
			}

			// Execute batch
			ps2.executeBatch();

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to update table " + entity.target_schema
					+ ".HISTORYDATA, details: " + detail
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps2 != null) {
				try {
					ps2.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		// Rebuild triggers
		try {
			if (vTrignames.size() > 0) {

				// Recreate triggers on target pdb
				PETriggers triggers = new PETriggers(conPDB, vTrignames,
						entity.target_schema);
				triggers.create();
				trace(L5, MN + "Triggers for " + entity.target_schema + "."
						+ tabname + " created.");
			}

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to create triggers for table "
					+ entity.target_schema + "." + tabname + ", details: "
					+ e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		}
	}

	/**
	 * Copies PWHDATA settings row by row, matched on PD_DATA, without touching triggers.
	 * PD_START_TIME is read and bound as a date, the last update as a timestamp.
	 */
	private void updatePwhdataTable(ImportEligibleEntity entity)
			throws Exception {

		final String MN = "[updatePwhdataTable] ";

		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		String tabname = "PWHDATA";
		StringBuffer detail = new StringBuffer();
		String select = "SELECT * FROM " + entity.source_schema + "."
				+ tabname;

		String update = "UPDATE " + entity.target_schema + "."
				+ tabname + " SET "
				+ "PD_FLAG \t\t = ?, "
				+ "PD_PERIOD_VALUE = ?, "
				+ "PD_START_TIME \t = ?, " + "PD_LAST_UPDATE  = ?  ";

		try {
			update += (((entity.where_clause != null) && !""
					.equals(entity.where_clause)) ? (" WHERE " + entity.where_clause)
					: "");
			update += (((entity.where_clause != null) && !""
					.equals(entity.where_clause)) ? " AND PD_DATA = ?"
					: " WHERE PD_DATA = ?");
			ps2 = conPDB.prepareStatement(update);
			ps = conLegacyPDB.prepareStatement(select);
			rs = ps.executeQuery();

			while (rs.next()) {

				// Set parameters per row
				detail.append(update)
						.append(DBTool.sqlParameter(ps2, 1,
								rs.getString("PD_FLAG")))
						.append(DBTool.sqlParameter(ps2, 2,
								new Integer(rs.getInt("PD_PERIOD_VALUE"))))
						.append(DBTool.sqlParameter(ps2, 3,
								rs.getDate("PD_START_TIME")))
						.append(DBTool.sqlParameter(ps2, 4,
								rs.getTimestamp("PD_LAST_UPDATE")))
						.append(DBTool.sqlParameter(ps2, 5,
								rs.getString("PD_DATA")));

				// Add row to batch
				ps2.addBatch();
			}

			// Execute batch
			ps2.executeBatch();

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to update table " + entity.target_schema
					+ "." + tabname + ", details: "
					+ detail + JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps2 != null) {
				try {
					ps2.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}
	}

	/**
	 * Runs SET INTEGRITY IMMEDIATE CHECKED for every completed table that was loaded rather than
	 * updated, in ascending integrity level, the reverse of the load order. It reads the control
	 * table, so a resumed run also covers tables finished by the earlier run.
	 */
	private void setIntegrityAll() throws Exception {

		final String MN = "[setIntegrityAll] ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String targetSchema = null;
		String targetFullName = null;

		// Select tables with load status of COMPLETE
		// and order them by the subject integrity_level
		String query = "SELECT TABNAME, TARGET_SCHEMA FROM "
				+ instance.getI_schema_db2pm() + DOT
				+ MIG_CONTROL_TABLE + " WHERE STATUS = '" + STATUS_COMPLETE
				+ "' AND LOAD_MODE != '"
				+ UPDATE + "' ORDER BY INTEGRITY_LEVEL ASC";

		trace(L3, MN + "setting integrity of all migration "
				+ "candidate tables to IMMEDIATE CHECKED ...");

		try {

			ps = conPDB.prepareStatement(query);
			rs = ps.executeQuery();

			while (rs.next()) {

				targetSchema = rs.getString("TARGET_SCHEMA");
				targetFullName = targetSchema + "." + rs.getString("TABNAME");
				trace(L5, MN + "Setting integrity for " + targetFullName);
				// Tables are handled one at a time, and the first failure aborts the rest.
				setIntegrity(true, targetFullName, conPDB);
			}

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Error setting integrity on PDB "
					+ JDBCUtilities.getDatabaseName(conPDB) + ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} catch (Exception e) {

			trace(L1, e);
			String error = "Error setting integrity on PDB "
					+ JDBCUtilities.getDatabaseName(conPDB) + ", details: "
					+ e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}
	}

	/**
	 * Issues SET INTEGRITY with IMMEDIATE CHECKED or OFF for one table, prepared on conPDB. Error
	 * code -3600 is tolerated, and any other SQL error aborts.
	 */
	private void setIntegrity(boolean on, String table, Connection con)
			throws Exception {

		final String MN = "[setIntegrity] ";
		PreparedStatement ps = null;
		String set = "SET INTEGRITY FOR " + table
				+ (on ? " IMMEDIATE CHECKED " : " OFF ");

		try {
			trace(L5, MN + set);
			ps = conPDB.prepareStatement(set);
			ps.executeUpdate();

		} catch (SQLException e) {

			// ignore SQL error -3600
			if (e.getErrorCode() != -3600) {
				trace(L1, e);
				String error = "Error setting integrity for table " + table
						+ ", details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, MN + error);
				throw new Exception(error);
			}

		} finally {

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}
	}

	/**
	 * True only when the catalog holds exactly one base table (TYPE 'T') with that schema and
	 * name; a view of the same name does not count. Names are compared as stored, so they must be
	 * given in catalog case.
	 */
	private boolean exist(Connection con, String schemaName, String tableName)
			throws Exception {

		final String MN = "[exist] ";
		boolean existing = false;
		Statement statement = null;
		ResultSet rs = null;

		try {

			// Counting rather than fetching makes a missing table read as 0 instead of an empty
			// result.
			String sqlStmt = "SELECT COUNT(*) FROM SYSCAT.TABLES "
					+ "WHERE TABNAME = '" + tableName + "' AND "
					+ "TABSCHEMA = '" + schemaName + "' AND " + "TYPE = 'T'";

			statement = con.createStatement();
			rs = statement.executeQuery(sqlStmt);

			rs.next();
			int numRows = rs.getInt(1);
			if (numRows == 1) {
				existing = true;
			}

			trace(L5, MN + schemaName + "." + tableName + ": " + existing);

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to determine, whether table " + tableName
					+ " exists, details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to determine, whether table " + tableName
					+ " exists, details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		return existing;
	}

	/**
	 * Creates only the last directory level. It returns false when the directory exists or mkdir
	 * fails, and the constructor does not check the result.
	 */
	private boolean createPath(String path) throws Exception {

		final String MN = "[createPath] ";
		boolean created = false;

		File filePath = new File(path);
		if (!filePath.exists()) {
			try {
				created = filePath.mkdir();
			} catch (Exception e) {
				trace(L1, e);
				String error = "Path '" + path
						+ "' could not be created, details: " + e.toString();
				trace(L1, MN + error);
				throw new Exception(error);
			}
		}

		return created;
	}

	/**
	 * Deletes a directory after emptying it, and returns true when nothing existed. The directory
	 * itself is removed only if every file in it was deleted.
	 */
	private boolean deletePath(String path) throws Exception {

		final String MN = "[deletePath] ";
		boolean deleted = true;

		File filePath = new File(path);
		if (filePath.exists()) {
			try {
				deleted = deleteFilesInPath(path);
				if (deleted) {
					deleted = filePath.delete();
				}
				trace(L5, MN + "Path '" + path + "' deleted: " + deleted);

			} catch (Exception e) {
				trace(L1, e);
				deleted = false;
				String error = "Path '" + path
						+ "' could not be deleted, details: " + e.toString();
				trace(L1, MN + error);
				throw new Exception(error);
			}
		}

		return deleted;
	}

	/**
	 * path must end with a separator because file names are appended directly, as in /work/pelobs/
	 * + name. Stops at the first file that cannot be deleted and returns false.
	 */
	private boolean deleteFilesInPath(String path) throws Exception {

		final String MN = "[deleteFilesInPath] ";
		boolean deleted = true;

		File filePath = new File(path);
		if (filePath.exists()) {
			try {
				String[] files = filePath.list();
				// The loop condition ends the loop as soon as one deletion fails.
				for (int i = 0; i < files.length && deleted; i++) {
					deleted = deleteFile(path + files[i]);
				}
				trace(L5, MN + "All files in path '" + path + "' deleted: "
						+ deleted);

			} catch (Exception e) {
				trace(L1, e);
				deleted = false;
				String error = "Files in path '" + path
						+ "' could not be deleted, details: " + e.toString();
				trace(L1, MN + error);
				throw new Exception(error);
			}
		}

		return deleted;
	}

	/**
	 * Returns true when the file is absent or was deleted and false when delete fails. Exceptions
	 * are only traced, so callers never see them.
	 */
	private boolean deleteFile(String fileName) {

		final String MN = "[deleteFile] ";
		boolean deleted = true;

		try {
			File aFileToDelete = new File(fileName);
			if (aFileToDelete.exists()) {
				deleted = aFileToDelete.delete();
				trace(L5, MN + "File " + fileName + " deleted.");
			}

		} catch (Exception e) {
			String error = "Error deleting file " + fileName + ", details: "
					+ e.getMessage();
			trace(L1, MN + error);
		}

		return deleted;
	}

	/**
	 * Copies the target database's DB2PM.MT_COLUMN into the legacy database as DB2PM.MT_COLUMN_V3,
	 * so version 2 and version 3 column metadata can be joined over the legacy connection. The
	 * table is dropped, with a missing table tolerated, and created over JDBC. The data moves
	 * through a six-command script: export on the target, then IMPORT with REPLACE on the legacy
	 * side. Only exit value 0 is accepted.
	 */
	private void createMtColumnV3() throws Exception {

		final String MN = "[createMetaTable] ";

		PreparedStatement ps = null;
		String fullSourceTable = "DB2PM" + "." + MT_COLUMN;
		String fullTargetTable = "DB2PM" + "." + MT_COLUMN_V3;

		// Prepare drop table and create table statements
		String drop = "DROP TABLE " + fullTargetTable;
		String create = "CREATE TABLE " + fullTargetTable;

		// Data definition of PE meta column named MT_COLUMN (V2) and
		// MT_COLUMN_V3 (V3) respectively
		// {column name, column data type}
		Object[][] columns = {
				{ "MC_COLUMN_NAME", "VARCHAR(128)" },
				{ "MC_TABLE_NAME", "VARCHAR(128)" },
				{ "MC_DATA_TYPE",  "VARCHAR(30)"  },
				{ "MC_NOT_NULL",   "VARCHAR(8)"   },
				{ "MC_WITH_DEFAULT", "VARCHAR(180)" } };

		trace(L3, MN + "Copy meta table " + fullSourceTable + " in '"
				+ JDBCUtilities.getDatabaseName(conPDB) + "' to " + fullTargetTable + "' in "
				+ JDBCUtilities.getDatabaseName(conLegacyPDB) + "' ...");

		// Prepare user id and password information required for DB2 commands
		StringBuffer connectPDB = new StringBuffer("CONNECT TO "
				+ JDBCUtilities.getDatabaseName(conPDB));
		StringBuffer connectLegacyPDB = new StringBuffer("CONNECT TO "
				+ JDBCUtilities.getDatabaseName(conLegacyPDB));
		connectPDB.append(pdbUserid == null ? ";" : " USER " + pdbUserid
				+ " USING " + pdbPasswd + ";");
		connectLegacyPDB.append(legacyPdbUserid == null ? ";" : " USER "
				+ legacyPdbUserid + " USING " + legacyPdbPasswd + ";");

		// Prepare multiple DB2 command in a spool file
		String[] ddlCmds = new String[6];
		ddlCmds[0] = connectPDB.toString();
		ddlCmds[1] = "EXPORT TO \"" + exportFile + "\" OF IXF "
				+ "MESSAGES \"" + exportMsg + "\" ";
		ddlCmds[2] = "CONNECT RESET;";
		ddlCmds[3] = connectLegacyPDB.toString();
		ddlCmds[4] = "IMPORT FROM \"" + exportFile + "\" OF IXF "
				+ "MESSAGES \"" + loadMsg + "\" ";
		ddlCmds[5] = "CONNECT RESET;";

		try {
			trace(L5, MN + "Dropping table " + fullTargetTable);
			// The drop runs on the legacy connection, where the copy is kept.
			ps = conLegacyPDB.prepareStatement(drop);
			ps.executeUpdate();
			trace(L5, MN + "Table dropped: " + fullTargetTable);
		} catch (SQLException e) {
			// Ignore SQL error -204 if table didn't exist
			if (e.getErrorCode() != -204) {

				trace(L1, e);
				String error = "Error dropping table " + fullTargetTable
						+ ", details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, MN + error);
				throw new Exception(error);
			}
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		// Append table columns to create table DDL
		StringBuffer sbNamesTypes = new StringBuffer();
		StringBuffer sbNames = new StringBuffer();
		// Builds "name type" pairs for CREATE and plain names for the export SELECT. The first two
		// columns give "MC_COLUMN_NAME VARCHAR(128),MC_TABLE_NAME VARCHAR(128)".
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sbNamesTypes.append(",");
				sbNames.append(",");
			}
			sbNamesTypes.append(columns[i][0]);
			sbNames.append(columns[i][0]);
			sbNamesTypes.append(" ");
			sbNamesTypes.append(columns[i][1]);
		}
		// Created in the CONTROL tablespace, like the migration control table.
		create += " (" + sbNamesTypes.toString() + ") IN CONTROL";

		try {
			trace(L5, MN + "Creating table '" + fullTargetTable
					+ "' in legacy database '"
					+ JDBCUtilities.getDatabaseName(conLegacyPDB) + "' ...");
			ps = conLegacyPDB.prepareStatement(create);
			ps.executeUpdate();
			trace(L3, MN + "Table " + fullTargetTable + " created.");

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Error creating table " + fullTargetTable
					+ ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		// Create export and import ddls
		String exportCmd = ddlCmds[1];
		// The export and import commands were left open above and are completed only here, once
		// the column list exists.
		ddlCmds[1] = exportCmd + "SELECT " + sbNames.toString() + " FROM "
				+ fullSourceTable + ";";
		String importCmd = ddlCmds[4];
		ddlCmds[4] = importCmd + "REPLACE INTO " + fullTargetTable + ";";

		trace(L5, MN + "Transferring table " + MT_COLUMN + " to "
				+ MT_COLUMN_V3 + " ...");
		trace(L5, MN + ddlCmds[1]);
		trace(L5, MN + ddlCmds[4]);
		createDDL(migrateDDL, ddlCmds);
		// Output of this script goes to tempLog, not to the import log.
		runDDL(migrateDDL, tempLog, false, 0);
		trace(L3, MN + "Table " + MT_COLUMN + " transferred to "
				+ MT_COLUMN_V3 + ".");
	}

	/**
	 * Drops a legacy table once no unfinished control row still reads from it. HISTORYTOC, for
	 * example, has two rows with source DB2PM: after the first is complete one row is still
	 * pending and the table stays; after the second the count is 0 and it is dropped. Errors are
	 * traced and ignored.
	 */
	private void dropWhenDone(String sourceSchema, String sourceTable)
			throws Exception {

		final String MN = "[dropWhenDone] ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String query = "SELECT COUNT(*) FROM "
				+ instance.getI_schema_db2pm() + "." + MIG_CONTROL_TABLE
				+ " WHERE TABNAME = ? AND SOURCE_SCHEMA = ? AND STATUS != '"
				+ STATUS_COMPLETE + "'";
		StringBuffer detail = new StringBuffer(query);

		try {
			// Bound by source table and schema only, so any pending row with the same source keeps
			// the table, whatever its target.
			ps = conPDB.prepareStatement(query);
			detail.append(DBTool.sqlParameter(ps, 1, sourceTable));
			detail.append(DBTool.sqlParameter(ps, 2, sourceSchema));
			rs = ps.executeQuery();
			rs.next();

			if (rs.getInt(1) == 0) {
				dropTable(conLegacyPDB, sourceSchema, sourceTable);
			}

		} catch (Exception e) {

			String error = "Unable to drop table from legacy PDB "
					+ JDBCUtilities.getDatabaseName(conLegacyPDB) + ": " + sourceSchema + "."
					+ sourceTable + ", details: " + e.toString();
			trace(L1, MN + error);
			// Exception is ignored!

		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}
	}

	private void dropTable(Connection con, String schema, String tabname)
			throws Exception {

		final String MN = "[dropTable] ";
		PreparedStatement ps = null;
		String fullTableName = schema + DOT + tabname;
		String drop = "DROP TABLE " + fullTableName;

		try {
			trace(L5, MN + "Dropping table " + fullTableName);
			ps = con.prepareStatement(drop);
			ps.executeUpdate();
			trace(L5, MN + "Table dropped: " + fullTableName);

		} catch (SQLException e) {
			// Ignore SQL error -204 if table didn't exist
			if (e.getErrorCode() != -204) {

				trace(L1, e);
				String error = "Error dropping table " + fullTableName
						+ ", details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, MN + error);
				throw new Exception(error);
			}

		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}
	}

	/**
	 * Writes one command per line and overwrites the file. The command processor runs it with -t,
	 * so every command must end with ';'.
	 */
	private void createDDL(String ddlFile, String[] cmd) throws Exception {

		final String MN = "[createDDL] ";
		BufferedWriter writer = null;

		try {
			writer = new BufferedWriter(new FileWriter(ddlFile));
			for (int i = 0; i < cmd.length; i++) {
				writer.write(cmd[i]);
				writer.newLine();
			}

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to create DDL file " + ddlFile
					+ ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}
	}

	/**
	 * Builds a DB2 command line processor call for the script. -t takes ';' as terminator, -f
	 * reads the file, -z records output in the log file and +o keeps it off standard output. The
	 * commands are not echoed (no -v) into the log, since the CONNECT commands carry the
	 * passwords. With tolerant false, -s stops at the first failing command, while +s lets the
	 * script go on. On Windows the call runs inside db2cmd, whose -w waits for it to
	 * finish.
	 */
	private void runDDL(String ddlfile, String logfile, boolean tolerant,
			int acceptedExitValue) throws Exception {

		final String MN = "[runDDL] ";
		String command = "";
		int exitValue = 0;

		// With tolerant false on a non-Windows host, the command is "db2 -s -z <log> -t -f
		// <script>".
		if (OSNAME.startsWith("Windows")) {
			if (tolerant) {
				command = "db2cmd -w -c -i \"db2 +s +o -z \\\"" + logfile
						+ "\\\" -tf \\\"" + ddlfile + "\\\"\"";
			} else {
				command = "db2cmd -w -c -i \"db2 -s +o -z \\\"" + logfile
						+ "\\\" -tf \\\"" + ddlfile + "\\\"\"";
			}
		} else {
			// non-windows platforms
			if (tolerant) {
				command = "db2 +s -z " + logfile + " -t -f " + ddlfile;
			} else {
				command = "db2 -s -z " + logfile + " -t -f " + ddlfile;
			}
		}

		// Run export DDL batch file allowing certain exit values
		exitValue = runBatch(command);
		// Exit values up to acceptedExitValue pass. transfer accepts up to 2 and the metadata copy
		// only 0.
		if (exitValue > acceptedExitValue) {
			String error = "Error running process with exit value = "
					+ exitValue + ": " + command
					+ ". For details please see log file \"" + logfile + "\". ";
			trace(L1, MN + error);
			throw new Exception(error);
		}
	}

	/**
	 * Starts the command and drains stderr on a daemon thread. Off Windows it also reads stdout to
	 * its end so the child cannot stall on a full pipe. It then waits for the exit and returns its
	 * value. The streams are closed on the paths after the process has started.
	 */
	private int runBatch(String command) throws Exception {

		final String MN = "[runBatch] ";
		int exitValue = 0;
		int numReads = 1;
		byte[] buf = null;
		Process process = null;
		InputStream cmdOut = null;

		// Spawn child process
		trace(L5, MN + "Running command \"" + command + "\" ...");
		try {
			process = Runtime.getRuntime().exec(command);
			// stderr gets its own reader before stdout is consumed here, so neither pipe fills
			// while the other is being read.
			drainErrorStream(process);
			if (!OSNAME.startsWith("Windows")) {

				// Read output buffer of Java process to avoid busy waiting effect
				cmdOut = process.getInputStream();
				buf = new byte[4096];
				// read returns -1 at end of stream, which ends the loop. The output itself is
				// discarded.
				while (cmdOut.read(buf) > 0) {
					numReads++;
				}
			}

		} catch (Exception e) {

			closeStreams(process);
			trace(L1, e);
			String error = "Error running process \"" + command
					+ "\" , details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		}

		// Wait for child process to complete
		try {
			trace(L5, MN + "Waiting for child process ...");
			process.waitFor();
			trace(L5, MN + "Child process completed.");

		} catch (InterruptedException e) {

			trace(L1, e);
			String error = "Process unexpectedly interrupted, \"" + command + "\""
					+ NEWLINE + "Unable to determine results, details: "
					+ e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		} finally {
			closeStreams(process);
		}

		// Determine return value
		try {
			exitValue = process.exitValue();
			trace(L5, MN + "Process exit value = " + exitValue);

		} catch (IllegalThreadStateException e) {

			trace(L1, e);
			String error = "Internal error retrieving exit value of process \""
					+ command + "\"" + NEWLINE + "Unable to determine results, details: "
					+ e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		}

		return exitValue;
	}

	/**
	 * Reads and discards stderr until end of stream. As a daemon thread it never keeps the JVM
	 * alive.
	 */
	private void drainErrorStream(Process process) {
		final InputStream cmdErr = process.getErrorStream();
		Thread drainer = new Thread() {
			@Override
			public void run() {
				byte[] errBuf = new byte[4096];
				try {
					while (cmdErr.read(errBuf) >= 0) {
						/* output discarded */
					}
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		};
		drainer.setDaemon(true);
		drainer.start();
	}

	/**
	 * Closes all three pipes and ignores errors. A null process is a no-op.
	 */
	private void closeStreams(Process process) {
		if (process == null) {
			return;
		}
		try {
			process.getInputStream().close();
		} catch (Exception ex) { /* exception ignored */ }
		try {
			process.getOutputStream().close();
		} catch (Exception ex) { /* exception ignored */ }
		try {
			process.getErrorStream().close();
		} catch (Exception ex) { /* exception ignored */ }
	}

	/**
	 * Returns the comma-separated names present for the table in both MT_COLUMN and MT_COLUMN_V3,
	 * read over the legacy connection, such as "A,B,C". The same string serves as the METHOD N
	 * list and the target column list, so their positions line up. An empty result throws, because
	 * no load can be built from it.
	 */
	private String getMatchingColumns(String tableName) throws Exception {

		final String MN = "[getMatchingColumns] ";
		StringBuffer columnList = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int columns = 0;

		String query = "SELECT A.MC_COLUMN_NAME "
				+ "FROM DB2PM.MT_COLUMN A, DB2PM.MT_COLUMN_V3 B WHERE A.MC_COLUMN_NAME = B.MC_COLUMN_NAME "
				+ "AND A.MC_TABLE_NAME = '" + tableName + "' "
				+ "AND B.MC_TABLE_NAME = '" + tableName + "'";

		try {
			ps = conLegacyPDB.prepareStatement(query);
			rs = ps.executeQuery();

			while (rs.next()) {
				columnList.append((columnList.length() > 0) ? "," : "");
				columnList.append(rs.getString(1));
				columns++;
			}

			trace(L5, MN + columns + " matching column names in table '"
					+ tableName + "': " + columnList);

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to determine matching column names of table '"
					+ tableName + ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to determine matching column names of table '"
					+ tableName + ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) {
					/* exception ignored */
				}
			}
		}

		if (columnList.length() == 0) {
			String error = "No matching columns found between V2 and V3 for table "
					+ tableName;
			trace(L1, error);
			throw new Exception(error);
		}

		return columnList.toString();
	}

	public PEImportLogger getImportLogger() {
		return logger;
	}

	/**
	 * Total estimate plus 5 %, with at least 2 MiB added. 10,000,000 bytes gets 2,097,152 added,
	 * while 100,000,000 bytes gets 5,000,000.
	 */
	public long getTotalSize() {

		final String MN = "[getTotalSize] ";
		long totalSize = migControlTable.getTotalSize();
		long increment = (long) Math.max(totalSize * 0.05, 2 * 1024 * 1024);
		trace(L3, MN + "total size = " + (totalSize + increment)
				+ " bytes => " + totalSize + " + (5%, min 2MB) " + increment);

		return (totalSize + increment);
	}

	/**
	 * Largest table estimate plus 5 % in integer arithmetic, so 1,000 becomes 1,050. No minimum
	 * applies here.
	 */
	public long getMaxTableSize() {

		final String MN = "[getMaxTableSize] ";
		long maxSize = migControlTable.getMaxTableSize();
		long increment = (maxSize * 5) / 100;
		trace(L3, MN + "max table size = " + (maxSize + increment)
				+ " bytes => " + maxSize + " + (5%) " + increment);

		return (maxSize + increment);
	}

	/**
	 * For each column that is nullable in version 2 but NOT NULL in version 3, counts the NULLs in
	 * the legacy table. If there are NULLs and version 3 has a default, the legacy rows are
	 * updated in place to that default. If there is no default, the column is returned so transfer
	 * filters those rows out. Columns without NULLs are neither changed nor returned.
	 */
	private Vector<String> getNullColumns(String schemaName, String tableName) throws Exception {

		final String MN = "[getNullColumns] ";
		Vector<String> nullColumns = new Vector<String>();
		String nullColumn = null;
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;

		String query = "SELECT A.MC_COLUMN_NAME, B.MC_WITH_DEFAULT "
				+ "FROM DB2PM.MT_COLUMN A, DB2PM.MT_COLUMN_V3 B WHERE A.MC_COLUMN_NAME"
				+ " = B.MC_COLUMN_NAME AND A.MC_TABLE_NAME = B.MC_TABLE_NAME"
				+ " AND A.MC_TABLE_NAME = '" + tableName
				+ "' " + "AND A.MC_NOT_NULL != B.MC_NOT_NULL "
				+ "AND B.MC_NOT_NULL = 'NOT NULL'";

		try {

			ps = conLegacyPDB.prepareStatement(query);
			rs = ps.executeQuery();

			while (rs.next()) {

				// Get column name having changed nullable attributes
				nullColumn = rs.getString("MC_COLUMN_NAME");
				trace(L5, MN + nullColumn
						+ " column found where nullable attribute changed to NOT NULL.");

				// Get number of rows with null values for subject column
				String query2 = "SELECT COUNT(*) FROM " + schemaName + "." + tableName
						+ " WHERE " + nullColumn + " IS NULL";
				// The previous count's result set and statement are closed before being replaced.
				// The finally block closes only the last ones.
				if (rs2 != null) {
					rs2.close();
				}
				if (ps2 != null) {
					ps2.close();
				}
				ps2 = conLegacyPDB.prepareStatement(query2);
				rs2 = ps2.executeQuery();
				rs2.next();
				// Only columns that actually contain NULLs are acted on.
				if (rs2.getInt(1) > 0) {

					// Update source table from null to default values
					trace(L5, MN + rs2.getInt(1) + " rows found with " + nullColumn + " = NULL.");

					String defaultValue = rs.getString("MC_WITH_DEFAULT");
					if (defaultValue == null || "".equals(defaultValue)) {
						trace(L5, MN + "No default values found for column "
								+ nullColumn + ", rows will be eliminated from export.");
						nullColumns.addElement(nullColumn);
					} else {
						// A default of "WITH DEFAULT 0" yields UPDATE <schema>.<table> SET <col> =
						// 0 WHERE <col> IS NULL, a permanent change in the legacy table.
						String update = "UPDATE " + schemaName + "." + tableName
								+ " SET " + nullColumn + " = "
								+ defaultValue.replaceAll("WITH DEFAULT ", "")
								+ " WHERE " + nullColumn + " IS NULL";
						trace(L5, MN + update);
						ps2.close();
						ps2 = conLegacyPDB.prepareStatement(update);
						int updated = ps2.executeUpdate();
						trace(L5, MN + updated
								+ " rows updated " + defaultValue);
					}
				}
			}

			return nullColumns;

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to determine null column list of table '" + tableName
					+ ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to determine null column list of table '" + tableName
					+ ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (rs2 != null) {
				try {
					rs2.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps2 != null) {
				try {
					ps2.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}
	}

	/**
	 * Collects the DB2PM and PWH tables registered in the legacy metadata as a set keyed by
	 * uppercased schema + name, such as DB2PMAPPL or PWHCPU. The value repeats the key.
	 */
	private HashMap<String, String> getLegacyTables() throws Exception {

		final String MN = "[getLegacyTables] ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String queryTables = "SELECT MT_SCHEMA CONCAT( MT_TABLE_NAME) FROM DB2PM.MT_TABLE"
				+ " WHERE MT_SCHEMA = 'DB2PM' OR MT_SCHEMA = 'PWH'";
		HashMap<String, String> hashLegacyTables = new HashMap<String, String>();
		String legacyTable = null;

		try {
			ps = conLegacyPDB.prepareStatement(queryTables);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Uppercasing lets keys match the uppercase strings built from the candidate list.
				legacyTable = NLSUtilities.toUpperCase(rs.getString(1));
				hashLegacyTables.put(legacyTable, legacyTable);
			}

			return hashLegacyTables;

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to determine list of table names from legacy DB2PM.MT_TABLE"
					+ ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to determine list of table names from legacy DB2PM.MT_TABLE"
					+ ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}
	}

	/**
	 * Rewrites schema prefixes in stored query expressions to the instance schemas. Every "DB2PM."
	 * becomes the instance DB2PM schema plus a dot, and every "PWH." the PWH schema plus a dot.
	 * Only rows with Q_ID above 0 that contain either prefix are updated, one statement each,
	 * through a single update statement prepared on first use.
	 */
	private void refreshQueryTable(DBE_Instances instance) throws Exception {

		final String MN = "[refreshQueryTable] ";

		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		String tabname = "QRY_QUERY";
		String fullTableName = instance.getI_schema_db2pm() + "." + tabname;
		StringBuffer detail = null;

		String select = "SELECT Q_ID, Q_EXPRESSION FROM " + fullTableName
				+ " WHERE Q_ID > 0";
		String update = "UPDATE " + fullTableName
				+ " SET Q_EXPRESSION = ?" + " WHERE Q_ID = ?";

		try {
			detail = new StringBuffer(select);
			ps = conPDB.prepareStatement(select);
			rs = ps.executeQuery();

			while (rs.next()) {
				int id = rs.getInt("Q_ID");
				String expression = rs.getString("Q_EXPRESSION");
				// Expressions with neither prefix are left untouched and cost no update.
				if (expression.indexOf("DB2PM.") >= 0
						|| expression.indexOf("PWH.") >= 0) {
					expression = expression.replace("DB2PM.", instance
							.getI_schema_db2pm()
							+ ".");
					expression = expression.replace("PWH.", instance
							.getI_schema_pwh()
							+ ".");

					if (ps2 == null) {
						ps2 = conPDB.prepareStatement(update);
					}
					detail = new StringBuffer(update);
					detail.append(DBTool.sqlParameter(ps2, 1, expression));
					detail.append(DBTool.sqlParameter(ps2, 2, new Integer(id)));
					ps2.executeUpdate();
					trace(L5, MN + "Query expression in table "
							+ fullTableName + " updated for id = " + id);
				}
			}

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to refresh table " + fullTableName
					+ ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to refresh table " + fullTableName
					+ ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps2 != null) {
				try {
					ps2.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}
	}

	/**
	 * Reads the server version from DB2PM.VERSION of the target database. If it is missing or
	 * sorts below 2.2.1 as a string, every threshold set of the instance is set to IN DEFINITION
	 * and then all of them are deleted. Version 2.2.0 causes this cleanup; 3.1 does not.
	 */
	private void refreshThesholdsetTable(DBE_Instances instance) throws Exception {

		final String MN = "[refreshThesholdsetTable] ";

		PreparedStatement ps = null;
		ResultSet rs = null;
		String select = "SELECT V_VALUE FROM DB2PM.VERSION WHERE V_FIELD = 'PE SERVER VERSION'";
		String serverVersion = null;
		String tabname = "PE_THRESHOLDSET";
		String fullTableName = instance.getI_schema_db2pm() + "." + tabname;

		try {
			ps = conPDB.prepareStatement(select);
			rs = ps.executeQuery();

			if (rs.next()) {
				// Obtain PE server version
				serverVersion = rs.getString("V_VALUE");
			}

		} catch (SQLException e) {

			trace(L1, e);
			String error = "Unable to refresh table " + fullTableName
					+ ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} catch (Exception e) {

			trace(L1, e);
			String error = "Unable to refresh table " + fullTableName
					+ ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}

		if (serverVersion == null || serverVersion.compareTo("2.2.1") < 0) {

			Statement statement = null;
			String update = "UPDATE " + fullTableName + " SET PETS_STATUS = 'IN DEFINITION'";
			String delete = "DELETE FROM " + fullTableName;
			trace(L5, MN + "Deleting from table " + fullTableName
					+ ", PE Server version = " + serverVersion);

			try {
				statement = conPDB.createStatement();
				statement.execute(update);
				statement.execute(delete);
				// getUpdateCount refers to the last executed statement, the DELETE, so it reports
				// the removed threshold sets.
				trace(L3, MN + "Table " + fullTableName + " deleted, "
						+ statement.getUpdateCount() + " threshold sets removed.");
			} catch (SQLException e) {

				trace(L1, e);
				String error = "Unable to cleanup table " + fullTableName
						+ ", details: "+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, MN + error);
				throw new Exception(error);

			} finally {

				if (statement != null) {
					statement.close();
				}
			}
		}
	}

	/**
	 * Runs the ID tables check on the target. -100 from both calls is taken as a clean result; any
	 * other code only traces a warning, and the import continues.
	 */
	private void refreshIDTables(DBE_Instances instance) {

		final String MN = "[refreshIDTables] ";
		int rc = 0;

		rc = IDTablesCheck.establishConnection(conPDB);
		if (rc == -100) {
			rc = IDTablesCheck.executeCheck(instance);
		}
		if (rc != -100) {
			// The ID tables check reported inconsistencies
			String warning = "Warning: inconsistencies in ID tables detected,"
					+ " database may be corrupted. ID tables check rc = " + rc;
			trace(L1, MN + warning);
		}
	}

	// Returns the start timestamp of the history data in the legacy PDB
	private Timestamp getHistTimestamp(Connection con) {
		// HISTORYSIZE is in hours, so 48 gives now minus 172,800,000 ms. 0 or a missing value
		// gives epoch zero, which later means no history filter.
		long histSize = getHistorySize(con);
		return histSize == 0 ? new Timestamp(0) : new Timestamp(Calendar
				.getInstance().getTime().getTime()
				- histSize * 60 * 60 * 1000);
	}

	/**
	 * Returns 0 when the key is absent or the query fails; errors are only traced.
	 */
	private int getHistorySize(Connection con) {

		final String MN = "[getHistorySize] ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int historySize = 0;
		String query = "SELECT PA_INTVALUE FROM DB2PM.PARAMETER WHERE PA_KEY = 'HISTORYSIZE'";

		try {
			ps = con.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				historySize = new Integer(rs.getInt("PA_INTVALUE")).intValue();
			}

		} catch (SQLException e) {
			String error = "Unable to retrieve HISTORYSIZE value from" +
					" DB2PM.PARAMETER table, details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}

		return historySize;
	}

	/**
	 * A trailing separator is removed because every file name is later appended with its own
	 * separator, so /opt/pe/ becomes /opt/pe.
	 */
	private String getExportPath(DBE_Instances instance) throws Exception {

		final String MN = "[getExportPath] ";
		String path = null;

		// Read export path from PARAMETER table
		path = parameterSelect(instance, IMPORT_EXPORT_PATH);

		// If export path still not set, set it by evaluating db2pe.homedir
		// system property
		path = (path == null ? System.getProperty("db2pe.homedir") : path);

		// Strip file separator at the end of the path, if any
		path = ((path != null && path.length() > 0 && path.endsWith(FILESEP)) ? path
				.substring(0, path.length() - 1)
				: path);

		// return path
		trace(L3, MN + path);
		return path;
	}

	/**
	 * Only the exact string "true" gives true; an absent or any other value gives false.
	 */
	private Boolean getWithHistory(DBE_Instances instance) throws Exception {

		final String MN = "[getWithHistory] ";
		String value = null;
		Boolean flag = false;

		// Read from PARAMETER table
		value = parameterSelect(instance, IMPORT_WITH_HISTORY);
		flag = (value == null ? false : value.equals("true"));
		trace(L3, MN + flag);

		return flag;
	}

	/**
	 * Same rule as getWithHistory, for the saved warehouse flag.
	 */
	private Boolean getWithPwh(DBE_Instances instance) throws Exception {

		final String MN = "[getWithPwh] ";
		String value = null;
		Boolean flag = false;

		// Read from PARAMETER table
		value = parameterSelect(instance, IMPORT_WITH_PWH);
		flag = (value == null ? false : value.equals("true"));
		trace(L3, MN + flag);

		return flag;
	}

	/**
	 * Parses the saved millisecond string. A missing entry yields epoch zero, and a malformed one
	 * throws NumberFormatException.
	 */
	private Timestamp getHistTimestamp(DBE_Instances instance) throws Exception {

		final String MN = "[getHistTimestamp] ";
		String value = null;
		Timestamp ts = null;

		// Read from PARAMETER table
		value = parameterSelect(instance, IMPORT_HISTORY_TIMESTAMP);
		ts = (value == null ? new Timestamp(0) : new Timestamp(new Long(value)
				.longValue()));
		trace(L3, MN + ts);

		return ts;
	}

	/**
	 * Same parsing as getHistTimestamp, for the saved warehouse start.
	 */
	private Timestamp getPwhTimestamp(DBE_Instances instance) throws Exception {

		final String MN = "[getPwhTimestamp] ";
		String value = null;
		Timestamp ts = null;

		// Read from PARAMETER table
		value = parameterSelect(instance, IMPORT_PWH_TIMESTAMP);
		ts = (value == null ? new Timestamp(0) : new Timestamp(new Long(value)
				.longValue()));
		trace(L3, MN + ts);

		return ts;
	}

	/**
	 * Reads PA_STRVALUE for one key from the instance PARAMETER table. Returns null when the key
	 * is missing or the query fails.
	 */
	private String parameterSelect(DBE_Instances instance, String key)
			throws Exception {

		final String MN = "[parameterSelect] ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String value = null;
		String table = instance.getI_schema_db2pm() + ".PARAMETER";
		String query = "SELECT PA_STRVALUE FROM " + table + " WHERE PA_KEY = '"
				+ key + "'";

		try {
			ps = conPDB.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				value = rs.getString("PA_STRVALUE");
			}

		} catch (SQLException e) {
			String error = "Unable to select key " + key + " from " + table
					+ " table, details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);

		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}

		return value;
	}

	/**
	 * Implemented as delete then insert, so the key exists at most once afterwards. Both steps
	 * only trace errors.
	 */
	private void parameterUpdate(DBE_Instances instance, String key,
			String value) {

		final String MN = "[parameterUpdate] ";
		String table = instance.getI_schema_db2pm() + ".PARAMETER";
		trace(L5, MN + "Updating " + table + ": PA_KEY='" + key
				+ "', PA_STRVALUE='" + value + "'");

		parameterDelete(instance, key);
		parameterInsert(instance, key, value);
	}

	/**
	 * Inserts a string-typed entry (keytype S) with a fixed description marking it as a temporary
	 * migration parameter.
	 */
	private void parameterInsert(DBE_Instances instance, String key, String value) {
		final String MN = "[parameterInsert] ";
		PreparedStatement ps = null;

		String table = instance.getI_schema_db2pm() + ".PARAMETER";

		String insert = "INSERT INTO " + table + " "
				+ "(PA_KEY, PA_KEYTYPE, PA_DESCRIPTION, PA_STRVALUE) "
				+ "VALUES " + "(?, "
				+ "'S', " + "'Temporary migration tool parameter', "
				+ "?)";

		try {
			ps = conPDB.prepareStatement(insert);
			ps.setString(1, key);
			ps.setString(2, value);
			ps.executeUpdate();

		} catch (SQLException e) {
			String error = "Unable to insert key " + key + " into " + table
					+ " table, details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);

		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}
	}

	/**
	 * Returns the number of rows removed, or 0 on error.
	 */
	private int parameterDelete(DBE_Instances instance, String key) {

		final String MN = "[parameterDelete] ";
		PreparedStatement ps = null;
		String table = instance.getI_schema_db2pm() + ".PARAMETER";
		String delete = "DELETE FROM " + table + " WHERE PA_KEY = '" + key
				+ "'";
		int deleted = 0;

		try {
			ps = conPDB.prepareStatement(delete);
			deleted = ps.executeUpdate();

		} catch (SQLException e) {
			String error = "Unable to delete key " + key + " from " + table
					+ " table, details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);

		} finally {

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}

		return deleted;
	}

	//
	// Methods for pre- and post-import task in V2 PDB
	//
	/**
	 * Checks the version and the setup type of the legacy PDB.
	 * Accepted setup types (column TYPE of PE_SETUP table of legacy PDB):
	 *   NORMAL  : no upgrade or migrate is pending
	 *   PENDING : a previous migration did not complete
	 * return type of the V2 PDB
	 */
	private String legacyPDBcheck() throws Exception {

		final String MN = "[legacyPDBcheck] ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String queryVersion = "SELECT V_VALUE FROM DB2PM.VERSION WHERE V_FIELD=?";
		String querySetup = "SELECT * FROM DB2PM.PE_SETUP";
		String peVersion = null;
		String setupType = null;

		try {
			ps = conLegacyPDB.prepareStatement(queryVersion);
			// The version is looked up under PE SERVER VERSION first and DB2 PM VERSION second. It
			// must start with 2 or V2, otherwise the method throws.
			DBTool.sqlParameter(ps, 1, "PE SERVER VERSION");
			rs = ps.executeQuery();

			if (rs.next()) {
				peVersion = rs.getString("V_VALUE");
			} else {
				// Fall back to "DB2 PM VERSION"
				DBTool.sqlParameter(ps, 1, "DB2 PM VERSION");
				rs = ps.executeQuery();
				if (rs.next()) {
					peVersion = rs.getString("V_VALUE");
				}
			}

			// Check version integrity
			if (peVersion == null
					|| !(peVersion.startsWith("2") || peVersion
							.startsWith("V2"))) {

				String error = "Incorrect version of performance database "
						+ JDBCUtilities.getDatabaseName(conLegacyPDB)
						+ ", version 2 required, verson found: " + peVersion;
				trace(L1, MN + error);
				throw new Exception(error);
			}

		} catch (SQLException e) {

			String error = "Error checking performance database integrity of "
					+ JDBCUtilities.getDatabaseName(conLegacyPDB)
					+ ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}

		// Setup type check
		try {
			ps = conLegacyPDB.prepareStatement(querySetup);
			rs = ps.executeQuery();

			if (rs.next()) {
				try {
					// A TYPE column gives the setup type directly. Without it, a PENDING column
					// means the table was recreated by legacyPDBinvalidate, so the type is
					// PENDING. With no row at all, setupType stays null and the check below fails.
					rs.findColumn("TYPE");
					setupType = rs.getString("TYPE");
				} catch (Exception e) {
					try {
						// PE_SETUP table invalidated by a previous import
						rs.findColumn(PENDING_COLNAME);
						setupType = "PENDING";
					} catch (Exception ex) { /* exception ignored */ }
				}
			}

			// Check setup type
			if (setupType == null
					|| !("NORMAL".equals(setupType) || "PENDING".equals(setupType))) {
				// Any type other than NORMAL or PENDING, or none, means an earlier setup,
				// migration or upgrade did not finish, and the import refuses to start.
				String error = "Integrity of performance database "
						+ JDBCUtilities.getDatabaseName(conLegacyPDB)
						+ " is not safe, reason: "
						+ "a previous setup, migrate or upgrade"
						+ " of the performance daabase did not complete, "
						+ "details: setup type=" + setupType;
				trace(L1, MN + error);
				throw new Exception(error);
			}

		} catch (SQLException e) {

			String error = "Error checking performance database integrity of "
					+ JDBCUtilities.getDatabaseName(conLegacyPDB)
					+ ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) { /* exception ignored */ }
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}

		return setupType;
	}

	private void legacyPDBinvalidate() {

		final String MN = "[invalidateLegacyPDB] ";
		CallableStatement cstmt = null;

		// Run ALTOBJ stored procedure to recreate the PE_SETUP table
		// with a different definition, making the performance database
		// unusable for V2
		String cmd = "CALL SYSPROC.ALTOBJ ( 'APPLY_CONTINUE_ON_ERROR',"
				+ " 'CREATE TABLE DB2PM.PE_SETUP ( PENDING VARCHAR (20) NOT NULL) IN ONLINE ',"
				+ " ?, ? )";

		// A failure is traced and stops the import before anything is dropped. The change is
		// committed on the legacy connection at once, so it stays even if the import fails later.
		trace(L3, MN + cmd);
		try {

			// The two registered output parameters match the two question marks at the end of the
			// call string.
			cstmt = conLegacyPDB.prepareCall(cmd);
			cstmt.registerOutParameter(1, Types.INTEGER);
			cstmt.registerOutParameter(2, Types.VARCHAR);
			cstmt.execute();
			JDBCUtilities.commit(conLegacyPDB);

		} catch (SQLException e) {

			String error = "Unable to invalidate table DB2PM.PE_SETUP"
					+ ", details: "
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			// Thrown unchecked; the catch for Exception in importPDB still catches it and runs the
			// error path.
			throw new IllegalStateException(error);

		} finally {

			if (cstmt != null) {
				try {
					cstmt.close();
				} catch (Exception ex) { /* exception ignored */ }
			}
		}
	}

	//
	// Miscellaneous
	//
	/** Checks provided PDB whether it is partitioned or not
	 *  @return true or false, depending on whether provided PDB is partitioned or not
	 */
	private boolean isPartitioned() throws Exception {

		final String MN = "[isPartitioned] ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String queryPartitions = "SELECT COUNT(*) FROM TABLE (DB_PARTITIONS()) AS T";
		int numDBPartitions = 0;

		if (isPartitioned == null) {
			try {
				ps = conPDB.prepareStatement(queryPartitions);
				rs = ps.executeQuery();

				if (rs.next()) {
					numDBPartitions = rs.getInt(1);
				}

				// More than one partition counts as partitioned. An empty result leaves the count
				// at 0, which means not partitioned.
				isPartitioned = (numDBPartitions > 1);
				trace(L5, MN + "Performance database '"
						+ JDBCUtilities.getDatabaseName(conPDB)
						+ "' is partitioned: " + isPartitioned);

			} catch (SQLException e) {

				trace(L1, CN, e);
				String error = "Unable to determine number of partitions"
						+ " of performance database '"
						+ JDBCUtilities.getDatabaseName(conPDB) + "'"
						+ ", details: "
						+ JDBCUtilities.getExtendedSQLErrorMessage(e);
				trace(L1, CN, MN + error);
				throw new Exception(error);

			} finally {

				if (rs != null) {
					try {
						rs.close();
					} catch (Exception ex) { /* exception ignored */ }
				}

				if (ps != null) {
					try {
						ps.close();
					} catch (Exception ex) { /* exception ignored */ }
				}
			}
		}

		return isPartitioned;
	}

	//
	// Tracing
	//
	private void trace(int detail, Exception e) {
		trace(L1, CN, e);
	}

	/**
	 * Renders the full stack trace into a string and routes it as one L1 message.
	 */
	private void trace(int detail, String className, Exception e) {
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		trace(L1, className, stringWriter.getBuffer().toString());
	}

	private void trace(int detail, String msg) {
		trace(detail, CN, msg);
	}

	/**
	 * All trace output ends here, in the CONFIG category of the router given to the constructor,
	 * so the router must not be null.
	 */
	private void trace(int detail, String className, String msg) {
		traceRouter.println(TraceRouter2.CONFIG, detail, className, msg);
	}

}
