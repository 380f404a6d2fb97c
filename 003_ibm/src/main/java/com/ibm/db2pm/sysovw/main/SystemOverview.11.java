package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.api.DB2PM_Server;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.IExceptionHandler;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.dom.DOMTools;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

public class SystemOverview extends PMFrame implements CONST_SYSOVW {
	// measures the time spent in the startup steps
	private final PerformancePrinter performancePrinter = new PerformancePrinter(4096, this.getClass());
	
	/**
	 * Static, so every SystemOverview instance shares this server reference.
	 */
	private static transient DB2PM_Server c_db2pmSrv = null;
	private Root m_rootXml;
	private Document m_subsystemPage;
	private String m_dataPath;
	private String m_exportPath = null;
	private String m_importPath = null;
	private String m_generalLevel = null;
	private String m_userLevel = null;
	private transient DbSystem m_mySystems = null;
	private boolean m_initialized = false;
	private transient LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();
	private transient SysOvwMouseListener m_aMouseListener = new SysOvwMouseListener();
	private transient SysOvwKeyListener m_aKeyListener = new SysOvwKeyListener();
	private Vector<Subsystem> m_subsysVector = null;
	// system overview panels:
	private JPanel m_treePanel = null;
	protected JTable m_subsysStatusTable = null;
	private JSplitPane m_sysovwPanel = null;
	/**
	 * Integer.MAX_VALUE means no vertical divider location was stored or it could not be parsed;
	 * line 346 checks for this value.
	 */
	private int m_sysovwOldDividerLocation = Integer.MAX_VALUE;
	private transient SysOvwPanelCache m_panelCache = null;
	
	private String m_productID = null;

	// User Status Panel + Symbol
	private CounterValueTextField m_userIDField = null;
	private CounterValueTextField m_systemNameField = null;
	private CounterValueTextField m_traceField = null;
	private CounterValueTextField m_userStatusField = null;
	private JLabel m_userStatusLabel = null;

	private boolean isPMInstalled = false;

    /**--------------------------------------------------------------------------------------------------
     * Gets the tab pane.
     *
     * @return the tab pane
     *--------------------------------------------------------------------------------------------------*/
    protected GradientTabPane getTabPane(){
    	GradientTabPane ret = null;
    	// Returns null when no GradientTabPane exists and throws when there is more than one.
    	Component[] c = GUIUtilities.findSubComponents( this, GradientTabPane.class );
    	if( c.length == 1 ){
    		ret = (GradientTabPane)c[0];
    	}
    	else if(c.length > 1){
    		throw new IllegalArgumentException( "SystemOverview must not contain more than 1 GradientTabPane!");
    	}
    	return ret;
    }
    

	/**
	 * Created lazily, so callers never receive null.
	 */
	public Vector getSubsysVector() {
		if (m_subsysVector == null) {
			m_subsysVector = new Vector<>();
		}
		return m_subsysVector;
	}
	
	protected JSplitPane getSysOvwPanel() {
		if (m_sysovwPanel==null) {
			// The status panel is the bottom component; initialize hides it when no divider
			// location is restored.
			m_sysovwPanel=new JSplitPane(JSplitPane.VERTICAL_SPLIT, getCenterSplitPane(), getStatusPanel());
			m_sysovwPanel.setName("SysovwPanel");
			m_sysovwPanel.setContinuousLayout(true);
			m_sysovwPanel.setPreferredSize(new Dimension(800,600));			
		}
		return m_sysovwPanel;
	}
	
	
	
	private CounterValueTextField getSystemNameField(String elem) {

		if (m_systemNameField == null) {
			m_systemNameField = new CounterValueTextField();
			m_systemNameField.setName("systemNameField");
			m_systemNameField.setPreferredSize(new Dimension(100, 25));
			m_systemNameField.setSize(m_systemNameField.getPreferredSize());
			m_systemNameField.setMinimumSize(m_systemNameField
					.getPreferredSize());
			m_systemNameField.setOpaque(false);
			m_systemNameField.addKeyListener(m_aKeyListener);
		}

		// A null or empty name shows the UNKNOWN text.
		if (elem != null && elem.length() != 0) {
			m_systemNameField.setData(elem);
		} else {
			m_systemNameField.setData(NLS_SYSOVW.UNKNOWN);
		}
		return m_systemNameField;
	}

