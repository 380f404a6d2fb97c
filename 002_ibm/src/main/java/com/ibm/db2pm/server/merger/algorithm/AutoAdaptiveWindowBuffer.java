/*
 * Buffers metric samples by identifier in per-time-slot windows and ages each window through
 * Preliminary, Active, Expired and Decayed, computed from the current UTC minute and three minute
 * intervals. put stores a sample in the window for its slot, which is the collection timestamp for
 * TransactionExecutionTO and the arrival time otherwise, and queues matchable samples for one
 * background thread that calls the subclass's findMatch. Minute timers queue items from windows
 * that just became Active and discard matched envelopes and decayed windows. removeExpired hands
 * flushable metrics and late outdated items to the caller. Matches feed a StatisticsCollector
 * whose histogram can reset the expiration interval; locks go on the windows map first, then on a
 * window.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * 
 * Buffer mechanism for metric-samples which allows dynamic changing 
 * of the <b>expiration interval</b> used for search for matching samples of the same metric.
 * It is done according to matching statistics.
 * Abstracted extension to attach matching aspect <ol>
 * <li>detection of being matchable or not,</li>
 * <li>rules to be fulfilled for flushing,</li>
 * <li>search for match,</li>
 * <li>buffered object's destruction.</li>
 * </ol>
 * <b>Synchronization:</b> 
 * <ul>
 * <li>Window - synchronized on the window and windows map</ul>
 * <li>BufferedItemDescriptor - synchronized on the related window</ul>
 * 
 */
public abstract class AutoAdaptiveWindowBuffer<IDENTIFIER, METRICS extends TimestampedTransferObject> {
	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n(C) Copyright Example Corp.\n";

	/**
	 * Ordered by age: a window is Preliminary inside the maturation interval, Active until the
	 * expiration interval, Expired until the decay interval and Decayed after that.
	 */
	public static enum WindowStates {
		Preliminary, Active, Expired, Decayed
	}

	/**
	 * <b>maturationInterval</b> - since beginning of the current <b>minute</b>
	 * <br>
	 * Samples from the previous (even immature) interval
	 * 
	 */
	private short maturationInterval = 0;

	/**
	 * <b>expirationInterval</b> - since the beginning of the <b>minute</b> when sample has been
	 * collected <br>
	 * samples that have not yet been matched and are older than current
	 * "current beginning of <b>minute</b>" minus <b>expirationInterval</b> are considered to be
	 * expired (nominally there will be no match)
	 * 
	 */
	private short expirationInterval = 4;

	/**
	 * <b>decayInterval</b> - since the beginning of the <b>minute</b> when sample has been
	 * collected <br>
	 * decay is meant as how old data is still considered as relevant
	 * 
	 */
	private short decayInterval = 10;

	/**
	 * buffer key - time of the current <b>minute</b>
	 * 
	 */
	protected final Map<Calendar, DataWindow> windowBuffers;

	protected final IMatchable matchChecker;

	protected final ITracer tracer;

	protected final MonitorSettings settings;

	/**
	 * Created only when the maturation interval is above zero at construction; otherwise null,
	 * which close checks for.
	 */
	private final Timer flushMatchableOnDpfPeriodicTask;

	private final Timer removeGarbagePeriodicTask;

	/**
	 * Read once from the settings in the constructor; when false, resizeWindows never changes the
	 * expiration interval, although statistics are still collected.
	 */
	private final boolean IS_AUTOADAPTIVE_ACTIVE;

	/**
	 * Holds descriptors that arrived for an Expired or Decayed window while matching was enabled,
	 * instead of storing them in that window. removeExpired drains it. Because these are soft
	 * references, the garbage collector may clear them under memory pressure, and a cleared entry
	 * is dropped without being returned.
	 */
	private final Collection<SoftReference<DataWindow.BufferedItemDescriptor>> outdatedEvents = Collections
			.synchronizedList(new LinkedList<SoftReference<DataWindow.BufferedItemDescriptor>>());

	/**
	 * Largest minute index of any window created so far; it only grows. markAsMatchable uses it to
	 * turn a window's slot into an age row of the statistics matrix.
	 */
	private long youngestWindowTimeslotInMinutes = 0;

	/**
	 * Collector of statistics regarding matching parts.
	 * 
	 */
	private final StatisticsCollector matchStatisticsCollector;

	/**
	 * Unbounded queue filled by DataWindow.put and by
	 * handleDataMovingFromPreliminaryToActiveWindow, and drained only by the AA_FIND_MATCH thread.
	 */
	private final BlockingQueue<DataWindow.BufferedItemDescriptor> waitingForMatch;
	private final ExecutorService executor;

	public AutoAdaptiveWindowBuffer(IMatchable matchChecker, MonitorSettings settings,
			ITracer tracer) {
		// With a maturation interval of 0 no Preliminary state exists, windows start as already
		// examined, and no flush timer is created.
		this(matchChecker, settings, tracer, (short) 0, (short) 4, (short) 10);
	}

