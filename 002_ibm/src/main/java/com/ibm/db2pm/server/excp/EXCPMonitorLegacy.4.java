package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.Connection;

/*
 * Maps event monitor and ledger records onto the deadlock, connection header,
 * deadlock connection and lock records, and inserts lock rows into the
 * performance database.
 */
public class EXCPMonitorLegacy extends PEThreadRunnable {

  /*
  ////////////////////////////////////////////////////////////////////////////////
  //
  //                               Constants 
  //
  ////////////////////////////////////////////////////////////////////////////////
  */

  // ---------------------------------------------------------------------------
  // Operating system line separator (newline)
  // ---------------------------------------------------------------------------
  private static final String NEWLINE = System.getProperty("line.separator");

  /*
  ////////////////////////////////////////////////////////////////////////////////
  //
  //                          Instance variables
  //
  ////////////////////////////////////////////////////////////////////////////////
  */

  // ---------------------------------------------------------------------------
  // Connection to the performance database
  // ---------------------------------------------------------------------------
  private Connection conDB2PM = null;
  // ---------------------------------------------------------------------------
  // DBT_EvLock table object
  // ---------------------------------------------------------------------------
  private DBT_EvLock dbtEvLock = null;
  // ---------------------------------------------------------------------------
  // DBE_EvDeadlock object
  // ---------------------------------------------------------------------------
  private DBE_EvDeadlock dbeEvDeadlock = null;
  // ---------------------------------------------------------------------------
  // DBE_EvConnHeader object
  // ---------------------------------------------------------------------------
  private DBE_EvConnHeader dbeEvConnHeader = null;
  // ---------------------------------------------------------------------------
  // DBE_EvDLConn object
  // ---------------------------------------------------------------------------
  private DBE_EvDlConn dbeEvDlConn = null;
  // ---------------------------------------------------------------------------
  // DBE_EvLock object
  // ---------------------------------------------------------------------------
  private DBE_EvLock dbeEvLock = null;

  /*
  ////////////////////////////////////////////////////////////////////////////////
  //
  //                           Instance methods
  //
  ////////////////////////////////////////////////////////////////////////////////
  */

  // ---------------------------------------------------------------------------
  // insertIntoEvLock()
  // ---------------------------------------------------------------------------
  /**
   * Inserts a <code>DBE_EvLock</code> row into the lock table of the
   * performance database and updates the deadlock completion once the
   * owning participant is complete.
   *
   * @param deadlockModel the deadlock the lock belongs to.
   * @param dbeLock the <code>DBE_EvLock</code> to be written into the database.
   */
  protected void insertIntoEvLock (
    DeadlockModel deadlockModel,
    DBE_EvLock dbeLock)
    throws Exception
  {
    // This log line and the connect step sit outside the catch below, so an exception from either
    // reaches the caller. Everything after the connect is only logged.
    writeToLog (
      "Inserting into " + this.dbtEvLock.getFullTableName () + "...",
      false);
    // The connection is requested on every insert, before the row is touched. The insert and the
    // completion update both depend on conDB2PM having been set by this call.
    try {
      this.connectDB2PM ();
    } catch (Exception ex) {
      // A failed connect is the only failure this method passes on to its caller. The original
      // exception survives only as text inside the message, not as a chained cause.
      throw new Exception (
        "EXCP error: Cannot connect to performance database, reason: " + ex.toString ());
    }
    // From here on, any exception is caught and written to the error log. The method then returns
    // normally, so the caller cannot tell a written row from a lost one.
    try
    {
      // The full row is dumped with NEWLINE in front, so its multi-line text starts on a fresh
      // line under the heading. dbeLock.toString() is built on every call, whatever the log level.
      writeToLog (
        "Inserting ... " + EXCPMonitorLegacy.NEWLINE + dbeLock.toString (),
        5,
        false);
      // The row must be fully loaded before this call, normally by setEvLock. setEvLock fills and
      // returns the shared dbeEvLock instance, so a second setEvLock call made before this insert
      // would overwrite the row being written.
      dbeLock.insert (this.conDB2PM);
      // This line is reached only when insert returned without an exception. A failed insert skips
      // the completion check below entirely.
      writeToLog ("Inserted.", 5, false);

      // The participant key is read back from the row itself, so the row's participant number must
      // already be set. It must also match a key in deadlockModel.hashParticipant for the lookup
      // to find the owning participant.
      Long participant_no = dbeLock.getL_dc_participant_no ();
      // The map is keyed by Long objects, so the lookup depends on the value in the row, not on
      // which Long instance holds it.
      DeadlockModel.ParticipantModel participantModel =
        deadlockModel.hashParticipant.get (participant_no);
      // Completion is checked after each lock insert for this participant, not once per
      // participant. This method keeps no record of whether the update has already run. Each later
      // insert that finds isComplete() true calls updateDeadlockCompletion again.
      if (participantModel.isComplete ())
      {
        // The message names both the participant and the deadlock's dl_id, so a completion can be
        // traced back to the deadlock it belongs to.
        writeToLog ("Participant " + participant_no + " of deadlock with ID=" + deadlockModel.dl_id + " completed.", false);
        // The whole deadlock model is passed, not just this participant. Completion is therefore
        // tracked per deadlock, with this participant's completion as the trigger.
        this.updateDeadlockCompletion (deadlockModel);
      }
    } catch (Exception ex) {
      // An exception from the participant lookup, from isComplete() or from
      // updateDeadlockCompletion is also reported here with the "inserting into table" text. By
      // then the lock row has already been written, so the message does not by itself mean the
      // insert failed. No exception is rethrown from here.
      writeToErr (
        "EXCP error: Error inserting into table " +
        this.dbtEvLock.getFullTableName () +
        ", reason: " +
        ex.toString (),
        false);
    }

  } // End of method insertIntoEvLock()

