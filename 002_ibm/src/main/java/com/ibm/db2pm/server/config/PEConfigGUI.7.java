package com.ibm.db2pm.server.config;
import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.util.HashMap;

/**
 * Entry points for GUI configuration commands. Each returns a PEResult carrying error or warning
 * codes instead of throwing.
 */
public final class PEConfigGUI {

   /**
    * Changes attributes of the registered Monitored Instance.<br>
    * @param instanceID instance ID
    * @param hash hash with attributes
    * @return PEResult
    */
   public static PEResult commandChange(int instanceID, HashMap<String, String> hash) {
      final String METHOD = "commandChange";
      // Each step runs only while returnResult has no error. The first failure skips all later
      // steps and the database update, while warnings set on the way do not stop it.
      PEResult returnResult = new PEResult();
      PEInstance instance = null;
      // remoteOSName stays "UNKNOWN" unless the connectivity test succeeds. The shared EVM check
      // then treats it as a non-Windows system, so a Windows server refuses a shared path and any
      // other server allows it.
      String pswdPassed = null, remoteOSName = "UNKNOWN";
      PENode oldNode = null;

      try {
         PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
         PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI change for [" + instanceID + "] instance, RSAPI mode [" + PEProperties.isRsApiMode() + "].");

         /* 1st Contract: must be called as a first step to create appropriate objects for further method calls */
         returnResult = checkFirstStepsOK();
         if (!returnResult.isError()) {
            /* 2nd Contract: check supported instance id */
            returnResult = checkInstanceIDWithRefresh(instanceID);
         }

         if (!returnResult.isError()) {
            /* search instance here */
            instance = PEMasterDatabase.findInstanceWithID(instanceID);
            if (instance == null) {
               // A missing instance yields 1004 here, so the later steps never see a null
               // instance.
               returnResult.setErrorCode(1004);
               returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
               returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
            }
         }

         if (!returnResult.isError()) {
            // Captured before any host, port or catalog change, so that a failed RSAPI change can
            // roll the node back at the end.
            oldNode = instance.node == null ? null : instance.node.instanceOf();
            if (PEProperties.isRsApiMode() && (hash.get("USER_PASSWORD") == null || "".equals(hash.get("USER_PASSWORD")))) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Password parameter skipped in RSAPI.");
            } else {
               pswdPassed = hash.get("USER_PASSWORD");
               // The password is taken out of the caller's map before the map is logged below, so
               // it never reaches the trace, and the caller's map is changed by this. In RSAPI
               // mode an empty or absent password leaves pswdPassed null, which later keeps the
               // stored password.
               hash.remove("USER_PASSWORD");
            }
            PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [GUI change]: " + hash.toString());
         }

         if (!returnResult.isError()) {
            // The host name is taken only in RSAPI mode. Outside it, the node's host name is not
            // changed here.
            if (PEProperties.isRsApiMode() && !instance.isLocalInstance()) {
               if (PEProperties.isRsApiMode() && (hash.get("HOST_NAME") == null || "".equals(hash.get("HOST_NAME")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Empty host name, skipped.");
               } else {
                  returnResult = checkHostName(hash.get("HOST_NAME"));
                  if (!returnResult.isError()) {
                     instance.node.setHostName(hash.get("HOST_NAME"));
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (!instance.isLocalInstance()) {
               if (PEProperties.isRsApiMode() && (hash.get("PORT_NUMBER") == null || "".equals(hash.get("PORT_NUMBER")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Empty port number or service name, skipped.");
               } else {
                  returnResult = checkPortOrService(hash.get("PORT_NUMBER"));
                  if (!returnResult.isError()) {
                     /* a numeric value is a port number, anything else a service name */
                     if (PEProperties.isCorrectNumber(hash.get("PORT_NUMBER"))) {
                        instance.node.setPortNumber(Integer.parseInt(hash.get("PORT_NUMBER")));
                        instance.node.setServiceName(null);
                     } else {
                        instance.node.setPortNumber(0);
                        instance.node.setServiceName(hash.get("PORT_NUMBER"));
                     }
                  }
               }
            } else {
               // A local instance never keeps a port or service, whatever the map holds.
               instance.node.setServiceName(null);
               instance.node.setPortNumber(0);
            }
         }
         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE)) {
               if (!instance.isLocalInstance()) {
                  // In RSAPI mode the node is recataloged unless both host and port are empty.
                  // Uncatalog runs first, and catalog runs only after it succeeds; both use the
                  // host, port and service already set above.
                  if (PEProperties.isRsApiMode()  &&
                      (hash.get("PORT_NUMBER") == null || "".equals(hash.get("PORT_NUMBER"))) &&
                      (hash.get("HOST_NAME") == null || "".equals(hash.get("HOST_NAME")))) {
                     PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "The change of the node skipped, host, port or service not provided.");
                  } else {
                     PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Updating the node in db2 catalog...");
                     returnResult = instance.node.unCatalogNode();
                     if (!returnResult.isError()) {
                        returnResult = instance.node.catalogNode();
                     }
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            // Empty means keep the current value only in RSAPI mode. Outside it, an empty or
            // absent user name still goes through the check.
            if (PEProperties.isRsApiMode() && (hash.get("USER_NAME") == null || "".equals(hash.get("USER_NAME")))) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "User ID parameter skipped.");
            } else {
               returnResult = checkUserName(hash.get("USER_NAME"));
               if (!returnResult.isError()) {
                  instance.setUserLogin(hash.get("USER_NAME"));
               }
            }
         }

         if (!returnResult.isError()) {
            // Outside RSAPI mode a null password still goes to checkUserPassword.
            if (PEProperties.isRsApiMode() && pswdPassed == null) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "User password parameter skipped.");
            } else {
               returnResult = checkUserPassword(pswdPassed);
               if (!returnResult.isError()) {
                  instance.setUserPassword(pswdPassed);
               }
            }
         }


         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES)) {
               if (PEProperties.isRsApiMode() && !instance.isInstanceActive()) {
                  PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSAPI: Connectivity test skipped for disabled instance. ");
               } else {
                  if (!instance.isLocalInstance()) {
                     // Only the first database is used for the test. With no databases, both the
                     // test and the remote OS lookup are skipped.
                     if (instance.databasesSize() > 0) {
                        PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "GUI: Testing connection and getting remote OS name...");
                        PEDatabase db = instance.getDatabase(0);
                        returnResult = db.createConnection(instance);
                        if (!returnResult.isError()) {
                           remoteOSName = db.getRemoteOSName();
                           PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "GUI: PEServer OS=[" + PEProperties.getOsName() + "], remote OS=[" + remoteOSName + "].");
                        } else {
                           // The connection error text is kept and placed after the cannot-connect
                           // text and one blank line.
                           returnResult.setErrorMessage(
                              PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] { instance.getInstanceName() }) + System.getProperty("line.separator") +
                                                           System.getProperty("line.separator") + returnResult.getErrorMessage()
                           );
                           returnResult.setEnglishMessage(
                              PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] { instance.getInstanceName() }) + System.getProperty("line.separator") +
                                                           System.getProperty("line.separator") + returnResult.getErrorMessage()
                           );
                           PEProperties.writeToLog("CFG_GUI", 2, 0, 0, "Could not connect. Remote OS=[" + remoteOSName + "].");
                        }
                        db.releaseConnection();
                     }
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (!instance.isLocalInstance()) {
               if (PEProperties.isRsApiMode() && (hash.get("TIMEZONE_CODE") == null || "".equals(hash.get("TIMEZONE_CODE")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Timezone code parameter skipped.");
               } else {
                  returnResult = checkTimezone(hash.get("TIMEZONE_CODE"));
                  if (!returnResult.isError()) {
                     instance.setTimeZoneID((String)returnResult.getReturnResult());
                  } else {
                     // fall back to the timezone string ID
                     returnResult = checkTimezone(hash.get("KEY_TIMEZONE_STRING_ID"));
                     if (!returnResult.isError()) {
                        instance.setTimeZoneID((String)returnResult.getReturnResult());
                     }
                  }
               }
            } else {
               // A local instance always gets the server's local timezone, and the map entry is
               // ignored.
               instance.setTimeZoneID(PETimeZones.getLocalTimezone());
            }
         }

         if (!returnResult.isError()) {
            if (PEProperties.isRsApiMode() && (hash.get("EVM_PATH_IS_SHARED") == null || "".equals(hash.get("EVM_PATH_IS_SHARED")))) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Shared EVM flag kept [" + instance.isEvmPathShared() + "].");
            } else {
               boolean allowSharedPath = true;
               if (!instance.isLocalInstance()) {
                  returnResult = checkYesNoParameter(hash.get("EVM_PATH_IS_SHARED"), "Shared EVM path");
                  if (!returnResult.isError()) {
                     if (instance.databasesSize() > 0) {
                        // A shared path needs the server and the remote system to be both Windows
                        // or both not Windows. Take a Windows server with a remote OS other than
                        // "WINDOWS": the test is true, and a requested "Y" becomes warning 1034
                        // with the flag stored as false.
                        if ((PEProperties.isWindows() & !remoteOSName.equals("WINDOWS")) ||
                          (!PEProperties.isWindows() & remoteOSName.equals("WINDOWS"))) {
                           PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Shared EVM path is not allowed.");
                           allowSharedPath = false;
                        }
                     } else {
                        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "No databases yet, no EVM check.");
                        allowSharedPath = true;
                     }
                     if (allowSharedPath) {
                        instance.setEvmPathShared("Y".equalsIgnoreCase(hash.get("EVM_PATH_IS_SHARED")));
                     } else {
                        if ("Y".equalsIgnoreCase(hash.get("EVM_PATH_IS_SHARED"))) {
                           instance.setEvmPathShared(false);
                           returnResult.setWarningCode(1034);
                           returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING", new Object[0]) +
                                                          ": " +
                                                          PEProperties.getNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED", new Object[] { PEProperties.getOsName(), remoteOSName} ));
                           returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING", new Object[0]) +
                                                          ": " +
                                                          PEProperties.getEnglishNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED", new Object[] { PEProperties.getOsName(), remoteOSName} ));
                           PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Warning message [" + returnResult.getWarningCode() + "], '" + returnResult.getWarningEnglishMessage() + "' prepared.");
                        } else {
                           instance.setEvmPathShared(false);
                        }
                     }
                  }
               } else {
                  // A local instance is always marked shared, whatever value was passed. This
                  // makes the local EVM path mandatory below.
                  instance.setEvmPathShared(true);
               }
            }
         }

         if (!returnResult.isError()) {
            if (hash.get("LOCAL_EVM_PATH") != null && !"".equals(hash.get("LOCAL_EVM_PATH"))) {
               // Built from the previous result and the check result instead of replacing it, as
               // in the later steps.
               returnResult = new PEResult(returnResult, checkLocalEVMPath(hash.get("LOCAL_EVM_PATH"), false, "GUI"));
               if (!returnResult.isError()) {
                  instance.setEVMLocalPath(hash.get("LOCAL_EVM_PATH"));
               }
            } else {
               // An empty local path is accepted only when the path is not shared, and it is then
               // cleared. A shared path without it fails with 1122.
               if (!instance.isEvmPathShared()) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "EVM path not shared, local EVM path empty");
                  instance.setEVMLocalPath(null);
               } else {
                  returnResult.setErrorCode(1122);
                  returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
                  returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
               }
            }
         }

         if (!returnResult.isError()) {
            if (instance.isLocalInstance()) {
               instance.setEVMRemotePath(instance.getEVMLocalPath());
            } else {
               if (hash.get("REMOTE_EVM_PATH") != null && !"".equals(hash.get("REMOTE_EVM_PATH"))) {
                  returnResult = new PEResult(returnResult, checkRemoteEVMPath(hash.get("REMOTE_EVM_PATH"), instance.getEVMLocalPath(), instance.node.getHostName(), instance.isEvmPathShared()));
                  if (!returnResult.isError()) {
                     instance.setEVMRemotePath(hash.get("REMOTE_EVM_PATH"));
                  }
               } else {
                  if (!instance.isEvmPathShared()) {
                     PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "EVM path not shared, remote EVM path empty.");
                     instance.setEVMRemotePath(null);
                  } else {
                     returnResult.setErrorCode(1122);
                     returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
                     returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING)) {
               if (PEProperties.isRsApiMode() && (hash.get("KEY_CIMOM_ENABLED") == null || "".equals(hash.get("KEY_CIMOM_ENABLED")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "CIMOM enablement flag parameter skipped.");
               } else {
                  returnResult = new PEResult(returnResult, checkYesNoParameter(hash.get("KEY_CIMOM_ENABLED"), "CIMOM enabled"));
                  if (!returnResult.isError()) {
                     instance.setCimOmEnabled("Y".equalsIgnoreCase(hash.get("KEY_CIMOM_ENABLED")));
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING)) {
               if (instance.isCimOmEnabled()) {
                  if (PEProperties.isRsApiMode() && (hash.get("KEY_CIMOM_PORT_NUMBER") == null || "".equals(hash.get("KEY_CIMOM_PORT_NUMBER")))) {
                     PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "CIMOM port set to default in RSAPI call.");
                     // A missing port in RSAPI mode falls back to 5988 rather than failing.
                     instance.setCimOmPortNumber(5988);
                  } else {
                     returnResult = new PEResult(returnResult, checkCimPortNumber(hash.get("KEY_CIMOM_PORT_NUMBER")));
                     if (!returnResult.isError()) {
                        instance.setCimOmPortNumber(Integer.parseInt(hash.get("KEY_CIMOM_PORT_NUMBER")));
                     }
                  }
               } else {
                  // With CIMOM off, an existing port is kept; only an unset port of 0 is replaced
                  // by 5988.
                  if (instance.getCimOmPortNumber() == 0) {
                     instance.setCimOmPortNumber(5988);
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking shared EVM path...");
            if (instance.isInstanceActive()) {
               if (instance.databasesSize() > 0) {
                  // The EVM folder check needs an active instance, at least one database and both
                  // paths set. It opens its own connection to the first database.
                  if (instance.getEVMLocalPath() == null || "".equals(instance.getEVMLocalPath()) || instance.getEVMRemotePath() == null || "".equals(instance.getEVMRemotePath())) {
                     PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Local or remote EVM path is not set, EVM path check skipped.");
                  } else {
                     if (PEProperties.isRsApiMode() && !instance.isInstanceActive()) {
                        PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSAPI: Connectivity test skipped for disabled instance. ");
                     } else {
                        PEDatabase db = instance.getDatabase(0);
                        returnResult = new PEResult(returnResult, db.createConnection(instance));
                        if (!returnResult.isError()) {
                           returnResult = new PEResult(returnResult, db.checkEVMFolder(instance));
                        }
                        db.releaseConnection();
                     }
                  }
               } else {
                  PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "No databases registered, skipped.");
               }
            } else {
               PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Instance is not enabled, skipped.");
            }
         }

         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING)) {
               PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM access from GUI change...");
               if (instance.isCimOmEnabled()) {
                  returnResult = new PEResult(returnResult, PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), instance
                        .isLocalInstance() ? "localhost" : instance.node.getHostName(), instance.getCimOmPortNumber()));
                  // A failing CIMOM call does not stop the change. CIMOM is switched off for the
                  // instance, the error code and message move to the warning fields and the error
                  // is cleared, so the update still runs.
                  if (returnResult.isError()) {
                     instance.setCimOmEnabled(false);
                     returnResult.setWarningCode(returnResult.getErrorCode());
                     returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING", new Object[0]) + ": " + returnResult.getErrorMessage());
                     returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING", new Object[0]) + ": " + returnResult.getEnglishMessage());
                     returnResult.clearError();
                     PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Warning message [" + returnResult.getWarningCode() + "], '" + returnResult.getWarningEnglishMessage() + "' prepared.");
                  }
               } else {
                  PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Skipped, CIMOM disabled...");
               }
            }
         }

         if (!returnResult.isError()) {
            /* do the update */
            PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Updating the instance from GUI...");
            // The pending-changes flag is computed after all setters have run and before the
            // instance is written.
            instance.setInstanceChanged(PEServerInterface.checkIsChangesPendingFlag(instance));

            returnResult = new PEResult(returnResult, PEMasterDatabase.updateInstance(instance));
         }

         if (returnResult.isError()) {
            // Node rollback happens only in RSAPI mode, for a remote instance with the type 2
            // catalog item enabled and both nodes known. Otherwise a node recataloged earlier
            // keeps its new values after a later error.
            if (instance != null && instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE) &&
                PEProperties.isRsApiMode() &&
                instance != null &&
                instance.node != null && oldNode != null && !instance.isLocalInstance()) {
               // try to roll it back
               instance.node.rollBackOldNode(oldNode);
            }
         }


         PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Finished GUI commandChange. " + returnResult.toTraceString());
      }
      catch (Exception e) {
         // Any exception, a null map included, ends in error 1100 with the exception text, and no
         // node rollback runs then.
         returnResult.setErrorCode(1100);
         returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", METHOD, e.toString()}));
         returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", METHOD, e.toString()}));
         PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      return returnResult;
   }

   /**
    * Method to disable Monitored Instance.<br>
    */
   public static PEResult commandDisable(int instanceID) {
      PEResult returnResult = new PEResult();

      try {
         PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
         PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI disable with [" + instanceID + "] parameter(s)...");

         /* 1st Contract: must be called as a first step to create appropriate objects for further method calls */
         returnResult = checkFirstStepsOK();

         if (!returnResult.isError()) {
            /* 2nd Contract: check supported instance id */
            returnResult = checkInstanceIDWithRefresh(instanceID);
         }

         if (!returnResult.isError()) {
            // External calls mode is on only around the disable call.
            PEProperties.setExternalCallsMode(true);
            returnResult = PEConfig.commandDisableInstance(false, instanceID);
            PEProperties.setExternalCallsMode(false);
         }

         PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandDisable. " + returnResult.toTraceString());
      } catch (Exception e) {
         returnResult.setErrorCode(1100);
         returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "disable", e.toString() }));
         returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "disable", e.toString() }));
         PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      return returnResult;
   }
}
