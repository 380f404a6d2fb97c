package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * This class is the controller of data records in the HistoryTOC of a SnapshotStore.
 * It tries to hold the return value of the getHistoryTOC of the SnapshotStore as complete
 * as possible (partially resolved on the beginning by setting an minimum Calendar for the records).
 * The consumer of the updates of the HistoryTOC will be notified by calling the regarding methods
 * of the consumer implementation with the SwingUtilities: invokeLater.
 * If a historyTOCUpdated will occur the controller will calculate additionly the base history recording interval
 * of the returned records if the records contain at least two Calendar objects. When the first analysing runs were
 * finished the controller will repeat the call only if at least ten percent of the size of all records (not the just
 * returned records) were passed (explanation: (size > 50 ? size / 10 : 5)).<br>
 *
 */
public class HistoryTOCController{
	/**
	 * The member for the consumer of the updated HistoryTOC.
	 */
	private HistoryTOCConsumer m_consumer;
	private TOCUpdateDaemon m_daemon;
	private int m_baseInterval;
	
	/**
	 * The constructor.<br>
	 *  
	 * @param consumer The consumer implementation for the HistoryTOC updates.
	 */
	public HistoryTOCController(HistoryTOCConsumer consumer){
		super();
		this.m_consumer = null;
		this.m_daemon = null;
		this.m_baseInterval = 0;
		// A consumer is required, so a null consumer is rejected here and m_consumer is never null
		// afterwards.
		if(consumer == null) throw new IllegalArgumentException("The consumer can't be null");
		this.m_consumer = consumer;
	}
	
	/**
	 * The method to get the calculated base history interval seconds of the returned TODCounters.
	 * 
	 * @return int The history base interval seconds if the returned Calendars had a minimum 
	 * difference of one second (0 means no interval could be calculated yet).
	 */
	public int getBaseInterval(){
		// Stays 0 until the daemon has seen two entries at least one second apart. The daemon
		// thread writes it, and any thread may read it.
		return this.m_baseInterval;
	}//end getBaseInterval
	
	/**
	 * The method to log messages.<br>
	 * 
	 * @param isError The flag if this message is an error.
	 * @param message The String message.
	 */
	private void log(boolean isError, String message){
		TraceRouter.println(64L, 
				(isError ? 1 : 3),
				"HistoryTOCController: " + message);
	}//end log
	
	/**
	 * The method to start the controller internals.<br>
	 * This method starts the daemon for updating the HistoryTOC and calling 
	 * the regarding consumer methods.
	 */
	public synchronized void start(){
		// Only one daemon may run per controller. After stop(), start() creates a new daemon with
		// an empty cache, which forces a full reload.
		if(this.m_daemon != null){
			log(true, "Try to start a running controller!");
			throw new IllegalStateException("The controller is already started");
		}
		log(false, "Starting the controller");
		this.m_daemon = new TOCUpdateDaemon(this);
		this.m_daemon.start();
	}//end start
	
	/**
	 * The method to stop the internals of the controller.<br>
	 * This method will shutdown the daemon for the HistoryTOC updates and calling the
	 * regarding consumer methods.
	 */
	public synchronized void stop(){
		if(!(this.m_daemon == null)){
			log(false, "Stopping the controller");
			// shutdown() only sets a flag, so the old thread may finish its current pass. Because
			// m_daemon is cleared at once, start() can run a new daemon while the old one is still
			// finishing.
			this.m_daemon.shutdown();
			this.m_daemon = null;
		}
		else
			log(false, "Ignored the stopping of the not running controller");
	}//end stop
	
	/**
	 * The daemon for updating the HistoryTOC.<br>
	 */
	private class TOCUpdateDaemon extends Thread{
		private volatile boolean m_shutdown;
		private SnapshotStore m_lastStore;
		private ArrayList m_allList;
		private Calendar m_minimum;
		private int m_baseIntervalCount;
		private final HistoryTOCController controller;
		
		/**
		 * The constructor.<br>
		 * 
		 * @param controller The outer controller.
		 */
		public TOCUpdateDaemon(HistoryTOCController controller){
			super();
			this.controller = controller;
			this.m_shutdown = false;
			this.m_lastStore = null;
			this.m_allList = null;
			this.m_minimum = null;
			this.m_baseIntervalCount = 0;
			this.setName("TOCUpdateDaemon");
			// Daemon thread, so a running controller never keeps the JVM alive.
			this.setDaemon(true);
		}//end construction
		
