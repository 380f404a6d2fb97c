/*
 * Shows a modal-style filter dialog whose editing work is done by a MultipleFilterPnl placed as
 * the only tab of a tabbed pane, with an enable checkbox and an OK/Cancel/Help button row beneath
 * it. Both constructors run initialize, which builds the layout, wires listeners, and restores the
 * bounds and table settings cached by an earlier instance. buildFilterListFromFile, setQualList,
 * setColumnsNode and both setSelectionColumns overloads forward to that panel, so they rely on it
 * having been created during construction. OK copies the panel's qualifiers into qualList,
 * notifies registered action listeners with the command OKACOMMAND and then disposes. Every
 * dispose caches the panel's table settings under "Filter/Qualify" for the next instance.
 */
package com.ibm.db2pm.thread.dialog;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.color.SystemColorManager;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 
 * FilterWindow: defines a window frame for the filter conditions of a specific screen
 *
 */
public class FilterWindow extends PMDialog implements ActionListener, ThreadConst 
{
	private static final String COPYRIGHT =
		  "Licensed Materials - Property of IBM" + "\n"
		+ "5724-F89" + "\n"
		+ "5724-F90" + "\n"
		+ "5655-J49" + "\n"
		+ "5655-J50" + "\n"
		+ "5697-H82" + "\n"
		+ "\n"
		+ "(C) Copyright IBM Corp. 1985, 2009." + "\n";

	
	/**
	 * Registered as window listener by initConnections; only its windowClosing reacts, the other
	 * callbacks are empty.
	 */
	FilterWindow.IvjEventHandler ivjEventHandler = new FilterWindow.IvjEventHandler();
	
	private JPanel ivjMainPanel = null;
	private JButton ivjPBCancel = null;
	private JButton ivjPBHelp = null;

    /**
     * The checkbox and the boolean are separate: the flag changes only through enableF or
     * setEnableFilterStatus, and setting the flag does not change the checkbox.
     */
    private JCheckBox EnableFilter = null;
	private boolean EnableFilterStatus;
	private static ResourceBundle resNLSB1 =
		java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");


    /**
     * Kept here and forwarded to the filter panel by setColumnsNode.
     */
    private Node columnsNode = null;

	/**
	 * Chain built with AWTEventMulticaster; it receives the OKACOMMAND event fired by apply.
	 */
	protected transient ActionListener aActionListener;

	private javax.swing.JTabbedPane ivjMultipleQualifyNotebook = null;
	
	/**
	 * Created in createMainPanel; almost every public method of the dialog dereferences it.
	 */
	private MultipleFilterPnl multiFilterP = null;

	private JButton ivjPBOK = null;
    private JPanel ivjPButtons = null;

    /**
     * Action command of the event apply sends to the registered listeners.
     */
    public final static String OKACOMMAND = "OK";

	
    /**
     * Stays null until apply or setQualList assigns it, and apply sets it back to null when the
     * panel returns no qualifiers.
     */
    private Counter[] qualList = null;
    
	/**
	 * Closes the dialog through connEtoC1 when the user closes its window.
	 */
	class IvjEventHandler implements java.awt.event.WindowListener 
	{
		public void windowActivated(WindowEvent e) {};
		public void windowClosed(WindowEvent e) {};
		public void windowClosing(WindowEvent e) 
		{
			// Ignores closing events coming from any window other than this dialog.
			if (e.getSource() == FilterWindow.this)
				connEtoC1(e);
		};
		public void windowDeactivated(WindowEvent e) {};
		public void windowDeiconified(WindowEvent e) {};
		public void windowIconified(WindowEvent e) {};
		public void windowOpened(WindowEvent e) {};
	}

