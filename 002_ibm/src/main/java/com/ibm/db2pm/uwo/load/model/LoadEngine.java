package com.ibm.db2pm.uwo.load.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LoadConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LoadModel;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.db.DBE_Loadlog;
import com.ibm.db2pm.uwo.general.db.DBE_Loadstatus;
import com.ibm.db2pm.uwo.general.util.LogWriter;
import com.ibm.db2pm.uwo.general.util.PartitionParser;
import com.ibm.db2pm.uwo.load.db.DBE_CATStatements;
import com.ibm.db2pm.uwo.load.db.DBE_EvmConnHeader;
import com.ibm.db2pm.uwo.load.db.DBE_EvmHeader;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtID;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtOperation;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtSubsection;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtSum;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtText;
import com.ibm.db2pm.uwo.load.util.ConnHeaderEvent;
import com.ibm.db2pm.uwo.load.util.EVMIOException;
import com.ibm.db2pm.uwo.load.util.EventMonitorFile;
import com.ibm.db2pm.uwo.load.util.EventRecordHeader;
import com.ibm.db2pm.uwo.load.util.GlobalStatementInformation;
import com.ibm.db2pm.uwo.load.util.StatementEvent;
import com.ibm.db2pm.uwo.load.util.SubsectionEvent;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is the Load Engine of PWH
 * 
 */
public class LoadEngine extends ParentModel {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n"
			+ "\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * connection to the PWH database
	 */
	protected Connection connection_DB2PM = null;

	/**
	 * Second connection to the PWH database
	 */
	protected Connection connection_DB2PM2 = null;

	/**
	 * Connection to the monitored database
	 */
	protected Connection connection_MONDB = null;

	/**
	 * JDBC Driver
	 */
	private String driver = DBTool.JDBC_DRIVER_NAME;

	/**
	 * user identificator
	 */
	private String userId;

	/**
	 * user password
	 */
	private String passWd;

	/**
	 * The subsystem used to connect to the performance database
	 */
	private String subsystem_DB2PM = "jdbc:db2:";

	/**
	 * Monitored subsystem
	 */
	private String subsystem_MONDB = "jdbc:db2:";

	/**
	 * Configuration model for LOAD
	 */
	private CONF_LoadModel confModel;

	/**
	 * LOAD configuration
	 */
	private CONF_LoadConfiguration loadConf;

	/** Table to log a status information about this step */
	private DBE_Loadlog LLOG = null;

	/** This is the unique ID assigned to every LOAD run */
	private int LL_ID = 0;

	/**
	 * Steplog ID of the step containing this model
	 */
	private int stepLogID = 0;

	/**
	 * Steplog ID of the parent step
	 */
	private int parent_SL_ID = 0;

	/**
	 * bitset for event type classification (only loaded event type )
	 */
	private BitSet bs = new BitSet(9);

	/**
	 * constants for bit set index
	 */
	private static final int bit_STATEMENT_EVENT = 1;
	private static final int bit_TABLESPACE_EVENT = 2;
	private static final int bit_BUFFERPOOL_EVENT = 3;
	private static final int bit_TABLE_EVENT = 4;
	private static final int bit_DATABASE_EVENT = 5;
	private static final int bit_CONNECTION_EVENT = 6;
	private static final int bit_TRANSACTION_EVENT = 7;
	private static final int bit_DEADLOCK_EVENT = 8;
	private static final int bit_ACTIVITY_EVENT = 9;

	/**
	 * Step Id
	 */
	private int S_ID=0;

	/**
	 * path of the event monitor file(s)
	 */
	private String path;

	/**
	 * Event monitor File
	 */
	protected EventMonitorFile emf = null;

	/**
	 * Flag used to know if the user cancelled pwh action.
	 */
	private volatile boolean cancelled = false;

	/**
	 * Flag used to know if the service has to be stopped.
	 */
	private volatile boolean stopped = false;

	// Database identificators
	private static final int
	/** PWH database */
	DB2PM = 1,
			/** Monitored Database */
			MONDB = 2,
			/** LOAD thread database */
			DB2PM2 = 3;

	/**
	 * Number of loaded records between two commits
	 */
	private static final int COMMIT_COUNT = 50;
	// --- Files name

	/** the log file */
	public static final String LOAD_FILE_NAME = "LOAD";

	/** Log file suffix */
	public static final String LOG_SUFFIX = "log";

	// --- Return codes

	/** successful completion */
	public static final int RC_OK = 0;

	/** error during processing, check log file ! */
	public static final int RC_ERROR = 201;

	/** process cancelled */
	public static final int RC_CANCELLED = 202;

	// Event types
	static final String STATEMENT_EVENT = "STATEMENTS";
	static final String TABLE_EVENT = "TABLES";
	static final String TABLESPACE_EVENT = "TABLESPACES";
	static final String BUFFERPOOL_EVENT = "BUFFERPOOLS";
	static final String CONNECTION_EVENT = "CONNECTIONS";
	static final String TRANSACTION_EVENT = "TRANSACTIONS";
	static final String DATABASE_EVENT = "DATABASE";
	static final String DEADLOCK_EVENT = "DEADLOCKS";
	static final String ACTIVITY_EVENT = "ACTIVITIES";

	// Trace router
	private TraceRouter2 trcRouter = null;

	// Internal use only
	private LogWriter logWriter = null;
	private TzCalendar calendar = null;

	private PEInstanceData peInstData = null;

