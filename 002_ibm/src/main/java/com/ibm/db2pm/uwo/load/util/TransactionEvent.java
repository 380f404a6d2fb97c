package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.load.db.DBE_EvmXact;

import java.sql.Connection;
import java.sql.Timestamp;

/**
 * Holds one transaction (unit of work) event record and writes it as one row through the
 * DBE_EvmXact table function. Numeric fields default to 0, strings to "", and timestamps to null
 * until they are set.
 */
public class TransactionEvent extends EventRecordHeader
{

   public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM" + '\n' +
      "5724-F89" + '\n' +
      "5724-F90" + '\n' + 
      "5655-J49" + '\n' + 
      "5655-J50" + '\n' + 
      "5697-H82" + '\n' +
      '\n' + 
      "(C) Copyright IBM Corp. 1985, 2009." + '\n';

  private long agent_id = 0;
  private String appl_id = "";
  private long rows_read = 0;
  private long rows_written = 0;
  private long uow_log_space_used = 0;
  private long uow_status = 0;
  private long lock_wait_time = 0;
  private long locks_held_top = 0;
  private long lock_escals = 0;
  private long user_cpu_time = 0;
  private long system_cpu_time = 0;

  /**
   * These timestamps stay null unless set, and are passed to the insert as they are.
   */
  private Timestamp prev_uow_stop_time ;
  private Timestamp uow_start_time ;
  private Timestamp uow_stop_time ;

    private String sequence_no = "";
    
  private long x_lock_escals = 0;

	/*Table Functions*/
    private DBE_EvmXact DBE_Xact = null; 
	/**
     * Builds instances of the base class.
     * 
     * @param trc The <code>TraceRouter2</code> to be used for logging.
     */
    public TransactionEvent(final TraceRouter2 trc, PEInstanceData inst) {
      super() ;
      // The table-function helper is created once per event object and reused by every tableInsert
      // call on it.
      this.DBE_Xact = new DBE_EvmXact(trc, inst);
    }
    
    
	/**
	 * Returns agent_id.
	 * @return long
	 */
	public long getAgent_id() {
		return agent_id;
	}

	/**
	 * Returns appl_id.
	 * @return String
	 */
	public String getAppl_id() {
		return appl_id;
	}

	/**
	 * @see com.ibm.db2pm.uwo.load.util.EventRecordHeader#getEvent_time()
	 */
    @Override
    public Timestamp getEvent_time() {
       // The event time is the stop time when there is one. Otherwise it falls back to the start
       // time, so it is null only if both are unset.
       if ( uow_stop_time != null )
          return uow_stop_time ;
       return uow_start_time ;
    }

	/**
	 * Returns lock_escals.
	 * @return long
	 */
	public long getLock_escals() {
		return lock_escals;
	}

	/**
	 * Returns lock_wait_time.
	 * @return long
	 */
	public long getLock_wait_time() {
		return lock_wait_time;
	}

	/**
	 * Returns locks_held_top.
	 * @return long
	 */
	public long getLocks_held_top() {
		return locks_held_top;
	}

	/**
	 * Returns prev_uow_stop_time.
	 * @return Timestamp
	 */
	public Timestamp getPrev_uow_stop_time() {
		return prev_uow_stop_time;
	}

	/**
	 * Returns rows_read.
	 * @return long
	 */
	public long getRows_read() {
		return rows_read;
	}

	/**
	 * Returns rows_written.
	 * @return long
	 */
	public long getRows_written() {
		return rows_written;
	}

	/**
	 * Returns sequence_no.
	 * @return String
	 */
	public String getSequence_no() {
		return sequence_no;
	}

	/**
	 * Returns system_cpu_time.
	 * @return long
	 */
	public long getSystem_cpu_time() {
		return system_cpu_time;
	}

	/**
	 * Returns uow_log_space_used.
	 * @return long
	 */
	public long getUow_log_space_used() {
		return uow_log_space_used;
	}

	/**
	 * Returns uow_start_time.
	 * @return Timestamp
	 */
	public Timestamp getUow_start_time() {
		return uow_start_time;
	}

	/**
	 * Returns uow_status.
	 * @return long
	 */
	public long getUow_status() {
		return uow_status;
	}

	/**
	 * Returns uow_stop_time.
	 * @return Timestamp
	 */
	public Timestamp getUow_stop_time() {
		return uow_stop_time;
	}

	/**
	 * Returns user_cpu_time.
	 * @return long
	 */
	public long getUser_cpu_time() {
		return user_cpu_time;
	}