	/**
	 * Used by show to centre the dialog on its parent; it stays null with the no-argument
	 * constructor, and then show keeps the current position.
	 */
	private JFrame aparent = null;
	private MessageBox msgBoxMQP = new MessageBox(); 

public FilterWindow() 
{
	super();
	initialize();
}
/**
 * @param aParent the frame the dialog is centered on
 */
public FilterWindow(JFrame aParent) 
{
	// The parent is stored before initialize runs so show can centre on it later.
	super(aParent);
	aparent = aParent;
	initialize();
}
/**
 * 
 * actionPerformed: called when a action event occurred
 *
 * @param aEvent java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent aEvent) 
{
	// The four checks are not chained with else, and each needs both source and action command to
	// match; only the Help branch is wrapped in a try, so exceptions from the other branches reach
	// the caller.
	if ((aEvent.getSource() == getPBCancel()) 
		&& (aEvent.getActionCommand().equals(ivjPBCancel.getActionCommand())))
		dispose();
	
	// apply ends with dispose, so after OK the dialog is closed.
	if ((aEvent.getSource() == getPBOK()) 
			&& (aEvent.getActionCommand().equals(getPBOK().getActionCommand())))
	apply();
	if ((aEvent.getSource() == getEnableFilter())
		&& (aEvent.getActionCommand().equals(getEnableFilter().getActionCommand())))
		enableF();
	
	try { if ((aEvent.getSource() == getPBHelp())
			&& (aEvent.getActionCommand().equals(getPBHelp().getActionCommand())))
		getPanelHelp();
	} catch (Throwable exp) {
		handleException(exp);
	}
}
/**
 * 
 * addActionListener: add a action listener to the page
 *
 * @param newListener java.awt.event.ActionListener
 */
public void addActionListener(ActionListener newListener)
{
	// AWTEventMulticaster.add returns the new listener alone while the chain is still null and
	// returns the old chain unchanged when the new listener is null.
	aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
}
/**
 * 
 * apply: takes over the values of the filter windows
 *
 */
public void apply()
{
  // Copies element by element into a fresh array, so later changes to the panel's array do not
  // change qualList; the Counter objects themselves are shared. Example: three qualifiers in the
  // panel give a qualList of length 3.
  Counter[] tableData = multiFilterP.getAllQualifiers();
  if ( tableData != null ) {
    qualList = new Counter[tableData != null ? tableData.length : 0];
    if ( tableData != null ) {
      for ( int i = 0; i< tableData.length; i++ ) {
        qualList[i] = tableData[i];
      }
    }
  } else {
    qualList = null;
  }
	
	// Listeners must be told before dispose, because dispose clears the listener chain; a listener
	// can call getQualList here while the dialog still exists.
	if (aActionListener != null)
		aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, OKACOMMAND));
	
	dispose();
}
	
/**
 * Fills the list of available filter criterias from the mapper file for the given data collector version
 * and db2 version
 * @param dcVersion data collector version
 * @param db2Version db2 version
 * @throws Throwable if an exception occurred
 */
  public void buildFilterListFromFile(int dcVersion,
                                      String db2Version) throws Throwable
  {
    // The panel loads the mapper file first, because counterMapFile is read just below.
    this.multiFilterP.buildFilterListFromFile(dcVersion, db2Version);
    
    if (dcVersion > 0)
    {      
      // Reads the first PMFilterCounters element; its dcver attribute must parse as an integer,
      // otherwise Integer.valueOf throws a NumberFormatException that reaches the caller.
      Element filterCriterias = (Element)this.multiFilterP.counterMapFile.getElementsByTagName("PMFilterCounters").next();
    
      // Example: dcVersion 3 with dcver "4" sets the include/exclude limit to 1, disables both
      // radio buttons and shows message 3304; dcVersion 5 sets the limit to 10. A dcVersion of 0
      // or below skips the file check and also sets 10.
      if (dcVersion < Integer.valueOf(filterCriterias.getAttributeValue("dcver")).intValue())
      {
		this.multiFilterP.setLimitForIncludesExcludes(1);
		
        //If the includes/excludes must be disabled, display a warning message
	    MessageBox msgMapper = new MessageBox();
		
	    // The status line is made visible before its text is set, so the warning can be seen.
	    if (!getStatusLine().isVisible()) getStatusLine().setVisible(true);
	    getStatusLine().getBaseControl().setText(msgMapper.getErrorMesssage(3304));
	    
		this.multiFilterP.getRBInclude().setEnabled(false);
		this.multiFilterP.getRBExclude().setEnabled(false);
      }
	  else{
		  this.multiFilterP.setLimitForIncludesExcludes(10);
	  }
    }
    else{
	  this.multiFilterP.setLimitForIncludesExcludes(10);
    }
  }

