package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.os.OSUtilities;
import com.ibm.db2pm.server.base.OPMServerTraceWriter;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Runs catalog actions as another user. The parent writes a sh script that starts this same class
 * in a new JVM through su - as the instance user. The action and its values travel as -D system
 * properties, and main reads them back.
 */
public final class OPMRootTools {

	// file names
	static final String FILE_NAME_SCRIPT = "opm_root_tools";
	/**
	 * Appended directly to db2pe.bindir to form the classpath.
	 */
	static final String FILE_NAME_SERVER_JAR = "fpesrv.jar";
	static final String FILE_NAME_COMMON_JAR = "pecommon.jar";

	// property keys
	static final String KEY_ACTION_NAME = "ACTION_NAME";
	
	// action names
	static final String ACTION_CATALOG_NODE = "CATALOG_NODE";
	static final String ACTION_CATALOG_DATABASE = "CATALOG_DATABASE";
	static final String ACTION_UNCATALOG_NODE = "UNCATALOG_NODE";
	static final String ACTION_UNCATALOG_DATABASE = "UNCATALOG_DATABASE";

	/**
	 * These names are used both to build the -D options and, in the child JVM, to read the values
	 * back.
	 */
	static final String PARAM_NODE_NAME = "PARAM_NODE_NAME";
	static final String PARAM_HOST_NAME = "PARAM_HOST_NAME";
	static final String PARAM_PORT_NUMBER = "PARAM_PORT_NUMBER";
	static final String PARAM_SERVICE_NAME = "PARAM_SERVICE_NAME";
	static final String PARAM_REMOTE_ALIAS = "PARAM_REMOTE_ALIAS";
	static final String PARAM_LOCAL_ALIAS = "PARAM_LOCAL_ALIAS";

	private static final String CLASS_LOG_HEADER = "OPM_ROOT";


