package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Implements the calculation of a time value according to the rules given by {@link PartitionedMetric}
 */
public class TimeMetric extends SumableMetric
{
  // copyright declaration
  @SuppressWarnings("unused")
  private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
                                    + "5724-Y94\n" //$NON-NLS-1$
                                      + " Copyright IBM Corp. 2010 All Rights Reserved.\n" //$NON-NLS-1$
                                        + "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
                                          + "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
                                            + "IBM Corp."; //$NON-NLS-1$
  
  public TimeMetric (ITracer tracer) {
    super(tracer);
  }

  /**
   * The ratio which is used for scaling the aggregate
   */
  private Double scalingRatio = null;
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.server.merger.algorithm.aggregation.SumableMetric#putSingleMetric(com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric, long, long, java.lang.Double)
   */
  @Override
  public void putSingleMetric (IAggregatableMetric memberMetric,
                               long memberTotalRqstTime,
                               long coordMemberTotalRqstTime,
                               Double scale)
  {
    // Each call overwrites the ratio, so the scale of the most recent call applies to the whole
    // sum when it is read.
    this.scalingRatio = scale;
    // The member value is first weighted by PartitionedMetric from memberTotalRqstTime and
    // coordMemberTotalRqstTime, then added like a plain sum.
    putValue(new PartitionedMetric(memberMetric.getAggregatedLongValue(), memberTotalRqstTime, coordMemberTotalRqstTime, tracer).getAggregatedLongValue());
  }
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.server.merger.algorithm.aggregation.SumableMetric#getAggregatedLongValue()
   */
  @Override
  public long getAggregatedLongValue ()
  {
    long result = super.getAggregatedLongValue();
    // Null means no scale was given and the sum is returned as is. The compound assignment
    // multiplies in double and truncates back to long, e.g. 1000 * 0.25 = 250 and 7 * 0.5 = 3.
    if (scalingRatio != null)
      result *= scalingRatio;
    
    return result;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.server.merger.algorithm.aggregation.SumableMetric#getAggregatedIntegerValue()
   */
  @Override
  public int getAggregatedIntegerValue ()
  {
    int result = super.getAggregatedIntegerValue();
    // Same scaling on the int result, truncated toward zero after the double multiply.
    if (scalingRatio != null)
      result *= scalingRatio;
    
    return result;
  }
}
