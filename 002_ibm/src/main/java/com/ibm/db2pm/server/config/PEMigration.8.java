package com.ibm.db2pm.server.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;

final public class PEMigration
{
  private static int migrationType = 0;

  private static Timestamp startingPwhTS = null;
  private static int hoursOfHistory = 0;
  private static ArrayList<PEInstance> v2InstancesFound = null;
  
  private static String exportPath = null;
  
  /**
   * Used as the database name, the alias and the SQL schema of the V2 repository.
   */
  private static String V2_DB2PM_NAME = "DB2PM";

  
  /**
   * Drops every V2 instance, then the DB2PM database itself, after two confirmations. Every path
   * out ends with a nonzero error code: 1011 if the user cancels, 1100 on an exception, 1013 on
   * success, or the code of the first failing drop.
   */
  private static PEResult dropAllV2Instances()
  {
    PEResult returnResult = new PEResult();
    PEInstance instanceV2 = null;
    
    try
    {
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "separator");
      
      PEProperties.writeToLog("CFG_MIGRATION", 2,
                              0, 0, "Dropping all V2 instances...");
    
      if (!returnResult.isError())
      {
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_HEADER", new Object[0]));
        
        int stringSize = (PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_HEADER", new Object[0])).length();
        
        // The underline is one character longer than the header text.
        PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", (stringSize + 1), true));
          
        // The default answer is "No", so an empty reply cancels with 1011.
        returnResult = PEProperties.requestParameter("migrate",
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_QUESTION", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_HINT", new Object[0]),
                                                     "No", false, true, true);
        if (!returnResult.isError())
        {
          boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
          if (!continueYes)
          {
            returnResult.setErrorCode(1011);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
          }
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.toConsoleLn();

        // Second confirmation, also defaulting to "No"; both prompts must be answered yes before
        // anything is dropped.
        returnResult = PEProperties.requestParameter("migrate",
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_REPEAT", new Object[0]),
                                                     "", "No", false, false, true);
        if (!returnResult.isError())
        {
          boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
          if (!continueYes)
          {
            returnResult.setErrorCode(1011);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
          }
        }         
      }
      
      if (!returnResult.isError())
      {
        returnResult = processV2Instances();

        if (!returnResult.isError())
        {
          // No V2 instances is reported as 1004, but the check below still lets 1004 through to
          // drop the DB2PM database.
          if (v2InstancesFound.size() == 0)
          {
            returnResult.setErrorCode(1004);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_NO_INSTANCES", new Object[] {V2_DB2PM_NAME}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_INSTANCES", new Object[] {V2_DB2PM_NAME}));        
          }
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION", 2,
                                0, 0, "Dropping [" + v2InstancesFound.size() + "] V2 instances......");

        // Always takes element 0. The loop advances only because dropV2InstanceRow removes the
        // dropped instance from v2InstancesFound. If that removal stops happening, the same
        // instance is processed again. The first error ends the loop and leaves the remaining
        // instances in the list.
        do
        {
          if (v2InstancesFound.size() > 0)
          {
            instanceV2 = (PEInstance) v2InstancesFound.get(0);
            returnResult = dropV2Instance(instanceV2, "", true);
          }
          else
          {
            break;
          }
        }
        while (!returnResult.isError());
      }
      
        
      // The earlier result is overwritten here, so the 1004 code is lost whether or not this drop
      // succeeds.
      if (!returnResult.isError() || returnResult.getErrorCode() == 1004)
      {
        PEDatabase db = new PEDatabase(V2_DB2PM_NAME, V2_DB2PM_NAME, "IBM Optim Performance Manager", null, null, "INDIRECT", null);
        returnResult = db.dropDatabaseByAlias();
      }

