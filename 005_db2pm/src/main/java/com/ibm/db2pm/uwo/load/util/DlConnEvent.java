package com.ibm.db2pm.uwo.load.util;

import java.sql.Timestamp;

/**
 * Plain value holder. Each setter stores its argument as given: unset longs and the byte stay 0,
 * and unset Strings and Timestamps stay null.
 */
class DlConnEvent extends EventRecordHeader {

    private String appl_id;
	/**
	 * Each _holding_lk field has the same type as its partner without the suffix. The sequence
	 * numbers are Strings, but the participant numbers are longs.
	 */
	private String sequence_no;
	private String appl_id_holding_lk;
	private String sequence_no_holding_lk;
	private String table_name;
	private String table_schema;
	private String tablespace_name;
	private long   lock_mode;
	private long   lock_mode_requested;
	private long   lock_object_type;
	/**
	 * A long, unlike table_name, table_schema and tablespace_name, which are Strings.
	 */
	private long   lock_object_name;
	private java.sql.Timestamp   lock_wait_start_time;
	private java.sql.Timestamp    start_time;
	private long   lock_node;
	private long   agent_id;
	/**
	 * Only a byte wide; see setLock_escalation for what happens to wider values.
	 */
	private byte   lock_escalation;	
	/**
	 * Same names and types as in DeadlockEvent, so values from the two records compare directly as
	 * longs.
	 */
	private long deadlock_id;
	private long deadlock_node;
	private long participant_no;
	private long participant_no_holding_lk;
	
	
	
    		
    /**
     * super() resets the partition number to 0. All event records share that value, so creating
     * this record clears a value set earlier through any other record.
     */
    public DlConnEvent  ()  {
    	super ();
    	
		return;
	}
	
	/**
	 * Returns the agent_id.
	 * @return long
	 */
	public long getAgent_id() {
		return agent_id;
	}

	/**
	 * Returns the appl_id.
	 * @return String
	 */
	public String getAppl_id() {
		return appl_id;
	}

	/**
	 * Returns the appl_id_holding_lk.
	 * @return String
	 */
	public String getAppl_id_holding_lk() {
		return appl_id_holding_lk;
	}

	/**
	 * Returns the deadlock_id.
	 * @return long
	 */
	public long getDeadlock_id() {
		return deadlock_id;
	}

	/**
	 * Returns the deadlock_node.
	 * @return long
	 */
	public long getDeadlock_node() {
		return deadlock_node;
	}

	/**
	 * Returns the lock_escalation.
	 * @return byte
	 */
	public byte getLock_escalation() {
		return lock_escalation;
	}

	/**
	 * Returns the lock_mode.
	 * @return long
	 */
	public long getLock_mode() {
		return lock_mode;
	}

	/**
	 * Returns the lock_mode_requested.
	 * @return long
	 */
	public long getLock_mode_requested() {
		return lock_mode_requested;
	}

	/**
	 * Returns the lock_node.
	 * @return long
	 */
	public long getLock_node() {
		return lock_node;
	}

	/**
	 * Returns the lock_object_name.
	 * @return long
	 */
	public long getLock_object_name() {
		return lock_object_name;
	}

	/**
	 * Returns the lock_object_type.
	 * @return long
	 */
	public long getLock_object_type() {
		return lock_object_type;
	}

	/**
	 * Returns the lock_wait_start_time.
	 * @return java.sql.Timestamp
	 */
	public java.sql.Timestamp getLock_wait_start_time() {
		return lock_wait_start_time;
	}

	/**
	 * Returns the participant_no.
	 * @return long
	 */
	public long getParticipant_no() {
		return participant_no;
	}

	/**
	 * Returns the participant_no_holding_lk.
	 * @return long
	 */
	public long getParticipant_no_holding_lk() {
		return participant_no_holding_lk;
	}

	/**
	 * Returns the sequence_no.
	 * @return String
	 */
	public String getSequence_no() {
		return sequence_no;
	}

	/**
	 * Returns the sequence_no_holding_lk.
	 * @return String
	 */
	public String getSequence_no_holding_lk() {
		return sequence_no_holding_lk;
	}

	/**
	 * Returns the start_time.
	 * @return java.sql.Timestamp
	 */
	public java.sql.Timestamp getStart_time() {
		return start_time;
	}

	/**
	 * Returns the table_name.
	 * @return String
	 */
	public String getTable_name() {
		return table_name;
	}

