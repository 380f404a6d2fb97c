/*
 * Builds the shared window for the statistics detail and secondary frames and keeps their interval
 * and delta controls in step. The window's menu, toolbars and snapshot bar are built from elements
 * of one XML resource loaded once per frame. A nested handler listens to the window, the menu bar
 * and the toolbars, and finds the four interval and delta controls by their action commands. When
 * those controls are switched, it sets the processing mode and broadcasts start or stop commands
 * to every other statistics frame of the same subsystem. The delta/interval mode label lives in
 * the time panel, and setModeText updates it in every open statistics frame.
 */
package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.gui.misc.PMException;
import com.ibm.db2pm.services.gui.misc.PMInternalException;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBarToggleItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * This Class provides all base functionality for the Statistics Detail Frame and the
 * Statistics Secondary Frame.
 * 
 */
public abstract class StatisticBaseFrame extends CommonISFrame
		implements BaseApplicationInterface {

	private final static String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2000";

	protected static final String STATISTICS16 = "statistics16.gif"; //$NON-NLS-1$

	protected final static String STATMENU = "statisticdetailmenu"; //$NON-NLS-1$

	protected final static String STATTOOLBAR = "statisticdetailtoolbar"; //$NON-NLS-1$

	protected final static String STATSNAPBAR = "statisticsnapshottoolbar"; //$NON-NLS-1$

	protected final static String XMLFILENAME = "DGOKSTAT"; //$NON-NLS-1$

	/**
	 * Action commands of the toolbar toggle items (TINTERVAL, TDELTA) and the menu check box items
	 * (MINTERVAL, MDELTA); validateComponents matches controls against these exact strings.
	 */
	protected static final String TINTERVAL = "toolbar.interval"; //$NON-NLS-1$

	protected static final String TDELTA = "toolbar.delta"; //$NON-NLS-1$

	protected static final String MINTERVAL = "view.interval"; //$NON-NLS-1$

	protected static final String MDELTA = "view.delta"; //$NON-NLS-1$

	/**
	 * Commands broadcast between frames by sendDeltaIntervalEvent; a receiving handler only
	 * updates its control selections and returns, so a broadcast never triggers another broadcast.
	 */
	protected static final String STOPDELTAINTERVAL = "stopDeltaInterval"; //$NON-NLS-1$

	protected static final String STARTDELTA = "startDelta"; //$NON-NLS-1$

	protected static final String STARTINTERVAL = "startInterval"; //$NON-NLS-1$

	/**
	 * Declared as Node but set only by getRootNode, which throws PMInternalException unless the
	 * loaded value is a Root.
	 */
	protected Node rootNode = null;

	protected JPanel detailMainPanel = null;

	/**
	 * Created on first use by getBaseEventHandler, so the window, menu and toolbar listeners all
	 * share one instance per frame.
	 */
	protected EventHandler baseEventHandler = null;

	private static boolean handleChanges = true;
	/**
	 * Constructs a new StatisticBaseFrame using the passed in parameters.
	 * 
	 * @param aParentFrame
	 * @param aFrameKey
	 * @param aSubsysID
	 * @param aFrameTitle
	 */
	public StatisticBaseFrame(PMFrame aParentFrame, FrameKey aFrameKey, Subsystem aSubsysID, String aFrameTitle) {
		super(aParentFrame, aFrameKey, aSubsysID, aFrameTitle);
	}
	
	/**
	 * Flattens a component tree into toFill, parents before children. A JMenu keeps its items in a
	 * popup rather than as child components, so menus are walked through getItem, which yields
	 * null for entries that are not menu items; those are skipped.
	 */
	private void addAllComponents(ArrayList toFill, Container addFrom) {
		if(toFill == null || addFrom == null) {
			return;
		}
		Container item;
		if(addFrom instanceof JMenu) {
			for(int x = 0; x < ((JMenu)addFrom).getItemCount(); x++) {
				item = ((JMenu)addFrom).getItem(x);
				if(item == null) {
					continue;
				}
				toFill.add(item);
				addAllComponents(toFill, item);
			}
			return;
		}
		Component child;
		for(int x = 0; x < addFrom.getComponentCount(); x++) {
			child = addFrom.getComponent(x);
			toFill.add(child);
			if(child instanceof Container) {
				addAllComponents(toFill, (Container)child);
			}
		}
	}
	
	/**
	 * Disposes the frame
	 */
	public void dispose() {
		// Both the frame's disposal and the GUI application's disposal run inside try blocks whose
		// exceptions are dropped, so a failure in one still lets the rest of closing go ahead.
		try {
			super.dispose();
			try {
				getBaseGUIApplication().dispose();
			} catch(Exception exc) {
			}
			// Runs after super.dispose(); if getBaseGUIApplication() throws, the inner catch drops
			// it and the listener is still removed.
			removeWindowListener(getBaseEventHandler());
		} catch(Exception exc) {
			
		}
	}

	private Component findMatch(Component selected, ArrayList options) {
		Component toReturn = null;
		Component option;
		for(int x = 0; x < options.size(); x++) {
			option = (Component) options.get(x);
			if(option.getName() != null) {
				if(option.getName().equals(selected.getName()) ) {
					toReturn = option;
					break;
				}
			} else {
				if(option instanceof AbstractButton && selected instanceof AbstractButton) {
					if(((AbstractButton)option).getActionCommand() != null
							&& ((AbstractButton) option).getActionCommand().equals(((AbstractButton) selected).getActionCommand())) {
						toReturn = option;
						break;
					}
				}
			}
		}
		return toReturn;		
	}
	
	/**
	 * Depth-first search that returns the first component whose name equals searchName. An unnamed
	 * AbstractButton also matches by its action command; a named component is compared only by
	 * name. Returns null when nothing matches.
	 */
	protected Component findSubComponent(Container searchFrom, String searchName) {
		Component toReturn = null;
		Component child;
		for(int x = 0; x < searchFrom.getComponentCount(); x++) {
			child = searchFrom.getComponent(x);
			if(child.getName() != null) {
				if(child.getName().equals(searchName) ) {
					toReturn = child;
					break;
				}
			} else {
				if(child instanceof AbstractButton) {
					if(((AbstractButton)child).getActionCommand() != null
							&& ((AbstractButton) child).getActionCommand().equals(searchName)) {
						toReturn = child;
						break;
					}
				}
			}
			// Searching into the child's subtree overwrites toReturn, but the loop exits only when
			// that search found something; otherwise toReturn is null again and the next sibling
			// is examined.
			if(child instanceof Container) {
				toReturn = findSubComponent((Container)child, searchName);
				if(toReturn != null) {
					break;
				}
			}
		}
		return toReturn;		
	}
	/**
	 * Getter for the WindowAdapter for the <code>EventHandler</code>
	 * 
	 * @return WindowAdapter
	 */
	protected EventHandler getBaseEventHandler() {
		if(baseEventHandler == null) {
			baseEventHandler = new EventHandler(this);
		}
		return baseEventHandler;
	}
	/**
	 * 
	 * @return com.ibm.db2pm.framework.application.BaseGUIApplication
	 * @throws PMException
	 */
	protected abstract BaseGUIApplication getBaseGUIApplication() throws PMException;

	/**
	 * 
	 * @return BaseController
	 */
	protected BaseController getDataController() {
		return dataCtrl;
	}

	/**
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getDetailMainPanel() {
		// Built once: moves the "Refresh Time Interval" label out of the times panel into an inner
		// panel, placed to the right of a hidden "DeltaIntervalMode" label. The inner panel is
		// then put back into the times panel, and the times panel and the GUI application are
		// stacked into a new panel. Any failure is passed to handleExceptionPublic, and the field
		// may then stay null.
		if (detailMainPanel == null) {
			try {
				GridBagConstraints constraints = new GridBagConstraints();
				JLabel modeLabel = new JLabel();
				modeLabel.setName("DeltaIntervalMode");
				modeLabel.setText("Delta: --/--");
				modeLabel.setVisible(false);
				// The mode label is created here and given a name, and setModeText and
				// copyDeltaIntervalSettings later find it by that name. Without a refresh-time
				// label, the mode label never joins the times panel and those lookups return null.
				refreshTimeLabel = (JLabel)findSubComponent(pTimes, "Refresh Time Interval");
				if(refreshTimeLabel != null) {
					JPanel innerTimePanel = new JPanel();
					innerTimePanel.setName("InnerTimePanel");
					innerTimePanel.setLayout(new GridBagLayout());
					pTimes.remove(refreshTimeLabel);
					constraints.gridx = 1;
					constraints.gridy = 0;
					constraints.anchor = GridBagConstraints.WEST;
					constraints.weightx = 1.0;
					constraints.weighty = 0.0;
					constraints.ipady = -3;
					innerTimePanel.add(modeLabel, constraints);
					constraints.gridx = 2;
					constraints.anchor = GridBagConstraints.EAST;
					constraints.fill = GridBagConstraints.HORIZONTAL;
					constraints.insets = new Insets(0, 30, 0, 0);
					innerTimePanel.add(refreshTimeLabel, constraints);
					constraints.gridx = 2;
					constraints.fill = GridBagConstraints.NONE;
					constraints.anchor = GridBagConstraints.EAST;
					constraints.weightx = 0.0;
					constraints.weighty = 0.0;
					constraints.insets = new Insets(0, 10, 0, 0);
					pTimes.add(innerTimePanel, constraints);
					// A fresh constraints object keeps the inner panel's insets, ipady and grid
					// position from leaking into the layout of the main panel.
					constraints = new GridBagConstraints();
				}
				detailMainPanel = new JPanel();
				detailMainPanel.setName("DetailMainPanel");
				detailMainPanel.setLayout(new GridBagLayout());
				constraints.gridx = 1;
				constraints.gridy = 1;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.anchor = GridBagConstraints.EAST;
				constraints.weightx = 1.0;
				constraints.weighty = 0.0;
				constraints.ipady = 0;
				constraints.insets = new Insets(5, 10, 0, 10);
				detailMainPanel.add(pTimes, constraints);
				constraints.gridy = 2;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.weighty = 1.0;
				constraints.insets = new Insets(5, 0, 0, 0);
				// Row 2 fills both directions with weighty 1.0, so the application view takes all
				// the extra height while the times row above stays at its preferred height.
				detailMainPanel.add(getBaseGUIApplication(), constraints);
			} catch (java.lang.Throwable ivjExc) {
				handleExceptionPublic(ivjExc);
			}
		}
		return detailMainPanel;
	}

	/**
	 * 
	 * @return BaseController
	 */
	protected BaseController getFrameDataController() {
		return dataCtrl;
	}
	
	/**
	 * @return MessageBox
	 */
	protected MessageBox getMessageBox() {
		return msg;
	}
	/**
	 * 
	 * @return Root
	 * @throws PMInternalException
	 */
	protected Root getRootNode() throws PMInternalException {
		// Loads the XML resource on first call and caches it. If loading throws, the error is
		// reported, rootNode stays null, and the instanceof test below turns that into a
		// PMInternalException too.
		if (rootNode == null) {
			try {
				rootNode = com.ibm.db2pm.services.model.XMLHandler.load(XMLFILENAME);
			} catch (java.lang.Throwable ivjExc) {
				handleExceptionPublic(ivjExc);
			}
			// Empty branch: only a non-Root (including null) reaches the throw.
			if (rootNode instanceof Root)
				;
			else
				throw new PMInternalException("The statistics root node is not of type Root !?!");
		}
		return (Root) rootNode;
	}
	
	/**
	 * @return Subsystem
	 */
	protected Subsystem getSubsystem() {
		return aSubsystem;
	}
	
	/**
	 * @return JPanel
	 */
	protected JPanel getTimeLabelPanel() {
		return pTimes;
	}
	/**
	 * initialize the common parts of a statistic frame.
	 */
	protected void initialize() {
		// Sets up the window and builds the menu and both toolbars from the XML elements with the
		// given IDs. The listeners are registered only after that, because they attach to the
		// built menu bar and toolbars. Any failure is reported through handleExceptionPublic, and
		// the steps after it are skipped.
		setName(getTitle());
		setSize(800, 600);
		
		setIconImage(STATISTICS16);
		setStatusLineVisible(true);
		addWindowListener(getBaseEventHandler());
		try {
			// The menu bar set here is later cast to XMLMenuBar to add the action listener, so
			// buildMenu must install that type.
			setMenuBarVisible(buildMenu((Element) getRootNode().getNodeByID(STATMENU)));
			setToolBarVisible(buildToolBar((Element) getRootNode().getNodeByID(STATTOOLBAR)));
			buildSnapshotToolBar((Element) getRootNode().getNodeByID(STATSNAPBAR));
			getSnapshotToolBar().setVisible(true);
			getSnapshotToolBar().setEnabledHistory(false);
			getSnapshotToolBar().getHistorySlider().addChangeListener(this);
			JComponent primaryToolBar = getPrimaryToolBar();
			// Only an XMLToolBar offers addActionListener, so another kind of primary toolbar
			// simply gets no listener.
			if(primaryToolBar instanceof XMLToolBar) {
				((XMLToolBar)primaryToolBar).addActionListener(getBaseEventHandler());
			}
			((XMLMenuBar)getJMenuBar()).addActionListener(getBaseEventHandler());
			getSnapshotToolBar().addActionListener(getBaseEventHandler());
		} catch (java.lang.Throwable ivjExc) {
			handleExceptionPublic(ivjExc);
		}
	}
	/**
	 * make sure that CommonISFrame calls her actionPerformed()
	 * 
	 * @param aEvent
	 */
	protected void passActionEventToCommonISFrame(ActionEvent aEvent) {
		super.actionPerformed(aEvent);
	}
	
	/**
	 * Set the BaseController
	 */
	protected void setFrameDataController(BaseController aBaseController) {
		dataCtrl = aBaseController;
	}
	
	/**
	 * Walks every open PMFrame and, in each statistics frame of any subsystem, sets the text of
	 * the "DeltaIntervalMode" label. Text that is empty after trimming hides the label, so
	 * setModeText("") clears the mode in all of them. input must not be null, since it is trimmed.
	 */
	protected void setModeText(String input) {
		Iterator importantFrames = PMFrame.getAllFrames();
		PMFrame frame;
		Component modeLabel;
		while(importantFrames.hasNext()) {
			frame = (PMFrame)importantFrames.next();
			if(!(frame instanceof StatisticBaseFrame)) {
				continue;
			}
			modeLabel = findSubComponent(((StatisticBaseFrame)frame).getTimeLabelPanel(), "DeltaIntervalMode");
			if(modeLabel != null) {
				((JLabel)modeLabel).setText(input);
				((JLabel)modeLabel).setVisible((input.trim().length() == 0 ? false : true));
			}
		}
	}
	
	/**
	 * This class receives basic events from the Statistic Base Frame and is able
	 * to evaluate misc functions from other frames.
	 * @see java.awt.event.ActionListener
	 */
	public static class EventHandler extends java.awt.event.WindowAdapter implements 
			ActionListener {
		/**
		 * The four controls are found lazily by validateComponents; they stay null until the menu
		 * bar and primary toolbar contain items with the matching action commands.
		 */
		private XMLToolBarToggleItem toolInterval;
		private XMLToolBarToggleItem toolDelta;
		private JCheckBoxMenuItem menuInterval;
		private JCheckBoxMenuItem menuDelta;
		private final StatisticBaseFrame baseFrame;
		
		public EventHandler(StatisticBaseFrame parent) {
			baseFrame = parent;
			toolInterval = null;
			toolDelta = null;
			menuInterval = null;
			menuDelta = null;
		}
		/**
		 * Closing the window disposes the frame, and dispose in turn removes this handler as a
		 * window listener.
		 */
		public void windowClosing(java.awt.event.WindowEvent e) {
			baseFrame.dispose();
		}
		
		/**
		 * Handles mode requests, broadcasts from other frames, toolbar toggles and menu check
		 * boxes, in that order. Every event is ignored until all four controls have been found.
		 */
		public void actionPerformed(ActionEvent aEvent) {
			int pMode = 0;
			if(!validateComponents()) {
				return;
			}
			// For "setprocessingmode" the event source must be an Integer holding the requested
			// mode; nothing happens when it equals the controller's current mode.
			if (aEvent.getActionCommand().equals("setprocessingmode") && baseFrame.getDataController() != null) {
				int currentMode = baseFrame.getDataController().getProcessingMode();
				pMode = ((Integer) aEvent.getSource()).intValue();
				if (pMode != currentMode) {
					try {
						baseFrame.getDataController().setProcessingMode(pMode);
						// interval processing
						if(pMode == 71) {
							// Mode 71 first resets the interval at the application's current time
							// of day; a HostConnectionException with return code 4 is dropped and
							// the mode change continues.
							try {
								baseFrame.getDataController().resetInterval(baseFrame.getBaseGUIApplication().getCurrentTOD());
							} catch(HostConnectionException hexc) {
								// return code 4 is tolerated, anything else is passed on
								if(hexc.getReturnCode() != 4) {
									throw hexc;
								}
							} 
						}
						// Both refresh flags are set before the synthetic "dataReady" event, so
						// the frame redraws its data under the new mode right away.
						baseFrame.getDataController().setRefresh(true);
						baseFrame.getBaseGUIApplication().setRefresh(true);
						baseFrame.refreshDataEvent(new ActionEvent(baseFrame.getDataController(), ActionEvent.ACTION_PERFORMED, "dataReady"));
					} catch (Exception exc) {
						baseFrame.handleExceptionPublic(exc);
					}
				}
			}
			// A broadcast from another frame only mirrors selection: STARTINTERVAL selects the
			// interval pair, STARTDELTA the delta pair, and STOPDELTAINTERVAL clears all four. The
			// early return keeps it from re-broadcasting.
			if(aEvent.getActionCommand().equals(StatisticBaseFrame.STARTINTERVAL)
					|| aEvent.getActionCommand().equals(StatisticBaseFrame.STARTDELTA)
					|| aEvent.getActionCommand().equals(StatisticBaseFrame.STOPDELTAINTERVAL)) {
				toolInterval.setSelected(aEvent.getActionCommand().equals(StatisticBaseFrame.STARTINTERVAL));
				menuInterval.setSelected(aEvent.getActionCommand().equals(StatisticBaseFrame.STARTINTERVAL));
				toolDelta.setSelected(aEvent.getActionCommand().equals(StatisticBaseFrame.STARTDELTA));
				menuDelta.setSelected(aEvent.getActionCommand().equals(StatisticBaseFrame.STARTDELTA));
				return;
			}
			// Toolbar toggle case, where the two modes exclude each other. Example: switching the
			// interval toggle on gives pMode 71 and unselects delta, and switching it off gives
			// 68. For the delta toggle, on gives 73. The menus then mirror the toolbar, and the
			// resulting state is broadcast.
			if (aEvent.getActionCommand().equals(StatisticBaseFrame.TINTERVAL)
					|| aEvent.getActionCommand().equals(StatisticBaseFrame.TDELTA)) {
				if (aEvent.getActionCommand().equals(StatisticBaseFrame.TINTERVAL)) {
					if(!toolInterval.isSelected()) {
						pMode = 68;
					} else {
						toolDelta.setSelected(false);
						pMode = 71;
					}								
				}
				if (aEvent.getActionCommand().equals(StatisticBaseFrame.TDELTA)) {
					if(!toolDelta.isSelected()) {
						pMode = 68;
					} else {
						toolInterval.setSelected(false);
						pMode = 73;
					}
				}
				// setState on the menu check boxes takes the toolbar's new state, so the broadcast
				// choice below reads the final combined state.
				menuDelta.setState(toolDelta.isSelected());
				menuInterval.setState(toolInterval.isSelected());
				// Delta is checked before interval, but after the toggle logic above at most one
				// of them is selected.
				if(menuDelta.isSelected()) {
					sendDeltaIntervalEvent(StatisticBaseFrame.STARTDELTA);
				} else if(menuInterval.isSelected()) {
					sendDeltaIntervalEvent(StatisticBaseFrame.STARTINTERVAL);
				} else {
					sendDeltaIntervalEvent(StatisticBaseFrame.STOPDELTAINTERVAL);
				}
				// The processing mode is always applied through the StatisticDetail. A secondary
				// frame forwards to its parent, so the mode is set on the parent's controller.
				if(baseFrame instanceof StatisticsSecondary) {
					((StatisticDetail)baseFrame.getParentFrame()).getSnapshotDisplay().setProcessingMode(pMode);
				}
			}
			// A menu check box first copies its state onto the matching toolbar toggle, then the
			// handler re-enters itself with the toolbar command. Because the new event's source is
			// this handler, not the menu bar, this branch is not entered again.
			if(aEvent.getSource() instanceof XMLMenuBar
					&& (aEvent.getActionCommand().equals(StatisticBaseFrame.MINTERVAL) ||
					aEvent.getActionCommand().equals(StatisticBaseFrame.MDELTA))) {
				if(aEvent.getActionCommand().equals(StatisticBaseFrame.MINTERVAL)) {
					toolInterval.setSelected(menuInterval.getState());
					actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, StatisticBaseFrame.TINTERVAL));
				} else {
					toolDelta.setSelected(menuDelta.getState());
					actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, StatisticBaseFrame.TDELTA));
				}
			}
		}
		/**
		 * Copies this frame's four control selections and mode label text and visibility onto
		 * another statistics frame. The results of validateComponents are not checked, so both
		 * frames must already have all four controls.
		 */
		public void copyDeltaIntervalSettings(StatisticBaseFrame input) {
			JLabel source = (JLabel)baseFrame.findSubComponent(baseFrame.getTimeLabelPanel(), "DeltaIntervalMode");
			JLabel target = (JLabel)baseFrame.findSubComponent(input.getTimeLabelPanel(), "DeltaIntervalMode");
			// Both calls are made for their lookup side effect, filling in the control fields
			// before they are read.
			validateComponents();
			input.getBaseEventHandler().validateComponents();
			input.getBaseEventHandler().menuDelta.setSelected(menuDelta.isSelected());
			input.getBaseEventHandler().menuInterval.setSelected(menuInterval.isSelected());
			input.getBaseEventHandler().toolDelta.setSelected(toolDelta.isSelected());
			input.getBaseEventHandler().toolInterval.setSelected(toolInterval.isSelected());
			if(source != null && target != null) {
				target.setText(source.getText());
				target.setVisible(source.isVisible());
			}
		}
		/**
		 * Delivers the command straight to the handlers of the other statistics frames whose
		 * subsystem has the same logic name; this frame is skipped, since it already set its own
		 * state.
		 */
		protected void sendDeltaIntervalEvent(String input) {
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, input);
			Iterator importantFrames = PMFrame.getAllFrames();
			PMFrame frame;
			while(importantFrames.hasNext()) {
				frame = (PMFrame)importantFrames.next();
				if(!(frame instanceof StatisticBaseFrame)) {
					continue;
				}
				// Frames of other subsystems keep their own delta and interval state.
				if(frame != baseFrame && ((StatisticBaseFrame)frame).getSubsystem().getLogicName().equals(baseFrame.getSubsystem().getLogicName())) {
					((StatisticBaseFrame)frame).getBaseEventHandler().actionPerformed(event);
				}
			}			
		}
		/**
		 * Turns off whichever mode is active: it sets processing mode 68, clears all four
		 * controls, and clears the mode label in every statistics frame. For a secondary frame it
		 * also clears the delta/interval time on the parent's snapshot toolbar.
		 */
		protected void stopDeltaInterval() {
			if(!validateComponents()) {
				return;
			}
			// When neither toggle is selected, nothing changes and no mode is set on the
			// controller.
			if(toolDelta.isSelected() || toolInterval.isSelected()) {
				baseFrame.getDataController().setProcessingMode(68);
				toolDelta.setSelected(false);
				toolInterval.setSelected(false);
				menuDelta.setSelected(false);
				menuInterval.setSelected(false);
				baseFrame.setModeText("");
				if(baseFrame instanceof StatisticsSecondary) {
					((StatisticDetail)baseFrame.getParentFrame()).getSnapshotToolBar().setDeltaIntervalTime("");
				}
			}
		}
		/**
		 * Returns true once all four controls are known. While any is missing, it rescans the menu
		 * bar and the primary toolbar, so it can succeed later once the items exist.
		 */
		private boolean validateComponents() {
			Object component;
			int x;
			if(menuInterval == null || menuDelta == null || toolDelta == null || toolInterval == null) {
				ArrayList components = new ArrayList();
				// Menu items are gathered before toolbar items; when more than one item carries
				// the same action command, the one scanned last wins.
				baseFrame.addAllComponents(components, baseFrame.getJMenuBar());
				baseFrame.addAllComponents(components, baseFrame.getPrimaryToolBar());
				for(x = 0; x < components.size(); x++) {
					component = components.get(x);
					if(component instanceof JCheckBoxMenuItem) {
						JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)component;
						if(menuItem.getActionCommand().equals(StatisticBaseFrame.MDELTA)) {
							menuDelta = menuItem;
						} else if(menuItem.getActionCommand().equals(StatisticBaseFrame.MINTERVAL)) {
							menuInterval = menuItem;
						}
					} else if(component instanceof XMLToolBarToggleItem) {
						XMLToolBarToggleItem toggleItem = (XMLToolBarToggleItem)component;
						if(toggleItem.getActionCommand().equals(StatisticBaseFrame.TDELTA)) {
							toolDelta = toggleItem;
						} else if(toggleItem.getActionCommand().equals(StatisticBaseFrame.TINTERVAL)) {
							toolInterval = toggleItem;
						}
					}
				}
				components.clear();
			}
			// Controls found in an earlier scan are kept, so a scan that finds only some of them
			// still narrows later scans to the missing ones.
			return (menuInterval != null && menuDelta != null && toolDelta != null && toolInterval != null);
		}
	}
}
