/*
 * A dialog for starting and stopping two kinds of exception processing, labelled EEP and PEP, on a
 * chosen set of subsystems through an ExceptionController. setupDialog checks its arguments, loads
 * the stored dialog settings, builds a tree of SubsystemForDisplaying nodes and lays out the
 * window. After that, the shared EventHandler drives everything. Tri-state clicks in the tree
 * change node states. Button presses send start or stop requests to the controller. The
 * controller's status callbacks rewrite each node's runnable and stoppable flags, and every change
 * ends in computeControlsStates, which enables buttons and sets the status labels from the checked
 * subsystems. dispose saves the position and PEP settings for the next opening.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.model.ExceptionProcessingDialogModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.text.ScrollableTextField;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * One instance serves one opening of the dialog. The constructors only pass through to PMDialog,
 * and setupDialog must run before the dialog is shown, because it sets the model, the controller
 * and the subsystem list that the lazy getters read.
 */
public class ExceptionProcessingActivation extends PMDialog
{
  																							// constants
  private final String HELP_ID = "excep_activationDlg";

  																							// GUI - controls
  private JPanel activationContentPane = null;
  /**
   * Every control field starts null and is created on first use by its getter, so building any
   * panel also creates the controls inside it.
   */
  private JPanel upPanel = null;
  private JButton eepStartButton = null;
  private JButton eepStopButton = null;
  private JLabel eepTitleLabel = null;
  private JLabel eepStatusTitleLabel = null;
  private JLabel eepSatusStringLabel = null;
  private JScrollPane eepEventsScrollPane = null;
  private JPanel eepEventsPanel = null;
  private JPanel bottomPanel = null;
  private JButton pepStartButton = null;
  private JButton pepStopButton = null;
  private JLabel pepTitleLabel = null;
  private JLabel pepStatusTitleLabel = null;
  private JLabel pepSatusStringLabel = null;
  private JComboBox pepThresholdsCombobox = null;
  private JLabel pepIntervalSecondsLabel = null;
  private ScrollableTextField pepIntervalSecondsScrollableTextField = null;
  private JLabel pepUserExitLabel = null;
  private JCheckBox pepUserExitCheckBox = null;
  private JList pepIntervalSecondsList = null;
  private JPanel buttonsPanel = null;
  private JButton helpButton = null;
  private JButton closeButton = null;
  private JLabel activationLabel = null;
  private JLabel subsystemsLabel = null;
  private JScrollPane subsystemsScrollPane = null;
  private JTree subsystemsTree = null;

  /**
   * A single cell controller is the tree's renderer, its editor and the source of the ChangeEvents
   * for checkbox clicks. removeAllListeners depends on getting the same instance back.
   */
  private TriStateTreeCellController treeCellController = null;

  /**
   * Both icons are loaded at the start of initializeActivationWindow. The start and stop button
   * getters copy whichever icon is loaded when the button is first built, so a button built before
   * that shows no icon.
   */
  private ImageIcon runningIcon = null;
  private ImageIcon stopedIcon = null;

  /**
   * One handler object is added to every source, which is what lets removeAllListeners detach it
   * from each source with the same reference.
   */
  private EventHandler eventHandler = new EventHandler();									  // event handler

  /**
   * Set by setupDialog before the tree is built, because every SubsystemForDisplaying built for a
   * real subsystem asks this controller for its processing status.
   */
  private ExceptionController controller = null;
  /**
   * Holds the threshold configurations in the manager's order, and that order decides the combo
   * box indices that are stored as the selected item.
   */
  private ArrayList thresholdConfigurationModels = null;
  /**
   * When this list holds exactly one subsystem, the dialog uses the single-column layout with no
   * tree and that subsystem is preset as checked; otherwise the tree layout is used.
   */
  private Vector subsystems = null;

  /**
   * Every node in the tree carries a SubsystemForDisplaying as its user object, and the casts in
   * each traversal rely on that.
   */
  private DefaultMutableTreeNode rootNode = null;
  private DefaultTreeModel treeModel = null;

  /**
   * Both start from the stored dialog model and are overwritten with the control values each time
   * a PEP start is handled. In demo mode each real-subsystem node built also overwrites them with
   * random values.
   */
  private int intervalSeconds = 0;
  private boolean userExit = false;

  /**
   * When true, start and stop only flip the local flags and make no controller calls, and the
   * subsystems' statuses and event selections are random.
   */
  private boolean isDemoMode = false;
  private Random rndGenerator = new Random();



