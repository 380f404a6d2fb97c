package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Copies legacy deadlock data (DBE_Ldg* rows or EVM_* event records) into the event tables of the
 * performance database. Each target table has one entity object that is reused for every row.
 */
public class EXCPMonitorLegacy extends PEThreadRunnable {

	/** the newline separator string */
	private static final String NEWLINE = System.getProperty("line.separator");

	/** the connection to the performance database */
	private Connection conDB2PM = null;
	/** some basic instance data */
	private PEInstanceData instanceData = null;
	
	/** the dbtable DBT_EvLock managing the lock event table */
	private DBT_EvLock dbtEvLock = null; 	

	
	/** the dbtable DBT_EvStmtHist managing the statement history table */
	private DBT_EvStmtHist dbtEvStmtHist = null;
	/** the dbtable DBT_EvStmtVals managing the statement values table */
	private DBT_EvStmtVals dbtEvStmtVals = null;
	
	/** the db entity to be used with the deadlock table */
	private DBE_EvDeadlock dbeEvDeadlock = null;
	/** the db entity to be used with the lock event table */
	private DBE_EvLock dbeEvLock = null;
	/** the db entity to be used with the statement history table */
	private DBE_EvStmtHist dbeEvStmtHist = null;
	/** the db entity to be used with the statement values table */
	private DBE_EvStmtVals dbeEvStmtVals = null;
	/** the dbtable DBT_LdgDllock managing the legacy deadlock lock table */
	private DBT_LdgDllock dbtLdgDllock = null;
	
			
	
	/**
	 * sets the DBE_EvLock with data from a DBE_LdgDllock 
	 * @param dl_id a virtual foreign key to the deadlock table
	 * @param participant_no the participant number appearing in the scope of the deadlock with the ID dl_id
	 * @param lock_no the sequence number of the lock
	 * @param ldgDllock the dbentity holding the data
	 * @return the dbentity filled 
	 */
	public DBE_EvLock setEvLock(Long dl_id, Long participant_no, Long lock_no, DBE_LdgDllock ldgDllock){
		// The entity is shared across calls. It is cleared first so no value from the previous
		// lock leaks into this one. The returned object is that same shared instance, so the
		// caller must write it before the next call.
		dbeEvLock.clear();
		dbeEvLock.setL_dc_id(dl_id);
		dbeEvLock.setL_dc_participant_no(participant_no);
		dbeEvLock.setL_lock_no(lock_no);
		
		dbeEvLock.setL_data_partition_id(ldgDllock.getData_partition_id());										
		dbeEvLock.setL_lock_attributes(ldgDllock.getLock_attributes());										
		dbeEvLock.setL_lock_count(ldgDllock.getLock_count());												
		dbeEvLock.setL_lock_current_mode(ldgDllock.getLock_current_mode());										
		// The derived columns are always left null here; only raw values are copied from the
		// legacy row.
		dbeEvLock.setL_lock_current_mode_drvd(null);								
		dbeEvLock.setL_lock_escalation(ldgDllock.getLock_escalation());										
		dbeEvLock.setL_lock_hold_count(ldgDllock.getLock_hold_count());										
		dbeEvLock.setL_lock_mode(ldgDllock.getLock_mode());												
		dbeEvLock.setL_lock_mode_drvd(null);												
		dbeEvLock.setL_lock_name(ldgDllock.getLock_name());												
		dbeEvLock.setL_lock_object_type(ldgDllock.getLock_object_type());										
		dbeEvLock.setL_lock_object_type_drvd(null);										
		dbeEvLock.setL_lock_object_name(ldgDllock.getLock_object_name());										
		dbeEvLock.setL_lock_release_flags(ldgDllock.getLock_release_flags());									
		dbeEvLock.setL_lock_status(ldgDllock.getLock_status());											
		dbeEvLock.setL_lock_status_drvd(null);											
		dbeEvLock.setL_node_number(ldgDllock.getNode_number());											
		dbeEvLock.setL_table_file_id(ldgDllock.getTable_file_id());										
		dbeEvLock.setL_table_name(ldgDllock.getTable_name());											
		dbeEvLock.setL_table_schema(ldgDllock.getTable_schema());										
		dbeEvLock.setL_tablespace_name(ldgDllock.getTablespace_name());									
		
		return dbeEvLock;
	}
	
