/*
 * Maps one row of the EV_DLCONN table onto an object with one field per column, and runs that
 * row's insert, update, delete and select over a JDBC Connection. The row is addressed by the pair
 * DC_ID and DC_PARTICIPANT_NO. Each database method builds its SQL text on first use, has the
 * DBEntity base class prepare it, and binds the fields in column order through
 * DBTool.sqlParameter. While binding, it collects the SQL and the bound values in a detail string
 * that is carried into any DBE_Exception it throws. insert and update finish by calling
 * updateDerived, and select fills the fields through selectNext. Both key fields must be set
 * before any of the four database calls, and clear sets them to 0 rather than null.
 */
package com.ibm.db2pm.server.excp;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Column values are held as Long, String or Timestamp objects, so any field can be null. Only the
 * two key fields are tested for null, and that test is repeated at the start of insert, update,
 * delete and select before any SQL is prepared. Implementing Serializable lets a filled entity be
 * passed on as an object apart from the Connection it was read with.
 */
public class DBE_EvDlConn extends DBEntity implements Serializable {
      private static final String	COPYRIGHT =
"Licensed Materials - Property of IBM\n" +
"5724-F89\n" +
"5724-F90\n" +
"5655-J49\n" +
"5655-J50\n" +
"5697-H82\n" +
"\n" + 
"(C) Copyright IBM Corp. 1985, 2009.\n";


      protected Long dc_agent_id;
     
      /**
       * Written through RTRIM(SUBSTR(?,1,255)), so a value longer than 255 characters is stored as
       * its first 255 characters without trailing blanks. A later select returns that stored text,
       * which can differ from what was set here.
       */
      protected String dc_appl_id;
      
      protected String dc_appl_id_holding_lk;
      
      /**
       * Numeric code column paired with the String field dc_blocking_cursor_drvd. The same pattern
       * holds for the lock mode, requested mode, current mode, object type, statement type and
       * statement operation fields. Each member of a pair is bound and read on its own; nothing in
       * this class keeps the two halves of a pair consistent.
       */
      protected Long dc_blocking_cursor;
      
      protected String dc_blocking_cursor_drvd;
      
      protected String dc_consistency_token;
      
      protected String dc_creator;
      
      protected String dc_cursor_name;
      
      /**
       * Unlike the other column fields this one is private and explicitly starts as null, so
       * subclasses reach it only through getDc_data_partition_id and setDc_data_partition_id. It
       * is always the last column written by insert and the last SET column of update.
       */
      private Long dc_data_partition_id=null;
      
      /**
       * First half of the row key. It is bound as parameter 1 in insert, delete and select, and as
       * parameter 44 in the WHERE clause of update. A null value makes all four database methods
       * throw before any SQL is prepared.
       */
      protected Long dc_id;
      
      protected String dc_lock_attributes;
      
      protected Long dc_lock_count;
      
      protected Long dc_lock_current_mode;
      
      protected String dc_lock_current_mode_drvd;
      
      protected Long dc_lock_escalation;
      
      protected Long dc_lock_hold_count;
      
      protected Long dc_lock_mode;
      
      protected String dc_lock_mode_drvd;
      
      protected Long dc_lock_mode_requested;
      
      protected String dc_lock_mode_requested_drvd;
      
      protected String dc_lock_name;
      
      protected Long dc_lock_node;
      
      protected Long dc_lock_object_name;
      
      protected Long dc_lock_object_type;
      
      protected String dc_lock_object_type_drvd;
      
      /**
       * Timestamp columns are bound as plain parameters with no SQL wrapper, so unlike the String
       * columns they are not cut to a length by the statement. The same holds for dc_start_time.
       */
      protected Timestamp dc_lock_wait_start_time;
      
      protected Long dc_locks_held;
      
      protected Long dc_locks_in_list;
      
      protected String dc_package_name;
      
      protected String dc_package_version_id;
      
      /**
       * Second half of the row key. It is bound right after dc_id everywhere the key is used,
       * including parameter 2 of the statement that updateDerived gets from prepareDerived.
       */
      protected Long dc_participant_no;
      
      protected Long dc_participant_no_holding_lk;
      
      protected String dc_release_flags;
      
      /**
       * Kept as a String even though its name reads like a number. It is cut to 16 characters on
       * write, and dc_sequence_no_holding_lk has the same limit.
       */
      protected String dc_sequence_no;
      
      protected Long dc_section_number;
      
      protected String dc_sequence_no_holding_lk;
      
      protected Timestamp dc_start_time;
      
      protected Long dc_stmt_operation;
      
      protected String dc_stmt_operation_drvd;
      
      /**
       * Cut to DC_STMT_TEXT_LENGTH characters on write. For example, a 1500-character statement is
       * stored as its first 1024 characters with any trailing blanks removed.
       */
      protected String dc_stmt_text;
      
      protected Long dc_stmt_type;
      
      protected String dc_stmt_type_drvd;
      
      protected String dc_table_name;
      
      protected String dc_table_schema;
      
      protected String dc_tablespace_name;
      
      /**
       * The column name constants serve three roles: they are spliced into the SQL text,
       * selectNext uses them as the names to read from a ResultSet, and getColumns uses them as
       * map keys. Changing one value therefore changes all three at once.
       */
      public final static String DC_AGENT_ID = "DC_AGENT_ID";
      
      public final static String DC_APPL_ID = "DC_APPL_ID" ;
      
      public final static String DC_APPL_ID_HOLDING_LK = "DC_APPL_ID_HOLDING_LK" ;
      
      public final static String DC_BLOCKING_CURSOR = "DC_BLOCKING_CURSOR";
      
      public final static String DC_BLOCKING_CURSOR_DRVD = "DC_BLOCKING_CURSOR_DRVD" ;
      
      public final static String DC_CONSISTENCY_TOKEN = "DC_CONSISTENCY_TOKEN" ;
      
      public final static String DC_CREATOR = "DC_CREATOR";
      
      public final static String DC_CURSOR_NAME = "DC_CURSOR_NAME";
        
      /**
       * Always placed last, both in the insert column list and in the update SET list, so its bind
       * index is 45 in insert and 43 in update.
       */
      public final static String DC_DATA_PARTITION_ID = "DC_DATA_PARTITION_ID";
      
      public final static String DC_ID = "DC_ID" ;
      
      public final static String DC_LOCK_ATTRIBUTES = "DC_LOCK_ATTRIBUTES";
        
      public final static String DC_LOCK_COUNT = "DC_LOCK_COUNT";
      
      public final static String DC_LOCK_CURRENT_MODE = "DC_LOCK_CURRENT_MODE";
        
      public final static String DC_LOCK_CURRENT_MODE_DRVD = "DC_LOCK_CURRENT_MODE_DRVD" ;
      
      public final static String DC_LOCK_ESCALATION  = "DC_LOCK_ESCALATION" ;
      
      public final static String DC_LOCK_HOLD_COUNT = "DC_LOCK_HOLD_COUNT" ;
      
      public final static String DC_LOCK_MODE = "DC_LOCK_MODE" ;
      
      public final static String DC_LOCK_MODE_DRVD = "DC_LOCK_MODE_DRVD" ;
      
      public final static String DC_LOCK_MODE_REQUESTED = "DC_LOCK_MODE_REQUESTED" ;
      
      public final static String DC_LOCK_MODE_REQUESTED_DRVD = "DC_LOCK_MODE_REQUESTED_DRVD";
      
      public final static String DC_LOCK_NAME = "DC_LOCK_NAME" ;
        
      public final static String DC_LOCK_NODE = "DC_LOCK_NODE" ;
      
      public final static String DC_LOCK_OBJECT_NAME = "DC_LOCK_OBJECT_NAME" ;
        
      public final static String DC_LOCK_OBJECT_TYPE = "DC_LOCK_OBJECT_TYPE";
      
      public final static String DC_LOCK_OBJECT_TYPE_DRVD = "DC_LOCK_OBJECT_TYPE_DRVD" ;
      
      public final static String DC_LOCK_WAIT_START_TIME = "DC_LOCK_WAIT_START_TIME" ;
        
      public final static String DC_LOCKS_HELD = "DC_LOCKS_HELD" ;
      
      public final static String DC_LOCKS_IN_LIST = "DC_LOCKS_IN_LIST" ;
      
      public final static String DC_PACKAGE_NAME = "DC_PACKAGE_NAME" ;
      
      public final static String DC_PACKAGE_VERSION_ID = "DC_PACKAGE_VERSION_ID";
        
      public final static String DC_PARTICIPANT_NO = "DC_PARTICIPANT_NO" ;
        
      public final static String DC_PARTICIPANT_NO_HOLDING_LK = "DC_PARTICIPANT_NO_HOLDING_LK" ;
      
      public final static String DC_RELEASE_FLAGS = "DC_RELEASE_FLAGS" ;
  
      public final static String DC_SECTION_NUMBER = "DC_SECTION_NUMBER" ;
      
      public final static String DC_SEQUENCE_NO = "DC_SEQUENCE_NO" ;
      
      public final static String DC_SEQUENCE_NO_HOLDING_LK = "DC_SEQUENCE_NO_HOLDING_LK";
         
      public final static String DC_START_TIME = "DC_START_TIME" ;
      
      public final static String DC_STMT_OPERATION = "DC_STMT_OPERATION" ;
             
      public final static String DC_STMT_OPERATION_DRVD = "DC_STMT_OPERATION_DRVD" ;
      
      public final static String DC_STMT_TEXT = "DC_STMT_TEXT";
      
      public final static String DC_STMT_TYPE = "DC_STMT_TYPE" ;
      
      public final static String DC_STMT_TYPE_DRVD = "DC_STMT_TYPE_DRVD" ;
  
      public final static  String DC_TABLE_NAME= "DC_TABLE_NAME" ;
            
      public final static String DC_TABLE_SCHEMA = "DC_TABLE_SCHEMA" ;
      
      public final static String DC_TABLESPACE_NAME = "DC_TABLESPACE_NAME" ;
  
      /**
       * Length limits used as the third argument of SUBSTR in the insert and update SQL. For
       * example, with DC_APPL_ID_LENGTH at 255 the fragment becomes RTRIM(SUBSTR(?,1,255)), which
       * keeps at most 255 leading characters and then strips trailing blanks. Changing a value
       * here changes what is stored, but it has no effect on SQL text that an entity has already
       * built and cached.
       */
      public final static long DC_APPL_ID_LENGTH = 255;  
      
      public final static long DC_APPL_ID_HOLDING_LK_LENGTH = 255;  
      
      public final static long DC_BLOCKING_CURSOR_DRVD_LENGTH = 10;
     
      public final static long DC_CONSISTENCY_TOKEN_LENGTH = 64;
      
      public final static long DC_CREATOR_LENGTH = 64;
        
      public final static long DC_CURSOR_NAME_LENGTH = 64;
          
      public final static long DC_LOCK_ATTRIBUTES_LENGTH = 32;
        
