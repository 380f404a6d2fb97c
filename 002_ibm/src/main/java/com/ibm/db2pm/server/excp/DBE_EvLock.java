/*
 * Maps one row of the EV_LOCK table onto 24 Long and String fields and moves it to and from the
 * database through JDBC. The insert, update, delete and select methods each build their SQL text
 * only while the base-class getter for it returns null, and store it through the matching setter.
 * Each then requires the three key fields L_DC_ID, L_DC_PARTICIPANT_NO and L_LOCK_NO to be
 * non-null and hands the fields by position to DBTool.sqlParameter. String columns are cut to a
 * fixed length inside the SQL itself. Insert and update finish by calling updateDerived, and
 * select fills the fields through selectNext; failures surface as DBE_Exception carrying the
 * statement text in their detail.
 */
package com.ibm.db2pm.server.excp;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

public class DBE_EvLock extends DBEntity implements Serializable {
 	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";

	//
    // table constants ...
    //
	public static final String L_DATA_PARTITION_ID  = "L_DATA_PARTITION_ID";
	/**
	 * Each column name has three uses: it is the column identifier in the generated SQL, the key
	 * of the map built by getColumns, and the label printed by toString. selectNext reads columns
	 * by literal strings instead, so renaming a column here must be repeated there.
	 */
	public static final String L_DC_ID              = "L_DC_ID";
	public static final String L_DC_PARTICIPANT_NO  = "L_DC_PARTICIPANT_NO";
	public static final String L_LOCK_ATTRIBUTES    = "L_LOCK_ATTRIBUTES";
	public static final String L_LOCK_COUNT         = "L_LOCK_COUNT";
	public static final String L_LOCK_CURRENT_MODE  = "L_LOCK_CURRENT_MODE";
	public static final String L_LOCK_CURRENT_MODE_DRVD = "L_LOCK_CURRENT_MODE_DRVD";
	public static final String L_LOCK_ESCALATION    = "L_LOCK_ESCALATION";
	public static final String L_LOCK_HOLD_COUNT    = "L_LOCK_HOLD_COUNT";
	public static final String L_LOCK_MODE          = "L_LOCK_MODE";
	public static final String L_LOCK_MODE_DRVD     = "L_LOCK_MODE_DRVD";
	public static final String L_LOCK_NAME          = "L_LOCK_NAME";
	public static final String L_LOCK_NO            = "L_LOCK_NO";
	public static final String L_LOCK_OBJECT_TYPE   = "L_LOCK_OBJECT_TYPE";
	public static final String L_LOCK_OBJECT_TYPE_DRVD = "L_LOCK_OBJECT_TYPE_DRVD";
	public static final String L_LOCK_OBJECT_NAME   = "L_LOCK_OBJECT_NAME";
	public static final String L_LOCK_STATUS        = "L_LOCK_STATUS";
	public static final String L_LOCK_STATUS_DRVD   = "L_LOCK_STATUS_DRVD";
	public static final String L_LOCK_RELEASE_FLAGS = "L_LOCK_RELEASE_FLAGS";
	public static final String L_NODE_NUMBER        = "L_NODE_NUMBER";
	public static final String L_TABLE_FILE_ID      = "L_TABLE_FILE_ID";
	public static final String L_TABLE_NAME         = "L_TABLE_NAME";
	public static final String L_TABLE_SCHEMA       = "L_TABLE_SCHEMA";
	public static final String L_TABLESPACE_NAME    = "L_TABLESPACE_NAME";
	//
	// table columns length
	//
	public static final long         L_LOCK_ATTRIBUTES_LENGTH = 32;
	/**
	 * Maximum character counts used as the third argument of SUBSTR in the insert and update
	 * statements. They are appended to the SQL as plain digits, so the statement text contains,
	 * for example, RTRIM(SUBSTR(?,1,64)) for L_LOCK_NAME. Only string columns have an entry;
	 * numeric columns are bound with a bare placeholder.
	 */
	public static final long    L_LOCK_CURRENT_MODE_DRVD_LENGTH = 60;
	public static final long               L_LOCK_MODE_DRVD_LENGTH = 60;
	public static final long                   L_LOCK_NAME_LENGTH = 64;
	public static final long        L_LOCK_OBJECT_TYPE_DRVD_LENGTH = 30;
	public static final long           L_LOCK_RELEASE_FLAGS_LENGTH = 32;
	public static final long                L_LOCK_STATUS_DRVD_LENGTH = 20;
	public static final long                      L_TABLE_NAME_LENGTH = 255;
	public static final long                    L_TABLE_SCHEMA_LENGTH = 255;
	public static final long               L_TABLESPACE_NAME_LENGTH = 128;
	
	//
    // primary key columns ...
    //
    private static final String KEYCOLUMNS[] = {L_DC_ID,L_DC_PARTICIPANT_NO,L_LOCK_NO };

	//
    // table columns ...
    //
	protected Long   l_data_partition_id = null;
	/**
	 * Numeric columns are held as Long rather than long so that null can mean no value. The
	 * insert, update, delete and select methods all refuse to run while l_dc_id,
	 * l_dc_participant_no or l_lock_no is null.
	 */
	protected Long   l_dc_id             = null;
	protected Long   l_dc_participant_no = null;
	protected String l_lock_attributes   = null;
	protected Long   l_lock_count        = null;
	protected Long   l_lock_current_mode = null;
	protected String l_lock_current_mode_drvd = null;
	protected Long   l_lock_escalation   = null;
	protected Long   l_lock_hold_count   = null;
	protected Long   l_lock_mode         = null;
	protected String l_lock_mode_drvd    = null;
	protected String l_lock_name         = null;
	protected Long   l_lock_no           = null;
	protected Long   l_lock_object_type  = null;
	protected String l_lock_object_type_drvd = null;
	protected Long   l_lock_object_name  = null;
	protected String l_lock_release_flags = null;
	protected Long   l_lock_status        = null;
	protected String l_lock_status_drvd   = null;
	protected Long   l_node_number        = null;
	protected Long   l_table_file_id      = null;
	/**
	 * These three string fields have no initializer, which for reference fields gives the same
	 * null start value as the explicit null used above.
	 */
	protected String l_table_name;
	protected String l_table_schema;
	protected String l_tablespace_name;
  
	
	
