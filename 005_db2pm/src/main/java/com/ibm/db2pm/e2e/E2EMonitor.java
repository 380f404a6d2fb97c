/*
 * Runs a command-line monitoring agent against DB2 hosts. main loads E2EProperties, loads the JNI
 * library from the working directory and creates DB2 context 0. It then loads the JDBC driver and
 * runs the first recognised command in the arguments: host registration, listing, testing,
 * password change, uncataloging, a version update or rollback, or the long-running collection loop
 * in run(). All state is static and shared: the hostsFound list is read by the scheduling and
 * version-control code and written back with setHostByIndex, and the E2EProperties collection flag
 * keeps run() looping until a signal handler clears it. A version update packs the working
 * directory into oldver/e2e.jar, finds the newest CODEINDEX entry across hosts and writes its
 * CODEDATA blocks into newver/e2e.jar.
 */
package com.ibm.db2pm.e2e;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Only run and the version and update helpers are instance methods, and they keep all their data
 * in the static fields, so the instance main creates carries no state of its own.
 */
public class E2EMonitor {


	/**
	 * Shared host list used by every collection and version routine; the loops re-read
	 * countHosts() on each pass, so a list swapped in through setHostsFound is picked up on the
	 * next iteration.
	 */
	protected static E2EHostsList hostsFound = new E2EHostsList();

	/**
	 * Assigned once at the start of main; if E2EProperties cannot be loaded (NoClassDefFoundError)
	 * the process exits with status 1 before anything else runs.
	 */
	private static E2EProperties e2eproperties = null;
	/**
	 * Becomes true only after System.load returns without error; main prints help and exits with
	 * status 1 while it is still false.
	 */
	private static boolean jniLibraryLoaded = false;
	/**
	 * Within this class the flag is only read and written through its protected accessor pair.
	 */
	private static boolean monitorSwitchesTurnedON = false;
	/**
	 * run sets this flag true at the start of each collection pass and false before sleeping; the
	 * loop condition itself reads the separate flag held by E2EProperties.
	 */
	private static boolean collectionInProcess = false;
	// DB2 context used by this application
	private final static int CONTEXT_NUMBER = 0;
	
	// Result codes of the connection test to a registered host
	protected final static int CONNECTION_OK_CODE = 200;
	/**
	 * The --test command hands the returned code straight to System.exit, so the process status is
	 * 200 on success, 201 when the INI host has no match in the DB2 directories and 202 when the
	 * JDBC connection cannot be opened or closed.
	 */
	protected final static int CONNECTION_NOT_REGISTERED	= 201;
	protected final static int CONNECTION_ERROR_CODE 		= 202;
	
	
	


	/**
	 * The context natives return 0 on success; manageDB2Context treats any other value as failure
	 * and writes whatever the errorMessages vector holds afterwards to the log.
	 */
	public native static int attachToContextNative(int contextNumber, java.util.Vector errorMessages);
	protected native static int catalogDBNative(String dbAlias, String databseName, String clientDatabaseName, String clientDatabaseHost, String clientDatabasePort, String clientDatabaseUser);
	
