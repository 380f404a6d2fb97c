package com.ibm.db2pm.health.container;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.health.SystemHealthUtilities;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.health.frame.SystemHealth;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Panel of the system health overview which manages the graph containers
 * of one subsystem. It creates a container for each system overview data view
 * configuration, arranges them in rows and updates them when a configuration
 * is added, removed, changed or renamed.
 */
public class OverviewContainerGroup extends JPanel
{
	private static final int SINGLEROW = -1;
	private static final String SEND_TYPE = "MSG_SYSHEALTH_";
	private static final String REFRESH_MSG_TYPE = "MSG_SYSOVW_REFRESH_";
	
	protected static final int CHART_WIDTH = 170;
	private static final int CHART_HEIGHT = 150;
	private static final int CHART_GAP = 15;

	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	protected Subsystem   m_system     	= null;
	protected String	  m_database	= null;
	private JPanel        m_emptyPanel  = null;
	private ArrayList 	  m_chartList   = null;

	private DVChangeConsumer m_msgConsumer = null;
	private DataViewConfigurationManager m_manager = null;

	private JLabel        m_headerLabel = null;

    private int           m_xExtend     = 0;
    protected int  		  m_refreshTime = 30;
    
    private boolean       m_errorMode   = false;
    
    private PMFrame       m_owner       = null;
    
	/**
	 * This private class object receives the messages for changes in the data source 
	 */
	private class DVChangeConsumer implements MessageConsumer
	{
		public boolean consumeMessage(Message msg)
		{
			// -- cut the identification of the message, and check what is to do
			String type = msg.getMessageType().substring(SEND_TYPE.length());

			if (type.startsWith("ADD")) {
				addContainer(msg.getMessageObject().toString());
			} else if (type.startsWith("REMOVE")) {
				 removeContainer(msg.getMessageObject().toString());
			} else if (type.startsWith("CHANGE")) {
				changeContainer(msg.getMessageObject().toString());
			} else if (type.startsWith("RENAME")) {
				changeContainer(msg.getMessageObject().toString());
				refreshNames();
			} else if (msg.getMessageType().startsWith(REFRESH_MSG_TYPE)) {
				// -- changes in the refresh time
				if (msg.getMessageObject() != null && 
					msg.getMessageObject() instanceof Integer) 
				{
					setRefreshTime((Integer)msg.getMessageObject());
				}
			}
			// Every message is reported as consumed, even with an unknown type.
			return true;
		}
		
		/**
		 * adds a container
		 * @param newConf name of the configuration
		 */
		private void addContainer(String newConf)
		{
			// -- lookup only if the view is to see
			if (!hasConfig(newConf)) {
				DataViewConfiguration conf = null;
				OverviewContainer conti;
				
				// Reloads the configurations from the file so that the newly added one can be
				// found.
				recreateManager();
				
				if ((conf = getManager().getConfiguration(newConf)) != null) {
					// -- we have only to see, if the system overview flag is there
					if (SystemHealth.isSystemOverviewConfig(conf, m_database)) {
						conti = new OverviewContainer(m_system, conf, m_refreshTime);
						getChartList().add(conti);
					}
				}
				reorderCharts();
			}
		}

		/**
		 * Remove a container from the group manager.
		 * @param oldConf
		 */
		private void removeContainer(String oldConf)
		{
			if (hasConfig(oldConf)) {
				
				// -- first remove the Data View Configuration from the manager
				getManager().removeConfiguration(oldConf);		

				Iterator i  = getChartList().iterator();
				while(i.hasNext())
				{
					OverviewContainer conti = (OverviewContainer)i.next();
					if (conti.toString().equals(oldConf)) {
						// The break after this removal is required, because the iterator cannot
						// continue after the list was changed directly.
						getChartList().remove(conti);
						conti.dispose();
						reorderCharts();
						break;
					}
				}
			}
		}