	// Empty String
	private static final String EMPTY_STRING = "";

	/** The class name of the calling component */
	private final static String LOADENGINE = "LoadEngine";

	/**
	 * constructor
	 * 
	 * @param local_path
	 *            The path of the event monitor file(s)
	 * @param remote_path
	 *            The remote path (if exist)
	 * @param SL_ID
	 *            Steplog id of the step
	 * @param S_ID
	 *            Id of the step
	 * @param parentSL_ID
	 *            Steplog id of the parent step
	 * @param trace
	 *            trace level
	 * @param instData
	 *            performance expert instance information
	 * 
	 */
	public LoadEngine(String local_path, String remote_path, int SL_ID, int S_ID, int parentSL_ID, int trace,
			PEInstanceData instData)
	{
		this.peInstData = instData;
		this.userId = instData.getInstance().getI_user_id();
		this.passWd = instData.getInstance().getI_password();
		this.stepLogID = SL_ID;
		this.parent_SL_ID = parentSL_ID;

		this.S_ID=S_ID;

		// The warehouse URL is fixed here from the instance's performance database name. The
		// monitored URL is completed later from a configured alias.
		subsystem_DB2PM = subsystem_DB2PM.concat(instData.getPDBName());

		// store path in field
		this.path = local_path;

		// activate TraceRouter
		this.trcRouter = instData.getTraceRouter();

		// print trace information
		if (trace != 0) traceParameters();
	}

	/**
	 * This method is used to start this model as a separate thread.
	 * 
	 * @return the return code
	 */
	public int run() {
		try {

			// first connect to databases
			establishConnection(DB2PM);

			// get configuration
			this.initChildModel(new Long(this.S_ID));
			this.loadConf = confModel.getLoadConf();
			traceConf();

			// A stop without a cancel ends the run with RC_OK, not an error code.
			if (this.isCancelled() || this.isStopped()) {
				cleanup();
				return (isCancelled() ? RC_CANCELLED : RC_OK);
			}

			// establish and save Load LL_ID
			this.LLOG = new DBE_Loadlog(this.trcRouter, this.peInstData);
			// LL_ID must exist before any file is read, because every event and header row is
			// keyed by it.
			this.LL_ID = this.LLOG.generateID(this.connection_DB2PM);
			trace(3, "LL_ID = " + this.LL_ID);

			// The calendar must be created before the event monitor files are opened, since each
			// file object is built with it.
			this.calendar = new TzCalendar(this.peInstData.getInstance().getI_timezone_id());

			// Get the Event Type to load
			this.getEvType();
			if (this.isCancelled() || this.isStopped()) {
				cleanup();
				return (isCancelled() ? RC_CANCELLED : RC_OK);
			}

			// Get the path
			File dir = null;
			ArrayList<Integer> db_partitions = null;
			if (this.parent_SL_ID != 0)
			{
				DecimalFormat f = null;
				// the last 10 characters of the path are the zero padded steplog id
				String evmon_directory = this.path.substring(0, this.path.length() - 10);
				f = new DecimalFormat("##########");
				f.setMinimumIntegerDigits(10);
				dir = new File(evmon_directory + f.format(this.parent_SL_ID));
				if (dir == null || !dir.exists())
				{ throw new CONF_Exception(null, EMPTY_STRING, PwhUwoServer_String
						.getString("FOLDER_NOT_AVAILABLE") + dir); }
			}
			else
			{
				if (loadConf.getPath() == null || loadConf.getPath().length() == 0) { throw new CONF_Exception(null,
						EMPTY_STRING, PwhUwoServer_String.getString("LOAD_CONF_ERROR")); }

				dir = new File(this.loadConf.getPath());
				if (dir == null || !dir.exists())
				{ throw new CONF_Exception(null, EMPTY_STRING, PwhUwoServer_String
						.getString("FOLDER_NOT_AVAILABLE") + dir); }

			}
			db_partitions = new ArrayList<Integer>(1);

			// Check if the dir contains subdirectories (to find the db
			// partitions)
			File curFile;
			String s[] = dir.list();

			// Only subdirectories whose whole name parses as an integer count as database
			// partitions. Other files and non-numeric directories are skipped silently.
			for (int i = 0; i < s.length; i++)
			{
				curFile = new File(dir, s[i]);

				if (curFile.isDirectory())
				{	// Check if directory name is integer
					try
					{
						db_partitions.add(new Integer(Integer.parseInt(s[i])));}
						catch (NumberFormatException nfex){}
					}
				}
			// read the event monitor files
			if (db_partitions.size() > 0) this.readFromFileSystem(dir.getAbsolutePath(), db_partitions);
			else
			{
				this.readFromFileSystem(dir.getAbsolutePath(), null);
			}

			// Global statement statistics are only computed when statement events were loaded.
			if (this.bs.get(LoadEngine.bit_STATEMENT_EVENT) && !this.isCancelled())
			{ // Fill global statement statistics
				DBE_EvmStmtSum sum = new DBE_EvmStmtSum(this.trcRouter, this.peInstData);
				sum.fill(this.connection_DB2PM, this.LL_ID);
			}

			// The load log is marked "Y" only for statement or activity loads.
			if ((this.bs.get(LoadEngine.bit_STATEMENT_EVENT) || this.bs.get(LoadEngine.bit_ACTIVITY_EVENT))
					&& !this.isCancelled()) {
				LLOG.update(this.connection_DB2PM, this.LL_ID, "Y");
				trace(3, "Load step successfully finished.");
			}

			// commit changes
			commit();

			// Disconnect from database and free Load model resources
			cleanup();

			// Clean memory
			this.LLOG = null;

			// evaluate return code
			return (isCancelled() ? RC_CANCELLED : RC_OK);


		}
		catch (final Exception e)
		{
			// create a local logWriter
			this.logWriter = new LogWriter(this.path, "LOAD.log");

			// write the exception message into the message and log file
			if (e instanceof DBE_Exception)
			{
				// Any failure is written to LOAD.log under the step path. A cancelled run still
				// returns RC_CANCELLED even when it ended by an exception.
				final DBE_Exception e_dbe = (DBE_Exception) e;
				trace(1, e_dbe.getDatabaseErrorMessage());
				if (((DBE_Exception) e).getSQLException() != null)
				{
					this.logWriter.print("SQL Error", e.getMessage() + " Native SQL Message : "
							+ e_dbe.getDatabaseErrorMessage(), RC_ERROR, ((DBE_Exception) e).getSQLException()
							.getErrorCode(), EMPTY_STRING, LOADENGINE);
				}
				else
				{
					this.logWriter.print("DBE Error", e.getMessage() + " Native SQL Message : "
							+ e_dbe.getDatabaseErrorMessage(), RC_ERROR, RC_ERROR, EMPTY_STRING, LOADENGINE);
				}
			}
			else if (e instanceof EVMIOException)
			{
				this.logWriter.print("IO Error", e.getMessage(), RC_ERROR, ((EVMIOException) e).getErrorCode(),
						EMPTY_STRING, LOADENGINE);
			}
			else
			{
				trace(1, e.getMessage());

				this.logWriter.print(e.toString(), e.getMessage(), RC_ERROR, RC_ERROR, null, LOADENGINE);
			}

			// close the local logWriter
			this.logWriter.close();

			// Disconnect from database and free Load model resources
			try {
				cleanup();
			} catch (final DBE_Exception e_cleanup) {
				trace(1, e_cleanup.getMessage());
			}

			// exit method
			return (isCancelled() ? RC_CANCELLED : RC_ERROR);
		}
	}

