package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.load.db.DBE_CATStatements;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtID;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtOperation;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtText;

import java.sql.Connection;
import java.sql.Timestamp;

/**
 * One statement event record. tableInsert writes it as a row in the statement operation table,
 * pointing to a statement ID row and, when there is text, a statement text row. The caches and ID
 * counters below are static, so every instance in the process shares them.
 */
public class StatementEvent extends EventRecordHeader
{
	// Statement operation values for static commit and static rollback,
	// for which no statement text is looked up in the catalog.
	final static int SQLM_STATIC_COMMIT = 8;
	/**
	 * stmt_operation is compared with these two values in tableInsert. Any other value, including
	 * the default 0, allows the catalog lookup.
	 */
	final static int SQLM_STATIC_ROLLBACK = 9;


	/**
	 * Created on the first catalog lookup and then shared by all instances.
	 */
	private static DBE_CATStatements catStmt = null;
	

	// Next IDs to assign to new statement and statement text entries
	private static int glo_stmt_id = 1;
	/**
	 * Both counters start at 1 because 0 has a meaning of its own. A select returns 0 for "not
	 * found", and a text ID of 0 means "no text". A counter moves on only after its insert
	 * returns.
	 */
	private static int glo_stmt_txt_id = 1;
	// Last stored statement text and its ID
	private static String last_stmt_text = null;
	/**
	 * 0 together with null means no text has been cached yet. The pair is set at the end of every
	 * tableInsert.
	 */
	private static int last_stmt_txt_id = 0;
	// Last statement identity and its ID
	private static int last_stmt_id = 0;
	/**
	 * The cached strings are compared with != in tableInsert, so only the same String objects
	 * count as unchanged. Equal content in new String objects still causes a select.
	 * package_version_id and consistency_token are not part of this key.
	 */
	private static String last_creator = null;
	private static String last_cursor = null;
	private static String last_package = null;
	private static long last_stmt_type = 0;
	private static long last_section_no = 0;


	private static String glo_appl_id = null;
	private static int glo_agent_id = 0;


	private long agent_id = 0;
	private long agents_top = 0;
	private String appl_id;
	private byte blocking_cursor;
	/**
	 * Passed to the statement ID select and insert as "" unless a setter replaces it.
	 */
	private String consistency_token = "";
	private String cursor_name;
	private String creator;
	private long fetch_count = 0;
	private long int_rows_deleted = 0;
	private long int_rows_inserted = 0;
	private long int_rows_updated = 0;
	private String package_name;
	private String package_version_id = "";
	private long rows_read = 0;
	private long rows_written = 0;
	private long section_number = 0;
	private String sequence_no;
	private long sort_overflows = 0;
	private long sql_req_id = 0;
	private long sqlcode = 0;
	/**
	 * Sent to the insert as "00000" unless the monitor record sets another state.
	 */
	private String sqlstate = "00000";
	private String stmt_text;
	private long stmt_type = 0;
	private long stmt_operation = 0;
	private Timestamp start_time;
	private Timestamp stop_time;
	private Timestamp stmt_start;
	private long system_cpu_time = 0;
	private long total_sort_time = 0;
	private long total_sorts = 0;
	private long user_cpu_time = 0;

	/**
	 * Each instance gets its own DBE objects, while the ID counters they feed are shared.
	 */
	DBE_EvmStmtID DBE_StmtID = null;
	DBE_EvmStmtText DBE_StmtText = null;
	DBE_EvmStmtOperation DBE_StmtOperation = null;
	
	/**
	 * Stays null unless setCon_MONDB is called. While null, an empty statement text is never
	 * looked up in the catalog.
	 */
	private Connection con_MONDB = null;
	


	/**
	 * Constructs a StatementEvent object and creates DBE objects
	 * for access to the database.
	 */
	public StatementEvent()
	{
		super();
		
		DBE_StmtID = new DBE_EvmStmtID();
		DBE_StmtText = new DBE_EvmStmtText();
		DBE_StmtOperation = new DBE_EvmStmtOperation();
	}


