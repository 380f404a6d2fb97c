package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.status.StatusLine;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Base dialog with a status line, cached window bounds and user data.
 */

public class PMDialog extends JDialog implements CONST, KeyListener {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";
	public static final String DASH = " - ";
	public static final String NLNL = "\n\n";
	
	private StatusLine aStatusLine = null;
	
	protected ActionListener	iActionListener;
	
class IvjEventHandler implements WindowListener {
public void windowActivated(java.awt.event.WindowEvent e) {}
public void windowClosed(java.awt.event.WindowEvent e) {}
public void windowClosing(java.awt.event.WindowEvent e) {
	// Only close events of this dialog itself dispose it, not those of other windows using this
	// handler.
	if ( e.getSource() == PMDialog.this ) 
		connEtoC1(e);
}
public void windowDeactivated(java.awt.event.WindowEvent e) {}
public void windowDeiconified(java.awt.event.WindowEvent e) {}
public void windowIconified(java.awt.event.WindowEvent e) {}
public void windowOpened(java.awt.event.WindowEvent e) {}
}
IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPanel ivjJDialogContentPane = null;

	/**
	 * This table is static and shared by every dialog. Keys are the upper-cased dialog name plus a
	 * suffix, so dialogs with the same name share entries and keys ignore case.
	 */
	public static Hashtable cCustomData = new Hashtable();
	/**
	 * PMDialog constructor.
	 */
	public  PMDialog() {
		super();
		// register the first event handler
		initialize();
	}
	/**
	 * PMDialog constructor with an owner frame.
	 */
	public PMDialog(javax.swing.JFrame frameImpl) {
		super(frameImpl);
		initialize();
	}
/**
 * PMDialog constructor with an owner frame and a title.
 * @param frameImpl JFrame
 * @param title java.lang.String
 */
public  PMDialog(javax.swing.JFrame frameImpl, String title) {
	super(frameImpl, title);
	initialize();
}
/**
 * PMDialog constructor with an owner frame, a title and the modality.
 * @param frameImpl JFrame
 * @param title java.lang.String
 * @param modal boolean
 */
public  PMDialog(javax.swing.JFrame frameImpl, String title, boolean modal) {
	super(frameImpl, title, modal);
	initialize();
}
/**
 * Adds a listener to receive events from this component. If listener = null, no exception is thrown and no action is performed.
 * @param listener - component the listener to be added
 */
public synchronized void addActionListener(ActionListener listener) {
	// AWTEventMulticaster returns the other argument when one is null, so a single listener is
	// stored as the field itself.
	iActionListener = AWTEventMulticaster.add(iActionListener, listener);
}
/**
 * Disposes the dialog when it is closed.
 */
private void connEtoC1(WindowEvent e) 
{
	try 
	{
		this.dispose();
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}



/**
 * Unregisters the window and caches its bounds before disposing it.
 */
public void dispose() {
	// Unregistering and caching use getName(), so the name must not change between registerWindow
	// and dispose.
	Subsystem.cGlobalUserObjectList.remove(getName());
	// Bounds go into PMFrame's table, not this class's, under "NAME/SIZE". They are read before
	// super.dispose, and getCachedWindowBounds reads the same key.
	PMFrame.cCustomData.put((getName()+"/size").toUpperCase(), getBounds());
	super.dispose();
}
/**
 * Returns the cached user data stored under the given index.
 * @param index int
 */
public Object getCachedUserData(int index) {
	// For example, name "PMDialog" and index 3 give the key "PMDIALOG/USERDATA/3". The String
	// overload builds the same key, so index 3 and key "3" address one entry.
	return(cCustomData.get((getName()+"/userData/"+index).toUpperCase()));
}
/**
 * Returns the cached user data stored under the given key.
 * @param str String
 */
public Object getCachedUserData(String str) {
	return(cCustomData.get((getName()+"/userData/"+str).toUpperCase()));
}
/**
 * Returns the cached window bounds of this dialog.
 * @return java.awt.Rectangle
 */
public Rectangle getCachedWindowBounds() {
	return((Rectangle)PMFrame.cCustomData.get((getName()+"/size").toUpperCase()));
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(new BorderLayout());
			ivjJDialogContentPane.setBackground(SystemColor.control);
			// The field is already assigned, so this nested call returns the new panel instead of
			// recursing.
			getJDialogContentPane().add(getStatusLine(), BorderLayout.SOUTH);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Shows the help for this panel.
 * @exception java.lang.Exception The exception description.
 */
public void getPanelHelp() throws Exception 
{
	JavaHelp.getHelp(getName());
}
/**
 * Should be implemented by subclasses.
 * @return java.util.ResourceBundle
 */
public ResourceBundle getResourceBundle() 
{
	System.err.println("PMFrame.getResourceBundle should be implemented by subclass");
	return(null);
}
/**
 * Return the StatusLine property value.
 * @return com.ibm.db2pm.services.swing.status.StatusLine
 */
public StatusLine getStatusLine() 
{
	if (aStatusLine == null) 
	{
		try 
		{
			aStatusLine = new StatusLine();
			aStatusLine.setName("StatusLine");
			aStatusLine.setBounds(508, 216, 102, 18);
			// The nested call returns the status line just assigned. It receives the listener
			// present at this moment; the status line is created during construction, before any
			// addActionListener call.
			getStatusLine().addActionListener(iActionListener);
			getStatusLine().setVisible(true);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return(aStatusLine);
}
/**
 * Passes the exception to the parent frame.
 * @param exception Throwable
 */
private void handleException(Throwable exception) 
{
	if (getParent() instanceof PMFrame)
		((PMFrame)getParent()).handleExceptionPublic(exception);
	else
		exception.printStackTrace(System.out);
}
/**
 * Public access to the exception handling.
 * @param exception Throwable
 */
public void handleExceptionPublic(Throwable exception) 
{
	// The private handler passes the exception to a PMFrame owner, or prints it when the owner is
	// not a PMFrame.
	handleException(exception);
}
/**
 * Initializes the connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws Exception 
{
	this.addWindowListener(ivjEventHandler);
}
/**
 * Initializes the dialog.
 */
private void initialize() 
{
	try 
	{
		try
	   	{
	     	// This changes the look and feel for the whole application on every dialog
	     	// construction. Failure, for example where that look and feel is missing, is ignored.
	     	UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");       
	    } 
	   	catch (Exception e)
    	{
	     	;
	    }
		// name
		setName("PMDialog");
	    // default close	
	    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);	
		// size
	    setSize(426, 240);	
		setContentPane(getJDialogContentPane());
	    initConnections();	
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
	// This runs outside the try, so the status line is hidden even when initialization failed.
	getStatusLine().setVisible(false);
}



/**
 * Shows the help for the focused component on F1.
 * @param e java.awt.event.KeyEvent
 */
public void keyPressed(KeyEvent e) 
{
	Component selectedComponent;
	JButton selectedButton;
	String helpName;
	
	switch (e.getKeyCode())
	{
		case KeyEvent.VK_ENTER:
    		selectedComponent = (Component) e.getSource();
    		if (selectedComponent instanceof JButton)
    		{
    			selectedButton = (JButton) selectedComponent;

    		}
    		break;
		case KeyEvent.VK_F1:
			// The help id is "<dialog name>_<component name>", for example "PMDialog_okButton". An
			// unnamed component gives "_null".
			helpName  = this.getName() + "_" + ((Component) e.getSource()).getName();
			try 
			{
				JavaHelp.getHelp(helpName);
			} 
			catch (Exception ex) 
			{
				handleException(ex);
			}
		
		;
		break;
	}
		

}



/**
 * @param e java.awt.event.KeyEvent
 */
public void keyReleased(KeyEvent e) {}

public void keyTyped(KeyEvent e) 
{
	;
}

/**
 * Loads the resource bundle for the language given by the system property "language".
 * @return java.util.ResourceBundle
 */
public ResourceBundle loadRightLanguageFor(String resource) 
{
	Properties sysProp = System.getProperties();
	String loc = (String) sysProp.get("language");

	// The system property "language" selects the suffix: "de" loads resource+"_de", and an unset
	// property loads the base bundle. getBundle throws MissingResourceException if nothing
	// matches.
	return(ResourceBundle.getBundle(resource+(loc==null?"":"_"+loc)));	
}
/**
 * This is a test method
 */
public static void main(java.lang.String[] args) 
{
	try 
	{
		

		// create the frames		
		JFrame aFrame = new JFrame("A Test");
		// create and show dialog		
		PMDialog d = new PMDialog(aFrame,"Dialog Title");
	
		// add a window listener for the frame termination		
		d.addWindowListener(new WindowAdapter() 
		{ 
		    public void windowClosing(WindowEvent e) 
		    {
		        System.exit(0); 
		    }
		});
		
		// define non resizeability
		d.setResizable(false);
		
		// disply the frames		
		d.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of java.awt.Frame");
		exception.printStackTrace(System.out);
	}
}



/**
 * Caches user data under the given index.
 * @param index int
 */
public void putCachedUserData(int index, Object value) {
	cCustomData.put((getName()+"/userData/"+index).toUpperCase(), value);
}
/**
 * Caches user data under the given key.
 * @param key String
 */
public void putCachedUserData(String key, Object value) {
	cCustomData.put((getName()+"/userData/"+key).toUpperCase(), value);
}
/**
 * Registers this window in the global user object list.
 */
public void registerWindow() {
	// Keyed by getName(). initialize names every instance "PMDialog", so a distinct name must be
	// set first or registrations replace each other.
	Subsystem.cGlobalUserObjectList.put(this.getName(), this);
}
/**
 * Registers this window and sets its bounds.
 */
public void registerWindow(Rectangle defaultSize) {
	registerWindow();
	
	// setup window size
	Rectangle size = getCachedWindowBounds();
	// Cached bounds from an earlier dispose take precedence over the given default.
	if (size==null) size = defaultSize;	// use cached layout or default
	this.setBounds(size);
}
/**
 * Removes a listener from this component. If listener = null, no exception is thrown and no action is performed.
 * @param listener - component the listener to be removed
 */
public synchronized void removeActionListener(ActionListener listener) {
	iActionListener = AWTEventMulticaster.remove(iActionListener, listener);
}
/**
 * Switches between the wait and the default mouse pointer.
 * @param waiting boolean
 */
public void setWaitMousePointer(boolean waiting) {
	this.setCursor(Cursor.getPredefinedCursor((waiting)?(Cursor.WAIT_CURSOR):(Cursor.DEFAULT_CURSOR)));
}
}