	/**
	 * Disconnect all connections
	 * 
	 * @exception Throwable
	 *                Error
	 */
	protected void finalize() throws Throwable {
		// Connections are only released here if the warehouse connection is still open. Disconnect
		// errors are ignored.
		if (getConnection() != null) {
			try {
				disconnect();
			} catch (DBE_Exception e) {
			} finally {
				super.finalize();
			}

			// close logWriter
			this.logWriter.close();
		}
	}

	/**
	 * This method reads the event monitor files stored in the file system and
	 * writes the events to the PWH database if they match the selection criteria
	 * of the LOAD configuration
	 * 
	 * @param _path
	 *            the path of the event monitor file(s)
	 * @param db_partitions
	 *            a list containing db partitions, or null.
	 * @return Status <>0 for error
	 * 
	 * @exception DBE_Exception
	 *                Database error
	 * @exception CONF_Exception
	 *                Configuration error
	 * @exception IOException
	 *                IO error
	 */
	private int readFromFileSystem(String _path, ArrayList<Integer> db_partitions) throws DBE_Exception,
			CONF_Exception, IOException
	{

		// total_size starts at 12, and each further node adds 12 more together with its header
		// sizes. It is the byte count reported to the loadstatus table.
		int tot_counter = 0, counter = 0, total_size = 12;

		ArrayList<Integer> nodes = null;
		int size = 0;

		this.trace(3, "Path : " + _path);
		try
		{

			// Determine nodes to be processed (common subset of monitor nodes
			// and list of configured nodes)
			if ((this.loadConf.getDbpartition() != null) && !"*".equals(this.loadConf.getDbpartition())
					&& !"-1".equals(this.loadConf.getDbpartition()))
			{
				nodes = (ArrayList<Integer>) PartitionParser.getPartitions(this.loadConf.getDbpartition());
				if (nodes.size() == 0)
					throw new CONF_Exception(null, EMPTY_STRING, PwhUwoServer_String.getString("CRD_CONF_ERROR") + " : "
							+ this.loadConf.getDbpartition());
			}	else nodes = db_partitions;


		}
		catch (final IllegalArgumentException nfex) // PartitionParser: a bad partition list
		{
			throw new CONF_Exception(null, EMPTY_STRING, PwhUwoServer_String.getString("CRD_CONF_ERROR") + " : "
					+ this.loadConf.getDbpartition());
		}

		// keep only the partitions that exist
		if (db_partitions != null)
			nodes.retainAll(db_partitions);
		else if (nodes != null) nodes.clear();
		else nodes = new ArrayList<Integer>(1);

		// An empty node list means single-partition mode. Partition number 0 is added below so the
		// event loop still runs exactly once.
		if (nodes.size() == 0)
		{	// we've only one single partition => Sum up sizes of every
			// event monitor file
			File dir = new File(_path);

			String s[] = dir.list();
			File curFile;
			for (int i = 0; i < s.length; i++)
			{
				curFile = new File(dir, s[i]);

				// The upper-case comparison makes the ".EVT" suffix match case-insensitive. Only
				// these files count toward the reported size.
				if (curFile.isFile() && NLSUtilities.toUpperCase(curFile.getName()).endsWith(".EVT"))
				{
					size += (int) curFile.length();
				}
			}

			// Create event monitor file object
			this.emf = new EventMonitorFile(_path, this.trcRouter, this.calendar, this.peInstData);
			nodes.add(new Integer(0));

		}	// multiple partitions
			else
			{
				File dir = null;
				for (int j = 0; j < nodes.size(); j++)
				{
					dir = new File(_path + File.separator + nodes.get(j));
					String s1[] = dir.list();
					File curFile;
					for (int i = 0; i < s1.length; i++)
					{
						curFile = new File(dir, s1[i]);
						if (curFile.isFile() && NLSUtilities.toUpperCase(curFile.getName()).endsWith(".EVT"))
						{
							size += (int) curFile.length();
						}
					}
				}

				// Create event monitor file object with the first node
				this.emf = new EventMonitorFile(_path + File.separator + nodes.get(0), this.trcRouter, this.calendar,
						this.peInstData);
			}

		trace(3, "Total File(s) Size = " + size + " bytes");

		// read header information
			this.emf.readHeader(this.LL_ID);

			// update LL_ID table before executing conf rules
			this.LLOG.insert(this.connection_DB2PM, this.LL_ID, this.stepLogID, this.loadConf.getCreator(), this.emf
					.getStartEv().getStart_time(), this.emf.getStartEv().getStart_time(), NLSUtilities.toUpperCase(this.emf
							.getDBHdrEv().getDb_name()), NLSUtilities.toUpperCase(this.emf.getLogHdrEv()
									.getServer_instance_name()), 0, 0, this.loadConf.getCategory());

			// write event monitor header record to PWH database
			DBE_EvmHeader evm_header = new DBE_EvmHeader(this.trcRouter, this.peInstData);
			evm_header.insert(this.connection_DB2PM, this.LL_ID, this.emf.getLogHdrEv().getEvent_monitor_name(),
					NLSUtilities.toUpperCase(this.emf.getDBHdrEv().getDb_name()), this.emf.getLogHdrEv()
					.getServer_instance_name(), this.emf.getLogHdrEv().getServer_prdid(), this.emf
					.getDBHdrEv().getDb_path(), this.emf.getStartEv().getStart_time(), this.emf.getStartEv()
					.getStart_time(), this.emf.getDBHdrEv().getConn_time(), this.emf.getLogHdrEv()
					.getCodepage_id(), this.emf.getLogHdrEv().getCountry_code(), this.emf
					.getLogHdrEv().getNum_nodes_in_db2_instance());

			// insert one record into loadstatus table
			DBE_Loadstatus loadStatus = new DBE_Loadstatus(this.trcRouter, this.peInstData);
			loadStatus.insert(this.connection_DB2PM, this.stepLogID, size, 0, 0, this.emf.getStartEv().getStart_time(),
					this.emf.getStartEv().getStart_time());

			// Store event monitor header & partial header in database
			commit();

			// Monitored-database access is only opened when the static flag is 'Y'. The alias
			// comes from the configured database whose name matches the header name, compared
			// trimmed and case-insensitive. If several match, the last one wins.
			if ((new Character('Y')).equals(this.loadConf.getStaticFlag()))
			{
				// get first partition db alias
				String db_alias = null;
				Iterator<?> iter = this.peInstData.getDatabases();
				while (iter.hasNext()) {
					DBE_Databases dbase = (DBE_Databases) iter.next();
					if (this.emf.getDBHdrEv().getDb_name().trim().equalsIgnoreCase(dbase.getD_db_name().trim())) db_alias = dbase
							.getD_db_alias().trim();
				}
				if (db_alias == null)
				{
					throw new CONF_Exception(null, "Database '" + this.emf.getDBHdrEv().getDb_name()
							+ "' not configured.", PwhUwoServer_String.getString("LOAD_CONF_ERROR"));
				}
				// The alias is appended to the URL prefix, so this block must run at most once per
				// instance.
				this.subsystem_MONDB = this.subsystem_MONDB.concat(db_alias);
				establishConnection(MONDB, this.userId, this.passWd);

			}

			// set total size
			total_size += this.emf.getLogHdrEv().getSize() + this.emf.getDBHdrEv().getSize()
					+ this.emf.getStartEv().getSize();

		GlobalStatementInformation globalStmt = new GlobalStatementInformation();
		DBE_EvmStmtID evmStmtID = null;
		DBE_EvmStmtOperation evmStmtOp = null;
		DBE_EvmStmtText evmStmtText = null;
		DBE_EvmConnHeader connHeader = null;
		DBE_CATStatements catStmt = null;
		DBE_EvmStmtSubsection evmStmtSub = null;

			// loop: Read every single event record

			for (int i = 0; i < nodes.size(); i++)
			{
				EventRecordHeader erh = this.emf.readEvent();
				short partition = nodes.get(i).shortValue();


				// Tells if a record is complete.
				boolean flag_record_complete = false;

				while (erh != null && !this.isCancelled() && !this.isStopped())
				{
					// save current event record to database

					erh.setPartition_number(partition);
					erh.setLL_ID(this.LL_ID);

					// add the size of current record
					total_size += erh.getSize();

					// The first event of each kind supplies its table writer, and that writer is
					// handed to every later event of the same kind. One writer per table then
					// serves all nodes and is closed after the loop.
					if (erh instanceof StatementEvent)
					{
						((StatementEvent) erh).setGlStatement(globalStmt);

						if (catStmt == null) catStmt = ((StatementEvent) erh).getCatStmt();
						else
						{
							((StatementEvent) erh).setCatStmt(catStmt);
						}

						if (evmStmtID == null) evmStmtID = ((StatementEvent) erh).getDBE_StmtID();
						else
						{
							((StatementEvent) erh).setDBE_StmtID(evmStmtID);
						}

						if (evmStmtOp == null) evmStmtOp = ((StatementEvent) erh).getDBE_StmtOperation();
						else
						{
							((StatementEvent) erh).setDBE_StmtOperation(evmStmtOp);
						}

						if (evmStmtText == null) evmStmtText = ((StatementEvent) erh).getDBE_StmtText();
						else
						{
							((StatementEvent) erh).setDBE_StmtText(evmStmtText);
						}
					}
					else if (erh instanceof ConnHeaderEvent)
					{
						if (connHeader == null) connHeader = ((ConnHeaderEvent) erh).getDBE_ConnHeader();
						else
						{
							((ConnHeaderEvent) erh).setDBE_ConnHeader(connHeader);
						}
					}
					else if (erh instanceof SubsectionEvent)
					{
						if (evmStmtSub == null) evmStmtSub = ((SubsectionEvent) erh).getDBE_Subsection();
						else
						{
							((SubsectionEvent) erh).setDBE_Subsection(evmStmtSub);
						}
					}

					// only stmt events
					if (this.bs.get(LoadEngine.bit_STATEMENT_EVENT) || this.bs.get(LoadEngine.bit_ACTIVITY_EVENT))
					{
						if ((erh instanceof StatementEvent) || (erh instanceof ConnHeaderEvent)
								|| (erh instanceof SubsectionEvent))
						{
							/**
							 * Pass MONDB connection: Needed for MONREPORT -
							 * only stmt events are reported
							 */
							if (erh instanceof StatementEvent) ((StatementEvent) erh)
							.setCon_MONDB(this.connection_MONDB);
						}
						// Check if the wrapped record is ended
						if (erh.getPartial_record() == 0) flag_record_complete = true;
					}

					// Cancelling or stopping mid-file throws. run() then returns RC_CANCELLED if
					// cancelled, and RC_ERROR if only stopped.
					if (this.isCancelled() || this.isStopped())
					{
						throw new DBE_Exception(null, PwhUwoServer_String.getString("PROCESS_CANCELLED"));
					}


					if (flag_record_complete)
					{
						// Insert record to database
						erh.tableInsert(this.connection_DB2PM);
						// The stop time moves only for events later than the file's start time. It
						// ends up holding the last such event in read order, not necessarily the
						// latest one.
						if (erh.getEvent_time().after(this.emf.getStartEv().getStart_time()))
						{
							trace(3, this.emf.getStartEv().getStart_time().toString());
							trace(3, erh.getEvent_time().toString());
							this.emf.getDBHdrEv().setStop_time(erh.getEvent_time());
						}
						// counter to minimize update operation on db table
						counter++;
						// total events counter to be updated on LL_ID table
						tot_counter++;

						flag_record_complete = false;
					}

					// set commit count
					if (counter == LoadEngine.COMMIT_COUNT)
					{
						// commit current changes and update LX (loadstatus)
						// table
						loadStatus.update(this.connection_DB2PM, this.stepLogID, total_size, tot_counter,
								erh.getEvent_time());

						commit();
						counter = 0;
					}

					// Memorize globalStmt
					if (erh instanceof StatementEvent) globalStmt = ((StatementEvent) erh).getGlStatement();

					// No read happens after a cancel or stop, so the while condition ends the loop
					// with the current record.
					if (!this.isCancelled() && !this.isStopped()) erh = this.emf.readEvent();

				} // --- closing loop: for reading and saving records

				// at the end commit if is needed
				if (counter < LoadEngine.COMMIT_COUNT) commit();

				// Before the next node is read, its file object replaces the current one. Its
				// header sizes plus 12 are added to total_size.
				if ((i + 1) < nodes.size())
				{ // more nodes => read next file header
					// Create event monitor file object
						this.emf = new EventMonitorFile(_path + File.separator + nodes.get(i + 1), this.trcRouter,
								this.calendar, this.peInstData);

						this.emf.readHeader(this.LL_ID);

						// Add sizes of headers
						total_size += this.emf.getLogHdrEv().getSize() + this.emf.getDBHdrEv().getSize()
								+ this.emf.getStartEv().getSize() + 12;
					}

			}

			trace(3, "Size read = " + total_size);
			trace(3, tot_counter + " entries loaded.");

			// update LL_ID table
			evm_header.update(this.connection_DB2PM, this.LL_ID, this.emf.getDBHdrEv().getStop_time());

			// Update load record to indicate, that LOAD process finished
			this.LLOG.update(this.connection_DB2PM, this.LL_ID, this.emf.getDBHdrEv().getStop_time());

			// update stat in loadstatus table
			loadStatus
			.update(this.connection_DB2PM, this.stepLogID, total_size, tot_counter, this.emf.getDBHdrEv().getStop_time());

		// closing all evmtXX files
		if (catStmt != null) catStmt.close();

		if (evmStmtID != null) evmStmtID.close();

		if (evmStmtOp != null) evmStmtOp.close();

		if (evmStmtText != null) evmStmtText.close();

		if (connHeader != null) connHeader.close();

		if (evmStmtSub != null) evmStmtSub.close();

		// Check wether this process was cancelled by user
		if (this.isCancelled())
		{
			loadStatus = null;
			cleanup();
			throw new DBE_Exception(null, PwhUwoServer_String.getString("PROCESS_CANCELLED"));
		}

		// Set process to finished
		loadStatus.update(this.connection_DB2PM, this.stepLogID, size, tot_counter, this.emf.getDBHdrEv().getStop_time());

		// Clean memory
		loadStatus = null;

		// return ok
		return 0;
	}

