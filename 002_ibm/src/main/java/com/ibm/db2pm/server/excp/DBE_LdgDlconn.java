/*
 * Maps one row of a database table onto an object with one nullable field per column. The row is
 * keyed by DEADLOCK_ID, EVMON_ACTIVATES and PARTICIPANT_NO, plus an optional DEADLOCK_NODE. select
 * and delete build their WHERE text from these key fields, choosing a three- or four-placeholder
 * form by whether deadlock_node is set, and pass that text to the base class's prepare helpers;
 * both require exactly one matching row. select passes the found row to selectNext, which copies
 * every column into the fields and turns lock attributes, release flags and lock name into
 * hexadecimal text. getColumns and toString expose the same fields by column name, insert and
 * update always throw, and clear nulls every field.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Field values live only in this object; the DBEntity base supplies getFullTableName, the stored
 * select and delete texts, and the prepare and close helpers the methods below call.
 */
public class DBE_LdgDlconn extends DBEntity {

   /**
    * Public license notice text; no method in this class reads it.
    */
   public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" + 
      "5724-F90\n" + 
      "5655-J49\n" + 
      "5655-J50\n" + 
      "5697-H82\n\n" + 
      "(C) Copyright IBM Corp. 1985, 2009.\n";
   
   //----------------------------------------------------------------------
   // COLUMN NAME CONSTANTS
   static final String AGENT_ID = "AGENT_ID";
   /**
    * Each name constant serves four roles: the column name in the SQL text, the lookup name in
    * selectNext, the key in getColumns and the label in toString. Renaming one changes all four
    * uses at once.
    */
   static final String APPL_ID = "APPL_ID";
   static final String APPL_ID_HOLDING_LK = "APPL_ID_HOLDING_LK";
   static final String BLOCKING_CURSOR = "BLOCKING_CURSOR";
   static final String CREATOR = "CREATOR";
   static final String CURSOR_NAME = "CURSOR_NAME";
   static final String DATA_PARTITION_ID = "DATA_PARTITION_ID";
   static final String DEADLOCK_ID = "DEADLOCK_ID";
   static final String DEADLOCK_NODE = "DEADLOCK_NODE";
   static final String EVMON_ACTIVATES = "EVMON_ACTIVATES";
   static final String LOCK_ATTRIBUTES = "LOCK_ATTRIBUTES";
   static final String LOCK_COUNT = "LOCK_COUNT";
   static final String LOCK_CURRENT_MODE = "LOCK_CURRENT_MODE";
   static final String LOCK_ESCALATION = "LOCK_ESCALATION";
   static final String LOCK_HOLD_COUNT = "LOCK_HOLD_COUNT";
   static final String LOCK_MODE = "LOCK_MODE";
   static final String LOCK_MODE_REQUESTED = "LOCK_MODE_REQUESTED";
   static final String LOCK_NAME = "LOCK_NAME";
   static final String LOCK_NODE = "LOCK_NODE";
   static final String LOCK_OBJECT_NAME = "LOCK_OBJECT_NAME";
   static final String LOCK_OBJECT_TYPE = "LOCK_OBJECT_TYPE";
   static final String LOCK_RELEASE_FLAGS = "LOCK_RELEASE_FLAGS";
   static final String LOCK_WAIT_START_TIME = "LOCK_WAIT_START_TIME";
   static final String LOCKS_HELD = "LOCKS_HELD";
   static final String LOCKS_IN_LIST = "LOCKS_IN_LIST";
   static final String PACKAGE_NAME = "PACKAGE_NAME";
   static final String PARTICIPANT_NO = "PARTICIPANT_NO";
   static final String PARTICIPANT_NO_HOLDING_LK = "PARTICIPANT_NO_HOLDING_LK";
   static final String PARTITION_KEY = "PARTITION_KEY";
   static final String PARTITION_NUMBER = "PARTITION_NUMBER";
   static final String SECTION_NUMBER = "SECTION_NUMBER";
   static final String SEQUENCE_NO = "SEQUENCE_NO";
   static final String SEQUENCE_NO_HOLDING_LK = "SEQUENCE_NO_HOLDING_LK";
   static final String START_TIME = "START_TIME";
   static final String STMT_OPERATION = "STMT_OPERATION";
   static final String STMT_TEXT = "STMT_TEXT";
   static final String STMT_TYPE = "STMT_TYPE";
   static final String TABLE_NAME = "TABLE_NAME";
   static final String TABLE_SCHEMA = "TABLE_SCHEMA";
   static final String TABLESPACE_NAME = "TABLESPACE_NAME";

