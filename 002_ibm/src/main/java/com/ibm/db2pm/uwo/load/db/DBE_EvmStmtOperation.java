/*
 * Writes statement-operation event rows to the EVM_STMT_OPERATIONS table in the configured schema,
 * and looks up the statement text id already recorded for a statement. The public insert and
 * select methods each prepare their JDBC statement on first use through the matching prepare
 * method. They keep it in the shared insert or select field and reuse it, so each statement is
 * built once per object against the first connection passed in. The schema value is read whenever
 * SQL text or an error message is built. Each SQLException is rethrown as a DBE_Exception whose
 * message names schema.EVM_STMT_OPERATIONS.
 */
package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;

/**
 * Class DBE_EvmStmtOperation
 */
public class DBE_EvmStmtOperation extends DBE_EvmEvent
                                  implements DBI_EvmStmtOperation
{


	// ========================================================================
	//
	// Constructors
	//
	// ========================================================================

	// ------------------------------------------------------------------------
	/**
	 * Constructs a DBE_EvmStmtOperation
	 *
	 *
	 * @param trc
	 * @param inst
	 */
    public DBE_EvmStmtOperation(TraceRouter2 trc, PEInstanceData inst)    {
        // Hands the trace router and instance data straight to the parent; no statement is
        // prepared here, that waits for the first insert or select.
        super(trc,inst);
    }


	// ========================================================================
	//
	// SQL related methods
	//
	// ========================================================================

    /**
     * Insert an event into the Performance Warehouse.
     * Buffer pool read counters of -1 are stored as NULL.
     *
     *
     * @param con
     * @param LL_ID
     * @param stmt_id
     * @param stmt_txt_id
     * @param stmt_type
     * @param agents_top
     * @param fetch_count
     * @param int_rows_deleted
     * @param int_rows_inserted
     * @param int_rows_updated
     * @param rows_read
     * @param rows_written
     * @param sort_overflows
     * @param sqlcode
     * @param sqlstate
     * @param start_time
     * @param stmt_operation
     * @param stop_time
     * @param system_cpu_time
     * @param total_sort_time
     * @param total_sorts
     * @param user_cpu_time
     * @param sequence_no
     * @param sql_req_id
     * @param partition_number
     * @param appl_id
     * @param agent_id
     * @param blocking_cursor
     * @param pool_data_l_reads
     * @param pool_data_p_reads
     * @param pool_index_l_reads
     * @param pool_index_p_reads
     * @param pool_temp_data_l_reads
     * @param pool_temp_data_p_reads
     * @param pool_temp_index_l_reads
     * @param pool_temp_index_p_reads
     * @param pool_xda_l_reads
     * @param pool_xda_p_reads
     * @param pool_temp_xda_l_reads
     * @param pool_temp_xda_p_reads
     * @exception DBE_Exception
     */
    public void insert(	Connection con, int LL_ID, int stmt_id, int stmt_txt_id,
            			long stmt_type, long agents_top, long fetch_count, long int_rows_deleted,
            			long int_rows_inserted, long int_rows_updated, long rows_read,
            			long rows_written, long sort_overflows, long sqlcode, String sqlstate,
            			Timestamp start_time, long stmt_operation, Timestamp stop_time,
            			long system_cpu_time, long total_sort_time, long total_sorts,
            			long user_cpu_time, String sequence_no, long sql_req_id, short partition_number, String appl_id,
            			long agent_id, long blocking_cursor, long pool_data_l_reads, long pool_data_p_reads,
            			long pool_index_l_reads, long pool_index_p_reads, long pool_temp_data_l_reads, long pool_temp_data_p_reads,
            			long pool_temp_index_l_reads, long pool_temp_index_p_reads, long pool_xda_l_reads, long pool_xda_p_reads,
            			long pool_temp_xda_l_reads, long pool_temp_xda_p_reads)
        throws        DBE_Exception
    {
        try {
            // The statement is prepared only while the shared insert field is still null, so later
            // calls reuse it and the con passed then is not used to prepare anything.
            if(insert == null) {
                prepareInsert(con);
            }
            // Parameter positions follow the column list built in prepareInsert, not the order of
            // this method's arguments.
            insert.setInt  (1,  LL_ID);
            insert.setInt  (2,  stmt_id);
            insert.setInt  (3,  stmt_txt_id);
            insert.setLong (4,  stmt_type);
            insert.setLong (5,  agents_top);
            insert.setLong (6,  fetch_count);
            insert.setLong (7,  int_rows_deleted);
            insert.setLong (8,  int_rows_inserted);
            insert.setLong (9,  int_rows_updated);
            insert.setLong (10,  rows_read);
            insert.setLong (11,  rows_written);
            insert.setLong (12,  sort_overflows);
            insert.setLong (13, sqlcode);
            insert.setString (14, sqlstate);
            insert.setTimestamp (15, start_time);
            insert.setLong (16,  stmt_operation);
            insert.setTimestamp (17,  stop_time);
            insert.setLong (18,  system_cpu_time);
            insert.setLong (19,  total_sort_time);
            insert.setLong (20,  total_sorts);
            insert.setLong (21,  user_cpu_time);
            insert.setString (22,  sequence_no);
            // Position 23 is the NODE_NUMBER column, so partition_number is stored there.
            // sql_req_id goes to SQL_REQ_ID at 24 even though it comes before partition_number in
            // the argument list.
            insert.setShort (23, partition_number);
            insert.setLong (24,  sql_req_id);
            insert.setString (25,  appl_id);
            insert.setLong (26,  agent_id);
            insert.setLong (27,  blocking_cursor);
            // -1 marks an unavailable read counter: for example pool_data_l_reads = -1 binds SQL
            // NULL of type BIGINT to POOL_DATA_L_READS, while 0 or any other value, including
            // other negatives, is stored as given. The same rule repeats for all twelve pool
            // counters at positions 28 to 39.
            if (pool_data_l_reads!=-1) insert.setLong (28,  pool_data_l_reads); else insert.setNull(28, Types.BIGINT);
            if (pool_data_p_reads!=-1) insert.setLong (29,  pool_data_p_reads); else insert.setNull(29, Types.BIGINT);
            if (pool_index_l_reads!=-1) insert.setLong (30,  pool_index_l_reads); else insert.setNull(30, Types.BIGINT);
            if (pool_index_p_reads!=-1) insert.setLong (31,  pool_index_p_reads); else insert.setNull(31, Types.BIGINT);
            if (pool_temp_data_l_reads!=-1) insert.setLong (32,  pool_temp_data_l_reads); else insert.setNull(32, Types.BIGINT);
            if (pool_temp_data_p_reads!=-1) insert.setLong (33,  pool_temp_data_p_reads); else insert.setNull(33, Types.BIGINT);
            if (pool_temp_index_l_reads!=-1) insert.setLong (34,  pool_temp_index_l_reads); else insert.setNull(34, Types.BIGINT);
            if (pool_temp_index_p_reads!=-1) insert.setLong (35,  pool_temp_index_p_reads); else insert.setNull(35, Types.BIGINT);
            if (pool_xda_l_reads!=-1) insert.setLong (36,  pool_xda_l_reads); else insert.setNull(36, Types.BIGINT);
            if (pool_xda_p_reads!=-1) insert.setLong (37,  pool_xda_p_reads); else insert.setNull(37, Types.BIGINT);
            if (pool_temp_xda_l_reads!=-1) insert.setLong (38,  pool_temp_xda_l_reads); else insert.setNull(38, Types.BIGINT);
            if (pool_temp_xda_p_reads!=-1) insert.setLong (39,  pool_temp_xda_p_reads); else insert.setNull(39, Types.BIGINT);
            // Writes one row per call; no commit is issued here, so when the row becomes visible
            // depends on the connection's commit mode.
            insert.execute();
        }
        catch (SQLException e_sql) {
        	// The qualified table name becomes argument 0 of the localized INSERT_ERROR pattern.
        	// String.valueOf turns a null schema into the text null instead of throwing inside the
        	// handler.
        	Object[]    object = new Object[1];
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_OPERATIONS").toString();
            throw new DBE_Exception(e_sql,
                new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
        }
    }



    /**
     * Prepare delete statement
     *
     *
     * @param con
     * @exception DBE_Exception
     */
    protected void prepareDelete(Connection con)
        throws         DBE_Exception
    {
        try {
        	// Matches every row whose LL_ID equals the single parameter; the caller must bind
        	// parameter 1 before executing.
        	String stmt =
		        new StringBuilder("DELETE FROM ").append(schema).append(".").append("EVM_STMT_OPERATIONS").append(" WHERE ").append("LL_ID").append(" = ?").toString();

            // The SQL text is traced at level 3 before preparing, so it shows up in the trace even
            // when preparation fails.
            trace(3,"-------------------------------");
            trace(3,stmt);
            delete = con.prepareStatement(stmt);
        }
        catch (SQLException e_sql) {
        	Object[]	object = new Object[1];
        	// The same table-name argument as in insert, used with the DELETE_ERROR pattern.
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_OPERATIONS").toString();
            throw new DBE_Exception(e_sql,
                new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR")).format(object));
        }
    }



    /**
     * Prepare insert statement
     *
     *
     * @param con
     * @exception DBE_Exception
     */
    protected void prepareInsert(Connection con)
        throws         DBE_Exception
    {
        try {
        	// Lists 39 columns and exactly 39 placeholders. Adding a column means changing the
        	// column list, the placeholder string and the setter positions in insert together, or
        	// every later bind shifts to the wrong column.
        	String stmt =
		        new StringBuilder("INSERT INTO ").append(schema).append(".").append("EVM_STMT_OPERATIONS").append("(").append("LL_ID").append(",").
		        		append("STMT_ID").append(",").append("STMT_TEXT_ID").append(",").append("STMT_TYPE").append(",").append("AGENTS_TOP").append(",").append("FETCH_COUNT").append(",").
		        		append("INT_ROWS_DELETED").append(",").append("INT_ROWS_INSERTED").append(",").append("INT_ROWS_UPDATED").append(",").append("ROWS_READ").append(",").append("ROWS_WRITTEN").append(",").
		        		append("SORT_OVERFLOWS").append(",").append("SQLCODE").append(",").append("SQLSTATE").append(",").append("START_TIME").append(",").append("STMT_OPERATION").append(",").append("STOP_TIME").append(",").
		        		append("SYSTEM_CPU_TIME").append(",").append("TOTAL_SORT_TIME").append(",").append("TOTAL_SORTS").append(",").append("USER_CPU_TIME").append(",").
		        		append("SEQUENCE_NO").append(",").append("NODE_NUMBER").append(",").append("SQL_REQ_ID").append(",").append("APPL_ID").append(",").
		        		append("AGENT_ID").append(",").append("BLOCKING_CURSOR").append(",").append("POOL_DATA_L_READS").append(",").append("POOL_DATA_P_READS").append(",").
		        		append("POOL_INDEX_L_READS").append(",").append("POOL_INDEX_P_READS").append(",").append("POOL_TEMP_DATA_L_READS").append(",").
		        		append("POOL_TEMP_DATA_P_READS").append(",").append("POOL_TEMP_INDEX_L_READS").append(",").append("POOL_TEMP_INDEX_P_READS").append(",").
		        		append("POOL_XDA_L_READS").append(",").append("POOL_XDA_P_READS").append(",").append("POOL_TEMP_XDA_L_READS").append(",").
		        		append("POOL_TEMP_XDA_P_READS").append(") values ").append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();

            trace(3,"-------------------------------");
            trace(3,stmt);
            // Stored in the shared insert field, which insert checks for null to decide whether to
            // call this method.
            insert = con.prepareStatement(stmt);
        }
        catch (SQLException e_sql) {
        	Object[]	object = new Object[1];
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_OPERATIONS").toString();
            throw new DBE_Exception(e_sql,
                new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
        }
    }



    /**
     * Prepare select statement
     *
     * @param con
     *
     * @exception DBE_Exception
     */
    protected void prepareSelect(Connection con)
        throws         DBE_Exception
    {
        try {
        	// DISTINCT with FETCH FIRST 1 ROWS ONLY yields at most one STMT_TEXT_ID. If several
        	// distinct ids exist for the same LL_ID, STMT_ID and STMT_TYPE, which one comes back
        	// is not fixed, because there is no ORDER BY.
        	String stmt =
		        new StringBuilder("SELECT DISTINCT STMT_TEXT_ID FROM ").append(schema).append(".").append("EVM_STMT_OPERATIONS").append(" WHERE ").append("LL_ID").
		        		append(" = ?").append(" AND ").append("STMT_ID").append(" = ?").append(" AND ").append("STMT_TYPE").append(" = ?").append(" FETCH FIRST 1 ROWS ONLY").toString();

            trace(3,"-------------------------------");
            trace(3,stmt);
            // Stored in the shared select field, which select checks for null before calling this
            // method.
            select = con.prepareStatement(stmt);
        }
        catch (SQLException e_sql) {
        	Object[]	object = new Object[1];
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_OPERATIONS").toString();
            throw new DBE_Exception(e_sql,
                new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR")).format(object));
        }
    }



    /**
     * Select from the Performance Warehouse
     *
     * @param con
     * @param LL_ID
     * @param stmt_id
     * @param stmt_type
     * @return stmt_text_id, or 0 if no row matches
     *
     * @exception DBE_Exception
     */
    public int select(Connection con, int LL_ID, long stmt_id, long stmt_type)
        throws         DBE_Exception
    {
    	// rs starts as null so the finally block can tell whether a result set is still open.
    	ResultSet rs 	= null;
        try {
            // Prepared once on first use; later calls reuse the statement regardless of which
            // connection they pass.
            if(select == null) {
                prepareSelect(con);
            }
            select.setInt(1, LL_ID);
            // stmt_id is bound as a long here, while insert binds it with setInt.
            select.setLong(2,  stmt_id);
            select.setLong(3, stmt_type);
            rs = select.executeQuery();

            // No matching row yields 0, so a caller cannot tell this apart from a stored id of 0.
            // getInt also returns 0 when STMT_TEXT_ID is SQL NULL.
            if (!rs.next()) {
                return (0);
            } else {
            	int rc = rs.getInt("STMT_TEXT_ID");
                // Closing and nulling rs here makes the finally block skip a second close. On the
                // no-row path it is the finally block that closes rs.
                rs.close();
                rs =null;
                return (rc);
            }
        }
        catch (SQLException e_sql) {
        	// Wraps the failure with the SELECT_ERROR pattern and the qualified table name.
        	Object[]	object = new Object[1];
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_OPERATIONS").toString();
        	throw new DBE_Exception(e_sql,
        			new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR")).format(object));
        }
        finally {
        	// Errors while closing are swallowed so they never replace the returned value or a
        	// DBE_Exception already being thrown.
        	try {
        		if ( rs != null ) {
        			rs.close();
        			rs	= null;
        		}
        	}
        	catch ( Exception e ) {
        		rs	= null;
        	}
        }
    }



    /**
	 * Finalizes this object.
     * @throws Throwable 
	 */
    protected void finalize() throws Throwable
    {
    	// Adds no cleanup of its own and defers entirely to the parent finalizer.
    	super.finalize();
    }
}