	private CounterValueTextField getTraceField(String elem) {

		if (m_traceField == null) {
			m_traceField = new CounterValueTextField();
			m_traceField.setName("TraceField");
			m_traceField.setPreferredSize(new Dimension(100, 25));
			m_traceField.setSize(m_traceField.getPreferredSize());
			m_traceField.setMinimumSize(m_traceField.getPreferredSize());
			m_traceField.setOpaque(false);
			m_traceField.addKeyListener(m_aKeyListener);
		}

		// A null or empty value shows the not-applicable text.
		if ((elem != null) && (elem.length() != 0)) {
			m_traceField.setData(elem);
		} else {
			m_traceField.setData(NLS_SYSOVW.NOTAPPLIC);
		}
		return m_traceField;
	}
	
	protected JPanel getTreePanel() {
		if (m_treePanel==null) {
			m_treePanel = new JPanel();
			m_treePanel.setName("TreePanel");
			m_treePanel.setLayout(new BorderLayout());
			
			JScrollPane pane = new JScrollPane();
			pane.setName("TreeScroller");
			pane.setViewportView(getSubsysTree());
			
			AccessibilityHelper.addFocusBorderFocusAdapter(pane);
			
			m_treePanel.add(pane, BorderLayout.CENTER);
		}
		return m_treePanel;
	}
	
	private CounterValueTextField getUserIDField(String elem) {
		if (m_userIDField == null) {
			m_userIDField = new CounterValueTextField();
			m_userIDField.setName("UserIDField");
			m_userIDField.setPreferredSize(new Dimension(100, 25));
			m_userIDField.setSize(m_userIDField.getPreferredSize());
			m_userIDField.setMinimumSize(m_userIDField.getPreferredSize());
			m_userIDField.setOpaque(false);
			m_userIDField.addKeyListener(m_aKeyListener);
		}

		// A null or empty ID shows a single space.
		if (elem != null && elem.length() != 0) {
			m_userIDField.setData(elem);
		} else {
			m_userIDField.setData(" ");
		}
		return m_userIDField;
	}

	private CounterValueTextField getUserStatusField(TableImageIcon elem) {

		if (m_userStatusField == null) {
			m_userStatusField = new CounterValueTextField();
			m_userStatusField.setName("userStatusField");
			m_userStatusField.setOpaque(true);
			m_userStatusField.setPreferredSize(new Dimension(100, 25));
			m_userStatusField.setSize(m_userStatusField.getPreferredSize());
			m_userStatusField.setMinimumSize(m_userStatusField
					.getPreferredSize());
			m_userStatusField.setOpaque(false);
			m_userStatusField.addKeyListener(m_aKeyListener);
		}

		// The description is compared case-insensitively with the LOGGED_ON text, and anything
		// else counts as logged off. A null icon or description shows UNKNOWN.
		if (elem != null && elem.getDescription() != null) {
			if (NLS_SYSOVW.LOGGED_ON.equalsIgnoreCase(elem.getDescription())) {
				m_userStatusField.setData(NLS_SYSOVW.LOGGED_ON);
			} else {
				m_userStatusField.setData(NLS_SYSOVW.LOGGED_OFF);
			}
		} else {
			m_userStatusField.setData(NLS_SYSOVW.UNKNOWN);
		}
		return m_userStatusField;
	}

	private JLabel getUserStatusLabel() {
		if (m_userStatusLabel == null) {
			m_userStatusLabel = new JLabel(NLS_SYSOVW.USER_STATUS);
		}
		return m_userStatusLabel;
	}

	protected void handleException(Throwable exception) {
		setWaitMousePointer(false);
		super.handleExceptionPublic(exception);
		// A failure before initialization completed disposes the frame. Once initialized, the
		// frame stays open after the error is reported.
		if (!m_initialized) {
			dispose();
		}

	}

