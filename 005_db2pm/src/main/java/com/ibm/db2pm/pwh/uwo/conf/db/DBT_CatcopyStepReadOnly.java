/*
 * Builds one DBE_CatcopyStepConf per step that has a catcopy configuration, reading from
 * DB2PM.PMRO_STEP joined with DB2PM.PMRO_CATCONF. The flow matches the PMRW-based step table. init
 * gets the cached prepared select for the connection, preparing it once through prepareSelect. It
 * then executes the select and appends a mapped entity per result row to the inherited rows
 * collection. Instances share the cache, so one prepared statement serves every instance on a
 * given connection.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBT_CatcopyStepReadOnly extends DBTable implements DBC_Step, DBC_CatcopyConfiguration {
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

    /**
     * Per-class static map from Connection to its prepared select. Entries are only ever added
     * here.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);

    public DBT_CatcopyStepReadOnly(Connection _con, String _schema) throws SQLException {
        super(_con, _schema);
    }

    protected void init() throws DBE_Exception {
        PreparedStatement ps = null;
        ResultSet rs = null;
        DBE_CatcopyStepConf row = null;
        String msg = null;

        try {
            if (preparedSelect.get(connection) == null)
                prepareSelect();
            ps = (PreparedStatement)preparedSelect.get(connection);
            // The statement is left open after execution because the cache keeps it for reuse.
            rs = ps.executeQuery();
            while (rs.next()) {
                row = new DBE_CatcopyStepConf();
                row.setDbKey(DBTool.getLong(rs, "S_ID"));
                row.setName(DBTool.getString(rs, "S_NAME"));
                row.setDescription(DBTool.getString(rs, "S_DESCRIPTION"));
                row.setCreator(DBTool.getString(rs, "S_CREATOR"));
                row.setCreation(DBTool.getString(rs, "S_CREATIONTS"));
                row.setModification(DBTool.getString(rs, "S_MODIFICATIONTS"));
                row.setProcessId(DBTool.getLong(rs, "S_P_ID"));
                row.setFlowControl(DBTool.getString(rs, "S_FLOWCNTL"));
                // S_FLOWID is read as the predecessor id. The entity's key comes from S_ID, and
                // its configuration id from CAT_ID.
                row.setPredecessorId(DBTool.getLong(rs, "S_FLOWID"));
                row.setStartTimeHour(DBTool.getShort(rs, "S_STARTTIMEHOUR"));
                row.setStartTimeMinute(DBTool.getShort(rs, "S_STARTTIMEMIN"));
                row.setConfigurationId(DBTool.getLong(rs, "CAT_ID"));
                row.setCatcopyDescription(DBTool.getString(rs, "CAT_DESCRIPTION"));
                row.setDbinstance(DBTool.getString(rs, "CAT_DBINSTANCE"));
                row.setDbname(DBTool.getString(rs, "CAT_DBNAME"));
                row.setCategory(DBTool.getString(rs, "CAT_CATEGORY"));
                row.setDbpartitionnum(DBTool.getShort(rs, "CAT_DBPARTITIONNUM"));
                // Nothing here resets rows, so calling init again appends duplicates.
                rows.add(row);
            }
            rs.close();
        } catch (Exception e) {
            // Closes the result set on failure. A DBE_Exception is rethrown as is, and other
            // exceptions are wrapped with msg, which is null in init.
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception x) {}
            if (e instanceof DBE_Exception)
                throw (DBE_Exception)e;
            else
                throw new DBE_Exception(e, msg);
        }
    }

    protected void prepareSelect() throws DBE_Exception {
        // The inner join on S_ID = CAT_S_ID drops steps lacking a configuration row and repeats a
        // step once per matching configuration row. CAT_S_ID is fetched only as part of the select
        // list and is not mapped.
        String sql = "SELECT "
                   + "S_ID,"
                   + "S_NAME,"
                   + "S_P_ID,"
                   + "S_FLOWCNTL,"
                   + "S_FLOWID,"
                   + "S_CREATOR,"
                   + "S_CREATIONTS,"
                   + "S_MODIFICATIONTS,"
                   + "S_DESCRIPTION,"
                   + "S_STARTTIMEHOUR,"
                   + "S_STARTTIMEMIN,"
                   + "CAT_ID,"
                   + "CAT_DESCRIPTION,"
                   + "CAT_S_ID,"
                   + "CAT_DBINSTANCE,"
                   + "CAT_DBNAME,"
                   + "CAT_CATEGORY,"
                   + "CAT_DBPARTITIONNUM"
                   + " FROM DB2PM.PMRO_STEP, DB2PM.PMRO_CATCONF"
                   + " WHERE S_ID = CAT_S_ID";

        try {
            // A failed prepare leaves no cache entry, so the following init attempts the prepare
            // again.
            preparedSelect.put(connection, connection.prepareStatement(sql));
        }
        catch (Exception e) {
            throw new DBE_Exception(e, "unable to prepare statement: " + sql);
        }
    }

    /**
     * Frames the inherited DBTable dump with banner lines naming this class.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("*** DBT_CatcopyStepReadOnly ---\n");
        sb.append(super.toString());
        sb.append("--- DBT_CatcopyStepReadOnly ***\n");
        return sb.toString();
    }

}
