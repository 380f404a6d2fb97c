/*
 * Holds one monitored host's connection settings, collection schedule and credentials, and carries
 * out its registration steps. Cataloging on the gateway goes through native calls in E2EMonitor
 * using node and database names built from the current time. If the entry already exists, the
 * method looks it up through E2EHostsList, uncatalogs it and tries again. The hosts INI file is
 * changed in two ways: a space-separated line with the crypted login and password is appended, or
 * the file is rewritten without one numbered line. Each operation reports through hostResult. Most
 * setters turn null into an empty string and trim names, and the numeric setters replace zero with
 * a default.
 */
package com.ibm.db2pm.e2e;

import java.io.BufferedReader;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 *
 * Description:
 * 
 * Describes a single E2E host, its collection settings, its registration 
 * on the gateway and its entry in the hosts INI file.
 *  
 */

public class E2EHostDescriptor {

	// Main variables...

	private String hostName = null;
	private String portName = null;
	private String aliasName = null;
	private String databaseName = null;
	private String protocolName = null;
	private String nodeName = null;
	/**
	 * Chooses which name is sent to the catalog calls: the alias for a mainframe host, the
	 * database name otherwise. It also sets the "Y"/"N" flag passed with them.
	 */
	private boolean mainframeHost = false;
	private String IPAddress = null;
	
	private int codeIndexID = 0;
	private int noOfBlocks = 0;

	/**
	 * These defaults match the values the setters put in place when they are given zero: 60 for
	 * the history interval, 6 for each multiplier.
	 */
	private boolean historyCollectionFlag = true;
	private int historyCollectionInterval = 60;
	private boolean systemCollectionFlag = true;
	private int systemCollectionMultiplier = 6;
	private boolean applicationCollectionFlag = false;
	private int applicationCollectionMultiplier = 6;

	// Service variables...	

	private GregorianCalendar systemCollectionExecutedTime = null;
	private GregorianCalendar systemCollectionNextTime = null;
	private GregorianCalendar applicationCollectionExecutedTime = null;
	private GregorianCalendar applicationCollectionNextTime = null;
	private boolean automaticVersionUpdate = false;
	private boolean pauseThisHostProcess = false;
	/**
	 * -1 stands for no agent, and setAgentIDForThisHost also turns an argument of 0 into -1.
	 */
	private int agentIDForThisHost = -1;
	/**
	 * Starts empty, but setHostOSType never stores null or an empty string: either becomes
	 * "OTHER".
	 */
	private String hostOSType = new String();
	private int timezoneDifference = 0;
	
	/**
	 * Kept in plain form here. e2eRegisterInIniFile passes both through E2EProperties.crypt before
	 * writing them to the INI file.
	 */
	private String userLogin = "";
	private String userPassword = "";


	/**
	 * Used to register current host already registered 
	 * in the DB2 as a new node/database on the DB2PM gateway
	 * 
	 * @returns E2EResult - an error result with its NLS message on failure
	 * 
	 */