  // ---------------------------------------------------------------------------
  // setEvConnHeader() - sets database event deadlock connection header
  //       object with data from the connection header event
  // ---------------------------------------------------------------------------
  public DBE_EvConnHeader setEvConnHeader (
    EVM_ConnHeaderEvent ecHead )
  {

    // Clear the event connection header DBE
    this.dbeEvConnHeader.clear ();

    // Set application ID
    this.dbeEvConnHeader.setCh_appl_id (ecHead.getAppl_id ());

    // Set agent ID
    this.dbeEvConnHeader.setCh_agent_id (ecHead.getAgent_id ());

    // Set application name
    this.dbeEvConnHeader.setCh_appl_name (ecHead.getAppl_name ());

    // Set client process ID
    this.dbeEvConnHeader.setCh_client_pid (ecHead.getClient_pid ());

    // Set connection time
    this.dbeEvConnHeader.setCh_conn_time (ecHead.getConn_time ());

    // Set code page ID
    this.dbeEvConnHeader.setCh_codepage_id (ecHead.getCodepage_id ());

    // Set country code
    this.dbeEvConnHeader.setCh_country_code (ecHead.getCountry_code ());

    // Set client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform (ecHead.getClient_platform ());

    // Set derived client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform_drvd (null);

    // Set client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol (ecHead.getClient_protocol ());

    // Set derived client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol_drvd (null);

    // Set node number
    this.dbeEvConnHeader.setCh_node_number (ecHead.getNode_number ());

    // Set sequence number
    this.dbeEvConnHeader.setCh_sequence_no (ecHead.getSequence_no ());

    // Set correlation token
    this.dbeEvConnHeader.setCh_corr_token (ecHead.getCorr_token ());

    // Set authorisation ID
    this.dbeEvConnHeader.setCh_auth_id (ecHead.getAuth_id ());

    // Set execution ID
    this.dbeEvConnHeader.setCh_execution_id (ecHead.getExecution_id ());

    // Set client node name
    this.dbeEvConnHeader.setCh_client_nname (ecHead.getClient_nname ());

    // Set client product ID
    this.dbeEvConnHeader.setCh_client_prdid (ecHead.getClient_prdid ());

    // Set client database alias
    this.dbeEvConnHeader.setCh_client_db_alias (ecHead.getClient_db_alias ());

    // Return database event deadlock connection header object
    return this.dbeEvConnHeader;

  } // End of method setEvConnHeader()

