/*
 * Maps one row of the EV_DLCONN table to an object and moves it between memory and the database
 * through insert, select, update and delete, each keyed on the pair DC_ID (taken from dbKey) and
 * DC_PARTICIPANT_NO. The SQL statements are prepared on first use and cached in static fields, so
 * all instances share one connection and one set of statements until a constructor is given a
 * different connection, which drops them. After insert and update have written the row,
 * updateDerived reads MT_COLUMN once to learn which columns are computed by SQL expressions and
 * sets those columns for the same key. Failures reach the caller as DBE_Exception carrying the
 * trace text built up so far.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each instance holds one row's values in its fields, and every statement uses dbKey, cast to Long
 * for DC_ID, together with dc_participant_no as its key; a null dc_participant_no stops insert,
 * select, update and delete before any SQL is prepared.
 */
public class DBE_EvDlConn 
    extends DBEntity 
    implements DBC_EvDlConn {

private static final String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";

    /**
     * Shared by every instance because it is static; a constructor call with a different
     * connection replaces it and discards the cached statements, while one with the same
     * connection keeps them.
     */
    protected static Connection connection = null;
    /**
     * Each cached statement stays null until its prepare method first runs; the database methods
     * test for null, prepare on demand, and then reuse the same statement object for later calls
     * on any instance.
     */
    protected static PreparedStatement preparedDelete = null;
    protected static PreparedStatement preparedUpdate = null;
    /**
     * Stays null when MT_COLUMN lists no usable derived columns for EV_DLCONN, and in that case
     * updateDerived runs no statement.
     */
    protected static PreparedStatement preparedUpdateDerived = null;
    protected static PreparedStatement preparedInsert = null;
    protected static PreparedStatement preparedSelect = null;
    // list of derived columns to be updated after an insert or update is done
    // MC_COLUMN_NAME = MC_DERIVED_ROUTINE
    protected static String derivedColumns = null;

    /**
     * Second key column beside DC_ID; insert, select, update and delete throw a DBE_Exception
     * naming it when it is null, after checkDbKeyForNull and before any statement is prepared.
     */
    protected Long dc_participant_no;
    protected Long dc_participant_no_holding_lk;
    protected Long dc_agent_id;
    protected String dc_appl_id;
    protected String dc_appl_id_holding_lk;
    protected Long dc_lock_mode;
    protected String dc_lock_mode_drvd;
    protected Long dc_lock_mode_requested;
    protected String dc_lock_mode_requested_drvd;
    protected Long dc_lock_current_mode;
    protected String dc_lock_current_mode_drvd;
    protected Long dc_lock_node;
    protected Long dc_lock_count;
    protected Long dc_lock_escalation;
    protected Long dc_lock_hold_count;
    protected Long dc_lock_attributes;
    protected Long dc_lock_object_name;
    protected Long dc_lock_object_type;
    protected String dc_lock_object_type_drvd;
    /**
     * The only Timestamp column; select reads it with DBTool.getTimestamp, while every other
     * column goes through getLong or getString.
     */
    protected Timestamp dc_lock_wait_start_time;
    protected String dc_sequence_no;
    protected String dc_sequence_no_holding_lk;
    protected String dc_table_name;
    protected String dc_table_schema;
    protected String dc_tablespace_name;
   
/**
 * constructor method
 */
public DBE_EvDlConn (Connection aConnection) {

    // set the given connection and reset all prepared statements
    // if the connection has changed
    if (connection != aConnection) {

    	// The comparison is by reference, so a distinct Connection object counts as a change even
    	// if it reaches the same database. Resetting derivedColumns along with the statements
    	// makes prepareUpdateDerived read MT_COLUMN again on the new connection; otherwise the old
    	// text would stop the derived statement from ever being prepared there. Field values of a
    	// new instance all start as null.
    	connection = aConnection;
    	preparedDelete = null;
    	preparedUpdate = null;
    	preparedSelect = null;
    	preparedInsert = null;
    	preparedUpdateDerived = null;
    	derivedColumns = null;

    }

}

/**
 * delete
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 * @see DBC_EvDlConn
 */
public void delete()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

    // The trace starts as a label and grows by the text returned for each bound parameter, so an
    // exception wrapped in the catch shows how far binding got.
    String localTrace = "\ndelete EV_DLCONN database entity ...";

    int myRows = 0;
    PreparedStatement myPreparedStatement = null;

    try {

        // check the database keys for null
        checkDbKeyForNull ();

        // check the entity specific keys for null
        // if result is false a database entity can't builded
        if (dc_participant_no == null) {

    		// For example, when dc_participant_no is missing this message ends with the line
    		// "dc_participant_no : null"; the exception is built with no cause.
    		String errorMessage =
			     "one of database key attributes has no value ...\n";
    		errorMessage += "dc_participant_no : " + dc_participant_no;

            DBE_Exception myError = new DBE_Exception (null, errorMessage);

            throw myError;

        }

        // prepare statement first
        if (preparedDelete == null) {

    		// If preparing fails, the DBE_Exception from prepareDelete passes through the catch
    		// below unchanged.
    		prepareDelete ();

    	}

        // get preparedStatement for better code reading
        myPreparedStatement = preparedDelete;
        // DELETE takes DC_ID as placeholder 1 and DC_PARTICIPANT_NO as placeholder 2, which
        // matches the WHERE order in prepareDelete.
        localTrace += DBTool.sqlParameter (myPreparedStatement, 1, (Long) dbKey);

        // set primary key
        localTrace += DBTool.sqlParameter (myPreparedStatement, 2, dc_participant_no);

        // execute the statement
        myRows = myPreparedStatement.executeUpdate ();

        // nr of affected rows MUST be equal to ONE; otherwise throw an exception
        if (myRows <= 0) {

            // Zero rows means no row matched the key pair, for example DC_ID 5 with
            // DC_PARTICIPANT_NO 2 after that row was already removed.
            localTrace += "\ndelete EV_DLCONN entity ["
                + "DC_ID" + " = " + dbKey + " " + "DC_PARTICIPANT_NO" + " = " + dc_participant_no + "] does not process any row";

            throw new DBE_Exception (null, localTrace);

        }
        else if (myRows > 1) {

            // The row count is checked only after executeUpdate, so when more than one row matched
            // they have all been deleted by the time this exception is thrown; the exception
            // reports this but does not itself undo the statement.
            localTrace +="\ndelete EV_DLCONN entity ["
                + "DC_ID" + " = " + dbKey + " " + "DC_PARTICIPANT_NO" + " = " + dc_participant_no + "] does process more than one row";

            throw new DBE_Exception (null, localTrace);

        }

    }
	catch (Exception e_delete) {

        // A DBE_Exception raised inside the try, such as a key or row-count error, is rethrown as
        // it is; any other exception, for instance an SQLException from executeUpdate, is wrapped
        // together with the trace built so far.
        if (e_delete instanceof DBE_Exception) {

            throw (DBE_Exception) e_delete;

        }
        else {

        	throw new DBE_Exception (e_delete, localTrace);

        }

    }

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_agent_id() {

	return dc_agent_id;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_appl_id() {

	return dc_appl_id;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_appl_id_holding_lk() {

	return dc_appl_id_holding_lk;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_attributes() {

	return dc_lock_attributes;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_count() {

	return dc_lock_count;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_current_mode() {

	return dc_lock_current_mode;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_lock_current_mode_drvd() {

	return dc_lock_current_mode_drvd;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_escalation() {

	return dc_lock_escalation;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_hold_count() {

	return dc_lock_hold_count;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_mode() {

	return dc_lock_mode;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_lock_mode_drvd() {

	// Returns the value last set or selected. If MT_COLUMN lists this column as derived, insert
	// and update recompute it in the database, but this field only changes on the next select.
	return dc_lock_mode_drvd;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_mode_requested() {

	return dc_lock_mode_requested;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_lock_mode_requested_drvd() {

	return dc_lock_mode_requested_drvd;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_node() {

	return dc_lock_node;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_object_name() {

	return dc_lock_object_name;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_lock_object_type() {

	return dc_lock_object_type;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_lock_object_type_drvd() {

	return dc_lock_object_type_drvd;

}

/**
 * @return java.sql.Timestamp
 * @see DBC_EvDlConn
 */
public Timestamp getDc_lock_wait_start_time() {

	return dc_lock_wait_start_time;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_participant_no() {

	return dc_participant_no;

}

/**
 * @return java.lang.Long
 * @see DBC_EvDlConn
 */
public Long getDc_participant_no_holding_lk() {

	return dc_participant_no_holding_lk;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_sequence_no() {

	return dc_sequence_no;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_sequence_no_holding_lk() {

	return dc_sequence_no_holding_lk;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_table_name() {

	return dc_table_name;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_table_schema() {

	return dc_table_schema;

}

/**
 * @return java.lang.String
 * @see DBC_EvDlConn
 */
public String getDc_tablespace_name() {

	return dc_tablespace_name;

}

/**
 * insert
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 * @see DBC_EvDlConn
 */
public void insert()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

    String localTrace = "\ninsert EV_DLCONN table entity ...";

    PreparedStatement myPreparedStatement = null;

    try {

        // check the database keys for null
        checkDbKeyForNull ();

        // check the entity specific keys for null
        // if result is false a database entity can't builded
        if (dc_participant_no == null) {

    		String errorMessage =
			     "one of database key attributes has no value ...\n";
    		// Insert repeats the same key check as select, update and delete; here the value
    		// printed is always null, so the message ends with "dc_participant_no : null".
    		errorMessage += "dc_participant_no : " + dc_participant_no;

            DBE_Exception myError = new DBE_Exception (null, errorMessage);

            throw myError;

        }

        // prepare statement first
        if (preparedInsert == null) {

            prepareInsert ();

        }

        // get preparedStatement for better code reading
        myPreparedStatement = preparedInsert;
		// Indices 1 to 26 follow the column order of the INSERT text in prepareInsert, with the
		// key first. A new column has to be added at the same position in both places, or values
		// will land in the wrong columns.
		localTrace += DBTool.sqlParameter (myPreparedStatement, 1, (Long) dbKey);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 2, dc_participant_no);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 3, dc_participant_no_holding_lk);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 4, dc_agent_id);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 5, dc_appl_id);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 6, dc_appl_id_holding_lk);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 7, dc_lock_mode);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 8, dc_lock_mode_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 9, dc_lock_mode_requested);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 10, dc_lock_mode_requested_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 11, dc_lock_current_mode);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 12, dc_lock_current_mode_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 13, dc_lock_node);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 14, dc_lock_count);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 15, dc_lock_escalation);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 16, dc_lock_hold_count);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 17, dc_lock_attributes);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 18, dc_lock_object_name);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 19, dc_lock_object_type);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 20, dc_lock_object_type_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 21, dc_lock_wait_start_time);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 22, dc_sequence_no);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 23, dc_sequence_no_holding_lk);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 24, dc_table_name);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 25, dc_table_schema);
		// Unlike update and delete, insert does not check the affected row count. After
		// executeUpdate it calls updateDerived, which does require exactly one row for the new
		// key, so a derived-column failure surfaces after the row has already been inserted.
		localTrace += DBTool.sqlParameter (myPreparedStatement, 26, dc_tablespace_name);

        // execute the statement
        myPreparedStatement.executeUpdate ();

        // update derived columns
        updateDerived ();

    }
    catch (Exception e_insert) {

        // An exception from updateDerived is already a DBE_Exception and reaches the caller
        // unchanged.
        if (e_insert instanceof DBE_Exception) {

            throw (DBE_Exception) e_insert;

        }
        else {

            throw new DBE_Exception (e_insert, localTrace);

        }

    }

}

/**
 * prepareDelete
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 */
protected void prepareDelete ()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

    // The SQL text also serves as the error message when prepareStatement fails.
    String localTrace
        = "DELETE FROM " + "DB2PM.EV_DLCONN"
        + " WHERE "
        + "DC_ID" + " = ?"
        + " AND " + "DC_PARTICIPANT_NO" + " = ?";

    try {

        // This null test repeats the caller's, so calling the method directly after a successful
        // prepare keeps the existing statement.
        if (preparedDelete == null) {

        	preparedDelete = connection.prepareStatement (localTrace);

        }

    }
	catch (Exception e_prepare) {

        throw new DBE_Exception
        	(e_prepare, "unable to prepare statement: " + localTrace);
        	
    }

}

