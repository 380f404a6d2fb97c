package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.framework.application.BaseDetailsWindow;
import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.misc.PMRecovery;
import com.ibm.db2pm.services.swing.status.StatusLine;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The new implementation of this class offers the possibility to save the location and the size.
 * To control this the return value of the method getUniqueIdentifier is used. The location and
 * and the size is saved as a Rectangle object in the persistence mechanism of DB2PM.
 */
public class PMFrame extends JFrame implements CONST {

	/**
	 * Registry of every frame built through initializeFrame. It is created on first use by
	 * getFrame or getAllFrames, and entries are removed in dispose. The static synchronized
	 * methods lock the class.
	 */
	protected static ArrayList listOfAllWindows = null;
	
	private ArrayList directChildren = null;
	private PMFrame parentWindow = null;

	private FrameKey uniqueIdentifier = null;
	
	private Rectangle persistentBounds = null;
	
	/**
	 * AWTEventMulticaster chain; it is null while no listener is registered.
	 */
	private ActionListener actionListenerList = null;

	protected EventHandler eventHandler = null;

	private StatusLine statusLine = null;
	private JPanel contentPanel = null;
	private JPanel toolBarPanel = null;

	private ImageIcon icon = null;

	private static ResourceBundle resNLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");
	private static ResourceBundle resNLSBMsg = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
	private HashMap subsysInfo = null;

	private static final String PMSERVER_OS = "PMSERVER_OS";
	private static final String UWO = "UWO";

	/*
	 * Splash Screen Images
	 */
	private ImageIcon db2pm_splashScreen = new ImageIcon(this.getClass().getResource("/db2pm_splash_screen.gif"));
	private ImageIcon db2pe_splashScreen = new ImageIcon(this.getClass().getResource("/db2pe_splash_screen.gif"));

	private String productID = null;

	private int toolBarX = 0, toolBarY = 0;

	private boolean boundsLoaded = false;

	private static boolean locked = false;

	/**
	 * Default Constructor
	 */
	public PMFrame() {
		super();
	}

	/**
	 * PMFrame Constructor The parent of this PMFrame is null. This constructor should only be used for the main window of the application.
	 * Overall the title of this PMFrame is null.
	 * 
	 * @param uniqueIdentifier
	 *            The FrameKey which will be used as unique key for the persistency. This
	 *            parameter can't be null!
	 */
	public PMFrame(FrameKey uniqueIdentifier) {
		super();
		this.initializeFrame(null, uniqueIdentifier, null);
	}

	/**
	 * PMFrame Constructor This constructor should be used for dependent windows. Rather than the other one this constructor sets the
	 * parent window. Overall the title of this dependent window is set to null.
	 * 
	 * @param parentWindow
	 *            A PMFrame window. If this parameter is null, you should use the other constructor.
	 * @param uniqueIdentifier
	 *            The FrameKey which will be used as unique key for the persistency. This
	 *            parameter can't be null!
	 */
	public PMFrame(PMFrame parentWindow, FrameKey uniqueIdentifier) {
		super();
		this.initializeFrame(parentWindow, uniqueIdentifier, null);
	}

	/**
	 * PMFrame Constructor This constructor should be used for dependent windows. Rather than the other one this constructor sets the
	 * parent window. It is used to set the title.
	 * 
	 * @param parentWindow
	 *            A PMFrame window. If this parameter is null, you should use the other constructor.
	 * @param uniqueIdentifier
	 *            The FrameKey which will be used as unique key for the persistency. This
	 *            parameter can't be null!
	 * @param title
	 *            The title of this PMFrame.
	 */
	public PMFrame(PMFrame parentWindow, FrameKey uniqueIdentifier, String title) {
		super();
		this.initializeFrame(parentWindow, uniqueIdentifier, title);
	}

	/**
	 * In this base class no action performed could happen.
	 *  
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Adds the specified action listener to receive action events from this PMFrame window.
	 * 
	 * @param listener
	 *            The listener which should be added!
	 */
	public void addActionListener(ActionListener listener) {
		actionListenerList = AWTEventMulticaster.add(actionListenerList, listener);
	}

	/**
	 * Adds all childs of this PMFrame to the given ArrayList.
	 * 
	 * @param list
	 *            ArrayList which should contain all childs.
	 */
	protected void addChildrenToArrayList(ArrayList list) {
		// Adds all direct children first, then each child's own descendants after them. Entries
		// that are not PMFrames are skipped.
		if (directChildren != null && directChildren.size() > 0) {
			list.addAll(directChildren);
			Object o = null;
			for (Iterator i = directChildren.iterator(); i.hasNext();) {
				try {
					o = i.next();
					PMFrame frame = (PMFrame) o;
					frame.addChildrenToArrayList(list);
				} catch (Exception e) {
					//No need for output. Normaly no action is needed.
				}
			}
		}
	}