   //----------------------------------------------------------------------
   // ATTRIBUTES of DBE_LdgDlconn
   private Long agent_id = null;
   /**
    * All forty fields start null and stay null until a setter or selectNext assigns them; wrapper
    * types let null mean an unset or missing value.
    */
   private String appl_id = null;
   private String appl_id_holding_lk = null;
   private Long blocking_cursor = null;
   private String creator = null;
   private String cursor_name = null;
   private Long data_partition_id = null;
   /**
    * deadlock_id, evmon_activates and participant_no form the key that checkDbKeyForNull demands
    * before any select or delete.
    */
   private Long deadlock_id = null;
   /**
    * Optional part of the key: null selects the three-placeholder statement form, any value
    * selects the four-placeholder form with DEADLOCK_NODE bound second.
    */
   private Long deadlock_node = null;
   private Long evmon_activates = null;
   /**
    * Holds text, not the number: selectNext stores the column as "0x" plus lowercase hex, so a
    * column value of 24 is kept as "0x18".
    */
   private String lock_attributes = null;
   private Long lock_count = null;
   private Long lock_current_mode = null;
   private Long lock_escalation = null;
   private Long lock_hold_count = null;
   private Long lock_mode = null;
   private Long lock_mode_requested = null;
   /**
    * After selectNext this holds the inherited toHexString form of the column text, except that
    * null and "?" are kept exactly as read.
    */
   private String lock_name = null;
   private Long lock_node = null;
   private Long lock_object_name = null;
   private Long lock_object_type = null;
   /**
    * Same "0x" hex text form as lock_attributes; a column value of 5 is stored as "0x5".
    */
   private String lock_release_flags = null;
   private Timestamp lock_wait_start_time = null;
   private Long locks_held = null;
   private Long locks_in_list = null;
   private String package_name = null;
   private Long participant_no = null;
   private Long participant_no_holding_lk = null;
   private Long partition_key = null;
   private Long partition_number = null;
   private Long section_number = null;
   private String sequence_no = null;
   private String sequence_no_holding_lk = null;
   private Timestamp start_time = null;
   private Long stmt_operation = null;
   private String stmt_text = null;
   private Long stmt_type = null;
   private String table_name = null;
   private String table_schema = null;
   private String tablespace_name = null;
   //----------------------------------------------------------------------
   // CONSTRUCTOR
   /**
    * @param aSchemaName  - the schema name to be set. (can be <code>NULL</code>)
    * @param aTableName   - the table name to be set.
    */
   public DBE_LdgDlconn(String aSchemaName, 
                        String aTableName) 
   {
      // Only hands the names to the base; every field is still null, so the three key setters must
      // be called before select or delete.
      super(aSchemaName, aTableName);
   }


   /**
    * @see['Description'] DBE_LdgDlconn.insert(Connection)
    * 
    * This function is the BEAN specific insert function (not supported).
    * The function throws an DBE_Exception.
    * 
    *
    * @param aDBConnection             - database connection to use
    *
    */
   @Override
   public void insert(Connection aDBConnection) throws DBE_Exception {

      // Exception: Insert not defined or impossible for DBE_LdgDlconn
      throw new DBE_Exception("Function INSERT not supported for class " + 
                              getClass().getName());
   }

   /**
    * @see['Description'] DBE_LdgDlconn.update(Connection)
    * 
    * This function is the BEAN specific update function (not supported).
    * The function throws an DBE_Exception.
    * 
    *
    * @param aDBConnection             - database connection to use
    *
    */
   @Override
   public void update(Connection aDBConnection) throws DBE_Exception {

      // Exception: Update not defined or impossible for DBE_LdgDlconn
      throw new DBE_Exception("Function UPDATE not supported for class " + 
                              getClass().getName());
   }