	/**
	 * This method returns the Agent ID for this statement event.
	 * 
	 * @return	the Agent ID for this statement event
	 */
	public long getAgent_id()
	{
		return agent_id;
	}


	/**
	 * This method returns the maximum number of agents
	 * for this statement event.
	 * 
	 * @return	the maximum number of agents for this statement event
	 */
	public long getAgents_top()
	{
		return agents_top;
	}


	/**
	 * This method returns the Application ID for this statement event.
	 * 
	 * @return	the Application ID for this statement event
	 */
	public String getAppl_id()
	{
		return appl_id;
	}


	/**
	 * This method returns the Blocking Cursor flag for this statement event.
	 * 
	 * @return	the Blocking Cursor flag for this statement event
	 */
	public byte getBlocking_cursor()
	{
		return blocking_cursor;
	}


	/**
	 * This method returns the Consistency Token for this statement event.
	 * 
	 * @return	the Consistency Token for this statement event
	 */
	public String getConsistency_token()
	{
		return consistency_token;
	}


	/**
	 * This method returns the Creator name for this statement event.
	 * 
	 * @return	the Creator name for this statement event
	 */
	public String getCreator()
	{
		return creator;
	}


	/**
	 * This method returns the Cursor name for this statement event.
	 * 
	 * @return	the Cursor name for this statement event
	 */
	public String getCursor_name()
	{
		return cursor_name;
	}


	/**
	 * This method returns the event time for this statement event.
	 * 
	 * @return	the event time for this statement event
	 */
	public Timestamp getEvent_time()
	{
		// Returns stop_time; this class keeps no separate event time.
		return stop_time;
	}


	/**
	 * This method returns the number of fetches for this statement event.
	 * 
	 * @return	the number of fetches for this statement event
	 */
	public long getFetch_count()
	{
		return fetch_count;
	}


	/**
	 * This method returns the number of deleted rows for this statement
	 * event.
	 * 
	 * @return	the number of deleted rows for this statement event
	 */
	public long getInt_rows_deleted()
	{
		return int_rows_deleted;
	}


	/**
	 * This method returns the number of inserted rows for this statement
	 * event.
	 * 
	 * @return	the number of inserted rows for this statement event
	 */
	public long getInt_rows_inserted()
	{
		return int_rows_inserted;
	}


	/**
	 * This method returns the number of updated rows for this statement
	 * event.
	 * 
	 * @return	the number of updated rows for this statement event
	 */
	public long getInt_rows_updated()
	{
		return int_rows_updated;
	}


	/**
	 * This method returns the Package Name for this statement event.
	 * 
	 * @return	the Package Name for this statement event
	 */
	public String getPackage_name()
	{
		return package_name;
	}


	/**
	 * This method returns the Package Version ID for this statement event.
	 * 
	 * @return	the Package Version ID for this statement event
	 */
	public String getPackage_version_id()
	{
		return package_version_id;
	}


	/**
	 * This method returns the number of read rows for this statement event.
	 * 
	 * @return	the number of read rows for this statement event
	 */
	public long getRows_read()
	{
		return rows_read;
	}


	/**
	 * This method returns the number of written rows for this statement event.
	 * 
	 * @return	the number of written rows for this statement event
	 */
	public long getRows_written()
	{
		return rows_written;
	}


	/**
	 * This method returns the section number corresponding
	 * to this statement event.
	 * 
	 * @return	the section number corresponding to this statement event
	 */
	public long getSection_number()
	{
		return section_number;
	}


	/**
	 * This method returns the Sequence Number for this statement event.
	 * 
	 * @return	the Sequence Number for this statement event
	 */
	public String getSequence_no()
	{
		return sequence_no;
	}


	/**
	 * This method returns the sort overflows for this statement event.
	 * 
	 * @return	the sort overflows for this statement event
	 */
	public long getSort_overflows()
	{
		return sort_overflows;
	}