	protected E2EResult e2eCatalogThisHost() {

int rc;
String new_node, new_db, message;
boolean returnResult = true;

	try {

		message = null;

		// Node and database names come from the millisecond clock, with the database value one
		// higher so the two names differ.
		long currentTime = java.lang.System.currentTimeMillis();
		new_node = java.lang.Long.toString(currentTime);
		new_db = java.lang.Long.toString(currentTime+1);

		// prepare node and db name using current timestamp
		new_node = "N" + new_node.substring(new_node.length()-7, new_node.length()); 
		new_db = "D" + new_db.substring(new_db.length()-7, new_db.length()); 

		// try to catalog...
		rc = E2EMonitor.catalogDBNative(this.getHostName(), this.getPortName(), 
				(this.isMainframeHost() ? this.getAliasName() : this.getDatabaseName()), 
				new_db, new_node, (this.isMainframeHost() ? "Y" : "N"));
		
		// check results... 
		if (rc == -2) {  
			// -2 is handled as an existing registration under the same name. The stale entry is
			// removed and the catalog call is repeated with the same generated names.
			message = "Registration of '" + (this.isMainframeHost() ? this.getAliasName() : this.getDatabaseName()) +
					"' already exist, updating current registration for E2E...";
			E2EProperties.writeToLog(message);
			System.out.println(message);

			// find a host match between E2E HOST and hosts in a local DB catalog
			E2EHostsList list = new E2EHostsList("DB2_ALL");
			// Searches the hosts list built with "DB2_ALL" for the same name that was sent to
			// catalogDBNative.
			E2EHostDescriptor host = list.findHostByDBAlias((this.isMainframeHost() ? this.getAliasName() : this.getDatabaseName()), true);

			if (host != null) { 	// in case found remove entries for HOST, NODE ...
				// The uncatalog result is not checked. The retry decides the outcome through its
				// own return code.
				host.e2eUncatalogThisHost();
				// and register one more time
				rc = E2EMonitor.catalogDBNative(this.getHostName(), this.getPortName(), 
						(this.isMainframeHost() ? this.getAliasName() : this.getDatabaseName()), new_db, new_node, 
						(this.isMainframeHost() ? "Y" : "N"));		
			}
			else {
				// When no match is found, rc stays -2, so the error branch below runs and the
				// method returns an error result.
				message = "Can not retrieve Database/Node/DCS entries for '" + this.getHostName() +  
						"' host from DB2. Check 'mainframe = Y/N' registration flag.";
				E2EProperties.writeToLog(message);
				System.out.println(message);
			}
		}

		// Only rc 0 counts as success. Any other code, including a repeated -2, returns an error.
		if (rc == 0) {  
			// On success the generated names replace the stored ones, so a later
			// e2eUncatalogThisHost passes the names actually cataloged.
			message = "Host '" + this.getHostName() + "' has been registered on the gateway.";
			E2EProperties.writeToLog(message);
			System.out.println(message);

			if (this.isMainframeHost()) {
				// For a mainframe host the generated database name goes into databaseName, and the
				// user's alias stays in aliasName.
				this.setDatabaseName(new_db);	// since new names for node/db names have been generated 	
				this.setNodeName(new_node);		// it is necessary to replace old node/db names
			}
			else {
				// For other hosts the real database name stays in databaseName, and the generated
				// name becomes the alias.
				this.setAliasName(new_db);
				this.setNodeName(new_node);
			}
		}
		else {
			message = "Error occured during host '" + this.getHostName() + "', DB name '" +
					(this.isMainframeHost() ? this.getAliasName() : this.getDatabaseName()) +
					"' registration on the gateway.";
			E2EProperties.writeToLog(message);
			System.out.println(message);
			returnResult = false;
		}

	}
	catch(Exception e) {
		// Exceptions are written to the log only, not to standard output.
		E2EProperties.writeToLog("Error registering host '" + this.getHostName() + "' : " + e);
		returnResult = false;
	}

	return hostResult(returnResult, E2ENls.HOST_DESCRIPTOR_ERROR_DB2_REGISTER, E2EResult.CODE_ERROR_REGISTER_DB2_CATALOGS);
	}

	/**
	 * Used to remove the entry at the given line number (counted from 1) from the hosts *.ini file
	 * 
	 * @returns E2EResult - an error result with its NLS message on failure
	 *  
	 */

