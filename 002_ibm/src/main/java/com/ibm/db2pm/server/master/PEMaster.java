package com.ibm.db2pm.server.master;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.License;
import com.ibm.db2pm.server.base.LicenseException;
import com.ibm.db2pm.server.base.PEServer;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.db.DBT_Databases;
import com.ibm.db2pm.server.db.DBT_Instances;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * The repository server. It runs on the main thread, starts the socket server for the
 * PESocketClient commands, and starts one PEServer for the global instance and one for each active
 * monitored instance of the performance database. It executes the start and stop transactions
 * posted by the PESocketThreads, follows the status of the instances and restarts an instance that
 * asked for it.
 * <p>
 * Start: java -Ddb2pe.homedir=HOMEDIR -Ddb2pe.instance=DB2INSTANCE com.ibm.db2pm.server.master.PEMaster
 * The settings are read from HOMEDIR/DB2INSTANCE/db2pesrv.prop, which the configuration writes.
 */
public class PEMaster extends PEThread {

	private static final String CN = "PEMaster";

	private static final String FILESEP = System.getProperty("file.separator");

	/** name of the server properties file in the instance directory **/
	private static final String PROPFILE = "db2pesrv.prop";

	/** property holding the name of the performance database **/
	private static final String PROP_PDB_NAME = "peconfig.performance_db_name";

	/** interval of the status checks in milliseconds **/
	private static final long INTERVAL = 5000;

	/** time after which an instance stopped for a temporary problem is started again **/
	private static final long RESTART_DELAY = 300000;

	/** maximum time to wait for the socket server in milliseconds **/
	private static final long SOCKET_SERVER_WAIT = 30000;

	// Transaction return codes, mapped to the client return codes by PESocketThread.
	public static final int TRX_OK = 0;
	public static final int TRX_ERROR = 1;
	public static final int TRX_SHUTTING_DOWN = 2;
	public static final int TRX_INSTANCE_NOT_FOUND = 20;
	public static final int TRX_INSTANCE_ACTIVE = 21;
	public static final int TRX_INSTANCE_NOT_ACTIVE = 22;
	public static final int TRX_INSTANCE_NOT_ENABLED = 23;

	/** the running master **/
	public static PEMaster master = null;

	/** the instances of the performance database by instance ID **/
	public static Hashtable<Long, InstanceModel> hashInstances = new Hashtable<Long, InstanceModel>();

	/** the performance database **/
	public static class PDB {
		public static String name = null;
	}

	/** A monitored instance and the PEServer that monitors it. */
	public class InstanceModel {
		public DBE_Instances instance = null;
		public PEInstanceData instanceData = null;
		public PEServer server = null;
		public String instanceName = null;
		public String hostName = null;
		public int status = PEThread.STATUS_NOT_STARTED;
		public Timestamp startedAt = null;
		public Timestamp stoppedAt = null;
		public boolean disabledTemp = false;
		public boolean disabledPerm = false;
		public String exitMsg = null;

		public String toString() {
			return "InstanceModel={instance=" + instance + ",instanceName=" + instanceName + ",hostName=" + hostName
					+ ",status=" + status + ",startedAt=" + startedAt + ",stoppedAt=" + stoppedAt + ",disabledTemp="
					+ disabledTemp + ",disabledPerm=" + disabledPerm + ",exitMsg=" + exitMsg + ",server=" + server + "}";
		}
	}

	/** A command of a PESocketThread that the master executes in its own loop. */
	public class TransactionModel {
		public int code = 0;
		public int instanceID = 0;
		public String parameter = null;
		public PESocketThread socketThread = null;
		public int returnCode = TRX_OK;
		public String returnMsg = null;

		public TransactionModel(int code, int instanceID, String parameter, PESocketThread socketThread) {
			this.code = code;
			this.instanceID = instanceID;
			this.parameter = parameter;
			this.socketThread = socketThread;
		}
	}

	private Properties properties = null;
	private TraceRouter2 traceRouter = null;
	private PESocketServer socketServer = null;
	private Vector<TransactionModel> transactions = new Vector<TransactionModel>();
	/** the thread that runs the loop of the master **/
	private Thread runner = null;
	/** the socket thread that asked for the shutdown **/
	private PESocketThread shutdownRequestor = null;

