package com.ibm.db2pm.server.excp;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThreadRunnable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * EXCP monitor implementation for DB2 servers
 *
 * Captures deadlock events from a monitored database and propagates them into the performance database.
 *
 */

public class EXCPMonitorLegacy extends PEThreadRunnable {

    /**
     * This is used to start the multi-line toString output of a deadlock row on its own log line.
     */
    private final static String NEWLINE = System.getProperty("line.separator");

    private Connection conDB2PM = null;

    private PEInstanceData instanceData = null;

    private String schemaName = null;

    /**
     * Define the commit count
     */
    private long propCommitCount = 100L;


    /*
	 * Database table entity model
	 */
	private DBE_EvDeadlock           dbeEvDeadlock = null;
	private DBT_LdgDeadlock          dbtLdgDeadlock = null;
	private DBT_LdgDlconn            dbtLdgDlconn = null;
	private DBT_LdgDllock            dbtLdgDllock = null;
	private DBT_LdgStmtHist          dbtLdgStmtHist = null;
	private DBT_LdgStmtVals          dbtLdgStmtVals = null;

    /**
     * Counters and names of skipped events with DEADLOCK_ID = 0, indexed by event type
     */
    private int[] eventSkipped = new int[4];
    /**
     * The array order must match the eventType values 0 to 3 assigned in isBadEvent.
     */
    private String[] eventSkippedName = new String[] {
    	"EVM_DeadlockEvent",
        "EVM_DlConnEvent",
        "EVM_StmtHistEvent",
        "EVM_StmtValsEvent"
    };

    /**
     * Handle incrementally propagation of deadlock events from the respective monitor tables.
     *
     * @param databaseModel instance representing the monitored database
     * @exception Exception
     */
     protected void iterateTable(DatabaseModel databaseModel) throws Exception {
			try {
				// determine deadlock events to process first in a model-oriented step:
				// -read new deadlocks from the deadlock monitor table
				// -create a new entry into the hashtable queue
				// -read it with all dependent entities from the monitor tables
				// -commit the entire model to the database
				if (dbtLdgDeadlock.getCount(databaseModel.connection) > 0) {
					iterateTableDeadlock(databaseModel);
					iterateTableConnheader(databaseModel);
				}

           	    // check completion of all queued deadlocks
			    if (databaseModel.hashQueued.size() > 0) {
					iterateTableComplete(databaseModel);
					iterateTableConnheader(databaseModel);
			    }
				// discard all events with DEADLOCK_ID=0 for event_stmt_history and event_data_value
				if ("HISTORY".equals(databaseModel.evmonDetailLevel)
						||
						"VALUES" .equals(databaseModel.evmonDetailLevel)
				) {
					// Cleanup failures are logged and not rethrown, so the deadlock processing
					// above still counts as done for this pass.
					try {
						if (dbtLdgStmtHist.getCount(databaseModel.connection) > 0) {
							int deleted;
							deleted = dbtLdgStmtHist.deleteByID(databaseModel.connection, new Long(0L), propCommitCount);
							writeToLog("Number of event_stmt_history events skipped from table "+dbtLdgStmtHist.getFullTableName()+" due to deadlock_id=0:  "+deleted, false);
							// The values table is cleaned only when the history table has rows.
							if ("VALUES".equals(databaseModel.evmonDetailLevel)) {
								deleted = dbtLdgStmtVals.deleteByID(databaseModel.connection, new Long(0L), propCommitCount);
								writeToLog("Number of event_data_value events skipped from table "+dbtLdgStmtVals.getFullTableName()+" due to deadlock_id=0:  "+deleted, false);
							}
						}
					} catch (Exception e) {
						writeToErr("Unable to check for/drop bad event data, i.e. events with deadlock_id=0, reason: " + e.toString(), false);
					}
				}
			} catch(Exception exc) {
				writeToErr(exc,false);
				String excMsg = "EXCP error: error processing the event monitor tables "
					+ " of database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias
					+ " of instance " + instanceData.getInstance().getI_server_instance_name()
					+ " on node " + instanceData.getInstance().getI_node_name()
					+ ", reason: " + exc.toString();
				writeToErr(excMsg,false);
				// The new exception carries only the message; the original exception is written by
				// the first writeToErr.
				throw new Exception(excMsg);
			}
    }