	/**
	 * do an commit to the database
	 * 
	 * @exception DBE_Exception
	 *                Commit Error
	 * 
	 */
	private void commit() throws DBE_Exception {
		try {
			if (this.connection_DB2PM != null) JDBCUtilities.commit(this.connection_DB2PM);
		} catch (final SQLException e_disconnect) {
			throw new DBE_Exception(e_disconnect, PwhUwoServer_String.getString("COMMIT_ERROR"));
		}
	}

	/**
	 * Disconnect from the database.
	 * 
	 * @exception DBE_Exception
	 *                Disconnect Error
	 */
	public void disconnect() throws DBE_Exception {
		// subsystem follows the connection being closed, so a failure message names the database
		// that caused it.
		String subsystem = this.subsystem_DB2PM;
		// commit changes and close database connection
		try {
			if (this.connection_DB2PM != null) {
				// Each connection is committed before it is closed, so pending work is kept rather
				// than discarded.
				JDBCUtilities.commit(this.connection_DB2PM);
				this.connection_DB2PM.close();
				this.connection_DB2PM = null;
				subsystem = this.subsystem_DB2PM;
				trace(2, "-------------------------------");
				trace(2, (new Date()).toString());
				trace(2, "Disconnected from " + this.subsystem_DB2PM);
			}
			// disconnect from monitored database
			if (this.connection_MONDB != null) {
				JDBCUtilities.commit(this.connection_MONDB);
				this.connection_MONDB.close();
				this.connection_MONDB = null;
				subsystem = this.subsystem_MONDB;
				trace(2, "-------------------------------");
				trace(2, (new Date()).toString());
				trace(2, "Disconnected from " + this.subsystem_MONDB);
			}
			if (this.connection_DB2PM2 != null) {
				JDBCUtilities.commit(this.connection_DB2PM2);
				this.connection_DB2PM2.close();
				this.connection_DB2PM2 = null;
				subsystem = this.subsystem_DB2PM;
				trace(2, "-------------------------------");
				trace(2, (new Date()).toString());
				trace(2, "Disconnected from " + this.subsystem_DB2PM);
			}
		} catch (final SQLException e_disconnect) {
			final Object o[] = { subsystem };
			throw new DBE_Exception(e_disconnect, new MessageFormat(PwhUwoServer_String.getString("DISCONNECT_ERROR"))
			.format(o));
		}
	}

