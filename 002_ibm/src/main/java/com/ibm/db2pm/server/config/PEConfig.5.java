package com.ibm.db2pm.server.config;
import java.util.HashMap;
import java.util.Locale;

/** <B>Purpose:</B><br>
 * This class contains all methods related to the handling of console parameters
 * to configure DB2 Performance Expert.
 * @see PEConfigExternal
 * @see PEProperties
 */
public final class PEConfig
{

  /**
   * Disables the instance with the given ID and stops it, if it is running.
   *
   * @param refreshMasterDB true, if the instances are reloaded from the master database first
   * @param instanceIDPassed the ID of the instance to disable
   * @return the result of the operation
   */
  static PEResult commandDisableInstance(boolean refreshMasterDB, int instanceIDPassed) {
    PEResult returnResult = new PEResult();
    PEInstance instance = null;

    try {
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,"separator");
      PEProperties.writeToLog("CFG_CONFIG",2,0,0,
          "Processing disable command with ["+instanceIDPassed+", refresh="+refreshMasterDB+"] parameter(s)...");

      if (refreshMasterDB) {
        // load all information from master database
        returnResult = PEMasterDatabase.processInstances();
      }

      if (!returnResult.isError()) {
        // check, if instance id parameter is valid
        returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);

      }
      if (!returnResult.isError()) {
        // Every later step dereferences instance, and each is reached only when
        // checkExistingInstanceID and the optional reload reported no error.
        instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
        // instance already disabled?
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,
            "Already disabled ["+!instance.isInstanceActive()+"].");
        // Code 1027 makes the result an error, so stopping and the database update are skipped,
        // and the error branch below prints the message without help.
        if (!instance.isInstanceActive()) {
          // if disabled, we report a message
          returnResult.setErrorCode(1027);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_DISABLE_ALREADY_DISABLED",new Object[] {
              instance.getInstanceName()}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_DISABLE_ALREADY_DISABLED",
              new Object[] {instance.getInstanceName()}));

        }
      }

      if (!returnResult.isError()) {
        // if running, stop instance
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_SRVINTFCE_STOPPING_INSTANCE",new Object[] {
            instance.getInstanceName()}));
        // The stop result replaces the current result. A failed stop is turned into a warning and
        // cleared, so the instance is still marked disabled.
        returnResult = PEServerInterface.stopInstance(instance);
        if (returnResult.isError()) {
          // errors while stopping are only reported as warning
          returnResult.copyErrorToWarning();
          returnResult.clearError();
          PEProperties.writeToLog("CFG_CONFIG",5,0,0,
              "Warning message ["+returnResult.getWarningCode()+"], '"
              +returnResult.getWarningEnglishMessage()+"' prepared.");
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(returnResult.getWarningMessage());
          PEProperties.toConsoleLn();
        }
      }

      if (!returnResult.isError()) {
        // update master database
        instance.setInstanceActive(false);
        // The earlier result, which may carry the stop warning, is passed along with the update
        // result.
        returnResult = new PEResult(returnResult,PEMasterDatabase.updateInstance(instance));
      }

      if (!returnResult.isError()) {
        // give user a hint
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_DISABLE_SUCCESS_MSG",new Object[0]));
      } else {
        PEProperties.writeToLog("CFG_CONFIG",1,
            returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
        // report it to the user and show help, if instance is OK
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(returnResult.getErrorMessage());
        // Help is shown for every error except 1027.
        if (returnResult.getErrorCode() != 1027) {
          // no help if the instance is already disabled
          PEProperties.toConsoleLn();
          commandHelp("disable",false);
        }
      }

      // write copy of error to trace object
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,
          "Finished commandDisableInstance. "+returnResult.toTraceString());

    } catch (Exception e) {
      // Exceptions are not rethrown. They become error 1100 in the returned result.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG","disableInstance",e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG","disableInstance",e.toString()}));
      PEProperties.writeToLog("CFG_CONFIG",1,
          returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
    }
    return returnResult;
  }


  /**
   * Creates the master database interactive.
   *
   * @return the result of the operation
   */
  private static PEResult createMasterDatabaseInteractive() {
    PEResult returnResult = new PEResult();
    boolean displayHelp = true;
    String input = null;
    PEWait waitIndicator = null;
    String perfDBName = null;
    String perfDBPath = null;
    String perfDBTablespace = null;
    HashMap silentParams = null;

    try {
      PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Creating master database, isSilent ["+
          PEConfigExternal.isSilentConfig()+"]...");

      // get parameters from response file ?
      if (PEConfigExternal.isSilentConfig()) {
        // If reading the response file fails, silentParams stays null, but every step that reads
        // it is gated on no error.
        returnResult = PESilent.readServerParameters();
        if (!returnResult.isError()) {
          silentParams = (HashMap)returnResult.getReturnResult();
        }
      }


      // # 1. Step: the database name

      nameStep: {
        if (!returnResult.isError()) {

          if (!PEConfigExternal.isSilentConfig()) {

            // default is PERFDB
            perfDBName = "PERFDB";

            // prompt for user input
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE",new Object[0]));
            PEProperties.toConsoleLn(PEProperties.getNLSMessage(
                "CFG_COMMON_ADDIN_CANCEL_OPTION",new Object[] { "cancel".toUpperCase(Locale.ENGLISH) }));
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION",new Object[0]));
            displayHelp = true;
            while (true) {
              returnResult =
                  PEProperties.requestParameter("PECONFIG",
                      PEProperties.getNLSMessage("MDB_DB2PM_NAME_PROMPT",new Object[0]),
                      PEProperties.getNLSMessage("MDB_DB2PM_NAME_HINT",new Object[0]),
                      perfDBName,false,displayHelp,false);
              input = (String)returnResult.getReturnResult();
              if (returnResult.isError()) {
                // request failed: skip the rest of this step
                break nameStep;
              }
              // check input
              returnResult = PEConfigGUI.checkPerformanceDBName(input);

              // valid name or empty parameter (1013) ends the prompting
              if (!(returnResult.isError() & returnResult.getErrorCode() != 1013)) {
                break;
              }
              PEProperties.toConsoleLn();
              PEProperties.toConsole(returnResult.getErrorMessage());
              PEProperties.toConsoleLn();
              displayHelp = false;
            }

            // English locale keeps the uppercase name independent of the default locale, for
            // example the Turkish dotted i.
            input = input.toUpperCase(Locale.ENGLISH);
            perfDBName = input;

          } else {
            // use value from response file
            perfDBName = (String)silentParams.get("database_name");
          }
        }
      }

      // # 2. Step: the database path

      if (returnResult.getErrorCode() == 1013) {
        // empty inputs
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,
            "Empty path for the existing performance database.");
        // An empty name (1013) leaves the error set, so path and table space are not prompted for
        // and become empty strings.
        perfDBPath = "";
      }
      if (!returnResult.isError()) {
        if (!PEConfigExternal.isSilentConfig()) {
          // default path
          perfDBPath = PEProperties.getDFTPath();

          // prompt for user input
          if (PEProperties.isWindows()) {
            displayHelp = true;
            // On Windows the default path is uppercased and the prompt asks for a drive instead of
            // a path.
            perfDBPath = perfDBPath.toUpperCase(Locale.ENGLISH);
            while (true) {
              returnResult =
                  PEProperties.requestParameter("PECONFIG",
                      PEProperties.getNLSMessage("MDB_DB2PM_DRIVE_PROMPT",new Object[0]),
                      PEProperties.getNLSMessage("MDB_DB2PM_DRIVE_HINT",new Object[0]),perfDBPath,false,
                      displayHelp,false);
              input = (String)returnResult.getReturnResult();
              if (returnResult.isError()) {
                break;
              }
              // check input
              returnResult = PEConfigGUI.checkPerformanceDBPath(input,true,"PECONFIG");
              // A valid path ends the loop. Code 1011 also ends it, but keeps the error so all
              // later steps are skipped. Other errors prompt again without the hint.
              if (!returnResult.isError()) {
                returnResult.clearError();
                perfDBPath = input;
                break;
              } else
              if (returnResult.getErrorCode() == 1011) {
                break;
              } else {
                PEProperties.toConsoleLn();
                PEProperties.toConsole(returnResult.getErrorMessage());
                PEProperties.toConsoleLn();
                displayHelp = false;
              }

            }
          } else {
            displayHelp = true;
            while (true) {
              returnResult =
                  PEProperties.requestParameter("PECONFIG",
                      PEProperties.getNLSMessage("MDB_DB2PM_PATH_PROMPT",new Object[0]),
                      PEProperties.getNLSMessage("MDB_DB2PM_PATH_HINT",new Object[0]),perfDBPath,false,
                      displayHelp,false);
              input = (String)returnResult.getReturnResult();
              if (returnResult.isError()) {
                break;
              }
              // check input
              returnResult = PEConfigGUI.checkPerformanceDBPath(input,true,"PECONFIG");
              if (!returnResult.isError()) {
                returnResult.clearError();
                perfDBPath = input;
                break;
              } else
              if (returnResult.getErrorCode() == 1011) {
                break;
              } else {
                PEProperties.toConsoleLn();
                PEProperties.toConsole(returnResult.getErrorMessage());
                PEProperties.toConsoleLn();
                displayHelp = false;
              }
            }
          }
        } else {
          // use value from response file
          perfDBPath = (String)silentParams.get("database_path");
        }
      }

      // # 3. Step: the table space path
      if (returnResult.getErrorCode() == 1013) {
        // empty inputs
        perfDBTablespace = "";
      }
      if (!returnResult.isError()) {

        if (!PEConfigExternal.isSilentConfig()) {
          displayHelp = true;

          // default tablespace text from the message catalog
          perfDBTablespace = PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE",new Object[0]);
          while (true) {

            returnResult =
                PEProperties.requestParameter(
                    "PECONFIG",
                    PEProperties.getNLSMessage("MDB_DB2PM_TABLESPACE_PATH_PROMPT",
                        new Object[] { perfDBName }),
                        PEProperties.getNLSMessage("MDB_DB2PM_TABLESPACE_PATH_HINT",
                            new Object[] { perfDBName }),perfDBTablespace,false,displayHelp,false);
            input = (String)returnResult.getReturnResult();
            if (returnResult.isError()) {
              break;
            }
            // check input
            returnResult = PEConfigGUI.checkTablespacePath(input,true,"PECONFIG");
            if (!returnResult.isError()) {
              returnResult.clearError();
              // Entering the catalog's default table space text, in any case, stores an empty
              // string. Any other input goes through preparePath.
              if (!(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE",new Object[0])).equalsIgnoreCase(input)) {
                input = PEProperties.preparePath(input);
              } else {
                input = "";
              }
              perfDBTablespace = input;
              break;
            } else
            if (returnResult.getErrorCode() == 1011) {
              // As in step 2, 1011 ends prompting and leaves the error set.
              break;
            } else {
              PEProperties.toConsoleLn();
              PEProperties.toConsole(returnResult.getErrorMessage());
              PEProperties.toConsoleLn();
              displayHelp = false;
            }
          }
        } else {
          // use value from response file
          perfDBTablespace = (String)silentParams.get("database_tablespace_path");
        }
      }

      // # 4: Step: create database

      if (!returnResult.isError()) {
        PEProperties.toConsoleLn();
        PEProperties.toConsole(PEProperties.getNLSMessage("DB_CREATE_DB_MASTER_DB_HELP",
            new Object[] { perfDBName } ));
        PEProperties.toConsoleLn();

        // ## 4.1 Step: log the command

        input = PEProperties.getEnglishNLSMessage("DB_CREATE_DB_CREATE_DATABASE",
            new Object[] { perfDBName,System.getProperty("db2pe.instance")}
        );
        // The log gets the English text, and the console gets the localized one.
        PEProperties.writeToLog("CFG_CONFIG",2,0,0,input);

        // ## 4.2 Step: display command

        input = PEProperties.getNLSMessage("DB_CREATE_DB_CREATE_DATABASE",
            new Object[] { perfDBName, System.getProperty("db2pe.instance")}
        );
        PEProperties.toConsoleLn(input);
      }
      // ## 4.3 Step: keep user waiting for the database creation
      if (!returnResult.isError()) {
        PEProperties.toConsoleLn();
        PEProperties.toConsole(PEProperties.getNLSMessage("DB_CREATE_DB_TAKE_A_WHILE",new Object[0]));

        // create progress indicator
        waitIndicator = new PEWait();
        waitIndicator.start();

        // ## 4.4 Step: set the necessary information at PEMasterDatabase
        new PEMasterDatabase(perfDBName,perfDBPath,perfDBTablespace);

        // ## 4.5 Step: create master database
        returnResult = PEMasterDatabase.createMasterDatabase(false);
      }

      // An empty name from step 1 records the settings without creating a database. Clearing the
      // error lets the name be written to the properties file.
      if (returnResult.getErrorCode() == 1013) {
        // only set the information at PEMasterDatabase without creating the database
        new PEMasterDatabase(perfDBName,perfDBPath,perfDBTablespace);

        returnResult.clearError();
      }

      // ## 4.6 Step: recreate the database

      if (returnResult.getErrorCode() == 1020) {
        if (!PEConfigExternal.isSilentConfig()) {
          PEProperties.toConsoleLn();
          if (waitIndicator != null) {
            // The progress indicator is stopped before prompting so its output does not mix with
            // the question. Setting it to null keeps the cleanup below from interrupting it again.
            waitIndicator.interrupt();
          }
          waitIndicator = null;
        }
        // the master database already exists: ask whether to recreate it
        if (!PEConfigExternal.isSilentConfig()) {
          returnResult =
              PEProperties.requestParameter("RECREATE",PEProperties.getNLSMessage(
                  "DB_CREATE_RECREATE_DB_PROMPT",new Object[] { perfDBName }),
                  PEProperties.getNLSMessage("DB_CREATE_RECREATE_DB_HINT",new Object[] { perfDBName }),"Yes",false,true,true);

        } else {
          // force re-creation
          returnResult.clearError();
          // Silent mode never asks and always recreates.
          returnResult.setReturnResult(new Boolean(true));
        }
        if (!returnResult.isError()) {
          // get result
          if (!((Boolean)returnResult.getReturnResult()).booleanValue()) {
            // recreation declined: report it as cancelled
            returnResult.setErrorCode(1013);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("DB_CREATE_RECREATE_CANCELLED",new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("DB_CREATE_RECREATE_CANCELLED",new Object[0]));

          } else {
            // recreate the existing database
            if (!PEConfigExternal.isSilentConfig()) {
              // inform user about potential time consumption
              PEProperties.toConsole(PEProperties.getNLSMessage("DB_CREATE_DB_TAKE_A_WHILE",new Object[0]));
              // create progress indicator
              waitIndicator = new PEWait();
              waitIndicator.start();
            }
            // Passing true recreates the existing database.
            returnResult = PEMasterDatabase.createMasterDatabase(true);
          }
        }
      }

      // clean up
      PEProperties.toConsoleLn();
      // This interrupts the indicator started in step 4.3 or 4.6 once creation has returned.
      if (waitIndicator != null) {
        waitIndicator.interrupt();
      }
      waitIndicator = null;

      // The database name is persisted only when creation or recreation succeeded, or when only
      // the settings were recorded for an empty name.
      if (!returnResult.isError()) {
        // ## 4.7 Step: write database name to properties file
        returnResult = PEProperties.writePropertyToFile("peconfig.performance_db_name",
            "peconfig.performance_db_name",false,perfDBName,null);
      }

      // write copy of error to trace object
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,
          "Finished createMasterDatabaseInteractive. "+returnResult.toTraceString());

    } catch (Exception e) {

      // Exceptions are not rethrown. They become error 1113.
      returnResult.setErrorCode(1113);
      returnResult.setErrorMessage(PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG","createMasterDatabaseInteractive",e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG","createMasterDatabaseInteractive",e.toString()}));
      PEProperties.writeToLog("CFG_CONFIG",1,
          returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
    }
    return returnResult;
  }
}
