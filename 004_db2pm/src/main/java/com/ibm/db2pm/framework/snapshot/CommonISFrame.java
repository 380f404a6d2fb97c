/*
 * Base Swing frame for snapshot windows that show monitor data either live or from stored history
 * snapshots. UI actions from the menu, the toolbars, the refresh timer, dialogs and the data
 * controller reach actionPerformed, which mostly turns them into messages on CentralMessageBroker,
 * each named by a per-frame header plus a type suffix. The inner EventConsumer receives those
 * messages back. It updates the shared state (autoRefresh, historyEnabled, historyCounters,
 * idxTOD), the toolbar and menu check marks and the status labels, and calls the abstract
 * refreshDataEvent methods. HistoryConsumer takes history time-of-counter updates from a
 * HistoryTOCController and sends them on through the same broker. Calls are expected in order: a
 * constructor builds the status labels, setupFrame computes the header and registers the consumer,
 * setDataCtrl attaches the controller, and dispose unregisters everything and stops the timer and
 * history controller.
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
import com.ibm.db2pm.locking.LockingConflictsThd;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.print.frontend.ExportController;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.message.MessageType;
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

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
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
 * Subclasses supply the data display, the printable panels and both refreshDataEvent variants;
 * this class owns auto-refresh timing, history navigation and data-sharing-group member selection.
 */
