/*
 * Shows a dialog that starts and stops two kinds of exception processing, EEP and PEP, for one or
 * more subsystems through an ExceptionController. setupDialog must run first. It loads the saved
 * dialog model, stores the controller and subsystems, builds the window and a tri-state checkbox
 * tree, computes the button states, and then wires one EventHandler to the buttons, the tree and
 * the controller. Each tree node carries a SubsystemForDisplaying whose state mirrors the tree
 * cell and whose flags say whether each kind of processing can be started or stopped. Button
 * presses act on every subsystem node in state 2, and controller status callbacks update the
 * flags; refreshDialog then recomputes buttons, labels and the merged event list on the Swing
 * event thread. dispose detaches the handler and saves position, threshold choice, interval and
 * user-exit setting for the next session.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerListener;
import com.ibm.db2pm.exception.model.ExceptionProcessingDialogModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.log.CONST_LogRecKeys;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.text.ScrollableTextField;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;

import java.awt.Component;
import java.awt.Container;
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
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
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
 * The dialog itself. Its UI parts are built lazily by getters that create a component on the first
 * call and return the cached field afterwards. Any failure in a getter is logged through
 * handleException, so a getter can then return null.
 */
public class ExceptionProcessingActivation extends PMDialog
{
	private static final String COPYRIGHT	= "(C) Copyright Example Corp. 1985, 2002";
	/**
	 * Also set as the dialog's component name in initializeActivationWindow.
	 */
	private static final String HELP_ID	= "excep_activationDlg";

	//Panels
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
	/**
	 * Serves as both editor and renderer of the subsystem tree. It holds each node's checkbox
	 * state and reports clicks to mEventHandler as ChangeEvents whose source is the tree node.
	 */
	private TriStateTreeCellController mTreeCellController = null;

	/**
	 * Both icons are loaded from the classpath root in initializeActivationWindow, before any
	 * start or stop button is built, because those button getters set the icons at creation time.
	 */
	private ImageIcon mRunningIcon = null;
	private ImageIcon mStopedIcon = null;

	/**
	 * One listener instance serves the buttons, the tree model, the cell controller and the
	 * exception controller, so removeAllListeners can detach it everywhere by the same reference.
	 */
	private EventHandler mEventHandler = new EventHandler();

	/**
	 * Assigned in setupDialog before the tree is built, because every
	 * SubsystemForDisplaying(Subsystem) constructor reads the subsystem's status from it.
	 */
	private ExceptionController mExcController = null;
	/**
	 * Threshold configurations copied from the model manager in setupDialog. They fill the PEP
	 * combo box in list order, so the combo index saved by dispose refers to this order.
	 */
	private ArrayList mThdCfgModelsArrayList = null;

	/**
	 * Subsystems the dialog shows. Its size selects the shape of the window. Exactly one subsystem
	 * gives a single-node tree and the compact pane without a tree. Any other count gives a
	 * grouped tree with a left-hand subsystem column.
	 */
	private Vector mSubsystemsVector = null;
	private DefaultMutableTreeNode mTreeRootNode = null;
	private DefaultTreeModel mTreeModel = null;

	/**
	 * Last PEP interval and user-exit values. They are seeded from the saved model, overwritten on
	 * each PEP start from the controls, and overwritten with random values in demo mode.
	 */
	private int mIntervalSeconds = 0;
	private boolean mIsUserExit = false;

	//Used for DEMO mode
	private boolean mIsDemoMode = false;
	/**
	 * Source of the random flags, intervals and event selections used only in demo mode.
	 */
	private Random mRandomGenerator = new Random();

	//Constants for refresh dialog flag
	private static final int REFRESH_TREE = 1;

	/**
	 * Persisted settings of the dialog. It must be assigned before the interval field and
	 * user-exit checkbox getters first run, because they take their initial values from it;
	 * setupDialog assigns it first.
	 */
	private ExceptionProcessingDialogModel mDialogModel;

	/**
	 * Reference to this dialog, set at the start of setupDialog. EventHandler uses it to switch
	 * the wait cursor on and off.
	 */
	private ExceptionProcessingActivation mExceptionProcessingActivation = null;
	/**
	 * Guards addAllListeners so the handler is attached at most once. Swing listener lists accept
	 * duplicates, so a second registration would deliver each button event twice.
	 */
	private boolean mIsFirstListenersInitialization = true;

	/**
	 * Inner class to represent visible instance of Subsystem
	 *
	 */
	private class SubsystemForDisplaying
	{
		/**
		 * Holds the controller's subsystem for leaf nodes. It stays null for root, branch and
		 * group nodes made by the String constructor.
		 */
		Subsystem subsystem = null;

		/**
		 * Text the tree shows through toString. getSubsystemForDisplayingBySubsystem and the group
		 * lookup in getRootNode also find nodes by matching this text.
		 */
		String name = "";
		/**
		 * Within each kind of processing, the runnable flag is the negation of the stoppable flag
		 * whenever a status is known. With no status all four flags stay false, so the subsystem
		 * adds to none of the counts in computeControlsStates.
		 */
		boolean isEEPRunnable = false;
		boolean isEEPStopable = false;
		boolean isPEPRunnable = false;
		boolean isPEPStopable = false;

		//ArrayList of JCheckBox
		ArrayList event = null;

		/**
		 * Tri-state value mirrored into the tree cell controller. 2 counts as selected, 1 as
		 * partly selected and 0 as not selected. Buttons act only on subsystem nodes in state 2.
		 */
		int state = 0;
		/**
		 * True only for nodes built from a Subsystem. Root, branch and group nodes stay false and
		 * take their state from their children in initializeNodes.
		 */
		boolean isSubsystem = false;

		/**
		 * Constructor
		 *
		 * @param inSubsy Subsystem - object for displaying.
		 * @throws IllegalArgumentException
		 */
		public SubsystemForDisplaying(Subsystem inSubsy) throws IllegalArgumentException
		{
			// A null subsystem is refused up front. Any failure in the body below is turned into
			// the same exception by the catch at the end.
			if (inSubsy == null)
			{
				throw new IllegalArgumentException("No or wrong subsystem passes.");
			}
			else
			{
				try
				{
					subsystem = inSubsy;
					name = subsystem.getLogicName();
					isSubsystem = true;
					// Reads this subsystem's status map from the controller and converts it. A
					// null map leaves all four flags false and preselects no event.
					ProcessingStatus currStatus = toProcessingStatus(mExcController.getStatusOf(subsystem));
					if (currStatus != null)
					{
						isEEPStopable = currStatus.isEventProcessingRunning();
						isEEPRunnable = !isEEPStopable;

						isPEPStopable = currStatus.isPeriodicProcessingRunning();
						isPEPRunnable = !isPEPStopable;
					}

					//set all available events checkBoxes.
					event = new ArrayList();
					// The full set of event counter names. Each subsystem gets one checkbox per
					// name in this fixed order, so index i stands for the same event in every
					// subsystem. computeControlsStates relies on this when it compares checkboxes
					// by position.
					String[] evetCounterNames = new String[]{   "XEV_DEAD", "XEV_TOUT", "XEV_EDM", "XEV_AUTH",
					                                            "XEV_CFRA", "XEV_CFRO", "XEV_CFAO", "XEV_COMM",
					                                            "XEV_TRAC", "XEV_DSEX", "XEV_URPR", "XEV_LGSP" };

					ArrayList runningEventCounters = null;
					if (currStatus != null)
					{
						runningEventCounters = currStatus.getEventList();
					}

					// Demo mode discards the real status. Each flag pair, the interval (0 to 99),
					// the user-exit flag and the running state of each event are drawn at random.
					if (mIsDemoMode)
					{
						if (mRandomGenerator.nextBoolean())
						{
							isEEPRunnable = true;
							isEEPStopable = false;
						}
						else
						{
							isEEPRunnable = false;
							isEEPStopable = true;
						}
						if (mRandomGenerator.nextBoolean())
						{
							isPEPRunnable = true;
							isPEPStopable = false;
						}
						else
						{
							isPEPRunnable = false;
							isPEPStopable = true;
						}

						runningEventCounters = new ArrayList();

						// These are dialog-wide fields, so in demo mode the last subsystem built
						// decides the values that remain.
						mIntervalSeconds = mRandomGenerator.nextInt(100);
						mIsUserExit = mRandomGenerator.nextBoolean();

						// Event names, as the controller's status lists them.
						for (int i = 0; i < evetCounterNames.length; i++)
						{
							if (mRandomGenerator.nextBoolean())
							{
								runningEventCounters.add(evetCounterNames[i]);
							}
						}
					}

					//check what event (of all available events) is running now
					ArrayList selectedCounterNames = new ArrayList();
					// The running names are copied into a local list. A null list from a missing
					// status leaves every checkbox unselected.
					if (runningEventCounters != null)
					{
						for (int i = 0; i < runningEventCounters.size(); i++)
						{
							selectedCounterNames.add(runningEventCounters.get(i));
						}
					}

					//create all available events checkBoxes
					for (int i = 0; i < evetCounterNames.length; i++)
					{
						JCheckBox checkBox = new JCheckBox();

						// Names run from EventCheckBox0 to EventCheckBox11, matching the index in
						// the counter-name array.
						checkBox.setName("EventCheckBox" + i);

						checkBox.setText(ExceptionMain.translateEventCounterName(evetCounterNames[i]));

						// A box is checked when its counter name appears in the running list.
						// Names in that list that are not among the twelve are ignored.
						if (selectedCounterNames.contains(evetCounterNames[i]))
						{
							checkBox.setSelected(true);
						}
						checkBox.setBackground(new JTextField().getBackground());
						// The checkboxes are display-only, so the user cannot change from here
						// which events run.
						checkBox.setEnabled(false);
						event.add(checkBox);
					}

				}
				catch (Throwable e)
				{
					// Any failure, including one from the controller's status call, is rethrown as
					// IllegalArgumentException. getRootNode catches it and passes it to
					// handleException.
					throw new IllegalArgumentException("No or wrong subsystem passes.");
				}
			}
		}

