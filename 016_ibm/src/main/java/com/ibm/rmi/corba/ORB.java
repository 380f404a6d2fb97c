/*
 * Implements the common core of an abstract CORBA ORB. It gathers settings from two properties
 * files, system properties, init properties and either command-line arguments or applet
 * parameters. It parses them into host, port, code-set, timeout, connection-limit and debug
 * settings, then loads plug-ins, the thread and reader pools, the transport and the portable
 * interceptors in the fixed order set by orbParameters. After setup it turns objects into IORs and
 * strings, resolves corbaloc, corbaname, IOR and URL-indirected strings, connects and disconnects
 * servants through server subcontracts, and builds TypeCodes. Deferred dynamic requests run on
 * their own threads and are collected through a shared pending list and a signal variable. The
 * TypeCode map, the RAS loggers and the per-thread proxy slot are static and shared by every
 * instance.
 */
package com.ibm.rmi.corba;

import com.ibm.CORBA.iiop.ClientSubcontract;
import com.ibm.CORBA.iiop.CodeSetComponentInfo;
import com.ibm.CORBA.iiop.IOR;
import com.ibm.CORBA.iiop.LSDPlugin;
import com.ibm.CORBA.iiop.ORBRasManager;
import com.ibm.CORBA.iiop.ObjectResolver;
import com.ibm.CORBA.iiop.ObjectURL;
import com.ibm.CORBA.iiop.PMIPlugin;
import com.ibm.CORBA.iiop.Profile;
import com.ibm.CORBA.iiop.PropertyManager;
import com.ibm.CORBA.iiop.ServerSubcontract;
import com.ibm.CORBA.iiop.ServiceContext;
import com.ibm.CORBA.iiop.SubcontractInit;
import com.ibm.CORBA.iiop.ThreadPool;
import com.ibm.CORBA.iiop.WLMPlugin;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.CORBA.transport.ReaderPool;
import com.ibm.CORBA.transport.Transport;
import com.ibm.jvm.Constants;
import com.ibm.org.omg.SendingContext.CodeBaseOperations;
import com.ibm.org.omg.SendingContext.CodeBase_Tie;
import com.ibm.rmi.SubcontractRegistry;
import com.ibm.rmi.iiop.CDROutputStream;
import com.ibm.rmi.iiop.CodeSetMapping;
import com.ibm.rmi.iiop.Connection;
import com.ibm.rmi.pi.CodecFactoryImpl;
import com.ibm.rmi.pi.CurrentImpl;
import com.ibm.rmi.pi.InterceptorManager;
import com.ibm.rmi.ras.DefaultORBRasManager;
import com.ibm.rmi.util.PartnerVersion;
import com.ibm.rmi.util.Utility;
import com.ibm.rmi.util.Version;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.Current;
import org.omg.CORBA.Environment;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Request;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.ValueMember;
import org.omg.CORBA.WrongTransaction;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ValueFactory;
import org.omg.SendingContext.RunTime;

/**
 * Abstract base. Setup runs through one of the set_parameters forms. Anything that uses plug-ins,
 * pools, the transport, scInit or propList needs orbParameters to have finished, because those
 * stay null until then.
 */
abstract public class ORB extends com.ibm.rmi.ORB implements TypeCodeFactory
{
    /**
     * Requests handed to send_multiple_requests_deferred. Only get_next_response removes one, and
     * only when it takes that request's response.
     */
    private Vector _dynamicRequests;
    /**
     * Raised by notifyResponse and awaited by get_next_response, which resets it before each scan
     * so a response that arrives mid-scan is not lost.
     */
    SynchVariable  _svResponseReceived;

    protected  String ORBInitialHost = "";
    /**
     * Stays 0 unless the BootstrapPort property parses as an int in parseProperties.
     */
    protected  int  ORBInitialPort ;
    protected  String ORBServerHost = "" ;
    /**
     * Filled from ListenerPort in parseProperties; getListenerPort rereads the property rather
     * than this field.
     */
    protected  int ORBServerPort = 0 ;
    protected  String appletHost = "";
    protected URL  appletCodeBase = null;
    /**
     * Native char code set, replaced by the mapped ORBCharEncoding value when that property is
     * given.
     */
    protected  int charEncoding = 65537;
    protected  int wcharEncoding = 65792;
    /**
     * Stays 0 unless ORBWCharDefault is UCS2.
     */
    protected  int wcharDefault = 0;
    /**
     * Stays -1 unless a ServerId property parses outside an applet.
     */
    protected  int serverId = -1;
    protected  String[] arguments = null;
    protected  Properties initProps = null;
    protected  Applet initApplet = null;
    /**
     * Raised to at least 24 by parseProperties when BufferSize is given.
     */
    protected  int bufferSize = 2048;
    protected  int fragmentSize = 1024; // must be multiple of 8
    protected  boolean useLocateRequest = false; 
    /**
     * Untouched unless ServerSocketQueueDepth is set; when it is, parseProperties makes it at
     * least 50.
     */
    protected  int queueDepth = 0;
    protected  PluginRegistry pluginRegistry;
    protected  SubcontractInit scInit;
    protected  InterceptorManager interceptorManager;
    /**
     * Set only from the init properties in the String[] form of set_parameters; both register
     * methods refuse to work while it is null.
     */
    protected ObjectResolver objectResolver = null;
    /**
     * Fallback bootstrap port used by getBootstrapPort and by both property-default methods.
     */
    final   static  int defaultInitialServicesPort = 2809 ;
    protected  boolean debug = false;    
    protected boolean isRunningInApplet = false;
    /**
     * Monitor on which run waits and shutdown notifies; shutdownSignalled is read and written only
     * while holding it.
     */
    protected Object shutdownObj = new Object();
    private boolean shutdownSignalled = false;
    protected InitialReferenceClient initialReferenceClient = null ;
    /**
     * Static, so all instances share it; setTypeCode guards it with the class lock and creates it
     * lazily when a second id arrives.
     */
    private  static  Hashtable  typeCodeMap = null ;
    /**
     * First TypeCode entry of this instance, held here until the shared map is needed.
     */
    private  String savedId = null;
    private  TypeCodeImpl savedCode = null;
    /**
     * Value factories registered by repository id; lookup_value_factory falls back to
     * Utility.getFactory without adding that result here.
     */
    protected Hashtable valueFactoryCache = new Hashtable();
        
    /**
     * These defaults apply when the matching properties are absent or unparsable; parseProperties
     * clamps given values to the MAX_ limits below, and the timeouts are in milliseconds.
     */
    private int requestRetriesCount=1;
    private int requestRetriesDelay=0;
    private int requestTimeout=0;
    private int locateRequestTimeout=0;
    /**
     * Milliseconds, equal to DEFAULT_FRAGMENT_TIMEOUT.
     */
    protected int fragmentTimeout=300000;

    private boolean clientCallback = false;
    private boolean noLocalInterceptors = false ;
    /**
     * parseProperties resets both marks to the DEFAULT_ values before reading the connection-limit
     * properties.
     */
    private int highWaterMark = 240 ;
    private int lowWaterMark = 100 ;
    private PMIPlugin  pmiServer ;
    private LSDPlugin  lsdPlugin ;
    
    /**
    * Static flag to denote the ORBRas has been initialized.
    */
    private static Boolean ORBRasInitialized = new Boolean(false);
	
	/**
	 * The built-in manager's property set, read by the debug, port and URL getters. It is assigned
	 * in orbParameters, so those getters need that method to have run.
	 */
	protected Properties propList; 
	protected List interceptorList; 
	protected List pluginList; 
	/**
	 * Maps each property name to the PropertyManager that claimed it in readProperties;
	 * getProperty and setProperty route through it.
	 */
	protected Map propManagers; 
	protected BuiltinPropertyManager orbPropMgr; 

    /**
     * The pool fields are written only through their setters, which reject null.
     */
    private ThreadPool fThreadPool = null;
    /**
    * Object for synchronization with fThreadPool.
    */
    private Boolean fThreadPoolKey = new Boolean(true);
    private ReaderPool fReaderPool = null;
    private Boolean fReaderPoolKey = new Boolean(true);
    /**
    * Object for synchronization with the Transport plug-in.
    */
    private Boolean fTransportKey = new Boolean(true);
    /**
     * May stay null when no WLM plug-in is registered, since setWLMPlugin accepts null.
     */
    private WLMPlugin fWLMPlugin = null;
	

	/**
	 * Lock object for the static typeCodeMap in setTypeCode.
	 */
	private static Class thisClass = ORB.class; 
	/**
	 * PI: simple constants - ORBInitializerClass.[className], where "[className]" is the 
	 * class name of the initializer.
	 */
	private static final String INIT_CLASS = "org.omg.PortableInterceptor.ORBInitializerClass.";
	/**
	 * Plugin properties: ORBPluginClass.'[className]', where '[className]' is the 
	 * class name of the plugin.
	 */
	private static final String PLUG_CLASS = "com.ibm.CORBA.ORBPluginClass.";
	
	/**
	 * Upper bounds used in parseProperties. Timeout bounds are compared after the seconds given in
	 * the properties are multiplied by 1000.
	 */
	private static final int MAX_RETRY_COUNT = 10;
	private static final int MAX_RETRY_DELAY = 60000; // 1 minute
	private static final int MAX_REQUEST_TIMEOUT = 300000; // 5 minutes
	private static final int MAX_LOCATE_REQUEST_TIMEOUT = 300000; // 5 minutes
	private static final int MAX_FRAGMENT_TIMEOUT = 600000 ; // 10 minutes
	private static final int DEFAULT_FRAGMENT_TIMEOUT = 300000 ; // 5 minutes
	
	/* Open connection limits */
	private static final int DEFAULT_HIGH_WATER_MARK = 240; 
	private static final int DEFAULT_LOW_WATER_MARK = 100; 
	/**
	 * MaxOpenConnections must exceed this, so 11 or more, to replace the default high-water mark.
	 */
	private static final int MIN_HIGH_WATER_MARK = 10;
	/**
	 * lowWaterMark is kept at most highWaterMark minus this; a high mark of 50 caps the low mark
	 * at 45.
	 */
	private static final int MIN_HIGH_LOW_DELTA = 5;
	
	/* minimum socket queue depth */
	private static final int MIN_SOCKET_QUEUE_DEPTH = 50;

    /**
     * Set by setPartnerExtended and encoded into the partner-version service context.
     */
    private short extendedVersionId = 0;
    private ServiceContext partnerVersionCtx = null;
    private CodeSetComponentInfo nativeCodeset = null;

	private static final int maxObjectURLIterations = 2 ; 
	                                           /* Currently we allow only two iterations */
	                                           /* one reading the token which contains the KeyString.  
	                                              two reading the file containing the Key String */


	protected ORB ()
    {
        // The initial-reference client must exist before orbParameters, which feeds it default
        // references and, through interceptor setup, registers CodecFactory and PICurrent in it.
        _dynamicRequests = new Vector();
        _svResponseReceived = new SynchVariable();
        initialReferenceClient = new InitialReferenceClient(this);
    }
 
	/**
	 * Clears the shared type code map.
	 */
	private static boolean ibmJVMTidyUp() {
		// Any exception from clearing is swallowed, and true is returned in every case. Only the
		// static map is dropped; saved id and TypeCode pairs held by instances remain, and the
		// next setTypeCode on an instance with nothing saved keeps that entry in the instance
		// again.
		try {
			if (null != typeCodeMap) {
				typeCodeMap.clear();
				typeCodeMap = null;
			}
		} catch (Exception e) {
		}
		return true;
	}