      public final static long DC_LOCK_CURRENT_MODE_DRVD_LENGTH = 60;
  
      public final static long DC_LOCK_MODE_DRVD_LENGTH = 60;
        
      public final static long DC_LOCK_MODE_REQUESTED_DRVD_LENGTH = 60;
           
      public final static long DC_LOCK_NAME_LENGTH = 64;
        
      public final static long DC_LOCK_OBJECT_TYPE_DRVD_LENGTH = 30;
  
      public final static long DC_PACKAGE_NAME_LENGTH = 64;
        
      public final static long DC_PACKAGE_VERSION_ID_LENGTH = 64;
      
      public final static long DC_RELEASE_FLAGS_LENGTH = 32;          
      
      public final static long DC_SEQUENCE_NO_LENGTH = 16;
           
      public final static long DC_SEQUENCE_NO_HOLDING_LK_LENGTH = 16;  
  
      public final static long DC_START_TIME_LENGTH = 26;
      
      public final static long DC_STMT_OPERATION_DRVD_LENGTH = 60;
      
      /**
       * The largest limit in this class. It applies only to dc_stmt_text, which is bound through
       * RTRIM(SUBSTR(?,1,1024)) in both insert and update.
       */
      public final static long DC_STMT_TEXT_LENGTH = 1024;
        
      public final static long DC_STMT_TYPE_DRVD_LENGTH = 20;
      
      public final static long DC_TABLE_NAME_LENGTH = 255;
                
      public final static long DC_TABLE_SCHEMA_LENGTH = 255;
             
      public final static long DC_TABLESPACE_NAME_LENGTH = 128;      
      
      /**
       * The key columns in the order DC_ID then DC_PARTICIPANT_NO, handed to prepareDerived.
       * updateDerived binds dc_id at index 1 and dc_participant_no at index 2, so the order here
       * must match those indexes.
       */
      private final static String[] KEYCOLUMNS = { DC_ID, DC_PARTICIPANT_NO };
      
      /**
       * The schema name and the fixed table name "EV_DLCONN" go to the base class. Every SQL
       * statement here takes its table through getFullTableName, so the schema given here decides
       * which table all the statements address.
       */
      public DBE_EvDlConn(final String aSchemaName)
      {
          super(aSchemaName, "EV_DLCONN");
      }
      /**
       * Writes every field as a new row, binding all 45 columns, then runs updateDerived. The
       * number of affected rows is not checked here, unlike in update and delete.
       */
      public void insert(final Connection con) throws DBE_Exception
      {
         // Remains null until the statement has been prepared. An exception raised by
         // prepareInsert is therefore wrapped with a null detail.
         String detail = null;
         PreparedStatement preparedStatement = null;
      
         // The SQL is built only when the getter returns null and is then handed to the setter.
         // prepareInsert and the detail string both read it back through getInsertStatement, so
         // the column list and the bind calls below must stay in the same order.
         if (this.getInsertStatement() == null)
         {
            // The Nth name in the column list, the Nth marker in VALUES and bind index N must all
            // refer to the same column. For example, DC_APPL_ID is fifth in the column list, fifth
            // in VALUES as RTRIM(SUBSTR(?,1,255)), and bound at index 5. String columns are
            // wrapped to enforce their length limits, while Long and Timestamp columns use a bare
            // marker.
            this.setInsertStatement(
                    "INSERT INTO " + this.getFullTableName() +  "(" +
                    DC_ID  +
                         "," + DC_PARTICIPANT_NO + 
                         "," + DC_PARTICIPANT_NO_HOLDING_LK + 
                         "," + DC_AGENT_ID + 
                         "," + DC_APPL_ID + 
                         "," + DC_APPL_ID_HOLDING_LK + 
                         "," + DC_LOCK_MODE + 
                         "," + DC_LOCK_MODE_DRVD + 
                         "," + DC_LOCK_MODE_REQUESTED + 
                         "," + DC_LOCK_MODE_REQUESTED_DRVD + 
                         "," + DC_LOCK_CURRENT_MODE + 
                         "," + DC_LOCK_CURRENT_MODE_DRVD + 
                         "," + DC_LOCK_NODE + 
                         "," + DC_LOCK_COUNT + 
                         "," + DC_LOCK_ESCALATION + 
                         "," + DC_LOCK_HOLD_COUNT + 
                         "," + DC_LOCK_ATTRIBUTES + 
                         "," + DC_LOCK_OBJECT_NAME + 
                         "," + DC_LOCK_OBJECT_TYPE + 
                         "," + DC_LOCK_OBJECT_TYPE_DRVD + 
                         "," + DC_LOCK_WAIT_START_TIME + 
                        "," + DC_SEQUENCE_NO +  
                        "," + DC_SEQUENCE_NO_HOLDING_LK + 
                         "," + DC_TABLE_NAME + 
                         "," + DC_TABLE_SCHEMA + 
                         "," + DC_TABLESPACE_NAME +                         
                         "," + DC_STMT_TYPE +
                         "," + DC_STMT_TYPE_DRVD +
                         "," + DC_STMT_OPERATION +
                         "," + DC_STMT_OPERATION_DRVD +
                         "," + DC_STMT_TEXT +
                         "," + DC_SECTION_NUMBER +
                         "," + DC_CREATOR + 
                         "," + DC_PACKAGE_NAME + 
                         "," + DC_PACKAGE_VERSION_ID + 
                         "," + DC_CURSOR_NAME + 
                         "," + DC_BLOCKING_CURSOR + 
                         "," + DC_BLOCKING_CURSOR_DRVD + 
                         "," + DC_RELEASE_FLAGS +
                         "," + DC_LOCK_NAME + 
                         "," + DC_LOCKS_HELD +
                         "," + DC_LOCKS_IN_LIST + 
                         "," + DC_CONSISTENCY_TOKEN +
                         "," + DC_START_TIME +
                         "," + DC_DATA_PARTITION_ID +   
                         ") VALUES (" +
                         " ?"                         
                         + ",?" //DC_PARTICIPANT_NO
                         + ",?" //DC_PARTICIPANT_NO_HOLDING_LK
                         + ",?" //DC_AGENT_ID
                         + ",RTRIM(SUBSTR(?,1," + DC_APPL_ID_LENGTH + "))" // DC_APPL_ID
                         + ",RTRIM(SUBSTR(?,1," + DC_APPL_ID_HOLDING_LK_LENGTH + "))" //DC_APPL_ID_HOLDING_LK
                         + ",?" // DC_LOCK_MODE 
                         + ",RTRIM(SUBSTR(?,1," + DC_LOCK_MODE_DRVD_LENGTH + "))" //DC_LOCK_MODE_DRVD
                         + ",?" // DC_LOCK_MODE_REQUESTED
                         + ",RTRIM(SUBSTR(?,1," + DC_LOCK_MODE_REQUESTED_DRVD_LENGTH + "))" //DC_LOCK_MODE_REQUESTED_DRVD
                         + ",?" // DC_LOCK_CURRENT_MODE
                         + ",RTRIM(SUBSTR(?,1," + DC_LOCK_CURRENT_MODE_DRVD_LENGTH + "))" //DC_LOCK_CURRENT_MODE_DRVD
                         + ",?" //DC_LOCK_NODE
                         + ",?" //DC_LOCK_COUNT
                         + ",?" //DC_LOCK_ESCALATION
                         + ",?" //DC_LOCK_HOLD_COUNT
                         + ",RTRIM(SUBSTR(?,1," + DC_LOCK_ATTRIBUTES_LENGTH + "))" //DC_LOCK_ATTRIBUTES
                         + ",?" //DC_LOCK_OBJECT_NAME
                         + ",?" //DC_LOCK_OBJECT_TYPE
                         + ",RTRIM(SUBSTR(?,1," + DC_LOCK_OBJECT_TYPE_DRVD_LENGTH + "))" //DC_LOCK_OBJECT_TYPE_DRVD
                         + ",?" //DC_LOCK_WAIT_START_TIME
                         + ",RTRIM(SUBSTR(?,1," + DC_SEQUENCE_NO_LENGTH + "))" //DC_SEQUENCE_NO
                         + ",RTRIM(SUBSTR(?,1," + DC_SEQUENCE_NO_HOLDING_LK_LENGTH + "))" //DC_SEQUENCE_NO_HOLDING_LK
                         + ",RTRIM(SUBSTR(?,1," + DC_TABLE_NAME_LENGTH + "))" // DC_TABLE_NAME 
                         + ",RTRIM(SUBSTR(?,1," + DC_TABLE_SCHEMA_LENGTH + "))" //DC_TABLE_SCHEMA
                         + ",RTRIM(SUBSTR(?,1," + DC_TABLESPACE_NAME_LENGTH + "))" // DC_TABLESPACE_NAME
                         + ",?" //DC_STMT_TYPE
                         + ",RTRIM(SUBSTR(?,1," + DC_STMT_TYPE_DRVD_LENGTH + "))" //DC_STMT_TYPE_DRVD
                         + ",?" // DC_STMT_OPERATION 
                         + ",RTRIM(SUBSTR(?,1," + DC_STMT_OPERATION_DRVD_LENGTH + "))" //DC_STMT_OPERATION_DRVD
                         + ",RTRIM(SUBSTR(?,1," + DC_STMT_TEXT_LENGTH + "))" //DC_STMT_TEXT
                         + ",?"                         
                         + ",RTRIM(SUBSTR(?,1," + DC_CREATOR_LENGTH + "))" // DC_CREATOR
                         + ",RTRIM(SUBSTR(?,1," + DC_PACKAGE_NAME_LENGTH + "))" //DC_PACKAGE_NAME
                         + ",RTRIM(SUBSTR(?,1," + DC_PACKAGE_VERSION_ID_LENGTH + "))" //DC_PACKAGE_VERSION_ID
                         + ",RTRIM(SUBSTR(?,1," + DC_CURSOR_NAME_LENGTH + "))" // DC_CURSOR_NAME
                         + ",?"
                         + ",RTRIM(SUBSTR(?,1," + DC_BLOCKING_CURSOR_DRVD_LENGTH + "))" //DC_BLOCKING_CURSOR_DRVD
                         + ",RTRIM(SUBSTR(?,1," + DC_RELEASE_FLAGS_LENGTH + "))" //DC_RELEASE_FLAGS
                         + ",RTRIM(SUBSTR(?,1," + DC_LOCK_NAME_LENGTH + "))" //DC_LOCK_NAME
                         + ",?"
                         + ",?"
                         + ",RTRIM(SUBSTR(?,1," + DC_CONSISTENCY_TOKEN_LENGTH + "))" //DC_CONSISTENCY_TOKEN
                         + ",?" //DC_START_TIME
                         + ",?"                        
                         + ")"
             );
      }
      
      // Both key checks come before prepareInsert, so a missing key fails without preparing or
      // running any SQL.
      try {
         // mandatory keys
         if (this.dc_id == null)
         {
            // The message prints the offending field, which at this point is always null, so the
            // text ends in "dc_id : null".
            String error = "one of database key attributes has no value ..." + NEWLINE
                    + "dc_id : " + this.dc_id;
            // Thrown inside the try block, so it reaches the catch below, which rethrows it
            // unchanged instead of wrapping it a second time.
            throw new DBE_Exception(null, error);
         }
         if (this.dc_participant_no == null)
         {
            String error = "one of database key attributes has no value ..." + NEWLINE
                    + "dc_participant_no : " + this.dc_participant_no;
            throw new DBE_Exception(null, error);
         }

         // Prepares the cached insert text on the given Connection through the base class. The
         // caller's Connection decides whether the write is committed right away.
         preparedStatement = this.prepareInsert(con);
         // Starts the detail with the SQL text. Each sqlParameter call below binds one value and
         // appends the String it returns, so a failure report carries the statement together with
         // the values bound before the failure.
         detail = getInsertStatement();
         // Bind indexes run from 1 to 45 in exactly the column order of the INSERT text. Swapping
         // two lines here would store each value in the other's column whenever their types allow
         // it.
         detail += DBTool.sqlParameter(preparedStatement, 1, dc_id); //DC_ID
         detail += DBTool.sqlParameter(preparedStatement, 2, dc_participant_no ); //DC_PARTICIPANT_NO
         detail += DBTool.sqlParameter(preparedStatement, 3, dc_participant_no_holding_lk ); //DC_PARTICIPANT_NO_HOLDING_LK
         detail += DBTool.sqlParameter(preparedStatement, 4, dc_agent_id ); // DC_AGENT_ID
         detail += DBTool.sqlParameter(preparedStatement, 5, dc_appl_id ); //DC_APPL_ID
         detail += DBTool.sqlParameter(preparedStatement, 6, dc_appl_id_holding_lk ); //DC_APPL_ID_HOLDING_LK
         detail += DBTool.sqlParameter(preparedStatement, 7, dc_lock_mode ); // DC_LOCK_MODE 
         detail += DBTool.sqlParameter(preparedStatement, 8, dc_lock_mode_drvd ); //DC_LOCK_MODE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 9, dc_lock_mode_requested ); // DC_LOCK_MODE_REQUESTED
         detail += DBTool.sqlParameter(preparedStatement, 10, dc_lock_mode_requested_drvd ); //DC_LOCK_MODE_REQUESTED_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 11, dc_lock_current_mode ); // DC_LOCK_CURRENT_MODE
         detail += DBTool.sqlParameter(preparedStatement, 12, dc_lock_current_mode_drvd ); //DC_LOCK_CURRENT_MODE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 13, dc_lock_node ); //DC_LOCK_NODE
         detail += DBTool.sqlParameter(preparedStatement, 14, dc_lock_count ); //DC_LOCK_COUNT
         detail += DBTool.sqlParameter(preparedStatement, 15, dc_lock_escalation ); //DC_LOCK_ESCALATION
         detail += DBTool.sqlParameter(preparedStatement, 16, dc_lock_hold_count ); //DC_LOCK_HOLD_COUNT
         detail += DBTool.sqlParameter(preparedStatement, 17, dc_lock_attributes); //DC_LOCK_ATTRIBUTES
         detail += DBTool.sqlParameter(preparedStatement, 18, dc_lock_object_name); //DC_LOCK_OBJECT_NAME
         detail += DBTool.sqlParameter(preparedStatement, 19, dc_lock_object_type); //DC_LOCK_OBJECT_TYPE
         detail += DBTool.sqlParameter(preparedStatement, 20, dc_lock_object_type_drvd); //DC_LOCK_OBJECT_TYPE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 21, dc_lock_wait_start_time); //DC_LOCK_WAIT_START_TIME
         // dc_sequence_no and dc_sequence_no_holding_lk are Strings, bound at 22 and 23, and both
         // are cut to 16 characters by the SQL wrapper.
         detail += DBTool.sqlParameter(preparedStatement, 22, dc_sequence_no); //DC_SEQUENCE_NO
         detail += DBTool.sqlParameter(preparedStatement, 23, dc_sequence_no_holding_lk); //DC_SEQUENCE_NO_HOLDING_LK
         detail += DBTool.sqlParameter(preparedStatement, 24, dc_table_name); // DC_TABLE_NAME
         detail += DBTool.sqlParameter(preparedStatement, 25, dc_table_schema); //DC_TABLE_SCHEMA
         detail += DBTool.sqlParameter(preparedStatement, 26, dc_tablespace_name); // DC_TABLESPACE_NAME
         detail += DBTool.sqlParameter(preparedStatement, 27, dc_stmt_type); //DC_STMT_TYPE 
         detail += DBTool.sqlParameter(preparedStatement, 28, dc_stmt_type_drvd); //DC_STMT_TYPE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 29, dc_stmt_operation); // DC_STMT_OPERATION 
         detail += DBTool.sqlParameter(preparedStatement, 30, this.dc_stmt_operation_drvd); //DC_STMT_OPERATION_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 31, dc_stmt_text); //DC_STMT_TEXT
         detail += DBTool.sqlParameter(preparedStatement, 32, dc_section_number); //DC_SECTION_NUMBER
         detail += DBTool.sqlParameter(preparedStatement, 33, dc_creator); // DC_CREATOR
         detail += DBTool.sqlParameter(preparedStatement, 34, dc_package_name); //DC_PACKAGE_NAME
         detail += DBTool.sqlParameter(preparedStatement, 35, dc_package_version_id); //DC_PACKAGE_VERSION_ID
         detail += DBTool.sqlParameter(preparedStatement, 36, this.dc_cursor_name); //DC_CURSOR_NAME
         detail += DBTool.sqlParameter(preparedStatement, 37, dc_blocking_cursor); //DC_BLOCKING_CURSOR
         detail += DBTool.sqlParameter(preparedStatement, 38, dc_blocking_cursor_drvd); //DC_BLOCKING_CURSOR_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 39, dc_release_flags); //DC_RELEASE_FLAGS
         detail += DBTool.sqlParameter(preparedStatement, 40, dc_lock_name); //DC_LOCK_NAME
         detail += DBTool.sqlParameter(preparedStatement, 41, dc_locks_held); //DC_LOCKS_HELD
         detail += DBTool.sqlParameter(preparedStatement, 42, this.dc_locks_in_list); //DC_LOCKS_IN_LIST
         detail += DBTool.sqlParameter(preparedStatement, 43, dc_consistency_token); //DC_CONSISTENCY_TOKEN
         detail += DBTool.sqlParameter(preparedStatement, 44, this.dc_start_time); //DC_START_TIME
         // Index 45 matches the forty-fifth column, DC_DATA_PARTITION_ID. A new column would need
         // its name, a VALUES marker and a bind line added at the same position.
         detail += DBTool.sqlParameter(preparedStatement, 45, dc_data_partition_id); //DC_DATA_PARTITION_ID

         // The returned row count is ignored. A failure here, such as a duplicate key, surfaces as
         // an exception from the driver, which the catch below wraps together with the detail
         // text.
         preparedStatement.executeUpdate();
         // Runs only after the insert has executed. If updateDerived throws, the new row has
         // already been written, and whether it stays depends on how the caller manages the
         // Connection's transaction.
         updateDerived(con);
      }
      catch(Exception e_insert) {
         // A DBE_Exception raised by the key checks or by updateDerived passes through unchanged.
         // Any other exception, typically an SQLException, is wrapped with the detail text
         // gathered so far.
         if (e_insert instanceof DBE_Exception) throw (DBE_Exception) e_insert;
         throw new DBE_Exception(e_insert, detail);
      }
   }


