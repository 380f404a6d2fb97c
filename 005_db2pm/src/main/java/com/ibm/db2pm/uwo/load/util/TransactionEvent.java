package com.ibm.db2pm.uwo.load.util;

import java.sql.Timestamp;

/**
 * Package-private holder for one transaction (unit of work) event on top of the EventRecordHeader
 * values. It has no getter or setter for an event time of its own: getEvent_time reports
 * uow_stop_time.
 */
class TransactionEvent extends EventRecordHeader {

	/**
	 * The long counters default to 0, so any value never set reads back as 0. The String and
	 * Timestamp fields read back as null.
	 */
	private long 		rows_read				= 0; 		// rows_read (current): Rows Read by Application
	private long 		rows_written 			= 0;  		// rows_written: Rows Written
	private long 		uow_log_space_used	 	= 0; 		// uow_log_space_used: Transaction Log Space Used
	private long 		uow_status				= 0;  		// uow_status: Transaction Status
	private long 		lock_wait_time			= 0;  		// lock_wait_time: Agent Time Waiting On Locks
	private long 		locks_held_top 			= 0;  		// locks_held_top: Maximum Locks Held in Transaction
	private long 		lock_escals 			= 0;  		// lock_escals: Lock Escalations
	private long 		user_cpu_time 			= 0;  		// user_cpu_time: User CPU Time Used
	private long 		system_cpu_time		 	= 0;  		// system_cpu_time (current): System CPU Time Used
	/**
	 * The three timestamps stay null until their setters are called. Nothing here checks that
	 * uow_start_time falls before uow_stop_time.
	 */
	private Timestamp 	prev_uow_stop_time;					// prev_uow_stop_time: Previous Transaction Stop Time
	private Timestamp 	uow_start_time;   					// uow_start_time: Transaction Start Time
	private Timestamp 	uow_stop_time;  					// uow_stop_time: Transaction Stop Time
	private String 		appl_id;							// appl_id: Application ID
	private long 		agent_id 				= 0; 		// agent_id: Application Handle
	/**
	 * Held as a String, not a number, and null until set.
	 */
	private String 		sequence_no; 						// sequence_no: Sequence Number
	private long 		log_space_used 			= 0;  		// log_space_used: Log Space Used
	/**
	 * Independent of uow_status. Each has its own getter and setter, and neither is derived from
	 * the other.
	 */
	private long 		status 					= 0;
	private long 		x_lock_escals  			= 0;  		// x_lock_escals: Exclusive Lock Escalations

	/**
	 * @return agent_id
	 */
	public long getAgent_id() {
		return agent_id;
	}

	/**
	 * @return appl_id
	 */
	public String getAppl_id() {
		return appl_id;
	}

	/**
	 * @return uow_stop_time, which serves as the event time
	 */
	public Timestamp getEvent_time() {
		// No event_time field exists here, so the event time changes whenever setUow_stop_time is
		// called. It is null while uow_stop_time is unset.
		return uow_stop_time;
	}

	/**
	 * @return lock_escals
	 */
	public long getLock_escals() {
		return lock_escals;
	}

	/**
	 * @return lock_wait_time
	 */
	public long getLock_wait_time() {
		return lock_wait_time;
	}

	/**
	 * @return locks_held_top
	 */
	public long getLocks_held_top() {
		return locks_held_top;
	}

	/**
	 * @return log_space_used
	 */
	public long getLog_space_used() {
		return log_space_used;
	}

	/**
	 * @return prev_uow_stop_time
	 */
	public Timestamp getPrev_uow_stop_time() {
		return prev_uow_stop_time;
	}

	/**
	 * @return rows_read
	 */
	public long getRows_read() {
		return rows_read;
	}

	/**
	 * @return rows_written
	 */
	public long getRows_written() {
		return rows_written;
	}

	/**
	 * @return sequence_no
	 */
	public String getSequence_no() {
		return sequence_no;
	}

	/**
	 * @return status
	 */
	public long getStatus() {
		return status;
	}

	/**
	 * @return system_cpu_time
	 */
	public long getSystem_cpu_time() {
		return system_cpu_time;
	}

	/**
	 * @return uow_log_space_used
	 */
	public long getUow_log_space_used() {
		return uow_log_space_used;
	}

	/**
	 * @return uow_start_time
	 */
	public Timestamp getUow_start_time() {
		return uow_start_time;
	}

	/**
	 * @return uow_status
	 */
	public long getUow_status() {
		return uow_status;
	}

	/**
	 * @return uow_stop_time
	 */
	public Timestamp getUow_stop_time() {
		return uow_stop_time;
	}

	/**
	 * @return user_cpu_time
	 */
	public long getUser_cpu_time() {
		return user_cpu_time;
	}

	/**
	 * @return x_lock_escals
	 */
	public long getX_lock_escals() {
		return x_lock_escals;
	}

	/**
	 * @param agent_id
	 */
	public void setAgent_id(long newAgent_id) {
		agent_id = newAgent_id;
	}

	/**
	 * @param appl_id
	 */
	public void setAppl_id(String newAppl_id) {
		appl_id = newAppl_id;
	}

	/**
	 * @param lock_escals
	 */
	public void setLock_escals(long newLock_escals) {
		lock_escals = newLock_escals;
	}

	/**
	 * @param lock_wait_time
	 */
	public void setLock_wait_time(long newLock_wait_time) {
		lock_wait_time = newLock_wait_time;
	}

	/**
	 * @param locks_held_top
	 */
	public void setLocks_held_top(long newLocks_held_top) {
		locks_held_top = newLocks_held_top;
	}

	/**
	 * @param log_space_used
	 */
	public void setLog_space_used(long newLog_space_used) {
		log_space_used = newLog_space_used;
	}

	/**
	 * @param prev_uow_stop_time
	 */
	public void setPrev_uow_stop_time(Timestamp newPrev_uow_stop_time) {
		prev_uow_stop_time = newPrev_uow_stop_time;
	}

	/**
	 * @param rows_read
	 */
	public void setRows_read(long newRows_read) {
		rows_read = newRows_read;
	}

	/**
	 * @param rows_written
	 */
	public void setRows_written(long newRows_written) {
		rows_written = newRows_written;
	}

	/**
	 * @param sequence_no
	 */
	public void setSequence_no(String newSequence_no) {
		sequence_no = newSequence_no;
	}

	/**
	 * @param status
	 */
	public void setStatus(long newStatus) {
		status = newStatus;
	}

	/**
	 * @param system_cpu_time
	 */
	public void setSystem_cpu_time(long newSystem_cpu_time) {
		system_cpu_time = newSystem_cpu_time;
	}

	/**
	 * @param uow_log_space_used
	 */
	public void setUow_log_space_used(long newUow_log_space_used) {
		uow_log_space_used = newUow_log_space_used;
	}

	/**
	 * @param uow_start_time
	 */
	public void setUow_start_time(Timestamp newUow_start_time) {
		uow_start_time = newUow_start_time;
	}

	/**
	 * @param uow_status
	 */
	public void setUow_status(long newUow_status) {
		uow_status = newUow_status;
	}

	/**
	 * @param uow_stop_time
	 */
	public void setUow_stop_time(Timestamp newUow_stop_time) {
		uow_stop_time = newUow_stop_time;
	}

	/**
	 * @param user_cpu_time
	 */
	public void setUser_cpu_time(long newUser_cpu_time) {
		user_cpu_time = newUser_cpu_time;
	}

	/**
	 * @param x_lock_escals
	 */
	public void setX_lock_escals(long newX_lock_escals) {
		x_lock_escals = newX_lock_escals;
	}

}
