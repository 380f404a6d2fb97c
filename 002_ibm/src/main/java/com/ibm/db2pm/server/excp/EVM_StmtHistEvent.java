/*
 * Carries one statement-history record in a mutable bean that extends EVM_ElementHeader, with a
 * getter and setter per field that store and return the value unchanged. Every numeric field is a
 * boxed Long rather than a primitive, so null marks a value that was never set. A caller that
 * unboxes such a null into a long gets a NullPointerException. The Strings and timestamps also
 * start as null. No setter depends on another, so values can be filled in any order and
 * overwritten freely.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

class EVM_StmtHistEvent extends EVM_ElementHeader {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
                                          "(C) Copyright Example Vendor 1985, 2009.\n";


  private String appl_id;
  private String creator;
  /**
   * This field is a boxed Long, not a long, so getDeadlock_id returns null on a new object where a
   * long field would read 0.
   */
  private Long deadlock_id;
  private Long deadlock_node;
  private Long evmon_activates;
  private String package_name;
  private String package_version_id;
  private Long participant_no;
  private Long section_number;
  private String sequence_no;
  /**
   * The first-use and last-use timestamps are stored exactly as set, and the class does not
   * compare them with each other.
   */
  private java.sql.Timestamp stmt_first_use_time;
  private Long stmt_history_id;
  private Long stmt_invocation_id;
  private Long stmt_isolation;
  private java.sql.Timestamp stmt_last_use_time;
  private Long stmt_lock_timeout;
  private Long stmt_nest_level;
  private Long stmt_pkgcache_id;
  private Long stmt_query_id;
  private Long stmt_source_id;
  private String stmt_text;
  private Long stmt_type;

  public EVM_StmtHistEvent() {
    super();
  }

  /**
   * @return Returns the creator.
   */
  public String getCreator() {
      // This returns null until setCreator runs, because the field has no initializer.
      return creator;
  }

  /**
   * @param creator The creator to set.
   */
  public void setCreator(String creator) {
      // The parameter shadows the field, so the this. prefix is needed. Without it the assignment
      // would write the parameter to itself and leave the field null.
      this.creator = creator;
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

  public Long getDeadlock_id() {
    return deadlock_id;
  }
  public void setDeadlock_id(Long newDeadlock_id) {
    deadlock_id = newDeadlock_id;
  }
  public Long getDeadlock_node() {
    return deadlock_node;
  }
  public void setDeadlock_node(Long newDeadlock_node) {
    deadlock_node = newDeadlock_node;
  }
  /**
   * The setter comes before its getter here, but the order of calls does not matter: the getter
   * only reads the field, which is null until set.
   */
  public void setEvmon_activates(Long newEvmon_activates) {
    evmon_activates = newEvmon_activates;
  }
  public Long getEvmon_activates() {
    return evmon_activates;
  }

  public String getPackage_name() {
    return package_name;
  }
  /**
   * @param package_name The package_name to set.
   */
  public void setPackage_name(String package_name) {
    this.package_name = package_name;
  }
  /**
   * @return Returns the package_version_id.
   */
  public String getPackage_version_id() {
    return package_version_id;
  }
  /**
   * @param package_version_id The package_version_id to set.
   */
  public void setPackage_version_id(String package_version_id) {
    this.package_version_id = package_version_id;
  }

  public Long getParticipant_no() {
    return participant_no;
  }
  /**
   * This setter uses the same shadowing as setCreator, and the this. prefix makes the assignment
   * reach the field.
   */
  public void setParticipant_no(Long participant_no) {
    this.participant_no = participant_no;
  }
  public Long getSection_number() {
    return section_number;
  }
  public void setSection_number(Long section_number) {
    this.section_number = section_number;
  }
  public String getSequence_no() {
    return sequence_no;
  }
  public void setSequence_no(String sequence_no) {
    this.sequence_no = sequence_no;
  }
  public java.sql.Timestamp getStmt_first_use_time() {
    return stmt_first_use_time;
  }
  /**
   * This stores the caller's Timestamp object itself, so later changes to it show through
   * getStmt_first_use_time, and the same holds for the last-use setter.
   */
  public void setStmt_first_use_time(java.sql.Timestamp stmt_first_use_time) {
    this.stmt_first_use_time = stmt_first_use_time;
  }
  public Long getStmt_history_id() {
    return stmt_history_id;
  }
  public void setStmt_history_id(Long stmt_history_id) {
    this.stmt_history_id = stmt_history_id;
  }
  public Long getStmt_invocation_id() {
    return stmt_invocation_id;
  }
  public void setStmt_invocation_id(Long stmt_invocation_id) {
    this.stmt_invocation_id = stmt_invocation_id;
  }
  public Long getStmt_isolation() {
    return stmt_isolation;
  }
  public void setStmt_isolation(Long stmt_isolation) {
    this.stmt_isolation = stmt_isolation;
  }
  public java.sql.Timestamp getStmt_last_use_time() {
    return stmt_last_use_time;
  }
  public void setStmt_last_use_time(java.sql.Timestamp stmt_last_use_time) {
    this.stmt_last_use_time = stmt_last_use_time;
  }
  public Long getStmt_lock_timeout() {
    return stmt_lock_timeout;
  }
  public void setStmt_lock_timeout(Long stmt_lock_timeout) {
    this.stmt_lock_timeout = stmt_lock_timeout;
  }
  public Long getStmt_nest_level() {
    return stmt_nest_level;
  }
  public void setStmt_nest_level(Long stmt_nest_level) {
    this.stmt_nest_level = stmt_nest_level;
  }
  public Long getStmt_pkgcache_id() {
    return stmt_pkgcache_id;
  }
  public void setStmt_pkgcache_id(Long stmt_pkgcache_id) {
    this.stmt_pkgcache_id = stmt_pkgcache_id;
  }
  public Long getStmt_query_id() {
    return stmt_query_id;
  }
  public void setStmt_query_id(Long stmt_query_id) {
    this.stmt_query_id = stmt_query_id;
  }
  public Long getStmt_source_id() {
    return stmt_source_id;
  }
  public void setStmt_source_id(Long stmt_source_id) {
    this.stmt_source_id = stmt_source_id;
  }
  public String getStmt_text() {
    return stmt_text;
  }
  public void setStmt_text(String stmt_text) {
    this.stmt_text = stmt_text;
  }
  public Long getStmt_type() {
    return stmt_type;
  }
  /**
   * The setter takes a Long, so a long argument is autoboxed, and passing null puts the value back
   * to unset.
   */
  public void setStmt_type(Long stmt_type) {
    this.stmt_type = stmt_type;
  }

}
