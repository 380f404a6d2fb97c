/*
 * Polls a snapshot store on a background daemon thread for the history table of contents, a
 * time-ordered list of TODCounter timestamps, and keeps that list in memory for registered
 * consumers. start creates the daemon. Each cycle of the daemon tells consumers an update is
 * starting and then updates the list: it loads the whole TOC when the store is new, and otherwise
 * fetches entries since the youngest known one, trims old entries and now and then recomputes the
 * base interval. It then sends the list out and signals the end of the update. Consumer callbacks
 * all pass through ReportingCarrier on the Swing event thread. stop sets the daemon's shutdown
 * flag and forgets it, so start can later create a fresh one.
 */
package com.ibm.db2pm.toccontroller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

import javax.swing.SwingUtilities;

public class HistoryTOCController {

  // Consumers are always notified on the event dispatching thread (via SwingUtilities.invokeLater),
  // never directly from the daemon thread.

  protected ArrayList m_consumers = null;
  /**
   * Non-null only between start and stop; start refuses to run while it is set.
   */
  private TOCUpdateDaemon m_daemon = null;
  /**
   * Seconds between host history snapshots, taken as the most frequent gap between neighbouring
   * entries; stays 0 until computed or when no gap reaches one second.
   */
  protected int m_baseInterval = 0;
  /**
   * The array most recently handed to consumers, which holds at least two entries; read without
   * locking by getLastHistoryTOC.
   */
  protected TODCounter[] m_lastReceived = null;

  /**
   * Each start creates a new instance, so its cached list and last store begin empty and the first
   * cycle always loads the complete TOC.
   */
  private class TOCUpdateDaemon extends Thread {

    /**
     * Upper bound, in milliseconds, for the pause after a successful update.
     */
    private static final int MAX_SLEEP_TIME = 300000;
    /**
     * Set by enforceRefresh from another thread; ends the current pause at the next 500 ms tick.
     */
    private boolean m_refreshEnforced = false;
    /**
     * Volatile because shutdown is called from other threads while the loop polls this flag.
     */
    private volatile boolean m_shutdown = false;
    private SnapshotStore m_lastStore = null;
    /**
     * Cached TOC, kept sorted ascending by timestamp so its last element is the youngest.
     */
    private ArrayList m_allList = null;
    /**
     * Earliest timestamp any consumer asks for, or null for no lower bound.
     */
    private Calendar m_minimum = null;
    /**
     * Number of incremental updates since the base interval was last analysed.
     */
    private int m_baseIntervalCount = 0;

    public TOCUpdateDaemon() {
      super();
      setName("TOCUpdateDaemon");
      // Daemon status keeps this thread from holding the JVM open.
      setDaemon(true);
    }

    public void run() {
      // Read once per thread, so a minimum that changes or a consumer added later takes effect
      // only after a restart.
      m_minimum = getMinimumAge();
      log(false, "Starting a new daemon thread");
      if (m_minimum != null)
        log(false, "Using " + m_minimum.getTime() + " as minimum timestamp");
      while (!m_shutdown) {
        boolean success = false;
        String prop = System.getProperty("debug.hostconnection.suppressRefreshs");
        // Refreshing runs when the property is absent or starts with N in any case; otherwise
        // success stays false and the loop only waits 3 s and checks again.
        if (prop == null || NLSUtilities.toUpperCase(prop.trim()).startsWith("N")) {
          // Start and stop notifications bracket every attempt, even one that fails.
          startToUpdate();
          success = updateHistoryTOC();
          if (success && !m_shutdown)
            propagateHistoryTOC();
          stopToUpdate();
        }

        if (success) {
          // Examples: a base interval of 120 s gives 60000 ms; 900 s gives 450000, capped to
          // 300000; an interval of 20 s or less keeps 10000 ms.
          int sleepTime = 10000;
          if (m_baseInterval > 20) {
            sleepTime = (m_baseInterval * 1000) / 2;
            sleepTime = Math.min(sleepTime, MAX_SLEEP_TIME);
          }
          // The pause is cut into 500 ms slices so that shutdown or an enforced refresh is seen
          // within half a second; 60000 ms gives 120 slices.
          int sleepCounter = sleepTime / 500;
          for (int i = 0; i < sleepCounter & !m_shutdown; i++)
            try {
              if (m_refreshEnforced)
                break;
              else
                sleep(500);
            }
            catch (InterruptedException ie) {
            }
          // Clears the request once a pause has ended; a request made during a failed cycle stays
          // set and cuts the next successful pause short.
          m_refreshEnforced = false;
        }
        else {
          try {
            // After a failure or suppressed refresh the retry delay is a fixed 3 s, with no early
            // wake-up.
            sleep(3000);
          }
          catch (InterruptedException ie) {
          }
        }
      }
    }

