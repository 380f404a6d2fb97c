/*
 * Represents one row of a statement history table whose columns are described by the constants
 * below, with one field per column. Rows are read by selectNext from a result set that the caller
 * positions, or fields are filled through the setters. delete then removes exactly that row by its
 * key, using four key columns or five when DEADLOCK_NODE is set. insert, update and select always
 * throw, so delete and selectNext are the only database operations that do any work. getColumns
 * and toString expose the current field values by column name.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

public class DBE_LdgStmtHist extends DBEntity {
  
  public static final String COPYRIGHT = 
            "Licensed Materials - Property of Northwind\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright Northwind Ltd. 1985, 2009.\n";

  /**
   * Column names, used as result set column labels in selectNext, inside the delete SQL text, as
   * map keys in getColumns and as labels in toString; renaming one changes all four.
   */
  static final String 
    APPL_ID = "APPL_ID",
    COMP_ENV_DESC = "COMP_ENV_DESC",
    CREATOR = "CREATOR",
    DEADLOCK_ID = "DEADLOCK_ID",
    DEADLOCK_NODE = "DEADLOCK_NODE",
    EVMON_ACTIVATES = "EVMON_ACTIVATES",
    PACKAGE_NAME = "PACKAGE_NAME",
    PACKAGE_VERSION_ID = "PACKAGE_VERSION_ID",
    PARTICIPANT_NO = "PARTICIPANT_NO",
    PARTITION_KEY = "PARTITION_KEY",
    PARTITION_NUMBER = "PARTITION_NUMBER",
    SECTION_NUMBER = "SECTION_NUMBER",
    SEQUENCE_NO = "SEQUENCE_NO",
    STMT_FIRST_USE_TIME = "STMT_FIRST_USE_TIME",
    STMT_HISTORY_ID = "STMT_HISTORY_ID",
    STMT_INVOCATION_ID = "STMT_INVOCATION_ID",
    STMT_ISOLATION = "STMT_ISOLATION",
    STMT_LAST_USE_TIME = "STMT_LAST_USE_TIME",
    STMT_LOCK_TIMEOUT = "STMT_LOCK_TIMEOUT",
    STMT_NEST_LEVEL = "STMT_NEST_LEVEL",
    STMT_PKGCACHE_ID = "STMT_PKGCACHE_ID",
    STMT_QUERY_ID = "STMT_QUERY_ID",
    STMT_SOURCE_ID = "STMT_SOURCE_ID",
    STMT_TYPE = "STMT_TYPE",
    STMT_TEXT = "STMT_TEXT";

  /**
   * Each field mirrors one column and stays null until selectNext or a setter assigns it; null
   * also means the column has no value.
   */
  private String 
    appl_id = null,
    creator = null,
    package_name = null,
    package_version_id = null,
    sequence_no = null;
  private Blob
    comp_env_desc = null;
  /**
   * The key fields DEADLOCK_ID, EVMON_ACTIVATES, PARTICIPANT_NO and STMT_HISTORY_ID must be
   * non-null before delete; DEADLOCK_NODE may stay null and then selects the shorter key.
   */
  private Long
    deadlock_id = null,
    deadlock_node = null,
    evmon_activates = null,
    participant_no = null,
    partition_key = null,
    partition_number = null,
    section_number = null,
    stmt_history_id = null,
    stmt_invocation_id = null,
    stmt_isolation = null,
    stmt_lock_timeout = null,
    stmt_nest_level = null,
    stmt_pkgcache_id = null,
    stmt_query_id = null,
    stmt_source_id = null,
    stmt_type = null;
  private java.sql.Timestamp
    stmt_first_use_time = null,
    stmt_last_use_time = null;
  private String
    stmt_text = null;
  
  // public methods
  
  public DBE_LdgStmtHist (String aSchemaName, String aTableName) {
    // The schema and table name go to the base class, which supplies getFullTableName for the SQL
    // and messages built here.
    super (aSchemaName, aTableName);
  }
 
  // public DB methods

  public void insert(Connection con) throws DBE_Exception {
    // Always throws, so callers cannot add rows through this entity.
    throw new DBE_Exception ("Function INSERT not supported for class "
                             + getClass().getName ());
  }

  public void update(Connection con) throws DBE_Exception {
    // Always throws; rows can only be removed by key, never changed.
    throw new DBE_Exception ("Function UPDATE not supported for class "
                             + getClass().getName ());
  }

  /**
   * Returns 1 on success; every other outcome ends in a DBE_Exception. The SQL is cached in the
   * base class and rebuilt only when its form no longer fits the current deadlock_node.
   */
  public int delete(Connection con) throws DBE_Exception {
    StringBuffer detail = null;
    int rowsProcessed = 0;
    PreparedStatement preparedStatement = null;

    // DEADLOCK_NODE is only part of the key when it has a value
    if (getDeleteStatement() == null
        || (getDeleteStatement().indexOf(DEADLOCK_NODE + " = ?") >= 0) != (deadlock_node != null)) {
      close(); // a statement prepared from the other form is prepared again
      if (deadlock_node == null) {
      setDeleteStatement(
          "DELETE FROM " + getFullTableName() + " WHERE "
        + DEADLOCK_ID + " = ? AND "
        + EVMON_ACTIVATES + " = ? AND "
        + PARTICIPANT_NO + " = ? AND "
        + STMT_HISTORY_ID + " = ?");
      }
      else {
        setDeleteStatement(
            "DELETE FROM " + getFullTableName() + " WHERE "
          + DEADLOCK_ID + " = ? AND "
          + DEADLOCK_NODE + " = ? AND "
          + EVMON_ACTIVATES + " = ? AND "
          + PARTICIPANT_NO + " = ? AND "
          + STMT_HISTORY_ID + " = ?");
      }
    }
    
    try {
      // Runs before anything is prepared, so a missing key value fails with a message naming all
      // four key values instead of a database error.
      checkDbKeyForNull();
      
      preparedStatement = prepareDelete(con);
      // Parameter positions must follow the placeholder order of the chosen form; with
      // DEADLOCK_NODE present every later key moves up one position, so STMT_HISTORY_ID is bound
      // at 5 rather than 4.
      if (deadlock_node == null) {
        // detail starts with the SQL text and grows with each sqlParameter result, so a failure
        // message shows the statement together with what was appended for each bound value.
        detail = new StringBuffer (getDeleteStatement());
        detail.append (DBTool.sqlParameter(preparedStatement, 1, deadlock_id));
        detail.append (DBTool.sqlParameter(preparedStatement, 2, evmon_activates));
        detail.append (DBTool.sqlParameter(preparedStatement, 3, participant_no));
        detail.append (DBTool.sqlParameter(preparedStatement, 4, stmt_history_id));
      }
      else {
        detail = new StringBuffer (getDeleteStatement());
        detail.append (DBTool.sqlParameter(preparedStatement, 1, deadlock_id));
        detail.append (DBTool.sqlParameter(preparedStatement, 2, deadlock_node));
        detail.append (DBTool.sqlParameter(preparedStatement, 3, evmon_activates));
        detail.append (DBTool.sqlParameter(preparedStatement, 4, participant_no));
        detail.append (DBTool.sqlParameter(preparedStatement, 5, stmt_history_id));
      }
      // The count checks below run after the statement has executed, so a failure here is reported
      // after the database has already processed the delete.
      rowsProcessed = preparedStatement.executeUpdate();
      
      // The key is expected to identify exactly one row: 0 rows means no such row, and more than 1
      // means the key did not single one out; both throw with the SQL and values.
      if (rowsProcessed <= 0) {
        detail.append (NEWLINE + "Delete does not process any row.");
        throw new DBE_Exception (null, detail.toString());
      }
      else if (rowsProcessed > 1) {
        detail.append (NEWLINE + "Delete does process more than one row.");
        throw new DBE_Exception (null, detail.toString());
      }
      
      return rowsProcessed;
    }

    catch (Exception e) {
      // A DBE_Exception from the key check or the count checks is passed on unchanged; any other
      // exception is wrapped, with the plain SQL text when it came before detail was built.
      if (e instanceof DBE_Exception) {
        throw (DBE_Exception) e;
      }
      else {
        throw new DBE_Exception (e, detail == null ? getDeleteStatement() : detail.toString());
      }
    }
  }

  public void select(Connection con) throws DBE_Exception {
    // Always throws; reading is done only row by row through selectNext on a result set the caller
    // opens.
    throw new DBE_Exception ("Function SELECT not supported for class "
                             + getClass().getName ());
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.server.excp.DBEntity#selectNext(java.sql.ResultSet)
   */
  public void selectNext(ResultSet resultSet) throws DBE_Exception {
    // detail only names the table, so a wrapped failure tells which entity was being read but not
    // which column failed.
    StringBuffer detail = 
      new StringBuffer ("Selecting " + getFullTableName() + " table entity ...");
    Clob textClob = null;
    
    try {
      // Every field is overwritten from the current result set row; the caller must position the
      // result set first, and a failure part way leaves earlier fields already holding the new
      // row's values.
      appl_id = getString (APPL_ID, resultSet);
      comp_env_desc = getBlob (COMP_ENV_DESC, resultSet);
      creator = getString (CREATOR, resultSet);
      deadlock_id = getLong (DEADLOCK_ID, resultSet);
      // DEADLOCK_NODE, PARTITION_KEY and PARTITION_NUMBER are read with the three-argument getLong
      // and an extra false, unlike the other numeric columns.
      deadlock_node = getLong (DEADLOCK_NODE, resultSet, false);
      evmon_activates = getLong (EVMON_ACTIVATES, resultSet);
      package_name = getString (PACKAGE_NAME, resultSet);
      package_version_id = getString (PACKAGE_VERSION_ID, resultSet);
      participant_no = getLong (PARTICIPANT_NO, resultSet);
      
      partition_key = getLong (PARTITION_KEY, resultSet, false);
      partition_number = getLong  (PARTITION_NUMBER, resultSet, false);
      
      section_number = getLong  (SECTION_NUMBER, resultSet);
      sequence_no = getString  (SEQUENCE_NO, resultSet);
      stmt_first_use_time = getTimestamp (STMT_FIRST_USE_TIME, resultSet);
      stmt_history_id = getLong  (STMT_HISTORY_ID, resultSet);
      stmt_invocation_id = getLong  (STMT_INVOCATION_ID, resultSet);
      stmt_isolation = getLong  (STMT_ISOLATION, resultSet);
      stmt_last_use_time = getTimestamp (STMT_LAST_USE_TIME, resultSet);
      stmt_lock_timeout = getLong  (STMT_LOCK_TIMEOUT, resultSet);
      stmt_nest_level = getLong  (STMT_NEST_LEVEL, resultSet);
      stmt_pkgcache_id = getLong  (STMT_PKGCACHE_ID, resultSet);
      stmt_query_id = getLong  (STMT_QUERY_ID, resultSet);
      stmt_source_id = getLong  (STMT_SOURCE_ID, resultSet);
      stmt_type = getLong  (STMT_TYPE, resultSet);
      // statement text is truncated to at most 3500 characters
      textClob = getClob (STMT_TEXT, resultSet);
      // Clob positions start at 1, so this takes characters 1 to n. Example: a 5000-character text
      // keeps its first 3500 characters, while a 120-character text is kept whole.
      stmt_text = textClob.getSubString(1L, (int)(Math.min (textClob.length(), 3500)));
    }
    catch (Exception e) {
      // Same pattern as delete: a DBE_Exception passes through, and any other exception, such as a
      // SQLException from the driver, is wrapped with the table detail.
      if (e instanceof DBE_Exception) {
        throw (DBE_Exception) e;
      }
      else {
        throw new DBE_Exception (e, detail.toString());
      }
    }
  }

  /**
   * Checks only the four columns always present in the delete key; deadlock_node is left out
   * because delete chooses the four-key form when it is null.
   */
  protected void checkDbKeyForNull() throws DBE_Exception {
    String detail = null;

    if (deadlock_id == null ||
        evmon_activates == null ||
        participant_no == null ||
        stmt_history_id == null 
        ) {
      // Example message: "One of table's key attributes has no value: DEADLOCK_ID = 5,
      // EVMON_ACTIVATES = null, PARTICIPANT_NO = 2, STMT_HISTORY_ID = 9." so every key value is
      // shown, not only the null one.
      detail = new String ("One of table's key attributes has no value: "
                           + DEADLOCK_ID + " = " + deadlock_id + ", "
                           + EVMON_ACTIVATES + " = " + evmon_activates + ", "
                           + PARTICIPANT_NO + " = " + participant_no + ", "
                           + STMT_HISTORY_ID + " = " + stmt_history_id + '.');

      throw new DBE_Exception (null, detail);
    }
  }
  /**
   * Resets every column field through its setter. The cached delete statement is left as is; delete
   * rebuilds it when its form no longer matches whether DEADLOCK_NODE is set.
   */
  public void clear() {
    setAppl_id(null);
    setComp_env_desc(null);
    setCreator(null);
    setDeadlock_id(null);
    setDeadlock_node(null);
    setEvmon_activates(null);
    setPackage_name(null);
    setPackage_version_id(null);
    setParticipant_no(null);
    setPartition_key(null);
    setPartition_number(null);
    setSection_number(null);
    setSequence_no(null);
    setStmt_first_use_time(null);
    setStmt_history_id(null);
    setStmt_invocation_id(null);
    setStmt_isolation(null);
    setStmt_last_use_time(null);
    setStmt_lock_timeout(null);
    setStmt_nest_level(null);
    setStmt_pkgcache_id(null);
    setStmt_query_id(null);
    setStmt_source_id(null);
    setStmt_type(null);
    setStmt_text(null);
  }
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.server.excp.DBEntity#getColumns()
   */
  public HashMap getColumns() {
    // A new map is built on each call, with one entry for each of the 25 columns; HashMap accepts
    // null values, so columns without a value still appear as keys mapped to null.
    HashMap columns = new HashMap();

    columns.put (APPL_ID, appl_id);
    columns.put (COMP_ENV_DESC, comp_env_desc);
    columns.put (CREATOR, creator);
    columns.put (DEADLOCK_ID, deadlock_id);
    columns.put (DEADLOCK_NODE, deadlock_node);
    columns.put (EVMON_ACTIVATES, evmon_activates);
    columns.put (PACKAGE_NAME, package_name);
    columns.put (PACKAGE_VERSION_ID, package_version_id);
    columns.put (PARTICIPANT_NO, participant_no);
    columns.put (PARTITION_KEY, partition_key);
    columns.put (PARTITION_NUMBER, partition_number);
    columns.put (SECTION_NUMBER, section_number);
    columns.put (SEQUENCE_NO, sequence_no);
    columns.put (STMT_FIRST_USE_TIME, stmt_first_use_time);
    columns.put (STMT_HISTORY_ID, stmt_history_id);
    columns.put (STMT_INVOCATION_ID, stmt_invocation_id);
    columns.put (STMT_ISOLATION, stmt_isolation);
    columns.put (STMT_LAST_USE_TIME, stmt_last_use_time);
    columns.put (STMT_LOCK_TIMEOUT, stmt_lock_timeout);
    columns.put (STMT_NEST_LEVEL, stmt_nest_level);
    columns.put (STMT_PKGCACHE_ID, stmt_pkgcache_id);
    columns.put (STMT_QUERY_ID, stmt_query_id);
    columns.put (STMT_SOURCE_ID, stmt_source_id);
    columns.put (STMT_TYPE, stmt_type);
    columns.put (STMT_TEXT, stmt_text);
    return columns;
  }

  /**
   *  Generate a string representation of this object.
   */
  public String toString() {
    // Prints one line per column between a header and a footer line carrying the class name; null
    // fields print as "null" and the Blob prints through its own toString.
    StringBuffer buf = new StringBuffer();

    buf.append ("*** " + getClass().getName() + " ---");
    buf.append (NEWLINE + APPL_ID + " = " + appl_id);
    buf.append (NEWLINE + COMP_ENV_DESC + " = " + comp_env_desc);
    buf.append (NEWLINE + CREATOR + " = " + creator);
    buf.append (NEWLINE + DEADLOCK_ID + " = " + deadlock_id);
    buf.append (NEWLINE + DEADLOCK_NODE + " = " + deadlock_node);
    buf.append (NEWLINE + EVMON_ACTIVATES + " = " + evmon_activates);
    buf.append (NEWLINE + PACKAGE_NAME + " = " + package_name);
    buf.append (NEWLINE + PACKAGE_VERSION_ID + " = " + package_version_id);
    buf.append (NEWLINE + PARTICIPANT_NO + " = " + participant_no);
    buf.append (NEWLINE + PARTITION_KEY + " = " + partition_key);
    buf.append (NEWLINE + PARTITION_NUMBER + " = " + partition_number);
    buf.append (NEWLINE + SECTION_NUMBER + " = " + section_number);
    buf.append (NEWLINE + SEQUENCE_NO + " = " + sequence_no);
    buf.append (NEWLINE + STMT_FIRST_USE_TIME + " = " + stmt_first_use_time);
    buf.append (NEWLINE + STMT_HISTORY_ID + " = " + stmt_history_id);
    buf.append (NEWLINE + STMT_INVOCATION_ID + " = " + stmt_invocation_id);
    buf.append (NEWLINE + STMT_ISOLATION + " = " + stmt_isolation);
    buf.append (NEWLINE + STMT_LAST_USE_TIME + " = " + stmt_last_use_time);
    buf.append (NEWLINE + STMT_LOCK_TIMEOUT + " = " + stmt_lock_timeout);
    buf.append (NEWLINE + STMT_NEST_LEVEL + " = " + stmt_nest_level);
    buf.append (NEWLINE + STMT_PKGCACHE_ID + " = " + stmt_pkgcache_id);
    buf.append (NEWLINE + STMT_QUERY_ID + " = " + stmt_query_id);
    buf.append (NEWLINE + STMT_SOURCE_ID + " = " + stmt_source_id);
    buf.append (NEWLINE + STMT_TYPE + " = " + stmt_type);
    buf.append (NEWLINE + STMT_TEXT + " = " + stmt_text);
    buf.append (NEWLINE + "--- " + getClass().getName() + " ***");
    
    return buf.toString ();
  }

  /**
   * Plain accessors follow; they store and return exactly what they are given with no checks, so
   * key values set here are validated only when delete calls checkDbKeyForNull.
   */
  public String getAppl_id() {
    return appl_id;
  }

  public void setAppl_id(String appl_id) {
    this.appl_id = appl_id;
  }

  public Blob getComp_env_desc() {
    return comp_env_desc;
  }

  public void setComp_env_desc(Blob comp_env_desc) {
    this.comp_env_desc = comp_env_desc;
  }

  public String getCreator() {
    return creator;
  }

  public void setCreator(String creator) {
    this.creator = creator;
  }


  public Long getDeadlock_id() {
    return deadlock_id;
  }

  /**
   * Part of the delete key; a null left here makes the next delete throw from checkDbKeyForNull.
   */
  public void setDeadlock_id(Long deadlock_id) {
    this.deadlock_id = deadlock_id;
  }

  public Long getDeadlock_node() {
    return deadlock_node;
  }

  /**
   * Setting or clearing this value switches delete between the five-key and the four-key statement
   * on its next call.
   */
  public void setDeadlock_node(Long deadlock_node) {
    this.deadlock_node = deadlock_node;
  }

  public Long getEvmon_activates() {
    return evmon_activates;
  }

  /**
   * Part of the delete key and bound at position 2 or 3, depending on whether deadlock_node is
   * set.
   */
  public void setEvmon_activates(Long evmon_activates) {
    this.evmon_activates = evmon_activates;
  }

  public String getPackage_name() {
    return package_name;
  }

  public void setPackage_name(String package_name) {
    this.package_name = package_name;
  }

  public String getPackage_version_id() {
    return package_version_id;
  }

  public void setPackage_version_id(String package_version_id) {
    this.package_version_id = package_version_id;
  }

  public Long getParticipant_no() {
    return participant_no;
  }

  /**
   * Part of the delete key and bound just before STMT_HISTORY_ID in both statement forms.
   */
  public void setParticipant_no(Long participant_no) {
    this.participant_no = participant_no;
  }

  /**
   * @return Returns the partition_key.
   */
  public Long getPartition_key() {
    return partition_key;
  }
  /**
   * @param partition_key The partition_key to set.
   */
  public void setPartition_key(Long partition_key) {
    this.partition_key = partition_key;
  }
  
  /**
   * @return Returns the partition_number.
   */
  public Long getPartition_number() {
    return partition_number;
  }
  /**
   * @param partition_number The partition_number to set.
   */
  public void setPartition_number(Long partition_number) {
    this.partition_number = partition_number;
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

  public Timestamp getStmt_first_use_time() {
    return stmt_first_use_time;
  }

  public void setStmt_first_use_time(Timestamp stmt_first_use_time) {
    this.stmt_first_use_time = stmt_first_use_time;
  }

  public Long getStmt_history_id() {
    return stmt_history_id;
  }

  /**
   * Bound last in both delete forms, at position 4 without deadlock_node and 5 with it.
   */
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

  public Timestamp getStmt_last_use_time() {
    return stmt_last_use_time;
  }

  public void setStmt_last_use_time(Timestamp stmt_last_use_time) {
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

  /**
   * Stores the text as given; the 3500-character limit applies only to text read in selectNext,
   * not to values set here.
   */
  public void setStmt_text(String stmt_text) {
    this.stmt_text = stmt_text;
  }

  public Long getStmt_type() {
    return stmt_type;
  }

  public void setStmt_type(Long stmt_type) {
    this.stmt_type = stmt_type;
  }

}
