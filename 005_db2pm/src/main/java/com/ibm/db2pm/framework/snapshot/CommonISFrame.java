/*
 * Base class for the snapshot frames. It owns the status line (transfer status, refresh interval
 * and snapshot time), the autorefresh Swing timer, the history counter state and the data sharing
 * group combo box. Loading the data is left to subclasses through the two refreshDataEvent
 * methods. Swing events arrive in actionPerformed, which mostly turns them into broker messages
 * whose type starts with this frame's messageHeader. The EventConsumer registered in setupFrame
 * receives those messages, changes the state and calls refreshDataEvent. A HistoryTOCController
 * thread feeds counters through HistoryConsumer into latestHistoryCounters. setupFrame needs the
 * messageHeader built during construction, and dispose undoes its registrations and stops the
 * controller.
 */
package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.controller.CONST_CONTROLLER;
import com.ibm.db2pm.controller.Controller;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.NLS_CONTROLLER;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.locking.LockingConflictsThd;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.print.frontend.ExportController;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.message.MessageType;
import com.ibm.db2pm.services.misc.SearchValue;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.dialogs.AutoRefreshIntervalDialog;
import com.ibm.db2pm.services.swing.dialogs.HistoryDialog;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.SnapshotSelectionSlider;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.toccontroller.HistoryTOCConsumer;
import com.ibm.db2pm.toccontroller.HistoryTOCController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Abstract base class of the IS/IMS frames. It handles the history slider, the autorefresh timer,
 * the data sharing group combo box and the frame specific messages of the central message broker.
 */