   /**
    * Rewrites every non-key column of the row that matches dc_id and dc_participant_no, demands
    * that exactly one row was changed, then runs updateDerived. The key columns are not in the SET
    * list, so this method can never move a row to a different key.
    */
   public void update(final Connection con) throws DBE_Exception {
      String detail = null;
      int rowsProcessed = 0;
      PreparedStatement preparedStatement = null;
   
      // Built once, in the same way as the insert text. getFullTableName is read only while
      // building, so the cached text keeps the table it named at that moment.
      if (this.getUpdateStatement() == null)
      {
         // Holds 43 SET markers followed by 2 WHERE markers, 45 parameters in all. The SET list
         // follows the insert column order minus the two keys, and the same RTRIM(SUBSTR(...))
         // length limits as in insert apply.
         this.setUpdateStatement(
                 "UPDATE " + this.getFullTableName() + " SET "
                     + DC_PARTICIPANT_NO_HOLDING_LK + "= ?,"
                     + DC_AGENT_ID + "= ?,"
                     + DC_APPL_ID + "= RTRIM(SUBSTR(?,1," + DC_APPL_ID_LENGTH + ")),"
                     + DC_APPL_ID_HOLDING_LK + "= RTRIM(SUBSTR(?,1," + DC_APPL_ID_HOLDING_LK_LENGTH + ")),"
                     + DC_LOCK_MODE + "= ?,"
                     + DC_LOCK_MODE_DRVD + "= RTRIM(SUBSTR(?,1," + DC_LOCK_MODE_DRVD_LENGTH + ")),"
                     + DC_LOCK_MODE_REQUESTED + "= ?,"
                     + DC_LOCK_MODE_REQUESTED_DRVD + "= RTRIM(SUBSTR(?,1," + DC_LOCK_MODE_REQUESTED_DRVD_LENGTH + ")),"
                     + DC_LOCK_CURRENT_MODE + "= ?,"
                     + DC_LOCK_CURRENT_MODE_DRVD + "= RTRIM(SUBSTR(?,1," + DC_LOCK_CURRENT_MODE_DRVD_LENGTH + ")),"
                     + DC_LOCK_NODE + "= ?,"
                     + DC_LOCK_COUNT + "= ?,"
                     + DC_LOCK_ESCALATION + "= ?,"
                     + DC_LOCK_HOLD_COUNT + "= ?,"
                     + DC_LOCK_ATTRIBUTES + "= RTRIM(SUBSTR(?,1," + DC_LOCK_ATTRIBUTES_LENGTH + ")),"
                     + DC_LOCK_OBJECT_NAME + "= ?,"
                     + DC_LOCK_OBJECT_TYPE + "= ?,"
                     + DC_LOCK_OBJECT_TYPE_DRVD + "= RTRIM(SUBSTR(?,1," + DC_LOCK_OBJECT_TYPE_DRVD_LENGTH + ")),"
                     + DC_LOCK_WAIT_START_TIME + "= ?,"
                     + DC_SEQUENCE_NO + "= RTRIM(SUBSTR(?,1," + DC_SEQUENCE_NO_LENGTH + ")),"
                     + DC_SEQUENCE_NO_HOLDING_LK + "= RTRIM(SUBSTR(?,1," + DC_SEQUENCE_NO_HOLDING_LK_LENGTH + ")),"
                     + DC_TABLE_NAME + "= RTRIM(SUBSTR(?,1," + DC_TABLE_NAME_LENGTH + ")),"
                     + DC_TABLE_SCHEMA + "= RTRIM(SUBSTR(?,1," + DC_TABLE_SCHEMA_LENGTH + ")),"
                     + DC_TABLESPACE_NAME + "= RTRIM(SUBSTR(?,1," + DC_TABLESPACE_NAME_LENGTH + ")),"
                     + DC_STMT_TYPE + "= ?,"
                     + DC_STMT_TYPE_DRVD + "= RTRIM(SUBSTR(?,1," + DC_STMT_TYPE_DRVD_LENGTH + ")),"
                     + DC_STMT_OPERATION + "= ?,"
                     + DC_STMT_OPERATION_DRVD + "= RTRIM(SUBSTR(?,1," + DC_STMT_OPERATION_DRVD_LENGTH + ")),"
                     + DC_STMT_TEXT + "= RTRIM(SUBSTR(?,1," + DC_STMT_TEXT_LENGTH + ")),"
                     + DC_SECTION_NUMBER + "= ?,"
                     + DC_CREATOR + "= RTRIM(SUBSTR(?,1," + DC_CREATOR_LENGTH + ")),"
                     + DC_PACKAGE_NAME + "= RTRIM(SUBSTR(?,1," + DC_PACKAGE_NAME_LENGTH + ")),"
                     + DC_PACKAGE_VERSION_ID + "= RTRIM(SUBSTR(?,1," + DC_PACKAGE_VERSION_ID_LENGTH + ")),"
                     + DC_CURSOR_NAME + "= RTRIM(SUBSTR(?,1," + DC_CURSOR_NAME_LENGTH + ")),"
                     + DC_BLOCKING_CURSOR + "= ?,"
                     + DC_BLOCKING_CURSOR_DRVD + "= RTRIM(SUBSTR(?,1," + DC_BLOCKING_CURSOR_DRVD_LENGTH + ")),"
                     + DC_RELEASE_FLAGS + "= RTRIM(SUBSTR(?,1," + DC_RELEASE_FLAGS_LENGTH + ")),"
                     + DC_LOCK_NAME + "= RTRIM(SUBSTR(?,1," + DC_LOCK_NAME_LENGTH + ")),"
                     + DC_LOCKS_HELD + "= ?,"
                     + DC_LOCKS_IN_LIST + "= ?,"
                     + DC_CONSISTENCY_TOKEN + "= RTRIM(SUBSTR(?,1," + DC_CONSISTENCY_TOKEN_LENGTH + ")),"
                     + DC_START_TIME + "= ?,"
                     + DC_DATA_PARTITION_ID + "= ?"
                     + " WHERE "
                     + DC_ID + "= ? AND "
                     + DC_PARTICIPANT_NO + " = ?"
          );
      }      
      // The key checks come before prepareUpdate, so an update with a null key fails without
      // touching the database.
      try {
      // keys mandatory
          if( this.dc_id == null )
          {
             String error = "one of database key attributes has no value ..." + NEWLINE
                     + "dc_id : " + this.dc_id;
             throw new DBE_Exception(null, error);
          }

         if( this.dc_participant_no == null )
          {
             String error = "one of database key attributes has no value ..." + NEWLINE
                     + "dc_participant_no : " + this.dc_participant_no;
             throw new DBE_Exception(null, error);
          }

         // Prepares the cached update text on the caller's Connection through the base class.
         preparedStatement = this.prepareUpdate(con);
         detail = getUpdateStatement();
         // Indexes here are the insert indexes shifted down by two, because the keys were moved
         // into the WHERE clause. For example, dc_participant_no_holding_lk is index 3 in insert
         // but index 1 here, and dc_data_partition_id moves from 45 to 43.
         detail += DBTool.sqlParameter(preparedStatement, 1, dc_participant_no_holding_lk ); //DC_PARTICIPANT_NO_HOLDING_LK
         detail += DBTool.sqlParameter(preparedStatement, 2, dc_agent_id ); // DC_AGENT_ID
         detail += DBTool.sqlParameter(preparedStatement, 3, dc_appl_id ); //DC_APPL_ID
         detail += DBTool.sqlParameter(preparedStatement, 4, dc_appl_id_holding_lk ); //DC_APPL_ID_HOLDING_LK
         detail += DBTool.sqlParameter(preparedStatement, 5, dc_lock_mode ); // DC_LOCK_MODE 
         detail += DBTool.sqlParameter(preparedStatement, 6, dc_lock_mode_drvd ); //DC_LOCK_MODE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 7, dc_lock_mode_requested ); // DC_LOCK_MODE_REQUESTED
         detail += DBTool.sqlParameter(preparedStatement, 8, dc_lock_mode_requested_drvd ); //DC_LOCK_MODE_REQUESTED_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 9, dc_lock_current_mode ); // DC_LOCK_CURRENT_MODE
         detail += DBTool.sqlParameter(preparedStatement, 10, dc_lock_current_mode_drvd ); //DC_LOCK_CURRENT_MODE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 11, dc_lock_node ); //DC_LOCK_NODE
         detail += DBTool.sqlParameter(preparedStatement, 12, dc_lock_count ); //DC_LOCK_COUNT
         detail += DBTool.sqlParameter(preparedStatement, 13, dc_lock_escalation ); //DC_LOCK_ESCALATION
         detail += DBTool.sqlParameter(preparedStatement, 14, dc_lock_hold_count ); //DC_LOCK_HOLD_COUNT
         detail += DBTool.sqlParameter(preparedStatement, 15, dc_lock_attributes); //DC_LOCK_ATTRIBUTES
         detail += DBTool.sqlParameter(preparedStatement, 16, dc_lock_object_name); //DC_LOCK_OBJECT_NAME
         detail += DBTool.sqlParameter(preparedStatement, 17, dc_lock_object_type); //DC_LOCK_OBJECT_TYPE
         detail += DBTool.sqlParameter(preparedStatement, 18, dc_lock_object_type_drvd); //DC_LOCK_OBJECT_TYPE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 19, dc_lock_wait_start_time); //DC_LOCK_WAIT_START_TIME
         detail += DBTool.sqlParameter(preparedStatement, 20, dc_sequence_no); //DC_SEQUENCE_NO
         detail += DBTool.sqlParameter(preparedStatement, 21, dc_sequence_no_holding_lk); //DC_SEQUENCE_NO_HOLDING_LK
         detail += DBTool.sqlParameter(preparedStatement, 22, dc_table_name); // DC_TABLE_NAME
         detail += DBTool.sqlParameter(preparedStatement, 23, dc_table_schema); //DC_TABLE_SCHEMA
         detail += DBTool.sqlParameter(preparedStatement, 24, dc_tablespace_name); // DC_TABLESPACE_NAME
         detail += DBTool.sqlParameter(preparedStatement, 25, dc_stmt_type); //DC_STMT_TYPE 
         detail += DBTool.sqlParameter(preparedStatement, 26, dc_stmt_type_drvd); //DC_STMT_TYPE_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 27, dc_stmt_operation); // DC_STMT_OPERATION 
         detail += DBTool.sqlParameter(preparedStatement, 28, this.dc_stmt_operation_drvd); //DC_STMT_OPERATION_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 29, dc_stmt_text); //DC_STMT_TEXT
         detail += DBTool.sqlParameter(preparedStatement, 30, dc_section_number); //DC_SECTION_NUMBER
         detail += DBTool.sqlParameter(preparedStatement, 31, dc_creator); // DC_CREATOR
         detail += DBTool.sqlParameter(preparedStatement, 32, dc_package_name); //DC_PACKAGE_NAME
         detail += DBTool.sqlParameter(preparedStatement, 33, dc_package_version_id); //DC_PACKAGE_VERSION_ID
         detail += DBTool.sqlParameter(preparedStatement, 34, this.dc_cursor_name); //DC_CURSOR_NAME
         detail += DBTool.sqlParameter(preparedStatement, 35, dc_blocking_cursor); //DC_BLOCKING_CURSOR
         detail += DBTool.sqlParameter(preparedStatement, 36, dc_blocking_cursor_drvd); //DC_BLOCKING_CURSOR_DRVD
         detail += DBTool.sqlParameter(preparedStatement, 37, dc_release_flags); //DC_RELEASE_FLAGS
         detail += DBTool.sqlParameter(preparedStatement, 38, dc_lock_name); //DC_LOCK_NAME
         detail += DBTool.sqlParameter(preparedStatement, 39, dc_locks_held); //DC_LOCKS_HELD
         detail += DBTool.sqlParameter(preparedStatement, 40, this.dc_locks_in_list); //DC_LOCKS_IN_LIST
         detail += DBTool.sqlParameter(preparedStatement, 41, dc_consistency_token); //DC_CONSISTENCY_TOKEN
         detail += DBTool.sqlParameter(preparedStatement, 42, this.dc_start_time); //DC_START_TIME
         detail += DBTool.sqlParameter(preparedStatement, 43, dc_data_partition_id); //DC_DATA_PARTITION_ID
         
         // for WHERE clause
         detail += DBTool.sqlParameter(preparedStatement, 44, dc_id); //DC_ID
         // The keys are bound last at 44 and 45, matching the two markers of the WHERE clause.
         // Binding them at 1 and 2, as insert does, would shift every SET value by two.
         detail += DBTool.sqlParameter(preparedStatement, 45, dc_participant_no ); //DC_PARTICIPANT_NO
         // execute
         rowsProcessed = preparedStatement.executeUpdate();
         // exactly one row must be updated
         if (rowsProcessed <= 0) {
                // Zero rows means no row has this key pair. Since the UPDATE has already run,
                // nothing was written, and the message names both key values.
                detail += NEWLINE + "update " + this.getFullTableName()
                + " table entity [" + DC_ID + " = " + this.dc_id
                + " " + DC_PARTICIPANT_NO
                + " = " + this.dc_participant_no
                + "] does not process any row";
                throw new DBE_Exception(null, detail);
         }
         // More than one row means the key pair does not identify a single row. The UPDATE has
         // already changed all of those rows when this exception is thrown.
         if (rowsProcessed > 1) {
                  detail += NEWLINE + "update " + this.getFullTableName()
                    + " table entity [" + DC_ID + " = " + this.dc_id
                     + " " + DC_PARTICIPANT_NO
                    + " = " + this.dc_participant_no
                    + "] does process more than one row";
                   throw new DBE_Exception(null, detail);
            }
         // Reached only after exactly one row was updated. It binds the same two key values to the
         // statement from prepareDerived.
         updateDerived(con);
      }
            catch(Exception e_update) {
               // The row count exceptions and the key check exceptions pass through as they are.
               // Driver errors are wrapped with the SQL and the bound values collected in detail.
               if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
               throw new DBE_Exception(e_update, detail);
      }
   }