	public static PEThread getSingleton() {
		return master;
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * Posts a transaction and wakes up the master. The master wakes up the socket thread of the
	 * transaction when it is done.
	 */
	public void addTransaction(TransactionModel transaction) {
		transactions.add(transaction);
		wakeup();
	}

	/**
	 * Shuts down the server on request of a socket thread, which is woken up when all is stopped.
	 */
	public synchronized void shutdown(PESocketThread requestor) {
		this.shutdownRequestor = requestor;
		shutdown();
	}

	/**
	 * The loop runs on the main thread, so that thread is the one to interrupt.
	 */
	public void interrupt() {
		if (runner != null && runner != this) {
			runner.interrupt();
		}
		else {
			super.interrupt();
		}
	}

	protected void initialize() {
		runner = Thread.currentThread();
		String homeDir = System.getProperty("db2pe.homedir");
		String instanceDir = homeDir + FILESEP + System.getProperty("db2pe.instance") + FILESEP;

		// settings written by the configuration
		properties = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(instanceDir + PROPFILE);
			properties.load(in);
		}
		catch (Exception e) {
			exitCode = PEServer.ERR_PROPERTIES;
			exitMsg = "Cannot read the properties file " + instanceDir + PROPFILE + ". " + e;
		}
		finally {
			try {
				if (in != null) in.close();
			}
			catch (Exception e) {
			}
		}
		Enumeration<?> names = System.getProperties().propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (name.startsWith("db2pe.")) properties.setProperty(name, System.getProperty(name));
		}
		PDB.name = properties.getProperty(PROP_PDB_NAME);
		if (exitMsg == null && (PDB.name == null || PDB.name.trim().length() == 0)) {
			exitCode = PEServer.ERR_PROPERTIES;
			exitMsg = "Property " + PROP_PDB_NAME + " missing in " + instanceDir + PROPFILE + ".";
		}
		if (exitMsg != null) {
			writeToErr(exitMsg);
			setTerminating(true);
			return;
		}
		PDB.name = PDB.name.trim();

		int traceLevel = 0;
		try {
			traceLevel = Integer.parseInt(properties.getProperty(PEInstanceData.PROP_TRACEROUTER_LEVEL));
		}
		catch (NumberFormatException e) {
		}
		traceRouter = new TraceRouter2(instanceDir + "db2pesrv.trc", properties.getProperty(PEInstanceData.PROP_TRACEROUTER_COMPONENT),
				traceLevel);
		writeToLog("Starting repository server for performance database " + PDB.name + " ...", true);

		socketServer = new PESocketServer(properties, traceRouter);
		socketServer.start();
		socketServer.waitForAcceptingConnections(SOCKET_SERVER_WAIT);