  /**
   * Bit flag tested with a bitwise AND in refreshDialog; passing 0 skips the tree update and only
   * recounts the controls.
   */
  private final int REFRESH_TREE = 1;
  /**
   * Either the object stored under the persistence keys or a new default model. It feeds the
   * initial control values and receives them back in dispose.
   */
  private ExceptionProcessingDialogModel dialogModel;
  /**
   * Set to this in setupDialog; the EventHandler uses it to switch the wait mouse pointer on
   * before controller calls and off when a status change arrives.
   */
  private ExceptionProcessingActivation exceptionProcessingActivation = null;
  /**
   * Ensures the handler is added to each source only once; adding it twice would deliver every
   * event twice.
   */
  private boolean isFirstListenersInitialization = true;


/**
 * Plain pass-through constructors; none of them builds any controls.
 */
public ExceptionProcessingActivation() {
	super();
}


public ExceptionProcessingActivation(JFrame owner) {
	super(owner);
}


public ExceptionProcessingActivation(JFrame owner, java.lang.String title) {
	super(owner, title);
}


public ExceptionProcessingActivation(JFrame owner, java.lang.String title, boolean modal) {
	super(owner, title, modal);
}


/**
 * The flag is cleared before anything is added, so the nested call with the content pane's
 * children finds it false and returns at once. Any later call also does nothing.
 */
private void addAllListeners(Component[] components)
{
  if(isFirstListenersInitialization){
  	isFirstListenersInitialization = false;

  	getTreeCellController().addChangeListener(eventHandler);
  	getTreeModel().addTreeModelListener(eventHandler);											// add listener to the tree model
  	getEEPStartButton().addActionListener(eventHandler);										// add listeners to the CONTROLS
   	getEEPStopButton().addActionListener(eventHandler);
	getPEPStartButton().addActionListener(eventHandler);
	getPEPStopButton().addActionListener(eventHandler);
	getCloseButton().addActionListener(eventHandler);
	getHelpButton().addActionListener(eventHandler);
   	// The controller's status callbacks are what keep the runnable and stoppable flags current
   	// after a start or stop request outside demo mode.
   	controller.addListener(eventHandler);														// add listener to the CONTROLLER

  	addAllListeners(getContentPane().getComponents());
  }
}


private void blabla()
{
}


/**
 * Rebuilds the button and label state from the tree. It walks every node breadth first and looks
 * only at real subsystem nodes whose state is 2, counting how many can be started and stopped for
 * each section and merging their event checkboxes. Example: three checked subsystems, two with EEP
 * running and one stopped, give an EEP runnable count of 1 and a stoppable count of 2, so both EEP
 * buttons are enabled and the status label is blank.
 */
private void computeControlsStates()
{
  int eepCheckedSubsystems = 0;													// variables to EEP section
  int eepUnCheckedSubsystems = 0;
  int eepPartCheckedSubsystems = 0;
  int pepCheckedSubsystems = 0;													// variables to PEP section
  int pepUnCheckedSubsystems = 0;
  int pepPartCheckedSubsystems = 0;
  int activatedSubsystemCount = 0;												// general information
  int eepRunnableCount = 0;
  int eepStopableCount = 0;
  int pepRunnableCount = 0;
  int pepStopableCount = 0;

  Enumeration enumeration = getRootNode().breadthFirstEnumeration();
  SubsystemForDisplaying subsystemForDisplaying = null;
  DefaultMutableTreeNode node = null;
  JCheckBox checkbox = null;
  JCheckBox tempCheckbox = null;
  // Holds fresh checkbox copies rather than the ones owned by the nodes, because adding a Swing
  // component to the events panel would remove it from any parent it already had.
  ArrayList events = new ArrayList();

  while(enumeration.hasMoreElements()) {											// has tree activated subsystems?
	node = (DefaultMutableTreeNode) enumeration.nextElement();
	subsystemForDisplaying = (SubsystemForDisplaying) node.getUserObject();

	// Group and collection nodes are skipped here; only their checked member subsystems count, and
	// those nodes have no event list to read.
	if((subsystemForDisplaying.isSubsystem) && (subsystemForDisplaying.state == 2)){	// 2 = checked
	  activatedSubsystemCount++;												// increase activated subsystems count;
	  if(subsystemForDisplaying.isEEPRunnable)									// increase runnable EEP subsystems count;
		eepRunnableCount++;
	  if(subsystemForDisplaying.isEEPStopable)									// increase stopable EEP subsystems count;
		eepStopableCount++;

	  // The first checked subsystem found sets the captions and selections. A copy is made of each
	  // of its event checkboxes, disabled, on the window background.
	  if(events.size() == 0){													// first EventCheckBoxes processing
		for(int i = 0; i < subsystemForDisplaying.event.size(); i++){
		  tempCheckbox = (JCheckBox) subsystemForDisplaying.event.get(i);
		  checkbox = new JCheckBox(tempCheckbox.getText(), tempCheckbox.isSelected());
		  checkbox.setBackground(SystemColor.window);						// GUI
		  checkbox.setEnabled(false);
		  events.add(checkbox);
		}
	  } else {																	// next EventCheckBoxes processing
		// Each later checked subsystem is compared index by index. This is valid because every
		// subsystem builds its events from the same ordered name list. Where the selections
		// differ, the caption gets " *" and the box is shown selected. Example: box 3 unselected
		// in the first subsystem and selected in the second becomes "caption *", selected.
		for(int i = 0; i < events.size(); i++){
		  checkbox = (JCheckBox) events.get(i);

		  // A box already marked as mixed is not compared again, so the marker is appended only
		  // once however many subsystems differ.
		  if(checkbox.getText().indexOf("*") == -1){
			tempCheckbox = (JCheckBox) subsystemForDisplaying.event.get(i);

			if(checkbox.isSelected() != tempCheckbox.isSelected()){
			  checkbox.setText(checkbox.getText() + " *");
			  checkbox.setSelected(true);
			  events.set(i, checkbox);
			}
		  }
		}
	  }

	  if(subsystemForDisplaying.isPEPRunnable)									// increase runnable PEP subsystems count;
		pepRunnableCount++;
	  if(subsystemForDisplaying.isPEPStopable)									// increase stopable PEP subsystems count;
		pepStopableCount++;
	}
  }

  boolean isEnabledEEPStartButton = false;										// compute EEP section control's state
  boolean isEnabledEEPStopButton = false;

  // The four combinations of the runnable and stoppable counts map to start and stop enablement.
  // Zero checked subsystems, or checked subsystems with no status, give both counts as zero, and
  // both buttons are disabled.
  if((eepRunnableCount == 0) && (eepStopableCount == 0)){					  	// there are no processed subsystems
	isEnabledEEPStartButton = false;
	isEnabledEEPStopButton = false;
  } else if((eepRunnableCount != 0) && (eepStopableCount == 0)){			  	// all processed subsystems are stopped or are runnable
	isEnabledEEPStartButton = true;
	isEnabledEEPStopButton = false;
  } else if((eepRunnableCount == 0) && (eepStopableCount != 0)){			  	// all processed subsystems are running or are stopable
	isEnabledEEPStartButton = false;
	isEnabledEEPStopButton = true;
  } else {
	isEnabledEEPStartButton = true;
	isEnabledEEPStopButton = true;
  }

  // The status label shows a word and an icon only when the checked subsystems agree: start only
  // means all are stopped, and stop only means all are running. Mixed or empty selections leave
  // the label blank.
  if((isEnabledEEPStartButton == false) && (isEnabledEEPStopButton == false)){	// EEPStartButton control
	getEEPStartButton().setEnabled(false);
	getEEPStopButton().setEnabled(false);
	getEEPSatusStringLabel().setText(" ");
	getEEPSatusStringLabel().setIcon(null);
  } else if((isEnabledEEPStartButton == true) && (isEnabledEEPStopButton == true)){
	getEEPStartButton().setEnabled(true);
	getEEPStopButton().setEnabled(true);
	getEEPSatusStringLabel().setText(" ");
	getEEPSatusStringLabel().setIcon(null);
  } else if((isEnabledEEPStartButton == true) && (isEnabledEEPStopButton == false)){
	getEEPSatusStringLabel().setIcon(stopedIcon);
	getEEPSatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
	getEEPStartButton().setEnabled(true);
	getEEPStopButton().setEnabled(false);
  } else {
	getEEPSatusStringLabel().setIcon(runningIcon);
	getEEPSatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
	getEEPStartButton().setEnabled(false);
	getEEPStopButton().setEnabled(true);
  }

  // Called even when nothing is checked, so the panel is replaced with an empty one and events
  // from an earlier selection disappear.
  fillEEPEventsPanel(events);													// fill EEPEventsPanel

  // Same decision table as the EEP section, applied to the PEP counts.
  boolean isEnabledPEPStartButton = false;										// compute PEP section control's state
  boolean isEnabledPEPStopButton = false;

  if((pepRunnableCount == 0) && (pepStopableCount == 0)){					  	// there are no processed subsystems
	isEnabledPEPStartButton = false;
	isEnabledPEPStopButton = false;
  } else if((pepRunnableCount != 0) && (pepStopableCount == 0)){			  	// all processed subsystems are stopped or are runnable
	isEnabledPEPStartButton = true;
	isEnabledPEPStopButton = false;
  } else if((pepRunnableCount == 0) && (pepStopableCount != 0)){			  	// all processed subsystems are running or are stopable
	isEnabledPEPStartButton = false;
	isEnabledPEPStopButton = true;
  } else {
	isEnabledPEPStartButton = true;
	isEnabledPEPStopButton = true;
  }

  if((isEnabledPEPStartButton == false) && (isEnabledPEPStopButton == false)){	// PEPStartButton control
	getPEPStartButton().setEnabled(false);
	getPEPStopButton().setEnabled(false);
	getPEPSatusStringLabel().setText(" ");
	getPEPSatusStringLabel().setIcon(null);
  } else if((isEnabledPEPStartButton == true) && (isEnabledPEPStopButton == true)){
	getPEPStartButton().setEnabled(true);
	getPEPStopButton().setEnabled(true);
	getPEPSatusStringLabel().setText(" ");
	getPEPSatusStringLabel().setIcon(null);
  } else if((isEnabledPEPStartButton == true) && (isEnabledPEPStopButton == false)){
	getPEPSatusStringLabel().setIcon(stopedIcon);
	getPEPSatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
	getPEPStartButton().setEnabled(true);
	getPEPStopButton().setEnabled(false);
  } else {
	getPEPSatusStringLabel().setIcon(runningIcon);
	getPEPSatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
	getPEPStartButton().setEnabled(false);
	getPEPStopButton().setEnabled(true);
  }
}


/**
 * Listeners are removed first so that no controller or tree callback reaches the dialog while it
 * is being torn down. The window close button also ends up here, because the default close
 * operation disposes the dialog.
 */
public void dispose()
{
  removeAllListeners();														    // remove all listeners

  Rectangle virtualRect = getBounds();							 				// reading the current bounds of the dialog

  dialogModel.setX(virtualRect.x);												// update dialogModel: position of dialog X
  dialogModel.setY(virtualRect.y);												// update dialogModel: position of dialog Y
  // Stores -1 when the combo box has no selection. On the next opening, -1 passes the range check
  // and setSelectedIndex(-1) simply clears the selection.
  dialogModel.setThresholdsSelectedItem(getPEPThresholdsCombobox().getSelectedIndex());
  dialogModel.setIntervalSeconds(getPEPIntervalSecondsScrollableTextField().getValue());
  dialogModel.setUserExit(getPEPUserExitCheckBox().isSelected());

  // store the current status of the dialog
  PersistenceHandler.setPersistentObject("ExceptionProcessing","ExceptionProcessingActivationDialog",dialogModel);
  super.dispose();																// Dialog Dispose
}


/**
 * Builds a new panel on each call and swaps it into the scroll pane's viewport, one checkbox per
 * grid row. A null list leaves the current view unchanged; an empty list shows an empty panel.
 */
private void fillEEPEventsPanel(ArrayList checkBoxList)
{
  try {
	if(checkBoxList != null){
	  JPanel eventsPanel = new JPanel();
	  eventsPanel.setName("EEPEventsPanel");
	  eventsPanel.setLayout(new GridBagLayout());
  	  eventsPanel.setBackground((new JTextField()).getBackground());
  	  eventsPanel.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_EVENTS);
	  JCheckBox checkbox = null;
	  String caption = null;

	  for (int i = 0; i < checkBoxList.size(); i++) {
		checkbox = (JCheckBox) checkBoxList.get(i);
		caption = checkbox.getText();
		// Removes the mixed marker for the tooltip by cutting the last two characters, which
		// assumes the marker sits at the end, as computeControlsStates places it. Example:
		// "caption *" gives "caption" followed by the tooltip suffix.
		if(caption.indexOf(" *") != -1)
		  caption = caption.substring(0, caption.length() - 2);
	  	checkbox.setToolTipText(caption + ExceptionProcessingActivationNLS.TOOLTIP_END_FOR_EVENTS);
				
		GridBagConstraints constraints = new GridBagConstraints();
	  	constraints.gridx = 0;                                                                             
		constraints.gridy = i;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// The negative vertical padding packs the rows more tightly than the checkboxes' preferred
		// height.
		constraints.ipady = -4;
		constraints.insets = new Insets(0, 5 , 0, 0);
		constraints.weightx = 1.0;

		eventsPanel.add(checkbox, constraints);
	  }

	  getEEPEventsScrollPane().setViewportView(eventsPanel);
	}
  } catch(Throwable thrown){
	handleException(thrown);
  }
}


/**
 * Must run only once, because each call appends all configurations again. If the stored index is
 * beyond the list, for example 4 with three configurations, the restore is skipped and the combo
 * box keeps the first item, which it selects itself when that item is added.
 */
private void fillPEPThresholdComboBox()
{
  JComboBox comboBox = getPEPThresholdsCombobox();

  for(int i = 0; i < thresholdConfigurationModels.size(); i++)
	comboBox.addItem(thresholdConfigurationModels.get(i));

  int selectedItem = dialogModel.getThresholdsSelectedItem();
  if(selectedItem < thresholdConfigurationModels.size())
	getPEPThresholdsCombobox().setSelectedIndex(selectedItem);
}


/**
 * Layout for several subsystems: the tree column on the left, and the EEP and PEP panels on the
 * right with the close and help buttons below them. It shares activationContentPane with the
 * single-subsystem layout, so whichever getter runs first fixes the layout and the other then
 * returns that same pane.
 */
private JPanel getActivationContentPaneNoSubsystemSelected()
{
  if (activationContentPane == null) {
	try {
	  JPanel subsystemsPanel = new JPanel();
	  subsystemsPanel.setLayout(new GridBagLayout());

	  												    // SubsystemsLabel
	  GridBagConstraints subsystemsLabelConstraints = new GridBagConstraints();
	  subsystemsLabelConstraints.gridx = 0;
	  subsystemsLabelConstraints.gridy = 0;
	  subsystemsLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  subsystemsLabelConstraints.insets = new Insets(10, 10, 0, 7);
	  subsystemsPanel.add(getSubsystemsLabel(), subsystemsLabelConstraints);

	  												   // SubsystemsScrollPane
	  GridBagConstraints subsystemsScrollPaneConstraints = new GridBagConstraints();
	  subsystemsScrollPaneConstraints.gridx = 0;
	  subsystemsScrollPaneConstraints.gridy = 1;
	  subsystemsScrollPaneConstraints.fill = GridBagConstraints.VERTICAL;
	  subsystemsScrollPaneConstraints.weighty = 1.0;
	  subsystemsScrollPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
	  subsystemsScrollPaneConstraints.insets = new Insets(7, 10, 0, 0);
	  subsystemsPanel.add(getSubsystemsScrollPane(), subsystemsScrollPaneConstraints);



	  JPanel activationPanel = new JPanel();
	  activationPanel.setLayout(new GridBagLayout());

	  													// ActivationLabel
	  GridBagConstraints activationLabelConstraints = new GridBagConstraints();
	  activationLabelConstraints.gridx = 0;
	  activationLabelConstraints.gridy = 0;
	  activationLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  activationLabelConstraints.insets = new Insets(10, 10, 0, 7);
	  activationPanel.add(getActivationLabel(), activationLabelConstraints);

													    // UpPanel
	  GridBagConstraints upPanelConstraints = new GridBagConstraints();
	  upPanelConstraints.gridx = 0;
	  upPanelConstraints.gridy = 1;
	  upPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  upPanelConstraints.fill = GridBagConstraints.BOTH;
	  upPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  upPanelConstraints.insets = new Insets(7, 10, 0, 10);
	  activationPanel.add(getUpPanel(), upPanelConstraints);

													    // BottomPanel
	  GridBagConstraints bottomPanelConstraints = new GridBagConstraints();
	  bottomPanelConstraints.gridx = 0;
	  bottomPanelConstraints.gridy = 2;
	  bottomPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  bottomPanelConstraints.anchor = GridBagConstraints.SOUTHWEST;
	  bottomPanelConstraints.insets = new Insets(7, 10, 0, 10);
	  activationPanel.add(getBottomPanel(), bottomPanelConstraints);




	  activationContentPane = new JPanel();
	  activationContentPane.setName("ActivationContentPane");
	  activationContentPane.setLayout(new GridBagLayout());

	  												   // ActivationPanel
	  GridBagConstraints subsystemsPanelConstraints = new GridBagConstraints();
	  // The panel holding the activation label and both section panels goes in column 1; the tree
	  // panel is placed in column 0 below.
	  subsystemsPanelConstraints.gridx = 1;
	  subsystemsPanelConstraints.gridy = 0;
	  subsystemsPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
	  activationContentPane.add(activationPanel, subsystemsPanelConstraints);

													    // subsystemsPanel
	  GridBagConstraints activationPanelConstraints = new GridBagConstraints();
	  activationPanelConstraints.gridx = 0;
	  activationPanelConstraints.gridy = 0;
	  activationPanelConstraints.fill = GridBagConstraints.VERTICAL;
	  activationPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
	  activationContentPane.add(subsystemsPanel, activationPanelConstraints);






										 			   	// ButtonsPanel
	  GridBagConstraints buttonsPanelConstraints = new GridBagConstraints();
	  buttonsPanelConstraints.gridx = 1;
	  buttonsPanelConstraints.gridy = 1;
	  buttonsPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
	  buttonsPanelConstraints.insets = new Insets(10, 0, 10, 10);
	  // By this point the field has already been assigned, so the getter call returns the pane
	  // under construction instead of starting again.
	  getActivationContentPaneNoSubsystemSelected().add(getButtonsPanel(), buttonsPanelConstraints);
	} catch(Throwable thrown) {
	  		handleException(thrown);
		   }
  }

  return activationContentPane;
}


