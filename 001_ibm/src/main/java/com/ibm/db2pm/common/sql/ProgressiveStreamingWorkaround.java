package com.ibm.db2pm.common.sql;

import com.ibm.db2.jcc.DB2BaseDataSource;

import java.sql.Driver;
import java.util.Properties;

//--------------------------------------------------------------------------------------------------
/**
 * Disables progressive streaming to support BLOBs bigger than 1 MB for the affected
 * DB2 JDBC driver versions.
 * 
 * 
 */
public class ProgressiveStreamingWorkaround implements DB2JdbcWorkaround {

  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#applyWorkaround(java.util.Properties) */
  public void applyWorkaround(Properties connectionProperties) {
    // Properties values must be strings, so the int is converted. put replaces any value the
    // caller already set for this key.
    connectionProperties.put(KEY_PROGRESSIVE_STREAMING, String.valueOf(VALUE_PROGRESSIVE_STREAMING_NO)); 
  }
  
  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#applyWorkaround(com.ibm.db2.jcc.DB2BaseDataSource) */
  public void applyWorkaround(DB2BaseDataSource dataSource) {
    if (dataSource != null) {
      dataSource.setProgressiveStreaming(VALUE_PROGRESSIVE_STREAMING_NO);
      // This sets the same value as the properties variant, so both connection paths end with
      // progressive streaming off.
      assert dataSource.getProgressiveStreaming() == VALUE_PROGRESSIVE_STREAMING_NO;
    }
  }

  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#getWorkaroundDescription() */
  public String getWorkaroundDescription() {
      return "APAR IZ06831: Disable progressive streaming to support BLOBs > 1MB"; //$NON-NLS-1$
  }
  
  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#isValid(java.sql.Driver) */
  public boolean isValid(Driver driver) {
    // Stays true for major versions below 3, so older drivers get the workaround as well.
    boolean valid = true;
    
    int majorVersion = driver.getMajorVersion();
    int minorVersion = driver.getMinorVersion();

    // Driver versions 3.51 and 4.1 are affected. Versions 3.52, 4.2 and any 5.x are not.
    if (majorVersion == 3){
      valid = (minorVersion <= 51);
    } else if (majorVersion == 4) {
      valid = (minorVersion <= 1);
    } else if (majorVersion > 4) {
      valid = false;
    }
    
    return valid;
  }

  
  //===================================================================================================
  
  
  /**
   * This constant describes the key which forces DB2 to disable the use of the progressive streaming facility.
   */
  private static final String     KEY_PROGRESSIVE_STREAMING    = "progressiveStreaming";       //$NON-NLS-1$
  
  private static final int VALUE_PROGRESSIVE_STREAMING_NO = 2; 
  
}
