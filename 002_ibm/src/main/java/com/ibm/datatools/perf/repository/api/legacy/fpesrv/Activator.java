/*
 * Keeps the OSGi bundle context in a public static field while the bundle is active and passes it
 * to OPMPluginUtilities to register server-side plugin implementations.
 */
package com.ibm.datatools.perf.repository.api.legacy.fpesrv;

import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	/**
	 * Shared through static access; it is null before start and after stop, so readers must allow
	 * for null.
	 */
	public static BundleContext bundleContext;
	
	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
    public void start(BundleContext bundleContxt) throws Exception {
        bundleContext = bundleContxt;
        
        // The field is assigned before this call, so it is already set while registration runs.
        OPMPluginUtilities.registerAllServerSideOPMPluginImplementations(bundleContext);
    }
    
	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */	
	public void stop(BundleContext context) throws Exception {
		bundleContext = null;
	}
}
