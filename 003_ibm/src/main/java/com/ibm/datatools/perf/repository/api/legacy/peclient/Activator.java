package com.ibm.datatools.perf.repository.api.legacy.peclient;

import com.ibm.datatools.perf.repository.IRsApiTracer;
import com.ibm.datatools.perf.repository.RsApiTracer;
import com.ibm.datatools.perf.repository.api.IRSConnectionService;
import com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeListener;
import com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeManager;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.LegacySubsystemPool;
import com.ibm.datatools.perf.repository.api.profile.ActivatorBase;
import com.ibm.datatools.perf.repository.api.profile.ServiceNotAvailableException;
import com.ibm.db2pm.common.pdb.ServiceLevel;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoService;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoService;

import javax.sql.DataSource;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * The <code>Activator</code> class controls the OSGi specific 
 * activities for the legacy PE Client bundle, including OSGi 
 * service lifecycle handling.
 * <p>
 * It is a very simple implementation of the {@link ActivatorBase}.
 */
public class Activator extends ActivatorBase
{
//  ------------------------------------------------------------
//  >>> STATIC MEMBER SECTION
//  ------------------------------------------------------------

  /** Tracer for this class. */
  public static final RsApiTracer TRACER = RsApiTracer.getTracer(Activator.class);

//  ------------------------------------------------------------
//  ****** OSGi specific implementation, lifecycle handling ******
//  ------------------------------------------------------------

  public static String bundleId = null;
  
  /**
   * Both statics are filled by setBundleIdAndContext and read by the static getters below. While
   * bundleContext is null, the bundle counts as not running in an OSGi server.
   */
  public static BundleContext bundleContext = null;


  /* (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.api.profile.ActivatorBase#start(org.osgi.framework.BundleContext)
   */
  @Override
  public void start(final BundleContext bundleContxt) throws Exception
  {
    // The service level is stored before super.start, so it is already set when the base start
    // runs.
    final String serviceLevel = ServiceLevel.getServiceLevel(5, 0, 0, 0, 3041, 0);
    setServiceLevel(serviceLevel);
    super.start(bundleContxt);
  }

  /* (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.api.profile.ActivatorBase#stop(org.osgi.framework.BundleContext)
   */
  @Override
  public void stop(final BundleContext bContext) throws Exception
  {
    // Listeners are removed only after the base stop. The removal therefore has to cope with
    // services that are no longer registered, and each of its lookups may yield null.
    super.stop(bContext);
    /*
     * remove all connection service change listeners
     */
    removeConnectionServiceChangeListeners();
  }

  /* (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.api.profile.ActivatorBase#setBundleIdAndContext(java.lang.String, org.osgi.framework.BundleContext)
   */
  protected void setBundleIdAndContext(final String id, final BundleContext context)
  {
    // These are stored statically so the static helpers can reach the bundle without an Activator
    // instance.
    bundleId = id;
    bundleContext = context;
  }

  /* (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.api.profile.ActivatorBase#afterAllServicesAreUp()
   */
  @Override
  protected void afterAllServicesAreUp()
  {
    // Registration looks up the meta info service with the plain getService, not the safe variant,
    // so it runs only after the base class reports that all services are up.
    super.afterAllServicesAreUp();
    registerConnectionServiceChangeListeners();
  }


//  ------------------------------------------------------------
//  >>> LISTENER HANDLING FOR CONNECTION SERVICE CHANGES SECTION
//  ------------------------------------------------------------
  /**
   * Register all listeners for connection service changes at the connection 
   * change manager.
   */
  private void registerConnectionServiceChangeListeners()
  {
    /*
     * the change manager service is looked up safely as it may not be
     * available; in that case no listeners are registered.
     */
    final Object changeManagerServiceObject = 
      getServiceSafely(bundleId, bundleContext, IRSConnectionServiceChangeManager.class.getName());
    if (changeManagerServiceObject != null)
    {
      final IRSConnectionServiceChangeManager connectionChangeManager = 
        (IRSConnectionServiceChangeManager)changeManagerServiceObject;

      /*
       * register cached pool of subsystem instances for legacy meta info retrieval.
       */
      connectionChangeManager.addListener(LegacySubsystemPool.getInstance());
      /*
       * register the meta info service as listener for connection change events.
       */
      final Object metaInfoServiceObject = getService(IMetaInfoService.class.getName());
      // A null lookup result fails this check too. If this throws, the pool listener added just
      // above stays registered, and the exception propagates out of afterAllServicesAreUp.
      if (!(metaInfoServiceObject instanceof IRSConnectionServiceChangeListener))
      {
        throw new IllegalStateException("could not register the meta info service as listener for connection change events.");
      }
      connectionChangeManager.addListener((IRSConnectionServiceChangeListener)metaInfoServiceObject);
    }
    else
    {
      // Without the change manager, nothing calls connectionChanged on the pool. Cached subsystems
      // then keep the data source they were created with.
      TRACER.trace(IRsApiTracer.TraceLevel.DEBUG, "connection service change manager service could not be found thus no cache cleaning is performed.");
    }
  }

