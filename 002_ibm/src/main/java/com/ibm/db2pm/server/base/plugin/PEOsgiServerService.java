package com.ibm.db2pm.server.base.plugin;

import com.ibm.datatools.perf.repository.api.IExtendedRSConnectionService;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.base.service.PEService;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/*
 * 
 * This class will start up the OSGI Server without an OSGI console.
 * Additionally it will pass in the correct instance location.
 * 
 */
public class PEOsgiServerService extends PEService {

	// Properties
	// -------------------------------------------------------------------------------------------------------

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" + 
		"5697-H82\n" +
		"\n(C) Copyright IBM Corp. 1985, 2009.\n";

	private final static String URL_FILE_PREFIX = "file:";
	private final static String OPM_BIN_DIR_KEY = "db2pe.bindir";
	private final static String PLUGIN_DIR_POSTFIX = "plugins/";

	private BundleContext context;
	private String pluginDir;	
	private String globalInstanceDir;	
	private OSGiServerWrapper osgiServerWrapper;
	public boolean isInitialized = false;
	public static PEOsgiServerService instance = null;

	
	// Methods
	// -------------------------------------------------------------------------------------------------------


	/*
	 * Constructor.
	 * @param peInstance
	 * @param iData
	 */
	public PEOsgiServerService(PEInstance peInstance, PEInstanceData iData) {
		super(peInstance, iData);
		// Only one service may exist per JVM, because other code reaches it through the static
		// instance. stop() clears the field in its finally block, so a new one can be built after
		// stop().
		if (instance != null) {
			throw new IllegalStateException("There can be only one instance of PEOsgiServerService!");
		}
		instance = this; // must be set before other stuff uses the singleton instance.
		String binDir = instanceData.getProperties().getProperty(OPM_BIN_DIR_KEY);
		// Cuts the path just before the last "bin", so both "/opt/pe/bin/" and "/opt/pe/bin/start"
		// give "/opt/pe/" and a plugin dir of "/opt/pe/plugins/". A missing property or a path
		// without "bin" throws here.
		int index = binDir.lastIndexOf("bin"); // works with bin directory and full command path itself
		String repServerDir = binDir.substring(0,index);
		pluginDir = repServerDir + PLUGIN_DIR_POSTFIX;
		String devPluginDir = instanceData.getProperties().getProperty("opm.dev_plugin_dir");
		// Plugin URLs are built as pluginDir + fileName with nothing in between, so this override
		// must end with a path separator.
		if (devPluginDir != null) {
			// this is a developer setting a different plugin directory for development purposes - overwrite the plugin directory
			pluginDir = devPluginDir;
		}
		// A missing home or instance property shows up as the text "null" in the path rather than
		// failing.
		globalInstanceDir = instanceData.getProperties().getProperty("db2pe.homedir") + '/' + 
		                    instanceData.getProperties().getProperty("db2pe.instance");
	}