	/**
	 * This method returns the SQL Request ID for this statement event.
	 * 
	 * @return	the SQL Request ID for this statement event
	 */
	public long getSql_req_id()
	{
		return sql_req_id;
	}


	/**
	 * This method returns the SQL code for this statement event.
	 * 
	 * @return	the SQL code for this statement event
	 */
	public long getSqlcode()
	{
		return sqlcode;
	}


	/**
	 * This method returns the SQL state for this statement event.
	 * 
	 * @return	the SQL state for this statement event
	 */
	public String getSqlstate()
	{
		return sqlstate;
	}


	/**
	 * This method returns the start time for this statement event.
	 * 
	 * @return	the start time for this statement event
	 */
	public Timestamp getStart_time()
	{
		return start_time;
	}


	/**
	 * This method returns the Static SQL Operation
	 * if Statement Type is Static SQL for this statement event.
	 * 
	 * @return	the Static SQL Operation
	 *			if Statement Type is Static SQL for this statement event
	 */
	public long getStmt_operation()
	{
		return stmt_operation;
	}


	/**
	 * This method returns the Dynamic SQL Start Time
	 * if Statement Type is Dynamic SQL for this statement event.
	 * 
	 * @return	the Dynamic SQL Start Time
	 *			if Statement Type is Dynamic SQL for this statement event
	 */
	public Timestamp getStmt_start()
	{
		return stmt_start;
	}


	/**
	 * This method returns the Statement Text for this statement event.
	 * 
	 * @return	the Statement Text for this statement event
	 */
	public String getStmt_text()
	{
		return stmt_text;
	}


	/**
	 * This method returns the Statement Type for this statement event.
	 * 
	 * @return	the Statement Type for this statement event
	 */
	public long getStmt_type()
	{
		return stmt_type;
	}


	/**
	 * This method returns the stop time for this statement event.
	 * 
	 * @return	the stop time for this statement event
	 */
	public Timestamp getStop_time()
	{
		return stop_time;
	}


	/**
	 * This method returns the system CPU time for this statement event.
	 * 
	 * @return	the system CPU time for this statement event
	 */
	public long getSystem_cpu_time()
	{
		return system_cpu_time;
	}


	/**
	 * This method returns the total sort time for this statement event.
	 * 
	 * @return	the total sort time for this statement event
	 */
	public long getTotal_sort_time()
	{
		return total_sort_time;
	}


	/**
	 * This method returns the total sorts for this statement event.
	 * 
	 * @return	the total sorts for this statement event
	 */
	public long getTotal_sorts()
	{
		return total_sorts;
	}


	/**
	 * This method returns the user CPU time for this statement event.
	 * 
	 * @return	the user CPU time for this statement event
	 */
	public long getUser_cpu_time()
	{
		return user_cpu_time;
	}


	/**
	 * This method sets the Agent ID for this statement event.
	 * 
	 * @param	agent_id		the Agent ID to set
	 */
	public void setAgent_id(long agent_id)
	{
		this.agent_id = agent_id;
	}


	/**
	 * This method sets the maximum number of agents
	 * for this statement event.
	 * 
	 * @param	agents_top		the maximum number of agents
	 *							for this statement event to set
	 */
	public void setAgents_top(long agents_top)
	{
		this.agents_top = agents_top;
	}


	/**
	 * This method sets the Application ID for this statement event.
	 * 
	 * @param	appl_id			the Application ID to set
	 */
	public void setAppl_id(String appl_id)
	{
		this.appl_id = appl_id;
	}


	/**
	 * This method sets the Blocking Cursor flag for this statement event.
	 * 
	 * @param	blocking_cursor		the Blocking Cursor flag to set
	 */
	public void setBlocking_cursor(byte blocking_cursor)
	{
		this.blocking_cursor = blocking_cursor;
	}