	public PluginRegistry pluginRegistry() {
		return pluginRegistry;
	}
	
	public InterceptorManager getInterceptorManager() {
		return interceptorManager;
	}

	/**
	 * Perform the necessary initialization of prerequisite plug-ins. No plug-in
	 * depends on another that is initialized in the same group.
	 */
	protected void initializePrereqPlugins(List plugins) {
		// Groups one and two load before SubcontractInit and the pools are looked up; group three
		// loads only after the pools are set, and Transport is looked up last. A missing
		// SubcontractInit becomes a RuntimeException carrying the ClassNotFoundException text. The
		// pool and transport setters throw NullPointerException on null, so those plug-ins are
		// required as well.
		pluginRegistry.loadPrereqPluginsGroupOne(plugins);
		pluginRegistry.loadPrereqPluginsGroupTwo(plugins);
		
		String scInitName = "com.ibm.CORBA.iiop.SubcontractInit";
		scInit = (SubcontractInit) pluginRegistry.getElement(scInitName);
		if (scInit == null) {
			ClassNotFoundException classNotFound = new ClassNotFoundException(scInitName);
			if (ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "initializePrereqPlugins(List)", classNotFound);
			throw new RuntimeException(classNotFound.toString());
		}
		setThreadPool((ThreadPool) pluginRegistry.getElement("com.ibm.CORBA.iiop.ThreadPool"));
		setReaderPool((ReaderPool) pluginRegistry.getElement("com.ibm.CORBA.transport.ReaderPool"));

		pluginRegistry.loadPrereqPluginsGroupThree(plugins);
		setTransport((Transport) pluginRegistry.getElement("com.ibm.CORBA.transport.Transport"));
	} // initializePrereqPlugins


	/**
	* Perform the necessary initialization of plug-ins: load them, then
	* pick up the WLM plug-in.
	*/
	protected void initializePlugins( List plugins ) {

	    // All plug-ins named in the plug-in list load first, so the WLM lookup that follows can
	    // find one; without it fWLMPlugin ends up null.
	    pluginRegistry.loadPlugins( plugins );

	    setWLMPlugin( 
		(WLMPlugin)pluginRegistry.getElement("com.ibm.CORBA.iiop.WLMPlugin") );
	
	} // initializePlugins

	
	/**
	 * Initialize Interceptors
	 */
	protected void initializeInterceptors(List interceptors) {
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.entry(4100L, this, "initializeInterceptors(List)"); 
		
		// Sets up the PICurrent and CodecFactory required by interceptors.
		CodecFactoryImpl codecFactoryImpl = new CodecFactoryImpl(this);
		// Both objects are registered as initial references before any initializer runs, so
		// initializers can resolve them during pre-init; an InvalidName becomes INTERNAL with
		// COMPLETED_NO. The slot count is set only after pre-init and post-init, once every
		// initializer could allocate slots, and before initComplete.
		CurrentImpl picurrent = new CurrentImpl(this);
		try {
			register_initial_reference("CodecFactory", codecFactoryImpl);
			register_initial_reference("PICurrent", picurrent);

		} catch (InvalidName invalidName) {
                        if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "initializeInterceptors(List)", invalidName); 
			throw new INTERNAL("initializeInterceptors", 1229125016, CompletionStatus.COMPLETED_NO);
		}

		// Gets the logical InterceptorManger	
		InterceptorManager im = getInterceptorManager();
		
		// Runs preInit, then postInit, on all ORBInitializer objects.
		im.runPostInit(im.runPreInit(interceptors));
		
		// Initialize the PICurrent with number of slots.
		picurrent.setSlotCount(im.getMaxSlots());

