package com.ibm.db2pm.exception.config;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerListener;
import com.ibm.db2pm.exception.main.ExceptionMain;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.text.ScrollableTextField;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The purpose of class ExceptionProcessingActivation is to provide an ability turn on/off event
 * and/or periodic threshold processing for specific subsystems.
 * 
 */
public class ExceptionProcessingActivation extends PMDialog 
{
    //Constants:
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002";
    private static final String HELP_ID = "excep_activationDlg";

    //Associations:
    private JPanel ivjActivationContentPane = null;
    private JPanel ivjUpPanel = null;
    private JButton ivjEEPStartButton = null;
    private JButton ivjEEPStopButton = null;
    private JLabel ivjEEPTitleLabel = null;
    private JLabel ivjEEPStatusTitleLabel = null;
    private JLabel ivjEEPStatusStringLabel = null;
    private JScrollPane ivjEEPEventsScrollPane = null;
    private JPanel ivjBottomPanel = null;
    private JButton ivjPEPStartButton = null;
    private JButton ivjPEPStopButton = null;
    private JLabel ivjPEPTitleLabel = null;
    private JLabel ivjPEPStatusTitleLabel = null;
    private JLabel ivjPEPStatusStringLabel = null;
    private JComboBox ivjPEPThresholdsCombobox = null;
    private JLabel ivjPEPIntervalSecondsLabel = null;
    private ScrollableTextField ivjPEPIntervalSecondsScrollableTextField = null;
    private JLabel ivjPEPUserExitLabel = null;
    private JCheckBox ivjPEPUserExitCheckBox = null;
    private JPanel ivjButtonsPanel = null;
    private JButton ivjHelpButton = null;
    private JButton ivjCloseButton = null;
    private JLabel ivjActivationLabel = null;
    private JLabel ivjSubsystemsLabel = null;
    private JScrollPane ivjSubsystemsScrollPane = null;
    private JTree ivjSubsystemsTree = null;
    private TriStateTreeCellController mTreeCellController = null;
    private ImageIcon mRunningIcon = null;
    private ImageIcon mStopedIcon = null;
    /**
     * One handler plays every listener role, so addAllListeners and removeAllListeners register
     * and remove the same object.
     */
    private EventHandler mEventHandler = new EventHandler();
    private ExceptionController mExcController = null;
    private ArrayList mThdCfgModelsArrayList = null;
    private Vector mSubsystemsVector = null;
    private DefaultMutableTreeNode mTreeRootNode = null;
    private DefaultTreeModel mTreeModel = null;
    /**
     * This is overwritten in demo mode and before each periodic start. The text field itself
     * starts from the saved model.
     */
    private int mIntervalSeconds = 0;
    private boolean mIsUserExit = false;
    private boolean mIsDemoMode = false;
    private Random mRandomGenerator = new Random();
    /**
     * This is a bit flag tested by refreshDialog.
     */
    private static final int REFRESH_TREE = 1;


    private ExceptionProcessingActivationModel mDialogModel; 
    /**
     * This guards addAllListeners so listeners are added only once per instance.
     */
    private boolean mIsFirstListenersInitialization = true;


    public ExceptionProcessingActivation() {
    }

    public ExceptionProcessingActivation(JFrame owner) {
        super(owner);
    }

    public ExceptionProcessingActivation(JFrame owner, String title) {
        super(owner, title);
    }

    public ExceptionProcessingActivation(JFrame owner, String title, boolean modal) {
        super(owner, title, modal);
    }


    /**
     * SubsystemForDisplaying is internal structure used to 
     * keep and show data in the tree.
     */
    private class SubsystemForDisplaying {
        private Subsystem imSubsystem    = null;    //The subsystem
        /**
         * The name is shown in the tree and used by all name-based node lookups.
         */
        private String    imName                = ""; 
        //"Event Exception Processing" (EEP) Start and Stop buttons depend on imIsEEPRunnable and imIsEEPStopable.
        private boolean   imIsEEPRunnable  = false; //Indicates whether event processing can be started for this subsystem. 
        private boolean   imIsEEPStopable  = false; //Indicates whether event processing can be stopped for this subsystem.
        //"Periodic Exception Processing" (PEP) Start and Stop buttons depend on imIsPEPRunnable and imIsPEPStopable.
        private boolean   imIsPEPRunnable  = false; //Indicates whether periodic processing can be started for this subsystem. 
        private boolean   imIsPEPStopable  = false; //Indicates whether periodic processing can be stopped for this subsystem.
        private ArrayList imEvent        = null; //Check boxes of all events, selected if the event is started for this subsystem.
        private int       imState        = 0;    //Depend on children. 0 means all not selected, 1 means tri-state and 2 means selected.
        private boolean   imIsSubsystem  = false;//we differentiate between real subsystems and group or platform nodes.

    /**
     * Initializes the subsystem for displaying(Tree).
     *
     * @param theSubsystem   Subsystem for whom this information belongs to.
     * @exception IllegalArgumentException Thrown if subsystem is null or its status can't be read.
     */
        public SubsystemForDisplaying(Subsystem theSubsystem) throws IllegalArgumentException {
            super();
            // A null subsystem is rejected before any field is set.
            if (theSubsystem == null) {
                throw new IllegalArgumentException ("No or wrong subsystem passes.");
            }
            try {
                imSubsystem = theSubsystem;
                imName = theSubsystem.getLogicName();
                imIsSubsystem = true;
                
                // mExcController must be assigned before any instance is built. setupDialog does
                // this before initializeActivationWindow builds the tree.
                HashMap statusFromController = mExcController.getStatusOf(theSubsystem);
                
                // A Boolean is required under EVENTRUNNING. A missing or differently typed value
                // ends in the catch below, and the subsystem is rejected. A null map leaves all
                // four flags false.
                if (statusFromController != null) {
                    //Getting info for EEP Start and Stop buttons.
                    imIsEEPStopable = ( (Boolean) statusFromController.get("EVENTRUNNING")).booleanValue();
                    imIsEEPRunnable = !imIsEEPStopable;
                    //Getting info for PEP Start and Stop buttons.
                    //The PERIODICRUNNING data is available only on z/OS:
                    if (theSubsystem.isZOS()) {
                        // PERIODICRUNNING is read only for z/OS. Elsewhere both PEP flags stay
                        // false, so this subsystem never enables a PEP button.
                        imIsPEPStopable = ( (Boolean) statusFromController.get("PERIODICRUNNING")).booleanValue();
                        imIsPEPRunnable = !imIsPEPStopable;
                    }
                    else {//if NOT z/OS:
                        imIsPEPStopable = false;
                        imIsPEPRunnable = false;
                    }
                }
                
                //Filling CheckBoxes with data.
                imEvent = new ArrayList();    

                //creating all possible event-names:
                String allEvents[] = {  "XEV_DEAD", "XEV_TOUT", "XEV_EDM", "XEV_AUTH",
                                                    "XEV_CFRA", "XEV_COMM", "XEV_TRAC", "XEV_DSEX",
                                                    "XEV_URPR", "XEV_LGSP" };
                //Getting info for CheckBoxes events.
                String observedImEventsArray[] = null;   // usual situation, when controler delivers data
                if (statusFromController != null) {
                     observedImEventsArray = (String [])statusFromController.get("EVENTLIST");
                }
                //Artificially getting info for CheckBoxes events.
                if (mIsDemoMode) {
                    // Demo mode discards the controller status and draws random flags. It also
                    // overwrites the dialog-wide interval and user-exit fields, so after the tree
                    // is built they hold the values drawn for the last subsystem.
                    if (mRandomGenerator.nextBoolean())  {
                        imIsEEPRunnable = true;
                        imIsEEPStopable = false;
                    }
                    else {
                        imIsEEPRunnable = false;
                        imIsEEPStopable = true;
                    }
                    if (mRandomGenerator.nextBoolean())  {
                        imIsPEPRunnable = true;
                        imIsPEPStopable = false;
                    }
                    else {
                        imIsPEPRunnable = false;
                        imIsPEPStopable = true;
                    }
                    //create array with all possible events
                    observedImEventsArray = new String[allEvents.length];
                    
                    //prepare random data
                    mIntervalSeconds = mRandomGenerator.nextInt(100);
                    mIsUserExit = mRandomGenerator.nextBoolean();
                    
                    // Positions not drawn here stay null and are passed to translation along with
                    // the rest.
                    for (int index = 0; index < allEvents.length; index++) { 
                        if (mRandomGenerator.nextBoolean()) {
                            observedImEventsArray[index] = allEvents[index];
                        }
                    }
                } //end of "if (mIsDemoMode)"
                
                // Matching is on translated names, so an observed event counts only if it
                // translates to the same text as an entry of allEvents.
                ArrayList checkListOfEvents = new ArrayList();
                if (observedImEventsArray != null) {
                    for (int index = 0; index < observedImEventsArray.length; index++) { 
                        checkListOfEvents.add(ExceptionMain.translateEventCounterName(observedImEventsArray[index]));
                    }
                }

                
                for (int index = 0; index < allEvents.length; index++) {
                    JCheckBox check = new JCheckBox();
                    // Names run EventCheckBox0 upward in allEvents order. computeControlsStates
                    // pairs boxes of different subsystems by this position.
                    check.setName("EventCheckBox" + index);
                    
                    check.setText(ExceptionMain.translateEventCounterName(allEvents[index]));

                    if (checkListOfEvents.contains(ExceptionMain.translateEventCounterName(allEvents[index]))) {
                        check.setSelected(true);
                    }
                    // Here we try to differentiate visually CheckBoxes from usual Labels 'by coloring':
                    check.setBackground(new JTextField().getBackground());
                    // These boxes are display only; whether an event runs is not changed from
                    // here.
                    check.setEnabled(false);
                    imEvent.add(check);
                } 
            }
            catch (Throwable theException) {
                // Every failure, including a bad status map, is reported as the same
                // IllegalArgumentException, and the cause is not kept.
                throw new IllegalArgumentException ("No or wrong subsystem passes.");
            }
        }
    /**
     * Initializes the fake subsystem. Used for taking care of (Sub-)Trees and presentation.
     *
     * @param theName   Name of this fake subsystem.
     */
        public SubsystemForDisplaying(String theName) {
            // This builds a group or platform node. imIsSubsystem stays false and imEvent stays
            // null, so code that reads events must check imIsSubsystem first.
            super();
            imName = theName;
        }
    /**
     * Overrides method toString() to get from JTree information 
     * about which object it displays.
     * 
     */
        public String toString() {
            // The tree shows this text, and the name-based node lookups compare it.
            return imName;
        }
    }


