package com.ibm.db2pm.toccontroller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.SwingUtilities;

/**
 * The Controller does implement a daemon for a given 
 * HistoryTOCConsumer and takes care that this consumer 
 * has always a correct list of historical timestamps
 * of this product best serving the wanted range.
 * Before a consumer can use this service it must create
 * an instance of the controller and pass itself to it.
 * The daemon is not running as long as the controller is 
 * not started.
 *      
 * 
 * @see com.ibm.db2pm.toccontroller.HistoryTOCConsumer
 */
public class HistoryTOCController
{
	/** Holds the consumer for whom the TOC should be updated **/
	private HistoryTOCConsumer m_consumer = null;
	/** Holds the TOCUpdateDaemon or null, if no daemon thread is running **/
	private TOCUpdateDaemon m_daemon = null;
	/** Holds the determined base snapshot interval as absolute time of seconds **/
	private int m_baseInterval = 0;
	
/**
 * Creates a new controller for the passed in consumer.
 * @param consumer The wanted consumer
 * @throws IllegalArgumentException When a null is passed in
 */	
public HistoryTOCController(HistoryTOCConsumer consumer)
{
	// Rejecting null here lets the daemon and every ReportingCarrier call the consumer without
	// checks.
	if (consumer == null)
		throw new IllegalArgumentException("The consumer can't be null");
		
	m_consumer = consumer;
}

/**
 * Returns the base interval, which was used for the creation of the TOC.
 * If the returned value is zero, then the controller has not found an 
 * interval yet and the displayed content is invalid or the daemon has
 * not yet started. 
 */
public int getBaseInterval()
{
	// Set by the daemon after each full load, reanalysis or demo build; stays zero until then.
	return m_baseInterval;
}


private void log(boolean error, String wanted)
{
	TraceRouter.println(64L, error?1:3, "HistoryTOCController: " + wanted);
}

/**
 * If the daemon thread is not running it will be started.
 * @throws IllegalStateException When the controller is already running
 */
public synchronized void start()
{
	// A second start is refused, because it would leave two daemons posting to the same consumer.
	// After stop, start creates a fresh daemon.
	if (m_daemon != null)
	{
		log(true, "Try to start a running controller!");
		throw new IllegalStateException("The controller is already started");
	}
	
	log(false, "Starting the controller");
	m_daemon = new TOCUpdateDaemon(this);
	m_daemon.start();	
}

/**
 * Stops the daemon thread, if it is running.
 * If the thread is not running, then the call is ignored.
 */
public synchronized void stop()
{
	if (m_daemon != null)
	{
		log(false, "Stopping the controller");
		// Only sets the flag, so the old daemon may sleep up to 10 more seconds or finish its
		// current pass. m_daemon is cleared at once so start can run again.
		m_daemon.shutdown();
		m_daemon = null;
	}
	else
		log(false, "Ignored the stopping of the not running controller");
}


/**
 * One instance is created per notification and posted with SwingUtilities.invokeLater, so every
 * consumer callback runs on the event dispatching thread in posting order.
 */
private class ReportingCarrier implements Runnable
{
	/* Some constants about the state of the runnable instance */
	
	/**  The runnable has notification an errorHappened as state **/
	private final static int ERRORREPORT = 1;
	
	/**  The runnable has notification historyTOCUpdated as state **/
	private final static int TOCUPDATED = 2;
	
	/**  The runnable has notification startToUpdate as state **/
	private final static int STARTUPDATE = 3;
	
	/**  The runnable has notification stopToUpdate as state **/
	private final static int STOPUPDATE = 4;
	
	
	/** The mode of the currently prepared notification **/
	private int m_mode = 0;
	/** The used data carrier object for the notifications **/
	private Object m_dataCarrier = null;
	
	
	
	/**
	 * Creates the instance of this nested class for 
	 * passing up to the event dispatching thread. This
	 * constructor delivers the fact of an error as 
	 * notification data.
	 * @param error The occured error
	 */
	public ReportingCarrier(Throwable error)
	{
		m_mode = ERRORREPORT;
		m_dataCarrier = error;
	}
	
	
	/**
	 * Creates the instance of this nested class for 
	 * passing up to the event dispatching thread. This
	 * constructor delivers the havely updated history 
	 * TODCounters as notification data.
	 * @param counters The updated counters
	 */
	public ReportingCarrier(TODCounter[] counters)
	{
		m_mode = TOCUPDATED;
		m_dataCarrier = counters;
	}
	