		readInstances();
		// the global instance first: its services (the OSGi server) are what the monitored instances use
		InstanceModel global = hashInstances.get(Long.valueOf(0));
		if (global != null) {
			startInstance(global);
			while (global.server.isAlive() && global.server.getStatus() <= PEThread.STATUS_INITIALIZING) {
				try {
					Thread.sleep(100);
				}
				catch (InterruptedException e) {
					break;
				}
			}
		}
		Iterator<InstanceModel> models = hashInstances.values().iterator();
		while (models.hasNext()) {
			InstanceModel model = models.next();
			if (model != global && "Y".equalsIgnoreCase(model.instance.getI_active())) {
				startInstance(model);
			}
		}
		setInterval(INTERVAL);
	}

	protected void iterate() {
		processTransactions();

		// status of the instances
		Iterator<InstanceModel> models = hashInstances.values().iterator();
		while (models.hasNext()) {
			InstanceModel model = models.next();
			if (model.server == null) {
				// an instance stopped for a temporary problem is started again after a while
				if (model.disabledTemp && System.currentTimeMillis() - model.stoppedAt.getTime() >= RESTART_DELAY) startInstance(model);
				continue;
			}
			model.status = model.server.getStatus();
			if (model.server.isAlive()) continue;
			int code = model.server.getExitCode();
			model.status = PEThread.STATUS_TERMINATED;
			model.stoppedAt = new Timestamp(System.currentTimeMillis());
			model.exitMsg = model.server.getExitMsg();
			boolean restart = model.server.isRestartAfterShutdown();
			model.server = null;
			writeToLog("Instance " + model.instance.getI_instance_id() + " terminated, exit code " + code
					+ (model.exitMsg == null ? "." : ", " + model.exitMsg), true);
			if (code == PEServer.ERR_PLANNED_RESTART_REQUIRED) {
				startInstance(model);
			}
			else if (code != 0) {
				model.disabledTemp = restart;
				model.disabledPerm = !restart;
			}
		}
	}

	/**
	 * Executes the transactions of the socket threads and wakes up each socket thread.
	 */
	private void processTransactions() {
		while (!transactions.isEmpty()) {
			TransactionModel transaction = transactions.remove(0);
			if (isTerminating()) {
				transaction.returnCode = TRX_SHUTTING_DOWN;
				transaction.returnMsg = "The repository server is shutting down.";
			}
			else {
				readInstances();
				InstanceModel model = hashInstances.get(new Long(transaction.instanceID));
				if (model == null) {
					transaction.returnCode = TRX_INSTANCE_NOT_FOUND;
					transaction.returnMsg = "The instance with ID '" + transaction.instanceID + "' could not be found.";
				}
				else if (transaction.code == PESocketThread.CMD_START_INSTANCE) {
					transaction.returnCode = startInstance(model);
					transaction.returnMsg = (transaction.returnCode == TRX_OK) ? "Instance " + transaction.instanceID + " started."
							: "Instance " + transaction.instanceID + " not started." + (model.exitMsg == null ? "" : " " + model.exitMsg);
				}
				else if (transaction.code == PESocketThread.CMD_STOP_INSTANCE) {
					transaction.returnCode = stopInstance(model);
					transaction.returnMsg = (transaction.returnCode == TRX_OK) ? "Instance " + transaction.instanceID + " notified to stop."
							: "Instance " + transaction.instanceID + " is not active.";
				}
				else {
					transaction.returnCode = TRX_ERROR;
					transaction.returnMsg = "Undefined transaction code " + transaction.code + ".";
				}
			}
			writeToLog("Transaction " + transaction.code + " for instance " + transaction.instanceID + ": " + transaction.returnMsg, false);
			transaction.socketThread.wakeup();
		}
	}

	protected void terminate() {
		writeToLog("Shutting down repository server ...", true);
		Iterator<InstanceModel> models = hashInstances.values().iterator();
		while (models.hasNext()) {
			stopInstance(models.next());
		}
		models = hashInstances.values().iterator();
		while (models.hasNext()) {
			InstanceModel model = models.next();
			if (model.server != null) {
				try {
					model.server.join();
				}
				catch (InterruptedException e) {
				}
				model.status = PEThread.STATUS_TERMINATED;
				model.stoppedAt = new Timestamp(System.currentTimeMillis());
			}
		}
		// answer the transactions still waiting
		processTransactions();
		if (socketServer != null) socketServer.shutdown();
		writeToLog("repository server has shut down.", true);
		if (shutdownRequestor != null) shutdownRequestor.wakeup();
		if (traceRouter != null) traceRouter.closeFile();
	}

	/**
	 * Reads the instances and their databases from the performance database into hashInstances.
	 * The models of known instances keep their state and get the new definitions.
	 */
	private synchronized void readInstances() {
		Connection con = null;
		DBT_Instances instancesTable = new DBT_Instances(PEInstanceData.GLOBAL_SCHEMA_DB2PM);
		try {
			con = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + PDB.name);
			instancesTable.select(con);
			Iterator<?> rows = instancesTable.rows();
			while (rows.hasNext()) {
				DBE_Instances instance = (DBE_Instances) rows.next();
				DBT_Databases databasesTable = new DBT_Databases(PEInstanceData.GLOBAL_SCHEMA_DB2PM);
				Vector<DBE_Databases> databases = new Vector<DBE_Databases>();
				Vector<String> aliases = new Vector<String>();
				try {
					databasesTable.selectByInstance(con, instance.getI_instance_id());
					Iterator<?> dbRows = databasesTable.rows();
					while (dbRows.hasNext()) {
						databases.add((DBE_Databases) dbRows.next());
						aliases.add(databases.lastElement().getD_db_alias());
					}
				}
				finally {
					databasesTable.close();
				}
				// the objects that the services synchronize their work on a monitored database with
				PESynchronizer.createObjects(aliases);
				InstanceModel model = hashInstances.get(instance.getI_instance_id());
				if (model == null) {
					model = new InstanceModel();
					hashInstances.put(instance.getI_instance_id(), model);
				}
				model.instance = instance;
				model.instanceName = instance.getI_instance_name();
				model.hostName = instance.getI_host_name();
				if (model.server == null) {
					model.instanceData = new PEInstanceData();
					model.instanceData.setPDBName(PDB.name);
					model.instanceData.setProperties(properties);
					model.instanceData.setInstance(instance);
					model.instanceData.setDatabases(databases);
					model.instanceData.setLocalEvmPath(instance.getI_evm_local_path());
					model.instanceData.setRemoteEvmPath(instance.getI_evm_remote_path());
					String os = instance.getI_operating_system();
					model.instanceData.setRemoteFilesep(os != null && os.toUpperCase().startsWith("WIN") ? "\\" : "/");
				}
			}
		}
		catch (Exception e) {
			writeToErr("Cannot read the instances from the performance database " + PDB.name + ". " + e);
		}
		finally {
			instancesTable.close();
			try {
				if (con != null) con.close();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Starts the PEServer of the instance in a thread group of its own.
	 */
	private int startInstance(InstanceModel model) {
		long id = model.instance.getI_instance_id().longValue();
		if (model.server != null && model.server.isAlive()) return TRX_INSTANCE_ACTIVE;
		if (id != 0 && !"Y".equalsIgnoreCase(model.instance.getI_active())) return TRX_INSTANCE_NOT_ENABLED;
		writeToLog("Starting instance " + id + " (" + model.instanceName + ") ...", true);
		model.server = new PEServer(model.instanceData, new ThreadGroup("Instance-" + id));
		model.startedAt = new Timestamp(System.currentTimeMillis());
		model.stoppedAt = null;
		model.exitMsg = null;
		model.disabledTemp = false;
		model.disabledPerm = false;
		model.server.start();
		model.status = model.server.getStatus();
		return TRX_OK;
	}

	/**
	 * Tells the PEServer of the instance to shut down.
	 */
	private int stopInstance(InstanceModel model) {
		model.disabledTemp = false;
		if (model.server == null || !model.server.isAlive()) return TRX_INSTANCE_NOT_ACTIVE;
		writeToLog("Stopping instance " + model.instance.getI_instance_id() + " ...", true);
		model.server.shutdown(0, null);
		return TRX_OK;
	}

	protected void writeToLog(String out) {
		writeToLog(out, false);
	}

	private void writeToLog(String out, boolean stdout) {
		if (traceRouter != null) traceRouter.println(TraceRouter2.MASTER, 3, CN, out);
		if (stdout) PEConsole.println(out);
	}

	protected void writeToErr(String out) {
		if (traceRouter != null) traceRouter.println(TraceRouter2.MASTER, 1, CN, out);
		PEConsole.println(out);
	}

	/**
	 * Checks the licence, then runs the master loop on the main thread until shutdown.
	 */
	public static void main(String[] args) {
		if (System.getProperty("db2pe.homedir") == null || System.getProperty("db2pe.instance") == null) {
			System.out.println("Usage: java -Ddb2pe.homedir=<home directory> -Ddb2pe.instance=<DB2 instance> " + PEMaster.class.getName());
			System.exit(1);
		}
		String installPath = System.getProperty("user.dir") + FILESEP;
		try {
			License license = new License(installPath, "fpelum");
			if (!license.requestLicense() && (!license.isTryAndBuy() || license.getRemainingDays() <= 0)) {
				PEConsole.println(license.isTryAndBuy() ? "TryAndBuy License expired." : "No License available.");
				System.exit(PEServer.ERR_LICENSE);
			}
		}
		catch (LicenseException e) {
			PEConsole.println("License check failed. " + e);
			System.exit(PEServer.ERR_LICENSE);
		}
		catch (SecurityException e) {
			PEConsole.println("No authorization to load library fpelum. " + e);
			System.exit(PEServer.ERR_LIBRARY);
		}
		catch (UnsatisfiedLinkError e) {
			PEConsole.println("Cannot find library fpelum. " + e);
			System.exit(PEServer.ERR_LIBRARY);
		}

		master = new PEMaster();
		master.run();
		if (master.shutdownRequestor != null) {
			try {
				master.shutdownRequestor.join(5000);
			}
			catch (InterruptedException e) {
			}
		}
		System.exit(master.getExitCode());
	}
}