/**
 * prepareInsert
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 */
protected void prepareInsert ()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

	// Numeric and timestamp values are inserted as given. Each character value is wrapped in
	// RTRIM(SUBSTR(?,1,n)), so only positions 1 to n are stored and trailing blanks are dropped. n
	// is 255 for the two application ids, 60 for the three lock mode texts, 20 for the object type
	// text, 16 for the two sequence numbers, and 128 for the table, schema and table space names.
	// For example, a 300-character application id is stored as its first 255 characters.
	String localTrace
		= "INSERT INTO " + "DB2PM.EV_DLCONN" + "("
		+ "DC_ID"
		+ "," + "DC_PARTICIPANT_NO"
		+ "," + "DC_PARTICIPANT_NO_HOLDING_LK"
		+ "," + "DC_AGENT_ID"
		+ "," + "DC_APPL_ID"
		+ "," + "DC_APPL_ID_HOLDING_LK"
		+ "," + "DC_LOCK_MODE"
		+ "," + "DC_LOCK_MODE_DRVD"
		+ "," + "DC_LOCK_MODE_REQUESTED"
		+ "," + "DC_LOCK_MODE_REQUESTED_DRVD"
		+ "," + "DC_LOCK_CURRENT_MODE"
		+ "," + "DC_LOCK_CURRENT_MODE_DRVD"
		+ "," + "DC_LOCK_NODE"
		+ "," + "DC_LOCK_COUNT"
		+ "," + "DC_LOCK_ESCALATION"
		+ "," + "DC_LOCK_HOLD_COUNT"
		+ "," + "DC_LOCK_ATTRIBUTES"
		+ "," + "DC_LOCK_OBJECT_NAME"
		+ "," + "DC_LOCK_OBJECT_TYPE"
		+ "," + "DC_LOCK_OBJECT_TYPE_DRVD"
		+ "," + "DC_LOCK_WAIT_START_TIME"
		+ "," + "DC_SEQUENCE_NO"
		+ "," + "DC_SEQUENCE_NO_HOLDING_LK"
		+ "," + "DC_TABLE_NAME"
		+ "," + "DC_TABLE_SCHEMA"
		+ "," + "DC_TABLESPACE_NAME"
		+ ") " + "VALUES ( "
		+ "?,"   // dc_id
		+ "?,"   // dc_participant_no
		+ "?,"   // dc_participant_no_holding_lk
		+ "?,"   // dc_agent_id
		+ "RTRIM(" + "SUBSTR(?," + "1," + "255)" + "),"   // dc_appl_id
		+ "RTRIM(" + "SUBSTR(?," + "1," + "255)" + "),"   // dc_appl_id_holding_lk
		+ "?,"   // dc_lock_mode
		+ "RTRIM(" + "SUBSTR(?," + "1," + "60)" + "),"   // dc_lock_mode_drvd
		+ "?,"   // dc_lock_mode_requested
		+ "RTRIM(" + "SUBSTR(?," + "1," + "60)" + "),"   // dc_lock_mode_requested_drvd
		+ "?,"   // dc_lock_current_mode
		+ "RTRIM(" + "SUBSTR(?," + "1," + "60)" + "),"   // dc_lock_current_mode_drvd
		+ "?,"   // dc_lock_node
		+ "?,"   // dc_lock_count
		+ "?,"   // dc_lock_escalation
		+ "?,"   // dc_lock_hold_count
		+ "?,"   // dc_lock_attributes
		+ "?,"   // dc_lock_object_name
		+ "?,"   // dc_lock_object_type
		+ "RTRIM(" + "SUBSTR(?," + "1," + "20)" + "),"   // dc_lock_object_type_drvd
		+ "?,"   // dc_lock_wait_start_time
		+ "RTRIM(" + "SUBSTR(?," + "1," + "16)" + "),"   // dc_sequence_no
		+ "RTRIM(" + "SUBSTR(?," + "1," + "16)" + "),"   // dc_sequence_no_holding_lk
		+ "RTRIM(" + "SUBSTR(?," + "1," + "128)" + "),"   // dc_table_name
		+ "RTRIM(" + "SUBSTR(?," + "1," + "128)" + "),"   // dc_table_schema
		+ "RTRIM(" + "SUBSTR(?," + "1," + "128)" + "))";   // dc_tablespace_name

    try {

        if (preparedInsert == null) {

        	// Once prepared, this statement serves every later insert on this connection until a
        	// constructor swaps the connection.
        	preparedInsert = connection.prepareStatement (localTrace);

        }

    }
	catch (Exception e_prepare) {

   		throw new DBE_Exception (e_prepare,
        	"unable to prepare statement: " + localTrace);

    }

}

