package com.ibm.db2pm.e2e;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * E2E Host list collector. List of hosts to be cataloged for E2E snapshots/monitors.<br>
 * <br>
 * NOTE: If no known initialization mode is specified then the hosts list
 * is created empty and no hosts are collected.
 *
 */
public class E2EHostsList {
	
	// private members
	private Vector dataVector = new Vector();	// vector, which contains all hosts descriptors.
	
	// protected constants
	protected static final String COLLECT_DB2_E2E = "DB2";
	protected static final String COLLECT_DB2_ALL = "DB2_ALL";
	protected static final String COLLECT_INI = "INI";
	
	
	// E2EHostsList default constructor
	public E2EHostsList() {
	}
	
	
	/**
	 * E2EHostsList constructor with issueMode parameter : values could be "INI", "DB2" and "DB2_ALL".<br>
	 * Any other value leaves the hosts list empty.
	 *
	 * @param initParameter - issueMode parameter : values could be "INI", "DB2" and "DB2_ALL".
	 */
	public E2EHostsList(String initParameter) {
		
		// Modes are matched case-sensitively, and a null or unknown mode matches none of the
		// three, so the list stays empty. At most one branch runs because the constants differ.
		if (COLLECT_INI.equals(initParameter))
			processHostsFromIniFile();
				
		if (COLLECT_DB2_E2E.equals(initParameter))
			processRegisteredHosts(false);
		
		if (COLLECT_DB2_ALL.equals(initParameter))
			processRegisteredHosts(true);

	}	// end of E2EHostsList constructor
	
	
	/**
	 * Change e2e.ini file entry user's password.
	 * @param lineNumber - line number to be changed.
	 * @param login - user login to be stored.
	 * @param password - user password to be stored.
	 * @return - an error result if the file could not be rewritten.
	 */
	protected E2EResult changePassword(int lineNumber, String login, String password) {
		
		// Rewrites the whole e2e.ini from the in-memory list, changing credentials only on the
		// entry at lineNumber. lineNumber is 1-based, so 1 means index 0. A value outside
		// 1..countHosts() changes no entry but still rewrites the file.
		boolean returnResult = true;
		E2EHostDescriptor host = new E2EHostDescriptor();
		FileWriter writeFile = null;
		String text = null;
				
		try {
			// Opened with append false, so the file is truncated here. If an error occurs later,
			// only the lines written before it remain.
			writeFile = new FileWriter(E2EProperties.getHomeDirectory()+"e2e.ini", false);
			
			for (int i = 0; i < countHosts(); i++) {
				
				host = getHostByIndex(i);
				
				// Field order must match what processHostsFromIniFile reads: host, port, alias or
				// database name, Y/N, login, password. Values must not contain spaces, because the
				// reader splits each line on spaces.
				text = host.getHostName()+" "+
				host.getPortName()+" "+		
				(host.isMainframeHost() ? host.getAliasName() : host.getDatabaseName())+" "+
				(host.isMainframeHost() ? "Y" : "N")+" "+
				(i == (lineNumber - 1) ? E2EProperties.crypt(login) : E2EProperties.crypt(host.getUserLogin()))+" "+
				(i == (lineNumber - 1) ? E2EProperties.crypt(password) : E2EProperties.crypt(host.getUserPassword()));
								
				writeFile.write(text);
				// Uses the platform line separator. readLine on the read side accepts any of them.
				writeFile.write(System.getProperty("line.separator"));
			}
			
			if (writeFile != null)
				writeFile.close();
			
			if (E2EProperties.isLogDebugInformation()) {
				text = "Hosts list in 'e2e.ini' file has been successfully updated.";
				E2EProperties.writeToLog(text);
				System.out.println(text);				
			}
			
			
		} catch (Exception e) {
			
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog("<!> ERROR: Error updating file 'e2e.ini' :"+e);
			
			try {
				if (writeFile != null)
					writeFile.close();
			} catch (Exception ex) {
				E2EProperties.writeToLog("<!> ERROR: Error closing *.ini properties file 'e2e.ini' :"+ex.toString());
			}
			
			// Any failure while opening, writing or closing reports an error. The partly written file
			// is left as it is.
			returnResult = false;
		}
		
		return E2EHostDescriptor.hostResult(returnResult, E2ENls.HOST_DESCRIPTOR_WRONG_HOST_INI, E2EResult.CODE_ERROR_REGISTER_INI_FILE);
		
	}	// end of changePassword
	
	
	/**
	 * Clear all hosts information.
	 */
	protected void clearHosts() {
		dataVector.clear();
	}	// end of clearHosts

	
	/**
	 * Count cataloged for snapshots hosts.
	 * 
	 * @return int - cataloged hosts number.
	 */
	protected int countHosts() {
		return dataVector.size();
	}	// end of countHosts
	
	
	/**
	 * Dispay current vector contents to console or EPTS journal.<br>
	 * If initialization type is set to <b>INI</b>, then hosts list from
	 * <b>e2e.ini</b> file will be displayed.<br>
	 * If initialization type is set to <b>DB2</b> then hosts list from
	 * DB2 client directory will be displayed.<br>
	 * <b>NOTE</b> : To call this message there is no need in hosts list
	 * to be initialized in E2EHostsList object class.
	 * 
	 * @param displayType - <b>INI</b> or <b>DB2</b> from initialization type.
	 * 
	 */
	protected void displayContents(String displayType) {
		
		// Prints a table of the current list for the INI or DB2 mode. Any other value, including
		// DB2_ALL, prints only the leading blank line. Both the console and the log get the same
		// text.
		String text = null;
		E2EHostDescriptor host = new E2EHostDescriptor();
		
		System.out.println();
		E2EProperties.writeToLog("");
		
		String tableSeparator = "";
		
		
		if (COLLECT_INI.equals(displayType)) {
			
			try {
				
				tableSeparator = "--------------------------------------------------------------------------------";
				
				text = "Hosts list in '"+E2EProperties.getHomeDirectory()+"e2e.ini"+"' file contents :";
				System.out.println(text);
				E2EProperties.writeToLog(text);
				System.out.println(tableSeparator);
				E2EProperties.writeToLog(tableSeparator);
				
				// Each header column is one wider than the matching row cell, because rows add a
				// space after each cell. For example, HostName is 30 wide in the header, which is
				// 29 plus one space in a row.
				text =
				"Num) "+
				E2EProperties.prepareStringLength("HostName", " ", 30, true)+
				E2EProperties.prepareStringLength("Port", " ", 7, true)+
				E2EProperties.prepareStringLength("DbName", " ", 10, true)+
				E2EProperties.prepareStringLength("M-Frame", " ", 10, true)+
				E2EProperties.prepareStringLength("UserID", " ", 10, true)+
				E2EProperties.prepareStringLength("UserPswd", " ", 8, true);
				
				System.out.println(text);
				E2EProperties.writeToLog(text);
				System.out.println(tableSeparator);
				E2EProperties.writeToLog(tableSeparator);
				
				
				int i = 0;
				
				for (i = 0; i < countHosts(); i++) {
					
					host = getHostByIndex(i);
					
					text = 
					E2EProperties.prepareStringLength(""+(i+1)+")", " ", 4, false)+" "+
					E2EProperties.prepareStringLength(host.getHostName(), " ", 29, true)+" "+
					E2EProperties.prepareStringLength(host.getPortName(), " ", 6, true)+" "+
					E2EProperties.prepareStringLength((host.isMainframeHost() ? host.getAliasName() : host.getDatabaseName()), " ", 9, true)+" "+
					E2EProperties.prepareStringLength((host.isMainframeHost() ? "Yes" : "No"), " ", 9, true)+" "+
					E2EProperties.prepareStringLength("******", " ", 10, true)+
					E2EProperties.prepareStringLength("******", " ", 8, true);
					
					E2EProperties.writeToLog(text, false);
					System.out.println(text);
					
				}
				
				// i is still 0 after the loop only when there are no hosts.
				if (i == 0) {
					E2EProperties.writeToLog("     Empty.");
					System.out.println("     Empty.");
				}
				
				System.out.println(tableSeparator);
				E2EProperties.writeToLog(tableSeparator);
				
			} catch (Exception e) {
	
				text = 
				"<!> ERROR: Error displaying 'e2e.ini"+
				"' file contents in module listIniFile : "+e;
				
				System.out.println(text);
				E2EProperties.writeToLog(text);
			}
			
		}
		
		
		if (COLLECT_DB2_E2E.equals(displayType)) {
			
			try {
				
				tableSeparator = "--------------------------------------------------------------------------------";
				
				text = "E2E entries registered for DB2 instance :";
				System.out.println(text);
				E2EProperties.writeToLog(text);
				System.out.println(tableSeparator);
				E2EProperties.writeToLog(tableSeparator);
				
				text =
				"Num) "+
				E2EProperties.prepareStringLength("HostName", " ", 30, true)+
				E2EProperties.prepareStringLength("Port", " ", 7, true)+
				E2EProperties.prepareStringLength("DbName", " ", 10, true)+
				E2EProperties.prepareStringLength("Alias", " ", 10, true)+
				E2EProperties.prepareStringLength("Node", " ", 10, true)+
				E2EProperties.prepareStringLength("M-Frame", " ", 8, true);
				
				E2EProperties.writeToLog(text);
				System.out.println(text);
				
				E2EProperties.writeToLog(tableSeparator);
				System.out.println(tableSeparator);
				
				int i = 0;
				
				for (i = 0; i < countHosts(); i++) {
					
					host = getHostByIndex(i);
					
					text = 
					E2EProperties.prepareStringLength(""+(i+1)+")", " ", 4, false)+" "+
					E2EProperties.prepareStringLength(host.getHostName(), " ", 29, true)+" "+
					E2EProperties.prepareStringLength(host.getPortName(), " ", 6, true)+" "+
					E2EProperties.prepareStringLength(host.getDatabaseName(), " ", 9, true)+" "+
					E2EProperties.prepareStringLength(host.getAliasName(), " ", 9, true)+" "+
					E2EProperties.prepareStringLength(host.getNodeName(), " ", 9, true)+" "+					
					E2EProperties.prepareStringLength((host.isMainframeHost() ? "Yes" : "No"), " ", 7, true);

					
					E2EProperties.writeToLog(text, false);
					System.out.println(text);					
				}
				
				if (i == 0) {
					E2EProperties.writeToLog("     Empty.");
					System.out.println("     Empty.");
				}
				
				System.out.println(tableSeparator);
				E2EProperties.writeToLog(tableSeparator);
				
				System.out.println();
				
			} catch (Exception e) {
	
				text = 
				"<!> ERROR: Error displaying E2E entries regostered for DB2 instance : "+e;
				
				System.out.println(text);
				E2EProperties.writeToLog(text);
			}

		}		
		
	}	// end of displayContents

	
	/**
	 * E2E deregister all hosts from DB2 client directory.<br>
	 * Used when the hosts configuration file contents are missing.<br>
	 * Deregister hosts thru hosts vector list - only if necessary.
	 * 
	 * @return boolean - false if the host list is empty and no action was performed, true otherwise.
	 */
	protected boolean e2eDeregisterAllHosts() {
		
		// Uncatalogs every host in the list but does not remove them from the list. Returns false
		// without uncataloging anything when the list is empty or null.
		E2EProperties.writeToLog("Removing all E2E-registered hosts due to missed hosts configuration file contents.");
		
		if (isEmpty()) {
			
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog("Current host list is empty in module deregisterAllHosts. No action performed.");
				
			return false;
		}
		
		E2EHostDescriptor currentHostDescriptor = null;
		
		for (int i = 0 ; i < countHosts() ; i++) {
			
			currentHostDescriptor = getHostByIndex(i);
			currentHostDescriptor.e2eUncatalogThisHost();
		}
		
		return true;
		
	}	// end of e2eDeregisterAllHosts
		
		
	/**
	 * Find first mainframe host in host list to be used for hosts list processing.
	 * @return E2EHostDescriptor - first mainframe host in list, if found,
	 * or first host descriptor of any type - otherwise.
	 */
	protected E2EHostDescriptor findFirstMainframeHost() {
		
		// Returns null for an empty list. Otherwise, if no mainframe host exists, it falls back to
		// the first entry.
		if (isEmpty())
			return null;
		
		E2EHostDescriptor currentHostDescriptor = null;
		boolean found = false;
		
		// search for first mainframe host in list
		for ( int i = 0 ; i < countHosts() ; i++ ) {
			
			currentHostDescriptor = getHostByIndex(i);
			
			if (currentHostDescriptor.isMainframeHost()) {
				found = true;
				break;
			}			
		}
		
		// if found, return first mainframe host descriptor to caller
		// else return first host descriptor to caller
		if (found)
			return currentHostDescriptor;
		else
			return getHostByIndex(0);
		
	}	// end of findFirstMainframeHost
	
	
	/**
	 * E2EMonitor method to search current host in hosts vector by DB alias name.
	 * @param dbAlias - DB2 database alias to search for.
	 * @param isMainframeHost - if dbAlias points to mainframe UDB host, then it is true, otherwise - it is false.
	 * @return E2EHostDescriptor - matching host desciptor or NULL, if no host descriptor matches, or there is an error.
	 */
	protected E2EHostDescriptor findHostByDBAlias(String dbAlias, boolean isMainframeHost) {
		
		// Mainframe hosts are matched on alias name and others on database name, ignoring case.
		// The first match wins, and a host of the other kind never matches.
		if (isEmpty()) {
			
			return null;	// nothing to compare with, so return
		}
		
		if (dbAlias == null) {
			
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed in module findHostByDBAlias. NULL value returned.");
			
			return null;	// wrong search parameter, so return
		}
		
		E2EHostDescriptor currentHostDescriptor = null;
		
		for ( int i = 0 ; i < countHosts() ; i++ ) {
			
			currentHostDescriptor = getHostByIndex(i);
			
			if (isMainframeHost ?

				(currentHostDescriptor.isMainframeHost() &&
				dbAlias.equalsIgnoreCase(currentHostDescriptor.getAliasName()))

				:
				
				(!currentHostDescriptor.isMainframeHost() &&
				dbAlias.equalsIgnoreCase(currentHostDescriptor.getDatabaseName())))
				
				return currentHostDescriptor;
		}
		
		return null;		// match was not found
		
	}	// end of findHostByDBAlias
	

