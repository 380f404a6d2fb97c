/*
 * Holds one transaction record: row counts, log space, lock counts and waits, CPU times, uow start
 * and stop timestamps, agent_id, appl_id and a sequence_no. It keeps no event time field of its
 * own; getEvent_time hands back uow_stop_time, so the two always agree. Every other accessor reads
 * or writes one private field without checks, and the class has no public modifier, so only code
 * in com.ibm.db2pm.server.excp can refer to it by name.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

class EVM_TransactionEvent extends EVM_ElementHeader {
	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Corp"
					+ "\n"
					+ "5724-F89"
					+ "\n"
					+ "5724-F90"
					+ "\n"
					+ "5655-J49"
					+ "\n"
					+ "5655-J50"
					+ "\n"
					+ "5697-H82"
					+ "\n"
					+ "\n"
					+ "(C) Copyright Example Corp. 1985, 2009."
					+ "\n";

	private long rows_read;
	private long rows_written;
	/**
	 * uow_log_space_used and log_space_used, like uow_status and status, are separate fields with
	 * separate setters; setting one never updates its partner.
	 */
	private long uow_log_space_used;
	private long uow_status;
	private long lock_wait_time;
	private long locks_held_top;
	private long lock_escals;
	private long user_cpu_time;
	private long system_cpu_time;
	/**
	 * The three Timestamps are stored by reference; setUow_stop_time does not move the old stop
	 * time into prev_uow_stop_time, so each must be set on its own.
	 */
	private Timestamp prev_uow_stop_time;
	private Timestamp uow_start_time;
	private Timestamp uow_stop_time;
	private String appl_id;
	private long agent_id;
	/**
	 * Kept as text, so no numeric parsing happens here and leading zeros or other characters
	 * survive as given.
	 */
	private String sequence_no;
	private long log_space_used;
	private long status;
	private long x_lock_escals;
	private short partial_record;
	public long getAgent_id() {
		return agent_id;
	}
	public String getAppl_id() {
		return appl_id;
	}
	// A transaction event is timed by the end of its unit of work.
	public Timestamp getEvent_time() {
		// Returns null until setUow_stop_time has been called.
		return uow_stop_time;
	}
	public long getLock_escals() {
		return lock_escals;
	}
	public long getLock_wait_time() {
		return lock_wait_time;
	}
	public long getLocks_held_top() {
		return locks_held_top;
	}
	public long getLog_space_used() {
		return log_space_used;
	}
	/**
	 * As in the tablespace record, a short, so values outside -32768 to 32767 must already be
	 * narrowed by the caller.
	 */
	public short getPartial_record() {
		return partial_record;
	}
	public Timestamp getPrev_uow_stop_time() {
		return prev_uow_stop_time;
	}
	public long getRows_read() {
		return rows_read;
	}
	public long getRows_written() {
		return rows_written;
	}
	public String getSequence_no() {
		return sequence_no;
	}
	public long getStatus() {
		return status;
	}
	public long getSystem_cpu_time() {
		return system_cpu_time;
	}
	public long getUow_log_space_used() {
		return uow_log_space_used;
	}
	public Timestamp getUow_start_time() {
		return uow_start_time;
	}
	public long getUow_status() {
		return uow_status;
	}
	public Timestamp getUow_stop_time() {
		return uow_stop_time;
	}
	public long getUser_cpu_time() {
		return user_cpu_time;
	}
	public long getX_lock_escals() {
		return x_lock_escals;
	}
	public void setAgent_id(long newAgent_id) {
		agent_id = newAgent_id;
	}
	public void setAppl_id(String newAppl_id) {
		appl_id = newAppl_id;
	}
	public void setLock_escals(long newLock_escals) {
		lock_escals = newLock_escals;
	}
	public void setLock_wait_time(long newLock_wait_time) {
		lock_wait_time = newLock_wait_time;
	}
	public void setLocks_held_top(long newLocks_held_top) {
		locks_held_top = newLocks_held_top;
	}
	public void setLog_space_used(long newLog_space_used) {
		log_space_used = newLog_space_used;
	}
	public void setPartial_record(short newPartial_record) {
		partial_record = newPartial_record;
	}
	public void setPrev_uow_stop_time(Timestamp newPrev_uow_stop_time) {
		prev_uow_stop_time = newPrev_uow_stop_time;
	}
	public void setRows_read(long newRows_read) {
		rows_read = newRows_read;
	}
	public void setRows_written(long newRows_written) {
		rows_written = newRows_written;
	}
	public void setSequence_no(String newSequence_no) {
		sequence_no = newSequence_no;
	}
	public void setStatus(long newStatus) {
		status = newStatus;
	}
	public void setSystem_cpu_time(long newSystem_cpu_time) {
		system_cpu_time = newSystem_cpu_time;
	}
	public void setUow_log_space_used(long newUow_log_space_used) {
		uow_log_space_used = newUow_log_space_used;
	}
	public void setUow_start_time(Timestamp newUow_start_time) {
		uow_start_time = newUow_start_time;
	}
	public void setUow_status(long newUow_status) {
		uow_status = newUow_status;
	}
	/**
	 * Also changes what getEvent_time returns, since both read the same field.
	 */
	public void setUow_stop_time(Timestamp newUow_stop_time) {
		uow_stop_time = newUow_stop_time;
	}
	public void setUser_cpu_time(long newUser_cpu_time) {
		user_cpu_time = newUser_cpu_time;
	}
	/**
	 * x_lock_escals is kept apart from lock_escals; neither setter adjusts the other.
	 */
	public void setX_lock_escals(long newX_lock_escals) {
		x_lock_escals = newX_lock_escals;
	}
}
