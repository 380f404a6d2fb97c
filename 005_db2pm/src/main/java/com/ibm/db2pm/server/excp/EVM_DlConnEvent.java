package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * One record per connection in a deadlock. Type, size and element come from EVM_ElementHeader and
 * are set through its setters. Setters store values as given with no checks. An unset long reads 0
 * and an unset String or Timestamp reads null, so a stored 0 cannot be told apart from a value
 * that was never set.
 */
class EVM_DlConnEvent extends EVM_ElementHeader {
    /**
     * Sequence numbers are kept as Strings, not numbers, so any comparison between them is textual
     * unless the caller converts them first.
     */
    private String sequence_no;
    /**
     * Fields ending in _holding_lk are stored apart from their unsuffixed counterparts. Setting
     * one never updates the other.
     */
    private String sequence_no_holding_lk;  
    private String appl_id;
    private String appl_id_holding_lk;
    /**
     * Identifiers and counters are longs with no range check, so negative values are stored
     * exactly as passed.
     */
    private long agent_id;
    private long participant_no;
    private long participant_no_holding_lk;
    private long evmon_activates;
    private long lock_attributes;
    private long lock_count;
    private long lock_current_mode;
    private long lock_escalation;
    private long lock_hold_count;
    private long lock_mode;
    private long lock_mode_requested;
    /**
     * lock_name is a String while lock_object_name is a long. They are set independently and never
     * derived from each other.
     */
    private String lock_name;
    private long lock_node;
    private long lock_object_name;
    private long lock_object_type;
    private long lock_release_flags;
    private long deadlock_node;
    /**
     * Two timestamps are kept, start_time and lock_wait_start_time. Each has its own setter, and
     * neither is filled from the other.
     */
    private Timestamp start_time;
    private long deadlock_id;
    private String tablespace_name;
    private String table_schema;
    private String table_name;
    private Timestamp lock_wait_start_time;
    
    /**
     * Every field stays at its Java default until the matching setter is called.
     */
    public EVM_DlConnEvent() {}