	/**
	 * Sets the con_MONDB.
	 * @param con_MONDB The con_MONDB to set
	 */
	public void setCon_MONDB(Connection con_MONDB)
	{
		// Connection to the monitored database, used only to read missing statement text from its
		// catalog. It is independent of the connection passed to tableInsert.
		this.con_MONDB = con_MONDB;
	}


	/**
	 * This method sets the Consistency Token for this statement event.
	 * 
	 * @param	consistency_token		the Consistency Token to set
	 */
	public void setConsistency_token(String consistency_token)
	{
		this.consistency_token = consistency_token;
	}


	/**
	 * This method sets the Creator Name for this statement event.
	 * 
	 * @param	creator		the Creator Name to set
	 */
	public void setCreator(String creator)
	{
		this.creator = creator;
	}


	/**
	 * This method sets the Cursor Name for this statement event.
	 * 
	 * @param	cursor_name		the Cursor Name to set
	 */
	public void setCursor_name(String cursor_name)
	{
		this.cursor_name = cursor_name;
	}


	/**
	 * This method sets the number of fetches for this statement event.
	 * 
	 * @param	fetch_count		the number of fetches to set
	 */
	public void setFetch_count(long fetch_count)
	{
		this.fetch_count = fetch_count;
	}


	/**
	 * This method sets the number of deleted rows for this statement event.
	 * 
	 * @param	int_rows_deleted		the number of deleted rows to set
	 */
	public void setInt_rows_deleted(long int_rows_deleted)
	{
		this.int_rows_deleted = int_rows_deleted;
	}


	/**
	 * This method sets the number of inserted rows for this statement event.
	 * 
	 * @param	int_rows_inserted		the number of inserted rows to set
	 */
	public void setInt_rows_inserted(long int_rows_inserted)
	{
		this.int_rows_inserted = int_rows_inserted;
	}


	/**
	 * This method sets the number of updated rows for this statement event.
	 * 
	 * @param	int_rows_updated		the number of updated rows to set
	 */
	public void setInt_rows_updated(long int_rows_updated)
	{
		this.int_rows_updated = int_rows_updated;
	}


	/**
	 * This method sets the Package Name for this statement event.
	 * 
	 * @param	package_name		the Package Name to set
	 */
	public void setPackage_name(String package_name)
	{
		this.package_name = package_name;
	}


	/**
	 * This method sets the Package Version ID for this statement event.
	 * 
	 * @param	package_version_id		the Package Version ID to set
	 */
	public void setPackage_version_id(String package_version_id)
	{
		this.package_version_id = package_version_id;
	}


	/**
	 * This method sets the number of read rows for this statement event.
	 * 
	 * @param	rows_read		the number of read rows to set
	 */
	public void setRows_read(long rows_read)
	{
		this.rows_read = rows_read;
	}


	/**
	 * This method sets the number of written rows for this statement event.
	 * 
	 * @param	rows_written		the number of written rows to set
	 */
	public void setRows_written(long rows_written)
	{
		this.rows_written = rows_written;
	}


	/**
	 * This method sets the section number corresponding
	 * to this statement event.
	 * 
	 * @param	section_number		the section number
	 *								corresponding to this statement event to set
	 */
	public void setSection_number(long section_number)
	{
		this.section_number = section_number;
	}


	/**
	 * This method sets the Sequence Number for this statement event.
	 * 
	 * @param	sequence_no		the Sequence Number to set
	 */
	public void setSequence_no(String sequence_no)
	{
		this.sequence_no = sequence_no;
	}


	/**
	 * This method sets the number of sort overflows for this statement event.
	 * 
	 * @param	sort_overflows		the number of sort overflows to set
	 */
	public void setSort_overflows(long sort_overflows)
	{
		this.sort_overflows = sort_overflows;
	}


	/**
	 * This method sets the SQL Request ID for this statement event.
	 * 
	 * @param	sql_req_id		the SQL Request ID to set
	 */
	public void setSql_req_id(long sql_req_id)
	{
		this.sql_req_id = sql_req_id;
	}


