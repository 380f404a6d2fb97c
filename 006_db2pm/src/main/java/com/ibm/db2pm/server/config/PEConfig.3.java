package com.ibm.db2pm.server.config;

import java.util.ArrayList;

/**
 * This class contains all methods to process the command line commands.<br/><br/>
 *
 */

public final class PEConfig
{



  /** The master database instance. */
  private static PEMasterDatabase masterDB  = null;

  /**
   * Drops the selected Performance Expert instance.<br/><br/>
   *
   * @param instancesID           The instance number to drop. An out-of-range instance ID
   *                               results in an error.
   * @param startPEServer          Shows a hint to start the Performance Expert server.
   * @param refresh               Refreshes the instance table in the masterDB.
   * @param uncatalogOrKeepOption  "uncat" for uncataloging the databases of the instance,
   *                               "keep" for keeping them.
   */

  static PEResult commandDropInstance(int      instancesID,
                                      boolean  startPEServer,
                                      boolean  refresh,
                                      String   uncatalogOrKeepOption)
  {

    // result starts without an error, so the checks also run when refresh is false.
    PEResult             result    = new PEResult();
    PEInstance           instance  = null;
    PEDatabasesDirectory dbdir     = null;
    PEDatabase           db        = null;
    PEDatabase           database  = null;
    PENode               node      = null;

    try {

      PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
      PEProperties.writeToLog("CFG_CONFIG", 2,
        "Processing dropinst command with [ID=" + instancesID + ", message=" +
        startPEServer + ", refresh=" + refresh + "], keep=[" + uncatalogOrKeepOption + "] parameter(s)...");
      PEProperties.toConsole("<CR>");

      // Read the directory.
      if (refresh) result = masterDB.processInstances();

      // Check the given value.
      if (!result.isError() && (instancesID <= 0 || masterDB.size() < instancesID)) {
        // ID invalid, show nice message.
        result.setErrorCode(1006);
        result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())}));
        result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())}));
        commandHelp("dropinst", false);
      }

      // Check whether DB2PE is running, DB2PE must be stopped first.
      if (!result.isError()) {
        // instancesID is 1-based while the master DB list is 0-based, so ID 1 maps to index 0. The
        // range check above ensures 1 <= instancesID <= size.
        instance = masterDB.getInstance(instancesID-1);
        // The check runs after the instance lookup, so a running server stops the command before
        // anything is dropped.
        if (PEProperties.isPEServerRunning()) {
          result.setErrorCode(1119);
          result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
          result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
        }
      }

      // Check the given value for UNCAT.
      if (!result.isError() && !instance.isLocalInstance()) {
        // The uncat/keep option only applies to remote instances. Any value other than these two,
        // compared case-insensitively, is rejected with code 1107.
        if (uncatalogOrKeepOption != null) {
          if (!"keep".equalsIgnoreCase(uncatalogOrKeepOption) && !"uncat".equalsIgnoreCase(uncatalogOrKeepOption)) {
            result.setErrorCode(1107);
            result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[]{uncatalogOrKeepOption}));
            result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[]{uncatalogOrKeepOption}));
            commandHelp("dropinst", false);
          }

        } else {
          result = PEProperties.requestParameter("dropinst",
                                                 PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION", new Object[0]),
                                                 "", "Yes", false, false, true);
          // A true answer maps to "keep" and false to "uncat". Local instances never reach this
          // prompt and keep a null option.
          if (!result.isError()) uncatalogOrKeepOption = (((Boolean)result.getReturnResult()).booleanValue() ? "keep" : "uncat");
        }
      }

      if (!result.isError()) {
        if (instance.isLocalInstance()) PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_LOCAL", new Object[0]));
        else {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE", new Object[]{instance.getInstanceName()}));
        }
      }

      // Drop the event monitors and DB objects of the databases.
      if (!result.isError()) {
        try {

          ArrayList errorDBS  = new ArrayList(5);
          int       dbsSize   = instance.databasesSize();
          PEProperties.writeToLog("CFG_CONFIG", 2,
            "Dropping event monitors and DB objects for [" + dbsSize + "] database(s) of '" +
            instance.getInstanceName() + "' instance...");
          for (int i=0; i<dbsSize; i++) {
            db = instance.getDatabase(i);
            if (db != null) {
              // Per-database failures are collected in errorDBS and the error code is cleared, so
              // one failing database does not stop the others or the rest of the drop.
              result = db.dropEventMonitors(instance);
              if (result.isError()) {
                if (!errorDBS.contains(db.getDatabaseName())) errorDBS.add(db.getDatabaseName());
                result.setErrorCode(0);
              }
              result = db.dropDatabaseObjects(instance);
              if (result.isError()) {
                if (!errorDBS.contains(db.getDatabaseName())) errorDBS.add(db.getDatabaseName());
                result.setErrorCode(0);
              }
            }
          }
          if (errorDBS.size() > 0) {
            PEProperties.writeToLog("CFG_CONFIG", 2, 1113, 0, PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[]{errorDBS.toString()}));
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[]{errorDBS.toString()}));
            PEProperties.toConsole("<CR>");
          }

        } catch (Exception e) {
          PEProperties.writeToLog("CFG_CONFIG", 1,
            1100, 0,
            PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "DropInstance.dropEventMonitors", e.toString()}));
        }
        // Cleared unconditionally, so neither collected failures nor an exception in this block
        // stops the drop. They are only logged and shown.
        result.setErrorCode(0);
      }

      if (!result.isError()) {
        PEProperties.writeToLog("CFG_CONFIG", 4, "Uncataloging and removing databases with [" + uncatalogOrKeepOption + "] parameter...");
        // dbdir is reused below to find the performance database, and that step only runs when
        // this block has run.
        dbdir     = new PEDatabasesDirectory("DB2_ALL");
        // The node is captured here so it is still available for uncataloging after all databases
        // are removed.
        node      = instance.node;
        if (instance.databasesSize() > 0) {
          PEProperties.writeToLog("CFG_CONFIG", 3,
            PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_REMOVING_DBS", new Object[]{instance.getInstanceName()}));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_DBS", new Object[]{instance.getInstanceName()}));
          // Always takes index 0 and ends only when databasesSize() reaches 0, so this relies on
          // removeDatabaseByAlias shrinking the instance's list on each pass.
          while (instance.databasesSize() > 0) {
            database = instance.getDatabase(0);
            if (!instance.isLocalInstance() && "uncat".equalsIgnoreCase(uncatalogOrKeepOption)) {
              // result is overwritten for each database. If the last lookup or uncatalog fails,
              // result stays in error after the loop and every later step is skipped.
              result = dbdir.findDBByAlias(database);
              if (!result.isError()) {
                result = database.uncatalogByAlias();
              }
            }
            instance.removeDatabaseByAlias(database, false);
          }
        } else {
          PEProperties.writeToLog("CFG_CONFIG", 3,
            PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_NO_DBS", new Object[]{instance.getInstanceName()}));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_NO_DBS", new Object[]{instance.getInstanceName()}));
        }
      }

      if (!result.isError()) {
        PEProperties.writeToLog("CFG_CONFIG", 3,
          "Uncataloging node with [" + uncatalogOrKeepOption + "] parameter...");
        if (!instance.isLocalInstance()) {
          if ("uncat".equalsIgnoreCase(uncatalogOrKeepOption)) {
            // The message uses the service name when it is non-empty and falls back to the port
            // number otherwise.
            result.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE_NODE",
              new Object[]{node.getNodeName(), node.getHostName(),
                          ((node.getServiceName() != null && !"".equals(node.getServiceName())) ? node.getServiceName() : Integer.toString(node.getPortNumber()))}));
            result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE_NODE",
              new Object[]{node.getNodeName(), node.getHostName(),
                          ((node.getServiceName() != null && !"".equals(node.getServiceName())) ? node.getServiceName() : Integer.toString(node.getPortNumber()))}));
            PEProperties.writeToLog("CFG_CONFIG", 1, result.getEnglishMessage());
            PEProperties.toConsoleLn(result.getErrorMessage());
            // Check the availability of the node before uncataloging it.
            result = new PENodesDirectory("DB2_ALL").findByNodeName(node);
            if (!result.isError()) {
              PEProperties.writeToLog("CFG_CONFIG", 4, "Uncataloging instance node...");
              node.unCatalogNode();
            }
          }
        }
      }

      if (!result.isError()) {
        PEProperties.writeToLog("CFG_CONFIG", 4,
          "Dropping performance database for [" + instance.getInstanceName() + "] instance...");
        // The performance database uses the instance's db2pm name as both its name and its alias.
        database = new PEDatabase(instance.getDb2pmName(), instance.getDb2pmName(), "Performance Expert Server", "SERVER", null, null, "INDIRECT");
        result   = dbdir.findDBByAlias(database);
        if (!result.isError()) {
          result = database.dropDatabaseByAlias(true);
          if (result.isError()) {
            // SQL1013N means the alias is catalogued without a database behind it. The alias is
            // uncataloged and the error is cleared so the drop can continue.
            if (result.getErrorMessage().indexOf("SQL1013N") >= 0) {
              PEProperties.writeToLog("CFG_CONFIG", 4, "Performance DB alias found without database, uncatalog...");
              database.uncatalogByAlias();
              result.setErrorCode(0);
            }
          }
        } else {
          PEProperties.writeToLog("CFG_CONFIG", 4, "Performance DB not found.");
          // A missing performance database is not an error, so the instance entry can still be
          // removed.
          result.setErrorCode(0);
        }
      }

      if (!result.isError()) {
        PEProperties.writeToLog("CFG_CONFIG", 4, "Removing instance entry...");
        result = masterDB.removeInstanceByID(instance.getInstanceID());
      }

      if (!result.isError()) {
        // Folders are removed only after the master DB entry is gone, so a failed removal leaves
        // them intact.
        instance.removeFolders();
      }

      if (result.isError()) {
        PEProperties.toConsole("<CR>");
        PEProperties.toConsole(PEProperties.getNLSMessage("CFG_REMOVEINST_STOPPED", new Object[0]));
        PEProperties.toConsole("<CR>");
        PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
        PEProperties.toConsoleLn(result.getErrorMessage());

      } else {
        PEProperties.writeToLog("CFG_CONFIG", 3,
                                "Instance successfully dropped.");
        if (startPEServer) {
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(PEProperties.getNLSMessage("CFG_ACTIVATE_START_PE_SERVER", new Object[0]));
          PEProperties.toConsole("<CR>");
        }
      }

      PEProperties.writeToLog("CFG_CONFIG", 3,
                              "Finished commandDropInstance. RC=[" + result.getErrorCode() +
                              "], RM=[" + result.getEnglishMessage() + "].");
    } catch (Exception e) {
      // Bad error.
      result.setErrorCode(1100);
      // Any unexpected exception ends the command with code 1100. Steps already done are not
      // undone.
      result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                             new Object[]{"CFG_CONFIG", "dropInstance", e.toString()}));
      result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                               new Object[]{"CFG_CONFIG", "dropInstance", e.toString()}));
      PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
    }

    return result;
  }

}
