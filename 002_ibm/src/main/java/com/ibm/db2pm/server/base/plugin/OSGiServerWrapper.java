/*
 * Starts and stops the Eclipse OSGi framework through reflection, so there is no compile-time
 * reference to EclipseStarter. The constructor looks up the class and its static startup and
 * shutdown methods once. startup and shutdown then invoke them.
 */
package com.ibm.db2pm.server.base.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.osgi.framework.BundleContext;

/**
 * Helper class to start up and shut down the Eclipse OSGi framework via reflection.
 *
 */
public class OSGiServerWrapper {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-Y94\n Copyright Example Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.";

	private Class<?> osgiServerClass;
	private Method osgiServerStartupMethod;
	private Method osgiServerShutdownMethod;
	
	/**
	 * Fails with ClassNotFoundException or NoSuchMethodException when the launcher class or these
	 * method signatures are absent at run time, before any framework start is attempted.
	 */
	protected OSGiServerWrapper() throws ClassNotFoundException, NoSuchMethodException {
		osgiServerClass = Class.forName("org.eclipse.core.runtime.adaptor.EclipseStarter");
		osgiServerStartupMethod = osgiServerClass.getMethod("startup", new Class[] {String[].class, Runnable.class});
		osgiServerShutdownMethod = osgiServerClass.getMethod("shutdown");
	}
	
	protected BundleContext startup(String[] arguments, Runnable runnable) throws InvocationTargetException, IllegalAccessException {
		// The target is null because the launcher method is static. The result is cast to
		// BundleContext, and exceptions thrown inside startup arrive wrapped in
		// InvocationTargetException.
		return (BundleContext)osgiServerStartupMethod.invoke(null, new Object[] {arguments, runnable});
	}
	
	protected void shutdown() throws InvocationTargetException, IllegalAccessException {
		osgiServerShutdownMethod.invoke(null, new Object[] {});		
	}
	
}