		/**
		 * Change a term in the container
		 * @param oldConf
		 */
		private void changeContainer(String oldConf)
		{
			boolean hasExchanged = false;
			
			// -- we have two different situations. One the named configuration 
			//    is an existing one. This can be configurations change or renamed.
			//    Second one is, we have the first time a name of configuration
			if (hasConfig(oldConf)) {
				DataViewConfiguration conf  = null;
				
				recreateManager();
				
				if ((conf = getManager().getConfiguration(oldConf)) != null) {
					// -- there is a configuration for this name
					OverviewContainer newConti = new OverviewContainer(m_system, conf, m_refreshTime);					
					
					for (int i=0; i<getChartList().size(); i++) {
						OverviewContainer oldConti = (OverviewContainer)getChartList().get(i);
						
						if (oldConti.toString().equals(oldConf)) {
							// Setting at the same index keeps the chart in its position;
							// reorderCharts then places the new container.
							getChartList().set(i, newConti);
							remove(oldConti);
							oldConti.dispose();
							reorderCharts();
							hasExchanged = true;
							break;
						}
					}
				}
			}

			// -- now we have to check, if we have an configuration change, and name not found.
			//    Therefore it can be a configuration.
			if (!hasExchanged) {
				// Fallback when no chart matched the name, as after a rename: the first chart
				// whose name is no longer among the overview configurations is replaced at its
				// position. If every chart still matches, no chart is replaced.
				DataViewConfiguration newConfig = null;
				
				recreateManager();

				if ((newConfig = getManager().getConfiguration(oldConf)) != null) {
					// -- we have only to see, if the system overview flag is there
					if (SystemHealth.isSystemOverviewConfig(newConfig, m_database)) {

						String[] newConfNames = getConfigurationNames();
							
						// -- creates a new group. Now have to find the name, which is no longer in the 
						//    configuration new group manager.
						for (int i=0; i<getChartList().size(); i++) {
							OverviewContainer oldConti = (OverviewContainer)getChartList().get(i);
							
							// -- we have to compare the current names in the group with the group name in manager.
							boolean found = false;
							// Linear search over the current overview configuration names.
							for (int j=0; j<newConfNames.length && !found; j++)
								found = newConfNames[j].equals(oldConti.toString());

							// -- no connection found
							if (!found) {
								OverviewContainer newConti = new OverviewContainer(m_system, newConfig, m_refreshTime);
								getChartList().set(i, newConti);
								remove(oldConti);
								oldConti.dispose();
								reorderCharts();
								break;
							}
						}
					}
				}
			}
		}
		
		/**
		 * Reloads the configurations and refreshes the label texts of all charts
		 */
		private void refreshNames()
		{
			Iterator i;
			// -- we have to refresh the data view configurations.
			recreateManager();
						
			i = getChartList().iterator();
			while(i.hasNext())
			{
				OverviewContainer conti = (OverviewContainer)i.next();
				conti.refreshLabelText();
			}
		}
		
		/**
		 * Checks if the view group manager knows the named configuration
		 * @param name
		 * @return
		 */
		private boolean hasConfig(String name)
		{
			boolean found = false;
			Iterator i  = getChartList().iterator();

			while(!found && i.hasNext())
			{
				OverviewContainer conti = (OverviewContainer)i.next();
				if (conti.getDataViewConfiguration().getName().equals(name)) {
					found = true;
					break;
				}
			}
			
			return found;
		}
	}

	/**
	 * Create a new view group container manager. 
	 * @param emptyPanel
	 * @param sys instance of Subsystem object
	 * @param database database used to select the system overview configurations
	 */
	public OverviewContainerGroup(JPanel emptyPanel, Subsystem sys, String database, PMFrame owner)
	{
		super();
		
		if (sys == null)
			throw new IllegalArgumentException("The system can't be null");
		
		if (owner == null)
			throw new IllegalArgumentException("owner cannot be null");

		// The controller may be null, then the default refresh time of 30 seconds stays.
		HealthController ctrl = OverviewContainer.getController(sys.getSessionPool());
		m_emptyPanel = emptyPanel;
		m_system     = sys;
		m_database	 = database;
		m_owner      = owner;
		
		if (ctrl != null) {
		    m_refreshTime = ctrl.getDeltaSeconds();
			
			// The handler is given by method name here, so it must keep matching
			// handleControllerError.
			ctrl.setExceptionHandler(this, "handleControllerError");
		}
		
		// Charts are positioned with absolute bounds in reorderCharts.
		setLayout(null);
		setOpaque(false);
		
		// -- default setup
		m_xExtend = SINGLEROW;
		
		// The containers must exist before reorderCharts lays them out.
		buildChartContainers();
		reorderCharts();
		
		// -- header line with member short name
		updateHeaderLabel();
		
		// Registers the message consumer; dispose must be called to unregister it.
		getMsgConsumer();
	}

