package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.sysovw.end2end.gui.AbstractE2EPerflet;
import com.ibm.db2pm.sysovw.end2end.gui.AbstractE2EPerfletContainer;
import com.ibm.db2pm.sysovw.end2end.gui.E2EClusterGroupPerflet;
import com.ibm.db2pm.sysovw.end2end.gui.E2EDatabasePerflet;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElementType;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Manages the handling of the help for the system overview.
 * Might want to get added to the display via {@link Window#addKeyListener(java.awt.event.KeyListener)}.
 * This class takes care about all key events for the help and directly allows to show the help for
 * the corresponding context (e.g. the selected entry in the tree in combination with the active panel in the
 * tab pane).
 */
public class SysOvwHelpManager extends KeyAdapter implements KeyEventPostProcessor{

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");

	private static final HashMap<Sysovw_TreeElementType, String> helpIdMap;
	private static final HashMap<Integer, String> postFixMap;

	static{
		if(COPYRIGHT != COPYRIGHT)
			System.out.println(COPYRIGHT);
		helpIdMap = new HashMap<Sysovw_TreeElementType, String>();
		helpIdMap.put(Sysovw_TreeElementType.ALL_INSTANCES, "systemoverview_allinstances_");
		helpIdMap.put(Sysovw_TreeElementType.INSTANCE, "systemoverview_instance_");
		helpIdMap.put(Sysovw_TreeElementType.DATABASE, "systemoverview_database_");
		helpIdMap.put(Sysovw_TreeElementType.ALL_SUBSYSTEMS, "systemoverview_allsubsystems_");
		helpIdMap.put(Sysovw_TreeElementType.SUBSYSTEM, "systemoverview_subsystem_");
		helpIdMap.put(Sysovw_TreeElementType.ALL_DATASHARINGGROUPS, "systemoverview_alldatasharing_");
		helpIdMap.put(Sysovw_TreeElementType.DATASHARINGGROUP, "systemoverview_dsgroup_");
		helpIdMap.put(Sysovw_TreeElementType.DSG_MEMBER, "systemoverview_subsystem_");
		helpIdMap.put(Sysovw_TreeElementType.DB2_CONNECT_GATEWAYS, "systemoverview_allgateways_");
		helpIdMap.put(Sysovw_TreeElementType.GATEWAY, "systemoverview_gateway_");
		helpIdMap.put(Sysovw_TreeElementType.MY_SHORTCUTS, "systemoverview_shortcuts_");
		helpIdMap.put(Sysovw_TreeElementType.MY_SHORTCUTS_FOLDER, "systemoverview_shortcuts_folder_");
		helpIdMap.put(Sysovw_TreeElementType.MY_SHORTCUTS_SYSTEM, "systemoverview_shortcuts_system_");
		postFixMap = new HashMap<Integer, String>();
		postFixMap.put(new Integer(0), "kpis");
		postFixMap.put(new Integer(1), "dataviews");
		postFixMap.put(new Integer(2), "exceptions");
		postFixMap.put(new Integer(3), "kpis_e2e");
	}

	/** The help key. */
	private static final String DEFAULT_ID = "systemoverview";

	/** The system overview; */
	private SystemOverview mSystemOverview;

	/**
	 * The constructor.
	 * @param systemOverview The system overview. Must not be <code>null</code>.
	 */
	public SysOvwHelpManager(SystemOverview systemOverview){
		// Registers both as a key listener on the overview window and as a global post-processor,
		// which also sees keys from components that did not consume them.
		mSystemOverview = systemOverview;
		systemOverview.addKeyListener(this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
	}

	/* (non-Javadoc)
	 * @see java.awt.KeyEventPostProcessor#postProcessKeyEvent(java.awt.event.KeyEvent)
	 */
	public boolean postProcessKeyEvent(KeyEvent e){
		// Returns true only for an unmodified F1 handled for a component inside the overview
		// window. True tells the focus manager that no later post-processor should get the event.
		boolean ret = false;
		if(e.getID() != KeyEvent.KEY_PRESSED)
			return ret;
		boolean specialKey = isSpecialKeyDown(e);

		if(KeyEvent.VK_F1 == e.getKeyCode() && !specialKey) {
			/* either this key pressed belongs directly to the system overview... */
			Component c = e.getComponent();
			if(c != null) {
				// F1 pressed in a separate window is ignored, even if that window was opened from
				// the overview.
				Container pa = GUIUtilities.findFirstParentContainer(c, Window.class);
				if(pa == mSystemOverview) {
					//... or we search first parent container to check whether the key code has been pressed in a child-window of the system overview.
					keyPressed(e);
					ret = true;
				}
			}
		}
		else if(KeyEvent.VK_F12 == e.getKeyCode() && Debug.isDebugMode() && !specialKey) {
			try{
				final String msg = "Manual heap dump requested via F12. Starting heap dump generation.";
				Debug.printDebugMessageToStdOut(msg);
				TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, msg);
				TraceRouter.println(TraceRouter.MEMORY, TraceRouter.DETAILED, msg);
				throw new OutOfMemoryError("Requesting memory dump!");
			}catch(OutOfMemoryError e2){
				/* deliberately ignored */
			}
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent e){
		// Help failures are traced, not rethrown, so a missing help topic cannot break key
		// handling.
		if(!isSpecialKeyDown(e) && e.getKeyCode() == KeyEvent.VK_F1){
			String helpId = getHelpId();
			try {
				JavaHelp.getHelp(helpId);
			} catch (Exception exc) {
				TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.DETAILED, exc);
			}
		}
		super.keyPressed(e);
	}

	private boolean isSpecialKeyDown(KeyEvent e){
		// Any of Alt, AltGr, Ctrl, Meta or Shift counts, so combinations such as Shift+F1 are left
		// to other handlers.
		if(!(e.isAltDown() || e.isAltGraphDown() || e.isControlDown() || e.isMetaDown() || e.isShiftDown()))
			return false;
		return true;
	}

	/**
	 * Returns the context aware help id (by evaluating the selected entry in the tree and
	 * the active panel in the tab pane).
	 * @return The help id. Never <code>null</code>.
	 */
	private String getHelpId(){
		// Builds prefix plus tab suffix, for example a database on tab 1 gives
		// "systemoverview_database_dataviews". It falls back to DEFAULT_ID when nothing is
		// selected, the root is selected, there is no tab pane, or the type or index is unmapped.
		boolean e2eKpi = false;
		Sysovw_TreeElementType type = getSelectedType();
		int selPanel = -1;
		GradientTabPane gtp = mSystemOverview.getTabPane();
		if(gtp != null)
			selPanel = gtp.getSelectedIndex();

		String helpId = DEFAULT_ID;
		// selPanel != -1 also guarantees gtp is non-null for the calls below.
		if(type != null && selPanel != -1 && type != Sysovw_TreeElementType.ROOT) {
			// An end-to-end first tab shifts the database tabs by one. Tab 0 maps to index 3
			// ("kpis_e2e") plus a focus-based suffix, and tab 2 maps to 1 ("dataviews").
			if(type == Sysovw_TreeElementType.DATABASE && gtp.getTabCount() > 0 && gtp.getTabPanel(0) instanceof AbstractE2EPerfletContainer) {
				if(selPanel == 0){
					selPanel = 3;
					e2eKpi = true;
				}
				else{
					selPanel--;
				}
			}
			if(type == Sysovw_TreeElementType.DB2_CONNECT_GATEWAYS || type == Sysovw_TreeElementType.GATEWAY){
				/* gateways always use the kpis help id */
				selPanel = 0;
			}
			String pre = helpIdMap.get(type);
			String post = postFixMap.get(new Integer(selPanel));
			if(pre != null && post != null){
				helpId = pre + post;
			}
			if(e2eKpi)
				helpId = helpId + getE2EHelpIdPostPostFix();
		}
		return helpId;
	}

	/**
	 * Returns the type of the selected tree element.
	 * @return The type or <code>null</code>, if no tree element is selected.
	 */
	private Sysovw_TreeElementType getSelectedType() {
		Sysovw_TreeElementType type = null;
		Sysovw_TreeElement selElem = mSystemOverview.getSelectedTreeElement();
		if(selElem != null) {
			type = Sysovw_TreeElementType.getType(selElem);
		}
		return type;
	}

	/**
	 * This method is called in order to retrieve the string which extends the postfix
	 * within the help ID in case a KPI entry of the end-to-end perflet is selected.
	 * @return The string. Never <code>null</code>. Either an empty string or a string starting with "_".
	 */
	private String getE2EHelpIdPostPostFix() {
		String ret = "";
		Component fo = mSystemOverview.getFocusOwner();
		if(fo != null) {
			if(fo instanceof JTable) {
				// This is null when no perflet encloses the table, and both instanceof tests then
				// fail, leaving "".
				Container c = SwingUtilities.getAncestorOfClass(AbstractE2EPerflet.class, fo);
				if(c instanceof E2EDatabasePerflet) {
					ret = "_db";
				}
				else if(c instanceof E2EClusterGroupPerflet) {
					ret = "_groups";
				}
			}
			else if(fo instanceof ChartBase) {
				ret = "_graphics";
			}
		}
		return ret;
	}

}
