/*
 * Provides the abstract base window for snapshot views of one subsystem. It offers a snapshot
 * toolbar with manual or timed refresh, a history mode that steps through stored time-of-day
 * counters, and a member/partition combo box. User actions reach actionPerformed, which mostly
 * turns them into asynchronous CentralMessageBroker messages whose type starts with this frame's
 * messageHeader. The inner EventConsumer handles those messages: it updates toolbar, menu and
 * fields, then calls the subclass's refreshDataEvent overloads to reload data. HistoryConsumer
 * receives new counter arrays from a HistoryTOCController and routes them back as a
 * type_history_toc_received message. setupFrame (through setupSnapshotSlider) must run before
 * messages can be handled, and dispose undoes that registration and persists the refresh rate,
 * combo selection and status-line icons.
 */
package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.controller.CONST_CONTROLLER;
import com.ibm.db2pm.controller.Controller;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.DataTransferEvent;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.DrillDownTarget;
import com.ibm.db2pm.framework.basic.FrameController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.locking.LockingConflictsThd;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.print.frontend.ExportController;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.message.MessageType;
import com.ibm.db2pm.services.misc.SearchValue;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.AutoRefreshIntervalDialog;
import com.ibm.db2pm.services.swing.dialogs.HistoryDialog;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.DSGComboBoxWrapper;
import com.ibm.db2pm.services.swing.misc.IDSGComboBox;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import com.ibm.db2pm.services.swing.toolbar.SnapshotSelectionSlider;
import com.ibm.db2pm.services.swing.toolbar.SnapshotTB_MemberSelect;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.toccontroller.HistoryTOCConsumer;
import com.ibm.db2pm.toccontroller.HistoryTOCController;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.io.Reader;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Subclasses supply both refreshDataEvent overloads and getPrintablePanels. The frame registers
 * itself as ActionListener on its refresh timer, menu and toolbar events, and as ChangeListener on
 * the history slider, so a single actionPerformed and a single stateChanged receive all of those
 * sources.
 */
public abstract class CommonISFrame extends CommonPMFrame implements ActionListener, CommonISConst, ChangeListener, CONST_CONTROLLER, MessageType, DrillDownTarget
{
  // Constants
	private static final int PART_NUM_THRESHOLD = 10;


	/**
	 * A single instance, created lazily by getMessageConsumer, is registered for every message
	 * type in setupSnapshotSlider. Each branch compares the type case-insensitively against
	 * messageHeader plus a fixed suffix and returns true once handled. type_refreshdsg is the
	 * exception: it is keyed by the subsystem logic name alone, so every frame of that subsystem
	 * receives it.
	 */
	private class EventConsumer implements MessageConsumer
	{
		@Override
        public boolean consumeMessage(Message aMsg)
		{
		  // Every message passes through here before dispatch, so this trace shows the full
		  // message flow for the frame title at DETAILED level.
		  TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,getTitle()+" got the message "+aMsg);

			 /***************************************************************
			 *           Message                        Object         	   *
			 * ------------------------------------------------------------ *
			 * type_refresh    				  			  String		   *
			 * type_history_off        		  			  String       *
			 * type_history_on         		  			  -		       *
			 * type_history_go         		  			  TODCounter   *
			 * type_history_back       		  			  -			   *
			 * type_history_next       		  			  -			   *
			 * type_autorefresh_upd		  			      String       *
			 * type_autorefresh_on     		  			  -			   *
			 * type_autorefresh_off    		  			  -       	   *
			 * type_change_member 			  			  String	   *
			 * type_data_transfer_start 	  			  -			   *
			 * type_data_transfer_ready 	  			  Calendar or  *
			 *                      		  			  String       * 
			 * type_data_transfer_error 	  			  -		       *
			 * type_data_transfer_timeout				  -			   *
			 * type_clean_status        		  			  -			   *
			 *+type_refreshdsg          		  			  SubsysArray  *
			 ****************************************************************/

