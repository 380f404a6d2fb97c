package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.perflet.container.gui.OvwPerfletContainer;
import com.ibm.db2pm.sysovw.perflet.container.gui.PerfletContainer;
import com.ibm.db2pm.sysovw.perflet.gui.excovw.ExceptionLogPanelActivator;
import com.ibm.db2pm.sysovw.perflet.gui.excovw.ExceptionOvwPanel;
import com.ibm.db2pm.sysovw.perflet.model.meta.OvwPerfletContainerMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletContainerMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.PerfletMetaMgr;
import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;

public class SystemOverview extends PMFrame implements CONST_SYSOVW
{

	// STATIC FIELDS


	public static final Color BACKGROUND_COLOR = Color.WHITE;

	/**
	 * Adds a 3 pixel left inset to the link panel.
	 */
	private static final Border BORDER_EMPTY_0_3_0_0 = 	BorderFactory.createEmptyBorder(0, 3, 0, 0);

	// the message box instance
	// note: this is a thread less message box !
	protected MessageBox           m_msgBox           = null;
	protected SimpleTableModel     m_subsysStatusModel = null;
	private transient DbSystem                m_mySystems         = null;

	protected JTree m_subsysTree       = null;

    // The cache for all the details panels.
	private transient SysOvwPanelCache m_panelCache = null;

	// the models used by the ExceptionOverview panels
	private ExceptionLogTableModel m_eventModel    = null;
	private ExceptionLogTableModel m_periodicModel = null;

    // The instance for the ExceptionLog panel 'activation'
	private ExceptionLogPanelActivator m_excLogPanelActivator = null;

    // Provisionary
    private boolean isPMInstalled = false;