	//
    //
    // constructor(s) ...
    //
    //
    public DBE_EvLock (String aSchemaName) {
    	// Passes the caller's schema name and the fixed table name EV_LOCK to the base
    	// constructor; getFullTableName, used in every statement below, comes from the base class.
    	super(aSchemaName, "EV_LOCK") ;
	}

	//
    //
    // Methods to implement abstract DBEntity methods
    // 
    //
	public void insert(Connection con) throws DBE_Exception {
        // insert writes all 24 fields as one new row. It checks the key fields, hands each field
        // to DBTool.sqlParameter in column order and runs the statement. It then calls
        // updateDerived for the row just written.
        PreparedStatement stmt   = null;
        String            detail = null;
        
        //
        // prepare INSERT sql statement, if not done previously ...
        //
        if (getInsertStatement() == null) {
            // The column list and the VALUES list must stay in the same order, 24 entries each.
            // Numeric columns get a bare placeholder, while string columns get
            // RTRIM(SUBSTR(?,1,n)), so the database truncates the value and strips trailing
            // blanks. For example, a 70-character l_lock_attributes value is cut to its first 32
            // characters, and any spaces at the end of those 32 are removed before storage.
            setInsertStatement(new StringBuilder ()
            				   .append("INSERT INTO ") .append(getFullTableName()).append("(")
            				   .append(L_DATA_PARTITION_ID).append(",").append(L_DC_ID).append(",")
            				   .append(L_DC_PARTICIPANT_NO).append(",").append(L_LOCK_ATTRIBUTES).append(",")
            				   .append(L_LOCK_COUNT).append(",").append(L_LOCK_CURRENT_MODE).append(",")
                               .append(L_LOCK_CURRENT_MODE_DRVD).append(",").append(L_LOCK_ESCALATION).append(",")
                               .append(L_LOCK_HOLD_COUNT).append(",").append(L_LOCK_MODE).append(",")
                               .append(L_LOCK_MODE_DRVD).append(",").append(L_LOCK_NAME).append(",")
                               .append(L_LOCK_NO).append(",").append(L_LOCK_OBJECT_TYPE).append(",")
                               .append(L_LOCK_OBJECT_TYPE_DRVD).append(",").append(L_LOCK_OBJECT_NAME).append(",")
                               .append(L_LOCK_RELEASE_FLAGS).append(",").append(L_LOCK_STATUS).append(",")
                               .append(L_LOCK_STATUS_DRVD).append(",").append(L_NODE_NUMBER).append(",")
                               .append(L_TABLE_FILE_ID).append(",").append(L_TABLE_NAME).append(",")
                               .append(L_TABLE_SCHEMA).append(",").append(L_TABLESPACE_NAME).append(") VALUES (")
                               .append(" ?").append(",?").append(",?")
                               .append(",RTRIM(SUBSTR(?,1,").append(this.L_LOCK_ATTRIBUTES_LENGTH).append("))")
                               .append(",?").append(",?")
                               .append(",RTRIM(SUBSTR(?,1,").append(this.L_LOCK_CURRENT_MODE_DRVD_LENGTH).append("))")
                               .append(",?").append(",?")
                               .append(",?").append(",RTRIM(SUBSTR(?,1,").append(this.L_LOCK_MODE_DRVD_LENGTH).append("))")
                               .append(",RTRIM(SUBSTR(?,1,").append(this.L_LOCK_NAME_LENGTH).append("))").append(",?")
                               .append(",?").append(",RTRIM(SUBSTR(?,1,").append(this.L_LOCK_OBJECT_TYPE_DRVD_LENGTH).append("))")
                               .append(",?").append(",RTRIM(SUBSTR(?,1,").append(this.L_LOCK_RELEASE_FLAGS_LENGTH).append("))")
                               .append(",?").append(",RTRIM(SUBSTR(?,1,").append(this.L_LOCK_STATUS_DRVD_LENGTH).append("))")
                               .append(",?").append(",?")
                               .append(",RTRIM(SUBSTR(?,1,").append(this.L_TABLE_NAME_LENGTH).append("))")
                               .append(",RTRIM(SUBSTR(?,1,").append(this.L_TABLE_SCHEMA_LENGTH).append("))")
                               .append(",RTRIM(SUBSTR(?,1,").append(this.L_TABLESPACE_NAME_LENGTH).append("))").append(")").toString());
        }

        // The key check runs inside the try so that its DBE_Exception passes through the catch
        // below unchanged. It comes after the SQL text is built, so a call with a missing key
        // still leaves the stored INSERT text in place.
        try {
        	//
        	// check primary keys
        	//
        	if (l_dc_id == null || l_dc_participant_no == null || l_lock_no == null) {
        		// The message concatenates the three key values directly, so a null key prints as
        		// the word null.
        		throw new DBE_Exception (null, "Error inserting table entity, one of primary key attributes has no value ..." 
        				+ NEWLINE + "l_dc_id = " + l_dc_id 
        				+ "l_dc_participant_no : " + l_dc_participant_no 
        				+ "l_lock_no: " + l_lock_no);
	 		}
	 		
            // detail starts as the SQL text and grows with the text returned by each parameter
            // call below. It becomes the message of the wrapping DBE_Exception if a later step
            // fails with some other exception type.
            stmt 	= prepareInsert(con);
            detail 	= getInsertStatement();
            
            //
            // adding parameters
            //
            detail += DBTool.sqlParameter(stmt,  1, l_data_partition_id);
            // Position numbers are 1-based JDBC placeholder indexes and must match the column
            // order written above. Position 2 is L_DC_ID, position 13 is L_LOCK_NO and position 24
            // is L_TABLESPACE_NAME. Adding a column means adding it to both lists and renumbering
            // every later call.
            detail += DBTool.sqlParameter(stmt,  2, l_dc_id);
            detail += DBTool.sqlParameter(stmt,  3, l_dc_participant_no);
            detail += DBTool.sqlParameter(stmt,  4, l_lock_attributes);
            detail += DBTool.sqlParameter(stmt,  5, l_lock_count);
            detail += DBTool.sqlParameter(stmt,  6, l_lock_current_mode);
            detail += DBTool.sqlParameter(stmt,  7, l_lock_current_mode_drvd);
            detail += DBTool.sqlParameter(stmt,  8, l_lock_escalation);
            detail += DBTool.sqlParameter(stmt,  9, l_lock_hold_count);
            detail += DBTool.sqlParameter(stmt, 10, l_lock_mode);
            detail += DBTool.sqlParameter(stmt, 11, l_lock_mode_drvd);
            detail += DBTool.sqlParameter(stmt, 12, l_lock_name);
            detail += DBTool.sqlParameter(stmt, 13, l_lock_no);
            detail += DBTool.sqlParameter(stmt, 14, l_lock_object_type);
            detail += DBTool.sqlParameter(stmt, 15, l_lock_object_type_drvd);
            detail += DBTool.sqlParameter(stmt, 16, l_lock_object_name);
            detail += DBTool.sqlParameter(stmt, 17, l_lock_release_flags);
            detail += DBTool.sqlParameter(stmt, 18, l_lock_status);
            detail += DBTool.sqlParameter(stmt, 19, l_lock_status_drvd);
            detail += DBTool.sqlParameter(stmt, 20, l_node_number);
            detail += DBTool.sqlParameter(stmt, 21, l_table_file_id);
            detail += DBTool.sqlParameter(stmt, 22, l_table_name);
            detail += DBTool.sqlParameter(stmt, 23, l_table_schema);
            detail += DBTool.sqlParameter(stmt, 24, l_tablespace_name);
                
            // No row count is checked after the INSERT, so failure here shows up only as an
            // exception from the driver. updateDerived then runs on the same connection with the
            // same key values.
            stmt.executeUpdate();
            
            //
            // Update derived attributes if needed
            // 
            updateDerived(con);
           
        } catch (Exception e_insert) {
            // Exceptions already of type DBE_Exception, such as the one from the key check above,
            // are rethrown as they are so their own message is kept. Anything else, for example an
            // SQLException from the driver, is wrapped with detail as context.
            if (e_insert instanceof DBE_Exception)
                throw (DBE_Exception)e_insert;
            // If prepareInsert itself throws, detail has not yet been assigned and the wrapper
            // receives null as its detail.
            throw new DBE_Exception (e_insert, detail);
        }
    }
	
