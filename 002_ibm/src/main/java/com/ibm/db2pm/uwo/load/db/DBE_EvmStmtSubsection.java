/*
 * Writes statement-subsection event rows to the EVM_STMT_SUBSECTIONS table in the configured
 * schema, and removes all rows for a given LL_ID. insert and delete each prepare their JDBC
 * statement on first use through prepareInsert or prepareDelete. They keep it in the shared insert
 * or delete field and reuse it, so a connection passed on a later call is not used for preparing.
 * Any SQLException is rethrown as a DBE_Exception whose message names schema.EVM_STMT_SUBSECTIONS.
 */
package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Class DBE_EvmStmtSubsection
 */
public class DBE_EvmStmtSubsection extends DBE_EvmEvent
                                   implements DBI_EvmStmtSubsection
{


	// ========================================================================
	//
	// Constructors
	//
	// ========================================================================

	// ------------------------------------------------------------------------
	/**
	 * Constructs a DBE_EvmStmtSubsection
	 *
	 *
	 * @param trc
	 * @param inst
	 */
    public DBE_EvmStmtSubsection(TraceRouter2 trc, PEInstanceData inst)
    {
        // Passes the trace router and instance data to the parent; statements are prepared lazily
        // later.
        super(trc,inst);
    }


	// ========================================================================
	//
	// SQL related methods
	//
	// ========================================================================

    /**
     * Insert an event into the Performance Warehouse
     *
     *
     * @param con
     * @param LL_ID
     * @param agent_id
     * @param appl_id
     * @param ss_exec_time
     * @param ss_sys_cpu_time
     * @param ss_usr_cpu_time
     * @param tq_max_send_spills
     * @param tq_tot_send_spills
     * @param tq_rows_read
     * @param tq_rows_written
     * @param ss_node_number
     * @param ss_number
     * @param partition_number
     * @param sql_req_id
     * @param num_agents
     * @exception DBE_Exception
     */
    public void insert(Connection con, int LL_ID, long agent_id, String appl_id, long ss_exec_time,
    					long ss_sys_cpu_time, long ss_usr_cpu_time, long tq_max_send_spills, long tq_tot_send_spills,
    					long tq_rows_read, long tq_rows_written, int ss_node_number, int ss_number, short partition_number,
    					long sql_req_id, long num_agents)
        throws DBE_Exception
    {
        try {
            // Prepared only while the shared insert field is null, then reused for every later
            // row.
            if(insert == null) {
                prepareInsert(con);
            }
            // Positions 1 to 15 match the column order in prepareInsert: ss_node_number goes to
            // SS_NODE_NUMBER at 11 and partition_number to PARTITION_NUMBER at 13. No value is
            // mapped to NULL here, so a -1 counter is stored as -1.
            insert.setInt (1, LL_ID);
            insert.setLong(2, agent_id);
            insert.setString (3,  appl_id);
            insert.setLong(4, ss_exec_time);
            insert.setLong(5, ss_sys_cpu_time);
            insert.setLong(6, ss_usr_cpu_time);
            insert.setLong(7, tq_max_send_spills);
            insert.setLong(8,  tq_tot_send_spills);
            insert.setLong(9, tq_rows_read);
            insert.setLong(10, tq_rows_written);
            insert.setInt (11, ss_node_number);
            insert.setInt (12, ss_number);
            insert.setShort (13, partition_number);
            insert.setLong (14, sql_req_id);
            insert.setLong(15, num_agents);
            // One row per call, with no commit issued by this method.
            insert.execute();

        }
        catch (SQLException e_sql) {
        	// The qualified table name becomes argument 0 of the localized INSERT_ERROR pattern; a
        	// null schema prints as null.
        	Object[]	object = new Object[1];
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_SUBSECTIONS").toString();
            throw new DBE_Exception(e_sql,
                new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
        }
    }



    /**
     * Delete the entries with the given LL_ID from the PWH
     *
     *
     * @param con
     * @param LL_ID as int
     * @exception DBE_Exception
     */
    public void delete(Connection con, int LL_ID)
        throws DBE_Exception
    {
        try {
            // Same lazy preparation rule as insert, using the shared delete field.
            if(delete == null) {
                prepareDelete(con);
            }
            delete.setInt(1,  LL_ID);
            // Removes every row carrying this LL_ID; the update count is not checked, so a delete
            // that matches no rows passes silently.
            delete.execute();
        }
        catch (SQLException e_sql) {
        	Object[]	object = new Object[1];
        	// Builds the message from the DELETE_ERROR pattern with schema.EVM_STMT_SUBSECTIONS.
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_SUBSECTIONS").toString();
            throw new DBE_Exception(e_sql,
                new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR")).format(object));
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
        	String stmt =
		        new StringBuilder("DELETE FROM ").append(schema).append(".").append("EVM_STMT_SUBSECTIONS").append(" WHERE ").append("LL_ID").append(" = ?").toString();

            // Traced at level 3 before preparing, so the text is logged even if preparation fails.
            trace(3,"-------------------------------");
            trace(3,stmt);
            delete = con.prepareStatement(stmt);
        }
        catch (SQLException e_sql) {
        	Object[]	object = new Object[1];
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_SUBSECTIONS").toString();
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
        	String stmt =
		        new StringBuilder("INSERT INTO ").append(schema).append(".").append("EVM_STMT_SUBSECTIONS").append("(").append("LL_ID").append(",").
		        		append("AGENT_ID").append(",").append("APPL_ID").append(",").append("SS_EXEC_TIME").append(",").append("SS_SYS_CPU_TIME").append(",").
		        		append("SS_USR_CPU_TIME").append(",").append("TQ_MAX_SEND_SPILLS").append(",").append("TQ_TOT_SEND_SPILLS").append(",").
		        		append("TQ_ROWS_READ").append(",").append("TQ_ROWS_WRITTEN").append(",").
		        		append("SS_NODE_NUMBER").append(",").append("SS_NUMBER").append(",").append("PARTITION_NUMBER").append(",").append("SQL_REQ_ID").append(",").append("NUM_AGENTS").
		        		append(") ").append("values ").append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();

            trace(3,"-------------------------------");
            trace(3,stmt);
            // Stored in the shared insert field that insert checks for null.
            insert = con.prepareStatement(stmt);
        }
        catch (SQLException e_sql) {
        	Object[]	object = new Object[1];
        	object[0] = new StringBuilder(String.valueOf(schema)).append(".").append("EVM_STMT_SUBSECTIONS").toString();
            throw new DBE_Exception(e_sql,
                new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
        }
    }

    /**
	 * Finalizes this object.
     * @throws Throwable 
	 */
    protected void finalize() throws Throwable
    {
    	// Adds no cleanup of its own and simply calls the parent finalizer.
    	super.finalize();
    }
}