    protected void enforceRefresh() {
      m_refreshEnforced = true;
    }

    /**
     * Picks the earliest non-null minimum among consumers and returns null when none gives one;
     * iterates a copy so that addConsumer or removeConsumer during the loop don't disturb it.
     */
    private Calendar getMinimumAge() {
      Calendar ret = null;

      if (m_consumers != null) {
        Iterator i = ((ArrayList) m_consumers.clone()).iterator();
        while (i.hasNext()) {
          HistoryTOCConsumer cons = (HistoryTOCConsumer) i.next();
          Calendar cal = cons.getMinimumTOCAge();
          if (cal != null && (ret == null || cal.before(ret)))
            ret = cal;
        }
      }

      return ret;
    }

    /**
     * Returns the store of the first consumer, in registration order, that has one, or null.
     */
    private SnapshotStore getFirstSnapshotStore() {
      SnapshotStore ret = null;

      if (m_consumers != null) {
        Iterator i = ((ArrayList) m_consumers.clone()).iterator();
        while (i.hasNext()) {
          HistoryTOCConsumer cons = (HistoryTOCConsumer) i.next();
          if ((ret = cons.getSnapshotStore()) != null)
            break;
        }
      }

      return ret;
    }

    public void shutdown() {
      log(false, "Shutting down the history TOC updating daemon");
      m_shutdown = true;
    }

