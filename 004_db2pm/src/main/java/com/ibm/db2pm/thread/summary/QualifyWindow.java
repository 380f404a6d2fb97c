package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class QualifyWindow extends PMDialog implements ActionListener, ThreadConst {

  
	QualifyWindow.IvjEventHandler ivjEventHandler = new QualifyWindow.IvjEventHandler();
	private JPanel ivjMainPanel = null;
	private JButton ivjPBCancel = null;
	private JButton ivjPBHelp = null;

	@SuppressWarnings("nls")
	private	static	ResourceBundle	resNLSB1	= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1") ;
	private Node columnsNode = null;
	
	/**
	 * notify listerner 
	 */
	protected transient ActionListener aActionListener;
  
	/**
	 * the tabbed pane 
	 */
	private JTabbedPane ivjMultipleQualifyNotebook = null;
  
	/**
	 * this pane holds the primary identifier filter settings
	 */
	private MultipleQualifyPrimary multiQualifyP = null;
	/**
	 * this pane holds the additional qualification filter settings
	 */
	private MultipleQualifyThread multiQualifyT = null;
	private JButton ivjPBOK = null;
	private JPanel ivjPButtons = null;
	
	public static final String OKACOMMAND = "OK"; 

	private Counter[] qualList = null;
	
	@SuppressWarnings("nls")
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n" ;


/**
 * Creates the filter dialog without an owner.
 */
public QualifyWindow() {
	
	super();
	initialize();
}


/**
 * Creates the filter dialog for the given owner.
 * @param owner owner frame
 */
public QualifyWindow(JFrame owner) {
	
	super(owner);
	initialize();
}


/**
 * Invoked when an action occurs.
 */
public void actionPerformed(ActionEvent event) {

	if (event.getSource() == getPBCancel() && event.getActionCommand().equals(ivjPBCancel.getActionCommand())) {
		
		dispose();
	}
	
	if (event.getSource() == getPBOK() && event.getActionCommand().equals(getPBOK().getActionCommand())) {
	
		apply();
	}
  
	try {
		if (event.getSource() == getPBHelp() && event.getActionCommand().equals(getPBHelp().getActionCommand())) {

			getPanelHelp();
		}
	}
	catch (Throwable t) {
	
		handleException(t);
	}
}


/**
 * Add a listener to get ActionEvents when OK is pressed.
 *
 * @param listener java.awt.event.ActionListener
 */
public void addActionListener(ActionListener listener) {

	aActionListener = AWTEventMulticaster.add(aActionListener, listener);
}


/**
 * Action when OK button is pressed.
 */
public void apply() {

	// The result lists the primary qualifiers first and then the additional ones. For example, 3
	// primary and 2 additional qualifiers give a list of length 5, with the additional ones at
	// indices 3 and 4.
	Counter[] primQualifiers = multiQualifyP.getAllQualifiers();
	Counter[] auxQualifiers = multiQualifyT.getAllQualifiers();

	// The result is null only when both panels return null. If one of them returns an empty array,
	// the result is an empty array, not null.
	if (primQualifiers == null && auxQualifiers == null)
		qualList = null;
	else {
		// A null side counts as length 0, so the other side fills the array alone.
		qualList = new Counter[(primQualifiers != null ? primQualifiers.length : 0) + 
		                   (auxQualifiers != null ? auxQualifiers.length : 0)];
		if (primQualifiers != null) 
			for (int i=0; i < primQualifiers.length; i++) {
				qualList[i] = primQualifiers[i];
			}
		if (auxQualifiers != null) 
			for (int i=0; i < auxQualifiers.length; i++) {
				// Additional qualifiers are shifted past the primary ones. The shift is 0 when the
				// primary side is null.
				qualList[i+(primQualifiers != null ? primQualifiers.length : 0)] = auxQualifiers[i];
			}
	}

	// evaluate selected filters
	if (aActionListener != null) {

		aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, OKACOMMAND));
	}

	dispose();
}


/**
 * builds the filter list from file
 */
public void buildFilterListFromFile(int currentDC, String dir) throws Throwable {
	
	multiQualifyP.buildFilterListFromFile(currentDC, dir);
	// max 1 includes/excludes
	if (currentDC > 0) {
		  // If currentDC is lower than dcver, only one include/exclude entry is allowed, message
		  // 3304 is shown and both radio buttons are disabled. If currentDC is equal or higher, or
		  // is zero or negative, the limit is 10.
		  if (currentDC < Integer.valueOf(((Element)multiQualifyP.counterMapFile.getElementsByTagName("PMFilterCounters").next()).getAttributeValue("dcver")).intValue()) {
			    multiQualifyP.setLimitForIncludesExcludes(1);
			    MessageBox msg = new MessageBox();
			    // The status line is made visible before the message text is set, so the message
			    // can be seen.
			    if (!this.getStatusLine().isVisible())
						this.getStatusLine().setVisible(true);
			    this.getStatusLine().getBaseControl().setText(msg.getErrorMesssage(3304));
			    multiQualifyP.getRBInclude().setEnabled(false);
			    multiQualifyP.getRBExclude().setEnabled(false);
		  } else
			  multiQualifyP.setLimitForIncludesExcludes(10);
	} else
	  multiQualifyP.setLimitForIncludesExcludes(10);
}