   /**
    * Deletes the row with this key pair and returns the number of rows removed. Because zero rows
    * and more than one row both throw, a normal return always yields 1.
    */
   public int delete(Connection con) throws DBE_Exception
   {
      String detail = null;
      int    rowsProcessed = 0;
      PreparedStatement preparedStatement = null;

      // Only the two keys appear in the statement, so the other fields play no part in choosing
      // the row.
      if (this.getDeleteStatement() == null)
      {
         this.setDeleteStatement(
              "DELETE FROM " + this.getFullTableName() + " WHERE "
                  + DC_ID + " = ? AND "
                  + DC_PARTICIPANT_NO + " = ?"
         );
      }
      // Both key checks run before prepareDelete, so a missing key never issues a DELETE without a
      // full key.
      try {
         if( this.dc_id == null )
         {
            String error = "one of database key attributes has no value ..." + NEWLINE
                    + "dc_id : " + this.dc_id;
            throw new DBE_Exception(null, error);
         }

         if( this.dc_participant_no == null )
         {
            String error = "one of database key attributes has no value ..." + NEWLINE
                    + "dc_participant_no : " + this.dc_participant_no;
            throw new DBE_Exception(null, error);
         }

         // Prepares the cached delete text through the base class on the caller's Connection.
         preparedStatement = this.prepareDelete(con);
         detail = getDeleteStatement();
         // dc_id at 1 and dc_participant_no at 2 follow the order of the WHERE clause built above.
         detail += DBTool.sqlParameter(preparedStatement, 1, this.dc_id);
         detail += DBTool.sqlParameter(preparedStatement, 2, this.dc_participant_no);

         // The count tells whether the key matched. The checks below turn any count other than 1
         // into a DBE_Exception.
         rowsProcessed = preparedStatement.executeUpdate();

         // No matching row is treated as an error rather than a silent no-op, so deleting an
         // entity twice throws on the second call.
         if (rowsProcessed <= 0) {
            detail += NEWLINE + "delete " + this.getFullTableName()
              + " entity [" + DC_ID + " = " + this.dc_id
              + " " + DC_PARTICIPANT_NO + " = " + this.dc_participant_no
              + "] does not process any row";
            throw new DBE_Exception(null, detail);
         }

         // The DELETE has already removed every matching row when this branch throws. The
         // exception reports the over-match but does not undo it.
         if (rowsProcessed > 1) {
            detail += NEWLINE + "delete " + this.getFullTableName()
             + " entity [" + DC_ID + " = " + this.dc_id
             + " " + DC_PARTICIPANT_NO + " = " + this.dc_participant_no
             + "] does process more than one row";
            throw new DBE_Exception(null, detail);
         }
      }
      catch(Exception e_delete) {
         if (e_delete instanceof DBE_Exception) throw (DBE_Exception) e_delete;
         throw new DBE_Exception(e_delete, detail);
      }
      // Only a count of exactly 1 reaches this line.
      return rowsProcessed;
   }