	/**
	 * fills the dbentity with data read from an EVM_StmtHistEvent
	 * @param dl_id virtual foreign key to the deadlock table
	 * @param evmStmtHist holds its data
	 * @return the dbentity filled with the data
	 */
	public DBE_EvStmtHist setEvStmtHist(Long dl_id, EVM_StmtHistEvent evmStmtHist){
		// Reuses the shared entity the same way setEvLock does. Clearing prevents values from a
		// previous statement surviving in fields this source leaves unset.
		dbeEvStmtHist.clear();				
		
		dbeEvStmtHist.setSh_dl_id(dl_id);
		dbeEvStmtHist.setSh_participant_no(evmStmtHist.getParticipant_no());
		dbeEvStmtHist.setSh_stmt_history_id(evmStmtHist.getStmt_history_id());	
		dbeEvStmtHist.setSh_creator(evmStmtHist.getCreator());				
		dbeEvStmtHist.setSh_package_name(evmStmtHist.getPackage_name());			
		dbeEvStmtHist.setSh_package_version_id(evmStmtHist.getPackage_version_id());	
		dbeEvStmtHist.setSh_section_number(evmStmtHist.getSection_number());		
		dbeEvStmtHist.setSh_sequence_no(evmStmtHist.getSequence_no());			
		dbeEvStmtHist.setSh_stmt_first_use_time(evmStmtHist.getStmt_first_use_time());	
		dbeEvStmtHist.setSh_stmt_invocation_id(evmStmtHist.getStmt_invocation_id());	
		dbeEvStmtHist.setSh_stmt_isolation(evmStmtHist.getStmt_isolation());		
		dbeEvStmtHist.setSh_stmt_isolation_drvd(null);					
		dbeEvStmtHist.setSh_stmt_last_use_time(evmStmtHist.getStmt_last_use_time());	
		dbeEvStmtHist.setSh_stmt_lock_timeout(evmStmtHist.getStmt_lock_timeout());		
		dbeEvStmtHist.setSh_stmt_nest_level(evmStmtHist.getStmt_nest_level());		
		dbeEvStmtHist.setSh_stmt_pkgcache_id(evmStmtHist.getStmt_pkgcache_id());	
		dbeEvStmtHist.setSh_stmt_query_id(evmStmtHist.getStmt_query_id());		
		dbeEvStmtHist.setSh_stmt_source_id(evmStmtHist.getStmt_source_id());		
		dbeEvStmtHist.setSh_stmt_text(evmStmtHist.getStmt_text());			
		dbeEvStmtHist.setSh_stmt_type(evmStmtHist.getStmt_type());			
		dbeEvStmtHist.setSh_stmt_type_drvd(null);      

		return dbeEvStmtHist;
	}

	/** 
	 * fills the dbentity 
	 * @param dl_id a foreign key to the deadlock table
	 * @param ldgStmtHist the dbentity holding the data
	 * @return the dbentity filled
	 */
	public DBE_EvStmtHist setEvStmtHist(Long dl_id, DBE_LdgStmtHist ldgStmtHist){
		// Same mapping as the EVM_StmtHistEvent overload, but reads from the legacy table entity.
		dbeEvStmtHist.clear();				
		
		dbeEvStmtHist.setSh_dl_id(dl_id);
		dbeEvStmtHist.setSh_participant_no(ldgStmtHist.getParticipant_no());
		dbeEvStmtHist.setSh_stmt_history_id(ldgStmtHist.getStmt_history_id());	
		dbeEvStmtHist.setSh_creator(ldgStmtHist.getCreator());				
		dbeEvStmtHist.setSh_package_name(ldgStmtHist.getPackage_name());			
		dbeEvStmtHist.setSh_package_version_id(ldgStmtHist.getPackage_version_id());	
		dbeEvStmtHist.setSh_section_number(ldgStmtHist.getSection_number());		
		dbeEvStmtHist.setSh_sequence_no(ldgStmtHist.getSequence_no());			
		dbeEvStmtHist.setSh_stmt_first_use_time(ldgStmtHist.getStmt_first_use_time());	
		dbeEvStmtHist.setSh_stmt_invocation_id(ldgStmtHist.getStmt_invocation_id());	
		dbeEvStmtHist.setSh_stmt_isolation(ldgStmtHist.getStmt_isolation());		
		dbeEvStmtHist.setSh_stmt_isolation_drvd(null);					
		dbeEvStmtHist.setSh_stmt_last_use_time(ldgStmtHist.getStmt_last_use_time());	
		dbeEvStmtHist.setSh_stmt_lock_timeout(ldgStmtHist.getStmt_lock_timeout());		
		dbeEvStmtHist.setSh_stmt_nest_level(ldgStmtHist.getStmt_nest_level());		
		dbeEvStmtHist.setSh_stmt_pkgcache_id(ldgStmtHist.getStmt_pkgcache_id());	
		dbeEvStmtHist.setSh_stmt_query_id(ldgStmtHist.getStmt_query_id());		
		dbeEvStmtHist.setSh_stmt_source_id(ldgStmtHist.getStmt_source_id());		
		dbeEvStmtHist.setSh_stmt_text(ldgStmtHist.getStmt_text());			
		dbeEvStmtHist.setSh_stmt_type(ldgStmtHist.getStmt_type());			
		dbeEvStmtHist.setSh_stmt_type_drvd(null);      
		
		return dbeEvStmtHist;
	}