	/**
	 * Returns the table_schema.
	 * @return String
	 */
	public String getTable_schema() {
		return table_schema;
	}

	/**
	 * Returns the tablespace_name.
	 * @return String
	 */
	public String getTablespace_name() {
		return tablespace_name;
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
	 * Sets the appl_id_holding_lk.
	 * @param appl_id_holding_lk The appl_id_holding_lk to set
	 */
	public void setAppl_id_holding_lk(String appl_id_holding_lk) {
		this.appl_id_holding_lk = appl_id_holding_lk;
	}

	/**
	 * Sets the deadlock_id.
	 * @param deadlock_id The deadlock_id to set
	 */
	public void setDeadlock_id(long deadlock_id) {
		this.deadlock_id = deadlock_id;
	}

	/**
	 * Sets the deadlock_node.
	 * @param deadlock_node The deadlock_node to set
	 */
	public void setDeadlock_node(long deadlock_node) {
		this.deadlock_node = deadlock_node;
	}

	/**
	 * Sets the lock_escalation.
	 * @param lock_escalation The lock_escalation to set
	 */
	public void setLock_escalation(byte lock_escalation) {
		// A caller holding an int must cast, and the cast keeps only the low eight bits: (byte)200
		// is -56 and (byte)256 is 0.
		this.lock_escalation = lock_escalation;
	}

	/**
	 * Sets the lock_mode.
	 * @param lock_mode The lock_mode to set
	 */
	public void setLock_mode(long lock_mode) {
		this.lock_mode = lock_mode;
	}

	/**
	 * Sets the lock_mode_requested.
	 * @param lock_mode_requested The lock_mode_requested to set
	 */
	public void setLock_mode_requested(long lock_mode_requested) {
		this.lock_mode_requested = lock_mode_requested;
	}

	/**
	 * Sets the lock_node.
	 * @param lock_node The lock_node to set
	 */
	public void setLock_node(long lock_node) {
		this.lock_node = lock_node;
	}

	/**
	 * Sets the lock_object_name.
	 * @param lock_object_name The lock_object_name to set
	 */
	public void setLock_object_name(long lock_object_name) {
		this.lock_object_name = lock_object_name;
	}

	/**
	 * Sets the lock_object_type.
	 * @param lock_object_type The lock_object_type to set
	 */
	public void setLock_object_type(long lock_object_type) {
		this.lock_object_type = lock_object_type;
	}

	/**
	 * Sets the lock_wait_start_time.
	 * @param lock_wait_start_time The lock_wait_start_time to set
	 */
	public void setLock_wait_start_time(java.sql.Timestamp lock_wait_start_time) {
		// Keeps the caller's Timestamp object itself, so changing it afterwards changes what
		// getLock_wait_start_time returns. setStart_time behaves the same way.
		this.lock_wait_start_time = lock_wait_start_time;
	}

	/**
	 * Sets the participant_no.
	 * @param participant_no The participant_no to set
	 */
	public void setParticipant_no(long participant_no) {
		this.participant_no = participant_no;
	}

	/**
	 * Sets the participant_no_holding_lk.
	 * @param participant_no_holding_lk The participant_no_holding_lk to set
	 */
	public void setParticipant_no_holding_lk(long participant_no_holding_lk) {
		this.participant_no_holding_lk = participant_no_holding_lk;
	}

	/**
	 * Sets the sequence_no.
	 * @param sequence_no The sequence_no to set
	 */
	public void setSequence_no(String sequence_no) {
		this.sequence_no = sequence_no;
	}

	/**
	 * Sets the sequence_no_holding_lk.
	 * @param sequence_no_holding_lk The sequence_no_holding_lk to set
	 */
	public void setSequence_no_holding_lk(String sequence_no_holding_lk) {
		this.sequence_no_holding_lk = sequence_no_holding_lk;
	}

	/**
	 * Sets the start_time.
	 * @param start_time The start_time to set
	 */
	public void setStart_time(java.sql.Timestamp start_time) {
		this.start_time = start_time;
	}

	/**
	 * Sets the table_name.
	 * @param table_name The table_name to set
	 */
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	/**
	 * Sets the table_schema.
	 * @param table_schema The table_schema to set
	 */
	public void setTable_schema(String table_schema) {
		this.table_schema = table_schema;
	}

	/**
	 * Sets the tablespace_name.
	 * @param tablespace_name The tablespace_name to set
	 */
	public void setTablespace_name(String tablespace_name) {
		this.tablespace_name = tablespace_name;
	}

}
