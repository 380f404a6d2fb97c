package com.ibm.db2pm.server.excp;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThreadRunnable;

import java.io.EOFException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

public class EXCPMonitorLegacy extends PEThreadRunnable {

    private EVMTrace evmTrace = null;

    private static final String NEWLINE = System.getProperty("line.separator");

    /**
     * One model per database ID, assembled from several key rows of DB_EVMON_CFG.
     */
    private class CfgModel {
        Long    databaseID = null;
        String  userID = null;
        String  password = null;
        String  databaseName = null;
        String  databaseAlias = null;
        String  defaultTablespace = null;
        String  tablespace = null;
        Long    defaultPctDeactivate = null;
        Long    pctDeactivate = null;
        String  detailLevel = null;
        boolean isDeadlock = false;

        @Override
        public String toString() {
            StringBuffer out = new StringBuffer();
            out.append("CfgModel={");
            out.append("databaseID=").append(this.databaseID);
            out.append(",isDeadlock=").append(this.isDeadlock);
            out.append(",databaseName=").append(this.databaseName);
            out.append(",databaseAlias=").append(this.databaseAlias);
            out.append(",userID=").append(this.userID);
            out.append(",detailLevel=").append(this.detailLevel);
            out.append(",defaultTablespace=").append(this.defaultTablespace);
            out.append(",tablespace=").append(this.tablespace);
            out.append(",defaultPctDeactivate=").append(this.defaultPctDeactivate);
            out.append(",pctDeactivate=").append(this.pctDeactivate);
            out.append("}");
            return out.toString();
        }
    }

    // db2pm database connection
    private Connection conDB2PM = null;

    // instance related data
    private PEInstanceData instanceData = null;

    // maximum size of eventlog ring buffer: (non-positive => don't change table size)
    private int eventlogSize = 500;

    // user exit configuration:
    private boolean isUserExitEnabled = false; // true if user exit is enabled
    private String userExitPath = null;        // path name of user exit

    private String monitorName = null;         // name of event monitor
    private int monitorType = 0;               // type of event monitor: 1=file monitor, 2=table monitor

    /**
     * These fields are static, so all instances of this class share them. They only hold the
     * latest timestamps.
     */
    private static long actualMillis = 0;	   // current date in milliseconds since 01.01.1970
    private static long passedMillis = 0;	   // passed reconnect interval

    private DBT_Eventlog dbtEventlog = null;

    /**
     * Indexes of eventSkipped match eventSkippedName, so both arrays must keep the same length and
     * order.
     */
    private int[] eventSkipped = new int[4];
    private String[] eventSkippedName = {
    		"EVM_DeadlockEvent",
            "EVM_DlConnEvent",
            "EVM_StmtHistEvent",
            "EVM_StmtValsEvent",
    		};

    private boolean configurationChanged = false;

    // hash table with database models: key = <databaseID>,value = DatabaseModel
    private Hashtable<Long,DatabaseModel> hashDatabaseModels = new Hashtable<Long,DatabaseModel>();

    // hash table with event monitors from DB table DB_EVMON_CFG
    Hashtable<Long,CfgModel> hashCfgModels = new Hashtable<Long,CfgModel>();

