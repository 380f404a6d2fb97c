package com.ibm.db2pm.uwo.load.util;

import java.sql.Timestamp;

/**
 * Holds the values of one deadlock record. Nothing is checked or derived: unset longs stay 0, and
 * unset Strings and the Timestamp stay null.
 */
class  DeadlockEvent extends EventRecordHeader  {
    
    private long deadlock_id;
	private long deadlock_node;
	private long rolled_back_agent_id;
	private String rolled_back_appl_id;
	private long rolled_back_participant_no;
	/**
	 * Kept as a String, while the agent and participant numbers are longs.
	 */
	private String rolled_back_sequence_no;
	private long dl_conns;
	private java.sql.Timestamp   start_time;
	
	/**
	 * super() resets the partition number to 0. All event records share that value, so creating
	 * this record clears a value set earlier through any other record.
	 */
	public DeadlockEvent  ()  {
		super ();
		
		return;
	}
	
	
	/**
	 * @return long
	 */
	public long getDeadlock_id() {
		return deadlock_id;
	}

	/**
	 * @return long
	 */
	public long getDeadlock_node() {
		return deadlock_node;
	}

	/**
	 * @return long
	 */
	public long getDl_conns() {
		return dl_conns;
	}

	/**
	 * @return long
	 */
	public long getRolled_back_agent_id() {
		return rolled_back_agent_id;
	}

	/**
	 * @return String
	 */
	public String getRolled_back_appl_id() {
		return rolled_back_appl_id;
	}

	/**
	 * @return long
	 */
	public long getRolled_back_participant_no() {
		return rolled_back_participant_no;
	}

	/**
	 * @return String
	 */
	public String getRolled_back_sequence_no() {
		return rolled_back_sequence_no;
	}

	/**
	 * @return java.sql.Timestamp
	 */
	public java.sql.Timestamp getStart_time() {
		return start_time;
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
	 * Sets the dl_conns.
	 * @param dl_conns The dl_conns to set
	 */
	public void setDl_conns(long dl_conns) {
		this.dl_conns = dl_conns;
	}

	/**
	 * Sets the rolled_back_agent_id.
	 * @param rolled_back_agent_id The rolled_back_agent_id to set
	 */
	public void setRolled_back_agent_id(long rolled_back_agent_id) {
		this.rolled_back_agent_id = rolled_back_agent_id;
	}

	/**
	 * Sets the rolled_back_appl_id.
	 * @param rolled_back_appl_id The rolled_back_appl_id to set
	 */
	public void setRolled_back_appl_id(String rolled_back_appl_id) {
		this.rolled_back_appl_id = rolled_back_appl_id;
	}

	/**
	 * Sets the rolled_back_participant_no.
	 * @param rolled_back_participant_no The rolled_back_participant_no to set
	 */
	public void setRolled_back_participant_no(long rolled_back_participant_no) {
		this.rolled_back_participant_no = rolled_back_participant_no;
	}

	/**
	 * Sets the rolled_back_sequence_no.
	 * @param rolled_back_sequence_no The rolled_back_sequence_no to set
	 */
	public void setRolled_back_sequence_no(String rolled_back_sequence_no) {
		this.rolled_back_sequence_no = rolled_back_sequence_no;
	}

	/**
	 * Sets the start_time.
	 * @param start_time The start_time to set
	 */
	public void setStart_time(java.sql.Timestamp start_time) {
		// Keeps the caller's Timestamp object itself, so changing that object later changes what
		// getStart_time returns.
		this.start_time = start_time;
	}

	  }
