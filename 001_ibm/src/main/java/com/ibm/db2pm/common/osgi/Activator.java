/*
 * Bundle activator: on start it stores the bundle context in a static field, reads the bundle's
 * symbolic name from its manifest headers, routes tracing to RsApiTraceWriter and logs a start
 * message at WARN level. On stop it only prints a message to standard output.
 */
package com.ibm.db2pm.common.osgi;

import com.ibm.datatools.perf.repository.IRsApiTracer;
import com.ibm.datatools.perf.repository.RsApiTraceWriter;
import com.ibm.datatools.perf.repository.RsApiTracer;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.CommonOSGIUtilities;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	protected static String bundleID = new String();
	
    public static BundleContext context;

    public void start(BundleContext bundleContext) throws Exception {

        context = bundleContext;

        Activator.bundleID = context.getBundle().getHeaders().get("Bundle-SymbolicName");        
        // This registration happens before the tracer below is fetched and used for the start
        // message.
        setTargetTraceWriter();
       
        RsApiTracer tracer = RsApiTracer.getTracer(this.getClass());        
        CommonOSGIUtilities.traceWithPrintOut(tracer, IRsApiTracer.TraceLevel.WARN, "Bundle " + bundleID + ": Started.");
    }
    
    private static void setTargetTraceWriter() {
		TraceWriterRegistry.getInstance().setTargetTraceWriterClass(RsApiTraceWriter.class);
		TraceWriterRegistry.getInstance().registerTraceWriter(RsApiTraceWriter.getInstance());
    }    

    public void stop(BundleContext bundleContext) throws Exception {
    	System.out.println("Bundle " + bundleID + " stopped.");
    }

}