   /**
    * Loads the row with this entity's key pair into all fields. It throws if no row or more than
    * one row matches, and on success the fields mirror the stored row, including any text that was
    * shortened on write.
    */
   public void select (Connection con) throws DBE_Exception
   {
      String detail = null;
      // Kept outside the try block so the finally block can close it even when a check below
      // throws.
      ResultSet resultSet = null;
      PreparedStatement preparedStatement = null;
   
      // SELECT * returns every column. Since selectNext looks each value up by column name, the
      // table's column order does not matter here.
      if (this.getSelectStatement() == null)
      {
         this.setSelectStatement(
                 "SELECT * FROM " + this.getFullTableName() + " WHERE "
                   + DC_ID + " = ? AND "
                   + DC_PARTICIPANT_NO + " = ?"
         );
      }
      // Both keys must be set because they are the only filter, and a null key throws before the
      // query is prepared.
      try {
          if( this.dc_id == null )
          {
             String error = "one of database key attributes has no value ..." + NEWLINE
                     + "dc_id : " + this.dc_id;
             throw new DBE_Exception(null, error);
          }

           if( this.dc_participant_no == null )
           {
             String error = "one of database key attributes has no value ..." + NEWLINE
                     + "dc_participant_no : " + this.dc_participant_no;
              throw new DBE_Exception(null, error);
           }
         // Prepares the cached select text on the caller's Connection through the base class.
         preparedStatement = this.prepareSelect(con);
         detail = getSelectStatement();
         detail += DBTool.sqlParameter(preparedStatement, 1, this.dc_id);
         detail += DBTool.sqlParameter(preparedStatement, 2, this.dc_participant_no);
         // The two bound keys are the whole filter, so a correctly keyed table yields zero or one
         // row.
         resultSet = preparedStatement.executeQuery();
         // Moves to the first row. When there is none, the fields stay as they were and the
         // exception reports both key values.
         if (!resultSet.next()) {
            detail += NEWLINE + "there is no " + this.getFullTableName() + " table entity with primary keys "
                    + DC_ID+
                    ": " +
                  this.dc_id + ", "
                  + DC_PARTICIPANT_NO
                  + ": " +
                  this.dc_participant_no;
            throw new DBE_Exception(null, detail);
         }
         // Overwrites every field, the two key fields included, from the current row.
         selectNext(resultSet);
         // A second row means the key is not unique. The fields already hold the first row's
         // values when this exception is thrown.
         if (resultSet.next())
                  {
            detail += NEWLINE + "non unique " + this.getFullTableName() +
            " table primary keys "
                    + DC_ID+
                    ": "
                   + this.dc_id +
                     DC_PARTICIPANT_NO
                   + ": " +
                   this.dc_participant_no;

            throw new DBE_Exception(null, detail);
         }
      }
      catch(Exception e_refresh) {
         if (e_refresh instanceof DBE_Exception) throw (DBE_Exception) e_refresh;
               throw new DBE_Exception(e_refresh, detail);
      }
      finally {
         // Closes the result set on every path. An error during close is swallowed so that it
         // cannot replace an exception already on its way out.
         try {
            if (resultSet != null) resultSet.close();
         }
         catch(Exception e) {}
      }
   }

   /**
    * Copies the current row of a ResultSet into all 45 fields, looking up each column by its name
    * constant through the base class getters. The caller must position the cursor on a row first,
    * as select does with next. It can also be called by code that walks a multi-row ResultSet on
    * its own.
    */
   public void selectNext(ResultSet resultSet) throws DBE_Exception
   {
      // The message is fixed before any read, so a wrapped failure names the table but not the
      // column that failed.
      StringBuffer detail = new StringBuffer("Selecting next " + this.getFullTableName() + " table entity ...");
   
      try {
          // Because each value is fetched by name, the order of these lines does not matter. What
          // matters is that each constant matches a column in the result set.
          dc_agent_id = this.getLong(DC_AGENT_ID, resultSet);
         dc_appl_id = this.getString(DC_APPL_ID, resultSet);
         dc_appl_id_holding_lk = this.getString(DC_APPL_ID_HOLDING_LK, resultSet);
         dc_blocking_cursor = this.getLong(DC_BLOCKING_CURSOR, resultSet);
         dc_blocking_cursor_drvd = this.getString(DC_BLOCKING_CURSOR_DRVD, resultSet);
         dc_consistency_token = this.getString(DC_CONSISTENCY_TOKEN, resultSet);
         dc_creator = this.getString(DC_CREATOR, resultSet);
         dc_cursor_name = this.getString(DC_CURSOR_NAME, resultSet);
         // This private field is set directly here even though outside code reaches it only
         // through its accessors.
         dc_data_partition_id = this.getLong(DC_DATA_PARTITION_ID, resultSet);
         // The key fields are also replaced from the row. After select they hold the values that
         // were queried for, and after a direct call they hold whatever row the cursor is on.
         dc_id = this.getLong(DC_ID, resultSet);
         dc_lock_attributes = this.getString(DC_LOCK_ATTRIBUTES, resultSet);
         dc_lock_count = this.getLong(DC_LOCK_COUNT, resultSet);
         dc_lock_current_mode = this.getLong(DC_LOCK_CURRENT_MODE, resultSet);
         dc_lock_current_mode_drvd = this.getString(DC_LOCK_CURRENT_MODE_DRVD, resultSet);
         dc_lock_escalation = this.getLong(DC_LOCK_ESCALATION, resultSet);
         dc_lock_hold_count = this.getLong(DC_LOCK_HOLD_COUNT, resultSet);
         dc_lock_mode = this.getLong(DC_LOCK_MODE, resultSet);
         dc_lock_mode_drvd = this.getString(DC_LOCK_MODE_DRVD, resultSet);
         dc_lock_mode_requested = this.getLong(DC_LOCK_MODE_REQUESTED, resultSet);
         dc_lock_mode_requested_drvd = this.getString(DC_LOCK_MODE_REQUESTED_DRVD, resultSet);
         dc_lock_name = this.getString(DC_LOCK_NAME, resultSet);
         dc_lock_node = this.getLong(DC_LOCK_NODE, resultSet);
         dc_lock_object_name = this.getLong(DC_LOCK_OBJECT_NAME, resultSet);
         dc_lock_object_type = this.getLong(DC_LOCK_OBJECT_TYPE, resultSet);
         dc_lock_object_type_drvd = this.getString(DC_LOCK_OBJECT_TYPE_DRVD, resultSet);
         // Timestamp columns are read with getTimestamp, and Long and String columns with getLong
         // and getString, matching each field's declared type.
         dc_lock_wait_start_time = this.getTimestamp(DC_LOCK_WAIT_START_TIME, resultSet);
         dc_locks_held = this.getLong(DC_LOCKS_HELD, resultSet);
         dc_locks_in_list = this.getLong(DC_LOCKS_IN_LIST, resultSet);
         dc_package_name = this.getString(DC_PACKAGE_NAME, resultSet);
         dc_package_version_id = this.getString(DC_PACKAGE_VERSION_ID, resultSet);
         dc_participant_no = this.getLong(DC_PARTICIPANT_NO, resultSet);
         dc_participant_no_holding_lk = this.getLong(DC_PARTICIPANT_NO_HOLDING_LK, resultSet);
         dc_release_flags = this.getString(DC_RELEASE_FLAGS, resultSet);
         dc_section_number = this.getLong(DC_SECTION_NUMBER, resultSet);
         dc_sequence_no = this.getString(DC_SEQUENCE_NO, resultSet);
         dc_sequence_no_holding_lk = this.getString(DC_SEQUENCE_NO_HOLDING_LK, resultSet);
         dc_start_time = this.getTimestamp(DC_START_TIME, resultSet);
         dc_stmt_operation = this.getLong(DC_STMT_OPERATION, resultSet);
         dc_stmt_operation_drvd = this.getString(DC_STMT_OPERATION_DRVD, resultSet);
         dc_stmt_text = this.getString(DC_STMT_TEXT, resultSet);
         dc_stmt_type = this.getLong(DC_STMT_TYPE, resultSet);
         dc_stmt_type_drvd = this.getString(DC_STMT_TYPE_DRVD, resultSet);
         dc_table_name = this.getString(DC_TABLE_NAME, resultSet);
         dc_table_schema = this.getString(DC_TABLE_SCHEMA, resultSet);
         dc_tablespace_name = this.getString(DC_TABLESPACE_NAME, resultSet);
      }
      catch (Exception e) {
         // An exception already of type DBE_Exception, such as one from the base class getters,
         // passes through unchanged. Anything else is wrapped with the table message.
         if (e instanceof DBE_Exception) throw (DBE_Exception) e;
         throw new DBE_Exception(e, detail.toString());
      }
   }
   /**
    * Runs the extra keyed statement that prepareDerived returns and requires it to change exactly
    * one row. When prepareDerived returns null, the method does nothing and succeeds. insert and
    * update call it only after their own statement has run and their key checks have passed.
    */
   public void updateDerived(Connection con) throws DBE_Exception {
      // Begins with a line break and table text rather than SQL, because no SQL text is fetched
      // here. The bound key values are appended to it only when a statement exists.
      String detail = NEWLINE + "update " + this.getFullTableName() + " table entity ...";
      int rowsProcessed = 0;
      PreparedStatement preparedStatement = null;
      try
      {
               // no statement means there are no derived columns to update
               preparedStatement = this.prepareDerived(con, KEYCOLUMNS);
               // Everything below, binding, executing and the row count checks, is skipped when
               // there is no statement.
               if( preparedStatement!=null ) {
						// Only the two keys are bound. The statement from prepareDerived must
						// therefore take exactly these two markers, in KEYCOLUMNS order.
						detail += DBTool.sqlParameter(preparedStatement, 1, dc_id);
						detail += DBTool.sqlParameter(preparedStatement, 2, dc_participant_no );
                  // The count is checked the same way update checks its own, so a key pair that
                  // matches no row or several rows fails here too.
                  rowsProcessed = preparedStatement.executeUpdate();
                  // Zero rows after a successful insert or update means the derived statement did
                  // not find the row just written, and the exception reports both keys.
                  if (rowsProcessed <= 0) {
	               detail += NEWLINE + "update " + this.getFullTableName()
  	                + " table entity [" + DC_ID + " = " + this.dc_id
                    + ", " + DC_PARTICIPANT_NO
   					+ " = " + this.dc_participant_no
					+ "] does not process any row";
					throw new DBE_Exception(null, detail);
                  }
                  // More than one row means the derived statement matched several rows, and they
                  // have already been changed when this throws.
                  if (rowsProcessed > 1) {
	               detail += NEWLINE + "update " + this.getFullTableName()
  	                + " table entity [" + DC_ID + " = " + this.dc_id
                    + ", " + DC_PARTICIPANT_NO
   					+ " = " + this.dc_participant_no
					+ "] does process more than one row";
					throw new DBE_Exception(null, detail);
                  }

               }
      }
      catch(Exception e_update) {
         // DBE_Exceptions from the row count checks pass through as they are, and other errors are
         // wrapped with the accumulated detail.
         if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
         throw new DBE_Exception(e_update, detail);
      }
   }