  // ---------------------------------------------------------------------------
  // setEvConnHeader() - sets database event deadlock connection header
  //       object with data from ledger
  // ---------------------------------------------------------------------------
  public DBE_EvConnHeader setEvConnHeader (
    DBE_LdgConnheader ecHead)
  {

    // Clear the event connection header DBE
    this.dbeEvConnHeader.clear();

    // Set application ID
    this.dbeEvConnHeader.setCh_appl_id(ecHead.getAppl_id());

    // Set agent ID
    this.dbeEvConnHeader.setCh_agent_id(ecHead.getAgent_id());

    // Set application ID
    this.dbeEvConnHeader.setCh_appl_id(ecHead.getAppl_id());

    // Set application name
    this.dbeEvConnHeader.setCh_appl_name(ecHead.getAppl_name());

    // Set authorisation ID
    this.dbeEvConnHeader.setCh_auth_id (ecHead.getAuth_id());

    // Set client database alias
    this.dbeEvConnHeader.setCh_client_db_alias(ecHead.getClient_db_alias());

    // Set client node name
    this.dbeEvConnHeader.setCh_client_nname(ecHead.getClient_nname());

    // Set client process ID
    this.dbeEvConnHeader.setCh_client_pid(ecHead.getClient_pid());

    // Set client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform(ecHead.getClient_platform());

    // Set derived client platform lookup ID
    this.dbeEvConnHeader.setCh_client_platform_drvd(null);

    // Set client product ID
    this.dbeEvConnHeader.setCh_client_prdid(ecHead.getClient_prdid());

    // Set client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol(ecHead.getClient_protocol());

    // Set derived client protocol lookup ID
    this.dbeEvConnHeader.setCh_client_protocol_drvd(null);

    // Set code page ID
    this.dbeEvConnHeader.setCh_codepage_id(ecHead.getCodepage_id());

    // Set connection time
    this.dbeEvConnHeader.setCh_conn_time(ecHead.getConn_time());

    // Set correlation token
    this.dbeEvConnHeader.setCh_corr_token(ecHead.getCorr_token());

    // Set execution ID
    this.dbeEvConnHeader.setCh_execution_id(ecHead.getExecution_id());

    // Set node number
    this.dbeEvConnHeader.setCh_node_number(ecHead.getNode_number());

    // Set sequence number
    this.dbeEvConnHeader.setCh_sequence_no(ecHead.getSequence_no());

    // Set country code from the territory code
    this.dbeEvConnHeader.setCh_country_code(ecHead.getTerritory_code());

    // Return database event deadlock connection header object
    return this.dbeEvConnHeader;

  } // End of method setEvConnHeader()

  // ---------------------------------------------------------------------------
  // setEvDeadlock() - sets database event deadlock object with
  //       data from the deadlock event
  // ---------------------------------------------------------------------------
  public DBE_EvDeadlock setEvDeadlock (
    EVM_DeadlockEvent edEvent,
    DatabaseModel dbModel,
    DeadlockModel ddModel)
  {

    // Clear the event deadlock DBE object
    this.dbeEvDeadlock.clear();

    // Set the deadlock ID
    this.dbeEvDeadlock.setDl_id (ddModel.dl_id);

    // Set server instance name
    this.dbeEvDeadlock.setDl_server_instance_name (dbModel.serverInstanceName);

    // Set database name
    this.dbeEvDeadlock.setDl_db_name (dbModel.databaseName);

    // Set DB version
    this.dbeEvDeadlock.setDl_version (new Long (dbModel.db2version));

    // Set derived DB version
    this.dbeEvDeadlock.setDl_version_drvd (null);

    // Set deadlock ID
    this.dbeEvDeadlock.setDl_deadlock_id (edEvent.getDeadlock_id ());

    // Set deadlock node
    this.dbeEvDeadlock.setDl_deadlock_node (edEvent.getDeadlock_node ());

    // Set deadlock participants
    this.dbeEvDeadlock.setDl_conns (edEvent.getDl_conns ());

    // Set event monitor activations
    this.dbeEvDeadlock.setDl_evmon_activates (edEvent.getEvmon_activates ());

    // Set agent ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_agent_id (edEvent.getRolled_back_agent_id ());

    // Set application ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_appl_id (edEvent.getRolled_back_appl_id ());

    // Set participant number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_participant_no (edEvent.getRolled_back_participant_no ());

    // Set sequence number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_sequence_no (
      edEvent.getRolled_back_sequence_no ());

    // Set evmon exceeded file limit Y/N flag
    this.dbeEvDeadlock.setDl_files_limit_exceeded (dbModel.isMaxFilesExceeded ? "Y" : "N");

