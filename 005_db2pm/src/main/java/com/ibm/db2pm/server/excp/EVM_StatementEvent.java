package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * One statement event, extending EVM_ElementHeader. sqlstate, consistency_token and
 * package_version_id start non-null. The other String and Timestamp fields read null until set.
 */
class EVM_StatementEvent extends EVM_ElementHeader {
    private Timestamp start_time;
    private Timestamp stop_time;
    private String stmt_text;
    /**
     * sqlcode is a long and sqlstate a String. Neither is checked against the other.
     */
    private long sqlcode;
    private String sqlstate;
    private String creator; 
    private String package_name;
    private String cursor_name;
    private String sequence_no;
    private String appl_id;
    /**
     * Row counts are stored as given. Nothing here adds rows_read, rows_written or the int_rows_*
     * counts together.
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
     * CPU times and sort time are longs with no unit conversion here. They are returned exactly as
     * set.
     */
    private long user_cpu_time;
    private long system_cpu_time;
    private long sql_req_id;
    private String consistency_token = "";
    /**
     * blocking_cursor is a byte, so callers must narrow wider values. Java wraps anything past
     * 127; for example, (byte)200 is -56.
     */
    private byte blocking_cursor;
    private Timestamp stmt_start;
    private String package_version_id = "";
    /**
     * 0 is both the default and the value until setPartial_record is called.
     */
    private short partial_record = 0;

    /**
     * Static fields have one copy shared by every instance and every thread for as long as the
     * class is loaded. A change made through any instance is seen by all. They start at the values
     * given here: the glo_*_id counters at 1, the numeric last_* fields at 0, and the Strings and
     * glo_appl_id at null.
     */
    static int glo_stmt_id=1;
    static int glo_stmt_txt_id=1;
    static String last_stmt_text=null;
    static int last_stmt_txt_id=0;
    static int last_stmt_id=0;
    static String last_creator=null;
    static String last_cursor=null;
    static String last_package=null;
    static long last_stmt_type=0;
    static long last_section_no=0;
    static String glo_appl_id=null;
    static int glo_agent_id=0;
    
    /**
     * Presets sqlstate so that an event whose state is never set reports "00000" instead of null.
     */
    public EVM_StatementEvent() 
    {
    	sqlstate="00000";
    	// Repeats the field initializers, so both fields still start as empty strings even if
    	// those initializers change.
    	consistency_token="";
    	package_version_id="";
    }
    