    /**
     * Read new deadlock rows, create a new hashtable entry identified by hash key for each and process it with
     * all dependent entities from monitor tables; set deadlock model created
     * @param databaseModel instance representing the monitored database
     * @exception Exception
     */
    protected void iterateTableDeadlock(DatabaseModel databaseModel) throws Exception {
    	writeToLog("Iterating over table " + dbtLdgDeadlock.getFullTableName() + " ...", false);
    	DBE_LdgDeadlock dbeLdgDeadlock = null;
		String hashkey = null;
		DeadlockModel deadlockModel = null;
		try {
			dbtLdgDeadlock.select(databaseModel.connection);
		} catch(Exception e) {
			throw new Exception("EXCP error: Error reading from table " + dbtLdgDeadlock.getFullTableName()
			+ " on database " + databaseModel.databaseName
			+ " of instance " + instanceData.getInstance().getI_server_instance_name()
			+ " on node " + instanceData.getInstance().getI_node_name()
			+ ", reason: " + e.toString());
		}
		// Termination is checked only between deadlocks. Rows not yet read stay in the monitor
		// table for the next run.
		for(Iterator iter = dbtLdgDeadlock.rows(); iter.hasNext() && !isTerminating(); ) {
			try {
				dbeLdgDeadlock = (DBE_LdgDeadlock)iter.next();
				///////////////////////////////////////////////////////////////////////////////////////
				// ensure that this deadlock is not already queued in the new deadlock hashtable
				///////////////////////////////////////////////////////////////////////////////////////
				hashkey = getHashkey(dbeLdgDeadlock);
				// A key already present in hashNew raises an exception. The catch below rolls back
				// both connections and rethrows, which ends this pass over the deadlock rows.
				if (databaseModel.hashNew.get(hashkey) != null) {
					throw new Exception("Duplicate deadlock found with hash key = " + hashkey
							+ ", already queued in new deadlock hashtable with "
							+ "DEADLOCK_ID"    + " = " + dbeLdgDeadlock.getDeadlock_id() + ", "
							+ "DEADLOCK_NODE"  + " = " + dbeLdgDeadlock.getDeadlock_node() + ", "
							+ "EVMON_ACTIVATES"+ " = " + dbeLdgDeadlock.getEvmon_activates()
							+ ". Deadlock skipped."
					);
				}
				writeToLog("New deadlock event found, DEADLOCK_ID=" + dbeLdgDeadlock.getDeadlock_id(), false);
				writeToLog(NEWLINE + dbeLdgDeadlock.toString(), 5, false);
				//////////////////////////////////////////////////////////////////////////////////////////////////////
				// create a new deadlock model for the deadlock read from the monitor table
				//////////////////////////////////////////////////////////////////////////////////////////////////////
				databaseModel.connection.setAutoCommit(false);
				try {
					connectDB2PM();
				} catch(Exception e) {
					throw new Exception("EXCP error: Cannot connect to performance database "
							+ instanceData.getPDBName() + ", reason: " + e.toString());
				}
				DBT_Onlineid dbtOnline = new DBT_Onlineid(schemaName);
				Long dbKey = dbtOnline.getUniqueDbKey(conDB2PM);
				dbtOnline.close();
				// This commits the key allocation on its own. A later rollback of this deadlock's
				// transaction then leaves the allocated dl_id in place.
				JDBCUtilities.commit(conDB2PM);
				deadlockModel = new DeadlockModel();
				deadlockModel.hashkey = hashkey;
				deadlockModel.dl_id = dbKey;
				deadlockModel.deadlock_id = dbeLdgDeadlock.getDeadlock_id();
				deadlockModel.deadlock_node = dbeLdgDeadlock.getDeadlock_node();
				deadlockModel.evmon_activates = dbeLdgDeadlock.getEvmon_activates();
				// This is the creation time in wall-clock milliseconds since the epoch.
				deadlockModel.millisCreated = Calendar.getInstance().getTime().getTime();
				//
				// setup deadlock model for DLCONN
				deadlockModel.conns = dbeLdgDeadlock.getDl_conns();
				// connsRead starts at zero and is compared with conns when the model is completed.
				// While connsRead < conns, DLCONN rows are read again.
				deadlockModel.connsRead = 0L;
				///////////////////////////////////////////////////////////////////////////////////////////////
				// propagate deadlock of table deadlocks to ev_deadlock table
				///////////////////////////////////////////////////////////////////////////////////////////////
				insertIntoEventlog(deadlockModel.dl_id, dbeLdgDeadlock.getStart_time());
				dbeEvDeadlock = setEvDeadlock(dbeLdgDeadlock, databaseModel, deadlockModel);
				insertIntoEvDeadlock(dbeEvDeadlock);
				//
				try {
					dbeLdgDeadlock.delete(databaseModel.connection);
					writeToLog(" Row deleted from table " + dbtLdgDeadlock.getFullTableName(), false);
				} catch (Exception e) {
					writeToErr("EXCP error: Error deleting deadlock from table " + dbtLdgDeadlock.getFullTableName() + ", reason: " + e.toString(), false);
				} finally {
					dbeLdgDeadlock.close();
				}
				iterateTableDlconn(databaseModel, deadlockModel);
				//////////////////////////////////////
				//
				// commit operations of deadlock model
				//////////////////////////////////////
				JDBCUtilities.commit(conDB2PM);
				writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to performance database.", false);
				// datamodel setup - the new deadlock model gets registered into the respective hash tables
				databaseModel.hashNew.put(deadlockModel.hashkey, deadlockModel);
				JDBCUtilities.commit(databaseModel.connection);
				writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to monitored database " + databaseModel.databaseAlias, false);
				// A model can end up in both hashCompleted and hashQueued. It stays queued when it
				// is incomplete, or when the HISTORY or VALUES detail level means statement
				// entities may still arrive.
				if (deadlockModel.isComplete()) {
					databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
				}
				if (!deadlockModel.isComplete()
						||
					"HISTORY".equals(databaseModel.evmonDetailLevel)
						||
					"VALUES".equals(databaseModel.evmonDetailLevel)
				   ) {
					databaseModel.hashQueued.put(deadlockModel.hashkey, deadlockModel);
					writeToLog("Deadlock model {"+ deadlockModel.deadlock_id + "} queued to database model with hash key = " + databaseModel.databaseName + ": " + deadlockModel.toString(), false);
				}
			} catch (Exception exc) {
				try {
					if(conDB2PM !=null) {
						JDBCUtilities.rollback(conDB2PM);
						writeToLog("Transaction rolled back from performance database.", false);
					}
				} catch (Exception e) {
					// eat rollback errors
				}
				try {
					JDBCUtilities.rollback(databaseModel.connection);
					writeToLog("Transaction rolled back from monitored database " + databaseModel.databaseAlias, false);
				} catch (Exception e) {
					// eat rollback errors
				}
				// Rethrowing stops the loop. Later rows are left in the monitor table.
				throw new Exception("EXCP error: Unable to add deadlock event "
						+ " of database = " + databaseModel.databaseName
						+ " on instance = " + instanceData.getInstance().getI_server_instance_name()
						+ " on node = " + instanceData.getInstance().getI_node_name()
						+ " to performance database " + instanceData.getPDBName()
						+ ", reason: " + exc.toString());
			} finally {
				try {
					databaseModel.connection.setAutoCommit(true);
				} catch(Exception e) {
					// nothing
				}
			}
		}
    }