	public AutoAdaptiveWindowBuffer(IMatchable matchChecker, MonitorSettings settings,
			ITracer tracer, short initialMaturationInterval, short initialExpirationInterval,
			short initialDecayInterval) {
		this.matchChecker = matchChecker;
		this.settings = settings;
		this.tracer = tracer;
		this.waitingForMatch = new LinkedBlockingQueue<DataWindow.BufferedItemDescriptor>();
		// A single-thread executor, so findMatch calls never run in parallel and items are taken
		// in queue order.
		this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {

			@Override
			public Thread newThread(Runnable runnable) {
				Thread newThread = new Thread(runnable);
				newThread.setName("AA_FIND_MATCH");
				return newThread;
			}
		});
		this.executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					do {
						// take blocks until an item is queued; shutdownNow in close interrupts
						// this wait.
						DataWindow.BufferedItemDescriptor candidatForMatch = waitingForMatch.take();
						if (candidatForMatch != null) {
							// Marking before findMatch keeps the item out of later candidate
							// scans, which skip examined descriptors, and makes isMergeable true
							// for it.
							candidatForMatch.markMatchExamined();
							findMatch(candidatForMatch);
						}
					} while (!Thread.currentThread().isInterrupted());
				} catch (RuntimeException e) {
					// A runtime exception from findMatch ends the loop, and after that nothing
					// drains waitingForMatch any more.
					tracer.log(TraceLevel.ERROR, getClass(),
							"Exception is stopping thread's main loop", e);
				} catch (InterruptedException e) {
					tracer.log(TraceLevel.ERROR, getClass(),
							"Interrupted, probably normal shutdown (nothing wrong)", e);
				}

			}
		});

		// Must run before the maturation check below and before any DataWindow exists, because
		// DataWindow reads the maturation interval when it is created.
		setInitialWindowsSizes(initialMaturationInterval, initialExpirationInterval,
				initialDecayInterval);

		IS_AUTOADAPTIVE_ACTIVE = this.settings.getResizableWindowsInAutoadaptiveBuffers();

		// keys kept in insertion order
		windowBuffers = Collections.synchronizedMap(new LinkedHashMap<Calendar, DataWindow>());

		// The decay interval is passed as the number of histogram rows, so age rows run from 0 to
		// decay minus 1. Interval changes the collector detects are routed to resizeWindows.
		matchStatisticsCollector = new StatisticsCollector(initialExpirationInterval,
				initialDecayInterval, new IExpirationIntervalChangedHandler() {

					@Override
					public void onChange(short expectedExpirationInterval) {
						resizeWindows(expectedExpirationInterval);
					}
				});

		// java.util.Timer threads are non-daemon, so this timer keeps running until close cancels
		// it.
		removeGarbagePeriodicTask = new Timer("AA_CLEANER");
		removeGarbagePeriodicTask.schedule(new TimerTask() {
			@Override
			public void run() {
				removeGarbageData();
			}
			// every minute, first run after one minute
		}, 1000 * 60, 1000 * 60);

		// The check uses the maturation interval set just above. Windows only need a later
		// Active-transition scan when they can start out Preliminary.
		if (getMaturationInterval() > 0) {
			flushMatchableOnDpfPeriodicTask = new Timer("AA_DPF_FLUSH_MATCHABLE");
			flushMatchableOnDpfPeriodicTask.schedule(new TimerTask() {
				@Override
				public void run() {
					handleDataMovingFromPreliminaryToActiveWindow();
				}
			// every minute, first run after one minute
			}, 1000 * 60, 1000 * 60);
		} else {
			flushMatchableOnDpfPeriodicTask = null;
		}
	}

	private void setInitialWindowsSizes(short maturationInterval, short expirationInterval,
			short decayInterval) {
		setMaturationInterval(maturationInterval);
		setExpirationInterval(expirationInterval);
		setDecayInterval(decayInterval);
		// Logged on every construction, whatever the tracer level.
		tracer.log(TraceLevel.ERROR, getClass(), new StringBuilder(
				"Auto-adaptive buffer created with intervals: ")
				.append("maturation=[").append(getMaturationInterval()).append("], ")
				.append("expiration=[").append(getExpirationInterval()).append("], ")
				.append("decay=[").append(getDecayInterval()).append("].").toString());
	}

	protected short getMaturationInterval() {
		return maturationInterval;
	}

	protected void setMaturationInterval(short maturationInterval) {
		this.maturationInterval = maturationInterval;
	}

	protected short getExpirationInterval() {
		return expirationInterval;
	}

	protected void setExpirationInterval(short expirationInterval) {
		this.expirationInterval = expirationInterval;
	}

	protected short getDecayInterval() {
		return decayInterval;
	}

	protected void setDecayInterval(short decayInterval) {
		this.decayInterval = decayInterval;
	}

	public void close() {
		// Interrupts the matching thread; items still in waitingForMatch are left unprocessed.
		executor.shutdownNow();
		removeGarbagePeriodicTask.cancel();
		if (flushMatchableOnDpfPeriodicTask != null) {
			flushMatchableOnDpfPeriodicTask.cancel();
		}
		matchStatisticsCollector.close();
	}

	public void clear() {
		windowBuffers.clear();
	}

	/**
	 * An identifier can sit in several windows when it was put in different slots; this returns
	 * true if any window holds it.
	 */
	public boolean containsKey(IDENTIFIER key) {
		synchronized (windowBuffers) {
			for (Map<IDENTIFIER, DataWindow.BufferedItemDescriptor> window : this.windowBuffers.values()) {
				if (window.containsKey(key)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Windows store descriptors, so value is compared with each descriptor's item. A null value is
	 * never found, and neither is a metric that has already been flushed or matched, because its
	 * item is null.
	 */
	public boolean containsValue(METRICS value) {
		synchronized (windowBuffers) {
			for (DataWindow window : this.windowBuffers.values()) {
				// The windows hold descriptors, so the metric is compared with each one's item.
				synchronized (window) {
					for (DataWindow.BufferedItemDescriptor descriptor : window.values()) {
						if (value != null && value.equals(descriptor.getItem())) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Windows are visited in the order they were created, and the first descriptor found wins.
	 * Each window's get takes only the inner map's lock, not the window lock.
	 */
	public DataWindow.BufferedItemDescriptor get(IDENTIFIER key) {
		DataWindow.BufferedItemDescriptor result = null;

		synchronized (this.windowBuffers) {
			for (Map<IDENTIFIER, DataWindow.BufferedItemDescriptor> window : this.windowBuffers.values()) {
				if ((result = window.get(key)) != null) {
					// either a METRIC part or a matched flag is returned
					// no value and no flag is null
					break;
				}
			}
			return result;
		}
	}

	public boolean isEmpty() {
		synchronized (windowBuffers) {
			for (Map<IDENTIFIER, DataWindow.BufferedItemDescriptor> window : this.windowBuffers.values()) {
				if (!window.isEmpty()) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Returns the descriptor previously held for key in the same window, or null. When the target
	 * window is Expired or Decayed and matching is enabled, it returns the new descriptor itself,
	 * which is then kept only in outdatedEvents.
	 */
	public DataWindow.BufferedItemDescriptor put(IDENTIFIER key, METRICS value) {
		// in case of Extended Insight metrics originates from adapter
		Calendar now = new GregorianCalendar(TimeZone.getTimeZone("UTC")); // java defaults come from
																			// OS
		if (value instanceof TransactionExecutionTO) {
			// A transaction sample goes to the slot it was collected in, so a late arrival can
			// land in an old window or create one.
			now.setTimeInMillis(value.getCollectionTimestamp());
		}
		DataWindow window = this.getWindow(now);
		return window.put(key, this.createDescritor(window, key, value));
	}

	/**
	 * Clones the calendar so the caller's value is not changed, then uses the Grouper-rounded time
	 * as the map key. Calendar.equals also compares zone and calendar settings, so lookups depend
	 * on every key being built as a UTC GregorianCalendar.
	 */
	private DataWindow getWindow(Calendar time) {
		Calendar key = (Calendar) time.clone();
		key.setTimeInMillis(Grouper.roundToWholeInterval(key.getTimeInMillis()));
		synchronized (this.windowBuffers) {
			DataWindow result = this.windowBuffers.get(key);
			if (result == null) {
				result = new DataWindow(key);
				// Keeps youngestWindowTimeslotInMinutes at the maximum; a window created later for
				// an older slot does not lower it.
				if (this.youngestWindowTimeslotInMinutes < result.getTimeSlotInMinutes()) {
					this.youngestWindowTimeslotInMinutes = result.getTimeSlotInMinutes();
				}
				this.windowBuffers.put(key, result);

			}
			return result;
		}
	}

	public int size() {
		int size = 0;
		synchronized (windowBuffers) {
			for (DataWindow window : this.windowBuffers.values()) {
				size += window.size();
			}
			return size;
		}
	}

	/**
	 * Removes the key only from the first window that holds it, and that window's remove calls
	 * release. A null result means either that the key is absent or that its item had already been
	 * taken.
	 */
	public METRICS remove(IDENTIFIER key) {
		DataWindow.BufferedItemDescriptor result = null;

		synchronized (this.windowBuffers) {
			for (DataWindow window : this.windowBuffers.values()) {
				if ((result = window.remove(key)) != null) {
					return result.getItem();
				}
			}
			// no match for the key
			return null;
		}
	}

	/**
	 * For each Expired or Decayed window, moves every flushable metric into the result under that
	 * window's slot, leaving the descriptor with a null item. Decayed windows are then released
	 * and dropped. Finally, surviving outdated items are added under the current slot.
	 */
	public Map<Calendar, Map<IDENTIFIER, METRICS>> removeExpired() {
		Map<Calendar, Map<IDENTIFIER, METRICS>> result = new HashMap<Calendar, Map<IDENTIFIER, METRICS>>();
		synchronized (windowBuffers) {
			Iterator<Entry<Calendar, DataWindow>> iter = this.windowBuffers.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Calendar, DataWindow> entry = iter.next();
				WindowStates state = entry.getValue().getState();
				if ((state == WindowStates.Expired) || (state == WindowStates.Decayed)) {
					if (this.tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
						this.tracer.log(TraceLevel.ERROR, AutoAdaptiveWindowBuffer.this.getClass(),
								new StringBuilder("Window [timeslot: ")
										.append(entry.getKey().getTimeInMillis()).append("] is in ")
										.append(state.name()).append(" state.")
										.append(" Window statistics: Number of handled elements=[")
										.append(entry.getValue().numberOfElements).append("],")
										.append(" Current size=[").append(entry.getValue().size())
										.append("],")
										.append(" Number of incomplete or ignored=[")
										.append(entry.getValue().numberOfIncompleteOrIgnored)
										.append("],")
										.append(" Number of matched elements=[")
										.append(entry.getValue().numberOfMatchedElements)
										.append("],")
										.append(" Match ratio=[")
										.append(entry.getValue().getMatchRatio())
										.append("],")
										.append(" Number of elements matched")
										.append(" after expiration=[")
										.append(entry.getValue().numberOfMatchedButExpired)
										.append("],")
										.append(" Match ratio after expiration=[")
										.append(entry.getValue().getMatchRatioAfterExpiration())
										.append("].").toString());
					}
					// Insertion order keeps the metrics in the order the window's map yields them.
					Map<IDENTIFIER, METRICS> values = new LinkedHashMap<IDENTIFIER, METRICS>();
					// iterate over window and collect data which match the state of current window
					synchronized (entry.getValue()) {
						Iterator<Entry<IDENTIFIER, DataWindow.BufferedItemDescriptor>> it = entry.getValue()
								.entrySet().iterator();
						long numberOfRemoved = 0;
						while (it.hasNext()) {
							Entry<IDENTIFIER, DataWindow.BufferedItemDescriptor> value = it.next();
							// Only descriptors that are matchable, still hold an item and pass
							// canBeFlushed are handed out; all others stay in the window.
							if (value.getValue().hasFlushableMetric()) {
								// remove METRICS future cleaner will decide about
								// descriptor
								METRICS item = value.getValue().getItem();
								// The descriptor stays behind, so a later markAsMatchable still
								// counts the match as one after expiration, and removeGarbageData
								// can discard the envelope once it is matched.
								value.getValue().setItem(null);
								values.put(value.getKey(), item);
							} else {
								// numberOfRemoved counts items for which toBeRemoved holds, and
								// only when the tracer level allows; the count is used for the log
								// line below.
								if (this.tracer.isLevelEqualOrBroader(TraceLevel.ERROR)
										&& ((value.getValue().getItem() != null) && this
												.toBeRemoved(value.getValue().getItem()))) {
									numberOfRemoved++;
								}
							}
						}
						if (numberOfRemoved > 0) {
							this.tracer.log(TraceLevel.ERROR, AutoAdaptiveWindowBuffer.this.getClass(),
									new StringBuilder("Buffered items [size: ").append(numberOfRemoved)
											.append("] for timeslot [")
											.append(entry.getKey().getTimeInMillis())
											.append("] were removed (reason: window is ")
											.append(state.name())
											.append(" and toBeRemoved condition fulfilled).")
											.toString());
						}
					}
					// Every Expired or Decayed window gets an entry, even an empty one.
					result.put(entry.getKey(), values);
					// expired window is not emptied
					// decayed window is removed

					if (state == WindowStates.Decayed) {
						if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
							this.tracer.log(TraceLevel.TRACE,
									AutoAdaptiveWindowBuffer.this.getClass(),
									new StringBuilder("Empty envelopes [size: ")
											.append(entry.getValue().size()).append("] for timeslot [")
											.append(entry.getKey().getTimeInMillis())
											.append("] were removed (reason: window is ")
											.append(WindowStates.Decayed.name()).append(").")
											.toString());

						}
						// Identifiers are released before the window leaves the map, while the map
						// lock is still held.
						release(entry.getValue().keySet());
						iter.remove();
					}
					// else state == WindowStates.Expired
					// do nothing, i.e. do NOT clear data
				}
			}
		}
		// TODO lock?
		Calendar key = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// Key for the current slot. An entry already collected for that slot is reused, so
		// outdated items are merged into it rather than replacing it.
		key.setTimeInMillis(Grouper.roundToWholeInterval(key.getTimeInMillis()));
		Map<IDENTIFIER, METRICS> cubic = result.get(key);
		if (cubic == null) {
			cubic = new LinkedHashMap<IDENTIFIER, METRICS>(outdatedEvents.size());
		}
		boolean areThereAnyOutdated = false;
		Iterator<SoftReference<DataWindow.BufferedItemDescriptor>> it = outdatedEvents.iterator();
		while (it.hasNext()) {
			SoftReference<DataWindow.BufferedItemDescriptor> ref = it.next();
			DataWindow.BufferedItemDescriptor outdatedOne = ref.get();
			if (outdatedOne != null) {
				// Keyed by identifier, so a later outdated item with the same identifier
				// overwrites an earlier one.
				cubic.put(outdatedOne.getIdentifier(), outdatedOne.getItem());
				areThereAnyOutdated = true;
				if (this.tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
					this.tracer.log(TraceLevel.COMPLETE,
							AutoAdaptiveWindowBuffer.this.getClass(),
							new StringBuilder("Outdated buffered item [")
									.append(outdatedOne.getIdentifier())
									.append("] to be returned as expired.").toString());

				}
			}
			// Every reference is removed, including those the garbage collector already cleared.
			it.remove();
		}
		// The current slot is added to the result only when at least one outdated item survived.
		if (areThereAnyOutdated) {
			result.put(key, cubic);
			tracer.log(
					TraceLevel.ERROR,
					AutoAdaptiveWindowBuffer.this.getClass(),
					new StringBuilder("Outdated buffered items [size: ").append(cubic.size())
							.append("] for timeslot [").append(key.getTimeInMillis())
							.append("]  were returned as expired.").toString());
		}
		return result;
	}

	/**
	 * Delegate method for releasing of data kept in IDENTIFIER.
	 * 
	 * @param identifiers
	 */
	protected abstract void release(Set<IDENTIFIER> identifiers);

	/**
	 * Removes buffered data, which are in <strong>final state</strong>. Final state means, the data
	 * is no longer relevant (like data for already removed windows) or does not need to be buffered
	 * anymore (data for already collected and matched windows).
	 * 
	 */
	private void removeGarbageData() {
		// Runs once a minute on AA_CLEANER. The nested lock on the same window is re-entrant and
		// has no effect.
		synchronized (windowBuffers) {
			Iterator<Entry<Calendar, DataWindow>> iter = this.windowBuffers.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Calendar, DataWindow> entry = iter.next();
				synchronized (entry.getValue()) {
					WindowStates state = entry.getValue().getState();
					if (state == WindowStates.Expired) {
						synchronized (entry.getValue()) {
							Iterator<Entry<IDENTIFIER, DataWindow.BufferedItemDescriptor>> it = entry
									.getValue().entrySet().iterator();
							long numberOfRemoved = 0;
							while (it.hasNext()) {
								Entry<IDENTIFIER, DataWindow.BufferedItemDescriptor> value = it.next();
								// both METRICS part and matchFound must be set to
								// remove envelope
								if (value.getValue().getItem() == null
										&& value.getValue().matchHasBeenFound) {
									numberOfRemoved++;
									it.remove();
									// Released one identifier at a time, after removal from the
									// window.
									release(value.getKey());
								}
							}
							if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)
									&& (numberOfRemoved > 0)) {
								this.tracer
										.log(TraceLevel.TRACE,
												AutoAdaptiveWindowBuffer.this.getClass(),
												new StringBuilder("Empty envelopes [size: ")
														.append(numberOfRemoved)
														.append("] for timeslot [")
														.append(entry.getKey()
																.getTimeInMillis())
														.append("] were removed (reason: window is ")
														.append(WindowStates.Expired.name())
														.append(" and METRICS part is null and matchHasBeenFound).")
														.toString());
							}
						}
					} else if (state == WindowStates.Decayed) {

						if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
							this.tracer
									.log(TraceLevel.TRACE,
											AutoAdaptiveWindowBuffer.this.getClass(),
											new StringBuilder("Empty envelopes [size: ")
													.append(entry.getValue().size())
													.append("] for timeslot [")
													.append(entry.getKey().getTimeInMillis())
													.append("] were removed (reason: window is ")
													.append(WindowStates.Decayed.name())
													.append(").").toString());
						}
						// A decayed window is released and dropped whole, whatever state its
						// descriptors are in.
						release(entry.getValue().keySet());
						iter.remove();
					}
				}
			}
		}
	}

	/**
	 * Runs once a minute, and only when the maturation interval was above zero at construction. It
	 * handles each window once, on the first run after the window becomes Active. It collects
	 * unexamined matchable descriptors and removes unmatchable items that canBeFlushed rejects.
	 * The candidates are queued after every lock is released.
	 */
	private void handleDataMovingFromPreliminaryToActiveWindow() {

		Collection<DataWindow.BufferedItemDescriptor> candidatesForMatch = new LinkedList<DataWindow.BufferedItemDescriptor>();
		synchronized (windowBuffers) {
			Iterator<Entry<Calendar, DataWindow>> iter = this.windowBuffers.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Calendar, DataWindow> entry = iter.next();
				synchronized (entry.getValue()) {
					if (entry.getValue().getState() == WindowStates.Active
							&& !entry.getValue().isMatchExaminedAfterBecomingActive()) {

						// Set before the scan, so a window that stays Active is not scanned again
						// on later runs.
						entry.getValue().markMatchExaminedAfterBecomingActive();
						Iterator<Entry<IDENTIFIER, DataWindow.BufferedItemDescriptor>> it = entry.getValue()
								.entrySet().iterator();
						long numberOfCandidates = 0;
						long numberOfRemoved = 0;
						while (it.hasNext()) {
							Entry<IDENTIFIER, DataWindow.BufferedItemDescriptor> value = it.next();
							// Descriptors already taken by the matching thread have matchExamined
							// set and are skipped, so none is queued twice by this path.
							if (canBeMatched(value.getKey()) && (value.getValue().matchExamined == false)) {
								candidatesForMatch.add(value.getValue());
								numberOfCandidates++;
							} else {
								// Unmatchable items that still hold a metric and fail canBeFlushed
								// are dropped and released. Those with a null item, or that can be
								// flushed, stay for removeExpired.
								if ((value.getValue().getItem() != null)
										&& !this.canBeFlushed(value.getValue().getItem())) {
									numberOfRemoved++;
									it.remove();
									release(value.getKey());
								}
							}
						}
						// Feeds the per-window statistics that removeExpired logs.
						entry.getValue().numberOfIncompleteOrIgnored += numberOfRemoved;
						if (this.tracer.isLevelEqualOrBroader(TraceLevel.TRACE)
								&& (numberOfCandidates > 0)) {
							this.tracer
									.log(TraceLevel.TRACE,
											AutoAdaptiveWindowBuffer.this.getClass(),
											new StringBuilder("Buffered items [size: ")
													.append(numberOfCandidates)
													.append("] for timeslot [")
													.append(entry.getKey().getTimeInMillis())
													.append("] are ready to be matched (reason: window became ")
													.append(WindowStates.Active.name())
													.append(").").toString());
						}
						if (numberOfRemoved > 0) {
							this.tracer
									.log(TraceLevel.ERROR,
											AutoAdaptiveWindowBuffer.this.getClass(),
											new StringBuilder("Buffered items [size: ")
													.append(numberOfRemoved)
													.append("] for timeslot [")
													.append(entry.getKey().getTimeInMillis())
													.append("] were removed (reason: window is ")
													.append(WindowStates.Active.name())
													.append(" and canBeFlushed condition NOT fulfilled).")
													.toString());
						}
					}
				}
			}
		}
		/* try to add units for find local match */
		try {
			// LinkedBlockingQueue built without a capacity only throws here when Integer.MAX_VALUE
			// items are already queued.
			this.waitingForMatch.addAll(candidatesForMatch);
		} catch (IllegalStateException e) {
			tracer.log(TraceLevel.ERROR, getClass(), "Item cannot be added to waitingForMatfch queue ",
					e);
		}
	}

	/**
	 * Delegate method for releasing of data kept in IDENTIFIER.
	 * 
	 * @param identifier
	 */
	protected abstract void release(IDENTIFIER identifier);

	/**
	 * Sets the expiration interval of the auto-adaptive buffer to the expected expiration
	 * interval, provided resizing is active, the interval differs from the current one and it
	 * is greater than the maturation interval.
	 * 
	 * @param expectedExpirationInterval
	 */
	protected void resizeWindows(short expectedExpirationInterval) {
		// The new value must differ and be greater than the maturation interval. For example, with
		// maturation 0 and expiration 4, an expected 3 is applied and an expected 0 is ignored.
		// The decay interval is never changed here.
		if (this.IS_AUTOADAPTIVE_ACTIVE
				&& (this.getExpirationInterval() != expectedExpirationInterval)
				&& (expectedExpirationInterval > this.getMaturationInterval())) {
			this.tracer
					.log(TraceLevel.ERROR, AutoAdaptiveWindowBuffer.this.getClass(),
							new StringBuilder(
									"Auto-adaptive buffer has changed intervals: ")
									.append("[maturation=")
									.append(this.getMaturationInterval()).append("], ")
									.append("[expiration OLD=")
									.append(this.getExpirationInterval())
									.append("; NEW=")
									.append(expectedExpirationInterval).append("], ")
									.append("[decay=")
									.append(this.getDecayInterval()).append("].")
									.toString());

			this.setExpirationInterval(expectedExpirationInterval);
		}
	}

	/**
	 * Returns null and removes nothing unless every identifier is buffered, then removes each one.
	 * Example: with ids a and b buffered and c missing, [a, c] gives null and a stays. The result
	 * is a HashSet, so equal metrics, and the null items of already-flushed entries, collapse into
	 * one element.
	 */
	public Collection<METRICS> removeAllOrNothing(Collection<IDENTIFIER> identifiers) {
		Collection<METRICS> result = null;
		synchronized (this.windowBuffers) {
			for (IDENTIFIER id : identifiers) {
				// nothing is removed unless all identifiers are buffered
				if (!this.containsKey(id)) {
					return result;
				}
			}
			result = new HashSet<METRICS>(identifiers.size());
			for (IDENTIFIER id : identifiers) {
				result.add(this.remove(id));
			}
		}
		return result;
	}

	/**
	 * Scenario handler, which searches for match for the candidate
	 * delegate
	 * 
	 * @param candidate
	 */
	protected abstract boolean findMatch(DataWindow.BufferedItemDescriptor candidate);

	/**
	 * Scenario handler, the implementor specifies whether flushing attempt is really warrantied.
	 * 
	 * @return true in case the item can be flushed
	 */
	protected abstract boolean canBeFlushed(METRICS item);

	/**
	 * Scenario handler, does the corresponding matching part of KEY-VALUE pair allows to be matched
	 * 
	 * @return true in case matching part can be matched
	 */
	protected abstract boolean canBeMatched(IDENTIFIER identifier);

	/**
	 * Scenario handler
	 * 
	 * @return true in case item has to be removed (forcibly)
	 */
	protected boolean toBeRemoved(METRICS value) {
		// The default never forces removal; subclasses can override it.
		return false;
	}

	/**
	 * Scenario handler, is the matching feature enabled
	 * 
	 * @return true in case the feature is enabled
	 */
	protected abstract boolean isMatchingFeatureEnabled();

	/**
	 * Factory method for descritors.
	 * Only parent window can create descriptor for the window. It is necessary to prevent concurrency
	 * problems between descriptor and window.
	 * 
	 * @param window
	 * @param key
	 * @param value
	 * @return the new descriptor bound to the window
	 */
	protected DataWindow.BufferedItemDescriptor createDescritor(DataWindow window, IDENTIFIER key,
			METRICS value) {
		// Inner-class creation binds the descriptor to this window, whose monitor the descriptor's
		// synchronized accessors then use.
		return window.new BufferedItemDescriptor(key, value);
	}

	/**
	 * One time slot's items, kept in a synchronized HashMap behind the Map interface, plus
	 * counters for match statistics. put is synchronized on the window itself, the same monitor
	 * descriptors lock, while most other Map methods rely only on the inner map's lock.
	 */
	public class DataWindow implements
			Map<IDENTIFIER, DataWindow.BufferedItemDescriptor>, IMeasurableDataWindow {

		private final Calendar timeSlot;

		/**
		 * Whole minutes since the epoch, for example 120000 ms gives 2. It is used to compute a
		 * window's age row in the statistics matrix.
		 */
		private final long timeSlotInMinutes;

		/**
		 * True when the maturation interval is 0, so descriptors are matchable as soon as they are
		 * stored; otherwise set by the once-per-window scan after the window turns Active.
		 */
		private boolean matchExaminedAfterBecomingActive;

		private Map<IDENTIFIER, BufferedItemDescriptor> wrappedData = Collections
				.synchronizedMap(new HashMap<IDENTIFIER, BufferedItemDescriptor>());

		/**
		 * Counts every stored put, including one that replaced an existing key. Only clear resets
		 * it, and it is the denominator of both ratios.
		 */
		private long numberOfElements = 0;

		private long numberOfMatchedElements = 0;

		/**
		 * Matches recorded after the item had already been taken from the descriptor.
		 */
		private long numberOfMatchedButExpired = 0;

		/**
		 * Incremented by the Active-transition scan for items it dropped.
		 */
		private long numberOfIncompleteOrIgnored = 0;

		public DataWindow(Calendar timeSlot) {
			this.matchExaminedAfterBecomingActive = (getMaturationInterval() == 0);
			this.timeSlot = timeSlot;
			this.timeSlotInMinutes = timeSlot.getTimeInMillis() / 60000;
		}

		public long getTimeSlotInMinutes() {
			return this.timeSlotInMinutes;
		}

		@Override
		public double getMatchRatio() {
			// Example: 3 matched of 4 elements gives 0.75. With no elements this is 0/0.0, which
			// is NaN.
			return numberOfMatchedElements / (double) numberOfElements;
		}

		@Override
		public double getMatchRatioAfterExpiration() {
			return numberOfMatchedButExpired / (double) numberOfElements;
		}

		/**
		 * Each cutoff is the current UTC minute minus an interval. Example: at 10:07:30 with
		 * maturation 1, expiration 4 and decay 10, the cutoffs are 10:06, 10:03 and 09:57. Slot
		 * 10:07 is Preliminary, slots from 10:06 down to 10:03 are Active, 10:02 down to 09:57 are
		 * Expired, and 09:56 is Decayed. Decayed is tested before Expired because decayed slots
		 * also lie before the expiration cutoff.
		 */
		public WindowStates getState() {
			Calendar maturationDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			maturationDate.setTimeInMillis((maturationDate.getTimeInMillis() / 60000) * 60000);
			maturationDate.add(Calendar.MINUTE, -getMaturationInterval());
			Calendar expirationDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			expirationDate.setTimeInMillis((expirationDate.getTimeInMillis() / 60000) * 60000);
			expirationDate.add(Calendar.MINUTE, -getExpirationInterval());
			Calendar decayDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			decayDate.setTimeInMillis((decayDate.getTimeInMillis() / 60000) * 60000);
			decayDate.add(Calendar.MINUTE, -getDecayInterval());
			// With a maturation interval of 0 the cutoff is the current minute itself, which after
			// excludes, so a window for the current minute is already Active.
			if (this.timeSlot.after(maturationDate)) {
				return WindowStates.Preliminary;
			} else if (this.timeSlot.before(decayDate)) {
				return WindowStates.Decayed;
			} else if (this.timeSlot.before(expirationDate)) {
				return WindowStates.Expired;
			}
			return WindowStates.Active;
		}

		public void markMatchExaminedAfterBecomingActive() {
			this.matchExaminedAfterBecomingActive = true;
		}

		public boolean isMatchExaminedAfterBecomingActive() {
			return this.matchExaminedAfterBecomingActive;
		}

		@Override
		public void clear() {
			// Only numberOfElements is reset; the matched and ignored counters keep their values.
			numberOfElements = 0;
			synchronized (wrappedData) {
				// Identifiers are released while the inner map's lock is held, and the entries are
				// removed after that lock is let go.
				release(wrappedData.keySet());
			}
			wrappedData.clear();
		}

		@Override
		public boolean containsKey(Object key) {
			return this.wrappedData.containsKey(key);
		}

		@Override
		public boolean containsValue(Object value) {
			return this.wrappedData.containsValue(value);
		}

		@Override
		public Set<Map.Entry<IDENTIFIER, BufferedItemDescriptor>> entrySet() {
			return this.wrappedData.entrySet();
		}

		@Override
		public BufferedItemDescriptor get(Object key) {
			return this.wrappedData.get(key);
		}

		@Override
		public boolean isEmpty() {
			return this.wrappedData.isEmpty();
		}

		@Override
		public Set<IDENTIFIER> keySet() {
			return this.wrappedData.keySet();
		}

		@Override
		public synchronized BufferedItemDescriptor put(IDENTIFIER key, BufferedItemDescriptor value) {

			// if OFF then in order as it is a last buffer
			WindowStates state = this.getState();
			// With matching enabled, an item for an Expired or Decayed window is kept only in
			// outdatedEvents and is never stored or counted here. With matching disabled, it is
			// stored normally.
			if (isMatchingFeatureEnabled() && ((state == WindowStates.Expired) || (state == WindowStates.Decayed))) {
				AutoAdaptiveWindowBuffer.this.outdatedEvents.add(new SoftReference<BufferedItemDescriptor>(value));
				AutoAdaptiveWindowBuffer.this.tracer.log(TraceLevel.ERROR, getClass(), 
						new StringBuilder("Item [")
							.append(value.getIdentifier())
							.append("] with [COLLECTION_TIMESTAMP: ")
							.append(value.getItem().getCollectionTimestamp())
							.append("] handled as outdated. (reason: ")
							.append(state.name()).append(" window).").toString());
				// The descriptor itself is returned rather than a previous value, so callers
				// cannot tell from the result alone that it was not stored.
				return value;
			} else {
				BufferedItemDescriptor result = this.wrappedData.put(key, value);
				numberOfElements++;

				if (key instanceof TransactionExecutionIdentifier && tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
					tracer.log(ITracer.TraceLevel.TRACE, getClass(),
							new StringBuilder("Extended Insight event buffered [number of execs: ")
									.append(((TransactionExecutionIdentifier) key).getUowIdentifiers()
											.size())
									.append("] arrival-collection_timestamp [")
									.append((System.currentTimeMillis()
											- value.getItem().getCollectionTimestamp()))
									.append("] millis.")
									.toString());
				}

				// isMatchable also needs the window's examined flag, so items put into a
				// Preliminary window are not queued here; the Active-transition scan queues them
				// later.
				if (isMatchingFeatureEnabled() && value.isMatchable()) {
					try {
						waitingForMatch.add(value);
					} catch (IllegalStateException e) {
						tracer.log(TraceLevel.ERROR, getClass(), "Item cannot be added to waitingForMatfch queue ", e);
					}
				}
				return result;
			}
		}

		@Override
		public void putAll(Map<? extends IDENTIFIER, ? extends BufferedItemDescriptor> t) {
			// Stores the entries directly, skipping the counters, the outdated check and the match
			// queue that put applies.
			this.wrappedData.putAll(t);
		}

		@Override
		public BufferedItemDescriptor remove(Object key) {
			// Releases the identifier of a removed descriptor; a missing key releases nothing.
			BufferedItemDescriptor removed = this.wrappedData.remove(key);
			if (removed != null) {
				release(removed.getIdentifier());
			}
			return removed;
		}

		@Override
		public int size() {
			return this.wrappedData.size();
		}

		@Override
		public Collection<BufferedItemDescriptor> values() {
			return this.wrappedData.values();
		}

		/**
		 * acts as wrapper envelope
		 * 
		 */
		public class BufferedItemDescriptor {

			protected final IDENTIFIER identifier;

			/**
			 * The sample itself, set to null once it is flushed by removeExpired or consumed by
			 * markAsMatched.
			 */
			protected METRICS item;

			/**
			 * Set by the matching thread just before findMatch, without the window lock.
			 */
			protected boolean matchExamined = false;

			/**
			 * Set once, by the first markAsMatchable call; later calls record nothing.
			 */
			protected boolean matchHasBeenFound = false;

			public BufferedItemDescriptor(IDENTIFIER identifier, METRICS item) {
				this.identifier = identifier;
				this.item = item;
			}

			public IDENTIFIER getIdentifier() {
				synchronized (DataWindow.this) {
					return this.identifier;
				}
			}

			public METRICS getItem() {
				synchronized (DataWindow.this) {
					return this.item;
				}
			}

			/**
			 * Unsynchronized; the callers in this document, removeExpired and markAsMatched,
			 * already hold this window's lock.
			 */
			private void setItem(METRICS item) {
				this.item = item;
			}

			private void markMatchExamined() {
				this.matchExamined = true;
			}

			/**
			 * Check whether data can be flushed from memory.
			 * 
			 * @return if the item is matchable, METRICS is NOT null AND its flushability is fulfilled
			 */
			public boolean isFlushable() {
				synchronized (DataWindow.this) {
					return hasFlushableMetric();
				}
			}

			// TODO should be protected, but misleading concurrency risk
			private boolean hasFlushableMetric() {
				// Callers must hold the window lock, as isFlushable and removeExpired do, because
				// item is read directly.
				if (isMatchable() && (item != null)
						&& canBeFlushed(item)) {
					return true;
				}
				return false;
			}

			private boolean isMatchable() {
				// Needs both the subclass rule and the window's examined flag, so nothing in a
				// window still waiting for its Active scan counts as matchable.
				if (canBeMatched(identifier) && DataWindow.this.matchExaminedAfterBecomingActive) {
					return true;
				}
				return false;
			}

			public boolean isMergeable() {
				synchronized (DataWindow.this) {
					// True only after the matching thread took this descriptor and while it is
					// still matchable.
					return matchExamined && isMatchable();
				}
			}

			public void markAsMatchable() {
				synchronized (DataWindow.this) {
					if (!this.matchHasBeenFound) {
						// Age row = (youngest slot minus this slot) modulo the decay interval. For
						// example, youngest 1000, this slot 997 and decay 10 give row 3, and a
						// slot 12 minutes old wraps to row 2. The difference is never negative
						// because the youngest value is a maximum over every created window, this
						// one included.
						AutoAdaptiveWindowBuffer.this.matchStatisticsCollector.recordMatch((short) (((AutoAdaptiveWindowBuffer.this.youngestWindowTimeslotInMinutes
								- DataWindow.this.getTimeSlotInMinutes()) % getDecayInterval())));
						this.matchHasBeenFound = true;
						DataWindow.this.numberOfMatchedElements++;

						// record "expired ratio"
						if (this.item == null) {
							// A null item here means the metric was already handed out by
							// removeExpired before the match arrived.
							DataWindow.this.numberOfMatchedButExpired++;
						}
					}
				}
			}

			/**
			 * The match is recorded while the item is still present, so it is not counted as after
			 * expiration. The item is then dropped, so removeGarbageData can discard the envelope
			 * once the window is Expired.
			 */
			public void markAsMatched() {
				synchronized (DataWindow.this) {
					markAsMatchable();
					setItem(null);
				}
			}

			public DataWindow getDataWindow() {
				return DataWindow.this;
			}

			@Override
			public boolean equals(Object o) {
				if (o == this) {
					return true;
				}
				if (!(o instanceof AutoAdaptiveWindowBuffer.DataWindow.BufferedItemDescriptor)) {
					return false;
				}
				BufferedItemDescriptor a = (BufferedItemDescriptor) o;
				// Equality depends on the identifier alone, so descriptors from different windows
				// with the same identifier are equal.
				return this.identifier.equals(a.identifier);
			}

			// equals() is equivalent in that they both reference the
			// identifier value.

			@Override
			public int hashCode() {
				int hash = 7;
				// Built only from the identifier, consistent with equals.
				hash = 31 * hash + (identifier == null ? 0 : identifier.hashCode());
				return hash;
			}
		}
	}

	interface IMeasurableDataWindow {

		double getMatchRatio();

		double getMatchRatioAfterExpiration();
	}

	/**
	 * Used by statistic collector to inform about recommended size of expiration window size.
	 * 
	 */
	interface IExpirationIntervalChangedHandler {

		public void onChange(short expectedExpirationInterval);
	}

	/**
	 * Collects match statistics as a <b>history with count histogram</b> per timeslot, which is
	 * shifted every minute, and notifies the handler whenever the expected expiration interval
	 * changes.
	 * 
	 */
	public class StatisticsCollector {

		/**
		 * Last expected expiration interval reported to the handler, used to detect changes.
		 */
		private short previousExpirationInterval;

		/**
		 * Rows are age rows from markAsMatchable and columns are history minutes; each cell counts
		 * the matches recorded for that age during that minute.
		 */
		private long[][] matchMatrixs;

		private final short MAX_HISTORY_LENGTH;

		private final short maximumNumberOfWindows;

		/**
		 * Column receiving new matches, advanced cyclically once a minute by the timer.
		 */
		private short currentHistorySlot;

		/**
		 * Safety margin added to the computed interval and subtracted from the initial one.
		 */
		private final short EPSILON;

		private IExpirationIntervalChangedHandler expirationIntervalChangedHandler;

		private final Timer updateStatisticsPeriodicTask;

		public StatisticsCollector(short initialExpirationInterval, short maxNumberOfWindows,
				IExpirationIntervalChangedHandler expirationIntervalChangedHandler) {
			this.MAX_HISTORY_LENGTH = settings.getMatchStatisticsHistoryLength();
			this.currentHistorySlot = 0;
			this.EPSILON = settings.getMatchStatisticsExpirationIntervalEpsilon();
			this.expirationIntervalChangedHandler = expirationIntervalChangedHandler;
			// Example: initial 4 with epsilon 1 gives 3. With epsilon 4 the difference is 0, which
			// is not above zero, so it stays 4.
			this.previousExpirationInterval = (short) ((short) (initialExpirationInterval - this.EPSILON) > 0 ? (initialExpirationInterval - this.EPSILON) : initialExpirationInterval);
			this.maximumNumberOfWindows = maxNumberOfWindows;
			this.matchMatrixs = new long[this.maximumNumberOfWindows][MAX_HISTORY_LENGTH];
			// Seeds one match so the first calculation reproduces the starting value. Row 2 gives
			// 3, plus epsilon 1 gives 4, which matches the initial interval when decay is 10. The
			// seed sits in column 0 and is cleared when the timer wraps back to that column.
			matchMatrixs[(previousExpirationInterval > 0 ? previousExpirationInterval - 1 : 0)][currentHistorySlot] = 1;
			this.updateStatisticsPeriodicTask = new Timer("AA_UPDATE_STATS");
			this.updateStatisticsPeriodicTask.schedule(new TimerTask() {

				@Override
				public void run() {
					// The column index advances and is zeroed under the lock, which drops matches
					// recorded one full history length ago. With a history length of 5, each match
					// counts for about five minutes.
					currentHistorySlot = (short) ((currentHistorySlot + 1) % MAX_HISTORY_LENGTH);
					synchronized (matchMatrixs) {
						for (short timeslot = 0; (timeslot < maximumNumberOfWindows); timeslot++) {
							matchMatrixs[timeslot][currentHistorySlot] = 0;
						}
						updateCurrentExpirationInterval();

						if (tracer.isLevelEqualOrBroader(TraceLevel.CALL)) {
							tracer.log(TraceLevel.CALL, getClass(), new StringBuilder(
									"Auto-adaptive match statistics: maturation=[")
									.append(getMaturationInterval())
									.append("], expiration=[")
									.append(getExpirationInterval()).append("], decay=[")
									.append(getDecayInterval()).append("], expected expiration=[")
									.append(previousExpirationInterval).append("], ")
									.append("match matrix={")
									.append(Arrays.deepToString(matchMatrixs)).append("}.")
									.toString());

						}
					}
				}
				// every minute
			}, 1000 * 60, 1000 * 60);
		}

		/**
		 * timeslot must be below maximumNumberOfWindows; a larger row index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public void recordMatch(short timeslot) {
			synchronized (matchMatrixs) {
				matchMatrixs[timeslot][currentHistorySlot]++;
				updateCurrentExpirationInterval();
			}
		}

		/**
		 * Example: highest row with matches is 5, giving 6; with epsilon 1 and 10 rows the result
		 * is 7, because 7 < 10, and at the top the margin is skipped. A changed value goes to the
		 * handler, which may still reject it, but it is stored as previous either way.
		 */
		private void updateCurrentExpirationInterval() {
			short expectedExpirationInterval = calculateExpirationInterval();
			expectedExpirationInterval = (short) ((expectedExpirationInterval + EPSILON) < maximumNumberOfWindows ? (expectedExpirationInterval + EPSILON)
					: expectedExpirationInterval);
			if (expectedExpirationInterval != previousExpirationInterval) {
				expirationIntervalChangedHandler.onChange(expectedExpirationInterval);
				previousExpirationInterval = expectedExpirationInterval;
			}
		}

		/**
		 * Finds out maximal used expiration interval (index attributed to some data buffer)
		 * 
		 * @return the highest timeslot index with recorded matches plus one, or 1 if no match
		 *         has been recorded
		 */
		private short calculateExpirationInterval() {
			synchronized (matchMatrixs) {
				// Scans rows from the oldest age down, and any nonzero column in a row ends the
				// search.
				for (short timeslot = (short) (maximumNumberOfWindows - 1); (timeslot >= 0); timeslot--) {
					for (short historyTimeslot = 0; (historyTimeslot < MAX_HISTORY_LENGTH); historyTimeslot++) {
						if (matchMatrixs[timeslot][historyTimeslot] != 0) {
							return (short) ((timeslot) + 1);
						}
					}
				}
				return 1;
			}
		}

		public void close() {
			this.updateStatisticsPeriodicTask.cancel();
		}
	}
}