	/**
	 * @return Returns the agent_id.
	 */
	public long getAgent_id() {
		return agent_id;
	}
	/**
	 * @return Returns the agents_top.
	 */
	public long getAgents_top() {
		return agents_top;
	}
	/**
	 * @return Returns the appl_id.
	 */
	public String getAppl_id() {
		return appl_id;
	}
	/**
	 * @return Returns the blocking_cursor.
	 */
	public byte getBlocking_cursor() {
		return blocking_cursor;
	}
	/**
	 * @return Returns the consistency_token.
	 */
	public String getConsistency_token() {
		return consistency_token;
	}
	/**
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return creator;
	}
	/**
	 * @return Returns the cursor_name.
	 */
	public String getCursor_name() {
		return cursor_name;
	}
	/**
	 * @return Returns the timestamp when the event occurred
	 */
	public Timestamp getEvent_time() {
		return stop_time;
	}
	/**
	 * @return Returns the fetch_count.
	 */
	public long getFetch_count() {
		return fetch_count;
	}
	/**
	 * @return Returns the int_rows_deleted.
	 */
	public long getInt_rows_deleted() {
		return int_rows_deleted;
	}
	/**
	 * @return Returns the int_rows_inserted.
	 */
	public long getInt_rows_inserted() {
		return int_rows_inserted;
	}
	/**
	 * @return Returns the int_rows_updated.
	 */
	public long getInt_rows_updated() {
		return int_rows_updated;
	}
	/**
	 * @return Returns the package_name.
	 */
	public String getPackage_name() {
		return package_name;
	}
	/**
	 * @return Returns the package_version_id.
	 */
	public String getPackage_version_id() {
		return package_version_id;
	}
	/**
	 * @return Returns the partial_record.
	 */
	public short getPartial_record() {
		return partial_record;
	}
	/**
	 * @return Returns the rows_read.
	 */
	public long getRows_read() {
		return rows_read;
	}
	/**
	 * @return Returns the rows_written.
	 */
	public long getRows_written() {
		return rows_written;
	}
	/**
	 * @return Returns the section_number.
	 */
	public long getSection_number() {
		return section_number;
	}
	/**
	 * @return Returns the sequence_no.
	 */
	public String getSequence_no() {
		return sequence_no;
	}
	/**
	 * @return Returns the sort_overflows.
	 */
	public long getSort_overflows() {
		return sort_overflows;
	}
	/**
	 * @return Returns the sql_req_id.
	 */
	public long getSql_req_id() {
		return sql_req_id;
	}
	/**
	 * @return Returns the sqlcode.
	 */
	public long getSqlcode() {
		return sqlcode;
	}
	/**
	 * @return Returns the sqlstate.
	 */
	public String getSqlstate() {
		return sqlstate;
	}
	/**
	 * @return Returns the start_time.
	 */
	public Timestamp getStart_time() {
		return start_time;
	}
	/**
	 * @return Returns the stmt_operation.
	 */
	public long getStmt_operation() {
		return stmt_operation;
	}
	/**
	 * @return Returns the stmt_start.
	 */
	public Timestamp getStmt_start() {
		return stmt_start;
	}
	/**
	 * @return Returns the stmt_text.
	 */
	public String getStmt_text() {
		return stmt_text;
	}
	/**
	 * @return Returns the stmt_type.
	 */
	public long getStmt_type() {
		return stmt_type;
	}
	/**
	 * @return Returns the stop_time.
	 */
	public Timestamp getStop_time() {
		return stop_time;
	}
	/**
	 * @return Returns the system_cpu_time.
	 */
	public long getSystem_cpu_time() {
		return system_cpu_time;
	}
	/**
	 * @return Returns the total_sort_time.
	 */
	public long getTotal_sort_time() {
		return total_sort_time;
	}
	/**
	 * @return Returns the total_sorts.
	 */
	public long getTotal_sorts() {
		return total_sorts;
	}
	/**
	 * @return Returns the user_cpu_time.
	 */
	public long getUser_cpu_time() {
		return user_cpu_time;
	}
	/**
	 * @param agent_id The agent_id to set.
	 */
	public void setAgent_id(long newAgent_id) {
		this.agent_id = newAgent_id;
	}
	
