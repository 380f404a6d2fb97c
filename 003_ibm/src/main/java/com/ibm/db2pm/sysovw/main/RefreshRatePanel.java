/*
 * Builds one toolbar row of the System Overview window for a subsystem: a multiple-logon button,
 * labels for the data mode, a refresh-rate control, a member/partition combo box and a label for
 * the monitored partition set. Each subsystem logic name maps to one static GuiModel, which every
 * panel for that subsystem shares. The model owns the combo box model, starts and stops the
 * health-controller and end-to-end refresh, and switches the monitored member. LogOnOffMgr
 * callbacks drive loggedOn/loggedOff, which fill or clear the shared model and show or hide the
 * controls. Refresh interval, auto-refresh flag and selected member are persisted as an Object[]
 * keyed by the module name and the subsystem logic name.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.framework.snapshot.PartitionManagerMessageBridge;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.health.controller.HealthControllerBase;
import com.ibm.db2pm.health.controller.HealthControllerListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.IPartitionModelChangedListener;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.services.swing.misc.DSGComboBoxWrapper;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import com.ibm.db2pm.services.swing.toolbar.SnapshotTB_RefreshPanel;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.common.LogOnOffListener;
import com.ibm.db2pm.sysovw.common.LogOnOffMgr;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2ECache;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2EController;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.perflet.controller.ControllerPool;
import com.ibm.db2pm.sysovw.perflet.gui.excovw.ExceptionOvwPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel used in 'SystemOverview' window for setting up the 
 * a) refresh rates and b) data mode for the monitored subsystem.
 * <br>
 * For a given subsystem (see 'mSubsystem'), the shared GUI state is
 * obtained via a call to 'getGuiModel'. All panels of the same
 * subsystem share one 'GuiModel' instance, which holds the refresh
 * settings and the member combo box model.
 */
public class RefreshRatePanel extends JPanel implements ActionListener, LogOnOffListener {
    
    private static final long serialVersionUID = -2331908571110207451L;

    /**
     * Member name for which changePartition passes null to the exception panel's member filter,
     * after trimming, instead of the name itself.
     */
    private static final String MEMBER_GLOBAL = "GLOBAL";    //$NON-NLS-1$
    
    //modes
    private static final String MODE_RECENT;
    private static final String MODE_CURRENT;
    static{
        // Both mode texts are NLS strings wrapped in bold HTML, so the label width in
        // getDataModeLabel is measured on the rendered HTML.
        HTMLBuffer buf = new HTMLBuffer();
        buf.append(NLS_TOOLBAR.MODE_RECENT, HTMLTag.BOLD);
        MODE_RECENT = buf.toString();
        buf = new HTMLBuffer();
        buf.append(NLS_TOOLBAR.MODE_ONLINE, HTMLTag.BOLD);
        MODE_CURRENT = buf.toString();
    }        
    
	//'this.setName' key for persistence (see 'restoreSetting', 'storeSettings')
	private static final String PERSISTENCE_MODULE_NAME = "RefreshRatePanel"; //$NON-NLS-1$

	/**
	 * changePartition sends this with the subsystem and the new member identifier as message
	 * content.
	 */
	public static final String CMB_MSG_TYPE_PARTITION_CHANGED = "REFRESH_RATE_PANEL.CHANGE_PARTITION";	// fire an "async" message to all listeners	
    
    
    /**
     * Visible only while logged off: loggedOn hides it and loggedOff shows it again.
     */
    private JButton mMultibleLogonButton = null;
    private JLabel mLogonModeLabel = null;    
    private JLabel mDataLabel = null;    
    private JLabel mDataModeLabel = null;    //Label showing the data mode [online/history]    
    private SnapshotTB_RefreshPanel mRefreshRatePanel = null;    
    private DSGComboBoxWrapper mPartitionCombo = null;    
    private JPanel mMonitoredPSPanel = null;
    private JLabel mMonitoredPSLabel = null;
    
    private SystemOverview mSysOvw = null;
    //handled @ logon (see 'loggedOn','loggedOff')
    private Subsystem mSubsystem = null;     
    
    /**
     * Guards restoreSettings and storeSettings, so nothing is read or written for a subsystem that
     * is not logged on.
     */
    private boolean mLoggedOn = false;
    
    //key for the state machine: the logic name of the monitored subsystem
    private static Map<String/*logic name*/, GuiModel> cGuiModelMap = null;
    static {
    	// Read and written only inside static synchronized methods or a
    	// synchronized(RefreshRatePanel.class) block, all of which lock the same class object.
    	cGuiModelMap = new HashMap<String, GuiModel>();
    }
    /**
     * Shared refresh state for one subsystem. It listens to the refresh panel of the first
     * RefreshRatePanel created, to the subsystem's health controller once start runs, and to
     * partition-model changes while logged on. Every panel for the subsystem is kept in imPanels
     * and shows the same combo box model.
     */
    private static class GuiModel implements ActionListener, HealthControllerListener,IPartitionModelChangedListener {
    	
    	/**
    	 * The subsystem logic name is appended, so each subsystem's overview panels get their own
    	 * message type. The payload is the refresh interval in seconds.
    	 */
    	private static final String REFRESH_MSG_TYPE = "MSG_SYSOVW_REFRESH_";	//Message type to inform the Overview panels    	
    	
        //data 
    	private final SystemOverview imSysOvw;
        private Subsystem imSubsystem;/*nonfinal*/
        private final SnapshotTB_RefreshPanel imRefreshRatePanel;
        /**
         * Set for the duration of one start or stop triggered by actionPerformed. Refresh-panel
         * events that arrive in that window are dropped instead of re-entering.
         */
        private boolean imIgnoreButtonEvent = false;  
        private final DefaultComboBoxModel imMemberComboModel;        	        	
    	
        /**
         * Filled by the creating panel in the constructor and by each later panel in init. Used to
         * update partition-set labels and to toggle the combo list-data listeners.
         */
        private final List<RefreshRatePanel> imPanels = new ArrayList<RefreshRatePanel>();
        
        //Member name (Global member name for no 'DSG' monitoring)
        //updated by changePartition, loggedOff and the persisted settings
        private String imSelectedMember = null;
        