		/*(non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		public void run(){
			// The minimum age is read once per daemon. Null means no lower bound, and
			// propagateHistoryTOC then withholds the two oldest entries.
			this.m_minimum = this.controller.m_consumer.getMinimumTOCAge();
			this.controller.log(false, "Starting a new daemon thread");
			if(!(this.m_minimum == null))
				this.controller.log(false, "Using " + this.m_minimum.getTime() + " as minimum timestamp");
			while(!(this.m_shutdown)){
				startToUpdate();
				// If shutdown was requested during the host call, the fetched result is not sent
				// to the consumer.
				if(updateHistoryTOC() && !(this.m_shutdown)) propagateHistoryTOC();
				stopToUpdate();
				// Sleeps in 10 s slices so a shutdown is noticed within about 10 s. With a base
				// interval of 600 s this is 60 slices (600 s); with an unknown interval or one of
				// 10 s or less it is 30 slices (300 s).
				for(int i = 0;(i < (this.controller.m_baseInterval > 10 ? this.controller.m_baseInterval / 10 : 30)) & !(this.m_shutdown); i++){
					try{sleep(10000L);}catch(InterruptedException ix){/*ignored*/}
				}
			}
		}//end run
	
		/**
		 * The method to shutdown this daemon.<br>
		 * It will just set the shutdown flag to true.
		 */
		public void shutdown(){
			this.controller.log(false, "Shutting down the history TOC updating daemon");
			this.m_shutdown = true;
		}//end shutdown
		
		/**
		 * The method to update the HistoryTOC information of the daemon and the consumer.<br>
		 * 
		 * @return boolean The flag if the HistoryTOC could be updated in the internal data cache.
		 */
		private boolean updateHistoryTOC(){
			SnapshotStore store = this.controller.m_consumer.getSnapshotStore();
			boolean returnValue = false;
			this.controller.log(false, "Starting a new check of the history TOC");
			if(!(store == null)){
				try{
					// The store is compared by identity, so a different store object forces a
					// complete reload of the cache.
					if((store != this.m_lastStore) || (this.m_allList == null)){
						TODCounter[] returnS = null;
						this.controller.log(false, "Need to load the complete TOC");
						if(!(this.m_allList == null))
							this.m_allList.clear();
						else
							this.m_allList = new ArrayList();
						returnS = store.getHistoryTOC(this.m_minimum, null);
						for(int i = 0; i < returnS.length; i++) this.m_allList.add(returnS[i]);
						// The list must be in time order. The last element is used as the newest
						// timestamp, and searchBaseInterval compares neighbours.
						Collections.sort(m_allList);
						this.controller.m_baseInterval = searchBaseInterval(this.m_allList);
						this.m_baseIntervalCount = 0;
						this.m_lastStore = store;
						returnValue = true;
					}
					else{
						TODCounter last = null;
						int remove = -1;
						// With an empty cache no incremental query is made and remove stays -1.
						last = (TODCounter )(this.m_allList.isEmpty() ? null : this.m_allList.get(this.m_allList.size() - 1));
						if(!(last == null)){
							TODCounter[] returnS = null;
							this.controller.log(false, "Getting update of TOCs since " + last);
							returnS = store.getHistoryTOC(last.getValueAsCalendar(), null);
							for(int i = 0; i < returnS.length; i++){
								// The query starts at the newest cached timestamp and can return
								// entries already held, so duplicates are filtered by equals().
								if(!(this.m_allList.contains(returnS[i]))){
									this.controller.log(false, "Adding new TOC entry " + returnS[i]);
									this.m_allList.add(returnS[i]);
								}
							}//end for
							// Head trimming is considered only when the cache holds more than
							// twice the number of entries just returned. For example, 100 cached
							// and 3 returned gives remove = 6.
							if(this.m_allList.size() > (returnS.length * 2)){
								remove = returnS.length * 2;
								// If the minimum age is at or after the entry at index remove,
								// that head is already inside the requested range, and trimming is
								// skipped.
								if(!(this.m_minimum == null)){
									if(this.m_minimum.getTime().getTime() >= ((TODCounter )m_allList.get(remove)).getValueAsCalendar().getTime().getTime())
										remove = -1;
								}
							}
						}
						if(remove != -1 && !(this.m_shutdown)){
							TODCounter max = null;
							TODCounter curr = null;
							TODCounter[] returnS = null;
							returnS = store.getHistoryTOC(this.m_minimum, ((TODCounter )this.m_allList.get(remove)).getValueAsCalendar());
							// entries at the head which the host no longer reports are obsolete
							for(int i = 0; i < remove; i++){
								curr = null;
								// Walks from the oldest entry and stops at the first one whose
								// Calendar the host still reports. At most remove entries are
								// dropped.
								max = (TODCounter )this.m_allList.get(0);
								for(int j = 0; j < returnS.length; j++){
									if(returnS[j].getValueAsCalendar().equals(max.getValueAsCalendar())){
										curr = max;
										break;
									}
								}
								if(curr != null) break;
								this.m_allList.remove(0);
								this.controller.log(false, "Removed obsolete TOC entry " + max);
							}//end for
						}
						Collections.sort(this.m_allList);
						// Post-increment: with 200 entries the threshold is 20, so the interval is
						// recomputed on the 21st incremental pass. With 50 entries or fewer, it is
						// the 6th pass.
						if(this.m_baseIntervalCount++ >= (this.m_allList.size() > 50 ? this.m_allList.size() / 10 : 5)){
							if(!(this.m_shutdown)){
								this.controller.log(false, "Reanalyzing of the base history interval triggered");
								this.controller.m_baseInterval = searchBaseInterval(this.m_allList);
								this.m_baseIntervalCount = 0;
							}
						}
						returnValue = true;
					}
				}
				catch(HostConnectionException hostEx){
					// Return code 8, reason 100 means history is not enabled on the host. stop()
					// sets the shutdown flag, which ends the run loop after this pass.
					if(hostEx.getReturnCode() == 8 && hostEx.getReasonCode() == 100){
						this.controller.log(false, "The controller is stopped because history" +
								" is not enabled on host");
						this.controller.stop();
					}
					else{
						// Return code 4, reason 1 (no data), or any failure during shutdown, is
						// only logged. In every exception case returnValue stays false, so nothing
						// is propagated.
						if((hostEx.getReturnCode() == 4 &&
								hostEx.getReasonCode() == 1) || this.m_shutdown){
							this.controller.log(false, "No data was returned from the host (ignored)");
						}
						else{
							this.controller.log(true, hostEx.getMessage());
							errorHappened(hostEx);
						}
					}
				}
			}
			else{
				this.controller.log(true, "The returned SnapshotStore of the consumer was null!");
			}
			return returnValue;
		}//end updateHistoryTOC
		
		/**
		 * The method to fire an updated history TOC to the consumer (the first two entries
		 * are left out if no minimum age is set).<br>
		 * 
		 */
		private void propagateHistoryTOC(){
			TODCounter[] returnS = null;
			int missingCount = 0;
			// Without a minimum, 10 cached entries send 8. Two or fewer send nothing.
			if(this.m_minimum == null) missingCount = 2;
			if(this.m_allList.size() > missingCount){
				returnS = new TODCounter[this.m_allList.size() - missingCount];
				for(int i = missingCount; i < this.m_allList.size(); i++){
					returnS[i - missingCount] = (TODCounter )this.m_allList.get(i);
				}
			}
			if(!(returnS == null)){
				this.controller.log(false, "Sending new TOC entries to the consumer");
				historyTOCUpdated(returnS);
			}
		}//end propagateHistoryTOC
		
		/**
		 * The method to calculate the most probably base interval seconds of the given history list.<br>
		 * 
		 * @param list The ArrayList with TODCounter objects.
		 * @return int The most probably number of seconds in an interval as choosen from the history list.
		 */
		private int searchBaseInterval(ArrayList list){
			HashMap intervalMap = new HashMap();
			Integer intervalLength = null;
			Integer maxKey = null;
			int maxSize = 0;
			for(int i = 1; i < list.size(); i++){
				intervalLength = null;
				long diff = ((TODCounter )list.get(i)).getValueAsCalendar().getTime().getTime() -
					((TODCounter )list.get(i - 1)).getValueAsCalendar().getTime().getTime();
				// Gaps under one second are ignored, and whole seconds are truncated (1999 ms
				// counts as 1). The most frequent gap wins; ties are settled by HashMap iteration
				// order. Fewer than two usable entries give 0.
				if(diff >= 1000L){
					intervalLength = new Integer((int )(diff / 1000L));
					if(!((maxKey = (Integer )intervalMap.get(intervalLength)) == null))
						intervalMap.put(intervalLength, new Integer(maxKey.intValue() + 1));
					else
						intervalMap.put(intervalLength, new Integer(1));
				}
			}
			Iterator it = intervalMap.keySet().iterator();
			maxKey = null;
			while(it.hasNext()){
				intervalLength = (Integer )it.next();
				Integer sizeInt1 = (Integer )intervalMap.get(intervalLength);
				if(sizeInt1.intValue() > maxSize){
					maxSize = sizeInt1.intValue();
					maxKey = intervalLength;
				}
			}
			int returnValue = 0;
			if(!(maxKey == null))
				returnValue = maxKey.intValue();
			intervalMap.clear();
			this.controller.log(false, "The base history interval seems to be " + returnValue + " seconds");
			return returnValue;
		}//end searchBaseInterval

		/**
		 * The method which will reports the error (throwable) to the consumer of this TOC controller.<br>
		 * 
		 * @param t The correcsponding throwable.
		 */
		private void errorHappened(Throwable t){
			this.controller.log(false, "Reporting error " + t.getMessage() + " to the consumer");
			// All consumer callbacks run on the Swing event thread, in the order they were queued.
			SwingUtilities.invokeLater(this.controller.new ReportingCarrier(t));
		}//end errorhappened
		
		/**
		 * The method to propagate the given updated TOC counters to the registered consumer.<br>
		 * 
		 * @param toc The TODCounter array with the new information.
		 */
		private void historyTOCUpdated(TODCounter[] toc){
			SwingUtilities.invokeLater(this.controller.new ReportingCarrier(toc));
		}//end historyTOCUpdated
		
		/**
		 * The method to call the consumer start to update method.
		 */
		private void startToUpdate(){
			this.controller.log(false, "Calling startToUpdate of the consumer");
			SwingUtilities.invokeLater(this.controller.new ReportingCarrier(true));
		}//end startToUpdate
		
		/**
		 * The method to call the consumer stop to update method.
		 */
		private void stopToUpdate(){
			this.controller.log(false, "Calling stopToUpdate of the consumer");
			SwingUtilities.invokeLater(this.controller.new ReportingCarrier(false));
		}//end stopToUpdate
		
	}//end private TOCUpdateDaemon class
	
	/**
	 * The runnable for reporting events to the consumer from the TOCUpdateDaemon thread.<br>
	 */
	private class ReportingCarrier implements Runnable{
		private static final int ERRORREPORT = 1;
		private static final int TOCUPDATED = 2;
		private static final int STARTUPDATE = 3;
		private static final int STOPUPDATE = 4;
		
		private int m_mode;
		private Object m_dataCarrier;
		
		/**
		 * The constructor to create a runnable for reporting an exception.<br>
		 * 
		 * @param error The exception which will be reported.
		 */
		public ReportingCarrier(Throwable error){
			this.m_mode = ReportingCarrier.ERRORREPORT;
			this.m_dataCarrier = error;
		}
		
		/**
		 * The constructor to create a runnable for reporting the updated history
		 * TOC information.<br>
		 * 
		 * @param array The array of TODCounter values of the updated history TOC.
		 */
		public ReportingCarrier(TODCounter[] array){
			this.m_mode = ReportingCarrier.TOCUPDATED;
			this.m_dataCarrier = array;
		}
		
		/**
		 * The constructor to create a runnable for calling the methods startToUpdate or
		 * stopToUpdate of the consumer.<br>
		 * 
		 * @param startUpdate The flag if the startToUpdate method should be called and 
		 * if the stopToUpdate should be called otherwise.
		 */
		public ReportingCarrier(boolean startUpdate){
			this.m_mode = (startUpdate ? ReportingCarrier.STARTUPDATE : ReportingCarrier.STOPUPDATE);
			this.m_dataCarrier = null;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run(){
			// An unknown mode does nothing.
			switch(this.m_mode){
				case ReportingCarrier.ERRORREPORT:
					m_consumer.errorHappened((Throwable )this.m_dataCarrier);
					break;
				case ReportingCarrier.TOCUPDATED:
					m_consumer.historyTOCUpdated((TODCounter[] )this.m_dataCarrier);
					break;
				case ReportingCarrier.STARTUPDATE:
					m_consumer.startToUpdate();
					break;
				case ReportingCarrier.STOPUPDATE:
					m_consumer.stopToUpdate();
					break;
			}
		}//end run
		
	}//end private ReportingCarrier class
	
}//end HistoryTOCController class