	/**
	 * Check the completion of all queued deadlock models. Missing DLCONN and DLLOCK entities are read
	 * again from the monitor tables for incomplete deadlock models; depending on the evmon detail level
	 * ("HISTORY" or "VALUES") the statement history and statement values entities are read as well.
	 *
	 * The deadlock model is put back into the queued hashtable; if it has become complete it is
	 * additionally registered in the hashtable of completed deadlocks.
	 *
	 * @param databaseModel is an instance of DatabaseModel associated with the monitored database;
	 */
	protected void iterateTableComplete(DatabaseModel databaseModel) {
		writeToLog("Completing deadlock models ...", false);
		try {
			databaseModel.connection.setAutoCommit(false);
			Enumeration enu = databaseModel.hashQueued.keys();
			while(enu.hasMoreElements() && !isTerminating()) {
				String           hashKey = (String)enu.nextElement();
				DeadlockModel      dlm = databaseModel.hashQueued.get(hashKey);
				// hashQueued is replaced only after both commits succeed. If an exception occurs,
				// the entry already stored under this key stays in the table.
				DeadlockModel      deadlockModel = new DeadlockModel(dlm);
				writeToLog("Completing deadlock model {"+ deadlockModel.hashkey + "} ...", false);
				// A model can be queued while already complete, namely when it waits only for
				// statement history or values. wasComplete keeps such a model from being
				// registered in hashCompleted a second time.
				boolean wasComplete = deadlockModel.isComplete();
				////////////////////////////////////////////////////////////
				// read missing DLCONN entities from monitor tables
				////////////////////////////////////////////////////////////
				if(!deadlockModel.isComplete()
					&&
				   deadlockModel.connsRead < deadlockModel.conns // not all DLCONN read
					&&
				   dbtLdgDlconn.getCount(databaseModel.connection) > 0
				) {
					writeToLog("Incomplete deadlock model {" + deadlockModel.deadlock_id
							+ "} found, DLCONN events missing for deadlock_id = " + deadlockModel.deadlock_id
							+ ", deadlock_node = " + deadlockModel.deadlock_node
							+ ", retrying to read from monitor table "+ dbtLdgDlconn.getFullTableName()
							+ ", deadlock model: " + deadlockModel.toString(), false);
					iterateTableDlconn(databaseModel, deadlockModel);
				}
				////////////////////////////////////////////////////////////
				// read missing DLLOCK entities from monitor tables
				////////////////////////////////////////////////////////////
				if(!deadlockModel.isComplete()
					&&
				   dbtLdgDllock.getCount(databaseModel.connection) > 0
				) {
					Enumeration enu2 = deadlockModel.hashParticipant.keys();
					while(enu2.hasMoreElements() && !isTerminating()) {
						Long participant_no = (Long)enu2.nextElement();
						DeadlockModel.ParticipantModel pm = deadlockModel.hashParticipant.get(participant_no);
						// Only participants whose lock count read so far is below locksInList are
						// read again.
						if (pm.locksRead < pm.locksInList) { // not all DLLOCK for this participant read
							writeToLog("Incomplete deadlock model {" + deadlockModel.deadlock_id
									+ "} found, DLLOCK events missing for deadlock_id = " + deadlockModel.deadlock_id
									+ ", deadlock_node = " + deadlockModel.deadlock_node
									+ ", participant_no = " + participant_no
									+ ", retrying to read from monitor table "+ dbtLdgDllock.getFullTableName()
									+ ", deadlock model: " + deadlockModel.toString(),false
									);
							iterateTableDllock(databaseModel, deadlockModel, participant_no);
						}
					}
				}
				////////////////////////////////////////////////////////////
				// read missing STMT_HIST entities from monitor tables
				////////////////////////////////////////////////////////////
				if (("HISTORY".equals(databaseModel.evmonDetailLevel)
						||	"VALUES" .equals(databaseModel.evmonDetailLevel)
					   )
					   &&
					   dbtLdgStmtHist.getCount(databaseModel.connection) > 0
				) {
					writeToLog("Completing deadlock models with statement history entities ...", false);
					Enumeration enu2 = deadlockModel.hashParticipant.keys();
					while(enu2.hasMoreElements() && !isTerminating()) {
						Long participant_no = (Long)enu2.nextElement();
						iterateTableStmtHist(databaseModel, deadlockModel, participant_no);
					}
				}
				////////////////////////////////////////////////////////////
				// read missing STMT_VALS entities from monitor tables
				////////////////////////////////////////////////////////////
				if ("VALUES".equals(databaseModel.evmonDetailLevel)
						&&
					   dbtLdgStmtVals.getCount(databaseModel.connection) > 0
				) {
					writeToLog("Completing deadlock models with statement history values entities ...", false);
					Enumeration enu2 = deadlockModel.hashParticipant.keys();
					while(enu2.hasMoreElements() && !isTerminating()) {
						Long participant_no = (Long)enu2.nextElement();
						try {
							iterateTableStmtVals(databaseModel, deadlockModel, participant_no, null);
						} catch (Exception e) {
							writeToLog("Unable to propagate row of table " + dbtLdgStmtVals.getFullTableName() + " to performance database, reason: " + e.toString());
						}
					}
				}
				///////////////////////////////////////////////////////////
				// commit operations of deadlock model to performance
				// database and monitored database
				///////////////////////////////////////////////////////////
				if (conDB2PM != null) {
					JDBCUtilities.commit(conDB2PM);
					writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to performance database.", false);
				}
				JDBCUtilities.commit(databaseModel.connection);
				writeToLog("Transaction of deadlock model {"+ deadlockModel.hashkey + "} committed to monitored database " + databaseModel.databaseAlias, false);
				///////////////////////////////////////////////////////////
				// put updated deadlock model back into the queued hashtable
				///////////////////////////////////////////////////////////
				databaseModel.hashQueued.put(hashKey, deadlockModel);
				if(deadlockModel.isComplete() && !wasComplete) {
					// register for complete deadlocks for distribution
					databaseModel.hashCompleted.put(deadlockModel.hashkey, deadlockModel);
				}
			}
		} catch(Exception e) {
			try {
				if (conDB2PM!=null) {
					JDBCUtilities.rollback(conDB2PM);
					writeToLog("Transaction rolled back from performance database.", false);
				}
			} catch (Exception e0) {
				// eat this rollback error
			}
			try {
				JDBCUtilities.rollback(databaseModel.connection);
				writeToLog("Transaction rolled back from monitored database " + databaseModel.databaseAlias, false);
			} catch (Exception e1) {
				// eat this rollback error
			}
			// Errors are logged and not rethrown, so iterateTable goes on with the statement
			// cleanup.
			writeToErr("EXCP error: Unable to propagate deadlock event data "
					+ " of database = " + databaseModel.databaseName
					+ " of instance " + instanceData.getInstance().getI_server_instance_name()
					+ " on node " + instanceData.getInstance().getI_node_name()
					+ " to performance database " + instanceData.getPDBName()
					+ ", reason: " + e.toString(),true);
		} finally {
			try {
				databaseModel.connection.setAutoCommit(true);
			} catch(Exception e2) {
				// nothing ...
			}
		}
	}