	/**
	 * Creates the instance of this nested class for 
	 * passing up to the event dispatching thread. This
	 * constructor delivers the fact, that the update 
	 * activities will start or stop, as notification data.
	 * @param startToUpdate true for the start, false for the stop
	 */
	public ReportingCarrier(boolean startToUpdate)
	{
		m_mode = startToUpdate?STARTUPDATE:STOPUPDATE;
		m_dataCarrier = null;
	}
	
	/**
	 * Makes the reporting on the event dispatching thread
	 */
	public void run()
	{
		// The constructors only set modes 1 to 4; any other mode does nothing.
		switch (m_mode)
		{
			case ERRORREPORT:
				m_consumer.errorHappened((Throwable)m_dataCarrier);
				break;
			
			case TOCUPDATED:
				m_consumer.historyTOCUpdated((TODCounter[])m_dataCarrier);
				break;
				
			case STARTUPDATE:
				m_consumer.startToUpdate();
				break;
				
			case STOPUPDATE:
				m_consumer.stopToUpdate();
				break;
			
		}
	}	
}




/**
 * The nested class takes care about the history 
 * TODCounters of the Consumer for a complete 
 * Controller instance. It is a daemon thread to
 * make it sure that the JVM can end it's work.
 */
private static class TOCUpdateDaemon extends Thread
{
	/** Holds the flag for a request to shut down **/
	private volatile boolean m_shutdown = false;
	/** Holds the last seen SnapshotStore **/
	private SnapshotStore m_lastStore = null;
	/** 
	 * Holds the list of all seen TODCounters in chronological order
	 * The counters will be removed after a new collection with more 
	 * items was retrieved
	 */
	private ArrayList m_allList = null;
	/** Holds the minimum Calendar of the hsitorical TOCs **/
	private Calendar m_minimum = null;
	/** Holds the count of passes after the last getting of the base interval **/
	private int m_baseIntervalCount = 0;
	/** Holds the nested instance of the Controller **/
	private final HistoryTOCController controller;
	
	/**
	 * Creates a new instance of this daemon and sets some 
	 * mandatory fields to their start values.
	 * @param controller The Controller who's daemon this is
	 */
	public TOCUpdateDaemon(HistoryTOCController controller)
	{
		this.controller = controller;
		m_shutdown = false;
		m_lastStore = null;
		m_allList = null;
		m_minimum = null;
		m_baseIntervalCount = 0;
		
		/* Set the name for easier debugging and daemon because this is a daemon (see above) */
		this.setName("TOCUpdateDaemon");
		this.setDaemon(true);
	}
	
