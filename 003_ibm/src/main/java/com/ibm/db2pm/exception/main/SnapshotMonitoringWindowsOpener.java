package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.details.EventExceptionDetailsDlg;
import com.ibm.db2pm.exception.details.UWOPeriodicExceptionDetails;
import com.ibm.db2pm.exception.details.ZOSPeriodicExceptionHistory;
import com.ibm.db2pm.exception.details.ZOSPeriodicExceptionThreadIdentity;
import com.ibm.db2pm.exception.details.mp.deadlock.DeadlockDetailsDlg;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.osinformation.OSInformation;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.summary.ThreadDetailsLauncher;
import com.ibm.db2pm.toccontroller.HistoryTOCConsumerAdapter;
import com.ibm.db2pm.toccontroller.HistoryTOCController;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Helper class for starting snapshot monitoring windows
 *
 */

public class SnapshotMonitoringWindowsOpener extends HistoryTOCConsumerAdapter implements Runnable {

	private CommonISFrame mDetailWindow = null;
	private TODCounter mExceptionStartTimestamp = null;
	private HistoryTOCController mHistoryController = null;
	private TODCounter mHistoryTimestamp = null; // the history counter, which is closest to the exception
	                                             // timestamp
	private boolean mIsValid = true;

	/**
	 * Used when the detail window does not exist yet. receiveThreadDetailWindow supplies the
	 * window and history controller later.
	 */
	public SnapshotMonitoringWindowsOpener(TODCounter exceptionStartTimestamp) {
		mDetailWindow = null;
		mHistoryController = null;
		this.mExceptionStartTimestamp = exceptionStartTimestamp;
	}

	public SnapshotMonitoringWindowsOpener(CommonISFrame detailWindow, HistoryTOCController historyController,
	                                       TODCounter exceptionStartTimestamp) {
		this.mDetailWindow = detailWindow;
		this.mHistoryController = historyController;
		this.mExceptionStartTimestamp = exceptionStartTimestamp;
	}

	/**
	 * determines the history counter, which is the nearest to the exception timestamp (the timestamp has to be
	 * AFTER the exception timestamp). If e.g. at 2 minutes and 3 minutes history records are
	 * retained, but the exception happen at 2 min 30 s, then the counter taken from the 3 minute record is
	 * returned
	 *
	 * @param timestamp the timestamp in question, also called exception timestamp
	 * @param historycounters all available history counters
	 * @return a history counter or null if the given history counters are undefined or none is after the
	 *         timestamp
	 */
	public static TODCounter getNearestHistoryCounter(TODCounter timestamp, TODCounter[] historycounters) {
		// Both arguments null, or no entry strictly after the timestamp, gives null. An entry
		// equal to the timestamp is not selected.
		if (historycounters == null || timestamp == null) { return null; }
		// This returns the first matching entry in array order. It is the nearest one only if the
		// caller passes the counters in ascending time order. Example: entries 2:00, 3:00, 4:00
		// and an exception at 2:30 give 3:00. An exception at exactly 4:00 gives null.
		for (int i = 0; i < historycounters.length; i++) {
			if (timestamp.compareTo(historycounters[i]) < 0) { return historycounters[i]; }
		}
		return null;
	}

	/**
	 * Show the details of an event exception log entry in a dialog.
	 *
	 * @param owner - the parent
	 * @param excpCtrl link to the exception controller
	 * @param logEntry event exception to show details
	 */
	public static void showEventExcDetailsDlg(PMFrame owner, ExceptionController excpCtrl,
	                                          EventExceptionLogEntry logEntry) {
		// A subsystem that is neither UWO nor ZOS opens no dialog.
		if (logEntry.getSubsystem().isUWO()) {
			DeadlockDetailsDlg exceptionDetails = new DeadlockDetailsDlg(owner);
			// The window event handler is attached only while showDialog runs and is removed right
			// after it returns.
			exceptionDetails.addWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
			exceptionDetails.showDialog(excpCtrl, logEntry);
			exceptionDetails.removeWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
		} else if (logEntry.getSubsystem().isZOS()) {
			EventExceptionDetailsDlg exceptionDetails = new EventExceptionDetailsDlg(owner);
			// showDialog returns before the non-modal dialog shows, so the handler stays attached.
			exceptionDetails.addWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
			exceptionDetails.showDialog(excpCtrl, logEntry);
		}
	}

