package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.util.Locale;

/**
 * Holds the adddb command, which prints its progress and errors to the console and also writes
 * them to the log.
 */
public final class PEConfig {

    /**
     * Adds a new database to an existing instance in the Master database.
     * The parameters are validated (alias definition and length), the local alias is
     * cataloged if required, the connection is tested for active instances and the
     * database finally gets a new ID and is added to the instance.
     */
    static PEResult commandAddDatabase(String localDatabaseAlias, String dbName, String remoteDatabaseAlias,
                                       boolean refreshMasterDB, int instanceIDPassed, int profileIDPassed)
    {
      // Every step below runs only while returnResult carries no error. Several steps replace
      // returnResult with the result of the call they make, so the first failure skips all later
      // checks and the master database update.
      PEResult              returnResult = new PEResult();
      PEInstance            instance = null;
      int                   index;
      PEDatabasesDirectory  dbDir = null;
      PEDatabase            db = null;
      boolean               isSuccess = true;
      boolean               isLocalAliasCreated = false;

      try
      {
        PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");
        PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0,
                                "Processing adddb command with " +
                                "[instance="+instanceIDPassed+", " +
                                "localAlias="+localDatabaseAlias+", " +
                                "name="+dbName+", " +
                                "remoteAlias="+remoteDatabaseAlias+", " +
                                "refresh="+refreshMasterDB+", " +
                                "profileID="+profileIDPassed+"] parameter(s)...");

        // Refreshing first lets the instance ID check below see instances that were just
        // discovered.
        if (refreshMasterDB)
          returnResult = PEMasterDatabase.processInstances();

        // Check instanceID validity
        if (returnResult.isError() == false)
          returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);

        if (returnResult.isError() == false)
        {
          // From here on instance is used without a null check. This relies on
          // checkExistingInstanceID having succeeded for the same ID.
          instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);

          boolean isError = false;

          // LUW instances need the local alias and the name, while other instances need the name
          // and the remote alias. For non-LUW instances the local alias may stay null.
          if (instance.isLUWInstance())
            isError = (localDatabaseAlias == null) || (dbName == null);
          else
            isError = (dbName == null) || (remoteDatabaseAlias == null);