	/**
	 * fills the dbentity with data from an EVM_StmtValsEvent
	 * @param dl_id virtual foreign key to the deadlock table
	 * @param evmStmtVals holds its data
	 * @return the dbentity filled with the data
	 */
	public DBE_EvStmtVals setEvStmtVals(Long dl_id, EVM_StmtValsEvent evmStmtVals){
		// Reuses the shared entity; the returned reference is overwritten by the next call of
		// either overload.
		dbeEvStmtVals.clear();
						
		dbeEvStmtVals.setSv_dl_id(dl_id);
		dbeEvStmtVals.setSv_participant_no(evmStmtVals.getParticipant_no());
		dbeEvStmtVals.setSv_stmt_history_id(evmStmtVals.getStmt_history_id());
		dbeEvStmtVals.setSv_stmt_value_index(evmStmtVals.getStmt_value_index());	
		dbeEvStmtVals.setSv_stmt_value_isnull(evmStmtVals.getStmt_value_isnull());
		dbeEvStmtVals.setSv_stmt_value_isreopt(evmStmtVals.getStmt_value_isreopt());	
		dbeEvStmtVals.setSv_stmt_value_type(evmStmtVals.getStmt_value_type());		
		dbeEvStmtVals.setSv_stmt_value_data(evmStmtVals.getStmt_value_data());			
		return dbeEvStmtVals;
	}
	
