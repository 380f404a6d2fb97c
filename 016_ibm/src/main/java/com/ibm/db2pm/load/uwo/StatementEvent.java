/*
 * Holds the values of one statement event record and writes them in tableInsert, which splits the
 * record into a statement key row, a statement text row and an operation row through
 * DBE_EvmStmtID, DBE_EvmStmtText and DBE_EvmStmtOperation. Keys for new key and text rows come
 * from static counters, and the key and text of the last written record are kept in static fields,
 * so every instance in the JVM shares this state and records must be written one at a time. A
 * record whose key or text equals the previous one reuses that ID without a database lookup;
 * otherwise the ID is looked up and a new row is inserted only when none is found.
 */
package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.DBE_EvmStmtID;
import com.ibm.db2pm.uwo.misc.DBE_EvmStmtOperation;
import com.ibm.db2pm.uwo.misc.DBE_EvmStmtText;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Statement event record.
 * 
 */

class StatementEvent extends EventRecordHeader{

	/**
	 * Next key for a new statement key row; starts at 1 and only goes up.
	 */
	static int  glo_stmt_id = 1;
	/**
	 * Next key for a new statement text row; starts at 1 and only goes up.
	 */
	static int  glo_stmt_txt_id = 1;
	/**
	 * Text and key of the last written statement, updated only after its operation row is
	 * inserted.
	 */
	static String  last_stmt_text    = null;
	static int     last_stmt_txt_id = 0;
	/**
	 * Five-part key of the previous statement and the ID it resolved to, used to skip the lookup
	 * for a repeated statement.
	 */
	static int     last_stmt_id = 0;
	static String  last_creator     = null;
	static String  last_cursor      = null;
	static String  last_package     = null;
	static long    last_stmt_type   = 0l;
	static long    last_section_no  = 0l;
	static String  glo_appl_id      = null;
	static int     glo_agent_id     = 0;

    /**
     * Statement and statement text keys are generated from the static
     * counters above, which are shared by all instances.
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
	private Timestamp   start_time;
	private Timestamp   stop_time;
	private Timestamp   stmt_start;
	private long user_cpu_time;
	private long system_cpu_time;
	private byte  blocking_cursor;
	private String cursor_name;
	private String creator;
	private String package_name;
	private long sql_req_id;
	private String appl_id;
	private String sequence_no;
	private String stmt_text;
	private long sqlcode;
	/**
	 * Written as is when setSqlstate is never called.
	 */
	private String sqlstate = "00000";
	/**
	 * Both default to "" so the key lookup and insert receive non-null values unless a setter
	 * stores null.
	 */
	private String consistency_token = "";
	private String package_version_id = "";

    /**
     * Each instance makes its own writer objects in the constructor; tableInsert uses all three.
     */
    DBE_EvmStmtID DBE_StmtID             = null;
    DBE_EvmStmtText DBE_StmtText         = null;
	DBE_EvmStmtOperation DBE_StmtOperation = null;


    public StatementEvent(){

	    DBE_StmtID = new DBE_EvmStmtID();
        DBE_StmtText = new DBE_EvmStmtText();
        DBE_StmtOperation = new DBE_EvmStmtOperation();
    }

	public long getAgent_id() {return agent_id;}

	public long getAgents_top() {return agents_top;}

	public String getAppl_id() {
		return appl_id;
	}

	public byte getBlocking_cursor() {return blocking_cursor;
	}

	public String getConsistency_token() { return consistency_token;}

	public String getCreator() {return creator;	}

	public String getCursor_name() {return cursor_name;	}

	/**
	 * @return the stop time of the statement
	 */
	public Timestamp getEvent_time() {	return stop_time;}

	public long getFetch_count()    {return fetch_count;}

	public long getInt_rows_deleted() { return int_rows_deleted; }

	public long getInt_rows_inserted()  { return int_rows_inserted; }

	public long getInt_rows_updated() { return int_rows_updated;}

	public String getPackage_name() { return package_name;}

	public String getPackage_version_id() {return package_version_id; }

	public long getRows_read() {return rows_read; }

	public long getRows_written() { return rows_written; }