/**
 * prepareSelect
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 */
protected void prepareSelect ()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

    // DC_ID and DC_PARTICIPANT_NO are not selected because the caller already holds them as the
    // search key. Select passes column names to read the 24 other columns, so the order of this
    // list does not affect it.
    String localTrace = "SELECT "
        + "DC_PARTICIPANT_NO_HOLDING_LK"
		+ "," + "DC_AGENT_ID"
		+ "," + "DC_APPL_ID"
		+ "," + "DC_APPL_ID_HOLDING_LK"
		+ "," + "DC_LOCK_MODE"
		+ "," + "DC_LOCK_MODE_DRVD"
		+ "," + "DC_LOCK_MODE_REQUESTED"
		+ "," + "DC_LOCK_MODE_REQUESTED_DRVD"
		+ "," + "DC_LOCK_CURRENT_MODE"
		+ "," + "DC_LOCK_CURRENT_MODE_DRVD"
		+ "," + "DC_LOCK_NODE"
		+ "," + "DC_LOCK_COUNT"
		+ "," + "DC_LOCK_ESCALATION"
		+ "," + "DC_LOCK_HOLD_COUNT"
		+ "," + "DC_LOCK_ATTRIBUTES"
		+ "," + "DC_LOCK_OBJECT_NAME"
		+ "," + "DC_LOCK_OBJECT_TYPE"
		+ "," + "DC_LOCK_OBJECT_TYPE_DRVD"
		+ "," + "DC_LOCK_WAIT_START_TIME"
		+ "," + "DC_SEQUENCE_NO"
		+ "," + "DC_SEQUENCE_NO_HOLDING_LK"
		+ "," + "DC_TABLE_NAME"
		+ "," + "DC_TABLE_SCHEMA"
		+ "," + "DC_TABLESPACE_NAME"
		+ " FROM " + "DB2PM.EV_DLCONN"
		+ " WHERE " + "DC_ID" + " = ?"
  		+ " AND " + "DC_PARTICIPANT_NO" + " = ?";

    try {

        if (preparedSelect == null) {

         	preparedSelect = connection.prepareStatement (localTrace);

        }

    }
	catch (Exception e_prepare) {

        throw new DBE_Exception
        	(e_prepare, "unable to prepare statement: " + localTrace);
        	
    }

}

