/*
 * Loads load-configuration rows from the DB2PM schema into DBE_LoadConfiguration entities that are
 * appended to the inherited rows vector. init runs one prepared statement per connection, which
 * joins the step and load-configuration tables; prepareSelect creates that statement and stores it
 * in the static preparedSelect cache the first time init needs it. initChild builds a plain SQL
 * string instead, restricted to a list of parent step ids, and appends each matching
 * configuration. Both paths close what they opened before reporting a failure as DBE_Exception.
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


public class DBT_LoadConfiguration extends DBTable implements DBC_Step , DBC_LoadConfiguration {
  
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


    /**
     * Cache of prepared SELECT statements keyed by Connection and shared by every instance of this
     * class. A Hashtable rejects a null key, so connection must be set before init runs.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);


    /**
     * @param con
     * @param type
     * @param rows
     * @param dbeConfiguration
     * @exception java.sql.SQLException
     */
    public DBT_LoadConfiguration(Connection con, String type, Vector rows, DBEntityConfiguration dbeConfiguration)
      throws SQLException
    {
        super(con, type, rows, dbeConfiguration);
    }


    /**
     * @param con
     * @param type
     * @exception java.sql.SQLException
     */
    public DBT_LoadConfiguration(Connection con, String type)
      throws SQLException
    {
        super(con, type);
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.db2pm.pwh.db.DBTable#init()
     */
    
    protected void init()
      throws DBE_Exception
    {
        String routine = null;
        ResultSet resultSet = null;

        try {
            // The statement is prepared lazily: the first call on a connection stores it, and
            // later calls from any instance on that connection reuse it.
            if (preparedSelect.get(connection) == null) prepareSelect();

            // The cast is needed because the raw Hashtable returns Object.
            resultSet = ((PreparedStatement)preparedSelect.get(connection)).executeQuery();
            while (resultSet.next()) {

                DBE_LoadConfiguration dbeLoadConfiguration = new DBE_LoadConfiguration();

                // Each result row becomes one entity. LC_ID becomes its key and LC_S_ID links it
                // to its owning step.
                dbeLoadConfiguration.setDbKey(DBTool.getLong(resultSet, "LC_ID"));

                dbeLoadConfiguration.setStepId(DBTool.getLong(resultSet, "LC_S_ID"));
                dbeLoadConfiguration.setDescription(DBTool.getString(resultSet, "LC_DESCRIPTION"));
                dbeLoadConfiguration.setCategory(DBTool.getString(resultSet, "LC_CATEGORY"));
                dbeLoadConfiguration.setCreator(DBTool.getString(resultSet, "LC_CREATOR"));
                dbeLoadConfiguration.setCreation(DBTool.getString(resultSet, "LC_CREATIONTS"));
                dbeLoadConfiguration.setModification(DBTool.getString(resultSet, "LC_MODIFICATIONTS"));

                rows.add(dbeLoadConfiguration);
            }

            // The result set is closed here only on success; the catch path closes it separately.
            resultSet.close();
        }
        catch (Exception exception) {
            // A failure while closing is swallowed so that the original exception is the one
            // reported.
            try {
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {}

            // A DBE_Exception passes through unchanged; any other exception is wrapped with
            // routine, which is still null in this method.
            if (exception instanceof DBE_Exception)
              throw (DBE_Exception)exception;
            else
              throw new DBE_Exception(exception, routine);
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.db2pm.pwh.db.DBTable#initChild()
     */
    
    protected void initChild(Vector rows)
      throws DBE_Exception
    {
        // The final SQL is appended to routine before execution, so a wrapped exception names the
        // exact query that failed.
        String routine = "\ninit child LOAD Configuration Trace database entity";

        ResultSet resultSet = null;
        Statement statement = null;
        String sql = null;
        DBEntity dbe = null;
        String ids = null;

        try {
            // This entity is built only to ask getDbTable for the name of the table to query.
            dbe = new DBE_LoadConfiguration(dbeConfiguration);
            
            sql = "SELECT LC_ID,LC_S_ID,LC_DESCRIPTION,LC_CATEGORY,LC_CREATOR,LC_CREATIONTS,LC_MODIFICATIONTS FROM DB2PM."
              + dbe.getDbTable() + " WHERE " + "LC_S_ID" + " IN";

            // comma separated list of the parent step ids
            ids = "(";

            // The rows parameter holds the parent step ids, rendered with toString, and shadows
            // the field. For example, parents 3, 7 and 9 produce "(3,7,9)", and the query ends
            // "WHERE LC_S_ID IN(3,7,9) ORDER BY LC_ID ASC".
            Iterator iterator = rows.iterator();
            if (iterator.hasNext())
              ids += iterator.next().toString();

            while (iterator.hasNext())
              ids += "," + iterator.next().toString();
            
            ids += ")";
            sql += ids;

            // Sorting by LC_ID appends the child entities in ascending key order.
            sql += " ORDER BY LC_ID ASC";

            routine += sql;

            statement = connection.createStatement();
            resultSet = statement.executeQuery(sql);
            while (resultSet.next()) {

                DBE_LoadConfiguration dbeLoadConfiguration = new DBE_LoadConfiguration();

                dbeLoadConfiguration.setDbKey(DBTool.getLong(resultSet, "LC_ID"));

                dbeLoadConfiguration.setStepId(DBTool.getLong(resultSet, "LC_S_ID"));
                dbeLoadConfiguration.setDescription(DBTool.getString(resultSet, "LC_DESCRIPTION"));
                dbeLoadConfiguration.setCategory(DBTool.getString(resultSet, "LC_CATEGORY"));
                dbeLoadConfiguration.setCreator(DBTool.getString(resultSet, "LC_CREATOR"));
                dbeLoadConfiguration.setCreation(DBTool.getString(resultSet, "LC_CREATIONTS"));
                dbeLoadConfiguration.setModification(DBTool.getString(resultSet, "LC_MODIFICATIONTS"));

                // this.rows is the inherited field that receives the results; the unqualified rows
                // in this method is the parameter.
                this.rows.add(dbeLoadConfiguration);
            }

            resultSet.close();
            statement.close();
        }
        catch (Exception exception) {
            // Each close has its own guard, so a failure closing the result set still lets the
            // statement be closed.
            try {
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {}
            try {
                if (statement != null) statement.close();
            } catch (Exception e) {}

            if (exception instanceof DBE_Exception)
              throw (DBE_Exception)exception;
            else
              throw new DBE_Exception(exception, routine);
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.db2pm.pwh.db.DBTable#prepareSelect()
     */

    protected void prepareSelect()
      throws DBE_Exception
    {
        // Because of the inner join, only configurations whose LC_S_ID matches a step S_ID are
        // returned. Columns are read by name, so their order here need not match initChild.
        String selectSQL = "SELECT LC_ID,LC_DESCRIPTION,LC_CATEGORY,LC_S_ID,LC_CREATOR,LC_CREATIONTS,LC_MODIFICATIONTS FROM DB2PM.PMRW_STEP, DB2PM.PMRW_LOADCONF "
          + "WHERE S_ID = LC_S_ID";

        try {
            // The statement is stored under the current connection so init can find it. A failed
            // prepare leaves no entry, so the next init tries again.
            preparedSelect.put(connection, connection.prepareStatement(selectSQL));
        } catch (Exception e) {
            throw new DBE_Exception(e, "unable to prepare statement: " + selectSQL);
        }
    }


    /**
     * Returns a string representation of this object.
     * 
     * @return A string representation of this object.
     */
    
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        
        // The inherited dump is wrapped in start and end marker lines.
        stringBuffer.append("*** DBT_LoadStep ---\n");
        stringBuffer.append(super.toString());
        stringBuffer.append("--- DBT_LoadStep ***\n");
        
        return stringBuffer.toString();
    }


}