    // Set stmt history truncated
    this.dbeEvDeadlock.setDl_conns_stmthist_trunc (ddModel.connsHistTrunc);

    // Set incomplete connections
    this.dbeEvDeadlock.setDl_conns_incomplete (ddModel.getIncomplete ());

    // Return the loaded object
    return this.dbeEvDeadlock;

  } // End of method setEvDeadlock()

  // ---------------------------------------------------------------------------
  // setEvDeadlock() - sets database event deadlock object with
  //       data from ledger
  // ---------------------------------------------------------------------------
  public DBE_EvDeadlock setEvDeadlock (
    DBE_LdgDeadlock edEvent,
    DatabaseModel dbModel,
    DeadlockModel ddModel)
  {

    // Clear the event deadlock DBE object
    this.dbeEvDeadlock.clear();

    // Set the deadlock ID
    this.dbeEvDeadlock.setDl_id (ddModel.dl_id);

    // Set server instance name
    this.dbeEvDeadlock.setDl_server_instance_name (dbModel.serverInstanceName);

    // Set database name
    this.dbeEvDeadlock.setDl_db_name (dbModel.databaseName);

    // Set DB version
    this.dbeEvDeadlock.setDl_version (new Long (dbModel.db2version));

    // Set derived DB version
    this.dbeEvDeadlock.setDl_version_drvd (null);

    // Set deadlock ID
    this.dbeEvDeadlock.setDl_deadlock_id (edEvent.getDeadlock_id ());

    // Set deadlock node
    this.dbeEvDeadlock.setDl_deadlock_node (edEvent.getDeadlock_node ());

    // Set deadlock participants
    this.dbeEvDeadlock.setDl_conns (edEvent.getDl_conns ());

    // Set event monitor activations
    this.dbeEvDeadlock.setDl_evmon_activates (edEvent.getEvmon_activates ());

    // Set agent ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_agent_id (edEvent.getRolled_back_agent_id ());

    // Set application ID of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_appl_id (edEvent.getRolled_back_appl_id ());

    // Set participant number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_participant_no (edEvent.getRolled_back_participant_no ());

    // Set sequence number of rolled-back participant
    this.dbeEvDeadlock.setDl_rolled_back_sequence_no (edEvent.getRolled_back_sequence_no ());

    // Set evmon exceeded file limit Y/N flag
    this.dbeEvDeadlock.setDl_files_limit_exceeded (dbModel.isMaxFilesExceeded ? "Y" : "N");
    // Set stmt history truncated
    this.dbeEvDeadlock.setDl_conns_stmthist_trunc (ddModel.connsHistTrunc);
    // Set incomplete connections
    this.dbeEvDeadlock.setDl_conns_incomplete (ddModel.getIncomplete ());

    // Return the loaded object
    return this.dbeEvDeadlock;

  } // End of method setEvDeadlock()

  // ---------------------------------------------------------------------------
  // setEvDlConn - sets database deadlock connection object
  //       with record from the ledger
  // ---------------------------------------------------------------------------
  public DBE_EvDlConn setEvDlConn (
    Long dl_id,
    DBE_LdgDlconn ddEvent)
  {

    // Clear the event deadlock connection DBE object
    this.dbeEvDlConn.clear();

    // Set deadlock ID
    this.dbeEvDlConn.setDc_id (dl_id);

    // Set the connection participant number in deadlock
    this.dbeEvDlConn.setDc_participant_no (ddEvent.getParticipant_no ());

    // Set agent ID
    this.dbeEvDlConn.setDc_agent_id (ddEvent.getAgent_id ());

    // Set application ID
    this.dbeEvDlConn.setDc_appl_id (ddEvent.getAppl_id ());

    // Set application ID of participant holding the lock
    this.dbeEvDlConn.setDc_appl_id_holding_lk (
      ddEvent.getAppl_id_holding_lk ());

    // Set blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor (
      ddEvent.getBlocking_cursor ());

    // Set derived blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor_drvd (null);

    // Set package consistency token
    this.dbeEvDlConn.setDc_consistency_token (null);

    // Set creator
    this.dbeEvDlConn.setDc_creator (ddEvent.getCreator ());

    // Set name of cursor
    this.dbeEvDlConn.setDc_cursor_name (ddEvent.getCursor_name ());

    // Set data partition ID
    this.dbeEvDlConn.setDc_data_partition_id (ddEvent.getData_partition_id ());

    // Set lock attributes
    this.dbeEvDlConn.setDc_lock_attributes (ddEvent.getLock_attributes ());

    // Set lock count
    this.dbeEvDlConn.setDc_lock_count (ddEvent.getLock_count ());

    // Set current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode (
      ddEvent.getLock_current_mode ());

    // Set derived current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode_drvd (null);

    // Set lock escalation flags
    this.dbeEvDlConn.setDc_lock_escalation (
      ddEvent.getLock_escalation ());

    // Set lock hold count
    this.dbeEvDlConn.setDc_lock_hold_count (
      ddEvent.getLock_hold_count ());

    // Set lock mode
    this.dbeEvDlConn.setDc_lock_mode (
      ddEvent.getLock_mode ());

    // Set derived lock mode
    this.dbeEvDlConn.setDc_lock_mode_drvd (null);

    // Set lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested (
      ddEvent.getLock_mode_requested ());

    // Set derived lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested_drvd (null);

    // Set lock name
    this.dbeEvDlConn.setDc_lock_name (ddEvent.getLock_name ());

    // Set lock node
    this.dbeEvDlConn.setDc_lock_node (ddEvent.getLock_node ());

    // Set lock object name
    this.dbeEvDlConn.setDc_lock_object_name (
      ddEvent.getLock_object_name ());

    // Set lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type (
      ddEvent.getLock_object_type ());

    // Set derived lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type_drvd (null);

    // Set time we started wait for this lock
    this.dbeEvDlConn.setDc_lock_wait_start_time (
      ddEvent.getLock_wait_start_time ());

    // Set number of locks held
    this.dbeEvDlConn.setDc_locks_held (ddEvent.getLocks_held ());

    // Set number of locks in list
    this.dbeEvDlConn.setDc_locks_in_list (
      ddEvent.getLocks_in_list ());

    // Set package name
    this.dbeEvDlConn.setDc_package_name (ddEvent.getPackage_name ());

    // Set package version ID
    this.dbeEvDlConn.setDc_package_version_id (null);

    // Set DC participant number holding lock
    //       for this deadlock connection to acquire
    this.dbeEvDlConn.setDc_participant_no_holding_lk (
      ddEvent.getParticipant_no_holding_lk ());

    // Set lock release flags
    this.dbeEvDlConn.setDc_release_flags (
      ddEvent.getLock_release_flags ());

    // Set section number
    this.dbeEvDlConn.setDc_section_number (
      ddEvent.getSection_number ());

    // Set sequence number
    this.dbeEvDlConn.setDc_sequence_no (
      ddEvent.getSequence_no ());

    // Set sequence number holding lock in which
    //       this connection waits to acquire
    this.dbeEvDlConn.setDc_sequence_no_holding_lk (
      ddEvent.getSequence_no_holding_lk ());

    // Set statement start time
    this.dbeEvDlConn.setDc_start_time (ddEvent.getStart_time ());

    // Set statement operation e.g. select, open, etc.
    this.dbeEvDlConn.setDc_stmt_operation (
      ddEvent.getStmt_operation ());

    // Set derived statement operation
    this.dbeEvDlConn.setDc_stmt_operation_drvd (null);

    // Set statement text
    this.dbeEvDlConn.setDc_stmt_text (ddEvent.getStmt_text ());

    // Set statement type
    this.dbeEvDlConn.setDc_stmt_type (ddEvent.getStmt_type ());

    // Set derived statement type
    this.dbeEvDlConn.setDc_stmt_type_drvd (null);

    // Set involved table name
    this.dbeEvDlConn.setDc_table_name (ddEvent.getTable_name ());

    // Set involved table schema
    this.dbeEvDlConn.setDc_table_schema (ddEvent.getTable_schema ());

    // Set involved tablespace name
    this.dbeEvDlConn.setDc_tablespace_name (ddEvent.getTablespace_name ());

    // Return the loaded database event deadlock connection object
    return this.dbeEvDlConn;

  } // End of method setEvDlConn()

  // ---------------------------------------------------------------------------
  // setEvDlConn - sets database deadlock connection object with data
  //       from the deadlock connection event
  // ---------------------------------------------------------------------------
  public DBE_EvDlConn setEvDlConn (
    Long dl_id,
    EVM_DlConnEvent ddEvent)
  {

    // Clear the event deadlock connection DBE object
    this.dbeEvDlConn.clear();

    // Set deadlock ID
    this.dbeEvDlConn.setDc_id (dl_id);

    // Set the connection participant number in deadlock
    this.dbeEvDlConn.setDc_participant_no (ddEvent.getParticipant_no ());

    // Set agent ID
    this.dbeEvDlConn.setDc_agent_id (ddEvent.getAgent_id ());

    // Set application ID
    this.dbeEvDlConn.setDc_appl_id (ddEvent.getAppl_id ());

    // Set application ID of participant holding the lock
    this.dbeEvDlConn.setDc_appl_id_holding_lk (
      ddEvent.getAppl_id_holding_lk ());

    // Set blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor (
      new Long (ddEvent.getBlocking_cursor ()));

    // Set derived blocking cursor flag
    this.dbeEvDlConn.setDc_blocking_cursor_drvd (null);

    // Set package consistency token
    this.dbeEvDlConn.setDc_consistency_token (
      ddEvent.getConsistency_token ());

    // Set creator
    this.dbeEvDlConn.setDc_creator (ddEvent.getCreator ());

    // Set name of cursor
    this.dbeEvDlConn.setDc_cursor_name (ddEvent.getCursor_name ());

    // Set data partition ID
    this.dbeEvDlConn.setDc_data_partition_id (ddEvent.getData_partition_id ());

    // Set lock attributes
    this.dbeEvDlConn.setDc_lock_attributes (ddEvent.getLock_attributes ());

    // Set lock count
    this.dbeEvDlConn.setDc_lock_count (ddEvent.getLock_count ());

    // Set current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode (
      ddEvent.getLock_current_mode ());

    // Set derived current lock mode
    this.dbeEvDlConn.setDc_lock_current_mode_drvd (null);

    // Set lock escalation flags
    this.dbeEvDlConn.setDc_lock_escalation (
      ddEvent.getLock_escalation ());

    // Set lock hold count
    this.dbeEvDlConn.setDc_lock_hold_count (
      ddEvent.getLock_hold_count ());

    // Set lock mode
    this.dbeEvDlConn.setDc_lock_mode (
      ddEvent.getLock_mode ());

    // Set derived lock mode
    this.dbeEvDlConn.setDc_lock_mode_drvd (null);

    // Set lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested (
      ddEvent.getLock_mode_requested ());

    // Set derived lock mode requested
    this.dbeEvDlConn.setDc_lock_mode_requested_drvd (null);

    // Set lock name
    this.dbeEvDlConn.setDc_lock_name (ddEvent.getLock_name ());

    // Set lock node
    this.dbeEvDlConn.setDc_lock_node (ddEvent.getLock_node ());

    // Set lock object name
    this.dbeEvDlConn.setDc_lock_object_name (
      ddEvent.getLock_object_name ());

    // Set lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type (
      ddEvent.getLock_object_type ());

    // Set derived lock object type lookup ID
    this.dbeEvDlConn.setDc_lock_object_type_drvd (null);

    // Set time we started wait for this lock
    this.dbeEvDlConn.setDc_lock_wait_start_time (
      ddEvent.getLock_wait_start_time ());

    // Set number of locks held
    this.dbeEvDlConn.setDc_locks_held (ddEvent.getLocks_held ());

    // Set number of locks in list
    this.dbeEvDlConn.setDc_locks_in_list (
      ddEvent.getLocks_in_list ());

    // Set package name
    this.dbeEvDlConn.setDc_package_name (ddEvent.getPackage_name ());

    // Set package version ID
    this.dbeEvDlConn.setDc_package_version_id (
      ddEvent.getPackage_version_id ());

    // Set DC participant number holding lock
    //       for this deadlock connection to acquire
    this.dbeEvDlConn.setDc_participant_no_holding_lk (
      ddEvent.getParticipant_no_holding_lk ());

    // Set lock release flags
    this.dbeEvDlConn.setDc_release_flags (
      ddEvent.getLock_release_flags ());

    // Set section number
    this.dbeEvDlConn.setDc_section_number (
      ddEvent.getSection_number ());

    // Set sequence number
    this.dbeEvDlConn.setDc_sequence_no (
      ddEvent.getSequence_no ());

    // Set sequence number holding lock in which
    //       this connection waits to acquire
    this.dbeEvDlConn.setDc_sequence_no_holding_lk (
      ddEvent.getSequence_no_holding_lk ());

    // Set statement start time
    this.dbeEvDlConn.setDc_start_time (ddEvent.getStart_time ());

    // Set statement operation e.g. select, open, etc.
    this.dbeEvDlConn.setDc_stmt_operation (
      ddEvent.getStmt_operation ());

    // Set derived statement operation
    this.dbeEvDlConn.setDc_stmt_operation_drvd (null);

    // Set statement text
    this.dbeEvDlConn.setDc_stmt_text (ddEvent.getStmt_text ());

    // Set statement type
    this.dbeEvDlConn.setDc_stmt_type (ddEvent.getStmt_type ());

    // Set derived statement type
    this.dbeEvDlConn.setDc_stmt_type_drvd (null);

    // Set involved table name
    this.dbeEvDlConn.setDc_table_name (ddEvent.getTable_name ());

    // Set involved table schema
    this.dbeEvDlConn.setDc_table_schema (ddEvent.getTable_schema ());

    // Set involved tablespace name
    this.dbeEvDlConn.setDc_tablespace_name (ddEvent.getTablespace_name ());

    // Return the loaded database event deadlock connection object
    return this.dbeEvDlConn;

  } // End of method setEvDlConn()

  // ---------------------------------------------------------------------------
  // setEvLock() - load lock event object
  // ---------------------------------------------------------------------------
  public DBE_EvLock setEvLock (
    Long dl_id,
    Long participant_no,
    Long lock_no,
    EVM_Lock elEvent )
  {

    // Clear the event lock DBE
    this.dbeEvLock.clear();

    // Set deadlock ID assigned to this deadlock
    this.dbeEvLock.setL_dc_id (dl_id);

    // Set deadlock connection participant number
    this.dbeEvLock.setL_dc_participant_no (participant_no);

    // Set lock number
    this.dbeEvLock.setL_lock_no (lock_no);

    // Set data partition ID
    this.dbeEvLock.setL_data_partition_id (
      elEvent.getData_partition_id ());

    // Set lock attributes
    this.dbeEvLock.setL_lock_attributes (
      elEvent.getLock_attributes ());

    // Set lock count
    this.dbeEvLock.setL_lock_count (elEvent.getLock_count ());

    // Set current lock mode
    this.dbeEvLock.setL_lock_current_mode (
      elEvent.getLock_current_mode ());

    // Set derived current lock mode
    this.dbeEvLock.setL_lock_current_mode_drvd (null);

    // Set lock escalation flags
    this.dbeEvLock.setL_lock_escalation (
      elEvent.getLock_escalation ());

    // Set lock hold count
    this.dbeEvLock.setL_lock_hold_count (
      elEvent.getLock_hold_count ());

    // Set lock mode
    this.dbeEvLock.setL_lock_mode (elEvent.getLock_mode ());

    // Set derived lock mode
    this.dbeEvLock.setL_lock_mode_drvd (null);

    // Set lock name
    this.dbeEvLock.setL_lock_name (elEvent.getLock_name ());

    // Set lock object type
    this.dbeEvLock.setL_lock_object_type (
      elEvent.getLock_object_type ());

    // Set lock object type derived
    this.dbeEvLock.setL_lock_object_type_drvd (null);

    // Set lock object name
    this.dbeEvLock.setL_lock_object_name (
      elEvent.getLock_object_name ());

    // Set lock release flags
    this.dbeEvLock.setL_lock_release_flags (
      elEvent.getLock_release_flags ());

    // Set current lock status
    this.dbeEvLock.setL_lock_status (elEvent.getLock_status ());

    // Set derived current lock status
    this.dbeEvLock.setL_lock_status_drvd (null);

    // Set node number
    this.dbeEvLock.setL_node_number (elEvent.getNode_number ());

    // Set table file ID
    this.dbeEvLock.setL_table_file_id (elEvent.getTable_file_id ());

    // Set table name
    this.dbeEvLock.setL_table_name (elEvent.getTable_name ());

    // Set table schema name
    this.dbeEvLock.setL_table_schema (elEvent.getTable_schema ());

    // Set tablespace name
    this.dbeEvLock.setL_tablespace_name (elEvent.getTablespace_name ());

    // Return the lock DBE
    return this.dbeEvLock;

  } // End of method setEvLock()
}
