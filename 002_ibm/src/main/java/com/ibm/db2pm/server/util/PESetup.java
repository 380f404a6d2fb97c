/*
 * Checks and builds the repository database objects that the monitoring server needs, first for a
 * global domain and then for each monitoring instance listed in the setup table. The constructor
 * checks the code level, the database and the system properties, then runs the global setup under
 * a class-wide lock; setupAll then repeats setup for every other instance ID. For each domain,
 * setup reads the stored state, chooses a new setup, a migration or an upgrade, and drives the
 * schema, table, view, UDF, procedure and trigger helpers plus DDL scripts run through the db2
 * command line. A shutdown flag, checked between steps, stops a running setup with an exception.
 */
package com.ibm.db2pm.server.util;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.pdb.PDBConstants;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.OPMServerTraceWriter;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.config.OPMRootTools;
import com.ibm.db2pm.server.config.PEProperties;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Each object works on the connection it was built with. assertPrereqs fills the home and binary
 * directories, the grant group, the DB2 version, the platform name and the word width once, and
 * every later setup, drop or script run reads those fields instead of asking again.
 */
public class PESetup {

	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * PKG is the full runtime class name and CN the part after the last dot, for example
	 * com.ibm.db2pm.server.util.PESetup gives PESetup; CN is the component name that trace(int,
	 * String) stamps on every line.
	 */
	private final String PKG = this.getClass().getName();
	private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);


	/**
	 * NEWLINE ends lines in generated shell scripts, DDL headers and error texts; FILESEP joins
	 * every path and is also the single trailing character that assertPrereqs and main strip from
	 * configured directories.
	 */
	private static final String	NEWLINE = System.getProperty("line.separator");
	private static final String FILESEP = System.getProperty("file.separator");

	protected TraceRouter2 traceRouter = null;
	/**
	 * Trace detail levels passed with the CONFIG category. L1 lines are always handed to the
	 * router, L3 lines are built only after isTraceActive(CONFIG, L3) says they will be kept, and
	 * L5 carries the finest detail such as statement text and time-zone offsets.
	 */
	protected static final int L1 = 1;		// mandatory
	protected static final int L3 = 3;		// setup traces
	protected static final int L5 = 5;		// for internal use
	protected static final long CONFIG = TraceRouter2.CONFIG;

	/**
	 * conPDB is the caller's connection and is never closed here; pdbName is read from it once and
	 * is written into the CONNECT TO header of every generated DDL file and into each <PDB_NAME>
	 * placeholder.
	 */
	private Connection  conPDB = null;
	private String pdbName = null;

	/**
	 * volatile so that setTerminating, called from another thread, is seen by the next
	 * assertNoShutdown check of the thread running the setup.
	 */
	private volatile boolean isTerminating = false;

	/**
	 * Name of the log that the db2 command line writes through its -z option; runDDL places it in
	 * the batch directory and keeps its full path in trcBatchFile for the most recent run.
	 */
	private static final String BATCH_TRACE_FILE = "db2pebatch.trc";
	private String trcBatchFile = null;
	/**
	 * bindir is where the DDL source files are read and is passed to the UDF and procedure
	 * creators; homedir is the base of every working directory. Both are stored without a trailing
	 * separator.
	 */
	private String bindir = null;
	private String homedir = null;
	/**
	 * Holds first the legacy version string used for the minimum-version check, then the form
	 * returned by UtilServices.getDB2_Version, which is what the version table stores and what
	 * getSetupType compares at index 1.
	 */
	private String db2version = null;
	/**
	 * Either "32" or "64" once assertPrereqs has run; DEFAULT_WORDWIDTH is used when the instance
	 * reports no pointer size or the lookup fails.
	 */
	private String wordwidth = null;
	private static final String DEFAULT_WORDWIDTH = "64";
	/**
	 * Platform name derived from the database product name; each check for UtilServices.OS_WINDOWS
	 * in its upper-cased form picks between the Windows and the POSIX branches for commands and
	 * file writing.
	 */
	private String osname = null;
	/**
	 * Rebuilt from the catalog by every metaTablesGet call; metaTablesDrop and metaTablesGrant
	 * work on the list that call returns.
	 */
	private ArrayList<String> allMetaTables = null;
	/**
	 * Codes returned by getSetupType and switched on by setup. The setup table stores them as TYPE
	 * text: NEW, MIGRATE, UPGRADE, PENDING and NORMAL; any other stored text ends up as
	 * SETUP_MIGRATE when the versions match.
	 */
	private static final int SETUP_UNDEFINED	= -1;
	private static final int SETUP_NEW			=  1;
	private static final int SETUP_MIGRATE		=  2;
	private static final int SETUP_NORMAL		=  3;
	private static final int SETUP_UPGRADE		=  4;
	private static final int SETUP_PENDING      =  5;	// not really a setup type, PE instance in an inconsistent state caused by a failed V2 DB migration attempt
	/**
	 * Result of the latest getSetupType call, set by setup before it branches; it stays
	 * SETUP_UNDEFINED until the first setup runs.
	 */
	int	setupType = SETUP_UNDEFINED;

	/**
	 * Created in the constructor before checkIntegrity and the global setup; it reads and writes
	 * the per-ID rows (type, version, lock owner) that decide which setup path runs and that
	 * setupAll iterates.
	 */
	private PE_SetupTable setupTable = null;

	/**
	 * Flags for the replace argument of createDDLFile; loadDataTables also passes REPLACE as the
	 * tolerant argument of runDDL, where true selects the +s form of the db2 command.
	 */
	private static final boolean REPLACE	= true;
	private static final boolean NOREPLACE	= false;

	/**
	 * Group read from db2pe.group; it receives GRANT SELECT on the meta tables and is handed to
	 * the table, view, UDF and procedure creators, and to setupTable.create when the setup table
	 * is missing.
	 */
	private String grantgroup = null;

	protected static final String  DELIMITER = " ";

	/**
	 * When true, progress and error texts also go to PEConsole; STDOUT and NOSTDOUT are the values
	 * callers pass to the constructor, and main passes STDOUT.
	 */
	private boolean consoleOut = false;
	public  static final boolean STDOUT    = true;
	public  static final boolean NOSTDOUT  = false;

	// id values for partition set and partition role tables
	public static final int ALL_PARTS				= -3;
	/**
	 * Predefined partition set IDs are all negative. loadPartitionSetTable deletes any negative
	 * key that is not in its list of predefined keys, so negative keys are reserved for these
	 * entries while zero and positive keys are left alone; loadPartitionSetTables writes the same
	 * numbers as literals.
	 */
	public static final int ALL_PARTS_GLOBAL		= -4;
	public static final int ONE_PER_MACHINE			= -5;
	public static final int COORD_PARTS				= -6;
	public static final int DATA_PARTS				= -7;
	public static final int ETL_PARTS				= -8;
	public static final int CAT_PARTS				= -9;

	// name values for partition set and partition role tables
	public static final String ALL_PARTS_NAME				= "ALL_PARTS";
	/**
	 * Texts written to PS_NAME for the IDs above; loadPartitionSetTables repeats them as literals,
	 * so a change here alone does not change the loaded rows.
	 */
	public static final String ALL_PARTS_GLOBAL_NAME		= "ALL_PARTS_GLOBAL";
	public static final String ONE_PER_MACHINE_NAME			= "ONE_PER_MACHINE";
	public static final String COORD_PARTS_NAME				= "COORD_PARTS";
	public static final String DATA_PARTS_NAME				= "DATA_PARTS";
	public static final String ETL_PARTS_NAME				= "ETL_PARTS";
	public static final String CAT_PARTS_NAME				= "CAT_PATS";

	// id values for partition role table
	private static final int COORDINATOR					= -1;
	/**
	 * Role IDs for the partition role table; the values match the literals that
	 * loadPartitionSetTables writes to PR_ROLE_ID.
	 */
	private static final int DATA							= -2;
	private static final int ETL							= -3;
	private static final int CATALOG						= -4;

	/**
	 * V_FIELD key in DB2PM.VERSION: checkIntegrity reads it to reject old databases,
	 * loadVersionTable inserts it empty and setup fills it with the service level after a
	 * successful global run.
	 */
	private static final String PE_SERVER_VERSION = "PE SERVER VERSION";

	/**
	 * Parameterised by the registry variable name; getRegistryVars reads the value, partition
	 * number, aggregate flag and name, and level columns of each matching row.
	 */
	private static final String SQL_SELECT_REG_VARIABLES = "SELECT * FROM SYSIBMADM.REG_VARIABLES WHERE REG_VAR_NAME=?";

	/**
	 * Order matters: checkIntegrity runs before assertPrereqs and so uses none of the directories,
	 * versions or word width, while setup needs all of them and therefore runs last. Any failure
	 * leaves the object unusable because the exception leaves the constructor.
	 */
	public PESetup(Connection conPDB, TraceRouter2 traceRouter, boolean consoleOut) throws Exception {
		final String MN = "[PESetup] ";

		this.conPDB = conPDB;
		this.traceRouter = traceRouter;
		this.consoleOut = consoleOut;
		this.pdbName = JDBCUtilities.getDatabaseName(conPDB);

		String info = new StringBuilder("Checking the basic integrity of the repository database ").append(this.pdbName).append(" ...").toString();
		consoleOut(info);
		trace(L1, new StringBuilder(MN).append("Service level: ").append(UtilServices.getServiceLevel()).toString());
		trace(L1, new StringBuilder(MN).append(info).toString());

		// Hands this router to SPTraceRouter through its static setter, so that code tracing
		// through SPTraceRouter writes to the same trace as this setup.
		SPTraceRouter.setTraceRouter2(this.traceRouter);

		// The version and setup tables are dumped before and after the global setup when L3
		// tracing is on, so the trace shows exactly what the global run changed.
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			traceVersionTable();
			traceSetupTable();
		}
		this.setupTable = new PE_SetupTable(this.conPDB, this.traceRouter);
		this.setupTable.setConsoleOut(this.consoleOut);
		// checkIntegrity rejects a database with an undefined code level, a set
		// DB2_COMPATIBILITY_VECTOR or a pre-3 version entry, and removes schemata that no instance
		// owns, before any object is created.
		this.checkIntegrity();
		this.assertPrereqs();
		this.assertNoShutdown();

		// serialize the global setup
		synchronized (getClass()) {
			this.setup(PE_SetupTable.GLOBAL_ID);
		}

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			traceVersionTable();
			traceSetupTable();
		}
		String txt = "The basic integrity check of the repository database is complete.";
		consoleOut(txt);
		trace(L1, new StringBuilder(MN).append(txt).toString());
	}

	/**
	 * Sets up all PE instances found in the setup table, except the global one.
	 */
	public boolean setupAll() throws Exception {
		final String MN = "[setupAll] ";

		boolean succeeded = true;
		String info = "Checking the integrity of the monitoring instances ...";
		consoleOut(info);
		trace(L1, new StringBuilder(MN).append(info).toString());
		// IDs come from the setup table as Longs; an instance that has a DB2PM.INSTANCES row but
		// no setup table row is not visited here.
		Iterator<?> iterator = this.setupTable.getIDs().iterator();
		while (iterator.hasNext()) {
			Long id = (Long)iterator.next();
			try {
				// GLOBAL_ID is compared by value because the iterator yields boxed Longs that need
				// not be the same object as the constant.
				if (id.longValue() != PE_SetupTable.GLOBAL_ID.longValue()) {
					info = new StringBuilder("Checking integrity of [").append(id).append("] ...").toString();
					consoleOut(info);
					if (this.traceRouter.isTraceActive(CONFIG, L3)) {
						trace(L3, new StringBuilder(MN).append(info).toString());
					}
					this.setup(id);
				}
			} catch (Exception e) {
				succeeded = false;
				trace(L1, e);
				consoleOut(e.getMessage());
			}
		}

		if (!succeeded) {
			String warning = "Warning: failed to set up at least one monitoring instance - see the log file for additional info.";
			consoleOut(warning);
			trace(L1, new StringBuilder(MN).append(warning).toString());
		}
		info = "The integrity check of the monitoring instances is complete.";
		consoleOut(info);
		trace(L1, new StringBuilder(MN).append(info).toString());

		return succeeded;
	}

	/**
	 * Sets up one PE instance, or the global setup if the id is null, 0 or the global id.
	 *
	 * Makes sure all necessary PE objects exist in the PDB for the relevant instance.
	 * Depending on the setup type, a new setup, a migration or an upgrade is run.
	 */
	public void setup(Long instanceID) throws Exception {
		final String MN = "[setup] ";

		DBE_Instances instance = null;
		// Null, 0 and GLOBAL_ID all select the global domain. Example: an ID of 7 gives domain "7"
		// and setupID 7, while null gives instanceID 0, domain "GLOBAL" and setupID GLOBAL_ID;
		// getSetupType later treats the 0 as global.
		boolean global = (instanceID == null) || (instanceID.longValue() == 0) || (instanceID.equals(PE_SetupTable.GLOBAL_ID));
		instanceID = global ? 0L : instanceID.longValue();
		String domain = global ? "GLOBAL" : Long.toString(instanceID.longValue());
		Long setupID = global ? PE_SetupTable.GLOBAL_ID : instanceID;
		this.trace(L1, new StringBuilder(MN).append("Starting setup for [").append(domain).append("] ...").toString());
		try {
			// Only instances load a DBE_Instances row; the global run keeps instance null, which
			// every run* and load* method reads as the global domain.
			if (!global) {
				instance = new DBE_Instances("DB2PM");
				instance.setI_instance_id(instanceID);
				instance.select(this.conPDB);

				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					trace(L3, instance.toString());
				}
			}

			// The setup table has to exist before an entry can be locked, so a first global run
			// creates it with the grant group before locking.
			if (!this.setupTable.exist()) {
				this.setupTable.create(this.grantgroup);
			}
			this.setupTable.lock(setupID);

			// The state is read after the lock is taken and after assertPrereqs has set db2version
			// and wordwidth, which getSetupType compares with the stored values.
			this.setupType = this.getSetupType(instanceID);
			String error = null;
			this.assertNoShutdown();
			switch (setupType) {
				// A failed new setup of an instance drops whatever was created so the next run
				// starts clean; errors from that drop are swallowed so that the original exception
				// is the one rethrown. A failed global new setup is not rolled back here.
				case SETUP_NEW:
					try {
						this.runNewSetup(instance);
					} catch (Exception e) {
						if (instance != null) {
							try {
								this.drop(instance);
							} catch (Exception e1) {
								;
							}
						}
						throw e;
					}
					break;

				case SETUP_MIGRATE:
					this.runMigration(instance);
					break;

				// The stored version, DB2 version, word width and type all match, so no objects
				// are touched; the NORMAL row and version table are still rewritten below.
				case SETUP_NORMAL:	// nothing to be done
					break;

				case SETUP_UPGRADE:
					this.runUpgrade(instance);
					break;

				// A failed import of an old database leaves this state; setup refuses to continue,
				// and the instance can only be resumed by the import process or dropped.
				case SETUP_PENDING:
					error = new StringBuilder("PE instance [").append(instanceID).append("] is in an inconsistent state because a migrate from a Version 2 performance database failed. ").
							append("The migration process must be resumed. Otherwise the PE instance can only be dropped.").toString();
					this.trace(L1, new StringBuilder(MN).append(error).toString());
					throw new Exception(error);

				default:
					error = new StringBuilder("Internal error, undefined setup type = ").append(this.setupType).toString();
					this.trace(L1, new StringBuilder(MN).append(error).toString());
					throw new Exception(error);
			}
			// The changed flag is cleared only after the chosen path succeeded, so an instance
			// marked "Y" stays marked if setup fails.
			if ((instance != null) && "Y".equalsIgnoreCase(instance.getI_changed())) {
				instance.setI_changed("N");
				instance.update(this.conPDB);
			}
			// Recording NORMAL with the current service level is what makes getSetupType return
			// SETUP_NORMAL next time, unless the DB2 version or the word width has changed in
			// between.
			setupTable.update(setupID, "NORMAL", UtilServices.getServiceLevel());
			this.assertNoShutdown();

			// The global run stores the values that getSetupType and checkIntegrity compare on the
			// next start: server version, DB2 version and word width, plus the current time-zone
			// difference in seconds.
			if (global) {
				Object[][] values = { {PESetup.PE_SERVER_VERSION, UtilServices.getServiceLevel()},
									  {"DB2 VERSION", this.db2version},
									  {"DB2 TIMEDIFFERENCE", this.getTimedifference()},
									  {"PE SERVER WORDWIDTH", this.wordwidth}
								    };
				this.updateVersionTable(values);
				this.assertNoShutdown();
			}
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder("Unable to complete setup for [").append(domain).append("], caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to complete setup for [").append(domain).append("], caused by: ").append(e.toString()).toString();
			this.trace(L1, error);
			throw new Exception(error);
		} finally {
			// Runs after success and after any failure, including a failure before or inside the
			// lock call; setupID is never null at this point.
			if ((this.setupTable != null) && (setupID != null)) {
				this.setupTable.unlock(setupID);
			}
		}

		String msg = new StringBuilder("Setup complete for [").append(domain).append("].").toString();
		this.trace(L1, new StringBuilder(MN).append(msg).toString());
	}

	/**
	 * Reads the required system properties and database facts into fields. Each missing property
	 * or directory, a DB2 major version below 9, or a word width other than 32 or 64 makes it
	 * throw; nothing is created here.
	 */
	private void assertPrereqs() throws Exception {
		final String MN = "[assertPrereqs] ";

		String trcMsg = null;

		String prop = "db2pe.homedir";
		this.homedir = System.getProperty(prop);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(prop).append(" = ").append(this.homedir).toString());
		}
		if (this.homedir == null) {
			trcMsg = new StringBuilder("Internal error, a home directory was not found. The system property \"").append(prop).append("\" might be missing.").toString();
			this.trace(L1, new StringBuilder(MN).append(trcMsg).toString());
			throw new Exception(trcMsg);
		}
		// Only one trailing separator is removed: "/opt/pe/" becomes "/opt/pe", so later joins
		// with FILESEP do not produce a doubled separator.
		this.homedir = this.homedir.endsWith(FILESEP) ? this.homedir.substring(0, this.homedir.length() - 1) : this.homedir;
		if (!new File(this.homedir).isDirectory()) {
			trcMsg = new StringBuilder("Internal error, the home directory \"").append(this.homedir).append("\" does not exists.").toString();
			this.trace(L1, new StringBuilder(MN).append(trcMsg).toString());
			throw new Exception(trcMsg);
		}

		prop = "db2pe.bindir";
		this.bindir = System.getProperty(prop);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(prop).append(" = ").append(this.bindir).toString());
		}
		// Without db2pe.bindir the current working directory is used; prop is switched too, so an
		// error names user.dir, the last property tried.
		if (this.bindir == null) {
			prop = "user.dir";
			this.bindir = System.getProperty(prop);
		}
		if (this.bindir == null) {
			trcMsg = new StringBuilder("Internal error, the installation path could not be determined. The system property \"").append(prop).append("\" might be missing.").toString();
			this.trace(L1, new StringBuilder(MN).append(trcMsg).toString());
			throw new Exception(trcMsg);
		}
		this.bindir = this.bindir.endsWith(FILESEP) ? this.bindir.substring(0, this.bindir.length() - 1) : this.bindir;
		if (!new File(this.bindir).isDirectory()) {
			trcMsg = new StringBuilder("Internal error, the installation path \"").append(this.bindir).append("\" does not exists.").toString();
			this.trace(L1, new StringBuilder(MN).append(trcMsg).toString());
			throw new Exception(trcMsg);
		}

		prop = "db2pe.group";
		this.grantgroup = System.getProperty(prop);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(prop).append(" = ").append(this.grantgroup).toString());
		}
		if (this.grantgroup == null) {
			trcMsg = new StringBuilder("Internal error, a DB2 group authorization ID could not be found. The system property \"").append(prop).append("\" might be missing.").toString();
			this.trace(L1, new StringBuilder(MN).append(trcMsg).toString());
			throw new Exception(trcMsg);
		}

		// The instance name is only checked for presence here; it later names the working
		// directory under homedir and is the user that su and chown act for on POSIX systems when
		// running as root.
		prop = "db2pe.instance";
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(prop).append(" = ").append(System.getProperty(prop)).toString());
		}
		if (System.getProperty(prop) == null) {
			trcMsg = new StringBuilder("Internal error, OPM repository server's instance name could not be found. The system property \"").append(prop).append("\" might be missing.").toString();
			this.trace(L1, new StringBuilder(MN).append(trcMsg).toString());
			throw new Exception(trcMsg);
		}

		DatabaseMetaData dbmd = this.conPDB.getMetaData();

		this.db2version = JDBCUtilities.getLegacyDB2VersionString(this.conPDB);
		this.trace(L1, new StringBuilder(MN).append("current DB2 version: ").append(this.db2version).toString());
		// The legacy version string is split at dots and its first token must parse as an integer:
		// "9.7" gives 9 and passes, "8.2" gives 8 and is rejected. A non-numeric first token
		// throws NumberFormatException out of the constructor.
		StringTokenizer strtok = new StringTokenizer(this.db2version, ".");

		int currentVersion = (new Integer(strtok.nextToken())).intValue();
		if (currentVersion < 9) {
			trcMsg = new StringBuilder("IBM Optim Performance Manager Server currently supports only DB2 V9 or higher. DB2 version found: ").append(this.db2version).toString();
			this.trace(L1, new StringBuilder(MN).append(trcMsg).toString());
			throw new Exception(trcMsg);
		}
		// From here on db2version holds the UtilServices form, which is what the version table
		// stores and getSetupType compares.
		this.db2version = UtilServices.getDB2_Version(this.db2version);

		this.osname = UtilServices.getOS_Name(dbmd.getDatabaseProductName());
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("current platform: ").append(this.osname).toString());
		}

		// getWordWidth never returns null; it falls back to "64" on any problem, so this check
		// only fails when the instance reports a size other than 32 or 64.
		this.wordwidth = this.getWordWidth();
		if (!("32".equals(this.wordwidth) || "64".equals(this.wordwidth))) {
			String error = new StringBuilder("Error due to invalid word width: ").append(this.wordwidth).append(", word width is not supported.").toString();
			this.consoleOut(error);
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("current word width: ").append(this.wordwidth).toString());
		}
	}

	/**
	 * This method is used to run DDL scripts, batch mode.
	 * @param batchfile
	 * @param batchdir
	 * @param tolerant
	 * @param acceptedExitValue
	 * @throws Exception
	 */
	private void runDDL(String batchfile, String batchdir, boolean tolerant, int acceptedExitValue) throws Exception {
		final String MN = "[runDDL] ";

		String scriptFileName = "opm_pesetup_batch";
		
		// batchfile is turned into the full path inside batchdir, which is where the create*
		// methods write the generated DDL files.
		batchfile = new StringBuilder(batchdir).append(FILESEP).append(batchfile).toString();

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Executing batch file ").append(batchfile).append(" ...").toString());
		}
		String command = "";
		this.trcBatchFile = new StringBuilder(batchdir).append(FILESEP).append(BATCH_TRACE_FILE).toString();

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("db2 batch trace file = ").append(this.trcBatchFile).toString());
		}
		// A log left by an earlier run is removed first, so the -z log only ever holds the output
		// of this run.
		this.deleteFile(this.trcBatchFile);

		// On Windows db2cmd opens a DB2 command environment and -w waits for it to finish; the
		// inner quotes are escaped as \" because the whole db2 call is itself one quoted argument.
		if (NLSUtilities.toUpperCase(this.osname).indexOf(UtilServices.OS_WINDOWS) >= 0) {
			if (tolerant) {
				command = new StringBuilder("db2cmd -w -c -i \"db2 +s +o -z \\\"").append(this.trcBatchFile).append("\\\" -tvf \\\"").append(batchfile).append("\\\"\"").toString();
			} else {
				command = new StringBuilder("db2cmd -w -c -i \"db2 -s +o -z \\\"").append(this.trcBatchFile).append("\\\" -tvf \\\"").append(batchfile).append("\\\"\"").toString();
			}
		} else { /* posix compliant */
			// As root the db2 call is written to a shell script and run with su - as the user
			// named in db2pe.instance, so the statements run under that user and not under root.
			if (OPMRootTools.isCurrentUserRoot()) {
				FileWriter writeFile = null;

				ArrayList<String> scriptLines = new ArrayList<String>(5);
				scriptLines.add("#!/bin/sh");
				scriptLines.add(new StringBuilder("db2 ").
						append(tolerant ? "+" : "-").
						append("s -z ").
						append(this.trcBatchFile).
						append(" -t -vf ").
						append(batchfile).toString());

				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder("Creating script : ").append(scriptLines.toString()).toString());
				}
				// The script file is overwritten on every run (append is false) and each line is
				// flushed as it is written.
				writeFile = new FileWriter(new StringBuilder(batchdir).append(FILESEP).append(scriptFileName).toString(), false);
				int rows = scriptLines.size();
				try {
					for (int i = 0; i < rows; i++) {
						writeFile.write(scriptLines.get(i));
						writeFile.write(NEWLINE);
						writeFile.flush();
					}
				} finally {
					try {
						writeFile.close();
					} catch (Exception e) {
						this.trace(L1, new StringBuilder("Could not close FileWriter : ").append(e).toString());
					}
				}
				// chmod 755 lets the instance owner read and execute the script created by root;
				// the true argument is passed through to PEProperties.executeProcess.
				PEProperties.executeProcess(
						new StringBuilder("chmod -R 755 ").
						append(PEProperties.getPathInQuotes(
								new StringBuilder(batchdir).
								append(FILESEP).
								append(scriptFileName).toString())).toString(), true);
				// run the script as the instance owner
				command = new StringBuilder("su - ").
						append(System.getProperty("db2pe.instance")).
						append(" -c ").
						append(
								PEProperties.getPathInQuotes(
										new StringBuilder(batchdir).
										append(FILESEP).
										append(scriptFileName).toString())).toString();
			} else { // non-windows, posix-compliant, non root user
				// A non-root user on a POSIX system runs db2 directly, with the same +s or -s
				// choice as the other branches.
				if (tolerant) {
					command = new StringBuilder("db2 +s -z ").append(this.trcBatchFile).append(" -t -vf ").append(batchfile).toString();
				} else {
					command = new StringBuilder("db2 -s -z ").append(this.trcBatchFile).append(" -t -vf ").append(batchfile).toString();
				}
			}
		}
		try {
			this.runBatch(command, acceptedExitValue);
		} catch (Exception e) {
			this.trace(L1, e);
			// String.valueOf guards against a null message, which would print as "null"; the text
			// points to the batch log, which keeps the details of the failing statements.
			String error = new StringBuilder(String.valueOf(e.getMessage())).append("For details please see log file \"").append(BATCH_TRACE_FILE).append("\". ").toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}
		// The condition is true only on non-Windows systems when running as root, the one case in
		// which the shell script was written, so only that case removes it.
		if (!((NLSUtilities.toUpperCase(this.osname).indexOf(UtilServices.OS_WINDOWS) >= 0) || !OPMRootTools.isCurrentUserRoot())) { /* remove the script after is run */
			this.deleteFile(new StringBuilder(batchdir).append(FILESEP).append(scriptFileName).toString());
		}
		// The db2 batch log is kept only when L1 tracing is active for CONFIG; otherwise it is
		// deleted after a successful run.
		if (!this.traceRouter.isTraceActive(CONFIG, L1)) {
			this.deleteFile(this.trcBatchFile);
		}
	}

	/**
	 *
	 * @param command
	 * @param acceptedExitValue
	 * @throws Exception
	 */
	private int runBatch(String command, int acceptedExitValue) throws Exception {
		final String MN = "[runBatch] ";

		int exitValue = 0;
		int numReads = 1;

		Process process = null;
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Running command \"").append(command).append("\" ...").toString());
		}
		try {
			// Runtime.exec(String) splits the command at whitespace without honouring shell
			// quoting, so the quoting built by runDDL reaches db2cmd or su as literal characters
			// of the arguments.
			process = Runtime.getRuntime().exec(command);

			// drain the stdout of the child process on non-Windows platforms
			if (NLSUtilities.toUpperCase(this.osname).indexOf(UtilServices.OS_WINDOWS) < 0) {
				InputStream cmdOut = process.getInputStream();
				byte[] buf = new byte[4096];

				while (cmdOut.read(buf) > 0) {
					numReads++;
				}
			}
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Error running process \"").append(command).append("\"").append(NEWLINE).append("Caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}

		/* wait for the executed process */
		try {
			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, new StringBuilder(MN).append("Waiting for child process ...").toString());
			}
			// waitFor blocks until the child ends; an interrupt is turned into an Exception, since
			// the result of the DDL run is then unknown.
			process.waitFor();
			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, new StringBuilder(MN).append("Child process completed.").toString());
			}
		} catch (InterruptedException e) {
			this.trace(L1, e);
			String error = new StringBuilder("Process unexpectedly interrupted, \"").append(command).append("\"").append(NEWLINE).append("Unable to determine results, caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}

		/* get the exit code of the executed process */
		try {
			exitValue = process.exitValue();
			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, new StringBuilder(MN).append("Process exit value = ").append(exitValue).toString());
			}
		} catch (IllegalThreadStateException e) {
			this.trace(L1, e);
			String error = new StringBuilder("Internal error retrieving exit value of process \"").append(command).append("\"").append(NEWLINE).append("Unable to determine results, caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}
		/* throw exception if exit code is over max accepted exit value */
		if (exitValue > acceptedExitValue) {
			String error = new StringBuilder("Error running process with exit value = ").append(exitValue).append(": ").append(command).append(". ").toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}
		return exitValue;
	} /* runBatch */

	/**
	 *
	 * @param instance
	 * @throws Exception
	 */
	private void runNewSetup(DBE_Instances instance) throws Exception {
		final String MN = "[runNewSetup] ";

		String domain = (instance == null) ? "GLOBAL" : String.valueOf(instance.getI_instance_id());
		String msg = new StringBuilder("Going to setup database for [").append(domain).append("] ...").toString();
		this.consoleOut(msg);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(msg).toString());
		}

		// drop all PDB objects
		if (instance == null) {
			dropAll();
		} else {
			drop(instance);
		}
		assertNoShutdown();

		PEInstanceInfo instanceInfo = null;
		// The monitored instance's DB2 version is checked before anything is created; if the check
		// or the constructor fails, the object is disposed and the exception passes on.
		if (instance != null) {
			try {
				instanceInfo = new PEInstanceInfo(this.conPDB, instance.getI_instance_id(), traceRouter, this.consoleOut);
				instanceInfo.checkDB2Version();
			} catch (Exception e) {
				if (instanceInfo != null) {
					instanceInfo.dispose();
				}
				throw e;
			}
		}

		// The try block ends in a finally that disposes the instance info object whether creation
		// succeeds or fails.
		try {
		// create schemata if n.a.
		this.consoleOut(new StringBuilder("Creating schemata for [").append(domain).append("] ...").toString());
		PESchemata schemata = new PESchemata(this.conPDB);
		schemata.create(instance);
		this.assertNoShutdown();


		// create new setup entry in DB2PM.PE_SETUP for instance
		Long setupID = ((instance == null) ? PE_SetupTable.GLOBAL_ID : instance.getI_instance_id());
		this.setupTable.insert(setupID, "NEW", UtilServices.getServiceLevel());
		this.assertNoShutdown();

		// create global meta tables
		if (instance == null) {
			// Meta tables exist only in the DB2PM schema, so they are built for the global domain
			// alone, by running the generated DDL scripts.
			metaTablesCreate();
		}
		assertNoShutdown();

		// create PDB objects
		this.consoleOut(new StringBuilder("Creating tables for [").append(domain).append("] ...").toString());
		// Tables come first because views, procedures and triggers refer to them; triggers are
		// created last, after the UDFs and procedures.
		PETables allTables = new PETables(this.conPDB, this.grantgroup, instance);
		allTables.create();
		this.assertNoShutdown();

		this.consoleOut(new StringBuilder("Creating views for [").append(domain).append("] ...").toString());
		PEViews allViews = new PEViews(this.conPDB, this.grantgroup, instance);
		allViews.create();
		this.assertNoShutdown();

		this.consoleOut(new StringBuilder("Creating UDFs for [").append(domain).append("] ...").toString());
		PEUdfs allUDFs = new PEUdfs(this.conPDB, this.grantgroup, instance, this.bindir, this.wordwidth);
		allUDFs.create();
		this.assertNoShutdown();

		this.consoleOut(new StringBuilder("Creating SPs for [").append(domain).append("] ...").toString());
		PESps allSps = new PESps(this.conPDB, this.grantgroup, instance, this.bindir, this.wordwidth);
		allSps.create();
		this.assertNoShutdown();

		this.consoleOut(new StringBuilder("Creating triggers for [").append(domain).append("] ...").toString());
		PETriggers allTriggers = new PETriggers(this.conPDB, instance); // udfs should exist at this point
		allTriggers.create();
		this.assertNoShutdown();


		// load control tables
		msg = new StringBuilder("Loading control tables for [").append(domain).append("] ...").toString();
		this.consoleOut(msg);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(msg).toString());
		}
		// Control tables are loaded before the data-table DDL runs; for instances loadDataTables
		// also stores the current time difference.
		this.loadControlTables(instance);
		this.assertNoShutdown();

		// load data tables - after successful setup!
		this.loadDataTables(instance);
		this.assertNoShutdown();


		// update the instance information
		if (instanceInfo != null) {
			// Only instances update their definition row; the global domain has no instance info
			// object.
			instanceInfo.updateInstance();
		}
		} finally {
			if (instanceInfo != null) {
				instanceInfo.dispose();
			}
		}

		msg = new StringBuilder("Setup of [").append(domain).append("] is complete.").toString();
		this.consoleOut(msg);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(msg).toString());
		}
	}

	/**
	 * UPGRADE (does not drop/create control/data tables)
	 * - existing triggers/udfs/sps are dropped
	 * - udfs/triggers/sps are re-created
	 *
	 * @param instance
	 * @throws Exception
	 */
	private void runUpgrade(DBE_Instances instance) throws Exception {
		final String MN = "[runUpgrade] ";

		String domain = (instance == null) ? "GLOBAL" : String.valueOf(instance.getI_instance_id());
		String msg = new StringBuilder("Upgrading UDFs and Stored Procedures for [").append(domain).append("] ...").toString();
		this.consoleOut(msg);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(msg).toString());
		}

		// assure state = UPGRADE
		if (instance == null) {
			// Without an instance the type is updated through the no-ID form of updateType;
			// instances update their own entry by ID.
			this.setupTable.updateType("UPGRADE");
		} else {
			this.setupTable.updateType(instance.getI_instance_id(), "UPGRADE");
		}
		this.assertNoShutdown();

		// drop triggers/udfs
		PETriggers triggers = new PETriggers(this.conPDB);
		if (instance == null) {
			triggers.dropAll();
		} else {
			triggers.drop(instance);
		}
		this.assertNoShutdown();

		// The drop helpers receive the instance, which is null for the global domain.
		PEUdfs udfs = new PEUdfs(this.conPDB);
		udfs.drop(instance);

		// create udfs
		this.consoleOut(new StringBuilder("Creating UDFs for [").append(domain).append("] ...").toString());
		PEUdfs newUdfs = new PEUdfs(this.conPDB, this.grantgroup, instance, this.bindir, this.wordwidth);
		newUdfs.create();
		this.assertNoShutdown();

		// drop sps
		PESps sps = new PESps(this.conPDB);
		sps.drop(instance);

		// create sps
		this.consoleOut(new StringBuilder("Creating SPs for [").append(domain).append("] ...").toString());
		PESps newSps = new PESps(this.conPDB, this.grantgroup, instance, this.bindir, this.wordwidth);
		newSps.create();
		this.assertNoShutdown();

		// create triggers
		this.consoleOut(new StringBuilder("Creating triggers for [").append(domain).append("] ...").toString());
		PETriggers newTriggers = new PETriggers(this.conPDB, instance); // udfs should exist at this point
		newTriggers.create();
		this.assertNoShutdown();

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Upgrade of [").append(domain).append("] is complete.").toString());
		}
	}

	/**
	 * MIGRATION
	 * - tables are altered and created
	 * - existing views/triggers/udfs/sps are dropped and re-created
	 * - control and data tables are loaded
	 *
	 * @param instance
	 * @throws Exception
	 */
	private void runMigration(DBE_Instances instance) throws Exception {
		final String MN = "[runMigration] ";

		String domain = (instance == null) ? "GLOBAL" : String.valueOf(instance.getI_instance_id());
		Long setupID = ((instance == null) ? PE_SetupTable.GLOBAL_ID : instance.getI_instance_id());
		// The from-version is the one still stored in the setup table; setup overwrites it with
		// the current service level only after this method returns.
		String msg = new StringBuilder("Migrating [").append(domain).append("] from version ").append(this.setupTable.getVersion(setupID)).append(" to version ").append(UtilServices.getServiceLevel()).append(".").toString();
		this.consoleOut(msg);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(msg).toString());
		}

		// assure state = MIGRATE
		if (instance == null) {
			this.setupTable.updateType("MIGRATE");
		} else {
			this.setupTable.updateType(instance.getI_instance_id(), "MIGRATE");
		}

		this.assertNoShutdown();

		// drop and re-create meta tables
		if (instance == null) {
			// Meta tables are dropped and rebuilt from the DDL scripts rather than altered, so
			// their contents come entirely from the current scripts.
			this.metaTablesRecreate();
			this.assertNoShutdown();
		}
		PETables allTables = new PETables(this.conPDB, this.grantgroup, instance);

		// alter tables
		this.consoleOut(new StringBuilder("Altering tables for [").append(domain).append("] ...").toString());
		// alter runs twice: with true before the missing schemata and tables are created, and with
		// false after they exist.
		allTables.alter(true);
		this.assertNoShutdown();

		// create schemata and tables
		PESchemata schemata = new PESchemata(this.conPDB);
		schemata.create(instance);

		this.consoleOut(new StringBuilder("Creating tables for [").append(domain).append("] ...").toString());
		allTables.create();
		this.assertNoShutdown();

		allTables.alter(false);
		this.assertNoShutdown();

		// drop/re-create views
		PEViews views = new PEViews(this.conPDB);
		// Views are dropped before the tables' dependent objects are rebuilt and re-created from
		// the current definitions.
		views.drop(instance);

		this.consoleOut(new StringBuilder("Creating views for [").append(domain).append("] ...").toString());
		PEViews newViews = new PEViews(this.conPDB, this.grantgroup, instance);
		newViews.create();
		this.assertNoShutdown();

		// drop/re-create triggers
		PETriggers triggers = new PETriggers(this.conPDB);
		// Triggers go before the UDFs are dropped, because they use them; the global domain drops
		// all triggers.
		if (instance == null) {
			triggers.dropAll();
		} else {
			triggers.drop(instance);
		}
		this.assertNoShutdown();

		// drop/re-create udfs
		PEUdfs udfs = new PEUdfs(this.conPDB);
		udfs.drop(instance);

		this.consoleOut(new StringBuilder("Creating UDFs for [").append(domain).append("] ...").toString());
		PEUdfs newUDFs = new PEUdfs(this.conPDB, this.grantgroup, instance, this.bindir, this.wordwidth);
		newUDFs.create();
		this.assertNoShutdown();

		// drop/re-create sps
		PESps sps = new PESps(this.conPDB);
		sps.drop(instance);

		this.consoleOut(new StringBuilder("Creating SPs for [").append(domain).append("] ...").toString());
		PESps newSps = new PESps(this.conPDB, this.grantgroup, instance, this.bindir, this.wordwidth);
		newSps.create();
		this.assertNoShutdown();

		this.consoleOut(new StringBuilder("Creating triggers for [").append(domain).append("] ...").toString());
		PETriggers newTriggers = new PETriggers(this.conPDB, instance); // udfs should exist at this point
		newTriggers.create();
		this.assertNoShutdown();
		
		// drop/re-create WL Cluster Group Metatables, views and stored procedures
		if (instance == null) {
			PEWLClusterGroupMigration wlcgMigration = new PEWLClusterGroupMigration(this.conPDB, this.traceRouter);
			wlcgMigration.initiateMigration();
		}

		// load control tables
		msg = new StringBuilder("Loading control tables for [").append(domain).append("] ...").toString();
		this.consoleOut(msg);
		// Control-table loaders skip rows that fail with error code -803 and keep going, so
		// reloading after a migration leaves rows that could not be inserted in place.
		this.loadControlTables(instance);
		this.assertNoShutdown();

		// load data tables - after successful setup!
		this.loadDataTables(instance);
		this.assertNoShutdown();

		Long instID = ((instance == null) ? PE_SetupTable.GLOBAL_ID : instance.getI_instance_id());
		// The stored version still holds the pre-migration value here, because setup updates it to
		// the service level only after this method; a value starting with "3" triggers the extra
		// OPM migration step.
		String version = this.setupTable.getVersion(instID);

		// do pre migration for OPM
		if (version.startsWith("3")) {
			PEInitialOpmMigration preOPMMigration = new PEInitialOpmMigration(this.conPDB, this.homedir, this.traceRouter, this.consoleOut);
			preOPMMigration.migrate(instance, version);
		}
		
		// migrate misc table data
		this.migrateMiscTableData(instance);

		// Only instances carry a migrated flag; it is set after all migration steps succeeded.
		if (instance != null) {
			instance.setI_migrated("Y");
			instance.update(this.conPDB);
		}

		msg = new StringBuilder("Migration of [").append(domain).append("] is complete.").toString();
		this.consoleOut(msg);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(msg).toString());
		}
	}

	/**
	 * For an instance, fills STMT_MET_CORR_ID_HASH from STMT_HASH_VALUE in rows where it is still
	 * NULL. The statement updates at most 10000 such rows per execution and is handed with that
	 * chunk size to UtilServices.updateChunkwise, whose returned row count is traced. The global
	 * domain does nothing.
	 */
	private void migrateE2EStatementsTableData(DBE_Instances instance) throws SQLException {
		final String MN = "[migrateE2EStatementsTable] ";
		if (traceRouter.isTraceActive(CONFIG, L3)) trace(L3, MN);

		if (instance != null) {
			int chunkSize = 10000;
			String table = new StringBuilder(String.valueOf(instance.getI_schema_db2pm())).append(".E2E_STATEMENTS").toString();
			String update =
					new StringBuilder("UPDATE ( ").
					append("SELECT STMT_MET_CORR_ID_HASH, STMT_HASH_VALUE FROM ").
					append(table).
					append(" WHERE STMT_MET_CORR_ID_HASH IS NULL FETCH FIRST ").append(chunkSize).append(" ROWS ONLY) ").
					append(" SET STMT_MET_CORR_ID_HASH=STMT_HASH_VALUE").toString();

			int rowsUpdated = UtilServices.updateChunkwise(conPDB, update, chunkSize);

			if (traceRouter.isTraceActive(CONFIG, L3)) trace(L3, new StringBuilder(MN).
							append("Table ").
							append(table).
							append(", total number of rows updated: ").append(rowsUpdated).toString());
		}

	}

	// Migrates the obsolete WORKLOAD_CLIENT_PROFILE and WORKLOAD_SERVER_PROFILE entries of the PARAMETER table
	// of a 4.1.0.0 instance to the Extended Insight entries.
	private void migrateParameterTableData(DBE_Instances instance) throws Exception {


		final String MN = "[migrateParameterTable] ";
		if (this.traceRouter.isTraceActive(CONFIG, L3)) trace(L3, MN);

		if (instance != null && this.setupTable.getVersion(instance.getI_instance_id()).startsWith("4.1.0.0")) {
			String table = new StringBuilder(String.valueOf(instance.getI_schema_db2pm())).append(".PARAMETER").toString();
			String queryParam = new StringBuilder("SELECT PA_FLAGVALUE FROM ").append(table).append(" WHERE PA_KEY = ?").toString();
			String updateParam = new StringBuilder("UPDATE ").append(table).append(" SET PA_FLAGVALUE = ? WHERE PA_KEY = ? OR PA_KEY = ?").toString();
			String deleteParam = new StringBuilder("DELETE FROM ").append(table).append(" WHERE PA_KEY = ?").toString();
			PreparedStatement queryPstmt = null;
			PreparedStatement updatePstmt = null;
			PreparedStatement deletePstmt = null;
			ResultSet rs = null;
			try {
				queryPstmt = this.conPDB.prepareStatement(queryParam);
				updatePstmt = this.conPDB.prepareStatement(updateParam);
				deletePstmt = this.conPDB.prepareStatement(deleteParam);

				String value = null;

				// From:
				// WORKLOAD_CLIENT_PROFILE = Y ->
				// EXTENDED_INSIGHT_PROFILE = WORKLOAD_CLIENT_PROFILE, EI_COLLECT_CLIENT_DATA = WORKLOAD_CLIENT_PROFILE
				queryPstmt.setString(1, "WORKLOAD_CLIENT_PROFILE");
				rs = queryPstmt.executeQuery();
				if (rs.next()) {
					if (this.traceRouter.isTraceActive(CONFIG, L3)) {
						this.trace(L3, new StringBuilder(MN).append("Obsolete entry ").append("WORKLOAD_CLIENT_PROFILE").append(" found in ").append(table).toString());
					}
					value = rs.getString(1);
					// Only migrate if value is 'Y'
					if ("Y".equalsIgnoreCase(value)) {
						if (this.traceRouter.isTraceActive(CONFIG, L3)) {
							this.trace(L3, new StringBuilder(MN).append(updateParam).append(" with 'Y', '").append(PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name()).append("', '").append(PDBConstants.ParameterTableKey.EI_COLLECT_CLIENT_DATA.name()).append("'").toString());
						}
						updatePstmt.setString(1, "Y");
						updatePstmt.setString(2, PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name());
						updatePstmt.setString(3, PDBConstants.ParameterTableKey.EI_COLLECT_CLIENT_DATA.name());
						updatePstmt.executeUpdate();
					}
					// Delete obsolete entry
					deletePstmt.setString(1, "WORKLOAD_CLIENT_PROFILE");
					deletePstmt.executeUpdate();
					if (this.traceRouter.isTraceActive(CONFIG, L3)) {
						this.trace(L3, new StringBuilder(MN).append(deleteParam).append(" with '").append("WORKLOAD_CLIENT_PROFILE").append("'").toString());
					}
				}
				// The first result set is closed before the prepared query is reused for the
				// second key; the finally block closes whichever result set is open last.
				JDBCUtilities.closeSQLObjectSafely(rs);
				
				// From:
				// WORKLOAD_SERVER_PROFILE = Y ->
				// EXTENDED_INSIGHT_PROFILE = WORKLOAD_SERVER_PROFILE, EI_COLLECT_SERVER_TRANSACTION_DATA = WORKLOAD_SERVER_PROFILE
				queryPstmt.setString(1, "WORKLOAD_SERVER_PROFILE");
				rs = queryPstmt.executeQuery();
				if (rs.next()) {
					if (this.traceRouter.isTraceActive(CONFIG, L3)) {
						this.trace(L3, new StringBuilder(MN).append("Obsolete entry ").append("WORKLOAD_SERVER_PROFILE").append(" found in ").append(table).toString());
					}
					value = rs.getString(1);
					// Only migrate if value is 'Y'
					if ("Y".equalsIgnoreCase(value)) {
						if (this.traceRouter.isTraceActive(CONFIG, L3)) {
							this.trace(L3, new StringBuilder(MN).append(updateParam).append(" with 'Y', '").append(PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name()).append("', '").append(PDBConstants.ParameterTableKey.EI_COLLECT_SERVER_TRANSACTION_DATA.name()).append("'").toString());
						}
						updatePstmt.setString(1, "Y");
						updatePstmt.setString(2, PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name());
						updatePstmt.setString(3, PDBConstants.ParameterTableKey.EI_COLLECT_SERVER_TRANSACTION_DATA.name());
						updatePstmt.executeUpdate();
					}
					if (this.traceRouter.isTraceActive(CONFIG, L3)) {
						this.trace(L3, new StringBuilder(MN).append(deleteParam).append(" with '").append(
								"WORKLOAD_SERVER_PROFILE").append("'").toString());
					}
					// Delete obsolete entry
					deletePstmt.setString(1, "WORKLOAD_SERVER_PROFILE");
					deletePstmt.executeUpdate();
				}
			} finally {
				JDBCUtilities.closeSQLObjectSafely(rs);
				JDBCUtilities.closeSQLObjectSafely(queryPstmt);
				JDBCUtilities.closeSQLObjectSafely(updatePstmt);
				JDBCUtilities.closeSQLObjectSafely(deletePstmt);
			}
		}
	}

	/**
	 * Picks the data migrations by domain: the global domain moves WL cluster group data, an
	 * instance migrates its E2E statements and PARAMETER rows.
	 */
	private void migrateMiscTableData(DBE_Instances instance) throws Exception {
		final String MN = "[migrateDataTables] ";
		if (this.traceRouter.isTraceActive(CONFIG, L3)) trace(L3, MN);

		if (instance == null) { // instance null => Global setup
			PEWLClusterGroupMigration wlcgMigration = new PEWLClusterGroupMigration(this.conPDB, this.traceRouter);
			wlcgMigration.migrate();			
		} else {
			migrateE2EStatementsTableData(instance);
			migrateParameterTableData(instance);
		}
	}

	//******************************************************************************************
	//* compute timezone information 
	//* Input  : none
	//* Output : the current DB2 timezone offset (HHMMSS) converted to seconds, as a string
	//******************************************************************************************
	private String getTimedifference() {
		final String MN = "[getTimedifference] ";

		ResultSet rs = null;
		PreparedStatement ps = null;
		String tzStr = null;
		int i;
		int tz = 0;

		i = 0;
		try {
			ps = this.conPDB.prepareStatement("values (current timezone)");
			rs = ps.executeQuery();
			if (rs.next()) {
				tz = rs.getInt(1);
			}
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder("Unable to retrieve current timezone, caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					;
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					;
				}
			}
		}

		/* compute time difference */
		i = tz % 100;
		tz = tz / 100;
		i += (tz % 100) * 60;
		tz = tz / 100;
		i += tz * 3600;

		tzStr = Integer.toString(i);
		return (tzStr);
	}

	/**
	 * Get the meta tables list
	 */
	private ArrayList<String> metaTablesGet() throws SQLException {
		final String MN = "{getMetaTables] ";
		ResultSet rsTables = null;
		PreparedStatement psTables = null;
		// The meta tables of schema DB2PM (those of an instance's schema DB2PM_n are its own); the
		// list is also kept in allMetaTables.
		String queryMetaTables = "select TABNAME from SYSCAT.TABLES where TABSCHEMA = 'DB2PM' and TABNAME like 'MT_%' and TYPE = 'T'";
		this.allMetaTables = new ArrayList<String>();
		try {
			psTables = this.conPDB.prepareStatement(queryMetaTables);
			rsTables = psTables.executeQuery();
			while (rsTables.next()) {
				String tabName = new String(rsTables.getString("TABNAME")).trim();
				this.allMetaTables.add(tabName);

			}
		} catch (SQLException sqle) {

			this.trace(L1, sqle);
			String error = new StringBuilder("Error retrieving list of meta table names, caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw sqle;
		} finally {
			if (rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {
					;
				}
			}
			if (psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {
					;
				}
			}
		}
		
		return this.allMetaTables;
	} // end of metaTablesGet


	/**
	 * Drop all meta tables
	 */
	private void metaTablesDrop() throws SQLException {
		final String MN = "[metaTablesDrop] ";

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Dropping all meta tables ...").toString());
		}
		String drop;

		// get all meta tables from repository
		ArrayList<String> metaTables = this.metaTablesGet();
		for(String element : metaTables) {
			drop = new StringBuilder("DROP TABLE DB2PM.").append(element).toString();
			this.executeStmt(drop);
		}
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(metaTables.size()).append(" meta tables dropped.").toString());
		}
	}

	/**
	 * Add grant on all meta tables
	 */
	private void metaTablesGrant() throws SQLException {
		final String MN = "[metaTablesGrant] ";

		ArrayList metaTables = this.metaTablesGet();
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Granting SELECT on meta tables to group ").append(this.grantgroup).toString());
		}
		for (int i = 0; i < metaTables.size(); i++) {
			String table = new StringBuilder("DB2PM.").append((String)metaTables.get(i)).toString();
			String grant = new StringBuilder("GRANT SELECT ON ").append(table).append(" TO GROUP ").append(this.grantgroup).toString();
			this.executeStmt(grant);
		}
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(metaTables.size()).append(" meta tables processed.").toString());
		}
	} // ---- metaTablesGrant

	/**
	 * DROP and RECREATE existing meta tables
	 */
	private void metaTablesRecreate() throws Exception {
		try {
			this.metaTablesDrop();
		} catch (Exception e) {
			this.trace(L1, e);
			throw e;
		}

		try {
			this.metaTablesCreate();
		} catch (Exception e) {
			this.trace(L1, e);
			throw e;
		}
	}

	/**
	 * Creates the meta tables with pecrttbl.ddl and insert meta data into
	 * these tables with pefillmeta.ddl
	 */
	private void metaTablesCreate() throws Exception {
		final String MN = "[metaTablesCreate] ";
		
		String msg = "Creating meta tables ...";
		this.consoleOut(msg);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(msg).toString());
		}
		try {
			String workingDir = this.createMetaDDLs();
			this.runDDL("pecrttbl.ddl", workingDir, false, 0);
			this.assertNoShutdown();

			this.runDDL("pefillmeta.ddl", workingDir, false, 1);
			this.assertNoShutdown();
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to create meta tables, caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Meta tables created.").toString());
		}

		// Add group grants to meta tables
		this.metaTablesGrant();
	} // end of ---- metaTablesCreate

	/** check the state of PDB
	 *
	 * @return setupType (SETUP_NEW, SETUP_UPGRADE, etc.)
	 * @throws Exception
	 */
	private int getSetupType(Long instanceID) throws Exception {
		final String MN = "[getSetupType] ";

		int setupt_type = SETUP_UNDEFINED; /* output */
		// Only null or 0 count as global here; setup always passes 0 for the global domain, so
		// GLOBAL_ID never reaches this test.
		boolean global = (instanceID == null) || (instanceID.longValue() == 0);
		Long setupID = (global) ? PE_SetupTable.GLOBAL_ID : instanceID;

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("id = ").append(setupID).toString());
		}
		if (this.setupTable.exist()) {
			try {
				if (!this.setupTable.getEntry(setupID)) {
					setupt_type = SETUP_NEW;
					if (this.traceRouter.isTraceActive(CONFIG, L3)) {
						this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_NEW, id = ").append(setupID).append(" does not exist in table ").append("DB2PM.PE_SETUP").toString());
					}
				}
			} catch (SQLException e) {
				this.trace(L1, e);
				String error = new StringBuilder("Unable to access table ").append("DB2PM.PE_SETUP").append(", id = ").append(setupID).append(", caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
				this.trace(L1, new StringBuilder(MN).append(error).toString());
				throw new Exception(error);
			}
		} else {
			// An instance cannot be set up before the global setup has created the setup table, so
			// this case is reported as an internal error.
			if (!global) {
				String error = new StringBuilder("Internal error, table ").append("DB2PM.PE_SETUP").append(" does not exist, but setup for instance[").append(instanceID).append("] requested.").toString();
				this.trace(L1, new StringBuilder(MN).append(error).toString());
				throw new Exception(error);
			}
			setupt_type = SETUP_NEW;
			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_NEW, table ").append("DB2PM.PE_SETUP").append(" does not exist.").toString());
			}
		}
		// Still undefined means the entry exists; its stored type and version now choose the path.
		if (setupt_type == SETUP_UNDEFINED) {
			String type = setupTable.getType(setupID);

			if ("NEW".equals(type)) {
				setupt_type = SETUP_NEW;
				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_NEW, previous setup was terminated before it completed successfully, setup needs to be repeated.").toString());
				}
			} else if ("PENDING".equals(type)) {
				setupt_type = SETUP_PENDING;
				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_PENDING, previous import of V2 PDB did not complete successfully, import needs to be repeated.").toString());
				}
			} else if ("MIGRATE".equals(type)) {
				setupt_type = SETUP_MIGRATE;
				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_MIGRATE, previous migration was terminated before it completed successfully, migration needs to be repeated.").toString());
				}
			} else {
				String version = setupTable.getVersion(setupID);
				if (!UtilServices.getServiceLevel().equals(version)) {
					setupt_type = SETUP_MIGRATE;
					if (this.traceRouter.isTraceActive(CONFIG, L3)) {
						this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_MIGRATE, new server version detected, migration required.").toString());
					}
				} else {
					// check if db2 version is still the same
					char newDB2VersionNum = this.db2version.charAt(1);
					char oldDB2VersionNum = this.getFromVersion("DB2 VERSION").charAt(1);

					if (oldDB2VersionNum != newDB2VersionNum) {
						setupt_type = SETUP_MIGRATE;
						if (this.traceRouter.isTraceActive(CONFIG, L3)) {
							this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_MIGRATE, DB2 version changed from V").append(oldDB2VersionNum).append(" to V").append(newDB2VersionNum).toString());
						}
					}
					// check for an unsucessful DB upgrade migration
					else if ("UPGRADE".equals(type)) {
						setupt_type = SETUP_UPGRADE;
						if (this.traceRouter.isTraceActive(CONFIG, L3)) {
							this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_UPGRADE, previous upgrade was terminated before it completed successfully, upgrade needs to be repeated.").toString());
						}
					} else { // check word width
						// Example: type NORMAL, same service level and DB2 version, stored width
						// "32" and current width "64" gives SETUP_UPGRADE, so UDFs and procedures
						// are rebuilt for the new width.
						String newWordwidth = this.wordwidth;
						String oldWordwidth = this.getFromVersion("PE SERVER WORDWIDTH");

						if (!newWordwidth.equals(oldWordwidth)) {
							setupt_type = SETUP_UPGRADE;
							if (this.traceRouter.isTraceActive(CONFIG, L3)) {
								String msg = new StringBuilder("Upgrade of repository server database objects (stored procedures, UDFs, ...) required, wordwidth of OPM repository server platform changed from ").append(oldWordwidth).append("bit to ").append(newWordwidth).append("bit.").toString();
								this.trace(L3, new StringBuilder(MN).append(msg).toString());
							}
						} else {
							if ("NORMAL".equals(type)) {
								setupt_type = SETUP_NORMAL;
								if (this.traceRouter.isTraceActive(CONFIG, L3)) {
									this.trace(L3, new StringBuilder(MN).append("Default startup, code version is up to date: ").append(UtilServices.getServiceLevel()).toString());
								}
							} else {
								// A stored type that matches none of the known values is treated
								// as needing a migration rather than being trusted as NORMAL.
								setupt_type = SETUP_MIGRATE;
								if (this.traceRouter.isTraceActive(CONFIG, L3)) {
									this.trace(L3, new StringBuilder(MN).append("Setup type = SETUP_MIGRATE: table ").append("DB2PM.PE_SETUP").append(" contains invalid value.").toString());
								}
							}
						}
					}
				}
			}
		}
		return setupt_type;
	}
	
	/**
	 * @param cmd
	 */
	private void executeStmt(String cmd) throws SQLException {
		final String MN = "[executeStmt] ";

		Statement stmt = null;
		try {
			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L5, new StringBuilder(MN).append(cmd).toString());
			}
			stmt = this.conPDB.createStatement();
			stmt.executeUpdate(cmd);
		} catch (SQLException sqle) {
			this.trace(L1, new StringBuilder(MN).append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString());
			throw sqle;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Creates the directory and any missing parents, parents first, and returns the absolute path.
	 * Example: "/a/b/c" has first separator 0 and last 4, so "/a/b" is created before "c". A path
	 * with a single separator, such as "/a", is made directly. An existing path is returned
	 * unchanged; a failed mkdir throws.
	 */
	private static String createPath(String path) throws Exception {
		File file = new File(path);

		path = file.getAbsolutePath();

		if (!file.exists()) {
			int first = path.indexOf(FILESEP);
			int last = path.lastIndexOf(FILESEP);

			if (first != last) {
				String parentPath = path.substring(0, last);
				createPath(parentPath);
			}

			boolean created = false;
			Exception exc = null;

			try {
				created = file.mkdir();
			} catch (Exception e) {
				exc = e;
			}
			if (!created) {
				throw new Exception(new StringBuilder("The path \"").
						append(file.getAbsolutePath()).
						append("\" could not be created").
						append(exc == null ? "." : new StringBuilder(", detail: ").append(exc.toString()).toString()).toString());
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * Copies the two meta-table scripts into homedir/<db2pe.instance> without placeholder
	 * replacement; each copy still gets the CONNECT TO header.
	 */
	private String createMetaDDLs() throws Exception {
		String[] ddlFiles = {
				"pecrttbl.ddl",
				"pefillmeta.ddl"
		};

		String workingDir = new StringBuilder(this.homedir).append(FILESEP).append(System.getProperty("db2pe.instance")).toString();
		createPath(workingDir);

		for (int i = 0; i < ddlFiles.length; i++) {
			this.createDDLFile(ddlFiles[i], workingDir, false, null);
		}
		return (workingDir);
	}

	/**
	 * Placeholders are replaced with a null instance, so only <PDB_NAME> is filled; schema
	 * placeholders stay as written.
	 */
	private String createGlobalDDLs() throws Exception {
		String[] ddlFiles = {
				"pefillglbl.ddl"
		};

		String workingDir = new StringBuilder(this.homedir).append(FILESEP).append(System.getProperty("db2pe.instance")).toString();
		createPath(workingDir);

		for (int i = 0; i < ddlFiles.length; i++) {
			this.createDDLFile(ddlFiles[i], workingDir, REPLACE, null);
		}
		return (workingDir);
	}

	/**
	 * Instance scripts go into a subdirectory named after the instance's node name, and all
	 * placeholders are filled from the instance.
	 */
	private String createInstDDLs(DBE_Instances instance) throws Exception {
		String[] ddlFiles = {
				"pefillinst.ddl",
				"perunstats.ddl",
				"pereorg.ddl"
		};
		String workingDir = new StringBuilder(this.homedir).append(FILESEP).append(System.getProperty("db2pe.instance")).append(FILESEP).append(instance.getI_node_name()).toString();
		createPath(workingDir);

		for (int i = 0; i < ddlFiles.length; i++) {
			this.createDDLFile(ddlFiles[i], workingDir, REPLACE, instance);
		}
		return (workingDir);
	}

	/**
	 *
	 * @param ddlFile
	 * @param workingDir
	 * @param replace
	 * @param instance
	 * @throws Exception
	 */
	private void createDDLFile(String ddlFile, String workingDir, boolean replace, DBE_Instances instance) throws Exception {
		final String MN = "[createDDLFile] ";

		if (NLSUtilities.toUpperCase(this.osname).indexOf(UtilServices.OS_WINDOWS) >= 0) {
			this.createDDLFile_CharStream(ddlFile, workingDir, replace, instance);
		} else {
			this.createDDLFile_ByteStream(ddlFile, workingDir, replace, instance);
			if (OPMRootTools.isCurrentUserRoot()) {
				String cmd;
				cmd = new StringBuilder("chmod -R 755 ").
						append(PEProperties.getPathInQuotes(
								new StringBuilder(workingDir).
								append(FILESEP).
								append(ddlFile).toString())).toString();
				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder(MN).append("Executing as root: ").append(cmd).toString());
				}
				PEProperties.executeProcess(cmd, true);
				cmd = new StringBuilder("chown ").
						append(System.getProperty("db2pe.instance")).
						append(" ").
						append(PEProperties.getPathInQuotes(
								new StringBuilder(workingDir).
								append(FILESEP).
								append(ddlFile).toString())).toString();
				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder(MN).append("Executing as root: ").append(cmd).toString());
				}
				PEProperties.executeProcess(cmd, true);
			}
		}
	} // ---- createDDLFile


	/**
	 *  It is used on Windows platforms.
	 *
	 * @param ddlFile
	 * @param workingDir
	 * @param replace
	 * @param instance
	 * @throws Exception
	 */
	private void createDDLFile_CharStream(String ddlFile, String workingDir, boolean replace, DBE_Instances instance) throws Exception {
		final String MN = "[createDDLFile_CharStream] ";
		BufferedReader reader = null;
		BufferedWriter writer = null;
		String line;
		String sourceFile = new StringBuilder(this.bindir).append(FILESEP).append(ddlFile).toString();
		String targetFile = new StringBuilder(workingDir).append(FILESEP).append(ddlFile).toString();

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Creating DDL file ").append(targetFile).append(" from source file ").append(sourceFile).append(" ... ").toString());
		}
		try {
			reader = new BufferedReader(new FileReader(sourceFile));
			writer = new BufferedWriter(new FileWriter(targetFile));

			writer.write(new StringBuilder("CONNECT TO ").append(this.pdbName).append(";").toString());
			writer.newLine();
			while ((line = reader.readLine()) != null) {
				if (replace) {
					line = this.replacePlaceholders(line, instance);
				}
				writer.write(line);
				writer.newLine();
			}
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to create DDL file ").append(ddlFile).append(", caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					;
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	/**
	 * It is used on Posix platforms.
	 *
	 * @param ddlFile
	 * @param workingDir
	 * @param replace
	 * @param instance
	 * @throws Exception
	 */
	private void createDDLFile_ByteStream(String ddlFile, String workingDir, boolean replace, DBE_Instances instance) throws Exception {
		final String MN = "[createDDLFileByByteStream] ";

		FileInputStream fin = null;
		FileOutputStream fout = null;
		String sourceFile = new StringBuilder(this.bindir).append(FILESEP).append(ddlFile).toString();
		String targetFile = new StringBuilder(workingDir).append(FILESEP).append(ddlFile).toString();
		String connectStmt = new StringBuilder("CONNECT TO ").append(this.pdbName).append(";").append(NEWLINE).toString();
		byte[] buf = null;
		int BUF_LEN = 4096;
		int bytesRead = 0;

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Creating DDL file ").append(targetFile).append(" from source file ").append(sourceFile).append(" ... ").toString());
		}
		try {
			fin = new FileInputStream(sourceFile);
			fout = new FileOutputStream(targetFile);

			buf = connectStmt.getBytes();
			fout.write(buf, 0, connectStmt.length());

			if (replace) {
				BUF_LEN = fin.available(); // we support only small files!
			}
			buf = new byte[BUF_LEN];
			bytesRead = fin.read(buf);
			while (bytesRead > 0) {
				if (replace) {
					buf = this.replacePlaceholders(new String(buf), instance).getBytes();
					bytesRead = buf.length;
				}
				fout.write(buf, 0, bytesRead);
				bytesRead = fin.read(buf);
			}
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to create DDL file ").append(ddlFile).append(", caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					;
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
					;
				}
			}
		}
	} // end of ---- createDDLFile_ByteStream


	/**
	 * @param line
	 * @param instance
	 * @return the line with the placeholders replaced
	 */
	private String replacePlaceholders(String line, DBE_Instances instance) {
		// Schema names and the database name are copied literally.
		// Schema placeholders are filled only for instances, <PDB_NAME> always.
		if (instance != null) {
			line = line.replace("<SCHEMA_DB2PM>", instance.getI_schema_db2pm());
			line = line.replace("<SCHEMA_PWH>", instance.getI_schema_pwh());
		}
		line = line.replace("<PDB_NAME>", this.pdbName);
		return (line);
	}

	/**
	 *
	 * @throws Exception
	 */
	private void dropAll() throws Exception {
		final String MN = "[dropAll] ";

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Dropping PDB objects ...").toString());
		}
		try {
			this.setupTable.updateType("NEW");

			PEViews allViews = new PEViews(this.conPDB);
			PETriggers allTriggers = new PETriggers(this.conPDB);
			PEUdfs allUDFs = new PEUdfs(this.conPDB);
			PESps allSps = new PESps(this.conPDB);
			PETables allTables = new PETables(this.conPDB);
			PESchemata allSchemata = new PESchemata(this.conPDB);

			allViews.dropAll();
			allTriggers.dropAll();
			allUDFs.dropAll();
			allSps.dropAll();
			allTables.dropAll();
			this.metaTablesDrop();
			allSchemata.dropAll();

			this.setupTable.delete();

			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, new StringBuilder(MN).append("PDB objects successfully dropped.").toString());
			}
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder("Unable to drop repository server database objects, caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to drop repository server database objects, caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}
	}

	/**
	 *
	 * @param instanceID
	 * @throws Exception
	 */
	public void drop(Long instanceID) throws Exception {
		final String MN = "[drop] ";

		DBE_Instances instance = null;
		try {
			// get instance
			instance = new DBE_Instances("DB2PM");
			instance.setI_instance_id(instanceID);
			instance.select(this.conPDB);

			this.drop(instance);
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder("Unable to drop database objects for instance ").append(instanceID).append(", caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to drop database objects for instance ").append(instanceID).append(", caused by: ").append(e.toString()).toString();
			this.trace(L1, error);
			throw new Exception(error);
		}
	}

	/**
	 *
	 * @param instance
	 * @throws Exception
	 */
	private void drop(DBE_Instances instance) throws Exception {
		final String MN = "[drop] ";

		Long id = instance.getI_instance_id();
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Dropping PDB objects for [").append(id).append("] ...").toString());
		}
		try {
			this.setupTable.updateType(id, "NEW");

			PEViews allViews = new PEViews(this.conPDB);
			PETriggers allTriggers = new PETriggers(this.conPDB);
			PEUdfs allUDFs = new PEUdfs(this.conPDB);
			PESps allSps = new PESps(this.conPDB);
			PETables allTables = new PETables(this.conPDB);
			PESchemata allSchemata = new PESchemata(this.conPDB);

			allViews.drop(instance);
			allTriggers.drop(instance);
			allUDFs.drop(instance);
			allSps.drop(instance);
			allTables.drop(instance);
			allSchemata.drop(instance);

			this.setupTable.delete(id);

			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, new StringBuilder(MN).append("PDB objects successfully dropped for [").append(id).append("].").toString());
			}
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder("Unable to drop repository server database objects for [").append(id).append("], caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to drop repository server database objects for [").append(id).append("], caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		}
	}

	/**
	 * Signals that the setup should stop at the next shut down check.
	 */
	public void setTerminating() {
		this.isTerminating = true;
	}

	/**
	 *
	 * @throws Exception
	 */
	private void assertNoShutdown() throws Exception {
		if (this.isTerminating) {
			String exc = "Setup stopped because of shut down request!";
			this.consoleOut(exc);
			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, exc);
			}
			throw new Exception(exc);
		}
	}

	/**
	 * Checks the code level, the DB2_COMPATIBILITY_VECTOR registry variable and the
	 * PE server version in DB2PM.VERSION, then drops objects of schemata that belong
	 * to no PE instance.
	 *
	 * @throws Exception
	 */
	private void checkIntegrity() throws Exception {
		final String MN = "[checkIntegrity] ";

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Checking PDB integrity ...").toString());
		}
		String peVersion = null;
		boolean versionTableExist = false;
		String versionTable = "DB2PM.VERSION";
		Statement stmt = null;
		ResultSet rs = null;

		try {
			// A service level of "*undefined*" means the running code has no level to compare with
			// the setup table, so no setup may run.
			if ("*undefined*".equals(UtilServices.getServiceLevel())) {
				String error = "The current code level is undefined.";
				this.trace(L1, new StringBuilder(MN).append(error).toString());
				throw new Exception(error);
			}

			// check registry variable
			PERegistryVar[] regVars = this.getRegistryVars("DB2_COMPATIBILITY_VECTOR");
			// Any row at all counts, whatever its value; if the registry query itself fails,
			// getRegistryVars returns an empty array and this check passes.
			if (regVars.length > 0) {
				String error = "The registry variable DB2_COMPATIBILITY_VECTOR is set for the DB2 instance on which Optim Performance Manager runs. This registry variable may not be set. Unset this variable, restart the DB2 instance on which Optim Performance Manager runs and try again.";
				this.trace(L1, new StringBuilder(MN).append(error).toString());
				throw new Exception(error);
			}

			try {
				String select = new StringBuilder("SELECT COUNT(*) FROM ").append(versionTable).toString();
				stmt = this.conPDB.createStatement();
				rs = stmt.executeQuery(select);
				versionTableExist = true;

				// The count query only proves the version table exists; error code -204, as in the
				// schema scan below, means it does not exist and setup proceeds as for a fresh
				// database.
				peVersion = this.getFromVersion(PESetup.PE_SERVER_VERSION);
			} catch (SQLException e) {
				if (e.getErrorCode() != -204) {
					this.trace(L1, e);
					String error = new StringBuilder("Unable to access ").append(versionTable).append(" table, caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
					this.trace(L1, new StringBuilder(MN).append(error).toString());
					throw new Exception(error);
				}
			}

			// check for pre Version 3 PDB
			if (versionTableExist && ((peVersion == null) || (peVersion.length() > 0 && Character.isDigit(peVersion.charAt(0)) && (new Integer(peVersion.substring(0, 1)).intValue() < 3)))) {
				String error = new StringBuilder("Database ").append(JDBCUtilities.getDatabaseName(this.conPDB)).append(" is an obsolete IBM DB2 Performance Expert database, version = ").append(peVersion).append(", use PE migration tool to migrate into current version.").toString();
				this.trace(L1, new StringBuilder(MN).append(error).toString());
				throw new Exception(error);
			}
			// version entry not starting with a digit
			if (versionTableExist && peVersion != null && (peVersion.length() == 0 || !Character.isDigit(peVersion.charAt(0)))) {
				String error = new StringBuilder("Warning: the version of the OPM repository server database ").append(JDBCUtilities.getDatabaseName(this.conPDB)).append(" could not be identified: '").append(peVersion).append("' in table ").append(versionTable).append(". Setup will proceed, but might fail.").toString();
				this.trace(L1, new StringBuilder(MN).append(error).toString());
			}
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Integrity check error, caused by : ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					;
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					;
				}
			}
		}

		try {
			String select = new StringBuilder("SELECT SCHEMANAME FROM SYSCAT.SCHEMATA ").
					append("WHERE  (SCHEMANAME LIKE 'DB2PM%' OR SCHEMANAME LIKE 'PWH%')  ").
					append("AND SCHEMANAME != 'DB2PM' AND SCHEMANAME != 'PWH' AND SCHEMANAME NOT IN (").
					append("SELECT I_SCHEMA_DB2PM FROM DB2PM.INSTANCES UNION SELECT I_SCHEMA_PWH FROM DB2PM.INSTANCES)").toString();

			stmt = this.conPDB.createStatement();
			rs = stmt.executeQuery(select);
			while (rs.next()) {
				String schema = rs.getString("SCHEMANAME").trim();
				this.trace(L1, new StringBuilder(MN).append("Warning: database integrity violation, schema = '").append(schema).append("' not defined in any PE instance definition.").toString());

				this.trace(L1, new StringBuilder(MN).append("Dropping schema related objects ...").toString());
				this.trace(L1, new StringBuilder(MN).append("Dropping UDFs from schema '").append(schema).append("' ...").toString());
				PEUdfs udfDropper = new PEUdfs(this.conPDB);
				udfDropper.dropFromSchema(schema);
				this.trace(L1, new StringBuilder(MN).append("Dropping SPs from schema '").append(schema).append("' ...").toString());
				PESps spDropper = new PESps(this.conPDB);
				spDropper.dropFromSchema(schema);
				this.trace(L1, new StringBuilder(MN).append("Dropping views from schema '").append(schema).append("' ...").toString());
				PEViews viewsDropper = new PEViews(this.conPDB);
				viewsDropper.dropFromSchema(schema);
				this.trace(L1, new StringBuilder(MN).append("Dropping tables from schema '").append(schema).append("' ...").toString());
				PETables tabDropper = new PETables(this.conPDB);
				tabDropper.dropFromSchema(schema);
				this.trace(L1, new StringBuilder(MN).append("Dropping schema '").append(schema).append("' ...").toString());
				PESchemata schemDropper = new PESchemata(this.conPDB);
				schemDropper.dropSchema(schema);
			}
		} catch (SQLException e) {
			// ignore SQL0204N error (object not found)
			if (e.getErrorCode() != -204) {
				this.trace(L1, e);
				String warning = new StringBuilder("Warning: error checking integrity of PDB, details ").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
				this.trace(L1, new StringBuilder(MN).append(warning).toString());
			}
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					;
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	/**
	 * @param instance
	 */
	private void loadControlTables(DBE_Instances instance) throws Exception {
		final String MN = "[loadControlTables] ";

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading control tables ...").toString());
		}
		this.loadParameterTable(instance);
		this.loadHistorydataTable(instance);
		if (instance == null) { /* global */
			this.loadGlobalInstance();
			this.loadVersionTable();
			this.loadKeyTable("MASTERID", "DB2PM");
		} else {
			this.loadKeyTable("PWHID", instance.getI_schema_db2pm());
			this.loadKeyTable("OUTPUTID", instance.getI_schema_db2pm());
			this.loadKeyTable("ONLINEID", instance.getI_schema_db2pm());
			this.loadKeyTable("CONTROLID", instance.getI_schema_db2pm());

			// <insert partition_set/-role>
			loadPartitionSetTables(instance);

			this.loadPwhdataTable(instance); /* PWH data collection configuration */
		}
	}

	/**
	 * @param instance
	 */
	private void loadParameterTable(DBE_Instances instance) throws Exception {
		final String MN = "[loadParameterTable] ";

		String schema = (instance == null) ? "DB2PM" : instance.getI_schema_db2pm();
		// A new instance's CIMOS_DATA_PROFILE flag starts from the instance's own CIM-enabled
		// value; the global list has no such row.
		String cimEnabled = (instance == null) ? "N" : instance.getI_cim_enabled();
		String table = new StringBuilder(String.valueOf(schema)).append(".PARAMETER").toString();
		String insert = new StringBuilder("INSERT INTO ").
			  append(table).
			  append(" (").
			  append("PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_INTVALUE, PA_STRVALUE, PA_DESCRIPTION").
			  append(") VALUES (").
			  append("?,?,?,?,?,?").
			  append(")").toString();
		PreparedStatement ps = null;
		String details = new StringBuilder("Unable to load table ").append(table).append(", caused by: ").toString();
		Object[][] values = null;

		// Row layout: key, key type, flag value, integer value, string value, description. Type
		// "F" rows hold Y/N flags, "I" rows integers and "S" rows strings; null cells are written
		// as SQL NULL.
		Object[][] globalValues =
			{
			  {PDBConstants.ParameterTableKey.CMXCONTROLLER.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to start Extended Insight controller server [Y/N]."},
			  {PDBConstants.ParameterTableKey.CMXCONTROLLERPORT.name(), "I", "N", new Integer(0), "", "The TCP/IP port number for Extended Insight controller server requests."},
			  {PDBConstants.ParameterTableKey.CMXTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of the Extended Insight controller server [Y/N]."},
			  {PDBConstants.ParameterTableKey.HISTORY.name(), "F", "Y", new Integer(0), "", "Flag, which indicates whether to collect agent snapshots in the agent history archive [Y/N]."},
			  {PDBConstants.ParameterTableKey.HISTORYINTERVAL.name(), "I", "F", new Integer(60), "", "The length of the agent history interval in seconds."},
			  {PDBConstants.ParameterTableKey.HISTORYSIZE.name(), "I", "F", new Integer(50), "", "the size of the agent history archivee in hours."},
			  {PDBConstants.ParameterTableKey.MAX_TRACE_FILE_SIZE.name(), "I", "F", new Integer(10000), "", "The maximum size of the trace file in KB."},
			  {PDBConstants.ParameterTableKey.PE_AGENT.name(), "F", "Y", new Integer(0), "", "Flag, which indicates whther to start the agent processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.PORT.name(), "I", "F", new Integer(-1), "", "the port number for internal communication."},
			  {PDBConstants.ParameterTableKey.SNAPSHOTTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of history processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.SOCKETCLIENTPORT.name(), "I", "F", new Integer(-1), "", "The port number for external communication with the OPM repository server."}
			};

		Object[][] nonGlobalValues =
			{
			  {PDBConstants.ParameterTableKey.CIM_CONNECTION_TIMEOUT.name(), "I", "F", new Integer(120), "", "CIM connection timeout parameter in seconds"},
			  {PDBConstants.ParameterTableKey.CIMOS_DATA_PROFILE.name(), "F", cimEnabled, null, null, "Flag, which indicates whether subject monitoring profile is active [Y/N]"},
			  {PDBConstants.ParameterTableKey.CIMOS_INFORMATION_SNAPSHOT_DOWNSHIFT_FACTOR.name(), "I", null, new Integer(30), null, "Defines the sampling downshift factor of the cimos monitoring profile for information snapshot processing"},
			  {PDBConstants.ParameterTableKey.CIMOS_STATISTICS_SNAPSHOT_DOWNSHIFT_FACTOR.name(), "I", null, new Integer(5), null, "Defines the sampling downshift factor of the cimos monitoring profile for statistics snapshot processing"},
			  {PDBConstants.ParameterTableKey.CMXMONITOR.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to start the Extended Insight monitor server [Y/N]."},
			  {PDBConstants.ParameterTableKey.CMXMONITORPORT.name(), "I", "F", new Integer(0), "", "The TCP/IP port number on which the Extended Insight monitor server accepts monitoring data."},
			  {PDBConstants.ParameterTableKey.CMXTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of Extended Insight monitor server [Y/N]."},
			  {PDBConstants.ParameterTableKey.DISABLE_E2E_STATEMENT_COLLECTION.name(), "F", "N", new Integer(4), "", "Flag, which indicates wether to disable E2E statement information collection [Y/N]. If 'Y' all existing statement information for the specified and all higher aggregation levels are dropped from the performance database and no further statement information is collected until the collection is enabled again. The reason is reducing disk space consumption."},
			  {PDBConstants.ParameterTableKey.DISABLE_GLOBAL_SNAPSHOT.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to disable the global snapshot for multi partition instances [Y/N]."},
			  {PDBConstants.ParameterTableKey.DISABLE_TABLESPACE_SNAPSHOT.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to disable the collection of tablespace information [Y/N]."},
			  {PDBConstants.ParameterTableKey.DISABLE_LCONTAINERS_SNAPSHOT.name(), "F", "Y", new Integer(0), "", "Flag, which indicates whether to disable the collection of tablespace container information [Y/N]."},
			  {PDBConstants.ParameterTableKey.DLTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of the dataloader [Y/N]."},
			  {PDBConstants.ParameterTableKey.DYNAMIC_SQL_PROFILE.name(), "F", "N", null, null, "Flag, which indicates whether the dynamic SQL monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.DYNAMIC_SQL_SNAPSHOT_DOWNSHIFT_FACTOR.name(), "I", null, new Integer(1), null, "The sampling downshift factor of the dynamic SQL monitoring profile."},
			  {PDBConstants.ParameterTableKey.EI_CLIENT_USER_MASK.name(), "S", null, null, "UNMASKED", "The Extended Insight masking mode of the client user field."},
			  {PDBConstants.ParameterTableKey.EI_CLIENT_HOST_NAME_MASK.name(), "S", null, null, "UNMASKED", "The Extended Insight masking mode of the client host name field."},
			  {PDBConstants.ParameterTableKey.EI_CLIENT_APPLICATION_NAME_MASK.name(), "S", null, null, "UNMASKED", "The Extended Insight masking mode of the client application name field."},
			  {PDBConstants.ParameterTableKey.EI_CLIENT_ACCOUNTING_INFORMATION_MASK.name(), "S", null, null, "UNMASKED", "The Extended Insight masking mode of the client accounting information field."},
			  {PDBConstants.ParameterTableKey.EI_COLLECT_CLIENT_DATA.name(), "F", "N", null, null, "Flag, which indicates whether Extended Insight data collection on the data client is configured [Y/N]."},
			  {PDBConstants.ParameterTableKey.EI_COLLECT_SERVER_TRANSACTION_DATA.name(), "F", "N", null, null, "Flag, which indicates whether Extended Insight data collection on the data server for transaction data is configured [Y/N]."},
			  {PDBConstants.ParameterTableKey.EI_COLLECT_SERVER_STATEMENT_DATA.name(), "F", "N", null, null, "Flag, which indicates whether Extended Insight data collection on the data server for statement data is configured [Y/N]."},
			  {PDBConstants.ParameterTableKey.EI_LOGICAL_LOOKUP_NAME.name(), "S", null, null, null, "The Extended Insight logical name used for registering monitored db in Extended Insight controller server."},
			  {PDBConstants.ParameterTableKey.EI_USE_CLIENT_INFO_FIELD_MASKING.name(), "F", "N", null, null, "Flag, which indicates whether the client info field masking is to be used for Extended Insight monitoring."},
			  {PDBConstants.ParameterTableKey.EI_USE_LOGICAL_LOOKUP_ONLY.name(), "F", "N", null, null, "Flag, which indicates whether the logical lookup name only is to be used for Extended Insight monitoring."},
			  {PDBConstants.ParameterTableKey.EVENTEXCEPTION.name(), "F", "Y", new Integer(0), "", "Flag, which indicates whether to start event exception processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.EVENTEXCEPTIONINTERVAL.name(), "I", "F", new Integer(30), "", "The length of the event exception processing interval in seconds."},
			  {PDBConstants.ParameterTableKey.EVENTEXCEPTIONLOGSIZE.name(), "I", "F", new Integer(500), "", "The maximum number of events stored in the event exception log table [No longer supported since OPM 4.1.0.1]."},
			  {PDBConstants.ParameterTableKey.EVENTEXCEPTIONTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate trace of event exception processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.EXCP_USER_EXIT.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether the user exit for exceptions is enabled [Y/N]."},
			  {PDBConstants.ParameterTableKey.EXCP_USER_EXIT_PATH.name(), "S", "F", new Integer(0), "", "The path to the exception user exit."},
			  {PDBConstants.ParameterTableKey.EXCP_USER_EXIT_TEST.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to test the invocation of the user exit."},
			  {PDBConstants.ParameterTableKey.EXTENDED_INSIGHT_PROFILE.name(), "F", "N", null, null, "Flag, which indicates whether Extended Insight monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.HISTORY.name(), "F", "Y", new Integer(0), "", "Flag, which indicates whether to collect snapshots in the history archive [Y/N]."},
			  {PDBConstants.ParameterTableKey.HISTORYINTERVAL.name(), "I", "F", new Integer(60), "", "The length of the history snapshot interval in seconds."},
			  {PDBConstants.ParameterTableKey.HISTORYONLY.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to enforce history only mode on the client [Y/N]."},
			  {PDBConstants.ParameterTableKey.HISTORYSIZE.name(), "I", "F", new Integer(50), "", "The size of the history snapshot archive in hours."},
			  {PDBConstants.ParameterTableKey.HOST_SYSTEM_TYPE.name(), "S", null, null, null, "The type of the system that hosts the database, e.g. 'SAP'."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_BASIC_PROFILE.name(), "F", "Y", null, null, "Flag, which indicates whether basic monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_PROFILE.name(), "F", "N", null, null, "Flag, which indicates whether locking monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_DEADLOCK_ALERT.name(), "F", "N", null, null, "Flag, which indicates whether monitoring is configured for deadlock alerts [Y/N]."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_LOCK_WAIT_THRESHOLD_ALERT.name(), "F", "N", null, null, "Flag, which indicates whether monitoring is configured for lock wait threshold alerts [Y/N]."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_LOCK_TIMEOUT_ALERT.name(), "F", "N", null, null, "Flag, which indicates whether monitoring is configured for lock timeout alerts [Y/N]."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_SNAPSHOT_DOWNSHIFT_FACTOR.name(), "I", null, new Integer(1), null, "The sampling downshift factor of the locking monitoring profile."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_LOCKING_SNAPSHOTS.name(), "F", "N", null, null, "Flag, which indicates whether locking snapshots are to be collected [Y/N]."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_MONITORING_TYPE.name(), "S", null, null, InflightMonitoringType.SNAPSHOT_API_BASED.name(), "The type of inflight monitoring data collection."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_PROFILE.name(), "F", "Y", null, null, "Flag, which indicates whether the rogue/active SQL monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_SNAPSHOT_DOWNSHIFT_FACTOR.name(), "I", null, new Integer(5), null, "The sampling downshift factor of the rogue SQL monitoring profile."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_COLLECT_ACTIVE_SQL.name(), "F", "Y", null, null, "Flag, which indicates whether active SQL statements are to be collected."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_ROGUE_SQL_COLLECT_SUMMARY_SQL.name(), "F", "Y", null, null, "Flag, which indicates whether the summary of active SQL statements is to be collected."},
			  {PDBConstants.ParameterTableKey.INFLIGHT_IO_PROFILE.name(), "F", "Y", null, null, "Flag, which indicates whether the IO monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.MAX_CIM_SERVER_THREADS.name(), "I", "F", new Integer(3), "", "The maximum number of threads for OS data colletion."},
			  {PDBConstants.ParameterTableKey.MAX_TRACE_FILE_SIZE.name(), "I", "F", new Integer(10000), "", "The maximum size of the trace file size in KB."},
			  {PDBConstants.ParameterTableKey.MIN_PROCESS_PCT_CPU_TIME.name(), "I", "F", new Integer(200), "", "The minimum percent CPU time used for OS processes history selection (default 200 = 2%)."},
			  {PDBConstants.ParameterTableKey.MRGRTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of the merger [Y/N]."},
			  {PDBConstants.ParameterTableKey.NLOCKTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of new lock events monitoring [Y/N]."},
			  {PDBConstants.ParameterTableKey.PERFORMANCEWAREHOUSE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to start performance warehouse processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.PERIODICEXCEPTION.name(), "F", "Y", new Integer(0), "", "Flag, which indicates whether to start periodic exception processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.PERIODICEXCEPTION_USER_EXIT_ALWAYS.name(), "F", "N", new Integer(0), "", "Flag, which indicates whther to call the user exit by updated and closed exception [Y/N]."},
			  {PDBConstants.ParameterTableKey.PERIODICEXCEPTIONLOGSIZE.name(), "I", "F", new Integer(500), "", "The maximum number of events stored in the periodic exception log table."},
			  {PDBConstants.ParameterTableKey.PERIODICEXCEPTIONINTERVAL.name(), "I", "F", new Integer(60), "", "The length of the periodic exception processing interval in seconds."},
			  {PDBConstants.ParameterTableKey.PERIODICEXCEPTIONTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of periodic exception processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.PORT.name(), "I", "F", new Integer(-1), "", "The port number for internal communication."},
			  {PDBConstants.ParameterTableKey.PWHLOAD.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to start performance warehouse (PWH) data collection [Y/N]."},
			  {PDBConstants.ParameterTableKey.PWHLOADINTERVAL.name(), "I", "F", new Integer(2), "", "The length of the PWH data collection interval in hours with 1 < length < 24."},
			  {PDBConstants.ParameterTableKey.PWHTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of PWH processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.PWH_PROFILE.name(), "F", "N", null, null, "Flag, which indicates whether the PWH monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.PWH_AGGREGATION_PERIOD.name(), "I", "N", new Integer(60), "", "The PWH aggregation period in minutes maintained by the RS API."},
			  {PDBConstants.ParameterTableKey.RETENTION_TIME_AGG_1.name(), "I", "N", PDBConstants.DEFAULT_E2E_RETENTION_AGG_LEVEL_1, "", "[minutes] The retention time of the aggregation level 1 in minutes."},
			  {PDBConstants.ParameterTableKey.RETENTION_TIME_AGG_2.name(), "I", "N", PDBConstants.DEFAULT_E2E_RETENTION_AGG_LEVEL_2, "", "[quarter hours] The retention time of the aggregation level 2 in quarter hours (15 minutes)."},
			  {PDBConstants.ParameterTableKey.RETENTION_TIME_AGG_3.name(), "I", "N", PDBConstants.DEFAULT_E2E_RETENTION_AGG_LEVEL_3, "", "[hours] The retention time of the aggregation level 3 in hours."},
			  {PDBConstants.ParameterTableKey.RETENTION_TIME_AGG_4.name(), "I", "N", PDBConstants.DEFAULT_E2E_RETENTION_AGG_LEVEL_4, "", "[days] The retention time of the aggregation level 4 in days."},
			  {PDBConstants.ParameterTableKey.SMTPHOST.name(), "S", "F", new Integer(0), "", "The SMTP host for email notification."},
			  {PDBConstants.ParameterTableKey.SMTPPORT.name(), "I", "F", new Integer(0), "", "The SMTP port for email notification."},
			  {PDBConstants.ParameterTableKey.SNAPSHOT_CHUNK_INSERT_SIZE.name(), "I", null, new Integer(10000), null, "The maximum number of rows to be inserted at once by snapshot monitoring."},
			  {PDBConstants.ParameterTableKey.SNAPSHOT_PROFILING.name(), "S", "N", new Integer(0), "", "The file name to store profiling information."},
			  {PDBConstants.ParameterTableKey.SNAPSHOTTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of history snapshot processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.SQLCOLLTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of SQL based collection processing [Y/N]."},
			  {PDBConstants.ParameterTableKey.STMTMETTRACKER.name(), "F", "N", null, null, "Flag, which indicates whether to start the statement metric tracker [Y/N]."},
			  {PDBConstants.ParameterTableKey.STMTMETINTERVAL.name(), "I", "F", new Integer(60), "", "The length of the statement metric tracker collection interval in seconds."},
			  {PDBConstants.ParameterTableKey.STMTMETTRACE.name(), "F", "N", new Integer(0), null, "Flag, which indicates whether to activate the trace of the statement metric tracker [Y/N]."},
			  {PDBConstants.ParameterTableKey.STMTTRACKER.name(), "F", "N", null, null, "Flag, which indicates whether to start teh statement tracker [Y/N]."},
			  {PDBConstants.ParameterTableKey.STMTINTERVAL.name(), "I", "F", new Integer(60), "", "The length of the statement tracker collection interval in seconds."},
			  {PDBConstants.ParameterTableKey.STMTTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of the statement tracker [Y/N]."},
			  {PDBConstants.ParameterTableKey.TIMEOUT_CLEANING_DEADLOCK_EVMON.name(), "I", null, new Integer(300), null, "The deadlock event monitor inactivity timeout parameter in seconds for cleaning monitor's data."},
			  {PDBConstants.ParameterTableKey.TIMEOUT_CLEANING_LOCK_EVMON.name(), "I", null, new Integer(300), null, "The lock event monitor inactivity timeout parameter in seconds for cleaning monitor's data."},
			  {PDBConstants.ParameterTableKey.TIMEOUT_CLEANING_PKGC_EVMON.name(), "I", null, new Integer(600), null, "The package cache event monitor inactivity timeout parameter in seconds for cleaning monitor's data."},
			  {PDBConstants.ParameterTableKey.TIMEOUT_CLEANING_UOW_EVMON.name(), "I", null, new Integer(300), null, "The UOW event monitor inactivity timeout parameter in seconds for cleaning monitor's data."},
			  {PDBConstants.ParameterTableKey.TIMEOUT_CLEANING_WLM_EVMON.name(), "I", null, new Integer(3), null, "The WLM event monitor inactivity timeout parameter as ratio (dimensionless quantity) for cleaning monitor's data. The absolute value of time is computed with following formula: TIMEOUT_CLEANING_WLM_EVMON * PARAMETER.HISTORYINTERVAL * HISTORYDATA.HD_MULTIPLIER WHERE HISTORYDATA.HD_DATA = 'WLM_STATS'."},
			  {PDBConstants.ParameterTableKey.TXTTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of the transaction tracker [Y/N]."},
			  {PDBConstants.ParameterTableKey.TXTTRACKER.name(), "F", "N", null, null, "Flag, which indicates whether to start the transaction tracker [Y/N]."},
			  {PDBConstants.ParameterTableKey.USE_LEGACY_DEADLOCK_EVMON.name(), "F", "Y", null, null, "Flag, which indicates whether to use the legacy event monitor for deadlock event monitoring [Y/N]."},
			  {PDBConstants.ParameterTableKey.WLM_PROFILE.name(), "F", "N", null, null, "Flag, which indicates whether the WLM monitoring profile is active [Y/N]."},
			  {PDBConstants.ParameterTableKey.WLM_DEFINITIONS_SNAPSHOT_DOWNSHIFT_FACTOR.name(), "I", null, new Integer(30), null, "The sampling downshift factor of the WLM monitoring profile for definitions snapshot processing."},
			  {PDBConstants.ParameterTableKey.WLM_STATISTICS_SNAPSHOT_DOWNSHIFT_FACTOR.name(), "I", null, new Integer(5), null, "The sampling downshift factor of the WLM profile for statistics snapshot processing."},
			  {PDBConstants.ParameterTableKey.WLTTRACE.name(), "F", "N", new Integer(0), "", "Flag, which indicates whether to activate the trace of the workload tracker [Y/N]."}
			};
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading table: ").append(table).toString());
		}
		values = (instance == null) ? globalValues : nonGlobalValues;
		for (int i = 0; i < values.length; i++) {
			try {
				// The statement is prepared lazily on the first row, so an empty value list never
				// prepares one.
				if (ps == null) {
					ps = this.conPDB.prepareStatement(insert);
				}
				ps.setString(1, (String)values[i][0]);
				ps.setString(2, (String)values[i][1]);
				ps.setString(3, (String)values[i][2]);
				// setObject with Types.INTEGER writes null cells as NULL, which setInt could not
				// express.
				ps.setObject(4, values[i][3], Types.INTEGER);
				ps.setString(5, (String)values[i][4]);
				ps.setString(6, (String)values[i][5]);
				ps.execute();
			} catch (SQLException e) {
				// Rows failing with error code -803 are skipped silently; every other SQL error
				// closes the statement and aborts the load.
				if (e.getErrorCode() != -803) {
					this.trace(L1, e);
					JDBCUtilities.closeSQLObjectSafely(ps);
					throw new Exception(new StringBuilder(details).append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
				}
			}
		}
		if (ps != null) {
			try {
				ps.close();
			} catch (Exception e) {
				;
			}
		}
	}

	private void loadHistorydataTable(DBE_Instances instance) throws Exception {
		final String MN = "[loadHistorydataTable] ";

		// set default values
		String schema = (instance == null) ? "DB2PM" : instance.getI_schema_db2pm();
		String table = new StringBuilder(String.valueOf(schema)).append(".HISTORYDATA").toString();
		String insert = new StringBuilder("INSERT INTO ").
			  append(table).
			  append(" (").
			  append("HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION").
			  append(") VALUES (").
			  append("?,?,?,?").
			  append(")").toString();
		String details = new StringBuilder("Unable to load table ").append(table).append(", caused by: ").toString();
		PreparedStatement ps = null;
		Object[][] values = null;

		// The global list is empty, so for the global domain the loop does nothing and no
		// statement is prepared.
		Object[][] globalValues =
			{
			};

		// Each row is an item name, a Y/N collection flag, a multiplier and a description.
		Object[][] nonGlobalValues =
			{
			  {"TABLES", "Y", new Integer(1), "Collect DB2 tables snapshot statistics"},
			  {"THREAD", "Y", new Integer(5), "Collect DB2 thread information"},
			  {"STATISTICS", "Y", new Integer(1), "Collect DB2 subsystem statistics"},
			  {"SYSTEMPARAMETER", "Y", new Integer(5), "Collect DB2 installation parameters"},
			  {"DYNAMICSTATEMENTCACHE", "N", new Integer(1), "Collect Dynamic SQL cache information"},
			  {"DATASETSTATISTICS", "N", new Integer(5), "Collect information about chached datasets in buffer pools"},
			  {"OSCFG", "Y", new Integer(30), "Collect OS configuration data"},
			  {"FILESYSTEM", "Y", new Integer(30), "Collect file system data"},
			  {"PROCESSES", "Y", new Integer(5), "Collect process data"},
			  {"OSSTATUS", "Y", new Integer(5), "Collect statistical data"},
			  {"LOCKINGCONFLICTS", "N", new Integer(1), "Collect information about application locks"},
			  {"WLM_STATS", "N", new Integer(5), "Collect WLM statistics information"},
			  {"WLM_DEFINITIONS", "N", new Integer(30), "Collect WLM definition information"},
			  // sql specific collection
			  {"SQL", "Y", new Integer(5), "Collect SQL based information"},
			  // OS collection  via DB2
			  {"DB2_OS_DATA", "Y", new Integer(1), "Collect DB2 based OS information"},
			};

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading table: ").append(table).toString());
		}
		values = (instance == null) ? globalValues : nonGlobalValues;
		for (int i = 0; i < values.length; i++) {
			try {
				if (ps == null) {
					ps = this.conPDB.prepareStatement(insert);
				}
				ps.setString(1, (String)values[i][0]);
				ps.setString(2, (String)values[i][1]);
				ps.setObject(3, values[i][2], Types.INTEGER);
				ps.setString(4, (String)values[i][3]);
				ps.execute();
			} catch (SQLException e) {
				if (e.getErrorCode() != -803) {
					this.trace(L1, e);
					JDBCUtilities.closeSQLObjectSafely(ps);
					throw new Exception(new StringBuilder(details).append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
				}
			}
		}
		if (ps != null) {
			try {
				ps.close();
			} catch (Exception e) {
				;
			}
		}
	} // end of loadHistorydataTable

	/**
	 * Inserts the PWH collection defaults for an instance; PD_START_TIME is set by the database to
	 * CURRENT DATE, and a null period is written as SQL NULL.
	 */
	private void loadPwhdataTable(DBE_Instances instance) throws Exception {
		final String MN = "[loadPwhdataTable] ";

		String schema = (instance == null) ? "DB2PM" : instance.getI_schema_db2pm();
		String table = new StringBuilder(String.valueOf(schema)).append(".PWHDATA").toString();
		String insert = new StringBuilder("INSERT INTO ").
			  append(table).
			  append(" (").
			  append("PD_DATA, PD_FLAG, PD_PERIOD_VALUE, PD_START_TIME, PD_DESCRIPTION").
			  append(") VALUES (").
			  append("?,?,?,CURRENT DATE,?").
			  append(")").toString();

		String details = new StringBuilder("Unable to load table ").append(table).append(", caused by: ").toString();
		PreparedStatement ps = null;
		Object[][] values = null;
		Object[][] globalValues =
			{
			  // pd_data,pd_flag,pd_period_value,pd_description
			};

		Object[][] nonGlobalValues =
			{
				{"STATISTICS", "Y", new Integer(60), "Collect PWH statistics data"},
				{"SYSTEMPARAMETER", "Y", null, "Collect PWH system parameter data"},
				{"OSCFG", "Y", null, "Collect OS configuration data"},
				{"FILESYSTEM", "Y", new Integer(60), "Collect file system data"},
				{"OSSTATUS", "Y", new Integer(60), "Collect OS status data"},
				{"WLM_STATS", "Y", new Integer(60), "Collect WLM statistics data"},
				{"WLM_DEFINITIONS", "Y", null, "Collect WLM definition data"},
			};


		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading table: ").append(table).toString());
		}
		values = (instance == null) ? globalValues : nonGlobalValues;
		for (int i = 0; i < values.length; i++) {
			try {
				if (ps == null) {
					ps = this.conPDB.prepareStatement(insert);
				}
				ps.setString(1, (String)values[i][0]);
				ps.setString(2, (String)values[i][1]);
				ps.setObject(3, values[i][2], Types.INTEGER);
				ps.setString(4, (String)values[i][3]);
				ps.execute();
			} catch (SQLException e) {
				if (e.getErrorCode() != -803) {
					this.trace(L1, e);
					JDBCUtilities.closeSQLObjectSafely(ps);
					throw new Exception(new StringBuilder(details).append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
				}
			}
		}
		if (ps != null) {
			try {
				ps.close();
			} catch (Exception e) {
				;
			}
		}
	} // end of loadPwhdataTable


	/**
	 * Rebuilds DB2PM.VERSION from scratch: every row is deleted, then all pairs are inserted in
	 * one batch. Values longer than 256 characters are cut to their first 256.
	 */
	private void loadVersionTable() throws Exception {
		final String MN = "[loadVersionTable] ";

		PreparedStatement ps = null;
		String table = "DB2PM.VERSION";
		String insert = new StringBuilder("INSERT INTO ").
			  append(table).
			  append(" (").
			  append("V_FIELD, V_VALUE").
			  append(") VALUES (").
			  append("?,?").
			  append(")").toString();
		String details = new StringBuilder("Unable to load table ").append(table).append(", caused by: ").toString();
		Object[][] values =
			{
			  {"DB2 INSTANCE HOME", System.getProperty("user.home")},
			  {"DB2PEHOMEDIR", new StringBuilder(this.homedir).append(FILESEP).append(System.getProperty("db2pe.instance")).toString()},
			  {"DB2 PM DB CODEPAGE", "N/C" },
			  {"DB2 PM FUNCTION", "SYSTEMPARAMETER"},
			  {"DB2 PM FUNCTION", "LOCKINGCONFLICTS"},
			  {"DB2 PM FUNCTION", "THREAD"},
			  {"DB2 PM FUNCTION", "DYNAMICSTATEMENTCACHE"},
			  {"DB2 PM FUNCTION", "STATISTICS"},
			  {"DB2 PM FUNCTION", "SQLACTIVITY"},
			  {"DB2 PM FUNCTION", "PERFORMANCEWAREHOUSE"},
			  {"DB2 PM FUNCTION", "EVENTEXCEPTION"},
			  {"DB2 PM FUNCTION", "PERIODICEXCEPTION"},
			  {"DB2 PM FUNCTION", "EXCP_USER_EXIT"},
			  {"DB2 PM FUNCTION", "FORCEAPPL"},
			  {"DB2 PM FUNCTION", "PARTITION_SET"},
			  {"DB2 PM SERVER GROUP ID", "N/A"},
			  {"DB2 PM SERVER USER ID", System.getProperty("user.name")},
			  {"DB2 TIMEDIFFERENCE", this.getTimedifference()},
			  {"DB2 VERSION", this.db2version},
			  {"PE SERVER WORDWIDTH", this.wordwidth},
			  {"MIN API COMPATIBILITY LEVEL", "4.2.0.0"},
			  {"PE SERVER VERSION", ""}, // filled by updateVersionTable during setup
			  {"DB2 PM CODE LEVEL", UtilServices.getCodeLevel()}, // read by PEServerStatus and the client
			};

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading table: ").append(table).toString());
		}
		// The delete is a separate statement before the batch; if the insert batch then fails, the
		// table is left empty.
		this.executeStmt(new StringBuilder("DELETE FROM ").append(table).toString());
		try {
			String field;
			String value;

			ps = this.conPDB.prepareStatement(insert);
			for (int i = 0; i < values.length; i++) {
				field = (String)values[i][0];
				value = (String)values[i][1];
				// Values are cut to 256 characters, the same limit updateVersionTable applies.
				value = (value.length() > 256) ? value.substring(0, 256) : value;
				ps.setString(1, field);
				ps.setString(2, value);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (SQLException e) {
			this.trace(L1, e);
			throw new Exception(new StringBuilder(details).append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	/**
	 * initialize the key table
	 *
	 * @param tableName
	 * @param schema
	 * @throws Exception
	 */
	private void loadKeyTable(String tableName, String schema) throws Exception {
		final String MN = "[loadKeyTable] ";

		PreparedStatement ps = null;
		ResultSet rs = null;
		String table = new StringBuilder(String.valueOf(schema)).append(".").append(tableName).toString();

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading table: ").append(table).toString());
		}
		try {
			ps = this.conPDB.prepareStatement(new StringBuilder("SELECT COUNT(*) FROM ").append(table).toString());
			rs = ps.executeQuery();
			rs.next();

			if (rs.getInt(1) == 0) {
				this.executeStmt(new StringBuilder("INSERT INTO ").append(table).append("(ID) VALUES(0)").toString());
			}
		} catch (SQLException e) {
			this.trace(L1, e);
			throw new Exception(new StringBuilder("Unable to load table ").append(table).append(", caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					;
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	// partition enhancement
	private void loadPartitionSetTables(DBE_Instances instance) throws Exception {
		String schema = instance.getI_schema_db2pm();

		Object[] partitionSetMetaData =
			{
			  "PS_ID",
			  "PS_NAME",
			  "PS_DESCRIPTION"
			};

		Object[] partitionRoleMetaData =
			{
			  "PR_ROLE_ID",
			  "PR_NAME"
			};

		Object[][] partitionSetValues =
			{
			  {new Long(-3), "ALL_PARTS", "DESC_ALL_PARTS"},
			  {new Long(-4), "ALL_PARTS_GLOBAL", "DESC_ALL_PARTS_GLOBAL"},
			  {new Long(-5), "ONE_PER_MACHINE", "DESC_ONE_PER_MACHINE"},
			  {new Long(-6), "COORD_PARTS", "DESC_COORD_PARTS"},
			  {new Long(-7), "DATA_PARTS", "DESC_DATA_PARTS"},
			  {new Long(-8), "ETL_PARTS", "DESC_ETL_PARTS"},
			  {new Long(-9), "CAT_PATS", "DESC_CAT_PARTS"}
			};

		Object[][] partitionRoleValues =
			{
			  {new Long(-1), "COORDINATOR"},
			  {new Long(-2), "DATA"},
			  {new Long(-3), "ETL"},
			  {new Long(-4), "CATALOG"}
			};

		this.loadPartitionSetTable(new StringBuilder(String.valueOf(schema)).append(".PARTITION_SETS").toString(), partitionSetMetaData, partitionSetValues);
		this.loadPartitionSetTable(new StringBuilder(String.valueOf(schema)).append(".PARTITION_ROLES").toString(), partitionRoleMetaData, partitionRoleValues);
	}

	/**
	 * First deletes every negative key not in the list, then for each row tries an UPDATE by key
	 * and INSERTs only when no row was updated. Example: with keys -3 to -9, a row with key -10 is
	 * deleted while rows with keys 0 or 5 stay.
	 */
	private void loadPartitionSetTable(String table, Object[] metaData, Object[][] values) throws Exception {
		final String MN = "[loadPartitionSetTable] ";

		String details = null;
		int rowsProcessed = 0;
		PreparedStatement psUpdate = null;
		PreparedStatement psInsert = null;

		details = new StringBuilder("Unable to load table ").append(table).append(", caused by: ").toString();

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading table: ").append(table).toString());
		}

		/* first delete invalid entries (pk < 0 && not in set of allowed values) */
		StringBuffer keyValueList = null;
		// Builds the comma-separated key list from the first column, for example
		// "-3,-4,-5,-6,-7,-8,-9".
		for (int i = 0; i < values.length; i++) {
			keyValueList = (keyValueList == null) ? new StringBuffer() : keyValueList.append(",");
			keyValueList.append(values[i][0]); // the first column must hold the unique key
		}

		String deleteEntries = new StringBuilder("DELETE FROM ").append(table).append(" WHERE ").
			  append(metaData[0]).append(" IN (").
			  append("SELECT ").append(metaData[0]).append(" FROM ").append(table).append(" WHERE ").append(metaData[0]).append(" < 0) AND   ").
			  append(metaData[0]).append(" NOT IN (").append(keyValueList).append(")").toString();

		this.executeStmt(deleteEntries);

		/* now insert or update the entries according to the values[][] array */

		// set values for data columns
		String keyColumn = (String)metaData[0];
		StringBuffer dataColumns = null;
		// For PARTITION_SETS this gives "PS_NAME = ?,PS_DESCRIPTION = ?", with the key compared in
		// the WHERE clause.
		for (int i = 1; i < metaData.length; i++) { // starting at 1 -> skip unique key!
			dataColumns = (dataColumns == null) ? new StringBuffer() : dataColumns.append(",");
			dataColumns.append(metaData[i] + " = ?");
		}
		String updateEntry = new StringBuilder("UPDATE ").
			  append(table).
			  append(" SET ").
			  append(dataColumns). // data column = ? ...
			  append(" WHERE ").
			  append(keyColumn).
			  append(" = ?").toString();

		// table values for INSERT
		StringBuffer allColumns = null;
		StringBuffer qmarkList = null;
		for (int i = 0; i < metaData.length; i++) {
			allColumns = (allColumns == null) ? new StringBuffer() : allColumns.append(",");
			qmarkList = (qmarkList == null) ? new StringBuffer() : qmarkList.append(",");

			allColumns.append(metaData[i]);
			qmarkList.append("?");
		}
		String insertEntry = new StringBuilder("INSERT INTO ").
			  append(table).
			  append(" (").
			  append(allColumns).
			  append(") VALUES (").
			  append(qmarkList).
			  append(")").toString();

		try {
			psUpdate = this.conPDB.prepareStatement(updateEntry);
			psInsert = this.conPDB.prepareStatement(insertEntry);

			for (int i = 0; i < values.length; i++) { /* write values */
				rowsProcessed = 0;

				int k;
				// The data columns fill parameters 1 to n-1 and the loop leaves k at n for the
				// key. For {-3, "ALL_PARTS", "DESC_ALL_PARTS"}: 1 is the name, 2 the description,
				// 3 the key. The width of the first row is used for every row, so all rows must be
				// equally wide.
				for (k = 1; k < values[0].length; k++) { // starting at 1
					psUpdate.setString(k, (String)values[i][k]);
				}
				psUpdate.setLong(k, ((Long)values[i][0]).longValue());
				rowsProcessed = psUpdate.executeUpdate();
				// Zero updated rows means the key is new: parameter 1 takes the key and parameter
				// k takes column k-1 of the row.
				if (rowsProcessed == 0) {
					/* no rows found for metacolumn value ==> insert the current row */
					psInsert.setLong(1, ((Long)values[i][0]).longValue());
					for (k = 2; k <= values[0].length; k++) {
						psInsert.setString(k, (String)values[i][k - 1]);
					}
					psInsert.executeUpdate();
				}
			}
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder(details).append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} finally {
			if (psUpdate != null) {
				try {
					psUpdate.close();
				} catch (Exception e) {
					;
				}
			}
			if (psInsert != null) {
				try {
					psInsert.close();
				} catch (Exception e) {
					;
				}
			}
		}
	} /* private void loadPartitionSetTable ... */

	/**
	 * load global instance into DB2PM.INSTANCES and DB2PM.DATABASES
	 *
	 * @throws Exception
	 */
	private void loadGlobalInstance() throws Exception {
		final String MN = "[loadGlobalInstance] ";

		PreparedStatement ps = null;
		String tableInstances = "DB2PM.INSTANCES";
		String tableDatabases = "DB2PM.DATABASES";

		String insertInstance = new StringBuilder("INSERT INTO ").
			  append(tableInstances).
			  append(" (").
			  append("I_INSTANCE_ID, I_INSTANCE_NAME, I_INSTANCE_DESCRIPTION, I_LOCAL_INSTANCE, ").
			  append("I_OPERATING_SYSTEM, I_DB2_VERSION, I_MULTINODES, I_ACTIVE, I_TIMEZONE_ID, ").
			  append("I_TBS_SHORTTERM, I_TBS_LONGTERM, I_SCHEMA_DB2PM, I_INSTANCE_TYPE").
			  append(") VALUES (").
			  append("?,?,?,?,?,?,?,?,?,?,?,?,?").
			  append(")").toString();
		String insertDatabase = new StringBuilder("INSERT INTO ").
			  append(tableDatabases).
			  append(" (").
			  append("D_DB_ID, D_I_INSTANCE_ID, D_DB_NAME, D_DB_ALIAS, D_EVENT_EXCEPTION").
			  append(") VALUES (").
			  append("?,?,?,?,?").
			  append(")").toString();
		String details = new StringBuilder("Unable to load table ").append(tableInstances).append(", caused by: ").toString();

		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading table: ").append(tableInstances).toString());
		}
		this.executeStmt(new StringBuilder("DELETE FROM ").append(tableInstances).append(" WHERE I_INSTANCE_ID <= 0").toString());
		try {
			ps = this.conPDB.prepareStatement(insertInstance);

			ps.setInt(1, 0);
			ps.setString(2, System.getProperty("db2pe.instance"));
			ps.setString(3, "Global Instance");
			ps.setString(4, "Y");
			ps.setString(5, "?");
			ps.setString(6, this.db2version);
			ps.setString(7, "?");
			ps.setString(8, "Y");
			ps.setString(9, "");
			ps.setString(10, "");
			ps.setString(11, "");
			ps.setString(12, "DB2PM");
			ps.setString(13, DatabaseType.DB2_LUW.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			this.trace(L1, e);
			throw new Exception(new StringBuilder(details).append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					;
				}
			}
		}

		this.executeStmt(new StringBuilder("DELETE FROM ").append(tableDatabases).append(" WHERE D_I_INSTANCE_ID <= 0").toString());
		try {
			ps = this.conPDB.prepareStatement(insertDatabase);

			ps.setInt(1, 0);
			ps.setInt(2, 0);
			ps.setString(3, this.pdbName);
			ps.setString(4, this.pdbName);
			ps.setString(5, "N");
			ps.executeUpdate();
		} catch (SQLException e) {
			this.trace(L1, e);
			throw new Exception(new StringBuilder(details).append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString());
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	/**
	 * initialize data tables by running the generated fill DDL file
	 *
	 * @param instance
	 * @throws Exception
	 */
	private void loadDataTables(DBE_Instances instance) throws Exception {
		final String MN = "[loadDataTables] ";

		boolean global = (instance == null);
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("Loading data tables ...").toString());
		}
		if (global) {
			String workingDir = this.createGlobalDDLs();
			this.runDDL("pefillglbl.ddl", workingDir, REPLACE, 1);
		} else {
			this.updateInstanceTimediff(instance); // compute correct local_timediff
			String workingDir = this.createInstDDLs(instance);
			this.runDDL("pefillinst.ddl", workingDir, REPLACE, 1);
		}
	}

	/**
	 * Updates the row in DB2PM.INSTANCES with the current time difference.
	 *
	 * @param instance
	 * @throws Exception
	 */
	private void updateInstanceTimediff(DBE_Instances instance) throws Exception {
		final String MN = "[updateInstance] ";
		TzCalendar remoteCalendar = null;
		GregorianCalendar remoteTime = null;
		int current_offset;

		remoteCalendar = new TzCalendar(instance.getI_timezone_id());
		remoteTime = remoteCalendar.getCalendar();
		current_offset = remoteTime.get(GregorianCalendar.ZONE_OFFSET) + remoteTime.get(GregorianCalendar.DST_OFFSET);
		/* store the difference in seconds */
		Integer timeDifference = new Integer(current_offset / 1000);

		if (this.traceRouter.isTraceActive(CONFIG, L5)) {
			this.trace(L5, new StringBuilder(MN).append("instance [").append(instance.getI_instance_id()).append("] timezone [").append(instance.getI_timezone_id()).append("]: current offset is ").append(timeDifference.intValue()).toString());
		}
		instance.setI_timedifference(timeDifference);

		instance.update(this.conPDB);

		if (this.traceRouter.isTraceActive(CONFIG, L5)) {
			this.trace(L5, new StringBuilder(MN).append("timedifference updated of instance [").append(instance.getI_instance_id()).append("]").toString());
		}
	}

	/**
	 * Get all registry variables with the given name.
	 * 
	 * @param regVarName name of registry variables to be retrieved.
	 * @return found registry variables, or an empty array if none found or the retrieval fails.
	 */
	private PERegistryVar[] getRegistryVars(String regVarName) throws Exception {
		final String MN = "[getRegistryVars] ";

		ArrayList<PERegistryVar> regVars = new ArrayList<PERegistryVar>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = this.conPDB.prepareStatement(SQL_SELECT_REG_VARIABLES);
			ps.setString(1, regVarName);
			rs = ps.executeQuery();
			while (rs.next()) {
				String regValue = rs.getString("REG_VAR_VALUE");
				int dbPartitionNum = rs.getInt("DBPARTITIONNUM");
				int isAggregate = rs.getInt("IS_AGGREGATE");
				String aggregateName = rs.getString("AGGREGATE_NAME");
				String level = rs.getString("LEVEL");
				regVars.add(new PERegistryVar(dbPartitionNum, regVarName, regValue, isAggregate, aggregateName, level));
			}
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder("Warning:, unable to retrieve registry variables, caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(ps);
		}
		return regVars.toArray(new PERegistryVar[regVars.size()]);
	}

	/**
	 * Gets value of given field from the DB2PM.VERSION table
	 * @param field
	 * @return the value, or null if the field was not found
	 * @throws Exception
	 */
	private String getFromVersion(String field) throws Exception {
		final String MN = "[getFromVersion] ";

		String value = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String table = "DB2PM.VERSION";
		String stmt = new StringBuilder("SELECT V_VALUE from ").
			  append(table).
			  append(" WHERE  V_FIELD like ?").toString();

		try {
			ps = this.conPDB.prepareStatement(stmt);
			ps.setString(1, field);
			rs = ps.executeQuery();
			if (rs.next()) {
				value = rs.getString(1);
			}
		} catch (SQLException sqle) {
			this.trace(L1, sqle);
			String error = new StringBuilder("Unable to retrieve from table ").append(table).append(", V_FIELD = ").append(field).append(", caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} catch (Exception e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to retrieve from table ").append(table).append(", V_FIELD = ").append(field).append(", caused by: ").append(e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					;
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					;
				}
			}
		}
		return value;
	}

	/**
	 * update the given V_FIELD/V_VALUE pairs in DB2PM.VERSION
	 * @param values
	 * @throws Exception
	 */
	private void updateVersionTable(Object[][] values) throws Exception {
		final String MN = "[updateVersionTable] ";

		PreparedStatement ps = null;

		String table = "DB2PM.VERSION";
		String update = new StringBuilder("UPDATE ").
			  append(table).
			  append(" SET V_VALUE = ? WHERE V_FIELD LIKE ?").toString();

		try {
			ps = this.conPDB.prepareStatement(update);

			for (int i = 0; i < values.length; i++) {
				String field = (String)values[i][0];
				String value = (String)values[i][1];
				value = (value.length() > 256) ? value.substring(0, 256) : value;
				ps.setString(1, value);
				ps.setString(2, field);
				ps.executeUpdate();

				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder(MN).append("table ").append(table).append(" updated, V_FIELD = ").append((String)values[i][0]).append(", V_VALUE = ").append((String)values[i][1]).toString());
				}
			}
		} catch (SQLException e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to update table ").append(table).append(", caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	//******************************************************************************************
	//* Determine the word width (32-bit or 64-bit)
	//******************************************************************************************
	private String getWordWidth() {
		final String MN = "[getWordWidth] ";

		String wordWidth = null;

		try {
			Map<String, Object> instInfo = JDBCUtilities.getDB2InstInfo(this.conPDB);
			Integer ww = (Integer)instInfo.get("INST_PTR_SIZE");
			if (ww == null) {
				wordWidth = DEFAULT_WORDWIDTH;
			} else {
				wordWidth = Integer.toString(ww.intValue());
			}
		} catch (Exception e) {
			this.trace(L1, e);
			wordWidth = DEFAULT_WORDWIDTH;
			String warning = new StringBuilder("Warning: unable to determine current word width, 64bit assumed, caused by: ").append(e instanceof SQLException ? JDBCUtilities.getExtendedSQLErrorMessage((SQLException)e) : e.toString()).toString();
			this.trace(L1, new StringBuilder(MN).append(warning).toString());
			this.consoleOut(warning);
		}
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append("word width = ").append(wordWidth).toString());
		}
		return wordWidth;
	}

	/**
	 * Just for tracing, dump table DB2PM.VERSION
	 */
	private void traceVersionTable() {
		Statement stmt = null;
		ResultSet rs = null;
		String table = "DB2PM.VERSION";

		try {
			stmt = this.conPDB.createStatement();
			this.conPDB.setReadOnly(true);
			rs = stmt.executeQuery(new StringBuilder("SELECT * from ").append(table).toString());

			this.trace(L3, new StringBuilder(table).append(" :").toString());
			this.trace(L3, "-----------------------------");
			while (rs.next()) {
				this.trace(L3, new StringBuilder(String.valueOf(rs.getString("V_FIELD"))).append(" = ").append(rs.getString("V_VALUE")).toString());
			}
			this.trace(L3, "-----------------------------");
		} catch (SQLException e) {
			;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					;
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	/**
	 * Just for tracing, dump table DB2PM.PE_SETUP
	 */
	private void traceSetupTable() {
		Statement stmt = null;
		ResultSet rs = null;
		String table = "DB2PM.PE_SETUP";

		try {
			stmt = this.conPDB.createStatement();
			this.conPDB.setReadOnly(true);
			rs = stmt.executeQuery(new StringBuilder("SELECT * from ").append(table).toString());

			this.trace(L3, new StringBuilder(table).append(" :").toString());
			this.trace(L3, "-----------------------------");
			while (rs.next()) {
				this.trace(L3, new StringBuilder("ID = ").
					  append(rs.getString("ID")).
					  append(", TYPE = ").
					  append(rs.getString("TYPE")).
					  append(", VERSION = ").append(rs.getString("VERSION")).
					  append(", LOCKED_BY = ").
					  append(rs.getString("LOCKED_BY")).toString());
			}
			this.trace(L3, "-----------------------------");
		} catch (SQLException e) {
			;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					;
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	//******************************************************************************************
	//* Delete temporary file
	//* Input  : filename = file pathname
	//******************************************************************************************
	private void deleteFile(String fileName) {
		final String MN = "[deleteFile] ";

		try {
			File aFileToDelete = new File(fileName);
			if (aFileToDelete.exists()) {
				aFileToDelete.delete();
				if (this.traceRouter.isTraceActive(CONFIG, L3)) {
					this.trace(L3, new StringBuilder(MN).append("File ").append(fileName).append(" deleted.").toString());
				}
			}
		} catch (Exception e) {
			if (this.traceRouter.isTraceActive(CONFIG, L3)) {
				this.trace(L3, new StringBuilder(MN).append("Error deleting file ").append(fileName).append(", caused by: ").append(e.getMessage()).toString());
			}
		}
	}

	/* Runs 'UPDATE DB CFG USING <parameter> <value>' through SYSPROC.ADMIN_CMD and commits.
	 * <parameter> is a valid config parameter, <value> is a valid value for this parameter
	 *
	 * throws Exception in case of execute error
	 */
	private void updateDBCfg(String paramName, String paramValue) throws Exception {
		final String MN = "[updateDBCfg] ";
		CallableStatement cstmt = null;
		String updateCmd = new StringBuilder("UPDATE DB CFG USING ").append(paramName).append(" ").append(paramValue).toString();
		if (this.traceRouter.isTraceActive(CONFIG, L3)) {
			this.trace(L3, new StringBuilder(MN).append(updateCmd).toString());
		}
		try {
			cstmt = this.conPDB.prepareCall("CALL SYSPROC.ADMIN_CMD (?)");
			cstmt.setString(1, updateCmd);
			cstmt.execute();

			JDBCUtilities.commit(this.conPDB);
		} catch (SQLException e) {
			this.trace(L1, e);
			String error = new StringBuilder("Unable to update DB CFG using ").append(paramName).append(" ").append(paramValue).append(", caused by: ").append(JDBCUtilities.getExtendedSQLErrorMessage(e)).toString();
			this.trace(L1, new StringBuilder(MN).append(error).toString());
			throw new Exception(error, e);
		} finally {
			if (cstmt != null) {
				try {
					cstmt.close();
				} catch (Exception e) {
					;
				}
			}
		}
	} // ---- updateDBCfg

	/**
	 * writes a string to the console
	 *
	 * @param info
	 */
	private void consoleOut(String info) {
		// Console output depends only on the flag given to the constructor; trace output is
		// handled separately by trace.
		if (this.consoleOut) { /*  write to chosen output device */
			PEConsole.println(info);
		}
	}

	/**
	 *
	 * @param detail
	 * @param e
	 */
	private void trace(int detail, Exception e) {
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		this.trace(detail, stringWriter.getBuffer().toString());
	}

	/**
	 *
	 * @param detail
	 * @param msg
	 */
	private void trace(int detail, String msg) {
		// Every line goes to the CONFIG category with the short class name as its component.
		this.traceRouter.println(CONFIG, detail, CN, msg);
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		final String MN = "[main] ";

		/* set writer which will be used for writing out the message */
		Class<? extends ITraceWriter> currentTargetTracer = TraceWriterRegistry.getInstance().getTargetWriterClass();
		// A trace writer class is registered only when none has been set yet, so an embedding
		// program's choice is kept.
		if (currentTargetTracer == null){
			TraceWriterRegistry.getInstance().setTargetTraceWriterClass(OPMServerTraceWriter.class);
		}
		
		Connection conPDB = null;
		int exitCode = 0;
		TraceRouter2 traceRouter = null;

		try {
			String prop = "db2pe.homedir";
			String homedir = System.getProperty(prop);
			if (homedir == null) {
				throw new Exception(new StringBuilder("Internal error, a home directory was not found. The system property \"").append(prop).append("\" might be missing.").toString());
			}
			homedir = homedir.endsWith(FILESEP) ? homedir.substring(0, homedir.length() - 1) : homedir;

			prop = "db2pe.instance";
			String instdir = System.getProperty(prop);
			if (instdir == null) {
				throw new Exception(new StringBuilder("Internal error, repository server's instance name could not be found. The system property \"").append(prop).append("\" might be missing.").toString());
			}
			instdir = instdir.endsWith(FILESEP) ? instdir.substring(0, instdir.length() - 1) : instdir;
			String workingdir = new StringBuilder().append(homedir).append(FILESEP).append(instdir).toString();
			// The working directory is created before the trace router is built, so the trace file
			// can be written there.
			String workingPath = createPath(workingdir);

			traceRouter = new TraceRouter2(new StringBuilder().append(workingPath).append(FILESEP).append("pesetup.trc").toString(), "CONFIG", L5);

			prop = "opm.performance_db_name";
			traceRouter.println(CONFIG, L3, PESetup.class.getSimpleName(), new StringBuilder(MN).append("Retrieving repository database name by property ").append(prop).append(" ...").toString());
			String pdbname = System.getProperty(prop);
			traceRouter.println(CONFIG, L3, PESetup.class.getSimpleName(), new StringBuilder(MN).append("Repository database name = ").append(pdbname).toString());
			if (pdbname == null) {
				throw new Exception(new StringBuilder("Internal error, the name of the repository server database could not be found. The system property \"").append(prop).append("\" might be missing.").toString());
			}
			traceRouter.println(CONFIG, L3, PESetup.class.getSimpleName(), new StringBuilder(MN).append("Connecting to repository database ").append(pdbname).append(" ...").toString());
			conPDB = JDBCDriverManager.getInstance().getConnection(new StringBuilder("jdbc:db2:").append(pdbname).toString());
			traceRouter.println(CONFIG, L3, PESetup.class.getSimpleName(), new StringBuilder(MN).append("Connected.").toString());
			traceRouter.println(CONFIG, L3, PESetup.class.getSimpleName(), new StringBuilder(MN).append("Starting standalone ").append(PESetup.class.getSimpleName()).append(" ... ").toString());
			
			PESetup pesetup = new PESetup(conPDB, traceRouter, STDOUT);

			boolean succeeded = pesetup.setupAll();
			if (!succeeded) {
				exitCode = 4;
			}
		} catch (Exception e) {
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
			System.err.println(stringWriter.getBuffer().toString());
			exitCode = 8;
		} finally {
			// The connection is closed whether setup succeeded or not, before the exit code is
			// traced and the JVM exits.
			if (conPDB != null) {
				try {
					conPDB.close();
				} catch (Exception e) {
					;
				}
			}
		}
		
		if (traceRouter != null) {
			traceRouter.println(CONFIG, L3, PESetup.class.getSimpleName(), new StringBuilder(MN).append("Standalone ").append(PESetup.class.getSimpleName()).append(" complete with exit code ").append(exitCode).toString());
		}
		System.exit(exitCode);
	} // ---- main
}