    /**
     * Rebuilds hashCfgModels from the key/value rows of this instance in DB_EVMON_CFG, grouped by
     * DB_ID. It keeps only databases with deadlock monitoring enabled, with defaults applied, and
     * uses its own connection, which is closed at the end.
     */
    private void retrieveEvmonCfg() throws Exception {
        final String table = "DB2PM.DB_EVMON_CFG";
        writeToLog(new StringBuilder("Retrieving event monitor configurations from table ").append(table).toString(), false);

        final String SELECT_EVMON_CFG =
            "SELECT "
            + "DB_ID"
            + ", " + "KEY"
            + ", " + "FLAGVALUE"
            + ", " + "INTVALUE"
            + ", " + "STRVALUE"
            + " FROM " + table
            + " WHERE "
            + "INSTANCE_ID"
            + "=" + this.instanceData.getInstance().getI_instance_id()
            + " WITH UR";

        ResultSet rs = null;
        Statement stmt = null;
        // The table is replaced before the query runs, so if the query fails the previous
        // configuration is gone and only the rows read so far remain.
        this.hashCfgModels = new Hashtable<Long,CfgModel>();

        try {
            this.connectDB2PM();

            stmt = this.conDB2PM.createStatement();
            rs = stmt.executeQuery(SELECT_EVMON_CFG);

            while (rs.next()) {
                Long databaseID = Long.valueOf(rs.getLong("DB_ID"));
                // The first row for a database ID looks up its name, alias and instance
                // credentials. Later rows only fill in keys. The model is stored even if the row's
                // KEY is null.
                CfgModel cfgModel = this.hashCfgModels.get(databaseID);
                if (cfgModel == null) {
                    // select DBE_Databases and DBE_Instances table entry
                    DBE_Databases database = new DBE_Databases("DB2PM");
                    database.setD_db_id(databaseID);
                    database.select(this.conDB2PM);

                    DBE_Instances instance = new DBE_Instances("DB2PM");
                    instance.setI_instance_id(database.getD_i_instance_id());
                    instance.select(this.conDB2PM);

                    cfgModel = new CfgModel();
                    cfgModel.databaseID = databaseID;
                    cfgModel.databaseName = database.getD_db_name();
                    cfgModel.databaseAlias = database.getD_db_alias();
                    cfgModel.userID = instance.getI_user_id();
                    cfgModel.password = instance.getI_password();

                    this.hashCfgModels.put(databaseID, cfgModel);
                }

                String key = rs.getString("KEY");
                if (key == null) {
                    continue;
                }
                String flagValue = rs.getString("FLAGVALUE");
                    flagValue = flagValue==null ? null : flagValue.trim();
                String strValue = rs.getString("STRVALUE");
                    strValue = strValue==null ? null : strValue.trim();
                // A SQL NULL in INTVALUE is read by getLong as 0, so a missing PCTDEACTIVATE value
                // reaches the range check below as 0 and is logged as invalid.
                Long intValue = Long.valueOf(rs.getLong("INTVALUE"));

                if (key.equals("LOCK_EVMON_DEADLOCK")) {
                    // Only "Y", in any case, enables deadlock monitoring. Null or any other value
                    // disables it.
                    cfgModel.isDeadlock =
                        "Y".equalsIgnoreCase(flagValue) ? true : false;

                } else if (key.equals("LOCK_EVMON_DETAILLEVEL")) {
                    cfgModel.detailLevel = strValue;
                    // The comparison is case-sensitive after trimming. A null or unknown level is
                    // logged and replaced by DETAILS.
                    if (!"DETAILS".equals(cfgModel.detailLevel)
                    &&  !"HISTORY".equals(cfgModel.detailLevel)
                    &&  !"VALUES".equals(cfgModel.detailLevel)) {
                        writeToLog(new StringBuilder("EXCP warning: an invalid detail level configuration '")
                        		.append(cfgModel.detailLevel).append("' was found in table ").append(table)
                        		.append(" for database ID=").append(cfgModel.databaseID)
                        		.append(", detail level '").append("DETAILS").append("' is assumed.").toString());
                        cfgModel.detailLevel = "DETAILS";
                    }

                } else if (key.equals("LOCK_EVMON_TABLESPACE")) {
                    cfgModel.tablespace = strValue;

                } else if (key.equals("DEFAULT_EVMON_TABLESPACE")) {
                    cfgModel.defaultTablespace = strValue;

                } else if (key.equals("LOCK_EVMON_PCTDEACTIVATE")) {
                    cfgModel.pctDeactivate = intValue;
                    if (intValue != null) {
                        // The valid range is 1 to 100 inclusive. For example, 0 or 101 is logged
                        // and stored as null.
                        if (intValue.longValue() <= 0 || intValue.longValue() > 100) {
                            writeToLog(new StringBuilder("EXCP warning: an invalid PCTDEACTIVATE configuration data '")
                    			.append(intValue).append("' was found in table ").append(table)
                    			.append(" for database ID=").append(cfgModel.databaseID)
                    			.append(", PCTDEACTIVATE=null is assumed.").toString());
                            cfgModel.pctDeactivate = null;
                        }
                    }

                } else if (key.equals("DEFAULT_EVMON_PCTDEACTIVATE")) {
                    cfgModel.defaultPctDeactivate = intValue;
                    if (intValue != null) {
                        if (intValue.longValue() <= 0 || intValue.longValue() > 100) {
                            writeToLog(new StringBuilder("EXCP warning: an invalid default PCTDEACTIVATE configuration data '")
                    			.append(intValue).append("' was found in table ").append(table)
                    			.append(" for database ID=").append(cfgModel.databaseID)
                    			.append(", default PCTDEACTIVATE=null is assumed.").toString());
                        	cfgModel.defaultPctDeactivate = null;
                        }
                    }
                }

            }

            // log configurations, keep only those with deadlock monitoring enabled
            Enumeration<Long> enu = this.hashCfgModels.keys();
            // Hashtable key enumerations are not fail-fast, so removing the current key inside
            // this loop does not throw.
            while (enu.hasMoreElements()) {
                Long databaseId = enu.nextElement();
                CfgModel cfgModel = this.hashCfgModels.get(databaseId);
                // write to log
                writeToLog(cfgModel.toString(), false);
                // if no deadlock monitor configured: remove from hash table
                if (!cfgModel.isDeadlock) {
                    this.hashCfgModels.remove(databaseId);
                    continue;
                }
                // use defaults for table space and pctdeactivate if necessary
                cfgModel.tablespace =
                    cfgModel.tablespace==null ?
                        cfgModel.defaultTablespace : cfgModel.tablespace;
                // A database-specific value wins over the default. If both are null, the value
                // stays null.
                cfgModel.pctDeactivate =
                    cfgModel.pctDeactivate==null ?
                        cfgModel.defaultPctDeactivate : cfgModel.pctDeactivate;
            }

        } finally {
            if (rs != null) {
                try { rs.close(); } catch (Exception exc) { /* ignore exception */ }
                rs = null;
            }
            if (stmt != null) {
                try { stmt.close(); } catch (Exception exc) { /* ignore exception */ }
                stmt = null;
            }
            // The unit of work is ended before the connection is closed, and any failure here is
            // ignored.
            try { this.conDB2PM.commit(); } catch (Exception exc) { /* ignore exception */ }
            this.closeDB2PM();
        }

        writeToLog("Retrieving event monitor configurations complete.", false);
    }

