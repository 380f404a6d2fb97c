package com.ibm.db2pm.server.util;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.os.OperatingSystem;
import com.ibm.db2pm.common.pdb.PartitioningMode;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMConnectionService;
import com.ibm.db2pm.server.base.plugin.definitions.OPMInstanceInformationProvider;
import com.ibm.db2pm.server.base.plugin.impl.DefaultOPMTraceService;
import com.ibm.db2pm.server.base.plugin.impl.LUWConnectionService;
import com.ibm.db2pm.server.base.plugin.impl.LUWInstanceInformationProvider;
import com.ibm.db2pm.server.cmx.ActivationChecker;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.db.DBT_Databases;
import com.ibm.db2pm.server.master.PEConsole;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is responsible for reading the instance level information from DB2 and updating the records in the instance level tables on the repository.
 * 
 *
 */

public class PEInstanceInfo {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + //
			"5724-F89\n" + //
			"5724-F90\n" + //
			"5655-J49\n" + //
			"5655-J50\n" + //
			"5697-H82\n" + //
			"\n" + //
			"(C) Copyright Example Corp. 1985, 2009.\n";

	private final String PKG = this.getClass().getName();
	/**
	 * The simple class name, "PEInstanceInfo", used as trace source.
	 */
	private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

	private static final String FILESEP = System.getProperty("file.separator");

	/** database connection to PDB */
	protected Connection conPDB = null;

	/** database connection to instance. if connecting to the local DB2, conInst = conPDB. */
	protected Connection conInst = null;

	/** reference to the trace */
	protected TraceRouter2 traceRouter;

	protected DBE_Databases database = null;

	/** the INSTANCES table entry of the monitored instance */
	protected DBE_Instances instance = null;

	/** url prefix */
	protected static final String URL_PREFIX = "jdbc:db2:";

	/** delimiter */
	protected static final String DELIMITER = " ";

	public static final String DB2_PM_FUNCTION = "DB2 PM FUNCTION";

	public static final String DB2_PM_FUNCTION_OS_DATA = "OSDATA";

	public static final String DB2_PM_FUNCTION_WLM_DATA = "WLMDATA";

	public static final String DB2_PM_FUNCTION_E2E_DATA = "E2E";

	public static final String DB2_PM_FUNCTION_E2E_DATA_LTD = "E2E_LTD";

	/** trace detail levels */
	private static final int L1 = 1;

	private static final int L3 = 3;

	private static final int L5 = 5;

	/** configuration-specific constants */
	protected static final long CONFIG = TraceRouter2.CONFIG;

	/** DB2 SQL error code -443 */
	protected static final int ROUTINE_READ_ERROR = -443;

	/** instance-specific information */
	protected Integer numOfPartitions = null;

	/**
	 * Partition numbers separated by DELIMITER, as produced by setPartitions.
	 */
	protected StringBuffer allPartitionNums = null;

	protected Vector<PEPartitionEntity> vPartitions = null;

	protected Vector<PERegistryVar> vRegistryVars = null;

	protected DatabaseVersion db2Version = null;

	protected OperatingSystem opSystem = null;

	/**
	 * Offset from GMT in seconds, including daylight saving time.
	 */
	protected Integer timeDifference = null;

	protected Integer bitWidth = null;

	protected String serverInstanceName = null;

	/**
	 * The current node as reported by the instance information provider.
	 */
	protected Integer currentNode = null;

	// holds the partitioning mode of the instance
	protected PartitioningMode partitioningMode = PartitioningMode.UNDEFINED;

	private boolean consoleOut = false;

	private OPMInstanceInformationProvider instanceInfoProvider = null;

	private OPMConnectionService connectionService = null;


	private DatabaseConnectionInformation databaseConnectionInformation = null;