   /**
    * @see['Description'] DBE_LdgDlconn.delete(Connection)
    * 
    * This function is the BEAN specific delete function 
    * 
    *
    * @param aDBConnection             - database connection to use
    *
    * @return                          - number of deleted table entries (1 on success)
    * @throws DBE_Exception            - thrown by checkDbKeyForNull()
    *                                                 prepareDelete()
    *                                    or if not exactly one row was deleted
    */
   @Override
   public int delete(Connection aDBConnection) throws DBE_Exception {

      // Message text for exceptions, holding the statement and its bound values; it stays null
      // until the key check and prepareDelete have both succeeded.
      StringBuffer deleteMethod = null;
      // Row count from executeUpdate; only a count of exactly 1 leads to a normal return.
      int rowsToDelete = 0;

      PreparedStatement pstmt = null;

      // The statement text is built from deadlock_node and built again when a later call no
      // longer matches its shape, because the binding below tests deadlock_node again to choose
      // three or four positions.
      if (getDeleteStatement() == null ||
          (getDeleteStatement().indexOf(DEADLOCK_NODE + " = ?") >= 0) != (deadlock_node != null)) {
         close(); // a statement prepared from the other form is prepared again
         // Example: with deadlock_node null the WHERE text is DEADLOCK_ID = ? AND EVMON_ACTIVATES
         // = ? AND PARTICIPANT_NO = ?, so three values are bound. With a node of 3, DEADLOCK_NODE
         // = ? sits second and four values are bound.
         if (deadlock_node == null)
            setDeleteStatement("DELETE FROM " + getFullTableName() +
                               " WHERE " +
                               DEADLOCK_ID + " = ? AND " +
                               EVMON_ACTIVATES + " = ? AND " +
                               PARTICIPANT_NO + " = ?");
         else
            setDeleteStatement("DELETE FROM " + getFullTableName() +
                               " WHERE " +
                               DEADLOCK_ID + " = ? AND " +
                               DEADLOCK_NODE + " = ? AND " +
                               EVMON_ACTIVATES + " = ? AND " +
                               PARTICIPANT_NO + " = ?");
      }
   
      // The statement text above is stored even when the key check below fails, so a failed call
      // still leaves the new form in place for the next call.
      try {
         // Runs before prepareDelete is reached. deadlock_node is not checked here, because null
         // is a valid value that picks the three-key form.
         checkDbKeyForNull();

         // Prepares the stored delete text through the base class; that text must already match
         // the branch chosen just below.
         pstmt = prepareDelete(aDBConnection);

         // Tests deadlock_node again with the same condition used to build the text, so the number
         // of bound values equals the number of placeholders.
         if (deadlock_node == null) {
            deleteMethod = new StringBuffer(getDeleteStatement());
            // Each DBTool.sqlParameter call receives the statement, a 1-based position and a key
            // value, and its result is appended to the message text. Positions must follow the
            // placeholder order in the text.
            deleteMethod.append(DBTool.sqlParameter(pstmt, 1, deadlock_id));
            deleteMethod.append(DBTool.sqlParameter(pstmt, 2, evmon_activates));
            deleteMethod.append(DBTool.sqlParameter(pstmt, 3, participant_no));
         }
         else {
            deleteMethod = new StringBuffer(getDeleteStatement());
            deleteMethod.append(DBTool.sqlParameter(pstmt, 1, deadlock_id));
            // DEADLOCK_NODE takes position 2 in this form, which moves EVMON_ACTIVATES to 3 and
            // PARTICIPANT_NO to 4.
            deleteMethod.append(DBTool.sqlParameter(pstmt, 2, deadlock_node));
            deleteMethod.append(DBTool.sqlParameter(pstmt, 3, evmon_activates));
            deleteMethod.append(DBTool.sqlParameter(pstmt, 4, participant_no));
         }
      
         // Executes the delete; the returned count decides between the two errors below and a
         // normal return.
         rowsToDelete = pstmt.executeUpdate();
      
         // Exception: delete impossible operation
         if (rowsToDelete <= 0) {
            // A count of zero means no row matched the key. The exception carries the statement
            // text and values, with no cause.
            deleteMethod.append(NEWLINE + "Delete does not process any row.");
            throw new DBE_Exception(null, deleteMethod.toString());
         }
         else if (rowsToDelete > 1) {
            // A count above one means the key matched several rows. executeUpdate has already
            // deleted all of them by the time this exception is thrown.
            deleteMethod.append(NEWLINE + "Delete does process more than one row.");
            throw new DBE_Exception(null, deleteMethod.toString());
         }
   
         // Always 1 at this point.
         return rowsToDelete;
      }
      catch (Exception e) {
         // A DBE_Exception from the key check or the row-count tests passes through unchanged. Any
         // other exception, such as an SQLException, is wrapped with the message text built so
         // far.
         if (e instanceof DBE_Exception)  throw (DBE_Exception) e;
         else throw new DBE_Exception(e, deleteMethod.toString());
      }
   }

