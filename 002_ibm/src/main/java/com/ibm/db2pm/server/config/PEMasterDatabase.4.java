package com.ibm.db2pm.server.config;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

/**
 * This class contains database methods that work on the kernel database through a master
 * connection.
 */
final class PEMasterDatabase {
  /** Keeps track of the active instances. */
  private static ArrayList<PEInstance> instancesFound     = null;

  /** This is the main connection to the kernel database. */
  private static Connection            masterConnection   = null;

  /**
   * This method grants the user administration rights to the kernel database.
   * @return The operation outcome.
   */
  static PEResult grantRightsToUser() {
    PEResult returnResult  = new PEResult();
    Connection con         = null;
    String sql             = null;
    Statement stmt         = null;
    String connectionUserName = null;
    FileInputStream in        =  null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Granting rights to the user...");
      // The result is replaced by the connection outcome. On a connection error, no grant runs and
      // that error is returned.
      returnResult = generateMasterConnection();
      if (!returnResult.isError()) {
        con = (Connection) returnResult.getReturnResult();
      }
      // On Windows the SYSTEM user is granted as well.
      if (!returnResult.isError() && PEProperties.isWindows()) {
        // A failed SYSTEM grant is only logged, and the per-user grant below still runs.
        try {
          sql = "GRANT DBADM ON DATABASE TO USER SYSTEM";
          stmt  = con.createStatement();
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);
          stmt.execute(sql);
        } catch (Exception e) {
          PEProperties.writeToLog("CFG_MASTERDB",
                                        1,
                                        returnResult.getErrorCode(),
                                        0,
                                        PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                    new Object[] { "CFG_MASTERDB",
                                                                                   "grantRightsToUser",
                                                                                   PEProperties.getSQLErrorMessage(e) }));
        }

