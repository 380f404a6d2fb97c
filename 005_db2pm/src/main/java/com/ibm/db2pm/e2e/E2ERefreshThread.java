/*
 * Runs a background refresh that rebuilds the set of monitored DB2 hosts over JDBC, using each
 * host's alias name in a "jdbc:db2:" URL. run loops while E2EProperties reports collection in
 * process, waits until E2EMonitor is not collecting, calls processHostsList, then waits up to 300
 * seconds or until the restart-refresh flag is raised. For each host in the list built with the
 * "INI" source, processHostsList probes the database with processHostConnection and gets an agent
 * ID from processGatewayTable, then reads per-host settings with processSystemSettings. The result
 * replaces E2EMonitor's host list unless a restart was requested. Each helper opens and closes its
 * own connection per host, and the static flags are shared with other threads through their static
 * accessors.
 */
package com.ibm.db2pm.e2e;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * All state in this thread is static, so every instance reads and writes the same two flags.
 */
public class E2ERefreshThread extends Thread {
			
	/**
	 * Starts as true, so isInProcess reports a refresh in progress even before run first calls
	 * processHostsList. After that, run sets it to true just before each refresh and to false just
	 * after.
	 */
	private static boolean inProcess = true;
	/**
	 * When true, run's wait between refreshes ends early and processHostsList leaves E2EMonitor's
	 * host list untouched. Only setRestartRefresh changes it.
	 */
	private static boolean restartRefresh = false;
	private static final int CONTEXT_NUMBER = 1;

	//<--- END OF PRIVATE VARIABLES -----------------------------------------------------------//

	public void finalize()
	{
		// Delegates to the superclass and does not propagate any Throwable it raises. The
		// Throwable is only logged, and only when debug logging is on.
		try {
			super.finalize();
		}	catch (Throwable finalizeException) {
			if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Error in processing finalize in E2EMonitor : "+ finalizeException);
		} 		
	}
	
	public static boolean isInProcess() {
		return inProcess;
	}
	
	public static boolean isRestartRefresh() {
		return restartRefresh;
	}
		