	/**
	 * Returns x_lock_escals.
	 * @return long
	 */
	public long getX_lock_escals() {
		return x_lock_escals;
	}

	/**
	 * Sets the agent_id.
	 * @param agent_id The agent_id to set
	 */
	public void setAgent_id(long agent_id) {
		this.agent_id = agent_id;
	}

	/**
	 * Sets the appl_id.
	 * @param appl_id The appl_id to set
	 */
	public void setAppl_id(String appl_id) {
		this.appl_id = appl_id;
	}

	/**
	 * Sets the lock_escals.
	 * @param lock_escals The lock_escals to set
	 */
	public void setLock_escals(long lock_escals) {
		this.lock_escals = lock_escals;
	}

	/**
	 * Sets the lock_wait_time.
	 * @param lock_wait_time The lock_wait_time to set
	 */
	public void setLock_wait_time(long lock_wait_time) {
		this.lock_wait_time = lock_wait_time;
	}

	/**
	 * Sets the locks_held_top.
	 * @param locks_held_top The locks_held_top to set
	 */
	public void setLocks_held_top(long locks_held_top) {
		this.locks_held_top = locks_held_top;
	}

	/**
	 * Sets the prev_uow_stop_time.
	 * @param prev_uow_stop_time The prev_uow_stop_time to set
	 */
	public void setPrev_uow_stop_time(Timestamp prev_uow_stop_time) {
		this.prev_uow_stop_time = prev_uow_stop_time;
	}

	/**
	 * Sets the rows_read.
	 * @param rows_read The rows_read to set
	 */
	public void setRows_read(long rows_read) {
		this.rows_read = rows_read;
	}

	/**
	 * Sets the rows_written.
	 * @param rows_written The rows_written to set
	 */
	public void setRows_written(long rows_written) {
		this.rows_written = rows_written;
	}

	/**
	 * Sets the sequence_no.
	 * @param sequence_no The sequence_no to set
	 */
	public void setSequence_no(String sequence_no) {
		this.sequence_no = sequence_no;
	}

	/**
	 * Sets the system_cpu_time.
	 * @param system_cpu_time The system_cpu_time to set
	 */
	public void setSystem_cpu_time(long system_cpu_time) {
		this.system_cpu_time = system_cpu_time;
	}

	/**
	 * Sets the uow_log_space_used.
	 * @param uow_log_space_used The uow_log_space_used to set
	 */
	public void setUow_log_space_used(long uow_log_space_used) {
		this.uow_log_space_used = uow_log_space_used;
	}

	/**
	 * Sets the uow_start_time.
	 * @param uow_start_time The uow_start_time to set
	 */
	public void setUow_start_time(Timestamp uow_start_time) {
		this.uow_start_time = uow_start_time;
	}

	/**
	 * Sets the uow_status.
	 * @param uow_status The uow_status to set
	 */
	public void setUow_status(long uow_status) {
		this.uow_status = uow_status;
	}

	/**
	 * Sets the uow_stop_time.
	 * @param uow_stop_time The uow_stop_time to set
	 */
	public void setUow_stop_time(Timestamp uow_stop_time) {
		this.uow_stop_time = uow_stop_time;
	}

	/**
	 * Sets the user_cpu_time.
	 * @param user_cpu_time The user_cpu_time to set
	 */
	public void setUser_cpu_time(long user_cpu_time) {
		this.user_cpu_time = user_cpu_time;
	}

	/**
	 * Sets the x_lock_escals.
	 * @param x_lock_escals The x_lock_escals to set
	 */
	public void setX_lock_escals(long x_lock_escals) {
		this.x_lock_escals = x_lock_escals;
	}

	/*
	 * Table functions
	 */
	@Override
	public void tableInsert(final Connection con) throws DBE_Exception  {
		 // A missing connection fails fast with DBE_Exception and no cause, before anything
		 // reaches the table function.
		 if (con == null)
			  throw new DBE_Exception(null, "Database connection does not exist.");	      
		  // The argument order here must match the parameter order of DBE_EvmXact.insert. The
		  // header's load-list id comes first, then the event fields.
		  if (this.DBE_Xact != null)
			  this.DBE_Xact.insert(con, this.getLL_ID(),this.agent_id, 
						                this.appl_id,  this.uow_start_time, 
						                this.uow_stop_time,
						                this.prev_uow_stop_time, this.uow_status, this.uow_log_space_used, this.sequence_no,
						                this.rows_read, this.rows_written, this.lock_escals, this.lock_wait_time, this.locks_held_top,
						                this.x_lock_escals,this.user_cpu_time, this.system_cpu_time);
	      
	 }
}