   /**
    * @see['Description'] DBE_LdgDlconn.select(Connection)
    * 
    * This function is the BEAN specific select function for the credential key 
    * [DEADLOCK_ID, EVMON_ACTIVATES, PARTICIPANT_NO] or [DEADLOCK_ID, DEADLOCK_NODE, EVMON_ACTIVATES, PARTICIPANT_NO]. 
    * If the select was successful the appropriate data fields are set.
    * 
    * @param aDBConnection             - database connection to use
    *
    * @throws DBE_Exception
    */
   @Override
   public void select(Connection aDBConnection) throws DBE_Exception {
   
      // Message text for exceptions, filled with the statement and its bound values once
      // prepareSelect has returned.
      StringBuffer selectMethod = null;
      // Closed in the finally block whatever the outcome; any error while closing is ignored.
      ResultSet rs = null;

      PreparedStatement pstmt = null;

      // The select text is built from deadlock_node and built again when a later call (e.g. after
      // selectNext set the node) no longer matches its shape, so the binding below matches it.
      if (getSelectStatement() == null ||
          (getSelectStatement().indexOf(DEADLOCK_NODE + " = ?") >= 0) != (deadlock_node != null)) {
         close(); // a statement prepared from the other form is prepared again
         // Same two WHERE forms as delete, but with SELECT *, so selectNext can find every column
         // by name.
         if (deadlock_node == null)
            setSelectStatement("SELECT * FROM " + getFullTableName() +
                               " WHERE " +
                               DEADLOCK_ID + " = ? AND " +
                               EVMON_ACTIVATES + " = ? AND " +
                               PARTICIPANT_NO + " = ?");
         else
            setSelectStatement("SELECT * FROM " + getFullTableName() +
                               " WHERE " +
                               DEADLOCK_ID + " = ? AND " +
                               DEADLOCK_NODE + " = ? AND " +
                               EVMON_ACTIVATES + " = ? AND " +
                               PARTICIPANT_NO + " = ?");
      }

      try {
         // A missing DEADLOCK_ID, EVMON_ACTIVATES or PARTICIPANT_NO throws here, before
         // prepareSelect; the new select text has already been stored by then.
         checkDbKeyForNull();

         // Prepares the stored select text through the base class.
         pstmt = prepareSelect(aDBConnection);
      
         // The binding order mirrors the text. The three-key form uses positions 1 to 3; the
         // four-key form uses 1 to 4, with DEADLOCK_NODE at 2.
         if (deadlock_node == null) {
            selectMethod = new StringBuffer(getSelectStatement());
            selectMethod.append(DBTool.sqlParameter(pstmt, 1, deadlock_id));
            selectMethod.append(DBTool.sqlParameter(pstmt, 2, evmon_activates));
            selectMethod.append(DBTool.sqlParameter(pstmt, 3, participant_no));
         }
         else {
            selectMethod = new StringBuffer(getSelectStatement());
            selectMethod.append(DBTool.sqlParameter(pstmt, 1, deadlock_id));
            selectMethod.append(DBTool.sqlParameter(pstmt, 2, deadlock_node));
            selectMethod.append(DBTool.sqlParameter(pstmt, 3, evmon_activates));
            selectMethod.append(DBTool.sqlParameter(pstmt, 4, participant_no));
         }
      
         // Exactly one row is expected. Finding no row, or more than one row, both end in a
         // DBE_Exception.
         rs = pstmt.executeQuery();
      
         // Exception: no rows selected
         if (!rs.next())  {
            // The message repeats the bare statement text after the bound values, so the key form
            // that was used is visible.
            selectMethod.append(NEWLINE + "There is no " + getFullTableName() + 
                                " table entity with given key attributes." +
                                NEWLINE + "SQL command = \"" + 
                                getSelectStatement() + "\"");
            throw new DBE_Exception(null, selectMethod.toString());
         }
         
         else {
            // Copies the first row into every field before uniqueness is checked. On the
            // non-unique error below, the fields already hold that row's values, including any
            // DEADLOCK_NODE it carries.
            selectNext(rs);
            
            // Exception: select gives more than one row
            if (rs.next()) {
               // A second row means the key matched several rows; only the first was copied into
               // the fields.
               selectMethod.append(NEWLINE + "Non unique " + getFullTableName() + 
                                   " table key attributes." +
                                   NEWLINE + "SQL command = \"" + 
                                   getSelectStatement() + "\"");
               throw new DBE_Exception(null, selectMethod.toString());
            }
         }
      }
      
      catch (Exception e) {
         // DBE_Exception passes through unchanged. Other exceptions are wrapped, and their
         // messages carry whatever statement and values were appended before the failure.
         if (e instanceof DBE_Exception)  throw (DBE_Exception) e;
         else throw new DBE_Exception(e, selectMethod.toString());
      }
   
      finally {
         // Close the previously open resultset
         try  {if (rs != null)   rs.close(); }  catch(Exception f)  {}
      }
   }