/**
 * prepareUpdate
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 */
protected void prepareUpdate ()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

	// The SET clause lists the 24 non-key columns as placeholders 1 to 24, with the same
	// RTRIM(SUBSTR()) limits as the insert, and the key pair comes last as placeholders 25 and 26.
	// This is the reverse of insert, select and delete, where the key takes positions 1 and 2.
	String localTrace
		= "UPDATE " + "DB2PM.EV_DLCONN"
		+ " SET " + "DC_PARTICIPANT_NO_HOLDING_LK" + "= ?"
		+ "," + "DC_AGENT_ID" + "= ?"
		+ "," + "DC_APPL_ID" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "255)" + ")"
		+ "," + "DC_APPL_ID_HOLDING_LK" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "255)" + ")"
		+ "," + "DC_LOCK_MODE" + "= ?"
		+ "," + "DC_LOCK_MODE_DRVD" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "60)" + ")"
		+ "," + "DC_LOCK_MODE_REQUESTED" + "= ?"
		+ "," + "DC_LOCK_MODE_REQUESTED_DRVD" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "60)" + ")"
		+ "," + "DC_LOCK_CURRENT_MODE" + "= ?"
		+ "," + "DC_LOCK_CURRENT_MODE_DRVD" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "60)" + ")"
		+ "," + "DC_LOCK_NODE" + "= ?"
		+ "," + "DC_LOCK_COUNT" + "= ?"
		+ "," + "DC_LOCK_ESCALATION" + "= ?"
		+ "," + "DC_LOCK_HOLD_COUNT" + "= ?"
		+ "," + "DC_LOCK_ATTRIBUTES" + "= ?"
		+ "," + "DC_LOCK_OBJECT_NAME" + "= ?"
		+ "," + "DC_LOCK_OBJECT_TYPE" + "= ?"
		+ "," + "DC_LOCK_OBJECT_TYPE_DRVD" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "20)" + ")"
		+ "," + "DC_LOCK_WAIT_START_TIME" + "= ?"
		+ "," + "DC_SEQUENCE_NO" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "16)" + ")"
		+ "," + "DC_SEQUENCE_NO_HOLDING_LK" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "16)" + ")"
		+ "," + "DC_TABLE_NAME" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "128)" + ")"
		+ "," + "DC_TABLE_SCHEMA" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "128)" + ")"
		+ "," + "DC_TABLESPACE_NAME" + "= " + "RTRIM(" + "SUBSTR(?," + "1," + "128)" + ")"
		+ " WHERE "
		+ "DC_ID" + "= ?" + " AND "
		+ "DC_PARTICIPANT_NO" + " = ?";

    try {

        if (preparedUpdate == null) {

        	preparedUpdate = connection.prepareStatement (localTrace);

        }

    }
	catch (Exception e_prepare) {

        throw new DBE_Exception
        	(e_prepare, "unable to prepare statement: " + localTrace);

    }

}

