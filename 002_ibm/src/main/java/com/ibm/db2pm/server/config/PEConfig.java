package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;
import com.ibm.db2pm.server.sp.Constant;
import java.util.Locale;

/**
 * Holds the configuration console commands as static methods. Each step of a command stores its
 * outcome in a PEResult, and later steps run only while that result carries no error, so the first
 * failure ends the command.
 */
public final class PEConfig {
  
  /**
   * CLASS_LOG_HEADER
   */
  private static final String CLASS_LOG_HEADER = "CFG_CONFIG";

  /**
   * PE copyright.
   */
  private static final String COPYRIGHT =
    // @formatter:off
    "Licensed Materials - Property of Example Corp\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright Example Corp. 1985, 2009.\n"; 
    // @formatter:on

  /**
   * To string method. Extract method return information as String
   * 
   * @return String containing the information obtained by calling to string method
   */
  @Override
  public String toString()  {
    // Returns a localized message built from the log header, not a dump of any state.
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { CLASS_LOG_HEADER });
  }

  
  /**
   * Display service level information.<br>
   * <br>
   */
  private static void commandLevel()  {
    
    // Each line goes both to the console and to the log at level 4. On the console the separators
    // are drawn as dashes, while the log gets the literal word "separator".
    String tmp = null;
    final int lnOption = 50;
    
    //
    // Trace
    PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "separator");
    PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Processing level command...");
    PEProperties.toConsoleLn(); PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "");
    // The dash line is lnOption + 12 = 62 characters wide. The same width is used for the closing
    // line, so both rules match.
    PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", lnOption + 12, true));
    PEProperties.toConsoleLn(); PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "separator");
    // The version line joins the localized label and Constant.sServiceLevel, for example "<label>
    // : <level>".
    tmp = PEProperties.getNLSMessage("CFG_LEVEL_VERSION", new Object[0]) + " : " + Constant.sServiceLevel;
    PEProperties.toConsoleLn(tmp); PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, tmp);
    PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", lnOption + 12, true));
    PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "separator");
    
    return;
  }
  

  /**
   * Process the Configuration Command Line to add a local or remote instance to the repository.<br>
   * <br>
   * Return results contains an error code if something went wrong.<br>
   * <br>
   * @param is_local_instance if true a local instance will be added.
   * @return Return results.
   */

  private static PEResult commandAddInstance(boolean is_local_instance)  {
    
    // returnResult is reassigned by almost every step and is the only flag that decides whether a
    // later step runs. Whatever it holds when the method ends is returned. If an exception is
    // thrown, the catch block overwrites its code and messages.
    PEResult returnResult = new PEResult();
    PENode remoteNode = null;
    PEInstance new_instance = new PEInstance();
    String result = null;
    // Reset to true before each prompt loop and set to false after a validation error has been
    // printed. It is passed unchanged as the sixth argument of requestParameter.
    boolean allowRetry = true;
    // Becomes true only when the user agrees to reuse an existing node that no instance uses yet.
    // In that case the host and port prompts are skipped, and the flag is handed to
    // checkAndAddInstance.
    boolean alreadyUsedNode = false;
    
    try {
    
      PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "separator");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0, "Processing " + (is_local_instance ? "addlocinst" : "addreminst") + " command...");
      
      // The type and its configuration definition are set before anything else, so they are in
      // place whichever path the command takes.
      new_instance.setInstanceType(DatabaseType.DB2_LUW.toString());
      new_instance.setConfigurationDefinition(new ConfigurationDefinition(DatabaseType.DB2_LUW.toString()));
      
      
      //
      // Process instances if needed
      returnResult = PEMasterDatabase.processInstances();
      
      //
      // Adding a local instance is not supported
      if (!returnResult.isError()
          && is_local_instance) {
        // A local add always ends here with code 1100. Every later step guarded by !isError is
        // skipped. The time zone step and the EVM shared flag for a local instance are not
        // guarded, so they still run.
        returnResult.setErrorCode(1100);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
        PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      
      //
      // Check if addlocinst and instance already exists
      if (!returnResult.isError() && is_local_instance && PEMasterDatabase.hasLocalInstance()) {
        new_instance = PEMasterDatabase.getLocalInstance();
        returnResult.setErrorCode(1012);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_EXISTING_INSTANCE", new Object[] { new_instance.getInstanceName(), "list".toUpperCase(Locale.ENGLISH) }));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_EXISTING_INSTANCE", new Object[] { new_instance.getInstanceName(), "list".toUpperCase(Locale.ENGLISH) }));
      }
      
      //
      // Prepare welcome messages
      if (!returnResult.isError()) {
        if (is_local_instance) {
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDLOCIN_WELCOME_MSG_1", new Object[] { System.getProperty("db2pe.instance") }));
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION", new Object[] { "cancel".toUpperCase(Locale.ENGLISH) }));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));
        }
        else {
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_WELCOME_MSG_1", new Object[0]));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_WELCOME_MSG_2", new Object[0]));
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION", new Object[] { "cancel".toUpperCase(Locale.ENGLISH) }));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));
        }
      }

      // ------------------------------      
      // Local/Remote NODE
      // ------------------------------
      if (!returnResult.isError()) {
        if (!is_local_instance) {
          //
          // Ask for node name
          allowRetry = true;
          while (true) {
            // A fresh suggested node name is fetched on each pass, so a retry offers a current
            // default.
            String new_node = PENodesDirectory.getAvailableNodeName();
            //
            returnResult = PEProperties.requestParameter( "addreminst",
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_PROMPT", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_HINT", new Object[0]),
                                                          new_node,
                                                          false,
                                                          allowRetry,
                                                          false);
            // Any error from requestParameter ends this loop. Because returnResult still holds
            // that error, all guarded steps that follow are skipped as well.
            result = (String) returnResult.getReturnResult();
            if (returnResult.isError()) {
              break;
            }
            //
            result = (result == null) ? "" : result.toUpperCase(Locale.ENGLISH);
            //
            // Check node name
            returnResult = PEConfigGUI.checkNode(result, false);
            //
            // The node name is not usable as a new node
            if (returnResult.isError()) {
              // Code 1023 from checkNode means the name belongs to an existing node. In that case
              // the result carries that PENode.
              if (returnResult.getErrorCode() == 1023) {
                remoteNode = (PENode) returnResult.getReturnResult();

                //
                // Ask for node reuse
                returnResult = PEProperties.requestParameter( "addreminst",
                                                              PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_QUESTION", new Object[0]),
                                                              PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXPLAIN", 
                                                                                         new Object[] { remoteNode.getNodeName(),
                                                                                         remoteNode.getHostName(),
                                                                                         (remoteNode.getServiceName()  == null  ||  "".equals(remoteNode.getServiceName()))  ?
                                                                                           Integer.toString(remoteNode.getPortNumber())  : remoteNode.getServiceName() }),
                                                              "Yes",
                                                              false,
                                                              true,
                                                              true);
                if (returnResult.isError()) {
                  break;
                }
                // For this yes/no prompt (last argument true), the returned value is a Boolean.
                alreadyUsedNode = ((Boolean) returnResult.getReturnResult()).booleanValue();
                //
                if (alreadyUsedNode) {
                  returnResult = PEMasterDatabase.findInstanceByNodeName(remoteNode.getNodeName());
                  // An error here means no instance uses the node. The node's host, port and
                  // service are then copied, the error is cleared, and the loop ends with the node
                  // accepted for reuse.
                  if (returnResult.isError()) {
                    returnResult.clearError();
                    new_instance.node.setNodeName(remoteNode.getNodeName());
                    new_instance.node.setHostName(remoteNode.getHostName());
                    new_instance.node.setPortNumber(remoteNode.getPortNumber());
                    new_instance.node.setServiceName(remoteNode.getServiceName());
                    break;
                  }
                  //
                  PEProperties.toConsoleLn();
                  // The node is already bound to an instance. The user is told to use LIST, and
                  // the node prompt is asked again.
                  PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS", new Object[] { remoteNode.getNodeName(), "list".toUpperCase(Locale.ENGLISH) }));
                  allowRetry = true;
                }
                else {
                  // Declining reuse also leads back to the node prompt, with retry allowed.
                  allowRetry = true;
                }
              }
              //
              // Any other error: display it and ask again
              else  {
                PEProperties.toConsoleLn();
                PEProperties.toConsoleLn(returnResult.getErrorMessage());
                // Other check failures are printed, and the prompt is repeated with allowRetry
                // false.
                allowRetry = false;
              }
            }
            //
            // If the node name is valid break the procedure
            else {
              returnResult.clearError();
              // Stored in the uppercase form that was checked.
              new_instance.node.setNodeName(result);
              break;
            }
          }
        }
        else  {
          // Local node
          new_instance.node.setNodeName("LOCAL");
        }
      }
      
      // ------------------------------
      // HOST NAME
      // ------------------------------
      if (!returnResult.isError()) {
        // Skipped for a reused node because its host was already copied from the existing entry.
        if (!is_local_instance  &&  !alreadyUsedNode)  {
          //
          allowRetry = true;
          while (true) {
            //
            // Ask for host name
            returnResult = PEProperties.requestParameter( "addreminst",
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_PROMPT", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_HINT", new Object[0]),
                                                          "localhost",
                                                          false,
                                                          allowRetry,
                                                          false);
            // As with the node prompt, an error from requestParameter leaves the loop with the
            // error still set.
            result = (String) returnResult.getReturnResult();
            if (returnResult.isError()) {
              break;
            }
            //
            // Check host name
            returnResult = PEConfigGUI.checkHostName(result);
            //
            // If the host name is not correct display generic error box
            if (returnResult.isError()) {
              PEProperties.toConsoleLn();
              PEProperties.toConsoleLn(returnResult.getErrorMessage());
              allowRetry = false;
            }
            //
            // If the host name is correct break the procedure
            else {
              returnResult.clearError();
              new_instance.node.setHostName(result);
              break;
            }
          }
        }
      }
      
      // ------------------------------
      // PORT/SERVICE
      // ------------------------------
      if (!returnResult.isError()  &&  !is_local_instance &&  !alreadyUsedNode) {
        //
        allowRetry = true;
        while (true) {
          //
          // Ask for port number or service name
          returnResult = PEProperties.requestParameter( "addreminst",
                                                        PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_COMMON_PORT_HINT", new Object[0])
                                                        + System.getProperty("line.separator")
                                                        + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] { "change".toUpperCase(Locale.ENGLISH) }),
                                                        "50000",
                                                        false,
                                                        allowRetry,
                                                        false);
          result = (String) returnResult.getReturnResult();
          if (returnResult.isError()) {
            break;
          }
          //
          // Check port number or service name
          returnResult = PEConfigGUI.checkPortOrService(result);
          //
          // If the port number or service name is not correct display generic error box
          if (returnResult.isError()) {
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(returnResult.getErrorMessage());
            allowRetry = false;
          }
          else  {
            //
            // Set the port number or service name
            if (PEProperties.isCorrectNumber(result)) {
              new_instance.node.setPortNumber(Integer.parseInt(result));
              new_instance.node.setServiceName(null);
            }
            else  {
              new_instance.node.setPortNumber(0);
              new_instance.node.setServiceName(result);
            }
            //
            // ... and exit
            returnResult.clearError();
            break;
          }
        }
      }
            
      // ------------------------------
      // INSTANCE NAME
      // ------------------------------
      if (!returnResult.isError()) {
        if (!is_local_instance) {
          //
          allowRetry = true;
          while (true) {
            //
            // Ask for instance name
            returnResult = PEProperties.requestParameter( "addreminst",
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_PROMPT", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_HINT", new Object[0]),
                                                          PEProperties.prepareStringLength(
                                                              PEProperties.getHostNameFirstPart(new_instance.node.getHostName())
                                                            + "_"
                                                            + ((new_instance.node.getServiceName()  == null  ||  "".equals(new_instance.node.getServiceName()))  ?
                                                                  Integer.toString(new_instance.node.getPortNumber())  : new_instance.node.getServiceName())
                                                            + "_" + "instance", " ", 31, true).trim(),
                                                            false,
                                                            allowRetry,
                                                            false);
            result = (String) returnResult.getReturnResult();
            if (returnResult.isError()) {
              break;
            }
            //
            // Check instance name
            returnResult = PEConfigGUI.checkInstanceName(result);
            //
            // If the instance name is not correct display generic error box
            if (returnResult.isError()) {
              PEProperties.toConsoleLn();
              PEProperties.toConsoleLn(returnResult.getErrorMessage());
              allowRetry = false;
            }
            //
            // If the instance name is correct break the procedure
            else {
              returnResult.clearError();
              // Instance names are stored in uppercase, using the English locale.
              new_instance.setInstanceName(result.toUpperCase(Locale.ENGLISH));
              break;
            }
          }
        }
        else  {
          //
          // Use db2pe instance name as DB2 instance name
          new_instance.setInstanceName(System.getProperty("db2pe.instance").toUpperCase(Locale.ENGLISH));
        }
      }
            
      // ------------------------------             
      // Login
      // ------------------------------
      if (!returnResult.isError()) {
        //
        // Set default user name
        if (PEProperties.isWindows()) {
          // The default login is db2admin on Windows. On other platforms it is the db2pe.instance
          // value in lowercase.
          result = "db2admin";
        }
        else {
          result = System.getProperty("db2pe.instance").toLowerCase(Locale.ENGLISH);
        }
        //
        allowRetry = true;
        while (true) {
          //
          // Ask for user login
          returnResult = PEProperties.requestParameter( is_local_instance ? "addlocinst" : "addreminst",
                                                        PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_COMMON_LOGIN_HINT", new Object[0])
                                                        + System.getProperty("line.separator")
                                                        + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] { "change".toUpperCase(Locale.ENGLISH) }),
                                                        result,
                                                        false,
                                                        allowRetry,
                                                        false);
          // result is overwritten with the answer, so after a failed check the next prompt offers
          // what the user typed as its default.
          result = (String) returnResult.getReturnResult();
          if (returnResult.isError()) {
            break;
          }
          //
          // Check user login
          returnResult = PEConfigGUI.checkUserName(result);
          //
          // If the user login is not correct display generic error box
          if (returnResult.isError()) {
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(returnResult.getErrorMessage());
            allowRetry = false;
          }
          //
          // If the user login is correct break the procedure
          else {
            returnResult.clearError();
            new_instance.setUserLogin(result);
            break;
          }
        }
      }
      
      // ------------------------------
      // Password
      // ------------------------------
      if (!returnResult.isError()) {
        //
        // Set default user password
        result = "";
        //
        allowRetry = true;
        while (true) {
          //
          // Ask for user password
          returnResult = PEProperties.requestParameter( is_local_instance ? "addlocinst" : "addreminst",
                                                        PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]),
                                                        PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]),
                                                        result,
                                                        /* mask_input = */ true,
                                                        allowRetry,
                                                        false);
          result = (String) returnResult.getReturnResult();
          if (returnResult.isError()) {
            break;
          }
          //
          // Check user password
          returnResult = PEConfigGUI.checkUserPassword(result);
          //
          // If the user password is not correct display generic error box
          if (returnResult.isError()) {
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(returnResult.getErrorMessage());
            allowRetry = false;
          }
          //
          // If the user password is correct break the procedure
          else {
            returnResult.clearError();
            // set password in a clear format
            new_instance.setUserPassword(result);
            break;
          }
        }
      }
      returnResult.isError();
      
      
      // ------------------------------
      // Tablespace path
      // ------------------------------
      if (!returnResult.isError()) {
        //
        // Set default tablespace path
        result = null;
        allowRetry = true;
        // The suggested default is a localized message text. The same text is compared at the
        // check below, and if the user keeps it, an empty path is stored.
        result = PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]);
        while (true) {
          //
          // Ask for tablespace path
          returnResult = PEProperties.requestParameter( is_local_instance ? "addlocinst" : "addreminst",
                                                        PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[0]),
                                                        PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_HINT", new Object[0]),
                                                        result,
                                                        false,
                                                        allowRetry,
                                                        false);
         //
          result = (String) returnResult.getReturnResult();
          // An error from requestParameter leaves the loop with the error set, so the steps that
          // follow are skipped.
          if (returnResult.isError()) {
            break;
          }
          //
          // Check user tablespace path
          returnResult = PEConfigGUI.checkTablespacePath(result, true, (is_local_instance ? "addlocinst" : "addreminst"));
          //
          // If the user tablespace path is not correct display generic error box
          if (returnResult.isError()) {
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(returnResult.getErrorMessage());
            allowRetry = false;
          }
          //
          // If the tablespace path is correct break the procedure
          else {
            //
            // If the user keeps the suggested default, an empty tablespace path is stored
            if (result.equals(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]))) {
              new_instance.setTablespacePath("");
            }
            else  {
              // Any other accepted path is normalized by preparePath before it is stored.
              new_instance.setTablespacePath(PEProperties.preparePath(result));
            }
            break;
          }

        }
      }
     
      
      // ------------------------------
      // Time Zone information
      // ------------------------------
      if (is_local_instance) {
        //
        // Prepare time zone
        new_instance.setTimeZoneID(PETimeZones.getLocalTimezone());
      }
      else {
        if (!returnResult.isError()) {
          //
          // Prepare current time zone
          result = "[" + PETimeZones.getLocalTimezone() + "]";
          //
          // Ask for same time zone
          returnResult = PEProperties.requestParameter( "addreminst",
                                                          PEProperties.getNLSMessage("CFG_TZ_DIFFERENT_QUESTION", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_TZ_CURRENT_DISPLAY", new Object[] { result }),
                                                          "Yes",
                                                          false,
                                                          true,
                                                          true);
          if (!returnResult.isError()) {
            // Answering No (the server is not in the same zone) leads to an explicit zone prompt,
            // with "1" as its default.
            if (!((Boolean) returnResult.getReturnResult()).booleanValue()) {
              allowRetry = true;
              while (true) {
                //
                returnResult = PEProperties.requestParameter( "addreminst",
                                                              PEProperties.getNLSMessage("CFG_TZ_SPECIFY_PROMPT", new Object[0]),
                                                                PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT", new Object[0])
                                                              + System.getProperty("line.separator")
                                                              + PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT_REFER_TO", new Object[] { PEProperties.getBinDirectory() + "timezone_codes.txt" }),
                                                              "1",
                                                              false,
                                                              allowRetry,
                                                              false);
                result = (String) returnResult.getReturnResult();
                if (returnResult.isError()) {
                  break;
                }
                //
                // Check time zone
                returnResult = PEConfigGUI.checkTimezone(result);
                //
                // If the time zone is not correct display generic error box
                if (returnResult.isError()) {
                  PEProperties.toConsoleLn();
                  PEProperties.toConsoleLn(returnResult.getErrorMessage());
                  allowRetry = false;
                }
                //
                // If the time zone is correct break the procedure
                else {
                  returnResult.clearError();
                  // The value stored is the one returned by checkTimezone, not the raw input.
                  new_instance.setTimeZoneID((String) returnResult.getReturnResult());
                  break;
                }
              }
            }
            else  {
              returnResult.clearError();
              // Answering Yes stores the local time zone.
              new_instance.setTimeZoneID(PETimeZones.getLocalTimezone());
            }
          }
        }
      }
      
      
      // ------------------------------
      // local folder evm folder path is shared?
      // ------------------------------
      if (is_local_instance) {
        // Local instances always share the EVM folder. This is set without an error guard.
        new_instance.setEvmPathShared(true);
      }
      else {
        if (!returnResult.isError()) {
          //
          // Ask whether the EVM folder is shared
          returnResult = PEProperties.requestParameter( "addreminst",
                                                        PEProperties.getNLSMessage("CFG_COMMON_EVM_QUESTION", new Object[0]),
                                                            PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP1", new Object[0])
                                                          + System.getProperty("line.separator")
                                                          + PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP2", new Object[0])
                                                          + System.getProperty("line.separator")
                                                          + PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP3", new Object[0]),
                                                        "Yes",
                                                        false,
                                                        true,
                                                        true);
          if (!returnResult.isError()) {
            // If the yes/no prompt fails, the shared flag is left as it was and the error stops
            // the steps that follow.
            new_instance.setEvmPathShared(((Boolean) returnResult.getReturnResult()).booleanValue());
          }
        }
      }

      
      // ------------------------------
      // local folder path
      // ------------------------------
      if (!returnResult.isError()) {
        //
        result = null;
        allowRetry = true;
        while (true) {
          //
          if (is_local_instance) {
            // Ask for local EVM path
            returnResult = PEProperties.requestParameter( "addlocinst",
                                                          PEProperties.getNLSMessage("CFG_ADDLOCIN_EVM_LOCAL_PROMPT", new Object[0]),
                                                            PEProperties.getNLSMessage("CFG_ADDLOCIN_EVM_LOCAL_HINT", new Object[0])
                                                          + System.getProperty("line.separator")
                                                          + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] { "change".toUpperCase(Locale.ENGLISH) }),
                                                          System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + "LOCAL" + System.getProperty("file.separator") + "evmfiles",
                                                          false,
                                                          allowRetry,
                                                          false);
          }
          else  {
            // Ask for local EVM path
            returnResult = PEProperties.requestParameter( "addreminst",
                                                          PEProperties.getNLSMessage(new_instance.isEvmPathShared() ?
                                                                                       "CFG_COMMON_LOCAL_EVM_YES_PROMPT" : "CFG_COMMON_LOCAL_EVM_NO_PROMPT", new Object[0]),
                                                            PEProperties.getNLSMessage(new_instance.isEvmPathShared() ?
                                                                                         "CFG_COMMON_LOCAL_EVM_YES_HINT" : "CFG_COMMON_LOCAL_EVM_NO_HINT", new Object[0])
                                                          + " "
                                                          + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] { "change".toUpperCase(Locale.ENGLISH) }),
                                                          (new_instance.isEvmPathShared() ?
                                                              ""
                                                            : System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + new_instance.node.getNodeName() + System.getProperty("file.separator") + "evmfiles"),
                                                          false,
                                                          allowRetry,
                                                          false);
          }
          // The error is tested before the answer is read, so a failed prompt leaves result null.
          if (returnResult.isError()) {
            break;
          }
          result = (String) returnResult.getReturnResult();
          //
          // Check local EVM path
          returnResult = PEConfigGUI.checkLocalEVMPath(result, true, (is_local_instance ? "addlocinst" : "addreminst"));
          //
          // If the local EVM path is not correct display generic error box
          if (returnResult.isError()) {
            // Code 1011 from the check ends the loop with the error still set. No message is
            // printed here; it is reported at the end, and the guarded steps are skipped.
            if (returnResult.getErrorCode() == 1011) {
              break;
            }
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(returnResult.getErrorMessage());
            allowRetry = false;
          }
          //
          // If the local EVM path is correct break the procedure
          else {
            returnResult.clearError();
            new_instance.setEVMLocalPath(result);
            break;
          }
        }
      }
      
      
      // ------------------------------
      // remote folder path
      // ------------------------------
      if (!returnResult.isError()) {
        //
        if (is_local_instance) {
          // For a local instance the remote path is the local path.
          new_instance.setEVMRemotePath(new_instance.getEVMLocalPath());
        }
        else  {
          //
          result = null;
          allowRetry = true;
          while (true) {
            //
            // Ask for remote EVM path
            returnResult = PEProperties.requestParameter( "addreminst",
                                                          PEProperties.getNLSMessage(new_instance.isEvmPathShared() ?
                                                                                       "CFG_COMMON_REMOTE_EVM_YES_PROMPT" : "CFG_COMMON_REMOTE_EVM_NO_PROMPT", new Object[0]),
                                                            PEProperties.getNLSMessage(new_instance.isEvmPathShared() ?
                                                                                         "CFG_COMMON_REMOTE_EVM_YES_HINT" : "CFG_COMMON_REMOTE_EVM_NO_HINT", new Object[0])
                                                          + " "
                                                          + PEProperties.getNLSMessage("CFG_COMMON_CHANGE_VALUE", new Object[] { "change".toUpperCase(Locale.ENGLISH) }),
                                                          "",
                                                          false,
                                                          allowRetry,
                                                          false);
            if (returnResult.isError()) {
              break;
            }
            result = (String) returnResult.getReturnResult();
            //
            // Check remote EVM path
            returnResult = PEConfigGUI.checkRemoteEVMPath(result,
                                                          new_instance.getEVMLocalPath(),
                                                          new_instance.node.getHostName(),
                                                          new_instance.isEvmPathShared());
            //
            // If the remote EVM path is not correct display generic error box
            if (returnResult.isError()) {
              // As for the local path, code 1011 ends the loop with the error still set.
              if (returnResult.getErrorCode() == 1011) {
                break;
              }
              PEProperties.toConsoleLn();
              PEProperties.toConsoleLn(returnResult.getErrorMessage());
              allowRetry = false;
            }
            //
            // If the remote EVM path is correct break the procedure
            else {
              returnResult.clearError();
              new_instance.setEVMRemotePath(result.trim());
              break;
            }
          }
        }
      }

      // ------------------------------             
      // add CIMOM port
      // ------------------------------
      if (!returnResult.isError()) {
        //
        new_instance.setCimOmEnabled(false);
        // CIM is first set to disabled with port 0, so declining the question or a failing prompt
        // leaves these values.
        new_instance.setCimOmPortNumber(0);
        // Remote instances are always asked. Local instances are asked only on platforms where CIM
        // is supported.
        if (is_local_instance == false  ||  (is_local_instance == true && PEProperties.isCIMSupportedPlatform() == true)) {
          //
          // Ask if we should configure this instance for CIM
          returnResult = PEProperties.requestParameter( is_local_instance ? "addlocinst" : "addreminst",
                                                          PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]),
                                                          "No",
                                                          false,
                                                          true,
                                                          true);
          if (!returnResult.isError() && ((Boolean) returnResult.getReturnResult()).booleanValue()) {
            //
            // Prepare defaultCIM port number
            new_instance.setCimOmEnabled(true);
            // Pre-set to enabled with the default port 5988 before the port prompt. If that prompt
            // fails, these values remain.
            new_instance.setCimOmPortNumber(5988);
            //
            // ... and ask user for the CIM port number
            while (true) {
              // This prompt always passes allowRetry false and an empty hint, unlike the other
              // prompts.
              returnResult = PEProperties.requestParameter( is_local_instance ? "addlocinst" : "addreminst",
                                                            PEProperties.getNLSMessage("CFG_COMMON_CIMOM_PORT_QUESTION", new Object[0]),
                                                              "",
                                                            Integer.toString(5988),
                                                            false,
                                                            false,
                                                            false);
              result = (String) returnResult.getReturnResult();
              if (returnResult.isError()) {
                break;
              }
              returnResult = PEConfigGUI.checkCimPortNumber(result);
              //
              // If the user port number is not correct display generic error box
              if (returnResult.isError()) {
                // An invalid port is printed and asked again. The error stays in returnResult
                // until the next prompt replaces it.
                PEProperties.toConsoleLn();
                PEProperties.toConsoleLn(returnResult.getErrorMessage());
              }
              else {
                returnResult.clearError();
                new_instance.setCimOmEnabled(true);
                new_instance.setCimOmPortNumber(Integer.parseInt(result));
                //
                // Call sample store procedure
                returnResult = PEProperties.callCimOmStoredProcedure( new_instance.getUserLogin(),
                                                                      new_instance.getUserPassword(),
                                                                      is_local_instance ? "localhost" : new_instance.node.getHostName(),
                                                                      new_instance.getCimOmPortNumber());
                if (returnResult.isError()) {
                  // A failing stored procedure does not stop the add. CIM is disabled, but the
                  // entered port is kept, the error is printed and then cleared.
                  new_instance.setCimOmEnabled(false);
                  PEProperties.toConsoleLn();
                  PEProperties.toConsoleLn(returnResult.getErrorMessage());
                  returnResult.clearError();
                }
                break;
              }
            }
          }
        }
      }
      
      
      // ------------------------------   
      // Set the optional parameters and instance status
      // ------------------------------
      if (!returnResult.isError()) {
        //
        new_instance.setLocalInstance(is_local_instance);
        if (is_local_instance) {
          new_instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR", new Object[] { System.getProperty("db2pe.instance") }));
        }
        else  {
          // The remote description has the form "[INSTANCE], [host port-or-service]." with the
          // same service-or-port choice as elsewhere.
          new_instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_REMOTE_INSTANCE_DESCR",
                                                                 new Object[] {
                                                                   "[" + new_instance.getInstanceName()
                                                                 + "]"
                                                                 + ", ["
                                                                 + new_instance.node.getHostName()
                                                                 + " "
                                                                 + ((new_instance.node.getServiceName()  == null  ||  "".equals(new_instance.node.getServiceName()))  ?
                                                                      Integer.toString(new_instance.node.getPortNumber())  : new_instance.node.getServiceName())
                                                                 + "]"
                                                                 + "." }));
        }
      }
      
      
      // ------------------------------   
      // check, if dulpicate instance already exists
      // ------------------------------   
      if (!returnResult.isError()) {
        //
        if (!is_local_instance) {
          // An error here means no matching instance exists. The error is cleared and the new
          // instance starts inactive.
          returnResult = PEMasterDatabase.findInstanceByInstance(new_instance);
          if (returnResult.isError()) {
            returnResult.clearError();
            new_instance.setInstanceActive(false);
          }
          else {
            // A match ends the command with code 1012, naming the host and the port or service.
            returnResult.setErrorCode(1012);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED",
                                                                    new Object[] { new_instance.node.getHostName(),
                                                                    ((new_instance.node.getServiceName()  == null  ||  "".equals(new_instance.node.getServiceName()))  ?
                                                                       Integer.toString(new_instance.node.getPortNumber())  : new_instance.node.getServiceName()) }));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED",
                                                                    new Object[] { new_instance.node.getHostName(),
                                                                    ((new_instance.node.getServiceName()  == null  ||  "".equals(new_instance.node.getServiceName()))  ?
                                                                       Integer.toString(new_instance.node.getPortNumber())  : new_instance.node.getServiceName()) }));
          }
        }
      }
      else {
        // Runs only when an earlier step left an error. The duplicate 1012 set just above lies in
        // the other branch, so it does not reach this call.
        new_instance.removeFolders();
      }
      
      
      // ------------------------------             
      // Prepare messages and set instance ID
      // ------------------------------
      if (!returnResult.isError()) {
        // The reuse flag is always false for a local instance. Otherwise the user's reuse answer
        // is passed on.
        returnResult = PEMasterDatabase.checkAndAddInstance(new_instance, (is_local_instance ? false : alreadyUsedNode) );
      }
      if (returnResult.isError()) {
        // The log gets the English text and the console gets the localized one.
        PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(returnResult.getErrorMessage());
      }
      
      //
      // Trace
      PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished commandAddInstance. " + returnResult.toTraceString());
    }
    //
    catch (Exception e) {
      // Any exception is reported as code 1100, the same code used when a local add is not
      // supported.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER,
                                                                                                      "commandAddInstance",
                                                                                                      e.toString() }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { CLASS_LOG_HEADER,
                                                                                                               "commandAddInstance",
                                                                                                               e.toString() }));
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    //
    return returnResult;
  }
}