   /**
    * @see['Description'] DBE_LdgDlconn.selectNext(ResultSet)
    * 
    * This function is the BEAN specific select function for a complete data row 
    * from a result set. 
    *
    * @param aResultSet               - selected result set with 1 row
    *
    * @throws DBE_Exception
    */
   @Override
   public void selectNext(ResultSet aResultSet) throws DBE_Exception {
   
      // Message text for wrapped exceptions; it names only the table, not the key of the row being
      // read.
      StringBuffer selectNextMethod  = 
         new StringBuffer("Selecting " + getFullTableName() + " table entity ...");
      
      // Columns are read in field order and each value is assigned at once. An exception partway
      // through therefore leaves earlier fields with new values and later ones unchanged.
      try {
         agent_id = getLong(AGENT_ID, aResultSet);
         appl_id = getString(APPL_ID, aResultSet);
         appl_id_holding_lk = getString(APPL_ID_HOLDING_LK, aResultSet);
         blocking_cursor = getLong(BLOCKING_CURSOR, aResultSet);
         creator = getString(CREATOR, aResultSet);
         cursor_name = getString(CURSOR_NAME, aResultSet);
         // Five reads pass an extra false argument: DATA_PARTITION_ID, DEADLOCK_NODE, LOCK_NAME,
         // PARTITION_KEY and PARTITION_NUMBER. All other columns use the two-argument helpers.
         data_partition_id = getLong(DATA_PARTITION_ID, aResultSet, false);
         deadlock_id = getLong(DEADLOCK_ID, aResultSet);
         // Overwrites the optional key part, so the next select or delete on this object takes its
         // statement form from the row just read.
         deadlock_node = getLong(DEADLOCK_NODE, aResultSet, false);
         evmon_activates = getLong(EVMON_ACTIVATES, aResultSet);
         // Stored as "0x" plus Long.toHexString, which gives lowercase hex and two's complement
         // for negatives: 24 becomes "0x18" and -1 becomes "0xffffffffffffffff". If getLong
         // returns null, longValue() throws a NullPointerException, which the catch wraps.
         lock_attributes = "0x" + Long.toHexString(getLong(LOCK_ATTRIBUTES, aResultSet).longValue());
         lock_count = getLong(LOCK_COUNT, aResultSet);
         lock_current_mode = getLong(LOCK_CURRENT_MODE, aResultSet);
         lock_escalation = getLong(LOCK_ESCALATION, aResultSet);
         lock_hold_count = getLong(LOCK_HOLD_COUNT, aResultSet);
         lock_mode = getLong(LOCK_MODE, aResultSet);
         lock_mode_requested = getLong(LOCK_MODE_REQUESTED, aResultSet);
         // Read raw first; the next line converts it.
         lock_name = getString(LOCK_NAME, aResultSet, false);
         // null and the literal "?" are kept as read; any other text is replaced by the inherited
         // toHexString result.
         lock_name = ((lock_name != null) && (! "?".equals(lock_name))) ? toHexString(lock_name) : lock_name;
         lock_node = getLong(LOCK_NODE, aResultSet);
         lock_object_name = getLong(LOCK_OBJECT_NAME, aResultSet);
         lock_object_type = getLong(LOCK_OBJECT_TYPE, aResultSet);
         // Same conversion as LOCK_ATTRIBUTES: 5 becomes "0x5", and a null from getLong fails the
         // same way.
         lock_release_flags = "0x" + Long.toHexString(getLong(LOCK_RELEASE_FLAGS, aResultSet).longValue());
         lock_wait_start_time = getTimestamp(LOCK_WAIT_START_TIME, aResultSet);
         locks_held = getLong(LOCKS_HELD, aResultSet);
         locks_in_list = getLong(LOCKS_IN_LIST, aResultSet);
         package_name = getString(PACKAGE_NAME, aResultSet);
         // PARTICIPANT_NO, like DEADLOCK_ID and EVMON_ACTIVATES, is overwritten from the row, so
         // the key now reflects the row read rather than the values set before the select.
         participant_no = getLong(PARTICIPANT_NO, aResultSet);
         participant_no_holding_lk = getLong(PARTICIPANT_NO_HOLDING_LK, aResultSet);
         partition_key = getLong(PARTITION_KEY, aResultSet, false);
         partition_number = getLong(PARTITION_NUMBER, aResultSet, false);
         section_number = getLong(SECTION_NUMBER, aResultSet);
         sequence_no = getString(SEQUENCE_NO, aResultSet);
         sequence_no_holding_lk = getString(SEQUENCE_NO_HOLDING_LK, aResultSet);
         start_time = getTimestamp(START_TIME, aResultSet);
         stmt_operation = getLong(STMT_OPERATION, aResultSet);
         stmt_text = getString(STMT_TEXT, aResultSet);
         stmt_type = getLong(STMT_TYPE, aResultSet);
         table_name = getString(TABLE_NAME, aResultSet);
         table_schema = getString(TABLE_SCHEMA, aResultSet);
         tablespace_name = getString(TABLESPACE_NAME, aResultSet);
      }

      catch (Exception e) {
         // Failures from the helpers or the hex conversions that are not a DBE_Exception are
         // wrapped with the table-level message.
         if (e instanceof DBE_Exception)  throw (DBE_Exception) e;
         else throw new DBE_Exception(e, selectNextMethod.toString());
      }
   }

   /**
    * @see['Description'] DBE_LdgDlconn.checkDbKeyForNull()
    * 
    * This function checks, if no table key has the value NULL 
    * (not a SQL issue).
    * 
    *
    * @throws DBE_Exception          - some table key attribute has no value
    */
   protected void checkDbKeyForNull() throws DBE_Exception {

      // Only these three fields are required. deadlock_node may be null because it only chooses
      // which statement form is used.
      if (deadlock_id == null  ||  
          evmon_activates == null  ||  
          participant_no == null ) {

         // Example: with DEADLOCK_ID 7, EVMON_ACTIVATES unset and PARTICIPANT_NO 2, the detail
         // ends "DEADLOCK_ID = 7, EVMON_ACTIVATES = null, PARTICIPANT_NO = 2.".
         String exceptionDetail = "One of table's key attributes has no value: " +
                                  DEADLOCK_ID + " = " + deadlock_id + ", " +
                                  EVMON_ACTIVATES + " = " + evmon_activates + ", " +
                                  PARTICIPANT_NO + " = " + participant_no + '.';
      
         // Thrown with no cause; select and delete pass it on unchanged.
         throw new DBE_Exception(null, exceptionDetail);
      }
   }

   /**
    * Nulls every field through its setter, key included. checkDbKeyForNull then fails until the
    * three key values are set again. The stored statement texts are left as they are; select and
    * delete rebuild them if their form no longer matches.
    */
   public void clear(){
   
      setAgent_id(null);
      setAppl_id(null);
      setAppl_id_holding_lk(null);
      setBlocking_cursor(null);
      setCreator(null);
      setCursor_name(null);
      setData_partition_id(null);
      setDeadlock_id(null);
      // A null node here means the next select or delete uses the three-key form.
      setDeadlock_node(null);
      setEvmon_activates(null);
      setLock_attributes(null);
      setLock_count(null);
      setLock_current_mode(null);
      setLock_escalation(null);
      setLock_hold_count(null);
      setLock_mode(null);
      setLock_mode_requested(null);
      setLock_name(null);
      setLock_node(null);
      setLock_object_name(null);
      setLock_object_type(null);
      setLock_release_flags(null);
      setLock_wait_start_time(null);
      setLocks_held(null);
      setLocks_in_list(null);
      setPackage_name(null);
      setParticipant_no(null);
      setParticipant_no_holding_lk(null);
      setPartition_key(null);
      setPartition_number(null);
      setSection_number(null);
      setSequence_no(null);
      setSequence_no_holding_lk(null);
      setStart_time(null);
      setStmt_operation(null);
      setStmt_text(null);
      setStmt_type(null);
      setTable_name(null);
      setTable_schema(null);
      setTablespace_name(null);
   }   

