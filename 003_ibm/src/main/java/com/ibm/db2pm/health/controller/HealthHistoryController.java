package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.evaluator.DeltaFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.EvaluatorException;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletDataConsumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * 
 * The DB2 Performance Expert HealthHistoryController
 *
 */
public class HealthHistoryController extends HealthControllerBase {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Company\n" + "5724-F89\n"
			+ "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
			+ "(C) Copyright Example Company 1985, 2009.\n";

	/** NLS support */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/** The session pool the sessions are taken from */
	protected ManagedSessionPool sourcePool = null;

	/** The result store which will be used for this instance */
	protected SnapshotStore store = null;

	/** The data distributor which will distribute the requested data */
	protected CounterDistributor distributor = null;

	/** The background data requester */
	protected DataRequester requester = null;

	/** The taken timestamp for the different snapshots */
	protected ArrayList historyTOC = null;

	/** Forced default main data category */
	protected String mainCategory = null;

	/**
	 * 
	 * The CounterDistributor will distribute the requested snapshots to the
	 * registered consumers. Contrary to the HealthSnapshotController, this
	 * class will consume the snapshot with time stamps which are available and
	 * releated to the for this controller specified starting point. By the time
	 * the distributor will be instantiated, the tables referencing to the
	 * required timestamps already existing. This class is also responsible to
	 * calculate the workstation relevant counters.
	 * 
	 *
	 */
	private class CounterDistributor extends Thread {

		/** When true, the run method should exit gracefully */
		protected boolean shutdown = false;

		/**
		 * The variable will hold the timestamp where the first distribution of
		 * data should happen
		 */
		private TODCounter from = null;

		/** The tableMap containing the actual requested counter tables */
		private HashMap tables = null;

		/** The position of the first timestamp to distribute */
		private int fromIndex = -1;

		/**
		 * 
		 * To not block view events with pottentially time consuming processing
		 * operations, a runnable will pass the set data to the Swing Event
		 * thread and will itself pass set the data to the consumers
		 *
		 */
		private class CounterSwingBridge implements Runnable {

			/** The results calculated within the CounterDistributor */
			private HashMap m_result = null;

			/**
			 * Instantiate the objects and hold the result map in a reference
			 * object
			 * 
			 * @param res The result map containing the consumers as keys and
			 *            the results for the consumers as a list of
			 *            DataSnapshot
			 */
			public CounterSwingBridge(HashMap res) {
				// The map is handed over as is. The distributor's run method no longer touches it
				// after invokeLater, so only the Swing thread uses it from then on.
				m_result = res;
			}

			/**
			 * Distribute the passed data.
			 */
			public void run() {
				TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthHistoryController: > Setting the results to the consumers");
				/*
				 * While there are still results in the map, give the results to
				 * the consumers
				 */
				Iterator i = m_result.keySet().iterator();
				// shutdown belongs to the distributor that produced these results. If a newer
				// distributor has replaced it in the meantime, delivery of the stale results stops
				// part way.
				while (i.hasNext() && !shutdown) {
					HistoryDataConsumer consumer = (HistoryDataConsumer) i.next();
					ArrayList data = (ArrayList) m_result.get(consumer);

					/*
					 * If there are any data, pass it to the consumer, but be
					 * ignorant toward the consumer's exception model
					 */
					if (data != null) {
						// Consumer exceptions are swallowed so one failing consumer cannot stop
						// delivery to the rest.
						try {
							consumer.setHistoryData(data);
						} catch (Throwable t) {
							// Just be ignorant ... don't pass exceptions from
							// the
							// consumers
						}
					}
				}

				// Clean map
				m_result.clear();
			}
		}

		/**
		 * Instantiate the CounterDistributor providing the starting point and
		 * the CounterTable references
		 * 
		 * @param from The TODCounter which represents the starting point of the
		 *            distribution
		 * @param tables The table mapper presenting the references to the
		 *            specific counter tables
		 */
		public CounterDistributor(TODCounter from, HashMap tables) {
			super();

			// Per default the run method doesn't exit except a passed shutdown
			// or an
			// other exception
			shutdown = false;

			// Instantiate the thread
			setName("HealthHistory:CounterDistributor");

			// Except the VM stays up for other reasons, this won't end a VM
			setDaemon(true);

			// Remember the TODCounter which will hold the starting point
			this.from = from;
			// This is the requester's tableMap itself, shared between both threads. Every access
			// to it is synchronized on the map.
			this.tables = tables;
		}

