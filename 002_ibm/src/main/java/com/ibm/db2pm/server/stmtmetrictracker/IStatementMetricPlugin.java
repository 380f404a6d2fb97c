package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.server.base.plugin.definitions.OPMMetricPlugin;
import com.ibm.db2pm.server.base.plugin.definitions.OPMResultIterator;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;

/**
 * SQL Statement metric plugin.<br>
 * This extends {@link OPMMetricPlugin} and provides method(s) to access
 * statement-related data.<br>
 * 
 * @see OPMMetricPlugin
 * @see OPMResultIterator
 * @see StatementFilter
 * @see StatementMetricResult
 */
public interface IStatementMetricPlugin extends OPMMetricPlugin
{

  /**
   * Returns statement metrics for the parameter {@link StatementFilter}.
   * @param statementsFilter Filter for the statement metric plugin.
   * @return The {@link OPMResultIterator} object that contains the retrieved
   *         statements (in type {@link StatementMetricResult}).
   * @throws PluginException Thrown if the plugin could not retrieve the
   *         requested statement metrics.
   */
  public OPMResultIterator<StatementMetricResult> getStatementMetrics(StatementFilter statementsFilter) throws PluginException;

}