	/**
	 * Creates the navigation panel with the tool link buttons.
	 *
	 */
	private JPanel createNavigationPanel(TreeNode system, Subsystem subsys) {
		JPanel buttonPanel  = new JPanel();

		boolean uwo = false;
		boolean zos = false;
		boolean gateway =false;
		Sysovw_TreeElement sotn = null;
		//Find here the system name
		if (system != null && system instanceof Sysovw_TreeElement) {
			sotn = (Sysovw_TreeElement) system;
		}
		// A given subsystem decides the flags; the type string of the tree element is used only
		// when subsys is null. With neither, all flags stay false and the non-gateway, non-uwo
		// buttons are added.
		if (subsys != null) {
			uwo = subsys.isUWO();
			zos = subsys.isZOS();
			gateway = subsys.isGateway() || subsys.isZosGateway();
		}

		else if (sotn!=null && sotn.getTypeSystem()!=null){
			uwo = "uwo".equalsIgnoreCase(sotn.getTypeSystem());
			zos = "zos".equalsIgnoreCase(sotn.getTypeSystem());
			gateway ="gateway".equalsIgnoreCase(sotn.getTypeSystem())|| "gateway_zos".equalsIgnoreCase(sotn.getTypeSystem());
		}


		// adjustNavigationPanelEnablement finds this panel by this exact name.
		buttonPanel.setName("LinkPanel");
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		// Leading glue pushes the buttons to the trailing edge when the panel is wider than they
		// are.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.setBackground(BACKGROUND_COLOR);
		buttonPanel.setBorder(BORDER_EMPTY_0_3_0_0);

		// 1 pixel top, 3 bottom and 5 right, applied to every button after all are added.
		Border buttonBorder = BorderFactory.createEmptyBorder(1, 0, 3, 5);
		// The action commands passed here are the keys adjustNavigationPanelEnablement switches
		// on; changing one means changing both places.
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Exception_processing"),    "PerExcp",     "TBB_ExProc", "exception.processing", getLocalEventHandler()));
 		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_DB2_Command"),             "DB2Cmd",             "TBB_DB2_CMD",                  "open.db2Command", getLocalEventHandler()));
		// Uwo and other non-gateway systems open the thread summary, gateways open the DCS summary.
		if (uwo) {
			buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Application_Summary"),      "ApplSum",     "TBB_Appl_Sum",   "open.threadSummary", getLocalEventHandler()));
		}
		else if (gateway){
			buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Application_Summary"),      "ApplSum",     "TBB_Appl_Sum",   "open.dcsSummary", getLocalEventHandler()));
		}
		else {
			buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Thread_Summary"),      "ApplSum",     "TBB_Appl_Sum",   "open.threadSummary", getLocalEventHandler()));
		}
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_E2E"),        "E2E",     "E2E",      "open.e2e", getLocalEventHandler()));
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_WLM"),        "WLM",     "TBB_WLM",      "open.wlm", getLocalEventHandler()));
		// gateways use their own statistics panels
		if (gateway){
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW_DIALOG.STATISTICS,        "Statistics",  "TBB_Stat_Details", "open.GateStatistics", getLocalEventHandler()));
		}
		else{ buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Statistic_Details"),        "Statistics",  "TBB_Stat_Details", "open.statistics", getLocalEventHandler()));}
		// This button opens the "System Health" page.
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_System_Health"),           "SysHealth",   "TBB_System_Health", "open.systemHealth", getLocalEventHandler()));
		if (uwo) {
			buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Locked_Applications"),     "Locking",       "TBB_Appl_in_Lock_Conflicts","open.allLocking", getLocalEventHandler()));
		} else {
			buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Locked_Threads"),       "Locking",       "TBB_Appl_in_Lock_Conflicts","open.allLocking", getLocalEventHandler()));
		}
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Locking_Conflicts"),        "LockedRes",     "TBB_Locking_Conflicts", "open.resLocking", getLocalEventHandler()));
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_System_Parameters_Instances"), "SysParmI",      "TBB_SysParms_Instance","open.systemParameters", getLocalEventHandler()));
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_System_Parameters_Databases"), "SysParmDB",     "TBB_SysParms_Database", "open.systemParametersDatabase", getLocalEventHandler()));
		// Same command as the instance parameters button; enablement tells them apart by name
		// only.
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_System_Parameters_ZPARM"),     "SysParmZ",      "TBB_SysParms_zOS", "open.systemParameters", getLocalEventHandler()));
		// uwo and zOS get the "open." command and all other types the "tools." one; both stay
		// enabled in the first enablement pass.
		if (uwo || zos) {
			buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Performance_Warehouse"),        "PWHExpert",       "TBB_PWH", "open.performanceWHExpert", getLocalEventHandler()));
		}
		else {
			buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Performance_Warehouse"),        "PWHExpert",      "TBB_PWH", "tools.performanceWHExpert", getLocalEventHandler()));
		}
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Bufferpool_Analyzer_MP"),    "MPBPA",       "TBB_BPA_MP", "open.bufferPoolAnalyzer", getLocalEventHandler()));
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Bufferpool_Analyzer_zOS"),   "zBPA",        "TBB_BPA_zOS", "tools.bufferPoolAnalyzer", getLocalEventHandler()));
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Operating_System_Information"), "OSInfo", "TBB_OS_Info", "open.osinfo.info", getLocalEventHandler()));
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Operating_System_Status"), "OSStatus", "TBB_OS_Status", "open.osinfo.status", getLocalEventHandler()));
		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_Content_Manager"), "PE4CM", "TBB_CM", "open.pe4cm", getLocalEventHandler()));

		buttonPanel.add(new ToolLinkButton(NLS_SYSOVW.get("SOV_General_Help"),            "Help",        "TBB_Help",   "help.general", getLocalEventHandler()));

		// adjust the button border and the foreground color
		Component[] c = GUIUtilities.findSubComponents(buttonPanel, ToolLinkButton.class);
		for(int i=0; i<c.length; i++) {
			((ToolLinkButton)c[i]).setBorder(buttonBorder);
		}

		// In high contrast mode the look-and-feel colors are kept.
		if (!AccessibilityHelper.isHighContrastLAF()) {
			GUIUtilities.setColorsRecursively(buttonPanel, ToolLinkButton.class, BACKGROUND_COLOR, null);
		}

		return buttonPanel;
	}
	/**
	 * Enable or disable the navigation panel with the additional buttons below the tree.
	 *
	 * @param treeElement
	 */
	protected void adjustNavigationPanelEnablement(Sysovw_TreeElement treeElement)
	{
		// If no panel is cached for this element, the other method finds no link panel and changes
		// no button.
		JPanel detailsPanel = m_panelCache.getCachedPanel(treeElement);
		adjustNavigationPanelEnablement(treeElement, detailsPanel);
	}




	/**
	 *  Enables and disables the NaviationPanel buttons depending on the tree element that
	 *  has been selected.
	 *
	 * @param treeElement
	 * @param detailsPanel
	 */
	protected void adjustNavigationPanelEnablement(Sysovw_TreeElement treeElement, JPanel detailsPanel)
	{
		Subsystem subsys = getSelectedSubsystem();

		JPanel buttonPanel = null;
		if (detailsPanel != null)
		{
			JPanel paneToScan = detailsPanel;
			for (int i = 0; i < paneToScan.getComponentCount(); i++)
			{
				Component scan = paneToScan.getComponent(i);
				if (scan.getName().equals("TitlePane") || scan.getName().equals("SelectionPanel")) {
					paneToScan = (JPanel)scan;
					// Resetting i to -1 restarts the scan at index 0 of the nested "TitlePane" or
					// "SelectionPanel", so the search descends into those panels. It stops at the
					// first component named "LinkPanel".
					i = -1;
					continue;
				} else if (scan.getName().equals("LinkPanel")) {
					buttonPanel = (JPanel)scan;
					break;
				}
			}
		}

		// database nodes use the settings of their parent instance node
		if (treeElement.getTypeSystem().startsWith("uwo.database")) {
			// This replacement happens after the button panel was found, so a database node's own
			// link panel is adjusted with the flags of its parent instance node.
			treeElement = (Sysovw_TreeElement) treeElement.getParent();
		}

		if (buttonPanel != null)
		{
			boolean cimEnabled = false;
			boolean pe4cmEnabled = false;
			boolean mpEnabled = false;
			boolean zEnabled = false;
			boolean statEnabled = false;
			boolean applEnabled = false;
			boolean wlmEnabled = false;
			boolean e2eEnabled = false;

			for (int i = 0; i < buttonPanel.getComponentCount(); i++)
			{
				Component scan = buttonPanel.getComponent(i);
				if (scan instanceof ToolLinkButton)
				{
					ToolLinkButton tlb = (ToolLinkButton)scan;
					String cmd = tlb.getActionCommand();
					if (cmd != null)
					{
						// First pass: every button with a command is disabled except exception
						// processing, both warehouse commands and general help.
						// "tools.bufferPoolAnalyzer" stays enabled only while isPMInstalled is
						// false. The second pass below re-decides only the commands it names; all
						// others keep this state.
						tlb.setEnabled("exception.processing".equals(cmd)
								|| "tools.performanceWHExpert".equals(cmd)
								|| ("tools.bufferPoolAnalyzer".equals(cmd) && !isPMInstalled)
								|| "help.general".equals(cmd)
								|| "open.performanceWHExpert".equals(cmd)
						);
					}
				}
			}

			// The flags are set depending on the subsystem type.
			if (treeElement.getTypeSystem().equals("uwo")
					&& treeElement.getElement() != null)
			{
				// pe4cmmode is read from the selected element itself, while cimenabled is read
				// from the real subsystem element when a shortcut is selected. If that lookup
				// returns null, the OS buttons stay disabled.
				String modeVal = treeElement.getElement().getAttribute("pe4cmmode");
				Element xmlElem = treeElement.getElement();
				if ("shortcut".equals(xmlElem.getTagName())) {
					xmlElem = SysOvwXMLTools.findSubsysForShortcut(xmlElem);
				}
				if (xmlElem != null) {
					cimEnabled = "yes".equalsIgnoreCase(xmlElem.getAttribute("cimenabled"));
				}
				if (modeVal != null)
				{
					int mode = 0;
					// A missing or non-numeric mode counts as 0, which disables the PE4CM button.
					try {mode = Integer.parseInt(modeVal);} catch( Throwable e) {mode = 0;}
					pe4cmEnabled = mode != 0;
				}
				mpEnabled = true;
				// WLM and E2E depend on the features of the subsystem.
				boolean isLoggedOn;
				// Without a subsystem the node is treated as logged off when checking WLM and E2E.
				if (subsys != null) {
					isLoggedOn = subsys.getSessionPool().isLoggedOn();
				} else {
					isLoggedOn = false;
				}
				wlmEnabled = hasWorkloadFeature(subsys, isLoggedOn);
				e2eEnabled = hasEndToEndFeature(subsys, isLoggedOn);
			}
			else if (treeElement.getTypeSystem().equals("zos")
					&& treeElement.getElement() != null)
			{
				zEnabled = true;
			}
			else if (treeElement.getTypeSystem().equals("gateway")
					&& treeElement.getElement() != null)
			{
				statEnabled = true;
			}
			else if (treeElement.getTypeSystem().equals("gateway_zos")
					&& treeElement.getElement() != null)
			{
				statEnabled = true;
				applEnabled = true;
			}
			for (int i = 0; i < buttonPanel.getComponentCount(); i++)
			{
				Component scan = buttonPanel.getComponent(i);
				if (scan instanceof ToolLinkButton)
				{
					String acmd = ((ToolLinkButton)scan).getActionCommand();

					if ("open.db2Command".equals(acmd)) {
						scan.setEnabled(zEnabled);
					}
					else if ("open.systemHealth".equals(acmd)
							|| "open.allLocking".equals(acmd)
							|| "open.resLocking".equals(acmd)
					)
					{
						// mpEnabled is set only for "uwo" and zEnabled only for "zos". Gateway
						// nodes therefore get none of these three buttons.
						scan.setEnabled(zEnabled || mpEnabled);
					}
					else if ("open.statistics".equals(acmd)
							|| "open.GateStatistics".equals(acmd))
					{
						scan.setEnabled(zEnabled || mpEnabled || statEnabled);
					}
					else if ("open.threadSummary".equals(acmd)
							||"open.dcsSummary".equals(acmd) )
					{
						scan.setEnabled(zEnabled || mpEnabled || applEnabled);
					}
					else if ("open.osinfo.info".equals(acmd)
							|| "open.osinfo.status".equals(acmd))
					{
						scan.setEnabled(cimEnabled);
					}
					else if ("open.pe4cm".equals(acmd))
					{
						scan.setEnabled(pe4cmEnabled);
					}
					else if ("open.wlm".equals(acmd))
					{
						scan.setEnabled(wlmEnabled);
					}
					else if ("open.e2e".equals(acmd))
					{
						scan.setEnabled(e2eEnabled);
					}
					else if ("open.systemParameters".equals(acmd)
							|| "open.systemParametersDatabase".equals(acmd)
							|| "open.bufferPoolAnalyzer".equals(acmd)
					)
					{
						// The ZPARM button shares its command with the instance parameters
						// button, but is only enabled if a zOS subsystem is selected.
						if (scan.getName().equals("NavButton:SysParmZ"))
						{
							// The command alone cannot tell this button from the instance
							// parameters button. The name decides, so renaming the button breaks
							// this check.
							scan.setEnabled(zEnabled);
						}
						else
						{
							scan.setEnabled(mpEnabled);
						}

					}
				}
			}
		}

	}


	/**
	 * Creates the KPI container for given selected subsystem or database-name.
	 *
	 * @param   subsys the selected subsystem
	 * @param   database if not null, the database the container is created for
	 * @return The Panel for given selected subsystem.
	 */
    private JComponent getKPIPanel(Subsystem subsys, String database) {
		// The resulting component
		JComponent ret = null;

		// A null subsystem yields null instead of a panel.
		if (subsys != null) {
			// Fetch the template container configuration entry
			PerfletContainerMeta meta = null;
			// uwo uses the "instance" configuration, or "database" when a database is given; zOS
			// uses "subsystem". Other types get a text label.
			if (subsys.isUWO()) {
				if (database == null) {
					meta = (PerfletContainerMeta) PerfletMetaMgr.getInstance().
					getPerfletContainerCfgByID("instance");
				} else {
					meta = (PerfletContainerMeta) PerfletMetaMgr.getInstance().
					getPerfletContainerCfgByID("database");
				}
			} else if (subsys.isZOS()) {
				meta = (PerfletContainerMeta) PerfletMetaMgr.getInstance().
				getPerfletContainerCfgByID("subsystem");
			}

			// Other system types have no container configuration
			if (meta != null) {
				// Wrap the perflets into the container
				PerfletContainer pcon = new PerfletContainer(this, this.getExceptCtrl(), subsys, database, meta);

				// Add the container to the returned container
				ret = new JScrollPane(pcon);
				((JScrollPane) ret).setBorder(null);
				((JScrollPane) ret).setOpaque(false);
				((JScrollPane) ret).getViewport().setOpaque(false);
			} else {
				// Let the user know that there is no support for that Subsystem
				ret = new JLabel("No KPI support for this Subsystem type: " + subsys.getTypeOfSub());
			}
		}

		return ret;
    }


	/**
	 * Creates the KPI container with the given ID for a list of subsystems.
	 *
	 * @param   containerID the ID of the container configuration
	 * @param   subsList the subsystems shown in the container
	 * @return The Panel for the given container ID.
	 */
    private JComponent getKPIPanel(String containerID, List<Subsystem> subsList) {
		// The resulting component
		JComponent ret = null;

		// Fetch the template container configuration entry
		OvwPerfletContainerMeta meta = (OvwPerfletContainerMeta) PerfletMetaMgr.
				getInstance().
				getPerfletContainerCfgByID(containerID);
		// The ID must refer to an OvwPerfletContainerMeta entry, otherwise the cast above throws.
		// An unknown ID yields a text label.
		if (meta != null) {
			// Wrap the perflets into the container
			OvwPerfletContainer opc = new OvwPerfletContainer(this, this.getExceptCtrl(), subsList, meta);

			// Add the container to the returned container
			ret = new JScrollPane(opc);
			((JScrollPane) ret).setBorder(null);
			((JScrollPane) ret).setOpaque(false);
			((JScrollPane) ret).getViewport().setOpaque(false);
		} else {
			// Let the user know that the container ID is unknown
			ret = new JLabel("Unknown Container ID: " + containerID);
		}

		return ret;
    }


    private ExceptionOvwPanel createExceptionPanel(Sysovw_TreeElement elem, Subsystem[] subsys, String database) {
	    // The panel to return
	    ExceptionOvwPanel panel = new ExceptionOvwPanel(SystemOverview.this, this.m_eventModel, this.m_periodicModel, subsys);

	    // The first panel is built with null models and creates its own. Those models are then
	    // kept, and every later panel shares them.
	    if (this.m_eventModel == null || this.m_periodicModel == null) {
			// Fetch the models to work with.
			this.m_eventModel    = panel.getEventModel();
			this.m_periodicModel = panel.getPeriodicModel();
	    }

	panel.setFilter(subsys, database);

	// Add the panel to the activation handler
	this.m_excLogPanelActivator.addPanel(elem, panel);

	// Setting the panel as active requires knowledge about the currently selected node !
	TreePath tp = this.getSubsysTree().getSelectionPath();
	// Compared by identity; only the panel of the currently selected node is activated here.
	if (tp != null && elem == tp.getLastPathComponent()) {
	    // It is the selected node, so the panel is activated here.
	    panel.setActive();
	}

	    return panel;
    }

    private ExceptionOvwPanel createExceptionPanel(Sysovw_TreeElement elem, List<Subsystem> subsList) {
	    // No database filter is given, so the panel covers all listed subsystems.
	    return createExceptionPanel(elem,
	    		(Subsystem[])subsList.toArray(new Subsystem[subsList.size()]),
	    		null);
    }

	/**
	 * Create a vector of menu ids for given tree element.
	 *
	 * @param systemNode Node of a System, to get a proper selection of the menu
	 */
	private Vector getSubsystemSelectedMenuVector(Sysovw_TreeElement systemNode) {
		String actCde = systemNode.getActionCommand();
		Vector<String> idVector = new Vector<String>();
		// Only "subsystem" nodes get menu ids; all others get an empty vector.
		if (!actCde.equalsIgnoreCase("subsystem")) {
			return idVector;
		}

		// For shortcuts, type, cimenabled and pe4cmmode come from the shortcut element itself;
		// only the version is read from the real subsystem element below.
		String typeSystem	= systemNode.getElement().getAttribute("type");

		// "250" is always the first id for subsystem nodes.
		idVector.add("250");
		//When actCde is "subsystem" this menu entry is
		//always common

		// here we filter on the different types of systems/subsystems
		if (typeSystem.equalsIgnoreCase("zos")) {
			idVector.add("253");
			idVector.add("251");
		}
		else if (typeSystem.equalsIgnoreCase("uwo")) {

			String cimEnabled = systemNode.getElement().getAttribute("cimenabled");
			String pe4cmMode = systemNode.getElement().getAttribute("pe4cmmode");
			idVector.add("253");
			idVector.add("252");
			if (cimEnabled != null && cimEnabled.equalsIgnoreCase("yes")) {
				idVector.add("260");
			}
			if (pe4cmMode != null)
			{
				int mode = 0;
				try {mode = Integer.parseInt(pe4cmMode);} catch( Throwable e) {mode = 0;}
				if (mode != 0) {
					idVector.add("270");
				}
			}
			// The subsystem is looked up by node name. If it is not in the list, no WLM or E2E
			// menu ids are added.
			Subsystem sys = (Subsystem)Subsystem.getSubsystemList().get(systemNode.getNodeName());
			if (sys != null)
			{
				if (hasWorkloadFeature(sys, sys.getSessionPool().isLoggedOn())) {
					idVector.add("280");
				}

				if (hasEndToEndFeature(sys, sys.getSessionPool().isLoggedOn())) {
					idVector.add("290");
				}
			}
		}
		else if (typeSystem.equalsIgnoreCase("gateway")) {
			idVector.add("255");
		}
		else if (typeSystem.equalsIgnoreCase("gateway_zos")) {
			// gateway_zos gets "255z" in addition to the plain gateway id.
			idVector.add("255z");
			idVector.add("255");
		}

		if (systemNode.getElement().getTagName().equalsIgnoreCase("shortcut")) {
			idVector.add("256");
		}

		// for shortcuts the version is read from the real subsystem element
		String versionSystem = null;
		// A shortcut whose real element is gone is removed from the tree and from the model, and
		// the tree is saved. Row 0 is then selected and the menu rebuilt. The ids collected so far
		// are returned without any version-dependent id.
		if (systemNode.getElement().getTagName().equalsIgnoreCase("shortcut") ) {
			Element realElem = getShortcutRealElement(systemNode.getElement());
			if (realElem == null) {
				// let's remove the dead shortcut entry
				// 1. we need to re-get the path, as the node itself is changed as well !
				TreePath selPath = getSubsysTree().getSelectionPath();
				// 2. display an error dialog box
				m_msgBox.setThreadLess(true);
				String[] params = new String[1];
				params[0] = systemNode.getNodeName();
				// The threadless flag is set just before the message 3637 box, with the node name
				// as its only parameter.
				m_msgBox.showMessageBox(3637, params);
				// 3. let's remove the shortcut in the tree and in the data model
				m_mySystems.removeElement(m_subsysStatusModel, selPath, 0, systemNode.getElement());
				// 4. save the changes to the configuration file
				 saveLoadSystemTree();
				 m_subsysTree.setSelectionRow(0);
				 // Assumes row 0 exists after the removal; with an empty tree getSelectionPath()
				 // returns null here.
				 updateDetailPanel((Sysovw_TreeElement)m_subsysTree.getSelectionPath().getLastPathComponent());
				// 5. now re-get the selected node for the future
				 Sysovw_TreeElement nodeElement = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
				// 6. update the menu content
				 modifyMenuContent(nodeElement);
				 // return the menu ids collected so far
				return idVector;
			}
			// return the versionSystem from the real element
			versionSystem = realElem.getAttribute("dc_base_version");
		}
		else {
			// return the versionSystem
			versionSystem = systemNode.getElement().getAttribute("dc_base_version");
		}
		// An unknown version adds no version entry. For uwo or zos, an empty version (also what
		// getAttribute returns when the attribute is missing) or "v1" adds "258". Any other zOS
		// version adds "259", and other uwo versions add nothing.
		if (NLS_SYSOVW.UNKNOWN.equalsIgnoreCase(versionSystem)) {
			// we don't know what to display here ... so leave that ...
		}
		else if ( (typeSystem.equalsIgnoreCase("zos")
				|| typeSystem.equalsIgnoreCase("uwo"))
				&& ((versionSystem.length() == 0)
						|| "v1".equalsIgnoreCase(versionSystem))
		) {
			// get here, when uwo or zos without a version or with a V1 agent
			idVector.add("258");

		}
		// any other version
		else if (typeSystem.equalsIgnoreCase("zos")) {
			// only for zOS subsystems
			idVector.add("259");
		}
		return idVector;
	}

	/**
	 * Returns the subsystem tree, creating it on first use.
	 * @return the subsystem tree
	 */
	protected JTree getSubsysTree() {

		// The tree is created on first use; createSysOvwTree must set m_subsysTree.
		if (m_subsysTree == null) {
			createSysOvwTree();
		}

		return m_subsysTree;
	}

	/**
	 * Returns the currently selected tree element.
	 *
	 * @return Sysovw_TreeElement the currently selected tree element.
	 */
	protected Sysovw_TreeElement getSelectedTreeElement() {

		Sysovw_TreeElement ret = null;
		TreePath           tp  = getSubsysTree().getSelectionPath();

		// Null when nothing is selected.
		if (tp != null) {
			ret = (Sysovw_TreeElement)tp.getLastPathComponent();
		}
		return ret;
	}

}
