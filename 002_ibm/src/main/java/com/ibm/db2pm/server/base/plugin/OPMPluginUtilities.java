package com.ibm.db2pm.server.base.plugin;

import com.ibm.datatools.perf.repository.api.legacy.fpesrv.Activator;
import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.datatools.perf.repository.srv.sqlcollector.SqlCollectionService;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.ISqlCollectionService;
import com.ibm.datatools.perf.repository.util.OSGIUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoService;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoService;
import com.ibm.db2pm.server.base.plugin.definitions.OPMConnectionService;
import com.ibm.db2pm.server.base.plugin.definitions.OPMInstanceInformationProvider;
import com.ibm.db2pm.server.base.plugin.definitions.OPMTraceService;
import com.ibm.db2pm.server.base.plugin.definitions.PEServiceDefinitionPlugin;
import com.ibm.db2pm.server.base.plugin.impl.DefaultOPMTraceService;
import com.ibm.db2pm.server.base.plugin.impl.LUWConnectionService;
import com.ibm.db2pm.server.base.plugin.impl.LUWInstanceInformationProvider;
import com.ibm.db2pm.server.base.plugin.impl.LUWMonitoredDbFactory;
import com.ibm.db2pm.server.base.plugin.impl.LUWServiceDefinitionPlugin;
import com.ibm.db2pm.server.base.plugin.impl.LUWStatementMetricPlugin;
import com.ibm.db2pm.server.base.plugin.impl.LUWStmtTrackerPlugin;
import com.ibm.db2pm.server.base.plugin.definitions.StmtTrackerPluginFactory;
import com.ibm.db2pm.server.stmtmetrictracker.IStatementMetricPluginFactory;
import com.ibm.db2pm.server.statementtracker.IMonitoredDbFactory;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.DB2ZOSAggregationFactory;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.IAggregatorsFactory;
import com.ibm.db2pm.services.misc.Debug;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceRegistration;

/**
 * Utility class to support the work with the OPM Server OSGi framework.
 * <p>
 * Describes common constants related to OPM OSGi and has helper methods
 * to deal with the OSGi framework.
 *
 */
public class OPMPluginUtilities {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-Y94\n Copyright Example Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.";
	
	public static final String KEY_OSGI_FILTER_DATABASE_TYPE    = "opm.databaseType";
	public static final String KEY_OSGI_FILTER_DATABASE_VERSION = "opm.databaseVersion";
	
	/**
	 * Checked before Activator.bundleContext. When it is null, the activator's context is used
	 * instead.
	 */
	protected static BundleContext systemBundleContext = null;
	
	// against instantiation
	private OPMPluginUtilities() { }

	/**
	 * OSGi counts service use per bundle context. Use the two-argument variant when the service
	 * was obtained through a context other than the system one.
	 */
	public static final void unGetOPMPluginImplementation(Object pluginImplementation) {
		unGetOPMPluginImplementation(pluginImplementation, getSystemBundleContext());
	}
	
    public static final void unGetOPMPluginImplementation(Object pluginImplementation, BundleContext bundleContext) {
    	OSGIUtilities.unGetOSGiServiceImplementation(bundleContext, pluginImplementation);
    }
    
    /**
     * Get an OSGi service implementation for the given interface class and database type for all database versions.
     * 
     * @param interfaceClass The {@link Class} of the interface provided by the plugin.
     * @param databaseType The database type used to obtain implementation.
     * @return The OPMPlugin implementation with the given databaseType and for any database version.
     * @see OPMPluginUtilities#KEY_OSGI_FILTER_DATABASE_TYPE
     */
    public static final Object getOPMPluginImplementation(Class<?> interfaceClass, DatabaseType databaseType) {
    	// Throws NullPointerException from getSystemBundleContext when no context is available.
    	return getOPMPluginImplementation(interfaceClass, databaseType, getSystemBundleContext());
    }
    