	/**
	 * Checks the DEADLOCK_ID of a monitor table event. If set to zero the EVM_ElementHeader is to ignore.
	 * Skipped events are counted per event type and the count is logged every 100 events.
	 *
	 * @param  eeh instance of EVM_ElementHeader to be checked for DEADLOCK_ID
	 * @return flag indicating whether the EVM_ElementHeader is to ignore
	 */
	private boolean isBadEvent(EVM_ElementHeader eeh) {
		boolean isBad = false;
		int eventType = -1;
		if (eeh instanceof EVM_DeadlockEvent) {
			EVM_DeadlockEvent event = (EVM_DeadlockEvent)eeh;
			eventType = 0;
			// A null DEADLOCK_ID does not count as bad; only an explicit zero does.
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		else if (eeh instanceof EVM_DlConnEvent) {
			EVM_DlConnEvent event = (EVM_DlConnEvent)eeh;
			eventType = 1;
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		else if (eeh instanceof EVM_StmtHistEvent) {
			EVM_StmtHistEvent event = (EVM_StmtHistEvent)eeh;
			eventType = 2;
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		else if (eeh instanceof EVM_StmtValsEvent) {
			EVM_StmtValsEvent event = (EVM_StmtValsEvent)eeh;
			eventType = 3;
			if (event.getDeadlock_id()!=null && event.getDeadlock_id().intValue()==0) isBad = true;
		}
		// eventType stays -1 only when no type matched. isBad is then false, so the array is never
		// indexed with -1.
		if (isBad) {
			eventSkipped[eventType]++;
			// The count is logged at 100, 200, 300 and so on. Events between these marks are
			// counted but not logged.
			if (eventSkipped[eventType]%100 == 0) {
				writeToLog("EXCP warning: "
						+ " number of " + eventSkippedName[eventType] + " skipped, reason: DEADLOCK_ID = 0: "
						+ "  " + eventSkipped[eventType],false
				);
			}
		}
		return isBad;
	}

    /**
     * Unwrap EXCPException recursively and compare SQL error code
     *
     * @param sqlErrorCode SQL error code to compare with
     * @param exc          failure from performance database access
     * @return boolean     true if the unwrapped exception is an SQLException with the given error code
     */
	private boolean isSQLError(int sqlErrorCode, Exception exc) {
    	boolean isErrorCode = false;
    	// Unwrapping follows native exceptions through nested EXCPExceptions, for example
    	// EXCPException → EXCPException → SQLException. It stops at the first one without a native
    	// exception, which is then tested itself.
    	while((exc instanceof EXCPException) && ((EXCPException)exc).getNativeException() != null) {
    		exc = ((EXCPException)exc).getNativeException();
    	}
    	// Only an SQLException whose vendor error code equals sqlErrorCode gives true. Any other
    	// exception type gives false.
    	if(exc instanceof SQLException && ((SQLException)exc).getErrorCode() == sqlErrorCode) {
    		isErrorCode = true;
    	}
    	return isErrorCode;
    }

}