  /**
   * Remove all listeners for connection service changes registered at
   * the connection change manager.
   */
  private void removeConnectionServiceChangeListeners()
  {
    /*
     * services are looked up safely here as they may not be available anymore.
     */
    final Object changeManagerServiceObject = 
      getServiceSafely(bundleId, bundleContext, IRSConnectionServiceChangeManager.class.getName());
    if (changeManagerServiceObject != null)
    {
      final IRSConnectionServiceChangeManager connectionChangeManager = 
        (IRSConnectionServiceChangeManager)changeManagerServiceObject;

      /*
       * remove cached pool of subsystem instances for legacy meta info retrieval.
       */
      connectionChangeManager.removeListener(LegacySubsystemPool.getInstance());
      /*
       * remove the meta info service
       */
      final Object metaInfoServiceObject = getServiceSafely(bundleId, bundleContext, IMetaInfoService.class.getName());
      if (metaInfoServiceObject != null)
      {
        // The meta info service is removed only when it implements the listener interface,
        // matching the check used at registration.
        if (metaInfoServiceObject instanceof IRSConnectionServiceChangeListener)
        {
          connectionChangeManager.removeListener((IRSConnectionServiceChangeListener)metaInfoServiceObject);
        }
      }
    }
  }

//  ------------------------------------------------------------
//  >>> SPECIFIC SERVICE SECTION
//  ------------------------------------------------------------
  /* (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.api.profile.ActivatorBase#defineServices()
   */
  protected void defineServices()
  {
    /*
     * define new own services provided by this bundle
     */
    String connectionService = IRSConnectionService.class.getName();
    addOwnService(IMetaInfoService.class.getName(), MetaInfoService.class, new String[]{connectionService});

  }

//  ------------------------------------------------------------
//  ****** specific service access getter ******
//  ------------------------------------------------------------
  /**
   * 
   * @return True if this PE Client modules runs in an OSGI server.
   */
  public final static boolean isRunningInOSGiServer() 
  {
  	// Returns true once a non-null context has been stored through setBundleIdAndContext.
  	if (bundleContext != null) 
  	{
  	  return true;
  	}
  	return false;
  }
  
  /**
   * Get an instance of the service
   * 
   * @param interfaceName The service interface name
   * 
   * @return An instance of the service. Note that the object need to be cast to the appropriate class in order to 
   * use specific features.
   */
  public static Object getService(final String interfaceName)
  {
    // This passes the static bundle id and context, which stay null until the bundle has been
    // started.
    return ActivatorBase.getService(bundleId, bundleContext, interfaceName);
  }
  
  /**
   * Get the repository server data source from the RS connection service.
   * 
   * @return  The repository server data source.
   */
  public static DataSource getDataSourceFromService() 
  {
    // This assumes the connection service is registered and that the lookup result implements
    // IRSConnectionService.
    IRSConnectionService connectionService = (IRSConnectionService)getService(IRSConnectionService.class.getName());
    return connectionService.getRepositoryServerDataSource();
  }

  /**
   * 
   * @return   The meta info service. 
   * @throws   ServiceNotAvailableException If the service is not available.
   */
  public static IMetaInfoService getMetaInfoService() 
  {
    ServiceReference[] sr;
    try 
    {
      // A null filter matches every service registered under the interface name. The framework
      // returns null, not an empty array, when nothing matches.
      sr = bundleContext.getServiceReferences(IMetaInfoService.class.getName(),null);
      if (sr != null && sr.length > 0) 
      {
        // When several services are registered, only the first reference is used.
        return (IMetaInfoService)bundleContext.getService(sr[0]);
      }
    }
    catch (InvalidSyntaxException e) 
    {
      // A filter syntax error is reported the same way as no match: the service is treated as
      // unavailable.
      throw new ServiceNotAvailableException(IMetaInfoService.class.toString());
    }
    throw new ServiceNotAvailableException(IMetaInfoService.class.toString());
  }  

}