/**
 * Layout for one subsystem: the EEP panel in row 0, the PEP panel in row 1 and the buttons in row
 * 2, with no tree. The title shows the subsystem name instead.
 */
private JPanel getActivationContentPaneSubsystemSelected()
{
  if (activationContentPane == null) {
	try {
	  activationContentPane = new JPanel();
	  activationContentPane.setName("ActivationContentPane");
	  activationContentPane.setLayout(new GridBagLayout());

	  												    // BottomPanel
	  GridBagConstraints bottomPanelConstraints = new GridBagConstraints();
	  bottomPanelConstraints.gridx = 0;
	  bottomPanelConstraints.gridy = 1;
	  bottomPanelConstraints.fill = GridBagConstraints.BOTH;
	  bottomPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  bottomPanelConstraints.insets = new Insets(7, 10, 0, 10);
	  // Works without recursion because activationContentPane was assigned a few statements
	  // earlier.
	  getActivationContentPaneSubsystemSelected().add(getBottomPanel(), bottomPanelConstraints);

											 			// EEPPanel
	  GridBagConstraints upPanelConstraints = new GridBagConstraints();
	  upPanelConstraints.gridx = 0;											   
	  upPanelConstraints.gridy = 0;
	  upPanelConstraints.fill = GridBagConstraints.BOTH;
	  upPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  upPanelConstraints.insets = new Insets(10, 10, 0, 10);
	  getActivationContentPaneSubsystemSelected().add(getUpPanel(), upPanelConstraints);

										 			   	// ButtonsPanel
	  GridBagConstraints buttonsPanelConstraints = new GridBagConstraints();
	  buttonsPanelConstraints.gridx = 0;
	  buttonsPanelConstraints.gridy = 2;
	  buttonsPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
	  buttonsPanelConstraints.insets = new Insets(10, 0, 10, 10);
	  getActivationContentPaneSubsystemSelected().add(getButtonsPanel(), buttonsPanelConstraints);
	} catch(Throwable thrown) {
	   			handleException(thrown);
  		 	 }
  }

  return activationContentPane;
}


/**
 * Like every lazy getter here, it builds the control once and only logs a failure. If construction
 * throws before assignment, the getter returns null.
 */
