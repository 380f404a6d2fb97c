package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Propagates deadlock event monitor data from the monitored databases into the performance database.
 */
public class EXCPMonitorLegacy extends PEThreadRunnable
{

  /**
   * Platform line separator, used to start multi-line row dumps on a line of their own.
   */
  private static final String NEWLINE = System.getProperty("line.separator");

  //
  //Private attributes
  //
  private Connection conDB2PM = null;                                                                   //connection to db2pm database

  private PEInstanceData instanceData                 = null;                                           //reference to application data object
  private DBT_EvConnHeader dbtEvConnHeader             = null;
  private DBT_EvStmtHist dbtEvStmtHist                 = null;
  private DBT_EvStmtVals dbtEvStmtVals                 = null;

  private DBE_EvConnHeader dbeEvConnHeader             = null;
  private DBE_EvStmtHist dbeEvStmtHist                 = null;
  private DBE_EvStmtVals dbeEvStmtVals                 = null;

  private DBT_LdgConnheader dbtLdgConnheader           = null;
  private DBT_LdgStmtHist dbtLdgStmtHist               = null;
  private DBT_LdgStmtVals dbtLdgStmtVals               = null;


  /**
   * Keyed by database ID, the same key as hashCfgModels. refreshDatabaseModels removes models
   * whose ID has no configuration and adds models for new IDs.
   */
  private Hashtable<Long, DatabaseModel> hashDatabaseModels    = new Hashtable<Long, DatabaseModel>(); //index database models: index = database_id

