/*
 * Periodically fetches counter data from a host session and delivers evaluated snapshots to
 * registered consumers on the Swing event thread. A TriggerThread loops: while holding the
 * consumer lock it makes sure a snapshot store exists for the current result list, then sleeps
 * deltaSeconds and asks the lazily started CounterRequester to fetch. The requester polls its flag
 * every 200 ms, receives a CounterTable from the store, hands it to the shared locator and starts
 * a CounterDistributor. The distributor evaluates each consumer's view elements into a
 * DataSnapshot and posts the whole batch with SwingUtilities.invokeLater. startRequests begins the
 * cycle; stopRequests and dispose end it and release the store.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.health.evaluator.Evaluator;
import com.ibm.db2pm.health.evaluator.EvaluatorException;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class HealthController extends HealthControllerBase {
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  /**
   * Session given to the constructor; when it has a source pool, store creation borrows a separate
   * session from that pool instead of using this one directly.
   */
  private Session sess = null;
  /**
   * Latest table received by the requester; the distributor reads its timestamp and the
   * requester's finally block reads it to report the finished transfer.
   */
  private CounterTable counterTable = null;
  private CounterRequester requester = null;
  /**
   * Seconds the trigger thread sleeps between cycles, so the default 20 becomes sleep(20000).
   */
  private int deltaSeconds = 20;
  /**
   * Shared by all three thread classes: replaced by ensureSnapshotStore, read by the requester for
   * receive, and released and nulled by stopRequests or requester shutdown.
   */
  private SnapshotStore store = null;
  private TriggerThread triggerThread = null;
  private StandardCounterLocator counterLocator = null;
  
  // constructors
  public HealthController( Session session )
  {
    // Rejected here because every later store creation dereferences this session.
    if ( session == null ) {
      throw new IllegalArgumentException( "Session can't be null" );
    }
    this.sess = session;    
  }  
  
  public void addConsumer( SnapshotDataConsumer consumer ) {
    if ( consumer == null ) {
      throw new IllegalArgumentException( "The consumer can't be null" );
    }
    super.addConsumer( consumer );
  }
  
  /**
   * Stops the trigger first, which releases the store, then shuts the requester down, which also
   * stops any running distributor.
   */
  public void dispose() {
    TraceRouter.println( 512L, 2,
                              "HealthController.dispose()" );
    stopRequests();
    if ( requester != null ) {
      requester.shutdown();
    }
    requester = null;
    // Release remaining references in the base class
    super.dispose();
  }
 
  
  /**
   * Returns true when a usable store exists for the current result list and false when creation
   * failed; creation failures go to passException instead of being thrown, so only a missing
   * result list throws.
   */
  private boolean ensureSnapshotStore() throws HostConnectionException {
    // If the ResultList doesn't change...
    if ( null == getResultList() ) {
      throw new HostConnectionException( null, 4, 1 );
    }
    // ...and we have already a SnapshotStore, don't recreate it. Otherwise,
    // release it and create a new one with the ResultList.
    if ( (!hasNeedForNewSnapshotStore()) && ( store != null ) ) return true;

    // Lock a session from the pool for the snapshot store
    Session sess = this.sess;
    TraceRouter.println( 512L, 3, "HealthController: Needs to create snapshot store" );
    try {
      if ( null != store ) {
        store.release();
      }
    } catch ( Exception e ) {
      // ignore this exception
    } finally {
      // Nulled even if release throws, so a failed creation below leaves store null and the method
      // returns false.
      store = null;
    }

    // here we'll create a new snapshot store
    try {
      if ( null != this.sess.getSourcePool() ) {
        sess = this.sess.getSourcePool().lockSession();
      }
      // On a sysplex, the monitored object is added to the store identifier
      if (null != sess.getSourcePool() && DSExtractor.isSysplex(sess.getSourcePool().getDataSourceInformation()) && null != getMonitoredObject()) {
        store = sess.createSnapshotStoreWithOptions( getResultList(), "HealthController" + getMonitoredObject(), getMonitoredObject());  
      } else {      
        store = sess.createSnapshotStore( getResultList(), "HealthController" );
      }
      TraceRouter.println( 512L, 3, "HealthController: Creation of snapshot store was successful" );
      // The resultList is used once again...
      clearNeedForNewSnapshotStore();
    } catch (HostConnectionException e) {
      store = null;
      TraceRouter.println( 512L, 3, "HealthController: Creation of snapshot store failed!" );
      passException( e );
    } finally {
      // Return the locked session to the pool
      try {
        if ( null != this.sess.getSourcePool() ) {
          this.sess.getSourcePool().releaseSession( sess );
        }
      } catch( Exception e ) {
        // ignore this exception
      }
    }
    return (store != null);
  }

  /**
   * Creates and starts the requester once; it is reused for every cycle until dispose nulls it.
   */
  private CounterRequester getRequester() {
    if (requester == null) {
      TraceRouter.println( 512L, 3, "HealthController: Starting requester thread" );
      requester = new CounterRequester( this );
      requester.start();
    }
    return requester;
  }
  /**
   * Remembers whether polling was active, stops it (which releases the store so the next cycle
   * recreates it for the new object), clears consumer data, and restarts polling only if it had
   * been running.
   */
  public void setMonitoredObject( String connectedTo ) {
    super.setMonitoredObject( connectedTo );
    boolean running = false;
    if ( triggerThread != null )
      running = triggerThread.isRunning();
    stopRequests();
    Iterator iter = getConsumers().iterator();
    while (iter.hasNext())
      ( (SnapshotDataConsumer) iter.next() ).clear();
    if ( running ) {
      triggerThread = new TriggerThread( this );
      triggerThread.start();     
    }
  }
  /**
   * A repeated call with the same interval while the trigger is alive is a no-op; e.g.
   * startRequests(20) twice keeps the thread, while startRequests(30) clears consumers and
   * restarts with 30-second sleeps.
   */
  public synchronized void startRequests( int ds ) {
    if (( ds == deltaSeconds ) && ( triggerThread != null )
      && ( triggerThread.isAlive() ))
      // same setting
      return;
    stopRequests();
    Iterator iter = getConsumers().iterator();
    while (iter.hasNext())
      ( (SnapshotDataConsumer) iter.next() ).clear();
    deltaSeconds = ds;
    triggerThread = new TriggerThread( this );
    triggerThread.start();    
  }
  /**
   * The store is only released here when a trigger thread existed; otherwise it is left to the
   * requester's shutdown.
   */
  public synchronized void stopRequests() {
    if ( triggerThread != null ) {
      triggerThread.shutdown();
      triggerThread = null;
      if ( store != null ) {
        try {
          store.release();
        } catch ( Exception ie ) {
          // just ignore this exception
        }
        store = null;
      }
    }
  }
      

  

  /**
   * One-shot thread started for each received table; a newer one shuts the previous one down.
   */
  private static class CounterDistributor extends Thread {
    private boolean shutdown;
    private final HealthController owner;
    
    public CounterDistributor( HealthController c ) {
      owner = c;
      shutdown = false;
      setName("Health:CounterDistributor");
      setDaemon( true );
    }
    public void run() {
      TraceRouter.println( 512L, 3, "HealthController: New data distributor thread engaged" );
      // wait for the thread responsible for removing elements to exit
      synchronized ( owner.getConsumers() ) {
        // Maps each consumer to its snapshot and is handed whole to the Swing bridge, so consumers
        // are updated together.
        HashMap resultBuffer = new HashMap();
        Iterator i = owner.getConsumers().iterator();
        while (i.hasNext() && !shutdown) {
          SnapshotDataConsumer consumer = (SnapshotDataConsumer) i.next();
          DataViewConfiguration config = consumer.getConfiguration();
          DataSnapshot snapshot = new DataSnapshot();
          HashMap result = new HashMap();
          ArrayList elements = config.queryViewElements();
          TraceRouter.println( 512L, 3, "HealthController: > Distributing data for consumer with configuration "+config.getName() );
          snapshot.setTimeObject( owner.counterTable.getLatestAsCalendar() );
          // Selection 90 evaluates every view element with the locator qualifier cleared; any
          // other selection evaluates a collection.
          if ( config.getSelected() == 90 ) {
            // evaluate view
            owner.getLocator().setQualifier( null, null );
            TraceRouter.println( 512L, 3, "HealthController: > Consumer is in MODE_VIEW" );
            evaluate( result, elements );
          } else {
            // evaluate colletions
            DataViewConfiguration.Collection col = config.getCollection();
            TraceRouter.println( 512L, 3, "HealthController: > Consumer is in MODE_COLLECTION with clusterKey "+col.getClusterKey() );
            // Any selection other than 80 walks each cluster value and evaluates only the first
            // element whose trimmed name equals it ignoring case; e.g. values {"A","B"} with
            // elements " a " and "c" evaluate " a " under qualifier A and nothing for B.
            if ( col.getSelected() != 80 ) {
              String clusterVals[] = col.getMultipleRepetition().getClusterValues();
              TraceRouter.println( 512L, 3, "HealthController: > Collection is in MULTIPLE mode" );
              for ( int q = 0; q < clusterVals.length; q++ ) {
                String clusterVal = clusterVals[q];
                owner.getLocator().setQualifier( col.getClusterKey(), clusterVal );
                TraceRouter.println( 512L, 3, "HealthController: > Set value "+clusterVal+" as clusterValue" );
                Iterator e = elements.iterator();
                while (e.hasNext()) {
                  DataViewConfiguration.ViewElement currel = (DataViewConfiguration.ViewElement) e.next();
                  if ( currel.getName().trim().equalsIgnoreCase( clusterVal ) ) {
                    TraceRouter.println( 512L, 3, "HealthController: > Found the matching view element" );
                    evaluate( result, currel );
                    break;
                  }
                }
              }
            } else {
              DataViewConfiguration.Collection.SingleRepetition colsr = col.getSingleRepetition();
              TraceRouter.println( 512L, 3, "HealthController: > Collection is in SINGLE mode" );
              // Single mode sets one qualifier and evaluates every element under it.
              owner.getLocator().setQualifier( col.getClusterKey(), colsr.getClusterValue() );
              TraceRouter.println( 512L, 3, "HealthController: > Set value "+colsr.getClusterValue()+" as clusterValue" );
              evaluate( result, elements );              
            }
          }
          snapshot.setData( result );
          resultBuffer.put( consumer, snapshot );
        }
        // Not posted once shut down, so a superseded distributor delivers nothing.
        if ( !shutdown )
          SwingUtilities.invokeLater( new CounterSwingBridge( resultBuffer ) );
      }
    }
    public void shutdown() {
      this.shutdown = true;
    }
    private void evaluate( HashMap map, ArrayList list ) {
      Iterator i = list.iterator();
      while (i.hasNext())
        evaluate( map, (DataViewConfiguration.ViewElement)i.next() );
    }
    /**
     * The trimmed, uppercased expression selects the evaluator; results are keyed by element name,
     * so duplicate names keep only the last value. Error code 10 gives "N/A", any other gives
     * "N/C" and is passed on unless it is 1 or 11, and a missing evaluator gives "ERR".
     */
    private void evaluate( HashMap map, DataViewConfiguration.ViewElement e ) {
      String exression = e.getExpression().trim().toUpperCase();
      Evaluator ev = (Evaluator) owner.getEvaluators().get( exression );
      TraceRouter.println( 512L, 3, "HealthController: > > Evaluating view element "+e.getName() );
      if ( ev != null ) {
        try {
          map.put( e.getName(), ev.evaluate() );
        } catch ( EvaluatorException ee ) {
          if ( ee.getErrorCode() == 10 ) {
            map.put( e.getName(), "N/A" );
          } else {
            map.put( e.getName(), "N/C" );
            if ( (ee.getErrorCode() != 1) 
            && ( ee.getErrorCode() != 11 ) )
              owner.passException( ee );
          }
        }
      } else {
        map.put( e.getName(), "ERR" );
      }
    }
    /**
     * Inner class reading the enclosing distributor's shutdown flag, so a shutdown after posting
     * stops delivery between consumers.
     */
    private class CounterSwingBridge implements Runnable {
      private HashMap m_result = null;
      public CounterSwingBridge( HashMap t ) {
        m_result = t;
      }
      public void run() {
        TraceRouter.println( 512L, 3, "HealthController: > Setting the results to the consumers" );
        Iterator i = m_result.keySet().iterator();
        while (i.hasNext() && !shutdown) {
          SnapshotDataConsumer consumer = (SnapshotDataConsumer) i.next();
          DataSnapshot snapshot = (DataSnapshot)m_result.get( consumer );
          try {
            // Failures from one consumer are swallowed so the remaining consumers still get their
            // snapshots.
            consumer.addSnapshotData( snapshot );
          } catch ( Throwable ie ) {
            // can throw exception, if the GUI is thrown away before
            // this part is called.
          }
        }
        m_result.clear();
      }
    }
  }     
  private static class CounterRequester extends Thread {
      private boolean requestNewData;
      private boolean shutdown;
      private CounterDistributor distributor;
      private final HealthController owner;
    
      public CounterRequester( HealthController c ) {
        owner = c;
        requestNewData = false;
        shutdown = false;
        distributor = null;
        setName("HealthController:Requester");
        setDaemon( true );
      }
      /**
       * Loops until shutdown; on exit it releases the store if one is still set.
       */
      public void run() {
        while (true) {          
          if (shutdown) {
            TraceRouter.println( 512L, 3, "HealthController: The requester thread is terminating" );
            try
            {
              if(owner.store != null) owner.store.release(); 
            }
            catch (Exception ie) {
              // ignore this exception
            }
            return;
          }
          // Polls the request flag every 200 ms rather than waiting on a monitor.
          while (!requestNewData) {
            if (shutdown)
              break;
            try {
              Thread.sleep( 200 );
            } catch (InterruptedException e) {}
          }
          if (!shutdown) {
            // Reset before fetching, so a request arriving during this fetch triggers another one.
            requestNewData = false;
            owner.fireTransferStarted();
            TraceRouter.println( 512L, 3, "HealthController: Starting new request" );
            try {
              // keep the result list unchanged while receiving the data
              synchronized ( owner.getResultList() ) {
                try {
                  if (!shutdown) {
                    synchronized ( owner.getConsumers() ) {
                      owner.counterTable = owner.store.receive( 73, owner.getResultList() );
                    }
                    // The locator gets the new table before the distributor starts setting
                    // qualifiers on it.
                    owner.getLocator().setCounterTable( owner.counterTable );
                    TraceRouter.println( 512L, 3, "HealthController: Got the data from the host" );
                    // And send it to the consumers
                    distributeData();
                  }
                } catch ( HostConnectionException e  ) {
                  // Return codes 255 and 254 are dropped silently; return 4 with reason 1, or
                  // reason 15, reports no data; anything else is passed on.
                  if ((e.getReturnCode() != 255) && (e.getReturnCode() != 254)) {
                    if ( (((e.getReturnCode() == 4 ) && (e.getReasonCode() == 1 ))) 
                    || (e.getReasonCode() == 15) ) {
                      owner.fireNoData();
                    } else {
                      owner.passException( e );
                      // Any other failure is passed on, and the next trigger cycle requests again.
                    }
                  }
                } finally {
                  // Always fires transferFinished to pair with fireTransferStarted; since
                  // counterTable is not reset, a failed receive reports the previous table's
                  // timestamp.
                  if (owner.counterTable != null) 
                    owner.fireTransferFinished( new TODCounter( owner.sess,
                                                                  "TimeStamp", 
                                                                  0, 
                                                                  (short) 64, 
                                                                  owner.counterTable.getLatest(), 
                                                                  7 ) );
                  else
                    owner.fireTransferFinished( null );
                }
              }
            } catch (NullPointerException e) {
              // ignored; the result list or the store may be gone meanwhile
            }
          }
        }
      }
      /**
       * Also stops a running distributor so it posts no results after shutdown.
       */
      public void shutdown() {
        shutdown = true;
        TraceRouter.println( 512L, 3, "HealthController: The requester thread got shutdown request" );
        if ((distributor != null) && distributor.isAlive())
          distributor.shutdown();
        setPriority( MIN_PRIORITY );
      }
      /**
       * Sets the flag only for a non-empty result list, so an empty list causes no fetch.
       */
      public void requestNewData() {
        TraceRouter.println( 512L, 3, "HealthController: The requester thread got new request call" );
        if ( owner.getResultList() != null && owner.getResultList().size() > 0 )
          requestNewData = true;
      }
      /**
       * A distributor still running for the previous table is shut down before the new one starts.
       */
      private void distributeData() {
        if ((distributor != null) && distributor.isAlive())
          distributor.shutdown();
        distributor = null;
        if (!shutdown) {
          distributor = new CounterDistributor( owner );
          distributor.start();
        }
      }
  }
  private static class TriggerThread extends Thread {
    private boolean shutdown;
    private final HealthController owner;
    
    public TriggerThread( HealthController c ) {
      owner = c;
      shutdown = false;
      setName("TriggerThread");
      setDaemon( true );
    }
    /**
     * Reports whether shutdown was requested, not whether the thread is alive.
     */
    public boolean isRunning() {
      return !shutdown;
    }
    public void run() {
      while (!shutdown) {
        boolean commitAllowed = true;
        try {
          // Captured before ensureSnapshotStore so receive(68) runs only on a newly created store.
          SnapshotStore presnapStore = owner.store;
          synchronized ( owner.getConsumers() ) {
            if (owner.ensureSnapshotStore()) {
              if ((!shutdown) && (owner.store != presnapStore))
                owner.store.receive( 68 );
            } else {
              // No store means no fetch request is issued after the sleep.
              commitAllowed = false;
            }
          }
        } catch ( HostConnectionException e  ) {
          if ((e.getReturnCode() != 255) && (e.getReturnCode() != 254))
            if ( (((e.getReturnCode() == 4 ) && (e.getReasonCode() == 1 ))) 
            || (e.getReasonCode() == 15) ) {
              owner.fireNoData();
            } else {
              owner.passException( e );
            }
        } catch ( NullPointerException npe ) {
          // ignored; the result list instance may have changed meanwhile
        }
        try {
          // Interval is read each cycle; shutdown interrupts this sleep so the loop exits
          // promptly.
          sleep( owner.deltaSeconds * 1000 );
        } catch (InterruptedException e) {}
        if ((!shutdown) && (commitAllowed)) {
          owner.getRequester().requestNewData();
        }
      }
    }
    public void shutdown() {
      try {
        shutdown = true;
        this.interrupt();
        setPriority( MIN_PRIORITY );
      } catch (Throwable t) {}
    }
  }
}
