package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;

import java.util.Properties;

/**
 * Common factory to create IStatementMetricPlugin instances for the
 * corresponding database version.
 * @see IStatementMetricPlugin
 */
public interface IStatementMetricPluginFactory
{
  /**
   * Creates an instance of the {@link IStatementMetricPlugin}.
   * 
   * @param db
   *          The database version.
   * @param monitoredDatabase
   *          The monitored database.
   * @param instanceId
   *          The instance id for the plugin creation.
   * @param configProperties
   *          Configuration properties.
   * @return The IStatementMetricPlugin instance.
   * @throws Exception
   *          If the plugin could not be created.
   */
  public IStatementMetricPlugin createStatementMetricPlugin(DatabaseVersion db,
      MonitoredDatabase monitoredDatabase,
      long instanceId,
      Properties configProperties) throws Exception;

}