        // Closed right away so the statement variable can be reused for the per-user grant below.
        try {stmt.close(); } catch (Exception eClose) { PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(eClose)); }

      }
      if (!returnResult.isError()) {
        /* Now we add admin to the user that will be connecting to the database. */
        // profile/Config/datatools.properties
        String opm_rsdb_Location = null;
        Properties tmpProp = new Properties();
        // db2pe.bindir is appended directly before "..", so it must end with a separator. For
        // example, "/opt/pe/bin/" with "/" gives "/opt/pe/bin/../../Config/datatools.properties".
        // If the property is unset, the path starts with "null".
        String fileName = new StringBuilder(String.valueOf(System.getProperty("db2pe.bindir"))).append("..").append(System.getProperty("file.separator")).append("..").append(System.getProperty("file.separator")).append("Config").append(System.getProperty("file.separator")).append("datatools.properties").toString();

        PEProperties.writeToLog("CFG_MASTERDB",
                                      5,
                                      0,
                                      0,
                                      new StringBuilder("Reading current profile path from '").append(fileName).append("'...").toString());

        in = new FileInputStream(fileName);
        tmpProp.load(in);

        // Close errors on the properties file are ignored because its contents are already loaded.
        try {in.close(); } catch (Exception e) {}

        if(tmpProp != null) { opm_rsdb_Location = tmpProp.getProperty("dshome"); }

        PEProperties.writeToLog("CFG_MASTERDB",
                                      5,
                                      0,
                                      0,
                                      new StringBuilder("Current profile path retrieved as [").append(opm_rsdb_Location).append("].").toString());

        // A missing or empty dshome skips the second file, leaving connectionUserName null, so no
        // grant for it is issued.
        if((opm_rsdb_Location != null) && (!"".equals(opm_rsdb_Location))) {
          // The dshome value is trimmed and extended with the Config folder. For example, "
          // /home/ds " gives "/home/ds/Config/", and then "/home/ds/Config/opm_rsdb.properties".
          opm_rsdb_Location = new StringBuilder(String.valueOf(opm_rsdb_Location.trim())).append(System.getProperty("file.separator")).append("Config").append(System.getProperty("file.separator")).toString();
          fileName = new StringBuilder(String.valueOf(opm_rsdb_Location)).append("opm_rsdb.properties").toString();

          PEProperties.writeToLog("CFG_MASTERDB",
                                        5,
                                        0,
                                        0,
                                        new StringBuilder("Reading connection user name from '").append(fileName).append("'...").toString());

          tmpProp = new Properties();
          in = new FileInputStream(fileName);
          tmpProp.load(in);

          try {in.close(); } catch (Exception e) {}

          if( tmpProp != null) { connectionUserName = tmpProp.getProperty("opm.user"); }

          PEProperties.writeToLog("CFG_MASTERDB",
                                        5,
                                        0,
                                        0,
                                        new StringBuilder("Connection user name retrieved [").append(connectionUserName).append("], current user [").append(System.getProperty("user.name")).append("].").toString());
        }

        if((connectionUserName != null) && (!"".equals(connectionUserName))) {
          connectionUserName = connectionUserName.trim();
          // When user.name is unset, the current name is taken to be the connection name, so the
          // compare below matches and no grant is issued.
          String currentUserName = (System.getProperty("user.name") == null) ? connectionUserName : System.getProperty("user.name").trim();

          // Runs if the user name that starts OPM is different from the user name that will be connecting to the repository
          if(!connectionUserName.equalsIgnoreCase(currentUserName)) {
            // The user name from the properties file goes into the statement text as it stands.
            sql = new StringBuilder("GRANT DBADM ON DATABASE TO USER ").append(connectionUserName).toString();
            stmt = con.createStatement();

            PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);

            stmt.execute(sql);

            try { stmt.close(); } catch (Exception eClose) { PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, eClose.toString()); }

          }
        }
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished grantRightsToUser. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      // Failures reading either properties file or running the user grant are logged only. The
      // returned result keeps the connection outcome, so the caller still sees success.
      PEProperties.writeToLog("CFG_MASTERDB",
                               1,
                               returnResult.getErrorCode(),
                               0,
                               PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                               new Object[] { "CFG_MASTERDB", "grantRightsToUser", PEProperties.getSQLErrorMessage(e) }));
    }

    // The statement may already be closed above; closing it again has no effect under JDBC.
    try { if (stmt != null) { stmt.close();} } catch (Exception e) {}
    // in is null when no properties file was opened; the resulting exception is swallowed.
    try {in.close(); } catch (Exception e) {}

    return (returnResult);
  }

  /**
   * This method fills the 'Remote Alias' field with the database name where it is empty.
   * @return The operation outcome.
   */
  static PEResult fillRemoteAliasField() {
    PEResult returnResult  = new PEResult();
    Connection con         = null;
    String sql             = null;
    Statement stmt         = null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Filling 'REMOTE ALIAS'...");
      returnResult = generateMasterConnection();
      if (!returnResult.isError()) {
        con = (Connection) returnResult.getReturnResult();
        sql = new StringBuilder("UPDATE ")
                  .append(PEProperties.getPeconfigSchema())
                  .append(".")
                  .append("DATABASES")
                  .append(" SET D_DB_REMOTE_ALIAS=D_DB_NAME WHERE D_DB_REMOTE_ALIAS = ' '")
                  .toString();
        stmt  = con.createStatement();

        // The changed row count is logged only and is not returned to the caller.
        int rowsUpdated = stmt.executeUpdate(sql);

        try {stmt.close(); } catch (Exception eClose) { PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, eClose.toString()); }

        PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Remote alias updated. [").append(rowsUpdated).append("] rows changed.").toString());
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished fillRemoteAliasField. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      // Any failure in the update maps to error 1100, with the SQL message in both languages.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "fillRemoteAliasField", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "fillRemoteAliasField", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "fillRemoteAliasField", PEProperties.getSQLErrorMessage(e) }));
    }

    return (returnResult);
  }

  /**
   * This method registers the 'pmCimCheck' stored procedure, dropping an existing one first.
   * @return The operation outcome.
   */
  static PEResult registerCIMStoredProcedure() {
    // The procedure is always dropped before it is created, so a rerun replaces any earlier
    // registration.
    PEResult returnResult   = new PEResult();
    Connection con          = null;
    String sql              = null;
    Statement stmt          = null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Registering CIMOM stored procedure...");
      returnResult = generateMasterConnection();
      if (!returnResult.isError()) {
        con = (Connection) returnResult.getReturnResult();
        sql = new StringBuilder("DROP PROCEDURE ").append(PEProperties.getPeconfigSchema()).append(".").append("PMCIMCHECK").toString();

        try {
          // A failed drop is only logged, so a procedure that does not exist yet never blocks the
          // create that follows.
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Dropping SP with [").append(sql).append("]...").toString());

          stmt  = con.createStatement();
          stmt.execute(sql);
        } catch (Exception e) {
          PEProperties.writeToLog("CFG_MASTERDB", 3, 1024, 0, PEProperties.getSQLErrorMessage(e));
        }

        try { if (stmt != null) { stmt.close();  } } catch (Exception e) { PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) })); }
      }
      if (!returnResult.isError()) {
        // The bin directory is appended directly, so it must end with a separator. For example,
        // "/opt/bin/" on a 64-bit word width gives EXTERNAL NAME
        // '/opt/bin/fpecim648_3041!pmCimCheck'.
        sql = new StringBuilder("CREATE PROCEDURE ")
                  .append(PEProperties.getPeconfigSchema())
                  .append(".")
                  .append("PMCIMCHECK")
                  .append(" (")
                  .append("IN  userId VARCHAR (30), ")
                  .append("IN  passWord VARCHAR(30), ")
                  .append("IN  hostname VARCHAR(128), ")
                  .append("IN  portNumber INTEGER, ")
                  .append("IN  trcLevel SMALLINT, ")
                  .append("IN  trcFile VARCHAR(1024), ")
                  .append("OUT rc INTEGER, ")
                  .append("OUT errorMessage VARCHAR(512)")
                  .append(") LANGUAGE C EXTERNAL NAME '")
                  .append(PEProperties.getBinDirectory())
                  .append("fpecim")
                  .append((PEProperties.getWordWidth() == 32) ? "328" : "648")
                  .append("_")
                  .append(3041)
                  .append("!pmCimCheck' PARAMETER STYLE sql FENCED")
                  .toString();

        try {
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Creating SP with [").append(sql).append("]...").toString());

          // Guards against a null connection even though the connection outcome was not an error.
          if (con != null) {
            stmt = con.createStatement();
            stmt.execute(sql);
          }
        } catch (Exception e) {
          PEProperties.writeToLog("CFG_MASTERDB", 3, 1024, 0, e.toString());

          // Any SQL error code other than -454 marks the result as error 1024; -454 is only
          // logged. Either way, the error is cleared below, so a failed create reaches the caller
          // only through the log.
          if (PEProperties.getSQLErrorCode(e) != - 454) {
            returnResult.setErrorCode(1024);
            returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
            returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
          }
        }

        if (!returnResult.isError()) {
          PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Stored procedure registered.");
        } else {
          returnResult.clearError();
          PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Error registering stored procedure.");
        }
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished registerCIMStoredProcedure. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 3, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) }));
    }

    return (returnResult);
  }

  /**
   * This method removes the instance with the given ID from the master database and from the
   * internal instance list.
   * @param instanceID The ID to remove.
   * @return The operation outcome.
   */
  static PEResult removeInstanceByID(final int instanceID) {
    PEResult returnResult        = new PEResult();
    PreparedStatement stmt       = null;
    Connection con               = null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB",
                                    3,
                                    0,
                                    0,
                                    new StringBuilder("Removing instance with [").append(instanceID).append("] ID...").toString());

      // With no known instances, the list is reset to a new empty one and error 1006 is returned
      // without touching the database.
      if (isEmpty()) {
        // Capacity 5 only sizes the new backing array; the list itself starts empty.
        instancesFound = new ArrayList<PEInstance>(5);
        returnResult.setErrorCode(1006);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
      } else {
        returnResult = generateMasterConnection();
        if (!returnResult.isError()) {
          con = (Connection) returnResult.getReturnResult();

          // Remove the instance itself
          String sql = new StringBuilder("DELETE FROM ")
                          .append(PEProperties.getPeconfigSchema())
                          .append(".")
                          .append("INSTANCES")
                          .append(" WHERE I_INSTANCE_ID = ?").toString();
          // The ID is bound as a parameter rather than concatenated into the SQL text.
          stmt       = con.prepareStatement(sql);

          stmt.setInt(1, instanceID);

          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Executing [").append(sql).append("] with [").append(instanceID).append("] parameter...").toString());

          int rows = stmt.executeUpdate();

          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("[").append(rows).append("] instances deleted.").toString());
          try { stmt.close(); } catch (Exception e) { PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(e)); }

          PEInstance instance = null;
          int index        = - 1;
          int counter      = size();

          // Only the first list entry with a matching ID is removed. It is removed even when the
          // delete affected no rows, so the list follows the request, not the row count.
          for (int j = 0; j < counter; j++) {
            instance = getInstanceWithArrayIndex(j);

            if (instance.getInstanceID() == instanceID) {
              index = j;
              break;
            }
          }

          if (index >= 0) {
            // The entry is removed by position, so index must still be valid against the list size
            // read just above.
            instancesFound.remove(index);

            PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Internal instance [").append(index).append("] with [").append(instanceID).append("] ID removed.").toString());
          }

          // The success message is logged and printed even when no instance row or list entry
          // matched.
          String str = PEProperties.getEnglishNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);

          PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, str);
          str = PEProperties.getNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);

          PEProperties.toConsoleLn(str.toString());
        }
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished removeInstanceByID. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      // Any failure, including a failed delete, maps to error 1100, and the list entry is then
      // left in place.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "removeInstance", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "removeInstance", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "removeInstance", PEProperties.getSQLErrorMessage(e) }));
    }

    return (returnResult);
  }

  /**
   * This method releases the master connection, unless the RS API mode keeps the OPM connection.
   * @return The operation outcome.
   */
  static PEResult releaseMasterConnection() {
    PEResult returnResult = new PEResult();

    try {
      // In RS API mode the connection is left open on purpose, and masterConnection keeps its
      // reference.
      if (!PEProperties.isRsApiMode()) {
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Releasing legacy master connection...");

        if (masterConnection != null) {
          masterConnection.close();
          // The field is cleared only after a successful close. If close throws, it still points
          // at the old connection.
          masterConnection = null;
        }

        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Master connection released.");
      } else {
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "OPM connection kept.");
      }
    } catch (Exception e) {
      // A failed close is reported as error 1010, with the message and the SQL text joined by a
      // space.
      returnResult.setErrorCode(1010);
      returnResult.setErrorMessage(new StringBuilder(String.valueOf(PEProperties.getNLSMessage("MDB_MIGRATE_CLOSE_JDBC", new Object[0]))).append(" ").append(PEProperties.getSQLErrorMessage(e)).toString());
      returnResult.setEnglishMessage(new StringBuilder(String.valueOf(PEProperties.getEnglishNLSMessage("MDB_MIGRATE_CLOSE_JDBC", new Object[0]))).append(" ").append(PEProperties.getSQLErrorMessage(e)).toString());
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    return (returnResult);
  }
}
