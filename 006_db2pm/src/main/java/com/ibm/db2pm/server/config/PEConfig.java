/*
 * Drives a console configuration tool that registers database instances and their monitored
 * databases in a master database and prepares them for a monitoring server. main runs the setup
 * steps and creates the shared masterDB unless PEConfigExternal says to skip it. It then either
 * loops over typed commands in interactiveMode or hands over to PEConfigExternal.logic, and
 * prepareCommand maps each keyword and its arguments to one command method. Most command methods
 * reload masterDB with processInstances, turn the user's 1-based instance number into a 0-based
 * getInstance index, and run a chain of steps in which each step starts only if the previous
 * PEResult holds no error. Prompts go through PEProperties.requestParameter and values are
 * validated by the PEConfigGUI check methods. masterDB is assigned only in main, so the command
 * methods need main's setup to have run before they are called.
 */
package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.sp.Util;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 *
 * Main class for all steps of the PEConfig tool.
 */
public final class PEConfig {
   /**
    * Log tag for this class. The later command methods pass the same text as the literal
    * "CFG_CONFIG", so changing the tag here alone would leave their log lines under the old tag.
    */
   private static final String CLASS_LOG_HEADER            = "CFG_CONFIG";
   private static final String COPYRIGHT                   = "Licensed Materials - Property of Sample Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Sample Vendor 1985, 2004.\n";

   /**
    * The shared instance registry that every command method reads and updates. It stays null until
    * main creates it, and main skips creating it when PEConfigExternal.isSkipMasterDatabase() is
    * true, so the command methods depend on that setup having run first.
    */
   private static PEMasterDatabase masterDB = null;

