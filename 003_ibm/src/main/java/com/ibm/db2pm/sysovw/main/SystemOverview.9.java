package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.health.container.OverviewContainerGroup;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.perflet.gui.excovw.ExceptionOvwPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeSet;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import org.w3c.dom.Element;

public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
	/* (non javadoc)
	 * General information handed to the exception controller (operating system name, demo mode).
	 */
	private HashMap<String, Object> m_subsysGenInfo = new HashMap<String, Object>();

	public static final Color BACKGROUND_COLOR = Color.WHITE;

	private static Border BORDER_LINE_WINCOLOR_3 = null;
	private static final Border BORDER_EMPTY_10_5_5_5  = BorderFactory.createEmptyBorder( 10, 5, 5, 5 );

	private Root m_rootXml = null;


	private transient LocalEventHandler      m_aLocalEventHandler = new LocalEventHandler();
	private transient SysOvwKeyListener      m_aKeyListener       = new SysOvwKeyListener();
	private transient SysOvwExcpCtrlListener m_excpCtrlListener   = null;
	private transient SysOvwHyperlinkListener m_aHyperlinkListener = new SysOvwHyperlinkListener();


	// Common swing objects
	private JSplitPane m_splitPane_Tree_RightPanel = null;
	private JScrollPane m_statusPanel              = null;
	protected JTable m_subsysStatusTable             = null;

	// Special client functionality
	protected transient ExceptionController m_exceptCtrl                = null;


	/**
	 * Creates the controller once per frame. Only the listener that m_excpCtrlListener holds at
	 * the first call is registered here; a listener assigned later is not added by this method.
	 */
	public ExceptionController getExceptCtrl()
	{
		if ( m_exceptCtrl == null )
		{
			// The general-information map is rebuilt only together with a new controller, so it
			// holds the values read at that first call.
			m_subsysGenInfo = new HashMap<String, Object>();
			m_subsysGenInfo.put( "DB2PM_OS"  , System.getProperty("os.name") );
			m_subsysGenInfo.put( "DEMO_MODE" , new Boolean(ClientProperties.isDemoMode()) );
			m_exceptCtrl = new ExceptionController( this, m_subsysGenInfo );
			m_exceptCtrl.addListener( m_excpCtrlListener );
		}

		return m_exceptCtrl;
	}


	private transient DbSystem m_mySystems = null;

	private transient SysOvwPanelCache m_panelCache = null;

	// Cached text fields for subsystem information - Start -
	private CounterValueTextField m_subsystemField      = null;
	private CounterValueTextField m_exceptionField      = null;
	private CounterValueTextField m_ptfLevelField       = null;
	private CounterValueTextField m_pmServerVersionField = null;
	// Cached text fields for subsystem information - End -


	private CounterValueTextField getExceptionField( String exceptioncnt )
	{
		if (m_exceptionField == null)
		{
			m_exceptionField = new CounterValueTextField();
			m_exceptionField.setName("ExceptionField");
			m_exceptionField.setPreferredSize(new Dimension(100, 25));
			m_exceptionField.setSize(m_exceptionField.getPreferredSize());
			m_exceptionField.setMinimumSize(m_exceptionField.getPreferredSize());
			m_exceptionField.setOpaque(false);
			m_exceptionField.addKeyListener(m_aKeyListener);
		}
		// The same field instance is returned on every call and its data is overwritten. Swing
		// lets a component have only one parent, so adding it to a new panel removes it from the
		// old one.
		if (exceptioncnt == null || exceptioncnt.length() == 0)
			m_exceptionField.setData( NLS_SYSOVW.NOTAPPLIC );
		else
			m_exceptionField.setData( exceptioncnt );

		return m_exceptionField;
	}


   private FlowLayout getFlowLayoutLeft()
   {
      FlowLayout aFlowLayout = null;
      try
      {
         aFlowLayout = new FlowLayout();
         aFlowLayout.setAlignment(FlowLayout.LEFT);
      }
      catch (Throwable e)
      {
         // If creation fails, the error is passed to handleException and null is returned.
         handleException(e);
      }
      return aFlowLayout;
   }


   /**
	 *   The method createGettingStartedDescription creates the "Getting started" description panel
	 */
	private JPanel createGettingStartedDescription()
	{
		JEditorPane gettingStartedHTML = new JEditorPane();
		AccessibilityHelper.addFocusBorderFocusAdapter( gettingStartedHTML );
		JPanel descPanel = new JPanel();
		descPanel.setName("GettingStartedDescription");
		descPanel.setOpaque(false);
		descPanel.setLayout(new BorderLayout());
		gettingStartedHTML.setName("gettingStartedHTML");
		gettingStartedHTML.setEditable(false);
		gettingStartedHTML.addHyperlinkListener(m_aHyperlinkListener);
		gettingStartedHTML.setContentType("text/html");
		// The Getting Started text receives the editor's font name, family and size as format
		// arguments 0, 1 and 2, so the HTML uses the same font as the component.
		String msgtx = MessageFormat.format(NLS_SYSOVW.GETTING_STARTED,
											new Object[] {gettingStartedHTML.getFont().getName(),
											gettingStartedHTML.getFont().getFamily(),
											new Integer( gettingStartedHTML.getFont().getSize() )});
		gettingStartedHTML.setText( msgtx );
		gettingStartedHTML.setOpaque(false);
		gettingStartedHTML.getAccessibleContext().setAccessibleName("gettingStartedHTML");
		descPanel.add(gettingStartedHTML,BorderLayout.CENTER);
		return descPanel;
	}




	/**
	 * Returns the key listener of this instance.
	 *
	 * @return   The key listener of this instance.
	 */
	@Override
	public final KeyListener getKeyListener()
	{
		// Declared final so subclasses cannot replace the frame's key listener.
		return super.getKeyListener();
	}


	/**
	 * Returns the local event handler instance of this object.
	 *
	 * @return   m_aLocalEventHandler   The local event handler of this object.
	 */
	private final LocalEventHandler getLocalEventHandler()
	{
		return m_aLocalEventHandler;
	}


	/**
	 * Maps an action command, ignoring case, to the tag of a popup definition in m_rootXml, which
	 * must be loaded. Returns the first child of the first element with that tag, or null for an
	 * unknown command or a missing tag.
	 */
	protected com.ibm.db2pm.services.model.xml.tree.Element getMenuElement(String actCde)
	{
		String elementTag = null;

		// "Monitored objects" group folder
		if ( actCde.equalsIgnoreCase( "monitoredobjects" ) )
			elementTag =  "monitoredobjectsPopup";

		// general system folders
		else if ( actCde.equalsIgnoreCase( "generalsubsystems" ) ||
					 actCde.equalsIgnoreCase( "generaldatasharinggroup" ) ||
					 actCde.equalsIgnoreCase( "gatewayselem" ) ||
					 actCde.equalsIgnoreCase( "uwosubsystems" )  ||
					 actCde.equalsIgnoreCase( "zossubsystems" )  ||
					 actCde.equalsIgnoreCase( "allsystems" ) )
		{
			elementTag =  "AllSystemsFoldersPopup";
		}

		// "Data Sharing Group" folder
		else if ( actCde.equalsIgnoreCase( "datasharinggroup" ) )
			elementTag =  "datasharinggroupPopup";

		// "Customized View" folder
		else if ( actCde.equalsIgnoreCase( "customizedview" ) )
			elementTag =  "customizedviewPopup";

		// "User Subfolder" folder
		else if ( actCde.equalsIgnoreCase( "folder" ) )
			elementTag =  "folderPopup";

		// "Subsystem" popup
		else if ( actCde.equalsIgnoreCase( "subsystem" ) )
			elementTag =  "subsystemPopup";

		// thread summary popup
		else if ( actCde.equalsIgnoreCase( "threadSummaryPopupMenu" ) )
			elementTag =  "threadSummaryPopupMenu";

		// default component popup
		else if ( actCde.equalsIgnoreCase( "defaultComponentPopupMenu" ) )
			elementTag =  "defaultComponentPopupMenu";

		com.ibm.db2pm.services.model.xml.tree.Element ret = null;
		if ( elementTag != null )
		{
			ListIterator listIter = m_rootXml.getElementsByTagName(elementTag);
			if ( listIter.hasNext() )
				ret = (com.ibm.db2pm.services.model.xml.tree.Element)((com.ibm.db2pm.services.model.xml.tree.Element)listIter.next() ).getChildAt(0);
		}

		return ret;
	}

	/**
	 * For UWO and z/OS subsystems, returns the number of active tasks to be shown in the status bar of the System Overview
	 *
	 * @return   Number of active tasks to be displayed in the status bar
	 */
	private int getNumberOfActiveTasks()
	{
		// Only logged-on subsystems are counted; all others are ignored.
		Enumeration enumeration = Subsystem.getLoggedOnSubsystemList().elements();
		Subsystem aSubsystem;
		HashMap dataSourceInfo;
		ArrayList crdInfoTab;
		int nbTasks = 0;
		int i = 0;

		// In demo mode no task is counted, and the exception controller is not touched.
		if (ClientProperties.isDemoMode())
			return 0;

		while (enumeration.hasMoreElements())
		{
			aSubsystem = (Subsystem)enumeration.nextElement();
			if (aSubsystem.isZOS() || aSubsystem.isUWO())
			{
				// A subsystem counts as one task if either its event or its periodic exception
				// processing is running. A subsystem without status from the controller adds
				// nothing here.
				if ((getExceptCtrl().getStatusOf( aSubsystem ) != null && (Boolean)getExceptCtrl().getStatusOf( aSubsystem ).get("EVENTRUNNING")) ||
						(getExceptCtrl().getStatusOf( aSubsystem ) != null && (Boolean)getExceptCtrl().getStatusOf( aSubsystem ).get("PERIODICRUNNING")))
				{
					nbTasks++;
				}
				dataSourceInfo = aSubsystem.getDataSourceInformation();
				if (aSubsystem.isZOS() && dataSourceInfo != null)
				{
					i = 0;
					// For z/OS, a CRD entry of the logon user counts as one task.
					crdInfoTab = (ArrayList)dataSourceInfo.get("CRD INFORMATION");
					// For z/OS, at most one more task is counted per subsystem, since the loop
					// stops at the first CRD entry whose user ID matches the logon user, ignoring
					// case. For example, a z/OS subsystem with periodic processing running and two
					// matching CRD entries adds 2.
					while (crdInfoTab != null && (i < crdInfoTab.size()))
					{
						HashMap crdInfo = (HashMap)crdInfoTab.get(i);
						if (((String)crdInfo.get("USERID")).equalsIgnoreCase(aSubsystem.getUserID()))
						{
							nbTasks++;
							break;
						}
						i++;
					}
				}
			}
		}
		return nbTasks;
	}

	// dataviews UI
	private HashMap<String, JPanel> m_dataviewContainer = new HashMap<String, JPanel>();

	/**
	 * Creates or return an existing OverviewContainerGroup which will occupy the 'Data Views' tab
	 */
	protected OverviewContainerGroup getOverviewContainerGroup(Subsystem aSubsystem, String database)
	{
		OverviewContainerGroup ret = null;
		if (aSubsystem != null)
		{
			// One container is kept per subsystem and database pair. For example, logic name SYS1
			// with database SALES is keyed "SYS1:SALES", and SYS1 alone is keyed "SYS1". A null
			// subsystem returns null and caches nothing.
			String id = aSubsystem.getLogicName();
			if (database != null) // the database is part of the identifier
				id += ":" + database;
			ret = (OverviewContainerGroup)m_dataviewContainer.get(id);  // null if not yet created
			if (ret == null)
			{
				ret = new OverviewContainerGroup(createGettingStartedDescription(), aSubsystem, database ,this);
				ret.setHorizontalDimension(4);
				m_dataviewContainer.put(id, ret);
			}
		}
		return ret;
	}

	private CounterValueTextField getPmServerVersionField(String pmServerVersion)
	{
		if (m_pmServerVersionField == null)
		{
			m_pmServerVersionField = new CounterValueTextField();
			m_pmServerVersionField.setName("pmServerVersionField");
			m_pmServerVersionField.setPreferredSize(new Dimension(100, 25));
			m_pmServerVersionField.setSize(m_pmServerVersionField.getPreferredSize());
			m_pmServerVersionField.setMinimumSize(m_pmServerVersionField.getPreferredSize());
			m_pmServerVersionField.setOpaque(false);
			m_pmServerVersionField.addKeyListener(m_aKeyListener);
		}
		// A null or empty version shows the "unknown" text instead of a blank field.
		if (pmServerVersion == null || pmServerVersion.length() == 0)
			m_pmServerVersionField.setData( NLS_SYSOVW.UNKNOWN );
		else
			m_pmServerVersionField.setData( pmServerVersion );

		return m_pmServerVersionField;
	}

	private CounterValueTextField getPtfLevelField(Element dbsystem)
	{
		if (m_ptfLevelField == null)
		{
			m_ptfLevelField = new CounterValueTextField();
			m_ptfLevelField.setName("ptfLevelField");
			m_ptfLevelField.setOpaque(true);
			m_ptfLevelField.setPreferredSize(new Dimension(100, 25));
			m_ptfLevelField.setSize(m_ptfLevelField.getPreferredSize());
			m_ptfLevelField.setMinimumSize(m_ptfLevelField.getPreferredSize());
			m_ptfLevelField.setOpaque(false);
			m_ptfLevelField.addKeyListener(m_aKeyListener);
		}
		// DOM getAttribute returns an empty string for a missing attribute, so a system without a
		// code level shows the "unknown" text.
		if (dbsystem == null || dbsystem.getAttribute("db2pmcodelevel").length() == 0)
			m_ptfLevelField.setData( NLS_SYSOVW.UNKNOWN );
		else
			m_ptfLevelField.setData( dbsystem.getAttribute("db2pmcodelevel"));

		return m_ptfLevelField;
	}

	/**
	 * This method resolves a shortcut element and returns the model element
	 * (folder or subsystem) it refers to.
	 *
	 * @param   shortcutElement  shortcut Element that refers to a model Element.
	 *
	 * @return  XML model element that the shortcutElement refers to.
	 */
	private Element getShortcutRealElement(Element shortcutElement)
	{
		// m_mySystems must be set before this is called.
		return m_mySystems.getShortcutRealElement(shortcutElement);
	}
	private JSplitPane getCenterSplitPane()
	{
		// The tree and detail panes are built only once, on the first call. Continuous layout
		// repaints both sides while the divider is dragged.
		if (m_splitPane_Tree_RightPanel == null)
		{
			// Create the split pane
			m_splitPane_Tree_RightPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreePanel(), getDetailScrollPane());
			m_splitPane_Tree_RightPanel.setName("LeftPane");
			m_splitPane_Tree_RightPanel.setContinuousLayout(true);
		}
		return m_splitPane_Tree_RightPanel;
	}


	/**
	 *   The method getStatusPanel returns the status panel object
	 */
	protected JScrollPane getStatusPanel()
	{
		if (m_statusPanel == null)
		{
			m_statusPanel = new JScrollPane();
			m_statusPanel.setName("SubsystemStatusPanel");

			// Set scrollbar policy
			m_statusPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			m_statusPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

			// createTable must assign m_subsysStatusTable, because the lines below dereference it.
			if (m_subsysStatusTable == null)
				createTable();
			// m_statusPanel is already assigned at this point, so this call returns it without
			// building it again.
			getStatusPanel().setViewportView(m_subsysStatusTable);

			// Set background colors
			getStatusPanel().getViewport().setBackground(m_subsysStatusTable.getBackground());
			getStatusPanel().setBackground(m_subsysStatusTable.getBackground());

			AccessibilityHelper.addFocusBorderFocusAdapter( m_statusPanel );
		}

		return m_statusPanel;
	}


   private CounterValueTextField getSubsystemField( String subsystemname )
   {
		if (m_subsystemField == null)
		{
			m_subsystemField = new CounterValueTextField();
			m_subsystemField.setName("SubsystemField");
			m_subsystemField.setPreferredSize(new Dimension(100, 25));
			m_subsystemField.setSize(m_subsystemField.getPreferredSize());
			m_subsystemField.setMinimumSize(m_subsystemField.getPreferredSize());
			m_subsystemField.setOpaque(false);
			m_subsystemField.addKeyListener(m_aKeyListener);
		}
		// The field is cached like the others; each call replaces the shown name.
		if (subsystemname == null || subsystemname.length() == 0)
			m_subsystemField.setData( NLS_SYSOVW.UNKNOWN );
		else
			m_subsystemField.setData( subsystemname );

		return m_subsystemField;
   }


	/**
	 * Builds the detail view for a tree node in one of three ways. A subsystem node is recognised
	 * by its name attribute being in the subsystem list. A database node takes its subsystem from
	 * the parent node. Any other node is treated as a folder.
	 */
	protected JPanel createDetailsPanel(Sysovw_TreeElement treeNode, String database)
	{
		Element elem = treeNode.getElement();
		GradientTabPane gtp = new GradientTabPane();
		JPanel titlePane = null;
		JPanel centerPane = null;
		Subsystem subsys = null;
		String subsysName = null;

		// define keys for the tab settings of the gradientTabPane
		gtp.setPersistencyKeys( getFrameKey().getPersistencyKey(), treeNode.getPersistencyID() );

		if (elem != null && (subsysName = elem.getAttribute("name")).length() > 0 && (subsys = (Subsystem)Subsystem.getSubsystemList().get( subsysName )) != null)
		// a single subsystem is selected
		{
			// Only z/OS and UWO subsystems get the KPI, data view and exception tabs. Gateways get
			// gateway panels, and all other subsystems get only a navigation panel.
			if (subsys.isUWO() || subsys.isZOS())
			{
				centerPane = createCenterPanel(gtp, treeNode, subsys, null);
			}
			else if (subsys.isZosGateway() || subsys.isGateway())
			{
				// zOS or other gateways connections.
				createGatewayOrEmptyFolderPanels(gtp, subsys, true);
				centerPane = createNavigationPanel( treeNode, subsys);
			}
			else
			{
				centerPane = createNavigationPanel( treeNode, subsys);
			}
		}
		else if (database != null)
		// a single Database is selected
		{
			elem = ((Sysovw_TreeElement) treeNode.getParent()).getElement();
			subsys = (Subsystem)Subsystem.getSubsystemList().get( elem.getAttribute("name") );
			centerPane = createCenterPanel(gtp, treeNode, subsys, database);
		}
		else
		// we are somewhere in the folder section of the tree
		{
			centerPane = createCenterPanel(gtp, treeNode);
		}
		// For folder nodes subsys is still null here.
		RefreshRatePanel refreshRatePanel = new RefreshRatePanel(this, subsys);

	    titlePane = new JPanel();
        titlePane.setName("TitlePane");
        titlePane.setLayout(new BorderLayout());

        titlePane.add(refreshRatePanel,BorderLayout.PAGE_END);

		titlePane.add(centerPane, BorderLayout.PAGE_START);
		titlePane.setBorder(BORDER_LINE_WINCOLOR_3);

		gtp.setName("CenterGradientPanel");

		// add a correct border for GradientTabPane
		gtp.setBorder( BORDER_EMPTY_10_5_5_5 );

		// The persistency keys and all tabs must be in place before this call, or the saved tab
		// selection cannot be applied.
		gtp.restoreSettings();

		JPanel ret = new JPanel();
		ret.setName("CenterPanel");
		ret.setLayout(new BorderLayout());
		ret.add(titlePane,BorderLayout.NORTH);
		ret.add(gtp,BorderLayout.CENTER);

		gtp.setBackground( BACKGROUND_COLOR );

		adjustNavigationPanelEnablement( treeNode, ret );

		return ret;
	}


	private JPanel getDetailsPanel(Sysovw_TreeElement treeNode)
	{
		// A cached panel keeps its components, so only the saved tab selection of its first tab
		// pane is restored. An uncached panel gets its navigation enablement adjusted.
		boolean cached = m_panelCache.isPanelCached(treeNode);
		JPanel ret = m_panelCache.getCachedPanel(treeNode);

		if ( cached )
		{
			for (int i = 0; i < ret.getComponentCount(); i++)
			{
				Component scan = ret.getComponent(i);
				if (scan instanceof GradientTabPane)
				{
					((GradientTabPane)scan).restoreSettings(); // restore selected tab
					break; // for
				}
			}
		}
		else
			adjustNavigationPanelEnablement( treeNode, ret );

		return ret;
	}


   /**
	*
	* Fills the tab pane with the KPI, data view and exception tabs of a subsystem
	* and returns its navigation panel.
	*
	*/
	private JPanel createCenterPanel(GradientTabPane gtp, Sysovw_TreeElement treeNode, Subsystem subsys, String database)
	{
		JPanel ret = null;

		// Tabs are added in the order KPIs, Data Views, Exceptions. The exception panel also
		// listens to tab actions.
		gtp.addPanel(NLS_SYSOVW.SOV_KPIs, getKPIPanel(subsys, database), createTimestampField());

		JScrollPane sp = new JScrollPane(new DataViewsPanel(this, subsys, database, false));
		sp.setBorder(null);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		gtp.addPanel(NLS_SYSOVW.SOV_Data_Views, sp, createTimestampField());

		ExceptionOvwPanel eop = createExceptionPanel(treeNode, new Subsystem[] { subsys }, database);
		gtp.addPanel(NLS_SYSOVW.SOV_Exceptions, eop, createTimestampField());
		gtp.addActionListener(eop);

		ret = createNavigationPanel( treeNode, subsys);
		return ret;
	}


   /**
	*
	* Fills the tab pane for a folder of the tree with the tabs of all its
	* z/OS and UWO subsystems and returns the navigation panel.
	*
	*/
	private JPanel createCenterPanel(GradientTabPane gtp, Sysovw_TreeElement treeNode)
	{
		List<Subsystem> subsList = new ArrayList<Subsystem>();
		Enumeration enumeration = treeNode.depthFirstEnumeration();
		// The sorted set keeps each subsystem name once, so a subsystem reached through several
		// nodes, such as shortcuts, is shown once and the list is ordered by name.
		TreeSet<String> set = new TreeSet<String>();
		String name = null;

		// collect the distinct subsystem names below this node
		while (enumeration.hasMoreElements())
		{
			Sysovw_TreeElement child = (Sysovw_TreeElement)enumeration.nextElement();
			Element element = child.getElement();
			if (element != null)
			{
				name = element.getAttribute("name");
				if (name != null && name.length() > 0)
					set.add(name);
			}
		}

		Iterator iter = set.iterator();
		while (iter.hasNext())
		{
			name = (String)iter.next();
			Subsystem sub = (Subsystem)Subsystem.getSubsystemList().get( name );
			// Names not in the subsystem list, and subsystems other than z/OS or UWO, are dropped.
			if (sub != null && (sub.isZOS() || sub.isUWO()))
				subsList.add(sub);
		}

		String actionCommand = treeNode.getActionCommand();
		String containerID = null;
		boolean gateways = false;

		// The action command selects the KPI container. Commands not listed here leave containerID
		// null.
		if ("uwosubsystems".equalsIgnoreCase(actionCommand))
		{
			containerID = "all_instances";
		}
		else if ("generalsubsystems".equalsIgnoreCase(actionCommand) ||
				"generaldatasharinggroup".equalsIgnoreCase(actionCommand) ||
				"datasharinggroup".equalsIgnoreCase(actionCommand))
		{
			containerID = "all_subsystems";
		}
		else if ("customizedview".equalsIgnoreCase(actionCommand) ||
				"folder".equalsIgnoreCase(actionCommand))
		{
			containerID = "all_instances_and_subsystems";
		}
		else if ("gatewayselem".equalsIgnoreCase(actionCommand))
		{
			gateways = true;
		}

		// Folder tabs are built only for a known container with at least one z/OS or UWO
		// subsystem. Otherwise gateway panels are created for the gateways folder, and
		// empty-folder panels for every other folder.
		if (containerID != null && subsList.size() > 0)
		{
			gtp.addPanel(NLS_SYSOVW.SOV_KPIs, getKPIPanel(containerID, subsList), createTimestampField());

			JScrollPane sp = new JScrollPane(new FolderDataViewsPanel(this, subsList));
			sp.setBorder(null);
			sp.setOpaque(false);
			sp.getViewport().setOpaque(false);
			gtp.addPanel(NLS_SYSOVW.SOV_Data_Views, sp, createTimestampField());

			ExceptionOvwPanel eop = createExceptionPanel(treeNode, subsList);
			gtp.addPanel(NLS_SYSOVW.SOV_Exceptions, eop, createTimestampField());
			gtp.addActionListener(eop);
		}
		else
		{
			createGatewayOrEmptyFolderPanels(gtp, null, gateways);
		}

		JPanel ret = createNavigationPanel( treeNode, null);
		return ret;
	}
}