	/**
	 * Find host element with same ports names and host names.
	 * 
	 * @param testHostDescriptor - host descriptor to find (test).
	 * @return E2EHostDescriptor - host descriptor with same parameters, if such exists.
	 * returns null otherwise.
	 */
	protected E2EHostDescriptor findHostByName(E2EHostDescriptor testHostDescriptor) {
		
		if (isEmpty()) {
			
			return null;	// nothing to compare with, so return
		}
		
		// Host and port are checked for null here. The alias name (for a mainframe test host) or
		// the database name (otherwise) must also be non-null, because it is dereferenced in the
		// loop.
		if (
		(testHostDescriptor == null) ||
		(testHostDescriptor.getHostName() == null) ||
		(testHostDescriptor.getPortName() == null)) {
			
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed in module findHostByName. NULL value returned.");
			
			return null;	// wrong search parameter, so return
		}
		
		E2EHostDescriptor currentHostDescriptor = null;
		
		for ( int i = 0 ; i < countHosts() ; i++ ) {
			
			currentHostDescriptor = getHostByIndex(i);
			
			// Host and port are compared ignoring case, and the mainframe flag must agree on both
			// sides.
			if (testHostDescriptor.getHostName().equalsIgnoreCase(currentHostDescriptor.getHostName()) &&
			testHostDescriptor.getPortName().equalsIgnoreCase(currentHostDescriptor.getPortName()) &&
			(

			(testHostDescriptor.isMainframeHost() ?

				(currentHostDescriptor.isMainframeHost() &&
				testHostDescriptor.getAliasName().equalsIgnoreCase(currentHostDescriptor.getAliasName()))

				:
				
				(!currentHostDescriptor.isMainframeHost() &&
				testHostDescriptor.getDatabaseName().equalsIgnoreCase(currentHostDescriptor.getDatabaseName())))

				))
				return currentHostDescriptor;
		}
		
		return null;
		
	}	// end of findHostByName