   /**
    * Resets every field in place: Long fields to 0, and String and Timestamp fields to null. The
    * cached SQL texts held by the base class are not touched.
    */
   public void clear()
   {
      // Each numeric field gets a new Long holding 0, not null. Code that tests these fields for
      // null cannot tell a cleared entity from one whose columns really are 0.
      this.setDc_agent_id(new Long(0));
      this.setDc_appl_id(null);
      this.setDc_appl_id_holding_lk(null);
      this.setDc_blocking_cursor(new Long(0));
      this.setDc_blocking_cursor_drvd(null);
      this.setDc_consistency_token(null);
      this.setDc_creator(null);
      this.setDc_cursor_name(null);
      // The data partition field starts as null at construction but becomes 0 after clear, so a
      // cleared entity writes 0 to DC_DATA_PARTITION_ID instead of null.
      this.setDc_data_partition_id(new Long(0));
      // The keys become 0, not null, so after clear the null-key checks pass. insert, update,
      // delete and select then run against key 0 and 0 unless real keys are set first.
      this.setDc_id(new Long (0));
      this.setDc_lock_attributes(null);
      this.setDc_lock_count(new Long(0));
      this.setDc_lock_current_mode(new Long(0));
      this.setDc_lock_current_mode_drvd(null);
      this.setDc_lock_escalation(new Long(0));
      this.setDc_lock_hold_count(new Long(0));
      this.setDc_lock_mode(new Long(0));
      this.setDc_lock_mode_drvd(null);
      this.setDc_lock_mode_requested(new Long(0));
      this.setDc_lock_mode_requested_drvd(null);
      this.setDc_lock_name(null);
      this.setDc_lock_node(new Long(0));
      this.setDc_lock_object_name(new Long(0));
      this.setDc_lock_object_type(new Long(0));
      this.setDc_lock_object_type_drvd(null);
      // Both Timestamp fields, dc_lock_wait_start_time and dc_start_time, are set to null, since
      // there is no zero time to fall back on.
      this.setDc_lock_wait_start_time(null);
      this.setDc_locks_held(new Long (0));
      this.setDc_locks_in_list(new Long(0));
      this.setDc_package_name(null);
      this.setDc_package_version_id(null);
      // Second key half, also reset to 0 together with dc_id.
      this.setDc_participant_no(new Long(0));
      this.setDc_participant_no_holding_lk(new Long(0));
      this.setDc_release_flags(null);
      this.setDc_section_number(new Long(0));
      this.setDc_sequence_no(null);
      this.setDc_sequence_no_holding_lk(null);
      this.setDc_start_time(null);
      this.setDc_stmt_operation(new Long(0));
      this.setDc_stmt_operation_drvd(null);
      this.setDc_stmt_text(null);
      this.setDc_stmt_type(new Long(0));
      this.setDc_stmt_type_drvd(null);
      this.setDc_table_name(null);
      this.setDc_table_schema(null);
      this.setDc_tablespace_name(null);
   }

   /**
    * Returns a new untyped HashMap with one entry per column, 45 in all, keyed by the column name
    * constants. Each value is the field object itself, so null fields appear as keys with null
    * values rather than being left out.
    */
   public HashMap getColumns()
   {
      // A fresh map is made on each call, so callers may change it without affecting this entity.
      // The Long, String and Timestamp objects inside it are the ones the fields refer to.
      HashMap columns = new HashMap();
      // The put calls follow alphabetical column order, but iterating a HashMap does not keep that
      // order.
      columns.put(DC_AGENT_ID, this.dc_agent_id);
      columns.put(DC_APPL_ID, this.dc_appl_id);
      columns.put(DC_APPL_ID_HOLDING_LK, this.dc_appl_id_holding_lk);
      columns.put(DC_BLOCKING_CURSOR, this.dc_blocking_cursor);
      columns.put(DC_BLOCKING_CURSOR_DRVD, this.dc_blocking_cursor_drvd);
      columns.put(DC_CONSISTENCY_TOKEN, this.dc_consistency_token);
      columns.put(DC_CREATOR, this.dc_creator);
      columns.put(DC_CURSOR_NAME, this.dc_cursor_name);
      // The key is DC_DATA_PARTITION_ID even though the field is private, so callers can read it
      // here without the getter.
      columns.put(DC_DATA_PARTITION_ID, this.dc_data_partition_id);
      columns.put(DC_ID, this.dc_id);
      columns.put(DC_LOCK_ATTRIBUTES, this.dc_lock_attributes);
      columns.put(DC_LOCK_COUNT, this.dc_lock_count);
      columns.put(DC_LOCK_CURRENT_MODE, this.dc_lock_current_mode);
      columns.put(DC_LOCK_CURRENT_MODE_DRVD, this.dc_lock_current_mode_drvd);
      columns.put(DC_LOCK_ESCALATION, this.dc_lock_escalation);
      columns.put(DC_LOCK_HOLD_COUNT, this.dc_lock_hold_count);
      columns.put(DC_LOCK_MODE, this.dc_lock_mode);
      columns.put(DC_LOCK_MODE_DRVD, this.dc_lock_mode_drvd);
      columns.put(DC_LOCK_MODE_REQUESTED, this.dc_lock_mode_requested);
      columns.put(DC_LOCK_MODE_REQUESTED_DRVD, this.dc_lock_mode_requested_drvd);
      columns.put(DC_LOCK_NAME, this.dc_lock_name);
      columns.put(DC_LOCK_NODE, this.dc_lock_node);
      columns.put(DC_LOCK_OBJECT_NAME, this.dc_lock_object_name);
      columns.put(DC_LOCK_OBJECT_TYPE, this.dc_lock_object_type);
      columns.put(DC_LOCK_OBJECT_TYPE_DRVD, this.dc_lock_object_type_drvd);
      columns.put(DC_LOCK_WAIT_START_TIME, this.dc_lock_wait_start_time);
      columns.put(DC_LOCKS_HELD, this.dc_locks_held);
      columns.put(DC_LOCKS_IN_LIST, this.dc_locks_in_list);
      columns.put(DC_PACKAGE_NAME, this.dc_package_name);
      columns.put(DC_PACKAGE_VERSION_ID, this.dc_package_version_id);
      columns.put(DC_PARTICIPANT_NO, this.dc_participant_no);
      columns.put(DC_PARTICIPANT_NO_HOLDING_LK, this.dc_participant_no_holding_lk);
      columns.put(DC_RELEASE_FLAGS, this.dc_release_flags);
      columns.put(DC_SECTION_NUMBER, this.dc_section_number);
      columns.put(DC_SEQUENCE_NO, this.dc_sequence_no);
      columns.put(DC_SEQUENCE_NO_HOLDING_LK, this.dc_sequence_no_holding_lk);
      columns.put(DC_START_TIME, this.dc_start_time);
      columns.put(DC_STMT_OPERATION, this.dc_stmt_operation);
      columns.put(DC_STMT_OPERATION_DRVD, this.dc_stmt_operation_drvd);
      columns.put(DC_STMT_TEXT, this.dc_stmt_text);
      columns.put(DC_STMT_TYPE, this.dc_stmt_type);
      columns.put(DC_STMT_TYPE_DRVD, this.dc_stmt_type_drvd);
      columns.put(DC_TABLE_NAME, this.dc_table_name);
      columns.put(DC_TABLE_SCHEMA, this.dc_table_schema);
      columns.put(DC_TABLESPACE_NAME, this.dc_tablespace_name);

      // Each column name appears only once, so no put overwrites another and the map holds exactly
      // one entry for every column field.
      return columns;
   }