public abstract class CommonISFrame 
				extends CommonPMFrame
				implements ActionListener, CommonISConst, ChangeListener, CONST_CONTROLLER, MessageType
{
	/**
	 * Resource bundle for the status, refresh-interval and placeholder texts used below.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	/**
	 * True while auto-refresh is switched on; the message handlers keep it in step with the
	 * toolbar toggle and the view.autorefresh menu check.
	 */
	protected boolean   autoRefresh     = false;
	/**
	 * Only the initial label text; every formatter below reads the rate as "HMMSS" from the
	 * snapshot toolbar, using the first five characters.
	 */
	protected String         refreshTime     = "000020";
	protected JPanel pTimes  = null;

	protected JLabel sSTimeLabel      = null;
	protected JLabel receiveStatus    = null;
	protected JLabel refreshTimeLabel = null;

  /**
   * Created on the first activateAutoRefresh and reused afterwards; this frame is its listener, so
   * its ticks arrive in actionPerformed.
   */
  protected Timer  refreshTimer = null;   // autorefresh-timer
	
	/**
	 * History snapshot counters; the binary searches in EventConsumer depend on them being in
	 * ascending compareTo order.
	 */
	protected TODCounter[]   historyCounters = null;
	/**
	 * Position in historyCounters of the snapshot currently shown; back and next step it, and the
	 * slider and history_on handlers recompute it.
	 */
	protected int            idxTOD          = 0;
	/**
	 * String forms of historyCounters in the same order, searched by the type_history_go handler.
	 */
	protected Vector         counterVector   = null;
	
  /**
   * True while the frame shows a history snapshot instead of live data.
   */
  protected boolean        historyEnabled  = false;
	
  /**
   * Created and started in setupFrame; stopped and cleared in dispose.
   */
  private HistoryTOCController historyTOCController = null;
  private HistoryConsumer      aHistoryConsumer     = new HistoryConsumer();
  /**
   * Read by getMinimumTOCAge; setThreadStartTime leaves it unchanged when given null.
   */
  private TODCounter         threadStartTime     = null;
  
	protected Subsystem aSubsystem;
	
	protected MessageBox msg     = new MessageBox(this);
	
	/**
	 * Source of counter tables, the data-sharing group and the snapshot store; many paths check it
	 * for null because setDataCtrl may run after the frame is built.
	 */
	protected BaseController     dataCtrl      = null;
	
	/**
	 * Set while the member combo box is refilled so that selectNewMember ignores the selection
	 * events the refill produces.
	 */
	protected boolean fillingOfDSGComboBox = false;

 
  protected boolean firstRefreshOfDSG = true;
  
	protected boolean developmentMode = false;
  
  /**
   * One instance, filled again by every getFrameProperties call.
   */
  protected CommonISProperties frameProperties = new CommonISProperties();
  
	// for ActionEvent-Debugging
	protected int sendEvent = 0;
	protected int getEvent = 0;
	
	
  private AutoRefreshIntervalDialog refreshDialog = null;
  private HistoryDialog             aHistoryDialog = null;
  private XMLSnapshotToolBar snapshotToolBar = null;

  /**
   * Reset when a history TOC arrives or a transfer fails; nothing in this class increments it.
   */
  private int historyRetry = 0;
  
  private boolean disposed = false;
  private boolean initialized = false;
  
  /**
   * Created lazily by getMessageConsumer so that register and unregister receive the same object.
   */
  private EventConsumer myMessageConsumer = null;
  /**
   * Per-frame prefix of every message type; it stays null until setupFrame builds it.
   */
  private String messageHeader = null;
  
  /**
   * Handles every type registered in setupFrame. The incoming type is compared case-insensitively
   * with header plus suffix, the first match is handled and returns true, and an unknown type
   * returns false.
   */
  private class EventConsumer implements MessageConsumer
  {
    public EventConsumer()
    {
      
    }
    public boolean consumeMessage(Message m)
    {
    	// Level-4 trace of each message that arrives.
    	TraceRouter.println(64L, 4, getTitle() + " got the message " + m);
    	
    	// A String payload, such as the "" sent by the history_off handler, becomes
    	// refreshDataEvent(null); any other payload is taken to be the ActionEvent that asked for
    	// the refresh.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_refresh"))
    	{
    		if (m.getMessageObject() instanceof String)
    			refreshDataEvent((ActionEvent)null);
    		else
    			refreshDataEvent((ActionEvent)m.getMessageObject());
    		return true;
    	}
    	
    	// Leaves history mode. Toolbar and menu are unchecked only when they are checked, so no
    	// extra toggle is fired, and then a plain live refresh is requested.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_history_off"))
    	{
    		historyEnabled = false;
    		if (getSnapshotToolBar().isSelected("toolbar.history"))
    			getSnapshotToolBar().setSelectedItem("toolbar.history",false);
    		if (((XMLMenuBar) getJMenuBar()).isSelected("view.history"))
    			((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.history", false);
    		CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_refresh", ""));
    		return true;
    	}
    	
    	// Enters history mode at the snapshot the slider currently selects, finding its index
    	// first.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_history_on"))
    	{
    		historyEnabled = true;
    		//
    		// get Index of last selected History-Entry
    		//
    		if(historyCounters != null
    		   && getSnapshotToolBar().getCurrentSelected() != null)
    		{
    			// Binary search for the selected counter. Example: counters [t0,t1,t2] with t2
    			// selected: half=1 compares below, so beg=2; half=2 is equal, so idxTOD=2. Without
    			// an equal entry idxTOD stays at 0.
    			int oBegIdx      = 0;
    			int oEndIdx      = historyCounters.length-1;
    			int oCompare= 0;
    			int oHalfIdx     = 0;
    			idxTOD           = 0;

    			while (oBegIdx <= oEndIdx) {
    				oHalfIdx = (oBegIdx + oEndIdx)/2;
    				oCompare =  historyCounters[oHalfIdx].compareTo(getSnapshotToolBar().getCurrentSelected());
    				if (oCompare < 0) {
    					oBegIdx = oHalfIdx+1;
    				} 
    				else if (oCompare > 0) {
    					oEndIdx = oHalfIdx-1;
    				} 
    				else {
    					idxTOD = oHalfIdx;
    					break;
    				}                    
    			}
    			if(idxTOD < 0)
    				idxTOD = idxTOD*-1;
    		}			
    		// Checks the history toggle and menu item only when they are not already checked.
    		if(!getSnapshotToolBar().isSelected("toolbar.history"))
    			getSnapshotToolBar().setSelectedItem("toolbar.history",true);
    		if (!((XMLMenuBar) getJMenuBar()).isSelected("view.history"))
    			((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.history", true);
    		//
    		// History was selected -> stop autorefresh
    		//
    		if(autoRefresh)
    		{
    			// A running timer would keep replacing the history view with live data, so
    			// auto-refresh is switched off along with its toggles.
    			deactivateAutoRefresh();
    			autoRefresh = false;
    			getSnapshotToolBar().setSelectedItem("toolbar.autorefresh", false);
    			((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
    		}

    		// The data is loaded for the slider's selection, not for historyCounters[idxTOD].
    		if (dataCtrl.hasHostConnection())
    			refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
    		return true;
    	}

    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_history_go"))
    	{
    		// Payload is the TODCounter to jump to; the slider is moved first, then the index is
    		// looked up.
    		getSnapshotToolBar().setCurrentSelected((TODCounter) m.getMessageObject());
    		// Looks up the counter's string form in counterVector; following
    		// Collections.binarySearch, a miss yields a negative value (-(insertion point) - 1).
    		idxTOD = Collections.binarySearch(counterVector,((TODCounter)m.getMessageObject()).toString());
    		if (dataCtrl.hasHostConnection())
    			refreshDataEvent((TODCounter)m.getMessageObject());
				return true;
    	}
    	
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_history_back"))
    	{
    		blabla(); //empty function
    		// At index 0 nothing changes, but the message still counts as handled.
    		if(idxTOD > 0)
    		{
    			idxTOD--;
    			getSnapshotToolBar().setCurrentSelected(historyCounters[idxTOD]);
    			if (dataCtrl.hasHostConnection())
    				refreshDataEvent(historyCounters[idxTOD]);
    			return true;
    		}
				return true;
    	}
    	
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_history_next"))
    	{
    		// Steps forward while a later counter exists. At the last entry, history mode is
    		// switched off but refreshDataEvent still receives the last counter. historyCounters
    		// must be set here, which doHistoryEvent checks before posting.
    		if(historyCounters.length > idxTOD+1)
    		{
    			idxTOD++;
    			getSnapshotToolBar().setCurrentSelected(historyCounters[idxTOD]);
    		}
    		else
				{
    			historyEnabled = false;
    			getSnapshotToolBar().setSelectedItem("toolbar.history",false);
    			((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.history", false);
				}
    		if (dataCtrl.hasHostConnection())
    			refreshDataEvent(historyCounters[idxTOD]);
				return true;
    	}
    	
    	// Switches auto-refresh on and shows the interval label; without a host connection only
    	// the flag and UI change and no timer is started.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_autorefresh_on"))
    	{
    		autoRefresh = true;
    		if(!getSnapshotToolBar().isSelected("toolbar.autorefresh"))
    			getSnapshotToolBar().setSelectedItem("toolbar.autorefresh",true);
    		if (!((XMLMenuBar) getJMenuBar()).isSelected("view.autorefresh"))
    			((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.autorefresh", true);
    		// The rate "HMMSS" is shown as "0H:MM:SS"; for example "10230" becomes "01:02:30". A
    		// rate shorter than five characters makes substring throw.
    		refreshTimeLabel.setText(resNLSB1.getString("Refresh_Interval__") + "0"
    				+ getSnapshotToolBar().getRefreshRateValue().substring(0, 1) +":"
    				+ getSnapshotToolBar().getRefreshRateValue().substring(1, 3) + ":"
    				+ getSnapshotToolBar().getRefreshRateValue().substring(3, 5));
    		refreshTimeLabel.setVisible(true);
    		if (dataCtrl.hasHostConnection())
    			activateAutoRefresh();
    		return true;
    	}

    	// Mirror of autorefresh_on: clears the flag, unchecks only checked items and hides the
    	// label.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_autorefresh_off"))
    	{
    		autoRefresh = false;
    		if(getSnapshotToolBar().isSelected("toolbar.autorefresh"))
    			getSnapshotToolBar().setSelectedItem("toolbar.autorefresh",false);
    		if (((XMLMenuBar) getJMenuBar()).isSelected("view.autorefresh"))
    			((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
    		refreshTimeLabel.setVisible(false);
    		// The timer is stopped only with a host connection; without one a running timer keeps
    		// ticking.
    		if (dataCtrl.hasHostConnection())
    			deactivateAutoRefresh();
    		return true;
    	}
    	
    	// Applies a new interval. A running auto-refresh is restarted with the new delay; a
    	// stopped one is switched on by posting autorefresh_on, so choosing an interval also
    	// starts auto-refresh when connected.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_autorefresh_upd"))
    	{
    		getSnapshotToolBar().setRefreshRateValue((String) m.getMessageObject());
    		refreshTime = getSnapshotToolBar().getRefreshRateValue();
    		
    		refreshTimeLabel.setText(resNLSB1.getString("Refresh_Interval__") + "0"
    				+ refreshTime.substring(0, 1) +":"
    				+ refreshTime.substring(1, 3) + ":"
    				+ refreshTime.substring(3, 5));
    		if (autoRefresh && dataCtrl.hasHostConnection())
    			restartAutorefresh();
    		else if (!autoRefresh && dataCtrl.hasHostConnection())
    			CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_autorefresh_on", ""));
    		return true;
    	}
    	
    	// Keyed by the subsystem logic name rather than the per-frame header. The payload is the
    	// new member list, and the refill keeps the member currently shown in the combo box.
    	if (m.getMessageType().equalsIgnoreCase(aSubsystem.getLogicName() + "type_refreshdsg"))
    	{
    		String[] newDSG = (String[]) m.getMessageObject();
				String dMon = (String)((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedItem();
    		((XMLToolBar)getPrimaryToolBar()).fillDSGComboBox(dMon,newDSG);
    		((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().setVisible( true);
    		getPrimaryToolBar().validate();
    		getPrimaryToolBar().repaint();
    		return true;
    	}

    	// Switches the monitored member: the combo box shows it and the controller is told; a
    	// failure goes to handleExceptionPublic.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_change_member"))
    	{
    		String dMon = (String) m.getMessageObject();
    		((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().setSelectedItem(dMon);
    		try
    		{
    			dataCtrl.setMonitoredObject(dMon);
    		}
    		catch (Exception e)
    		{
    			handleExceptionPublic(e);
    		}
    		return true;
    	}
    	// Status text while a transfer runs; validate and repaint make the label update at once.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_data_transfer_start"))
    	{
				receiveStatus.setText(resNLSB1.getString("Data_transfer_in_progress."));
				receiveStatus.validate();
				receiveStatus.repaint();
				return true;
    	}
    	
    	// Clears the status. The payload is the new snapshot time text, or null when it could not
    	// be read, in which case the time label keeps its old text.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_data_transfer_ready"))
    	{
				receiveStatus.setText("");
				receiveStatus.validate();
				receiveStatus.repaint();
				if(m.getMessageObject() != null )
				{
					sSTimeLabel.setText((String )m.getMessageObject());
					sSTimeLabel.validate();
					sSTimeLabel.repaint();
				}
			return true;
		}
    	// A failed transfer also switches auto-refresh off and unchecks its toggles, so the timer
    	// stops issuing refreshes after the failure.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_data_transfer_error"))
		{
    		receiveStatus.setText(resNLSB1.getString("Data_transfer_error"));
			receiveStatus.validate();
			receiveStatus.repaint();
			historyRetry = 0;
			
			if (autoRefresh)
			{
				deactivateAutoRefresh();
				autoRefresh = !autoRefresh;
				getSnapshotToolBar().setSelectedItem("toolbar.autorefresh",false);
				((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
			}
			return true;
		}
		
    	// Unlike a transfer error, a timeout only changes the status text; auto-refresh keeps
    	// running.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_data_transfer_timeout"))
		{
    		receiveStatus.setText(resNLSB1.getString("Time_out_during_data_trans"));
			receiveStatus.validate();
			receiveStatus.repaint();
			return true;
		}
	
    	/*
	     * History available: the received TOD counters are in the message object.
	     */
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_history_toc_received"))
    	{
    		receiveStatus.setText("");
    		receiveStatus.validate();
    		receiveStatus.repaint();
    		historyRetry = 0;
    		// Installs the counters through setHistoryCounters, which also moves idxTOD to the
    		// last entry and enables the history controls.
    		setHistoryCounters((TODCounter[])m.getMessageObject());
    		return true;
    	}
    	
    	// Sent by stateChanged with the slider's current counter. The selection is set only when
    	// it differs, and idxTOD is recomputed by the same binary search as history_on; no data is
    	// loaded here.
    	if (m.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_slider_changed"))
    	{
    		TODCounter newTOD = (TODCounter)m.getMessageObject();
    		if(getSnapshotToolBar().getCurrentSelected() != null && !getSnapshotToolBar().getCurrentSelected().equals(newTOD))
    			getSnapshotToolBar().setCurrentSelected(newTOD);
    		
    		// With no counters or a null payload, idxTOD is left as it was.
    		if(historyCounters != null && newTOD != null)
    		{
    			int oBegIdx      = 0;
    			int oEndIdx      = historyCounters.length-1;
    			int oCompare= 0;
    			int oHalfIdx     = 0;
    			idxTOD           = 0;

    			while (oBegIdx <= oEndIdx) {
    				oHalfIdx = (oBegIdx + oEndIdx)/2;
    				oCompare =  historyCounters[oHalfIdx].compareTo(newTOD);
    				if (oCompare < 0) {
    					oBegIdx = oHalfIdx+1;
    				} 
    				else if (oCompare > 0) {
    					oEndIdx = oHalfIdx-1;
    				} 
    				else {
    					idxTOD = oHalfIdx;
    					break;
    				}                    
    			}
    			if(idxTOD < 0)
    				idxTOD = idxTOD*-1;
    			return true;
    		}
    		return true;
    	}
    	
    	// Types this consumer does not know are reported as not handled.
    	return false;
    }
  }
  
  /**
   * Callbacks from HistoryTOCController. Updates are passed on as broker messages rather than
   * changing frame state directly, so they are handled by EventConsumer like every other change.
   */
  private class HistoryConsumer implements HistoryTOCConsumer
  {
  	public HistoryConsumer()
  	{
  		
  	}

  	/**
  	 * A TOC transfer error ends history mode before the error is reported.
  	 */
  	public void errorHappened(Throwable t)
  	{
  		TraceRouter.println(64L, 1, "History Toc Transfer error");
			CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_off", ""));
  		handleExceptionPublic (t);
  	}

  	/**
  	 * Oldest time the controller should consider: null when no thread start time has been set,
  	 * otherwise the start time as a Calendar in GMT, taken after removeTimeDifference has been
  	 * called on the stored counter.
  	 */
  	public Calendar getMinimumTOCAge()
  	{
  		
  		Calendar toc = null;
  		blabla();
  		if(threadStartTime != null)
  		{
  			threadStartTime.removeTimeDifference();
  			toc = (Calendar)threadStartTime.getValueAsCalendar();
  			toc.setTimeZone(TimeZone.getTimeZone("GMT"));
  		}

  		return toc;

  	}

  	/**
  	 * Any failure, including a dataCtrl that is still null, is reported and answered with null.
  	 */
  	public SnapshotStore getSnapshotStore()
  	{
  		try
  		{
  			return dataCtrl.getSnapshotStore();
  		}
  		catch (Exception e)
  		{
  			handleExceptionPublic (e);
  		}
  		return null;
  			
  	}

  	/**
  	 * New counters come in here and are applied in the type_history_toc_received handler.
  	 */
  	public void historyTOCUpdated(TODCounter[] toc)
  	{
  		TraceRouter.println(64L, 2, "The new history tocs has been updated.");
  		CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_toc_received", toc));
  	}

  	public void startToUpdate()
  	{
  		TraceRouter.println(64L, 2, "Start updating the history TOC counters");
  	}

  	public void stopToUpdate()
  	{
  		TraceRouter.println(64L, 2, "History TOC counter updating completed.");
  	}
  }
  
	/**
	 * Builds only the status labels; aSubsystem stays null, and setupFrame and dispose both call
	 * methods on it.
	 */
	public CommonISFrame()
	{
		initialize();
	}
	/* ******************************************************** *
   * Constructor
   *
   * Creates the window for the given parent frame, frame key,
   * subsystem and title.
   * ******************************************************** */
	public CommonISFrame(PMFrame   pParentFrame,
											FrameKey  pFrameKey,
											Subsystem pSubsystem,
							        String    pTitle)
	{
		// The base frame gets parent, key and title; the subsystem is stored before the labels are
		// built.
		super(pParentFrame,
				  pFrameKey,
				  pTitle);
		aSubsystem   = pSubsystem;
		initialize();
	
	}
	/**
	 * Main dispatcher. Timer ticks refresh directly; every other event first publishes the counter
	 * table and then goes to the first matching branch, and unmatched events reach the base class.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// getEvent is raised on entry and lowered in finally, so the enter and leave trace lines
		// carry the same number even when a branch returns early.
		TraceRouter.println(64L, 3,"-= (CIS) " + getTitle() + ": Perform ActionEvent: " 
				+event.getActionCommand() + " No. " +(++getEvent) + " =-");
		try
		{
			// Auto-refresh ticks bypass the broker and pass the timer's ActionEvent to
			// refreshDataEvent.
			if(event.getSource() instanceof Timer)
			{
				TraceRouter.println(64L, 3,"-= (CIS) " + getTitle() + ": Perform refreshDataEvent =-");
				refreshDataEvent(event);
			}
			else
			{
				try
				{
					// Non-timer events first broadcast the counter table to subwindows; any
					// failure is ignored so dispatching always goes on.
					if(dataCtrl != null && dataCtrl.getCounterTable() != null)
						CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_subwindow_init", dataCtrl.getCounterTable()));
				}
				catch (Exception e)
				{
					//ignore the exception
				}
			
				// Controller events are events from a DataController, a JLabel
				// "dataTransferReady", or any source with the start or error commands.
				if (event.getSource() instanceof DataController
					|| (event.getSource() instanceof JLabel
						&& event.getActionCommand().equalsIgnoreCase("dataTransferReady"))
					|| event.getActionCommand().equalsIgnoreCase("dataTransferError")
					|| event.getActionCommand().equalsIgnoreCase("dataTransferStart"))
				{
					doControllorEvent(event);
				}

				else if ((event.getSource() instanceof AutoRefreshIntervalDialog
											|| event.getSource() instanceof CommonISFrame)
						&& event.getActionCommand().equalsIgnoreCase("OK"))
				{
							// OK from an interval dialog stores the chosen time in refreshTime and
							// the toolbar; if the source is another CommonISFrame, its dialog is
							// read instead. The timer is changed only when the autorefresh_upd
							// message is handled.
							if(event.getSource() instanceof AutoRefreshIntervalDialog)
								refreshTime = refreshDialog.getCurrentTime();
							else
								refreshTime = ((CommonISFrame) event.getSource()).getRefreshDialog().getCurrentTime();
							getSnapshotToolBar().setRefreshRateValue(refreshTime);
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("view.setautorefresh"))
				{
					// The dialog is modal, so its OK event goes through the branch above before
					// this call returns; the message then applies the rate the toolbar now holds.
					showRefreshDialog();
					CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_autorefresh_upd", getSnapshotToolBar().getRefreshRateValue()));
				}
				else if (((event.getSource() instanceof XMLMenuBar) 
						|| (event.getSource() instanceof JToolBar)
						|| (event.getSource() instanceof XMLSnapshotToolBar))
						&&  (event.getActionCommand().equalsIgnoreCase("view.autorefresh")
								|| event.getActionCommand().equalsIgnoreCase("toolbar.autorefresh")))
				{
					// Toggle clicks from the menu or either toolbar flip auto-refresh.
					doAutorefreshEvent(event);
				}
				else if ((event.getSource() instanceof XMLMenuBar 
						|| event.getSource() instanceof JToolBar
						|| event.getSource() instanceof CommonISFrame)
						&& (event.getActionCommand().equalsIgnoreCase("toolbar.refresh")
								|| event.getActionCommand().equalsIgnoreCase("view.refresh")))
				{
					// A manual refresh also leaves history mode, and the history_off handler posts
					// one more type_refresh with a String payload.
					CentralMessageBroker.deliverMessage(new Message(this.getMessageHeader() + "type_refresh", event));
					CentralMessageBroker.deliverMessage(new Message(this.getMessageHeader() + "type_history_off", ""));
				}
				else	if(event.getSource() instanceof JToolBar
						&& event.getActionCommand().equalsIgnoreCase("autorefreshchange"))
				{
					// A rate changed directly on the toolbar is applied through the same upd
					// message.
					CentralMessageBroker.deliverMessage(new Message(this.getMessageHeader() + "type_autorefresh_upd", getSnapshotToolBar().getRefreshRateValue()));
				}
				else if ((event.getSource() instanceof XMLMenuBar 
						|| event.getSource() instanceof SnapshotSelectionSlider
						|| event.getSource() instanceof JToolBar)
						&& (event.getActionCommand().equalsIgnoreCase("toolbar.back")
								|| event.getActionCommand().equalsIgnoreCase("view.back")
								|| event.getActionCommand().equalsIgnoreCase("view.history")
								|| event.getActionCommand().equalsIgnoreCase("toolbar.history")
								|| event.getActionCommand().equalsIgnoreCase("toolbar.forward")
								|| event.getActionCommand().equalsIgnoreCase("toolbar.starthistory")
								|| event.getActionCommand().equalsIgnoreCase("view.forward")
								|| event.getActionCommand().equalsIgnoreCase("view.settings"))
				|| (event.getSource() instanceof HistoryDialog
						&& event.getActionCommand().equalsIgnoreCase("OK")))
				{

					// Back, forward, history toggle, start, settings and history-dialog OK are all
					// handled by doHistoryEvent.
					doHistoryEvent(event);
				}
				else
				{
				///////////////////////////////////////////////////////////////////////////////////
				//////////////////////// DSG-BUTTONS/COMBOBOX /////////////////////////////////////
				///////////////////////////////////////////////////////////////////////////////////
				if (event.getSource() instanceof XMLMenuBar
							&& event.getActionCommand().equalsIgnoreCase("view.hidesshot"))
				{
					// The hidesshot and refreshdsg checks are separate ifs, so after them the
					// chain below still runs and these commands also reach super.actionPerformed.
					getSnapshotToolBar().setVisible(!getSnapshotToolBar().isVisible());
				}
				if (event.getSource() instanceof XMLMenuBar
							&& event.getActionCommand().equalsIgnoreCase("view.refreshdsg"))
				{
					try
					{
						// Same as !inDemoMode || sysplex: outside demo mode, or in demo mode only
						// for a sysplex.
						if ((inDemoMode && sysplex) || !inDemoMode) 
						{
							// A group with no or one member offers nothing to switch to: message
							// 3500 is shown when a controller exists and the combo box is hidden.
							if (dataCtrl == null || dataCtrl.getDataSharingGroup() == null || dataCtrl.getDataSharingGroup().length <= 1)
							{
								if (dataCtrl != null)
									msg.showMessageBox(3500);
								if (((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().isVisible()
									&& (dataCtrl.getDataSharingGroup() == null || dataCtrl.getDataSharingGroup().length <= 1))
								{
									((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().setVisible(false);
									getPrimaryToolBar().validate();
									getPrimaryToolBar().repaint();
								}
								return;
							}
							if ((inDemoMode && sysplex) || !inDemoMode) 
							{
								// Marks the refill so that selectNewMember does not switch members
								// on the combo box events it causes; the catch clears the flag as
								// well.
								fillingOfDSGComboBox = true;
								dataCtrl.getMonitoredObject();
								String[] dsg = dataCtrl.getDataSharingGroup();
								// Posted under the subsystem logic name so the type_refreshdsg
								// handler refills the combo box.
								CentralMessageBroker.deliverMessage(new Message(aSubsystem.getLogicName() + "type_refreshdsg", dsg));
								fillingOfDSGComboBox = false;
							}
						}
					}
					catch (Exception e)
					{
						fillingOfDSGComboBox = false;
						handleExceptionPublic(e);
						return;
					}
				}
				if (event.getSource() instanceof JToolBar
						&& event.getActionCommand().equalsIgnoreCase("toolbar.dsgcombobox"))
				{
					// Combo box selections go through selectNewMember, which filters out refill
					// events and the placeholder entry.
					selectNewMember(event);
				}
				///////////////////////////////////////////////////////////////////////////////////
				///////////////////////////////// T/S ////////////////////////////////////////////
				///////////////////////////////////////////////////////////////////////////////////
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.threadsummary"))
				{
					// Each Tools menu command sets the inherited activateFunction to its own
					// number and passes the subsystem logic name to callFunction.
					activateFunction = 7041;
					callFunction(aSubsystem.getLogicName());
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.statistics"))
				{
					activateFunction = 7021;
					callFunction(aSubsystem.getLogicName());
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.systemparameters"))
				{
					activateFunction = 7031;
					callFunction(aSubsystem.getLogicName());
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.resLocking"))
				{
					activateFunction = 7011;
					callFunction(aSubsystem.getLogicName());
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.allLocking"))
				{
					activateFunction = 7012;
					callFunction(aSubsystem.getLogicName());
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.db2command"))
				{
					activateFunction = 7051;
					callFunction(aSubsystem.getLogicName());
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.systemHealth"))
				{
					activateFunction = 7022;
					callFunction(aSubsystem.getLogicName());
				}
				else if (event.getSource() instanceof XMLMenuBar
						&& event.getActionCommand().equalsIgnoreCase("tools.performancewh"))
				{
					activateFunction = 7081;
					callFunction(aSubsystem.getLogicName());
				}
				else
					super.actionPerformed(event);
				}
			}
		}
		finally
		{
			// Post-decrement: the trace shows the number of this event, then the counter drops
			// back one level.
			TraceRouter.println(64L, 3,"-= (CIS) " + getTitle() + ": Leave .. No. " +(getEvent--) + " =-");
		}
	}
	/**
	 * Starts or restarts the repeating timer with the interval read from the toolbar and shows the
	 * interval label.
	 */
	protected void activateAutoRefresh()
	{
		refreshTime = getSnapshotToolBar().getRefreshRateValue();
		int oDelay  = 0;
		
		// Converts "HMMSS" to seconds: "00020" gives 20 s, "13005" gives 1*3600+30*60+5 = 5405 s.
		// Non-digit characters make Integer.valueOf throw NumberFormatException.
		oDelay = (((Integer.valueOf(refreshTime.substring(0,1))).intValue()) * 3600)
			+ (((Integer.valueOf(refreshTime.substring(1,3))).intValue()) * 60)
			+ ((Integer.valueOf(refreshTime.substring(3,5)).intValue()));
		
    if (refreshTimer == null) 
		{
      // Swing Timer takes milliseconds, so the seconds are multiplied by 1000.
      refreshTimer = new javax.swing.Timer(oDelay*1000, this);
      refreshTimer.setRepeats(true);
		} 
		else 
		{
      // Stopped before the delay changes so the new interval counts from the restart.
      if (refreshTimer.isRunning()) 
				refreshTimer.stop();
      refreshTimer.setDelay(oDelay*1000);
      refreshTimer.setRepeats(true);
    }
    refreshTimer.start();
    
    refreshTimeLabel.setText(resNLSB1.getString("Refresh_Interval__") + "0"
				+ refreshTime.substring(0, 1) +":"
				+ refreshTime.substring(1, 3) + ":"
				+ refreshTime.substring(3, 5));
		refreshTimeLabel.setVisible(true);
	}
	public void blabla(){}
	/**
	 * Builds the primary toolbar (print, refresh, member combo box, help) and the snapshot toolbar
	 * (history slider, refresh rate) from inline XML, then shows the combo box only for a group
	 * with more than one member.
	 */
	protected void buildDefaultToolBar()
  {
  	StringBuffer xml=new StringBuffer();
  	xml.append("   <ToolBar>");
    xml.append("     <item icon=\"print.gif\" actionCommand=\"toolbar.print\" toolTipText=\"");
    xml.append(CommonISNls.PRINTEXPORT_TOOLTIP);
    xml.append("\"> Print / Export</item>");
    xml.append("     <seperator/>"); 
    xml.append("     <item icon=\"refresh.gif\" actionCommand=\"toolbar.refresh\" toolTipText=\"");
    xml.append(CommonISNls.REFRESH_TOOLTIP);
    xml.append("\"> Refresh </item>"); 
    xml.append("     <dsgcombobox/>");
    xml.append("     <seperator/>");
    xml.append("     <item icon=\"help.gif\" actionCommand=\"toolbar.help\" toolTipText=\""); 
    xml.append(CommonISNls.HELP_TOOLTIP);
    xml.append("\"> Help </item>"); 
    xml.append("   </ToolBar>");
  	setToolBarVisible(buildToolBar(xml.toString()));
  	// When the snapshot toolbar cannot be built, the empty toolbar from getSnapshotToolBar is
  	// hidden instead.
  	if (buildSnapshotToolBar(" <SnapshotToolBar>"
  			+"  <history/>"
  			+"  <seperator/>"
  			+"  <refreshRate value=\"00020\"/>"
  			+" </SnapshotToolBar>"))
  	{
  		getSnapshotToolBar().setVisible(true);
  		// History stays disabled until setHistoryCounters enables it; the slider's change events
  		// go to stateChanged.
  		getSnapshotToolBar().setEnabledHistory(false);
  		getSnapshotToolBar().getHistorySlider().addChangeListener(this);
  	}
  	else
  	{
  		getSnapshotToolBar().setVisible(false);
  	}
  	try
		{
			// With no controller or a null group the combo box keeps the state it was built with.
			if(dataCtrl != null && dataCtrl.getDataSharingGroup() != null)
			{
				if ((inDemoMode && sysplex) || !inDemoMode) 
				{
					if (dataCtrl.getDataSharingGroup().length > 1)
					{
						((XMLToolBar) getPrimaryToolBar()).fillDSGComboBox(aSubsystem.getName(), dataCtrl.getDataSharingGroup());
						((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().setVisible(true);
						getPrimaryToolBar().validate();
					}
					else
					{
						((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().setVisible(false);
						((XMLToolBar) getPrimaryToolBar()).validate();
					}
				}
				else
				{
						((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().setVisible(false);
						((XMLToolBar) getPrimaryToolBar()).validate();
				}
			}
		}
		catch (Exception e)
		{
			handleExceptionPublic(e);
		}
  }
	/**
	 * Creates the snapshot toolbar from parsed XML with image-only buttons and adds it to the
	 * toolbar panel; returns false and reports the error when that fails.
	 */
	public boolean buildSnapshotToolBar(Element pElement)
	{
		boolean returnCode = false;
		try
		{
			snapshotToolBar = new XMLSnapshotToolBar(pElement);
			getSnapshotToolBar().onlyImage();
			addToToolBarPanel(getSnapshotToolBar());
			returnCode = true;
		}
		catch (Exception e)
		{
			handleExceptionPublic(e);
		}
		
		return returnCode;
	}

	/**
	 * Null or empty XML returns false without parsing; otherwise the first child of the parsed
	 * root is used as the SnapshotToolBar element.
	 */
	public boolean buildSnapshotToolBar(String pXML)
  {
  	boolean returnCode = false;
  	
  	if (pXML != null && pXML.length() > 0)
  	{
  		try
	  	{
	  		StringReader lReader = new StringReader(pXML);
	  		Element xmlElement = ((Element) (new ParserHandler().parseStream(lReader)).getChildAt(0));
	  		returnCode = buildSnapshotToolBar(xmlElement);
	  	}
	  	catch (Exception e)
	  	{
	  		returnCode = false;
	  		handleExceptionPublic(e);
	  	}
  	}
  	return returnCode;
  }
	
  /**
   * True when this frame is an ancestor of the event source. Example: a toolbar button inside this
   * frame climbs toolbar, panel, ... up to this frame. Non-container sources and foreign windows
   * give false.
   */
  protected boolean checkIfOwnEvent(EventObject pEvent)
  {
  	boolean returnCode = false;
  	
  	if (pEvent.getSource() instanceof Container)
	  {
	  	Container aContainer = (Container)pEvent.getSource();
	  	Component actParent  = (Component)(aContainer.getParent());
	  	boolean   ready = false;
	  	
	  	// The search starts at the source's parent and stops at the top of the hierarchy (null) or
	  	// at this frame.
	  	while (actParent != null && !ready)
	  	{
	  		if (actParent.equals(this))
	  			ready = true;
	  		
	  		if (!ready)
	  			actParent = actParent.getParent();
	  	}
	  	
	  	if (actParent != null)
	  		returnCode = true;
	  }
	  
  	return returnCode;
  }
  /**
   * Stops the timer but keeps it for reuse; callers clear autoRefresh themselves.
   */
  protected void deactivateAutoRefresh ()
	{
		if (refreshTimer != null)
			refreshTimer.stop();
		refreshTimeLabel.setVisible(false);
	}
	/**
	 * Teardown in order: stop the timer, detach the slider and dialog listeners, unregister the
	 * message types, stop the history controller, then dispose the window.
	 */
	public void dispose()
	{
		if(autoRefresh)
			deactivateAutoRefresh ();
		getSnapshotToolBar().getRefreshRateValue();
		if(getSnapshotToolBar() != null)
		{
	  	// Only the first slider in the toolbar is detached.
	  	for (int i = 0; i < getSnapshotToolBar().getComponentCount();i++)
	  	{
	  		if (getSnapshotToolBar().getComponent(i) instanceof SnapshotSelectionSlider)
	  		{
	  			((SnapshotSelectionSlider) getSnapshotToolBar().getComponent(i)).removeChangeListener(this);
	  			break;
	  		}
	  	}
		}
		if (aHistoryDialog != null)
			aHistoryDialog.removeActionListener(this);
		if (refreshDialog != null)
			refreshDialog.removeActionListener(this);
		// Unregisters the same seventeen types setupFrame registers; both lists have to stay
		// matched, or messages would keep reaching a disposed frame.
		CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_refresh", getMessageConsumer());
	  CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_off", getMessageConsumer());
	  CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_on", getMessageConsumer());
	  CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_upd", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_off", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_on", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_go", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_back", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_next", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_change_member", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_start", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_ready", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_error", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_timeout", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_toc_received", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_slider_changed", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(aSubsystem.getLogicName() + "type_refreshdsg", getMessageConsumer());

    // Stopped and cleared so it makes no more calls to HistoryConsumer.
    if(historyTOCController != null)
    {
    	historyTOCController.stop();
    	historyTOCController = null;
    }
    super.dispose();
	}
	/**
	 * Flips auto-refresh. When it is switched on, history mode is left as well; an
	 * XMLSnapshotToolBar source first copies its rate into this frame's toolbar.
	 */
	protected void doAutorefreshEvent(ActionEvent pActionEvent)
	{
		if (pActionEvent.getSource() instanceof XMLSnapshotToolBar)
			getSnapshotToolBar().setRefreshRateValue(((XMLSnapshotToolBar) pActionEvent.getSource()).getRefreshRateValue());
		if(autoRefresh)
		{
			CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_autorefresh_off", ""));
		}
		else
		{
			CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_autorefresh_on", ""));
			CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_off", ""));
		}
	}
	/**
	 * Turns controller action events into broker messages; a Controller event that arrives before
	 * setDataCtrl is ignored.
	 */
	protected void doControllorEvent(ActionEvent pEvent)
	{
		if(pEvent.getSource() instanceof Controller && dataCtrl == null)
			return;
		if (pEvent.getActionCommand().equalsIgnoreCase("dataTransferStart"))
		{
			CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_data_transfer_start", ""));
		}
		else if (pEvent.getActionCommand().equalsIgnoreCase("dataTransferReady"))
		{
			try
			{
				if (pEvent.getSource() instanceof DataController)
				{
					if(dataCtrl != null)
					{
						// Live mode takes the snapshot time from the counter table; demo mode uses
						// the current clock.
						if (!isInDemoMode())
						{
							try
							{
								// The ready message carries the latest snapshot time. If it cannot
								// be read, the ready message is sent without a time.
								CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_data_transfer_ready", dataCtrl.getCounterTable().getLatestAsString()));
							}
							catch (Exception e)
							{
								// The cast to Object picks the constructor meant for a null
								// payload, which the ready handler reads as "keep the old time".
								CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_data_transfer_ready", (Object) null));
								
							}
						}
						else
						{
							java.util.Locale oLocale = null;
							java.text.DateFormat dtF; 
							//ensure locale to be ja, or en_US or de
							if (!Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP")
									&& !Locale.getDefault().toString().trim().equalsIgnoreCase("en_US"))
							{
								oLocale = Locale.GERMAN;
							}
							else 
							{
								oLocale = Locale.getDefault();
							}
							dtF = java.text.DateFormat.getDateTimeInstance(
									java.text.DateFormat.SHORT,
									java.text.DateFormat.MEDIUM,
									oLocale);
							CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_data_transfer_ready", dtF.format (new Date())));
						}
						TraceRouter.println(64L, 3,"-= (CIS)" + getTitle() + 
								": Send ActionEvent sETAC: " +pEvent.getActionCommand()
								+ " Value: NewSnapShotTime:" +sSTimeLabel.getText() + " =-");
					}
					// The updated counter table is broadcast again after a successful transfer.
					if(dataCtrl != null && dataCtrl.getCounterTable() != null)
						CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_subwindow_init", dataCtrl.getCounterTable()));
				}
			}
			catch (ControllerException e)
			{
				handleExceptionPublic(e);
			}
		}
		else if (pEvent.getActionCommand().equalsIgnoreCase("dataTransferError"))
		{
			// Return code 8 with reason code 39 shows message 3501 only. No error message is
			// posted, so auto-refresh and the status label stay as they are, and the msg field now
			// holds a MessageBox built without this frame.
			if (pEvent.getSource() instanceof DataController
					&& ((DataController)(pEvent.getSource())).getDataTransferException() instanceof HostConnectionException
					&& ((HostConnectionException) (((DataController)(pEvent.getSource())).getDataTransferException())).getReturnCode() == 8
					&& ((HostConnectionException) (((DataController)(pEvent.getSource())).getDataTransferException())).getReasonCode() == 39)
			{
				msg = new MessageBox();
				msg.showMessageBox(3501);
				return;
			}
			else if(pEvent.getSource() instanceof DataController)
			{
				// Other errors from a DataController post the error message, which stops
				// auto-refresh, and are then reported; dataTransferError from other sources does
				// nothing.
				CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_data_transfer_error", ""));
				handleExceptionPublic(((DataController)(pEvent.getSource())).getDataTransferException());
			}
		}
	}
	/**
	 * Turns history UI commands into broker messages; the EventConsumer handlers change the state.
	 */
	protected void doHistoryEvent(ActionEvent pEvent)
	{
		if(pEvent.getSource() instanceof HistoryDialog)
		{
			// OK from the history dialog jumps only when its selection differs, compared by string
			// form, from the slider's.
			if(!((HistoryDialog) pEvent.getSource()).getCurrentSelected().toString().equalsIgnoreCase(getSnapshotToolBar().getCurrentSelected().toString()))
				CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_go", ((HistoryDialog) pEvent.getSource()).getCurrentSelected()));
			return;
		}
		else if (pEvent.getSource() instanceof XMLMenuBar || pEvent.getSource() instanceof JToolBar
				|| pEvent.getSource() instanceof SnapshotSelectionSlider)
		{
			if (pEvent.getActionCommand().equalsIgnoreCase("toolbar.back")
					|| pEvent.getActionCommand().equalsIgnoreCase("view.back")
					|| pEvent.getActionCommand().equalsIgnoreCase("toolbar.forward")
					|| pEvent.getActionCommand().equalsIgnoreCase("view.forward"))
			{
				// Back and forward are ignored until the first counters have arrived.
				if(historyCounters == null)
	    		return;
	    	if(pEvent.getActionCommand().equalsIgnoreCase("toolbar.forward")
	    		|| pEvent.getActionCommand().equalsIgnoreCase("view.forward"))
	    	{
	    		CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_next", ""));
	    	}
	    	else
	    	{
	    		CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_back", ""));
	    	}
			}
			else if (pEvent.getActionCommand().equalsIgnoreCase("view.settings"))
				showHistoryDialog();
			else if (pEvent.getActionCommand().equalsIgnoreCase("view.history")
					|| pEvent.getActionCommand().equalsIgnoreCase("toolbar.history"))
    	{
	    	// The history command flips the mode according to historyEnabled.
	    	if(historyEnabled)
	    		CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_off", ""));
	    	else
	    		CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_on", ""));
	    }
			
			else if (pEvent.getActionCommand().equalsIgnoreCase("toolbar.starthistory"))
			{
					// Start jumps to whatever the slider currently selects.
					CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_history_go", getSnapshotToolBar().getCurrentSelected()));
			}
		}
	}
	protected Vector getCounterVector()
	{
		return counterVector;
	}
	public TODCounter getCurrentSelectedHistCounter()
	{
		// Null until counters arrive; otherwise the entry at idxTOD.
		return historyCounters != null ? historyCounters[idxTOD] : null;
	}
	protected BaseController getDataCtrl()
  {
  	return dataCtrl;
  }
	public FrameController getFrameController()
	{
		return frameController;
	}
	public CommonISProperties getFrameProperties()
	{
		// Copies the live state into the shared properties object; later calls overwrite the same
		// instance.
		frameProperties.setAutorefreshEnabled(autoRefresh);
		frameProperties.setAutoRefreshRate(getSnapshotToolBar().getRefreshRateValue());
		frameProperties.setHistoryEnabled(historyEnabled);
		frameProperties.setHistoryIdxValue(idxTOD);
		frameProperties.setHistoryAvailable(getSnapshotToolBar().isEnabled());
		frameProperties.setHistoryCounters(getHistoryCounters());
		return frameProperties;
	}
	public TODCounter[] getHistoryCounters()
	{
		return historyCounters;
	}
  /** 
   * @return the message consumer of this frame, created on first use
   */
  public EventConsumer getMessageConsumer()
  {
    // A single instance is needed because unregisterConsumer must receive the object that was
    // registered.
    if (myMessageConsumer == null)
    {
      myMessageConsumer = new EventConsumer();
    }
    return myMessageConsumer;
  }

  /**
   * @return the message header of this pm frame 
   */
  protected String getMessageHeader()
  {
    // Null until setupFrame has run.
    return messageHeader;
  }
  /**
   * Supplies the panels, headings and current panel used by showPrintDialog.
   */
  public abstract CommonISPrintPanels getPrintablePanels();
  public AutoRefreshIntervalDialog getRefreshDialog()
	{
		return refreshDialog;
	}
  public XMLSnapshotToolBar getSnapshotToolBar()
  {
  	// Created empty on first use so callers never get null; buildSnapshotToolBar replaces it.
  	if (snapshotToolBar == null)
  		snapshotToolBar = new XMLSnapshotToolBar();
  	return snapshotToolBar;
  }
  /**
   * Returns the nearest ancestor of the event source that is a PMFrame or CommonISFrame, or null
   * for a non-container source or one with no such ancestor.
   */
  protected PMFrame getSourceOfEvent(EventObject pEvent)
  {
  	PMFrame returnFrame = null;
  	if (pEvent.getSource() instanceof Container)
  	{
  		Container myContainer = (Container)pEvent.getSource();
    	Component parent      = myContainer.getParent();
    	
    	while (parent != null)
    	{
    		if (parent instanceof PMFrame
    				|| parent instanceof CommonISFrame)
    		{
    			returnFrame = (PMFrame)parent;
    			break;
    		}
    		else
    			parent = parent.getParent();
    	}
  	}
  	return returnFrame;
  }
  public void handleExceptionPublic(Throwable pException)
  {
  	// Return code 4 with reason code 1 shows message 3503; every other exception goes to the base
  	// class.
  	if((pException instanceof HostConnectionException)
  			&& ((HostConnectionException)pException).getReturnCode() == 4
  			&& ((HostConnectionException)pException).getReasonCode() == 1)
  	{
  		msg.showMessageBox(3503,1);
  	}
  	else
  	{
  		super.handleExceptionPublic(pException);
  	}
  }
  /**
   * Builds the status panel: one grid row with the receive status, the refresh interval and the
   * snapshot time.
   */
  private void initialize()
	{

		pTimes = new javax.swing.JPanel();
		pTimes.setName("PLabels");
		pTimes.setLayout(new java.awt.GridBagLayout());

		sSTimeLabel = new JLabel();
		sSTimeLabel.setName("SnapShot Time");
	  // Same locale rule as doControllorEvent; the time label first shows when the frame was
	  // built.
	  java.util.Locale oLocale = null;
	  java.text.DateFormat dtF; 
	  //ensure locale to be ja, or en_US or de
	  if (!Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP")
	  		&& !Locale.getDefault().toString().trim().equalsIgnoreCase("en_US"))
	  {
	  	oLocale = Locale.GERMAN;
	  }
	  else 
	  {
	  	oLocale = Locale.getDefault();
	  }
	  dtF = java.text.DateFormat.getDateTimeInstance(
	  		java.text.DateFormat.SHORT,
				java.text.DateFormat.MEDIUM,
				oLocale);			 
		sSTimeLabel.setText(dtF.format(new Date()));
	
		refreshTimeLabel = new JLabel();
		refreshTimeLabel.setName("Refresh Time Interval");
		// Shows the raw value and stays hidden until an auto-refresh handler formats and shows it.
		refreshTimeLabel.setText(refreshTime);
		refreshTimeLabel.setVisible(false);
		
		receiveStatus = new JLabel();
		receiveStatus.setName("Receive Status");
		receiveStatus.setText(" ");
		receiveStatus.setVisible(true);
		
		// Receive status takes the spare width in column 1; the interval and time labels keep
		// their natural size on the right, 10 pixels apart; the negative ipady takes 3 pixels off
		// each label's height.
		GridBagConstraints gbc0 = new GridBagConstraints();
		gbc0.gridx = 1;  gbc0.gridy = 0;
		gbc0.fill = GridBagConstraints.HORIZONTAL;  gbc0.anchor = GridBagConstraints.WEST;
		gbc0.weightx = 1.0;  gbc0.weighty = 0.0;  gbc0.ipady = -3;
		gbc0.insets = new Insets(0, 0, 0, 0);
		pTimes.add( receiveStatus, gbc0);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 2;  gbc.gridy = 0;
		gbc.fill = GridBagConstraints.NONE;  gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0.0;  gbc.weighty = 0.0;  gbc.ipady = -3;
		gbc.insets = new Insets(0, 10, 0, 0);
		pTimes.add( refreshTimeLabel, gbc);
	
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 3;  gbc2.gridy = 0;
		gbc2.fill = GridBagConstraints.NONE;  gbc2.anchor = GridBagConstraints.EAST;
		gbc2.weightx = 0.0;  gbc2.weighty = 0.0;  gbc2.ipady = -3;
		gbc2.insets = new Insets(0, 10, 0, 0);
		pTimes.add( sSTimeLabel, gbc2);

		
	}
	public void propertyChange(ChangeEvent event)
  {
		if (event.getSource() instanceof DefaultBoundedRangeModel)
		{
			
		}
	}
	/**
	 * Loads the snapshot for a history counter; called from the history handlers.
	 */
	public abstract void refreshDataEvent (TODCounter pTOD);
	/**
	 * Loads live data; the event may be null when the refresh came from a message with a String
	 * payload.
	 */
	public abstract void refreshDataEvent (ActionEvent pActionEvent);
	/**
	 * Stops the timer, then activateAutoRefresh reads the toolbar rate again and starts it with
	 * the new delay.
	 */
	protected void restartAutorefresh()
	{
		if (refreshTimer != null)
		 refreshTimer.stop();

		activateAutoRefresh();
	}
	/**
	 * Posts a member change for a real user selection: the placeholder entry and selections made
	 * during a refill are skipped.
	 */
	protected void selectNewMember(ActionEvent e)
	{
	  	if(((XMLToolBar) getPrimaryToolBar()).getDSGComboBox() != null &&
	  			(String)((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().getSelectedItem() != null &&
	  			!((String)((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().getSelectedItem()).equals(resNLSB1.getString("Key1")))
	  	{
	  		if (fillingOfDSGComboBox)
	  		{
	  			// indicator for 'do not switch member'
	  			TraceRouter.println(64L, 3,"-= " + getTitle() + ": Fill ComboBox =-");
	  			
	  		}
	  		else if(dataCtrl != null)
	  		{
	  			String selectedDM = (String)((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().getSelectedItem();
	  			// Display suffixes are removed to get the member name; for example "DB1A  GROUP"
	  			// becomes "DB1A". indexOf cuts at the first occurrence.
	  			if(((String)selectedDM).endsWith(NLS_CONTROLLER.Quiesced))
	  				selectedDM = ((String)selectedDM).substring(0,((String)selectedDM).indexOf(NLS_CONTROLLER.Quiesced));
	  			else if(((String)selectedDM).endsWith("  GROUP"))
	  				selectedDM = ((String)selectedDM).substring(0,((String)selectedDM).indexOf("  GROUP"));
	  			CentralMessageBroker.deliverMessage(new Message(getMessageHeader() + "type_change_member", selectedDM));
	  		}
	  	}
	 }
	/**
	 * Attaches the controller and fills the member combo box for a group with more than one
	 * member, selecting the entry for the monitored object; a smaller group hides a visible combo
	 * box.
	 */
	protected void setDataCtrl(BaseController pDataCtrl)
  {
  	dataCtrl = pDataCtrl;
  	try
  	{
  		if ((inDemoMode && sysplex) || !inDemoMode) 
  		{
  			if (dataCtrl != null && dataCtrl.getDataSharingGroup() != null
  					&& dataCtrl.getDataSharingGroup().length > 1)
  			{
  				if (aSubsystem != null)
  				{
  					// The flag stays up for the whole refill and selection so selectNewMember does
  					// not post a change for them.
  					fillingOfDSGComboBox = true;
  					String dMon = dataCtrl.getMonitoredObject();
  					String[] dsg = dataCtrl.getDataSharingGroup();
  					((XMLToolBar) getPrimaryToolBar()).fillDSGComboBox(aSubsystem.getName(), dsg);
  					getPrimaryToolBar().validate();
  					getPrimaryToolBar().repaint();
  					int ii = 0;
  					// Selects the first entry that starts with the monitored name; for example dsg
  					// {"DB1A","DB1B"} with "DB1B" gives index 1. Without a match the first entry
  					// is chosen.
  					while (ii < dsg.length && !dsg[ii].startsWith(dMon))
  					{
  						ii++;
  					}
  					if (ii < dsg.length)
  					{
  						((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().setSelectedIndex(ii);
  					}
  					else
  					{
  						((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().setSelectedIndex(0);
  					}
  					fillingOfDSGComboBox = false;
  				}
  			}
  			else if (dataCtrl != null && ((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().isVisible()
  					&& (dataCtrl.getDataSharingGroup() == null || dataCtrl.getDataSharingGroup().length <= 1))
  			{
  				((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().setVisible(false);
  				getPrimaryToolBar().validate();
  				getPrimaryToolBar().repaint();
  			}
  		}
  	}
  	catch (Throwable e)
  	{
  		// Any failure, errors included, clears the refill flag before it is reported.
  		fillingOfDSGComboBox = false;
  		handleExceptionPublic(e);
  	}
  }
	/**
	 * Restores a state saved by getFrameProperties: rate, history and auto-refresh toggles,
	 * history availability and counters with their position.
	 */
	public void setFrameProperties(CommonISProperties pFrameProperties)
	{
		getSnapshotToolBar().setRefreshRateValue(pFrameProperties.getAutoRefreshRate());
		refreshTimeLabel.setText(resNLSB1.getString("Refresh_Interval__")+ "0" +
				getSnapshotToolBar().getRefreshRateValue().substring(0,1) + ":" +
				getSnapshotToolBar().getRefreshRateValue().substring(1,3) + ":" +
				getSnapshotToolBar().getRefreshRateValue().substring(3,5));
		// The toggles are switched only when the saved state differs from the current one, so an
		// equal state leaves toolbar and menu unchanged.
		if((pFrameProperties.isHistoryEnabled() && !historyEnabled) || (!pFrameProperties.isHistoryEnabled() && historyEnabled))
		{
			getSnapshotToolBar().switchToggleItem("toolbar.history");
			((XMLMenuBar) getJMenuBar()).switchMenuItem("view.history");
			getSnapshotToolBar().setEnabledHistory(pFrameProperties.isHistoryEnabled());
		}
		historyEnabled = pFrameProperties.isHistoryEnabled();
		if((pFrameProperties.isAutorefreshEnabled()&& !autoRefresh) ||(!pFrameProperties.isAutorefreshEnabled() && autoRefresh))
		{
			getSnapshotToolBar().switchToggleItem("toolbar.autorefresh");
			((XMLMenuBar) getJMenuBar()).switchMenuItem("view.autorefresh");
			// Only the flag and the label change here; the timer is not started or stopped.
			autoRefresh = !autoRefresh;
			refreshTimeLabel.setVisible(autoRefresh);
			refreshTimeLabel.validate();
			refreshTimeLabel.repaint();
		}
		getSnapshotToolBar().setEnabled(pFrameProperties.isHistoryAvailable());
		if(pFrameProperties.getHistoryCounters() != null)
		{
			TraceRouter.println(64L, 3,"-=CommonISFrame: setFrameProperties: History available: No. Counters: " 
					+ pFrameProperties.getHistoryCounters().length + "=-");
			// The slider listener is detached while counters and selection are set, so those
			// changes do not post type_slider_changed.
			getSnapshotToolBar().getHistorySlider().removeChangeListener(this);
			setHistoryCounters (pFrameProperties.getHistoryCounters());
			// The saved index replaces the last-entry index set by setHistoryCounters; it has to
			// lie inside the saved array or the lookup below throws.
			idxTOD = pFrameProperties.getHistoryIdxValue();
			
			TraceRouter.println(64L, 3,"-=CommonISFrame: setFrameProperties: Set current TOD: " 
					+ pFrameProperties.getHistoryCounters()[idxTOD] + "=-");
			getSnapshotToolBar().setCurrentSelected(pFrameProperties.getHistoryCounters()[idxTOD]);
			getSnapshotToolBar().getHistorySlider().addChangeListener(this);
		}
		
	}
	/**
	 * Null or empty arrays are ignored and the previous counters stay. Otherwise the slider and
	 * counterVector are rebuilt, idxTOD moves to the last entry, and the history controls are
	 * enabled.
	 */
	public void setHistoryCounters(TODCounter[] historyCounters)
  {
		if(historyCounters == null || historyCounters.length == 0)
			return;
  	this.historyCounters = historyCounters;
  	getSnapshotToolBar().setTOC(this.historyCounters);
  	// Holds the string forms in array order for the lookup in the type_history_go handler.
  	this.counterVector = new Vector<String>(this.historyCounters.length);
  	for(int i= 0; i < this.historyCounters.length; i++)
  		this.counterVector.add(this.historyCounters[i].toString());
  	if(this.historyCounters != null)
  	{
  		idxTOD = this.historyCounters.length -1;
  		getSnapshotToolBar().setEnabledHistory(true);
  		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.history", true);
  	}
  	else
  	{
  		idxTOD = -1;
  		getSnapshotToolBar().setEnabledHistory(false);
  	}
  }
  protected void setRefreshDialog(AutoRefreshIntervalDialog refreshDialog)
	{
		this.refreshDialog = refreshDialog;
	}
	/**
	 * Null is ignored, so an earlier start time is kept.
	 */
	public void setThreadStartTime(TODCounter startTime)
  {
  	if(startTime != null)
  		threadStartTime = startTime;
  }
	
	/**
	 * Must run once the frame key and subsystem are set. It starts the history controller, builds
	 * the message header and registers the consumer for every message type.
	 */
	public void setupFrame()
	{
		setThreadStartTime(null);
		historyTOCController = new HistoryTOCController(aHistoryConsumer);
		historyTOCController.start();
		
		// Header layout "logicName_helpID_" plus, for thread details, the details id and, for
		// locking conflicts, resource and token, so that several windows of the same kind get
		// separate message types.
		if (this instanceof ThreadDetail)
			messageHeader = aSubsystem.getLogicName() + "_" +
	 													 getFrameKey().getHelpID() + "_" +
	 													 ((ThreadUIDModel)getFrameKey()).getDetailsId() + "_";
		else if (this instanceof LockingConflictsThd)
			messageHeader = aSubsystem.getLogicName() + "_" +
	 													 getFrameKey().getHelpID() + "_" +
	 													 ((LockingThdFrameKey)getFrameKey()).getT3Res() + "_" +
	 													 ((LockingThdFrameKey)getFrameKey()).getT3Token() + "_";
  	else
  		messageHeader = aSubsystem.getLogicName() + "_" + getFrameKey().getHelpID() + "_";	 													 
		/* ****************************************************************************
		 * Register message consumers
		 * ****************************************************************************/
		CentralMessageBroker.registerConsumer(getMessageHeader() + "type_refresh", getMessageConsumer());
	  CentralMessageBroker.registerConsumer(getMessageHeader() + "type_autorefresh_off", getMessageConsumer());
	  CentralMessageBroker.registerConsumer(getMessageHeader() + "type_autorefresh_on", getMessageConsumer());
	  CentralMessageBroker.registerConsumer(getMessageHeader() + "type_autorefresh_upd", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_history_off", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_history_on", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_history_go", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_history_back", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_history_next", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_change_member", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_data_transfer_start", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_data_transfer_ready", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_data_transfer_error", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_data_transfer_timeout", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_history_toc_received", getMessageConsumer());
    CentralMessageBroker.registerConsumer(getMessageHeader() + "type_slider_changed", getMessageConsumer());
    // Registered under the subsystem logic name rather than the per-frame header.
    CentralMessageBroker.registerConsumer(aSubsystem.getLogicName() + "type_refreshdsg", getMessageConsumer());
	}
	public void showDSGComboBox(String pCurrentMember, String[] pDSG)
  {
  	// A null or empty member or list leaves the combo box unchanged.
  	if(pCurrentMember == null || pCurrentMember.equals("") || pDSG == null || pDSG.length == 0)
  		return;
  	((XMLToolBar) getPrimaryToolBar()).fillDSGComboBox(pCurrentMember,pDSG);
  }
  protected void showHistoryDialog ()
  {
    // Fewer than two counters leave nothing to choose from, so message 1002 is shown instead.
    if (historyCounters == null || historyCounters.length < 2) {
    	msg.showMessageBox(1002);
      return;
    }
    setWaitMousePointer(true);
    // A new dialog is built on every call; only the newest is detached in dispose.
    aHistoryDialog = null;
    if (aHistoryDialog == null) {
      aHistoryDialog = new HistoryDialog(this);
      aHistoryDialog.addActionListener(this);
    }
    aHistoryDialog.setTOC(historyCounters);
    aHistoryDialog.setCurrentSelected(getSnapshotToolBar().getCurrentSelected());
    setWaitMousePointer(false);
    // A modal dialog; its OK event reaches actionPerformed and goes on to doHistoryEvent.
    aHistoryDialog.setModal(true);
    aHistoryDialog.setVisible(true);
  }
  /**
   * Exports the subclass's printable panels; the wait pointer is reset after any Exception, which
   * is reported.
   */
  protected void showPrintDialog ()
{
  setWaitMousePointer(true);

  ExportController aPrintController = new ExportController(this);
  CommonISPrintPanels aPanelStruc = getPrintablePanels();

  try
  {
  	aPrintController.exportPanels((JPanel[])aPanelStruc.getPanels(), (String[]) aPanelStruc.getHeadings(), aPanelStruc.getCurrentPanel());
  }
  catch(Exception e)
  {
  	handleExceptionPublic (e);
  }
  setWaitMousePointer(false);
  
  return;
}
	/**
	 * Opens a new modal interval dialog preset with the current rate as both minimum and current
	 * time; its OK is handled in actionPerformed.
	 */
	protected void showRefreshDialog()
	{
    setWaitMousePointer(true);
    refreshDialog = null;
		if (refreshDialog == null)
    {
      refreshDialog = new AutoRefreshIntervalDialog(this);
      refreshDialog.addActionListener(this);
      refreshDialog.setMinTime(getSnapshotToolBar().getRefreshRateValue());
    }
		refreshDialog.setCurrentTime(getSnapshotToolBar().getRefreshRateValue());
    refreshDialog.setModal(true);
    refreshDialog.setVisible(true);
    setWaitMousePointer(false);
	}
	/**
	 * Slider moves are sent as type_slider_changed with the current selection. The listener is
	 * detached during delivery so that selection changes made by the handler do not call this
	 * method again.
	 */
	public void stateChanged(ChangeEvent event)
  {
		if (event.getSource() instanceof SnapshotSelectionSlider)
		{
			synchronized(getSnapshotToolBar().getHistorySlider()){
				getSnapshotToolBar().getHistorySlider().removeChangeListener(this);
				CentralMessageBroker.deliverMessage(new Message(this.getMessageHeader() + "type_slider_changed", 
						getSnapshotToolBar().getCurrentSelected()));
				getSnapshotToolBar().getHistorySlider().addChangeListener(this);
			}
		}
	}

	
}
