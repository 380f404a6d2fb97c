/*
 * Hands out host-connection DAOs through a lazily created single factory instance. Each DAO is
 * bound to a subsystem. Cluster definition DAOs come in a plain form and a read-only form, and
 * counter access DAOs are also provided. The read-only form is configured from a Properties
 * object: every table and column name is set first, then its SQL statements are prepared.
 */
package com.ibm.db2pm.end2end.connectors.hostconnection;

import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.HostConnectionClusterDefinitionDAO;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.HostConnectionCounterAccessDAO;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.Properties;

public class End2EndDAOFactory
{
  private static final String           COPYRIGHT             = new String("Licensed Materials - Property of Examplesoft\n" + //$NON-NLS-1$
                                                                     "5724-F89\n" + //$NON-NLS-1$
                                                                     "5724-F90\n" + //$NON-NLS-1$
                                                                     "5655-J49\n" + //$NON-NLS-1$
                                                                     "5655-J50\n" +
                                                                     "5697-H82\n" +
                                                                     "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                                                                     "(C) Copyright Examplesoft Ltd. 1985, 2009.\n");  //$NON-NLS-1$

  /**
   * Null until the first getInstance call creates the factory; later calls return the same object.
   */
  private static End2EndDAOFactory      instance              = null;

  /**
   * Private, so getInstance is the only way to obtain the factory.
   */
  private End2EndDAOFactory()
  {

  }
  
  public final static End2EndDAOFactory getInstance()
  {
    if (instance == null)
      instance = new End2EndDAOFactory();
    return instance;
  }
  
  public ClusterDefinitionDAO createClusterDefinitionDAO(Subsystem subsystem)
  {
    // Each call builds a new DAO; nothing is cached or shared between callers.
    return new HostConnectionClusterDefinitionDAO(subsystem);
  }
  
  /**
   * properties must be non-null. A missing key makes getProperty return null, and that null is
   * passed on to the DAO unchanged.
   */
  public ClusterDefinitionDAO createROClusterDefinitionDAO(Subsystem subsystem, Properties properties)
  {
    HostConnectionClusterDefinitionDAO dao = new HostConnectionClusterDefinitionDAO(subsystem);
    // Keys WCG_TABLENAME, WC_TABLENAME, DB_TABLENAME and I_TABLENAME are passed in that order,
    // matching the setter's parameter order.
    dao.setTableNames(properties.getProperty("WCG_TABLENAME"),
                      properties.getProperty("WC_TABLENAME"),
                      properties.getProperty("DB_TABLENAME"),
                      properties.getProperty("I_TABLENAME"));
    dao.setDatabaseColumnNames(properties.getProperty("DB_COL_NAME"),
                               properties.getProperty("DB_COL_INSTANCE_ID"));
    dao.setInstancesColumnNames(properties.getProperty("I_COL_INSTANCE_ID"),
                                properties.getProperty("I_COL_INSTANCE_TYPE"));
    dao.setWCTableColumnNames(properties.getProperty("WC_COL_ID"),
                              properties.getProperty("WC_COL_NAME"),
                              properties.getProperty("WC_COL_WLCLUSTEGROUP_ID"),
                              properties.getProperty("WC_COL_ATTRIBUTES"),
                              properties.getProperty("WC_COL_THRESHOLD_W"),
                              properties.getProperty("WC_COL_THRESHOLD_P"));
    dao.setWCGTableColumnNames(properties.getProperty("WCG_COL_ID"),
                               properties.getProperty("WCG_COL_INSTANCE_ID"),
                               properties.getProperty("WCG_COL_INSTANCE_TYPE"),
                               properties.getProperty("WCG_COL_DB_NAME"),
                               properties.getProperty("WCG_COL_NAME"),
                               properties.getProperty("WCG_COL_DESCRIPTION"),
                               properties.getProperty("WCG_COL_ENABLED"),
                               properties.getProperty("WCG_COL_THRESHOLD_W"),
                               properties.getProperty("WCG_COL_THRESHOLD_P"),
                               properties.getProperty("WCG_COL_ATTRIBUTES"),
                               properties.getProperty("WCG_COL_FILTER"),
                               properties.getProperty("WCG_COL_LAST_EDIT_TIMESTAMP"));
    // Called only after every table and column name above is set, so the DAO is returned already
    // prepared.
    dao.initizalizeROCompatibilitSQLStatements();
    return dao;
  }
  public CounterAccessDAO createCounterAccessDAO(Subsystem subsystem)
  {
    // Each call returns a new counter DAO for the subsystem, which
    // CounterCalculationFacadeUtilities can then drive across aggregation levels.
    return new HostConnectionCounterAccessDAO(subsystem);
  }
}
