/*
 * Marker for time aggregators; adds nothing to IAggregatableMetric.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

public interface ITimeMetric<T extends IMetric> extends IAggregatableMetric<T> 
{

}
