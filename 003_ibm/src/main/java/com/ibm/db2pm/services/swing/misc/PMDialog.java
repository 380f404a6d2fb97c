package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.color.SystemColorManager;
import com.ibm.db2pm.services.swing.status.StatusLine;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog base with a bottom status line, persisted bounds, a global registry entry and Escape/F1
 * key handling. Subclasses rely on getName() as the key for all of these, so the name must not
 * change between registerWindow and dispose.
 */
public class PMDialog extends JDialog implements CONST, KeyListener
{
	private static final long serialVersionUID = 2043038615827032283L;

	private static final String COPYRIGHT = 	"Licensed Materials - Property of IBM\n5724-F89\n" +
			"5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
			"(C) Copyright IBM Corp. 1985, 2009.\n";

	public static final String  DASH  = " - ";
	public static final String  NLNL = "\n\n";

	private StatusLine aStatusLine = null;

	/**
	 * A callback field for the actionPerformed method.
	 */
	protected ActionListener iActionListener;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPanel ivjJDialogContentPane = null;

	/**
	 * For some global dependencies (e.g. between the history
	 * panel of a parameter group, and the timeframe panel of
	 * the group), there is a need to store application
	 * scope data. This table holds that data.
	 */
    public static Hashtable<String, Object> cCustomData = new Hashtable<String, Object>();

	// keeps the copyright string referenced
	static
	{
		COPYRIGHT.toString();
	}

	/**
	 * IvjEventHandler inner class.
	 */
	class IvjEventHandler implements WindowListener
	{
		public void windowActivated(WindowEvent e) { }

		public void windowClosed(WindowEvent e)
		{ }

		public void windowClosing(WindowEvent e)
		{
			// Only closing events from this dialog are forwarded; events from any other window
			// this handler is attached to are ignored.
			if (e.getSource() == PMDialog.this)
			{
				PMDialog.this.windowClosing(e);
			}
		}

		public void windowDeactivated(WindowEvent e) { }

		public void windowDeiconified(WindowEvent e) { }

		public void windowIconified(WindowEvent e) { }

		public void windowOpened(WindowEvent e)
		{ }
	}

	public PMDialog()
	{
		super();
		initialize();
	}

	/**
	 * @param owner javax.swing.JFrame
	 */
	public PMDialog(JFrame owner)
	{
		super(owner);
		initialize();
	}

	/**
	 * @param owner javax.swing.JDialog
	 */
	public PMDialog(JDialog owner)
	{
		super(owner);
		initialize();
	}

	/**
	 * @param owner PMDialog
	 */
	public PMDialog(PMDialog owner)
	{
		super(owner);
		initialize();
	}

	/**
	 * @param owner javax.swing.JFrame
	 * @param title java.lang.String
	 */
	public PMDialog(JFrame owner, String title)
	{
		super(owner, title);
		initialize();
	}

	/**
	 * @param owner javax.swing.JDialog
	 * @param title java.lang.String
	 */
	public PMDialog(JDialog owner, String title)
	{
		super(owner, title);
		initialize();
	}

	/**
	 * @param owner javax.swing.JFrame
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public PMDialog(JFrame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		initialize();
	}

	/**
	 * @param owner javax.swing.JDialog
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public PMDialog(JDialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		initialize();
	}

	/**
	 * Adds the specified action listener to receive UI-related 'events' from this
	 * object.
	 * @param newListener the new listener to add from this object.
	 */
	public synchronized void addActionListener(ActionListener newListener)
	{
		iActionListener = AWTEventMulticaster.add(iActionListener, newListener);
	}

	/**
	 * Disposes this dialog when the window is closing.
	 */
	protected void windowClosing(WindowEvent we)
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
	 * Frees allocated resources.
	 */
	public void dispose()
	{
		// remove this panel from the global list
		Subsystem.cGlobalUserObjectList.remove(getName());

		// A failed save goes to handleException so super.dispose still runs. The bounds are read
		// before super.dispose, while the dialog still has them.
		try
		{
			// save the size and position
			PersistenceHandler.setPersistentObject( "FrameworkDialog", NLSUtilities.toUpperCase(getName() + "/size"), getBounds() );
		}
		catch (Exception e)
		{
			handleException(e);
		}

		super.dispose();
	}