/**
 * prepareUpdateDerived
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 */
protected void prepareUpdateDerived () 
    throws DBE_Exception {

    // Only the start of the derived UPDATE; one assignment per MT_COLUMN entry is appended below,
    // and the key condition follows them.
    String localTrace = "UPDATE " + "DB2PM.EV_DLCONN" + " SET ";
    // The table name and flag are literals in the query text, so this statement has no parameters;
    // it returns the column and routine of each EV_DLCONN row whose MC_DERIVED_FIELD is 'Y'.
    String mtcolumnSelect = 
    	"SELECT " + "MC_COLUMN_NAME" + ", " + "MC_DERIVED_ROUTINE" +
    	" FROM " + "DB2PM.MT_COLUMN" +
        " WHERE " + "MC_TABLE_NAME" + " = '" + "EV_DLCONN" + "' " +
        "AND " + "MC_DERIVED_FIELD" + " = 'Y'";
    ResultSet myResultSet = null;
    PreparedStatement myStmt = null;

    // Keys are column names and values are the SQL expressions read from MC_DERIVED_ROUTINE; a
    // later row for the same column replaces the earlier one.
    Hashtable myDerivedColumns = new Hashtable();

    // derivedColumns works as a three-state marker. Null means MT_COLUMN has not been read for
    // this connection, the empty string means it was read and nothing usable was found, and any
    // other text is the map's toString. It is set to the empty string first and back to null on
    // every failure path, so only a completed lookup stops later calls from reading MT_COLUMN
    // again.
    if (derivedColumns == null) {

	    derivedColumns = "";

        // get all columns which have to be calculated
        // first: read from mt_column
        try { 

            // This lookup statement is prepared for each lookup and closed once its rows are read;
            // it is not one of the cached statements.
            myStmt = connection.prepareStatement(mtcolumnSelect);

        }
        catch (Exception e_prepare) {

            derivedColumns = null;
            throw new DBE_Exception
        		(e_prepare, "Unable to prepare statement: " + mtcolumnSelect);

        }

        try {

            myResultSet = myStmt.executeQuery();

    		String columnName;
    		String routineName;
            while (myResultSet.next()) {
    
                columnName = DBTool.getString (myResultSet, 1);
                routineName = DBTool.getString (myResultSet, 2);
                // Rows with a null or empty column name or routine are skipped, so an incomplete
                // MT_COLUMN entry adds no assignment.
                if ( (columnName != null) && (! columnName.equals("")) &&
                	 (routineName != null) && (! routineName.equals("")) ) {

                    myDerivedColumns.put(columnName, routineName);

                }
            
            }
            
            // Errors while closing are ignored here, so a read that has already succeeded is not
            // turned into a failure.
            try {
                if (myResultSet != null) {

                    myResultSet.close();

                }
                myStmt.close();
            }
            catch (Exception e_check) {

                // empty exception handler

            }
            
        }
        catch (Exception e) {

            // On a read failure the result set and statement are closed before the DBE_Exception
            // is thrown, and any error from closing them is ignored.
            try {
                if (myResultSet != null) {

                    myResultSet.close();

                }
                myStmt.close();
            }
            catch (Exception e1) {

                // empty exception handler

            }
            derivedColumns = null;
            throw new DBE_Exception (e,
                "Unable to execute statement: " + mtcolumnSelect);
        }

        // With no usable rows the method ends with derivedColumns as the empty string and
        // preparedUpdateDerived still null. updateDerived then skips the statement on this call
        // and on every later call until a constructor changes the connection.
        if (myDerivedColumns.size() > 0) {

    		derivedColumns = myDerivedColumns.toString();

            // build the update string
            Enumeration myEnumeration = myDerivedColumns.keys();
            String columnName;
            String routineName;
    
            // first: do only once
            if (myEnumeration.hasMoreElements()) {
                    
                // Hashtable key order is not defined, so the order of the SET assignments can
                // differ from the MT_COLUMN order. The first pair is written without a leading
                // comma and each later pair with ", ". For two entries A to r1 and B to r2, the
                // text ends as SET A = r1, B = r2 WHERE DC_ID = ? AND DC_PARTICIPANT_NO = ?,
                // possibly with B first.
                columnName = (String) myEnumeration.nextElement();
                routineName = (String) myDerivedColumns.get(columnName);
                // The routine text goes into the SQL exactly as read, so it must be a valid
                // expression for that column of EV_DLCONN, or the prepare below fails.
                localTrace += columnName + " = " + routineName;
            }
    
            while (myEnumeration.hasMoreElements()) {
                    
                columnName = (String) myEnumeration.nextElement();
                routineName = (String) myDerivedColumns.get(columnName);
                localTrace += ", " + columnName + " = " + routineName;
            }
            // The key pair becomes placeholders 1 and 2, the only parameters of this statement.
            localTrace += " WHERE "
            	+ "DC_ID" + " = ?"
            	+ " AND " + "DC_PARTICIPANT_NO" + " = ?";
                
            // prepare updateDerived statement
            try { 

                preparedUpdateDerived = connection.prepareStatement(localTrace);

            }
            catch (Exception e_prepare) {

                // Resetting to null lets the next updateDerived call retry the whole lookup,
                // including the read of MT_COLUMN.
                derivedColumns = null;
                throw new DBE_Exception
                	(e_prepare, "Unable to prepare statement: " + localTrace);
                	
            }

    	}

    }

}

