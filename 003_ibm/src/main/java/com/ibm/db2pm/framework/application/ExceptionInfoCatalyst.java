package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.main.SystemOverview;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A helper class that will manage the distribution of the periodic exception data to the
 * application controllers.
 */
class ExceptionInfoCatalyst
{

  /**
   * The subsystem this instance is providing the periodic exception data for.
   */
  protected Subsystem m_subsystem = null;

  /**
   * The exception controller instance we are listening to.
   */
  private ExceptionController m_exceptionController = null;

  /** The consumer listening to the exception controller. */
  private PeriodicExceptionLogConsumer m_consumer = null;

  /** All the controller we are distributing the data to. */
  protected ArrayList m_baseControllers = null;

  /** The complete periodic list received so far. */
  protected ArrayList m_completePeriodicLog = null;

  /** The data distributed so far. */
  private HashMap m_distributedData = null;

  /**
   * Create the object.
   * 
   * @param subsystem
   *          The subsystem you want to get the periodic exception data for.
   */
  public ExceptionInfoCatalyst(Subsystem subsystem)
  {

    // throw an exception if the subsystem is null
    if (subsystem == null)
    { throw new IllegalArgumentException("The subsystem can't be null"); }

    // create all the list instances we need to work on
    this.m_baseControllers = new ArrayList();
    // m_distributedData stays null until the first distributeData call; addController relies on
    // that to decide between sending the current map and building one.
    this.m_completePeriodicLog = new ArrayList();

    // record the settings for our work
    this.m_subsystem = subsystem;
    // create a consumer that consumes the periodic exception datas and add it to the
    // exception controller
    this.getExceptionController().getPeriodicExceptionLog()
        .addListener((this.m_consumer = new PeriodicExceptionLogConsumer()), true);

  }

  /**
   * Add the named base controller to the catalyst. The controller will be listening to
   * the periodic exception data from this point on. If the current data was already
   * distributed to all the base controllers, this data will be distributed to the added
   * controller.
   * 
   * @param bc
   *          The base controller to add to the catalyst.
   */
  public synchronized void addController(BaseController bc)
  {

    // synchronize to the list of current handled controllers
    synchronized (this.m_baseControllers)
    {
      // add the controller if it wasn't already added
      if (!this.m_baseControllers.contains(bc))
      {
        // now add, distribute, etc. our data
        this.m_baseControllers.add(bc);
        // if we already distributed the data, send it to this instance only
        if (this.m_distributedData != null)
        {
          // Hands over the same map instance the other controllers received, not a copy.
          bc.setPeriodicExceptionData(this.m_distributedData);
        }
        else
        {
          // The first controller added triggers the first build, which then goes to every
          // controller in the list at that moment.
          this.distributeData();
        }
      }
    }

  }

  /**
   * Remove the named base controller from the catalyst. The controller will be no longer
   * notified on new periodic exception datas.
   * 
   * @param bc
   *          The base controller to remove
   */
  public void removeController(BaseController bc)
  {
    // synchronize the the list of current handled controllers
    synchronized (this.m_baseControllers)
    {
      // and remove the controller
      this.m_baseControllers.remove(bc);
    }
  }

  /**
   * Remove all the references hold on various objects so that the elements can be
   * removed. The only duty left to be done is for example the garbage collector.
   */
  public void dispose()
  {
    // if this instance was already disposed, don't repeat
    if (this.m_exceptionController != null)
    {
      // remove the periodic exception data consumer
      this.getExceptionController().getPeriodicExceptionLog().removeListener(this.m_consumer);
      // clean and destroy all objects that are controlled from our side
      this.m_baseControllers.clear();
      // The log is emptied but kept non-null, because the consumer callbacks synchronize on it and
      // distributeData checks it for null.
      synchronized (this.m_completePeriodicLog)
      {
        this.m_completePeriodicLog.clear();
      }
      if (this.m_distributedData != null)
        this.m_distributedData.clear();
      // and finally remove all hold reference for object removal if big parts of the
      // application are disposing
      this.m_consumer = null;
      // Must be cleared only after the listener has been removed above; otherwise
      // getExceptionController would search the frames again. Clearing it also makes a second
      // dispose call do nothing.
      this.m_exceptionController = null;
      this.m_subsystem = null;
      // The map was handed to controllers by reference, so the clear above empties it for anyone
      // still holding it.
      this.m_distributedData = null;
      this.m_baseControllers = null;
    }
  }

