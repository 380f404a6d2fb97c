package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

/**
 * Writes rows into EVM_ACTIVITYVALS: the 6 key columns plus 6 value columns, 12 parameters in all.
 */
public class DBE_EvmActivityVals extends DBE_EvmACTIVITIES implements DBI_EvmActivityVals {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
            + "\n5724-F89" + "\n5724-F90" + "\n5655-J49" + "\n5655-J50" + "\n5697-H82"
            + "\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    public DBE_EvmActivityVals(TraceRouter2 trc, PEInstanceData inst) {
        super(trc, inst);
    }

    public DBE_EvmActivityVals(TraceRouter2 trc, String tableSchema) {
        super(trc, tableSchema);
    }

    @Override
    protected String getTableName() {
        return "EVM_ACTIVITYVALS";
    }

    @Override
    protected int getNumberOfColumns() {
        return 12;
    }

    /**
     * Prepares the part of all columns to insert data into detail table.
     * <p>
     * The subsequent derived implemented method have ti use the execute methode to insert the row
     */
    @Override
    protected String prepareColumns() {
        // The names map positionally to parameters 7 to 12 in insert(), from STMT_VALUE_INDEX at 7
        // to STMT_VALUE_TYPE at 12.
        String stmt ="STMT_VALUE_INDEX,ACTIVATE_TIMESTAMP,STMT_VALUE_DATA,STMT_VALUE_ISNULL,STMT_VALUE_ISREOPT,STMT_VALUE_TYPE";
        return stmt;
    }

    /**
     * Inserts one detail row into the dedicated table.
     * 
     * @param appl_id
     * @param uow_id
     * @param activity_id
     * @param activity_secondary_id
     * @param stmt_value_index
     * @param activate_timestamp
     * @param stmt_value_data
     * @param stmt_value_isnull
     * @param stmt_value_isreopt
     * @param value_type
     * @throws DBE_Exception
     */
    public void insert(Connection con, int _LL_ID, short partition_number, String appl_id, long uow_id,
                       long activity_id, short activity_secondary_id, long stmt_value_index, Timestamp activate_timestamp,
                       Clob stmt_value_data, long stmt_value_isnull, long stmt_value_isreopt, String value_type) throws DBE_Exception {
        try {

            // The statement is prepared once on first use; insertKey() needs it in place before
            // binding.
            if (this.insert == null)
                prepareInsert(con);

            // set table key columns
            insertKey(_LL_ID, partition_number, appl_id, uow_id, activity_id, activity_secondary_id);

            // set other colums
            this.insert.setLong(7, stmt_value_index);
            this.insert.setTimestamp(8, activate_timestamp);
            this.insert.setClob(9, stmt_value_data);
            this.insert.setLong(10, stmt_value_isnull);
            this.insert.setLong(11, stmt_value_isreopt);
            this.insert.setString(12, value_type);

            this.insert.execute();
        } catch (SQLException e_sql) {
            // errors other than a duplicate key are thrown
            int rc = e_sql.getErrorCode();
            // A duplicate key (-803) is traced at level 4 with the activity's key values, and the
            // row is not inserted.
            if (rc != DBE_EvmACTIVITIES.SQL_ERROR_CODE_PRIMARY_KEY) {
                Object[] object = { this.schema + '.' + "EVM_ACTIVITYVALS" };
                throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
            } else {
                trace(4, "Duplicate activity value (APPL_ID=" + appl_id + "/UOW_ID=" + uow_id + "/ACTIVITY_ID=" + activity_id + ") "
                              + "not inserted into " + "EVM_ACTIVITYVALS");
            }
        }

    }

}