/**
 * 
 * connEtoC1: disposes the dialog when its window is closing
 *
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoC1(WindowEvent arg1) 
{
	// Any failure while disposing is passed to handleException instead of leaving the window
	// listener by an exception.
	try 
	{
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 
 * createMainPanel: creates the main panel
 *
 */
private void createMainPanel()
{
	try 
	{

		// The panel is created and added as a tab inside a try; if this fails the exception is
		// handled and the rest of the layout is still built.
		multiFilterP = new MultipleFilterPnl();
		multiFilterP.setName(resNLSB1.getString("APPL_Filter_Identifier"));
		multiFilterP.setName("Additional Filters");
		
        getMultipleQualifyNotebook().add(multiFilterP);
        multiFilterP.repaint();
        multiFilterP.validate();

        getMultipleQualifyNotebook().repaint();
        getMultipleQualifyNotebook().validate();
	
	} catch (Throwable aExcp) {
		handleException(aExcp);
	}
	
    // An outer GridBag panel puts 10 pixels of margin on every side of the main panel and fills
    // the content pane's centre.
    java.awt.GridBagConstraints constraintsMainPanel = new java.awt.GridBagConstraints();
      constraintsMainPanel.gridx = 1; constraintsMainPanel.gridy = 1;
      constraintsMainPanel.fill = java.awt.GridBagConstraints.BOTH;
      constraintsMainPanel.weightx = 1.0;
      constraintsMainPanel.weighty = 1.0;
      constraintsMainPanel.insets = new java.awt.Insets(10, 10, 10, 10);

	JPanel bag = new JPanel(new GridBagLayout());
	
	bag.add(getMainPanel(), constraintsMainPanel);
	
  getContentPane().add(bag, BorderLayout.CENTER);
}
/**
 * 
 * dispose: override method for finishing the page
 *
 */
