package com.ibm.db2pm.sysovw.perflet.gui.excovw;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.sysovw.common.LogonMsgPanel;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.main.SysOvwUtilities;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogConstants;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogDetailTableModel;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntry;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntrySubsystemDatabaseFilter;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * System overview panel showing simultaneously the event and periodic exception
 * logs of DB2 z/OS system
 * 
 */
public class ExceptionOvwPanel extends JPanel implements HostConnectionEventListener,
ActionListener,
TableModelListener {
     
    private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n");
    static { if (COPYRIGHT != COPYRIGHT) System.out.println(COPYRIGHT); }

    private static final String KEY_EVENT = "EVENT";
    
    private static final String KEY_PERIODIC = "PERIODIC";
    
    /** if there is no filter setting this key will be used in persistency */
    private final static String NOTFILTERED = "NOTFILTERED";           

    private ExceptionLogPanel periodicExceptionPanel;
    private ExceptionLogPanel eventExceptionPanel;

    /** table showning the details for a selected exception log entry */
    private JTable detailsTable;
    private LogonMsgPanel logOnPanel;
    private JPanel mainPanel;

    private PeriodicExceptionLog periodicExceptionLog;

    private EventExceptionLog eventExceptionLog;
    
    private ExceptionController exceptionController;

    private FrameKey parentFrameKey;

    private ListSelectionModel periodicSelectionModel;

    private ListSelectionModel eventSelectionModel;

    private ExceptionLogDetailTableModel detailedModel;

    /** current filter being applied to the exception logs */
    private ExceptionLogTableEntrySubsystemDatabaseFilter filter;
    
    /** subsystems whose session pools are observed for the log on state */
    private Subsystem [] subsystems = new Subsystem[0];

    /**
     * Creates a new exception panel without subsystems, e.g. used in favorite
     * view.
     * 
     * @param excCtrl
     *            controller owning the exception logs
     * @param frameKey
     *            to be used for persistence management of select configuration
     *            values
     * @param eventModel
     *            model containing the event exceptions
     * @param periodicModel
     *            model containing the periodic exceptions
     */
    public ExceptionOvwPanel(ExceptionController excCtrl,
                             FrameKey frameKey,
                             ExceptionLogTableModel eventModel,
                             ExceptionLogTableModel periodicModel) {
        this.exceptionController = excCtrl;
        // The logs come from the controller, while the table models are passed in separately.
        this.periodicExceptionLog = excCtrl.getPeriodicExceptionLog();
        this.eventExceptionLog = excCtrl.getEventExceptionLog();
        this.parentFrameKey = frameKey;
        initialize(eventModel, periodicModel);
    }
    
    /**
     * Creates a new exception panel with log on panel.
     * 
     * @param sysovw
     *            is the system overview part of the application, used for
     *            status bar info
     * @param eventModel
     *            model containing the event exceptions
     * @param periodicModel
     *            model containing the periodic exceptions
     * @param subsystems
     *            subsystem for which exceptions should be shown
     */
    public ExceptionOvwPanel(SystemOverview sysovw,
                             ExceptionLogTableModel eventModel,
                             ExceptionLogTableModel periodicModel,
                             Subsystem[] subsystems) {
        this.exceptionController = sysovw.getExceptCtrl();
        this.periodicExceptionLog = this.exceptionController.getPeriodicExceptionLog();
        this.eventExceptionLog = this.exceptionController.getEventExceptionLog();
        this.parentFrameKey = sysovw.getFrameKey();
        // This must be created before initialize, which places the log on panel instead of the
        // main panel whenever one exists.
        this.logOnPanel = new LogonMsgPanel(sysovw, subsystems);
        initialize(eventModel, periodicModel);
        
        // The field is still the empty array while initialize runs, so both log panels start
        // without additional object info. reactivateFilter sets it later from the filter's
        // subsystems.
        this.subsystems = subsystems;
        for (int i = 0; i < this.subsystems.length; i++) {
            // Registers for four host connection event IDs. dispose must remove exactly the same
            // IDs, or the pools keep a reference to this panel.
            this.subsystems[i].getSessionPool().addEventListener(107, this);
            this.subsystems[i].getSessionPool().addEventListener(102, this);
            this.subsystems[i].getSessionPool().addEventListener(101, this);
            this.subsystems[i].getSessionPool().addEventListener(108, this);
        }
        
        // Sets the initial visibility once the listeners are in place.
        this.checkLogOnState();
    }
    
    /**
     * releases resources
     */
    public void dispose() {
        // This must run while the filter and panels are still intact, before the listeners are
        // removed.
        this.storePersistenceSettings();
        this.getEventModel().removeTableModelListener(this);
        this.getPeriodicModel().removeTableModelListener(this);
        this.eventExceptionPanel.removeListeners();
        this.periodicExceptionPanel.removeListeners();
        
        for (int i = 0; i < this.subsystems.length; i++) {
            // These must mirror the IDs registered in the constructor.
            this.subsystems[i].getSessionPool().removeEventListener(107, this);
            this.subsystems[i].getSessionPool().removeEventListener(102, this);
            this.subsystems[i].getSessionPool().removeEventListener(101, this);
            this.subsystems[i].getSessionPool().removeEventListener(108, this);
        }

        // The action listener is removed only if the panel still sits inside a GradientTabPane.
        GradientTabPane gtp = GUIUtilities.findFirstParentContainer(this, GradientTabPane.class);
        if (gtp != null) {
            gtp.removeActionListener(this);
        }
    }

    /**
     * initialize the panel
     */
    private void initialize(ExceptionLogTableModel eventModel, ExceptionLogTableModel periodicModel) {
        this.mainPanel = new JPanel();
        this.mainPanel.setLayout(new BorderLayout());
        
        JPanel center = new JPanel();
        center.setLayout(new BorderLayout());
        // This is always false here, because subsystems is assigned only after initialize returns.
        boolean additionalInfo = this.subsystems.length > 1;

        JPanel exPanel = new JPanel();
        exPanel.setLayout(new BorderLayout());
        this.periodicExceptionPanel = new ExceptionLogPanel(this.periodicExceptionLog,
                                                            ExceptionLogConstants.RESNLB1.getString("Periodic_Exception_Log"),
                                                            this.parentFrameKey,
                                                            this.exceptionController,
                                                            periodicModel);
        this.periodicExceptionPanel.setDisplayAdditionalObjectInfo(additionalInfo);
        
        // Both tables share this one instance so that a selection in either can clear the other.
        TableSelectionSynchronization synch = new TableSelectionSynchronization(); 
        this.periodicSelectionModel = this.periodicExceptionPanel.getTable().getSelectionModel();
        this.periodicSelectionModel.addListSelectionListener(synch);
        AccessibilityHelper.addFocusBorderFocusAdapter(this.periodicExceptionPanel.getTable());
        
        exPanel.add(this.periodicExceptionPanel,
                    BorderLayout.NORTH);
        
        // need empty line in panel in between tables
        JLabel emptyLabel = new JLabel();
        // This gives a five-pixel gap above the event table.
        emptyLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        exPanel.add(emptyLabel, BorderLayout.CENTER);        
        
        this.eventExceptionPanel = new ExceptionLogPanel(this.eventExceptionLog,
                                                         ExceptionLogConstants.RESNLB1.getString("Event_Exception_Log"),
                                                         this.parentFrameKey,
                                                         this.exceptionController,
                                                         eventModel);
        this.eventExceptionPanel.setDisplayAdditionalObjectInfo(additionalInfo);
        this.eventSelectionModel = this.eventExceptionPanel.getTable().getSelectionModel();
        this.eventSelectionModel.addListSelectionListener(synch);
        AccessibilityHelper.addFocusBorderFocusAdapter(this.eventExceptionPanel.getTable());
                
        exPanel.add(this.eventExceptionPanel,
                BorderLayout.SOUTH);
        center.add(exPanel,
                   BorderLayout.NORTH);

        JPanel south = new JPanel();
        south.setLayout(new BorderLayout());
        this.detailsTable = new JTable();
        this.detailedModel = new ExceptionLogDetailTableModel();
        this.detailsTable.setModel(this.detailedModel);
        this.detailsTable.setDefaultRenderer(Object.class, new ExceptionLogDetailTableRenderer());
        this.detailsTable.setShowGrid(false);
        this.detailsTable.setRowSelectionAllowed(false);
        this.detailsTable.setColumnSelectionAllowed(false);
        this.detailsTable.setName("SystemOverview.ExceptionDetailsTable");
        south.add(this.detailsTable, BorderLayout.CENTER);
        AccessibilityHelper.addFocusBorderFocusAdapter(this.detailsTable);
        // wrap in scroll pane for the final table, an outer one is used
        // for vertical scrolling, the two inner ones are scrolled horizontally
        // and selected but need to display scrollbar when selected
        JScrollPane csp = new JScrollPane(center); // outer scroll pane
        // The scroll pane and its viewport are non-opaque so the tab background shows through.
        csp.setOpaque(false);
        csp.getViewport().setOpaque(false);
        this.mainPanel.add(csp, BorderLayout.CENTER);
        this.mainPanel.add(south, BorderLayout.SOUTH);
        
        exPanel.setOpaque(false);
        center.setOpaque(false);
        south.setOpaque(false);
        this.mainPanel.setOpaque(false);
        
        this.setLayout(new BorderLayout());
        this.setOpaque(false);
        if (this.logOnPanel != null) {
            this.add(this.logOnPanel, BorderLayout.CENTER);
        } else {
            this.add(this.mainPanel, BorderLayout.CENTER); 
        }
        
        // This must follow the creation of both log panels, because the models are read from them.
        this.getEventModel().addTableModelListener(this);
        this.getPeriodicModel().addTableModelListener(this);
    }

    /**
     * return model for event exceptions
     * 
     * @return ExceptionLogTableModel
     */
    public ExceptionLogTableModel getEventModel() {
        return this.eventExceptionPanel.getModel();
    }

    /**
     * return model for periodic exceptions
     * 
     * @return ExceptionLogTableModel
     */
    public ExceptionLogTableModel getPeriodicModel() {
        return this.periodicExceptionPanel.getModel();
    }

    /**
     * Set subsystem and database filter to exception panel
     * 
     * @param subsystems
     *            subsystems in which exceptions are to be filtered
     * @param databaseName
     *            name of database for which exceptions should be filtered
     */
    public final void setFilter(Subsystem[] subsystems,
                                String databaseName) {
        
        // The settings are stored under the key of the old filter before it is replaced. Storing
        // afterwards would save the current view state under the new filter's key.
        this.storePersistenceSettings();
        
        this.filter = new ExceptionLogTableEntrySubsystemDatabaseFilter();
        this.filter.setDatabaseName(databaseName);
        this.filter.setSubsystems(subsystems);
            
        this.reactivateFilter();
    }

    /**
     * Set subsystem filter to exception panel
     * 
     * @param subsystemNames
     *            names of the subsystems in which exceptions are to be filtered
     */
    public final void setSubsystemFilter(String[] subsystemNames) {
        this.storePersistenceSettings();
        // This requires a filter from an earlier setFilter call, otherwise it throws a
        // NullPointerException. The subsystem names are not part of the persistency key, so the
        // store and restore around this call use the same key.
        this.filter.setSubsystemNames(subsystemNames);
        this.reactivateFilter();
    }

    /**
     * Set member filter to exception panel
     * 
     * @param member
     *            name of member for which exceptions should be filtered
     *            
     */
    public final void setMemberFilter(String member) {
        this.storePersistenceSettings();
        // This also needs a prior setFilter. The member name is not part of the persistency key
        // either.
        this.filter.setMemberName(member);
        this.reactivateFilter();
    }
    
    /**
     * Additional object info is shown only when the filter holds more than one subsystem. A null
     * or single-entry array turns it off.
     */
    private final void reactivateFilter() {
        boolean displayAddInfo = false;
        if (this.filter.getSubsystems() != null &&
            this.filter.getSubsystems().length > 1) {
            displayAddInfo = true;
        }
        this.eventExceptionPanel.setDisplayAdditionalObjectInfo(displayAddInfo);
        this.periodicExceptionPanel.setDisplayAdditionalObjectInfo(displayAddInfo);
        
        // The entry caches are invalidated so the tables are rebuilt under the changed filter
        // before the view state is restored.
        this.getEventModel().invalidateEntryCache();
        this.getPeriodicModel().invalidateEntryCache();
        
        // Restores the view state under the key of the new filter.
        this.restorePersitenceSettings();
    }
    
    /**
     * set filter on exception panel to active
     *
     */
    public void setActive() {
        this.eventExceptionPanel.setFilter(this.filter);
        this.periodicExceptionPanel.setFilter(this.filter);
        
        this.updateRefreshTimeStamp();
    }

    // ------------------------ HostConnectionEvent Handling --------------------------------------
    /**
     * Send by the <code>SessionPool</code> when an hostConnection event occurs.
     * 
     * @param eventID
     *            identifies the event
     * @param source
     *            the object that caused the event to be sent
     * @param value
     *            is any value eventually associated with a value change
     */
    public void hostConnectionEventHappened(int eventID, Object source, Object value) {
        // Session pool callbacks may arrive on any thread, but the Swing components may only be
        // changed on the event dispatch thread, so calls from other threads are queued with
        // invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            this.checkLogOnState(source, Integer.valueOf(eventID));
        } else {
            // The event ID and source are copied into final locals so that the anonymous Runnable
            // can capture them.
            final Integer eID = Integer.valueOf(eventID);
            final Object src = source;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ExceptionOvwPanel.this.checkLogOnState(src, eID);
                }
            });
        }
    }

    /**
     * show log on panel depending on if logged on or not.
     */
    private void setLoggedOn(boolean loggedOn) {
        // Only the constructor taking subsystems creates a log on panel, so the panel built
        // without subsystems never swaps its content. Exactly one of the two panels is a child at
        // any time.
        if (this.logOnPanel != null) {   
            this.mainPanel.setVisible(loggedOn);
            this.logOnPanel.setVisible(!loggedOn);
            if (!loggedOn) {
                this.logOnPanel.setState(State.LOGGED_OFF);
                this.remove(this.mainPanel);
                this.add(this.logOnPanel, BorderLayout.CENTER); 
            } else {                
                this.logOnPanel.setState(State.LOGGED_ON);
                this.remove(this.logOnPanel);
                this.add(this.mainPanel, BorderLayout.CENTER); 
            }
        }
    }

    /**
     * checks if logged on and set log on panel accordingly
     * 
     */
    private void checkLogOnState() {
        this.checkLogOnState(null, null);
    }
    
    /**
     * checks if logged on and set log on panel accordingly
     * 
     */
    private void checkLogOnState(Object eventSource, Integer eventId) {
        // The panel shows as logged on if any subsystem's pool is logged on. With no subsystems
        // the result is false. A null source or ID, as passed at construction, lets every
        // logged-on pool count.
        boolean loggedOn = false;
        for (int i = 0; i < this.subsystems.length; i++) {
            ManagedSessionPool sessionPool = this.subsystems[i].getSessionPool();
            if (sessionPool.isLoggedOn()) {
                if (eventSource == null || eventId == null) {
                    loggedOn = true;
                } else {
                    // events 102 and 107 of the reporting pool do not count as logged on
                    if (eventSource != sessionPool ||
                            (eventId.intValue() != 102 &&
                             eventId.intValue() != 107)) {
                        loggedOn = true;
                    }
                }
            }
        }
        
        this.setLoggedOn(loggedOn);
    }
    
    /**
     * calculates a filter key for the current filter
     * 
     * @return String
     */
    private String getPersistencyPrefix() {
        // Without a filter the key is just NOTFILTERED. With a filter, the string form of each
        // subsystem and then the database name are appended. For example, subsystems "S1" and "S2"
        // with database "DB1" give "NOTFILTEREDS1S2DB1". Once a filter exists, getSubsystems()
        // must not be null here.
        String key = NOTFILTERED;
        if (this.filter != null) {
            StringBuffer b = new StringBuffer(key);
            for (int i = 0; i < this.filter.getSubsystems().length; i++) {
                b.append(this.filter.getSubsystems()[i]);
            }
            if (this.filter.getDatabaseName() != null) {
                b.append(this.filter.getDatabaseName());
            }
            key = b.toString();                                
        }
        return key;        
    }
    
    /**
     * stores the persistent settings for the current filter
     * 
     */
    private void storePersistenceSettings() {
        this.eventExceptionPanel.storeSettings();
        this.periodicExceptionPanel.storeSettings();
        this.eventExceptionPanel.storePersistentViewState(this.parentFrameKey.getPersistencyKey(), 
                                                    this.getPersistencyPrefix() + KEY_EVENT);
        this.periodicExceptionPanel.storePersistentViewState(this.parentFrameKey.getPersistencyKey(), 
                                                  this.getPersistencyPrefix() + KEY_PERIODIC);
    }
    
    /**
     * restores the persistent settings for the current filter
     * 
     */
    private void restorePersitenceSettings() {
        this.eventExceptionPanel.restorePersistentViewState(this.parentFrameKey.getPersistencyKey(), 
                                                        this.getPersistencyPrefix() + KEY_EVENT);
        this.periodicExceptionPanel.restorePersistentViewState(this.parentFrameKey.getPersistencyKey(), 
                                                 this.getPersistencyPrefix() + KEY_PERIODIC);
    }
    
    /**
     * 
     * Synchronize selection states inbetween periodic and event exception tables 
     * 
     */
    private class TableSelectionSynchronization implements ListSelectionListener {
        /**
         * Is called whenever the selection of a managed list changes.
         * 
         * @param evt
         *            an event describing the changes
         */
        public void valueChanged(ListSelectionEvent evt) {
            // One listener serves both selection models and tells them apart by the event source.
            Object source = evt.getSource();
            if (source instanceof ListSelectionModel) {
                ListSelectionModel model = (ListSelectionModel) source;
                ListSelectionModel target = null;
                ExceptionLogTableEntry selEntry = null;
                if (model == eventSelectionModel && !model.isSelectionEmpty()) {
                    target = periodicSelectionModel;
                } 
                else if (model == periodicSelectionModel && !model.isSelectionEmpty()) {
                    target = eventSelectionModel;
                } 
                
                // A new selection in one table clears the other. The listener is detached while
                // clearing so that the resulting empty-selection event does not run this method
                // again.
                if (target != null) {
                    target.removeListSelectionListener(this);
                    target.clearSelection();
                    target.addListSelectionListener(this);
                }
                
                // The details come from the periodic table's selection, or from the event table if
                // the periodic one has none. With nothing selected in either table, null is
                // passed. No selected column gives -1, which stays -1 in model terms, so the
                // details are still updated.
                int colIx = -1;
                selEntry = periodicExceptionPanel.getSelectedEntry();
                colIx = periodicExceptionPanel.getTable().getSelectedColumn();
                colIx = periodicExceptionPanel.getTable().convertColumnIndexToModel(colIx);
                if (selEntry == null) {
                    selEntry = eventExceptionPanel.getSelectedEntry();
                    colIx = eventExceptionPanel.getTable().getSelectedColumn();
                    colIx = eventExceptionPanel.getTable().convertColumnIndexToModel(colIx);
                }
                
                // a selection in model column 6 leaves the details unchanged
                if (colIx != 6) {
                    detailedModel.setExceptionLogTableEntry(selEntry);
                }
            }
        }
    }

    /**
     * Listens to the tab refresh action and updates the tabs refresh
     * timestamp accordingly.
     * 
     */
    public void actionPerformed(ActionEvent e) {
        updateRefreshTimeStamp();
    }
    
    /**
     * update the time stamp for refresh - needs to merge the event and
     * periodic exception entry time stamps and use the newest
     * 
     */
    private void updateRefreshTimeStamp() {
        // The refresh stamp is the newer of the two models' last change times. If they are equal,
        // the event stamp is kept. If neither model has changed, null is passed on.
        TODCounter tod = null;
        if(eventExceptionPanel!=null){
            tod = this.getEventModel().getTimeStampofLastChange();
        }
        if(periodicExceptionPanel!=null) {
            TODCounter ptod = this.getPeriodicModel().getTimeStampofLastChange();
            if (ptod != null) {
                if (tod == null) {
                    tod = ptod;
                } else if (ptod.getValueAsCalendar().after(tod.getValueAsCalendar())) {
                    tod = ptod;
                }
            }
        }
        GradientTabPane gtp = GUIUtilities.findFirstParentContainer(this, GradientTabPane.class);
        if (gtp != null) {
            // The tab is located by its localized title. A negative index means no such tab
            // exists, and the stamp is not set.
            int i = gtp.getTabIndex(NLS_SYSOVW.SOV_Exceptions);
            if (i >= 0) {
                SysOvwUtilities.setRefreshTimeStamp(gtp, tod, i);
            }
        }
    }

    /**
     * On change of tables update the timestamp
     */
    public void tableChanged(TableModelEvent e) {
        this.updateRefreshTimeStamp();
    }
        
}
