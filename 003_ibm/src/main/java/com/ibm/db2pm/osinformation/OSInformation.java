/*
 * Builds a frame that shows operating-system information or status for a subsystem through a
 * central snapshot display. The display is configured from an XML GUI definition and from filter
 * markers derived from the frame mode and the reported operating system. When the filters include
 * SOLARIS or AIX+LINUX, an inner calculator is attached to the display as both counter calculator
 * and call-area layouter. It turns cumulative disk counters of consecutive REPOSDST snapshots into
 * per-interval "ws"-prefixed counters and utilization values, and computes CPU percentages from
 * two successive root tables of the same member. A single event handler receives frame actions and
 * display callbacks, adds controls to the disk statistics and processes page toolbars once they
 * are laid out, and switches on-demand loading of process data. Each refresh clears or sets the
 * history timestamp on the display first, and the calculator reads that timestamp to pick history
 * or wall-clock time.
 */
package com.ibm.db2pm.osinformation;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.framework.application.AsynchronousRequester;
import com.ibm.db2pm.framework.application.CentralSnapshotCallbackAdapter;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.RequesterCallbackAdapter;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OSInformation extends CommonISFrame {
	private final static long serialVersionUID = 1L;
	/**
	 * Shared resource bundle for every title, label text and message format used here, including
	 * those built by the inner classes.
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/** The page marker for processes */
	protected final static String PAGE_PRCESSES = "OSIPROCESSES";
	/** The page marker for disk statistics */
	protected final static String PAGE_DISKSTAT = "OSIDISKUTIL";
	/** The command marker for processes load */
	protected final static String CMD_PROCESSLOAD = "cmd.load.processes";

	/** The XML node with the GUI definitions */
	private Element m_guiNode = null;
	/**
	 * Lazily built panel holding the times panel above the snapshot display; it becomes the
	 * content of the frame.
	 */
	private JPanel m_detailMainPanel = null;
	/**
	 * Label added to the disk statistics page toolbar; the delta calculator writes the
	 * elapsed-interval text into it.
	 */
	private JLabel m_diskStatLabel = null;
	/**
	 * Label returned as the call area by the delta calculator; it always carries the same text as
	 * the disk statistics label.
	 */
	private JLabel m_callAreaLabel = null;

	/**
	 * Status-line icon label, created lazily by RequesterStatusHandler and shared by every handler
	 * instance so the same object is added and removed.
	 */
	protected JLabel m_receiveLabel = null;

	/**
	 * Created once by getSnapshotDisplay; later calls return this same instance.
	 */
	private OSISnapshotDisplay m_snapshotDisplay = null;
	/**
	 * Cached result of getFilterDefinitions, so the mode and operating-system checks run once per
	 * frame.
	 */
	private String[] m_filterDefinitions = null;
	/**
	 * Single handler instance, so dispose can detach exactly the listener that initialize
	 * attached.
	 */
	private EventHandler m_eventHandler = null;
	/**
	 * Kept for the same reason as the event handler: removeWindowListener needs the instance that
	 * was added.
	 */
	private WindowListener m_windowListener = null;

	/**
	 * A implementation of the <code>com.ibm.db2pm.controller.application.CounterCalculator</code>
	 * interface that calculates the difference between the values of logical *DELTA
	 * data sets.
	 *
	 */
	private class DeltaCounterCalculator implements CallAreaLayouter, CounterCalculator, CounterCalculatorDataExtension {
		/** Marker for standard operating systems (not AIX/Solaris specific) */
		public final static int MODE_OTHER = 0;
		/** Marker for AIX and Linux */
		public final static int MODE_AIXLINUX = 1;
		/** Marker for Solaris */
		public final static int MODE_SOLARIS = 2;

		/**
		 * Rows of the previous REPOSDST snapshot; each new snapshot is compared against them
		 * device by device.
		 */
		private Vector m_lastSnapshot = null;
		/**
		 * Selects which disk counters are differenced and how utilization is derived; MODE_OTHER
		 * is never passed in by getSnapshotDisplay.
		 */
		private int m_mode = MODE_OTHER;
		/**
		 * Time of the previous REPOSDST snapshot, either wall-clock milliseconds or converted
		 * history ticks.
		 */
		private long m_lastTimeStamp = 0l;
		/**
		 * Whether the previous snapshot was a history snapshot; a change between live and history
		 * data discards the interval.
		 */
		private boolean m_isInHistory = false;
		/**
		 * Latest-snapshot string of the last root table processed; a repeated value means the
		 * table is skipped.
		 */
		private String m_performanceLatest = null;
		/**
		 * MEMBER value of the newest performance table; deltas are only formed between tables of
		 * the same member.
		 */
		private String m_memberLatest = null;
		/**
		 * Older of the two performance tables used for CPU deltas; null until two tables of the
		 * same member have arrived.
		 */
		private Hashtable m_performance1 = null;
		/**
		 * Newest performance table; the calculated "ws" counters are stored into it.
		 */
		private Hashtable m_performance2 = null;
		/**
		 * Reused locator; it is created on the first root table and only re-pointed at later ones.
		 */
		private StandardCounterLocator m_standardLocator = null;

		/**
		 * The mode must be MODE_AIXLINUX or MODE_SOLARIS for any disk deltas to be produced.
		 */
		public DeltaCounterCalculator(int mode) {
			super();
			m_mode = mode;
		}

		/**
		 * @see com.ibm.db2pm.controller.application.CounterCalculatorDataExtension#setRootCounterTable(com.ibm.db2pm.hostconnection.snapshot.CounterTable)
		 */
		public void setRootCounterTable(CounterTable rootData) {
			// Keeps the pair of performance tables for CPU deltas current. A table is taken only
			// when its latest-snapshot string differs from the last one seen, so repeated
			// deliveries do not collapse the pair.
			Hashtable newTable = null;
			RepeatingBlock repos = null;
			boolean success = false;

			// Any failure, such as a missing REPOS block, is swallowed and leaves success false,
			// so the stored tables stay untouched.
			try {
				if (rootData != null) {
					if ((rootData.getLatest() != null) && ((m_performanceLatest == null) || (!rootData.getLatestAsString().equals(this.m_performanceLatest)))) {
						if (this.m_standardLocator == null)
							this.m_standardLocator = new StandardCounterLocator(rootData);
						else
							this.m_standardLocator.setCounterTable(rootData);

						this.m_performanceLatest = rootData.getLatestAsString();

						// Only the first row of the REPOS repeating block is used; an empty block
						// leaves newTable null and nothing changes.
						repos = (RepeatingBlock) this.m_standardLocator.getCounter("REPOS");

						if (repos.length() >= 1)
							newTable = repos.getTableAt(0).getAsHashtable();

						success = true;
					}
				}
			} catch (Throwable thr) {
			}

			// Same member: the previous newest table becomes the older one, giving a delta pair.
			// Another member: the older table is dropped, so no delta mixes members and CPU
			// counters return null until the next table of that member arrives.
			if ((success) && (newTable != null)) {
				if ((this.m_memberLatest != null) && (newTable.get("MEMBER").toString().equals(this.m_memberLatest)))
					this.m_performance1 = this.m_performance2;
				else {
					this.m_performance1 = null;
					this.m_memberLatest = newTable.get("MEMBER").toString();
				}

				this.m_performance2 = newTable;
			}
		}

		/**
		 * @see com.ibm.db2pm.controller.application.CounterCalculatorDataExtension#setDrillDownConditions(java.util.Vector)
		 */
		public void setDrillDownConditions(Vector drillDownConditions) {
		}

		/**
		 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#layoutCallArea(java.lang.String)
		 */
		public JComponent layoutCallArea(String callAreaID) {
			// Starts the call area with the generic info text, because no interval is known at
			// layout time.
			adjustDeltaTimeLabels(0l);
			return getDeltaCallAreaLabel();
		}

		/**
		 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#toHTMLString(java.lang.String,
		 *      javax.swing.JComponent)
		 */
		public String toHTMLString(String callAreaID, JComponent callArea) {
			// Only the PMCADELTATIME call area has HTML text, the label's current text; any other
			// ID yields an empty string.
			String ret = "";

			if ((callAreaID != null) && (callAreaID.equalsIgnoreCase("PMCADELTATIME")))
				ret = ((JLabel) callArea).getText();

			return ret;
		}

		/**
		 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String,
		 *      java.util.Vector)
		 */
		public Vector calculateCounter(String symbname, Vector receivedValues) {
			// Only REPOSDST is processed; the returned vector is always the received one. Its rows
			// may have gained "ws", "wst" and utilization counters in place.
			Vector ret = receivedValues;

			if ((symbname != null) && (symbname.equalsIgnoreCase("REPOSDST"))) {
				// The first snapshot only records the time, since there is nothing to compare
				// against yet; from then on each snapshot is compared with its predecessor.
				if (m_lastSnapshot != null)
					calculateDeltaValues(receivedValues);
				else
					this.m_lastTimeStamp = System.currentTimeMillis();

				// Stored after the deltas are computed, so the next call compares against this
				// snapshot's raw rows.
				this.m_lastSnapshot = receivedValues;
			}

			return ret;
		}

		/**
		 * Calculate the delta values
		 *
		 * @param newReceiedValues
		 */
		private void calculateDeltaValues(Vector newReceiedValues) {
			// A non-null history timestamp means a history snapshot is shown; its time replaces
			// the wall clock.
			TODCounter histTOD = ((OSISnapshotDisplay) getSnapshotDisplay()).getHistoryTimestamp();
			boolean isHist = (histTOD != null);

			long now = (histTOD != null) ? UtilityCollection.convertTODtoTicks(histTOD.getValue()) : System.currentTimeMillis();

			// Absolute difference, so stepping backwards through history still yields a positive
			// interval. Live example: snapshots 65000 ms apart give diff 65000 and a label of 65
			// seconds (1 minute 5 seconds).
			long diff = Math.abs(now - this.m_lastTimeStamp);
			this.m_lastTimeStamp = now;

			// Switching between live and history data makes the interval meaningless, so diff is
			// zeroed and the label shows the info text. Zero diff also makes the utilization below
			// fall back to the zero-valued counter.
			if (isHist != this.m_isInHistory) {
				diff = 0;
				adjustDeltaTimeLabels(0);
				this.m_isInHistory = isHist;
			} else
				adjustDeltaTimeLabels(diff / 1000);

			// Rows are paired by DSDEVICEID; rows lacking a device ID whose attribute is 64 are
			// skipped on either side, and only new rows with a matching previous row get delta
			// counters.
			for (int i = 0; i < newReceiedValues.size(); i++) {
				Hashtable newRow = (Hashtable) newReceiedValues.get(i);
				Counter newDeviceID = (Counter) newRow.get("DSDEVICEID");

				if ((newDeviceID == null) || (newDeviceID.getAttribute() != 64))
					continue;

				for (int j = 0; j < this.m_lastSnapshot.size(); j++) {
					Hashtable prevRow = (Hashtable) this.m_lastSnapshot.get(j);
					Counter prevDeviceID = (Counter) prevRow.get("DSDEVICEID");

					if ((prevDeviceID == null) || (prevDeviceID.getAttribute() != 64))
						continue;

					if (prevDeviceID.equals(newDeviceID)) {
						// Differences the cumulative transfer, read, I/O and I/O-time counters;
						// each call adds a "ws"-prefixed counter to the new row.
						if (this.m_mode == MODE_AIXLINUX) {
							calculateDeltaValue(newRow, prevRow, "DSKBTRANS");
							calculateDeltaValue(newRow, prevRow, "DSKBREAD");
							calculateDeltaValue(newRow, prevRow, "DSTOTALIO");
							calculateDeltaValue(newRow, prevRow, "DSIOCOUNTER");
							calculateDeltaValue(newRow, prevRow, "DSAVGIOTIME");

							// utilization calculation for AIX/Linux
							if (newRow.containsKey("wsDSIOCOUNTER")) {
								Counter wsCounter = null;

								if (diff != 0) {
									Counter dsio = (Counter) newRow.get("wsDSIOCOUNTER");

									if (dsio instanceof DecimalCounter) {
										// The decimal branch keeps two decimal places in the
										// result.
										double utilization = ((DecimalCounter) dsio).getValue() / diff * 100;
										wsCounter = new DecimalCounter("wsDSUTILIZATION", 0, (short) 64, Math.min(utilization, 100), 2);
									} else if (dsio instanceof LongCounter) {
										// The cast to double comes before the division, so 250 /
										// 1000 yields 0.25 and not 0.
										double utilization = (double) ((LongCounter) dsio).getValue() / diff * 100;
										wsCounter = new DecimalCounter("wsDSUTILIZATION", 0, (short) 64, Math.min(utilization, 100));
									} else
										TraceRouter.println(TraceRouter.OSINFO, TraceRouter.ERROR,
												"OSInformation: Unexcpected Counter type: " + dsio.getClass().getName());
								} else
									wsCounter = new DecimalCounter("wsDSUTILIZATION", 0, (short) 195, 0d, 0);

								if (wsCounter != null)
									newRow.put(wsCounter.getName(), wsCounter);
							}

							// Once the matching previous row is handled, the scan of previous rows
							// stops.
							break;
						} else if (this.m_mode == MODE_SOLARIS) {
							// Differences the written, read, read-count, write-count, read-time
							// and write-time counters.
							calculateDeltaValue(newRow, prevRow, "DSKBWRITTEN");
							calculateDeltaValue(newRow, prevRow, "DSKBREAD");
							calculateDeltaValue(newRow, prevRow, "DSREADS");
							calculateDeltaValue(newRow, prevRow, "DSWRITES");
							calculateDeltaValue(newRow, prevRow, "DSRTIME");
							calculateDeltaValue(newRow, prevRow, "DSWTIME");

							// utilization calculation for Solaris
							if ((newRow.containsKey("wsDSRTIME")) && (newRow.containsKey("wsDSWTIME"))) {
								Counter wsCounter = null;

								if (diff != 0) {
									Counter dsr = (Counter) newRow.get("wsDSRTIME");
									Counter dsw = (Counter) newRow.get("wsDSWTIME");

									if ((dsr instanceof DecimalCounter) && (dsw instanceof DecimalCounter)) {
										double iotimeSum = ((DecimalCounter) dsr).getValue() + ((DecimalCounter) dsw).getValue();
										double utilization = iotimeSum / diff * 100;
										wsCounter = new DecimalCounter("wsDSUTILIZATION", 0, (short) 64, utilization, 2);
									} else if ((dsr instanceof LongCounter) && (dsw instanceof LongCounter)) {
										long iotimeSum = ((LongCounter) dsr).getValue() + ((LongCounter) dsw).getValue();
										// multiply before dividing to keep the integer percentage
										long utilization = iotimeSum * 100 / diff;
										wsCounter = new LongCounter("wsDSUTILIZATION", 0, (short) 64, utilization);
									} else
										TraceRouter.println(TraceRouter.OSINFO, TraceRouter.ERROR,
												new StringBuilder("OSInformation: Unexpected Counter type: dsr[").append(dsr.getClass().getName()).append("] dws[")
														.append(dsw.getClass().getName()).append("]").toString());
								} else
									wsCounter = new DecimalCounter("wsDSUTILIZATION", 0, (short) 195, 0d, 0);

								if (wsCounter != null)
									newRow.put(wsCounter.getName(), wsCounter);
							}
						}

						// Ends the scan of previous rows for this device in either mode.
						break;
					}
				}
			}
		}

		/**
		 * Calculate a dedicated counter field
		 *
		 * @param newRow
		 * @param prevRow
		 * @param counterName
		 */
		private void calculateDeltaValue(Hashtable newRow, Hashtable prevRow, String counterName) {
			// Stores a "ws"-prefixed counter holding the absolute difference between the new and
			// old value. Both counters must be present with attribute 64, otherwise nothing is
			// added.
			Counter newValue = (Counter) newRow.get(counterName);
			Counter oldValue = (Counter) prevRow.get(counterName);

			if ((newValue == null) || (newValue.getAttribute() != 64))
				return;

			if ((oldValue == null) || (oldValue.getAttribute() != 64))
				return;

			Counter ret = null;

			// The host type selects the cast: 10 is read as DecimalCounter, 9 as LongCounter, 5 as
			// IntCounter. Any other type adds no counter.
			if (newValue.getHostType() == 10) {
				double res = Math.abs(((DecimalCounter) newValue).getValue() - ((DecimalCounter) oldValue).getValue());

				// For time-like counters, an extra "wst"-prefixed TOD counter is stored as well;
				// the delta is multiplied by 1000 before being converted with convertMicrosToTOD.
				// Example: a DSRTIME delta of 2.5 passes 2500.
				if ((counterName.equalsIgnoreCase("DSRTIME")) || (counterName.equalsIgnoreCase("DSWTIME"))
						|| (counterName.equalsIgnoreCase("DSIOCOUNTER")) || (counterName.equalsIgnoreCase("DSAVGIOTIME"))) {
					TODCounter timeCounter = new TODCounter(new StringBuilder("wst").append(newValue.getName()).toString(), 0, (short) 64, UDBToolBox.convertMicrosToTOD((long) (res * 1000)), 6);
					newRow.put(timeCounter.getName(), timeCounter);

				}
				// The "ws" counter keeps the source counter's ID and decimal format. Example:
				// 1500.0 new and 1200.0 old gives 300.0.
				ret = new DecimalCounter(new StringBuilder("ws").append(newValue.getName()).toString(), newValue.getID(), (short) 64, res,
						((DecimalCounter) newValue).getFormat());
			} else if (newValue.getHostType() == 9) {
				// Long delta; the time-counter list here covers DSRTIME, DSWTIME and DSIOCOUNTER.
				long res = Math.abs(((LongCounter) newValue).getValue() - ((LongCounter) oldValue).getValue());

				if ((counterName.equalsIgnoreCase("DSRTIME")) || (counterName.equalsIgnoreCase("DSWTIME"))
						|| (counterName.equalsIgnoreCase("DSIOCOUNTER"))) {
					TODCounter timeCounter = new TODCounter(new StringBuilder("wst").append(newValue.getName()).toString(), 0, (short) 64, UDBToolBox.convertMicrosToTOD((long) (res * 1000.0)), 6);
					newRow.put(timeCounter.getName(), timeCounter);
				}
				ret = new LongCounter(new StringBuilder("ws").append(newValue.getName()).toString(), newValue.getID(), (short) 64, res);
			} else if (newValue.getHostType() == 5) {
				// Int deltas get no companion time counter.
				int res = Math.abs(((IntCounter) newValue).getValue() - ((IntCounter) oldValue).getValue());
				ret = new IntCounter(new StringBuilder("ws").append(newValue.getName()).toString(), newValue.getID(), (short) 64, res, 5);
			}

			// Adding to newRow overwrites any earlier "ws" counter of the same name in that row.
			if (ret != null)
				newRow.put(ret.getName(), ret);
		}

		/**
		 * Updates the delta time labels.
		 *
		 * @param diff the elapsed time in seconds
		 */
		private void adjustDeltaTimeLabels(long diff) {
			String labelText = null;

			// The info text is shown when the interval is zero or when the CPU performance pair is
			// not complete yet.
			if ((diff == 0) || (this.m_performance1 == null) || (this.m_performance2 == null))
				labelText = OSInformation.resNLSB1.getString("OSI_DISKSTAT_DELTAINFO");
			else {
				// Splits seconds into hours, minutes and seconds. Example: 3725 gives h=1, m=2,
				// s=5, so the hours-minutes-seconds format is used; 65 gives m=1, s=5 and the
				// minutes-seconds format.
				Integer h = new Integer((int) (diff / 3600));
				Integer m = new Integer((int) ((diff % 3600) / 60));
				Integer s = new Integer((int) (diff % 60));

				if (h.intValue() > 0)
					labelText = MessageFormat.format(OSInformation.resNLSB1.getString("OSI_DISKSTATTIME_HMS"), h, m, s);
				else if (m.intValue() > 0)
					labelText = MessageFormat.format(OSInformation.resNLSB1.getString("OSI_DISKSTATTIME_MS"), m, s);
				else
					labelText = MessageFormat.format(OSInformation.resNLSB1.getString("OSI_DISKSTATTIME_S"), s);

				// Two leading spaces separate the text from the preceding toolbar separator.
				labelText = new StringBuilder("  ").append(labelText).toString();
			}

			// Both labels and their tooltip and accessible texts are kept identical, so the
			// toolbar and the call area always show the same interval.
			getDeltaDiskStatisticsLabel().setText(labelText);
			getDeltaDiskStatisticsLabel().setToolTipText(labelText);
			getDeltaDiskStatisticsLabel().getAccessibleContext().setAccessibleDescription(labelText);
			getDeltaCallAreaLabel().setText(labelText);
			getDeltaCallAreaLabel().setToolTipText(labelText);
			getDeltaCallAreaLabel().getAccessibleContext().setAccessibleDescription(labelText);
		}

		/**
		 * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String,
		 *      java.lang.String)
		 */
		public Counter calculateCounter(String symbname, String dsgMemberName) {
			// The member name is ignored; results come from the single stored performance pair.
			return calculateCounter(symbname);
		}

		/**
		 * The counterCalculator interface
		 */
		public Counter calculateCounter(String symbname) {
			// Returns null unless both performance tables exist and the name is one of the
			// supported "ws" CPU counters; any failure during the calculation also ends in null.
			Counter ret = null;

			try {
				if ((symbname != null) && (this.m_performance1 != null) && (this.m_performance2 != null)) {
					// Count-like CPU counters are returned as the plain difference between the
					// newer and the older table; the "ws" prefix is stripped to find the source
					// counter.
					if ((symbname.equalsIgnoreCase("wsTOTALCPUCONTEXTSWITCHES")) || (symbname.equalsIgnoreCase("wsTOTALCPUPAGESPAGEDIN"))
							|| (symbname.equalsIgnoreCase("wsTOTALCPUPAGESPAGEDOUT"))) {
						calculateDeltaValue(this.m_performance2, this.m_performance1, symbname.substring(2));
						ret = (Counter) this.m_performance2.get(symbname);
					} else if ((symbname.equalsIgnoreCase("wsTOTALCPUUSERTIME")) || (symbname.equalsIgnoreCase("wsTOTALCPUSYSTEMTIME"))
							|| (symbname.equalsIgnoreCase("wsTOTALCPUIDLETIME")) || (symbname.equalsIgnoreCase("wsTOTALCPUWAITTIME"))) {
						// The total CPU time delta is the denominator for all four percentages. It
						// is computed only once per newest table, because the "ws" entry stays in
						// that table.
						if (!this.m_performance2.containsKey("wsTOTALCPUTIME"))
							calculateDeltaValue(this.m_performance2, this.m_performance1, "TOTALCPUTIME");

						calculateDeltaValue(this.m_performance2, this.m_performance1, symbname.substring(2));
						ret = (Counter) this.m_performance2.get(symbname);

						// Long deltas become percentages of the total. Example: a user-time delta
						// of 30 with a total delta of 120 gives 25.00; a zero total gives a zero
						// counter with attribute 195.
						if (ret instanceof LongCounter) {
							double val1 = ((LongCounter) ret).getValue();
							double val2 = ((LongCounter) this.m_performance2.get("wsTOTALCPUTIME")).getValue();

							if (val2 != 0) {
								ret = new DecimalCounter(ret.getName(), 0, (short) 64, val1 / val2 * 100D, 2);
							} else
								ret = new DecimalCounter(ret.getName(), 0, (short) 195, 0d);
						}
					}
				}
			} catch (Throwable thr) {
			}

			return ret;
		}

		/**
		 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#clearCallAreaValues(javax.swing.JComponent,
		 *      java.lang.String)
		 */
		public void clearCallAreaValues(JComponent callArea, String callAreaID) {
		}

		/**
		 * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#setCallAreaValues(javax.swing.JComponent,
		 *      java.lang.String)
		 */
		public void setCallAreaValues(JComponent callArea, String callAreaID) {
		}
	}

	/**
	 * A callback handler that is used for asynchronous data receive.
	 *
	 */
	private class RequesterStatusHandler extends RequesterCallbackAdapter {
		/**
		 * The checkbox whose text and enabled state mirror the request state.
		 */
		protected JCheckBox m_checkBox = null;
		protected String m_normalText = null;
		protected String m_requestText = null;

		/**
		 * @param checkbox
		 * @param requestText
		 */
		public RequesterStatusHandler(JCheckBox checkbox, String requestText) {
			// The checkbox text must already be set, because it is captured here as the text
			// restored when a request finishes.
			super();
			this.m_checkBox = checkbox;
			this.m_normalText = this.m_checkBox.getText();
			this.m_requestText = requestText;
		}

		/**
		 * @see com.ibm.db2pm.framework.application.RequesterCallback#requestStarted(com.ibm.db2pm.framework.application.AsynchronousRequester)
		 */
		@Override
		public void requestStarted(AsynchronousRequester source) {
			// Swing changes go through invokeLater so they run on the event dispatch thread,
			// whatever thread reports the request.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					RequesterStatusHandler.this.m_checkBox.setEnabled(false);
					RequesterStatusHandler.this.m_checkBox.setText(RequesterStatusHandler.this.m_requestText);
					getStatusLine().addObject(getReceiveIconLabel());
				}
			});
		}

		/**
		 * @see com.ibm.db2pm.framework.application.RequesterCallback#requestFinished(com.ibm.db2pm.framework.application.AsynchronousRequester)
		 */
		@Override
		public void requestFinished(AsynchronousRequester source) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					RequesterStatusHandler.this.m_checkBox.setEnabled(true);
					RequesterStatusHandler.this.m_checkBox.setText(RequesterStatusHandler.this.m_normalText);
					getStatusLine().removeObject(getReceiveIconLabel());
				}
			});
		}

		/**
		 * @see com.ibm.db2pm.framework.application.RequesterCallback#handleRequestError(com.ibm.db2pm.framework.application.AsynchronousRequester,
		 *      java.lang.Throwable)
		 */
		@Override
		public boolean handleRequestError(AsynchronousRequester source, Throwable thr) {
			// Errors are reported through the frame's exception handling; the handler returns true
			// in every case.
			handleExceptionPublic(thr);
			return true;
		}

		/**
		 * @return the label for the asynchronous receive.
		 */
		protected JLabel getReceiveIconLabel() {
			// Created once and stored in the frame field, so every handler adds and removes the
			// same status-line label.
			if (m_receiveLabel == null) {
				ImageIcon icon = new ImageIcon(getClass().getResource("/refresh.gif"));

				// Waits until the icon image is loaded before the label is built; load failures
				// are ignored and the label is still created.
				MediaTracker tracker = new MediaTracker(OSInformation.this);

				try {
					tracker.addImage(icon.getImage(), 0);
					tracker.waitForAll();
				} catch (Throwable thr) {
				}

				m_receiveLabel = new JLabel();
				m_receiveLabel.setName("Label with current receive status");
				m_receiveLabel.setText("");
				m_receiveLabel.setIcon(icon);
				m_receiveLabel.setToolTipText(OSInformation.resNLSB1.getString("FRAMEWORK_ASYNCWAIT"));
			}

			return m_receiveLabel;
		}
	}

	private class EventHandler extends CentralSnapshotCallbackAdapter implements ActionListener {

		public EventHandler() {
			super();
		}

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			// The process load checkbox switches auto refresh of the processes requester.
			// Selecting it also refreshes at once and enables the other toolbar buttons; clearing
			// it disables them.
			String cmd = event.getActionCommand();

			if ((cmd != null) && (cmd.equals(CMD_PROCESSLOAD))) {
				JCheckBox source = (JCheckBox) event.getSource();
				AsynchronousRequester requester = getSnapshotDisplay().getAsynchronousRequester(PAGE_PRCESSES);

				if (requester != null) {
					setButtonsEnabled(source, source.isSelected());

					requester.setAutoRefresh(source.isSelected());

					if (source.isSelected())
						requester.refresh();
				}
			}
			// Every event, including the checkbox event above, is passed on to the base frame. A
			// data sharing group selection from the snapshot toolbar also triggers a live refresh
			// afterwards.
			if (event.getSource() instanceof XMLSnapshotTB) {
				if (event.getActionCommand().equalsIgnoreCase("toolbar.dsgcombobox")) {
					passActionEventToCommonISFrame(event);
					refreshDataEvent(event);
				} else
					passActionEventToCommonISFrame(event);
			} else
				passActionEventToCommonISFrame(event);
		}

		/**
		 * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleException(java.lang.Object,
		 *      java.lang.Throwable)
		 */
		@Override
		public void handleException(Object source, Throwable thr) {
			handleExceptionPublic(thr);
		}

		/**
		 * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleEvent(java.util.EventObject)
		 */
		@Override
		public void handleEvent(EventObject evt) {
			// Only action events from the display are forwarded; other event types are dropped.
			if (evt instanceof ActionEvent)
				passActionEventToCommonISFrame((ActionEvent) evt);
		}

		/**
		 * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#pageLayouted(java.lang.String,
		 *      java.awt.Container, com.ibm.db2pm.hostconnection.counter.Counter[])
		 */
		@Override
		public void pageLayouted(String symbName, Container page, Counter[] identifiers) {
			// Toolbar changes are queued with invokeLater, and setData passes the toolbar into the
			// anonymous Runnable. On the disk statistics page the delta label is appended after a
			// separator.
			if (OSInformation.PAGE_DISKSTAT.equalsIgnoreCase(symbName)) {
				JTableToolBar toolBar = getTableToolbar(page);

				if (toolBar != null) {
					SwingUtilities.invokeLater(new Runnable() {
						private JTableToolBar m_toolBar = null;

						public Runnable setData(JTableToolBar tb) {
							this.m_toolBar = tb;
							return this;
						}

						public void run() {

							this.m_toolBar.addSeparator();
							this.m_toolBar.add(getDeltaDiskStatisticsLabel());
						}
					}.setData(toolBar));
				}
			} else if (OSInformation.PAGE_PRCESSES.equalsIgnoreCase(symbName)) {
				// On the processes page a load checkbox is appended and the other buttons start
				// disabled, because process data is not loaded until the box is checked. The
				// checkbox text is set before the status handler is built, so the handler captures
				// it as its normal text.
				final JTableToolBar toolBar = getTableToolbar(page);

				if (toolBar != null) {
					SwingUtilities.invokeLater(new Runnable() {
						private JTableToolBar m_toolBar = null;
						private String m_command = null;
						private String m_text = null;

						public Runnable setData(JTableToolBar tb, String cmd, String txt) {
							this.m_toolBar = tb;
							this.m_command = cmd;
							this.m_text = txt;
							return this;
						}

						public void run() {
							AsynchronousRequester requester = getSnapshotDisplay().getAsynchronousRequester(PAGE_PRCESSES);
							JCheckBox checkBox = new JCheckBox();

							setButtonsEnabled(this.m_toolBar, false);
							checkBox.setName("Load data checkbox");
							checkBox.setText(this.m_text);
							checkBox.setActionCommand(this.m_command);
							checkBox.addActionListener(getEventHandler());
							this.m_toolBar.addSeparator();
							this.m_toolBar.add(checkBox);

							// Without a requester the checkbox is still added, but no status
							// handler is registered.
							if (requester != null)
								requester.registerCallback(new RequesterStatusHandler(checkBox, resNLSB1.getString("OSI_RECEIVINGPROC")));
						}
					}.setData(toolBar, CMD_PROCESSLOAD, resNLSB1.getString("OSI_RECEIVEPROC")));
				}
			}
		}

		/**
		 * @param toScan
		 * @return the toolbar
		 */
		private JTableToolBar getTableToolbar(Container toScan) {
			// Depth-first search that returns the first JTableToolBar found, or the container
			// itself if it is one; null if there is none.
			JTableToolBar ret = null;

			if (!(toScan instanceof JTableToolBar)) {
				for (int i = 0; i < toScan.getComponentCount(); i++) {
					Component child = toScan.getComponent(i);

					if (child instanceof JTableToolBar) {
						ret = (JTableToolBar) child;
						break;
					} else if (child instanceof Container) {
						if ((ret = getTableToolbar((Container) child)) != null)
							break;
					}
				}
			} else
				ret = (JTableToolBar) toScan;

			return ret;
		}

		/**
		 * makes the toolbar components enabled or disabled depending on a CheckBox
		 *
		 * @param element
		 * @param enable
		 */
		protected void setButtonsEnabled(Component element, boolean enable) {
			// Walks up the parents from the given component to its toolbar, then changes only
			// direct toolbar children that are buttons but not checkboxes, so the load checkbox
			// itself stays usable.
			JTableToolBar toolBar = null;
			Component scan = element;

			while (scan != null) {
				if (scan instanceof JTableToolBar) {
					toolBar = (JTableToolBar) scan;
					break;
				} else
					scan = scan.getParent();
			}

			if (toolBar != null) {
				for (int i = 0; i < toolBar.getComponentCount(); i++) {
					scan = toolBar.getComponent(i);

					if ((scan instanceof AbstractButton) && (!(scan instanceof JCheckBox)))
						scan.setEnabled(enable);
				}
			}
		}
	}

	/**
	 * A central snapshot display for OS Information.
	 *
	 */
	private class OSISnapshotDisplay extends CentralSnapshotDisplay {
		private static final long serialVersionUID = 7579675693320297095L;
		/**
		 * Mirror of the history timestamp passed to the display, so the delta calculator can read
		 * it; null means live data.
		 */
		private TODCounter historyTimestamp = null;

		/**
		 * @see com.ibm.db2pm.framework.application.CentralSnapshotDisplay#CentralSnapshotDisplay(com.ibm.db2pm.services.model.Subsystem,
		 *      java.lang.String, java.lang.String[])
		 */
		public OSISnapshotDisplay(Subsystem sys, String fileName, String[] definitions) {
			super(sys, fileName, definitions);
		}

		/**
		 * @see com.ibm.db2pm.framework.application.CentralSnapshotDisplay#setHistoryTimestamp(com.ibm.db2pm.hostconnection.counter.TODCounter)
		 */
		@Override
		public void setHistoryTimestamp(TODCounter newTOD) {
			super.setHistoryTimestamp(newTOD);
			this.historyTimestamp = newTOD;
		}

		/**
		 * @return the history timestamp
		 */
		public TODCounter getHistoryTimestamp() {
			return this.historyTimestamp;
		}
	}

	/**
	 * The constructor.
	 *
	 * @param parent - the parent frame
	 * @param key - the unique key
	 * @param subsys - the subsystem object
	 * @param systemInfo - the system information
	 */
	public OSInformation(PMFrame parent, OSInformationFrameKey key, Subsystem subsys, HashMap systemInfo) {
		// The system information must be set before initialize, because building the snapshot
		// display reads the operating system from it.
		super(parent, key, subsys, resNLSB1.getString("OSI_TITLE"));

		if (systemInfo != null)
			setSystemInfo(systemInfo);

		initialize();
	}

	/**
	 * The initialization of the structure
	 */
	private void initialize() {
		// A stored auto-refresh rate under the OSINFO key is applied first; a second stored value
		// read further down, if present, overrides it.
		String autorefresh = null;

		autorefresh = (String) PersistenceHandler.getPersistentObject(
				"OSINFO", new StringBuilder(String.valueOf(getFrameKey().getPersistencyKey())).append("AutoRefreshKey").toString());

		if (autorefresh != null && !autorefresh.equals(""))
			getSnapshotToolBar().setRefreshRateValue(autorefresh);

		setName(getTitle());

		setSize(1024, 600);
		setStatusLineVisible(true);

		// Menu, toolbar and snapshot toolbar are built from the XML GUI definition. A failure here
		// is reported but does not stop the content setup in the next block.
		try {
			buildMenuBar(getGUINode("MenuBar"));

			setToolBarVisible(buildToolBar(getGUINode("ToolBar")));

			buildSnapshotToolBar(getGUINode("SnapshotToolBar"));

			// The group combo box and member panel are hidden when there is no data controller or
			// at most one group entry.
			if (getDataCtrl() == null || getDataCtrl().getDataSharingGroup() == null || getDataCtrl().getDataSharingGroup().length <= 1) {
				getSnapshotToolBar().getDSGComboBox().setVisible(false);
				getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
				getSnapshotToolBar().validate();
			}

			getSnapshotToolBar().setVisible(true);

			getSnapshotToolBar().getHistorySlider().addChangeListener(this);
		} catch (Throwable thr) {
			handleExceptionPublic(thr);
		}

		try {
			String title = null;
			String icon = null;
			OSInformationFrameKey key = (OSInformationFrameKey) getFrameKey();

			// Any other mode leaves the title and icon null.
			if (key.getMode() == OSInformationFrameKey.MODE_INFORMATION) {
				title = new StringBuilder(String.valueOf(this.aSubsystem.getLogicName())).append(" - ").append(resNLSB1.getString("OSI_INFO")).toString();
				icon = "osinformation.gif";
			} else if (key.getMode() == OSInformationFrameKey.MODE_STATUS) {
				title = new StringBuilder(String.valueOf(this.aSubsystem.getLogicName())).append(" - ").append(resNLSB1.getString("OSI_STATUS")).toString();
				icon = "osstatus.gif";
			}

			setIconImage(icon);
			setTitle(title);

			// Adding the detail panel also creates the snapshot display, and with it the filter
			// definitions and the delta calculator.
			getContentPane().add(getDetailMainPanel());

			setupFrame();

			if (getFrameKey() != null) {
				String refresh = (String) PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(),
						new StringBuilder("AutoRefreshKey").append(getFrameKey().getPersistencyKey()).toString());

				if (refresh != null && refresh.length() > 0) {
					getSnapshotToolBar().setRefreshRateValue(refresh);
				}
			}

			// Only called after the display is placed in the frame and the refresh rate is set.
			getSnapshotDisplay().setupDisplay();
		} catch (Throwable thr) {
			handleExceptionPublic(thr);
		}

		// assign all listeners to their handlers
		addActionListener(getEventHandler());
		addWindowListener(getWindowListener());

		// Closing is handled only by the window listener, which calls dispose so listeners and the
		// display are released first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Initialize the data sharing group combo box.
	 *
	 * @throws HostConnectionException
	 */
	@Override
	protected void initializeDSGComboBox() throws HostConnectionException {
		// Fills the combo box with host names instead of data sharing group entries.
		updateDSGComboBox();
	}

	/***
	 * getHostNames
	 *
	 * @return strHostNames
	 */
	private String[] getHostNames() {
		// Copies the HOSTS list from the data source information; returns an empty array when any
		// piece is missing.
		String[] strHostNames = new String[0];

		if (aSubsystem != null) {
			HashMap dsInfo = aSubsystem.getDataSourceInformation();
			if (dsInfo != null) {
				ArrayList hosts = (ArrayList) dsInfo.get("HOSTS");
				if (hosts != null) {
					strHostNames = new String[hosts.size()];
					for (int copy = 0; copy < hosts.size(); copy++) {
						strHostNames[copy] = (String) hosts.get(copy);
					}
				}
			}
		}
		return strHostNames;
	}

	@Override
	protected void updateDSGComboBoxState() {
		super.updateDSGComboBoxState();
		// The member panel is shown only with more than one host.
		boolean visible = getHostNames().length > 1;
		if (getSnapshotDisplay() != null && getSnapshotToolBar().getMemberSelectPanel() != null) {
			getSnapshotToolBar().getMemberSelectPanel().setVisible(visible);

			getSnapshotToolBar().validate();
		}
	}

	/**
	 * Update the data sharing group combo box.
	 */
	private void updateDSGComboBox() {
		// The inherited fillingOfDSGComboBox flag is raised while the box is filled and lowered
		// again before the first host is selected. The host order is kept as delivered.
		if (aSubsystem != null) {
			try {
				String[] strHostNames = getHostNames();

				if (strHostNames.length > 0) {
					fillingOfDSGComboBox = true;

					// in no way sort strHostNames
					getSnapshotToolBar().fillDSGComboBox(strHostNames[0], strHostNames);

					fillingOfDSGComboBox = false;
					getSnapshotToolBar().getDSGComboBox().setSelectedIndex(0);
				}

				// With several hosts the partition label names the active partition set for live
				// data, or the active history set for the selected time when history is shown.
				if (strHostNames.length > 1) {
					getSnapshotToolBar().getMemberSelectPanel().setVisible(true);

					if ((((aSubsystem.isUWO()) || (aSubsystem.isV3Server())) && (!getSnapshotToolBar().isHistorySelected()))) {
						getSnapshotToolBar().getMemberSelectPanel()
								.setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem).getActivePartitionSet().getName());
					} else if (((aSubsystem.isUWO()) || (aSubsystem.isV3Server())) && (getSnapshotToolBar().isHistorySelected())) {
						getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem)
								.getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
					}

				} else
					getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
			} catch (Throwable thr) {
				// On failure the flag is reset so later selections are not treated as filling, and
				// the combo box is hidden.
				this.fillingOfDSGComboBox = false;
				getSnapshotToolBar().getDSGComboBox().setVisible(false);
				handleExceptionPublic(thr);
			}

			getSnapshotToolBar().validate();
			getSnapshotToolBar().repaint();
		}
	}

	/**
	 * @return the "DetailMainPanel" with all the detail components.
	 */
	private JPanel getDetailMainPanel() {
		// Two GridBag rows: the times panel stretched horizontally on top, and the snapshot
		// display below taking all extra space.
		if (m_detailMainPanel == null) {
			try {
				GridBagConstraints constraints = new GridBagConstraints();
				m_detailMainPanel = new JPanel();
				m_detailMainPanel.setName("DetailMainPanel");
				m_detailMainPanel.setLayout(new GridBagLayout());

				constraints.gridx = 1;
				constraints.gridy = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.anchor = GridBagConstraints.EAST;
				constraints.weightx = 1.0;
				constraints.weighty = 0.0;
				constraints.ipady = 0;
				constraints.insets = new Insets(5, 10, 0, 10);

				m_detailMainPanel.add(pTimes, constraints);

				constraints.gridy = 2;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.weighty = 1.0;
				constraints.insets = new Insets(5, 0, 0, 0);

				m_detailMainPanel.add(getSnapshotDisplay(), constraints);
			} catch (Throwable thr) {
				handleExceptionPublic(thr);
			}
		}

		return m_detailMainPanel;
	}

	/**
	 * @return The central snapshot display.
	 */
	@Override
	public CentralSnapshotDisplay getSnapshotDisplay() {
		// The first filter that is SOLARIS or AIX+LINUX sets the delta mode; with neither, no
		// calculator is attached and no "ws" counters are produced. The same calculator instance
		// serves as counter calculator and call-area layouter, so both paths share its state and
		// labels.
		if (m_snapshotDisplay == null) {
			String[] filterDefinition = getFilterDefinitions();
			int deltaMode = DeltaCounterCalculator.MODE_OTHER;

			for (int i = 0; i < filterDefinition.length; i++) {
				if (filterDefinition[i].equals("SOLARIS")) {
					deltaMode = DeltaCounterCalculator.MODE_SOLARIS;
					break;
				} else if (filterDefinition[i].equals("AIX+LINUX")) {
					deltaMode = DeltaCounterCalculator.MODE_AIXLINUX;
					break;
				}
			}

			m_snapshotDisplay = new OSISnapshotDisplay(aSubsystem, "db2_uwo_osinformation", filterDefinition);

			if (deltaMode != DeltaCounterCalculator.MODE_OTHER) {
				DeltaCounterCalculator dcc = new DeltaCounterCalculator(deltaMode);
				m_snapshotDisplay.setCounterCalculator(dcc);
				m_snapshotDisplay.setCallAreaLayouter(dcc);
			}

			m_snapshotDisplay.registerCallback(getEventHandler());
		}

		return m_snapshotDisplay;
	}

	/**
	 * @return the delta statistics label.
	 */
	protected JLabel getDeltaDiskStatisticsLabel() {
		// Created on first use by either the toolbar code or the calculator, whichever comes
		// first.
		if (m_diskStatLabel == null) {
			m_diskStatLabel = new JLabel();
			m_diskStatLabel.setName("Disk Statistics Label");
			m_diskStatLabel.getAccessibleContext().setAccessibleDescription("Disk Statistics Label");
			m_diskStatLabel.setText("");
		}

		return m_diskStatLabel;
	}

	/**
	 * @return the delta time label for the call area.
	 */
	protected JLabel getDeltaCallAreaLabel() {
		// Fixed 400 by 70 preferred size for the call area.
		if (m_callAreaLabel == null) {
			Dimension dim = new Dimension(400, 70);
			m_callAreaLabel = new JLabel();
			m_callAreaLabel.setName("Delta Time Label");
			m_callAreaLabel.getAccessibleContext().setAccessibleName("Delta Time Label");
			m_callAreaLabel.setText("");
			m_callAreaLabel.setPreferredSize(dim);
			m_callAreaLabel.setSize(dim);
		}

		return m_callAreaLabel;
	}

	/**
	 * Called by the object to dispose the frame.
	 */
	@Override
	public void dispose() {
		// The handler and listener getters return the cached instances, so exactly the attached
		// listeners are removed before the display and the frame are disposed.
		removeActionListener(getEventHandler());
		removeWindowListener(getWindowListener());
		getCentralSnapshotDisplay().dispose();

		super.dispose();
	}

	/***
	 * Find a subcomponent in a container using the "action command" (for buttons,
	 * menu items etc.) or "identifier" (for other components) as a search key.
	 *
	 * @param conti      the "start" container
	 * @param identifier the identifier
	 * @return the found component or null if it could not be found
	 */
	@Override
	protected Component findSubComponent(Container conti, String identifier) {
		// A named component matches only by name. An unnamed button matches by action command.
		// Every container, matched or not, is also searched recursively, and the first hit ends
		// the search.
		Component ret = null;

		// A JMenu is walked through its menu items, whose null entries are skipped; other
		// containers through their components.
		for (int i = 0; i < (conti instanceof JMenu ? ((JMenu) conti).getItemCount() : conti.getComponentCount()); i++) {
			Component component = (conti instanceof JMenu) ? ((JMenu) conti).getItem(i) : conti.getComponent(i);

			if (component == null)
				continue;

			if (component.getName() != null) {
				if (component.getName().equals(identifier)) {
					ret = component;
					break;
				}
			} else if ((component instanceof AbstractButton) && (((AbstractButton) component).getActionCommand() != null)
					&& (((AbstractButton) component).getActionCommand().equals(identifier))) {
				ret = component;

				break;
			}

			if (component instanceof Container) {
				if ((ret = findSubComponent((Container) component, identifier)) != null)
					break;
			}
		}

		return ret;
	}

	/**
	 * @return the <code>Element</code> with the GUI definitions
	 */
	private Element getGUINode() {
		// Loads the GUI definition once; if loading fails the field stays null and the next call
		// tries again.
		if (this.m_guiNode == null) {
			try {
				Root guiNodeRoot = XMLHandler.load("gui_osinformation");

				if (guiNodeRoot != null)
					this.m_guiNode = (Element) guiNodeRoot.getNodeByID("uwo_gui_configuration");
			} catch (Throwable thr) {
				handleExceptionPublic(thr);
			}
		}

		return this.m_guiNode;
	}

	/**
	 * @return the <code>Element</code> object for an <code>Element</code> in the
	 *         XML model.
	 * @param name the name of the <code>Element</code>.
	 */
	private Element getGUINode(String name) {
		// Returns the first node with the given tag name if it is an Element, otherwise null.
		Iterator i = getGUINode().getElementsByTagName(name);
		Element ret = null;
		Node node = null;

		if (i.hasNext())
			node = (Node) i.next();

		if ((node != null) && (node instanceof Element))
			ret = (Element) node;

		return ret;
	}

	/**
	 * @return the filter definitions for the central snapshot display
	 */
	private String[] getFilterDefinitions() {
		// Builds the list once. Example: status mode with operating system " Linux " gives
		// FUNCTION_STATUS, AIX+LINUX and UNIX; an unknown mode throws IllegalArgumentException.
		if (this.m_filterDefinitions == null) {
			ArrayList<String> list = new ArrayList<String>();
			OSInformationFrameKey key = (OSInformationFrameKey) getFrameKey();
			String os = (String) getSystemInfo().get("OPERATING SYSTEM");

			if (key.getMode() == OSInformationFrameKey.MODE_STATUS)
				list.add("FUNCTION_STATUS");
			else if (key.getMode() == OSInformationFrameKey.MODE_INFORMATION)
				list.add("FUNCTION_INFORMATION");
			else
				throw new IllegalArgumentException("Unknown mode constant used");

			// The operating system is trimmed and upper-cased before the substring checks, and AIX
			// or LINUX is tested before SOLARIS and WIN. Without an operating system only the mode
			// marker is present.
			if (os != null) {
				os = NLSUtilities.toUpperCase(os.trim());

				if ((os.indexOf("AIX") != -1) || (os.indexOf("LINUX") != -1)) {
					list.add("AIX+LINUX");

					if (!list.contains("UNIX"))
						list.add("UNIX");
				} else if (os.indexOf("SOLARIS") != -1) {
					list.add("SOLARIS");

					if (!list.contains("UNIX"))
						list.add("UNIX");
				} else if (os.indexOf("WIN") != -1)
					list.add("WINDOWS");
			}

			this.m_filterDefinitions = new String[list.size()];

			for (int i = 0; i < this.m_filterDefinitions.length; i++)
				this.m_filterDefinitions[i] = list.get(i);
		}

		return this.m_filterDefinitions;
	}

	/**
	 * Helper method to transfer action events to the base
	 * <code>CommonISFrame</code>
	 *
	 * @param aEvent - the action event
	 */
	protected void passActionEventToCommonISFrame(ActionEvent aEvent) {
		// Calls the base class implementation directly, for the inner event handler.
		super.actionPerformed(aEvent);
	}

	/**
	 * @return the event handler.
	 */
	protected EventHandler getEventHandler() {
		// One handler serves frame actions, display callbacks and the process load checkbox.
		if (this.m_eventHandler == null)
			this.m_eventHandler = new EventHandler();

		return this.m_eventHandler;
	}

	/**
	 * @return the window listener.
	 */
	private WindowListener getWindowListener() {
		if (m_windowListener == null) {
			// Closing the window disposes the frame, because the default close operation does
			// nothing.
			m_windowListener = new WindowAdapter() {
				/**
				 * @see WindowAdapter#windowClosing(WindowEvent)
				 */
				@Override
				public void windowClosing(WindowEvent wEvent) {
					dispose();
				}
			};
		}

		return m_windowListener;
	}

	/**
	 * @return the printable panels of the snapshot display
	 */
	@Override
	public CommonISPrintPanels getPrintablePanels() {
		// Returns null when the display cannot provide its panels; the error is reported.
		CommonISPrintPanels ret = null;

		try {
			ret = getSnapshotDisplay().getPrintablePanels();
		} catch (Exception exc) {
			handleExceptionPublic(exc);
		}

		return ret;
	}

	/**
	 * Refresh the data with the latest snapshot.
	 */
	@Override
	public void refreshDataEvent(ActionEvent aEvent) {
		// Clearing the history timestamp switches to live data; the calculator sees this as a
		// change of mode and resets the interval.
		try {
			getSnapshotDisplay().setHistoryTimestamp(null);
			getSnapshotDisplay().refresh();
		} catch (Exception exc) {
			handleExceptionPublic(exc);
		}
	}

	@Override
	public void refreshDataEvent(TODCounter selected) {
		try {
			// Sets the history time before refreshing, so the calculator measures the interval in
			// history time.
			getSnapshotDisplay().setHistoryTimestamp(selected);
			getSnapshotDisplay().refresh();
		} catch (Exception exc) {
			handleExceptionPublic(exc);
		}
	}
}