	/**
	 * Returns the agent ID under which this machine is registered as a gateway in the host's
	 * DB2C_GATEWAY table, and inserts a new row when none exists. It returns -1 when the alias is
	 * empty, the local address lookup fails, the connection fails, ID generation fails or any SQL
	 * step throws; processHostsList skips the host on -1.
	 */
	private int processGatewayTable(E2EHostDescriptor hostDescriptor) {
		int registeredAgentID = -1;
		if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Checking PM agent status on '"+ hostDescriptor.getAliasName()+"' host...");
		
		// -- an alias name is required to build the connection string
		if (hostDescriptor.getAliasName() == null || "".equals(hostDescriptor.getAliasName())) {
			if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Incorrect alias name was passed in module procesGatewayTable.");
			// No connection has been opened yet, so there is nothing to close on this path.
			return registeredAgentID;
		}
		
		// Declare DB connection variables ------------------------------- //
		Connection con = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;		
		// Declare other variables --------------------------------------- //
		String url  = "jdbc:db2:"+ hostDescriptor.getAliasName();
		String sql	= "";

		String gatewayAddress = "";
		String gatewayName = "";
		try {
			// -- get this gateway address and host name here
			gatewayAddress = InetAddress.getLocalHost().getHostAddress();
			gatewayAddress = (gatewayAddress == null ? "" : gatewayAddress.trim().toUpperCase());
			gatewayName    = InetAddress.getLocalHost().getHostName();
			gatewayName    = (gatewayName == null ? "" : gatewayName.trim().toUpperCase());
			gatewayName    = gatewayAddress + "_" + gatewayName + "_" + E2EProperties.getInstanceName();
		} catch(Exception e1) {
			if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Exception during getting gateway address/name in module procesGatewayTable: "+e1);
			return registeredAgentID;
		}
		
		// Establish connection to the database -------------------------- //
		try {
			// On failure, whatever was opened is closed and -1 is returned; stmt is still null if
			// createStatement never ran.
			con  = DriverManager.getConnection(url, hostDescriptor.getUserLogin(), hostDescriptor.getUserPassword());
			con.setAutoCommit(true);
			stmt = con.createStatement();
	  	} catch (Exception e) {
	  		if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Can not establish connection in module processGatewayTable: "+e);
	  		// close statement and connection
			try {
				if (stmt !=null) stmt.close();	
				if (con !=null)  con.close();
			} catch (Exception ec) {
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Error closing connection in module procesGatewayTable for '"+url+"' database: "+ec); 
			}		
	  		return registeredAgentID;
	  	}

		try{
			// 40 is the name width used when the catalog query returns no row for the DB2CG_NAME
			// column.
			int idStringLength = 40;
			sql = "SELECT LENGTH FROM SYSIBM.SYSCOLUMNS WHERE NAME='DB2CG_NAME';";
			rs = stmt.executeQuery(sql);
			if (rs.next()) idStringLength = rs.getInt("LENGTH");
			else idStringLength = 40;
			
			// This is written whether or not debug logging is on, and processing continues; the
			// name is cut to the smaller width below.
			if (idStringLength < 40) E2EProperties.writeToLog("<!> ERROR: E2E ID string size "+ idStringLength +" found at '"+ hostDescriptor.getAliasName() +"' host. PE server version is not the latest.");
			
			// The name is cut to the column width so that the lookup and the insert use the same
			// string the column can store. For example, a 45-character name with a width of 40
			// keeps its first 40 characters.
			if (gatewayName.length() > idStringLength) gatewayName = gatewayName.substring(0, idStringLength);
			// -- now looking for an agent ID with this name in the list of registered agents
			sql =  "SELECT DB2CG_ID FROM DB2PM.DB2C_GATEWAY WHERE (DB2CG_NAME = ?) ";

			// The name is bound as a parameter, so characters in the host or instance name cannot
			// change the statement text.
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, gatewayName);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// -- this gateway has been previously registered, read the ID and return it
				registeredAgentID = rs.getInt("DB2CG_ID");
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("This gateway has been already registered with name '"+ gatewayName +"' on the host '"+ hostDescriptor.getAliasName() +"' with ID="+ registeredAgentID +"." );
			}
			else {
				// -- this gateway has not been registered yet, generate a new ID and put it to DB2 table
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("This gateway has not been registered with '"+ gatewayName +"' name on the host '"+ hostDescriptor.getAliasName() +"'. Registrering..." );
				// A result of -1 from generateAgentID means no row is inserted and -1 is returned
				// to the caller.
				registeredAgentID = E2EProperties.generateAgentID(hostDescriptor);
				if (registeredAgentID != -1) {
					// -- insert the current agent ID to the GATEWAY table				
					sql = "INSERT INTO DB2PM.DB2C_GATEWAY (DB2CG_ID, DB2CG_NAME, DB2CG_STATUS)" + 
							"VALUES (?, ? ," +
									"'ACTIVE');";
					// With autocommit on, the insert is committed as soon as executeUpdate
					// returns. The finally closes the insert statement even when it throws, and
					// that exception then reaches the catch below.
					PreparedStatement insertStmt = con.prepareStatement(sql);
					try {
						insertStmt.setInt(1, registeredAgentID);
						insertStmt.setString(2, gatewayName);
						insertStmt.executeUpdate();
					} finally {
						insertStmt.close();
					}
				} else if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Failed to register gateway in DB with alias '"+hostDescriptor.getAliasName()+"' due to error generating agent ID, skipping this host.");
			}
		} catch (Throwable e3) {
			if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Exception catched during accessing GATEWAY table in module procesGatewayTable: "+ e3);
			// Any Throwable here, including one from the insert, turns the result into -1, even if
			// an ID had already been read or generated.
			registeredAgentID = -1;
		}
		// close statement and connection
		try {
  			// Resources are closed in reverse order of opening; a close error is only logged and
  			// does not change the returned ID.
  			if (rs !=null) rs.close();
  			if (pstmt !=null) pstmt.close();
  			if (stmt !=null) stmt.close();	
  			if (con !=null)  con.close();
  		} catch (Exception ec) {
  			if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Error closing connection in module procesGatewayTable for '"+url+"' database: "+ec); 
  		}		
	
		return registeredAgentID;
	}

	/**
	 * Classifies the host's OS as "z/OS", "OS390" or "OTHER" from its DB2PM.VERSION table. It
	 * returns null when collection has stopped, the connection fails or neither query form runs;
	 * processHostsList uses null to drop the host from this refresh.
	 */
	private String processHostConnection(E2EHostDescriptor hostDescriptor) {
		String result = "OTHER";

		// Declare DB connection variables ------------------------------- //
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;		
		// Declare other variables --------------------------------------- //
		String url  = "jdbc:db2:"+ hostDescriptor.getAliasName();
		String sql  = "";
		if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Testing connection to the database '"+ url +"' on '"+ hostDescriptor.getHostName() +"' host...");
		// Establish connection to the database -------------------------- //
		if (E2EProperties.isCollectionInProcess() == true) {
			try {
				// The login timeout is a DriverManager-wide setting, so these 10 seconds also
				// apply to every later getConnection in the JVM, including those in the other
				// helpers here.
				DriverManager.setLoginTimeout(10);	// introduce an additional timout here for timing out wrong connections as soon as possible
				con  = DriverManager.getConnection(url, hostDescriptor.getUserLogin(), hostDescriptor.getUserPassword());			
				con.setAutoCommit(true);
				stmt = con.createStatement();
		  	} catch (Exception e) {
		  		if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Can not establish connection to database '"+ url +"'. "+ e);
		  		result = null;
		  	}
		}
		else result = null;
		// Retrieve the OS information from the current database -------- //
		if (result != null) {
			try {
				// The V_FIELD/V_VALUE column names are tried first. If that query throws, the
				// KEY/VALUE names are tried on the same statement, and only when both fail is the
				// host treated as unusable.
				sql = "SELECT V_VALUE FROM DB2PM.VERSION WHERE V_FIELD = 'OPERATING SYSTEM'; ";
				rs = stmt.executeQuery(sql);
			} catch(Exception eee) {
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Can not process VERSION table names (OS type) on database alias '"+ url +"'. Try UWO server names. : "+ eee);
				// fall back to the UWO server column names (KEY/VALUE)
				try {
					sql = "SELECT VALUE FROM DB2PM.VERSION WHERE KEY = 'OPERATING SYSTEM'; ";
					rs = stmt.executeQuery(sql);
				} catch(Exception eeee) {
					if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Can not find DB2 Performance Expert server on database alias '"+ url +"'. "+ eeee);
					result = null;	// skip further attempts
				}
			}
			// read the returned string
			try {
				// If the query ran but returned no row, result stays "OTHER". The value is trimmed
				// and compared case-insensitively, so " os390 " yields "OS390", and a null or
				// empty value also keeps "OTHER".
				if ((result != null) && (rs.next())) {
					String osType = rs.getString(1);
					if ((osType != null) && !("".equals(osType))) {
						osType = osType.trim();
						if (osType.equalsIgnoreCase("z/OS")) {
							result = "z/OS";
							if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Host OS from '"+ url +"' has been successfully retrieved as '"+ osType +"'.");
						}
						else if (osType.equalsIgnoreCase("OS390")) {
							result = "OS390";
							if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Host OS from '"+ url +"' has been successfully retrieved as '"+ osType +"'.");
						}	
						else {
							result = "OTHER";
							if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Host OS from '"+ url +"' has been successfully retrieved as '"+ osType +"'. Assume NOT mainframe OS type.");
						}
					}
					else {
						if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Wrong host OS information retrieved from '"+ url +"' database. Assume NOT mainframe OS type.");
					}
				}
			} catch(Exception eeeee) {
				// A read error is logged but result is kept, usually "OTHER", so the host is still
				// processed.
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Can not find DB2 Performance Expert server on databse alias '"+ url +"'. "+ eeeee);
			}
		}
		// close statement and connection
		try {
  			if (rs !=null) rs.close();		  					
  			if (stmt !=null) stmt.close();	
  			if (con !=null)  con.close();
  		} catch (Exception ec) {
  			if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Can not close statement/connection in module processHostConnection for '"+ url +"' database: "+ ec); 
  		}		
		return result;
	}
	
	/**
	 * Returns false only when no restart was requested and the new host list ends up empty. It
	 * returns true otherwise, including when the swap was deferred because the restart flag was
	 * set.
	 */
	protected boolean processHostsList() {
		// local variable declaration
		boolean newHost = true;
		boolean returnResult  = true;
		E2EProperties.writeToLog("separator");
		E2EProperties.writeToLog("Refreshing host list from 'e2e.ini' file.");
		E2EHostsList iniFileHostList = new E2EHostsList("INI");		// -- this list has been built from the e2e.ini file
		E2EHostsList registeredHostList = new E2EHostsList("DB2");	// -- this list holds the hosts registered in DB2
		E2EHostsList resultHostList  = new E2EHostsList();			// -- this is the result host list, used to replace the monitored host list at 'E2EMonitor'
		E2EHostsList currentHostList = E2EMonitor.getHostsFound();	// -- this list holds the hosts currently monitored, existing descriptors are reused
		E2EHostDescriptor iniHost = null;
		E2EHostDescriptor regHost = null;
		E2EHostDescriptor resultHost = null;
		if (iniFileHostList.isEmpty() == false) {
			for(int i = 0; i < iniFileHostList.countHosts(); i++) {
				iniHost = iniFileHostList.getHostByIndex(i);
				// A host that is not in the registered list is catalogued through
				// e2eCatalogThisHost. On success the ini descriptor itself stands in for the
				// registered one; on error the host is skipped.
				regHost = registeredHostList.findHostByName(iniHost);
				if (regHost == null) {
					if (iniHost.e2eCatalogThisHost().isError() == false) { regHost = iniHost; }
					else {
						if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Host '"+ iniHost.getHostName() +"', DB name '"+ (iniHost.isMainframeHost() ? iniHost.getAliasName() : iniHost.getDatabaseName()) + "' has not been registered, skip it.");
						continue;
					}
				}
				// Credentials always come from the ini entry and override those on the registered
				// descriptor before any connection is tried.
				regHost.setUserLogin(iniHost.getUserLogin());
				regHost.setUserPassword(iniHost.getUserPassword());
				String hostOsType = "OTHER";	// OS type for current host
				// -- process the database alias name (connection) for current host
				hostOsType = processHostConnection(regHost);
				// A null OS type means the host could not be reached or read, so it is left out of
				// the result list for this refresh.
				if (hostOsType != null) {
					// -- process the current host gateway settings
					int newAgentID = processGatewayTable(regHost);
					if (newAgentID == -1)
						E2EProperties.writeToLog("Could not generate agent ID for host '"+ regHost.getHostName() +"', skip this host."); 
					else {
						// -- adjust agent ID for current host descriptor
						if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Agent ID for host '"+ regHost.getHostName() +"' was generated/maintained as '"+ newAgentID +"'.");
						// The descriptor already being monitored is reused when there is one. Only
						// the credentials, agent ID, OS type, IP address and pause flag are
						// overwritten here, and all its other state is kept.
						resultHost = currentHostList.findHostByName(regHost);
						// When no monitored descriptor matches, the registered (or freshly
						// catalogued) descriptor becomes the monitored one.
						if (resultHost == null)
							resultHost = regHost;
						resultHost.setUserLogin(regHost.getUserLogin());
						resultHost.setUserPassword(regHost.getUserPassword());
						resultHost.setAgentIDForThisHost(newAgentID);
						resultHost.setHostOSType(hostOsType);
						// The IP address is resolved again from the host name on every refresh.
						resultHost.setIPAddress(E2EProperties.convertToIPAddress(resultHost.getHostName()));
						// The pause flag is cleared here; processSystemSettings sets it again if
						// its own connection to this host fails.
						resultHost.setPauseThisHostProcess(false);
						// -- insert this host to the result host list
						resultHostList.insertHost(resultHost);
						E2EProperties.writeToLog("<!> DB2 PM Host found for processing at '"+ resultHost.getHostName() +"'.");
					}
				}
			}			
			// -- process system settings table for correct hosts (time differrence, history switch etc.)
			resultHostList = processSystemSettings(resultHostList);			
		}
		else {
			// With an empty ini list, every registered host is deregistered and resultHostList
			// stays empty. Unless a restart was requested, the monitored list becomes empty and
			// the method returns false.
			registeredHostList.e2eDeregisterAllHosts();
		}
		// -- check the refresh restart flag here
		if (isRestartRefresh() == false) {
			// -- at the end switch the resutl host collection to the host list in memory (in 'E2EMonitor')
			E2EMonitor.getHostsFound().clearHosts();
			// The swap happens only when no restart was requested. With a restart pending, the old
			// list stays in place and the list built in this pass is discarded.
			E2EMonitor.setHostsFound(resultHostList);
			if (E2EMonitor.getHostsFound().countHosts() < 1) {
				E2EProperties.writeToLog("WARNING: Can not find host connections on current workstation.");
				returnResult = false;
			}
		}
		// The flag is read again here and may have been changed by another thread since the check
		// above.
		if (isRestartRefresh() == false) 
			E2EProperties.writeToLog("End of refreshing hosts.");
		else E2EProperties.writeToLog("Refreshing hosts delay.");
		E2EProperties.writeToLog("separator");
		return returnResult;
	}
	
	/**
	 * For each host, reads the time difference, history flag and interval, system and application
	 * collection settings, and the automatic update flag. Every read has its own try block and
	 * falls back to a default when it throws or finds no row. The same list is updated in place
	 * and returned.
	 */
	private E2EHostsList processSystemSettings(E2EHostsList hostList) {
		// local variable declaration
		boolean returnResult = true;
		int i = 0;
		E2EProperties.writeToLog("separator");
		if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Getting system settings for each found host.");
		// Declare DB connection variables ------------------------------- //
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		// Declare other variables --------------------------------------- //
		String sql = "";
		E2EHostDescriptor hostDescriptor = null;
		// The collection check is made before every host, so when collection stops, the remaining
		// hosts keep the values they already had.
		for(i = 0; i < hostList.countHosts() && E2EProperties.isCollectionInProcess(); i++) {
			hostDescriptor = hostList.getHostByIndex(i);
			// -- build connection string
			String url  = "jdbc:db2:"+ hostDescriptor.getAliasName();
				
			// Establish connection to the database ---------------------- //
			try {
				con = DriverManager.getConnection(url, hostDescriptor.getUserLogin(), hostDescriptor.getUserPassword());
				con.setAutoCommit(true);
				stmt = con.createStatement();
			} catch (Exception e1) {
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Can not establish connection in module SystemSettings to database '"+ url +"'. "+ e1);
				E2EProperties.writeToLog("Host processing '"+ hostDescriptor.getHostName() + "' was paused due to connection failure.");
				// A host whose connection fails stays in the list but is marked paused, and none
				// of its settings are read in this pass.
				hostDescriptor.setPauseThisHostProcess(true);
				hostList.setHostByIndex(i, hostDescriptor);
				// close statement and connection
				try {
					if (stmt !=null) stmt.close();					
					if (con !=null)  con.close();
				} catch (Exception e2) {
					if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Error closing statement/connection in module SystemSettings for '"+ url +" database: "+ e2);
				}
				continue;
			}
			// Adjust timezone difference on this host
			int tzDifference = -1;
			// tzFound, not the -1 starting value, decides whether a value was read, so a stored -1
			// is still applied.
			boolean tzFound = false;
			try {
				sql = "SELECT V_VALUE FROM DB2PM.VERSION WHERE (V_FIELD = 'DB2 TIMEDIFFERENCE');";
				rs = stmt.executeQuery(sql);
				if (rs.next()) { tzDifference = rs.getInt("V_VALUE"); tzFound = true; }
			} catch(Exception eee) {
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Can not process VERSION names (timezone) on database '"+ url +"'. Try UWO server names : "+ eee);
				// fall back to the UWO server column names (KEY/VALUE)
				try {
					sql = "SELECT VALUE FROM DB2PM.VERSION WHERE (KEY = 'DB2 TIMEDIFFERENCE');";
					rs = stmt.executeQuery(sql);
					if (rs.next()) { tzDifference = rs.getInt("VALUE"); tzFound = true; }
				} catch(Exception eeee) {
					if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Error retrieving timezone difference value from the host '"+hostDescriptor.getHostName()+"' in module SystemSettings : "+ eeee);	
				}
			}
			// -- use the default value 0 if no timezone difference was found
			if (tzFound) {
				hostDescriptor.setTimezoneDifference(tzDifference);
				if (E2EProperties.isLogDebugInformation()) 
					E2EProperties.writeToLog("Timezone difference value "+ tzDifference +" was found on the host '"+hostDescriptor.getHostName() +"' in module processSystemSettings.");
			}
			else {
				// 0 is used when neither query form returned a row or both threw.
				hostDescriptor.setTimezoneDifference(0);
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Timezone difference value was not found on the host '"+hostDescriptor.getHostName() +"' in module processSystemSettings. Assume default 0.");
			}
			// Determine the parapmeter info collection flag
			try {
				sql = "SELECT PA_FLAGVALUE FROM DB2PM.PARAMETER WHERE (PA_KEYTYPE = 'F') AND (PA_KEY = 'HISTORY'); ";
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					// -- set the parameter history collection flag
					String collectionFlag = rs.getString("PA_FLAGVALUE");
					// A null flag counts as "N", and only "Y" after trimming and upper-casing
					// enables history: " y " gives true, while "YES" gives false.
					collectionFlag = (collectionFlag == null ? "N" : collectionFlag.trim().toUpperCase());
					hostDescriptor.setHistoryCollectionFlag(collectionFlag.equals("Y"));
					if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("History collection flag with value '"+collectionFlag+"' was found on the host '"+hostDescriptor.getHostName() +"' in module processSystemSettings.");
				} else {
					if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("History collection flag was NOT found on the host '"+hostDescriptor.getHostName()+"' in module processSystemSettings. Information collection postponded.");
					hostDescriptor.setHistoryCollectionFlag(false);
				}
			} catch (Exception e) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("<!> ERROR: Error retrieving history collection flag from the host '"+ hostDescriptor.getHostName() +"' in module SystemSettings, assume default 'FALSE' : " + e);
				hostDescriptor.setHistoryCollectionFlag(false);
			}
			// Determine the parameter info collection interval
			try {
				// A value from the row is used as stored, even zero or negative. 60 applies only
				// when there is no row or the query fails, and the log messages call it seconds.
				int historyCollectionInterval = 60; // preset for default value
				sql = "SELECT PA_INTVALUE FROM DB2PM.PARAMETER WHERE (PA_KEYTYPE = 'I') AND (PA_KEY = 'HISTORYINTERVAL'); ";
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					// -- set the parameter collection interval
					historyCollectionInterval = rs.getInt("PA_INTVALUE");
					if (E2EProperties.isLogDebugInformation()) 
						E2EProperties.writeToLog("History collection interval with value '"+ historyCollectionInterval +"' found on the host '"+ hostDescriptor.getHostName() +"' in module SystemSettings");
					hostDescriptor.setHistoryCollectionInterval(historyCollectionInterval);
				} else {
					if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog("HISTORYINTERVAL parameter was NOT found on the host '"+ hostDescriptor.getHostName() +"' in module processSystemSettings. Use default value '60' seconds.");
					hostDescriptor.setHistoryCollectionInterval(60);
				}				
			} catch (Exception e) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("<!> ERROR: Error retrieving history interval value from the host '"+ hostDescriptor.getHostName() +"' in module SystemSettings, assume default '60' seconds : " + e);
				hostDescriptor.setHistoryCollectionInterval(60);
			}
			// Determine the system collection settings
			try {
				sql = "SELECT HD_FLAG, HD_MULTIPLIER FROM DB2PM.HISTORYDATA WHERE (HD_DATA = 'DB2C_SYSTEM'); ";
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					// -- set the system collection multiplier and collection flag for this host
					int systemCollectionMultiplier = rs.getInt("HD_MULTIPLIER");					 
					String systemCollectionFlag = rs.getString("HD_FLAG");
					// A null flag becomes "N" before it is stored; the string is passed on as is,
					// while the default paths below pass a boolean.
					systemCollectionFlag = (systemCollectionFlag == null ? "N" : systemCollectionFlag.trim().toUpperCase());
					if (E2EProperties.isLogDebugInformation()) 
						E2EProperties.writeToLog("System collection multiplier with value '"+ 
								systemCollectionMultiplier +"' and system collection flag with value '"+ systemCollectionFlag +"' have been found on the host '"+
								hostDescriptor.getHostName() + "' in module processSystemSettings");
					hostDescriptor.setSystemCollectionMultiplier(systemCollectionMultiplier);
					hostDescriptor.setSystemCollectionFlag(systemCollectionFlag);
				} else {
					if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog("System collection miltiplier and flag were NOT found on the host '"+
								hostDescriptor.getHostName() +"' in module processSystemSettings. Use default values '6' times and 'FALSE'.");
					hostDescriptor.setSystemCollectionMultiplier(6);
					hostDescriptor.setSystemCollectionFlag(false);
				}
			} catch (Exception e) {
				if (E2EProperties.isLogDebugInformation()) 
					E2EProperties.writeToLog("<!> ERROR: Error retrieving system collection multiplier and flag value from the host '"+
							hostDescriptor.getHostName() +"' in module SystemSettings, assume default '6' times and 'FALSE' : " + e);
				hostDescriptor.setSystemCollectionMultiplier(6);
				hostDescriptor.setSystemCollectionFlag(false);
			}
			// Determine the application collection settings
			try {
				sql = "SELECT HD_FLAG, HD_MULTIPLIER FROM DB2PM.HISTORYDATA WHERE (HD_DATA = 'DB2C_APPLICATION'); ";
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					// -- set the application collection multiplier and collection flag for this host
					int applicationCollectionMultiplier = rs.getInt("HD_MULTIPLIER");					 
					String applicationCollectionFlag = rs.getString("HD_FLAG");
					applicationCollectionFlag = (applicationCollectionFlag == null ? "N" : applicationCollectionFlag.trim().toUpperCase());
					if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("Application collection multiplier with value '"+ 
							applicationCollectionMultiplier +"' and application collection flag with value '"+ applicationCollectionFlag +"' found on the host '"+
							hostDescriptor.getHostName() + "' in module processSystemSettings");
					hostDescriptor.setApplicationCollectionMultiplier(applicationCollectionMultiplier);
					hostDescriptor.setApplicationCollectionFlag(applicationCollectionFlag);		
					// -- set the monitor switches for application collection, if the appropriate flag is set
					if (((E2EMonitor.isMonitorSwitchesTurnedON() == false)) & (hostDescriptor.isApplicationCollectionFlag() == true)) {
						E2ELogic logic = new E2ELogic();
						// The results are only logged; the log text labels index 0 as UOW and
						// index 1 as STATEMENT.
						boolean uow_sw  = logic.setSwitchON(0); 
						boolean stmt_sw = logic.setSwitchON(1);
						logic = null;
						E2EMonitor.setMonitorSwitchesTurnedON(true);
						if (E2EProperties.isLogDebugInformation()) 
							E2EProperties.writeToLog("Switches for application info collection have been set: STATEMENT="+ stmt_sw +", UOW="+ uow_sw);						
					}					
				} else {
					if (E2EProperties.isLogDebugInformation()) 
						E2EProperties.writeToLog("Application collection multiplier and flag were not found on the host '"+
							hostDescriptor.getHostName() + "' in module processSystemSettings. Use default value '6' times and 'FALSE'.");
					hostDescriptor.setApplicationCollectionMultiplier(6);
					hostDescriptor.setApplicationCollectionFlag(false);
				}
			} catch (Exception e) {
				if (E2EProperties.isLogDebugInformation()) 
					E2EProperties.writeToLog("<!> ERROR: Error retrieving application collection multiplier and flag value from the host '"+
							hostDescriptor.getHostName() +"' in module SystemSettings, assume default '6' times and 'FALSE' : " + e);
				hostDescriptor.setApplicationCollectionMultiplier(6);
				hostDescriptor.setApplicationCollectionFlag(false);
			}
			// Determine the automatic version update flag
			try {
				sql = "SELECT PA_FLAGVALUE FROM DB2PM.PARAMETER WHERE (PA_KEY = 'AUTOMATIC AGENT UPDATE' AND PA_KEYTYPE='F'); ";
				rs = stmt.executeQuery(sql);
				if (rs.next()) {
					String autoUpdateFlag = rs.getString("PA_FLAGVALUE");
					autoUpdateFlag = (autoUpdateFlag == null ? "N" : autoUpdateFlag.trim().toUpperCase());
					if (E2EProperties.isLogDebugInformation()) 
						E2EProperties.writeToLog("Automatic version update flag with value '"+ 
								autoUpdateFlag +"' found on the host '"+ hostDescriptor.getHostName() + "' in module processSystemSettings");
					hostDescriptor.setAutomaticVersionUpdate(autoUpdateFlag);
					hostList.setHostByIndex(i, hostDescriptor);
				} else {
					if (E2EProperties.isLogDebugInformation()) 
						E2EProperties.writeToLog("Automatic version update flag was not found on the host '"+ hostDescriptor.getHostName() + "' in module processSystemSettings. Use default value NO.");					
					hostDescriptor.setAutomaticVersionUpdate(false);
				}
			} catch (Exception e) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("<!> ERROR: Error retrieving automatic version update flag value from the host '"+
							hostDescriptor.getHostName() +"' in module SystemSettings, assume default 'FALSE' : " + e);
				hostDescriptor.setAutomaticVersionUpdate(false);
			}
			// Writes the updated descriptor back at its index so that the returned list holds it.
			hostList.setHostByIndex(i, hostDescriptor);
			// -- final step : close the connection to this host
			try {
				// rs holds only the last query's result set. The connection is closed before the
				// next host is processed, so at most one host connection is open at a time.
				if (rs !=null) rs.close();	
				if (stmt !=null) stmt.close();					
				if (con !=null)  con.close();
			} catch (Exception e4) {
				if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Error closing statement/connection in module SystemSettings for '"+ url +"' database: "+ e4);
			}			
		}
		return hostList;
	}
	
	public void run()	{
		boolean resultFlag = true;
	    while (E2EProperties.isCollectionInProcess()) {
	    	try  {
	    		// -- if monitoring is in progress, refreshing is postponed
	        	while (E2EMonitor.isCollectionInProcess() & E2EProperties.isCollectionInProcess()) { sleep(100); } 
	        	// -- process the settings table
	        	if (E2EProperties.isCollectionInProcess()) {
	        		// Other threads can read the true value through isInProcess while the host
	        		// list is being rebuilt. processHostsList itself does not sleep, so an
	        		// interrupt cannot leave the flag set.
	        		setInProcess(true);
	        		resultFlag = processHostsList();
	        		setInProcess(false);
	        	}
	        	// -- sleep the appropriate time until the next refresh
	        	int sleep = 0;
	        	
        		// Each pass sleeps for 1000 ms, so 300 passes give about five minutes. The wait
        		// ends early when collection stops or the restart flag is raised, and while the
        		// flag stays set the wait is skipped, so refreshes repeat after each monitor
        		// collection.
        		while ((sleep < 300) & E2EProperties.isCollectionInProcess() & !isRestartRefresh()) {
	            	sleep(1000);
		        	sleep++;	
	            }
        
	        } catch (InterruptedException ie) {
	            // An interrupt only ends the current pass; the outer loop continues while
	            // collection is still in process.
	            if (E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("E2EMonitor Thread.sleep() was interrupted : "+ie);
	        }
	    }
	    E2EProperties.writeToLog("E2ERefreshHosts mechanism has been stopped.");
	}
/**
 * Called here by run around each refresh, and public so that other code can also change the shared
 * flag.
 */
public static void setInProcess(boolean newInProcess) {
	inProcess = newInProcess;
}

/**
 * Other threads use this to cut the current wait short and to stop processHostsList from replacing
 * E2EMonitor's host list.
 */
public static void setRestartRefresh(boolean newRestartRefresh) {
	restartRefresh = newRestartRefresh;
}

}
