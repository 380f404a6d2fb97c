package com.ibm.db2pm.server.excp;

/**
 * Holds one statement value record. The numeric fields are Long, so an unset one reads as null,
 * and unboxing it to long throws NullPointerException.
 */
class EVM_StmtValsEvent extends EVM_ElementHeader {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
                                          "(C) Copyright Example Vendor 1985, 2009.\n";

  private String appl_id;
  private Long deadlock_id;
  private Long deadlock_node;
  private Long evmon_activates;
  private Long participant_no;
  private String sequence_no;
  /**
   * stmt_history_id, appl_id, the deadlock fields, participant_no and sequence_no have the same
   * names and types as in EVM_StmtHistEvent.
   */
  private Long stmt_history_id;
  /**
   * stmt_value_data is always stored as a String, whatever stmt_value_type holds. This class does
   * no conversion between them.
   */
  private String stmt_value_data;
  private Long stmt_value_index;
  /**
   * stmt_value_isnull and stmt_value_isreopt are Long, not boolean, so they can be null or any
   * number. Nothing here limits them to two values.
   */
  private Long stmt_value_isnull;
  private Long stmt_value_isreopt;
  private String stmt_value_type;

  public EVM_StmtValsEvent() {
    super();
  }

  /**
   * @return Returns the appl_id.
   */
  public String getAppl_id() {
    return appl_id;
  }

  /**
   * @param appl_id The appl_id to set.
   */
  public void setAppl_id(String appl_id) {
    this.appl_id = appl_id;
  }

  /**
   * @return Returns the deadlock_id.
   */
  public Long getDeadlock_id() {
    return deadlock_id;
  }

  /**
   * @param deadlock_id The deadlock_id to set.
   */
  public void setDeadlock_id(Long deadlock_id) {
    this.deadlock_id = deadlock_id;
  }

  /**
   * @return Returns the deadlock_node.
   */
  public Long getDeadlock_node() {
    return deadlock_node;
  }

  /**
   * @param deadlock_node The deadlock_node to set.
   */
  public void setDeadlock_node(Long deadlock_node) {
    this.deadlock_node = deadlock_node;
  }

  /**
   * @return Returns the evmon_activates.
   */
  public Long getEvmon_activates() {
    return evmon_activates;
  }

  /**
   * @param evmon_activates The evmon_activates to set.
   */
  public void setEvmon_activates(Long evmon_activates) {
    this.evmon_activates = evmon_activates;
  }

  /**
   * @return Returns the participant_no.
   */
  public Long getParticipant_no() {
    return participant_no;
  }

  /**
   * @param participant_no The participant_no to set.
   */
  public void setParticipant_no(Long participant_no) {
    this.participant_no = participant_no;
  }

  /**
   * @return Returns the sequence_no.
   */
  public String getSequence_no() {
    return sequence_no;
  }

  /**
   * @param sequence_no The sequence_no to set.
   */
  public void setSequence_no(String sequence_no) {
    this.sequence_no = sequence_no;
  }

  /**
   * @return Returns the stmt_history_id.
   */
  public Long getStmt_history_id() {
    return stmt_history_id;
  }

  /**
   * @param stmt_history_id The stmt_history_id to set.
   */
  public void setStmt_history_id(Long stmt_history_id) {
    this.stmt_history_id = stmt_history_id;
  }

  /**
   * @return Returns the stmt_value_data.
   */
  public String getStmt_value_data() {
    return stmt_value_data;
  }

  /**
   * @param stmt_value_data The stmt_value_data to set.
   */
  public void setStmt_value_data(String stmt_value_data) {
    this.stmt_value_data = stmt_value_data;
  }

  /**
   * @return Returns the stmt_value_index.
   */
  public Long getStmt_value_index() {
    return stmt_value_index;
  }

  /**
   * @param stmt_value_index The stmt_value_index to set.
   */
  public void setStmt_value_index(Long stmt_value_index) {
    this.stmt_value_index = stmt_value_index;
  }

  /**
   * @return Returns the stmt_value_isnull.
   */
  public Long getStmt_value_isnull() {
    return stmt_value_isnull;
  }

  /**
   * @param stmt_value_isnull The stmt_value_isnull to set.
   */
  public void setStmt_value_isnull(Long stmt_value_isnull) {
    this.stmt_value_isnull = stmt_value_isnull;
  }

  /**
   * @return Returns the stmt_value_isreopt.
   */
  public Long getStmt_value_isreopt() {
    return stmt_value_isreopt;
  }

  /**
   * @param stmt_value_isreopt The stmt_value_isreopt to set.
   */
  public void setStmt_value_isreopt(Long stmt_value_isreopt) {
    this.stmt_value_isreopt = stmt_value_isreopt;
  }

  /**
   * @return Returns the stmt_value_type.
   */
  public String getStmt_value_type() {
    return stmt_value_type;
  }

  /**
   * @param stmt_value_type The stmt_value_type to set.
   */
  public void setStmt_value_type(String stmt_value_type) {
    this.stmt_value_type = stmt_value_type;
  }


}
