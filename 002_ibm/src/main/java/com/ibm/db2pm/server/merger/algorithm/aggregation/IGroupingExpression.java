package com.ibm.db2pm.server.merger.algorithm.aggregation;

/**
 * A marker interface for grouping expressions.
 * 
 */
public interface IGroupingExpression {
}
