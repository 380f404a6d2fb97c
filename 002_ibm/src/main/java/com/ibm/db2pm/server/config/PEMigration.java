package com.ibm.db2pm.server.config;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class PEMigration {

  private static final String CLASS_LOG_HEADER = "CFG_MIGRATION";
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n" +
                                          "5724-F90\n"+
                                          "5655-J49\n5655-J50\n" +
                                          "5697-H82\n\n" +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";

  private static int migrationType = 0;

  private static Timestamp startingPwhTS = null;
  private static int hoursOfHistory = 0;

  private static ArrayList<PEInstance> v2InstancesFound = null;
  private static String exportPath = null;

  private static String V2_DB2PM_NAME = "DB2PM";
  
  /**
   * Validates a target path for the migration and returns a result instead of throwing. A null
   * path gives error 1122. A path that is not accessible gives error 1106. Any exception gives
   * error 1100. The localized default-tablespace keyword is accepted as is.
   */
  private static PEResult checkPath(String pathPassed) {
    //---------------------------------------------- CLASS..<>..METHOD --
    final String METHOD_NAME = "checkPath";
    PEResult returnResult= new PEResult();
    //--------------------------------------------------------- TRY-all --
    try {
      PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Checking path with [" + pathPassed + "] parameter(s)...");
      //-------------------------------------------------------- parameters test --
      if (pathPassed==null) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      // Every later step is guarded by isError, so the first failure is the one reported. This
      // also keeps equalsIgnoreCase from ever comparing against a null path.
      if (!returnResult.isError()) {
        PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Checking the path...");
        //-------------------------------------------------------------- default tablespace? --
        if ((PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0])).equalsIgnoreCase(pathPassed)) {
          //-- path ok because we use the default tablespace....
          PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Default tablespace path found.");
        } else {
          //-------------------------------------------------------------- check path --
          if (!PEProperties.isCorrectPath(pathPassed)) {
           //-------------------------------------------------------------- create path --
           returnResult = PEProperties.createFolderQuestion(pathPassed, "migrate", true, 775);
          }
        }
      }
      // This runs even when the path already existed or was just created. Existing is not enough:
      // the folder must be a directory the process can both read and write.
      if (!returnResult.isError()) {
        //-------------------------------------------------------------- final access check --
        if ((PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0])).equalsIgnoreCase(pathPassed)) {
          //-- path ok because we use the default tablespace....
          PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Default path check skipped.");
        } else {
          File tsDir = new File(pathPassed);
          if (!tsDir.isDirectory() || !tsDir.exists() || !tsDir.canRead() || !tsDir.canWrite()) {
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS", new Object[]{pathPassed}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS", new Object[]{pathPassed}));
          }
        }
      }
      // Logged whether or not the check failed, so the trace shows the final error code.
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Path check finished. " + returnResult.toTraceString());
    } catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
    }
    return returnResult;
  }

  PEMigration() {
  }

  /**
   * Prints the settings of a found V2 instance to the console and writes them to the log.
   */
  private static PEResult displayV2InstanceContent(int index, PEInstance instancePassed) {
    //---------------------------------------------- CLASS..<>..METHOD --
    final String METHOD_NAME = "displayV2InstanceContent";
    // This result only turns into an error through the catch block. A missing field on the
    // instance surfaces there as code 1100 rather than reaching the caller as an exception.
    PEResult returnResult = new PEResult();
    //------------------------------------------------------- variables --
    String line = null;
    boolean instanceMonitored = false;
    //--------------------------------------------------------- TRY-all --
    try {
      // Console output: instance id, performance database, status, instance alias and node.
      PEProperties.toConsoleLn();
      line = PEProperties.getNLSMessage("CFG_MIGRATE_INSTANCE_KEYWORD", new Object[0]) + " : " + index; 
      PEProperties.toConsole(line);
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("MDB_HEADER_INSTANCE_ID", new Object[0]) + " : " + index; 
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", line.length(), true));
      PEProperties.toConsoleLn();
      line = PEProperties.getNLSMessage("CFG_MIGRATE_PERFORMANCE_DATABASE", new Object[0]) + " : " + instancePassed.getDb2pmName(); 
      PEProperties.toConsole("  " + line);
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_PERFORMANCE_DATABASE", new Object[0]) + " : " + instancePassed.getDb2pmName(); 
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      // The started check is made only once, so the console line and the log line cannot disagree
      // about the status.
      instanceMonitored = isV2InstanceStarted(instancePassed);
      line = PEProperties.getNLSMessage("MDB_HEADER_STATUS", new Object[0]) + " : " + 
             ((instanceMonitored) ? PEProperties.getNLSMessage("MDB_HEADER_STATUS_ACTIVE", new Object[0]) : 
                                    PEProperties.getNLSMessage("MDB_HEADER_STATUS_INACTIVE", new Object[0])
             );        
      PEProperties.toConsole("  " + line);
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("MDB_HEADER_STATUS", new Object[0]) + " : " + 
             ((instanceMonitored) ? PEProperties.getEnglishNLSMessage("MDB_HEADER_STATUS_ACTIVE", new Object[0]) : 
                                    PEProperties.getEnglishNLSMessage("MDB_HEADER_STATUS_INACTIVE", new Object[0])
             );
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      line = PEProperties.getNLSMessage("CFG_MIGRATE_INSTANCE_ALIAS", new Object[0]) + " : " + 
             (instancePassed.isLocalInstance() ? (PEProperties.getNLSMessage("MDB_HEADER_LOCAL_INSTANCE", new Object[0]) + 
                                                  " (" + instancePassed.getInstanceName() + ") ") : 
                                                 instancePassed.getInstanceName()
             );
      PEProperties.toConsole("  " + line.toString());
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_INSTANCE_ALIAS", new Object[0]) + " : " + 
             (instancePassed.isLocalInstance() ? (PEProperties.getEnglishNLSMessage("MDB_HEADER_LOCAL_INSTANCE", new Object[0]) + 
                                                  " (" + instancePassed.getInstanceName() + ") ") : 
                                                 instancePassed.getInstanceName()
             );
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      // A local instance shows only "LOCAL", and its node is never read. A remote instance shows
      // node, host and service name. When the service name is null or empty, it shows the port
      // number instead, for example "node1, host1, 50000".
      line = PEProperties.getNLSMessage("MDB_HEADER_NODE", new Object[0]) + ", " + 
             PEProperties.getNLSMessage("MDB_HEADER_HOST", new Object[0]) + ", " + 
             PEProperties.getNLSMessage("MDB_HEADER_PORT", new Object[0]) + "/" +
             PEProperties.getNLSMessage("MDB_HEADER_SERVICE", new Object[0]) + " : " +        
             (
               (instancePassed.isLocalInstance()) ? "LOCAL" : 
                                                    instancePassed.node.getNodeName() + ", " + 
                                                    instancePassed.node.getHostName() + ", " +
                                                    ((instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName())) ? 
                                                     instancePassed.node.getServiceName() :
                                                     Integer.toString(instancePassed.node.getPortNumber()))
             );
      PEProperties.toConsole("  " + line);
      PEProperties.toConsoleLn();
      // The log form separates label and value with " = ", while the console uses " : ".
      line = PEProperties.getEnglishNLSMessage("MDB_HEADER_NODE", new Object[0]) + ", " + 
             PEProperties.getEnglishNLSMessage("MDB_HEADER_HOST", new Object[0]) + ", " + 
             PEProperties.getEnglishNLSMessage("MDB_HEADER_PORT", new Object[0]) + "/" +
             PEProperties.getEnglishNLSMessage("MDB_HEADER_SERVICE", new Object[0]) + " = " + 
             (
               (instancePassed.isLocalInstance()) ? "LOCAL" : 
                                                    instancePassed.node.getNodeName() + ", " + 
                                                    instancePassed.node.getHostName() + ", " +
                                                    ((instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName())) ? 
                                                     instancePassed.node.getServiceName() :
                                                     Integer.toString(instancePassed.node.getPortNumber()))
             );
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished displayContent. " + returnResult.toTraceString());
    } catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
      // The failure is logged here at level 1 because the caller only gets the result object.
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    return returnResult;
  }

}
