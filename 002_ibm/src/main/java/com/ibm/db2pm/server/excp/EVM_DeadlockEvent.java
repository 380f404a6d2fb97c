package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * Package-private. The numeric fields are Long rather than long, so null means "not set" and every
 * Long getter can return null. Unboxing such a null into a long throws NullPointerException.
 */
class EVM_DeadlockEvent extends EVM_ElementHeader{

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  private Timestamp start_time;
  private String rolled_back_appl_id;
  private String rolled_back_sequence_no;
  private Long rolled_back_agent_id;
  private Long rolled_back_participant_no;
  private Long deadlock_id;
  private Long deadlock_node;

  /**
   * These two fields are set separately from the rolled_back fields and are also null until set.
   */
  private Long evmon_activates;
  private Long dl_conns;

  public EVM_DeadlockEvent() {
    super();
  }

  /**
   * Returns the deadlock_id
   * @return Long
   */
  public Long getDeadlock_id()
  {
    // Compare these Long values with equals, not ==. Boxing caches only -128..127, so two
    // separately boxed 1000L values may not be ==.
    return deadlock_id;
  }

  /**
   * Returns the deadlock_node
   * @return Long
   */
  public Long getDeadlock_node()
  {
    return deadlock_node;
  }

  /**
   * Returns the dl_conns
   * @return Long
   */
  public Long getDl_conns()
  {
    return dl_conns;
  }

  /**
   * Returns the evmon_activates
   * @return Long
   */
  public Long getEvmon_activates()
  {
    return evmon_activates;
  }

  /**
   * Returns the rolled_back_agent_id
   * @return Long
   */
  public Long getRolled_back_agent_id()
  {
    return rolled_back_agent_id;
  }

  /**
   * Returns the rolled_back_appl_id
   * @return String
   */
  public String getRolled_back_appl_id()
  {
    return rolled_back_appl_id;
  }

  /**
   * Returns the rolled_back_participant_no
   * @return Long
   */
  public Long getRolled_back_participant_no()
  {
    return rolled_back_participant_no;
  }

  /**
   * Returns the rolled_back_sequence_no
   * @return String
   */
  public String getRolled_back_sequence_no()
  {
    return rolled_back_sequence_no;
  }

  /**
   * Returns the start_time
   * @return Timestamp
   */
  public Timestamp getStart_time()
  {
    return start_time;
  }

  /**
   * Sets the deadlock_id
   * @param deadlock_id The deadlock_id to set
   */
  public void setDeadlock_id(Long deadlock_id)
  {
    this.deadlock_id = deadlock_id;
  }

  /**
   * Sets the deadlock_node
   * @param deadlock_node The deadlock_node to set
   */
  public void setDeadlock_node(Long deadlock_node)
  {
    this.deadlock_node = deadlock_node;
  }

  /**
   * Sets the dl_conns
   * @param dl_conns The dl_conns to set
   */
  public void setDl_conns(Long dl_conns)
  {
    this.dl_conns = dl_conns;
  }

  /**
   * Sets the evmon_activates
   * @param evmon_activates The evmon_activates to set
   */
  public void setEvmon_activates(Long evmon_activates)
  {
    this.evmon_activates = evmon_activates;
  }

  /**
   * Sets the rolled_back_agent_id
   * @param rolled_back_agent_id The rolled_back_agent_id to set
   */
  public void setRolled_back_agent_id(Long rolled_back_agent_id)
  {
    this.rolled_back_agent_id = rolled_back_agent_id;
  }

  /**
   * Sets the rolled_back_appl_id
   * @param rolled_back_appl_id The rolled_back_appl_id to set
   */
  public void setRolled_back_appl_id(String rolled_back_appl_id)
  {
    this.rolled_back_appl_id = rolled_back_appl_id;
  }

  /**
   * Sets the rolled_back_participant_no
   * @param rolled_back_participant_no The rolled_back_participant_no to set
   */
  public void setRolled_back_participant_no(Long rolled_back_participant_no)
  {
    this.rolled_back_participant_no = rolled_back_participant_no;
  }

  /**
   * Sets the rolled_back_sequence_no
   * @param rolled_back_sequence_no The rolled_back_sequence_no to set
   */
  public void setRolled_back_sequence_no(String rolled_back_sequence_no)
  {
    this.rolled_back_sequence_no = rolled_back_sequence_no;
  }

  /**
   * Sets the start_time
   * @param start_ts The start_time to set
   */
  public void setStart_time(Timestamp start_ts)
  {
    // The parameter is start_ts, but it sets start_time. The caller's Timestamp object is stored
    // itself, so later changes to it show here.
    this.start_time = start_ts;
  }

}