		/**
		 * At j == -1 the earlier timestamp's tables still go through setCounterTablePair and
		 * calculateWorkstationCounters. Those calls therefore see the earlier timestamp before the
		 * first distributed one, but no DataSnapshot is added for it.
		 */
		public void run() {
			// Hold the results here
			HashMap results = new HashMap();

			TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HealthHistoryController: New data distributor thread engaged");

			/*
			 * Get the index of the requested starting point
			 */
			fromIndex = Collections.binarySearch(historyTOC, from);

			// Reset the workstation related counters output
			resetWorkstationCounters();

			/*
			 * Outer loop controls the consumers which registered to the
			 * receiver
			 */
			Iterator i = ((ArrayList) getConsumers().clone()).iterator();
			// Iterating a clone means consumers added concurrently cannot cause a
			// ConcurrentModificationException here. They are picked up by the next distributor.
			while (i.hasNext() && !shutdown) {
				HistoryDataConsumer consumer = (HistoryDataConsumer) i.next();
				DataViewConfiguration config = null;
				// Evaluators are shared across consumers, so the processing mode is set again for
				// each consumer before evaluating.
				boolean deltaMode = false;

				// Declare the placeholder for the data in the
				// moment
				ArrayList data = new ArrayList();

				// Get the configuration object
				config = consumer.getConfiguration();

				// Determine whether delta request mode (processing flag 1) or
				// absolute request mode should be set
				deltaMode = (config.getProcessing() & 1) != 0;

				// Set the processing mode
				setDeltaProcessing(deltaMode);

				/*
				 * This loop controls the steps into history, starting at
				 * 'fromIndex' for 'getMaximumSnapshotCount' steps. If there is
				 * an earlier snapshot, it is processed first (j == -1) but not
				 * distributed
				 */
				for (int j = fromIndex > 0 ? -1 : 0; j < consumer.getMaximumSnapshotCount() && !shutdown; j++) {
					/*
					 * The variable will hold the TODCounter object for which
					 * the data table to get
					 */
					TODCounter toGet = null;

					// These are reset on every step so a pair or map from the previous timestamp
					// never carries over into this one.
					CounterTablePair pair = null;
					DataSnapshot snapshot = null;
					HashMap map = null;
					boolean needUpdate = false;
					SoftReference ref = null;

					/*
					 * A data object will only be created when we are in the
					 * positive steps
					 */
					try {
						// A position outside 0..size-1 throws. The exception is swallowed and
						// toGet stays null, so that step adds no DataSnapshot.
						toGet = (TODCounter) historyTOC.get(fromIndex + j);
					} catch (Throwable t) {
						// Ignore this
					}

					// We have found a legal TOD record to process
					if (toGet != null) {
						/*
						 * Create an instance of the DataSnapshot only in the
						 * case, we have found the legal snapshot in the
						 * tableMap
						 */
						if (j >= 0) {
							// Instantiate a DataSnapshot
							snapshot = new DataSnapshot();

							// Holds the data in key value pairs
							map = new HashMap();

							// Take this and set this to the snapshot object
							snapshot.setDisplayTimeZone(toGet.getOutputFormater().getTimeZone());

							// Set the time object
							snapshot.setTimeObject(toGet.getValueAsCalendar());

							// Set the map
							snapshot.setData(map);

							// Set the prepared map / DataSnapshot
							data.add(snapshot);
						}

						// If there is a previous table request
						synchronized (tables) {
							ref = (SoftReference) tables.get(toGet);
						}

						/*
						 * If there is a reference in the moment, follow the
						 * logic to determine, if the requester is already
						 * working on setting the data
						 */
						if (ref != null) {
							// If there is any valid reference to the delta
							// value table, get it
							if ((pair = (CounterTablePair) ref.get()) == null) {
								// The SoftReference was cleared by the garbage collector. The dead
								// entry is dropped so the requester's reload can store a fresh
								// one.
								synchronized (tables) {
									tables.remove(toGet);
									needUpdate = true;
								}
							} else if (deltaMode && pair.getDeltaValueTable() == null
									|| !deltaMode && pair.getAbsoluteValueTable() == null) {
								// A cached pair may lack the table this consumer's mode needs, for
								// example one loaded while only absolute consumers were
								// registered. It is then treated like a missing entry and nothing
								// is evaluated for this step.
								needUpdate = true;
								pair = null;
							}
						}

						// Do we need to redo everything
						if (needUpdate) {
							// clearCache throws away every cached table and re-queues the full
							// window. Once data is cached again, the requester starts a new
							// distributor and shuts this one down.
							requester.clearCache();
							requester.setStartingPoint(from);
						}

						// Do the calculation only when we have data available
						if (pair != null) {
							// Set the counter table pair
							setCounterTablePair(pair);

							// Calculate workstation relevant counters
							if (pair.getAbsoluteValueTable() != null) {
								calculateWorkstationCounters(pair.getAbsoluteValueTable());
							}
							if (pair.getDeltaValueTable() != null) {
								calculateWorkstationCounters(pair.getDeltaValueTable());
							}
						}

						// Just calculate in the case we want to distribute the
						// data
						if (pair != null && j >= 0) {

							/*
							 * Get the view elements related to the data view
							 * configuration
							 */
							ArrayList viewElements = config.queryViewElements();

							// Get the members, if any
							String[] members = getMemberList(sourcePool);

							/*
							 * We will pass the results of the calculation and
							 * the narrowing to the map
							 */
							// 90: individual result view selected
							if (config.getSelected() == 90) {
								// Avoid former left configured qualifier and
								// respect the configuration item(s) of the
								// ViewElement(s)
								setQualifier(null, null);

								/*
								 * When we're interested in group view, take
								 * members if possible
								 */
								if (hasGroupView() && members != null) {
									// setQualifier(null, null) above clears a qualifier that a
									// previous consumer or cluster value left in the shared
									// evaluator state. With group view, each member is evaluated
									// separately, and keys become "member:name", e.g. "A:X" for
									// member A and view element X. Without a member list,
									// evaluation falls back to unqualified keys.
									for (int m = 0; m < members.length; m++) {
										evaluate(members[m], map, viewElements);
									}
								} else {
									evaluate(null, map, viewElements);
								}
							} else {
								// Store the collection specification
								DataViewConfiguration.Collection coll = config.getCollection();

								// Check the type of collection, 80 is a single
								// repetition
								if (coll.getSelected() == 80) {
									// Store the singleRepetition variable
									DataViewConfiguration.Collection.SingleRepetition sr = coll.getSingleRepetition();

									// Configure the qualifier
									setQualifier(coll.getClusterKey(), sr.getClusterValue());

									/*
									 * When we're interested in group view, take
									 * members if possible
									 */
									if (hasGroupView() && members != null) {
										for (int m = 0; m < members.length; m++) {
											evaluate(members[m], map, viewElements);
										}
									} else {
										evaluate(null, map, viewElements);
									}
								} else {
									// Store the multipleRepetition variable
									DataViewConfiguration.Collection.MultipleRepetition sr = coll.getMultipleRepetition();

									/*
									 * A MultipleRepetition contains the
									 * clustervalue information in a enumerable
									 * container
									 */
									String[] cv = sr.getClusterValues();

									/*
									 * We have to loop, because of multiple
									 * values per screen.
									 */
									for (int idx = 0; idx < cv.length; idx++) {
										/*
										 * This will be the current cluster
										 * value
										 */
										String clusterValue = cv[idx];

										// Configure the qualifier
										setQualifier(coll.getClusterKey(), clusterValue);

										// Search for the expression to evaluate
										Iterator k = viewElements.iterator();
										while (k.hasNext()) {
											DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement) k.next();

											// If we have a hit, do the
											// processing
											if (ve.getName().trim().equalsIgnoreCase(clusterValue)) {
												/*
												 * When we're interested in group
												 * view, take members if
												 * possible
												 */
												if (hasGroupView() && members != null) {
													for (int m = 0; m < members.length; m++) {
														evaluate(members[m], map, ve);
													}
												} else {
													evaluate(null, map, ve);
												}

												// Only the first view element whose trimmed name
												// matches the cluster value, ignoring case, is
												// evaluated for that value.
												break;
											}
										}
									}
								}
							}
						}
					}
				}

				/*
				 * Put the data referencing to the consumer into the results
				 * container
				 */
				results.put(consumer, data);
			}

