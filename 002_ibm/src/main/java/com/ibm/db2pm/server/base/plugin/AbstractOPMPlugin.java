package com.ibm.db2pm.server.base.plugin;

import com.ibm.datatools.perf.repository.util.OSGIUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMPlugin;
import com.ibm.db2pm.server.base.plugin.definitions.OPMTraceService;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;

import java.sql.SQLException;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;

/**
 * Abstract base class that contains general default
 * implementation of the OPMPlugin interface.
 * <p>
 * Don't implement the {@link OPMPlugin} interface directly. Use the
 * {@link AbstractOPMPlugin} as base class and implement the interface(s)
 * you want to provide in your OPM Server extension. 
 *
 */
public abstract class AbstractOPMPlugin implements OPMPlugin {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-Y94\n Copyright Example Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.";
	
	// The below methods provide some useful default implementations for plugin writers
	
    /**
     * Default implementation for plugin writers: Get the default tracer of this OPM instance
     * to write to instance specific trace and log file.
     *  
     * @param context The {@link BundleContext} provides access to the tracer service.
     * @param instanceId ID that identifies the instance for which the tracer is requested.
     * @return The tracer for this instance.
     */
    protected PluginTracer getTracer(BundleContext context, long instanceId) {
    	return getTracer(context, instanceId, OPMTraceService.traceCategoryEnum.PLUGIN);
    }
    
    /**
     * Default implementation for plugin writers: Get a tracer with given category of this 
     * OPM instance to write to instance specific trace and log file.
     * <p>
     * Use this method to separate trace output written by wrapper code for A and trace output
     * written by wrapper code B.
     *  
     * @param context The {@link BundleContext} provides access to the tracer service.
     * @param instanceId ID that identifies the instance for which the tracer is requested.
     * @param traceCategory The category of trace messages written to traces returned from this
     *                      method.
     * @return The tracer for this instance.
     */
    protected PluginTracer getTracer(BundleContext context, long instanceId, OPMTraceService.traceCategoryEnum traceCategory) {
    	try {
    		// The property table is empty, so any registered OPMTraceService qualifies. This
    		// matches registerAllServerSideOPMPluginImplementations, which registers the trace
    		// service without database type properties.
    		OPMTraceService traceService = (OPMTraceService) OSGIUtilities.getOSGiServiceImplementation(context, OPMTraceService.class.getName(), new Hashtable<String,String>());
    		// The tracer is fetched before the service is released on the next line. The returned
    		// tracer is then used after the service reference has been given back.
    		PluginTracer pt = traceService.getTracer(instanceId, traceCategory);
    		// only one method call => OSGi service not needed anymore
    		OSGIUtilities.unGetOSGiServiceImplementation(context, traceService);
    		return pt;
    	} catch (InvalidSyntaxException ise) {
    		// On a filter syntax error, a run with assertions enabled fails here with the
    		// exception message. Otherwise the caller receives null and must handle it before
    		// calling trace().
    		ise.printStackTrace();
    		assert(false): ise.getMessage();
    		return null;
    	}
    }

    /**
     * Log entries carry the runtime class name of the concrete plugin, not of AbstractOPMPlugin.
     */
    protected void trace(PluginTracer tracer, PluginTracer.detailLevel level, String msg) {
    	tracer.writeToLog(level, this.getClass().getName(), msg);
    }
    
    /**
     * Writes two log entries at the same level. The first is the message: for an SQLException it
     * is the extended message from JDBCUtilities, otherwise getMessage(), which may be null. The
     * second is the stack trace.
     */
    protected void trace(PluginTracer tracer, PluginTracer.detailLevel level, Exception ex) {
    	if (ex instanceof SQLException) {
	    	tracer.writeToLog(level, this.getClass().getName(), JDBCUtilities.getExtendedSQLErrorMessage((SQLException)ex));
	    } else {
	    	tracer.writeToLog(level, this.getClass().getName(), ex.getMessage());
	    }
    	// Only this exception's own frames are written, one per CRLF-terminated line. The cause
    	// chain is not followed.
    	StackTraceElement[] ste = ex.getStackTrace();	
    	StringBuffer buf = new StringBuffer();
    	for (int i=0;i<ste.length;i++) {
    		buf.append(ste[i].toString());
    		buf.append("\r\n");
    	} // end for
    	tracer.writeToLog(level, this.getClass().getName(), buf.toString()); 
    }
    
}