    // method: iterate
    // purpose: iterate (iteration = thread loop)
    //
    @Override
    protected void iterate() {
    
        writeToLog(new StringBuilder(NEWLINE).append("******************************").append(NEWLINE)
        		.append("* Starting next iteration for instance <").append(this.instanceData.getInstance().getI_instance_id()).append(">...").append(NEWLINE)
        		.append("******************************").toString());

        // set maximum rows for Eventlog table if necessary
        int maxRows = DBT_Eventlog.getMaxRows();
        // A non-positive size leaves the table limit unchanged. Otherwise the limit is set only
        // when it differs.
        if (this.eventlogSize > 0 && this.eventlogSize != maxRows) {
            writeToLog(new StringBuilder("Changing maximum size of table ").append(this.dbtEventlog.getFullTableName())
            		.append(" from ").append(maxRows).append(" to ").append(this.eventlogSize).toString());
            DBT_Eventlog.setMaxRows(this.eventlogSize);
        }

        // refresh database models if necessary
        if (this.configurationChanged) {
            writeToLog("Configuration change notification detected.", false);
            // The flag is cleared before refreshing, so a refresh that throws is not retried
            // unless a new change is signalled.
            this.configurationChanged = false;
            this.refreshDatabaseModels();
        }

        // With no models, the loop below does nothing.
        if (this.hashDatabaseModels.isEmpty()) {
            writeToLog("No databases to monitor!", false);
        }

        Long dbID = null;
        DatabaseModel databaseModel = null;
        Enumeration dbIds = this.hashDatabaseModels.keys();
        // iterate through DatabaseModel(s)
        while (dbIds.hasMoreElements() && !isTerminating()) {
            dbID = (Long) dbIds.nextElement();
            databaseModel = this.hashDatabaseModels.get(dbID);

            String excMsg = null;

            // The state before this pass is kept so that only changes are reported below. A
            // database that stays in error logs nothing further.
            boolean wasInError = databaseModel.inError;

            // initialize databaseModel if not yet done
            if (!databaseModel.initialized) {
                try {
                    this.initializeDB(databaseModel);
                } catch (Exception exc) {
                    excMsg = exc.toString();
                }

            } else {
                writeToLog(new StringBuilder(NEWLINE).append("+-----------------------------")
                	.append(NEWLINE).append("| Iterate for database <").append(databaseModel.databaseName)
                	.append(",").append(databaseModel.databaseAlias).append("> of instance <")
                	.append(this.instanceData.getInstance().getI_server_instance_name())
                	.append("> on node <").append(this.instanceData.getInstance().getI_node_name()).append(">").append(NEWLINE)
                	.append("+-----------------------------").toString());

                if (!databaseModel.inError) {
                    // check reset interval:
                    actualMillis = Calendar.getInstance().getTime().getTime();
                    passedMillis = actualMillis - databaseModel.connectedAtMillis;
                    // Reconnect after more than one hour, 60*60*1000 = 3,600,000 ms since
                    // connectedAtMillis.
                    if (passedMillis > 60L*60L*1000L) {
                        try {
                            writeToLog(new StringBuilder("Reconnect interval expired, reconnecting to database ")
                            		.append(databaseModel.databaseName).append(" ...").toString(), false);
                            this.resetDB(databaseModel);
                        } catch (Exception exc) {
                            excMsg = exc.toString();
                        }
                    }
                    if (!databaseModel.inError) {
                        // reset was ok, or no reset necessary
                        try {
                            this.iterateDB(databaseModel);
                        } catch (Exception exc) {
                            // excMsg keeps the first failure reason of this pass, so a later retry
                            // error does not overwrite it.
                            if (excMsg == null) {
                                excMsg = exc.toString();
                            }
                        }
                    }
                }
                // on error: reset database and retry iteration once
                if (databaseModel.inError) {
                    // The flag is cleared before the reset so that resetDB and iterateDB set it
                    // again on failure. The retry happens at most once per pass.
                    databaseModel.inError = false;
                    String msg = new StringBuilder("Database ").append(databaseModel.databaseName)
                    		.append(" alias ").append(databaseModel.databaseAlias)
                    		.append(" enabled for monitoring deadlock events.").toString();
                    writeToLog(msg, false);
                    try {
                        this.resetDB(databaseModel);
                    } catch (Exception exc) {
                        if (excMsg == null) {
                            excMsg = exc.toString();
                        }
                    }

                    if (!databaseModel.inError) {
                        
                        try {
                            writeToLog(new StringBuilder("Retrying to iterate for database ")
                            		.append(databaseModel.databaseName).append(" ...").toString(), false);
                            this.iterateDB(databaseModel);
                        } catch (Exception exc) {
                            if (excMsg == null) {
                                excMsg = exc.toString();
                            }
                        }
                    }
                }
            }

            // report changes of the error state only
            if (!databaseModel.inError) {
                if (wasInError) {
                    writeToLog(new StringBuilder("EXCP info: database ").append(databaseModel.databaseName)
                    		.append(" alias ").append(databaseModel.databaseAlias)
                    		.append(" of instance ").append(this.instanceData.getInstance().getI_server_instance_name())
                    		.append(" on node ").append(this.instanceData.getInstance().getI_node_name())
                    		.append(" enabled again for deadlock event monitoring.").toString(), true);
                }
            } else {
                if (!wasInError) {
                    writeToErr(new StringBuilder("EXCP warning: database ").append(databaseModel.databaseName)
                    		.append(" alias ").append(databaseModel.databaseAlias)
                    		.append(" of instance ").append(this.instanceData.getInstance().getI_server_instance_name())
                    		.append(" on node ").append(this.instanceData.getInstance().getI_node_name())
                    		.append(" was temporarily disabled for deadlock event monitoring, reason: ")
                    		.append(excMsg).toString(), true);
                }
            }
            
        } // while (dbIds.hasMoreElements() &&

        writeToLog(new StringBuilder("Iteration done for instance <").append(this.instanceData.getInstance().getI_instance_id()).append(">.").toString());
    } // iterate