/**
 * select 
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 */
public void select ()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

    String localTrace = "\nrefresh EV_DLCONN table entity ...";

    ResultSet myRS = null;
    PreparedStatement myPreparedStatement = null;

    try {

        // check the database keys for null
        checkDbKeyForNull ();

        // check the entity specific keys for null
        // if result is false a database entity can't builded
        if (dc_participant_no == null) {

    		String errorMessage =
			     "one of database key attributes has no value ...\n";
    		errorMessage += "dc_participant_no : " + dc_participant_no;

            DBE_Exception myError = new DBE_Exception (null, errorMessage);

            throw myError;

        }

        // prepare statement first
        if (preparedSelect == null) {

			prepareSelect ();

		}

        // get preparedStatement for better code reading
        myPreparedStatement = preparedSelect;
        // The key goes to placeholders 1 and 2, matching the WHERE clause of prepareSelect.
        localTrace += DBTool.sqlParameter (myPreparedStatement, 1, (Long) dbKey);

        // set primary key
        localTrace += DBTool.sqlParameter (myPreparedStatement, 2, dc_participant_no);

        // execute the statement
        myRS = myPreparedStatement.executeQuery ();

        // get the result set
        if (myRS.next () == true) {

			// read the first result of the result set
			dc_participant_no_holding_lk = DBTool.getLong (myRS, "DC_PARTICIPANT_NO_HOLDING_LK");
			// Each assignment replaces a field in place, so if a read fails partway the earlier
			// fields already hold the new row's values while the rest keep their old ones.
			dc_agent_id = DBTool.getLong (myRS, "DC_AGENT_ID");
			dc_appl_id = DBTool.getString (myRS, "DC_APPL_ID");
			dc_appl_id_holding_lk = DBTool.getString (myRS, "DC_APPL_ID_HOLDING_LK");
			dc_lock_mode = DBTool.getLong (myRS, "DC_LOCK_MODE");
			dc_lock_mode_drvd = DBTool.getString (myRS, "DC_LOCK_MODE_DRVD");
			dc_lock_mode_requested = DBTool.getLong (myRS, "DC_LOCK_MODE_REQUESTED");
			dc_lock_mode_requested_drvd = DBTool.getString (myRS, "DC_LOCK_MODE_REQUESTED_DRVD");
			dc_lock_current_mode = DBTool.getLong (myRS, "DC_LOCK_CURRENT_MODE");
			dc_lock_current_mode_drvd = DBTool.getString (myRS, "DC_LOCK_CURRENT_MODE_DRVD");
			dc_lock_node = DBTool.getLong (myRS, "DC_LOCK_NODE");
			dc_lock_count = DBTool.getLong (myRS, "DC_LOCK_COUNT");
			dc_lock_escalation = DBTool.getLong (myRS, "DC_LOCK_ESCALATION");
			dc_lock_hold_count = DBTool.getLong (myRS, "DC_LOCK_HOLD_COUNT");
			dc_lock_attributes = DBTool.getLong (myRS, "DC_LOCK_ATTRIBUTES");
			dc_lock_object_name = DBTool.getLong (myRS, "DC_LOCK_OBJECT_NAME");
			dc_lock_object_type = DBTool.getLong (myRS, "DC_LOCK_OBJECT_TYPE");
			dc_lock_object_type_drvd = DBTool.getString (myRS, "DC_LOCK_OBJECT_TYPE_DRVD");
			dc_lock_wait_start_time = DBTool.getTimestamp (myRS, "DC_LOCK_WAIT_START_TIME");
			dc_sequence_no = DBTool.getString (myRS, "DC_SEQUENCE_NO");
			dc_sequence_no_holding_lk = DBTool.getString (myRS, "DC_SEQUENCE_NO_HOLDING_LK");
			dc_table_name = DBTool.getString (myRS, "DC_TABLE_NAME");
			dc_table_schema = DBTool.getString (myRS, "DC_TABLE_SCHEMA");
			dc_tablespace_name = DBTool.getString (myRS, "DC_TABLESPACE_NAME");

			// check that no other result is available
			if (myRS.next () == true) {

				// if yes...throw an exception ...
                localTrace += "\nnon unique EV_DLCONN table primary keys DC_ID: " + dbKey + "DC_PARTICIPANT_NO" + ": " + dc_participant_no;
                // A second row for the same key pair is treated as an error; at this point the
                // fields already hold the first row's values.
                throw new DBE_Exception (null, localTrace);

            }

			// close result set
			myRS.close ();

        }
        else {

			// there is no such data
            localTrace += "\nthere is no EV_DLCONN table entity with primary keys DC_ID: " + dbKey + "DC_PARTICIPANT_NO" + ": " + dc_participant_no;

            // With no matching row the fields are left as they were and an exception is thrown, so
            // checking whether a row exists means catching this DBE_Exception.
            throw new DBE_Exception (null, localTrace);
        }

    }
    catch (Exception e_refresh) {

        // The result set is closed on every failure path before the exception is passed on. On
        // success it was closed above, and the prepared statement stays open for reuse.
        try {
            if (myRS != null) {

                myRS.close ();

            }
        }
        catch (Exception e_check) {

            // empty exception handler

        }

        if (e_refresh instanceof DBE_Exception) {

            throw (DBE_Exception) e_refresh;

        }
		else {

        	throw new DBE_Exception (e_refresh, localTrace);

        }

    }

}

/**
 * @param newDc_agent_id java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_agent_id(Long newDc_agent_id) {

	dc_agent_id = newDc_agent_id;

}

/**
 * @param newDc_appl_id java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_appl_id(String newDc_appl_id) {

	// Insert and update store at most the first 255 characters of this value, without trailing
	// blanks; the field itself keeps the full text until the next select.
	dc_appl_id = newDc_appl_id;

}

/**
 * @param newDc_appl_id_holding_lk java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_appl_id_holding_lk(String newDc_appl_id_holding_lk) {

	dc_appl_id_holding_lk = newDc_appl_id_holding_lk;

}

/**
 * @param newDc_lock_attributes java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_attributes(Long newDc_lock_attributes) {

	dc_lock_attributes = newDc_lock_attributes;

}

/**
 * @param newDc_lock_count java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_count(Long newDc_lock_count) {

	dc_lock_count = newDc_lock_count;

}

/**
 * @param newDc_lock_current_mode java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_current_mode(Long newDc_lock_current_mode) {

	dc_lock_current_mode = newDc_lock_current_mode;

}

/**
 * @param newDc_lock_current_mode_drvd java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_lock_current_mode_drvd(String newDc_lock_current_mode_drvd) {

	dc_lock_current_mode_drvd = newDc_lock_current_mode_drvd;

}

/**
 * @param newDc_lock_escalation java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_escalation(Long newDc_lock_escalation) {

	dc_lock_escalation = newDc_lock_escalation;

}

/**
 * @param newDc_lock_hold_count java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_hold_count(Long newDc_lock_hold_count) {

	dc_lock_hold_count = newDc_lock_hold_count;

}

/**
 * @param newDc_lock_mode java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_mode(Long newDc_lock_mode) {

	dc_lock_mode = newDc_lock_mode;

}

/**
 * @param newDc_lock_mode_drvd java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_lock_mode_drvd(String newDc_lock_mode_drvd) {

	// Written through RTRIM(SUBSTR(?,1,60)) by insert and update, so the stored text can be
	// shorter than the value set here.
	dc_lock_mode_drvd = newDc_lock_mode_drvd;

}

/**
 * @param newDc_lock_mode_requested java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_mode_requested(Long newDc_lock_mode_requested) {

	dc_lock_mode_requested = newDc_lock_mode_requested;

}

/**
 * @param newDc_lock_mode_requested_drvd java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_lock_mode_requested_drvd(String newDc_lock_mode_requested_drvd) {

	dc_lock_mode_requested_drvd = newDc_lock_mode_requested_drvd;

}

/**
 * @param newDc_lock_node java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_node(Long newDc_lock_node) {

	dc_lock_node = newDc_lock_node;

}

/**
 * @param newDc_lock_object_name java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_object_name(Long newDc_lock_object_name) {

	dc_lock_object_name = newDc_lock_object_name;

}

/**
 * @param newDc_lock_object_type java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_lock_object_type(Long newDc_lock_object_type) {

	dc_lock_object_type = newDc_lock_object_type;

}

/**
 * @param newDc_lock_object_type_drvd java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_lock_object_type_drvd(String newDc_lock_object_type_drvd) {

	// The database keeps only the first 20 characters of this value when insert or update writes
	// it.
	dc_lock_object_type_drvd = newDc_lock_object_type_drvd;

}

/**
 * @param newDc_lock_wait_start_time java.sql.Timestamp
 * @see DBC_EvDlConn
 */
