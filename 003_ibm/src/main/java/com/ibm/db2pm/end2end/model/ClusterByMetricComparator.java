package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.util.Comparator;

/**
 * Orders clusters by one scalar metric read from the metric model. Higher counter values compare
 * as smaller and sort first.
 */
public class ClusterByMetricComparator implements Comparator<AbstractClusterDefinition>{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
      + "5724-F89\n" //$NON-NLS-1$
      + "5724-F90\n" //$NON-NLS-1$
      + "5655-J49\n" //$NON-NLS-1$
      + "5655-J50\n" //$NON-NLS-1$
      + "5697-H82\n" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
    
  private final E2EMetricModel metricModel;
  private final IE2EMetricDefinition sortMetricDefinition;
  private final boolean ascending;
  
  public ClusterByMetricComparator(E2EMetricModel  _metricModel, IE2EMetricDefinition _sortMetric, boolean _ascending) {
    // Series metrics have no single value per cluster, so they are rejected at construction.
    if (E2EMetricType.getTypeForDefinition(_sortMetric).isSeries()) {
      throw new IllegalArgumentException(
    		  "ClusterByMetricComparator does not support metric series as a sort metric."
      );
    }
    
    this.metricModel = _metricModel;
    this.sortMetricDefinition = _sortMetric;
    this.ascending = _ascending;
  }

  /* (non-Javadoc)
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  public int compare(AbstractClusterDefinition o1, AbstractClusterDefinition o2) {
    
    E2EMetricTable t1 = metricModel.getClusterMetrics(o1);
    E2EMetricTable t2 = metricModel.getClusterMetrics(o2);
    
    E2EMetric m1 = t1.getMetric(sortMetricDefinition);
    E2EMetric m2 = t2.getMetric(sortMetricDefinition);
    
    // When a value is missing, infinity is used; two equal infinities compare as equal.
    int result =
      Double.compare(getCounterValueSafely(m2), getCounterValueSafely(m1));    
    return result;
  }

  /**
   * Returns the numeric value of the metric's counter. If no usable value is available and
   * ascending order is desired, Double.POSITIVE_INFINITY is returned, otherwise Double.NEGATIVE_INFINITY.
   * @param m the metric, may be null
   * @return the counter value
   */
  private double getCounterValueSafely(E2EMetric m) {
    double result;
    // ascending only chooses the fallback for missing values: positive infinity when true,
    // negative infinity when false.
    if (ascending) {
      result = Double.POSITIVE_INFINITY;
    }
    else {
      result = Double.NEGATIVE_INFINITY;
    }
    
    if (m != null && m.getCounter() != null) {
      Counter c = m.getCounter();
      if (c.isValid()) {
        // Plain numbers win. Time-of-day counters, whose value is not a Number, use the elapsed
        // time instead; invalid counters keep the fallback.
        if (c.getValueAsObject() instanceof Number) {
          result = ((Number)c.getValueAsObject()).doubleValue();
        }
        else if (c instanceof TODCounter) {
          result = ((TODCounter)c).getElapsedTime();
        }
      }
    }
    return result;
  }

}
