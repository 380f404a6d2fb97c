package com.ibm.db2pm.common.sql;

import com.ibm.db2.jcc.DB2BaseDataSource;

import java.sql.Driver;
import java.util.Properties;

//--------------------------------------------------------------------------------------------------
/**
 *
 * Disables the access to currently committed data (CC) for the CS isolation level, so that
 * readers wait for the outcome of changes that have not been committed yet.
 *
 */
public class DB297CurrentCommitWorkaround implements DB2JdbcWorkaround {

  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#applyWorkaround(java.util.Properties) */
  public void applyWorkaround(Properties connectionProperties) {
    // Properties values must be strings, so the int is converted. put replaces any value the
    // caller already set for this key.
    connectionProperties.put(DB2_PARAM_KEY_CONC_ACC_RES, String.valueOf(DB2_PARAM_VAL_CONC_ACC_WAIT));
  }
  
  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#applyWorkaround(com.ibm.db2.jcc.DB2BaseDataSource) */
  public void applyWorkaround(DB2BaseDataSource dataSource) {
    // A null data source is ignored without error.
    if (dataSource != null) {
      // This sets the same value as the properties variant, so both connection paths end with the
      // same behaviour.
      dataSource.setConcurrentAccessResolution(DB2_PARAM_VAL_CONC_ACC_WAIT);
      // Ensure that the property has actually been changed in the DB2 data source object
      assert dataSource.getConcurrentAccessResolution() == DB2_PARAM_VAL_CONC_ACC_WAIT;
    }
  }

  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#getWorkaroundDescription() */
  public String getWorkaroundDescription() {
      // applyWorkarounds prints this text only when assertions are enabled.
      return "General: Disables CC ( access to currently committed data ) for CS isolation level."; //$NON-NLS-1$
  }
  
  /* @see com.ibm.db2pm.common.sql.DB2JdbcWorkaround#isValid(java.sql.Driver) */
  public boolean isValid(Driver driver) {
    // Applies to every driver, so isWorkaroundAvailable is true whenever this instance is
    // registered.
    return true;
  }
  
  
  //==================================================================================================
  
  
  /**
   * This constant describes the key which forces DB2 to disable CC.
   */
  private static final String     DB2_PARAM_KEY_CONC_ACC_RES = "concurrentAccessResolution"; //$NON-NLS-1$
  
  /**
   * This constant describes the value of the key which disables CC.
   */
  private static final int        DB2_PARAM_VAL_CONC_ACC_WAIT= 2;
  
}