	/**
	 * update rewrites every non-key column of the row identified by the three key fields. It then
	 * requires that exactly one row was changed before refreshing derived columns.
	 */
	public void update(Connection con) throws DBE_Exception {
        PreparedStatement stmt    = null;
        String            detail  = null;
        int               rowCnt  = 0;
        
        //
        // prepare UPDATE sql statement, if not done previously ...
        //
        if (getUpdateStatement() == null) {
            // The key columns appear only in the WHERE clause and never in SET, so an update
            // cannot change a row's identity. That gives 21 SET placeholders followed by 3 WHERE
            // placeholders, 24 in all. String columns are again wrapped in RTRIM(SUBSTR(?,1,n))
            // with the same lengths as in insert.
            setUpdateStatement(new StringBuilder()
							   .append("UPDATE ").append(getFullTableName())
							   .append(" SET ")
							   .append(L_DATA_PARTITION_ID).append("=?").append(",")
							   .append(L_LOCK_ATTRIBUTES).append("=RTRIM(SUBSTR(?,1,").append(this.L_LOCK_ATTRIBUTES_LENGTH).append("))").append(",")
							   .append(L_LOCK_COUNT).append("=?").append(",")
							   .append(L_LOCK_CURRENT_MODE).append("=?").append(",")
	                           .append(L_LOCK_CURRENT_MODE_DRVD).append("=RTRIM(SUBSTR(?,1,").append(this.L_LOCK_CURRENT_MODE_DRVD_LENGTH).append("))").append(",")
	                           .append(L_LOCK_ESCALATION).append("=?").append(",")
	                           .append(L_LOCK_HOLD_COUNT).append("=?").append(",")
	                           .append(L_LOCK_MODE).append("=?").append(",")
	                           .append(L_LOCK_MODE_DRVD).append("=RTRIM(SUBSTR(?,1,").append(this.L_LOCK_MODE_DRVD_LENGTH).append("))").append(",")
	                           .append(L_LOCK_NAME).append("=RTRIM(SUBSTR(?,1,").append(this.L_LOCK_NAME_LENGTH).append("))").append(",")
	                           .append(L_LOCK_OBJECT_TYPE).append("=?").append(",")
	                           .append(L_LOCK_OBJECT_TYPE_DRVD).append("=RTRIM(SUBSTR(?,1,").append(this.L_LOCK_OBJECT_TYPE_DRVD_LENGTH).append("))").append(",")
	                           .append(L_LOCK_OBJECT_NAME).append("=?").append(",")
	                           .append(L_LOCK_RELEASE_FLAGS).append("=RTRIM(SUBSTR(?,1,").append(this.L_LOCK_RELEASE_FLAGS_LENGTH).append("))").append(",")
	                           .append(L_LOCK_STATUS).append("=?").append(",")
	                           .append(L_LOCK_STATUS_DRVD).append("=RTRIM(SUBSTR(?,1,").append(this.L_LOCK_STATUS_DRVD_LENGTH).append("))").append(",")
	                           .append(L_NODE_NUMBER).append("=?").append(",")
	                           .append(L_TABLE_FILE_ID).append("=?").append(",")
	                           .append(L_TABLE_NAME).append("=RTRIM(SUBSTR(?,1,").append(this.L_TABLE_NAME_LENGTH).append("))").append(",")
	                           .append(L_TABLE_SCHEMA).append("=RTRIM(SUBSTR(?,1,").append(this.L_TABLE_SCHEMA_LENGTH).append("))").append(",")
	                           .append(L_TABLESPACE_NAME).append("=RTRIM(SUBSTR(?,1,").append(this.L_TABLESPACE_NAME_LENGTH).append("))")
	                           .append(" WHERE ")
	                           .append(L_DC_ID).append("=? AND ").append(L_DC_PARTICIPANT_NO).append("=? AND ")
	                           .append(L_LOCK_NO).append("=?").toString());
        }

        try {
        	//
        	// check primary keys
        	//
        	if (l_dc_id == null || l_dc_participant_no == null || l_lock_no == null) {
        		// Same rule as insert: the check comes before prepareUpdate is called, so no
        		// statement is prepared for a row that lacks a key.
        		throw new DBE_Exception (null, "Error updating table entity, one of primary key attributes has no value ..." 
        				+ NEWLINE + "l_dc_id = " + l_dc_id 
        				+ "l_dc_participant_no : " + l_dc_participant_no 
        				+ "l_lock_no: " + l_lock_no);
	 		}
        	
            // detail is seeded with the UPDATE text so that the row-count errors below can quote
            // the statement together with its parameter text.
            stmt 	= prepareUpdate(con);
            detail 	= getUpdateStatement();
            
            //
            // adding parameters
            //
            detail += DBTool.sqlParameter(stmt,  1, l_data_partition_id);
            // Positions here differ from insert because the key fields are skipped.
            // l_lock_attributes is position 2 here but position 4 in insert, and every later field
            // shifts in the same way.
            detail += DBTool.sqlParameter(stmt,  2, l_lock_attributes);
            detail += DBTool.sqlParameter(stmt,  3, l_lock_count);
            detail += DBTool.sqlParameter(stmt,  4, l_lock_current_mode);
            detail += DBTool.sqlParameter(stmt,  5, l_lock_current_mode_drvd);
            detail += DBTool.sqlParameter(stmt,  6, l_lock_escalation);
            detail += DBTool.sqlParameter(stmt,  7, l_lock_hold_count);
            detail += DBTool.sqlParameter(stmt,  8, l_lock_mode);
            detail += DBTool.sqlParameter(stmt,  9, l_lock_mode_drvd);
            detail += DBTool.sqlParameter(stmt, 10, l_lock_name);
            detail += DBTool.sqlParameter(stmt, 11, l_lock_object_type);
            detail += DBTool.sqlParameter(stmt, 12, l_lock_object_type_drvd);
            detail += DBTool.sqlParameter(stmt, 13, l_lock_object_name);
            detail += DBTool.sqlParameter(stmt, 14, l_lock_release_flags);
            detail += DBTool.sqlParameter(stmt, 15, l_lock_status);
            detail += DBTool.sqlParameter(stmt, 16, l_lock_status_drvd);
            detail += DBTool.sqlParameter(stmt, 17, l_node_number);
            detail += DBTool.sqlParameter(stmt, 18, l_table_file_id);
            detail += DBTool.sqlParameter(stmt, 19, l_table_name);
            detail += DBTool.sqlParameter(stmt, 20, l_table_schema);
            detail += DBTool.sqlParameter(stmt, 21, l_tablespace_name);


            // The key values take the last three positions, 22 to 24, matching the order L_DC_ID,
            // L_DC_PARTICIPANT_NO, L_LOCK_NO in the WHERE clause.
            detail += DBTool.sqlParameter(stmt, 22, l_dc_id);
            detail += DBTool.sqlParameter(stmt, 23, l_dc_participant_no);
            detail += DBTool.sqlParameter(stmt, 24, l_lock_no);

               
            // executeUpdate returns the number of rows affected by the WHERE clause, and that
            // count decides the two checks below.
            rowCnt = stmt.executeUpdate();
            
            // A count of 0 means no row has these key values, for example when update is called
            // before the row was ever inserted. This is raised as an error; the method does not
            // fall back to insert.
            if (rowCnt <= 0)
            	throw new DBE_Exception (null, detail + NEWLINE 
            								  + "update " + getFullTableName() + " table entity "
            						          + "[" + L_DC_ID + " = " + l_dc_id 
						                      + ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no 
											  + ", " + L_LOCK_NO + " = " + l_lock_no + "] does not process any row");

            // A count above 1 means the three columns did not identify a single row in the table.
            // The statement has already run when this is raised.
            if (rowCnt > 1)
            	throw new DBE_Exception (null, detail + NEWLINE 
            								  + "update " + getFullTableName() + " table entity "
	                                          + "[" + L_DC_ID + " = " + l_dc_id 
            								  + ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no 
            								  + ", " + L_LOCK_NO + " = " + l_lock_no + "] does process more than one row");

            //
            // Update derived attributes if needed
            // 
            updateDerived(con);
            
        } catch (Exception e_update) {
            // Both row-count exceptions above reach this catch and are rethrown unchanged, so
            // updateDerived never runs after either of them.
            if (e_update instanceof DBE_Exception)
                throw (DBE_Exception)e_update;
            throw new DBE_Exception (e_update, detail);
        }
    }
	