			if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_refresh"))
			{
			  // The type_refresh message occurs when the user clicks the refresh button
			  // or when the refresh timer fires
			  if (aMsg.getMessageObject() instanceof String)  // refresh button was used
			  {
			    // A String payload comes from the refresh button, the timer (actionPerformed posts
			    // "") or type_history_off. The explicit ActionEvent cast on null is needed to pick
			    // the live-data overload instead of the TODCounter one.
			    refreshDataEvent((ActionEvent)null) ;        // we get a null value for a "normal" refresh
			  }
			  else
			  {
			    // Any payload that is not a String must be an ActionEvent for this cast to
			    // succeed; it is handed to the subclass unchanged.
			    refreshDataEvent((ActionEvent)aMsg.getMessageObject()) ;  // otherwise the message object is an ActionEvent
			  }

			  TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"Slider will be refreshed (refresh)"); // DEBUG
			  // After each refresh the latest history counters are sent again, so the slider picks
			  // up counters that arrived meanwhile; a null array is later ignored by
			  // setHistoryCounters.
			  CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader()+"type_history_toc_received", latestHistoryCounters));

			  // get the correct old selected node on refresh for multi-partitioned systems
                          if ( (aSubsystem.isUWO()) &&
			       (PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) &&
                               (isMemberSelectPanelVisible()) )
                          {
                           // For UWO multi-partition systems with a visible member panel, the
                           // partition label is reset to the active partition set name, because
                           // refreshing can change which set is active.
                           getSnapshotToolBar()
                                  .getMemberSelectPanel()
                                  .setPartitionLabelName((PartitionManager.getInstance().getModel(aSubsystem)).getActivePartitionSet().getName());
                           }


                           // Returning true tells the broker this consumer handled the message.
                           return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_history_off"))
			  {
			    // Cleared first so the refresh posted below and any later setDataTimeStamp calls
			    // already see live mode.
			    historyEnabled = false;
			    if (getSnapshotToolBar().isHistorySelected())
			    {
			      // The mode listener is switched off around the programmatic selection of index 0
			      // (live mode), so the change does not go through that listener as if the user
			      // had chosen it; validate and repaint then redraw the combo.
			      getSnapshotToolBar().activateModeSelectionListener(false);
			      getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(0);
			      getSnapshotToolBar().activateModeSelectionListener(true);
			      getSnapshotToolBar().getModeSelectionLabel().validate();
  			  getSnapshotToolBar().getModeSelectionLabel().repaint();
			    }
			    // The menu check mark is cleared only if set, keeping menu and toolbar in step
			    // whichever one started the change.
			    if (((XMLMenuBar)getJMenuBar()).isSelected("view.history"))
			      ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("view.history", false);
		      getSnapshotToolBar().setEnabledHistory(false);
			    // Leaving history re-enables the refresh menu items and refresh panel that
			    // type_history_on disabled.
			    setRefreshMenuItemsEnabled(true);
			    getSnapshotToolBar().getRefreshPanel().setEnable(true);
			    // The empty String payload routes to the String branch of type_refresh, which
			    // reloads live data through refreshDataEvent(null).
			    CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader()+"type_refresh", ""));
			    // get the correct old selected node on history off for multi-partitioned systems...
                            if ( (aSubsystem.isUWO()) &&
                                 (isMemberSelectPanelVisible()) )
                            {
                              // Here the model and its active set are null-checked before the
                              // label is set, so a subsystem without a partition model leaves the
                              // label alone.
                              PartitionModel m = PartitionManager.getInstance().getModel(aSubsystem);
                              if ( (m != null) && 
				   (m.getActivePartitionSet() != null) && 
				   (PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) )
			         getSnapshotToolBar()
                                  .getMemberSelectPanel()
                                  .setPartitionLabelName(m.getActivePartitionSet().getName());
 			  }

			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_history_on"))
			  {
			    // If counters are already known, they are resent so the slider is filled before
			    // history navigation starts; with none yet, the slider waits for HistoryConsumer.
			    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.DETAILED,"Slider will be refreshed (HistoryOn)"); // DEBUG
			    if (latestHistoryCounters!= null)
			    {
			      CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader()+"type_history_toc_received", latestHistoryCounters));
			    }
			    // Set before the refresh below so the subclass and setDataTimeStamp treat the load
			    // as history data.
			    historyEnabled = true;
			    // Selects the history entry of the mode combo only when it is not already shown,
			    // with the listener switched off so the selection does not trigger another history
			    // event.
			    if (!getSnapshotToolBar().isHistorySelected())
			    {
			      getSnapshotToolBar().activateModeSelectionListener(false);
			      getSnapshotToolBar().getModeSelectionLabel().setSelectedItem(NLS_TOOLBAR.MODE_HISTORY);
			      getSnapshotToolBar().activateModeSelectionListener(true);
			      getSnapshotToolBar().getModeSelectionLabel().validate();
  			  getSnapshotToolBar().getModeSelectionLabel().repaint();
			    }
			    // The menu check is synced the same way as in type_history_off, but towards
			    // checked.
			    if (!((XMLMenuBar)getJMenuBar()).isSelected("view.history"))
			      ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("view.history", true);

			    // In history mode the history controls are enabled and every refresh control is
			    // disabled, so no live refresh can interleave with history browsing.
			    getSnapshotToolBar().setEnabledHistory(true);
			    getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
			    setRefreshMenuItemsEnabled(false);
			    getSnapshotToolBar().getRefreshPanel().setEnable(false);
			    // Nur aktiv, wenn Auto Refresh an ist.
		      if ((autoRefresh)&&(isRefreshSupported()))
		      {
		        deactivateAutoRefresh();
		        autoRefresh = false;
				    ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
		      }

		      // Loads the data for the counter currently selected on the toolbar through the
		      // TODCounter overload.
		      refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
		      // Moves the slider to match the selected counter.
		      getSnapshotToolBar().sliderSelectionChanged();
		      // get the correct old selected node on history on for multi-partitioned systems
                      if ( (aSubsystem.isUWO()) &&
			   (PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) &&
                           (isMemberSelectPanelVisible()) )
                      {
                        // In history mode the label names the partition set that was active at the
                        // selected time, not the current one.
                        getSnapshotToolBar()
                        .getMemberSelectPanel()
                        .setPartitionLabelName((PartitionManager.getInstance().getModel(aSubsystem)).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
                      }
			    return true;

			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_history_go"))
			  {
			    // The payload must be a TODCounter: the toolbar selection moves to it, the slider
			    // follows, and that point in time is loaded.
			    getSnapshotToolBar().setCurrentSelected((TODCounter)aMsg.getMessageObject());
  			  getSnapshotToolBar().sliderSelectionChanged();
			    refreshDataEvent((TODCounter)aMsg.getMessageObject());
               if ( (aSubsystem.isUWO()) &&
		 (PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) &&
                           (isMemberSelectPanelVisible()) ) {
                        // Same history-set label update as in type_history_on, using the counter
                        // just selected.
                        getSnapshotToolBar()
                        .getMemberSelectPanel()
                        .setPartitionLabelName((PartitionManager.getInstance().getModel(aSubsystem)).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
		   }
	     return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_history_back"))
			  {
			    // setHistoryCounters hands the same array to the toolbar through setTOC, so an
			    // index found in the toolbar's TOC also indexes historyCounters.
			    int idxTOD = SearchValue.searchTODCounter(getSnapshotToolBar().getTOC(), getSnapshotToolBar().getCurrentSelected());

		      // get the correct old selected node on history back for multi-partitioned systems ...
                      if ( (aSubsystem.isUWO()) &&
			   (PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) &&
                           (isMemberSelectPanelVisible()) )
                      {
                      	// The panel is fetched once and null-checked, because this branch may run
                      	// before the member panel is built.
                      	final XMLSnapshotTB stb = getSnapshotToolBar();
                        SnapshotTB_MemberSelect memSel = stb.getMemberSelectPanel();
                        if (memSel != null) // Avoid NPE in case memSel is not initialized
                           memSel.setPartitionLabelName((PartitionManager.getInstance().getModel(aSubsystem)).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
                      }
                      // Steps back one entry and reloads it. For example idxTOD 3 selects
                      // historyCounters[2]; at index 0, or for a negative search result, nothing
                      // changes.
                      if (idxTOD > 0)
			    {
			      getSnapshotToolBar().setCurrentSelected(historyCounters[--idxTOD]);
			      getSnapshotToolBar().sliderSelectionChanged();
			      refreshDataEvent(historyCounters[idxTOD]);
			    }
			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_history_next"))
			  {
			    // Moves forward one entry when one exists. For example with 5 counters, idxTOD 3
			    // selects index 4, while idxTOD 4 has no successor and leaves history mode
			    // instead.
			    int idxTOD = SearchValue.searchTODCounter(getSnapshotToolBar().getTOC(), getSnapshotToolBar().getCurrentSelected());
			    if (historyCounters.length > idxTOD+1)
			    {
			      getSnapshotToolBar().setCurrentSelected(historyCounters[++idxTOD]);
			      getSnapshotToolBar().sliderSelectionChanged();
			    }
			    else // no next TOD => leave history
			    {
			      // Leaves history inline with the same toolbar and menu updates as
			      // type_history_off, but posts no live refresh; the counter reload below is the
			      // only load.
			      historyEnabled = false;
			      getSnapshotToolBar().activateModeSelectionListener(false);
			      getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(0);
			      getSnapshotToolBar().activateModeSelectionListener(true);
			      getSnapshotToolBar().validate();
			      getSnapshotToolBar().repaint();
			      ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("view.history", false);
			      getSnapshotToolBar().setEnabledHistory(false);
			      setRefreshMenuItemsEnabled(true);
			      getSnapshotToolBar().getRefreshPanel().setEnable(true);
			    }
			    // In the forward case idxTOD was pre-incremented to the new entry. In the
			    // leave-history case it still points at the last entry, so that counter is
			    // reloaded.
			    refreshDataEvent(historyCounters[idxTOD]);
			 // get the correct old selected node on history next for multi-partitioned systems
                           if ( (aSubsystem.isUWO()) &&
				(PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) &&
                           (isMemberSelectPanelVisible()) )
                           {
                              getSnapshotToolBar()
                              .getMemberSelectPanel()
                              .setPartitionLabelName((PartitionManager.getInstance().getModel(aSubsystem)).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
                           }

			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_autorefresh_on"))
			  {
			    // Set before the toolbar update so isAutoRefreshSelected-based checks elsewhere
			    // see the new state.
			    autoRefresh = true;
			    if (!getSnapshotToolBar().isAutoRefreshSelected())
			    {
			      // The toolbar's own property listener is removed while REFRESH_AUTOMATIC is
			      // selected programmatically, so the toolbar handler does not react to it. The
			      // rate panel is shown, the manual refresh icon hidden, and the listener
			      // re-added.
			      getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().removePropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
			      getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_AUTOMATIC);
			      getSnapshotToolBar().getRefreshPanel().getRefreshRatePanel().setVisible(true);
			      getSnapshotToolBar().getRefreshPanel().getRefreshIcon().setVisible(false);
			      getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().addPropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
			    }
					// The menu check is set only when refresh is supported, mirroring the guard
					// used when auto refresh is switched off elsewhere.
					if (!((XMLMenuBar)getJMenuBar()).isSelected("view.autorefresh"))
					{
					  if (isRefreshSupported())
					    ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("view.autorefresh", true);
					}
			    // Reads the rate from the toolbar and (re)starts the repeating timer.
			    activateAutoRefresh();
			    return true;

			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_autorefresh_off"))
			  {
			    // Cleared first so refresh paths that check autoRefresh stop treating the frame as
			    // timed.
			    autoRefresh = false;
			    if (getSnapshotToolBar().isAutoRefreshSelected())
			    {
			      // Same remove-select-re-add pattern as above, selecting index 0. The manual
			      // refresh icon comes back only when manual refresh is the current toolbar mode.
			      getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().removePropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
			      getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItemIndex(0);
			      getSnapshotToolBar().getRefreshPanel().getRefreshRatePanel().setVisible(false);
			      if (getSnapshotToolBar().isManualRefreshSelected())
			        getSnapshotToolBar().getRefreshPanel().getRefreshIcon().setVisible(true);
			      getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().addPropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
			    }
					if (((XMLMenuBar)getJMenuBar()).isSelected("view.autorefresh"))
					{
					  if (isRefreshSupported())
			        ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
					}

			    // Stops the timer; the Timer object is kept so activateAutoRefresh can reuse it.
			    deactivateAutoRefresh();
			    // When this flag is set, doAutorefreshEvent runs with autoRefresh already false,
			    // which posts upd, on and history_off and so restarts timed refresh; the flag is
			    // then reset so this happens once.
			    if (_restartAutoRef)
			    {
			      doAutorefreshEvent() ;
			      _restartAutoRef = false ;
			    }
			    return true ;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_autorefresh_upd"))
			  {
			    // The payload is the rate string. refreshTime is read back from the toolbar so
			    // both hold the same value.
			    getSnapshotToolBar().setRefreshRateValue((String)aMsg.getMessageObject());
			    refreshTime = getSnapshotToolBar().getRefreshRateValue();

			    // A running timer is restarted with the new delay. Otherwise the new rate switches
			    // auto refresh on, and that message activates the timer.
			    if (autoRefresh)
			     restartAutorefresh();
			    else
			      CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_on", ""));

			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(aSubsystem.getLogicName()+"type_refreshdsg"))
			  {
			    try
			    {
			      String sharingGroup[] = dataCtrl.getDataSharingGroup() ;

			      // Preserving the selected member means a refill does not jump to another member.
			      String selectedMember = (String)getSnapshotToolBar().getDSGComboBox().getSelectedItem() ;
			      getSnapshotToolBar().fillDSGComboBox(selectedMember, sharingGroup);
			      getSnapshotToolBar().getDSGComboBox().setVisible(true);
			      if ( (aSubsystem.isUWO()) &&
			 	   (PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) &&
                               (isMemberSelectPanelVisible()) )
                              {
                                 getSnapshotToolBar()
                                 .getMemberSelectPanel()
                                 .setPartitionLabelName((PartitionManager.getInstance().getModel(aSubsystem)).getActivePartitionSet().getName());
                              }
			      getSnapshotToolBar().validate() ;
			      getSnapshotToolBar().repaint() ;
			    }
			    catch (HostConnectionException e)
			    {
			      // Host connection failures go to handleExceptionPublic, which also posts
			      // type_autorefresh_off.
			      handleExceptionPublic(e) ;
			    }
			    return true ;
                        }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_change_member"))
			  {
			    // The payload is the member or partition name chosen in the combo, with any
			    // QUIESCED suffix already stripped by selectNewMember.
			    String monitoredObject = (String)aMsg.getMessageObject();
			    boolean groupView = isGroupViewSelected() ;

			    // Without a central snapshot display, this frame sets group view and member on its
			    // data controller itself and reloads: history counter when in history, live data
			    // otherwise. With a display, the display takes both values and does its own
			    // reloading.
			    if (getCentralSnapshotDisplay() == null)
			    {
  			    try
  			    {
	              dataCtrl.setGroupView(groupView) ;
	              dataCtrl.setMonitoredObject(monitoredObject) ;
	              if (historyEnabled == true)
	                refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
	              else
	                refreshDataEvent((ActionEvent)null);
  			    }
  			    catch (Exception exc)
  			    {
  			      // Any failure while switching the monitored object is reported, which also
  			      // switches auto refresh off.
  			      handleExceptionPublic(exc);
  			    }
			    }
			    else
			    {
			      getCentralSnapshotDisplay().setGroupView(groupView) ;
			      getCentralSnapshotDisplay().setMonitoredObject(monitoredObject) ;
			    }

			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_data_transfer_start"))
			  {
			    // Shows the in-progress text and wait cursor, and clears the status line so an
			    // earlier warning is not shown with new data.
			    setDataTransferMessageVisible(true);
			    setWaitMousePointer(true);

	        getStatusLine().getBaseControl().setText("");

			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_data_transfer_ready"))
			  {
			    // Hides the progress text and restores the cursor before the timestamp is applied.
			    setDataTransferMessageVisible(false);
			    setWaitMousePointer(false);

			    //Update Snapshot Time by message object:
			    if ( aMsg.getMessageObject() != null ) {
			    	// getSnapshotTime reads the payload as a Calendar; subclasses may override it.
			    	// A null result leaves the shown timestamp unchanged.
			    	Calendar snapshotTime = getSnapshotTime( aMsg );

			    	if ( snapshotTime != null ) {
			    		setDataTimeStamp(snapshotTime);
			    	}
			    }

			    // cimStatusIcon exists only after a warning code in the handled range created it;
			    // arriving data resets it with code 0.
			    if(cimStatusIcon != null)
			    {
			    	// Remove warning icon when data is available
			    		cimStatusIcon.displayCIMError(0);
			    }

			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_data_transfer_error"))
			  {
			    // Shows the transfer error text and restores the cursor.
			    setReceiveStatusMessage(resNLSB1.getString("Data_transfer_error"));
			    setWaitMousePointer(false);
			    // Timed refresh stops after an error. Inside this branch autoRefresh is true, so
			    // the negation sets it to false.
			    if ((autoRefresh)&&(isRefreshSupported()))
		      {
		        deactivateAutoRefresh();
		        autoRefresh = !autoRefresh;
				    ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("view.autorefresh", false);
		      }

			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_clean_status"))
			  {
			    // Clears the progress text and the status label directly, without changing the
			    // cursor.
			    setDataTransferMessageVisible(false);
	        receiveStatus.setText("");
	        receiveStatus.validate();
	        receiveStatus.repaint();
			    return true;
			  }

			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_data_transfer_timeout"))
			  {
			    // Shows the timeout text and restores the cursor, but leaves auto refresh running,
			    // unlike the error branch.
			    setReceiveStatusMessage(resNLSB1.getString("Time_out_during_data_trans"));
			    setWaitMousePointer(false);
			    return true;
			  }
			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_history_toc_received"))
			  {
			    // run() is called directly, so the slider update happens on the thread delivering
			    // this message. It uses the latestHistoryCounters field, not the message payload.
			    SliderUpdateRunnable sliderThread = new SliderUpdateRunnable(latestHistoryCounters);
			    sliderThread.run();
			    return true;
			  }
			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_slider_changed"))
			  {
			    // The payload is the slider's new counter. The toolbar is updated only when a
			    // selection exists and differs, which avoids redundant slider updates; no data is
			    // loaded here.
			    TODCounter newPosition = (TODCounter)aMsg.getMessageObject();
			    if ( (getSnapshotToolBar().getCurrentSelected()!=null) &&
			         (!getSnapshotToolBar().getCurrentSelected().equals(newPosition)) )
			    {
			      getSnapshotToolBar().setCurrentSelected(newPosition);
			      getSnapshotToolBar().sliderSelectionChanged();
  			    }

			    return true;
			  }
			  else if (aMsg.getMessageType().equalsIgnoreCase(getMessageHeader()+"type_warning_message"))
			  {

			    // The payload is the whole DataTransferEvent posted by doControllorEvent. Its
			    // warning code picks a message key, and its own message text is kept for display.
			    DataTransferEvent dte = (DataTransferEvent)(aMsg.getMessageObject()) ;
			    int warningReasonCode = dte.getDataTransferWarning() ;
			    String warningMessage = dte.getMessage() ;
			    String message2Show = null ;

			    // Code 1 also switches timed refresh off. Codes not listed here and outside the
			    // range below leave message2Show null.
			    if (warningReasonCode == 1)
			    {
			      message2Show = "MSG_3503" ;
			      CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_off", "")) ;
			    }
			    else if (warningReasonCode == 2)
			      message2Show = "MSG_1400" ;
			    else if (warningReasonCode == 3)
			      message2Show = "MSG_1401" ;
			    else if (warningReasonCode == 6)
			      message2Show = "MSG_1402" ;
			    else if (warningReasonCode == 7)
			      message2Show = "MSG_1403" ;
			    else if (warningReasonCode == 13)
			      message2Show = "MSG_1404" ;
			    else if (warningReasonCode == 14)
			      message2Show = "MSG_1405" ;
			    else if (warningReasonCode == 22)
			      message2Show = "MSG_1406" ;
			    else if (warningReasonCode == 23)
			      message2Show = "MSG_1407" ;
			    else if (warningReasonCode == 24)
			    	message2Show = "MSG_1408";
			    else if ((warningReasonCode >= 64768) &&
			             (warningReasonCode <= 65023)) {
			    		// CIM error codes
			    		if(cimStatusIcon == null)
			    		{
			    			// Created lazily, on the first warning in the range, with this frame
			    			// as owner.
			    			cimStatusIcon = new CIMStatusIconDisplay(CommonISFrame.this, null);
			    		}

			    		// The range start is subtracted, so 64768 maps to 0 and 65023 to 255.
			    		cimStatusIcon.displayCIMError(warningReasonCode - 64768);
                   }

			    // The event's own text wins over the mapped key. With neither present, the status
			    // line keeps its current text.
			    if (warningMessage != null)
			      getStatusLine().getBaseControl().setText(warningMessage);
			    else if (message2Show != null)
			      getStatusLine().getBaseControl().setText(resNLSBMsg.getString(message2Show));

			    return true ;
			  }

			  // false lets the broker know this consumer did not handle the type.
			  return false;
			}
	}

	/**
	 * Callback target of the HistoryTOCController started in setupSnapshotSlider. It supplies the
	 * snapshot store and the minimum age, and receives new counter arrays and errors.
	 */
	private class HistoryConsumer implements HistoryTOCConsumer
	{
	  @Override
    public void errorHappened(Throwable thr)
	  {
	    // On a TOC transfer error the frame leaves history mode, stops the controller so it no
	    // longer polls, and reports the error.
	    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.ERROR,"History Toc Transfer error");
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_history_off", ""));
	    if (historyTOCController!=null)
	      historyTOCController.stop();
	    handleExceptionPublic(thr);
	  }

	  @Override
    public Calendar getMinimumTOCAge()
	  {
	    // Returns the thread start time as a GMT calendar, or null when setThreadStartTime was
	    // never given a value.
	    Calendar minTOC = null;
	    if (threadStartTime!=null)
	    {
	      minTOC = threadStartTime.getValueAsCalendar();
        minTOC.setTimeZone(TimeZone.getTimeZone("GMT"));
	    }
		  return minTOC;
	  }

	  @Override
    public SnapshotStore getSnapshotStore()
	  {
	    // Gets the store from the data controller. It returns null when no controller exists or
	    // when reading the store fails, after reporting the failure.
	    SnapshotStore ret = null;

	    try
	    {
	      if (getDataCtrl() != null)
	      {
	        ret = getDataCtrl().getSnapshotStore();
	      }
	    }
	    catch(Exception e)
	    {
	      handleExceptionPublic(e);
	    }

	    return ret;
	  }

	  @Override
    public void historyTOCUpdated(TODCounter newTOC[])
	  {
	    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"The new history tocs has been updated."); // DEBUG

	    // The array is stored before the message is posted, because the type_history_toc_received
	    // handler reads this field rather than the payload.
	    CommonISFrame.this.latestHistoryCounters = newTOC;
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_history_toc_received", newTOC));
	  }

	  @Override
    public void startToUpdate()
	  {
	    // Trace output only; no state changes at the start of an update.
	    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"Start updating the history TOC counters"); // debug
	  }

	  @Override
    public void stopToUpdate()
	  {
	    // Trace output only; the new counters arrive through historyTOCUpdated.
	    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.CALL,"History TOC counter updating completed."); // debug
	  }
	}

	/**
	 * Applies a counter array to the slider; the array is fixed when the object is built.
	 */
	private class SliderUpdateRunnable implements Runnable
	{
	  /**
	   * Array passed in at construction; may be null, which setHistoryCounters ignores.
	   */
	  private TODCounter[] newestTodCounters = null ;

	  public SliderUpdateRunnable (TODCounter[] aTodCounterArray)
	  {
      // Kept as given; run() hands it to setHistoryCounters unchanged.
      newestTodCounters = aTodCounterArray ;
    }

	  @Override
    public void run()
	  {
	      //Hide Transfer Status Messages if history counters has been received
	      setDataTransferMessageVisible(false);

	    // Null or empty arrays are ignored by setHistoryCounters, keeping the previous counters.
	    setHistoryCounters(newestTodCounters);
	    // When a start counter was set with setInitTodCounter, it is selected again on every run,
	    // after the new TOC is in place.
	    if (initTodCounter4Toolbar!=null)
	      getSnapshotToolBar().setCurrentSelected(initTodCounter4Toolbar);
	  }
	}

	/**
	 * Registered with the central snapshot display and its tabbed pane by
	 * getCentralSnapshotDisplay, and added as tree listener to each details panel that opens. Tab,
	 * panel and tree changes all refresh the member combo state.
	 */
	private class SnapshotCallback implements CentralSnapshotCallback, TreeSelectionListener, ChangeListener
	{
	  /**
	   * @see javax.swing.event.ChangeListener#stateChanged(ChangeEvent)
	   */
	  @Override
    public void stateChanged(ChangeEvent e)
	  {
	    // Tab changes can move to a page with a different group-view setting, so the member panel
	    // state is recomputed.
	    updateDSGComboBoxState() ;
	  }

	  @Override
    public void detailsPanelClosed(SingleDataPanel sdp)
	  {
	    // The panel may be null; only a real panel gets the tree listener removed.
	    updateDSGComboBoxState() ;
	    if (sdp !=null)
	      sdp.removeTreeSelectionListener(this);
	  }

	  @Override
    public void detailsPanelOpened(SingleDataPanel sdp)
	  {
	    updateDSGComboBoxState() ;
	    // Tree selections inside the opened panel also update the combo state.
	    sdp.addTreeSelectionListener(this);
	  }

	  @Override
    public void handleException(Object source, Throwable thr)
	  {
	    // not used
	  }

	  @Override
    public void handleEvent(EventObject evt)
	  {
	    // Only the canClosePanel property is handled; other events are ignored.
	    if (evt instanceof PropertyChangeEvent)
	    {
	      PropertyChangeEvent my_evt = (PropertyChangeEvent) evt;
	      if (my_evt.getPropertyName().equalsIgnoreCase("canClosePanel"))
	      {
	        try
	        {
	          // The menu's ID list is copied so adding and removing switch item IDs does not
	          // change the menu bar's own vector. Frame mode offers switch-to-page (1001), tab
	          // mode switch-to-window (1002).
	          Vector idVector = new Vector(((XMLMenuBar)getJMenuBar()).getIDVector());
	          if (getCentralSnapshotDisplay().hasFrameMode())
	          {
	            idVector.add("1001"); // menu item switchpage
	            idVector.remove("1002"); // menu item switchwindow
	          }
	          else
	          {
	            idVector.add("1002"); // menu item switchwindow
	            idVector.remove("1001"); // menu item switchpage
	          }

	          // showMenuID rebuilds the menu, so the recorded enabled and checked states are
	          // applied again. They are applied disabled, enabled, checked, unchecked; a code in
	          // two lists ends with the later setting.
	          Vector disabledActCde = ((XMLMenuBar)getJMenuBar()).getDisabledActCde();
	          Vector checkedActCde = ((XMLMenuBar)getJMenuBar()).getCheckedActCde();
	          Vector enabledActCde = ((XMLMenuBar)getJMenuBar()).getEnabledActCde();
	          Vector uncheckedActCde = ((XMLMenuBar)getJMenuBar()).getUncheckedActCde();

	          ((XMLMenuBar)getJMenuBar()).showMenuID(idVector);
	          for (int i=0;i<disabledActCde.size();i++)
	            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem((String)disabledActCde.elementAt(i), false);
	          for (int i=0;i<enabledActCde.size();i++)
	            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem((String)enabledActCde.elementAt(i), true);
	          for (int i=0;i<checkedActCde.size();i++)
	            ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem((String)checkedActCde.elementAt(i), true);
	          for (int i=0;i<uncheckedActCde.size();i++)
	            ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem((String)uncheckedActCde.elementAt(i), false);
	        }
	        catch(Exception e) { }

	        // The new value is a Boolean. The result is also kept in closeDetailPane, so a later
	        // page/window switch restores the same enabling.
	        if(((Boolean)my_evt.getNewValue()).booleanValue())
	        {
	          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closepage", true);
	          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closewindow", true);
	          closeDetailPane = true;
	        }
	        else
	        {
	          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closepage", false);
	          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closewindow", false);
	          closeDetailPane = false;
	        }
	      }
	    }
	  }

	  @Override
    public void valueChanged(TreeSelectionEvent e)
	  {
	    // Tree selection in a details panel can change group view, so the combo state is
	    // recomputed.
	    updateDSGComboBoxState() ;
	  }

    /**
     * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#pageLayouted(java.lang.String, java.awt.Container, Counter[])
     */
    public void pageLayouted(String symbname, Container page, Counter[] identifiers)
    {
      // nothing
    }
	}

  // fields
  // NLS
	private static ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * Message texts looked up by key, for example the keys chosen in type_warning_message.
	 */
	protected static ResourceBundle resNLSBMsg = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
 	/**
 	 * Unique key of the box shown when trend panels are closed, so the box's show-again setting is
 	 * tracked under this key.
 	 */
 	private final static String UNIQUE_KEY_CLOSE_PWH_PANELS = "com.ibm.db2pm.framework.snapshot.CommonISFrame.CLOSE_PWH_PANELS";

	/**
	 * One consumer per frame, attached to the history controller in setupSnapshotSlider.
	 */
	private HistoryConsumer aHistoryConsumer = new HistoryConsumer();
	private HistoryDialog aHistoryDialog = null;

	/**
	 * Set by the main constructor before initialize, which uses its logic name to build
	 * messageHeader.
	 */
	protected Subsystem aSubsystem;

	/**
	 * True while timed refresh is meant to run. Changed by autorefresh on and off, history on,
	 * transfer errors and setFrameProperties.
	 */
	protected boolean autoRefresh = false;


  /**
   * Contains the information about the Snapshot Display holding the
   * specific panels of a subsystem.
   */
	private CentralSnapshotDisplay centralSnapshotDisplay = null;

	/**
	 * Last canClosePanel result; reused when the menu is rebuilt on a page/window switch.
	 */
	private boolean closeDetailPane = false;

  protected boolean developmentMode = false;
  /**
   * When true, selectNewMember records the selection but posts no type_change_member.
   */
  protected boolean dontSendChangeEvent = false;

  // boolean := true, if the DSGComboBox fills with entries.
  protected boolean fillingOfDSGComboBox = false;
  /**
   * While true, selectNewMember treats combo events as part of a fill and posts nothing; it is set
   * around programmatic fills in actionPerformed and setupFrame.
   */
  protected boolean firstRefreshOfDSG = true;
  /**
   * A single object reused by getFrameProperties, so callers share one instance.
   */
  protected CommonISProperties frameProperties = new CommonISProperties();
  /**
   * Nesting counter shown in actionPerformed trace lines: incremented on entry, decremented in
   * finally.
   */
  protected int getEvent = 0;
  /**
   * Replaced only by non-empty arrays in setHistoryCounters; the toolbar holds the same array.
   */
  protected TODCounter[] historyCounters = null;
  protected boolean historyEnabled = false;
  protected HistoryTOCController historyTOCController = null;
  /**
   * Newest array reported by HistoryConsumer; the toc_received handler reads it.
   */
  private TODCounter[] latestHistoryCounters = null;
  private SnapshotCallback m_SnapshotCallback = new SnapshotCallback();
  /**
   * Prefix of every message type of this frame, built in initialize. It keeps messages of
   * different frames apart on the shared broker.
   */
  private String messageHeader = null;
  protected MessageBox msg = new MessageBox(this);
  /**
   * Created on first use by getMessageConsumer, so register and unregister use the same instance.
   */
  private EventConsumer myMessageConsumer = null;
  protected JPanel pTimes = null;
  protected JLabel receiveStatus = null;
  protected JLabel refreshTimeLabel = null;
  private AutoRefreshIntervalDialog refreshDialog = null;
  /**
   * Format HH:MM:SS followed by fractional seconds. activateAutoRefresh reads only the first eight
   * characters, so this default gives 20 seconds.
   */
  protected String refreshTime = "00:00:20.000000000";
  /**
   * The timer to reactivate the next refresh.
   */
  protected Timer refreshTimer = null;
  /**
   * Data controller. If unset, getDataCtrl takes it once from the central snapshot display.
   */
  protected BaseController dataCtrl = null;
  /**
   * Combo item restored in initialize from the SELECTED_DSGITEM key; it takes precedence over the
   * subsystem member name when the combo is filled.
   */
  private String savedDSGItem = null;
  protected int sendEvent = 0;
  private XMLSnapshotTB snapshotToolBar = null;
  protected JTextField sSTimeLabel = null;
  /**
   * Start time used as the minimum TOC age; setThreadStartTime ignores null.
   */
  private TODCounter threadStartTime = null;
  /**
   * the tod from which the history data has to be displayed first.
   */
  private TODCounter initTodCounter4Toolbar = null;
  /**
   * Compared by reference in selectNewMember, so the too-many-partitions question is asked only
   * when the selected item changed.
   */
  private AbstractModelObject lastSelectedMonitoredObject = null;
    // DisplayStuff for the Data Server Status when running CIM---------------
  protected CIMStatusIconDisplay cimStatusIcon = null;
  /**
   * Status-line label created lazily by getPartitionSetWarningStatusLabel.
   */
  private javax.swing.JLabel partSetHistoryStatus = null;

  /**
   * When true, the next type_autorefresh_off restarts timed refresh once and resets it.
   */
  private boolean _restartAutoRef = false ;

	// methods

	/**
	 * @deprecated Das ist kaputt!
	 */
	@Deprecated
	public CommonISFrame()
	{
		initialize();
	}

	/**
	 * Creates a common IS Frame. This has all view elements and defaults
	 * of the IS classes.
	 *
	 * @param parent the parent
	 * @param uniqueKey the ID for this frame
	 * @param newSubsystem the subsystem this frame is for
	 * @param title the title of this frame
	 *
	 */
	public CommonISFrame(PMFrame parent, FrameKey uniqueKey, Subsystem newSubsystem, String title)
	{
		// The superclass constructor runs first and sets the frame key that initialize reads for
		// persistence keys and the message header.
		super(parent, uniqueKey, title);

		// Must be assigned before initialize, which builds messageHeader from the subsystem logic
		// name.
		aSubsystem = newSubsystem;
		initialize();
	}

  @Override
public void actionPerformed(ActionEvent aEvent)
  {
    // The pre-increment shows the nesting depth on entry; the finally block prints the same number
    // while decrementing it.
    TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.TRACE,"-= (CIS) "+getTitle()+": Perform ActionEvent: "+aEvent.getActionCommand()+" No. "+(++getEvent)+" =-");

    try
    {

	  // Timer ticks do not load data directly. They post type_refresh with an empty String
	  // payload, which reaches refreshDataEvent(null) in the consumer.
	  if (aEvent.getSource() instanceof javax.swing.Timer)
	  { 
      TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.TRACE,"-= (CIS) "+getTitle()+": Perform refreshDataEvent =-");
	      CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader()+"type_refresh", ""));
	      return;
	  }
	  else if( (aEvent.getSource() instanceof DataController) || (aEvent.getSource() instanceof JLabel && aEvent.getActionCommand().equalsIgnoreCase("dataTransferReady")) ||
	  					aEvent.getActionCommand().equalsIgnoreCase("dataTransferError") || aEvent.getActionCommand().equalsIgnoreCase("dataTransferStart") ||
	                    aEvent.getActionCommand().equalsIgnoreCase("dataTransferWarning") ) //use JLabel instead of DataController for demo mode
	  {
	    doControllorEvent(aEvent);
	    return;
	  }
	  // if a new refresh rate is chosen
	  else if( ( (aEvent.getSource() instanceof AutoRefreshIntervalDialog) || (aEvent.getSource() instanceof CommonISFrame) ) && aEvent.getActionCommand().equalsIgnoreCase("OK"))
	  {

	    if (aEvent.getSource() instanceof AutoRefreshIntervalDialog)
	      refreshTime = refreshDialog.getCurrentTimeAsJDBCString();
	    else
	    	refreshTime = ((CommonISFrame) aEvent.getSource()).getRefreshDialog().getCurrentTimeAsJDBCString();

	  	// The rate goes into the toolbar. Posting history_off and then upd leaves history mode,
	  	// and upd either restarts the timer or switches auto refresh on.
	  	getSnapshotToolBar().setRefreshRateValue(refreshTime);
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_history_off", ""));
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_upd", getSnapshotToolBar().getRefreshRateValue()));
	    return;
	  }
	  // if the autofresh intervall should be set
	  else if( (aEvent.getSource() instanceof XMLMenuBar) && aEvent.getActionCommand().equalsIgnoreCase("view.setautorefresh"))
	  {
	    // Opens the modal interval dialog; its OK comes back through the branch above.
	    showRefreshDialog();
	    return;
	  }

	  else  if( ((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof JToolBar) || (aEvent.getSource() instanceof XMLSnapshotTB)) && ((aEvent.getActionCommand().equalsIgnoreCase("view.autorefresh"))
                                                                                                      || (aEvent.getActionCommand().equalsIgnoreCase("toolbar.autorefresh"))) )
	  {
	    // Toggles timed refresh through doAutorefreshEvent, which posts messages rather than
	    // starting the timer here.
	    doAutorefreshEvent();
	    return;
	  }

	// the refresh button within the menu, toolbar or the snapshottoolbar has been pressed
	  else if( ((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof XMLSnapshotTB) || (aEvent.getSource() instanceof CommonISFrame)) && ((aEvent.getActionCommand().equalsIgnoreCase("toolbar.refresh")) || (aEvent.getActionCommand().equalsIgnoreCase("view.refresh")))  )
	  {

	    // Pressing the refresh button turns off the history mode.
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_history_off", ""));
	    // refreshdata Event wird automatisch ausgeloest


	    return;
	  }
	 // If automatic refresh changed
	  else if( ((aEvent.getSource() instanceof JToolBar) || (aEvent.getSource() instanceof XMLSnapshotTB)) && (aEvent.getActionCommand().equalsIgnoreCase("autorefreshchange")) )
	  {
	    // The toolbar already holds the changed rate; posting it through upd restarts or switches
	    // on the timer.
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_upd", getSnapshotToolBar().getRefreshRateValue()));
	    return;
	  }
	  // If History mode changed
	  else if( ((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof SnapshotSelectionSlider) || (aEvent.getSource() instanceof JToolBar) || (aEvent.getSource() instanceof XMLSnapshotTB)) &&
	           ((aEvent.getActionCommand().equalsIgnoreCase("toolbar.back")) || (aEvent.getActionCommand().equalsIgnoreCase("view.back")) || (aEvent.getActionCommand().equalsIgnoreCase("view.history")) ||
	            (aEvent.getActionCommand().equalsIgnoreCase("toolbar.history")) || (aEvent.getActionCommand().equalsIgnoreCase("toolbar.forward")) || (aEvent.getActionCommand().equalsIgnoreCase("toolbar.starthistory"))||
	            (aEvent.getActionCommand().equalsIgnoreCase("view.forward")) || (aEvent.getActionCommand().equalsIgnoreCase("LeaveHistory")) || (aEvent.getActionCommand().equalsIgnoreCase("view.settings")))
	             || (aEvent.getSource() instanceof HistoryDialog && aEvent.getActionCommand().equalsIgnoreCase("OK") || aEvent.getActionCommand().equalsIgnoreCase("LeaveHistory")) ) // messages from the OK button and LeaveHistory
	  {
	    // History navigation and mode commands, OK from the history dialog, and LeaveHistory from
	    // any source are all handled by doHistoryEvent.
	    doHistoryEvent(aEvent);
	    return;
	  }

	  else if((aEvent.getSource() instanceof XMLMenuBar) && aEvent.getActionCommand().equalsIgnoreCase("view.refreshdsg"))
	  {
	    try
	    {
	      // In demo mode without sysplex neither branch runs. Without a controller, or with a
	      // sharing group of at most one member, message 3500 is shown (only if a controller
	      // exists) and the combo is hidden.
	      if ( ((inDemoMode && sysplex) || (! inDemoMode)) && ( (getDataCtrl()==null) ||
	          ((getDataCtrl().getDataSharingGroup()==null) || (getDataCtrl().getDataSharingGroup().length<=1)) ) )
	      {
	        // not in a sharing group
	        if (getDataCtrl()!=null)
	          msg.showMessageBox(3500);
	        if(getSnapshotToolBar().getDSGComboBox().isVisible() &&
	          ((getDataCtrl().getDataSharingGroup()==null) || (getDataCtrl().getDataSharingGroup().length<=1)) )
	        {
	          getSnapshotToolBar().getDSGComboBox().setVisible(false);
    	      getSnapshotToolBar().validate();
    	      getSnapshotToolBar().repaint();
	        }
	        return;
	      }
	      else if( (inDemoMode && sysplex) || !inDemoMode)
	      {
	        // The fill flag and wait cursor are set while the data source information is updated;
	        // the finally block restores the cursor even when the update throws.
	        fillingOfDSGComboBox = true;
	        setWaitMousePointer(true);
	            try
	        {
	          getDataCtrl().updateDataSourceInformation();
	        }
	        finally
	        {
	          setWaitMousePointer(false);
	        }

	        // The refreshed group is published under the subsystem logic name, so each frame of
	        // the subsystem refills its combo.
	        String[] sharingGroup = getDataCtrl().getDataSharingGroup();
	        CentralMessageBroker.deliverAsyncSwingMessage(new
	            Message(aSubsystem.getLogicName()+"type_refreshdsg", sharingGroup));
	        fillingOfDSGComboBox = false;
	      }
	    }
	    catch (Exception excp)
	    {
	      // The fill flag is reset on failure so later combo selections are not ignored.
	      fillingOfDSGComboBox = false;
	      handleExceptionPublic(excp);
	      return;
	    }

	  }
	  else if (((aEvent.getSource() instanceof JToolBar) || (aEvent.getSource() instanceof XMLSnapshotTB)) && (aEvent.getActionCommand().equalsIgnoreCase("toolbar.dsgcombobox")))
	  {
	    // Selection changes go to selectNewMember first. Trend panels are then closed, with one
	    // notice shown when any were open.
	    selectNewMember(aEvent);

	    closeAllPwhJPanels();
	    return;
	  }

	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.threadsummary")))
	  {
	    // Each tools entry stores a function code in the inherited activateFunction and calls
	    // callFunction with the subsystem logic name. The branches below follow the same two steps
	    // with their own codes.
	    activateFunction = 7041;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.statistics")))
	  {
	    activateFunction = 7021;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.osinfo.info")))
	  {
	    activateFunction = 7034;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.osinfo.status")))
	  {
	    activateFunction = 7035;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.pe4cm")))
	  {
	    activateFunction = 7036;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.wlm")))
	  {
		activateFunction = 7037;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.e2e")))
	  {
		activateFunction = 7038;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.systemparameters")))
	  {
	    activateFunction = 7031;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.systemparameters_Database")))
	  {
	    activateFunction = 7033;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.resLocking")))
	  {
	    activateFunction = 7011;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.allLocking")))
	  {
	    activateFunction = 7012;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.db2command")))
	  {
	    activateFunction = 7051;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.systemHealth")))
	  {
	    activateFunction = 7022;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhAnalysis")))
	  {
	    activateFunction = 7082;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhExpert")))
	  {
	    activateFunction = 7083;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhReport")))
	  {
	    activateFunction = 7084;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.performancewhTrace")))
	  {
	    activateFunction = 7085;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.bufferpoolanalyzer")))
	  {
	    activateFunction = 7061;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.dcsSummary")))
	  {
	    activateFunction = 7042;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.GateStatistics")))
	  {
	    activateFunction = 7023;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.imsCommand")))
	  {
	    activateFunction = 7052;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ((aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().equalsIgnoreCase("tools.imsSystemparameters")))
	  {
	    activateFunction = 7032;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else  if ( (aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().equalsIgnoreCase("tools.statisticsGeneral")))
	  {
	    activateFunction = 7024;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else  if ( (aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().equalsIgnoreCase("tools.transaction")))
	  {
	    activateFunction = 7025;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else  if ( (aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().equalsIgnoreCase("tools.inputQueue")))
	  {
	    activateFunction = 7026;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else  if ( (aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().equalsIgnoreCase("tools.statisticsDetails")))
	  {
	    activateFunction = 7027;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ((aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.cqsStatistics")))
	  {
	    activateFunction = 7028;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( ( (aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.destinationQueue")))
	  {
	    activateFunction = 7029;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
        else if ( ( (aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("tools.pstProfile")))
	  {
	    activateFunction = 7030;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
      else if ( ( (aEvent.getSource() instanceof XMLMenuBar)) && (aEvent.getActionCommand().equalsIgnoreCase("exception.activation")))
	  {
	    activateFunction = 7092;
	    callFunction(aSubsystem.getLogicName());
	    return;
	  }
	  else if ( (aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().equalsIgnoreCase("view.closepage") || aEvent.getActionCommand().equalsIgnoreCase("view.closewindow")))
	    getCentralSnapshotDisplay().closeCurrentDetailsPanel();

	  else  if (((aEvent.getSource() instanceof XMLMenuBar) && (aEvent.getActionCommand().equalsIgnoreCase("view.switchpage")) || aEvent.getActionCommand().equalsIgnoreCase("view.switchwindow"))   )
	  {
	    // true means frame (window) mode, false tab-page mode.
	    getCentralSnapshotDisplay().setFrameMode(aEvent.getActionCommand().equalsIgnoreCase("view.switchwindow"));
	    try
	    {
	      Vector idVector = new Vector(((XMLMenuBar)getJMenuBar()).getIDVector());
	      // In frame mode the page item (1001) is offered and the window item (1002) removed; in
	      // tab mode the reverse.
	      String toBeRemoved;
	      if (getCentralSnapshotDisplay().hasFrameMode())
	      {
	        idVector.add("1001"); // menu item switchpage
	        toBeRemoved= "1002"; // menu item switchwindow
	      }
	      else
	      {
	        idVector.add("1002"); // menu item switchwindow
	        toBeRemoved= "1001"; // menu item switchpage
	      }

	      // Removing by index from the end deletes every copy of the ID without shifting the
	      // indices still to be checked; remove(Object) would remove only the first copy.
	      for (int i=idVector.size()-1; i >=0; i--)
	      {
	    	  if (idVector.get(i).equals(toBeRemoved))
	    		  idVector.remove(i); // remove by index
	      }
	      
	      // The recorded item states are read before showMenuID rebuilds the menu, then applied
	      // again in the same order as in SnapshotCallback.
	      Vector disabledActCde = ((XMLMenuBar)getJMenuBar()).getDisabledActCde();
	      Vector checkedActCde = ((XMLMenuBar)getJMenuBar()).getCheckedActCde();
	      Vector enabledActCde = ((XMLMenuBar)getJMenuBar()).getEnabledActCde();
	      Vector uncheckedActCde = ((XMLMenuBar)getJMenuBar()).getUncheckedActCde();

	      ((XMLMenuBar)getJMenuBar()).showMenuID(idVector);
	      for (int i=0;i<disabledActCde.size();i++)
	          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem((String)disabledActCde.elementAt(i), false);
	        for (int i=0;i<enabledActCde.size();i++)
	          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem((String)enabledActCde.elementAt(i), true);
	      for (int i=0;i<checkedActCde.size();i++)
	        ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem((String)checkedActCde.elementAt(i), true);
	      for (int i=0;i<uncheckedActCde.size();i++)
	        ((XMLMenuBar)getJMenuBar()).setCheckedMenuItem((String)uncheckedActCde.elementAt(i), false);
	      // The close items follow closeDetailPane, the last value reported through canClosePanel.
	      if (closeDetailPane)
	      {
	        ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closepage", true);
	        ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closewindow", true);
	      } else
	      {
	        ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closepage", false);
	        ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.closewindow", false);
	      }
	    } catch (Exception e) { }
	  }
	  else if (aEvent.getActionCommand().equalsIgnoreCase("tabletoolbar.custcol")
			  && aEvent.getSource() instanceof Table)
	  {
		// The dialog returns whether columns are now hidden. Status-line object 4 is shown only
		// then, and dispose persists its visibility under CustcolIconKey.
		boolean hiddenCol = ((Table)aEvent.getSource()).showCustomizeDialog();
		if (hiddenCol)
			getStatusLine().addObject(4);
		else
		    getStatusLine().removeObject(4);

	  }

      // Reached only by branches without an early return (refreshdsg success, close, switch,
      // column customizing) and by events no branch matched.
      super.actionPerformed(aEvent);
    }
    finally
    {
      // The post-decrement prints the same number as the entry trace and restores the nesting
      // depth.
      TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.TRACE,"-= (CIS) "+getTitle()+": Leave .. No. "+(getEvent--)+" =-");
    }
  }

  /**
   * Trend panels (anchor type 1) are collected first and closed afterwards, so the loop over
   * getPanelAnchors is finished before any panel closes. The notice is shown once, before closing,
   * only when at least one exists.
   */
  protected void closeAllPwhJPanels()
  {
    if (getCentralSnapshotDisplay() == null)
      return;
    ArrayList panels = getCentralSnapshotDisplay().getPanelAnchors() ;
    ArrayList<CentralSnapshotDisplay.PanelAnchor> pwhPanels = new ArrayList<CentralSnapshotDisplay.PanelAnchor>();

    for (int i = 0; i < panels.size(); i++)
    {
      CentralSnapshotDisplay.PanelAnchor anchor = (CentralSnapshotDisplay.PanelAnchor)panels.get(i) ;
      if (anchor.getType() == 1)
         pwhPanels.add(anchor) ;
    }

    if (pwhPanels.size() > 0)
    {
      MessageBox msgBox = new MessageBox(this) ;

      // The unique key lets the message box track its show-again setting.
      msgBox.setUniqueKey(UNIQUE_KEY_CLOSE_PWH_PANELS) ;
      msgBox.showMessageBox(MessageBox.STYLE_OK, -1, resNLSB1.getString("COMMON_IS_FRAME_CLOSE_TREND_PANELS")) ;

      for (CentralSnapshotDisplay.PanelAnchor pa : pwhPanels)
        getCentralSnapshotDisplay().closePanel(pa) ;
    }
  }

	/**
	 * Activates a new timer "<code>refreshTimer</code>" with the specified
	 * value.<br>
	 * This method can be called multiple times. The old timer will be stopped
	 * "hard".<br>
	 * Warning: This method should really use the new rescheduling of the
	 * <code>{@link Timer}</code>, if the old one is still running.
	 *
	 * @throws NumberFormatException if possible...
	 */
	protected void activateAutoRefresh()
	{
		// Hours, minutes and seconds are read from fixed positions. For example
		// "00:01:30.000000000" gives 0*3600 + 1*60 + 30 = 90 seconds, a 90000 ms delay; fractional
		// seconds are ignored.
		refreshTime = getSnapshotToolBar().getRefreshRateValue();

		// A string shorter than eight characters or with non-digits at these positions throws
		// here, before the timer is touched.
		int delay = (Integer.valueOf(refreshTime.substring(0, 2)).intValue()) * 60 * 60;
		delay += (Integer.valueOf(refreshTime.substring(3, 5)).intValue()) * 60;
		delay += Integer.valueOf(refreshTime.substring(6, 8)).intValue();

		// If we have never reached this point...
		if( this.refreshTimer == null )
		{
			this.refreshTimer = new Timer(delay*1000, this);
			this.refreshTimer.setRepeats(true);
		}
		else
		{
			if( this.refreshTimer.isRunning() )
			{
				this.refreshTimer.stop();
			}

			this.refreshTimer.setDelay(delay*1000);
			this.refreshTimer.setRepeats(true);
		}

		// Starting after stop begins a full new interval from now.
		this.refreshTimer.start();

		final String text = resNLSB1.getString("Refresh_Interval__")+refreshTime.substring(0,8);
		final JLabel label = new JLabel(text);
		Dimension pSize = label.getPreferredSize();
		pSize.height += 2;
	}

  /**
   * Creates the default toolbar with the snapshot combo box included.
   */
	protected void buildDefaultToolBar()
	{
		// Shorthand for the variant that includes the member combo.
		buildDefaultToolBar(true) ;
	}

  /**
   * Creates the default toolbar with the snapshot combo box included.
   * @param dsgComboboxVisible <code>true</code> the snapshot toolbar with the <b>snapshot</b> combo box should be added to the frame,
   *                                          <code>false</code> otherwise
   */
	protected void buildDefaultToolBar(boolean dsgComboboxVisible)
	{
		// Fixed XML for the print and help buttons, built by the inherited buildToolBar; its
		// result decides whether the toolbar is visible.
		String toolBarCode = null;
		toolBarCode = "   <ToolBar>"+
					        "     <item icon=\"print.gif\" actionCommand=\"toolbar.print\" toolTipText=\""+CommonISNls.PRINTEXPORT_TOOLTIP+"\"> Print / Export</item>"+
					        "     <seperator/>"+
					        "     <item icon=\"help.gif\" actionCommand=\"toolbar.help\" toolTipText=\""+CommonISNls.HELP_TOOLTIP+"\"> Help </item>"+
			                "   </ToolBar>";
	  setToolBarVisible(buildToolBar(toolBarCode));


		toolBarCode = "<SnapshotToolBar>";
		// The member select element depends on the platform: zos for z/OS, mp for UWO and V3
		// servers, none otherwise or when the combo is not wanted.
		if (dsgComboboxVisible && aSubsystem.isZOS()) {
			toolBarCode += " <memberSelect os=\"zos\" border=\"yes\"/>";
		} else if (dsgComboboxVisible && (aSubsystem.isUWO() || aSubsystem.isV3Server())) {
			toolBarCode += " <memberSelect os=\"mp\" border=\"yes\"/>"; // Multi Partition System
		}
		toolBarCode += " <snapshot mode=\"complete\" refresh=\"normal\" border=\"yes\"/>"
						+ "</SnapshotToolBar>";
		// On success the frame listens to the history slider, whose changes go to stateChanged.
		if (buildSnapshotToolBar(toolBarCode))
		{
			getSnapshotToolBar().setVisible(true);
			getSnapshotToolBar().getHistorySlider().addChangeListener(this);
		}
		else
			getSnapshotToolBar().setVisible(false);

		try
		{
			// Without a controller or sharing group the combo is left as the XML built it.
			if (getDataCtrl() == null)
				return;
			if (getDataCtrl().getDataSharingGroup() == null)
				return;

			// The combo is shown only outside demo mode or in demo mode with sysplex.
			if( (inDemoMode && sysplex) || (!inDemoMode) )
			{
				// With more than one member the combo is filled, preselecting the saved item if
				// any and the subsystem member name otherwise, and the member panel is shown.
				if (getDataCtrl().getDataSharingGroup().length > 1)
				{
					if (savedDSGItem!=null)
					{
						getSnapshotToolBar().fillDSGComboBox(savedDSGItem, dataCtrl.getDataSharingGroup());
					} else
					{
						getSnapshotToolBar().fillDSGComboBox(aSubsystem.getMemberName(), dataCtrl.getDataSharingGroup());
					}
					
					getSnapshotToolBar().getDSGComboBox().setVisible(true);
					getSnapshotToolBar().getMemberSelectPanel().setVisible(true);
					// UWO systems also show the active partition set name in the member panel.
					if (aSubsystem.isUWO()) {
					 getSnapshotToolBar().getMemberSelectPanel()
					.setPartitionLabelName(
					(PartitionManager.getInstance().getModel(aSubsystem)).getActivePartitionSet().getName());
					}
					getSnapshotToolBar().validate();
				}
				else
				{
					// With one member or none, the combo and member panel are hidden.
					getSnapshotToolBar().getDSGComboBox().setVisible(false);
					getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
					getSnapshotToolBar().validate();
				}
			}
			else
			{
				getSnapshotToolBar().getDSGComboBox().setVisible(false);
				getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
				getSnapshotToolBar().validate();
			}

		}
		catch (Exception excp)
		{
			// Errors while reading the sharing group are reported, and the toolbar stays as built.
			handleExceptionPublic(excp);
			return;
		}
	}

	/**
	 * Creates a snapshot toolbar from the passed XML tree element.
	 *
	 * @param toolBarCode the code for that toolbar
	 * @return <code>true</code> if operation was successful, <code>false</code>
	 * 				 otherwise
	 */
	public boolean buildSnapshotToolBar(Element toolBarCode)
	{
		boolean retCode = false;
		try
		{
			// The new toolbar is stored before logon mode and panel placement, so a later failure
			// still leaves this instance in snapshotToolBar.
			snapshotToolBar = new XMLSnapshotTB(this, toolBarCode);
	      getSnapshotToolBar().setLogonMode(aSubsystem.getLogonMode());
	      addToToolBarPanel(getSnapshotToolBar());
          // Set only after the toolbar is in the toolbar panel; any exception above returns false
          // after being reported.
          retCode = true;

		}
		catch (Exception e)
		{
			handleExceptionPublic(e);
			retCode = false;
		}

		return retCode;
	}

	/**
	 * Creates a snapshot toolbar from the passed XML string.
	 *
	 * @param toolBarCode the code for that toolbar
	 * @return <code>true</code> if operation was successful, <code>false</code>
	 * 				 otherwise
	 */
	public boolean buildSnapshotToolBar(String toolBarCode)
	{
	  Reader reader;
	  ParserHandler handler;
	  Root rootXML;

		boolean retCode = false;

		// Null or empty code returns false without parsing or reporting.
		if ((toolBarCode != null) && (toolBarCode.length() > 0))
		{
      try
      {
        reader = new StringReader(toolBarCode);
        handler = new ParserHandler();
        rootXML = handler.parseStream(reader);
        // The parsed root's first child is the toolbar element; for
        // "<SnapshotToolBar>...</SnapshotToolBar>", child 0 is the SnapshotToolBar element.
        retCode = buildSnapshotToolBar ((Element)rootXML.getChildAt(0));
      }
      catch (Exception e)
      {
        retCode = false;
        handleExceptionPublic(e);
      }
		}

		return retCode;
	}

	/**
	 * Deactivates the currently active <code>{@link #refreshTimer}</code>
	 * "hard".<br>
	 * Warning: This method should really use the new rescheduling of the
	 * <code>{@link Timer}</code>, if the old one is still running.
	 */
	protected void deactivateAutoRefresh()
	{
	  // Safe to call before any timer exists; the Timer object is kept for reuse.
	  if (this.refreshTimer!=null)
		  this.refreshTimer.stop();
	}

  /**
   * Disposes this extended CommonISFrame:
   * <ul><li>Does a <code>{@link #deactivateAutoRefresh()}</code> of the
   * 				 currently active <code>{@link Timer}</code>.
   * 			 </li><li>Removes the change listener from the
   * 				 <code>{@link SnapshotSelectionSlider}</code> of the <code>{@link #getSnapshotToolBar()}</code>.
   * 			 </li><li>De-registers the <code>{@link EventConsumer}</code> for all message types.
   * 			 </li><li>Stops the <code>{@link #historyTOCController}</code> and de-registers the
   * 				 <code>{@link SnapshotCallback}</code> from the <code>{@link CentralSnapshotDisplay}</code>.
   * 			 </li><li>Updates up to five <code>{@link PersistenceHandler}</code> objects
   * 			 </li><li>Whenever all this is done, it calls the
   * 				 <code>{@link CommonPMFrame#dispose()}</code>.
   * 			 </li>
   * </ul>
   *
   * <p>The following PersistenceHandler objects are affected:
   * <ul><li><b>Key:</b> <code>"AutoRefreshKey"+FrameKey.getPersistencyKey()</code><br>
   * 			      <b>Value:</b> <code>this.getSnapshotToolBar().getRefreshRateValue()</code>
   * 		 </li><li><b>Key:</b> <code>"SELECTED_DSGITEM"+FrameKey.getPersistencyKey()</code><br>
   * 					    <b>Value:</b> <code>this.getSnapshotToolBar().getDSGComboBox().getSelectedItem()</code>
   * 		 </li><li><b>Key:</b> <code>"CustcolIconKey"</code><br>
   * 					    <b>Value:</b> <code>this.getStatusLine().isObjectVisible()</code>
   * 		 </li><li><b>Key:</b> <code>"QualifyIconKey"</code><br>
   * 					    <b>Value:</b> <code>this.getStatusLine().isObjectVisible()</code>
   * 		 </li><li><b>Key:</b> <code>"QualifyStatusKey"</code><br>
   * 					    <b>Value:</b> <code>this.getStatusLine().isObjectEnabled()</code>
   * </ul>
   *
   * @see com.ibm.db2pm.framework.basic.CommonPMFrame#dispose()
   */
  @Override
  public void dispose()
  {
    // The timer is stopped only when the flag says it runs.
    if (autoRefresh)
    {
		 deactivateAutoRefresh();
	 }
    // remove the change listener of the snapshot toolbar
	 if (getSnapshotToolBar()!=null)
	 {
	   // Only direct children of the toolbar are searched, and the search stops at the first
	   // slider.
	   for (int idx=0; idx<getSnapshotToolBar().getComponentCount(); idx++)
	   {
	     if (getSnapshotToolBar().getComponent(idx) instanceof SnapshotSelectionSlider)
	     {
	       ((SnapshotSelectionSlider)getSnapshotToolBar().getComponent(idx)).removeChangeListener(this);
	       break;
	     }
	   }
  }

    //remove actionLister from the history dialog to release all GUI objects
    if (aHistoryDialog != null)
    {
    	// Detaching the frame from the dialogs releases references held by the dialogs.
    	aHistoryDialog.removeActionListener(this);
   }
    //remove actionLister from the refresh dialog to release all GUI objects
    if (refreshDialog != null)
    {
    	refreshDialog.removeActionListener(this);
   }

  	 //remove all listeners:
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_refresh", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_autorefresh_off", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_autorefresh_on", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_autorefresh_upd", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_history_off", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_history_on", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_history_go", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_history_back", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_history_next", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_change_member", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_clean_status", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_warning_message", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_data_transfer_start", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_data_transfer_ready", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_data_transfer_error", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_data_transfer_timeout", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_history_toc_received", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(getMessageHeader()+"type_slider_changed", getMessageConsumer());
    CentralMessageBroker.unregisterConsumer(aSubsystem.getLogicName()+"type_refreshdsg", getMessageConsumer());

    // stop HistoryTOCController Thread
    if (historyTOCController!=null)
    {
      // The controller is stopped and dropped, so HistoryConsumer gets no further callbacks.
      historyTOCController.stop();
      historyTOCController = null;
    }

    // Write the last refresh rate (refresh rate)
    if( (getFrameKey() != null) && (getSnapshotToolBar().getRefreshRateValue() != null) )
    {
      // Stored under the help ID and a key with the persistency key; setupSnapshotSlider reads it
      // back for the next frame with the same key.
      PersistenceHandler.setPersistentObject(
    		  getFrameKey().getHelpID(), "AutoRefreshKey"+getFrameKey().getPersistencyKey(), getSnapshotToolBar().getRefreshRateValue());
    }

    // write the last selected subsystem (comboboxitem)
    if( (getFrameKey() != null) && (this.getSnapshotToolBar() != null) &&
        (getSnapshotToolBar().getDSGComboBox() != null) && (getSnapshotToolBar().getDSGComboBox().getSelectedItem() != null ) )
    {
 	  // Read back in initialize into savedDSGItem, which later preselects the combo.
 	  PersistenceHandler.setPersistentObject(
 			  getFrameKey().getHelpID(),
 			  "SELECTED_DSGITEM"+getFrameKey().getPersistencyKey(), (String)getSnapshotToolBar().getDSGComboBox().getSelectedItem());
    }

    // Unregistering keeps the display from calling this frame after disposal.
    if (getCentralSnapshotDisplay()!= null)
      getCentralSnapshotDisplay().unregisterCallback(m_SnapshotCallback);


    if(getStatusLine() != null)
    {
      // Status-line objects 4 and 2 are stored as visible/enabled flags that initialize reads
      // back. Without a status line both icons are stored as hidden and QualifyStatusKey is left
      // as it was.
      PersistenceHandler.setPersistentObject(getFrameKey().getHelpID(),
    		  "CustcolIconKey", new Boolean(getStatusLine().isObjectVisible(4)));
      PersistenceHandler.setPersistentObject(getFrameKey().getHelpID(),
    		  "QualifyIconKey", new Boolean(getStatusLine().isObjectVisible(2)));
      PersistenceHandler.setPersistentObject(getFrameKey().getHelpID(),
    		  "QualifyStatusKey", new Boolean(getStatusLine().isObjectEnabled(2)));
    }
    else
    {
      PersistenceHandler.setPersistentObject(getFrameKey().getHelpID(),
    		  "CustcolIconKey", new Boolean(false));
      PersistenceHandler.setPersistentObject(getFrameKey().getHelpID(),
    		  "QualifyIconKey", new Boolean(false));
    }

    // The superclass disposal runs last, after every listener and persisted value above is
    // handled.
    super.dispose() ;
  }

	protected void doAutorefreshEvent()
	{
 	  // Toggles based on the flag. Switching on posts upd with the current rate, then on, then
 	  // history_off, since timed refresh and history mode exclude each other.
 	  if (autoRefresh)
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_off", ""));
	  else
	  {
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_upd", getSnapshotToolBar().getRefreshRateValue() ));
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_on", ""));
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_history_off", ""));
	  }
	}

	protected void doControllorEvent(ActionEvent aEvent)
	{
	  // Controller events are ignored while the frame has no data controller.
	  if ( (aEvent.getSource() instanceof Controller) && (getDataCtrl()==null) )
	    return;

		if (aEvent.getActionCommand().equalsIgnoreCase("dataTransferStart"))
		{
			// Only a message is posted; the consumer shows progress and the wait cursor.
			CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_data_transfer_start", ""));
		}
		else if (aEvent.getActionCommand().equalsIgnoreCase("dataTransferReady"))
		{
		  try
		  {
			  // Only DataController sources are processed, so the demo JLabel source ends here
			  // without effect.
			  if (aEvent.getSource() instanceof DataController)
			  {
			    if (getDataCtrl()!=null)
			    {
			      // In demo mode the payload is the current time as a formatted String instead of
			      // a counter Calendar.
			      if (isInDemoMode())
			      {
			        DateFormat dateform = null; // DateFormater

			          // force the date format like we have in CounterTables.
			        dateform = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
			        CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_data_transfer_ready", dateform.format(new Date())));
			      }
			      else // in productive mode
			      {
			        // In productive mode the payload is the newest counter time of the counter
			        // table.
			        try
			        {
			          // set the SnapshotTime:
			          CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_data_transfer_ready", getDataCtrl().getCounterTable().getLatestAsCalendar()));
			        }
			        catch (Exception e)
			        {
			          // Without a counter time the transfer text is still cleared.
			          CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_clean_status", ""));
			        }
			      }
			      // Trace of the previous snapshot time label text.
			      TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.TRACE,"-= (CIS)"+getTitle()+": Send ActionEvent sETAC: "+aEvent.getActionCommand()+" Value: NewSnapShotTime:"+sSTimeLabel.getText()+" =-"); // DEBUG
			    }

			    // The counter table is broadcast as type_subwindow_init for listeners of that
			    // type; this frame does not register for it.
			    if( ( getDataCtrl() != null ) && ( getDataCtrl().getCounterTable() != null ) )
			    {
			    	CentralMessageBroker.deliverAsyncMessage( new Message( getMessageHeader()+"type_subwindow_init", getDataCtrl().getCounterTable() ) );
			    }
			    // The cursor is restored here as well as in the consumer, so the frame is not left
			    // busy.
			    setWaitMousePointer(false);
			  }
		  }
		  catch(ControllerException exp)
		  {
		    // Controller failures while reading the counter table are reported.
		    handleExceptionPublic(exp);
		  }
	  }
	  else if (aEvent.getActionCommand().equalsIgnoreCase("dataTransferError"))
	  {
	    // The cursor is restored for every error source, before any check.
	    setWaitMousePointer(false);
	    if (aEvent.getSource() instanceof DataController)
	    {
	      // Return code 8 with reason code 39 only shows message 3501 in a new box that replaces
	      // msg. No error message is posted and the error is not reported, so auto refresh keeps
	      // running.
	      if ( (((DataTransferEvent)aEvent).getDataTransferError() instanceof HostConnectionException))
	      {
	        if ( (((HostConnectionException)((DataTransferEvent)aEvent).getDataTransferError()).getReturnCode() == 8)
	           &&(((HostConnectionException)((DataTransferEvent)aEvent).getDataTransferError()).getReasonCode() == 39) )
	        {
	          //Show status warning message
	          msg = new MessageBox(this);
	          msg.showMessageBox(3501);
	          return ;
	        }
	      }
	      // Other errors post the error message, get reported, and end here.
	      CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_data_transfer_error", ""));
	      handleExceptionPublic(((DataTransferEvent)aEvent).getDataTransferError());
	      return ;
	    }
	  }
	  // data transfer finished with a warning
	  else if (aEvent.getActionCommand().equalsIgnoreCase("dataTransferWarning"))
	  {
	    // The whole event is forwarded; type_warning_message casts it to DataTransferEvent.
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_warning_message", aEvent));
	  }
	}

	/**
	 * Handles the history related action events.
	 * @param aEvent the action event
	 */
	protected void doHistoryEvent(ActionEvent aEvent)
	{
		// Illegal state if 'current selected' null.
		if (getSnapshotToolBar().getCurrentSelected() == null)
			return;

		// Dialog events: LeaveHistory leaves history mode, and OK jumps to the chosen counter.
		if (aEvent.getSource() instanceof HistoryDialog)
	 	{
	 	  if (aEvent.getActionCommand().equalsIgnoreCase("LeaveHistory"))
	    {
	 	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_history_off", ""));
	 	    return ;
	    }

	    // The counters are compared by case-insensitive toString; type_history_go is posted only
	    // when the dialog's choice differs from the current one.
	    if (!( ( (HistoryDialog)aEvent.getSource() ).getCurrentSelected().toString().
	    		  equalsIgnoreCase(getSnapshotToolBar().getCurrentSelected().toString()) ))
	    {
	      CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader()+"type_history_go", ((HistoryDialog)aEvent.getSource()).getCurrentSelected()));
	    }
		} // source = CommonISFrame / XMLMenuBar / SnapshotSelectionSlider / JToolBar / XMLSnapshotTB
		else
		{
			// LeaveHistory from other sources also leaves history, passing the command string as
			// payload.
			if ((aEvent.getActionCommand().equalsIgnoreCase("LeaveHistory")))
			{
				CentralMessageBroker.deliverAsyncSwingMessage(new Message(
						getMessageHeader() + "type_history_off", aEvent
								.getActionCommand()));
				return;
			}
			if ((aEvent.getSource() instanceof XMLMenuBar) || (aEvent.getSource() instanceof JToolBar) ||
					(aEvent.getSource() instanceof XMLSnapshotTB) || (aEvent.getSource() instanceof SnapshotSelectionSlider))
			{
			// getActionCommand equals:
			//		toolbar.back /
			//		view.back /
			//		toolbar.forward /
			//		view.forward
			//
			if (aEvent.getActionCommand().equalsIgnoreCase("toolbar.back") ||
					aEvent.getActionCommand().equalsIgnoreCase("view.back") ||
					aEvent.getActionCommand().equalsIgnoreCase("toolbar.forward") ||
					aEvent.getActionCommand().equalsIgnoreCase("view.forward"))
			{
				// Without counters, back and forward do nothing. Back commands post
				// type_history_back and forward commands type_history_next; the consumer does the
				// index stepping.
				if (historyCounters == null)
          return;

				// back -> type_history_back
				if (!(aEvent.getActionCommand().equalsIgnoreCase("toolbar.forward")) && !
						(aEvent.getActionCommand().equalsIgnoreCase("view.forward")))
					CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader() + "type_history_back", ""));
				else  // forward -> type_history_next
					CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader() + "type_history_next", ""));

        return;
			} // view.settings
			else if (aEvent.getActionCommand().equalsIgnoreCase("view.settings"))
			{
			  // Opens the history dialog, which needs at least two counters.
			  showHistoryDialog();
        return;
			} // view.history || toolbar.history
			else if ((aEvent.getActionCommand().equalsIgnoreCase("view.history")) ||
							(aEvent.getActionCommand().equalsIgnoreCase("toolbar.history")))
			{
			  // Toggles history mode from historyEnabled: off goes through the Swing delivery
			  // path, on through the plain asynchronous one.
			  if (historyEnabled)
			    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader() + "type_history_off", aEvent.getActionCommand()));
        else
          CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader() + "type_history_on", aEvent.getActionCommand()));
			}
			else if (aEvent.getActionCommand().equalsIgnoreCase("toolbar.starthistory"))
			{
				// Posts a jump to the current toolbar selection, which reloads that point in time.
				CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader() + "type_history_go", getSnapshotToolBar().getCurrentSelected()));
				return;
			}
			}
		}
	}

	/**
	 * Returns a valid reference to the central snapshot display.<br>
	 * If not already set or corrected deleted, this methods tries to obtain a
	 * valid reference, else it returns the old one.
	 *
	 * @return the central snapshot display
	 */
	public CentralSnapshotDisplay getCentralSnapshotDisplay()
	{
	  // Looked up by component name until found. Callback and tab listener are registered only at
	  // the first successful lookup, so they are not added twice; before the display exists this
	  // returns null.
	  if (centralSnapshotDisplay==null)
	  {
      centralSnapshotDisplay = (CentralSnapshotDisplay)findSubComponent(this, "CentralSnapshotDisplay");
      if (centralSnapshotDisplay!=null)
      {
        centralSnapshotDisplay.registerCallback(m_SnapshotCallback);
        centralSnapshotDisplay.getTabbedPane().addChangeListener(m_SnapshotCallback);
      }
	  }
	  return centralSnapshotDisplay;
	}

	public TODCounter getCurrentSelectedHistCounter()
	{
		// Returns the counter selected on the toolbar.
		return getSnapshotToolBar().getCurrentSelected();
	}

  protected BaseController getDataCtrl()
  {
    // Borrowed once from the display's main controller; once set, it is not replaced here.
    if(((dataCtrl==null) && (getCentralSnapshotDisplay()!=null)))
      dataCtrl = getCentralSnapshotDisplay().getMainController();
    return dataCtrl;
  }

/**@deprecated DO NOT USE! */
  @Deprecated
public FrameController getFrameController()
  {
    return frameController;
  }

public CommonISProperties getFrameProperties()
  {
    // Fills the shared properties object from the current state. The history index is found by
    // searching historyCounters for the toolbar selection, and history availability follows the
    // toolbar's enabled state.
    frameProperties.setAutorefreshEnabled(autoRefresh);
    frameProperties.setAutoRefreshRate(getSnapshotToolBar().getRefreshRateValue());
    frameProperties.setHistoryEnabled(historyEnabled);
    frameProperties.setHistoryIdxValue(SearchValue.searchTODCounter(historyCounters, getSnapshotToolBar().getCurrentSelected()));
    frameProperties.setHistoryAvailable(getSnapshotToolBar().isEnabled());
    frameProperties.setHistoryCounters(getHistoryCounters());
    return frameProperties;
  }

  public TODCounter[] getHistoryCounters()
  {
    return historyCounters;
  }

  public EventConsumer getMessageConsumer()
  {
    // Lazy creation gives register and unregister the same consumer instance.
    if (myMessageConsumer==null)
      myMessageConsumer = new EventConsumer();
    return myMessageConsumer;
  }

  /**
   * Returns the first menu item of the menu bar with the passed action command.
   *
   * @param actionCommand the action command to search for
   * @return the menu item or <code>null</code> if not found
   */
  protected JMenuItem getMenuItem( String actionCommand )
  {
    // Only items directly in each top-level menu are searched, not items inside submenus. Null
    // entries such as separators are skipped, and the search stops at the first match.
    JMenuItem result = null;

    XMLMenuBar mb = (XMLMenuBar)getJMenuBar();
    if( mb != null )
    {
      for( int i = 0; i < mb.getMenuCount(); ++i )
      {
        JMenu m = mb.getMenu(i);
        for( int j = 0; j < m.getItemCount(); ++j )
        {
          JMenuItem mi = m.getItem(j);

          if( (mi != null) && (actionCommand.equals(mi.getActionCommand())) )
          {
            result = mi;
            break; // First occurrence
          }
        }
        if( result != null )
        {
          break;
        }
      }
    }

    return result;
  }

  /**
   * Returns the prefix of the message types handled by this frame.
   * @return the message header
   */
  protected String getMessageHeader()
  {
    // Null until initialize has built it.
    return messageHeader;
  }

  /**
   * Erzeugt ein Objekt, das die druckbaren Panels eines
   * Frames enthaelt
   *
   * @see CommonISPrintPanels
   * @see ExportController
   * @see #showPrintDialog()
   */
  @Override
  public abstract CommonISPrintPanels getPrintablePanels();

  public AutoRefreshIntervalDialog getRefreshDialog()
  {
    return refreshDialog;
  }

public String getSavedDSGItem()
  {
    return savedDSGItem;
  }

  /**
   * Extracts and returns the snapshot toolbar instance object.<br>
   * Guarantees that you always get a <b>valid</b> value, since a new toolbar
   * is created if not already existent!
   *
   * @return the XML snapshot toolbar
   */
  public XMLSnapshotTB getSnapshotToolBar()
  {
    // Lazily creates a default toolbar so callers never get null; buildSnapshotToolBar replaces it
    // with the XML-built one.
    if (snapshotToolBar==null)
      snapshotToolBar = new XMLSnapshotTB(this);
    return snapshotToolBar;
  }

  protected Subsystem getSubsystem()
  {
    return aSubsystem;
  }

  /**
   * Handles any throwable currently in trouble.
   *
   * @param aExcep the exception which occured
   */
  @Override
  public void handleExceptionPublic(Throwable aExcep)
  {
	  // For z/OS, z/OS gateway, or no subsystem, any exception stops history polling; other
	  // platforms keep the controller running.
	  if( (historyTOCController != null) && ( (aSubsystem == null) || (aSubsystem.isZOS()) || (aSubsystem.isZosGateway()) ) )
	  {
	    historyTOCController.stop();
	  }

	  // Only the status is cleaned for lock timeouts (reason code 24) in the locking frames.
	  if ( (aExcep instanceof HostConnectionException) &&
	       (((HostConnectionException) aExcep).getReturnCode() == 254) &&
	       (((HostConnectionException) aExcep).getReasonCode() == 24) &&
	       ( (this instanceof LockingConflicts) ||
	    	 (this instanceof LockingConflictsAllThd) ||
	    	 (this instanceof LockingConflictsThd) ) ) {
		  CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_clean_status", ""));
		  return ;
        }

	  // Return code 4, reason code 1: show message 3503 and clean the status
	  if ( (aExcep instanceof HostConnectionException) &&
	       (((HostConnectionException)aExcep).getReturnCode() == 4) &&
	       (((HostConnectionException)aExcep).getReasonCode() == 1)) {
	    msg.showMessageBox(3503,MessageBox.ICON_INFORMATION) ;
	    CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_clean_status", "")) ;
	    return ;
	  }

	  // Every other exception switches timed refresh off. The header check covers exceptions
	  // raised before initialize built it.
	  if (getMessageHeader() != null)
		  CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_autorefresh_off", ""));

	  // The base class does the general reporting.
	  super.handleExceptionPublic(aExcep);
	}

	/**
	 * Initializes the snapshot time field, the receive status label, the
	 * message header and the status line icons.
	 */
	private void initialize()
	{
		// Sets up the status components, builds the message header, and restores persisted
		// status-line icons; it runs in both constructors.
		DateFormat dateform = null;

		pTimes = new JPanel();
		pTimes.setName("PLabels");
		GridBagLayout gbl = new GridBagLayout();
		pTimes.setLayout(gbl);

		// Read-only, transparent and borderless so it looks like a label but can take focus. The
		// focus listener adds a visible border only while focused, and it starts with the current
		// time.
		sSTimeLabel = new JTextField();
		sSTimeLabel.setEditable(false);
    sSTimeLabel.setOpaque(false);
    sSTimeLabel.setBorder(new EmptyBorder(0,0,0,0));
    sSTimeLabel.addFocusListener(new FocusListener()
    {
      @Override
	public void focusGained(FocusEvent e)
      {
        sSTimeLabel.setBorder(AccessibilityHelper.getFocusBorderFor(JTextField.class));
      }
      @Override
	public void focusLost(FocusEvent e)
      {
        sSTimeLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
      }
		});
		sSTimeLabel.setName("SnapShot Time");
		sSTimeLabel.getAccessibleContext().setAccessibleName("SnapshotTime");
		sSTimeLabel.getAccessibleContext().setAccessibleDescription("SnapshotTime");
		// force the date format like we have in CounterTables.
		dateform = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		sSTimeLabel.setText(dateform.format(new Date()));

		// Six extra pixels of width and two of height give the text room inside the field.
		Dimension pSize = sSTimeLabel.getPreferredSize();
		pSize.height += 2;
		pSize.width += 6; 

		sSTimeLabel.setPreferredSize(pSize);


		// JLabel für Statuszeile, wieviele Daten von Host aktuell übertragen werden
		pSize = (new JLabel(resNLSB1.getString("Data_transfer_in_progress."))).getPreferredSize();
		pSize.height += 2;

		receiveStatus = new JLabel();
		receiveStatus.setName("Receive Status");
 	    receiveStatus.setText(" ");
		receiveStatus.setPreferredSize(pSize);
		receiveStatus.setMinimumSize(pSize);
		receiveStatus.setMaximumSize(pSize);
	    receiveStatus.setVisible(true);
		receiveStatus.getAccessibleContext().setAccessibleName("receiveStatus");


      // The label takes column 1 of row 0, stretching horizontally and anchored west; negative
      // ipady and small insets keep the row compact.
      GridBagConstraints conStatus = new GridBagConstraints();

      conStatus.gridx = 1;
      conStatus.gridy = 0;
      conStatus.fill = GridBagConstraints.HORIZONTAL;
      conStatus.anchor = GridBagConstraints.WEST;
      conStatus.weightx = 50;
      conStatus.weighty = 0;
      conStatus.ipady = -3;
      conStatus.insets = new Insets(2, 0, 2, 0);

      pTimes.add(receiveStatus, conStatus);

      // Thread detail and locking thread frames add their own IDs so two such windows do not share
      // messages. For logic name "S", help ID "H" and details ID "D" the header is "S_H_D_", and a
      // plain frame gets "S_H_". Commas are then replaced by dots, so a group name "A,B" becomes
      // "A.B".
      if (this instanceof ThreadDetail) messageHeader = aSubsystem.getLogicName()+"_"+getFrameKey().getHelpID()+"_"+((ThreadUIDModel)getFrameKey()).getDetailsId()+"_";
    else if (this instanceof LockingConflictsThd) messageHeader = aSubsystem.getLogicName()+"_"+getFrameKey().getHelpID()+"_"+((LockingThdFrameKey)getFrameKey()).getT3Res()+"_"+((LockingThdFrameKey)getFrameKey()).getT3Token()+"_";
		else messageHeader = aSubsystem.getLogicName()+"_"+getFrameKey().getHelpID()+"_";

		// replace possible commas in the message header by "." for the case of subsystem groups!
		if(messageHeader != null)
			messageHeader = messageHeader.replace(',', '.');


		// restore the last selected subsystem (comboboxitem)!
		   savedDSGItem = ( (String)(PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "SELECTED_DSGITEM"+getFrameKey().getPersistencyKey())) );

		//check if custcol button must be visible or not!
		Boolean custColIcon = (Boolean)
			PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "CustcolIconKey");
		// The saved combo item is read first; then status-line object 4 is shown only if its
		// stored flag is true, so a missing key hides it.
		if(custColIcon != null && custColIcon.booleanValue())
			getStatusLine().addObject(4);
		else
			getStatusLine().removeObject(4);

		//check if qualify button must be visible or not!
		Boolean qualifyIcon = (Boolean)
			PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "QualifyIconKey");

		Boolean qualifyStatus = (Boolean)
			PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "QualifyStatusKey");

		// The qualify icon (object 2) is shown only when stored as visible; its enabled state
		// comes from QualifyStatusKey and defaults to disabled.
		if(qualifyIcon != null && qualifyIcon.booleanValue())
		{
			getStatusLine().addObject(2);
			if(qualifyStatus != null)
				getStatusLine().setEnabledObject(2, qualifyStatus.booleanValue());
			else
				getStatusLine().setEnabledObject(2, false);
		}
		else
			getStatusLine().removeObject(2);
	}

	public boolean isInGroup(String item2Search)
	{
	  // Null never matches.
	  if (item2Search==null)
	    return false;

	  // Linear scan of the sharing group; any exception, such as a missing controller, gives
	  // false.
	  try
	  {
	    for (int i=0; i<getDataCtrl().getDataSharingGroup().length; i++)
	    {
	      if (item2Search.equals(getDataCtrl().getDataSharingGroup()[i]))
	      {
	        return true;
	      }
	    }
	  }
	  catch (Exception e)
	  {
	    return false;
	  }

	  return false;
	}

	public boolean isRefreshSupported()
	{
		// Subclasses return false to keep the history-on and transfer-error paths from touching
		// auto refresh and its menu check.
		return(true);
	}

	public final boolean isMemberSelectPanelVisible()
	{
	  // False when the toolbar has no member panel.
	  boolean visible = false;
	  if (getSnapshotToolBar()!= null && getSnapshotToolBar().getMemberSelectPanel()!=null)
		  visible = getSnapshotToolBar().getMemberSelectPanel().isVisible();
	  return visible;
	}

	/**
	 * Reads group view from the member combo.
	 */
	protected boolean isGroupViewSelected()
	{
	  // true if "Group as a member" selected
	  return getSnapshotToolBar().getDSGComboBox().isGroupViewSelected();
	}

  public void propertyChange(ChangeEvent aEvent)
  {
    boolean isBoundedRange = (aEvent.getSource() instanceof DefaultBoundedRangeModel);
  }

  /**
   * Handles the refresh actions of the frame.
   *
   * @param aEvent the triggering action event, can be <code>null</code>
   */
  public abstract void refreshDataEvent( ActionEvent aEvent );

  /**
   * Handles the refresh actions of the frame in history mode.
   *
   * @param aEvent the TOD counter of the history data to display
   */
  public abstract void refreshDataEvent( TODCounter aEvent );

	// New refresh rate is set before this method is called!
	protected void restartAutorefresh()
	{
		// activateAutoRefresh also stops a running timer, so this stop only makes the restart
		// explicit; the new rate must already be in the toolbar.
		if (refreshTimer != null)
			refreshTimer.stop();

		activateAutoRefresh();
	}

	protected void selectNewMember(ActionEvent aEvent)
	{
		// Nothing happens when there is no combo, no selection, or the selection equals the text
		// of resource key Key1.
		if ((getSnapshotToolBar().getDSGComboBox() == null)
				|| (getSnapshotToolBar().getDSGComboBox().getSelectedItem() == null)
				|| ((String) getSnapshotToolBar().getDSGComboBox()
						.getSelectedItem()).equals(resNLSB1.getString("Key1")))
		{
			//do nothing
		}
		else
		{
			// ask if partitions should be monitored or not (only for group view and more than 10 partitions)
			if( isGroupViewSelected() && (getNumberOfMonitoredPartitions() > PART_NUM_THRESHOLD) &&
					(lastSelectedMonitoredObject != getSnapshotToolBar().getDSGComboBox().getSelectedModelItem()) )
			{
				// Answer 0 means yes. If the box is still enabled the user is asked. If it was
				// suppressed with the show-again checkbox, the persisted Yes/No is used, and a
				// missing value asks again.
				int msgAnswer = 0; // Yes
				final MessageBox msgBox = new MessageBox(this);
				String savedMsgBoxChoice = null;
        TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "More than "+PART_NUM_THRESHOLD+" members found in the comboBox, should I perform the request ?");
        msgBox.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
        msgBox.setUniqueKey("FRAMEWORK_TOOMANYMEMBERS");
        if(MessageBox.isShown("FRAMEWORK_TOOMANYMEMBERS"))
          TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "The messageBox (too many members) will be shown...");
        else
        {
          TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "The messageBox (too many members) will not be shown anymore...");
          savedMsgBoxChoice = (String)(PersistenceHandler.getPersistentObject("FRAMEWORK_TOOMANYMEMBERS_VALUE", "FRAMEWORK_TOOMANYMEMBERS"));
          TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "The saved choice was : "+savedMsgBoxChoice);
        }
        if(savedMsgBoxChoice != null)
        {
          if(savedMsgBoxChoice.equalsIgnoreCase("No"))
          {
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "The group request will not be performed.");
            msgAnswer = 1; // No
          }
          else
            msgAnswer = 0; // Yes
        }
        else
        {
      	  // The choice is persisted only when the user has just suppressed the box, so later
      	  // suppressed calls reuse it.
      	  msgAnswer = msgBox.showMessageBox(3506, MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING);
      	  // only if there was no decision before save choice of messageBox
          if(MessageBox.isShown("FRAMEWORK_TOOMANYMEMBERS") == false)
          {
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "Save the selected choice.."+((msgAnswer == 0)? "Yes" : "No"));
            PersistenceHandler.setPersistentObject("FRAMEWORK_TOOMANYMEMBERS_VALUE", "FRAMEWORK_TOOMANYMEMBERS", ((msgAnswer == 0)? "Yes" : "No"));
          }
        }
				// On no, the previous member is selected again by unique ID and the method returns
				// without updating lastSelectedMonitoredObject.
				if (msgAnswer != 0)
				{
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "The group request will not be performed.");
					if (lastSelectedMonitoredObject != null)
						getSnapshotToolBar().getDSGComboBox().setSelectedItem(lastSelectedMonitoredObject.getUniqueIdentifier());
					return;
				}
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "The group request will be performed.");
			}
			// Recorded before the fill check, so a programmatic fill also updates the comparison
			// base.
			lastSelectedMonitoredObject = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();

			// ignore, if just called for filling
			// of the DsgComboBox
			if (fillingOfDSGComboBox)
			{
				// During fills the selection is only traced.
				TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.TRACE,"-= "+getTitle()+": Fill ComboBox =-");
			}
			else if (getDataCtrl() != null)
			{
				// A trailing "   QUIESCED" is removed, so "M1   QUIESCED" is posted as "M1".
				String monitoredObject = (String) getSnapshotToolBar().getDSGComboBox().getSelectedItem();

				if (monitoredObject.endsWith("   QUIESCED"))
					monitoredObject = monitoredObject.substring(0, monitoredObject.indexOf("   QUIESCED"));

				// The change message is suppressed while dontSendChangeEvent is set.
				if(!dontSendChangeEvent)
					CentralMessageBroker.deliverAsyncMessage(new Message(getMessageHeader()+"type_change_member", monitoredObject));
			}
		}
	}

	/**
	 * Returns 1 by default and when the combo is missing. z/OS and gateway systems ask the combo
	 * for its partition count; other systems count the partitions of the selected item when it is
	 * a PartitionSet.
	 */
	protected int getNumberOfMonitoredPartitions()
	{
		 int num = 1;
		   if (getSnapshotToolBar().getDSGComboBox() == null) return num;
		   if (aSubsystem.isZOS() || aSubsystem.isGateway()) {
			   num = getSnapshotToolBar().getDSGComboBox().getNumberOfPartitions();
		   } else {
			AbstractModelObject amo = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();

			if (amo instanceof com.ibm.db2pm.services.model.partitionsets.PartitionSet) {
				num = ((PartitionSet)amo).getPartitions_2(false).length;
			}
		}

		return num;
	}


	/**
	 * Selects the first combo item equal to the string; no match leaves the selection unchanged,
	 * and errors are only traced.
	 */
	public void setMonitoredObject(String object)
	{
	  if (object==null)
	    return;

	  try
	  {
      IDSGComboBox combo = getSnapshotToolBar().getDSGComboBox();
      Object item;

      for (int i=0;i<combo.getItemCount();i++)
      {
          item = combo.getItemAt(i);
        if( (item!=null) && (item.equals(object)) )
        {
          combo.setSelectedIndex(i);
          break;
        }
      }
	  }
	  catch (Throwable thr)
	  {
	    TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, thr) ;
	  }

  }

/**@deprecated should not be used*/
  @Deprecated
protected void setDataCtrl(BaseController newDataCtrl)
  {
    dataCtrl = newDataCtrl;
  }

  protected void setInitTodCounter (TODCounter initTodCounter)
  {
    // Read by SliderUpdateRunnable, which selects this counter each time new counters arrive.
    initTodCounter4Toolbar = initTodCounter;
  }

	/**
	 * These three items are disabled in history mode and enabled again when history is left.
	 */
	protected void setRefreshMenuItemsEnabled(boolean enabled)
	{
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refresh", enabled);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.autorefresh", enabled);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.setautorefresh", enabled);
	}

  /**
   * Restores the current settings (refresh rate, history mode, auto refresh
   * mode and history slider value).
   *
   * @param newFrameProperties the properties to restore
   */
  public void setFrameProperties(CommonISProperties newFrameProperties)
  {
    // set auto refresh rate
    getSnapshotToolBar().setRefreshRateValue(newFrameProperties.getAutoRefreshRate());
    // set history mode
    if ((newFrameProperties.isHistoryEnabled()==true && historyEnabled==false) || (newFrameProperties.isHistoryEnabled()==false))
    {
      // history mode off
    }

    // The history flag is copied directly, without posting history messages, and the mode label's
    // enabled state follows it.
    historyEnabled = newFrameProperties.isHistoryEnabled() ;
    getSnapshotToolBar().getModeSelectionLabel().setEnabled(historyEnabled);

    // set data refresh mode
    if ((newFrameProperties.isAutorefreshEnabled()==true && autoRefresh==false) || (newFrameProperties.isAutorefreshEnabled()==false && autoRefresh==true))
    { // switch mode only if mode changes
    	((XMLMenuBar)getJMenuBar()).switchMenuItem("view.autorefresh");
        // Only on a real change are the menu item switched and the flag flipped; the timer itself
        // is neither started nor stopped here.
        autoRefresh = !autoRefresh;
    }

    if (newFrameProperties.getHistoryCounters() != null) // historyCounters != null
    {
      // set the history slider this has to be done after switching the auto fresh mode!
      TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.TRACE,"-=CommonISFrame: setFrameProperties: History available: No. Counters: "+newFrameProperties.getHistoryCounters().length+"=-");
      // The frame stops listening to the slider while counters and selection are set, so these
      // programmatic moves post no type_slider_changed.
      getSnapshotToolBar().getHistorySlider().removeChangeListener(this);
      setHistoryCounters(newFrameProperties.getHistoryCounters());

      // The stored index must point inside the stored counter array; it is used directly for
      // lookup.
      int idxTOD = newFrameProperties.getHistoryIdxValue();
      TraceRouter.println(TraceRouter.FRAMEWORK,TraceRouter.TRACE,"-=CommonISFrame: setFrameProperties: Set current TOD: "+newFrameProperties.getHistoryCounters()[idxTOD]+"=-");
      getSnapshotToolBar().setCurrentSelected(newFrameProperties.getHistoryCounters()[idxTOD]);
      getSnapshotToolBar().sliderSelectionChanged();
      getSnapshotToolBar().getHistorySlider().addChangeListener(this);
    } 
  }

  /**
   * This method sets the new history counters, which will be used from that
   * moment.<br>
   * If the passed array is empty (length = 0) it will be ignored, the
   * old array with TODCounters will be kept.
   *
   * @param newHistoryCounters the tod counter array containing all history
   * 						TOD counters
   */
  public void setHistoryCounters(TODCounter newHistoryCounters[])
  {
    // If we get an empty array do NOT use!
    if(newHistoryCounters == null || newHistoryCounters.length == 0)
    	return;
    else
    	historyCounters = newHistoryCounters;


    // send to the TODCounterbar
    getSnapshotToolBar().setTOC(historyCounters);

    // Once counters are stored, the history menu item and mode label become available.
    if (historyCounters != null)
    {
      ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.history", true);
      getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
    }
    else
    {
      ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.history", false);
      getSnapshotToolBar().getModeSelectionLabel().setEnabled(false);
    }

  }

protected void setRefreshDialog(AutoRefreshIntervalDialog newRefreshDialog)
  {
    refreshDialog = newRefreshDialog;
  }

	public void setThreadStartTime(TODCounter startTimeCounter)
	{
	  // Null is ignored, so an earlier start time stays.
	  if (startTimeCounter!=null)
	    threadStartTime = startTimeCounter;
	}

  /**
	 * Starts the history TOC controller, registers the message consumer for
	 * all message types and initializes the refresh rate.
	 */
	protected void setupSnapshotSlider()
	{
	  // A new controller is created, fed by HistoryConsumer, handed to the data controller when
	  // one exists, and started.
	  historyTOCController = new HistoryTOCController();
	  historyTOCController.addConsumer(aHistoryConsumer);
	  if (getDataCtrl()!=null)
	    getDataCtrl().setHistoryTOCController(historyTOCController);
	  historyTOCController.start();

    // From here on this frame's EventConsumer gets all its message types; type_refreshdsg is keyed
    // by the subsystem logic name only.
    CentralMessageBroker.registerConsumer(messageHeader+"type_refresh", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_autorefresh_off", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_autorefresh_on", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_autorefresh_upd", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_history_off", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_history_on", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_history_go", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_history_back", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_history_next", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_change_member", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_clean_status", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_warning_message", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_data_transfer_start", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_data_transfer_ready", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_data_transfer_error", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_data_transfer_timeout", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_history_toc_received", getMessageConsumer());
    CentralMessageBroker.registerConsumer(messageHeader+"type_slider_changed", getMessageConsumer());
    CentralMessageBroker.registerConsumer(aSubsystem.getLogicName()+"type_refreshdsg", getMessageConsumer());

    //To initialize refresh mechanism:
    String autorefreshValue = "00:00:20.000000000";
    // Rate priority: the value persisted for this frame key, then refreshTime, then 20 seconds.
    // Without a frame key the 20-second default string stays and is used.
    if( getFrameKey() != null )
    	autorefreshValue = (String)(PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "AutoRefreshKey"+getFrameKey().getPersistencyKey()));

	    if( (autorefreshValue != null) && (autorefreshValue.length() > 0) ) // Get the recently saved value (if exists)
	    	getSnapshotToolBar().setRefreshRateValue( autorefreshValue );
	    else
	    	if( refreshTime != null) // Get the "last used" refresh rate
	    		getSnapshotToolBar().setRefreshRateValue( refreshTime );
	    	else
	    		getSnapshotToolBar().setRefreshRateValue( "00:00:20.000000000" ); // Standard default value
	}


  /**
   * The saved item is preselected if present, otherwise the subsystem member name; host errors
   * propagate to the caller.
   */
  protected void initializeDSGComboBox() throws HostConnectionException
  {
    // fill data sharing group combo box
    String sharingGroup[] = getDataCtrl().getDataSharingGroup();
    if(savedDSGItem != null)
      getSnapshotToolBar().fillDSGComboBox(savedDSGItem, sharingGroup);
    else
      getSnapshotToolBar().fillDSGComboBox(aSubsystem.getMemberName(), sharingGroup);
  }

  /**
   * Pepares the frame for showing up. This means that the bounds are set
   * to a <i>"somehow good"</i> state and the ComboBox, the histories, the
   * AutoRefresh... and so on are set to their last state.
   * Here we also check the memberSelectPanel.
   *
   */
  public void setupFrame()
  {
    // Consumers and history polling must be registered before anything below can post messages.
    setupSnapshotSlider();

    // Frames narrower than 1024 pixels are widened to 1024, keeping position and height.
    if( getBounds().width < 1024 )
    {
      setBounds(getBounds().x, getBounds().y, 1024, getBounds().height);
    }

//  fill data sharing group combo box
    try
    {
      // The member combo is filled only outside demo mode or in demo mode with sysplex, and only
      // for a sharing group with more than one member.
      if( (inDemoMode && sysplex) || (! inDemoMode) )
      {
        if( (getDataCtrl() != null) && (getDataCtrl().getDataSharingGroup() != null) &&
            (getDataCtrl().getDataSharingGroup().length > 1) )
        {
        	if( aSubsystem != null && 
        		getSnapshotToolBar() != null && 
        		getSnapshotToolBar().hasDSGComboBox() ) {
        		
            	String monitoredObject = getDataCtrl().getMonitoredObject() ;
            	// The flag stops selectNewMember from posting changes for the programmatic fill
            	// and selection; it is reset after setup and in the catch block.
            	fillingOfDSGComboBox = true;       
            	initializeDSGComboBox();
            	if (aSubsystem.isUWO() && isMemberSelectPanelVisible()) {
                 getSnapshotToolBar()
                                  .getMemberSelectPanel()
                                  .setPartitionLabelName((PartitionManager.getInstance().getModel(aSubsystem)).getActivePartitionSet().getName());
             	}
	          	getSnapshotToolBar().validate() ;
	          	getSnapshotToolBar().repaint() ;
	
	          	// set data sharing group to monitored object
	          	DSGComboBoxWrapper comboBox = (getSnapshotToolBar()).getDSGComboBox();
                int count = comboBox.getItemCount();
	            int idx;
                // With a saved item, an entry matches by equal text or equal legacy string;
                // otherwise the controller's monitored object is used the same way. The first
                // match wins.
                for (idx = 0; idx < count; ++idx)
                {
                   String item         = (String)comboBox.getItemAt(idx);
                            //Select legacy string for comparing with saved string.
                            //This string is always saved legacy (e.g."Node000008,Partition0(Cluster0008)"), but
                            // for active HADRs, getItemAt(idx) returns actual member of HADR as UO string (e.g."Node000008").
                   String legacyString = PartitionSetUtilities.getLegacyMemberString(comboBox.getModelItemAt(idx));

                   if (savedDSGItem != null ? item.equals(savedDSGItem) || savedDSGItem.equals(legacyString) : (monitoredObject != null) && (item.equals(monitoredObject)|| monitoredObject.equals(legacyString))) {

                      break;
                   }
                }

                // Without a match the first entry is selected.
                if (idx < getSnapshotToolBar().getDSGComboBox().getItemCount()) {
                   getSnapshotToolBar().getDSGComboBox().setSelectedIndex(idx);
                } else {
                   getSnapshotToolBar().getDSGComboBox().setSelectedIndex(0);
                }

                // The actual selection is read back, so the display and partition model get the
                // item really shown.
                monitoredObject = (String) getSnapshotToolBar().getDSGComboBox().getSelectedItem();
                CentralSnapshotDisplay csd = getCentralSnapshotDisplay() ;
                if (csd!=null)
                {
	            // set the monitored object only if there is a saved DSG item
            	if (savedDSGItem!=null)
            		csd.setMonitoredObject(monitoredObject) ;
                // Group view is always passed on, but the monitored object only when an item was
                // saved.
                csd.setGroupView(isGroupViewSelected());
	            }

            	//Initialize last monitored object for PartitionSets
	            AbstractModelObject amo = PartitionManager.getInstance().getModelObject(monitoredObject);
	            // A DummyModelObject means the name was not in the model, so a model object is
	            // built from the legacy string.
	            if (amo instanceof DummyModelObject) {
	            //create model item for monitored object
	                amo = PartitionSetUtilities.getModelObjectFromLegacyString(monitoredObject, aSubsystem);
	            }
	            // Sets the base for the reference comparison in selectNewMember.
	            lastSelectedMonitoredObject = amo;
          fillingOfDSGComboBox = false;
        }
        }
        else
        {
          // For a single member, a visible member panel is hidden.
          if(getDataCtrl()!=null && getSnapshotToolBar().getDSGComboBox()!=null &&
                          getSnapshotToolBar().getDSGComboBox().isVisible() &&
              ((getDataCtrl().getDataSharingGroup()==null) ||
                          (getDataCtrl().getDataSharingGroup().length<=1)) ) {
            if (isMemberSelectPanelVisible()) {
            	getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
              getSnapshotToolBar().validate();
              getSnapshotToolBar().repaint();
            }

          }
        }
      }
    }
    catch(Throwable excp)
    {
      // The fill flag is reset on failure so later user selections are not ignored.
      fillingOfDSGComboBox = false;
      handleExceptionPublic(excp);
    }
  }

  public void showDSGComboBox(String name, String[] subsystems)
  {
    // Null or empty name or list leaves the combo unchanged.
    if (name == null || name.equals("") || subsystems == null || subsystems.length==0){
      return;
    }
    getSnapshotToolBar().fillDSGComboBox(name, subsystems);
  }

  /**
   * Creates the <code>{@link HistoryDialog}</code> with <code>this</code> as
   * parent, registers <code>this</code> as an action listener and feeds the
   * TOD counters (history time list) into the dialog.
   *
   * <p>Warning: At least two values must be available!
   */
  protected void showHistoryDialog()
  {
	  // At least two counters are required; with fewer, message 1002 is shown instead.
	  if(historyCounters == null || historyCounters.length < 2)
	  {
		  msg.showMessageBox(1002);
		  return;
	  }

	  // A new dialog is created each time and registered with this frame, so its OK and
	  // LeaveHistory come back through actionPerformed to doHistoryEvent.
	  setWaitMousePointer(true);
    aHistoryDialog = null;
    if (aHistoryDialog == null)
    {
      aHistoryDialog = new HistoryDialog(this);
      aHistoryDialog.addActionListener(this);
    }
    aHistoryDialog.setTOC(historyCounters);
    aHistoryDialog.setCurrentSelected(getSnapshotToolBar().getCurrentSelected());
    setWaitMousePointer(false);

    // Modal, so this call blocks until the dialog closes.
    aHistoryDialog.setModal(true);
    aHistoryDialog.setVisible(true);
  }

  /**
   * Shows the export dialog for the printable panels.
   */
  @Override
protected void showPrintDialog()
  {
	  // Exports the subclass's panels, headings and current panel; failures are reported and the
	  // cursor is reset afterwards in both cases.
	  ExportController exporter = null;
	  CommonISPrintPanels panels = null;

	  setWaitMousePointer(true);
	  exporter = new ExportController(this);
	  panels = getPrintablePanels();
	  try {
		exporter.exportPanels(panels.getPanels(),panels.getHeadings(),panels.getCurrentPanel());
	  } catch (Exception e)
	  {
	    handleExceptionPublic(e);
	  }
	  setWaitMousePointer(false);

  }

  /**
   * Shows the refresh interval dialog.
   */
  protected void showRefreshDialog()
  {
    // A new dialog is created each time. Its minimum and current values are the toolbar rate, and
    // its OK returns through actionPerformed, which reads getCurrentTimeAsJDBCString.
    setWaitMousePointer(true);

      refreshDialog = null;
    if (refreshDialog == null)
    {
      refreshDialog = new AutoRefreshIntervalDialog(this);
      refreshDialog.addActionListener(this);

      refreshDialog.setMinTimeAsJDBCString(getSnapshotToolBar().getRefreshRateValue());
    }
    refreshDialog.setCurrentTimeAsJDBCString(getSnapshotToolBar().getRefreshRateValue());
    refreshDialog.setModal(true);
    refreshDialog.setVisible(true);

    setWaitMousePointer(false);
  }

  /**
   * Sets the data transfer message flag in the GUI and shows a small text
   * in the data transfer status label.
   *
   * @see #setReceiveStatusMessage(String)
   *
   * @param visible <code>true</code> if the operator must be informed about
   * 					the data transfer flag, <code>false</code> otherwise
   */
  protected void setDataTransferMessageVisible(boolean visible)
  {
    // true shows the in-progress text; false clears the label.
    if(visible == true)
      setReceiveStatusMessage(resNLSB1.getString("Data_transfer_in_progress."));
    else
      setReceiveStatusMessage("");
  }

  /**
   * Sets the passed text to the data transfer label in the GUI.
   *
   * @param txt the new text for the data transfer status label (can be <b>empty</b>)
   */
  protected void setReceiveStatusMessage(String txt)
  {
	// Validate and repaint show the change at once.
	receiveStatus.setText(txt);
    receiveStatus.validate();
    receiveStatus.repaint();
  }

  /**
   * This listener implementation listens for state changes on these source
   * elements:
   * <ul> <li><code>{@link SnapshotSelectionSlider}</code>: In case of a
   * 			 change the <code>type_slider_changed</code>
   * 			 event will be delivered.
   * </ul>
   *
   * @see javax.swing.event.ChangeListener#stateChanged(ChangeEvent)
   */
  @Override
public void stateChanged(ChangeEvent aEvent)
  {
    // Only slider changes are handled. The frame detaches itself while posting the selected
    // counter and re-attaches afterwards, synchronized on the slider.
    if (aEvent.getSource() instanceof SnapshotSelectionSlider)
    {
      // Deregister myself as ChangeListener
      // to prevent the "regrouping" of the slider
      synchronized (getSnapshotToolBar().getHistorySlider() )
      {
        getSnapshotToolBar().getHistorySlider().removeChangeListener(this);

        // Now I'm publishing the changes.
        CentralMessageBroker.deliverAsyncSwingMessage(new Message(getMessageHeader()+"type_slider_changed", getSnapshotToolBar().getCurrentSelected()));
        // Now I'm the registered change listener again.
        getSnapshotToolBar().getHistorySlider().addChangeListener(this);
      }
    }
    return;
  }


	/* updates the state of the data sharing group combo box
	 */
	protected void updateDSGComboBoxState()
	{
		try
	    {
		  // getSnapshotDisplay returns null in this class, so this block runs only in subclasses
		  // that override it; the member panel then follows the display's group-view setting.
		  if ( getSnapshotDisplay()!=null && getSnapshotToolBar()
					.getMemberSelectPanel() != null )
		  {
				getSnapshotToolBar().getMemberSelectPanel().setVisible(getSnapshotDisplay().isGroupViewEnabled());
				getSnapshotToolBar().validate();
		  }
	      // With no controller or at most one member, the member panel is hidden regardless of the
	      // block above.
	      if( ((getDataCtrl()==null) ||
	          ((getDataCtrl().getDataSharingGroup()==null) || (getDataCtrl().getDataSharingGroup().length<=1)) ) &&
	           (getSnapshotToolBar().getMemberSelectPanel()!=null) )
	      {

			getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
	        getSnapshotToolBar().validate();
	      }
	    }
	    catch(Exception myEx)
	    {
	      // Failures are reported, which also switches auto refresh off.
	      handleExceptionPublic(myEx);
	    }
	}
	
    public HistoryTOCController getHistoryTOCController()
    {
        return historyTOCController;
    }
    
    /**
     * This method should be overridden by the subclasses which have a
     * standard Tabpage mode .
     */
    public void jumpToPage(List countersToSearch, HashMap qualifiers) {
    	// Works only in subclasses whose getSnapshotDisplay returns a display.
    	getSnapshotDisplay().drillToDetailsPage(countersToSearch, qualifiers);
    }
    
    public CentralSnapshotDisplay getSnapshotDisplay() {
    	// Subclasses with a tab-page display override this; it is separate from
    	// getCentralSnapshotDisplay.
    	return null;
    }
	
    /**
	 * Extracts the snapshot time from a message and returns the snapshot time.
	 *
	 *
	 * @param message the message object
	 * @return the calendar object with the snapshot time stamp from the message
	 */
	protected Calendar getSnapshotTime(Message  message) 
	{
		// The payload is read as a Calendar; subclasses override this for other payloads.
		return (Calendar) message.getMessageObject();
	}

  
	/**
	 * Applies the date-time from the passed model item to the snapshot
	 * date-time GUI field.
	 *
	 * @param cal the calendar model item for that data time
	 */
	protected void setDataTimeStamp(Calendar cal) 
	{
		// A null calendar is ignored. Otherwise the calendar becomes a TOD counter whose output
		// formatter is taken from the counter table, so the time is shown in the same format as
		// the counter tables; formatter errors are only traced.
		if ( cal != null ) {
			TODCounter myTOD = new TODCounter("Test", 1234, (short) 64, UtilityCollection.convertCalendarToTOD(cal), 7);
			try {

				if(getDataCtrl().getCounterTable() != null)
				 myTOD.setOutputFormater(getDataCtrl().getCounterTable().getOutputFormater());
			}
			catch(ControllerException e )
			{
			  TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
			}
			setDataTimeStamp( myTOD );
		}
	}

	/**
	 * Applies the date-time from the passed model item to the snapshot
	 * date-time GUI field.
	 *
	 * @param tod the TOD model item for that data time
	 */
	protected void setDataTimeStamp(TODCounter tod) 
	{
		//set snapshot time in the History toolbar
		getSnapshotToolBar().setSnapshotTime(tod);
		// The toolbar is redrawn right after the time changes.
		getSnapshotToolBar().validate();
		getSnapshotToolBar().repaint();
		//update member combobox:
		if(aSubsystem != null && aSubsystem.isUWO() && !aSubsystem.isGateway() && getSnapshotToolBar().getDSGComboBox() != null )
		{
			// For UWO systems that are not gateways, the status label is updated, and the combo's
			// active partition set follows the shown time in history mode or the current state
			// otherwise.
			updatePartitionSetWarningStatusLabel(tod);
			if (historyEnabled)
				PartitionSetUtilities.setActiveHistorySet(aSubsystem, tod, getSnapshotToolBar().getDSGComboBox());
			else
				PartitionSetUtilities.setActiveHistorySet(aSubsystem, null, getSnapshotToolBar().getDSGComboBox());
		}
	}

	/**
	 * The method updates the Warning/Status label for Multi Partition Systems
	 * the labels shows the PartitionSet and eventually the PartitionSetHistory
	 * which have been provided with the snapshot data.
	 *
	 * @param dataTOD the TOD counter which is displayed in this frame
	 */
	protected void updatePartitionSetWarningStatusLabel(TODCounter dataTOD)
	{
	  // In history mode the label gets a warning built from the shown time and the selected combo
	  // item; otherwise it gets the empty string, clearing any old warning.
	  if(aSubsystem != null && aSubsystem.isUWO()  && !aSubsystem.isGateway())
	  {
			String statusMessage = "";
			if (historyEnabled){//display history set information
				AbstractModelObject monitoredObject = null;
				if (getSnapshotToolBar().getDSGComboBox()!=null)
						monitoredObject = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();
				statusMessage = PartitionSetUtilities.createHistorySetWarningMessage(aSubsystem, dataTOD, monitoredObject);
			}
			getPartitionSetWarningStatusLabel().setText(statusMessage);
		}
	}
	
	/**
	 * Returns the status label for UWO PartitionSets/HADR, creating it on first use.
	 *
	 */
	protected javax.swing.JLabel getPartitionSetWarningStatusLabel(){
		// Created and added to the status line only once.
		if (partSetHistoryStatus==null){
			partSetHistoryStatus = new javax.swing.JLabel();
			getStatusLine().add(partSetHistoryStatus);
		}
		return partSetHistoryStatus;
	}



}// Class Ende