    /**
     * Tries to find an OSGi service that implements the given interface class.
     * 
     * @param interfaceClass The expected class of the returned service.
     * @return An implementation of the service or null.
     */
    public static final Object getDatabaseTypeIndependentOPMPluginImplementation(Class<?> interfaceClass) {
    	return getDatabaseTypeIndependentOPMPluginImplementation(interfaceClass, getSystemBundleContext());
    }
    
    /**
     * Get an OSGi service implementation for the given interface class and database type for all database versions.
     * 
     * @param interfaceClass The {@link Class} of the interface provided by the plugin.
     * @param databaseType The database type used to obtain implementation.
     * @param bundleContext BundleContext to be used for seeking for service.
     * @return The OPMPlugin implementation with the given databaseType and for any database version.
     * @see OPMPluginUtilities#KEY_OSGI_FILTER_DATABASE_TYPE
     */    
    public static final Object getOPMPluginImplementation(Class<?> interfaceClass, DatabaseType databaseType, BundleContext bundleContext) {
		try {
    		Map<String,String> filterMap = new HashMap<String,String>();
    		// No version key is put in the filter map, so the database version does not restrict
    		// the match.
    		filterMap.put(KEY_OSGI_FILTER_DATABASE_TYPE, databaseType.name());
			return OSGIUtilities.getOSGiServiceImplementation(bundleContext, interfaceClass.getName(), filterMap);
		} catch (InvalidSyntaxException ise) {
			if (Debug.isDebugMode()) ise.printStackTrace();
			// Filter syntax errors are rethrown as IllegalArgumentException with the original as
			// cause. The stack trace is printed only in debug mode.
			throw new IllegalArgumentException(ise.getMessage(), ise);
		}
    }

    /**
     * Tries to find an OSGi service that implements the given interface class.
     * 
     * @param interfaceClass The expected class of the returned service.
     * @param bundleContext BundleContext to be used for seeking for service.
     * @return An implementation of the service or null.
     */
    public static final Object getDatabaseTypeIndependentOPMPluginImplementation(Class<?> interfaceClass, BundleContext bundleContext) {
		try {
    		// The filter map stays empty, so the match depends on the interface name alone,
    		// regardless of database type or version.
    		Map<String,String> filterMap = new HashMap<String,String>();
			return OSGIUtilities.getOSGiServiceImplementation(bundleContext, interfaceClass.getName(), filterMap);
		} catch (InvalidSyntaxException ise) {
			if (Debug.isDebugMode()) ise.printStackTrace();
			throw new IllegalArgumentException(ise.getMessage(), ise);
		}
    }

    /**
     * Get an OSGi service implementation for the given interface class, database type and exact database version.
     * 
     * @param interfaceClass The {@link Class} of the interface provided by the plugin.
     * @param databaseType The database type used to obtain implementation.
     * @param databaseVersion The database version used to obtain implementation.
     * @param bundleContext BundleContext to be used for seeking for service.
     * @return The OPMPlugin implementation with the given databaseType and databaseVersion.
     * @see OPMPluginUtilities#KEY_OSGI_FILTER_DATABASE_TYPE
     * @see OPMPluginUtilities#KEY_OSGI_FILTER_DATABASE_VERSION
     */    
    public static final Object getOPMPluginImplementation(Class<?> interfaceClass, DatabaseType databaseType, DatabaseVersion databaseVersion, BundleContext bundleContext) {
		try {
    		Map<String,String> filterMap = new HashMap<String,String>();
    		filterMap.put(KEY_OSGI_FILTER_DATABASE_TYPE, databaseType.name());
    		// The version is compared as its toString() form "vv.rr.mmmm", the same string stored
    		// at registration. So versions parsed from "V9R7FP2" and from "09.07.0002" match.
    		filterMap.put(KEY_OSGI_FILTER_DATABASE_VERSION, databaseVersion.toString());
			return OSGIUtilities.getOSGiServiceImplementation(bundleContext, interfaceClass.getName(), filterMap);
		} catch (InvalidSyntaxException ise) {
			if (Debug.isDebugMode()) ise.printStackTrace();
			throw new IllegalArgumentException(ise.getMessage(), ise);
		}
    }
	