	/**
	 * delete removes the row with the current key values and returns the number of rows removed.
	 * On normal return that number is always 1, because both 0 and counts above 1 raise
	 * DBE_Exception.
	 */
	public int delete(Connection con) throws DBE_Exception {
        PreparedStatement stmt    = null;
        String            detail  = null;
        int               rowCnt  = 0;

        //
        // prepare delete sql statement, if not done previously ...
        //
        if (getDeleteStatement() == null) {
            // Only the key columns are needed, so the statement has exactly three placeholders, in
            // the order L_DC_ID, L_DC_PARTICIPANT_NO, L_LOCK_NO.
            setDeleteStatement(new StringBuilder()
							   .append("DELETE FROM ").append(getFullTableName())
							   .append(" WHERE ")
							    .append(L_DC_ID).append("=? AND ").append(L_DC_PARTICIPANT_NO).append("=? AND ")
								.append(L_LOCK_NO).append("=?").toString());
        }
        
        try {
     		//
     		// check primary keys
     		//
 		if (l_dc_id == null || l_dc_participant_no == null || l_lock_no == null) {
     		 		throw new DBE_Exception (null, "Error deleting table entity, one of primary key attributes has no value ..." 
     							       		 + NEWLINE + "l_dc_id = " + l_dc_id 
     							   	    	 + "l_dc_participant_no : " + l_dc_participant_no
     							   	    	 + "l_lock_no: " + l_lock_no);
 	     } 		
        
            // Unlike insert and update, delete does not call updateDerived, since no row remains
            // to refresh.
            stmt = prepareDelete(con);
            detail =  getDeleteStatement();
            
            //
            // adding parameters
            //
            detail += DBTool.sqlParameter(stmt, 1, l_dc_id);
            detail += DBTool.sqlParameter(stmt, 2, l_dc_participant_no);
            detail += DBTool.sqlParameter(stmt, 3, l_lock_no);
           
            rowCnt = stmt.executeUpdate();

            // A count of 0 means the row was already gone or never existed. Callers that treat
            // that case as success must catch this DBE_Exception.
            if (rowCnt <= 0)
            	throw new DBE_Exception (null, detail + NEWLINE 
            								  + "delete " + getFullTableName() + " table entity "
	                                          + "[" + L_DC_ID + " = " + l_dc_id 
	                                          + ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no 
	                                          + ", " + L_LOCK_NO + " = " + l_lock_no + "] does not process any row");
            
            if (rowCnt > 1)
            	throw new DBE_Exception (null, detail + NEWLINE 
            								  + "update " + getFullTableName() + " table entity "
	                                          + "[" + L_DC_ID + " = " + l_dc_id 
	                                          + ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no 
	                                          + ", " + L_LOCK_NO + " = " + l_lock_no + "] does process more than one row");

            // Reached only when rowCnt is exactly 1.
            return rowCnt;        

        } catch (Exception e_delete) {
            // As in the other methods, a DBE_Exception passes through and any other exception is
            // wrapped with the DELETE text and parameter text.
            if (e_delete instanceof DBE_Exception)
                throw (DBE_Exception)e_delete;
            throw new DBE_Exception (e_delete, detail);
        }
    }
	