	/**
	 * This method realize the easy add of a component to the toolbar panel of the PMFrame.
	 * 
	 * @param component
	 *            The component which should be added.
	 */
	public void addToToolBarPanel(JComponent component) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		// gridy is the current number of components, so each added component gets its own row
		// below the previous ones. For example, the third component added goes to row 2.
		gridBagConstraints.gridy = getToolBarPanel().getComponentCount();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);

		getToolBarPanel().add(component, gridBagConstraints);

		component.setVisible(true);
		getToolBarPanel().validate();
		this.doLayout();

		// Any component with a public addActionListener(ActionListener) method is wired to this
		// frame's event handler through reflection. Components without such a method are still
		// added; the lookup failure is ignored.
		try {
			Method method = component.getClass().getMethod("addActionListener", new Class[] { Class.forName("java.awt.event.ActionListener") });
			method.invoke(component, new Object[] { getEventHandler() });
		} catch (Exception e) {
			//No need for output. Normaly no action is needed.
		}
	}

	/**
	 * Builds a menu from the Element using a XMLMenuBar and registers the menu as Menubar for this window.
	 * 
	 * @param menuElement
	 *            The document of this Element is the parsed XML menu document.
	 * @return True if the menu button could be build. Otherwise false.
	 */
	public boolean buildMenu(Element menuElement) {
		try {
			Vector neededMappings = new Vector();

			productID = System.getProperty("db2pm.product.id");

			if (productID != null) {
				neededMappings.add(productID);
			}

			XMLMenuBar menu = new XMLMenuBar(menuElement, neededMappings);
			menu.setBorderPainted(false);
			menu.setMargin(new java.awt.Insets(0, 0, 0, 0));
			menu.addMenuListener(this.getEventHandler());
			menu.addMouseEvent(getEventHandler());
			menu.addActionListener(getEventHandler());
			setJMenuBar(menu);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a menu from the Element using a XMLMenuBar and registers the menu as Menubar for this window.
	 * 
	 * @param menuElement
	 *            The document of this Element is the parsed XML menu document.
	 * @param neededMappings
	 *            Contains a list of possible mappings which should be used for this menu. If this Vector contains the String "ZOS" the
	 *            mapping for menu elements must contain also mappings to "ZOS". Is this deactivated they are hidden.
	 * @return True if the menu button could be build. Otherwise false.
	 */
	public boolean buildMenu(Element menuElement, Vector neededMappings) {
		try {
			productID = System.getProperty("db2pm.product.id");

			if (productID != null) {
				// The product ID is appended to the caller's Vector, so the passed Vector is
				// changed and grows by one entry on each call.
				neededMappings.add(productID);
			}

			XMLMenuBar menu = new XMLMenuBar(menuElement, neededMappings);
			menu.setBorderPainted(false);
			menu.setMargin(new java.awt.Insets(0, 0, 0, 0));
			menu.addMenuListener(this.getEventHandler());
			menu.addMouseEvent(getEventHandler());
			menu.addActionListener(getEventHandler());
			setJMenuBar(menu);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The XMLMenuBar of the window is build by parsing the String argument using an instance of the ParseHandler and parses the String.
	 * The tree of the parsed document is used as base for the build of the menu.
	 * 
	 * @param xmlString
	 *            A valid XML Document which contains a menu XML element.
	 * @return True if the menu could be build. Otherwise false.
	 */
	public boolean buildMenu(String xmlString) {
		try {
			// A null or empty string returns false without parsing. Otherwise the first child of
			// the parsed root is taken as the menu element.
			if (xmlString != null && xmlString.length() > 0) {
				StringReader reader = new StringReader(xmlString);
				ParserHandler parserHandler = new ParserHandler();
				Element domTree = (parserHandler.parseStream(reader));
				return this.buildMenu((Element) domTree.getChildAt(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a toolbar from the Element using a XMLToolBar and adds this toolbar to the toolbar panel of this window.
	 * 
	 * @param toolBarElement
	 *            The document of this Element is the parsed XML toolbar document.
	 * @return True if the toolbar button could be build. Otherwise false.
	 */
	public boolean buildToolBar(Element toolBarElement) {
		try {
			Vector neededMappings = new Vector();

			productID = System.getProperty("db2pm.product.id");

			if (productID != null) {
				neededMappings.add(productID);
			}

			XMLToolBar toolBar = new XMLToolBar(toolBarElement);
			toolBar.onlyImage();
			addToToolBarPanel(toolBar);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a toolbar from the Element using a XMLToolBar and adds this toolbar to the toolbar panel of this window.
	 * 
	 * @param toolBarElement
	 *            The document of this Element is the parsed XML menu document.
	 * @param neededMappings
	 *            Contains a list of possible mappings which should be used for this toolbar. If this Vector contains the String "ZOS" the
	 *            mapping for toolbar elements must contain also mappings to "ZOS". Is this deactivated they are hidden.
	 * @return True if the toolbar button could be build. Otherwise false.
	 */
	public boolean buildToolBar(Element toolBarElement, Vector neededMappings) {
		try {
			productID = System.getProperty("db2pm.product.id");

			// As in buildMenu, the caller's Vector receives the product ID.
			if (productID != null) {
				neededMappings.add(productID);
			}

			XMLToolBar toolBar = new XMLToolBar(toolBarElement, neededMappings);
			toolBar.onlyImage();
			addToToolBarPanel(toolBar);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The XMLToolBar of the window is build by parsing the String argument using an instance of the ParseHandler and parses the String. The
	 * tree of the parsed document is used as base for the build of the toolbar.
	 * 
	 * @param xmlString
	 *            A valid XML Document which contains a toolbar XML element.
	 * @return True if the toolbar could be build. Otherwise false.
	 */
	public boolean buildToolBar(String xmlString) {
		// A null or empty string returns false without parsing. Otherwise the first child of the
		// parsed root is taken as the toolbar element.
		if (xmlString != null && xmlString.length() > 0) {
			try {
				StringReader reader = new StringReader(xmlString);
				ParserHandler parserHandler = new ParserHandler();
				Element domTree = (parserHandler.parseStream(reader));
				return this.buildToolBar((Element) domTree.getChildAt(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Closes this PMFrame and all children. The size of this PMFrame will be saved and it is closed.
	 */
	public void dispose() {
		this.dispose(true);
	}

	/**
	 * Closes this PMFrame and all children if the parameter is set true. The size of this PMFrame will be saved and it is closed.
	 * 
	 * @param disposeChildren
	 *            If this parameter is true all PMFrames will be disposed. If this parameter is false only the parent comnection will be set
	 *            to null.
	 */
	public void dispose(boolean disposeChildren) {
		//Save size
		persistentBounds = getBounds();

		//Follows remove and dispose of components.
		super.dispose();

		//Dispose all children.
		if (directChildren != null) {
			Iterator i = directChildren.iterator();
			PMFrame child = null;
			while (i.hasNext()) {
				try {
					// The child's parent link is cleared before child.dispose() runs. Because of
					// this, the child skips removing itself from this frame's directChildren,
					// which is still being iterated here; otherwise that removal would throw
					// ConcurrentModificationException. With disposeChildren false the children
					// stay open with no parent, and from then on each is its own root.
					child = (PMFrame) i.next();
					child.parentWindow = null;
					if (disposeChildren) {
						child.dispose();
					}
				} catch (Exception e) {
					//May be an unwanted class cast Exception.
				}
			}
			directChildren.clear();
		}

		//Remove this window from the parent windows children list.
		if (parentWindow != null) {
			// Locks the parent while this frame is removed from its child list. Only the first
			// entry identical to this frame is removed.
			synchronized (parentWindow) {
				Iterator i = parentWindow.directChildren.iterator();
				Object o = null;
				while (i.hasNext()) {
					try {
						o = i.next();
						if (o == this) {
							i.remove();
							break;
						}
					} catch (Exception e) {
						//May be an unwanted ClassCast.
					}
				}
			}
		}

		//Remove window from listOfAllWindows.
		removeFromFrameList(this);

		//Save size
		PersistenceHandler.setPersistentObject("Framework", "PMFrame/Bounds/" + uniqueIdentifier.getPersistencyKey(), persistentBounds);

		//Remove all toolbars from the window
		Object o = null;
		// getToolBarContent returns a copy of the panel's components, so removing each one from
		// the panel inside this loop is allowed.
		for (Iterator i = getToolBarContent(); i.hasNext();) {
			o = i.next();
			removeFromToolBarPanel((JComponent) o);
		}

		//Remove all related Listeners.
		try {
			// The listeners are removed only when the menu bar is an XMLMenuBar. Any other menu
			// bar type throws a ClassCastException, which is ignored here.
			if (getJMenuBar() != null) {
				((XMLMenuBar) getJMenuBar()).removeMenuListener(getEventHandler());
				((XMLMenuBar) getJMenuBar()).removeMouseEvent(getEventHandler());
				((XMLMenuBar) getJMenuBar()).removeActionListener(getEventHandler());
			}
		} catch (Exception e) {
			//Wrong cast or Unwanted class cast Exception.
		}

		// Removal works because getEventHandler still returns the same handler that was
		// registered. The fields are only nulled after this. Any later getter call creates new,
		// empty panels and a new handler.
		removeWindowListener(getEventHandler());

		directChildren = null;
		parentWindow = null;
		uniqueIdentifier = null;
		persistentBounds = null;
		statusLine = null;
		toolBarPanel = null;
		contentPanel = null;
		actionListenerList = null;
		eventHandler = null;
	}

	/**
	 * @return Returns an Iterator which contains all children of this PMFrame; Children of children are included too.
	 */
	public Iterator getAllChildren() {
		ArrayList list = new ArrayList();
		addChildrenToArrayList(list);
		return list.iterator();
	}

	/**
	 * @return Returns an Iterator which contains all PMFrames of this VM.
	 */
	public synchronized static Iterator getAllFrames() {
		if (listOfAllWindows == null) {
			listOfAllWindows = new ArrayList();
		}

		// Returns an iterator over a copy, so callers can dispose frames during the iteration,
		// which removes them from listOfAllWindows, without a ConcurrentModificationException.
		return ((ArrayList) listOfAllWindows.clone()).iterator();
	}

	/**
	 * The return value is an Iterator which contains all children of this PMWindow. This methods returns the same list as
	 * getDirectChildren().
	 * 
	 * @return An Iterator those contains all children of this PMWindow.
	 */
	public Iterator getChildren() {
		ArrayList children = getDirectChildren();
		// Same reason as getAllFrames: a child disposed during iteration removes itself from
		// directChildren, not from this copy.
		ArrayList clone = (ArrayList) children.clone();
		return clone.iterator();
	}

	/**
	 * Returns the content panel of this PMFrame. If this JPanel is null it is created.
	 * 
	 * @return The main panel of the PMFrame. New components should be added to this panel!
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("PMFrame.contentPanel");
			contentPanel.setLayout(new java.awt.BorderLayout());
			setContentPane(contentPanel);
		}
		return contentPanel;
	}

	/**
	 * @return Returns the list of children of this PMFrame.
	 */
	protected ArrayList getDirectChildren() {
		if (directChildren == null) {
			directChildren = new ArrayList();
		}
		return directChildren;
	}

	/**
	 * Returns the private EventHandler of this PMFrame. The EventHandler is created if the value of eventHandler is null.
	 * 
	 * @return The EventHandler of this PMFrame.
	 */
	private EventHandler getEventHandler() {
		// One handler per frame, shared by the menu bar, toolbars, status line, window and key
		// listeners. Removal in dispose depends on it being this same instance.
		if (eventHandler == null) {
			eventHandler = new EventHandler();
		}
		return eventHandler;
	}

	/**
	 * Lookup for specified window by unique identifier.
	 * 
	 * @param uniqueIdentifier
	 *            Unique identifier for the requested PMFrame.
	 * @return Returns the PMFrame with the specified unique identifier. If there is no window registered with the specified identifier null
	 *         is returned.
	 */
	public synchronized static PMFrame getFrame(FrameKey uniqueIdentifier) {
		if (listOfAllWindows == null) {
			listOfAllWindows = new ArrayList();
		}

		FrameKey key = null;
		PMFrame frame = null;
		for (Iterator i = listOfAllWindows.iterator(); i.hasNext();) {
			try {
				frame = (PMFrame) i.next();
				key = frame.uniqueIdentifier;
				// Keys only match when both are of exactly the same FrameKey class. equalsUnique
				// is asked only after that check. A frame whose key is null throws inside the try
				// and is skipped.
				if (key.getClass().getName().equals(uniqueIdentifier.getClass().getName())) {
					if (key.equalsUnique(uniqueIdentifier)) {
						return frame;
					}
				}
			} catch (Exception e) {
				//Unwanted cast exception
			}
		}

		return null;
	}

	/**
	 * @return The instance of FrameKey which is related to this PMFrame.
	 */
	public FrameKey getFrameKey() {
		return uniqueIdentifier;
	}

	/**
	 * Tries to display the Java help index.
	 * 
	 * @throws Exception
	 */
	public void getHelpIndex() throws Exception {
		JavaHelp.getHelpIndex();
	}

	/**
	 * Returns the KeyListener which should be used for all controls on this window.
	 * 
	 * @return Must not be null!
	 */
	protected KeyListener getKeyListener() {
		return this.getEventHandler();
	}

	/**
	 * Tries to display Java help (HTML format) regarding this window.
	 * 
	 * @throws Exception
	 */
	public void getPanelHelp() throws Exception {
		String generatedHelpKey = "";

		// The help key gets the "uwo_" prefix only when PMSERVER_OS equals UWO, ignoring case. For
		// a BaseDetailsWindow with help ID "abc" and name "x" the key is "uwo_abc_x".
		if (subsysInfo != null && subsysInfo.size() > 0 && subsysInfo.get(PMSERVER_OS) != null
				&& ((String) subsysInfo.get(PMSERVER_OS)).equalsIgnoreCase(UWO)) {
			generatedHelpKey = "uwo_";
		}

		if (this instanceof BaseDetailsWindow) {
			JavaHelp.getHelp(generatedHelpKey + this.getFrameKey().getHelpID() + "_" + this.getName());
		} else {
			JavaHelp.getHelp(generatedHelpKey + this.getFrameKey().getHelpID());
		}
	}

	/**
	 * @return The PMFrame which is the parent of this PMFrame. If this PMFrame is the root window this method returns null.
	 */
	public PMFrame getParentFrame() {
		return this.parentWindow;
	}

	/**
	 * @return If there is any toolbar on this window the first added toolbar is returned. If there is no toolbar on this window null is
	 *         returned!
	 */
	public JComponent getPrimaryToolBar() {
		Iterator i = getToolBarContent();
		if (i != null && i.hasNext()) {
			return (JComponent) i.next();
		}
		return null;
	}

	/**
	 * Tries to display the status window regarding this product.
	 * 
	 * @throws Exception
	 */
	public void getProductInformation() throws Exception {
		StatusWin win = null;

		productID = System.getProperty("db2pm.product.id");

		if (productID != null) {
			if (productID.equalsIgnoreCase("db2pe")) {
				win = new StatusWin(db2pe_splashScreen, "November 07, 2002 (L815)");
			} else {
				win = new StatusWin(db2pm_splashScreen, "November 07, 2002 (L815)");
			}
		} else {
			win = new StatusWin(db2pm_splashScreen, "November 07, 2002 (L815)");
		}

		win.setShowStatus(true);

		(new Thread(win)).start();
	}

	/**
	 * @return The first window (PMFrame) in the parent hierarchy of a PMFrame. If the PMFrame is the first window this PMFrame is returned.
	 */
	public PMFrame getRootFrame() {
		// Follows parent links until a frame has no parent. A frame without a parent returns
		// itself.
		PMFrame frame = this;
		do {
			if (frame.getParentFrame() == null) {
				break;
			}
			frame = frame.getParentFrame();
		} while (true);

		return frame;
	}

	/**
	 * Returns the statusline of this PMFrame. If the statusline is null a new statusline is created, but it is invisible!
	 * 
	 * @return The statusline of this PMFrame.
	 */
	public StatusLine getStatusLine() {
		if (statusLine == null) {
			try {
				statusLine = new StatusLine();
				statusLine.setName("StatusLine");
				statusLine.setBounds(508, 216, 102, 18);
				statusLine.addActionListener(getEventHandler());
			} catch (Exception e) {
				handleExceptionPublic(e);
			}
		}
		return statusLine;
	}

	/**
	 * @return Iterates over all tool bar Components on this window.
	 */
	public Iterator getToolBarContent() {
		ArrayList components = new ArrayList();
		Component[] allComponents = getToolBarPanel().getComponents();
		for (int x = 0; x < allComponents.length; x++) {
			components.add(allComponents[x]);
		}
		return components.iterator();
	}

	/**
	 * Returns the toolbar panel of this PMFrame. If this panel is null it is created.
	 * 
	 * @return The toolbar panel of the PMFrame.
	 */
	private JPanel getToolBarPanel() {
		if (toolBarPanel == null) {
			toolBarPanel = new JPanel();
			toolBarPanel.setName("PMFrame.toolBarPanel");
			toolBarPanel.setLayout(new java.awt.GridBagLayout());
		}
		return toolBarPanel;
	}

	/**
	 * @return The FrameKey of this PMFrame.
	 */
	public FrameKey getUniqueIdentifier() {
		return this.uniqueIdentifier;
	}

	/**
	 * Tries to display Java help (HTML format) regarding the using of PMObjects.
	 * 
	 * @throws Exception
	 */
	public void getUsingHelp() throws Exception {
		JavaHelp.getUsingHelp();
	}

	/**
	 * The general exception handling of the Basic-Applications instances of this class. This method helds as base method for the general
	 * exception handling. It displays information which describes the current exception and how the user could solve this error.
	 * 
	 * @param t
	 *            Throwable which should be handled.
	 */
	public void handleExceptionPublic(Throwable t) {
		// The wait cursor is reset first, so an error during a long action does not leave the
		// frame blocked. The checks below run in order and only the first matching one shows a
		// message. The statusLine field is read directly rather than through getStatusLine.
		// Because of that, a failure while creating the status line, which is reported here,
		// cannot call back into getStatusLine.
		setWaitMousePointer(false);

		String errorMessage = "";

		Long errorID = null;

		Long internalErrorID = null;

		MessageBox msgBox = new MessageBox(this);
		PMRecovery recover = null;
		if (t instanceof HostConnectionException) {
			recover = new PMRecovery((HostConnectionException) t);
		}

		if (t instanceof PMInternalException) {
			PMInternalException exc = new PMInternalException(t);
			errorMessage = new StringBuffer().append(resNLSB0.getString("pmf_m_diagnosis")).append("\n").append(
					exc.getDiagnosisInformation()).toString();
			msgBox.showMessageBox(errorMessage);
		} else if (t instanceof PMException && ((PMException) t).getErrorID() > 0) {
			msgBox.showMessageBox(((PMException) t).getErrorID());
		} else if (recover != null && !recover.isInternalError()) {
			// An error that belongs on the status line is shown there only if a status line has
			// been created. If none exists, nothing is shown.
			if (recover.isStatusLineError() && statusLine != null) {
				statusLine.getBaseControl().setText(resNLSBMsg.getString(new StringBuffer().append("MSG_").append(recover.getErrorID()).toString()));
			} else if (!recover.isStatusLineError()) {
				msgBox.showMessageBox(recover.getErrorID());
			}
		} else if (recover != null && recover.isInternalError()) {
			msgBox.showMessageBox(recover.getInternalMessage());
		} else if (t instanceof ControllerException && ((ControllerException) t).getReasonCode() == 1) {
			msgBox.showMessageBox(1004);
		} else {
			msgBox.showMessageBox((new PMInternalException(t)).getDiagnosisInformation());
		}
	}

	/**
	 * Initializes the PMFrame. This method should only be called by constructors!
	 * 
	 * @param parentWindow
	 *            The parent window of this PMFrame. This parameter could be null.
	 * @param uniqueIdentifier
	 *            The FrameKey which will be used as unique key for the persistency. This
	 *            parameter can't be null!
	 * @param title
	 *            The title of this PMFrame.
	 */
	private synchronized void initializeFrame(PMFrame parentWindow, FrameKey uniqueIdentifier, String title) {
		if (uniqueIdentifier == null) {
			throw new IllegalArgumentException("The parameter uniqueKey can't be null");
		}

		// getFrame also creates listOfAllWindows on first use, so this check has to run before the
		// add below, which relies on the list existing. A second frame whose key matches an open
		// frame's key is rejected here, before any field or parent link is set.
		if (getFrame(uniqueIdentifier) != null) {
			throw new IllegalArgumentException("There is already a frame opened with this uniqueKey");
		}

		this.parentWindow = parentWindow;
		this.uniqueIdentifier = uniqueIdentifier;
		if (this.parentWindow != null) {
			this.parentWindow.getDirectChildren().add(this);
		}

		listOfAllWindows.add(this);

		if (title != null) {
			setTitle(title);
		}

		try {
			persistentBounds = (Rectangle) PersistenceHandler.getPersistentObject("Framework", "PMFrame/Bounds/"
					+ this.uniqueIdentifier.getPersistencyKey());
		} catch (Exception e) {
		}

		// boundsLoaded marks that a stored rectangle exists. From then on setSize and
		// setDefaultBounds leave the size alone. A missing or unreadable entry is ignored and the
		// frame keeps its default size.
		if (persistentBounds != null) {
			boundsLoaded = true;
			setBounds(persistentBounds);
		}

		// DISPOSE_ON_CLOSE sends a user close through the overridden dispose(), so bounds are
		// saved and child frames are closed as well.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.addWindowListener(this.getEventHandler());
		this.addKeyListener(getEventHandler());
	}

	/**
	 * Test if the PMFrame passed as parameter is a child of this PMFrame.
	 * 
	 * @param aWindow
	 *            Window to test.
	 * @return Returns true if the argument is a child of this window.
	 */
	public boolean isChild(PMFrame aWindow) {
		boolean result = false;
		if (aWindow != null) {
			// Only direct children count; grandchildren return false.
			result = getDirectChildren().contains(aWindow);
		}
		return result;
	}

	/**
	 * Test if the component is part of the content panel. This test is used to avoid a two times add or remove of components to or from the
	 * content panel.
	 * 
	 * @param component
	 *            Component to test.
	 * @return Returns true if the component is found in the content panel.
	 */
	private boolean isComponentPartOfContentPanel(Component component) {
		// Compares by identity. getComponents is read again on each pass.
		for (int i = 0, maxCount = this.getContentPanel().getComponents().length; i < maxCount; i++) {
			if (this.getContentPanel().getComponents()[i] == component) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns if the menubar is set visible or not.
	 * 
	 * @return True if the menubar is visible. Otherwise false.
	 */
	public boolean isMenuBarVisible() {
		try {
			return getJMenuBar().isVisible();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Test if the PMFrame passed as parameter is the parent of this PMFrame.
	 * 
	 * @param aWindow
	 *            Window to test.
	 * @return Returns true if the argument is the parent of this window.
	 */
	public boolean isParent(PMFrame aWindow) {
		boolean result = false;
		// Always false for a root frame or a null argument.
		if (aWindow != null && this.getParentFrame() != null) {
			result = this.getParentFrame().equals(aWindow);
		}
		return result;
	}

	/**
	 * @return Returns true if a statusline is part of this PMFrame.
	 */
	public boolean isStatusLineVisible() {
		// Asking whether it is visible creates the status line and the content panel if they do
		// not exist yet. getContentPanel also installs that panel as the content pane.
		return isComponentPartOfContentPanel(getStatusLine());
	}

	/**
	 * @return Returns true if a toolbar panel is part of this PMFrame.
	 */
	public boolean isToolBarPanelVisible() {
		return isComponentPartOfContentPanel(getToolBarPanel());
	}

	/**
	 * Removes the specified action listener so that it no longer receives action events from this PMFrame window.
	 * 
	 * @param listener
	 *            The listener which should be removed!
	 */
	public void removeActionListener(ActionListener listener) {
		actionListenerList = AWTEventMulticaster.remove(actionListenerList, listener);
	}

	/**
	 * Removes a PMFrame from listOfAllWindows.
	 * 
	 * @param frame
	 *            The instance of PMFrame which should be removed.
	 */
	public static synchronized void removeFromFrameList(PMFrame frame) {
		Object o = null;
		for (Iterator i = listOfAllWindows.iterator(); i.hasNext();) {
			try {
				o = i.next();
				// Removes by identity, and only the first matching entry.
				if ((PMFrame) o == frame) {
					i.remove();
					break;
				}
			} catch (Exception e) {
				//Unwanted ClassCast
			}
		}
	}

	/**
	 * Remove already added toolbars.
	 * 
	 * @param component
	 *            Already added toolbar which should be removed.
	 */
	public void removeFromToolBarPanel(JComponent component) {
		getToolBarPanel().remove(component);

		try {
			// Mirror of addToToolBarPanel: the handler that was attached by reflection is detached
			// the same way. Components without the method are removed without error.
			Method method = component.getClass().getMethod("removeActionListener",
					new Class[] { Class.forName("java.awt.event.ActionListener") });
			method.invoke(component, new Object[] { getEventHandler() });
		} catch (Exception e) {
			//No need for output. Normaly no action is needed.
		}
	}

	/**
	 * Sets the default bounds for a frame, if the frame doesn't contain any persistent size informations.
	 * 
	 * @param bounds
	 *            A valid rectangle to set.
	 */
	public boolean setDefaultBounds(Rectangle bounds) {
		if (bounds == null) {
			throw new IllegalArgumentException("The bounds can't be null");
		}

		// Returns true only when the bounds were applied. Once persistent bounds were loaded in
		// initializeFrame, the stored ones stay and this returns false.
		if (boundsLoaded == false) {
			persistentBounds = bounds;
			setBounds(persistentBounds);
			return true;
		}

		return false;
	}

	/**
	 * Sets the icon for all windows of PMFrame based classes.
	 * 
	 * @param path
	 *            Path should start with "/" or not.
	 */
	public void setIconImage(String path) {
		String errorPath = path;
		ImageIcon image = null;

		try {
			// A leading "/" is added when missing, so the path is always resolved from the
			// classpath root. Example: "img/x.gif" becomes "/img/x.gif".
			if (!errorPath.startsWith("/")) {
				errorPath = new StringBuffer().append("/").append(errorPath).toString();
			}

			// If the resource can't be opened the constructor throws, the trace is printed, and
			// the field keeps the previous icon.
			icon = new ImageIcon(this.getClass().getResource(errorPath));

			// Waits until the image is fully loaded. The frame icon itself is only set in
			// windowOpened.
			MediaTracker mediaTracker = new MediaTracker(this);
			mediaTracker.addImage(icon.getImage(), 0);
			mediaTracker.waitForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the menubar visible.
	 */
	public void setMenuBarVisible(boolean visible) {
		getJMenuBar().setVisible(visible);
	}

	/**
	 * While the size of this window is not defined by the persistence mechanism the size will be set by this method. If there are any stored
	 * size informations the size isn't set in this method.
	 */
	public void setSize(int x, int y) {
		if (boundsLoaded == false) {
			Rectangle bounds = new Rectangle();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			bounds.width = x;
			bounds.height = y;
			// Centers the window on the screen. Example: on a 1280x1024 screen a size of 800x600
			// gives x = 240 and y = 212. A size larger than the screen gives negative coordinates.
			// When bounds were loaded from persistence the call is ignored, so the stored size
			// always wins.
			bounds.x = (screenSize.width - x) / 2;
			bounds.y = (screenSize.height - y) / 2;
			persistentBounds = bounds;
			this.setBounds(persistentBounds);
		}
	}

	/**
	 * Sets the statusline, if this method is called with the parameter true. If the statusline shouldn't be shown this method could be
	 * called with the parameter false.
	 * 
	 * @param statusLineVisible
	 *            If the statusline should be shown, but is not visible this parameter should be set true. Otherwise if the statusline should
	 *            not be shown, but is visible this parameter should be set false.
	 */
	public void setStatusLineVisible(boolean statusLineVisible) {
		// Only acts when the requested state differs from the current one, so the status line is
		// never added to or removed from the panel twice.
		if (isComponentPartOfContentPanel(getStatusLine()) != statusLineVisible) {
			if (statusLineVisible) {
				getContentPanel().add(getStatusLine(), BorderLayout.SOUTH);
			} else {
				getContentPanel().remove(getStatusLine());
			}
			getContentPanel().doLayout();
		}
	}

	public void setSubsysInfo(HashMap subsysInfo) {
		this.subsysInfo = subsysInfo;
	}

	/**
	 * Sets the toolbar panel visible, if this method is called with the parameter true. If the toolbar panel shouldn't be shown this method
	 * could be called with the parameter false.
	 * 
	 * @param toolBarPanelVisible
	 *            If the toolbar should be shown, but is not visible this parameter should be set true. Otherwise if the toolbar should not be
	 *            shown, but is visible this parameter should be set false.
	 */
	public void setToolBarVisible(boolean toolBarPanelVisible) {
		// Same guard as setStatusLineVisible; the toolbar panel sits at NORTH, the status line at
		// SOUTH.
		if (isComponentPartOfContentPanel(getToolBarPanel()) != toolBarPanelVisible) {
			if (toolBarPanelVisible) {
				getContentPanel().add(getToolBarPanel(), BorderLayout.NORTH);
			} else {
				getContentPanel().remove(getToolBarPanel());
			}
			getContentPanel().doLayout();
		}
	}

	/**
	 * Sets the uniqueIdentifier of this PMFrame, this is important for dependency informations.
	 * 
	 * @param uniqueIdentifier
	 *            The FrameKey which will be used as unique key for the persistency.
	 */
	public void setUniqueIdentifier(FrameKey uniqueIdentifier) {
		this.uniqueIdentifier = uniqueIdentifier;
	}

	/**
	 * Change the mousepointer to wait for activ = true, else to default. This method is used for GUI blocking on long time actions.
	 * 
	 * @param activ
	 *            Wait mousepointer should be displayed if set to true.
	 */
	public void setWaitMousePointer(boolean activ) {
		setCursor(Cursor.getPredefinedCursor(activ ? java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
	}

	/**
	 * 
	 * The main EventHandler of this PMFrame. All events which regards this PMFrame go through this EventHandler. The class implements the
	 * following interfaces: ActionListener, MenuListener, WindowListener, MouseListener, KeyListener
	 *  
	 */
	private class EventHandler implements ActionListener, MenuListener, WindowListener, MouseListener, KeyListener {

		/**
		 * Handles all action events and forward the event to all registered ActionListener.
		 */
		public void actionPerformed(ActionEvent e) {
			// Forwards menu, toolbar and status line actions to the listeners registered through
			// addActionListener. Nothing happens while none are registered.
			if (actionListenerList != null) {
				actionListenerList.actionPerformed(e);
			}
		}

		/**
		 * menuCanceled is called if a menu is closed without event. The information text on the statusline is set to an empty string.
		 */
		public void menuCanceled(MenuEvent e) {
			setStatusText(" ");
		}

		/**
		 * menuDeselected is called if a menu is closed without event. The information text on the statusline is set to an empty string.
		 */
		public void menuDeselected(MenuEvent e) {
			setStatusText(" ");
		}

		/**
		 * Action which should occur if a JMenuItem was selected. (cursor on a menu item of the menu bar) The accessible description of
		 * the selected menu item is shown on the statusline.
		 */
		public void menuSelected(MenuEvent e) {
			try {
				if (e.getSource() instanceof JMenuItem) {
					setStatusText(((JMenuItem) e.getSource()).getAccessibleContext().getAccessibleDescription());
				}
			} catch (Exception exception) {
				//Nothing to do.
			}
		}

		private void setStatusText(String statusText) {
			if (statusLine != null) {
				statusLine.getBaseControl().setText(statusText);
			}
		}

		/**
		 * This EventHandler is only added for definitely setting the frame icon!
		 */
		public void windowOpened(WindowEvent e) {
			// Applies the icon loaded by setIconImage(String) when the window opens. Nothing
			// happens if no icon was loaded.
			if (icon != null) {
				setIconImage(icon.getImage());
			}
		}

		/**
		 * Action should occur, if user wants to close this window.
		 */
		public void windowClosing(WindowEvent e) {
		}

		/**
		 * Action should occur, if window was closed.
		 */
		public void windowClosed(WindowEvent e) {
		}

		/**
		 * Action should occur, if user iconified this window.
		 */
		public void windowIconified(WindowEvent e) {
		}

		/**
		 * Action should occur, if user deiconified this window.
		 */
		public void windowDeiconified(WindowEvent e) {
		}

		/**
		 * Action should occur, if this window becomes the active window.
		 */
		public void windowActivated(WindowEvent e) {
		}

		/**
		 * Action should occur, if this window is no longer the active window.
		 */
		public void windowDeactivated(WindowEvent e) {
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		/**
		 * If the mouse enters a menu item its description is displayed on the statusline.
		 */
		public void mouseEntered(MouseEvent e) {
			// Only menu items show their description on the status line; other sources leave the
			// text unchanged.
			if (e.getSource() instanceof JMenuItem) {
				setStatusText(((JMenuItem) e.getSource()).getAccessibleContext().getAccessibleDescription());
			}
		}

		/**
		 * If the mouse exited the PMFrame window the statusline is cleared.
		 */
		public void mouseExited(MouseEvent e) {
			setStatusText(" ");
		}

		/**
		 * Handles all KeyEvents. If the F1 Key was pressed the help function will be started.
		 */
		public void keyPressed(KeyEvent event) {
			// Key events whose source is the frame itself are ignored. F1 help is only resolved
			// for controls inside the frame.
			if (event.getSource() instanceof PMFrame) {
				return;
			}

			if (event.getKeyCode() == KeyEvent.VK_F1) {
				Component source = null;
				String key = null;
				// The key is the frame's help ID plus "_" plus either the help ID of the selected
				// tree node or the component's name. It also gets the "uwo_" prefix under the same
				// rule as getPanelHelp.
				String generatedHelpKey = new StringBuffer().append(getFrameKey().getHelpID()).append("_").toString();
				Sysovw_TreeElement sysovwElement = null;

				if (event.getSource() instanceof JTree && ((JTree) event.getSource()).getSelectionPath() != null) {
					source = (JTree) event.getSource();
					// The last element of the tree's selection path gives the help ID. Nodes that
					// are not Sysovw_TreeElement are cast to BaseGUIApplication.TreeElement.
					if (((JTree) source).getSelectionPath().getLastPathComponent() instanceof com.ibm.db2pm.sysovw.model.Sysovw_TreeElement) {
						sysovwElement = (Sysovw_TreeElement) ((JTree) source).getSelectionPath().getLastPathComponent();
						key = new StringBuffer().append(generatedHelpKey).append(sysovwElement.getHelpID()).toString();
					} else {
						key = new StringBuffer().append(generatedHelpKey).append(
								((BaseGUIApplication.TreeElement) ((JTree) source).getSelectionPath().getLastPathComponent()).getHelpID()).toString();
					}
				} else {
					source = (Component) event.getSource();
					key = new StringBuffer().append(generatedHelpKey).append(source.getName()).toString();
				}

				try {
					if (subsysInfo != null && UWO.equalsIgnoreCase((String) subsysInfo.get(PMSERVER_OS))) {
						key = new StringBuffer().append("uwo_").append(key).toString();
					}

					JavaHelp.getHelp(key);
				} catch (Exception exc) {
					handleExceptionPublic(exc);
				}
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}
}