private JLabel getActivationLabel()
{
  if (activationLabel == null) {
	try {
	  activationLabel = new JLabel();
	  activationLabel.setName("ActivationLabel");
	  activationLabel.setText(ExceptionProcessingActivationNLS.ACTIVATION);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return activationLabel;
}


/**
 * Grid for the PEP section. Start and stop sit in columns 0 and 1. The title, status, threshold
 * combo box and a nested panel for the interval and user exit controls stack in columns 2 and 3.
 * The negative ipad values shrink the icon buttons below their preferred size.
 */
private JPanel getBottomPanel()
{
  if (bottomPanel == null) {
	try {
	  bottomPanel = new JPanel();
	  bottomPanel.setName("BottomPanel");
	  bottomPanel.setLayout(new GridBagLayout());

											 			   	// pepStartButton
	  GridBagConstraints pepStartButtonConstraints = new GridBagConstraints();
	  pepStartButtonConstraints.gridx = 0;													  
	  pepStartButtonConstraints.gridy = 0;
	  pepStartButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
	  pepStartButtonConstraints.ipadx = -31;
	  pepStartButtonConstraints.ipady = -7;
	  pepStartButtonConstraints.insets = new Insets(10, 10, 0, 0);
	  getBottomPanel().add(getPEPStartButton(), pepStartButtonConstraints);

											 			   	// pepStopButton
	  GridBagConstraints pepStopButtonConstraints = new GridBagConstraints();
	  pepStopButtonConstraints.gridx = 1;
	  pepStopButtonConstraints.gridy = 0;
	  pepStopButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
	  pepStopButtonConstraints.ipadx = -31;
	  pepStopButtonConstraints.ipady = -7;
	  pepStopButtonConstraints.insets = new Insets(10, 5, 0, 0);
	  getBottomPanel().add(getPEPStopButton(), pepStopButtonConstraints);

											 			   	// pepTitleLabel
	  GridBagConstraints pepTitleLabelConstraints = new GridBagConstraints();
	  pepTitleLabelConstraints.gridx = 2;
	  pepTitleLabelConstraints.gridy = 0;
	  pepTitleLabelConstraints.gridwidth = 2;
	  pepTitleLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  pepTitleLabelConstraints.anchor = GridBagConstraints.WEST;
	  pepTitleLabelConstraints.insets = new Insets(10, 5, 0, 10);
	  getBottomPanel().add(getPEPTitleLabel(), pepTitleLabelConstraints);

											 			   	// pepStatusTitleLabel
	  GridBagConstraints pepStatusTitleLabelConstraints = new GridBagConstraints();
	  pepStatusTitleLabelConstraints.gridx = 2;
	  pepStatusTitleLabelConstraints.gridy = 1;
	  pepStatusTitleLabelConstraints.anchor = GridBagConstraints.WEST;
	  pepStatusTitleLabelConstraints.insets = new Insets(7, 5, 0, 0);
	  getBottomPanel().add(getPEPStatusTitleLabel(), pepStatusTitleLabelConstraints);

											 			   	// pepSatusStringLabel
	  GridBagConstraints pepSatusStringLabelConstraints = new GridBagConstraints();
	  pepSatusStringLabelConstraints.gridx = 3;
	  pepSatusStringLabelConstraints.gridy = 1;
	  pepSatusStringLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  pepSatusStringLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  pepSatusStringLabelConstraints.insets = new Insets(7, 5, 0, 10);
	  getBottomPanel().add(getPEPSatusStringLabel(), pepSatusStringLabelConstraints);

											 			   	// pepThresholdsCombobox
	  GridBagConstraints pepThresholdsComboboxConstraints = new GridBagConstraints();
	  pepThresholdsComboboxConstraints.gridx = 2;
	  pepThresholdsComboboxConstraints.gridy = 2;
	  pepThresholdsComboboxConstraints.gridwidth = 2;
	  pepThresholdsComboboxConstraints.fill = GridBagConstraints.HORIZONTAL;
	  pepThresholdsComboboxConstraints.anchor = GridBagConstraints.NORTHWEST;
	  pepThresholdsComboboxConstraints.weightx = 1;
	  pepThresholdsComboboxConstraints.insets = new Insets(7, 5, 0, 10);
	  getBottomPanel().add(getPEPThresholdsCombobox(), pepThresholdsComboboxConstraints);




	  // A nested panel keeps the interval and user exit controls as two right-aligned rows under
	  // the combo box without adding columns to the outer grid.
	  JPanel pepIntSecsAndUsExitPanel = new JPanel();
	  pepIntSecsAndUsExitPanel.setName("IntervalSecondsAndUserExitPanel");
	  pepIntSecsAndUsExitPanel.setLayout(new GridBagLayout());


											 			   	   // pepIntervalSecondsLabel
	  GridBagConstraints pepIntervalSecondsLabelConstraints = new GridBagConstraints();
	  pepIntervalSecondsLabelConstraints.gridx = 0;
	  pepIntervalSecondsLabelConstraints.gridy = 0;
	  pepIntervalSecondsLabelConstraints.weightx = 1;
	  pepIntervalSecondsLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  pepIntervalSecondsLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  pepIntervalSecondsLabelConstraints.insets = new Insets(7, 5, 0, 0);
	  pepIntSecsAndUsExitPanel.add(getPEPIntervalSecondsLabel(), pepIntervalSecondsLabelConstraints);

											 			   	   // pepIntervalSecondsScrollableTextField
	  GridBagConstraints pepIntervalSecondsScrollableTextFieldConstraints = new GridBagConstraints();
	  pepIntervalSecondsScrollableTextFieldConstraints.gridx = 1;
	  pepIntervalSecondsScrollableTextFieldConstraints.gridy = 0;
	  pepIntervalSecondsScrollableTextFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
	  pepIntervalSecondsScrollableTextFieldConstraints.insets = new Insets(7, 0, 0, 10);
	  pepIntSecsAndUsExitPanel.add(getPEPIntervalSecondsScrollableTextField(),
	   							   pepIntervalSecondsScrollableTextFieldConstraints);


											 			   	   // pepUserExitLabel
	  GridBagConstraints pepUserExitLabelConstraints = new GridBagConstraints();
	  pepUserExitLabelConstraints.gridx = 0;
	  pepUserExitLabelConstraints.gridy = 1;
	  pepUserExitLabelConstraints.weightx = 1;
	  pepUserExitLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  pepUserExitLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  pepUserExitLabelConstraints.insets = new Insets(7, 5, 10, 0);
	  pepIntSecsAndUsExitPanel.add(getPEPUserExitLabel(), pepUserExitLabelConstraints);

											 			   	   // pepUserExitCheckBox
      GridBagConstraints pepUserExitCheckBoxConstraints = new GridBagConstraints();
	  pepUserExitCheckBoxConstraints.gridx = 1;
	  pepUserExitCheckBoxConstraints.gridy = 1;
	  pepUserExitCheckBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
	  pepUserExitCheckBoxConstraints.insets = new Insets(7, 0, 10, 10);
	  pepIntSecsAndUsExitPanel.add(getPEPUserExitCheckBox(), pepUserExitCheckBoxConstraints);




	  											  	// interval seconds and user exit panel
	  GridBagConstraints bottomPanelConstraints = new GridBagConstraints();
	  bottomPanelConstraints.gridx = 2;
	  bottomPanelConstraints.gridy = 3;
	  bottomPanelConstraints.gridwidth = 2;
	  bottomPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  bottomPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  getBottomPanel().add(pepIntSecsAndUsExitPanel, bottomPanelConstraints);
	} catch(Throwable thrown) {handleException(thrown);
								}
  }

  return bottomPanel;
}


/**
 * Column 1 is left empty; the help button's left inset separates it from the close button.
 */
private JPanel getButtonsPanel()
{
  if (buttonsPanel == null) {
	try {
	  buttonsPanel = new JPanel();
	  buttonsPanel.setName("ButtonsPanel");
	  buttonsPanel.setLayout(new GridBagLayout());

											 			   	// closeButton
	  GridBagConstraints closeButtonConstraints = new GridBagConstraints();
	  closeButtonConstraints.gridx = 0;
	  closeButtonConstraints.gridy = 0;
	  closeButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
	  getButtonsPanel().add(getCloseButton(), closeButtonConstraints);

											 			   	// helpButton
      GridBagConstraints helpButtonConstraints = new GridBagConstraints();
	  helpButtonConstraints.gridx = 2;
	  helpButtonConstraints.gridy = 0;
	  helpButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
	  helpButtonConstraints.insets = new Insets(0, 5, 0, 0);
	  getButtonsPanel().add(getHelpButton(), helpButtonConstraints);
	} catch(Throwable thrown) {handleException(thrown);
								}
  }

  return buttonsPanel;
}


private JButton getCloseButton()
{
  if (closeButton == null) {
	try {
	  closeButton = new JButton();
	  closeButton.setName("CloseButton");
	  closeButton.setText(ExceptionProcessingActivationNLS.CLOSE);
	  closeButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_CLOSE_BUTTON);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return closeButton;
}


/**
 * Its view is replaced by fillEEPEventsPanel on every recount, and its preferred size is fixed in
 * initializeActivationWindow so that the replacements do not resize the dialog.
 */
private JScrollPane getEEPEventsScrollPane()
{
  if (eepEventsScrollPane == null) {
	try {
	  eepEventsScrollPane = new JScrollPane();
	  eepEventsScrollPane.setName("EEPEventsScrollPane");
	  eepEventsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_SUBSYSTEMS);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return eepEventsScrollPane;
}


/**
 * Made opaque and given a text field's background, so the status text appears in a field-like box
 * rather than on the panel background.
 */
private JLabel getEEPSatusStringLabel()
{
  if (eepSatusStringLabel == null) {
	try {
	  eepSatusStringLabel = new JLabel();
	  eepSatusStringLabel.setName("EEPSatusStringLabel");
	  eepSatusStringLabel.setOpaque(true);
	  eepSatusStringLabel.setBackground((new JTextField()).getBackground());
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return eepSatusStringLabel;
}


/**
 * The handler recognises the press by comparing the event source with this field, not by the
 * action command.
 */
private JButton getEEPStartButton()
{
  if (eepStartButton == null) {
	try {
	  eepStartButton = new JButton();
	  eepStartButton.setName("EEPStartButton");
      eepStartButton.setIcon(runningIcon);
	  eepStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_EEP);
	  eepStartButton.setActionCommand("EEPStart");
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return eepStartButton;
}


private JLabel getEEPStatusTitleLabel()
{
  if (eepStatusTitleLabel == null) {
	try {
	  eepStatusTitleLabel = new JLabel();
	  eepStatusTitleLabel.setName("EEPStatusTitleLabel");
	  eepStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return eepStatusTitleLabel;
}


private JButton getEEPStopButton()
{
  if (eepStopButton == null) {
	try {
	  eepStopButton = new JButton();
	  eepStopButton.setName("EEPStopButton");
      eepStopButton.setIcon(stopedIcon);
	  eepStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_EEP);
	  eepStopButton.setActionCommand("EEPStop");
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return eepStopButton;
}


private JLabel getEEPTitleLabel()
{
  if (eepTitleLabel == null) {
	try {
	  eepTitleLabel = new JLabel();
	  eepTitleLabel.setName("EEPTitleLabel");
	  eepTitleLabel.setText(ExceptionProcessingActivationNLS.EVENT_EXCEPTION_PROCESSING);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return eepTitleLabel;
}


private JButton getHelpButton() {
  if (helpButton == null) {
	try {
	  helpButton = new JButton();
	  helpButton.setName("HelpButton");
	  helpButton.setText(ExceptionProcessingActivationNLS.HELP);
	  helpButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_HELP_BUTTON);
	} catch(Throwable thrown) {
		handleException(thrown);
	  }
  }
		
  return helpButton;
}


private JLabel getPEPIntervalSecondsLabel()
{
  if (pepIntervalSecondsLabel == null) {
	try {
	  pepIntervalSecondsLabel = new JLabel();
	  pepIntervalSecondsLabel.setName("PEPIntervalSecondsLabel");
	  pepIntervalSecondsLabel.setText(ExceptionProcessingActivationNLS.INTERVAL_SECONDS);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return pepIntervalSecondsLabel;
}


/**
 * The initial value comes from the stored dialog model, so dialogModel must be set before the PEP
 * panel is built.
 */
private ScrollableTextField getPEPIntervalSecondsScrollableTextField()
{
  if (pepIntervalSecondsScrollableTextField == null) {
	try {
	  pepIntervalSecondsScrollableTextField = new ScrollableTextField(dialogModel.getIntervalSeconds(), 1, 1, 600);
	  pepIntervalSecondsScrollableTextField.setName("PEPIntervalSecondsScrollableTextField");
	  pepIntervalSecondsScrollableTextField.getScTextField().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_INTERVAL_SECONDS);
	  pepIntervalSecondsScrollableTextField.getUpButton().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_INCREASE_INTERVAL_SECONDS);
	  pepIntervalSecondsScrollableTextField.getDownButton().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_DECREASE_INTERVAL_SECONDS);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return pepIntervalSecondsScrollableTextField;
}


private JLabel getPEPSatusStringLabel()
{
  if (pepSatusStringLabel == null){
	try {
	  pepSatusStringLabel = new JLabel();
	  pepSatusStringLabel.setName("PEPSatusStringLabel");
	  pepSatusStringLabel.setOpaque(true);
	  pepSatusStringLabel.setBackground((new JTextField()).getBackground());
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return pepSatusStringLabel;
}


private JButton getPEPStartButton()
{
  if (pepStartButton == null) {
	try {
	  pepStartButton = new JButton();
	  pepStartButton.setName("PEPStartButton");
      pepStartButton.setIcon(runningIcon);
	  pepStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_PEP);
	  pepStartButton.setText("");
	  pepStartButton.setActionCommand("PEPStart");
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return pepStartButton;
}


private JLabel getPEPStatusTitleLabel()
{
  if (pepStatusTitleLabel == null) {
	try {
	  pepStatusTitleLabel = new JLabel();
	  pepStatusTitleLabel.setName("PEPStatusTitleLabel");
	  pepStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return pepStatusTitleLabel;
}


private JButton getPEPStopButton()
{
  if (pepStopButton == null) {
	try {
	  pepStopButton = new JButton();
	  pepStopButton.setName("PEPStopButton");
      pepStopButton.setIcon(stopedIcon);
	  pepStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_PEP);
	  pepStopButton.setActionCommand("PEPStop");
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return pepStopButton;
}


private JComboBox getPEPThresholdsCombobox()
{
  if (pepThresholdsCombobox == null) {
	try {
	  pepThresholdsCombobox = new JComboBox();
	  pepThresholdsCombobox.setName("PEPThresholdsCombobox");
	  pepThresholdsCombobox.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_THRESHOLDS);
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return pepThresholdsCombobox;
}


private JLabel getPEPTitleLabel()
{
  if (pepTitleLabel == null) {
	try {
	  pepTitleLabel = new JLabel();
	  pepTitleLabel.setName("PEPTitleLabel");
	  pepTitleLabel.setText(ExceptionProcessingActivationNLS.PERIODIC_EXCEPTION_PROCESSING);
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return pepTitleLabel;
}


/**
 * Starts from the stored choice in dialogModel and is read again both at PEP start and in dispose.
 */
private JCheckBox getPEPUserExitCheckBox()
{
  if (pepUserExitCheckBox == null) {
	try {
	  pepUserExitCheckBox = new JCheckBox();
	  pepUserExitCheckBox.setName("PEPUserExitCheckBox");
	  pepUserExitCheckBox.setToolTipText(ExceptionProcessingActivationNLS.USER_EXIT);
	  pepUserExitCheckBox.setSelected(dialogModel.isUserExit());
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return pepUserExitCheckBox;
}


private JLabel getPEPUserExitLabel()
{
  if (pepUserExitLabel == null) {
	try {
	  pepUserExitLabel = new JLabel();
	  pepUserExitLabel.setName("PEPUserExitLabel");
	  pepUserExitLabel.setText(ExceptionProcessingActivationNLS.USER_EXIT);
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return pepUserExitLabel;
}


/**
 * Builds the tree once from the subsystems list. With several subsystems, a hidden root holds up
 * to two collection nodes, in the order of first need. One holds a node per distinct group name
 * with its members beneath it; the other holds the ungrouped subsystems. Example: A in G1, B
 * ungrouped, C in G1 gives root → groups → G1 → A, C and root → subsystems → B.
 */
private DefaultMutableTreeNode getRootNode ()
{
  if (rootNode == null) {
	try {
	  if(subsystems.size() != 1){
		rootNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.ROOT_NODE));

		DefaultMutableTreeNode node;
		DefaultMutableTreeNode nodeSubsystemsCollection = null;
		DefaultMutableTreeNode nodeDSGroupsCollection = null;

		Subsystem subsystem;
		String subsystemName;
		String dsGroupName;
		SubsystemForDisplaying subsystemForDisplaying;
		ArrayList dsGroups = new ArrayList();

		for(int i = 0; i < subsystems.size(); i++)
		{
		  subsystem = (Subsystem) subsystems.get(i);
		  subsystemName = subsystem.getLogicName();
		  dsGroupName = subsystem.getGroupLogicName();
		  subsystemForDisplaying = new SubsystemForDisplaying(subsystem);													

		  // A null or empty group name counts as ungrouped.
		  if((dsGroupName != null) && !("".equals(dsGroupName))){						// there is DS group	
																						// has the group collection been added?
			if(nodeDSGroupsCollection == null){
			  nodeDSGroupsCollection = new DefaultMutableTreeNode(
			   new SubsystemForDisplaying(ExceptionProcessingActivationNLS.TREE_NODE_DATA_SHARING_GROUPS));
			  rootNode.add(nodeDSGroupsCollection);
			}

			DefaultMutableTreeNode dsGroupNode = null;

			// dsGroups remembers which group names already have a node, so a second member of the
			// same group reuses it instead of adding a duplicate.
			if(dsGroups.indexOf(dsGroupName) == -1){								// has these group been added?
			  node = new DefaultMutableTreeNode(new SubsystemForDisplaying(dsGroupName));
			  nodeDSGroupsCollection.add(node);
			  dsGroups.add(dsGroupName);
			  dsGroupNode = node;
			}

			node = new DefaultMutableTreeNode(subsystemForDisplaying);

																					// group already added: look up its node
			if(dsGroupNode == null){
			  // For a group that is already present, its node is found by a breadth-first search
			  // on display name, and the first node whose name matches receives the subsystem.
			  Enumeration e = rootNode.breadthFirstEnumeration();

			  while(e.hasMoreElements())
			  {
				dsGroupNode = (DefaultMutableTreeNode) e.nextElement();

				if(dsGroupName.equals(((SubsystemForDisplaying) dsGroupNode.getUserObject()).name))
				  break;
			  }
			}
			dsGroupNode.add(node);
		  } else {																		// no DS groups
			if(nodeSubsystemsCollection == null){
			  nodeSubsystemsCollection = new DefaultMutableTreeNode(
			   new SubsystemForDisplaying(ExceptionProcessingActivationNLS.TREE_NODE_SUBSYSTEMS));
			  rootNode.add(nodeSubsystemsCollection);
		    }
			node = new DefaultMutableTreeNode(subsystemForDisplaying);
		    nodeSubsystemsCollection.add(node);
		  }
		}
	  } else {
		// With a single subsystem, the root node is the subsystem itself, preset to state 2, so
		// the counts include it without any tree click.
		SubsystemForDisplaying subsystemForDisplaying = new SubsystemForDisplaying((Subsystem) subsystems.get(0));
		subsystemForDisplaying.state = 2;												// checked
	    rootNode = new DefaultMutableTreeNode(subsystemForDisplaying);
	  }
	} catch(Throwable thrown) {
		    handleException(thrown);
		  }
  }

  return rootNode;
}


/**
 * Matches on the logic name against every node's display name in breadth-first order. It returns
 * the first match, or null when no node carries that name.
 */
private SubsystemForDisplaying getSubsystemForDisplayingBySubsystem(Subsystem subsystem)
{
  Enumeration enumeration = getRootNode().breadthFirstEnumeration();
  SubsystemForDisplaying subsystemForDisplaying;

  while(enumeration.hasMoreElements())
  {
	subsystemForDisplaying = (SubsystemForDisplaying) ((DefaultMutableTreeNode) enumeration.nextElement()).getUserObject();

	if(subsystemForDisplaying.name.equals(subsystem.getLogicName()))
	  return subsystemForDisplaying;
  }

  return null;
}


private JLabel getSubsystemsLabel()
{
  if (subsystemsLabel == null) {
	try {
	  subsystemsLabel = new JLabel();
	  subsystemsLabel.setName("SubsystemsLabel");
	  subsystemsLabel.setText(ExceptionProcessingActivationNLS.SUBSYSTEMS);
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return subsystemsLabel;
}


private JScrollPane getSubsystemsScrollPane()
{
  if (subsystemsScrollPane == null) {
	try {
	  subsystemsScrollPane = new JScrollPane();
	  subsystemsScrollPane.setName("SubsystemsScrollPane");
	  subsystemsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_SUBSYSTEMS);
	  getSubsystemsScrollPane().setViewportView(getSubsystemsTree());
	} catch(Throwable thrown){
		handleException(thrown);
      }
  }

  return subsystemsScrollPane;
}


/**
 * The tree is editable so that clicks reach the cell controller acting as editor, which is what
 * produces the ChangeEvents. Every node is expanded at the start so that all subsystems are
 * visible below the hidden root.
 */
private JTree getSubsystemsTree()
{
  if (subsystemsTree == null) {
	try {
	  subsystemsTree = new JTree(getTreeModel());

	  subsystemsTree.setName("TreeControl");
	  subsystemsTree.setCellEditor(getTreeCellController());							// set CellController as the CellEditor
	  subsystemsTree.setCellRenderer(getTreeCellController()); 						// set CellController as the Renderer
	  subsystemsTree.setDoubleBuffered(true);
	  subsystemsTree.setShowsRootHandles(true);
	  subsystemsTree.setRootVisible(false);

	  subsystemsTree.setEditable(true);
	  
	  Enumeration e = getRootNode().breadthFirstEnumeration();
	  DefaultMutableTreeNode node;
	  
	  while(e.hasMoreElements()){
	  	node = (DefaultMutableTreeNode) e.nextElement();
	  	subsystemsTree.expandPath(new TreePath(node.getPath()));
	  }
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return subsystemsTree;
}


/**
 * Built without the try and catch used elsewhere, so a failure here propagates to the caller.
 */
private TriStateTreeCellController getTreeCellController()
{
  if (treeCellController == null) {
    treeCellController = new TriStateTreeCellController(ExceptionProcessingActivationNLS.SUBSYSTEMS);
  }

  return treeCellController;
}


/**
 * Needs a working getRootNode, and so needs subsystems and controller already set.
 */
private DefaultTreeModel getTreeModel()
{
  if (treeModel == null) {
	try {
	  treeModel = new DefaultTreeModel(getRootNode());
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }

  return treeModel;
}


/**
 * SubsystemForDisplaying does not override equals, so this comparison is by identity and finds the
 * node holding exactly this object, or null.
 */
private DefaultMutableTreeNode getTreeNodeBySubsystemForDisplaying(SubsystemForDisplaying subsystemForDisplaying)
{
  Enumeration enumeration = getRootNode().breadthFirstEnumeration();
  DefaultMutableTreeNode node;

  while(enumeration.hasMoreElements())
  {
	node = (DefaultMutableTreeNode) enumeration.nextElement();

	if (subsystemForDisplaying.equals((SubsystemForDisplaying) node.getUserObject()))
	  return node;
  }

  return null;
}


/**
 * Matches by display text, since both the node's and the path component's toString give the name;
 * the first node in breadth-first order with the same text is returned.
 */
private DefaultMutableTreeNode getTreeNodeByTreePath(TreePath treePath)
{
  Object subsystemForDisplayingName = treePath.getLastPathComponent();
  Enumeration enumeration = getRootNode().breadthFirstEnumeration();
  DefaultMutableTreeNode node;

  while(enumeration.hasMoreElements()){
	node = (DefaultMutableTreeNode) enumeration.nextElement();

	if(node.toString().equals(subsystemForDisplayingName.toString())){
	  return node;
	}
  }

  return null;
}


/**
 * Grid for the EEP section. It mirrors the PEP panel, but the third row is the events scroll pane,
 * which takes the spare width and height.
 */
private JPanel getUpPanel()
{
  if (upPanel == null) {
	try {
	  upPanel = new JPanel();
	  upPanel.setName("UpPanel");
	  upPanel.setLayout(new GridBagLayout());

											 			   	// eepStartButton
	  GridBagConstraints eepStartButtonConstraints = new GridBagConstraints();
	  eepStartButtonConstraints.gridx = 0;
	  eepStartButtonConstraints.gridy = 0;
	  eepStartButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
	  eepStartButtonConstraints.ipadx = -31;
	  eepStartButtonConstraints.ipady = -7;
	  eepStartButtonConstraints.insets = new Insets(10, 10, 0, 0);
	  getUpPanel().add(getEEPStartButton(), eepStartButtonConstraints);

											 			   	// eepStopButton
	  GridBagConstraints eepStopButtonConstraints = new GridBagConstraints();	
	  eepStopButtonConstraints.gridx = 1;
	  eepStopButtonConstraints.gridy = 0;
	  eepStopButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
	  eepStopButtonConstraints.ipadx = -31;
	  eepStopButtonConstraints.ipady = -7;
	  eepStopButtonConstraints.insets = new Insets(10, 5, 0, 0);
	  getUpPanel().add(getEEPStopButton(), eepStopButtonConstraints);

											 			   	// eepTitleLabel
	  GridBagConstraints eepTitleLabelConstraints = new GridBagConstraints();
	  eepTitleLabelConstraints.gridx = 2;
	  eepTitleLabelConstraints.gridy = 0;
	  eepTitleLabelConstraints.gridwidth = 2;
	  eepTitleLabelConstraints.anchor = GridBagConstraints.WEST;
	  eepTitleLabelConstraints.insets = new Insets(10, 5, 0, 10);
	  getUpPanel().add(getEEPTitleLabel(), eepTitleLabelConstraints);

											 			   	// eepStatusTitleLabel
	  GridBagConstraints eepStatusTitleLabelConstraints = new GridBagConstraints();
	  eepStatusTitleLabelConstraints.gridx = 2;
	  eepStatusTitleLabelConstraints.gridy = 1;
	  eepStatusTitleLabelConstraints.anchor = GridBagConstraints.WEST;
	  eepStatusTitleLabelConstraints.insets = new Insets(7, 5, 0, 0);
	  getUpPanel().add(getEEPStatusTitleLabel(), eepStatusTitleLabelConstraints);

											 			   	// eepSatusStringLabel
	  GridBagConstraints eepSatusStringLabelConstraints = new GridBagConstraints();
	  eepSatusStringLabelConstraints.gridx = 3;
	  eepSatusStringLabelConstraints.gridy = 1;
	  eepSatusStringLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
	  eepSatusStringLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
	  eepSatusStringLabelConstraints.insets = new Insets(7, 5, 0, 10);
	  getUpPanel().add(getEEPSatusStringLabel(), eepSatusStringLabelConstraints);

											  	// eepEventsScrollPane
	  GridBagConstraints eepEventsScrollPaneConstraints = new GridBagConstraints();
	  eepEventsScrollPaneConstraints.gridx = 2;
	  eepEventsScrollPaneConstraints.gridy = 2;
	  eepEventsScrollPaneConstraints.gridwidth = 2;
	  eepEventsScrollPaneConstraints.fill = GridBagConstraints.BOTH;
	  eepEventsScrollPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
	  eepEventsScrollPaneConstraints.weightx = 1;
	  eepEventsScrollPaneConstraints.weighty = 1;
	  eepEventsScrollPaneConstraints.insets = new Insets(7, 5, 10, 10);
	  getUpPanel().add(getEEPEventsScrollPane(), eepEventsScrollPaneConstraints);
	} catch(Throwable thrown) {handleException(thrown);
								}
  }

  return upPanel;
}


/**
 * Logs the failure and prints its stack trace without rethrowing, so the caller carries on with
 * whatever was built before the failure.
 */
private void handleException(Throwable thrown)
{
  TraceRouter.println(1024L, 1, thrown.toString());
  thrown.printStackTrace();
}


/**
 * Completes the window after the model, controller and subsystems are set. A missing icon resource
 * raises FileNotFoundException, which the final catch only logs, skipping the layout, sizing and
 * positioning that follow.
 */
private void initializeActivationWindow()
{
  try {
	URL url = getClass().getResource( "/active.gif" );

	if(url == null){
	  throw new FileNotFoundException(" resource file for active image isn't found.");
	} else {
	  runningIcon = new ImageIcon(url);
	}

	url = getClass().getResource( "/inactive.gif" );

	if(url == null){
	  throw new FileNotFoundException(" resource file for inactive image isn't found.");
	} else {
	  stopedIcon = new ImageIcon(url);
	}

    																		  		// setup the Dialog
    setName(HELP_ID);

    // Window closing goes through dispose, so the settings are saved on that path too.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    // The title carries the subsystem's logic name only when there is a single subsystem.
    if(subsystems.size() > 1) {
      setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION);	  
    } else {
      Subsystem subsystem = (Subsystem) subsystems.get(0);
      setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION + " - "
       			+ subsystem.getLogicName());	  
    }
    
    
    if(subsystems.size() == 1) {
      setContentPane(getActivationContentPaneSubsystemSelected());
    } else {
	  // Selects the first top-level collection node, which always exists with several subsystems
	  // because each subsystem adds at least one.
	  DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) getRootNode().children().nextElement();
	  getSubsystemsTree().setSelectionPath(new TreePath(dmtn.getPath()));	  	
      setContentPane(getActivationContentPaneNoSubsystemSelected());
    }

    getUpPanel().setBorder(BorderFactory.createEtchedBorder());
    getBottomPanel().setBorder(BorderFactory.createEtchedBorder());

												  // set EEP and PEP status label sizes
	JLabel tempLabel = new JLabel();
	tempLabel.setIcon(runningIcon);
	tempLabel.setText(ExceptionProcessingActivationNLS.RUNNING);
	// Both status labels are sized to fit the running text with its icon, so switching between
	// texts or to blank does not shift the layout.
	getEEPSatusStringLabel().setPreferredSize(tempLabel.getPreferredSize());
	getPEPSatusStringLabel().setPreferredSize(tempLabel.getPreferredSize());

	// The height allows about five event rows, each 3 pixels shorter than a checkbox, plus 5,
	// capped at 100. Example: a checkbox 21 high gives 18 × 5 + 5 = 95; one 23 high gives 105,
	// which is capped to 100.
	int height = ((new JCheckBox()).getPreferredSize().height - 3) * 5 + 5;
	if(height > 100)
	  height = 100;

	// The first leaf is a real subsystem in either tree shape, since collection and group nodes
	// always have children. Its captions stand for all subsystems, because every subsystem uses
	// the same event name list.
	SubsystemForDisplaying subsystem = (SubsystemForDisplaying) getRootNode().getFirstLeaf().getUserObject();
	JCheckBox checkbox = null;
	JCheckBox longestCheckbox = null;
	int width = 0;

	for(int i = 0; i < subsystem.event.size(); i++){
	  checkbox = (JCheckBox) subsystem.event.get(i);
	
	  if(width < checkbox.getPreferredSize().width){
		longestCheckbox = checkbox;
		width = checkbox.getPreferredSize().width;
	  }
	}

	checkbox = null;
	
	// The widest caption is measured with a marker added, so a caption later marked as mixed still
	// fits without horizontal scrolling.
	if(longestCheckbox.getText().indexOf("*") == -1)
      checkbox = new JCheckBox(longestCheckbox.getText() + "  *");
    else
      checkbox = longestCheckbox;

	JPanel tempPanel = new JPanel();
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints1.insets = new Insets(-2, 5 , -3, 0);
	tempPanel.add(checkbox, gridBagConstraints1);

	// Adds the width of a vertical scroll bar, so the widest row still fits when a scroll bar
	// appears.
	width = tempPanel.getPreferredSize().width + (new JScrollBar(JScrollBar.VERTICAL)).getPreferredSize().width;

	getEEPEventsScrollPane().setPreferredSize(new Dimension(width, height));
	fillPEPThresholdComboBox();

	Dimension dimension = getPEPIntervalSecondsScrollableTextField().getPreferredSize();

	DefaultListModel defaultListModel = new DefaultListModel();
	defaultListModel.addElement("Nothing");

	JList tempList = new JList(defaultListModel);
	Dimension listDimension = tempList.getPreferredSize();

	// Keeps the interval field's width and sets its height to a one-item JList's preferred height
	// plus 3 pixels.
	getPEPIntervalSecondsScrollableTextField().setPreferredSize(new Dimension(dimension.width, listDimension.height + 3));

    // After pack, the layout's preferred size gives the final width and height, and the stored x
    // and y restore the last position.
    pack();																	    // the laid-out dialog
    dimension = this.getLayout().preferredLayoutSize(this);   					// needs the following height and width
    int layoutWidth = dimension.width;
    int layoutHeight = dimension.height;

    																		    // restore the stored position
    setBounds(dialogModel.getX(), dialogModel.getY(), layoutWidth, layoutHeight);
  } catch(Throwable thrown) {
  	  handleException(thrown);
	}
}


/**
 * Recomputes the tri-state value of every non-subsystem node from its children, post-order, so
 * that nested group nodes are settled before their parents. Subsystem leaves are never changed
 * here, and a node without children returns at once.
 */
private void initializeNodes(DefaultMutableTreeNode currentNode)
{
  if(currentNode.isLeaf()){
	return;
  }

  Enumeration enumeration = currentNode.children();
  DefaultMutableTreeNode node;
  SubsystemForDisplaying subsystemForDisplaying;

  while(enumeration.hasMoreElements()){
	node = (DefaultMutableTreeNode) enumeration.nextElement();
	subsystemForDisplaying = (SubsystemForDisplaying) node.getUserObject();

	if(!subsystemForDisplaying.isSubsystem) {
	  initializeNodes(node);
	}
  }

  subsystemForDisplaying = (SubsystemForDisplaying) currentNode.getUserObject();
  int newState = 0;
  // Holds the total number of children; a node counts as fully checked only when all of them are
  // checked.
  int checkedChildNodeCount = currentNode.getChildCount();
  Enumeration enumeration1 = currentNode.children();

  // checked children count 5, partly checked children count 2
  while(enumeration1.hasMoreElements()){
	node = (DefaultMutableTreeNode) enumeration1.nextElement();
	subsystemForDisplaying = (SubsystemForDisplaying) node.getUserObject();

	if(subsystemForDisplaying.state == 2)
	  newState = newState + 5;
	else if(subsystemForDisplaying.state == 1)
	  newState = newState + 2;
  }

  SubsystemForDisplaying subsystemForDisplaying1 = (SubsystemForDisplaying) currentNode.getUserObject();

  // Any child that is not checked adds less than 5, so the sum reaches count × 5 only when all are
  // checked. Example: three children, two checked and one unchecked, give 10 against 15, which is
  // partly checked; three checked give 15, which is checked.
  if(newState == 0)
	subsystemForDisplaying1.state = 0;											// unchecked
  else if(newState == checkedChildNodeCount * 5)
	subsystemForDisplaying1.state = 2;											// checked
  else
	subsystemForDisplaying1.state = 1;											// partly checked

  TraceRouter.println(1024L, 5,
   	"Node initialized: " + subsystemForDisplaying1.name + ".state = "
	 + subsystemForDisplaying1.state);

  return;
}

/**
 * With the tree flag, it copies every node's state into the cell controller so that propagated
 * parent and child states are drawn. The recount is always queued on the Swing event thread, so it
 * runs after the current event, whichever thread the call came from.
 */
private void refreshDialog(int code)
{
  if((code & REFRESH_TREE) > 0){											  // refresh the tree
	Enumeration enumeration = getRootNode().breadthFirstEnumeration();

	while(enumeration.hasMoreElements()) {
	  SubsystemForDisplaying subsystem = (SubsystemForDisplaying) ((DefaultMutableTreeNode) enumeration.nextElement()).getUserObject();
	  getTreeCellController().setStateOf(getTreeNodeBySubsystemForDisplaying(subsystem), subsystem.state);
	}
  }

  SwingUtilities.invokeLater(new Runnable() {
							   public void run() {
							  	 computeControlsStates();
							   }
  });
}


/**
 * Mirrors addAllListeners for every source, including the controller, which must therefore already
 * have been set by setupDialog.
 */
private void removeAllListeners()
{
  getTreeCellController().removeChangeListener(eventHandler); 					// remove listener to the cell controller
  getTreeModel().removeTreeModelListener(eventHandler);							// remove listener to the tree model
  getEEPStartButton().removeActionListener(eventHandler);						// remove listener to the eepStartButton
  getEEPStopButton().removeActionListener(eventHandler);						// remove listener to the eepStopButton
  getPEPStartButton().removeActionListener(eventHandler);						// remove listener to the pepStartButton
  getPEPStopButton().removeActionListener(eventHandler);						// remove listener to the pepStopButton
  getCloseButton().removeActionListener(eventHandler);							// remove listener to the closeButton
  getHelpButton().removeActionListener(eventHandler);							// remove listener to the helpButton
  controller.removeListener(eventHandler);										// remove listener from the CONTROLLER
}


/**
 * Pushes a state down from a group or collection node, depth first. Nested label nodes are handled
 * before every direct child gets the state. The node's own state is not touched here; stateChanged
 * sets it before calling this.
 */
private void setStateOfAllChildren(SubsystemForDisplaying subsystem, int state)
{
  DefaultMutableTreeNode node = getTreeNodeBySubsystemForDisplaying(subsystem);
  Enumeration enumeration = node.children();
  DefaultMutableTreeNode subsystemNode;
  SubsystemForDisplaying subsystemForDisplaying;

  while (enumeration.hasMoreElements()) {
	subsystemNode = (DefaultMutableTreeNode) enumeration.nextElement();
	subsystemForDisplaying = (SubsystemForDisplaying) subsystemNode.getUserObject();

	if(!subsystemForDisplaying.isSubsystem)
	  setStateOfAllChildren(subsystemForDisplaying, state);
  }

  enumeration = node.children();

  while (enumeration.hasMoreElements()) {
	subsystemNode = (DefaultMutableTreeNode) enumeration.nextElement();
	subsystemForDisplaying = (SubsystemForDisplaying) subsystemNode.getUserObject();
	subsystemForDisplaying.state = state;
  }

  return;
}


/**
 * Entry point to be called once after construction. Arguments that fail the checks raise
 * IllegalArgumentException to the caller; any other failure is only logged. Listeners are added
 * last, so nothing reacts to events while the tree and controls are being built.
 */
public void setupDialog(ThresholdConfigurationModelManager thresholdConfigurationModelManager,
 						ExceptionController exceptionController, Vector activatedSubsystems, HashMap properties)
 						throws IllegalArgumentException
{
  try {
	exceptionProcessingActivation = this;									// set a link to the dialog
	
													// initialize preferences
    Object object = PersistenceHandler.getPersistentObject("ExceptionProcessing", "ExceptionProcessingActivationDialog"); 

	// Falls back to a default model when nothing is stored under the keys or the stored object has
	// another type.
	if ((object != null) && (object instanceof ExceptionProcessingDialogModel)) {
	  dialogModel = (ExceptionProcessingDialogModel) object;
	} else {    							
	  dialogModel = new ExceptionProcessingDialogModel();
	}

	intervalSeconds = dialogModel.getIntervalSeconds();
	userExit = dialogModel.isUserExit();

	// instanceof is false for null, so the null comparisons add nothing and a missing manager or
	// controller is rejected by the instanceof tests alone.
	if((thresholdConfigurationModelManager instanceof ThresholdConfigurationModelManager) &&
	 thresholdConfigurationModelManager != null)
	{
	  if((exceptionController instanceof ExceptionController) && exceptionController != null)
	  {
	  	// A DEMO_MODE value that is not a Boolean throws ClassCastException here, which the final
	  	// catch only logs, leaving the dialog without setup.
	  	if((properties != null) && properties.get("DEMO_MODE") != null)
		  if(((Boolean) properties.get("DEMO_MODE")).booleanValue())
		    isDemoMode = true; 

		if("true".equals(System.getProperty("isDemo")))
		  isDemoMode = true;

		// Demo mode ignores the passed subsystems and uses every subsystem the controller knows,
		// so the emptiness check applies to that list instead.
		if(isDemoMode){
		  activatedSubsystems = new Vector();
		  ArrayList allSubsystems = exceptionController.getSubsystems();

		  for(int i = 0; i < allSubsystems.size(); i++)
		    activatedSubsystems.add(allSubsystems.get(i));
		}

	    if((activatedSubsystems != null) && (activatedSubsystems.size() != 0)){
		  ListIterator listIterator = thresholdConfigurationModelManager.getAllThresholdConfigurations().listIterator();
		  thresholdConfigurationModels = new ArrayList();

		  while(listIterator.hasNext()){
			thresholdConfigurationModels.add(listIterator.next());
		  }

		  // Assigned before initializeActivationWindow, since building the tree reads both fields.
		  controller = exceptionController;
		  subsystems = activatedSubsystems;

		  initializeActivationWindow();
		  computeControlsStates();
		  addAllListeners(null);
		} else
		   throw new IllegalArgumentException("No subsystems passes.");
	  } else
		 throw new IllegalArgumentException("No or wrong exception controller passes.");
	} else
	   throw new IllegalArgumentException("No or wrong ThresholdConfigurationModelManager passes.");
  } catch(IllegalArgumentException valueIlegal) {
	// Rethrown so that callers can tell invalid arguments apart from failures that were only
	// logged.
	throw valueIlegal;
  } catch(Throwable thrown) {
	handleException(thrown);
    }
}


/**
 * Maps each known symbolic event counter name to the caption shown on its checkbox. A null name
 * throws IllegalArgumentException and an unknown name yields an empty string.
 */
private String translateEventCounterName(String name)
{
  if(name == null)
	throw new IllegalArgumentException("Symbolic name can't be null");

  if(name.equals("XEV_DEAD"))
	return ExceptionProcessingActivationNLS.DEADLOCK;
  if(name.equals("XEV_TOUT"))
	return ExceptionProcessingActivationNLS.TIMEOUT;
  if(name.equals("XEV_EDM"))
	return ExceptionProcessingActivationNLS.EDM_POOL_FULL;
  if(name.equals("XEV_AUTH"))
	return ExceptionProcessingActivationNLS.AUTHORIZATION_FAILURE;
  if(name.equals("XEV_CFRA"))
	return "Coupling Facility Rebuild/Alter start";
  if(name.equals("XEV_CFRO"))
	return ExceptionProcessingActivationNLS.COUPLING_FACILITY_REBUILD_STOP;
  if(name.equals("XEV_CFAO"))
	return ExceptionProcessingActivationNLS.COUPLING_FACILITY_ALTER;
  if(name.equals("XEV_COMM"))
	return ExceptionProcessingActivationNLS.THREAD_COMMIT_INDOUBT;
  if(name.equals("XEV_TRAC"))
	return ExceptionProcessingActivationNLS.GLOBAL_TRACE_START;
  if(name.equals("XEV_DSEX"))
	return ExceptionProcessingActivationNLS.DATA_SET_EXTENSION;
  if(name.equals("XEV_URPR"))
	return ExceptionProcessingActivationNLS.UNIT_OF_RECOVERY_PROBLEM;
  if(name.equals("XEV_LGSP"))
	return ExceptionProcessingActivationNLS.LOG_SPACE_SHORTAGE;

  return "";
}


//-----------------------------------------------------------------------------------------------------------------------
//------------------------------------ private class SubsystemForDisplaying ---------------------------------------------
//-----------------------------------------------------------------------------------------------------------------------
private class SubsystemForDisplaying {

  /**
   * Payload of every tree node. It is built either for a real subsystem, with status flags and
   * event checkboxes, or as a plain label node from a string, which keeps isSubsystem false and a
   * null event list. state is 0 for unchecked, 1 for partly checked and 2 for checked.
   */
  Subsystem subsystem = null;
  String name = "";
  boolean isEEPRunnable = false;
  boolean isEEPStopable = false;
  boolean isPEPRunnable = false;
  boolean isPEPStopable = false;
  ArrayList event = null;
  int state = 0;
  boolean isSubsystem = false;


  /**
   * Reads the subsystem's processing status from the controller. Each runnable flag is the inverse
   * of the matching running flag; a null status leaves all four flags false, so the subsystem
   * counts toward neither start nor stop. Any failure, including a missing controller, is rethrown
   * as the same IllegalArgumentException.
   */
  public SubsystemForDisplaying(Subsystem activatedSubsystem)
			throws IllegalArgumentException
  {
	if(activatedSubsystem == null)
	  throw new IllegalArgumentException("No or wrong subsystem passes.");

	try {
	  subsystem = activatedSubsystem;											// assign subsystem
	  name = subsystem.getLogicName();
	  this.isSubsystem = true;
	  ProcessingStatus processingStatus = controller.getStatusOf(subsystem);

	  if(processingStatus != null){												// initialize Event section
		isEEPStopable = processingStatus.isEventProcessingRunning();
		isEEPRunnable =! isEEPStopable;
		isPEPStopable = processingStatus.isPeriodicProcessingRunning();
		isPEPRunnable =! isPEPStopable;
	  }

	  event = new ArrayList();

	  // This order fixes the row order of the event checkboxes, and computeControlsStates compares
	  // subsystems by index on the basis of it.
	  String[] symbolicNames = {"XEV_EDM", "XEV_AUTH", "XEV_COMM", "XEV_DEAD", "XEV_TOUT", "XEV_CFRA",
							    "XEV_TRAC", "XEV_DSEX", "XEV_URPR", "XEV_LGSP"};
	  ArrayList counters = null;
	  if(processingStatus != null)
	    counters = processingStatus.getEventList();
	  
	  // Demo mode replaces the real status with random running states, a random interval of 0 to
	  // 99, a random user exit choice and a random subset of event counters.
	  if(isDemoMode){
		if(rndGenerator.nextBoolean()){
		  isEEPRunnable = true;
		  isEEPStopable = false;
		} else {
		  isEEPRunnable = false;
		  isEEPStopable = true;
		}

		if(rndGenerator.nextBoolean()){
		  isPEPRunnable = true;
		  isPEPStopable = false;
		} else {
		  isPEPRunnable = false;
		  isPEPStopable = true;
		}

		counters = new ArrayList();
		intervalSeconds = rndGenerator.nextInt(100);
		userExit = rndGenerator.nextBoolean();

	    for(int i = 0; i < symbolicNames.length; i++){
  		  if(rndGenerator.nextBoolean()){
			counters.add((new StringCounter(symbolicNames[i], 1, (short) 1, "", 2)));
  		  }
		}
	  }

	  // A checkbox is selected when a counter with exactly that symbolic name is in the status
	  // event list; names not in the list above are ignored.
	  ArrayList names = new ArrayList();
	  
	  if(counters != null)
	  {
	    for(int i = 0; i < counters.size(); i++)
	  	  names.add(((Counter) counters.get(i)).getName());
	  }
	  
	  for(int i = 0; i < symbolicNames.length; i++){
		JCheckBox checkBox = new JCheckBox();
		checkBox.setName("EventCheckBox" + i);
		checkBox.setText(translateEventCounterName(symbolicNames[i]));

		if(names.contains(symbolicNames[i]))
		  checkBox.setSelected(true);

		checkBox.setBackground((new JTextField()).getBackground());
		// Event checkboxes only display state; the user cannot toggle them.
		checkBox.setEnabled(false);										// disable CheckBox
	    
	    event.add(checkBox);
	  }
	} catch(Throwable thrown) {
		throw new IllegalArgumentException("No or wrong subsystem passes.");
		}
  }


  /**
   * Label node for the root, a collection or a group name; it is never counted or started.
   */
  public SubsystemForDisplaying(String parameterName)
  {
	name = parameterName;
  }


  /**
   * The tree shows this name and the name-based lookups compare against it.
   */
  public String toString()
  {
    return name;
  }
}
//-----------------------------------------------------------------------------------------------------------------------
//------------------------------------ private class SubsystemForDisplaying ---------------------------------------------
//-----------------------------------------------------------------------------------------------------------------------




//-----------------------------------------------------------------------------------------------------------------------
//-------------------------------------------- private class EventHandler -----------------------------------------------
//-----------------------------------------------------------------------------------------------------------------------
private class EventHandler implements ActionListener, ExceptionControllerListener,
									  TreeModelListener, ChangeListener
{
  /**
   * previousClickedNode starts as an empty node that never equals a tree node, so the first click
   * always counts as a new node.
   */
  DefaultMutableTreeNode previousSelectedNode = new DefaultMutableTreeNode();
  DefaultMutableTreeNode previousClickedNode = new DefaultMutableTreeNode();


  /**
   * Close disposes the dialog and help calls the inherited help method. The four processing
   * buttons act on every checked real subsystem whose flag allows the action, then focus moves to
   * the opposite button and the controls are recounted. Outside demo mode the flags change only
   * when the controller later reports statusChanged, which also restores the mouse pointer.
   */
  public void actionPerformed(ActionEvent event)
  {
	if(event.getSource() instanceof JButton)
	{
	  if(event.getSource() == closeButton)						    // close the Dialog
		ExceptionProcessingActivation.this.dispose();			    // close the Dialog
	  else if(event.getSource() == helpButton)					    // open the Help Window
		ExceptionProcessingActivation.this.getPanelHelp();		    // open the Help Window
	  else													  		// EEP or PEP buttons pressed
	  {
		Enumeration enumeration = getRootNode().breadthFirstEnumeration();
		SubsystemForDisplaying subsystem;

		if(event.getSource() == eepStartButton){
		  while(enumeration.hasMoreElements()){
			subsystem = (SubsystemForDisplaying) ((DefaultMutableTreeNode) enumeration.nextElement()).getUserObject();

			if(subsystem.isSubsystem && subsystem.state == 2 && subsystem.isEEPRunnable){
			  if(ExceptionProcessingActivation.this.isDemoMode){
				subsystem.isEEPRunnable = false;
				subsystem.isEEPStopable = true;
			  } else {				
				ExceptionProcessingActivation.this.exceptionProcessingActivation.setWaitMousePointer(true);
				// Turns on the wait pointer before each request; statusChanged turns it off again.
				controller.startEventProcessing(subsystem.subsystem);
			  }
			  TraceRouter.println(1024L, 5,
			  		"Attempt to Start EEP for " + subsystem.name);												  
			}
		  }

		  getEEPStopButton().requestFocus();
		} else if(event.getSource() == eepStopButton){
			enumeration = getRootNode().breadthFirstEnumeration();

			while(enumeration.hasMoreElements()){
			  subsystem = (SubsystemForDisplaying) ((DefaultMutableTreeNode) enumeration.nextElement()).getUserObject();

			  if(subsystem.isSubsystem && subsystem.state == 2 && subsystem.isEEPStopable){
				if(ExceptionProcessingActivation.this.isDemoMode){
				  subsystem.isEEPRunnable = true;
				  subsystem.isEEPStopable = false;
				} else {				
				  ExceptionProcessingActivation.this.exceptionProcessingActivation.setWaitMousePointer(true);
				  // EEP stop passes false then true to stopProcessing, while PEP stop passes true
				  // then false.
				  controller.stopProcessing(subsystem.subsystem, false, true);
				}
				TraceRouter.println(1024L, 5,
						"Attempt to Stop EEP for " + subsystem.name);						
			  }
			}

			getEEPStartButton().requestFocus();
		  } else if(event.getSource() == pepStartButton){
				enumeration = getRootNode().breadthFirstEnumeration();

				while(enumeration.hasMoreElements()){
				  subsystem = (SubsystemForDisplaying) ((DefaultMutableTreeNode) enumeration.nextElement()).getUserObject();

				  if(subsystem.isSubsystem && subsystem.state == 2 && subsystem.isPEPRunnable){
					// The interval, user exit and threshold values are read from the controls for
					// each subsystem started and are also kept in the fields for later use.
					intervalSeconds = getPEPIntervalSecondsScrollableTextField().getValue();
					userExit = getPEPUserExitCheckBox().isSelected();
					ThresholdConfigurationModel thresholdConfigurationModel = (ThresholdConfigurationModel) getPEPThresholdsCombobox().getSelectedItem();					

					if(ExceptionProcessingActivation.this.isDemoMode){
					  subsystem.isPEPRunnable = false;
					  subsystem.isPEPStopable = true;
					} else {				
					  ExceptionProcessingActivation.this.exceptionProcessingActivation.setWaitMousePointer(true);
					  controller.startPeriodicProcessing(subsystem.subsystem, thresholdConfigurationModel, intervalSeconds, userExit);
					}
					TraceRouter.println(1024L, 5,
							"Attempt to Start PEP for " + subsystem.name + ". Interval Seconds: " + intervalSeconds +
							". User Exit: " + userExit + " Threshold set: " + thresholdConfigurationModel.getThresholdName());					
				  }
				}
				
				getPEPStopButton().requestFocus();
			  } else if(event.getSource() == pepStopButton){
					enumeration = getRootNode().breadthFirstEnumeration();

					while(enumeration.hasMoreElements()){
					  subsystem = (SubsystemForDisplaying) ((DefaultMutableTreeNode) enumeration.nextElement()).getUserObject();

					  if(subsystem.isSubsystem && subsystem.state == 2 && subsystem.isPEPStopable){		
						if(ExceptionProcessingActivation.this.isDemoMode){
						  subsystem.isPEPRunnable = true;
						  subsystem.isPEPStopable = false;
						} else {				
						  ExceptionProcessingActivation.this.exceptionProcessingActivation.setWaitMousePointer(true);
						  controller.stopProcessing(subsystem.subsystem, true, false);
						}
						TraceRouter.println(1024L, 5,
								"Attempt to Stop PEP for " + subsystem.name);						  
					  }
					}

					getPEPStartButton().requestFocus();
				  }

		// Passing 0 skips the tree update, since no check states changed; only the flags did.
		refreshDialog(0);
	  }
	}
  }


  /**
   * Only traces the error and returns true.
   */
  public boolean errorHappened(Subsystem subsystem, Throwable error) {
	TraceRouter.println(1024L, 1,
		"ExceptionControllerListener:: errorHappened()"
		 + " Subsystem: " + subsystem.getLogicName() + " Error: " + error);
	return true;
  }


  /**
   * These exception notifications are only traced; the dialog shows no exception data.
   */
  public void eventExceptionsOccurred(Subsystem subsystem, TODCounter tod, ArrayList exceptionList) {
	TraceRouter.println(1024L, 1,
		"ExceptionControllerListener:: eventExceptionsOccurred()"
		 + " Subsystem: " + subsystem.getLogicName() + " When: " + tod + " Error records: " + exceptionList);
	return;
  }


  public void indicatorChanged(boolean eventProcessing, boolean periodicProcessing) {
	TraceRouter.println(1024L, 1,
		"ExceptionControllerListener:: indicatorChanged()"
		 + " Event: " + eventProcessing + " Periodic: " + periodicProcessing);
	return;
  }


  public void periodicExceptionsOccurred(Subsystem subsystem, TODCounter tod, ArrayList exceptionList) {
	TraceRouter.println(1024L, 1,
		"ExceptionControllerListener:: periodicExceptionsOccurred()"
		 + " Subsystem: " + subsystem.getLogicName() + " When: " + tod + " Error records: " + exceptionList);
	return;
  }


  public void periodicExceptionsOccurred(Subsystem subsystem, ArrayList exceptionList) {
	TraceRouter.println(1024L, 1,
		"ExceptionControllerListener:: periodicExceptionsOccurred()"
		 + " Subsystem: " + subsystem.getLogicName() + " Error records: " + exceptionList);
	return;
  }


  public void periodicExceptionsOccurred(Subsystem subsystem, TODCounter tod, ArrayList exceptionList,
   								 		  ThresholdConfigurationModel thresholdConfigurationModel, long perPassedSeconds) {
	TraceRouter.println(1024L, 1,
		"ExceptionControllerListener:: periodicExceptionsOccurred()"
		 + " Subsystem: " + subsystem.getLogicName() + " When: " + tod + " Error records: " + exceptionList);
	return;
  }


  /**
   * Looks up the node by logic name, rewrites its four flags from the updated status and recounts
   * the controls. It then turns the wait pointer off, once for each status callback received.
   */
  public void statusChanged(Subsystem subsystem, boolean periodicState, ProcessingStatus updatedStatus) {
	SubsystemForDisplaying subsystemForDisplaying = getSubsystemForDisplayingBySubsystem(subsystem);
	subsystemForDisplaying.isEEPStopable = updatedStatus.isEventProcessingRunning();
	subsystemForDisplaying.isEEPRunnable =! subsystemForDisplaying.isEEPStopable;
	subsystemForDisplaying.isPEPStopable = updatedStatus.isPeriodicProcessingRunning();
	subsystemForDisplaying.isPEPRunnable =! subsystemForDisplaying.isPEPStopable;

	TraceRouter.println(1024L, 5,
		"ExceptionControllerListener:: statusChanged()"
		+ " " + subsystem.getLogicName() + " isEEPRunnable: " + subsystemForDisplaying.isEEPRunnable
		 + " isEEPStopable: " + subsystemForDisplaying.isEEPStopable
		  + " isPEPRunnable: " + subsystemForDisplaying.isPEPRunnable
		   + " isPEPStopable: " + subsystemForDisplaying.isPEPStopable);

	refreshDialog(0);											    	  	// update GUI window
	exceptionProcessingActivation.setWaitMousePointer(false);				// restore the mouse pointer
	return;
  }


  /**
   * The tree model callbacks are only traced; check state changes arrive through stateChanged
   * instead.
   */
  public void treeNodesChanged(TreeModelEvent event)
  {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getTreePath().getLastPathComponent();
	TraceRouter.println(1024L, 1,
	  			"treeNodesChanged: " + node.getUserObject());
  }


  public void treeNodesInserted(TreeModelEvent event)
  {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getTreePath().getLastPathComponent();
	TraceRouter.println(1024L, 1,
	  			"treeNodesInserted: " + node.getUserObject());
  }


  public void treeNodesRemoved(TreeModelEvent event)
  {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getTreePath().getLastPathComponent();
	TraceRouter.println(1024L, 1,
	  			"treeNodesRemoved: " + node.getUserObject());
  }


  public void treeStructureChanged(TreeModelEvent event)
  {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getTreePath().getLastPathComponent();
	TraceRouter.println(1024L, 1,
	  			"treeStructureChanged: " + node.getUserObject());
  }


  /**
   * Reacts to a tri-state click reported by the cell controller. The two halves of the condition
   * together mean that the controller's state differs from the node's stored state, whichever node
   * was clicked before.
   */
  public void stateChanged(ChangeEvent event)
  {
	try {
	  DefaultMutableTreeNode clickedNode = (DefaultMutableTreeNode) event.getSource();
	  SubsystemForDisplaying clickedSubsystem = (SubsystemForDisplaying) clickedNode.getUserObject();
	  int clickedNodeState = getTreeCellController().getStateOf(event.getSource());

	  if((! previousClickedNode.equals(clickedNode) && clickedNodeState != clickedSubsystem.state) ||
		 (  previousClickedNode.equals(clickedNode) && clickedNodeState != clickedSubsystem.state)) {
		TraceRouter.println(1024L, 5,
			"ChangeListener:: stateChanged()"
			+ " " + clickedSubsystem.name + " New state: " + clickedNodeState);

		// A label node passes its new state to every descendant. The whole tree is then recomputed
		// from the root, so group and collection parents reflect the change. Example: checking
		// group G1 sets A and C to 2, and the groups collection becomes checked or partly checked
		// depending on its other groups.
		clickedSubsystem.state = clickedNodeState;

		if(! clickedSubsystem.isSubsystem)
		  setStateOfAllChildren(clickedSubsystem, clickedNodeState);

		initializeNodes(getRootNode());

		previousClickedNode = clickedNode;
		getSubsystemsTree().setSelectionPath(new TreePath(clickedNode.getPath()));
		// Pushes the propagated states back into the cell controller for drawing and then recounts
		// the buttons for the new selection.
		refreshDialog(REFRESH_TREE);
	  }
	} catch(Throwable thrown){
		handleException(thrown);
	  }
  }
}
//-----------------------------------------------------------------------------------------------------------------------
//-------------------------------------------- private class EventHandler -----------------------------------------------
//-----------------------------------------------------------------------------------------------------------------------
}