        /**
         * Makes loggedOn and loggedOff idempotent. Every panel of the subsystem forwards its logon
         * events here, but the combo model is filled or cleared only once.
         */
        private boolean imLoggedOn = false; 
        
        //auto refresh flag
        private boolean imAutoRefresh = false;
        
        /**
         * Restores the persisted array written by storeSettings: [0] interval (a String, or a
         * legacy String[]), [1] auto-refresh Boolean, [2] member. Missing entries fall back to a
         * 30-second interval with auto-refresh on. The refresh panel passed in gets its interval
         * and selection item set, but no listener is added here.
         */
        private GuiModel(
        		final SystemOverview sysOvw,
        		final Subsystem sub,
        		final SnapshotTB_RefreshPanel refreshPanel, 
        		final DefaultComboBoxModel memberComboModel,
        		final RefreshRatePanel panel
        ) {          	            
        	
        	// read persisted values if there are any!                                    
        	Object obj = PersistenceHandler.getPersistentObject( PERSISTENCE_MODULE_NAME, sub.getLogicName() );
        	String newRefreshInterval = null;
        	boolean isRunning = true;        	        	
        	// Anything other than an Object[], including null when nothing was persisted, leaves
        	// the defaults in place.
        	if (obj instanceof Object[]) {     // if there are values for this subsystem
        		Object[] array = (Object[]) obj;
        		if (array.length >= 1) {
        			if (array[0] instanceof String[]) {
        				// Legacy array {"00","01","30"} becomes "00:01:30.000000000"; a two-part
        				// {"05","30"} gets "00:" prepended and becomes "00:05:30.000000000".
        				newRefreshInterval =  getLegacyTimeStringAsJDBCString((String[]) array[0]);
        			} else if (array[0] instanceof String) {      			    
        			    newRefreshInterval =  (String) array[0];
        			}
        		}
        		if (array.length >= 2 && array[1] instanceof Boolean)
        			isRunning = ((Boolean)array[1]).booleanValue();
        		if (array.length >= 3 && array[2] instanceof String)  {				
        			imSelectedMember = (String)array[2];
        		}
        	}
        	
        	imSysOvw = sysOvw;                        	        	
            imSubsystem = sub;            
            imRefreshRatePanel = refreshPanel;
            imPanels.add(panel);            
            if (newRefreshInterval != null) {
                imRefreshRatePanel.setRefreshRateValue(newRefreshInterval);
            } else {
                //default refresh interval: 30 seconds
                imRefreshRatePanel.setRefreshRateValue("00:00:30.000000000");
            }            
        	if (isRunning) {
        		imRefreshRatePanel.getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_AUTOMATIC);
        	}
        	else {
        		imRefreshRatePanel.getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_OFF);
        	}
        	
