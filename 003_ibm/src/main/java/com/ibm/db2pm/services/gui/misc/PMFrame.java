package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.status.StatusLine;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 *  This class represends the base of every window in the view layer.
 **/
public class PMFrame extends JFrame implements CONST, KeyListener, EventListener
{
	// variables
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";

	public static final Color BLUEHIGHLIGHT = new Color(160, 190, 230);
	public static final String DASH = " - ";
	public static final String NA = "N/A";
	public static final String NL = "\n";
	public static final String NLNL = "\n\n";
	/**
	 * Both bundles load when the class is first used; a missing bundle fails class initialization.
	 */
	private static ResourceBundle resNLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");
	private static ResourceBundle resNLSBMsg= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");

// this handles all registerd actionlisteners
	protected transient ActionListener aActionListener = null;

// this 'propagates' all actionevents fired by this frames containing elements to all its registered listeners
	private transient ActionCommandPropagator thePropagator = null;

	// can be used as reference for a JavaHelp HelpID
	protected String iHelpIDStem = null;
	
	// current image icon. If none is specified or found it will be null
	private ImageIcon icon = null;
	
	// this class is for holding any kind of arbitrary Data
	public static Hashtable cCustomData = new Hashtable();

	// gui objects
	private JPanel ivjJFrameContentPane = null;
	private XMLToolBar PrimaryToolBar = null;
	private XMLSnapshotToolBar SnapshotToolBar = null;
	private MessageBox msgBox = null;

	// we need this to prevent classes and clients of this gui from instantiating
	// a local event handler in every gui component
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	// another eventhandler for handling this classes specific events
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private StatusLine ivjStatusLine = null;
	private JPanel ivjToolBarPanel = null;

	public class LocalEventHandler implements MouseListener, MenuListener, WindowListener {
		public void menuCanceled(MenuEvent event) {
		}

		public void menuDeselected(MenuEvent e) {
			// set the statusline control to an "empty" jlabel
			try {
				// A single space rather than empty text keeps the label from collapsing to zero
				// height.
				getStatusLine().setBaseControl(new JLabel(" "));
			} catch (Exception ex) {
				handleExceptionPublic(ex);
			}
		}

		public void menuSelected(MenuEvent e) {
		}

		public void mouseClicked(MouseEvent event) {
		}

		/**
		 * This shows the accessible description of the entered menu item in the StatusLine
		 *
		 * @param e javax.swing.Event
		 */
		public void mouseEntered(MouseEvent event) {
			try {
				if (event.getSource() instanceof JMenuItem) {
					// The description shown is the item's accessible description, which may be
					// null and then shows an empty label.
					getStatusLine().setBaseControl(new JLabel(((JMenuItem) event.getSource()).getAccessibleContext().getAccessibleDescription()));
				}
			} catch (Exception ex) {
				handleExceptionPublic(ex);
			}
		}

		/**
		 * This resets the StatusLine Control to an empty JLabel
		 *
		 * @param e javax.swing.Event
		 */
		public void mouseExited(MouseEvent e) {
			try {
				getStatusLine().setBaseControl(new JLabel(" "));
			} catch (Exception ex) {
				handleExceptionPublic(ex);
			}
		}

		public void mousePressed(MouseEvent event) {
		}

		public void mouseReleased(MouseEvent event) {
		}

		public void windowActivated(WindowEvent event) {
		}

		public void windowClosed(WindowEvent event) {
		}

		public void windowClosing(WindowEvent event) {
		}

		public void windowDeactivated(WindowEvent event) {
		}

		public void windowDeiconified(WindowEvent event) {
		}

		public void windowIconified(WindowEvent event) {
		}

		/**
		 * This force display of the JFrames Icon, if any specified. This event must happen, Swings supports special events and listeners for that.
		 *
		 * @param e java.awt.Event E die behandelt werden soll
		 */
		public void windowOpened(WindowEvent event) {
			if (icon!= null)
			{
				setIconImage(PMFrame.this.icon.getImage());
			}
		}
	}
/**
 * This class simple propagates all registered ActionEvents to all registered ActionListeners
 *
 */
private class ActionCommandPropagator implements ActionListener {

