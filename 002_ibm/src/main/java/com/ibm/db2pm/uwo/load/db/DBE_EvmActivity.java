/*
 * Writes one activity event-monitor record per call into EVM_ACTIVITY under the configured schema.
 * It gives the inherited prepareInsert the table name, 50 column names and a count of 56, so the
 * statement carries 6 key markers plus 50 data markers. insert prepares lazily, lets insertKey
 * bind the first six parameters, binds 7 to 56 in the order of prepareColumns, then executes. A
 * duplicate-key error is traced and dropped; any other SQL error becomes a DBE_Exception.
 */
package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

public class DBE_EvmActivity extends DBE_EvmACTIVITIES implements DBI_EvmActivity {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
            + "\n5724-F89" + "\n5724-F90" + "\n5655-J49" + "\n5655-J50" + "\n5697-H82"
            + "\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    public DBE_EvmActivity(TraceRouter2 trc, PEInstanceData inst) {
        super(trc, inst);
    }

    public DBE_EvmActivity(TraceRouter2 trc, String tableSchema) {
        super(trc, tableSchema);
    }

    @Override
    protected String getTableName() {
        // The inherited statement builders and the insertKey error text use this name, but the
        // error text in insert repeats it literally, so both must change together.
        return "EVM_ACTIVITY";
    }

    @Override
    protected int getNumberOfColumns() {
        // Six key columns plus the 50 names in prepareColumns; changing the list means changing
        // this count and the setter indices in insert.
        return 56;
    }
    /**
     * Prepares the part of all columns to insert data into detail table.
     * <p>
     * The subsequent derived implemented method have ti use the execute methode to insert
     * the row
     */
    @Override
    protected String prepareColumns() {
    // The order here fixes the parameter positions: ACT_EXEC_TIME is 7, ARM_CORRELATOR 12 and
    // WORKLOAD_OCCURRENCE_ID 56, matching the setters in insert.
    String stmt="ACT_EXEC_TIME,ACTIVATE_TIMESTAMP,ACTIVITY_TYPE,AGENT_ID,APPL_NAME,ARM_CORRELATOR,COORD_PARTITION_NUM,DB_WORK_ACTION_SET_ID,DB_WORK_CLASS_ID,PARENT_ACTIVITY_ID,PARENT_UOW_ID,POOL_DATA_L_READS,POOL_DATA_P_READS,POOL_INDEX_L_READS,POOL_INDEX_P_READS,POOL_TEMP_DATA_L_READS,POOL_TEMP_DATA_P_READS,POOL_TEMP_INDEX_L_READS,POOL_TEMP_INDEX_P_READS,POOL_TEMP_XDA_L_READS,POOL_TEMP_XDA_P_READS,POOL_XDA_L_READS,POOL_XDA_P_READS,PREP_TIME,QUERY_CARD_ESTIMATE,QUERY_COST_ESTIMATE,ROWS_FETCHED,ROWS_MODIFIED,ROWS_RETURNED,SC_WORK_ACTION_SET_ID,SC_WORK_CLASS_ID,SERVICE_SUBCLASS_NAME,SERVICE_SUPERCLASS_NAME,SESSION_AUTH_ID,SORT_OVERFLOWS,SQLCODE,SQLSTATE,SYSTEM_CPU_TIME,TIME_COMPLETED,TIME_CREATED,TIME_STARTED,TOTAL_SORT_TIME,TOTAL_SORTS,TPMON_ACC_STR,TPMON_CLIENT_APP,TPMON_CLIENT_USERID,TPMON_CLIENT_WKSTN,USER_CPU_TIME,WORKLOAD_ID,WORKLOAD_OCCURRENCE_ID";
    return stmt;
}
    
    
    
    /**
     * Inserts one detail row into the dedicated table.
     * 
     * @param appl_id
     * @param uow_id
     * @param activity_id
     * @param activity_secondary_id
     * 
     * @throws DBE_Exception
     */

    public void insert(Connection con, int _LL_ID, short partition_number, String appl_id, long uow_id, long activity_id,
            short activity_secondary_id, long act_exec_time, Timestamp activate_timestamp, String activity_type,
            long agent_id, String appl_name, Blob arm_correlator, long coord_partition_num, long db_work_action_set_id,
            long db_work_class_id, long parent_activity_id, long parent_uow_id, long pool_data_l_reads,
            long pool_data_p_reads, long pool_index_l_reads, long pool_index_p_reads, long pool_temp_data_l_reads,
            long pool_temp_data_p_reads, long pool_temp_index_l_reads, long pool_temp_index_p_reads,
            long pool_temp_xda_l_reads, long pool_temp_xda_p_reads, long pool_xda_l_reads, long pool_xda_p_reads,
            long prep_time, long query_card_estimate, long query_cost_estimate, long rows_fetched, long rows_modified,
            long rows_returned, long sc_work_action_set_id, long sc_work_class_id, String service_subclass_name,
            String service_superclass_name, String session_auth_id, long sort_overflows, long sqlcode, String sqlstate,
            long system_cpu_time, Timestamp time_completed, Timestamp time_created, Timestamp time_started,
            long total_sort_time, long total_sorts, String tpmon_acc_str, String tpmon_client_app,
            String tpmon_client_userid, String tpmon_client_wkstn, long user_cpu_time, long workload_id,
            long workload_occurrence_id) throws DBE_Exception {
        try {
            // Prepares on the first call only; later calls reuse that statement, whatever
            // connection they pass. A DBE_Exception from preparing or from insertKey leaves the
            // method directly, without the duplicate-key check below.
            if (this.insert == null)
                prepareInsert(con);

            // set table key columns
            insertKey(_LL_ID, partition_number, appl_id, uow_id, activity_id, activity_secondary_id);

            // set other columns
            this.insert.setLong(7, act_exec_time);
            // Each index is six plus the column's position in prepareColumns; for example
            // ACTIVATE_TIMESTAMP is second there and so is bound at 8.
            this.insert.setTimestamp(8, activate_timestamp);
            this.insert.setString(9, activity_type);
            this.insert.setLong(10, agent_id);
            this.insert.setString(11, appl_name);
            this.insert.setBlob(12, arm_correlator);
            this.insert.setLong(13, coord_partition_num);
            this.insert.setLong(14, db_work_action_set_id);
            this.insert.setLong(15, db_work_class_id);
            this.insert.setLong(16, parent_activity_id);
            this.insert.setLong(17, parent_uow_id);
            // The twelve buffer pool read counters run from 18 to 29 in the same data, index, temp
            // and XDA order as the column list.
            this.insert.setLong(18, pool_data_l_reads);
            this.insert.setLong(19, pool_data_p_reads);
            this.insert.setLong(20, pool_index_l_reads);
            this.insert.setLong(21, pool_index_p_reads);
            this.insert.setLong(22, pool_temp_data_l_reads);
            this.insert.setLong(23, pool_temp_data_p_reads);
            this.insert.setLong(24, pool_temp_index_l_reads);
            this.insert.setLong(25, pool_temp_index_p_reads);
            this.insert.setLong(26, pool_temp_xda_l_reads);
            this.insert.setLong(27, pool_temp_xda_p_reads);
            this.insert.setLong(28, pool_xda_l_reads);
            this.insert.setLong(29, pool_xda_p_reads);
            this.insert.setLong(30, prep_time);
            this.insert.setLong(31, query_card_estimate);
            this.insert.setLong(32, query_cost_estimate);
            this.insert.setLong(33, rows_fetched);
            this.insert.setLong(34, rows_modified);
            this.insert.setLong(35, rows_returned);
            this.insert.setLong(36, sc_work_action_set_id);
            this.insert.setLong(37, sc_work_class_id);
            // Three string columns in a row at 38 to 40; swapping two of these arguments would
            // store values in the wrong columns and could go unnoticed, since all are strings.
            this.insert.setString(38, service_subclass_name);
            this.insert.setString(39, service_superclass_name);
            this.insert.setString(40, session_auth_id);
            this.insert.setLong(41, sort_overflows);
            this.insert.setLong(42, sqlcode);
            this.insert.setString(43, sqlstate);
            this.insert.setLong(44, system_cpu_time);
            // TIME_COMPLETED, TIME_CREATED and TIME_STARTED sit at 45 to 47, following the
            // column-list order.
            this.insert.setTimestamp(45, time_completed);
            this.insert.setTimestamp(46, time_created);
            this.insert.setTimestamp(47, time_started);
            this.insert.setLong(48, total_sort_time);
            this.insert.setLong(49, total_sorts);
            this.insert.setString(50, tpmon_acc_str);
            this.insert.setString(51, tpmon_client_app);
            this.insert.setString(52, tpmon_client_userid);
            this.insert.setString(53, tpmon_client_wkstn);
            this.insert.setLong(54, user_cpu_time);
            this.insert.setLong(55, workload_id);
            // The highest index bound here must equal getNumberOfColumns.
            this.insert.setLong(56, workload_occurrence_id);

            // Parameters stay bound on the shared statement afterwards, and every call rebinds all
            // 56 before executing.
            this.insert.execute();
        } catch (SQLException e_sql) {
            // throw exception on any error but duplicate key
            int rc = e_sql.getErrorCode();
            // Only the duplicate primary key code is tolerated; any other SQL error is wrapped
            // with the INSERT_ERROR message naming the schema-qualified table.
            if (rc != DBE_EvmACTIVITIES.SQL_ERROR_CODE_PRIMARY_KEY) {
                Object[] object = { this.schema + '.' + "EVM_ACTIVITY" };
                throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
            } else {
                // The duplicate row is skipped and no exception reaches the caller; the APPL_ID,
                // UOW_ID and ACTIVITY_ID in the text identify the skipped row.
                trace(4, "Duplicate activity (APPL_ID=" + appl_id + "/UOW_ID=" + uow_id + "/ACTIVITY_ID=" + activity_id + ") "+ "not inserted into " + "EVM_ACTIVITY");
            }
        }
    }

}