		/**
		 * Constructor used for non-subsystem tree nodes (root and group nodes)
		 *
		 * @param inName String - name to be toString()-ed for this visible instance.
		 */
		public SubsystemForDisplaying(String inName)
		{
			// Nodes built this way keep isSubsystem false, all four flags false and a null event
			// list. Code that reads the event list must therefore do so only for subsystem nodes.
			name = inName;
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Event handler class for button, tree and exception controller events.
	 *
	 */
	private class EventHandler implements ActionListener, ExceptionControllerListener, TreeModelListener, ChangeListener
	{
		DefaultMutableTreeNode previousSelectedNode = new DefaultMutableTreeNode();
		/**
		 * Starts as a fresh empty node, so the first changed node never equals it. stateChanged
		 * sets it to each node whose new state it has applied.
		 */
		DefaultMutableTreeNode previousClickedNode = new DefaultMutableTreeNode();

		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Only JButton sources are handled. Close and Help return before the tree is scanned.
			if (e.getSource() instanceof JButton)
			{
				if (e.getSource() == ivjCloseButton)
				{
					// Calls the overridden dispose below, which saves the settings and detaches
					// this handler.
					dispose();
					return;
				}

				if (e.getSource() == ivjHelpButton)
				{
					getPanelHelp();
					return;
				}

				//Enumeration of all tree nodes.
				Enumeration enu = getRootNode().breadthFirstEnumeration();
				// Each branch walks every tree node breadth-first. It acts only on subsystem nodes
				// in state 2 whose flag allows the action, so with a mixed selection Start reaches
				// only the subsystems that are stopped. In real mode the flags are not changed
				// here; they change when the controller reports statusChanged.
				if (e.getSource() == ivjEEPStartButton)
				{
					while (enu.hasMoreElements())
					{
						DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
						SubsystemForDisplaying currSubsystemForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();

						if (currSubsystemForDisplaying.isSubsystem && currSubsystemForDisplaying.state == 2 && currSubsystemForDisplaying.isEEPRunnable)
						{
							if (mIsDemoMode)
							{
								currSubsystemForDisplaying.isEEPRunnable = false;
								currSubsystemForDisplaying.isEEPStopable = true;
							}
							else
							{
								// The wait cursor is turned on before the call. It is turned off
								// in statusChanged, or right here when the call throws, so a
								// successful call relies on the controller's callback to restore
								// the cursor.
								mExceptionProcessingActivation.setWaitMousePointer(true);
								try
								{
									mExcController.startEventProcessing(currSubsystemForDisplaying.subsystem);
								}
								catch (Exception ex)
								{
									mExceptionProcessingActivation.setWaitMousePointer(false);
									handleExceptionPublic(ex);
								}
							}
							TraceRouter.println(1024L, 5, "Attempt to Start EEP for " + currSubsystemForDisplaying.name);
						}
					}
					// Focus moves to the opposite button, which is the one expected to become
					// enabled after a successful start.
					getEEPStopButton().requestFocus();
				}
				else if (e.getSource() == ivjEEPStopButton)
				{
					while (enu.hasMoreElements())
					{
						DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
						SubsystemForDisplaying currSubsystemForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();

						if (currSubsystemForDisplaying.isSubsystem && currSubsystemForDisplaying.state == 2 && currSubsystemForDisplaying.isEEPStopable)
						{
							if (mIsDemoMode)
							{
								currSubsystemForDisplaying.isEEPRunnable = true;
								currSubsystemForDisplaying.isEEPStopable = false;
							}
							else
							{
								mExceptionProcessingActivation.setWaitMousePointer(true);
								try
								{
									// The stop call passes flags false, true; the PEP stop below
									// passes them the other way round.
									mExcController.stopProcessing(currSubsystemForDisplaying.subsystem, false, true);
								}
								catch (Exception ex)
								{
									mExceptionProcessingActivation.setWaitMousePointer(false);
									handleExceptionPublic(ex);
								}
							}
							TraceRouter.println(1024L, 5, "Attempt to Stop EEP for " + currSubsystemForDisplaying.name);
						}
					}
					getEEPStartButton().requestFocus();
				}
				else if (e.getSource() == ivjPEPStartButton)
				{
					while (enu.hasMoreElements())
					{
						DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
						SubsystemForDisplaying currSubsystemForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();

						if (currSubsystemForDisplaying.isSubsystem && currSubsystemForDisplaying.state == 2 && currSubsystemForDisplaying.isPEPRunnable)
						{
							//These parameters we read here but can be used while starting PEP for ANY selected subsystem!
							mIntervalSeconds = getPEPIntervalSecondsScrollableTextField().getValue();
							// The PEP values are re-read from the controls for each matching
							// subsystem, so every selected subsystem gets the same interval,
							// user-exit setting and threshold model.
							mIsUserExit = getPEPUserExitCheckBox().isSelected();
							// The combo box items are ThresholdConfigurationModel objects taken
							// from mThdCfgModelsArrayList, so the selected item can be cast
							// directly.
							ThresholdConfigurationModel currThdCfgModel = (ThresholdConfigurationModel)getPEPThresholdsCombobox().getSelectedItem();

							if (mIsDemoMode)
							{
								currSubsystemForDisplaying.isPEPRunnable = false;
								currSubsystemForDisplaying.isPEPStopable = true;
							}
							else
							{
								mExceptionProcessingActivation.setWaitMousePointer(true);
								try
								{
									mExcController.startPeriodicProcessing(currSubsystemForDisplaying.subsystem, currThdCfgModel, mIntervalSeconds, mIsUserExit);
								}
								catch (Exception ex)
								{
									mExceptionProcessingActivation.setWaitMousePointer(false);
									handleExceptionPublic(ex);
								}
							}
							TraceRouter.println(1024L, 5, "Attempt to Start PEP for " + currSubsystemForDisplaying.name +
							                                                    ". Interval Seconds: "          + mIntervalSeconds             +
							                                                    ". User Exit: "                 + mIsUserExit                 +
							                                                    " Threshold set: "              + currThdCfgModel.getThresholdName());
						}
					}
					getPEPStopButton().requestFocus();
				}
				else if (e.getSource() == ivjPEPStopButton)
				{
					while (enu.hasMoreElements())
					{
						DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
						SubsystemForDisplaying currSubsystemForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();

						if (currSubsystemForDisplaying.isSubsystem && currSubsystemForDisplaying.state == 2 && currSubsystemForDisplaying.isPEPStopable)
						{
							if (mIsDemoMode)
							{
								currSubsystemForDisplaying.isPEPRunnable = true;
								currSubsystemForDisplaying.isPEPStopable = false;
							}
							else
							{
								mExceptionProcessingActivation.setWaitMousePointer(true);
								try
								{
									mExcController.stopProcessing(currSubsystemForDisplaying.subsystem, true, false);
								}
								catch (Exception ex)
								{
									mExceptionProcessingActivation.setWaitMousePointer(false);
									handleExceptionPublic(ex);
								}
							}
							TraceRouter.println(1024L, 5, "Attempt to Stop PEP for " + currSubsystemForDisplaying.name);
						}
					}
					getPEPStartButton().requestFocus();
				}
				// Argument 0 leaves the tree cells untouched and only schedules
				// computeControlsStates. In demo mode that makes the just-toggled flags visible at
				// once.
				refreshDialog(0);
			}
		}

		//The next methods are for ExceptionControllerListener interface
		public boolean errorHappened( Subsystem inSubsys, Throwable inThrowable )
		{
			// Only traces the error and returns true; the dialog shows nothing.
			TraceRouter.println(1024L, 1, "ExceptionControllerListener:: errorHappened() Subsystem: " + inSubsys.getLogicName() + " Error: " + inThrowable);
			return true;
		}
		public void eventExceptionsOccurred( Subsystem inSubsys, TODCounter inOccurenceTOD, ArrayList inRecords )
		{
			// Exception notifications are only traced; the dialog displays no records.
			TraceRouter.println(1024L, 1, "ExceptionControllerListener:: eventExceptionsOccurred() Subsystem: " + inSubsys.getLogicName() + " When: " + inOccurenceTOD + " Error records: " + inRecords);
		}
		public void indicatorChanged( boolean inIsEventEnabled, boolean inIsPeriodicEnabled )
		{
			TraceRouter.println(1024L, 1, "ExceptionControllerListener:: indicatorChanged() Event: " + inIsEventEnabled + " Periodic: " + inIsPeriodicEnabled);
		}
		public void periodicExceptionsOccurred( Subsystem inSubsys, TODCounter inOccurenceTOD, ArrayList inRecords )
		{
			TraceRouter.println(1024L, 1, "ExceptionControllerListener:: periodicExceptionsOccurred() Subsystem: " + inSubsys.getLogicName() + " When: " + inOccurenceTOD + " Error records: " + inRecords);
		}
		public void periodicExceptionsOccurred( Subsystem inSubsys, ArrayList inRecords )
		{
			TraceRouter.println(1024L, 1, "ExceptionControllerListener:: periodicExceptionsOccurred() Subsystem: " + inSubsys.getLogicName() + " Error records: " + inRecords);
		}
		public void periodicExceptionsOccurred( Subsystem inSubsystem, TODCounter inOccurenceTOD, ArrayList inRecords, ThresholdConfigurationModel inThresholdConfigurationModel, long inCurrentInterval)
		{
			TraceRouter.println(1024L, 1, "ExceptionControllerListener:: periodicExceptionsOccurred() Subsystem: " + inSubsystem.getLogicName() + " When: " + inOccurenceTOD + " Error records: " + inRecords);
		}

		public void statusChanged(Subsystem inSubsys, boolean inState, HashMap inStatusMap)
		{
			// Converts the raw status map. A null map, or a subsystem not found in the tree,
			// leaves every flag untouched, but the wait cursor is still cleared.
			ProcessingStatus inStatus = toProcessingStatus(inStatusMap);
			// The node is found by matching the subsystem's logic name, as described at
			// getSubsystemForDisplayingBySubsystem.
			SubsystemForDisplaying subsystemForDisplaying = getSubsystemForDisplayingBySubsystem(inSubsys);
			if (subsystemForDisplaying == null || inStatus == null)
			{
				mExceptionProcessingActivation.setWaitMousePointer(false);
				return;
			}

			subsystemForDisplaying.isEEPStopable = inStatus.isEventProcessingRunning();
			subsystemForDisplaying.isEEPRunnable = !subsystemForDisplaying.isEEPStopable;

			subsystemForDisplaying.isPEPStopable = inStatus.isPeriodicProcessingRunning();
			subsystemForDisplaying.isPEPRunnable = !subsystemForDisplaying.isPEPStopable;

			TraceRouter.println(1024L, 5, "ExceptionControllerListener:: statusChanged() " + inSubsys.getLogicName() +
			                                                    " isEEPRunnable: " + subsystemForDisplaying.isEEPRunnable +
			                                                    " isEEPStopable: " + subsystemForDisplaying.isEEPStopable +
			                                                    " isPEPRunnable: " + subsystemForDisplaying.isPEPRunnable +
			                                                    " isPEPStopable: " + subsystemForDisplaying.isPEPStopable);
			// With the flags updated, refreshDialog(0) re-derives the buttons and labels from all
			// selected subsystems. The cursor is reset after that call is scheduled.
			refreshDialog(0);
			mExceptionProcessingActivation.setWaitMousePointer(false);
		}

		//The next methods are for TreeModelListener interface
		public void treeNodesChanged(TreeModelEvent inTreeModelEvent)
		{
			// Tree model events are only traced.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)inTreeModelEvent.getTreePath().getLastPathComponent();
			TraceRouter.println(1024L, 1, "treeNodesChanged: " + node.getUserObject());
		}
		public void treeNodesInserted(TreeModelEvent inTreeModelEvent)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)inTreeModelEvent.getTreePath().getLastPathComponent();
			TraceRouter.println(1024L, 1, "treeNodesInserted: " + node.getUserObject());
		}
		public void treeNodesRemoved(TreeModelEvent inTreeModelEvent)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)inTreeModelEvent.getTreePath().getLastPathComponent();
			TraceRouter.println(1024L, 1, "treeNodesRemoved: " + node.getUserObject());
		}
		public void treeStructureChanged(TreeModelEvent inTreeModelEvent)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)inTreeModelEvent.getTreePath().getLastPathComponent();
			TraceRouter.println(1024L, 1, "treeStructureChanged: " + node.getUserObject());
		}

		/**
		 * Method for ChangeListener interface
		 * Invoke when state of tree node changed
		 */
		public void stateChanged(ChangeEvent e)
		{
			try
			{
				// The cell controller fires with the tree node itself as the event source.
				DefaultMutableTreeNode changedNode = (DefaultMutableTreeNode)e.getSource();
				SubsystemForDisplaying currSubsysForDisplay = (SubsystemForDisplaying)changedNode.getUserObject();
				// This is the node's state as the controller holds it after the click.
				int treeState = getTreeCellController().getStateOf(e.getSource());

				// Both halves of this test require the controller's state to differ from the
				// stored state. The block therefore runs whenever the two differ, and a repeated
				// event with an unchanged state does nothing.
				if ((!previousClickedNode.equals(changedNode) && treeState != currSubsysForDisplay.state) ||
				    (previousClickedNode.equals(changedNode) && treeState != currSubsysForDisplay.state))
				{
					TraceRouter.println(1024L, 5, "ChangeListener:: stateChanged() " + currSubsysForDisplay.name + " New state: " + treeState);
					currSubsysForDisplay.state = treeState;

					if (!currSubsysForDisplay.isSubsystem)
					{
						// A root, branch or group node pushes its new state down to all of its
						// descendants before the aggregate states are recomputed.
						setStateOfAllChildren(currSubsysForDisplay, treeState);
					}

					// Recomputes every non-leaf node's state from its children, starting at the
					// root. For example, checking one of three leaves in a group makes the group
					// 1; checking all three makes it 2.
					initializeNodes(getRootNode());

					previousClickedNode = changedNode;
					// Keeps the clicked node selected in the tree after the change.
					getSubsystemsTree().setSelectionPath(new TreePath(changedNode.getPath()));

					// REFRESH_TREE copies the recomputed state of every node back into the cell
					// controller and then schedules the button update.
					refreshDialog(REFRESH_TREE);
				}
			}
			catch (Throwable exception)
			{
				handleException(exception);
			}
		}
	}

	/**
	 * Creates the activation dialog.
	 */
	public ExceptionProcessingActivation()
	{
		// Each constructor only forwards to PMDialog. The dialog has no content, tree or listeners
		// until setupDialog is called.
		super();
	}

	/**
	 * Creates the activation dialog.
	 * @param owner javax.swing.JFrame
	 */
	public ExceptionProcessingActivation(JFrame owner)
	{
		super(owner);
	}

	/**
	 * Creates the activation dialog.
	 * @param owner javax.swing.JFrame
	 * @param title java.lang.String
	 */
	public ExceptionProcessingActivation(JFrame owner, String title)
	{
		super(owner, title);
	}

	/**
	 * Creates the activation dialog.
	 * @param owner javax.swing.JFrame
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public ExceptionProcessingActivation(JFrame owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	/**
	 * Adds All Listeners to all components (recursively)
	 *
	 * @param inComponentList java.awt.Component[] - for each one perform "addAllListeners(...)"
	 */
	private void addAllListeners(Component[] inComponentList)
	{
		// The flag turns every later call into a no-op. This includes the recursive call at the
		// end, which finds the flag already cleared and returns at once.
		if (mIsFirstListenersInitialization)
		{
			mIsFirstListenersInitialization = false;

			// Tree clicks, tree model events, all four start and stop buttons, Close, Help and the
			// controller's status callbacks all go to the same handler. mExcController must
			// already be set when this runs.
			getTreeCellController().addChangeListener(mEventHandler);
			getTreeModel().addTreeModelListener(mEventHandler);

			//cable all button events to the proper listener
			getEEPStartButton().addActionListener(mEventHandler);
			getEEPStopButton().addActionListener(mEventHandler);

			getPEPStartButton().addActionListener(mEventHandler);
			getPEPStopButton().addActionListener(mEventHandler);

			getCloseButton().addActionListener(mEventHandler);
			getHelpButton().addActionListener(mEventHandler);

			//cable ExceptionController with the proper listener
			mExcController.addListener(mEventHandler);

			//...recursively
			addAllListeners(getContentPane().getComponents());
		}
	}

	private void blabla()
	{
	}

	/**
	 * Derives the EEP and PEP buttons, status labels and the merged event list from all subsystem
	 * nodes in state 2. It counts the selected subsystems that can start and that can stop each
	 * kind of processing. Only starters enable Start and show STOPPED; only stoppers enable Stop
	 * and show RUNNING; both enable both buttons with a blank label; none disables both. For
	 * example, three selected subsystems with EEP running on two give runnable 1 and stoppable 2,
	 * so both EEP buttons are enabled.
	 */
	private void computeControlsStates()
	{
		boolean isEEPStartable = false;
		boolean isEEPStopable = false;

		boolean isPEPStartable = false;
		boolean isPEPStopable = false;


		//fill availableEvents ArrayList by data computed from selected subsystems
		int selectedCount = 0;
		int EEPRunnableCount = 0;
		int EEPStopableCount = 0;
		int PEPRunnableCount = 0;
		int PEPStopableCount = 0;

		//Enumeration of all tree nodes.
		Enumeration enu = getRootNode().breadthFirstEnumeration();

		// Fresh copies of the checkboxes are built on each call, so the subsystems' own checkboxes
		// never receive the marks added below.
		ArrayList joinedEventComponents = new ArrayList();

		while (enu.hasMoreElements())
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
			SubsystemForDisplaying currSubsystemForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();

			if (currSubsystemForDisplaying.isSubsystem && currSubsystemForDisplaying.state == 2)
			{
				selectedCount ++;

				if (currSubsystemForDisplaying.isEEPRunnable)
				{
					//at least for one subsys we can start EEP
					EEPRunnableCount++;
				}
				if (currSubsystemForDisplaying.isEEPStopable)
				{
					//at least for one subsys we can stop EEP
					EEPStopableCount++;
				}

				// The first selected subsystem met breadth-first seeds the merged list with copies
				// of its twelve checkboxes.
				if (joinedEventComponents.size() == 0)
				{
					for (int i = 0; i < currSubsystemForDisplaying.event.size(); i++)
					{
						JCheckBox currentEventCheckBox = ((JCheckBox)currSubsystemForDisplaying.event.get(i));
						JCheckBox joinedCopy = new JCheckBox(currentEventCheckBox.getText(), currentEventCheckBox.isSelected());
						joinedCopy.setBackground(SystemColor.window);
						joinedCopy.setEnabled(false);
						joinedEventComponents.add(joinedCopy);
					}
				}
				else
				{
					for (int i = 0; i < joinedEventComponents.size(); i++)
					{
						JCheckBox currViewEventCheckBoxes = (JCheckBox)joinedEventComponents.get(i);
						// An entry that is already marked is skipped, so the mark is appended at
						// most once however many subsystems differ.
						if (currViewEventCheckBoxes.getText().indexOf("*") == -1)
						{
							JCheckBox modelEventCheckBoxes = (JCheckBox)currSubsystemForDisplaying.event.get(i);

							//mark events whose state differs between the selected subsystems
							if (currViewEventCheckBoxes.isSelected() != modelEventCheckBoxes.isSelected())
							{
								// An event whose checked state differs between selected subsystems
								// gets " *" appended and is shown checked. For example, an event
								// checked on the first subsystem and unchecked on the second
								// becomes "name *", checked, and keeps that mark for all further
								// subsystems.
								currViewEventCheckBoxes.setText(currViewEventCheckBoxes.getText() + " *");
								currViewEventCheckBoxes.setSelected(true);
								joinedEventComponents.set(i, currViewEventCheckBoxes);
							}
						}
					}
				}

				if (currSubsystemForDisplaying.isPEPRunnable)
				{
					//at least for one subsys we can start PEP
					PEPRunnableCount++;
				}
				if (currSubsystemForDisplaying.isPEPStopable)
				{
					//at least for one subsys we can stop PEP
					PEPStopableCount++;
				}
			}
		}

		//Enable/Disable EEP buttons
		if (EEPRunnableCount == 0 && EEPStopableCount != 0)
		{
			isEEPStartable = false;
			isEEPStopable = true;
		}
		else if (EEPRunnableCount != 0 && EEPStopableCount == 0)
		{
			isEEPStartable = true;
			isEEPStopable = false;
		}
		else if (EEPRunnableCount == 0 && EEPStopableCount == 0)
		{
			isEEPStartable = false;
			isEEPStopable = false;
		}
		else
		{
			isEEPStartable = true;
			isEEPStopable = true;
		}

		// The four-way result drives the controls. Mixed and empty selections clear the status
		// label, while a uniform selection shows STOPPED or RUNNING with the matching icon.
		if (!isEEPStartable && !isEEPStopable)
		{
			// We don't enable buttons gained over selected subsystems
			getEEPStartButton().setEnabled(false);
			getEEPStopButton().setEnabled(false);
			getEEPStatusStringLabel().setText(" ");
			// remove icons
			getEEPStatusStringLabel().setIcon(null);
		}
		else if (isEEPStartable && isEEPStopable)
		{
			// We enable both EEP buttons here: Start and Stop
			getEEPStartButton().setEnabled(true);
			getEEPStopButton().setEnabled(true);
			getEEPStatusStringLabel().setText(" ");
			// remove icons
			getEEPStatusStringLabel().setIcon(null);
		}
		else if (isEEPStartable)
		{
			// adding start
			getEEPStatusStringLabel().setIcon(mStopedIcon);
			// Every selected subsystem can only start EEP, which means EEP is stopped on all of
			// them.
			getEEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
			getEEPStartButton().setEnabled(true);
			getEEPStopButton().setEnabled(false);
		}
		else
		{
			// adding stop
			getEEPStatusStringLabel().setIcon(mRunningIcon);
			// Every selected subsystem can only stop EEP, which means EEP runs on all of them.
			getEEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
			getEEPStartButton().setEnabled(false);
			getEEPStopButton().setEnabled(true);
		}

		// The merged list replaces the events panel. With no selected subsystem the list is empty,
		// and an empty panel is shown.
		fillEEPEventsPanel(joinedEventComponents);

		//Enable/Disable PEP buttons
		if (PEPRunnableCount == 0 && PEPStopableCount != 0)
		{
			// PEP follows the same four-way table as EEP, using its own two counts.
			isPEPStartable = false;
			isPEPStopable = true;
		}
		else if (PEPRunnableCount != 0 && PEPStopableCount == 0)
		{
			isPEPStartable = true;
			isPEPStopable = false;
		}
		else if (PEPRunnableCount == 0 && PEPStopableCount == 0)
		{
			isPEPStartable = false;
			isPEPStopable = false;
		}
		else
		{
			isPEPStartable = true;
			isPEPStopable = true;
		}

		if (!isPEPStartable && !isPEPStopable)
		{
			// We don't enable button gained over selected subsystems
			getPEPStartButton().setEnabled(false);
			getPEPStopButton().setEnabled(false);
			getPEPStatusStringLabel().setText(" ");
			// remove icons
			getPEPStatusStringLabel().setIcon(null);
		}
		else if (isPEPStartable && isPEPStopable)
		{
			// We enable both PEP buttons here: Start and Stop
			getPEPStartButton().setEnabled(true);
			getPEPStopButton().setEnabled(true);
			getPEPStatusStringLabel().setText(" ");
			// remove icons
			getPEPStatusStringLabel().setIcon(null);
		}
		else if (isPEPStartable)
		{
			// adding start
			getPEPStatusStringLabel().setIcon(mStopedIcon);
			getPEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
			getPEPStartButton().setEnabled(true);
			getPEPStopButton().setEnabled(false);
		}
		else
		{
			// adding stop
			getPEPStatusStringLabel().setIcon(mRunningIcon);
			getPEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
			getPEPStartButton().setEnabled(false);
			getPEPStopButton().setEnabled(true);
		}
	}

	/**
	 * Closes the dialog and do all necessary clearance.
	 */
	public void dispose()
	{
		// Listeners are detached first, so no controller callback or tree event reaches the
		// handler while the dialog is being torn down.
		removeAllListeners();	//disconnect all listeners

		//save all variable thresholds
		Rectangle bounds = getBounds();

		mDialogModel.setX( bounds.x );
		mDialogModel.setY( bounds.y );
		// Index -1 is saved when nothing is selected; fillPEPThresholdComboBox ignores it on the
		// next open.
		mDialogModel.setThresholdsSelectedItem( getPEPThresholdsCombobox().getSelectedIndex() );
		mDialogModel.setIntervalSeconds(getPEPIntervalSecondsScrollableTextField().getValue());
		mDialogModel.setUserExit(getPEPUserExitCheckBox().isSelected());

		// The model is stored under the same two keys that setupDialog reads back.
		PersistenceHandler.setPersistentObject("ExceptionProcessing",
											   "ExceptionProcessingActivationDialog",
											   mDialogModel );

		super.dispose();
	}

	/**
	 * Fills EEP events panel by CheckBoxes from the ArrayList, one per row.
	 *
	 * @param inComponents ArrayList of javax.swing.JCheckBox
	 */
	private void fillEEPEventsPanel(ArrayList inComponents)
	{
		try
		{
			// A null list leaves the current viewport unchanged, while an empty list installs an
			// empty panel.
			if (inComponents != null)
			{
				// A new panel is built on each call, so checkboxes from an earlier selection do
				// not linger.
				JPanel eventsPanel = new JPanel();
				eventsPanel.setName("EEPEventsPanel");
				eventsPanel.setLayout(new GridBagLayout());
				eventsPanel.setBackground(new JTextField().getBackground());

				eventsPanel.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_EVENTS);

				for (int i = 0; i < inComponents.size(); i++)
				{
					JCheckBox checkbox = (JCheckBox)inComponents.get(i);

					String description = checkbox.getText();
					// computeControlsStates appends the mark at the very end, so dropping the last
					// two characters leaves the plain event name for the tooltip. For example,
					// "name *" becomes "name".
					if (description.indexOf(" *") != -1)
					{
						description = description.substring(0, description.length() - 2);
					}
					checkbox.setToolTipText(description + ExceptionProcessingActivationNLS.TOOLTIP_END_FOR_EVENTS);

					GridBagConstraints gbc_checkBox = new GridBagConstraints();
					gbc_checkBox.gridx = 0;
					// Each checkbox goes in its own row at column 0. The negative vertical padding
					// pulls the rows closer together.
					gbc_checkBox.gridy = i;
					gbc_checkBox.anchor = GridBagConstraints.NORTHWEST;
					gbc_checkBox.fill =	GridBagConstraints.HORIZONTAL;
					gbc_checkBox.ipady = -4;
					gbc_checkBox.insets = new Insets(0, 5, 0, 0);
					gbc_checkBox.weightx = 1.0d;

					eventsPanel.add(checkbox, gbc_checkBox);
				}

				getEEPEventsScrollPane().setViewportView(eventsPanel);
			}
		}
		catch (Throwable e)
		{
			handleException(e);
		}
	}

	/**
	 * This method fulfills PEPThresholdsCombobox and selects active
	 * ThresholdConfiguration.
	 */
	private void fillPEPThresholdComboBox()
	{
		// The items are the model objects themselves, so the box shows their toString and
		// getSelectedItem returns a ThresholdConfigurationModel.
		JComboBox thresholdComboBox = getPEPThresholdsCombobox();

		// Called once from initializeActivationWindow. Calling it again would add every item a
		// second time.
		for (int i = 0; i < mThdCfgModelsArrayList.size(); i++)
		{
			thresholdComboBox.addItem(mThdCfgModelsArrayList.get(i));
		}

		int iSelectedItem = mDialogModel.getThresholdsSelectedItem();
		// An index past the current list is ignored and the box keeps its default selection. A
		// stored -1, saved when nothing was selected, is ignored the same way.
		if ( iSelectedItem >= 0 && iSelectedItem < mThdCfgModelsArrayList.size() )
			getPEPThresholdsCombobox().setSelectedIndex(iSelectedItem);
	}

	/**
	 * Return the ActivationContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getActivationContentPaneNoSubsystemSelected()
	{
		// Layout for several subsystems. A left column holds the subsystem tree, and a right
		// column holds the EEP panel above the PEP panel, with Close and Help under the right
		// column. It shares ivjActivationContentPane with
		// getActivationContentPaneSubsystemSelected, so whichever getter runs first decides the
		// layout.
		if (ivjActivationContentPane == null)
		{
			try
			{
				//create LeftPanel
				JPanel leftPanel = new JPanel();
				leftPanel.setLayout(new GridBagLayout());

				GridBagConstraints gbcLeftPanel = new GridBagConstraints();
				gbcLeftPanel.gridx = 0;
				gbcLeftPanel.gridy = 0;
				gbcLeftPanel.anchor = GridBagConstraints.NORTHWEST;
				gbcLeftPanel.insets = new Insets(10, 10, 0, 7);

				leftPanel.add(getSubsystemsLabel(), gbcLeftPanel);

				gbcLeftPanel = new GridBagConstraints();
				gbcLeftPanel.gridx = 0;
				gbcLeftPanel.gridy = 1;
				gbcLeftPanel.fill = GridBagConstraints.VERTICAL;
				gbcLeftPanel.weighty = 1.0d;
				gbcLeftPanel.anchor = GridBagConstraints.NORTHWEST;
				gbcLeftPanel.insets = new Insets(7, 10, 0, 0);

				leftPanel.add(getSubsystemsScrollPane(), gbcLeftPanel);

				//create RightPanel
				JPanel rightPanel = new JPanel();
				rightPanel.setLayout(new GridBagLayout());

				GridBagConstraints gbcRightPanel = new GridBagConstraints();
				gbcRightPanel.gridx = 0;
				gbcRightPanel.gridy = 0;
				gbcRightPanel.anchor = GridBagConstraints.NORTHWEST;
				gbcRightPanel.insets = new Insets(10, 10, 0, 7);

				rightPanel.add(getActivationLabel(), gbcRightPanel);

				gbcRightPanel = new GridBagConstraints();
				gbcRightPanel.gridx = 0;
				gbcRightPanel.gridy = 1;
				gbcRightPanel.fill = GridBagConstraints.HORIZONTAL;
				// This second assignment replaces the first, so the EEP panel fills its cell both
				// ways.
				gbcRightPanel.fill = GridBagConstraints.BOTH;
				gbcRightPanel.anchor = GridBagConstraints.NORTHWEST;
				gbcRightPanel.insets = new Insets(7, 10, 0, 10);

				rightPanel.add(getUpPanel(), gbcRightPanel);

				gbcRightPanel = new GridBagConstraints();
				gbcRightPanel.gridx = 0;
				gbcRightPanel.gridy = 2;
				gbcRightPanel.fill = GridBagConstraints.HORIZONTAL;
				gbcRightPanel.anchor = GridBagConstraints.SOUTHWEST;
				gbcRightPanel.insets = new Insets(7, 10, 0, 10);

				rightPanel.add(getBottomPanel(), gbcRightPanel);

				//left and right panels in the MainPanel
				ivjActivationContentPane = new JPanel();
				ivjActivationContentPane.setName("ActivationContentPane");
				ivjActivationContentPane.setLayout(new GridBagLayout());

				GridBagConstraints gbcMainPanel = new GridBagConstraints();
				gbcMainPanel.gridx = 1;
				gbcMainPanel.gridy = 0;
				gbcMainPanel.anchor = GridBagConstraints.NORTHEAST;

				ivjActivationContentPane.add(rightPanel, gbcMainPanel);

				gbcMainPanel = new GridBagConstraints();
				gbcMainPanel.gridx = 0;
				gbcMainPanel.gridy = 0;
				gbcMainPanel.fill = GridBagConstraints.VERTICAL;
				gbcMainPanel.anchor = GridBagConstraints.NORTHEAST;

				ivjActivationContentPane.add(leftPanel, gbcMainPanel);

				//ButtonsPanel to ActivationPanel
				GridBagConstraints gbcActivationPanel = new GridBagConstraints();
				gbcActivationPanel.gridx = 1;
				gbcActivationPanel.gridy = 1;
				gbcActivationPanel.anchor = GridBagConstraints.NORTHEAST;
				gbcActivationPanel.insets = new Insets(10, 0, 10, 10);

				// The field is already assigned at this point, so this call returns it without
				// rebuilding.
				getActivationContentPaneNoSubsystemSelected().add(getButtonsPanel(), gbcActivationPanel);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjActivationContentPane;
	}

	/**
	 * Return the ActivationContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getActivationContentPaneSubsystemSelected()
	{
		// Single-subsystem layout: the EEP panel at the top, the PEP panel below it and the
		// buttons at the bottom right, with no tree.
		if (ivjActivationContentPane == null)
		{
			try
			{
				ivjActivationContentPane = new JPanel();
				ivjActivationContentPane.setName("ActivationContentPane");
				ivjActivationContentPane.setLayout(new GridBagLayout());

				GridBagConstraints gbcPanel = new GridBagConstraints();
				gbcPanel.gridx = 0;
				gbcPanel.gridy = 1;
				gbcPanel.fill = GridBagConstraints.BOTH;
				gbcPanel.anchor = GridBagConstraints.NORTHWEST;
				gbcPanel.insets = new Insets(7, 10, 0, 10);

				// The field is already set, so this call returns the panel under construction.
				getActivationContentPaneSubsystemSelected().add(getBottomPanel(), gbcPanel);

				gbcPanel = new GridBagConstraints();
				gbcPanel.gridx = 0;
				gbcPanel.gridy = 0;
				gbcPanel.fill = GridBagConstraints.BOTH;
				gbcPanel.anchor = GridBagConstraints.NORTHWEST;
				gbcPanel.insets = new Insets(10, 10, 0, 10);

				getActivationContentPaneSubsystemSelected().add(getUpPanel(), gbcPanel);

				gbcPanel = new GridBagConstraints();
				gbcPanel.gridx = 0;
				gbcPanel.gridy = 2;
				gbcPanel.anchor = GridBagConstraints.NORTHEAST;
				gbcPanel.insets = new Insets(10, 0, 10, 10);

				getActivationContentPaneSubsystemSelected().add(getButtonsPanel(), gbcPanel);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjActivationContentPane;
	}

	/**
	 * Return the ActivationLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getActivationLabel()
	{
		if (ivjActivationLabel == null)
		{
			try
			{
				ivjActivationLabel = new JLabel();
				ivjActivationLabel.setName("ActivationLabel");
				ivjActivationLabel.setText(ExceptionProcessingActivationNLS.ACTIVATION);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjActivationLabel;
	}

	/**
	 * Return the BottomPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel()
	{
		// Grid layout: row 0 holds the start and stop buttons and then the title; row 1 the status
		// title and text; row 2 the threshold combo; row 3 a nested panel with the interval and
		// user-exit controls. The negative internal padding shrinks the icon-only buttons below
		// their default size.
		if (ivjBottomPanel == null)
		{
			try
			{
				ivjBottomPanel = new JPanel();
				ivjBottomPanel.setName("BottomPanel");
				ivjBottomPanel.setLayout(new GridBagLayout());

				GridBagConstraints gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 0;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.ipadx = -31;
				gbcPanelItem.ipady = -7;
				gbcPanelItem.insets = new Insets(10, 10, 0, 0);

				getBottomPanel().add(getPEPStartButton(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 1;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.ipadx = -31;
				gbcPanelItem.ipady = -7;
				gbcPanelItem.insets = new Insets(10, 5, 0, 0);

				getBottomPanel().add(getPEPStopButton(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 2;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.gridwidth = 2;
				gbcPanelItem.fill = GridBagConstraints.HORIZONTAL;
				gbcPanelItem.anchor = GridBagConstraints.WEST;
				gbcPanelItem.insets = new Insets(10, 5, 0, 10);

				getBottomPanel().add(getPEPTitleLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 2;
				gbcPanelItem.gridy = 1;
				gbcPanelItem.anchor = GridBagConstraints.WEST;
				gbcPanelItem.insets = new Insets(7, 5, 0, 0);

				getBottomPanel().add(getPEPStatusTitleLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 3;
				gbcPanelItem.gridy = 1;
				gbcPanelItem.fill = GridBagConstraints.HORIZONTAL;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.insets = new Insets(7, 5, 0, 10);

				getBottomPanel().add(getPEPStatusStringLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 2;
				gbcPanelItem.gridy = 2;
				gbcPanelItem.gridwidth = 2;
				gbcPanelItem.fill = GridBagConstraints.HORIZONTAL;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.weightx = 1.0d;
				gbcPanelItem.insets = new Insets(7, 5, 0, 10);

				getBottomPanel().add(getPEPThresholdsCombobox(), gbcPanelItem);

				// A nested panel keeps the interval and user-exit label and control pairs aligned
				// in two columns of their own.
				JPanel panel = new JPanel();
				panel.setName("IntervalSecondsAndUserExitPanel");
				panel.setLayout(new GridBagLayout());

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 0;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.weightx = 1.0d;
				gbcPanelItem.fill = GridBagConstraints.HORIZONTAL;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.insets = new Insets(7, 5, 0, 0);

				panel.add(getPEPIntervalSecondsLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 1;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.anchor = GridBagConstraints.NORTHEAST;
				gbcPanelItem.insets = new Insets(7, 0, 0, 10);

				panel.add(getPEPIntervalSecondsScrollableTextField(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 0;
				gbcPanelItem.gridy = 1;
				gbcPanelItem.weightx = 1.0d;
				gbcPanelItem.fill = GridBagConstraints.HORIZONTAL;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.insets = new Insets(7, 5, 10, 0);

				panel.add(getPEPUserExitLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 1;
				gbcPanelItem.gridy = 1;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.insets = new Insets(7, 0, 10, 10);

				panel.add(getPEPUserExitCheckBox(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 2;
				gbcPanelItem.gridy = 3;
				gbcPanelItem.gridwidth = 2;
				gbcPanelItem.fill = GridBagConstraints.HORIZONTAL;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;

				getBottomPanel().add(panel, gbcPanelItem);


			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjBottomPanel;
	}

	/**
	 * Return the ButtonsPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonsPanel()
	{
		// Close sits in column 0 and Help in column 2; column 1 stays empty.
		if (ivjButtonsPanel == null)
		{
			try
			{
				ivjButtonsPanel = new JPanel();
				ivjButtonsPanel.setName("ButtonsPanel");
				ivjButtonsPanel.setLayout(new GridBagLayout());

				GridBagConstraints gbcButtons = new GridBagConstraints();
				gbcButtons.gridx = 0;
				gbcButtons.gridy = 0;
				gbcButtons.anchor = GridBagConstraints.NORTHWEST;

				getButtonsPanel().add(getCloseButton(), gbcButtons);

				gbcButtons = new GridBagConstraints();
				gbcButtons.gridx = 2;
				gbcButtons.gridy = 0;
				gbcButtons.anchor = GridBagConstraints.NORTHWEST;
				gbcButtons.insets = new Insets(0, 5, 0, 0);

				getButtonsPanel().add(getHelpButton(), gbcButtons);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjButtonsPanel;
	}

	/**
	 * Return the CloseButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getCloseButton()
	{
		if (ivjCloseButton == null)
		{
			try
			{
				ivjCloseButton = new JButton();
				ivjCloseButton.setName("CloseButton");
				ivjCloseButton.setText(ExceptionProcessingActivationNLS.CLOSE);
				ivjCloseButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_CLOSE_BUTTON);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjCloseButton;
	}

	/**
	 * Return the EEPEventsScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getEEPEventsScrollPane()
	{
		if (ivjEEPEventsScrollPane == null)
		{
			try
			{
				ivjEEPEventsScrollPane = new JScrollPane();
				ivjEEPEventsScrollPane.setName("EEPEventsScrollPane");

				ivjEEPEventsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_EVENTS);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjEEPEventsScrollPane;
	}

	/**
	 * Return the EEPStartButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getEEPStartButton()
	{
		if (ivjEEPStartButton == null)
		{
			try
			{
				ivjEEPStartButton = new JButton();
				ivjEEPStartButton.setName("EEPStartButton");
				// The start button shows the running icon and the stop button the stopped icon.
				// The icons must already be loaded when this getter first runs.
				ivjEEPStartButton.setIcon(mRunningIcon);

				ivjEEPStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_EEP);
				// An action command is set, but actionPerformed tells the buttons apart by source
				// object.
				ivjEEPStartButton.setActionCommand("EEPStart");
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjEEPStartButton;
	}

	/**
	 * Return the EEPStatusStringLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getEEPStatusStringLabel()
	{
		if (ivjEEPStatusStringLabel == null)
		{
			try
			{
				ivjEEPStatusStringLabel = new JLabel();
				ivjEEPStatusStringLabel.setName("EEPStatusStringLabel");

				// Opaque, with a text field's background, so the status reads like a read-only
				// field.
				ivjEEPStatusStringLabel.setOpaque(true);
				ivjEEPStatusStringLabel.setBackground(new JTextField().getBackground());
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjEEPStatusStringLabel;
	}

	/**
	 * Return the EEPStatusTitleLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getEEPStatusTitleLabel()
	{
		if (ivjEEPStatusTitleLabel == null)
		{
			try
			{
				ivjEEPStatusTitleLabel = new JLabel();
				ivjEEPStatusTitleLabel.setName("EEPStatusTitleLabel");
				ivjEEPStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjEEPStatusTitleLabel;
	}

	/**
	 * Return the EEPStopButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getEEPStopButton()
	{
		if (ivjEEPStopButton == null)
		{
			try
			{
				ivjEEPStopButton = new JButton();
				ivjEEPStopButton.setName("EEPStopButton");
				ivjEEPStopButton.setIcon(mStopedIcon);

				ivjEEPStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_EEP);
				ivjEEPStopButton.setActionCommand("EEPStop");
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjEEPStopButton;
	}

	/**
	 * Return the EEPTitleLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getEEPTitleLabel()
	{
		if (ivjEEPTitleLabel == null)
		{
			try
			{
				ivjEEPTitleLabel = new JLabel();
				ivjEEPTitleLabel.setName("EEPTitleLabel");
				ivjEEPTitleLabel.setText(ExceptionProcessingActivationNLS.EVENT_EXCEPTION_PROCESSING);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjEEPTitleLabel;
	}

	/**
	 * Return the HelpButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getHelpButton()
	{
		if (ivjHelpButton == null)
		{
			try
			{
				ivjHelpButton = new JButton();
				ivjHelpButton.setName("HelpButton");
				ivjHelpButton.setText(ExceptionProcessingActivationNLS.HELP);
				ivjHelpButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_HELP_BUTTON);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjHelpButton;
	}

	/**
	 * Return the PEPIntervalSecondsLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getPEPIntervalSecondsLabel()
	{
		if (ivjPEPIntervalSecondsLabel == null)
		{
			try
			{
				ivjPEPIntervalSecondsLabel = new JLabel();
				ivjPEPIntervalSecondsLabel.setName("PEPIntervalSecondsLabel");
				ivjPEPIntervalSecondsLabel.setText(ExceptionProcessingActivationNLS.INTERVAL_SECONDS);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPIntervalSecondsLabel;
	}

	/**
	 * Creates and returns ScrollableTextField for PEP Interval Seconds parameter.
	 *
	 * @return ScrollableTextField
	 */
	private ScrollableTextField getPEPIntervalSecondsScrollableTextField()
	{
		if (ivjPEPIntervalSecondsScrollableTextField == null)
		{
			try
			{
				// The field starts at the interval saved in mDialogModel, so mDialogModel must be
				// set before the first call.
				ivjPEPIntervalSecondsScrollableTextField = new ScrollableTextField(mDialogModel.getIntervalSeconds(), 1, 1, 600);
				ivjPEPIntervalSecondsScrollableTextField.setName("PEPIntervalSecondsScrollableTextField");

				ivjPEPIntervalSecondsScrollableTextField.getScTextField().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_INTERVAL_SECONDS);

				ivjPEPIntervalSecondsScrollableTextField.getUpButton().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_INCREASE_INTERVAL_SECONDS);
				ivjPEPIntervalSecondsScrollableTextField.getDownButton().setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_DECREASE_INTERVAL_SECONDS);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPIntervalSecondsScrollableTextField;
	}

	/**
	 * Return the PEPStartButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPEPStartButton()
	{
		if (ivjPEPStartButton == null)
		{
			try
			{
				ivjPEPStartButton = new JButton();
				ivjPEPStartButton.setName("PEPStartButton");
				ivjPEPStartButton.setIcon(mRunningIcon);

				ivjPEPStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_PEP);
				// The button shows only its icon.
				ivjPEPStartButton.setText("");
				ivjPEPStartButton.setActionCommand("PEPStart");
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPStartButton;
	}

	/**
	 * Return the PEPStatusStringLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getPEPStatusStringLabel()
	{
		if (ivjPEPStatusStringLabel == null)
		{
			try
			{
				ivjPEPStatusStringLabel = new JLabel();
				ivjPEPStatusStringLabel.setName("PEPStatusStringLabel");
				ivjPEPStatusStringLabel.setOpaque(true);
				ivjPEPStatusStringLabel.setBackground(new JTextField().getBackground());
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPStatusStringLabel;
	}

	/**
	 * Return the PEPStatusTitleLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getPEPStatusTitleLabel()
	{
		if (ivjPEPStatusTitleLabel == null)
		{
			try
			{
				ivjPEPStatusTitleLabel = new JLabel();
				ivjPEPStatusTitleLabel.setName("PEPStatusTitleLabel");
				ivjPEPStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPStatusTitleLabel;
	}

	/**
	 * Return the PEPStopButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPEPStopButton()
	{
		if (ivjPEPStopButton == null)
		{
			try
			{
				ivjPEPStopButton = new JButton();
				ivjPEPStopButton.setName("PEPStopButton");
				ivjPEPStopButton.setIcon(mStopedIcon);

				ivjPEPStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_PEP);
				ivjPEPStopButton.setActionCommand("PEPStop");
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPStopButton;
	}

	/**
	 * Return the PEPThresholdsCombobox property value.
	 * @return javax.swing.JComboBox of ThresholdConfigurationModel
	 */
	private JComboBox getPEPThresholdsCombobox()
	{
		if (ivjPEPThresholdsCombobox == null)
		{
			try
			{
				ivjPEPThresholdsCombobox = new JComboBox();
				ivjPEPThresholdsCombobox.setName("PEPThresholdsCombobox");
				ivjPEPThresholdsCombobox.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_THRESHOLDS);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPThresholdsCombobox;
	}

	/**
	 * Return the PEPTitleLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getPEPTitleLabel()
	{
		if (ivjPEPTitleLabel == null)
		{
			try
			{
				ivjPEPTitleLabel = new JLabel();
				ivjPEPTitleLabel.setName("PEPTitleLabel");
				ivjPEPTitleLabel.setText(ExceptionProcessingActivationNLS.PERIODIC_EXCEPTION_PROCESSING);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPTitleLabel;
	}

	/**
	 * Creates and returns CheckBox for PEP User Exit parameter.
	 *
	 * @return JCheckBox
	 */
	private JCheckBox getPEPUserExitCheckBox()
	{
		if (ivjPEPUserExitCheckBox == null)
		{
			try
			{
				ivjPEPUserExitCheckBox = new JCheckBox();
				ivjPEPUserExitCheckBox.setName("PEPUserExitCheckBox");
				ivjPEPUserExitCheckBox.setToolTipText(ExceptionProcessingActivationNLS.USER_EXIT);

				// Preselected from the saved model, so the last session's user-exit choice carries
				// over.
				ivjPEPUserExitCheckBox.setSelected(mDialogModel.isUserExit());
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPUserExitCheckBox;
	}

	/**
	 * Return the PEPUserExitLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getPEPUserExitLabel()
	{
		if (ivjPEPUserExitLabel == null)
		{
			try
			{
				ivjPEPUserExitLabel = new JLabel();
				ivjPEPUserExitLabel.setName("PEPUserExitLabel");
				ivjPEPUserExitLabel.setText(ExceptionProcessingActivationNLS.USER_EXIT);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjPEPUserExitLabel;
	}

	/**
	 * This method is used to build tree Root node.
	 * If only one subsystem is initially passed first (and only)
	 * subsystem should be treated as rootSubsystem.
	 *
	 * @return DefaultMutableTreeNode - rootNode of Subsystems JTree
	 */
	private DefaultMutableTreeNode getRootNode()
	{
		// Builds the tree once from mSubsystemsVector. With a count other than one, a hidden root
		// gets a branch for ungrouped subsystems and a branch for data sharing groups, each added
		// when its first member appears, with one node per group name under the latter. With
		// exactly one subsystem, that subsystem is the root, preset to state 2. For example, A
		// with no group and B, C in group G give root → [subsystems → A, data sharing groups → G →
		// B, C].
		if (mTreeRootNode == null)
		{
			try
			{
				/* Create "top" tree node. */
				if (mSubsystemsVector.size() != 1)
				{
					mTreeRootNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.ROOT_NODE));

					//branch nodes to leaves mappers
					DefaultMutableTreeNode mutNode = null;
					DefaultMutableTreeNode mutDataSharingGroupNode = null;
					DefaultMutableTreeNode subsysAndGroupMatchNode = null;

					//arrays to collect Group names
					ArrayList groupNames = new ArrayList();

					for (int i = 0; i < mSubsystemsVector.size(); i++)
					{
						Subsystem currSubsystem = (Subsystem)mSubsystemsVector.get(i);

						String logicName = currSubsystem.getLogicName();
						String groupName = currSubsystem.getGroupLogicName();

						SubsystemForDisplaying currSubsysForDisplaying = new SubsystemForDisplaying(currSubsystem);

						//Single subsystem
						if (groupName == null || "".equals(groupName))
						{
							if (mutNode == null)
							{
								mutNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.TREE_NODE_SUBSYSTEMS));
								mTreeRootNode.add(mutNode);
							}

							//add subsystem leaf
							mutNode.add(new DefaultMutableTreeNode(currSubsysForDisplaying));
						}
						//Data Sharing Subsystem
						else
						{
							//Add DataSharing node at the first time only
							if (mutDataSharingGroupNode == null)
							{
								//Data Sharing Node:
								mutDataSharingGroupNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.TREE_NODE_DATA_SHARING_GROUPS));
								mTreeRootNode.add(mutDataSharingGroupNode);
							}

							//see if current Group name was already added
							subsysAndGroupMatchNode = null;
							// groupNames records which groups already have a node; the first
							// member of a group creates it.
							if (groupNames.indexOf(groupName) == -1)
							{
								subsysAndGroupMatchNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(groupName));
								mutDataSharingGroupNode.add(subsysAndGroupMatchNode);
								groupNames.add(groupName);
							}

							DefaultMutableTreeNode newChildNode = new DefaultMutableTreeNode(currSubsysForDisplaying);
							// For later members, the group node is found by a breadth-first search
							// for the first node whose name equals the group name.
							if (subsysAndGroupMatchNode == null)
							{
								//...so, GroupNode exists, find it
								Enumeration mutRootnodesEnum = mTreeRootNode.breadthFirstEnumeration();
								while (mutRootnodesEnum.hasMoreElements())
								{
									DefaultMutableTreeNode parsingNode = (DefaultMutableTreeNode)mutRootnodesEnum.nextElement();
									SubsystemForDisplaying currentsubsysForDisplaying = (SubsystemForDisplaying)parsingNode.getUserObject();

									//compare group name with the node name
									if (groupName.equals(currentsubsysForDisplaying.name))
									{
										subsysAndGroupMatchNode = parsingNode;
										break;
									}
								}
								subsysAndGroupMatchNode.add(newChildNode);
							}
							else
							{
								subsysAndGroupMatchNode.add(newChildNode);
							}
						}
					}
				}
				//there is one subsystem only
				else
				{
					SubsystemForDisplaying sfd = new SubsystemForDisplaying((Subsystem)mSubsystemsVector.get(0));
					// Preset to selected, so every button acts on this subsystem without any tree
					// click.
					sfd.state = 2;

					mTreeRootNode = new DefaultMutableTreeNode(sfd);
				}
			}
			catch (Throwable e)
			{
				// A failing SubsystemForDisplaying constructor ends construction here. The tree is
				// then left partial, or null when the single subsystem fails.
				handleException(e);
			}
		}
		return mTreeRootNode;
	}

	/**
	 * This method searches for SubsystemForDisplaying instance with same name as
	 * inSubsystem.
	 *
	 * @param inSubsystem Subsystem - logic name comparison details
	 * @return instance of subsystemForDisplaying or null if there is no matching SubsystemForDisplaying.
	 */
	private SubsystemForDisplaying getSubsystemForDisplayingBySubsystem(Subsystem inSubsystem)
	{
		//Enumeration of all tree nodes.
		Enumeration enu = getRootNode().breadthFirstEnumeration();
		// Returns the first node, breadth-first, whose name equals the subsystem's logic name, so
		// nodes nearer the root are found first.
		while (enu.hasMoreElements())
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
			SubsystemForDisplaying currSubsysForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();

			if (currSubsysForDisplaying.name.equals(inSubsystem.getLogicName()))
			{
				return currSubsysForDisplaying;
			}
		}
		return null;
	}

	/**
	 * Return the SubsystemsLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSubsystemsLabel()
	{
		if (ivjSubsystemsLabel == null)
		{
			try
			{
				ivjSubsystemsLabel = new JLabel();
				ivjSubsystemsLabel.setName("SubsystemsLabel");
				ivjSubsystemsLabel.setText(ExceptionProcessingActivationNLS.SUBSYSTEMS);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjSubsystemsLabel;
	}

	/**
	 * Return the SubsystemsScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSubsystemsScrollPane()
	{
		if (ivjSubsystemsScrollPane == null)
		{
			try
			{
				ivjSubsystemsScrollPane = new JScrollPane();
				ivjSubsystemsScrollPane.setName("SubsystemsScrollPane");

				ivjSubsystemsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_SUBSYSTEMS);

				getSubsystemsScrollPane().setViewportView(getSubsystemsTree());
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjSubsystemsScrollPane;
	}

	/**
	 * Return the SubsystemsTree in JTree type.
	 * @return javax.swing.JTree
	 */
	private JTree getSubsystemsTree()
	{
		if (ivjSubsystemsTree == null)
		{
			try
			{
				// The model wraps getRootNode, so mSubsystemsVector and mExcController must be set
				// before this runs.
				ivjSubsystemsTree = new JTree(getTreeModel());

				TriStateTreeCellController tstcc = getTreeCellController();

				ivjSubsystemsTree.setName("TreeControl");
				// The same controller serves as editor and renderer, so a click changes the very
				// checkbox state it draws.
				ivjSubsystemsTree.setCellEditor(tstcc);
				ivjSubsystemsTree.setCellRenderer(tstcc);

				ivjSubsystemsTree.setDoubleBuffered(true);

				ivjSubsystemsTree.setShowsRootHandles(true);
				// The root is hidden, so the top-level branches form the first visible rows. The
				// single-subsystem layout does not include the tree at all.
				ivjSubsystemsTree.setRootVisible(false);

				ivjSubsystemsTree.setEditable(true);

				//Enumeration of all tree nodes, each one is expanded.
				Enumeration enu = getRootNode().breadthFirstEnumeration();
				// Every node is expanded so all subsystems are visible when the dialog opens.
				while (enu.hasMoreElements())
				{
					DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
					ivjSubsystemsTree.expandPath(new TreePath(currentNode.getPath()));
				}
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjSubsystemsTree;
	}

	/**
	 * This is the Initializing method for TriStateTreeCellController. This
	 * controller is necessary for JTree component.
	 *
	 * @return TriStateTreeCellController
	 */
	private TriStateTreeCellController getTreeCellController()
	{
		if (mTreeCellController == null)
		{
			mTreeCellController = new TriStateTreeCellController(ExceptionProcessingActivationNLS.SUBSYSTEMS);
		}

		return mTreeCellController;
	}

	/**
	 * This is the Initializing method for DefaultTreeModel. This
	 * controller is necessary for JTree component.
	 *
	 * @return DefaultTreeModel
	 */
	private DefaultTreeModel getTreeModel()
	{
		if (mTreeModel == null)
		{
			try
			{
				mTreeModel = new DefaultTreeModel(getRootNode());
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return mTreeModel;
	}

	/**
	 * This method searches for tree node with same user object as
	 * inSubsystemForDisplaying has.
	 *
	 * @param inSubsystemForDisplaying - user object comparison details
	 * @return DefaultMutableTreeNode - or null if there is no matching tree node.
	 */
	private DefaultMutableTreeNode getTreeNodeBySubsystemForDisplaying(SubsystemForDisplaying inSubsystemForDisplaying)
	{
		//Enumeration of all tree nodes.
		Enumeration enu = getRootNode().breadthFirstEnumeration();
		while (enu.hasMoreElements())
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
			SubsystemForDisplaying currSubsysForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();

			// SubsystemForDisplaying does not override equals, so this matches only the very same
			// object, not an equal-looking one.
			if (inSubsystemForDisplaying.equals(currSubsysForDisplaying))
			{
				return currentNode;
			}
		}
		return null;
	}

	/**
	 * This method searches for tree node with same name as
	 * inTreePath's last component.
	 *
	 * @param inTreePath - last component comparison details
	 * @return DefaultMutableTreeNode - or null if there is no matching tree node.
	 */
	private DefaultMutableTreeNode getTreeNodeByTreePath(TreePath inTreePath)
	{
		//get last component in inTreePath
		Object ob = inTreePath.getLastPathComponent();

		//Enumeration of all tree nodes.
		Enumeration enu = getRootNode().breadthFirstEnumeration();
		while (enu.hasMoreElements())
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();

			// Matches by label text, so the first node breadth-first with the same text wins.
			if (currentNode.toString().equals(ob.toString()))
			{
				return currentNode;
			}
		}
		return null;
	}

	/**
	 * Return the UpPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getUpPanel()
	{
		// Same grid as the PEP panel. Row 2 holds the events scroll pane, which takes all extra
		// space through its weights.
		if (ivjUpPanel == null)
		{
			try
			{
				ivjUpPanel = new JPanel();
				ivjUpPanel.setName("UpPanel");
				ivjUpPanel.setLayout(new GridBagLayout());

				GridBagConstraints gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 0;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.ipadx = -31;
				gbcPanelItem.ipady = -7;
				gbcPanelItem.insets = new Insets(10, 10, 0, 0);

				getUpPanel().add(getEEPStartButton(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 1;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.ipadx = -31;
				gbcPanelItem.ipady = -7;
				gbcPanelItem.insets = new Insets(10, 5, 0, 0);

				getUpPanel().add(getEEPStopButton(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 2;
				gbcPanelItem.gridy = 0;
				gbcPanelItem.gridwidth = 2;
				gbcPanelItem.anchor = GridBagConstraints.WEST;
				gbcPanelItem.insets = new Insets(10, 5, 0, 10);

				getUpPanel().add(getEEPTitleLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 2;
				gbcPanelItem.gridy = 1;
				gbcPanelItem.anchor = GridBagConstraints.WEST;
				gbcPanelItem.insets = new Insets(7, 5, 0, 0);

				getUpPanel().add(getEEPStatusTitleLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 3;
				gbcPanelItem.gridy = 1;
				gbcPanelItem.fill =	GridBagConstraints.HORIZONTAL;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.insets = new Insets(7, 5, 0, 10);

				getUpPanel().add(getEEPStatusStringLabel(), gbcPanelItem);

				gbcPanelItem = new GridBagConstraints();
				gbcPanelItem.gridx = 2;
				gbcPanelItem.gridy = 2;
				gbcPanelItem.gridwidth = 2;
				gbcPanelItem.fill =	GridBagConstraints.BOTH;
				gbcPanelItem.anchor = GridBagConstraints.NORTHWEST;
				gbcPanelItem.weightx = 1.0d;
				gbcPanelItem.weighty = 1.0d;
				gbcPanelItem.insets = new Insets(7, 5, 10, 10);

				getUpPanel().add(getEEPEventsScrollPane(), gbcPanelItem );

			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return ivjUpPanel;
	}

	private void handleException(Throwable inException)
	{
		// Errors are traced and printed. Callers then continue with whatever state had been
		// reached.
		TraceRouter.println(1024L, 1, inException.toString());
		inException.printStackTrace();
	}

	/**
	 * This method display and Initializing method for ExceptionProcessingActivation window.
	 */
	private void initializeActivationWindow()
	{
		// Runs once from setupDialog, after the controller, subsystems and model are set. It loads
		// the icons, sets the title and content pane, fixes the sizes of the status labels, events
		// pane and interval field, fills the threshold combo, and places the window at the saved
		// position. Any exception, such as a missing icon resource, is logged and ends the method
		// early, leaving the dialog unsized.
		try
		{
			// Load icons for enable/disable buttons
			URL imageUrl = this.getClass().getResource("/active.gif");
			if (imageUrl == null)
			{
				throw new FileNotFoundException(" resource file for active image isn't found.");
			}
			mRunningIcon = new ImageIcon(imageUrl);
			imageUrl = this.getClass().getResource("/inactive.gif");
			if (imageUrl == null)
			{
				throw new FileNotFoundException(" resource file for inactive image isn't found.");
			}
			mStopedIcon = new ImageIcon(imageUrl);

			setName(HELP_ID);
			// Closing the window also runs the overridden dispose, so the settings are saved
			// either way.
			setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE);

			setResizable(false);

			//Set another title
			//Case with more than one Subsystem passed
			if (mSubsystemsVector.size() > 1)
			{
				// Several subsystems get the plain title; a single one adds its logic name.
				setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION);
			}
			else
			{
				Subsystem rootSystem = (Subsystem)mSubsystemsVector.get(0);
				setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION + " - " + rootSystem.getLogicName());
			}

			//Case with more than one Subsystem passed
			if (mSubsystemsVector.size() > 1)
			{
				//select the first branch node, then show the panel with the subsystems tree
				DefaultMutableTreeNode mutRootNode = (DefaultMutableTreeNode)getRootNode().children().nextElement();
				// Selects the first branch under the hidden root, which is whichever of the
				// subsystem or data sharing branches was added first.
				getSubsystemsTree().setSelectionPath(new TreePath(mutRootNode.getPath()));
				setContentPane(getActivationContentPaneNoSubsystemSelected());
			}
			else
			{
				//First subsystem should be enabled and ActivatedPanel should be visible
				setContentPane(getActivationContentPaneSubsystemSelected());
			}

			//Set borders for panels
			getUpPanel().setBorder(BorderFactory.createEtchedBorder());
			getBottomPanel().setBorder(BorderFactory.createEtchedBorder());

			//Fix EEP and PEP StatusStringLabels prefered sizes
			JLabel activeLabel = new JLabel();
			activeLabel.setIcon(mRunningIcon);
			activeLabel.setText(ExceptionProcessingActivationNLS.RUNNING);

			// Both status labels get the size of a label carrying the running icon and RUNNING
			// text, so switching between blank and status text keeps their size fixed.
			getEEPStatusStringLabel().setPreferredSize(activeLabel.getPreferredSize());
			getPEPStatusStringLabel().setPreferredSize(activeLabel.getPreferredSize());

			//Compute good value for EventsScrollPanel
			int eventsScrollPanelPreferedHeight = (new JCheckBox().getPreferredSize().height - 3) * 5 + 5;
			// Sized for about five checkbox rows: (checkbox height − 3) × 5 + 5, capped at 100.
			// For example, a 21-pixel checkbox gives 18 × 5 + 5 = 95, and a 23-pixel one gives
			// 105, cut to 100.
			if (eventsScrollPanelPreferedHeight > 100)
			{
				eventsScrollPanelPreferedHeight = 100;
			}

			//get available eventCounterNames from checkboxes
			SubsystemForDisplaying sfd = (SubsystemForDisplaying)getRootNode().getFirstLeaf().getUserObject();
			JCheckBox checkBoxWithBiggestTag = null;
			int biggestTagWidth = 0;
			// The first leaf is a subsystem node in both tree shapes, because branch and group
			// nodes are created only together with a child. Its event list therefore holds all
			// twelve checkboxes.
			for (int i = 0; i < sfd.event.size(); i++)
			{
				JCheckBox currentEventCheckBox = (JCheckBox)sfd.event.get(i);

				if (biggestTagWidth < currentEventCheckBox.getPreferredSize().width)
				{
					checkBoxWithBiggestTag = currentEventCheckBox;
					biggestTagWidth = currentEventCheckBox.getPreferredSize().width;
				}
			}
			//CheckBox with the longest text joined with another 'joined' checkbox to compute scroll pane width
			JCheckBox joinedCheckBoxWithBiggestTag = null;
			// The widest label gets "  *" appended, unless it already carries a mark, so the pane
			// is wide enough for a marked entry.
			if (checkBoxWithBiggestTag.getText().indexOf("*") != -1)
			{
				joinedCheckBoxWithBiggestTag = checkBoxWithBiggestTag;
			}
			else
			{
				joinedCheckBoxWithBiggestTag = new JCheckBox(checkBoxWithBiggestTag.getText() + "  *");
			}
			//create panel to compute the getPreferredSize
			JPanel namePanel = new JPanel();
			GridBagConstraints gbc_namePanelCheckBox = new GridBagConstraints();
			gbc_namePanelCheckBox.gridx = 0;
			gbc_namePanelCheckBox.gridy = 0;
			gbc_namePanelCheckBox.anchor = GridBagConstraints.NORTHWEST;
			gbc_namePanelCheckBox.insets = new Insets(-2, 5, -3, 0);

			namePanel.add(joinedCheckBoxWithBiggestTag, gbc_namePanelCheckBox);

			// The pane width is the sample panel's preferred width plus the width of a vertical
			// scrollbar.
			int dimW = namePanel.getPreferredSize().width;
			int scrollbarW = new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;

			//Set prefered size for EventsScrollPanel
			getEEPEventsScrollPane().setPreferredSize(new Dimension(dimW + scrollbarW, eventsScrollPanelPreferedHeight));

			//Fill Thresholds Combobox
			fillPEPThresholdComboBox();

			//Fix textField height:
			Dimension intervalTextFieldDim = getPEPIntervalSecondsScrollableTextField().getPreferredSize();

			DefaultListModel model = new DefaultListModel();
			// The row height of a one-item JList, plus 3, becomes the interval field's height; its
			// width is kept.
			model.addElement("Nothing");

			Dimension listDim = new JList(model).getPreferredSize();

			//shrink textField and setPreferred size
			Dimension newDimension = new Dimension(intervalTextFieldDim.width, listDim.height + 3);
			getPEPIntervalSecondsScrollableTextField().setPreferredSize(newDimension);

			// After pack, the layout's preferred size sets the window size, and the x and y saved
			// by dispose set its position.
			pack();

			//compute preferredSize for this LayoutManager
			Dimension size = getLayout().preferredLayoutSize(this);
			int width = size.width;
			int height = size.height;
			//set calculated width and height to fit minimum width and height needed
			setBounds(mDialogModel.getX(), mDialogModel.getY(), width, height);
		}
		catch (Throwable e)
		{
			handleException(e);
		}
	}

	/**
	 * This method computes initial states for all nodes as aggregation of childrens
	 * states. Compound nodes states computed as SELECTED only if all children nodes are SELECTED,
	 * NOT_SELECTED only if all children nodes are NOT_SELECTED,
	 * NOT_DETERMINED otherwise.
	 *
	 * @param inRootNode DefaultMutableTreeNode - initializing root node
	 */
	private void initializeNodes(DefaultMutableTreeNode inRootNode)
	{
		// Recurses first into the non-subsystem children, so each nested group's state is final
		// before its parent reads it. A leaf returns at once and keeps its own state.
		if (!inRootNode.isLeaf())
		{
			Enumeration enu = inRootNode.children();
			while (enu.hasMoreElements())
			{
				DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
				SubsystemForDisplaying sfd = (SubsystemForDisplaying)currentNode.getUserObject();

				if (!sfd.isSubsystem)
				{
					initializeNodes(currentNode);
				}
			}
		}
		else
		{
			//a leaf node keeps its own state
			return;
		}

		SubsystemForDisplaying currNodeWhichStateArgetsed = (SubsystemForDisplaying)inRootNode.getUserObject();

		int stateGain = 0;
		int numOfChildren = inRootNode.getChildCount();

		//SELECTED children weigh 5, NOT_DETERMINED children weigh 2
		Enumeration enu = inRootNode.children();
		while (enu.hasMoreElements())
		{
			SubsystemForDisplaying currentSubsysForDisplaying = (SubsystemForDisplaying)((DefaultMutableTreeNode)enu.nextElement()).getUserObject();
			if (currentSubsysForDisplaying.state == 2)
			{
				stateGain += 5;
			}
			else if (currentSubsysForDisplaying.state == 1)
			{
				stateGain += 2;
			}
		}

		SubsystemForDisplaying sfd = ((SubsystemForDisplaying)inRootNode.getUserObject());
		// The sum is 0 only when every child is 0. Because a child adds at most 5, the sum equals
		// children × 5 only when every child is 2.
		if (stateGain == 0)
		{
			//no subsystems selected
			sfd.state = 0;
		}
		else if (stateGain == numOfChildren * 5)
		{
			sfd.state = 2;
		}
		else
		{
			sfd.state = 1;
		}
		TraceRouter.println(1024L, 5, "Node initialized: " + sfd.name + ".state = " + sfd.state);
	}

	/**
	 * This method refresh dialog depending on what type of refresh is passed.
	 *
	 * @param inRefreshType
	 */
	private void refreshDialog(int inRefreshType)
	{
		// REFRESH_TREE is tested as a bit of the refresh type, so 0 skips the tree sync.
		if ((inRefreshType & REFRESH_TREE) > 0)
		{
			//Enumeration of all tree nodes.
			Enumeration enu = getRootNode().breadthFirstEnumeration();
			while (enu.hasMoreElements())
			{
				DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)enu.nextElement();
				SubsystemForDisplaying currSubsysForDisplaying = (SubsystemForDisplaying)currentNode.getUserObject();
				// Writes each node's stored state into the cell controller for that node.
				getTreeCellController().setStateOf(getTreeNodeBySubsystemForDisplaying(currSubsysForDisplaying), currSubsysForDisplaying.state);
			}
		}

		// computeControlsStates is queued on the Swing event thread, so it runs after the current
		// event has finished and sees every flag change made during it.
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					computeControlsStates();
				}
			});
	}

	/**
	 * Removes All Listeners to all components.
	 */
	private void removeAllListeners()
	{
		// Mirrors addAllListeners. Detaching from the controller stops status callbacks into the
		// closed dialog.
		getTreeCellController().removeChangeListener(mEventHandler);
		getTreeModel().removeTreeModelListener(mEventHandler);

		//disconnect all button events
		getEEPStartButton().removeActionListener(mEventHandler);
		getEEPStopButton().removeActionListener(mEventHandler);

		getPEPStartButton().removeActionListener(mEventHandler);
		getPEPStopButton().removeActionListener(mEventHandler);

		getCloseButton().removeActionListener(mEventHandler);
		getHelpButton().removeActionListener(mEventHandler);

		//disconnect ExceptionController with the proper listener
		mExcController.removeListener(mEventHandler);
	}

	/**
	 * This method set state of all parent's children
	 * to inState.
	 *
	 * @param inSubsystemForDisplaying - element in the tree, from which we start
	 * @param inState - can be one of TriStateTreeCellController constants:
	 * NOT_SELECTED, NOT_DETERMINED, SELECTED
	 */
	private void setStateOfAllChildren(SubsystemForDisplaying inSubsystemForDisplaying, int inState)
	{
		// Works depth-first: nested group nodes are handled first, then every direct child,
		// subsystem or group, gets inState. The starting node's own state is set by the caller.
		DefaultMutableTreeNode sfdTreeNode = getTreeNodeBySubsystemForDisplaying(inSubsystemForDisplaying);
		//children Enumeration
		Enumeration enu = sfdTreeNode.children();

		while (enu.hasMoreElements())
		{
			DefaultMutableTreeNode currentChild = (DefaultMutableTreeNode)enu.nextElement();

			//enter recursively (only for non-leaf nodes)
			if (!((SubsystemForDisplaying)currentChild.getUserObject()).isSubsystem)
			{
				setStateOfAllChildren(((SubsystemForDisplaying)currentChild.getUserObject()), inState);
			}
		}

		//get new Enumeration to set the state of the direct children
		enu = sfdTreeNode.children();
		while (enu.hasMoreElements())
		{
			DefaultMutableTreeNode currentChild = (DefaultMutableTreeNode)enu.nextElement();
			((SubsystemForDisplaying)currentChild.getUserObject()).state = inState;
		}
	}

	/**
	 * Must setup this dialog before showing it.
	 * Without this call dialog will be partially initialized.
	 * If inSubsystemsVector is null or empty the IllegalArgumentException will be thrown.
	 *
	 * @param inModelManager ThresholdConfigurationModelManager - used for retrieving
	 * ThresholdConfigurationModels.
	 * @param inExcController ExceptionController - controls the exception processing
	 * @param inSubsystemsVector Vector - included subsystems to be displayed on the JTree
	 * @param inParameters HashMap - additional parameters
	 * @throws IllegalArgumentException
	 */
	public void setupDialog(ThresholdConfigurationModelManager inModelManager, ExceptionController inExcController, Vector inSubsystemsVector, HashMap inParameters) throws IllegalArgumentException
	{
		// The order matters. The saved model comes first because later getters read it. The
		// controller and subsystems come next, because building the tree queries the controller.
		// Then the window is built, the control states are computed, and the listeners come last
		// so no event arrives during setup. IllegalArgumentException is rethrown to the caller;
		// any other failure is only logged, leaving a partly set-up dialog.
		try
		{
			//this instance
			mExceptionProcessingActivation = this;

			//get persistent values that correspond to last session values start
			Object persObj = PersistenceHandler.getPersistentObject("ExceptionProcessing",
																	"ExceptionProcessingActivationDialog");

			// Falls back to a fresh model when nothing was saved or the stored object has another
			// type.
			if (persObj != null && persObj instanceof ExceptionProcessingDialogModel)
			{
				mDialogModel = (ExceptionProcessingDialogModel)persObj;
			}
			else
			{
				mDialogModel = new ExceptionProcessingDialogModel();
			}

			mIntervalSeconds = mDialogModel.getIntervalSeconds();
			mIsUserExit = mDialogModel.isUserExit();
			//get persistent values - end

			//check parameters validity
			if (inModelManager instanceof ThresholdConfigurationModelManager &&
				inModelManager != null)
			{
				// instanceof is false for null, so a null controller or model manager ends here
				// with IllegalArgumentException.
				if (inExcController instanceof ExceptionController && inExcController != null)
				{
					//check for DEMO mode
					if (inParameters != null && inParameters.get("DEMO_MODE") != null && ((Boolean)inParameters.get("DEMO_MODE")).booleanValue())
					{
						// Demo mode is switched on by a DEMO_MODE parameter holding Boolean true,
						// or by the isDemo system property set to "true".
						mIsDemoMode = true;
					}

					//check for DEMO mode set by System property
					if ("true".equals(System.getProperty("isDemo")))
					{
						mIsDemoMode = true;
					}
					//ignore parameter
					if (mIsDemoMode)
					{
						// In demo mode the passed vector is replaced by every subsystem the
						// controller lists.
						inSubsystemsVector = new Vector();
						ArrayList prepFiles = inExcController.getSubsystems();

						for (int i = 0; i < prepFiles.size(); i++)
						{
							inSubsystemsVector.add(prepFiles.get(i));
						}
					}

					// A null or empty vector is refused, because the title, tree and sizing code
					// all read the first element.
					if (inSubsystemsVector != null && inSubsystemsVector.size() != 0)
					{
						//FILL Threshold model dependent aspects
						//Get configuration models list from threshold model manager
						ListIterator iter = inModelManager.getAllThresholdConfigurations().listIterator();
						mThdCfgModelsArrayList = new ArrayList();

						while (iter.hasNext())
						{
							mThdCfgModelsArrayList.add(iter.next());
						}

						mExcController = inExcController;
						mSubsystemsVector = inSubsystemsVector;

						initializeActivationWindow();

						// Called directly here rather than through refreshDialog, so the buttons
						// and labels are correct before the dialog is shown.
						computeControlsStates();
						addAllListeners(null);
					}
					else
					{
						throw new IllegalArgumentException("No subsystems passes.");
					}
				}
				else
				{
					throw new IllegalArgumentException("No or wrong exception controller passes.");
				}
			}
			else
			{
				throw new IllegalArgumentException("No or wrong ThresholdConfigurationModelManager passes.");
			}
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			handleException(e);
		}
	}

	/**
	 * The processing status in the form this dialog reads it, from the status map of the exception
	 * controller (null stays null).
	 */
	static ProcessingStatus toProcessingStatus(HashMap inStatus)
	{
		// Each flag is true only when its key holds Boolean.TRUE, so a missing key or a value of
		// another type counts as false. User exit is true when either the event or the periodic
		// user-exit key is set.
		if (inStatus == null)
			return null;
		String[] events = (String[])inStatus.get(CONST_LogRecKeys.EVENTLIST);
		// A missing interval becomes 0 and a missing event array an empty list, so callers never
		// see null from these two.
		Integer interval = (Integer)inStatus.get(CONST_LogRecKeys.TIMEINTERVAL);
		return new ProcessingStatus(Boolean.TRUE.equals(inStatus.get(CONST_LogRecKeys.OFFLINEEVENT)),
		                            Boolean.TRUE.equals(inStatus.get(CONST_LogRecKeys.OFFLINEPERIODIC)),
		                            Boolean.TRUE.equals(inStatus.get(CONST_LogRecKeys.PERIODICRUNNING)),
		                            Boolean.TRUE.equals(inStatus.get(CONST_LogRecKeys.EVENTRUNNING)),
		                            Boolean.TRUE.equals(inStatus.get(CONST_LogRecKeys.EVENT_USER_EXIT))
		                            || Boolean.TRUE.equals(inStatus.get(CONST_LogRecKeys.PERIODIC_USER_EXIT)),
		                            interval == null ? 0 : interval.intValue(),
		                            events == null ? new ArrayList() : new ArrayList(Arrays.asList(events)));
	}
}