	/**
	 * Reads the instance level info from DB2 for the specified instance ID and stores it in different data structures inside the class.
	 * 
	 * @param conPDB - the database connection to the repository
	 * @param instanceID - the instance ID for which we need to read the instance level info
	 * @param traceRouter - trace routes messages against a writer to collect and format trace output
	 * @param consoleOut - a boolean variable indicating whether messages are also printed to the console.
	 * @throws Exception - in case we have issue reading the instance info from DB2
	 */
	public PEInstanceInfo(final Connection conPDB, final Long instanceID, final TraceRouter2 traceRouter, final boolean consoleOut) throws Exception {

		String MN = "[constructor] ";

		// save reference
		this.conPDB = conPDB;
		this.traceRouter = traceRouter;

		DefaultOPMTraceService.getInstance().registerTraceRouter2(instanceID, traceRouter);
		this.consoleOut = consoleOut;

		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + "Getting instance info for instance [" + instanceID + "]: ");
		}

		// RETRIEVE INSTANCE INFO FROM INSTANCES TABLE
		instance = new DBE_Instances("DB2PM");
		instance.setI_instance_id(instanceID);
		instance.select(this.conPDB);

		// set connection information fields
		Integer portNumber = null;
		if (instance.getI_port_number() != null) {
			portNumber = instance.getI_port_number().intValue();
		}
		// This first connection information has no database alias. The alias is only filled in
		// once getInstanceConnection opens a remote connection.
		databaseConnectionInformation = new DatabaseConnectionInformation(instance.getI_instance_id().longValue(), instance.getI_host_name(), portNumber, null, instance.getI_user_id(), instance
				.getI_password());
		// Determine whether we run OSGi context or not
		if (!OPMPluginUtilities.isOsgiServerStarted()) {
			// Default case - assume LUW database instance
			if (instance.getI_instance_type().equals(DatabaseType.DB2_LUW)) {
				connectionService = new LUWConnectionService();
				instanceInfoProvider = new LUWInstanceInformationProvider();
			}
		} else {
			// Request service from OSGi service registry
			connectionService =
					(OPMConnectionService) OPMPluginUtilities.getOPMPluginImplementation(OPMConnectionService.class, instance.getI_instance_type());
			instanceInfoProvider =
					(OPMInstanceInformationProvider) OPMPluginUtilities.getOPMPluginImplementation(OPMInstanceInformationProvider.class, instance.getI_instance_type());
		}
		assertServiceAvailibility(connectionService, instanceInfoProvider, instance.getI_instance_type());

		// OPEN THE ACTUAL CONNECTION TO DB2
		// this possibly opens a second connection to DB2 (if the monitored instance is not local, i.e. instance ID>0)
		if (instance.getI_instance_id().longValue() == 0) {
			// local DB2 instance
			conInst = this.conPDB;
		} else {
			// non-local DB2 instance
			conInst = getInstanceConnection();
		}

		// read instance info from DB2 only if the instance connection is alive
		if (conInst != null && JDBCUtilities.isConnectionAlive(conInst)) {
			// The version is read first because isE2ESupported, isWLMSupported and checkDB2Version
			// pass the cached db2Version on to the provider.
			try {
				setDB2Version();
				setOS();
				setCurrentNode();
				setPartitions();
				setTimeDifference();
				setServerInstanceName();
			} catch (Exception e) {
				dispose();
				throw e;
			}
		}

	}

	/**
	 * Assert the availability of instance provider services for the given instance type.
	 * 
	 * @param conService The connection service, may be null.
	 * @param instInfoProvider The instance information provider, may be null.
	 * @param databaseType The database type of the instance.
	 * @throws Exception in case one of the services is null.
	 */
	private void assertServiceAvailibility(OPMConnectionService conService, OPMInstanceInformationProvider instInfoProvider, DatabaseType databaseType) throws Exception {
		String MN = "[assertServiceAvailibility] ";
		String fatalService = null;
		// The connection service is checked first. Only the first missing service is named in the
		// error.
		if (conService == null) {
			fatalService = OPMConnectionService.class.getName();
		} else if (instInfoProvider == null) {
			fatalService = OPMInstanceInformationProvider.class.getName();
		}
		if (fatalService != null) {
			String error = "Fatal error: there is no service of type " + fatalService + " available for database type " + databaseType.name() + ".";
			trace(L1, MN + error);
			throw new Exception(error);
		}
	}

	/**
	 * Method check if the remote DB2 version will actually match the one stored in memory
	 * 
	 * @throws Exception
	 */
	public void checkDB2Version() throws Exception {
		try {
			if (db2Version == null) {
				setDB2Version();
			}
			instanceInfoProvider.checkDatabaseVersion(getInstanceConnection(), databaseConnectionInformation, db2Version);
		} catch (Exception ex) {
			// rethrow exception
			throw (ex);
		}
	}

	/**
	 * Returns the connection to the monitored instance. It tries to establish the connection by cycling through the list of databases.
	 * 
	 * @return - connection to the monitored instance
	 * @throws Exception - in case of error connecting to the instance
	 */
	private Connection getInstanceConnection() throws Exception {

		// A live conInst is reused. Otherwise a new connection is opened, and
		// databaseConnectionInformation is replaced by one that carries the alias of the database
		// that was tried last.
		if (conInst == null || !JDBCUtilities.isConnectionAlive(conInst)) {
			String MN = "[getInstanceConnection] ";

			// ACCESS NON-LOCAL DATABASES
			DBT_Databases dbTable = null;
			DBE_Databases db = null;
			boolean connected = false; // true after the first successful connection to the instance attempt
			boolean securityError = false; // true in case any of the connection attempts failed due to invalid username or password
			Exception connExc = null;
			String connExcMsg = null;

			// RETRIEVE DATABASES FROM DATABASES TABLE
			dbTable = new DBT_Databases("DB2PM");
			dbTable.selectByInstance(conPDB, instance.getI_instance_id());

			// ATTEMPT CONNECTIONS
			Iterator iterDatabases = dbTable.rows();
			// The loop stops at the first successful connection. connExcMsg keeps only the last
			// failure. If the instance has no DATABASES rows, nothing is tried and the error
			// reports "caused by: null".
			while (iterDatabases.hasNext() && !connected && !securityError) {
				db = (DBE_Databases) iterDatabases.next();

				// open the actual connection
				try {
					if (traceRouter.isTraceActive(CONFIG, L5)) {
						trace(L5, MN + "Connecting to database " + instance.getI_host_name() + ":" + instance.getI_port_number() + "/" + db.getD_db_remote_alias() + " ...");
					}

					// building database connection information object
					databaseConnectionInformation = new DatabaseConnectionInformation(instance.getI_instance_id().longValue(), instance.getI_host_name(), Integer.valueOf(instance
							.getI_port_number().intValue()), db.getD_db_remote_alias(), instance.getI_user_id(), instance.getI_password());
					conInst = connectionService.createConnection(databaseConnectionInformation);

					// connected
					connected = true;
					if (traceRouter.isTraceActive(CONFIG, L5)) {
						trace(L5, MN + "Connected.");
					}
				} catch (SQLException sqle) {
					trace(L1, sqle);
					connExc = sqle;
					connExcMsg = JDBCUtilities.getExtendedSQLErrorMessage(sqle);
					int sqlErrorCode = sqle.getErrorCode();
					// These two codes are treated as a bad user ID or password. All databases are
					// tried with the same instance credentials, so the loop stops instead of
					// trying the remaining databases.
					if (sqlErrorCode == -1403 || sqlErrorCode == -4214) {
						securityError = true; // abort connecting with other registered databases
					}
					trace(L1, MN + "Error connecting to monitored database " + db.getD_db_alias() + ", caused by: " + connExcMsg);
				} catch (Exception e) {
					trace(L1, e);
					connExc = e;
					connExcMsg = e.toString();
					trace(L1, MN + "Error connecting to monitored database " + db.getD_db_alias() + ", caused by: " + connExcMsg);
				}
			}

			// THROW EXCEPTION IF CONNECTION COULD NOT BE ESTABLISHED
			if (securityError) {
				String error = "The username and/or password supplied for the monitored instance is incorrect, details: " + connExcMsg;
				trace(L1, MN + error);
				throw new Exception(error, connExc);
			} else if (!connected) {
				String error = "To none of the configured databases a connection could be established, caused by: " + connExcMsg;
				trace(L1, MN + error);
				throw new Exception(error, connExc);
			}

		}

		return conInst;
	}

	/**
	 * Method returns the DB2 version of this instance
	 * 
	 * @return - DB2 version of the instance
	 * @throws Exception
	 */
	public String getDB2Version() throws Exception {
		if (db2Version == null) {
			setDB2Version();
		}
		return db2Version.getLegacyPEVersionString();
	}

	/**
	 * Method to read the current DB2 version
	 * 
	 * @throws Exception
	 */
	private void setDB2Version() throws Exception {
		db2Version = instanceInfoProvider.getDatabaseVersion(getInstanceConnection(), databaseConnectionInformation);
	}

	/**
	 * Method to return the value of the current node
	 * 
	 * @return
	 * @throws Exception
	 */
	public int getCurrentNode() throws Exception {
		if (currentNode == null) {
			setCurrentNode();
		}
		return currentNode.intValue();
	}

	/**
	 * Method to read the current node id from the instance information provider
	 * 
	 * @throws Exception
	 */
	private void setCurrentNode() throws Exception {
		currentNode = instanceInfoProvider.getCurrentNode(getInstanceConnection(), databaseConnectionInformation);
	}

	/**
	 * Method to get the OP system where the instance is running
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getOS() throws Exception {
		if (opSystem == null) {
			setOS();
		}
		return opSystem.getInternalStringRepresentation();
	}

	/**
	 * Method to read the operating system of the remote instance we're monitoring.
	 * 
	 * @throws Exception
	 */
	private void setOS() throws Exception {
		opSystem = instanceInfoProvider.getOperatingSystem(getInstanceConnection(), databaseConnectionInformation);
	}

	/**
	 * Method that returns true for a multi-node instance
	 * 
	 * @return
	 * @throws Exception
	 */
	public boolean isMultiNode() throws Exception {
		if (numOfPartitions == null) {
			setPartitions();
		}
		// More than one partition means multi-node. Zero or one partition counts as single node.
		return numOfPartitions.intValue() > 1;
	}

	/**
	 * Provides the Partitioning mode of the database instance.
	 * 
	 * @return The partitioning mode.
	 * @throws Exception
	 */
	public PartitioningMode getPartitioningMode() throws Exception {
		// UNDEFINED marks "not yet read". If the provider itself returns UNDEFINED, the provider
		// is asked again on the next call.
		if (partitioningMode.equals(PartitioningMode.UNDEFINED)) {
			partitioningMode = instanceInfoProvider.getPartitioningMode(getInstanceConnection(), databaseConnectionInformation);
		}
		return partitioningMode;
	}

	/**
	 * Method to get the number of partitions.
	 * 
	 * @return
	 * @throws Exception
	 */
	public int getNumOfPartitions() throws Exception {
		if (numOfPartitions == null) {
			setPartitions();
		}
		return numOfPartitions.intValue();
	}

	/**
	 * Method to get the list of partitions
	 * 
	 * @return
	 * @throws Exception
	 */
	public Vector<PEPartitionEntity> getPartitions() throws Exception {
		if (vPartitions == null) {
			setPartitions();
		}
		return vPartitions;
	}

	/**
	 * Method to get partition numbers.
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getPartitionNumbers() throws Exception {
		if (allPartitionNums == null) {
			setPartitions();
		}
		return allPartitionNums.toString();
	}

	/**
	 * Method to read the number of partitions from the database in the event we have not already read it.
	 * 
	 * @throws Exception
	 */
	private void setPartitions() throws Exception {

		String MN = "[setPartitions()] ";

		// An empty partition list is not cached, so it is fetched again on every call.
		// numOfPartitions then stays 0 and isMultiNode returns false.
		if (vPartitions == null || vPartitions.size() == 0) {

			vPartitions = instanceInfoProvider.getPartitionInformation(getInstanceConnection(), databaseConnectionInformation);

			// SET NUMBER OF PARTITIONS AND ALL PARTITION NUMBERS
			numOfPartitions = vPartitions.size();
			allPartitionNums = new StringBuffer();
			// Every number is followed by the delimiter. For example, partitions 0, 1 and 2 give
			// "0 1 2 " with a trailing blank.
			for (int i = 0; i < vPartitions.size(); i++) {
				allPartitionNums.append(vPartitions.get(i).partitionNumber);
				allPartitionNums.append(DELIMITER);
			}

		}

		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + "Partition numbers: " + allPartitionNums);

		}
	}

	/**
	 * Returns the list of partitions for this instance and database. If they were not read before then we re-read them.
	 * 
	 * @param db - not used.
	 * @return - the list of partitions used by this instance.
	 * @throws Exception - in case of error trying to read the partitions.
	 */
	private String getPartitionNumbers(DBE_Databases db) throws Exception {
		// The db argument is ignored. The result is the same instance-wide string as
		// getPartitionNumbers().
		if (allPartitionNums == null || allPartitionNums.length() == 0) {
			setPartitions();
		}
		return allPartitionNums.toString();
	}

	/**
	 * Method to return the time difference between the timezone of the instance and the GMT timezone.
	 * 
	 * @return the time difference in seconds between the timezone of this instance and the GMT timezone.
	 * @throws Exception
	 */
	public Integer getTimeDifference() throws Exception {

		// Is the time difference already read ?
		if (timeDifference == null) {
			// Not yet, then try to read it
			setTimeDifference();
		}
		// Return the result
		return timeDifference;
	}

	/**
	 * Method to determine the time difference in seconds between the timezone of this instance and the GMT timezone.
	 * 
	 * @throws Exception
	 */
	private void setTimeDifference() throws Exception {

		String MN = "[setTimeDifference] ";

		TzCalendar remoteCalendar = null;

		remoteCalendar = new TzCalendar(instance.getI_timezone_id());

		GregorianCalendar remoteTime = remoteCalendar.getCalendar();

		// we get the time difference in milliseconds
		int current_offset = remoteTime.get(Calendar.ZONE_OFFSET) + remoteTime.get(Calendar.DST_OFFSET);

		// now calculate the result in seconds
		timeDifference = new Integer(current_offset / (1000));

		if (traceRouter.isTraceActive(CONFIG, L5)) {
			trace(L5, MN + "timezone: current offset is " + timeDifference);
		}
	}

	/**
	 * Method to return an iterator over the registry variables of the instance
	 * 
	 * @return Iterator
	 * @throws Exception
	 */
	public Iterator getRegistryVars() throws Exception {
		if (vRegistryVars == null) {
			setRegistryVars();
		}
		return vRegistryVars.iterator();
	}

	/**
	 * * Method to read the db2 registry variables for the current instance
	 * 
	 * @throws Exception
	 */
	private void setRegistryVars() throws Exception {

		if (vRegistryVars == null || vRegistryVars.size() == 0) {
			vRegistryVars = instanceInfoProvider.getDatabaseRegistryVariables(getInstanceConnection(), databaseConnectionInformation);
		}
	}

	/**
	 * Method to return the bit width of the instance
	 * 
	 * @return
	 * @throws Exception
	 */
	public Integer getBitWidth() throws Exception {
		if (bitWidth == null) {
			setBitWidth();
		}
		return bitWidth;
	}

	/**
	 * Reads the bit width of the instance if it is not yet known.
	 * 
	 * @throws Exception
	 */
	private void setBitWidth() throws Exception {
		// check if we already have a bit width
		if (bitWidth == null) {
			bitWidth = instanceInfoProvider.getBitWidth(getInstanceConnection(), databaseConnectionInformation);
		}
	}

	/**
	 * Method to return the server instance name.
	 * 
	 * @throws Exception
	 */
	public String getServerInstanceName() throws Exception {
		if (serverInstanceName == null) {
			setServerInstanceName();
		}
		return serverInstanceName;
	}

	/**
	 * Method to read the server instance name of a non-local instance. Errors are only traced.
	 */
	private void setServerInstanceName() {

		String MN = "[setServerInstanceName] ";

		// For the local instance the name is never read and stays null, so every call to
		// getServerInstanceName comes back here and returns null. A read error is only traced, and
		// the next call tries again.
		if (instance == null || instance.getI_instance_id().longValue() == 0) {
			// PRECONDITION NOT SATISIFED: local DB2 instance
		} else {
			if (traceRouter.isTraceActive(CONFIG, L3)) {
				trace(L3, MN + "instance ID=[" + instance.getI_instance_id() + "] ...");
			}

			// non-local DB2 instance
			try {
				serverInstanceName = instanceInfoProvider.getServerInstanceName(getInstanceConnection(), databaseConnectionInformation);
			} catch (Exception ex) {
				trace(L1, ex);
			}
			if (traceRouter.isTraceActive(CONFIG, L3)) {
				trace(L3, MN + "instance ID=[" + instance.getI_instance_id() + "] server instance name=" + serverInstanceName);
			}
		}
	}

	/**
	 * This method updates all records pertaining to this database instance in the repository.
	 * 
	 * @throws Exception - if there is an issue updating the records in the repository
	 */
	public void updateInstance() throws Exception {

		// INSTANCES must be updated first. That step loads the version, OS and partitions that
		// later steps reuse, and isOSDataSupported reads the operating system from the INSTANCES
		// entry written here.
		updateInstancesTable();
		updateDatabasesTable();

		// The local instance (ID 0) only gets its VERSION rows refreshed. Remote instances load
		// INSTANCE_INFO, DB_PARTITIONS and PARTITION_TO_SETS in this order, because the partition
		// sets are derived from the freshly loaded DB_PARTITIONS rows.
		if (instance.getI_instance_id().longValue() == 0) {
			updateVersionTable();
		} else { // load static tables only for non-local DB2 instances
			loadInstInfoTable();
			loadPartitionsTable();
			loadPartitionSetsTable();
		}
	}

	/**
	 * Update the DB2 PM FUNCTION entries (E2E and Extended Insight) in the DB2PM.VERSION table of the repository
	 * 
	 * @throws Exception
	 */
	private void updateVersionTable() throws Exception {

		String MN = "[updateVersionTable] ";

		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN);
		}

		PreparedStatement psInsert = null;
		PreparedStatement psDelete = null;
		String field = null, value = null;

		// This table name is fixed and does not use the instance's schema, unlike the tables
		// loaded for remote instances.
		String table = "DB2PM.VERSION";
		String insert = "INSERT INTO " + table + " (V_FIELD, V_VALUE) VALUES (?,?)";
		String deleteE2E = "DELETE FROM " + table + " WHERE V_FIELD = '" + DB2_PM_FUNCTION + "' AND V_VALUE LIKE '" + DB2_PM_FUNCTION_E2E_DATA + "%'";
		String deleteEI = "DELETE FROM " + table + " WHERE V_FIELD = '" + DB2_PM_FUNCTION + "' AND V_VALUE LIKE '" + "EXTENDED_INSIGHT" + "%'";

		try {

			//
			// INSERT E2E EXTENSION KEY IF ENABLED
			//
			psInsert = conPDB.prepareStatement(insert);
			// LIKE 'E2E%' removes both E2E and E2E_LTD rows. Deleting before inserting leaves at
			// most one E2E row.
			psDelete = conPDB.prepareStatement(deleteE2E);
			// delete existing E2E records
			psDelete.executeUpdate();

			// check E2E enablement
			E2E_SupportMode e2eMode = isE2ESupported();
			if (e2eMode != E2E_SupportMode.NO) {
				field = DB2_PM_FUNCTION;
				value = (e2eMode == E2E_SupportMode.FULL) ? DB2_PM_FUNCTION_E2E_DATA : DB2_PM_FUNCTION_E2E_DATA_LTD;
				if (traceRouter.isTraceActive(CONFIG, L3)) {
					trace(L3, MN + "V_FIELD: " + field + ", V_VALUE: " + value);
				}
				psInsert.setString(1, field);
				psInsert.setString(2, value);
				psInsert.executeUpdate();
			}

			// for the local instance check the activation checker, otherwise ask the instance information provider
			try {
				boolean eiActivated = false;
				if (instance.getI_instance_id().longValue() == 0) {
					eiActivated = ActivationChecker.isExtendedInsightLUWLicensed() || ActivationChecker.isExtendedInsightZosLicensed();
				} else {
					eiActivated = instanceInfoProvider.isExtendedInsightLicensed();
				}
				// delete existing Extended Insight record
				try {
					psDelete.close();
				} catch (Exception e) {
				}
				psDelete = conPDB.prepareStatement(deleteEI);
				psDelete.executeUpdate();
				if (traceRouter.isTraceActive(CONFIG, L3)) {
					trace(L3, MN + "isExtendedInsightLicensed = " + eiActivated);
				}
				// insert a row in the defined field value pair for Extended Insight
				if (eiActivated) {
					field = DB2_PM_FUNCTION;
					value = "EXTENDED_INSIGHT";
					if (traceRouter.isTraceActive(CONFIG, L3)) {
						trace(L5, MN + "V_FIELD: " + field + ", V_VALUE: " + value);
					}
					psInsert.setString(1, field);
					psInsert.setString(2, value);
					psInsert.executeUpdate();
				}
			} catch (Throwable e) {
				String msg = "Warning: could not determine whether 'Extended-Insight' is activated, reason: " + e.toString();
				if (traceRouter.isTraceActive(CONFIG, L3)) {
					trace(L3, e);
					trace(L3, MN + msg);
				}
				if (consoleOut) {
					PEConsole.println(msg);
				}
			}
		} catch (SQLException e) {
			trace(L1, e);
			String error = "Unable to update table " + table + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(L1, MN + error);
			throw new Exception(error);
		} finally {
			if (psInsert != null) {
				try {
					psInsert.close();
				} catch (Exception e) {
				}
			}
			if (psDelete != null) {
				try {
					psDelete.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Updates an existing entry for the instance in the INSTANCES table.
	 * 
	 * @throws Exception - In case of any errors with the update in the INSTANCES table.
	 */
	private void updateInstancesTable() throws Exception {

		String MN = "[updateInstancesTable] ";

		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + "Updating INSTANCES table for id = " + instance.getI_instance_id() + " ...");
		}

		try {
			// UPDATE INSTANCES TABLE
			if (traceRouter.isTraceActive(CONFIG, L3)) {
				// toString may query the instance for values not yet loaded. This is only done
				// when tracing is active.
				trace(L3, MN + "Instance info: " + this.toString());
			}

			instance.setI_db2_version(UtilServices.getDB2_Version(getDB2Version()));

			// update OP system
			instance.setI_operating_system(getOS());

			instance.setI_partitionnumbers(getPartitionNumbers());

			// is this a multinode instance or not
			instance.setI_multinodes((isMultiNode() ? "Y" : "N"));

			// update timezone difference
			instance.setI_timedifference(getTimeDifference());

			// update the server instance name
			instance.setI_server_instance_name(getServerInstanceName());

			// for OP systems other than AIX, Solaris and Linux cim is set to disabled
			String operatingSystem = getOS();
			// CIM is only switched off here, for systems outside this list. For listed systems the
			// stored value is left unchanged.
			if (!operatingSystem.equalsIgnoreCase(UtilServices.OS_AIX) && !operatingSystem.equalsIgnoreCase(UtilServices.OS_SUN) && !operatingSystem.equalsIgnoreCase(UtilServices.OS_LINUX)
					&& !operatingSystem.equalsIgnoreCase(UtilServices.OS_LINUX_INTEL) && !operatingSystem.equalsIgnoreCase(UtilServices.OS_LINUX_390)) {
				instance.setI_cim_enabled("N");
			}
			if (traceRouter.isTraceActive(CONFIG, L3)) {
				trace(L3, MN + "Instance: " + instance.toString());
			}
			instance.update(conPDB);

			
		} catch (SQLException sqle) {
			trace(L1, sqle);
			String error = "Unable to refresh info of monitored instance [" + instance.getI_instance_id() + "], details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(L1, MN + error);
			throw new Exception(error);
		} catch (Exception e) {
			trace(L1, e);
			String error = "Unable to refresh info of monitored instance [" + instance.getI_instance_id() + "], details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		}
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + "INSTANCES table update complete.");
		}
	}

	/**
	 * Goes through the DATABASES table and for each entry updates the relevant records in the table.
	 * 
	 * @throws Exception - in case of any issue with the DATABASES table.
	 */
	private void updateDatabasesTable() throws Exception {

		String MN = "[updateDatabasesTable] ";

		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN);
		}

		try {
			// READ DATABASES TABLE
			DBT_Databases databasesTable = new DBT_Databases("DB2PM");
			databasesTable.selectByInstance(conPDB, instance.getI_instance_id());

			// RETRIEVE TABLE'S COLUMN VALUES & UPDATE DATABASES TABLE
			Iterator iterDatabases = databasesTable.rows();
			while (iterDatabases.hasNext()) {
				DBE_Databases db = (DBE_Databases) iterDatabases.next();

				// Both branches produce the same instance-wide partition string.
				if (isMultiNode()) {
					db.setD_partitionnumbers(getPartitionNumbers(db));
				} else {

					db.setD_partitionnumbers(getPartitionNumbers()); // single node database
				}

				if (traceRouter.isTraceActive(CONFIG, L3)) {
					trace(L3, MN + "Database: " + db.toString());
				}
				db.update(conPDB);
			}
		} catch (SQLException sqle) {
			trace(L1, sqle);
			String error = "Unable to refresh info of monitored databases for [" + instance.getI_instance_id() + "], details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(L1, MN + error);
			throw new Exception(error);
		} catch (Exception e) {
			trace(L1, e);
			String error = "Unable to refresh info of monitored databases for [" + instance.getI_instance_id() + "], details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		}

		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + "DATABASES table update complete.");
		}

	}

	/**
	 * Load the INSTANCE_INFO table with the instance level values from DB2.
	 * 
	 * @throws Exception - in case of error reading/writting info from/to the repository
	 */
	private void loadInstInfoTable() throws Exception {

		String MN = "[loadInstInfoTable] ";
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN);
		}
		PreparedStatement psInsert = null;
		PreparedStatement psUpdate = null;
		PreparedStatement psDelete = null;

		String table = instance.getI_schema_db2pm() + ".INSTANCE_INFO";
		String msg = "Unable to load table " + table + ", details: ";

		String subsystem = "";
		String multiNodes = "";
		String peHomedir = "";
		String currNode = "";
		String operatingSystem = "";
		String db2version = "";
		PartitioningMode partitioning_mode = PartitioningMode.UNDEFINED;

		// A missing system property becomes the text "null" inside the path through string
		// concatenation.
		peHomedir = System.getProperty("db2pe.homedir") + FILESEP + System.getProperty("db2pe.instance") + FILESEP + instance.getI_node_name();
		currNode = getCurrentNode() + "";
		subsystem = instance.getI_instance_name();
		multiNodes = isMultiNode() ? "Y" : "N";
		partitioning_mode = getPartitioningMode();
		operatingSystem = getOS();
		db2version = getDB2Version();

		String[][] values = { 
				{ "DB2PEHOMEDIR", peHomedir }, //
				{ "DB2 SUBSYSTEM NAME", subsystem }, //
				{ "DB2 VERSION", db2version }, //
				{ "CURRENT NODE", currNode }, //
				{ "MULTI NODES", multiNodes }, //
				{ "PARTITIONING MODE", partitioning_mode.name() }, //
				{ "OPERATING SYSTEM", operatingSystem } };

		String field = null, value = null;

		if (traceRouter.isTraceActive(CONFIG, L5)) {
			trace(L3, MN + "Loading table: " + table);
		}

		try {
			// generate update statements
			String insert = "INSERT INTO " + table + " (V_FIELD, V_VALUE) VALUES (?,?)";
			String update = "UPDATE " + table + " SET V_VALUE=? WHERE V_FIELD=?";
			String delete = "DELETE FROM " + table + " WHERE V_FIELD=" + "'" + DB2_PM_FUNCTION + "'";
			if (traceRouter.isTraceActive(CONFIG, L5)) {
				trace(L5, MN + update);
				trace(L5, MN + insert);
				trace(L5, MN + delete);
			}

			// update table INSTANCE_INFO
			psUpdate = conPDB.prepareStatement(update);
			psInsert = conPDB.prepareStatement(insert);
			psDelete = conPDB.prepareStatement(delete);
			int updated = 0;

			for (int i = 0; i < values.length; i++) {
				field = values[i][0];
				value = values[i][1];
				// Values are cut to 256 characters, for example a long home directory path.
				value = (value.length() > 256) ? value.substring(0, 256) : value;

				if (traceRouter.isTraceActive(CONFIG, L5)) {
					trace(L5, MN + "Update V_FIELD: " + field + ", V_VALUE: " + value);
				}
				psUpdate.setString(1, value);
				psUpdate.setString(2, field);

				// Update first, and insert only when no row matched. Each field therefore ends up
				// in exactly one row, whether or not it existed before.
				updated = psUpdate.executeUpdate();

				if (updated == 0) {
					if (traceRouter.isTraceActive(CONFIG, L5)) {
						trace(L5, MN + "Insert V_FIELD: " + field + ", V_VALUE: " + value);
					}
					psInsert.setString(1, field);
					psInsert.setString(2, value);
					psInsert.executeUpdate();
				}
			}

			// delete all DB2 PM FUNCTION rows - the E2E/OSDATA/WLMDATA rows are inserted afterwards
			int deleted = psDelete.executeUpdate();
			if (traceRouter.isTraceActive(CONFIG, L5)) {
				trace(L5, MN + DB2_PM_FUNCTION + " entries deleted: " + deleted);
			}

			// insert E2E_DATA rows
			E2E_SupportMode e2eMode = isE2ESupported();
			if (e2eMode != E2E_SupportMode.NO) {
				field = DB2_PM_FUNCTION;
				value = (e2eMode == E2E_SupportMode.FULL) ? DB2_PM_FUNCTION_E2E_DATA : DB2_PM_FUNCTION_E2E_DATA_LTD;
				if (traceRouter.isTraceActive(CONFIG, L5)) {
					trace(L5, MN + "Insert V_FIELD: " + field + ", V_VALUE: " + value);
				}
				psInsert.setString(1, field);
				psInsert.setString(2, value);
				psInsert.executeUpdate();
			}

			// insert OSDATA row
			if (isOSDataSupported()) {
				field = DB2_PM_FUNCTION;
				value = DB2_PM_FUNCTION_OS_DATA;
				if (traceRouter.isTraceActive(CONFIG, L5)) {
					trace(L5, MN + "Insert V_FIELD: " + field + ", V_VALUE: " + value);
				}
				psInsert.setString(1, field);
				psInsert.setString(2, value);
				psInsert.executeUpdate();
			}

			// insert WLMDATA row
			if (isWLMSupported()) {
				field = DB2_PM_FUNCTION;
				value = DB2_PM_FUNCTION_WLM_DATA;
				if (traceRouter.isTraceActive(CONFIG, L5)) {
					trace(L5, MN + "Insert V_FIELD: " + field + ", V_VALUE: " + value);
				}
				psInsert.setString(1, field);
				psInsert.setString(2, value);
				psInsert.executeUpdate();
			}

		} catch (SQLException e) {
			trace(L1, e);
			throw new Exception(msg + JDBCUtilities.getExtendedSQLErrorMessage(e));
		} finally {
			if (psUpdate != null) {
				try {
					psUpdate.close();
				} catch (Exception e) {
				}
			}
			if (psInsert != null) {
				try {
					psInsert.close();
				} catch (Exception e) {
				}
			}
			if (psDelete != null) {
				try {
					psDelete.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Load the DB_PARTITIONS table.
	 * 
	 * @throws Exception - in case of issue loading the table.
	 */
	private void loadPartitionsTable() throws Exception {

		String MN = "[loadPartitionsTable] ";
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN);
		}

		PreparedStatement pstmt = null;
		Statement stmt = null;

		String table = instance.getI_schema_db2pm() + ".DB_PARTITIONS";
		Iterator iterPartitions = getPartitions().iterator();

		try {
			// generate the delete an insert statements
			String delete = "DELETE FROM " + table;
			if (traceRouter.isTraceActive(CONFIG, L5)) {
				trace(L5, MN + delete);
			}
			stmt = conPDB.createStatement();
			// delete current content
			stmt.executeUpdate(delete);

			// insert rows
			String insert =
					"INSERT INTO " + table + " (PARTITION_NUMBER,HOST_NAME,PORT_NUMBER,SWITCH_NAME)" + " VALUES (?,?,?,?)";
			if (traceRouter.isTraceActive(CONFIG, L5)) {
				trace(L5, MN + insert);
			}

			pstmt = conPDB.prepareStatement(insert);
			PEPartitionEntity partition = null;
			while (iterPartitions.hasNext()) {

				partition = (PEPartitionEntity) iterPartitions.next();

				// the hostname is essential. without a partition host name the instance host name or LOCALHOST is inserted
				String hostName = partition.getHostName();
				// A partition without a host name gets the instance host name. If that is null or
				// empty, it gets "LOCALHOST". For example, a null partition host on an instance
				// with an empty host name is stored as LOCALHOST.
				if (hostName == null) {
					hostName = (instance.getI_host_name() == null) ? "LOCALHOST" : (instance.getI_host_name().equals("") ? "LOCALHOST" : instance.getI_host_name());
				}

				pstmt.setInt(1, partition.getPartitionNumber());
				pstmt.setString(2, hostName);
				pstmt.setInt(3, partition.getPortNumber());
				pstmt.setString(4, partition.getSwitchName());
				if (traceRouter.isTraceActive(CONFIG, L5)) {
					// The trace shows the partition's own host name, which may be null, not the
					// substituted value.
					trace(L5, MN + "PARTITION_NUMBER=" + partition.getPartitionNumber() + ",HOST_NAME=" + partition.getHostName() + ",PORT_NUMBER=" + partition.getPortNumber()
							+ ",SWITCH_NAME=" + partition.getSwitchName());
				}
				pstmt.executeUpdate();
			}

		} catch (SQLException sqle) {
			trace(L1, sqle);
			String error = "Error loading table " + table + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(L1, MN + error);
			throw new Exception(error);
		} catch (Exception e) {
			trace(L1, e);
			String error = "Error loading table " + table + ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Loads the predefined partition sets (ids -3, -4 and -5) into the PARTITION_TO_SETS table. Set -5 holds the lowest partition number of each host listed in
	 * the DB_PARTITIONS table.
	 * 
	 * @throws Exception
	 */
	private void loadPartitionSetsTable() throws Exception {

		String MN = "[loadPartitionSetsTable] ";
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN);
		}

		PreparedStatement ps = null;
		PreparedStatement psSelect = null;
		ResultSet rsSelect = null;
		Statement stmt = null;
		String table = instance.getI_schema_db2pm() + ".PARTITION_TO_SETS";
		// Only the predefined sets, which have negative ids, are removed and rebuilt. Rows with an
		// id of 0 or more are left in place.
		String delete = "DELETE FROM " + table + " WHERE PTS_PS_ID < 0";
		String insert = "INSERT INTO " + table + " (PTS_PS_ID, PTS_PARTITION_NUMBER) VALUES (?,?)";
		// Set -5 is read back from DB_PARTITIONS, so it depends on loadPartitionsTable having
		// rewritten that table first. For example, host A with partitions 0 and 1 and host B with
		// partitions 2 and 3 put 0 and 2 into set -5.
		String select = "SELECT MIN(PARTITION_NUMBER) FROM " + instance.getI_schema_db2pm() + ".DB_PARTITIONS GROUP BY HOST_NAME";

		try {
			// numOfPartitions was filled by getPartitions in loadPartitionsTable, which
			// updateInstance runs just before. With zero partitions no predefined set rows are
			// written, but setActivePartitionSet still runs.
			if (numOfPartitions > 0) {
				if (traceRouter.isTraceActive(CONFIG, L5)) {
					trace(L5, MN + delete);
				}

				stmt = conPDB.createStatement();
				stmt.executeUpdate(delete);

				if (traceRouter.isTraceActive(CONFIG, L5)) {
					trace(L5, MN + insert);
				}

				// every partition belongs to the sets -3 and -4
				ps = conPDB.prepareStatement(insert);
				for (PEPartitionEntity p : getPartitions()) {
					ps.setInt(1, -3);
					ps.setInt(2, p.getPartitionNumber());
					ps.executeUpdate();

					ps.setInt(1, -4);
					ps.setInt(2, p.getPartitionNumber());
					ps.executeUpdate();
				}
				// set -4 additionally contains the entry -2
				ps.setInt(1, -4);
				ps.setInt(2, -2);
				ps.executeUpdate();

				psSelect = conPDB.prepareStatement(select);
				rsSelect = psSelect.executeQuery();
				while (rsSelect.next()) {
					// set -5: lowest partition number per host
					ps.setInt(1, -5);
					// Set -5: the lowest partition number of each host.
					ps.setInt(2, rsSelect.getInt(1));
					ps.executeUpdate();
				}
			}

			// ensure that there is one active partition set
			setActivePartitionSet();

		} catch (SQLException sqle) {
			trace(L1, sqle);
			String error = "Error loading table " + table + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(L1, MN + error);
			throw new Exception(error);
		} catch (Exception e) {
			trace(L1, e);
			String error = "Error loading table " + table + ", details: " + e.toString();
			trace(L1, MN + error);
			throw new Exception(error);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
				}
			}
			if (rsSelect != null) {
				try {
					rsSelect.close();
				} catch (Exception e) {
				}
			}
			if (psSelect != null) {
				try {
					psSelect.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Sets one active partition set if none is set.
	 * 
	 * @throws Exception
	 */
	private void setActivePartitionSet() throws Exception {

		String MN = "[setActivePartitionSet] ";
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN);
		}

		String schema = instance.getI_schema_db2pm();
		// Counts the active sets. 0 means none is active yet.
		String query = "SELECT COUNT(*) FROM " + schema + ".PARTITION_SETS WHERE PS_ACTIVE_SET = 'Y'";
		String update = "UPDATE " + schema + ".PARTITION_SETS SET PS_ACTIVE_SET = 'Y' WHERE PS_ID = ";
		ResultSet rsQuery = null;
		PreparedStatement psQuery = null;
		PreparedStatement psUpdate = null;

		try {
			psQuery = conPDB.prepareStatement(query);
			rsQuery = psQuery.executeQuery();
			// The default is only activated when no set is active yet. An existing active set is
			// never replaced, and if the count query returns no row nothing is updated.
			if (rsQuery.next() && rsQuery.getInt(1) == 0) {

				// select PS_ID depending on number of partitions:
				// single node or < 20 partitions -> -3; >= 20 partitions -> -5
				// migrated multi-node instances -> -4
				int activePS =	!isMultiNode() ? -3 
						: "Y".equals(instance.getI_migrated()) ? -4 
								: (numOfPartitions.intValue() < 20) ? -3 : -5;
				// activePS is always -3, -4 or -5, so it is appended to the statement text instead
				// of being bound as a parameter.
				psUpdate = conPDB.prepareStatement(update + activePS);
				psUpdate.executeUpdate();

				// inform the admin of the activated partition set
				String msg =
						"Instance [" + instance.getI_instance_id() + "] is initially monitored using partition sets. Default partition set activated: \"" + getActivePartitionSetName()
								+ "\".";
				if (traceRouter.isTraceActive(CONFIG, L3)) {
					trace(L3, MN + msg);
				}
				if (consoleOut) {
					PEConsole.println(msg);
				}
			}

		} finally {
			if (rsQuery != null) {
				try {
					rsQuery.close();
				} catch (Exception e) {
				}
			}
			if (psQuery != null) {
				try {
					psQuery.close();
				} catch (Exception e) {
				}
			}
			if (psUpdate != null) {
				try {
					psUpdate.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns the name of the active partition set
	 * 
	 * @return The name of the active partition set.
	 * @throws Exception
	 */
	private String getActivePartitionSetName() throws Exception {

		String MN = "[getActivePartitionSetName] ";
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN);
		}

		String psName = null;
		String query = "SELECT PS_NAME FROM " + instance.getI_schema_db2pm() + ".PARTITION_SETS WHERE PS_ACTIVE_SET = 'Y'";
		ResultSet rsQuery = null;
		PreparedStatement psQuery = null;

		try {
			psQuery = conPDB.prepareStatement(query);
			rsQuery = psQuery.executeQuery();
			// When no set is active, the name is null.
			if (rsQuery.next()) {
				psName = rsQuery.getString("PS_NAME");
			}
		} finally {
			if (rsQuery != null) {
				try {
					rsQuery.close();
				} catch (Exception e) {
				}
			}
			if (psQuery != null) {
				try {
					psQuery.close();
				} catch (Exception e) {
				}
			}
		}
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + psName);
		}
		return psName;
	}

	/**
	 * Determines the E2E support mode of this instance. E2E is only considered if ESE or AESE is licensed on the repository server;
	 * the support mode itself is provided by the instance information provider.
	 * 
	 * @return the E2E support mode, NO if neither ESE nor AESE is licensed on the repository server.
	 * @throws Exception
	 */
	private E2E_SupportMode isE2ESupported() throws Exception {

		String MN = "[isE2ESupported] ";

		// init return value
		E2E_SupportMode e2eSupportMode = E2E_SupportMode.NO;

		// check repository server connection for proper DB2 licensing (ESE)
		boolean isESELicensed = JDBCUtilities.isDB2ProductLicensed(conPDB, "ESE");
		boolean isAESELicensed = JDBCUtilities.isDB2ProductLicensed(conPDB, "AESE");
		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + "is ESE licensed on OPM repository server: " + isESELicensed);
			trace(L3, MN + "is AESE licensed on OPM repository server: " + isAESELicensed);
		}

		// E2E is only considered when ESE or AESE is licensed on the repository server. Otherwise
		// NO is returned without asking the instance provider.
		if (isESELicensed || isAESELicensed) {

			// check database instance version
			DatabaseVersion instVersion = db2Version;
			e2eSupportMode = instanceInfoProvider.getE2ESupportMode(getInstanceConnection(), databaseConnectionInformation, instVersion);
		}

		// RETURN RESULTS
		return e2eSupportMode;
	}

	/**
	 * Indicates whether WLM is supported on the instance or not.
	 * 
	 * @return <code>true</code> if WLM is supported else <code>false</code>.
	 * @throws Exception If PDB or instance connection is not available.
	 */
	private boolean isWLMSupported() throws Exception {
		// The cached db2Version is passed on. It is loaded by getDB2Version in
		// updateInstancesTable before loadInstInfoTable calls this method.
		return instanceInfoProvider.isWLMSupported(getInstanceConnection(), databaseConnectionInformation, db2Version);
	}

	/**
	 * Checks whether OS data are supported for a monitored instance. Supported OS are: AIX, Solaris, Linux, Linux Intel, Linux 390
	 * 
	 * @return whether or not OS data are supported
	 */
	private boolean isOSDataSupported() throws Exception {

		String MN = "[isOSDataSupported] ";

		// init return value
		String OpSys = instance.getI_operating_system();
		// The operating system comes from the INSTANCES entry, which updateInstancesTable has just
		// set from getOS.
		boolean isSupported =
				(OpSys.equalsIgnoreCase(UtilServices.OS_AIX) || OpSys.equalsIgnoreCase(UtilServices.OS_SUN) || OpSys.equalsIgnoreCase(UtilServices.OS_LINUX)
						|| OpSys.equalsIgnoreCase(UtilServices.OS_LINUX_INTEL) || OpSys.equalsIgnoreCase(UtilServices.OS_LINUX_390));

		if (traceRouter.isTraceActive(CONFIG, L3)) {
			trace(L3, MN + isSupported);
		}

		return isSupported;
	}

	/**
	 * Writes an exception trace to the trace stream
	 * 
	 * @param detail trace detail level
	 * @param e exception to be traced
	 */
	private void trace(int detail, Throwable e) {
		// write exception contents to string buffer ...
		StringWriter stringWriter = new StringWriter();
		// The full stack trace is turned into text so it goes through the same trace router as
		// messages.
		e.printStackTrace(new PrintWriter(stringWriter));
		trace(detail, stringWriter.getBuffer().toString());
	}

	/**
	 * Writes a message to the trace stream
	 * 
	 * @param detail trace detail level
	 * @param msg trace message to be written to the trace stream
	 */
	private void trace(int detail, String msg) {
		// All trace output uses the CONFIG component and the simple class name as source.
		traceRouter.println(TraceRouter2.CONFIG, detail, CN, msg);
	}

	/**
	 * This method returns a string containing some information read from DB2.
	 * 
	 * @return String representation of this object
	 */
	@Override
	public String toString() {

		// Each getter may load its value from the instance on first use. An exception is only
		// traced, and the text built so far is closed with "}".
		StringBuffer sb = new StringBuffer("{");
		try {
			sb.append("OP system = ");
			sb.append(getOS());

			sb.append(", DB2 version = ");
			sb.append(getDB2Version());

			sb.append(", server instance name = ");
			sb.append(getServerInstanceName());

			sb.append(", partition numbers = ");
			sb.append(getPartitionNumbers());

			sb.append(", current node = ");
			sb.append(getCurrentNode());

			sb.append(", partitions = ");
			sb.append(getPartitions().toString());

			sb.append(", time difference = ");
			sb.append(getTimeDifference());
		} catch (Exception e) {
			trace(1, e);
		}
		sb.append("}");
		return sb.toString();
	}

	public void dispose() {

		// For the local instance conInst is the repository connection itself, which must stay open
		// for its owner.
		if (conInst != null && conInst != conPDB) {
			try {
				conInst.close();
			} catch (Exception e) {
			}
		}

		// ungetting service instances
		// only for non inst0 instances
		if (instance != null && instance.getI_instance_id().longValue() != 0) {
			if (instanceInfoProvider != null && OPMPluginUtilities.isOsgiServerStarted()) {
				OPMPluginUtilities.unGetOPMPluginImplementation(instanceInfoProvider);
			}
			if (connectionService != null && OPMPluginUtilities.isOsgiServerStarted()) {
				OPMPluginUtilities.unGetOPMPluginImplementation(connectionService);
			}
		}

	}
}