	/**
	 * fills the dbentity with data read from a DBE_LdgStmtVals
	 * @param dl_id foreign key to the deadlock table
	 * @param ldgStmtVals holds the data
	 * @return the dbentity filled
	 */
	public DBE_EvStmtVals setEvStmtVals(Long dl_id, DBE_LdgStmtVals ldgStmtVals){
		dbeEvStmtVals.clear();
						
		dbeEvStmtVals.setSv_dl_id(dl_id);
		dbeEvStmtVals.setSv_participant_no(ldgStmtVals.getParticipant_no());
		dbeEvStmtVals.setSv_stmt_history_id(ldgStmtVals.getStmt_history_id());
		dbeEvStmtVals.setSv_stmt_value_index(ldgStmtVals.getStmt_value_index());
		dbeEvStmtVals.setSv_stmt_value_isnull(ldgStmtVals.getStmt_value_isnull());
		dbeEvStmtVals.setSv_stmt_value_isreopt(ldgStmtVals.getStmt_value_isreopt());
		dbeEvStmtVals.setSv_stmt_value_type(ldgStmtVals.getStmt_value_type());
		dbeEvStmtVals.setSv_stmt_value_data(ldgStmtVals.getStmt_value_data());
		return dbeEvStmtVals;
	}

	
	/**
	 * inserts the dbentity into the database
	 * if more rows than allowed in MAXSTMTHIST have been inserted, the one with the smallest history id is deleted 
	 * @param databaseModel holds the value of MAXSTMTHIST
	 * @param deadlockModel holds the deadlock number (primary key of the deadlock this data belong to)
	 * @param dbeStmtHist the entity to be inserted
	 * @throws Exception if connecting to the performance database fails
	 */
	protected void insertIntoEvStmtHist(DatabaseModel databaseModel, DeadlockModel deadlockModel, DBE_EvStmtHist dbeStmtHist) throws Exception {
		// A connection failure is rethrown to the caller. An insert failure below is only logged,
		// so processing continues with the next row.
		writeToLog("Inserting into "+dbtEvStmtHist.getFullTableName()+"...", false);
		try{			
			connectDB2PM();					
		}catch(Exception e){
			throw new Exception("EXCP error: Unable to insert event_stmt_history, cannot connect to performance database, reason: "+e.toString());	
		}
		try {
			writeToLog("Inserting ... "+NEWLINE+ dbeStmtHist.toString(), 5, false);
			dbeStmtHist.insert(conDB2PM);
			writeToLog("Inserted.", 5, false);
			// Only reached after a successful insert, so stmtHistRead counts rows actually
			// written, not rows attempted.
			DeadlockModel.ParticipantModel pm = deadlockModel.hashParticipant.get(dbeStmtHist.getSh_participant_no());
			//for an unknown participant, pm is null and its history is not tracked
			if(pm!=null){
				pm.stmtHistRead ++;			
				//monitoring statement history read rows per participant
				if(pm.stmtHistRead > databaseModel.maxStmtHist && databaseModel.maxStmtHist>0){
					writeToLog("MAXSTMTHIST = "+databaseModel.maxStmtHist+" exceeded for participant="+dbeStmtHist.getSh_participant_no()+" for deadlock with ID="+deadlockModel.dl_id, false);
					deleteFromEvStmtHist(deadlockModel, dbeStmtHist.getSh_participant_no());					
					// The flag ensures a participant is appended to the list only once, however
					// many rows are trimmed. For example, participants 2 then 5 give "2,5".
					if (!pm.isStmtHistTrunc){
						pm.isStmtHistTrunc = true;
						deadlockModel.connsHistTrunc = deadlockModel.connsHistTrunc == null ? 
								""+dbeStmtHist.getSh_participant_no(): 
									deadlockModel.connsHistTrunc+","+dbeStmtHist.getSh_participant_no();
						// Rewrites the full comma-separated list on each newly truncated
						// participant, not just the new entry.
						updateDeadlockHistTrunc(deadlockModel);
					}					
				}//end monitor
				
			}
		} catch (Exception e) {
			writeToErr("EXCP error: Error inserting into table "+dbtEvStmtHist.getFullTableName()+", reason: "+e.toString(), false);
		}		
	}
	