	/** @return Returns the agent_id. */
	public long getAgent_id() {
		return agent_id;
	}
	/** @return Returns the appl_id. */
	public String getAppl_id() {
		return appl_id;
	}
	/** @return Returns the appl_id_holding_lk. */
	public String getAppl_id_holding_lk() {
		return appl_id_holding_lk;
	}
	/** @return Returns the deadlock_id. */
	public long getDeadlock_id() {
		return deadlock_id;
	}
	/** @return Returns the deadlock_node. */
	public long getDeadlock_node() {
		return deadlock_node;
	}
	/** @return Returns the evmon_activates. */
	public long getEvmon_activates() {
		return evmon_activates;
	}
	/** @return Returns the lock_attributes. */
	public long getLock_attributes() {
		return lock_attributes;
	}
	/** @return Returns the lock_count. */
	public long getLock_count() {
		return lock_count;
	}
	/** @return Returns the lock_current_mode. */
	public long getLock_current_mode() {
		return lock_current_mode;
	}
	/** @return Returns the lock_escalation. */
	public long getLock_escalation() {
		return lock_escalation;
	}
	/** @return Returns the lock_hold_count. */
	public long getLock_hold_count() {
		return lock_hold_count;
	}
	/** @return Returns the lock_mode. */
	public long getLock_mode() {
		return lock_mode;
	}
	/** @return Returns the lock_mode_requested. */
	public long getLock_mode_requested() {
		return lock_mode_requested;
	}
	/** @return Returns the lock_name. */
	public String getLock_name() {
		return lock_name;
	}
	/** @return Returns the lock_node. */
	public long getLock_node() {
		return lock_node;
	}
	/** @return Returns the lock_object_name. */
	public long getLock_object_name() {
		return lock_object_name;
	}
	/** @return Returns the lock_object_type. */
	public long getLock_object_type() {
		return lock_object_type;
	}
	/** @return Returns the lock_release_flags. */
	public long getLock_release_flags() {
		return lock_release_flags;
	}
	/** @return Returns the lock_wait_start_time. */
	public Timestamp getLock_wait_start_time() {
		return lock_wait_start_time;
	}
	/** @return Returns the participant_no. */
	public long getParticipant_no() {
		return participant_no;
	}
	/** @return Returns the participant_no_holding_lk. */
	public long getParticipant_no_holding_lk() {
		return participant_no_holding_lk;
	}
	/** @return Returns the sequence_no. */
	public String getSequence_no() {
		return sequence_no;
	}
	/** @return Returns the sequence_no_holding_lk. */
	public String getSequence_no_holding_lk() {
		return sequence_no_holding_lk;
	}
	/** @return Returns the start_time. */
	public Timestamp getStart_time() {
		return start_time;
	}
	/** @return Returns the table_name. */
	public String getTable_name() {
		return table_name;
	}
	/** @return Returns the table_schema. */
	public String getTable_schema() {
		return table_schema;
	}
	/** @return Returns the tablespace_name. */
	public String getTablespace_name() {
		return tablespace_name;
	}
	/** @param agent_id The agent_id to set. */
	public void setAgent_id(long newAgent_id) {
		this.agent_id = newAgent_id;
	}
	/** @param appl_id The appl_id to set. */
	public void setAppl_id(String newAppl_id) {
		this.appl_id = newAppl_id;
	}
	/** @param appl_id_holding_lk The appl_id_holding_lk to set. */
	public void setAppl_id_holding_lk(String newAppl_id_holding_lk) {
		this.appl_id_holding_lk = newAppl_id_holding_lk;
	}
	/** @param deadlock_id The deadlock_id to set. */
	public void setDeadlock_id(long newDeadlock_id) {
		this.deadlock_id = newDeadlock_id;
	}
	/** @param deadlock_node The deadlock_node to set. */
	public void setDeadlock_node(long newDeadlock_node) {
		this.deadlock_node = newDeadlock_node;
	}
	/** @param evmon_activates The evmon_activates to set. */
	public void setEvmon_activates(long newEvmon_activates) {
		this.evmon_activates = newEvmon_activates;
	}
	/** @param lock_attributes The lock_attributes to set. */
	public void setLock_attributes(long newLock_attributes) {
		this.lock_attributes = newLock_attributes;
	}
	/** @param lock_count The lock_count to set. */
	public void setLock_count(long newLock_count) {
		this.lock_count = newLock_count;
	}
	/** @param lock_current_mode The lock_current_mode to set. */
	public void setLock_current_mode(long newLock_current_mode) {
		this.lock_current_mode = newLock_current_mode;
	}
	/** @param lock_escalation The lock_escalation to set. */
	public void setLock_escalation(long newLock_escalation) {
		this.lock_escalation = newLock_escalation;
	}
	/** @param lock_hold_count The lock_hold_count to set. */
	public void setLock_hold_count(long newLock_hold_count) {
		this.lock_hold_count = newLock_hold_count;
	}
	/** @param lock_mode The lock_mode to set. */
	public void setLock_mode(long newLock_mode) {
		this.lock_mode = newLock_mode;
	}
	/** @param lock_mode_requested The lock_mode_requested to set. */
	public void setLock_mode_requested(long newLock_mode_requested) {
		this.lock_mode_requested = newLock_mode_requested;
	}
	/** @param lock_name The lock_name to set. */
	public void setLock_name(String newLock_name) {
		this.lock_name = newLock_name;
	}
	/** @param lock_node The lock_node to set. */
	public void setLock_node(long newLock_node) {
		this.lock_node = newLock_node;
	}
	/** @param lock_object_name The lock_object_name to set. */
	public void setLock_object_name(long newLock_object_name) {
		this.lock_object_name = newLock_object_name;
	}
	/** @param lock_object_type The lock_object_type to set. */
	public void setLock_object_type(long newLock_object_type) {
		this.lock_object_type = newLock_object_type;
	}
	/** @param lock_release_flags The lock_release_flags to set. */
	public void setLock_release_flags(long newLock_release_flags) {
		this.lock_release_flags = newLock_release_flags;
	}
	/** @param lock_wait_start_time The lock_wait_start_time to set. */
	public void setLock_wait_start_time(Timestamp newLock_wait_start_time) {
		this.lock_wait_start_time = newLock_wait_start_time;
	}
	/** @param participant_no The participant_no to set. */
	public void setParticipant_no(long newParticipant_no) {
		this.participant_no = newParticipant_no;
	}
	/** @param participant_no_holding_lk The participant_no_holding_lk to set. */
	public void setParticipant_no_holding_lk(long newParticipant_no_holding_lk) {
		this.participant_no_holding_lk = newParticipant_no_holding_lk;
	}
	/** @param sequence_no The sequence_no to set. */
	public void setSequence_no(String newSequence_no) {
		this.sequence_no = newSequence_no;
	}
	/** @param sequence_no_holding_lk The sequence_no_holding_lk to set. */
	public void setSequence_no_holding_lk(String newSequence_no_holding_lk) {
		this.sequence_no_holding_lk = newSequence_no_holding_lk;
	}
	/** @param start_time The start_time to set. */
	public void setStart_time(Timestamp newStart_time) {
		this.start_time = newStart_time;
	}
	/** @param table_name The table_name to set. */
	public void setTable_name(String newTable_name) {
		this.table_name = newTable_name;
	}
	/** @param table_schema The table_schema to set. */
	public void setTable_schema(String newTable_schema) {
		this.table_schema = newTable_schema;
	}
	/** @param tablespace_name The tablespace_name to set. */
	public void setTablespace_name(String newTablespace_name) {
		this.tablespace_name = newTablespace_name;
	}
}