	/**
	 * select loads one row into this object's fields, using the current key values as the search
	 * criteria. Every field, keys included, is then overwritten by what the database returns.
	 */
	public void select(Connection con) throws DBE_Exception {
        PreparedStatement stmt   = null;   
        ResultSet         rs     = null;
        String            detail = null;
        
        //
        // prepare select sql statement, if not done previously ...
        //
        if (getSelectStatement() == null) {
            // SELECT * returns every column, and selectNext then picks columns by name, so the
            // column order of the table does not matter here.
            setSelectStatement(new StringBuilder()	
							   .append("SELECT * FROM ").append(getFullTableName())
							   .append(" WHERE ")
							   .append(L_DC_ID).append("=? AND ").append(L_DC_PARTICIPANT_NO).append("=? AND ")
							   .append(L_LOCK_NO).append("=?").toString());
        }
 
        try {
        	//
        	// check primary keys
        	//
        	if (l_dc_id == null || l_dc_participant_no == null || l_lock_no == null) {
        		throw new DBE_Exception (null, "Error selecting table entity, one of primary key attributes has no value ..." 
        						                   + NEWLINE + "l_dc_id = " + l_dc_id 
        						                   + "l_dc_participant_no = " + l_dc_participant_no
        						                   + "l_lock_no = " + l_lock_no);
	 		}
        	
            // prepareSelect is reached only after the key check has passed.
            stmt    = prepareSelect(con);            
            detail  = getSelectStatement();
            
            //
            // adding parameters
            //
            detail += DBTool.sqlParameter(stmt, 1, l_dc_id);
            detail += DBTool.sqlParameter(stmt, 2, l_dc_participant_no);
            detail += DBTool.sqlParameter(stmt, 3, l_lock_no);
            
            rs     = stmt.executeQuery();
            
            // An empty result is an error here rather than a silent no-op. Because the throw comes
            // before selectNext, the fields keep their previous values when no row matches.
            if (rs.next() == false)
                throw new DBE_Exception (null, detail + NEWLINE 
                							+ "there is no " + getFullTableName() + " table entity with primary keys "
                							+ L_DC_ID + " = " + l_dc_id 
                							+ ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no
                							+ ", " + L_LOCK_NO + " = " + l_lock_no);

            //
            // read the record found
            //
            selectNext(rs);
            
            // A second row after the first means the key is not unique in the table. By the time
            // this is thrown, the fields have already been filled from the first row.
            if (rs.next())
                throw new DBE_Exception (null, detail + NEWLINE 
                							+ "non unique " + getFullTableName() + " table primary keys "
                							+ L_DC_ID + " = " + l_dc_id 
                							+ ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no
                							+ ", " + L_LOCK_NO + " = " + l_lock_no);

        } catch (Exception e_refresh) {            
            if (e_refresh instanceof DBE_Exception)
                throw (DBE_Exception)e_refresh;
            throw new DBE_Exception (e_refresh, detail);
        } finally {
            // The finally block closes the result set on every path, including the throws above.
            // Any error from close is swallowed so it cannot replace an exception already being
            // thrown.
            try {
                if (rs != null) rs.close();
            } catch (Exception ignore) { ; }
        }
    }
	
