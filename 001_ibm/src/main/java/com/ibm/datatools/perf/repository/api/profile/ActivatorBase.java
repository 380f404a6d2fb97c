package com.ibm.datatools.perf.repository.api.profile;

import com.ibm.datatools.perf.repository.IRsApiTracer;
import com.ibm.datatools.perf.repository.RsApiTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Base of the bundle activators of the repository server API. A subclass names in
 * {@link #defineServices()} the services its bundle provides, each with the services it needs;
 * each one is registered as soon as all the services it needs are registered. When all are up,
 * {@link #afterAllServicesAreUp()} is called.
 */
public abstract class ActivatorBase implements BundleActivator, ServiceListener
{
  /** A service of this bundle: its interface, implementation and the services it needs. */
  private static final class OwnService
  {
    final String interfaceName;
    final Class<?> implementation;
    final String[] requiredServices;
    ServiceRegistration<?> registration;

    OwnService(String interfaceName, Class<?> implementation, String[] requiredServices)
    {
      this.interfaceName = interfaceName;
      this.implementation = implementation;
      this.requiredServices = requiredServices;
    }
  }

  private final List<OwnService> ownServices = new ArrayList<OwnService>();
  private BundleContext context;
  private String id;
  private String serviceLevel;
  private boolean allServicesUp;
  private boolean registeringService;

  public void start(final BundleContext bundleContext) throws Exception
  {
    context = bundleContext;
    id = bundleContext.getBundle().getHeaders().get("Bundle-SymbolicName"); //$NON-NLS-1$
    setBundleIdAndContext(id, bundleContext);
    RsApiTracer.getTracer(getClass()).trace(IRsApiTracer.TraceLevel.INFO,
        "Bundle " + id + " starting, service level " + serviceLevel + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    defineServices();
    bundleContext.addServiceListener(this);
    registerServicesThatCanStart();
  }

  public void stop(final BundleContext bundleContext) throws Exception
  {
    bundleContext.removeServiceListener(this);
    for (OwnService service : ownServices)
    {
      if (service.registration != null)
      {
        service.registration.unregister();
        service.registration = null;
      }
    }
    ownServices.clear();
    allServicesUp = false;
  }

  /**
   * Registers the services that wait for the service just registered.
   */
  public void serviceChanged(final ServiceEvent event)
  {
    if (event.getType() == ServiceEvent.REGISTERED)
    {
      try
      {
        registerServicesThatCanStart();
      }
      catch (Exception e)
      {
        RsApiTracer.getTracer(getClass()).trace(IRsApiTracer.TraceLevel.ERROR, "Bundle " + id + ": a service could not be registered.", e); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
  }

  /**
   * Registers each own service not registered yet whose needed services are all registered, until
   * no more can be; then, once, reports that all services are up.
   */
  private synchronized void registerServicesThatCanStart() throws Exception
  {
    if (registeringService)
      return;
    boolean registered = true;
    while (registered && !allServicesUp)
    {
      registered = false;
      boolean allUp = true;
      for (Iterator<OwnService> it = ownServices.iterator(); it.hasNext();)
      {
        OwnService service = it.next();
        if (service.registration == null)
        {
          if (areAvailable(service.requiredServices))
          {
            registeringService = true;
            try
            {
              service.registration = context.registerService(service.interfaceName,
                  service.implementation.getDeclaredConstructor().newInstance(), null);
            }
            finally
            {
              registeringService = false;
            }
            registered = true;
          }
          else
          {
            allUp = false;
          }
        }
      }
      if (allUp)
      {
        allServicesUp = true;
        afterAllServicesAreUp();
      }
    }
  }

  private boolean areAvailable(final String[] interfaceNames)
  {
    for (String interfaceName : interfaceNames)
    {
      if (context.getServiceReference(interfaceName) == null)
        return false;
    }
    return true;
  }

  /**
   * Called at start with the bundle's symbolic name and context, before the services are defined.
   */
  protected abstract void setBundleIdAndContext(String bundleId, BundleContext bundleContext);

  /**
   * Names the services of this bundle with {@link #addOwnService(String, Class, String[])}.
   */
  protected abstract void defineServices();

  /**
   * Called once all services of this bundle are registered.
   */
  protected void afterAllServicesAreUp()
  {
    RsApiTracer.getTracer(getClass()).trace(IRsApiTracer.TraceLevel.INFO, "Bundle " + id + ": all services are up."); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Adds a service this bundle provides: an instance of the implementation, made with its no-arg
   * constructor, is registered under the interface name once all required services are registered.
   */
  protected final void addOwnService(final String interfaceName, final Class<?> implementation, final String[] requiredServices)
  {
    ownServices.add(new OwnService(interfaceName, implementation, requiredServices));
  }

  /**
   * @param serviceLevel the service level of this bundle, traced at start
   */
  protected final void setServiceLevel(final String serviceLevel)
  {
    this.serviceLevel = serviceLevel;
  }

  /**
   * @return the service registered under the interface name
   * @throws ServiceNotAvailableException if no such service is registered
   */
  public static Object getService(final String bundleId, final BundleContext bundleContext, final String interfaceName)
  {
    Object service = getServiceSafely(bundleId, bundleContext, interfaceName);
    if (service == null)
      throw new ServiceNotAvailableException(interfaceName + " (bundle " + bundleId + ")"); //$NON-NLS-1$ //$NON-NLS-2$
    return service;
  }

  /**
   * @return the service registered under the interface name, or null if there is none or the
   *         bundle has no context
   */
  public static Object getServiceSafely(final String bundleId, final BundleContext bundleContext, final String interfaceName)
  {
    if (bundleContext == null)
      return null;
    ServiceReference<?> reference = bundleContext.getServiceReference(interfaceName);
    return reference == null ? null : bundleContext.getService(reference);
  }
}