          if (isError)
          {
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_INCORRECT", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_INCORRECT", new Object[0]));
          }
        }

        // Check and adjust parameter settings
        if (returnResult.isError() == false)
        {
          // All parameter are case insensitive
          localDatabaseAlias = (localDatabaseAlias == null) ? null : localDatabaseAlias.toUpperCase(Locale.ENGLISH);
          // Locale.ENGLISH keeps the case mapping independent of the default locale, which could
          // otherwise change letters such as "i".
          dbName = (dbName == null) ? null : dbName.toUpperCase(Locale.ENGLISH);
          remoteDatabaseAlias = (remoteDatabaseAlias == null) ? null : remoteDatabaseAlias.toUpperCase(Locale.ENGLISH);

          // A negative profile ID is not an error. It is logged and replaced by 0.
          if (profileIDPassed < 0)
          {
            PEProperties.writeToLog("CFG_CONFIG", 2, 1106, 0,
                                    "Profile ID parameter ["+profileIDPassed+"] is incorrect, set to 0.");
            profileIDPassed = 0;
          }
        }

        if (returnResult.isError() == false)
        {
          // For a local instance any passed remote alias is discarded and the database name is
          // used instead. Past this step the remote alias is therefore never null.
          if (instance.isLocalInstance() == false)
          {
            if ((remoteDatabaseAlias == null) || ("".equals(remoteDatabaseAlias)))
            {
              returnResult.setErrorCode(1005);
              returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_PARAMETERS_MISSING", new Object[0]));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_PARAMETERS_MISSING", new Object[0]));
            }
          }
          else
            remoteDatabaseAlias = dbName;
        }

        if (returnResult.isError() == false)
        {
          // Check no instance already has a database object referring to the same DB (alias/name)
          db = new PEDatabase(dbName, localDatabaseAlias, "IBM Optim Performance Manager", instance.node,
                              null, "REMOTE", null);
          db.setRemoteDatabaseAlias(remoteDatabaseAlias);
          db.setConnectionProfileID(profileIDPassed);

          // This duplicate check covers only the chosen instance. A match yields error 1020.
          if (instance.isLUWInstance()) index = instance.findDBIndexByNameAlias(db);
          else index = instance.findDBIndexByRemoteAlias(db);

          if (index >= 0)
          {
            // The specified database ALIAS is already defined!
            returnResult.setErrorCode(1020);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALREADY_EXISTS",
                                         new Object[] {instance.getInstanceName(),
                                         (instance.isLUWInstance()) ? localDatabaseAlias : remoteDatabaseAlias,
                                         dbName}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALREADY_EXISTS",
                                           new Object[] {instance.getInstanceName(),
                                           (instance.isLUWInstance()) ? localDatabaseAlias : remoteDatabaseAlias,
                                           dbName}));
          }
        }

        if (returnResult.isError() == false)
        {
          if (instance.isInstanceActive())
          {
            // Check another instance already has a database object referring
            // to the same (physical) database (name/alias)
            returnResult = PEMasterDatabase.findSameInstanceWithDB(instance, true, db);
            // The sense is inverted here. An error from the search means no other instance holds
            // this database, and it is cleared. Success returns the other instance and becomes
            // error 1012.
            if (returnResult.isError())
              returnResult.clearError();
            else
            {
              // The specified database NAME and/or ALIAS is already defined under another instance
              PEInstance foundSameInstance = (PEInstance)returnResult.getReturnResult();

              returnResult.setErrorCode(1012);
              if (instance.isLUWInstance())
              {
                returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALREADY_EXISTS",
                                             new Object[] {foundSameInstance.getInstanceName(),
                                             db.getDatabaseAlias (),
                                             db.getDatabaseName ()}));
                returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALREADY_EXISTS",
                                               new Object[] {foundSameInstance.getInstanceName(),
                                               db.getDatabaseAlias (),
                                               db.getDatabaseName ()}));
              }
              else
              {
                returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALREADY_EXISTS",
                                             new Object[] {foundSameInstance.getInstanceName(),
                                             db.getRemoteDatabaseAlias(),
                                             db.getRemoteDatabaseAlias()}));
                returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALREADY_EXISTS",
                                             new Object[] {foundSameInstance.getInstanceName(),
                                             db.getRemoteDatabaseAlias(),
                                             db.getRemoteDatabaseAlias()}));
              }
            }
          }
        }

        if (returnResult.isError() == false)
        {
          // Names and aliases are limited to 8 characters, so "SAMPLEDB1" (9) is rejected. For
          // non-LUW instances the local alias is not checked.
          if (instance.isLUWInstance())
            isSuccess = !((db.getDatabaseName().length()    > 8) ||
                          (db.getDatabaseAlias().length()   > 8) ||
                          (db.getRemoteDatabaseAlias().length() > 8));
          else
            isSuccess = !(db.getRemoteDatabaseAlias().length() > 8 || db.getDatabaseName().length()    > 8);

          if (isSuccess == false)
          {
            returnResult.setErrorCode(1005);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[0]));
          }
        }

        if (returnResult.isError() == false)
        {
            // Catalog handling applies only when this configuration item is enabled for the
            // instance.
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE) == true)
            {
                // Look up the alias in the local DB2 database directory
                dbDir = new PEDatabasesDirectory("DB2_ALL");
                // An error here means the alias is not in the local directory.
                returnResult = dbDir.findDBByAlias(db);
                // For a remote instance the alias must not exist yet. It is cataloged here, and
                // isLocalAliasCreated records that so the cleanup below removes only an alias this
                // call created.
                if (instance.isLocalInstance() == false)
                {
                    if (returnResult.isError())
                    {
                        // The local database alias doesn't exist -> catalog it
                        returnResult = db.catalogDatabase();
                        if (returnResult.isError() == false)
                        {
                            // New alias has been successfully cataloged on local instance
                            isLocalAliasCreated = true;
                        }
                    }
                    else
                    {
                        // The local database alias already exists on local instance. This situation isn't supported.
                        returnResult.setErrorCode(1005);
                        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_ALREADY_IN_DB2",
                                new Object[] { db.getDatabaseAlias() }));
                        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_ALREADY_IN_DB2",
                                new Object[] { db.getDatabaseAlias() }));
                    }
                }
                else
                {
                    // For a local instance an existing alias must point at a real local database
                    // with the given name. An absent alias is accepted.
                    if (returnResult.isError() == false)
                    {
                        // The database alias exists
                        PEDatabase dbFound = (PEDatabase)returnResult.getReturnResult();
                        if (dbFound.isLocal() == false)
                        {
                            // The already existing local database instance definition is not a real "local" one
                            returnResult.setErrorCode(1005);
                            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[0]));
                            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[0]));
                        }
                        // This check also runs when the previous one failed. In that case its
                        // error code and message replace the earlier ones.
                        if (dbName.equalsIgnoreCase(dbFound.getDatabaseName()) == false)
                        {
                            // The user specified database name doesn't match the one in the already existing catalog alias
                            returnResult.setErrorCode(1005);
                            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_WRONG_REAL_DB_NAME",
                                    new Object[] { dbName, localDatabaseAlias, dbFound.getDatabaseName() }));
                            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_WRONG_REAL_DB_NAME",
                                    new Object[] { dbName, localDatabaseAlias, dbFound.getDatabaseName() }));
                        }
                    }
                    else
                    {
                        // The local database alias doesn't exist on local instance. Throw the error away and continue.
                        returnResult.clearError();
                    }
                }
            }
        }

        // Inactive instances skip both connection tests and are added without any connection being
        // made.
        if (returnResult.isError() == false)
        {
          // Test the connection to the database
          if (instance.isInstanceActive())
          {
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",
                                     new Object[] {db.getRemoteDatabaseAlias()}));
            returnResult = db.checkDatabaseBeforeEnable(instance);
          }
        }

        if (returnResult.isError() == false)
        {
          // Only check database connection if instance is active
          if (instance.isInstanceActive())
            returnResult = db.checkDatabaseAfterEnable(instance);
        }

        // This cleanup runs after any failure. instance is null only if the instance ID check
        // failed.
        if (returnResult.isError())
        {
            if (instance != null)
            {
                if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE) == true)
                {
                    if ((instance.isLocalInstance() == false) && (isLocalAliasCreated == true))
                    {
                      // Only "uncatalog" the local alias if we created it
                      db.uncatalogByAlias();
                    }
                    // Duplicates (1012, 1020) are not connection problems, so the test-failed
                    // message is shown for every other error code only.
                    if ((returnResult.getErrorCode() != 1012) &&
                        (returnResult.getErrorCode() != 1020))
                    {
                      // Display the final message in case of connection test failure
                      PEProperties.toConsoleLn();
                      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDDB_TEST_FAILED", new Object[0]));
                    }
                }
            }
        }

        if (returnResult.isError() == false)
        {
          PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "Updating master database...");

          // Generate a new persistent ID for the database object and add it to that instance object
          returnResult = PEMasterDatabase.generateID(PEProperties.getPeconfigSchema() +
                                                     "." + "MASTERID");
          // The new ID comes from the MASTERID sequence in the configuration schema. Without it
          // the database is not added.
          if (returnResult.isError() == false)
          {
            db.setDatabaseID(((Integer)returnResult.getReturnResult()).intValue());
            db.setEventMonitorType("N");
            PEProperties.toConsoleLn();
            returnResult = instance.addDatabase(db);
            // Flag pending changes for the instance
            PEServerInterface.updateChangesPendingFlag(instance);
          }
        }

        // Make sure returnResult holds a reference to the database object!
        returnResult.setReturnResult(db);

        // On every path that reaches here, returnResult holds db, whether the command succeeded or
        // failed. db is still null when the failure came before it was built.
        if (returnResult.isError())
        {
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(returnResult.getErrorMessage());
          PEProperties.toConsoleLn();
          commandHelp("adddb", false); // Supply short help on current command

          // log them for the Server console.
          PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
          // Deactivate the instance and update the Master Database
          if (instance != null)
              if (returnResult.getErrorCode() == 1116) {
                  // Only error code 1116 deactivates the instance, and that change is persisted in
                  // the master database.
                  instance.setInstanceActive(false);
                  PEMasterDatabase.updateInstance(instance);
              }
        }
        else
        {
          // Display final prompt
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDDB_SUCCESS_MSG", new Object[0]));
          // Show "enable" advice
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_2",
                                   new Object[] {"enable".toUpperCase(Locale.ENGLISH)}));
          PEProperties.toConsoleLn();
          // Show restart advice
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER",
                                   new Object[] {"restart".toUpperCase(Locale.ENGLISH)}));
          PEProperties.toConsoleLn();
          // Show monitor switch advice
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3",
                                   new Object[] {"evmon".toUpperCase(Locale.ENGLISH),
                                   "evmoff".toUpperCase(Locale.ENGLISH)}));

        }

        PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0,
                                "Finished commandAddDatabase. "+returnResult.toTraceString());
      }
      catch (Exception vException)
      {
        // Any exception becomes error 1113 in whichever result object returnResult last referred
        // to. setReturnResult(db) is not reached on this path.
        returnResult.setErrorCode(1113);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                     new Object[]{"CFG_CONFIG", "commandAddDatabase", vException.getMessage()}));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                       new Object[]{"CFG_CONFIG", "commandAddDatabase", vException.getMessage()}));

        // log them for the Server console.
        PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
                                returnResult.getEnglishMessage());
      }

      return returnResult;
    }
}
