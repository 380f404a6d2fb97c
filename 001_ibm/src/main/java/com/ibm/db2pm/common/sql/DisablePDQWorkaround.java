/*
 * Turns off the driver's monitorEnabled setting, either as a string entry in the connection
 * properties or directly on a DB2 data source; because isValid accepts any driver,
 * JDBCDriverManager applies it to every connection it opens through a driver.
 */
package com.ibm.db2pm.common.sql;

import com.ibm.db2.jcc.DB2BaseDataSource;

import java.sql.Driver;
import java.util.Properties;

//--------------------------------------------------------------------------------------------------
/**
 * Disables PDQ and/or CMX monitoring.
 * 
 * 
 */

public class DisablePDQWorkaround implements DB2JdbcWorkaround {

  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#applyWorkaround(java.util.Properties) */
  public void applyWorkaround(Properties connectionProperties) {
    // Properties entries handed to the driver are strings, so the int is stored as its decimal
    // text, the same value the data source variant sets.
    connectionProperties.put(CMX_MONITOR_KEY, String.valueOf(CMX_MONITOR_OFF_VALUE)); 
  }
  
  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#applyWorkaround(com.ibm.db2.jcc.DB2BaseDataSource) */
  public void applyWorkaround(DB2BaseDataSource dataSource) {
    // A null data source is ignored rather than raising an exception.
    if (dataSource != null) {
      dataSource.setMonitorEnabled(CMX_MONITOR_OFF_VALUE);
      // Ensure that the property has actually been changed in the DB2 data source object
      assert dataSource.getMonitorEnabled() == CMX_MONITOR_OFF_VALUE;
    }
  }

  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#getWorkaroundDescription() */
  public String getWorkaroundDescription() {
      return "General: Disables PDQ/CMX monitoring for PE/OPM related connections."; //$NON-NLS-1$
  }
  
  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#isValid(java.sql.Driver) */
  public boolean isValid(Driver driver) {
    // Always returning true makes isWorkaroundAvailable true for every driver, so
    // JDBCDriverManager always moves user and password into a properties object before connecting.
    return true;
  }
  
  
  //==================================================================================================
  

  private static final String CMX_MONITOR_KEY = "monitorEnabled";  //$NON-NLS-1$
  private static final int CMX_MONITOR_OFF_VALUE = 2;
  
}