	/**
	 * @param agents_top The agents_top to set.
	 */
	public void setAgents_top(long newAgents_top) {
		this.agents_top = newAgents_top;
	}
	/**
	 * @param appl_id The appl_id to set.
	 */
	public void setAppl_id(String newAppl_id) {
		this.appl_id = newAppl_id;
	}
	/**
	 * @param blocking_cursor The blocking_cursor to set.
	 */
	public void setBlocking_cursor(byte newBlocking_cursor) {
		this.blocking_cursor = newBlocking_cursor;
	}
	/**
	 * @param consistency_token The consistency_token to set.
	 */
	public void setConsistency_token(String newConsistency_token) {
		this.consistency_token = newConsistency_token;
	}
	/**
	 * @param creator The creator to set.
	 */
	public void setCreator(String newCreator) {
		this.creator = newCreator;
	}
	/**
	 * @param cursor_name The cursor_name to set.
	 */
	public void setCursor_name(String newCursor_name) {
		this.cursor_name = newCursor_name;
	}
	/**
	 * @param fetch_count The fetch_count to set.
	 */
	public void setFetch_count(long newFetch_count) {
		this.fetch_count = newFetch_count;
	}
	/**
	 * @param int_rows_deleted The int_rows_deleted to set.
	 */
	public void setInt_rows_deleted(long newInt_rows_deleted) {
		this.int_rows_deleted = newInt_rows_deleted;
	}
	/**
	 * @param int_rows_inserted The int_rows_inserted to set.
	 */
	public void setInt_rows_inserted(long newInt_rows_inserted) {
		this.int_rows_inserted = newInt_rows_inserted;
	}
	/**
	 * @param int_rows_updated The int_rows_updated to set.
	 */
	public void setInt_rows_updated(long newInt_rows_updated) {
		this.int_rows_updated = newInt_rows_updated;
	}
	/**
	 * @param package_name The package_name to set.
	 */
	public void setPackage_name(String newPackage_name) {
		this.package_name = newPackage_name;
	}
	/**
	 * @param package_version_id The package_version_id to set.
	 */
	public void setPackage_version_id(String newPackage_version_id) {
		this.package_version_id = newPackage_version_id;
	}
	/**
	 * @param partial_record The partial_record to set.
	 */
	public void setPartial_record(short newPartial_record) {
		this.partial_record = newPartial_record;
	}
	/**
	 * @param rows_read The rows_read to set.
	 */
	public void setRows_read(long newRows_read) {
		this.rows_read = newRows_read;
	}
	/**
	 * @param rows_written The rows_written to set.
	 */
	public void setRows_written(long newRows_written) {
		this.rows_written = newRows_written;
	}
	/**
	 * @param section_number The section_number to set.
	 */
	public void setSection_number(long newSection_number) {
		this.section_number = newSection_number;
	}
	/**
	 * @param sequence_no The sequence_no to set.
	 */
	public void setSequence_no(String newSequence_no) {
		this.sequence_no = newSequence_no;
	}
	/**
	 * @param sort_overflows The sort_overflows to set.
	 */
	public void setSort_overflows(long newSort_overflows) {
		this.sort_overflows = newSort_overflows;
	}
	/**
	 * @param sql_req_id The sql_req_id to set.
	 */
	public void setSql_req_id(long newSql_req_id) {
		this.sql_req_id = newSql_req_id;
	}
	/**
	 * @param sqlcode The sqlcode to set.
	 */
	public void setSqlcode(long newSqlcode) {
		this.sqlcode = newSqlcode;
	}
	/**
	 * @param sqlstate The sqlstate to set.
	 */
	public void setSqlstate(String newSqlstate) {
		this.sqlstate = newSqlstate;
	}
	/**
	 * @param start_time The start_time to set.
	 */
	public void setStart_time(Timestamp newStart_time) {
		this.start_time = newStart_time;
	}
	/**
	 * @param stmt_operation The stmt_operation to set.
	 */
	public void setStmt_operation(long newStmt_operation) {
		this.stmt_operation = newStmt_operation;
	}
	/**
	 * @param stmt_start The stmt_start to set.
	 */
	public void setStmt_start(Timestamp newStmt_start) {
		this.stmt_start = newStmt_start;
	}
	/**
	 * @param stmt_text The stmt_text to set.
	 */
	public void setStmt_text(String newStmt_text) {
		this.stmt_text = newStmt_text;
	}
	/**
	 * @param stmt_type The stmt_type to set.
	 */
	public void setStmt_type(long newStmt_type) {
		this.stmt_type = newStmt_type;
	}
	/**
	 * @param stop_time The stop_time to set.
	 */
	public void setStop_time(Timestamp newStop_time) {
		this.stop_time = newStop_time;
	}
	/**
	 * @param system_cpu_time The system_cpu_time to set.
	 */
	public void setSystem_cpu_time(long newSystem_cpu_time) {
		this.system_cpu_time = newSystem_cpu_time;
	}
	/**
	 * @param total_sort_time The total_sort_time to set.
	 */
	public void setTotal_sort_time(long newTotal_sort_time) {
		this.total_sort_time = newTotal_sort_time;
	}
	/**
	 * @param total_sorts The total_sorts to set.
	 */
	public void setTotal_sorts(long newTotal_sorts) {
		this.total_sorts = newTotal_sorts;
	}
	/**
	 * @param user_cpu_time The user_cpu_time to set.
	 */
	public void setUser_cpu_time(long newUser_cpu_time) {
		this.user_cpu_time = newUser_cpu_time;
	}
}