	/**
	 * This method sets the SQL code for this statement event.
	 * 
	 * @param	sqlcode		the SQL code to set
	 */
	public void setSqlcode(long sqlcode)
	{
		this.sqlcode = sqlcode;
	}


	/**
	 * This method sets the SQL state for this statement event.
	 * 
	 * @param	sqlstate		the SQL state to set
	 */
	public void setSqlstate(String sqlstate)
	{
		this.sqlstate = sqlstate;
	}


	/**
	 * This method sets the start time for this statement event.
	 * 
	 * @param	start_time		the start time to set
	 */
	public void setStart_time(Timestamp start_time)
	{
		this.start_time = start_time;
	}


	/**
	 * This method sets the Static SQL Operation
	 * if Statement Type is Static SQL for this statement event.
	 * 
	 * @param	stmt_operation		the Static SQL Operation
	 *								if Statement Type is Static SQL
	 *								for this statement event to set
	 */
	public void setStmt_operation(long stmt_operation)
	{
		this.stmt_operation = stmt_operation;
	}


	/**
	 * This method sets the Dynamic SQL Start Time
	 * if Statement Type is Dynamic SQL for this statement event.
	 * 
	 * @param	stmt_start		the Dynamic SQL Start Time
	 *							if Statement Type is Dynamic SQL
	 *							for this statement event to set
	 */
	public void setStmt_start(Timestamp stmt_start)
	{
		this.stmt_start = stmt_start;
	}


	/**
	 * This method sets the Statement Text for this statement event.
	 * 
	 * @param	stmt_text		the Statement Text to set
	 */
	public void setStmt_text(String stmt_text)
	{
		this.stmt_text = stmt_text;
	}


	/**
	 * This method sets the Statement Type for this statement event.
	 * 
	 * @param	stmt_type		the Statement Type to set
	 */
	public void setStmt_type(long stmt_type)
	{
		this.stmt_type = stmt_type;
	}


	/**
	 * This method sets the stop time for this statement event.
	 * 
	 * @param	stop_time		the stop time to set
	 */
	public void setStop_time(Timestamp stop_time)
	{
		this.stop_time = stop_time;
	}


	/**
	 * This method sets the system CPU time for this statement event.
	 * 
	 * @param	system_cpu_time		the system CPU time to set
	 */
	public void setSystem_cpu_time(long system_cpu_time)
	{
		this.system_cpu_time = system_cpu_time;
	}


	/**
	 * This method sets the total sort time for this statement event.
	 * 
	 * @param	total_sort_time		the total sort time to set
	 */
	public void setTotal_sort_time(long total_sort_time)
	{
		this.total_sort_time = total_sort_time;
	}


	/**
	 * This method sets the total sorts for this statement event.
	 * 
	 * @param	total_sorts		the total sorts to set
	 */
	public void setTotal_sorts(long total_sorts)
	{
		this.total_sorts = total_sorts;
	}


	/**
	 * This method sets the user CPU time for this statement event.
	 * 
	 * @param	user_cpu_time		the user CPU time to set
	 */
	public void setUser_cpu_time(long user_cpu_time)
	{
		this.user_cpu_time = user_cpu_time;
	}


