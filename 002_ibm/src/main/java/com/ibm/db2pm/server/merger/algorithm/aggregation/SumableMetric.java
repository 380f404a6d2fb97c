/*
 * Keeps a running sum of long or int samples and skips any input equal to the TransferObjectTools
 * null marker for its type. The sum starts at the long null marker and keeps it until a real value
 * arrives, so an empty aggregate reads back as "no value". Values come in through putValue or
 * putSingleMetric and are read back with the getters, and clear() resets the sum for reuse.
 */
package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * this is the standard implementation of {@link IAggregatableMetric} to aggregate summable metric values. <br>
 * <br>
 * If there is no value provided rather {@value TransferObjectTools#INT_NULL_VALUE_FOR_PRIMITIVES} or {@value TransferObjectTools#LONG_NULL_VALUE_FOR_PRIMITIVES} will be returned at aggregation
 */
public class SumableMetric implements IAggregatableMetric
  {
    /**
     * copyright declaration
     */
    @SuppressWarnings ("unused")
    private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n"
                            + "5724-F89\n"
                              + "5724-F90\n"
                                + "5655-J49\n"
                                  + "5655-J50\n"
                                    + "5697-H82\n\n"
                                      + "(C) Copyright IBM Corp. 1985, 2009.\n";
    
    /**
     * Holding the null marker doubles as the empty state, so no separate flag is needed.
     */
    private long sum = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
    
    /**
     * Unused here, but TimeMetric passes it on to PartitionedMetric.
     */
    ITracer tracer;
    
    public SumableMetric (ITracer tracer) {
      this.tracer = tracer;
    }
    
    
    /* (non-Javadoc)
     * @see com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric#putValue(long)
     */
    public void putValue(long value) 
      {
        if (value != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
          // The first real value replaces the marker instead of being added to it: starting empty,
          // putValue(5) gives 5, then putValue(3) gives addPrimitives(5, 3).
          if (sum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
            sum = value;
          } else {
            sum = TransferObjectTools.addPrimitives(sum,value);
          }
        }
      }
    
    /* (non-Javadoc)
     * @see com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric#putValue(int)
     */
    public void putValue (int value) 
      {
        // Each overload compares against the null marker of its own type, and a valid int widens
        // into the long sum.
        if (value != TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES) {
          if (sum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
            sum = value;
          } else {
            sum = TransferObjectTools.addPrimitives(sum,value);
          }
        }
      }    
    
    /* (non-Javadoc)
     * @see com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric#getAggregatedLongValue()
     */
    public long getAggregatedLongValue()
      {
        return sum;
      }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric#getAggregatedIntegerValue()
     */
    public int getAggregatedIntegerValue()
      {
        // An empty sum maps to the int null marker rather than to a cast of the long marker.
        if (sum == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
          return TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
        } else {
          // The narrowing cast keeps only the low 32 bits, so a total outside int range wraps.
          return (int)sum;
        }
      }
  
    /* (non-Javadoc)
     * @see com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric#clear()
     */
    public void clear()
      {
        sum = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;        
      }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric#putSingleMetric(com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric, long, long)
     */
    public void putSingleMetric(IAggregatableMetric memberMetric, long memberTotalRqstTime, long coordMemberTotalRqstTime)
    {
      // The request-time arguments are ignored, and the member's total is added as one more
      // sample, so a null member total is skipped.
      putValue(memberMetric.getAggregatedLongValue());
    }
    
    /**
     * The scale is ignored here; TimeMetric overrides this overload to apply it.
     */
    public void putSingleMetric(IAggregatableMetric memberMetric,
                                long memberTotalRqstTime,
                                long coordMemberTotalRqstTime,
                                Double scale)
    {
      putValue(memberMetric.getAggregatedLongValue());
    }

  }