	/**
	 * Method to check if the current shell user is root.
	 * Return true if yes, false otherwise.
	 * 
	 * 
	 */
	public static boolean isCurrentUserRoot(){
		
		// Stays false on Windows and whenever any step below throws.
		boolean out = false;
		PEResult returnResult = new PEResult();
		
		try {
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "isCurrentUserRoot: started.");
			
			if (PEProperties.isWindows()){
				
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Running on Windows.");

			} else {

				// Case-insensitive. If user.name is missing this throws, and the method returns
				// false.
				if (System.getProperty("user.name").equalsIgnoreCase("root")){
					
					PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "isCurrentUserRoot: Java 'user.name' is ["
							+ System.getProperty("user.name") + "].");
					out = true;
					
				} 
				
				if (!out){
					
					// Used only when user.name is not root. The whole output of id is searched as
					// one string, and a user id of 0 counts as root.
					returnResult = PEProperties.executeProcess("id", true);
					if (returnResult.getReturnResult() != null){
						
						@SuppressWarnings("unchecked")
						ArrayList<String> lines = (ArrayList<String>)returnResult.getReturnResult();
						
						String str = lines.toString();
						if (str.matches("(?s).*\\buid=0\\b.*")){
							
							out = true;
							
						}
						
					}
					
				}

			}
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "isCurrentUserRoot: finished with ["
					+ out + "].");

		} catch (Exception e){
			
			out = false;
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 1100, 0, "isCurrentUserRoot: "
					+ PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER, "isCurrentUserRoot", e.toString() }));

		}
		
		return (out);
		
	}
	
	
	/**
	 * Method to catalog the remote node passed.
	 * 
	 * @param PENode nodePassed
	 * @return PEResult
	 */
	static PEResult internalCatalogNodeUnderRoot(PENode nodePassed){
		
		PEResult returnResult = new PEResult();
		ArrayList<String> scriptLines = null;

		try {
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "internalCatalogNodeUnderRoot: started.");
			
			scriptLines = new ArrayList<String>(5);
			
			// line to make sure that we use build-in shell
			scriptLines.add("#!/bin/sh");
			
			// preload the C++ runtime on Linux
			if ("LINUX".equalsIgnoreCase(PEProperties.getOsName())){
				
				scriptLines.add("export LD_PRELOAD=/usr/lib64/libstdc++.so.5");
				
			}
				
			// Builds the child JVM command. The port is added only when positive, and the service
			// only when non-empty. Every text value goes through internalQuoteForShell so it
			// reaches the child as one word.
			scriptLines.add(System.getProperty("java.home") + "/bin/java " +
					internalGetJavaBitWidth() +
					internalGetJavaClasspath() + " " +
					internalGetJavaLibpath() + " " +
					"-D" + OPMRootTools.KEY_ACTION_NAME + "=" + OPMRootTools.ACTION_CATALOG_NODE +
					" -D" + OPMRootTools.PARAM_HOST_NAME + "=" + internalQuoteForShell(nodePassed.getHostName()) +
					" -D" + OPMRootTools.PARAM_NODE_NAME + "=" + internalQuoteForShell(nodePassed.getNodeName()) +
					(nodePassed.getPortNumber() > 0 ? " -D" + OPMRootTools.PARAM_PORT_NUMBER + "=" + nodePassed.getPortNumber(): "") +
					(nodePassed.getServiceName() != null && !"".equals(nodePassed.getServiceName()) ? " -D" + OPMRootTools.PARAM_SERVICE_NAME + "=" + internalQuoteForShell(nodePassed.getServiceName()): "")
				+ " " + OPMRootTools.class.getName());

            returnResult = internalCreateAndExecuteBatch(scriptLines);

		} catch (Exception e){
			
			// 1108 is used for both catalog and uncatalog failures while building or running the
			// script.
			returnResult.setErrorCode(1108);
		
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCatalogNodeUnderRoot", e.toString() }));
		
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCatalogNodeUnderRoot", e.toString() }));
			
		}
		
		return(returnResult);
		
	} 
	
	
	/**
	 * Method to uncatalog the remote node passed.
	 * 
	 * @param PENode nodePassed
	 * @return PEResult
	 */
	static PEResult internalUncatalogNodeUnderRoot(PENode nodePassed){
		
		PEResult returnResult = new PEResult();
		ArrayList<String> scriptLines = null;

		try {
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "internalUncatalogNodeUnderRoot: started.");
			
			scriptLines = new ArrayList<String>(5);
			
			// line to make sure that we use build-in shell
			scriptLines.add("#!/bin/sh");
			
			// preload the C++ runtime on Linux
			if ("LINUX".equalsIgnoreCase(PEProperties.getOsName())){
				
				scriptLines.add("export LD_PRELOAD=/usr/lib64/libstdc++.so.5");
				
			}
				
			// The child JVM needs only the node name for this action.
			scriptLines.add(System.getProperty("java.home") + "/bin/java " +
					internalGetJavaBitWidth() +
					internalGetJavaClasspath() + " " +
					internalGetJavaLibpath() + " " +
					"-D" + OPMRootTools.KEY_ACTION_NAME + "=" + OPMRootTools.ACTION_UNCATALOG_NODE +
					" -D" + OPMRootTools.PARAM_NODE_NAME + "=" + internalQuoteForShell(nodePassed.getNodeName())
				+ " " + OPMRootTools.class.getName());

            returnResult = internalCreateAndExecuteBatch(scriptLines);

		} catch (Exception e){
			
			returnResult.setErrorCode(1108);
		
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalUncatalogNodeUnderRoot", e.toString() }));
		
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalUncatalogNodeUnderRoot", e.toString() }));
			
		}
		
		return(returnResult);
		
	}
	

	/**
	 * Method to check that the folder passed can be entered and touched.
	 * 
	 * @param String pathToCheck
	 * @return PEResult
	 */
	static PEResult internalCheckFolderRightsUnderRoot(String pathToCheck){
		
		PEResult returnResult = new PEResult();
		ArrayList<String> scriptLines = null;

		try {
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "internalCheckFolderRightsUnderRoot: started.");
			
			scriptLines = new ArrayList<String>(5);
			
			// line to make sure that we use build-in shell
			scriptLines.add("#!/bin/sh");
			
			// If the folder cannot be entered, the script ends with status 1.
			scriptLines.add("cd " + internalQuoteForShell(pathToCheck));
			scriptLines.add("if [ $? != 0 ];then");
			scriptLines.add("exit 1");
			scriptLines.add("fi");
			scriptLines.add("cd " + internalQuoteForShell(pathToCheck));
			// Touching the folder itself fails when the instance user cannot update its times, and
			// the script then ends with status 1.
			scriptLines.add("touch " + internalQuoteForShell(pathToCheck));
			scriptLines.add("if [ $? != 0 ];then");
			scriptLines.add("exit 1");
			scriptLines.add("fi");
			scriptLines.add("exit 0");		
			
            // This script starts no JVM, so its output never ends with "RC=0, RM=OK]". Its exit
            // status alone decides the result.
            returnResult = internalCreateAndExecuteBatch(scriptLines);

		} catch (Exception e){
			
			// 1111 marks a failure of the folder check itself, not a negative answer.
			returnResult.setErrorCode(1111);
		
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCheckFolderRightsUnderRoot", e.toString() }));
		
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCheckFolderRightsUnderRoot", e.toString() }));
			
		}
		
		return(returnResult);
		
	}
	

	/**
	 * Method to catalog the database passed.
	 * 
	 * @param PEDatabase databasePassed
	 * @return PEResult
	 */
	static PEResult internalCatalogDatabaseUnderRoot(PEDatabase databasePassed){
		
		PEResult returnResult = new PEResult();
		ArrayList<String> scriptLines = null;

		try {
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "internalCatalogDatabaseUnderRoot: started.");
			
			scriptLines = new ArrayList<String>(5);
			
			// line to make sure that we use build-in shell
			scriptLines.add("#!/bin/sh");
			
			// preload the C++ runtime on Linux
			if ("LINUX".equalsIgnoreCase(PEProperties.getOsName())){
				
				scriptLines.add("export LD_PRELOAD=/usr/lib64/libstdc++.so.5");
				
			}
				
			scriptLines.add(System.getProperty("java.home") + "/bin/java " +
					internalGetJavaBitWidth() +
					internalGetJavaClasspath() + " " +
					internalGetJavaLibpath() + " " +
					"-D" + OPMRootTools.KEY_ACTION_NAME + "=" + OPMRootTools.ACTION_CATALOG_DATABASE +
					" -D" + OPMRootTools.PARAM_REMOTE_ALIAS + "=" + internalQuoteForShell(databasePassed.getRemoteDatabaseAlias()) +
					" -D" + OPMRootTools.PARAM_LOCAL_ALIAS + "=" + internalQuoteForShell(databasePassed.getDatabaseAlias()) +
					" -D" + OPMRootTools.PARAM_NODE_NAME + "=" + internalQuoteForShell(databasePassed.parentNode.getNodeName())
				+ " " + OPMRootTools.class.getName());

            returnResult = internalCreateAndExecuteBatch(scriptLines);

		} catch (Exception e){
			
			returnResult.setErrorCode(1108);
		
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCatalogDatabaseUnderRoot", e.toString() }));
		
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCatalogDatabaseUnderRoot", e.toString() }));
			
		}
		
		return(returnResult);
		
	} 
	
	
	/**
	 * Method to uncatalog the database passed.
	 * 
	 * @param PEDatabase databasePassed
	 * @return PEResult
	 */
	static PEResult internalUncatalogDatabaseUnderRoot(PEDatabase databasePassed){
		
		PEResult returnResult = new PEResult();
		ArrayList<String> scriptLines = null;

		try {
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "internalUncatalogDatabaseUnderRoot: started.");
			
			scriptLines = new ArrayList<String>(5);
			
			// line to make sure that we use build-in shell
			scriptLines.add("#!/bin/sh");
			
			// preload the C++ runtime on Linux
			if ("LINUX".equalsIgnoreCase(PEProperties.getOsName())){
				
				scriptLines.add("export LD_PRELOAD=/usr/lib64/libstdc++.so.5");
				
			}
				
			// The child JVM needs only the local alias for this action.
			scriptLines.add(System.getProperty("java.home") + "/bin/java " +
					internalGetJavaBitWidth() +
					internalGetJavaClasspath() + " " +
					internalGetJavaLibpath() + " " +
					"-D" + OPMRootTools.KEY_ACTION_NAME + "=" + OPMRootTools.ACTION_UNCATALOG_DATABASE +
					" -D" + OPMRootTools.PARAM_LOCAL_ALIAS + "=" + internalQuoteForShell(databasePassed.getDatabaseAlias())
				+ " " + OPMRootTools.class.getName());

            returnResult = internalCreateAndExecuteBatch(scriptLines);

		} catch (Exception e){
			
			returnResult.setErrorCode(1108);
		
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalUncatalogDatabaseUnderRoot", e.toString() }));
		
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalUncatalogDatabaseUnderRoot", e.toString() }));
			
		}
		
		return(returnResult);
		
	}
	
	
	/**
	 * This main method reads the action and its parameters from the system properties
	 * set by the generated script and performs the action.
	 * 
	 */
	public static void main(String[] args){
			
		try{
			
			@SuppressWarnings("unused")
			PEConfigGUI g = new PEConfigGUI();
			// Each setup step below runs only if all earlier ones succeeded. The action therefore
			// runs only after NLS, OS detection and native library preparation have succeeded.
			PEResult returnResult = new PEResult();

			toConsole("Action to perform : [" + System.getProperty(OPMRootTools.KEY_ACTION_NAME) + "]...");

			// configure subsystems
			if (!returnResult.isError()){
				
				// activate tracer
				Class<? extends ITraceWriter> currentTargetTracer = TraceWriterRegistry.getInstance().getTargetWriterClass();
				
				// if no target tracer is set, set the default one
				if (currentTargetTracer == null) {
					
					// A default writer is set only when none is registered, so an earlier choice
					// is kept.
					TraceWriterRegistry.getInstance().setTargetTraceWriterClass(OPMServerTraceWriter.class);
					
				}
				
				TraceRouter2 tr = new TraceRouter2("STDOUT", "CONFIG", 5);
				
				toConsole("");
				
				PEProperties.setTraceRounter(tr);
				
			} // end of tracer activation

			// initialize NLS messages if no error before
			if (!returnResult.isError()) { 
				
				returnResult = PEProperties.prepareNLS();
				
			}

			// detect OS and running platform if no error before
			if (!returnResult.isError()){
	
				returnResult = PEProperties.detectOS();
	
			} // end of OS check

			// detect the word width of the platform
			if (!returnResult.isError()) {
			
				int wordWidth = OSUtilities.getJVMBitWidth();
				
				// Any width other than 32 or 64 is replaced by 64 after a console notice.
				if ((wordWidth != 32) && (wordWidth != 64)){
					
					toConsole("Main: " 
							+ PEProperties.getEnglishNLSMessage("PRP_CHECK_PRP_WORDWIDTH_INVALID", new Object[]{})
							+ " " + Integer.toString(wordWidth));
					
					toConsole("Main: Set the default.");
					
					wordWidth = 64;
					
				}
				
				// The chosen width is stored before the native library is prepared.
				PEProperties.setWordWidth(wordWidth);
				
				toConsole("Main: Word width [" + wordWidth + "].");

			}
			
			// prepare JNI
			if (!returnResult.isError()) {
				
				returnResult = PEProperties.prepareNativeDLL();
				
			}
			
			// perform requested actions
			if (!returnResult.isError()){

				// Matching is case-insensitive. A missing ACTION_NAME property makes this line
				// throw, which ends in "Main: Failed" with RC=1100.
				if (System.getProperty(OPMRootTools.KEY_ACTION_NAME).equalsIgnoreCase(OPMRootTools.ACTION_CATALOG_NODE)){
					
					returnResult = externalCatalogNode();
						
				} else if (System.getProperty(OPMRootTools.KEY_ACTION_NAME).equalsIgnoreCase(OPMRootTools.ACTION_CATALOG_DATABASE)){
					
					returnResult = externalCatalogDatabase();
						
				} else if (System.getProperty(OPMRootTools.KEY_ACTION_NAME).equalsIgnoreCase(OPMRootTools.ACTION_UNCATALOG_DATABASE)){
					
					returnResult = externalUncatalogDatabase();
					
				} else if (System.getProperty(OPMRootTools.KEY_ACTION_NAME).equalsIgnoreCase(OPMRootTools.ACTION_UNCATALOG_NODE)){
					
					returnResult = externalUncatalogNode();
					
				} else {
				
					// Unknown action. The text is fixed English, not an NLS message.
					returnResult.setErrorCode(1107);
					returnResult.setEnglishMessage("Required action not recognized.");
					returnResult.setErrorMessage("Required action not recognized.");
					
				}
				
			}
			
			// finish program execution
			toConsole("Main: Finished.");
			// These two lines must stay last and keep the "RC=" and "RM=" prefixes. The parent
			// joins the captured output lines as "..., RC=0, RM=OK]" and checks that ending to
			// tell a successful action from a failing process status.
			toConsole("RC=" + returnResult.getErrorCode());
			toConsole("RM=" + returnResult.getErrorMessage());

		} catch (Exception e){
			
			toConsole("Main: Failed.");
			toConsole("RC=" + 1100);
			toConsole("RM=" + e.toString());
			
		}
	
	} // end of main()

	
	/**
	 * Method to catalog the node given by the system properties.
	 * Return the PEResult with error code and message.
	 * 
	 * @return PEResult
	 */
	private static PEResult externalCatalogNode(){

		PEResult returnResult = new PEResult();
		PENode node = null;
		
		try {
		
			// prepare node to catalog
			toConsole("externalCatalogNode: started.");
			
			node = new PENode();
			node.setNodeName(System.getProperty(OPMRootTools.PARAM_NODE_NAME));
			node.setDescription("IBM Optim Performance Manager");
			node.setHostName(System.getProperty(OPMRootTools.PARAM_HOST_NAME));
			
			// An empty or missing service becomes null, so the native call below falls back to the
			// port.
			if ((System.getProperty(OPMRootTools.PARAM_SERVICE_NAME) == null) ||
					"".equals(System.getProperty(OPMRootTools.PARAM_SERVICE_NAME))){
				
				node.setServiceName(null);
				
			} else {
			
				node.setServiceName(System.getProperty(OPMRootTools.PARAM_SERVICE_NAME));
				
			}
			
			// The check guards parseInt. Without a usable port number the port is 0.
			if (PEProperties.isCorrectNumber(System.getProperty(OPMRootTools.PARAM_PORT_NUMBER))){
				
				node.setPortNumber(Integer.parseInt(System.getProperty(OPMRootTools.PARAM_PORT_NUMBER)));
				
			} else {
				
				node.setPortNumber(0);
				
			}
			
			node.setProtocol("TCPIP");
			
			toConsole("externalCatalogNode: Node:" + node.getNodeName() +
					", Comment:" + "IBM Optim Performance Manager" +
					", Host:" + node.getHostName() +
					", Port:" + node.getPortNumber() +
					", Service:" + node.getServiceName() +
					", Protocol:" + node.getProtocol());
			
			// The last argument is the service name when one is set, otherwise the port as text.
			// With neither, it is "0".
			PENative.catalogNodeNative(node.getNodeName(),
					"IBM Optim Performance Manager",
					node.getHostName(),
					(node.getServiceName() != null && !"".equals(node.getServiceName()) ? node.getServiceName() : Integer.toString(node.getPortNumber())));

			toConsole("externalCatalogNode: finished. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());

		} catch (Throwable e){
			
			// Throwable is caught, not just Exception, so Errors also become 1108 and main still
			// prints RC and RM.
			returnResult.setErrorCode(1108);
			returnResult.setErrorMessage(e.toString());
			returnResult.setEnglishMessage(e.toString());
			
			toConsole("externalCatalogNode: failed. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());
			
		}
		
		return(returnResult);
		
	}	
	

	/**
	 * Method to uncatalog the node given by the system properties.
	 * Return the PEResult with error code and message.
	 * 
	 * @return PEResult
	 */
	private static PEResult externalUncatalogNode(){

		PEResult returnResult = new PEResult();
		
		try {
		
			toConsole("externalUncatalogNode: started.");
			toConsole("externalUncatalogNode: Node [" + System.getProperty(OPMRootTools.PARAM_NODE_NAME) + "]");
			
			PENative.uncatalogNodeNative(System.getProperty(OPMRootTools.PARAM_NODE_NAME));
			
			toConsole("externalUncatalogNode: finished. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());

		} catch (Throwable e){
			
			// Same handling as catalog node: any Throwable becomes 1108.
			returnResult.setErrorCode(1108);
			returnResult.setErrorMessage(e.toString());
			returnResult.setEnglishMessage(e.toString());
			
			toConsole("externalUncatalogNode: failed. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());
			
		}
		
		return(returnResult);
		
	}	

	
	/**
	 * Method to catalog the database locally.
	 * Return the PEResult with error code and message.
	 * 
	 * @return PEResult
	 */
	private static PEResult externalCatalogDatabase() {

		PEResult returnResult = new PEResult();
		PENode node = null;
		PEDatabase database = null;
		
		try {
		
			// prepare node and database to catalog
			toConsole("externalCatalogDatabase: started.");
			
			node = new PENode();
			node.setNodeName(System.getProperty(OPMRootTools.PARAM_NODE_NAME));
			// Only the name and protocol of this node are used. Host and port come from the
			// earlier catalog node action.
			node.setDescription("IBM Optim Performance Manager");
			node.setProtocol("TCPIP");
			
			database = new PEDatabase();
			database.setDatabaseAlias(System.getProperty(OPMRootTools.PARAM_LOCAL_ALIAS));
			database.setDescription("IBM Optim Performance Manager");
			database.setEntryType("REMOTE");
			database.setRemoteDatabaseAlias(System.getProperty(OPMRootTools.PARAM_REMOTE_ALIAS));
			// Only the node name of this parent is read below.
			database.parentNode = node;
			
			toConsole("externalCatalogDatabase: Node:" + node.getNodeName() +
					", Description:" + "IBM Optim Performance Manager" +
					", DatabaseAlias:" + database.getDatabaseAlias() +
					", EntryType:" + database.getEntryType() +
					", RemoteAlias:" + database.getRemoteDatabaseAlias());
			
			PENative.catalogDatabaseNative(database.getRemoteDatabaseAlias(),
					database.getDatabaseAlias(),
					database.parentNode.getNodeName(),
					null,
					database.getDescription());

			toConsole("externalCatalogDatabase: finished. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());
				
		} catch (Throwable e) {
			
			// Any Throwable becomes 1108 so the RC and RM lines are still printed.
			returnResult.setErrorCode(1108);
			returnResult.setErrorMessage(e.toString());
			returnResult.setEnglishMessage(e.toString());
			
			toConsole("externalCatalogDatabase: failed. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());
			
		}

		return(returnResult);
		
	}
	
	
	/**
	 * Method to uncatalog the database locally.
	 * Return the PEResult with error code and message.
	 * 
	 * @return PEResult
	 */
	private static PEResult externalUncatalogDatabase() {

		PEResult returnResult = new PEResult();
		
		try {
		
			toConsole("externalUncatalogDatabase: started.");
			toConsole("externalUncatalogDatabase: DatabaseAlias [" + System.getProperty(OPMRootTools.PARAM_LOCAL_ALIAS) + "]");
			
			PENative.uncatalogDatabaseNative(System.getProperty(OPMRootTools.PARAM_LOCAL_ALIAS));

			toConsole("externalUncatalogDatabase: finished. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());
				
		} catch (Throwable e) {
			
			// Any Throwable becomes 1108 so the RC and RM lines are still printed.
			returnResult.setErrorCode(1108);
			returnResult.setErrorMessage(e.toString());
			returnResult.setEnglishMessage(e.toString());
			
			toConsole("externalUncatalogDatabase: failed. RC=" + returnResult.getErrorCode() +
					", RM=" + returnResult.getErrorMessage());
			
		}

		return(returnResult);
		
	}

	
	/**
	 * Method to write into console passed string.
	 * 
	 * @param String str
	 * 
	 */
	private static void toConsole(String str){
		
		try {
			
			// A null argument prints an empty line. Output failures are swallowed so console
			// problems never change the result.
			str = (str == null ? "" : str);
			System.out.println(str);
			
		} catch (Exception e){
			
			// no message
			
		}
		
	}
	
	
	/**
	 * Wrap the passed value in single quotes for use as one word in the sh script.
	 * 
	 * @param String value
	 * @return String quoted value
	 */
	private static String internalQuoteForShell(String value){
		
		// Closes the quote, adds an escaped quote and reopens it, so O'Neil becomes 'O'\''Neil'
		// and sh reads one word with no expansion. A null value becomes the text 'null' through
		// String.valueOf.
		return("'" + String.valueOf(value).replace("'", "'\\''") + "'");
		
	}
	
	
	/**
	 * Add to Java the classpath
	 * 
	 *  @return String OPM classpath
	 */
	private static String internalGetJavaClasspath() {
	    
		StringBuffer out = new StringBuffer("-cp \"");
		try {

			// The bin directory is joined to each jar name with no separator, so it must end with
			// one. Entries are separated with ":" and the whole list is double-quoted in the
			// script.
			out.append(System.getProperty("db2pe.bindir") + FILE_NAME_SERVER_JAR + ":");
			out.append(System.getProperty("db2pe.bindir") + FILE_NAME_COMMON_JAR);
			out.append("\"");
	        
		} catch(Exception e) {
			
	        out = new StringBuffer();
	        
		}
		
	    return(out.toString());
	    
	}
	
	
	/**
	 * Add to Java the 64-bit flag on Sun and HP.
	 * 
	 * @return String - word width option for the Java call
	 */
	private static String internalGetJavaBitWidth(){
		
		StringBuffer out = new StringBuffer();
		
		 try{
		        
			 if ("SOLARIS".equalsIgnoreCase(PEProperties.getOsName()) ||
					 "HPUX".equalsIgnoreCase(PEProperties.getOsName())){
				 
				 // The trailing space is required because the caller appends the classpath option
				 // directly after this value. On other systems the value is empty.
				 out.append("-d64" + " ");
				 
			 }
			 
		 }catch(Exception e) {
		        
			 out = new StringBuffer();
			 
		 }

		 return(out.toString());
		 
	}

	
	/**
	 * Add to Java the library path.
	 * 
	 * @return String Java library path
	 */
	private static String internalGetJavaLibpath() {

		// On any exception this returns an empty string, and the command line then has no library
		// path or bin directory options.
		StringBuffer out = new StringBuffer("-Djava.library.path=\"");
		try{

			// The ${...} parts are not expanded in Java. Inside the double quotes, sh expands them
			// when the script runs. Because of su -, HOME is the instance user's. An unset
			// variable leaves an empty entry.
			out.append(System.getProperty("db2pe.bindir") + ":");
			
			out.append("/usr/lib64:");

			out.append("/usr/lib:");
			
			out.append("${HOME}/sqllib/lib:");

			out.append("${LIBPATH}:");

			out.append("${LD_LIBRARY_PATH}:");
			
			out.append("${SHLIB_PATH}");
			
			out.append("\" ");

			// Hands this JVM's bin directory to the child JVM under the same property name.
			out.append("-Ddb2pe.bindir=");
			out.append("\"" + PEProperties.getBinDirectory() + "\"");
			
		} catch(Exception e){
			
			out = new StringBuffer();
			
		}
	    
		return(out.toString());

	}


	/**
	 * Method to create script to perform required root action and execute it.
	 * Returns the result of the action execution (expectedly empty) or an error.
	 *
	 * @param ArrayList<String> scriptContent
	 * @return PEResult
	 */
	private static PEResult internalCreateAndExecuteBatch(ArrayList<String> scriptContent){

		String str = null;
		FileWriter writeFile = null;
		PEResult returnResult = new PEResult();
		
		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "internalCreateAndExecuteBatch: started.");
			
			// The script path is db2pe.homedir with the file name appended directly, so that
			// property must end with a separator. Every call overwrites the same fixed file, so
			// two calls must not run at the same time. The file is then made 755 so the instance
			// user can run it through su -.
			writeFile = new FileWriter(System.getProperty("db2pe.homedir") + FILE_NAME_SCRIPT, false);

			// write all lines passed into script
			int rows = scriptContent.size();
			for (int i = 0; i < rows; i++){
				
				str = scriptContent.get(i);
				
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "internalCreateAndExecuteBatch: Script line [" + str + "]");
				
				writeFile.write(str);
				writeFile.write(System.getProperty("line.separator"));
				// Each line is flushed as soon as it is written.
				writeFile.flush();
				
			}
			
			try{
				
				// A failed close is only logged. The script still gets chmod and is run.
				writeFile.close();
				
			} catch (Exception e){
				
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 1022, 0, "internalCreateAndExecuteBatch: writeFile.close(): " + e.toString());
				
			}
			
			// fix the rights for the file, make it executable
			returnResult = PEProperties.executeProcess("chmod -R 755 " + PEProperties.getPathInQuotes(System.getProperty("db2pe.homedir") + FILE_NAME_SCRIPT), true);

			// execute script if no error
			if (!returnResult.isError()){
				
				// run the script as the instance user
				returnResult = PEProperties.executeProcess("su - " + System.getProperty("db2pe.instance") +
						" -c " + PEProperties.getPathInQuotes(System.getProperty("db2pe.homedir") + FILE_NAME_SCRIPT), true);
				
			}
			
			// the process may report an error although the script finished with RC=0
			if (returnResult.isError() &&
					(returnResult.getReturnResult() != null) &&
					returnResult.getReturnResult().toString().trim().endsWith("RC=0, RM=OK]")){
				
				// Reached only when the process reported an error but its output ends with "RC=0,
				// RM=OK]", the last two lines printed by main. The action itself then succeeded,
				// so the process status is ignored.
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "internalCreateAndExecuteBatch: Process finished with [" +
							returnResult.getErrorCode() + "] return code with correct execution, clearing the error...");
				
				returnResult.clearError();
				
			}
			
			// delete the script
			File scriptToDelete = new File(System.getProperty("db2pe.homedir") + FILE_NAME_SCRIPT);
			// Deletion runs whether the action succeeded or failed. An exception before this point
			// skips it and leaves the script in place. The boolean result of delete is not
			// checked.
			try{
				
				scriptToDelete.delete();
				
			} catch (Exception e){
				
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 1022, 0, "internalCreateAndExecuteBatch: scriptToDelete.delete(): " + e.toString());
				
			}

		} catch (Exception e){
			
			// 1100 marks a failure while writing or running the script. The script file may then
			// remain.
			if (writeFile != null){
				try{
					writeFile.close();
				} catch (Exception ce){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 1022, 0, "internalCreateAndExecuteBatch: writeFile.close(): " + ce.toString());
				}
			}
			returnResult.setErrorCode(1100);
	
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCreateAndExecuteBatch", e.toString() }));
	
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
					new Object[] { CLASS_LOG_HEADER, "internalCreateAndExecuteBatch", e.toString() }));
			
		}
		
		return(returnResult);
	
	}
	
	
} // end of class definition