			// Pass the result map to the Swing Thread
			SwingUtilities.invokeLater(new CounterSwingBridge(results));

			/*
			 * Null the own reference when done, so the queue thread knows to
			 * launch a new distributor thread
			 */
			if (distributor == this) {
				distributor = null;
			}
		}

		/**
		 * Call this method to signal the CounterDistributor thread that it
		 * should shutdown
		 */
		public void shutdown() {
			// Only the flag is set, with no interrupt. The thread finishes its current evaluation
			// and leaves at the next loop check. A SecurityException from setPriority is
			// swallowed.
			try {
				shutdown = true;

				/*
				 * Set the priority of this thread to low, to preserve the
				 * system's processor resources .
				 */
				setPriority(Thread.MIN_PRIORITY);
			} catch (Throwable t) {
				// Be ignorant and just eat the exception
			}
		}

		/**
		 * Process the list of view elements for this member
		 * 
		 * @param member The member to collect
		 * @param map The map to store the data into
		 * @param viewElements A container holding the ViewElements
		 */
		private void evaluate(String member, HashMap map, ArrayList viewElements) {
			// Search for the expression to evaluate
			Iterator i = viewElements.iterator();
			while (i.hasNext()) {
				// Process ViewElement for this member
				evaluate(member, map, (DataViewConfiguration.ViewElement) i.next());
			}
		}