      if (!returnResult.isError())
      {
        // Signal success through the expected error code
        PEProperties.writeToLog("CFG_MIGRATION", 3,
                                0, 0, "V2 instances successfully dropped, setting expected error code.");
        
        returnResult.setErrorCode(1013);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_SUCCESS", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_SUCCESS", new Object[0]));
      }
      
      PEProperties.writeToLog("CFG_MIGRATION", 3,
                              0, 0, "Finished dropAllV2Instances. " + returnResult.toTraceString());        
    }
    catch (Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[] {"CFG_MIGRATION", "dropAllV2Instances", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[] {"CFG_MIGRATION", "dropAllV2Instances", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                              0, returnResult.getEnglishMessage());
    }
    
    return returnResult;    
  }
  
  
  /**
   * Drops one V2 instance: its database objects, its performance database, its repository row, and
   * any catalog entries for the performance database in master database instances. instancePrefix
   * is prepended to the confirmation question.
   */
  private static PEResult dropV2Instance(PEInstance v2InstancePassed, String instancePrefix, boolean withInteraction)
  {
    PEResult returnResult = new PEResult();
    PEDatabasesDirectory dbDir = null;
    PEDatabase db = null;

    try
    {
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "separator");      
      PEProperties.writeToLog("CFG_MIGRATION",       2, 0, 0, "Dropping V2 instance '" + v2InstancePassed.getInstanceName() + "'...");
      
      if (!returnResult.isError() && withInteraction)
      {
        // Unlike the bulk prompts, this one defaults to "Yes".
        returnResult = PEProperties.requestParameter("migrate",
                                                     instancePrefix + PEProperties.getNLSMessage("CFG_GENERAL_CONTINUE_QUESTION", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_V2_INST_HINT", new Object[] {v2InstancePassed.getInstanceName()}),
                                                     "Yes", false, true, true);

        if (!returnResult.isError())
        {
          boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
          if (!continueYes)
          {
            returnResult.setErrorCode(1011);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
          }
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.toConsoleLn();
        
        if (v2InstancePassed.isLocalInstance())
        {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_LOCAL", new Object[0]));      
        }
        else
        {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE", new Object[] {v2InstancePassed.getInstanceName()}));
        }  
      }

      if (!returnResult.isError())
      {
        // Drop the objects of every database; failures are collected and reported, not fatal
        try
        {
          ArrayList<String> databaseNames = new ArrayList<String>(5);
          int databaseCounter = v2InstancePassed.databasesSize();
          int j = 0;

          PEProperties.writeToLog("CFG_MIGRATION",       2,     0, 0, "Dropping database objects for [" + databaseCounter + "] database(s) of '" + v2InstancePassed.getInstanceName() + "' instance...");
          
          for (j = 0; j < databaseCounter; j++)
          {
            // Null entries are skipped without being reported.
            db = (PEDatabase) v2InstancePassed.getDatabase(j);            
            if (db != null)
            {
              returnResult = db.dropDatabaseObjects(v2InstancePassed);
              
              if (returnResult.isError())
              {
                // A database is listed once in the summary, even if several of its drops fail.
                if (!databaseNames.contains(db.getDatabaseName()))
                {
                  databaseNames.add(db.getDatabaseName());
                }
                // Cleared so that one failing database does not stop the remaining databases or
                // the later steps.
                returnResult.clearError();
              }
            }
          }
          if (databaseNames.size() > 0)
          {
            // Logged with code 1113 but not returned; the instance drop continues regardless.
            PEProperties.writeToLog("CFG_MIGRATION",       2,     1113, 0, PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[] {databaseNames.toString()}));
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[] {databaseNames.toString()}));
            PEProperties.toConsoleLn();
          }
        }
        catch (Exception e)
        {
          PEProperties.writeToLog("CFG_MIGRATION",       1,     1100, 0,
                                  PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                             new Object[] {"CFG_MIGRATION", "DropInstance.dropEventMonitors", e.toString()}));
        }

        // Reset any error to not stop the process
        returnResult.clearError();
      }

      if (!returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Dropping V2 performance database for [" + v2InstancePassed.getInstanceName() + "] instance...");
        
        // db now refers to the performance database, not the last database from the loop above.
        // The catalog cleanup below depends on this.
        db = new PEDatabase(v2InstancePassed.getDb2pmName(), v2InstancePassed.getDb2pmName(), "IBM Optim Performance Manager", null, null, "INDIRECT", null);
          
        dbDir = new PEDatabasesDirectory("DB2_ALL");
        returnResult = dbDir.findDBByAlias(db);
        if (!returnResult.isError())
        {
          returnResult = db.dropDatabaseByAlias();
        
          // SQL code -1013 means the alias is catalogued without a database behind it. The alias
          // is uncatalogued, and the case counts as success.
          if (returnResult.isError() && PEProperties.getSQLErrorCode(returnResult.getException()) == -1013)
          {
            PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Performance DB alias found without database, uncatalog...");            
            db.uncatalogByAlias();
            returnResult.clearError();
          }
        }
        else
        {
          // Any lookup error is treated as "not found" and cleared, so a missing performance
          // database does not block removing the instance row.
          PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Performance DB not found.");            
          returnResult.clearError();
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Removing instance entry...");
        returnResult = dropV2InstanceRow(v2InstancePassed);
      }

      if (!returnResult.isError())
      {
        PEInstance instance = null;
        // Every master database instance that has the performance database registered gets it
        // uncatalogued. The result of commandRemoveDatabase is not checked, so it cannot fail the
        // instance drop.
        if (PEMasterDatabase.size() > 0)
        {
          int instancesCounter = PEMasterDatabase.size();
          for (int i = 0; i < instancesCounter; i++)
          {
            instance = (PEInstance) PEMasterDatabase.getInstanceWithArrayIndex(i);           
            if (instance.findDBIndexByNameAlias(db) >= 0)
            {
              // External calls mode is set only for the duration of the commandRemoveDatabase
              // call.
              PEProperties.setExternalCallsMode(true);
              PEConfig.commandRemoveDatabase(db.getDatabaseAlias(), false, "uncat", false, instance.getInstanceID());
              PEProperties.setExternalCallsMode(false);    
            }
          }
        }
      }

      if (returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                                0, returnResult.getEnglishMessage());        
      }
      else
      {
        PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Instance successfully dropped.");
      }

      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Finished dropV2Instance. " + returnResult.toTraceString());
    }
    catch (Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[] {"CFG_MIGRATION", "dropV2Instance", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[] {"CFG_MIGRATION", "dropV2Instance", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                              0, returnResult.getEnglishMessage());
    }
    
    return returnResult;
  }

  
  /**
   * Deletes the instance's row from DB2PM.INSTANCES and removes the matching entry from
   * v2InstancesFound.
   */
  private static PEResult dropV2InstanceRow(PEInstance v2InstancePassed)
  {
    PEResult returnResult = new PEResult();
    PreparedStatement stmt = null;
    Connection con = null;

    try
    {
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Removing V2 instance with [" + v2InstancePassed.getInstanceID() + "] ID..."); 
    
      // With an empty cache, no DELETE is issued. The list is replaced with a fresh empty one, and
      // 1006 is returned.
      if (v2InstancesFound.size() == 0)
      {
        v2InstancesFound = new ArrayList<PEInstance>(5);
        returnResult.setErrorCode(1006);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
      }
      else
      {
        returnResult = PEProperties.generateConnection(V2_DB2PM_NAME);
        if (!returnResult.isError())
        {
          con = (Connection) returnResult.getReturnResult();
          // The instance ID is bound as a parameter; only the schema and table are concatenated.
          String sql = "DELETE FROM " + V2_DB2PM_NAME + "." + "INSTANCES" + " WHERE I_INSTANCE_ID = ?";
          stmt = con.prepareStatement(sql);
          stmt.setInt(1, v2InstancePassed.getInstanceID());
          stmt.executeUpdate();
          
          // Delete instance from cache
          int index = -1;
          PEInstance instance = null;
          int counter = v2InstancesFound.size();
          // Matches by instance ID, not by object identity, and removes only the first match.
          for (int i = 0; i < counter; i++)
          {
            instance = (PEInstance) v2InstancesFound.get(i);
            if (instance.getInstanceID() == v2InstancePassed.getInstanceID())
            {
              index = i;
              break;
            }
          }
          
          // If no cached entry matches, the row is still deleted and the cache is left unchanged.
          if (index >= 0)
          {
            v2InstancesFound.remove(index);
            PEProperties.writeToLog("CFG_MIGRATION",       5,     0, 0, "Internal V2 instance [" +
                                                                                                    index + "] with [" + v2InstancePassed.getInstanceID() + "] ID removed.");
          }
          
          // Show confirmation messages
          String str = PEProperties.getEnglishNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);
          PEProperties.writeToLog("CFG_MIGRATION",       3, 0, 0, str);
          str = PEProperties.getNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);
          PEProperties.toConsole(str.toString());
          PEProperties.toConsoleLn();
        }
      }
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Finished dropV2InstanceRow. " + returnResult.toTraceString());
    }
    catch (Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                              0, returnResult.getEnglishMessage());
    }
    finally
    {
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (Exception e)
      {
        // A close failure replaces the messages but leaves the error code as it was.
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                                                new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                                                         new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
        PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                                0, returnResult.getEnglishMessage());
      }
      finally
      {
        try
        {
          if (stmt != null)
          {
            stmt.close();
          }
        }
        catch (Exception e)
        {
          PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, e.toString());
        }
      }
    }
    
    // Reached on both the success and the exception paths, because the catch block does not
    // return.
    PEProperties.releaseConnection(con);
    return returnResult;        
  }



  private static int getMigtationType()
  {
    return migrationType;
  }

  private static void setMigrationType(int newMigrationType)
  {
    migrationType = newMigrationType;
  }

  
  private static Timestamp getStartingPwhTS()
  {
    return startingPwhTS;
  }

  private static void setStartingPwhTS(Timestamp newStartingPwhTS)
  {
    startingPwhTS = newStartingPwhTS;
  }

  private static String getExportPath()
  {
    return exportPath;
  }

  private static void setExportPath(String exportPath)
  {
    PEMigration.exportPath = exportPath;
  }

  private static int getHoursOfHistory()
  {
    return hoursOfHistory;
  }

  private static void setHoursOfHistory(int hoursOfHistoryPassed)
  {
    hoursOfHistory = hoursOfHistoryPassed;
  }



}
