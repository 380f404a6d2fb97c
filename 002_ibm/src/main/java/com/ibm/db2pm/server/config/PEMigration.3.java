package com.ibm.db2pm.server.config;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Migration helpers that read V2 instance definitions from the V2 DB2PM tables and remove the
 * matching V3 instance registration.
 */
public final class PEMigration {
    
    /**
     * Holds the instances accepted by the last processV2Instances run. It is null until the first
     * run and is replaced, not appended to, on each run.
     */
    private static ArrayList<PEInstance> v2InstancesFound     = null;
    /**
     * Used both as the connection name and as the schema qualifier of the INSTANCES table.
     */
    private static String    V2_DB2PM_NAME        = "DB2PM";
    
    

    /**
     * Finds the V3 instance that matches the V2 instance and asks whether to continue, with "Yes"
     * as the default answer. It then drops the V3 registration using the "keep" option. A local V2
     * instance maps to the V3 local instance; a remote one is matched by host and port.
     */
    static PEResult deregisterV3Instance(PEInstance v2inst, boolean withInteraction, String instancePrefix) {
        PEResult returnResult = new PEResult();
        PEInstance v3inst = null;
        
        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Deregistering V3 instance...");
        
        //Retrieve V3 instance corresponding to the V2 instance.
        if (v2inst.isLocalInstance()) {
            returnResult.setReturnResult(PEMasterDatabase.getLocalInstance());
        } else {
            // If no V3 instance matches, this error result skips both the question and the drop.
            returnResult = PEMasterDatabase.findInstanceByHostPort(v2inst);
        }

        if (!returnResult.isError()) {
            v3inst = (PEInstance) returnResult.getReturnResult();
            
            //Ask to continue.
            returnResult = PEProperties.requestParameter("migrate", 
                instancePrefix + PEProperties.getNLSMessage("CFG_GENERAL_CONTINUE_QUESTION", new Object[0]), 
                null, "Yes", false, false, true);
            if (!returnResult.isError()) {
                boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
                if (!continueYes) {
                    // Code 1011 marks a user cancel, so the drop step below is skipped.
                    returnResult.setErrorCode(1011);
                    returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
                    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
                }
            }
            
        }
        
        //Deregister V3 instance.
        if (!returnResult.isError()) {
            // External calls mode is switched on only for the duration of the drop command.
            PEProperties.setExternalCallsMode(true);
            returnResult = PEConfig.commandDropInstance(true, "keep", v3inst.getInstanceID());
            PEProperties.setExternalCallsMode(false);
            
            //Reset error message.
            returnResult.setErrorMessage("");
        }
        
        // Only the localized message is cleared after the drop. The error code and English message
        // still reach the caller and the trace.
        PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, "Deregistering finished. " + returnResult.toTraceString());
        return returnResult;
    }

    /**
     * Rebuilds v2InstancesFound from DB2PM.INSTANCES. A row with a missing mandatory field is
     * logged with code 1114 and skipped. Local instances may leave the node, host, port and EVM
     * remote path empty. A failed database lookup stops the loop and returns that error. The
     * instances accepted before the failure stay in the list.
     */
    private static PEResult processV2Instances() {
        PEResult returnResult = new PEResult();
        Statement stmt = null;
        Connection con = null;
        ResultSet rs = null;
        String currentFieldName = null;
        int tmpInt = 0;
        String tmpStr = null;
        Timestamp tmpTS = null;
        
        try {
            PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Processing V2 instances...");
            
            // Prepare the ArrayList of instances here.
            v2InstancesFound = new ArrayList<>();
            
            // Get connection.
            returnResult = PEProperties.generateConnection(V2_DB2PM_NAME);
            // If no connection is obtained, that result is returned with an empty list.
            if (!returnResult.isError()) {
                con = (Connection)returnResult.getReturnResult();
                // Ordering by ID keeps the list in instance ID order.
                String sql = "SELECT * FROM " + V2_DB2PM_NAME + "." + "INSTANCES" + " ORDER BY I_INSTANCE_ID";
                stmt = con.createStatement();
                PEInstance instance = null;
                rs = stmt.executeQuery(sql);
                byte[] pswdArray = null;
                while (rs.next()) {
                    instance = new PEInstance();
                    // Instance id.
                    currentFieldName = "I_INSTANCE_ID";
                    tmpInt = rs.getInt(currentFieldName);
                    instance.setInstanceID(tmpInt);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Instance ID: [" + instance.getInstanceID() + "]");

                    // Local instance.
                    currentFieldName = "I_LOCAL_INSTANCE";
                    tmpStr = rs.getString(currentFieldName);
                    // A missing local flag skips the row. Any value other than "Y" (any case)
                    // makes the instance remote.
                    if ((tmpStr == null) || "".equals(tmpStr)) {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_LOCAL_FLAG_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    instance.setLocalInstance("Y".equalsIgnoreCase(tmpStr));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Local instance: [" + instance.isLocalInstance() + "]");

                    // Node name.
                    currentFieldName = "I_NODE_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    // For local instances a null or empty node name is stored as is.
                    if (((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.node.setNodeName(tmpStr);
                        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Node name: [" + instance.node.getNodeName() + "]");
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_NODE_NAME_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    
                    // Name.
                    currentFieldName = "I_INSTANCE_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    if ((tmpStr == null) || "".equals(tmpStr)) tmpStr = "";
                    instance.setInstanceName(tmpStr);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Instance name: [" + instance.getInstanceName() + "]");
                    
                    // Description.
                    currentFieldName = "I_INSTANCE_DESCRIPTION";
                    tmpStr = rs.getString(currentFieldName);
                    if ((tmpStr == null) || "".equals(tmpStr)) tmpStr = "";
                    instance.setDescription(tmpStr);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Instance description: [" + instance.getDescription() + "]");

                    // Host name.
                    currentFieldName = "I_HOST_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    if (((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.node.setHostName(tmpStr);
                        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Host name: [" + instance.node.getHostName() + "]");
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_HOST_NAME_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    
                    // Port number or service name.
                    currentFieldName = "I_PORT_NUMBER";
                    tmpInt = rs.getInt(currentFieldName);
                    tmpStr = rs.getString("I_SERVICE_NAME");
                    // getInt returns 0 for SQL NULL, so 0 counts as no port. Either a port or a
                    // service name is enough, and both values are stored.
                    if ((tmpInt != 0) || ((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.node.setPortNumber(tmpInt);
                        instance.node.setServiceName(tmpStr);
                        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Port #, service name: [" + instance.node.getPortNumber() + "], [" + instance.node.getServiceName() + "]");
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_PORT_NUMBER_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    
                    // Node description
                    instance.node.setDescription("IBM Optim Performance Manager");                 
                    
                    // User login.
                    currentFieldName = "I_USER_ID";
                    // The login is stored encrypted like the password. Null or empty bytes become
                    // an empty array before decrypting.
                    pswdArray = rs.getBytes(currentFieldName);
                    if ((pswdArray == null) || (pswdArray.length == 0)) {
                        pswdArray = new byte[0];
                    }
                    instance.setUserLogin(PEProperties.decrypt(pswdArray));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "User name: [" + instance.getUserLogin() + "]");

                    // User password.
                    currentFieldName = "I_PASSWORD";
                    pswdArray = rs.getBytes(currentFieldName);
                    if ((pswdArray == null) || (pswdArray.length == 0)) {
                        pswdArray = new byte[0];
                    }
                    instance.setUserPassword(PEProperties.decrypt(pswdArray));
                    // Only whether the password is empty is logged, never its value.
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "User password: [" + ((instance.getUserPassword() == null || "".equals(instance.getUserPassword())) ? "empty" : "not empty") + "]");
                    
                    // Database name.
                    currentFieldName = "I_PE_DB_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    if ((tmpStr != null) && !"".equals(tmpStr)) {
                        instance.setDb2pmName(tmpStr);
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_DB_NAME_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    // Schema and tablespace names come from the instance ID alone. For ID 3 they
                    // are DB2PM_3, PWH_3, LONGTERM_3 and SHORTTERM_3.
                    instance.setSchemaNameDB2PM("DB2PM_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "DB2PM schema name: [" + instance.getSchemaNameDB2PM() + "]");
                    instance.setSchemaNamePWH("PWH_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "PWH schema name: [" + instance.getSchemaNamePWH() + "]");
                    instance.setTablespaceLongtermName("LONGTERM_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Longterm TS name: [" + instance.getTablespaceLongtermName() + "]");
                    instance.setTablespaceShorttermName("SHORTTERM_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Shortterm TS name: [" + instance.getTablespaceShorttermName() + "]");
                    instance.setTablespacePath("");

                    // EVM local path.
                    currentFieldName = "I_EVM_LOCAL_PATH";
                    tmpStr = rs.getString(currentFieldName);
                    if ((tmpStr != null) && !"".equals(tmpStr)) {
                        instance.setEVMLocalPath(tmpStr);
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_EVM_LOCAL_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "EVM local path: [" + instance.getEVMLocalPath() + "]");

                    // EVM remote path.
                    currentFieldName = "I_EVM_REMOTE_PATH";
                    tmpStr = rs.getString(currentFieldName);
                    if (((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.setEVMRemotePath(tmpStr);
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_EVM_REMOTE_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "EVM remote path: [" + instance.getEVMRemotePath() + "]");
                    
                    // EVM shared.
                    tmpStr = rs.getString("I_EVM_PATH_SHARED");
                    // The value is trimmed before the compare, so "y " counts as shared. Null
                    // counts as not shared.
                    tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
                    instance.setEvmPathShared("Y".equalsIgnoreCase(tmpStr));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "EVM path shared: [" + instance.isEvmPathShared() + "]");

                    // Timezone.
                    currentFieldName = "I_TIMEZONE_ID";
                    tmpStr = rs.getString(currentFieldName);
                    // A missing time zone falls back to the local time zone of this server.
                    tmpStr = ((tmpStr != null) && !"".equals(tmpStr)) ? tmpStr : PETimeZones.getLocalTimezone();
                    instance.setTimeZoneID(tmpStr.trim());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Timezone: [" + instance.getTimeZoneID() + "]");

                    // CIM OM enabled. Nulls are converted to false.
                    tmpStr = rs.getString("I_CIM_ENABLED");
                    tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
                    instance.setCimOmEnabled("Y".equalsIgnoreCase(tmpStr));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "CIM enabled: [" + instance.isCimOmEnabled() + "]");

                    // CIM port number.
                    tmpInt = rs.getInt("I_CIMOM_PORT_NUMBER");
                    // A NULL port is read as 0.
                    instance.setCimOmPortNumber(tmpInt);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "CIM port: [" + instance.getCimOmPortNumber() + "]");

                    // Creation timestamp.
                    tmpTS = rs.getTimestamp("I_CREATIONTS");
                    // A NULL timestamp is passed on as null.
                    instance.setCreationTimestamp(tmpTS);

                    // Modification timestamp.
                    tmpTS = rs.getTimestamp("I_MODIFICATIONTS");
                    instance.setModificationTimestamp(tmpTS);

                    // Active.
                    instance.setInstanceActive("Y".equalsIgnoreCase(rs.getString("I_ACTIVE")));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Active instance: [" + instance.isInstanceActive() + "]");

                    // Changed.
                    try {
                        // Any failure reading I_CHANGED leaves the flag false instead of aborting
                        // the row loop.
                        instance.setInstanceChanged("Y".equalsIgnoreCase(rs.getString("I_CHANGED")));
                    } catch (Exception e) {
                        instance.setInstanceChanged(false);
                    }
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Changed instance: [" + instance.isInstanceChanged() + "]");

                    // Enabled successfully.
                    instance.setEnableSuccessful("Y".equalsIgnoreCase(rs.getString("I_ENABLE_SUCCESSFUL")));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Successfully enabled instance: [" + instance.isEnableSuccessful() + "]");

                    //Get details about databases
                    returnResult = instance.processDatabases(con);
                    // The failing instance is not added and the remaining rows are not read. The
                    // error result is returned to the caller.
                    if (returnResult.isError()) {
                        break;
                    }
                    
                    //Add everything processed for the instance.
                    v2InstancesFound.add(instance);
                }
            }
            // The count covers only rows that passed validation, not all rows in the table.
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "[" + v2InstancesFound.size() + "]" + " instances has been retrieved from '" + V2_DB2PM_NAME + "." + "INSTANCES" + "'." );
            
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "Finished processV2Instances. " + returnResult.toTraceString());

        } catch (Exception e) {
            // Code 1100 covers any exception during the read. v2InstancesFound keeps whatever was
            // added before the exception.
            returnResult.setErrorCode(1100);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_PROCESS_V2_INSTANCES", new Object[0]) + " " + PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + e.toString());
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_ERROR_PROCESS_V2_INSTANCES", new Object[0]) + " " + PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + e.toString());
            PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }
        
        // If exception occurs, continue from here.
        try {if (rs != null) rs.close();} catch (Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[]{"CFG_MIGRATION", "processV2Instances", e.toString()}));}
        // These closes run after both success and failure. A close failure is only logged and does
        // not change the returned result.
        try {if (stmt != null) stmt.close();} catch (Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[]{"CFG_MIGRATION", "processV2Instances", e.toString()}));}
        // con is still null here if the connection was never obtained.
        PEProperties.releaseConnection(con);
       
        return returnResult;
    }

    
}
