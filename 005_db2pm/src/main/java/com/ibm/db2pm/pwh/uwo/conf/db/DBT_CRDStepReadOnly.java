/*
 * Loads every step joined with its CRD configuration from DB2PM.PMRO_STEP and DB2PM.PMRO_CRDCONF,
 * producing one DBE_CRDStepConf per matched row. init takes the prepared select for the current
 * connection from a static cache, creating it through prepareSelect on first use. It then runs the
 * select and appends each mapped entity to the inherited rows collection. All instances of this
 * class on one connection reuse the same prepared statement.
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

public class DBT_CRDStepReadOnly extends DBTable implements DBC_Step, DBC_CRDConfiguration {
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

    /**
     * Keyed by the Connection object, with one prepared select per connection. Entries are added
     * by prepareSelect and never removed in this class.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);

    public DBT_CRDStepReadOnly(Connection _con, String _schema) throws SQLException {
        super(_con, _schema);
    }

    protected void init() throws DBE_Exception {
        PreparedStatement ps = null;
        ResultSet rs = null;
        DBE_CRDStepConf row = null;
        String msg = null;

        try {
            // The statement is prepared only once per connection, so later calls go straight to
            // execution.
            if (preparedSelect.get(connection) == null)
                prepareSelect();
            ps = (PreparedStatement)preparedSelect.get(connection);
            // The statement is not closed after use because it stays in the cache for the next
            // call on this connection.
            rs = ps.executeQuery();
            while (rs.next()) {
                row = new DBE_CRDStepConf();
                row.setDbKey(DBTool.getLong(rs, "S_ID"));
                row.setName(DBTool.getString(rs, "S_NAME"));
                row.setDescription(DBTool.getString(rs, "S_DESCRIPTION"));
                row.setCreator(DBTool.getString(rs, "S_CREATOR"));
                row.setCreation(DBTool.getString(rs, "S_CREATIONTS"));
                row.setModification(DBTool.getString(rs, "S_MODIFICATIONTS"));
                row.setProcessId(DBTool.getLong(rs, "S_P_ID"));
                row.setFlowControl(DBTool.getString(rs, "S_FLOWCNTL"));
                // S_FLOWID is stored as the step's predecessor id.
                row.setPredecessorId(DBTool.getLong(rs, "S_FLOWID"));
                row.setStartTimeHour(DBTool.getShort(rs, "S_STARTTIMEHOUR"));
                row.setStartTimeMinute(DBTool.getShort(rs, "S_STARTTIMEMIN"));
                row.setConfigurationId(DBTool.getLong(rs, "CRDC_ID"));

                row.setCRDDescription(DBTool.getString(rs, "CRDC_DESCRIPTION"));
                row.setDbinstance(DBTool.getString(rs, "CRDC_DBINSTANCE"));
                row.setDbname(DBTool.getString(rs, "CRDC_DBNAME"));
                row.setEvmonname(DBTool.getString(rs, "CRDC_EVMONNAME"));
                row.setElapsedTime(DBTool.getString(rs, "CRDC_ELAPSED_TIME"));
                row.setMaxFiles(DBTool.getLong(rs, "CRDC_MAX_FILES"));
                row.setMaxFileSize(DBTool.getLong(rs, "CRDC_MAXFILESIZE"));
                row.setDbPartitionnum(DBTool.getLong(rs, "CRDC_DBPARTITIONNUM"));
                row.setMonScope(DBTool.getString(rs, "CRDC_MONSCOPE"));
                row.setFlushInterval(DBTool.getString(rs, "CRDC_FLUSH_INTERVAL"));
                row.setCategory(DBTool.getString(rs, "CRDC_CATEGORY"));
                // init does not clear rows first, so each call appends a full set of entities.
                rows.add(row);
            }
            rs.close();
        } catch (Exception e) {
            // The result set is closed before rethrowing. A DBE_Exception passes through
            // unchanged, and anything else is wrapped with msg, which is still null in this
            // method.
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
        // This is an inner join on S_ID = CRDC_S_ID, so a step with no CRD configuration row is
        // left out, and a step with two such rows yields two entities. CRDC_S_ID is selected, but
        // the step key is read from S_ID, which the join makes equal.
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
                   + "CRDC_ID,"
                   + "CRDC_DESCRIPTION,"
                   + "CRDC_S_ID,"
                   + "CRDC_DBINSTANCE,"
                   + "CRDC_DBNAME,"
                   + "CRDC_EVMONNAME,"
                   + "CRDC_ELAPSED_TIME,"
                   + "CRDC_MAX_FILES,"
                   + "CRDC_MAXFILESIZE,"
                   + "CRDC_DBPARTITIONNUM,"
                   + "CRDC_MONSCOPE,"
                   + "CRDC_FLUSH_INTERVAL,"
                   + "CRDC_CATEGORY"
                   + " FROM DB2PM.PMRO_STEP, DB2PM.PMRO_CRDCONF"
                   + " WHERE S_ID = CRDC_S_ID";

        try {
            // If prepareStatement throws, nothing is stored, so the next init call tries to
            // prepare again.
            preparedSelect.put(connection, connection.prepareStatement(sql));
        } catch (Exception e) {
            throw new DBE_Exception(e, "unable to prepare statement: " + sql);
        }
    }

    /**
     * The DBTable dump is wrapped between banner lines naming this class.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("*** DBT_CRDStepReadOnly ---\n");
        sb.append(super.toString());
        sb.append("--- DBT_CRDStepReadOnly ***\n");
        return sb.toString();
    }

}