   /**
    * @see['Description'] DBE_LdgDlconn.getColumns()
    * 
    * This function returns the table columns in a HashMap with all
    * attribute constants and the corresponding values.
    * 
    * 
    * @return aHashMap                   - column values including column names
    */
   @Override
   public HashMap getColumns() {

      // A new raw HashMap is built on each call, keyed by the column-name constants. Null fields
      // are stored as null values, so containsKey is true for every column.
      HashMap aHashMap = new HashMap();
      aHashMap.put(AGENT_ID, agent_id);
      aHashMap.put(APPL_ID, appl_id);
      aHashMap.put(APPL_ID_HOLDING_LK, appl_id_holding_lk);
      aHashMap.put(BLOCKING_CURSOR, blocking_cursor);
      aHashMap.put(CREATOR, creator);
      aHashMap.put(CURSOR_NAME, cursor_name);
      aHashMap.put(DATA_PARTITION_ID, data_partition_id);
      aHashMap.put(DEADLOCK_ID, deadlock_id);
      aHashMap.put(DEADLOCK_NODE, deadlock_node);
      aHashMap.put(EVMON_ACTIVATES, evmon_activates);
      // Holds the hex text set by selectNext, or whatever a setter stored, not the numeric column
      // value.
      aHashMap.put(LOCK_ATTRIBUTES, lock_attributes);
      aHashMap.put(LOCK_COUNT, lock_count);
      aHashMap.put(LOCK_CURRENT_MODE, lock_current_mode);
      aHashMap.put(LOCK_ESCALATION, lock_escalation);
      aHashMap.put(LOCK_HOLD_COUNT, lock_hold_count);
      aHashMap.put(LOCK_MODE, lock_mode);
      aHashMap.put(LOCK_MODE_REQUESTED, lock_mode_requested);
      // Holds the converted lock name text when filled by selectNext.
      aHashMap.put(LOCK_NAME, lock_name);
      aHashMap.put(LOCK_NODE, lock_node);
      aHashMap.put(LOCK_OBJECT_NAME, lock_object_name);
      aHashMap.put(LOCK_OBJECT_TYPE, lock_object_type);
      aHashMap.put(LOCK_RELEASE_FLAGS, lock_release_flags);
      aHashMap.put(LOCK_WAIT_START_TIME, lock_wait_start_time);
      aHashMap.put(LOCKS_HELD, locks_held);
      aHashMap.put(LOCKS_IN_LIST, locks_in_list);
      aHashMap.put(PACKAGE_NAME, package_name);
      aHashMap.put(PARTICIPANT_NO, participant_no);
      aHashMap.put(PARTICIPANT_NO_HOLDING_LK, participant_no_holding_lk);
      aHashMap.put(PARTITION_KEY, partition_key);
      aHashMap.put(PARTITION_NUMBER, partition_number);
      aHashMap.put(SECTION_NUMBER, section_number);
      aHashMap.put(SEQUENCE_NO, sequence_no);
      aHashMap.put(SEQUENCE_NO_HOLDING_LK, sequence_no_holding_lk);
      aHashMap.put(START_TIME, start_time);
      aHashMap.put(STMT_OPERATION, stmt_operation);
      aHashMap.put(STMT_TEXT, stmt_text);
      aHashMap.put(STMT_TYPE, stmt_type);
      aHashMap.put(TABLE_NAME, table_name);
      aHashMap.put(TABLE_SCHEMA, table_schema);
      aHashMap.put(TABLESPACE_NAME, tablespace_name);

      // Holds exactly one entry per column constant, forty in all.
      return aHashMap;
   }

   
   /**
    * @see['Description'] DBE_LdgDlconn.toString()
    * 
    * This function returns a string with all data attributes of a 
    * DBE_LdgDlconn instance, whereas the attributes are separated by NEWLINE.
    *
    * @return              - DBE_LdgDlconn datas as string
    */
   @Override
   public String toString() {

      // Builds one "NAME = value" line per column, in constant order, between a header line and a
      // footer line. Unset fields print as null, and the hex fields print their "0x" text.
      return  "*** " + getClass().getName() + " ---" + NEWLINE + 
              AGENT_ID + " = " + agent_id + NEWLINE + 
              APPL_ID + " = " + appl_id + NEWLINE + 
              APPL_ID_HOLDING_LK + " = " + appl_id_holding_lk + NEWLINE + 
              BLOCKING_CURSOR + " = " + blocking_cursor + NEWLINE + 
              CREATOR + " = " + creator + NEWLINE + 
              CURSOR_NAME + " = " + cursor_name + NEWLINE + 
              DATA_PARTITION_ID + " = " + data_partition_id + NEWLINE + 
              DEADLOCK_ID + " = " + deadlock_id + NEWLINE + 
              DEADLOCK_NODE + " = " + deadlock_node + NEWLINE + 
              EVMON_ACTIVATES + " = " + evmon_activates + NEWLINE + 
              LOCK_ATTRIBUTES + " = " + lock_attributes + NEWLINE + 
              LOCK_COUNT + " = " + lock_count + NEWLINE + 
              LOCK_CURRENT_MODE + " = " + lock_current_mode + NEWLINE + 
              LOCK_ESCALATION + " = " + lock_escalation + NEWLINE + 
              LOCK_HOLD_COUNT + " = " + lock_hold_count + NEWLINE + 
              LOCK_MODE + " = " + lock_mode + NEWLINE + 
              LOCK_MODE_REQUESTED + " = " + lock_mode_requested + NEWLINE + 
              LOCK_NAME + " = " + lock_name + NEWLINE + 
              LOCK_NODE + " = " + lock_node + NEWLINE + 
              LOCK_OBJECT_NAME + " = " + lock_object_name + NEWLINE + 
              LOCK_OBJECT_TYPE + " = " + lock_object_type + NEWLINE + 
              LOCK_RELEASE_FLAGS + " = " + lock_release_flags + NEWLINE + 
              LOCK_WAIT_START_TIME + " = " + lock_wait_start_time + NEWLINE + 
              LOCKS_HELD + " = " + locks_held + NEWLINE + 
              LOCKS_IN_LIST + " = " + locks_in_list + NEWLINE + 
              PACKAGE_NAME + " = " + package_name + NEWLINE + 
              PARTICIPANT_NO + " = " + participant_no + NEWLINE + 
              PARTICIPANT_NO_HOLDING_LK + " = " + participant_no_holding_lk + NEWLINE + 
              PARTITION_KEY + " = " + partition_key + NEWLINE + 
              PARTITION_NUMBER + " = " + partition_number + NEWLINE + 
              SECTION_NUMBER + " = " + section_number + NEWLINE + 
              SEQUENCE_NO + " = " + sequence_no + NEWLINE + 
              SEQUENCE_NO_HOLDING_LK + " = " + sequence_no_holding_lk + NEWLINE + 
              START_TIME + " = " + start_time + NEWLINE + 
              STMT_OPERATION + " = " + stmt_operation + NEWLINE + 
              STMT_TEXT + " = " + stmt_text + NEWLINE + 
              STMT_TYPE + " = " + stmt_type + NEWLINE + 
              TABLE_NAME + " = " + table_name + NEWLINE + 
              TABLE_SCHEMA + " = " + table_schema + NEWLINE + 
              TABLESPACE_NAME + " = " + tablespace_name + NEWLINE + 
              "--- " + getClass().getName() + " ***";
   }