	/**
	 * selectNext copies the row the result set is already positioned on into the fields. It does
	 * not call next itself, so a caller reading many rows must advance the cursor and call this
	 * once per row.
	 */
	public void selectNext(ResultSet rs) throws DBE_Exception {
        StringBuffer detail = new StringBuffer ("Selecting next ");
            detail.append(getFullTableName()).append(" table entity ...");
            
        try {
        	// Columns are looked up by literal names that match the constants above. getLong and
        	// getString come from the base class and are chosen by each field's type, Long or
        	// String.
        	l_data_partition_id = getLong("L_DATA_PARTITION_ID",rs);
        	l_dc_id             = getLong("L_DC_ID",rs);
        	l_dc_participant_no = getLong("L_DC_PARTICIPANT_NO", rs);
        	l_lock_attributes   = getString("L_LOCK_ATTRIBUTES",rs);
        	l_lock_count        = getLong("L_LOCK_COUNT",rs);
        	l_lock_current_mode = getLong("L_LOCK_CURRENT_MODE",rs);
        	l_lock_current_mode_drvd = getString("L_LOCK_CURRENT_MODE_DRVD",rs);
        	l_lock_escalation      = getLong("L_LOCK_ESCALATION",rs);
        	l_lock_hold_count = getLong("L_LOCK_HOLD_COUNT",rs);
        	l_lock_mode  = getLong("L_LOCK_MODE",rs);
        	l_lock_mode_drvd  = getString("L_LOCK_MODE_DRVD",rs);
        	l_lock_name  = getString("L_LOCK_NAME",rs);
        	l_lock_no         = getLong("L_LOCK_NO",rs);
        	l_lock_object_type = getLong("L_LOCK_OBJECT_TYPE",rs);
        	l_lock_object_type_drvd  = getString("L_LOCK_OBJECT_TYPE_DRVD",rs);
        	l_lock_object_name  = getLong("L_LOCK_OBJECT_NAME",rs);
        	l_lock_release_flags  = getString("L_LOCK_RELEASE_FLAGS",rs);
        	l_lock_status = getLong("L_LOCK_STATUS",rs);
        	l_lock_status_drvd  = getString("L_LOCK_STATUS_DRVD",rs);
        	l_node_number = getLong("L_NODE_NUMBER",rs);
        	l_table_file_id = getLong("L_TABLE_FILE_ID",rs);
        	l_table_name  = getString("L_TABLE_NAME",rs);
        	l_table_schema  = getString("L_TABLE_SCHEMA",rs);
        	l_tablespace_name  = getString("L_TABLESPACE_NAME",rs);
        	     
		} catch (Exception e) {
	   		// detail here only names the table, since this method has no statement text to report.
	   		if (e instanceof DBE_Exception)
	   			throw (DBE_Exception) e;
	   		else
	   			throw new DBE_Exception (e, detail.toString());
	   	}
    }
    
	/**
	 * updateDerived runs an extra UPDATE, supplied by prepareDerived, against the row with the
	 * current keys. insert and update both call it as their last step.
	 */
	public void updateDerived(Connection con) throws DBE_Exception {
        PreparedStatement 	stmt   	= null;
        String            	detail 	= NEWLINE + "update " + getFullTableName() + " table entity ...";
        int               	rowCnt  = 0;
        
        //
        // update all derived attribures of the row ...
        //
        try {
        	// prepareDerived receives KEYCOLUMNS, the three key column names. When it returns null
        	// there is nothing to update, and the method returns without touching the database.
        	stmt = prepareDerived(con , KEYCOLUMNS);
        	
        	//
        	// stmt might be null
        	//
        	if (stmt != null) {
        	
	        	// The key values are passed in the same order as the entries of KEYCOLUMNS:
	        	// L_DC_ID, then L_DC_PARTICIPANT_NO, then L_LOCK_NO.
	        	detail += DBTool.sqlParameter(stmt, 1, l_dc_id);
	        	detail += DBTool.sqlParameter(stmt, 2, l_dc_participant_no);
	        	detail += DBTool.sqlParameter(stmt, 3, l_lock_no);
	        	
	            rowCnt = stmt.executeUpdate();
			
	            // As in update, exactly one row must be affected. The message ends with "for
	            // derived fields" so this failure can be told apart from a failure of the main
	            // UPDATE.
	            if (rowCnt <= 0)
	            	throw new DBE_Exception (null, detail + NEWLINE 
	            								  + "update " + getFullTableName() + " table entity "
			                                      + "[" + L_DC_ID + " = " + l_dc_id 
			                                      + ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no 
			                                      + ", " + L_LOCK_NO + " = " + l_lock_no + "] "
			                                      + "for derived fields does not process any row");
	
	            if (rowCnt > 1)
	            	throw new DBE_Exception (null, detail + NEWLINE 
	            								  + "update " + getFullTableName() + " table entity "
			                                      + "[" + L_DC_ID + " = " + l_dc_id 
			                                      + ", " + L_DC_PARTICIPANT_NO + " = " + l_dc_participant_no 
			                                      + ", " + L_LOCK_NO + " = " + l_lock_no + "] "
			                                      + "for derived fields does process more than one row");
        	}
        
        } catch (Exception e_update) {
            // The key check is not repeated here, because insert and update have already verified
            // the keys before reaching this call.
            if (e_update instanceof DBE_Exception)
                throw (DBE_Exception)e_update;
            throw new DBE_Exception (e_update, detail);
        }
	}
	//
	//
	// getters and setters ...
	//
	//
	public Long getL_dc_id() {
		// Getters return the stored wrapper or string itself, so null means the column has no
		// value in this object.
		return l_dc_id;
	}