	/**
	 * The method does not stop the work of this 
	 * daemon when a severe exception is detected.
	 * However the opinion is that a HistoryTOCController 
	 * instance should be created for any new consumer.
	 */
	public void run()
	{
		
		//Get the minimum to consider from the consumer 
		m_minimum = controller.m_consumer.getMinimumTOCAge();
		// The minimum is read once per daemon, on this thread, so a changed minimum needs a stop
		// and a new start.
		controller.log(false, "Starting a new daemon thread");
		if (m_minimum != null)
			controller.log(false, "Using " + m_minimum.getTime() + " as minimum timestamp");
		
		// Every pass posts startToUpdate and stopToUpdate, even when the update fails, so the
		// consumer always sees them in pairs.
		while (!m_shutdown)
		{
			/* With the next line we inform the consumer that it should prepare for updating 
			 * of the TOCs or write some information about the current activities to the user. */
			startToUpdate();
			// Propagation only follows a successful update and is skipped once a shutdown is
			// requested.
			if (updateHistoryTOC() && !m_shutdown)
				propagateHistoryTOC();
			
			/* With the next line we inform the consumer that it updating is done and 
			 * it can stop now to change it's state for the users information or 
			 * clear some unneccesary buffers. */
			stopToUpdate();
				
			/* Now let the thread sleep as short as needed and as long as needed.
			 * This depends on the length of the base cycle time. */
			for (int c = 0; 
				(c < ((controller.m_baseInterval>10)?controller.m_baseInterval/10:30)) & !m_shutdown; c++)
			{
				// The pass count makes the pause about one base interval: 60 seconds gives 6
				// sleeps of 10 seconds. With an interval of 10 or less, including zero, the pause
				// is 30 sleeps, about 300 seconds. The shutdown flag is checked between sleeps,
				// and an interrupt only ends the current sleep.
				try
				{
					Thread.sleep(10000);
				}
				catch (InterruptedException ie)
				{;}
			}
		}
		
	}
	
	
	/**
	 * Asks the daemon thread to shut down the next time it passes 
	 * through the main loop. The daemon will be shut down at the
	 * end of it's current pass which has shorter period as half
	 * of the lenght of the cycle time or when it is currently 
	 * sleeping.
	 */
	public void shutdown()
	{
		controller.log(false, "Shutting down the history TOC updating daemon");
		m_shutdown = true;
	}
	
	
	/**
	 * Asks the SnapshotStore of the Consumer for a new History TOC list
	 * and updates the internal list of TODCounters. This method uses 
	 * some experience here that the newly delivered list of TODCounters
	 * by the SnapshotStore begins (if it exists) at the same value as 
	 * the last one in the original list. It will be possible to compare
	 * the TODCounters of these identical times and to remove possibly 
	 * deleted TODCounters from the original list.  
	 *
	 * @return true if no error occured and the local list was updated
	 */
	private boolean updateHistoryTOC()
	{
		boolean updated = false;
		/* First ask the consumer for the SnapshotStore to use */
		SnapshotStore store = controller.m_consumer.getSnapshotStore();
		controller.log(false, "Starting a new check of the history TOC");
		if (store != null)
		{
			try 
			{
				/* Check if we can do an update or must get the whole TOC */
				if ((store != m_lastStore) || (m_allList == null))
				{
					/* Reset the change object to hold the complete list */
					TODCounter [] all = null;
					// A new store or a missing list forces a full reload from m_minimum. An
					// existing list object is cleared and reused.
					controller.log(false, "Need to load the complete TOC");
					if (m_allList != null)
						m_allList.clear();
					else
						m_allList = new ArrayList();
	
					/* Get the complete list at this point */
					all = store.getHistoryTOC(m_minimum, null);
					for (int ac=0; ac < all.length; ac++)
						m_allList.add(all[ac]);
						
					Collections.sort(m_allList);
					// The base interval is computed from the freshly sorted list, and the
					// reanalysis count restarts at zero.
					controller.m_baseInterval = searchBaseInterval(m_allList);
					m_baseIntervalCount = 0;				
	
					/* It was a good update, so save the last update btw. the clear store */
					m_lastStore = store;
					// Full loads return here and skip the removal and reanalysis steps below.
					return true;
				}
				else
				{
					// With an empty list nothing is fetched, the list stays empty, and the pass
					// still counts as successful.
					TODCounter lastUnchecked = (m_allList.isEmpty()?null:(TODCounter)(m_allList.get((m_allList.size()-1))));
					
					TODCounter [] current = null;
					int remove = -1;
												
					/* Prepare to update the internal list of TODCounters */
					if (lastUnchecked	!= null)
					{
						controller.log(false, "Getting update of TOCs since " + lastUnchecked);
						// The range starts at the newest known timestamp, so that entry usually
						// comes back again. The contains check, which relies on TODCounter
						// equality, filters it out.
						current = store.getHistoryTOC(lastUnchecked.getValueAsCalendar (), null);
						for (int c=0; c < current.length; c++)
						{
							if (!m_allList.contains(current[c]))
							{
								/* one "new" (or very old i.e. deleted) TODCounter recognized */
								controller.log(false, "Adding new TOC entry " + current[c]);
								m_allList.add(current[c]);
							}
						}
						
						// When the list holds more than twice the entries just fetched, the oldest
						// ones are checked for removal. For example, with 10 fetched and 25 held,
						// remove is 20 and the first 20 entries are candidates.
						if (m_allList.size() > (current.length * 2))
						{
							/* There is a big difference - so try to remove old TODCounters */
							remove = (current.length * 2);
							if (m_minimum != null)
							{
								/* This check avoids the removal of entries which should be removed 
								 * by the moving minimum in the next pass */
								TODCounter testTOD = (TODCounter)(m_allList.get(remove));
								// If the boundary entry is at or before m_minimum, no removal
								// happens in this pass.
								if (m_minimum.getTime().getTime() >= testTOD.getValueAsCalendar().getTime().getTime())
									remove = -1;
							}
						}
					}
					
					
					
					if ((remove != -1) && !m_shutdown)
					{
						// Fetch everything from m_minimum up to the boundary entry. Leading
						// entries missing from that range are dropped, and the scan stops at the
						// first entry still present, so at most remove entries go.
						current = store.getHistoryTOC(m_minimum, ((TODCounter)m_allList.get(remove)).getValueAsCalendar());
						for (int c=0; c < remove; c++)
						{
							TODCounter testCounter = (TODCounter)(m_allList.get(0));
							for (int testTOC=0; testTOC < current.length; testTOC++)
							{
								// Matching here compares the Calendar values, unlike the contains
								// check above.
								if (current[testTOC].getValueAsCalendar().equals(testCounter.getValueAsCalendar()))
								{
									/* avoid deleting it if still in range */
									testCounter = null;
									break;
								}
							}
							/* Found an obsolete counter */
							if (testCounter != null)
							{
								m_allList.remove(0);
								controller.log(false, "Removed obsolete TOC entry " + testCounter);
							}
							else
								break;
						}
					}
					
					/* Resort the TODCounters in a chronological way */
					Collections.sort(m_allList);
					
					/* Decide if we should search again for the base interval in the list */
					if ((m_baseIntervalCount++ >= ((m_allList.size()>50)?(m_allList.size()/10):5)) && !m_shutdown)
					{
						// The threshold is a tenth of the list size above 50 entries, otherwise 5.
						// The count is compared before it is incremented, so with 200 entries the
						// interval is recomputed on the 21st incremental pass.
						controller.log(false, "Reanalyzing of the base history interval triggered");
						controller.m_baseInterval = searchBaseInterval(m_allList);
						m_baseIntervalCount = 0;													
					}
					
					/* Update notified NO error happened */
					updated = true;
				}
			}
			catch (HostConnectionException hce)
			{
				/* There is the chance that history is not enabled just detect it */
				if ((hce.getReturnCode() == 8) && (hce.getReasonCode() == 100))
				{
					// Return code 8 with reason 100 stops the controller. This also sets this
					// daemon's shutdown flag, so the loop ends right after posting stopToUpdate.
					controller.log(false, "The controller is stopped because history is not enabled on host");
					/* Stop further calls, because they will be in vain */
					controller.stop();
				}
				else if (((hce.getReturnCode() == 4) && (hce.getReasonCode() == 1)) || m_shutdown)
				{
					/* When no elements received and nothing new */
					controller.log(false, "No data was returned from the host (ignored)");
				}
				else
				{
					// Return code 4 with reason 1, or any error after a shutdown request, is only
					// logged. Other errors are reported to the consumer. In every error case
					// updated stays false, so nothing is propagated.
					controller.log(true, hce.getMessage());
					/* Inform the consumer about the error */
					errorHappened(hce);
				}
			}
		}
		else
		{
			/* 
			 * Because online monitor is used we must do something for the Demo mode here! 
			 */
			String demoMode = System.getProperty("db2pm.olm.mode");
			// Without a store, only the system property db2pm.olm.mode set to DEMO (in any case)
			// yields a list. Otherwise the pass fails and logs an error.
			if (demoMode != null)
			{
				if (demoMode.equalsIgnoreCase("DEMO"))
				{
					/* Build a default TOC for the Demo mode where we have 
					 * per minute a counter for 20 Minutes in the histroy */
					GregorianCalendar start = new GregorianCalendar();
					ArrayList cals = new ArrayList();
					ArrayList tods = new ArrayList();
					start.setTimeZone(TimeZone.getTimeZone("GMT+0"));
					start.set(Calendar.SECOND, 0);
					cals.add(start);
					// Builds 21 timestamps one minute apart with seconds set to zero. Each one is
					// inserted at the front, so the list ends up oldest first.
					for (int h=0; h < 20; h++)
					{
						GregorianCalendar nextTime = new GregorianCalendar();
						nextTime.setTimeZone(TimeZone.getTimeZone("GMT+0"));
						nextTime.setTime(start.getTime());
						nextTime.add(Calendar.MINUTE, -1);
						start = nextTime;
						cals.add(0, start);
					}
					for (int t=0; t < cals.size(); t++)
					{
						byte [] data = UtilityCollection.convertCalendarToTOD((Calendar)cals.get(t));
						tods.add(new TODCounter(null, "HISTTIME", 0, (short) 64, data, 7));
					}
					// The demo list replaces m_allList on every pass while m_lastStore stays as it
					// was, so a later non-null store triggers a full load.
					m_allList = tods;
					/* Set the base interval count here, because a det. is not possible */
					controller.m_baseInterval = 60;
					/* Mark the update shows NO error happened */
					updated = true;
				}
				else
					demoMode = null;
			}
			
			if (demoMode == null)
				controller.log(true, "The returned SnapshotStore of the consumer was null!");
		}
		
		return updated;
	}
	
	
	/**
	 * Informs the controlled consumer about the new History TOC entries.
	 * However the question is if they should be informed about historical
	 * data from host which is older then the first available or not.
	 * 
	 */
	private void propagateHistoryTOC()
	{
		TODCounter [] dataToSend = null;

		/* Compare if the sent date should be checked against minimum */
		int start = 0;
		// Without a minimum the two oldest entries are held back; with a minimum the whole list is
		// sent. Without a minimum, a list of two or fewer entries sends nothing.
		if (m_minimum == null) start = 2;


		if (m_allList.size() > start)  
		{
			/* Take away the counter which the consumer already knows */			
			dataToSend = new TODCounter[m_allList.size() - start];
			for (int c=start; c < m_allList.size(); c++)
				dataToSend[c-start] = (TODCounter)(m_allList.get(c));
		}
		
		if (dataToSend != null)
		{
			controller.log(false, "Sending new TOC entries to the consumer");
			historyTOCUpdated(dataToSend);
		}
	}
	
	
	/**
	 * Tries to detect the base history interval time between
	 * the snapshots. It is done by collecting the interval time
	 * between each TODCounter entry and choosing the best fitting
	 * intervall length which is shared by the most TODCounter pairs. 
	 * @param list The ArrayList to search
	 * @return The determined base interval time as absolute integer seconds 
	 */
	private int searchBaseInterval(ArrayList list)
	{
		HashMap intervals = new HashMap();
		Integer bestInterval = null;
		int bestCount = 0;
		int returnValue = 0;

		for (int i=1; i < list.size(); i++)
		{
			TODCounter last = (TODCounter)list.get(i-1);
			TODCounter actual = (TODCounter)list.get(i);
			
			/* Now calculate the difference between from both values */
			long interval = actual.getValueAsCalendar().getTime().getTime() - last.getValueAsCalendar ().getTime().getTime();
			
			/* Because we do not store absolute interval times count them and look
			 * at the most frequenttime */
			Object collected = null;
			Integer counter = null;
			// Gaps below 1000 ms are ignored, including zero and negative ones from duplicates or
			// an unsorted list. The rest are truncated to whole seconds, so 60999 ms counts as 60.
			if (interval >= 1000)
			{
				/* Store the value in seconds because after all this is only a VERY approximate value */
				counter = new Integer((int)(interval/1000));
				
				/* Increase the counter in either case */
				if ((collected = intervals.get(counter)) != null)
					intervals.put(counter, new Integer(((Integer)collected).intValue() + 1));
				else
					intervals.put(counter, new Integer(1));

			}
		}
		
		/* Now determine the looked for interval length */
		for (Integer candidate : (Set<Integer>) intervals.keySet())
		{
			Integer count = (Integer)intervals.get(candidate);
			// Strict > keeps the first candidate found on a tie, and HashMap iteration order
			// decides which one that is.
			if (count.intValue() > bestCount)
			{
				/* The actual interval is better, so save for the next comparison */
				bestCount = count.intValue();
				bestInterval = candidate;
			}
		}
			
		// Fewer than two entries, or no gap of at least one second, gives 0. The sleep loop then
		// waits about 300 seconds.
		if (bestInterval != null)
			returnValue = bestInterval.intValue();
			
		intervals.clear();
		controller.log(false, "The base history interval seems to be " + returnValue + " seconds");
		return returnValue;
	}
	
	
	/**
	 * Informs the consumer about an error which occurred during the
	 * retrieving of the currently available historical TOCs.
	 * The consumer is notified on the event dispatching thread.
	 * 
	 * @param error The occured exception
	 * @see com.ibm.db2pm.toccontroller.HistoryTOCConsumer#errorHappened(Throwable)
	 */
	private void errorHappened(Throwable error)
	{
		controller.log(false, "Reporting error " + error.getMessage() + " to the consumer");
		// The carrier is created with the controller as outer instance so it reaches m_consumer.
		SwingUtilities.invokeLater (controller. new ReportingCarrier(error));
	}

	/**
	 * Passes the new TODCounters to the consumer.
	 * The consumer is notified on the event dispatching thread.
	 * 
	 * @param counters The new TODCounters to add to the existing ones of the consumer
	 * @see com.ibm.db2pm.toccontroller.HistoryTOCConsumer#historyTOCUpdated(TODCounter[])
	 */
	private void historyTOCUpdated(TODCounter[] counters)
	{	
		SwingUtilities.invokeLater (controller. new ReportingCarrier(counters));
	}

	private void startToUpdate()
	{
		controller.log(false, "Calling startToUpdate of the consumer");
		SwingUtilities.invokeLater (controller. new ReportingCarrier(true));
	}
	
	private void stopToUpdate()
	{
		controller.log(false, "Calling stopToUpdate of the consumer");
		SwingUtilities.invokeLater (controller. new ReportingCarrier(false));
	}
}
}