	/**
	 * This delivers each actionevent to the subclasses eventhandler
	 *
	 * @param e java.awt.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (aActionListener == null)
		{
			return;
		}
		// Listeners receive a new event with the same source, ID and command; modifiers and
		// timestamp are not carried over. While no listener is registered, events are dropped.
		aActionListener.actionPerformed(new ActionEvent(e.getSource(),e.getID(),e.getActionCommand()));
	}
}
class IvjEventHandler implements java.awt.event.WindowListener {
		public void windowActivated(java.awt.event.WindowEvent e) {
		};
		public void windowClosed(java.awt.event.WindowEvent e) {
		};
		public void windowClosing(java.awt.event.WindowEvent e) {
			// Only closing this frame itself triggers disposal.
			if (e.getSource() == PMFrame.this)
				connEtoC1(e);
		};
		public void windowDeactivated(java.awt.event.WindowEvent e) {
		};
		public void windowDeiconified(java.awt.event.WindowEvent e) {
		};
		public void windowIconified(java.awt.event.WindowEvent e) {
		};
		public void windowOpened(java.awt.event.WindowEvent e) {
		};
	}
/**
 * This constructor initialises this class with the given parameters
 *
 */
public PMFrame()
{
	super();
	initialize();
}
/**
 * This constructor initialises this class with the given parameters
 *
 * @param title   holds the title of the window
 */
public PMFrame(String title)
{
	super(title);
	initialize();
}
/**
 * This adds the given ActionListener to this classes eventbroadcaster.
 *
 * @param l   holds the given PMActionListener to add to the broadcaster
 */
public void addActionListener(ActionListener l) {
	// AWTEventMulticaster accepts null on either side, so the first add and a null listener need
	// no special case.
	aActionListener = AWTEventMulticaster.add(aActionListener,l);
}
/**
 * This inits the menubar with the xml based element.
 * 
 *
 * @param  MenuItem Element
 */
public boolean buildMenu(Element MenuItem)
{
	boolean buildMenuOK = false;

	try
	{
// create a new xmlmenubar with the given xmlelement
		JMenuBar menuBar = new XMLMenuBar(MenuItem);

// set some sensefull menubarproperties
		menuBar.setBorderPainted(false);
		 ((XMLMenuBar) menuBar).addMouseEvent(aLocalEventHandler);
		 ((XMLMenuBar) menuBar).addMenuListener(aLocalEventHandler);

// this forwards all ActionEvent(s) fired by any parts of the menus elements
// to all our registered ActionListeners
		((XMLMenuBar) menuBar).addActionListener(getPropagator());
		setJMenuBar(menuBar);
		getJMenuBar().setMargin(new Insets(0,0,0,0));
		buildMenuOK = true;
	} catch (Exception e)
	{
		e.printStackTrace();
	}

	return buildMenuOK;
}
/**
 * This inits the menubar with the xml based string.
 * 
 *
 * @param  MenuAsXML String
 */
public boolean buildMenu(String MenuAsXML)
{
	boolean buildMenuOK = false;

	// Null or empty XML returns false without parsing.
	if ((MenuAsXML == null) || MenuAsXML.length() == 0)
	{
		return buildMenuOK;
	}
	try
	{
		ParserHandler sc = new ParserHandler();
		StringReader sr = new StringReader(MenuAsXML);
		// Only the first child of the parsed root is used as the menu element. Parse errors are
		// printed and yield false rather than a dialog.
		buildMenuOK = buildMenu((Element)sc.parseStream(sr).getChildAt(0));
	} catch (Exception e)
	{
		e.printStackTrace();
	}

	return buildMenuOK;
}
/**
 * This inits the ToolBar with the xml based element.
 * 
 *
 * @param  MenuItem Element
 */
public boolean buildSnapshotToolBar(Element MenuItem)
{
	boolean buildToolOK = false;
	try
	{
// create a new xmlsnapshottoolbar with the given xmlelement
		SnapshotToolBar = new XMLSnapshotToolBar(MenuItem);

// this forwards all ActionEvent(s) fired by any parts of the toolbars elements
// to all our registered ActionListeners
		getSnapshotToolBar().addActionListener(getPropagator());
// and try to force ToggleButtons to be displayd in a neat form
		getSnapshotToolBar().onlyImage();
		// The snapshot toolbar goes below the primary toolbar, which buildToolBar places at NORTH
		// of the same panel.
		getToolBarPanel().add(getSnapshotToolBar(),BorderLayout.SOUTH);
		buildToolOK = true;
	}
	catch (Exception e)
	{
		handleExceptionPublic(e);
	}
	return buildToolOK;
}
/**
 * This inits the ToolBar with the xml based string.
 *
 * @param  MenuAsXML String
 */
public boolean buildSnapshotToolBar(String MenuAsXML)
{
	boolean buildToolBarOK = false;
	if ((MenuAsXML == null) || MenuAsXML.length() == 0)
	{
		return buildToolBarOK;
	}
	try
	{
		ParserHandler sc = new ParserHandler();
		StringReader sr = new StringReader(MenuAsXML);
		// Unlike buildMenu, parse and build errors here are reported through the message box.
		buildToolBarOK = buildSnapshotToolBar((Element)sc.parseStream(sr).getChildAt(0));
	}
	catch (Exception e)
	{
		buildToolBarOK = false;
		handleExceptionPublic(e);
	}
	return buildToolBarOK;

}
/**
 * This inits the ToolBar with the xml based element.
 * 
 *
 * @param  MenuItem Element
 */
public boolean buildToolBar(Element MenuItem)
{
	boolean buildToolOK = false;

	try
	{
// create a new xmltoolbar with the given xmlelement
		PrimaryToolBar = new XMLToolBar(MenuItem);

// this forwards all ActionEvent(s) fired by any parts of the toolbars elements
// to all our registered ActionListeners
		getPrimaryToolBar().addActionListener(getPropagator());
// and try to force ToggleButtons to be displayd in a neat form
		getPrimaryToolBar().onlyImage();
		getToolBarPanel().add(getPrimaryToolBar(),BorderLayout.NORTH);
		buildToolOK = true;
	}
	catch (Exception e)
	{
		handleExceptionPublic(e);
	}
	return buildToolOK;
}
/**
 * This inits the ToolBar with the xml based string.
 * 
 *
 * @param  MenuAsXML String
 */
public boolean buildToolBar(String MenuAsXML)
{
	boolean buildToolBarOK = false;

	if ((MenuAsXML == null) || MenuAsXML.length() == 0)
	{
		return buildToolBarOK;
	}
	try
	{
		ParserHandler sc = new ParserHandler();
		StringReader sr = new StringReader(MenuAsXML);
		buildToolBarOK = buildToolBar((Element)sc.parseStream(sr).getChildAt(0));
	} catch (Exception e)
	{
		buildToolBarOK = false;
		handleExceptionPublic(e);
	}
	return buildToolBarOK;

}
/**
 * This closes and unregisters the registered JWindow with the given name, if any.
 *
 * @param name    the name (getName()) of the JWindow to close
 */
public static void closeViews(String name)
{
	Object o = Subsystem.cGlobalUserObjectList.get(name);
	// Only JWindow entries are disposed and removed; any other object registered under the name,
	// such as a PMFrame, is left in place.
	if (o instanceof JWindow)
	{
		((JWindow) o).dispose();
		Subsystem.cGlobalUserObjectList.remove(name);
	}
}
/**
 * This closes and unregisters the registered JWindow with the name of the given window, if any.
 *
 * @param win   the JWindow whose name is looked up
 */
public static void closeViews(JWindow win)
{
	Object o = Subsystem.cGlobalUserObjectList.get(win.getName());
	if (o instanceof JWindow)
	{
		((JWindow) o).dispose();
		Subsystem.cGlobalUserObjectList.remove(win.getName());
	}
}
/**
 * This disposes the frame when it is being closed.
 */
	private void connEtoC1(WindowEvent e) {
		try {
			this.dispose();
		} catch (Throwable ivjExc) {
			 handleException(ivjExc);
		}
	}
/**
 * This uses the awt method to close a JFrame and remove it from the internal ObjectList.
 * The current bounds are cached.
 */
public void dispose()
{
	Subsystem.cGlobalUserObjectList.remove(getName());
	// dispose() caches the bounds under the upper-cased name plus "/SIZE" before the frame is
	// released. For a frame named "Detail" the key is "DETAIL/SIZE". registerWindow with default
	// bounds later reuses this entry.
	cCustomData.put((getName() + "/size").toUpperCase(),getBounds());
	setVisible(false);
	super.dispose();
}
/**
 * Gets the custom data for the given  name/index.
 *
 * @param userDataIndex index of the userData to get
 * @return  the previously stored customdata or null
 */
public Object getCachedUserData(int userDataIndex)
{
	// Keys are upper-cased, so frame names or data names that differ only in case share an entry.
	// Name "Detail" with index 3 gives "DETAIL/USERDATA/3".
	return cCustomData.get((getName() + "/userData/" + userDataIndex).toUpperCase());
}
/**
 * Gets the custom data for the given name.
 *
 * @return  the previously stored customdata or null
 */
public Object getCachedUserData(String userDataName)
{
	return cCustomData.get((getName() + "/userData/" + userDataName).toUpperCase());
}
/**
 * This returns a buffered Rectangle from a frame . If there is no
 * info in the frame cache buffer null is returned.
 *
 * @return  Rectangle previously set. If there is no info available null is returned
 */
public Rectangle getCachedWindowBounds()
{
	return (Rectangle) cCustomData.get((getName() + "/size").toUpperCase());
}
/**
 * @return java.lang.String as HelpID (if any)
 */
public String getHelpIDStem()
{
	return iHelpIDStem;
}
/**
 * This shows the preloaded Help File
 *
 *
 * @exception java.lang.Exception Anything
 */
public void getHelpIndex() throws Exception {
	JavaHelp.getHelpIndex();
}
/**
 * Creates GridBagConstraints that fill both directions with the given insets.
 */
private GridBagConstraints getInsets(int top, int left, int bottom, int right)
{

	GridBagConstraints constraints;
	constraints = new GridBagConstraints();
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.gridx = GridBagConstraints.RELATIVE;
	constraints.gridy = GridBagConstraints.RELATIVE;
	constraints.fill = GridBagConstraints.BOTH;
	// Weights of 1.0 and BOTH fill let the cell take all extra space in both directions.
	constraints.weightx = 1.0d;
	constraints.weighty = 1.0d;
	constraints.insets = new Insets(top, left, bottom, right);
	return constraints;
}
/**
	 * Return the JFrameContentPane property value.
	 *
	 * @return JPanel
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				// As in getStatusLine, the field is set before these nested calls, which therefore
				// return the new panel instead of recursing.
				getJFrameContentPane().add(getToolBarPanel(), "North");
				getJFrameContentPane().add(getStatusLine(), "South");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}
/**
 * This shows JavaHelp for the actual displayd getHelpIDStem()
 *
 *
 * @exception java.lang.Exception Anything
 */
public void getPanelHelp() throws Exception {
	// Without a stem, the frame name serves as help ID. After unRegisterWindow the stem is an
	// empty string, so the name is no longer used.
	JavaHelp.getHelp(iHelpIDStem!= null ? iHelpIDStem: this.getName());
}
/**
 * Erzeugt oder liefert die aktuelle interne PrimaryToolBar instanz
 *
 * @return XMLToolBar die private PrimaryToolBar
 */
public XMLToolBar getPrimaryToolBar()
{
	if (PrimaryToolBar == null)
	{
		PrimaryToolBar = new XMLToolBar();
	}
	return PrimaryToolBar;
}
/**
 * This shows JavaHelp for the actual displayd product
 *
 *
 * @exception java.lang.Exception Anything
 */
public void getProductInformation() throws Exception {
	JavaHelp.getProductInfo();
}
private ActionCommandPropagator getPropagator()
{
	if (thePropagator == null)
	{
		thePropagator = new ActionCommandPropagator();
	}
	return thePropagator;
}
/**
 * Should be overridden by subclasses to return their ResourceBundle.
 *
 *
 * @return ResourceBundle Needed for loading different actions within the subclass e.g. in case of a language change
 */
public ResourceBundle getResourceBundle() { 
	// Subclasses are expected to override this; the base version returns null.
	System.err.println("PMFrame.getResourceBundle should be implemented by subclass");
	return null;
}
/**
 * Erzeugt oder liefert die aktuelle interne SnapshotToolBar instanz
 *
 * @return XMLSnapshotToolBar die private SnapshotToolBar
 */
public XMLSnapshotToolBar getSnapshotToolBar()
{
	if (SnapshotToolBar == null)
	{
		SnapshotToolBar = new XMLSnapshotToolBar();
	}
	return SnapshotToolBar;
}
/**
 * Return the StatusLine property value.
 *
 * @return StatusLine
 */
public StatusLine getStatusLine() {
		if (ivjStatusLine == null) {
			try {
				ivjStatusLine = new StatusLine();
				ivjStatusLine.setName("StatusLine");
		ivjStatusLine.setBounds(508, 216, 102, 18);
		// The nested getStatusLine() calls return the field already assigned above instead of
		// recursing, so the assignment must stay before them.
		getStatusLine().addActionListener(getPropagator());
		getStatusLine().setVisible(true);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusLine;
	}
/**
 * Return the ToolBarPanel property value.
 *
 * @return JPanel
 */
private JPanel getToolBarPanel() {
		if (ivjToolBarPanel == null) {
			try {
				ivjToolBarPanel = new JPanel();
				ivjToolBarPanel.setName("ToolBarPanel");
				ivjToolBarPanel.setLayout(new java.awt.BorderLayout());
				ivjToolBarPanel.setBounds(525, 72, 261, 101);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjToolBarPanel;
	}
/**
 * This shows the JavaHelp help on using help
 *
 *
 * @exception java.lang.Exception Anything
 */
public void getUsingHelp() throws Exception {
	JavaHelp.getUsingHelp();
}
/**
 * This method overrides the default exception handling by sending the exception to the messagebox
 *
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception)
{
	// The cursor is reset first, so no error path leaves the wait cursor showing behind the
	// dialog.
	setWaitMousePointer(false);
	String ErrorText = "";
	String ErrorReason = null;
	PMInternalException InternalException = null;
	MessageBox msgBox = new MessageBox(this);
	PMRecovery ex = null;
	
// we have a HostConektionException and need to setup a recovery obj
	if (exception instanceof HostConnectionException)
	{
		ex = new PMRecovery((HostConnectionException) exception);;
		
	}

// we have an PMException as PMInternalException
	if (exception instanceof PMInternalException)
	{
// go away 'PM'-ugly stacktrace in a messagebox
		InternalException = new PMInternalException(exception);
		msgBox.showMessageBox(resNLSB0.getString("pmf_m_diagnosis") + "\n" + InternalException.getDiagnosisInformation());
		return;
	}
// we have an PMException and need to setup a recovery obj
	if (exception instanceof PMException && ((PMException) exception).getErrorID() > 0)
	{
		msgBox.showMessageBox(((PMException) exception).getErrorID());
		return;
	}

	if (ex!= null && !ex.isInternalError())
	{
		//not an unknown error
		if (ex.isStatusLineError() && getStatusLine()!= null)
		{
			// The message key is "MSG_" plus the error ID, for example ID 42 reads "MSG_42" from
			// the message bundle. When the status line is null, nothing is shown for a status-line
			// error.
			getStatusLine().getBaseControl().setText(resNLSBMsg.getString("MSG_" + ex.getErrorID()));
		}
		else if (!ex.isStatusLineError())
		{
			// show a dialog to inform user about the recoverable error like
			// eg. could not connect to Host because transmitting max time is exceeded
			msgBox.showMessageBox(ex.getErrorID());
		}

	}
	// exception must be an PM Problem
	else if (ex!= null && ex.isInternalError())
	{
		msgBox.showMessageBox(ex.getInternalMessage());
	}
	//  we handle a "fremde" Exception from base systems like JVM etc or from unkown errorid's from HostConnectionModule
	else
	{
		msgBox.showMessageBox((new PMInternalException(exception)).getDiagnosisInformation());
	}

	return;
}
/**
 * This method overrides the default exception handling by sending the exception to the messagebox through the real handleException-method
 *
 * @param exception java.lang.Throwable
 */
public void handleExceptionPublic(Throwable exception)
{
	// Lets subclasses and inner handlers reach the private message-box handling.
	handleException(exception);
}
/**
	 * Initialisiert die zu beobachtenden Objekte
	 */
	private void initConnections() throws Exception {
		addWindowListener( aLocalEventHandler);
		addKeyListener(this); // this should enable all frames to handle
		// keypressed events at all
		this.addWindowListener(ivjEventHandler);
	}
/**
	 * Kernel des Pattern Global Exception Handling <br>
	 * Das Exception TopLevel Handling wird initialisiert
	 */
	private void initialize() {
		try {
			// read out the defined UI-Manager
			String uim = System.getProperties().getProperty("uimanager");
			// The look and feel is set before any component of this frame is created. A failure
			// skips the rest of this block through handleException.
			if (uim != null && uim.length() > 0) {
				UIManager.setLookAndFeel(uim);
			}
			
			// Every frame starts with this name, so cache and registry keys are shared until a
			// subclass sets its own name.
			setName("PMFrame");
			// Closing disposes both through this default and through IvjEventHandler, so dispose()
			// may run more than once for one close.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setSize(426, 240);
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}

		// This runs outside the try, so the status line is made visible even when initialization
		// failed.
		getStatusLine().setVisible(true);
	}
/**
 * This returns weather there is a visible Snapshot ToolBar
 *
 * @return boolean visibility of the Snapshot Toolbar
 */
public boolean isSnapshotToolBarVisible()
{
	// The snapshot toolbar is created on demand here, even if it was never added to the panel.
	return getSnapshotToolBar().isVisible();
}
/**
 * This shows JavaHelp for the component that received F1.
 *
 * @param e java.awt.event.KeyEvent E
 */
public void keyPressed(KeyEvent e)
{
	if (e.getKeyCode() == KeyEvent.VK_F1)
	{
// sender der F1 Taste ermitteln
		Component sender = (Component) e.getSource();

// wir holen die getHelpIDStem Eigenschaft der Komponente wenn
// sie gesetzt wurde. Andernfalls greifen wir auf unseren Namen
// als Hilfebasis zurück.
		String ID = iHelpIDStem!= null ? iHelpIDStem: this.getName();
		try
		{
// wir erweitern die Stem mit dem Namen der Komponente die den Fokus hatte
			ID = ID + "_" + sender.getName();

// und versuchen nun in der Helpview Hilfe zu diesem Element zu laden
			JavaHelp.getHelp(ID);
		} catch (Exception ex)
		{
			 handleException(ex);
		}
	}
}
/**
 * This is only implemented to keep this event in the eventpool
 * @param e java.awt.event.KeyEvent
 */
public void keyReleased(KeyEvent e)
{
}
/**
 * This is only implemented to keep this event in the eventpool
 * @param e java.awt.event.KeyEvent
 */
public void keyTyped(KeyEvent e)
{
}
/**
 * This method loads the Right ResourceBundle from the givenBase.
 *
 * @return java.util.ResourceBundle
 *
 *
 * @param givenResBundleName java.lang.String
 */
public java.util.ResourceBundle loadRightLanguageFor(String givenResBundleName) {
	String language = (String)System.getProperties().get("language");
	// Base "x.NLS" with language "de" loads "x.NLS_de"; without the property the base name is
	// used. A missing bundle throws MissingResourceException.
	return ResourceBundle.getBundle(givenResBundleName+((language == null)?"":("_" + language)));
}
/**
 * This is the main
 */
static public void main(String[] args)
{
}
/**
 * This removes a cached bounds.
 *
 * @see   PMFrame.getCachedWindowBounds()
 */
public void purgeCachedWindowBounds()
{
	cCustomData.remove((getName() + "/size").toUpperCase());
}
/**
 * This puts the given user data into the JFrames CustomData Buffer.
 *
 * @param userDataIndex required index for the JFrame. The index must be unique
 */
public void putCachedUserData(int userDataIndex, Object userData)
{
	cCustomData.put((getName() + "/userData/" + userDataIndex).toUpperCase(), userData);
}
/**
 * This puts the given user data into the JFrames CustomData Buffer.
 *
 * @param userDataName required name for the JFrame. The name must be unique
 */
	public void putCachedUserData(String userDataName, Object userData) {
		cCustomData.put((getName() + "/userData/" + userDataName).toUpperCase(), userData);
	}
/**
 * This registers a JFrame at the frameinternal pool.
 * Another registrations for this frame will ignored.
 *
 */
public void registerWindow()
{
	Subsystem.cGlobalUserObjectList.put(getName(),this);
}
/**
 * This registers a JFrame at the frameinternal pool.
 * Another registrations for this frame will ignored.
 *
 * @param AbsolutePathToIcon java.lang.String resource path of the icon, a leading / is added
 */
public void registerWindow(String  AbsolutePathToIcon)
{
	registerWindow();
// To work correctly the subclassed windows have to first
// register itself and second assign a frame icon.
	if (AbsolutePathToIcon!= null)
	{
		// The leading slash makes the path resolve from the classpath root instead of this class's
		// package.
		icon = new ImageIcon(getClass().getResource("/"+AbsolutePathToIcon));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(icon.getImage(),0);
		try
		{
			// Loading blocks here until the image is ready, so windowOpened can set it as the
			// frame icon. The icon is applied only on open, so this must run before the frame is
			// first shown.
			mt.waitForAll();
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}
}
/**
 * This registers a JFrame at the frameinternal pool.
 * Another registrations for this frame will ignored.
 *
 * @param AbsolutePathToIcon java.lang.String resource path of the icon, a leading / is added
 */
public void registerWindow(String AbsolutePathToIcon, java.awt.Rectangle defaultBounds)
{
	registerWindow(AbsolutePathToIcon);
	Rectangle cachedBounds = getCachedWindowBounds();
// set the bounds of this dialog
	setBounds(cachedBounds!= null ? cachedBounds: defaultBounds);
}
/**
 * This registers a JFrame at the frameinternal pool.
 * Another registrations for this frame will ignored.
 *
 * @param AbsolutePathToIcon java.lang.String resource path of the icon, a leading / is added
 */
public void registerWindow(String AbsolutePathToIcon,java.awt.Rectangle defaultBounds,String preloadHelp_HelpID)
{
// To work correctly the subclassed windows have to first
// register itself and second assign a frame icon.
	registerWindow(AbsolutePathToIcon,defaultBounds);
	this.iHelpIDStem = preloadHelp_HelpID;
}
/**
 * This removes the given ActionListener to this classes eventbroadcaster.
 *
 * @param l   holds the given PMActionListener to remove
 */
public void removeActionListener(ActionListener l)
{
	aActionListener = AWTEventMulticaster.remove(aActionListener,l);
}
/**
 * This brings up an instance of the given JFrame.
 *
 */
public void restore()
{
	// Restoring NORMAL de-iconifies the frame before it is raised.
	setState(java.awt.Frame.NORMAL);
	toFront();
}
/**
 * This shows the MenuBar
 *
 * @param  boolean true shows the MenuBar, false hides it
 */
public void setMenuBarVisible(boolean visible)
{
	if (visible)
	{
		// Requires a successful buildMenu first, since the menu bar is null until then.
		this.getJMenuBar().setVisible(true);
	} else
	{
		this.getJMenuBar().setVisible(false);
	}
}
/**
 * This sets a new name for this instance.
 * The old name gets unregistered and all internal data (userCache)
 * with the old name is copied to the new name.
 *
 * @param newName
 */
public void setNewName(String newName)
{
	// Only the bounds and user data keys stored under the old name, compared in upper case like the
	// stored keys, are moved. The rest of each moved key is kept behind the new name
	// and a slash: with old name "X/Y" and new name "Z", key "X/Y/SIZE" becomes "Z/SIZE".
	if (getName().equals(newName))
	{
		return;
	}

	String oldName = (getName() + "/").toUpperCase();
	// The registry entry is removed under the old name and not re-added, so the caller has to call
	// registerWindow again after renaming.
	Subsystem.cGlobalUserObjectList.remove(getName());
	this.setName(newName);

	Enumeration keys = cCustomData.keys();
	String key;
	Object value;
	String splitkey;
	newName = (newName + "/").toUpperCase();
	int oldNameLength = oldName.length();
	while (keys.hasMoreElements())
	{
		key = (String) keys.nextElement();
		splitkey = key.startsWith(oldName) ? key.substring(oldNameLength) : "";
		if (splitkey.equals("SIZE") || splitkey.startsWith("USERDATA/"))
		{
			value = cCustomData.get(key);

			splitkey = newName + key.substring(oldNameLength);
			cCustomData.remove(key);
			cCustomData.put(splitkey,value);
		}
	}
}
/**
 * This shows the SnapshotToolBar
 *
 * @param  boolean true shows the SnapshotToolBar, false hides it
 */
public void setSnapshotToolBarVisible(boolean visible)
{
	getSnapshotToolBar().setVisible(visible);
}
/** 
 * This shows the StatusMenu
 * 
 *
 * 
 * @param  boolean true shows the menu, false hides it
 */
public void setStatusLineVisible(boolean visible)
{
	if (visible)
	{
		this.getStatusLine().setVisible(true);
	} else
	{
		this.getStatusLine().setVisible(false);
	}
}
/**
 * This shows the ToolBar
 *
 * @param  boolean true shows the ToolBar, false hides it
 */
public void setToolBarVisible(boolean visible)
{
	getPrimaryToolBar().setVisible(visible);
}
/**
 * This shows the Busy-MousePointer
 *
 * @param  boolean true shows the waitmousepointer, false the dedault cursor
 */
public void setWaitMousePointer(boolean watch)
{
	java.awt.Cursor cp = java.awt.Cursor.getPredefinedCursor((watch?java.awt.Cursor.WAIT_CURSOR:java.awt.Cursor.DEFAULT_CURSOR));
	this.setCursor(cp);
}
/**
 * This switches swings ToolBar's ToggleButtons and MenuBar's ToggleItems
 *
 * @param  itemName java.lang.String nameOfTButtonOrToggleItem
 */
public void switchToggleItem(String itemName)
{
	// Both toolbars are switched; either is created empty on demand if it was never built.
	getPrimaryToolBar().switchToggleItem(itemName);
	getSnapshotToolBar().switchToggleItem(itemName);
}
/**
 * This unregisters a JFrame at the frameinternal pool.
 * Cached Windowbounds and helpID-stem are also reset.
 *
 */
public void unRegisterWindow()
{
	Subsystem.cGlobalUserObjectList.remove(getName());
	purgeCachedWindowBounds();
	// The stem becomes an empty string, not null.
	iHelpIDStem = "";
}
}
