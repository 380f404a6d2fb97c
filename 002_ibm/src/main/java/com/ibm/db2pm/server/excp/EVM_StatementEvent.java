/*
 * Holds the values of one statement event in a mutable bean that extends EVM_ElementHeader. Each
 * per-instance field has a plain getter and setter that store or return the value with no checks
 * or conversion. It adds per-statement counters, timestamps, cursor and package names, statement
 * text and result codes. Calls need no set order: a getter returns the field's initial value until
 * its setter runs. A group of static fields sits beside the per-instance data, and one copy of it
 * is shared by every instance in the JVM.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

class EVM_StatementEvent extends EVM_ElementHeader {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
                                          "(C) Copyright Example Vendor 1985, 2009.\n";

  /**
   * The static id counters start at 1 and the matching last-seen ids start at 0, so the two groups
   * differ before anything assigns them. They are static and non-final, so all instances and any
   * code in the package see the same copy.
   */
  static int glo_stmt_id          = 1;
  static int glo_stmt_txt_id      = 1;
  static String last_stmt_text    = null;
  static int last_stmt_txt_id     = 0;
  static int last_stmt_id         = 0;

  /**
   * These static last-seen values start as null for the String ones and 0L for the long ones. Like
   * the group above, they belong to the class rather than to any one event object.
   */
  static String last_creator    = null;
  static String last_cursor     = null;
  static String last_package    = null;
  static long last_stmt_type      = 0L;
  static long last_section_no     = 0L;
  static String glo_appl_id       = null;
  static int glo_agent_id         = 0;

  /**
   * These counters are primitives and start at 0, so a getter cannot tell an unset value from a
   * real zero.
   */
  private long rows_read;
  private long rows_written;
  private long stmt_type;
  private long stmt_operation;
  private long fetch_count;
  private long section_number;
  private long total_sorts;
  private long total_sort_time;
  private long sort_overflows;
  private long int_rows_deleted;
  private long int_rows_updated;
  private long int_rows_inserted;
  private long agent_id;
  private long agents_top;

  /**
   * The timestamps start as null. The setters store the caller's object itself, so later changes
   * to that Timestamp also change what the getters return.
   */
  private java.sql.Timestamp start_time;
  private java.sql.Timestamp stop_time;
  private java.sql.Timestamp stmt_start;

  private long user_cpu_time;
  private long system_cpu_time;
  /**
   * This field is narrower than the long counters, so a value passed to setBlocking_cursor must
   * already fit in a byte, from -128 to 127.
   */
  private byte blocking_cursor;
  private String cursor_name;
  private String creator;
  private String package_name;
  private long sql_req_id;
  private String appl_id;
  private String sequence_no;
  private String stmt_text;

  private long sqlcode;
  /**
   * The field starts as the five-character string 00000 rather than null, and getSqlstate returns
   * that string when setSqlstate is never called.
   */
  private String sqlstate    = "00000";

  /**
   * Both start as empty strings, while the other String fields start as null. A setter call with
   * null replaces that default.
   */
  private String consistency_token = "";
  private String package_version_id = "";

  /**
   * The field is kept as a short, so its setter takes a short and a caller with an int needs a
   * cast.
   */
  private short partial_record;

  public EVM_StatementEvent() {
    super();
  }
  public long getAgent_id() {
    return agent_id;
  }
  public long getAgents_top() {
    return agents_top;
  }
  public String getAppl_id() {
    return appl_id;
  }
  public byte getBlocking_cursor() {
    return blocking_cursor;
  }
  public String getConsistency_token() {
    return consistency_token;
  }
  public String getCreator() {
    return creator;
  }
  public String getCursor_name() {
    return cursor_name;
  }
  /**
   * There is no separate event-time field: the event time is stop_time. This method and
   * getStop_time return the same object, and setStop_time changes what both return.
   */
  public java.sql.Timestamp getEvent_time() {
    return stop_time;
  }
  public long getFetch_count() {
    return fetch_count;
  }
  public long getInt_rows_deleted() {
    return int_rows_deleted;
  }
  public long getInt_rows_inserted() {
    return int_rows_inserted;
  }
  public long getInt_rows_updated() {
    return int_rows_updated;
  }
  public String getPackage_name() {
    return package_name;
  }
  public String getPackage_version_id() {
    return package_version_id;
  }
  public short getPartial_record() {
    return partial_record;
  }
  public long getRows_read() {
    return rows_read;
  }
  public long getRows_written() {
    return rows_written;
  }
  public long getSection_number() {
    return section_number;
  }
  public String getSequence_no() {
    return sequence_no;
  }
  public long getSort_overflows() {
    return sort_overflows;
  }
  public long getSql_req_id() {
    return sql_req_id;
  }
  public long getSqlcode() {
    return sqlcode;
  }
  public String getSqlstate() {
    return sqlstate;
  }
  public java.sql.Timestamp getStart_time() {
    return start_time;
  }
  public long getStmt_operation() {
    return stmt_operation;
  }
  public java.sql.Timestamp getStmt_start() {
    return stmt_start;
  }
  public String getStmt_text() {
    return stmt_text;
  }
  public long getStmt_type() {
    return stmt_type;
  }
  public java.sql.Timestamp getStop_time() {
    return stop_time;
  }
  public long getSystem_cpu_time() {
    return system_cpu_time;
  }
  public long getTotal_sort_time() {
    return total_sort_time;
  }
  public long getTotal_sorts() {
    return total_sorts;
  }
  public long getUser_cpu_time() {
    return user_cpu_time;
  }
  /**
   * Each setter below overwrites its field without condition, so after two calls only the last
   * value is kept.
   */
  public void setAgent_id(long newAgent_id) {
    agent_id = newAgent_id;
  }
  public void setAgents_top(long newAgents_top) {
    agents_top = newAgents_top;
  }
  public void setAppl_id(String newAppl_id) {
    appl_id = newAppl_id;
  }
  public void setBlocking_cursor(byte newBlocking_cursor) {
    blocking_cursor = newBlocking_cursor;
  }
  public void setConsistency_token(String newConsistency_token) {
    consistency_token = newConsistency_token;
  }
  public void setCreator(String newCreator) {
    creator = newCreator;
  }
  public void setCursor_name(String newCursor_name) {
    cursor_name = newCursor_name;
  }
  public void setFetch_count(long newFetch_count) {
    fetch_count = newFetch_count;
  }
  public void setInt_rows_deleted(long newInt_rows_deleted) {
    int_rows_deleted = newInt_rows_deleted;
  }
  public void setInt_rows_inserted(long newInt_rows_inserted) {
    int_rows_inserted = newInt_rows_inserted;
  }
  public void setInt_rows_updated(long newInt_rows_updated) {
    int_rows_updated = newInt_rows_updated;
  }
  public void setPackage_name(String newPackage_name) {
    package_name = newPackage_name;
  }
  public void setPackage_version_id(String newPackage_version_id) {
    package_version_id = newPackage_version_id;
  }
  public void setPartial_record(short newPartial_record) {
    partial_record = newPartial_record;
  }
  public void setRows_read(long newRows_read) {
    rows_read = newRows_read;
  }
  public void setRows_written(long newRows_written) {
    rows_written = newRows_written;
  }
  public void setSection_number(long newSection_number) {
    section_number = newSection_number;
  }
  public void setSequence_no(String newSequence_no) {
    sequence_no = newSequence_no;
  }
  public void setSort_overflows(long newSort_overflows) {
    sort_overflows = newSort_overflows;
  }
  public void setSql_req_id(long newSql_req_id) {
    sql_req_id = newSql_req_id;
  }
  public void setSqlcode(long newSqlcode) {
    sqlcode = newSqlcode;
  }
  public void setSqlstate(String newSqlstate) {
    sqlstate = newSqlstate;
  }

  public void setStart_time(java.sql.Timestamp newStart_time) {
    start_time = newStart_time;
  }
  public void setStmt_operation(long newStmt_operation) {
    stmt_operation = newStmt_operation;
  }
  public void setStmt_start(java.sql.Timestamp newStmt_start) {
    stmt_start = newStmt_start;
  }
  public void setStmt_text(String newStmt_text) {
    stmt_text = newStmt_text;
  }
  public void setStmt_type(long newStmt_type) {
    stmt_type = newStmt_type;
  }
  public void setStop_time(java.sql.Timestamp newStop_time) {
    stop_time = newStop_time;
  }
  public void setSystem_cpu_time(long newSystem_cpu_time) {
    system_cpu_time = newSystem_cpu_time;
  }
  public void setTotal_sort_time(long newTotal_sort_time) {
    total_sort_time = newTotal_sort_time;
  }
  public void setTotal_sorts(long newTotal_sorts) {
    total_sorts = newTotal_sorts;
  }
  public void setUser_cpu_time(long newUser_cpu_time) {
    user_cpu_time = newUser_cpu_time;
  }
}
