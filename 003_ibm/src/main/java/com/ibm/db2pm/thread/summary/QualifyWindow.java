/*
 * A modal filter dialog that gathers filter qualifiers from two tabs: a primary tab for identifier
 * type and status, and a thread tab for additional qualification. Both tabs sit in a notebook
 * above OK, Cancel and Help buttons. OK runs apply, which joins both tabs' qualifier arrays into
 * qualList, sends an "OK" ActionEvent to the registered listeners and then closes the dialog.
 * Callers fill the dialog beforehand through setQualList, setColumnsNode, setSelectionColumns and
 * buildFilterListFromFile, and read the result afterwards with getQualList. The primary tab's
 * table settings are stored under "Filter/Qualify" in dispose and restored in initialize, so they
 * carry over to the next time the dialog opens.
 */
package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class QualifyWindow extends PMDialog implements java.awt.event.ActionListener, ThreadConst
{
	private static final long serialVersionUID = -5850214795261720927L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n"
		+ "5724-F89\n"
		+ "5724-F90\n"
		+ "5655-J49\n"
		+ "5655-J50\n"
		+ "5697-H82\n\n"
		+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	 * Window listener registered by initConnections; it ties window closing and opening to this
	 * dialog.
	 */
	QualifyWindow.IvjEventHandler ivjEventHandler = new QualifyWindow.IvjEventHandler();
	private JPanel ivjMainPanel = null;
	private JButton ivjPBCancel = null;
	private JButton ivjPBHelp = null;
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private Node columnsNode = null;		
	/**
	 * Chain of listeners built with AWTEventMulticaster; apply sends its "OK" event to this chain.
	 */
	protected transient ActionListener aActionListener;
	private JTabbedPane ivjMultipleQualifyNotebook = null;
	private MultipleQualifyPrimary multiQualifyP = null;
	private MultipleQualifyThread multiQualifyT = null;
	private JButton ivjPBOK = null;
	private JPanel ivjPButtons = null;
	
	/**
	 * Action command of the event fired by apply, so listeners can recognise a confirmed filter.
	 */
	public static final String OKACOMMAND = "OK"; 
	
	/**
	 * Result of the last apply, or the array given to setQualList; it stays null until one of them
	 * runs, or when apply finds both tabs returned null.
	 */
	private Counter[] qualList = null;
	private JFrame parentFrame = null;

	private Subsystem aSubsystem = null;

	class IvjEventHandler implements java.awt.event.WindowListener {	
		public void windowActivated(java.awt.event.WindowEvent e){};
		public void windowClosed(java.awt.event.WindowEvent e){};
		/**
		 * Closing through the window frame goes through connEtoC1 and so through dispose, which
		 * means the table settings are cached here too.
		 */
		public void windowClosing(java.awt.event.WindowEvent e)	{
			if (e.getSource() == QualifyWindow.this) 
				connEtoC1();
		};
		public void windowDeactivated(java.awt.event.WindowEvent e){};
		public void windowDeiconified(java.awt.event.WindowEvent e){};
		public void windowIconified(java.awt.event.WindowEvent e){};
		public void windowOpened(java.awt.event.WindowEvent e)
		{
			// Moves focus into the primary tab once the window opens; multiQualifyP is already set
			// because initialize builds the tabs before the dialog is shown.
			multiQualifyP.setFFocus();
		}
	};
	
	
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	

	/**
	 * Key handler shared by both tabs, all three buttons and the content pane, so F1 works
	 * wherever focus is.
	 */
	private class KeyEventHandler implements KeyListener
	{
	
		public void keyPressed(final KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_F1)
			{
				// Resolves to the dialog's own name, "THRS_FilterWindow", which serves as the help
				// ID.
				String helpID = getName();
				try
				{
					JavaHelp.getHelpFromModal(QualifyWindow.this,helpID);
				}
				catch(Exception exception )
				{
					handleExceptionPublic(exception);
				}	
			}
			else
				QualifyWindow.this.keyPressed(e);
		};
	
		public void keyReleased(KeyEvent e){};
		public void keyTyped(KeyEvent e){};
			
	}



  	/**
	 * Use this constructor for the former version
	 * @see com.ibm.db2pm.thread.summary.QualifyWindow#QualifyWindow(JFrame, Subsystem)
	 * @deprecated Use QualifyWindow(JFrame, Subsystem) instead
	 */
	@Deprecated
	public QualifyWindow() {
		// Leaves aSubsystem null, and the thread tab is then built with a null subsystem.
		super();
		initialize();
	}
	
	public QualifyWindow(JFrame aParent, Subsystem mSub) {
		super(aParent);
		this.parentFrame = aParent;
		this.aSubsystem = mSub;
		initialize();
	}

	/**
	 * Each branch checks both the source and the action command. A click runs only the branch of
	 * its own button: Cancel disposes, OK applies, Help opens panel help.
	 */
	public void actionPerformed(java.awt.event.ActionEvent aEvent) {		
		//  Cancel Button - user wants to exit. All changes will be discarded
		if (aEvent.getSource() == getPBCancel())
		{
			if (aEvent.getActionCommand().equals(ivjPBCancel.getActionCommand())) 
			{
				dispose();
			};
		}
		if (aEvent.getSource() == getPBOK())
		{
			if (aEvent.getActionCommand().equals(getPBOK().getActionCommand())) 
			{
				apply();
			};
		}
		try {
			if (aEvent.getSource() == getPBHelp()) {
				if (aEvent.getActionCommand().equals(getPBHelp().getActionCommand())) {
					getPanelHelp();
				}
			}                        
		}
		catch (Throwable exp) {
			handleException(exp);
		};
	}

	/**
	 * Method to add actionListener
	 * @param newListener java.awt.event.ActionListener
	 */
	public void addActionListener(ActionListener newListener)
	{
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
	}
	
	/**
	 * Collects the qualifiers of both tabs, notifies the registered
	 * listener and closes the dialog.
	 */
	public void apply()
	{
		// get values out of the notebooks
		Counter[] tableData = this.multiQualifyP.getAllQualifiers();
		Counter[] threadStatus = this.multiQualifyT.getAllQualifiers();
		
		if ((tableData == null) && (threadStatus == null))
			this.qualList = null;
		else
		{
			// Sizes the array as the sum of both lengths and counts a null side as zero. For
			// example, two primary and three thread qualifiers give five slots: primary entries go
			// at 0–1 and thread entries at 2–4.
			this.qualList = new Counter[(tableData != null ? tableData.length : 0) + (threadStatus != null ? threadStatus.length : 0)];
			
			if (tableData != null)
				for (int idx = 0; idx < tableData.length; idx++)
					qualList[idx] = tableData[idx];
			
			if (threadStatus != null)
				for (int idx = 0; idx < threadStatus.length; idx++) 
					qualList[idx + (tableData != null ? tableData.length : 0)] = threadStatus[idx];						
		};

		// Transmit settings to the listener
		
		if (aActionListener != null)
			aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, OKACOMMAND));
		
		// Listeners are notified before dispose, because dispose removes the whole listener chain.
		dispose();
	}
	
	/**
	 * Fills the primary tab's filter list, then sets how many include/exclude entries are allowed.
	 * If dcVersion is 0 or less, the limit is 10.
	 */
	public void buildFilterListFromFile(int dcVersion, String db2Version) throws java.lang.Throwable
	{
		multiQualifyP.buildFilterListFromFile(dcVersion, db2Version);
		
		if (dcVersion > 0)
		{
			Element filterCriterias = (Element)multiQualifyP.counterMapFile.getElementsByTagName("PMFilterCounters").next();

			// Compares dcVersion with the dcver attribute of the first PMFilterCounters element in
			// the tab's counter map. For example, dcVersion 3 against dcver "5" limits entries to
			// 1, shows message 3304 in the status line and disables the Include and Exclude
			// buttons. A dcVersion of 5 or higher keeps the limit at 10.
			if (dcVersion < Integer.valueOf(filterCriterias.getAttributeValue("dcver")).intValue())
			{
				multiQualifyP.setLimitForIncludesExcludes(1);	
				MessageBox msgMapper = new MessageBox(this.parentFrame);
				
				// Makes the status line visible first, so that the message can be seen.
				if (!getStatusLine().isVisible())
					getStatusLine().setVisible(true);

				getStatusLine().getBaseControl().setText(msgMapper.getErrorMesssage(3304));  	
				multiQualifyP.getRBInclude().setEnabled(false);
				multiQualifyP.getRBExclude().setEnabled(false);
			}
			else
				multiQualifyP.setLimitForIncludesExcludes(10);
		}
		else
			multiQualifyP.setLimitForIncludesExcludes(10);			
	}
	
	/**
	 * Closes the dialog when the window is closing.
	 */
	private void connEtoC1()
	{	
		try
		{
			dispose();
		}	
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Builds both tabs and adds them to the notebook, then wraps the main panel in a GridBag panel
	 * with a 10-pixel margin and places it in the content pane's center. A failure while building
	 * the tabs is reported, but layout still goes on.
	 */
	private void createMainPanel() 
	{
		try
		{
			multiQualifyP = new MultipleQualifyPrimary();
			multiQualifyT = new MultipleQualifyThread(this.aSubsystem);
			
			// JTabbedPane.add(Component) uses the component's name as the tab title, so these
			// localized names become the tab labels.
			multiQualifyP.setName(resNLSB1.getString("THRD_Filter_Identifier_Type/Status"));
			multiQualifyT.setName(resNLSB1.getString("THRD_Filter_Additional_Qualification"));
			
			// Gives both tabs a reference back to this dialog.
			multiQualifyP.setParent(this);
			multiQualifyT.setParent(this);
			
			multiQualifyP.addKeyListener(aKeyEventHandler);
			multiQualifyT.addKeyListener(aKeyEventHandler);
			
			getMultipleQualifyNotebook().add(multiQualifyP);
			getMultipleQualifyNotebook().add(multiQualifyT);
		}	
		catch (Throwable aExcp)
		{
			// notify the user about the exception occurred
			handleException(aExcp);
		}

		GridBagConstraints constraintsMainPanel = new java.awt.GridBagConstraints();
		constraintsMainPanel.gridx = 1;
		constraintsMainPanel.gridy = 1;
		constraintsMainPanel.fill = java.awt.GridBagConstraints.BOTH;
		constraintsMainPanel.weightx = 1.0;
		constraintsMainPanel.weighty = 1.0;
		constraintsMainPanel.insets = new java.awt.Insets(10, 10, 10, 10);
				
		JPanel bag = new JPanel(new GridBagLayout());
		bag.add(getMainPanel(),constraintsMainPanel );
		
		getContentPane().add(bag,BorderLayout.CENTER);	
	}
	
	public void dispose()
	{
		// Saves the primary tab's table settings so that initialize can restore them the next time
		// the dialog opens.
		this.putCachedUserData("Filter/Qualify", multiQualifyP.getTableSettings());
		
		// Passing the whole chain to AWTEventMulticaster.remove returns null, so this drops every
		// registered listener at once.
		if ( aActionListener!=null )
			removeActionListener(aActionListener);
		
		getPBCancel().removeActionListener(this);
		getPBOK().removeActionListener(this);
		getPBHelp().removeKeyListener(this);
		getPBHelp().removeActionListener(this);

		super.dispose();
	}
	
	/**
	 * Creates the panel only on first use. The getMainPanel calls nested inside return this same
	 * instance, because the field is assigned before them.
	 */
	private JPanel getMainPanel()
	{
		if (ivjMainPanel == null)
		{
			try
			{
				ivjMainPanel = new JPanel();
				ivjMainPanel.setName("MainPanel");
				ivjMainPanel.setLayout(new GridBagLayout());
				ivjMainPanel.setBounds(734, 83, 587, 379);

				java.awt.GridBagConstraints constraintsPButtons = new java.awt.GridBagConstraints();
				// Row 2, anchored to the right: the button bar goes below the notebook.
				constraintsPButtons.gridx = 1; constraintsPButtons.gridy = 2;
				constraintsPButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintsPButtons.insets = new java.awt.Insets(10, 0, 10, 10);
				getMainPanel().add(getPButtons(), constraintsPButtons);

				java.awt.GridBagConstraints constraintsMultipleQualifyNotebook = new java.awt.GridBagConstraints();
				// Row 1 takes all extra space, so the notebook grows when the panel does.
				constraintsMultipleQualifyNotebook.gridx = 1; constraintsMultipleQualifyNotebook.gridy = 1;
				constraintsMultipleQualifyNotebook.fill = java.awt.GridBagConstraints.BOTH;
				constraintsMultipleQualifyNotebook.weightx = 1.0;
				constraintsMultipleQualifyNotebook.weighty = 1.0;
				constraintsMultipleQualifyNotebook.ipadx = 582;
				constraintsMultipleQualifyNotebook.ipady = 331;
				getMainPanel().add(getMultipleQualifyNotebook(), constraintsMultipleQualifyNotebook);

			}
			catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjMainPanel;
	}
	
	private JTabbedPane getMultipleQualifyNotebook() {
		if (ivjMultipleQualifyNotebook == null) {
			try {
				ivjMultipleQualifyNotebook = new JTabbedPane();
				ivjMultipleQualifyNotebook.setName("MultipleQualifyNotebook");
			}
			catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjMultipleQualifyNotebook;
	}


	public MultipleQualifyPrimary getMultiQualifyP() 
	{
		return multiQualifyP;
	}
	
	public MultipleQualifyThread getMultiQualifyT() 
	{
		return multiQualifyT;
	}
	
	/**
	 * Return property PBCancel
	 * @return javax.swing.JButton
	 */
	private JButton getPBCancel()
	{
		// Like the other button getters, it creates the button once and then returns the cached
		// instance; errors during creation are reported, and the field may stay null.
		if (ivjPBCancel == null)
		{
			try
			{
				ivjPBCancel = new JButton();
				ivjPBCancel.setName("PBCancel");
				ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText1"));
				ivjPBCancel.setText(resNLSB1.getString("Cancel"));
				ivjPBCancel.setActionCommand("Cancel");
				ivjPBCancel.addKeyListener(aKeyEventHandler);
				
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjPBCancel;
	}


	
	private JButton getPBHelp()  
	{
		if (ivjPBHelp == null)
		{
			try
			{
				ivjPBHelp = new JButton();
				ivjPBHelp.setName("PBHelp");
				ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText1"));
				ivjPBHelp.setText(resNLSB1.getString("Help"));
				ivjPBHelp.setActionCommand("Help");
				ivjPBHelp.addKeyListener(aKeyEventHandler);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjPBHelp;
	}
	
	private JButton getPBOK()
	{
		if (ivjPBOK == null)
		{
			try
			{
				ivjPBOK = new JButton();
				ivjPBOK.setName("PBOK");
				ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
				ivjPBOK.setText(resNLSB1.getString("OK"));
				ivjPBOK.setActionCommand("OK");
				ivjPBOK.addKeyListener(aKeyEventHandler);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBOK;
	}
	
	
	private JPanel getPButtons() 
	{
		// Places OK, Cancel and Help side by side in columns 1 to 3 of a single row, with a
		// 5-pixel gap before Cancel and before Help.
		if (ivjPButtons == null) {
			try {
				ivjPButtons = new JPanel();
				ivjPButtons.setName("PButtons");
				ivjPButtons.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
				ivjPButtons.setLayout(new GridBagLayout());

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
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjPButtons;
	}

	/**
	 * @return Counter[]
	 */
	public Counter[] getQualList() {
		return qualList;
	}


	/**
	 * Internal handler delegating to "handleExceptionPublic(...)" in PMDialog
	 * @param exception
	 */
	private void handleException(Throwable exception)
	{
		super.handleExceptionPublic(exception);
	}		

	/**
	 * Registers the window listener.
	 */
	private void initConnections() throws Exception {
		addWindowListener(ivjEventHandler);
	}
	
	
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// A failure while naming the dialog or registering the window listener is reported, and
		// setup goes on.
		try {
			setName("THRS_FilterWindow");		
			initConnections();
		}
		catch (Throwable ivjExc) { handleException(ivjExc); };

		// set title for this window	
		setResizable(false);
		setTitle(resNLSB1.getString("THRD_Filter_Dialog"));

		// The tabs must exist before the default button is set and before the cached table
		// settings are applied to multiQualifyP below.
		createMainPanel();
		// Makes Enter trigger OK and therefore apply.
		this.rootPane.setDefaultButton(getPBOK());
		getPBCancel().addActionListener(this);
		getPBOK().addActionListener(this);
		getPBHelp().addActionListener(this);

	
		// get the window bounds from last time		        			
		Rectangle r = getCachedWindowBounds();
		// Reuses the bounds stored from the last session; without them the dialog opens at 50,50
		// with a size of 640×440.
		setBounds((r != null) ? r : new Rectangle(50, 50, 640, 440));
		
		Object obj = getCachedUserData("Filter/Qualify");
		
		// Restores the settings that dispose stored under the same key.
		if (obj != null)
			multiQualifyP.setTableSettings(obj);
		
		getContentPane().addKeyListener(aKeyEventHandler);
	}
	
	
	/**
	 * Main method
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			// Standalone start: configures XMLHandler from the "datapath" system property and
			// opens the dialog with a null subsystem.
			String dp = System.getProperty("datapath");
			XMLHandler.configure("f", dp);
			
			QualifyWindow aQualifyWindow = new QualifyWindow(new JFrame(), null);
			aQualifyWindow.addWindowListener(new java.awt.event.WindowAdapter() 
				{
					public void windowClosing(java.awt.event.WindowEvent e)
					{
					    // Exits the process when the window is closed, because no other window
					    // keeps the program running.
					    System.exit(0);
					};
				});
			// A dcVersion of 0 skips the version check and sets the include/exclude limit to 10.
			aQualifyWindow.buildFilterListFromFile(0, "");
			aQualifyWindow.setVisible(true);
		} 
		catch (Throwable exception) 
		{
			System.err.println("Exception occurred in main() of QualifyWindow");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Method to remove actionListener
	 * @param newListener java.awt.event.ActionListener
	 */
	public void removeActionListener(ActionListener newListener) 
	{
		// With no listeners registered, this does nothing.
		if( aActionListener != null )
			aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
	}

	/**
	 * Sets Node columnsNode.
	 */
	public void setColumnsNode(Node newColumnsNode) {

		// Keeps the node here and also passes it to the primary tab.
		columnsNode = newColumnsNode;
		
		// set new columnsNode on primary tab
		multiQualifyP.setColumnsNode(columnsNode);
	}

	
	/**
	 * Set muliQualifyP
	 * @param mQualifyP
	 */
	void setMultiQualifyP(MultipleQualifyPrimary mQualifyP)
	{
		this.multiQualifyP = mQualifyP;
	}

	
	/**
	 * Set mutliQualifyT
	 * @param mQualifyT
	 */
	void setMultiQualifyT(MultipleQualifyThread mQualifyT)
	{
		this.multiQualifyT = mQualifyT;
	}


	public void setQualList(Counter[] newQualList)
	{
		// Hands the same array to both tabs: the primary tab restores its table rows from it, and
		// the thread tab restores its selections.
		qualList = newQualList;

		// Counter array has to be given to multiQualifyP with the values in field qualifier
		multiQualifyP.restoreCounterDataInTable(qualList);

		// Counter array with filter selections
		multiQualifyT.restoreQualifiers(qualList);
	}

	/**
	 * Sets up selection columns to be used in drop boxes in the
	 * Multi Select panel for Primary and Secondary Selections. 
	 * Sets up selection columns by name only.
	 * 
	 * @param colArr array of column names
	 */
	public void setSelectionColumns(String[] colArr)
	{
		// Only the primary tab receives the column names.
		multiQualifyP.setSelectionColumns(colArr);
	}


	/**
	 * Sets up selection columns to be used in drop boxes in the
	 * Multi Select panel for Primary and Secondary Selections. 
	 * Sets up selection columns by name and xml name.
	 * 
	 * @param colArr array of column names
	 * @param conArr column name mapping handed to the primary tab
	 */
	public void setSelectionColumns(String[] colArr, Hashtable conArr)
	{
		// Hands the mapping to the primary tab before the column names are set.
		this.multiQualifyP.setColumnMappingHashtable(conArr);

		this.setSelectionColumns(colArr);
	}
	
}