	/**
	 * inserts the dbentity into the database
	 * @param dbeStmtVals the entity to be inserted
	 * @throws Exception if connecting to the performance database fails
	 */
	protected void insertIntoEvStmtVals(DBE_EvStmtVals dbeStmtVals) throws Exception {
		writeToLog("Inserting into "+dbtEvStmtVals.getFullTableName()+"...", false);
		try{			
			connectDB2PM();					
		}catch(Exception e){
			throw new Exception("EXCP error: Unable to insert event_data_value, cannot connect to performance database, reason: "+e.toString());	
		}
		try {
			writeToLog("Inserting ... "+NEWLINE+ dbeStmtVals.toString(), 5, false);
			dbeStmtVals.insert(conDB2PM);
			writeToLog("Inserted.", 5, false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error inserting into table "+dbtEvStmtVals.getFullTableName()+", reason: "+e.toString(), false);
		}		
	}
	
	

	/**
	 * deletes the row with the lowest value of "stmt history" from the statement history table
	 * @param deadlockModel contains the primary key of the deadlock containing the row to delete
	 * @param participant_no the participant number in whose scope the row is to be deleted
	 */
	protected void deleteFromEvStmtHist(DeadlockModel deadlockModel, Long participant_no){
		try {
			writeToLog("Deleting row from table "+dbtEvStmtHist.getFullTableName()+" with lowest history ID and deadlock ID="+deadlockModel.dl_id+" and participant_no="+participant_no+" ...", false);
			// Uses conDB2PM as opened by the connectDB2PM call in the insert. Failures are logged
			// and not propagated, so the insert still counts as done.
			int rowsDeleted = dbtEvStmtHist.deleteMinHistID(conDB2PM, deadlockModel.dl_id, participant_no);
			writeToLog(rowsDeleted + " row(s) deleted from table "+dbtEvStmtHist.getFullTableName(), false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error deleting statement history event from table "+dbtEvStmtHist.getFullTableName()+", detail: "+e.toString(), false);
		}		
		
	}
	
	/**
	 * updates the 'statement history truncated' - information in the current deadlock if statement history rows per participants are beyond maxStmtHist
	 * @param deadlockModel contains the primary key of the current deadlock
	 * fails always silent
	 */
	protected void updateDeadlockHistTrunc(DeadlockModel deadlockModel){
		// Reads the current row first, so the update keeps all other columns and changes only the
		// truncation list. This expects conDB2PM to be open already, because this method does not
		// connect.
		dbeEvDeadlock.clear();
		dbeEvDeadlock.setDl_id(deadlockModel.dl_id);
		try {
			dbeEvDeadlock.select(conDB2PM);
			dbeEvDeadlock.setDl_conns_stmthist_trunc(deadlockModel.connsHistTrunc);					
			writeToLog("Updating deadlock with ID="+deadlockModel.dl_id+NEWLINE+dbeEvDeadlock.toString(), 5, false);
			dbeEvDeadlock.update(conDB2PM);
			writeToLog("Deadlock with ID="+deadlockModel.dl_id+" updated.", false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error updating deadlock with ID="+deadlockModel.dl_id+" in table "+dbeEvDeadlock.getFullTableName()+", detail: "+e.toString(), false);
		}
	}

	/**
	 * updates the information on completion in the current deadlock
	 * @param deadlockModel contains the primary key of the current deadlock
	 * fails always silent
	 */
	protected void updateDeadlockCompletion(DeadlockModel deadlockModel){
		// Same select-then-update pattern as updateDeadlockHistTrunc; only the
		// incomplete-connections column changes.
		dbeEvDeadlock.clear();
		dbeEvDeadlock.setDl_id(deadlockModel.dl_id);
		try {
			dbeEvDeadlock.select(conDB2PM);
			dbeEvDeadlock.setDl_conns_incomplete(deadlockModel.getIncomplete());
			writeToLog("Updating deadlock with ID="+deadlockModel.dl_id+NEWLINE+dbeEvDeadlock.toString(), 5, false);
			dbeEvDeadlock.update(conDB2PM);
			writeToLog("Deadlock with ID="+deadlockModel.dl_id+" updated.", false);
		} catch (Exception e) {
			writeToErr("EXCP error: Error updating deadlock with ID="+deadlockModel.dl_id+" in table "+dbeEvDeadlock.getFullTableName()+", detail: "+e.toString(), false);
		}
	}
	
	
	/**
	 * iterate the legacy deadlock lock table, create detail entries in the lock event table
	 * @param databaseModel holds the database name and the connection used here
	 * @param deadlockModel holds the primary keys of the current deadlock
	 * @param participant_no number of the participant whose locks will be queried
	 * @throws Exception when reading from the table fails
	 */
	protected void iterateTableDllock(DatabaseModel databaseModel, DeadlockModel deadlockModel, Long participant_no) throws Exception {
		writeToLog("Iterating over table "+dbtLdgDllock.getFullTableName()+" for "+
				"DEADLOCK_ID"+"="+deadlockModel.deadlock_id+", "+
				"DEADLOCK_NODE"+"="+deadlockModel.deadlock_node+", "+
				"EVMON_ACTIVATES"+"="+deadlockModel.evmon_activates+", "+
				"PARTICIPANT_NO"+"="+participant_no+
				" ...", false);
		int rowsRead 					= 0;
		// Looked up once and used for lock numbering; this method does not check for null.
		DeadlockModel.ParticipantModel participantModel = deadlockModel.hashParticipant.get(participant_no);
		try{
		dbtLdgDllock.selectByAttributes(databaseModel.connection, 
										deadlockModel.deadlock_id,
										deadlockModel.deadlock_node,
										deadlockModel.evmon_activates,
										participant_no);
		}catch(Exception e){
			Exception nativeExc=null;
			int sqlErrorCode=0;			
			// Any exception that is not a DBE_Exception, or lacks an SQLException cause, leaves
			// sqlErrorCode at 0 and is rethrown below.
			if(e instanceof DBE_Exception){
				nativeExc = ((DBE_Exception)e).getNativeException();
				if((nativeExc!=null) && (nativeExc instanceof SQLException)){
					sqlErrorCode = ((SQLException)nativeExc).getErrorCode();
				}
				//SQL error -206: the lock records are skipped and the table is emptied
				if(sqlErrorCode==-206){
					// Marks every lock this participant listed as read, so the completion
					// bookkeeping treats the skipped locks as handled.
					participantModel.locksRead=participantModel.locksInList;
					writeToErr("EXCP error: Unable to read lock event records from table "+dbtLdgDllock.getFullTableName()+" of database "+databaseModel.databaseName+
										 " in instance "+instanceData.getInstance().getI_server_instance_name()+
										 " on node "+instanceData.getInstance().getI_node_name()+
										 ", reason: "+e.toString()+NEWLINE+"Problem accepted.", false);
					try{
						writeToLog("Deleting all rows from table "+dbtLdgDllock.getFullTableName()+" due to SQL error code = -206,"
								+" deadlock model = "+ deadlockModel.toString() +"...", false);
						// This delete takes no key attributes, unlike deleteByAttributes below. A
						// failure here is only logged.
						int rowsDeleted = dbtLdgDllock.delete(databaseModel.connection);
						writeToLog(rowsDeleted+" rows deleted from table "+dbtLdgDllock.getFullTableName(), false);
					}catch(Exception exc){
						writeToLog(" Error deleting table "+dbtLdgDllock.getFullTableName()+", reason: "+exc.toString(), false);
					}
				}
			}
			// -206 was handled above. Every other code, including 0 for non-SQL failures, aborts
			// this participant.
			if (sqlErrorCode!=-206)
				throw (new Exception("EXCP error: Error reading from table "+dbtLdgDllock.getFullTableName()+" of database "+databaseModel.databaseName+
													 " in instance "+instanceData.getInstance().getI_server_instance_name()+
													 " on node "+instanceData.getInstance().getI_node_name()+
													 ", reason: "+e.toString()));

		}		
		// After the -206 path, execution still reaches here and iterates whatever rows the table
		// object holds.
		Iterator iter = dbtLdgDllock.rows();
		// Stops early when the thread is terminating; rows already inserted stay in the lock event
		// table.
		while((iter.hasNext()) && (!isTerminating())) {    																
			DBE_LdgDllock ldgDllock = (DBE_LdgDllock) iter.next();						
			rowsRead++;	
			// Incremented before use, so lock numbers are 1-based and continue from earlier calls.
			// Example: with locksRead=2 on entry, the first row here becomes LOCK_NO 3.
			participantModel.locksRead++;
			writeToLog("New lock event found, LOCK_NO="+participantModel.locksRead, false);
			writeToLog(NEWLINE + ldgDllock.toString(), 5, false);		
			// setEvLock returns the same shared instance, so this assignment does not create a new
			// object.
			dbeEvLock = setEvLock(deadlockModel.dl_id, participant_no,new Long(participantModel.locksRead),ldgDllock);
			insertIntoEvLock(deadlockModel, dbeEvLock);
		}								
		// Legacy rows are removed only when at least one row was read and copied.
		if (rowsRead==0){									
			writeToLog("No rows to insert into "+dbtEvLock.getFullTableName()+".", false);										
		}else{
		  try {	
		  	// Uses the same four keys as the select, so it removes every row matching them. A
		  	// failure is logged, not thrown.
		  	int rowsDeleted = dbtLdgDllock.deleteByAttributes(databaseModel.connection,
														  		deadlockModel.deadlock_id,
														  		deadlockModel.deadlock_node,
														  		deadlockModel.evmon_activates,
														  		participant_no);
		  	writeToLog(rowsDeleted+" rows deleted from table "+dbtLdgDllock.getFullTableName(), false);
		  } catch (DBE_Exception e) {
			writeToErr("EXCP error: Error deleting rows from table "+dbtLdgDllock.getFullTableName()+", reason: "+e.toString(), false);
		  }
		}
	}
	
}