    /**
     * In any time we fire up completely new updating of Activation dialog
     * check here all corresponding buttons and controls on their 'Enable' property.
     * We check here what Enable and Disable and how show it in the view.
     *
     */
    private void computeControlsStates() {
        // This needs the tree to exist. It runs once from setupDialog and afterwards on the event
        // queue through refreshDialog.
        int counSubsystemsIsEEPRunnable  = 0;
        int counSubsystemsIsEEPStopable  = 0;
        int counSubsystemsIsPEPRunnable  = 0;
        int counSubsystemsIsPEPStopable  = 0;
        int counWas = 0;
        int counAllSystems = 0;
        // This ArrayList we use to show CheckBox's continously, right to right
        ArrayList checkGlobalEvents = new ArrayList();

        // This walks the whole tree. If no subsystem is checked, all counters stay 0, both button
        // pairs get disabled and the events pane is emptied.
        Enumeration enumOfAllNodeOfTree = getRootNode().breadthFirstEnumeration();
        while (enumOfAllNodeOfTree.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
            SubsystemForDisplaying subsystemForDisplaying = (SubsystemForDisplaying)node.getUserObject();
            // Only real subsystems that are fully checked in the tree count. Group and platform
            // nodes are skipped, and with them their null event list.
            if (subsystemForDisplaying.imIsSubsystem && subsystemForDisplaying.imState==2) {
                counAllSystems++;
                if (subsystemForDisplaying.imIsEEPRunnable) counSubsystemsIsEEPRunnable++;
                if (subsystemForDisplaying.imIsEEPStopable) counSubsystemsIsEEPStopable++;
                // two cases: a) first start and global not filled yet, b) not first start
                if (checkGlobalEvents.size() == 0) {
                    // The first checked subsystem seeds the shown list with copies. The copies are
                    // relabelled and reselected below, so the subsystem's own check boxes must not
                    // be shared.
                    for (int i=0; i  < subsystemForDisplaying.imEvent.size(); i++) {
                        JCheckBox temp = (JCheckBox)subsystemForDisplaying.imEvent.get(i);
                        JCheckBox same = new JCheckBox(temp.getText(), temp.isSelected());
                        // Copies get the window background, unlike the per-subsystem boxes.
                        same.setBackground(SystemColor.window);
                        same.setEnabled(false);
                        checkGlobalEvents.add(same);
                    }
                }
                else {
                    // not first start, concatenate new states with global ones
                    for (int i=0; i  < checkGlobalEvents.size(); i++) {
                        // Each further checked subsystem is compared position by position. This
                        // relies on every real subsystem having the same boxes in the same order,
                        // which the constructor ensures by building them from one fixed array.
                        JCheckBox check1 = (JCheckBox)checkGlobalEvents.get(i);
                        // A box already marked with "*" stays marked. A difference turns the shown
                        // box into "name *" and checks it. Example: an event started on one
                        // checked subsystem but not on another is shown checked with " *"
                        // appended.
                        if (check1.getText().indexOf("*")== -1) {
                            // look, if we must mark it with '*':
                            JCheckBox check2 = (JCheckBox)subsystemForDisplaying.imEvent.get(i);
                            if (check1.isSelected() != check2.isSelected()) {
                                check1.setText(check1.getText() + " *");
                                check1.setSelected(true);
                                checkGlobalEvents.set(i, check1);
                            }
                        }
                    }
                }
                
                if (subsystemForDisplaying.imIsPEPRunnable) counSubsystemsIsPEPRunnable++;
                if (subsystemForDisplaying.imIsPEPStopable) counSubsystemsIsPEPStopable++;
            }
        }
        //Enable EEP Start and Stop Buttons enabling/disabling:
        if (counSubsystemsIsEEPRunnable == 0  &&  counSubsystemsIsEEPStopable != 0) {
            counWas = 0;
            counWas = counWas + 2 ;
        }
        else if (counSubsystemsIsEEPRunnable != 0  &&  counSubsystemsIsEEPStopable == 0) {
            counWas = 0;
            counWas = counWas + 1 ;
        }
        else if (counSubsystemsIsEEPRunnable == 0  &&  counSubsystemsIsEEPStopable == 0) {
            counWas = 0;
            counWas = counWas + 0 ;
        }
        else {
            counWas = 0;
            counWas = counWas + 3 ;
        }
        //Change icons for EEP status label depending on counWas value.
        switch(counWas) {
            // counWas sums up the checked subsystems: 0 means none checked or none applicable, 1
            // all runnable, 2 all stoppable, 3 mixed. Example: three checked subsystems, two
            // running and one stopped, give 1 runnable and 2 stoppable, so 3 enables both buttons
            // and leaves the status blank.
            case 0:  {
                getEEPStartButton().setEnabled(false);
                getEEPStopButton().setEnabled(false);
                getEEPStatusStringLabel().setText(" ");
                getEEPStatusStringLabel().setIcon(null);
            } break;
            case 1:  {
                getEEPStartButton().setEnabled(true);
                getEEPStopButton().setEnabled(false);
                getEEPStatusStringLabel().setIcon(mStopedIcon);
                getEEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
            } break;
            case 2:  {
                getEEPStartButton().setEnabled(false);
                getEEPStopButton().setEnabled(true);
                getEEPStatusStringLabel().setIcon(mRunningIcon);
                getEEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
            } break;
            case 3:  {
                getEEPStartButton().setEnabled(true);
                getEEPStopButton().setEnabled(true);
                getEEPStatusStringLabel().setText(" ");
                getEEPStatusStringLabel().setIcon(null);
            } break;
            default: break;
        }
        // Every call replaces the viewport with a fresh panel. An empty list gives an empty panel.
        fillEEPEventsPanel(checkGlobalEvents);
        
        //PEP Buttons enabling/disabling:
        if (counSubsystemsIsPEPRunnable == 0  &&  counSubsystemsIsPEPStopable != 0) {
            counWas = 0;
            counWas = counWas + 2 ;
        }
        else if (counSubsystemsIsPEPRunnable != 0  &&  counSubsystemsIsPEPStopable == 0) {
            counWas = 0;
            counWas = counWas + 1 ;
        }
        else if (counSubsystemsIsPEPRunnable == 0  &&  counSubsystemsIsPEPStopable == 0) {
            counWas = 0;
            counWas = counWas + 0 ;
        }
        else {
            counWas = 0;
            counWas = counWas + 3 ;
        }
        // This uses the same encoding as for EEP. Non-z/OS subsystems count as neither runnable
        // nor stoppable, so a selection made only of them yields 0 and both PEP buttons stay
        // disabled.
        switch(counWas) {
            case 0:  {
                getPEPStartButton().setEnabled(false);
                getPEPStopButton().setEnabled(false);
                getPEPStatusStringLabel().setText(" ");
                getPEPStatusStringLabel().setIcon(null);
            } break;
            case 1:  {
                getPEPStartButton().setEnabled(true);
                getPEPStopButton().setEnabled(false);
                getPEPStatusStringLabel().setIcon(mStopedIcon);
                getPEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
            } break;
            case 2:  {
                getPEPStartButton().setEnabled(false);
                getPEPStopButton().setEnabled(true);
                getPEPStatusStringLabel().setIcon(mRunningIcon);
                getPEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
            } break;
            case 3:  {
                getPEPStartButton().setEnabled(true);
                getPEPStopButton().setEnabled(true);
                getPEPStatusStringLabel().setText(" ");
                getPEPStatusStringLabel().setIcon(null);
            } break;
            default: break;
        }
    }//end of computeControlsStates().
    
    
     /**
     * Saves the dialog position and the periodic processing settings, then closes the dialog.
     */
    public void dispose() 
    {
        // Listeners are removed first so no button, key or controller event reaches the dialog
        // while it is being closed. This needs setupDialog to have run, since mDialogModel and
        // mExcController are only assigned there.
        removeAllListeners();

        //save coordinates and other settings here
        java.awt.Rectangle dialogBounds = this.getBounds();
        
        mDialogModel.setX(dialogBounds.x);
        mDialogModel.setY(dialogBounds.y);
        // When nothing is selected this stores -1. fillPEPThresholdComboBox later passes it back
        // to setSelectedIndex, which then clears the selection.
        mDialogModel.setThresholdsSelectedItem(getPEPThresholdsCombobox().getSelectedIndex());
        mDialogModel.setIntervalSeconds(getPEPIntervalSecondsScrollableTextField().getValue());
        mDialogModel.setUserExit(getPEPUserExitCheckBox().isSelected());
        
        // Category and key must match those read in setupDialog, or the saved position and
        // settings are not found again.
        PersistenceHandler.setPersistentObject("ExceptionProcessing", "ExceptionProcessingActivationDialog", mDialogModel);
        
        super.dispose();
    }
     /** Method fillEEPEventsPanel(ArrayList) fills panel containing JCheckBoxes with event names of the subsystems events. 
     *  @param eventsCheckBoxList an ArrayList with JCheckBox objects containing event names and set as selected,
     *  if for the subsystem, the correspondent event has been started 
     */
    private void fillEEPEventsPanel(ArrayList eventsCheckBoxList) {
        JPanel eventsPanel = null;
        
        try {
            if (eventsCheckBoxList != null) {
                eventsPanel = new JPanel();
                eventsPanel.setName("EEPEventsPanel");
                eventsPanel.setLayout(new GridBagLayout());
                //Here we try  to differentiate visually CheckBoxes from usual Labels 'by coloring':
                eventsPanel.setBackground((new JTextField()).getBackground());

                eventsPanel.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_EVENTS);
                
                for (int index =0; index < eventsCheckBoxList.size(); index++) {                    
                    JCheckBox checkBox = (JCheckBox)eventsCheckBoxList.get(index);
                    String cbText = ((JCheckBox)checkBox).getText();
                    // The " *" marker is dropped from the tooltip by cutting the last two
                    // characters. This relies on computeControlsStates appending exactly " *" at
                    // the end.
                    if (cbText.indexOf(" *")!= -1) {
                        cbText = cbText.substring(0,cbText.length()-2);
                    }
                    checkBox.setToolTipText(cbText + ExceptionProcessingActivationNLS.TOOLTIP_END_FOR_EVENTS);
                    
                    GridBagConstraints gridBagConstraints  = new GridBagConstraints();
                    gridBagConstraints.gridx = 0; 
                    gridBagConstraints.gridy = index;
                    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                    // Negative padding packs the event rows closer together.
                    gridBagConstraints.ipady = -4;
                    gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
                    gridBagConstraints.weightx = 1.00;
                    eventsPanel.add(checkBox,gridBagConstraints);
                }
                getEEPEventsScrollPane().setViewportView(eventsPanel);
            }
        }
        catch (Throwable theException) {
            handleException(theException);
        }
    } //End of method fillEEPEventsPanel
    
     /**
     * Adds all necessary listeners to all corresponding objects.
     * We need this method especially, because this dialog can be invoked and destroyed many times.
     */
     /* The method should be called only after all the components were created */
    private void addAllListeners(Component[] theComponents) {

         // The flag is cleared before the recursive call below, so that call returns at once.
         // Listeners are therefore added only once per instance, however often this is called.
         if (mIsFirstListenersInitialization) {
             mIsFirstListenersInitialization = false;
             getTreeCellController().addChangeListener(mEventHandler);
             getTreeModel().addTreeModelListener(mEventHandler);
             getEEPStartButton().addActionListener(mEventHandler);
             getEEPStopButton().addActionListener(mEventHandler);
             getPEPStartButton().addActionListener(mEventHandler);
             getPEPStopButton().addActionListener(mEventHandler);
             getCloseButton().addActionListener(mEventHandler);
             getHelpButton().addActionListener(mEventHandler);
             // Registering with the controller lets statusChanged refresh the buttons.
             // removeAllListeners, called from dispose, undoes this.
             mExcController.addListener(mEventHandler);
             addKeyListener(mEventHandler);
             addWindowListener(mEventHandler);
            addAllListeners(getContentPane().getComponents());
        }
    }


    private void blabla() {
    }


     /**
     * Enabling/Disabling, marking/unmarking in ChecksTree method.
     * @param imState is needed to find out how to set states for all childrenNodes of parentNode.
     */
     private void setStateOfAllChildren(SubsystemForDisplaying parentNodeDisplaying, int imState) {
         // This sets imState on every descendant. Middle children are descended into first, then
         // all direct children are overwritten. The caller sets the parent's own state.
         DefaultMutableTreeNode parentNode = getTreeNodeBySubsystemForDisplaying(parentNodeDisplaying);
         Enumeration childNodes = parentNode.children();
         //first-step initializing middle nodes of a Tree.
         while (childNodes.hasMoreElements()) {
            DefaultMutableTreeNode  childNode = (DefaultMutableTreeNode)childNodes.nextElement();
            SubsystemForDisplaying childNodeDisplaying = (SubsystemForDisplaying)childNode.getUserObject();
            if (!childNodeDisplaying.imIsSubsystem) {
                setStateOfAllChildren(childNodeDisplaying,imState);
            }
         }
         //second-step over all nodes:
         Enumeration childNodes2 = parentNode.children();
         while (childNodes2.hasMoreElements()) {
            DefaultMutableTreeNode  childNode = (DefaultMutableTreeNode)childNodes2.nextElement();
            SubsystemForDisplaying  childNodeDisplaying = (SubsystemForDisplaying)childNode.getUserObject();
            childNodeDisplaying.imState = imState;
         }
     }
     
     /**
     * Removes all listeners from all known components.
     * We need this method especially, because this dialog can be invoked and destroyed many times.
     */
    private void removeAllListeners() {
        getTreeCellController().removeChangeListener(mEventHandler);
        getTreeModel().removeTreeModelListener(mEventHandler);
        getEEPStartButton().removeActionListener(mEventHandler);
        getEEPStopButton().removeActionListener(mEventHandler);
        getPEPStartButton().removeActionListener(mEventHandler);
        getPEPStopButton().removeActionListener(mEventHandler);
        getCloseButton().removeActionListener(mEventHandler);
        getHelpButton().removeActionListener(mEventHandler);
        mExcController.removeListener(mEventHandler);
        removeKeyListener(mEventHandler);
        removeWindowListener(mEventHandler);
    }



     /**
     * Searching in Tree for node by treePath. This method is needed to updates tree, because
     * in this 'Activation Dialog' we give to user possibility marking nodes of trees.
     */
     private DefaultMutableTreeNode getTreeNodeByTreePath(TreePath treePath)
     {
         DefaultMutableTreeNode node         = null;
         DefaultMutableTreeNode correctNode  = null;
         Object lastPathComponent            = treePath.getLastPathComponent();

         Enumeration enumOfAllNodeOfTree     = getRootNode().breadthFirstEnumeration();
         while (enumOfAllNodeOfTree.hasMoreElements()) {
            node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
            // Matches are by display name. With duplicate names, the node nearest the root wins;
            // null is returned if nothing matches.
            if (node.toString().equals(lastPathComponent.toString()))
            {
                correctNode = node;
                break;
            }
         }
         return correctNode;
     }



     /**
     * Searching in Tree for the node holding the given SubsystemForDisplaying-object.
     * This method is needed to find out where in the Tree we must refresh corresponding node's states.
     */
    private DefaultMutableTreeNode getTreeNodeBySubsystemForDisplaying(SubsystemForDisplaying theSearchedForDisplaying) {
        DefaultMutableTreeNode node = null;
        DefaultMutableTreeNode correctNode = null;

        Enumeration enumOfAllNodeOfTree = getRootNode().breadthFirstEnumeration();
        while (enumOfAllNodeOfTree.hasMoreElements()) {
            node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
            // There is no equals override, so this is an identity test. An object that is not in
            // the tree yields null.
            if (theSearchedForDisplaying.equals((SubsystemForDisplaying)node.getUserObject()))
            {
                correctNode = node;
                break;
            }
        }
        return correctNode;
    }



     /**
     * Searching in Tree for the SubsystemForDisplaying-object with the logic name of the given subsystem.
     * @return the found object or null
     */
     private SubsystemForDisplaying getSubsystemForDisplayingBySubsystem(Subsystem theSubsystem) {
        SubsystemForDisplaying subsystemForDisplaying = null;

        Enumeration enumOfAllNodeOfTree = getRootNode().breadthFirstEnumeration();
        while (enumOfAllNodeOfTree.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
            SubsystemForDisplaying subsystemForDisplaying1 = (SubsystemForDisplaying)node.getUserObject();
            // This matches by name, not by Subsystem object. The first node in breadth-first order
            // with that name is returned, even if it is a group or label node.
            if (subsystemForDisplaying1.imName.equals(theSubsystem.getLogicName()))
            {
                subsystemForDisplaying = subsystemForDisplaying1;
                break;
            }
        }
        return subsystemForDisplaying;
     }


     
     /**
     * Return the content pane used when several subsystems are shown in the subsystems tree.
     * @return javax.swing.JPanel
     */
    private JPanel getActivationContentPaneNoSubsystemSelected() {
        // This getter shares its field with getActivationContentPaneSubsystemSelected. Whichever
        // runs first decides the pane, and the other then returns that pane unchanged.
        if (ivjActivationContentPane == null) {
            try {
                //insert all subsystems into tree:
                JPanel subsystems = new javax.swing.JPanel();
                subsystems.setLayout(new GridBagLayout());
                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 0;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.insets = new java.awt.Insets(10, 10, 0, 7);
                subsystems.add(getSubsystemsLabel(), constraints3);
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 1;
                constraints3.fill = GridBagConstraints.VERTICAL;
                constraints3.weighty = 1.0;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.insets = new java.awt.Insets(7, 10, 0, 0);
                subsystems.add(getSubsystemsScrollPane(), constraints3);
                //service information(title - "Activation"):
                JPanel row1 = new JPanel();
                row1.setLayout(new GridBagLayout());
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 0;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.insets = new java.awt.Insets(10, 10, 0, 7);
                row1.add(getActivationLabel(), constraints3);
                //Events panels:
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 1;
                constraints3.fill = GridBagConstraints.HORIZONTAL;
                constraints3.fill = GridBagConstraints.BOTH;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.insets = new java.awt.Insets(7, 10, 0, 10);
                row1.add(getUpPanel(), constraints3);
                //Time-Interval panel + Threshold Panel etc.:
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 2;
                constraints3.fill = GridBagConstraints.HORIZONTAL;
                constraints3.anchor = GridBagConstraints.SOUTHWEST;
                constraints3.insets = new java.awt.Insets(7, 10, 0, 10);
                row1.add(getBottomPanel(), constraints3);
                //Unifying Subsystems-controls and row of buttons:
                ivjActivationContentPane = new JPanel();
                ivjActivationContentPane.setName("ActivationContentPane");
                ivjActivationContentPane.setLayout(new GridBagLayout());
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 1; constraints3.gridy = 0;
                constraints3.anchor = GridBagConstraints.NORTHEAST;
                ivjActivationContentPane.add(row1,constraints3);
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 0;
                constraints3.fill = GridBagConstraints.VERTICAL;
                constraints3.anchor = GridBagConstraints.NORTHEAST;
                ivjActivationContentPane.add(subsystems,constraints3);
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 1; constraints3.gridy = 1;
                constraints3.anchor = GridBagConstraints.NORTHEAST;
                constraints3.insets = new java.awt.Insets(10, 0, 10, 10);
                // The field is already set at this point, so this call returns the pane under
                // construction.
                getActivationContentPaneNoSubsystemSelected().add(getButtonsPanel(),constraints3);
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ivjActivationContentPane;
    }


    
    /**
     * Return the ActivationContentPane property value used when only one subsystem is shown.
     * @return javax.swing.JPanel
     */
     private JPanel getActivationContentPaneSubsystemSelected() {
         // The field is shared with getActivationContentPaneNoSubsystemSelected; only the first of
         // the two builds a pane.
         if (ivjActivationContentPane == null) {
            try {
                ivjActivationContentPane = new JPanel();
                ivjActivationContentPane.setName("ActivationContentPane");
                ivjActivationContentPane.setLayout(new GridBagLayout());
                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 1;
                constraints3.fill = GridBagConstraints.BOTH;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.insets = new java.awt.Insets(7, 10, 0, 10);
                getActivationContentPaneSubsystemSelected().add(getBottomPanel(),constraints3);
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 0;
                constraints3.fill = GridBagConstraints.BOTH;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.insets = new java.awt.Insets(10, 10, 0, 10);
                getActivationContentPaneSubsystemSelected().add(getUpPanel(),constraints3);
                constraints3 = new GridBagConstraints();
                constraints3.gridx = 0; constraints3.gridy = 2;
                constraints3.anchor = GridBagConstraints.NORTHEAST;
                constraints3.insets = new java.awt.Insets(10, 0, 10, 10);
                getActivationContentPaneSubsystemSelected().add(getButtonsPanel(),constraints3);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjActivationContentPane;
    }



   /**
     * Return the javax.swing.JLabel object.
     * @return javax.swing.JLabel
     */
     private JLabel getActivationLabel() {
         // Like every getter here, this builds the component on the first call. A failure is only
         // logged, and the field may then stay null.
         if (ivjActivationLabel == null) 
         {
            try {
                ivjActivationLabel = new JLabel();
                ivjActivationLabel.setName("ActivationLabel");
                ivjActivationLabel.setText(ExceptionProcessingActivationNLS.ACTIVATION);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjActivationLabel;
    }



    /**
     * Return the BottomPanel property value.
     * @return javax.swing.JPanel
     */
     private JPanel getBottomPanel() {
         if (ivjBottomPanel == null) 
         {
            try {
                ivjBottomPanel = new JPanel();
                ivjBottomPanel.setName("BottomPanel");
                ivjBottomPanel.setLayout(new GridBagLayout());
                //ioBottomPanel - Start Button - PEP
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 0;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                // Negative internal padding shrinks the icon buttons below their preferred size.
                // The EEP buttons use the same values.
                gridBagConstraints2.ipadx = -31;
                gridBagConstraints2.ipady = -7;
                gridBagConstraints2.insets = new java.awt.Insets(10, 10, 0, 0);
                getBottomPanel().add(getPEPStartButton(),gridBagConstraints2);
                //ioBottomPanel - Stop Button - PEP
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 1; gridBagConstraints2.gridy = 0;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints2.ipadx = -31;
                gridBagConstraints2.ipady = -7;
                gridBagConstraints2.insets = new java.awt.Insets(10, 5, 0, 0);
                getBottomPanel().add(getPEPStopButton(),gridBagConstraints2);
                //ioBottomPanel - "Periodic Exception Processing"(title of PEP Group) Label
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2; gridBagConstraints2.gridy = 0;
                gridBagConstraints2.gridwidth = 2;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.insets = new java.awt.Insets(10, 5, 0, 10);
                getBottomPanel().add(getPEPTitleLabel(),gridBagConstraints2);
                //ioBottomPanel - Status(title) Label (under PEP)
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2; gridBagConstraints2.gridy = 1;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.insets = new java.awt.Insets(7, 5, 0, 0);
                getBottomPanel().add(getPEPStatusTitleLabel(),gridBagConstraints2);
                //ioBottomPanel - Status(text) Label (under PEP)
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 3; gridBagConstraints2.gridy = 1;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints2.insets = new java.awt.Insets(7, 5, 0, 10);
                getBottomPanel().add(getPEPStatusStringLabel(),gridBagConstraints2);
                //ioBottomPanel - Threshold Label
                JLabel thresholdLabel = new JLabel(ExceptionProcessingActivationNLS.THRESHOLD_SET);
                thresholdLabel.setLabelFor(getPEPThresholdsCombobox());
                thresholdLabel.setDisplayedMnemonic('T');
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2; gridBagConstraints2.gridy = 2;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.insets = new java.awt.Insets(7, 5, 0, 0);
                getBottomPanel().add(thresholdLabel,gridBagConstraints2);
                //ioBottomPanel Combobox - Threshold(text-combobox)
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 3; gridBagConstraints2.gridy = 2;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints2.weightx = 1.0;
                gridBagConstraints2.insets = new java.awt.Insets(7, 5, 0, 10);
                getBottomPanel().add(getPEPThresholdsCombobox(),gridBagConstraints2);
                //ioBottomPanel(under Threshold label) - Panel for both "IntervalSeconds" and "UserExit":
                JPanel intervalSecondsAndUserExitPanel = new JPanel();
                intervalSecondsAndUserExitPanel.setName("IntervalSecondsAndUserExitPanel");
                intervalSecondsAndUserExitPanel.setLayout(new GridBagLayout());
                    //UpperBottomPanelLevel - Label "IntervalSeconds"
                    gridBagConstraints2 = new GridBagConstraints();
                    gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 0;
                    gridBagConstraints2.weightx = 1.0;
                    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                    gridBagConstraints2.insets = new java.awt.Insets(7, 5, 0, 0);
                    intervalSecondsAndUserExitPanel.add(getPEPIntervalSecondsLabel(),gridBagConstraints2);
                    //UpperBottomPanelLevel - ScrollableTextField "IntervalSeconds"
                    gridBagConstraints2 = new GridBagConstraints();
                    gridBagConstraints2.gridx = 1; gridBagConstraints2.gridy = 0;
                    gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
                    gridBagConstraints2.insets = new java.awt.Insets(7, 0, 0, 10);
                    intervalSecondsAndUserExitPanel.add(getPEPIntervalSecondsScrollableTextField(),gridBagConstraints2);
                    //LowerBottomPanelLevel - Label "UserExit"
                    gridBagConstraints2 = new GridBagConstraints();
                    gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 1;
                    gridBagConstraints2.weightx = 1.0;
                    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                    gridBagConstraints2.insets = new java.awt.Insets(7, 5, 10, 0);
                    intervalSecondsAndUserExitPanel.add(getPEPUserExitLabel(),gridBagConstraints2);
                    //LowerBottomPanelLevel - CheckBox "UserExit"
                    gridBagConstraints2 = new GridBagConstraints();
                    gridBagConstraints2.gridx = 1; gridBagConstraints2.gridy = 1;
                    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                    gridBagConstraints2.insets = new java.awt.Insets(7, 0, 10, 10);
                    intervalSecondsAndUserExitPanel.add(getPEPUserExitCheckBox(),gridBagConstraints2);
                //ioBottomPanel - IntervalSecondsAndUserExitPanel
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2; gridBagConstraints2.gridy = 3;
                gridBagConstraints2.gridwidth = 2;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                getBottomPanel().add(intervalSecondsAndUserExitPanel,gridBagConstraints2);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjBottomPanel;
    }



    /**
     * Return the ButtonsPanel property value(of Buttons-Panel).
     * @return javax.swing.JPanel
     */
     private JPanel getButtonsPanel() {
         if (ivjButtonsPanel == null) 
         {
            try {
                ivjButtonsPanel = new JPanel();
                ivjButtonsPanel.setName("ButtonsPanel");
                ivjButtonsPanel.setLayout(new GridBagLayout());

                //ioButtonsPanel - Close Button
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 0;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                getButtonsPanel().add(getCloseButton(), gridBagConstraints2);

                //ioButtonsPanel - Help Button
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 2; gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
                getButtonsPanel().add(getHelpButton(), gridBagConstraints);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjButtonsPanel;
    }



    /**
     * Return the close JButton(of ButtonsPanel).
     */
     private JButton getCloseButton() {
         if (ivjCloseButton == null) 
         {
            try {
                ivjCloseButton = new JButton();
                ivjCloseButton.setName("CloseButton");
                ivjCloseButton.setText(ExceptionProcessingActivationNLS.CLOSE);
                ivjCloseButton.setMnemonic('C');
                ivjCloseButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_CLOSE_BUTTON);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjCloseButton;
    }



    /**
     * Return the EEPEventsPanel property value.
     * For EEP - Enabling of events means -> doublechecking, 
     * and cumulated checkings between different subsystems(nodes of Tree).
     */
     private JScrollPane getEEPEventsScrollPane() {
         if (ivjEEPEventsScrollPane == null) 
         {
            try {
                ivjEEPEventsScrollPane = new JScrollPane();
                ivjEEPEventsScrollPane.setName("EEPEventsScrollPane");
                ivjEEPEventsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_EVENTS);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjEEPEventsScrollPane;
    }



    /**
     * Return the EEPStartButton(of UpPanel + "Start" + "Event Exception Processing"-GroupBox).
     */
     private JButton getEEPStartButton() {
        if (ivjEEPStartButton == null) 
         {
            try {
                ivjEEPStartButton = new JButton();
                ivjEEPStartButton.setName("EEPStartButton");
                ivjEEPStartButton.setIcon(mRunningIcon);
                ivjEEPStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_EEP);
                ivjEEPStartButton.setActionCommand("EEPStart");
                ivjEEPStartButton.setMnemonic('E');
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjEEPStartButton;
    }
    
    
    
    /**
     * Return the JLabel object.(of UpPanel, right of the "Status" title).
     * It shows only words "Running" or "Stoped"  with/without icon.
     * @return javax.swing.JLabel
    */
     private JLabel getEEPStatusStringLabel() {
         if (ivjEEPStatusStringLabel == null) 
         {
            try {
                ivjEEPStatusStringLabel = new JLabel();
                ivjEEPStatusStringLabel.setName("EEPStatusStringLabel");
                ivjEEPStatusStringLabel.setOpaque(true);
                ivjEEPStatusStringLabel.setBackground((new JTextField()).getBackground());
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjEEPStatusStringLabel;
    }



    /** 
     * Return the JLabel with title text under "EEPStartButton" + "EEPStopButton" + "EEPTitleLabel" + 
     * "EEPStatusLabel".
     * This JLabel shows words "Status".
     * @return javax.swing.JLabel
     */
     private JLabel getEEPStatusTitleLabel() {
         if (ivjEEPStatusTitleLabel == null) 
         {
            try {
                ivjEEPStatusTitleLabel = new JLabel();
                ivjEEPStatusTitleLabel.setName("EEPStatusTitleLabel");
                ivjEEPStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjEEPStatusTitleLabel;
    }

    
    
    /**
     * Return the EEPStopButton(of UpPanel + "Stop" + "Event Exception Processing"-GroupBox).
     * @return javax.swing.JButton
     * @see getUpPanel()
     */
     private JButton getEEPStopButton() {
         if (ivjEEPStopButton == null) 
         {
            try {
                ivjEEPStopButton = new JButton();
                ivjEEPStopButton.setName("EEPStopButton");
                ivjEEPStopButton.setIcon(mStopedIcon);
                ivjEEPStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_EEP);
                ivjEEPStopButton.setActionCommand("EEPStop");
                ivjEEPStopButton.setMnemonic('E');
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjEEPStopButton;
    }



    /**
     * Return the title JLabel of UpPanel property value.
     * @return javax.swing.JLabel
     * @see getUpPanel()
     */
     private JLabel getEEPTitleLabel() {
         if (ivjEEPTitleLabel == null) 
         {
            try {
                ivjEEPTitleLabel = new JLabel();
                ivjEEPTitleLabel.setName("EEPTitleLabel");
                ivjEEPTitleLabel.setText(ExceptionProcessingActivationNLS.EVENT_EXCEPTION_PROCESSING);
                ivjEEPTitleLabel.setDisplayedMnemonic('E');
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjEEPTitleLabel;
    }



   /**
     * Return the HelpButton(of ButtonsPanel).
     */
     private JButton getHelpButton() {
         if (ivjHelpButton == null) 
         {
            try {
                ivjHelpButton = new JButton();
                ivjHelpButton.setName("HelpButton");
                ivjHelpButton.setText(ExceptionProcessingActivationNLS.HELP);
                ivjHelpButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_HELP_BUTTON);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjHelpButton;
    }


    
        /**
     * Return the IntervalSecondsLabel(of IntervalSecondsAndUserExitPanel at BottomPanel + "IntervalSeconds" + "PEP")
     * label.
     * The seconds are passed to the ExceptionController when periodic processing is started.
     * 
     */
     private JLabel getPEPIntervalSecondsLabel() {
        if (ivjPEPIntervalSecondsLabel == null) 
         {
            try {
                ivjPEPIntervalSecondsLabel = new JLabel();
                ivjPEPIntervalSecondsLabel.setName("PEPIntervalSecondsLabel");
                ivjPEPIntervalSecondsLabel.setText(ExceptionProcessingActivationNLS.INTERVAL_SECONDS);
                ivjPEPIntervalSecondsLabel.setLabelFor(getPEPIntervalSecondsScrollableTextField());
                ivjPEPIntervalSecondsLabel.setDisplayedMnemonic('I');
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPIntervalSecondsLabel;
    }
    
    
    
    /**
     * Return the IntervalSecondsTextField(of IntervalSecondsAndUserExitPanel at 
     * BottomPanel + "IntervalSeconds" + "PEP").
     * It is in right of "Seconds".
     * @return ScrollableTextField
     */
     private ScrollableTextField getPEPIntervalSecondsScrollableTextField() {
        if (ivjPEPIntervalSecondsScrollableTextField == null) 
        {
             try {
                // This reads mDialogModel, so it must not run before setupDialog has loaded the
                // model. The field starts from the saved interval.
                ivjPEPIntervalSecondsScrollableTextField = new ScrollableTextField(mDialogModel.getIntervalSeconds(), 1, 1, 600);
                ivjPEPIntervalSecondsScrollableTextField.setName("PEPIntervalSecondsScrollableTextField");
                ivjPEPIntervalSecondsScrollableTextField.getScTextField().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_INTERVAL_SECONDS);
                ivjPEPIntervalSecondsScrollableTextField.getUpButton().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_INCREASE_INTERVAL_SECONDS);
                ivjPEPIntervalSecondsScrollableTextField.getDownButton().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_DECREASE_INTERVAL_SECONDS);
            }
            catch (Throwable theException)  {
                handleException(theException);
            }
        }
        return ivjPEPIntervalSecondsScrollableTextField;
    }


    /**
     * Return the PEPStartButton(of BottomPanel + "Start" + "Periodic Exception Processing"-GroupBox).
     * @return javax.swing.JButton
     */
     private JButton getPEPStartButton() {
         if (ivjPEPStartButton == null) 
         {
            try {
                ivjPEPStartButton = new JButton();
                ivjPEPStartButton.setName("PEPStartButton");
                ivjPEPStartButton.setIcon(mRunningIcon);
                ivjPEPStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_PEP);
                // The button shows only its icon.
                ivjPEPStartButton.setText("");
                ivjPEPStartButton.setActionCommand("PEPStart");
                ivjPEPStartButton.setMnemonic('P');

            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPStartButton;
    }
    
    

    /**
     * Return the JLabel object.(of BottomPanel, right of the "Status" title).
     * It shows only words "Running" or "Stoped"  with/without icon.
     * @return javax.swing.JLabel
     */
     private JLabel getPEPStatusStringLabel() {
        if (ivjPEPStatusStringLabel == null) 
         {
            try 
            {
                ivjPEPStatusStringLabel = new JLabel();
                ivjPEPStatusStringLabel.setName("PEPStatusStringLabel");
                ivjPEPStatusStringLabel.setOpaque(true);
                ivjPEPStatusStringLabel.setBackground( (new JTextField()).getBackground());
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPStatusStringLabel;
    }

    
    
    /** 
     * Return the JLabel with title text under "PEPStartButton" + "PEPStopButton" + "PEPTitleLabel".
     * This JLabel shows words "Status".
     * @return javax.swing.JLabel
     */
     private JLabel getPEPStatusTitleLabel() {
         if (ivjPEPStatusTitleLabel == null) 
         {
            try {
                ivjPEPStatusTitleLabel = new JLabel();
                ivjPEPStatusTitleLabel.setName("PEPStatusTitleLabel");
                ivjPEPStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPStatusTitleLabel;
    }

    
    
    /**
     * Return the PEPStopButton(of BottomPanel + "Stop" + "Periodic Exception Processing"-GroupBox).
     * @return javax.swing.JButton
     */
     private JButton getPEPStopButton() {
         if (ivjPEPStopButton == null) 
         {
            try {
                ivjPEPStopButton = new JButton();
                ivjPEPStopButton.setName("PEPStopButton");
                ivjPEPStopButton.setIcon(mStopedIcon);
                ivjPEPStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_PEP);
                ivjPEPStopButton.setActionCommand("PEPStop");
                ivjPEPStopButton.setMnemonic('P');
  
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPStopButton;
    }
    

    
    /**
     * Return the ThresholdComboBox(of BottomPanel + "Threshold" + "Periodic Exception Processing"-GroupBox).
     * It is in right of "Threshold"-label.
     * @return javax.swing.JComboBox.
     */
     private JComboBox getPEPThresholdsCombobox() {
         if (ivjPEPThresholdsCombobox == null) 
         {
            try {
                ivjPEPThresholdsCombobox = new JComboBox();
                ivjPEPThresholdsCombobox.setName("PEPThresholdsCombobox");
                ivjPEPThresholdsCombobox.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_THRESHOLDS);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPThresholdsCombobox;
    }
    

    
    /**
     * Return the title JLabel of BottomPanel property value.
     * @return javax.swing.JLabel
     * @see getBottomPanel()
     */
     private JLabel getPEPTitleLabel() {
         if (ivjPEPTitleLabel == null) 
         {
            try {
                ivjPEPTitleLabel = new JLabel();
                ivjPEPTitleLabel.setName("PEPTitleLabel");
                ivjPEPTitleLabel.setText(ExceptionProcessingActivationNLS.PERIODIC_EXCEPTION_PROCESSING);
                ivjPEPTitleLabel.setDisplayedMnemonic('P');
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPTitleLabel;
    }
    
    
    
     /**
     * Return the UserExitCheckBox(of IntervalSecondsAndUserExitPanel at BottomPanel + "UserExit" + "PEP").
     * Its value is passed to the ExceptionController when periodic processing is started. 
    */
     private JCheckBox getPEPUserExitCheckBox() {
         if (ivjPEPUserExitCheckBox == null) 
         {
            try {
                ivjPEPUserExitCheckBox = new JCheckBox();
                ivjPEPUserExitCheckBox.setName("PEPUserExitCheckBox");
                ivjPEPUserExitCheckBox.setToolTipText(ExceptionProcessingActivationNLS.USER_EXIT);
                ivjPEPUserExitCheckBox.setText(" ");
                ivjPEPUserExitCheckBox.setMnemonic('U');
                // This starts from the saved user-exit setting, so it also needs mDialogModel to
                // be loaded.
                ivjPEPUserExitCheckBox.setSelected(mDialogModel.isUserExit());
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPUserExitCheckBox;
    }
    

    
    /**
     * Return the UserExitLabel(of IntervalSecondsAndUserExitPanel at BottomPanel + "UserExit" + "PEP")
     * label. 
     */
     private JLabel getPEPUserExitLabel() {
         if (ivjPEPUserExitLabel == null) 
         {
            try {
                ivjPEPUserExitLabel = new JLabel();
                ivjPEPUserExitLabel.setName("PEPUserExitLabel");
                ivjPEPUserExitLabel.setText(ExceptionProcessingActivationNLS.USER_EXIT);
                ivjPEPUserExitLabel.setDisplayedMnemonic('U');
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjPEPUserExitLabel;
    }

    
    
    /**
     * Return DefaultMutableTreeNode - Tree nodes root. One root, fixed value.
     * We create this fake root artificially to avoid messing with root itself.
     * @return fake javax.swing.tree.DefaultMutableTreeNode 
     * @see getTreeModel()
     */
    private DefaultMutableTreeNode getRootNode() {

        if (mTreeRootNode == null) {
            try {
                // With exactly one subsystem, the root is that subsystem. Otherwise a hidden root
                // holds z/OS and multiplatform nodes, each created when the first subsystem of its
                // kind arrives: root > z/OS > data sharing groups > group > subsystem, root > z/OS
                // > subsystems > subsystem, and root > multiplatform > subsystem. mExcController
                // and mSubsystemsVector must already be set.
                if( mSubsystemsVector.size() != 1) { 
                    mTreeRootNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.ROOT_NODE)); //root-node itself
                    DefaultMutableTreeNode multiPlatformNode      = null;
                    DefaultMutableTreeNode zOSNode                = null;
                    DefaultMutableTreeNode zOSSubsystemsNode      = null;
                    DefaultMutableTreeNode datasharingGroupsNode  = null;
    
                    ArrayList datasharingGroupList = new ArrayList();
                    for (int counter = 0; counter < mSubsystemsVector.size(); counter++) {
                        Subsystem subsystem = (Subsystem)mSubsystemsVector.get(counter);
                        String epName = subsystem.getGroupLogicName();
                        //creating subsystem node for tree 
                        SubsystemForDisplaying subsystemForDisplaying = null;
                        try {
                            subsystemForDisplaying = new SubsystemForDisplaying(subsystem);
                        }
                        catch (IllegalArgumentException theException) {
                            handleException(theException);
                            continue;
                        }
                        DefaultMutableTreeNode subsystemNode = new DefaultMutableTreeNode(subsystemForDisplaying);
                        //putting node into correct place on tree:
                        if (epName != null && !("".equals(epName))) {//if it's member of datasharingGroup.
                            // Any non-empty group name files the subsystem under z/OS, whatever
                            // isZOS says.
                            if (zOSNode == null) {
                                zOSNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.ZOS_NODE));
                                mTreeRootNode.add(zOSNode);
                            }
                            if (datasharingGroupsNode == null) {
                                datasharingGroupsNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.TREE_NODE_DATA_SHARING_GROUPS));
                                zOSNode.add(datasharingGroupsNode);
                            }
                            DefaultMutableTreeNode datasharingGroupNode = null;
                            // datasharingGroupList records group names that already have a node. A
                            // repeated name is looked up below instead of getting a second node.
                            if (datasharingGroupList.indexOf(epName) == -1) {
                                datasharingGroupNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(epName));
                                datasharingGroupsNode.add(datasharingGroupNode);
                                datasharingGroupList.add(epName);
                            }
                            //search and get element for an already existing group:
                            if (datasharingGroupNode == null) {
                                // The lookup is by name and takes the first match in breadth-first
                                // order.
                                Enumeration enumOfAllNodeOfTree = mTreeRootNode.breadthFirstEnumeration();
                                while (enumOfAllNodeOfTree.hasMoreElements()) {
                                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
                                    if (epName.equals(((SubsystemForDisplaying)node.getUserObject()).imName))
                                    {
                                        datasharingGroupNode = node;
                                        break;
                                    }
                                }
                            }
                            datasharingGroupNode.add(subsystemNode);
                        }
                        else {//if it's not member of a datasharingGroup.  
                            if (subsystem.isZOS()) {
                                if (zOSNode == null) {
                                    zOSNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.ZOS_NODE));
                                    mTreeRootNode.add(zOSNode);
                                }
                                // Let's put out a special intermediate node for regular z/OS systems:
                                if (zOSSubsystemsNode == null) {
                                    zOSSubsystemsNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.TREE_NODE_SUBSYSTEMS));
                                    zOSNode.add(zOSSubsystemsNode);
                                }
                                zOSSubsystemsNode.add(subsystemNode);
                            }
                            else {
                                if (multiPlatformNode == null) {
                                    multiPlatformNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.MULTIPLATFORM_NODE));
                                    mTreeRootNode.add(multiPlatformNode);
                                }
                                multiPlatformNode.add(subsystemNode);
                            }
                        }
                    }
                }
                //if we have only 1 node:
                else {
                    //creating subsystem node for tree 
                    SubsystemForDisplaying subsystemForDisplaying = new SubsystemForDisplaying((Subsystem)mSubsystemsVector.get(0));
                    // The single subsystem starts out checked, so the buttons act on it without
                    // any tree click.
                    subsystemForDisplaying.imState = 2;
                    mTreeRootNode = new DefaultMutableTreeNode(subsystemForDisplaying);
                } //end of : if we have only 1 node.
            }
            catch (Throwable theException) {
                // A failure is only logged. In the multi-subsystem case a subsystem that fails is
                // skipped in the loop above, and the others are still added.
                handleException(theException);
            }
        }//end of "if (mTreeRootNode == null)"
        return mTreeRootNode;
    }//end of method
    
    

    /**
     * Return the JLabel object above the subsystems tree.
     * It shows only word "Subsystems".
     * @return javax.swing.JLabel
    */
     private JLabel getSubsystemsLabel() {
         if (ivjSubsystemsLabel == null) 
         {
            try {
                ivjSubsystemsLabel = new JLabel();
                ivjSubsystemsLabel.setName("SubsystemsLabel");
                ivjSubsystemsLabel.setText(ExceptionProcessingActivationNLS.SUBSYSTEMS);
                ivjSubsystemsLabel.setLabelFor(getSubsystemsTree());
                ivjSubsystemsLabel.setDisplayedMnemonic('S');
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjSubsystemsLabel;
    }
    
   /**
     * Return the SubsystemsScrollPane containing the subsystems tree.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getSubsystemsScrollPane() {
        if (ivjSubsystemsScrollPane == null) 
        {
            try {
                ivjSubsystemsScrollPane = new JScrollPane();
                ivjSubsystemsScrollPane.setName("SubsystemsScrollPane");
                ivjSubsystemsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_SUBSYSTEMS);
                //subsystemTree:
                getSubsystemsScrollPane().setViewportView(getSubsystemsTree());
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjSubsystemsScrollPane;
    }



    /**
     * Return the JTree object(of SubsystemsScrollPane).
     * @return javax.swing.JTree
    */
     private JTree getSubsystemsTree() {
        if (ivjSubsystemsTree == null) 
        {
            try {
                // Creating the tree builds the model and, with it, the whole subsystem tree.
                ivjSubsystemsTree = new JTree(getTreeModel());
                ivjSubsystemsTree.setName("TreeControl");
                // One controller serves as both editor and renderer. Editing must be on so that
                // clicks on the check boxes reach it.
                ivjSubsystemsTree.setCellEditor(getTreeCellController());
                ivjSubsystemsTree.setCellRenderer(getTreeCellController());
                ivjSubsystemsTree.setDoubleBuffered(true);
                ivjSubsystemsTree.setShowsRootHandles(true);
                // The root is hidden. Its children appear as top-level entries with handles.
                ivjSubsystemsTree.setRootVisible(false);
                ivjSubsystemsTree.setEditable(true);
                /////////////expanding all nodes of the Tree./////////////////
                Enumeration enumOfAllNodeOfTree = getRootNode().breadthFirstEnumeration();
                // Every path is expanded so all subsystems are visible at once.
                while (enumOfAllNodeOfTree.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
                    ivjSubsystemsTree.expandPath(new TreePath(node.getPath()));
                }
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjSubsystemsTree;
    }



     /**
     * Controller of the tree.
     */
     private TriStateTreeCellController getTreeCellController() {
         if (mTreeCellController == null) {
            // The controller is created on first use and then reused, so adding and removing the
            // change listener act on the same object.
            this.mTreeCellController = new TriStateTreeCellController(ExceptionProcessingActivationNLS.SUBSYSTEMS);
        }
        return mTreeCellController;
    }


    
    /**
     * Return the DefaultTreeModel object(for JTree object - SubsystemsTree).
     * @return DefaultTreeModel
     */
     private DefaultTreeModel getTreeModel() {
         if (mTreeModel == null) 
         {
            try {
                mTreeModel = new DefaultTreeModel(getRootNode());
            } 
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return mTreeModel;
    }

    
   /** 
    * Return the JPanel containing the event exception processing controls.
    * @return javax.swing.JPanel
    */
    private JPanel getUpPanel() {
        if (ivjUpPanel == null) 
        {
            try {
                ivjUpPanel = new JPanel();
                ivjUpPanel.setName("UpPanel");
                ivjUpPanel.setLayout(new GridBagLayout());
                //ioUpPanel - Start Button - EEP
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 0;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints2.ipadx = -31;
                gridBagConstraints2.ipady = -7;
                gridBagConstraints2.insets = new java.awt.Insets(10, 10, 0, 0);
                getUpPanel().add(getEEPStartButton(),gridBagConstraints2);
                //ioUpPanel - Stop Button - EEP
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 1; gridBagConstraints2.gridy = 0;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints2.ipadx = -31;
                gridBagConstraints2.ipady = -7;
                gridBagConstraints2.insets = new java.awt.Insets(10, 5, 0, 0);
                getUpPanel().add(getEEPStopButton(),gridBagConstraints2);
                //ioUpPanel - "Event Exception Processing"(title of EEP Group) Label
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2; gridBagConstraints2.gridy = 0;
                gridBagConstraints2.gridwidth = 2;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.insets = new java.awt.Insets(10, 5, 0, 10);
                getUpPanel().add(getEEPTitleLabel(),gridBagConstraints2);
                //ioUpPanel - Status(title) Label (under EEP)
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2; gridBagConstraints2.gridy = 1;
                gridBagConstraints2.anchor = GridBagConstraints.WEST;
                gridBagConstraints2.insets = new java.awt.Insets(7, 5, 0, 0);
                getUpPanel().add(getEEPStatusTitleLabel(),gridBagConstraints2);
                //ioUpPanel - Status(text) Label (under EEP)
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 3; gridBagConstraints2.gridy = 1;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints2.insets = new java.awt.Insets(7, 5, 0, 10);
                getUpPanel().add(getEEPStatusStringLabel(),gridBagConstraints2);
                //ioUpPanel - ScrollPane with names of Events:
                gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2; gridBagConstraints2.gridy = 2;
                gridBagConstraints2.gridwidth = 2;
                gridBagConstraints2.fill = GridBagConstraints.BOTH;
                gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints2.weightx = 1.0f;
                gridBagConstraints2.weighty = 1.0f;
                gridBagConstraints2.insets = new java.awt.Insets(7, 5, 10, 10);
                getUpPanel().add(getEEPEventsScrollPane(),gridBagConstraints2);
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        return ivjUpPanel;
    }



    /**
     * Handle any exception by logging.
     * @param thrown the thrown exception
     */
     private void handleException(Throwable thrown) {
        //
        // How to log exceptions depends on the application situation.
        // The current TraceRouter method used can be viewed as the worst case.
        //
        TraceRouter.println(1024, 
                            1, 
                            thrown.toString());
        thrown.printStackTrace();
    }



   /**
     * Loads the status icons, builds the content pane and sizes the dialog.
     */
     private void initializeActivationWindow() {
        try {
            // The icons must be loaded before any Start or Stop button is created, because the
            // button getters set the icon only once. A missing image skips the rest of the build,
            // since the catch below only logs it.
            URL activeImage = getClass().getResource("/active.gif");
            if (activeImage == null) {
                throw new FileNotFoundException(" resource file for active image isn't found.");
            }
            mRunningIcon = new ImageIcon(activeImage);

            URL inactiveImage = getClass().getResource("/inactive.gif");
            if (inactiveImage == null) {
                throw new FileNotFoundException(" resource file for inactive image isn't found.");
            }
            mStopedIcon = new ImageIcon(inactiveImage);

            setName(HELP_ID);
            // Closing the window runs the overridden dispose. Position and periodic settings are
            // therefore saved on every way out: Close, Escape and the window frame.
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setResizable(false);
            //title
            if (mSubsystemsVector.size() > 1) {
                setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION);
            }
            else {
                // Index 0 exists because setupDialog rejects an empty vector.
                Subsystem subsystem = (Subsystem)mSubsystemsVector.get(0);
                setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION + " - "+ subsystem.getLogicName());
            }
            // The single-subsystem pane has no tree. The root is then the subsystem itself,
            // already checked by getRootNode.
            if( mSubsystemsVector.size() == 1) { 
                setContentPane(getActivationContentPaneSubsystemSelected());
            }
            else {
                //select the first node of the tree by default:
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)getRootNode().children().nextElement();
                // With more than one subsystem the root always has at least one platform child, so
                // the first child exists.
                getSubsystemsTree().setSelectionPath(new TreePath(node.getPath()));
                setContentPane(getActivationContentPaneNoSubsystemSelected());
            }
            getUpPanel().setBorder(BorderFactory.createEtchedBorder());
            getBottomPanel().setBorder(BorderFactory.createEtchedBorder());

            //adjusting growable labels, which change their size:
            JLabel m=new JLabel();    //for measuring preferredSize of non-visual elements
            m.setIcon(mRunningIcon);
            m.setText(ExceptionProcessingActivationNLS.RUNNING);
            // Both status labels are sized for the running text with its icon, so switching
            // between running, stopped and blank does not shift the layout.
            getEEPStatusStringLabel().setPreferredSize(m.getPreferredSize());
            getPEPStatusStringLabel().setPreferredSize(m.getPreferredSize());
            //adjusting EEP-ScrollPane-Panel:
            JCheckBox widestCheckBox = null;
                                    
            // Think about if we can avoid this, because we are doing it once more - in computeControlsStates()!!
            int width = 0, newWidth = 0;
            JCheckBox tempCheck = null;
            int desiredScrollPaneWidth;
            //find maximum checkbox
            SubsystemForDisplaying subSystemForDisplay =(SubsystemForDisplaying)getRootNode().getFirstLeaf().getUserObject();
            // One subsystem's boxes are enough to find the width, because every real subsystem
            // gets the same event names. The first leaf is always a real subsystem, since each
            // middle node gets a child as soon as it is created.
            for (int i=0; i  < subSystemForDisplay.imEvent.size(); i++) {
                tempCheck = (JCheckBox)subSystemForDisplay.imEvent.get(i);
                newWidth = tempCheck.getPreferredSize().width;
                if (width < newWidth) {
                    width = newWidth;
                    widestCheckBox = tempCheck;
                }
            }
            // The width is measured with a marker appended, so the pane is wide enough once
            // computeControlsStates adds " *".
            if (widestCheckBox.getText().indexOf("*")== -1) {
                widestCheckBox = new JCheckBox(widestCheckBox.getText() + "  *");
            }
            // This leaves room for five rows. Example: a check box 23 pixels high gives (23 - 3) *
            // 5 + 5 = 105, which is capped to 100. At 21 pixels it gives 95.
            int desiredViewPortHeight = (new JCheckBox().getPreferredSize().height -3) *5 +5;    //5 events for control
            if( desiredViewPortHeight > 100)
                desiredViewPortHeight = 100;
            JPanel tempDisplay = new JPanel();    //for measuring sizes
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.insets = new java.awt.Insets(-2, 5, -3, 0);
            tempDisplay.add(widestCheckBox, gridBagConstraints2);
            // The vertical scroll bar width is added so the bar does not cover the widest name.
            desiredScrollPaneWidth = tempDisplay.getPreferredSize().width + (new JScrollBar(JScrollBar.VERTICAL)).getPreferredSize().width;
            getEEPEventsScrollPane().setPreferredSize(
                    new Dimension(
                        desiredScrollPaneWidth
                        , desiredViewPortHeight)
                );
            //Adjusting PEP-ThresholdCombobox + fill it with Threshold values:
            fillPEPThresholdComboBox();
            Dimension d = getPEPIntervalSecondsScrollableTextField().getPreferredSize();
                    DefaultListModel dlm=new DefaultListModel();
                    dlm.addElement("Nothing");
                // A one-row list gives the height of a single text line. The field gets that
                // height plus 3 pixels and keeps its own width.
                Dimension textHeight=new javax.swing.JList(dlm).getPreferredSize();
                getPEPIntervalSecondsScrollableTextField().setPreferredSize(new Dimension(d.width, textHeight.height+3));
                // here 3 is 'some' number to optically adjust better in the view.
            //Final packing dialog and displaying it:
            pack();
            // The size comes from the layout after pack, and the position from the saved model.
            // The dialog is not resizable, so this size stays.
            Dimension pref = getLayout().preferredLayoutSize(this);
            int dialogwidth = pref.width;
            int dialogheight = pref.height;
            // we set up here fixed size for the dialog
            setBounds( mDialogModel.getX(), mDialogModel.getY(), dialogwidth, dialogheight );
        }//end of outer try.
        catch (Throwable theException) {
            handleException(theException);
        }
    }


    
    /** 
     * Method initializeNodes() computes the state of theNode and of its middle nodes from
     * the states of their children: 0 if no child is selected, 2 if all children are
     * selected and 1 otherwise.
     * @param  theNode     node to process. 
     */
    private void initializeNodes(DefaultMutableTreeNode theNode) {
        // A leaf keeps its own state. This also covers the single-subsystem root, which has no
        // children.
        if (theNode.isLeaf()) {
            return;
        }
               
        //first initializing the middle nodes below this node.
        Enumeration childNodes = theNode.children();
        // Middle nodes below are computed first, so their states are current when this node sums
        // them up. Real subsystems are leaves and keep the state the user set.
        while (childNodes.hasMoreElements()) {
            DefaultMutableTreeNode  childNode = (DefaultMutableTreeNode)childNodes.nextElement();
            SubsystemForDisplaying  subsystemForDisplaying = (SubsystemForDisplaying)childNode.getUserObject();
            if (!subsystemForDisplaying.imIsSubsystem) {
                initializeNodes(childNode);
            }
        }
        int startNumber = 0;
        int nodesAmount = theNode.getChildCount();
        Enumeration childNodes2 = theNode.children();
        while (childNodes2.hasMoreElements()) {
           DefaultMutableTreeNode  childNode = (DefaultMutableTreeNode)childNodes2.nextElement();
           SubsystemForDisplaying  childNodeDisplaying = (SubsystemForDisplaying)childNode.getUserObject();
           if (childNodeDisplaying.imState == 2) {
                // Each checked child adds 5 and each partly checked child adds 2. The sum equals 5
                // times the child count only when every child is checked, and it is 0 only when
                // none is. Example: three children in states 2, 2 and 0 give 10, not 15, so this
                // node becomes 1. Three children in state 2 give 15, so it becomes 2.
                startNumber = 5+startNumber;
           }
           else if (childNodeDisplaying.imState==1) {
                startNumber = 2+startNumber;
           }
        }
        SubsystemForDisplaying subsystemForDisplaying1 = (SubsystemForDisplaying)(theNode.getUserObject());
        if (startNumber == 0) {
            subsystemForDisplaying1.imState = 0;
        }
        else if (startNumber == nodesAmount*5) {
            subsystemForDisplaying1.imState = 2;
        }
        else {
            subsystemForDisplaying1.imState = 1;
        }
        TraceRouter.println(            
            1024, 
            5, 
            "Node initialized: " +subsystemForDisplaying1.imName+ ".state = " +subsystemForDisplaying1.imState
        );
    }//end of initializeNodes.




    /**
     * In any time we fire up completely new updating of Activation dialog
     * check here all corresponding buttons and controls on their 'Enable' property.
     * We check here what Enable and Disable and how show it in the view.
     *
     */
    private void refreshDialog(int parameter) {
        //which is important: 1)State of tree itself (if we select or clicked on node) ;
        //and: 2)the tree shows children's states(only leaves/subsystems shows checked if they monitor).
        //When update tree : first update: 1. Middle-Nodes(depending on 2) 
        //and second update: 2. Subsystems(leaves of tre) - depending on 1.
        if ((REFRESH_TREE & parameter) > 0) {
            // This runs only when the REFRESH_TREE bit is set. Button handlers and statusChanged
            // pass 0, which only recomputes buttons and events; only tree clicks pass the flag.
            Enumeration enumOfAllNodeOfTree = getRootNode().breadthFirstEnumeration();
            while (enumOfAllNodeOfTree.hasMoreElements()) {
               DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
               SubsystemForDisplaying subsystemForDisplaying = (SubsystemForDisplaying)(node.getUserObject());
               DefaultMutableTreeNode selectedNode = getTreeNodeBySubsystemForDisplaying(subsystemForDisplaying);
               getTreeCellController().setStateOf(selectedNode,subsystemForDisplaying.imState);
            }
        }
        // We need SwingUtilities.invoke(later) - to be sure, repainting will be finished,
        // when updating buttons happens. Otherwise sometimes controls components get enabled 
        // before repainting just finished.
        Runnable r =
            new Runnable()
            {
                public void run()
                {
                    computeControlsStates();
                }
            };
        // This is deferred to the event queue so the buttons are computed after the pending tree
        // repaint rather than during it.
        SwingUtilities.invokeLater(r);
    }    //end of method refreshDialog(int).





     /**
     * setupDialog() configures controller, threshold sets and subsystems
     * and builds the dialog. Must be invoked before this dialog becomes visible.
     *
     * @param theModelManager         manager of the threshold sets shown in the threshold combobox.
     * @param theExeptionController   Controller for this running service.
     * @param theSubsystemsVector     subsystems, previously selected by user.
     * @param theMetaData             metaData (for Demo-mode)
     * @throws IllegalArgumentException  If model manager or controller is null or no subsystems are passed.
     */
    public void setupDialog(   
                                    ThresholdConfigurationModelManager theModelManager,
                                    ExceptionController theExeptionController,
                                    Vector theSubsystemsVector, 
                                    HashMap theMetaData) throws IllegalArgumentException 
    {
        try {
            // A new model is used when nothing is saved or the saved object has another type.
            Object o = PersistenceHandler.getPersistentObject("ExceptionProcessing", 
                                                                                    "ExceptionProcessingActivationDialog");
            if (o != null && o instanceof ExceptionProcessingActivationModel) 
            {
               mDialogModel = (ExceptionProcessingActivationModel) o;
            }
            else
            {
                
                mDialogModel = new ExceptionProcessingActivationModel(); //the Model contains a number of initial values
            }

            mIntervalSeconds = mDialogModel.getIntervalSeconds();
            mIsUserExit = mDialogModel.isUserExit();
            if (theModelManager != null &&  theModelManager instanceof ThresholdConfigurationModelManager) {//Threshold-Combobox...
                if (theExeptionController != null &&  theExeptionController instanceof ExceptionController) {//controller
                    // Demo mode is switched on by a true DEMO_MODE entry or by the system property
                    // isDemo set to "true".
                    if (theMetaData != null && theMetaData.get("DEMO_MODE") != null  && ((Boolean)theMetaData.get("DEMO_MODE")).booleanValue()) {//DEMO-mode
                        mIsDemoMode = true;
                    }
                    if ("true".equals(System.getProperty("isDemo"))) {//DEMO-mode
                        mIsDemoMode = true;
                    }
                    if (mIsDemoMode) {
                        //in DEMO_MODE take all subsystems known to the controller:
                        theSubsystemsVector = new Vector();
                        // Demo mode ignores the passed subsystems and takes all those the
                        // controller knows. If it knows none, the empty check below rejects the
                        // call.
                        ArrayList allSubsystems = theExeptionController.getSubsystems();
                        for (int counter = 0; counter < allSubsystems.size(); counter++) {
                            theSubsystemsVector.add(allSubsystems.get(counter));
                        }
                    }
                    if ( theSubsystemsVector !=  null &&  theSubsystemsVector.size() !=0) {//passed subsystems
                        // The threshold sets are copied into a list so the combo box can be filled
                        // by index.
                        ListIterator lit = theModelManager.getAllThresholdConfigurationsAsList();
                        //createing mThdCfgModelsArrayList:
                        mThdCfgModelsArrayList = new ArrayList();
                        while( lit.hasNext() ) {
                            mThdCfgModelsArrayList.add(lit.next());
                        }
                        //OK - we can safely make assignments now:
                        mExcController = theExeptionController;
                        mSubsystemsVector = theSubsystemsVector;
                        // Order matters. The tree built here reads mExcController and
                        // mSubsystemsVector. Buttons are computed only once the tree exists, and
                        // listeners are added last so building fires no handler.
                        initializeActivationWindow();
                        computeControlsStates();
                        addAllListeners(null);
                    }
                    else {
                        // mDialogModel and the interval and user-exit fields are already set when
                        // this is thrown.
                        throw new IllegalArgumentException ("No subsystems passes.");
                    }
                }
                else {
                    throw new IllegalArgumentException ("No or wrong exception controller passes.");
                }
            }
            else {
                throw new IllegalArgumentException ("No or wrong ThresholdConfigurationModelManager passes.");
            }
        }
        //IllegalArgumentException is passed on to the caller:
        catch (IllegalArgumentException argumentException) {
            throw argumentException;
        }
        //any other Throwable is only logged
        catch (Throwable theException) {
            // Any other failure leaves the dialog partly built and is only logged.
            handleException(theException);
        }
    }//end of method setupDialog.



    /** 
     * Filling combobox - list of threshold in the panel.
     * This panel appears when we select any subsystem.
     */
    private void fillPEPThresholdComboBox() {
        JComboBox threshComboBox = getPEPThresholdsCombobox();
        // mThdCfgModelsArrayList must already be filled, which setupDialog does before building
        // the window.
        for (int i=0; i < mThdCfgModelsArrayList.size(); i++) {
            threshComboBox.addItem((Object)mThdCfgModelsArrayList.get(i));
        }
        
        int index = mDialogModel.getThresholdsSelectedItem();
        // A saved index beyond the current list is ignored. The first threshold set added then
        // stays selected.
        if(index < mThdCfgModelsArrayList.size()) {
            getPEPThresholdsCombobox().setSelectedIndex(index);
        }
        
    }    //End of method fillPEPThresholdComboBox




    /**
     * The EventHandler is "heart" of this dialog.
     * It listens to all changes,states,ect. and reactes on them.
     */
    private class EventHandler implements ActionListener, ChangeListener, ExceptionControllerListener, 
                                                                                KeyListener, TreeModelListener, WindowListener 
    {
        //Previous selected or checked nodes in tree. To find out if we clicked on new, 
        //or old selected nodes indeed.
        DefaultMutableTreeNode imPreviousSelectedNode = new DefaultMutableTreeNode();
        /**
         * These fresh nodes never equal a tree node, so the first click always counts as a new
         * node.
         */
        DefaultMutableTreeNode imPreviousClickedNode  = new DefaultMutableTreeNode();
                                                                                
    /**
     * This method is called every time you click on a button:
     * CloseButton -> dispose() will be invoked - dialog will close itself.
     * @param theEvent    ActionEvent to be processed.
     */
        //ActionListener
        public void actionPerformed(ActionEvent theEvent) {
            // Only buttons are handled here; keys and window events arrive through their own
            // methods.
            if (!(theEvent.getSource() instanceof JButton)) {
                return;
            }
            // The enumeration is created once, and each branch below walks it at most once. After
            // any Start or Stop, refreshDialog(0) recomputes only buttons and events; tree states
            // stay unchanged.
            Enumeration enumOfAllNodeOfTree = getRootNode().breadthFirstEnumeration();
            // I. "Close" and "Help" events:
            if (theEvent.getSource() == ivjCloseButton) {
                dispose();//Closes the dialog.
                return;
            }
            else if (theEvent.getSource() == ivjHelpButton) {
                getPanelHelp();
                return;
            }
            // II. Events for EEP and PEP Start and Stop buttons:
            else if (theEvent.getSource() == ivjEEPStartButton) {
                while (enumOfAllNodeOfTree.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
                    SubsystemForDisplaying subsystemForDisplaying = (SubsystemForDisplaying)(node.getUserObject());
                    // tests if the event processing can be started 
                    if (subsystemForDisplaying.imIsSubsystem && subsystemForDisplaying.imState==2 && subsystemForDisplaying.imIsEEPRunnable) {
                        // Only checked real subsystems that can start are acted on. In real mode
                        // the flags are left to statusChanged, which also resets the wait cursor;
                        // demo mode flips them here.
                        if (mIsDemoMode) {
                            subsystemForDisplaying.imIsEEPRunnable = false;
                            subsystemForDisplaying.imIsEEPStopable = true;
                        }
                        else {
                            setWaitMousePointer(true);
                            mExcController.startEventProcessing(subsystemForDisplaying.imSubsystem);
                        }
                        TraceRouter.println(
                            1024,
                            5,
                            "Attempt to Start EEP for " +  subsystemForDisplaying.imName
                        );
                    }
                }
                // Focus moves to the opposite button, the one enabled once the state flips.
                getEEPStopButton().requestFocus();
            }
            else if (theEvent.getSource() == ivjEEPStopButton) {
                while (enumOfAllNodeOfTree.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
                    SubsystemForDisplaying subsystemForDisplaying = (SubsystemForDisplaying)(node.getUserObject());
                    // tests if the event processing can be stopped
                    if (subsystemForDisplaying.imIsSubsystem && subsystemForDisplaying.imState==2 && subsystemForDisplaying.imIsEEPStopable) {
                        if( mIsDemoMode) {
                            subsystemForDisplaying.imIsEEPRunnable = true;
                            subsystemForDisplaying.imIsEEPStopable = false;
                        }
                        else {
                        
                            setWaitMousePointer(true);
                            // The two flags are the reverse of those passed by the periodic Stop
                            // branch.
                            mExcController.stopProcessing(subsystemForDisplaying.imSubsystem, false,true);
                        }
                        TraceRouter.println(
                            1024,
                            5,
                            "Attempt to Stop EEP for " +  subsystemForDisplaying.imName
                        );
                    }
                }
                getEEPStartButton().requestFocus();
            }
            else if (theEvent.getSource() == ivjPEPStartButton) {
                while (enumOfAllNodeOfTree.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
                    SubsystemForDisplaying subsystemForDisplaying = (SubsystemForDisplaying)(node.getUserObject());
                    // tests if the periodic processing can be started 
                    if (subsystemForDisplaying.imIsSubsystem && subsystemForDisplaying.imState==2 && subsystemForDisplaying.imIsPEPRunnable) {
                        //get data for PEP.
                        mIntervalSeconds = getPEPIntervalSecondsScrollableTextField().getValue();
                        // The same field values are read for every subsystem, so all of them get
                        // the same interval, user exit and threshold set.
                        mIsUserExit = getPEPUserExitCheckBox().isSelected();
                        ThresholdConfigurationModel selectedThdCfgModel = (ThresholdConfigurationModel) getPEPThresholdsCombobox().getSelectedItem();
                        // Without a threshold set the whole handler returns. Nothing is started,
                        // because the selection is checked before the first start; focus goes to
                        // the combo box and the buttons are not refreshed.
                        if (selectedThdCfgModel == null) {
                            getPEPThresholdsCombobox().requestFocus();
                            MessageBox messageBox = new MessageBox();
                            messageBox.showMessageBox(4012);    //"No theshold set has been selected."
                            return;
                        }
                        if (mIsDemoMode) {
                            subsystemForDisplaying.imIsPEPRunnable = false;
                            subsystemForDisplaying.imIsPEPStopable = true;
                        }
                        else {
                            
                            setWaitMousePointer(true);
                            try {
                                mExcController.startPeriodicProcessing(subsystemForDisplaying.imSubsystem, 
                                                                                    selectedThdCfgModel, 
                                                                                    mIntervalSeconds, 
                                                                                    mIsUserExit
                                                                                );
                            }
                            catch (PMException theException) {
                                // A failed start resets the cursor and shows the error. The loop
                                // continues with the remaining subsystems, and the trace line is
                                // still written.
                                setWaitMousePointer(false);
                                MessageBox messageBox = new MessageBox();
                                messageBox.showMessageBox(theException.getErrorID());
                            }
                        }
                        TraceRouter.println(
                            1024,
                            5,
                            "Attempt to Start PEP for " +  subsystemForDisplaying.imName + 
                            ". Interval Seconds: " + mIntervalSeconds +
                            ". User Exit: " + mIsUserExit  +
                            " Threshold set: " + selectedThdCfgModel.getThresholdName()
                        );
                    }
                }
                getPEPStopButton().requestFocus();
            }
            else if (theEvent.getSource() == ivjPEPStopButton) {
                while (enumOfAllNodeOfTree.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumOfAllNodeOfTree.nextElement();
                    SubsystemForDisplaying subsystemForDisplaying = (SubsystemForDisplaying)(node.getUserObject());
                    // tests if the periodic processing can be stopped

                    if (subsystemForDisplaying.imIsSubsystem && subsystemForDisplaying.imState==2 && subsystemForDisplaying.imIsPEPStopable) {
                        if( mIsDemoMode) {
                            subsystemForDisplaying.imIsPEPRunnable = true;
                            subsystemForDisplaying.imIsPEPStopable = false;
                        }
                        else {
                            
                            setWaitMousePointer(true);
                            mExcController.stopProcessing(subsystemForDisplaying.imSubsystem, true,false);
                        }
                        TraceRouter.println(
                            1024,
                            5,
                            "Attempt to Stop PEP for " +  subsystemForDisplaying.imName
                        );
                    }
                }
                getPEPStartButton().requestFocus();
            }
            //update Activation Dialog:
            refreshDialog(0);
        }    //end of method actionPerformed.
    /**
     * ChangeListener which is invoked if we click in Subsystems-Tree(checkboxes or selection)
     *
     * @param theEvent    ChangeEvent to be processed.
     */
        //ChangeListener
        public void stateChanged(ChangeEvent theEvent) {
            try {
                DefaultMutableTreeNode clickedNodeInTree = (DefaultMutableTreeNode)(theEvent.getSource());
                SubsystemForDisplaying subsystemForDisplaying = (SubsystemForDisplaying)(clickedNodeInTree.getUserObject());
                int newState = getTreeCellController().getStateOf(theEvent.getSource());
                // Both halves reduce to the new state differing from the stored one. A
                // notification that repeats the current state is ignored, whether or not the same
                // node was clicked before.
                if ( (!(imPreviousClickedNode.equals(clickedNodeInTree))  &&  newState != subsystemForDisplaying.imState) ||
                       (imPreviousClickedNode.equals(clickedNodeInTree)  &&  newState != subsystemForDisplaying.imState)
                    )                 
                {
                    TraceRouter.println(
                        1024,
                        5,
                        "ChangeListener:: stateChanged() " +  subsystemForDisplaying.imName + " New state: " + newState 
                    );
                    subsystemForDisplaying.imState = newState;
                    //if we selected middle-node (non-leaf) - registrate this also in under-nodes:
                    if (!subsystemForDisplaying.imIsSubsystem) {
                        // A middle node pushes its new state to every descendant.
                        setStateOfAllChildren(subsystemForDisplaying,newState);
                    }
                    // Order matters. The descendants of the clicked node were overwritten just
                    // above. Only then are all middle nodes recomputed bottom-up from the root, so
                    // the ancestors show 0, 1 or 2 to match their new children.
                    initializeNodes(getRootNode());      //refreshing all nodes of a tree.
                    //update Activation Dialog please:
                    imPreviousClickedNode = clickedNodeInTree;
                    // The selection follows the clicked node, so the tree shows which node was
                    // just changed.
                    getSubsystemsTree().setSelectionPath(new TreePath(clickedNodeInTree.getPath()));
                    // REFRESH_TREE makes refreshDialog push every node's imState into the cell
                    // controller, so the recomputed parent and child states become visible.
                    refreshDialog(REFRESH_TREE);
                }
            }
            catch (Throwable theException) {
                handleException(theException);
            }
        }
        //ExceptionControllerListener
    /**
     * errorHappened() is invoked by ExceptionController when errorHappened.
     *
     * @param theSubsystem   Subsystem which caused this error.
     * @param theError  Exception or Error of Exceptions.
     */
        public boolean errorHappened(Subsystem theSubsystem, Throwable theError) {
            TraceRouter.println(
                1024,
                1,
                "ExceptionControllerListener:: errorHappened() Subsystem: " +  theSubsystem.getLogicName() + " Error: " + theError
            );
            return true;
        }
    /**
     * eventExceptionsOccurred() is invoked when event exceptions occurred for a subsystem.
     * The notification is only traced here.
     *
     * @param theSubsystem   Subsystem for which we pass this information.
     * @param theWhen        When changes occured.
     * @param theExceptions  ArrayList with exceptions objects.
     */
        public void eventExceptionsOccurred(Subsystem theSubsystem, TODCounter theWhen, ArrayList theExceptions) {
            TraceRouter.println(
                1024,
                1,
                "ExceptionControllerListener:: eventExceptionsOccurred() Subsystem: " +  theSubsystem.getLogicName() + " When: " + theWhen + " Error records: " + theExceptions
            );
        }
    /**
     * indicatorChanged() is invoked when the running state of event or periodic tasks changed.
     * The notification is only traced here.
     *
     * @param eventTaskRunning  boolean. False if not a single subsystem runs event task(EEP monitor).
     * @param periodicTaskRunning  boolean. False if not a single subsystem runs periodic task(PEP monitor).
     */
        public void indicatorChanged(boolean eventTaskRunning, boolean periodicTaskRunning) {
            TraceRouter.println(
                1024,
                1,
                "ExceptionControllerListener:: indicatorChanged() Event: " +  eventTaskRunning + " Periodic: " + periodicTaskRunning
            );
        }
    /**
     * perodicExceptionsOccurred() is invoked when the PEP monitor for a subsystem found threshold exceptions.
     * The notification is only traced here.
     *
     * @param theSubsystem  Subsystem to be processed. 
     * @param theExceptions  Array with exceptions
     */
        public void periodicExceptionsOccurred(Subsystem theSubsystem, ArrayList theExceptions) {
            TraceRouter.println(
                1024,
                1,
                "ExceptionControllerListener:: periodicExceptionsOccurred() Subsystem: " +  theSubsystem.getLogicName() + " Error records: " + theExceptions
            );
        }
    /**
     * perodicExceptionsOccurred() is invoked for a subsystem whose data were collected at theWhen point of time.
     * The notification is only traced here.
     *
     * @param theSubsystem   Subsystem the data were collected for.
     * @param theWhen        When we last got this data.
     * @param theExceptions  Exceptions occurred while periodic processing.
     */
        public void periodicExceptionsOccurred(Subsystem theSubsystem, TODCounter theWhen, ArrayList theExceptions) {
            TraceRouter.println(
                1024,
                1,
                "ExceptionControllerListener:: periodicExceptionsOccurred() Subsystem: " +  theSubsystem.getLogicName() + " When: " + theWhen + " Error records: " + theExceptions
            );
        }
    /**
     * perodicExceptionsOccurred() is invoked when the PEP monitor for a subsystem found threshold exceptions.
     * The notification is only traced here.
     *
     * @param theSubsystem   Subsystem whose data were processed.
     * @param theWhen        When we last got this data.
     * @param theExceptions  Array with exceptions.
     * @param theThresholdSet  Threshold set which was used to process theExceptions
     * @param theInterval  Time interval the threshold is applied for
     */
        public void periodicExceptionsOccurred( Subsystem theSubsystem, TODCounter theWhen, ArrayList theExceptions, ThresholdConfigurationModel theThresholdSet,
                long theInterval) {
            TraceRouter.println(
                1024,
                1,
                "ExceptionControllerListener:: periodicExceptionsOccurred() Subsystem: " +  theSubsystem.getLogicName() + " When: " + theWhen + " Error records: " + theExceptions
            );
        }
    /**
     * statusChanged() is invoked when status of event or periodic tasks changed for subsystem.
     * We show only Enabled/Disabled state for buttons as result. 
     *
     * @param theSubsystem         Subsystem for which we pass this information.
     * @param thePeriodicAutomatic Periodic automatic mode (not used here).
     * @param theSubsystemStatus       Status for subsystem.
     */
        public void statusChanged(Subsystem theSubsystem, boolean thePeriodicAutomatic, HashMap theSubsystemStatus) {
             // The lookup is by logic name. Subsystems not shown in this dialog are ignored.
             SubsystemForDisplaying subsystemForDisplaying = getSubsystemForDisplayingBySubsystem(theSubsystem);
             if (subsystemForDisplaying == null) return;
             // A group or label node with the same name can be found first, and the update is then
             // dropped. The map must hold a Boolean under EVENTRUNNING, and also under
             // PERIODICRUNNING for z/OS subsystems.
             if (!subsystemForDisplaying.imIsSubsystem) return;
             //Collect info for EEP Start and Stop buttons.
             subsystemForDisplaying.imIsEEPStopable = ( (Boolean) theSubsystemStatus.get("EVENTRUNNING")).booleanValue();
             subsystemForDisplaying.imIsEEPRunnable = !subsystemForDisplaying.imIsEEPStopable;
             //Collect info for PEP Start and Stop buttons.
             //The PERIODICRUNNING data is available only on z/OS:
             if (subsystemForDisplaying.imSubsystem.isZOS()) {
                 subsystemForDisplaying.imIsPEPStopable = ( (Boolean) theSubsystemStatus.get("PERIODICRUNNING")).booleanValue();
                 subsystemForDisplaying.imIsPEPRunnable = !subsystemForDisplaying.imIsPEPStopable;
             }
             else {//if NOT z/OS:
                 subsystemForDisplaying.imIsPEPStopable = false;
                 subsystemForDisplaying.imIsPEPRunnable = false;
             }
             TraceRouter.println(
                1024,
                5,
                "ExceptionControllerListener:: statusChanged() " +  theSubsystem.getLogicName() +
                            " isEEPRunnable: " + subsystemForDisplaying.imIsEEPRunnable +
                            " isEEPStopable: " + subsystemForDisplaying.imIsEEPStopable +
                            " isPEPRunnable: " + subsystemForDisplaying.imIsPEPRunnable +
                            " isPEPStopable: " + subsystemForDisplaying.imIsPEPStopable
            );
            //update Activation Dialog:
            refreshDialog(0);
            // This resets the wait cursor set by the Start and Stop handlers.
            setWaitMousePointer(false);
        }


        public void keyPressed(java.awt.event.KeyEvent keyEvent) {
            // F1 opens help. Escape closes through dispose, so settings are saved just as on
            // Close.
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.VK_F1:
                    getPanelHelp();
                    break;
                case KeyEvent.VK_ESCAPE:
                    dispose();
                    break;
                default:
                    break;
            }
        }
    
        
        public void keyReleased(java.awt.event.KeyEvent keyEvent) {
        }

        
        public void keyTyped(java.awt.event.KeyEvent keyEvent) {
        }


        //TreeModelListener
        public void treeNodesChanged(TreeModelEvent e) {
            DefaultMutableTreeNode node;
            node = (DefaultMutableTreeNode)(e.getTreePath().getLastPathComponent());
            TraceRouter.println(
                1024,
                1,
                "treeNodesChanged: " + node.getUserObject()
            );
        }


        public void treeNodesInserted(TreeModelEvent e) {
            DefaultMutableTreeNode node;
            node = (DefaultMutableTreeNode)(e.getTreePath().getLastPathComponent());
            TraceRouter.println(
                1024,
                1,
                "treeNodesInserted: " + node.getUserObject()
            );
        }


        public void treeNodesRemoved(TreeModelEvent e) {
            DefaultMutableTreeNode node;
            node = (DefaultMutableTreeNode)(e.getTreePath().getLastPathComponent());
            TraceRouter.println(
                1024,
                1,
                "treeNodesRemoved: " + node.getUserObject()
            );
        }


        public void treeStructureChanged(TreeModelEvent e) {
            DefaultMutableTreeNode node;
            node = (DefaultMutableTreeNode)(e.getTreePath().getLastPathComponent());
            TraceRouter.println(
                1024,
                1,
                "treeStructureChanged: " + node.getUserObject()
            );
        }


        //WindowListener
        public void windowActivated(java.awt.event.WindowEvent windowEvent) {
        }

        
        public void windowClosed(java.awt.event.WindowEvent windowEvent) {
        }

        
        public void windowClosing(java.awt.event.WindowEvent windowEvent) {
        }
        
        
        public void windowDeactivated(java.awt.event.WindowEvent windowEvent) {
        
        }
        
        
        public void windowDeiconified(java.awt.event.WindowEvent windowEvent) {
        
        }
        
        
        public void windowIconified(java.awt.event.WindowEvent windowEvent) {
        
        }


        public void windowOpened(java.awt.event.WindowEvent windowEvent) {
            // Enter activates Close. The tree exists only when several subsystems are shown;
            // otherwise focus goes to the first enabled EEP button, and failing that to Close.
            getRootPane().setDefaultButton(getCloseButton());
            if (ivjSubsystemsTree !=  null) {
                ivjSubsystemsTree.requestFocus();
            }
            else if ( getEEPStartButton().isEnabled()) {
                ivjEEPStartButton.requestFocus();
            }
            else if ( getEEPStopButton().isEnabled()) {
                ivjEEPStopButton.requestFocus();
            }
            else {
                getCloseButton().requestFocus();
            }
        }

    }    //end of class EventHandler.



}
