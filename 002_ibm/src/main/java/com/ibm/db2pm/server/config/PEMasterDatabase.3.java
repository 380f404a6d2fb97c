package com.ibm.db2pm.server.config;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

// Creates and connects to the master database, tests catalogued nodes against registered
// instances and grants rights to the configured group.
final class PEMasterDatabase {
  /**
   * These fields are static, so every constructor call replaces the database name, paths and
   * instance list for all callers.
   */
  private static String databaseName = null;
  private static String databasePath = null;
  private static String databaseTablespacePath = null;
  private static ArrayList<PEInstance> instancesFound = null;
  private static Connection masterConnection = null;

  static PEResult generateMasterConnection() {
    PreparedStatement stmt = null;
    PEResult returnResult = new PEResult();

    String explainReconnectEng = null;
    String explainReconnectNls = null;
    // Any open connection can read the catalog table, so this query only checks that the
    // connection is alive. The second query checks that the DB2PM.VERSION table is readable.
    String testStatement1 = "SELECT NAME FROM SYSIBM.SYSTABLES FETCH FIRST 1 ROW ONLY";
    String testStatement2 = "SELECT V_VALUE FROM DB2PM.VERSION FETCH FIRST 1 ROW ONLY";

    try
    {
      if (!(PEProperties.isRsApiMode()))
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Getting legacy master connection...");
      else {
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Getting OPM master connection...");
        // In RS API mode the connection is fetched again on every call. In legacy mode the static
        // connection from an earlier call is reused if it still passes the test query.
        masterConnection = PEConfigGUI.getRsConfigConnection();
      }

      // check whether the current connection is still usable
      if (masterConnection == null) {
        explainReconnectNls = PEProperties.getNLSMessage("MDB_CONNECTION_NULL", new Object[0]);
        explainReconnectEng = PEProperties.getEnglishNLSMessage("MDB_CONNECTION_NULL", new Object[0]);
      }
      else if (masterConnection.isClosed()) {
        explainReconnectNls = PEProperties.getNLSMessage("MDB_CONNECTION_CLOSED", new Object[0]);
        explainReconnectEng = PEProperties.getEnglishNLSMessage("MDB_CONNECTION_CLOSED", new Object[0]);
      }
      else {
        try
        {
          stmt = masterConnection.prepareStatement(testStatement1);
          stmt.executeQuery();
        } catch (Exception e) {
          explainReconnectNls = PEProperties.getNLSMessage("MDB_CONNECTION_TEST_FAILED", new Object[] { e.toString() });
          explainReconnectEng = PEProperties.getEnglishNLSMessage("MDB_CONNECTION_TEST_FAILED", new Object[] { e.toString() });
        }
      }
      // The test statement is closed before any reconnect replaces the connection it belongs to.
      try
      {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }

      // A non-null explanation means the connection is null, closed or failed the test, so a new
      // connection is opened.
      if (explainReconnectNls != null) {
        String rdbUserName = "db2pe.rdb_user";
        String rdbUserPasswd = "db2pe.rdb_password";

        // Credentials are used only when both system properties are set. Otherwise the connection
        // is opened with just the URL.
        if ((System.getProperty(rdbUserName) != null) && (System.getProperty(rdbUserPasswd) != null)) {
          masterConnection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + getDatabaseName(), System.getProperty(rdbUserName), System.getProperty(rdbUserPasswd));
        }
        else {
          // In RS API mode without both credential properties there is no reconnect; the call
          // fails with the reason the old connection was rejected.
          if (PEProperties.isRsApiMode()) {
            PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, PEProperties.getEnglishNLSMessage("MDB_CONNECTION_RSAPI_INVALID", new Object[0]) + " " + explainReconnectEng);
            throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_RSAPI_INVALID", new Object[0]) + " " + explainReconnectNls);
          }
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, explainReconnectEng + ";" + " " + "reconnecting to [" + "jdbc:db2:" + getDatabaseName() + "]...");
          masterConnection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + getDatabaseName());
        }

        if (masterConnection == null) {
          PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, PEProperties.getEnglishNLSMessage("MDB_CONNECTION_JCC_ERROR", new Object[0]));
          throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_JCC_ERROR", new Object[0]));
        }
        // Autocommit is forced only on connections opened here. A connection that is kept or
        // supplied in RS API mode keeps its own setting, which the next check enforces.
        masterConnection.setAutoCommit(true);
      }
      else {
        PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Connection kept.");
      }

      if ((PEProperties.isRsApiMode()) && (!(PEProperties.isRSConfigLightMode())) && (!(masterConnection.getAutoCommit()))) {
        PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, PEProperties.getEnglishNLSMessage("MDB_CONNECTION_RSAPI_COMMIT", new Object[0]));
        throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_RSAPI_COMMIT", new Object[0]));
      }

      try
      {
        stmt = masterConnection.prepareStatement(testStatement2);
        stmt.executeQuery();
        try
        {
          stmt.close();
        } catch (Exception e) {
        }
      } catch (Exception e) {
        try
        {
          if (stmt != null)
            stmt.close();
        } catch (Exception e1) {
        }
        PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, "Second test statement failed : " + e.toString());
        // Only these two SQL codes abort with the missing-rights message. Any other failure of the
        // second query is logged, and the connection is still returned.
        if ((PEProperties.getSQLErrorCode(e) == -552) || (PEProperties.getSQLErrorCode(e) == -551)) {
          throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_NO_RIGHTS", new Object[0]) + " " + e.toString());
        }
      }

      // The connection is stored before the metadata is logged, so a later failure sets an error
      // on a result that already holds it.
      returnResult.setReturnResult(masterConnection);

      PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Connection info: autocommit '" + masterConnection.getAutoCommit() + 
        "', isolation '" + masterConnection.getTransactionIsolation() + 
        "', product '" + masterConnection.getMetaData().getDatabaseProductVersion() + 
        "', version '" + masterConnection.getMetaData().getDatabaseMajorVersion() + "." + masterConnection.getMetaData().getDatabaseMinorVersion() + 
        "', driver '" + masterConnection.getMetaData().getDriverVersion() + 
        "', url '" + masterConnection.getMetaData().getURL() + 
        "', user '" + masterConnection.getMetaData().getUserName() + "'.");
    }
    catch (Exception e) {
      // Every failure above, including the exceptions thrown on purpose, ends here with error code
      // 1100.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] { getDatabaseName() }) + " " + PEProperties.getSQLErrorMessage(e));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] { getDatabaseName() }) + " " + PEProperties.getSQLErrorMessage(e));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    try
    {
      if (stmt != null)
        stmt.close();
    } catch (Exception e) {
    }

    return returnResult;
  }

  static PEResult createMasterDatabase(boolean forceRecreate) {
    PEResult returnResult = new PEResult();

    PEDatabase db = null;

    try {
      if (forceRecreate)
        PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Recreating master DB...");
      else {
        PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Creating master DB...");
      }

      // Only in OPM install mode are storage paths passed on; otherwise that argument is null.
      if (PEProperties.isOPMInstallMode())
        db = new PEDatabase(getDatabaseName(), getDatabaseName(), "IBM Optim Performance Manager", null, getDatabasePath(), "INDIRECT", OPMInstall.getStoragePaths());
      else {
        db = new PEDatabase(getDatabaseName(), getDatabaseName(), "IBM Optim Performance Manager", null, getDatabasePath(), "INDIRECT", null);
      }

      if (forceRecreate)
        returnResult = db.recreateDatabase();
      else {
        returnResult = db.createDatabase();
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished createMasterDatabase. " + returnResult.toTraceString());
    } catch (Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "createMasterTable", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "createMasterTable", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    return returnResult;
  }

  static PEResult testNodesForInstances() {
    PEResult returnResult = new PEResult();

    PEInstance instance = null;
    PENodesDirectory nodeDir = null;
    PENode peconfigNode = null;
    PENode db2Node = null;

    PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Testing cataloged nodes for registered instances...");
    try
    {
      // Nodes are checked only when the instances were processed without an error.
      returnResult = processInstances();

      if (!(returnResult.isError())) {
        nodeDir = new PENodesDirectory("DB2_ALL");

        int insCounter = size();

        for (int i = 0; i < insCounter; i++) {
          instance = getInstanceWithArrayIndex(i);

          // Only remote instances with the type-2 node catalog item enabled are checked; all
          // others are skipped.
          if ((!(instance.isLocalInstance())) && (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE)))
          {
            peconfigNode = instance.node;

            // The result is overwritten for each instance, so the trace at the end shows the
            // outcome for the last checked instance.
            returnResult = nodeDir.findByNodeName(peconfigNode);

            // An error here means the node is not yet in the directory, so it is catalogued.
            if (returnResult.isError()) {
              PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Node [" + peconfigNode.getNodeName() + "] not found, cataloging...");

              peconfigNode.catalogNode();
              // The error is cleared because a missing node is an expected state, not a failure of
              // this method.
              returnResult.clearError();
            }
            else {
              PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Node [" + peconfigNode.getNodeName() + "] found, compare content...");

              db2Node = (PENode)returnResult.getReturnResult();

              boolean update = false;

              if (db2Node.getPortNumber() != peconfigNode.getPortNumber()) {
                update = true;
              }

              // Service names count as different when exactly one of them is null, or when both
              // are set and differ ignoring case. Two null names match.
              if ((db2Node.getServiceName() == null) && (peconfigNode.getServiceName() != null)) {
                update = true;
              }

              if ((db2Node.getServiceName() != null) && (peconfigNode.getServiceName() == null)) {
                update = true;
              }

              if ((db2Node.getServiceName() != null) && (peconfigNode.getServiceName() != null) && (!(db2Node.getServiceName().equalsIgnoreCase(peconfigNode.getServiceName()))))
              {
                update = true;
              }

              if (update) {
                PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Difference found in [" + db2Node.getNodeName() + "] node. " + 
                  "cfgport=[" + peconfigNode.getPortNumber() + "], " + 
                  "cfgservice=[" + peconfigNode.getServiceName() + "], " + 
                  "db2port=[" + db2Node.getPortNumber() + "], " + 
                  "db2service=[" + db2Node.getServiceName() + "].");

                // The same node name is catalogued again with the configured values, so the old
                // directory entry is removed first.
                db2Node.unCatalogNode();
                peconfigNode.catalogNode();
              }
              else {
                PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Node [" + db2Node.getNodeName() + "] is actual.");
              }
            }
          }
        }
      }
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished testNodesForInstances. " + returnResult.toTraceString());
    }
    catch (Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "testNodesForInstances", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "testNodesForInstances", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    return returnResult;
  }

  static PEResult grantRightsToGroup() {
    PEResult returnResult = new PEResult();

    Connection con = null;
    String sql = null;
    Statement stmt = null;
    try
    {
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Granting rights to the group...");

      returnResult = generateMasterConnection();

      if (!(returnResult.isError())) {
        con = (Connection)returnResult.getReturnResult();

        // The group name comes from the db2pe.group system property and is added to the statement
        // text as it stands.
        sql = "GRANT CONNECT ON DATABASE TO GROUP " + System.getProperty("db2pe.group");

        stmt = con.createStatement();
        PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);
        stmt.execute(sql);
        // A failed close is only logged as a warning, so the second grant still runs.
        try
        {
          stmt.close();
        } catch (Exception eClose) {
          PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(eClose));
        }

        sql = "GRANT USE OF TABLESPACE TEMP TO GROUP " + System.getProperty("db2pe.group");

        stmt = con.createStatement();
        PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);
        stmt.execute(sql);
        try
        {
          stmt.close();
        } catch (Exception eClose) {
          PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(eClose));
        }
      }
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished grantRightsToGroup. " + returnResult.toTraceString());
    }
    catch (Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_GRANT_ERROR", new Object[] { System.getProperty("db2pe.group") }) + " " + PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "grantRightsToGroup", PEProperties.getSQLErrorMessage(e) }));

      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_GRANT_ERROR", new Object[] { System.getProperty("db2pe.group") }) + " " + PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "grantRightsToGroup", PEProperties.getSQLErrorMessage(e) }));

      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    // This close covers the case where a grant threw before its own close ran.
    try
    {
      if (stmt != null)
        stmt.close(); 
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "grantRightsToGroup", PEProperties.getSQLErrorMessage(e) }));
    }

    return returnResult;
  }

  /**
   * The instance list starts empty with room for 10 entries and is refilled elsewhere.
   */
  PEMasterDatabase(String dbName, String dbPath, String dbTSPath)
  {
    databaseName = dbName;
    databasePath = dbPath;
    databaseTablespacePath = dbTSPath;
    instancesFound = new ArrayList<>(10);
  }
}