public void setDc_lock_wait_start_time(Timestamp newDc_lock_wait_start_time) {

	dc_lock_wait_start_time = newDc_lock_wait_start_time;

}

/**
 * @param newDc_participant_no java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_participant_no(Long newDc_participant_no) {

	// Together with dbKey this value picks the row for every database method, so changing it
	// between select and update makes update target a different row.
	dc_participant_no = newDc_participant_no;

}

/**
 * @param newDc_participant_no_holding_lk java.lang.Long
 * @see DBC_EvDlConn
 */
public void setDc_participant_no_holding_lk(Long newDc_participant_no_holding_lk) {

	dc_participant_no_holding_lk = newDc_participant_no_holding_lk;

}

/**
 * @param newDc_sequence_no java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_sequence_no(String newDc_sequence_no) {

	// Stored through a 16-character cut when written, the same limit that applies to the holding
	// sequence number.
	dc_sequence_no = newDc_sequence_no;

}

/**
 * @param newDc_sequence_no_holding_lk java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_sequence_no_holding_lk(String newDc_sequence_no_holding_lk) {

	dc_sequence_no_holding_lk = newDc_sequence_no_holding_lk;

}

/**
 * @param newDc_table_name java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_table_name(String newDc_table_name) {

	// Insert and update keep the first 128 characters, the same limit as the schema and table
	// space names.
	dc_table_name = newDc_table_name;

}

/**
 * @param newDc_table_schema java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_table_schema(String newDc_table_schema) {

	dc_table_schema = newDc_table_schema;

}

/**
 * @param newDc_tablespace_name java.lang.String
 * @see DBC_EvDlConn
 */
public void setDc_tablespace_name(String newDc_tablespace_name) {

	dc_tablespace_name = newDc_tablespace_name;

}

/**
 * toString
 */
public String toString() {

	// Lists DC_ID and the 25 other columns as one "NAME = value" line each, between header and
	// footer lines that name the runtime class; null fields print as the text null. For example, a
	// key of 5 gives the line DC_ID = 5.
	String myToString = "*** " + getClass().getName() + " ---\n";
	myToString += "DC_ID" + " = " + dbKey + "\n";
	myToString += "DC_PARTICIPANT_NO" + " = " + dc_participant_no + "\n";
	myToString += "DC_PARTICIPANT_NO_HOLDING_LK" + " = " + dc_participant_no_holding_lk + "\n";
	myToString += "DC_AGENT_ID" + " = " + dc_agent_id + "\n";
	myToString += "DC_APPL_ID" + " = " + dc_appl_id + "\n";
	myToString += "DC_APPL_ID_HOLDING_LK" + " = " + dc_appl_id_holding_lk + "\n";
	myToString += "DC_LOCK_MODE" + " = " + dc_lock_mode + "\n";
	myToString += "DC_LOCK_MODE_DRVD" + " = " + dc_lock_mode_drvd + "\n";
	myToString += "DC_LOCK_MODE_REQUESTED" + " = " + dc_lock_mode_requested + "\n";
	myToString += "DC_LOCK_MODE_REQUESTED_DRVD" + " = " + dc_lock_mode_requested_drvd + "\n";
	myToString += "DC_LOCK_CURRENT_MODE" + " = " + dc_lock_current_mode + "\n";
	myToString += "DC_LOCK_CURRENT_MODE_DRVD" + " = " + dc_lock_current_mode_drvd + "\n";
	myToString += "DC_LOCK_NODE" + " = " + dc_lock_node + "\n";
	myToString += "DC_LOCK_COUNT" + " = " + dc_lock_count + "\n";
	myToString += "DC_LOCK_ESCALATION" + " = " + dc_lock_escalation + "\n";
	myToString += "DC_LOCK_HOLD_COUNT" + " = " + dc_lock_hold_count + "\n";
	myToString += "DC_LOCK_ATTRIBUTES" + " = " + dc_lock_attributes + "\n";
	myToString += "DC_LOCK_OBJECT_NAME" + " = " + dc_lock_object_name + "\n";
	myToString += "DC_LOCK_OBJECT_TYPE" + " = " + dc_lock_object_type + "\n";
	myToString += "DC_LOCK_OBJECT_TYPE_DRVD" + " = " + dc_lock_object_type_drvd + "\n";
	myToString += "DC_LOCK_WAIT_START_TIME" + " = " + dc_lock_wait_start_time + "\n";
	myToString += "DC_SEQUENCE_NO" + " = " + dc_sequence_no + "\n";
	myToString += "DC_SEQUENCE_NO_HOLDING_LK" + " = " + dc_sequence_no_holding_lk + "\n";
	myToString += "DC_TABLE_NAME" + " = " + dc_table_name + "\n";
	myToString += "DC_TABLE_SCHEMA" + " = " + dc_table_schema + "\n";
	myToString += "DC_TABLESPACE_NAME" + " = " + dc_tablespace_name + "\n";
	myToString += "--- " + getClass().getName() + " ***\n";

	return myToString;

}