  /**
   * The functionality to retrieve the exception controller instance of the framework.
   * This is done by querying all the frame instances for a SystemOverview instance and
   * querying this instance for the desired object.
   * 
   * @return The exceptionController instance.
   */
  protected ExceptionController getExceptionController()
  {
    // if we didn't already query the exception controller, do it now
    if (this.m_exceptionController == null)
    {
      // query all frames of the current application for Framework instances
      Frame[] allFrames = Frame.getFrames();
      // The first SystemOverview frame found wins and is cached; if there is none, the constructor
      // fails with IllegalStateException.
      if (allFrames != null)
      {
        for (int i = 0; i < allFrames.length; i++)
        {
          // if the current instance is a SystemOverview frame, get the exceptionController
          // reference of this instance
          if (allFrames[i] instanceof SystemOverview)
          {
            this.m_exceptionController = ((SystemOverview) allFrames[i]).getExceptCtrl();
            break;
          }
        }
      }
      // if the objects wasn't found, throw an exception
      if (this.m_exceptionController == null)
      {
        throw new IllegalStateException(
            "Wasn't able to query the SystemOverview window for the exception controller");
      }
    }
    // and return the object
    return this.m_exceptionController;
  }

  /**
   * Distribute the data to all the base controller instances. This is done in a separate
   * thread.
   */
  protected synchronized void distributeData()
  {
    // remember any eventually existing instance
    HashMap previousData = null;
    if (this.m_distributedData != null)
    {
      // The map object that earlier distributions handed out is left untouched, while a new one
      // replaces it.
      previousData = this.m_distributedData;
    }
    // create a new instance to crank up our work
    this.m_distributedData = new HashMap();

    // Any Throwable is reported and the previous map is restored; no distributor thread is
    // started then.
    try
    {
      // lock this instance and translate our data
      if (this.m_completePeriodicLog != null)
      {
        synchronized (this.m_completePeriodicLog)
        {
          // Groups the log records by their DB2COUNTER value. For example, three entries with
          // values A, A and B give {A: [r1, r2], B: [r3]}. Records without the key are left out.
          Iterator i = this.m_completePeriodicLog.iterator();
          while (i.hasNext())
          {
            // get the current entry
            PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry) i.next();
            // for the current periodic entry record the 'structure' the instance of the
            // counter takes on
            HashMap record = entry.getLogRecord(0);
            // now extract the key (DB2COUNTER value) and create a map for a given unique
            // key of such objects. The cluster parent elements contain the DB2COUNTER
            // value for any instance
            String identifier = (String) record.get("DB2COUNTER");
            ArrayList list = null;
            // if the DB2COUNTER value was present (else, just leave), add the record to
            // the
            // current set of objects of the same kind
            if (identifier != null)
            {
              if ((list = (ArrayList) this.m_distributedData.get(identifier)) == null)
              {
                list = new ArrayList();
                this.m_distributedData.put(identifier, list);
              }
              list.add(record);
            }
          }
        }
      }

      // now call each of our base controllers with the data we composed so far. Add a
      // clone of the current list of base controllers to allow a few concurrent changes
      // of this list without a lockout.
      if (this.m_baseControllers != null)
      {
        // The clone is taken under the list lock, so the thread walks its own snapshot;
        // controllers added or removed afterwards do not affect this run.
        synchronized (this.m_baseControllers)
        {
          (new DataDistributor(this.m_distributedData, (ArrayList) this.m_baseControllers.clone())).start();
        }
      }

    }
    catch (Throwable t)
    {
      this.m_distributedData = previousData;
      t.printStackTrace();
    }
  }

  /**
   * This thread will distribute the datas to the base controllers. This is done for all
   * base controllers, one after each other - not concurrently.
   */
  private class DataDistributor extends Thread
  {

    /**
     * The data to distribute to the listening BaseController instances.
     */
    private HashMap m_dataToDistribute = null;

    /**
     * The receivers for the data.
     */
    private ArrayList m_receivers = null;

    /**
     * Create the object.
     * 
     * @param data
     *          The data to distribute to the listening BaseController instances.
     * @param receivers
     *          The receivers for the data.
     */
    public DataDistributor(HashMap data, ArrayList receivers)
    {
      this.m_dataToDistribute = data;
      this.m_receivers = receivers;
      // Keeps only the text after the last dot, so the thread is named
      // ExceptionInfoCatalyst$DataDistributor. It is a daemon thread, so it does not keep the JVM
      // alive.
      this.setName(this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1));
      this.setDaemon(true);
    }

    /**
     * @see java.lang.Thread#run()
     */
    public void run()
    {
      // distribute the created data to all listening base controllers
      Iterator i = this.m_receivers.iterator();
      while (i.hasNext())
      {
        BaseController controller = (BaseController) i.next();
        // Controllers are called one after another on this thread, not on the AWT event thread,
        // and they all receive the same map instance.
        controller.setPeriodicExceptionData(this.m_dataToDistribute);
      }
    }

  }

  /**
   * This is the consumer listening to the periodic exception data for our subsystem and
   * recording them internally.
   */
  private class PeriodicExceptionLogConsumer implements PeriodicExceptionLogListener
  {

    /** A flag whether we already got the initial data. */
    private boolean m_initialDataReceived = false;

    /**
     * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#changedLogEntries(com.ibm.db2pm.services.model.Subsystem,
     *      com.ibm.db2pm.hostconnection.counter.TODCounter, java.util.ArrayList)
     */
    public void changedLogEntries(Subsystem subsystem, TODCounter tod, ArrayList entries)
    {
      // we really are only interested in our subsystem data
      if (subsystem == ExceptionInfoCatalyst.this.m_subsystem)
      {
        // Ignores the entries argument and scans the whole log for stop times with attribute 64.
        // Distribution runs even when nothing was removed.
        ArrayList toRemove = new ArrayList();
        // whenever the log entries are changed, check for stopped entries, remove those
        // -from our tracking and notify the controllers then that we finished with our
        // work
        synchronized (ExceptionInfoCatalyst.this.m_completePeriodicLog)
        {
          Iterator i = ExceptionInfoCatalyst.this.m_completePeriodicLog.iterator();
          while (i.hasNext())
          {
            PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry) i.next();
            if (entry.getStopTime() != null && entry.getStopTime().getAttribute() == 64)
            {
              toRemove.add(entry);
            }
          }
          ExceptionInfoCatalyst.this.m_completePeriodicLog.removeAll(toRemove);
        }
        // and notify that we changed our periodic log records
        ExceptionInfoCatalyst.this.distributeData();
      }
    }

    /**
     * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#newLogEntries(com.ibm.db2pm.services.model.Subsystem,
     *      com.ibm.db2pm.hostconnection.counter.TODCounter, java.util.ArrayList)
     */
    public void newLogEntries(Subsystem subsystem, TODCounter tod, ArrayList entries)
    {
      // Set before the subsystem check, so any subsystem-specific delivery blocks the later
      // initial list handler.
      this.m_initialDataReceived = true;
      // we really are only interested in our subsystem data
      if (subsystem == ExceptionInfoCatalyst.this.m_subsystem)
      {
        // process all the new log entries
        boolean didAdd = false;
        synchronized (ExceptionInfoCatalyst.this.m_completePeriodicLog)
        {
          // now add all the new entries but the local statistics ones
          Iterator i = entries.iterator();
          while (i.hasNext())
          {
            Object item = i.next();
            if (item instanceof PeriodicExceptionLogEntry)
            {
              PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry) item;
              // skip entries with a local stop time, and entries already in our
              // complete periodic log.
              if (!(entry.getStopTime() != null && entry.getStopTime().getAttribute() == 64)
                  && !ExceptionInfoCatalyst.this.m_completePeriodicLog.contains(entry))
              {
                // Duplicates are filtered with contains, that is, by equals.
                ExceptionInfoCatalyst.this.m_completePeriodicLog.add(entry);
                didAdd = true;
              }
            }
          }
        }

        // and to finish, distribute all the log entries to the listening controllers
        if (didAdd)
        {
          // Nothing is redistributed when every entry was skipped.
          ExceptionInfoCatalyst.this.distributeData();
        }
      }
    }

    /**
     * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#removedLogEntries(java.util.ArrayList)
     */
    public void removedLogEntries(ArrayList entries)
    {
      int sizeBefore = 0;
      int sizeAfter = 0;

      synchronized (ExceptionInfoCatalyst.this.m_completePeriodicLog)
      {
        sizeBefore = ExceptionInfoCatalyst.this.m_completePeriodicLog.size();
        // whenever a list of periodic entries is removed, easily remove this entry of :-)
        ExceptionInfoCatalyst.this.m_completePeriodicLog.removeAll(entries);
        // removeAll drops every equal occurrence. Comparing the sizes avoids a redistribution when
        // none of the entries were held.
        sizeAfter = ExceptionInfoCatalyst.this.m_completePeriodicLog.size();
      }

      // for all the ones we removed so far, rebuild the map to return to the
      // base controllers
      if (sizeBefore != sizeAfter)
        ExceptionInfoCatalyst.this.distributeData();
    }

    /**
     * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#newLogEntries(java.util.ArrayList)
     */
    public void newLogEntries(ArrayList entries)
    {
      // only the initial list of entries is taken over here
      if (!this.m_initialDataReceived)
      {
        // Only the first initial list is taken over, and only if no subsystem-specific delivery
        // came first. Entries are added as given, without the duplicate check used in the
        // subsystem variant.
        this.m_initialDataReceived = true;
        Iterator i = entries.iterator();
        while (i.hasNext())
        {
          Object item = i.next();
          if (item instanceof PeriodicExceptionLogEntry)
          {
            PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry) item;
            // if this is not our subsystem, just ignore the entry
            if (entry.getSubsystem() == ExceptionInfoCatalyst.this.m_subsystem)
            {
              // if the stop time is null or at least not local, add the entry
              if (entry.getStopTime() == null || entry.getStopTime().getAttribute() != 64)
              {
                ExceptionInfoCatalyst.this.m_completePeriodicLog.add(entry);
              }
            }
          }
        }
        // Distributes even when no entry matched, which hands controllers an empty map.
        ExceptionInfoCatalyst.this.distributeData();
      }

    }

    /**
     * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#changedLogEntries(java.util.ArrayList)
     */
    public void changedLogEntries(ArrayList entries)
    {
    }

  }
}
