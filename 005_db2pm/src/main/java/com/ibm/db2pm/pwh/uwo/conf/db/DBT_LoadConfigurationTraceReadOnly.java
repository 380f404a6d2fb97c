/*
 * A read-only counterpart that loads trace rows into DBE_LoadConfigurationTrace entities from the
 * PMRO tables rather than the PMRW ones. Only init and prepareSelect are overridden: init prepares
 * one statement per connection through prepareSelect on first use, runs it, and appends one entity
 * per row to the inherited rows vector. Failures close the result set and surface as
 * DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;


public class DBT_LoadConfigurationTraceReadOnly extends DBTable implements DBC_LoadConfigurationTrace , DBC_LoadConfiguration {
  
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


    /**
     * This class has its own static cache, so its PMRO statement is kept apart from the PMRW
     * statement that DBT_LoadConfigurationTrace caches for the same connection.
     */
    protected static Hashtable preparedSelect = new Hashtable(20);


    /**
     * @param con
     * @param type
     * @exception java.sql.SQLException
     */
    public DBT_LoadConfigurationTraceReadOnly(Connection con, String type)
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

            // The statement is prepared on first use per connection and reused after that.
            if (preparedSelect.get(connection) == null) prepareSelect();

            resultSet = ((PreparedStatement)preparedSelect.get(connection)).executeQuery();
            while (resultSet.next()) {

                DBE_LoadConfigurationTrace dbeLoadConfigurationTrace = new DBE_LoadConfigurationTrace();

                // Each row becomes one entity keyed by LCT_ID and linked through LCT_LC_ID to its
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
                // The close error is swallowed so that the original exception is reported.
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {}

            // A DBE_Exception passes through; other exceptions are wrapped with routine, which is
            // null in this method.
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
        // This is the same join as the read-write variant, against the PMRO tables; only trace
        // rows with a matching LC_ID are returned.
        String selectSQL = "SELECT LCT_ID,LCT_EVENTTYPE,LCT_LC_ID FROM DB2PM.PMRO_LOADCONF, "
          + "DB2PM.PMRO_LOADCONF_TRACE WHERE LC_ID = LCT_LC_ID";

        try {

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
        
        stringBuffer.append("*** DBT_LoadStepConfReadOnly ---\n");
        stringBuffer.append(super.toString());
        stringBuffer.append("--- DBT_LoadStepConfReadOnly ***\n");
        
        return stringBuffer.toString();
    }


}
