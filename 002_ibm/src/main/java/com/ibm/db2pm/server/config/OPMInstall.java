package com.ibm.db2pm.server.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class to perform OPM installation-related actions.
 */
public final class OPMInstall {

	// constants
	// 0. Name of the class
	private static final String CLASS_LOG_HEADER = "OPM_INSTALL";
	// 1. Copyright
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" +
	"5724-F89" + "\n" + "5724-F90" + "\n" + "5655-J49" + "\n" + "5655-J50" + "\n" + "5697-H82" + "\n\n" +
	"(C) Copyright IBM Corp. 1985, 2009." + "\n";
	// 2. Parameters set via property names
	public static final String OPM_DBM_CFG_PARAM = "opm.dbm_cfg_param";
	public static final String OPM_DBM_CFG_PARAM_VALUE = "opm.dbm_cfg_param_value";
	public static final String OPM_ACTION_NAME = "opm.action";
	// common parameters for actions
	public static final String OPM_USER_NAME_PARAM = "opm.user_name";
	public static final String OPM_USER_PASSWORD_PARAM = "opm.user_password";
	// CREATE DATABASE action
	public static final String OPM_PERFORMANCE_DB_NAME = "opm.performance_db_name";
	public static final String OPM_PERFORMANCE_DB_PATH = "opm.performance_db_path";
	public static final String OPM_PERFORMANCE_DB_TABLESPACE_PATH = "opm.performance_db_ts_path";
	// ALTER DATABASE action
	public static final String OPM_PERFORMANCE_DB_STORAGE_PATH = "opm.pdb_storage_path_";
	/**
	 * Shared between the property checks and altering; null means no storage paths.
	 */
	private static String storagePaths[] = null;
	// actions
	public static final String ACTION_GET_ACTIVE_APPS = "ACTION_GET_ACTIVE_APPS";
	public static final String ACTION_CREATE_DB = "ACTION_CREATE_DB";
	public static final String ACTION_GET_DBM_CFG = "ACTION_GET_DBM_CFG";
	public static final String ACTION_SET_DBM_CFG = "ACTION_SET_DBM_CFG";
	public static final String ACTION_CHECK_USER = "ACTION_CHECK_USER";
	public static final String ACTION_CHECK_SYSADM = "ACTION_CHECK_SYSADM";
	public static final String ACTION_CHECK_REPOSITORY_DB = "ACTION_CHECK_REPOSITORY_DB";
	public static final String ACTION_ALTER_DATABASE = "ACTION_ALTER_DATABASE";

	//
	// FUNCTIONS
	//

