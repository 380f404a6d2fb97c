/*
 * Loads every step joined with its catcopy configuration from DB2PM.PMRW_STEP and
 * DB2PM.PMRW_CATCONF, producing one DBE_CatcopyStepConf per matched row. init gets the prepared
 * select for the current connection from a static per-class cache, preparing it through
 * prepareSelect on first use. It then runs the select, maps step and configuration columns onto
 * each entity, and appends the entities to the inherited rows collection. The prepared statement
 * stays open in the cache for later calls on the same connection.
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

public class DBT_CatcopyStep extends DBTable implements DBC_Step, DBC_CatcopyConfiguration {
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

    /**
     * Keyed by Connection and shared by all instances of this class. Nothing here removes an
     * entry.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);

    public DBT_CatcopyStep(Connection _con, String _schema) throws SQLException {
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
            // The cached statement is reused and deliberately not closed, since later init calls
            // on this connection need it.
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
                // S_FLOWID becomes the predecessor id. The step's own key is S_ID, and CAT_ID
                // becomes the configuration id.
                row.setPredecessorId(DBTool.getLong(rs, "S_FLOWID"));
                row.setStartTimeHour(DBTool.getShort(rs, "S_STARTTIMEHOUR"));
                row.setStartTimeMinute(DBTool.getShort(rs, "S_STARTTIMEMIN"));
                row.setConfigurationId(DBTool.getLong(rs, "CAT_ID"));
                row.setCatcopyDescription(DBTool.getString(rs, "CAT_DESCRIPTION"));
                row.setDbinstance(DBTool.getString(rs, "CAT_DBINSTANCE"));
                row.setDbname(DBTool.getString(rs, "CAT_DBNAME"));
                row.setCategory(DBTool.getString(rs, "CAT_CATEGORY"));
                row.setDbpartitionnum(DBTool.getShort(rs, "CAT_DBPARTITIONNUM"));
                // init does not clear rows first, so each call appends another full set.
                rows.add(row);
            }
            rs.close();
        } catch (Exception e) {
            // The result set is closed before rethrowing. A DBE_Exception passes through, and
            // other failures are wrapped with msg, which is null here.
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
        // Because this is an inner join on S_ID = CAT_S_ID, steps without a catcopy configuration
        // row are omitted, and a step with several such rows appears once per row. CAT_S_ID is
        // selected but not mapped, since it equals S_ID.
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
                   + " FROM DB2PM.PMRW_STEP, DB2PM.PMRW_CATCONF"
                   + " WHERE S_ID = CAT_S_ID";

        try {
            // If preparing fails, the map is left without an entry and the next init tries again.
            preparedSelect.put(connection, connection.prepareStatement(sql));
        }
        catch (Exception e) {
            throw new DBE_Exception(e, "unable to prepare statement: " + sql);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("*** DBT_CatcopyStep ---\n");
        sb.append(super.toString());
        sb.append("--- DBT_CatcopyStep ***\n");
        return sb.toString();
    }

}
