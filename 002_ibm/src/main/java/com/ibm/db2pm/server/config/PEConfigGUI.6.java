package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;
import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.util.HashMap;
import java.util.Locale;

public final class PEConfigGUI
{

  /**
   * Validates the GUI parameters in hash one at a time and builds a remote PEInstance from them.
   * Each step runs only while no error is set, so the first failing check decides the returned
   * result. USER_PASSWORD is removed from the caller's map. Any exception becomes error 1100.
   */
  public static PEResult commandAddRemoteInstance(HashMap hash)
  {
    PEResult returnResult = new PEResult();
    String pswdPassed = null,value = null;
    boolean reusedNodeFlag=false;
    PENode reusedNode=null;

    try
    {
      PEInstance instance = new PEInstance();
      PEProperties.writeToLog("CFG_GUI",3,0,0,"separator");
      PEProperties.writeToLog("CFG_GUI",5,0,0,"Executing GUI addreminst...");
      returnResult = checkFirstStepsOK();
      if (!returnResult.isError()) returnResult = PEMasterDatabase.processInstances();
      if (!returnResult.isError()){
        pswdPassed = (String)hash.get("USER_PASSWORD");
        // Removed before the map is logged so the password never reaches the log; it is kept only
        // in pswdPassed.
        hash.remove("USER_PASSWORD"); //to avoid password in log file
        PEProperties.writeToLog("CFG_GUI",4,0,0,"Parameters passed [addreminst]: " + hash.toString());
      }
      if (!returnResult.isError()) returnResult = PEMasterDatabase.processInstances();
      if (!returnResult.isError()){
        value = (String)hash.get("KEY_INSTANCE_TYPE");
        ConfigurationDefinition configDef = null;
        // A missing or empty instance type falls back to DB2 LUW instead of failing.
        if ((value == null) || ("".equals(value))){
          PEProperties.writeToLog("CFG_GUI",5,0,0,"Instance type not passed, assuming LUW instance...");
          value = DatabaseType.DB2_LUW.toString();
        }
        try{
          configDef = new ConfigurationDefinition(value);
        }
        catch (Exception e){
          // An instance type that ConfigurationDefinition rejects is reported as 1106, and every
          // later step is skipped.
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_TYPE_INCORRECT",new Object[] { value }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_INSTANCE_TYPE_INCORRECT",new Object[] { value }));
        }
        if (!returnResult.isError()){
          instance.setInstanceType(value);
          instance.setConfigurationDefinition(configDef);
          PEProperties.writeToLog("CFG_GUI",5,0,0,"Configuration definition with the following items received [" + (configDef == null ? "" : configDef.toString()) + "].");
        }
      }
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE))
      {
        // The reuse flag is only read when type-2 node cataloging is enabled; otherwise it stays
        // false and host and port are always taken from the parameters.
        value = (String)hash.get("KEY_NODE_NAME_IS_REUSED");
        returnResult = checkYesNoParameter(value,"Reused node");
        if (!returnResult.isError()){
          reusedNodeFlag = "Y".equalsIgnoreCase(value);
          returnResult.clearError();//we can forget what we have done
          PEProperties.writeToLog("CFG_GUI",4,0,0,"Reused node flag is set to [" + reusedNodeFlag + "].");
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("NODE_NAME");
        returnResult = checkNode(value,reusedNodeFlag);
        if (//node name is not needed when no type-2 node is cataloged
            (returnResult.getErrorCode() ==   1122)
            && !instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE))
        {
          returnResult.clearError();
          //simulate node name but nothing will be used in this case
          value = PENodesDirectory.getAvailableNodeName();
        }
        // Error 1023 from checkNode means the node already exists. With the reuse flag set, the
        // node is accepted only if no configured instance uses it. Without the flag, 1023 remains
        // an error.
        if ((returnResult.getErrorCode() ==   1023)
            && reusedNodeFlag) // reuse of the node
        {
          PEProperties.writeToLog("CFG_GUI",4,0,0,"Node found, checking duplicates...");
          reusedNode = (PENode)returnResult.getReturnResult();
          returnResult = PEMasterDatabase.findInstanceByNodeName(reusedNode.getNodeName());
          if (!returnResult.isError()){
            // The instance lookup succeeded, so the node is taken; 1023 is set again with the
            // reuse-exists message.
            returnResult.setErrorCode(1023);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS",new Object[] { reusedNode.getNodeName(),"list".toUpperCase(Locale.ENGLISH) }));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS",new Object[] { reusedNode.getNodeName(),"list".toUpperCase(Locale.ENGLISH) }));
          }
          else{//instance has not been found
            returnResult.clearError();
            // Host, port and service come from the reused node, which is why the host and port
            // steps below skip their parameters.
            instance.node.setHostName(reusedNode.getHostName());
            instance.node.setPortNumber(reusedNode.getPortNumber());
            instance.node.setServiceName(reusedNode.getServiceName());
            PEProperties.writeToLog("CFG_GUI",3,0,0,"Reused node accepted. Host=[" + instance.node.getHostName() + "], port=[" + instance.node.getPortNumber() + "], service=[" + instance.node.getServiceName() + "].");
          }
        }
        if (!returnResult.isError()){
          // Locale.ENGLISH keeps upper-casing independent of the default locale, for example a
          // Turkish dotted i.
          instance.node.setNodeName(value.toUpperCase(Locale.ENGLISH));
        }
      }
      if (!returnResult.isError()){
        if (!reusedNodeFlag){
          value = (String)hash.get("HOST_NAME");
          returnResult = checkHostName(value);
          if (!returnResult.isError()){
            instance.node.setHostName(value);
          }
        }
        else{//reused node passed
          PEProperties.writeToLog("CFG_GUI",5,0,0,"'Host name' parameter skipped due to reused node. Value=[" + instance.node.getHostName() + "].");
        }
      }
      if (!returnResult.isError()){
        if (!reusedNodeFlag){
          value = (String)hash.get("PORT_NUMBER");
          returnResult = checkPortOrService(value);
          if (!returnResult.isError()){
            // A numeric value is a port and clears the service name; anything else is a service
            // name with port 0. Only one of the two is ever set.
            if (PEProperties.isCorrectNumber(value)){
              instance.node.setPortNumber(Integer.parseInt(value));
              instance.node.setServiceName(null);
            }
            else{
              instance.node.setPortNumber(0);
              instance.node.setServiceName(value);
            }
          }
        }
        else{//reused node passed
          PEProperties.writeToLog("CFG_GUI",5,0,0,"'Port || Service' parameter skipped due to reused node. Port=[" + instance.node.getPortNumber() + "], service=[" + instance.node.getServiceName() + "].");
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("INSTANCE_ALIAS"); //it is an alias really
        returnResult = checkInstanceName(value);
        if (!returnResult.isError()){
          instance.setInstanceName(value.toUpperCase(Locale.ENGLISH));
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("USER_NAME");
        returnResult = checkUserName(value);
        if (!returnResult.isError()){
          instance.setUserLogin(value);
        }
      }
      if (!returnResult.isError()){
        returnResult = checkUserPassword(pswdPassed);
        if (!returnResult.isError()){
          instance.setUserPassword(pswdPassed);
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("KEY_INSTANCE_TABLESPACE");
        returnResult = checkTablespacePath(value,false,"GUI");
        if (!returnResult.isError()){
          if (!"".equals(value)) instance.setTablespacePath(PEProperties.preparePath(value));
          else instance.setTablespacePath("");
        }
      }
      if (!returnResult.isError()){
        // The timezone code is tried first, then the string id; only the second check's result
        // counts when the first fails.
        value = (String)hash.get("TIMEZONE_CODE");
        returnResult = checkTimezone(value);
        if (!returnResult.isError()) instance.setTimeZoneID((String)returnResult.getReturnResult());
        else{
          value = (String)hash.get("KEY_TIMEZONE_STRING_ID");
          returnResult = checkTimezone(value);
          if (!returnResult.isError()) instance.setTimeZoneID((String)returnResult.getReturnResult());
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("EVM_PATH_IS_SHARED");
        // Only in RS API mode does an empty shared flag default to N; in GUI mode an empty value
        // goes to the yes/no check.
        if (((value == null) || ("".equals(value))) && PEProperties.isRsApiMode()){
          PEProperties.writeToLog("CFG_GUI",3,0,0,"Parameter [EVM_PATH_IS_SHARED] is empty in RSConfig call. Set to default 'No'.");
          value = "N";
        }
        returnResult = checkYesNoParameter(value,"EVM path is shared");
        if (!returnResult.isError()) instance.setEvmPathShared("Y".equalsIgnoreCase(value));
      }
      if (!returnResult.isError()){
        value = (String)hash.get("LOCAL_EVM_PATH");
        returnResult = checkLocalEVMPath(value, false,"GUI");
        if (!returnResult.isError()){
          instance.setEVMLocalPath(value);
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("REMOTE_EVM_PATH");
        // Depends on the local path, host name and shared flag, so those steps must run first.
        returnResult = checkRemoteEVMPath(value, instance.getEVMLocalPath(),instance.node.getHostName(),instance.isEvmPathShared());
        if (!returnResult.isError()){
          instance.setEVMRemotePath(value);
        }
      }
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING))
      {
        value = (String)hash.get("KEY_CIMOM_ENABLED");
        returnResult = checkYesNoParameter(value,"CIMOM enabled");
        if (!returnResult.isError()) instance.setCimOmEnabled("Y".equalsIgnoreCase(value));
      }
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING))
      {
        // The port is parsed only when CIMOM is enabled; otherwise the default 5988 is stored.
        if (instance.isCimOmEnabled()){
          value = (String)hash.get("KEY_CIMOM_PORT_NUMBER");
          returnResult = checkCimPortNumber(value);
          if (!returnResult.isError()) instance.setCimOmPortNumber(Integer.parseInt(value));
        }
        else{
          instance.setCimOmEnabled(false);
          instance.setCimOmPortNumber(5988);
        }
      }
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING))
      {
        PEProperties.writeToLog("CFG_GUI",5,0,0,"Checking CIMOM access from [addRemoteInstance]...");
        if (instance.isCimOmEnabled()){
          // A failed CIMOM call does not stop the add. It disables CIMOM and is turned into a
          // warning. The warning fields copy the error before clearError wipes it.
          returnResult = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), instance.node.getHostName(), instance.getCimOmPortNumber());
          if (returnResult.isError()){//create warning
            instance.setCimOmEnabled(false);
            returnResult.setWarningCode(returnResult.getErrorCode());
            returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING",new Object[0])+": "+returnResult.getErrorMessage());
            returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING",new Object[0])+": "+returnResult.getEnglishMessage());
            returnResult.clearError();
            PEProperties.writeToLog("CFG_GUI",5,0,0,"Warning message [" + returnResult.getWarningCode() + "], '" + returnResult.getWarningEnglishMessage() + "' prepared.");
          }
        }
        else {
          PEProperties.writeToLog("CFG_GUI",5,0,0,"Skipped, CIMOM disabled...");
        }
      }
      if (!returnResult.isError()){
        instance.setLocalInstance(false);
        // The service name is used when it is non-empty, otherwise the port, e.g. port 50000 gives
        // "50000".
        String instanceDescription = (instance.node.getServiceName() != null) && !("".equals(instance.node.getServiceName())) ? instance.node.getServiceName() : Integer.toString(instance.node.getPortNumber());
        instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_REMOTE_INSTANCE_DESCR",new Object[] { "["+instance.getInstanceName()+"]," + " [" + instance.node.getHostName() + " " + instanceDescription + "]." }));
      }
      if (!returnResult.isError()){
        if (!PEProperties.isRsApiMode()){
          // Outside RS API mode, a lookup error means the instance is new and it is added. A
          // successful lookup means it is a duplicate and gives 1012. RS API mode adds without
          // this lookup.
          returnResult = new PEResult(returnResult, PEMasterDatabase.findInstanceByInstance(instance));
          if (returnResult.isError()){
            returnResult.clearError();//we can forget about it
            // External calls mode is switched on only around checkAndAddInstance.
            PEProperties.setExternalCallsMode(true);
            returnResult = new PEResult(returnResult, PEMasterDatabase.checkAndAddInstance(instance,reusedNodeFlag));
            PEProperties.setExternalCallsMode(false);
          }
          else{//instance has been found
            returnResult.setErrorCode(1012);
            String instanceDescription = (instance.node.getServiceName() != null) && !("".equals(instance.node.getServiceName())) ? instance.node.getServiceName() : Integer.toString(instance.node.getPortNumber());
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED",new Object[] { instance.node.getHostName(),instanceDescription  }));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED",new Object[] { instance.node.getHostName(),instanceDescription  }));
          }
        }
        else{//RS API mode
          PEProperties.setExternalCallsMode(true);
          returnResult = new PEResult(returnResult, PEMasterDatabase.checkAndAddInstance(instance,reusedNodeFlag));
          PEProperties.setExternalCallsMode(false);
        }
      }
      else{
        // Any earlier error removes the instance folders.
        instance.removeFolders();
      }
      PEProperties.writeToLog("CFG_GUI",3,0,0,"Finished commandAddRemoteInstance. " + returnResult.toTraceString());
    }
    catch (Exception e){
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_GUI","commandAddRemoteInstance",e.toString() }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_GUI","commandAddRemoteInstance",e.toString() }));
      PEProperties.writeToLog("CFG_GUI",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
    }
    return returnResult;
  }


}
