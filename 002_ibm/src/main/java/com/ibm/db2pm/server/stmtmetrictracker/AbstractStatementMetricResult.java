package com.ibm.db2pm.server.stmtmetrictracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Common base class for statement metric result objects.<br>
 * This is a metric object that transports data along the processing chain
 * within the statement metric tracker (com.ibm.db2pm.server.stmtmetrictracker),
 * e.g. from the metric retrieval layer to delta calculation and aggregation.<br>
 * This class uses the generic class <code>T</code> for transporting
 * absolute metrics or deltas.
 * @param <T> Generic metric object that is stored for each
 *        {@link StatementMetricType#getDataType()}.
 */
public class AbstractStatementMetricResult<T>
{
  /** Internal metric collection (metric type &lt;-&gt; metric). */
  protected final Map<StatementMetricType, T> metricMap = new HashMap<StatementMetricType, T>();

  /** Internal statement metric correlation id. */
  protected final String statementMetricCorrelationId;

  /**
   * Creates a new instance of {@link AbstractStatementMetricResult}.
   * @param _statementMetricCorrelationId Statement-specific correlation id.
   */
  public AbstractStatementMetricResult(String _statementMetricCorrelationId)
  {
    statementMetricCorrelationId = _statementMetricCorrelationId;
  }

  /**
   * Put/Store/Assign a metric value for the specified metric type -- keep
   * &lt;T&gt; for instance a Long or Integer object.<br>
   * A <code>null</code> value for <code>metricValue</code> clears the state
   * for the parameter metric type, resets/removes any previously specified
   * metric value for <code>metricType</code>.
   * @param metricType Metric type (i.e. {@link StatementMetricType} to set the
   *        value for.
   * @param metricValue Metric value to set for the parameter metric type - use
   *        <code>null</code> to reset the metric state for
   *        <code>metricType</code>
   * @throws ClassCastException This exception is thrown if the specified metric
   *         value for the parameter metric type is not an instance of what is
   *         specified in the metric type.
   */
  public void putMetric(StatementMetricType metricType, T metricValue)
  {
    // Null is never stored, so a null from getMetric means the type was never set or has been
    // cleared. With a null value a null metricType is accepted, since HashMap allows a null key.
    if (metricValue == null)
    {
      metricMap.remove(metricType);
    }
    else
    {
      // Needed because T is erased at runtime. Subclasses pass, e.g. an Integer value for a type
      // declared as Number.
      if (!metricType.getDataType().isAssignableFrom(metricValue.getClass()))
      {
        throw new ClassCastException("Metric type <" + metricType + "> has to be specified as <" + metricType.getDataType() + "> not <" + metricValue.getClass() + ">.");
      }
      metricMap.put(metricType, metricValue);
    }
  }

  /**
   * Returns a metric value (<code>&lt;T&gt;</code>) for the parameter metric
   * type or null. If no value is specified for the parameter metric type,
   * null is returned.
   * @param metricType Retrieve the metric value for the parameter metric type.
   * @return Metric value (<code>&lt;T&gt;</code>) for the parameter metric
   *         type or <code>null</code>.
   */
  public final T getMetric(StatementMetricType metricType)
  {
    return metricMap.get(metricType);
  }

  /**
   * Returns an {@link Iterator} for the internal used
   * {@link StatementMetricType} objects.<br>
   * @return {@link Iterator} for the internal used {@link StatementMetricType}
   *         objects in this instance.
   */
  public final Iterator<StatementMetricType> getMetricTypeIterator()
  {
    // This iterates the live key set: calling putMetric while iterating throws
    // ConcurrentModificationException, and remove() on the iterator deletes that metric.
    return metricMap.keySet().iterator();
  }

  /**
   * Get the statement metric correlation id.
   * @return Internal statement metric correlation id.
   * @see IStatementMetricPlugin
   */
  public final String getStatementMetricCorrelationId()
  {
    return statementMetricCorrelationId;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    StringBuilder buf = new StringBuilder();
    buf.append("StmtMetricCorrId=" + statementMetricCorrelationId);

    // Metrics are printed in HashMap order, which is not stable between runs.
    buf.append(";Metrics=" + metricMap);

    return buf.toString();
  }
}