		// Forces the lists to be frozen which causes the PICurrent to be registered.
		im.initComplete(picurrent);
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exit(4100L, this, "initializeInterceptors(List)"); 
	}


    /**
     * Cause the ORBRas plug-in to be initialized.
     * @param plugin The class name of the RAS manager to load.
     */
    private static  void initializeORBRas( String plugin ) {
		//
		// Only initialize the plugin once
		//
	synchronized(ORBRasInitialized) { 
	    // The first caller wins. Once the flag is true, later calls return even with a different
	    // plug-in name, and the loggers stay those chosen first.
	    if (ORBRasInitialized.booleanValue() == true) {
			return; 
		}
		// A null or empty name skips loading. A class that fails to load, instantiate or cast
		// prints a message and stack trace to stderr. Both cases fall back to
		// DefaultORBRasManager.
		boolean failure = (plugin == null) || plugin.equals("");
		ORBRasManager orbRasMgr = null;			
		if (!failure) { 
			// invoke this class
        	try {
	    		orbRasMgr =  (ORBRasManager) Util.loadClass(plugin, null, null).newInstance();
			}
        	catch (Exception e) {
				// allow the failure flow to handle the default ras manager
				failure = true;
				System.err.println("Could not start RAS Manager "+plugin);
				e.printStackTrace();
			}
		}
	    if (failure) { 
			orbRasMgr = new DefaultORBRasManager();		
		}
		// The loggers are static fields of ORBRas, so they serve every ORB instance in the JVM.
		ORBRas.orbMsgLogger = orbRasMgr.createOrbMsgLogger("IBM", "JDK", "ORB", "ORBRas");
		ORBRas.orbTrcLogger = orbRasMgr.createOrbTrcLogger("IBM", "JDK", "ORB", "ORBRas");
		
		//
		// The Ras Plug-in has been initialized
		//
		ORBRasInitialized = Boolean.TRUE;
	}
    }

    /**
     * Turn on or off all debug logging.
     * @param aDebug If true then turn on debugging else turn it off.
     */
    private void setDebug(boolean aDebug)  {
            // Records the flag, then applies it to the loggers chosen by the value of the Debug
            // property.
            debug = aDebug;
            String debugType = propList.getProperty("com.ibm.CORBA.Debug");
            setDebug(debugType,aDebug);
    }
        
    /**
     * Set the debug type setting to the value of aDebug.
     * @param debugType The type of debugging (trace,message, or null).
     * @param aDebug the value to set the debug type to.
     */
    private void setDebug(String debugType,boolean aDebug) {
        // A null type, or any value other than trace and message (for example true), switches both
        // loggers; trace affects only the trace logger and message only the message logger.
        if (debugType==null) {
            ORBRas.orbTrcLogger.setLogging(aDebug);
            ORBRas.orbMsgLogger.setLogging(aDebug);
		}
        else if (debugType.equals("trace")) {
            ORBRas.orbTrcLogger.setLogging(aDebug);
		}
        else if (debugType.equals("message")) {
			ORBRas.orbMsgLogger.setLogging(aDebug);
		}
        else {
            ORBRas.orbTrcLogger.setLogging(aDebug);
			ORBRas.orbMsgLogger.setLogging(aDebug);
		}
	}

    /**
     * Set the debug file output to the file specified by the
     * debug.output property.
     */
    private void setDebugFile() {
        // Uses the same logger selection by Debug type as setDebug, passing the Debug.Output value
        // to setLoggingOutput.
        String fileToUse = propList.getProperty("com.ibm.CORBA.Debug.Output");
        String debugType = propList.getProperty("com.ibm.CORBA.Debug");
        
        if (debugType==null) {
            ORBRas.orbTrcLogger.setLoggingOutput(fileToUse);
            ORBRas.orbMsgLogger.setLoggingOutput(fileToUse);
        }
        else if (debugType.equals("trace")) {
            ORBRas.orbTrcLogger.setLoggingOutput(fileToUse);
        }
        else if (debugType.equals("message")) {
            ORBRas.orbMsgLogger.setLoggingOutput(fileToUse);
        }
        else {
            ORBRas.orbTrcLogger.setLoggingOutput(fileToUse);
            ORBRas.orbMsgLogger.setLoggingOutput(fileToUse);
        }
    }


    // debug print with finer granularity than trace
    private void dprint(String s)
    {
      Utility.dprint(this, s);
    }

    protected int getServerId() {
        return serverId;
    }    


	/**
	* Get the specified property.
	*/
	protected String getProperty(String key) {
	    // Only keys claimed in readProperties are answered, by their owning manager rather than
	    // propList; unknown or null keys give null.
	    PropertyManager propMgr = null; 
	    String value = null; 
	    if (key != null && propManagers.containsKey(key)){ 
	        propMgr = (PropertyManager)propManagers.get(key); 
	        value = propMgr.getProperty(key);
	    } 
	    return value;
	}
    
    /**
     * Set the property
     */
    public boolean setProperty(String key, String val){
        // Returns false without storing anything for null or unclaimed keys; otherwise the owning
        // manager decides the result.
        PropertyManager propMgr = null;
	    if (key != null && propManagers.containsKey(key)){
	        propMgr = (PropertyManager)propManagers.get(key);
	        return propMgr.setProperty(key, val);
	    }
	    return false;
	}


    /**
    * This returned the initial host
    */
    protected String getBootstrapHost() {
        return ORBInitialHost ;
    }

    /**
    * This returned the server host
    */
    protected String getLocalHost() {
        return ORBServerHost ;
    }

    /**
     * Get the bootstrap port.
     * @return The bootstrap port number.
     */
    protected int getBootstrapPort() {
        // Integer.parseInt also throws NumberFormatException for a null string. So a missing
        // BootstrapPort, like an unparsable one, yields 2809, which is written back into propList
        // for later reads.
        int bootstrapPort = defaultInitialServicesPort ;
        String bootstrapPortString = "com.ibm.CORBA.BootstrapPort" ;
        try {
          bootstrapPort = Integer.parseInt(propList.getProperty(bootstrapPortString));
        }
        catch (NumberFormatException num) {
            if (debug)
                dprint( "caught exception while reading bootstrap server port number " + num ) ;
            bootstrapPort = defaultInitialServicesPort;
            propList.put(bootstrapPortString,String.valueOf(bootstrapPort));
        }
        return bootstrapPort ;
    }

    /**
     * Get the URL from which to fetch initial references.
     * @return The url where initial references are located.
     */
     protected URL getInitialReferencesURL() {
        // Returns null when the property is absent or not a valid URL; the malformed case is only
        // traced.
        URL initialReferencesURL = null;
        String urlString = this.propList.getProperty("com.ibm.CORBA.InitialReferencesURL");
        if (urlString != null) {
            try {
                initialReferencesURL =  new URL(urlString);
            } 
            catch (MalformedURLException eM) {
                if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "getInitialReferencesURL ()", eM); 
            }
        }
        return initialReferencesURL;
    }

    /**
     * Get the port to listen for incoming connections on.
     * @return The port number to listen for connections on.
     */
	public synchronized int getListenerPort() {
		// Reads ListenerPort afresh on each call; an absent or unparsable value gives 0.
		int val = 0;
		String serverPort = "com.ibm.CORBA.ListenerPort";
		String s = this.propList.getProperty(serverPort) ;
 
		if (s != null) {
			try {
				val = Integer.parseInt(s) ;
			} catch (NumberFormatException num) {
                                if (debug)
                                    dprint( "caught exception while reading listener port number " + num ) ;
				val = 0 ;
			}
		}
		return val ;
	}
    

    /**
     * Get the ThreadPool plug-in.
     */
    protected ThreadPool getThreadPool() {
        // Throws NullPointerException until setThreadPool has stored a pool; the pool is then read
        // under fThreadPoolKey.
        if (fThreadPool == null) {
            NullPointerException nullPointer = new NullPointerException(
                    com.ibm.rmi.ras.Utility.getMessage("ORB.NullgetThreadPool"));
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "getThreadPool ()", nullPointer); 
            throw nullPointer;
        }
        synchronized (fThreadPoolKey) {
            return fThreadPool;
        }
    }


    /**
     * Set the ThreadPool plug-in.
     */
    protected void setThreadPool(ThreadPool plugin) {
        // Null is rejected. Replacing an existing pool with a different object calls cleanup on
        // the old one under the lock; setting the same pool again does not.
        if (plugin == null) {
            NullPointerException nullPointer = new NullPointerException(
                    com.ibm.rmi.ras.Utility.getMessage("ORB.NullsetThreadPool"));
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "setThreadPool (ThreadPool)", nullPointer); 
            throw nullPointer;
        }
        synchronized (fThreadPoolKey) {
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "setThreadPool (ThreadPool)", "Setting ThreadPool plugin={0}", plugin);
            if (plugin != fThreadPool && fThreadPool != null) {
                fThreadPool.cleanup();
            }
            fThreadPool = plugin;
        }
    }
    

    /**
     * Get the ReaderPool plug-in.
     * @return The Reader Pool;
     */
    public ReaderPool getReaderPool() {
        // Throws NullPointerException until setReaderPool has stored a pool.
        if (fReaderPool == null) {
            NullPointerException nullPointer = new NullPointerException(
                    com.ibm.rmi.ras.Utility.getMessage("ORB.NullgetReaderPool"));
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "getReaderPool ()", nullPointer); 
            throw nullPointer;
        }
        synchronized (fReaderPoolKey) {
            return fReaderPool;
        }
    }


    /**
     * Set the ReaderPool plug-in.
     */
    protected void setReaderPool(ReaderPool plugin) {
        // Null is rejected. Unlike setThreadPool, this setter does not clean up the previous
        // reader pool when it is replaced.
        if (plugin == null) {
            NullPointerException nullPointer = new NullPointerException(
                    com.ibm.rmi.ras.Utility.getMessage("ORB.NullsetReaderPool"));
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "setReaderPool (ReaderPool)", nullPointer); 
            throw nullPointer;
        }
        synchronized (fReaderPoolKey) {
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "setReaderPool (ReaderPool)", "Setting ReaderPool plugin={0}", plugin);
            fReaderPool = plugin;
        }
    }
    

    /**
     * Set the Transport plug-in.
     */
    protected void setTransport(Transport plugin) {
        // Null is rejected; the plug-in is handed to the transport manager while fTransportKey is
        // held.
        if (plugin == null) {
            NullPointerException nullPointer = new NullPointerException(
                    com.ibm.rmi.ras.Utility.getMessage("ORB.NullsetTransport"));
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "setTransport (Transport)", nullPointer); 
            throw nullPointer;
        }
        synchronized (fTransportKey) {
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "setTransport (Transport)", "Setting Transport plugin", plugin);
			getTransportManager().setTransport(plugin);
        }
    }
    

    /**
     * Set the WLMPlugin property.
     */
    private void setWLMPlugin( WLMPlugin w ) {

	// Accepts null, which getWLMPlugin then returns.
	if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "setWLMPlugin (WLMPlugin)", "Setting WLM plugin", w);
	fWLMPlugin = w;

    }
    
    public WLMPlugin getWLMPlugin() {
	return fWLMPlugin;
    }

    /**
     * Return the object resolver.
     * @return The object resolver.
     */
    protected ObjectResolver getObjectResolver() {
        return objectResolver;
    }


    /**
    * Register an object with the given profile.
    */
    public void register(org.omg.CORBA.Object ref, Profile profile) {

		// Requires objectResolver, which only the String[] form of set_parameters sets. The
		// reference is created through the server subcontract with scInit's extended id and a null
		// key. Any failure, including a missing subcontract, becomes OBJ_ADAPTER with
		// COMPLETED_NO.
		if (objectResolver == null) {

	    	if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "registerIndirect (org.omg.CORBA.Object)", com.ibm.rmi.ras.Utility.getMessage("ORB.noObjectResolver")); 
	    	throw new OBJ_ADAPTER("error registering - objectResolver is null", 
				1229126548, CompletionStatus.COMPLETED_NO );
		}

		//
		// Get the server subcontract for extended objects
		//
	 
   	       try
		{
		  getSubcontractRegistry().
    			getServerSubcontract(scInit.extendedSCID()).
			createObjref((byte[]) null, ref, profile);
		} 

		catch (Exception e)
		{
            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "registerIndirect (org.omg.CORBA.Object)", e); 
			throw new OBJ_ADAPTER("ORB_CONNECT_ERROR (1)",
				  1229126539,
				  CompletionStatus.COMPLETED_NO);
		}
    }

    // register an object with the given key
    public void register(org.omg.CORBA.Object ref , byte[] keyOctets , Profile profile) { 

	// Same path as the two-argument form, except that the caller's key bytes go to createObjref
	// instead of null and the errors carry different minor codes.
	if (objectResolver == null) {

          if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "registerIndirect (org.omg.CORBA.Object, byte[])", com.ibm.rmi.ras.Utility.getMessage("ORB.noObjectResolver")); 
	  throw new OBJ_ADAPTER("error registering - objectResolver is null",
				1229126549,
				CompletionStatus.COMPLETED_NO);

	}

        try
        {
	// create an object reference with the key specified
	  getSubcontractRegistry(). 
	    getServerSubcontract(scInit.extendedSCID()). 
	    createObjref(keyOctets, ref, profile); 

        } // try
        catch(Exception e) {
                 
          if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "registerIndirect (org.omg.CORBA.Object, byte[])", e); 
          throw new OBJ_ADAPTER("ORB_CONNECT_ERROR (2) - register() couldn't get Server Subcontract",
				1229126540,
				CompletionStatus.COMPLETED_NO );
        }   
    }

    public void unregister(org.omg.CORBA.Object ref) {
        // Every exception from disconnect, its own OBJ_ADAPTER included, is replaced by a new
        // OBJ_ADAPTER with COMPLETED_MAYBE, so disconnect's minor code does not reach the caller.
        try
        {
          disconnect(ref);
        } //try
        catch(Exception e) {
                    
          if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "unregister (org.omg.CORBA.Object)", e); 
          throw new OBJ_ADAPTER("ORB_CONNECT_ERROR (3) - unregister() - disconnect call",
				1229126541,
				CompletionStatus.COMPLETED_MAYBE);
        }	
    }


    /**
     * Set the parameters on to the ORB for creating an Applet
     * @param anApplet The Applet that "installed" this ORB.
     * @param props The properties set for the ORB.
     */
    protected void set_parameters(Applet anApplet, Properties props) {
        // The applet flag and the fields below are set before orbParameters because readProperties
        // branches on isRunningInApplet and reads initProps and initApplet. With a null applet,
        // appletHost stays empty and becomes the BootstrapHost default.
        isRunningInApplet = true;
        initApplet = anApplet;
        initProps = props;
        if ( anApplet != null ) {
            appletHost = anApplet.getCodeBase().getHost();
	    appletCodeBase = anApplet.getCodeBase();
        }

	orbParameters("set_parameters(Applet, Properties)", null, anApplet, props);
    }

    /**
     * This is called from the standalone ORB.init
     * @param args Arguments used when creating the ORB.
     * @param props The properties used when creating the ORB.
     */
    protected void set_parameters(String[] args, Properties props) {
        // arguments and initProps must be in place before orbParameters for readProperties to use
        // them. objectResolver is taken only from the init properties object, never from files or
        // system properties.
        isRunningInApplet = false;
        arguments = args;
        initProps = props;
        if (props != null)
            objectResolver = (ObjectResolver) props.get("com.ibm.CORBA.ObjectResolver");

	orbParameters("set_parameters(String[], Properties)", args, null, props);
        
	// Only initialize the transports for listening for client connections
	// if the user has set the ListenerPort property.
		String localPort = propList.getProperty("com.ibm.CORBA.ListenerPort");
		if (localPort != null)
			getTransportManager().initTransports();
         
    }

	/**
	 * Fixed order: new registry, interceptor manager, lists and property map; the built-in manager
	 * supplies propList; plug-in names come from every source; parseProperties sets up RAS and
	 * settings; prerequisite plug-ins load; default references come from arguments and then init
	 * properties; interceptors run before the remaining plug-ins.
	 */
	protected void orbParameters(String paramsCalledBy, String[] args, Applet anApplet, Properties props) {
		pluginRegistry = new PluginRegistry(this);
		interceptorManager  = new InterceptorManager(this);
		interceptorList = new ArrayList();
		pluginList = new ArrayList();
		propManagers = new HashMap();
		orbPropMgr = new BuiltinPropertyManager((com.ibm.CORBA.iiop.ORB)this);
		propList = orbPropMgr.getProperties();
		// Read inside doPrivileged, so only the permissions of this code are checked rather than
		// those of its callers.
		Properties sysProps = getSystemPropertyList();

		// extract the plugins from the properties files, system and given properties
		extractPlugins(interceptorList, pluginList, sysProps, props);

		// parse all properties, handle debug separately.
		parseProperties(propList);

		// initialize the prerequisite plugins based on the pluginList
		initializePrereqPlugins(pluginList);

		// these calls from the InitialReferenceClient
		initialReferenceClient.setDefaultRefs(args);
		initialReferenceClient.setDefaultRefsFromProperties(props);

		initializeInterceptors(interceptorList);
		
		initializePlugins(pluginList);
	}

	/**
	 * Returns a fresh copy, so a caller changing entries does not alter the array the manager
	 * returned.
	 */
	protected String[] getPropertyNames() {
		String[] sarr = orbPropMgr.getPropertyNames();
		int len = sarr.length;
		String[] rarr = new String[len];

		for(int i=0; i < len; i++) {
			rarr[i] = sarr[i];
		}

		return rarr;
	}
	
	/**
	 * Returns false here, so findPropertiesFromArgs treats every -ORB argument as a name followed
	 * by a value.
	 */
	protected boolean singleParam(String param) {
		return false;
	}


        /*
         * @param dtargs		Object to collect together the destination properties
         * @param theargs		Object with the arguments
         */
	protected void findPropertiesFromArgs(Properties dtargs, String[] theargs, String[] urlProps) {
		// Each -ORBName value pair is stored under two keys: org.omg.CORBA. plus the argument
		// without its dash, and the vendor prefix plus the text after -ORB. So -ORBInitialPort
		// 2809 gives org.omg.CORBA.ORBInitialPort and a vendor InitialPort key, both 2809. A
		// trailing -ORB argument, or one followed by null, is skipped, and the value is consumed
		// only when stored.
		if (theargs == null) return;
		
		for (int i = 0;i < theargs.length; i++) {
			// perform initial check for -ORB
			if (theargs[i] != null) {
				if (theargs[i].startsWith("-ORB") == true) { // is a potential candidate
					// now check if a single property
					
					if (singleParam(theargs[i])) {
						// load both the org.omg and com.ibm properties
						dtargs.put("org.omg.CORBA."+theargs[i].substring(1),theargs[i]);
                        // In the single form, the argument itself, for example -ORBX, becomes the
                        // value of both keys.
                        dtargs.put("com.ibm.CORBA."+theargs[i].substring(4),theargs[i]);

						
					} 
					else { // normal case: -ORBName value
						if (i+1 < theargs.length) {
	   						if (theargs[i+1] != null) {
								// load both the org.omg and com.ibm properties
								  dtargs.put("org.omg.CORBA." + theargs[i].substring(1), theargs[i+1]);
                                                                  dtargs.put("com.ibm.CORBA." + theargs[i].substring(4), theargs[i+1]);
				    						  i++;
							}
						}
					}
				} // End for "^-ORB" properties
			} // End of theargs[i] != null test
		} // End of looking through the arguments array
	}

         /*
         * @param params	Object to collect together the destination properties from Applet parameters
         * @param anApplet	Object to get the applet parameters
         */
	protected void findPropertiesFromApplet(Properties params, Applet anApplet, String[] props, String[] urlprops) {
		// Does nothing without an applet. Named applet parameters override what params held. Then
		// each URL property already present, from any earlier source, is resolved against the
		// page's document base, so refs.txt becomes an absolute URL beside the page. A value that
		// cannot form a URL is left unchanged.
		if (anApplet == null) return;
		
		for (int i=0; i<props.length; i++) {
			String value = anApplet.getParameter(props[i]);
			if (value != null)
				params.put(props[i], value);
		}
		
		for (int i=0; i<urlprops.length; i++) {
			String value = params.getProperty(urlprops[i]);
			if (value != null) {
				try {
					URL url = new URL(anApplet.getDocumentBase(), value);
					params.put(urlprops[i], url.toExternalForm());
				}
				catch (MalformedURLException e) {  }
			}
		}
	}
	
	/**
	 * The read runs inside doPrivileged, so callers further up the stack need no property
	 * permission of their own.
	 */
	private static String getSystemProperty(final String key) {
		Object theProp = AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() { return System.getProperty(key); }
		});
		return (String) theProp;
	}

	/**
	 * Returns the live system property set, read inside doPrivileged like getSystemProperty.
	 */
	private static Properties getSystemPropertyList() {
		Object theProps = AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() { return System.getProperties(); }
		});
		return (Properties) theProps;
	}
	
	/*
	 * Reads the given properties from the properties files, the system,
	 * the initialization properties and the arguments or applet parameters.
	 */
        protected Properties readProperties(PropertyManager propertyManager, String[] props, String[] urlProps) {
          if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.entry(4100L, this, "readProperties(PropertyManager, String[])", propertyManager.getClass().getName());
          }
          // Null or empty name lists return an empty result before the manager is checked, so a
          // null manager is rejected only when there are names to read.
          Properties params = new Properties();

          if (props == null) {
            return params;
          }

          if (props.length == 0) {
            return params;
          }

          if (propertyManager == null) {
            throw new BAD_PARAM("PropertyManager is null", 1229124129, CompletionStatus.COMPLETED_NO);
          }
          else {

            int i;

            // Check for properties being managed twice
            for (i=0; i<props.length; ++i) {
              // Each name is claimed for this manager as it is checked. A name already claimed by
              // any manager, this one included, raises BAD_PARAM naming the current owner.
              if ( propManagers.containsKey(props[i]) ) {
                throw new BAD_PARAM("Invalid property name: " + props[i] +
                  " already managed by " + propManagers.get(props[i]),
                  1229124130, CompletionStatus.COMPLETED_NO);
              }
              else {
                propManagers.put(props[i], propertyManager);
              }
            }

            // Both file paths are rebuilt on each call; a missing file simply reads as empty.
            String javaHome    = System.getProperty("java.home");
            String propsPublic = javaHome + File.separator + "lib" + File.separator + Constants.orb_properties;

            String userHome        = System.getProperty("user.home");
            String propsAppUser    = userHome + File.separator + Constants.orb_properties;
            
            // Sources are merged in rising precedence because each put overwrites the last. The
            // applet order is the java.home/lib file, the user home file, init properties, then
            // applet parameters; system properties are left out. Deprecated names only fill new
            // names that are still absent or empty, and defaults fill whatever remains.
            if (isRunningInApplet) {
        	Properties propsPublicP = getPropertiesFromFile(propsPublic);
        	findPropertiesFromProperties(params, propsPublicP, props);

                Properties propsAppUserP = getPropertiesFromFile(propsAppUser);
                findPropertiesFromProperties(params, propsAppUserP, props);

        	findPropertiesFromProperties(params, initProps, props);

                findPropertiesFromApplet(params, initApplet, props, urlProps);

                // check old properties.
                checkForDeprecatedProperties(params);
                 // set any unspecified object to its default.
                checkAppletPropertyDefaults(params);
                                

            } else {
              // First the properties files
              Properties propsPublicP = getPropertiesFromFile(propsPublic);
              // Application order is the java.home/lib file, the user home file, system
              // properties, init properties, then command-line arguments. For example, a
              // BootstrapPort of 900 in a file and 901 on the command line ends as 901.
              findPropertiesFromProperties(params, propsPublicP, props);

              Properties propsAppUserP = getPropertiesFromFile(propsAppUser);
              findPropertiesFromProperties(params, propsAppUserP, props);

              // Then system properties
              findORBPropertiesFromSystem(params, props);

              // Then properties passed in on initialization
              findPropertiesFromProperties(params, initProps, props);
                          
              // Then properties passed in from command line
              findPropertiesFromArgs(params, arguments, props);

              // Then old deprecated properties   
              checkForDeprecatedProperties(params);    

              // set any unspecified object to its default
              checkApplicationPropertyDefaults(params);
            }
          }

          if (ORBRas.isTrcLogging) {
            ORBRas.orbTrcLogger.exit(4100L, this, "readProperties(PropertyManager, String[])", params.toString().replace(' ', '\n'));
          }

          return params;
        }
 
        private Properties getPropertiesFromFile(String file)
        {
          if (ORBRas.isTrcLogging) { 
             ORBRas.orbTrcLogger.entry(4100L, this, "getPropertiesFromFile(String)", "file: " + file); 
          }
    	  
		  final String theFile = file;
		  Object theProps = AccessController.doPrivileged(new PrivilegedAction() {
			  public Object run() {
				  // Never returns null. A missing file gives an empty set; a read failure is
				  // traced and tempParams is returned as it stands. The stream is closed in
				  // finally even when load fails.
				  Properties tempParams = new Properties();
				  try {
            		   File dataFile = new File(theFile);
                                                        
            	   if (!dataFile .exists())
                   	   return tempParams;
            	   
            	   FileInputStream ins = new FileInputStream(dataFile);
                   try { 
                         	   tempParams.load(ins);
            	    }
	                finally { 
                                ins.close();
        	            } 
		  	        }
        		  catch (final Exception e) { 
                   	  if (ORBRas.isTrcLogging) {
			 	  	 ORBRas.orbTrcLogger.exception(4104L, this, "getPropertiesFromFile(String)", e); 	
				  	 }
        		  }
				 return tempParams;
			}
		});
        Properties params = (Properties)theProps;		
        
		if (ORBRas.isTrcLogging) {
          ORBRas.orbTrcLogger.exit(4100L, this, "getPropertiesFromFile(String)", "file successfully read"); 
		}

        return params;
      }

      /*
       * This copies the named properties that are set as system properties
       */
      private void findORBPropertiesFromSystem(Properties params, String[] props) {
	// Only the named keys are copied; an unset system property leaves any value already in params
	// in place.
	for (int i=0; i<props.length; i++) {
	  String value = System.getProperty(props[i]);
	  if (value != null) {
	    params.put(props[i], value);
	  }
	}
      }
    
    
    	/*
    	 *
    	 * @param params	Object to collect together the destination properties
         * @param prms	Object with the arguments
    	 */
    	protected void findPropertiesFromProperties(Properties params, Properties prms, String[] props) {
    		// A null source is skipped. The instanceof test also drops missing keys, since null is
    		// never an instance.
    		if (prms == null) return;
		
		for (int i=0; i<props.length; i++) {
			String value_ = prms.getProperty(props[i]);
			if (value_ instanceof String)
				params.put(props[i], value_);
		}
    	}


    /**
     * Scans the two files, then system properties, then init properties. Since the lists keep the
     * first occurrence, each name keeps the position of its first source. Command-line arguments
     * and applet parameters are not scanned here.
     */
    protected void extractPlugins(List interceptors, List plugins, Properties sysProps, Properties props) {
        // need to determine file separator 
        String javaHome    = getSystemProperty("java.home");
        String propsPublic = javaHome + File.separator + "lib" + File.separator + 
                                         Constants.orb_properties;
    
        String userHome        = getSystemProperty("user.home");
        String propsAppUser    = userHome + File.separator + Constants.orb_properties;
    
        // First the properties files
        Properties propsPublicP = getPropertiesFromFile(propsPublic);
        extractPlugins(interceptors, plugins, propsPublicP);

        Properties propsAppUserP = getPropertiesFromFile(propsAppUser);
        extractPlugins(interceptors, plugins, propsAppUserP);

        // Then system properties
        extractPlugins(interceptors, plugins, sysProps);
        
        // Then properties passed in on initialization
        extractPlugins(interceptors, plugins, props);
    }

    // builds the interceptor and plugin lists from the given properties
    protected void extractPlugins(List interceptors, List plugins, Properties props) {
        // Only the key matters: the text after the initializer or plug-in prefix is the class
        // name, and the value is ignored. A key ending in ORBInitializerClass.a.b.Init adds
        // a.b.Init to interceptors. A key that is just the prefix is skipped, and propertyNames
        // also yields defaults of the given set.
        if( props == null ) 
            return;
        
        Enumeration propNames = props.propertyNames();
        String propName = "";
        String pluginName = "";
        
        while( propNames.hasMoreElements() ) {
            propName = (String)propNames.nextElement();
        
            if( propName.startsWith( INIT_CLASS ) ) {
                pluginName = propName.substring(INIT_CLASS.length());
                if( pluginName.length() > 0 ) {
                    if( interceptors.contains( pluginName ) ) {
                        if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "extractPlugins(List, List, Properties)", "Interceptor: " + pluginName + " skipped, already specified "); 
                    }
                    else {
                        interceptors.add( pluginName );
                    }
                }
            }
            else { // check for plugin class           
                if( propName.startsWith( PLUG_CLASS ) ) {
                    pluginName = propName.substring(PLUG_CLASS.length());
                    if( pluginName.length() > 0 ) {
                        if( plugins.contains( pluginName ) ) {
                            if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "extractPlugins(List, List, Properties)", "Plugin: " + pluginName + " skipped, already specified "); 
                        }
                        else {
                            plugins.add( pluginName );
                        }
                    }
                }
            }
        }
    }
        
	// Create the new parameter if it doesn't exist and if 
	// the deprecated one exists.
	protected void checkForDeprecatedProperty(Properties params, String newProperty, String oldProperty) {
		// An explicit value under the new name wins. The old value is copied only when the new one
		// is absent or empty, and it is copied even when it is empty itself.
		String value = params.getProperty(newProperty) ;
		if ((value == null) || (value.equals(""))) {
			String deprecatedProperty = params.getProperty(oldProperty);
			if (deprecatedProperty != null) {
				params.put(newProperty, deprecatedProperty);
			}
		}
	}
		
	protected void checkForDeprecatedProperties(Properties params) {
		// Maps the standard OMG initial host, port and services names and the two older ORBServer
		// host and port names onto the newer names.
		String hostProperty = "com.ibm.CORBA.BootstrapHost" ;
		String portProperty = "com.ibm.CORBA.BootstrapPort" ;
		String urlProperty = "com.ibm.CORBA.InitialReferencesURL" ;
		String localPort = "com.ibm.CORBA.ListenerPort" ;
        String localHost = "com.ibm.CORBA.LocalHost" ;
		
		checkForDeprecatedProperty(params, hostProperty, "org.omg.CORBA.ORBInitialHost");
		checkForDeprecatedProperty(params, portProperty, "org.omg.CORBA.ORBInitialPort");
		checkForDeprecatedProperty(params, urlProperty, "org.omg.CORBA.ORBInitialServices");
		checkForDeprecatedProperty(params, localPort, "com.sun.CORBA.ORBServerPort");
        checkForDeprecatedProperty(params, localHost, "com.sun.CORBA.ORBServerHost");
	 }
    
	/**
	 * Applet defaults: the bootstrap host is the code-base host, the port is 2809, and the local
	 * host comes from Connection.getLocalHost. Only missing or empty values are filled.
	 */
	protected void checkAppletPropertyDefaults(Properties params) {
		String hostProperty = "com.ibm.CORBA.BootstrapHost" ;
		String portProperty = "com.ibm.CORBA.BootstrapPort" ;
		String localHost = "com.ibm.CORBA.LocalHost" ;

		String value = params.getProperty(hostProperty) ;
		if ((value == null) || (value.equals(""))) {
			params.put(hostProperty, appletHost);
		}
		value = params.getProperty(portProperty) ;
		if ((value == null) || (value.equals(""))){
			params.put(portProperty, String.valueOf(defaultInitialServicesPort));
		}
		value = params.getProperty(localHost) ;
		if ((value == null) || (value.equals(""))) {
			params.put(localHost, Connection.getLocalHost());
		}
	 }
	 
    /**
     * Same as the applet form, except that the bootstrap host defaults to the local host.
     */
    protected void checkApplicationPropertyDefaults(Properties params) {
        String hostProperty = "com.ibm.CORBA.BootstrapHost" ;
        String portProperty = "com.ibm.CORBA.BootstrapPort" ;
        String localHost = "com.ibm.CORBA.LocalHost" ;

        String value = params.getProperty(hostProperty) ;
        if ((value == null) || (value.equals(""))) {
            params.put(hostProperty, Connection.getLocalHost());
        }
        value = params.getProperty(portProperty) ;
        if ((value == null) || (value.equals(""))){
            params.put(portProperty, 
                        String.valueOf(defaultInitialServicesPort));
        }
        value = params.getProperty(localHost) ;
        if ((value == null) || (value.equals(""))) {
            params.put(localHost, Connection.getLocalHost());
        }
    }

    /**
     * Parse the ORB properties and apply them to this ORB's settings.
     * 
     * This method also checks for the Debug.Output property and sets the output
     * of the logging appropriately.
     * @param props The Properties to parse. 
     */
    protected void parseProperties( Properties props ) {

		// RAS is set up first so the debug settings and every trace below have loggers.
		String rasPlugin = props.getProperty("com.ibm.CORBA.RasManager");
		initializeORBRas(rasPlugin);

        // Set the debug options based on the properties.
        String debug = props.getProperty("com.ibm.CORBA.Debug");
        // The local debug shadows the field; any Debug value, even false, calls setDebug(true),
        // which sets the field.
        if (debug != null) setDebug(true);
        debug = props.getProperty("com.ibm.CORBA.Debug.Output");
        if (debug != null) setDebugFile();
        
        // Issue all the version info to the logs
        Version.logVersions();
		
		// Each setting below changes its field only when its property is present; an absent
		// property keeps the field's current value, and an unparsable number is traced and ignored
		// unless noted.
		String value = props.getProperty("com.ibm.CORBA.BootstrapHost");
		if (value != null) {
			ORBInitialHost = value;
		}

    	value = props.getProperty("com.ibm.CORBA.BootstrapPort");
    	if (value !=  null){
    	    try{
        		// The parsed port is also handed to the initial-reference client; on a parse error
        		// neither is changed.
        		ORBInitialPort = Integer.parseInt(value);
        		// set the port in InitialReferenceClient
        		initialReferenceClient.setInitialServicesPort(ORBInitialPort);
    	    }
    	    catch (NumberFormatException num) {
    	    	if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num); 
    	    }
    	}

		value = props.getProperty("com.ibm.CORBA.LocalHost");
		if (value != null) {
			ORBServerHost = value;
		}

		value = props.getProperty("com.ibm.CORBA.ListenerPort");
		if (value != null) {
			try {
				ORBServerPort = Integer.parseInt(value) ;
			} 
			catch (NumberFormatException num) { 
				if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num); 
			}
		}

		value = props.getProperty("com.ibm.CORBA.InitialReferencesURL");
		if (value != null) {
			try {
				// MalformedURLException is an IOException, so a bad URL is only traced and the
				// services URL stays as it was.
				initialReferenceClient.setServicesURL(new URL(value));
			}
			catch (IOException ioe) {
				if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", ioe); 
			}
		}
        
        // ORB Native Codeset
        value = props.getProperty("com.ibm.CORBA.ORBCharEncoding");
        if (value != null) {
            // A mapped result of 0, or either of the two listed values, counts as unrecognized and
            // is replaced by the fixed fallback; any other mapped value is kept.
            charEncoding = CodeSetMapping.mapFromJavaEncoding(value);

            if (charEncoding == 0 ||
                charEncoding == 65792 ||
                charEncoding == 65801) {

                if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "Unrecognized ORBCharEncoding specificed: " +value);
                charEncoding = 83951617;
            } 
        }
        // Both encodings are traced by Java name and hex value whenever tracing is on, whether or
        // not ORBCharEncoding was given.
        if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", 
            "ORB Native Codeset (char) = " + 
            CodeSetMapping.mapToJavaEncoding(charEncoding) + 
            " (" + Integer.toHexString(charEncoding) + ")");
        if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", 
            "ORB Native Codeset (wchar) = " + 
            CodeSetMapping.mapToJavaEncoding(wcharEncoding) + 
            " (" + Integer.toHexString(wcharEncoding)  + ")");

        value = props.getProperty("com.ibm.CORBA.ORBWCharDefault");
        // Matched ignoring case; any other value leaves wcharDefault at 0.
        if (value != null && value.equalsIgnoreCase("UCS2")) {
            wcharDefault = 65792;
        }

	 	value = props.getProperty("com.ibm.CORBA.enableClientCallbacks");
		// Only the exact string true enables callbacks, and anything else resets the flag to
		// false. The locate-request and local-interceptor flags below are only ever switched on.
		if (value != null && value.equals("true")) {
            		clientCallback = true;
        } else {
            clientCallback = false;
		}
		
		value = props.getProperty("com.ibm.CORBA.enableLocateRequest");
		if (value != null && value.equals("true")) {
			useLocateRequest = true;
		}


		value = props.getProperty("com.ibm.CORBA.NoLocalInterceptors") ;
		if (value != null && value.equals("true")) {
			noLocalInterceptors = true;
		}

 
		 
		value = props.getProperty("com.ibm.CORBA.BufferSize");
		if (value !=  null){
    	    try {
        		// A value under 24 becomes 24, so 10 gives 24; unparsable text keeps the previous
        		// size.
        		bufferSize = Integer.parseInt(value);
        		// enforce a minimum of 24 bytes
        		if (bufferSize < 24) {
        			bufferSize = 24; 
        		}
	    	}
    	    catch (NumberFormatException num) {/* already set to default, ignore value set wrong*/ } 
    	} 
    	//FragmentSize
		value = props.getProperty("com.ibm.CORBA.FragmentSize");
		if (value !=  null){
			try {
				fragmentSize = Integer.parseInt(value);
			}
    	    catch (NumberFormatException num) {/* already set to default, ignore value set wrong*/ }
		}
		// Applied to the current size whether or not the property was set. 0 stays 0; otherwise
		// values under 64, negatives included, become 64 and the rest round down to a multiple of
		// 8, so 100 gives 96 and 30 gives 64.
		if( fragmentSize != 0 ) {
			if( fragmentSize < 64 ) {
				fragmentSize = 64 ; 
			}
			
			//Make the size multiple of 8. (Truncation)
			fragmentSize  = 8*(fragmentSize/8);
		}

		/* request retries starting with count */
		value = props.getProperty("com.ibm.CORBA.requestRetriesCount");
		if (value != null) {
			try {
				// Clamped to 1..10, so 0 gives 1 and 25 gives 10.
				requestRetriesCount = Integer.parseInt(value);
				if (requestRetriesCount < 1) {
					if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "requestRetriesCount was " +requestRetriesCount +"; set to 1");
					requestRetriesCount = 1;
				}
				if (requestRetriesCount  > MAX_RETRY_COUNT){
					if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "requestRetriesCount was " +requestRetriesCount +"; set to " +MAX_RETRY_COUNT);
					requestRetriesCount = MAX_RETRY_COUNT;
				}
			}
			catch (NumberFormatException num) { 
				if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num); 
			} 
		}
		/* request retries delay */
		value = props.getProperty("com.ibm.CORBA.requestRetriesDelay");
		if (value != null) {
		    try {
		        // Milliseconds, clamped to 0..60000.
		        requestRetriesDelay = Integer.parseInt(value);
                if (requestRetriesDelay < 0) { 
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "requestRetriesDelay was " +requestRetriesDelay +"; set to 0");
                    requestRetriesDelay = 0;
                }
                if (requestRetriesDelay  > MAX_RETRY_DELAY){
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "requestRetriesDelay was " +requestRetriesDelay +"; set to " +MAX_RETRY_DELAY);
                    requestRetriesDelay = MAX_RETRY_DELAY;
                }
            }
            catch (NumberFormatException num) {
                if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num); 
            }
        }
        /* request timeout */
        value = props.getProperty("com.ibm.CORBA.RequestTimeout");
        if (value != null) {
            try {
                // Seconds are converted to milliseconds before clamping, so 30 gives 30000 and 400
                // gives 400000, which is capped to 300000.
                requestTimeout = 1000*(Integer.parseInt(value));  // the value is in seconds, we need in ms
                if (requestTimeout < 0) {
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "requestTimeout was " +requestTimeout +"; set to 1");
                    requestTimeout = 0;
                }
                if (requestTimeout  > MAX_REQUEST_TIMEOUT){
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "requestTimeout was " +requestTimeout +"; set to " +MAX_REQUEST_TIMEOUT);
                    requestTimeout = MAX_REQUEST_TIMEOUT ;
                }
            }
            catch (NumberFormatException num) {
                if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num); 
            }
        }
        /* locate request timeout */
        value = props.getProperty("com.ibm.CORBA.LocateRequestTimeout");
        if (value != null) {
            try {
                // Same conversion and the same 0..300000 range as RequestTimeout.
                locateRequestTimeout = 1000*(Integer.parseInt(value));  // the value is in seconds, we need in ms
                if (locateRequestTimeout < 0) {
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "locateRequestTimeout was " +locateRequestTimeout +"; set to 0");
                    locateRequestTimeout = 0;
                }
                if (locateRequestTimeout  > MAX_LOCATE_REQUEST_TIMEOUT){
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "locateRequestTimeout was " +locateRequestTimeout +"; set to " +MAX_LOCATE_REQUEST_TIMEOUT);
                    locateRequestTimeout = MAX_LOCATE_REQUEST_TIMEOUT ;
                }
            }
            catch (NumberFormatException num) { 
                if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num); 
            }
        } 
        // FragmentTimeout property. Allowed Max 10 minutes. Default 5 mins.
        value = props.getProperty("com.ibm.CORBA.FragmentTimeout");
        if (value != null) {
            try {
                // A negative result falls back to the 300000 default rather than 0, and values
                // above 600000 are capped, so 720 seconds gives 600000.
                fragmentTimeout = 1000*(Integer.parseInt(value));  // the value is in seconds, we need in ms
                if (fragmentTimeout < 0) {
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "fragmentTimeout was " +(fragmentTimeout/1000)+ "; set to " +(DEFAULT_FRAGMENT_TIMEOUT/1000) +" s");
                    fragmentTimeout = DEFAULT_FRAGMENT_TIMEOUT ;
                }
                if (fragmentTimeout  > MAX_FRAGMENT_TIMEOUT){
                    if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "fragmentTimeout was " +(fragmentTimeout/1000) +"; set to " +(MAX_FRAGMENT_TIMEOUT/1000) +" s");
                    fragmentTimeout = MAX_FRAGMENT_TIMEOUT ;
                }
            }
            catch (NumberFormatException num) {
                if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num);
            }
        }

		value = props.getProperty("com.ibm.CORBA.ServerId");
		// Ignored inside an applet, where serverId stays -1.
		if (( !isRunningInApplet) && (value != null)) {
			try {
				serverId = Integer.parseInt(value) ;
			} catch (NumberFormatException num) { 
				if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", num); 
			}
		}
		
		//Add properties to cap the number of open connections. Default values are 240 and 100.
		highWaterMark = DEFAULT_HIGH_WATER_MARK ;
		// The defaults are restored first, so every parse starts from 240 and 100 rather than from
		// earlier values.
		lowWaterMark = DEFAULT_LOW_WATER_MARK ;
		String max_open_conns = "com.ibm.CORBA.MaxOpenConnections";
		try {
			value = props.getProperty(max_open_conns);
			if ( value != null && ! value.equals("") ) { 
				// Only values above 10 take effect; 10 or less, or unparsable text, keeps 240.
				int highWaterMarkCheck = Integer.parseInt( value );
				if (highWaterMarkCheck > MIN_HIGH_WATER_MARK)
					highWaterMark = highWaterMarkCheck ;
			}
		} catch (NumberFormatException nfe) {
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", nfe);
		}
		
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "The value of the property com.ibm.CORBA.MaxOpenConnections\" is " +value +" The highWaterMark has been set to " +highWaterMark);
		
		String min_open_conns = "com.ibm.CORBA.MinOpenConnections";
		try {
			value = props.getProperty(min_open_conns);
			if ( value != null && ! value.equals("") ) { 
				// Only positive values replace the default. The low mark is then forced to at
				// least 5 below the high mark, even when MinOpenConnections is absent. With 50 and
				// 100 the low mark becomes 45, while the defaults 240 and 100 pass unchanged. An
				// unparsable value skips the adjustment.
				int lowWaterMarkCheck = Integer.parseInt( value );
				if (lowWaterMarkCheck > 0 )
					lowWaterMark = lowWaterMarkCheck;
			}
			if (lowWaterMark >= highWaterMark - MIN_HIGH_LOW_DELTA)
				lowWaterMark = highWaterMark - MIN_HIGH_LOW_DELTA;
		} catch (NumberFormatException nfe) {
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "parseProperties (Properties)", nfe);
		}
		
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "The value of the property \"com.ibm.CORBA.MinOpenConnections\" is " +value +" The lowWaterMark has been set to " +lowWaterMark);
		
		/* Server Socket Queue Depth*/
		value = props.getProperty("com.ibm.CORBA.ServerSocketQueueDepth");
		if (value != null) {
	    		try {
	      			// An unparsable value leaves queueDepth as it was, then anything under 50,
	      			// including the initial 0, becomes 50; without the property queueDepth is
	      			// untouched.
	      			queueDepth = Integer.parseInt(value);
			}
	    		catch (NumberFormatException num) { }
	    		
	    		if (queueDepth < MIN_SOCKET_QUEUE_DEPTH) {
	    			queueDepth = MIN_SOCKET_QUEUE_DEPTH; 
	    		}
					
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.trace(8208L, this, "parseProperties (Properties)", "ServerSocketQueueDepth is " +value +". Value set to " +queueDepth );
		} 
	}

	protected String getORBInitialHost()
	{
		return ORBInitialHost ;
	}

	protected int getORBInitialPort()
	{
		return ORBInitialPort ;
	}
	
	protected int getCharEncoding()
	{
		return charEncoding ;
	}

	protected int getWCharEncoding()
	{
		return wcharEncoding ;
	}

    protected int getWCharDefault()
    {
        return wcharDefault ;
    }

    public String getORBServerHost()
    {
	    return ORBServerHost ;
    }

    protected int getBufferSize()
    {
	    return bufferSize ;
    }

    public boolean getClientCallback()
    {
	    return clientCallback ;
    }

    protected int getFragmentSize()
    {
	    return fragmentSize ;
    }

    protected int getSocketQueueDepth()
    {
	    return queueDepth ;
    }

    protected String getAppletHost()
    {
	    return appletHost ;
    }

    protected URL getAppletCodeBase()
    {
	    return appletCodeBase ;
    }

	/**
	 * Each call creates a new CDR stream bound to this ORB.
	 */
	public OutputStream create_output_stream() {
	return new CDROutputStream(this);
    }

    protected void setPartnerExtended(short extendedVersionId) {
        // Clearing the cached context makes the next getPartnerServiceCtx rebuild it with the new
        // id.
        this.extendedVersionId = extendedVersionId;
        partnerVersionCtx = null;
    }

    public short getPartnerExtended() {
        return extendedVersionId;
    }

    /**
     * A fixed value, encoded into the partner-version service context.
     */
    public int getPartnerVersion() {
        return 319815683;
    }

    protected ServiceContext getPartnerServiceCtx() {
        // Built once and cached: an endian marker, the extended id as ushort and the partner
        // version as ulong, wrapped in a service context with a fixed id.
        if (partnerVersionCtx == null) {
            CDROutputStream out = new CDROutputStream(this);
            out.putEndian();
            out.write_ushort( getPartnerExtended() );
            out.write_ulong( getPartnerVersion() );
            partnerVersionCtx = 
                (com.ibm.rmi.ServiceContext) new com.ibm.rmi.ServiceContext(
                    1229081874,
                    out.toByteArray() );
        }
        return partnerVersionCtx;
    }


    protected CodeSetComponentInfo getCodeSetComponentInfo() {
        // Built on the first call from the encodings in force at that moment; later changes to
        // charEncoding or wcharEncoding do not update the cached object.
        if (nativeCodeset == null) {
            nativeCodeset = 
                (com.ibm.rmi.CodeSetComponentInfo) 
                new com.ibm.rmi.CodeSetComponentInfo(getCharEncoding(), getWCharEncoding() ); 
        }
        return nativeCodeset;
    }


    protected String[] getArguments() {
       return arguments;
    }

	public Current get_current()
	{
		// Always throws NO_IMPLEMENT, as do create_operation_list, get_default_context,
		// work_pending and perform_work below.
		throw new NO_IMPLEMENT ("get_current() not implemented",
				  1229125922,
				  CompletionStatus.COMPLETED_NO);
	}
	
	public int getRequestRetriesCount() {
		return requestRetriesCount;
	}

   	public int getRequestRetriesDelay() {
		return requestRetriesDelay;
    }
	public int getRequestTimeout() {
		return requestTimeout;
    }
	public int getLocateRequestTimeout() {
		return locateRequestTimeout;
    }
	public int getFragmentTimeout() {
		return fragmentTimeout;
    }
	public boolean getLocateRequest() {
		return useLocateRequest;
	}
	public boolean noLocalInterceptors() {
		return noLocalInterceptors;
	}
	
	/**
	 * Bounds taken from MaxOpenConnections and MinOpenConnections, kept at least 5 apart by
	 * parseProperties.
	 */
	public int getHighWaterMark() {
		return highWaterMark;
	}
	public int getLowWaterMark() {
		return lowWaterMark;
	}


	/**
	 * This and the other create_ methods below return a new implementation object on each call;
	 * nothing is cached.
	 */
	public NVList create_list(int len)
	{
		return new NVListImpl (this, len);
	}

	public NVList create_operation_list (org.omg.CORBA.Object oper)
	
	{
		throw new NO_IMPLEMENT ("create_operation_list() not implemented",
				  1229125924,
				  CompletionStatus.COMPLETED_NO);
	}

	public NamedValue create_named_value(String s, Any any, int flags)
	{
        return new NamedValueImpl (this, s, any, flags);
	}

	public ExceptionList create_exception_list()
	{
	    return new ExceptionListImpl ();
	}

        
    public ContextList create_context_list()
    {
	return new ContextListImpl(this);
    }

    public Context get_default_context() {
        throw new NO_IMPLEMENT (
            "get_default_context() not implemented",
            1229125926,
            CompletionStatus.COMPLETED_NO);
    }

    public Environment create_environment()
    {
         return new EnvironmentImpl ();
    }
    

    public void send_multiple_requests_oneway (Request[] req)
    {
        // Sends each request one-way in array order; no response is tracked.
        for (int i = 0;i < req.length; i++)
            req[i].send_oneway();
    }
    

    public void send_multiple_requests_deferred (Request[] req)
    {
	
        // All requests join the pending list before any thread starts, so a response signalled by
        // an early thread can already be matched in get_next_response. Each element must be a
        // RequestImpl for the cast, and each runs on its own new thread.
        for(int i = 0;i < req.length;i++)
    	    _dynamicRequests.addElement(req[i]);
	
        for(int i = 0;i < req.length;i++) {
            AsynchInvoke ai = new AsynchInvoke(this,(RequestImpl) req[i],true);
            (new Thread( ai )).start();
	}	
    }

    public boolean poll_next_response()
    {
        // Scans without removing anything and returns true as soon as any pending request has a
        // response; an empty list gives false.
        Enumeration enumeration = _dynamicRequests.elements();
        Request DIr = null;
        while(enumeration.hasMoreElements()) {
            DIr = (Request) enumeration.nextElement();
	    if (DIr.poll_response())
	        return true;
        }	
        return false;
    }


    public Request get_next_response () throws WrongTransaction
    {

        // Loops until a completed request is found, calls get_response on it, removes it and
        // returns it. The signal is reset before scanning, so a response arriving during the scan
        // leaves it set and the wait below returns at once. Interrupts are ignored, and with
        // nothing pending the call waits for notifyResponse.
        while (true) {
             Request DIr = null;
	        synchronized(_svResponseReceived) {
		    _svResponseReceived.reset();
	        }
			synchronized (_dynamicRequests) {
                    	Enumeration enumeration = _dynamicRequests.elements();
			while (enumeration.hasMoreElements())	 {
                		DIr = (Request) enumeration.nextElement();
                		if (DIr.poll_response()) {
				    DIr.get_response();
				    _dynamicRequests.removeElement(DIr);
				    return DIr;
				}
            		}
          	}
	        synchronized(_svResponseReceived) {
	            while (_svResponseReceived.value() == false) {
	                try {	
	                    _svResponseReceived.wait();	
	                } // try
	                catch (InterruptedException ex) { 
	                } // catch
	        	} // inner while
		    _svResponseReceived.reset();
		} // synchronized
	      }
     }
 
	
    synchronized void notifyResponse() {
	synchronized(_svResponseReceived) {
	    // The flag is set before notify so a waiter that has not yet reached wait still sees it;
	    // notify wakes a single waiting thread.
	    _svResponseReceived.set();
	    _svResponseReceived.notify();
	}
    }

    
    public IOR objectToIOR (org.omg.CORBA.Object obj) 
    {
	IOR ior;

	if (obj == null)
            throw new BAD_PARAM("Cannot create IOR for null object reference",
				1229124117,
				CompletionStatus.COMPLETED_NO);

	ClientSubcontract fc = null;

	try  
	{

	    // An ObjectImpl with no delegate throws BAD_OPERATION here, leaving fc null. Such an
	    // object is connected first: plain objects through connect, RMI stubs through
	    // Stub.connect, whose RemoteException is ignored. The delegate is then read again and
	    // marshalled into the IOR.
	    fc = (ClientSubcontract)((ObjectImpl)obj)._get_delegate();

	}
        catch(BAD_OPERATION bop) {} 

	if (fc == null) 
	{
	    if ( !(obj instanceof Stub) )
		connect(obj);
	    else
	    {
		try
		{
		    ((Stub)obj).connect(this);
		}
		catch(RemoteException rex) {}
	    }

	    fc = (ClientSubcontract)((ObjectImpl)obj)._get_delegate();

	}
	    
	ior = (IOR)fc.marshal();
	   

	return ior;
    }


    public org.omg.CORBA.Object IORToObject (IOR ior)
    {
	if(  ior == null ) {
	    throw new BAD_PARAM("Cannot create object from null IOR",
				1229124139,
				CompletionStatus.COMPLETED_NO);
	}

	// Wraps the IOR in an IorURL and resolves it, the same path string_to_object takes for an IOR:
	// string.
	return (new IorURL(ior, this)).resolve((com.ibm.CORBA.iiop.ORB)this);

    }


    public String object_to_string(org.omg.CORBA.Object obj) {

        if( obj == null ) {
            // A null reference becomes the stringified null IOR instead of an error.
            return(com.ibm.rmi.IOR.NULL.stringify(this));
        }
        else {
            IOR ior = objectToIOR(obj);
            String stringRef = ior.stringify();
            return stringRef;
        }

    }




    	public org.omg.CORBA.Object string_to_object(String url) {
		/* supports corbaloc, corbaname, IOR and indirect IOR strings */

		ObjectURL objurl = createObjectURL(url) ; 

		return objurl.resolve((com.ibm.CORBA.iiop.ORB)this);
	}


	public ObjectURL createObjectURL(String urlstring){
	    return  createObjectURL(urlstring, 0);
	}

	private ObjectURL createObjectURL(String urlstring, int numiterations) {
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.entry(4100L, this, "createObjectURL",  urlstring ,Integer.toString(numiterations));

		// Depths 0 to 2 are allowed. A URL whose first line is another URL whose first line is an
		// IOR: string resolves, but three chained URLs throw BAD_PARAM before the last line is
		// examined.
		if (numiterations > maxObjectURLIterations) {
			 throw new BAD_PARAM( "Too many ObjectURL indirections" , 
				1330446343 , 
				CompletionStatus.COMPLETED_NO );	
		}

		String location = null;
		// A null string also arises when a fetched URL is empty, because readLine then returns
		// null, so that case ends here as BAD_PARAM.
		if(urlstring == null) {
			throw new BAD_PARAM( "String is null" , 
				1330446343 , 
				CompletionStatus.COMPLETED_NO );	
		}
		// Trimming also strips spaces around a line read from a fetched URL.
		urlstring = urlstring.trim();

		//Cannot use the useful java.net.URI class here because
		//it only supports RFC 2396 URIs which do not support
		//the comma-separated server name list format of corbaloc.

		if (urlstring.length() >= "corbaloc:".length() &&
		    "corbaloc:".equalsIgnoreCase(urlstring.substring(0,"corbaloc:".length()))) {
			// The corbaloc and corbaname prefixes match ignoring case, so CORBALOC: works; IOR:
			// must match exactly.
			return new Corbaloc(urlstring);
		}

		if (urlstring.length() >= "corbaname:".length() &&
		    "corbaname:".equalsIgnoreCase(urlstring.substring(0,"corbaname:".length()))) {
			return new Corbaname(urlstring);
		}

		if (urlstring.startsWith("IOR:")) {
			return new IorURL(urlstring, this);
		} 

		URL url = null;
		try {
			// Anything else must be a URL. Its first line is read and resolved at the next depth,
			// and a malformed URL or a read failure becomes BAD_PARAM.
			url = new URL(urlstring);
		} catch (MalformedURLException mue){
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "createObjectURL", mue); 
			throw new BAD_PARAM( mue.toString() , 
				1330446346 , 
				CompletionStatus.COMPLETED_NO );
		}

		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream()));
			try {
				location = r.readLine();
			} finally {
				r.close();
			}
		} catch (IOException ioe) {
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "createObjectURL", ioe); 
			throw new BAD_PARAM( ioe.toString() , 
				1330446346 , 
				CompletionStatus.COMPLETED_NO );
		}
		return  createObjectURL(location, ++numiterations) ;
		
	}

    
    public void connect(org.omg.CORBA.Object obj) {
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.entry(4100L, this, "connect(org.omg.CORBA.Object)"); 
		// Creates the reference through the generic server subcontract with no fixed key and the
		// transport manager's server IIOP profile; any failure becomes OBJ_ADAPTER with
		// COMPLETED_NO.
		try
		{
		  getSubcontractRegistry().
			getServerSubcontract(scInit.genericSCID()).
			createObjref((byte[]) null,obj,getTransportManager().getServerIIOPProfile());
	      	} 
		catch (Exception e) 
		{ // catch any exception
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "connect(org.omg.CORBA.Object)", e); 
			throw new OBJ_ADAPTER("ORB_CONNECT_ERROR (5) - couldn't get Server Subcontract",
				1229126543,
				CompletionStatus.COMPLETED_NO);
		}
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exit(4100L, this, "connect(org.omg.CORBA.Object)"); 
    }

    
	public void internalConnect(org.omg.CORBA.Object obj) {
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.entry(4100L, this, "internalConnect (org.omg.CORBA.Object)"); 
		
		// Without client callbacks this is just connect; with them the reference is created with a
		// null profile instead of the server IIOP profile.
		if(!clientCallback) {
		    connect(obj);
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exit(4100L, this, "internalConnect (org.omg.CORBA.Object)-1"); 
            return;
		}		

		try {
			getSubcontractRegistry().
				getServerSubcontract(scInit.genericSCID()).
				createObjref((byte[]) null,obj,(Profile) null);
		} catch (Exception e) { // catch any exception 
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "internalConnect (org.omg.CORBA.Object)", e); 
			throw new OBJ_ADAPTER("ORB_CONNECT_ERROR (6) - couldn't get Server Subcontract",
				1229126544,
				CompletionStatus.COMPLETED_NO);
		}
		if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exit(4100L, this, "internalConnect (org.omg.CORBA.Object)-2"); 
    }

    public void disconnect(org.omg.CORBA.Object o) {
	 
    	try {
			// The server subcontract is found from the object key in the delegate's IOR profile.
			// If none is found, OBJ_ADAPTER is raised and the first catch rethrows it unchanged so
			// the generic handler does not replace it. Any other failure becomes OBJ_ADAPTER with
			// a different minor code, and both use COMPLETED_MAYBE.
			ClientSubcontract fc = (ClientSubcontract) ((ObjectImpl) o)._get_delegate();
			IOR i = fc.marshal();
			byte[] key = i.getProfile().getObjectKey();
			ServerSubcontract sc = getSubcontractRegistry().getServerSubcontract(key);
			if (sc == null)
				throw new OBJ_ADAPTER(1229126534, CompletionStatus.COMPLETED_MAYBE);
			sc.destroyObjref(o);
		} catch(OBJ_ADAPTER oa){
		    throw oa ;
		} // try
		catch (Exception e) {
			if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "disconnect (org.omg.CORBA.Object)", e);
			throw new OBJ_ADAPTER("ORB_CONNECT_ERROR (7) - couldn't get Server Subcontract",
			1229126545,
			CompletionStatus.COMPLETED_MAYBE);
		}   // catch
	}


    public TypeCode get_primitive_tc(TCKind tc)
    {
	// Delegates to the static lookup in TypeCodeImpl; no ORB state is involved.
	return TypeCodeImpl.get_primitive_tc (tc);
    } 

   /*
    * Mechanism for creating derived typecodes.
    * Included below are a series of functions which generate the
    * the TypeCodeImpl objects that represent the derived types.
    */

    public TypeCode create_struct_tc (String id, String name, StructMember[] members)
    {
	// This and the factories below only construct a TypeCodeImpl of the named kind bound to this
	// ORB; ids, names and members are not checked here.
	return new TypeCodeImpl (this,(int) TCKind._tk_struct, id, name, members);
    }

    public TypeCode create_union_tc (String id, String name, TypeCode switch_type, UnionMember[] members)
    {
	return new TypeCodeImpl (this,(int) TCKind._tk_union , id, name, switch_type, members);
    }

    public TypeCode create_enum_tc (String id, String name, String[] members)
    {
	return new TypeCodeImpl (this,TCKind._tk_enum,id, name, members);
    }

    public TypeCode create_alias_tc (String id, String name, TypeCode original )
    {
	return new TypeCodeImpl (this,TCKind._tk_alias, id, name, original);
    }

    public TypeCode create_exception_tc (String id, String name, StructMember[] members)
    {
	return new TypeCodeImpl (this,TCKind._tk_except,id, name, members);
    }

    public TypeCode create_interface_tc (String id, String name)
    {
		return new TypeCodeImpl (this, TCKind._tk_objref,id, name);
    }

    public TypeCode create_string_tc (int bound)
    {
	return new TypeCodeImpl (this, TCKind._tk_string,bound);
    }


    public TypeCode create_wstring_tc (int bound)
    {
	return new TypeCodeImpl (this,TCKind._tk_wstring,bound);
    }
    

    public TypeCode create_sequence_tc (int bound, TypeCode original)
    {
	return new TypeCodeImpl (this,TCKind._tk_sequence,bound, original);
    }
   

    /**
     * Recursive sequences pass an offset where other sequences pass an element TypeCode.
     */
    public TypeCode create_recursive_sequence_tc (int bound, int offset)
    {
	return new TypeCodeImpl (this,TCKind._tk_sequence,bound, offset);
    }
    

    public TypeCode create_array_tc (int bounds, TypeCode original)
    {
	return new TypeCodeImpl (this,TCKind._tk_array,bounds, original);
    }


    public TypeCode create_native_tc (java.lang.String id, java.lang.String name)
    {
	return new TypeCodeImpl (this, TCKind._tk_native, id, name);
    } // create_native_tc


    public TypeCode create_abstract_interface_tc(java.lang.String id, java.lang.String name)
    {
	return new TypeCodeImpl(this, TCKind._tk_abstract_interface, id,name);
    } // create_abstract_interface_tc



	public TypeCode create_fixed_tc(short digits, short scale)
	{
	    return new TypeCodeImpl(this, TCKind._tk_fixed, digits, scale);
	} // create_fixed_tc



    // This method constructs a TypeCode object of kind tk_value that has the
    // given repository id, name, type modifier, concrete base and value members.
    public TypeCode create_value_tc (java.lang.String id, java.lang.String name, 
                                     short type_modifier, TypeCode concrete_base, 
                                     ValueMember[] members) {

        return new TypeCodeImpl(this, TCKind._tk_value, id, name, type_modifier, concrete_base, members);
   
    } // create_value_tc



    public TypeCode create_recursive_tc(java.lang.String id)
    {
	// Only the repository id is passed; no kind is given.
	return new TypeCodeImpl (this, id); 
    } // create_recursive_tc



    // This method creates a TypeCode of kind tk_value_box for the given
    // repository id and name, boxing a value of the given boxed_type.
    public TypeCode create_value_box_tc(java.lang.String id, java.lang.String name, TypeCode boxed_type) {

        return new TypeCodeImpl(this, TCKind._tk_value_box, id, name, boxed_type);

    } // create_value_box_tc

    public Any create_any ()
    {
        return new AnyImpl (this);
    }

   /*
    * TypeCode support functions used by input and output streams.
    * These are public because they are used from RMI.
    */

    public synchronized void setTypeCode(String id,TypeCodeImpl tc)
    {
	    // The first id is held in the instance fields without creating the shared map. A second id
	    // creates the map with 64 slots if needed, and any saved pair of this instance moves into
	    // it. The map is static and shared by all ORB instances, while the saved pair belongs to
	    // one instance.
	    synchronized (thisClass) {
	    if (typeCodeMap == null) {
		    if (savedId == null) {
			    savedId = id;
			    savedCode = tc;
			    return;
		    }
		    typeCodeMap = new Hashtable(64);
	    }
	    // If the saved id equals the new id, the saved pair is put first and the new put
	    // overwrites it, so the newest TypeCode wins; a repeated id in the map is likewise
	    // overwritten.
	    if (savedId != null) {
		    typeCodeMap.put(savedId,savedCode);
		    savedId = null;
		    savedCode = null;
	    }
	    typeCodeMap.put(id,tc);
	    }
    }
	

    public TypeCodeImpl getTypeCode(String id)
    {
	    // The saved id is checked first. Until the map exists, it is the only id that can be found.
	    synchronized (this) {
		   	// The static field is copied to a local so that a concurrent clear setting it to null
		   	// cannot strike between the check and the get; the lookup relies on Hashtable's own
		   	// locking. An id never set returns null.
		   	if (savedId != null && id.equals(savedId)) return savedCode;
	    }
	    Hashtable map = typeCodeMap;
	    if (map == null) return null;
	    return (TypeCodeImpl)map.get(id);
    }

    public String[] list_initial_services() {
       return initialReferenceClient.list_initial_services();

    } 

    public org.omg.CORBA.Object resolve_initial_references(String id) throws InvalidName {
       return initialReferenceClient.resolve_initial_references(id);
    }

    protected org.omg.CORBA.Object resolve_initial_references_remote(String id,String serverport[]) throws InvalidName {

	return initialReferenceClient.resolve_initial_references_remote(id,serverport);

    }

    protected String[] list_initial_services_remote(String serverport[]) {

    	return initialReferenceClient.list_initial_services_remote(serverport);
    }

	/**
	 * Blocks the calling thread until shutdown() is called.
	 */
	public void run() {

		// Returns at once after shutdown has been signalled, since the flag is never reset; an
		// interrupt also ends the wait and returns without a shutdown.
		synchronized(shutdownObj) {
			try {
				while (!shutdownSignalled) {
					this.shutdownObj.wait();
				}
			} catch (InterruptedException inter) {
			}
		}
	} // run

    /*
     * Only wait_for_completion == false is supported.
     */
    public void shutdown(boolean wait_for_completion) {
	
        // The flag is set under the lock run waits on, so a later run call returns at once; notify
        // wakes only one thread blocked in run. The transport manager shuts down after the signal.
        if (wait_for_completion) 
			throw new NO_IMPLEMENT("shutdown with wait_for_completion==true not implemented.",
                                  1229125928,
                                  CompletionStatus.COMPLETED_NO);

		//signal run()
		synchronized(this.shutdownObj) {
			shutdownSignalled = true;
			this.shutdownObj.notify();
		}

		getTransportManager().shutdown();
    }

    public boolean work_pending() {
	
		throw new NO_IMPLEMENT
		("work_pending() not implemented",
		 1229125929,
		 CompletionStatus.COMPLETED_NO);
    }

    public void perform_work() {
	
		throw new NO_IMPLEMENT
		("perform_work() not implemented",
		 1229125930,
		 CompletionStatus.COMPLETED_NO);
    }

    /*
     * Methods to
     *     - register ValueFactory classes  (register_value_factory)
     *     - lookup ValueFactory classes with ID or defer to classloader (lookup_value_factory)
     *     - unregister ValueFactory classes (unregister_value_factory)
     */

     public ValueFactory register_value_factory(String id, ValueFactory factory) {
	// A null id or factory is BAD_PARAM; otherwise the factory replaces any earlier one for the
	// id, which is returned, or null when there was none.
	if (id == null || factory == null) {
		throw new BAD_PARAM(1330446337, CompletionStatus.COMPLETED_NO);
	}
	return (ValueFactory)valueFactoryCache.put(id, factory);
     }

     public void unregister_value_factory(String id) {
	// Removing an id that was never registered is BAD_PARAM, with the same minor code as a null
	// registration.
	Object result = valueFactoryCache.remove(id);
	if (result == null) {
		throw new BAD_PARAM(1330446337, CompletionStatus.COMPLETED_NO);
	}
     }

    /**
     * Retrieve the ValueFactory singleton for a given repID
     */
    public ValueFactory lookup_value_factory(String id) {

        // check to see if it is available in the cache
        ValueFactory factory = (ValueFactory)valueFactoryCache.get(id);

        // Cached factories win. Otherwise Utility.getFactory is asked on every call, its result is
        // not cached, and a MARSHAL from it becomes BAD_PARAM keeping the message.
        if (factory != null) {
            return factory;
        }

        // Otherwise delegate to Utility.getFactory
        try {
            return Utility.getFactory(null, null, null, id);

        } catch (MARSHAL marshal) {
             if(ORBRas.isTrcLogging) ORBRas.orbTrcLogger.exception(4104L, this, "lookup_value_factory (String)", marshal); 
            throw new BAD_PARAM(marshal.getMessage(), 1330446337, CompletionStatus.COMPLETED_NO);
        }

     }

     /**
      * Get the servant IOR of the code base for the given partner version.
      *   The servant is created on first use and not cleaned up.
      */
     protected IOR servantIOROld = null;
     protected IOR servantIORNew = null;
     protected IOR getServantIOR(PartnerVersion pv){
	// Partners are split by major version at 4880. Each side gets one IOR, created on first
	// request with that caller's partner version and reused for later callers on the same side,
	// even if their minor or extended values differ.
	if(pv.getPartnerMajor() < 4880) {
	    // older partners
	    if(servantIOROld == null) {
	        servantIOROld = createServantIOR(pv);
	    }
	    return servantIOROld;
	} else {
	    if(servantIORNew == null) {
	        servantIORNew = createServantIOR(pv);
	    }
	    return servantIORNew;
	}
    }

    private IOR createServantIOR(PartnerVersion pv) {
	    // The runtime code base comes from the value handler. When it supports PartnerVersion, it
	    // is given the partner's major, minor and extended values before being wrapped in a tie,
	    // connected through the generic subcontract and marshalled.
	    RunTime impl = Util.createValueHandler().getRunTimeCodeBase(); 
	    if(impl instanceof PartnerVersion){
	        ((PartnerVersion)impl).setPartnerVersion(pv.getPartnerMajor(), pv.getPartnerMinor());
	        ((PartnerVersion)impl).setPartnerExtended(pv.getPartnerExtended());
	    }	
	    ObjectImpl servant = new CodeBase_Tie((CodeBaseOperations)impl);
	    connect(servant);
	    return ((ClientSubcontract)servant._get_delegate()).marshal();
    }

     /** 
      * add an object to the Initial Reference table.
      */
     protected void register_initial_reference( String id, 
	org.omg.CORBA.Object obj)
	throws InvalidName {
	    // initializeInterceptors registers CodecFactory and PICurrent through this.
	    initialReferenceClient.register_initial_reference( id, obj );
	}

	private INSRegistry insRegistry = null;

	INSRegistry getINSRegistry() {
		// Created on first use and attached to the subcontract registry at that moment; later
		// calls return the same registry.
		if (insRegistry == null) {
			insRegistry = new INSRegistry((com.ibm.rmi.iiop.ORB) this);
			((SubcontractRegistry) getSubcontractRegistry())
				.setINSRegistry(insRegistry);
		}
		return insRegistry;
	}

	public PMIPlugin getPMIServer() {
		// Looked up lazily. The result is null while the registry is missing or holds no PMI
		// plug-in, and the lookup is retried on each call until one is found.
		if ((pmiServer == null) && (pluginRegistry != null))
			pmiServer = (PMIPlugin)
				pluginRegistry.getElement("com.ibm.CORBA.iiop.PMIPlugin");
		return pmiServer;

	} // getPMIServer

	public LSDPlugin getLSDPlugin() {
		// Same lazy, retried lookup as getPMIServer, for the LSD plug-in.
		if ((lsdPlugin == null) && (pluginRegistry != null))
			lsdPlugin = (LSDPlugin)
				pluginRegistry.getElement("com.ibm.CORBA.iiop.LSDPlugin");
		return lsdPlugin;

	} // getLSDPlugin

    /**
     * Static, so the slot is per thread and shared by every ORB instance; a value stays until
     * clearProxyInvoke or another set on the same thread.
     */
    private static ThreadLocal proxyInvoke = new ThreadLocal();

    public void setProxyInvoke(ServantObjectImpl soi) {
        proxyInvoke.set(soi);
    }

	public ServantObjectImpl getProxyInvoke() {
        return ( (ServantObjectImpl)proxyInvoke.get() );
    }

    public void clearProxyInvoke() {
        proxyInvoke.set(null);
    }

	public boolean getCopyObjectProxyFlag(){
		// False when the current thread has no servant object set; otherwise that object's
		// typeMismatch flag.
		boolean copyArgs = false;
		ServantObjectImpl soi = (ServantObjectImpl)proxyInvoke.get();
		if(soi != null){
			copyArgs = soi.typeMismatch;
		}
		return copyArgs;
	}

}