	/**
	 * Return the cached user data with the given index of this window from the global application
	 * scope. Before retrieving the data set, after the name of the window, the substring
	 * '/userData/' is appended to the argument given.
	 * @return java.lang.Object
	 * @param index int
	 */
	public Object getCachedUserData( int index )
	{
		// Example: name "PMDialog" and index 3 give "PMDIALOG/USERDATA/3". The int and String
		// overloads share keys, so index 3 and key "3" hit the same entry. cCustomData is static,
		// so dialogs with the same name see the same data.
		return cCustomData.get(NLSUtilities.toUpperCase(getName() + "/userData/" + index));
	}

	/**
	 * Return the cached user data with the given key of this window from the global application
	 * scope. Before retrieving the data set, after the name of the window, the substring
	 * '/userData/' is appended to the argument given.
	 */
	public Object getCachedUserData(String key)
	{
		return cCustomData.get(NLSUtilities.toUpperCase(getName() + "/userData/" + key));
	}

	/**
	 * Retrieve the cached window bounds which have been stored persistently, using the name of this
	 * frame and an extension.
	 */
	public Rectangle getCachedWindowBounds()
	{
		// Key must match the one dispose writes, e.g. name "MyDlg" gives "MYDLG/SIZE" in group
		// "FrameworkDialog". Returns null when nothing was saved, and registerWindow then uses its
		// default.
		return (Rectangle) PersistenceHandler.getPersistentObject( "FrameworkDialog", NLSUtilities.toUpperCase(getName() + "/size" ));
	}

	/**
	 * Return the JDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDialogContentPane()
	{
		if (ivjJDialogContentPane == null)
		{
			try
			{
				// The field is assigned before the status line is added, so the nested
				// getJDialogContentPane call returns this panel instead of creating another.
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new BorderLayout());

				ivjJDialogContentPane.setBackground( SystemColorManager.getInstance().getSystemColor(17) );

				//StatusLine wird in BorderLayout an der unteren Seite eingebunden
				getJDialogContentPane().add(getStatusLine(), BorderLayout.PAGE_END);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * To open the correct help page from within a drilldown
	 * panel, this method is declared here. Overwriting of this
	 * method must take place in the drilldown panels.
	 */
	public void getPanelHelp()
	{
	    try
        {
            JavaHelp.getHelpFromModal(this, this.getName());
        }
        catch (Exception exc)
        {
            handleException(exc);
        }
	}

	/**
	 *@return java.util.ResourceBundle or null in case of no help has been defined
	 */
	public ResourceBundle getResourceBundle()
	{
	    return null;
	}