	/**
	 * Entry point of the program.
	 * 
	 * @param args Program arguments (not used). The action to perform is passed via a property.
	 */
	public static void main(String[] args) {
    	try {
    		// load base configuration
    		new PEConfigGUI();
			PEResult returnResult = new PEResult();

			// initialize OPM product
			System.setProperty("OPM", "YES");
			returnResult = PEConfigGUI.firstSteps();
			
			// check that the action to perform was passed
			if (!returnResult.isError() && (System.getProperty(OPM_ACTION_NAME) == null || "".equals(System.getProperty(OPM_ACTION_NAME)))) {
				returnResult.setErrorCode(1107);
				returnResult.setEnglishMessage("Required action is not passed.");
				returnResult.setErrorMessage("Required action is not passed.");
			}

			// perform the specified action requested via a property
			if (!returnResult.isError()) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Action to perform : [" + 
						System.getProperty(OPM_ACTION_NAME) + "].");
				// create database
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_CREATE_DB)) {
					returnResult = performActionCreateDb();
				}
				// get DBM CFG parameter
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_GET_DBM_CFG)) {
					returnResult = performActionGetDbmCfg();
				}
				// set DBM CFG parameter
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_SET_DBM_CFG)) {
					returnResult = performActionSetDbmCfg();
				}
				// prove user
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_CHECK_USER)) {
					returnResult = performActionProveUser();
				}
				// alter database to add storage paths
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_ALTER_DATABASE)) {
					returnResult = performActionAlterDb();
				}
				// check previous installation of repository database
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_CHECK_REPOSITORY_DB)) {
					returnResult = performActionCheckRepositoryDb();
				}
				// check sysadm authorization
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_CHECK_SYSADM)) {
					returnResult = performActionCheckSysadm();
				}
				// count active applications
				if (System.getProperty(OPM_ACTION_NAME).equalsIgnoreCase(ACTION_GET_ACTIVE_APPS)) {
					returnResult = performActionCountActiveApplications();
				}
			}

			// clean environment
			PEConfigGUI.finalSteps();

			// show error message
			if (returnResult.isError()) {
				// Only errors are printed here, as "RC=<code>, RM=<message>". Successful actions
				// print their own lines, such as "USER OK" or "Parameter value [...]".
				PEProperties.toConsoleLn("RC=" + returnResult.getErrorCode() + ", RM=" + returnResult.getErrorMessage());
			}
		} catch (Exception e) {
			// An exception at this level is only logged; nothing is printed to the console.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					e.getMessage());
		}

	}


	/**
	 * Checks the properties needed for the action Create Database.
	 * 
	 * @return Return result.
	 */
	private static PEResult checkOPMPropertiesForCreateDb() {
		PEResult returnResult = new PEResult();
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
					"checkOPMPropertiesForCreateDb: Checking passed properties...");
			// check opm.performance_db_name
			returnResult = PEConfigGUI.checkPerformanceDBName(System.getProperty(OPM_PERFORMANCE_DB_NAME));
			// Codes 1013 and 1012 stay errors; only their messages are replaced. Any existing
			// database of that name therefore stops creation before anything is created.
			if (returnResult.getErrorCode() == 1013) {
				returnResult.setEnglishMessage("V3 database already exists");
				returnResult.setErrorMessage("V3 database already exists");
			}
			if (returnResult.getErrorCode() == 1012) {
				returnResult.setEnglishMessage("Database with the same name already exists");
				returnResult.setErrorMessage("Database with the same name already exists");
			}
			// check opm.performance_db_path (if empty it will be the default one)
			if (!returnResult.isError()) {
				returnResult = PEConfigGUI.checkPerformanceDBPath(System.getProperty(OPM_PERFORMANCE_DB_PATH), false, "OPM");
			}
			// check opm.performance_db_ts_path (if empty it will be the default one)
			if (!returnResult.isError()) {
				// A value equal to the English label of the default tablespace, in any letter
				// case, is replaced by an empty string so the check and the creation use the
				// default.
				if (PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]).equalsIgnoreCase(System.getProperty(OPM_PERFORMANCE_DB_TABLESPACE_PATH))) {
					System.setProperty(OPM_PERFORMANCE_DB_TABLESPACE_PATH, "");
				}
				returnResult = PEConfigGUI.checkTablespacePath(System.getProperty(OPM_PERFORMANCE_DB_TABLESPACE_PATH), false, "OPM");
			}
			// check additional opm.pdb_storage_path_{N}
			if (!returnResult.isError()) {
				ArrayList<String> paths = new ArrayList<>(5);
				// Storage paths are read from opm.pdb_storage_path_1 up to _50 and must be
				// numbered without gaps. The first unset number ends the scan. Example: _1, _2 and
				// _4 set means only _1 and _2 are used. An empty string counts as set and goes
				// through the path check.
				for (int i = 1; i <= 50; i++) {
					// stop at the first property that was not passed
					if (System.getProperty(OPM_PERFORMANCE_DB_STORAGE_PATH + i) == null) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
								"Storage path property '" + OPM_PERFORMANCE_DB_STORAGE_PATH + i + "' is not set.");
						break;
					}
					// check the actual value is correct
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
							"Checking '" + OPM_PERFORMANCE_DB_STORAGE_PATH + i + "' storage path...");
					// Each path is validated with the tablespace-path rule, and the first invalid
					// one ends the scan with its error.
					returnResult = PEConfigGUI.checkTablespacePath(System.getProperty(OPM_PERFORMANCE_DB_STORAGE_PATH + i), false, "OPM");
					if (returnResult.isError()) {
						// if the value is incorrect then do not continue
						break;
					} else {
						paths.add(System.getProperty(OPM_PERFORMANCE_DB_STORAGE_PATH + i));
					}
				}
				// if everything is fine, just add the paths
				if (!returnResult.isError()) {
					// if all the paths were correct, add them to the special variable used to alter database
					int numberOfPaths = paths.size();
					if (numberOfPaths > 0) {
						String[] pathArray = new String[numberOfPaths];
						pathArray = paths.toArray(pathArray);
						// The validated paths are kept in the static field, in property order, for
						// later reads through getStoragePaths.
						setStoragePaths(pathArray);
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
								"[" + getStoragePaths().length + "] storage paths found.");
					} else {
						// No paths is not an error when creating. The shared list is cleared so
						// paths from an earlier check cannot be picked up.
						setStoragePaths(null);
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
								"No storage paths passed.");
					}
				} else {
					// On an invalid path the list is cleared, and the error from
					// checkTablespacePath is returned.
					setStoragePaths(null);
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
							"An error in a storage path found.");
				}
			}

			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" +
					returnResult.getErrorCode() +
					", RM=" +
					returnResult.getErrorMessage());
		} catch (Exception e) {
			returnResult.setErrorCode(1005);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCreateDb", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCreateDb", e.toString()
			}));
		}
		return returnResult;
	}


	/**
	 * Checks the properties needed for the action Alter Database.
	 * 
	 * @return Return result.
	 */
	private static PEResult checkOPMPropertiesForAlterDb() {
		PEResult returnResult = new PEResult();
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
					"checkOPMPropertiesForAlterDb: Checking passed properties...");
			// check opm.performance_db_name
			returnResult = PEConfigGUI.checkPerformanceDBName(System.getProperty(OPM_PERFORMANCE_DB_NAME));
			// The name check reports an existing database as an error. So no error here means the
			// database is missing (1003), and an existing V3 database (1013) is the accepted case.
			// Any other error code, including 1012, stops the action.
			if (!returnResult.isError()) {
				returnResult.setErrorCode(1003);
				returnResult.setEnglishMessage("Requested V3 or V4 performance database not found.");
				returnResult.setErrorMessage("Requested V3 or V4 performance database not found.");
			} else if (returnResult.getErrorCode() == 1013) {
				returnResult.clearError();
			}
			// check opm.pdb_storage_path_{N}
			if (!returnResult.isError()) {
				// Same scan as for creation: properties _1 to _50, stopping at the first unset one
				// or at the first path that fails its check.
				ArrayList<String> paths = new ArrayList<>(5);
				for (int i = 1; i <= 50; i++) {
					// stop at the first property that was not passed
					if (System.getProperty(OPM_PERFORMANCE_DB_STORAGE_PATH + i) == null) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
								"Storage path property '" + OPM_PERFORMANCE_DB_STORAGE_PATH + i + "' is not set.");
						break;
					}
					// check the actual value is correct
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
							"Checking '" + OPM_PERFORMANCE_DB_STORAGE_PATH + i + "' storage path...");
					returnResult = PEConfigGUI.checkTablespacePath(System.getProperty(OPM_PERFORMANCE_DB_STORAGE_PATH + i), false, "OPM");
					if (returnResult.isError()) {
						// if the value is incorrect then do not continue
						break;
					} else {
						paths.add(System.getProperty(OPM_PERFORMANCE_DB_STORAGE_PATH + i));
					}
				}
				// if everything is fine, just add the paths
				if (!returnResult.isError()) {
					// if all the paths were correct, add them to the special variable used to alter database
					int numberOfPaths = paths.size();
					if (numberOfPaths > 0) {
						String[] pathArray = new String[numberOfPaths];
						pathArray = paths.toArray(pathArray);
						setStoragePaths(pathArray);
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
								"[" + getStoragePaths().length + "] storage paths found.");
					} else {
						setStoragePaths(null);
						// Altering needs at least one storage path; zero paths is error 1106.
						// Creation, by contrast, accepts none.
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage("No storage paths passed.");
						returnResult.setEnglishMessage("No storage paths passed.");
					}
				} else {
					setStoragePaths(null);
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
							"An error in a storage path found.");
				}
			}

			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" +
					returnResult.getErrorCode() +
					", RM=" +
					returnResult.getErrorMessage());
		} catch (Exception e) {
			returnResult.setErrorCode(1106);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCreateDb", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCreateDb", e.toString()
			}));
		}
		return returnResult;
	}


	/**
	 * Checks the properties needed for the action Count Active Applications.
	 * 
	 * @return Return result.
	 */
	private static PEResult checkOPMPropertiesForCountActiveApplications() {
		PEResult returnResult = new PEResult();
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
					"checkOPMPropertiesForCountActiveApplications: Checking passed properties...");
			// check opm.performance_db_name
			returnResult = PEConfigGUI.checkPerformanceDBName(System.getProperty(OPM_PERFORMANCE_DB_NAME));
			// Same rule as for altering: no error from the name check means the database is
			// missing, 1013 is accepted, and every other error code is returned as is.
			if (!returnResult.isError()) {
				returnResult.setErrorCode(1003);
				returnResult.setEnglishMessage("Requested V3 or V4 performance database not found.");
				returnResult.setErrorMessage("Requested V3 or V4 performance database not found.");
			} else if (returnResult.getErrorCode() == 1013) {
				returnResult.clearError();
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" +
					returnResult.getErrorCode() +
					", RM=" +
					returnResult.getErrorMessage());
		} catch (Exception e) {
			returnResult.setErrorCode(1106);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCountActiveApplications", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCountActiveApplications", e.toString()
			}));
		}
		return returnResult;
	}


	/**
	 * Checks the properties needed for the action GET_DBM_CFG.
	 * 
	 * @return Return result.
	 */
	private static PEResult checkOPMPropertiesForGetDbmCfg() {
		PEResult returnResult = new PEResult();
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
					"checkOPMPropertiesForGetDbmCfg: Checking passed properties...");
			// check opm.dbm_cfg_param
			if (System.getProperty(OPM_DBM_CFG_PARAM) == null || "".equals(System.getProperty(OPM_DBM_CFG_PARAM).trim())) {
				// All checks run one after the other and each overwrites the message. When several
				// fail, the last failing check's message is what is returned.
				returnResult.setErrorCode(1106);
				returnResult.setEnglishMessage("Configuration parameter ID is empty");
				returnResult.setErrorMessage("Configuration parameter ID is empty");
			}
			// check opm.dbm_cfg_param is a number
			if (!PEProperties.isCorrectNumber(System.getProperty(OPM_DBM_CFG_PARAM))) {
				returnResult.setErrorCode(1106);
				returnResult.setEnglishMessage("Configuration parameter ID should be numeric");
				returnResult.setErrorMessage("Configuration parameter ID should be numeric");
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" +
					returnResult.getErrorCode() +
					", RM=" +
					returnResult.getErrorMessage());
		} catch (Exception e) {
			returnResult.setErrorCode(1005);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForGetDbmCfg", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForGetDbmCfg", e.toString()
			}));
		}
		return returnResult;
	}


	/**
	 * Checks the properties needed for the action SET_DBM_CFG.
	 * 
	 * @return Return result.
	 */
	private static PEResult checkOPMPropertiesForSetDbmCfg() {
		PEResult returnResult = new PEResult();
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
					"checkOPMPropertiesForSetDbmCfg: Checking passed properties...");
			// check opm.dbm_cfg_param
			if (System.getProperty(OPM_DBM_CFG_PARAM) == null || "".equals(System.getProperty(OPM_DBM_CFG_PARAM).trim())) {
				// As for reading a parameter, every check runs, and the last failure decides the
				// message returned.
				returnResult.setErrorCode(1106);
				returnResult.setEnglishMessage("Configuration parameter ID is empty");
				returnResult.setErrorMessage("Configuration parameter ID is empty");
			}
			// check opm.dbm_cfg_param is a number
			if (!PEProperties.isCorrectNumber(System.getProperty(OPM_DBM_CFG_PARAM))) {
				returnResult.setErrorCode(1106);
				returnResult.setEnglishMessage("Configuration parameter ID should be numeric");
				returnResult.setErrorMessage("Configuration parameter ID should be numeric");
			}
			// check opm.dbm_cfg_param_value
			if (System.getProperty(OPM_DBM_CFG_PARAM_VALUE) == null || "".equals(System.getProperty(OPM_DBM_CFG_PARAM_VALUE).trim())) {
				returnResult.setErrorCode(1106);
				returnResult.setEnglishMessage("Configuration parameter value is empty");
				returnResult.setErrorMessage("Configuration parameter value is empty");
			}
			// check opm.dbm_cfg_param_value is a number
			if (!PEProperties.isCorrectNumber(System.getProperty(OPM_DBM_CFG_PARAM_VALUE))) {
				returnResult.setErrorCode(1106);
				returnResult.setEnglishMessage("Configuration parameter value should be numeric");
				returnResult.setErrorMessage("Configuration parameter value should be numeric");
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" +
					returnResult.getErrorCode() +
					", RM=" +
					returnResult.getErrorMessage());
		} catch (Exception e) {
			returnResult.setErrorCode(1005);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForSetDbmCfg", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForSetDbmCfg", e.toString()
			}));
		}
		return returnResult;
	}


	/**
	 * Checks the properties needed for the proving the existence of the user.
	 * 
	 * @return Return result.
	 */
	private static PEResult checkOPMPropertiesForProveUser() {
		PEResult returnResult = new PEResult();
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
					"checkOPMPropertiesForProveUser: Checking passed properties...");
			// check db2pe.instance
			returnResult = PEConfigGUI.checkInstanceName(System.getProperty("db2pe.instance"));
			// check opm.user_name
			if (!returnResult.isError()) {
				returnResult = PEConfigGUI.checkUserName(System.getProperty(OPM_USER_NAME_PARAM));
			}
			// check opm.user_password
			if (!returnResult.isError()) {
				returnResult = PEConfigGUI.checkUserPassword(System.getProperty(OPM_USER_PASSWORD_PARAM));
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" +
					returnResult.getErrorCode() +
					", RM=" +
					returnResult.getErrorMessage());
		} catch (Exception e) {
			returnResult.setErrorCode(1005);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForProveUser", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForProveUser", e.toString()
			}));
		}
		return returnResult;
	}


	/**
	 * Checks the properties needed for the proving that the user has SYSADM or SYSCTRL rights for the instance.
	 * 
	 * @return Return result.
	 */
	private static PEResult checkOPMPropertiesForCheckSysadm() {
		PEResult returnResult = new PEResult();
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
					"checkOPMPropertiesForCheckSysadm: Checking passed properties...");
			// check db2pe.instance
			returnResult = PEConfigGUI.checkInstanceName(System.getProperty("db2pe.instance"));
			// check opm.user_name
			if (!returnResult.isError()) {
				returnResult = PEConfigGUI.checkUserName(System.getProperty(OPM_USER_NAME_PARAM));
			}
			// check opm.user_password
			if (!returnResult.isError()) {
				returnResult = PEConfigGUI.checkUserPassword(System.getProperty(OPM_USER_PASSWORD_PARAM));
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" +
					returnResult.getErrorCode() +
					", RM=" +
					returnResult.getErrorMessage());
		} catch (Exception e) {
			returnResult.setErrorCode(1005);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCheckSysadm", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "checkOPMPropertiesForCheckSysadm", e.toString()
			}));
		}
		return returnResult;
	}


	/**
	 * Queries the database directory making a jni call.
	 * 
	 * @return Return result with a PEDatabasesDirectory as return result.
	 */
	public static PEResult getDatabaseDirectory() {
		PEResult returnResult = new PEResult();

		try {
			// load base configuration
			new PEConfigGUI();
			// initialize OPM product
			System.setProperty("OPM", "YES");
			// This is the same start-up sequence as in main, so the method can be called without
			// main.
			returnResult = PEConfigGUI.firstSteps();
			// get the database directory
			PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");
			returnResult.setReturnResult(dbDir);
			// clean environment
			PEConfigGUI.finalSteps();
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "getDatabaseDirectory", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "getDatabaseDirectory", e.toString()
			}));
		}

		return returnResult;
	}


	static String[] getStoragePaths() {
		return storagePaths;
	}


	static void setStoragePaths(String[] storagePaths) {
		OPMInstall.storagePaths = storagePaths;
	}


	/**
	 * Checks the properties and creates the OPM database.
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionCreateDb() {
		PEResult returnResult = new PEResult();
		HashMap<String, String> params = null;
		PEDatabase db;
		boolean dropDatabaseIfCreationFailed = false;
		try {
			// check properties
			returnResult = checkOPMPropertiesForCreateDb();
			// create database
			if (!returnResult.isError()) {
				 params = new HashMap<>(10);
				params.put("PERFORMANCE_DB_NAME", System.getProperty(OPM_PERFORMANCE_DB_NAME));
				params.put("PERFORMANCE_DB_PATH", System.getProperty(OPM_PERFORMANCE_DB_PATH));
				params.put("PERFORMANCE_DB_TABLESPACE", System.getProperty(OPM_PERFORMANCE_DB_TABLESPACE_PATH));
				// create database in normal mode
				returnResult = PEConfigGUI.createDB2PM(params);
				// recreate database in forced mode for recreation
				if (returnResult.getErrorCode() == 1020) {
					returnResult = PEConfigGUI.recreateDB2PM(params);
				}
				// enable drop of the database in case of error at the end
				if (returnResult.isError()) {
					// The drop flag is set only after a creation was attempted. A failure in the
					// property checks, such as an existing database (1012 or 1013), never leads to
					// a drop of that database.
					dropDatabaseIfCreationFailed = true;
				}
			}
			// final steps of creation
			if (!returnResult.isError()) {
				returnResult = PEConfigGUI.postDB2PMSteps();

				// enable drop of the database in case of error at the end
				if (returnResult.isError()) {
					dropDatabaseIfCreationFailed = true;
				}
			}
			// drop the database if the last action failed
			if (returnResult.isError() & dropDatabaseIfCreationFailed) {
				// The database name serves as both name and alias, because the drop goes by alias.
				db = new PEDatabase(System.getProperty(OPM_PERFORMANCE_DB_NAME), System.getProperty(OPM_PERFORMANCE_DB_NAME),
						"IBM Optim Performance Manager", null, null, "INDIRECT", null);
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, PEProperties.getEnglishNLSMessage(
						"DB_DROP_DB_DROP_DATABASE", new Object[] {
							System.getProperty(OPM_PERFORMANCE_DB_NAME), System.getProperty("db2pe.instance")
						}));
				db.dropDatabaseByAlias();
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Finished performActionCreateDb. " +
					returnResult.toTraceString());
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		return returnResult;
	}


	/**
	 * Gets information about the presence of the OPM database.
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionCheckRepositoryDb() {
		PEResult returnResult = new PEResult();
		String dbName = null;
		PEDatabasesDirectory dbDir;
		PEDatabase database;
		try {
			// log entry
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "performActionCheckRepositoryDb started.");
			// get database name
			dbName = System.getProperty(OPM_PERFORMANCE_DB_NAME);
			// check the database
			returnResult = PEConfigGUI.checkPerformanceDBName(dbName);
			// no error means the database does not exist; an existing V3 database (1013) is accepted
			if (!returnResult.isError()) {
				returnResult.setErrorCode(1003);
				returnResult.setEnglishMessage("Database '" + dbName + "' does not exist.");
				returnResult.setErrorMessage(returnResult.getEnglishMessage());
			} else if (returnResult.getErrorCode() == 1013) {
				returnResult.clearError();
			} else if (returnResult.getErrorCode() == 1012) {
				// also check if the comment belongs to OPM
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Checking comment of database...");
				// The comment "IBM Optim Performance Manager" is part of what has to match in the
				// directory lookup.
				database = new PEDatabase(dbName, dbName, "IBM Optim Performance Manager", null, "", null, null);
				dbDir = new PEDatabasesDirectory("DB2_PE");
				returnResult = dbDir.findDBByAlias(database);
				if (!returnResult.isError()) {
					returnResult.clearError();
				} else {
					returnResult.setErrorCode(1003);
					returnResult.setEnglishMessage("Database '" + dbName + "' does not belong to OPM.");
					returnResult.setErrorMessage(returnResult.getEnglishMessage());
				}
			}
			// if a repository is present, get information about tablespace
			if (!returnResult.isError()) {
				// The console then shows "?", "AUTO" or the tablespace type as retrieved.
				returnResult = detectTablespaceType(dbName);
				if (!returnResult.isError()) {
					PEProperties.toConsoleLn("Tablespace type [" + (String) returnResult.getReturnResult() + "]");
				}
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Finished performActionCheckRepositoryDb. " +
					returnResult.toTraceString());
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		return returnResult;
	}


	/**
	 * Alters database adding the passed paths (that is adding the storage paths to the repository database).
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionAlterDb() {
		PEResult returnResult = new PEResult();
		Connection masterConnection = null;
		Statement stmt = null;
		String sql = null;
		int pathsFound = 0;
		// execute DB2 or Master DB2 actions
		try {
			// load properties
			returnResult = checkOPMPropertiesForAlterDb();
			// create a database connection
			if (!returnResult.isError()) {
				// The created object is not kept. It is constructed before the static connection
				// and database-name calls that follow.
				new PEMasterDatabase(System.getProperty(OPM_PERFORMANCE_DB_NAME), "", "");
				returnResult = PEMasterDatabase.generateMasterConnection();
			}
			// alter database 
			if (!returnResult.isError()) {
				masterConnection = (Connection) returnResult.getReturnResult();
				// A null list counts as zero paths. Paths are added one statement at a time in
				// property order. A failing statement jumps to the outer catch, and the paths
				// before it have already been executed.
				pathsFound = getStoragePaths() == null ? 0 : getStoragePaths().length;
				if (pathsFound > 0) {
					for (int i = 0; i < pathsFound; i++) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Modifying storage path [" + i +
								"] '" + getStoragePaths()[i] + "'...");
						// quotes inside the path are doubled for the SQL string literal
						sql = "ALTER DATABASE " + PEMasterDatabase.getDatabaseName() + " ADD STORAGE ON '" + getStoragePaths()[i].replace("'", "''") + "'";
						// A new statement is made for each path and closed at once. If execute
						// throws, the one left open is closed after the outer catch.
						stmt = masterConnection.createStatement();
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Executing [" + sql + "]...");
						stmt.execute(sql);
						try {
							stmt.close();
						} catch (Exception eClose) {
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
									PEProperties.getSQLErrorMessage(eClose));
						}
					}
				} else {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "No storage paths passed.");
				}
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
					"Finished performActionAlterDb. " + returnResult.toTraceString());
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		// close statement
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			// ignore close errors
		}
		return returnResult;
	}


	/**
	 * Returns the number of active applications.
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionCountActiveApplications() {
		PEResult returnResult = new PEResult();
		Connection masterConnection = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		int applicationsReturned = 0;
		// execute DB2 or Master DB2 actions
		try {
			// load properties
			returnResult = checkOPMPropertiesForCountActiveApplications();
			// create a database connection
			if (!returnResult.isError()) {
				new PEMasterDatabase(System.getProperty(OPM_PERFORMANCE_DB_NAME), "", "");
				returnResult = PEMasterDatabase.generateMasterConnection();
			}
			// count active applications
			if (!returnResult.isError()) {
				masterConnection = (Connection) returnResult.getReturnResult();
				// GROUP BY APPL_ID makes an application that appears in several snapshot rows
				// count once; the outer COUNT(*) counts the groups.
				sql = "SELECT COUNT(*) FROM (SELECT APPL_ID FROM SYSIBMADM.SNAPAPPL_INFO WHERE IS_SYSTEM_APPL=0 GROUP BY APPL_ID)";
				stmt = masterConnection.createStatement();
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Executing [" + sql + "]...");
				rs = stmt.executeQuery(sql);
				// COUNT(*) always yields one row. A missing row is still reported as error 1113.
				if (rs.next()) {
					applicationsReturned = rs.getInt(1);
				} else {
					returnResult.setErrorCode(1113);
					returnResult.setEnglishMessage("Could not retrieve active applications.");
					returnResult.setErrorMessage(returnResult.getEnglishMessage());
				}
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Application(s) returned ["
						+ applicationsReturned + "]...");
				// close resources
				try {
					rs.close();
				} catch (Exception eClose) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
							PEProperties.getSQLErrorMessage(eClose));
				}
				try {
					stmt.close();
				} catch (Exception eClose) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
							PEProperties.getSQLErrorMessage(eClose));
				}
			}
			// send result to standard output (one application less, never below zero)
			if (!returnResult.isError()) {
				// The printed number is one less than the distinct non-system application IDs, and
				// never below zero. Example: 3 IDs print 2; 1 or 0 IDs print 0.
				PEProperties.toConsoleLn("ACTIVE APPLICATIONS [" + ((applicationsReturned - 1) < 0 ? 0 : (applicationsReturned - 1)) + "]");
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
					"Finished performActionCountActiveApplications. " + returnResult.toTraceString());
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		// close resources
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			// ignore close errors
		}
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			// ignore close errors
		}
		return returnResult;
	}


	/**
	 * Checks if the user has SYSADM or SYSCTRL authority for the instance.
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionCheckSysadm() {
		PEResult returnResult = new PEResult();
		// execute DB2 or Master DB2 actions
		try {
			// get properties
			returnResult = checkOPMPropertiesForCheckSysadm();
			// check rights
			if (!returnResult.isError()) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,
						"Testing SYSADM or SYSCTRL rights of the user '"
								+ System.getProperty(OPM_USER_NAME_PARAM) + "'...");
				try {
					// call the create DB native method with an unusable path;
					// an error containing 1052 is the expected outcome
					PENative.createDatabaseNative("O_P_M_D", "O_P_M_D",
							(PEProperties.isWindows() ? "" : "/") + "!!!_opm_!!!" , //$NON-NLS-1$
							"UTF-8", "US", 8192, "IBM Optim Performance Manager", null, //$NON-NLS-1$ //$NON-NLS-2$
							System.getProperty("db2pe.instance"),
							System.getProperty(OPM_USER_NAME_PARAM), System.getProperty(OPM_USER_PASSWORD_PARAM));
				} catch (Throwable eCreate) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, "Error returned: "
							+ PEProperties.getSQLErrorMessage(eCreate));
					returnResult.setErrorCode(1100);
					returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(eCreate));
					returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(eCreate));
					// 1052 is the expected error
					if (eCreate.getMessage().contains("1052")) {
						returnResult.clearError();
					}
				}
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished performActionCheckSysadm. " + returnResult.toTraceString());
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		return returnResult;
	}


	/**
	 * Gets the value of the specified configuration parameter for the instance.
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionGetDbmCfg() {
		PEResult returnResult = new PEResult();
		String out = null;
		// get parameter
		try {
			// check properties
			returnResult = checkOPMPropertiesForGetDbmCfg();
			// get cfg parameter
			if (!returnResult.isError()) {
				// The parameter ID is parsed as an int. A parse failure is caught below as error
				// 1100.
				out = PENative.getCfgParameter(Integer.parseInt(System.getProperty(OPM_DBM_CFG_PARAM)));
			}
			// send result to standard output
			if (!returnResult.isError()) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
						"Parameter ID [" + System.getProperty(OPM_DBM_CFG_PARAM) + "] retrieved as [" + out + "].");
				PEProperties.toConsoleLn("Parameter value [" + out + "]");
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
					"Finished performActionGetDbmCfg. " + returnResult.toTraceString());
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		return returnResult;
	}


	/**
	 * Sets the value of the specified configuration parameter for the instance.
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionSetDbmCfg() {
		PEResult returnResult = new PEResult();
		// set parameter
		try {
			// check properties
			returnResult = checkOPMPropertiesForSetDbmCfg();
			// set cfg parameter
			if (!returnResult.isError()) {
				// Both the ID and the value are parsed as ints; a parse failure ends as error
				// 1100. Nothing is printed on success.
				PENative.setDbmCfgParameter(Integer.parseInt(System.getProperty(OPM_DBM_CFG_PARAM)),
						Integer.parseInt(System.getProperty(OPM_DBM_CFG_PARAM_VALUE)));
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
					"Finished performActionSetDbmCfg. " + returnResult.toTraceString());
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		return returnResult;
	}


	/**
	 * Attaches to the node to see if the user exists and the password is valid.
	 * 
	 * @return Return result.
	 */
	private static PEResult performActionProveUser() {
		PEResult returnResult = new PEResult();
		// prove user
		try {
			// get properties
			returnResult = checkOPMPropertiesForProveUser();
			// attach to the instance
			if (!returnResult.isError()) {
				try {
					PEProperties.writeToLog("OPM_INSTALL", 3, 0, 0,
							"Attaching to the '" + System.getProperty("db2pe.instance") + "' node with user name '"
									+ System.getProperty(OPM_USER_NAME_PARAM) + "'...");
					PENative.instanceAttach(System.getProperty("db2pe.instance"),
							System.getProperty(OPM_USER_NAME_PARAM), System.getProperty(OPM_USER_PASSWORD_PARAM));
				} catch (Throwable e) {
					returnResult.setErrorCode(1100);
					returnResult.setErrorMessage(e.toString());
					returnResult.setEnglishMessage(e.toString());
					returnResult.setReturnedException(e);
				}
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"RC=" + returnResult.getErrorCode() + ", RM=" + returnResult.getErrorMessage());
			// send OK to standard output
			if (!returnResult.isError()) {
				PEProperties.toConsoleLn("USER OK");
			}
		} catch (Throwable e) {
			returnResult.setErrorCode(1100);
			returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
			returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getSQLErrorMessage(e));
		}
		return returnResult;
	}


	/**
	 * Detects the type of the repository database tablespace.
	 * 
	 * @param databaseName Database to analyze.
	 * @return Return result.
	 */
	private static PEResult detectTablespaceType(String databaseName) {
		// set up generic database variables
		PEResult returnResult = new PEResult();
		Connection con = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql;
		String tsTypeRetrieved = null;
		int tsAutoStorage = 0;
		try {
			// detect tablespace type for repository tablespace
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Detecting instance-related tablespace type...");
			// If no connection is obtained, that error is returned and no type is set.
			returnResult = PEProperties.generateConnection(databaseName);
			if (!returnResult.isError()) {
				con = (Connection) returnResult.getReturnResult();

				// prepare and execute query
				sql = "SELECT TBSP_TYPE, TBSP_USING_AUTO_STORAGE FROM SYSIBMADM.SNAPTBSP WHERE TBSP_NAME LIKE ?";
				pStmt = con.prepareStatement(sql);
				// In LIKE, "_" matches exactly one character and "%" any run. So this matches any
				// name starting with SHORTTERM that is at least ten characters long, not just
				// names with a literal underscore. Only the first row returned is used.
				pStmt.setString(1, "SHORTTERM_%");
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Executing [" + sql + "] with ["
						+ "SHORTTERM_%" + "]...");
				try {
					rs = pStmt.executeQuery();
					// check if it has been retrieved
					if (rs.next()) {
						// A NULL type makes trim() throw, which the inner catch handles. The type
						// then becomes null and is later reported as "?", not as an error.
						tsTypeRetrieved = rs.getString(1).trim();
						// With JDBC getShort, an SQL NULL reads as 0, so such a row is not treated
						// as automatic storage.
						tsAutoStorage = rs.getShort(2);
					}
				} catch (Exception e) {
					// A failed query is only logged. The method still succeeds and returns "?" as
					// the type.
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, PEProperties.getSQLErrorCode(e), 0,
							PEProperties.getSQLErrorMessage(e));
					tsTypeRetrieved = null;
				}
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "[" + tsTypeRetrieved + ", " + tsAutoStorage + "] type retrieved.");
				// check and define the information returned
				if (tsTypeRetrieved == null || "".equals(tsTypeRetrieved)) {
					tsTypeRetrieved = "?";
				} else if (!tsTypeRetrieved.equalsIgnoreCase("SMS") && tsAutoStorage != 0) {
					tsTypeRetrieved = "AUTO";
				}

				// set return result
				returnResult.setReturnResult(tsTypeRetrieved);
			}
			// log exit
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished detectTablespaceType with [" + tsTypeRetrieved + "] type. " + returnResult.toTraceString());
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "detectTablespaceType", e.toString()
			}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					CLASS_LOG_HEADER, "detectTablespaceType", e.toString()
			}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		// close JDBC resources
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {
							CLASS_LOG_HEADER, "detectTablespaceType", PEProperties.getSQLErrorMessage(e)
					}));
		}
		try {
			if (pStmt != null) {
				pStmt.close();
			}
		} catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {
							CLASS_LOG_HEADER, "detectTablespaceType", PEProperties.getSQLErrorMessage(e)
					}));
		}
		// release connection
		PEProperties.releaseConnection(con);
		// return result
		return returnResult;
	}
}