	/**
	 * Registers an OSGi plug-in service implementation for all database management systems.
	 * You can then get an OSGi service implementation for the given interface class and database type:
	 * {@link OPMPluginUtilities#getOPMPluginImplementation(Class, DatabaseType)}
	 * 
	 * @param implementation The implementation of the given interface.
	 * @param interfaceClass The {@link Class} of the interface provided by the plug-in.
	 * @param bundleContext The {@link BundleContext} to be used for registration.
	 */
	public static final void registerOPMPluginImplementationForAllDatabases(Object implementation, Class<?> interfaceClass, BundleContext bundleContext) {
	    // Creates one separate registration per DatabaseType, all for the same implementation
	    // object. The ServiceRegistration objects are discarded, so they cannot be unregistered
	    // through this method.
	    for (DatabaseType databaseType : DatabaseType.values()) {
			registerOPMPluginImplementation(implementation, interfaceClass, databaseType, bundleContext);
		}		
	}
	
	/**
	 * Registers an OSGi plug-in service implementation for only one database management system.
	 * You can then get an OSGi service implementation for the given interface class and database type:
	 * {@link OPMPluginUtilities#getOPMPluginImplementation(Class, DatabaseType)}
	 * 
	 * @param implementation The implementation of the given interface.
	 * @param interfaceClass The {@link Class} of the interface provided by the plug-in.
	 * @param databaseType The database type for which the provided implementation shall be registered.
	 * @param bundleContext The {@link BundleContext} to be used for registration.
	 */
	public static final ServiceRegistration registerOPMPluginImplementation(Object implementation, Class<?> interfaceClass, DatabaseType databaseType, BundleContext bundleContext) {
		// A fresh table is needed per call, because the six-argument overload writes the type and
		// version into the table it is given.
		Hashtable<String,String> props = new Hashtable<String, String>();
		return registerOPMPluginImplementation(implementation, interfaceClass, databaseType, null, bundleContext, props);
	}

    /**
     * Registers an OSGi plug-in service implementation for one database management system version.
	 * You can then get an OSGi service implementation for the given interface class:
	 * {@link OPMPluginUtilities#getOPMPluginImplementation(Class, DatabaseType, DatabaseVersion, BundleContext)}
     * 
     * @param implementation The implementation of the given interface.
     * @param interfaceClass The {@link Class} of the interface provided by the plug-in.
     * @param databaseType The database type for which the provided implementation shall be registered.
     * @param databaseVersion The database version for which the provided implementation shall be registered.
     * @param bundleContext  The {@link BundleContext} to be used for registration.
     */
	public static final ServiceRegistration registerOPMPluginImplementation(Object implementation, Class<?> interfaceClass, DatabaseType databaseType, DatabaseVersion databaseVersion, BundleContext bundleContext) {
		Hashtable<String,String> props = new Hashtable<String, String>();
		return registerOPMPluginImplementation(implementation, interfaceClass, databaseType, databaseVersion, bundleContext, props);
	}

    /**
     * Registers an OSGi plug-in service implementation for one database management system version.
     * 
     * @see OPMPluginUtilities#registerOPMPluginImplementation(Object, Class, DatabaseType, DatabaseVersion, BundleContext)
     * 
     * @param additionalProperties Specify additional properties if required. These are the properties
     *                             returned by OSGi if the service is requested. Do not modify keys
     *                             representing DB types or versions. 
     * @see OPMPluginUtilities#KEY_OSGI_FILTER_DATABASE_TYPE
     * @see OPMPluginUtilities#KEY_OSGI_FILTER_DATABASE_VERSION
     */
	public static final ServiceRegistration registerOPMPluginImplementation(Object implementation, Class<?> interfaceClass, DatabaseType databaseType, DatabaseVersion databaseVersion, BundleContext bundleContext, Dictionary<String,String> additionalProperties) {
		// OSGi service properties contain database type (and version, if given): 
		additionalProperties.put(KEY_OSGI_FILTER_DATABASE_TYPE, databaseType.name());
		// The caller's dictionary is modified in place and the type and version keys are
		// overwritten. When databaseVersion is null, a version key already present in the
		// dictionary stays. A null dictionary throws NullPointerException.
		if (databaseVersion!=null) additionalProperties.put(KEY_OSGI_FILTER_DATABASE_VERSION, databaseVersion.toString());
    	return bundleContext.registerService(interfaceClass.getName(), implementation, additionalProperties);
	}
	
