/*
 * Runs the configuration console for the performance server. main prepares the GUI helper, reads
 * the arguments and creates or finds the master performance database, then either loops over typed
 * commands or hands control to the external mode. prepareCommand splits each typed line into a
 * command and arguments and dispatches it to a command method. Each command prompts through
 * PEProperties.requestParameter, checks each answer with a PEConfigGUI check and stores the
 * changed PEInstance or PEDatabase through PEMasterDatabase. Every step runs only while the shared
 * PEResult holds no error, so a cancel at any prompt skips the remaining steps.
 */
package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;
import com.ibm.db2pm.server.sp.Constant;
import java.util.Locale;
import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.util.ArrayList;
import com.ibm.db2pm.server.util.PESetup;
import java.sql.Connection;
import java.util.HashMap;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import java.util.StringTokenizer;

/**
 * Holds no instance state: every command is static and shares data only through PEMasterDatabase,
 * PEProperties and the PEResult objects it passes on. CLASS_LOG_HEADER holds the same CFG_CONFIG
 * tag that most methods write as a literal, so log lines from both styles carry the same tag and
 * can be filtered together.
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
    // Formats the localized CFG_GENERAL_TO_STRING message with the log header as its only
    // argument, so the text depends on the loaded message catalog and not on any field of the
    // object.
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { CLASS_LOG_HEADER });
  }

  
  /**
   * Display service level information.<br>
   * <br>
   */
  private static void commandLevel()  {
    
    String tmp = null;
    // Base width for the separator lines; both dash lines are requested 12 characters wider, so
    // with 50 here prepareStringLength is asked for a line of 62 characters in each case.
    final int lnOption = 50;
    
    //
    // Trace
    PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "separator");
    PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Processing level command...");
    // Each console write is paired with a log write so the trace records the same level output the
    // user sees; the empty log entry stands for the blank console line and the separator entries
    // for the dash lines.
    PEProperties.toConsoleLn(); PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "");
    PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", lnOption + 12, true));
    PEProperties.toConsoleLn(); PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "separator");
    // Builds the version line from the localized label and the service level constant, separated
    // by a colon; the same text goes to the console and to the log at level 4.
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
    
    // Starts as a fresh result that processInstances replaces at once. Every later step is gated
    // on this one object, so an error or cancel set by any prompt makes all following steps skip
    // until the single report at the end of the method.
    PEResult returnResult = new PEResult();
    PENode remoteNode = null;
    // The instance is filled field by field as the answers arrive and is stored only at the end by
    // checkAndAddInstance. When an earlier step fails, removeFolders is called on it before the
    // report, and nothing reaches the repository.
    PEInstance new_instance = new PEInstance();
    String result = null;
    // Passed in the sixth position of each requestParameter call. It is set to true when a prompt
    // loop starts and to false after a rejected value, the same role that displayHelp and
    // isHelpRequested play in the other commands of this class.
    boolean allowRetry = true;
    // Becomes true only when the user agrees to reuse an existing node that no configured instance
    // refers to. It then skips the host and port prompts, because those values are copied from
    // that node, and it is handed to checkAndAddInstance at the end.
    boolean alreadyUsedNode = false;
    
    try {
    
      PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "separator");
      PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0, "Processing " + (is_local_instance ? "addlocinst" : "addreminst") + " command...");
      
      // Every instance created here is typed as LUW, and its configuration definition is built for
      // that type; the other commands later ask that definition whether alias or node cataloging
      // on the local instance and connectivity checks are enabled.
      new_instance.setInstanceType(DatabaseType.DB2_LUW.toString());
      new_instance.setConfigurationDefinition(new ConfigurationDefinition(DatabaseType.DB2_LUW.toString()));
      
      
      //
      // Process instances if needed
      returnResult = PEMasterDatabase.processInstances();
      
      //
      // Adding a local instance is not supported
      if (!returnResult.isError()
          && is_local_instance) {
        // A local instance is refused with 1100 right after the cache is loaded, using the same
        // CFG_ADDLOCIN_NOT_SUPPORTED message that enable uses; for addlocinst the result is in
        // error from here on, so every prompt below is skipped and the error is reported.
        returnResult.setErrorCode(1100);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
        PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      
      //
      // Check if addlocinst and instance already exists
      if (!returnResult.isError() && is_local_instance && PEMasterDatabase.hasLocalInstance()) {
        // Looks up the existing local instance only to put its name into the 1012 message, which
        // also names the LIST command so the user can find the configured entry.
        new_instance = PEMasterDatabase.getLocalInstance();
        returnResult.setErrorCode(1012);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_EXISTING_INSTANCE", new Object[] { new_instance.getInstanceName(), "list".toUpperCase(Locale.ENGLISH) }));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_EXISTING_INSTANCE", new Object[] { new_instance.getInstanceName(), "list".toUpperCase(Locale.ENGLISH) }));
      }
      
      //
      // Prepare welcome messages
      if (!returnResult.isError()) {
        // Both welcome texts end with the same three lines: that values can be typed, that the
        // CANCEL keyword stops the dialog and the enter option; only the opening lines differ
        // between local and remote.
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
          // Loops until a usable node name is chosen or the prompt returns an error. The suggested
          // name comes from getAvailableNodeName and is fetched again on each pass, so it is
          // recomputed after a reuse offer is declined or a name is rejected.
          while (true) {
            String new_node = PENodesDirectory.getAvailableNodeName();
            //
            returnResult = PEProperties.requestParameter( "addreminst",
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_PROMPT", new Object[0]),
                                                          PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_HINT", new Object[0]),
                                                          new_node,
                                                          false,
                                                          allowRetry,
                                                          false);
            // The answer is read before the error test and a null answer becomes an empty string
            // before the node check, so checkNode never receives null; the value is upper-cased
            // with the English locale, so node1 becomes NODE1.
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
              // Code 1023 from checkNode comes with the existing PENode in the result, which is
              // used to offer reuse of that node instead of cataloging a new one. Any other error
              // is shown and the name is asked again with the help flag off.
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
                // A failed yes/no request leaves its error in returnResult; breaking here
                // therefore skips every later step of the wizard and leads to the folder cleanup
                // and the error report.
                if (returnResult.isError()) {
                  break;
                }
                // The yes/no form of requestParameter, selected by the last argument true, returns
                // a Boolean in the result; true means the user accepts reuse of the node shown in
                // the explanation with its host and service or port.
                alreadyUsedNode = ((Boolean) returnResult.getReturnResult()).booleanValue();
                //
                if (alreadyUsedNode) {
                  // An error from findInstanceByNodeName means no configured instance uses the
                  // node, so its name, host, port and service are copied and the wizard continues
                  // without asking for host and port. If an instance is found, reuse is refused
                  // and the loop asks for a node name again.
                  returnResult = PEMasterDatabase.findInstanceByNodeName(remoteNode.getNodeName());
                  if (returnResult.isError()) {
                    returnResult.clearError();
                    // All four address fields are copied so the instance describes the existing
                    // node exactly; the port and service pair keeps whichever one the node had,
                    // for example port 0 together with a service name.
                    new_instance.node.setNodeName(remoteNode.getNodeName());
                    new_instance.node.setHostName(remoteNode.getHostName());
                    new_instance.node.setPortNumber(remoteNode.getPortNumber());
                    new_instance.node.setServiceName(remoteNode.getServiceName());
                    break;
                  }
                  //
                  PEProperties.toConsoleLn();
                  // Reports that the node already belongs to an instance, naming the LIST command,
                  // then resets the reuse flag so that host and port are asked later if a
                  // different new name is chosen.
                  PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS", new Object[] { remoteNode.getNodeName(), "list".toUpperCase(Locale.ENGLISH) }));
                  alreadyUsedNode = false;
                  allowRetry = true;
                }
                else {
                  allowRetry = true;
                }
              }
              //
              // Any other error: display it and ask again
              else  {
                PEProperties.toConsoleLn();
                PEProperties.toConsoleLn(returnResult.getErrorMessage());
                // After any rejected name the next prompt is issued with the help flag off; the
                // rejected text is not reused as the next default, because the default comes from
                // getAvailableNodeName again.
                allowRetry = false;
              }
            }
            //
            // If the node name is valid break the procedure
            else {
              // A valid new node name is stored in its upper-cased form; host and port or service
              // are filled in by the two following steps, which run because the error was cleared.
              returnResult.clearError();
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
        // Skipped both for local instances and when an existing node is reused, because in the
        // reuse case the host name was already copied from that node.
        if (!is_local_instance  &&  !alreadyUsedNode)  {
          //
          allowRetry = true;
          // Asks for the host name with localhost as the default and repeats until checkHostName
          // accepts the value or the request itself returns an error such as a cancel.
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
              // The host name is stored exactly as typed, without case conversion, unlike node and
              // instance names, and later feeds the default instance name and the description.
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
        // Asks for either a port number or a service name in one field, with 50000 offered as
        // default; the hint also names the CHANGE keyword through the CFG_COMMON_CHANGE_VALUE
        // message.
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
              // A numeric answer becomes the port and clears the service name; any other answer
              // becomes the service name with port 0, so only one of the two carries the address.
              // Typing 50000 sets port 50000 and service null.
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
            // Leaves the loop only after the port or service is stored; the cleared error lets the
            // instance name step run with the new values in place.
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
          // The default instance name is derived from the node: first part of the host name, an
          // underscore, the service name or else the port, and the suffix _instance, passed to
          // prepareStringLength with length 31 and a space filler, then trimmed. A first part
          // hosta with port 50000 gives hosta_50000_instance.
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
              // Instance names are stored upper-cased with the English locale, so an accepted
              // hosta_50000_instance is saved as HOSTA_50000_INSTANCE; checkInstanceName sees the
              // value before this conversion.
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
          // The suggested login depends on the platform: a fixed administrator name on Windows,
          // otherwise the server instance name from the system property in lower case, so an
          // instance PEINST suggests peinst.
          result = "db2admin";
        }
        else {
          result = System.getProperty("db2pe.instance").toLowerCase(Locale.ENGLISH);
        }
        //
        allowRetry = true;
        // The first argument names the running command, addlocinst or addreminst; the current
        // value of result serves as the default shown to the user.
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
          // On a retry the last typed value becomes the next default, because result is
          // overwritten with the answer before validation and is then passed again to
          // requestParameter.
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
        // The password starts with an empty default and is requested with masked input; as with
        // the login, a rejected value becomes the default of the next prompt because result keeps
        // the last answer.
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
        // The default shown for the tablespace path is a localized placeholder text rather than a
        // path; whether the user kept it is detected later by comparing the answer with the same
        // message.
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
              // Any other accepted value is passed through preparePath before it is stored, while
              // the placeholder answer is stored as an empty string.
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
        // For remote instances the user confirms whether the remote server shares the local time
        // zone, which is shown in brackets, for example a local zone shown as [Europe/Berlin]; Yes
        // is the default.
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
            // A No answer leads to a prompt for a numeric time zone code, defaulting to 1; the
            // hint points to timezone_codes.txt in the bin directory returned by getBinDirectory.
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
                  // checkTimezone returns the time zone ID for the typed code in its result, and
                  // that ID, not the typed code, is stored on the instance.
                  new_instance.setTimeZoneID((String) returnResult.getReturnResult());
                  break;
                }
              }
            }
            else  {
              returnResult.clearError();
              // A Yes answer stores the local time zone ID, the same value a local instance
              // receives without being asked.
              new_instance.setTimeZoneID(PETimeZones.getLocalTimezone());
            }
          }
        }
      }
      
      
      // ------------------------------
      // local folder evm folder path is shared?
      // ------------------------------
      if (is_local_instance) {
        // A local instance always treats the event monitor folder as shared, so no sharing
        // question is asked and the local path later doubles as remote path.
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
          // A cancelled sharing question leaves the flag at its previous value and the error in
          // returnResult, which skips the path, CIM and store steps.
          if (!returnResult.isError()) {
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
        // The local event monitor path prompt depends on the sharing answer: shared starts with an
        // empty default, not shared defaults to the home directory property, the server instance
        // name, the node name and evmfiles, joined with the file separator except after the home
        // directory value. For instance PEINST and node NODE1 on Unix that is the home value
        // followed by PEINST/NODE1/evmfiles.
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
            // Code 1011 from checkLocalEVMPath leaves the loop with the error kept, so every later
            // step is skipped and the folders of the unfinished instance are removed further down;
            // other errors are shown and the path is asked again.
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
          // A local instance uses the same folder on both sides, so the remote path is simply a
          // copy of the stored local path.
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
            // The answer is read only after the error test; checkRemoteEVMPath receives the typed
            // value together with the stored local path, the host name and the sharing flag, and
            // 1011 ends the wizard as in the local step.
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
              // The remote path is stored trimmed, while the local path above is stored as it was
              // returned by the prompt.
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
        // CIM support starts disabled with port 0 and stays so unless the user answers yes; for a
        // local instance the question is asked only on platforms that isCIMSupportedPlatform
        // accepts.
        new_instance.setCimOmPortNumber(0);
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
            // 5988 is set before the port prompt and also shown as its default, so accepting the
            // default leads to the same port being stored again.
            new_instance.setCimOmPortNumber(5988);
            //
            // ... and ask user for the CIM port number
            while (true) {
              // This loop passes false as help flag on every pass and repeats until
              // checkCimPortNumber accepts the port or the request returns an error, which then
              // leaves the error set.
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
                // A failing stored procedure call only disables CIM for the instance: the message
                // is shown and the error cleared, so adding the instance continues with CIM off
                // while the chosen port stays stored.
                if (returnResult.isError()) {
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
        // The description comes from localized templates: for a local instance from the server
        // instance name, for a remote one from the bracketed instance name plus host and service
        // or port, for example [HOSTA_50000_INSTANCE], [hosta 50000].
        if (is_local_instance) {
          new_instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR", new Object[] { System.getProperty("db2pe.instance") }));
        }
        else  {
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
          // An error from findInstanceByInstance means no matching configured instance exists, so
          // it is cleared and the new instance starts as not active; a hit becomes 1012 naming the
          // host and the service or port.
          returnResult = PEMasterDatabase.findInstanceByInstance(new_instance);
          if (returnResult.isError()) {
            returnResult.clearError();
            new_instance.setInstanceActive(false);
          }
          else {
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
        // Runs only when an earlier step already failed or was cancelled, not when the duplicate
        // test just above fails; it removes the folders of the instance that was being built.
        new_instance.removeFolders();
      }
      
      
      // ------------------------------             
      // Prepare messages and set instance ID
      // ------------------------------
      if (!returnResult.isError()) {
        // Stores the new instance; the reuse flag is passed for remote instances and false for
        // local ones, so checkAndAddInstance knows whether the node was taken over from an
        // existing node.
        returnResult = PEMasterDatabase.checkAndAddInstance(new_instance, (is_local_instance ? false : alreadyUsedNode) );
      }
      // All failures, including cancels, the duplicate case and errors from checkAndAddInstance,
      // are logged with the English text and shown with the localized text once here.
      if (returnResult.isError()) {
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
      // Any exception becomes 1100 with the exception text inside the general exception message,
      // so the caller always receives a result instead of a throw.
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

    /** Drops the instance with the given ID together with its databases.
    *
    * @return PEResult PEResult contains any information regarding return values or errors.
    */
    static PEResult commandDropInstance( boolean refreshMasterDB,       /// If false, the list of the instances is NOT reloaded from the repository.
                                  String keepEntriesParam,
                                  int instanceIDPassed )
   {
    // As in the other commands, each phase below runs only while the shared result holds no error;
    // failures while dropping database objects or uncataloging aliases and nodes are logged, shown
    // and cleared instead of stopping the drop.
    PEResult              returnResult = new PEResult();
    PEInstance            instance     = null;
    PEDatabasesDirectory  dbDir        = null;
    PEDatabase            db           = null;
    PENodesDirectory      nodeDir      = null;
    PENode                node         = null;
    // Both counters hold databasesSize at different phases; the uncatalog phase re-reads the size
    // on every pass instead of trusting dbCounter.
    int                   dbCounter    = 0,
                          databaseCounter = 0;

    try
    {
       PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                "separator" );
       PEProperties.writeToLog( "CFG_CONFIG", 2, 0, 0,
                                "Processing dropinst command with [ID=" +
                                   instanceIDPassed + ", refresh=" +
                                   refreshMasterDB + "], keep=[" +
                                   keepEntriesParam + "] parameter(s)..." );

       // Skipping the refresh keeps the cache loaded by the caller; the ID check and lookup then
       // work on that cache, which is what internal callers passing false rely on.
       if(refreshMasterDB)
         returnResult = PEMasterDatabase.processInstances();

       if (!returnResult.isError())
         returnResult = PEMasterDatabase.checkExistingInstanceID( instanceIDPassed );

       if (!returnResult.isError())
       {
         // The keep or uncat choice matters only for a remote instance whose definition catalogs
         // aliases or nodes on the local instance; for any other instance a passed value is not
         // checked and has no effect.
         instance = PEMasterDatabase.findInstanceWithID( instanceIDPassed );
         // check if options are valid
         if((instance.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE ) ||
             instance.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE ))
             && !instance.isLocalInstance() )
         {
           if (keepEntriesParam!=null)
           {
             // The value is compared ignoring case, so KEEP and Uncat are accepted; anything else
             // fails with 1107, and the final report then prints the dropinst help.
             if (!"keep".equalsIgnoreCase(keepEntriesParam) &&
                 !"uncat".equalsIgnoreCase(keepEntriesParam))
             {
               returnResult.setErrorCode( 1107 );
               returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_WRONG_CMD_LINE", new Object[0] ) );
               returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_WRONG_CMD_LINE", new Object[0] ) );
             }
           }
           else
           {
             // no parameter given, ask the user
             returnResult = PEProperties.requestParameter( "dropinst",
                                                  PEProperties.getNLSMessage( "CFG_GENERAL_UNCATALOG_QUESTION", new Object[0] ),
                                                  "",
                                                  "Yes",
                                                  false,
                                                  false,
                                                  true );
             // Without a parameter the user is asked, with Yes as default; Yes maps to uncat and
             // No to keep, and a failed request keeps its error so the drop stops.
             if ( !returnResult.isError() )             // evaluate the answer only if no error has occurred before
             {
                  boolean uncatalog = ( ( Boolean ) returnResult.getReturnResult() ).booleanValue();
                  keepEntriesParam = uncatalog ? "uncat" : "keep";
             }
           }
         }
       }
       if (!returnResult.isError())
       {
         // Decides only which confirmation question is shown: the stronger active-instance
         // question when the server reports the instance as monitored, else the general continue
         // question.
         boolean monitoredInstance = false;     // true if the instance is used by the PE Server

         // In external calls mode there is no confirmation and no state query, so the drop
         // proceeds straight to stopping the instance.
         if (!PEProperties.isExternalCallsMode() )
         {
            if(instance.isInstanceActive())
            {
                // The state query runs only for active instances; its error is cleared right
                // after, so an unreachable server does not block the drop and leaves
                // monitoredInstance false.
                returnResult = PEServerInterface.getInstanceStates();  // request current state of instances
                if (!returnResult.isError())
                  monitoredInstance = PEServerInterface.isInstanceMonitored( instance );
                returnResult.clearError();
            }
            returnResult = PEProperties.requestParameter( "dropinst",
                                                  PEProperties.getNLSMessage( monitoredInstance?"CFG_REMOVEINST_ACTIVE_QUESTION":
                                                                                                "CFG_GENERAL_CONTINUE_QUESTION",
                                                                              new Object[0] ),
                                                  PEProperties.getNLSMessage( "CFG_REMOVEINST_HINT",
                                                                     new Object[]{ instance.getInstanceName() } ),
                                                  "Yes",
                                                  false,
                                                  true,
                                                  true );
            if ( !returnResult.isError() )             // evaluate the answer only if no error has occurred before
            {
                 boolean continueYes = ( ( Boolean ) returnResult.getReturnResult() ).booleanValue();
                 if (!continueYes)
                 {
                   // Declining sets 1011, the code the final report treats as a cancel: the
                   // message is shown but no help text follows.
                   returnResult.setErrorCode( 1011 );
                   returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_REMOVEINST_CANCELED", new Object[0] ) );
                   returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_REMOVEINST_CANCELED", new Object[0] ) );
                 }
            }
         }
       }
       if (!returnResult.isError())
       {
         PEProperties.toConsoleLn();
         PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_SRVINTFCE_STOPPING_INSTANCE",
                                                              new Object[]{ instance.getInstanceName() }) );
         // Stops the instance before any data is removed; the stop result is not assigned to
         // returnResult, so a failing stop does not end the drop.
         PEServerInterface.stopInstance(instance);
       }

       if (!returnResult.isError())
       {
         if (instance.isLocalInstance())
           PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_LOCAL", new Object[0]) );
         else
           PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE",
                                                               new Object[]{ instance.getInstanceName() }) );
       }
       if (!returnResult.isError())
       {
         // The instance is first stored as inactive and not successfully enabled, so if a later
         // phase fails the repository already no longer shows it as enabled.
         instance.setInstanceActive(false);  //  set instance to inactive and successful creation to false
         instance.setEnableSuccessful(false);
         PEMasterDatabase.updateInstance(instance);
       }

       if (!returnResult.isError()
          && instance.getConfigurationDefinition().isConfigItemEnabled(  ConfigurationItems.CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES ))
       {
         try
         {
           // drop the objects of every database, collecting the names of those that fail
           ArrayList<String> databaseNames = new ArrayList<String>( 5 );
           // Drops the monitoring objects in each configured database; a failing database is only
           // recorded by name, without duplicates, and its error cleared so the next one is tried.
           databaseCounter = instance.databasesSize();
           PEProperties.writeToLog( "CFG_CONFIG", 2, 0, 0,
                                    "Dropping database objects for [" + databaseCounter + "] database(s) " +
                                        "of '" + instance.getInstanceName() + "' instance..." );
           for( int j=0; j<databaseCounter; j++ )
           {
              db = instance.getDatabase( j );
              if ( db != null )
              {
                 returnResult = db.dropDatabaseObjects( instance );
                 if (returnResult.isError())
                 {
                   if (!databaseNames.contains( db.getDatabaseName() ))
                      databaseNames.add( db.getDatabaseName() );
                   returnResult.clearError();
                 }
              }
           }
           // One combined message lists every database whose objects could not be dropped, in
           // ArrayList text form such as [DB1, DB2], written to the log with 1113 and shown on the
           // console.
           if (databaseNames.size()>0 )
           {
             PEProperties.writeToLog( "CFG_CONFIG", 2,
                                      1113, 0,
                                      PEProperties.getNLSMessage( "CFG_REMOVEDB_ERROR_DROPPING",
                                                                new Object[]{ databaseNames.toString() } ) );
             PEProperties.toConsoleLn();
             PEProperties.toConsoleLn( PEProperties.getNLSMessage( "CFG_REMOVEDB_ERROR_DROPPING",
                                                                   new Object[]{ databaseNames.toString() } ) );
             PEProperties.toConsoleLn();
           }
         }
         catch (Exception e)
         {
           // An exception in this phase is logged with 1100 and otherwise ignored; the clearError
           // after the catch lets the drop continue in every case.
           PEProperties.writeToLog( "CFG_CONFIG", 1,
                                    1100, 0,
                                    PEProperties.getNLSMessage(
                                          "CFG_GENERAL_EXCEPTION",
                                          new Object[]{ "CFG_CONFIG",
                                                        "DropInstance.dropEventMonitors",
                                                        e.toString() } ) );
         }
         returnResult.clearError();
       }
       if (!returnResult.isError())
       {
                                 PEProperties.writeToLog( "CFG_CONFIG", 4, 0, 0,
                                                          "Uncataloging and removing databases with [" + keepEntriesParam +
                                                             "] keepEntries parameter..." );
         // The local database directory is read once and reused for every alias lookup in the loop
         // below; the node of the instance is kept for the node phase.
         dbDir = new PEDatabasesDirectory( "DB2_ALL" );
         node  = instance.node;

         dbCounter = instance.databasesSize();

         if (dbCounter>0)
         {
           PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                    PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_REMOVING_DBS",
                                                                      new Object[]{ instance.getInstanceName() } ) );
           PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_DBS",
                                                                new Object[]{ instance.getInstanceName() } ));

           // Always takes index 0 because removeDatabaseByAlias shortens the list; with three
           // databases the loop runs three times and ends when the instance has none left.
           while(instance.databasesSize()>0)   // always take first database
           {
              PEProperties.writeToLog( "CFG_CONFIG", 5, 0, 0,
                                       "Databases to deregister: " + instance.databasesSize());
              db = instance.getDatabase( 0 );
              PEProperties.writeToLog( "CFG_CONFIG", 5, 0, 0,
                                       "Deregistering [" + db.getDatabaseAlias() + "] database..." );
              // The catalog entry is removed only for a remote instance with local alias
              // cataloging and the uncat choice; a missing directory entry or a failed uncatalog
              // is logged, shown and cleared.
              if((instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE)) &&
                !instance.isLocalInstance() && "uncat".equals( keepEntriesParam ))  // check if now the catalog entry could be removed as well
              {
                returnResult = dbDir.findDBByAlias(db);
                if (!returnResult.isError())
                {
                  returnResult = db.uncatalogByAlias();
                  if (returnResult.isError())
                  {
                    PEProperties.writeToLog( "CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
                    PEProperties.toConsoleLn(returnResult.getErrorMessage());
                    returnResult.clearError();
                  }
                }
                else
                {
                  PEProperties.writeToLog( "CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
                  PEProperties.toConsoleLn(returnResult.getErrorMessage());
                  returnResult.clearError();
                }
              }
              // Removes the entry from the in-memory list with false as second argument, the same
              // position removedb fills with startRestartServerMessage.
              instance.removeDatabaseByAlias( db, false );     // entry is removed from list
           }
         }
         else
         {
           PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                    PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_NO_DBS",
                                                               new Object[]{ instance.getInstanceName() } ) );
           PEProperties.toConsoleLn(  PEProperties.getNLSMessage("CFG_REMOVEINST_NO_DBS",
                                                                 new Object[]{ instance.getInstanceName() } )  );
         }
       }
       if (!returnResult.isError()
           && instance.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE ))
       {
                                   PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                                            "Uncataloging node with [" + keepEntriesParam +"] parameter..." );
         // The node is uncataloged only for a remote instance with the uncat choice; node was
         // taken from the instance in the database phase, which always runs when this phase does.
         if(!instance.isLocalInstance() &&  "uncat".equals( keepEntriesParam ))
         {
           // The node is described by name, host and the service name when it is set, else the
           // port number, both for the console and for the level 1 log entry.
           returnResult.setErrorMessage( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE_NODE",
                                                                    new Object[]{ node.getNodeName(),
                                                                                  node.getHostName(),
                                                                                  node.getServiceName()!=null && !"".equals(node.getServiceName())?node.getServiceName():Integer.toString(node.getPortNumber())})
                                       );
           returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE_NODE",
                                           new Object[]{ node.getNodeName(),
                                                         node.getHostName(),
                                                         node.getServiceName()!=null && !"".equals(node.getServiceName())?node.getServiceName():Integer.toString(node.getPortNumber())}) );
           PEProperties.writeToLog( "CFG_CONFIG", 1, 0, 0, returnResult.getEnglishMessage());
           PEProperties.toConsoleLn(returnResult.getErrorMessage());

           nodeDir = new PENodesDirectory( "DB2_ALL" );
           // An error from findByNodeName means the node is not in the local directory; that is
           // logged, shown and cleared instead of stopping the drop.
           returnResult = nodeDir.findByNodeName( node );
           if (!returnResult.isError())
           {
             PEProperties.writeToLog( "CFG_CONFIG", 4, 0, 0, "Uncataloging instance node..." );
             node.unCatalogNode();
           }
           else
           {
             PEProperties.writeToLog( "CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
             PEProperties.toConsoleLn(returnResult.getErrorMessage());
             returnResult.clearError();
           }
         }
       }

       if (!returnResult.isError())
       {
         // Tablespaces and then schemas of the instance are dropped before the instance row is
         // removed; their results are not assigned, so they never stop the drop.
         PEMasterDatabase.dropInstanceTableSpaces(instance);
       }

       if (!returnResult.isError())
       {
         PEMasterDatabase.dropInstanceSchemas( instance );
       }

       if (!returnResult.isError())
       {
                                       PEProperties.writeToLog( "CFG_CONFIG", 4, 0, 0, "Removing instance entry..." );
         // Deleting the repository entry is the last step whose failure is reported; the instance
         // folders are removed only after this succeeded.
         returnResult = PEMasterDatabase.removeInstanceByID( instance.getInstanceID() );
       }

       if (!returnResult.isError())
       {
         instance.removeFolders();
       }

       if ( returnResult.isError() )
       {
           PEProperties.toConsoleLn();
           PEProperties.writeToLog( "CFG_CONFIG",
                                    1,
                                    returnResult.getErrorCode(),
                                    0,
                                    returnResult.getEnglishMessage() );
           PEProperties.toConsoleLn( returnResult.getErrorMessage() );
           // Help is printed for every failure except the user cancel 1011, whose message alone is
           // enough.
           if (returnResult.getErrorCode()!=1011)
           {
             PEProperties.toConsoleLn();
             commandHelp( "dropinst", false );
           }
       }
       else
       {
         PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0, "Instance successfully dropped." );
       }
       PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                "Finished commandDropInstance. " +
                                   returnResult.toTraceString() );

    }
    catch( Exception e )
    {
       returnResult.setErrorCode( 1100 );
       returnResult.setErrorMessage( PEProperties.getNLSMessage(
                                            "CFG_GENERAL_EXCEPTION",
                                            new Object[]{ "CFG_CONFIG",
                                                          "dropInstance",
                                                          e.toString() } ) );
       returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage(
                                           "CFG_GENERAL_EXCEPTION",
                                           new Object[]{ "CFG_CONFIG",
                                                         "dropInstance",
                                                         e.toString() } ) );
       PEProperties.writeToLog( "CFG_CONFIG",
                                1,
                                returnResult.getErrorCode(),
                                0,
                                returnResult.getEnglishMessage() );
    }

      return returnResult;

   }


	/**
	 * ===============================================================
	 * Command 'change': changes the configuration of an existing instance
	 * ===============================================================
	 * @param instanceIDPassed -ID of the instance to change
	 * @return PEResult
	 */
	private static PEResult commandChangeInstance(int instanceIDPassed) {
		// Edits an existing instance in place: each prompt shows the stored value as default, and
		// the instance is written back by updateInstance only if every step ends without error.
		PEResult returnResult = new PEResult();
		PEInstance instance = null;
		String value = null;
		// Serves as the help flag of each prompt loop: reset to true when a loop starts and set to
		// false after a rejected value, so later prompts of one loop run without it.
		boolean isHelpRequested = true;
		// Stays UNKNOWN unless a connection to the first database succeeds; the event monitor
		// sharing rule compares it with the server platform.
		String remoteOSName= "UNKNOWN";
		PENode oldNode = null;
		try {
			//add separator to the log
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing change command with [" + instanceIDPassed + "] parameter(s)...");

			//first process instances to initialize cache
			returnResult = PEMasterDatabase.processInstances();
			//check for passed instance ID
			if (returnResult.isError() == false) returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);

			if (returnResult.isError() == false) {
				//find instance
				instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);

				//check if instance is DB2 for Linux, Unix and Windows database
				if (instance.isLUWInstance() == false) {
					// Other instance types are refused with 1107 and the help text; the message
					// names the change command.
					returnResult.setErrorCode(1107);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY", new Object[] {"change"}));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY", new Object[] {"change"}));
				}
			}

			if (returnResult.isError() == false) {
				// Keeps the node returned by instanceOf before the port prompt, because the node
				// is recataloged with the new value long before the instance is stored; a later
				// 1011 restores it through rollBackOldNode.
				oldNode = instance.node.instanceOf();
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_WELCOME_MSG",
						new Object[] {instance.getInstanceName()}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION",
						new Object[] {"cancel".toUpperCase(Locale.ENGLISH)}));

				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));
			}

			//get port number
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false)) {
				while (true){
					// The default is the stored service name when it is set, otherwise the port
					// number, so the user sees the value currently in effect; the hint adds that
					// the node will be refreshed.
					returnResult = PEProperties.requestParameter( "change" ,
							PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_PORT_HINT", new Object[0])
							+ " " + PEProperties.getNLSMessage("CFG_CHANGE_NODE_REFRESH", new Object[0]), (instance.node.getServiceName() != null && "".equals(instance.node.getServiceName()) == false) ? instance.node.getServiceName() : Integer.toString(instance.node.getPortNumber()), false, isHelpRequested, false);
					value = (String)returnResult.getReturnResult();


					if (returnResult.isError() == true) break;

					//check service info
					returnResult = PEConfigGUI.checkPortOrService(value);

					if (returnResult.isError() == false){
						returnResult.clearError();

						// Same rule as when adding: a number sets the port and clears the service,
						// anything else sets the service with port 0.
						if (PEProperties.isCorrectNumber(value)){
							instance.node.setPortNumber(Integer.parseInt(value));
							instance.node.setServiceName(null);
						}
						else {
							instance.node.setServiceName(value);
							instance.node.setPortNumber(0);
						}
						break; //OK, continue
					}
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(returnResult.getErrorMessage());
					isHelpRequested = false;
				}
			}

			//uncatalog/catalog node
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false)) {
				//uncatalog
				returnResult = instance.node.unCatalogNode();

				//catalog new node (if possible)
				if (returnResult.isError() == false) {
					// The node is cataloged again right after it was uncataloged, using the new
					// port or service; a failed uncatalog skips the catalog and ends the change.
					returnResult = instance.node.catalogNode();
				}
			}

			//get user name
			if (returnResult.isError() == false) {
				isHelpRequested = true;
				while (true){
					// The login defaults to the stored user name; a rejected value is shown and
					// asked again with the help flag off.
					returnResult = PEProperties.requestParameter( "change",
							PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_LOGIN_HINT", new Object[0]), instance.getUserLogin(), false, isHelpRequested, false);
					value = (String)returnResult.getReturnResult();

					if (returnResult.isError() == true) break;

					returnResult = PEConfigGUI.checkUserName(value);
					if (returnResult.isError() == false){
						returnResult.clearError();
						instance.setUserLogin(value);
						break; //OK, continue
					}
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(returnResult.getErrorMessage());
					isHelpRequested = false;
				}
			}

			//get user password
			if ((returnResult.isError() == false) && (PEProperties.isExternalCallsMode()==false)) {
				// In external calls mode the password is left unchanged; otherwise the user is
				// first asked whether to change it, with No as default, and only a yes leads to
				// the masked password loop.
				returnResult = PEProperties.requestParameter("change",
						PEProperties.getNLSMessage("CFG_CHANGE_PASSWORD_ASK", new Object[0]), "", "No", false, false, true);
				if ((returnResult.isError() == false) && ((Boolean)returnResult.getReturnResult()).booleanValue()==true)
				{
				if (returnResult.isError() == false){
					isHelpRequested = true;
					while (true){
						returnResult = PEProperties.requestParameter( "change",
								PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]), "", true, isHelpRequested, false);
						value = (String)returnResult.getReturnResult();

						if (returnResult.isError() == true) break;

						returnResult = PEConfigGUI.checkUserPassword(value);
						if (returnResult.isError() == false){
							returnResult.clearError();
							instance.setUserPassword(value);
							break; //OK, continue
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						isHelpRequested = false;
					}
				}
			}
			}

			//user/password info is filled - next try to connect
			//if something will be wrong with connection we will stop change right there...
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false) && instance.databasesSize() > 0) {
				// A remote instance with databases is probed through its first database: the
				// connection uses the possibly changed user and password and yields the remote OS
				// name.
				PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Getting remote OS name...");
				PEDatabase db = instance.getDatabase(0);
				returnResult = db.createConnection(instance);
				if (returnResult.isError() == false) {
					remoteOSName = db.getRemoteOSName();

					//database connection is OK...
					PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0,
							"PEServer OS=[" + PEProperties.getOsName() + "], remote OS=[" + remoteOSName + "].");
				}
				else {
					// A failed connection keeps its error and puts a localized line naming the
					// instance and an empty line before the connection error text, which stops
					// every remaining step.
					String connectErrorMessage = returnResult.getErrorMessage();
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + connectErrorMessage);
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + connectErrorMessage);
					PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Could not connect. Remote OS=[" + remoteOSName + "].");
				}
				//close connection
				db.releaseConnection();
			}

			//time zone
			//If proposed as different, we provide user possibility to specify time zone code
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false)) {
				// Compares the stored time zone ID with the local one, ignoring case, to choose
				// Yes or No as default of the same-zone question.
				boolean isTZSame = instance.getTimeZoneID().equalsIgnoreCase(PETimeZones.getLocalTimezone());

				PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "The same timezone [" + isTZSame + "].");

				// The stored ID is turned into the code the prompt expects: its index plus one, or
				// 1 when the ID is not found. An index of 4 thus gives code 5, while -1 gives 1.
				int tzCode = PETimeZones.getTimezoneIndex(instance.getTimeZoneID());
				if (tzCode < 0)
				{
				    tzCode = 1;
				}
				else
				{
				    ++tzCode;
				}

				PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "Timezone code calculated from [" + instance.getTimeZoneID() + "] as [" + tzCode + "].");
				//time zone question
				value = "[" + PETimeZones.getLocalTimezone() + "]";
				returnResult = PEProperties.requestParameter("change",
						PEProperties.getNLSMessage("CFG_TZ_DIFFERENT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_TZ_CURRENT_DISPLAY", new Object[] {value}), ((isTZSame == true) ? "Yes" : "No"), false, true, true);

				if ((returnResult.isError() == false) && (((Boolean)returnResult.getReturnResult()).booleanValue()==false)){//time zone is different, then specify it
					isHelpRequested = true;
					while (true) {
						returnResult = PEProperties.requestParameter("change",
								PEProperties.getNLSMessage("CFG_TZ_SPECIFY_PROMPT", new Object[0]),
								PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT", new Object[0]) + System.getProperty("line.separator")
								+ PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT_REFER_TO", new Object[] {PEProperties.getBinDirectory() + "timezone_codes.txt"}), Integer.toString(tzCode),
								false, isHelpRequested, false);
						value = (String)returnResult.getReturnResult();

						if (returnResult.isError() == true) break;

						// The loop keeps the check result so the ID it returns can be stored after
						// the loop; a request error leaves the loop with that error instead, and
						// nothing is stored.
						returnResult = PEConfigGUI.checkTimezone(value);
						if (returnResult.isError() == false){
							break; //OK, continue
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						isHelpRequested = false;
					}
					//the checked time zone ID is the result of checkTimezone
					if (returnResult.isError() == false) {
						returnResult.clearError();
						instance.setTimeZoneID((String) returnResult.getReturnResult());
					}
				}
				else {
					// Yes stores the local time zone even if the stored one differed before.
					if (returnResult.isError() == false) {//because prev. user proposal
						returnResult.clearError();
						instance.setTimeZoneID(PETimeZones.getLocalTimezone());
					}
				}
			}

			// evm path is shared
			if (returnResult.isError() == false)
			{
				if (instance.isLocalInstance())
				{
					instance.setEvmPathShared(true);
				}
				else
				{
					// If Shared guid dir is allowed (OS on PEServer and REMOTE are the same)
					// then give user possibility to specify it.
					// otherwise - default is "no!"
					boolean isRemoteOSSelectionAllowed = true;
					// Sharing is offered only when both sides are Windows or both are not; a
					// Windows server with a non-Windows remote skips the question and sets sharing
					// to false. With no databases the remote OS was never read and the choice
					// stays with the user.
					if (instance.databasesSize() > 0  &&
							((PEProperties.isWindows() & remoteOSName.equals("WINDOWS") == false) || ((PEProperties.isWindows() == false) & remoteOSName.equals("WINDOWS") == true)))
					{
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Shared EVM Path is disabled.");
						isRemoteOSSelectionAllowed = false; //OS differ: Shared guid is disabled
					}

					if (isRemoteOSSelectionAllowed)
					{
						returnResult = PEProperties.requestParameter("change",
								PEProperties.getNLSMessage("CFG_COMMON_EVM_QUESTION", new Object[0]),
								PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP1", new Object[0]) + System.getProperty("line.separator")
								+ PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP2", new Object[0]) + System.getProperty("line.separator")
								+ PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP3", new Object[0]),
								(instance.isEvmPathShared() == true) ? "Yes" : "No",
								false, true, true);
						if (returnResult.isError() == false) {
							instance.setEvmPathShared(((Boolean) returnResult.getReturnResult()).booleanValue());
						}
					} else { //Shared Dir is NOT allowed
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED",
								new Object[] {PEProperties.getOsName(), remoteOSName}));
						instance.setEvmPathShared(false);
					}
				}
			}

			//evm path
			if (returnResult.isError() == false){
				isHelpRequested = true;
				String helpValue = null;
				while (true){
					helpValue = instance.getEVMLocalPath();
					// Without a stored local path a default is built the same way as when adding
					// the instance; with one, the stored path is the default on every pass.
					if (helpValue == null){ //if first time oper. is called sense the guid dir is not initilized
						if (instance.isLocalInstance()) {
							//set this help for local instance
							helpValue = new String (System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + "LOCAL" + System.getProperty("file.separator") + "evmfiles");
						}
						else {
							helpValue = instance.isEvmPathShared() ? "" : System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + instance.node.getNodeName() + System.getProperty("file.separator") + "evmfiles";
						}
					}

					returnResult = PEProperties.requestParameter("change", PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_PROMPT" : "CFG_COMMON_LOCAL_EVM_NO_PROMPT", new Object[0]), PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_HINT" : "CFG_COMMON_LOCAL_EVM_NO_HINT", new Object[0]), helpValue, false, isHelpRequested, false);
					if (returnResult.isError() == true) {
						break;
					}
					else{
						value = (String)returnResult.getReturnResult();
					}
					//check value
					returnResult = PEConfigGUI.checkLocalEVMPath(value, true, "change");
					if (returnResult.isError() == false){
						returnResult.clearError();

						instance.setEVMLocalPath(value);
						break; //OK, continue
					}
					else if (returnResult.getErrorCode() == 1011) { //in case if Directory doesn't exist and WILL NOT be created
						// Leaving with 1011 keeps the error, which skips all later steps and
						// triggers the node rollback at the end.
						break;
					}
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(returnResult.getErrorMessage());
					isHelpRequested = false;
				}
			}

			//evm path for remote
			if (returnResult.isError() == false)
			{
				if (instance.isLocalInstance() == false)
				{
					isHelpRequested = true;
					String helpValue = null;
					while (true)
					{
						// The remote path prompt defaults to the stored remote path, or an empty
						// string when none is stored.
						helpValue = (instance.getEVMRemotePath() == null) ? "" : instance.getEVMRemotePath();
						returnResult = PEProperties.requestParameter("change",
								PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_PROMPT" : "CFG_COMMON_REMOTE_EVM_NO_PROMPT", new Object[0]),
								PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_HINT" : "CFG_COMMON_REMOTE_EVM_NO_HINT", new Object[0]),
								helpValue, false, isHelpRequested, false);

						if (returnResult.isError() == true) break;

						value = (String)returnResult.getReturnResult();
						returnResult = PEConfigGUI.checkRemoteEVMPath(value, instance.getEVMLocalPath(), instance.node.getHostName(), instance.isEvmPathShared());

						if (returnResult.isError() == false){
							returnResult.clearError();
							instance.setEVMRemotePath(value.trim());
							break; //OK, continue
						}
						else if (returnResult.getErrorCode() == 1011) { //in case if Directory doesn't exist and WILL NOT be created
							break;
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						isHelpRequested = false;
					}
				}
				else {
					// Local instances keep both paths identical by copying the local path.
					instance.setEVMRemotePath(instance.getEVMLocalPath());
				}
			}

			//cimom enabled
			if ((returnResult.isError() == false) && ((instance.isLocalInstance() == false) || (instance.isLocalInstance() == true && PEProperties.isCIMSupportedPlatform()))){
				returnResult = PEProperties.requestParameter("change",
						PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]),
						instance.isCimOmEnabled() ? "Yes" : "No", false, true, true);
				if ((returnResult.isError() == false)) {
					if (((Boolean)returnResult.getReturnResult()).booleanValue()==true){
						instance.setCimOmEnabled(true);

						// A stored port is kept as default; 0, the value of a disabled setting, is
						// replaced by 5988.
						if (instance.getCimOmPortNumber() == 0) instance.setCimOmPortNumber(5988);

						//ask for the port number
						while (true){
							returnResult = PEProperties.requestParameter("change",
									PEProperties.getNLSMessage("CFG_COMMON_CIMOM_PORT_QUESTION", new Object[0]), "", Integer.toString(instance.getCimOmPortNumber()), false, false, false);
							value = (String)returnResult.getReturnResult();
							if (returnResult.isError() == true){
								break;
							}
							returnResult = PEConfigGUI.checkCimPortNumber(value);
							if (returnResult.isError() == false){
								returnResult.clearError();
								break; //OK, continue
							}
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(returnResult.getErrorMessage());
						}
						// The accepted port is parsed from value, which holds the last answer that
						// checkCimPortNumber accepted.
						if (returnResult.isError() == false) {
							instance.setCimOmEnabled(true);
							instance.setCimOmPortNumber(Integer.parseInt(value));

							//call CIM_OM stored procedure
							returnResult = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), instance.isLocalInstance() ? "localhost" : instance.node.getHostName(), instance.getCimOmPortNumber());
							// As when adding, a failing stored procedure call disables CIM, shows
							// the message and clears the error, so the change is still stored.
							if (returnResult.isError() == true) {
								instance.setCimOmEnabled(false);
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(returnResult.getErrorMessage());
								returnResult.clearError();
							}
						}
					}
					else {
						instance.setCimOmEnabled(false);
					}
				}
			}

			//check evm folder
			if ((returnResult.isError() == false) && instance.databasesSize() > 0) {
				// A last connection to the first database checks the event monitor folder for
				// active instances only; for an inactive instance just the connection result
				// counts.
				PEDatabase db = instance.getDatabase(0);
				returnResult = db.createConnection(instance);
				if (instance.isInstanceActive() & (returnResult.isError() == false)) {
					returnResult = db.checkEVMFolder(instance);
				}
				//close connection
				db.releaseConnection();
			}

			if (returnResult.isError() == false) {
			    // The changed flag is taken from checkIsChangesPendingFlag of the server interface
			    // before the instance is stored.
			    instance.setInstanceChanged(PEServerInterface.checkIsChangesPendingFlag(instance));
				//store the changed instance
				returnResult = PEMasterDatabase.updateInstance(instance);
			}
			else {
				//rollbackModifiedNode
				if (instance != null && instance.isLocalInstance() == false && returnResult.getErrorCode() == 1011) {
					// The node is rolled back only for remote instances and only on 1011; any
					// other error leaves the node as recataloged.
					instance.node.rollBackOldNode(oldNode);
				}
			}
		    if (returnResult.isError() == false) {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SUCCESS_MSG", new Object[0]));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER", new Object[] {"restart".toUpperCase(Locale.ENGLISH)}));
			}
		    else {
		    	PEProperties.toConsoleLn();
		    	PEProperties.toConsoleLn(returnResult.getErrorMessage());
		    	// As in the other commands, help follows every error except 1011.
		    	if (returnResult.getErrorCode() != 1011) {
			    	PEProperties.toConsoleLn();
			    	commandHelp("change", false);
		    	}
		    }

			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandChange. " + returnResult.toTraceString());
		}
		catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "change", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "change", e.toString()}));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}

  
  /**
   * enables an instance that has at least one database assigned.
   * 
   * @param pRefreshMasterDB - refresh the empty instance array list first
   * @param pInstanceID - the instance ID of the instance to be enabled
   * @param pJustPrepareWithoutEnable - indicator to either just prepare (true) or to fully enable (false) the instance 
   * @return the return result
   */
  static PEResult commandEnableInstance(boolean pRefreshMasterDB, int pInstanceID, boolean pJustPrepareWithoutEnable)
  {
    // Carries the state through all steps; besides real errors it holds 1018 and 1025, which some
    // later steps accept as allowing their work.
    PEResult lEnableResult = new PEResult();
    PEInstance lNewInstance = null;
    
    try
    {
      // log the start of the subcommand
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,"separator");       
      PEProperties.writeToLog("CFG_CONFIG",2,0,0,"Processing enable command with ["+pInstanceID+", refresh="+pRefreshMasterDB+", prepare="+pJustPrepareWithoutEnable+"] parameter(s)...");  
      
      // get the latest master database content
      // -> maybe more or less instances configured already
      if (pRefreshMasterDB)
      {
        // the content of the instance array list is obsolete; process the master database content again
        lEnableResult = PEMasterDatabase.processInstances();
      }
      
      // check if the instance actually exists
      if (!lEnableResult.isError())
      {
        lEnableResult = PEMasterDatabase.checkExistingInstanceID(pInstanceID);
      }
                           
      if (!lEnableResult.isError())
      {
        // this is verified now - get the instance object
        lNewInstance = PEMasterDatabase.findInstanceWithID(pInstanceID);
        
        // local instances are not supported
        if (lNewInstance.isLocalInstance())
        {
          // Local instances are refused with 1100 and the same message addlocinst uses.
          lEnableResult.setErrorCode(1100);
          lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
          lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
        }
      }
      
      if (!lEnableResult.isError())
      {
        // do only if the instance has at least ONE database assigned right now
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Checking at least 1 database...");
        // An instance without any database cannot be enabled: 1003 names the adddb and addalldbs
        // commands, and no help text follows in the report.
        if (lNewInstance.databasesSize()<1)
        {
          lEnableResult.setErrorCode(1003);
          lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE",new Object[]{lNewInstance.getInstanceName(),
                                                                                                                         "adddb".toUpperCase(Locale.ENGLISH),
                                                                                                                         "addalldbs".toUpperCase(Locale.ENGLISH)}));
          lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE",new Object[]{lNewInstance.getInstanceName(),
                                                                                                                                  "adddb".toUpperCase(Locale.ENGLISH),
                                                                                                                                  "addalldbs".toUpperCase(Locale.ENGLISH)}));     
          
        }
      }
      
      if (!lEnableResult.isError())
      {
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Already active ["+lNewInstance.isInstanceActive()+"].");
        // 1018 marks an already active instance; it skips the creation steps, the instance is not
        // reset in the repository, and the after-enable check still runs.
        if (lNewInstance.isInstanceActive())
        {
          lEnableResult.setErrorCode(1018);
          lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{lNewInstance.getInstanceName()}));
          lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{lNewInstance.getInstanceName()}));
        }
      }
      
      if (!lEnableResult.isError())
      {
        // check if the data source is currently involved in migration
        if (lNewInstance.isInstancePending())
        {
          // A pending migration blocks enabling with 1033, whose message names the migrate and
          // dropinst commands.
          lEnableResult.setErrorCode(1033);
          lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_STOP_INSTANCE_PENDING",new Object[]{"migrate".toUpperCase(Locale.ENGLISH),"dropinst".toUpperCase(Locale.ENGLISH)}));
          lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_STOP_INSTANCE_PENDING",new Object[]{"migrate".toUpperCase(Locale.ENGLISH),"dropinst".toUpperCase(Locale.ENGLISH)}));
        }
      }
      
      if (!lEnableResult.isError())
      {
        // The check for databases owned by other instances runs only for a full enable, not when
        // the instance is just prepared.
        if (!pJustPrepareWithoutEnable)
        {
          // check if any of the databases is already allocated to any other instance
          int lCurrentDatabasesCount = lNewInstance.databasesSize();
          PEDatabase lCurrentDatabase=null;
          PEResult lDatabaseConflictsResult = null;
          
          for (int i=0;i<lCurrentDatabasesCount;i++)
          {
            lCurrentDatabase = lNewInstance.getDatabase(i);
            // No error from findSameInstanceWithDB means a conflicting instance was found; the
            // first conflict sets 1012 and ends the loop, while an error means the database is
            // free.
            lDatabaseConflictsResult = PEMasterDatabase.findSameInstanceWithDB(lNewInstance,
                                                                               true,
                                                                               lCurrentDatabase);
            if (!lDatabaseConflictsResult.isError()) 
            {
              PEInstance lConflictingInstance = (PEInstance)lDatabaseConflictsResult.getReturnResult();
              // this database is already assigned to another instance
              lEnableResult.setErrorCode(1012);
              // LUW instances name the local alias and database name in the message, other types
              // show the remote alias in both places.
              if (lNewInstance.isLUWInstance()) 
                lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{lConflictingInstance.getInstanceName()})+" "+
                                            PEProperties.getNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[]{lConflictingInstance.getInstanceName(),lCurrentDatabase.getDatabaseAlias(),lCurrentDatabase.getDatabaseName()}));
              else lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{lConflictingInstance.getInstanceName()})+" "+
                                                 PEProperties.getNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[]{lConflictingInstance.getInstanceName(),lCurrentDatabase.getRemoteDatabaseAlias(),lCurrentDatabase.getRemoteDatabaseAlias()}));
              
              if (lNewInstance.isLUWInstance()) 
                lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{lConflictingInstance.getInstanceName()})+" "+
                                                PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[]{lConflictingInstance.getInstanceName(),lCurrentDatabase.getDatabaseAlias(),lCurrentDatabase.getDatabaseName()}));
              else lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{lConflictingInstance.getInstanceName()})+" "+
                                                   PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[]{lConflictingInstance.getInstanceName(),lCurrentDatabase.getRemoteDatabaseAlias(),lCurrentDatabase.getRemoteDatabaseAlias()}));
              
              break;
            }
            else 
            {
              // an error here means: database is not assigned to any other instance; proceed
              lDatabaseConflictsResult.clearError();
            }
          }
        }
      }
      
      
      
      /*
       *  at this point an instance NOT yet active AND having databases available
       */  
      
      
      
      if (!lEnableResult.isError())
      {
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Successfully enabled before ["+lNewInstance.isEnableSuccessful()+"].");
        // An instance enabled successfully before takes the quick path: 1025 skips folder
        // creation, connectivity check, tablespaces and table setup, while the database pre-check
        // and the final store still run.
        if (lNewInstance.isEnableSuccessful())
        {
          // quick enable
          PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Quick enable.");
          lEnableResult.setErrorCode(1025);
        }
      }
      
      if (!lEnableResult.isError())
      {
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_ENABLING", new Object[]{lNewInstance.getInstanceName()}));
      }   
      
      if (!lEnableResult.isError())
      {
        // 1. Create instance folder
        lEnableResult = lNewInstance.createInstanceFolder();
      }
      
      // The pre-enable database check runs on success and also for 1018 and 1025; if it fails, a
      // new result is built from the current result and the check result.
      if ((!lEnableResult.isError()) || (lEnableResult.getErrorCode() == 1018) || (lEnableResult.getErrorCode() == 1025))
      {
        // 2. check the databases before enabling
        PEResult lFolderCheckResult = lNewInstance.checkAllDatabasesBeforeEnable();
        
        if (lFolderCheckResult.isError())
          lEnableResult = new PEResult(lEnableResult,lFolderCheckResult);
      }
      
      // The shared folder is checked through the first database, only when the definition enables
      // connectivity checks for monitored databases; the connection is released whether or not it
      // opened.
      if ((!lEnableResult.isError()) &&
          (lNewInstance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES)))
      {
        // 3. connect to the first database and check if the shared folder is accessible
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Checking shared folder...");
        PEDatabase lDB = lNewInstance.getDatabase(0);
        lEnableResult = lDB.createConnection(lNewInstance);
        if (!lEnableResult.isError())
        {
          lEnableResult = lDB.checkEVMFolder(lNewInstance); 
        }
        lDB.releaseConnection();

      }      
      
      // Creates the instance tablespaces from INSTANCE_TABLESPACE_DEF in the master database,
      // passing false as the first argument.
      if ((!lEnableResult.isError()))
      {
        // 4. create the instance tablespaces in the master database
        lEnableResult = PEMasterDatabase.createTableSpaces(false,PEProperties.INSTANCE_TABLESPACE_DEF,lNewInstance);
        
      }
      
      if ((!lEnableResult.isError()))
      {
        // 5. create instance related tables (if necessary)
        PESetup lSetup = null;
        Connection lConn = null;
        PEWait lWait = null;
        
        // get a connection to the Master Database
        lEnableResult = PEMasterDatabase.generateMasterConnection();
        // The master connection arrives as the return result and is cast to a JDBC Connection for
        // PESetup.
        if (!lEnableResult.isError()) lConn = (Connection)lEnableResult.getReturnResult();
        
        if (!lEnableResult.isError())
        {                  
          // display user information
          PEProperties.toConsole(PEProperties.getNLSMessage("DB_CREATE_DB_TAKE_A_WHILE", new Object[0]));
                            
          // start the waiting monitor for the console display
          if (!PEProperties.isExternalCallsMode())
          {
            // The progress indicator is started before the table setup and interrupted after it,
            // but only outside external calls mode.
            lWait = new PEWait();
            lWait.start();
          }      
         
          try 
          {
            PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Checking master configuration tables...");
            lSetup = new PESetup(lConn,PEProperties.getTraceRounter(),false);
            PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Creating / migrating instance-related tables for the ["+lNewInstance.getInstanceName()+"] instance...");            
            // setup receives the instance ID as a Long and creates or migrates the tables that
            // belong to this instance.
            lSetup.setup(new Long(lNewInstance.getInstanceID()));
          } 
          catch (Exception lPrepareInstanceTablesException)
          {
            // set an error but continue processing
            lEnableResult.setErrorCode(1112); // exceptions in master table processing detected.
            // A setup exception becomes 1112 with the exception message appended; processing goes
            // on, so the indicator is still stopped and the instance is then stored as not
            // enabled.
            lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES", new Object[0])+" "+lPrepareInstanceTablesException.getMessage());
            lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES", new Object[0])+" "+lPrepareInstanceTablesException.getMessage());
          }
        
          if (!PEProperties.isExternalCallsMode())
          {
            PEProperties.toConsoleLn();
            if (lWait != null)
            {
              lWait.interrupt();
              lWait = null;
            }
          }
        }
        
        // cleanup
        lSetup = null;
        lConn = null;

      } 
      
              
      // -------------------------------
      // now store the result
      // -------------------------------
      if (lEnableResult.isError() && (lEnableResult.getErrorCode() != 1025))
      {
        // on error, mark the instance as not enabled
        if ((lNewInstance != null) && (lEnableResult.getErrorCode() != 1006) && (lEnableResult.getErrorCode() != 1018))
        {
          // Any error other than 1025 stores the instance as not enabled and not active, except
          // for 1006 and 1018, so an already active instance is left as it is.
          lNewInstance.setEnableSuccessful(false);
          lNewInstance.setInstanceActive(false);
          PEMasterDatabase.updateInstance(lNewInstance);
        }
      }
      else
      {
        // Success and quick enable store the instance: a prepare-only call leaves it inactive, a
        // full enable makes it active, both mark the enable as successful, and the update result
        // replaces the current result.
        lNewInstance.setInstanceChanged(PEServerInterface.checkIsChangesPendingFlag(lNewInstance));
        if (pJustPrepareWithoutEnable) lNewInstance.setInstanceActive(false);
        else lNewInstance.setInstanceActive(true);
        lNewInstance.setEnableSuccessful(true);
        lEnableResult = PEMasterDatabase.updateInstance(lNewInstance);
      }
            
      // ------------------------------------------------------------------------------
      // finally call an additional check
      // ------------------------------------------------------------------------------
      if ((!lEnableResult.isError()) || (lEnableResult.getErrorCode() == 1018) || (lEnableResult.getErrorCode() == 1025))
      {
        // The after-enable check runs for success and for 1018 or 1025; its result is not kept.
        lNewInstance.checkAllDatabasesAfterEnable();
      }
      
      // -------------------------------------------------------------
      // start the instance unless it is only prepared
      // -------------------------------------------------------------
      if ((!lEnableResult.isError()) && (!pJustPrepareWithoutEnable))
      {
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Starting instance ["+lNewInstance.getInstanceName()+"]...");
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_SRVINTFCE_STARTING_INSTANCE",new Object[]{lNewInstance.getInstanceName()}));
        
        // The start happens after the instance was stored as active, so a failed start is turned
        // into a warning and the enable still reports success.
        lEnableResult = PEServerInterface.startInstance(lNewInstance);
        
        if (lEnableResult.isError())
        {
          // exchange error and warning
          lEnableResult.copyErrorToWarning();
          lEnableResult.clearError();
          
          PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Warning message ["+lEnableResult.getWarningCode()+ "], '"+lEnableResult.getWarningEnglishMessage()+"' prepared.");
          
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(lEnableResult.getWarningMessage());
          PEProperties.toConsoleLn();        
        }
      }
      
            
      /*
       * display the errors
       */      
      if (lEnableResult.isError())
      {
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(lEnableResult.getErrorMessage());
        
        // Help is printed for errors other than 1018, 1025 and 1003.
        if ((lEnableResult.getErrorCode() != 1018) && (lEnableResult.getErrorCode() != 1025) && (lEnableResult.getErrorCode() != 1003))
        {
          PEProperties.toConsoleLn();
          commandHelp("enable",false);
        }
        
        PEProperties.writeToLog("CFG_CONFIG",2,lEnableResult.getErrorCode(),0,lEnableResult.getEnglishMessage());
        
      }
      else PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_SUCCESS_ENABLED", new Object[0]));
      
        
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,"Finished commandEnableInstance. "+lEnableResult.toTraceString());
      
    }
    catch (Exception globalExc)
    {
      lEnableResult.setErrorCode(1100);
      lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "enableInstance", globalExc.toString()}));
      lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "enableInstance", globalExc.toString()}));
      PEProperties.writeToLog("CFG_CONFIG",1,lEnableResult.getErrorCode(),0,lEnableResult.getEnglishMessage());
    }
    
    return lEnableResult;
  }  
  
  
  
  /**
   * restarts the already active instance
   * @param pRefreshMasterDB - refresh the empty instance array list first
   * @param pInstanceID - the instance ID of the instance to be restarted
   * @return the return result
   */
  static PEResult commandRestartInstance(boolean pRefreshMasterDB, int pInstanceID)
  {
    // Restart requires, in this order, a known instance ID, no pending migration, an enabled
    // instance and a running server; each failed condition sets its own code and skips the rest.
    PEResult lRestartResult = new PEResult();
    PEInstance lInstance = null;
    
    try
    {
      // log the start of the subcommand
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,"separator");       
      PEProperties.writeToLog("CFG_CONFIG",2,0,0,"Processing restart command with ["+pInstanceID+", refresh="+pRefreshMasterDB+"] parameter(s)...");  
      
      // get the latest master database content
      // -> maybe more or less instances configured already
      if (pRefreshMasterDB)
      {
        // the content of the instance array list is obsolete; process the master database content again
        lRestartResult = PEMasterDatabase.processInstances();
      }
      
      if (!lRestartResult.isError())
      {
        lRestartResult = PEMasterDatabase.checkExistingInstanceID(pInstanceID);
      }
                           
      if (!lRestartResult.isError())
      {
        // this is verified now - get the instance object
        lInstance = PEMasterDatabase.findInstanceWithID(pInstanceID);
      }
      
      // check if the data source is currently involved in migration
      if (!lRestartResult.isError())
      {
        if (lInstance.isInstancePending())
        {
          lRestartResult.setErrorCode(1033);
          lRestartResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_STOP_INSTANCE_PENDING",new Object[]{"migrate".toUpperCase(Locale.ENGLISH),"dropinst".toUpperCase(Locale.ENGLISH)}));
          lRestartResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_STOP_INSTANCE_PENDING",new Object[]{"migrate".toUpperCase(Locale.ENGLISH),"dropinst".toUpperCase(Locale.ENGLISH)}));
        }
      }
      
      
      if (!lRestartResult.isError())
      {
        // don't allow to restart instances that are not enabled
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Checking enabled instance ["+lInstance.isInstanceActive()+"]...");
        if (!lInstance.isInstanceActive())
        {
          // A disabled instance gives 1027 with its name and the restart help.
          lRestartResult.setErrorCode(1027);
          lRestartResult.setErrorMessage(PEProperties.getNLSMessage("CFG_RESTART_INSTANCE_DISABLED", new Object[]{lInstance.getInstanceName()}));
          lRestartResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_RESTART_INSTANCE_DISABLED", new Object[]{lInstance.getInstanceName()}));
        }
      }
      
      // check here if the PE server is up
      if (!lRestartResult.isError())
      {
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Checking server is up...");
        // The server is checked before it is asked to restart; 1029 is the only failure shown
        // without help.
        if (!PEServerInterface.isPEServerRunning())
        {
          lRestartResult.setErrorCode(1029);
          lRestartResult.setErrorMessage(PEProperties.getNLSMessage("CFG_RESTART_PESERVER_DOWN", new Object[0]));
          lRestartResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_RESTART_PESERVER_DOWN", new Object[0]));  
        }    
      }

      // start restart
      if (!lRestartResult.isError())
      {
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Restarting the instance ["+lInstance.getInstanceName()+"]...");
        
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_SRVINTFCE_RESTARTING_INSTANCE",new Object[]{lInstance.getInstanceName()}));
        lRestartResult = PEServerInterface.restartInstance(lInstance); 
      }
           
      if (!lRestartResult.isError())
      {
        // After a successful restart the instance is stored with its changed flag cleared.
        lInstance.setInstanceChanged(false);
        lRestartResult = PEMasterDatabase.updateInstance(lInstance);
      }  
      
      // -------------------------------------------------------------
      // display of details regarding the result of the operation
      // -------------------------------------------------------------
      if (lRestartResult.isError())
      {
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(lRestartResult.getErrorMessage());
        
        // 1029 skips the help because the server being down is not a usage problem of the command.
        if (lRestartResult.getErrorCode() != 1029)
        {
          // display help unless the server is down
          PEProperties.toConsoleLn();
          commandHelp("restart",false);
        }
        
        PEProperties.writeToLog("CFG_CONFIG",1,lRestartResult.getErrorCode(),0,lRestartResult.getEnglishMessage());
      }
      else 
      {
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_RESTART_SUCCESS_SUBMITTED", new Object[0]));
      }
                  
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,"Finished commandRestartInstance. "+lRestartResult.toTraceString());  
    }
    catch (Exception globalException)
    {
      lRestartResult.setErrorCode(1100);
      lRestartResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "commandRestartInstance", globalException.toString()}));
      lRestartResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "commandRestartInstance", globalException.toString()}));
      PEProperties.writeToLog("CFG_CONFIG",1,lRestartResult.getErrorCode(),0,lRestartResult.getEnglishMessage());
    }
    
    return lRestartResult;
  }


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
        instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
        // instance already disabled?
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,
            "Already disabled ["+!instance.isInstanceActive()+"].");
        // Disabling an inactive instance reports 1027, and the final report then shows no help.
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
        // As in enable, a failing stop becomes a warning, so the instance is still marked inactive
        // in the repository.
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
        // The new result is built from the current one, which may carry the stop warning, and from
        // the result of updateInstance.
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
        // Help is printed for every failure except 1027, the already disabled case.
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
    // Gathers three values, database name, database path and tablespace path, either by prompts or
    // from the response file, then creates, registers or recreates the master database and writes
    // its name to the properties file.
    PEResult returnResult = new PEResult();
    boolean displayHelp = true;
    String input = null;
    PEWait waitIndicator = null;
    String perfDBName = null;
    String perfDBPath = null;
    String perfDBTablespace = null;
    // Holds the response file values in silent mode, read with the keys database_name,
    // database_path and database_tablespace_path.
    HashMap silentParams = null;

    try {
      PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Creating master database, isSilent ["+
          PEConfigExternal.isSilentConfig()+"]...");

      // get parameters from response file ?
      if (PEConfigExternal.isSilentConfig()) {
        // In silent mode no prompt is shown; each step takes its value from the map, and a failed
        // read stops all steps through the shared result.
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
              // A failed request breaks out of the labeled block, so the upper-casing after the
              // loop does not run on the returned value.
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
                // 1013 from the name check also ends the loop and stays in the result, where the
                // following steps read it.
                break;
              }
              PEProperties.toConsoleLn();
              PEProperties.toConsole(returnResult.getErrorMessage());
              PEProperties.toConsoleLn();
              displayHelp = false;
            }

            // The accepted name is upper-cased with the English locale, so perfdb becomes PERFDB.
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
        // With 1013 from the name check the path and, in the next step, the tablespace become
        // empty strings, and no prompt runs because the error is still set.
        perfDBPath = "";
      }
      if (!returnResult.isError()) {
        if (!PEConfigExternal.isSilentConfig()) {
          // default path
          perfDBPath = PEProperties.getDFTPath();

          // prompt for user input
          if (PEProperties.isWindows()) {
            // On Windows the prompt asks for a drive with the upper-cased default from getDFTPath;
            // other platforms ask for a path with the default unchanged.
            displayHelp = true;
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
              if (!returnResult.isError()) {
                returnResult.clearError();
                perfDBPath = input;
                break;
              } else
              if (returnResult.getErrorCode() == 1011) {
                // 1011 from checkPerformanceDBPath ends the prompt and keeps the error, which
                // skips the remaining steps.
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
              // Keeping the localized default text, compared ignoring case, stores an empty
              // tablespace path; any other value goes through preparePath.
              if (!(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE",new Object[0])).equalsIgnoreCase(input)) {
                input = PEProperties.preparePath(input);
              } else {
                input = "";
              }
              perfDBTablespace = input;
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
        // The create command text is logged in English and then shown localized; it names the
        // database and the server instance.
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
        // The progress indicator runs during creation; it is stopped in the recreate branch before
        // the question or otherwise in the common cleanup.
        waitIndicator.start();

        // ## 4.4 Step: set the necessary information at PEMasterDatabase
        new PEMasterDatabase(perfDBName,perfDBPath,perfDBTablespace);

        // ## 4.5 Step: create master database
        returnResult = PEMasterDatabase.createMasterDatabase(false);
      }

      // 1013 registers name, path and tablespace with PEMasterDatabase without creating anything,
      // then clears the error so the name is written to the properties file.
      if (returnResult.getErrorCode() == 1013) {
        // only set the information at PEMasterDatabase without creating the database
        new PEMasterDatabase(perfDBName,perfDBPath,perfDBTablespace);

        returnResult.clearError();
      }

      // ## 4.6 Step: recreate the database

      if (returnResult.getErrorCode() == 1020) {
        // The indicator is stopped before the recreate question so its output does not mix with
        // the prompt.
        if (!PEConfigExternal.isSilentConfig()) {
          PEProperties.toConsoleLn();
          if (waitIndicator != null) {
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
          // Silent mode answers the recreate question with yes by putting Boolean true into the
          // cleared result.
          returnResult.setReturnResult(new Boolean(true));
        }
        if (!returnResult.isError()) {
          // get result
          if (!((Boolean)returnResult.getReturnResult()).booleanValue()) {
            // recreation declined: report it as cancelled
            returnResult.setErrorCode(1013);
            // Declining sets 1013 with a cancel message; the 1013 handling above has already run,
            // so this error remains and the properties file is not written.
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
            returnResult = PEMasterDatabase.createMasterDatabase(true);
          }
        }
      }

      // clean up
      PEProperties.toConsoleLn();
      // Stops whatever indicator is still running, whichever branch started it.
      if (waitIndicator != null) {
        waitIndicator.interrupt();
      }
      waitIndicator = null;

      // Only a successful run stores the database name under peconfig.performance_db_name.
      if (!returnResult.isError()) {
        // ## 4.7 Step: write database name to properties file
        returnResult = PEProperties.writePropertyToFile("peconfig.performance_db_name",
            "peconfig.performance_db_name",false,perfDBName,null);
      }

      // write copy of error to trace object
      PEProperties.writeToLog("CFG_CONFIG",3,0,0,
          "Finished createMasterDatabaseInteractive. "+returnResult.toTraceString());

    } catch (Exception e) {

      // Exceptions here report 1113, unlike the 1100 most commands use.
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


	/**
	 * Dispatches one command: parameterIn holds the whole token list with the command itself at
	 * index 0, so parameterIn[1] is the instance ID and later entries are the command's own
	 * arguments.
	 */
	private static PEResult prepareCommand(String command, String[] parameterIn) {
		PEResult l_Result = new PEResult();
		boolean known_command = false;

		try {
			// Write the called command to the log
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, new StringBuilder("Preparing command [").append(command).append("]...").toString()); //$NON-NLS-1$ //$NON-NLS-2$

			// A leading dash is removed, so -list and list run the same command, and names are
			// matched ignoring case.
			if (command.startsWith("-")) command = command.substring(1);

			// *************************************************************************************************************************************************
			// Migration
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("migrate")) {
				// The commands are tested in a chain of independent ifs; since the names differ
				// only one branch can match, and known_command records that one did.
				known_command = true;
				l_Result = PEMigration.commandMigrate(false);

				// Only migrate prints its own error here; the other commands report their errors
				// themselves.
				if (l_Result.isError()) {
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(l_Result.getErrorMessage());
				}
			}
			// *************************************************************************************************************************************************

			// *************************************************************************************************************************************************
			// Add a local instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("addlocinst")) {
				known_command = true;
				l_Result = commandAddInstance(true);
			}
			// *************************************************************************************************************************************************
			// Add a remote instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("addreminst")) {
				known_command = true;
				l_Result = commandAddInstance(false);
			}
			// *************************************************************************************************************************************************
			// Enable an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("enable")) {
				known_command = true;

				// The ID-based commands share one rule: fewer than two tokens or a non-numeric
				// second token gives 1106, which triggers the command help at the end. enable 3
				// enables instance 3, while enable x fails.
				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					// The console always refreshes the cache first and asks for a full enable,
					// never a prepare-only one.
					l_Result = commandEnableInstance(true, Integer.parseInt(parameterIn[1]), false);
				}
			}
			// *************************************************************************************************************************************************
			// Restart an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("restart")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandRestartInstance(true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Disable an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("disable")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandDisableInstance(true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Change an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("change")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandChangeInstance(Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Show the help for the commands
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("help")) {
				known_command = true;
				commandHelpInternalCommands();
			}
			if (command.equalsIgnoreCase("?")) {
				known_command = true;
				commandHelpInternalCommands();
			}
			// *************************************************************************************************************************************************
			// List level informations
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("level")) {
				known_command = true;
				commandLevel();
			}
			// *************************************************************************************************************************************************
			// List existing instances
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("list")) {
				known_command = true;

				// list alone shows all instances (0), with a number one instance, with enabled
				// only the active ones (-1); any other word is 1106.
				if (parameterIn.length < 2) {
					l_Result = commandListInstance(0);
				} else if (PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result = commandListInstance(Integer.parseInt(parameterIn[1]));
				} else if ("enabled".equalsIgnoreCase(parameterIn[1])) {
					l_Result = commandListInstance(-1);
				} else {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				}
			}
			// *************************************************************************************************************************************************
			// Drop instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("dropinst")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (parameterIn.length < 3) {
					// The optional third token is the keep or uncat choice; when it is missing
					// dropinst asks the user.
					l_Result = commandDropInstance(true, null, Integer.parseInt(parameterIn[1]));
				} else {
					l_Result = commandDropInstance(true, parameterIn[2], Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Add a database of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("adddb")) {
				known_command = true;

				// adddb needs the ID, local alias and database name; a fifth token becomes the
				// remote alias only when the line has exactly five tokens, otherwise null is
				// passed. Profile ID 0 is always passed.
				if (parameterIn.length < 4) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandAddDatabase(parameterIn[2], parameterIn[3], parameterIn.length == 5 ? parameterIn[4] : null, true, Integer.parseInt(parameterIn[1]), 0);
				}
			}
			// *************************************************************************************************************************************************
			// Add all databases of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("addalldbs")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandAddAllDatabases(true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Remove all database of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("remalldbs")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (parameterIn.length < 3) {
					l_Result = commandRemoveAllDatabases(true, null, Integer.parseInt(parameterIn[1]));
				} else {
					l_Result = commandRemoveAllDatabases(true, parameterIn[2], Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Remove a database of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("removedb")) {
				known_command = true;

				if (parameterIn.length < 3) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (parameterIn.length < 4) {
					// removedb takes the alias as third token and an optional keep or uncat as
					// fourth, and asks for the restart message.
					l_Result = commandRemoveDatabase(parameterIn[2], true, null, true, Integer.parseInt(parameterIn[1]));
				} else {
					l_Result = commandRemoveDatabase(parameterIn[2], true, parameterIn[3], true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Switch an Event Monitor on
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("evmon")) {
				known_command = true;

				if (parameterIn.length < 4) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					// evmon passes the fourth token as event monitor type for checkEvmType to
					// validate.
					l_Result = commandEVMChange(parameterIn[2], parameterIn[3], "evmon", true, Integer.parseInt(parameterIn[1]));

				}
			}
			// *************************************************************************************************************************************************
			// Switch an Event Monitor off
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("evmoff")) {
				known_command = true;

				if (parameterIn.length < 3) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					// evmoff always passes N, the type adddb gives new databases.
					l_Result = commandEVMChange(parameterIn[2], "N", "evmoff", true, Integer.parseInt(parameterIn[1]));
				}
			}

			// *************************************************************************************************************************************************
			// Check if the command is known
			// *************************************************************************************************************************************************
			if (!known_command) {
				// An unknown command gives 1107 naming HELP and ?, and is logged and shown here.
				l_Result.setErrorCode(1107);
				l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_COMMAND", new Object[] { "help".toUpperCase(Locale.ENGLISH), "?" }));
				l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_COMMAND", new Object[] { "help".toUpperCase(Locale.ENGLISH), "?" }));

				PEProperties.writeToLog("CFG_CONFIG", 1, l_Result.getErrorCode(), 0, l_Result.getEnglishMessage());
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(l_Result.getErrorMessage());
			}
			// *************************************************************************************************************************************************
			// If it is a valid command but the parameters were incorrect, then show the appropriate help
			// *************************************************************************************************************************************************
			if (known_command & (l_Result.getErrorCode() == 1106)) {
				// Usage help for a known command with wrong parameters is shown once here for any
				// 1106; the name is lower-cased because commandHelp compares exactly.
				PEProperties.toConsoleLn();

				PEProperties.writeToLog("CFG_CONFIG", 1, l_Result.getErrorCode(), 0, l_Result.getEnglishMessage());
				PEProperties.toConsoleLn(l_Result.getErrorMessage());
				PEProperties.toConsoleLn();

				commandHelp(command.toLowerCase(Locale.ENGLISH), false);
			}

			// Write the result of the called command to the log
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, new StringBuilder("Finished prepareCommand. ").append(l_Result.toTraceString()).toString()); //$NON-NLS-1$

		} catch (Exception e) {
			// Exceptions during dispatch use 1102.
			l_Result.setErrorCode(1102);
			l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG", //$NON-NLS-1$ //$NON-NLS-2$
					"prepareCommand", e.toString() })); //$NON-NLS-1$
			l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG", //$NON-NLS-1$ //$NON-NLS-2$
					"prepareCommand", e.toString() })); //$NON-NLS-1$
			PEProperties.writeToLog("CFG_CONFIG", 1, l_Result.getErrorCode(), 0, l_Result.getEnglishMessage()); //$NON-NLS-1$
		}

		return l_Result;
	}


    /**
     * Adds a new database to an existing instance in the Master database.
     * The parameters are validated (alias definition and length), the local alias is
     * cataloged if required, the connection is tested for active instances and the
     * database finally gets a new ID and is added to the instance.
     */
    static PEResult commandAddDatabase(String localDatabaseAlias, String dbName, String remoteDatabaseAlias,
                                       boolean refreshMasterDB, int instanceIDPassed, int profileIDPassed)
    {
      // The result ends up holding the database object in every outcome, because
      // setReturnResult(db) runs after all steps; db is null when the steps failed before it was
      // built.
      PEResult              returnResult = new PEResult();
      PEInstance            instance = null;
      int                   index;
      PEDatabasesDirectory  dbDir = null;
      PEDatabase            db = null;
      boolean               isSuccess = true;
      // Remembers that this call cataloged the local alias, so only an alias created here is
      // uncataloged on failure.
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

        if (refreshMasterDB)
          returnResult = PEMasterDatabase.processInstances();

        // Check instanceID validity
        if (returnResult.isError() == false)
          returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);

        if (returnResult.isError() == false)
        {
          instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);

          boolean isError = false;

          // Required parameters depend on the instance type: LUW instances need the local alias
          // and name, other types the name and remote alias; a missing one is 1106.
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
          dbName = (dbName == null) ? null : dbName.toUpperCase(Locale.ENGLISH);
          remoteDatabaseAlias = (remoteDatabaseAlias == null) ? null : remoteDatabaseAlias.toUpperCase(Locale.ENGLISH);

          // A negative profile ID is logged and replaced by 0 instead of being rejected.
          if (profileIDPassed < 0)
          {
            PEProperties.writeToLog("CFG_CONFIG", 2, 1106, 0,
                                    "Profile ID parameter ["+profileIDPassed+"] is incorrect, set to 0.");
            profileIDPassed = 0;
          }
        }

        if (returnResult.isError() == false)
        {
          if (instance.isLocalInstance() == false)
          {
            // A remote instance needs a non-empty remote alias (1005); for a local instance the
            // remote alias is simply the database name.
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

          // Duplicates inside the same instance are found by name and alias for LUW instances and
          // by remote alias otherwise; a hit is 1020, which also suppresses the connection-failed
          // line later.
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
          // Only an active instance is checked against databases of other instances, with the same
          // sense as in enable: no error means another instance already has the database.
          if (instance.isInstanceActive())
          {
            // Check another instance already has a database object referring
            // to the same (physical) database (name/alias)
            returnResult = PEMasterDatabase.findSameInstanceWithDB(instance, true, db);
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
          // Names and aliases longer than 8 characters are refused with 1005: SAMPLEDB9 with 9
          // characters fails, SAMPLEDB passes. LUW instances check all three values, others only
          // the remote alias and name.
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
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE) == true)
            {
                // Look up the alias in the local DB2 database directory
                dbDir = new PEDatabasesDirectory("DB2_ALL");
                // The alias is looked up in the local database directory; the outcome is read in
                // opposite ways for remote and local instances.
                returnResult = dbDir.findDBByAlias(db);
                if (instance.isLocalInstance() == false)
                {
                    // For a remote instance the alias must not exist yet: a missing entry is
                    // cataloged, an existing one is refused with 1005.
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
                    // For a local instance an existing entry must be a real local database with
                    // the same name; a missing entry is accepted and its error cleared.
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
                        // Both checks write the same result, so when both fail the name-mismatch
                        // message is the one that remains.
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

        if (returnResult.isError() == false)
        {
          // Test the connection to the database
          if (instance.isInstanceActive())
          {
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",
                                     new Object[] {db.getRemoteDatabaseAlias()}));
            // Connection tests run only for active instances: the pre-enable check and then the
            // after-enable check.
            returnResult = db.checkDatabaseBeforeEnable(instance);
          }
        }

        if (returnResult.isError() == false)
        {
          // Only check database connection if instance is active
          if (instance.isInstanceActive())
            returnResult = db.checkDatabaseAfterEnable(instance);
        }

        if (returnResult.isError())
        {
            if (instance != null)
            {
                if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE) == true)
                {
                    // On failure, an alias cataloged by this call is uncataloged, and the
                    // connection-failed line is printed except for the duplicate codes 1012 and
                    // 1020; both happen only when alias cataloging is enabled.
                    if ((instance.isLocalInstance() == false) && (isLocalAliasCreated == true))
                    {
                      // Only "uncatalog" the local alias if we created it
                      db.uncatalogByAlias();
                    }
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
          // The new database ID comes from schema.MASTERID through generateID; the database starts
          // with event monitor type N and the pending-changes flag is raised.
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

        if (returnResult.isError())
        {
          PEProperties.toConsoleLn();
          PEProperties.toConsoleLn(returnResult.getErrorMessage());
          PEProperties.toConsoleLn();
          // Help follows every adddb error; 1116 also stores the instance as not active.
          commandHelp("adddb", false); // Supply short help on current command

          // log them for the Server console.
          PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
          // Deactivate the instance and update the Master Database
          if (instance != null)
              if (returnResult.getErrorCode() == 1116) {
                  instance.setInstanceActive(false);
                  PEMasterDatabase.updateInstance(instance);
              }
        }
        else
        {
          // Display final prompt
          PEProperties.toConsoleLn();
          // Success prints hints to enable the instance, restart the server and switch event
          // monitors.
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


 /**
  * Performs the <B>addalldbs</B> command.
  */
 static PEResult commandAddAllDatabases(boolean refreshMasterDB, int instanceIDPassed)
 {
  // Walks the whole local database directory and registers each entry that fits the instance;
  // connection failures become one warning instead of stopping, except 1116.
  PEResult returnResult = new PEResult();
  PEInstance instance = null;
  PEDatabasesDirectory dbDir = null;
  PEDatabase db = null;
  int i, dbCOunter;
  boolean changesPendingFlag = false;
  int index;
  // Aliases whose connection test failed, reported together as warning 1123.
  ArrayList<String> failedAliases = new ArrayList<String>(5);

  try {
   
   // test the selected DBs and add them
   PEProperties.toConsoleLn();
   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"separator");
   PEProperties.writeToLog("CFG_CONFIG",2,0,0,"Processing addalldbs command with [ID="+instanceIDPassed+", refresh="+refreshMasterDB+"] parameter(s)...");
   
   // refresh master database, if requested
   if (refreshMasterDB) {
    PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Refreshing master database...");
    returnResult = PEMasterDatabase.processInstances();
   }
   
   // first Check if existing InstanceID
   if (!returnResult.isError()) returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
   
   if (!returnResult.isError()) {
    // get the instance into which the entry is to be added
    instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
    // Only LUW instances are accepted; others get 1107.
    if (!instance.isLUWInstance()) {
     returnResult.setErrorCode(1107);
     returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "addalldbs" }));
     returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "addalldbs" }));
    }
   }
   
   if (!returnResult.isError()) {
    // build the directory tree with all dbs available in DB2
    dbDir = new PEDatabasesDirectory("DB2_ALL");
    dbCOunter= dbDir.size();
    
    // test the connections and add the DBs
    PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Starting to process ["+dbCOunter+"] database(s). Local instance=["+instance.isLocalInstance()+"], node=["+(instance.node == null ? "null" : instance.node.getNodeName())+"]...");
    for (i=0;i<dbCOunter;i++) {
     db = dbDir.getDatabase(i);
     // For a local instance an entry qualifies only if name and alias are set, the database is
     // local and alias equals name after trimming, ignoring case: SAMPLE/SAMPLE qualifies, alias
     // S1 for SAMPLE does not.
     if (instance.isLocalInstance()) {
      // for local instance, check if both dbname & dbalias are equal, and database is local (must be!)
      if (db.getDatabaseName() == null || db.getDatabaseAlias() == null) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name or alias is empty. Continue.");
       continue;
      }
      if (!db.isLocal()) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] is NOT local. Continue.");
       continue;
      }
      String dbal = db.getDatabaseAlias();
      dbal = dbal == null ? "" : dbal.trim();
      String dbnam = db.getDatabaseName();
      dbnam = dbnam == null ? "" : dbnam.trim();
      if (!dbal.equalsIgnoreCase(dbnam)) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] are not equal. Continue.");
       continue;
      }
     } else {
      // for remote instances, check if db is remote and on the instance's node
      if (db.isLocal()) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] is local. Continue.");
       continue;
      }
      // For a remote instance an entry qualifies only if it is remote and its parent node name
      // matches the instance node, compared trimmed and ignoring case.
      String dbnode = db.parentNode.getNodeName();
      dbnode = dbnode == null ? "" : dbnode.trim();
      String insnode = instance.node.getNodeName();
      insnode = insnode == null ? "" : insnode.trim();
      if (!dbnode.equalsIgnoreCase(insnode)) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] node is not ["+insnode+"] but ["+dbnode+"]. Continue.");
       continue;
      }
     }
    
     PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Found ["+db.getDatabaseAlias()+", "+db.getDatabaseName()+"].");
     // first, test the connection to this DB
     PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",new Object[] { db.getDatabaseAlias() }));
     returnResult = db.checkDatabaseBeforeEnable(instance);
     if (returnResult.isError()) {
      PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Test connection failed.");
      failedAliases.add(db.getDatabaseAlias());
      // 1116, logged as incompatible versions, stops the loop and leaves the error set, so help is
      // shown; any other failure is cleared and the next entry is tried.
      if (returnResult.getErrorCode() == 1116) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Incompatible versions. Stop cycle.");
       break; // quit
      }
      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_TEST_CONNECT_FAILED",new Object[] {} ));
      // reset and continue
      returnResult.clearError();
     } else {
      // db is OK. Add it
      // check if DB already added
      index = instance.findDBIndexByNameAlias(db);
      // An entry already in the instance is only reported; a new one gets a generated ID and is
      // added, and the pending flag is raised once after the loop.
      if (index < 0) {
       // generate primary id
       returnResult = PEMasterDatabase.generateID(PEProperties.getPeconfigSchema()+"."+"MASTERID");
       if (!returnResult.isError()) {
        // ID generated OK. Add the database
        db.setDatabaseID(((Integer)returnResult.getReturnResult()).intValue());
        instance.addDatabase(db);
        changesPendingFlag = true;
       }
      } else PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_ALREADY_CONFIGURED",new Object[] { db.getDatabaseName(), db.getDatabaseAlias() }));
     }
    }
    
   }

   if (!returnResult.isError()) {
    // update changes pending flag in master DB
    if (instance != null && changesPendingFlag) PEServerInterface.updateChangesPendingFlag(instance);
   }
   
   // if there were some failures, report
   if (failedAliases.size() > 0) {
    // The warning is set even when the loop ended with an error.
    returnResult.setWarningCode(1123);
    returnResult.setWarningMessage(PEProperties.getNLSMessage("CFG_ADDALLDBS_SOME_DBS_FAILED",new Object[] {failedAliases.toString()}));
    returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDALLDBS_SOME_DBS_FAILED",new Object[] {failedAliases.toString()}));
    PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Warning message ["+returnResult.getWarningCode()+"], '"+returnResult.getWarningEnglishMessage()+"' prepared.");
    PEProperties.toConsoleLn();
   }
   
   // inform user about the number of registered databases
   if (instance != null) {
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_N_DBS_REGISTERED",new Object[] { (new Integer(instance.databasesSize())) }));
    PEProperties.writeToLog("CFG_CONFIG",3,0,0,PEProperties.getEnglishNLSMessage("CFG_ADDALLDBS_N_DBS_REGISTERED",new Object[] { (new Integer(instance.databasesSize())) } ));
    // The result carries the total number of databases of the instance, not only those added in
    // this run.
    returnResult.setReturnResult(new Integer(instance.databasesSize()));
   }
   
   if (returnResult.isError()) {
    PEProperties.toConsoleLn(returnResult.getErrorMessage());
    PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
    PEProperties.toConsoleLn();
    // The inner test repeats the outer one, so help is printed with every error.
    if (returnResult.isError()) commandHelp("addalldbs",false);
   } else {
    PEProperties.toConsoleLn();
    if (instance != null && instance.databasesSize() > 0) PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_SUCCESS_MSG_1",new Object[] {}));
    if (returnResult.isWarning()) {
     PEProperties.toConsoleLn(returnResult.getWarningMessage());
     PEProperties.toConsoleLn();
    }
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_2",new Object[] { "enable".toUpperCase(Locale.ENGLISH) }));
    PEProperties.toConsoleLn();
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3",new Object[] { "evmon".toUpperCase(Locale.ENGLISH), "evmoff".toUpperCase(Locale.ENGLISH) }));
   }

   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"Finished commandAddAllDatabases. "+returnResult.toTraceString());
   
  } catch(Exception e) {
   returnResult.setErrorCode(1113);
   returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "addAllDatabases", e.toString() }));
   returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "addAllDatabases", e.toString() }));
   PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
  }
  
  return returnResult;
 }


 /**
  * Performs the <B>remalldbs</B> command.
  */
 static PEResult commandRemoveAllDatabases(boolean refreshMasterDB, String keepEntriesParam, int instanceIDPassed)
 {
  PEResult returnResult = new PEResult();
  PEInstance instance = null;
  PEDatabase db = null;
  int i, dbCOunter;

  try {
   // remove all DBs of the selected instance
   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"separator");
   PEProperties.writeToLog("CFG_CONFIG",2,0,0,"Processing remalldbs command with [ID="+instanceIDPassed+", refresh="+refreshMasterDB+"], keep=["+keepEntriesParam+"] parameter(s)...");
   
   // refresh master database, if requested
   if (refreshMasterDB) {
    PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Processing master DB");
    returnResult = PEMasterDatabase.processInstances();
   }
   
   // first Check if existing InstanceID
   if (!returnResult.isError()) returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
   
   if (!returnResult.isError()) {
    // get the instance from which the entry(ies) are to be removed
    instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
    if (!instance.isLUWInstance()) {
     returnResult.setErrorCode(1107);
     returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "remalldbs" }));
     returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "remalldbs" }));
    }
   }
   
   // do we have any dbs configured?
   if (!returnResult.isError() && instance.databasesSize() == 0) {
    // no databases for this instance!
    returnResult.setErrorCode(1000);
    // No configured database gives 1000, which is shown without help.
    returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMALLDBS_NO_DATABASES",new Object[] {}));
    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMALLDBS_NO_DATABASES",new Object[] {}));
   }
   
   // check if uncatalog for non-local instances
   if (!returnResult.isError() && instance != null && !instance.isLocalInstance()) {
    // The keep or uncat choice is settled once here for a remote instance and passed to every
    // removedb call, so the user is asked at most once.
    if (keepEntriesParam != null) {
     if (!"keep".equalsIgnoreCase(keepEntriesParam) && !"uncat".equalsIgnoreCase(keepEntriesParam)) {
      // wrong parameter on command line
      returnResult.setErrorCode(1107);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",new Object[] {}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",new Object[] {}));
     }
    } else {
     returnResult = PEProperties.requestParameter(
       "remalldbs",
       PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION",new Object[] {}),
       "",
       "Yes",false,false,true
       );
     if (!returnResult.isError()) {
      // A yes answer maps to "uncat", a no answer to "keep".
      keepEntriesParam = ((Boolean)returnResult.getReturnResult()).booleanValue() ? "uncat" : "keep";
     }
    }
   }

   if (!returnResult.isError() && instance != null) {
    // start removing
    dbCOunter= instance.databasesSize();
    // Runs as many times as there were databases and always removes index 0, since each removal
    // shortens the list; refresh and restart message are off. Only the last removal's result is
    // kept.
    for (i=0;i<dbCOunter;i++) {
     db = instance.getDatabase(0);
     returnResult = commandRemoveDatabase(db.getDatabaseAlias(),false,keepEntriesParam,false,instanceIDPassed);
    }
   }
   
   // 1026, set when removing the last database disabled the instance, counts as success.
   if (returnResult.isError() && returnResult.getErrorCode() != 1026) {
    PEProperties.toConsoleLn();
    PEProperties.toConsoleLn(returnResult.getErrorMessage());
    if (returnResult.getErrorCode() != 1000) {
     PEProperties.toConsoleLn();
     commandHelp("remalldbs",false);
    }
    PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
   } else {
    PEProperties.toConsoleLn();
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMALLDBS_SUCCESS_MSG",new Object[] {}));
   }

   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"Finished commandRemoveAllDatabases. "+returnResult.toTraceString());
   
  } catch(Exception e) {
   returnResult.setErrorCode(1113);
   returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "removeAllDatabases", e.toString() }));
   returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "removeAllDatabases", e.toString() }));
   PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
  }
  
  return returnResult;
 }

    
    /*
     * COMMAND evmon/evmoff
     */
    static PEResult commandEVMChange(String databaseAlias, String evmTypeOrOff, String commandIssued, boolean refreshMasterDB, int instanceIDPassed) {
    	// Switches the event monitor of one database: the type is validated, a change is refused
    	// while the new lock event monitor is active, and evmon with a type other than 1 also
    	// needs a minimum database level.
    	PEResult returnResult = new PEResult();
    	
    	PEInstance instance = null;      
    	PEDatabase db = null;
    	String dbVersion = ""; 
    	
    	try {
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");		
    		PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing '" + commandIssued + "' command with [" + instanceIDPassed + ", " + databaseAlias + ", " + evmTypeOrOff + ", " + commandIssued + ", " + refreshMasterDB + "] parameters...");
    		
    		//Refreshes master database instances if needed
    		if ((!returnResult.isError()) & (refreshMasterDB)) {
       			returnResult = PEMasterDatabase.processInstances();
    		} 
    		
    		//Verifies if instanceID passed is in the master database
    		if (!returnResult.isError()) { 
    			returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
    		}

    		//Command is only available for LUW instances
    		if (!returnResult.isError()) {
        		instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed); 
        		if (!instance.isLUWInstance()) {
        			returnResult.setErrorCode(1107);
        			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] {"evmon/evmoff"}));
        			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] {"evmon/evmoff"}));	
        		}
    		}

    		//Verifies the event monitor type
    		if (!returnResult.isError()) {
    			// checkEvmType validates the given type against the issued command.
    			returnResult = PEConfigGUI.checkEvmType(evmTypeOrOff, commandIssued);
    		}
    		//finds database and instance

    		if (!returnResult.isError()) { 
    			//temporary db with no active info and  IBM Optim Performance Manager type
    			db = new PEDatabase(null, databaseAlias, "IBM Optim Performance Manager", instance.node, null, null, null);
                //find the index which matches the real db                    
                int index = instance.findDBIndexByAlias(db);
                // The lookup uses a temporary database object holding only the alias; on a hit the
                // configured object replaces it, otherwise 1003 names LOCAL for a local instance.
                if (index < 0) {
        			returnResult.setErrorCode(1003);
        			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.isLocalInstance()?"LOCAL":instance.getInstanceName(),databaseAlias}));
        			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.isLocalInstance()?"LOCAL":instance.getInstanceName(),databaseAlias}));
                } else {
                	db = instance.getDatabase(index);
                }
    		}
                
        	if (!returnResult.isError()) {            		
        		//switching is not possible while the new lock event monitor is active
            	if ("N".equalsIgnoreCase(evmTypeOrOff)) { //evm off
            		// Both directions are refused with 1100 while the new lock event monitor is
            		// active.
            		if (db.isNewLockEventMonitorActive(instance)) {
            			returnResult.setErrorCode(1100);
            			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_EVMOFF_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVMOFF_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            		}
            	} else { //evm on
            		if (db.isNewLockEventMonitorActive(instance)) {
            			returnResult.setErrorCode(1100);
            			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_EVMON_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVMON_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            		}
            	}
        	}
        	    		
    		if (!returnResult.isError()) {
    			if ("evmon".equalsIgnoreCase(commandIssued)) {
    				// Type 1 needs no version check; other types read the product version over a
    				// connection.
    				if ("1".equals(evmTypeOrOff)) {
    					PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "Getting remote DB FP level skipped for EVM level 1.");	
    				} else {
            			PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Getting remote DB FP level...");	
            			returnResult = db.createConnection(instance);
            			if (!returnResult.isError()) {
                    		try {
                				// The version is read as a 10-character legacy string through
                				// JDBCUtilities; an exception becomes 1123 with the connect
                				// message.
                				dbVersion  = JDBCUtilities.getLegacyDB2VersionString(db.getConnection(), 10);	
                				PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "DB product version retrieved: [" + dbVersion  + "]. Minimum required 08.01.0009 or 08.02.0002.");
	                		}catch (Exception e) {
	                			returnResult.setErrorCode(1123);
	                			returnResult.setErrorMessage(PEProperties.getNLSMessage("DB_CONNECT_CAN_NOT_CONNECT",new Object[] {db.getDatabaseAlias()}) + System.getProperty("line.separator") + PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) + " " + e.getMessage());
	                			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("DB_CONNECT_CAN_NOT_CONNECT",new Object[] {db.getDatabaseAlias()}) + System.getProperty("line.separator") + PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) + " " + e.getMessage());
	                			PEProperties.writeToLog("CFG_CONFIG", 2, 1100, 0, "Could not get product version: " + returnResult.getEnglishMessage());	
	                		}
                		} else {
                			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object [] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + returnResult.getErrorMessage());
                			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object [] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + returnResult.getEnglishMessage());
                			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Could not connect to DB. " + returnResult.getEnglishMessage());	
                		}
            			// The connection is released whether or not the version could be read.
            			db.releaseConnection();
            			
            			if (!returnResult.isError()) {
            				boolean allowNewEvmType = true;
            				// Empty or shorter than 10 characters means UNKNOWN and refusal
            				// (1125).
            				if ((dbVersion != null) && (!"".equals(dbVersion))) {
            					if(dbVersion.length() < 10)
            					{
            						dbVersion = "UNKNOWN";
            						allowNewEvmType = false;
            					}
            					else if (dbVersion.startsWith("08.")) {
            						// Versions starting with 08. need level 9 for 08.01 and 2 for
            						// other 08 releases, read from position 6 on; others pass.
            						// 08.01.0009 gives 9 and passes, 08.02.0001 gives 1 and fails.
            						allowNewEvmType = Integer.parseInt(dbVersion.substring(6)) >= (dbVersion.startsWith("08.01")?9:2);
            					} 
            				} else {
            					dbVersion = "UNKNOWN";
            					allowNewEvmType = false;
            				}
            				
        					if (!allowNewEvmType) {
        						returnResult.setErrorCode(1125);
        						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_DB2_OLD_FOR_NEW_EVM",new Object[] {instance.getInstanceName(), dbVersion}));
        						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_DB2_OLD_FOR_NEW_EVM",new Object[] {instance.getInstanceName(), dbVersion}));        					
        					}
            			}
    				}
    			} else {
    				PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Getting remote DB FP level skipped for EVMOFF command.");
    			}
    		}
    		
    		if (!returnResult.isError()) {
            	PEProperties.toConsoleLn();
            	// The type is stored in the database object, the deadlock setup is applied, and
            	// the instance copy and the pending flag are updated.
            	db.setEventMonitorType(evmTypeOrOff);
            	returnResult = db.configureLegacyDeadlock(instance);
                instance.updateDatabaseWithEVM(db);
				PEServerInterface.updateChangesPendingFlag(instance);
    		}	
            
    		//if error, shows it with the command help and writes it to the log
    		if (returnResult.isError()) {
            	PEProperties.toConsoleLn();
    			PEProperties.toConsoleLn(returnResult.getErrorMessage());
            	PEProperties.toConsoleLn();
    			// On error the help of the issued command, evmon or evmoff, is shown.
    			commandHelp(commandIssued, false);
    			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    		} else {
    			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, PEProperties.getEnglishNLSMessage("INST_UPDATEDB_SUCCESS_UPDATE",new Object[] {}));
    			PEProperties.toConsoleLn(PEProperties.getNLSMessage("INST_UPDATEDB_SUCCESS_UPDATE",new Object[] {}));
            	PEProperties.toConsoleLn();
            	PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER",new Object [] {"restart".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$
    		}
    		
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandEVMChange. " + returnResult.toTraceString());
    	} catch (Exception e) {
           	returnResult.setErrorCode(1100);
        	returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","commandEVMChange", e.toString()}));
        	returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","commandEVMChange", e.toString()}));
        	PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    	}
    	return returnResult;
    }

    /*
     * COMMAND removedb
     */
    static PEResult commandRemoveDatabase(String dbAlias, boolean refreshMasterDB, String keepEntriesParam, boolean startRestartServerMessage, int instanceIDPassed) {
    	PEResult returnResult = new PEResult();
    	
    	PEInstance instance = null;      
    	PEDatabasesDirectory dbDir = null;  	
    	PEDatabase db = null;  
    	PENode node = null;
    	int dbIndex = 0;
    	// Copy of the keep or uncat choice, replaced by the user's answer when the parameter is
    	// null.
    	String remoteCatalogParam = keepEntriesParam;
    	try {
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");		
    		PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing removedb command with [" + instanceIDPassed + ", " + dbAlias + ", "  + refreshMasterDB + "] parameters...");
    		
    		// A null alias fails with 1106 before the cache is loaded.
    		if (dbAlias == null) {
    			returnResult.setErrorCode(1106);
    			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object [] {}));
    			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object [] {}));
    		}
    		
    		//Refreshes master database instances if needed
    		if ((!returnResult.isError()) & (refreshMasterDB)) {
       			returnResult = PEMasterDatabase.processInstances();
    		} 
    		
    		//Verifies if instanceID passed is in the master database
    		if (!returnResult.isError()) {
    			returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
    		}
    		
    		if (!returnResult.isError()) {
    			PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "Checking the alias in db2 directories.");
    			instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
    			node = instance.node;
    			db = new PEDatabase(null, dbAlias, "IBM Optim Performance Manager", node, null, null, null);
                // The alias is looked up through a temporary object holding only the alias; a miss
                // is 1005.
                dbIndex = instance.findDBIndexByAlias(db);                    
                if (dbIndex < 0) {
	    			returnResult.setErrorCode(1005);
	    			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.getInstanceName(),dbAlias}));
	    			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.getInstanceName(),dbAlias}));
                }    		
    		}
    		
    		//checks or asks whether the catalog entry of a remote instance is kept
            if(!returnResult.isError() && instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE) && !instance.isLocalInstance())
            {
		        // Only a remote instance whose definition catalogs aliases locally needs the
		        // choice; remalldbs passes its own choice, so the question is not repeated.
		        if (remoteCatalogParam != null) {
		        	if (!"keep".equalsIgnoreCase(remoteCatalogParam) && !"uncat".equalsIgnoreCase(remoteCatalogParam)) {
		        		returnResult.setErrorCode(1107);
		        		returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object [] {}));
		        		returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object [] {}));
		        	}
		        } else {
		        	returnResult = PEProperties.requestParameter("removedb", //$NON-NLS-1$
		        												PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION", new Object [] {}), //$NON-NLS-1$
		        												"",
		        												"Yes",
		        												false,
		        												false,
		        												true);
		        	
		        	if (!returnResult.isError()) {
		        		boolean uncatalog = ((Boolean)returnResult.getReturnResult()).booleanValue();
		        		remoteCatalogParam = uncatalog?"uncat":"keep";
		        	}
		        }
            }

            if(!returnResult.isError() && instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE))
            {
		        // With alias cataloging enabled the directory entry is used: a missing one is
		        // logged as 1003 and removal continues, a found one replaces db.
		        db = instance.getDatabase(dbIndex);
		        dbDir = new PEDatabasesDirectory("DB2_ALL");
		        
		        returnResult = dbDir.findDBByAlias(db);
		        if (returnResult.isError()) {
		        	returnResult.clearError();
		        	String str = PEProperties.getNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object [] {dbAlias});
		        	PEProperties.toConsoleLn(str);
		        	str = PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object [] {dbAlias});
		        	PEProperties.writeToLog("CFG_CONFIG", 1, 1003, 0, str);   
		        } else {
		        	boolean produceErrorMessage = false;
		        	db = ((PEDatabase)returnResult.getReturnResult());
		        	
		        	//drop all PE objects from the database
	    			returnResult = db.dropDatabaseObjects(instance);
	    			// Object drop failures are reported and cleared; the drop runs before any
	    			// uncatalog of the alias.
	    			if (returnResult.isError()) {
	    				produceErrorMessage = true;
    					returnResult.clearError();
	    			}
	    			
	    			if (produceErrorMessage) {
	    				returnResult.clearError();
	    				PEProperties.writeToLog("CFG_CONFIG", 1, 1113, 0, PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object [] {db.getDatabaseName()}));
	    				PEProperties.toConsoleLn();
			        	PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object [] {db.getDatabaseName()}));
	    			}
	    			
		        	if (!instance.isLocalInstance()) {
		        		// The alias is uncataloged only for a remote instance with uncat; keep
		        		// only logs.
		        		if ("uncat".equalsIgnoreCase(remoteCatalogParam)) {
		        			returnResult = db.uncatalogByAlias();
		        		} else {
		        			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "KEEP parameter detected, uncatalog skipped.");
		        		}
		        	}
		        }
            }
    		
    		//Removes database alias from edited configuration
        	if (!returnResult.isError()) {
	        		// Removes the database from the instance and raises the pending flag;
	        		// startRestartServerMessage is passed through.
	        		returnResult = instance.removeDatabaseByAlias(db, startRestartServerMessage);
    				PEServerInterface.updateChangesPendingFlag(instance);
        	}
    		
        	// When the last database of an active instance is gone the instance is disabled
        	// without refresh, and success is reported as 1026 so callers such as remalldbs can
        	// tell.
        	if (!returnResult.isError() && ((instance.databasesSize() < 1) & (instance.isInstanceActive()))) {
        		PEProperties.toConsoleLn();
    			PEProperties.writeToLog("CFG_CONFIG", 3, 1026, 0, PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));
    			PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));

    			returnResult = commandDisableInstance(false, instanceIDPassed);
    			if(!returnResult.isError())
    			{
    				returnResult.setErrorCode(1026);
    				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));
    				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));
    			}
        	}
        	
    		//if error, writes it to the log and shows it with the command help
    		if ((returnResult.isError()) & (returnResult.getErrorCode() != 1026)) {
    			// 1026 is excluded because its message was already shown above.
    			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
            	PEProperties.toConsoleLn();
    			PEProperties.toConsoleLn(returnResult.getErrorMessage());
            	PEProperties.toConsoleLn();
    			commandHelp("removedb", false);
    		} 	
    		
    		
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandRemoveDatabase. " + returnResult.toTraceString());
		} catch (Exception e) {
           	returnResult.setErrorCode(1100);
        	returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","removeDatabase", e.toString()}));
        	returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","removeDatabase", e.toString()}));
        	PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    	}
    	return returnResult;
    }


	/**
	 * Method interactiveMode
	 * Main Processing in case of interactive command line user model
	 * 
	 * @return PEResult
	 */
	private static PEResult interactiveMode() {

		// Never changed by the commands, only returned, so errors of single commands do not reach
		// main.
		PEResult returnResult = new PEResult();
		String str = null;
		StringTokenizer st = null;
		int countTokens = 0;

		try {
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Entering interactive mode...");
			while (true) {

				PEProperties.toConsoleLn();
				PEProperties.toConsole("peconfig => ");
				// read one command line from standard input
				str = PEProperties.readLine(System.in);

				// end of input ends the console
				if (str == null) {
					// End of input ends the loop the same way exit does.
					break;
				}
				str = str.trim();
				// StringTokenizer skips runs of spaces, and a blank line prompts again; list 3
				// becomes the array [list, 3].
				st = new StringTokenizer(str, " ");
				countTokens = st.countTokens();
				if (countTokens == 0) {
					continue;
				}
				String args[] = new String[countTokens];
				for (int i = 0; i < countTokens; i++) {
					args[i] = st.nextToken();
				}
				// exit and quit are handled here, not in prepareCommand.
				if ("exit".equalsIgnoreCase(args[0]) || "quit".equalsIgnoreCase(args[0])) {
					break;
				}
				// The whole token array goes to prepareCommand with the first token as command;
				// its result is ignored because each command reports its own outcome.
				prepareCommand(args[0], args);
			} // end while interactive input

			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished interactiveMode. " + returnResult.toTraceString());

		} // end try
		catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "interactiveMode", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "interactiveMode", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	} // interactiveMode

	/**
	 * Method commandListInstance
	 * Command LIST: print the content of the instance with the instanceID, 
	 * if 0 is passed, print all instances in short,
	 * if -1 is passed, print all active instances in short
	 * 
	 * @param instanceIDPassed
	 * @return PEResult
	 */
	static PEResult commandListInstance(int instanceIDPassed) {

		PEResult returnResult = new PEResult();
		PEInstance instance = null;
		String str = null;
		// Width of the dash lines around every listing.
		int separatorSize = 75;

		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing list command with [" + instanceIDPassed + "] parameter(s)...");
			//refresh
			returnResult = PEMasterDatabase.processInstances();
			//synchronize state of local configuration with local server
			if (!returnResult.isError()) {
				// Refreshes the server-side state of the instances before printing; the result of
				// that call is not checked.
				PEServerInterface.getInstanceStates();
			}
			if (!returnResult.isError()) {

				if (instanceIDPassed == 0) {
					// 0 prints every instance in short form, or a localized empty message when
					// none exist.
					int lineCounter = PEMasterDatabase.size();
					if (lineCounter != 0) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
						for (int i = 0; i < lineCounter; i++) {
							instance = PEMasterDatabase.getInstanceWithArrayIndex(i);
							instance.displayContent(true);
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
					} // end (lineCounter != 0)
					else {
						str = PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[] {});
						PEProperties.writeToLog("CFG_CONFIG", 1, 0, 0, str);

						str = PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[] {});
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(str);
					}
				} // end (instanceIDPassed == zero)
				else if (instanceIDPassed == -1) {
					int activeCounter = PEMasterDatabase.size();
					// -1 prints only active instances; the loop still walks all instances and
					// filters by isInstanceActive.
					if (PEMasterDatabase.numberOfActiveInstances() != 0) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
						for (int i = 0; i < activeCounter; i++) {
							instance = PEMasterDatabase.getInstanceWithArrayIndex(i);
							if (instance.isInstanceActive()) {
								instance.displayContent(true);
							}
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
					} // end (active instances != 0)
					else {
						str = PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_ACTIVE_INSTANCES", new Object[] {});
						PEProperties.writeToLog("CFG_CONFIG", 1, 0, 0, str);
						
						str = PEProperties.getNLSMessage("CFG_GENERAL_NO_ACTIVE_INSTANCES", new Object[] {});
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(str);
					}
				} // end (instanceIDPassed == -1)
				else {
					// Any other value is an instance ID; an unknown ID prints the message and the
					// list help, then the error is cleared.
					returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
					if (returnResult.isError()) {
						PEProperties.writeToLog("CFG_CONFIG", 1, 0, 0, returnResult.getEnglishMessage());
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
						commandHelp("list", false);
						//clear error to avoid showing from main() method
						returnResult.clearError();
					} // end error
					else {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");

						instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);

						// A single instance is shown with its expanded content.
						instance.displayExpandedContent(null);

						PEProperties.toConsoleLn();
						PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						//print empty line after data
						PEProperties.toConsoleLn();
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
					}
				} // end (instanceIDPassed > zero)
			} //end !error
			else {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandList. " + returnResult.toTraceString());
		}// end try
		catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "list", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "list", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	} // commandList
	
	/**
	 * Method main
	 * Initial method for Config
	 * possible calls are: interactive, external
	 * interactive:	one entry referenced without arguments
	 * external: cmdline arguments passed
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// the JVM exits with the error code of the final result;
		// error messages are shown on console
		PEResult returnResult = new PEResult();

		// Runs the startup steps in order: GUI helper setup, argument handling, master database
		// creation or detection, integrity checks, optional migration, and then the interactive
		// loop or the external logic; each step runs only if all before it succeeded.
		try {
			//configure GUI, but jvm termination will be done in main() method
			new PEConfigGUI();

			//execute start steps for init() method for GUI
			returnResult = PEConfigGUI.firstSteps();
		
			//check what type of configuration will be executed (Interactive/GUI or External)
			if (!returnResult.isError()) {
				PEProperties.printShortWelcome();

				//perform configuration steps for EXTERNAL or INTERACTIVE Configuration
				returnResult = PEConfigExternal.initialise(args);
			}
			
			// The master database step is skipped with the skip option; otherwise an existing
			// database is only logged and a missing one is created interactively or from the
			// response file.
			if (!returnResult.isError()) {
				//create Master Database
				if (!PEConfigExternal.isSkipMasterDatabase()) {
					// check if DB2PM exists
					returnResult = PEConfigGUI.isDB2PMExists();
					if (!returnResult.isError()) {
						// if exist => skip creation
						if( ((Boolean)returnResult.getReturnResult()).booleanValue()) {
							PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, 
												"Performance database '" + PEMasterDatabase.getDatabaseName() + "' found on '" + 
												System.getProperty("db2pe.instance") + "' instance, creation skipped.");
						}
						// if not exist => root must create DB2PM
						else {
							returnResult = createMasterDatabaseInteractive();
						}
						
					}					
				}

				//record whether the initial steps succeeded
				if (returnResult.isError()) {
					// Records for PEConfigGUI whether the initial steps succeeded.
					PEConfigGUI.setInitialStepSuccess(false);
				}
				else {
					PEConfigGUI.setInitialStepSuccess(true);
				}
			}

			if (!returnResult.isError()) {
				//Wait object will be shown after first step
				//and not for skipMasterDatabase, which means '-skip' parameter
				PEWait w = null;
				// The integrity check message and indicator appear only in interactive mode
				// without skip.
				if (PEConfigExternal.isInteractiveMode() && !PEConfigExternal.isSkipMasterDatabase()) {
					String str = PEProperties.getEnglishNLSMessage("CFG_GENERAL_CHECK_INTEGRITY", new Object[] { PEMasterDatabase.getDatabaseName() });
					PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, str);
					
					str = PEProperties.getNLSMessage("CFG_GENERAL_CHECK_INTEGRITY", new Object[] { PEMasterDatabase.getDatabaseName() });
					PEProperties.toConsoleLn();
					PEProperties.toConsole(str);
					w = new PEWait();
					w.start();
				}
				
				if( !PEConfigExternal.isSkipMasterDatabase()) {
					returnResult = PEConfigGUI.postDB2PMSteps();
				}

				// Stopping the indicator is wrapped so no exception from it reaches the user.
				try {
					if (w != null) {
						w.interrupt();
					}
					w = null;
				}
				catch (Exception e) {
					// ensure that exception will not be shown
				}
			}

			if (!returnResult.isError()) {
				//migrate, if in interactive mode
				if (PEConfigExternal.isInteractiveMode()) {
					//before calling infinite loop, check migration need
					returnResult = PEMigration.autoStartMigration();
					if (returnResult.isError()) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					//go to the interactive command loop
					PEProperties.printWelcome();
					returnResult = interactiveMode(); 
				}
				else {
					returnResult = PEConfigExternal.logic();
				}
			}

			//output error message
			if (returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
			}

			PEProperties.toConsoleLn();
			// finalSteps runs on every path that did not throw, after any error was shown.
			PEConfigGUI.finalSteps();
		}// end try
		catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "main", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "main", e.toString() }));
			// After an exception finalSteps is skipped, the message is shown and the process exits
			// with 1100.
			PEProperties.toConsole(returnResult.getErrorMessage());
		}
		//no action will be performed after general error communication to user
		
		System.exit(returnResult.getErrorCode());
	} // end main()


  /**
   * Prints the help text of every command of the interactive mode, in the groups that the help
   * of the command line parameters uses.
   */
  private static void commandHelpInternalCommands() {
    // Each inner array is one help group, headed by CFG_HELP_INTERNAL_COMMANDS_1 through _5 in
    // this order.
    final String[][] groups = { { "help", "level", "list", "exit", "cancel", "migrate" },
                                { "addlocinst", "addreminst", "dropinst" },
                                { "adddb", "removedb", "addalldbs", "remalldbs" },
                                { "enable", "restart", "disable", "change" },
                                { "evmon", "evmoff" } };
    PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Processing internal help command...");
    PEProperties.toConsoleLn();
    for (int i = 0; i < groups.length; i++) {
      PEProperties.toConsole(PEProperties.getNLSMessage("CFG_HELP_INTERNAL_COMMANDS_" + (i + 1)));
      PEProperties.toConsoleLn();
      PEProperties.toConsoleLn();
      for (int j = 0; j < groups[i].length; j++) {
        // Help is printed in interactive form (false) for each command, followed by a blank line.
        commandHelp(groups[i][j], false);
        PEProperties.toConsoleLn();
      }
    }
    PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished commandHelpInternalCommands.");
  }

  /**
   *  Prints the help text for a single configuration command to the console.
   */
  static void commandHelp(String command, boolean isExternal) {
		String tmp = null;
		// Prefix of each parameter description line.
		final String parameterPrefix = "--> ";
		// Prefix of external examples, giving peconfig -list instead of the interactive LIST.
		final String peconfigNamePrefix = "peconfig -";
		try {
			// Commands are matched exactly and case-sensitively, so callers pass lower-case names;
			// an unknown name prints nothing and only the log entry is written.
			if (command.equals("migrate")) {
				tmp = "migrate".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_MIGRATE");
				PEProperties.toConsoleLn(tmp);
				// Examples differ by mode: the external form is peconfig -migrate, the interactive
				// one MIGRATE.
				if (isExternal)
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ peconfigNamePrefix
							+ "migrate";
				else
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "migrate".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("help")) {
				tmp = "help".toUpperCase(Locale.ENGLISH) + " | "
						+ "?".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_HELP");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ (isExternal ? (peconfigNamePrefix + "help") : "help".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("level")) {
				tmp = "level".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_LEVEL");
				PEProperties.toConsoleLn(tmp);
				// The level example uses the interactive form in both modes.
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "level".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("evmon")) {
				tmp = "evmon".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_EVM_ON");
				PEProperties.toConsoleLn(tmp);
				if (isExternal)
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "evmon" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_EVMON_OPTIONS");
				else
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "evmon".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_EVM_ON_PARAMETERS");
				PEProperties.toConsoleLn(tmp);
				// id
				if (isExternal)
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
				else
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				// node
				if (isExternal) {
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				}
				// /alias
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
				// /evmon
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_EVM_TYPE_EXPLAIN");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("evmoff")) {
				tmp = "evmoff".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_EVM_OFF");
				PEProperties.toConsoleLn(tmp);
				if (isExternal)
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "evmoff" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_EVMOFF_OPTIONS");
				else
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "evmoff".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_EVM_OFF_PARAMETERS");
				PEProperties.toConsoleLn(tmp);
				// id
				if (isExternal)
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
				else
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				// node
				if (isExternal) {
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				}
				// /alias
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
			}
			// enable, restart and disable share a layout: external options with the node line,
			// versus the mandatory instance ID.
			if (command.equals("enable")) {
				if (isExternal) {
					tmp = "enable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_ENABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "enable" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ENABLE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = "enable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_ENABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "enable".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("restart")) {
				tmp = "restart".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_RESTART");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "restart" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ENABLE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "restart".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("disable")) {
				if (isExternal) {
					tmp = "disable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_DISABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "disable" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ENABLE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = "disable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_DISABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "disable".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("list")) {
				if (isExternal) {
					tmp = "list".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_LIST_1");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "list" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_LIST_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_LIST_ACTIVE_PARAMETER");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = "list".toUpperCase(Locale.ENGLISH) + " "
							+ " : " + PEProperties.getNLSMessage("CFG_HELP_LIST_1");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "list".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ACTIVE");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_LIST_ACTIVE_PARAMETER");
					PEProperties.toConsoleLn(tmp);
				}
				// The closing line fills the external or interactive list command into
				// CFG_HELP_LIST_2.
				tmp = PEProperties.getNLSMessage("CFG_HELP_LIST_2", isExternal
						? peconfigNamePrefix + "list"
						: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
			}
			// listfile, deinstall, silent and crypt are described only in the external form.
			if (command.equals("listfile")) {
				tmp = "listfile".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_LIST_HELP_LIST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
						+ "listfile" + " "
						+ PEProperties.getNLSMessage("CFG_LIST_PASSED_FILE");
				PEProperties.toConsoleLn(tmp);
			}
			// exit and quit share one entry.
			if (command.equals("exit") || command.equals("quit")) {
				tmp = "exit".toUpperCase(Locale.ENGLISH) + " | "
						+ "quit".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_EXIT");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "quit".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("cancel")) {
				tmp = "cancel".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_CANCEL");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "cancel".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("addlocinst")) {
				tmp = "addlocinst".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDLOCINST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "addlocinst".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("addreminst")) {
				tmp = "addreminst".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDREMINST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "addreminst".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("dropinst")) {
				tmp = "dropinst".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_DROPINST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "dropinst".toUpperCase(Locale.ENGLISH)
						+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("change")) {
				tmp = "change".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_CHANGE");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ peconfigNamePrefix
							+ "change"
							+ " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_CHANGE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "change".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
				}
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								isExternal ? peconfigNamePrefix + "list"
										: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_USER_NAME");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_USER_PASSWORD");
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("adddb")) {
				tmp = "adddb".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_1");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "adddb" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ADDDB_OPTIONS");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "adddb".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_ADDDB_2");
					PEProperties.toConsoleLn(tmp);
				}
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								isExternal ? peconfigNamePrefix + "list"
										: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				}
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_LOCAL_ALIAS");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_DBNAME_PARAM");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_REMOTE_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("removedb")) {
				tmp = "removedb".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_REMOVEDB");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "removedb" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_REMOVEDB_OPTIONS");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "removedb".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_ALIAS_UNCAT");
					PEProperties.toConsoleLn(tmp);
				}
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								isExternal ? peconfigNamePrefix + "list"
										: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("addalldbs")) {
				tmp = "addalldbs".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDALLDBS");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "addalldbs".toUpperCase(Locale.ENGLISH) + " "
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_ADDALLDBS_REMOTE_INSTANCE");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("remalldbs")) {
				tmp = "remalldbs".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_REMALLDBS");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "remalldbs".toUpperCase(Locale.ENGLISH)
						+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("deinstall")) {
				tmp = "deinstall".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_DEINSTALL");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ peconfigNamePrefix
						+ "deinstall" + " "
						+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_UNCAT_KEEP_ONLY");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);

			}
			if (command.equals("silent")) {
				tmp = "silent".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_SILENT");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ peconfigNamePrefix + "silent" + " "
						+ PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE_HINT");
				PEProperties.toConsoleLn(tmp);
			}
			// crypt reuses the response file texts of silent.
			if (command.equals("crypt")) {
				tmp = "crypt".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_CRYPT");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ peconfigNamePrefix + "crypt" + " "
						+ PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE_HINT");
				PEProperties.toConsoleLn(tmp);
			}
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0,
					"Finished commandHelp for [" + command + "].");
		} catch (Exception ex) {
			// A failure while printing help is only logged and never reaches the caller.
			PEProperties.writeToLog("CFG_CONFIG", 1, 1100, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
							"CFG_CONFIG", "commandHelp", ex.toString()));
		}
	}
}
