package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.sp.Util;

public final class PEConfig {
   private static final String CLASS_LOG_HEADER            = "CFG_CONFIG";
   private static final String COPYRIGHT                   = "Licensed Materials - Property of Sample Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Sample Vendor 1985, 2004.\n";

   /**
    * Both add commands call methods on this shared instance, so it has to be assigned before
    * either of them runs.
    */
   private static PEMasterDatabase masterDB = null;

   /**
    * The "to string"-method of this class.
    * @return    A localized text naming this class.
    */
   public String toString() {
      return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { "CFG_CONFIG" });
   }

   /**
    * This method prints the current version of the Config tool: the Build and the version.
    */
   private static void commandLevel() {
      final int length = 40;
      String message   = null;

      // Each step is written both to the console and to the log. The second argument to writeToLog
      // is the log level used for that entry.
      PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "separator");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 2, "Processing level command...");

      // write the header
      PEProperties.toConsole("<CR>");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 2, "");
      // The separator line is 52 dashes long (length 40 + 12). The same width is used for the
      // bottom line.
      PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", length + 12, true));
      PEProperties.toConsole("<CR>");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, "separator");

      // write the build information
      message = PEProperties.getNLSMessage("CFG_LEVEL_BUILD", new Object[0]) + " : " + PEProperties.getCMVCCodeLevel();
      PEProperties.toConsoleLn(message);
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, message);

      // write the version information
      message = PEProperties.getNLSMessage("CFG_LEVEL_VERSION", new Object[0]) + " : " + Util.getPEServerIdentification("java/com/ibm/db2pm/server/config/PEProperties.java, uwoconfig, U220_GAHOT, U387");
      PEProperties.toConsoleLn(message);
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, message);

      // write the bottom of the header
      PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", length + 12, true));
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
      PEResult result = new PEResult();
      Object temp     = null;

      try {
         PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "separator");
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
            // 1106 marks a null instance. Every later step is guarded by isError, so nothing else
            // is attempted for it.
            result.setErrorCode(1106);
            result.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_INSTANCE_INCORRECT", new Object[0]));
            result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_ADDIN_INSTANCE_INCORRECT", new Object[0]));
         }

         // generate a unique id
         if (!result.isError()) {
            // The result is replaced by the ID generator's result. Its return result is an
            // Integer, and a failure here skips cataloging and the add.
            result = PEMasterDatabase.generateID();
            if (!result.isError())
               instance.setInstanceID(((Integer)result.getReturnResult()).intValue());
         }

         // catalog the node of a remote instance unless it is already catalogued
         if (!result.isError() && !skipCatalog && !instance.isLocalInstance())
            result = instance.node.catalogNode();

         // add the instance to the master database
         if (!result.isError()) {
            // Instances are processed again right before the add, so the add works against the
            // current content of the master database.
            masterDB.processInstances();
            result = masterDB.addInstance(instance);

            // the node was catalogued for this instance - restore the previous state
            if (result.isError()) {
               PEProperties.writeToLog(CLASS_LOG_HEADER, 4, "AddInstance failed, uncataloging the node...");

               // no need to uncatalog local instance
               if (!skipCatalog && !instance.isLocalInstance())
                  instance.node.unCatalogNode();
            }
         }

         // Runs on success and on error, so the caller always gets the instance back in the return
         // result. This replaces the generated ID that was placed there at the generateID step.
         // When instance was null, the return result is null.
         result.setReturnResult(instance);
         PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "Finished commandAddInstance. RC=[" + result.getErrorCode() + "], RM=[" + result.getEnglishMessage() + "].");
      }
      // catch all other exceptions
      catch (Exception excep) {
         // Any exception becomes error 1100, with the exception text in both the localized and the
         // English message, and is logged at level 1.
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
      PEResult result       = new PEResult();
      String value;
      PEInstance instance   = new PEInstance();
      PEInstance tempInst   = null;
      String defaultValue   = null;
      boolean firstTime     = true;
      PEResult requestResult;

      try {
         PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "separator");
         PEProperties.writeToLog(CLASS_LOG_HEADER, 2, "Processing addlocinst command...");

         // check that local instance does not exist yet
         result = masterDB.processInstances();
         // Only one local instance may exist. If the master database already has one, the command
         // stops with 1012, naming that instance and the LIST command. If processInstances itself
         // failed, its error is kept and reported in the same way.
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
            PEProperties.toConsole(PEProperties.getNLSMessage("CFG_ADDLOCIN_WELCOME_MSG_1", new Object[] { System.getProperty("db2pe.instance") }));
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole("<CR>");
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION", new Object[] { "cancel".toUpperCase() }));
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));
            // The instance name is the upper-cased db2pe.instance system property. If that
            // property is unset, the call throws, and the command ends through the catch block
            // with 1100.
            instance.setInstanceName(System.getProperty("db2pe.instance").toUpperCase());
         }

         // get DB2PM database name.
         if (!result.isError()) {
            // Each prompt loop below follows the same rule. firstTime is true only for the first
            // prompt of a parameter and false on re-prompts after a rejected value. A rejected
            // value prints its error and asks again. An error from requestParameter itself leaves
            // the loop and becomes the command's result, which skips every later step.
            firstTime = true;
            do {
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
            // The default login depends on the platform. It is "db2admin" on Windows and the
            // lower-cased instance name elsewhere, for example "db2inst1" for instance "DB2INST1".
            defaultValue = "db2admin";
            if (!PEProperties.isWindows())
               defaultValue = System.getProperty("db2pe.instance").toLowerCase();

            do {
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
            defaultValue = PEProperties.getDFTPath();
            firstTime = true;
            // Windows asks for a drive and stores the value as entered. Other platforms ask for a
            // path and store it after preparePath.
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
                  result = PEConfigGUI.checkPerformanceDBTablespacePath(value, true, "addlocinst");
                  if (!result.isError()) {
                     // An empty path is stored as is and not passed through preparePath.
                     if ("".equals(value)) {
                        instance.setTablespacePath("");
                     }
                     else
                        instance.setTablespacePath(PEProperties.preparePath(value));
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
            // CIM OM starts out disabled with port 0. That state stays on platforms without CIM
            // support and when the user answers No.
            instance.setCimOmEnabled(false);
            instance.setCimOmPortNumber(0);

            if (PEProperties.isCIMSupportedPlatform()) {
               // The final true makes this a yes/no question whose return result is a Boolean. The
               // result variable is replaced here, so a failed request ends the command.
               result = PEProperties.requestParameter("addlocinst",
                                                               PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]),
                                                               PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]),
                                                               "No",
                                                               false,
                                                               true,
                                                               true);
               if (!result.isError() && ((Boolean)result.getReturnResult()).booleanValue()) {
                  instance.setCimOmEnabled(true);
                  // Preset to the default port 5988 before the port prompt, which offers the same
                  // value as its default.
                  instance.setCimOmPortNumber(5988);

                  do {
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
                           // The text can be parsed as an integer here only because
                           // checkCimPortNumber has already accepted it.
                           instance.setCimOmPortNumber(Integer.parseInt(value));
                           // The stored procedure is called with the login and password entered
                           // above against localhost and the chosen port.
                           result = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), "localhost", instance.getCimOmPortNumber());
                           // A failure of the stored procedure only disables CIM OM. The error
                           // code is cleared so the add goes on, its message is shown as a
                           // warning, and the entered port number is kept.
                           if (result.isError()) {
                              instance.setCimOmEnabled(false);
                              result.setErrorCode(0);
                              // Issue warning message and continue
                              PEProperties.toConsole("<CR>");
                              PEProperties.toConsole(result.getErrorMessage());
                              PEProperties.toConsole("<CR>");
                           }
                           // Leaves the port loop after any accepted port, whether the stored
                           // procedure succeeded or not.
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
            // These fixed values mark the instance as local. It starts inactive, its node name is
            // "LOCAL", the remote EVM path equals the local one and is marked shared, and the time
            // zone is empty.
            instance.setInstanceActive(false);
            instance.setLocalInstance(true);
            instance.node.setNodeName("LOCAL");
            instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR", new Object[] { System.getProperty("db2pe.instance") }));
            instance.setEVMRemotePath(instance.getEVMLocalPath());
            instance.setEvmPathShared(true);
            instance.setTimeZoneID("");

            // skipCatalog is false, but because the instance is local, commandAddInstance neither
            // catalogues nor uncatalogues a node for it.
            result = commandAddInstance(instance, false);
         }

         // print result in case of failure
         if (result.isError()) {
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
         // Exceptions, including those from missing system properties, are reported as 1100, just
         // as in commandAddInstance.
         result.setErrorCode(1100);
         result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER, "addLocalInstance", excep.toString() }));
         result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER, "addLocalInstance", excep.toString() }));
         PEProperties.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getEnglishMessage());
      }

      return result;
   }

}
