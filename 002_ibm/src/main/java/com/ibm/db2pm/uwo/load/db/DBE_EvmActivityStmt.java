package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

import javax.sql.rowset.serial.SerialClob;

/**
 * Writes rows into EVM_ACTIVITYSTMT: the 6 key columns plus 19 statement columns, 25 parameters in
 * all.
 */
public class DBE_EvmActivityStmt extends DBE_EvmACTIVITIES implements DBI_EvmActivityStmt {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
            + "\n5724-F89" + "\n5724-F90" + "\n5655-J49" + "\n5655-J50" + "\n5697-H82"
            + "\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    public DBE_EvmActivityStmt(TraceRouter2 trc, PEInstanceData inst) {
        super(trc, inst);
    }

    public DBE_EvmActivityStmt(TraceRouter2 trc, String tableSchema) {
        super(trc, tableSchema);
    }

    @Override
    protected String getTableName() {
        return "EVM_ACTIVITYSTMT";
    }

    @Override
    protected int getNumberOfColumns() {
        // 6 key columns plus the 19 names in prepareColumns().
        return 25;
    }

    /**
     * Prepares the part of all columns to insert data into detail table.
     * <p>
     * The subsequent derived implemented method have ti use the execute methode to insert the row
     */
    @Override
    protected String prepareColumns() {
        // The names map positionally to parameters 7 to 25: ACTIVATE_TIMESTAMP is 7,
        // STMT_TEXT_ISTRUNC 23, STMT_TEXT 24 and STMT_TEXT_LARGE 25.
        String stmt = "ACTIVATE_TIMESTAMP,COMP_ENV_DESC,CREATOR,PACKAGE_NAME,PACKAGE_VERSION_ID,SECTION_ENV,SECTION_NUMBER,STMT_FIRST_USE_TIME,STMT_ISOLATION,STMT_LAST_USE_TIME,STMT_LOCK_TIMEOUT,STMT_NEST_LEVEL,STMT_PKGCACHE_ID,STMT_QUERY_ID,STMT_SOURCE_ID,STMT_TYPE,STMT_TEXT_ISTRUNC,STMT_TEXT,STMT_TEXT_LARGE";
        return stmt;
    }

    /**
     * Inserts one row into the dedicated table.
     * 
     * @param appl_id
     * @param uow_id
     * @param activity_id
     * @param activity_secondary_id
     * @param activate_timestamp
     * @param comp_env_desc
     *            comes as a BLOB
     * @param creator
     * @param package_name
     * @param package_version_id
     * @param section_env
     * @param section_number
     * @param stmt_first_use_time
     * @param stmt_isolation
     * @param stmt_last_use_time
     * @param stmt_lock_timeout
     * @param stmt_nest_level
     * @param stmt_pkgcache_id
     * @param stmt_query_id
     * @param stmt_source_id
     * @param stmt_type
     * @param stmt_text
     *            the statement text; texts longer than 7000 characters are stored truncated in STMT_TEXT
     *            (STMT_TEXT_ISTRUNC = Y) and completely in the Clob column STMT_TEXT_LARGE
     *            
     *@throws DBE_Exception
     * 
     */
    public void insert(Connection con, int _LL_ID, short partition_number, String appl_id, long uow_id,
                       long activity_id, short activity_secondary_id, Timestamp activate_timestamp, Blob comp_env_desc, String creator,
                       String package_name, String package_version_id, Blob section_env, long section_number, Timestamp stmt_first_use_time,
                       long stmt_isolation, Timestamp stmt_last_use_time, long stmt_lock_timeout, long stmt_nest_level,
                       long stmt_pkgcache_id, long stmt_query_id, long stmt_source_id, long stmt_type, String stmt_text) throws DBE_Exception {
        try {

            // The statement is prepared once on first use; insertKey() needs it in place before
            // binding.
            if (this.insert == null)
                prepareInsert(con);

            // set table key columns
            insertKey(_LL_ID, partition_number, appl_id, uow_id, activity_id, activity_secondary_id);

            // set other colums
            this.insert.setTimestamp(7, activate_timestamp);
            this.insert.setBlob(8, comp_env_desc);
            this.insert.setString(9, creator);
            this.insert.setString(10, package_name);
            this.insert.setString(11, package_version_id);
            this.insert.setBlob(12, section_env);
            this.insert.setLong(13, section_number);
            this.insert.setTimestamp(14, stmt_first_use_time);
            this.insert.setLong(15, stmt_isolation);
            this.insert.setTimestamp(16, stmt_last_use_time);
            this.insert.setLong(17, stmt_lock_timeout);
            this.insert.setLong(18, stmt_nest_level);
            this.insert.setLong(19, stmt_pkgcache_id);
            this.insert.setLong(20, stmt_query_id);
            this.insert.setLong(21, stmt_source_id);
            this.insert.setLong(22, stmt_type);

            // stmt_text must not be null, since length() is called on it. For a text of 7500
            // characters, STMT_TEXT gets the first 7000, STMT_TEXT_ISTRUNC is Y and
            // STMT_TEXT_LARGE holds all 7500. A text of exactly 7000 characters still counts as
            // not truncated.
            if (stmt_text.length() > 7000) {
                this.insert.setString(23, "Y");
                this.insert.setString(24, stmt_text.substring(0, 7000));
                Clob stmt_text_large = new SerialClob(stmt_text.toCharArray());
                this.insert.setClob(25, stmt_text_large);
            } else {
                this.insert.setString(23, "N");
                this.insert.setString(24, stmt_text);
                // The cast picks setClob(int, Clob) over the Reader overload, which a bare null
                // would make ambiguous, so STMT_TEXT_LARGE is written as NULL.
                this.insert.setClob(25, (Clob) null);
            }

            this.insert.execute();
        } catch (SQLException e_sql) {
            // throw exception on any error but duplicate key
            int rc = e_sql.getErrorCode();
            // A duplicate key (-803) is traced at level 4 and the row is skipped. Other SQL errors
            // are rethrown as a DBE_Exception.
            if (rc != DBE_EvmACTIVITIES.SQL_ERROR_CODE_PRIMARY_KEY) {
                Object[] object = { this.schema + '.' + "EVM_ACTIVITYSTMT" };
                throw new DBE_Exception(e_sql, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));
            } else {
                trace(4, "Duplicate activity stmt (APPL_ID=" + appl_id + "/UOW_ID=" + uow_id + "/ACTIVITY_ID=" + activity_id + ") "
                              + "not inserted into " + "EVM_ACTIVITYSTMT");
            }
        }
    }

}
