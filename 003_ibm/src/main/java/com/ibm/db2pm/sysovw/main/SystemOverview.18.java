package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.framework.basic.GradientJPanel;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.perflet.container.gui.AbstractPerfletContainer;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;

@SuppressWarnings("rawtypes")
public class SystemOverview extends PMFrame implements CONST_SYSOVW
{

	private final PerformancePrinter performancePrinter = new PerformancePrinter(4096, this.getClass());

	private static final Border BORDER_EMPTY_20_20_20_20  = BorderFactory.createEmptyBorder(20, 20, 20, 20);

	private static final Border BORDER_EMPTY_10_10_10_10  = BorderFactory.createEmptyBorder(10, 10, 10, 10);
	/**
	 * BORDER_EMPTY_10_10_10_10 must stay declared above this line. Static fields initialize in
	 * textual order, so moving it below would pass null into the compound border.
	 */
	private static final Border BORDER_COMPOUND_LINE_DARK_GRAY_EMPTY_10_10_10_10 =
			BorderFactory.createCompoundBorder(SystemOverview.BORDER_LINE_DARK_GRAY, SystemOverview.BORDER_EMPTY_10_10_10_10);

	private static final Border BORDER_EMPTY_0_0_0_10     = BorderFactory.createEmptyBorder(0, 0, 0, 10);

	// Variables for Function2call
	protected long mFunction2call = 0;
	// Function parameters-Hashtable
	protected Hashtable mFuncParam = new Hashtable();

	protected MessageBox m_msgBox = null;

	private transient SysOvwHyperlinkListener m_aHyperlinkListener = new SysOvwHyperlinkListener();

	private JPanel m_gettingStartedPanel = null;

	protected  JTable m_subsysStatusTable = null;
	protected  SimpleTableModel m_subsysStatusModel  = null;

	private transient DbSystem m_mySystems=null;

	protected JTree m_subsysTree = null;