public void dispose() 
{
	// Runs on Cancel, on OK through apply and on window closing, and each call stores the current
	// table settings so the next dialog restores them in initialize.
	putCachedUserData("Filter/Qualify", multiFilterP.getTableSettings());
	
	// Passing the chain itself to AWTEventMulticaster.remove leaves null, so after disposal no
	// listener is notified.
	if (aActionListener != null)
		removeActionListener(aActionListener);
	
	getPBCancel().removeActionListener(this);
	getPBOK().removeActionListener(this);
	getPBHelp().removeKeyListener(this);
	getPBHelp().removeActionListener(this);
	
	super.dispose();
}
	
     /**
      * Copies the checkbox state into the flag read by getEnableFilterStatus.
      */
     public void enableF(){
             if (getEnableFilter().isSelected()){
                EnableFilterStatus = true;
                          }else{
                EnableFilterStatus = false;
                          }
           }



 /**
  * Created lazily on first call; its action command "EnableFilter" is what actionPerformed
  * compares against.
  */
 public JCheckBox getEnableFilter() {
        if (EnableFilter == null) {
            try {
                EnableFilter = new JCheckBox();
                EnableFilter.setName("Enable Filter");
                EnableFilter.setToolTipText("Enable Filter");
                EnableFilter.setText("Enable Filter");
                EnableFilter.setActionCommand("EnableFilter"); 
               
                  } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
       return EnableFilter;

        }




public boolean getEnableFilterStatus(){
	return EnableFilterStatus;
	
}


/**
 * 
 * getMainPanel: returns the main panel
 *
 * @return MainPanel
 */
private JPanel getMainPanel()
{
	// Created lazily; the field is set before the nested getMainPanel calls, so those calls return
	// the same panel instead of recursing. The notebook fills row 1 across two columns, and row 2
	// holds the checkbox on the left and the button row on the right.
	if (ivjMainPanel == null)
	{
		try
		{
			ivjMainPanel = new JPanel();
			ivjMainPanel.setName("MainPanel");
			ivjMainPanel.setLayout(new GridBagLayout());
            ivjMainPanel.setSize(new Dimension(620,415));
            ivjMainPanel.setPreferredSize(new Dimension(620,415));
			
	        java.awt.GridBagConstraints constraintsMultipleQualifyNotebook = new java.awt.GridBagConstraints();
	        constraintsMultipleQualifyNotebook.gridx = 1; constraintsMultipleQualifyNotebook.gridy = 1;
	        constraintsMultipleQualifyNotebook.fill = java.awt.GridBagConstraints.BOTH;
	        constraintsMultipleQualifyNotebook.gridwidth = 2;
	        constraintsMultipleQualifyNotebook.weightx = 1.0;
	        constraintsMultipleQualifyNotebook.weighty = 1.0;
	        // Internal padding grows the notebook's minimum size by 582 by 331 pixels.
	        constraintsMultipleQualifyNotebook.ipadx = 582;
            constraintsMultipleQualifyNotebook.ipady = 331;
						
	        getMainPanel().add(getMultipleQualifyNotebook(), constraintsMultipleQualifyNotebook);

	        java.awt.GridBagConstraints constraintsEnableFilter = new java.awt.GridBagConstraints();
	        constraintsEnableFilter.gridx = 1; constraintsEnableFilter.gridy = 2;
	        constraintsEnableFilter.gridwidth = 2;
	        constraintsEnableFilter.anchor = java.awt.GridBagConstraints.WEST;
	        constraintsEnableFilter.insets = new java.awt.Insets(10, 0, 10, 10);
			
            getMainPanel().add(getEnableFilter(), constraintsEnableFilter);
					
            java.awt.GridBagConstraints constraintsPButtons = new java.awt.GridBagConstraints();
	        constraintsPButtons.gridx = 2; constraintsPButtons.gridy = 2;
	        constraintsPButtons.anchor = java.awt.GridBagConstraints.EAST;
	        constraintsPButtons.insets = new java.awt.Insets(10, 0, 10, 10);
			
	        getMainPanel().add(getPButtons(), constraintsPButtons);
					
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMainPanel;
}
/**
 * 
 * getMultipleQualifyNotebook: returns the tabbed pane holding the filter panel
 *
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getMultipleQualifyNotebook() 
{
	// Created lazily; createMainPanel adds the filter panel to it as a tab.
	if (ivjMultipleQualifyNotebook == null) 
	{
		try 
		{
			ivjMultipleQualifyNotebook = new javax.swing.JTabbedPane();
			ivjMultipleQualifyNotebook.setName("MultipleQualifyNotebook");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	return ivjMultipleQualifyNotebook;
}


/*
 * The MultipleFilterPnl panel
 */
public MultipleFilterPnl getMultiQualifyP()

{
	// Exposes the panel so callers can work on it directly.
	return multiFilterP;
}

public void getMultiQualifyT()
{}
/**
 * 
 * getPBCancel: returns the cancel button
 *
 * @return javax.swing.JButton
 */
private JButton getPBCancel()
{
	// Created lazily with a label from the NLS bundle; actionPerformed compares events with the
	// command read back from this button.
	if (ivjPBCancel == null) 
	{
		try 
		{
			ivjPBCancel = new JButton();
			ivjPBCancel.setName("PBCancel");
			ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText1"));
			ivjPBCancel.setText(resNLSB1.getString("Cancel"));
			ivjPBCancel.setActionCommand("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBCancel;
}
/**
 * 
 * getPBHelp: returns the help button
 *
 * @return javax.swing.JButton
 */
private JButton getPBHelp() 
{
	// Created lazily; initialize also registers the dialog as key listener on this button.
	if (ivjPBHelp == null) 
	{
		try 
		{
			ivjPBHelp = new JButton();
			ivjPBHelp.setName("PBHelp");
			ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText1"));
			ivjPBHelp.setText(resNLSB1.getString("Help"));
			ivjPBHelp.setActionCommand("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBHelp;
}

/**
 * 
 * getPBOK: returns the OK button
 *
 * @return javax.swing.JButton
 */
private JButton getPBOK() 
{
	// Created lazily; actionPerformed routes its events to apply.
	if (ivjPBOK == null) 
	{
		try 
		{
			ivjPBOK = new JButton();
			ivjPBOK.setName("PBOK");
			ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
			ivjPBOK.setText(resNLSB1.getString("OK"));
			ivjPBOK.setActionCommand("OK");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
		
	return ivjPBOK;
}
/**
 * 
 * getPButtons: returns the panel holding the OK, Cancel and Help buttons
 *
 * @return javax.swing.JPanel
 */
private JPanel getPButtons() 
{
	// Created lazily; the field is assigned before the nested getPButtons calls, so they add to
	// this same panel. OK, Cancel and Help sit in columns 1 to 3 with 5 pixel gaps, and an ipady
	// of -2 makes each button 2 pixels lower than its preferred height.
	if (ivjPButtons == null) 
	{
		try 
		{
			
			ivjPButtons = new JPanel();
			ivjPButtons.setName("PButtons");
			ivjPButtons.setFont(new Font("Arial", 1, 12));
			ivjPButtons.setLayout(new GridBagLayout());
			ivjPButtons.setBackground(new Color(204, 204, 204));
			ivjPButtons.setForeground(SystemColorManager.getInstance().getSystemColor(18));	
			
			java.awt.GridBagConstraints constraintsPBOK = new java.awt.GridBagConstraints();
			constraintsPBOK.gridx = 1; constraintsPBOK.gridy = 1;
			constraintsPBOK.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPBOK.ipady = -2;
			
			getPButtons().add(getPBOK(), constraintsPBOK);
			
			java.awt.GridBagConstraints constraintsPBCancel = new java.awt.GridBagConstraints();
			constraintsPBCancel.gridx = 2; constraintsPBCancel.gridy = 1;
			constraintsPBCancel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPBCancel.ipady = -2;
			constraintsPBCancel.insets = new java.awt.Insets(0, 5, 0, 0);
			
			getPButtons().add(getPBCancel(), constraintsPBCancel);
			
			
			java.awt.GridBagConstraints constraintsPBHelp = new java.awt.GridBagConstraints();
			constraintsPBHelp.gridx = 3; constraintsPBHelp.gridy = 1;
			constraintsPBHelp.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPBHelp.ipady = -2;
			constraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
			
			getPButtons().add(getPBHelp(), constraintsPBHelp);
		} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
		}
	}
		
	return ivjPButtons;
}
/**
 * 
 * getQualList: returns a array with all filter criterias
 *
 * @return Counter[]
 */
public Counter[] getQualList() 
{
	// May be null, see qualList.
	return qualList;
}
	/**
	 * 	
	 * handleException: allows to delegate exception handling to the parent object
	 *	
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) 
	{
			// Passes every caught exception to the PMDialog handler.
			super.handleExceptionPublic(exception);
	}
/**
 * initConnections: registers the window listener of the dialog
 *
 */
private void initConnections() throws java.lang.Exception 
{
	addWindowListener(ivjEventHandler);
}
/**
 * 
 * initialize: initialize the dialog
 *
 */
private void initialize() 
{
	// Steps are ordered: createMainPanel must create the filter panel before the cached settings
	// and the focus request below use it.
	try 
	{
    setName("THRS_FilterWindow");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	
	setResizable(false);
	setTitle("Filter");
		
	createMainPanel();
		
	getPBCancel().addActionListener(this);
	getPBOK().addActionListener(this);
	getPBHelp().addKeyListener(this);
	getPBHelp().addActionListener(this);
        getEnableFilter().addActionListener(this);
		
			// Falls back to 50,50 and 660 by 350 when no bounds are cached; show later replaces
			// these bounds.
			Rectangle r = getCachedWindowBounds();
		this.setBounds(r != null ? r : new Rectangle(50, 50, 660, 350));
		// Settings stored by an earlier dispose under the same key are given back to the new
		// panel.
		Object obj = getCachedUserData("Filter/Qualify");
			if (obj != null)
			{				
				multiFilterP.setTableSettings(obj);
			}
			
			multiFilterP.getSPQualifierList().requestFocus();
}
/**
 * 
 * main: executes the method and is only available for the test mode
 *
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) 
{
	// Stand-alone start that reads the data path from the system property datapath and exits the
	// process when the window closes.
	try 
	{
		String dp = System.getProperty("datapath");
		XMLHandler.configure("f", dp);
		
		FilterWindow aFilterWindow;
		aFilterWindow = new FilterWindow(new JFrame());
		aFilterWindow.addWindowListener(
			new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e) 
				{
					System.exit(0);
				};
			});
		 String[] ss = {
		 	"Primary Authorizatation",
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
		 
		 // A dcVersion of 0 takes the branch that sets the include/exclude limit to 10 without
		 // reading the mapper element.
		 aFilterWindow.buildFilterListFromFile(0, "");

		aFilterWindow.setVisible(true);
		
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of com.ibm.db2pm.services.gui.misc.PMSubsysFrame");
		exception.printStackTrace(System.out);
	};
}
/**
 * 
 * removeActionListener: remove the action listener related to this instance
 *
 * @param newListener java.awt.event.ActionListener
 */
public void removeActionListener(ActionListener newListener) 
{
	// Does nothing while the chain is null.
	if (aActionListener != null) 
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
}


 public void setColumnsNode(Node newColumnsNode) 
 {
 	// The node is stored and also passed on to the filter panel.
 	this.columnsNode = newColumnsNode;
	multiFilterP.setColumnsNode(columnsNode);
 }

  public void setEnableFilterStatus(boolean value){
  	// Sets only the flag; the checkbox keeps its state.
  	EnableFilterStatus = value;
  }

	

	void setMultiQualifyP(MultipleFilterPnl newMultiFilterP)
	
	{
		// Replaces the reference used by the forwarding methods; it does not change which panel is
		// shown in the tab.
		this.multiFilterP = newMultiFilterP;
	}
	
	void setMultiQualifyT()
	
	{}

public void setQualList(Counter[] newQualList)
{
	// Keeps the caller's array itself, then loads its counters back into the panel's table.
	qualList = newQualList;
	
	/* restore settings */
	multiFilterP.restoreCounterDataInTable(newQualList);
} 
/**
 * 
 * setSelectionColumns: sets the available columns for filtering
 *
 * @param columns java.lang.String[]
 */
public void setSelectionColumns(String[] columns) 
{
	// Forwards the column names to the filter panel.
	multiFilterP.setSelectionColumns(columns);
}
/**
 * setSelectionColumns: Sets the available columns for filtering in the multiple qualifier dialog.
 * 
 * @param columns An array of the counter names
 * @param names a Hashtable with numeric-> String mappings in case the key values 
 *              are different to the text representation in the table
 */
public void setSelectionColumns(String[] columns, Hashtable names)
{
  // The mapping is passed on first, then the columns through the single-argument overload.
  multiFilterP.setColumnMappingHashtable(names);
  setSelectionColumns(columns);
}
/**
 * 
 * show: override method for showing the page
 *
 */
public void show() 
{
	// Centres the dialog on the parent using the preferred size. Example: a parent at x=100 with
	// width 800 and a preferred width of 660 give x = 100 + 400 - 330 = 170.
	int width = getPreferredSize().width;
	int height = getPreferredSize().height;
	
	int x = (aparent != null) ? aparent.getBounds().x + ((aparent.getSize().width / 2) - (width / 2)) : getBounds().x;
	int y = (aparent != null) ? aparent.getBounds().y + ((aparent.getSize().height / 2) - (height / 2)) : getBounds().y;
	
	setBounds(x,y,width,height);
	validate();
	
	// pack sizes the window to its layout, but the following setBounds uses the width and height
	// taken before pack, capped at 800 by 600, so those values decide the final size.
	pack();
	
	if (width > 800)
		width = 800;
	if (height > 600)
		height = 600;
		
	setBounds(x,y,width,height);
	validate();
	
	super.show();
}
}