	/**
	 * This method inserts values into the database.
	 * 
	 * @param	con		the connection to use for the operation
	 *
	 * @throws	DBE_Exception if an error occurs
	 */
	public void tableInsert(Connection con)
		throws DBE_Exception
	{
		int stmt_id = 0;
		int stmt_txt_id = 0;
		int stmt_len = 0;


		// Checked before any cache is touched, so a missing connection leaves all static state
		// unchanged.
		if (con == null)
		{
			throw new DBE_Exception(null, "Database connection does not exist.");
		}


		// Reuse the last statement ID if creator, cursor_name, package_name,
		// section_number and statement_type are unchanged;
		// otherwise look the statement up or insert it.
		if (creator != last_creator
			|| cursor_name != last_cursor
			|| package_name != last_package
			|| section_number != last_section_no
			|| stmt_type != last_stmt_type)
		{
			// The cache is updated only after the select and insert return. If either throws, the
			// previous identity and its ID stay cached together.

			// Check if it already exists in the ID table
			stmt_id = DBE_StmtID.select(con,
										getLL_ID(),
										creator,
										cursor_name,
										package_name,
										package_version_id,
										consistency_token,
										section_number,
										stmt_type);

			// 0 is the select's "not found" result, which is why glo_stmt_id never hands out 0.
			if (stmt_id == 0)
			{
				DBE_StmtID.insert(con,
								  getLL_ID(),
								  glo_stmt_id,
								  creator,
								  cursor_name,
								  package_name,
								  package_version_id,
								  consistency_token,
								  section_number,
								  stmt_type);
				// Reached only after the insert returned. A failed insert leaves glo_stmt_id
				// unchanged, so the same ID is tried next time.
				stmt_id = glo_stmt_id;
				++glo_stmt_id;
			}

			last_package = package_name;
			last_section_no = section_number;
			last_stmt_type = stmt_type;
			last_creator = creator;
			last_cursor = cursor_name;
			last_stmt_id = stmt_id;

		}
		else
		{
			// Same identity as the previous call, so the ID is reused without a database round
			// trip.
			stmt_id = last_stmt_id;

		}


		// stmt_text must not be null here. A monitor record without text has to set "" rather than
		// leave the field unset.
		stmt_len = stmt_text.length();


		// If the monitor gives no statement text, try to look it up
		// in the catalog of the monitored database
		// (not for static commit and rollback operations).
		if (stmt_len == 0 && con_MONDB != null
			&& stmt_operation != SQLM_STATIC_COMMIT
			&& stmt_operation != SQLM_STATIC_ROLLBACK)
		{
			if (catStmt == null)
			{
				catStmt = new DBE_CATStatements();
			}


			// section_number is narrowed to short. Values above 32767 wrap; for example, 40000 is
			// passed as -25536. The result replaces stmt_text on this instance, so getStmt_text
			// then returns the catalog text or null.
			stmt_text = catStmt.select(con_MONDB,
										(short)section_number,
										creator,
										package_name);


			// A null from the catalog is handled like empty text: no text row is written and the
			// text ID stays 0.
			if (stmt_text == null)
			{
				stmt_len = 0;
			}
			else
			{
				stmt_len = stmt_text.length();
			}

		}


		// If the statement text is available,
		// look it up or store it into the statement text table
		if (stmt_len == 0)
		{
			// Text ID 0 marks an event without text. The cached ID is reset so a stale ID cannot
			// be reused.
			stmt_txt_id = 0;
			last_stmt_txt_id = 0;

		}
		else
		{
			// Only text equal to the previous one, including letter case, reuses the previous ID
			// without a lookup. A null last_stmt_text never matches.
			if (stmt_text.equals(last_stmt_text))
			{
				stmt_txt_id = last_stmt_txt_id;

			}
			else
			{
				// Check if it already exists in the text table
				stmt_txt_id = DBE_StmtText.select(con, getLL_ID(), stmt_text);


				// 0 means the text table has no matching row, so a new ID is assigned from
				// glo_stmt_txt_id.
				if (stmt_txt_id == 0)
				{
					DBE_StmtText.insert(con, getLL_ID(), glo_stmt_txt_id, stmt_text);

					// Reached only after the insert returned, so a failed insert does not use up
					// an ID.
					stmt_txt_id = glo_stmt_txt_id;

					++glo_stmt_txt_id;

				}

			}

		}


		// Store the statement event into the table
		DBE_StmtOperation.insert(con,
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


		// Remember the last statement text and its ID
		last_stmt_text = stmt_text;
		// Reached only when the operation insert returned. If an insert throws, the previous text
		// stays cached.
		last_stmt_txt_id = stmt_txt_id;

	}

}