   /**
    * Builds a multi-line dump with a header, one "NAME = value" line per column in alphabetical
    * order, and a footer. Null fields print as null.
    */
   public String toString()
   {
      // The class name is read at run time through getClass, so a subclass prints its own name in
      // both the header and the footer.
      return "*** "
                      + this.getClass().getName()
                      + " ---" + NEWLINE
                      + DC_AGENT_ID + " = " + this.dc_agent_id + NEWLINE
                      + DC_APPL_ID + " = " + this.dc_appl_id + NEWLINE
                      + DC_APPL_ID_HOLDING_LK + " = " + this.dc_appl_id_holding_lk + NEWLINE
                      + DC_BLOCKING_CURSOR + " = " + this.dc_blocking_cursor + NEWLINE
                      + DC_BLOCKING_CURSOR_DRVD + " = " + this.dc_blocking_cursor_drvd + NEWLINE
                      + DC_CONSISTENCY_TOKEN + " = " + this.dc_consistency_token + NEWLINE
                      + DC_CREATOR + " = " + this.dc_creator + NEWLINE
                      + DC_CURSOR_NAME + " = " + this.dc_cursor_name + NEWLINE
                      + DC_DATA_PARTITION_ID + " = " + this.dc_data_partition_id + NEWLINE
                      + DC_ID + " = " + this.dc_id + NEWLINE
                      + DC_LOCK_ATTRIBUTES + " = " + this.dc_lock_attributes + NEWLINE
                      + DC_LOCK_COUNT + " = " + this.dc_lock_count + NEWLINE
                      + DC_LOCK_CURRENT_MODE + " = " + this.dc_lock_current_mode + NEWLINE
                      + DC_LOCK_CURRENT_MODE_DRVD + " = " + this.dc_lock_current_mode_drvd + NEWLINE
                      + DC_LOCK_ESCALATION + " = " + this.dc_lock_escalation + NEWLINE
                      + DC_LOCK_HOLD_COUNT + " = " + this.dc_lock_hold_count + NEWLINE
                      + DC_LOCK_MODE + " = " + this.dc_lock_mode + NEWLINE
                      + DC_LOCK_MODE_DRVD + " = " + this.dc_lock_mode_drvd + NEWLINE
                      + DC_LOCK_MODE_REQUESTED + " = " + this.dc_lock_mode_requested + NEWLINE
                      + DC_LOCK_MODE_REQUESTED_DRVD + " = " + this.dc_lock_mode_requested_drvd + NEWLINE
                      + DC_LOCK_NAME + " = " + this.dc_lock_name + NEWLINE
                      + DC_LOCK_NODE + " = " + this.dc_lock_node + NEWLINE
                      + DC_LOCK_OBJECT_NAME + " = " + this.dc_lock_object_name + NEWLINE
                      + DC_LOCK_OBJECT_TYPE + " = " + this.dc_lock_object_type + NEWLINE
                      + DC_LOCK_OBJECT_TYPE_DRVD + " = " + this.dc_lock_object_type_drvd + NEWLINE
                      + DC_LOCK_WAIT_START_TIME + " = " + this.dc_lock_wait_start_time + NEWLINE
                      + DC_LOCKS_HELD + " = " + this.dc_locks_held + NEWLINE
                      + DC_LOCKS_IN_LIST + " = " + this.dc_locks_in_list + NEWLINE
                      + DC_PACKAGE_NAME + " = " + this.dc_package_name + NEWLINE
                      + DC_PACKAGE_VERSION_ID + " = " + this.dc_package_version_id + NEWLINE
                      + DC_PARTICIPANT_NO + " = " + this.dc_participant_no + NEWLINE
                      + DC_PARTICIPANT_NO_HOLDING_LK + " = " + this.dc_participant_no_holding_lk + NEWLINE
                      + DC_RELEASE_FLAGS + " = " + this.dc_release_flags + NEWLINE
                      + DC_SECTION_NUMBER + " = " + this.dc_section_number + NEWLINE
                      + DC_SEQUENCE_NO + " = " + this.dc_sequence_no + NEWLINE
                      + DC_SEQUENCE_NO_HOLDING_LK + " = " + this.dc_sequence_no_holding_lk + NEWLINE
                      + DC_START_TIME + " = " + this.dc_start_time + NEWLINE
                      + DC_STMT_OPERATION + " = " + this.dc_stmt_operation + NEWLINE
                      + DC_STMT_OPERATION_DRVD + " = " + this.dc_stmt_operation_drvd + NEWLINE
                      + DC_STMT_TEXT + " = " + this.dc_stmt_text + NEWLINE
                      + DC_STMT_TYPE + " = " + this.dc_stmt_type + NEWLINE
                      + DC_STMT_TYPE_DRVD + " = " + this.dc_stmt_type_drvd + NEWLINE
                      + DC_TABLE_NAME + " = " + this.dc_table_name + NEWLINE
                      + DC_TABLE_SCHEMA + " = " + this.dc_table_schema + NEWLINE
                      + DC_TABLESPACE_NAME + " = " + this.dc_tablespace_name + NEWLINE
                      + "--- "
                      + this.getClass().getName()
                      + " ***";
   }