   //----------------------------------------------------------------------
   // PUBLIC BEAN GETTER/SETTER METHODS
   public  Long getAgent_id() {
      return agent_id;
   }

   /**
    * Setters store the reference as given, with no checks, and none of them touches the stored
    * statement texts.
    */
   public  void setAgent_id(Long aLong) {
      agent_id = aLong;
   }


   public  String getAppl_id() {
      return appl_id;
   }

   public  void setAppl_id(String aString) {
      appl_id = aString;
   }


   public  String getAppl_id_holding_lk() {
      return appl_id_holding_lk;
   }

   public  void setAppl_id_holding_lk(String aString) {
      appl_id_holding_lk = aString;
   }


   public  Long getBlocking_cursor() {
      return blocking_cursor;
   }

   public  void setBlocking_cursor(Long aLong) {
      blocking_cursor = aLong;
   }


   public  String getCreator() {
      return creator;
   }

   public  void setCreator(String aString) {
      creator = aString;
   }


   public  String getCursor_name() {
      return cursor_name;
   }

   public  void setCursor_name(String aString) {
      cursor_name = aString;
   }


   public  Long getData_partition_id() {
      return data_partition_id;
   }

   public  void setData_partition_id(Long aLong) {
      data_partition_id = aLong;
   }


   public  Long getDeadlock_id() {
      return deadlock_id;
   }

   /**
    * Required key value; select and delete bind it at position 1 in both forms.
    */
   public  void setDeadlock_id(Long aLong) {
      deadlock_id = aLong;
   }


   public  Long getDeadlock_node() {
      return deadlock_node;
   }

   /**
    * Whether this is null or not decides the three- or four-key form on the next select or delete;
    * when set it is bound at position 2.
    */
   public  void setDeadlock_node(Long aLong) {
      deadlock_node = aLong;
   }


   public  Long getEvmon_activates() {
      return evmon_activates;
   }

   /**
    * Required key value; bound at position 2 in the three-key form and at position 3 in the
    * four-key form.
    */
   public  void setEvmon_activates(Long aLong) {
      evmon_activates = aLong;
   }


   public  String getLock_attributes() {
      return lock_attributes;
   }