	/*
	 * No requests are handled by this service.
	 */
	@Override
	public void processRequest(Connection conn, int command) {
	}

	
	/*
	 * Will start up the OSGI Sever as docked in.
	 * 
	 * @see com.ibm.db2pm.server.base.service.PEService#start(java.sql.Connection)
	 */
	@Override
	public void start(Connection con) {
		
		// start an OSGI server
		try {
			// set the singleton instance
			instance = this;
			osgiServerWrapper = new OSGiServerWrapper();

			// inject the framework classloader as parent classloader into the OSGi server
            System.setProperty("osgi.parentClassloader", "fwk");

            // control the bootdelegation list such that all classes may be loaded by the parent classloader
			System.setProperty("org.osgi.framework.bootdelegation", "*");
			System.setProperty("osgi.compatibility.bootdelegation", "true");

			// set the system properties of OSGI, use the global instance name
			System.setProperty("osgi.configuration.area", URL_FILE_PREFIX + globalInstanceDir + '/' + "configuration");
			System.setProperty("osgi.clean", "true");
			System.setProperty("eclipse.exitOnError", "false"); 

			// parameters needed for startup -console port -noConsole
			String args[] = {"1234" , "-noconsole"};

			// start the OSGI Server
			context = osgiServerWrapper.startup(args, null);
			// Must be published before registerOPMServerServices(), which reads the context
			// through the static accessors.
			OPMPluginUtilities.systemBundleContext  = context;
			
			// we need to make sure that the right versions of the internal bundles are installed
			// when starting up the server; since the org.eclipse.osgi bundle will be installed 
			// since the framework is just started, we need to uninstall all other 
			// bundles eventually installed in a previous run with different versions;
			// to identify these bundles, we check the symbolic name for the string osgi.
			Bundle[] bundleList = context.getBundles();
			for (Bundle installed: bundleList) {
				// Matching is case-sensitive. Any bundle whose symbolic name lacks "osgi" is
				// removed, including plugins left from an earlier run, so only the freshly listed
				// plugin files get installed.
				if (!installed.getSymbolicName().contains("osgi")) {
					// this one is not part of the OSGi framework and should actually not be installed - remove it!
					writeToLog("OSGI bundle " + installed.getSymbolicName() + " already installed, will be uninstalled.");
					installed.uninstall();
				}
			}
			
			// register the OPM server services at the OSGi runtime
			registerOPMServerServices(con);
			
			// start up the OPM plugins contributed by users
			List<String> pluginList = initPluginList();
			
			for (String pluginFile : pluginList) {
				traceRouter.println(TraceRouter2.PLUGIN, 1, "Installing OPM plugin <" + pluginFile + ">."); //$NON-NLS-1$ //$NON-NLS-2$
				
				// Get real OSGI to install the plugin
				writeToLog("OSGI installing bundle " + pluginFile);
				// Each plugin fails on its own. The error is logged and the loop goes on with the
				// next file.
				try {
					context.installBundle(URL_FILE_PREFIX + pluginDir + pluginFile);
				} catch (Exception e) {
					handlePluginStartUpException("Installation",pluginFile, e);
				}
			}
			writeToLog("OSGI bundles installed.");
			
			// Fetched again so the bundles installed above are started too. The list also holds
			// the system bundle and the kept "osgi" bundles.
			bundleList = context.getBundles();
			for (Bundle bundle: bundleList) {
				traceRouter.println(TraceRouter2.PLUGIN, 1, "Starting OPM plugin <" + bundle.getSymbolicName() + ">."); //$NON-NLS-1$ //$NON-NLS-2$
				// Get real OSGI to start the plugin
				writeToLog("OSGI starting bundle " + bundle.getSymbolicName());
				try {
					bundle.start();
				} catch (Exception e) {
					handlePluginStartUpException("Start",bundle.getSymbolicName(), e);
				}
			}
			
			// Set even if some plugins failed to install or start. Only an exception outside the
			// per-plugin handlers makes startup fail.
			isInitialized = true;
			writeToConsole("OSGI server started.");
			
			// set the connection information for the repository service
			IExtendedRSConnectionService connService = (IExtendedRSConnectionService)OPMPluginUtilities.getDatabaseTypeIndependentOPMPluginImplementation(IExtendedRSConnectionService.class);
			// An early return leaves the server marked initialized but with no repository
			// connection information set.
			if(connService == null){
				writeToErr("IExtendedRSConnectionService is null. ");
				return;
			}
			
			String dbName = peInstance.getInstanceData().getPDBName();
			
			// Finalize repository service set up
			connService.setConnectionInformation(dbName, null, null);
			
		} catch (Exception e) {
			
			String message;
			
			// cover the case that the Exception was caused by reflection
			if (e instanceof InvocationTargetException && e.getCause() instanceof Exception) {
				e = (Exception)(e.getCause());
			}
			
			message = new StringBuilder("PEOsgiServerService startup failed due to <").append(e.getMessage()).append(">.").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			
			writeToErr(message);
			writeToConsole(message);
			writeStackTraceToErr(e);
			traceRouter.printExceptionStackTrace(TraceRouter2.PLUGIN, 1, e);
			// Any startup failure, including a missing plugin directory, shuts the whole instance
			// down with code 16.
			peInstance.shutdown(16,message);
		}
	}

	
	