		/**
		 * Process the ViewElement for this member
		 * 
		 * @param member The member to collect
		 * @param map The map to store the data into
		 * @param ve The ViewElement to process
		 */
		private void evaluate(String member, HashMap map, DataViewConfiguration.ViewElement ve) {
			// Get the expression object to evaluate
			String expr = NLSUtilities.toUpperCase(ve.getExpression().trim());

			// Search for the expression
			Evaluator eval = (Evaluator) getEvaluators().get(expr);

			// The evaluator could be determined
			if (eval != null) {
				try {
					// Wrapping variables
					Object value = null;

					// Get the actual instance of the VariableFactory. The
					// member must be
					// set everytime, since its related to the inner loop of
					// the requestor body
					//
					// Note:
					// ======
					// Since we're using a spread table here, it must never
					// occure, that more
					// than one member is processed at a time. For this reason
					// with this
					// implementation the map doesn't have to be synchronized!
					((CounterDataBridge) eval.getVariableFactory()).setMember(member);

					// Evaluate the function with the passed variable container
					value = narrowData(eval.evaluate());

					// Put the value to the consumer's map
					map.put(member != null ? member + ":" + ve.getName()
							: ve.getName(), value);
				} catch (EvaluatorException ee) {
					// The view element is not available (error code 10)
					if (ee.getErrorCode() == 10) {
						// Put N/A
						map.put(member != null ? member + ":" + ve.getName()
								: ve.getName(), resNLSB1.getString("GRAPH_NA"));
					} else {
						// Put NC
						map.put(member != null ? member + ":" + ve.getName()
								: ve.getName(), resNLSB1.getString("GRAPH_NC"));

						// These error codes still produce GRAPH_NC but are not reported. Any other
						// code is also passed on through passException.
						if (ee.getErrorCode() != 1
								&& ee.getErrorCode() != 11
								&& ee.getErrorCode() != 19) {
							passException(ee);
						}
					}
				} catch (Throwable t) {
					// Trace out this exception
					TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, t.getMessage());
					// Any other failure is traced only and shows as GRAPH_NC; it is not passed to
					// passException.
					map.put(member != null ? member + ":" + ve.getName()
							: ve.getName(), resNLSB1.getString("GRAPH_NC"));
				}
			} else {
				// Put an error a consumer's map
				map.put(member != null ? member + ":" + ve.getName()
						: ve.getName(), resNLSB1.getString("GRAPH_ERR"));
			}
		}
	}

	/**
	 * 
	 * The DataRequester is responsible to load the counter tables which are
	 * necessary for the to its creation passed starting point. It has a loading
	 * queue, which holds the necessary timestamps, which actually are to load,
	 * till the thread shuts down or till a new load request is sent to the
	 * requester.
	 *
	 */
	private class DataRequester extends Thread {

		/** This will hold the timestamps to load */
		private ArrayList loadQueue = null;

		/** A ursor table to hold the counter tables referencing to the timestamps */
		private HashMap tableMap = null;

		/** Set this flag to true to exit from the thread in question */
		private boolean shutdown = false;

		/** Set to true when a new request engagement should be started */
		private boolean newRequest = false;

		/** The TODCounter object for the requested starting point */
		private TODCounter from = null;

		/** TODCounter object which was finally requested */
		private TODCounter latestTime = null;

		/**
		 * Instantiate the DataRequester
		 */
		public DataRequester() {
			// Per default the thread doesn't shut down
			shutdown = false;

			// Instantiate the thread
			setName("HealthHistoryConrtoller->DataRequester");

			// Except the VM stays up for other reasons, this won't end a VM
			setDaemon(true);

			// Create the loadQueue rsp. the tableMap
			loadQueue = new ArrayList();
			// tableMap maps a TODCounter to a SoftReference to its CounterTablePair, so cached
			// tables can be reclaimed under memory pressure.
			tableMap = new HashMap();
		}

		/**
		 * Call this method to force the DataRequester to exit
		 */
		public void shutdown() {
			try {
				// Set the shutdown flag to signal a thread exit
				shutdown = true;

				// Set the priority of this thread to low, to preserve the
				// system's
				// processor resources
				setPriority(Thread.MIN_PRIORITY);

				// Wake up the requester thread so that it can terminate itself
				interrupt();
			} catch (Throwable t) {
				// Be ignorant. This is just a catch-all block to keep other
				// important
				// threads and exception to rise
			}
		}

		/**
		 * Set the starting point related to the passed TODCounter object
		 * 
		 * @param startPoint
		 */
		public void setStartingPoint(TODCounter startPoint) {
			/*
			 * Get the index of the startPoint which was passed as an argument
			 * to this method
			 */
			int idx = Collections.binarySearch(historyTOC, startPoint);
			// The starting point is remembered even when it is not found in historyTOC. In that
			// case the queue is left untouched, but a new run is still triggered.
			from = startPoint;

			// The window covers positions idx up to idx + getMaxSnapshotCount() - 1, clipped to
			// the list size. Example: idx 10, maximum 5, size 12 loads positions 10 and 11. With
			// no consumers the maximum is 0 and nothing is queued.
			if (idx >= 0) {

				// An object of type TODCounter to hold the latest time requested to determine the endpoint for delta rsp. latest/oldest timestamp
				TODCounter to = null;

				// Flag variable, may be used several times.
				boolean needToAdd = false;

				TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HistoryHealth: Jumping to index " + idx);

				/*
				 * Run from the index position only to the to be loaded maximum
				 * snapshot limit (as a backline provided by the starting
				 * point).
				 */
				for (int i = idx; i < idx + getMaxSnapshotCount() && i < historyTOC.size(); i++) {
					// Get the TODCounter object to add to the queue
					TODCounter tod = (TODCounter) historyTOC.get(i);

					// Set the 'to' variable
					if (tod != null && (to == null || tod.compareTo(to) > 0)) {
						// to ends up as the latest timestamp in the window and serves as the upper
						// bound of the cleanup below.
						to = tod;
					}

					// First check: Add the item only if the item still isn't
					// available within the tableMap
					synchronized (tableMap) {
						// A timestamp is queued only if it is neither cached nor already queued,
						// so it never appears twice in the queue.
						needToAdd = !tableMap.containsKey(tod);
					}

					/*
					 * Second check: Add the item only if the item still isn't
					 * available within the loading queue, meaning already is
					 * marked for loading or even could have been loaded
					 */
					if (needToAdd) {
						synchronized (loadQueue) {
							needToAdd = !loadQueue.contains(tod);
						}
					}

					// Verified to be eligible for a loading operation
					if (needToAdd) {
						// Add the object to the queue
						synchronized (loadQueue) {
							loadQueue.add(tod);
						}

						// Trace out the processing state
						TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "HistoryHealth: Adding timestamp " + tod + " to the load queue");
					}
					/*
					 * Else we need to figure out if the SoftReference to the tables is no longer valid, means the garbage collector killed it in between
					 * This is only the case if we are not already adding the record to the loadQueue
					 */
					else {
						// A variable to hold the reference conected to the tod
						SoftReference ref = null;

						// Get the reference
						synchronized (tableMap) {
							// The entry exists but its tables were collected, so it is removed and
							// queued for a reload.
							ref = (SoftReference) tableMap.get(tod);
						}

						// If the reference is not null but the CounterTable is, then take action
						if (ref != null && ref.get() == null) {
							// Remove this entry
							synchronized (tableMap) {
								tableMap.remove(tod);
							}

							// Add the object to the loadQueue
							synchronized (loadQueue) {
								if (!loadQueue.contains(tod)) {
									loadQueue.add(tod);

									// Trace out the processing state
									TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "HistoryHealth: Adding timestamp "
											+ tod
											+ " due to cache dismisssal");
								}
							}
						}
					}
				}

				/*
				 * Do a cleanup after the new items were added to the queue
				 */
				synchronized (loadQueue) {
					// Loop and remove
					for (int i = 0; i < loadQueue.size(); i++) {
						// Get the object to scan
						TODCounter scan = (TODCounter) loadQueue.get(i);

						/*
						 * Remove the object only in the case its outside the
						 * interval between the starting point and the 'to'.
						 * The 'to' value points always to the latest request
						 * possibility, determined by the related
						 * MaxSnapshotCount.
						 */
						if (scan.compareTo(startPoint) < 0 || scan.compareTo(to) > 0) {
							// Pending loads outside [startPoint, to] are dropped, so jumping
							// elsewhere discards the old window's work.
							TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "HistoryHealth: Removing obsolete timestamp " + scan + " from the load queue");
							loadQueue.remove(i);
							// remove shifts later elements down, so the index is stepped back to
							// avoid skipping one.
							i--;
						}
					}

					// Do a final sort of the processing queue
					Collections.sort(loadQueue);
				}
			}

			// Set a flag to true and launch a new run
			newRequest = true;

			// Wake up the thread
			interrupt();
		}

		/**
		 * Get the current TODCounter representing the currently set starting
		 * point
		 * 
		 * @return The TODCounter in question
		 */
		public TODCounter getCurrentStartingPoint() {
			return from;
		}

		/**
		 * Clear the cached counter tables and restart the requester from the
		 * current starting point
		 */
		public void clearCache() {
			// Clear the tableMap
			synchronized (tableMap) {
				// With the map empty, the following setStartingPoint queues every timestamp of the
				// window again.
				tableMap.clear();
			}

			// Restarting the requester
			setStartingPoint(from);
		}

		public void run() {
			// Forever loop.........
			while (true) {
				// We finish the loop when the specific shutdown flag is set to
				// true
				if (shutdown) {
					// The distributor is shut down together with the requester, so dispose stops
					// both threads.
					if (distributor != null) {
						distributor.shutdown();
						distributor = null;
					}

					return;
				}

				// Use this flag to determine whether a launch of a data
				// distribution process is
				// necessary
				boolean distribute = false;

				// This is used to decide between getting a delta and/or an
				// abasolute snapshot
				boolean hasAbsolute = false;
				boolean hasDelta = false;

				// Sleep within a loop till a newRequest was sent
				while (!shutdown && !newRequest) {
					// This sleep acts as a 5 second poll. setStartingPoint and shutdown interrupt
					// it to wake the thread early.
					try {
						// Lets sleep for 5 secs waiting for something
						Thread.sleep(5 * 1000);
					} catch (InterruptedException ie) {
						// The run method might be waked up by an interrupt
						// do nothing ...
					}
				}

				// Processing flags: 2 is absolute, 1 is delta
				hasAbsolute = hasConsumerWithProcessing(2);
				// The modes are sampled once per request. Consumers added later cause a new
				// request through addConsumer.
				hasDelta = hasConsumerWithProcessing(1);

				// Trace out that a new data receival process starts now
				TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HistoryHealth: Starting new receive of data");

				// Check once again
				if (!shutdown) {
					// Set newRequest to false
					newRequest = false;

					// From here we have a request
					// If we don't have any request queued, there is nothing to
					// do, don't
					// do blow the heap for useless distributor objects
					if (loadQueue.isEmpty()) {
						// Because there seems not to be a new request, the old
						// distributor will
						// be signaled to shutdown
						if (distributor != null) {
							distributor.shutdown();
						}

						/*
						 * Restart the distributor only when we're not in a
						 * shutdown. This will be done because a shutdown
						 * import wins over a new distribution, since a
						 * consumer might want to dispose
						 */
						if (!shutdown) {
							// Create a new distributor and launch it
							distributor = new CounterDistributor(from, tableMap);
							// Everything in the window is already cached, so distribution starts
							// straight from the cache without any transfer.
							distributor.start();
						}

						/*
						 * Our job here is done. We jump to the top of the loop
						 * to idle a bit
						 */
						continue;
					}

					// Try to operate on the queue
					while (true) {
						// Were we shutdown meanwhile or is there a new request ?
						if (shutdown || newRequest) {
							// On a new request the loop restarts and re-reads the modes and
							// window. Tables loaded so far stay in tableMap.
							break;
						}

						// This is a placeholder for the top element on the
						// queue waiting
						// to take action onto
						TODCounter nextTOD = null;

						// Process the next element of the queue, leave the
						// loop when the queue is empty
						if (!loadQueue.isEmpty()) {
							// We will inform the world, that we will start data
							// transfer
							// now
							fireTransferStarted();

							// Get the first element within the loadQueue. The
							// reason is, that
							// I want to assure that the placeholder variable is
							// always set.
							// This won't exclude that a concurrent removal is
							// performed on
							// the element !
							synchronized (loadQueue) {
								nextTOD = (TODCounter) loadQueue.get(0);
							}

							// First check again for the object, which must not
							// be null
							if (nextTOD != null) {
								// Get the starting point from which data should
								// be loaded
								TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "HistoryHealth: Start to load data for " + nextTOD);

								// Get the data
								try {
									// If there is no history overview available
									// we can't act
									// upon anything
									if (historyTOC != null && !shutdown) {
										TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "HistoryHealth: Data is loaded from history timestamp " + nextTOD);

										// Try to get or create the data sink
										// object
										if (ensureSnapshotStore() && !shutdown) {
											// Variables to hold the CounterTables
											CounterTable deltaData = null;
											CounterTable absoluteData = null;

											// Allocatable data object holding
											// the references to
											// the CounterTables
											CounterTablePair tablePair = null;

											// Hold the result of the request
											// within the DataSnapshot object
											if (!shutdown) {
												// Check if there is any
												// resultList available
												FieldList rlReference = getResultList();

												// If there is a result list,
												// do it
												if (rlReference != null) {
													/*
													 * 'A' must be earlier than 'I'. First the 'A' value or absolute data should be retrieved. A delta request must follow the logic to use the earlier snapshot as an 'A' record delivery. So the a delta record with timestamp X will only work in combination with a absolute record with timestamp X-1.
													 */
													if (hasDelta) {
														/*
														 * Set an index position to get the previous TODCounter
														 */
														int idx = Collections.binarySearch(historyTOC, nextTOD);

														/*
														 * We need to fetch the previous TODCounter related to the current TODCounter just to set the interval
														 */
														if (idx > 0) {
															/*
															 * Get the previous TODCounter object
															 */
															TODCounter previous = (TODCounter) historyTOC.get(idx - 1);

															/*
															 * If we are changing the interval, we reset in advance the interval of the store in the backend and initiate by this call a relative path of the receiveStrategy
															 */
															if (latestTime == null || latestTime.compareTo(previous) != 0) {
																// A delta record at timestamp X only works after the
																// absolute record at the timestamp just before X has
																// been received into the store. The absolute fetch
																// is skipped when latestTime already equals that
																// previous timestamp. Example: with T4, T5 and T6 in
																// historyTOC, loading T5 first resets to T4,
																// receives it, then takes the delta at T5. Loading
																// T6 next finds previous == latestTime == T5 and
																// goes straight to the delta. This shortcut is why
																// the queue is sorted ascending.
																store.resetInterval(previous);
																// 68: single absolute receive
																store.receive(68, rlReference, previous);
																latestTime = previous;
															}
														}

														// Perform a receive delta record (73)
														deltaData = store.receive(73, rlReference, nextTOD);

														// Tell the counter
														// table to the
														// function library
														((DeltaFunctionsLibrary) getFunctionLibrary()).setSnapshotCounterTable(deltaData);

														// Set the latest time to the latest processed record
														latestTime = nextTOD;
													}

													/*
													 * Perform an absolute receive when absolute processors are active
													 */
													if (hasAbsolute) {
														// With both modes active, the absolute table comes
														// from the store's delta state, and the function
														// library keeps the delta table set above. Only pure
														// absolute mode hands the absolute table to the
														// library.
														if (hasDelta) {
															/*
															 * Determine the absolute shot taken for the previous delta data (70)
															 */
															absoluteData = store.receive(70, rlReference);
														} else {
															/*
															 * A pure absolute snapshot has no 'requiremnt' to be a lower then the TODCounter requested
															 */
															absoluteData = store.receive(68, rlReference, nextTOD);

															((DeltaFunctionsLibrary) getFunctionLibrary()).setSnapshotCounterTable(absoluteData);

															// Holds the latest timestamp which was received from the backend
															latestTime = nextTOD;
														}
													}
												}

												// Set the compound counter table
												// reference
												tablePair = new CounterTablePair(absoluteData, deltaData);

												// Put the reference into the table
												// map
												TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "HistoryHealth: Caching data for timestamp " + nextTOD);
												// The pair is cached even when one or both tables
												// are null. The distributor's check then treats the
												// missing table as not available.
												synchronized (tableMap) {
													tableMap.put(nextTOD, new SoftReference(tablePair));
													distribute = true;
												}
											}
										}
									}
								} catch (HostConnectionException hce) {
									/*
									 * Clean the whole queue and don't auto-retry this operation
									 */
									loadQueue.clear();

									// Give a warn out message box here and
									// don't
									// auto-retry this operation
									if (!shutdown) {
										/*
										 * Certain return/reason codes mean that no history data exists
										 */
										if ((hce.getReturnCode() == 4 && (hce.getReasonCode() == 1 || hce.getReasonCode() == 15)) ||
										(hce.getReturnCode() == 255 && hce.getReasonCode() == 45)) {
											/*
											 * No data exist, but we can invoke the fire no data just to show the information
											 */
											fireNoData();
										} else // Log the error to the Frontend
										{
											// Any other host error cancels the transfer and is
											// reported. Either way the queue was cleared above and
											// nothing is retried until a new starting point is
											// set.
											fireTransferCanceled();
											passException(hce);
										}
									}
								} catch (Throwable t) {
									// Trace out and report this error
									TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "HistoryHealth: Loading data for " + nextTOD + " failed: " + t);
									if (!shutdown && t instanceof Exception) {
										passException((Exception) t);
									}

									// Lets sleep for a second and retry that
									// way
									try {
										// The timestamp is still removed in the finally block, so
										// it is loaded again only when a later setStartingPoint
										// re-queues it.
										Thread.sleep(1 * 1000);
									} catch (Throwable t1) {
										// The run method might be waked up by
										// an
										// interrupt
										// do nothing ...
									}
								} finally {
									try {
										/*
										 * Remove the object which was just processed from the working queue independent from whether the optimized counter table could be
										 * allocated or not
										 */
										synchronized (loadQueue) {
											// Removal is by equality, so this works even if the
											// queue was re-sorted meanwhile.
											loadQueue.remove(nextTOD);
										}
									} catch (Throwable t) {
										// Try another time on the thread
									}
								}
							}

							// Launch a new distribution when data was cached
							if (distribute) {
								// Finally start distribution process
								TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HistoryHealth: Start distribution process");

								/*
								 * Because anything is in the queue, we have to shutdown the old data distributor, if any shall be in the queue
								 */
								if (distributor != null) {
									// Every cached timestamp restarts distribution. The new
									// distributor walks the whole window using whatever is cached,
									// so consumers receive data progressively.
									distributor.shutdown();
								}

								/*
								 * Restart the distributor only when we're not in a shutdown. This will be done because a shutdown import wins over a new distribution, since
								 * a consumer might want to dispose
								 */
								if (!shutdown) {
									// Create a new distributor and launch
									// it
									distributor = new CounterDistributor(from, tableMap);
									distributor.start();
								}
							}
						} else {
							break;
						}
					}

					// When we arrive here, the queue is empty or a shutdown or
					// a new request came in meanwhile
					if (getStartingPoint() != null) {
						// This also runs when the loop was left because of a new request or a
						// shutdown, not only when the queue is empty.
						fireTransferFinished(getStartingPoint(), 0, null);
					}
				}
			}
		}
	}

	// ===============================================================================================
	// Method declarations
	// ===============================================================================================

	/**
	 * Standard constructor for the initialization of the controller
	 */
	public HealthHistoryController(ManagedSessionPool msp) {
		// Call the inherited
		super();

		// The pool is mandatory. The requester thread started below runs until dispose.
		sourcePool = msp;

		// Check if the session is already in the session pool
		if (sourcePool == null) {
			throw new IllegalStateException("The session didn't belong to any session pool");
		}

		// Just touch the variables to let them survive possible optimization in
		// the
		// executable
		COPYRIGHT.length();

		// Create the receiver
		requester = new DataRequester();

		// Start the requester
		requester.start();
	}

	/**
	 * Add a new consumer to the consumer pool
	 * 
	 * @param consumer The new DataConsumer which will consume data from this
	 *            producer
	 */
	public void addConsumer(DataConsumer consumer) {
		if (consumer instanceof SnapshotDataConsumer) {
			TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL, "HealthHistoryController->addConsumer( " + ((SnapshotDataConsumer) consumer).getConfiguration().getName() + " )");
		}

		// Only HistoryDataConsumers are accepted
		if (consumer instanceof HistoryDataConsumer) {
			// Perflet consumers are not allowed for a history controller
			if (consumer instanceof PerfletDataConsumer) {
				// This rejection applies even when the consumer also implements
				// HistoryDataConsumer.
				throw new IllegalArgumentException("Consumers of type PerfletDataConsumer not supported");
			}

			// Delegate to inherited
			super.addConsumer(consumer);

			// If there is a consumer added with a must for a fresh restart
			if (requester != null && getStartingPoint() != null) {
				// Clear the cache
				requester.clearCache();

				/*
				 * And restart the distribution, not the transport, from this
				 * this point in time, since the likewise consumers will need
				 * their data as quickly as possible
				 */
				setStartingPoint(getStartingPoint());
			}
		} else {
			// Nice try ...
			throw new IllegalArgumentException("Consumer must be a HistoryDataConsumer");
		}
	}

	/**
	 * This method is used to dispose the whole class and all objects
	 * referencing to this object, meaning also the registered consumers
	 */
	public void dispose() {
		// requester.shutdown also stops the current distributor from within the requester's run
		// loop.
		TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL, "HealthHistoryController->dispose()");

		// Shut the requester down
		if (requester != null) {
			// Call the shutdown method
			requester.shutdown();

			// Remove the reference
			requester = null;
		}

		// Release the store
		if (store != null) {
			try {
				// Release the store
				store.release();

				// Remove the reference
				store = null;
			} catch (Throwable t) {
				// Just be ignorant !
			}
		}

		// Null the session pool reference
		sourcePool = null;

		// Delegate to inherited
		super.dispose();
	}

	/**
	 * This method will implement the on demand behavior of the access object
	 * store
	 * 
	 * @throws HostConnectionException An interaction error with the back-end
	 *             occurred
	 */
	protected boolean ensureSnapshotStore() throws HostConnectionException {
		// Check if there is any resultList available
		FieldList rlReference = getResultList();

		// Check if there is a demand for new snapshot store
		if ((hasNeedForNewSnapshotStore() || store == null) && rlReference != null) {
			// A store is only built when a result list exists. Otherwise a missing store makes
			// this return false and no data is loaded.
			Session snapSession = null;

			// Trace out the processing state
			TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HistoryHealthController: Needs to create snapshot store");

			// First release old store
			try {
				if (store != null) {
					store.release();
				}
			} catch (Throwable t) {
				// Ignore
			} finally {
				// Null the ssReference
				store = null;
			}

			/*
			 * Clear the requester's object cache, to clean the cache from
			 * objects which were loaded with the former snapshot store
			 */
			if (requester != null) {
				// When this runs on the requester thread, clearCache re-queues the whole window
				// and sets newRequest. The load loop therefore breaks after the current timestamp
				// and starts over with the new store.
				requester.clearCache();
			}

			// Try to receive a new snapshot store object
			try {
				// First lock a session
				snapSession = sourcePool.lockSession();

				// Depending upon the datasource information from monitored
				// object, use either a sysplex command or stick on the group
				// based DS
				if (DSExtractor.isSysplex(sourcePool.getDataSourceInformation()) && getMonitoredObject() != null) {
					// With a monitored object in a sysplex, group view uses one store name for all
					// objects. Otherwise the name includes the monitored object.
					if (hasGroupView()) {
						store = snapSession.createSnapshotStoreWithOptions(rlReference, "HistoryHealthControllerGroup", getMonitoredObject());
					} else {
						store = snapSession.createSnapshotStoreWithOptions(rlReference, "HistoryHealthController" + getMonitoredObject(), getMonitoredObject());
					}
				} else {
					store = snapSession.createSnapshotStore(rlReference, "HistoryHealthController");
				}

				/*
				 * When a forced main category was used, let the store know.
				 */
				if (mainCategory != null && store != null && store instanceof UDBSnapshotStore) {
					// Set the type
					((UDBSnapshotStore) store).setMainCategory(mainCategory);
				}

				// Trace out the processing
				TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HistoryHealthController: Creation of snapshot store was successful");

				// Store has been re-created, so reset the flag
				clearNeedForNewSnapshotStore();
			} catch (HostConnectionException hce) {
				// When a exception occurs, the store should reflect a null
				// value
				store = null;

				// Trace out the processing
				TraceRouter.println(TraceRouter.HEALTH, TraceRouter.TRACE, "HistoryHealthController: Creation of snapshot store failed!");

				// Pass the exception on
				passException(hce);
			} finally {
				if (snapSession != null) {
					// The session is held only while the store is created and is always returned
					// to the pool, even on failure.
					sourcePool.releaseSession(snapSession);
				}
			}
		}

		if (store != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return the maximum count needed for a group of registered consumers
	 * 
	 * @return The maximum snapshot count of all registered consumers
	 */
	protected int getMaxSnapshotCount() {
		// Our possible return value
		int ret = 0;

		// Returns 0 when no consumers are registered. The clone protects the iteration against
		// concurrent additions.
		Iterator i = ((ArrayList) getConsumers().clone()).iterator();
		while (i.hasNext()) {
			// Get the consumer
			HistoryDataConsumer hdc = (HistoryDataConsumer) i.next();

			// Determine the maximum snapshots count
			if (hdc.getMaximumSnapshotCount() > ret) {
				ret = hdc.getMaximumSnapshotCount();
			}
		}

		return ret;
	}

	/**
	 * Query-method to get the starting point for this controller
	 * 
	 * @return The TODCounter representing the starting point
	 */
	public TODCounter getStartingPoint() {
		// Null after dispose, or while no starting point has been set yet.
		TODCounter ret = requester != null ? requester.getCurrentStartingPoint() : null;
		TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL, "HealthHistoryController->getStartingPoint() returns " + ret);
		return ret;
	}

	/**
	 * Set a new monitored object to this controller. When the object changes,
	 * the cached data is cleared.
	 * 
	 * @param newObject The new monitored object
	 */
	public void setMonitoredObject(String newObject) {
		// Check if we are in a restart situation. Just forget about it when we
		// are in an initial start of the controller
		if (newObject != null && getMonitoredObject() != null) {
			// If there is a requestor available, continue
			if (requester != null && getStartingPoint() != null) {
				// When we have an other object, clear the cache
				if (!newObject.equals(getMonitoredObject())) {
					// Clear the cache
					requester.clearCache();
				}
			}
		}

		// Delegate to inherited
		super.setMonitoredObject(newObject);
	}

	/**
	 * Force the main data category used for the snapshot store
	 * 
	 * @param category The new main data category used to ensure the new store
	 */
	public void forceMainDataCategory(String category) {
		// Remember the new categorie for later
		mainCategory = category;

		// If the store is already available
		if (store != null && store instanceof UDBSnapshotStore) {
			// Set the type
			((UDBSnapshotStore) store).setMainCategory(mainCategory);
		}
	}

	/**
	 * Set the starting point for this controller
	 * 
	 * @param from The TODCounter representing the starting point
	 */
	public void setStartingPoint(TODCounter from) {
		TraceRouter.println(TraceRouter.HEALTH, TraceRouter.CALL, "HealthHistoryController->setStartingPoint( " + from + " )");

		// The method is not accepting null values as a parameter
		if (from == null) {
			// Before setHistoryTOC has been called, the request is dropped rather than remembered.
			throw new IllegalArgumentException("The TODCounter can't be null");
		}

		// Set the starting point
		if (requester != null) {
			// Set requester starting point
			if (historyTOC != null) {
				requester.setStartingPoint(from);
			}
		} else {
			// Too late
			throw new IllegalStateException("The controller was disposed before");
		}
	}

	/**
	 * This method will set the history time stamps for which the overview
	 * should be taken each time when a new data view is used
	 * 
	 * @param historyTOCentries The list which holds the time stamps
	 */
	public void setHistoryTOC(TODCounter[] historyTOCentries) {
		/*
		 * If the passed array isn't null, convert the TODCounter array to in
		 * ArrayList
		 */
		if (historyTOCentries != null) {
			// Create the new list
			ArrayList dummy = new ArrayList();

			// Add the entries to the new list
			for (int i = 0; i < historyTOCentries.length; i++) {
				// The list is used with binarySearch, so the entries must be in ascending
				// TODCounter order. The field is replaced as a whole, and a null argument keeps
				// the previous list.
				dummy.add(historyTOCentries[i]);
			}

			// Set the member
			historyTOC = dummy;
		}
	}
}