    /**
     * @return Returns the dc_agent_id.
     */
    public Long getDc_agent_id() {
        return dc_agent_id;
    }
    /**
     * @param dc_agent_id The dc_agent_id to set.
     */
    public void setDc_agent_id(Long dc_agent_id) {
        // Stores the given Long as is, including null. Only the two key fields are ever tested for
        // null.
        this.dc_agent_id = dc_agent_id;
    }
    /**
     * @return Returns the dc_appl_id.
     */
    public String getDc_appl_id() {
        return dc_appl_id;
    }
    /**
     * @param dc_appl_id The dc_appl_id to set.
     */
    public void setDc_appl_id(String dc_appl_id) {
        this.dc_appl_id = dc_appl_id;
    }
    /**
     * @return Returns the dc_appl_id_holding_lk.
     */
    public String getDc_appl_id_holding_lk() {
        return dc_appl_id_holding_lk;
    }
    /**
     * @param dc_appl_id_holding_lk The dc_appl_id_holding_lk to set.
     */
    public void setDc_appl_id_holding_lk(String dc_appl_id_holding_lk) {
        this.dc_appl_id_holding_lk = dc_appl_id_holding_lk;
    }
    /**
     * @return Returns the dc_blocking_cursor.
     */
    public Long getDc_blocking_cursor() {
        return dc_blocking_cursor;
    }
    /**
     * @param dc_blocking_cursor The dc_blocking_cursor to set.
     */
    public void setDc_blocking_cursor(Long dc_blocking_cursor) {
        this.dc_blocking_cursor = dc_blocking_cursor;
    }
    /**
     * @return Returns the dc_blocking_cursor_drvd.
     */
    public String getDc_blocking_cursor_drvd() {
        return dc_blocking_cursor_drvd;
    }
    /**
     * @param dc_blocking_cursor_drvd The dc_blocking_cursor_drvd to set.
     */
    public void setDc_blocking_cursor_drvd(String dc_blocking_cursor_drvd) {
        this.dc_blocking_cursor_drvd = dc_blocking_cursor_drvd;
    }
    /**
     * @return Returns the dc_consistency_token.
     */
    public String getDc_consistency_token() {
        return dc_consistency_token;
    }
    /**
     * @param dc_consistency_token The dc_consistency_token to set.
     */
    public void setDc_consistency_token(String dc_consistency_token) {
        this.dc_consistency_token = dc_consistency_token;
    }
    /**
     * @return Returns the dc_creator.
     */
    public String getDc_creator() {
        return dc_creator;
    }
    /**
     * @param dc_creator The dc_creator to set.
     */
    public void setDc_creator(String dc_creator) {
        this.dc_creator = dc_creator;
    }
    /**
     * @return Returns the dc_cursor_name.
     */
    public String getDc_cursor_name() {
        return dc_cursor_name;
    }
    /**
     * @param dc_cursor_name The dc_cursor_name to set.
     */
    public void setDc_cursor_name(String dc_cursor_name) {
        this.dc_cursor_name = dc_cursor_name;
    }
    /**
     * @return Returns the dc_data_partition_id.
     */
    public Long getDc_data_partition_id() {
        return dc_data_partition_id;
    }
    /**
     * @param dc_data_partition_id The dc_data_partition_id to set.
     */
    public void setDc_data_partition_id(Long dc_data_partition_id) {
        // Setting this to null puts it back in its state at construction. clear instead sets it to
        // 0.
        this.dc_data_partition_id = dc_data_partition_id;
    }
    /**
     * @return Returns the dc_id.
     */
    public Long getDc_id() {
        return dc_id;
    }
    /**
     * @param dc_id The dc_id to set.
     */
    public void setDc_id(Long dc_id) {
        // Changing the key moves every later update, delete, select and updateDerived call to the
        // row with the new key. Setting null makes those calls throw before any SQL runs.
        this.dc_id = dc_id;
    }
    /**
     * @return Returns the dc_lock_attributes.
     */
    public String getDc_lock_attributes() {
        return dc_lock_attributes;
    }
    /**
     * @param dc_lock_attributes The dc_lock_attributes to set.
     */
    public void setDc_lock_attributes(String dc_lock_attributes) {
        this.dc_lock_attributes = dc_lock_attributes;
    }
    /**
     * @return Returns the dc_lock_count.
     */
    public Long getDc_lock_count() {
        return dc_lock_count;
    }
    /**
     * @param dc_lock_count The dc_lock_count to set.
     */
    public void setDc_lock_count(Long dc_lock_count) {
        this.dc_lock_count = dc_lock_count;
    }
    /**
     * @return Returns the dc_lock_current_mode.
     */
    public Long getDc_lock_current_mode() {
        return dc_lock_current_mode;
    }
    /**
     * @param dc_lock_current_mode The dc_lock_current_mode to set.
     */
    public void setDc_lock_current_mode(Long dc_lock_current_mode) {
        this.dc_lock_current_mode = dc_lock_current_mode;
    }
    /**
     * @return Returns the dc_lock_current_mode_drvd.
     */
    public String getDc_lock_current_mode_drvd() {
        return dc_lock_current_mode_drvd;
    }
    /**
     * @param dc_lock_current_mode_drvd The dc_lock_current_mode_drvd to set.
     */
    public void setDc_lock_current_mode_drvd(String dc_lock_current_mode_drvd) {
        this.dc_lock_current_mode_drvd = dc_lock_current_mode_drvd;
    }
    /**
     * @return Returns the dc_lock_escalation.
     */
    public Long getDc_lock_escalation() {
        return dc_lock_escalation;
    }
    /**
     * @param dc_lock_escalation The dc_lock_escalation to set.
     */
    public void setDc_lock_escalation(Long dc_lock_escalation) {
        this.dc_lock_escalation = dc_lock_escalation;
    }
    /**
     * @return Returns the dc_lock_hold_count.
     */
    public Long getDc_lock_hold_count() {
        return dc_lock_hold_count;
    }
    /**
     * @param dc_lock_hold_count The dc_lock_hold_count to set.
     */
    public void setDc_lock_hold_count(Long dc_lock_hold_count) {
        this.dc_lock_hold_count = dc_lock_hold_count;
    }
    /**
     * @return Returns the dc_lock_mode.
     */
    public Long getDc_lock_mode() {
        return dc_lock_mode;
    }
    /**
     * @param dc_lock_mode The dc_lock_mode to set.
     */
    public void setDc_lock_mode(Long dc_lock_mode) {
        this.dc_lock_mode = dc_lock_mode;
    }
    /**
     * @return Returns the dc_lock_mode_drvd.
     */
    public String getDc_lock_mode_drvd() {
        return dc_lock_mode_drvd;
    }
    /**
     * @param dc_lock_mode_drvd The dc_lock_mode_drvd to set.
     */
    public void setDc_lock_mode_drvd(String dc_lock_mode_drvd) {
        this.dc_lock_mode_drvd = dc_lock_mode_drvd;
    }
    /**
     * @return Returns the dc_lock_mode_requested.
     */
    public Long getDc_lock_mode_requested() {
        return dc_lock_mode_requested;
    }
    /**
     * @param dc_lock_mode_requested The dc_lock_mode_requested to set.
     */
    public void setDc_lock_mode_requested(Long dc_lock_mode_requested) {
        this.dc_lock_mode_requested = dc_lock_mode_requested;
    }
    /**
     * @return Returns the dc_lock_mode_requested_drvd.
     */
    public String getDc_lock_mode_requested_drvd() {
        return dc_lock_mode_requested_drvd;
    }
    /**
     * @param dc_lock_mode_requested_drvd The dc_lock_mode_requested_drvd to set.
     */
    public void setDc_lock_mode_requested_drvd(String dc_lock_mode_requested_drvd) {
        this.dc_lock_mode_requested_drvd = dc_lock_mode_requested_drvd;
    }
    /**
     * @return Returns the dc_lock_name.
     */
    public String getDc_lock_name() {
        return dc_lock_name;
    }
    /**
     * @param dc_lock_name The dc_lock_name to set.
     */
    public void setDc_lock_name(String dc_lock_name) {
        this.dc_lock_name = dc_lock_name;
    }
    /**
     * @return Returns the dc_lock_node.
     */
    public Long getDc_lock_node() {
        return dc_lock_node;
    }
    /**
     * @param dc_lock_node The dc_lock_node to set.
     */
    public void setDc_lock_node(Long dc_lock_node) {
        this.dc_lock_node = dc_lock_node;
    }
    /**
     * @return Returns the dc_lock_object_name.
     */
    public Long getDc_lock_object_name() {
        return dc_lock_object_name;
    }
    /**
     * @param dc_lock_object_name The dc_lock_object_name to set.
     */
    public void setDc_lock_object_name(Long dc_lock_object_name) {
        this.dc_lock_object_name = dc_lock_object_name;
    }
    /**
     * @return Returns the dc_lock_object_type.
     */
    public Long getDc_lock_object_type() {
        return dc_lock_object_type;
    }
    /**
     * @param dc_lock_object_type The dc_lock_object_type to set.
     */
    public void setDc_lock_object_type(Long dc_lock_object_type) {
        this.dc_lock_object_type = dc_lock_object_type;
    }
    /**
     * @return Returns the dc_lock_object_type_drvd.
     */
    public String getDc_lock_object_type_drvd() {
        return dc_lock_object_type_drvd;
    }
    /**
     * @param dc_lock_object_type_drvd The dc_lock_object_type_drvd to set.
     */
    public void setDc_lock_object_type_drvd(String dc_lock_object_type_drvd) {
        this.dc_lock_object_type_drvd = dc_lock_object_type_drvd;
    }
    /**
     * @return Returns the dc_lock_wait_start_time.
     */
    public Timestamp getDc_lock_wait_start_time() {
        return dc_lock_wait_start_time;
    }
    /**
     * @param dc_lock_wait_start_time The dc_lock_wait_start_time to set.
     */
    public void setDc_lock_wait_start_time(Timestamp dc_lock_wait_start_time) {
        // Keeps a reference to the caller's Timestamp, which is mutable. Changes the caller makes
        // to it later show up in this entity and in what the next write binds.
        this.dc_lock_wait_start_time = dc_lock_wait_start_time;
    }
    /**
     * @return Returns the dc_locks_held.
     */
    public Long getDc_locks_held() {
        return dc_locks_held;
    }
    /**
     * @param dc_locks_held The dc_locks_held to set.
     */
    public void setDc_locks_held(Long dc_locks_held) {
        this.dc_locks_held = dc_locks_held;
    }
    /**
     * @return Returns the dc_locks_in_list.
     */
    public Long getDc_locks_in_list() {
        return dc_locks_in_list;
    }
    /**
     * @param dc_locks_in_list The dc_locks_in_list to set.
     */
    public void setDc_locks_in_list(Long dc_locks_in_list) {
        this.dc_locks_in_list = dc_locks_in_list;
    }
    /**
     * @return Returns the dc_package_name.
     */
    public String getDc_package_name() {
        return dc_package_name;
    }
    /**
     * @param dc_package_name The dc_package_name to set.
     */
    public void setDc_package_name(String dc_package_name) {
        this.dc_package_name = dc_package_name;
    }
    /**
     * @return Returns the dc_package_version_id.
     */
    public String getDc_package_version_id() {
        return dc_package_version_id;
    }
    /**
     * @param dc_package_version_id The dc_package_version_id to set.
     */
    public void setDc_package_version_id(String dc_package_version_id) {
        this.dc_package_version_id = dc_package_version_id;
    }
    /**
     * @return Returns the dc_participant_no.
     */
    public Long getDc_participant_no() {
        return dc_participant_no;
    }
    /**
     * @param dc_participant_no The dc_participant_no to set.
     */
    public void setDc_participant_no(Long dc_participant_no) {
        // Second key half. As with setDc_id, the value chooses which row later database calls
        // address, and null stops them before any SQL runs.
        this.dc_participant_no = dc_participant_no;
    }
    /**
     * @return Returns the dc_participant_no_holding_lk.
     */
    public Long getDc_participant_no_holding_lk() {
        return dc_participant_no_holding_lk;
    }
    /**
     * @param dc_participant_no_holding_lk The dc_participant_no_holding_lk to set.
     */
    public void setDc_participant_no_holding_lk(Long dc_participant_no_holding_lk) {
        this.dc_participant_no_holding_lk = dc_participant_no_holding_lk;
    }
    /**
     * @return Returns the dc_release_flags.
     */
    public String getDc_release_flags() {
        return dc_release_flags;
    }
    /**
     * @param dc_release_flags The dc_release_flags to set.
     */
    public void setDc_release_flags(String dc_release_flags) {
        this.dc_release_flags = dc_release_flags;
    }
    /**
     * @return Returns the dc_section_number.
     */
    public Long getDc_section_number() {
        return dc_section_number;
    }
    /**
     * @param dc_section_number The dc_section_number to set.
     */
    public void setDc_section_number(Long dc_section_number) {
        this.dc_section_number = dc_section_number;
    }
    /**
     * @return Returns the dc_sequence_no.
     */
    public String getDc_sequence_no() {
        return dc_sequence_no;
    }
    /**
     * @param dc_sequence_no The dc_sequence_no to set.
     */
    public void setDc_sequence_no(String dc_sequence_no) {
        this.dc_sequence_no = dc_sequence_no;
    }
    /**
     * @return Returns the dc_sequence_no_holding_lk.
     */
    public String getDc_sequence_no_holding_lk() {
        return dc_sequence_no_holding_lk;
    }
    /**
     * @param dc_sequence_no_holding_lk The dc_sequence_no_holding_lk to set.
     */
    public void setDc_sequence_no_holding_lk(String dc_sequence_no_holding_lk) {
        this.dc_sequence_no_holding_lk = dc_sequence_no_holding_lk;
    }
    /**
     * @return Returns the dc_start_time.
     */
    public Timestamp getDc_start_time() {
        return dc_start_time;
    }
    /**
     * @param dc_start_time The dc_start_time to set.
     */
    public void setDc_start_time(Timestamp dc_start_time) {
        // Stores the caller's Timestamp reference, which is bound without any length wrapper by
        // insert and update.
        this.dc_start_time = dc_start_time;
    }
    /**
     * @return Returns the dc_stmt_operation.
     */
    public Long getDc_stmt_operation() {
        return dc_stmt_operation;
    }
    /**
     * @param dc_stmt_operation The dc_stmt_operation to set.
     */
    public void setDc_stmt_operation(Long dc_stmt_operation) {
        this.dc_stmt_operation = dc_stmt_operation;
    }
    /**
     * @return Returns the dc_stmt_operation_drvd.
     */
    public String getDc_stmt_operation_drvd() {
        return dc_stmt_operation_drvd;
    }
    /**
     * @param dc_stmt_operation_drvd The dc_stmt_operation_drvd to set.
     */
    public void setDc_stmt_operation_drvd(String dc_stmt_operation_drvd) {
        this.dc_stmt_operation_drvd = dc_stmt_operation_drvd;
    }
    /**
     * @return Returns the dc_stmt_text.
     */
    public String getDc_stmt_text() {
        return dc_stmt_text;
    }
    /**
     * @param dc_stmt_text The dc_stmt_text to set.
     */
    public void setDc_stmt_text(String dc_stmt_text) {
        // No length check is made here. A text longer than 1024 characters is accepted and is cut
        // only when insert or update writes it.
        this.dc_stmt_text = dc_stmt_text;
    }
    /**
     * @return Returns the dc_stmt_type.
     */
    public Long getDc_stmt_type() {
        return dc_stmt_type;
    }
    /**
     * @param dc_stmt_type The dc_stmt_type to set.
     */
    public void setDc_stmt_type(Long dc_stmt_type) {
        this.dc_stmt_type = dc_stmt_type;
    }
    /**
     * @return Returns the dc_stmt_type_drvd.
     */
    public String getDc_stmt_type_drvd() {
        return dc_stmt_type_drvd;
    }
    /**
     * @param dc_stmt_type_drvd The dc_stmt_type_drvd to set.
     */
    public void setDc_stmt_type_drvd(String dc_stmt_type_drvd) {
        this.dc_stmt_type_drvd = dc_stmt_type_drvd;
    }
    /**
     * @return Returns the dc_table_name.
     */
    public String getDc_table_name() {
        return dc_table_name;
    }
    /**
     * @param dc_table_name The dc_table_name to set.
     */
    public void setDc_table_name(String dc_table_name) {
        this.dc_table_name = dc_table_name;
    }
    /**
     * @return Returns the dc_table_schema.
     */
    public String getDc_table_schema() {
        return dc_table_schema;
    }
    /**
     * @param dc_table_schema The dc_table_schema to set.
     */
    public void setDc_table_schema(String dc_table_schema) {
        this.dc_table_schema = dc_table_schema;
    }
    /**
     * @return Returns the dc_tablespace_name.
     */
    public String getDc_tablespace_name() {
        return dc_tablespace_name;
    }
    /**
     * @param dc_tablespace_name The dc_tablespace_name to set.
     */
    public void setDc_tablespace_name(String dc_tablespace_name) {
        this.dc_tablespace_name = dc_tablespace_name;
    }
}
