package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.server.stmtmetrictracker.aggregation.IAggregation;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IDeltaCalculator;
import com.ibm.db2pm.server.stmtmetrictracker.storage.IDataStorage;

/**
 * The dependency factory is the central entrance (lookup) point for the
 * dependencies required by the statement metric tracker.
 */
public interface IDependencyFactory
{

  /**
   * Shuts down all plugins (statement metric/delta calculation/data storage).
   * @throws StatementMetricTrackerException Thrown if shutting down the
   *         plugins failed.
   */
  public void shutdownAllPlugins() throws StatementMetricTrackerException;

  /**
   * Set/replace the last error message that has occurred.
   * @param errorMsg Human readable error message.
   */
  public void setErrorMessage(String errorMsg);

  /**
   * Creates a delta calculator instance for delta calculation with an
   * implementation of {@link IDeltaCalculator}.
   * @return Implementation of {@link IDeltaCalculator} that performs delta
   *         calculation for metrics.
   */
  public IDeltaCalculator createDeltaCalculator();

  /**
   * Creates an aggregation plugin instance for delta calculated data aggregation.
   * @return Implementation of {@link IAggregation} that performs aggregation
   *         of previously delta calculated metrics.
   */
  public IAggregation createDeltaCalculatedDataHandler();

  /**
   * Creates a data storage instance that is able to deal with aggregated data.
   * @return Implementation of {@link IDataStorage} that performs storage of
   *         metrics that have previously been delta calculated and aggregated.
   */
  public IDataStorage createAggregatedDataHandler();

  /**
   * Get the list of package names for which SQL metrics should be collected
   * and stored.
   * @return Package names for which the plugin should get SQL metrics.
   */
  public String[] getPackageNamesFilter();

}
