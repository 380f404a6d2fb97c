package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;

/**
 * Structure, to store the repository database settings
 * for this database installation
 * 
 *
 */
public class RepositoryDatabaseDefiniton 
{
	/**
	 * Every field comes straight from the constructor or a setter, without any check, so each
	 * field may be null.
	 */
	private String db2instance = null;
	private String db2version = null;
	private String databaseName  = null;
	private String databaseDirectoryDrive  = null;
	private String databaseHomeDirectory  = null;
	private String databaseControlTableSpaces  = null;
	private String databaseTablesSpacesOptionMonitoredDatabases  = null;
	private String [] tableSpacesDirectoriesMonitoredDatabases  = null;
	private String db2AdminGroup  = null;
	private String binDir  = null;
	
	
	/**
	 * 
	 * Constructor to initialize the RepositoryDatabasesDefinition properties
	 * 
	 * @param _db2instance
	 * @param _db2version
	 * @param _databaseName
	 * @param _databaseDirectoryDrive
	 * @param _databaseHomeDirectory
	 * @param _databaseControlTableSpaces
	 * @param _db2AdminGroup
	 * @param _tableSpacesDirectoriesMonitoredDatabases
	 * @param _databaseTablesSpacesOptionMonitoredDatabases
	 * @param _binDir Option to set the path of the database program files
	 */
	public RepositoryDatabaseDefiniton (String _db2instance,
										String _db2version,
										String _databaseName,
										String _databaseDirectoryDrive,
										String _databaseHomeDirectory,
										String _databaseControlTableSpaces,
										String _db2AdminGroup,
										String [] _tableSpacesDirectoriesMonitoredDatabases,
										String _databaseTablesSpacesOptionMonitoredDatabases,
										String _binDir)
	{
		// The parameter order differs from the field order: the admin group comes before the two
		// table space settings. Callers passing arguments by position must follow the parameter
		// list.
		this.db2instance = _db2instance;
		this.db2version = _db2version;
		this.databaseName =  _databaseName;
		this.databaseDirectoryDrive = _databaseDirectoryDrive;
		this.databaseHomeDirectory = _databaseHomeDirectory;
		this.databaseControlTableSpaces = _databaseControlTableSpaces;
		this.db2AdminGroup = _db2AdminGroup;
		// The array is kept as given, not copied, so later changes by the caller show through
		// here.
		this.tableSpacesDirectoriesMonitoredDatabases = _tableSpacesDirectoriesMonitoredDatabases;
		this.databaseTablesSpacesOptionMonitoredDatabases = _databaseTablesSpacesOptionMonitoredDatabases;
		this.binDir = _binDir;
	}


	/**
	 * @return the databaseControlTableSpaces
	 */
	public String getDatabaseControlTableSpaces() {
		return databaseControlTableSpaces;
	}


	/**
	 * @param databaseControlTableSpaces the databaseControlTableSpaces to set
	 */
	public void setDatabaseControlTableSpaces(String databaseControlTableSpaces) {
		this.databaseControlTableSpaces = databaseControlTableSpaces;
	}


	/**
	 * @return the databaseDirectoryDrive
	 */
	public String getDatabaseDirectoryDrive() {
		return databaseDirectoryDrive;
	}


	/**
	 * @param databaseDirectoryDrive the databaseDirectoryDrive to set
	 */
	public void setDatabaseDirectoryDrive(String databaseDirectoryDrive) {
		this.databaseDirectoryDrive = databaseDirectoryDrive;
	}


	/**
	 * @return the databaseHomeDirectory
	 */
	public String getDatabaseHomeDirectory() {
		return databaseHomeDirectory;
	}


	/**
	 * @param databaseHomeDirectory the databaseHomeDirectory to set
	 */
	public void setDatabaseHomeDirectory(String databaseHomeDirectory) {
		this.databaseHomeDirectory = databaseHomeDirectory;
	}


	/**
	 * @return the databaseName
	 */
	public String getDatabaseName() {
		return databaseName;
	}