/**
 * Disposes the dialog when the window is closing.
 */
private void connEtoC1(WindowEvent event) {
	
	try {
		dispose();
	}
	catch (Throwable t) {
		handleException(t);
	}
}


/**
 * create main panel
 */
@SuppressWarnings("nls")
private void createMainPanel() {

	/**
	 * create the tabs
	 */
	try {
  
		multiQualifyP = new	MultipleQualifyPrimary();
		multiQualifyT = new	MultipleQualifyThread();
  
		multiQualifyP.setName(resNLSB1.getString("THRD_Filter_Identifier_Type/Status"));
		multiQualifyT.setName(resNLSB1.getString("THRD_Filter_Additional_Qualification"));
  
		getMultipleQualifyNotebook().add(multiQualifyP);
		getMultipleQualifyNotebook().add(multiQualifyT);
	} catch (Throwable t) {
		handleException(t);
	}

	GridBagConstraints gbc;
	/**
	 * add all to the main panel
	 */
	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.insets = new Insets(10,10,10,10);

		Container contenPane = new JPanel(new GridBagLayout());

		contenPane.add(getMainPanel(), gbc);

		getContentPane().add(contenPane, BorderLayout.CENTER);
}


/**
 * Cleaning up resources.
 * Overrides super class.
 */
@SuppressWarnings("nls")
public void dispose() {

	// The table settings are cached before the dialog goes away, so initialize() can restore them
	// the next time under the same key.
	putCachedUserData("Filter/Qualify", multiQualifyP.getTableSettings());

	if (aActionListener != null) {
		// Removing the whole multicaster chain from itself makes AWTEventMulticaster return null,
		// so this unregisters every listener at once.
		removeActionListener(aActionListener);
	}
  
	getPBCancel().removeActionListener(this);
	getPBOK().removeActionListener(this);
	// These removals mirror the registrations in initialize(). Keep the two lists in step.
	getPBHelp().removeKeyListener(this);
	getPBHelp().removeActionListener(this);
  
	super.dispose();
}


/**
 * creates the main control panel
 * @return javax.swing.JPanel
 */
@SuppressWarnings("nls")
private JPanel getMainPanel() {

	if (ivjMainPanel == null) {

		try {
			ivjMainPanel = new JPanel();
			ivjMainPanel.setName("MainPanel");
			ivjMainPanel.setLayout(new GridBagLayout());
			ivjMainPanel.setBounds(734, 83, 587, 379);
      
			GridBagConstraints gbc;
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new java.awt.Insets(10,0,10,10);
			// getMainPanel() is called again here. This does not recurse, because ivjMainPanel was
			// assigned above and so is no longer null.
			getMainPanel().add(getPButtons(), gbc);
      
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			// The internal padding sets a minimum size of the tabbed pane plus 582 by 331 pixels.
			gbc.ipadx = 582;
			gbc.ipady = 331;
			getMainPanel().add(getMultipleQualifyNotebook(), gbc);
		} catch (Throwable t) {
			handleException(t);
		}
	}
  
	return ivjMainPanel;
}

/**
 * creates the tab notebook
 * 
 * @return javax.swing.JTabbedPane
 */
@SuppressWarnings("nls")
private JTabbedPane getMultipleQualifyNotebook() {

	if (ivjMultipleQualifyNotebook == null) {

		try {
			ivjMultipleQualifyNotebook = new javax.swing.JTabbedPane();
			ivjMultipleQualifyNotebook.setName("MultipleQualifyNotebook");
		} catch (Throwable t) {
			handleException(t);
		}
	}
  
	return ivjMultipleQualifyNotebook;
}

/**
 * Access qualifier panel for Primary Identifiers.
 */
public MultipleQualifyPrimary getMultiQualifyP() {

	return multiQualifyP;
}


/**
 * Access qualifier panel for Additional Qualification.
 */
public MultipleQualifyThread getMultiQualifyT() {

	return multiQualifyT;
}
/**
 * Return the PBCancel property value.
 *
 * @return javax.swing.JButton
 */
