package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * 
 * BaseDetailsWindow is a base class to all detailed data views.
 * This class handles the specific events having a anticipating knowledge of
 * snapshot specific actions.
 *
 */
public class BaseDetailsWindow
	extends CommonISFrame
	implements BaseApplicationInterface, ActionListener {

	/**
	 * An specific message consumer
	 * 
	 */
	private class DetailsEventConsumer implements MessageConsumer {
		public boolean consumeMessage(Message msg) {

			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
				getTitle()+" got the message "+msg);
			
			// The type must equal the header used at registration, compared ignoring case. The
			// stored counter table is what the refresh works from.
			if (msg.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_subwindow_init")) {
				lastCounterTable = (CounterTable) msg.getMessageObject();
				// The null is cast so that the ActionEvent overload is chosen; a bare null would
				// match both refreshDataEvent overloads and not compile. The base version does
				// nothing, so subclasses supply the refresh.
				refreshDataEvent((ActionEvent) null);
				return true;

			} else
				return false;
		}
	}

	private static final long serialVersionUID = -4974007563307938131L;
	protected Element detailNode = null;
	protected String currentMonitoredObject = null;
	protected JComponent displayComponent = null;
	protected CounterCalculator counterCalculator = null;
	protected CallAreaLayouter callAreaLayouter = null;
	protected boolean groupView = false;
	protected TODCounter currentTOD = null;
	protected String[] searchConditions = null;
	protected String[] secondarySearchConditions = null;
	protected BaseGUIApplication baseGUIApplication = null;
	protected boolean multiplePages = false;
	protected CounterTable lastCounterTable = null;
	protected int initialDGSIndex = -1;
	private boolean ignoreNextEvent = false;
	private String messageHeader = null;
	private DetailsEventConsumer myDetailMessageConsumer = null;
	
	private Element toolBarNode = null;	

	/**
	 * Constructs a new BaseDetailsWindow
	 * @param parent the parent frame
	 * @param uniqueKey the frame key
	 * @param newSubsystem the subsystem
	 * @param title the frame title
	 * @param detailNode the application node
	 * @param ctrl the associated Controller
	 */
	public BaseDetailsWindow(PMFrame parent, FrameKey uniqueKey, Subsystem newSubsystem, String title,
		Element detailNode, BaseController ctrl) {

		super(parent, uniqueKey, newSubsystem, title);
		this.detailNode = detailNode;
		// dataCtrl supplies the page layout and the group-view state used later.
		this.dataCtrl = ctrl;
	}

	/**
	 * Handles the action events of this window.
	 * @param evt java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent evt) {

		String cmd = evt.getActionCommand();
		boolean handled = false;
		// an event marked to be ignored is not passed to the super class
		if (ignoreNextEvent) {
			// This is a one-shot flag: only one event skips the super class, and the group-view
			// handling below still runs for it.
			ignoreNextEvent = false; 
			handled = true;
		}

		if (!handled)
			super.actionPerformed(evt);

		// ignore events fired while the DSG combo box is being filled
		if (evt.getSource() instanceof JToolBar) {

			if (cmd.equals("toolbar.dsgcombobox")) {

				// The flag is true while setCurrentMonitoredObject fills the combo box, so
				// selection events fired by filling cause no view switch.
				if (!fillingOfDSGComboBox) {

					boolean newGroupView = isGroupViewSelected();
					boolean valid = true;
					// This takes the first pmpage element and throws if the node has none.
					Element pageNode = (Element) detailNode.getElementsByTagName("pmpage").next();

					// A dsg attribute starting with "n", in any case, means the page has no group
					// view. Selecting group view then closes the window.
					if (newGroupView && pageNode.getAttributeValue("dsg") != null
							&& NLSUtilities.toLowerCase(pageNode.getAttributeValue("dsg")).startsWith("n")) {
						// keine dsg-Sicht
						valid = false;
					}

					if (valid)
						switchGroupView(newGroupView);
					else
						dispose();
				}
			}
		}
	}

	/**
	 * Create the main panel containing the time panel and the display component.
	 */
	protected void createMainPanel() {

		GridBagConstraints cons = new GridBagConstraints();
		JPanel mainPanel = new JPanel();
		mainPanel.setName("mainPanel"); // used to identify the panel
		mainPanel.setLayout(new GridBagLayout());

		// placement of the time panel
		cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		cons.anchor = java.awt.GridBagConstraints.EAST;
		cons.weightx = 1.0;
		cons.insets=new java.awt.Insets(5,10,0,10);
		// The time panel goes in row 0 and stretches only horizontally. The display component in
		// row 1 takes all extra height.
		mainPanel.add(pTimes, cons);

		// placement of the detail's displayComponent
		cons.gridy = 1;
		cons.fill = java.awt.GridBagConstraints.BOTH;
		cons.anchor = java.awt.GridBagConstraints.WEST;
		cons.weighty = 1.0;
		cons.insets=new java.awt.Insets(5,0,0,0);
		mainPanel.add(getDisplayComponent(), cons);

		getContentPane().add(mainPanel);
	}

	/**
	 * Cleans up all registrations of message consumers and
	 * other system resources used by this application.
	 */
	public void dispose() {

		try {

			if (baseGUIApplication != null)
				baseGUIApplication.dispose();

			// These names must match the ones built in initialize, or the consumers stay
			// registered. Failures are swallowed so that super.dispose always runs.
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_subwindow_init",
					getDetailsMessageConsumer());

			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_off",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_on",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_upd",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_off",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_on",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_go",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_back",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_next",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_change_member",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_start",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_ready",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_error",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_timeout",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_toc_received",
					getMessageConsumer());
			CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_slider_changed",
				getMessageConsumer());
			// The refreshdsg key uses only the logic name, with no window header, unlike the other
			// keys.
			CentralMessageBroker.unregisterConsumer(aSubsystem.getLogicName() + "type_refreshdsg",
				getMessageConsumer());
			
		} catch (Throwable e) {}

		super.dispose();
	}

	/**
	 * Gets the baseGUIApplication attribute.
	 * @return baseGUIApplication
	 */
	protected BaseGUIApplication getBaseGUIApplication() {
		return baseGUIApplication;
	}

	/**
	 * Gets the current CallAreaLayouter attribute of the frame application.
	 * @return current CallAreaLayouter
	 */
	public com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter getCallAreaLayouter() {
		return callAreaLayouter;
	}

	/**
	 * Gets the DetailsMessageConsumer attribute.
	 * @return the details message consumer
	 */
	public DetailsEventConsumer getDetailsMessageConsumer() {

		// Created once and reused, so unregistration passes the same instance that was registered.
		if (myDetailMessageConsumer == null)
			myDetailMessageConsumer = new DetailsEventConsumer();

		return myDetailMessageConsumer;
	}

	/**
	 * Gets the displayComponent attribute.
	 * @return displayComponent
	 */
	protected synchronized JComponent getDisplayComponent() {

		if (displayComponent == null) {

			// For several pages the base GUI application is the display. Otherwise the first
			// pmpage is laid out as a JScrollPane, which getPrintablePanels relies on.
			if (multiplePages) {
				displayComponent = getBaseGUIApplication();
			} else {
				try {
					Node layoutNode = (Node) detailNode.getElementsByTagName("pmpage").next();
					displayComponent = (JScrollPane) dataCtrl.getLayout(layoutNode);

					if (displayComponent == null) {
						throw new IllegalStateException("The node couldn't be layouted");
					}

				} catch (Throwable thr) {
					// On failure displayComponent stays null, and the next call tries the layout
					// again.
					thr.printStackTrace();
				}
			}
		}
		return displayComponent;
	}

	/**
	 * Gets the messageHeader attribute of the frame application.
	 * @return messageHeader
	 */
	protected String getMessageHeader() {
		return messageHeader;
	}

	/**
	 * Gets the printablePanels attribute.
	 * 
	 * @return printablePanels
	 */
	public CommonISPrintPanels getPrintablePanels() {

		CommonISPrintPanels ret = null;

		if (!multiplePages) {
			// only one standard panel
			ret = new CommonISPrintPanels();
			// The single-page display must be a JScrollPane whose view is a JPanel, otherwise the
			// casts fail.
			ret.setPanels(new PrintablePanel[] { new DefaultPrintablePanel(
					(JPanel) ((JScrollPane) getDisplayComponent()).getViewport().getView()) });
			ret.setHeadings(new String[] { ((Element) detailNode.getElementsByTagName("pmpage").next())
					.getAttributeValue("label") });

		} else {
			// have to ask the base gui application
			ret = getBaseGUIApplication().getPrintablePanels();
		}

		return ret;
	}

	/**
	 * Gets the searchConditions attribute.
	 * @return String[]
	 */
	public String[] getSearchConditions() {
		return searchConditions;
	}

	/**
	 * Sets up the whole layout of the panel and initializes the subcomponents.
	 */
	protected void initialize() {

		Rectangle bounds = null;
		BaseFrameKey bfk = null;
		// zur Ermittlung ob mehrere Panels auf der Applikation liegen
		Iterator newList = detailNode.getElementsByTagName("pmdetail");
		Iterator newPageList = detailNode.getElementsByTagName("pmpage");
		// This skips the first pmpage and throws if there is none. Any pmdetail or a second pmpage
		// makes the window multi-page.
		newPageList.next();

		// falls die Elemente mehr als ein pmpage Element enthalten, liegen auf diesem Panel mehrere pmpage Elemente
		multiplePages = newList.hasNext() || newPageList.hasNext();

		try {
			bfk = (BaseFrameKey) getFrameKey();

			// A width or height of -1 means unspecified, and the window then opens at 1024x600. In
			// both cases it is placed at (50,50).
			if ((bfk.getWidth() != -1) && (bfk.getHeight() != -1))
				bounds = new java.awt.Rectangle(50, 50, bfk.getWidth(), bfk.getHeight());
			else
				bounds = new java.awt.Rectangle(50, 50, 1024, 600);

			setDefaultBounds(bounds);

			// Without a toolbar node set through setToolBarCode, only the default toolbar is
			// built. The snapshot toolbar XML below adds a member selector for z/OS, UWO or V3
			// servers.
			if (toolBarNode == null) {
				buildDefaultToolBar();
			} else {
				// Snapshot-Toolbar
				String snaptoolBarCode = "<SnapshotToolBar>";
				// Je nach Systemart wird der Member-Auswahl-Button angezeigt
				if (aSubsystem.isZOS())
					snaptoolBarCode += " <memberSelect os=\"zos\" border=\"yes\"/>";
				else if (aSubsystem.isUWO() || aSubsystem.isV3Server())
					snaptoolBarCode += " <memberSelect os=\"mp\" border=\"yes\"/>";

				snaptoolBarCode += " <snapshot mode=\"complete\" refresh=\"normal\" border=\"yes\"/></SnapshotToolBar>";
				setToolBarVisible(buildToolBar(toolBarNode));

				if (buildSnapshotToolBar(snaptoolBarCode)) {
					// successfull
					getSnapshotToolBar().setVisible(true);
					// The slider listener is added only when the snapshot toolbar was built.
					getSnapshotToolBar().getHistorySlider().addChangeListener(this);
				} else {
					// failed
					getSnapshotToolBar().setVisible(false);
				}
			}

			setStatusLineVisible(true);

			// This must follow the multiplePages decision, because getDisplayComponent picks its
			// component from that flag.
			createMainPanel();

			if (baseGUIApplication != null)
				baseGUIApplication.restoreSettings();

			addActionListener(this);

			if (searchConditions != null) {
				// setSearchConditions accepts only arrays of length 3, so index 0 exists here.
				setName(searchConditions[0] + "_det");
			}

			// Every registration and unregistration is keyed by this header, so it must be set
			// before the registrations below. For example, logic name "SYS1" and help id "H" give
			// "SYS1_H_". Under a ThreadDetail, details id 7 turns it into "SYS1_H_7_".
			messageHeader = aSubsystem.getLogicName() + "_" + bfk.getParent().getFrameKey().getHelpID()
					+ "_";

			// für Threadansichten wird noch die Id des Details eingetragen 
			if ((bfk.getParent() instanceof ThreadDetail)) {
					
				// This local shadows the field only inside this block. The registrations below
				// read the field, so they include the details id.
				String messageHeader = this.messageHeader;
				this.messageHeader = messageHeader + ((ThreadUIDModel) bfk.getParent().getFrameKey()).getDetailsId() + "_";
			}
				
			CentralMessageBroker.registerConsumer(messageHeader + "type_subwindow_init",
					getDetailsMessageConsumer());						
				
			CentralMessageBroker.registerConsumer(messageHeader + "type_autorefresh_off", getMessageConsumer());
			CentralMessageBroker.registerConsumer(messageHeader + "type_autorefresh_on", getMessageConsumer());
			CentralMessageBroker.registerConsumer(messageHeader + "type_autorefresh_upd", getMessageConsumer());

			// Application History
			CentralMessageBroker.registerConsumer((messageHeader + "type_history_off"),
					getMessageConsumer());
			CentralMessageBroker.registerConsumer((messageHeader + "type_history_on"),
					getMessageConsumer());
			CentralMessageBroker.registerConsumer((messageHeader + "type_history_go"),
					getMessageConsumer());
			CentralMessageBroker.registerConsumer((messageHeader + "type_history_back"),
					getMessageConsumer());
			CentralMessageBroker.registerConsumer((messageHeader + "type_history_next"),
					getMessageConsumer());

			CentralMessageBroker.registerConsumer((messageHeader + "type_change_member"),
					getMessageConsumer());
			// DSG Specific
			CentralMessageBroker.registerConsumer((messageHeader + "type_data_transfer_start"),
					getMessageConsumer());
			CentralMessageBroker.registerConsumer((messageHeader + "type_data_transfer_ready"),
					getMessageConsumer());
			CentralMessageBroker.registerConsumer((messageHeader + "type_data_transfer_error"),
					getMessageConsumer());
			CentralMessageBroker.registerConsumer((messageHeader + "type_data_transfer_timeout"),
					getMessageConsumer());
			// TOC Specific
			CentralMessageBroker.registerConsumer((messageHeader + "type_history_toc_received"),
					getMessageConsumer());
			// Slider Specific
			CentralMessageBroker.registerConsumer((messageHeader + "type_slider_changed"),
					getMessageConsumer());
			// DSG refresh
			CentralMessageBroker.registerConsumer((aSubsystem.getLogicName() + "type_refreshdsg"),
					getMessageConsumer());
		} catch (Throwable thr) {
			// Any failure leaves the registrations after it undone.
			thr.printStackTrace();
		}
	}

	/**
	 * Determine the mode in which we run programe
	 * @return is this a development mode
	 */
	protected boolean isDevelopmentMode() {

		// Development mode is on only when debug.controller.mode equals DESIGN, ignoring case; an
		// unset property means off.
		String mode = System.getProperty("debug.controller.mode");
		if (mode != null)
			return mode.equalsIgnoreCase("DESIGN");
		else
			return false;
	}

	/**
	 *
	 * @param selected
	 */
	public void refreshDataEvent(TODCounter selected) {}

	/**
	 *
	 * @param evt java.awt.event.ActionEvent
	 */
	public void refreshDataEvent(ActionEvent evt) {}

	/**
	 * Sets the callAreaLayouter attribute.
	 * @param layouter
	 */
	public void setCallAreaLayouter(CallAreaLayouter layouter) {

		callAreaLayouter = layouter;

		try {
			// The layouter is forwarded only when an application exists, and errors while
			// forwarding are ignored.
			if (baseGUIApplication != null)
				baseGUIApplication.setCallAreaLayouter(callAreaLayouter);

		} catch (Throwable e) {}
	}

	/**
	 * Sets the counterCalculator attribute.
	 * @param calc
	 */
	protected void setCounterCalculator(CounterCalculator calc) {
		counterCalculator = calc;
	}

	/**
	 * Sets the currentMonitoredObject attribute.
	 * @param newCurrentMonitoredObject the new value
	 */
	public void setCurrentMonitoredObject(String newCurrentMonitoredObject) {

		currentMonitoredObject = newCurrentMonitoredObject;

		try {

			// Demo mode needs only sysplex. Otherwise a monitored object, a data sharing group and
			// a multi-partition system are all required.
			if (((inDemoMode && sysplex)
					|| (!inDemoMode && currentMonitoredObject != null && dataCtrl.getDataSharingGroup() != null && PartitionSetUtilities
							.isMultiPartitionSystem(aSubsystem)))) {

				// Set before filling and before the initial selection, so actionPerformed ignores
				// the events they fire.
				fillingOfDSGComboBox = true;
				getSnapshotToolBar().fillDSGComboBox(aSubsystem.getMemberName(), dataCtrl.getDataSharingGroup());

				// label shows the active partition set, or the history set while the history is selected
				if ((aSubsystem.isUWO() || (aSubsystem.isV3Server())) && !getSnapshotToolBar().isHistorySelected()) {
					getSnapshotToolBar().getMemberSelectPanel()
							.setPartitionLabelName(
									PartitionManager.getInstance().getModel(aSubsystem).getActivePartitionSet().getName());
				}

				if ((aSubsystem.isUWO()) || (aSubsystem.isV3Server())) {
					if (getSnapshotToolBar().isHistorySelected()) {
						getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(
								PartitionManager.getInstance().getModel(aSubsystem).getActiveHistorySet(
										getSnapshotToolBar().getCurrentSelected()).getName());
					}
				}

				getSnapshotToolBar().validate();
				getSnapshotToolBar().repaint();

				// -1 means no initial selection is forced.
				if (initialDGSIndex != -1)
					getSnapshotToolBar().getDSGComboBox().setSelectedIndex(initialDGSIndex);

				fillingOfDSGComboBox = false;
			}

		} catch (Throwable thr) {
			fillingOfDSGComboBox = false;
			thr.printStackTrace();
		}
	}

	/**
	 * Sets the currentTOD attribute.
	 * @param tod
	 */
	protected void setCurrentTOD(TODCounter tod) {
		currentTOD = tod;
	}

	/**
	 * Sets the groupView attribute.
	 * @param gv - groupView
	 */
	protected void setGroupView(boolean gv) {
		groupView = gv;
	}

	/**
	 *
	 * @param newIndex
	 */
	protected void setInitialDSGIndex(int newIndex) {
		initialDGSIndex = newIndex;
	}

	/**
	 * Sets the menuBarNode attribute The given node will be used to build the
	 * menu bar of this window.
	 * @param menuNode
	 */
	protected void setMenuBarNode(Element menuNode) {
		// perform the init operation
		setMenuBarVisible(buildMenu(menuNode));
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refreshdsg", sysplex);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.history", false);
		// History starts disabled in the snapshot toolbar. The menu enables refreshdsg only for
		// sysplex.
		getSnapshotToolBar().setEnabledHistory(false);
	}

	/**
	 *
	 * @param menuNode
	 * @param showID
	 */
	protected void setMenuBarNode(Element menuNode, Vector showID) {
		// perform the init operation
		setMenuBarVisible(buildMenu(menuNode, showID));
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.refreshdsg", sysplex);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.history", false);
		// Same as the one-argument version, except that showID is passed to buildMenu.
		getSnapshotToolBar().setEnabledHistory(false);
	}

	/**
	 * Sets the searchConditions attribute. The searchConditions stores some
	 * important data for each detail to find the appropriate entry for the
	 * detail.
	 * @param conditions the new searchConditions
	 */
	protected void setSearchConditions(String[] conditions) {

		if (conditions != null) {
			// Arrays of any other length are ignored, and the previous conditions are kept.
			if (conditions.length == 3) // assume format
			{
				searchConditions = conditions;
			}
		}
	}

	/**
	 * Sets the secondarySearchConditions attribute. The secondarySearchConditions is
	 * used to provide a second search condition for the data items.
	 * @param conditions the new secondarySearchConditions
	 */
	protected void setSecondarySearchConditions(String[] conditions) {

		if (conditions != null) {
			// Only two-element arrays are taken; anything else keeps the previous value.
			if (conditions.length == 2) // assume format
			{
				secondarySearchConditions = conditions;
			}
		}
	}

	/**
	 * Sets the systemInfo attribute.
	 * @param sysInfo
	 */
	protected void setSystemInfo(HashMap sysInfo) {

		super.setSystemInfo(sysInfo);

		// A null map leaves sysplex unchanged.
		if (sysInfo != null)
			sysplex = DSExtractor.isSysplex(sysInfo);
	}

	/**
	 * Switches between group view and member view.
	 * @param newGroupView boolean
	 */
	private void switchGroupView(boolean newGroupView) {

		// Nothing is rebuilt when the view is already in the requested mode.
		if (dataCtrl.getGroupView() != newGroupView) {
			// Fenster neu aufbauen
			dataCtrl.setGroupView(newGroupView);

			if (!multiplePages) {

				Component scan = null;

				for (int index = 0; index < getContentPane().getComponentCount(); index++) {
					scan = getContentPane().getComponent(index);

					// The panel is found by the name given in createMainPanel.
					if (scan.getName() != null && scan.getName().equals("mainPanel")) {

						getContentPane().remove(scan);
						// the display component is rebuilt with the main panel
						displayComponent = null;
						// This adds a new main panel, including pTimes, with a freshly laid out
						// display component for the new view.
						createMainPanel();
						getContentPane().validate();
						getContentPane().repaint();
						break;
					}
				}
			} else {
				// let the base gui application do the switch
				getBaseGUIApplication().setGroupView(newGroupView);
			}
		}
	}

	/**
	 *
	 * @param toolbar
	 */
	protected void setToolBarCode(Element toolbar) {
		// This must be called before initialize, which reads the node to choose between the
		// default and the snapshot toolbar.
		toolBarNode = toolbar;
	}
}
