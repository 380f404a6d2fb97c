/*
 * Loads steps together with their load configurations into DBE_LoadStepConf entities, one entity
 * for each joined row of the read-write step and load-configuration tables. init takes the
 * prepared join for its connection from the static cache, creating it through prepareSelect on
 * first use, then copies the step columns and the configuration columns into each entity. Because
 * of the inner join, a step without a configuration row is not returned, and a step with several
 * configurations yields one entity per configuration.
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


public class DBT_LoadStep extends DBTable implements DBC_Step , DBC_LoadConfiguration {
  
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


    /**
     * Static cache of prepared statements keyed by Connection; every instance of this class on the
     * same connection shares one statement.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);


    /**
     * @param con
     * @param type
     * @exception java.sql.SQLException
     */
    public DBT_LoadStep(Connection con, String type)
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

            // The lookup must run after this check, because prepareSelect is what stores the
            // statement.
            if (preparedSelect.get(connection) == null) prepareSelect();

            resultSet = ((PreparedStatement)preparedSelect.get(connection)).executeQuery();
            while (resultSet.next()) {

                DBE_LoadStepConf dbeLoadStepConf = new DBE_LoadStepConf();

                // S_ID becomes the entity key; the configuration's own key goes into
                // configurationId further down.
                dbeLoadStepConf.setDbKey(DBTool.getLong(resultSet, "S_ID"));
                dbeLoadStepConf.setName(DBTool.getString(resultSet, "S_NAME"));
                dbeLoadStepConf.setDescription(DBTool.getString(resultSet, "S_DESCRIPTION"));
                dbeLoadStepConf.setCreator(DBTool.getString(resultSet, "S_CREATOR"));
                dbeLoadStepConf.setCreation(DBTool.getString(resultSet, "S_CREATIONTS"));
                dbeLoadStepConf.setModification(DBTool.getString(resultSet, "S_MODIFICATIONTS"));
                dbeLoadStepConf.setProcessId(DBTool.getLong(resultSet, "S_P_ID"));
                dbeLoadStepConf.setFlowControl(DBTool.getString(resultSet, "S_FLOWCNTL"));
                dbeLoadStepConf.setPredecessorId(DBTool.getLong(resultSet, "S_FLOWID"));
                // The start time is read as two short columns, hour and minute.
                dbeLoadStepConf.setStartTimeHour(DBTool.getShort(resultSet, "S_STARTTIMEHOUR"));
                dbeLoadStepConf.setStartTimeMinute(DBTool.getShort(resultSet, "S_STARTTIMEMIN"));

                // These values come from the joined configuration row that belongs to this step.
                dbeLoadStepConf.setConfigurationId(DBTool.getLong(resultSet, "LC_ID"));
                dbeLoadStepConf.setLoadDescription(DBTool.getString(resultSet, "LC_DESCRIPTION"));
                dbeLoadStepConf.setCategory(DBTool.getString(resultSet, "LC_CATEGORY"));

                rows.add(dbeLoadStepConf);
            }

            // The result set is closed here on success; the catch block handles the failure path.
            resultSet.close();
        }
        catch (Exception exception) {
            try {
                // A close error is ignored so that the original exception is preserved.
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {}

            // A DBE_Exception is rethrown unchanged; other exceptions are wrapped with routine,
            // which is null in this method.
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
        // The inner join on S_ID = LC_S_ID returns one row per step-configuration pair, and init
        // reads its columns by name.
        String selectSQL = "SELECT S_ID,S_NAME,S_P_ID,S_FLOWCNTL,S_FLOWID,S_CREATOR,S_CREATIONTS," +
                           "S_MODIFICATIONTS,S_DESCRIPTION,S_STARTTIMEHOUR,S_STARTTIMEMIN," +
                           "LC_ID,LC_DESCRIPTION,LC_CATEGORY,LC_S_ID " +
                           "FROM DB2PM.PMRW_STEP, DB2PM.PMRW_LOADCONF " +
                           "WHERE S_ID = LC_S_ID";

        try {

            // Caching happens only after a successful prepare, so a failure is retried on the next
            // init.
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
        
        // The inherited dump is wrapped in marker lines.
        stringBuffer.append("*** DBT_LoadStep ---\n");
        stringBuffer.append(super.toString());
        stringBuffer.append("--- DBT_LoadStep ***\n");
        
        return stringBuffer.toString();
    }


}
