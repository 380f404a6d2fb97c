/*
 * Mutable record of lock-wait data for one event: the requesting and lock-holding applications,
 * the locked object, the lock modes and the deadlock identifiers, on top of the shared
 * EventRecordHeader fields. Every field has a plain getter and setter with no checks, so values
 * keep Java defaults (null strings and timestamps, zero numbers) until set. It overrides neither
 * getEvent_time nor tableInsert, so the inherited versions return null and do nothing. It extends
 * no event type that the LOADmain loop tests for, so such records are read there but never
 * inserted.
 */
package com.ibm.db2pm.load.uwo;

class DlConnEvent extends EventRecordHeader {

	/**
	 * appl_id, sequence_no and participant_no describe the requesting side, and the matching
	 * *_holding_lk fields hold the same three values for the lock holder; the two sets are stored
	 * independently with no cross-check.
	 */
	private java.lang.String appl_id;
	private java.lang.String sequence_no;
	private java.lang.String appl_id_holding_lk;
	private java.lang.String sequence_no_holding_lk;
	private java.lang.String table_name;
	private java.lang.String table_schema;
	private java.lang.String tablespace_name;
	/**
	 * Lock modes are kept as raw numeric codes; nothing here maps or validates them, so any long
	 * is accepted.
	 */
	private long lock_mode;
	private long lock_mode_requested;

	private long lock_object_type;
	private long lock_object_name;
	/**
	 * Both timestamps are stored by reference, so later changes to the passed Timestamp object
	 * show through the getters.
	 */
	private java.sql.Timestamp lock_wait_start_time;
	private java.sql.Timestamp start_time;	
	private long lock_node;
	private long agent_id;
	
	/**
	 * Stored as a byte, so callers must narrow the value to -128..127 before calling the setter.
	 */
	private byte lock_escalation;
	private long deadlock_id;
	private long deadlock_node;
	private long participant_no;
	private long participant_no_holding_lk;
    
/**
 * Only delegates to the EventRecordHeader no-argument constructor, so every field starts at its
 * default.
 */
public DlConnEvent() {
	super();
}
public long getAgent_id() {
	return agent_id;
}
public java.lang.String getAppl_id() {
	return appl_id;
}
public java.lang.String getAppl_id_holding_lk() {
	return appl_id_holding_lk;
}
public long getDeadlock_id() {
	return deadlock_id;
}
public long getDeadlock_node() {
	return deadlock_node;
}
public byte getLock_escalation() {
	return lock_escalation;
}
public long getLock_mode() {
	return lock_mode;
}
public long getLock_mode_requested() {
	return lock_mode_requested;
}
public long getLock_node() {
	return lock_node;
}
public long getLock_object_name() {
	return lock_object_name;
}
public long getLock_object_type() {
	return lock_object_type;
}
public java.sql.Timestamp getLock_wait_start_time() {
	return lock_wait_start_time;
}
public long getParticipant_no() {
	return participant_no;
}
public long getParticipant_no_holding_lk() {
	return participant_no_holding_lk;
}
public java.lang.String getSequence_no() {
	return sequence_no;
}
public java.lang.String getSequence_no_holding_lk() {
	return sequence_no_holding_lk;
}
public java.sql.Timestamp getStart_time() {
	return start_time;
}
public java.lang.String getTable_name() {
	return table_name;
}
public java.lang.String getTable_schema() {
	return table_schema;
}
public java.lang.String getTablespace_name() {
	return tablespace_name;
}
public void setAgent_id(long newAgent_id) {
	agent_id = newAgent_id;
}
public void setAppl_id(java.lang.String newAppl_id) {
	appl_id = newAppl_id;
}
public void setAppl_id_holding_lk(java.lang.String newAppl_id_holding_lk) {
	appl_id_holding_lk = newAppl_id_holding_lk;
}
public void setDeadlock_id(long newDeadlock_id) {
	deadlock_id = newDeadlock_id;
}
public void setDeadlock_node(long newDeadlock_node) {
	deadlock_node = newDeadlock_node;
}
public void setLock_escalation(byte newLock_escalation) {
	lock_escalation = newLock_escalation;
}
public void setLock_mode(long newLock_mode) {
	lock_mode = newLock_mode;
}
public void setLock_mode_requested(long newLock_mode_requested) {
	lock_mode_requested = newLock_mode_requested;
}
public void setLock_node(long newLock_node) {
	lock_node = newLock_node;
}
public void setLock_object_name(long newLock_object_name) {
	lock_object_name = newLock_object_name;
}
public void setLock_object_type(long newLock_object_type) {
	lock_object_type = newLock_object_type;
}
public void setLock_wait_start_time(java.sql.Timestamp newLock_wait_start_time) {
	lock_wait_start_time = newLock_wait_start_time;
}
public void setParticipant_no(long newParticipant_no) {
	participant_no = newParticipant_no;
}
public void setParticipant_no_holding_lk(long newParticipant_no_holding_lk) {
	participant_no_holding_lk = newParticipant_no_holding_lk;
}
public void setSequence_no(java.lang.String newSequence_no) {
	sequence_no = newSequence_no;
}
public void setSequence_no_holding_lk(java.lang.String newSequence_no_holding_lk) {
	sequence_no_holding_lk = newSequence_no_holding_lk;
}
public void setStart_time(java.sql.Timestamp newStart_time) {
	start_time = newStart_time;
}
public void setTable_name(java.lang.String newTable_name) {
	table_name = newTable_name;
}
public void setTable_schema(java.lang.String newTable_schema) {
	table_schema = newTable_schema;
}
public void setTablespace_name(java.lang.String newTablespace_name) {
	tablespace_name = newTablespace_name;
}
}