	/**
	 * Show the details of a multiplatform periodic exception log entry.
	 *
	 * @param owner parent
	 * @param excpCtrl link to the exception controller
	 * @param logEntry multiplatform periodic exception to show details
	 */
	public static void showMPPerExcDetailsDlg(JFrame owner, ExceptionController excpCtrl,
	                                          PeriodicExceptionLogEntry logEntry) {
		Threshold.Criterion emptyCriterion = new Threshold.Criterion();
		/* emptyCriterion returned encapsulates the DB2 threshold OF the exception subsystem */
		logEntry.isThresholdPossiblyInvalid(emptyCriterion);
		UWOPeriodicExceptionDetails exceptionDetails = new UWOPeriodicExceptionDetails(owner);
		exceptionDetails.addWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
		exceptionDetails.setupDialog(logEntry, emptyCriterion);
		exceptionDetails.setVisible(true);
		exceptionDetails.removeWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
	}

	/**
	 * Shows the history table of the exception period.
	 *
	 * @param owner - the parent window
	 * @param excpCtrl link to the exception controller
	 * @param logEntry periodic exception to show the history
	 */
	public static void showZOSPerExcHistory(JFrame owner, ExceptionController excpCtrl,
	                                        PeriodicExceptionLogEntry logEntry, boolean freezed) {
		Threshold.Criterion criterion = new Threshold.Criterion();
		// Same as in showMPPerExcDetailsDlg: the call only fills criterion, and its result is
		// ignored.
		logEntry.isThresholdPossiblyInvalid(criterion);
		ZOSPeriodicExceptionHistory peh = new ZOSPeriodicExceptionHistory(owner);
		peh.addWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
		peh.setupDialog(logEntry, criterion, excpCtrl.getPeriodicExceptionLog(), freezed);
		peh.setVisible(true);
		peh.removeWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
	}

