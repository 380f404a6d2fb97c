package com.ibm.db2pm.server.statementtracker;

import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;

/**
 * The interface definition for the plugin tracer to include performance measurent
 *
 */
public interface StmtTrackerTraceRouter extends PluginTracer {
	
	/**
	 * @return true if performance tracing is enabled
	 */
	public boolean isPerformanceTraceEnabled();

	/**
	 * Sets the performance trace enabled flag to 'enabled'. True indicates performance
	 * tracing is enabled.
	 * @param enabled boolean true if detailed performance traces are to be created.
	 */
	public void setPerformanceTraceEnabled(boolean enabled);

}
