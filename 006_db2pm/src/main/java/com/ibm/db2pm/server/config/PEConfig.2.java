package com.ibm.db2pm.server.config;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The <code>PEConfig</code> class contains the commands
 * of Performance Expert Server in Configure mode.
 */
public final class PEConfig
{

  //Members
  /**
   * Master database with the configured instances.
   */
  private static PEMasterDatabase masterDB = null;
    
  /**
   * This method interactively adds a new remote instance.
   */
  private static PEResult commandAddRemoteInstance()
  {
    // Steps run in a fixed order and each is guarded by !peResult.isError(), so the first error,
    // whether from a prompt or from a check that ends its loop, skips every later step and falls
    // through to the failure report at the end. masterDB must be set before this method is called.
    PEResult peResult = new PEResult();    
    PEInstance newInstance = new PEInstance();
    boolean actionRepeat = true;    
    String parameterValue = null;
    String actionName = "addreminst";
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

      peResult = masterDB.processInstances();

      if (!peResult.isError())
      {
        actionRepeat = true;
        while (true)
        {
          parameterValue = PENodesDirectory.getAvailableNodeName();
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_HINT", new Object[0]), parameterValue, false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          peResult = PEConfigGUI.checkNode(parameterValue, false);
          if (!peResult.isError())
          {
            // Setting code 0 keeps peResult in the success state that the guard of the next step
            // tests. The same reset follows every accepted value below.
            peResult.setErrorCode(0);
            newInstance.node.setNodeName(parameterValue);
            break;
          }
          // Code 1023 means the node name is already taken. The return result then holds the
          // existing PENode, and the user is offered to reuse it.
          if (peResult.getErrorCode() == 1023)
          {
            PENode alreadyExistingNode = (PENode)(peResult.getReturnResult());

            peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXPLAIN", new Object[]{alreadyExistingNode.getNodeName(), alreadyExistingNode.getHostName(), (alreadyExistingNode.getServiceName() == null || "".equals(alreadyExistingNode.getServiceName()) ? Integer.toString(alreadyExistingNode.getPortNumber()) : alreadyExistingNode.getServiceName())}), "Yes", false, true, true);

            if (peResult.isError())
            {
              break;
            }
            nodeReused = ((Boolean)(peResult.getReturnResult())).booleanValue();
            if (nodeReused)
            {
              peResult = masterDB.findInstanceByNodeName(alreadyExistingNode.getNodeName());
              if (peResult.isError())
              {
                // An error from findInstanceByNodeName means no instance uses this node yet, so
                // the node may be shared. The code is reset to 0, because otherwise every later
                // guard would skip. Host, port and service are copied, and nodeReused then skips
                // the host and port prompts.
                peResult.setErrorCode(0);
                newInstance.node.setNodeName(alreadyExistingNode.getNodeName());
                newInstance.node.setHostName(alreadyExistingNode.getHostName());
                newInstance.node.setPortNumber(alreadyExistingNode.getPortNumber());
                newInstance.node.setServiceName(alreadyExistingNode.getServiceName());
                break;
              }
              // The node already carries an instance, so the loop asks for a node name again
              // instead of reusing it.
              PEProperties.toConsole("<CR>");
              PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS", new Object[]{alreadyExistingNode.getNodeName(), "list".toUpperCase()}));
              // the node is not reused, so host and port are asked for again
              nodeReused = false;
              actionRepeat = true;
            }
            else
            {
              // Reuse was declined, so the loop asks for a node name again.
              actionRepeat = true;
            }
          }
          else
          {
            // Any other node check error is shown and the same prompt is repeated. actionRepeat is
            // true only for the first asking and false after a rejected value, here and in the
            // loops below.
            PEProperties.toConsole("<CR>");
            PEProperties.toConsole(peResult.getErrorMessage());
            PEProperties.toConsole("<CR>");
            actionRepeat = false;
          }
        }
      }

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

          // A numeric value is stored as a port with a null service name. Anything else is stored
          // as a service name with port 0. Wherever the node is displayed, the service name is
          // shown if it is non-empty, else the port.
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
          // The default is the first part of the host name, then the service name or port, then
          // "instance", joined by underscores. For example, a host "srv1" on port 50000 gives
          // "srv1_50000_instance". prepareStringLength fits it to 31 characters and the result is
          // trimmed.
          parameterValue = PEProperties.getHostNameFirstPart(newInstance.node.getHostName()) + "_" + (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName()) + "_" + "instance";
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
            // Instance names are always stored upper case, whatever case was typed.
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
        // On Windows the default login is db2admin. Elsewhere it is the lower-cased db2pe.instance
        // property. If that property is unset, toLowerCase throws and the catch block returns
        // 1100.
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
          // This is the only prompt in the method that passes true as the fifth argument. Its
          // default is empty.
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
        // The default name is derived from the performance database names already held by
        // masterDB.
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

        // Both branches differ only in the prompt texts (drive on Windows, path elsewhere). The
        // check and the handling of its result are the same.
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
            // A 1011 result ends the loop with the error kept, so the whole command stops instead
            // of asking again.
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
          peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[]{newInstance.getDb2pmName().toUpperCase()}), PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_HINT", new Object[]{newInstance.getDb2pmName()}), PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]), false, actionRepeat, false);