    // method: iterateDB
    // purpose: iterate monitor for one database
    //
    protected void iterateDB(DatabaseModel databaseModel) throws Exception {

        writeToLog(new StringBuilder("Starting iteration for database ")
        		.append(databaseModel.databaseName).append(" alias ")
        		.append(databaseModel.databaseAlias).append(" ...").toString(), false);

        // reset hash tables
        databaseModel.hashNew = new Hashtable<>();
        databaseModel.hashCompleted = new Hashtable<>();

        databaseModel.isMaxFilesExceeded = false;

        try {

            // call flush buffer of event monitor
            try {
                this.monitorFlushBuffer(databaseModel, true);
            } catch (EXCPException exc) {

                // SQL1617 (-1617) is accepted because the maxfiles limit was reached; events are
                // still read to free monitor files, and the monitor is set back to state 1
                // afterwards. Any other flush error goes to the catch below and marks the database
                // in error.
                if (this.isSQLError(-1617, exc)) {
                    databaseModel.isMaxFilesExceeded = true;
                    writeToLog("Accepting flush buffer error (SQL1617) due to maxfiles limit reached, reading events in order to free monitor files.", false);
                    // proceed in order to process event files

                } else {
                    throw exc;
                }
            }

            // Type 1 reads files and type 2 reads tables. Any other type reads no events at all.
            if (this.monitorType == 1) {
                this.iterateFile(databaseModel);

            } else if (this.monitorType == 2) {
                this.iterateTable(databaseModel);
            }

            // set monitor back to state 1 if maxfiles limit was reached
            if (databaseModel.isMaxFilesExceeded) {
                try {
                    // A failure to restore state 1 is only logged and does not put the database in
                    // error.
                    this.monitorSetState(databaseModel, 1);
                } catch (Exception exc) {
                    writeToErr(new StringBuilder("Error setting event monitor state=1 of event monitor ")
                    		.append(this.monitorName).append(", reason: ").append(exc.toString()).toString(), false);
                }
            }

            Object hashKey = null;
            DeadlockModel deadlockModel = null;

            // remove completed and expired deadlock models from the queue
            Enumeration enu = databaseModel.hashQueued.keys();
            while (enu.hasMoreElements() && !isTerminating()) {
            	
                hashKey = enu.nextElement();
                deadlockModel = (DeadlockModel)databaseModel.hashQueued.get(hashKey);

                // Complete models are dropped at once only at detail level DETAILS; at HISTORY or
                // VALUES they stay queued until the lifetime check below removes them.
                if (deadlockModel.isComplete()
                        && "DETAILS".equals(databaseModel.evmonDetailLevel)) {

                    databaseModel.hashQueued.remove(hashKey);
                    writeToLog(new StringBuilder("Deadlock completed, deadlock model {")
                        		.append(deadlockModel.deadlock_id).append("} removed from database model with hash key = ")
                        		.append(databaseModel.databaseAlias).toString(), false);
                    writeToLog(deadlockModel.toString(), 5, false);
                    continue;
                }

                actualMillis = Calendar.getInstance().getTime().getTime();
                // The lifetime is 180000 ms, which is 180 seconds and matches the number in the
                // log text.
                if (actualMillis - deadlockModel.millisCreated > 180000L) {
                    // maximum lifetime exceeded: remove
                    databaseModel.hashQueued.remove(hashKey);
                    String msg = deadlockModel.isComplete() ? "Deadlock model " : "Incomplete deadlock model ";
                    writeToLog(new StringBuilder(msg).append("{").append(deadlockModel.hashkey)
                        		.append("} removed from database model with hash key = ")
                        		.append(databaseModel.databaseAlias)
                        		.append(", maximum lifetime of ")
                        		.append(180).append(" sec exceeded.").toString(), false);
                    writeToLog(deadlockModel.toString(), 5, false);
                }
                
            } // while (enu.hasMoreElements()

            // order mails and start user exits for new deadlocks
            enu = databaseModel.hashNew.keys();
            
            while (enu.hasMoreElements() && !isTerminating()) {
            	
                hashKey = enu.nextElement();
                deadlockModel = (DeadlockModel)databaseModel.hashNew.get(hashKey);

                // Mail and user exit are independent: a mail failure still lets the user exit run.
                // Each step commits on its own, and errors are swallowed without rollback.
                try {
                    writeToLog("Ordering mail ...");
                    EXCPMailOrder mailOrder = new EXCPMailOrder(this.instanceData, this.conDB2PM, this.evmTrace);
                    mailOrder.orderMail(deadlockModel.dl_id);
                    JDBCUtilities.commit(this.conDB2PM);
                } catch (Exception exc) {
                    // ignore, continue with user exit
                }

                try {
                    writeToLog(new StringBuilder("Starting user exit for new deadlock ID = ").append(deadlockModel.dl_id).append(" ...").toString());
                    EXCPUserExit userExit = new EXCPUserExit(this.instanceData, this.conDB2PM, this.evmTrace);
                    userExit.invoke(this.isUserExitEnabled, this.userExitPath, deadlockModel.dl_id);
                    JDBCUtilities.commit(this.conDB2PM);
                } catch (Exception exc) {
                    // ignore, continue with next deadlock
                }

            } // while (enu.hasMoreElements()

            // log deadlocks which were queued at end of iteration
            if (databaseModel.hashQueued.size() > 0) {
                writeToLog(new StringBuilder("Deadlock models queued at end of iteration = ")
                		.append(databaseModel.hashQueued.size()).toString(), false);
                enu = databaseModel.hashQueued.keys();
                while (enu.hasMoreElements()) {
                    hashKey = enu.nextElement();
                    deadlockModel = (DeadlockModel)databaseModel.hashQueued.get(hashKey);
                    writeToLog(deadlockModel.toString(), 5, false);
                }
            }

            // report skipped events and reset counters
            for (int i=0; i < eventSkipped.length; i++) {
            	if (eventSkipped[i] > 0) {
                    writeToLog(new StringBuilder("EXCP warning:  total number of ")
                    		.append(this.eventSkippedName[i])
                    		.append(" skipped in this iteration:   ")
                    		.append(this.eventSkipped[i]).toString(), false);
                    this.eventSkipped[i] = 0;
                }
            }

            writeToLog(new StringBuilder("Iteration done for database ")
            		.append(databaseModel.databaseName).append(" alias ")
            		.append(databaseModel.databaseAlias)
            		.append(", statistics(#new ,#completed,#queued): {")
            		.append(databaseModel.hashNew.size()).append(",")
            		.append(databaseModel.hashCompleted.size()).append(",")
            		.append(databaseModel.hashQueued.size()).append("} n={")
            		.append(this.getHashDlIds(databaseModel.hashNew)).append("} c={")
            		.append(this.getHashDlIds(databaseModel.hashCompleted)).append("} q={")
            		.append(this.getHashDlIds(databaseModel.hashQueued)).append("}").toString(), false);

        } catch (Exception exc) {

            // The model is marked in error and a new exception carrying only the message is
            // thrown. iterate uses that message as the reason for disabling the database.
            databaseModel.inError = true;

            String excMsg = new StringBuilder("EXCP warning: Monitoring for database ")
            		.append(databaseModel.databaseName).append(" alias ").append(databaseModel.databaseAlias)
            		.append(" failed, reason: ").append(exc.toString()).toString();
            writeToErr(new StringBuilder("Database ").append(databaseModel.databaseName)
            		.append(" alias ").append(databaseModel.databaseAlias)
            		.append(" was temporarily disabled for monitoring deadlock events, detail: ")
            		.append(excMsg).toString(), false);

            throw new Exception(excMsg);

        } finally {
            // The performance database connection is closed after every database iteration,
            // whether it succeeded or failed.
            this.closeDB2PM();
        }


    } // method: iterateDB
    
