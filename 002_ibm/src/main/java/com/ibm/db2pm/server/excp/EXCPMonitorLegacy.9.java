package com.ibm.db2pm.server.excp;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PESynchronizer;
import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

public class EXCPMonitorLegacy extends PEThreadRunnable
 {

  //------------------------------------------------------------
  // member fields
  //------------------------------------------------------------

  private Connection          conDB2PM      = null;            //connection to d-base used in persisting the event files record by record
  private PEInstanceData      instanceData  = null;

  private String schemaName=null;
  private String monitorName=null;
  /**
   * Selects the monitor target in monitorCreate: 1 writes to files, 2 writes to tables.
   */
  private int monitorType=0;


  private DBE_EvDeadlock      dbeEvDeadlock   = null;  // deadlock event
  private DBE_EvStmtHist      dbeEvStmtHist   = null;  // recent stmts on dl. conn.
  private DBE_EvStmtVals      dbeEvStmtVals   = null;  // input vals to stmts on dl. conn.

  /**
   * The full table names of these objects are used as the write-to-table targets in monitorCreate.
   */
  private DBT_LdgDeadlock     dbtLdgDeadlock    = null;
  private DBT_LdgDlconn       dbtLdgDlconn      = null;
  private DBT_LdgConnheader   dbtLdgConnheader  = null;
  private DBT_LdgDllock       dbtLdgDllock      = null;
  private DBT_LdgStmtHist     dbtLdgStmtHist    = null;
  private DBT_LdgStmtVals     dbtLdgStmtVals    = null;




  //------------------------------------------------------------
  // protected methods
  //------------------------------------------------------------

  /**
   * Iterates over a bufferEntry from an event monitor file. If an error occurs, control is immediately returned to the caller.
   */
  protected void   iterateFileEvent(EVM_ElementHeader eeh, DatabaseModel databaseModel) throws Exception
  {
    DeadlockModel deadlockModel = null;
    String hashkey=null;

    if (eeh instanceof EVM_DeadlockEvent)
     {
      //-----------------------------------------------
      // deadlock event
      //-----------------------------------------------
      EVM_DeadlockEvent de = (EVM_DeadlockEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog("New deadlock event, hash key = " +hashkey );

      //----------------------------------------
      // is there a new deadlock arriving?
      //----------------------------------------
      deadlockModel = databaseModel.hashQueued.get(hashkey);
      if (null == deadlockModel)
       {
        //-----------------------------------------------------------------
        // setup new deadlock model for queued deadlocks
        //-----------------------------------------------------------------
        writeToLog("Instantiating new deadlock model {"+de.getDeadlock_id()+"} with hash key = " + hashkey);
        deadlockModel = new DeadlockModel() ;
        // The same model is found again later by this key from connection, statement history and
        // statement value events.
        deadlockModel.hashkey         = hashkey;                   // hash key to connect related event file lines into one deadlock
        deadlockModel.deadlock_id     = de.getDeadlock_id();       // deadlock ID received
        deadlockModel.deadlock_node   = de.getDeadlock_node();     // deadlock node received
        deadlockModel.evmon_activates = de.getEvmon_activates();   // event monitor activations received
        deadlockModel.millisCreated   = (Calendar.getInstance().getTime()).getTime();
        deadlockModel.conns           = de.getDl_conns();
        databaseModel.hashQueued.put(hashkey, deadlockModel);       // queue the deadlock to the deadlocks queue
        writeToLog("New deadlock model queued to database model with hash key = " + databaseModel.databaseAlias);
       }
      // Runs even when a connection event created this model first, because that path never sets
      // conns; the deadlock event is the only source of the connection count.
      deadlockModel.conns = de.getDl_conns();                       // overwrite with new nr.

      //----------------------------------------
      // now, there is a deadlock model in the hashQueued
      //----------------------------------------
      this.iterateFileDeadlock(databaseModel, deadlockModel, de);

      //----------------------------------------------------------------------
      // was this model the last part of the deadlock stored? move into completed!
      //----------------------------------------------------------------------
      if (deadlockModel.isComplete())
       {
    	  // The model is added to hashCompleted but is not removed from hashQueued here, so later
    	  // statement events with the same key still find it.
    	  databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
       }

      writeToLog(deadlockModel.toString(), false);
     }
    else if (eeh instanceof EVM_DlConnEvent)
     {
      EVM_DlConnEvent dc = (EVM_DlConnEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog("new EVM_DlConnEvent, hash key = "+hashkey+" ...");
      deadlockModel = databaseModel.hashQueued.get(hashkey);

      // Events of one deadlock may arrive in any order, so either a deadlock event or a connection
      // event can be the first to create the queued model for a hash key.
      if (null == deadlockModel)
       {
        // connection event arrived before the deadlock itself is read/queued
        writeToLog("Instantiating new deadlock model {"+dc.getDeadlock_id()+"} with hash key = " + hashkey);
        deadlockModel = new DeadlockModel() ;
        deadlockModel.hashkey         = hashkey;                   // hash key to connect related event file lines into one deadlock
        deadlockModel.deadlock_id     = dc.getDeadlock_id();       // deadlock ID received
        deadlockModel.deadlock_node   = dc.getDeadlock_node();     // deadlock node received
        deadlockModel.evmon_activates = dc.getEvmon_activates();   // event monitor activations received
        deadlockModel.millisCreated   = (Calendar.getInstance().getTime()).getTime();
        // The first connection event is buffered here, because no dl_id exists yet to persist it
        // under.
        deadlockModel.vEvmDlConnEvent.addElement(dc);
        deadlockModel.connsRead+=1;
        databaseModel.hashQueued.put(hashkey, deadlockModel);       // queue the deadlock to the deadlocks queue
        writeToLog("New deadlock model queued to database model with hash key = " + databaseModel.databaseAlias);
       }
      else
       {
        // connection event arrived after deadlock read/queued
        deadlockModel.vEvmDlConnEvent.addElement(dc);
        deadlockModel.connsRead+=1;

        // if deadlockModel is in a ready state (dl_id != null), then iterate for persistance the deadlockModel
        if (deadlockModel.dl_id != null)
         {
          this.iterateFileDlconn(deadlockModel);

          //----------------------------------------------------------------------
          // was this model the last part of the deadlock stored? move into completed!
          //----------------------------------------------------------------------
          if (deadlockModel.isComplete())
           {
        	databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
           }
         }
       }
      writeToLog(deadlockModel.toString(), false);
     }
    else if (eeh instanceof EVM_ConnHeaderEvent)
     {
      writeToLog("new EVM_ConnHeaderEvent");
      EVM_ConnHeaderEvent ch = (EVM_ConnHeaderEvent)eeh;
      this.iterateFileConnheader(ch);
     }
    else if (eeh instanceof EVM_StmtHistEvent)
     {
      EVM_StmtHistEvent evmStmtHistEvent = (EVM_StmtHistEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog( "new EVM_StmtHistEvent, hash key = "+hashkey+" ..." );
      deadlockModel = databaseModel.hashQueued.get(hashkey);

      // Statement events create no model. If nothing is queued under their key, they are logged as
      // errors and dropped rather than buffered.
      if (null != deadlockModel)
       {
        // deadlockModel.dl_id is still null here if the deadlock event for this key has not yet
        // been processed.
        this.dbeEvStmtHist = this.setEvStmtHist(deadlockModel.dl_id, evmStmtHistEvent);
        this.insertIntoEvStmtHist(databaseModel, deadlockModel, this.dbeEvStmtHist);
       }
      else
       {
        writeToErr("EXCP error: EVM_StmtHistEvent skipped, deadlock model with hash key "+hashkey+" not found.", false);
       }
     }
    else if (eeh instanceof EVM_StmtValsEvent)
     {
      EVM_StmtValsEvent evmStmtValsEvent = (EVM_StmtValsEvent)eeh;

      hashkey = getHashkey(eeh);
      writeToLog( "new EVM_StmtValsEvent, hash key = "+hashkey+" ..." );
      deadlockModel = databaseModel.hashQueued.get(hashkey);

      if (null != deadlockModel)
       {
    	this.dbeEvStmtVals = this.setEvStmtVals(deadlockModel.dl_id, evmStmtValsEvent);
        this.insertIntoEvStmtVals(this.dbeEvStmtVals);
       }
      else
       {
        writeToErr("EXCP error: EVM_StmtValsEvent skipped, deadlock model with hash key "+hashkey+" not found.", false);
       }
     }
    else if (eeh instanceof EVM_DBHeaderEvent)
     {
      writeToLog( "new EVM_DBHeaderEvent, event skipped.", false);
     }
    else if (eeh instanceof EVM_StartEvent)
     {
      writeToLog( "new EVM_StartEvent, event skipped.", false);
     }
    else
     {
      writeToLog("Unsupported deadlock event, element = " + eeh.getElement() +
                 ", class name = "+ ( (eeh.getClass().getName()).substring( (eeh.getClass().getName()).lastIndexOf(".")+1) ) +
                 ", event skipped."
                 , 1, false);
     }
   }




  /**
   * Returns a hash key used to connect an event to a deadlock model.
   * @param eeh        Local event monitor record.
   * @return String    Hash key.
   */
  protected String getHashkey( EVM_ElementHeader eeh ) throws Exception
   {
    //deadlock event
    Long deadlock_id = null;
    Long evmon_activates = null;
    Long deadlock_node = null;
    String hashkey = null;

    if (eeh instanceof EVM_DeadlockEvent)
     {
      EVM_DeadlockEvent evt = (EVM_DeadlockEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (eeh instanceof EVM_DlConnEvent)
     {
      EVM_DlConnEvent evt = (EVM_DlConnEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (eeh instanceof EVM_StmtHistEvent)
    {
      EVM_StmtHistEvent evt = (EVM_StmtHistEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else if (eeh instanceof EVM_StmtValsEvent)
    {
      EVM_StmtValsEvent evt = (EVM_StmtValsEvent)eeh;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else
     {
      throw new Exception("Unable to generate hash key, reason: unsupported event type of class " + ( (eeh.getClass().getName()).substring( (eeh.getClass().getName()).lastIndexOf(".")+1) ));
     }

    //----------------------------------------
    // generate hash key
    //----------------------------------------
    if (null == deadlock_node)
     {
      hashkey = deadlock_id + "." +
                evmon_activates;
     }
    else
     {
      hashkey = deadlock_node + "." +
                deadlock_id + "." +
                evmon_activates;
     }
    return hashkey;
}




  /**
   * Returns a hash key used to connect events and deadlock models.
   * @param dbe        Local event monitor record.
   * @return String    Hash key.
   */
  protected String getHashkey( DBEntity dbe ) throws Exception
   {
    //deadlock event
    Long deadlock_id = null;
    Long evmon_activates = null;
    Long deadlock_node = null;
    String hashkey = null;

    if (dbe instanceof DBE_LdgDeadlock)
     {
      DBE_LdgDeadlock evt = (DBE_LdgDeadlock)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (dbe instanceof DBE_LdgDlconn)
     {
      DBE_LdgDlconn evt = (DBE_LdgDlconn)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (dbe instanceof DBE_LdgDllock)
     {
      DBE_LdgDllock evt = (DBE_LdgDllock)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
     }
    else if (dbe instanceof DBE_LdgStmtHist)
    {
      DBE_LdgStmtHist evt = (DBE_LdgStmtHist)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else if (dbe instanceof DBE_LdgStmtVals)
    {
      DBE_LdgStmtVals evt = (DBE_LdgStmtVals)dbe;
      deadlock_id = evt.getDeadlock_id();
      evmon_activates = evt.getEvmon_activates();
      deadlock_node = evt.getDeadlock_node();
    }
    else
     {
      throw new Exception("Unable to generate hash key, reason: unsupported event type of class " + ( (dbe.getClass().getName()).substring( (dbe.getClass().getName()).lastIndexOf(".")+1) ));
     }

    //----------------------------------------
    // generate hash key
    //----------------------------------------
    if (null == deadlock_node)
     {
      hashkey = deadlock_id + "." +
                evmon_activates;
     }
    else
     {
      hashkey = deadlock_node + "." +
                deadlock_id + "." +
                evmon_activates;
     }
    return hashkey;
   }




  /**
   * Iterates over a record from a deadlock event log.
   * If an error occurs, control is immediately returned to the caller.
   *
   * @param evmDeadlockEvent      The deadlock event to process.
   * @return void
   */
  protected void iterateFileDeadlock(DatabaseModel databaseModel, DeadlockModel deadlockModel, EVM_DeadlockEvent evmDeadlockEvent) throws Exception
   {
    //------------------------
    // open a connection
    //------------------------
    try
     {
      // The connection is opened before the key lookup, and a failure is rethrown naming the
      // performance database.
      this.connectDB2PM();
     }
    catch (Exception e)
     {
      throw new Exception("EXCP error: Unable to insert deadlock event, cannot connect to performance database "+instanceData.getPDBName()+", reason: "+e.toString());
     }

    //----------------------------------
    // get a dl_id from DBT_ONLINEID
    //----------------------------------
    DBT_Onlineid dbtOnline = new DBT_Onlineid(schemaName);
    // The key comes from DBT_ONLINEID and is committed at once, on its own, before any event row
    // for this deadlock is inserted.
    Long dbKey = dbtOnline.getUniqueDbKey(this.conDB2PM);
    dbtOnline.close();
    JDBCUtilities.commit(this.conDB2PM);

    // now, the deadlock receives its dl_id
    deadlockModel.dl_id = dbKey;

    // start time of the deadlock event
    Timestamp timestamp = evmDeadlockEvent.getStart_time();

    //------------------------------------------------
    // insert the first record into the event log
    //------------------------------------------------
    this.insertIntoEventlog(dbKey, timestamp);

    //------------------------------------------------
    // insert/persist deadlock entry
    //------------------------------------------------
    this.dbeEvDeadlock = this.setEvDeadlock(evmDeadlockEvent, databaseModel, deadlockModel );
    this.insertIntoEvDeadlock(this.dbeEvDeadlock);

    //-----------------------------------------
    // insert/persist related transaction entries
    //-----------------------------------------
    this.iterateFileDlconn(deadlockModel);

    //----------------------------------------------------------------
    //here, the deadlockModel is fully "ready"
    //add the read deadlock to the new deadlocks hash of the database model
    //----------------------------------------------------------------
    databaseModel.hashNew.put(deadlockModel.hashkey, deadlockModel );
   }






  /**
   * Creates the event monitor for deadlocks.
   * @param  databaseModel    Related database data object.
   * @param  retry            True, if in case of an SQL error a creation attempt with lowest parameters should be applied.
   * @return int              Always 0.
   * @throws EXCPException    A rollback was performed.
   */
  protected int   monitorCreate(DatabaseModel databaseModel, boolean retry) throws EXCPException {
    String cmd = null;
    String tablespaceClause = "";
    String pctDeactivateClause = "";
    
    // Maps the detail level: DETAILS gives WITH DETAILS, HISTORY gives WITH DETAILS HISTORY,
    // VALUES gives WITH DETAILS HISTORY VALUES. Any other value, including null, falls back to
    // WITH DETAILS. The constant-first equals makes null safe.
    String details = "DETAILS".equals(databaseModel.evmonDetailLevel) ? "WITH DETAILS" : "HISTORY".equals(databaseModel.evmonDetailLevel) ? "WITH DETAILS HISTORY" : "VALUES".equals(databaseModel.evmonDetailLevel) ? "WITH DETAILS HISTORY VALUES" : "WITH DETAILS" ;

    // monitorType 1 writes the monitor to files. monitorType 2 writes it to the DBT_Ldg tables.
    if (monitorType ==  1) {
    	
    	cmd = "CREATE EVENT MONITOR " + monitorName + " " + "FOR DEADLOCKS " + details + " " + 
        "WRITE TO FILE " + "'" + databaseModel.evmonPath + "' " + " " +
        "MAXFILES " + (databaseModel.evmonMaxFiles == 0 ? "NONE" : "" + databaseModel.evmonMaxFiles) + " " +
        "MAXFILESIZE " + databaseModel.evmonMaxFilesize + " " +
        "BUFFERSIZE " + databaseModel.evmonBuffersize + " " +              
        "GLOBAL "
        ;    	
    } else if (monitorType==  2) {
    	
        // A null or blank tablespace omits the IN clause, and a null evmonPctDeactivate omits
        // PCTDEACTIVATE. Both clauses are appended to every target table alike.
        tablespaceClause = (databaseModel.evmonTablespace==null || "".equals(databaseModel.evmonTablespace.trim()))? "" : ",IN " + databaseModel.evmonTablespace;
        pctDeactivateClause = databaseModel.evmonPctDeactivate == null? "" : ",PCTDEACTIVATE " + databaseModel.evmonPctDeactivate;
    
    	cmd = "CREATE EVENT MONITOR " + monitorName + " " + "FOR DEADLOCKS " + details + " " + 
        "WRITE TO TABLE " + " " +
        "DEADLOCK( "   + "    TABLE " + dbtLdgDeadlock.getFullTableName() + tablespaceClause + pctDeactivateClause + ")," +
        " " +
        "DLCONN( "     + "    TABLE " + dbtLdgDlconn.getFullTableName()   + tablespaceClause + pctDeactivateClause + ")," +
        "DLLOCK( "     + "    TABLE " + dbtLdgDllock.getFullTableName()   + tablespaceClause + pctDeactivateClause + ")," +
        "CONNHEADER( " + "    TABLE " + dbtLdgConnheader.getFullTableName()+ tablespaceClause + pctDeactivateClause + ")"                             
        ;	
    	 // The STMTHIST and STMTVALS targets are added only for the detail levels whose WITH
    	 // clause produces that data, which keeps the table list consistent with the details
    	 // string.
    	 if ("HISTORY".equals(databaseModel.evmonDetailLevel) || "VALUES".equals(databaseModel.evmonDetailLevel)) {    	
    	   cmd +=  ", STMTHIST(     TABLE " + dbtLdgStmtHist.getFullTableName()  + tablespaceClause + pctDeactivateClause + ")";
    	 }
    	 if ("VALUES".equals(databaseModel.evmonDetailLevel)) {    	
     	   cmd +=  ", STMTVALS(     TABLE " + dbtLdgStmtVals.getFullTableName()  + tablespaceClause + pctDeactivateClause + ")";
     	 }

    	cmd += " BUFFERSIZE " + databaseModel.evmonBuffersize
        ;
    }
    
    Statement statement = null;
    String create = null;

    try {
      statement = databaseModel.connection.createStatement();
      //-----------------------------------------
      // set the current schema
      //-----------------------------------------
      String setschema = "SET CURRENT SCHEMA OPM";            
      writeToLog(setschema);
      statement.execute(setschema);
      //-----------------------------------------

      synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
    	writeToLog(cmd);
        statement.execute(cmd);
      }
      JDBCUtilities.commit(databaseModel.connection);
      writeToLog("Event monitor " + monitorName + " successfully created.");
    }
    catch (Exception e) {
      create = "Error creating event monitor " + monitorName + ", reason: ";
      String reason;      
      if (e instanceof SQLException) {
        reason = JDBCUtilities.getExtendedSQLErrorMessage((SQLException)e);  
      }
      else {
        reason = e.toString();
      }
      writeToErr(create + reason, false);

      //--------------------------------------------------------
      // rollback, ignore any exception
      //--------------------------------------------------------
      try {
        JDBCUtilities.rollback(databaseModel.connection);
      }
      catch (Exception ignore)
       { }

      //----------------------------------------------------------
      // on SQL error -104, retry once with reduced scope
      //----------------------------------------------------------
      if (
          retry &&
          e instanceof SQLException &&
          ((SQLException)e).getErrorCode()==-104
         )
       {
        writeToLog("Retrying to create the event monitor with reduced scope ...", false);

        // reduce the scope
        databaseModel.evmonDetailLevel = "DETAILS";

        // finally, a retry ...
        monitorCreate(databaseModel, false);

        //----------------------------------------
        // write an extended warning message
        //----------------------------------------
        writeToErr("EXCP warning: Scope of deadlock event monitoring "+
                   " for database " + databaseModel.databaseName +
                   " alias "        + databaseModel.databaseAlias +
                   " on instance "  + instanceData.getInstance().getI_server_instance_name() + " on node " + instanceData.getInstance().getI_node_name() +
                   " was reduced to DEADLOCKS WITH DETAILS, reason: "+reason, true);
        // The retry succeeded, so the original error is reported as a warning only and no
        // exception is thrown.
        return 0;
       }

      throw new EXCPException("Error creating event monitor " + monitorName + ", reason: "+reason, e, 110);
     }
    finally {
      if (statement != null) {
        try {
          statement.close();
        }
        catch (Exception ex) { }
      }
    }

    return 0;
  }




  /**
   * Drops an existing event monitor for deadlocks.
   * @param  databaseModel    Related database data object.
   * @return int              Always -1.
   * @throws EXCPException    A rollback was performed.
   */
protected int monitorDrop(DatabaseModel databaseModel) throws EXCPException {
    // Unlike monitorCreate, no current schema is set before the drop.
    String command = "DROP EVENT MONITOR " + monitorName;
    Statement statement = null;

    writeToLog("Dropping event monitor " + monitorName +  " ...");
    try {
      statement = databaseModel.connection.createStatement();
      synchronized (PESynchronizer.getObject(databaseModel.databaseAlias)) {
        statement.execute(command);
      }
      JDBCUtilities.commit(databaseModel.connection);
      writeToLog("Event monitor " + monitorName + " successfully dropped.");
    }
    catch (Exception e) {

      //-----------------------------------------------------------------------
      // rollback and throw
      //-----------------------------------------------------------------------
      try {
        JDBCUtilities.rollback(databaseModel.connection);
      }
      catch (Exception ignore)
       { }

      throw new EXCPException("Error dropping event monitor " + monitorName + ", reason: " + e.toString(), e, 109);
    }
    finally {
      if (statement != null) {
        try {
          statement.close();
        }
        catch (Exception ex) { }
      }
    }

    return -1;
  }



 }