    /**
     * Returns true only when m_allList is fit to send; host errors, a missing store outside demo
     * mode and unexpected exceptions all return false.
     */
    private boolean updateHistoryTOC() {
      try {
        SnapshotStore store = getFirstSnapshotStore();
        boolean ret = false;

        log(false, "Starting a new check of the history TOC");

        if (store != null) {
          try {
            // Compares the store by identity; any other store object forces a full reload.
            if (store != m_lastStore || m_allList == null) {
              // Different or first snapshot store.
              // Read the whole TOC of the snapshot store in this case.
              TODCounter[] allTOC = null;

              log(false, "Need to load the complete TOC");

              if (m_allList != null)
                m_allList.clear();
              else
                m_allList = new ArrayList();

              // A null upper bound asks for everything from the consumers' minimum onward.
              allTOC = store.getHistoryTOC(m_minimum, null);
              log(false, "Got " + allTOC.length + " TOC entries from HostConnection");

              for (int i = 0; i < allTOC.length; i++)
                m_allList.add(allTOC[i]);

              Collections.sort(m_allList); // Make sure that the list is sorted
                                           // (probably unnecessary in this case)
              m_baseInterval = searchBaseInterval(m_allList);
              m_baseIntervalCount = 0;

              m_lastStore = store;

              ret = true;
            }
            else {
              TODCounter youngest = (TODCounter) (m_allList.isEmpty() ? null : m_allList
                  .get(m_allList.size() - 1));
              TODCounter[] newEntries = null;
              int downIndex = -1;

              if (youngest == null) {
                // Fixed early date used when the cached list is empty, so the incremental query
                // still covers the whole history.
                Calendar cal = new GregorianCalendar(1970, 05, 05);
                youngest = (TODCounter) CounterUtilities.createCounter("HISTTOC", cal, null);
              }

              if (youngest != null) {
                log(false, "Getting update of TOCs since " + youngest);
                newEntries = store.getHistoryTOC(youngest.getValueAsCalendar(), null);
                log(false, "Got " + newEntries.length
                    + " from HostConnection for TOC update");

                // all new entries that are not already in m_allList
                for (int i = 0; i < newEntries.length; i++) {
                  // Relies on TODCounter equality to skip entries already cached, such as the
                  // youngest one if the host returns it again.
                  if (!m_allList.contains(newEntries[i])) {
                    log(false, "Adding new TOC entry " + newEntries[i]);
                    m_allList.add(newEntries[i]);
                  }
                }

                log(false, "The concatenated TOC now has " + m_allList.size() + " entries");

                // Trimming happens only when the list is more than twice the size of the new
                // batch; for example 4 new entries and 100 cached give downIndex 8. It is skipped
                // when the consumers' minimum is at or after the entry at that index.
                if (m_allList.size() > newEntries.length * 2) {
                  downIndex = newEntries.length * 2;
                  // Test if the consumers' minimum is above the last timestamp to propagate;
                  // if so then remove nothing!
                  if (m_minimum != null
                      && m_minimum.getTime().getTime() >= ((TODCounter) m_allList
                          .get(downIndex)).getValueAsCalendar().getTime().getTime())
                    downIndex = -1;
                }
              }

              if (downIndex != -1 && !m_shutdown) {
                // Remove older entries (prevents the list from growing indefinitely).
                // Entries below downIndex are candidates for removal; an entry is kept
                // if the host still reports it in the range from the consumers' minimum
                // up to the entry at downIndex.
                newEntries = store.getHistoryTOC(m_minimum, ((TODCounter) m_allList
                    .get(downIndex)).getValueAsCalendar());

                // Always inspects the head of the list; it stops at the first oldest entry the
                // host still reports. Only a run of the oldest entries is removed, and at most
                // downIndex of them.
                for (int i = 0; i < downIndex; i++) {
                  // Get the TOD of the oldest entry
                  TODCounter toSearch = (TODCounter) m_allList.get(0);
                  boolean removed = true;

                  // Search if this TOD is in the newEntries array
                  for (int j = 0; j < newEntries.length; j++)
                    if (newEntries[j].getValueAsCalendar().equals(toSearch.getValueAsCalendar())) {
                      removed = false; // Must NOT remove that element
                      break;
                    }

                  if (!removed)
                    break;

                  m_allList.remove(0); // Not found, so remove that entry
                  log(false, "Removed obsolete TOC entry " + toSearch);
                }
              }

              // Appended entries may be out of order, and later steps rely on ascending order.
              Collections.sort(m_allList);

              log(false, "After remoing obsolete entries, TOC has " + m_allList.size()
                  + " entries.");
              // Now, is it time to reanalyze the base interval of history?
              // The base interval represents the interval in which timestamps for history snapshots
              // come from the host
              if (m_baseIntervalCount++ >= (m_allList.size() > 50 ? m_allList.size() / 10 : 5)
                  && !m_shutdown) {
                // Triggered once the counter has reached size/10 for lists over 50 entries, or 5
                // for smaller lists; with 200 entries that is after 20 incremental updates.
                log(false, "Reanalyzing of the base history interval triggered");
                m_baseInterval = searchBaseInterval(m_allList);
                m_baseIntervalCount = 0;
              }

              ret = true;
            }
          }
          catch (HostConnectionException hce) {
            // Per the log text this code pair means history is disabled; stopping the controller
            // ends this loop at its next check of the shutdown flag.
            if (hce.getReturnCode() == 8 && hce.getReasonCode() == 100) {
              log(false, "The controller is stopped because history is not enabled on host");
              HistoryTOCController.this.stop();
            }
            else if (hce.getReturnCode() == 4 && hce.getReasonCode() == 1 || m_shutdown) {
              log(false, "No data was returned from the host (ignored)");
            }
            else {
              // Any other host error is logged and passed to every consumer.
              log(true, hce.getMessage());
              errorHappened(hce);
            }
          }
        }
        else {
          // Without a store, a mode property of DEMO in any case produces generated timestamps
          // instead of an error.
          String mode = System.getProperty("db2pm.olm.mode");
          if (mode != null) {
            // Prepare hard coded timestamps for demonstration and test
            if (mode.equalsIgnoreCase("DEMO")) {
              // Builds 201 timestamps 15 minutes apart, oldest first, ending at the current minute
              // with seconds set to zero.
              Calendar cal = new GregorianCalendar();
              ArrayList calList = new ArrayList();
              ArrayList tocList = new ArrayList();
              cal.setTimeZone(TimeZone.getTimeZone("GMT+0"));
              cal.set(Calendar.SECOND, 0);
              calList.add(cal);

              for (int i = 0; i < 200; i++) {
                Calendar nextCal = new GregorianCalendar();
                nextCal.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                nextCal.setTime(cal.getTime());
                nextCal.add(Calendar.MINUTE, -15);
                cal = nextCal;
                calList.add(0, cal);
              }

              for (int i = 0; i < calList.size(); i++) {
                Calendar nextCal = (Calendar) calList.get(i);
                byte[] toc = UtilityCollection.convertCalendarToTOD(nextCal);
                tocList.add(new TODCounter("HISTTIME", 0, (short) 64,
                    toc, 7));
              }

              // Replaces the cache outright and sets a fixed base interval rather than computing
              // one.
              m_allList = tocList;
              m_baseInterval = 60;
              ret = true;
            }
            else {
              // Any other mode value is handled like a missing property, so the null store is
              // logged as an error.
              mode = null;
            }
          }
          if (mode == null)
            log(true, "The returned SnapshotStore of the consumer was null!");
        }

        return ret;
      }
      catch (Exception e) {
        // Catches anything else so the daemon loop survives; consumers are told and the cycle
        // counts as failed.
        log(true, "Unexpected exception during the TOC update: " + e);
        errorHappened(e);
        return false; // hope this will never happen
      }
    }

