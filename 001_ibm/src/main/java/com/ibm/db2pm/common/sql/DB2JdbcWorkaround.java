package com.ibm.db2pm.common.sql;

import com.ibm.db2.jcc.DB2BaseDataSource;

import java.sql.Driver;
import java.util.Properties;

//--------------------------------------------------------------------------------------------------
/**
 * A workaround for potential problems caused by driver and database bugs.
 * 
 */
public interface DB2JdbcWorkaround {

  /**
   * Returns whether this workaround has to be applied for the specified DB2 JDBC driver.
   * 
   * @param driver specifies the JDBC driver object, which can be used to get some information
   *          about the driver
   * @return true if the workaround applies to the driver
   */
  boolean isValid( Driver driver );

  /**
   * Applies the specific DB2 workaround to the given connection properties
   * 
   * @param connectionProperties the properties passed to the driver on connecting
   */
  public void applyWorkaround(Properties connectionProperties);
  
  /**
   * Applies the specific DB2 workaround to the given data source properties. 
   * 
   * @param dataSource the DB2 data source to modify
   */
  public void applyWorkaround(DB2BaseDataSource dataSource);
  
  /**
   * Returns a cause description for the specific bug in DB2.
   * @return the description of the workaround
   */
  public String getWorkaroundDescription();
}
