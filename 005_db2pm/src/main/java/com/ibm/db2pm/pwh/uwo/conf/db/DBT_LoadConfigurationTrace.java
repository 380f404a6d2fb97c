/*
 * Reads load-configuration trace rows into DBE_LoadConfigurationTrace entities that are appended
 * to the inherited rows vector. init runs a prepared join of the read-write load-configuration and
 * trace tables, cached per connection; prepareSelect creates that statement on first use.
 * initChild takes parent load-configuration ids and runs a one-off statement limited to those ids.
 * Both paths close their open result set (and statement) before reporting a failure as
 * DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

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


public class DBT_LoadConfigurationTrace extends DBTable implements DBC_LoadConfiguration, DBC_LoadConfigurationTrace {
  
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


    /**
     * This static cache is separate from the one in DBT_LoadConfiguration. It holds one prepared
     * statement per Connection, shared by all instances of this class.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);


    /**
     * @param con
     * @param type
     * @param rows
     * @param dbeConfiguration
     * @exception java.sql.SQLException
     */
    public DBT_LoadConfigurationTrace(Connection con, String type, Vector rows, DBEntityConfiguration dbeConfiguration)
      throws SQLException
    {
        super(con, type, rows, dbeConfiguration);
    }


    /**
     * @param con
     * @param type
     * @exception java.sql.SQLException
     */
    public DBT_LoadConfigurationTrace(Connection con, String type)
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

            // If this connection has no statement yet, prepareSelect creates and stores it before
            // the lookup below.
            if (preparedSelect.get(connection) == null) prepareSelect();

            resultSet = ((PreparedStatement)preparedSelect.get(connection)).executeQuery();
            while (resultSet.next()) {

                DBE_LoadConfigurationTrace dbeLoadConfigurationTrace = new DBE_LoadConfigurationTrace();

                // LCT_ID becomes the entity key, and LCT_LC_ID links the trace entry to its load
                // configuration.
                dbeLoadConfigurationTrace.setDbKey(DBTool.getLong(resultSet, "LCT_ID"));

                dbeLoadConfigurationTrace.setEventType(DBTool.getString(resultSet, "LCT_EVENTTYPE"));
                dbeLoadConfigurationTrace.setLcId(DBTool.getLong(resultSet, "LCT_LC_ID"));

                rows.add(dbeLoadConfigurationTrace);
            }

            resultSet.close();
        }
        catch (Exception exception) {
            try {
                // A failure while closing is ignored so the original exception is what gets
                // thrown.
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {}

            // A DBE_Exception is rethrown as is; anything else is wrapped together with routine,
            // which stays null here.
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
        // routine is extended with the full SQL before execution, so a wrapped error shows the
        // query.
        String routine = "\ninit child CRD Configuration Trace database entity";
        ResultSet resultSet = null;
        Statement statement = null;
        String sql = null;
        DBEntity dbe = null;
        String ids = null;

        try {
            // This entity serves only to supply the table name through getDbTable.
            dbe = new DBE_LoadConfigurationTrace(dbeConfiguration);
            
            sql = "SELECT LCT_ID,LCT_EVENTTYPE,LCT_LC_ID FROM DB2PM."+ dbe.getDbTable() + " WHERE " + "LCT_LC_ID" + " IN";

            // comma separated list of the parent load configuration ids
            ids = "(";
            // The rows parameter carries the parent load-configuration ids. For example, 12 and 15
            // produce "WHERE LCT_LC_ID IN(12,15)". There is no ORDER BY, so the row order is
            // whatever the database returns.
            Iterator iterator = rows.iterator();
            if (iterator.hasNext()) ids += iterator.next().toString();
            while (iterator.hasNext())
              ids += "," + iterator.next().toString();
            ids += ")";
            sql += ids;

            routine += sql;

            statement = connection.createStatement();
            resultSet = statement.executeQuery(sql);
            while (resultSet.next()) {

                DBE_LoadConfigurationTrace dbeLoadConfigurationTrace = new DBE_LoadConfigurationTrace();

                dbeLoadConfigurationTrace.setDbKey(DBTool.getLong(resultSet, "LCT_ID"));

                dbeLoadConfigurationTrace.setEventType(DBTool.getString(resultSet, "LCT_EVENTTYPE"));
                dbeLoadConfigurationTrace.setLcId(DBTool.getLong(resultSet, "LCT_LC_ID"));

                // this.rows is the inherited field; rows without a qualifier is the parameter of
                // this method.
                this.rows.add(dbeLoadConfigurationTrace);
            }

            resultSet.close();
            statement.close();
        }
        catch (Exception exception) {
            try {
                // The result set and the statement are closed independently so that one failure
                // does not skip the other.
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
        // The join keeps only trace rows whose LCT_LC_ID matches an existing LC_ID.
        String selectSQL = "SELECT LCT_ID,LCT_EVENTTYPE,LCT_LC_ID FROM DB2PM.PMRW_LOADCONF, "
          + "DB2PM.PMRW_LOADCONF_TRACE WHERE LC_ID = LCT_LC_ID";

        try {

            // A statement is cached only if prepareStatement succeeds, so a failed attempt is
            // retried on the next init.
            preparedSelect.put(connection, connection.prepareStatement(selectSQL));
        }
        catch (Exception exception) {
            throw new DBE_Exception(exception, "unable to prepare statement: " + selectSQL);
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
        
        stringBuffer.append("*** DBT_LoadStepConf ---\n");
        stringBuffer.append(super.toString());
        stringBuffer.append("--- DBT_LoadStepConf ***\n");
        
        return stringBuffer.toString();
    }


}
