package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Deadlock event monitoring.
 */
public class EXCPMonitorLegacy extends PEThreadRunnable
{
  private EVMTrace evmTrace = null;
    
  private static final String NEWLINE = System.getProperty("line.separator");
  
  private Connection conDB2PM = null;               // connection to the PE database
  
  private PEInstanceData instanceData = null; // PE instance data object this thread is running
                                              // for
  
  private int monitorType = 0; // monitor type defined at creation time (1: file, 2: table)
  
  /**
   * Passed as the commit count to the connection header cleanup.
   */
  private long propCommitCount = 100;
  
  private TzCalendar instanceCalendar = null;
  
  private DBT_EvDeadlock dbtEvDeadlock = null;          // corresponding template object
  private DBT_EvConnHeader dbtEvConnHeader = null;      // corresponding template object
  private DBT_EvDlConn dbtEvDlConn = null;              // corresponding template object
  
  private DBE_Eventlog dbeEventlog = null;              // database entity object
  private DBE_EvDeadlock dbeEvDeadlock = null;          // database entity object
  private DBE_EvDlConn dbeEvDlConn = null;              // database entity object
  private DBE_EvLock dbeEvLock = null;                  // database entity object
  
  private DBT_LdgDlconn dbtLdgDlconn = null;            // corresponding template object
  
  /**
   * Six monitor tables, all dropped together when a table-type monitor is reset.
   */
  private DBTable[] monitorTable = new DBTable[6];
  