   /**
    * The "to string"-method of this class.
    * @return    A localized text naming this class.
    */
   public String toString() {
      // The log tag is passed as the message argument, so the localized text names this part of
      // the tool by its tag.
      return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { "CFG_CONFIG" });
   }

   /**
    * This method prints the current version of the Config tool: the Build and the version.
    */
   private static void commandLevel() {
      // Base width for the dash rules. Both rules are requested from prepareStringLength at length
      // + 12, which is 52 characters.
      final int length = 40;
      String message   = null;

      // Opens this command's log section with the same "separator" marker that the other command
      // methods write first. Below, each line printed to the console is also written to the log.
      PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "separator");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 2, "Processing level command...");

      // write the header
      PEProperties.toConsole("<CR>");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 2, "");
      PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", length + 12, true));
      PEProperties.toConsole("<CR>");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, "separator");

      // write the build information
      message = PEProperties.getNLSMessage("CFG_LEVEL_BUILD", new Object[0]) + " : " + PEProperties.getCMVCCodeLevel();
      // The build line goes to the console and is also logged at level 1, so the log records the
      // same level text the user sees.
      PEProperties.toConsoleLn(message);
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, message);

      // write the version information
      message = PEProperties.getNLSMessage("CFG_LEVEL_VERSION", new Object[0]) + " : " + Util.getPEServerIdentification("java/com/ibm/db2pm/server/config/PEProperties.java, uwoconfig, U220_GAHOT, U387");
      PEProperties.toConsoleLn(message);
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, message);

      // write the bottom of the header
      PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", length + 12, true));
      // Closes the block with a second 52-character rule. The method has no handler of its own, so
      // an exception here reaches prepareCommand's catch, which reports it with code 1102.
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, "separator");
   }

   /**
    * This method adds an instance in the master database.
    * @param instance   The instance to be added.
    * @param skipCatalog
    * true if the node of a remote instance is already catalogued.
    * @return   Result of the operation; its return result holds the instance.
    */
   static PEResult commandAddInstance(PEInstance instance, boolean skipCatalog) {
      // Starts as an empty, successful result, and each later step runs only while it holds no
      // error. Several steps replace it with the result of the call they make, so the object
      // returned may not be this one.
      PEResult result = new PEResult();
      Object temp     = null;

      try {
         PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "separator");
         // The full field dump is written only for a non-null instance. The node fields are
         // guarded separately because the instance may hold a null node, which is logged as "null"
         // or port 0.
         if (instance != null) {
            PEProperties.writeToLog(CLASS_LOG_HEADER, 2, "Adding an instance with: Local=[" + instance.isLocalInstance() + "], " +
                                                                 "active=[" + instance.isInstanceActive() + "], " +
                                                                 "node=[" + (instance.node == null ? "null" : instance.node.getNodeName()) + "], " +
                                                                 "port=[" + (instance.node == null ? 0 : instance.node.getPortNumber()) + "], " +
                                                                 "service=[" + (instance.node == null ? "null" : instance.node.getServiceName()) + "], " +
                                                                 "EVMShared=[" + instance.isEvmPathShared() + "], " +
                                                                 "ID=[" + instance.getInstanceID() + "], " +
                                                                 "alias=[" + instance.getInstanceName() + "], " +
                                                                 "description={" + instance.getDescription() + "}, " +
                                                                 "TSPath=[" + instance.getTablespacePath() + "], " +
                                                                 "UID=[" + instance.getUserLogin() + "], " +
                                                                 "TZ=[" + instance.getTimeZoneID() + "], " +
                                                                 "PDB=[" + instance.getDb2pmName() + "], " +
                                                                 "PDBPath=[" + instance.getDb2pmPath() + "], " +
                                                                 "LocalEVM=[" + instance.getEVMLocalPath() + "], " +
                                                                 "RemoteEVM=[" + instance.getEVMRemotePath() + "] parameters.");
         }

         // check the function parameter 'instance'
         if (instance == null) {
            // A null instance stops every later step with 1106. The method still reaches
            // setReturnResult below and returns that code with a null return result.
            result.setErrorCode(1106);
            result.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_INSTANCE_INCORRECT", new Object[0]));
            result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_ADDIN_INSTANCE_INCORRECT", new Object[0]));
         }

         // generate a unique id
         if (!result.isError()) {
            // generateID's own PEResult replaces the current one. On success its return result is
            // an Integer, which is unboxed and stored as the instance ID before anything is
            // written, so an ID is consumed even if the add fails later.
            result = PEMasterDatabase.generateID();
            if (!result.isError())
               instance.setInstanceID(((Integer)result.getReturnResult()).intValue());
         }

         // catalog the node of a remote instance unless it is already catalogued
         if (!result.isError() && !skipCatalog && !instance.isLocalInstance())
            result = instance.node.catalogNode();

         // add the instance to the master database
         if (!result.isError()) {
            // The node has just been catalogued, but only for a remote instance with skipCatalog
            // false. commandAddRemoteInstance passes true when it reuses an already catalogued
            // node, and the local path never catalogues. The reload gives addInstance the current
            // list; its own result is discarded, and only addInstance's result carries on.
            masterDB.processInstances();
            result = masterDB.addInstance(instance);

            // the node was catalogued for this instance - restore the previous state
            if (result.isError()) {
               // The rollback tests the same condition as the catalog step, so only a node this
               // call catalogued is removed. unCatalogNode's result is not assigned, so the caller
               // still sees the addInstance error rather than the rollback outcome.
               PEProperties.writeToLog(CLASS_LOG_HEADER, 4, "AddInstance failed, uncataloging the node...");

               // no need to uncatalog local instance
               if (!skipCatalog && !instance.isLocalInstance())
                  instance.node.unCatalogNode();
            }
         }

         // The instance is attached on success and on failure, so callers can read back the
         // generated ID or the object whatever the error code.
         result.setReturnResult(instance);
         // Every command method here ends with this RC/RM log line, which carries the numeric code
         // and the English message whatever the console language.
         PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "Finished commandAddInstance. RC=[" + result.getErrorCode() + "], RM=[" + result.getEnglishMessage() + "].");
      }
      // catch all other exceptions
      catch (Exception excep) {
         // Any exception from the steps above ends here as code 1100. The localized text goes to
         // the result for the console and the English text to the log, and both name the tag, the
         // operation and the exception text.
         result.setErrorCode(1100);
         result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER, "addInstance", excep.toString() }));
         result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER, "addInstance", excep.toString() }));
         PEProperties.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getEnglishMessage());
      }

      return result;
   }

   /**
    * This method adds a local instance in the master database.
    * @return   Result of the operation.
    */
   private static PEResult commandAddLocalInstance() {
      // result is soon replaced by processInstances. This initial successful object matters only
      // if an exception is thrown before that assignment.
      PEResult result       = new PEResult();
      String value;
      PEInstance instance   = new PEInstance();
      PEInstance tempInst   = null;
      String defaultValue   = null;
      // Passed as the sixth argument of each requestParameter call. It is true for the first
      // prompt of a parameter and false for the prompts that follow a rejected value.
      boolean firstTime     = true;
      PEResult requestResult;

      try {
         PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "separator");
         PEProperties.writeToLog(CLASS_LOG_HEADER, 2, "Processing addlocinst command...");

         // check that local instance does not exist yet
         result = masterDB.processInstances();
         // Only one local instance may be registered, so a second addlocinst is refused with 1012.
         // The message names the existing instance and the LIST command so the user can find it.
         if (!result.isError() && masterDB.hasLocalInstance()) {
            tempInst = masterDB.getLocalInstance();
            result.setErrorCode(1012);
            result.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_EXISTING_INSTANCE",
                                                                       new Object[] { tempInst.getInstanceName(), "list".toUpperCase() }));
            result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_EXISTING_INSTANCE",
                                                                                new Object[] { tempInst.getInstanceName(), "list".toUpperCase() }));
         }

         // Display welcome message.
         if (!result.isError()) {
            PEProperties.toConsole("<CR>");
            // The db2pe.instance system property names the local instance. If it is unset, the
            // toUpperCase call at the end of this block throws, and the handler reports code 1100.
            PEProperties.toConsole(PEProperties.getNLSMessage("CFG_ADDLOCIN_WELCOME_MSG_1", new Object[] { System.getProperty("db2pe.instance") }));
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole("<CR>");
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION", new Object[] { "cancel".toUpperCase() }));
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));
            // The local instance is registered under its uppercased property value, for example
            // db2inst1 becomes DB2INST1. The name is not offered as a prompt and cannot be edited
            // here.
            instance.setInstanceName(System.getProperty("db2pe.instance").toUpperCase());
         }

         // get DB2PM database name.
         if (!result.isError()) {
            firstTime = true;
            // Prompt loop shared by every parameter in this method. A request error such as a
            // cancel is copied into result and breaks out, so the later blocks skip. A rejected
            // value prints the check's message and repeats, because result is then an error. An
            // accepted value is stored and the loop ends.
            do {
               // The performance database name is proposed as DB2PMLOC, and checkPerformanceDBName
               // decides which names are accepted.
               requestResult = PEProperties.requestParameter("addlocinst",
                                                                      PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DB2PM_PROMPT", new Object[0]),
                                                                      PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DB2PM_HINT", new Object[0]),
                                                                      "DB2PMLOC",
                                                                      false,
                                                                      firstTime,
                                                                      false);
               firstTime = false;
               if (!requestResult.isError()) {
                  value = (String)requestResult.getReturnResult();
                  result = PEConfigGUI.checkPerformanceDBName(value);
                  if (!result.isError()) {
                     // Sets the code to 0 so the while condition is false and the loop ends with
                     // the value stored.
                     result.setErrorCode(0);
                     instance.setDb2pmName(value);
                  }
                  else {
                     PEProperties.toConsole("<CR>");
                     PEProperties.toConsole(result.getErrorMessage());
                     PEProperties.toConsole("<CR>");
                  }
               }
               else {
                  result = requestResult;
                  break;
               }
            }
            while (result.isError());
         }

         // get user login.
         if (!result.isError()) {
            firstTime = true;
            // Default login: db2admin on Windows, otherwise the instance property in lowercase,
            // for example DB2INST1 gives db2inst1.
            defaultValue = "db2admin";
            if (!PEProperties.isWindows())
               defaultValue = System.getProperty("db2pe.instance").toLowerCase();

            do {
               // The hint gains a second line, joined with the platform line separator, that tells
               // the user how to change a proposed value.
               requestResult = PEProperties.requestParameter("addlocinst",
                                                                      PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT", new Object[0]),
                                                                      PEProperties.getNLSMessage("CFG_COMMON_LOGIN_HINT", new Object[0]) + System.getProperty("line.separator") +
                                                                      PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] { "change".toUpperCase() }),
                                                                      defaultValue,
                                                                      false,
                                                                      firstTime,
                                                                      false);
               firstTime = false;
               if (!requestResult.isError()) {
                  value = (String)requestResult.getReturnResult();
                  result = PEConfigGUI.checkUserName(value);
                  if (!result.isError()) {
                     result.setErrorCode(0);
                     instance.setUserLogin(value);
                  }
                  else {
                     PEProperties.toConsole("<CR>");
                     PEProperties.toConsole(result.getErrorMessage());
                     PEProperties.toConsole("<CR>");
                  }
               }
               else {
                  result = requestResult;
                  break;
               }
            }
            while (result.isError());
         }

         // get user password.
         if (!result.isError()) {
            firstTime = true;
            do {
               // The fifth argument is true only for the password prompts in this class, and the
               // default is empty, so no password is proposed.
               requestResult = PEProperties.requestParameter("addlocinst",
                                                                      PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]),
                                                                      PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]),
                                                                      "",
                                                                      true,
                                                                      firstTime,
                                                                      false);
               firstTime = false;
               if (!requestResult.isError()) {
                  value = (String)requestResult.getReturnResult();
                  // checkUserPassword sees the raw entry. The accepted password stays on the
                  // instance in memory and is used below for the CIM stored procedure call.
                  result = PEConfigGUI.checkUserPassword(value);
                  if (!result.isError()) {
                     result.setErrorCode(0);
                     instance.setUserPassword(value);
                  }
                  else {
                     PEProperties.toConsole("<CR>");
                     PEProperties.toConsole(result.getErrorMessage());
                     PEProperties.toConsole("<CR>");
                  }
               }
               else {
                  result = requestResult;
                  break;
               }
            }
            while (result.isError());
         }

         // Get path for DB2PM database
         if (!result.isError()) {
            // getDFTPath supplies the default in both branches. Windows asks for a drive and
            // stores the entry unchanged. Other platforms ask for a path and store it after
            // PEProperties.preparePath.
            defaultValue = PEProperties.getDFTPath();
            firstTime = true;
            if (PEProperties.isWindows()) {
               do {
                  requestResult = PEProperties.requestParameter("addlocinst",
                                                                         PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DRIVE_PROMPT", new Object[0]),
                                                                         PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DRIVE_HINT", new Object[0]),
                                                                         defaultValue,
                                                                         false,
                                                                         firstTime,
                                                                         false);
                  firstTime = false;
                  if (!requestResult.isError()) {
                     value = (String)requestResult.getReturnResult();
                     result = PEConfigGUI.checkPerformanceDBPath(value, true, "addlocinst");
                     if (!result.isError()) {
                        result.setErrorCode(0);
                        instance.setDb2pmPath(value);
                     }
                     else {
                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(result.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                     }
                  }
                  else {
                     result = requestResult;
                     break;
                  }
               }
               while (result.isError());
            }
            else {
               do {
                  requestResult = PEProperties.requestParameter("addlocinst",
                                                                         PEProperties.getNLSMessage("CFG_COMMON_ADDIN_PATH_PROMPT", new Object[0]),
                                                                         PEProperties.getNLSMessage("CFG_COMMON_ADDIN_PATH_HINT", new Object[0]),
                                                                         defaultValue,
                                                                         false,
                                                                         firstTime,
                                                                         false);
                  firstTime = false;
                  if (!requestResult.isError()) {
                     value = (String)requestResult.getReturnResult();
                     result = PEConfigGUI.checkPerformanceDBPath(value, true, "addlocinst");
                     if (!result.isError()) {
                        result.setErrorCode(0);
                        instance.setDb2pmPath(PEProperties.preparePath(value));
                     }
                     else {
                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(result.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                     }
                  }
                  else {
                     result = requestResult;
                     break;
                  }
               }
               while (result.isError());
            }
         }

         // Get the tablespace path
         if (!result.isError()) {
            firstTime = true;
            do {
               // The prompt names the database just chosen, in uppercase, so this block must
               // follow the name block. The proposed default is a localized text, not a path.
               requestResult = PEProperties.requestParameter("addlocinst",
                                                                      PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[] { instance.getDb2pmName().toUpperCase() }),
                                                                      PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_HINT", new Object[] { instance.getDb2pmName() }),
                                                                      PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]),
                                                                      false,
                                                                      firstTime,
                                                                      false);
               firstTime = false;
               if (!requestResult.isError()) {
                  value = (String)requestResult.getReturnResult();

                  // the localized default value stands for an empty path
                  if (value.equals(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0])))
                     value = "";
                  // An empty value reaches the check when the default was kept, and the check
                  // decides whether empty is allowed. On success an empty value is stored as "",
                  // and any other path goes through preparePath.
                  result = PEConfigGUI.checkPerformanceDBTablespacePath(value, true, "addlocinst");
                  if (!result.isError()) {
                     if ("".equals(value)) {
                        instance.setTablespacePath("");
                     }
                     else
                        instance.setTablespacePath(PEProperties.preparePath(value));
                     // Leaves the loop at once on success. Unlike the other blocks, the code is
                     // not reset, so the check's successful result is what carries on.
                     break;
                  }
                  else {
                     PEProperties.toConsole("<CR>");
                     PEProperties.toConsole(result.getErrorMessage());
                     PEProperties.toConsole("<CR>");
                  }
               }
               else {
                  result = requestResult;
                  break;
               }
            }
            while (result.isError());
         }

         // get local path to EVM files.
         if (!result.isError()) {
            firstTime = true;
            do {
               // The default local event monitor path joins db2pe.homedir, the instance name,
               // LOCAL and evmfiles. homedir is concatenated without a separator, so it must
               // already end with one: for example, /opt/pe/ plus db2inst1 gives
               // /opt/pe/db2inst1/LOCAL/evmfiles on Unix.
               requestResult = PEProperties.requestParameter("addlocinst",
                                                                      PEProperties.getNLSMessage("CFG_ADDLOCIN_EVM_LOCAL_PROMPT", new Object[0]),
                                                                      PEProperties.getNLSMessage("CFG_ADDLOCIN_EVM_LOCAL_HINT", new Object[0]) + System.getProperty("line.separator") +
                                                                      PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] { ("change".toUpperCase()) }),
                                                                      (System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + "LOCAL" + System.getProperty("file.separator") + "evmfiles"),
                                                                      false,
                                                                      firstTime,
                                                                      false);
               firstTime = false;
               if (!requestResult.isError()) {
                  value = (String)requestResult.getReturnResult();
                  result = PEConfigGUI.checkLocalEVMPath(value, true, "addlocinst");
                  if (!result.isError()) {
                     result.setErrorCode(0);
                     instance.setEVMLocalPath(value);
                  }
                  else {
                     PEProperties.toConsole("<CR>");
                     PEProperties.toConsoleLn(result.getErrorMessage());
                  }
               }
               else {
                  result = requestResult;
                  break;
               }
            }
            while (result.isError());
         }

         // CIM OM configuration request
         if (!result.isError()) {
            // CIM object manager use starts disabled with port 0. A platform where
            // isCIMSupportedPlatform is false, or a No answer, stores the instance without it.
            instance.setCimOmEnabled(false);
            instance.setCimOmPortNumber(0);

            if (PEProperties.isCIMSupportedPlatform()) {
               // The last argument true puts requestParameter in yes/no mode, whose return result
               // is a Boolean, and the default answer is No. A cancel here leaves result in error,
               // so the instance is not added.
               result = PEProperties.requestParameter("addlocinst",
                                                               PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]),
                                                               PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]),
                                                               "No",
                                                               false,
                                                               true,
                                                               true);
               if (!result.isError() && ((Boolean)result.getReturnResult()).booleanValue()) {
                  instance.setCimOmEnabled(true);
                  // Provisional settings while the port is asked; 5988 is also the port offered as
                  // default.
                  instance.setCimOmPortNumber(5988);

                  do {
                     // The sixth argument is false even on the first port prompt, unlike the other
                     // prompts in this method.
                     requestResult = PEProperties.requestParameter("addlocinst",
                                                                            PEProperties.getNLSMessage("CFG_COMMON_CIMOM_PORT_QUESTION", new Object[0]),
                                                                            "",
                                                                            Integer.toString(5988),
                                                                            false,
                                                                            false,
                                                                            false);
                     if (!requestResult.isError()) {
                        value = (String)requestResult.getReturnResult();
                        result = PEConfigGUI.checkCimPortNumber(value);
                        if (result.isError()) {
                           PEProperties.toConsole("<CR>");
                           PEProperties.toConsole(result.getErrorMessage());
                           PEProperties.toConsole("<CR>");
                        }
                        else {
                           result.setErrorCode(0);
                           instance.setCimOmEnabled(true);
                           instance.setCimOmPortNumber(Integer.parseInt(value));
                           // The port is accepted first, then the procedure is called against
                           // localhost with the chosen login and password. A failing call only
                           // disables CIM for this instance, prints its message as a warning and
                           // clears the error, so the instance is still added.
                           result = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), "localhost", instance.getCimOmPortNumber());
                           if (result.isError()) {
                              instance.setCimOmEnabled(false);
                              result.setErrorCode(0);
                              // Issue warning message and continue
                              PEProperties.toConsole("<CR>");
                              PEProperties.toConsole(result.getErrorMessage());
                              PEProperties.toConsole("<CR>");
                           }
                           // Leaves after the first accepted port whatever the procedure returned,
                           // so a failed procedure call does not ask for the port again.
                           break;
                        }
                     }
                     else {
                        result = requestResult;
                        break;
                     }
                  }
                  while (result.isError());
               }
            }
         }

         // Fill-in the other mandatory parameters of the instance object
         if (!result.isError()) {
            // The local instance starts inactive, because enabling is a separate command. Its node
            // name is the fixed text LOCAL, the remote event monitor path mirrors the local one
            // and is marked shared, and the time zone ID stays empty, while remote instances store
            // a zone.
            instance.setInstanceActive(false);
            instance.setLocalInstance(true);
            instance.node.setNodeName("LOCAL");
            instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR", new Object[] { System.getProperty("db2pe.instance") }));
            instance.setEVMRemotePath(instance.getEVMLocalPath());
            instance.setEvmPathShared(true);
            instance.setTimeZoneID("");

            // skipCatalog is false, but commandAddInstance catalogues only non-local instances, so
            // no node is catalogued for this one.
            result = commandAddInstance(instance, false);
         }

         // print result in case of failure
         if (result.isError()) {
            // Whichever step failed, including a cancel, the code is logged before the localized
            // failure line and message appear on the console.
            PEProperties.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getEnglishMessage());
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FAILED", new Object[] { "addlocinst".toUpperCase() }));
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(result.getErrorMessage());
            PEProperties.toConsole("<CR>");
         }

         PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "Finished commandAddLocalInstance. RC=[" + result.getErrorCode() + "], RM=[" + result.getEnglishMessage() + "].");
      }
      // catch all other exceptions
      catch (Exception excep) {
         // Exceptions here, including a missing db2pe.instance property, are reported as 1100
         // under the operation name addLocalInstance.
         result.setErrorCode(1100);
         result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER, "addLocalInstance", excep.toString() }));
         result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER, "addLocalInstance", excep.toString() }));
         PEProperties.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getEnglishMessage());
      }

      return result;
   }
    
  /**
   * This method interactively adds a new remote instance.
   */
  private static PEResult commandAddRemoteInstance()
  {
    // peResult is replaced by the reload below. Its initial successful value matters only to the
    // exception handler.
    PEResult peResult = new PEResult();    
    PEInstance newInstance = new PEInstance();
    // Plays the role that firstTime plays in commandAddLocalInstance. It is true for a fresh
    // prompt, set false after a rejected value, and set back to true after a node-reuse exchange.
    boolean actionRepeat = true;    
    String parameterValue = null;
    String actionName = "addreminst";
    // Set when the user accepts an already catalogued node that no registered instance uses. It
    // skips the host and port prompts and tells commandAddInstance not to catalog the node again.
    boolean nodeReused = false;

    try
    {

      PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
      PEProperties.writeToLog("CFG_CONFIG", 2, "Processing addreminst command...");      

      PEProperties.toConsole("<CR>");
      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_WELCOME_MSG_1", new Object[0]));
      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_WELCOME_MSG_2", new Object[0]));
      PEProperties.toConsole("<CR>");
      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION", new Object[] { "cancel".toUpperCase() }));      
      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));

      // Reloads the instance list, which the node-reuse lookup and the default performance
      // database name below depend on.
      peResult = masterDB.processInstances();

      if (!peResult.isError())
      {
        actionRepeat = true;
        while (true)
        {
          // The proposed node name is fetched again on every pass of the loop, after each rejected
          // or reused name.
          parameterValue = PENodesDirectory.getAvailableNodeName();
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_HINT", new Object[0]), parameterValue, false, actionRepeat, false);

          // The return result is read before the error check. On a request error it is not used,
          // because the loop breaks next.
          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          // checkNode uses code 1023 for a name that already exists in the node directory and
          // hands the existing PENode back as its return result. Any other error is printed and
          // the name is asked again.
          peResult = PEConfigGUI.checkNode(parameterValue, false);
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            newInstance.node.setNodeName(parameterValue);
            break;
          }
          if (peResult.getErrorCode() == 1023)
          {
            PENode alreadyExistingNode = (PENode)(peResult.getReturnResult());

            // The explanation names the node, its host, and its service name, or its port number
            // when the service name is null or empty. The question defaults to Yes and returns a
            // Boolean.
            peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXPLAIN", new Object[]{alreadyExistingNode.getNodeName(), alreadyExistingNode.getHostName(), (alreadyExistingNode.getServiceName() == null || "".equals(alreadyExistingNode.getServiceName()) ? Integer.toString(alreadyExistingNode.getPortNumber()) : alreadyExistingNode.getServiceName())}), "Yes", false, true, true);

            if (peResult.isError())
            {
              break;
            }
            nodeReused = ((Boolean)(peResult.getReturnResult())).booleanValue();
            if (nodeReused)
            {
              // Here an error is the wanted outcome: it means no registered instance uses the
              // node. The node's name, host, port and service are copied, and the loop ends with
              // the code cleared.
              peResult = masterDB.findInstanceByNodeName(alreadyExistingNode.getNodeName());
              if (peResult.isError())
              {
                peResult.setErrorCode(0);
                newInstance.node.setNodeName(alreadyExistingNode.getNodeName());
                newInstance.node.setHostName(alreadyExistingNode.getHostName());
                newInstance.node.setPortNumber(alreadyExistingNode.getPortNumber());
                newInstance.node.setServiceName(alreadyExistingNode.getServiceName());
                break;
              }
              // The node already belongs to an instance, so it is not reused. The message points
              // to LIST, and the loop proposes a node name again.
              PEProperties.toConsole("<CR>");
              PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS", new Object[]{alreadyExistingNode.getNodeName(), "list".toUpperCase()}));
              // the node is not reused, so host and port are asked for again
              nodeReused = false;
              actionRepeat = true;
            }
            else
            {
              // Declining the reuse loops back to the node prompt with a fresh proposal instead of
              // accepting the clashing name.
              actionRepeat = true;
            }
          }
          else
          {
            // Other check failures print their message and prompt again, and actionRepeat false
            // marks the next prompt as a retry.
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(peResult.getErrorMessage());
            PEProperties.toConsole("<CR>");
            actionRepeat = false;
          }
        }
      }

      // Host and port are asked only for a new node, since a reused node already carries them. The
      // host defaults to localhost.
      if (!peResult.isError() && !nodeReused)
      {
        actionRepeat = true;
        while (true)
        {
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_HINT", new Object[0]), "localhost", false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          peResult = PEConfigGUI.checkHostName(parameterValue);
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            newInstance.node.setHostName(parameterValue);
            break;
          }
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }

      if (!peResult.isError() && !nodeReused)
      {
        actionRepeat = true;
        while (true)
        {
          // Port or service prompt with default 50000. checkPortOrService accepts either form, and
          // a rejected value continues the loop.
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_PORT_HINT", new Object[0]) + System.getProperty("line.separator") + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] {"change".toUpperCase()}), "50000", false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          peResult = PEConfigGUI.checkPortOrService(parameterValue);
          if (peResult.isError())
          {
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(peResult.getErrorMessage());
            PEProperties.toConsole("<CR>");
            actionRepeat = false;
            continue;
          }

          // A number is stored as the port with no service name, and any other accepted text is
          // stored as the service name with port 0. For example, 50000 gives port 50000, and
          // db2c_inst gives service db2c_inst.
          if (PEProperties.isCorrectNumber(parameterValue))
          {                  
            newInstance.node.setPortNumber(Integer.parseInt(parameterValue));
            newInstance.node.setServiceName(null);
          }
          else
          {                                     
            newInstance.node.setPortNumber(0);
            newInstance.node.setServiceName(parameterValue);
          }
          peResult.setErrorCode(0);
          break;
        }
      }
      if (!peResult.isError())
      {
        actionRepeat = true;
        while (true)
        {
          // The default instance name joins the first part of the host, the service name or port,
          // and the word instance with underscores. For host first part dbhost and port 50000 it
          // is dbhost_50000_instance. On a reused node these values come from the existing node.
          parameterValue = PEProperties.getHostNameFirstPart(newInstance.node.getHostName()) + "_" + (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName()) + "_" + "instance";
          // The proposal goes through prepareStringLength with width 31 and is then trimmed before
          // it is offered.
          parameterValue = PEProperties.prepareStringLength(parameterValue, " ", 31, true).trim();

          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_HINT", new Object[0]), parameterValue, false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          peResult = PEConfigGUI.checkInstanceName(parameterValue);
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            // Instance names are stored in uppercase, so dbhost_50000_instance is registered as
            // DBHOST_50000_INSTANCE.
            newInstance.setInstanceName(parameterValue.toUpperCase());
            break;
          }
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }

      if (!peResult.isError())
      {
        // Same default login rule as for the local instance: db2admin on Windows, otherwise the
        // lowercased db2pe.instance property.
        String defaultLogin = "db2admin";
        actionRepeat = true;
        if (!PEProperties.isWindows())
        {
          defaultLogin = System.getProperty("db2pe.instance").toLowerCase();
        }
        while (true)
        {
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_LOGIN_HINT", new Object[0]) + System.getProperty("line.separator") + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] {"change".toUpperCase()}), defaultLogin, false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          peResult = PEConfigGUI.checkUserName(parameterValue);
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            newInstance.setUserLogin(parameterValue);
            break;
          }
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }

      if (!peResult.isError())
      {
        actionRepeat = true;
        while (true)
        {
          // Password prompt with no proposed value. The password is needed later for the CIM
          // procedure call.
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]), "", true, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          peResult = PEConfigGUI.checkUserPassword(parameterValue);
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            newInstance.setUserPassword(parameterValue);
            break;
          }
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }

      if (!peResult.isError())
      {
        // getAvailableDBName receives the performance database names already registered in
        // masterDB and supplies the default offered here.
        String defaultDBName = PEDatabasesDirectory.getAvailableDBName(masterDB.getPerformanceDBNames());
        actionRepeat = true;
        while (true)
        {
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DB2PM_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DB2PM_HINT", new Object[0]), defaultDBName, false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          peResult = PEConfigGUI.checkPerformanceDBName(parameterValue);
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            newInstance.setDb2pmName(parameterValue);
            break;
          }
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }

      if (!peResult.isError())
      {
        String defaultPath = PEProperties.getDFTPath();

        // Drive prompt on Windows and path prompt elsewhere, both defaulting to getDFTPath. Unlike
        // the local command, both branches store the entry as typed. Error 1011 from the check
        // leaves the loop with that error kept and ends the command; commandChange labels 1011 as
        // cancel.
        if (PEProperties.isWindows())
        {
          actionRepeat = true;
          while (true)
          {
            peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DRIVE_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_ADDIN_DRIVE_HINT", new Object[0]), defaultPath, false, actionRepeat, false);

            parameterValue = (String)(peResult.getReturnResult());
            if (peResult.isError())
            {
              break;
            }
            peResult = PEConfigGUI.checkPerformanceDBPath(parameterValue, true, actionName);
            if (!peResult.isError())
            {
              peResult.setErrorCode(0);
              newInstance.setDb2pmPath(parameterValue);
              break;
            }
            if (peResult.getErrorCode() == 1011)
            {
              break;
            }
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(peResult.getErrorMessage());
            PEProperties.toConsole("<CR>");
            actionRepeat = false;
          }
        }// if (PEProperties.isWindows())  
        else
        {
          actionRepeat = true;
          while (true)
          {
            peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_ADDIN_PATH_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_ADDIN_PATH_HINT", new Object[0]), defaultPath, false, actionRepeat, false);

            parameterValue = (String)(peResult.getReturnResult());
            if (peResult.isError())
            {
              break;
            }
            peResult = PEConfigGUI.checkPerformanceDBPath(parameterValue, true, actionName);
            if (!peResult.isError())
            {
              peResult.setErrorCode(0);
              newInstance.setDb2pmPath(parameterValue);
              break;
            }
            if (peResult.getErrorCode() == 1011)
            {
              break;
            }
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(peResult.getErrorMessage());
            PEProperties.toConsole("<CR>");
            actionRepeat = false;
          }
        }// else (PEProperties.isWindows())              
      }

      if (!peResult.isError())
      {
        actionRepeat = true;
        while (true)
        {
          // Tablespace prompt, as in commandAddLocalInstance: keeping the localized default means
          // an empty path, and other entries pass through preparePath. An error 1011 from the
          // check ends the command here.
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[]{newInstance.getDb2pmName().toUpperCase()}), PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_HINT", new Object[]{newInstance.getDb2pmName()}), PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]), false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          if (parameterValue.equals(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0])))
          {
            parameterValue = "";
          }
          peResult = PEConfigGUI.checkPerformanceDBTablespacePath(parameterValue, true, actionName);
          if (!peResult.isError())
          {
            if ("".equals(parameterValue))
            {
              newInstance.setTablespacePath("");
            }
            else
            {
              newInstance.setTablespacePath(PEProperties.preparePath(parameterValue));
            }
            break;
          }
          if (peResult.getErrorCode() == 1011)
          {
            break;
          }
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }

      if (!peResult.isError())
      {        
        // The proposed zone is the JVM's default zone, taken from a new GregorianCalendar and
        // shown in brackets, for example [Europe/Berlin]. Yes stores that zone's ID, and No asks
        // for a zone code.
        TimeZone defaultTimeZone = new GregorianCalendar().getTimeZone();

        String timeZoneString = "[" + defaultTimeZone.getID() + "]";

        peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_TZ_DIFFERENT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_TZ_CURRENT_DISPLAY", new Object[]{timeZoneString}), "Yes", false, true, true);                

        if (!peResult.isError())
        {
          if (!((Boolean)(peResult.getReturnResult())).booleanValue())
          {
            actionRepeat = true;
            while (true)
            {
              // The zone code defaults to 1, and the hint points to timezone_codes.txt in the
              // user.dir directory. checkTimezone turns a valid code into the zone ID it returns.
              peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_TZ_SPECIFY_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT", new Object[0]) + System.getProperty("line.separator") + PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT_REFER_TO", new Object[]{System.getProperty("user.dir") + System.getProperty("file.separator") + "timezone_codes.txt"}), "1", false, actionRepeat, false);                                                                                                                                                           

              parameterValue = (String)(peResult.getReturnResult());
              if (peResult.isError())
              {
                break;
              }
              peResult = PEConfigGUI.checkTimezone(parameterValue);
              if (!peResult.isError())
              {
                // the check result holds the time zone ID
                peResult.setErrorCode(0);
                newInstance.setTimeZoneID((String)(peResult.getReturnResult()));                  
                break;
              }
              PEProperties.toConsole("<CR>");
              PEProperties.toConsole(peResult.getErrorMessage());
              PEProperties.toConsole("<CR>");
              actionRepeat = false;
            }
          }
          else
          {// yes this is the right timezone
            peResult.setErrorCode(0);
            newInstance.setTimeZoneID(defaultTimeZone.getID());
          }          
        }
      }


      if (!peResult.isError()) // Ask whether the event monitor path is shared
      {
        // Yes/no question defaulting to Yes. The Boolean answer decides the wording and defaults
        // of both event monitor path prompts that follow.
        peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_EVM_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP1", new Object[0]) + System.getProperty("line.separator") + PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP2", new Object[0]) + System.getProperty("line.separator") + PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP3", new Object[0]) + System.getProperty("line.separator") + PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP4", new Object[0]), "Yes", false, true, true);
        if (!peResult.isError())
        {
          newInstance.setEvmPathShared(((Boolean) (peResult.getReturnResult())).booleanValue());          
        }
      }


      if (!peResult.isError())
      {
        actionRepeat = true;
        while (true)
        {
          // A shared path proposes nothing. A separate path proposes homedir, instance, node name
          // and evmfiles, for example /opt/pe/db2inst1/NODE01/evmfiles for node NODE01, homedir
          // /opt/pe/ and instance db2inst1. The node name is set by this point, because the node
          // loop above stores it.
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage(newInstance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_PROMPT" : "CFG_COMMON_LOCAL_EVM_NO_PROMPT", new Object[0]), PEProperties.getNLSMessage(newInstance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_HINT" : "CFG_COMMON_LOCAL_EVM_NO_HINT", new Object[0]) + " " + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] {"change".toUpperCase()}), newInstance.isEvmPathShared() ? "" : (System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + newInstance.node.getNodeName() + System.getProperty("file.separator") + "evmfiles"), false, actionRepeat, false); 

          if (peResult.isError())
          {
            break;
          }
          parameterValue = (String)(peResult.getReturnResult());                        
                        
          peResult = PEConfigGUI.checkLocalEVMPath(parameterValue, true, actionName);
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            newInstance.setEVMLocalPath(parameterValue);
            break;
          }
          if (peResult.getErrorCode() == 1011)
          {
            break;
          }
          PEProperties.toConsole("<CR>");
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }

      if (!peResult.isError())
      {
        actionRepeat = true;

        while (true)
        {
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage(newInstance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_PROMPT" : "CFG_COMMON_REMOTE_EVM_NO_PROMPT", new Object[0]), PEProperties.getNLSMessage(newInstance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_HINT" : "CFG_COMMON_REMOTE_EVM_NO_HINT", new Object[0]) + " " + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] {"change".toUpperCase()}), "", false, actionRepeat, false);

          if (peResult.isError())
          {
            break;
          }
          parameterValue = (String)(peResult.getReturnResult());

          // The remote path is checked together with the local path, the host name and the shared
          // flag, and it is stored trimmed. The empty default means nothing is proposed.
          peResult = PEConfigGUI.checkRemoteEVMPath(parameterValue, newInstance.getEVMLocalPath(), newInstance.node.getHostName(), newInstance.isEvmPathShared());
          if (!peResult.isError())
          {
            peResult.setErrorCode(0);
            newInstance.setEVMRemotePath(parameterValue.trim());
            break;
          }
          if (peResult.getErrorCode() == 1011)
          {
            break;
          }
          PEProperties.toConsole("<CR>");                
          PEProperties.toConsole(peResult.getErrorMessage());
          PEProperties.toConsole("<CR>");
          actionRepeat = false;
        }
      }


      if (!peResult.isError())  // CIM Object Manager questions
      {
        // Same CIM sequence as for the local instance, but without the platform check, and the
        // procedure is called against the remote host instead of localhost.
        newInstance.setCimOmEnabled(false);
        newInstance.setCimOmPortNumber(0);

        peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]), "No" , false, true, true);

        if ((!peResult.isError()) && ((Boolean)(peResult.getReturnResult())).booleanValue())
        {
          newInstance.setCimOmEnabled(true);
          newInstance.setCimOmPortNumber(5988);
           
          while (true)
          {                                
            peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_CIMOM_PORT_QUESTION", new Object[0]), "", Integer.toString(5988) , false, false, false);

            parameterValue = (String)peResult.getReturnResult();
            if (peResult.isError())
            {
              break;
            }
            peResult = PEConfigGUI.checkCimPortNumber(parameterValue);
            if (peResult.isError())
            {
              PEProperties.toConsole("<CR>");                
              PEProperties.toConsole(peResult.getErrorMessage());
              PEProperties.toConsole("<CR>");
              // An invalid port only prompts again; only a request error leaves this loop without
              // a port.
              continue;
            }
            peResult.setErrorCode(0);
            newInstance.setCimOmEnabled(true);
            newInstance.setCimOmPortNumber(Integer.parseInt(parameterValue));
            peResult = PEProperties.callCimOmStoredProcedure(newInstance.getUserLogin(), newInstance.getUserPassword(), newInstance.node.getHostName(), newInstance.getCimOmPortNumber());
            if (peResult.isError())
            {
              newInstance.setCimOmEnabled(false);  // something is wrong with the CIM connection                                             
              peResult.setErrorCode(0);
              PEProperties.toConsole("<CR>");
              PEProperties.toConsole(peResult.getErrorMessage());
              PEProperties.toConsole("<CR>");                                        
            }
            break;
          }
        }
      }
      
                                        
      if (!peResult.isError())
      {        
        newInstance.setLocalInstance(false);
        // Description example: instance DBHOST_50000_INSTANCE on host dbhost with port 50000 gives
        // the argument "[DBHOST_50000_INSTANCE], [dbhost 50000]." for
        // CFG_GENERAL_REMOTE_INSTANCE_DESCR.
        newInstance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_REMOTE_INSTANCE_DESCR", new Object[] { "[" + newInstance.getInstanceName() + "], [" + newInstance.node.getHostName() + " " + (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName()) + "]." }));
      }
      
      if (!peResult.isError())
      {        
        // Here too an error is the wanted outcome: no registered instance matches, so the code is
        // cleared and the add proceeds with nodeReused as skipCatalog. A match is refused with
        // 1012, and the message names the host and the service or port.
        peResult = masterDB.findInstanceByInstance(newInstance);
        if (peResult.isError())
        {
          peResult.setErrorCode(0);
          peResult = commandAddInstance(newInstance, nodeReused);
        }
        else
        {
          peResult.setErrorCode(1012);

          peResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED", new Object[]{newInstance.node.getHostName(), (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName())}));

          peResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED", new Object[]{newInstance.node.getHostName(), (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName())}));                
        }
      }
      else
      {
        // Runs only when a prompt, check or cancel failed before the duplicate check, not when the
        // add itself failed. It asks the unfinished instance object to remove its folders.
        newInstance.removeFolders();
      }
      if (peResult.isError())
      {
        PEProperties.writeToLog("CFG_CONFIG", 1, peResult.getErrorCode(), 0, peResult.getEnglishMessage());
        PEProperties.toConsole("<CR>");
        PEProperties.toConsole(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FAILED", new Object[]{"addreminst".toUpperCase()}) + " ");
        PEProperties.toConsole(peResult.getErrorMessage());
        PEProperties.toConsole("<CR>");
      }
      PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandAddRemoteInstance. RC=[" + peResult.getErrorCode() + "], RM=[" + peResult.getEnglishMessage() + "].");
    }
    catch (Exception e)
    {
      // Exceptions are reported as 1100 under addRemoteInstance. No folder cleanup happens on this
      // path.
      peResult.setErrorCode(1100);
      peResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "addRemoteInstance", e.toString()}));
      peResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "addRemoteInstance", e.toString()}));
      PEProperties.writeToLog("CFG_CONFIG", 1, peResult.getErrorCode(), 0, peResult.getEnglishMessage());
    }
    return peResult;
     
  }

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

    // Each step below runs only while result holds no error. When refresh is false, the list
    // already in masterDB is used as it stands.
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
        // Valid numbers run from 1 to masterDB.size(). For 3 instances, 0 and 4 are rejected with
        // 1006, and the message quotes the size 3.
        result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())}));
        result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())}));
        commandHelp("dropinst", false);
      }

      // Check whether DB2PE is running, DB2PE must be stopped first.
      if (!result.isError()) {
        // The 1-based number becomes a 0-based index. Dropping is refused with 1119 while the
        // server is running.
        instance = masterDB.getInstance(instancesID-1);
        if (PEProperties.isPEServerRunning()) {
          result.setErrorCode(1119);
          result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
          result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
        }
      }

      // Check the given value for UNCAT.
      if (!result.isError() && !instance.isLocalInstance()) {
        // Only remote instances need the keep or uncat choice; local ones skip it and later skip
        // all uncatalog work. A given option is compared ignoring case, and any other text fails
        // with 1107 and shows the help.
        if (uncatalogOrKeepOption != null) {
          if (!"keep".equalsIgnoreCase(uncatalogOrKeepOption) && !"uncat".equalsIgnoreCase(uncatalogOrKeepOption)) {
            result.setErrorCode(1107);
            result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[]{uncatalogOrKeepOption}));
            result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[]{uncatalogOrKeepOption}));
            commandHelp("dropinst", false);
          }

        } else {
          // Without an option the user is asked, with Yes as default. A Yes answer is mapped to
          // keep and No to uncat. A cancel leaves the error set, so nothing is dropped.
          result = PEProperties.requestParameter("dropinst",
                                                 PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION", new Object[0]),
                                                 "", "Yes", false, false, true);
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

          // Names of databases whose event monitors or objects could not be dropped. Each name is
          // listed once even when both drops failed, for example [SALES, HR].
          ArrayList errorDBS  = new ArrayList(5);
          int       dbsSize   = instance.databasesSize();
          PEProperties.writeToLog("CFG_CONFIG", 2,
            "Dropping event monitors and DB objects for [" + dbsSize + "] database(s) of '" +
            instance.getInstanceName() + "' instance...");
          for (int i=0; i<dbsSize; i++) {
            db = instance.getDatabase(i);
            if (db != null) {
              // Both drops run for every database and their failures are cleared, so one bad
              // database stops neither the others nor the instance drop.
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
          // An exception in this block is only logged, and the code is forced to 0 afterwards, so
          // a cleanup problem does not block the rest of the drop.
          PEProperties.writeToLog("CFG_CONFIG", 1,
            1100, 0,
            PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "DropInstance.dropEventMonitors", e.toString()}));
        }
        result.setErrorCode(0);
      }

      if (!result.isError()) {
        PEProperties.writeToLog("CFG_CONFIG", 4, "Uncataloging and removing databases with [" + uncatalogOrKeepOption + "] parameter...");
        // The directory object is built once here and reused further down for the performance
        // database lookup.
        dbdir     = new PEDatabasesDirectory("DB2_ALL");
        node      = instance.node;
        if (instance.databasesSize() > 0) {
          PEProperties.writeToLog("CFG_CONFIG", 3,
            PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_REMOVING_DBS", new Object[]{instance.getInstanceName()}));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_DBS", new Object[]{instance.getInstanceName()}));
          // removeDatabaseByAlias with false shrinks the in-memory list, so the loop takes index 0
          // until the list is empty. Uncataloging happens only for a remote instance with uncat,
          // and only for aliases the directory still lists. The result of the last lookup or
          // uncatalog decides whether the node step runs.
          while (instance.databasesSize() > 0) {
            database = instance.getDatabase(0);
            if (!instance.isLocalInstance() && "uncat".equalsIgnoreCase(uncatalogOrKeepOption)) {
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
            // The node message shows the service name when it is set, otherwise the port number.
            // It is logged and printed before the directory check.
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
        // This PEDatabase stands for the performance database, with its name used as both name and
        // alias. If the directory lists it, it is dropped; if not, the step counts as done.
        database = new PEDatabase(instance.getDb2pmName(), instance.getDb2pmName(), "Performance Expert Server", "SERVER", null, null, "INDIRECT");
        result   = dbdir.findDBByAlias(database);
        if (!result.isError()) {
          result = database.dropDatabaseByAlias(true);
          if (result.isError()) {
            // A drop error whose message contains SQL1013N is handled by uncataloging the alias
            // and clearing the error, as the log line describes. Any other drop error stops the
            // command before the instance entry is removed.
            if (result.getErrorMessage().indexOf("SQL1013N") >= 0) {
              PEProperties.writeToLog("CFG_CONFIG", 4, "Performance DB alias found without database, uncatalog...");
              database.uncatalogByAlias();
              result.setErrorCode(0);
            }
          }
        } else {
          PEProperties.writeToLog("CFG_CONFIG", 4, "Performance DB not found.");
          result.setErrorCode(0);
        }
      }

      if (!result.isError()) {
        PEProperties.writeToLog("CFG_CONFIG", 4, "Removing instance entry...");
        // The master database entry is removed by ID only after the databases and the performance
        // database are handled, and the folders only after the entry is gone.
        result = masterDB.removeInstanceByID(instance.getInstanceID());
      }

      if (!result.isError()) {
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
        // The restart hint is printed only when the caller asks for it; prepareCommand always
        // passes true.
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
      result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                             new Object[]{"CFG_CONFIG", "dropInstance", e.toString()}));
      result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                               new Object[]{"CFG_CONFIG", "dropInstance", e.toString()}));
      PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
    }

    return result;
  }

    /**
     * Interactively edits a registered instance chosen by its 1-based number. For a remote
     * instance it asks for port or service, catalogues the node again, and asks for time zone and
     * shared event monitor path. For every instance it asks for login, optional password, event
     * monitor paths and CIM use. rc carries each step's outcome, and the edited instance is saved
     * with updateInstance only at the end.
     */
    private static PEResult commandChange(int whatInstance)
    {
        PEResult     rc             = new PEResult();
        // Stays UNKNOWN unless a connection to one of the instance's databases reports the remote
        // OS. It feeds the shared path check below.
        String       remoteOSName   = "UNKNOWN";
        String       errInfo        = null;
        // Holds the value entered at each prompt; in the port prompt it first holds the proposed
        // default.
        String       isDefaultValue = null;
        PEInstance   thisInstance   = null;
        PEDatabase   Database       = null;

        int          cimOmPortNumber = 1;

        try
        {
            PEProperties.writeToLog("CFG_CONFIG", 3, "separator");    //$NON-NLS-1$
            PEProperties.writeToLog("CFG_CONFIG",
                                    2,
                                    "Processing " + "change" +              //$NON-NLS-1$ //$NON-NLS-2$
                                    " command with [" + whatInstance +      //$NON-NLS-1$
                                    "] parameter(s)..."                     //$NON-NLS-1$
                                    );

            // check masterDB
            rc=masterDB.processInstances();

            // Same 1-based range check as the other commands. The error text adds a hint to use
            // LIST, and the change help is shown.
            if ( !rc.isError() && ( (whatInstance <= 0) ||
                 (masterDB.size() < whatInstance) ) )
            {
                rc.setErrorCode(1006);
                errInfo = PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
                                                     new Object[] {new Integer (masterDB.size())});
                errInfo+= " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD",
                                                                 new Object[] { "list".toUpperCase()});
                rc.setErrorMessage(errInfo);

                errInfo = PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
                                                     new Object[] {new Integer (masterDB.size())});
                errInfo+= " " + PEProperties.getEnglishNLSMessage("CFG_GENERAL_USE_LIST_CMD",
                                                                 new Object[] { "list".toUpperCase()});
                rc.setEnglishMessage(errInfo);

                PEProperties.toConsole("<CR>");
                commandHelp("change",false);               //$NON-NLS-1$
            }

            // check instance
            if (!rc.isError())
            {
                thisInstance=masterDB.getInstance(whatInstance-1);

                // welcome message
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole(PEProperties.getNLSMessage("CFG_CHANGE_WELCOME_MSG"
                                                                ,new Object[] { thisInstance.getInstanceName() }
                                                                ));
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole("<CR>");

                // input options
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION" ,
                                         new Object[] { "cancel".toUpperCase() } ));
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));

            }

            // port number
            if (!rc.isError() && !thisInstance.isLocalInstance() )
            {
                boolean isFirstTime=true;
                // The proposal is the node's service name when it is non-empty, otherwise its
                // port, for example db2c_inst or 50000. The hint gets a note from
                // CFG_CHANGE_NODE_REFRESH, because the node is catalogued again afterwards.
                while (true) {

                    String msg= PEProperties.getNLSMessage("CFG_CHANGE_NODE_REFRESH", new Object[0]);
                    //node
                    rc=PEProperties.requestParameter("change",
                                                     PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_COMMON_PORT_HINT", new Object[0]) + " " +
                                                            msg,
                                                     (isDefaultValue=((thisInstance.node.getServiceName()!=null) &&
                                                                      (!"".equals(thisInstance.node.getServiceName())) //$NON-NLS-1$
                                                                     ) ?
                                                                     thisInstance.node.getServiceName() :
                                                                     Integer.toString(thisInstance.node.getPortNumber())
                                                     ),
                                                     false,
                                                     isFirstTime,
                                                     false);
                    isDefaultValue=(String)rc.getReturnResult();
                    if (rc.isError()) break;

                    rc=PEConfigGUI.checkPortOrService(isDefaultValue);
                    if (!rc.isError())
                    {
                        // A number becomes the port with no service name, and other accepted text
                        // becomes the service name with port 0, the same split as in
                        // commandAddRemoteInstance.
                        if (PEProperties.isCorrectNumber(isDefaultValue)) {
                            thisInstance.node.setPortNumber(Integer.parseInt(isDefaultValue));
                            thisInstance.node.setServiceName(null);
                        } else {
                            thisInstance.node.setServiceName(isDefaultValue);
                            thisInstance.node.setPortNumber(0);
                        }
                        rc.setErrorCode(0);
                        break;
                    } else {
                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(rc.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                        isFirstTime=false;
                    }

                } // while processing port/service
            }

            // The node is catalogued again even when the user kept the old port. A failed
            // uncatalog skips catalogNode and fails the command before anything is saved.
            if (!rc.isError() && !thisInstance.isLocalInstance() ) {
                // now uncataloging with old values
                rc=thisInstance.node.unCatalogNode();
                if(!rc.isError())
                    // now cataloging with values from UI
                    rc=thisInstance.node.catalogNode();
            }

            // user login
            if (!rc.isError())
            {
                // The login prompt proposes the stored login, and a rejected name prompts again.
                boolean isFirstTime=true;
                while (true) {
                    //getting new user login
                    rc=PEProperties.requestParameter("change",
                                                     PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_COMMON_LOGIN_HINT", new Object[0]),
                                                     thisInstance.getUserLogin(),
                                                     false,
                                                     isFirstTime,false);
                    isDefaultValue=(String)rc.getReturnResult();
                    if (rc.isError()) break;

                    //checking usernames
                    rc=PEConfigGUI.checkUserName(isDefaultValue);
                    if (!rc.isError()) {
                        rc.setErrorCode(0);
                        thisInstance.setUserLogin(isDefaultValue);
                        break;
                    } else {
                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(rc.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                        isFirstTime=false;
                    }
                } // while processing user login
            }

            // The password question is skipped in external calls mode. Otherwise it defaults to
            // No, and the Boolean answer is unboxed directly in the next test.
            if (!rc.isError() && !PEProperties.isExternalCallsMode() )
            {
                rc=PEProperties.requestParameter("change",
                                                 PEProperties.getNLSMessage("CFG_CHANGE_PASSWORD_ASK", new Object[0]),
                                                    "",
                                                    "No",
                                                    false,
                                                    false,
                                                    true
                                                 );
            if (!rc.isError() && (Boolean) rc.getReturnResult() )
            {
                    boolean isFirstTime=true;
                    while (true) {
                        //getting user password
                        rc=PEProperties.requestParameter("change",
                                                         PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]),
                                                         PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]),
                                                         "",
                                                         true,
                                                         isFirstTime,false
                                                         );
                        isDefaultValue=(String) rc.getReturnResult();
                        if (rc.isError()) break;

                        //checking user password
                        rc=PEConfigGUI.checkUserPassword(isDefaultValue);
                        if (!rc.isError()) {
                            rc.setErrorCode(0);
                            thisInstance.setUserPassword(isDefaultValue);
                            break;
                        } else {
                          PEProperties.toConsole("<CR>");
                          PEProperties.toConsole(rc.getErrorMessage());
                          PEProperties.toConsole("<CR>");
                          isFirstTime=false;
                      }
                    } // while password
                }
            }

            // A remote instance with at least one database connects to its first database to read
            // the remote OS name. A failed connection keeps its error, prefixed with
            // CFG_CHANGE_CAN_NOT_CONNECT and two line separators in both texts, so the change
            // fails.
            if (!rc.isError() && !thisInstance.isLocalInstance() && thisInstance.databasesSize()>0) {
                PEProperties.writeToLog("CFG_CONFIG",
                        4,
                        "Getting remote OS name..."
                        );

                // establish connection to any database
                Database=thisInstance.getDatabase(0);
                // calling now
                rc=Database.createConnection(thisInstance);
                if (!rc.isError())
                {
                    remoteOSName=Database.getRemoteOSName();
                    PEProperties.writeToLog("CFG_CONFIG",
                                            4,
                                            "PEServer OS=[" + PEProperties.getOsName() + "], " +        //$NON-NLS-1$
                                            "remote OS=[" + remoteOSName + "].");                       //$NON-NLS-1$
                }
                else
                {
                    // oh, we've got an error while connecting. need to inform user!
                    // and return the same message. but add some more text
                    errInfo =PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT",
                                                        new Object[] {thisInstance.getInstanceName()});
                    errInfo+=System.getProperty("line.separator")+
                          System.getProperty("line.separator")+
                          rc.getErrorMessage();
                    rc.setErrorMessage(errInfo);

                    errInfo =PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT",
                                                        new Object[] {thisInstance.getInstanceName()});
                    errInfo+=System.getProperty("line.separator")+
                                 System.getProperty("line.separator")+
                                 rc.getEnglishMessage();
                    rc.setEnglishMessage(errInfo);
                    PEProperties.writeToLog("CFG_CONFIG",
                            2,
                            "Could not connect. Remote OS=["+remoteOSName+"].");
                }
                // The connection is released on both outcomes.
                Database.releaseConnection();
            }

            // time zone
            if (!rc.isError() && !thisInstance.isLocalInstance())
            {
                TimeZone currentTimeZone=(new GregorianCalendar()).getTimeZone();
                // The question defaults to Yes when the stored zone ID equals the JVM zone ID
                // ignoring case, otherwise to No. Yes stores the JVM zone, and No asks for a zone
                // code as the add command does.
                boolean isSameTimeZone=thisInstance.getTimeZoneID().equalsIgnoreCase(currentTimeZone.getID());

                errInfo ="["+currentTimeZone.getID()+"]";
                rc=PEProperties.requestParameter("change",
                        PEProperties.getNLSMessage("CFG_TZ_DIFFERENT_QUESTION", new Object[0]),
                        PEProperties.getNLSMessage("CFG_TZ_CURRENT_DISPLAY",new Object[]{errInfo}),
                        isSameTimeZone ? "Yes" : "No",          // default
                        false,                      // not a password
                        true,
                        true
                        );

                if (!rc.isError()) {
                    if ((Boolean) rc.getReturnResult() ) {
                        rc.setErrorCode(0);
                        thisInstance.setTimeZoneID(currentTimeZone.getID());
                    } else {

                        boolean isFirstTime=true;
                        while (true) {
                            rc=PEProperties.requestParameter("addreminst",
                                    PEProperties.getNLSMessage("CFG_TZ_SPECIFY_PROMPT", new Object[0]),
                                    PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT", new Object[0]) + System.getProperty("line.separator") +
                                    PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT_REFER_TO",
                                                                     new Object[] {System.getProperty("user.dir")+System.getProperty("file.separator")+"timezone_codes.txt"}),
                                    "1",              // default
                                    false,                      // not a password
                                    isFirstTime,false
                                    );
                            isDefaultValue=(String)rc.getReturnResult();
                            if (rc.isError()) break;

                            //checking timezone code
                            rc=PEConfigGUI.checkTimezone(isDefaultValue);
                            if (!rc.isError()) {
                                rc.setErrorCode(0);
                                thisInstance.setTimeZoneID((String) rc.getReturnResult());
                                break;
                            } else {
                              PEProperties.toConsole("<CR>");
                              PEProperties.toConsole(rc.getErrorMessage());
                              PEProperties.toConsole("<CR>");
                              isFirstTime=false;
                          } // if error

                        } // while true
                    } // if yes
                } // if no error
            } // if remote instance

            // shared EVM path
            if (!rc.isError())
            {
                // not for local instances!
                if (!thisInstance.isLocalInstance())
                {   // have to check OS names
                    // Sharing is refused when the instance has databases and exactly one side runs
                    // Windows, tested against the remote name WINDOWS; a Windows tool host with
                    // any other remote name disallows it. Without databases remoteOSName stays
                    // UNKNOWN, but the size test still lets the question be asked.
                    boolean isAllowed=true;
                    // problem here would be if one is win, and other is not
                    if (thisInstance.databasesSize() > 0 &&
                        (((PEProperties.isWindows()) & (!remoteOSName.equals("WINDOWS"))) ||
                         ((!PEProperties.isWindows()) & (remoteOSName.equals("WINDOWS"))))
                        )
                    {
                        // we did connect to one database, and it seems there is a
                        // problem with OS names
                        isAllowed=false;
                        PEProperties.writeToLog("CFG_CONFIG",
                                                4,
                                                "Shared EVM Path is disabled."
                                                );
                    }
                    // now if different OS names, we don't show it at all
                    if (isAllowed) {
                        // ask if shared EVM path treated as local
                        rc=PEProperties.requestParameter("change",
                                                         PEProperties.getNLSMessage("CFG_COMMON_EVM_QUESTION", new Object[0]),
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP1", new Object[0]) +
                                                         System.getProperty("line.separator") +
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP2", new Object[0]) +
                                                         System.getProperty("line.separator") +
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP3", new Object[0]) +
                                                         System.getProperty("line.separator") +
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP4", new Object[0]),
                                                         (thisInstance.isEvmPathShared() ? "Yes" : "No"),              // default
                                                         false,                      // not a password
                                                         true,
                                                         true
                                                        );
                        // The Boolean answer is unboxed straight into the instance.
                        if (!rc.isError()) thisInstance.setEvmPathShared((Boolean)rc.getReturnResult() );
                    } else {
                        // seems the OSes differ
                        PEProperties.toConsole("<CR>");
                        // When the platforms differ the question is not asked: a message names
                        // both OS names, and sharing is turned off.
                        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED",
                                                                          new Object[] {PEProperties.getOsName(), remoteOSName} ));
                        thisInstance.setEvmPathShared(false);
                    }
                } else {
                    // local instance can not have own path
                    thisInstance.setEvmPathShared(true);
                }
            }


            // local EVM path
            if (!rc.isError())
            {
                boolean isFirstTime=true;
                // for local instance and/or if shared path
                while (true) {
                    // Local path prompt. Its wording follows the shared flag, the default is the
                    // stored path, and 1011 leaves the loop with the error, so the change ends
                    // unsaved.
                    rc=PEProperties.requestParameter("change",
                                                     PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_PROMPT" : "CFG_COMMON_LOCAL_EVM_NO_PROMPT", new Object[0]),
                                                     PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_HINT"    : "CFG_COMMON_LOCAL_EVM_NO_HINT", new Object[0]),
                                                     thisInstance.getEVMLocalPath(),
                                                     false,
                                                     isFirstTime,false
                                                     );

                    if (rc.isError()) break;

                    isDefaultValue=(String) rc.getReturnResult();
                    rc=PEConfigGUI.checkLocalEVMPath(isDefaultValue,true,"change");
                    if (!rc.isError())
                    {
                        rc.setErrorCode(0);
                        thisInstance.setEVMLocalPath(isDefaultValue);
                        break;
                    } else {
                        // cancel selected
                        if (rc.getErrorCode()==1011) break;

                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(rc.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                        isFirstTime=false;

                    }
                } // while processing path
            }

            // remoteEVM path
            if (!rc.isError())
            {
                if (thisInstance.isLocalInstance()) {
                    // A local instance keeps both paths equal, so its remote path follows whatever
                    // local path was just chosen.
                    thisInstance.setEVMRemotePath(thisInstance.getEVMLocalPath());
                }
                else
                {
                    // we need to ask for remote EVM
                    boolean isFirstTime=true;
                    while (true) {
                        rc=PEProperties.requestParameter("change",
                                                         PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_PROMPT" : "CFG_COMMON_REMOTE_EVM_NO_PROMPT", new Object[0]),
                                                         PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_HINT"    : "CFG_COMMON_REMOTE_EVM_NO_HINT", new Object[0]),
                                                         thisInstance.getEVMRemotePath(),
                                                         false,
                                                         isFirstTime,false
                                                         );

                        if (rc.isError()) break;

                        isDefaultValue=(String) rc.getReturnResult();
                        // The remote path is checked against the new local path, the host and the
                        // shared flag. It defaults to the stored remote path and is stored
                        // trimmed.
                        rc=PEConfigGUI.checkRemoteEVMPath(isDefaultValue, thisInstance.getEVMLocalPath(),thisInstance.node.getHostName(), thisInstance.isEvmPathShared());
                        if (!rc.isError())
                        {
                            rc.setErrorCode(0);
                            thisInstance.setEVMRemotePath(isDefaultValue.trim());
                            break;
                        } else {

                            // cancel selected
                            if (rc.getErrorCode()==1011) break;

                            PEProperties.toConsole("<CR>");
                            PEProperties.toConsole(rc.getErrorMessage());
                            PEProperties.toConsole("<CR>");
                            isFirstTime=false;
                        }
                    } // while on remote path

                } // else of if local
            } // if no error so far

            // CIMOM option
            if (!rc.isError())
            {
                // ask if the CIM Object Manager should be enabled
                rc=PEProperties.requestParameter("change",
                                                 PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]),
                                                 PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]),
                                                 (thisInstance.isCimOmEnabled() ? "Yes" : "No"),
                                                 false,                      // not a password
                                                 true,
                                                 true
                                                );
                if (!rc.isError())
                {
                    if ((Boolean) rc.getReturnResult() )
                    {
                        // checking cim om port here
                        thisInstance.setCimOmEnabled(true);
                        // The question defaults to the current CIM state. Port 5988 is set
                        // provisionally before the port loop, and the final port is stored only
                        // after the loop ends without error.
                        thisInstance.setCimOmPortNumber(5988);

                        while (true) {
                            rc=PEProperties.requestParameter("change",
                                                            PEProperties.getNLSMessage("CFG_COMMON_CIMOM_PORT_QUESTION", new Object[0]),
                                                            "",
                                                            Integer.toString(5988),
                                                            false,
                                                            false,
                                                            false
                                                        );


                            isDefaultValue=(String) rc.getReturnResult();
                            if (rc.isError()) break;

                            //checking value
                            rc=PEConfigGUI.checkCimPortNumber(isDefaultValue);
                            if (!rc.isError()) {
                                rc.setErrorCode(0);
                                break;
                            } else {
                                PEProperties.toConsole("<CR>");
                                PEProperties.toConsole(rc.getErrorMessage());
                                PEProperties.toConsole("<CR>");
                            }

                        } // while looking for cimPortNumber

                        // skipped when the port request failed or was canceled
                        if (!rc.isError())
                        {
                            // parseInt is reached only after checkCimPortNumber has accepted the
                            // text.
                            cimOmPortNumber= Integer.parseInt(isDefaultValue);
                            thisInstance.setCimOmEnabled(true);
                            thisInstance.setCimOmPortNumber(cimOmPortNumber);

                            // Local instances call the procedure on localhost and remote ones on
                            // the node host. A failure only disables CIM and is shown as a
                            // warning.
                            rc=PEProperties.callCimOmStoredProcedure(thisInstance.getUserLogin(),
                                                                     thisInstance.getUserPassword(),
                                                                     thisInstance.isLocalInstance() ?
                                                                           "localhost" :  //$NON-NLS-1$
                                                                           thisInstance.node.getHostName(),
                                                                     thisInstance.getCimOmPortNumber());

                            if (rc.isError()) {
                                thisInstance.setCimOmEnabled(false);
                                rc.setErrorCode(0);
                                PEProperties.toConsole("<CR>");
                                PEProperties.toConsole(rc.getErrorMessage());
                                PEProperties.toConsole("<CR>");
                            }
                        }

                    } else {
                        // A No answer disables CIM and resets the port to 0.
                        thisInstance.setCimOmEnabled(false);
                        thisInstance.setCimOmPortNumber(0);
                    }
                }
            }

            // check the EVM folder and whether the event monitor is OFF,
            //    in database specific member
            if (!rc.isError() && thisInstance.databasesSize()>0) {
                // establish connection to any database
                Database=thisInstance.getDatabase(0);
                rc=Database.createConnection(thisInstance);

                // With databases, a final check connects to the first one. checkEVMFolder runs
                // only for an active instance, and checkDB2v7EVMOFF runs on the connection
                // whenever the previous steps left no error.
                if (thisInstance.isInstanceActive() & !rc.isError()) {
                    rc=Database.checkEVMFolder(thisInstance);
                }

                if (!rc.isError())
                    rc=thisInstance.checkDB2v7EVMOFF(Database.getConnection());

                Database.releaseConnection();
            }


            // save if we changed data
            if (!rc.isError()) rc = masterDB.updateInstance(thisInstance);


            // The edits reach the master database only through the updateInstance call just above,
            // so a failure or cancel at any step leaves the stored record unchanged, while a node
            // catalog change made earlier stays in effect.
            if (!rc.isError())
            {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SUCCESS_MSG", new Object[0]));
            }
            else
            {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FAILED",
                                                                  new Object[] {"change".toUpperCase()} ));
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole(rc.getErrorMessage());
                PEProperties.toConsole("<CR>");
            }
            PEProperties.writeToLog("CFG_CONFIG",
                                    3,
                                    "Finished commandChange. RC=[" +         //$NON-NLS-1$
                                    rc.getErrorCode() + "], RM=[" +          //$NON-NLS-1$
                                    rc.getEnglishMessage() + "]."            //$NON-NLS-1$
            );
        }
        catch (Exception exc)
        {
            rc.setErrorCode(1100);

            rc.setErrorMessage(
            PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",             //$NON-NLS-1$
                               new Object[] {"CFG_CONFIG", "change", exc.toString()}));

            rc.setEnglishMessage(
            PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",             //$NON-NLS-1$
                               new Object[] {"CFG_CONFIG", "change", exc.toString()}));

            PEProperties.writeToLog("CFG_CONFIG",
                              1,
                              rc.getErrorCode(),
                              0,
                              rc.getEnglishMessage()
                              );
        }

        return(rc);
    }

    /**
     * Enables a registered instance by its 1-based number. After guard checks it creates or reuses
     * the performance database, prepares it step by step, restarts the database manager, and marks
     * the instance active. reloadFromDB decides whether masterDB is read again first, and every
     * step is gated on pResult until the closing block turns the final code into the saved state.
     */
    static PEResult commandEnableInstance(int num, boolean reloadFromDB) {
        PEResult pResult = new PEResult();
        PEDatabasesDirectory pDirectory = null;
        PEDatabase pDatabase = null;
        PEDatabase pDatabase1 = null;
        PEInstance pInstance = null;
        try {
            PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
            PEProperties.writeToLog("CFG_CONFIG", 2, "Processing enable command with [" + num + ", refresh=" + reloadFromDB + "] parameter(s)...");
            if (reloadFromDB) {
                pResult = masterDB.processInstances();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking line number...");
                // Range 1 to size, as elsewhere; 1006 also shows the enable help.
                if (num <= 0 || (masterDB.size() < num)) {
                    pResult.setErrorCode(1006);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}) + " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}) + " " + PEProperties.getEnglishNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()}));
                    PEProperties.toConsole("<CR>");
                    PEConfig.commandHelp("enable", false);
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking at least 1 database...");
                pInstance = masterDB.getInstance(num - 1);
                // An instance with no databases cannot be enabled (1003); the message points to
                // ADDDB and ADDALLDBS.
                if (pInstance.databasesSize() < 1) {
                    pResult.setErrorCode(1003);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE", new Object[]{pInstance.getInstanceName(),
                        "adddb".toUpperCase(), "addalldbs".toUpperCase()}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE", new Object[]{pInstance.getInstanceName(),
                        "adddb".toUpperCase(), "addalldbs".toUpperCase()}));
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Already active [" + pInstance.isInstanceActive() + "].");
                // An already active instance fails with 1018, for which the closing block changes
                // nothing in the saved state.
                if (pInstance.isInstanceActive()) {
                    pResult.setErrorCode(1018);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{pInstance.getInstanceName()}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{pInstance.getInstanceName()}));
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Successfully enabled before [" + pInstance.isEnableSuccessfull() + "].");
                // A previous successful enable sets 1025 without a message. This skips every setup
                // step, and the closing block treats 1025 like success, so the instance is only
                // marked active again.
                if (pInstance.isEnableSuccessfull()) {
                    pResult.setErrorCode(1025);
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking NUMDB...");
                // 12345 marks a NUMDB value that could not be read and is logged as such. Usage
                // counts the active instances plus one, plus the local instance's databases, minus
                // one if those include the DB2PM alias. For 2 active instances and a local
                // instance with 4 databases including DB2PM, usage is 2 + 1 + 4 - 1 = 6, so NUMDB
                // must be at least 7.
                int numdbNeeded = 12345;
                int numdbUsage = masterDB.sizeOfActiveInstances() + 1;
                PEInstance pInstTemp = masterDB.getLocalInstance();
                if (pInstTemp != null) {
                    numdbUsage = numdbUsage + pInstTemp.databasesSize();
                }
                if (pInstTemp != null) {
                    pDatabase = new PEDatabase("DB2PM", "DB2PM", "Performance Expert Server", "NONE", null, null, "INDIRECT");
                    if (pInstTemp.findDBIndexByAlias(pDatabase) >= 0) {
                        numdbUsage = numdbUsage - 1; // the performance database is already counted above
                    }
                }
                String numdb = PEProperties.getDBMConfig("NUMDB");
                if (numdb != null && PEProperties.isCorrectNumber(numdb)) {
                    numdbNeeded = Integer.parseInt(numdb);
                }
                PEProperties.writeToLog("CFG_CONFIG", 3, "Checking NUMDB: NUMDB = [" + (numdbNeeded == 12345 ? "Can not retrieve" : Integer.toString(numdbNeeded)) + "], server uses = [" + numdbUsage + "].");
                // NUMDB must exceed the usage, and equal values fail too. When NUMDB is
                // unreadable, the marker value lets the check pass for any usage below 12345.
                if (numdbNeeded <= numdbUsage) {
                    pResult.setErrorCode(1100);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_NUMDB_LESS", new Object[0]));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_NUMDB_LESS", new Object[0]));
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking shared folder...");
                // The shared event monitor folder is checked over a connection to the first
                // database, and the connection is released whether or not the check ran.
                pDatabase1 = pInstance.getDatabase(0);
                pResult = pDatabase1.createConnection(pInstance);
                if (!pResult.isError()) {
                    pResult = pDatabase1.checkEVMFolder(pInstance);
                }
                pDatabase1.releaseConnection();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking server is up...");
                if (PEProperties.isPEServerRunning()) {
                    pResult.setErrorCode(1119);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
                }
            }
            if (!pResult.isError()) {
                // In external calls mode no confirmation is asked. Otherwise a No answer stops
                // with 1013, and the closing block saves the instance as inactive.
                if (!PEProperties.isExternalCallsMode()) { // ask the user for confirmation
                    pResult = PEProperties.requestParameter("enable",
                            PEProperties.getNLSMessage("CFG_GENERAL_CONTINUE_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_INSTANCE",
                                    new Object[]{System.getProperty("db2pe.instance")}), "Yes", false, true, true);
                    if (!pResult.isError()) {
                        if (!((Boolean) pResult.getReturnResult()).booleanValue()) {
                            pResult.setErrorCode(1013);
                            pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_CANCELED_BY_USER", new Object[0]));
                            pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_CANCELED_BY_USER", new Object[0]));
                        }
                    }
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking and creating performance database...");
                // The performance database is described with its name as both name and alias and
                // with the stored path. If the directory already lists it, a message says so and
                // the existing database is prepared instead of a new one being created.
                pDatabase = new PEDatabase(pInstance.getDb2pmName(), pInstance.getDb2pmName(), "Performance Expert Server", "NONE", null, pInstance.getDb2pmPath(), "INDIRECT");
                pDirectory = new PEDatabasesDirectory("DB2_ALL"); // check for database
                pResult = pDirectory.findDBByAlias(pDatabase);
                if (!pResult.isError()) {
                    PEProperties.writeToLog("CFG_CONFIG", 1, PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_DB2PM_FOUND_NO_CONFIG", new Object[]{pInstance.getDb2pmName()}));
                    String msgText = PEProperties.getNLSMessage("CFG_ACTIVATE_DB2PM_FOUND_NO_CONFIG", new Object[]{pInstance.getDb2pmName()});
                    PEProperties.toConsole("<CR>");
                    PEProperties.toConsole(msgText);
                    PEProperties.toConsole("<CR>");
                } else { // database not found: create a new performance database
                    pResult.setErrorCode(0);
                    PEProperties.writeToLog("CFG_CONFIG", 5, "Creating performance database...");
                    PEProperties.toConsole("<CR>"); // create new PERFORMANCE DATABASE
                    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_CREATING_NEW_DB2PM", new Object[]{pInstance.getInstanceName()}));
                    PEProperties.toConsole("<CR>");
                    pResult = pDatabase.createDatabase();
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Updating DBM CFG...");
                // From here the steps run in a fixed order: manager parameters, connection,
                // USERSPACE1 drop, node number, node group, schemas and buffer pools, then
                // release, restart and table spaces. The node group step needs the node number
                // from the step before it.
                pResult = pDatabase.updateDBMParameters();
            }
            if (!pResult.isError()) {
                pResult = pDatabase.createConnection(pInstance); // create connection
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Dropping USERSPACE1...");
                // The USERSPACE1 drop result is ignored, so a failure there does not stop the
                // setup.
                pDatabase.dropUserSpace1();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Retrieving current node number...");
                pResult = pDatabase.retrieveNodeNumber();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Creating node group...");
                // The node number from retrieveNodeNumber arrives as the Integer return result and
                // is handed to createNodeGroup.
                pResult = pDatabase.createNodeGroup((Integer) pResult.getReturnResult());
            }
            if (!pResult.isError()) {
                pResult = pDatabase.createSchemas();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Creating buffer pools...");
                pResult = pDatabase.createBufferPools();
            }
            if (!pResult.isError()) {
                // The connection is released before restartDB; the table spaces are then created
                // through createTableSpaces with the instance.
                pDatabase.releaseConnection();
                pResult = pDatabase.restartDB();
            }
            if (!pResult.isError()) {
                pResult = pDatabase.createTableSpaces(pInstance);
            }
            if (!pResult.isError()) {
                // The LIST APPLICATIONS output is not checked; the db2stop FORCE result decides
                // whether db2start runs.
                PEProperties.executeProcess("db2 LIST APPLICATIONS", true);
                pResult = PEProperties.executeProcess("db2stop FORCE", true);
            }
            if (!pResult.isError()) {
                pResult = PEProperties.executeProcess("db2start", true);
                if (pResult.isError()) {
                    if (pResult.getErrorMessage().indexOf("SQL5043") >= 0) {
                        pResult.setErrorCode(0); // SQL5043 is not treated as an error
                    }
                }
            }
            // On a real failure the instance is marked inactive and not enabled and saved,
            // ignoring the save result, except for 1006 and 1018 or when pInstance or masterDB is
            // null. Success or 1025 marks it active and enabled, and that save result becomes the
            // returned result.
            if (pResult.isError() && pResult.getErrorCode() != 1025) {
                if (pInstance != null && masterDB != null && pResult.getErrorCode() != 1006 && pResult.getErrorCode() != 1018) {
                    pInstance.setEnableSuccessfull(false);
                    pInstance.setInstanceActive(false);
                    masterDB.updateInstance(pInstance);
                }
            } else {
                pInstance.setInstanceActive(true);
                pInstance.setEnableSuccessfull(true);
                pResult = masterDB.updateInstance(pInstance);
            }
            if (pResult.isError()) {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_STOPPED", new Object[0]));
                PEProperties.toConsoleLn(pResult.getErrorMessage());
                PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
            } else {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_SUCCESS_ENABLED", new Object[]{pInstance.getInstanceName()}));
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_START_PE_SERVER", new Object[0]));
            }
            PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandEnableInstance. RC=[" + pResult.getErrorCode() + "], RM=[" + pResult.getEnglishMessage() + "].");
        } catch (Exception e) {
            pResult.setErrorCode(1100);
            pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "enableInstance", e.toString()}));
            pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "enableInstance", e.toString()}));
            PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
        }
        return pResult;
    }

    /**
     * Marks the numbered instance inactive in masterDB without touching its databases or the
     * performance database. reloadFromDB decides whether the list is read again first.
     */
    static PEResult commandDisableInstance(int num, boolean reloadFromDB) {
        PEResult pResult = new PEResult();
        PEInstance pInstance = null;
        try {
            PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
            PEProperties.writeToLog("CFG_CONFIG", 2, "Processing disable command with [" + num + ", refresh=" + reloadFromDB + "] parameter(s)...");
            if (reloadFromDB) {
                pResult = masterDB.processInstances();
            }
            if (!pResult.isError()) {
                // Range 1 to size; 1006 also shows the disable help.
                if (num <= 0 || (masterDB.size() < num)) {
                    pResult.setErrorCode(1006);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}));
                    PEProperties.toConsole("<CR>");
                    PEConfig.commandHelp("disable", false);
                }
            }
            if (!pResult.isError()) {
                pInstance = masterDB.getInstance(num - 1);
                // Only the active flag changes and isEnableSuccessfull keeps its value, so a later
                // enable of an instance enabled successfully before goes straight through the 1025
                // shortcut.
                pInstance.setInstanceActive(false);
                pResult = masterDB.updateInstance(pInstance);
            }
            if (!pResult.isError()) {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_DISABLE_SUCCESS_MSG", new Object[0]));
            }
            if (pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
                // The error is logged with its code and printed; success prints
                // CFG_DISABLE_SUCCESS_MSG instead.
                PEProperties.toConsoleLn(pResult.getErrorMessage());
            }
            PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandDisableInstance. RC=[" + pResult.getErrorCode() + "], RM=[" + pResult.getEnglishMessage() + "].");
        } catch (Exception e) {
            pResult.setErrorCode(1100);
            pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "disableInstance", e.toString()}));
            pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "disableInstance", e.toString()}));
            PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
        }
        return pResult;
    }

  /**
   * Maps one command keyword and its arguments to a command method. args holds the whole command
   * line with the keyword at args[0], so the instance number is args[1]; interactiveMode passes
   * its tokens that way. The keyword tests are separate ifs, but the names differ, so at most one
   * matches. Wrong argument counts or a non-numeric instance number give 1106 with the help, and
   * unknown keywords give 1107.
   */
  private static PEResult prepareCommand(String command, String[] args) {
    PEResult rc = new PEResult();
    boolean knownCommand = false;

    try {

      /*
       * Inform user that config command will be prepared. Write information to log file.
       */
      PEProperties.writeToLog(
          "CFG_CONFIG",
          2,
          "Preparing command [" + command + "]...");

      // A leading dash is stripped, so -list and list select the same command, and keyword
      // matching ignores case.
      if (command.startsWith("-")) { // Remove the "-" in front of options
        command = command.substring(1);
      }

      /* -------------------------------------------------- */
      /* Command: AddLocalInstance (local DB2 instance) */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("addlocinst")) {
        knownCommand = true;
        rc = commandAddLocalInstance();
      }

      /* -------------------------------------------------- */
      /* Command: AddRemoteInstance (remote DB2 instance) */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("addreminst")) {
        knownCommand = true;
        rc = commandAddRemoteInstance();
      }

      /* -------------------------------------------------- */
      /* Command: Enable instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("enable")) {
        knownCommand = true;

        // enable needs the instance number as the second word; fewer words give 1106 naming
        // ENABLE.
        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"enable".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"enable".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("enable", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          // isCorrectNumber guards the parseInt call below, and a bad number is quoted back in the
          // message. reloadFromDB true makes enable read masterDB again.
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("enable", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandEnableInstance(Integer.parseInt(args[1]), true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Disable instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("disable")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"disable".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"disable".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("disable", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("disable", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandDisableInstance(Integer.parseInt(args[1]), true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Change instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("change")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"change".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"change".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("change", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("change", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandChange(Integer.parseInt(args[1]));
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Help/? */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("help")) {
        knownCommand = true;
        // help and ? both print the overview of internal commands through
        // commandHelpInternalCommands.
        commandHelpInternalCommands();
      }

      if (command.equalsIgnoreCase("?")) {
        knownCommand = true;
        commandHelpInternalCommands();
      }

      /* -------------------------------------------------- */
      /* Command: Level */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("level")) {
        knownCommand = true;
        commandLevel();
      }

      /* -------------------------------------------------- */
      /* Command: List */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("list")) {
        knownCommand = true;

        // Without a number, list shows every instance, because commandList treats 0 as all; with a
        // number it shows that instance's expanded entry.
        if (args.length < 2) {
          rc = commandList(0);
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("list", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandList(Integer.parseInt(args[1]));
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Drop instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("dropinst")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"dropinst".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"dropinst".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("dropinst", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("dropinst", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            // The optional third word is the keep or uncat choice; without it commandDropInstance
            // asks, for remote instances.
            if (args.length < 3) {
              rc = commandDropInstance(Integer.parseInt(args[1]), true, true, null);
            } else {
              rc = commandDropInstance(Integer.parseInt(args[1]), true, true, args[2]);
            }
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Add database */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("adddb")) {
        knownCommand = true;

        // adddb needs the instance number and two names, so at least four words; a fifth word is
        // the remote alias. The third word goes to the name parameter and the fourth to the alias
        // parameter, with evmon false and refresh true.
        if (args.length < 4) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"adddb".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"adddb".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("adddb", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("adddb", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {

            /* The fifth argument is optional and only used when exactly five are given */
            rc = commandAddDatabase(Integer.parseInt(args[1]), args[2], args[3], (args.length == 5 ? args[4] : null), false, true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Add all databases to an instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("addalldbs")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"addalldbs".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"addalldbs".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("addalldbs", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("addalldbs", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            // addalldbs reloads masterDB before scanning the directory.
            rc = commandAddAllDatabases(Integer.parseInt(args[1]), true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Remove all databases from an instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("remalldbs")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"remalldbs".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"remalldbs".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("remalldbs", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("remalldbs", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            PEProperties.toConsole("<CR>");

            // remalldbs takes an optional keep or uncat third word, like dropinst.
            if (args.length < 3) {
              rc = commandRemoveAllDatabases(Integer.parseInt(args[1]), true, null);
            } else {
              rc = commandRemoveAllDatabases(
                  Integer.parseInt(args[1]),
                  true,
                  args[2]);
            }
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Remove database */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("removedb")) {
        knownCommand = true;

        if (args.length < 3) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"removedb".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"removedb".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("removedb", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("removedb", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            PEProperties.toConsole("<CR>");

            // removedb's optional fourth word is keep or uncat. removeFromMasterDB is true for
            // this single-database command, while remalldbs passes false.
            if (args.length < 4) {
              rc = commandRemoveDatabase(Integer.parseInt(args[1]), args[2], true, null, true);
            } else {
              rc = commandRemoveDatabase(
                  Integer.parseInt(args[1]),
                  args[2],
                  true,
                  args[3],
                  true);
            }
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Turn on Event Monitor */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("evmon")) {
        knownCommand = true;

        if (args.length < 3) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmon".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmon".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("evmon", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("evmon", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            // evmon and evmoff share commandEVMChange: the boolean selects on or off, and the
            // keyword is passed on for the help text.
            rc = commandEVMChange(Integer.parseInt(args[1]), args[2], true, "evmon", true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Turn off Event Monitor */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("evmoff")) {
        knownCommand = true;

        if (args.length < 3) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmoff".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmoff".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("evmoff", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("evmoff", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandEVMChange(Integer.parseInt(args[1]), args[2], false, "evmoff", true);
          }
        }
      }

      // Only a keyword that matched none of the branches reaches here, and the message points to
      // HELP and ?.
      if (!knownCommand) {
        rc.setErrorCode(1107);
        rc.setErrorMessage(
            PEProperties.getNLSMessage(
                "CFG_GENERAL_WRONG_COMMAND", new Object[] {"help".toUpperCase(), "?"}));
        rc.setEnglishMessage(
            PEProperties.getEnglishNLSMessage(
                "CFG_GENERAL_WRONG_COMMAND", new Object[] {"help".toUpperCase(), "?"}));

        PEProperties.writeToLog(
            "CFG_CONFIG", 1, rc.getErrorCode(), 0, rc.getEnglishMessage());
        PEProperties.toConsole("<CR>");
        PEProperties.toConsoleLn(rc.getErrorMessage());
      }

      /*
       * Known command with a wrong command line - print the error to console
       */
      if (knownCommand & (rc.getErrorCode() == 1106)) {
        // Any 1106 result is logged and printed here, whether the argument checks above set it or
        // the command method returned it.
        PEProperties.writeToLog(
            "CFG_CONFIG", 1, rc.getErrorCode(), 0, rc.getEnglishMessage());
        PEProperties.toConsoleLn(rc.getErrorMessage());
      }

      PEProperties.writeToLog(
          "CFG_CONFIG",
          3,
          "Finished prepareCommand. RC=[" + rc.getErrorCode() + "], RM=[" + rc.getEnglishMessage() + "].");
    } catch (Exception e) {
      // An exception while preparing or running a command is reported with 1102, the code
      // interactiveMode also uses, rather than the 1100 of most command handlers.
      rc.setErrorCode(1102);
      rc.setErrorMessage(
          PEProperties.getNLSMessage(
              "CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "prepareCommand", e.toString()}));
      rc.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
              "CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "prepareCommand", e.toString()}));

      PEProperties.writeToLog(
          "CFG_CONFIG", 1, rc.getErrorCode(), 0, rc.getEnglishMessage());
    }

    return rc;
  }
	
	/**
	 * Registers one database with a registered instance after validating its names, cataloguing it
	 * for remote instances and testing a connection. evmon sets the stored event monitor flag, and
	 * refresh decides whether masterDB is reloaded. Names are uppercased, and each step runs only
	 * while returnResult holds no error.
	 */
	static PEResult commandAddDatabase(int instanceNumber, String name, String alias, String remotealias, boolean evmon,
			boolean refresh) {
		PEResult returnResult = new PEResult();

		PEDatabase newDB = null;
		PEInstance instance = null;
		
		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, "Processing adddb command with [" + instanceNumber
					+ ", localAlias=" + name + ", name=" + alias + ", remoteAlias=" + remotealias + ", EVM=" + evmon + ", refresh=" + refresh + "]"
					+ " parameter(s)...");

			PEProperties.toConsole("<CR>");
			
			// A null name or alias fails with 1106. Otherwise both are uppercased, so sales and
			// SALES name the same database.
			if ((name == null) || (alias == null)) {
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_INCORRECT", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_INCORRECT", new Object[0]));
			} else {
				name = name.toUpperCase();
				alias = alias.toUpperCase();
			}

			if (remotealias != null) {
				remotealias = remotealias.toUpperCase();
			}

			// The non-short-circuit & still reloads only when there is no error and refresh is
			// true.
			if ((!returnResult.isError()) & refresh) {
				returnResult = masterDB.processInstances();
			}

			if (!returnResult.isError()) {
				if ((instanceNumber <= 0) || (masterDB.size() < instanceNumber)) {
					returnResult.setErrorCode(1006);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					commandHelp("adddb", false);
				}
			}

			if (!returnResult.isError()) {
				instance = masterDB.getInstance(instanceNumber - 1);

				// A remote instance requires a non-empty remote alias (1005 with the help). For a
				// local instance the remote alias is simply set to the alias.
				if (!instance.isLocalInstance()) {
					if ((remotealias == null) || ("".equals(remotealias))) {
						returnResult.setErrorCode(1005);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_PARAMETERS_MISSING", new Object[0]));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_PARAMETERS_MISSING", new Object[0]));
						commandHelp("adddb", false);
					}
				} else {
					remotealias = alias;
				}

			}

			if (!returnResult.isError()) {
				newDB = new PEDatabase(alias, name, "Performance Expert Server", "SERVER", instance.node, null,
						"REMOTE");
				newDB.setRemoteDatabaseAlias(remotealias);
				// A database already registered under the same name and alias fails with 1020.
				int index = instance.findDBIndexByNameAlias(newDB);
				if (index >= 0) {
					returnResult.setErrorCode(1020);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[] { instance.getInstanceName(),
							name, alias }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[] {
							instance.getInstanceName(), name, alias }));
				}
			}

			if ((!returnResult.isError()) && (!instance.isLocalInstance())) {
				// For remote instances the name must not match an instance's performance database.
				// A found instance means the name is taken (1012), and not found clears the error.
				returnResult = masterDB.findInstanceByDbName(name);
				if (!returnResult.isError()) {
					returnResult.setErrorCode(1012);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_WRONG_ALIAS_SAME_AS_DB2PM", new Object[] { name }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_WRONG_ALIAS_SAME_AS_DB2PM",
							new Object[] { name }));
				} else {
					returnResult.setErrorCode(0);
				}
			}

			// The name, alias and remote alias are each limited to 8 characters; SALESDB01, with
			// 9, fails with 1005. All three lengths are evaluated because | does not
			// short-circuit.
			if (!returnResult.isError() && (newDB.getDatabaseName().length() > 8 | newDB.getDatabaseAlias().length() > 8 | newDB
					.getRemoteDatabaseAlias().length() > 8)) {
				returnResult.setErrorCode(1005);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[0]));
			}

			if (!returnResult.isError()) {
				// Directory lookup by alias. For a remote instance the alias must be new and is
				// then catalogued, and an existing alias fails with 1005. For a local instance an
				// existing entry must be a local database, and a missing one is accepted as is.
				PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");
				returnResult = dbDir.findDBByAlias(newDB);
				if (!instance.isLocalInstance()) {
					if (returnResult.isError()) {
						returnResult = newDB.catalogDatabase();
					} else {
						returnResult.setErrorCode(1005);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_ALREADY_IN_DB2", new Object[] { newDB
								.getDatabaseAlias() }));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_ALREADY_IN_DB2", new Object[] { newDB
								.getDatabaseAlias() }));
					}
				} else if (!returnResult.isError()) {
					PEDatabase foundDB = (PEDatabase) returnResult.getReturnResult();

					if (!foundDB.isLocal()) {
						returnResult.setErrorCode(1005);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[0]));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[0]));
					}
				} else {
					returnResult.setErrorCode(0);
				}
			}

			if (!returnResult.isError()) {
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",
						new Object[] { newDB.getDatabaseAlias() }));

				// Connection and connectivity matrix test. The connection is released either way,
				// and on failure a remote alias catalogued above is uncatalogued, which undoes
				// that step.
				returnResult = newDB.createConnection(instance);
				if (!returnResult.isError()) {
					returnResult = newDB.checkConnectivityMatrix(instance);
				}
				newDB.releaseConnection();

				if (returnResult.isError()) {
					if (!instance.isLocalInstance()) {
						newDB.uncatalogByAlias();
					}

					PEProperties.toConsole("<CR>");
					PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDDB_TEST_FAILED", new Object[0]));
				}
			}

			if (!returnResult.isError()) {
				// Only a tested database gets a new ID, the event monitor flag and a place in the
				// instance, and addDatabase's result becomes the returned result.
				returnResult = PEMasterDatabase.generateID();
				if (!returnResult.isError()) {
					newDB.setDatabaseID((Integer) returnResult.getReturnResult());
					newDB.setHasEventMonitor(evmon);

					returnResult = instance.addDatabase(newDB);
				}
			}

			if (returnResult.isError()) {
				PEProperties.toConsole(returnResult.getErrorMessage());
				PEProperties.toConsole("<CR>");
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());

				// 1116, which the add-all loop logs as incompatible versions, also marks the
				// instance inactive and saves it, ignoring the save result.
				if (returnResult.getErrorCode() == 1116) {
					instance.setInstanceActive(false);

					masterDB.updateInstance(instance);
				}
			} else {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDDB_SUCCESS_MSG", new Object[0]));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_2", new Object[] { "enable".toUpperCase() }));

				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_RESTART_PES", new Object[0]));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3", new Object[] { "evmon".toUpperCase(),
						"evmoff".toUpperCase() }));
			}

			PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandAddDatabase. RC=["
					+ returnResult.getErrorCode() + "], RM=[" + returnResult.getEnglishMessage() + "].");
		} catch (Exception e) {
			// Exceptions here use 1113, not the 1100 of most other commands.
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"add1Database", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"add1Database", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}
		return returnResult;
	}
	
	/**
	 * Registers every database from the DB2_ALL directory that fits the chosen instance, testing
	 * each connection first. A failure on one database is reported and skipped, except 1116, which
	 * stops the scan. When the instance was found, the returned result holds its database count as
	 * an Integer.
	 */
	static PEResult commandAddAllDatabases(int instanceNumber, boolean refresh) {
		PEResult returnResult = new PEResult();

		PEInstance instance = null;
		PEDatabase newDB = null;
		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, "Processing addalldbs command with [ID="
					+ instanceNumber + ", refresh=" + refresh + "]" + " parameter(s)...");

			PEProperties.toConsole("<CR>");
			
			if (refresh) {
				PEProperties.writeToLog("CFG_CONFIG", 5, "Refreshing master database...");

				returnResult = masterDB.processInstances();
			}

			if (!returnResult.isError()) {
				if ((instanceNumber <= 0) || (masterDB.size() < instanceNumber)) {
					returnResult.setErrorCode(1006);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));

					commandHelp("addalldbs", false);
				}
			}

			if (!returnResult.isError()) {
				instance = masterDB.getInstance(instanceNumber - 1);
				PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");

				// listSize is read once from the directory built just before, so the loop walks a
				// fixed snapshot of it.
				int listSize = dbDir.size();
				PEProperties.writeToLog("CFG_CONFIG", 4, "Starting to process [" + listSize
						+ "] database(s). Local instance=[" + instance.isLocalInstance() + "]" + ", node=["
						+ (instance.node == null ? "null" : instance.node.getNodeName()) + "]...");

				for (int i = 0; i < listSize; i++) {
					newDB = dbDir.getDatabase(i);

					// For a local instance an entry is taken only if name and alias are non-null,
					// the database is local, and its alias equals its name, trimmed and ignoring
					// case. For example, alias SAMPLE for database SAMPLE is taken, while alias S2
					// for SAMPLE is skipped.
					if (instance.isLocalInstance()) {
						if ((newDB.getDatabaseName() == null) || (newDB.getDatabaseAlias() == null)) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name or alias is empty. Continue.");
							continue;
						}
						if (!newDB.isLocal()) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name ["
									+ newDB.getDatabaseName() + "], alias [" + newDB.getDatabaseAlias() + "] is NOT local. Continue.");
							continue;
						}

						if (!(newDB.getDatabaseAlias() == null ? "" : newDB.getDatabaseAlias().trim())
								.equalsIgnoreCase(newDB.getDatabaseName() == null ? "" : newDB.getDatabaseName().trim())) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name ["
									+ newDB.getDatabaseName() + "], alias [" + newDB.getDatabaseAlias()
									+ "] are not equal. Continue.");

							continue;
						}
					} else {
						// For a remote instance, only non-local entries whose parent node name
						// matches the instance's node name, trimmed and ignoring case, are taken.
						if (newDB.isLocal()) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name [" + newDB.getDatabaseName()
									+ "], alias [" + newDB.getDatabaseAlias() + "] is local. Continue.");
							continue;
						}

						String requestNode = newDB.parentNode.getNodeName();
						requestNode = requestNode == null ? "" : requestNode.trim();
						String realNode = instance.node.getNodeName();
						realNode = realNode == null ? "" : realNode.trim();
						if (!requestNode.equalsIgnoreCase(realNode)) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name [" + newDB.getDatabaseName()
									+ "], alias [" + newDB.getDatabaseAlias() + "] node is not [" + realNode + "] but [" + requestNode
									+ "]. Continue.");

							continue;
						}
					}

					PEProperties.writeToLog("CFG_CONFIG", 5, "Found [" + newDB.getDatabaseAlias() + ", "
							+ newDB.getDatabaseName() + "].");

					PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",
							new Object[] { newDB.getDatabaseAlias() }));
					returnResult = newDB.createConnection(instance);
					if (!returnResult.isError()) {
						returnResult = newDB.checkConnectivityMatrix(instance);
					}
					newDB.releaseConnection();

					if (returnResult.isError()) {
						PEProperties.writeToLog("CFG_CONFIG", 5, "Test connection failed.");

						// 1116 stops the scan with the error kept, so the count is still printed
						// but the command reports failure.
						if (returnResult.getErrorCode() == 1116) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "Incompatible versions. Stop cycle.");

							break;
						}

						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_TEST_CONNECT_FAILED", new Object[0]));
						// Other connection failures are printed and cleared, so the scan continues
						// with the next entry.
						returnResult.setErrorCode(0);
					} else {
						// An entry already registered by name and alias is only reported. A new
						// one gets an ID and is added, and addDatabase's result is not kept.
						int index = instance.findDBIndexByNameAlias(newDB);
						if (index < 0) {
							returnResult = PEMasterDatabase.generateID();
							if (!returnResult.isError()) {
								newDB.setDatabaseID((Integer) returnResult.getReturnResult());

								instance.addDatabase(newDB);
							}

						} else {
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_ALREADY_CONFIGURED", new Object[] {
									newDB.getDatabaseName(), newDB.getDatabaseAlias() }));
						}
					}
				}
			}

			// instance is null only when the reload or the range check failed, so the count
			// appears only after a scan.
			if (instance != null) {
				String message = PEProperties.getNLSMessage("CFG_ADDALLDBS_N_DBS_REGISTERED",
						new Object[] { new Integer(instance.databasesSize()) });
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(message);
				PEProperties.writeToLog("CFG_CONFIG", 3, PEProperties.getEnglishNLSMessage(
						"CFG_ADDALLDBS_N_DBS_REGISTERED", new Object[] { new Integer(instance.databasesSize()) }));

				// The count is the instance's total after the scan, including databases registered
				// before, not only the ones just added.
				returnResult.setReturnResult(new Integer(instance.databasesSize()));
			}

			if (returnResult.isError()) {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());
			} else {
				PEProperties.toConsole("<CR>");
				if (instance.databasesSize() > 0) {
					PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_SUCCESS_MSG_1", new Object[0]));
				}

				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_2", new Object[] { "enable".toUpperCase() }));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3", new Object[] { "evmon".toUpperCase(),
						"evmoff".toUpperCase() }));
			}
			PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandAddAllDatabases. RC=["
					+ returnResult.getErrorCode() + "], RM=[" + returnResult.getEnglishMessage() + "].");
		} catch (Exception e) {
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"addAllDatabases", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"addAllDatabases", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;

	} 
	
	/**
	 * Removes every database of the numbered instance by calling commandRemoveDatabase once per
	 * database with the same keep or uncat choice. uncat may be keep, uncat or null; with null, a
	 * remote instance asks once. refresh decides whether masterDB is reloaded.
	 */
	static PEResult commandRemoveAllDatabases(int instanceNumber, boolean refresh, String uncat) {
		PEResult returnResult = new PEResult();
		int listSize = 0;

		PEInstance instance = null;
		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, "Processing remalldbs command with [ID=" + instanceNumber
					+ ", refresh=" + refresh + "], keep=[" + uncat + "] parameter(s)...");
			
			if (refresh) {
				PEProperties.writeToLog("CFG_CONFIG", 4, "Processing master DB");

				returnResult = masterDB.processInstances();
			}

			if (!returnResult.isError()) {
				if ((instanceNumber <= 0) || (masterDB.size() < instanceNumber)) {
					returnResult.setErrorCode(1006);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));

					commandHelp("remalldbs", false);
					PEProperties.toConsole("<CR>");
				}
			}

			if (!returnResult.isError()) {
				instance = masterDB.getInstance(instanceNumber - 1);

				listSize = instance.databasesSize();
				// An instance with no databases fails with 1000 and the no-databases message.
				if (listSize == 0) {
					returnResult.setErrorCode(1000);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMALLDBS_NO_DATABASES", new Object[0]));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMALLDBS_NO_DATABASES", new Object[0]));
				}

			}

			if (!returnResult.isError() && !instance.isLocalInstance()) {
				if (uncat != null) {
					// keep and uncat pass unchanged, compared ignoring case; any other text gives
					// 1107 and the remalldbs help.
					if (("keep".equalsIgnoreCase(uncat)) || ("uncat".equalsIgnoreCase(uncat))) {
					} else {
						returnResult.setErrorCode(1107);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] { uncat }));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] { uncat }));

						commandHelp("remalldbs", false);
					}
				} else {
					// Asked once for all databases, default Yes. Yes maps to keep and No to uncat,
					// the same mapping commandRemoveDatabase uses, so the per-database calls never
					// ask again.
					returnResult = PEProperties.requestParameter("remalldbs", PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION",
							new Object[0]), "", "Yes", false, false, true);
					if (!returnResult.isError()) {
						uncat = ((Boolean) returnResult.getReturnResult()).booleanValue() ? "keep" : "uncat";
					}

				}

			}

			if (!returnResult.isError()) {
				listSize = instance.databasesSize();

				// each removal shifts the remaining databases down, so the first one is always taken
				for (int i = 0; i < listSize; i++) {
					// Each call skips the refresh and passes removeFromMasterDB false. Only the
					// last call's result is kept for the report below.
					returnResult = commandRemoveDatabase(instanceNumber, instance.getDatabase(0).getDatabaseAlias(), false, uncat, false);
				}
			}
			// 1026 from the last removal, which disables the now empty instance, counts as success
			// here and leads to the success message.
			if ((returnResult.isError()) && (returnResult.getErrorCode() != 1026)) {
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());
			} else {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMALLDBS_SUCCESS_MSG", new Object[0]));
			}

			PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandRemoveAllDatabases. RC=["
					+ returnResult.getErrorCode() + "], RM=[" + returnResult.getEnglishMessage() + "].");
		} catch (Exception e) {
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"removeAllDatabases", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"removeAllDatabases", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}
		return returnResult;
	}


	/**
	 *
	 * Turns event monitors on or off on a specific DB.
	 * @param instanceIndex The number of the instance.
	 * @param dbAlias The alias of the database we are interested in.
	 * @param onMode evmon or evmoff?
	 * @param secondParam The command name used when the help text is shown.
	 * @param refresh Do we need a refresh?
	 * @return PEResult : result of operation. Any further details on error are written in the log file.
	 */
	static PEResult commandEVMChange(
		int instanceIndex,
		String dbAlias,
		boolean onMode,
		String secondParam,
		boolean refresh)
		{

		// Each step runs only while result holds no error, and the lookup and update work on the
		// instance chosen by the 1-based number.
		PEResult result = new PEResult();
		PEInstance inst = null;

		try {

			// header
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2,
				"Processing "+(onMode == true?"evmon":"evmoff")+" command"+" with ["+instanceIndex+", "+dbAlias+", "+onMode
				+", "+secondParam+", "+refresh+"] parameters...");


			// verify input data
			if (dbAlias == null) {
				result.setErrorCode(1106);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_ALIAS_INCORRECT", new Object[0]));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_ALIAS_INCORRECT", new Object[0]));
			}

			// refresh master database if asked
			if ((result.isError() == false) & refresh == true) {
				result = masterDB.processInstances();
			}


			// make sure that data are here

			if (result.isError() == false) {
				// The number must lie between 1 and size; otherwise 1006 is set and the help for
				// secondParam is shown.
				if (instanceIndex > 0 && masterDB.size() >= instanceIndex) {

					// We can create the right instance
					inst = masterDB.getInstance(instanceIndex-1);

					// Check if we have a database with the required alias
					PEDatabase inputParamDatabase =
						new PEDatabase(null, dbAlias, "Performance Expert Server", "SERVER", inst.node, null, null);
					// The lookup object carries only the alias and the instance's node. A missing
					// alias fails with 1003, and the message says LOCAL for the local instance.
					int index = inst.findDBIndexByAlias(inputParamDatabase);

					if (index < 0) {
						result.setErrorCode(1003);
						result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
							new Object[]{inst.isLocalInstance()?"LOCAL":inst.getInstanceName(), dbAlias}));
						result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
							new Object[]{inst.isLocalInstance()?"LOCAL":inst.getInstanceName(), dbAlias}));
					} else {

						PEDatabase db = inst.getDatabase(index);

						// for remote databases, we need to check if the version is DB2 7
						if (!inst.isLocalInstance() && !inst.isEvmPathShared() && onMode) {
							PEProperties.writeToLog("CFG_CONFIG", 4, "Checking remote DB2 version...");
							// open database and read the product version
							result = db.createConnection(inst);

							if (result.isError() == false) {
								String f = db.getConnection().getMetaData().getDatabaseProductVersion();
								// The major version is read from the first two characters of the
								// product version text: 08.02.0000 gives 8, while 07.02.0000 gives
								// 7 and fails with 1116. A text whose first two characters are not
								// digits throws and ends in 1100.
								int v = Integer.parseInt(f.substring(0, 2));
								PEProperties.writeToLog("CFG_CONFIG", 5,
									"Remote DB2 version is [" + v + "].");

								if (v == 7) {
									result.setErrorCode(1116);
									result.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_EVM_V7_NOT_SUPPORTED", new Object[0]));
									result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVM_V7_NOT_SUPPORTED", new Object[0]));
								}
							}

							db.releaseConnection();

						}

						// activate/deactivate now
						if (result.isError() == false) {
							// The flag is set on the instance's own database object, which is then
							// written with updateDatabase.
							db.setHasEventMonitor(onMode);
							// update
							result = inst.updateDatabase(db);
						}

					}

				} else {
					// if not -> error
					result.setErrorCode(1006);
					result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
						new Object[]{new Integer(masterDB.size())}));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
						new Object[]{new Integer(masterDB.size())}));

					// display
					PEProperties.toConsole("<CR>");
					// The help shown is the one named by secondParam, evmon or evmoff as
					// prepareCommand passes it.
					commandHelp(secondParam, false);
				}
			}

			if (result.isError()) {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsole(result.getErrorMessage());
				PEProperties.toConsole("<CR>");
				PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
			}

			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished commandEVMChange. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1100);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[]{"CFG_CONFIG", "evmChange", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[]{"CFG_CONFIG", "evmChange", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}

		return result;

	}




	/**
	 *
	 * Delete one database from an already existing PE DB.
	 * @param instanceIndex The number of the instance.
	 * @param dbAlias The alias of the database we are interested in.
	 * @param refresh Do we need a refresh?
	 * @param secondParam "keep" or "uncat"; if missing, the user is asked.
	 * @param removeFromMasterDB is this database to be removed also from the master table?
	 * @return PEResult : result of operation. Any further details on error
	 * 		are written in the log.
	 */
	static PEResult commandRemoveDatabase(
		int instanceIndex,
		String dbAlias,
		boolean refresh,
		String secondParam,
		boolean removeFromMasterDB)
		{

		// Each step runs only while result holds no error, except the server check below.
		PEResult result = new PEResult();
		PEInstance inst = null;

		PENode selectedNode = null;
		PEDatabase db = null;
		int dbIndex = 0;

		try {

			// header
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2,
				"Processing removedb command"+" with ["+instanceIndex+", "+dbAlias+", "+refresh+"] parameters...");


			// verify input data
			if (dbAlias == null) {
				result.setErrorCode(1106);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object[0]));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object[0]));
			}

			// refresh master database if asked
			if ((result.isError() == false) & refresh == true) {
				result = masterDB.processInstances();
			}


			// make sure that data are here
			if (result.isError() == false && (instanceIndex <= 0 || masterDB.size() < instanceIndex)) {
				// if not -> error
				result.setErrorCode(1006);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
					new Object[]{new Integer(masterDB.size())}));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
					new Object[]{new Integer(masterDB.size())}));
				commandHelp("removedb", false);
			}


			// Information about the chosen instance

			if (result.isError() == false) {
				PEProperties.writeToLog("CFG_CONFIG", 5,
					"Checking the alias in db2 directories.");
				inst = masterDB.getInstance(instanceIndex-1);
				selectedNode = inst.node;


				// Check if we have a database with the required alias
				PEDatabase inputParamDatabase =
					new PEDatabase(null, dbAlias, "Performance Expert Server", "SERVER", selectedNode, null, null);
				// The lookup object holds only the alias and the instance's node, and a missing
				// alias fails with 1005.
				dbIndex = inst.findDBIndexByAlias(inputParamDatabase);
				if (dbIndex < 0) {
					result.setErrorCode(1005);
					result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
						new Object[]{inst.getInstanceName(), dbAlias}));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
						new Object[]{inst.getInstanceName(), dbAlias}));
				}

			}


			PEProperties.writeToLog("CFG_CONFIG", 5, "Checking server is up...");
			// This check is not gated on result, so a running server replaces any earlier error
			// with 1119.
			if (PEProperties.isPEServerRunning()) {
				result.setErrorCode(1119);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
			}


			// Do we really want to uncatalog this db?
			if (result.isError() == false && !inst.isLocalInstance()) {
				// keep or uncat, compared ignoring case, pass; other text gives 1107 with the
				// remalldbs help. Without a value a remote instance is asked, and Yes maps to
				// keep, No to uncat.
				if (secondParam != null) {
					if (!"keep".equalsIgnoreCase(secondParam) && !"uncat".equalsIgnoreCase(secondParam)) {
						result.setErrorCode(1107);
						result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",
							new Object[]{secondParam}));
						result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",
							new Object[]{secondParam}));
						commandHelp("remalldbs", false);
					}

				} else {

					// ask user
					result = PEProperties.requestParameter(
						"removedb",
						PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION", new Object[0]),
						"",
						"Yes",
						false /*guiMode*/, false /* required */, true /* yes/no mode */);


					// Turn the user's answer into the keep/uncat parameter
					if (result.isError() == false) {
						secondParam = ((Boolean) result.getReturnResult()).booleanValue() ? "keep" : "uncat";
					}
				}
			}



			// ALL RIGHT TO FINALLY PERFORM THE REMOVAL
			if (result.isError() == false) {
				// The database is looked up in DB2_ALL. If the directory does not list it, the
				// miss is logged and printed, but the removal from the instance still goes ahead.
				db = inst.getDatabase(dbIndex);

				// retrieve database from DIRECTORY
				// we need to remove the catalog information
				result = (new PEDatabasesDirectory("DB2_ALL")).findDBByAlias(db);

				if (result.isError()) {
					result.setErrorCode(0);
					PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object[]{dbAlias}));
					PEProperties.writeToLog("CFG_CONFIG", 1, 1003, 0,
						PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object[]{dbAlias}));
				} else {
					// We can proceed with deleting the tables and/or the event monitors
					boolean errorOccurred = false;
					// From here on, the directory's database object replaces the instance's entry,
					// so the drops and the uncatalog use the directory data.
					db = (PEDatabase) result.getReturnResult();

					// Both drops run and their failures are cleared, and one message names the
					// database if either failed.
					result = db.dropEventMonitors(inst);
					if (result.isError())
						{
							errorOccurred = true;
							result.setErrorCode(0);
						}

					result = db.dropDatabaseObjects(inst);
					if (result.isError())
						{
							errorOccurred = true;
							result.setErrorCode(0);
						}

					if (errorOccurred)
						{
							result.setErrorCode(0);
							PEProperties.writeToLog("CFG_CONFIG", 1, 1113, 0,
								PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[]{db.getDatabaseName()}));
							PEProperties.toConsole("<CR>");
							PEProperties.toConsoleLn(
								PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[]{db.getDatabaseName()}));
						}

					// Uncatalog is requested only for a remote machine
					if (!inst.isLocalInstance())
						if ("uncat".equalsIgnoreCase(secondParam))
							{
								// Uncataloging runs only for remote instances with uncat, and an
								// error from it stops the registry update below.
								result = db.uncatalogByAlias();
							} else {
								// Skip uncataloging
								PEProperties.writeToLog("CFG_CONFIG", 3,
									"KEEP parameter detected, uncatalog skipped.");
							}

				}

			}



			// Now we can write the infos into the registry
			if (result.isError() == false) {
				// removeFromMasterDB is passed through: commandRemoveAllDatabases passes false,
				// and the removedb command passes true.
				result = inst.removeDatabaseByAlias(db, removeFromMasterDB);
			}


			// In case there are no databases for this instance, we disable it
			if (result.isError() == false
				&& inst.databasesSize() < 1 & inst.isInstanceActive()) {
					// Removing the last database of an active instance deactivates the instance,
					// saves it, and returns 1026 with a message about the disabled instance;
					// commandRemoveAllDatabases treats 1026 as success.
					inst.setInstanceActive(false);
					result = masterDB.updateInstance(inst);
					if (result.isError() == false)
					{
					result.setErrorCode(1026);
					result.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE",
										new Object[] {inst.getInstanceName()}));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE",
										new Object[] {inst.getInstanceName()}));
					}
					}



			if (result.isError()) {
				PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
				PEProperties.toConsoleLn(result.getErrorMessage());
			}

			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished commandRemoveDatabase. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1100);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "removeDatabase", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "removeDatabase", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}

		return result;

	}





	/**
	 * offers an interactive menu to the user.
	 * Commands can be processed one after the other, as long as the user wants it.
	 *
	 * @return PEResult : result of the operation.
	 */
	private static PEResult interactiveMode() {

		// result stays successful unless an exception occurs. The individual command results are
		// not collected, so a failing command does not end the loop.
		PEResult result = new PEResult();

		// User command
		String userCommand = null;

		// Parsed strings
		String[] words = null;

		try {

			PEProperties.writeToLog("CFG_CONFIG", 2, "Entering interactive mode...");

			// Main loop
			while (true) {

				PEProperties.toConsole("<CR>");
				// The prompt is printed after a blank line on every pass, including after empty
				// input.
				PEProperties.toConsole("peconfig => ");

				// Read from System.in
				userCommand = PEProperties.readLine(System.in);
				// A null line from readLine becomes an empty line, which the token count then
				// skips.
				if (userCommand == null) userCommand = "";


				// Parse the userCommand into several words
				StringTokenizer st = new StringTokenizer(userCommand.trim(), " ");
				// Words are split on spaces only, and input with no words prompts again.
				int count = st.countTokens();
				if (count == 0)
					// Loop again in case of no input
					continue;

				// Put the arguments into an array of Strings
				words = new String[count];
				// All words, including the keyword, go into words, which prepareCommand receives
				// as args, so args[1] is the first parameter.
				int i = 0;
				while (st.hasMoreTokens()) words[i++] = st.nextToken();


				// exit and quit -> close interactive mode
				if ("exit".equalsIgnoreCase(words[0]) || "quit".equalsIgnoreCase(words[0]))
					break;
				else {
					// Process user command
					prepareCommand(words[0], words);
				}


			} // end while


			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished interactiveMode. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1102);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "interactiveMode", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "interactiveMode", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}

		return result;
	}





	/**
	 *
	 * List one or all the instances.
	 *
	 * @param instanceIndex The number of the instance.
	 *
	 * @return PEResult : result of the operation.
	 */
	static PEResult commandList(
		int instanceIndex)
		{

		// result is replaced by the reload. A wrong instance number only prints a message and
		// leaves the result successful.
		PEResult result = new PEResult();
		PEInstance inst = null;
		// Width of the dash rules framing the listing.
		int width = 70;

		try {

			// header
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2,
				"Processing list command"+" with ["+instanceIndex+"] parameter(s)...");


			PEProperties.toConsole("<CR>");

			// refresh data
			result = masterDB.processInstances();


			if (result.isError() == false) {

				// 0 lists every instance with displayContent, numbered from 1; any other number
				// shows that instance's expanded content.
				if (instanceIndex == 0) {

					int sz = masterDB.size();
					if (sz == 0) {

						PEProperties.writeToLog("CFG_CONFIG", 1,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

					} else {

						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", width, true));
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");
						// display all the instances in the masterDB
						for (int i = 0; i<sz; i++) {

							inst = masterDB.getInstance(i);

							// print
							inst.displayContent(i+1);
						}

						PEProperties.toConsole("<CR>");
						// bottom line
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", width, true));
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");
					}


				} else {
					// a real index has been provided

					if (instanceIndex >= 0 && instanceIndex <= masterDB.size()) {

						// Reached for numbers 1 to size, and the 0-based index is instanceIndex -
						// 1.
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", width, true));
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");
						inst = masterDB.getInstance(instanceIndex-1);
						// display and print
						inst.displayExpandedContent(instanceIndex, null);

						PEProperties.toConsole("<CR>");
						// bottom line
						PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", width, true));

						PEProperties.toConsole("<CR>");
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");

					} else {

						// The English text goes to the log and the localized text to the console,
						// and both add the LIST hint.
						String buff = PEProperties.getEnglishNLSMessage(
							"CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())});
						buff = buff+" "+PEProperties.getEnglishNLSMessage(
							"CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()});

						PEProperties.writeToLog("CFG_CONFIG", 1, buff);

						buff = PEProperties.getNLSMessage(
							"CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())});
						buff = buff+" "+PEProperties.getNLSMessage(
							"CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()});

						PEProperties.toConsoleLn(buff);

					}
				}

			} else {
				PEProperties.toConsole(PEProperties.getNLSMessage(
					"CFG_GENERAL_COMMAND_FAILED", new Object[]{"list".toUpperCase()})+" ");
				PEProperties.toConsole("<CR>");
				PEProperties.toConsole(result.getErrorMessage());
				PEProperties.toConsole("<CR>");
				PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
			}

			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished commandList. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1100);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "list", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "list", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}


		return result;

	}




	/**
	 *
	 * Migration of the PE / DB2PM settings; currently does nothing.
	 *
	 * @return PEResult an empty (successful) result.
	 */
	public static PEResult migrateDB2PM() {

		// Returns a new, empty result, so no migration work is done.
		PEResult result = new PEResult();

		return result;
	}





	/**
	 * main execution of PEConfig
	 *
	 * @param args[] the arguments fed by the user
	 */
	public static void main(String[] args) {

		// Highest level of errors
		PEResult result = new PEResult();

		// Each step runs only while result holds no error: first steps, external initialisation
		// with the arguments, master database creation unless skipped, post-setup steps, then
		// interactive or command mode.
		try {

			// First steps
			result = PEConfigGUI.firstSteps();


			// Initialize PEConfigExternal
			if (result.isError() == false) {
				// instantiate a constructor
				PEConfigExternal externalThread = new PEConfigExternal();
				// PEConfigExternal.initialise receives the raw arguments. The static
				// PEConfigExternal queries below decide whether the master database is skipped,
				// whether its creation is silent, and which mode runs.
				result = externalThread.initialise(args);
			}


			// Initialize master database (PEMaster)
			if (result.isError() == false) {
				// instantiate a constructor
				PEConfigGUI configThread = new PEConfigGUI();
				if (!PEConfigExternal.isSkipMasterDatabase()) {
					// instantiate a constructor
					masterDB = new PEMasterDatabase();
					// The only place masterDB is assigned; with isSilentConfig true the creation
					// is asked to be silent. The outcome is then passed to PEConfigGUI as the
					// initial step success flag.
					result = masterDB.createMasterDatabase(PEConfigExternal.isSilentConfig());
				}

				// Global result for completing the first steps
				PEConfigGUI.setInitialStepSuccess(result.isError() == false );
			}


			// PEConfig postDB2PMSteps
			if (result.isError() == false) {
				if (!PEConfigExternal.isSkipMasterDatabase()) {
					// postDB2PMSteps runs only when a master database was created.
					result = PEConfigGUI.postDB2PMSteps();
				}
			}


			// Start either in interactive or in parsing mode
			if (result.isError() == false) {
				// Interactive mode prints the welcome banner and loops on typed commands.
				// Otherwise PEConfigExternal.logic runs the command given on the command line.
				if (PEConfigExternal.isInteractiveMode()) {
					// print welcome banner
					PEProperties.printWelcome();
					result = interactiveMode();
				} else {
					result = PEConfigExternal.logic();
				}
			}


			// Print error message
			if (result.isError()) {
				PEProperties.toConsole("<CR>");
				// A final error is printed, and finalSteps runs on both outcomes but not after an
				// exception.
				PEProperties.toConsoleLn(result.getErrorMessage());
			}
			PEProperties.toConsole("<CR>");


			// final steps
			PEConfigGUI.finalSteps();

		}
		// Catch any other unexpected exception
		catch (Exception e) {
			// An exception skips finalSteps and ends with code 1100. The process exit status is
			// the final error code, 0 on success.
			result.setErrorCode(1100);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
							new Object[] {"CFG_CONFIG", "main", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
							new Object[] {"CFG_CONFIG", "main", e.toString()}));

			// Print error message
			PEProperties.toConsole(result.getErrorMessage());
		}


		// Exit with the result code
		System.exit(result.getErrorCode());

	}
  /**
   * Prints the help text for a single command.
   *
   * @param command The keyword of the command to describe. It is compared exactly
   * against the known command names.
   * @param isExternalConfig true when the help is shown for the external command
   * line; it then prepends the "peconfig -" prefix to the keyword in the examples
   * and shows the external options.
   */
  static void commandHelp(String command, boolean isExternalConfig) {
    // Prefix for the external command-line form, for example peconfig -list.
    final String metricsCommandFlag = "peconfig -";

    try {
      // Keywords are compared case-sensitively and each if is independent, so callers must pass
      // the lowercase keyword. An unknown keyword prints nothing, and only the closing log line is
      // written.
      if (command.equals("help")) {
        PEProperties.toConsoleLn("help".toUpperCase() + " | " + "?".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_HELP", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + (isExternalConfig ? metricsCommandFlag + "help" : "help".toUpperCase()));
      } // if (command.equals("help"))

      if (command.equals("level")) {
        PEProperties.toConsoleLn("level".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_LEVEL", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "level".toUpperCase());
      } // if (command.equals("level"))

      if (command.equals("evmon")) {
        PEProperties.toConsoleLn("evmon".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_EVM_ON", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "evmon".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_PARAMS_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM", new Object[0]));
      } // if (command.equals("evmon"))

      if (command.equals("evmoff")) {
        PEProperties.toConsoleLn("evmoff".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_EVM_OFF", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "evmoff".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_PARAMS_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM", new Object[0]));
      } // if (command.equals("evmoff"))

      if (command.equals("enable")) {
        PEProperties.toConsoleLn("enable".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ENABLE", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "enable".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
      } // if (command.equals("enable"))

      if (command.equals("disable")) {
        PEProperties.toConsoleLn("disable".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_DISABLE", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "disable".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
      } // if (command.equals("disable"))

      if (command.equals("list")) {
        // list has separate external and internal forms, and the external one adds its options and
        // explains the node parameter.
        if (isExternalConfig) {
          PEProperties.toConsoleLn("list".toUpperCase() + ' ' + ':' + ' '
              + PEProperties.getNLSMessage("CFG_HELP_LIST_1", new Object[0]));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + metricsCommandFlag + "list"
              + " "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_LIST_OPTIONS", new Object[0]));
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                  metricsCommandFlag + "list"
              }));
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN", new Object[0]));
        } else {
          PEProperties.toConsoleLn("list".toUpperCase() + ' ' + ' ' + ':' + ' '
              + PEProperties.getNLSMessage("CFG_HELP_LIST_1", new Object[0]));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage(
              "CFG_HELP_EXAMPLE_KEYWORD", new Object[0])
              + " "
              + "list".toUpperCase()
              + ' '
              + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_OPTIONAL", new Object[0]));
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                  "list".toUpperCase()
              }));
        }
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_LIST_2", new Object[] {
            isExternalConfig ? metricsCommandFlag + "list" : "list".toUpperCase()
        }));
      } // if (command.equals("list"))

      // listfile, deinstall and silent are described only in their external peconfig - form.
      if (command.equals("listfile")) {
        PEProperties.toConsoleLn("listfile".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_LIST_HELP_LIST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + metricsCommandFlag + "listfile"
            + " " + PEProperties.getNLSMessage("CFG_LIST_PASSED_FILE", new Object[0]));
      } // if (command.equals("listfile"))

      // exit and quit share one help entry.
      if (command.equals("exit") || command.equals("quit")) {
        PEProperties.toConsoleLn("exit".toUpperCase() + " " + '|' + " "
            + "quit".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_EXIT", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "quit".toUpperCase());
      } // if (command.equals("exit") || command.equals("quit"))

      if (command.equals("cancel")) {
        PEProperties.toConsoleLn("cancel".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_CANCEL", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "cancel".toUpperCase());
      } // if (command.equals("cancel"))

      if (command.equals("addlocinst")) {
        PEProperties.toConsoleLn("addlocinst".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDLOCINST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "addlocinst".toUpperCase());
      } // if (command.equals("addlocinst"))

      if (command.equals("addreminst")) {
        PEProperties.toConsoleLn("addreminst".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDREMINST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "addreminst".toUpperCase());
      } // if (command.equals("addreminst"))

      if (command.equals("dropinst")) {
        PEProperties.toConsoleLn("dropinst".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_DROPINST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "dropinst".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("dropinst"))

      if (command.equals("change")) {
        PEProperties.toConsoleLn("change".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_CHANGE", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "change".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
      } // if (command.equals("change"))

      if (command.equals("adddb")) {
        PEProperties.toConsoleLn("adddb".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_1", new Object[0]));
        // adddb's example and its list hint follow the external flag, and the external form also
        // explains the node parameter.
        if (isExternalConfig) {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + metricsCommandFlag + "adddb" + ' '
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ADDDB_OPTIONS", new Object[0]));
        } else {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + "adddb".toUpperCase() + ' '
              + PEProperties.getNLSMessage("CFG_HELP_ADDDB_2", new Object[0]));
        }
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                isExternalConfig ? metricsCommandFlag + "list" : "list".toUpperCase()
            }));
        if (isExternalConfig) {
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN", new Object[0]));
        }
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_LOCAL_ALIAS", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_DBNAME_PARAM", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_REMOTE_ALIAS_PARAM", new Object[0]));
      } // if (command.equals("adddb"))

      if (command.equals("removedb")) {
        PEProperties.toConsoleLn("removedb".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_REMOVEDB", new Object[0]));
        if (isExternalConfig) {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + metricsCommandFlag + "removedb"
              + " "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_REMOVEDB_OPTIONS", new Object[0]));
        } else {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + "removedb".toUpperCase() + ' '
              + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_ALIAS_UNCAT", new Object[0]));
        }
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                isExternalConfig ? metricsCommandFlag + "list" : "list".toUpperCase()
            }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("removedb"))

      if (command.equals("addalldbs")) {
        PEProperties.toConsoleLn("addalldbs".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDALLDBS", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "addalldbs".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn(PEProperties
            .getNLSMessage("CFG_HELP_ADDALLDBS_REMOTE_INSTANCE", new Object[0]));
      } // if (command.equals("addalldbs"))

      if (command.equals("remalldbs")) {
        PEProperties.toConsoleLn("remalldbs".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_REMALLDBS", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "remalldbs".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("remalldbs"))

      if (command.equals("deinstall")) {
        PEProperties.toConsoleLn("deinstall".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_DEINSTALL", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0])
            + " "
            + metricsCommandFlag
            + "deinstall"
            + " "
            + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_UNCAT_KEEP_ONLY",
                new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("deinstall"))

      if (command.equals("silent")) {
        PEProperties.toConsoleLn("silent".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_SILENT", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + metricsCommandFlag + "silent"
            + " "
            + PEProperties.getNLSMessage("CFG_HELP_SILENT_PESPONSE_FILE", new Object[0]));
      } // if (command.equals("silent"))

      // Closing log line, written only when no exception occurred.
      PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandHelp.");
    } // try
    catch (Exception e) {
      // Exceptions are logged with 1100 and not passed on, since commandHelp returns nothing.
      PEProperties.writeToLog(
          "CFG_CONFIG",
          1,
          1100,
          0,
          PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
              "CFG_CONFIG", "commandHelp", e.toString()
          }));
    }
  } // commandHelp()
}
