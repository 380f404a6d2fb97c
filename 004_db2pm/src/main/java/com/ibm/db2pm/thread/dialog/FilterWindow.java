/*
 * Shows a modal-style dialog in which the user defines extra thread filters on a MultipleFilterPnl
 * inside a tabbed pane, with an Enable Filter check box and OK, Cancel and Help buttons.
 * initialize builds the layout through lazily created getters, restores cached window bounds and
 * table settings, and wires this object as the action listener of the buttons and check box.
 * Callers fill the panel through buildFilterListFromFile, setColumnsNode, setSelectionColumns and
 * setQualList before showing it. On OK, apply copies the panel's qualifiers into qualList, fires
 * an OKACOMMAND event to registered listeners and disposes; every closing path ends in dispose,
 * which caches the table settings under "Filter/Qualify".
 */
package com.ibm.db2pm.thread.dialog;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 *  Dialog for defining the additional thread filters.
 */
public class FilterWindow extends PMDialog 
								implements ActionListener, 
											        ThreadConst {	                

    private static final String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * Only windowClosing does work: closing this dialog itself (not a child window) routes through
	 * connEtoC1 to dispose, so the table settings are cached just as on Cancel.
	 */
	class IvjEventHandler implements WindowListener {
		public void windowActivated(WindowEvent e) {
		};
		public void windowClosed(WindowEvent e) {
		};
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == FilterWindow.this)
				connEtoC1(e);
		};
		public void windowDeactivated(WindowEvent e) {
		};
		public void windowDeiconified(WindowEvent e) {
		};
		public void windowIconified(WindowEvent e) {
		};
		public void windowOpened(WindowEvent e) {
		};
	};
	FilterWindow.IvjEventHandler ivjEventHandler =  new FilterWindow.IvjEventHandler();

	private JPanel ivjMainPanel = null;
	
    private JButton ivjPBCancel = null;

    private JButton ivjPBHelp = null;
    
    private JCheckBox EnableFilter=null;
    /**
     * Mirrors the check box state; it is only updated by enableF when the box is clicked or by
     * setEnableFilterStatus, and starts as false.
     */
    private boolean EnableFilterStatus; 
    
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
    private Node columnsNode = null;
    
    /**
     * Chain of external listeners built with AWTEventMulticaster; it stays null until
     * addActionListener is called, which is why every use checks for null first.
     */
    protected transient ActionListener aActionListener = null;
    private JTabbedPane ivjMultipleQualifyNotebook = null;
    private MultipleFilterPnl multiFilterP = null;
    
    private JButton ivjPBOK = null;
    private JPanel ivjPButtons = null;
    
    public final static String OKACOMMAND = "OK";
    /**
     * Result of the dialog: filled by apply or setQualList, and null until then or when the panel
     * returned no qualifiers.
     */
    private Counter[] qualList = null;
    
    /**
     * Used by show to centre the dialog over its parent; only the JFrame constructor sets it.
     */
    private JFrame aparent = null;
    
    private MessageBox msgBoxMQP = new MessageBox();
    
    public FilterWindow() {
        super();
        initialize();        
    }
    /** 
     * FilterWindow constructor comment.
     * @param parent javax.swing.JFrame
     */
    public FilterWindow(JFrame parent) {
        super(parent);
        aparent = parent;
        initialize();
    }
    /**
     * Method invoked when a button on this form is clicked.
     *
     * @param event An event object describing the button click
     */
    public void actionPerformed(ActionEvent event) {
                
		// Each branch checks both source and action command, so one event can trigger at most the
		// action belonging to its own component.
		if ((event.getSource() == getPBCancel()) 
		    && event.getActionCommand().equals(ivjPBCancel.getActionCommand())) {
			    dispose();
		}
		
		if (event.getSource() == getPBOK() 
		             && event.getActionCommand().equals(getPBOK().getActionCommand())) {
			apply();
		}
		
	    if (event.getSource() == getEnableFilter()
	        && event.getActionCommand().equals(getEnableFilter().getActionCommand())) {
			    enableF();
	    }
	    
		// Only the help branch is guarded, so a failure while opening help is reported through
		// handleException instead of propagating out of the event dispatch.
		try {
			if ((event.getSource() == getPBHelp()) 
			           && event.getActionCommand().equals(getPBHelp().getActionCommand())) {
				getPanelHelp();
			}
		} catch (Throwable e) { 
			handleException(e);
		}
    }
    
	public void addActionListener(ActionListener listener) {

		aActionListener = AWTEventMulticaster.add(aActionListener, listener);
	}
    /**
     * Takes over the qualifiers of the filter panel, notifies the listeners
     * and closes the dialog.
     */
    public void apply() {	
    	// The loop builds a new array holding the same Counter objects, so later changes to the
    	// panel's array do not alter qualList.
    	Counter[] aList = multiFilterP.getAllQualifiers();
    	if(aList != null) {
    		int  le = aList != null? aList.length : 0;
    		qualList =  new Counter[le];
    		if(aList != null) {
    			for(int i=0; i<aList.length; i++) {
    				qualList[i] = aList[i];
    			}
    		}
    	} else {
    		qualList = null;
    	}
				
    	 // Listeners receive this dialog as source and OKACOMMAND as command, and can read the
    	 // result through getQualList before dispose runs below.
    	 if(this.aActionListener != null) {
        	aActionListener.actionPerformed(
        					new ActionEvent(
        									this,
        									ActionEvent.ACTION_FIRST,
        									OKACOMMAND)
        					 				);
        }
        this.dispose();		
    }
    /**
     * Build the filter list from a given file.
     * 
     * @param  aVersion    int         the version
     * @param  aFileName   String      the name of the CounterMapFile
     */
    public void buildFilterListFromFile(int    aVersion
    		                               ,String aFileName)
    throws Throwable {
    	
    	// The panel loads its counter map first, because the version check below reads the dcver
    	// attribute from the panel's counterMapFile.
    	multiFilterP.buildFilterListFromFile(aVersion,
    			                                 aFileName);
    	
    	// A version of 0 or less skips the check and allows 10 includes or excludes. Example:
    	// aVersion 2 with dcver 3 limits the panel to 1 entry, shows message 3304 in the status
    	// line and disables the include and exclude radio buttons; aVersion 3 with dcver 3 keeps
    	// the limit of 10.
    	if ( aVersion > 0 ) {
	    	// Takes the first PMFilterCounters element; parsing dcver throws NumberFormatException
	    	// if the attribute is not an integer, which this method passes on to its caller.
	    	int dynamicVersion = Integer.valueOf(((Element)multiFilterP.counterMapFile.
	    			                                          getElementsByTagName("PMFilterCounters")
	    			                                          .next()).getAttributeValue("dcver")).intValue();
	    	if ( aVersion < dynamicVersion ) {
	    		multiFilterP.setLimitForIncludesExcludes(1);
	    		MessageBox msgBox = new MessageBox();
	    		if ( !getStatusLine().isVisible() )
	    		  getStatusLine().setVisible(true);
	    		getStatusLine().getBaseControl().setText(msgBox.getErrorMesssage(3304));
	    		multiFilterP.getRBInclude().setEnabled(false);
	    		multiFilterP.getRBExclude().setEnabled(false);
	    	}
	    	else 
	    		multiFilterP.setLimitForIncludesExcludes(10);
    	}
    	else 
    		multiFilterP.setLimitForIncludesExcludes(10);
    	
    	return;
    }
    
	private void connEtoC1(WindowEvent arg1) {
		try {
			dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void createMainPanel() {
		    try {
		        // The panel is created here, so it must run before initialize touches multiFilterP
		        // for table settings and focus.
		        multiFilterP = new com.ibm.db2pm.thread.dialog.MultipleFilterPnl();
		        multiFilterP.setName(resNLSB1.getString("APPL_Filter_Identifier"));
		        multiFilterP.setName("Additional Filters");
		        getMultipleQualifyNotebook().add(multiFilterP);
		        multiFilterP.repaint();
		        multiFilterP.validate();
		        getMultipleQualifyNotebook().repaint();
		        getMultipleQualifyNotebook().validate();
		    } catch (Throwable ivjExc) {
		        handleException(ivjExc);
		    }
		    
		    GridBagConstraints gbc2 = new GridBagConstraints();
	        gbc2.gridx = 1;
	        gbc2.gridy = 1;
	        gbc2.fill=gbc2.BOTH;
	        gbc2.weightx=1.0;
	        gbc2.weighty=1.0;
	        gbc2.insets = new java.awt.Insets(10, 10, 10, 10);
	        
	        // Wraps the main panel in an outer GridBag panel so the 10-pixel insets give it a
	        // margin inside the content pane.
	        JPanel mairPanel = new JPanel(new GridBagLayout());
	        mairPanel.add(getMainPanel(), gbc2);
	        getContentPane().add(mairPanel, BorderLayout.CENTER);
		
	}
	/**
	 * Stores the table settings and releases the listeners before closing.
	 */
	public void dispose() {
		
		// The settings are stored before super.dispose so initialize of the next FilterWindow can
		// restore them via getCachedUserData.
		putCachedUserData("Filter/Qualify", this.multiFilterP.getTableSettings());
		if(this.aActionListener != null) {
			// Passing the chain to itself removes all registered external listeners at once.
			removeActionListener(aActionListener);
		}
        this.getPBCancel().removeActionListener(this);
        this.getPBOK().removeActionListener(this);
        
	    this.getPBHelp().removeKeyListener(this);
		this.getPBHelp().removeActionListener(this);
		
	    super.dispose();
		
	}
	/**
	 * Called from actionPerformed after the check box was clicked, so isSelected already reflects
	 * the new state.
	 */
	public void enableF() {
			 if (getEnableFilter().isSelected()) {EnableFilterStatus=true;}
			 else {EnableFilterStatus=false;}
	    }
    
    public JCheckBox getEnableFilter() {
        if (EnableFilter == null) {
    	    try {
    	    	EnableFilter = new JCheckBox();
    	    	EnableFilter.setName("Enable Filter");
    	    	EnableFilter.setToolTipText("Enable Filter");
    	    	EnableFilter.setText("Enable Filter");
    	    	EnableFilter.setActionCommand("EnableFilter");
    	    	} catch (Throwable ivjExc) {
    		    handleException(ivjExc);
    	    }
        }
        return EnableFilter;
        }
    
    /**
     * Returns the stored flag, not the check box state, so a value set through
     * setEnableFilterStatus is reported even if the box shows otherwise.
     */
    public boolean getEnableFilterStatus() {
    	return EnableFilterStatus;
    }
    
	/**
	 * Return the MainPanel property value.
	 * @return JPanel
	 */
	private JPanel getMainPanel() {
		if (ivjMainPanel == null) {
			try {
				// The field is assigned before the components are added, so the nested
				// getMainPanel calls below return this same panel instead of recursing.
				ivjMainPanel = new JPanel();
				ivjMainPanel.setName("MainPanel");
				
			    GridBagConstraints gbc = new GridBagConstraints();
			    
			    ivjMainPanel.setLayout(new GridBagLayout());
			    ivjMainPanel.setSize(new Dimension(620, 415));
			    ivjMainPanel.setPreferredSize(new Dimension(620, 415));
			    
				
				gbc.gridx = 1;
			    gbc.gridy = 1;
			    gbc.fill=gbc.BOTH;
			    gbc.gridwidth=2;
			    gbc.weightx=1.0;
			    gbc.weighty=1.0;
			    // Internal padding widens the notebook's minimum size by 582 by 331 pixels so the
			    // filter panel gets most of the 620 by 415 area.
			    gbc.ipadx=582;
			    gbc.ipady = 331;
			    getMainPanel().add(getMultipleQualifyNotebook(),gbc);
			    
			    gbc = new GridBagConstraints();
			    gbc.gridx = 1;
			    gbc.gridy = 2;
			    gbc.gridwidth=2;
			    gbc.anchor = GridBagConstraints.WEST;
			    gbc.insets = new java.awt.Insets(10, 0, 10, 10);
			    // Check box and button panel share row 2; the check box is anchored WEST and the
			    // buttons EAST.
			    getMainPanel().add(getEnableFilter(), gbc);
			    
			   
			   
			    gbc = new GridBagConstraints();
	            gbc.gridx = 2;
	            gbc.gridy = 2;
	            gbc.anchor = GridBagConstraints.EAST;
	            gbc.insets = new java.awt.Insets(10, 0, 10, 10);
	            getMainPanel().add(getPButtons(),gbc);
				
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjMainPanel;
	}
	/**
	 * Return the MultipleQualifyNotebook property value.
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getMultipleQualifyNotebook() {
		// Created once on first use; createMainPanel and getMainPanel both rely on receiving the
		// same instance.
		if (ivjMultipleQualifyNotebook == null) {
			try {
				ivjMultipleQualifyNotebook = new JTabbedPane();
				ivjMultipleQualifyNotebook.setName("MultipleQualifyNotebook");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjMultipleQualifyNotebook;
	}
	/**
	 * Return the multi filter panel property value.
	 * @return com.ibm.db2pm.thread.dialog.MultipleFilterPnl
	 */
	public MultipleFilterPnl getMultiQualifyP() {
		// May be null if createMainPanel failed, since that failure is only reported through
		// handleException.
		return multiFilterP;
	}
	/**
	 * Has no effect; it neither returns nor changes anything.
	 */
	public void getMultiQualifyT() {
		 
	}
	/**
	 * Return the PBCancel property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBCancel() {
		if (ivjPBCancel == null) {
			try {
				ivjPBCancel = new JButton();
				ivjPBCancel.setName("PBCancel");
				ivjPBCancel
					.setToolTipText(resNLSB1.getString("PBCancel_toolTipText1"));
				ivjPBCancel.setText(resNLSB1.getString("Cancel"));
				ivjPBCancel.setActionCommand("Cancel");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBCancel;
	}
	/**
	 * Return the PBHelp property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBHelp() {
		if (ivjPBHelp == null) {
			try {
				ivjPBHelp = new JButton();
				ivjPBHelp.setName("PBHelp");
				ivjPBHelp
					.setToolTipText(resNLSB1.getString("PBHelp_toolTipText1"));
				ivjPBHelp.setText(resNLSB1.getString("Help"));
				ivjPBHelp.setActionCommand("Help");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBHelp;
	}
	/**
	 * Returns the button control for the OK command button of this dialog.
	 *
	 * @return javax.swing.JButton
	 *            The button control for the OK command button.
	 */
	private JButton getPBOK() {
		if (ivjPBOK == null) {
			try {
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
	 * Returns the panel containing the window's command buttons.
	 *
	 * @return javax.swing.JPanel The panel containing the command buttons.
	 */
	private JPanel getPButtons() {
		if (ivjPButtons == null) {
			try {
				// As in getMainPanel, the field is set first so the nested getPButtons calls add
				// the buttons to this panel.
				ivjPButtons = new JPanel();
				ivjPButtons.setName("PButtons");
				ivjPButtons
					.setFont(new Font("Arial", java.awt.Font.BOLD, 12));
				ivjPButtons.setLayout(new GridBagLayout());
				ivjPButtons.setBackground(new java.awt.Color(204,204,204));
				ivjPButtons.setForeground(java.awt.SystemColor.controlText);
	
				GridBagConstraints gbc;
				gbc = new GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 1;
				gbc.anchor = GridBagConstraints.WEST;
				// Negative vertical padding makes each button 2 pixels shorter than its preferred
				// height.
				gbc.ipady = -2;
				getPButtons().add(getPBOK(), gbc);
	
				gbc = new GridBagConstraints();
	            gbc.gridx = 2;
	            gbc.gridy = 1;
	            gbc.anchor = GridBagConstraints.WEST;
	            gbc.ipady = -2;
	            gbc.insets = new java.awt.Insets(0, 5, 0, 0);
	            getPButtons().add(getPBCancel(),gbc);
	            
	            gbc = new GridBagConstraints();
		        gbc.gridx = 3;
		        gbc.gridy = 1;
		        gbc.anchor = GridBagConstraints.WEST;
		        gbc.ipady = -2;
		        gbc.insets = new java.awt.Insets(0, 5, 0, 0);
		        getPButtons().add(getPBHelp(),gbc);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
	
		}
		return ivjPButtons;
	}
    
    public Counter[] getQualList() {
    	return this.qualList;
    }
    
    
	/**
	 * @param exception java.lang.Throwable
	 */	
	private void handleException(Throwable exception) {
		// Delegates to the PMDialog reporting routine; callers continue afterwards, so a failed
		// getter can return null.
		super.handleExceptionPublic(exception);
	}
	private void initConnections() throws Exception {
		this.addWindowListener(ivjEventHandler);
	}
	/**
	 * Order matters: the window listener is added first, then createMainPanel builds the panel
	 * that the later steps use for table settings and focus.
	 */
	private void initialize() {
	        try {
	            this.setName("THRS_FilterWindow");
	            this.initConnections();
	        } catch (java.lang.Throwable ivjExc) {
	            handleException(ivjExc);
	        }
	
	        this.setResizable(false);
	        
	        this.setTitle("Filter");
	        this.createMainPanel();
	        
	        // These listeners are removed again in dispose.
	        this.getPBCancel().addActionListener(this);
	        this.getPBOK().addActionListener(this);
	        
			this.getPBHelp().addKeyListener(this);
			this.getPBHelp().addActionListener(this);
	        
			this.getEnableFilter().addActionListener(this);
									
			// With no cached bounds the dialog starts at 50,50 with size 660 by 350.
			Rectangle windowBounds = this.getCachedWindowBounds();  // try to obtain the bounds from a previous save

									
			if ( windowBounds == null )
				 windowBounds = new Rectangle( 50, 50, 650 + 10, 340 + 10 );
			 
									  	
			this.setBounds( windowBounds );  // finally set the bounds either from the cache or the default values 
			
			// restore the table settings
			Object prevStateObject = this.getCachedUserData("Filter/Qualify");
			// Only restores settings if a previous dispose cached them under the same key.
			if ( prevStateObject != null  )
			   multiFilterP.setTableSettings(prevStateObject);
  	
			// Set the focus to the available placeholder list
			multiFilterP.getSPQualifierList().requestFocus();
	
	}
	/**
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
	    	FilterWindow mv = null;
					           
				try {              
				    // The file name root and the datapath system property configure the XML
				    // handler before any dialog that reads counter maps is created.
				    String fnameroot = "f";         
				    XMLHandler.configure(fnameroot,System.getProperty("datapath"));
				    
					mv = new FilterWindow(new JFrame());                   
					
		            // Exits the JVM on close so the standalone test does not keep running.
		            mv.addWindowListener(new WindowAdapter() {
		                public void windowClosing(WindowEvent e) {
		                    System.exit(0);
		                }
		            });                      
					
					String [] strList = {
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
										 		"Thread Token",
										 };
					
					// Version 0 skips the dcver check, so the panel gets the limit of 10.
					mv.buildFilterListFromFile(0,"");
					
					mv.setVisible(true);
					
				}
				catch (Throwable exception) {
				    System.err.println("Exception occurred in main() of com.ibm.db2pm.services.gui.misc.PMSubsysFrame");
					exception.printStackTrace(System.out);
				}
			
	}
	public void removeActionListener(ActionListener listener) {

		// The guard avoids calling remove when no listener was ever added.
		if (aActionListener != null) {
			aActionListener = AWTEventMulticaster.remove(aActionListener, listener);
		}
	}
	/**
	 * Sets columnNode for building comboboxes etc.
	 */
	public void setColumnsNode(Node node) {
		this.columnsNode = node;
		// Forwarded immediately, so multiFilterP must exist, which initialize ensures.
		multiFilterP.setColumnsNode(this.columnsNode);
	}
    
	 public void setEnableFilterStatus(boolean b) {
		// Only the flag changes; the check box is not updated to match.
		EnableFilterStatus=b;
	}

	/**
	 * Set the multi filter panel property value.
	 * @param multiQualifyPanel com.ibm.db2pm.thread.dialog.MultipleFilterPnl
	 */
	 void setMultiQualifyP(MultipleFilterPnl multiQualifyPanel) {
		// Replaces the panel reference only; the notebook still shows the panel created in
		// createMainPanel.
		multiFilterP = multiQualifyPanel;
	}
	void setMultiQualifyT() {
		
		
	}
	public void setQualList(Counter[] tmp) {
	    this.qualList = tmp;
	    // The panel refills its table from the array, so a null or empty array is handled however
	    // restoreCounterDataInTable handles it.
	    multiFilterP.restoreCounterDataInTable(tmp);
	}
	/**
	 * This method was used to transfer the default column_Name to the appropirate combo boxes
	 * @param newColumnsname java.lang.String[]
	 */
	public void setSelectionColumns(String[] newColumnsname) {
	     multiFilterP.setSelectionColumns(newColumnsname);
	}
	/**
	 * This method was used to transfer the default column_Name to the appropirate combo boxes
	 * @param newColumnsname java.lang.String[]
	 */
	public void setSelectionColumns(String[] newColumnsname, Hashtable columnnamehash) {
	  
	  // The mapping is set first so setSelectionColumns can use it when filling the combo boxes.
	  multiFilterP.setColumnMappingHashtable(columnnamehash);
	  setSelectionColumns(newColumnsname);
	}
	/**
	 *  Show the panel centered over the parent, with a size of at most 800 x 600
	 */ 
	
	public void show() {
	             
		int initialxSize = this.getPreferredSize().width;
		int initialySize = this.getPreferredSize().height;
		// Centres on the parent using the preferred size. Example: parent at x 100 with width 800
		// and preferred width 620 gives xPoint 100 + 400 - 310 = 190.
		int xPoint = this.aparent.getBounds().x + (this.aparent.getSize().width/2) -  (initialxSize/2);
		int yPoint = this.aparent.getBounds().y + (this.aparent.getSize().height/2) - (initialySize/2);
		setBounds(xPoint, yPoint, initialxSize, initialySize);
	
		this.validate();
		this.pack();
	             
		// The size is capped after pack; the position computed from the uncapped size is kept, so
		// a capped dialog is no longer exactly centred.
		if (initialxSize > 800)
			initialxSize = 800;
		if (initialySize > 600)
			initialySize = 600;
		
		setBounds(xPoint, yPoint, initialxSize, initialySize);

		this.validate();
	       
	
		super.show();
	}
}
