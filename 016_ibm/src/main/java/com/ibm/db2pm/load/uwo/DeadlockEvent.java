package com.ibm.db2pm.load.uwo;

import java.sql.Timestamp;

/**
 * Package-private record of one deadlock event on top of EventRecordHeader. It only stores values,
 * and unlike ConnectionEvent it has no insert method.
 */
class DeadlockEvent extends EventRecordHeader
{
  /**
   * The long fields read 0 until set, which cannot be told apart from a real 0. The String and
   * Timestamp fields read null until set.
   */
  private long      dl_conns;
  private Timestamp start_time;
  private String    rolled_back_appl_id;
  private String    rolled_back_sequence_no;
  private long      rolled_back_agent_id;
  private long      rolled_back_participant_no;
  private long      deadlock_id;
  private long      deadlock_node;

  public DeadlockEvent()
  {
    super();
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
	* Returns the dl_conns.
	* @return long
	*/
	public long getDl_conns() {
	  return dl_conns;
	  }
	/**
	* Returns the rolled_back_agent_id.
	* @return long
	*/
	public long getRolled_back_agent_id() {
	  return rolled_back_agent_id;
	  }
	/**
	* Returns the rolled_back_appl_id.
	* @return String
	*/
	public String getRolled_back_appl_id() {
	  return rolled_back_appl_id;
	  }
	/**
	* Returns the rolled_back_participant_no.
	* @return long
	*/
	public long getRolled_back_participant_no() {
	  return rolled_back_participant_no;
	  }
	/**
	* Returns the rolled_back_sequence_no.
	* @return String
	*/
	public String getRolled_back_sequence_no() {
	  return rolled_back_sequence_no;
	  }
	/**
	* Returns the start_time.
	* @return Timestamp
	*/
	public Timestamp getStart_time() {
	  // Returns the stored Timestamp itself, so changes made through the returned reference alter
	  // this record.
	  return start_time;
	  }
	/**
	* Sets the deadlock_id.
	* @param newDeadlock_id The deadlock_id to set
	*/
	public void setDeadlock_id(long newDeadlock_id) {
	  deadlock_id = newDeadlock_id;
	  }
	/**
	* Sets the deadlock_node.
	* @param newDeadlock_node The deadlock_node to set
	*/
	public void setDeadlock_node(long newDeadlock_node) {
	  deadlock_node = newDeadlock_node;
	  }
	/**
	* Sets the dl_conns.
	* @param newDl_conns The dl_conns to set
	*/
	public void setDl_conns(long newDl_conns) {
	  dl_conns = newDl_conns;
	  }
	/**
	* Sets the rolled_back_agent_id.
	* @param newRolled_back_agent_id The rolled_back_agent_id to set
	*/
	public void setRolled_back_agent_id(long newRolled_back_agent_id) {
	  rolled_back_agent_id = newRolled_back_agent_id;
	  }
	/**
	* Sets the rolled_back_appl_id.
	* @param newRolled_back_appl_id The rolled_back_appl_id to set
	*/
	public void setRolled_back_appl_id(String newRolled_back_appl_id) {
	  // Stored as given, with no null or format check.
	  rolled_back_appl_id = newRolled_back_appl_id;
	  }
	/**
	* Sets the rolled_back_participant_no.
	* @param newRolled_back_participant_no The rolled_back_participant_no to set
	*/
	public void setRolled_back_participant_no(long newRolled_back_participant_no) {
	  rolled_back_participant_no = newRolled_back_participant_no;
	  }
	/**
	* Sets the rolled_back_sequence_no.
	* @param newRolled_back_sequence_no The rolled_back_sequence_no to set
	*/
	public void setRolled_back_sequence_no(String newRolled_back_sequence_no) {
	  rolled_back_sequence_no = newRolled_back_sequence_no;
	  }
	/**
	* Sets the start_time.
	* @param newStart_time The start_time to set
	*/
	public void setStart_time(Timestamp newStart_time) {
	  // Keeps the caller's Timestamp reference rather than a copy.
	  start_time = newStart_time;
	  }}