	public long getSection_number() {return section_number; }

	public String getSequence_no() {return sequence_no; }

	public long getSort_overflows() {  return sort_overflows; }

	public long getSql_req_id() {return sql_req_id; }

	public long getSqlcode() { return sqlcode; }

	public String getSqlstate() { return sqlstate;}

	public Timestamp getStart_time() { return start_time;}

	public long getStmt_operation() {    return stmt_operation;    }

	public Timestamp getStmt_start() {  return stmt_start; }

	public String getStmt_text() {  return stmt_text; }

	public long getStmt_type() { return stmt_type; }

	public Timestamp getStop_time() {  return stop_time; }

	public long getSystem_cpu_time() {    return system_cpu_time; }

	public long getTotal_sort_time() { return total_sort_time; }

	public long getTotal_sorts() {return total_sorts; }

	public long getUser_cpu_time() { return user_cpu_time; }

	public void setAgent_id(long newAgent_id) { agent_id = newAgent_id; }

	public void setAgents_top(long newAgents_top) {agents_top = newAgents_top; }

	public void setAppl_id(String newAppl_id) { appl_id = newAppl_id; }

	public void setBlocking_cursor(byte newBlocking_cursor) { blocking_cursor = newBlocking_cursor; }

	public void setConsistency_token(String newConsistency_token) { consistency_token = newConsistency_token; }

	public void setCreator(String newCreator) {	creator = newCreator; }

	public void setCursor_name(String newCursor_name) { cursor_name = newCursor_name; }

	public void setFetch_count(long newFetch_count) { fetch_count = newFetch_count; }

	public void setInt_rows_deleted(long newInt_rows_deleted) { int_rows_deleted  = newInt_rows_deleted; }

	public void setInt_rows_inserted(long newInt_rows_inserted) { int_rows_inserted = newInt_rows_inserted; }

	public void setInt_rows_updated(long newInt_rows_updated) {int_rows_updated = newInt_rows_updated; }

	public void setPackage_name(String newPackage_name) {package_name = newPackage_name; }

	public void setPackage_version_id(String newPackage_version_id) {package_version_id = newPackage_version_id; }

	public void setRows_read(long newRows_read) {rows_read = newRows_read; }

	public void setRows_written(long newRows_written) {rows_written = newRows_written; }

	public void setSection_number(long newSection_number) { section_number = newSection_number; }

	public void setSequence_no(String newSequence_no) { sequence_no = newSequence_no; }

	public void setSort_overflows(long newSort_overflows) {sort_overflows = newSort_overflows; }

	public void setSql_req_id(long newSql_req_id) { sql_req_id = newSql_req_id; }

	public void setSqlcode(long newSqlcode) { sqlcode = newSqlcode; }

	public void setSqlstate(String newSqlstate) { sqlstate = newSqlstate;}

	public void setStart_time(Timestamp newStart_time) { start_time = newStart_time;}

	public void setStmt_operation(long newStmt_operation) { stmt_operation = newStmt_operation; }

	public void setStmt_start(Timestamp newStmt_start) { stmt_start = newStmt_start; }

	public void setStmt_text(String newStmt_text) { stmt_text = newStmt_text; }

	public void setStmt_type(long newStmt_type) { stmt_type = newStmt_type;}

	public void setStop_time(Timestamp newStop_time) { stop_time = newStop_time; }

	public void setSystem_cpu_time(long newSystem_cpu_time) { system_cpu_time = newSystem_cpu_time;}

	public void setTotal_sort_time(long newTotal_sort_time) { total_sort_time = newTotal_sort_time; }

	public void setTotal_sorts(long newTotal_sorts) { total_sorts = newTotal_sorts; }

	public void setUser_cpu_time(long newUser_cpu_time) { user_cpu_time = newUser_cpu_time; }