/**
 * update
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 * @see DBC_EvDlConn
 */
public void update()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

    String localTrace = "\nupdate EV_DLCONN table entity ...";

    int myRows = 0;

    PreparedStatement myPreparedStatement = null;

    try {

        // check the database keys for null
        checkDbKeyForNull ();

        // check the entity specific keys for null
        // if result is false a database entity can't builded
        if (dc_participant_no == null) {

    		String errorMessage =
			     "one of database key attributes has no value ...\n";
    		errorMessage += "dc_participant_no : " + dc_participant_no;

            DBE_Exception myError = new DBE_Exception (null, errorMessage);

            throw myError;

        }

        // prepare statement first
        if (preparedUpdate == null) {

            prepareUpdate ();

        }

		// get preparedStatement for better code reading
        myPreparedStatement = preparedUpdate;
		// Placeholders 1 to 24 take the non-key fields in the SET order of prepareUpdate, and 25
		// and 26 take the key. Putting the key first, as the other methods do, would bind it to
		// the wrong columns.
		localTrace += DBTool.sqlParameter (myPreparedStatement, 1, dc_participant_no_holding_lk);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 2, dc_agent_id);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 3, dc_appl_id);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 4, dc_appl_id_holding_lk);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 5, dc_lock_mode);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 6, dc_lock_mode_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 7, dc_lock_mode_requested);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 8, dc_lock_mode_requested_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 9, dc_lock_current_mode);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 10, dc_lock_current_mode_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 11, dc_lock_node);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 12, dc_lock_count);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 13, dc_lock_escalation);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 14, dc_lock_hold_count);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 15, dc_lock_attributes);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 16, dc_lock_object_name);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 17, dc_lock_object_type);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 18, dc_lock_object_type_drvd);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 19, dc_lock_wait_start_time);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 20, dc_sequence_no);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 21, dc_sequence_no_holding_lk);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 22, dc_table_name);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 23, dc_table_schema);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 24, dc_tablespace_name);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 25, (Long) dbKey);
		localTrace += DBTool.sqlParameter (myPreparedStatement, 26, dc_participant_no);

        // execute the statement
        myRows = myPreparedStatement.executeUpdate ();

        // nr of affected rows MUST be equal to ONE otherwise throw an exception
        if (myRows <= 0) {

            // Zero rows means the key pair matched nothing; update never creates a row, so a
            // missing row has to be added with insert.
            localTrace += "\nupdate EV_DLCONN table entity ["
                + "DC_ID" + " = " + dbKey + " " + "DC_PARTICIPANT_NO" + " = " + dc_participant_no + "] does not process any row";

            throw new DBE_Exception (null, localTrace);

        }
        else if (myRows > 1) {

            // When this exception is thrown the derived-column step does not run, because the
            // throw leaves the try before updateDerived is reached.
            localTrace +="\nupdate EV_DLCONN table entity ["
                + "DC_ID" + " = " + dbKey + " " + "DC_PARTICIPANT_NO" + " = " + dc_participant_no + "] does process more than one row";

            throw new DBE_Exception (null, localTrace);

        }

        // update derived columns
        updateDerived ();

    }
    catch (Exception e_update) {

        // Row-count and key errors pass through unchanged, while a driver exception from binding
        // or executing is wrapped with the trace.
        if (e_update instanceof DBE_Exception) {

            throw (DBE_Exception) e_update;

        }
		else {

			throw new DBE_Exception (e_update, localTrace);

		}

    }

}

/**
 * updateDerived
 * @exception com.ibm.db2pm.server.excp.DBE_Exception
 */
public void updateDerived()
    throws com.ibm.db2pm.server.excp.DBE_Exception {

    // No key check is done here; insert and update call this method only after their own checks
    // have passed.
    String localTrace = "\nupdate EV_DLCONN table entity ...";

    int myRows = 0;
    PreparedStatement myPreparedStatement = null;

    // prepare statement first
    if (preparedUpdateDerived == null) {

        // prepareUpdateDerived is called outside the try below, so its DBE_Exception reaches the
        // caller directly, without this method's trace.
        prepareUpdateDerived ();

    }

    // Still being null here means MT_COLUMN named no usable derived columns for EV_DLCONN, and the
    // method returns without touching the database.
    if (preparedUpdateDerived != null) {

        try {

            // get preparedStatement for better code reading
            myPreparedStatement = preparedUpdateDerived;
            // Binds the key pair as placeholders 1 and 2, the only placeholders in the statement
            // built by prepareUpdateDerived.
            localTrace += DBTool.sqlParameter (myPreparedStatement, 1, (Long) dbKey);

            // set primary key
            localTrace += DBTool.sqlParameter (myPreparedStatement, 2, dc_participant_no);

            // execute the statement
            myRows = myPreparedStatement.executeUpdate ();

            // nr of affected rows MUST be equal to ONE otherwise throw an exception
            if (myRows <= 0) {

                // As in update, any count other than one raises an error that names both key
                // values; this one separates them with a comma.
                localTrace += "\nupdate EV_DLCONN table entity ["
                    + "DC_ID" + " = " + dbKey + ", " + "DC_PARTICIPANT_NO" + " = " + dc_participant_no + "] does not process any row";

                throw new DBE_Exception (null, localTrace);

            }
            else if (myRows > 1) {

                localTrace +="\nupdate EV_DLCONN table entity ["
                    + "DC_ID" + " = " + dbKey + ", " + "DC_PARTICIPANT_NO" + " = " + dc_participant_no + "] does process more than one row";

                throw new DBE_Exception (null, localTrace);

            }

        }
        catch (Exception e_update) {

            if (e_update instanceof DBE_Exception) {

                throw (DBE_Exception) e_update;

            }
            else {

                throw new DBE_Exception (e_update, localTrace);

            }

        }

    }

}

} // closing bracket of class definition