	public Long getL_dc_participant_no() {
		return l_dc_participant_no;
	}

	public Long getL_lock_no() {
		return l_lock_no;
	}

	public String getL_lock_attributes() {
		return l_lock_attributes;
	}

	public Long getL_lock_count() {
		return l_lock_count;
	}

	public Long getL_lock_escalation() {
		return l_lock_escalation;
	}

	public Long getL_lock_hold_count() {
		return l_lock_hold_count;
	}

	public Long getL_lock_mode() {
		return l_lock_mode;
	}

	public String getL_lock_mode_drvd() {
		return l_lock_mode_drvd;
	}

	public Long getL_lock_current_mode() {
		return l_lock_current_mode;
	}

	public String getL_lock_current_mode_drvd() {
		return l_lock_current_mode_drvd;
	}

	public String getL_lock_name() {
		return l_lock_name;
	}

	public Long getL_lock_object_name() {
		return l_lock_object_name;
	}

	public Long getL_lock_object_type() {
		return l_lock_object_type;
	}

	public String getL_lock_object_type_drvd() {
		return l_lock_object_type_drvd;
	}

	public Long getL_lock_status() {
		return l_lock_status;
	}

	public String getL_lock_status_drvd() {
		return l_lock_status_drvd;
	}

	public String getL_lock_release_flags() {
		return l_lock_release_flags;
	}

	public Long getL_table_file_id() {
		return l_table_file_id;
	}

	public Long getL_node_number() {
		return l_node_number;
	}

	public String getL_table_name() {
		return l_table_name;
	}

	public String getL_table_schema() {
		return l_table_schema;
	}

	public String getL_tablespace_name() {
		return l_tablespace_name;
	}

	/**
	 * Setters store the value as given, with no length or range check. Overlong strings are
	 * truncated only when insert or update sends them through SUBSTR.
	 */
	public void setL_dc_id(Long l_dc_id) {
		this.l_dc_id = l_dc_id;
	}

	public void setL_dc_participant_no(Long l_dc_participant_no) {
		this.l_dc_participant_no = l_dc_participant_no;
	}

	public void setL_lock_no(Long l_lock_no) {
		this.l_lock_no = l_lock_no;
	}

	public void setL_lock_attributes(String l_lock_attributes) {
		this.l_lock_attributes = l_lock_attributes;
	}

	public void setL_lock_count(Long l_lock_count) {
		this.l_lock_count = l_lock_count;
	}

	public void setL_lock_escalation(Long l_lock_escalation) {
		this.l_lock_escalation = l_lock_escalation;
	}

	public void setL_lock_hold_count(Long l_lock_hold_count) {
		this.l_lock_hold_count = l_lock_hold_count;
	}

	public void setL_lock_mode(Long l_lock_mode) {
		this.l_lock_mode = l_lock_mode;
	}

	public void setL_lock_mode_drvd(String l_lock_mode_drvd) {
		this.l_lock_mode_drvd = l_lock_mode_drvd;
	}

	public void setL_lock_current_mode(Long l_lock_current_mode) {
		this.l_lock_current_mode = l_lock_current_mode;
	}

	public void setL_lock_current_mode_drvd(String l_lock_current_mode_drvd) {
		this.l_lock_current_mode_drvd = l_lock_current_mode_drvd;
	}

	public void setL_lock_name(String l_lock_name) {
		this.l_lock_name = l_lock_name;
	}

	public void setL_lock_object_name(Long l_lock_object_name) {
		this.l_lock_object_name = l_lock_object_name;
	}

	public void setL_lock_object_type(Long l_lock_object_type) {
		this.l_lock_object_type = l_lock_object_type;
	}

	public void setL_lock_object_type_drvd(String l_lock_object_type_drvd) {
		this.l_lock_object_type_drvd = l_lock_object_type_drvd;
	}

	public void setL_lock_status(Long l_lock_status) {
		this.l_lock_status = l_lock_status;
	}

	public void setL_lock_status_drvd(String l_lock_status_drvd) {
		this.l_lock_status_drvd = l_lock_status_drvd;
	}

	public void setL_lock_release_flags(String l_lock_release_flags) {
		this.l_lock_release_flags = l_lock_release_flags;
	}

	public void setL_table_file_id(Long l_table_file_id) {
		this.l_table_file_id = l_table_file_id;
	}

	public void setL_node_number(Long l_node_number) {
		this.l_node_number = l_node_number;
	}

	public void setL_table_name(String l_table_name) {
		this.l_table_name = l_table_name;
	}

	public void setL_table_schema(String l_table_schema) {
		this.l_table_schema = l_table_schema;
	}

	public void setL_tablespace_name(String l_tablespace_name) {
		this.l_tablespace_name = l_tablespace_name;
	}
	
	public Long getL_data_partition_id() {
		return this.l_data_partition_id;
	}

	/**
	 * @param l_data_partition_id The l_data_partition_id to set.
	 */
	public void setL_data_partition_id(Long l_data_partition_id) {
		this.l_data_partition_id = l_data_partition_id;
	}

	//
	//
	// general methods
	//
	//
	public void clear () {
		// clear resets each numeric field to 0 and each string field to null. The three key fields
		// become 0 rather than null, so a cleared object passes the key check in insert, update,
		// delete and select and addresses the row whose keys are all 0.
		setL_data_partition_id(new Long(0));
		setL_dc_id(new Long(0));
		setL_dc_participant_no(new Long(0));
		setL_lock_attributes(null);
		setL_lock_count(new Long(0));
		setL_lock_current_mode(new Long(0));
		setL_lock_current_mode_drvd(null);
		setL_lock_escalation(new Long(0));
		setL_lock_hold_count(new Long(0));
		setL_lock_mode(new Long(0));
		setL_lock_mode_drvd(null);
		setL_lock_name(null);
		setL_lock_no(new Long(0));
		setL_lock_object_type(new Long(0));
		setL_lock_object_type_drvd(null);
		setL_lock_object_name(new Long(0));
		setL_lock_release_flags(null);
		setL_lock_status(new Long(0));
		setL_lock_status_drvd(null);
		setL_node_number(new Long(0));
		setL_table_file_id(new Long(0));
		setL_table_name(null);
		setL_table_schema(null);
		setL_tablespace_name(null);
	}
	