	/**
	 * Find host element with same host, port, mainframe flag and alias name (DB2 directory entries).
	 */
	protected E2EHostDescriptor findHostByHostPortAliasFlag(E2EHostDescriptor testHostDescriptor) {
		return findHostByHostPortFlag(testHostDescriptor, true);
	}

	/**
	 * Find host element with same host, port, mainframe flag and database name (e2e.ini entries).
	 */
	protected E2EHostDescriptor findHostByHostPortDbFlag(E2EHostDescriptor testHostDescriptor) {
		return findHostByHostPortFlag(testHostDescriptor, false);
	}

	private E2EHostDescriptor findHostByHostPortFlag(E2EHostDescriptor test, boolean byAlias) {
		for (int i = 0; test != null && i < countHosts(); i++) {
			E2EHostDescriptor host = getHostByIndex(i);
			if (String.valueOf(test.getHostName()).equalsIgnoreCase(host.getHostName()) &&
			String.valueOf(test.getPortName()).equalsIgnoreCase(host.getPortName()) &&
			test.isMainframeHost() == host.isMainframeHost() &&
			String.valueOf(byAlias ? test.getAliasName() : test.getDatabaseName()).equalsIgnoreCase(byAlias ? host.getAliasName() : host.getDatabaseName()))
				return host;
		}
		return null;
	}
	
	
	/**
	 * Returns HostDescriptor by index value to caller process.<br>
	 * Throws standard IndexOutOfBoundsException if index is out of vector bounds.
	 * 
	 * @param at int vector index. should be in vector bounds (=> 0 and < vector.size()), otherwise exception raised.
	 * @return E2EHostDescriptor descriptor of host.
	 */
	protected E2EHostDescriptor getHostByIndex(int at) {
		
		// Returns null only when the vector itself is null. An empty list still throws for any
		// index, including 0.
		if (isNull()) {
			
			if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("<!> ERROR: Current host list is empty in module getHostByIndex. NULL value returned.");
			
			return null;
		}
		
		if ((at >= dataVector.size()) || (at < 0))
			throw new IndexOutOfBoundsException(); 
			
		return (E2EHostDescriptor) dataVector.elementAt(at);
		
	}	// end of getHostByIndex

	
	/**
	 * Display contents of <b>e2e.ini</b> configuration file. used for direct
	 * parameters processing.
	 */
	protected void iniFileList() {
		
		// Console and log listing of the list in e2e.ini line form, with both credentials masked.
		String text = null;
		
		E2EHostDescriptor host = new E2EHostDescriptor();
				
		E2EProperties.writeToLog("separator");
		System.out.println();
		
		try {
			
			text = "Hosts list in '"+E2EProperties.getHomeDirectory()+"e2e.ini"+"' file contants :";
			E2EProperties.writeToLog(text);
			System.out.println(text);
			
			int i = 0;
			
			for (i = 0; i < countHosts(); i++) {
				
				host = getHostByIndex(i);
				
				text = (i+1)+") "+
				host.getHostName()+" "+
				host.getPortName()+" "+
				(host.isMainframeHost() ? host.getAliasName() : host.getDatabaseName())+" "+
				(host.isMainframeHost() ? "Y" : "N")+" "+
				"*******"+" "+
				"*******";
				
				E2EProperties.writeToLog(text);
				System.out.println(text);				
			}
			
			if (i == 0) {
				
				E2EProperties.writeToLog("Empty.");
				System.out.println("Empty.");
			}


			E2EProperties.writeToLog("separator");
			System.out.println();
			
		} catch (Exception e) {

			text = "<!> ERROR: Error displaying 'e2e.ini' file contents in module listIniFile : "+e;
			System.out.println(text);
			System.out.println();
			E2EProperties.writeToLog(text);
		}
		
	}	// end of iniFileList
	
	
	/**
	 * Insert new host into vector. If vector is null then nothing is inserted.
	 * 
	 * @param host E2EHostDescriptor object, which contain host information.
	 */
	protected void insertHost(E2EHostDescriptor host) {
		
		// No check for null hosts or duplicates; the host is appended as given.
		if (isNull()) {
			
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog("<!> ERROR: Current host list is is empty in module insertHost. No action performed.");
			
			return;
		}
		
		dataVector.addElement(host);
		
	}	// end of insertHost
	
	
	/**
	 * Check hosts list, if it is clear.
	 * @return boolean - false if hosts list has at least single descriptor element, true otherwise.
	 */
	protected boolean isEmpty() {
		
		// A null vector also counts as empty.
		boolean result = false;
		
		if (dataVector == null)
			result = true;
		
		else
			if (dataVector.size() == 0)
				result = true;
		
		return result;

		
	}	// end of isEmpty
	
	
	/**
	 * Check if vector is null.
	 * 
	 * @return boolean - FALSE if vector is initialized, TRUE if is null.
	 */
	protected boolean isNull() {
		
		boolean result = false;
		
		if (dataVector == null)
			result = true;
		
		return result;
		
	}	// end of isNull
	
	
	/**
	 * Main method.
	 * @param args - none.
	 */
	public static void main(String[] args) {
		System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
	}

		
	/**
	 * Search in jniVector for a match between jniVector db alias parameters and user's config. file.<br>
	 * Parameters used : passed jniVector from native DLL and hostDescriptor.<br>
	 * Search filter : nodeName value in both hostDescriptor and database parameter entries.<br>
	 * If a match is found dbName, alias and authMethod correspondent parameters are set to hostDesciptor
	 * and then returned to caller. If match was not found return null.
	 * 
	 * @param jniVector
	 * @param hostDescriptor
	 * @return E2EHostDescriptor as match if found, NULL if was not matched.
	 */
	private E2EHostDescriptor processDBAlias (Vector jniVector, E2EHostDescriptor hostDescriptor) {
		
		String resultString = "";
		String aliasName = "";
		String dbName = "";
		String nodeName = "";
		String authMethod = "";
		
		int j = 0;
		
		boolean accordanceFound = false;
		
		
		while (j < jniVector.size()) {
			
			aliasName = (String) jniVector.elementAt(j++);
			aliasName = aliasName == null ? "" : aliasName.trim();
			
			dbName = (String) jniVector.elementAt(j++);
			dbName = dbName == null ? "" : dbName.trim();
			
			nodeName = (String) jniVector.elementAt(j++);
			nodeName = nodeName == null ? "" : nodeName.trim();
			
			// j is left on the authentication entry. The else branch below moves it to the start
			// of the next group.
			authMethod = (String) jniVector.elementAt(j);
			authMethod = authMethod == null ? "NONE" : authMethod.trim();
			
			// DCS or SERVER authentication marks the host as mainframe. Anything else, including a
			// null value (read as NONE), marks it as not mainframe.
			if ("DCS".equalsIgnoreCase(authMethod) | "SERVER".equalsIgnoreCase(authMethod))
				authMethod = "Y";
			else
				authMethod = "N";
				
			
			// Node names are compared ignoring case, and the first matching group wins. The passed
			// descriptor is updated in place and returned, so it is changed only when a match is
			// found.
			if (hostDescriptor.getNodeName().equalsIgnoreCase(nodeName)) {
				
				hostDescriptor.setAliasName(aliasName);				
				hostDescriptor.setDatabaseName(dbName);
				hostDescriptor.setMainframeHost(authMethod.equals("Y"));
				
				accordanceFound = true;
				
				break;
				
			} else
				j++;
		}
		
		
		return (accordanceFound ? hostDescriptor : null);
		
	}	// end of processDBAlias
	
	
	/**
	 * Process E2EMonitor "e2e.ini" file contents to vector elements.<br>
	 * Read data from "e2e.ini" file and insert it into vector.<br>
	 * Host list structure should be initialized to call this function.
	 *
	 */
	private void processHostsFromIniFile() {
	
		boolean returnResult = true;
		BufferedReader reader = null;
		FileReader fileReader = null;
		String text = "";
		StringTokenizer tokenizer = null;
		E2EHostDescriptor hostDescriptor = null;


		try {
			
			// The list is cleared before the file is opened, so if opening fails the list is left
			// empty.
			clearHosts();
			
			fileReader = new FileReader(E2EProperties.getHomeDirectory()+"e2e.ini");
			reader = new BufferedReader(fileReader);
			
			while (reader.ready()) {
		
				text = reader.readLine();
				
				if (text == null)
					throw new Exception("Bad host parameters have been read from 'e2e.ini' file.");
				
				// Runs of spaces count as one separator. Tokens after the sixth are ignored, and
				// fewer than six make nextToken throw NoSuchElementException, which the catch
				// below turns into returnResult false.
				tokenizer = new StringTokenizer(text, " ");
				hostDescriptor = new E2EHostDescriptor();
				boolean lineValid = true;
				
				try {
					
					hostDescriptor.setHostName(tokenizer.nextToken());
					hostDescriptor.setPortName(tokenizer.nextToken());
					
					String name = tokenizer.nextToken();	// <- database or mainframe database alias received
					
					String mainframe = tokenizer.nextToken();	// <- mainframe parameter (String)
					// Only an exact, case-sensitive Y marks a mainframe host. Its name token is
					// then taken as an alias; otherwise it is a database name.
					mainframe = (mainframe == null ? "N" : (mainframe.trim().equals("Y") ? "Y" : "N"));
					hostDescriptor.setMainframeHost(mainframe.equals("Y"));
					
					if (hostDescriptor.isMainframeHost())
						hostDescriptor.setAliasName(name);
					else
						hostDescriptor.setDatabaseName(name);						
					
					text = tokenizer.nextToken();	// <- user login
					text = E2EProperties.decrypt(text);
					hostDescriptor.setUserLogin(text);
					
					text = tokenizer.nextToken();	// <- user password
					text = E2EProperties.decrypt(text);
					hostDescriptor.setUserPassword(text);
					
				} catch (Exception e) {
					
					E2EProperties.writeToLog("<!> ERROR: Bad host parameters have been read from 'e2e.ini' file : "+ e);
					lineValid = false;
					returnResult = false;
				}
				
				if (lineValid)
					insertHost(hostDescriptor);
				
			}	// end of while
			
			if (reader != null)
				reader.close();
			
			if (fileReader != null)
				fileReader.close();
			
			
			if (returnResult) {
				
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Hosts information from 'e2e.ini' file has been retrieved successfully.");
			
			} else {
				
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("<!> ERROR: Error occured during retrieving hosts information from 'e2e.ini' file.");
			}
			
		} catch (Exception e) {
			
			E2EProperties.writeToLog("<!> ERROR: Error retrieving hosts information from 'e2e.ini' file in module processHostsFromIniFile : "+e);
			returnResult = false;			
		}
		
	}	// end of processHostsFromIniFile
	
	
	/**
	 * Process DB2 client registered hosts to self vector list elements.
	 * 
	 * @param collectAllDb2Info false will collect only E2E DB2 host information, true will collect all DB2 hosts information
	 */
	private void processRegisteredHosts(boolean collectAllDb2Info) {
	
		boolean newHost = true;
		boolean returnResult = true;
		Vector jniComunicateVector = new Vector();
		Vector jniDBAliasesVector = new Vector();
		E2EHostDescriptor hostDescriptor = null;
		
		clearHosts();

		String nodeName = "";
		String comment = "";
		String hostName = "";
		String serviceName = "";
		String aliasName = "";
		String nodeProtocol = "";
		
		if (E2EProperties.isLogDebugInformation())
			E2EProperties.writeToLog("Executing native DLL - getHostList...");

		
		// Throwable is caught so that an UnsatisfiedLinkError, an Error rather than an Exception,
		// from a missing native library is logged instead of propagating.
		try
		{	// invoke native getHostsList function
			E2EMonitor.getHostsListNative(jniComunicateVector);
		}
		catch (Throwable e)
		{	
			if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Could not execute native DLL - getHostsList : "+e);
			
			returnResult = false;
			
		}
		
		/*
		 * Result of getHosts list call should be stored in Vector of elements
		 * "nodeName, comment, hostName, serviceName, nodeProtocol, nodeName, comment,...".
		 * Each 5 elements represent single host.
		 */
		
		if (returnResult) {
			
			if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Executing native DLL - getDatabaseAlias...");
			
			try
			{	// invoke native getDatabaseAlias function
				// If this call fails, the alias vector stays empty. processDBAlias then matches
				// nothing, so no host is inserted.
				E2EMonitor.getDatabaseAliasNative(jniDBAliasesVector);
			}
			catch (Throwable e)
			{	
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("<!> ERROR: Could not execute native DLL - getDBDirectory. "+e);
				
				returnResult = false;		
			}
			
		}

		// An empty result is treated as a native failure, and a single element means the instance
		// has no nodes. Both leave the list empty.
		if (jniComunicateVector.size() == 0) {
			
			if (E2EProperties.isLogDebugInformation())	
					E2EProperties.writeToLog("<!> ERROR: Error in getHostsList native function.");
		
		} else {
			
			if (jniComunicateVector.size() == 1) {
				
				E2EProperties.writeToLog("getNodesList returns NO DB2 host nodes for this DB instance.");
				returnResult = false;
			
			} else {
				
				if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog("getNodesList results - "+jniComunicateVector.size()/5+" element(s).");
				
				// Entries come in groups of five: node, comment, host, service, protocol. The body
				// advances i four times and the loop header once, so group k starts at 5k. A size
				// that is not a multiple of 5 makes elementAt throw. Collection stopping midway
				// keeps the hosts inserted so far.
				for (int i = 0; i < jniComunicateVector.size() && E2EProperties.isCollectionInProcess(); i++) {
					
					nodeName = (String) jniComunicateVector.elementAt(i++);
					nodeName = nodeName == null ? "" : nodeName.trim().toUpperCase();
					
					comment = (String) jniComunicateVector.elementAt(i++);
					comment = comment == null ? "" : comment.trim().toUpperCase();
					
					hostName = (String) jniComunicateVector.elementAt(i++);
					hostName = hostName == null ? "" : hostName.trim().toUpperCase();
					
					serviceName = (String) jniComunicateVector.elementAt(i++);
					serviceName = serviceName == null ? "" : serviceName.trim().toUpperCase();
					
					nodeProtocol = (String) jniComunicateVector.elementAt(i);
					nodeProtocol = nodeProtocol == null ? "" : nodeProtocol.trim().toUpperCase();
					
				
					hostDescriptor = new E2EHostDescriptor();
					
					hostDescriptor.setNodeName(nodeName);
					hostDescriptor.setHostName(hostName);
					hostDescriptor.setPortName(serviceName);
					hostDescriptor.setProtocolName(nodeProtocol);
					
					// Unless all hosts are requested, only nodes whose comment equals this text,
					// ignoring case, are taken. The comment is already upper-cased, so the
					// case-insensitive compare is required.
					if (collectAllDb2Info || "Created by DB2 PE agent".equalsIgnoreCase(comment)) {
						
						hostDescriptor = processDBAlias(jniDBAliasesVector, hostDescriptor);
						
						// Nodes with no matching database alias, or an empty alias, are dropped.
						if (hostDescriptor != null ? !hostDescriptor.getAliasName().equals("") : false) {
						
							// Protocol was upper-cased above, so the exact compare with LOCAL
							// covers any input case.
							if (hostDescriptor.getProtocolName().equals("LOCAL")) {
								
								if (E2EProperties.isLogDebugInformation())
										E2EProperties.writeToLog("Host '"+hostDescriptor.getHostName()+"' is Local and was skipped from processing.");
							
							} else
								insertHost(hostDescriptor);
							
						}
					}
				
				}	// end of for - element aquaring loop
				
			}	// end of "get element number" if
						
		}	// end of getHostsList result if
				
		jniComunicateVector = null;
		jniDBAliasesVector = null;

	}	// end of processRegisteredHosts
	
	
	/**
	 * Replace old host information with new host information in the vector.<br>
	 * If the host list is null - then a new list is created and this host
	 * is added as its first element.
	 * 
	 * @param at int vector index. Should be in vector bounds (=> 0 and < vector.size()),
	 * otherwise exception raised.
	 * @param host HostDescriptor
	 * @return boolean TRUE - operation completed OK. FALSE - host list was NULL, so this
	 * host replaced null and was inserted as first host in the list.
	 */
	protected boolean setHostByIndex(int at, E2EHostDescriptor host) {
	
		// With a null vector, the index is ignored: a new list holding only this host is created,
		// and false is returned.
		if (isNull()) {
			
			if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("<!> ERROR: Current host list is empty in module setHostByIndex. New host list has been created, host added from the beginning.");
			
			dataVector = new Vector();
			dataVector.addElement(host);
			
			return false;
		}
		
		if ((at >= dataVector.size()) || (at < 0))
			throw new IndexOutOfBoundsException();
		
		dataVector.setElementAt(host, at);
		
		return true;
		
	}	// end of setHostByIndex
	
	
}	// end of E2EHostsList class
