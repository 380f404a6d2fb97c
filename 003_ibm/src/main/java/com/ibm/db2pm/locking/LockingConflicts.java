package com.ibm.db2pm.locking;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.locking.model.CONST_LCK;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.locking.model.NLS_LOCK;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

public class LockingConflicts extends CommonISFrame implements BaseApplicationInterface, CONST_LCK, CONST, CallAreaLayouter,
        CounterCalculator {
    private class LocalEventHandler implements ActionListener, MouseListener, CentralSnapshotCallback {
        /**
         * invoked when a menue event is fired
         */
        public void actionPerformed(final ActionEvent anActionEvent) {
            String actionCde = anActionEvent.getActionCommand();
            Object actionSrc = anActionEvent.getSource();
            if (actionSrc instanceof XMLMenuBar) {
                if (actionCde.equalsIgnoreCase("close")) {
                    dispose();
                } else if (actionCde.equalsIgnoreCase("view.custcol")) {
                    boolean hiddenCol;
                    hiddenCol = getTableFromSnapshotDisplay(getSnapshotDisplay()).showCustomizeDialog();
                    if (hiddenCol) {
                        // Status line object 4 marks that the customize dialog left hidden
                        // columns. dispose stores this state and initialize restores it.
                        getStatusLine().addObject(4);
                    } else {
                        getStatusLine().removeObject(4);
                    } // end if (hiddenCol)
                } else if (actionCde.equalsIgnoreCase("selected.thdlck")) {
                    showLockThd(getTableFromSnapshotDisplay(getSnapshotDisplay()));
                } // end if (actionCde.equalsIgnoreCase("close"))
            } // end if (actionSrc instanceof XMLMenuBar)

            // Popup items report through aLocalEventHandler, registered on tablePopupMenu in
            // createMainPanel.
            if (actionSrc instanceof JMenuItem) {
                if (actionCde.equalsIgnoreCase("selected.thdlck")) {
                    showLockThd(getTableFromSnapshotDisplay(getSnapshotDisplay()));
                }
            } else if (actionSrc instanceof Table) {
                // An "open" command fired by the table opens the same thread view as the menu
                // item.
                if (actionCde.equalsIgnoreCase("open")) {
                    showLockThd(getTableFromSnapshotDisplay(getSnapshotDisplay()));
                }
            }
            // Every action, handled here or not, is also passed to the frame's own
            // actionPerformed.
            LockingConflicts.this.actionPerformed(anActionEvent);
        }

        /**
         * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelClosed(
         * com.ibm.db2pm.framework.application.SingleDataPanel)
         */
        public void detailsPanelClosed(final SingleDataPanel stp) {
        }

        /**
         * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelOpened(
         * com.ibm.db2pm.framework.application.SingleDataPanel)
         */
        public void detailsPanelOpened(final SingleDataPanel sdp) {
        }

        /**
         * handles all actionevents<br>
         */
        public void handleEvent(EventObject evt) {
            if (evt instanceof ActionEvent) {
                final ActionEvent event = (ActionEvent) evt;
                // Every callback event first goes through the menu handling and on to the frame.
                // Only after that is the enable state updated for "dataTransferReady".
                actionPerformed(event);

                if (event.getActionCommand().equalsIgnoreCase("dataTransferReady")) {
                    try {
                        Counter strCtr = null;
                        // The counter table is set again on every transfer so the lookup reads the
                        // data that just arrived.
                        stdLoc.setCounterTable(getSnapshotDisplay().getMainController().getCounterTable());
                        // UWO keys on RES555 and z/OS on T3RES. Any other subsystem leaves strCtr
                        // null, which disables the item.
                        if (aSubsystem.isUWO()) {
                            strCtr = stdLoc.getCounter("RES555");
                        } else if (aSubsystem.isZOS()) {
                            strCtr = stdLoc.getCounter("T3RES");
                        }

                        // A missing counter or an attribute of 215 counts as an empty table.
                        // setPopupMenuVisible applies the same rule to the popup item.
                        if (strCtr != null && strCtr.getAttribute() != 215) {
                            TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Table is not empty... enable select...");
                            ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.thdlck", true);
                        } else {
                            TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Nothing in table... disable select...");
                            ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.thdlck", false);
                        } // end if (strCtr != null && strCtr.getAttribute() != 215)
                    } catch (Exception e) {
                        TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Exception: Nothing in table... disable select...");
                        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("selected.thdlck", false);
                    } // end try/catch
                } // end if (event.getActionCommand().equalsIgnoreCase("dataTransferReady"))
            } // if (evt instanceof ActionEvent)
            return;
        } // handleEvent()

        /**
         * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleException(java.lang.Object, java.lang.Throwable)
         */
        public void handleException(final Object source, final Throwable thr) {
            handleExceptionPublic(thr);
        }

        /**
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent aEvent) {
            // select row when right clicked..
            GUIUtilities.selectRowOfRightClickInTable(aEvent);

            // The modifier test is an exact match, so a left click or a right click with Shift or
            // Ctrl held closes an open popup.
            if (aEvent.getModifiers() != MouseEvent.BUTTON3_MASK) {
                if (tablePopupMenu.isVisible()) {
                    setPopupMenuVisible(aEvent, false);
                } // end if (tablePopupMenu.isVisible())
            } // end if (aEvent.getModifiers() != MouseEvent.BUTTON3_MASK)

            TableColumnModel columnModel = null;
            columnModel = getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getColumnModel();
            // Shows the popup only for a plain right click (exact BUTTON3_MASK, so no modifier
            // keys) over a real column and coming from the JTable. Events from the frame's own
            // mouse listener have the frame as source, so they can only hide the popup.
            if (aEvent.getModifiers() == java.awt.event.MouseEvent.BUTTON3_MASK
                    && columnModel.getColumnIndexAtX(aEvent.getX()) != -1 && aEvent.getSource() instanceof JTable) { // Mouse pointer
                                                                                                                    // is over the
                                                                                                                    // table
                setPopupMenuVisible(aEvent, true);
            } else { // Mouse pointer is over the table but not between the columns
                setPopupMenuVisible(aEvent, false);
            } // end if (aEvent.getModifiers() == MouseEvent.BUTTON3_MASK && columnModel.getColumnIndexAtX(aEvent.getX()) != -1)
        }

        /**
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e) {
            // no implementation necessary
        }

        /**
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        public void mouseExited(MouseEvent aEvent) {
            if (tablePopupMenu.isVisible()) {
                TableColumnModel columnModel = null;
                columnModel = getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().getColumnModel();
                // getColumnIndexAtX returns -1 past the last column. The popup is hidden only when
                // the pointer leaves outside the column area; leaving over a column keeps it open.
                if (columnModel.getColumnIndexAtX(aEvent.getX()) == -1) {
                    setPopupMenuVisible(aEvent, false);
                } // end if (columnModel.getColumnIndexAtX(aEvent.getX()) == -1)
            } // end if (tablePopupMenu.isVisible())
        }

        /**
         * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
         */
        public void mousePressed(MouseEvent e) {
            // no implementation necessary
        }

        /**
         * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e) {
            // no implementation necessary
        }

        /**
         * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#pageLayouted(java.lang.String, java.awt.Container,
         *      com.ibm.db2pm.hostconnection.counter.Counter[])
         */
        public void pageLayouted(final String symbname, final Container page, final Counter[] identifiers) {
        }
    }

    /**
     * This class is used to get hold of information held by the central display.
     * It could have been done with an anonymous inner class, but this way it is a little more readable
     * 
     */
    private class SnapshotDisplay extends CentralSnapshotDisplay {
        private static final long serialVersionUID = 8527798822937441848L;
        private TODCounter historyTimestamp = null;

        /**
         * constructor
         */
        public SnapshotDisplay(final Subsystem sys, final String filename) {
            super(sys, filename);
        }

        /**
         * Getter for the timestamp of the History data with which this display should be refreshed
         */
        public TODCounter getHistoryTimestamp() {
            return historyTimestamp;
        }

        /**
         * Setter for the timestamp of the History data with which this display should be refreshed
         */
        public void setHistoryTimestamp(final TODCounter newTOD) {
            // The value is kept locally as well, so getHistoryTimestamp returns what was last set.
            super.setHistoryTimestamp(newTOD);
            historyTimestamp = newTOD;
        }
    }

    private LockingConflicts.LocalEventHandler aLocalEventHandler = new LockingConflicts.LocalEventHandler();

    private Subsystem aSubsystem;

    private Root db2_rootXml;

    private String db2_xmlFileName = null;

    private boolean demoMode = false;

    private Root gui_rootXml;

    private String gui_xmlFileName = null;

    private boolean initialized = false;

    // set when an error during the initialization has disposed the frame
    private boolean disposedOnError = false;

    private JPanel ivjLckConfPanel = null;

    private LockingConflictsThd lockThreads = null;

    private QualifierList qualList = null;

    private String serverOS = "zos"; // Assume z/OS as default

    /* snapshotDisplay is the central area which really gets hosts data and displays them */
    private SnapshotDisplay snapshotDisplay = null;

    private HashMap subsysInfo = null;

    private XMLPopupMenu tablePopupMenu = null;

    private static final String COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
            + "5724-F89\n" //$NON-NLS-1$
            + "5724-F90\n" //$NON-NLS-1$
            + "5655-J49\n" //$NON-NLS-1$
            + "5655-J50\n" //$NON-NLS-1$
            + "5697-H82\n\n" //$NON-NLS-1$
            + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
    private static final long serialVersionUID = -4075309681659810629L;

    private StandardCounterLocator stdLoc = new StandardCounterLocator();

    /**
     * This is the constructor for LockingConflicts.
     * 
     * @param frameKey is the reason <code>LockingConflicts</code> is instantiated
     * @param newSubsystem is the Subsystem real or logical
     * @param subsysInfo is a HashMap containing system informations
     */
    public LockingConflicts(final LockingConfFrameKey frameKey, final Subsystem newSubsystem, final HashMap subsysInfo) {
        super(frameKey.getParent(), frameKey, newSubsystem, "");
        aSubsystem = newSubsystem;
        if (subsysInfo != null) {
            // serverOS is lowercased because it is built into the XML file name and into the
            // element tag names, such as "zos_LockingConflictsMenu".
            serverOS = NLSUtilities.toLowerCase((String) subsysInfo.get("PMSERVER_OS"));
            // When the map is given, it must hold a Boolean under DEMO_MODE, or this line throws.
            demoMode = ((Boolean) subsysInfo.get("DEMO_MODE")).booleanValue();
        }
        // else serverOS keeps its z/OS default

        db2_xmlFileName = (new StringBuilder()).append("db2_").append(serverOS).append("_lockingconflicts").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        gui_xmlFileName = "gui_" + "lockingconflicts"; //$NON-NLS-1$ //$NON-NLS-2$

        // Must be set before initialize, because createMainPanel reads this.subsysInfo.
        this.subsysInfo = subsysInfo;
        setSystemInfo(subsysInfo);
        initialize();
    } // LockingConflicts()

    /**
     * This is a dummy method because this instance of LockingConflicts will not have any plots or any other call area using this
     * method.
     */
    public Counter calculateCounter(String symbname) {
        return null;
    }

    /**
     * This is a dummy method because this instance of LockingConflicts will not have any plots or any other call area using this
     * method.
     */
    public Counter calculateCounter(String symbname, String dsgMemberName) {
        return null;
    }

    /**
     * This is a dummy method because this instance of LockingConflicts will not have any plots or any other call area using this
     * method.
     */
    public Vector calculateCounter(String symbname, Vector receivedValues) {
        return null;
    }

    /**
     * This is a dummy method because this instance of LockingConflicts will not have any plots or any other call area using this
     * method.
     */
    public void clearCallAreaValues(JComponent callArea, String callAreaID) {
    } // clearCallAreaValues

    /**
     * This method creates the main panel for the frame.
     */
    private void createMainPanel() {
        Element popup;

        try {
            // Only z/OS gets a qualifier list. For other systems qualList stays null, and null is
            // what reaches setQualifierList.
            if (serverOS.equalsIgnoreCase("zos")) {
                qualList = new QualifierList();

                // In demo mode the list is created but left empty.
                if (demoMode == false) {
                    Counter countSingl = getSnapshotDisplay().getMainController().getCounterTemplate("TLRSINGL");
                    // Each qualifier is built from a controller template and given a single blank
                    // as its value.
                    Counter qualSingl = new StringCounter(countSingl, " ");
                    qualList.add(qualSingl);

                    Counter countMult = getSnapshotDisplay().getMainController().getCounterTemplate("TLRMULT");
                    Counter qualMult = new StringCounter(countMult, " ");
                    qualList.add(qualMult);
                }
            }

            GridBagConstraints conPTimes = new GridBagConstraints();
            conPTimes.gridx = 1;
            conPTimes.gridy = 1;
            // pTimes sits in row 1 above the table in row 2. With weighty 0 here and 1.0 for the
            // table, all extra height goes to the table.
            conPTimes.fill = GridBagConstraints.HORIZONTAL;
            conPTimes.anchor = GridBagConstraints.EAST;
            conPTimes.weightx = 1.0;
            conPTimes.weighty = 0.0;
            conPTimes.ipady = 0;
            conPTimes.insets = new Insets(5, 10, 0, 10);
            getLckConfPanel().add(pTimes, conPTimes);

            GridBagConstraints conTable = new GridBagConstraints();
            conTable.gridx = 1;
            conTable.gridy = 2;
            conTable.fill = GridBagConstraints.BOTH;
            conTable.anchor = GridBagConstraints.NORTHWEST;
            conTable.weightx = 1.0;
            conTable.weighty = 1.0;
            conTable.insets = new Insets(5, 10, 0, 10);
            getLckConfPanel().add(getSnapshotDisplay(), conTable);

            // The first child of the server-specific popup element holds the menu definition. If
            // the tag is missing, next() throws, and the outer catch handles it.
            popup = (Element) ((Element) gui_rootXml.getElementsByTagName(serverOS + "_" + "LockingConflictsPopupMenu").next()) //$NON-NLS-1$ //$NON-NLS-2$
                    .getChildAt(0);
            try {
                tablePopupMenu = new XMLPopupMenu(popup);
                tablePopupMenu.addActionListener(aLocalEventHandler);
                tablePopupMenu.setSelectionModel(new DefaultSingleSelectionModel());
                tablePopupMenu.getSelectionModel().setSelectedIndex(1);
            } catch (java.lang.Exception excp) {
                handleException(excp);
            } // end try/catch
        } catch (Throwable aExcep) {
            handleException(aExcep);
        }
        // Runs outside the try, so the panel is validated even after a failure above.
        getLckConfPanel().validate();
    } // createMainPanel()

    /**
     * Clean up!
     */
    public void dispose() {
        // Returns before touching anything when there is no frame key, since the persistence step
        // needs its function and key.
        if (getFrameKey() == null) {
            return;
        }

        if (getStatusLine() != null && (getStatusLine().isObjectVisible(4)
                || !getStatusLine().isObjectVisible(4))) {
            // The key "view.custcol" plus the persistency key must match the one read back in
            // initialize.
            PersistenceHandler.setPersistentObject(((LockingConfFrameKey) getFrameKey()).getFunction(), "view.custcol"
                    + getFrameKey().getPersistencyKey(), getStatusLine().isObjectVisible(4)
                            ? "yes"
                            : "no");
        }

        // Listeners are detached before the frame is released, so no further events reach the
        // handler.
        removeActionListener(aLocalEventHandler);
        removeMouseListener(aLocalEventHandler);

        if (autoRefresh) {
            deactivateAutoRefresh();
        }

        if (getSnapshotDisplay().getMainController() != null) {
            getSnapshotDisplay().getMainController().getLayoutEngine().dispose();
        }

        // Clears a wait pointer that showLockThd may have left set.
        setWaitMousePointer(false);
        super.dispose();
    } // dispose()

    /**
     * Return the LckConfPanel property value.<br>
     * It is the main JPanel in this frame where all other panels and components reside.
     * 
     * @return the JPanel value.
     */
    private JPanel getLckConfPanel() {
        if (ivjLckConfPanel == null) {
            try {
                ivjLckConfPanel = new JPanel();
                ivjLckConfPanel.setName("LckConfPanel");
                ivjLckConfPanel.setLayout(null);
                ivjLckConfPanel.setBounds(640, 123, 160, 120);
                ivjLckConfPanel.setLayout(new GridBagLayout());
                ivjLckConfPanel.setPreferredSize(new java.awt.Dimension(800, 600));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLckConfPanel;
    }

    /**
     * @see com.ibm.db2pm.framework.snapshot.CommonISFrame#getPrintablePanels()
     */
    public CommonISPrintPanels getPrintablePanels() {
        CommonISPrintPanels printObj = null;

        printObj = getSnapshotDisplay().getPrintablePanels();

        return printObj;
    }

    /**
     * @see com.ibm.db2pm.framework.snapshot.CommonISFrame#getSnapshotDisplay()
     */
    public CentralSnapshotDisplay getSnapshotDisplay() {
        // Created lazily on first use. The callback is registered only once, at creation.
        // db2_xmlFileName must already be set, which the constructor ensures before initialize.
        if (snapshotDisplay == null) {
            snapshotDisplay = new SnapshotDisplay(aSubsystem, db2_xmlFileName);
            snapshotDisplay.registerCallback(aLocalEventHandler);
        }

        return this.snapshotDisplay;
    }

    /**
     * Because <code>getSnapshotDisplay</code> returns the results of an algorithm we cannot assume that the table is always at the
     * same place within the object hierarchy. This method is recursive method walks down the complete tree to find the table which
     * is used.
     * 
     * @param parentComp the Component at which we are currently looking for the table
     * @return the table
     */
    public Table getTableFromSnapshotDisplay(Container parentComp) {
        boolean found = false;
        Table retCode = null;

        // Depth-first search in component order. It stops at the first Table found and returns
        // null when the tree holds none. Each call walks the tree again.
        for (int i = 0; !found && i < parentComp.getComponentCount(); i++) {
            Component myCompon = parentComp.getComponent(i);

            if (myCompon != null) {
                if (myCompon instanceof Table) {
                    retCode = (Table) myCompon;
                    found = true;
                } // if
                else if (myCompon instanceof Container) {
                    retCode = getTableFromSnapshotDisplay((Container) myCompon);
                    if (retCode != null) {
                        found = true;
                    }

                } // if
            } // if
        } // for
        return retCode;
    }

    /**
     * handles ALL exceptions
     */
    private void handleException(Throwable exception) {
        super.handleExceptionPublic(exception);

        // Any failure before initialize finishes closes the frame. After initialized is set,
        // errors are only reported.
        if (!initialized) {
            disposedOnError = true;
            dispose();
        } // end if (!initialized)
    } // handleException()

    /**
     * Loads the XML meta information and sets up the frame, its tool bars, menus and the snapshot display.
     */
    private void initialize() {
        try {
            loadMetaInfo();
            setName("LockingConflicts");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(aSubsystem.getLogicName() + " " + NLS_LOCK.LCKCONFTITLE);
        setStatusLineVisible(true);

        Rectangle r = new Rectangle(50, 50, 1024, 600);
        setDefaultBounds(r);
        setIconImage("LockingConflictsWindow.gif");

        try {
            setSystemInfo(this.subsysInfo);
            initToolBar();
            initMenu();
            createMainPanel();
            if (disposedOnError) {
                return;
            }

            // Uses the controller of the display that createMainPanel just placed in the panel.
            dataCtrl = getSnapshotDisplay().getMainController();
            setupFrame();
            getSnapshotToolBar().getMemberSelectPanel().setVisible(false);

            // A data sharing group makes the monitored object the first group name on z/OS, or the
            // legacy partition set id otherwise. Without a group, it is the subsystem name.
            if (getSnapshotDisplay().getMainController().getDataSharingGroup() != null) {
                String monitoredObj = null;

                if (aSubsystem.isZOS()) {
                    monitoredObj = getSnapshotDisplay().getMainController().getDataSharingGroup()[0];
                } else {
                    monitoredObj = PartitionSetUtilities.getLegacyPartitionSetId(aSubsystem);
                }

                getSnapshotDisplay().getMainController().setMonitoredObject(monitoredObj);

                if (getSnapshotToolBar().hasDSGComboBox()) {
                    getSnapshotToolBar().getDSGComboBox().setSelectedItem(monitoredObj);
                }
            } else {
                getSnapshotDisplay().getMainController().setMonitoredObject(aSubsystem.getName());
            } // end if (getSnapshotDisplay().getMainController().getDataSharingGroup() != null)

            getSnapshotDisplay().setQualifierList(this.qualList);
            if (aSubsystem.isZOS()) {
                // The need-lock flag is set for z/OS here and again before every refresh.
                getSnapshotDisplay().setNeedLock(true);
            }

            // Registered before setupDisplay. Both interfaces are answered by the null-returning
            // stubs in this class.
            getSnapshotDisplay().setCallAreaLayouter(this);
            getSnapshotDisplay().setCounterCalculator(this);

            getSnapshotDisplay().setupDisplay();
            getSnapshotDisplay().handleOpenEvent(false);
            getSnapshotDisplay().getMainController().getLayoutEngine().setPersistenceKey(getFrameKey().getPersistencyKey());

            addActionListener(aLocalEventHandler);
            addMouseListener(aLocalEventHandler);

            // Restores the hidden-column marker stored by dispose under the same key.
            if (((LockingConfFrameKey) getFrameKey()).getFunction() != null) {
                String stateCustcol = (String) PersistenceHandler.getPersistentObject(((LockingConfFrameKey) getFrameKey())
                        .getFunction(), "view.custcol" + getFrameKey().getPersistencyKey());
                if (stateCustcol != null && stateCustcol.equalsIgnoreCase("yes")) {
                    getStatusLine().addObject(4);
                } // end if (stateCustcol != null && stateCustcol.equalsIgnoreCase("yes"))
            } // end if (((LockingConfFrameKey)getFrameKey()).getFunction() != null)

            getContentPane().add(getLckConfPanel());
            // The mouse listener goes on the inner JTable so right clicks on rows reach
            // mouseClicked. If no table is found, no popup is wired.
            if (getTableFromSnapshotDisplay(getSnapshotDisplay()) != null
                    && getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable() != null) {
                getTableFromSnapshotDisplay(getSnapshotDisplay()).getTable().addMouseListener(aLocalEventHandler);
            }

            // Set only after every step above has succeeded. Until then handleException disposes
            // the frame.
            initialized = true;
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Builds a menu bar and adds it to this frame
     */
    private void initMenu() {
        // Assumes the menu element and its MenuBar child exist; otherwise next() throws.
        buildMenuBar(((Element) gui_rootXml.getElementsByTagName(serverOS + "_" + "LockingConflictsMenu").next())
                .getElementsByTagName("MenuBar").next());
    } // initMenu()

    /**
     * This method initializes the toolbar.
     */
    private void initToolBar() {
        Element aElement = null;
        ListIterator pageElements = null;

        pageElements = gui_rootXml.getElementsByTagName(serverOS + "_" + "LockingConflictsToolBar");
        // A missing toolbar element leaves the toolbar untouched. A build that returns false hides
        // it.
        if (pageElements.hasNext()) {
            aElement = (Element) pageElements.next();
            if (buildToolBar((Element) aElement.getChildAt(0))) {
                setToolBarVisible(true);
            } else {
                setToolBarVisible(false);
            } // end if (buildToolBar((Element)aElement.getChildAt(0)))
        } // end if (pageElements.hasNext())

        pageElements = gui_rootXml.getElementsByTagName(serverOS + "_" + "LockingConflictsSnapshotToolBar");
        if (pageElements.hasNext()) {
            aElement = (Element) pageElements.next();
            if (buildSnapshotToolBar((Element) aElement.getChildAt(0))) {
                getSnapshotToolBar().setVisible(true);
            } else {
                getSnapshotToolBar().setVisible(false);
            } // end if (buildSnapshotToolBar((Element)aElement.getChildAt(0)))
        } // end if (pageElements.hasNext())
    } // initToolBar()

    /**
     * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#layoutCallArea(java.lang.String)
     */
    public JComponent layoutCallArea(String callAreaID) {
        return null;
    }

    /**
     * Load meta information from XML files<br>
     */
    private void loadMetaInfo() throws Throwable {
        db2_rootXml = XMLHandler.load(db2_xmlFileName);
        gui_rootXml = XMLHandler.load(gui_xmlFileName);
    } // loadMetaInfo()

    /**
     * refreshDataEvent. This method refreshes the data.
     * 
     * @param aEvent
     */
    public void refreshDataEvent(ActionEvent aEvent) {
        try {
            // The need-lock flag and qualifier list are applied again before each refresh.
            if (aSubsystem.isZOS()) {
                getSnapshotDisplay().setNeedLock(true);
            }
            getSnapshotDisplay().setQualifierList(qualList);
            // A null timestamp means no history point; showLockThd uses null the same way when
            // history is not selected.
            getSnapshotDisplay().setHistoryTimestamp(null);
            getSnapshotDisplay().refresh();
        } catch (Throwable aExcep) {
            handleException(aExcep);
        }
    } // refreshDataEvent()

    /**
     * This method is overwritten from <code>CommonISFrame</code><br>
     * It is invoked whenever the history tool bar has caused the data to be refreshed. Therefore we in turn ask
     * <code>getSnapshotDisplay</code> to refresh as well.<br>
     * 
     * @see com.ibm.db2pm.framework.snapshot.CommonISFrame#refreshDataEvent(TODCounter)
     */
    public void refreshDataEvent(TODCounter selected) {
        try {
            if (aSubsystem.isZOS()) {
                getSnapshotDisplay().setNeedLock(true);
            }
            getSnapshotDisplay().setQualifierList(this.qualList);
            // Passes the history point chosen on the history tool bar to the display before
            // refreshing.
            getSnapshotDisplay().setHistoryTimestamp(selected);
            getSnapshotDisplay().refresh();
        } catch (Throwable aExcep) {
            handleException(aExcep);
        }
    }

    /**
     * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#setCallAreaValues(javax.swing.JComponent, java.lang.String)
     */
    public void setCallAreaValues(JComponent callArea, String callAreaID) {
    }

    /**
     * setPopupMenuVisible.
     * 
     * @param aEvent
     * @param show whether the popup menu is shown or hidden
     */
    private void setPopupMenuVisible(MouseEvent aEvent, boolean show) {
        if (show) {
            // The item's enabled state is worked out again each time the popup opens, using the
            // same rule as the "dataTransferReady" handling.
            try {
                Counter strCtr = null;
                stdLoc.setCounterTable(getSnapshotDisplay().getMainController().getCounterTable());
                if (aSubsystem.isUWO()) {
                    strCtr = stdLoc.getCounter("RES555");
                } else if (aSubsystem.isZOS()) {
                    strCtr = stdLoc.getCounter("T3RES");
                }

                if (strCtr != null && strCtr.getAttribute() != 215) {
                    TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Table is not empty... enable popup...");
                    tablePopupMenu.setEnabledMenuItem("selected.thdlck", true);
                } else {
                    TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Nothing in table... disable popup...");
                    tablePopupMenu.setEnabledMenuItem("selected.thdlck", false);
                } // end if (strCtr != null && strCtr.getAttribute() != 215)
            } catch (Exception e) {
                TraceRouter.println(TraceRouter.LOCKING, TraceRouter.DETAILED, "Exception: Nothing in table... disable popup...");
                tablePopupMenu.setEnabledMenuItem("selected.thdlck", false);
            } // end try/catch

            // The popup is placed at the click position, relative to the table. The return skips
            // setVisible, which is used only for hiding.
            tablePopupMenu.show(aEvent.getComponent(), aEvent.getX(), aEvent.getY());
            return;
        }
        tablePopupMenu.setVisible(show);
    } // setPopupMenuVisible(MouseEvent)

    /**
     * showLockThd. This shows all threads on the selected lock.
     * 
     * @param lckTable
     */
    private void showLockThd(Table lckTable) {
        Hashtable selectedRow;

        // sanity check
        if (lckTable == null) {
            return;
        }
        selectedRow = lckTable.getFirstSelectedHashRow();
        if (selectedRow == null) {
            return;
        }

        // In demo mode any selected row opens the thread view without the checks below.
        if (!demoMode) {
            if (aSubsystem.isZOS()) {
                // check if row is selectable; also skip rows whose Token column has no value
                if (((Counter) selectedRow.get("T3RES")).toString().equalsIgnoreCase("N/P CTRL")
                        || ((Counter) selectedRow.get("T3RES")).getAttribute() == 215
                                && ((Counter) selectedRow.get("T3TOKEN")).getAttribute() == 215) {
                    return;
                } // end if (row not selectable)
            } else if (aSubsystem.isUWO()) {
                // check if row is selectable; also skip rows that have no values at all
                if (((Counter) selectedRow.get("RES555")).toString().equalsIgnoreCase("N/P CTRL")
                        || ((Counter) selectedRow.get("RES555")).toString().equalsIgnoreCase("N/P")
                                && ((Counter) selectedRow.get("RES556")).toString().equalsIgnoreCase("N/P")
                                && ((Counter) selectedRow.get("RES557")).toString().equalsIgnoreCase("N/P")
                                && ((Counter) selectedRow.get("RES321")).toString().equalsIgnoreCase("N/P")) {
                    return;
                } // end if (row not selectable)
            } // end if (aSubsystem.isZOS())
        } // end if (!demoMode)

        // lock Threads.
        setWaitMousePointer(true);
        LockingThdFrameKey thdFrameKey = new LockingThdFrameKey();
        thdFrameKey.setSubsystem(aSubsystem.getLogicName());
        thdFrameKey.setUser(aSubsystem.getUserID());
        thdFrameKey.setParent(getParentFrame());

        if (aSubsystem.isZOS()) {
            // z/OS rows are cast to BinaryCounter. The UWO branch tests serverOS, not isUWO, so
            // any other combination gets no resource fields in the key.
            thdFrameKey.setT3Res((BinaryCounter) selectedRow.get("T3RES"));
            thdFrameKey.setT3Token((BinaryCounter) selectedRow.get("T3TOKEN"));
            thdFrameKey.setMonitoredObject(aSubsystem.getName());
        } else if (serverOS.equalsIgnoreCase("uwo")) {
            thdFrameKey.setT3Res((Counter) selectedRow.get("RES555"));
            thdFrameKey.setT3Token((Counter) selectedRow.get("RES556"));
            thdFrameKey.setRes557((Counter) selectedRow.get("RES557"));
            thdFrameKey.setRes321((Counter) selectedRow.get("RES321"));
            thdFrameKey.setRes739((Counter) selectedRow.get("RES739"));
            // The UWO monitored object comes from the row's MEMBER value, not from the subsystem.
            thdFrameKey.setMonitoredObject(((StringCounter) selectedRow.get("MEMBER")).getValue());
        }

        // An existing frame found for this key is restored and raised instead of opening a second
        // one.
        PMFrame window = getFrame(thdFrameKey);
        if (window == null) {
            TODCounter currentTOD = getSnapshotToolBar().getCurrentSelected();

            // A timestamp is passed only in history mode, so the thread view shows the same point
            // in time.
            if (!getSnapshotToolBar().isHistorySelected()) {
                currentTOD = null;
            }
            lockThreads = new LockingConflictsThd(thdFrameKey, aSubsystem, selectedRow, currentTOD, this.subsysInfo);
            lockThreads.setVisible(true);
        } else {
            window.setState(Frame.NORMAL);
            window.toFront();
        }

        setWaitMousePointer(false);
    } // showLockThd()

    /**
     * This method won't be used at this instance of LockingConflicts
     * 
     * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#toHTMLString(java.lang.String, javax.swing.JComponent)
     */
    public String toHTMLString(String callAreaID, JComponent callArea) {
        return null;
    }
} // LockingConflicts