@SuppressWarnings("nls")
private JButton getPBCancel() {

	if (ivjPBCancel == null) {

		try {
			ivjPBCancel = new javax.swing.JButton();
			ivjPBCancel.setName("PBCancel");
			ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText1"));
			ivjPBCancel.setText(resNLSB1.getString("Cancel"));
			ivjPBCancel.setActionCommand("Cancel");
		} catch (Throwable t) {
      
			handleException(t);
		}
	}
  
	return ivjPBCancel;
}


/**
 * Return the PBHelp property value.
 *
 * @return javax.swing.JButton
 */
@SuppressWarnings("nls")
private JButton getPBHelp() {

	if (ivjPBHelp == null) {

		try {
			ivjPBHelp = new javax.swing.JButton();
			ivjPBHelp.setName("PBHelp");
			ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText1"));
			ivjPBHelp.setText(resNLSB1.getString("Help"));
			ivjPBHelp.setActionCommand("Help");
		} catch (Throwable t) {
      
			handleException(t);
		}
	}
  
	return ivjPBHelp;
}


/**
 * Return the PBOK property value.
 *
 * @return javax.swing.JButton
 */
@SuppressWarnings("nls")
private JButton getPBOK() {

	if (ivjPBOK == null) {

		try {
			ivjPBOK = new javax.swing.JButton();
			ivjPBOK.setName("PBOK");
			ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
			ivjPBOK.setText(resNLSB1.getString("OK"));
			ivjPBOK.setActionCommand("OK");
		}
		catch (Throwable t) {
			handleException(t);
		}
	}
	
	return ivjPBOK;
}


/**
 * creates the panel with the following buttons:
 * OK
 * Cancel
 * Help
 *
 * @return javax.swing.JPanel
 */
@SuppressWarnings("nls")
private JPanel getPButtons() {
	
	// The calls to getPButtons() inside this block return the panel that was just created, because
	// ivjPButtons is assigned first.
	if (ivjPButtons == null){ 
		
		try {
			ivjPButtons = new JPanel();
			ivjPButtons.setName("PButtons");
			ivjPButtons.setFont(new Font("Arial", 1, 12));
			ivjPButtons.setLayout(new GridBagLayout());
			ivjPButtons.setBackground(new Color(204, 204, 204));
			ivjPButtons.setForeground(SystemColor.controlText);
	    
			GridBagConstraints gbc;
			gbc = new GridBagConstraints();
			gbc.gridx = 1; gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.WEST;
			// A negative ipady makes each button 2 pixels shorter than its preferred height.
			gbc.ipady = -2;
			getPButtons().add(getPBOK(), gbc);
	
			gbc = new GridBagConstraints();
			gbc.gridx = 2; gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.ipady = -2;
			gbc.insets = new java.awt.Insets(0,5,0,0);
			getPButtons().add(getPBCancel(), gbc);
	
			gbc = new GridBagConstraints();
			gbc.gridx = 3; gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.ipady = -2;
			gbc.insets = new java.awt.Insets(0,5,0,0);
			getPButtons().add(getPBHelp(), gbc);
		}
		catch (Throwable t) {
			handleException(t);
		}
	}
	
	return ivjPButtons;
}


/**
 * Access to resulting filter array.
 */
public Counter[] getQualList() {
	
	return qualList;
}


/**
 * Handle throws by method.  sends input to super class.
 */
private void handleException(Throwable t) {
	
	super.handleExceptionPublic(t);
}


/**
 * adds the window event listener
 *
 * @throw Exception
 */
private void initConnections() throws Exception {
   
	// Window closing is routed through ivjEventHandler, which disposes the dialog.
	addWindowListener(ivjEventHandler);
}


/**
 * pre-initialises the component
 */
@SuppressWarnings("nls")
private void initialize() {

	try {
		setName("THRS_FilterWindow");
		initConnections();
	} catch (Throwable t) {
		handleException(t);
	}

	// Ordering rule: createMainPanel() creates multiQualifyP and multiQualifyT. Later steps in
	// this method depend on them, as do dispose(), setQualList(), setColumnsNode() and the
	// windowOpened handler.
	setResizable(false);
	setTitle(resNLSB1.getString("THRD_Filter_Dialog"));
    
	createMainPanel();

	// set the def. button
	rootPane.setDefaultButton(getPBOK());
	getPBCancel().addActionListener(this);
	getPBOK().addActionListener(this);
	getPBHelp().addKeyListener(this);
	getPBHelp().addActionListener(this);
	Rectangle	rect;
	// Cached bounds are used if they exist. Otherwise the dialog opens at 50,50 with a size of 640
	// by 440.
	if ((rect = getCachedWindowBounds()) == null)
		setBounds(new Rectangle(50, 50, 640, 440));
	else
		setBounds(rect);

	// This reads the settings that dispose() stored under the same key.
	Object table = getCachedUserData("Filter/Qualify");
	if (table != null)
		multiQualifyP.setTableSettings(table);
}


/**
 * main(): for test only
 */
