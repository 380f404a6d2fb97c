package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import com.ibm.db2pm.server.util.PESetup;

import java.sql.Connection;
import java.util.Locale;

/**
 * Configuration commands. Each one returns a PEResult that carries error or warning codes and
 * messages instead of throwing.
 */
public final class PEConfig
{
  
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
    // Each step runs only while the result holds no error. Each step replaces this shared result,
    // so the first failure skips all later steps except those that explicitly accept 1018 or 1025.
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
          // Rejected before the database and state checks, so a local instance is never marked as
          // not enabled by the store step.
          lEnableResult.setErrorCode(1100);
          lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
          lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED", new Object[0]));
        }
      }
      
      if (!lEnableResult.isError())
      {
        // do only if the instance has at least ONE database assigned right now
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Checking at least 1 database...");
        // This check must stay before the conflict loop and the connectivity step, which read
        // getDatabase(0).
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
          lEnableResult.setErrorCode(1033);
          lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_STOP_INSTANCE_PENDING",new Object[]{"migrate".toUpperCase(Locale.ENGLISH),"dropinst".toUpperCase(Locale.ENGLISH)}));
          lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_STOP_INSTANCE_PENDING",new Object[]{"migrate".toUpperCase(Locale.ENGLISH),"dropinst".toUpperCase(Locale.ENGLISH)}));
        }
      }
      
      if (!lEnableResult.isError())
      {
        if (!pJustPrepareWithoutEnable)
        {
          // check if any of the databases is already allocated to any other instance
          int lCurrentDatabasesCount = lNewInstance.databasesSize();
          PEDatabase lCurrentDatabase=null;
          PEResult lDatabaseConflictsResult = null;
          
          for (int i=0;i<lCurrentDatabasesCount;i++)
          {
            lCurrentDatabase = lNewInstance.getDatabase(i);
            lDatabaseConflictsResult = PEMasterDatabase.findSameInstanceWithDB(lNewInstance,
                                                                               true,
                                                                               lCurrentDatabase);
            // Inverted logic: a result without error means another instance already holds this
            // database, and that instance comes back as the return result. An error means no
            // conflict, so it is cleared and the loop goes on. The loop stops at the first
            // conflict.
            if (!lDatabaseConflictsResult.isError()) 
            {
              PEInstance lConflictingInstance = (PEInstance)lDatabaseConflictsResult.getReturnResult();
              // this database is already assigned to another instance
              lEnableResult.setErrorCode(1012);
              // LUW instances report the local alias and name; other instances report the remote
              // alias.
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
        // At this point the instance is not active, has at least one database, is not pending, and
        // on a full enable none of its databases belongs to another instance.
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Successfully enabled before ["+lNewInstance.isEnableSuccessful()+"].");
        if (lNewInstance.isEnableSuccessful())
        {
          // quick enable
          PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Quick enable.");
          // 1025 is a marker, not a failure. It makes the !isError() steps skip folder creation,
          // tablespaces and table setup for an instance that was enabled before. The checks that
          // also accept 1018/1025 still run, and the store step treats 1025 as success.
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
      
      // Also runs for "already active" (1018) and "quick enable" (1025), which both carry an error
      // code at this point.
      if ((!lEnableResult.isError()) || (lEnableResult.getErrorCode() == 1018) || (lEnableResult.getErrorCode() == 1025))
      {
        // 2. check the databases before enabling
        PEResult lFolderCheckResult = lNewInstance.checkAllDatabasesBeforeEnable();
        
        // The database check error is combined with the existing result instead of overwriting a
        // 1018/1025 code.
        if (lFolderCheckResult.isError())
          lEnableResult = new PEResult(lEnableResult,lFolderCheckResult);
      }
      
      if ((!lEnableResult.isError()) &&
          (lNewInstance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES)))
      {
        // 3. connect to the first database and check if the shared folder is accessible
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Checking shared folder...");
        // Index 0 always exists here because instances without databases were rejected with 1003
        // above.
        PEDatabase lDB = lNewInstance.getDatabase(0);
        lEnableResult = lDB.createConnection(lNewInstance);
        if (!lEnableResult.isError())
        {
          lEnableResult = lDB.checkEVMFolder(lNewInstance); 
        }
        // Released whether or not createConnection or checkEVMFolder failed.
        lDB.releaseConnection();

      }      
      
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
        // The master connection is handed to PESetup and is not closed here.
        if (!lEnableResult.isError()) lConn = (Connection)lEnableResult.getReturnResult();
        
        if (!lEnableResult.isError())
        {                  
          // display user information
          PEProperties.toConsole(PEProperties.getNLSMessage("DB_CREATE_DB_TAKE_A_WHILE", new Object[0]));
                            
          // start the waiting monitor for the console display
          if (!PEProperties.isExternalCallsMode())
          {
            lWait = new PEWait();
            lWait.start();
          }      
         
          try 
          {
            PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Checking master configuration tables...");
            lSetup = new PESetup(lConn,PEProperties.getTraceRounter(),false);
            PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Creating / migrating instance-related tables for the ["+lNewInstance.getInstanceName()+"] instance...");            
            lSetup.setup(new Long(lNewInstance.getInstanceID()));
          } 
          catch (Exception lPrepareInstanceTablesException)
          {
            // set an error but continue processing
            lEnableResult.setErrorCode(1112); // exceptions in master table processing detected.
            lEnableResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES", new Object[0])+" "+lPrepareInstanceTablesException.getMessage());
            lEnableResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES", new Object[0])+" "+lPrepareInstanceTablesException.getMessage());
          }
        
          // The wait monitor exists only outside external calls mode. It must be interrupted on
          // every path after setup, or it keeps writing to the console.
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
          lNewInstance.setEnableSuccessful(false);
          lNewInstance.setInstanceActive(false);
          PEMasterDatabase.updateInstance(lNewInstance);
        }
      }
      else
      {
        lNewInstance.setInstanceChanged(PEServerInterface.checkIsChangesPendingFlag(lNewInstance));
        // A prepared instance is stored inactive but with enableSuccessful=true, so a later full
        // enable takes the quick path (1025).
        if (pJustPrepareWithoutEnable) lNewInstance.setInstanceActive(false);
        else lNewInstance.setInstanceActive(true);
        lNewInstance.setEnableSuccessful(true);
        // The result is replaced by the update result, so on a successful update the 1025 marker
        // is gone and the start step below runs.
        lEnableResult = PEMasterDatabase.updateInstance(lNewInstance);
      }
            
      // ------------------------------------------------------------------------------
      // finally call an additional check
      // ------------------------------------------------------------------------------
      if ((!lEnableResult.isError()) || (lEnableResult.getErrorCode() == 1018) || (lEnableResult.getErrorCode() == 1025))
      {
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
        
        lEnableResult = PEServerInterface.startInstance(lNewInstance);
        
        // A failed start is only a warning: the instance is already stored as enabled and active,
        // so the command still reports success.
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
        
        // 1018, 1025 and 1003 describe the instance state, not wrong command usage, so no help
        // text is shown for them.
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
      // Any exception ends the command with 1100. Steps not yet reached, including storing the
      // instance state, do not run.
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
    // Same pattern as enable: every check runs only while the result holds no error, and the first
    // failure skips the rest.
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
        // Only active instances can be restarted; a disabled one must be enabled first.
        if (!lInstance.isInstanceActive())
        {
          lRestartResult.setErrorCode(1027);
          lRestartResult.setErrorMessage(PEProperties.getNLSMessage("CFG_RESTART_INSTANCE_DISABLED", new Object[]{lInstance.getInstanceName()}));
          lRestartResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_RESTART_INSTANCE_DISABLED", new Object[]{lInstance.getInstanceName()}));
        }
      }
      
      // check here if the PE server is up
      if (!lRestartResult.isError())
      {
        PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Checking server is up...");
        // Checked last among the preconditions, so that pending and disabled states are reported
        // even while the server is down.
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
        // The changed flag is cleared only after the restart was submitted without error, so a
        // failed restart leaves it set.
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
        
        // When the server is down (1029) the command usage was correct, so no help text is shown.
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
      // Any exception ends the command with 1100. If the restart was already submitted, the
      // changed flag may stay set.
      lRestartResult.setErrorCode(1100);
      lRestartResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "commandRestartInstance", globalException.toString()}));
      lRestartResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "commandRestartInstance", globalException.toString()}));
      PEProperties.writeToLog("CFG_CONFIG",1,lRestartResult.getErrorCode(),0,lRestartResult.getEnglishMessage());
    }
    
    return lRestartResult;
  }  
  
}