	/**
	 * Shows the thread identities assigned as thresholds for the exception subsystem.
	 *
	 * @param owner - the parent window
	 * @param excpCtrl link to the exception controller
	 * @param logEntry periodic exception to show details
	 */
	public static void showZOSPerExcThreadIdentity(JFrame owner, ExceptionController excpCtrl,
	                                               PeriodicExceptionLogEntry logEntry) {
		Threshold.Criterion criterion = new Threshold.Criterion();
		logEntry.isThresholdPossiblyInvalid(criterion);
		ZOSPeriodicExceptionThreadIdentity ped = new ZOSPeriodicExceptionThreadIdentity(owner);
		ped.addWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
		ped.setupDialog(logEntry, criterion);
		ped.setVisible(true);
		ped.removeWindowListener(excpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
	}

	/**
	 * Opens the OSInformation window from CommonPMFrame for a periodic exception.
	 *
	 * @param mode the mode of the open information window
	 * @param frame caller: common ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcOSInfo(int mode, CommonPMFrame frame, Subsystem subsystem,
	                                    TODCounter exceptionStartTimestamp) {
		// Without a logon, a status message is shown and no window is opened or switched.
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		// The window's history mode is switched later, once its history controller reports the
		// next TOC update.
		OSInformation detail = frame.showOSInfo(subsystem, mode);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the OSInformation window from SystemOverview for a periodic exception.
	 *
	 * @param mode the mode of the open information window
	 * @param frame caller: sysovw ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcOSInfo(int mode, SystemOverview frame, Subsystem subsystem,
	                                    TODCounter exceptionStartTimestamp) {
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		OSInformation detail = frame.openOSInformation(subsystem, mode);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the StatisticDetails window from CommonPMFrame for a periodic exception.
	 *
	 * @param frame caller: common ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcStatisticsDetails(CommonPMFrame frame, Subsystem subsystem,
	                                               TODCounter exceptionStartTimestamp) {
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		StatisticDetail detail = frame.showStatisticsDetails(subsystem);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the StatisticDetails window from SystemOverview for a periodic exception.
	 *
	 * @param frame caller: sysovw ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcStatisticsDetails(SystemOverview frame, Subsystem subsystem,
	                                               TODCounter exceptionStartTimestamp) {
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		StatisticDetail detail = frame.openStatistics(subsystem);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the Sysparms window from CommonPMFrame for a periodic exception.
	 *
	 * @param frame caller: common ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcSystemParameters(CommonPMFrame frame, Subsystem subsystem,
	                                              TODCounter exceptionStartTimestamp) {
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		Sysparms detail = frame.showSystemParameters(subsystem);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the Sysparms window from SystemOverview for a periodic exception.
	 *
	 * @param frame caller: sysovw ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcSystemParameters(SystemOverview frame, Subsystem subsystem,
	                                              TODCounter exceptionStartTimestamp) {
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		Sysparms detail = frame.openSystemParameters(subsystem);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the Sysparms_Database window from CommonPMFrame for a periodic exception.
	 *
	 * @param frame caller: common ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcSystemParameters_Database(CommonPMFrame frame, Subsystem subsystem,
	                                                       TODCounter exceptionStartTimestamp) {
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		Sysparms detail = frame.showSystemParameters_Database(subsystem);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the Sysparms_Database window from SystemOverview for a periodic exception.
	 *
	 * @param frame caller: sysovw ui frame
	 * @param subsystem of exception
	 * @param exceptionStartTimestamp of exception
	 */
	public static void showPerExcSystemParameters_Database(SystemOverview frame, Subsystem subsystem,
	                                                       TODCounter exceptionStartTimestamp) {
		if (!subsystem.getSessionPool().isLoggedOn()) {
			new MessageBox(frame).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}
		Sysparms detail = frame.openSystemParameters_Database(subsystem);
		switchToExceptionStartTime(detail, exceptionStartTimestamp);
	}

	/**
	 * Opens the thread details window from the given frame for a periodic exception.
	 *
	 * @param parent ui frame
	 * @param logEntry periodic exception log entry
	 */
	public static void showPerExcThreadDetails(PMFrame parent, PeriodicExceptionLogEntry logEntry) {
		if (!logEntry.getSubsystem().getSessionPool().isLoggedOn()) {
			new MessageBox(parent).showMessageBox(MC_NOT_LOGGED_ON, MessageBox.ICON_INFORMATION);
			return;
		}

		ThreadDetailsLauncher launcher = new ThreadDetailsLauncher(parent, logEntry.getSubsystem());
		launcher.setErrorHandler(parent, "handleExceptionPublic");
		// The launcher calls the receiver method by its name. Renaming receiveThreadDetailWindow,
		// or handleExceptionPublic on the parent, breaks this callback without any compile error.
		launcher.setDetailsWindowReceiver(new SnapshotMonitoringWindowsOpener(logEntry.getStartTime()),
		                                  "receiveThreadDetailWindow");
		// Only the first log record supplies the thread identifiers.
		HashMap lineItemAttributes = logEntry.getLogRecord(0);
		Hashtable identifiers = new Hashtable();
		Iterator iter = lineItemAttributes.values().iterator();
		Object o = null;
		Counter c = null;
		while (iter.hasNext()) {
			o = iter.next();
			if (o instanceof Counter) {
				c = (Counter) o;
				// APPL213 is left out of the identifiers here and also from the DETAILS table
				// below.
				if ("APPL213".equalsIgnoreCase(c.getName())) continue;
				identifiers.put(c.getName(), c);
			}
		}
		// Entries in the DETAILS table replace any counter of the same name taken from the record
		// values above.
		CounterTable ct = (CounterTable) lineItemAttributes.get("DETAILS");
		if (ct != null) {
			Enumeration enumeration = ct.elements();
			while (enumeration.hasMoreElements()) {
				c = (Counter) enumeration.nextElement();
				if ("APPL213".equalsIgnoreCase(c.getName())) continue;
				identifiers.put(c.getName(), c);
			}
		}
		// For z/OS the subsystem name and the PRIMAUTH value are added as QWHAMEMN and QWHCAID.
		// They replace any counters of those names already collected.
		if (logEntry.getSubsystem().isZOS()) {
			StringCounter counter = new StringCounter("QWHAMEMN", 0, (short) 64,
			                                          logEntry.getSubsystem().getName(), 2);
			identifiers.put(counter.getName(), counter);
			String auth = (String) lineItemAttributes.get("PRIMAUTH");
			counter = new StringCounter("QWHCAID", 0, (short) 64, auth, 2);
			identifiers.put(counter.getName(), counter);
		}
		launcher.showThreadDetails(identifiers, null);
	}

	/**
	 * detailWindow must not be null. Each call registers a new consumer, which removes itself
	 * after its first usable TOC update. A window without a history controller stays in its
	 * current mode.
	 */
	public static void switchToExceptionStartTime(CommonISFrame detailWindow, TODCounter exceptionStartTimestamp) {
		HistoryTOCController historyController = detailWindow.getHistoryTOCController();
		if (historyController == null) return;
		historyController.addConsumer(new SnapshotMonitoringWindowsOpener(detailWindow, historyController,
		                                                                  exceptionStartTimestamp));
	}

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F89\n"
	                                        + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n"
	                                        + "\n(C) Copyright IBM Corp. 1985, 2009.\n";

	private static final int MC_NOT_LOGGED_ON = 4020; // Status - not logged on

	@Override
	public synchronized void historyTOCUpdated(TODCounter newTOC[]) {
		// This consumer acts only once. It handles the first non-null TOC and then ignores every
		// later update. A null TOC leaves it registered and still waiting.
		if (!this.mIsValid) return;
		else if (newTOC == null) return;
		this.mIsValid = false;
		// The consumer is removed before the window is switched. Later TOC updates therefore do
		// not reach this instance.
		if (this.mHistoryController != null) this.mHistoryController.removeConsumer(this);
		this.mHistoryTimestamp = getNearestHistoryCounter(this.mExceptionStartTimestamp, newTOC);
		// Swing components must be changed on the event dispatch thread, so run is queued there.
		// If no history entry lies after the exception start, the window keeps its current mode.
		if (this.mHistoryTimestamp != null) SwingUtilities.invokeLater(this);
	}

	public void run() {
		// The window is null for a thread-details opener whose window has not been received yet.
		if (this.mDetailWindow == null) return;
		((XMLMenuBar) this.mDetailWindow.getJMenuBar()).setCheckedMenuItem("view.history", true);
		// The toolbar's own handler is detached before history mode is selected in code. Only
		// after that does activateModeSelectionListener run. Keep this order when changing these
		// lines.
		this.mDetailWindow.getSnapshotToolBar().getModeSelectionLabel()
		    .removePropertyChangeListener(this.mDetailWindow.getSnapshotToolBar().getLocalEventHandler());
		this.mDetailWindow.getSnapshotToolBar().getModeSelectionLabel().setSelectedItem(NLS_TOOLBAR.MODE_HISTORY);
		this.mDetailWindow.getSnapshotToolBar().activateModeSelectionListener(true);
		this.mDetailWindow.getSnapshotToolBar().setEnabledHistory(true);
		// Both calls use the history entry chosen in historyTOCUpdated. Because run is only queued
		// when that entry is non-null, it is never null here.
		this.mDetailWindow.getSnapshotToolBar().setCurrentSelected(this.mHistoryTimestamp);
		this.mDetailWindow.getSnapshotToolBar().sliderSelectionChanged();
		this.mDetailWindow.refreshDataEvent(this.mHistoryTimestamp);
	}

	/**
	 * The history controller is taken from the received window. Without one, the window is never
	 * switched to the exception time.
	 */
	public void receiveThreadDetailWindow(ThreadDetail threadDetail) {
		this.mDetailWindow = threadDetail;
		this.mHistoryController = threadDetail.getHistoryTOCController();
		if (this.mHistoryController == null) return;
		this.mHistoryController.addConsumer(this);
	}

}
