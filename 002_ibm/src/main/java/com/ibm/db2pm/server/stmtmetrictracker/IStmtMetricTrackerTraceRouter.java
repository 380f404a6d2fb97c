package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * A marker interface for routing traces, this merges
 * {@link PluginTracer} and {@link ITracer}.
 */
public interface IStmtMetricTrackerTraceRouter extends PluginTracer, ITracer
{

}
