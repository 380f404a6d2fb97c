package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.os.OperatingSystem;
import com.ibm.db2pm.common.pdb.PartitioningMode;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.definitions.OPMInstanceInformationProvider;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer.detailLevel;
import com.ibm.db2pm.server.cmx.ActivationChecker;
import com.ibm.db2pm.server.dataloader.to.StatementTO.StatementIdentifierTypes;
import com.ibm.db2pm.server.util.E2E_SupportMode;
import com.ibm.db2pm.server.util.PEPartitionEntity;
import com.ibm.db2pm.server.util.PERegistryVar;
import com.ibm.db2pm.server.util.UtilServices;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This class implements the provider to gather information from a LUW database instance.
 * 
 */
public class LUWInstanceInformationProvider implements OPMInstanceInformationProvider {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-Y94\n" //$NON-NLS-1$
			+ " Copyright IBM Corp. 2009 All Rights Reserved.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
			+ "IBM Corp."; //$NON-NLS-1$
			
	/**
	 * The SQLCODE that getPartitioningMode and setPartitionsFromDPF tolerate when reading
	 * SYSPROC.DB_PARTITIONS(). Any other SQL error is rethrown wrapped.
	 */
	protected final static int ROUTINE_READ_ERROR = -443;
	protected final static String DELIMITER = " ";
	
	// detail levels used during tracing
    private static final detailLevel L5 = detailLevel.COMPLETE;
    private static final detailLevel L3 = detailLevel.TRACE;
    private static final detailLevel L1 = detailLevel.ERROR;
	
	
	/**
	 * Returns the operatin system of the database instance.
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information to establish the connection, e.g. host, port, etc.
	 * @return the operating system.
	 * @throws Exception in case of an error.
	 */
	public OperatingSystem getOperatingSystem(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {

		DatabaseMetaData dbmd = connection.getMetaData();
		
		String operatingSystem = dbmd.getDatabaseProductName();
		// The product name from the metadata is mapped to an operating system name. That name must
		// match an OperatingSystem constant exactly to resolve.
		String opSystem = UtilServices.getOS_Name(operatingSystem);

		trace(connInfo, detailLevel.DETAILED, "[setOS] Operating system: " + opSystem + " [" + operatingSystem + "]");

		OperatingSystem os = OperatingSystem.valueOf(opSystem);
		if(os == null) {
			trace(connInfo, detailLevel.DETAILED, "Error! Unknown Operating system: [" + opSystem + "]");
			throw new IllegalArgumentException("Unknown operating system " + opSystem);
		}
		
		return os;
	}

	
	/**
	 * Returns the version of the monitored DB2 database instance.
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information to establish the connection, e.g. host, port, etc.
	 * @return a reference to an object providing information about the database version.
	 * @throws Exception in case of an error.
	 */
	public DatabaseVersion getDatabaseVersion(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
		
		DatabaseMetaData dbmd = connection.getMetaData();
		int version = dbmd.getDatabaseMajorVersion();
		int release = dbmd.getDatabaseMinorVersion();
		// Version and release come from the JDBC metadata, while the fixpack is read separately.
		// For example, DB2 9.7 fixpack 4 becomes (9, 7, 4).
		int fixpack = JDBCUtilities.getDB2Fixpack(connection);
		
		return new DatabaseVersion(version, release, fixpack);
	}

	
	/**
	 * Returns the partition number of the server the connection is attached to, or null if the
	 * VALUES statement returns no row.
	 */
	public Integer getCurrentNode(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Integer currentNode = null;
		
		try {
			ps = connection.prepareStatement("values (current node)");
			rs = ps.executeQuery();
			if(rs.next()) {
				// getInt returns 0 for an SQL NULL, so a NULL current node is reported as node 0
				// rather than as null.
				currentNode = rs.getInt(1);
				trace(connInfo, L5, "getCurrentNode - current node: " + currentNode);
			}
			
		} catch (Exception e) {
			throw e;
		} finally {
			// The result set is closed before its statement. Close failures are ignored so they
			// cannot hide an exception already in flight.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ignored) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ignored) {
				}
			}
		}
		
