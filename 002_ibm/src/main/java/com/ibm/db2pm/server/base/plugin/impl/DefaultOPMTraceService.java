/*
 * Singleton that keeps one TraceRouter2 per plug-in instance id and hands out tracers wrapping
 * that router for a trace category. Callers register a router under an id, getTracer looks it up
 * and wraps it with the category constant chosen by getTraceRouterCategory, and deregistration
 * drops the id. The map is a Hashtable, so each single map operation is synchronized.
 */
package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.definitions.OPMTraceService;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class DefaultOPMTraceService implements OPMTraceService {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	private static DefaultOPMTraceService instance = null;
	private Map<Long, TraceRouter2> pluginTracerMap = new Hashtable<Long, TraceRouter2>();

	private DefaultOPMTraceService() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public final static synchronized DefaultOPMTraceService getInstance() {
		if (instance == null) {
			instance = new DefaultOPMTraceService();
		}
		return instance;
	}

	public PluginTracer getTracer(long instanceId) {
		// Uses the PLUGIN category when no category is given.
		return getTracer(instanceId, traceCategoryEnum.PLUGIN);
	}

	public PluginTracer getTracer(long instanceId, traceCategoryEnum traceCategory) {
		TraceRouter2 pt = pluginTracerMap.get(new Long(instanceId));

		// An unregistered id falls back to a router on a new temporary file. That router is put
		// into the map, so later calls for the same id reuse it until a router is registered.
		if (pt == null) {
			System.err.println("No registered plugin tracer for instance <" + instanceId + "> found!");
			// fall back to a trace router writing into a temporary file
			try {
				File f = File.createTempFile("opmTrace", ".trc");
				pt = new TraceRouter2(f.getAbsolutePath(), "ALL", 5);
				pluginTracerMap.putIfAbsent(new Long(instanceId), pt);
			} catch (IOException iox) {
				iox.printStackTrace();
				// Callers must cope with a null tracer when the temporary file cannot be created.
				return null;
			}
		}
		return pt.createTraceRouterWrapper(getTraceRouterCategory(traceCategory));
	}

	public void registerTraceRouter2(long instanceId, TraceRouter2 tr2) {
		// Replaces any router already stored for the id, including a fallback temporary-file
		// router.
		pluginTracerMap.put(new Long(instanceId), tr2);
	}

	public void deregisterTraceRouter2(long instanceId) {
		try {
			pluginTracerMap.remove(new Long(instanceId));
		} catch (Exception ignore) {
		}
	}

	/**
	 * Any other value, null included, maps to TraceRouter2.PLUGIN, because the checks compare with
	 * ==.
	 */
	private long getTraceRouterCategory(traceCategoryEnum traceCategory) {
		if (traceCategory == traceCategoryEnum.PLUGIN_STATEMENT_METRIC_TRACKER) {
			return TraceRouter2.STMT_MET;
		} else if (traceCategory == traceCategoryEnum.PLUGIN_STATEMENT_TRACKER) {
			return TraceRouter2.STMT_TRC;
		} else if (traceCategory == traceCategoryEnum.PLUGIN_SQL_COLLECTOR) {
			return TraceRouter2.SQL_COLL;
		} else {
			return TraceRouter2.PLUGIN;
		}
	}

}