    //
    //
    // implementation of abstract method(s)
    //
    //
	public HashMap getColumns () {

		// getColumns builds a new raw HashMap with one entry per column, 24 in all, keyed by the
		// column-name constants. Fields that are null are stored as null values, which HashMap
		// allows.
		HashMap map = new HashMap();

    	map.put(L_DATA_PARTITION_ID, l_data_partition_id);
    	map.put(L_DC_ID, l_dc_id);
    	map.put(L_DC_PARTICIPANT_NO, l_dc_participant_no);
    	map.put(L_LOCK_ATTRIBUTES, l_lock_attributes);
    	map.put(L_LOCK_COUNT, l_lock_count);
    	map.put(L_LOCK_CURRENT_MODE, l_lock_current_mode);
    	map.put(L_LOCK_CURRENT_MODE_DRVD, l_lock_current_mode_drvd);
    	map.put(L_LOCK_ESCALATION, l_lock_escalation);
    	map.put(L_LOCK_HOLD_COUNT, l_lock_hold_count);
    	map.put(L_LOCK_MODE, l_lock_mode);
    	map.put(L_LOCK_MODE_DRVD, l_lock_mode_drvd);
    	map.put(L_LOCK_NAME, l_lock_name);
    	map.put(L_LOCK_NO, l_lock_no);
    	map.put(L_LOCK_OBJECT_NAME, l_lock_object_name);
    	map.put(L_LOCK_OBJECT_TYPE, l_lock_object_type);
    	map.put(L_LOCK_OBJECT_TYPE_DRVD, l_lock_object_type_drvd);
    	map.put(L_LOCK_RELEASE_FLAGS, l_lock_release_flags);
    	map.put(L_LOCK_STATUS, l_lock_status);
    	map.put(L_LOCK_STATUS_DRVD, l_lock_status_drvd);
    	map.put(L_NODE_NUMBER, l_node_number);
    	map.put(L_TABLE_FILE_ID, l_table_file_id);
    	map.put(L_TABLE_NAME, l_table_name);
    	map.put(L_TABLE_SCHEMA, l_table_schema);
    	map.put(L_TABLESPACE_NAME, l_tablespace_name);

        return map;
	}
	
    /**
     * toString prints a header line with the class name, then one "name = value" line per column,
     * then a closing line; null fields print as null.
     */
    public String toString () {
        StringBuilder s = new StringBuilder ()
        					.append("*** " + this.getClass().getName() + " ---").append(NEWLINE)
                			.append(L_DATA_PARTITION_ID).append(" = ").append(l_data_partition_id).append(NEWLINE)
                			.append(L_DC_ID).append(" = ").append(l_dc_id).append(NEWLINE)
                			.append(L_DC_PARTICIPANT_NO).append(" = ").append(l_dc_participant_no).append(NEWLINE)
                			.append(L_LOCK_ATTRIBUTES).append(" = ").append(l_lock_attributes).append(NEWLINE)
                			.append(L_LOCK_COUNT).append(" = ").append(l_lock_count).append(NEWLINE)
                			.append(L_LOCK_CURRENT_MODE).append(" = ").append(l_lock_current_mode).append(NEWLINE)
                			.append(L_LOCK_CURRENT_MODE_DRVD).append(" = ").append(l_lock_current_mode_drvd).append(NEWLINE)
                			.append(L_LOCK_ESCALATION).append(" = ").append(l_lock_escalation).append(NEWLINE)
                			.append(L_LOCK_HOLD_COUNT).append(" = ").append(l_lock_hold_count).append(NEWLINE)
                			.append(L_LOCK_MODE).append(" = ").append(l_lock_mode).append(NEWLINE)
                			.append(L_LOCK_MODE_DRVD).append(" = ").append(l_lock_mode_drvd).append(NEWLINE)
                			.append(L_LOCK_NAME).append(" = ").append(l_lock_name).append(NEWLINE)
                			.append(L_LOCK_NO).append(" = ").append(l_lock_no).append(NEWLINE)
                			.append(L_LOCK_OBJECT_NAME).append(" = ").append(l_lock_object_name).append(NEWLINE)
                			.append(L_LOCK_OBJECT_TYPE).append(" = ").append(l_lock_object_type).append(NEWLINE)
                			.append(L_LOCK_OBJECT_TYPE_DRVD).append(" = ").append(l_lock_object_type_drvd).append(NEWLINE)
                			.append(L_LOCK_RELEASE_FLAGS).append(" = ").append(l_lock_release_flags).append(NEWLINE)
                			.append(L_LOCK_STATUS).append(" = ").append(l_lock_status).append(NEWLINE)
                			.append(L_LOCK_STATUS_DRVD).append(" = ").append(l_lock_status_drvd).append(NEWLINE)
                			.append(L_NODE_NUMBER).append(" = ").append(l_node_number).append(NEWLINE)
                			.append(L_TABLE_FILE_ID).append(" = ").append(l_table_file_id).append(NEWLINE)
                			.append(L_TABLE_NAME).append(" = ").append(l_table_name).append(NEWLINE)
                			.append(L_TABLE_SCHEMA).append(" = ").append(l_table_schema).append(NEWLINE)
                			.append(L_TABLESPACE_NAME).append(" = ").append(l_tablespace_name).append(NEWLINE)
                		 	.append("--- " + this.getClass().getName() + " ***");
        
        return s.toString();
		
	}

}