public abstract class CommonISFrame extends CommonPMFrame implements ActionListener, CommonISConst, ChangeListener,
		CONST_CONTROLLER, MessageType {

	/**
	 * Carries one counter array into the frame. When run, it clears the receive status text and
	 * installs the array as the history counters. The message consumer calls run() directly rather
	 * than start(), so this work happens synchronously on the thread that delivers the message,
	 * not on a new thread.
	 */
	private final static class SliderUpdateThread extends Thread {

		private final CommonISFrame owner;
		private TODCounter[] newestTodCounters = null;

		public SliderUpdateThread(final CommonISFrame owner, final TODCounter[] newestTodCounters) {
			this.owner = owner;
			this.newestTodCounters = newestTodCounters;
		}

		@Override
		public void run() {
			this.owner.receiveStatus.setText("");
			this.owner.receiveStatus.validate();
			this.owner.receiveStatus.repaint();
			// setHistoryCounters returns early on a null or empty array. Until the history
			// controller has reported a batch, this run therefore only clears the status label and
			// leaves the slider as it was.
			this.owner.setHistoryCounters(this.newestTodCounters);
		}

	}


	/**
	 * Receives the callbacks of the HistoryTOCController that setupFrame starts. It answers the
	 * controller's queries for the snapshot store and for the minimum counter age. It stores each
	 * new batch in latestHistoryCounters and routes errors into the frame's own exception
	 * handling.
	 */
	private class HistoryConsumer implements HistoryTOCConsumer {

		public void errorHappened(Throwable ex) {
			// A history error first posts type_history_off. That message unchecks the history
			// toggles and, with a host connection, triggers a live refresh. The error then goes to
			// handleExceptionPublic, which also stops the history controller.
			TraceRouter.println(64, 1, "History Toc Transfer error");
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(CommonISFrame.this.getMessageHeader() + "type_history_off", ""));
			CommonISFrame.this.handleExceptionPublic(ex);
		}

		public Calendar getMinimumTOCAge() {
			// Returns null while no thread start time has been set. setThreadStartTime ignores
			// null, so once a start time is set, it stays until another non-null one replaces it.
			Calendar threadStartTime = null;
			if(CommonISFrame.this.threadStartTime != null) {
				// the thread start time is used as minimum TOC age
				CommonISFrame.this.threadStartTime.removeTimeDifference();
				threadStartTime = CommonISFrame.this.threadStartTime.getValueAsCalendar();
				// The calendar is set to GMT so that every value returned here uses the same zone,
				// whatever the default zone of the running machine is.
				threadStartTime.setTimeZone(TimeZone.getTimeZone("GMT")); // use GMT as base for all
			}
			return threadStartTime;
		}

		public SnapshotStore getSnapshotStore() {
			// Returns null while the frame has no data controller. An exception from the
			// controller is reported through handleExceptionPublic, which stops the history
			// controller, and the method then also returns null.
			SnapshotStore aSnapshotStore = null;
			try {
				if(CommonISFrame.this.dataCtrl != null) {
					aSnapshotStore = CommonISFrame.this.dataCtrl.getSnapshotStore();
				}
			} catch (Exception ex) {
				CommonISFrame.this.handleExceptionPublic(ex);
			}
			return aSnapshotStore;
		}

		public void historyTOCUpdated(TODCounter[] newestTocs) {
			TraceRouter.println(64, 2, "The new history tocs has been updated.");
			// Every batch is stored, but only the first one posts a slider update message. Nothing
			// in this class sets refreshSlider back to true, so later batches reach the slider
			// only when a refresh or history-on message republishes latestHistoryCounters.
			CommonISFrame.this.latestHistoryCounters = newestTocs;
			if(CommonISFrame.this.refreshSlider) {
				CommonISFrame.this.refreshSlider = false; // do not notify this any longer
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(CommonISFrame.this.getMessageHeader() + "type_history_toc_received",
						newestTocs));
			}
		}

		public void startToUpdate() {
			TraceRouter.println(64, 2, "Start updating the history TOC counters");
		}

		public void stopToUpdate() {
			TraceRouter.println(64, 2, "History TOC counter updating completed.");
		}
	}

	/*
	 * This class is used to handle the incoming GUI events
	 */
	private class EventConsumer implements MessageConsumer {

		/*
		 * This method is invoked by the central message broker, when a message come in.
		 */
		public boolean consumeMessage(Message message) {

			TraceRouter.println(64, 4, CommonISFrame.this.getTitle() + " got the message " + message);

			// Each branch compares the message type, ignoring case, with messageHeader plus a
			// fixed suffix and returns true once handled. For type_refresh, a String object, such
			// as the empty text the history-off branch posts, leads to refreshDataEvent with a
			// null event. Any other object is cast to ActionEvent, and null passes through as
			// null.
			if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_refresh")) { // Refresh

				if(message.getMessageObject() instanceof String) {
					CommonISFrame.this.refreshDataEvent((ActionEvent) null); // a string carries no event
				} else {
					CommonISFrame.this.refreshDataEvent((ActionEvent) message.getMessageObject());
				}
				TraceRouter.println(64, 4, "Slider will be refreshed (refresh)");
				// After the reload, the latest stored counters are republished as
				// type_history_toc_received. The slider then shows any batch that arrived after
				// the first one, which was the only batch delivered automatically.
				CentralMessageBroker.deliverAsyncMessage(new Message(CommonISFrame.this.getMessageHeader() + "type_history_toc_received",
						CommonISFrame.this.latestHistoryCounters));
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_history_off")) { // History Off

				// Align toolbar and menu with the history status
				CommonISFrame.this.historyEnabled = false;

				// The toolbar and menu toggles are cleared only when they are set, so a repeated
				// history-off message leaves them untouched. dataCtrl is dereferenced below, so it
				// must already be set when this message arrives.
				if(CommonISFrame.this.getSnapshotToolBar().isSelected("toolbar.history"))
					CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.history", false);
				if(((XMLMenuBar) CommonISFrame.this.getJMenuBar()).isSelected("view.history"))
					((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.history", false);
				// With a host connection, leaving history mode posts type_refresh with an empty
				// String. The refresh branch turns that into refreshDataEvent(null), which loads
				// live data again, and then republishes the counters for the slider.
				if(CommonISFrame.this.dataCtrl.hasHostConnection()) {
					CentralMessageBroker.deliverAsyncMessage(new Message(CommonISFrame.this.getMessageHeader() + "type_refresh", ""));
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_history_on")) { // History On

				TraceRouter.println(64, 4, "Slider will be refreshed (HistoryOn)");
				CentralMessageBroker.deliverAsyncMessage(new Message(CommonISFrame.this.getMessageHeader() + "type_history_toc_received",
						CommonISFrame.this.latestHistoryCounters));
				CommonISFrame.this.historyEnabled = true;

				// find the index of the currently selected counter by binary search
				if(CommonISFrame.this.historyCounters != null && CommonISFrame.this.getSnapshotToolBar().getCurrentSelected() != null) {
					// Binary search over historyCounters for the toolbar's current selection. The
					// array must be sorted ascending by compareTo. Example with five counters and
					// the fourth one selected: current 2 compares lower, so minIdx becomes 3;
					// current 3 matches, so idxTOD becomes 3. If no element matches, idxTOD keeps
					// the 0 set just before the loop.
					int minIdx = 0, maxIdx = CommonISFrame.this.historyCounters.length - 1, current = 0;
					CommonISFrame.this.idxTOD = 0;
					while (minIdx <= maxIdx) {
						current = (minIdx + maxIdx) / 2;
						int res = CommonISFrame.this.historyCounters[current].compareTo(CommonISFrame.this.getSnapshotToolBar().getCurrentSelected());
						if(res < 0) {
							minIdx = current + 1;
						} else if(res > 0) {
							maxIdx = current - 1;
						} else {
							CommonISFrame.this.idxTOD = current;
							break;
						}
					}
					if(CommonISFrame.this.idxTOD < 0) {
						CommonISFrame.this.idxTOD = CommonISFrame.this.idxTOD * -1;
					}
				}

				if(!CommonISFrame.this.getSnapshotToolBar().isSelected("toolbar.history"))
					CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.history", true);
				if(!((XMLMenuBar) CommonISFrame.this.getJMenuBar()).isSelected("view.history"))
					((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.history", true);

				// Switch autorefresh
				if(CommonISFrame.this.autoRefresh) {
					// History mode and autorefresh exclude each other. Entering history stops the
					// timer and clears both autorefresh toggles right here instead of posting
					// type_autorefresh_off, so the change takes effect before the history data is
					// requested.
					CommonISFrame.this.deactivateAutoRefresh();
					CommonISFrame.this.autoRefresh = false;
					CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.autorefresh", false);
					((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
				}

				if(CommonISFrame.this.dataCtrl.hasHostConnection()) {
					// The data for the selected history counter is loaded only with a host
					// connection. Without one, only the flags and toggles change.
					CommonISFrame.this.refreshDataEvent(CommonISFrame.this.getSnapshotToolBar().getCurrentSelected());
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_history_go")) { // History Go

				// The counter carried by the message becomes the toolbar selection. Its position
				// is then looked up in the toolbar's TOC with SearchValue.searchTODCounter, and
				// that position becomes idxTOD, the index the back and next handlers step from.
				CommonISFrame.this.getSnapshotToolBar().setCurrentSelected((TODCounter) message.getMessageObject());
				CommonISFrame.this.idxTOD = SearchValue.searchTODCounter(CommonISFrame.this.getSnapshotToolBar().getTOC(), (TODCounter) message.getMessageObject());
				// A negative search result is mapped to an index. If its magnitude exceeds the
				// number of counters, idxTOD becomes the last index; otherwise it becomes the
				// magnitude minus one. With five counters, -3 gives idxTOD 2 and -7 gives idxTOD
				// 4.
				if(CommonISFrame.this.idxTOD < 0) {
					if(CommonISFrame.this.idxTOD * -1 > CommonISFrame.this.counterVector.size())
						CommonISFrame.this.idxTOD = CommonISFrame.this.counterVector.size() - 1;
					else
						CommonISFrame.this.idxTOD = CommonISFrame.this.idxTOD * -1 - 1;
				}

				if(CommonISFrame.this.dataCtrl.hasHostConnection()) {
					CommonISFrame.this.refreshDataEvent((TODCounter) message.getMessageObject());
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_history_back")) { // History Back

				// Stepping back stops at index 0. At the first counter the message is consumed,
				// but neither the selection nor the data changes.
				if(CommonISFrame.this.idxTOD > 0) {
					CommonISFrame.this.idxTOD--;
				} else {
					// Don't allow to go back below the first position
					return true; // Nothing has happened so far
				}
				// Update the view to reflect the current setting
				CommonISFrame.this.getSnapshotToolBar().setCurrentSelected(CommonISFrame.this.historyCounters[CommonISFrame.this.idxTOD]);
				if(CommonISFrame.this.dataCtrl.hasHostConnection()) {
					CommonISFrame.this.refreshDataEvent(CommonISFrame.this.historyCounters[CommonISFrame.this.idxTOD]);
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_history_next")) { // History Next

				// Advance if possible, else leave the history mode
				if(CommonISFrame.this.historyCounters.length > CommonISFrame.this.idxTOD + 1) {
					// historyCounters is dereferenced without a check; doHistoryEvent posts this
					// message only when counters exist. At the last index, history mode is
					// switched off in the flag and the toggles instead. In both cases the refresh
					// below loads the counter at idxTOD, which at the end is still the last one.
					CommonISFrame.this.idxTOD = CommonISFrame.this.idxTOD + 1;
					CommonISFrame.this.getSnapshotToolBar().setCurrentSelected(CommonISFrame.this.historyCounters[CommonISFrame.this.idxTOD]);
				} else {
					CommonISFrame.this.historyEnabled = false;
					CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.history", false);
					((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.history", false);
				}
				if(CommonISFrame.this.dataCtrl.hasHostConnection()) {
					CommonISFrame.this.refreshDataEvent(CommonISFrame.this.historyCounters[CommonISFrame.this.idxTOD]);
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_autorefresh_on")) { // Autorefresh On

				// Align toolbar and menu with the autorefresh status
				CommonISFrame.this.autoRefresh = true;
				// The toggles are set only when they are not already checked, so the menu and the
				// toolbar agree however autorefresh was switched on.
				if(!CommonISFrame.this.getSnapshotToolBar().isSelected("toolbar.autorefresh"))
					CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.autorefresh", true);
				if(!((XMLMenuBar) CommonISFrame.this.getJMenuBar()).isSelected("view.autorefresh"))
					((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.autorefresh", true);

				// The label shows the HMMSS rate as 0H:MM:SS after the localized prefix. For the
				// default 00020 it reads 0 + 0 : 00 : 20, that is 00:00:20.
				CommonISFrame.this.refreshTimeLabel.setText(CommonISFrame.resNLSB1.getString("Refresh_Interval__") + "0"
						+ CommonISFrame.this.getSnapshotToolBar().getRefreshRateValue().substring(0, 1) + ":"
						+ CommonISFrame.this.getSnapshotToolBar().getRefreshRateValue().substring(1, 3) + ":"
						+ CommonISFrame.this.getSnapshotToolBar().getRefreshRateValue().substring(3, 5));
				CommonISFrame.this.refreshTimeLabel.setVisible(true);
				if(CommonISFrame.this.dataCtrl.hasHostConnection()) {
					// The timer starts only with a host connection. Without one, the flag, toggles
					// and label change but no refresh ticks are scheduled.
					CommonISFrame.this.activateAutoRefresh();
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_autorefresh_off")) { // Autorefresh Off

				// Align toolbar and menu with the autorefresh status
				CommonISFrame.this.autoRefresh = false;
				if(CommonISFrame.this.getSnapshotToolBar().isSelected("toolbar.autorefresh"))
					CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.autorefresh", false);
				if(((XMLMenuBar) CommonISFrame.this.getJMenuBar()).isSelected("view.autorefresh"))
					((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
				CommonISFrame.this.refreshTimeLabel.setVisible(false);
				if(CommonISFrame.this.dataCtrl.hasHostConnection()) {
					CommonISFrame.this.deactivateAutoRefresh();
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_autorefresh_upd")) { // Autorefresh Update

				// The message object must be the five-digit rate string. It is written to the
				// toolbar and read back into refreshTime, so refreshTime holds whatever the
				// toolbar stores. The label then uses the same 0H:MM:SS layout as the
				// autorefresh-on branch.
				CommonISFrame.this.getSnapshotToolBar().setRefreshRateValue((String) message.getMessageObject());
				CommonISFrame.this.refreshTime = CommonISFrame.this.getSnapshotToolBar().getRefreshRateValue();
				CommonISFrame.this.refreshTimeLabel.setText(CommonISFrame.resNLSB1.getString("Refresh_Interval__") + "0"
						+ CommonISFrame.this.refreshTime.substring(0, 1) + ":" + CommonISFrame.this.refreshTime.substring(1, 3) + ":"
						+ CommonISFrame.this.refreshTime.substring(3, 5));
				// A running autorefresh is restarted with the new interval. When autorefresh is
				// off, a type_autorefresh_on message is posted, so a rate change also switches it
				// on. Without a host connection, only the stored rate and the label change.
				if(CommonISFrame.this.autoRefresh && CommonISFrame.this.dataCtrl.hasHostConnection()) {
					CommonISFrame.this.restartAutorefresh();
				} else if(!CommonISFrame.this.autoRefresh && CommonISFrame.this.dataCtrl.hasHostConnection()) {
					CentralMessageBroker.deliverAsyncSwingMessage(new Message(CommonISFrame.this.getMessageHeader() + "type_autorefresh_on", ""));
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.aSubsystem.getLogicName() + "type_refreshdsg")) { // Refreshdsg

				// This type is keyed by the subsystem logic name only, not by messageHeader. Every
				// frame of the subsystem registered for it refills its combo box from the same
				// member array, passing its own current selection along, and then shows the box.
				String[] aDSG = (String[]) message.getMessageObject();
				final String currentMember = (String) ((XMLToolBar) CommonISFrame.this.getPrimaryToolBar()).getDSGComboBox().getSelectedItem();
				((XMLToolBar) CommonISFrame.this.getPrimaryToolBar()).fillDSGComboBox(currentMember, aDSG);
				((XMLToolBar) CommonISFrame.this.getPrimaryToolBar()).getDSGComboBox().setVisible(true);
				CommonISFrame.this.getPrimaryToolBar().validate();
				CommonISFrame.this.getPrimaryToolBar().repaint();
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_change_member")) { // Change Member

				String member = (String) message.getMessageObject();
				// dontSendChangeEvent is raised around setSelectedItem. If the combo box fires its
				// action, selectNewMember then does not post another change-member message for the
				// member that is just being applied.
				CommonISFrame.this.dontSendChangeEvent = true;
				((XMLToolBar) CommonISFrame.this.getPrimaryToolBar()).getDSGComboBox().setSelectedItem(member);
				CommonISFrame.this.dontSendChangeEvent = false;
				try {
					// A failure of setMonitoredObject goes to handleExceptionPublic. That stops
					// the history controller and, for most exceptions, posts autorefresh-off.
					CommonISFrame.this.dataCtrl.setMonitoredObject(member);
				} catch (Exception ex) {
					CommonISFrame.this.handleExceptionPublic(ex);
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_data_transfer_start")) { // Data Transfer Start

				// The status label is validated and repainted right away so the in-progress text
				// appears before the transfer finishes.
				CommonISFrame.this.receiveStatus.setText(CommonISFrame.resNLSB1.getString("Data_transfer_in_progress."));
				CommonISFrame.this.receiveStatus.validate();
				CommonISFrame.this.receiveStatus.repaint();
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_data_transfer_ready")) { // Data Transfer Ready

				CommonISFrame.this.receiveStatus.setText("");
				CommonISFrame.this.receiveStatus.validate();
				CommonISFrame.this.receiveStatus.repaint();
				// The snapshot time label changes only when the message carries a String.
				// doControllorEvent sends either the formatted current time in demo mode or the
				// latest counter as text.
				if(message.getMessageObject() != null) {
					CommonISFrame.this.sSTimeLabel.setText((String) message.getMessageObject());
					CommonISFrame.this.sSTimeLabel.validate();
					CommonISFrame.this.sSTimeLabel.repaint();
				}
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_data_transfer_error")) { // Data Transfer Error

				// The status label shows the localized transfer error text. Autorefresh is then
				// switched off by the block below, except in the locking frames described there.
				CommonISFrame.this.receiveStatus.setText(CommonISFrame.resNLSB1.getString("Data_transfer_error"));
				CommonISFrame.this.receiveStatus.validate();
				CommonISFrame.this.receiveStatus.repaint();

				// Switch off autorefresh
				if(CommonISFrame.this.autoRefresh) {
					// In the locking conflict frames, autorefresh stays on while
					// lockingWasRefreshed is set. activateAutoRefresh sets it, and
					// doControllorEvent sets it for a HostConnectionException during autorefresh.
					// All other frames switch autorefresh off here whenever it is on.
					if(CommonISFrame.this instanceof LockingConflicts || CommonISFrame.this instanceof LockingConflictsAllThd
							|| CommonISFrame.this instanceof LockingConflictsThd) {
						if(!CommonISFrame.this.lockingWasRefreshed) {
							CommonISFrame.this.deactivateAutoRefresh();
							// autoRefresh is true inside this block, so negating it sets it to
							// false. The toolbar and menu toggles are then cleared to match.
							CommonISFrame.this.autoRefresh = !CommonISFrame.this.autoRefresh;
							CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.autorefresh", false);
							((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
						}
					} else {
						CommonISFrame.this.deactivateAutoRefresh();
						CommonISFrame.this.autoRefresh = !CommonISFrame.this.autoRefresh;
						CommonISFrame.this.getSnapshotToolBar().setSelectedItem("toolbar.autorefresh", false);
						((XMLMenuBar) CommonISFrame.this.getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
					}
				}
				return true;
			}

			else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_clean_status")) {

				// Posted for "no data available" and after some filtered host connection errors.
				// It only empties the status text, leaving the snapshot time as it was.
				CommonISFrame.this.receiveStatus.setText("");
				CommonISFrame.this.receiveStatus.validate();
				CommonISFrame.this.receiveStatus.repaint();
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_data_transfer_timeout")) { // Data Transfer Timeout

				// A timeout only changes the status text. Unlike a transfer error, it leaves
				// autorefresh running.
				CommonISFrame.this.receiveStatus.setText(CommonISFrame.resNLSB1.getString("Time_out_during_data_trans"));
				CommonISFrame.this.receiveStatus.validate();
				CommonISFrame.this.receiveStatus.repaint();
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_history_toc_received")) {
				// The message object is ignored, and the slider always receives
				// latestHistoryCounters. Because run is called directly, the counters are
				// installed before this method returns true.
				new SliderUpdateThread(CommonISFrame.this, CommonISFrame.this.latestHistoryCounters).run();
				return true;
			} else if(message.getMessageType().equalsIgnoreCase(CommonISFrame.this.getMessageHeader() + "type_slider_changed")) {
				// Handle here the user operating the slider
				TODCounter changedCounter = (TODCounter) message.getMessageObject();

				// The toolbar selection is replaced only when one exists and differs from the
				// counter chosen on the slider. This avoids setting the same value again.
				if(CommonISFrame.this.getSnapshotToolBar().getCurrentSelected() != null
						&& !CommonISFrame.this.getSnapshotToolBar().getCurrentSelected().equals(changedCounter)) {
					CommonISFrame.this.getSnapshotToolBar().setCurrentSelected(changedCounter);
				}
				// Same binary search as the history-on branch. It keeps idxTOD in step with the
				// slider so that back and next continue from the chosen counter. A counter not
				// found leaves idxTOD at 0.
				if(CommonISFrame.this.historyCounters != null && changedCounter != null) {
					int minIdx = 0, maxIdx = CommonISFrame.this.historyCounters.length - 1, current = 0;
					CommonISFrame.this.idxTOD = 0;
					while (minIdx <= maxIdx) {
						current = (minIdx + maxIdx) / 2;
						int res = CommonISFrame.this.historyCounters[current].compareTo(changedCounter);
						if(res < 0) {
							minIdx = current + 1;
						} else if(res > 0) {
							maxIdx = current - 1;
						} else {
							CommonISFrame.this.idxTOD = current;
							break;
						}
					}
					if(CommonISFrame.this.idxTOD < 0) {
						CommonISFrame.this.idxTOD = CommonISFrame.this.idxTOD * -1;
					}
				}

				return true;
			}
			// A false result tells the broker that this consumer did not handle the type.
			return false; // message has not been consumed...
		}

	}

	/**
	 * Static, so every frame shares the one bundle for status texts, interval labels and the Key1
	 * text checked in selectNewMember.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	// Refresh functions
	protected boolean autoRefresh = false;
	/**
	 * Refresh interval as five digits HMMSS, read by position: one hour digit, two minute digits
	 * and two second digits. The default 00020 means twenty seconds.
	 */
	protected String refreshTime = "00020";
	/**
	 * Panel holding the three status labels in one row, built in initialize.
	 */
	protected JPanel pTimes;
	protected JLabel sSTimeLabel;
	protected JLabel receiveStatus;
	protected JLabel refreshTimeLabel;
	/**
	 * Created on the first activateAutoRefresh with this frame as its listener, then stopped and
	 * reused rather than recreated.
	 */
	protected Timer refreshTimer;

	// History functions
	protected TODCounter[] historyCounters = null;
	/**
	 * Index into historyCounters of the counter shown in history mode.
	 * getCurrentSelectedHistCounter and the back and next handlers index the array with it without
	 * bounds checks.
	 */
	protected int idxTOD = 0;

	/**
	 * Text form of each history counter, in the same order as historyCounters. setHistoryCounters
	 * rebuilds it, and the history-go handler reads its size to clamp indexes.
	 */
	protected Vector counterVector = null;
	protected boolean historyEnabled = false;
	private TODCounter[] latestHistoryCounters = null; // stores the latest set history counters as retrieved from the server side thread
	/**
	 * True until the first history batch arrives. Afterwards, batches reach the slider only when
	 * refresh or history-on messages republish them.
	 */
	private boolean refreshSlider = true;
	private HistoryTOCController historyTOCController = null;
	/**
	 * The single consumer instance that setupFrame adds to each history controller it creates.
	 */
	private HistoryConsumer aHistoryConsumer = new HistoryConsumer();
	private TODCounter threadStartTime = null; // used to store the starting time of this threads execution

	protected Subsystem aSubsystem;
	protected MessageBox msg;
	protected BaseController dataCtrl;
	/**
	 * Set while code itself fills the combo box, so that selectNewMember ignores the selection
	 * events this causes.
	 */
	protected boolean fillingOfDSGComboBox;
	protected boolean firstRefreshOfDSG;
	protected boolean developmentMode;
	/**
	 * Set by the change-member handler while it selects a member, so that selectNewMember does not
	 * announce that change again.
	 */
	protected boolean dontSendChangeEvent;
	protected CommonISProperties frameProperties;

	protected int sendEvent;
	/**
	 * Counts the actionPerformed calls in progress for the trace output: incremented on entry and
	 * decremented in the finally block.
	 */
	protected int getEvent;

	private AutoRefreshIntervalDialog refreshDialog;
	private HistoryDialog aHistoryDialog;

	/**
	 * Built from XML by buildSnapshotToolBar. getSnapshotToolBar creates a default toolbar when
	 * this is still null.
	 */
	private XMLSnapshotToolBar snapshotToolBar;
	private boolean disposed;
	private boolean initialized;
	/**
	 * True while the timer was started by activateAutoRefresh, or after a host error during
	 * autorefresh in a locking frame. While set, transfer errors in locking frames leave
	 * autorefresh on.
	 */
	private boolean lockingWasRefreshed;
	/**
	 * Created lazily by getMessageConsumer. Registration in setupFrame and unregistration in
	 * dispose must use this same instance.
	 */
	private EventConsumer myMessageConsumer = null;
	/**
	 * Prefix of every frame-specific message type, built in initialize. It stays null when the
	 * frame has no subsystem.
	 */
	private String messageHeader;

	/**
	 * <p>
	 * Constructor for CommonISFrame.
	 * </p>
	 */
	public CommonISFrame() {
		// No subsystem is set here, so initialize leaves messageHeader null, and
		// handleExceptionPublic skips its autorefresh-off message for this frame.
		super();
		this.msg = new MessageBox(this);
		this.dataCtrl = null;
		this.fillingOfDSGComboBox = false;
		this.firstRefreshOfDSG = true;
		this.developmentMode = false;
		this.dontSendChangeEvent = false;
		this.frameProperties = new CommonISProperties();

		this.sendEvent = 0;
		this.getEvent = 0;

		this.refreshDialog = null;
		this.aHistoryDialog = null;

		this.snapshotToolBar = null;
		this.disposed = false;
		this.initialized = false;
		this.lockingWasRefreshed = false;

		// initialize builds the status panel and messageHeader. It runs after the fields have
		// their starting values.
		this.initialize();
	}

	/**
	 * <p>
	 * Constructor for CommonISFrame.
	 * </p>
	 *
	 * @param parent a {@link com.ibm.db2pm.framework.basic.PMFrame} object.
	 * @param aFrameKey a {@link com.ibm.db2pm.framework.basic.FrameKey} object.
	 * @param aSubsystem a {@link com.ibm.db2pm.services.model.Subsystem} object.
	 * @param helpKey a {@link java.lang.String} object.
	 */
	public CommonISFrame(PMFrame parent, FrameKey aFrameKey, Subsystem aSubsystem, String helpKey) {

		// super receives the frame key, which initialize later reads for the help ID and the extra
		// key parts in messageHeader.
		super(parent, aFrameKey, helpKey);
		this.aSubsystem = aSubsystem;
		this.msg = new MessageBox(this);
		this.dataCtrl = null;
		this.fillingOfDSGComboBox = false;
		this.firstRefreshOfDSG = true;
		this.developmentMode = false;
		this.dontSendChangeEvent = false;
		this.frameProperties = new CommonISProperties();

		this.sendEvent = 0;
		this.getEvent = 0;

		this.refreshDialog = null;
		this.aHistoryDialog = null;

		this.snapshotToolBar = null;
		this.disposed = false;
		this.initialized = false;
		this.lockingWasRefreshed = false;

		// This call must follow the aSubsystem assignment, because initialize builds messageHeader
		// from the subsystem logic name.
		this.initialize();
	}

	/**
	 * {@inheritDoc}
	 *
	 * This method is used to handle all incoming GUI events
	 */
	public void actionPerformed(ActionEvent event) {

		// ++getEvent on entry pairs with getEvent-- in the finally block, so the number traced at
		// entry and at leave is the nesting depth of actionPerformed calls in progress.
		TraceRouter.println(64, 3, "-= (CIS) " + this.getTitle() + ": Perform ActionEvent: "
				+ event.getActionCommand() + " No. " + ++this.getEvent + " =-");

		try {
			// react on the autorefresh timer
			if(event.getSource() instanceof Timer) {
				TraceRouter.println(64, 3, "-= (CIS) " + this.getTitle() + ": Perform refreshDataEvent =-");
				// Ticks of the autorefresh timer, which activateAutoRefresh creates with this
				// frame as its listener, go straight to refreshDataEvent with the timer event.
				this.refreshDataEvent(event);

			} else {
				try {
					// Every other event first republishes the counter table as type_subwindow_init
					// so that function window panels can reinitialize. Failures here are
					// swallowed, so the event is still routed below.
					if(this.dataCtrl != null && this.dataCtrl.getCounterTable() != null) {
						CentralMessageBroker.deliverAsyncMessage(new Message(this.getMessageHeader() + "type_subwindow_init", this.dataCtrl
								.getCounterTable()));
					}
				} catch (Exception ex) {
					// ignored
				}

				// controller control events
				if((event.getSource() instanceof DataController) || event.getSource() instanceof JLabel
						&& event.getActionCommand().equalsIgnoreCase("dataTransferReady") || event.getActionCommand().equalsIgnoreCase(
								"dataTransferError") || event.getActionCommand().equalsIgnoreCase("dataTransferStart")) {
					// Because && binds tighter than ||, the condition above matches any event from
					// a DataController, a JLabel event with dataTransferReady, or
					// dataTransferError or dataTransferStart from any source.
					this.doControllorEvent(event);

					// refresh autorefresh interval
				} else if((event.getSource() instanceof AutoRefreshIntervalDialog || event.getSource() instanceof CommonISFrame)
						&& event.getActionCommand().equalsIgnoreCase("OK")) {
					// Get the refresh time from the dialog and set it into the snapshot toolbar
					if(event.getSource() instanceof AutoRefreshIntervalDialog) {
						// An OK from the refresh dialog, or from another CommonISFrame, takes the
						// time from the matching dialog. Posting history-off and then the rate
						// update means that setting an interval leaves history mode and, through
						// the update handler, switches autorefresh on or restarts it.
						this.refreshTime = this.refreshDialog.getCurrentTime();
					} else {
						this.refreshTime = ((CommonISFrame) event.getSource()).getRefreshDialog().getCurrentTime();
					}
					this.getSnapshotToolBar().setRefreshRateValue(this.refreshTime);

					// Turn history off
					CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_history_off", ""));
					CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_autorefresh_upd",
							this.getSnapshotToolBar().getRefreshRateValue()));

					// system dialog for interval
				} else if((event.getSource() instanceof XMLMenuBar) && event.getActionCommand().equalsIgnoreCase("view.setautorefresh")) {
					// Opens the modal interval dialog. Its OK comes back to this method as an
					// event from AutoRefreshIntervalDialog.
					this.showRefreshDialog();
					// menubar/toolbar autorefresh
				} else if(((event.getSource() instanceof XMLMenuBar) || (event.getSource() instanceof JToolBar) || (event.getSource() instanceof XMLSnapshotToolBar))
						&& (event.getActionCommand().equalsIgnoreCase("view.autorefresh") || event.getActionCommand().equalsIgnoreCase(
								"toolbar.autorefresh"))) {

					// Toolbar and menu autorefresh toggles both arrive here. doAutorefreshEvent
					// flips the state by posting messages instead of changing it directly.
					this.doAutorefreshEvent(event);
				} else if(((event.getSource() instanceof XMLMenuBar) || (event.getSource() instanceof JToolBar) || (event.getSource() instanceof CommonISFrame))
						&& (event.getActionCommand().equalsIgnoreCase("toolbar.refresh") || event.getActionCommand().equalsIgnoreCase("view.refresh"))) {

					// Turning history off leads to the refresh
					CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_history_off", ""));
				} else if(event.getSource() instanceof JToolBar && event.getActionCommand().equalsIgnoreCase("autorefreshchange")) {
					// the autorefresh time has been changed in the toolbar!
					CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_autorefresh_upd", this
							.getSnapshotToolBar().getRefreshRateValue()));

				} else if(((event.getSource() instanceof XMLMenuBar) || event.getSource() instanceof SnapshotSelectionSlider || (event.getSource() instanceof JToolBar))
						&& (event.getActionCommand().equalsIgnoreCase("toolbar.back") || event.getActionCommand().equalsIgnoreCase("view.back")
								|| event.getActionCommand().equalsIgnoreCase("view.history")
								|| event.getActionCommand().equalsIgnoreCase("toolbar.history")
								|| event.getActionCommand().equalsIgnoreCase("toolbar.forward")
								|| event.getActionCommand().equalsIgnoreCase("toolbar.starthistory")
								|| event.getActionCommand().equalsIgnoreCase("view.forward") || event.getActionCommand().equalsIgnoreCase("view.settings"))) {
					// All history events are transfered to doHistoryEvent
					this.doHistoryEvent(event);

				} else if(event.getSource() instanceof HistoryDialog && event.getActionCommand().equalsIgnoreCase("OK")
						|| event.getActionCommand().equalsIgnoreCase("LeaveHistory")) {
					// All history dialog events are transfered to doHistoryEvent
					this.doHistoryEvent(event);

				} else {
					// The view.hidesshot and view.refreshdsg checks do not end the routing. After
					// them, the event still reaches super.actionPerformed when no tools command
					// below matches.
					if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("view.hidesshot")) {
						// View -> Change display of the upper snapshot line
						this.getSnapshotToolBar().setVisible(!this.getSnapshotToolBar().isVisible());
					}

					if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("view.refreshdsg")) {
						try {
							// The data sharing group is handled outside demo mode, or in demo mode
							// with sysplex set. With one member or fewer, message box 3500 appears
							// if a controller exists, a visible combo box is hidden, and the
							// method returns.
							if((this.inDemoMode && this.sysplex || !this.inDemoMode)
									&& (this.dataCtrl == null || this.dataCtrl.getDataSharingGroup() == null || this.dataCtrl.getDataSharingGroup().length <= 1)) {
								if(this.dataCtrl != null) {
									this.msg.showMessageBox(3500);
								}
								if(((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().isVisible()) {
									if(this.dataCtrl.getDataSharingGroup() == null || this.dataCtrl.getDataSharingGroup().length <= 1) {
										((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().setVisible(false);
										this.getPrimaryToolBar().validate();
										this.getPrimaryToolBar().repaint();
									}
								}
								return;
							} else {
								if(this.inDemoMode && this.sysplex || !this.inDemoMode) {
									// The member list is posted as type_refreshdsg, keyed by
									// subsystem, so every frame of the subsystem refills its combo
									// box, not only this one.
									this.fillingOfDSGComboBox = true;
									String[] aDSG = this.dataCtrl.getDataSharingGroup();
									CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.aSubsystem.getLogicName()
											+ "type_refreshdsg", aDSG));
									this.fillingOfDSGComboBox = false;
								}
							}
						} catch (Exception e) {
							this.handleExceptionPublic(e);
							return;
						}
					}

					if(event.getSource() instanceof JToolBar && event.getActionCommand().equalsIgnoreCase("toolbar.dsgcombobox")) {
						// A combo box selection goes to selectNewMember, which strips any status
						// suffix and posts the member change.
						this.selectNewMember(event);

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.threadsummary")) {
						// Start thread summary panel
						this.activateFunction = 7041;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.statistics")) {
						this.activateFunction = 7021;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.systemparameters")) {
						this.activateFunction = 7031;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.resLocking")) {
						this.activateFunction = 7011;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.allLocking")) {
						this.activateFunction = 7012;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.db2command")) {
						this.activateFunction = 7051;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.systemHealth")) {
						this.activateFunction = 7022;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.performancewh")) {
						this.activateFunction = 7081;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.bufferpoolanalyzer")) {
						this.activateFunction = 7061;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.dcsSummary")) {
						this.activateFunction = 7042;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.GateStatistics")) {
						this.activateFunction = 7023;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.imsCommand")) {
						// IMS command
						this.activateFunction = 7052;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.imsSystemparameters")) {
						this.activateFunction = 7032;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.statisticsGeneral")) {
						// Start statistics panel
						this.activateFunction = 7024;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.transaction")) {
						// Start transaction summary view
						this.activateFunction = 7025;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.inputQueue")) {
						this.activateFunction = 7026;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.statisticsDetails")) {
						this.activateFunction = 7027;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.cqsStatistics")) {
						this.activateFunction = 7028;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.destinationQueue")) {
						this.activateFunction = 7029;
						this.callFunction(this.aSubsystem.getLogicName());

					} else if(event.getSource() instanceof XMLMenuBar && event.getActionCommand().equalsIgnoreCase("tools.pstProfile")) {
						this.activateFunction = 7030;
						this.callFunction(this.aSubsystem.getLogicName());

					} else {
						// Commands not matched here, including view.hidesshot and view.refreshdsg
						// after their handling, go to the base frame's handler.
						super.actionPerformed(event);
					}
				}
			}

		} finally {
			// Runs even when a handler throws, so the depth counter always returns to its value
			// before this call.
			TraceRouter.println(64, 3, "-= (CIS) " + this.getTitle() + ": Leave .. No. " + this.getEvent-- + " =-");
		}
	}



	/**
	 * Refresher method for the autorefresh timer
	 */
	protected void activateAutoRefresh() {

		// Setting lockingWasRefreshed keeps autorefresh running in locking frames when a data
		// transfer error arrives later.
		this.lockingWasRefreshed = true;

		this.refreshTime = this.getSnapshotToolBar().getRefreshRateValue();
		String hourTime = this.refreshTime.substring(0, 1);
		String minTime = this.refreshTime.substring(1, 3);
		String secTime = this.refreshTime.substring(3, 5);
		// Example: rate 10130 gives 1 hour, 01 minutes and 30 seconds, so 3600 + 60 + 30 = 3690
		// seconds and a delay of 3690000 ms. The default 00020 gives 20000 ms.
		int intervalValue = Integer.valueOf(hourTime).intValue() * 60 * 60 + Integer.valueOf(minTime).intValue() * 60
				+ Integer.valueOf(secTime).intValue();

		// A timer is created only when none exists. A running timer is stopped before its delay
		// changes, and start below runs in every branch.
		if(this.refreshTimer == null) {
			this.refreshTimer = new Timer(intervalValue * 1000, this);
			this.refreshTimer.setRepeats(true);
		} else if(this.refreshTimer.isRunning()) {
			// if already running, stop and change interval
			this.refreshTimer.stop();
			this.refreshTimer.setDelay(intervalValue * 1000);
			this.refreshTimer.setRepeats(true);
		} else {
			// change interval
			this.refreshTimer.setDelay(intervalValue * 1000);
			this.refreshTimer.setRepeats(true);
		}
		this.refreshTimer.start();

		// Same 0H:MM:SS label layout as the message handlers, built from the pieces just parsed.
		this.refreshTimeLabel.setText(CommonISFrame.resNLSB1.getString("Refresh_Interval__") + "0" + hourTime + ":" + minTime + ":" + secTime);
		this.refreshTimeLabel.setVisible(true);

	}

	/**
	 * {@inheritDoc}
	 *
	 * Invoked when the object has to build the toolbar
	 */
	protected void buildDefaultToolBar() {
		// The primary toolbar is described as XML: print, refresh, the data sharing group combo
		// box and help, with localized tooltips. buildToolBar parses it, and its result sets
		// toolbar visibility.
		String toolbarRaw = "   <ToolBar>     <item icon=\"print.gif\" actionCommand=\"toolbar.print\" toolTipText=\"" + CommonISNls.PRINTEXPORT_TOOLTIP
				+ "\"> Print / Export</item>" + "     <seperator/>" + "     <item icon=\"refresh.gif\" actionCommand=\"toolbar.refresh\" toolTipText=\""
				+ CommonISNls.REFRESH_TOOLTIP + "\"> Refresh </item>" + "     <dsgcombobox/>" + "     <seperator/>"
				+ "     <item icon=\"help.gif\" actionCommand=\"toolbar.help\" toolTipText=\"" + CommonISNls.HELP_TOOLTIP + "\"> Help </item>"
				+ "   </ToolBar>";
		// build the toolbar from the XML description
		this.setToolBarVisible(this.buildToolBar(toolbarRaw));

		// The snapshot toolbar holds the history control and a refresh rate whose starting value
		// matches the refreshTime default 00020.
		String snapshottoolbarRaw = " <SnapshotToolBar> "
				+ " <history/> "
				+ " <seperator/> "
				+ " <refreshRate value=\"00020\"/> " + "</SnapshotToolBar>";
		if(this.buildSnapshotToolBar(snapshottoolbarRaw)) {
			this.getSnapshotToolBar().setVisible(true);
			// History stays disabled until setHistoryCounters receives a non-empty array.
			this.getSnapshotToolBar().setEnabledHistory(false);
			// Slider changes reach stateChanged, which posts type_slider_changed.
			this.getSnapshotToolBar().getHistorySlider().addChangeListener(this);
		} else {
			// If building failed, getSnapshotToolBar returns the field as it stands, or a new
			// default toolbar, and hides it.
			this.getSnapshotToolBar().setVisible(false);
		}

		try {
			// initial setup of the DSG combobox
			if(this.dataCtrl != null && this.dataCtrl.getDataSharingGroup() != null) {
				// The combo box is shown only with more than one member, outside demo mode or in
				// demo mode with sysplex; otherwise it is hidden. Without a controller or a member
				// list, nothing is changed.
				if(this.inDemoMode && this.sysplex || !this.inDemoMode) {
					if(this.dataCtrl.getDataSharingGroup().length > 1) {
						((XMLToolBar) this.getPrimaryToolBar()).fillDSGComboBox(this.aSubsystem.getMemberName(), this.dataCtrl.getDataSharingGroup());
						((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().setVisible(true);
						this.getPrimaryToolBar().validate();
					} else {
						((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().setVisible(false);
						((XMLToolBar) this.getPrimaryToolBar()).validate();
					}
				} else {
					((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().setVisible(false);
					((XMLToolBar) this.getPrimaryToolBar()).validate();
				}
			}
		} catch (Exception ex) {
			this.handleExceptionPublic(ex);
		}
	}

	/**
	 * Build Snapshot toolbar
	 *
	 * @param element a {@link com.ibm.db2pm.services.model.xml.tree.Element} object.
	 * @return a boolean.
	 */
	public boolean buildSnapshotToolBar(Element element) {

		// On success, the new toolbar replaces the field, shows images only and is added to the
		// toolbar panel. On failure, the error is reported and false is returned.
		boolean built = false;
		try {
			this.snapshotToolBar = new XMLSnapshotToolBar(element);
			this.getSnapshotToolBar().onlyImage();
			this.addToToolBarPanel(this.getSnapshotToolBar());
			built = true;
		} catch (Exception localException) {
			this.handleExceptionPublic(localException);
		}
		return built;
	}

	/**
	 * Build Snapshot toolbar
	 *
	 * @param xml a {@link java.lang.String} object.
	 * @return a boolean.
	 */
	public boolean buildSnapshotToolBar(String xml) {
		boolean built = false;
		// Null or empty XML returns false without touching the toolbar. Otherwise the first child
		// of the parsed tree is used as the toolbar element.
		if((xml != null) && (xml.length() > 0)) {
			try {
				StringReader strread = new StringReader(xml);
				built = this.buildSnapshotToolBar((Element) new ParserHandler().parseStream(strread).getChildAt(0));
			} catch (Exception e) {
				built = false;
				this.handleExceptionPublic(e);
			}
		}
		return built;
	}

	/**
	 * Deactivates the autorefresh
	 */
	protected void deactivateAutoRefresh() {

		// Clearing lockingWasRefreshed lets a later transfer error switch autorefresh off again in
		// locking frames. The timer is stopped but kept for reuse by activateAutoRefresh.
		this.lockingWasRefreshed = false;
		if(this.refreshTimer != null) {
			this.refreshTimer.stop();
		}
		this.refreshTimeLabel.setVisible(false);
	}

	/**
	 * Methos is called on disposal of the window
	 */
	@Override
	public void dispose() {

		// 1. Stop all timers
		if(this.autoRefresh) {
			// These steps run before super.dispose, so no timer tick, slider change, dialog action
			// or broker message reaches the frame while it is being torn down.
			this.deactivateAutoRefresh();
		}

		// 2. Remove the slider listener from the snapshot toolbar
		if(this.getSnapshotToolBar() != null) {
			// Only the first SnapshotSelectionSlider among the toolbar's direct children is
			// detached.
			for (int j = 0; j < this.getSnapshotToolBar().getComponentCount(); j++) {
				if(this.getSnapshotToolBar().getComponent(j) instanceof SnapshotSelectionSlider) {
					((SnapshotSelectionSlider) this.getSnapshotToolBar().getComponent(j)).removeChangeListener(this);
					break;
				}
			}
		}

		// 3. Remove the listeners for the history dialog
		if(this.aHistoryDialog != null) {
			this.aHistoryDialog.removeActionListener(this);
		}

		// 4. Remove the listeners for the refresh dialog
		if(this.refreshDialog != null) {
			this.refreshDialog.removeActionListener(this);
		}

		// Each type registered in setupFrame is unregistered with the same header and consumer
		// instance. A type added there needs a matching line here.
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_refresh", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_autorefresh_off", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_autorefresh_on", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_autorefresh_upd", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_off", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_on", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_go", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_back", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_next", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_change_member", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_clean_status", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_data_transfer_start", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_data_transfer_ready", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_data_transfer_error", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_data_transfer_timeout", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_toc_received", this.getMessageConsumer());
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_slider_changed", this.getMessageConsumer());
		// Subsystem oriented messages (applies to function views)
		CentralMessageBroker.unregisterConsumer(this.aSubsystem.getLogicName() + "type_refreshdsg", this.getMessageConsumer());

		// 5. Close the history controller thread
		if(this.historyTOCController != null) {
			// The reference is cleared after stopping, so handleExceptionPublic no longer reaches
			// this controller.
			this.historyTOCController.stop();
			this.historyTOCController = null;
		}

		// 6. Dispose the frame
		super.dispose();
	}

	/*
	 * This method is called when an auto refresh event arrives
	 */
	protected void doAutorefreshEvent(ActionEvent event) {
		// update the autorefresh interval from the toolbar that sent the event
		if(event.getSource() instanceof XMLSnapshotToolBar) {
			// A snapshot toolbar source copies its own rate into this frame's toolbar first, so
			// the rate update below carries the value the user saw.
			this.getSnapshotToolBar().setRefreshRateValue(((XMLSnapshotToolBar) event.getSource()).getRefreshRateValue());
		}
		// Turning autorefresh on queues three messages: the rate update, autorefresh-on and
		// history-off, since the two modes exclude each other. Turning it off only posts
		// autorefresh-off.
		if(this.autoRefresh) {
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_autorefresh_off", ""));
		} else {
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_autorefresh_upd", this.getSnapshotToolBar()
					.getRefreshRateValue()));
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_autorefresh_on", ""));
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_history_off", ""));
		}
	}

	/**
	 * This mehtod handles the events from the datacontroller
	 *
	 * @param event a {@link java.awt.event.ActionEvent} object.
	 */
	protected void doControllorEvent(ActionEvent event) {


		// ignore controller events, when there is no datacontroller
		if(event.getSource() instanceof Controller) {
			// Events from any Controller are ignored until a data controller is set.
			if(this.dataCtrl == null) {
				return;
			}
		}

		// inform the user about the current action
		if(event.getActionCommand().equalsIgnoreCase("dataTransferStart")) {
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_data_transfer_start", ""));

			// inform the user that the data transfer is ready
		} else if(event.getActionCommand().equalsIgnoreCase("dataTransferReady")) {
			// Update date to visualize the creation date
			try {
				if(event.getSource() instanceof DataController) {
					if(this.dataCtrl != null) {
						if(this.isInDemoMode()) {
							DateFormat dateFormat;
							// Default locales other than ja_JP and en_US get the German date-time
							// format with a short date and a medium time. initialize uses the same
							// rule for the first label text.
							if(!Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP")
									&& !Locale.getDefault().toString().trim().equalsIgnoreCase("en_US")) {
								dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.GERMAN);
							} else {
								dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault());
							}
							// in demo mode the current time is used
							CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_data_transfer_ready", dateFormat
									.format(new Date())));
						} else {
							// Failures while reading the latest counter are swallowed. No ready
							// message is then posted, so the snapshot time label keeps its old
							// text.
							try {
								// if we have no counter, the procedure will cause an exception...
								CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_data_transfer_ready", this.dataCtrl
										.getCounterTable().getLatestAsString()));
							} catch (Exception ctrErrorEx) {
							}
						}
						TraceRouter.println(64, 3, "-= (CIS)" + this.getTitle() + ": Send ActionEvent sETAC: "
								+ event.getActionCommand() + " Value: NewSnapShotTime:" + this.sSTimeLabel.getText() + " =-");
					}

					// force a refresh in the function window panels
					if(this.dataCtrl != null && this.dataCtrl.getCounterTable() != null) {
						// The counter table is republished after every ready event, so function
						// window panels see the new data.
						CentralMessageBroker.deliverAsyncMessage(new Message(this.getMessageHeader() + "type_subwindow_init", this.dataCtrl.getCounterTable()));
					}

				}
			} catch (ControllerException ex) {
				this.handleExceptionPublic(ex);
			}

			// inform the user about the data transfer error
		} else if(event.getActionCommand().equalsIgnoreCase("dataTransferError")) {

			if(event.getSource() instanceof DataController) {

				// DB2 -> Lock detection
				if(this instanceof LockingConflicts || this instanceof LockingConflictsAllThd || this instanceof LockingConflictsThd) {
					// For locking frames, a HostConnectionException during autorefresh sets
					// lockingWasRefreshed before the error message is posted. The consumer's error
					// branch then keeps autorefresh on.
					if(((DataController) event.getSource()).getDataTransferException() instanceof HostConnectionException && this.autoRefresh) {
						this.lockingWasRefreshed = true;
					}
				}

				// Send message error message
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_data_transfer_error", ""));

				// The exception also goes through handleExceptionPublic, which stops the history
				// controller and filters particular return and reason code pairs.
				this.handleExceptionPublic(((DataController) event.getSource()).getDataTransferException());

			} else {
				if(event.getSource() instanceof DataController) {
					if(((DataController) event.getSource()).getDataTransferException() instanceof HostConnectionException) {
						if(((HostConnectionException) ((DataController) event.getSource()).getDataTransferException()).getReturnCode() == 8
								&& ((HostConnectionException) ((DataController) event.getSource()).getDataTransferException()).getReasonCode() == 39) {
							this.msg = new MessageBox();
							this.msg.showMessageBox(3501);
						}
					}
				}
			}

			// handle "no data available"
		} else if(event.getActionCommand().equalsIgnoreCase("noDataAvailable")) {

			// Reaches this method only from a DataController source, because actionPerformed
			// routes other sources here only for the transfer commands.
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_clean_status", ""));

		}
	}

	/**
	 * The events from the history dialog should populate the change of history also back to the toolbar to keep the dialogs in sync!
	 *
	 * @param event a {@link java.awt.event.ActionEvent} object.
	 */
	protected void doHistoryEvent(ActionEvent event) {

		// On OK, the dialog's selection is compared as text, ignoring case, with the toolbar's
		// selection, and only a different counter is posted as type_history_go. The toolbar must
		// have a current selection at that point.
		if(event.getSource() instanceof HistoryDialog) {

			if(event.getActionCommand().equalsIgnoreCase("LeaveHistory")) {
				// history dialog left -> History Off
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_history_off", ""));

			} else {
				// Notification from history with ok pressed
				// only a counter different from the one in the toolbar is sent
				if(!((HistoryDialog) event.getSource()).getCurrentSelected().toString().equalsIgnoreCase(
						this.getSnapshotToolBar().getCurrentSelected().toString())) {
					CentralMessageBroker.deliverAsyncMessage(new Message(this.getMessageHeader() + "type_history_go", ((HistoryDialog) event.getSource())
							.getCurrentSelected()));
				}
			}

			// History Backward / Forward
		} else if((event.getSource() instanceof XMLMenuBar || event.getSource() instanceof JToolBar || event.getSource() instanceof SnapshotSelectionSlider)
				&& (event.getActionCommand().equalsIgnoreCase("toolbar.back") || event.getActionCommand().equalsIgnoreCase("view.back")
						|| event.getActionCommand().equalsIgnoreCase("toolbar.forward") || event.getActionCommand().equalsIgnoreCase("view.forward"))) {

			// without history counters there is nothing to step through
			if(this.historyCounters == null) {
				// Back and forward are ignored until setHistoryCounters has received counters, so
				// the next and back handlers can index historyCounters.
				return; // Nothing to process so far
			}

			// Only the direction is posted; the consumer moves idxTOD and loads the data.
			if(event.getActionCommand().equalsIgnoreCase("toolbar.forward") || event.getActionCommand().equalsIgnoreCase("view.forward")) {
				CentralMessageBroker.deliverAsyncMessage(new Message(this.getMessageHeader() + "type_history_next", ""));
			} else {
				CentralMessageBroker.deliverAsyncMessage(new Message(this.getMessageHeader() + "type_history_back", ""));
			}

			// History Settings
		} else if((event.getSource() instanceof XMLMenuBar || event.getSource() instanceof JToolBar || event.getSource() instanceof SnapshotSelectionSlider)
				&& event.getActionCommand().equalsIgnoreCase("view.settings")) {

			// Opens the modal history dialog, which needs at least two counters.
			this.showHistoryDialog();

			// Toggle history
		} else if((event.getSource() instanceof XMLMenuBar || event.getSource() instanceof JToolBar || event.getSource() instanceof SnapshotSelectionSlider)
				&& (event.getActionCommand().equalsIgnoreCase("view.history") || event.getActionCommand().equalsIgnoreCase("toolbar.history"))) {
			// The toggle posts the opposite of the current historyEnabled state; the consumer then
			// aligns flags, toolbar and menu.
			if(this.historyEnabled) {
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_history_off", ""));
			} else {
				CentralMessageBroker.deliverAsyncMessage(new Message(this.getMessageHeader() + "type_history_on", ""));
			}

			// History On for selected button
		} else if((event.getSource() instanceof XMLMenuBar || event.getSource() instanceof JToolBar || event.getSource() instanceof SnapshotSelectionSlider)
				&& event.getActionCommand().equalsIgnoreCase("toolbar.starthistory")) {
			// Start-history enters history mode at whatever counter the toolbar shows as selected.
			CentralMessageBroker.deliverAsyncMessage(new Message(this.getMessageHeader() + "type_history_go", this.getSnapshotToolBar()
					.getCurrentSelected()));
		}
	}

	/**
	 * Returns the Vector of counters
	 */
	protected Vector getCounterVector() {
		return this.counterVector;
	}

	/**
	 * returns the current history counter, which is selected. This applies only for history view modes, else null can be expected
	 *
	 * @return a {@link com.ibm.db2pm.hostconnection.counter.TODCounter} object.
	 */
	public TODCounter getCurrentSelectedHistCounter() {
		// When counters exist, idxTOD must be a valid index; no bounds check is made here.
		return (this.historyCounters != null ? this.historyCounters[this.idxTOD] : null);
	}

	/**
	 * <p>
	 * Getter for the field <code>dataCtrl</code>.
	 * </p>
	 *
	 * @return a {@link com.ibm.db2pm.controller.application.BaseController} object.
	 */
	protected BaseController getDataCtrl() {
		return this.dataCtrl;
	}

	/**
	 * <p>
	 * Returns the frame controller for this frame.
	 * </p>
	 *
	 * @return a {@link com.ibm.db2pm.framework.basic.FrameController} object.
	 */
	public FrameController getFrameController() {
		return this.frameController;
	}

	/**
	 * <p>
	 * getFrameProperties.
	 * </p>
	 *
	 * @return a {@link com.ibm.db2pm.framework.snapshot.CommonISProperties} object.
	 */
	public CommonISProperties getFrameProperties() {

		// The same CommonISProperties instance is filled and returned on every call, so a caller
		// holding an earlier result sees later values.
		this.frameProperties.setAutorefreshEnabled(this.autoRefresh);
		this.frameProperties.setAutoRefreshRate(this.getSnapshotToolBar().getRefreshRateValue());
		this.frameProperties.setHistoryEnabled(this.historyEnabled);
		this.frameProperties.setHistoryIdxValue(this.idxTOD);
		// History availability is taken from the enabled state of the snapshot toolbar as a whole.
		this.frameProperties.setHistoryAvailable(this.getSnapshotToolBar().isEnabled());
		this.frameProperties.setHistoryCounters(this.getHistoryCounters());

		return this.frameProperties;
	}

	/**
	 * <p>
	 * Getter for the field <code>historyCounters</code>.
	 * </p>
	 *
	 * @return an array of {@link com.ibm.db2pm.hostconnection.counter.TODCounter} objects.
	 */
	public TODCounter[] getHistoryCounters() {
		return this.historyCounters;
	}

	/**
	 * <p>
	 * Getter for the field <code>messageConsumer</code>.
	 * </p>
	 *
	 * @return a {@link com.ibm.db2pm.framework.snapshot.CommonISFrame.EventConsumer} object.
	 */
	public EventConsumer getMessageConsumer() {
		// Created on first use, so setupFrame and dispose get the same consumer instance.
		if(this.myMessageConsumer == null) {
			this.myMessageConsumer = new EventConsumer();
		}
		return this.myMessageConsumer;
	}

	/**
	 * <p>
	 * Getter for the field <code>messageHeader</code>.
	 * </p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	protected String getMessageHeader() {
		return this.messageHeader;
	}

	/**
	 * <p>
	 * getPrintablePanels.
	 * </p>
	 *
	 * @return a {@link com.ibm.db2pm.framework.snapshot.CommonISPrintPanels} object.
	 */
	abstract public CommonISPrintPanels getPrintablePanels();

	/**
	 * <p>
	 * Getter for the field <code>refreshDialog</code>.
	 * </p>
	 *
	 * @return a {@link com.ibm.db2pm.services.swing.dialogs.AutoRefreshIntervalDialog} object.
	 */
	public AutoRefreshIntervalDialog getRefreshDialog() {
		return this.refreshDialog;
	}

	/**
	 * Build with default
	 *
	 * @return a {@link com.ibm.db2pm.services.swing.toolbar.XMLSnapshotToolBar} object.
	 */
	public XMLSnapshotToolBar getSnapshotToolBar() {
		// Never returns null; a default toolbar is created when none was built.
		if(this.snapshotToolBar == null) {
			this.snapshotToolBar = new XMLSnapshotToolBar();
		}
		return this.snapshotToolBar;
	}

	/**
	 * Handles an exception: stops the history controller and filters special host connection codes.
	 *
	 * @param exc a {@link java.lang.Throwable} object.
	 */
	@Override
	public void handleExceptionPublic(Throwable exc) {

		// Any exception first stops the history controller, which is not restarted in this class.
		if(this.historyTOCController != null) {
			this.historyTOCController.stop();
		}

		// Filter special exception code from db2 lock detection
		if(exc instanceof HostConnectionException && ((HostConnectionException) exc).getReturnCode() == 254
				&& ((HostConnectionException) exc).getReasonCode() == 24) {
			// For locking frames, this code pair only clears the status line and returns. Other
			// frames fall through to the checks below.
			if(this instanceof LockingConflicts || this instanceof LockingConflictsAllThd || this instanceof LockingConflictsThd) {
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_clean_status", ""));
				return;
			}
		}
		// Return code 4 with reason 1 shows message box 3503 and clears the status, leaving
		// autorefresh running. Every other exception posts autorefresh-off when a header exists
		// and then goes to the base handler.
		if(exc instanceof HostConnectionException && ((HostConnectionException) exc).getReturnCode() == 4
				&& ((HostConnectionException) exc).getReasonCode() == 1) {
			this.msg.showMessageBox(3503, 1);
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_clean_status", ""));
		} else { // switch autorefresh off
			if(this.getMessageHeader() != null) {
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_autorefresh_off", ""));
			}
			super.handleExceptionPublic(exc);
		}
	}

	/**
	 * <p>
	 * initialize.
	 * </p>
	 */
	private void initialize() {

		// Build the time panel
		this.pTimes = new JPanel();
		// The status panel is built here, but where it is placed in the window is left to other
		// code.
		this.pTimes.setName("PLabels");
		this.pTimes.setLayout(new GridBagLayout());

		this.sSTimeLabel = new JLabel();
		this.sSTimeLabel.setName("SnapShot Time");
		DateFormat dateFormat;
		// Same locale rule as the ready handler, so the first label text matches later updates.
		if(!Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP") && !Locale.getDefault().toString().trim().equalsIgnoreCase("en_US")) {
			dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.GERMAN);
		} else {
			dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault());
		}
		this.sSTimeLabel.setText(dateFormat.format(new Date()));

		this.refreshTimeLabel = new JLabel();
		this.refreshTimeLabel.setName("Refresh Time Interval");
		// Starts as the raw rate text and hidden. activateAutoRefresh and the consumer replace it
		// with the formatted interval before showing it.
		this.refreshTimeLabel.setText(this.refreshTime);
		this.refreshTimeLabel.setVisible(false);

		this.receiveStatus = new JLabel();
		this.receiveStatus.setName("Receive Status");
		this.receiveStatus.setText(" ");
		this.receiveStatus.setVisible(true);

		// Build constraints for the labels
		GridBagConstraints gridBagConstraints;

		// Create the IS status message label
		gridBagConstraints = new GridBagConstraints();
		// All three labels share row 0. The receive status at column 1 takes all extra width,
		// while the interval and the snapshot time keep their natural width on the right with a 10
		// pixel left gap. An ipady of -3 makes each label 3 pixels shorter than its preferred
		// height.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.ipady = -3;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		this.pTimes.add(this.receiveStatus, gridBagConstraints);

		// Create the autorefresh interval label
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.ipady = -3;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		this.pTimes.add(this.refreshTimeLabel, gridBagConstraints);

		// Create the snapshot time label
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.ipady = -3;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		this.pTimes.add(this.sSTimeLabel, gridBagConstraints);

		// Example: logic name SYS1 and help ID h give SYS1_h_. Thread detail frames append the
		// details id, and locking thread frames append the two key parts, so several such windows
		// of one kind get distinct message types.
		if(this.aSubsystem == null) {
			// Without a subsystem no header can be built yet.
			this.messageHeader = null;
		} else if(this instanceof ThreadDetail) {
			this.messageHeader = this.aSubsystem.getLogicName() + "_" + this.getFrameKey().getHelpID() + "_"
					+ ((ThreadUIDModel) this.getFrameKey()).getDetailsId() + "_";
		} else if(this instanceof LockingConflictsThd) {
			this.messageHeader = this.aSubsystem.getLogicName() + "_" + this.getFrameKey().getHelpID() + "_"
					+ ((LockingThdFrameKey) this.getFrameKey()).getT3Res() + "_" + ((LockingThdFrameKey) this.getFrameKey()).getT3Token() + "_";
		} else {
			this.messageHeader = this.aSubsystem.getLogicName() + "_" + this.getFrameKey().getHelpID() + "_";
		}

	}

	/**
	 * {@inheritDoc}
	 *
	 * This method must be used to catch property changes from historical toolbar
	 */
	public void propertyChange(ChangeEvent event) {

		if(event.getSource() instanceof DefaultBoundedRangeModel) {
		}
	}

	/**
	 * Implementing method to update the frame after one selects a different slot
	 *
	 * @param counter a {@link com.ibm.db2pm.hostconnection.counter.TODCounter} object.
	 */
	abstract public void refreshDataEvent(TODCounter counter);

	/**
	 * This method is invoked from a refresh event.
	 *
	 * @param event a {@link java.awt.event.ActionEvent} object.
	 */
	abstract public void refreshDataEvent(ActionEvent event);

	/**
	 * This function restarts an existing autorefresh timer with a new incremental time
	 */
	protected void restartAutorefresh() {
		// Stopping first is redundant with activateAutoRefresh's own handling, which also stops a
		// running timer before changing its delay.
		if(this.refreshTimer != null) {
			this.refreshTimer.stop();
		}
		this.activateAutoRefresh();
	}

	/*
	 * This method is used to change the current member to a specific one
	 */
	protected void selectNewMember(ActionEvent event) {

		// Nothing happens when the combo box or its selection is null, when the selection equals
		// the bundle's Key1 text, while the box is being filled, or without a data controller.
		if(((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox() != null
				&& (String) ((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().getSelectedItem() != null) {

			// Selections equal to the Key1 text from the shared bundle are skipped before any
			// other check.
			if(!((String) ((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().getSelectedItem()).equals(CommonISFrame.resNLSB1.getString("Key1"))) {
				if(this.fillingOfDSGComboBox) {
					TraceRouter.println(64, 3, "-= " + this.getTitle() + ": Fill ComboBox =-");
					return;
				}
				if(this.dataCtrl != null) {
					String selectedMember = (String) ((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().getSelectedItem();
					// cut away quiescence information
					if(selectedMember.endsWith(NLS_CONTROLLER.Quiesced)) {
						// A selection ending with NLS_CONTROLLER.Quiesced is cut at the first
						// occurrence of that text, and one ending with two spaces and GROUP is cut
						// there; MEMB  GROUP becomes MEMB. Only one suffix is removed.
						selectedMember = selectedMember.substring(0, selectedMember.indexOf(NLS_CONTROLLER.Quiesced));
					}
					// cut away group information
					else if(selectedMember.endsWith("  GROUP")) {
						selectedMember = selectedMember.substring(0, selectedMember.indexOf("  GROUP"));
					}
					// announce the member change
					if(!this.dontSendChangeEvent) {
						// Uses deliverMessage rather than the async variants used elsewhere, and
						// is suppressed while dontSendChangeEvent is set.
						CentralMessageBroker.deliverMessage(new Message(this.getMessageHeader() + "type_change_member", selectedMember));
					}
				}
			}
		}
	}

	/*
	 * This method is used to exchange the current data controller
	 */
	protected void setDataCtrl(BaseController controller) {

		// The controller is stored before the combo box update, so a failure below still leaves
		// the new controller in place.
		this.dataCtrl = controller;

		// update the combo box with the possible members
		try {

			if(this.inDemoMode && this.sysplex || !this.inDemoMode) {

				// The box is refilled only with more than one member and a known subsystem, using
				// the subsystem's member name as the current entry.
				if(this.dataCtrl != null && this.dataCtrl.getDataSharingGroup() != null && this.dataCtrl.getDataSharingGroup().length > 1) {

					if(this.aSubsystem != null) {
						this.fillingOfDSGComboBox = true;
						String aMonitoredObject = this.dataCtrl.getMonitoredObject();
						String[] aDSG = this.dataCtrl.getDataSharingGroup();
						((XMLToolBar) this.getPrimaryToolBar()).fillDSGComboBox(this.aSubsystem.getMemberName(), aDSG);
						this.getPrimaryToolBar().validate();
						this.getPrimaryToolBar().repaint();
						int k;
						// Selects the first member whose text starts with the monitored object,
						// else index 0. Example: members DB1A and DB1B Quiesced with monitored
						// object DB1B select index 1.
						for (k = 0; k < aDSG.length; k++) {
							if(aDSG[k].startsWith(aMonitoredObject)) {
								break;
							}
						}
						if(k < aDSG.length) {
							((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().setSelectedIndex(k);
						} else {
							((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().setSelectedIndex(0); // select the first one
						}
						this.fillingOfDSGComboBox = false;
					}

				} else {
					if(this.dataCtrl != null && ((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().isVisible()) {
						if(this.dataCtrl.getDataSharingGroup() == null || this.dataCtrl.getDataSharingGroup().length <= 1) {
							((XMLToolBar) this.getPrimaryToolBar()).getDSGComboBox().setVisible(false);
							this.getPrimaryToolBar().validate();
							this.getPrimaryToolBar().repaint();
						}
					}
				}
			}
		} catch (Throwable ex) {
			// The filling flag is cleared on any failure, so later user selections are not
			// ignored.
			this.fillingOfDSGComboBox = false;
			this.handleExceptionPublic(ex);
		}
	}

	/**
	 * <p>
	 * setFrameProperties.
	 * </p>
	 *
	 * @param frameProperties a {@link com.ibm.db2pm.framework.snapshot.CommonISProperties} object.
	 */
	public void setFrameProperties(CommonISProperties frameProperties) {

		// Here the label is built without the extra leading 0 the consumer adds, so 00020 reads
		// 0:00:20.
		this.getSnapshotToolBar().setRefreshRateValue(frameProperties.getAutoRefreshRate());
		this.refreshTimeLabel.setText(CommonISFrame.resNLSB1.getString("Refresh_Interval__") + this.getSnapshotToolBar().getRefreshRateValue().substring(0, 1)
				+ ":" + this.getSnapshotToolBar().getRefreshRateValue().substring(1, 3) + ":"
				+ this.getSnapshotToolBar().getRefreshRateValue().substring(3, 5));

		// align the history toggle with the given properties
		if(frameProperties.isHistoryEnabled() && !this.historyEnabled || !frameProperties.isHistoryEnabled() && this.historyEnabled) {
			// The history toggles are flipped only when the target state differs from the current
			// one, which keeps the toolbar, menu and flag in step.
			this.getSnapshotToolBar().switchToggleItem("toolbar.history");
			((XMLMenuBar) this.getJMenuBar()).switchMenuItem("view.history");
			this.getSnapshotToolBar().setEnabledHistory(frameProperties.isHistoryEnabled());
		}
		this.historyEnabled = frameProperties.isHistoryEnabled();

		// Only the flag, toggles and label change here; the timer is neither started nor stopped.
		if(frameProperties.isAutorefreshEnabled() && !this.autoRefresh || !frameProperties.isAutorefreshEnabled() && this.autoRefresh) {
			this.getSnapshotToolBar().switchToggleItem("toolbar.autorefresh");
			((XMLMenuBar) this.getJMenuBar()).switchMenuItem("view.autorefresh");
			this.autoRefresh = !this.autoRefresh;
			this.refreshTimeLabel.setVisible(this.autoRefresh);
			this.refreshTimeLabel.validate();
			this.refreshTimeLabel.repaint();
		}

		// The availability flag enables or disables the whole snapshot toolbar.
		this.getSnapshotToolBar().setEnabled(frameProperties.isHistoryAvailable());
		if(frameProperties.getHistoryCounters() != null) {
			TraceRouter.println(64, 3, "-=CommonISFrame: setFrameProperties: History available: No. Counters: "
					+ frameProperties.getHistoryCounters().length + "=-");
			// The slider listener is removed while counters and selection are installed, so these
			// programmatic changes post no type_slider_changed. idxTOD from the properties must be
			// a valid index into the given counters.
			this.getSnapshotToolBar().getHistorySlider().removeChangeListener(this);
			this.setHistoryCounters(frameProperties.getHistoryCounters());
			this.idxTOD = frameProperties.getHistoryIdxValue();
			TraceRouter.println(
					64,
					3,
					"-=CommonISFrame: setFrameProperties: Set current TOD: " + frameProperties.getHistoryCounters()[this.idxTOD] + "=-");
			TODCounter tmpCtr = frameProperties.getHistoryCounters()[this.idxTOD];
			this.getSnapshotToolBar().setCurrentSelected(tmpCtr);
			this.getSnapshotToolBar().getHistorySlider().addChangeListener(this);
		}

	}


	/**
	 * <p>
	 * Setter for the field <code>historyCounters</code>.
	 * </p>
	 *
	 * @param TODCounters an array of {@link com.ibm.db2pm.hostconnection.counter.TODCounter} objects.
	 */
	public void setHistoryCounters(TODCounter[] TODCounters) {

		// Null or empty input is ignored, leaving earlier counters, index, vector and toggles as
		// they were.
		if(TODCounters == null || TODCounters.length == 0) {
			return;
		}

		// update the internal status for the counters
		this.historyCounters = TODCounters;

		// The toolbar gets the array itself, so the history-go search and historyCounters work on
		// the same counters.
		this.getSnapshotToolBar().setTOC(this.historyCounters);

		// The vector is rebuilt from scratch on each call, one text entry per counter in array
		// order.
		this.counterVector = new Vector(this.historyCounters.length);
		for (int i = 0; i < this.historyCounters.length; i++) {
			this.counterVector.add(this.historyCounters[i].toString());
		}

		if(this.historyCounters != null) {
			// Enables history in the toolbar and the view.history menu item once counters exist.
			this.getSnapshotToolBar().setEnabledHistory(true);
			((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem("view.history", true);
		} else {
			this.idxTOD = -1;
			this.getSnapshotToolBar().setEnabledHistory(false);
		}
	}

	/**
	 * <p>
	 * Setter for the field <code>refreshDialog</code>.
	 * </p>
	 *
	 * @param refreshDialog a {@link com.ibm.db2pm.services.swing.dialogs.AutoRefreshIntervalDialog} object.
	 */
	protected void setRefreshDialog(AutoRefreshIntervalDialog refreshDialog) {
		this.refreshDialog = refreshDialog;
	}

	/**
	 * <p>
	 * Setter for the field <code>threadStartTime</code>.
	 * </p>
	 *
	 * @param threadStartTime a {@link com.ibm.db2pm.hostconnection.counter.TODCounter} object.
	 */
	public void setThreadStartTime(TODCounter threadStartTime) {
		// Null is ignored, so a start time already set is kept.
		if(threadStartTime != null) {
			this.threadStartTime = threadStartTime;
		}
	}


	/**
	 * {@inheritDoc}
	 *
	 * This method does preparations for the correct setup of the frame
	 */
	public void setupFrame() {

		// start the history controller
		this.setThreadStartTime(null);
		// A new history controller is created and started on each call, with the single
		// HistoryConsumer; dispose and handleExceptionPublic stop it.
		this.historyTOCController = new HistoryTOCController();
		this.historyTOCController.addConsumer(this.aHistoryConsumer);
		this.historyTOCController.start();

		// Each message type is prefixed with the frame specific message header,
		// so a message only reaches the frame it is meant for
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_refresh", this.getMessageConsumer());
		// Every type here needs a matching unregister in dispose. The refreshdsg type below uses
		// only the subsystem logic name, so aSubsystem must be set.
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_autorefresh_off", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_autorefresh_on", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_autorefresh_upd", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_history_off", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_history_on", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_history_go", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_history_back", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_history_next", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_change_member", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_clean_status", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_data_transfer_start", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_data_transfer_ready", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_data_transfer_error", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_data_transfer_timeout", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_history_toc_received", this.getMessageConsumer());
		CentralMessageBroker.registerConsumer(this.messageHeader + "type_slider_changed", this.getMessageConsumer());
		// Subsystem oriented messages (applies to function views)
		CentralMessageBroker.registerConsumer(this.aSubsystem.getLogicName() + "type_refreshdsg", this.getMessageConsumer());
	}

	/**
	 * <p>
	 * showDSGComboBox.
	 * </p>
	 *
	 * @param currentMember a {@link java.lang.String} object.
	 * @param members an array of {@link java.lang.String} objects.
	 */
	public void showDSGComboBox(String currentMember, String[] members) {
		// Null or empty input leaves the combo box unchanged.
		if(currentMember == null || currentMember.equals("") || members == null || members.length == 0) {
			return;
		}
		((XMLToolBar) this.getPrimaryToolBar()).fillDSGComboBox(currentMember, members);
	}

	/**
	 * Show the history dialog to pick from
	 */
	protected void showHistoryDialog() {

		// At least two counters are needed; with fewer, message box 1002 is shown instead of the
		// dialog.
		if(this.historyCounters == null || this.historyCounters.length < 2) {
			this.msg.showMessageBox(1002); // not enough data available msg
			return;
		}

		this.setWaitMousePointer(true);

		// A fresh dialog is built on every call, since the field is cleared first. This frame
		// listens for its OK and LeaveHistory actions.
		this.aHistoryDialog = null;
		if(this.aHistoryDialog == null) {
			this.aHistoryDialog = new HistoryDialog(this);
			this.aHistoryDialog.addActionListener(this);
		}
		this.aHistoryDialog.setTOC(this.historyCounters);

		/*
		 * Set the currently active history selection within the button.
		 */
		this.aHistoryDialog.setCurrentSelected(this.getSnapshotToolBar().getCurrentSelected());
		this.setWaitMousePointer(false);
		// setVisible on a modal dialog blocks until it closes; the wait pointer was already reset
		// before that.
		this.aHistoryDialog.setModal(true);
		this.aHistoryDialog.setVisible(true);
	}

	/**
	 * Show print dialog
	 */
	protected void showPrintDialog() {

		this.setWaitMousePointer(true);

		// Export the printable panels of the subclass
		ExportController expController = new ExportController(this);
		// The subclass supplies panels, headings and the current panel. Export failures go to
		// handleExceptionPublic, and the wait pointer is reset either way.
		CommonISPrintPanels printPanels = this.getPrintablePanels();

		try {
			expController.exportPanels((JPanel[]) printPanels.getPanels(), (String[]) printPanels.getHeadings(), printPanels.getCurrentPanel());
		} catch (Exception expExc) {
			this.handleExceptionPublic(expExc);
		}

		this.setWaitMousePointer(false);
	}

	/**
	 * Show the interval setting dialog
	 */
	protected void showRefreshDialog() {

		this.setWaitMousePointer(true);
		// A fresh dialog is built each time with this frame as listener. Its OK comes back to
		// actionPerformed, which reads getCurrentTime.
		this.refreshDialog = null;
		if(this.refreshDialog == null) {
			this.refreshDialog = new AutoRefreshIntervalDialog(this);
			this.refreshDialog.addActionListener(this);
			this.refreshDialog.setMinTime(this.getSnapshotToolBar().getRefreshRateValue()); // Set min refresh interval (same as toolbar)
		}
		// Default initialisation (overwritting previous selection)
		this.refreshDialog.setCurrentTime(this.getSnapshotToolBar().getRefreshRateValue()); // set refresh time in refresh dialog
		// The wait pointer is reset only after the modal dialog has closed.
		this.refreshDialog.setModal(true);
		this.refreshDialog.setVisible(true); // show dialog
		this.setWaitMousePointer(false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void stateChanged(ChangeEvent e) {

		// Only slider changes are forwarded. Inside a lock on the slider, the listener is detached
		// while the selected counter is posted and reattached afterwards.
		if(e.getSource() instanceof SnapshotSelectionSlider) {
			synchronized (this.getSnapshotToolBar().getHistorySlider()) {
				this.getSnapshotToolBar().getHistorySlider().removeChangeListener(this);
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(this.getMessageHeader() + "type_slider_changed", this.getSnapshotToolBar()
						.getCurrentSelected()));
				this.getSnapshotToolBar().getHistorySlider().addChangeListener(this);
			}
		}
	}

}
