package com.ibm.datatools.perf.repository.util;

import com.ibm.datatools.perf.repository.trace.CommonTraceLevel;
import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.Version;

/**
 * This utility class provides common OSGi related functions.
 *
 */
public class OSGIUtilities {

	/** Copyright notice. */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-Y94\n" +
    " Copyright IBM Corp. 2009 All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with\n" +
    "IBM Corp."; 

    /** Maps OSGi service implementation objects to ServiceReferences (needed for unGet call). */
    private static final Map<Object,ServiceReference> referenceToServiceImplementationMap = new Hashtable<Object, ServiceReference>();
    
    /** Eclipse Lazy Start constant. */
    public static final String ECLIPSE_LAZY_START_MANIFEST_HEADER = "Eclipse-LazyStart";
    
    /**
     * Private constructor (default).
     */
    private OSGIUtilities() {
    	// hide constructor
    }
    
    /**
     * Creates a filter String for a using a call like this:
     * 
     * <pre>
     * ServiceReference [] sr = bundleContext.getServiceReferences(
     *      interfaceClassName, 
     *      OSGIUtilities.createOSGiServiceFilterString(interfaceClassName, keyValueMap));
     * if (sr!=null&&sr.length>0) {
     * 		InterfaceClass service = (InterfaceClass) bundleContext.getService(sr[0]);
     * 		...
     * 	}
     * </pre>
     * 
     * with the following characteristics:
     * <li> (&(objectClass=interfaceClassName)(key1=value1)(key2=value2)...)
     * 
     * See also <code>org.osgi.framework.BundleContext.getServiceReferences(String, String)</code> 
     * 
     * @param interfaceClassName Specifies valid interface/class name.
     * @param keyValueFilterMap Keys can be defined freely, values are inserted into the filter as given.
     *        Must not be null.
     * @return filter String that can be used with <code>org.osgi.framework.BundleContext.getServiceReferences(String, String)</code> 
     */
     public static final String createOSGiServiceFilterString(String interfaceClassName, Map<String,String> keyValueFilterMap) {
        // Builds "(&(objectClass=<name>)(k1=v1)...)". For example "a.B" with {k=v} gives
        // "(&(objectClass=a.B)(k=v))". An empty map still yields a valid one-operand AND,
        // "(&(objectClass=a.B))". A null map throws NullPointerException at the key iteration.
        StringBuffer buf = new StringBuffer();
        buf.append("(&");
        buf.append('(');
        buf.append(Constants.OBJECTCLASS);
        buf.append('=');
        buf.append(interfaceClassName);
        buf.append(')');
        // Clause order follows the map's iteration order, which does not matter because all
        // clauses are joined by AND.
        Iterator<String> keyIter = keyValueFilterMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            String value = keyValueFilterMap.get(key);
            buf.append('(');
            buf.append(key);
            buf.append('=');
            buf.append(value);
            buf.append(')');
        }
        // Closes the "(&" opened at the start, so the parentheses always balance regardless of how
        // many map entries follow.
        buf.append(')');
        return buf.toString();
    }
    
	/**
	 * Releases a service obtained by <code>getOSGiServiceImplementation(...)</code>
	 * call.
	 * 
	 * @param bundleContext cannot be null
	 * @param serviceImplementation should be an object returned by
	 * <code>getOSGiServiceImplementation(...)</code>
	 */
	public static final void unGetOSGiServiceImplementation(BundleContext bundleContext, Object serviceImplementation) {
        // The lookup goes by the service object's equals/hashCode. An object not obtained through
        // getOSGiServiceImplementation finds no reference here, so sr is null. The entry stays in
        // the map after the release, as other users of the same service object release it too.
        ServiceReference sr = referenceToServiceImplementationMap.get(serviceImplementation);
        bundleContext.ungetService(sr);
    }
	
	/**
	 * Gets the version of the specified bundle. This method only works
	 * in an OSGi environment.
	 * 
	 * @param bundle the bundle 
	 * @return Version of bundle or null if the bundle is null or the Bundle-Version manifest header is not set.
	 */
	public static Version getBundleVersion(Bundle bundle) {
		Version version = null;
		if (bundle!=null) {
		    // Manifest headers are read from the bundle's Dictionary. The value is converted with
		    // String.valueOf, so any header object type is accepted.
		    Dictionary<?,?> headers = bundle.getHeaders();
		    Object versionHeader = headers.get(Constants.BUNDLE_VERSION);
		    if (versionHeader!=null) {
		    	// A Bundle-Version value that does not parse as an OSGi version makes the Version
		    	// constructor throw IllegalArgumentException to the caller.
		    	version = new Version(String.valueOf(versionHeader));
		    }
		}
		return version;
	}
	
	/**
	 * Returns whether the bundle is marked lazy start with any of the two possible
	 * methods (Bundle-ActivationPolicy manifest header set to "lazy" or Eclipse-LazyStart manifest set
	 * to true).
	 * 
	 * @param bundle Bundle to be checked.
	 * @return true, if bundle is marked lazy start
	 */
	public static boolean hasLazyActivationPolicy(Bundle bundle) {
		if (bundle!=null) {
		    Dictionary<?,?> headers = bundle.getHeaders();
		    Object activationPolicyHeader = headers.get(Constants.BUNDLE_ACTIVATIONPOLICY);
		    String activationPolicy = null;
		    if (activationPolicyHeader!=null) {
		    	activationPolicy = String.valueOf(activationPolicyHeader);
		    }
		    Object eclipseLazyStartHeader = headers.get(OSGIUtilities.ECLIPSE_LAZY_START_MANIFEST_HEADER);
		    String eclipseLazyStart = null;
		    if (eclipseLazyStartHeader!=null) {
		    	eclipseLazyStart = String.valueOf(eclipseLazyStartHeader);
		    }
		    // Bundle-ActivationPolicy must equal "lazy" exactly and is case-sensitive.
		    // Eclipse-LazyStart is compared with "true" ignoring case. Either one is enough.
		    if ((activationPolicy!=null && activationPolicy.equals(Constants.ACTIVATION_LAZY)) || 
		    	(eclipseLazyStart!=null &&  eclipseLazyStart.equalsIgnoreCase("true"))) {
		    	return true;
		    }
		}	
		return false;
	}
	
	/**
	 * <p>
	 * This method starts a bundle transiently if it is in the RESOLVED or INSTALLED state,
	 * or in the STARTING state with a lazy activation policy.
	 * </p>
	 * <p>
	 * In any other state no startup is triggered; the reason is traced.
	 * 
	 * @param bundle Bundle to be started. Can be null.
	 */
	public static void startBundleSafely(Bundle bundle) {
		if (bundle!=null) {
			ITraceWriter tracer = TraceWriterRegistry.getInstance().getTraceWriter();
			try {
				// A lazily activated bundle waits in STARTING until a class load triggers it, and
				// start() forces activation now. START_TRANSIENT leaves the bundle's persistent
				// autostart setting unchanged. The state is read again for each comparison, so it
				// may change between reads.
				if ((bundle.getState() == Bundle.RESOLVED) || 
					(bundle.getState() == Bundle.INSTALLED) || 
					(hasLazyActivationPolicy(bundle) && bundle.getState()==Bundle.STARTING )) {

					if (tracer.isTraceEnabled(CommonTraceLevel.INFO)) {
						tracer.println("trying to start bundle : " + bundle.getSymbolicName()+ ". current bundle state is: " + getBundleStateName(bundle.getState()),CommonTraceLevel.INFO, OSGIUtilities.class.getName());
					}
					bundle.start(org.osgi.framework.Bundle.START_TRANSIENT);
				} else if (bundle.getState() == Bundle.ACTIVE){
					if (tracer.isTraceEnabled(CommonTraceLevel.INFO)) {
						tracer.println("no bundle startup was triggered because the bundle: "+ bundle.getSymbolicName()+ 
							" is already active with bundle state: "+ getBundleStateName(bundle.getState()),CommonTraceLevel.INFO, OSGIUtilities.class.getName()); 
					}
				}
				else {
					if (tracer.isTraceEnabled(CommonTraceLevel.ERROR)) {
						tracer.println("no bundle startup can be triggered because the bundle " 
							+ bundle.getSymbolicName()+ " is not is an appropriate state: " + getBundleStateName(bundle.getState()),CommonTraceLevel.ERROR, OSGIUtilities.class.getName());
					}
				}
			} catch (BundleException e) {
				// Start failures are traced at WARN and not rethrown, so callers cannot tell a
				// failed start from a successful one.
				if (tracer.isTraceEnabled(CommonTraceLevel.WARN)) {
							tracer.print("triggering a bundle startup failed for bundle: "+ bundle.getSymbolicName()+ 
							" The bundle state is: " + getBundleStateName(bundle.getState()),CommonTraceLevel.WARN, OSGIUtilities.class.getName(), e); 
				}
			}
		}
	}
	
	/**
	 * Retrieve the semantic name of the bundle state.
	 * 
	 * @param bundleState the bundle state as integer
	 * @return the text indicating the semantic value of the bundle state
	 */
	public static String getBundleStateName(int bundleState) {
		switch (bundleState) {
			case Bundle.ACTIVE: return "ACTIVE";
			case Bundle.INSTALLED: return "INSTALLED";
			case Bundle.RESOLVED: return "RESOLVED";
			case Bundle.STARTING: return "STARTING";
			case Bundle.STOPPING: return "STOPPING";
			case Bundle.UNINSTALLED: return "UNINSTALLED";
			// Values not known as Bundle states come back as their decimal text; for example 0
			// gives "0".
			default: return String.valueOf(bundleState);
		}
	}
	
    /**
     * Returns the implementation for an OSGi service. 
     * 
     * <code>
     * 	interface MyInterface {
     * 	...
     * 	}
     * 
     *  MyInterface implementationObject = (MyInterface) OSGIUtilities.getOSGiServiceImplementation(bundleContext, MyInterface.class.getName(), filterMap);
     * 	// use implementationObject here...
     * 
     *  ...
     * 	
     * 	// when finished using the implementation, release it like this:
     * 	OSGIUtilities.unGetOSGiServiceImplementation(bundleContext, implementationObject);
     * 	
     * 
     * </code>
     * 
     * @param bundleContext OSGi BundleContext, cannot be null
     * @param interfaceName cannot be null
     * @param filterKeyValueMap Keys can be defined freely, values are inserted into the filter as given.
     * @return Implementation for the interface/class name specified by <code>interfaceName</code>, or null if no service is found.
     * @throws InvalidSyntaxException forwards this exception from <code>org.osgi.framework.BundleContext.getServiceReferences(String, String)</code>.
     */
     public static final Object getOSGiServiceImplementation(BundleContext bundleContext, String interfaceName, Map<String,String> filterKeyValueMap) throws InvalidSyntaxException {
    	// Null arguments are rejected up front with a message, instead of failing later inside the
    	// framework call.
    	if (bundleContext==null) {
    		throw new NullPointerException("BundleContext must be specified!");
    	}
    	if (interfaceName==null) {
    		throw new NullPointerException("interfaceName must be specified!");
    	}
        Object result = null;
        try {
            // interfaceName is used both as the clazz argument and as the objectClass clause of
            // the filter.
            ServiceReference [] sr = bundleContext.getServiceReferences(interfaceName, createOSGiServiceFilterString(interfaceName, filterKeyValueMap));
            if (sr!=null&&sr.length>0) {
                // Only the first returned reference is used, even when several services match the
                // filter.
                result = bundleContext.getService(sr[0]);
                // The reference is remembered so that unGetOSGiServiceImplementation can release
                // it later. Getting the same service object again overwrites its earlier entry.
                if (result!=null) {
                    referenceToServiceImplementationMap.put(result,sr[0]);
                }
            }
            return result;
        } catch (InvalidSyntaxException ise) {
            // The exception is rethrown unchanged, with no extra handling.
            throw ise;
        }
    }
}