	/**
	 * Tests one INI-configured host by its 1-based line number, which the caller has already
	 * checked lies in 1..countHosts. The host is matched by name against the DB2-directory list;
	 * the JDBC URL uses the alias of the DB2 entry while the user and password come from the INI
	 * entry. The connection is opened and closed at once, and the outcome is printed and logged
	 * whether or not debug logging is on.
	 */
	private static int commandLineTestConnection(E2EHostsList iniList, int lineNumber) {
		
		int result = CONNECTION_OK_CODE;
		E2EHostsList regList = new E2EHostsList("DB2");
		E2EHostDescriptor iniHost = iniList.getHostByIndex(lineNumber-1);
		E2EHostDescriptor regHost = regList.findHostByName(iniHost);
		
		// Both the INI entry and its match in the DB2 directory are needed before a connection is
		// attempted; otherwise the result is CONNECTION_NOT_REGISTERED.
		if( (regHost != null) && (iniHost != null) ) {
			
				Connection con = null;
				// An alias of SAMPLE gives the URL "jdbc:db2:SAMPLE".
				String url = new StringBuffer("jdbc:db2:").append(regHost.getAliasName()).toString();

				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("Testing connection to the database '").append(url).append("' on '")
						.append(regHost.getHostName()).append("' host...").toString());
				try {
					// The DriverManager login timeout is a process-wide JDBC setting in seconds,
					// so this caps the wait for an unreachable server at about 10 seconds.
					DriverManager.setLoginTimeout(10);
					con = DriverManager.getConnection(url,iniHost.getUserLogin(),iniHost.getUserPassword());
					con.setAutoCommit(true);
				}
				catch (Exception e) {
					if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog(new StringBuffer("Can not establish connection to database '").append(url)
							.append("'. ").append(e).toString());
					result = CONNECTION_ERROR_CODE;				
				}
				// Closing is done in its own try so that a connection which opened but cannot be
				// closed still reports CONNECTION_ERROR_CODE.
				try {
					if (con != null)
						con.close();
				}
				catch (Exception e) {
					if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Can not close statement/connection in module processHostConnection for '").append(url)
							.append("' database: ").append(e).toString());
					result = CONNECTION_ERROR_CODE;				
				}
				// Unlike the debug messages above, the final outcome always goes both to the
				// console and to the log.
				if(result == CONNECTION_OK_CODE) {
					String str = new StringBuffer("Connected to '").append(regHost.getHostName()).append("' host successfully.").toString();
					System.out.println(str);
					E2EProperties.writeToLog(str);
				} else {
					String str = new StringBuffer("Connection to '").append(regHost.getHostName()).append("' server failed.").toString();
					System.out.println(str);
					E2EProperties.writeToLog(str);
				}
			} else {
				result = CONNECTION_NOT_REGISTERED;
				String str = new StringBuffer("Connection to '").append(iniHost.getHostName())
							.append("' server failed. Server is not registered in DB2 directories.").toString();
				System.out.println(str);
				E2EProperties.writeToLog(str);
		}		
		return result;
	}

	public native static int createContextNative(int contextNumber, java.util.Vector errorMessages);
	public native static int deleteContextNative(int contextNumber, java.util.Vector errorMessages);
	public native static int detachFromContextNative(int contextNumber, java.util.Vector errorMessages);
	
	/**
	 * Calls System.exit, so no statement after an exit call in main runs; every command branch
	 * relies on this to stop later branches from being tested.
	 */
	private static void exit(int exitcode) {

		System.exit(exitcode);

	}

	/**
	 * Returns 0 for non-numeric input, which every caller rejects with its "line > 0" check; "abc"
	 * gives 0 and "-1" gives -1, both refused, while "3" gives 3.
	 */
	private static int parseLineIndex(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Any Throwable from the superclass finalizer is swallowed and logged only when debug logging
	 * is enabled.
	 */
	public void finalize(){
		try {
			super.finalize();
		} catch (Throwable e) {
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error in processing finalize in E2EMonitor : ").append(e).toString());
		}		
	}
	
	protected native static void getDatabaseAliasNative(Vector databaseAliases);
	public static E2EHostsList getHostsFound() {
		return hostsFound;
	}
	protected native static void getHostsListNative(Vector hostsList);
	public native static int getSnapShotNative(int contextNumber, String snapShotLevel, byte[] result, java.util.Vector errorMessages);
	protected native static int getSnapShotSizeNative(int contextNumber, String snapShotLevel, java.util.Vector errorMessages);
	protected native static int instanceAttachNative(String instanceName, String userName, String password, java.util.Vector errorMessages);
	public static boolean isCollectionInProcess() {
		return collectionInProcess;
	}

	protected static boolean isMonitorSwitchesTurnedON() {
		return monitorSwitchesTurnedON;
	}
	
	/**
	 * Each step that fails exits the process, so later steps may assume the properties, the native
	 * library and the JDBC driver are available. Exit status is 1 for most commands even when they
	 * succeed; --test exits with the connection code, --update with 4 on success, --rollback with
	 * 3 on success, and --start with 1 once run returns.
	 */
	public static void main(String[] args) {

		// Initializing E2EProperties class
		try {
			// Only NoClassDefFoundError is caught here; any other failure while building the
			// properties propagates out of main.
			e2eproperties = new com.ibm.db2pm.e2e.E2EProperties();
		} catch(NoClassDefFoundError e) {
			System.out.println(new StringBuffer("<!> ERROR: Properties could not be initialised : ").append(e).toString());
			E2EMonitor.exit(1);
		}

		System.out.println("E2E agent initialisation. Please refer to log file messages.");
		System.out.println(new StringBuffer("Current operating system has been set to '").append(E2EProperties.getCurrentOpSystem()).append("'.").toString());
		
		// Loading DLL / SO file
		String libraryName = null;
		try {
			// The file name gets an extension chosen from the current operating system; a system
			// name that matches none of the listed values leaves the bare name "e2elib".
			libraryName = "e2elib";
			StringBuffer sb = new StringBuffer(libraryName);
			if( E2EProperties.getCurrentOpSystem().equals("WINDOWS") )
				sb.append(".dll");
			if( E2EProperties.getCurrentOpSystem().equals("AIX") )
				sb.append(".a");
			if( E2EProperties.getCurrentOpSystem().equals("LINUX/INTEL") || E2EProperties.getCurrentOpSystem().equals("LINUX/390") || E2EProperties.getCurrentOpSystem().equals("SOLARIS") )
				sb.append(".so");
			if( E2EProperties.getCurrentOpSystem().equals("HPUX") )
				sb.append(".sl");
			// The library is expected in the working directory; for example, with user.dir
			// "/opt/agent" on "LINUX/INTEL" the path becomes "/opt/agent/e2elib.so".
			libraryName = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append(sb.toString()).toString();
			// System.load requires an absolute path, which is why user.dir is prepended rather
			// than letting the library search path resolve the name.
			System.load(libraryName);
			jniLibraryLoaded = true;
			System.out.println(new StringBuffer("JNI library '").append(libraryName).append("' was successfully loaded.").toString());
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("JNI library '").append(libraryName).append("' was successfully loaded.").toString());
		}
		catch (UnsatisfiedLinkError e) {
			// The console message is printed even without debug logging, because the process stops
			// right after this block when the library is missing.
			System.out.println(new StringBuffer("<!> ERROR: Can not load JNI native library '").append(libraryName).append("' :").append(e).toString());
			if (E2EProperties.isLogDebugInformation()) {
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Can not load JNI native library '").append(libraryName).append("' :").append(e).toString());
				E2EProperties.writeToLog("       Check library name in the current folder and/or DB2 installed.");
			}
		}


		// Stop agent running if JNI library was not loaded properly
		if (!jniLibraryLoaded) {
			printHelp();
			E2EMonitor.exit(1);
		}
		// Context 0 is created for every command, including --help and --level, because this
		// happens before the arguments are examined.
		E2EMonitor e2e = new E2EMonitor();
		
		// Creating DB2 context for the current E2E application.
		manageDB2Context("CREATE", CONTEXT_NUMBER);
		
		E2EProperties.writeToLog("Current E2E agent version : 2");
		E2EProperties.writeToLog("Current result data stream version : 2");

		// Loading JDBC DB2 driver
		try {
			// Loading the driver class by name registers it with DriverManager through its static
			// initialiser; any failure is logged and ends the process with status 1.
			Class.forName(E2EProperties.getDatabseDriver()).newInstance();
		}
		catch (Exception e) {
			E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error accessing DB2 JDBC driver '")
					.append(E2EProperties.getDatabseDriver()).append("' or DB2 libraries : ").append(e).toString());
			E2EProperties.writeToLog("Check CLASSPATH Java variable.");
			E2EMonitor.exit(1);
		}		
		
		// Checking input parameters on validity
		if (args.length == 0) {
			// Running with no arguments prints the help text and exits with status 1.
			printHelp();
			E2EMonitor.exit(1);
		}

		// Parsing command line parameters. We are using cycle to find the command (command line parameter).
		String arg = null;
		boolean commandFound = false;
		int commandIndex = 0;
		// Scans for the first recognised command, ignoring earlier unknown words; the position
		// found becomes the base for reading that command's parameters. With "foo --test 2",
		// commandIndex is 1 and args.length - commandIndex is 2.
		for (commandIndex=0; commandIndex<args.length; commandIndex++) {
			
			arg = args[commandIndex];
			// A null argument is treated as empty and each candidate is trimmed only for this
			// comparison; parameters read later come straight from args without trimming.
			arg = arg==null?"":arg.trim();
			
			if ( 	arg.equalsIgnoreCase("--addhost") || arg.equalsIgnoreCase("--change") || arg.equalsIgnoreCase("--help") ||
					arg.equalsIgnoreCase("--listhosts") || arg.equalsIgnoreCase("--removehost") || arg.equalsIgnoreCase("--rollback") ||
					arg.equalsIgnoreCase("--start") || arg.equalsIgnoreCase("--test") || arg.equalsIgnoreCase("--update") ||
					arg.equalsIgnoreCase("--level") || arg.equalsIgnoreCase("--uncatalog") ) {
				commandFound = true;
				break;
			}
		}
		
		// When no command matches, arg still holds the last argument, but the process exits before
		// it is used.
		if (!commandFound) {
			System.out.println("<!> ERROR: Wrong command line parameters.");
			printHelp();
			E2EMonitor.exit(1);
		} else {
			E2EProperties.writeToLog(new StringBuffer("Executing command : ").append(arg).toString());
		}

		// Starting main routine
		if (arg.equalsIgnoreCase("--start")) {
			// Scanning for optional "log" / "counters" parameters following the command
			for(int params=1; params < 3; params++) {
				// Up to two words after --start are checked case-insensitively, so "--start
				// counters log" turns on both options regardless of their order.
				if( (args.length - commandIndex) > params )
					if("log".equalsIgnoreCase(args[commandIndex+params])) {
						System.out.println("'LOG' option detected. All snapshot buffers will be logged.");
						E2EProperties.setLogSnapshotBufferTrace(true);
					} else if("counters".equalsIgnoreCase(args[commandIndex+params])) {
						E2EProperties.setAlwaysSendCounterNames(true);
						System.out.println("'COUNTERS' option detected. All counters in the result stream will be visible.");
					}
			}
			// run blocks until the collection loop ends, after which the process exits with status
			// 1.
			e2e.run();
			E2EMonitor.exit(1);
		}

		// Printing help information
		if (arg.equalsIgnoreCase("--help")) {
			printHelp();
			E2EMonitor.exit(1);
		}

		// Printing PE agent's version information
		if (arg.equalsIgnoreCase("--level")) {
			printLevel();
			E2EMonitor.exit(1);
		}

		// Adding host by user request
		if (arg.equalsIgnoreCase("--addhost")) {
			// The difference includes the command word itself, so exactly six parameters must
			// follow it: host, port, name, Y/N, login and password.
			if ((args.length - commandIndex) != 7) {
				System.out.println("<!> ERROR: Wrong --addhost command line parameters.");
				printHelp();
				E2EMonitor.exit(1);
			} else {
				E2EHostDescriptor host = new E2EHostDescriptor();
				host.setHostName(args[commandIndex+1]);
				host.setPortName(args[commandIndex+2]);
				String name = args[commandIndex+3];
				// Only "Y" (any case) marks a mainframe host; for such a host the name is stored
				// as the alias, otherwise as the database name.
				host.setMainframeHost("Y".equalsIgnoreCase(args[commandIndex+4]));
				host.setUserLogin(args[commandIndex+5]);
				host.setUserPassword(args[commandIndex+6]);
				if (host.isMainframeHost())
					host.setAliasName(name);
				else
					host.setDatabaseName(name);
				E2EHostsList iniList = new E2EHostsList("INI");
				// A host already present in the INI list by name is rejected. A new host is
				// cataloged in DB2 first and written to the INI file only when cataloging reports
				// no error.
				E2EHostDescriptor oldHost = iniList.findHostByName(host);
				if (oldHost == null) {
					if (host.e2eCatalogThisHost().isError() == false)
						host.e2eRegisterInIniFile();
				} else
					System.out.println("<!> ERROR: Host already has been registered for this gateway.");
				E2EMonitor.exit(1);
			}
		}

		// Removing host by user request
		if (arg.equalsIgnoreCase("--removehost")) {
			// Exactly one parameter, the 1-based INI line number, must follow the command.
			if ((args.length - commandIndex) != 2) {
				System.out.println("<!> ERROR: Wrong --removehost command line parameters.");
				printHelp();
				E2EMonitor.exit(1);
			} else {
				// Creating INI list of servers
				E2EHostsList iniList = new E2EHostsList("INI");
				// Trying to parse input line index of the host
				int line = parseLineIndex(args[commandIndex+1]);
				// The line must lie in 1..countHosts, so with three configured hosts only 1, 2 or
				// 3 are accepted.
				if ((iniList.countHosts() >= line) & (line > 0)) {
					// Declaring INI host descriptor for line number specified
					E2EHostDescriptor iniHost = iniList.getHostByIndex(line-1);
					// Creating DB2-registered list of servers and then finding the server for deregistration
					E2EHostsList regList = new E2EHostsList("DB2");
					// The INI line is removed only after the matching DB2 entry has been
					// uncataloged without error; a host with no DB2 match stays in the INI file.
					E2EHostDescriptor regHost = regList.findHostByName(iniHost);
					// If DB2-registered matches INI list then uncataloging it from DB2 directories
					if (regHost == null)
						System.out.println("<!> ERROR: Can not find specified host among registered hosts.");
					else if (regHost.e2eUncatalogThisHost().isError() == false)
						E2EHostDescriptor.e2eDeregisterFromIniFile(line);
				} else {
					System.out.println("<!> ERROR: Wrong --removehost line index.");
				}
				E2EMonitor.exit(1);
			}
		}

		// Uncatalogging all E2E-registered database servers from DB2 catalog directories
		if (arg.equalsIgnoreCase("--uncatalog")) {
			
			// Works from the DB2-directory list alone, independent of the INI file.
			E2EHostsList regList = new E2EHostsList("DB2");
			// No deregistration is attempted when the list is null or has no entries.
			if (!regList.isNull() & !regList.isEmpty()) {
				if (regList.e2eDeregisterAllHosts())
					System.out.println("E2E DB2 entries have been successfully deregistered.");
				else
					System.out.println("<!> ERROR: Error deregistering E2E DB2 entries.");
			} else
				System.out.println("<!> ERROR: E2E-registered DB2 entries are empty. No action performed.");
			E2EMonitor.exit(1);
		}

		// Listing all hosts configured for the current gateway
		if (arg.equalsIgnoreCase("--listhosts")) {
			// Creating INI list of servers
			E2EHostsList iniFileHostList = new E2EHostsList("INI");
			// Creating DB2-registered list of servers
			E2EHostsList registeredHostList = new E2EHostsList("DB2");
			// If no hosts are configured in the INI file, deregistering all E2E DB2 entries
			if (iniFileHostList.isEmpty())
				registeredHostList.e2eDeregisterAllHosts();
			// When the INI file holds no hosts, all DB2 entries are deregistered before both lists
			// are displayed, so the two stay consistent.
			iniFileHostList.displayContents("INI");
			registeredHostList.displayContents("DB2");
			E2EMonitor.exit(1);
		}

		// Changing password in E2E INI file by user request
		if (arg.equalsIgnoreCase("--change")) {
			// Expects exactly three parameters after the command: line number, login and password.
			if ((args.length - commandIndex) != 4) {
				System.out.println("<!> ERROR: Wrong --change command line parameters.");
				printHelp();
				E2EMonitor.exit(1);
			} else {
				// Creating INI list of servers
				E2EHostsList iniList = new E2EHostsList("INI");
				// Trying to parse input line index of the host
				int line = parseLineIndex(args[commandIndex+1]);
				// Reading login and password
				String login = args[commandIndex+2];
				String password = args[commandIndex+3];
				// The 1-based line number is passed to changePassword unchanged, whereas the
				// remove and test paths convert it to a 0-based index themselves.
				if (((iniList.countHosts() >= line) & (line > 0)))
					iniList.changePassword(line, login, password);
				else {
					System.out.println("<!> ERROR: Wrong --change line index.");
				}
				E2EMonitor.exit(1);
			}
		}

		// Testing connection
		if (arg.equalsIgnoreCase("--test")) {
			// Exactly one parameter, the 1-based INI line number, must follow the command.
			if ((args.length - commandIndex) != 2) {
				System.out.println("<!> ERROR: Wrong --test command line parameters.");
				printHelp();
				E2EMonitor.exit(1);
			} else {
				// Creating INI list of servers
				E2EHostsList iniList = new E2EHostsList("INI");
				// A line number outside 1..countHosts ends the process with status 1, while a
				// valid one ends it with one of the 200-202 connection codes.
				int exitcode = 0;
				// Trying to parse input line index of the host
				int line = parseLineIndex(args[commandIndex+1]);
				if ((iniList.countHosts() >= line) & (line > 0))
					exitcode = commandLineTestConnection(iniList, line);
				else {
					System.out.println("<!> ERROR: Wrong --test line index.");
					exitcode = 1;
				}
				E2EMonitor.exit(exitcode);
			}
		}

		// Processing auto-update
		if (arg.equalsIgnoreCase("--update")) {
			// Exit status 4 signals that a new version was downloaded into newver; any failure
			// exits with 1.
			if(e2e.processUpdateVersion()) 
				E2EMonitor.exit(4);
			else
				E2EMonitor.exit(1);
		}

		// Processing update roll-back
		if (arg.equalsIgnoreCase("--rollback")) {
			// The rollback routine does not copy any file itself: it clears the version folders
			// and checks that oldver/e2e.jar exists, and the process exits with 3 only in that
			// case.
			if(e2e.processPrepareRollBackVersion())
				E2EMonitor.exit(3);
			else
				E2EMonitor.exit(1);
		}
	}

	/**
	 * Action names are matched case-insensitively against CREATE, REMOVE, ATTACH and DETACH; an
	 * unrecognised action calls no native method and returns true. A non-zero native return code,
	 * an exception or a missing native symbol makes the result false.
	 */
	protected static boolean manageDB2Context(String action, int contextNumber) {
		
		boolean returnResult = true;
		Vector errorMessages = new Vector();
		
		try {
			
			if (action.equalsIgnoreCase("CREATE")) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Creating DB2 context for current E2E application...");
				// Creating context for specified thread
				int rc = createContextNative(contextNumber, errorMessages);
				if (rc != 0) {
					if (E2EProperties.isLogDebugInformation()) {
						E2EProperties.writeToLog("<!> ERROR: Error setting DB2 context in module E2EMonitor.manageDB2Context.");
					}
					// The native error messages are written to the log even when debug logging is
					// off; only the summary line above depends on it.
					E2EProperties.writeErrorsToLog(errorMessages);
					returnResult = false;
				}
			}

			if (action.equalsIgnoreCase("REMOVE")) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Removing DB2 context for current E2E application...");
				// Deleting context for specified thread
				int rc = deleteContextNative(contextNumber, errorMessages);
				if (rc != 0) {
					if (E2EProperties.isLogDebugInformation()) {
						E2EProperties.writeToLog("<!> ERROR: Error removing DB2 context in module E2EMonitor.manageDB2Context.");
					}
					E2EProperties.writeErrorsToLog(errorMessages);
					returnResult = false;
				}
			}

			if (action.equalsIgnoreCase("ATTACH")) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Attaching thread to DB2 context...");
				// Attaching thread to specified context
				int rc = attachToContextNative(contextNumber, errorMessages);
				if (rc != 0) {
					if (E2EProperties.isLogDebugInformation()) {
						E2EProperties.writeToLog("<!> ERROR: Error attaching thread to DB2 context in module E2EMonitor.manageDB2Context.");
					}
					E2EProperties.writeErrorsToLog(errorMessages);
					returnResult = false;
				}
			}

			if (action.equalsIgnoreCase("DETACH")) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Detaching thread from DB2 context...");
				// Detaching thread from specified contex
				int rc = detachFromContextNative(contextNumber, errorMessages);
				if (rc != 0) {
					if (E2EProperties.isLogDebugInformation()) {
						E2EProperties.writeToLog("<!> ERROR: Error detaching thread from DB2 context in module E2EMonitor.manageDB2Context.");
					}
					E2EProperties.writeErrorsToLog(errorMessages);
					returnResult = false;
				}
			}
			
		} catch (Exception e) {
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("Error occured during DB2 context operation in module manageDB2Context with action '").append(action).append("': ").append(e).toString());
			returnResult = false;
		} catch (UnsatisfiedLinkError e) {
			// UnsatisfiedLinkError is an Error, not an Exception, so it needs this separate catch
			// to be turned into a false result instead of escaping.
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("Error accessing native methods during DB2 context operation in module manageDB2Context with action '").append(action).append("', check native library: ").append(e).toString());
			returnResult = false;
		}
		
		return returnResult;
	}
	
	/**
	 * Prints one line per command. Each label goes through E2EProperties.prepareStringLength with
	 * width 20 and a space filler so the descriptions after it line up.
	 */
	private static void printHelp() {

		int length = 20;

		System.out.println();
		System.out.println("Command line parameters:");
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--start[log]", " ", length, true))).append(": Start collection process, [log snapshot buffer];").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--help", " ", length, true))).append(": Displays this help;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--level", " ", length, true))).append(": Displays PE agent's release info;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--addhost", " ", length, true))).append(": Registers a remote host to process;").toString());
		// Continuation lines pass a single space as the label so their parameter lists start in
		// the same column as the descriptions above.
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength(" ", " ", length, true))).append("[host name/IP address] [port number]").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength(" ", " ", length, true))).append("[DB name] [DCS DB Y/N] [login] [password];").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--listhosts", " ", length, true))).append(": Displays a list of registered remote hosts;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--removehost[num]", " ", length, true))).append(": Removes and deregisters the host;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--uncatalog", " ", length, true))).append(": Uncatalogs all E2E-registered DB2 entries;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--change", " ", length, true))).append(": Changes user login/password for E2E host;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength(" ", " ", length, true))).append("[num] [login] [password]").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--update", " ", length, true))).append(": Updates new release of the agent from the host;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--rollback", " ", length, true))).append(": Restores previous release of the agent;").toString());
		System.out.println(new StringBuffer(String.valueOf(E2EProperties.prepareStringLength("--test[num]", " ", length, true))).append(": Tests connection to the registered remote host;").toString());
		System.out.println();
		System.out.println(new StringBuffer("   User directory default folder : \"").append(E2EProperties.getHomeDirectory()).append("\"").toString());
		System.out.println("   Version of E2E agent/stream    : 2/2");
		// Shows the same newver/e2e.jar path that processDownloadVersion writes to.
		System.out.println(new StringBuffer("   New version file name          : ").append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append("newver").append(System.getProperty("file.separator")).append("e2e").append(".jar").toString());
	}

	// Printing PE agent version information
	private static void printLevel() {

		// Labels use a width of 36 so the longest label fits; every line goes both to the console
		// and to the log.
		int length = 36;
		// Type: StringBuffer
		StringBuffer str = new StringBuffer();

		System.out.println();
		
		E2EProperties.writeToLog("");
		E2EProperties.writeToLog("separator");		
		System.out.println("IBM Performance Expert Agent.");
		E2EProperties.writeToLog("IBM Performance Expert Agent.");
		System.out.println();
		E2EProperties.writeToLog("");
				
		// Version of PE agent
		str.append(E2EProperties.prepareStringLength("Version of PE agent", " ", length, true));
		str.append(": ").append(2);
		System.out.println(str.toString());
		E2EProperties.writeToLog(str.toString());

		// Version of PE agent's data stream
		str = new StringBuffer();
		str.append(E2EProperties.prepareStringLength("Version of PE agent's data stream", " ", length, true));
		str.append(": ").append(2);
		System.out.println(str.toString());
		E2EProperties.writeToLog(str.toString());
		
		// PE agent's build level
		str = new StringBuffer();
		str.append(E2EProperties.prepareStringLength("PE agent's build level", " ", length, true));
		str.append(": ").append("E005");
		System.out.println(str.toString());
		E2EProperties.writeToLog(str.toString());

		// PE agent's fixpack
		str = new StringBuffer();
		str.append(E2EProperties.prepareStringLength("PE agent's fixpack", " ", length, true));
		str.append(": ").append("FP7");
		System.out.println(str.toString());
		E2EProperties.writeToLog(str.toString());
		
		// Closing separator
		E2EProperties.writeToLog("separator");
	}
	
	/**
	 * Asks each host flagged for automatic update for the newest agent version stored for the
	 * current operating system, keeps the host with the highest one and records its code index id
	 * and block count on that descriptor. When any version is found, the current files are packed
	 * into oldver and the download result is returned; run exits with status 2 when this returns
	 * true.
	 */
	private boolean processAutoVersionControl() {
		
		boolean versionFound = false;
		boolean returnResult = true;
		boolean continueProcessThisHost = true;
		if (E2EProperties.isLogDebugInformation())
			E2EProperties.writeToLog("Executing automatic version controlling routine...");
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		E2EHostDescriptor hostDescriptor = null;
		// Starting at 0 means any returned version wins over none; hosts returning 5, 5 and 7
		// select index 2, and a tie keeps the earlier host because the comparison is strict.
		int maxVersionNumber = 0;
		int maxVersionHostIndex = 0;
		for(int i=0; i < hostsFound.countHosts(); i++) {			
			// Reset for every host so that a failed connection skips only that host.
			continueProcessThisHost = true;
			hostDescriptor = hostsFound.getHostByIndex(i);
			if( hostDescriptor.isAutomaticVersionUpdate() ) {
				String url = new StringBuffer("jdbc:db2:").append(hostDescriptor.getAliasName()).toString();
				try {
					con = DriverManager.getConnection(url,hostDescriptor.getUserLogin(),hostDescriptor.getUserPassword());
					con.setAutoCommit(true);
					stmt = con.createStatement();
				}
				catch (Exception e) {
					if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog(new StringBuffer("Can not establish connection in module AutoVersionControl to database '").append(url).append("'. ").append(e).toString());
					continueProcessThisHost = false;
				}
				if(continueProcessThisHost) {
					try {
						// For "AIX" this builds "SELECT * FROM DB2PM.CODEINDEX WHERE (CI_VERSION >
						// 2) AND CI_OS = 'AIX' ORDER BY CI_VERSION DESC; ". Only the first row,
						// the highest version above the built-in version 2, is read.
						sql = new StringBuffer("SELECT * FROM DB2PM.CODEINDEX WHERE (CI_VERSION > ").append(Integer.toString(2).trim()).append(") AND CI_OS = '")
							.append(E2EProperties.getCurrentOpSystem()).append("' ORDER BY CI_VERSION DESC; ").toString();
						rs = stmt.executeQuery(sql);
						if( rs.next() ) {
							int versionOnThisHost = rs.getInt("CI_VERSION");
							if( versionOnThisHost > maxVersionNumber) {
								maxVersionNumber = versionOnThisHost;
								maxVersionHostIndex = i;
								// The id and block count are what processDownloadVersion later
								// uses to select and count the CODEDATA rows.
								hostDescriptor.setCodeIndexID(rs.getInt("CI_ID"));
								hostDescriptor.setNoOfBlocks(rs.getInt("CI_NOOFBLOCKS"));
								hostsFound.setHostByIndex(i,hostDescriptor);
								versionFound = true;
							}							
						}
					} catch (Exception e) {
						if (E2EProperties.isLogDebugInformation())
							E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error retrieving new version from DB2PM host '").append(hostDescriptor.getHostName()).append("' .").append(e).toString());
					}
				}
				// Closing result set, statement and connection.
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
					if (con != null)
						con.close();
				}
				catch (Exception e) {
					if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error closing connection in module VersionControl for '").append(url).append("' database: ").append(e).toString());
				}
			}
		}

		if(versionFound) {
			E2EProperties.writeToLog("New version of E2E agent was found! Trying to download the version...");
			// The current version is packed into oldver/e2e.jar before the download replaces
			// newver/e2e.jar.
			processOldVersionPack();
			returnResult = processDownloadVersion(hostsFound.getHostByIndex(maxVersionHostIndex));
		} else {
			E2EProperties.writeToLog("Did not find new version of E2E agent on all hosts.");
			returnResult = false;
		}
		
		return returnResult;
	}
	
	/**
	 * Runs one system or application collection for the host at the given index and, on success,
	 * moves its schedule forward. A collection that reports failure leaves the timestamps
	 * untouched, so run sees it as due again on the next pass; false is returned only when an
	 * exception occurs.
	 */
	private boolean processCollection(int indexOfHostDescriptor, boolean isSystemCollectionProcess) {
		
		boolean returnResult = true;
		boolean successCollection = true;
		int collectionInterval = 0;
		// Getting host descriptor for processing
		E2EHostDescriptor hostDescriptor = hostsFound.getHostByIndex(indexOfHostDescriptor);

		try {
			E2EProperties.writeToLog("separator");			
			E2EProperties.writeToLog(new StringBuffer("Executing ").append(isSystemCollectionProcess?"system":"application")
					.append(" information business logic routine for host '").append(hostDescriptor.getHostName()).append("'").toString());
			// Executing system information business logic routine
			E2ELogic logic = new E2ELogic(); // Create logic routine to build output file
			// The E2ELogic instance is created per call and dropped right after, so nothing is
			// carried between collections through it.
			if( isSystemCollectionProcess )
				successCollection = logic.systemInfoCollection(hostDescriptor);
			else
				successCollection = logic.applicationInfoCollection(hostDescriptor);
			logic = null;
			
			if( successCollection == false ) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("Error(s) found in ").append(isSystemCollectionProcess?"System":"Application")
							.append(" information collection for host '").append(hostDescriptor.getHostName()).append("'. Waiting for next collection.").toString());
			} else {
				// Resetting system/application information collection interval
				GregorianCalendar nextCalendar = null;
				if( isSystemCollectionProcess ) {
					// Calculating collection interval
					collectionInterval = hostDescriptor.getHistoryCollectionInterval() * hostDescriptor.getSystemCollectionMultiplier();
					// On the first successful run the next time is simply now plus the interval.
					if( hostDescriptor.getSystemCollectionExecutedTime() == null ) {
						hostDescriptor.setSystemCollectionExecutedTime(new GregorianCalendar());
						nextCalendar = hostDescriptor.getSystemCollectionExecutedTime(); // Next collection time
						nextCalendar = new GregorianCalendar();
						nextCalendar.add(Calendar.SECOND, collectionInterval);
						hostDescriptor.setSystemCollectionNextTime(nextCalendar);
					} else {
						hostDescriptor.setSystemCollectionExecutedTime(new GregorianCalendar());
						// countSecondsDifference(now, next) gives how late this run is against its
						// schedule. With an interval of 300, a run 20 seconds late sets the next
						// time 280 seconds ahead, keeping the original rhythm; a run more than 300
						// seconds late starts a fresh 300-second interval from now.
						int secondsDifference = E2EProperties.countSecondsDifference(new GregorianCalendar(),hostDescriptor.getSystemCollectionNextTime());
						nextCalendar = hostDescriptor.getSystemCollectionExecutedTime(); // Next collection time
						nextCalendar = new GregorianCalendar();
						if( secondsDifference > collectionInterval ) // System collection interval missed.
							nextCalendar.add(Calendar.SECOND, collectionInterval);
						else // Reducing next interval if system collection interval has not been missed.
							nextCalendar.add(Calendar.SECOND, collectionInterval - secondsDifference);
						hostDescriptor.setSystemCollectionNextTime(nextCalendar);
					}
				} else {
					// Calculating collection interval
					collectionInterval = hostDescriptor.getHistoryCollectionInterval() * hostDescriptor.getApplicationCollectionMultiplier();
					// Same scheduling as the system branch, using the application multiplier and
					// timestamps.
					if( hostDescriptor.getApplicationCollectionExecutedTime() == null ) {
						hostDescriptor.setApplicationCollectionExecutedTime(new GregorianCalendar());
						nextCalendar = hostDescriptor.getApplicationCollectionExecutedTime(); // Next collection time						
						nextCalendar = new GregorianCalendar();
						nextCalendar.add(Calendar.SECOND, collectionInterval);
						hostDescriptor.setApplicationCollectionNextTime(nextCalendar);
					} else {
						hostDescriptor.setApplicationCollectionExecutedTime(new GregorianCalendar());
						int secondsDifference = E2EProperties.countSecondsDifference(new GregorianCalendar(),hostDescriptor.getApplicationCollectionNextTime());
						nextCalendar = hostDescriptor.getApplicationCollectionExecutedTime(); // Next collection time
						nextCalendar = new GregorianCalendar();
						if( secondsDifference > collectionInterval ) // Application collection interval missed.
							nextCalendar.add(Calendar.SECOND, collectionInterval);
						else // Reducing next interval if application collection interval has not been missed.
							nextCalendar.add(Calendar.SECOND, collectionInterval - secondsDifference);
						hostDescriptor.setApplicationCollectionNextTime(nextCalendar);						
					}
				}
				// Setting host descriptor for processing (replacing old with updated value)
				hostsFound.setHostByIndex(indexOfHostDescriptor,hostDescriptor);
			}
		} catch (Exception e) {
			// The host name is read again here, so a host index with no descriptor would fail
			// inside this handler.
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("Exception during executing business logic routine for host '")
				.append(hostDescriptor.getHostName()).append("': ").append(e).toString());
			returnResult = false;
		}
		
		return returnResult;
	}
	
	/**
	 * Same search as processAutoVersionControl, but every configured host is queried whether or
	 * not it has automatic update set, the current version is not packed here because
	 * processUpdateVersion already did so, and a missing version is also reported on the console.
	 */
	private boolean processCommandLineVersionControl() {

		boolean versionFound = false;
		boolean returnResult = true;
		boolean continueProcessThisHost = true;
		E2EProperties.writeToLog("Executing version controlling routine ...");
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		E2EHostDescriptor hostDescriptor = null;
		int maxVersionNumber = 0;
		int maxVersionHostIndex = 0;
		for(int i=0; i<hostsFound.countHosts(); i++) {			
			continueProcessThisHost = true;
			hostDescriptor = hostsFound.getHostByIndex(i);
			// The URL is built before the try so that the close-failure message below can include
			// it.
			String url = new StringBuffer("jdbc:db2:").append(hostDescriptor.getAliasName()).toString();
			try {
				con = DriverManager.getConnection(url,hostDescriptor.getUserLogin(),hostDescriptor.getUserPassword());
				con.setAutoCommit(true);
				stmt = con.createStatement();
			}
			catch (Exception e) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("Can not establish connection in module VersionControl to database '").append(url).append("'. ").append(e).toString());
				continueProcessThisHost = false;
			}
			if(continueProcessThisHost) {
				try {
					sql = new StringBuffer("SELECT * FROM DB2PM.CODEINDEX WHERE (CI_VERSION > ").append(Integer.toString(2).trim()).append(") AND CI_OS = '")
						.append(E2EProperties.getCurrentOpSystem()).append("' ORDER BY CI_VERSION DESC; ").toString();
					rs = stmt.executeQuery(sql);
					if( rs.next() ) {
						int versionOnThisHost = rs.getInt("CI_VERSION");
						if( versionOnThisHost > maxVersionNumber) {
							maxVersionNumber = versionOnThisHost;
							maxVersionHostIndex = i;
							hostDescriptor.setCodeIndexID(rs.getInt("CI_ID"));
							hostDescriptor.setNoOfBlocks(rs.getInt("CI_NOOFBLOCKS"));
							hostsFound.setHostByIndex(i,hostDescriptor);
							versionFound = true;
						}							
					}
				} catch (Exception e) {
					if (E2EProperties.isLogDebugInformation())
						E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error retrieving new version from DB2PM host '").append(hostDescriptor.getHostName()).append("' .").append(e).toString());
				}
			}
			// Closing result set, statement and connection.
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			}
			catch (Exception e) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error closing connection in module CommandLineVersionControl for '").append(url).append("' database: ").append(e).toString());
			}
		}

		// The download comes from the host that returned the highest version, using the id and
		// block count stored on its descriptor.
		if(versionFound) {
			E2EProperties.writeToLog("New version of E2E agent was found! Trying to download the version...");
			returnResult = processDownloadVersion(hostsFound.getHostByIndex(maxVersionHostIndex));
		} else {
			String str = "Did not find new versions of E2E agent on all hosts.";
			System.out.println(str);
			E2EProperties.writeToLog(str);
			returnResult = false;
		}
		
		return returnResult;
	}
	
	/**
	 * Reads a flat vector in groups of four entries (alias, database, node, authentication) and
	 * returns the alias of the first group whose trimmed node name equals nodeWanted, or "" when
	 * none does. For [A1, D1, N1, X, A2, D2, N2, X] and "N2" the result is "A2". The vector size
	 * must be a multiple of four.
	 */
	private String processDBAlias(Vector jniVector, String nodeWanted) {
		
		String resultString = "";
		String aliasName = "";
		String dbName = "";
		String nodeName = "";
		String authMethod = "";

		// A null node is treated as "", which matches only groups whose node entry is null or
		// blank.
		if (nodeWanted == null)
			nodeWanted = "";
		// The vector holds groups of four entries: alias, database, node, authentication
		for(int j=0; j<jniVector.size(); j++) {			
			// The three increments inside the body plus the loop's own increment move j forward by
			// exactly four entries per group.
			aliasName = (String)jniVector.elementAt(j++);
			aliasName = (aliasName==null?"":aliasName.trim());
			dbName = (String)jniVector.elementAt(j++);
			dbName = (dbName==null?"":dbName.trim());
			nodeName = (String)jniVector.elementAt(j++);
			nodeName = (nodeName==null?"":nodeName.trim());
			authMethod = (String)jniVector.elementAt(j);
			authMethod = (authMethod==null?"":authMethod.trim());
			if( nodeWanted.equals(nodeName) ) {
				resultString = aliasName;
				break;
			}
		}
		
		return resultString;
	}
	
	/**
	 * Connects to the chosen host and reads the CODEDATA rows for the stored code index id in
	 * block order, writing the first getNoOfBlocks blocks back to back into newver/e2e.jar. Fewer
	 * rows than expected stops the copy and returns false, leaving a partial file; extra rows are
	 * ignored.
	 */
	private boolean processDownloadVersion(E2EHostDescriptor hostDescriptor) {
		
		boolean returnResult = true;
		if (E2EProperties.isLogDebugInformation())
			E2EProperties.writeToLog(new StringBuffer("Executing download version from '").append(hostDescriptor.getHostName()).append("' host...").toString());
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String url = new StringBuffer("jdbc:db2:").append(hostDescriptor.getAliasName()).toString();
		String sql = "";
		try {
			con = DriverManager.getConnection(url,hostDescriptor.getUserLogin(),hostDescriptor.getUserPassword());
			con.setAutoCommit(true);
			stmt = con.createStatement();
		}
		catch (Exception e) {
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("Can not establish connection in module DownloadVersion to '").append(url).append("'. ").append(e).toString());
			returnResult = false;
		}
		if(returnResult) {
			try {
				// A code index id of 17 yields "SELECT * FROM DB2PM.CODEDATA WHERE (CD_CI_ID = 17)
				// ORDER BY CD_BLOCKNO; ".
				sql = new StringBuffer("SELECT * FROM DB2PM.CODEDATA WHERE (CD_CI_ID = ").append(Integer.toString(hostDescriptor.getCodeIndexID()).trim()).append(") ORDER BY CD_BLOCKNO; ").toString();
				rs = stmt.executeQuery(sql);
			} catch (Exception e) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error getting version files from database '").append(url).append("' in module DownloadVersion().").append(e).toString());
				returnResult = false;
			}						
		}
		if(returnResult) {
			// Each block replaces this array with the bytes getBytes returns, so blocks may be of
			// any length.
			byte[] currentBytes = new byte[2500];
			try {
				File file = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("newver").toString());
				// mkdir creates newver when it is missing and does nothing harmful when it already
				// exists; the old jar is deleted so the download starts from an empty file.
				file.mkdir();
				File downloadedJarFile = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("newver").append(System.getProperty("file.separator")).append("e2e").append(".jar").toString());
				downloadedJarFile.delete();
				FileOutputStream fos = new FileOutputStream(downloadedJarFile);
				try {
				// Block numbers run from 1 to the block count taken from CODEINDEX; a count of 0
				// produces an empty jar and a true result.
				for(int i=1; i<=hostDescriptor.getNoOfBlocks(); i++) {
					if( rs.next() ) {
						currentBytes = rs.getBytes("CD_DATA");
						fos.write(currentBytes);
					} else {
						if (E2EProperties.isLogDebugInformation())
							E2EProperties.writeToLog("<!> ERROR: Error in data source database. Number of source blocks is not correct in module DownloadVersion().");
						returnResult = false;
						break;
					}
				}
				} finally {
					// The stream is closed even when a read or write fails, so the file handle is
					// released before the result is returned.
					fos.close();
				}
			} catch (Exception e) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error downloading JAR file from database in module DownloadVersion().").append(e).toString());
				returnResult = false;
			}
		}
		// Closing result set, statement and connection.
		try {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (con != null)
				con.close();
		}
		catch (Exception e) {
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error closing connection in module DownloadVersion for '").append(url).append("' database.").append(e).toString());
		}		
		return returnResult;
	}
	
	/**
	 * Clears the version folders, which deletes e2e.jar and META-INF from the working directory,
	 * then writes every plain file left in the working directory into oldver/e2e.jar as deflated
	 * entries. Subdirectories and the .e2e.swp file are skipped, and any I/O error returns false.
	 */
	private boolean processOldVersionPack() {
		
		boolean returnResult = true;

		// Read buffer size in bytes for copying each file into the archive.
		int BUFFER = 2048;
		E2EProperties.writeToLog(new StringBuffer("Storing current version to ").append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append("oldver").append(System.getProperty("file.separator")).append("e2e").append(".jar").toString());
		try {
			// Clearing up version files.
			processClearVersionFolders();
			// Creating oldver/e2e.jar file.
			File file = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("oldver").append(System.getProperty("file.separator")).append("e2e").append(".jar").toString());
			BufferedInputStream bufferedInputStream = null;
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			// The archive is written without a manifest; entries carry only the bare file names.
			JarOutputStream jarOutputStream = new JarOutputStream(new BufferedOutputStream(fileOutputStream));
			try {
			jarOutputStream.setMethod(JarOutputStream.DEFLATED);
			
			byte[] data = new byte[BUFFER];
			JarEntry entry = null;
			FileInputStream fis = null;
			File folder = null;
			String[] files =  null;
			File currentFile = null;
			int count = 0;
			folder = new File(System.getProperty("user.dir"));
			files = folder.list();
			if(files != null)
				for(int i=0; i < files.length; i++) {
					// The bare name from list() resolves against user.dir, which is the folder
					// being listed, so it refers to the same file.
					currentFile = new File(files[i]);
					if( currentFile.isDirectory() )
						continue;
					// If E2E temporary file is present - skipping it.
					if( ".e2e.swp".equalsIgnoreCase(files[i]) )
						continue;
					// Type: FileInputStream
					fis = new FileInputStream(files[i]);
					// Type: BufferedInputStream
					bufferedInputStream = new BufferedInputStream(fis, BUFFER);
					entry = new JarEntry(files[i]);
					jarOutputStream.putNextEntry(entry);
					// Copies the file in chunks of up to 2048 bytes until read returns -1 at end
					// of file.
					while((count = bufferedInputStream.read(data, 0, BUFFER)) != -1)
						jarOutputStream.write(data, 0, count);
					bufferedInputStream.close();
				}
			} finally {
				// The nested finally makes sure the jar stream is closed even if closing the last
				// input stream throws.
				try {
					if (bufferedInputStream != null)
						bufferedInputStream.close();
				} finally {
					jarOutputStream.close();
				}
			}
		} catch (Exception e) {
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: General error ocured in module oldVersionPack : ").append(e).toString());
			returnResult = false;
		}
		
		return returnResult;
	}
	
	/**
	 * Prepares a rollback by clearing the version folders and checking that oldver/e2e.jar exists;
	 * it returns false when the file is absent or when an exception occurs.
	 */
	private boolean processPrepareRollBackVersion() {
		
		boolean resultFlag = true;

		E2EProperties.writeToLog("Rolling back to previous version from oldver/e2e.jar");
		try {
			// Clearing up version files.
			processClearVersionFolders();
			// Checking that oldver/e2e.jar file exists.
			File oldVersionFile = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("oldver").append(System.getProperty("file.separator")).append("e2e").append(".jar").toString());
			if( oldVersionFile.exists() == false )
			{
				String str = new StringBuffer("<!> ERROR: Old version of PE agent does not exist in oldver").append(System.getProperty("file.separator")).append("e2e").append(".jar").toString();
				System.out.println(str);
				E2EProperties.writeToLog(str);
				resultFlag = false;
			}
		} catch (Exception e) {
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: General exception ocured in module rollBackVersion : ").append(e).toString());
			resultFlag = false;
		}
		
		return resultFlag;
	}
	
				/**
				 * Registers one shared handler for INT, TERM and ABRT. Signal names the platform
				 * does not support and signals the JVM reserves raise IllegalArgumentException,
				 * which is logged and makes the result false without stopping the other
				 * registrations.
				 */
				private boolean processSignals() {
					
					boolean returnResult = true;
					
					// Creating implementation of sun.misc.SignalHandler
				    SignalHandler handler = new SignalHandler() {
				        public void handle(Signal sig) {
				    		E2EProperties.writeToLog(new StringBuffer("E2E agent has been interrupted by ").append(sig.getName()).append(" signal. Shutdown.").toString());
				    		System.out.println(new StringBuffer("E2E agent has been interrupted by ").append(sig.getName()).append(" signal. Shutdown.").toString());		
				    		// Clearing the E2EProperties flag ends run's outer loop and its
				    		// second-by-second sleep at their next check.
				    		E2EProperties.setCollectionInProcess(false);
				    		try {
				    			// The handler returns only after this 3-second pause.
				    			Thread.sleep(3000);
				    		} catch (Exception e) {
				    			System.out.println("SignalHandler sleep has been interrupted. No action required.");		    			
				    		}
				        }
				    };

				    // Try to initialize INT signal see. (can only handle INT signals)
				    try {
					    Signal sigINT = new Signal("INT");
				    	SignalHandler vmINTHandler = null;
					    vmINTHandler = Signal.handle(sigINT, handler);
				    } catch(IllegalArgumentException iae) {
						if (E2EProperties.isLogDebugInformation())
							E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception during registering INT signal :").append(iae).toString());
						returnResult = false;
				    }  
				    
				    // Try to initialize TERM signal see. (can only handle TERM signals)
				    try {
					    Signal sigTERM = new Signal("TERM");
				    	SignalHandler vmTERMHandler = null;
					    vmTERMHandler = Signal.handle(sigTERM, handler);
				    } catch(IllegalArgumentException iae) {
						if (E2EProperties.isLogDebugInformation())
							E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception during registering TERM signal :").append(iae).toString());
						returnResult = false;
				    }		    

				    // Try to initialize ABRT signal see. (can only handle ABRT signals)
				    try {
					    Signal sigABRT = new Signal("ABRT");
				    	SignalHandler vmABRTHandler = null;
					    vmABRTHandler = Signal.handle(sigABRT, handler);
				    } catch(IllegalArgumentException iae) {
						if (E2EProperties.isLogDebugInformation())
							E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception during registering ABRT signal :").append(iae).toString());
						returnResult = false;
				    }
				    
				    return returnResult;
				}
	
	/**
	 * When hostsFound holds a mainframe host, opens two connections to its alias at the same time
	 * and queries DB2PM.PARAMETER on both, returning false if any step fails. With no mainframe
	 * host nothing is tested and the result is true.
	 */
	private boolean processTestConnectionAbility() {
		
		boolean returnResult = true;
		
		E2EHostDescriptor hostDescriptor = getHostsFound().findFirstMainframeHost();
		if(hostDescriptor != null) { // Mainframe host has been detected.
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog("Testing DB2 environment connection ability...");
			Connection con = null;
			Connection con2 = null;
			Statement stmt = null;
			Statement stmt2 = null;
			ResultSet rs = null;
			ResultSet rs2 = null;
			String url = new StringBuffer("jdbc:db2:").append(hostDescriptor.getAliasName()).toString();
			String sql = "";
			try {
				con = DriverManager.getConnection(url,hostDescriptor.getUserLogin(),hostDescriptor.getUserPassword());
				con.setAutoCommit(true);
				// The second connection is opened while the first is still open, so the test
				// covers holding two connections at once, not just one.
				con2 = DriverManager.getConnection(url,hostDescriptor.getUserLogin(),hostDescriptor.getUserPassword());
				con2.setAutoCommit(true);
				stmt = con.createStatement();
				stmt2 = con2.createStatement();
				sql = "SELECT * FROM DB2PM.PARAMETER;";
				rs = stmt.executeQuery(sql);
				rs2 = stmt2.executeQuery(sql);
				// On success everything is closed inside the try; the catch below closes whatever
				// was opened before the failure.
				if (rs != null)
					rs.close();
				if (rs2 != null)
					rs2.close();
				if (stmt != null)
					stmt.close();
				if (stmt2 != null)
					stmt2.close();
				if (con != null)
					con.close();
				if (con2 != null)
					con2.close();
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog("Connections tested successfully.");
			}
			catch (Exception e) {
				// Closing whatever was opened before the error.
				try {
					if (rs != null)
						rs.close();
					if (rs2 != null)
						rs2.close();
					if (stmt != null)
						stmt.close();
					if (stmt2 != null)
						stmt2.close();
					if (con != null)
						con.close();
					if (con2 != null)
						con2.close();
				} catch (Exception e2) {
					if (E2EProperties.isLogDebugInformation()) 
						E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error closing connection in module TestConnectionAbility for '").append(hostDescriptor.getHostName())
								.append("' host, DB '").append(url).append("'.").append(e2).toString());
				}
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error opening connections in module TestConnectionAbility for '").append(hostDescriptor.getHostName())
						.append("' host, DB '").append(url).append("' : ").append(e).toString());
				E2EProperties.writeToLog("Please check your DB2 environment and start PE agent again.");
				// Stop execution
				returnResult = false;
			}
		}
		
		return returnResult;
	}

	/**
	 * Refreshes the host list synchronously in the calling thread, then packs the current version
	 * and searches every host for a newer one. Each step runs only if the previous one succeeded,
	 * and an empty host list cancels the update.
	 */
	private boolean processUpdateVersion() {

		boolean resultFlag = true;

		// Refreshing hosts list
		E2ERefreshThread rt = new E2ERefreshThread();
		// processHostsList runs on this thread rather than through start(), so the list is ready
		// by the time isEmpty is checked.
		resultFlag = rt.processHostsList();
		if( getHostsFound().isEmpty() ) {
			String str = "No PE servers configured. Update canceled.";
			System.out.println(str);
			E2EProperties.writeToLog(str);
			resultFlag = false;
		}
		if( resultFlag )
			resultFlag = processOldVersionPack();
		if( resultFlag )
			resultFlag = processCommandLineVersionControl();

		return resultFlag;
	}
	
	/**
	 * Starts the terminate thread, installs the signal handlers and waits for the refresh thread
	 * before entering the collection loop. Each pass checks for a new agent version, then runs any
	 * due system and application collections for each active host, and finally sleeps for the
	 * shortest time until the next collection. The loop ends when the E2EProperties collection
	 * flag is cleared, for example by the signal handler.
	 */
	private void run() {
		
		// Type: boolean
		boolean resultFlag = true;
		boolean executeThisCollection = true;
		int secondsToSleep = 0;
		int secondsDifference = 0;
		int collectionInterval = 0;
		int i = 0;

		// Starting terminate thread
	    E2ETerminateThread tt = new E2ETerminateThread(); 
	    tt.start();
		processSignals();
		
		// Refreshing hosts list
		E2ERefreshThread rt = new E2ERefreshThread();

		// This class's own flag is cleared before the refresh thread starts and is set true only
		// inside the collection loop.
		setCollectionInProcess(false);
        rt.start();
        
        // Waiting until Refresh thread is finished
        try {
	        // Polls every 100 ms until the refresh thread reports it is finished, so the
	        // collection loop starts with the refreshed host list.
	        while(E2ERefreshThread.isInProcess())
				Thread.sleep(100);
			}
			catch (InterruptedException ie) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("E2EMonitor Thread.sleep() has been interrupted : ").append(ie).toString());
			}
        
		// Performing collection; executing business logic routines
        while( E2EProperties.isCollectionInProcess() ) {

			// A version check runs before every collection pass, not just once at start-up.
			setCollectionInProcess(true);
		    
			
			// Looking for new version
			resultFlag = processAutoVersionControl();
			// Exit status 2 follows a successful download into newver; collection stops at once.
			if( resultFlag ) {
				// Exiting agent to run new version
				E2EMonitor.exit(2);
			}
			
			// Creating E2EHostDescriptor for processing current host
			E2EHostDescriptor hostDescriptor = null;

			// Initial next sleep interval: 5 minutes and 10 seconds.
			secondsToSleep = 5*60 + 10;

			// Cycling through list of servers
			for(i=0; i < hostsFound.countHosts(); i++) {

				// Each pass starts with a sleep ceiling of 310 seconds; every active host can only
				// lower it. Hosts that are paused or have history collection disabled are skipped
				// and do not affect the sleep time.
				hostDescriptor = hostsFound.getHostByIndex(i);
				// Processing only hosts that are not paused and have history collection enabled.
				if( ( hostDescriptor.isPauseThisHostProcess() == false ) && hostDescriptor.isHistoryCollectionFlag() ) {

					// Reset before each collection type so a due system collection does not force
					// the application collection.
					executeThisCollection = false;
					// A collection that is not yet due caps the sleep at the seconds left until
					// its next time; with 90 seconds to go the sleep becomes min(310, 90) = 90.
					if( hostDescriptor.isSystemCollectionFlag() ) {
						
						// Calculating collection interval
						collectionInterval = hostDescriptor.getHistoryCollectionInterval() * hostDescriptor.getSystemCollectionMultiplier();
						// The System collection process has not been executed yet.
						if( hostDescriptor.getSystemCollectionExecutedTime() == null ) {
							if (E2EProperties.isLogDebugInformation()) {
								E2EProperties.writeToLog("separator");
								E2EProperties.writeToLog(new StringBuffer("System information collection has not been executed yet for '").append(hostDescriptor.getHostName())
								.append("' host, DB '").append(hostDescriptor.getAliasName()).append("'.").toString());
							}
							executeThisCollection = true;
							// A first collection runs now and the next pass is expected no later
							// than one interval away.
							secondsToSleep = Math.min(secondsToSleep,collectionInterval);
						} else if( new GregorianCalendar().after(hostDescriptor.getSystemCollectionNextTime()) ) {
							// The System collection process has been executed yet.
							// Current time if after next collection scheduled.
							executeThisCollection = true;
							// With a 300-second interval and the scheduled time 40 seconds ago,
							// the collection runs and the sleep is capped at 260; at 400 seconds
							// late the interval counts as missed and the sleep is capped at the
							// full 300.
							secondsDifference = E2EProperties.countSecondsDifference(new GregorianCalendar(),hostDescriptor.getSystemCollectionNextTime());
							if (secondsDifference > collectionInterval) {
								if (E2EProperties.isLogDebugInformation()) {
									E2EProperties.writeToLog(new StringBuffer("<!> ERROR: System collection interval missed for '").append(hostDescriptor.getHostName())
										.append("' host, DB '").append(hostDescriptor.getAliasName()).append("'. Host is down or interval has been changed.").toString());
								}
								secondsToSleep = Math.min(secondsToSleep,collectionInterval);
							} else // Reducing next interval if system collection interval has not been missed.
								secondsToSleep = Math.min(secondsToSleep,(collectionInterval - secondsDifference));
						} else // The System collection process has been executed yet, but current time is not after next collection.
							secondsToSleep = Math.min(secondsToSleep, E2EProperties.countSecondsDifference(hostDescriptor.getSystemCollectionNextTime(),new GregorianCalendar()));
						// Collection.
						if( executeThisCollection )
							resultFlag = processCollection(i,true);
						else if (E2EProperties.isLogDebugInformation()) {
							E2EProperties.writeToLog("separator"); 
							E2EProperties.writeToLog(new StringBuffer("System information collection for host '").append(hostDescriptor.getHostName())
								.append("', DB '").append(hostDescriptor.getAliasName()).append("' has been executed ")
	 							.append(E2EProperties.countSecondsDifference(new GregorianCalendar(),hostDescriptor.getSystemCollectionExecutedTime()))
								.append(" seconds ago, next collection in ").append(E2EProperties.countSecondsDifference(hostDescriptor.getSystemCollectionNextTime(),new GregorianCalendar())).append(" seconds.").toString());
						}
					}
					
					executeThisCollection = false;
					// Same decision as the system branch, using the application multiplier and
					// timestamps.
					if( hostDescriptor.isApplicationCollectionFlag() ) {
						// Calculating collection interval
						collectionInterval = hostDescriptor.getHistoryCollectionInterval() * hostDescriptor.getApplicationCollectionMultiplier();
						// The Application collection process has not been executed yet.
						if( hostDescriptor.getApplicationCollectionExecutedTime() == null ) {
							if (E2EProperties.isLogDebugInformation()) {
								E2EProperties.writeToLog("separator");
								E2EProperties.writeToLog(new StringBuffer("Application information collection has not been executed yet for '").append(hostDescriptor.getHostName())
									.append("' host, DB '").append(hostDescriptor.getAliasName()).append("'.").toString());
							}
							executeThisCollection = true;
							secondsToSleep = Math.min(secondsToSleep,collectionInterval);
						} else if( new GregorianCalendar().after(hostDescriptor.getApplicationCollectionNextTime()) ) {
							// The Application collection process has been executed yet.
							// Current time if after next collection scheduled.
							executeThisCollection = true;
							// With a 120-second interval and the scheduled time 30 seconds ago,
							// the collection runs and the sleep is capped at 90.
							secondsDifference = E2EProperties.countSecondsDifference(new GregorianCalendar(),hostDescriptor.getApplicationCollectionNextTime());
							if( secondsDifference > collectionInterval ) {
								if (E2EProperties.isLogDebugInformation()) {
									E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Application collection interval missed for '").append(hostDescriptor.getHostName())
										.append("' host, DB '").append(hostDescriptor.getAliasName()).append("'. Host is down or interval has been changed.").toString());
								}
								secondsToSleep = Math.min(secondsToSleep,collectionInterval);
							} else // Reducing next interval if application collection interval has not been missed.
								secondsToSleep = Math.min(secondsToSleep,(collectionInterval - secondsDifference));
						} else // The Application collection process has been executed yet, but current time is not after next collection.
							secondsToSleep = Math.min(secondsToSleep,E2EProperties.countSecondsDifference(hostDescriptor.getApplicationCollectionNextTime(),new GregorianCalendar()));
						// Collection.
						if( executeThisCollection ) 
							resultFlag = processCollection(i,false);
						else if(E2EProperties.isLogDebugInformation()) {
							E2EProperties.writeToLog("separator");
							E2EProperties.writeToLog(new StringBuffer("Application information collection for host '").append(hostDescriptor.getHostName())
								.append("', DB '").append(hostDescriptor.getAliasName()).append("' has been executed ")
	 							.append(E2EProperties.countSecondsDifference(new GregorianCalendar(),hostDescriptor.getApplicationCollectionExecutedTime()))
								.append(" seconds ago, next collection in ").append(E2EProperties.countSecondsDifference(hostDescriptor.getApplicationCollectionNextTime(),new GregorianCalendar())).append(" seconds.").toString());
						}
					}
				}
			}

			// Cleared before sleeping, so this flag is true only while hosts are being processed.
			setCollectionInProcess(false);

			// Waiting for the shorttest interval among all hosts for all avairable collection.
			try {
				if (E2EProperties.isLogDebugInformation()) {
					E2EProperties.writeToLog(new StringBuffer("Waiting ").append(secondsToSleep).append(" seconds for next action...").toString());
					E2EProperties.writeToLog("separator");
				}
				// Sleeping second by second while collection is still in process.
				for(int sleep=0; (sleep < secondsToSleep) && E2EProperties.isCollectionInProcess(); sleep++) {
					// Sleeping in one-second steps lets a cleared collection flag end the wait
					// within about a second instead of after the full interval.
					Thread.sleep(1000);
				}
			}
			catch (InterruptedException ie) {
				if (E2EProperties.isLogDebugInformation())
					E2EProperties.writeToLog(new StringBuffer("E2EMonitor Thread.sleep() was interrupted : ").append(ie).toString());
			}
			
			// Performing garbage collector.
			System.gc();
		}
		// We have arrived to the end of main process loop - writing "shutdown" message to log file.
		E2EProperties.writeToLog("E2E agent has been stopped.");
	}
	
	public static void setCollectionInProcess(boolean newCollectionInProcess) {
		collectionInProcess = newCollectionInProcess;
	}

	/**
	 * Replaces the shared list; run and the version routines read the field afresh on each use.
	 */
	public static void setHostsFound(E2EHostsList newHostsFound) {
		hostsFound = newHostsFound;
	}

	protected static void setMonitorSwitchesTurnedON(boolean newMonitorSwitchesTurnedON) {
		monitorSwitchesTurnedON = newMonitorSwitchesTurnedON;
	}

	protected native static int setDB2InstanceNative(String instanceName, int traceLevel, String logFileName);
	protected native static int setSwitchNative(int[] switches, java.util.Vector errorMessages);
	protected native static int uncatalogDBNative(String dbAlias, String dbName, String nodeName, String clientDatabaseUser);
	public native static int getTaskListNative(Vector taskList);

	/**
	 * Deletes META-INF/MANIFEST.MF, META-INF and e2e.jar from the working directory, creates
	 * oldver and newver if they are missing, and deletes every plain file in both folders except
	 * e2e.jar (matched case-insensitively). Subdirectories are left alone. Failed deletions are
	 * silent because File.delete only returns false, so the result is false only when an exception
	 * occurs.
	 */
	private boolean processClearVersionFolders() {
		
		boolean returnResult = true;
		try {
			File folder = null;
			String[] files = null;
			File currentFile = null;
			currentFile = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("META-INF").append(System.getProperty("file.separator")).append("MANIFEST.MF").toString());
			currentFile.delete();
			currentFile = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("META-INF").toString());
			// File.delete removes a directory only when it is empty, which is why the manifest is
			// deleted first; any other file left in META-INF keeps the folder.
			currentFile.delete();
			currentFile = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("e2e").append(".jar").toString());			
			currentFile.delete();
			folder = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("oldver").toString());
			// mkdir leaves an existing folder in place, so both folders exist before they are
			// listed below.
			folder.mkdir();
			folder = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("newver").toString());
			folder.mkdir();
			folder = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("newver").toString());
			files =  folder.list();
			// The e2e.jar name is checked before building the path, so an existing jar in newver
			// survives the clearing.
			if(files != null)
				for(int i=0; i < files.length; i++) {
					// Skip "e2e.jar" file processing
					if("e2e.jar".equalsIgnoreCase(files[i]))
						continue;
					currentFile = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("newver").append(System.getProperty("file.separator")).append(files[i]).toString());			
					if( currentFile.isDirectory() )
						continue;
					// Deleting other files from the folder
					currentFile.delete();
				}
			folder = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("oldver").toString());
			files =  folder.list();
			// In oldver the same rule keeps only e2e.jar, the archive processOldVersionPack is
			// about to overwrite.
			if(files != null)
				for(int i=0; i < files.length; i++) {
					// Skip "e2e.jar" file processing
					if("e2e.jar".equalsIgnoreCase(files[i]))
						continue;
					currentFile = new File(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(System.getProperty("file.separator")).append("oldver").append(System.getProperty("file.separator")).append(files[i]).toString());			
					if( currentFile.isDirectory() )
						continue;
					// Deleting other files from the folder
					currentFile.delete();
				}
		} catch (Exception e) {
			if (E2EProperties.isLogDebugInformation())
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error ocured in module E2EMonitor.clearVersionFolders : ").append(e).toString());
			returnResult = false;
		}		
		
		return returnResult;
	}

}