    /**
     * Copies the cache into an array and sends it only when at least two entries remain. With no
     * minimum and a store that is not a UDBSnapshotStore, the two oldest entries are left out: 5
     * cached entries then send 3.
     */
    private void propagateHistoryTOC() {
      TODCounter[] ret = null;
      int cut = 0;

      // If we don't have a minimum and the store is not a UDB store, the first
      // two entries of the list are not propagated
      if (m_minimum == null) {
        SnapshotStore store = getFirstSnapshotStore();
        if (store == null || !(store instanceof UDBSnapshotStore))
          cut = 2;
      }

      if (m_allList.size() > cut) {
        ret = new TODCounter[m_allList.size() - cut];
        for (int i = cut; i < m_allList.size(); i++)
          ret[i - cut] = (TODCounter) m_allList.get(i);
      }
      if (ret != null && ret.length >= 2) {
        log(false, "Sending new TOC entries to the consumer");
        m_lastReceived = ret;
        historyTOCUpdated(ret);
      }
    }

    /**
     * Counts the gaps between neighbouring entries in whole seconds, ignores gaps under one second
     * and returns the most frequent gap, or 0 if there is none. Example: entries at 0, 60, 120 and
     * 150 s give gaps 60, 60 and 30, so the result is 60. A tie goes to whichever key the HashMap
     * yields first.
     */
    private int searchBaseInterval(ArrayList tocList) {
      HashMap countMap = new HashMap();
      Integer maxSecs = null;
      int maxCount = 0;
      int ret = 0;

      // This uses a bucket sort method to find out the most used timestamp interval.
      for (int i = 1; i < tocList.size(); i++) {
        TODCounter prev = (TODCounter) tocList.get(i - 1);
        TODCounter now = (TODCounter) tocList.get(i);
        long diff = now.getValueAsCalendar().getTime().getTime()
            - prev.getValueAsCalendar().getTime().getTime();
        Integer secs = null;
        Integer count = null;

        if (diff >= 1000) {
          secs = new Integer((int) (diff / 1000));
          if ((count = (Integer) countMap.get(secs)) != null)
            countMap.put(secs, new Integer(count.intValue() + 1));
          else
            countMap.put(secs, new Integer(1));
        }
      }

      for (Iterator i = countMap.keySet().iterator(); i.hasNext();) {
        Integer secs = (Integer) i.next();
        Integer count = (Integer) countMap.get(secs);
        if (count.intValue() > maxCount) {
          maxCount = count.intValue();
          maxSecs = secs;
        }
      }

      if (maxSecs != null)
        ret = maxSecs.intValue();

      countMap.clear();

      log(false, "The base history interval seems to be " + ret + " seconds");
      log(false, "The count of bucket sort was " + maxCount);

      return ret;
    }

    /**
     * Every notification is queued with invokeLater, so the daemon never calls consumers directly
     * and never waits for them.
     */
    private void errorHappened(Throwable thr) {
      log(false, "Reporting error " + thr.getMessage() + " to the consumer");
      SwingUtilities.invokeLater(new ReportingCarrier(thr));
    }

    private void historyTOCUpdated(TODCounter[] newTOC) {
      SwingUtilities.invokeLater(new ReportingCarrier(newTOC));
    }