    // method: getHashDlIds
    // purpose: return the comma separated deadlock IDs of the given hash table
    //
    protected String getHashDlIds(Hashtable hashdl) {
        StringBuffer ids = new StringBuffer("");
        Enumeration enu = hashdl.keys();
        Object hashkey = null;
        while (enu.hasMoreElements()) {
            hashkey = enu.nextElement();
            ids.append(((DeadlockModel)hashdl.get(hashkey)).dl_id);
            ids.append(",");
        }
        // Removes the trailing comma, for example "3,7," becomes "3,7". An empty table yields "".
        return ids.length()==0 ? "" : ids.deleteCharAt(ids.length()-1).toString();
    } // method: getHashDlIds

    // method: iterateFile
    // purpose: read and process events from the event monitor files
    //
    protected void iterateFile(DatabaseModel databaseModel) throws Exception {

        EVM_ElementHeader eeh = null;

        String dbAlias = databaseModel.databaseAlias;
        String dbName= databaseModel.databaseName;

        try {

            // reading ends with EOFException
            while (!isTerminating()) {

            	eeh = databaseModel.evmonFile.readNextEvent();

                // Each event is its own transaction: a failing event is rolled back and logged,
                // and reading continues with the next event.
                try {

                    if (!this.isBadEvent(eeh)) {

                        this.iterateFileEvent(eeh, databaseModel);

                        // Commit and rollback happen only when a connection is open.
                        if (this.conDB2PM != null) {
                        	JDBCUtilities.commit(this.conDB2PM);
                        	writeToLog("Transaction committed to performance database.", false);
                        }
                        
                    }
                    
                } catch (Exception exc) {
                    // rollback transaction, continue with next event
                    writeToErr(exc, false);
                    if (this.conDB2PM != null) {
                    	JDBCUtilities.rollback(this.conDB2PM);
                    	writeToLog("Transaction rolled back from performance database.", false);
                    }

                    StringBuilder msg = new StringBuilder("EXCP error: canceled processing event ");
                    // Logs the simple class name, the part after the last '.'.
                    msg.append(eeh.getClass().getName().substring(eeh.getClass().getName().lastIndexOf(".")+1));
                    msg.append(" for database = ").append(dbName).append(" alias = ").append(dbAlias);
                    msg.append(" of instance ").append(this.instanceData.getInstance().getI_server_instance_name());
                    msg.append(" on node ").append(this.instanceData.getInstance().getI_node_name());
                    String excMsg = msg.toString();
                    writeToErr(excMsg, false);
                }

            } // while (!isTerminating()

        } catch (Exception exc) {
            // EOFException is the normal end of the files. Any other read error is rethrown as a
            // plain Exception, which iterateDB turns into the error state.
            if (!(exc instanceof EOFException)) {
                writeToErr(exc, false);
                StringBuilder msg = new StringBuilder("EXCP error: error reading the event monitor files in path ")
                		.append(databaseModel.evmonFile.getPath()).append(", reason: ")
                		.append(exc.toString());
                String excMsg = msg.toString();
                writeToErr(excMsg, false);
                throw new Exception(excMsg);
            }
        }

    } // method: iterateFile

}