	protected void initialize() {
		performancePrinter.setStartPoint("initialize");

		String windowTitle = null;
		
		// Init the tool
		m_productID = ClientProperties.getProductID();
		// This comparison runs before the try block, so a null product ID is not passed to
		// StartupExceptionHandler. Only "db2pm" sets isPMInstalled, and an unlisted ID leaves the
		// title null and sets no icon.
		if(m_productID.equalsIgnoreCase("db2pe")) {
			windowTitle = NLS_SYSOVW.DB2PE_TITLE;
			setIconImage("db2pe16.gif");
		} else if (m_productID.equalsIgnoreCase("db2pm")) {
			windowTitle = NLS_SYSOVW.DB2PM_TITLE;
			setIconImage("db2pm-icon16.gif");
			isPMInstalled = true;
		} else if (m_productID.equalsIgnoreCase("db2pewge")) {
			windowTitle = NLS_SYSOVW.DB2PE_TITLE;
			setIconImage("db2pe16.gif");
		} else if (m_productID.equalsIgnoreCase("db2pe_esp")) {
			windowTitle = NLS_SYSOVW.DB2PE_TITLE;
			setIconImage("db2pe16.gif");
		}

		setWaitMousePointer(true); // shows wait cursor

		// do initializeHelp in a separate thread
		Thread t = new Thread() {
			@Override
			public void run() {
				JavaHelp.initializeHelp();
			}
		};
		t.start();

		try {
			// copy the required files
			performancePrinter.setStartPoint("initialize_filecopy");
			SysOvwFilesManager sysOvwFilesManager = new SysOvwFilesManager(
					m_generalLevel, m_userLevel);
			sysOvwFilesManager.copyFiles();
			performancePrinter.setEndPoint("initialize_filecopy");

			TraceRouter.println(4096, 2, "Initialize System Overview");

			m_dataPath = System.getProperty("datapath");
			String db2pmPath = System.getProperty("db2pm.path");

			// XMLHandler must be configured before loadMetaInfo, which loads its pages through
			// XMLHandler.
			XMLHandler	.configure("f",
									USER_PATH + FILESEPARATOR + db2pmPath
									+ FILESEPARATOR + m_dataPath);

			// m_mySystems must exist before initMenu, which reads its "zos" element.
			m_mySystems = new DbSystem();
			m_mySystems.setExcptCtrl(getExceptCtrl());

			loadMetaInfo();
			// gui_sysovw (= frame), subsystems (= model) are loaded and stored

			setName("SystemOverview");
			// The frame does not close by itself; closing is left to the window listener added on
			// the next line.
			setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);

			addWindowListener(m_aLocalEventHandler);
			addKeyListener(getKeyListener());
			if (ClientProperties.isDemoMode()) {
				setTitle(NLS_SYSOVW.DEMOTITLE 	+ windowTitle);
			} else {
				setTitle(windowTitle);
			}
			setStatusLineVisible(true);
			// Set the initial size
			Rectangle r = new Rectangle(50, 50, 1024, 800);
			setDefaultBounds(r);

			
			HelpFrame.getInstance().setIcon(new ImageIcon(getClass().getResource("/help.gif")));

			addActionListener(m_aLocalEventHandler);
			performancePrinter.setStartPoint("initialize_addPanel");
			getContentPane().add(getSysOvwPanel());
			
			ToolTipManager.sharedInstance().setDismissDelay(20000);
			ToolTipManager.sharedInstance().registerComponent(getSubsysTree());
			performancePrinter.setEndPoint("initialize_addPanel");
			
			// delete old properties
			PersistenceHandler.deletePersistentObject(((SysOvwFrameKey)getFrameKey()).getFunction(), "HideStatusBarOnce" );
		
			Boolean showStatusTable = (Boolean)PersistenceHandler.getPersistentObject(((SysOvwFrameKey)getFrameKey()).getFunction(), "KeyVerticalBarBool");
			
			if (showStatusTable == null) {
				showStatusTable = Boolean.FALSE;
			}
			
			String vertLocation = (String)PersistenceHandler.getPersistentObject(((SysOvwFrameKey)getFrameKey()).getFunction(), "KeyVerticalBar");
			
			if ( vertLocation != null ) {
				// A malformed stored location is only traced. The field keeps Integer.MAX_VALUE,
				// so the status panel stays hidden.
				try {								
					m_sysovwOldDividerLocation = Integer.parseInt(vertLocation);
				} catch (RuntimeException e) {
					TraceRouter.printStackTrace(4096, 5, e);
				}			
			}
			// The stored divider location is applied only when the stored flag is true and a
			// location was parsed. Otherwise the bottom status panel is hidden, so a missing flag
			// or an unparsable location both start with the status table out of view.
			if (showStatusTable && m_sysovwOldDividerLocation != Integer.MAX_VALUE) {
				((JSplitPane) getSysOvwPanel()) .setDividerLocation(m_sysovwOldDividerLocation);
			} else {
				Component c = ((JSplitPane) getSysOvwPanel()).getBottomComponent();
				if (c != null) {
					c.setVisible(false);
				}
			}
			
			String horizLocation = (String)PersistenceHandler.getPersistentObject(((SysOvwFrameKey)getFrameKey()).getFunction(), "KeyHorizontalBar"); 
			if (horizLocation != null) {
				int horiz = Integer.valueOf(horizLocation);
				// Zero or negative stored values fall back to a quarter of the frame width; for
				// example, a width of 1024 gives 256.
				if (horiz <= 0) {
					horiz = getWidth() / 4;
				}

				getCenterSplitPane().setDividerLocation(horiz);
			} else {
				// With no stored horizontal location, the same quarter-width default applies.
				getCenterSplitPane().setDividerLocation(getWidth() / 4);
			}

			m_importPath = (String) PersistenceHandler .getPersistentObject(((SysOvwFrameKey) getFrameKey()) .getFunction(), "KeyImportPath" );
			if (m_importPath == null) {
				// The default path ends with a file separator so that file names can be appended
				// directly.
				m_importPath = USER_PATH + FILESEPARATOR + db2pmPath
						+ FILESEPARATOR;
			}

			m_exportPath = (String) PersistenceHandler .getPersistentObject(((SysOvwFrameKey) getFrameKey()) .getFunction(), "KeyExportPath" );
			if (m_exportPath == null) {
				m_exportPath = USER_PATH + FILESEPARATOR + db2pmPath
						+ FILESEPARATOR;
			}

			initMenu();

			restoreTreeSettings();

			// c_db2pmSrv is static and must already be set before initialize runs. If it is null,
			// the resulting exception goes to the startup handler.
			c_db2pmSrv.setSystemOverview(this);

			// display the status bar for the selected node
			refreshStatus();			
			
			// let the node that was selected the last time being displayed in the table
			TreePath tp = getSubsysTree().getSelectionPath();
			if( tp != null ){
				Sysovw_TreeElement elem = (Sysovw_TreeElement)tp.getLastPathComponent();
				updateDetailPanel( elem );
			}
			
			checkMultiplatformOptionsAvailability();
			
			// show 'Getting Started' panel if no db systems available
			if (Subsystem.getSubsystemList().size() == 0) {
				getContentPane().remove(getSysOvwPanel());
				getContentPane().add(getGettingStartedPanel());
			}

			// display the status bar for the ongoing data collection
			CollectDataStatusPane.getInstance().setSystemOverview( this );

			GarbageCollectionTriggerThread.startGCThread();

			performancePrinter.setStartPoint("initialize_panelcache");
			// restore the normal cursor once the first cache update has finished
			m_panelCache.addSysOvwPanelCacheListener( new SysOvwPanelCacheListener() {
				public void cacheUpdateStarted(
						SysOvwPanelCache cache,
						boolean prefetching,
						boolean removing,
						boolean synchronously) { 
				}
				public void cacheUpdateFinished(
						SysOvwPanelCache cache,
						boolean prefetching,
						boolean removing,
						boolean synchronously) {
					setWaitMousePointer( false );
					// The listener removes itself after the first update, so later cache updates
					// leave the cursor alone.
					m_panelCache.removeSysOvwPanelCacheListener( this );
				}				
			});
			m_panelCache.triggerCacheUpdate(10);
			performancePrinter.setEndPoint("initialize_panelcache");
			
			// Add help listeners after initialization of menu and tab pane is finished
			new SysOvwHelpManager( this ); // provides context sensitive help for the product
			
			// start the server state check
			CheckServerStateThread.getInstance().start();
			
			// Define the same action to be performed for key binding (Shift+F9) and menu mouse click
			Action popupMenuAction = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (e.getSource() instanceof JTree) {
						openPopupMenu((JTree)e.getSource(), null);
					} else if (e.getSource() instanceof JTable) {
						openPopupMenu((JTable)e.getSource(), null);
					}
				}
			};

			// Invoke the popup menu by pressing 'Shift+F9'
			getSubsysTree().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_DOWN_MASK), "popupMenu");
			// Shift+F9 on both the tree and the table shares one action, which picks the popup
			// target from the event source. m_subsysStatusTable must be non-null by this point.
			m_subsysStatusTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_DOWN_MASK), "popupMenu");
			getSubsysTree().getActionMap().put("popupMenu", popupMenuAction); // Makes the component behavior for the key binding
			m_subsysStatusTable.getActionMap().put("popupMenu", popupMenuAction);

			// Set last so that any failure earlier in startup leaves the flag false, and
			// handleException then disposes the frame.
			m_initialized = true;
			performancePrinter.setEndPoint("initialize");

		} catch (Throwable e) {
			// The wait cursor set at the start must be reset here, because the cache listener that
			// normally resets it may never run.
			setWaitMousePointer(false);
			IExceptionHandler ieh = new StartupExceptionHandler();
			ieh.handleException(e);
		}
	}

	private void initMenu() {
		performancePrinter.setStartPoint("initMenu");
		
		// Create menu bar
		ListIterator pageElements = null;
		com.ibm.db2pm.services.model.xml.tree.Element aElement = null;

		// The root itself may be the MenuBar element. Its name is compared with the lower-cased
		// tag, using Locale.ENGLISH so the result does not depend on the default locale.
		if (m_rootXml.getName().equals("MenuBar".toLowerCase(Locale.ENGLISH))) {
			aElement = m_rootXml;
		}

		pageElements = m_rootXml.getElementsByTagName("MenuBar");
		// If the root is not the menu bar, the first MenuBar element found below it is used.
		if ((aElement != null) || (pageElements.hasNext())) {
			if (aElement == null) {
				aElement = (com.ibm.db2pm.services.model.xml.tree.Element) pageElements
						.next();
			}
			Vector<String> vect = new Vector<String>();
			vect.add("100");
			// "50" is added only when z/OS is allowed and the zos element has more than two
			// sub-nodes.
			if((ClientProperties.isZosAllowed())
					&& DOMTools.getNumberOfSubNodes(m_mySystems.getXmlElement("zos")) > 2){
				vect.add("50");
			}
			
			setMenuBarVisible(buildMenu(aElement, vect));

		}
		
		((XMLMenuBar)getJMenuBar()).addMenuListener(m_aLocalEventHandler);		

		((XMLMenuBar)getJMenuBar()).addMouseListener(m_aMouseListener);
		
		((XMLMenuBar)getJMenuBar()).setNextFocusableComponent(getSubsysTree());
		
		// the exception activation menu items start disabled
		((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("exception.activationZOS", false);
		((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("exception.activationUWO", false);
		
		performancePrinter.setEndPoint("initMenu");
	}

	
    private void loadMetaInfo() throws IOException {
        try{
        	performancePrinter.setStartPoint("loadMetaInfo");

            m_rootXml = XMLHandler.load("gui_sysovw");    // read the system overview page
            
            // in demo mode the demo subsystems are read
            if(ClientProperties.isDemoMode()){
				m_subsystemPage = XMLHandler.loadDOM("subsystems_demo");
            } else {
				m_subsystemPage = XMLHandler.loadDOM("subsystems");    // read the subsystems
				
				// look if the 'All DB2 Systems' nodes are in the subsystems
				if(m_subsystemPage.getElementsByTagName("allsystems").getLength() <= 0){
					TraceRouter.println(4096, 4, "'All DB2 Systems' node is missing. Migration of the db2systems xmlfile must be done.");
					saveIncompleteXMLTree();
				}
            }

             
            performancePrinter.setEndPoint("loadMetaInfo");

        } catch(Throwable th){ 
			TraceRouter.printStackTrace(4096, 4, th);			

            // Every failure is rethrown as an IOException that carries only the original class
            // name and message; the full stack trace is written to the trace only.
            throw new IOException( new StringBuilder(th.getClass().getName()).append(' ').append(th.getLocalizedMessage()).toString());
        }
    }	

}