	/**
	 * Disconnect from the database identified by the database id
	 * 
	 * @param db_id
	 *            database id
	 * 
	 * @exception DBE_Exception
	 *                Disconnect Error
	 */
	public void disconnect(int db_id) throws DBE_Exception {
		// An unknown db_id leaves connection null, so nothing is closed and nothing is traced.
		String subsystem = null;
		Connection connection = null;
		// commit changes and close database connection
		try {
			switch (db_id) {
				case DB2PM:
					connection = this.connection_DB2PM;
					subsystem = this.subsystem_DB2PM;
					break;
				case MONDB:
					connection = this.connection_MONDB;
					subsystem = this.subsystem_MONDB;
					break;
				case DB2PM2:
					connection = this.connection_DB2PM2;
					subsystem = this.subsystem_DB2PM;
					break;
				default:
					break;
			}
			if (connection != null) {
				JDBCUtilities.commit(connection);
				connection.close();
				switch (db_id) {
					case DB2PM:
						this.connection_DB2PM = null;
						break;
					case MONDB:
						this.connection_MONDB = null;
						break;
					case DB2PM2:
						this.connection_DB2PM2 = null;
						break;
					default:
						break;
				}
				trace(2, "-------------------------------");
				trace(2, (new Date()).toString());
				trace(2, "Disconnected from " + subsystem);
			}

		} catch (final SQLException e_disconnect) {
			final Object o[] = { subsystem };
			throw new DBE_Exception(e_disconnect, new MessageFormat(
					PwhUwoServer_String.getString("DISCONNECT_ERROR")).format(o));
		}
	}