   /**
    * Accepts any text. selectNext fills this field with the "0x" hex form, and getColumns and
    * toString return whatever is stored.
    */
   public  void setLock_attributes(String aString) {
      lock_attributes = aString;
   }


   public  Long getLock_count() {
      return lock_count;
   }

   public  void setLock_count(Long aLong) {
      lock_count = aLong;
   }


   public  Long getLock_current_mode() {
      return lock_current_mode;
   }

   public  void setLock_current_mode(Long aLong) {
      lock_current_mode = aLong;
   }


   public  Long getLock_escalation() {
      return lock_escalation;
   }

   public  void setLock_escalation(Long aLong) {
      lock_escalation = aLong;
   }


   public  Long getLock_hold_count() {
      return lock_hold_count;
   }

   public  void setLock_hold_count(Long aLong) {
      lock_hold_count = aLong;
   }


   public  Long getLock_mode() {
      return lock_mode;
   }

   public  void setLock_mode(Long aLong) {
      lock_mode = aLong;
   }


   public  Long getLock_mode_requested() {
      return lock_mode_requested;
   }

   public  void setLock_mode_requested(Long aLong) {
      lock_mode_requested = aLong;
   }


   public  String getLock_name() {
      return lock_name;
   }

   /**
    * Stored as given; selectNext is the only place that applies the hex conversion.
    */
   public  void setLock_name(String aString) {
      lock_name = aString;
   }


   public  Long getLock_node() {
      return lock_node;
   }

   public  void setLock_node(Long aLong) {
      lock_node = aLong;
   }


   public  Long getLock_object_name() {
      return lock_object_name;
   }

   public  void setLock_object_name(Long aLong) {
      lock_object_name = aLong;
   }


   public  Long getLock_object_type() {
      return lock_object_type;
   }

   public  void setLock_object_type(Long aLong) {
      lock_object_type = aLong;
   }


   public  String getLock_release_flags() {
      return lock_release_flags;
   }

   /**
    * Accepts any text; selectNext stores the "0x" hex form here.
    */
   public  void setLock_release_flags(String aString) {
      lock_release_flags = aString;
   }


   public  Timestamp getLock_wait_start_time() {
      return lock_wait_start_time;
   }

   public  void setLock_wait_start_time(Timestamp aTimestamp) {
      lock_wait_start_time = aTimestamp;
   }


   public  Long getLocks_held() {
      return locks_held;
   }

   public  void setLocks_held(Long aLong) {
      locks_held = aLong;
   }


   public  Long getLocks_in_list() {
      return locks_in_list;
   }

   public  void setLocks_in_list(Long aLong) {
      locks_in_list = aLong;
   }


   public  String getPackage_name() {
      return package_name;
   }

   public  void setPackage_name(String aString) {
      package_name = aString;
   }


   public  Long getParticipant_no() {
      return participant_no;
   }

   /**
    * Required key value; always bound last, at position 3 or 4 depending on deadlock_node.
    */
   public  void setParticipant_no(Long aLong) {
      participant_no = aLong;
   }


   public  Long getParticipant_no_holding_lk() {
      return participant_no_holding_lk;
   }

   public  void setParticipant_no_holding_lk(Long aLong) {
      participant_no_holding_lk = aLong;
   }


   public  Long getPartition_key() {
      return partition_key;
   }

   public  void setPartition_key(Long aLong) {
      partition_key = aLong;
   }


   public  Long getPartition_number() {
      return partition_number;
   }

   public  void setPartition_number(Long aLong) {
      partition_number = aLong;
   }


   public  Long getSection_number() {
      return section_number;
   }

   public  void setSection_number(Long aLong) {
      section_number = aLong;
   }


   public  String getSequence_no() {
      return sequence_no;
   }

   /**
    * Kept as text, unlike participant_no, which is a Long; no conversion is applied.
    */
   public  void setSequence_no(String aString) {
      sequence_no = aString;
   }


   public  String getSequence_no_holding_lk() {
      return sequence_no_holding_lk;
   }

   public  void setSequence_no_holding_lk(String aString) {
      sequence_no_holding_lk = aString;
   }


   public  Timestamp getStart_time() {
      return start_time;
   }

   public  void setStart_time(Timestamp aTimestamp) {
      start_time = aTimestamp;
   }


   public  Long getStmt_operation() {
      return stmt_operation;
   }

   public  void setStmt_operation(Long aLong) {
      stmt_operation = aLong;
   }


   public  String getStmt_text() {
      return stmt_text;
   }

   public  void setStmt_text(String aString) {
      stmt_text = aString;
   }


   public  Long getStmt_type() {
      return stmt_type;
   }

   public  void setStmt_type(Long aLong) {
      stmt_type = aLong;
   }


   public  String getTable_name() {
      return table_name;
   }

   public  void setTable_name(String aString) {
      table_name = aString;
   }


   public  String getTable_schema() {
      return table_schema;
   }

   public  void setTable_schema(String aString) {
      table_schema = aString;
   }


   public  String getTablespace_name() {
      return tablespace_name;
   }

   /**
    * Like the other non-key setters, this affects neither the key check nor the statement form.
    */
   public  void setTablespace_name(String aString) {
      tablespace_name = aString;
   }

}
