package com.ibm.datatools.perf.repository.api.legacy.peclient.util;

import com.ibm.datatools.perf.repository.IRsApiTracer;
import com.ibm.datatools.perf.repository.RsApiTracer;
import com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeEvent;
import com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeListener;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * 
 * <code>LegacySubsystemPool</code> implements a cached pool of 
 * legacy subsystem instances, indexed by instance id.
 * <p>
 * The shared instance is available via {@link #getInstance()}.
 *
 */
public class LegacySubsystemPool implements IRSConnectionServiceChangeListener
{
//  ------------------------------------------------------------
//  >>> STATIC MEMBER SECTION
//  ------------------------------------------------------------
  /** Tracer for this class. */
  private static final RsApiTracer TRACER = RsApiTracer.getTracer(LegacySubsystemPool.class);

  /** Singleton instance */
  private static volatile LegacySubsystemPool instance;
  /** Public access to singleton instance */
  public static LegacySubsystemPool getInstance()
  {
    // The pool is created lazily. The second check under the class lock keeps two threads that
    // both saw null from creating two pools.
    if (instance == null)
    {
      synchronized(LegacySubsystemPool.class)
      {
        if (instance == null)
        {
          instance = new LegacySubsystemPool();
        }
      }
    }
    return instance;
  }

//  ------------------------------------------------------------
//  >>> INSTANCE MEMBERS SECTION
//  ------------------------------------------------------------
  /** Instances to legacy subsystems */
  private Map<Integer, Subsystem> instanceId2Subsystem;

//  ------------------------------------------------------------
//  >>> PUBLIC INSTANCE SECTION
//  ------------------------------------------------------------
  
  /**
   * Instantiates a new <code>LegacySubsystemPool</code>.
   */
  public LegacySubsystemPool()
  {
    this.instanceId2Subsystem = new HashMap<Integer, Subsystem>();
  }

  /**
   * Get the existing pool entry for given instance id if already existing
   * or create a new pool entry on the fly and then return it.
   * 
   * @param instanceID
   *        The instance id.
   *        
   * @param dataSource
   *        The data source to use for subsystem creation.
   *                
   * @return the subsystem for the instance
   */
  public synchronized Subsystem getSubsystem(final int instanceID,
                                final DataSource dataSource)
  {
    // The cache is keyed by instance id alone. A cached subsystem is returned even if a different
    // data source is passed, and dataSource may be null on a hit.
    Subsystem subsystem = this.instanceId2Subsystem.get(instanceID);
    
    if (subsystem == null)
    {
      // A null data source is rejected only when a new subsystem must be built.
      if (dataSource == null)
      {
        throw new IllegalArgumentException("datasource for creating subsystem must not be null.");
      }
      
      // The name records the id and the data source hash. For example, instance 5 with hash 12345
      // yields "... instance: 5 and data source with hash: 12345".
      subsystem = new Subsystem(new StringBuilder().
        append("subsystem from legacy subsystem pool for instance: ").
        append(Integer.toString(instanceID)).
        append(" and data source with hash: ").
        append(dataSource.hashCode()).
        toString(), instanceID, dataSource);
      
      this.instanceId2Subsystem.put(instanceID, subsystem);
    }
    
    return subsystem;
  }

//  ------------------------------------
//  >>> IRSConnectionServiceChangeListener INTERFACE METHODS SECTION
//  ------------------------------------
  /* (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeListener#connectionChanged(com.ibm.datatools.perf.repository.api.IRSConnectionServiceChangeEvent)
   */
  public synchronized void connectionChanged(final IRSConnectionServiceChangeEvent changeEvent) 
  {
    /*
     * remove all hosted subsystems as we need to 
     * create them again from a new data source when
     * they are needed again.
     */
    TRACER.trace(IRsApiTracer.TraceLevel.DEBUG, 
      new StringBuilder().
        append("Cleaning legacy subsystem pool due to change of OPM repository connection: ").
        append(changeEvent).
        toString());
    // After clearing, the next getSubsystem call for an id builds a new subsystem from whatever
    // data source that caller passes.
    instanceId2Subsystem.clear();
  }
}