	/**
	 * Establish database connection.
	 * 
	 * @exception DBE_Exception
	 *                Connect error
	 */
	private void establishConnection(int db_id) throws DBE_Exception {
		// The warehouse connection is opened without a user id or password. Only the monitored
		// database receives the instance credentials.
		establishConnection(db_id, null, null);
	}

	/**
	 * Establish database connection.
	 * 
	 * @param user :
	 *            user id, or null
	 * @param password :
	 *            password, or null
	 * @exception DBE_Exception
	 *                Connect error
	 */
	private void establishConnection(int db_id, String user, String password) throws DBE_Exception {
		Object o[];
		String message = null;
		String subsystem = null;

		// load driver
		try {
			Class.forName(this.driver);
		} catch (final Exception e_loadDriver) {
			message = "--- LoadEngine --- method: establishConnection message: can not find driver " + this.driver;
			// print trace
			trace(1, "-------------------------------");
			trace(1, (new Date()).toString());
			trace(1, message);
			// throw exception
			throw new DBE_Exception(e_loadDriver, message);
		}

		try {
			switch (db_id) {
				case DB2PM:
					subsystem = this.subsystem_DB2PM;
					trace(3, "Login Timeout set to : "
							+ JDBCDriverManager.getInstance().getLoginTimeout());
					// The login timeout is set before the warehouse connection is requested, so it
					// applies to that connection attempt.
					JDBCDriverManager.getInstance().setLoginTimeout(10);
					this.connection_DB2PM = JDBCDriverManager.getInstance().getConnection(subsystem, user, password);
					JDBCUtilities.setClientAccountingInformation(this.connection_DB2PM, "LoadEngine");
					JDBCUtilities.setClientUser(this.connection_DB2PM, JDBCUtilities
							.getCurrentUser(this.connection_DB2PM));
					JDBCUtilities.setClientWorkstation(this.connection_DB2PM, InetAddress.getLocalHost()
							.getHostName());
					// With auto-commit off, work on the warehouse becomes durable only through
					// commit() and the 50-record batches.
					this.connection_DB2PM.setAutoCommit(false);
					// Reads on the warehouse connection do not wait for other transactions'
					// uncommitted changes.
					this.connection_DB2PM.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_UNCOMMITTED);
					break;
				case MONDB:
					subsystem = this.subsystem_MONDB;
					// The monitored connection keeps the driver's default auto-commit and
					// isolation settings.
					this.connection_MONDB = JDBCDriverManager.getInstance().getConnection(subsystem, user, password);
					JDBCUtilities.setClientAccountingInformation(this.connection_MONDB, "LoadEngine");
					JDBCUtilities.setClientUser(this.connection_MONDB, user);
					JDBCUtilities.setClientWorkstation(this.connection_MONDB, InetAddress.getLocalHost().getHostName());
					break;
				case DB2PM2:
					subsystem = this.subsystem_DB2PM;
					this.connection_DB2PM2 = JDBCDriverManager.getInstance().getConnection(subsystem, user, password);
					this.connection_DB2PM2.setAutoCommit(false);
					break;

				default:
					break;
			}

			trace(3, "Successfully connected to " + subsystem);

		} catch (final SQLException e_sql) {
			o = new Object[] { subsystem };
			// print trace
			trace(1, "-------------------------------");
			trace(1, (new Date()).toString());
			trace(1, new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(o));
			// throw exception
			throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(o));
		} catch (final Exception e_createSession) {
			o = new Object[] { subsystem };

			// print trace
			trace(1, "-------------------------------");
			trace(1, (new Date()).toString());
			trace(1, new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(o));
			// throw exception
			throw new DBE_Exception(e_createSession, new MessageFormat(
					PwhUwoServer_String.getString("CONNECT_ERROR")).format(o));
		}

		message = "--- LoadEngine ---  method: establishConnection to " + subsystem + " message: database connection established";
		// print trace
		trace(2, "-------------------------------");
		trace(2, (new Date()).toString());
		trace(2, message);
	}

	/** Get the ModelID of the CONFIGURATION MODEL (INTERVAL MODEL) . */
	public Long getConfModelId() {
		return null;
	}

	/**
	 * Return the database connection used by the model to access the
	 * performance warehouse. As soon as this connection is not needed any more,
	 * the model has to call the release method. Clients accessing this method
	 * cannot assume that the connection they get, is open and ready to be used.
	 * 
	 * @deprecated No connection should be passed directly. Always use the
	 *             {@link ParentModel#getConnection(int)} method to retrieve a
	 *             {@link java.sql.Connection} object.
	 * @return The database connection used by the model to access the
	 *         performance warehouse.
	 * 
	 */
	private Connection getConnection() {
		// This method only exists for finalize(). It returns the warehouse connection, which may
		// already be closed or null.
		return this.connection_DB2PM;
	}

	/**
	 * Requests the database connection identified with the specified handle.
	 * Not all handles might return a connection. If the connection to be
	 * returned might be used by multiple threads, synchronized access to the
	 * object has to be guaranteed to avoid unintended interference between the
	 * threads working with the connection.
	 * 
	 * @param handle
	 *            the handle to be queried - valid handles should be defined in
	 *            the implementing class
	 * 
	 * @return The database connection used by the model to access the
	 *         performance warehouse.
	 */
	public Connection getConnection(int handle) {
		// Every handle yields the warehouse connection, including a null one after disconnect.
		return this.connection_DB2PM;
	}

	/**
	 * Method to release a connection.
	 * 
	 * @param con
	 *            The connection to be released.
	 */
	public void releaseConnection(Connection con) {
		// Nothing is closed here. Connections are released only through disconnect() and
		// cleanup().
		return;
	}

	/**
	 * Collect Trace Information about Event Types
	 */
	public void getEvType()
	{
		Vector<?> v = this.loadConf.getVectorLoadConfTrace();

		String event_type = null;

		// The bits used are 1 through 9, and bit 0 stays unused. A BitSet grows as needed, so bit
		// 9 is valid despite the initial size.
		this.bs = new BitSet(9);

		// Event types are matched case-insensitively. An unknown type sets no bit, but it still
		// appears in the trace line.
		for (int i = 0; i < v.size(); i++) {

			CONF_LoadConfigurationTrace lt = (CONF_LoadConfigurationTrace) v.get(i);

			// Collect the type of event loaded in bitset
			if (lt.getEventType().equalsIgnoreCase(STATEMENT_EVENT)) this.bs.set(bit_STATEMENT_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(TABLESPACE_EVENT)) this.bs.set(bit_TABLESPACE_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(BUFFERPOOL_EVENT)) this.bs.set(bit_BUFFERPOOL_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(TABLE_EVENT) && !lt.getEventType().equalsIgnoreCase(TABLESPACE_EVENT)) this.bs
			.set(bit_TABLE_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(DATABASE_EVENT)) this.bs.set(bit_DATABASE_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(CONNECTION_EVENT)) this.bs.set(bit_CONNECTION_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(TRANSACTION_EVENT)) this.bs.set(bit_TRANSACTION_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(DEADLOCK_EVENT)) this.bs.set(bit_DEADLOCK_EVENT);
			else if (lt.getEventType().equalsIgnoreCase(ACTIVITY_EVENT)) this.bs.set(bit_ACTIVITY_EVENT);

			// create string for tracing
			event_type = (event_type == null) ? lt.getEventType() : event_type.concat("," + lt.getEventType());
		}

		trace(3, "Event Type(s)  : " + event_type);

	}

	/**
	 * this model has no log model
	 * 
	 * @return Long -1 (no model)
	 */
	public Long getLogModelId() {
		// there is no own id
		return new Long(-1);
	}

	/**
	 * this model doesn't access meta data cache (DB2PMDBA)
	 * 
	 * @return Long -1 (no model)
	 */
	public Long getMetaModelId() {
		// undefined
		return new Long(-1);
	}

	/** Get the ModelID of the PWH REPORT MODEL. */
	public Long getPwhModelId() {
		return null;
	}

	/** Get the ModelID of the QUERY MONITOR MODEL */
	public Long getQueryModelId() {
		return new Long(-1);
	}

	/** Get the ModelID of the RoT MODEL. */
	public Long getRotModelId() {
		return null;
	}

	/**
	 * Returns the subsystem
	 * 
	 * @return String, subsystem
	 */
	public String getSubsystem() {
		return this.subsystem_DB2PM;
	}

	/**
	 * Returns the subsystem for the handle
	 * 
	 * @param handle
	 *            database id
	 * @return String, subsystem
	 */
	public String getSubsystem(int handle) {
		String subsystem;
		switch (handle) {
			case DB2PM:
				subsystem = this.subsystem_DB2PM;
				break;
			case MONDB:
				subsystem = this.subsystem_MONDB;
				break;
			default:
				subsystem = null;
				break;
		}
		return subsystem;
	}

	/**
	 * Returns the user id
	 * 
	 * @return String, user id
	 */
	public String getUserId() {
		return this.userId;
	}

	/**
	 * Initialise a child model of the current instance.
	 * 
	 * @param stepDbKey
	 *            The unique id of the current execution step
	 */
	protected void initChildModel(Long stepDbKey) throws DBE_Exception, CONF_Exception {
		// create config model
		this.confModel = new CONF_LoadModel(this, stepDbKey, this.peInstData.getInstance().getI_schema_db2pm());
	}

	/**
	 * This method sets the flag, wether the user cancelled this action.
	 * 
	 * @param cancelled
	 *            The new state of the cancelled variable
	 */
	public synchronized void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * This method tells wether the user cancelled this action.
	 * 
	 * @return Wether the user cancelled this action.
	 */
	public boolean isCancelled() {
		// Read without synchronization while the load loop polls it between events.
		return this.cancelled;
	}

	/**
	 * Returns true, if the service has to be stopped
	 */
	public boolean isStopped() {
		return this.stopped;
	}

	/**
	 * This method sets the flag, wether the service has to be stopped
	 */
	public synchronized void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	/**
	 * Tracing method
	 * 
	 * @param level
	 *            trace level
	 * @param text
	 *            text to be written in trace
	 */
	private void trace(int level, String text) {
		if (this.trcRouter != null) this.trcRouter.println(TraceRouter2.PWH, level, LOADENGINE, text);
	}

	/**
	 * Trace method for LOAD Configuration parameters
	 */
	private void traceConf() {
		this.trace(3, "-------------------------------");
		this.trace(3, (new Date()).toString());
		this.trace(3, "LOAD Configuration successfully retrieved.");
		this.trace(3, "Creator           : " + this.loadConf.getCreator());
		this.trace(3, "Category          : " + this.loadConf.getCategory());
		this.trace(3, "DB Partition(s)   : " + this.loadConf.getDbpartition());
		this.trace(3, "Load static SQLs ?: " + this.loadConf.getStaticFlag());
		this.trace(3, "Path              : " + this.loadConf.getPath());
	}

	/**
	 * Trace method for parameter
	 */
	private void traceParameters() {
		trace(3, "-------------------------------");
		trace(3, (new Date()).toString());
		trace(3, "Parameters accepted:");
		trace(3, "Path          :" + this.path);
		trace(3, "Steplog ID    :" + this.stepLogID);
		trace(3, "Parent SL ID  :" + this.parent_SL_ID);
		trace(3, "Step ID       :" + this.S_ID);
		trace(3, "Perf.Database : " + this.subsystem_DB2PM);
	}

	/**
	 * cleanup method, disconnect and set variables to null
	 * 
	 * @exception DBE_Exception
	 *                Database error
	 */
	private void cleanup() throws DBE_Exception {
		// disconnect from database(s)
		if (this.connection_DB2PM != null) disconnect();

		// reset the model resources
		this.confModel = null;
		// After cleanup the configuration is gone, so no method that reads loadConf may run
		// afterwards.
		this.loadConf = null;
	}
}