	/**
	 * Needs stmt_text set and a database row source for getLL_ID(); resolves the statement key,
	 * then the text key, then inserts the operation row.
	 */
	public void tableInsert(Connection con) throws SQLException {
        /*
        * If creator, cursor_name, package_name, section_number and
        * stmt_type are the same as before we use the key from the
        * last iteration.
        */

		try {
            int stmt_id = 0;
            // package_version_id and consistency_token are passed to the lookup below but are not
            // part of this comparison with the previous call.
            if (   ( creator == last_creator )   &&
                 ( cursor_name == last_cursor ) &&
                 ( package_name == last_package ) &&
                 ( section_number == last_section_no ) &&
                 ( stmt_type == last_stmt_type )
                 ) {

                stmt_id = last_stmt_id;

            } else {

                // The cache key is recorded before the lookup so the next call can compare against
                // this statement.
                last_package    = package_name;
                last_section_no = section_number;
                last_stmt_type  = stmt_type;
                last_creator     = creator;
                last_cursor      = cursor_name;

                // A result of 0 is taken as not found.
                if ( ( stmt_id = DBE_StmtID.select( con,
                                                    getLL_ID(),
                                                    creator,
                                                    cursor_name,
                                                    package_name,
                                                    package_version_id,
                                                    consistency_token,
                                                    section_number,
                                                    stmt_type ) ) == 0 ) {
 
                    DBE_StmtID.insert( con,
                                       getLL_ID(),
                                       glo_stmt_id,
                                       creator,
                                       cursor_name,
                                       package_name,
                                       package_version_id,
                                       consistency_token,
                                       section_number,
                                       stmt_type
                                       );
                    // The new row takes the counter's current value: with glo_stmt_id at 5 the row
                    // is inserted with key 5, stmt_id becomes 5 and the counter moves to 6.
                    stmt_id = glo_stmt_id;
                    glo_stmt_id++;
               }

                // Remembered so an identical next statement can skip the lookup.
                last_stmt_id = stmt_id;
            }

            int stmt_txt_id = 0;
            // A null stmt_text throws NullPointerException here, after any statement key row has
            // already been written.
            int stmt_len = stmt_text.length();
            // An empty statement text gets the text ID 0
            if (stmt_len == 0 ){

                stmt_txt_id = 0;
                last_stmt_txt_id = 0;

            } else if (stmt_text.equals(last_stmt_text)) {

                    // Only an exactly equal text reuses the previous text ID. On the first call
                    // last_stmt_text is null and never matches.
                    stmt_txt_id = last_stmt_txt_id;


            // Otherwise look up the text and insert it with a new ID if not found
            }else{
                 // Same pattern as for the statement key: 0 means not found, and a new text takes
                 // the value of glo_stmt_txt_id, which then advances by one.
                 if ((stmt_txt_id= DBE_StmtText.select( con, getLL_ID(), stmt_text ))==0){
                   DBE_StmtText.insert(con, getLL_ID(), glo_stmt_txt_id, stmt_text);
				   stmt_txt_id = glo_stmt_txt_id;
                   glo_stmt_txt_id++;

                }

           }

           // The operation row joins the two resolved keys with the event's counters and times,
           // plus the partition number and getLL_ID() value inherited from EventRecordHeader.
           DBE_StmtOperation.insert(
                                       con,
                                       getLL_ID(),
                                       stmt_id,
                                       stmt_txt_id,
                                       stmt_type,
                                       agents_top,
                                       fetch_count,
                                       int_rows_deleted,
                                       int_rows_inserted,
                                       int_rows_updated,
                                       rows_read,
                                       rows_written,
                                       sort_overflows,
                                       sqlcode,
                                       sqlstate,
                                       start_time,
                                       stmt_operation,
                                       stop_time,
                                       system_cpu_time,
                                       total_sort_time,
                                       total_sorts,
                                       user_cpu_time,
                                       sequence_no,
                                       sql_req_id,
                                       getPartition_number(),
                                       appl_id,
                                       agent_id,
                                       blocking_cursor
                                       );
			// Set only after the operation insert succeeds, so a failed insert leaves the previous
			// text cached while the counters keep any values they already advanced.
			last_stmt_text = stmt_text;
            last_stmt_txt_id    = stmt_txt_id;
		} catch (SQLException e) {


			// The SQLException reaches the caller unchanged.
			throw e;
		}

	}



}
