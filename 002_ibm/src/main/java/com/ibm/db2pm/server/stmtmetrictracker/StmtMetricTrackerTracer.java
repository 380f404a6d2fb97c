package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.base.plugin.impl.TraceRouterWrapper;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Statement metric tracker tracer.
 */
public class StmtMetricTrackerTracer extends TraceRouterWrapper implements IStmtMetricTrackerTraceRouter {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-Y94\n Copyright Sample Vendor Inc. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor Inc."; //$NON-NLS-1$
	
	/**
	 * Creates a new tracer instance for the Statement Metric Tracker.
	 * @param tr
	 * 		Tracerouter
	 */
	public StmtMetricTrackerTracer(TraceRouter2 tr) {
		super(tr, TraceRouter2.STMT_MET);
	}

	
	/**
	 * Always true for every level, null included, so a caller that checks this before building a
	 * message always builds it.
	 */
	@Override
	public boolean isLevelEqualOrBroader(ITracer.TraceLevel level) {
		//every trace level is accepted
		return true;
	}

	
	@Override
	public void log(ITracer.TraceLevel level,
			Class loggingClass,
			String logMessage)
	{
		this.writeToLog(this.traceLevelToDetailLevel(level), loggingClass.getName(), logMessage);
	}

	
	@Override
	public void log(ITracer.TraceLevel level,
			Class loggingClass,
			String logMessage,
			Throwable exception)
	{
		// Appends the exception's toString() rather than its stack trace: "Load failed" with an
		// IOException gives "Load failed. reason: java.io.IOException: ...". A null exception or
		// loggingClass throws a NullPointerException.
		this.writeToLog(this.traceLevelToDetailLevel(level),
				loggingClass.getName(),
				logMessage + ". reason: " + exception.toString()); //$NON-NLS-1$
	}	
	
	
	/**
	 * Translates a trace level into a detail level.
	 * @param level
	 * 		the trace level
	 * @return
	 * 		the detail level
	 */
	private PluginTracer.detailLevel traceLevelToDetailLevel(ITracer.TraceLevel level) {
		if (level == ITracer.TraceLevel.ERROR) {
			return PluginTracer.detailLevel.ERROR;
		}
		else if (level == ITracer.TraceLevel.CALL) {
			return PluginTracer.detailLevel.CALL;
		}
		else if (level == ITracer.TraceLevel.TRACE) {
			return PluginTracer.detailLevel.TRACE;
		}
		else if (level == ITracer.TraceLevel.DETAILED) {
			return PluginTracer.detailLevel.DETAILED;
		}
		
		// Any level without a branch above, null included, is written as COMPLETE.
		return PluginTracer.detailLevel.COMPLETE;
	}

}