	protected static E2EResult e2eDeregisterFromIniFile(int lineNumber) {		

		// Static: it edits the shared e2e.ini in the home directory and uses no host fields.
		boolean returnResult = true;

		BufferedReader readFile = null;
		java.io.FileReader fr = null;
		java.io.FileWriter writeFile = null;
		String message = null;
		Vector list = new Vector();

		try {		
			// first read current file and keep it in vector
			int i = 0;
			// The whole file is read into memory first, because the FileWriter opened below
			// without append truncates the file.
			fr = new java.io.FileReader(E2EProperties.getHomeDirectory() +
					"e2e.ini");
			readFile = new BufferedReader(fr);
			// ready() is tested before each readLine, so reading ends once the reader reports no
			// buffered or available input.
			while (readFile.ready()) {
				message = readFile.readLine();					
				if (message != null) {
					if(++i != lineNumber) {  // copy all entries to new *ini file except one we want to delete					
						list.addElement(message);
					}
				}
			}		

			// rewrite current file...
			writeFile = new java.io.FileWriter(E2EProperties.getHomeDirectory() + 
					"e2e.ini", false);  // set APPEND mode OFF
			// Each kept line is written back followed by the platform line separator.
			for(i=0; i < list.size(); i++) {										
				writeFile.write((String)list.elementAt(i));
				writeFile.write(System.getProperty("line.separator"));			
			}

			// close opened streams...
			if (readFile != null) {
				// Closing the BufferedReader also closes the FileReader it wraps.
				readFile.close();
			}
			if (writeFile != null) {
				writeFile.close();
			}

			// The success message is written only when debug logging is on.
			if (E2EProperties.isLogDebugInformation()) {
				message = "Hosts list in '" + "e2e.ini"
				+ "' file has been successfully updated.";
				E2EProperties.writeToLog(message);
				System.out.println(message);
			}

		}
		catch(Exception e) {
			// The failure is logged only when debug logging is on, but the method returns an
			// error either way.
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Error updating *.ini file '" +
						"e2e.ini" + "' :" + e.toString());
			}
			// Streams are closed here too, because an exception skips the closes in the try block.
			try { 
				// close opened streams...
				if (readFile != null) {
					readFile.close();
				}
				if (writeFile != null) {
					writeFile.close();
				}
			}
			catch(Exception e1) {
				E2EProperties.writeToLog("<!> ERROR: Error closing *.ini properties file '" +
						"e2e.ini" + "' :" + e1.toString());
			}
			// Any failure while reading or writing returns CODE_ERROR_REGISTER_INI_FILE with the
			// wrong-host-INI message.
			returnResult = false;
		}

		return hostResult(returnResult, E2ENls.HOST_DESCRIPTOR_WRONG_HOST_INI, E2EResult.CODE_ERROR_REGISTER_INI_FILE);
	}

	/**
	 * Used to register current host in the hosts *.ini file
	 * 
	 * @returns E2EResult - an error result with its NLS message on failure
	 * 
	 */

	protected E2EResult e2eRegisterInIniFile() {

		// Appends this host as a new line in e2e.ini. It does not check whether the host is
		// already listed.
		boolean returnResult = true;
		String message = null;
		java.io.FileWriter pswdFile = null;

		// A failed check logs the error and returns an error result without writing the entry.
		// For a mainframe host, the alias must be set; for other hosts, the database name.
		if ((this.isMainframeHost() & (this.getAliasName() == null)) || 
				(!this.isMainframeHost()  & (this.getDatabaseName() == null)) ||
				(this.getHostName() == null) || (this.getPortName() == null)) {
			// The setters store "" instead of null, so this check fails only for fields that were
			// never set.
			message = "<!> ERROR: Wrong E2EHost initialisation in module E2EHostDescriptor.registerThisHost.";
			E2EProperties.writeToLog(message);
			System.out.println(message);
			returnResult = false;
			return hostResult(returnResult, E2ENls.HOST_DESCRIPTOR_ERROR_E2E_REGISTER, E2EResult.CODE_ERROR_REGISTER_INI_FILE);
		}			

		try {
			// Crypt password and login...
			String login = E2EProperties.crypt(this.getUserLogin());
			if (login == null) {
				throw new Exception("Error crypting user login name string in moidule addToIniFile");
			}
			String password = E2EProperties.crypt(this.getUserPassword());
			if (password == null) {
				throw new Exception("Error crypting user password string in moidule addToIniFile");
			}

			// Line layout: host name, port, alias or database name (chosen by the mainframe flag),
			// Y or N, crypted login, crypted password, separated by single spaces. For example,
			// "HOSTA 50000 SAMPLE N" followed by the two crypted values.
			message = this.getHostName() + " " + this.getPortName() + " " +
			(this.isMainframeHost() ? this.getAliasName() : this.getDatabaseName()) + 
			" " + (this.isMainframeHost() ? "Y" : "N") + " " + login + " " + password;

			// update the *.ini file

			pswdFile = new java.io.FileWriter(E2EProperties.getHomeDirectory() + 
					"e2e.ini", true);    // APPEND WRITE MODE ON

			// The FileWriter was opened in append mode, so existing entries are kept and this line
			// goes at the end.
			pswdFile.write(message);
			pswdFile.write(System.getProperty("line.separator"));			
			// close opened streams..
			if (pswdFile != null) {
				pswdFile.close();
			}

			if (E2EProperties.isLogDebugInformation()) {
				message = "Host '" + this.getHostName()	+ "' has been registered in '" +
				"e2e.ini"	+ "' file.";
				E2EProperties.writeToLog(message);
				System.out.println(message);
			}

		}
		catch(Exception e) {
			// As in e2eDeregisterFromIniFile, the error is logged only in debug mode, but the
			// result is an error either way.
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Error updating *.ini file '" +
						"e2e.ini" + "' :" + e.toString());
			}
			try { 
				// close opened streams...
				if (pswdFile != null) {
					pswdFile.close();
				}
			}
			catch(Exception e1) {
				E2EProperties.writeToLog("<!> ERROR: Error closing *.ini properties file '" +
						"e2e.ini" + "' :" + e1.toString());
			}
			returnResult = false;
		}		

		return hostResult(returnResult, E2ENls.HOST_DESCRIPTOR_ERROR_E2E_REGISTER, E2EResult.CODE_ERROR_REGISTER_INI_FILE);		
	}

	/**
	 * Used to remove (i.e. deregister) host registered on the DB2PM Gateway machine
	 * 
	 * @returns E2EResult - an error result with its NLS message on failure
	 *  
	 */

	protected E2EResult e2eUncatalogThisHost() {		

		// Sends the alias, database and node names as currently stored. After e2eCatalogThisHost
		// these include the generated names.
		boolean returnResult = true;

		try {		
			// A non-zero return code is only logged; the method still succeeds. Only an
			// exception makes it return an error.
			int rc = E2EMonitor.uncatalogDBNative(this.getAliasName(), this.getDatabaseName(),
					this.getNodeName(), this.isMainframeHost() ? "Y" : "N");

			if (rc == 0) {  
				String message = "Host '" + this.getHostName() + "' has been successfully deregistered from the gateway.";
				E2EProperties.writeToLog(message);
				System.out.println(message);
			}
			else {
				E2EProperties.writeToLog("Error occured in host '" + this.getHostName() 
						+ " deregistration on the gateway.");
			}
		}
		catch(Exception e) {
			// Only an exception from the native call sets CODE_GENERAL_ERROR with the DB2
			// deregister message.
			E2EProperties.writeToLog("Error deregistering host '" + this.getHostName() + "' : " + e);
			returnResult = false;
		}

		return hostResult(returnResult, E2ENls.HOST_DESCRIPTOR_ERROR_DB2_DEREGISTER, E2EResult.CODE_GENERAL_ERROR);
	}

	/**
	 * Result of a host operation: on failure it carries the given code and the NLS message of the
	 * given key.
	 */
	static E2EResult hostResult(boolean success, String key, int code) {
		// On success the returned E2EResult is left exactly as constructed. Only on failure are
		// the code and messages filled in.
		E2EResult result = new E2EResult();
		if (!success) {
			result.setErrorCode(code);
			// Both the localized and the English text are looked up with an empty argument array,
			// so the key's message is used without substitutions.
			result.setErrorMessage(E2ENls.getNLSMessage(key, new Object[0]));
			result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish(key, new Object[0]));
		}
		return result;
	}

	/*
	 * Get methods
	 */

	protected int getAgentIDForThisHost() {
		// -1 means no agent has been assigned. See setAgentIDForThisHost.
		return agentIDForThisHost;
	}

	protected final String getAliasName() {
		return aliasName;
	}

	protected GregorianCalendar getApplicationCollectionExecutedTime() {
		return applicationCollectionExecutedTime;
	}

	protected int getApplicationCollectionMultiplier() {
		return applicationCollectionMultiplier;
	}

	public GregorianCalendar getApplicationCollectionNextTime() {
		return applicationCollectionNextTime;
	}

	protected final int getCodeIndexID() {
		return codeIndexID;
	}

	/**
	 * After a successful catalog of a mainframe host this holds the generated "D" name, not the
	 * name that was originally set.
	 */
	public String getDatabaseName() {
		return databaseName;
	}

	protected int getHistoryCollectionInterval() {
		return historyCollectionInterval;
	}

	protected final String getHostName() {
		return hostName;
	}

	protected String getHostOSType() {
		return hostOSType;
	}

	public String getIPAddress() {
		return IPAddress;
	}

	protected String getNodeName() {
		return nodeName;
	}

	protected final int getNoOfBlocks() {
		return noOfBlocks;
	}

	protected final String getPortName() {
		return portName;
	}

	protected final String getProtocolName() {
		return protocolName;
	}

	protected GregorianCalendar getSystemCollectionExecutedTime() {
		return systemCollectionExecutedTime;
	}

	protected int getSystemCollectionMultiplier() {
		return systemCollectionMultiplier;
	}

	public GregorianCalendar getSystemCollectionNextTime() {
		return systemCollectionNextTime;
	}

	public int getTimezoneDifference() {
		return timezoneDifference;
	}

	protected String getUserLogin() {
		return userLogin;
	}

	protected String getUserPassword() {
		return userPassword;
	}

	protected final boolean isApplicationCollectionFlag() {
		return applicationCollectionFlag;
	}

	protected boolean isAutomaticVersionUpdate() {
		return automaticVersionUpdate;
	}

	protected boolean isHistoryCollectionFlag() {
		return historyCollectionFlag;
	}

	public boolean isMainframeHost() {
		return mainframeHost;
	}

	protected final boolean isPauseThisHostProcess() {
		return pauseThisHostProcess;
	}

	protected final boolean isSystemCollectionFlag() {

		return systemCollectionFlag;
	}

	/**
	 * Prints the standard message for running this class directly.
	 */

	public static void main(String[] args) {

		// Prints the shared MAIN_METHOD_MESSAGE and does nothing else.
		System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
	}

	protected void setAgentIDForThisHost(int newAgentIDForThisHost) {

		// Only 0 is replaced, by -1. Negative and positive values are stored as given.
		if (newAgentIDForThisHost == 0) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setAgentIDForThisHost module.");
			}
			newAgentIDForThisHost = -1;
		}
		agentIDForThisHost = newAgentIDForThisHost;
	}

	protected void setAliasName(String newAliasName) {

		if (newAliasName == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setAliasName module.");
			}
			// The alias is trimmed but keeps its case, unlike host, database, node, port, protocol
			// and IP values, which are upper-cased.
			newAliasName = "";
		}
		aliasName = newAliasName.trim();
	}

	protected void setApplicationCollectionExecutedTime(GregorianCalendar newApplicationCollectionExecutedTime) {
		applicationCollectionExecutedTime = newApplicationCollectionExecutedTime;
	}

	protected void setApplicationCollectionFlag(String newApplicationCollectionFlag) {

		boolean result = true;

		if (newApplicationCollectionFlag == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setApplicationCollectionFlag module.");
			}
			newApplicationCollectionFlag = "";
		}

		// Only "Y" after trimming gives true. "y", "YES", an empty string and null all give false.
		if ("Y".equals(newApplicationCollectionFlag.trim())) {
			result = true;
		}
		else {
			result = false;
		}

		this.applicationCollectionFlag = result;
	}

	protected final void setApplicationCollectionFlag(boolean newApplicationCollectionFlag) {
		this.applicationCollectionFlag = newApplicationCollectionFlag;
	}

	protected void setApplicationCollectionMultiplier(int newCollectionMultiplier) {

		// Zero becomes the default 6. Negative values are not checked and are stored as given.
		if (newCollectionMultiplier == 0) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setApplicationCollectionMultiplier module.");
			}
			newCollectionMultiplier = 6;
		}

		applicationCollectionMultiplier = newCollectionMultiplier;
	}


	protected void setApplicationCollectionNextTime(
			GregorianCalendar newApplicationCollectionNextTime) {
		
			this.applicationCollectionNextTime = newApplicationCollectionNextTime;
	}

	protected void setAutomaticVersionUpdate(String newAutomaticVersionUpdate) {

		boolean result = true;

		if (newAutomaticVersionUpdate == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setAutomaticVersionUpdate module.");
			}		
			newAutomaticVersionUpdate = "";
		}

		// Same rule as the other string flags: only a trimmed "Y" turns automatic update on.
		if ("Y".equals(newAutomaticVersionUpdate.trim())) {
			result = true;
		}
		else {
			result = false;
		}

		this.automaticVersionUpdate = result;
	}

	protected void setAutomaticVersionUpdate(boolean newAutomaticVersionUpdate) {
		automaticVersionUpdate = newAutomaticVersionUpdate;
	}

	protected final void setCodeIndexID(int newCodeIndexID) {
		codeIndexID = newCodeIndexID;
	}

	public void setDatabaseName(String newDatabaseName) {
		if (newDatabaseName == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setDatabaseName module.");
			}
			newDatabaseName = "";
		}
		// Upper-cased and trimmed, so " sample " is stored as "SAMPLE".
		databaseName = newDatabaseName.toUpperCase().trim();
	}

	protected void setHistoryCollectionFlag(boolean newHistoryCollectionFlag) {
		this.historyCollectionFlag = newHistoryCollectionFlag;
	}

	protected void setHistoryCollectionInterval(int newHistoryInterval) {

		// Zero becomes the default interval 60. Other values, including negatives, are stored
		// unchanged.
		if (newHistoryInterval == 0) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setHistoryCollectionInterval module.");
			}
			newHistoryInterval = 60;
		}

		historyCollectionInterval = newHistoryInterval;
	}

	protected void setHostName(String newHostName) {
		if (newHostName == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setHostName module.");
			}
			newHostName = "";
		}
		// Host names are upper-cased and trimmed. The catalog calls and the INI line use this
		// normalized form.
		hostName = newHostName.toUpperCase().trim();
	}

	protected void setHostOSType(String newHostOSType) {
		// Both null and an empty string map to "OTHER". A string of only spaces is kept as given,
		// since it is not trimmed.
		if (newHostOSType == null || "".equals(newHostOSType)) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setHostOSType module.");
			}
			newHostOSType = "OTHER";
		}
		hostOSType = newHostOSType;
	}

	public void setIPAddress(String newIPAddress) {
		if (newIPAddress  == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setIPAddress module.");
			}
			newIPAddress = "";
		}
		// Null becomes an empty string. Otherwise the value is upper-cased and trimmed like the
		// other names.
		IPAddress = newIPAddress.toUpperCase().trim();
	}

	public void setMainframeHost(boolean newMainframeHost) {
		mainframeHost = newMainframeHost;
	}

	protected void setNodeName(String newNodeName) {
		if (newNodeName == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setNodeName module.");
			}
			newNodeName = "";
		}
		// e2eCatalogThisHost stores the generated "N" node name here after a successful catalog.
		nodeName = newNodeName.toUpperCase().trim();
	}

	protected final void setNoOfBlocks(int newNoOfBlocks) {
		noOfBlocks = newNoOfBlocks;
	}

	protected final void setPauseThisHostProcess(boolean newPauseThisHostProcess) {
		pauseThisHostProcess = newPauseThisHostProcess;
	}

	protected void setPortName(String newPortName) {
		if (newPortName == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setPortName module.");
			}
			newPortName = "";
		}
		// The port is kept as a string. It is not parsed or range-checked here.
		portName = newPortName.toUpperCase().trim();
	}

	protected void setProtocolName(String newProtocolName) {
		if (newProtocolName == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setProtocolName module.");
			}
			newProtocolName = "";
		}
		protocolName = newProtocolName.toUpperCase().trim();
	}

	protected void setSystemCollectionExecutedTime(GregorianCalendar newSystemCollectionExecutedTime) {
		systemCollectionExecutedTime = newSystemCollectionExecutedTime;
	}

	protected void setSystemCollectionFlag(String newSystemCollectionFlag) {

		boolean result = true;

		if (newSystemCollectionFlag == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setSystemCollectionFlag module.");
			}
			newSystemCollectionFlag = "";
		}

		// Same rule as setApplicationCollectionFlag: only a trimmed "Y" gives true.
		if ("Y".equals(newSystemCollectionFlag.trim())) {
			result = true;
		}
		else {
			result = false;
		}

		this.systemCollectionFlag = result;

	}

	protected final void setSystemCollectionFlag(boolean newSystemCollectionFlag) {
		systemCollectionFlag = newSystemCollectionFlag;
	}

	protected void setSystemCollectionMultiplier(int newCollectionMultiplier) {

		// Zero becomes the default multiplier 6. Negative values are stored unchanged.
		if (newCollectionMultiplier == 0) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setSystemCollectionMultiplier module.");
			}
			newCollectionMultiplier = 6;
		}

		systemCollectionMultiplier = newCollectionMultiplier;
	}

	public void setSystemCollectionNextTime(GregorianCalendar newSystemCollectionNextTime) {
		this.systemCollectionNextTime = newSystemCollectionNextTime;
	}

	public void setTimezoneDifference(int newTimezoneDifference) {
		
			// Stored as given, with no check.
			this.timezoneDifference = newTimezoneDifference;
	}

	protected void setUserLogin(String newUserLogin) {
		if (newUserLogin == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setUserLogin module.");
			}
			newUserLogin = "";
		}
		// The login is trimmed but keeps its case, because it is passed to E2EProperties.crypt as
		// it is.
		userLogin = newUserLogin.trim();
	}

	protected void setUserPassword(String newUserPassword) {
		if (newUserPassword  == null) {
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to E2EHostDescriptor.setUserPassword module.");
			}
			newUserPassword = "";
		}
		// The password is also trimmed, so leading or trailing spaces in a password are lost
		// before it is crypted.
		userPassword = newUserPassword.trim();
	}

}
