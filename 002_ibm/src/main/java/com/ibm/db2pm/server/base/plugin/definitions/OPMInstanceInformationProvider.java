package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.common.os.OperatingSystem;
import com.ibm.db2pm.common.pdb.PartitioningMode;
import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.util.E2E_SupportMode;
import com.ibm.db2pm.server.util.PEPartitionEntity;
import com.ibm.db2pm.server.util.PERegistryVar;

import java.sql.Connection;
import java.util.Vector;

/**
 * This interface provides database version independent methods.  
 */
public interface OPMInstanceInformationProvider extends OPMPlugin {
	
	/**
	 * Constant value for "local Node", this value needs to be returned from getCurrentNode() if 
	 * the current node is not relevant, e.g. the DBMS is "normal" (single-node, non-DPF).
	 */
	int LOCAL_NODE = -1;      
	
	/**
	 * Retrieves the connected database's host operating system.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve the operating system.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 * 
	 * @return The host operating system.
	 * 
	 * @throws Exception General exception if problems occur.
	 */
	public OperatingSystem getOperatingSystem(Connection connection, DatabaseConnectionInformation conInfo) throws Exception; 

	/**
	 * Retrieves the connected database's version.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve the database version.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 * 
	 * @return The database version object (contains database version and database edition)
	 * 
	 * @throws Exception General exception if problems occur.
	 */
	public DatabaseVersion getDatabaseVersion(Connection connection, DatabaseConnectionInformation conInfo) throws Exception; 

	/**
	 * Retrieves the current database node (only if partitioned).
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve the current database node.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 * 
	 * @return The current database node.
	 * 
	 * @throws Exception General exception if problems occur.
	 */
	public Integer getCurrentNode(Connection connection, DatabaseConnectionInformation conInfo) throws Exception;
	
	/**
	 * Checks whether the supplied version is correct for the connected database.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to check the database version.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 * @param version The object to validate.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public void checkDatabaseVersion(Connection connection, DatabaseConnectionInformation conInfo, DatabaseVersion version) throws Exception; 
	
	
	/**
	 * Retrieves the partitioning mode for the connected database.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve the partitioning mode.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public PartitioningMode getPartitioningMode(Connection connection, DatabaseConnectionInformation conInfo) throws Exception; 

	/**
	 * Retrieves information on the database partition (only if partitioned).
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve partition information.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public Vector<PEPartitionEntity> getPartitionInformation(Connection connection, DatabaseConnectionInformation conInfo) throws Exception; 

	/**
	 * Retrieves a set of registry variables for the relevant server side database.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve database registry variables.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public Vector<PERegistryVar> getDatabaseRegistryVariables(Connection connection, DatabaseConnectionInformation conInfo) throws Exception;
	
	/**
	 * Retrieves the bit width of the connected database.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve the relevant server side bit width.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public Integer getBitWidth(Connection connection, DatabaseConnectionInformation conInfo) throws Exception;

	/**
	 * Retrieves the server instance name.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to retrieve the server instance name.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public String getServerInstanceName(Connection connection, DatabaseConnectionInformation conInfo) throws Exception; 

	/**
	 * Determines the e2e support mode for the connected database.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to determine the e2e support mode.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 * @param version The object to validate.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public E2E_SupportMode getE2ESupportMode(Connection connection, DatabaseConnectionInformation conInfo, DatabaseVersion version) throws Exception;

	/**
	 * Checks whether the WLM monitoring is supported.
	 * 
	 * @param connection A JDBC connection created by the OPMConnectionService on which queries can be run to determine the WLM status.
	 * @param conInfo The connection information object used to establish the JDBC connection to the database.
	 * @param version The object to validate.
	 *  
	 * @throws Exception General exception if problems occur.
	 */
	public boolean isWLMSupported(Connection connection, DatabaseConnectionInformation conInfo, DatabaseVersion version) throws Exception; 

	
	/**
	 * Returns an array of possible statement key types the plugin can supply.  
	 * If the plugin can supply multiple statement identifiers, they will be requested in the order
     * they appear in this array.
	 * 
	 * @param version The DatabaseVersion object being monitored by this plugin.
	 * @return An array of supported statement key types; an empty array if no statement keys can be supports (=== disabled statement tracker).
	 * 
	 */	    
	StatementTO.StatementIdentifierTypes[] supportedStatementKeyTypes(DatabaseVersion version);


	/**
	 * Returns an array of processed statement key types the plugin can supply. 
	 * In contrast to method supportedStatementKeyTypes(), 
	 * it refers to the processed values of the statement id, not the raw values.
	 * 
	 * @param version The DatabaseVersion object being monitored by this plugin.
	 * @return An array of supported statement key types; an empty array if no statement keys can be supports (=== disabled statement tracker).
	 * 
	 */	    
	StatementTO.StatementIdentifierTypes[] processedStatementKeyTypes(DatabaseVersion version);
	
	
	/**
	 * Checks whether the supplied monitor ID is static or dynamic. 
	 * 
	 * @param monitorId	The monitor ID.
	 * @return boolean	Returns true if the monitor ID is static, returns false if the monitor ID is dynamic
	 */
	boolean isMonitorIdStatic(String monitorId);


	/**
	 * Determines whether extended insight is licensed or not.  
	 * 
	 * @return True if extended insight is licensed, and false otherwise.
	 * 
	 */
	boolean isExtendedInsightLicensed();
	
	
	/**
	 * Checks whether the Statement Text Tracker is available for the supplied DB2 for LUW version.
	 * 
	 * @param versionforLUW	The DB2 for Linux/Unix version (passed as double).
	 */	
	boolean isStatementTextTrackerAvailable(double versionforLUW);

}