	public StatusLine getStatusLine()
	{
		if (aStatusLine == null)
		{
			try
			{
				// Assigned first so the nested getStatusLine calls below return this instance. The
				// status line is created during construction, so only the listener chain present
				// then is passed to it; listeners added later through addActionListener are not.
				aStatusLine = new StatusLine();

				aStatusLine.setName("StatusLine");
				aStatusLine.setBounds(508, 216, 102, 18);
				getStatusLine().addActionListener(iActionListener);
				getStatusLine().setVisible(true);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return aStatusLine;
	}

	/**
	 * Handle an exception which occurred during the execution of this window. This method
	 * will rout the exception to the window's parent, if that is a PMFrame.
	 * Otherwise the stack trace is printed.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception)
	{
		// Only a PMFrame owner receives the exception. Dialogs owned by another dialog, or by
		// none, print the stack trace instead.
		if (getParent() != null && getParent() instanceof PMFrame)
			((PMFrame) getParent()).handleExceptionPublic(exception);
		else
			exception.printStackTrace();
	}

	/**
	 * @param e java.lang.Throwable
	 */
	public void handleExceptionPublic(Throwable e)
	{
		handleException(e);
	}

	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws Exception
	{
		this.addWindowListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			setName("PMDialog");
			// The window listener added in initConnections also calls dispose on closing, so
			// dispose can run twice for one close and must tolerate being repeated.
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(426, 240);
			setContentPane(getJDialogContentPane());
			initConnections();
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}

		// Outside the try, so the status line is hidden even when setup failed; if the content
		// pane was never built, this call creates a new status line.
		getStatusLine().setVisible(false);
	}

	/**
	 * This dialog does not add itself as a key listener; it reacts only to keys from components it
	 * was added to. The F1 branch casts the event source to Component.
	 */
	public void keyPressed(KeyEvent event)
	{
		int key = event.getKeyCode();
		Component originator;

		switch (key)
		{
			case KeyEvent.VK_ESCAPE:
				this.dispose();
				break;

			case KeyEvent.VK_F1:

                originator = (Component) event.getSource();
                // An unnamed component yields an empty help ID.
                String helpID = createHelpIDs(originator.getName());

                try
                {
                	JavaHelp.getHelpFromModal(this, helpID);
                }
                catch (Exception exception)
                {
                    handleException(exception);
                }
				break;

			default:
				break;
		}

	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Load a rersource bundle identified by the given argument. Before loading the
	 * bundle, the current language is get from the properties set into this virtual
	 * machine's context. If the current language is not set, the argument is used
	 * unchanged, otherwise, an appropriate postfix is appended to the
	 * argument, representing the language identified.
	 * @return java.util.ResourceBundle
	 * @param aResourceClassName java.lang.String
	 */
	public ResourceBundle loadRightLanguageFor( String aResourceClassName )
	{
		// get the language to be chosen
		String language = (String) System.getProperties().get("language");

		// calculate the correct class name
		aResourceClassName = aResourceClassName + (language == null ? "" : "_" + language);

		// get the resource bundle matching this locale
		ResourceBundle rb = ResourceBundle.getBundle(aResourceClassName);

		// The name gets the system property "language" as a suffix, e.g. "Texts" with "de" becomes
		// "Texts_de". getBundle throws MissingResourceException when no such bundle exists.
		return rb;
	}

	/**
	 * Store an data object in the global application scope under the given index of this
	 * window. Before storing the data set, after the name of the window, the substring
	 * '/userData/' is appended to the argument given.
	 * @param index int
	 * @param data java.lang.Object
	 */
	public void putCachedUserData( int index, Object data )
	{
		// Hashtable rejects null values, so storing null data throws NullPointerException.
		cCustomData.put(NLSUtilities.toUpperCase(getName() + "/userData/" + index), data);
	}

	/**
	 * Store an data object in the global application scope under the given key of this
	 * window. Before storing the data set, after the name of the window, the substring
	 * '/userData/' is appended to the argument given.
	 */
	public void putCachedUserData(String key, Object data)
	{
		cCustomData.put(NLSUtilities.toUpperCase(getName() + "/userData/" + key), data);
	}

	/**
	 * Put this panel into the global list of user objects.
	 */
	public void registerWindow()
	{
		// Registered under the current name; dispose removes the entry under whatever name the
		// dialog has then.
		Subsystem.cGlobalUserObjectList.put(getName(), this);
	}

	/**
	 * Put this panel into the global list of user objects and apply the cached
	 * bounds, or the given default bounds if none were cached.
     * @param defaultBounds java.awt.Rectangle
	 */
	public void registerWindow( java.awt.Rectangle defaultBounds )
	{
		// register this window in the global list
		registerWindow();

		// check if there were some data cached
		java.awt.Rectangle rectangle = getCachedWindowBounds();

		// assign the cached size, if there was any, otherwise use the default
		setBounds(rectangle != null ? rectangle : defaultBounds);
	}

	/**
	 * Removes the specified action listener to receive UI-related 'events' from this
	 * object.
	 * @param newListener the listener to remove from this object.
	 */
	public synchronized void removeActionListener(ActionListener newListener)
	{
		iActionListener = AWTEventMulticaster.remove(iActionListener, newListener);
	}

	/**
	 * Set a wait mouse pointer, if the argument is true, i.e. wait state,
	 * or the default mouse pointer if the argument is false for this panel.
	 */
	public void setWaitMousePointer( boolean aWaitState )
	{
		setCursor( Cursor.getPredefinedCursor(aWaitState ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR)  );
	}

	/**
	 * To show a subdialog or a dialog, it is important to center the dialog
	 * within the owner's bounds to offer a comfortable GUI experience to
	 * the user. This calculations are done here.
	 */
	protected void alignWithOwner()
	{
		// Requires an owner; getOwner() returning null fails here.
		Rectangle ownerBounds = getOwner().getBounds();
		Rectangle bounds = getBounds();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

		// Example: owner x=100, width 800, dialog width 400 gives x = 100 + 200 = 300. This branch
		// is not clamped to the screen.
		if (bounds.width <= ownerBounds.width)
		{
			// dialog is smaller than it's owner
			bounds.x = ownerBounds.x + ((ownerBounds.width - bounds.width) / 2);
		}
		else
		{
			// Example: owner x=100, width 800, dialog width 1000 gives x = 100 - 100 = 0. The
			// result is then pulled left so the right edge fits the screen, then raised to at
			// least 0.
			bounds.x = ownerBounds.x - ((bounds.width - ownerBounds.width) / 2);
			bounds.x = (bounds.x + bounds.width) <= screen.width ? bounds.x : screen.width - bounds.width;
			bounds.x = bounds.x < 0 ? 0 : bounds.x;
		}

		if (bounds.height <= ownerBounds.height)
		{
			// dialog is smaller than it's owner
			bounds.y = ownerBounds.y + ((ownerBounds.height - bounds.height) / 2);
		}
		else
		{
			bounds.y = ownerBounds.y - ((bounds.height - ownerBounds.height) / 2);
			bounds.y = (bounds.y + bounds.height) <= screen.height ? bounds.y : screen.height - bounds.height;
			bounds.y = bounds.y < 0 ? 0 : bounds.y;
		}

		setBounds(bounds);
	}

	protected String createHelpIDs(String originator_name)
	{
	    String helpID = null;

	    if ( originator_name != null )
	    {
		    // Grouped field names share one help topic; any other name gives "<dialog name>_<field
		    // name>". The startsWith checks are case-sensitive, unlike the equalsIgnoreCase
		    // checks.
		    if (originator_name.equalsIgnoreCase("GLB_HISINTERVAL") || originator_name.equalsIgnoreCase("HisGateMultiTF_v3"))
		    {
		        helpID = this.getName() +"_"+"glbsettingspnl_fields";
		    }
		    else if (originator_name.equalsIgnoreCase("hisIntTxt_v3") || originator_name.equalsIgnoreCase("HisAppliMultiTF_v3") || originator_name.equalsIgnoreCase("HisLockConfMultiTF_v3") ||
					 originator_name.equalsIgnoreCase("HisSystemMultiTF_v3") || originator_name.equalsIgnoreCase("HISTORYWLMSTAT") ||
					 originator_name.equalsIgnoreCase("HISTORYWLMDEF") || originator_name.startsWith("OS_HIS_TF_v3"))
		    {
				helpID = this.getName() +"_"+"historypnl_v3_fields";
		    }
		    else if (originator_name.startsWith("pwh_his_cb_v3"))
		    {
		    	helpID = this.getName() +"_"+"uwo_pwh_v3_fields";
		    }
		    else if (originator_name.startsWith("SMTPHOST_v3") || originator_name.startsWith("SMTPPORT_v3"))
		    {
		    	helpID = this.getName() +"_"+"eventexceptionprocesspnl_v3_fields";
		    }
		    else
		    {
		        helpID = this.getName() +"_"+originator_name;
		    }
	    }
	    else
	    {
	    	helpID = "";
	    }
	    return helpID;
	}

}