	/**
	 * release all resources in the container objects
	 */
	public void dispose()
	{
		if (m_msgConsumer != null) {
			// Must unregister exactly the five message types registered in getMsgConsumer, or the
			// broker keeps calling a disposed group.
			CentralMessageBroker.unregisterConsumer(SEND_TYPE+"ADD_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.unregisterConsumer(SEND_TYPE+"RENAME_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.unregisterConsumer(SEND_TYPE+"REMOVE_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.unregisterConsumer(SEND_TYPE+"CHANGE_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.unregisterConsumer(REFRESH_MSG_TYPE+m_system.getLogicName(),    m_msgConsumer);
			m_msgConsumer = null;
		}
		
		removeAll();
		
		if (m_chartList != null) {
			Iterator i = m_chartList.iterator();
			while(i.hasNext())
			{
				OverviewContainer conti = (OverviewContainer)i.next();
				conti.dispose();
			}
			m_chartList = null;
		}
		
		m_manager = null;
		// getPreferredSize checks m_system for null, but most other methods do not, so the group
		// cannot be used again after dispose.
		m_system = null;
		m_xExtend = SINGLEROW;
	}
	
	/**
	 * This method is called if an error occurs in the controller
	 * @param thr
	 */
	public void handleControllerError(Throwable thr)
	{
		// Only the first controller error is handled; the flag is never cleared in this class.
		if (!m_errorMode)
		{
			m_errorMode = true;
			
			// -- we have to disable the controller
			OverviewContainer.getController(m_system.getSessionPool()).stopRequests();
						
			// -- now we disable the current charts
			Iterator i = getChartList().iterator();
			while(i.hasNext())
				((OverviewContainer)i.next()).setValid(false);

			// The owner frame reports the error; tracing follows independently of that.
			m_owner.handleExceptionPublic(thr);
			TraceRouter.println(TraceRouter.HEALTH,
							     TraceRouter.ERROR,
							     "Controller error for OverviewContainerGroup");
			TraceRouter.printStackTrace(512,
				    					 thr);
		}
		// else ignore the error even we have already an error.
	}
	

	/**
	 * Set the horizontal amount of the graphs per row
	 * @param x number of graphs horizontal possible. Value must be greater than zero
	 *          or SINGLEROW (-1), which places all graphs in one row.
	 */
	public void setHorizontalDimension(int x)
	{
		// Valid values are 1 or more, or SINGLEROW.
		if (x < 1 && x != SINGLEROW)
			throw new IllegalArgumentException("The parameter must be greater than zero or SINGLEROW");
		
		m_xExtend = x;
		reorderCharts();
	}
	
	protected void setRefreshTime(int secs)
	{
        // The refresh time is limited to 1 to 6000 seconds; other values throw before any chart is
        // changed.
        if (secs < 1 || secs > 6000)
            throw new IllegalArgumentException("Refresh time bus be between 1 and 6000 seconds");
        
		m_refreshTime = secs;		
		Iterator i = getChartList().iterator();
		while(i.hasNext())
		{
			((OverviewContainer)i.next()).setRefreshTime(secs);
		}
	}

	/**
	 * gets the preferred dimension of this panel
	 */
	public Dimension getPreferredSize()
	{
		Dimension ret = null;
		
		if (getChartList().size() > 0) {
			// -- so here we know all necessary things to get the real dimension
			//    for the container, containing all graphs.
			int xMax = m_xExtend;
			int yMax = 0;
			int labelAdd = 0;
			
			if (xMax == SINGLEROW) {
				xMax = getChartList().size();
				yMax = 1;
			} else {
				// Number of rows rounded up, for example 5 charts with 2 per row give 3 rows.
				yMax = (int)Math.ceil((double)getChartList().size()/(double)m_xExtend);
			}
			
			// -- Checks if we are in the sysplex mode
			if (m_system != null && (m_system.isSysplex() || m_system.isMultiNode())) {
				labelAdd = getHeaderLabel().getPreferredSize().height + 5;
			}
			
			// For example 2 columns and 3 rows give 2*170+3*15 = 385 wide and 3*150+4*15 = 510
			// high, plus the header height in sysplex or multi node mode.
			ret = new Dimension(xMax*CHART_WIDTH+(xMax+1)*CHART_GAP,
						        yMax*CHART_HEIGHT+(yMax+1)*CHART_GAP+labelAdd);
		} else {
			ret = super.getPreferredSize();
		}
		
		return ret;
	}
		
	/**
	 * recreates the list of the charts corresponding to order in Data Views
	 * creation view panel and their visualization.
	 */
	protected void reorderCharts()
	{
		// --- first we have for the new order the list in the related list
		int   xMax = m_xExtend;
		int   yStart = 0, y = 0, x = 0;
		
		// Every call rebuilds the panel content from the chart list, so components removed or
		// replaced earlier do not stay visible.
		removeAll();
		// With the null layout the charts are placed by setBounds below; the BorderLayout of the
		// empty case is undone here.
		setLayout(null);
		
		// Only with two or more charts is the list re-sorted into the manager's configuration
		// order; charts whose configuration the manager no longer knows are dropped, and overview
		// configurations without a chart get a new container.
		if (getChartList().size() > 1)
		{
			ArrayList sortList = new ArrayList();
			
			// -- go through the data view configurations
			String confNames[] = getManager().getConfigurationNames();
			for (int i=0; i<confNames.length; i++)
			{
				DataViewConfiguration conf = getManager().getConfiguration(confNames[i]);
				
				boolean found = false;
				
				// -- Is the container still exists, 
				Iterator j  = getChartList().iterator();
				while(j.hasNext())
				{
					OverviewContainer oc = (OverviewContainer)j.next();
					if (oc.getDataViewConfiguration().getName().equals(confNames[i])) {
						sortList.add(oc);
						// Removing from the list being iterated is only allowed because of the
						// break right after; continuing the loop would fail with a
						// ConcurrentModificationException.
						getChartList().remove(oc);
						found = true;
						break;
					}
				}
				
				if (!found) {
					if (SystemHealth.isSystemOverviewConfig(conf, m_database)) {
						// -- don't found the overview container. Perhaps it is a new container
						//    We have to create them as a container instance
						OverviewContainer conti = new OverviewContainer(m_system, conf, m_refreshTime);
						sortList.add(conti);
					}
				}
			}
			// The contents are replaced in place, so the same list object stays in m_chartList.
			getChartList().clear();
			getChartList().addAll(sortList);
		}
		
		// no more than the container.size()
		if (xMax == SINGLEROW) {
			xMax = getChartList().size();
		}
		
		// -- Sysplex mode support
		if (m_system.isSysplex() || m_system.isMultiNode()) {
			// Reserves the header height plus 5 pixels above the first chart row.
			yStart =  getHeaderLabel().getPreferredSize().height + 5;
			// Without charts the empty panel takes the top instead.
			if (!getChartList().isEmpty())
				add(getHeaderLabel());
			getHeaderLabel().setBounds(0, 0, getPreferredSize().width, (yStart-1));
		}
		
		Iterator i  = getChartList().iterator();
		while (i.hasNext())
		{
			OverviewContainer oc = (OverviewContainer)i.next();
			add(oc);
			// Each chart has a gap on its left and top, for example column 1, row 0 starts at x =
			// 170+15+15 = 200 and y = yStart+15.
			oc.setBounds(x*CHART_WIDTH+x*CHART_GAP+CHART_GAP, 
						 yStart+y*CHART_HEIGHT+y*CHART_GAP+CHART_GAP, 
						 CHART_WIDTH, 
						 CHART_HEIGHT);
			oc.setVisible(true);
			x ++;
			if (x >= xMax) {
				y++;
				x = 0;
			}
		}
		
		// -- when there is no an element in the container list, we have to show the empty
		//    container.
		if (getChartList().isEmpty()) {
			setLayout(new BorderLayout());
			add(m_emptyPanel, BorderLayout.NORTH);
			m_emptyPanel.setVisible(true);
		}
		
		revalidate();
		repaint();
	}
	
	/**
	 * Creates a new DataViewConfigurationManager object from the configuration file.
	 */
	protected void recreateManager()
	{
		Element element = null;
		try {
			Document doc = null;
			
			try {
				// The current file name is tried first; any failure is only traced and the old
				// file name is loaded instead.
				doc = XMLHandler.loadDOM(SystemHealthUtilities.convertConfigurationFileName(m_system.getLogicName(), m_system.isZOS()));
			} catch (Throwable th) {
				TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.DETAILED, th);			
			}
			
			// if the configuration does not exist we try to load the old type as a backup
			if (doc == null)
				doc = XMLHandler.loadDOM(SystemHealthUtilities.convertOldConfigurationFileName(m_system.getLogicName(), m_system.isZOS()));

			if (doc != null) {
				element = doc.getDocumentElement();
				
				// The root must be DMTools with exactly one DataViewConfiguration; any violation
				// ends in the catch below and an empty configuration.
				if (!element.getTagName().equalsIgnoreCase("DMTools"))
					throw new IllegalStateException("There was no DMTools in the file.");
	
				NodeList nl = XMLHandler.getElementsByTagName(element, "DataViewConfiguration");
				if (nl.getLength() != 1)
					throw new IllegalStateException("There was no DataViewConfiguration in the file.");
				
				element = (Element)nl.item(0);				
			}
			else {
				if (TraceRouter.isTraceActive(TraceRouter.HEALTH, TraceRouter.DETAILED)) {
					TraceRouter.println(TraceRouter.HEALTH,
										TraceRouter.DETAILED,
										"OverviewContainerGroup.recreateManager: Unable to load " +
										"XMl document "+
										SystemHealthUtilities.convertOldConfigurationFileName(m_system.getLogicName(), m_system.isZOS()));
				}
			}
		} catch (Throwable e) {
			element = createEmptyElement();
		}
		
		// Reached when neither file could be loaded, so the manager is never built from a null
		// element.
		if (element == null) 
			element = createEmptyElement();
		
		// Always replaces the manager, so later lookups see the configurations as stored in the
		// file.
		m_manager = new DataViewConfigurationManager(element);
	}
	
	/**
	 * gets the DataViewConfigurationManager
	 */
	protected DataViewConfigurationManager getManager()
	{
		if (m_manager == null) {
			recreateManager();
		}
		return m_manager;
	}
	
	/**
	 * Updates the header label with information for the system
	 */
	protected void updateHeaderLabel()
	{
		if (m_system.isSysplex() || m_system.isMultiNode()) {

			String monitored = OverviewContainer.getController(m_system.getSessionPool()).getMonitoredObject();
			
			// -- if no monitored object is set, PART0 or the member name is used
			if (monitored == null) {
				if (m_system.isUWO()) {
					monitored = "PART0";
				} else {
					monitored = m_system.getMemberName();
				}
			}
			
			getHeaderLabel().setText(monitored);
			getHeaderLabel().setToolTipText(getHeaderLabel().getText());
		}
	}

	/**
	 * returns the header label
	 * @return
	 */
	protected JLabel getHeaderLabel()
	{
		if (m_headerLabel == null) {
			m_headerLabel = new JLabel();

			m_headerLabel.setName("Header Label");
			
			m_headerLabel.setText("");
			m_headerLabel.setForeground(Color.WHITE);
			m_headerLabel.setBackground(new Color(91,132,202));
			m_headerLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			 
			m_headerLabel.setOpaque(true);
			m_headerLabel.setVisible(true);
			
			// The popup listener is only attached if the label is first created in sysplex or
			// multi node mode.
			if (m_system.isSysplex() || m_system.isMultiNode()) {
				m_headerLabel.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent evt)
					{
						// Only a right button click opens the member selection.
						if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
							showPopup((JComponent)evt.getSource(), evt.getX(), evt.getY());
						}
					}
				});
			}
		}
		
		return m_headerLabel;
	}
	
	/**
	 * Shows the member selection popup menu
	 * @param base
	 * @param x
	 * @param y
	 */	
	protected void showPopup(JComponent base, int x, int y)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenu      menu = new JMenu();
		String     current;
		
		// -- get the current Monitored object. If Null, it is the own system 
		current = OverviewContainer.getController(m_system.getSessionPool()).getMonitoredObject();
		if (current == null) {
			if (m_system.isUWO()) {
				current = "PART0";
			} else {
				current = m_system.getMemberName();
			}
		}
		
		popup.setName("Member selection popup");
		
		menu.setName("System Selection submenu");
		menu.setText(resNLSB1.getString("GRAPH_SHOWDATA"));
		try
		{
			Iterator i = OverviewContainer.getMemberList(m_system.getSessionPool());

			while(i.hasNext())
			{
				String member = (String)i.next();
				
				JMenuItem memberItem = new JMenuItem();
				memberItem.setName("Member selection for "+member);
				memberItem.setActionCommand(member);
				memberItem.setText(member);
				
				memberItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						String curr = OverviewContainer.getController(m_system.getSessionPool()).getMonitoredObject();					
						String memb = evt.getActionCommand();
						
						// The monitored object is only changed and the header updated when another
						// member is chosen.
						if (curr == null || !curr.equals(memb)) {
							OverviewContainer.getController(m_system.getSessionPool()).setMonitoredObject(memb);
							updateHeaderLabel();
						}
					}
				});
				
				// The currently monitored member is shown but cannot be selected.
				if (current.equals(member)) {
					memberItem.setEnabled(false);
				}
				menu.add(memberItem);
			}
			
		popup.add(menu);
		} catch (Throwable e) {}

		popup.show(base, x, y);
	}
	
	/**
	 * gets the configuration names for the current Subsystem and the registered database
	 * @return
	 */
	protected String[] getConfigurationNames()
	{
		// -- initialize with the overview System Health Configuration
		ArrayList sysOvwLinks = new ArrayList();
		String[]  confNames = getManager().getConfigurationNames();
		String[]  ret = null;
		
		// -- cut the not system overview links
		for (int i=0; i<confNames.length; i++) {
			DataViewConfiguration conf = getManager().getConfiguration(confNames[i]);
			if (SystemHealth.isSystemOverviewConfig(conf, m_database))
				sysOvwLinks.add(conf.getName());
		}

		// The returned names keep the order of the manager.
		ret = new String[sysOvwLinks.size()];
		for (int i=0; i<ret.length; i++)
			ret[i] = (String)sysOvwLinks.get(i);
		
		return ret;
	}
	
	private void buildChartContainers()
	{
		// -- initialize with the overview System Health Configuration
		String[]  confNames = getConfigurationNames();
				
		// -- not clear the header label
		removeAll();
		// The header label is added here only for sysplex or multi node systems.
		if (m_system.isSysplex() || m_system.isMultiNode()) {
			add(getHeaderLabel());
		}
		
		// Stop all timers and release the resources
		Iterator i = getChartList().iterator();
		while(i.hasNext())
			((OverviewContainer)i.next()).dispose();
		getChartList().clear();	
		
		for (int j=0; j<confNames.length; j++)
		{
			DataViewConfiguration conf = getManager().getConfiguration(confNames[j]);
			if (SystemHealth.isSystemOverviewConfig(conf, m_database)) {
				OverviewContainer conti = new OverviewContainer(m_system, conf, m_refreshTime);
				getChartList().add(conti);
			}
		}
	}
	
	/**
	 * creates the message consumer for changes of the configuration of the system overview
	 * @return
	 */
	private MessageConsumer getMsgConsumer()
	{
		// The consumer is created and registered only once per group.
		if (m_msgConsumer == null) {
			m_msgConsumer = new DVChangeConsumer();
			CentralMessageBroker.registerConsumer(SEND_TYPE+"ADD_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.registerConsumer(SEND_TYPE+"RENAME_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.registerConsumer(SEND_TYPE+"REMOVE_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.registerConsumer(SEND_TYPE+"CHANGE_"+m_system.getLogicName(), m_msgConsumer);
			CentralMessageBroker.registerConsumer(REFRESH_MSG_TYPE+m_system.getLogicName(),    m_msgConsumer);			
		}
		return m_msgConsumer;
	}
	
	/**
	 * returns the list of the charts
	 */
	protected ArrayList getChartList()
	{
		if (m_chartList == null) {
			m_chartList = new ArrayList();
		}
		return m_chartList;
	}
	
	/**
	 * creates and empty XML document with XML Element and sub element for the
	 * empty Data View Configuration
	 * @return Element which can be used for the DataViewConfigurationManager
	 */
	private Element createEmptyElement()
	{
		Element 	    element = null;
		DocumentBuilderFactory factory;
		DocumentBuilder 	   builder;
		Document   			   doc;
		
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			
			doc = builder.newDocument();
			
			element = doc.createElement("DMTools");
			doc.appendChild(element);
			
			// The DataViewConfiguration child is returned, not the root, matching the element
			// recreateManager passes to the manager. On a ParserConfigurationException null is
			// returned.
			element = (Element)element.appendChild(doc.createElement("DataViewConfiguration"));
		}
		catch (ParserConfigurationException e) {/* would be a program error */}

		return element;
	}
}