          parameterValue = (String)(peResult.getReturnResult());
          if (peResult.isError())
          {
            break;
          }
          // Accepting the localized default text is stored as an empty tablespace path. Any other
          // value goes through preparePath after the check.
          if (parameterValue.equals(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0])))
          {
            parameterValue = "";
          }
          peResult = PEConfigGUI.checkPerformanceDBTablespacePath(parameterValue, true, actionName);
          // Unlike the other steps, the check result is passed on without resetting its code.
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
        // The time zone offered is the default zone of this JVM, shown by its ID in brackets.
        TimeZone defaultTimeZone = new GregorianCalendar().getTimeZone();

        String timeZoneString = "[" + defaultTimeZone.getID() + "]";

        peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_TZ_DIFFERENT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_TZ_CURRENT_DISPLAY", new Object[]{timeZoneString}), "Yes", false, true, true);                

        if (!peResult.isError())
        {
          // Answering no asks for the zone explicitly, with "1" as the default input.
          if (!((Boolean)(peResult.getReturnResult())).booleanValue())
          {
            actionRepeat = true;
            while (true)
            {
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
            // Confirming keeps the JVM default zone ID.
            peResult.setErrorCode(0);
            newInstance.setTimeZoneID(defaultTimeZone.getID());
          }          
        }
      }


      if (!peResult.isError()) // Ask whether the event monitor path is shared
      {
        // The yes/no answer decides which prompt, hint and default the local event monitor path
        // step uses.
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
          // When the path is shared, the default is empty. Otherwise it is db2pe.homedir followed
          // directly by db2pe.instance, then the node name and "evmfiles", each after a file
          // separator.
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

          // The remote path is checked against the local path, the host and the shared flag. It is
          // stored trimmed.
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
        // The defaults are CIM disabled and port 0, kept when the user answers no.
        newInstance.setCimOmEnabled(false);
        newInstance.setCimOmPortNumber(0);

        peResult = PEProperties.requestParameter(actionName, PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]), "No" , false, true, true);

        if ((!peResult.isError()) && ((Boolean)(peResult.getReturnResult())).booleanValue())
        {
          // Enabled with port 5988 is set before the port prompt. If that prompt ends in an error,
          // these values stay, but the command stops anyway.
          newInstance.setCimOmEnabled(true);
          newInstance.setCimOmPortNumber(5988);
           
          while (true)
          {                                
            // actionRepeat is always false here, and a rejected port does not change it.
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
              continue;
            }
            peResult.setErrorCode(0);
            newInstance.setCimOmEnabled(true);
            newInstance.setCimOmPortNumber(Integer.parseInt(parameterValue));
            // The CIM connection is tested with the login, password and host collected above. The
            // earlier steps are needed for this call.
            peResult = PEProperties.callCimOmStoredProcedure(newInstance.getUserLogin(), newInstance.getUserPassword(), newInstance.node.getHostName(), newInstance.getCimOmPortNumber());
            // A failed CIM call does not end the command. CIM is disabled, the error is cleared
            // and only shown on the console.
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
        // The description lists the instance name, the host, and the service name or port. For
        // example: [SRV1_50000_INSTANCE], [srv1 50000].
        newInstance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_REMOTE_INSTANCE_DESCR", new Object[] { "[" + newInstance.getInstanceName() + "], [" + newInstance.node.getHostName() + " " + (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName()) + "]." }));
      }
      
      if (!peResult.isError())
      {        
        peResult = masterDB.findInstanceByInstance(newInstance);
        if (peResult.isError())
        {
          // Here an error means no matching instance was found. The code is reset so that
          // commandAddInstance runs and its result becomes the command result.
          peResult.setErrorCode(0);
          peResult = commandAddInstance(newInstance, nodeReused);
        }
        else
        {
          // A match ends the command with 1012. That path does not reach removeFolders.
          peResult.setErrorCode(1012);

          peResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED", new Object[]{newInstance.node.getHostName(), (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName())}));

          peResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED", new Object[]{newInstance.node.getHostName(), (newInstance.node.getServiceName() == null || "".equals(newInstance.node.getServiceName()) ? Integer.toString(newInstance.node.getPortNumber()) : newInstance.node.getServiceName())}));                
        }
      }
      else
      {
        // Folders are removed only when an earlier step failed. A 1012 duplicate or a failure
        // inside commandAddInstance does not get here.
        newInstance.removeFolders();
      }
      // Every failure ends up here, including 1012 and errors returned by commandAddInstance. It
      // is logged in English and shown localized.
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
      // The catch block reuses the current peResult, logs code 1100 and returns without any
      // console output.
      peResult.setErrorCode(1100);
      peResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "addRemoteInstance", e.toString()}));
      peResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "addRemoteInstance", e.toString()}));
      PEProperties.writeToLog("CFG_CONFIG", 1, peResult.getErrorCode(), 0, peResult.getEnglishMessage());
    }
    return peResult;
     
  }
         
} //class PEConfig