	protected void showMonitorSwitchesWarning(Subsystem mySub)
	{
		StringBuffer explanation = new StringBuffer();
		boolean showMessage = false;
		// A switch that is missing from the map is never reported. Only an explicit "off", in any
		// case, adds its text to the explanation.
		if((mySub.getMonitorSwitches().isEmpty()))
			return;

		TraceRouter.println(4096, 4,"Some monitor switches are not ON."); //$NON-NLS-1$

		if(mySub.getMonitorSwitches().get("DBMC33") != null && mySub.getMonitorSwitches().get("DBMC33").toString().equalsIgnoreCase("off")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			explanation.append(NLS_SYSOVW.DFT_MON_BUFFPOOL);
			showMessage = true;
		}
		if(mySub.getMonitorSwitches().get("DBMC34") != null && mySub.getMonitorSwitches().get("DBMC34").toString().equalsIgnoreCase("off")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			explanation.append(NLS_SYSOVW.DFT_MON_LOCK);
			showMessage = true;
		}
		if(mySub.getMonitorSwitches().get("DBMC35") != null && mySub.getMonitorSwitches().get("DBMC35").toString().equalsIgnoreCase("off")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			explanation.append(NLS_SYSOVW.DFT_MON_SORT);
			showMessage = true;
		}
		if(mySub.getMonitorSwitches().get("DBMC31") != null && mySub.getMonitorSwitches().get("DBMC31").toString().equalsIgnoreCase("off")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			explanation.append(NLS_SYSOVW.DFT_MON_STMT);
			showMessage = true;
		}
		if(mySub.getMonitorSwitches().get("DBMC32") != null && mySub.getMonitorSwitches().get("DBMC32").toString().equalsIgnoreCase("off")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			explanation.append(NLS_SYSOVW.DFT_MON_TABLE);
			showMessage = true;
		}
		if(mySub.getMonitorSwitches().get("DBMC30") != null && mySub.getMonitorSwitches().get("DBMC30").toString().equalsIgnoreCase("off")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			explanation.append(NLS_SYSOVW.DFT_MON_UOW);
			showMessage = true;
		}
		if(mySub.getMonitorSwitches().get("DBMC36S") != null && mySub.getMonitorSwitches().get("DBMC36S").toString().equalsIgnoreCase("off")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		{
			explanation.append(NLS_SYSOVW.DFT_MON_TIMESTAMP);
			showMessage = true;
		}
		TraceRouter.println(4096, 4,new StringBuilder("The following switches are not set : ").append(explanation.toString()).toString()); //$NON-NLS-1$

		// The dialog appears only if at least one switch was off. The traces above are written
		// even when every present switch is on.
		if (showMessage)
		{
			// ...and report appropriate message
			MessageBox monitorMsgBox = new MessageBox(this);

			// The runtime type is String[], so storing anything other than a String in this array
			// throws ArrayStoreException.
			Object msgArgs[] = new String[2];
			monitorMsgBox.setThreadLess(true);
			msgArgs[0] = mySub.getLogicName();
			msgArgs[1] = explanation.toString();
			// The key carries the logic name, so each subsystem gets its own key. For example,
			// logic name ABC gives "ABC_MONITORSWITCHES".
			monitorMsgBox.setUniqueKey(new StringBuilder(String.valueOf(mySub.getLogicName())).append("_MONITORSWITCHES").toString()); //$NON-NLS-1$
			monitorMsgBox.setCheckboxItem(MessageBox.NOTSHOWMSG4SUB_STRING);

			monitorMsgBox.showMessageBox(3638, 2,msgArgs);
		}
	}

	protected void updateDetailPanel(Sysovw_TreeElement elem)
	{
		performancePrinter.setStartPoint("updateDetailPanel"); //$NON-NLS-1$

		// before leaving the current system, remember the state of all (visible) KPI panels within
		if (elem != null)
		{
			// KPI settings must be stored before removeAll below replaces the panels that hold
			// them.
			storeKPISettings();

			if(m_subsysStatusTable != null)
				m_subsysStatusTable.clearSelection();
			if (elem.getActionCommand().equalsIgnoreCase("subsystem")) //$NON-NLS-1$
			{
				// search for selected subsystem row...
				for(int j=0; j <m_subsysStatusTable.getRowCount() ; j++)
				{

					// ...select this row and scroll it into view
					if (!elem.getTypeSystem().equalsIgnoreCase("zos") && ((String)m_subsysStatusModel.getValueAt(j,2)).equalsIgnoreCase(elem.getNodeName()) //$NON-NLS-1$
							|| (elem.getTypeSystem().equalsIgnoreCase("zos") && ((String)m_subsysStatusModel.getValueAt(j,2)).equalsIgnoreCase(elem.getNodeName())//$NON-NLS-1$
									&& ((String)m_subsysStatusModel.getValueAt(j,3)).equalsIgnoreCase(elem.getElement().getAttribute("group")))) //$NON-NLS-1$
					{
						m_subsysStatusTable.clearSelection();
						m_subsysStatusTable.setRowSelectionInterval(j,j);
						m_subsysStatusTable.scrollRectToVisible(m_subsysStatusTable.getCellRect(j, 0, false));
						break;
					}
				}
			}

			// Retrieve the details panel of the selected tree node...
			JPanel detailsPanel = getDetailsPanel(elem);

			getDetailScrollPane().removeAll();
			getDetailScrollPane().add(detailsPanel, BorderLayout.CENTER);

			Component c[] = GUIUtilities.findSubComponents(detailsPanel, RefreshRatePanel.class);
			if (c.length > 0)
			{
				// Only one RefreshRatePanel is expected per details panel. With assertions
				// disabled, only the first one found is restored.
				assert(c.length == 1);
				((RefreshRatePanel)c[0]).restoreSettings();
			}
			// After removeAll and add, Swing needs revalidate and repaint to lay out and show the
			// new panel.
			getDetailScrollPane().revalidate();
			getDetailScrollPane().repaint();

			// ...and adjust page- and help enablement
			adjustNavigationPanelEnablement(elem, detailsPanel);
		}

		performancePrinter.setEndPoint("updateDetailPanel"); //$NON-NLS-1$
	}

	/**
	 * Depth-first, case-insensitive search that returns the first match or null. Subsystem nodes
	 * never match themselves, but their children are still searched.
	 */
	private Sysovw_TreeElement searchFolderInTree(Sysovw_TreeElement elem, String folderName)
	{
		Sysovw_TreeElement retCode = null;
		boolean found = false;
		if (!elem.getActionCommand().equalsIgnoreCase("subsystem")) //$NON-NLS-1$
		{
			if (elem.getNodeName().equalsIgnoreCase(folderName))
				return elem;
		}

		for (int i=0; !found && i<elem.getChildCount(); i++)
		{
			retCode = searchFolderInTree((Sysovw_TreeElement)elem.getChildAt(i), folderName);
			if (retCode != null)
			{
				found = true;
			}
		}
		return retCode;
	}

	/**
	 * Parses colon-separated hex tokens into bytes, for example "1a:ff:100" gives {26, -1, 0}.
	 * Short.parseShort allows values up to 7fff, and the cast keeps only the low 8 bits.
	 * StringTokenizer drops empty tokens, so "1a::ff" gives two bytes and "" gives an empty array.
	 * A token that is not hex throws NumberFormatException.
	 */
	private byte[] parseStrToByteArray(String str)
	{
		StringTokenizer st = new StringTokenizer(str, ":"); //$NON-NLS-1$
		List<String> list = new ArrayList<String>(30);
		while(st.hasMoreTokens())
			list.add(st.nextToken());

		byte[] ret = new byte[list.size()];
		int i = 0;
		for (Iterator<String> iter = list.iterator(); iter.hasNext();)
		{
			String t = iter.next();

			ret[i++] = ((byte)Short.parseShort(t, 16));
		}

		return ret;
	}

	private void storeKPISettings()
	{
		Object[] ob = GUIUtilities.findSubComponents(this, AbstractPerfletContainer.class);

		for(int i = 0; i < ob.length; ++i)
		{
			((AbstractPerfletContainer)ob[i]).storeSettings();
		}
	}

	private void createGatewayOrEmptyFolderPanels(GradientTabPane tabPane, Subsystem gtwy, boolean gateways)
	{
		// msg and title are indexed together, so both arrays must keep the same length and order.
		String[] msg = (String[])null;
		if(gateways)
		{
			msg = new String[]{
					NLS_SYSOVW.SOV_NO_KPIS_FOR_GTWYS,
					NLS_SYSOVW.SOV_NO_DATA_VIEWS_FOR_GTWYS,
					NLS_SYSOVW.SOV_NO_EXCP_FOR_GTWYS
			};
		}
		else
		{
			msg = new String[]{ // empty folder messages
					NLS_SYSOVW.SOV_EMPTY_FOLDER_NO_KPIS,
					NLS_SYSOVW.SOV_EMPTY_FOLDER_NO_DATA_VIEWS,
					NLS_SYSOVW.SOV_EMPTY_FOLDER_NO_EXCP
			};
		}

		String[] title = new String[]{NLS_SYSOVW.SOV_KPIs, NLS_SYSOVW.SOV_Data_Views, NLS_SYSOVW.SOV_Exceptions};

		//load font info. If no editor pane font is defined, use the font
		//of a GUI component, e.g. JEditorPane, as a back up.
		Font font = UIManager.getFont("EditorPane.font"); //$NON-NLS-1$
		if (font == null)
			font = (new JEditorPane()).getFont();

		Color fg = null;
		if(AccessibilityHelper.isHighContrastLAF())
			fg = AccessibilityHelper.getHCLAFForeground();
		String htmlHeader = GUIUtilities.getHTMLHeader(fg, font);

		for(int i=0; i < msg.length; i++)
		{
			StringBuffer sb = new StringBuffer(htmlHeader);
			sb.append(msg[i]);

			//add an ending line if there is a z/OS gateway or a multiplatform gateway
			if(gtwy != null)
			{
				if(gtwy.isZosGateway())
					sb.append(NLS_SYSOVW.SOV_FOR_ZOS_GTWYS_STAT_AND_APPL);
				else if(gtwy.isGateway())
					sb.append(NLS_SYSOVW.SOV_FOR_MP_GTWYS_STAT);
			}
			sb.append(GUIUtilities.getHTMLFooter());

			JEditorPane ep = new JEditorPane("text/html", sb.toString());  //$NON-NLS-1$
			ep.setEditable(false);
			AccessibilityHelper.addFocusBorderFocusAdapter(ep);
			// Under a high-contrast look and feel the background is left unset, so the theme's
			// colors stay in effect.
			if(!AccessibilityHelper.isHighContrastLAF())
				ep.setBackground(Colors.HOVER_HELP_BACKGROUND);
			ep.setBorder(BORDER_COMPOUND_LINE_DARK_GRAY_EMPTY_10_10_10_10);
			// Only gateway panels carry links that need the hyperlink listener.
			if(gtwy != null)
				ep.addHyperlinkListener(m_aHyperlinkListener);

			JPanel p = new JPanel(new BorderLayout());
			p.setBorder(BORDER_EMPTY_10_10_10_10);
			p.setOpaque(false);
			p.add(ep, BorderLayout.NORTH);

			tabPane.addPanel(title[i], p, null);
		}
	}

	private JPanel getGettingStartedPanel()
	{
		// The panel is built once and cached. Later calls return the same instance, so font or
		// contrast changes after the first call are not picked up.
		if(m_gettingStartedPanel == null)
		{
			Font font = UIManager.getFont("EditorPane.font"); //$NON-NLS-1$
			if(font == null)
				font = (new JEditorPane()).getFont();

			Color fg = null;
			if(AccessibilityHelper.isHighContrastLAF())
				fg = AccessibilityHelper.getHCLAFForeground();
			String htmlHeader = GUIUtilities.getHTMLHeader(fg, font);

			JEditorPane ep = new JEditorPane("text/html", new StringBuilder(String.valueOf(htmlHeader)).append(NLS_SYSOVW.SOV_GETTING_STARTED).append(GUIUtilities.getHTMLFooter()).toString());  //$NON-NLS-1$
			AccessibilityHelper.addFocusBorderFocusAdapter(ep);
			ep.setOpaque(false);
			ep.setEditable(false);
			ep.setBorder(BORDER_EMPTY_20_20_20_20);
			ep.addHyperlinkListener(m_aHyperlinkListener);

			m_gettingStartedPanel = new GradientJPanel(new BorderLayout());
			m_gettingStartedPanel.add(ep, BorderLayout.NORTH);
		}
		return m_gettingStartedPanel;
	}


	@SuppressWarnings("unchecked")
	void deleteSubsystem(String deleteMsg,
			Subsystem aSubsystem,
			TreePath selPath,
			int selectedRow,
			Sysovw_TreeElement elem)
	{

		// A null message skips the confirmation. Any answer other than 0 cancels the delete.
		if (deleteMsg != null)
		{
			int retCode = m_msgBox.showMessageBox(7, 2,deleteMsg);
			if (retCode != 0)
				return;
		}

		m_mySystems.removeElement(m_subsysStatusModel, selPath, selectedRow, elem.getElement());
		saveLoadSystemTree();

		// For elements tagged "shortcut", only the tree entry goes; the Subsystem stays registered
		// and in exception control.
		if (aSubsystem != null && !"shortcut".equalsIgnoreCase(elem.getElement().getTagName()))
		{
			getExceptCtrl().removeSubsystem(aSubsystem);
			Subsystem.remove(aSubsystem);
		}

		// Selecting row 0 assumes the tree still has a first row, since getSelectionPath is
		// dereferenced right after.
		m_subsysTree.setSelectionRow(0);
		updateDetailPanel((Sysovw_TreeElement)m_subsysTree.getSelectionPath().getLastPathComponent());
		Sysovw_TreeElement nodeElement =(Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
		modifyMenuContent(nodeElement);
	}

	/**
	 * Deletes a subsystem from the tree. Use this method if you know the subsystem to delete, but don't know the tree branch this subsystem belongs to.
	 * @param sub Pointer to the subsystem to delete.
	 * @return Sysovw_TreeElement The group node to which the subsystem was attached.
	 */
	@SuppressWarnings("unchecked")
	protected Sysovw_TreeElement deleteSubsystem(Subsystem sub)
	{
		Sysovw_TreeElement ret = null;
		Sysovw_TreeElement node = null;

		// The first node whose XML element equals the subsystem's element is taken. treePath,
		// treeNode and ret stay null if none matches.
		Enumeration nodeEnum = ((Sysovw_TreeElement)m_subsysTree.getModel().getRoot()).postorderEnumeration();
		TreePath treePath = null;
		Sysovw_TreeElement treeNode = null;

		//get treeNode path and parent
		while(nodeEnum.hasMoreElements())
		{
			node = (Sysovw_TreeElement)nodeEnum.nextElement();
			if(node.getElement().equals(sub.getXMLElement()))
			{
				treeNode = node;
				treePath = new TreePath(treeNode.getPath());
				ret = (Sysovw_TreeElement)treeNode.getParent();
				break;
			}

		}

		//get table row:
		int r = m_subsysStatusModel.getRowCount();
		int row = -1;
		// The table is scanned from the bottom, so with duplicate logic names the last row wins.
		// row stays -1 if nothing matches.
		for(r--; r >= 0; r--)
		{
			if(sub.getLogicName().equals(m_subsysStatusModel.getValueAt(r, 2)))
			{
				row = r;
				break;
			}
		}


		deleteSubsystem(null, sub, treePath, row, treeNode);


		return ret;
	}


	/**
	 * Runs the post-processing logic after a successful logon.
	 * @param subsys the subsystem logged on.
	 */
	protected void postprocessSuccessfulLogon (Subsystem subsys)
	{
		// Only the first row whose logic name matches, ignoring case, gets a refresh thread.
		for (int i = 0; i < m_subsysStatusModel.getRowCount(); i++)
		{
			Vector vect = (Vector)m_subsysStatusModel.getDataVector().get(i);
			if (((String) vect.get(2)).equalsIgnoreCase(subsys.getLogicName()))
			{
				RefreshThread refThd = new RefreshThread(vect);
				refThd.setUpdatePanel(true);
				refThd.start();
				break;
			}
		}

		// A failure while showing the trial notice is handled here so the remaining post-logon
		// steps still run.
		try
		{
			if (!ClientProperties.isDemoMode()
					&& subsys.getTrialStatus().equalsIgnoreCase("TRIAL")) //$NON-NLS-1$
			{
				String msgText = NLS_SYSOVW.TRIALMSG_TEXT1;
				msgText = new StringBuilder(String.valueOf(msgText)).append(subsys.getTrialDaysLeft()).toString();
				msgText = new StringBuilder(String.valueOf(msgText)).append(NLS_SYSOVW.TRIALMSG_TEXT2).toString();
				m_msgBox.showMessageBox(13,
						2,
						msgText);
			}
		}
		catch (Exception exc)
		{
			handleException(exc);
		}

		if (subsys.isUWO() && !subsys.getMonitorSwitches().isEmpty())
		{
			showMonitorSwitchesWarning(subsys);
		}

		if (subsys.isServerEnforcedLogonModeChanged() && subsys.getServerEnforcedLogonMode() == null)
		{
			JOptionPane.showMessageDialog(this, NLS_SYSOVW_DIALOG.HIST_ONLY_UNSET_ON_PE_SERVER,
					NLS_SYSOVW_DIALOG.HIST_ONLY_LOGON_MODE_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}

		// For V3 servers, run the server status handler (in its own thread when called on the event dispatch thread)
		if (subsys.isUWO() && subsys.isV3Server())
		{
			ServerStatusHandler ssh = new ServerStatusHandler(subsys, this);
			// On the event dispatch thread the handler runs in its own thread so the GUI is not
			// blocked. Elsewhere it runs synchronously before openComponents.
			if(SwingUtilities.isEventDispatchThread())
			{
				Thread t = new Thread(ssh);
				t.setName("ServerStatusHandler thread");
				t.start();
			}
			else
			{
				ssh.run();
			}
		}

		// Components open last, after all logon dialogs have been shown.
		openComponents(subsys, mFunction2call, mFuncParam);
	}

	private Subsystem getSelectedSubsystem()
	{
		Subsystem ret = null;
		Sysovw_TreeElement elem = getSelectedTreeElement();
		if (elem != null)
		{
			Element element = elem.getElement();
			if(element == null)
			{
				// Database nodes without their own XML element fall back to the parent's element.
				if(elem.getTypeSystem() != null && elem.getTypeSystem().contains("database"))
				{
					if(elem.getParent() != null)
					{
						TreeNode par = elem.getParent();
						if(par instanceof Sysovw_TreeElement)
						{
							Sysovw_TreeElement el = (Sysovw_TreeElement)par;
							element = el.getElement();
						}
					}
				}
			}
			if(element != null)
			{
				String subsysName = element.getAttribute("name");
				// An empty name attribute leaves the result null instead of looking up "".
				if(subsysName.length() > 0)
				{
					ret = (Subsystem)Subsystem.getSubsystemList().get(subsysName);
				}
			}
		}
		return ret;
	}

	private boolean hasWorkloadFeature(Subsystem aSubsystem, boolean isLoggedOn)
	{
		boolean ret = false;

		if (aSubsystem != null)
		{
			// Only the exact, case-sensitive type "uwo" can have the workload feature.
			if (aSubsystem.getTypeOfSub().equals("uwo"))  //$NON-NLS-1$
			{
				if (isLoggedOn)
				{
					HashMap dataSourceInfo = aSubsystem.getDataSourceInformation();
					if (dataSourceInfo != null)
						ret = DSExtractor.hasWorkloadFeature(dataSourceInfo);
					else
						ret = false;
				}
				else
				{
					String db2_version95 = "V9R5"; //$NON-NLS-1$
					String db2_version = aSubsystem.getXMLElement().getAttribute("db2version"); //$NON-NLS-1$
					// This is a character-by-character string comparison, not a numeric one. For
					// example, "V9R7" counts as higher than "V9R5", and "V9R5" itself does not
					// enable the feature.
					if (db2_version95.compareToIgnoreCase(db2_version) < 0)
					{
						// Enable if DB2 version is higher than V9R5
						ret = true;
					}
					else
					{
						ret = false;
					}
				}
			}
		}

		return ret;
	}


	private void checkMultiplatformOptionsAvailability()
	{
		if (ClientProperties.isUwoAllowed())
		{
			MessageBox messageBox = new MessageBox(this);
			messageBox.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
			// The checks run from most to least specific, so at most one message appears; when
			// both the catalog support and the driver are missing, only 3660 is shown.
			if (!(UtilityCollection.hasCatalogSupport()) && !(UtilityCollection.isDB2DriverLoaded()))
			{
				TraceRouter.println(4096, 4,"No catalog support and no jdbc driver available: disable MP actions."); //$NON-NLS-1$
				// The unique key is the message number as text, for example "3660".
				messageBox.setUniqueKey(Integer.valueOf(3660).toString());
				messageBox.showMessageBox(3660, 0);
			}
			else if (!(UtilityCollection.isDB2DriverLoaded()))
			{
				TraceRouter.println(4096, 4,"No jdbc driver available: disable MP actions."); //$NON-NLS-1$
				messageBox.setUniqueKey(Integer.valueOf(3659).toString());
				messageBox.showMessageBox(3659, 0);
			}
			else if (!(UtilityCollection.hasCatalogSupport()))
			{
				TraceRouter.println(4096, 4,"No catalog support: disable MP actions."); //$NON-NLS-1$
				messageBox.setUniqueKey(Integer.valueOf(3639).toString());
				messageBox.showMessageBox(3639, 0);
			}
		}
	}

	private boolean hasEndToEndFeature(Subsystem system, boolean isLoggedOn)
	{
		boolean ret = false;

		if (system != null)
		{
			if (isLoggedOn)
			{
				ret = E2EDataManager.getInstance().hasEndToEndFeature(system, null);

				// When logged on, the feature also has to be activated and enabled, not just
				// supported.
				if(ret)
					ret = (E2EDataManager.getInstance().isEndToEndActivated(system, null) && E2EDataManager.getInstance().isEndToEndEnabled(system));
			}
			else
			{
				String options = system.getXMLElement().getAttribute("endToEndSupported"); //$NON-NLS-1$
				// Boolean.parseBoolean yields false for anything other than "true", ignoring case.
				// A missing or empty attribute therefore means false, and "endToEndEnabled" is
				// read only when the feature is supported.
				if(options != null)
					ret = Boolean.parseBoolean(options);
				if(ret)
				{
					options = system.getXMLElement().getAttribute("endToEndEnabled"); //$NON-NLS-1$
					ret = Boolean.parseBoolean(options);
				}
			}
		}

		return ret;
	}

	private int getSystemTableRow(String sysLogicName)
	{
		if(sysLogicName == null)
			throw new IllegalArgumentException("sysLogicName cannot be null"); //$NON-NLS-1$
		int ret = -1;

		TableModel tm = m_subsysStatusTable.getModel();
		int r = tm.getRowCount();
		for(r--; r >= 0; r--)
		{
			// This match is case-sensitive and taken from the bottom, unlike the case-insensitive
			// forward scan in postprocessSuccessfulLogon.
			if(sysLogicName.equals(tm.getValueAt(r, 2)))
			{
				ret = r;
				break;
			}
		}

		return ret;
	}

	private JTextField createTimestampField()
	{
		JTextField timestampField = new JTextField();
		timestampField.setOpaque(false);
		// The field is read-only but still focusable, so keyboard users can reach it; the focus
		// border shows where focus is.
		timestampField.setEditable(false);
		timestampField.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				JTextField src = (JTextField) e.getSource();
				if (src != null)
					src.setBorder(AccessibilityHelper.getFocusBorderFor(JTextField.class));
			}
			public void focusLost(FocusEvent e)
			{
				JTextField src = (JTextField) e.getSource();
				// This restores the same border set at creation, so the field looks as it did
				// before it gained focus.
				if (src != null)
					src.setBorder(BORDER_EMPTY_0_0_0_10);
			}
		});
		timestampField.getAccessibleContext().setAccessibleName("Timestamp System Overview");
		timestampField.getAccessibleContext().setAccessibleDescription("Snapshot time and refresh rate");
		timestampField.setHorizontalAlignment(JTextField.TRAILING);
		timestampField.setBorder(BORDER_EMPTY_0_0_0_10);
		return timestampField;
	}

}
