package com.ibm.db2pm.server.base.sqlservice;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Purpose:     general data provider component for SQL collection
 * 
 * Description: if a new data source has to be operated this interface must be implemented
 * 
 * Constraints: 
 * 
 */
public interface PEDataProvider
{
  /**
   * initialize data provider
   * 
   * @param context_p
   * @param con_p
   */
  public void initialize(SourceContext context_p, Connection con_p);
  
  /**
   * get name of the data source
   * 
   * @return name of the data provider
   */
  public String getDataProviderName();
  
  /**
   * iterate data source based on history or inflight
   * 
   * @param context_p
   * @param con_p
   * @param colCat_p
   * @param history_p
   * @throws SQLException
   * @throws Exception
   */
  public void iterate(SourceContext context_p, Connection con_p, PESQLColCat colCat_p,boolean history_p ) throws SQLException,Exception;
  
  /**
   * terminate data source
   * 
   * @param context_p
   * @param con_p
   */
  public void terminate(SourceContext context_p, Connection con_p);
  
  /**
   * reset data source
   * 
   * @param context_p
   * @param con_p
   */
  public void reset(SourceContext context_p, Connection con_p);
}