            // The combo box model is mandatory, because every panel of the subsystem shares it and
            // all member handling reads it.
            if (memberComboModel != null) {
                imMemberComboModel = memberComboModel;
            } else {
                throw new IllegalArgumentException("memberComboModel cannot be null");                 //$NON-NLS-1$
            }
        }

		/**
		 * Reacts only to changes for its own subsystem, and only for UWO subsystems that are not
		 * gateways. It rebuilds the member list from the partition model and refreshes the
		 * monitored-set label on every panel sharing this model.
		 */
		public void modelChanged(final Subsystem aSubsystem) {
			
			if  (imSubsystem != null && 
					imSubsystem.isUWO() && !imSubsystem.isGateway() && 
					aSubsystem.getLogicName().equals(imSubsystem.getLogicName())) {
				// Saved before clearing, because removeAllElements drops the current selection.
				final String selectedMember = (String) imMemberComboModel.getSelectedItem();
				imMemberComboModel.removeAllElements();
                try {
    				initializeComboBoxModelUWO();
    				PartitionModel model = PartitionManager.getInstance().getModel(imSubsystem);
    				if (model != null) {
    				    for (RefreshRatePanel p : this.imPanels) {
    				        p.updateActivePartitionSet();
    				    }
    				}
    				
                } catch (PartitionSetsModelException aPSMExcp) {
                    TraceRouter.printStackTrace(TraceRouter.SYSOVW,
                                                TraceRouter.DETAILED,
                                                aPSMExcp);
                }

                // Reselected even when rebuilding failed and was only traced. If the item is no
                // longer in the list, the result depends on DefaultComboBoxModel.setSelectedItem.
                imMemberComboModel.setSelectedItem(selectedMember);
			}			
		}
		
        /**
         * Change auto refresh; starts or stops the
         * health controller requests.
         */
        public void actionPerformed(ActionEvent e) {
            // Only events whose source is a SnapshotTB_RefreshPanel are handled. The selection
            // label decides the action: REFRESH_AUTOMATIC starts with the panel's current
            // interval, and anything else stops.
            if (!imIgnoreButtonEvent && 
                e.getSource() instanceof SnapshotTB_RefreshPanel) {
                imIgnoreButtonEvent = true;
                final SnapshotTB_RefreshPanel rp = (SnapshotTB_RefreshPanel)e.getSource();
                
                if (NLS_TOOLBAR.REFRESH_AUTOMATIC.equals
                        (rp.getRefreshSelectionLabel().getSelectedItem())) {                    
                    start(rp.getRefreshRatePanel().getTimeInMillis());
                } else {
                    stop();
                }//else
                imIgnoreButtonEvent = false;

            }//if

        }
        
        /**
         * Starts periodic requests on the subsystem's health controller and, for UWO subsystems
         * with end-to-end support, on the end-to-end controller. A null argument means the
         * interval is read from this model's refresh panel. Failures of the end-to-end controller
         * are traced and do not undo the health-controller start.
         */
        public void start(final Long refreshTime) {        
        	long time = imRefreshRatePanel.getRefreshRatePanel().getTimeInMillis();
        	if (refreshTime != null) {
        		time = refreshTime;
        	}
        	
        	// Milliseconds are truncated to whole seconds and raised to a 6-second minimum: 30000
        	// ms gives 30, 6500 gives 6, and 4000 gives 4, which becomes 6.
        	int sec = (int)(time / 1000);            
        	final int minimumRefreshIntervalInSeconds = 6;
        	if (sec < minimumRefreshIntervalInSeconds) {
        	    sec = minimumRefreshIntervalInSeconds;
        	}

        	HealthController hc = null;
        	hc = ControllerPool.getIntance().getController(imSubsystem, true);
        	if (hc != null) {	
        		//register as listener before the requests are started
        		hc.addControllerListener(this);
        		// An empty or missing combo selection leaves the controller's monitored object
        		// unchanged. A non-empty one that differs by exact (case-sensitive) comparison
        		// replaces it before requests begin.
        		final String partition = (String) imMemberComboModel.getSelectedItem();
        		if (partition != null && partition.length() > 0 ) {
        			if (!partition.equals(hc.getMonitoredObject())) {
        				//if differs from actual setup, start anyway
        				hc.setMonitoredObject(partition);
        			}	
        		}
        		// Overview panels learn the interval before startRequests runs; for example,
        		// subsystem logic name "SYS1" and 30 seconds send type "MSG_SYSOVW_REFRESH_SYS1"
        		// with payload 30.
        		CentralMessageBroker.deliverMessage(new Message(REFRESH_MSG_TYPE + imSubsystem.getLogicName(), Integer.valueOf(sec)));
        		hc.startRequests(sec);
        		imAutoRefresh = true;
        		CollectDataStatusPane.getInstance().start();
        	}        	
        	
            // imAutoRefresh ends up true if either the health controller or the end-to-end
            // controller was started.
            try {                                
                if (imSubsystem.isUWO() && imSubsystem.hasE2ESupport()) {                    
                    final SysOvwE2EController ctrl = SysOvwE2ECache.get().getCtrl(imSubsystem);
                    if (ctrl != null) {
                        ctrl.startAutoRefresh(sec);
                        imAutoRefresh = true;
                    }                                                
                }
            } catch (E2EModelUpdateException e) {
                TraceRouter.printStackTrace(4096, e);
            } catch (RuntimeException e) {
                TraceRouter.printStackTrace(4096, e);
            }            
        	        	        
		}

        /**
         * Stop the health controller requests
         */
        public void stop() {
        	// Looks up the controller with false where start passes true. When no controller is
        	// returned, only the end-to-end refresh and the status pane are stopped.
        	HealthController hc = null;
        	hc = ControllerPool.getIntance().getController(imSubsystem, false);
        	if (hc != null) {
        		hc.stopRequests();
        		imAutoRefresh = false;
        	}
            try {                
                if (imSubsystem.isUWO() && imSubsystem.hasE2ESupport()) {
                    final SysOvwE2EController ctrl = SysOvwE2ECache.get().getCtrl(imSubsystem);
                    if (ctrl != null) {
                        ctrl.stopAutoRefresh();
                        imAutoRefresh = false;
                    }
                }
            } catch (E2EModelUpdateException e) {
                TraceRouter.printStackTrace(4096, e);
            } catch (RuntimeException e) {
                TraceRouter.printStackTrace(4096, e);
            }            
            // Runs on every call, whether or not any controller was found.
            CollectDataStatusPane.getInstance().stopThread();
        }
        
        /**
         * Allow changing partition even not auto refresh thread running!
         */        
        public void changePartition() {
        	// Can run while auto-refresh is off. It applies the combo selection to the health
        	// controller, announces the change, and sets the member filter of the exception
        	// overview panel.
        	HealthController hc = null;
        	hc = ControllerPool.getIntance().getController(imSubsystem, true);
        	if (hc != null) {
        		final String partition = (String) imMemberComboModel.getSelectedItem();
        		if (partition != null && partition.length() > 0 ) {
        			// Case-insensitive here, unlike start. A selection differing only in case,
        			// such as "db2a" against "DB2A", does not replace the monitored object and
        			// sends no message.
        			if (!partition.equalsIgnoreCase(hc.getMonitoredObject())) {
        				hc.setMonitoredObject(partition);
        				imSelectedMember  = partition;
        				
						// fire a message containing the subsystem and the selected 'member' (may be single DB2 or PE or PartitionSet Name)
						CentralMessageBroker.deliverAsyncSwingMessage( new Message( CMB_MSG_TYPE_PARTITION_CHANGED, imSubsystem, partition ) );
        			}
        		}
        		// A member switch during auto-refresh restarts the collect-data status display.
        		if (imAutoRefresh) {
        			//if auto-refresh, reset the state panel
        			CollectDataStatusPane.getInstance().start();
        		}
        		
                /* TODO
                 * we assume the SysOvw tabbed pane structure here 
                 * (exception panel within the third tab) and set 
                 * the corresponding member filter. If the tab 
                 * structure changes, the index might become wrong.
                 */

        		final ExceptionOvwPanel eop = this.getExceptionPanel();        	
        		if (eop != null) {
        			String part = null;
        			// Example: " GLOBAL " and an empty selection both give a null filter; "DB2A "
        			// gives "DB2A".
        			if(partition != null && partition.length() > 0 && !MEMBER_GLOBAL.equals(partition.trim())) {
        				part = partition.trim();
        			}  			
        			eop.setMemberFilter(part);
        		}
        	}
		}

        /**
         * Get the exception panel
         */
        @Deprecated
        private ExceptionOvwPanel getExceptionPanel() {
            // Expects exactly one GradientTabPane under the overview window and reads its third
            // tab (index 2). That tab is either the exception panel itself or a container holding
            // exactly one. No pane, fewer than three tabs or no match give null. More than one
            // pane or panel throws IllegalStateException.
            ExceptionOvwPanel ret = null;
            //use tabbed pane key structure
            final Component gtp[] = GUIUtilities.findSubComponents(this.imSysOvw, GradientTabPane.class);                    
            if (gtp.length == 1) {
                final GradientTabPane grtp = (GradientTabPane)gtp[0];
                if (grtp.getTabCount() >= 3) {
                    final Component c = grtp.getTabPanel(2);
                    if (c instanceof ExceptionOvwPanel) {
                        ret = (ExceptionOvwPanel)c;
                    } else if (c instanceof Container) {
                        final Component[] eop = 
                            GUIUtilities.findSubComponents((Container)c, ExceptionOvwPanel.class);
                        if (eop.length == 1) {
                            ret = (ExceptionOvwPanel)eop[0];
                        } else if (eop.length > 1) {
                            throw new IllegalStateException("Found more than 1 ExceptionOvwPanel!");
                        }                            
                    }
                }
            } else if (gtp.length > 1) {
                throw new IllegalStateException("Found more than 1 GradientTabPane!");
            }
            return ret;
        }
        
        public void loggedOff() {
            // Saves the current selection into imSelectedMember before clearing, so the next
            // loggedOn and storeSettings can restore it.
            if (imLoggedOn) {            
                imSelectedMember = (String)imMemberComboModel.getSelectedItem();
                imMemberComboModel.removeAllElements();
                imLoggedOn = false;
                if (imSubsystem.isUWO()) {
                	PartitionManager.getInstance().removeModelChangedListener(imSubsystem, this);
                }
            }
        }

        /**
         * Rebuilds the member list for the platform, restores the remembered member, and starts
         * refreshing when the selection label is on automatic.
         */
        public void loggedOn() {
			if (!imLoggedOn) {
				try {
					imMemberComboModel.removeAllElements();

					if (imSubsystem.isUWO()) {						
						initializeComboBoxModelUWO();
						PartitionManager.getInstance().addModelChangedListener(imSubsystem, this);
					} else { 
                        initializeComboBoxModelZOS();
					}
					
					// Runs after the platform-specific preselection, so a remembered member
					// overrides the subsystem's own member name.
					if (imSelectedMember != null && imSelectedMember.length() > 0) {
						imMemberComboModel.setSelectedItem(imSelectedMember);
					}										
					if (NLS_TOOLBAR.REFRESH_AUTOMATIC.equals(imRefreshRatePanel.getRefreshSelectionLabel().getSelectedItem())) {
						start(null);
					}	

					// Set only after everything succeeded. After a PartitionSetsModelException it
					// stays false, so the next logon call tries again, and the error is also
					// passed to the overview window.
					imLoggedOn = true;
					
                } catch (PartitionSetsModelException aPSMExcp) {
                    TraceRouter.printStackTrace(TraceRouter.SYSOVW,
                                                TraceRouter.DETAILED,
                                                aPSMExcp);
                    imSysOvw.handleExceptionPublic(aPSMExcp);
                }
			}
        }
                                
        /**
		 * init and populate combo box model for ZOS
		 */
        private void initializeComboBoxModelZOS() {
            // get all active dsg information of complex
            final Map dsi = imSubsystem.getDataSourceInformation();

            // The data source information must contain a "DSG INFORMATION" list of maps with
            // "MEMBER" and "STATE" keys. Only entries whose STATE equals "ACTIVE" are added.
            // Without the list the combo model stays empty.
            final List partitionList = (List) dsi.get("DSG INFORMATION");
            if (partitionList != null) {
                final Iterator iter = partitionList.iterator();
                while (iter.hasNext()) {
                    final Map partitionInfo = (Map) iter.next();
                    final String member = (String) partitionInfo.get("MEMBER");
                    final String state = (String) partitionInfo.get("STATE");
                    if ("ACTIVE".equals(state)) { 
                        imMemberComboModel.addElement(member);
                    }
                }
                //Preselect the combo box for PE monitoring
                final String selMemName = imSubsystem.getMemberName();
                // The subsystem's member name is preferred; otherwise the first active member is
                // selected, and an empty list gets no selection.
                if (selMemName != null) {
                    imMemberComboModel.setSelectedItem(selMemName);
                }
                else {
                    if (this.imMemberComboModel.getSize() > 0) {
                        this.imMemberComboModel.setSelectedItem(this.imMemberComboModel.getElementAt(0));
                    }
                }
            } //if (partitionList != null)
        }

		/**
		 * init and populate combo box model for UWO
		 */
		private void initializeComboBoxModelUWO() throws PartitionSetsModelException {
			// Loads the partition model and lists all partitions first, then all partition sets,
			// both by unique identifier.
			final List<String> partitionList = new ArrayList<String>();
			PartitionManager.getInstance().loadModel(imSubsystem);
			PartitionModel model = PartitionManager.getInstance().getModel(imSubsystem);
			Partition[] partitionArray = model.getPartitions(false);
			PartitionSet[] setArray = model.getPartitionSets();
			// For a model with partitions P0 and P1 and set S, the combo shows P0, P1, S in that
			// order.
			for (Partition part : partitionArray) {
				partitionList.add(part.getUniqueIdentifier());
			}
			for (PartitionSet partSet : setArray) {
				partitionList.add(partSet.getUniqueIdentifier());
			}
			
			// disable the list data event listeners of the partition
			// combo boxes while the model is filled
			removeListDataListenersForRefreshPanelsComboBox();
			for (Iterator iter = partitionList.iterator(); iter.hasNext();) {
				imMemberComboModel.addElement((String)iter.next());
			}
			// restore the removed list data event listeners
			// after the new combo box elements were added
			addListenersForRefreshPanelsComboBox();

			// if the subsystem is single partitioned, selecting a
			// PartitionSet does not make any sense
			if (! model.isSinglePartition()) {
				// Only for multi-partition models: the subsystem's legacy member string is
				// converted to a model object, and that object's identifier is selected.
				String legacyMember = imSubsystem.getMemberName();
				if (legacyMember != null && legacyMember.length() > 0) {
					AbstractModelObject amo = PartitionSetUtilities.getModelObjectFromLegacyString(legacyMember, imSubsystem);
					imMemberComboModel.setSelectedItem(amo.getUniqueIdentifier());
				}
			}
			
		}
		
		// adds the list data event listeners
		// for all combo-boxes in the RefreshPanel
		private void addListenersForRefreshPanelsComboBox() {
			// Counterpart of removeListDataListenersForRefreshPanelsComboBox. It re-attaches the
			// listener on the combo of every panel in imPanels.
			for (Iterator<RefreshRatePanel> refreshRatePanelsIter = this.imPanels.iterator(); refreshRatePanelsIter.hasNext();) {
				RefreshRatePanel refreshRatePanel = refreshRatePanelsIter.next();
				refreshRatePanel.getMPartitionCombo().addListDataListener();
			}
		}

		// removes the list data event listeners
		// for all combo-boxes in the RefreshPanel
		private void removeListDataListenersForRefreshPanelsComboBox() {
			for (Iterator<RefreshRatePanel> refreshRatePanelsIter = this.imPanels.iterator(); refreshRatePanelsIter.hasNext();) {
				RefreshRatePanel refreshRatePanel = refreshRatePanelsIter.next();
				refreshRatePanel.getMPartitionCombo().removeListDataListener();
			}
		}
		
		/**
		 * A no-data or cancelled transfer from this subsystem's controller switches the refresh
		 * selection to off. Started and finished transfers are ignored.
		 */
		public void noDataAvailable(final HealthControllerBase source) {
			this.handleHealthControllerProblem(source);			
		}

		public void transferCanceled(final HealthControllerBase source) {			
			this.handleHealthControllerProblem(source);			
		}

		public void transferFinished(final HealthControllerBase source,
									 final TODCounter timestamp, 
									 final int cimErrorCode, 
									 final String warningMessage
		) {
			//nothing to do here
		}

		public void transferStarted(final HealthControllerBase source) {
			//nothing to do here			
		}
	
		private void handleHealthControllerProblem(final HealthControllerBase source) {
			// Events from controllers of other subsystems are ignored by the equality check below.
			HealthController hc = ControllerPool.getIntance().getController(imSubsystem, false);
			//source must be the controller of this subsystem
			if (source.equals(hc)) {	
				//stop button
				imRefreshRatePanel.getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_OFF);	
			}
		}

    }
    
    static class MyComboBox extends DSGComboBoxWrapper {
        
        private static final long serialVersionUID = -5188037370827442724L;

        @Override
        public Dimension getMaximumSize() {
            // A BoxLayout row does not stretch the combo beyond its preferred size.
            return super.getPreferredSize();
        }
    }

    //NOTE the model's subsystem is replaced by the argument if they differ
    private static synchronized GuiModel getGuiModel(final Subsystem sys) {
    	// Returns null when no model exists yet for the logic name. Because lookup is by logic
    	// name, a different Subsystem object with the same name is stored into the model, so later
    	// calls act on the newest instance.
    	if (sys == null) {
    		throw new IllegalArgumentException("sys cannot be null");
    	}
    	final GuiModel ret = cGuiModelMap.get(sys.getLogicName());
    	if (ret != null && !sys.equals(ret.imSubsystem)) {
    		ret.imSubsystem = sys;
    	}
    	return ret;
    }
    
    private static synchronized GuiModel createGuiModel(
    		final SystemOverview sysOvw, 
    		final Subsystem sys,
    		final SnapshotTB_RefreshPanel refreshPanel,
    		final DefaultComboBoxModel memberModel,
    		final RefreshRatePanel panel) {
    	// Refuses a second model for a logic name. init calls this in the same synchronized block
    	// as getGuiModel, so the check and the insert cannot interleave with another panel's init.
    	GuiModel newModel = cGuiModelMap.get(sys.getLogicName());
    	if (newModel != null) {
    		throw new IllegalArgumentException("gui model exists for " + sys.getLogicName());
    	}
    	newModel = new GuiModel(sysOvw, sys, refreshPanel, memberModel, panel);
    	cGuiModelMap.put(sys.getLogicName(), newModel);                            	
    	return newModel;
    }
    
    /**
     * Full panel for a subsystem: registers for logon events and builds every control.
     */
    public RefreshRatePanel(final SystemOverview sysOvw,final Subsystem sys) {
    	super();
        this.mSubsystem = sys;
        init(sysOvw, sys);             
    }
   
    /**
     * XPD: Panel erzeugen, ohne gleich logged on zu sein
     * @param sysOvw
     */
    public RefreshRatePanel (final SystemOverview sysOvw) {
    	// Without a subsystem, init adds only the multiple-logon button and trailing glue, and
    	// registers no logon listener.
    	super();
    	this.init(sysOvw, null);
    }
    
    /**
     * Return the data mode label
     * @return JLabel - The show mode label [online/history]
     */
    protected JLabel getDataLabel() {        
        // Created hidden; loggedOn shows it.
        if(mDataLabel == null) {
            mDataLabel = new JLabel(NLS_TOOLBAR.MODE_LABEL);
            mDataLabel.setMaximumSize(mDataLabel.getPreferredSize());
            mDataLabel.setVisible(false);
        }
        return mDataLabel;
    }

    /**
     * Returns the datamode label with invisible selection border (focus adapter).
     * The size of the label is the maximum of both labels (current, recent)
     * to avoid layout movement. Since we introduce a focus border, this
     * label component may get focus.
     * @return JLabel - The show mode label [online/history]
     */
    protected JLabel getDataModeLabel() {
        // Sized to the wider and taller of the two mode texts plus 5 pixels. For example, widths
        // 60 and 72 give 77, so switching between current and recent does not shift the row.
        if(mDataModeLabel == null) {
            mDataModeLabel = new JLabel();
            
            mDataModeLabel.setText(MODE_CURRENT);            
            Dimension ps1 = mDataModeLabel.getPreferredSize();
            mDataModeLabel.setText(MODE_RECENT);
            Dimension ps2 = mDataModeLabel.getPreferredSize();
            Dimension prefSize = new Dimension(Math.max(ps1.width, ps2.width) + 5, 
                                               Math.max(ps1.height, ps2.height));
            
            mDataModeLabel.setPreferredSize(prefSize);
            mDataModeLabel.setMaximumSize(prefSize);
            mDataModeLabel.setVisible(false);
            mDataModeLabel.setFocusable(true);
            mDataModeLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            AccessibilityHelper.addFocusBorderFocusAdapter(mDataModeLabel);            
        }
        return mDataModeLabel;
    }
    
    private JPanel getMonitoredPartitionSetPanel() {
        if (mMonitoredPSPanel == null) {
            mMonitoredPSPanel = new JPanel(new BorderLayout());
            mMonitoredPSPanel.add(new JLabel(NLS_TOOLBAR.MONITORED_PARTITION_LABEL), BorderLayout.LINE_START);
            mMonitoredPSPanel.add(this.getMonitoredPartitionSetLabel(), BorderLayout.CENTER);
        }
        return mMonitoredPSPanel;
    }
    
    private JLabel getMonitoredPartitionSetLabel() {
        if (mMonitoredPSLabel == null) {
            mMonitoredPSLabel = new JLabel();
        }
        return mMonitoredPSLabel;
    }
    
    /**
     * Returns the refresh panel.
     * @return SnapshotTB_RefreshPanel - the refresh panel
     */
    protected SnapshotTB_RefreshPanel getRefreshRatePanel() {
        // Fixed-size refresh control. Its size is set explicitly because init copies getSize() to
        // the wrapper panel.
        if(mRefreshRatePanel == null) {
            mRefreshRatePanel = new SnapshotTB_RefreshPanel("OnlyAuto");
		    Color bg = Color.WHITE;
		    if (AccessibilityHelper.isHighContrastLAF ()) {
		        bg = AccessibilityHelper.getHCLAFBackground();
		    }
		    mRefreshRatePanel.getRefreshSelectionLabel().setDefaultBackground(bg);
            Dimension pSize = mRefreshRatePanel.getPreferredSize();
            //increase the refresh rate panel height by 10 pixel
            pSize.height += 10;
            //width: minimal width plus the widths of the sub components
            pSize.width = 90;
            // Width is 90 plus the three sub-component widths. For example, 16 + 40 + 80 gives
            // 226, and a preferred height of 24 becomes 34.
            pSize.width += mRefreshRatePanel.getRefreshIcon().getPreferredSize().width;
            pSize.width += mRefreshRatePanel.getRefreshLabel().getPreferredSize().width;
            pSize.width += mRefreshRatePanel.getRefreshSelectionLabel().getPreferredSize().width;
            mRefreshRatePanel.setMaximumSize(pSize);
            mRefreshRatePanel.setMinimumSize(pSize);
            mRefreshRatePanel.setSize(pSize);                                                            
        }
        
        return mRefreshRatePanel;
    }

    /**
     * Init the panel with subsystem <code>sys</code>.
     * @param aSysOvw<code>SystemOverview</code>
     * @param aSubsystem the subsystem
     */
    protected void init(final SystemOverview aSysOvw, final Subsystem aSubsystem) {
    	// Builds the row left to right. When a subsystem is given, it either creates the shared
    	// GuiModel (first panel) or joins the existing one (later panels), then wires refresh and
    	// combo events to that model.
    	if (aSysOvw == null) {
    		throw new IllegalArgumentException("sysOvw cannot be null");
    	}
    	mSysOvw = aSysOvw;
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        mMultibleLogonButton = new JButton(NLS_SYSOVW.RRP_MULTIPLE_LOGON, Icons.MULTIPLE_LOGON);
        mMultibleLogonButton.addActionListener(this);
        add(mMultibleLogonButton);            
        // The name is also the module key under which settings are persisted.
        setName(PERSISTENCE_MODULE_NAME);        
        if (aSubsystem != null) {
            ManagedSessionPool msp = aSubsystem.getSessionPool();
            if (msp == null) {
            	throw new IllegalArgumentException("sys has not managed session pool");
            }
            // Registration needs the subsystem's session pool; a subsystem without one is rejected
            // with IllegalArgumentException.
            LogOnOffMgr.getMgr().addListener(this, msp);        
            add(getDataLabel());
            add(Box.createHorizontalStrut(5));
            add(getDataModeLabel());            
            add(Box.createHorizontalStrut(25));
            mLogonModeLabel = new JLabel();
            //Logon mode label will always be set visible during logon.
            mLogonModeLabel.setVisible(false);
            add(mLogonModeLabel);

            // wrap the refresh panel to keep it at its fixed size
            JPanel dummyPanel = new JPanel();
            dummyPanel.setLayout(new BoxLayout(dummyPanel, BoxLayout.LINE_AXIS));
            dummyPanel.add(getRefreshRatePanel());
            dummyPanel.add(Box.createHorizontalGlue());
            add(dummyPanel);
            
            // The wrapper gets the refresh panel's explicit size as preferred, minimum and
            // maximum, so the row layout cannot resize the control.
            dummyPanel.setPreferredSize(getRefreshRatePanel().getSize());
            dummyPanel.setMaximumSize(getRefreshRatePanel().getSize());
            dummyPanel.setMinimumSize(getRefreshRatePanel().getSize());

            getRefreshRatePanel().setVisible(false);
	    
            GuiModel guiModel = null;
            // Holds the class lock so that finding no model and creating one happen as a single
            // step for this logic name.
            synchronized(RefreshRatePanel.class) {
		        guiModel = getGuiModel(aSubsystem);
		        if (guiModel == null) {
		            DefaultComboBoxModel cbm = null;
		            
		            cbm = new DefaultComboBoxModel();
		            // Only the first panel's combo gets the item listener that triggers
		            // changePartition.
		            mPartitionCombo = new MyComboBox();
		            mPartitionCombo.setToolTipText(NLS_TOOLBAR.COMBOBOXTOOLTIP);
		            mPartitionCombo.setShowPartitionSets(false);
		            mPartitionCombo.setModel(cbm);  
		            mPartitionCombo.addItemListener(new ItemListener(){
		            	public void itemStateChanged(final ItemEvent ev) {
		            		// the actual context is taken from the gui model when the
		            		// runnable is executed; invokeLater avoids an
		            		// IllegalStateException: attempt to mutate in notification
		            		SwingUtilities.invokeLater(new Runnable() {
		            			public void run() {
		            	        	// The model is looked up when the runnable runs, and settings
		            	        	// are stored after the change is applied, so the persisted
		            	        	// member is the one just set.
		            	        	final GuiModel gm = getGuiModel(mSubsystem);
		            	        	gm.changePartition();
		                        	storeSettings();		            				
		            			}
		            		});
		            	}
		            	
		            });
		            // The first panel's refresh panel becomes the model's own imRefreshRatePanel,
		            // read by start, loggedOn and handleHealthControllerProblem.
		            guiModel = RefreshRatePanel.createGuiModel(aSysOvw, aSubsystem, getRefreshRatePanel(), cbm, this);
		        } else { 
		        	//register on existing model
		            getRefreshRatePanel().addActionListener(guiModel);
		            mPartitionCombo = new MyComboBox();
		            mPartitionCombo.setToolTipText(NLS_TOOLBAR.COMBOBOXTOOLTIP);
		            mPartitionCombo.setShowPartitionSets(false);
		            mPartitionCombo.setModel(guiModel.imMemberComboModel);
		            guiModel.imPanels.add(RefreshRatePanel.this);
		        }
		        getRefreshRatePanel().addActionListener(new ActionListener(){		            
					public void actionPerformed(final ActionEvent e) {
						// the actual context is taken from the gui model when the
						// runnable is executed; invokeLater avoids an
						// IllegalStateException: attempt to mutate in notification
						final ActionEvent e2 = e;	
						SwingUtilities.invokeLater(new Runnable() {											
							public void run() {
								// Every panel forwards refresh-panel events to the shared model.
								// storeSettings then persists the interval and on/off state that
								// the event produced.
								final GuiModel gm = getGuiModel(mSubsystem);
	        					gm.actionPerformed(e2);
	        					storeSettings();			
							}
						});	        			        			        					
					}		            	
		        });
		        // Losing focus on the interval editor persists the edited interval even when no
		        // action event fired.
		        getRefreshRatePanel().getRefreshRatePanel().addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent ev) {
                        storeSettings();
                    }        
                });
            }
    	        
        // Still inside the subsystem branch: the combo and the partition-set panel start hidden
        // and are shown by loggedOn when applicable.
        mPartitionCombo.setVisible(false);
		getMonitoredPartitionSetPanel().setVisible(false);
    	add(Box.createHorizontalStrut(20));
    	add(mPartitionCombo);
		add(Box.createHorizontalStrut(20));
		add(getMonitoredPartitionSetPanel());

            // No logon event will arrive if the pool is already logged on, so the logged-on state
            // is applied right away.
            if (msp.isLoggedOn()) {
            	loggedOn();
            }
        }
        
        add(Box.createHorizontalGlue());
        // reset everything else to the SystemOverview background color
        if ( !AccessibilityHelper.isHighContrastLAF () ) {
            // Only JPanel descendants get the overview background; in a high-contrast look and
            // feel the colors are left alone.
            GUIUtilities.setColorsRecursively(this, JPanel.class, SystemOverview.BACKGROUND_COLOR, null);
            setBackground(SystemOverview.BACKGROUND_COLOR);
        }

    }
    
    private void updateLogonModeLabel() {        
        if (mSubsystem != null) {
            Icon modeIcon = null;
            // Only history-only mode gets an icon; for other modes the icon is set to null.
            if (mSubsystem.getLogonMode() == DataMode.HISTORY_ONLY) {
                modeIcon = Icons.HISTORY_ONLY_MODE;
            }
            this.mLogonModeLabel.setIcon(modeIcon);
        }
    }
    
    /**
     * Activates the partition set changes and 
     * displays it as monitored partition set.
     */
    private void updateActivePartitionSet() {
        
        //never update PS name for gateway models
        if (mSubsystem.isUWO() && !mSubsystem.isGateway()) {
            // Only UWO subsystems that are not gateways are handled, and only when a partition
            // model exists. The active set (possibly null) is passed to the combo.
            final PartitionModel pModel = PartitionManager.getInstance().getModel(mSubsystem);
            if (pModel != null) {
                final PartitionSet activeSet = pModel.getActivePartitionSet();
                this.mPartitionCombo.setActiveSet(activeSet);
                // With no active set, the monitored-set panel and its text are left as they are.
                if (activeSet != null) {
                    this.getMonitoredPartitionSetPanel().setVisible(true);
                    final HTMLBuffer buf = new HTMLBuffer();
                    buf.append(activeSet.getName(Locale.getDefault()), HTMLTag.BOLD);
                    this.getMonitoredPartitionSetLabel().setText(buf.toString());
                }
            }
        }
    }

    public void loggedOn() {
        
        // Order matters: the shared model is filled first, so the combo item count checked below
        // reflects this logon.
        this.updateLogonModeLabel();        
        this.mMultibleLogonButton.setVisible(false);
        String dataModeText;
    	final GuiModel guiModel = getGuiModel(this.mSubsystem);
    	if (guiModel != null) {
            guiModel.loggedOn();
    	    // The combo is shown only when there is a real choice (more than one entry) and the
    	    // subsystem is not a gateway.
    	    if (this.mPartitionCombo.getItemCount() > 1 &&
    	        !this.mSubsystem.isGateway()) {
    	        this.mPartitionCombo.setVisible(true);
    	    }    	    
    	}                    	
        
        this.mLogonModeLabel.setVisible(true);
        this.getRefreshRatePanel().setVisible(true);
        this.getDataModeLabel().setVisible(true);
        this.getDataLabel().setVisible(true);

        if (mSubsystem.getLogonMode() == DataMode.HISTORY_ONLY) {
            dataModeText = MODE_RECENT;
        }
        else {
            dataModeText = MODE_CURRENT;
        }
        
        this.updateActivePartitionSet();
        
        //register partition manager for error handling
        if (mSubsystem.isUWO() && !mSubsystem.isGateway()) {
            // Registration happens for the same UWO, non-gateway subsystems that
            // updateActivePartitionSet handles, and loggedOff unregisters them.
            PartitionManagerMessageBridge.getInstance().register(mSubsystem);
        }
            
        getDataModeLabel().setText(dataModeText);
        // mLoggedOn must be true before restoreSettings, which does nothing otherwise. Restoring
        // may start or stop refreshing and switch the partition.
        mLoggedOn = true;
        // only restore settings if user really has logged on
        restoreSettings();
    }

    public void loggedOff() {
        
        // Cleared first, so any storeSettings call made while the shared model is cleared writes
        // nothing.
        mLoggedOn = false;
    	final GuiModel guiModel = RefreshRatePanel.getGuiModel(this.mSubsystem);
    	if (guiModel != null) {
            // The model's own flag makes this a no-op for the second and later panels of the same
            // subsystem.
            guiModel.loggedOff();
    	}
        this.mLogonModeLabel.setVisible(false);
        this.mPartitionCombo.setVisible(false);
        this.getRefreshRatePanel().setVisible(false);
        mMultibleLogonButton.setVisible(true);
        this.getDataModeLabel().setVisible(false);
        this.getDataLabel().setVisible(false);
        
        //unregister partition manager for error handling
        if (mSubsystem.isUWO() && !mSubsystem.isGateway()) {
            PartitionManagerMessageBridge.getInstance().unregister(mSubsystem);
        }        
    }

    public void actionPerformed(ActionEvent e) {

        // Handles the multiple-logon button and refresh-panel events delivered to this panel.
        // Settings are stored even when no model exists, but storeSettings writes nothing unless
        // logged on.
        if (e.getSource() == mMultibleLogonButton) {
            mSysOvw.openMultiLogonDialog();
        } else if (e.getSource() == getRefreshRatePanel()) {
        	final GuiModel gm = getGuiModel(this.mSubsystem);
        	//gm is null for non-logged subsystems
        	if (gm != null) {
        		gm.actionPerformed(e);        		
        	}
        	storeSettings();
        }
    }
    
    /**
     * Takes the old stylish time as in e.g. (08,59,59)
     * and converts it into the JDBC string representation as in (08:59:59.000000000).
     * @param time string array holding the time in the old stylish format
     * @return string value of time in JDBC format as in (08:59:59.000000000)
     */
    protected static String getLegacyTimeStringAsJDBCString(final String[] time) {
        // Joins the parts with colons and appends nine fractional zeros. Arrays with fewer than
        // three parts get a leading "00:" hour, so {"05","30"} becomes "00:05:30.000000000".
        StringBuffer buf = new StringBuffer();
        if (time.length < 3) {
            buf.append("00:");
        }
        for (int i = 0; i < time.length; i++) {
            buf.append(time[i]);
            if (i < time.length -1) {
                buf.append(':');
            }
        }
        buf.append(".000000000");
        return buf.toString();
    }
    
    protected void restoreSettings() {
        // Reads the array written by storeSettings. When no subsystem is set, the key "null" is
        // used.
        if (mLoggedOn) { 
	        // restore persisted values if there are any
	    	String subsystemName = mSubsystem != null ? mSubsystem.getLogicName() : "null";
	        Object[] arr = (Object[])PersistenceHandler.getPersistentObject(PERSISTENCE_MODULE_NAME, subsystemName);
	        
	        GuiModel gm = null;
	        if (mSubsystem != null) {
	        	gm = RefreshRatePanel.getGuiModel(this.mSubsystem);
	        }    		        
	        
	        Arrays.toString(arr);
	        // Entries are applied in order: interval, then auto-refresh on/off (which also starts
	        // or stops the shared model), then the member selection followed by changePartition.
	        if (arr != null) {
		        if (arr.length > 0) {
		            //auto refresh
		            if (arr[0] instanceof String[]) {
		                //old model object config!
		                String[] time = (String[])arr[0];
		                getRefreshRatePanel().setRefreshRateValue(RefreshRatePanel.getLegacyTimeStringAsJDBCString(time));
		            } else if (arr[0] instanceof String){
		                getRefreshRatePanel().setRefreshRateValue((String)arr[0]);
		            }
		        }
		        if (arr.length > 1) {
		            //auto refresh on/off
		            final Boolean sel = (Boolean)arr[1];
		            if (sel.booleanValue()) {
		        		getRefreshRatePanel().getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_AUTOMATIC);
		        		if (mSubsystem != null && gm != null) {
		        			//auto refresh 
		        			gm.start(null);
		        		}
		            } else {
		        		getRefreshRatePanel().getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_OFF);
		        		if (mSubsystem != null && gm != null) {
    		        		//auto refresh 
    	        			gm.stop();
		        		}		            
		            }
		        }
		        
		        //selected partition
		        if (arr.length > 2 && mPartitionCombo != null) {
		        	// The persisted member must equal a combo entry to be selected;
		        	// changePartition then applies whatever the combo model currently selects.
		        	mPartitionCombo.setSelectedItem(arr[2]);	        	
		        	//now set the partition
		        	if (gm != null) {
		        		gm.changePartition();		
		        	}
		        }
	        }
        }
    }                     
    
    
    private void storeSettings() {
        // Writes [interval, auto-refresh flag] plus the member when one is known, in the same
        // layout that the GuiModel constructor and restoreSettings read.
        if (mLoggedOn) {
        	String subsystemName = mSubsystem != null ? mSubsystem.getLogicName() : "null";
        	Object[] arr = null;
        	String selectedItem = null;
        	// The model's remembered member takes precedence, because after loggedOff it survives
        	// the cleared combo; the combo selection is only the fallback.
        	if (mSubsystem != null) {
        		final GuiModel m = RefreshRatePanel.getGuiModel(mSubsystem);
        		if (m != null) {
        			selectedItem =  m.imSelectedMember;
        		}
        	}
        	if (selectedItem == null && mPartitionCombo != null 
        			&& mPartitionCombo.getSelectedIndex() != -1) {
        		selectedItem = mPartitionCombo.getSelectedItem().toString();        		
        	}
        	// With no known member the array has two elements, and readers then leave the
        	// selection untouched.
        	if (selectedItem != null) {
	        	arr = new Object[] {
		        		//auto refresh settings
		        		getRefreshRatePanel().getRefreshRateValue(),
		        		new Boolean(NLS_TOOLBAR.REFRESH_AUTOMATIC.equals(getRefreshRatePanel().getRefreshSelectionLabel().getSelectedItem())),
		        		//selected partition
		        		selectedItem
		        		};        		
        	}
        	else {
	        	arr = new Object[] {
		        		//auto refresh settings
		        		getRefreshRatePanel().getRefreshRateValue(),
		        		new Boolean(NLS_TOOLBAR.REFRESH_AUTOMATIC.equals(getRefreshRatePanel().getRefreshSelectionLabel().getSelectedItem()))
		        		};
        	}
	        // Overwrites any earlier entry for this subsystem.
	        PersistenceHandler.setPersistentObject(PERSISTENCE_MODULE_NAME, subsystemName, arr);
        }
    }
    
    public void loggedOnOff(final ManagedSessionPool msp, final boolean loggedOn) {
        // Pool identity picks out this panel's subsystem; events for other pools are ignored.
        if (mSubsystem.getSessionPool() == msp) {
            if(loggedOn) {
                loggedOn();
            }
            else {
                loggedOff();
            }
        }
    }

	/**
	 * @return Returns the mPartitionCombo.
	 */
	public DSGComboBoxWrapper getMPartitionCombo() {
		// GuiModel detaches and re-attaches list-data listeners on whatever combo this returns
		// while it refills the shared model.
		return mPartitionCombo;
	}

	/**
	 * @param partitionCombo The mPartitionCombo to set.
	 */
	public void setMPartitionCombo(final DSGComboBoxWrapper partitionCombo) {
		mPartitionCombo = partitionCombo;
	}
            
}