	public static final void registerAllServerSideOPMPluginImplementations(BundleContext context) {
		// trace service is registered without database type properties:
		context.registerService(OPMTraceService.class.getName(), DefaultOPMTraceService.getInstance(), new Hashtable<String,String>());
		// These LUW services are registered only for DB2_LUW, so lookups for other database types
		// do not find them.
		OPMPluginUtilities.registerOPMPluginImplementation(new LUWConnectionService(), OPMConnectionService.class, DatabaseType.DB2_LUW, context);
		OPMPluginUtilities.registerOPMPluginImplementation(new LUWInstanceInformationProvider(), OPMInstanceInformationProvider.class, DatabaseType.DB2_LUW, context);
		OPMPluginUtilities.registerOPMPluginImplementation(new LUWServiceDefinitionPlugin(), PEServiceDefinitionPlugin.class, DatabaseType.DB2_LUW, context);
		OPMPluginUtilities.registerOPMPluginImplementation(new SqlCollectionService(), ISqlCollectionService.class, DatabaseType.DB2_LUW, context);
		
		OPMPluginUtilities.registerOPMPluginImplementation(new LUWMonitoredDbFactory(), IMonitoredDbFactory.class, DatabaseType.DB2_LUW, context);
		OPMPluginUtilities.registerOPMPluginImplementation(new LUWStmtTrackerPlugin.Factory(), StmtTrackerPluginFactory.class, DatabaseType.DB2_LUW, context);
		OPMPluginUtilities.registerOPMPluginImplementation(new LUWStatementMetricPlugin.Factory(), IStatementMetricPluginFactory.class, DatabaseType.DB2_LUW, context);
		
		// register the statement metric aggregation factory for this DB type; its sums, maxima and first values serve LUW's
		// metrics as well
		OPMPluginUtilities.registerOPMPluginImplementation(new DB2ZOSAggregationFactory(), IAggregatorsFactory.class, DatabaseType.DB2_zOS, context);
		OPMPluginUtilities.registerOPMPluginImplementation(new DB2ZOSAggregationFactory(), IAggregatorsFactory.class, DatabaseType.DB2_LUW, context);
	}
	
	public static final void registerConnectionDependentOPMPluginImplementations(BundleContext context, Connection conn) throws HostConnectionException, SQLException {
		// meta info service is registered for all database types
		OPMPluginUtilities.registerOPMPluginImplementationForAllDatabases(new MetaInfoService(conn), IMetaInfoService.class, context);
	}
	
    /**
     * An explicitly set systemBundleContext takes precedence over Activator.bundleContext. If
     * neither is set, this throws NullPointerException with a message.
     */
    public static final BundleContext getSystemBundleContext() {
    	BundleContext context = systemBundleContext;
    	if (context==null) context = Activator.bundleContext;
    	if (context==null) {
    		throw new NullPointerException("No BundleContext in OPM Server or OPM Server plugin available!");
    	}
    	return context;
    }
    
    /**
     * Uses the same two sources as getSystemBundleContext, and returns true exactly when that
     * method would not throw.
     */
    public static final boolean isOsgiServerStarted() {
    	if (systemBundleContext==null) {
    		if (Activator.bundleContext==null) {
    			return false;
    		}
    	}
    	return true;
    }

}