  /***********************************************************************************
   * Configuration model for deadlock event monitoring
   ***********************************************************************************
   */
  private class CfgModel
  {
    Long databaseID            = null;
    String userID              = null;
    String password            = null;
    String databaseName        = null;
    String databaseAlias       = null;
    String defaultTablespace   = null;
    String tablespace          = null;
    Long defaultPctDeactivate  = null;
    Long pctDeactivate         = null;
    String detailLevel         = null;
    boolean isDeadlock         = false;
    /**
     * The password is left out of this string; keep it out.
     */
    public String toString()
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append("CfgModel={");
      buffer.append("databaseID=");
      buffer.append(databaseID);
      buffer.append(",");
      buffer.append("isDeadlock=");
      buffer.append(isDeadlock);
      buffer.append(",");
      buffer.append("databaseName=");
      buffer.append(databaseName);
      buffer.append(",");
      buffer.append("databaseAlias=");
      buffer.append(databaseAlias);
      buffer.append(",");
      buffer.append("userID=");
      buffer.append(userID);
      buffer.append(",");
      buffer.append("detailLevel=");
      buffer.append(detailLevel);
      buffer.append(",");
      buffer.append("defaultTablespace=");
      buffer.append(defaultTablespace);
      buffer.append(",");
      buffer.append("tablespace=");
      buffer.append(tablespace);
      buffer.append(",");
      buffer.append("defaultPctDeactivate=");
      buffer.append(defaultPctDeactivate);
      buffer.append(",");
      buffer.append("pctDeactivate=");
      buffer.append(pctDeactivate);
      buffer.append("}");
      return buffer.toString();
    }
  }

  /**
   * Its keys drive refreshDatabaseModels: every ID here gets a database model, and models whose ID
   * is missing here are cleaned up and removed.
   */
  Hashtable<Long, CfgModel> hashCfgModels          = new Hashtable<Long, CfgModel>();                  //configuration models, index = database_id


  /**
   * Iterates over table DBT_LdgStmtHist for rows with the given attributes
   * and inserts them into table DBE_EvStmtHist. If level VALUES is also active,
   * for each statement historie event the statement values are retrieved and inserted.
   * Each row is deleted from DBT_LdgStmtHist after having been inserted into DBE_EvStmtHist.
   * @throws Exception  Unrecovery error
   */
  protected void iterateTableStmtHist(DatabaseModel databaseModel, DeadlockModel deadlockModel, Long participant_no) throws Exception
  {
    writeToLog("Iterating over table " + dbtLdgStmtHist.getFullTableName() + " for " + "DEADLOCK_ID" + "=" + deadlockModel.deadlock_id + ", " + "DEADLOCK_NODE" + "=" + deadlockModel.deadlock_node + ", " + "EVMON_ACTIVATES" + "=" + deadlockModel.evmon_activates + ", " + "PARTICIPANT_NO" + "=" + participant_no + " ...", false);

    try
    {
      dbtLdgStmtHist.selectByAttributes(databaseModel.connection, deadlockModel.deadlock_id, deadlockModel.deadlock_node, deadlockModel.evmon_activates, participant_no);
    }
    catch (Exception e)
    {
      throw new Exception("EXCP error: Error reading statement history events from table " + dbtLdgStmtHist.getFullTableName() + " of database " + databaseModel.databaseName + " in instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ", reason: " + e.toString());
    }

    int rowsRead = 0;
    Iterator iter = dbtLdgStmtHist.rows();
    // isTerminating is checked before each row, so a shutdown stops between rows. Rows not reached
    // are not deleted and stay in the ledger for a later pass.
    while (iter.hasNext() && !isTerminating())
   {
      rowsRead++;
      DBE_LdgStmtHist ldgStmtHist = (DBE_LdgStmtHist)iter.next();                                       //next statement history event
      writeToLog("New statement history event found, " + "STMT_HISTORY_ID" + "=" + ldgStmtHist.getStmt_history_id(), false);
      writeToLog(NEWLINE + ldgStmtHist.toString(), 5, false);

      dbeEvStmtHist = setEvStmtHist(deadlockModel.dl_id, ldgStmtHist);                                  //create event statement history object

      // An insert failure propagates out of the method before the delete, so the ledger row is
      // kept rather than lost.
      insertIntoEvStmtHist(databaseModel, deadlockModel, dbeEvStmtHist);                                //insert into DBE_EvStmtHist table

      // A failed delete is only reported and the loop goes on; the row then stays in the ledger
      // although it was already inserted.
      try
      {
        ldgStmtHist.delete(databaseModel.connection);                                                   //delete row from DBE_LdgStmtHist table
        writeToLog("Row deleted from table " + dbtLdgStmtHist.getFullTableName(), false);                  //Runtime message
      }
      catch (Exception e)
      {
        writeToErr("EXCP error: Error deleting row from " + dbtLdgStmtHist.getFullTableName() + ", reason: " + e.toString(), false);  //Monitoring message
      }
      finally
      {
        ldgStmtHist.close();                                                                            //clean memory
      }
      // Calling equals on the literal also covers a null detail level, which skips the values.
      // Values are read per statement history id, after that statement's own row was inserted.
      if ("VALUES".equals(databaseModel.evmonDetailLevel))                                              //monitoring level VALUES
      {
        Long stmt_history_id = ldgStmtHist.getStmt_history_id();
        iterateTableStmtVals(databaseModel, deadlockModel, participant_no, stmt_history_id);            //insert statement values
      }
    }
    // This is also true when termination was requested before the first row.
    if (rowsRead == 0)                                                                                  //Runtime message
    {
      writeToLog("No rows to insert into " + dbtEvStmtHist.getFullTableName() + ".", false);
    }
  }




  /**
   * Iterates over table DBT_LdgStmtVals for rows with the given attributes and
   * inserts them into table DBE_EvStmtVals.
   * Each row is deleted from DBT_LdgStmtVals after having been inserted into DBE_EvStmtVals.
   * @throws Exception  Unrecovery error
   */
  protected void iterateTableStmtVals(DatabaseModel databaseModel, DeadlockModel deadlockModel, Long participant_no, Long stmt_history_id) throws Exception
  {
    writeToLog("Iterating over table " + dbtLdgStmtVals.getFullTableName() + " for " + "DEADLOCK_ID" + "=" + deadlockModel.deadlock_id + ", " + "DEADLOCK_NODE" + "=" + deadlockModel.deadlock_node + ", " + "EVMON_ACTIVATES" + "=" + deadlockModel.evmon_activates + ", " + "PARTICIPANT_NO" + "=" + participant_no + ", " + "STMT_HISTORY_ID" + "=" + stmt_history_id + " ...", false);

    try
    {
      dbtLdgStmtVals.selectByAttributes(databaseModel.connection, deadlockModel.deadlock_id, deadlockModel.deadlock_node, deadlockModel.evmon_activates, participant_no, stmt_history_id);
    }
    catch (Exception e)
    {
      throw new Exception("EXCP error: Error reading statement history values from table " + dbtLdgStmtVals.getFullTableName() + " of database " + databaseModel.databaseName + " in instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + ", reason: " + e.toString());
    }

    int rowsRead = 0;
    Iterator iter = dbtLdgStmtVals.rows();
    // isTerminating is checked before each row; rows not reached stay in the ledger.
    while (iter.hasNext() && !isTerminating())
    {
      rowsRead++;
      DBE_LdgStmtVals ldgStmtVals = (DBE_LdgStmtVals)iter.next();                                       //next statement values event
      writeToLog("New statement value event found, " + "STMT_VALUE_INDEX" + "=" + ldgStmtVals.getStmt_value_index(), false);
      writeToLog(NEWLINE + ldgStmtVals.toString(), 5, false);

      dbeEvStmtVals = setEvStmtVals(deadlockModel.dl_id, ldgStmtVals);                                  //create event statement values object

      // An insert failure propagates before the delete, so the ledger row is kept.
      insertIntoEvStmtVals(dbeEvStmtVals);                                                              //insert into DBE_EvStmtVals table

      // A failed delete is only reported; the loop continues and the row stays in the ledger.
      try
      {
        ldgStmtVals.delete(databaseModel.connection);                                                   //delete row from DBE_LdgStmtVals table
        writeToLog("Row deleted from table " + dbtLdgStmtVals.getFullTableName(), false);             //Runtime message
      }
      catch (Exception e)
      {
        writeToErr("EXCP error: Error deleting row from table " + dbtLdgStmtVals.getFullTableName() + ", reason: " + e.toString(), false);  //Monitoring message
      }
      finally
      {
        ldgStmtVals.close();
      }
    }
    if (rowsRead == 0)                                                                                  //Runtime message
    {
      writeToLog("No rows to insert into " + dbtEvStmtVals.getFullTableName() + ".", false);
    }
  }
  
  /**
   * Inserts the event_connheader record into the performance database.
   * @throws Exception  No connection to the performance database or insert failed
   */
  protected void insertIntoEvConnheader(DBE_EvConnHeader connHeader) throws Exception
  {
    writeToLog("Inserting into table " + dbtEvConnHeader.getFullTableName() + "...", false);

    try
    {
      // Called before every insert. The insert runs on conDB2PM and nothing is committed here; the
      // caller commits or rolls back.
      connectDB2PM();                                                                                   //use private connection to db2pm database
    }
    catch (Exception e)
    {
      throw new Exception("EXCP error: Unable to insert event_connheader, cannot connect to performance database, reason: " + e.toString());
    }

    writeToLog("Inserting ... " + NEWLINE + connHeader.toString(), 5, false);
    
    connHeader.insert(conDB2PM);
    
    writeToLog("Inserted.", 5, false);
  }
  
  /**
   * Inserts a connection header event read from an event monitor file.
   * Records that already exist (SQL error -803) are ignored.
   */
  protected void iterateFileConnheader(EVM_ConnHeaderEvent evmConnHeader) throws Exception
  {
    try
    {
      dbeEvConnHeader = setEvConnHeader(evmConnHeader);
      insertIntoEvConnheader(dbeEvConnHeader);
    }
    catch (DBE_Exception e)
    {
      Exception nativeExc = e.getNativeException();
      // Duplicate keys are skipped so that the same file record read again does not fail. Any
      // other DBE_Exception, and any other exception type, goes to the caller.
      if (nativeExc != null && nativeExc instanceof SQLException && ((SQLException)nativeExc).getErrorCode() == -803)     //duplicate key
      {
        writeToLog("Ignoring connection header record with appl_id <" + evmConnHeader.getAppl_id() + ">, the record already exists.", false);
      }
      else
      {
        throw e;
      }
    }    
  }
  
  /**
   * Iterates over the connection header ledger table of the monitored database, inserts each row
   * into the performance database and deletes it from the ledger table.
   */
  protected void iterateTableConnheader(DatabaseModel databaseModel)
  {
    DBE_LdgConnheader dbeLdgConnheader = null;

    writeToLog("Iterating over table " + dbtLdgConnheader.getFullTableName() + " ... ", false);
    try
    {
      // Auto-commit is switched off so the ledger deletes below stay pending until the performance
      // database has committed the matching inserts. The finally block switches it back on
      // whatever the outcome.
      databaseModel.connection.setAutoCommit(false);
      dbtLdgConnheader.select(databaseModel.connection);
      Iterator iter = dbtLdgConnheader.rows();
      while (iter.hasNext() && !isTerminating())
      {
        dbeLdgConnheader = (DBE_LdgConnheader)iter.next();                                              //next connection header ledger row

        writeToLog("New connection header event found.", false);
        writeToLog(NEWLINE + dbeLdgConnheader.toString(), 5, false);

        try
        {
          dbeEvConnHeader = setEvConnHeader(dbeLdgConnheader);                                          //copy ledger row values to an event connection header object
          insertIntoEvConnheader(dbeEvConnHeader);                                                      //insert into event connection header table
        }
        catch (DBE_Exception e)                                                                         //catch error exception
        {
          Exception nativeExc = e.getNativeException();
          // Duplicate key (-803) means the header is already in the performance database, for
          // example from an earlier pass whose ledger delete was rolled back. Any other
          // DBE_Exception ends the whole pass and rolls back both connections.
          if (nativeExc != null && nativeExc instanceof SQLException && ((SQLException)nativeExc).getErrorCode() == -803)     //duplicate key
          {
            writeToLog("Ignoring connection header event with appl_id <" + dbeLdgConnheader.getAppl_id() + ">, the table entity already exists.", false);
          }
          else
          {
            throw e;
          }
        }
        
        // This runs for new and for duplicate rows alike, so a row whose header already exists is
        // still cleared from the ledger.
        dbeLdgConnheader.delete(databaseModel.connection);                                                    //delete the ledger row immediately
      } //for all connection headers
      
      // conDB2PM is opened only by insertIntoEvConnheader, so it can still be null here if no row
      // reached an insert. The performance database is committed before the monitored one. If the
      // second commit fails, the ledger rows are read again on the next pass and their re-insert
      // hits -803, which the loop ignores.
      if (conDB2PM != null)
      {
        JDBCUtilities.commit(conDB2PM);     
        writeToLog("Transaction of table " + dbtEvConnHeader.getFullTableName() + " committed to performance database.", false);
      }
      JDBCUtilities.commit(databaseModel.connection);                                                   //commit changes on monitored database
      writeToLog("Transaction of table " + dbtLdgConnheader.getFullTableName() + " committed to monitored database " + databaseModel.databaseAlias, false);  
    } //try
    catch (Exception e)                                                                                 //catch overall exception
    {
      // Each rollback has its own try, so a failure on the performance database does not skip the
      // rollback on the monitored one. Errors of the pass end in this block and are only reported;
      // the method does not throw them.
      try
      {
        // rollback changes on performance database
        if (conDB2PM != null)
        {
          JDBCUtilities.rollback(conDB2PM);
          writeToLog("Transaction of table " + dbtEvConnHeader.getFullTableName() + " rolled back from performance database.", false);
        }
      }
      catch (Exception e1)
      {}
      try
      {
        // rollback changes to the connection header ledger table
        JDBCUtilities.rollback(databaseModel.connection);                                             //rollback changes on monitored database
        writeToLog("Transaction of table " + dbtLdgConnheader.getFullTableName() + " rolled back from monitored database " + databaseModel.databaseAlias, false);
      }
      catch (Exception e1)
      {}
      writeToErr("EXCP error: Unable to propagate connheader event data of database = " + databaseModel.databaseName + " of instance " + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() + " to performance database " + instanceData.getPDBName() + ", reason: " + e.toString(), false);   //monitoring message
    }
    finally
    {
      try
      {
        databaseModel.connection.setAutoCommit(true);
      }
      catch (Exception e1)
      {}
    }
  }




  /**
   * Refresh database models. Check for changes in the event monitor configuration records.
   */
  private void refreshDatabaseModels()
  {
    boolean configChangeError = false;
    writeToLog("Refreshing database models ...", false);                                                //Runtime message
    
    // read cfg tables
    try
    {
      retrieveEvmonCfg();
    }
    catch (Exception e)
    {
      // The flag stops both reconciliation blocks below, so a failed configuration read cannot
      // make database models that are still in use look unconfigured and get them removed.
      configChangeError = true;                                                                         //configuration change cancelled
      writeToErr("EXCP warning: Configuration change for deadlock event monitoring denied, reason: unable to retrieve event monitor configuration data. Details: " + e.toString(), true);   //monitoring message
    }
    

    //
    //Check configured databases against monitored databases. Remove not-configured database models
    //
    if (!configChangeError)
    {
      // Hashtable.keys() returns an Enumeration that is not fail-fast, so removing the current key
      // inside this loop does not throw ConcurrentModificationException.
      Enumeration<Long> enum1 = hashDatabaseModels.keys();                                             //identify database key index for deleting not-configured database models
      while (enum1.hasMoreElements())
      {
        Long dbID = enum1.nextElement();
        if (hashCfgModels.get(dbID) == null)
        {
          DatabaseModel databaseModel = hashDatabaseModels.get(dbID);                                   //save object for diag msg
          writeToLog("Database " + databaseModel.databaseName + ", ID=" + databaseModel.databaseID + " is no longer configured for monitoring.", false);   //Runtime message
          // Cleanup runs while the model is still in the table; it is removed only afterwards.
          cleanupDatabaseModel(hashDatabaseModels.get(dbID));                                           //cleanup database model
          writeToLog("Removing database model for database=" + databaseModel.databaseName + ", ID=" + databaseModel.databaseID, false);   //Runtime message
          hashDatabaseModels.remove(dbID);                                                              //remove database model
        }
      }
    }

    //
    //Check configuration models against database models
    //
    if (!configChangeError)
    {
      Enumeration<Long> enum1 = hashCfgModels.keys();
      while (enum1.hasMoreElements())
      {
        Long dbID = enum1.nextElement();

        //
        //Get or create database model
        //
        CfgModel cfgModel           = hashCfgModels.get(dbID);
        DatabaseModel databaseModel = hashDatabaseModels.get(dbID);                                     //index: database ID
        if (databaseModel == null)                                                                      //no database model yet
        {
          // A new model is checked with match below like an existing one.
          databaseModel = new DatabaseModel(cfgModel.databaseID, cfgModel.databaseName, cfgModel.databaseAlias);    //create new database model
          hashDatabaseModels.put(dbID, databaseModel);                                              //add new database model
          writeToLog("New database model added with ID=" + dbID, false);                                //Runtime message
        }

        //
        //match the configuration and update database model
        //
        if (!databaseModel.match(cfgModel))                                                             //check for configuration change
        {
          // Cleared so the model's resources are set up again with the changed values.
          databaseModel.initialized = false;                                                            //force resource initialization
          writeToLog("Configuration change detected for database=" + databaseModel.databaseName + ", ID=" + dbID, false);   //Runtime message
          writeToLog("Database model before change: " + databaseModel.toString());                   //Monitoring message

          //
          //Set instance properties
          //
          databaseModel.userid           = cfgModel.userID;
          databaseModel.password         = cfgModel.password;

          //
          //Set configuration model properties
          //
          databaseModel.evmonDetailLevel = cfgModel.detailLevel;
          databaseModel.evmonTablespace  = cfgModel.tablespace;
          databaseModel.evmonPctDeactivate = cfgModel.pctDeactivate;
          // The numeric arguments are passed as 4, Long.MAX_VALUE and 64L. For excp.maxfiles the
          // fallback of 10 used below equals the last argument of its call.
          databaseModel.evmonBuffersize        = getDatabaseProperty("excp.buffersize", databaseModel.databaseAlias, 4, Long.MAX_VALUE, 64L);
          databaseModel.maxStmtHist            = getDatabaseProperty("excp.maxstmthist", databaseModel.databaseAlias, 0, Long.MAX_VALUE, 1000L); //number of statements written to DBE_EvStmtHist per deadlock event
          databaseModel.evmonMaxFilesize       = getDatabaseProperty("excp.maxfilesize", databaseModel.databaseAlias, 4, Long.MAX_VALUE, 1000L);
          databaseModel.evmonMaxFiles          = getDatabaseProperty("excp.maxfiles", databaseModel.databaseAlias, 0, Long.MAX_VALUE, 10L);       //number of output files
          // Zero passes through unchanged; only exactly 1 is replaced, by 10.
          if (databaseModel.evmonMaxFiles == 1)                                                         //a single file is not allowed
          {
            databaseModel.evmonMaxFiles = 10L;
            writeToLog("EXCP warning: Property 'excp.maxfiles'=1 not allowed, the default value = 10 will be used.", false);
          }

          writeToLog("Database model after change: " + databaseModel.toString());                    //Monitoring message
        }
      } // while hashCfgModels
    } //if
    writeToLog("Refreshing database models complete.", false);                                          //Runtime message
  }

}