	/**
	 * Receives the full qualified filename of a plug-in, installs it and activates
	 * the corresponding plug-in on the OPM Server after start-up. 
	 * <br>
	 * If the plug-in fails to install or activate an appropriate exception is thrown.
	 * 
	 * @param fullQualifiedFilename - the full qualified filename of the plug-in
	 * @throws BundleException if the plug-in installation fails.
	 */
	public void installAndActivateBundle(String fullQualifiedFilename) throws BundleException {
		
		traceRouter.println(TraceRouter2.PLUGIN, 1, "Installing and starting OPM plugin <" + fullQualifiedFilename + "> after start-up."); //$NON-NLS-1$ //$NON-NLS-2$
		// The name is appended to "file:" as-is, so it must be an absolute path. Fails with a null
		// context before start() or after stop().
		Bundle bundle = context.installBundle(URL_FILE_PREFIX + fullQualifiedFilename);
		bundle.start();
		
	}


	
	/*
	 * This method is used to handle exceptions during installation and start of plugins in a uniform way.
	 * @param task
	 * @param plugin
	 * @param e
	 */
	private void handlePluginStartUpException(String task, String plugin, Exception e) {
		String message;
		
		// cover the case that the Exception was caused by reflection
		if (e instanceof InvocationTargetException && e.getCause() instanceof Exception) {
			e = (Exception)(e.getCause());
		}
		
		message = new StringBuilder(task).append(" of OPM Server plugin <").append(plugin).append("> startup failed due to <").append(e.getMessage()).append(">.").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		
		// write the error message to console and to the log file
		writeToErr(message);
		writeToConsole(message);
		writeStackTraceToErr(e);

		// write the stack trace to the trace file
		traceRouter.printExceptionStackTrace(TraceRouter2.PLUGIN, 1, e);
	}

	/*
	 * Will shut down the OSGI server.
	 * 
	 * @see com.ibm.db2pm.server.base.service.PEService#stop()
	 */
	@Override
	public void stop(boolean complete) {
		try {
			// If start() never ran, the wrapper is null. The exception is only traced, and the
			// singleton is still cleared.
			osgiServerWrapper.shutdown();
			context = null;
			OPMPluginUtilities.systemBundleContext = null;
			writeToConsole("OSGI server has shut down.");
		} catch (Exception e) {
			traceRouter.printExceptionStackTrace(TraceRouter2.PLUGIN, 1, e);
		} finally {
			instance = null;
		}
	}

	/**
	 * The method registers all OPM plug-ins implementing common interfaces.  
	 * @throws SQLException 
	 * @throws HostConnectionException 
	 */
	private void registerOPMServerServices(Connection conn) throws HostConnectionException, SQLException {
		OPMPluginUtilities.registerAllServerSideOPMPluginImplementations(getSystemBundleContext());
		OPMPluginUtilities.registerConnectionDependentOPMPluginImplementations(getSystemBundleContext(), conn);
	}
	
	
	/**
	 * Will return the bundle context of the OSGI Server
	 * @return 
	 *    The bundle context of the OSGI Server
	 */
	public static BundleContext getSystemBundleContext() {
		// Throws NullPointerException when no service exists, for example after stop() has cleared
		// the instance.
		return instance.context;
	}

	/**
	 * Will return the information if the OSGi server service is initialized.
	 * @return
	 * 	OSGi server is initialized
	 */
	public static boolean isOsgiServerServiceInitialized() {
		PEOsgiServerService current = instance;
		return current != null && current.isInitialized;
	}

	/*
	 * Will initially determine all plugins (directories, jar and zip files) that are
	 * located in the plugin directory.
	 * 
	 * @return
	 * 			List of Plugins
	 */
	private List<String> initPluginList() {
		// listFiles returns null for a missing or unreadable directory, which fails the loop
		// below. Its order is not defined, so neither is the install order.
		File dir = new File(pluginDir);
		File plugins[] = dir.listFiles(new FileFilter() {
	        public boolean accept(File pathname) {
	            // Directories are accepted as unpacked bundles alongside jar and zip archives.
	            if ((pathname.isDirectory()) || 
	            	(pathname.getName().endsWith(".jar")) || 
	            	(pathname.getName().endsWith(".zip"))) {
	                return true;
	            } else {
	                return false;
	            }
	        }
	    });
		List<String> names = new ArrayList<String>();
		for (File plugin:plugins) {
			names.add(plugin.getName());
		}
		return names;
	}
	
}