    private void startToUpdate() {
      log(false, "Calling startToUpdate of the consumer");
      SwingUtilities.invokeLater(new ReportingCarrier(true));
    }

    private void stopToUpdate() {
      log(false, "Calling stopToUpdate of the consumer");
      SwingUtilities.invokeLater(new ReportingCarrier(false));
    }
  }

  /**
   * One queued event delivered to all consumers; the constructor used decides which consumer
   * method it calls.
   */
  private class ReportingCarrier implements Runnable {

    private static final int ERRORREPORT = 1;
    private static final int TOCUPDATED = 2;
    private static final int STARTUPDATE = 3;
    private static final int STOPUPDATE = 4;

    private int m_mode = 0;
    private Object m_dataCarrier = null;

    public ReportingCarrier(Throwable thr) {
      super();
      m_mode = ERRORREPORT;
      m_dataCarrier = thr;
    }

    public ReportingCarrier(TODCounter[] toc) {
      super();
      m_mode = TOCUPDATED;
      m_dataCarrier = toc;
    }

    public ReportingCarrier(boolean start) {
      super();
      m_mode = start ? STARTUPDATE : STOPUPDATE;
      m_dataCarrier = null;
    }

    /**
     * Iterates a copy of the consumer list, so a consumer may add or remove consumers from inside
     * its callback.
     */
    public void run() {
      if (m_consumers != null) {
        Iterator i = ((ArrayList) m_consumers.clone()).iterator();
        while (i.hasNext()) {
          HistoryTOCConsumer cons = (HistoryTOCConsumer) i.next();
          switch (m_mode) {
          case ERRORREPORT:
            cons.errorHappened((Throwable) m_dataCarrier);
            break;
          case TOCUPDATED:
            cons.historyTOCUpdated((TODCounter[]) m_dataCarrier);
            break;
          case STARTUPDATE:
            cons.startToUpdate();
            break;
          case STOPUPDATE:
            cons.stopToUpdate();
            break;
          }
        }
      }
    }

  }

  // Creates a controller without any consumer; consumers can be attached with addConsumer.
  public HistoryTOCController() {
    super();
  }

  @Deprecated
  public HistoryTOCController(HistoryTOCConsumer consumer) {
    super();
    addConsumer(consumer);
  }

  /**
   * Duplicates are not checked, so a consumer added twice is notified twice.
   */
  public synchronized void addConsumer(HistoryTOCConsumer consumer) {
    if (consumer == null)
      throw new IllegalArgumentException("The consumer can't be null");
    if (m_consumers == null)
      m_consumers = new ArrayList();
    m_consumers.add(consumer);
  }

  /**
   * ArrayList.remove drops only the first occurrence; a null argument is ignored.
   */
  public synchronized void removeConsumer(HistoryTOCConsumer consumer) {
    if (m_consumers != null && consumer != null)
      m_consumers.remove(consumer);
  }

  public int getBaseInterval() {
    return m_baseInterval; // No sync needed on base types
  }

  public TODCounter[] getLastHistoryTOC() {
    return m_lastReceived; // No sync needed for a single read access
  }

  protected void log(boolean error, String logText) {
    TraceRouter.println(TraceRouter.FRAMEWORK,
        error ? 1 : 3,
          "HistoryTOCController: " + logText);
  }

  /**
   * A second call before stop throws IllegalStateException and leaves the running daemon
   * untouched.
   */
  public synchronized void start() {
    if (m_daemon != null) {
      log(true, "Try to start a running controller!");
      throw new IllegalStateException("The controller is already started");
    }

    log(false, "Starting the controller");
    m_daemon = new TOCUpdateDaemon();
    m_daemon.start();
  }

  public void enforceRefresh() {
    // Reads the field once so a concurrent stop cannot null it between the check and the call.
    TOCUpdateDaemon daemon = m_daemon;
    if (daemon != null)
      daemon.enforceRefresh();
  }

  /**
   * Does not wait for the thread: the old daemon may finish its current cycle and notify consumers
   * after this returns.
   */
  public synchronized void stop() {
    if (m_daemon != null) {
      log(false, "Stopping the controller");
      m_daemon.shutdown();
      m_daemon = null;
    }
    else {
      log(false, "Ignored the stopping of the not running controller");
    }
  }

}