	/**
	 * @param databaseName the databaseName to set
	 */
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}


	/**
	 * @return the databaseTablesSpacesOptionMonitoredDatabases
	 */
	public String getDatabaseTablesSpacesOptionMonitoredDatabases() {
		return databaseTablesSpacesOptionMonitoredDatabases;
	}


	/**
	 * @param databaseTablesSpacesOptionMonitoredDatabases the databaseTablesSpacesOptionMonitoredDatabases to set
	 */
	public void setDatabaseTablesSpacesOptionMonitoredDatabases(String databaseTablesSpacesOptionMonitoredDatabases) {
		this.databaseTablesSpacesOptionMonitoredDatabases = databaseTablesSpacesOptionMonitoredDatabases;
	}


	/**
	 * @return the db2instance
	 */
	public String getDb2instance() {
		return db2instance;
	}


	/**
	 * @param db2instance the db2instance to set
	 */
	public void setDb2instance(String db2instance) {
		this.db2instance = db2instance;
	}


	/**
	 * @return the db2version
	 */
	public String getDb2version() {
		return db2version;
	}


	/**
	 * @param db2version the db2version to set
	 */
	public void setDb2version(String db2version) {
		this.db2version = db2version;
	}


	/**
	 * @return the tableSpacesDirectoriesMonitoredDatabases
	 */
	public String[] getTableSpacesDirectoriesMonitoredDatabases() {
		// Returns the stored array itself, so changes made through it alter this definition.
		return tableSpacesDirectoriesMonitoredDatabases;
	}


	/**
	 * @param tableSpacesDirectoriesMonitoredDatabases the tableSpacesDirectoriesMonitoredDatabases to set
	 */
	public void setTableSpacesDirectoriesMonitoredDatabases(
			String[] tableSpacesDirectoriesMonitoredDatabases) {
		this.tableSpacesDirectoriesMonitoredDatabases = tableSpacesDirectoriesMonitoredDatabases;
	}


	/**
	 * @return the db2AdminGroup
	 */
	public String getDb2AdminGroup() {
		return db2AdminGroup;
	}


	/**
	 * @param db2AdminGroup the db2AdminGroup to set
	 */
	public void setDb2AdminGroup(String db2AdminGroup) {
		this.db2AdminGroup = db2AdminGroup;
	}
	
	
	/**
	 * Returns null when the variable is null. Otherwise the value is cast without a type check, so
	 * an object of another class throws ClassCastException.
	 */
	public static RepositoryDatabaseDefiniton getRepositoryDatabaseDefinitonFromIAVariable(Object databaseIA, ServiceInterface myIAServices )
	{
		RepositoryDatabaseDefiniton actualRepositoryDatabaseDefinition =null;
		
		if (null == databaseIA)
		{
			myIAServices.logInformation("IA RepositoryDatabaseDefiniton, was null");
		}
		else
		{
			myIAServices.logInformation("IA RepositoryDatabaseDefiniton converted");
			actualRepositoryDatabaseDefinition = (RepositoryDatabaseDefiniton) databaseIA;
			// Each setting is logged so the installer log records what was restored.
			myIAServices.logInformation("databaseControlTableSpaces: " + actualRepositoryDatabaseDefinition.databaseControlTableSpaces);
			myIAServices.logInformation("databaseDirectoryDrive: " + actualRepositoryDatabaseDefinition.databaseDirectoryDrive);
			myIAServices.logInformation("databaseHomeDirectory: " + actualRepositoryDatabaseDefinition.databaseHomeDirectory);
			myIAServices.logInformation("databaseName: " + actualRepositoryDatabaseDefinition.databaseName);
			myIAServices.logInformation("databaseTablesSpacesOptionMonitoredDatabases: " + actualRepositoryDatabaseDefinition.databaseTablesSpacesOptionMonitoredDatabases);
			myIAServices.logInformation("db2AdminGroup: " + actualRepositoryDatabaseDefinition.db2AdminGroup);
			myIAServices.logInformation("db2instance: " + actualRepositoryDatabaseDefinition.db2instance);
			myIAServices.logInformation("db2version: " + actualRepositoryDatabaseDefinition.db2version);
			// Only the number of directories is logged, not their names. A null array is
			// logged as null.
			myIAServices.logInformation("tableSpacesDirectoriesMonitoredDatabases: " + (actualRepositoryDatabaseDefinition.tableSpacesDirectoriesMonitoredDatabases == null ? "null" : String.valueOf(actualRepositoryDatabaseDefinition.tableSpacesDirectoriesMonitoredDatabases.length)));
			
		}
		// This is the same object that was passed in, not a copy.
		return actualRepositoryDatabaseDefinition;
	}


	/**
	 * @return the binDir
	 */
	public String getBinDir() {
		return binDir;
	}


	/**
	 * @param binDir the binDir to set
	 */
	public void setBinDir(String binDir) {
		this.binDir = binDir;
	}

}