  /**
   * do not log given monitor table, failure reported and ignored.
   * @param dbtable monitor table
   * @param databaseModel database model
   */
  private void doNotLogMonitorTable(DBTable dbtable, DatabaseModel databaseModel) {
    
    // A failure to switch off logging is only reported; the table is closed in every case.
    try {
      
      writeToLog("ALTER TABLE " + dbtable.getFullTableName() + " ACTIVATE NOT LOGGED INITIALLY", false);
      dbtable.doNotLogInitially(databaseModel.connection);
    } catch (DBE_Exception dbti) {
      writeToLog("EXCP warning: unable to alter table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + ", reason: " + dbti.toString(), false);
    } finally {
      
      try {
        
        dbtable.close();
      } catch (Exception e) {
        // ignored
      }
    }
    
    return;
  }
  
  /**
   * drop all monitor tables in the database of the given databaseModel.
   * @param databaseModel database model.
   */
  private void dropMonitorTables(DatabaseModel databaseModel) {
    
    // Each drop handles its own failure, so one failed drop does not stop the others.
    for (int i=0; i<monitorTable.length; i++) {
      dropMonitorTable(monitorTable[i], databaseModel);
    }
    
    return;
  }
  
  /**
   * drop given DBTable in the database of specified databaseModel, failure is reported and ignored.
   * @param dbtable monitor table.
   * @param databaseModel database model.
   */
  private void dropMonitorTable(DBTable dbtable, DatabaseModel databaseModel) {
    
    try {
      
      writeToLog("Dropping table " + dbtable.getFullTableName() + "...", false);
      dbtable.drop(databaseModel.connection);
    } catch (DBE_Exception dbti) {
      
      Exception exception = dbti.getNativeException();
      
      if (exception != null && exception instanceof SQLException) {
      
        SQLException sqle = (SQLException) exception;
        
        // SQL error -204 means the table does not exist, so a drop of a table that is already gone
        // is logged as abandoned rather than as a warning.
        if (sqle.getErrorCode() == -204) {
          writeToLog("Dropping table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + " abandoned, object is undefined.", false);
        } else {
          writeToLog("EXCP warning: unable to drop table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + ", reason: " + dbti.toString(), false);
        }
      } else {
        writeToLog("EXCP warning: unable to drop table " + dbtable.getFullTableName() + " of database alias " + databaseModel.databaseAlias + ", reason: " + dbti.toString(), false);
      }
    } finally {
      
      try {
        
        dbtable.close();
      } catch (Exception e) {
        // ignored
      }
    }
    
    return;
  }

  /**
   * Connect to the performance database.<BR>
   * @return valid connection object to the performance database named in the instance data,
   * if created earlier and connection alive this is returned.
   * @throws Exception on any connection related error.
   */

  protected Connection connectDB2PM()
    throws Exception
  {
    
    try {
      
      if (conDB2PM != null) {
        
        if (!JDBCUtilities.isConnectionAlive(conDB2PM)) {
          
          // A dead cached connection is dropped here so that the block below opens a fresh one
          // instead of handing back a stale handle.
          conDB2PM = null;  // stale, has gone down
        }
      }
      
      if (conDB2PM == null) {
        
        String pe_db_name = instanceData.getPDBName();
        
	    writeToLog("Connecting to performance database " + pe_db_name + " ...");
		      
		conDB2PM = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + pe_db_name);
		      
		writeToLog("Connected.");
		      
		// Auto-commit is turned off, so every insert through this connection stays pending until a
		// caller commits or rolls back.
		conDB2PM.setAutoCommit(false);
      }
	} catch(Exception e) {
      
      // The field is cleared on any failure, including one after the connection was opened, so the
      // next call retries from scratch.
      conDB2PM = null;
      throw new Exception("EXCP error: unable to connect to performance database " + instanceData.getPDBName() + ", reason: " + e.toString());
	}
    
	return conDB2PM;
  }
    
  /**
   * close connection to PE DB.<BR>
   * any exception is reported but protected from throwing.<BR>
   * ignored if there is no connection to the PE DB.
   */
  protected void closeDB2PM() {

    try {
      
      if (conDB2PM != null && JDBCUtilities.isConnectionAlive(conDB2PM)) {
        
        writeToLog("Closing connection to performance database " + instanceData.getPDBName(), false);
        conDB2PM.close();
        conDB2PM = null;
        writeToLog("Connection closed.", false);
      }
	} catch(Exception e) {
        
      writeToErr("EXCP error: unable to close connection to performance database " + instanceData.getPDBName() + ", reason: " + e.toString(), false);
	} finally {
        
      // Cleared even when close fails or the connection was already dead, so the next connectDB2PM
      // always opens a new connection.
      conDB2PM=null;
	}
  }
  
  protected void resetDB(DatabaseModel databaseModel) throws Exception {
    
    writeToLog("Resetting database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " ...", false);
    
    try {
      
      if (databaseModel.connection != null && JDBCUtilities.isConnectionAlive(databaseModel.connection)) {
        
        writeToLog("Closing connection to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias, false);
        databaseModel.connection.close();
        writeToLog("Connection closed.", false);
      }
    } catch (Exception e) {
      writeToErr("EXCP error: unable to close connection to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + ", reason: " + e + "", false);
    } finally {
      // The old connection reference is always cleared, even if close failed, before a reconnect
      // is tried.
      databaseModel.connection = null;
    }
      
    try {
      
      if (databaseModel.userid == null) {
        
        writeToLog("Reconnecting to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias);
        
        String url = "jdbc:db2:" + databaseModel.databaseAlias;
        
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url);
      
        writeToLog("Reconnected to " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias);
      } else {
        
        writeToLog("Reconnecting to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " with user ID " + databaseModel.userid);
        
        String url = "jdbc:db2:" + databaseModel.databaseAlias;
        
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url, databaseModel.userid, databaseModel.password);
        
        writeToLog("Reconnected to " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias);
      }
      
      // connected at:
      databaseModel.connectedAtMillis = Calendar.getInstance().getTime().getTime();
    } catch (Exception e) {
      
      // The database is flagged in error and the exception is rethrown, which disables deadlock
      // monitoring for it until a later reset succeeds.
      databaseModel.inError = true;
      String errMsg = "EXCP error: failed reconnecting to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + ", reason: " + e.toString();
      writeToErr(errMsg, false);
      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " temporarily disabled for monitoring deadlock events.", false);
      throw new Exception(errMsg);
    }
    
    try {
      
      int monitorState = monitorGetState(databaseModel);;
      
      // Zero or less means the event monitor is either missing or OFF, and only then is it rebuilt
      // and switched on.
      if (monitorState <= 0) {
        
        // either not existing or OFF;
        String evmonPath = null;
        
        // -1 marks a monitor that does not exist: its old file or tables are discarded and it is
        // created again before being switched on.
        if (monitorState == -1) {
          
          // file-type event monitor
          if (monitorType == 1 && databaseModel.evmonFile != null) {
            
            writeToLog("Cleaning up event monitor file object for path \"" + databaseModel.evmonFile.getPath() + "\"");
            databaseModel.evmonFile.cleanup();
            // The path is kept before the file object is dropped, so that a new file object can be
            // built for the same path further down.
            evmonPath = databaseModel.evmonFile.getPath();
            databaseModel.evmonFile=null;
          }
          
          // table-type event monitor
          if(monitorType == 2){
            
            dropMonitorTables(databaseModel);
          }
          
          // reset queued events before re-creating the monitor
          databaseModel.hashQueued = new Hashtable<>();
          
          // the monitor did not exist: create it, will be set state at the end
          monitorCreate(databaseModel, true);
        }
        
        try {
          
          monitorSetState(databaseModel, 1);
        } catch (EXCPException monsete) {
          
          // SQL1617 on set state means the maxfiles limit was reached. It is accepted so that
          // reading events can free monitor files; any other error aborts the reset.
          if (isSQLError(-1617, monsete)) {
            
            // accept SQL1617 on set state on and flag allowing to read the event monitor file in order
            // to free this error situation.
            databaseModel.isMaxFilesExceeded = true;
            writeToLog("Accepting set state error (SQL1617) due to maxfiles limit reached, allowing to read events in order to free monitor files.", false);
          } else {
            throw monsete;
          }
        }
        
        // A file-type monitor needs a file object. If none is left, one is created for the saved
        // path, marked to delete its files, and its header is read right away.
        if (monitorType == 1 && databaseModel.evmonFile == null) {
          
          // file-type event monitor object is lost, re-create it for the path
          writeToLog("Instantiating new event monitor file object for path \"" + evmonPath + "\"");
          databaseModel.evmonFile = new EVMFile(evmonPath, instanceCalendar, evmTrace);
          databaseModel.evmonFile.setDeleteFile(true);
          readEvmonFileHeader(databaseModel);
        }
      }
    } catch (Exception e) {
      
      databaseModel.inError = true;
      String errMsg = "EXCP error: failed resetting database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + ", reason: " + e.toString();
      writeToErr(errMsg, false);
      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " temporarily disabled for monitoring deadlock events.", false);
      throw new Exception(errMsg);
    }
    
    writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " successfully reset.", false);
    
    return;
  }
  
  protected void cleanupConnheader() {
    
    writeToLog("Cleaning up table " + dbtEvConnHeader.getFullTableName() + " ...");
    
    try {
      
      connectDB2PM();
    } catch (Exception ce) {

      writeToLog("EXCP warning: unable to cleanup table " + dbtEvConnHeader.getFullTableName() + ", could not connect to performance database " + instanceData.getPDBName() + ", reason: " + ce.toString(), false);
    }
    
    // A failed connect above is only logged. This check skips the cleanup, but the connection is
    // still closed at the end.
    if (conDB2PM != null) {
      
      try {
        int rowsProcessed = 0;
        
        // propCommitCount is passed to the table cleanup; the final commit below covers rows
        // deleted after the last commit inside it.
        rowsProcessed = dbtEvConnHeader.cleanup(conDB2PM, propCommitCount);
        JDBCUtilities.commit(conDB2PM);
        
        writeToLog("Table " + dbtEvConnHeader.getFullTableName() + " cleaned up, " + rowsProcessed + " rows deleted.", false);
      } catch (Exception ce) {
        
        try {
          JDBCUtilities.rollback(conDB2PM);
        } catch (Exception e) {
          // ignored
        }
        
        writeToErr("EXCP warning: unable to cleanup table " + dbtEvConnHeader.getFullTableName() + ", reason: " + ce.toString(), false);
      }
    }
    
    // Always runs, so the performance database connection never stays open after a cleanup,
    // whether it succeeded or not.
    closeDB2PM();
  }
  
  protected void insertIntoEventlog(Long dl_id, Timestamp timestamp) throws Exception {
    
    writeToLog("Inserting into " + dbeEventlog.getFullTableName() + "...", false);
    
    try {
      
      connectDB2PM();
    } catch (Exception e) {
      
      throw new Exception("EXCP error: Unable to insert into table " + dbeEventlog.getFullTableName() + ", cannot connect to performance database, reason: " + e.toString());
    }
    
    // The entity object is shared across calls, so it is cleared first to stop values from an
    // earlier event carrying over.
    dbeEventlog.clear();
    dbeEventlog.setEl_id(dl_id);
    dbeEventlog.setEl_timestamp(timestamp);
    dbeEventlog.setEl_eventtype("DEADLOCK");
    
    writeToLog("Inserting ... " + NEWLINE + dbeEventlog.toString(), 5, false);
    
    // Not committed here, because auto-commit is off and the caller decides when to commit.
    dbeEventlog.insert(conDB2PM);
    
    writeToLog("Inserted.", 5, false);
  }
  
  protected void insertIntoEvDeadlock(DBE_EvDeadlock deadlock) throws Exception {
    
    writeToLog("Inserting into " + dbtEvDeadlock.getFullTableName() + "...", false);
    
    try {
      connectDB2PM();
    } catch (Exception e) {
      
      throw new Exception("EXCP error: Unable to insert event_deadlock, cannot connect to performance database, reason: " + e.toString());
    }
    
    writeToLog("Inserting ... " + NEWLINE + dbeEvDeadlock.toString(), 5, false);
    
    deadlock.insert(conDB2PM);
    
    writeToLog("Inserted.", 5, false);
  }
  
  protected void iterateFileDlconn(DeadlockModel deadlockModel) throws Exception {
    
    Iterator iter = deadlockModel.vEvmDlConnEvent.iterator();
    
    while(iter.hasNext() && !isTerminating()) {
      
      EVM_DlConnEvent evmDlConnEvent = (EVM_DlConnEvent) iter.next();
      Long participant_no = evmDlConnEvent.getParticipant_no();
      
      dbeEvDlConn = setEvDlConn(deadlockModel.dl_id, evmDlConnEvent);
      insertIntoEvDlconn(deadlockModel, dbeEvDlConn);
      
      // The participant model was registered by insertIntoEvDlconn just above, keyed by
      // participant number.
      DeadlockModel.ParticipantModel participantModel = deadlockModel.hashParticipant.get(participant_no);
      
      Iterator iter2 = evmDlConnEvent.getLockList().iterator();
      
      while (iter2.hasNext()) {
        // The counter is raised before use, so the locks of a participant are numbered from 1
        // upward and keep counting across calls.
        participantModel.locksRead++;
        EVM_Lock evmLock = (EVM_Lock) iter2.next();
        dbeEvLock = setEvLock(deadlockModel.dl_id, participant_no, new Long(participantModel.locksRead), evmLock);
        insertIntoEvLock(deadlockModel, dbeEvLock);
      }
    }
    
    // The list is replaced even when termination stopped the loop early, so events not yet
    // processed are dropped.
    deadlockModel.vEvmDlConnEvent = new Vector<>();
  }
  
  protected void iterateTableDlconn(DatabaseModel databaseModel, DeadlockModel deadlockModel) throws Exception {
    
    writeToLog(
      "Iterating over table " + dbtLdgDlconn.getFullTableName() +
      " for " +
      "DEADLOCK_ID" + "=" + deadlockModel.deadlock_id + ", " +
      "DEADLOCK_NODE" + "=" + deadlockModel.deadlock_node + ", " +
      "EVMON_ACTIVATES" + "=" + deadlockModel.evmon_activates +
      " ..."
      , false);
        
    try {
      
      dbtLdgDlconn.selectByAttributes(databaseModel.connection, deadlockModel.deadlock_id, deadlockModel.deadlock_node, deadlockModel.evmon_activates);
    } catch (Exception e) {
      
      throw new Exception(
        "EXCP error: Error reading from table " + dbtLdgDlconn.getFullTableName() + " of database " + databaseModel.databaseName + " in instance " + instanceData.getInstance().getI_server_instance_name() +
        " on node " + instanceData.getInstance().getI_node_name() +
        ", reason: " + e.toString());
    }
    
    int rowsRead = 0;
    
    // iterate over DBE_LdgDlconn objects
    Iterator iter = dbtLdgDlconn.rows(); 
      
    while (iter.hasNext() && !isTerminating()) {
      
      rowsRead++;
      
      DBE_LdgDlconn ldgDlconn = (DBE_LdgDlconn) iter.next();
      
      Long participant_no = ldgDlconn.getParticipant_no();
        
      writeToLog("New deadlocked connection found, PARTICIPANT_NO=" + participant_no, false);
      writeToLog(NEWLINE + ldgDlconn.toString(), 5, false);
      
      dbeEvDlConn = setEvDlConn(deadlockModel.dl_id, ldgDlconn);
      
      insertIntoEvDlconn(deadlockModel, dbeEvDlConn);
      
      try {

        // The source row is deleted once it has been copied. A failed delete is only reported, and
        // the row is closed either way.
        ldgDlconn.delete(databaseModel.connection);
        writeToLog("Row deleted from table " + dbtLdgDlconn.getFullTableName(), false);
      } catch (Exception e) {
          
        writeToErr("EXCP error: Error deleting row from table " + dbtLdgDlconn.getFullTableName() + ", reason: " + e.toString(), false);
      } finally {
        
        ldgDlconn.close();
      }
        
      iterateTableDllock(databaseModel, deadlockModel, participant_no);
        
      // Statement history is read only for the HISTORY and VALUES detail levels. Locks are read
      // for every participant.
      if ("HISTORY".equals(databaseModel.evmonDetailLevel) || "VALUES".equals(databaseModel.evmonDetailLevel)) {
        
        iterateTableStmtHist(databaseModel, deadlockModel, participant_no);
      }
    }
      
    // rowsRead is used only for this log message.
    if (rowsRead == 0) {
      
      writeToLog("No rows to insert into " + dbtEvDlConn.getFullTableName() + ".", false);
    }
  }
  
  protected void insertIntoEvDlconn(DeadlockModel deadlockModel, DBE_EvDlConn dbeDlConn) throws Exception {
    
    writeToLog("Inserting into " + dbtEvDlConn.getFullTableName() + "...", false);
    
    try {
      
      connectDB2PM();
    } catch (Exception e) {
      
      throw new Exception("EXCP error: Unable to insert event_detailed_dlconn, cannot connect to performance database, reason: " + e.toString());
    }
  
    try {

      // A holding participant number larger than the participant count of the deadlock cannot
      // refer to a real participant, so it is stored as null.
      if (dbeDlConn.getDc_participant_no_holding_lk() > deadlockModel.conns) {
        
        writeToErr("PARTICIPANT_NO_HOLDING_LK=" + dbeDlConn.getDc_participant_no_holding_lk() + " set to null since value exceeds number of participants=" + deadlockModel.conns + " in the deadlock model" +
          ", DL_ID=" + deadlockModel.dl_id + ", DEADLOCK_ID=" + deadlockModel.deadlock_id + ", DEADLOCK_NODE=" + deadlockModel.deadlock_node + ", PARTICIPANT_NO=" + dbeDlConn.getDc_participant_no()
          , false);
        dbeDlConn.setDc_participant_no_holding_lk(null);
      }
      
      writeToLog("Inserting ... " + NEWLINE + dbeEvDlConn.toString(), 5, false);
      dbeEvDlConn.insert(conDB2PM);
      writeToLog("Inserted.", 5, false);
      // connsRead counts only participants whose insert succeeded.
      deadlockModel.connsRead++;
    
      DeadlockModel.ParticipantModel participantModel = deadlockModel.new ParticipantModel();
      
      participantModel.locksInList = dbeEvDlConn.getDc_locks_in_list().intValue();
      // Registers the participant with its expected lock count, so later lock rows can be counted
      // against it.
      deadlockModel.hashParticipant.put(dbeEvDlConn.getDc_participant_no(), participantModel);
      
      // A participant may already be complete here, so the deadlock completion check is run right
      // away.
      if (participantModel.isComplete()) {
        
        writeToLog(
          "Participant " + dbeEvDlConn.getDc_participant_no() + " of deadlock with ID=" + deadlockModel.dl_id + " completed."
          , false);
        
        updateDeadlockCompletion(deadlockModel);
      }
    } catch (Exception e) {
      // Errors are reported and not rethrown, so the caller goes on with the next participant.
      writeToErr("EXCP error: Error inserting into table " + dbtEvDlConn.getFullTableName() + ", reason: " + e.toString(), false);
    }
  }
  
}