		return currentNode;
	}
	

	/**
	 * Returns the type of the performance database.
	 * 
	 * @return type of the performance database.
	 */
	public DatabaseType getDatabaseType() {
		return DatabaseType.DB2_LUW;
	}

	
	/**
	 * Checks if the version of the database is supported by the plugin.
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @param version the version of the database instance.
	 * @throws Exception thrown if the check fails in case of an error or if the version is not supported. 
	 */
	public void checkDatabaseVersion(Connection connection, DatabaseConnectionInformation connInfo, DatabaseVersion version) throws Exception {
		
		// Only the major version is checked. 8.2 is rejected, and any 9.x or later passes.
		if(version.getVersion() < 9) {
			String error = "IBM Optim Performance Manager Server does not support monitoring of DB2 version '" + version.getLegacyPEVersionString() + ".";
			trace(connInfo, L1, "checkDatabaseVersion - " + error);
			throw new Exception(error);
		}
	}

	
	/**
	 * Returns the instance name of the database.
	 * @param conn a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @return the instance name of the database.
	 * @throws Exception thrown on any error.
	 */
	public String getServerInstanceName(Connection conn, DatabaseConnectionInformation connInfo) throws Exception {
		
		Map<String,Object> infoMap = JDBCUtilities.getDB2InstInfo(conn);
		// The cast requires a String. The result is null if the map has no INST_NAME key.
		String serverInstanceName = (String)infoMap.get("INST_NAME");

		trace(connInfo, L5, "[getServerInstanceName] " + serverInstanceName);
		
		return serverInstanceName;
	}


	/**
	 * Returns the E2E monitoring support status.
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @param version the version of the database instance.
	 * @return E2E monitoring support status.
	 * @throws Exception in case of an error. 
	 */
	public E2E_SupportMode getE2ESupportMode(Connection connection, DatabaseConnectionInformation connInfo, DatabaseVersion version) throws Exception {

		E2E_SupportMode supportMode = E2E_SupportMode.NO;
	
		// Worked cases: 8.2 gives NO, 9.1 fixpack 5 gives DELIMITED, 9.1 fixpack 6 gives FULL, and
		// 9.5 or 10.x gives FULL. Only release 9.1 looks at the fixpack.
		if(version.getVersion() < 9 || (version.getVersion() == 9 && version.getRelease() < 1)) {
			supportMode = E2E_SupportMode.NO;
		} else if(version.getVersion() == 9 && version.getRelease() == 1 && version.getFixpack() < 6){
			supportMode = E2E_SupportMode.DELIMITED;
		} else {
			supportMode = E2E_SupportMode.FULL;
		}
		
		trace(connInfo, L3, "[isE2ESupported] E2E support mode: " + supportMode.name());
		
		return supportMode;
	}


	/**
	 * Returns the flag whether to WLM monitoring is supported or not.
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @param version the version of the database instance.
	 * @return the flag whether to WLM monitoring is supported or not.
	 * @throws Exception in case of an error.
	 */
	public boolean isWLMSupported(Connection connection, DatabaseConnectionInformation connInfo, DatabaseVersion version) throws Exception {
		
		// Returns false for any version below 9 and for 9.x with a release below 5. For example,
		// 9.1 gives false, while 9.5, 9.7 and 10.1 give true.
		if(version.getVersion() <= 9 && (version.getVersion() != 9 || version.getRelease() < 5)) {
			return false;
		}
		
		return true;
	}

	
	/**
	 * Returns the registry variables.
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @return the registry variables.
	 * @throws Exception in case of an error. 
	 */
	public Vector<PERegistryVar> getDatabaseRegistryVariables(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
	
		// The result holds one entry per row of the table function, so a variable set on several
		// partitions appears once per partition.
		String query  = "SELECT DBPARTITIONNUM, REG_VAR_NAME, REG_VAR_VALUE, IS_AGGREGATE, AGGREGATE_NAME, LEVEL " +                       
					    "from table (SYSPROC.REG_LIST_VARIABLES ()) AS T";
		 
		Statement stmt = null;
		ResultSet rs = null;
		
		Vector<PERegistryVar> vRegistryVars = new Vector<PERegistryVar>();
		
		vRegistryVars = new Vector<PERegistryVar>();
		
		try {
			stmt = connection.createStatement();
			rs = stmt.executeQuery(query);
			while( rs.next() ) {
				PERegistryVar row = new PERegistryVar(rs.getInt("DBPARTITIONNUM"), 
										        rs.getString("REG_VAR_NAME"), 
										        rs.getString("REG_VAR_VALUE"),
										        rs.getInt("IS_AGGREGATE"),
										        rs.getString("AGGREGATE_NAME"),
										        rs.getString("LEVEL")
										        );
				// Rows are appended in the order the table function returns them. No sorting or
				// de-duplication is done.
				vRegistryVars.addElement(row);
			}
		} catch (SQLException sqle) {
			trace(connInfo, L1, sqle);
			final String error = "Unable to retrieve registry variables, details: \"" + query + "\", " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(connInfo, L1, "[setRegistryVariables] " + error);
			// The caught exception is not chained. Only its text, together with the query,
			// survives in the new message, and the stack trace reaches just the trace log.
			throw new Exception(error);
		} catch (Exception e){
			trace(connInfo, L1, e);
			final String error = "Unable to retrieve registry variables, details: \"" + query + "\", " + e.toString();
			trace(connInfo, L1, "[setRegistryVariables] " + error);
			throw new Exception(error);
		} finally {	
			if(rs != null) {
				try {
					rs.close();
				}
				catch(Exception e) {
				}
			}
			
			
			if(stmt != null) {
				try {
					stmt.close();
				}
				catch(Exception e) {
				}
			}
		}
			
		return vRegistryVars;
	}
	

	 /**
     * Returns the PartitioningMode enumeration specifying single node, DPF or DSG.<br>
     * Queries the number of partitions from SYSPROC.DB_PARTITIONS().<br>
     *    - if count &lt;= 1, SINGLE node<br>
     *    - if count &gt; 1, DPF multi nodes<br>
     *    - if count &gt; 1, distinct count = 1 and the partition number is 0, DSG<br>
     * 
     * @param connection a reference to a connection which can be used to get the information.
     * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
     * @return the enumeration specifying single node, DPF or DSG.
     * @throws Exception in case of an error.
     */
    public PartitioningMode getPartitioningMode(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
        trace(connInfo, L5, "[getPartitioningMode] ");

        final String queryCount =   "Select count(*) from " +
        							 "table(SYSPROC.DB_PARTITIONS()) AS D";

        final String queryDistinct =   "Select distinct PARTITION_NUMBER from " +
        							 "table(SYSPROC.DB_PARTITIONS()) AS D";

        final String queryDistinctCount =   "Select count(*) from " +
        								    "(select distinct PARTITION_NUMBER from " +
                                            "table(SYSPROC.DB_PARTITIONS()) AS C) AS D";

		String query = null;
        Statement stmt = null;
        ResultSet rs = null;

        PartitioningMode partitioningMode = PartitioningMode.UNDEFINED; 
        
        try {
            try {
                stmt = connection.createStatement();

                // Query the number of partitions
                query = queryCount;
                trace(connInfo, L5, "[getPartitioningMode] " + queryCount);
                rs = stmt.executeQuery(queryCount);
                rs.next();
                // count(*) always yields exactly one row, so the result of rs.next() is not
                // checked. A count of 0 or 1 gives SINGLE. For example, four rows with partition
                // numbers 0..3 give DPF, and four rows that all have partition number 0 give DSG.
                if (rs.getInt(1) > 1) {
                    //multiple nodes ID rows returned (each with a unique node ID value)
                	partitioningMode = PartitioningMode.DPF;
                	
                	// query is reassigned before each statement so that the wrapped SQLException
                	// message names the statement that actually failed.
                	query = queryDistinctCount;
                	trace(connInfo, L5, "[getPartitioningMode] " + queryDistinctCount);
    		        rs = stmt.executeQuery(queryDistinctCount);
    		        rs.next();
    		        //if count of distinct partition numbers = 1, DSG
    		        if (rs.getInt(1) == 1) {
    		        	query = queryDistinct;
    		        	trace(connInfo, L5, "[getPartitioningMode] " + queryDistinct);
    			        rs = stmt.executeQuery(queryDistinct);
    			        rs.next();
    			        // The distinct query returns one row here because the distinct count was
    			        // just found to be 1.
    			        if (rs.getInt(1) == 0) {
    			        	partitioningMode = PartitioningMode.DSG;	
    			        }
    		        }	
                	
                } 
                else {
                	partitioningMode = PartitioningMode.SINGLE;    	
                }
                
            } catch (SQLException e2) {
    			// An SQLCODE -443 error is swallowed here, so the method returns whatever mode was
    			// set before the failure. A failure on the first query leaves UNDEFINED, and a
    			// failure on a later query leaves DPF.
    			if (e2.getErrorCode() != ROUTINE_READ_ERROR) //routine read errors are tolerated
    				throw e2;    		
            }
        } catch (SQLException sqle) {
			trace(connInfo, L1, sqle);
			// SQL errors are rethrown as a plain Exception whose text carries the query and the
			// extended SQL message. The original exception is only written to the trace.
			final String error = "Unable to retrieve partition numbers of database " + JDBCUtilities.getDatabaseName(connection) + ", details: \"" + query + "\", " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(connInfo, L1, "[getPartitioningMode] " + error);
			throw new Exception(error);
		} catch (Exception e){
			trace(connInfo, L1, e);
			final String error = "Unable to retrieve partition numbers of database " + JDBCUtilities.getDatabaseName(connection) + ", details: " + e.toString();
			trace(connInfo, L1, "[getPartitioningMode] " + error);
			throw new Exception(error);
		} finally {
            JDBCUtilities.closeSQLObjectSafely(rs);
            JDBCUtilities.closeSQLObjectSafely(stmt);
		}
        return partitioningMode; 		
    }

    
	/**
	 * Returns the partition information of the database.
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @return the partition information of the database.
	 * @throws Exception in case of an error. 
	 */
	public Vector<PEPartitionEntity> getPartitionInformation(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
		trace(connInfo, L5, "[getPartitionInformation] Retrieving partition info ...");
		Vector<PEPartitionEntity> vPartitions = new Vector<PEPartitionEntity>();
		PartitioningMode partitioningMode = getPartitioningMode(connection, connInfo);
		// Every mode except DSG reads SYSPROC.DB_PARTITIONS(), including SINGLE and UNDEFINED.
		// UNDEFINED is what a tolerated -443 on the count query leaves behind.
		if (partitioningMode != PartitioningMode.DSG) {
			vPartitions = setPartitionsFromDPF(connection, connInfo);
		} else {
			vPartitions = setPartitionsFromDSG(connection, connInfo);
		}
		
		// An empty list can come from a tolerated -443 in the DPF read or from an empty member
		// list. Either way, partitions are rebuilt from the in-use node numbers, all on one host.
		if (vPartitions == null || vPartitions.size() == 0) {
			//fall back to the node numbers from SYSCAT.NODEGROUPDEF
			vPartitions = setPartitionsFromNodegroupdef(connection, connInfo);
		}
		trace(connInfo, L5, "[getPartitionInformation] Partition numbers: " 
				+ Arrays.toString(vPartitions.toArray(new PEPartitionEntity[vPartitions.size()])));
		return vPartitions;
	}

	
	/**
	 * Retrieves DPF partition numbers from SYSPROC.DB_PARTITIONS().
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @return the DPF partition numbers.
	 * @throws Exception in case of an error.
	 */
	private Vector<PEPartitionEntity> setPartitionsFromDPF(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
		
		Vector<PEPartitionEntity> vPartitions = new Vector<PEPartitionEntity>();
		trace(connInfo, L5, "[setPartitionsFromDPF] Retrieving partition info from DPF environment ...");

		final String query =   "Select PARTITION_NUMBER,HOST_NAME,PORT_NUMBER,SWITCH_NAME from " +
							   "table(SYSPROC.DB_PARTITIONS()) AS D";

		Statement stmt = null;
		ResultSet rs = null;
		int numOfPartitions = 0;
		StringBuffer allPartitionNums = new StringBuffer();
		
		try {
			try {
				stmt = connection.createStatement();
				rs = stmt.executeQuery(query);
				while( rs.next() ) {
					numOfPartitions++;
					allPartitionNums.append(rs.getInt(1));
					allPartitionNums.append(DELIMITER);
					PEPartitionEntity row = new PEPartitionEntity(
												rs.getInt(1),
												rs.getString(2),
												rs.getInt(3),
												rs.getString(4)
					);				
					vPartitions.add(row);
				}
			} catch (SQLException e2) {
				// A -443 error is swallowed, and the rows added before it are kept. If none were
				// added, the caller falls back to SYSCAT.NODEGROUPDEF.
				if (e2.getErrorCode() != ROUTINE_READ_ERROR) //routine read errors are tolerated
					throw e2;    		
	        }
        } catch (SQLException sqle) {
			trace(connInfo, L1, sqle);
			final String error = "Unable to retrieve partition numbers of database " + JDBCUtilities.getDatabaseName(connection) + ", details: \"" + query + "\", " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(connInfo, L1, "[setPartitionsFromDPF] " + error);
			throw new Exception(error);
		} catch (Exception e){
			trace(connInfo, L1, e);
			final String error = "Unable to retrieve partition numbers of database " + JDBCUtilities.getDatabaseName(connection) + ", details: " + e.toString();
			trace(connInfo, L1, "[setPartitionsFromDPF] " + error);
			throw new Exception(error);
		} finally {
			if(rs != null) {
				try {
					rs.close();
				}
				catch(Exception e) {
				}
			}
			
			if(stmt != null) {
				try {
					stmt.close();
				}
				catch(Exception e) {
				}
			}
		}

		return vPartitions;
	}
	

	/**
	 * Retrieves DSG partition numbers from DB2_GET_INSTANCE_INFO().
	 * 
	 * @param connection a reference to a connection which can be used to get the information.
	 * @param connInfo a reference to an object providing all required information, e.g. managed system name, etc.
	 * @return the DSG partition numbers.
	 * @throws Exception in case of an error.
	 */
	private Vector<PEPartitionEntity> setPartitionsFromDSG(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
		
		trace(connInfo, L5, "[setPartitionsFromSDG] Retrieving partition info from SDG environment ...");

		// Only rows of type MEMBER are read. Port number and switch name are filled with 0 and an
		// empty string because this query does not return them.
		final String query = "SELECT ID, CURRENT_HOST FROM TABLE( DB2_GET_INSTANCE_INFO( NULL, NULL, NULL, NULL, NULL)) AS T WHERE TYPE='MEMBER'";
		
		Statement stmt = null;
		ResultSet rs = null;
		int numOfPartitions = 0;
		StringBuffer allPartitionNums = new StringBuffer();
		Vector<PEPartitionEntity> vPartitions = new Vector<PEPartitionEntity>();
		try {
			stmt = connection.createStatement();
			trace(connInfo, L5, "[setPartitionsFromSDG] " + query);
			rs = stmt.executeQuery(query);
			
			while( rs.next() ) {
				numOfPartitions++;
				allPartitionNums.append(rs.getInt(1));
				allPartitionNums.append(DELIMITER);
				PEPartitionEntity row = new PEPartitionEntity(
										rs.getInt(1),   // partitionNumber
										rs.getString(2),// hostName
										0,				// portNumber
										""				// switchName
				);
				trace(connInfo, L5, "[setPartitionsFromSDG] Partition number = " + row.getPartitionNumber() + ", host name = " + row.getHostName()
						+ ", port number = " + row.getPortNumber() + ", switch name = " + row.getSwitchName());
				vPartitions.add(row);
			}
			
		} catch (SQLException sqle) {
			trace(connInfo, L1, sqle);
			final String error = "Unable to retrieve partition numbers of database " + JDBCUtilities.getDatabaseName(connection) + ", details: \"" + query + "\", " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(connInfo, L1, "[setPartitionsFromSDG] " + error);
			throw new Exception(error);
		} catch (Exception e){
			trace(connInfo, L1, e);
			final String error = "Unable to retrieve partition numbers of database " + JDBCUtilities.getDatabaseName(connection) + ", details: " + e.toString();
			trace(connInfo, L1, "[setPartitionsFromSDG] " + error);
			throw new Exception(error);
		} finally {
			if(rs != null) {
				try {
					rs.close();
				}
				catch(Exception e) {
				}
			}
			
			if(stmt != null) {
				try {
					stmt.close();
				}
				catch(Exception e) {
				}
			}
		}
		
		return vPartitions;
	}

	
	/**
	 * Builds one partition entry per in-use node number, using the connection host name for every
	 * entry. The port is 0 and the switch name is empty.
	 */
	private Vector<PEPartitionEntity> setPartitionsFromNodegroupdef(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
		
		trace(connInfo, L5, "[setPartitionsFromNodegroupdef] Retrieving partition info from SYSCAT.NODEGROUPDEF ...");

		int numOfPartitions = 0;
		StringBuffer allPartitionNums = new StringBuffer();
		Vector<PEPartitionEntity> vPartitions = new Vector<PEPartitionEntity>();
		String hostName = connInfo.getHostName();
		// Both a null host name and an empty host name become "LOCALHOST".
		hostName = hostName == null ? "LOCALHOST" : (hostName.equals("") ? "LOCALHOST" : hostName);//default to LOCALHOST if no host name is given
		for (Iterator iterNodeNums = getNodeNumbers(connection, connInfo); iterNodeNums.hasNext();) {
			Integer nodeNumber = (Integer) iterNodeNums.next();
			numOfPartitions++;
			allPartitionNums.append(nodeNumber);
			allPartitionNums.append(DELIMITER);
			PEPartitionEntity row = new PEPartitionEntity(
									nodeNumber.intValue(),   // partitionNumber
									hostName, //hostName
									0,				// portNumber
									""				// switchName
			);
			trace(connInfo, L5, "[setPartitionsFromNodegroupdef] Partition number = " + row.getPartitionNumber() + ", host name = " + row.getHostName()
					+ ", port number = " + row.getPortNumber() + ", switch name = " + row.getSwitchName());
			vPartitions.add(row);
		}
		return vPartitions;
	}

    /**
     * Returns an iterator over a list filled before the statement is closed, so iterating it runs
     * no further SQL. DISTINCT in the query yields each node number once, even when several node
     * groups use it.
     */
    private Iterator getNodeNumbers(Connection connection, DatabaseConnectionInformation connInfo) throws Exception {
        
    	final String query = "Select distinct nodenum from SYSCAT.NODEGROUPDEF where IN_USE = 'Y'";
		trace(connInfo, L5, "[getNodeNumbers] " + query);
        Statement stmt = null;
        ResultSet rs = null;
        Vector<Integer> vNodeNums = new Vector<Integer>();

        try {
            stmt = connection.createStatement();
            rs = stmt.executeQuery(query);
            while( rs.next() ) {
                vNodeNums.addElement(new Integer(rs.getInt("NODENUM")));
            }
        } catch (SQLException sqle) {
			trace(connInfo, L1, sqle);
			final String error = "Unable to retrieve node numbers, details: \"" + query + "\", " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			trace(connInfo, L1, "[getNodeNumbers] " + error);
			throw new Exception(error);
		} catch (Exception e){
			trace(connInfo, L1, e);
			final String error = "Unable to retrieve node numbers, details: \"" + query + "\", " + e.toString();
			trace(connInfo, L1, "[getNodeNumbers] " + error);
			throw new Exception(error);
		} finally {	
			if(rs != null) {
				try {
					rs.close();
				}
				catch(Exception e) {
				}
			}
			
			if(stmt != null) {
				try {
					stmt.close();
				}
				catch(Exception e) {
				}
			}
		}

		trace(connInfo, L5, "[getNodeNumbers] Node numbers: " + vNodeNums.toString());
        
        return vNodeNums.iterator();
    }

    public Integer getBitWidth(Connection conn, DatabaseConnectionInformation connInfo) throws Exception {
    	 
    	final Map<String, Object> infoMap = JDBCUtilities.getDB2InstInfo(conn);
     	// The cast requires an Integer value, otherwise a ClassCastException is thrown. A missing
     	// key falls back to 64.
     	Integer ptrSize = (Integer)infoMap.get("INST_PTR_SIZE"); 
     	ptrSize = ptrSize == null ? 64 : ptrSize;//Use 64 as default
        trace(connInfo, L5, "[getBitwidth] " + ptrSize);
        return ptrSize;
    }
    
	/**
	 * A null connInfo routes the message to the tracer for instance id 0.
	 */
	private void trace(DatabaseConnectionInformation connInfo, detailLevel level, String msg) {
		long instanceId = 0L;
		
		if(connInfo != null) {
			instanceId = connInfo.getOPMInstanceId();
		}
		
	    PluginTracer tracer = DefaultOPMTraceService.getInstance().getTracer(instanceId);
	    tracer.writeToLog(level, LUWInstanceInformationProvider.class.getName(), msg);
	}

    
	private void trace(DatabaseConnectionInformation connInfo, detailLevel level, Exception ex) {
		long instanceId = 0L;
		
		if(connInfo != null) {
			instanceId = connInfo.getOPMInstanceId();
		}
		
	    PluginTracer tracer = DefaultOPMTraceService.getInstance().getTracer(instanceId);
	    
	    // SQLExceptions are logged with the extended SQL message, and other exceptions with
	    // getMessage(), which may be null. Each stack frame is then written as its own log line at
	    // the same level.
	    if(ex instanceof SQLException) {
	    	tracer.writeToLog(level, LUWInstanceInformationProvider.class.getName(), JDBCUtilities.getExtendedSQLErrorMessage((SQLException) ex));
	    } else {
	    	tracer.writeToLog(level, LUWInstanceInformationProvider.class.getName(), ex.getMessage());
	    }
	    
	    StackTraceElement[] ste = ex.getStackTrace();

	    for (int i = 0; i < ste.length; i++) {
	    	tracer.writeToLog(level, LUWInstanceInformationProvider.class.getName(), ste[i].toString());
	    }
	}

	
	/**
	 * Returns flag whether the monitor id of a statement is static in the context of migration and package deletion.
	 *
	 * @param monitorId the monitor id of the statement
	 * @return flag whether the monitor id of a statement is static, always false for LUW
	 */
	public boolean isMonitorIdStatic(String monitorId) {
		// LUW monitor ids are never treated as static, whatever the argument, including null.
		return false;
	}

	
	/**
	 * Returns an array containing the supported statement key types for the given database version.
	 *
	 * @param version the version of the database instance
	 * @return statementKeys The supported statement keys
	 */
	public StatementIdentifierTypes[] supportedStatementKeyTypes(DatabaseVersion version) {
		
		// Versions 9.7 and later use MONITOR_ID and KEYLESS. Everything older, including 8.x and
		// 9.5, uses HASH_VALUE and STATIC_STATEMENT.
		if((version.getVersion() == 9 && version.getRelease() >= 7) || version.getVersion() > 9) {
			return new StatementIdentifierTypes[] {
					StatementIdentifierTypes.MONITOR_ID,
					StatementIdentifierTypes.KEYLESS};
		}
		else {
			return new StatementIdentifierTypes[] {
					StatementIdentifierTypes.HASH_VALUE,
					StatementIdentifierTypes.STATIC_STATEMENT};
		}
	}


	/**
	 * Returns an array containing the processing key types for Linux, Unix and Windows GSP packages.
	 *
	 * @param version
	 *            the version of the database instance
	 * @return statementKeys
	 *             The processing keys
	 */
	public StatementIdentifierTypes[] processedStatementKeyTypes(DatabaseVersion version) {

		// Only 9.x below release 7 processes HASH_VALUE with KEYLESS. Versions below 9, such as
		// 8.2, fall through to the supported types, which gives HASH_VALUE and STATIC_STATEMENT.
		if(version.getVersion() == 9 && version.getRelease() < 7) {
			return new StatementIdentifierTypes[] {
					StatementIdentifierTypes.HASH_VALUE,
					StatementIdentifierTypes.KEYLESS };			
		}
		else {
			return supportedStatementKeyTypes(version);
		}
	}
	
	/**
	 * Returns whether Extended Insight for LUW is licensed.
	 * @return true if Extended Insight for LUW is licensed
	 */
	public boolean isExtendedInsightLicensed() {
		return ActivationChecker.isExtendedInsightLUWLicensed();
	}
	
	/**
	 * Returns whether the StatementTextTracker is available for the given database version.
	 * @param dbVersion version information require for the availability of Statement text tracker
	 * @return available or not
	 */
	public boolean isStatementTextTrackerAvailable(double dbVersion) {
		// available starting with version 9.7
		if (dbVersion >= 9.7d) {
			return true;
		}
		
		return false;
	}
	

}