@SuppressWarnings("nls")
public static void main(String[] args) {

	try {
		XMLHandler.configure("f", System.getProperty("datapath"));
		QualifyWindow	thWp = new QualifyWindow(new JFrame());

		thWp.addWindowListener(new WindowAdapter() {
			public	void windowClosing(WindowEvent	e)	{
				System.exit(0);
			}
		});
		String[] columnHeaders = {"Primary Authorizatation",
				"Plan Name",
				"Programm Name",
				"Elapsed Class 1",
				"CPU Class 1",
				"Elapsed Class 2",
				"CPU Class 2",
				"Total Class 3",
				"Connection ID",
				"Connection Type",
				"Status",
				"Correlation Name",
				"Requesting Location",
				"Collection ID",
				"Request count",
				"LUW ID",
				"Ace",
				"Total Getpage Request",
				"End User ID",
				"Transaction Name",
				"Workstation Name",
				"Thread Token"};
		// currentDC 0 skips the version check, so the limit stays at 10.
		thWp.buildFilterListFromFile(0, "");
		thWp.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.ibm.db2pm.services.gui.misc.PMSubsysFrame");
		exception.printStackTrace(System.out);
	}
}


/**
 * Remove a listener.
 *
 * @param listener java.awt.event.ActionListener
 */
public void removeActionListener(ActionListener listener) {

	if (aActionListener != null) {
		// Guarded so that removing a listener when none are registered leaves the field null.
		aActionListener = AWTEventMulticaster.remove(aActionListener, listener);
	}
}


/**
 * Setter method of columns node.
 *
 * @param node column node
 */
public void setColumnsNode(Node node) {
    
	// multiQualifyP must already exist, which it does once a constructor has run initialize().
	columnsNode = node;
	multiQualifyP.setColumnsNode(columnsNode);
}


/**
 * Setter method of multi qualifier panel.
 *
 */
void setMultiQualifyP(MultipleQualifyPrimary multiQualify) {
	
	multiQualifyP = multiQualify;
}


/**
 * Setter method of multi qualifier panel.
 *
 */
void setMultiQualifyT(MultipleQualifyThread multiQualify) {
	
	multiQualifyT = multiQualify;
}


/**
 * Setter method of qualifier list.
 *
 */
public void setQualList(Counter[] newQualList) {

	qualList = newQualList;
    // The same array is passed to both panels, so each panel picks out its own qualifiers. A null
    // list is passed through unchanged.
    multiQualifyP.restoreCounterDataInTable(qualList);
    multiQualifyT.restoreQualifiers(qualList);
}


public void setSelectionColumns(String[] selColumns) {
	
	multiQualifyP.setSelectionColumns(selColumns);
}

public void setSelectionColumns(String[] selColumns, Hashtable columnMappingHashtable) {

	// The mapping is set before the columns, so it is already in place when the columns are
	// applied.
	multiQualifyP.setColumnMappingHashtable(columnMappingHashtable);
	setSelectionColumns(selColumns);
}


class IvjEventHandler implements WindowListener {

	/**
	 * Invoked the first time a Window is made active.
	 */
	public void windowActivated(WindowEvent event) {

	}

	/**
	 * Invoked when a window has been closed as the result of calling dispose on the window.
	 *
	 * @param event java.awt.event.WindowEvent
	 */
	public void windowClosed(WindowEvent event) {

	}

	/**
	 * Invoked when the user attempts to close the window from the window's system menu.  If the program does not explicitly hide or dispose the window while
	 * processing this event, the window close operation will be cancelled.
	 *
	 * @param event java.awt.event.WindowEvent
	 */
	public void windowClosing(WindowEvent event) {

		// Only closing events from this dialog trigger dispose().
		if (event.getSource() == QualifyWindow.this) {

			connEtoC1(event);
		}
	}

	/**
	 * Invoked when a Window is no longer the active Window.
	 *
	 * @param event java.awt.event.WindowEvent
	 */
	public void windowDeactivated(WindowEvent event) {

	}

	/**
	 * Invoked when a window is changed from a minimized to a normal state.
	 *
	 * @param event java.awt.event.WindowEvent
	 */
	public void windowDeiconified(WindowEvent event) {

	}

	/**
     * Invoked when a window is changed from a normal to a minimized   state. For many platforms, a minimized window is displayed as the icon specified in
     * the window's iconImage property.
	 *
	 * @param event java.awt.event.WindowEvent
	 */
	public void windowIconified(WindowEvent event) {

	}

	/**
	 * Invoked the first time a window is made visible.
	 *
	 * @param event java.awt.event.WindowEvent
	 */
	public void windowOpened(WindowEvent event) {
		
		/**
		 * initialize the focus in the primary identifier pane
		 */
		multiQualifyP.setFFocus();
	}
}



}
