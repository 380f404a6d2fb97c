/*
 * Reads catcopy configuration rows into DBE_CatcopyConfiguration entities and appends them to the
 * inherited rows collection. init reads all of DB2PM.PMRW_CATCONF through a prepared statement
 * cached per connection in a static map. initChild builds a fresh SQL string limited to a given
 * set of step ids and runs it through a plain Statement. Both paths map the same ten columns onto
 * the entity in the same way.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class DBT_CatcopyConfiguration extends DBTable implements DBC_Step, DBC_CatcopyConfiguration {
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

    /**
     * The map is static, so all instances of this class share one prepared select per connection.
     * It is separate from the maps in the sibling table classes, since each class declares its
     * own.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);

    public DBT_CatcopyConfiguration(Connection _con, String _schema) throws SQLException {
        super(_con, _schema);
    }

    public DBT_CatcopyConfiguration(Connection _con, String _schema, Vector _rows, DBEntityConfiguration entityConf) throws SQLException {
        super(_con, _schema, _rows, entityConf);
    }

    protected void init() throws DBE_Exception {
        PreparedStatement ps = null;
        ResultSet rs = null;
        DBE_CatcopyConfiguration row = null;
        String msg = null;

        try {
            if (preparedSelect.get(connection) == null)
                prepareSelect();
            ps = (PreparedStatement)preparedSelect.get(connection);
            rs = ps.executeQuery();
            while (rs.next()) {
                row = new DBE_CatcopyConfiguration();
                // Without an ORDER BY, rows come back in whatever order the database returns them.
                row.setDbKey(DBTool.getLong(rs, "CAT_ID"));
                row.setStepId(DBTool.getLong(rs, "CAT_S_ID"));
                row.setDescription(DBTool.getString(rs, "CAT_DESCRIPTION"));
                row.setDbinstance(DBTool.getString(rs, "CAT_DBINSTANCE"));
                row.setDbname(DBTool.getString(rs, "CAT_DBNAME"));
                row.setCategory(DBTool.getString(rs, "CAT_CATEGORY"));
                row.setDbpartitionnum(DBTool.getShort(rs, "CAT_DBPARTITIONNUM"));
                row.setCreator(DBTool.getString(rs, "CAT_CREATOR"));
                row.setCreation(DBTool.getString(rs, "CAT_CREATIONTS"));
                row.setModification(DBTool.getString(rs, "CAT_MODIFICATIONTS"));
                // init does not clear rows first, so repeated calls append duplicates.
                rows.add(row);
            }
            rs.close();
        } catch (Exception e) {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception x) {}
            // A DBE_Exception is rethrown as is, and any other failure is wrapped with msg, which
            // stays null here.
            if (e instanceof DBE_Exception)
                throw (DBE_Exception)e;
            else
                throw new DBE_Exception(e, msg);
        }
    }

    /**
     * Loads the configuration rows whose CAT_S_ID appears in the given vector, writing each
     * element's toString into the SQL as one IN list item. The parameter shadows the inherited
     * field, which is why results are added through this.rows.
     */
    protected void initChild(Vector rows) throws DBE_Exception {
        ResultSet rs = null;
        DBE_CatcopyConfiguration row = null;
        String msg = "\ninit child CATCOPY Configuration database entity";
        Statement st = null;

        try {
            // The entity is built only to ask it for its table name, so this query targets the
            // table named by the inherited dbeConfiguration rather than a fixed one.
            DBEntity entity = new DBE_CatcopyConfiguration(dbeConfiguration);

            String sql = "SELECT "
                       + "CAT_ID,"
                       + "CAT_DESCRIPTION,"
                       + "CAT_S_ID,"
                       + "CAT_DBINSTANCE,"
                       + "CAT_DBNAME,"
                       + "CAT_CATEGORY,"
                       + "CAT_DBPARTITIONNUM,"
                       + "CAT_CREATOR,"
                       + "CAT_CREATIONTS,"
                       + "CAT_MODIFICATIONTS"
                       + " FROM "
                       + "DB2PM" +
                       "." + entity.getDbTable() + " WHERE "
                       + "CAT_S_ID" + " IN";

            // For example, elements 3 and 7 give "(3,7)", and the query ends "WHERE CAT_S_ID
            // IN(3,7) ORDER BY CAT_ID ASC". The vector must hold at least one element, because an
            // empty one leaves "IN()".
            String ids = "(";

            Iterator iter = rows.iterator();

            // The first id is written without a leading comma, and each later one gets a comma in
            // front.
            if (iter.hasNext()) {
                ids += iter.next().toString();
            }

            while (iter.hasNext()) {
                ids += "," + iter.next().toString();
            }

            ids += ")";

            sql += ids;

            sql += " ORDER BY CAT_ID ASC";

            // The complete SQL is appended to msg so that a wrapped failure reports the exact
            // query that was run.
            msg += sql;

            // A new Statement is created on every call, unlike init's cached PreparedStatement, so
            // the finally block closes it.
            st = connection.createStatement();

            rs = st.executeQuery(sql);
            while (rs.next()) {
                row = new DBE_CatcopyConfiguration();
                row.setDbKey(DBTool.getLong(rs, "CAT_ID"));
                row.setStepId(DBTool.getLong(rs, "CAT_S_ID"));
                row.setDescription(DBTool.getString(rs, "CAT_DESCRIPTION"));
                row.setDbinstance(DBTool.getString(rs, "CAT_DBINSTANCE"));
                row.setDbname(DBTool.getString(rs, "CAT_DBNAME"));
                row.setCategory(DBTool.getString(rs, "CAT_CATEGORY"));
                row.setDbpartitionnum(DBTool.getShort(rs, "CAT_DBPARTITIONNUM"));
                row.setCreator(DBTool.getString(rs, "CAT_CREATOR"));
                row.setCreation(DBTool.getString(rs, "CAT_CREATIONTS"));
                row.setModification(DBTool.getString(rs, "CAT_MODIFICATIONTS"));
                this.rows.add(row);
            }
            rs.close();
        } catch (Exception e) {
            // Closes the result set, then rethrows a DBE_Exception unchanged or wraps anything
            // else with msg, which here carries the SQL.
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception x) {}
            if (e instanceof DBE_Exception)
                throw (DBE_Exception)e;
            else
                throw new DBE_Exception(e, msg);
        } finally {
            if (st != null)
                try {
                    st.close();
                } catch (Exception x) {}
        }
    }

    protected void prepareSelect() throws DBE_Exception {
        String sql = "SELECT "
                   + "CAT_ID,"
                   + "CAT_DESCRIPTION,"
                   + "CAT_S_ID,"
                   + "CAT_DBINSTANCE,"
                   + "CAT_DBNAME,"
                   + "CAT_CATEGORY,"
                   + "CAT_DBPARTITIONNUM,"
                   + "CAT_CREATOR,"
                   + "CAT_CREATIONTS,"
                   + "CAT_MODIFICATIONTS"
                   + " FROM DB2PM.PMRW_CATCONF";

        try {
            // A failed prepare stores nothing, so the next init retries it.
            preparedSelect.put(connection, connection.prepareStatement(sql));
        }
        catch (Exception e) {
            throw new DBE_Exception(e, "unable to prepare statement: " + sql);
        }
    }

    /**
     * The DBTable dump is framed by banner lines naming this class.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("*** DBT_CatcopyConfiguration ---\n");
        sb.append(super.toString());
        sb.append("--- DBT_CatcopyConfiguration ***\n");
        return sb.toString();
    }

}
