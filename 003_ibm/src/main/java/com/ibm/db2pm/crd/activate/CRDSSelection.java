/*
 * Shows the names of the logged-on CPP subsystems in a single-choice list, logs on to the chosen
 * one and hands its name to the owner's action listener. The constructors run initialize, which
 * builds the widgets, wires one shared event handler to window closing and the three buttons,
 * fills the list model and preselects the first entry. OK, or Enter in the list, leads to
 * selectionDone. Cancel and closing the window dispose the dialog, and Help calls getPanelHelp.
 * Each widget getter builds its component on the first call and returns that same instance
 * afterwards. showWindow reuses an instance stored under "CRDSel" in a shared object list before
 * creating a new one.
 */
package com.ibm.db2pm.crd.activate;

import com.ibm.db2pm.services.gui.misc.MessageBox;
import com.ibm.db2pm.services.gui.misc.PMDialog;
import com.ibm.db2pm.services.gui.misc.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CRDSSelection extends PMDialog
{
  /**
   * Supplies every visible text: the title, the prompt, the button labels and tooltips, and the
   * error shown when no CPP subsystem is logged on.
   */
  private static ResourceBundle resCommonNLS1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private final static String COPYRIGHT ="(C) Copyright IBM Corp. 1985, 2000";

  /**
   * Routes events by comparing the event source with the button getters' results. This works
   * because each getter always returns the same cached instance. Only windowClosing on this dialog
   * and actions from the three buttons do anything.
   */
  class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener{
  	public void actionPerformed(java.awt.event.ActionEvent e){
  		if (e.getSource() == CRDSSelection.this.getPBCancel())
  			connEtoM1(e);
  		if (e.getSource() == CRDSSelection.this.getPBOK())
  			connEtoC2(e);
  		if (e.getSource() == CRDSSelection.this.getPBHelp())
  			connEtoM2(e);
  	}
  	public void windowActivated(java.awt.event.WindowEvent e){};
  	public void windowClosed(java.awt.event.WindowEvent e){};
  	public void windowClosing(java.awt.event.WindowEvent e) {
  		if (e.getSource() == CRDSSelection.this)
  			connEtoC1(e);
  	}
  	public void windowDeactivated(java.awt.event.WindowEvent e) {};
  	public void windowDeiconified(java.awt.event.WindowEvent e) {};
  	public void windowIconified(java.awt.event.WindowEvent e) {};
  	public void windowOpened(java.awt.event.WindowEvent e) {};
  };
  /**
   * One handler serves the window and all three buttons, and keyPressed also calls it directly
   * with synthesized events.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private JButton ivjPBCancel = null;
	private JButton ivjPBHelp = null;
	private JButton ivjPBOK = null;
	/**
	 * Filled once in initialize with subsystem names; the selected name is later the key for the
	 * lookup in selectionDone.
	 */
	private DefaultListModel subsysListModel = null;
	private JList ivjLBSubsys = null;
	private JLabel ivjLHeading = null;
	private JPanel ivjMainPanel = null;
	private JPanel ivjPButtons = null;
	private JPanel ivjPSubsys = null;
	private JScrollPane ivjSPSubsys = null;
  
/**
 * Registers no action listener, unlike the other constructors.
 */
public CRDSSelection() {
	super();
	initialize();
}
public CRDSSelection(JFrame owner)
	{
		// The owner must implement ActionListener because the cast is unconditional; it is passed
		// to addActionListener before the widgets are built.
		super(owner);
		addActionListener((ActionListener)owner);
		initialize();
	}
  
/**
 * Create a new instance of the CRDSSelection.
 *
 * @param owner - parent Frame
 * @param title - Frame-Title
 */
public CRDSSelection(JFrame owner, String title)
  { 
    // Like the other constructors this one calls initialize; the given title replaces the
    // default one afterwards.
    super(owner,title);
    // The type check lets an owner that is not a listener be used here, unlike in the
    // single-argument constructor.
    if (owner instanceof ActionListener)
      addActionListener((ActionListener)owner);
    initialize();
    setTitle(title);
  }
  
/**
 * Each connEto method wraps one action and sends any Throwable to handleException. An exception
 * rethrown by selectionDone, such as a failed logon, therefore stops here instead of escaping the
 * event thread.
 */
private void connEtoC1(java.awt.event.WindowEvent arg1) {
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.selectionDone();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM2(java.awt.event.ActionEvent arg1) {
	try {
		this.getPanelHelp();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private JList getLBSubsys() {
	if (ivjLBSubsys == null) {
		try {
			ivjLBSubsys = new JList();
			ivjLBSubsys.setName("LBSubsys");
			ivjLBSubsys.setBounds(0, 0, 312, 66);
			// Single selection makes getSelectedValue return the one chosen name; tab focus then
			// moves on to OK.
			ivjLBSubsys.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			ivjLBSubsys.setNextFocusableComponent(getPBOK());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLBSubsys;
}
private JLabel getLHeading() {
	if (ivjLHeading == null) {
		try {
			ivjLHeading = new JLabel();
			ivjLHeading.setName("LHeading");
			ivjLHeading.setText(resCommonNLS1.getString("crdssPrompt"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLHeading;
}
/**
 * Lays out one column: the heading in row 0, the list panel in row 1 taking all spare space
 * (weights 1.0, fill BOTH), and the button panel in row 2 aligned right.
 */
private JPanel getMainPanel() {
	if (ivjMainPanel == null) {
		try {
			ivjMainPanel = new JPanel();
			ivjMainPanel.setName("MainPanel");
			ivjMainPanel.setLayout(new GridBagLayout());
			ivjMainPanel.setBounds(379, 55, 332, 144);
			GridBagConstraints constraintsLHeading = new GridBagConstraints();
			constraintsLHeading.gridx = 0; constraintsLHeading.gridy = 0;
			constraintsLHeading.anchor = GridBagConstraints.WEST;
			constraintsLHeading.ipady = 6;
			constraintsLHeading.insets = new Insets(10, 10, 0, 0);
			// The nested getMainPanel() call returns the field already assigned above, so it does
			// not recurse again; the same holds in getPButtons, getPSubsys and getSPSubsys.
			getMainPanel().add(getLHeading(), constraintsLHeading);

			GridBagConstraints constraintsPButtons = new GridBagConstraints();
			constraintsPButtons.gridx = 0; constraintsPButtons.gridy = 2;
			constraintsPButtons.anchor = GridBagConstraints.EAST;
			constraintsPButtons.insets = new Insets(10,0,10,10);
			getMainPanel().add(getPButtons(), constraintsPButtons);

			GridBagConstraints constraintsPSubsys = new GridBagConstraints();
			constraintsPSubsys.gridx = 0; constraintsPSubsys.gridy = 1;
			constraintsPSubsys.fill = GridBagConstraints.BOTH;
			constraintsPSubsys.anchor = GridBagConstraints.WEST;
			constraintsPSubsys.weightx = 1.0d;
			constraintsPSubsys.weighty = 1.0d;
			constraintsPSubsys.insets = new Insets(3, 10, 0, 10);
			getMainPanel().add(getPSubsys(), constraintsPSubsys);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMainPanel;
}
private JButton getPBCancel() {
	if (ivjPBCancel == null) {
		try {
			ivjPBCancel = new JButton();
			ivjPBCancel.setName("PBCancel");
			ivjPBCancel.setToolTipText(resCommonNLS1.getString("PBCancel_toolTipText"));
			ivjPBCancel.setText(resCommonNLS1.getString("Cancel"));
			ivjPBCancel.setActionCommand("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBCancel;
}
private JButton getPBHelp() {
	if (ivjPBHelp == null) {
		try {
			ivjPBHelp = new JButton();
			ivjPBHelp.setName("PBHelp");
			ivjPBHelp.setToolTipText(resCommonNLS1.getString("PBHelp_toolTipText"));
			ivjPBHelp.setText(resCommonNLS1.getString("Help"));
			ivjPBHelp.setActionCommand("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBHelp;
}
private JButton getPBOK() {
	if (ivjPBOK == null) {
		try {
			ivjPBOK = new JButton();
			ivjPBOK.setName("PBOK");
			ivjPBOK.setToolTipText(resCommonNLS1.getString("PBOK_toolTipText"));
			ivjPBOK.setText(resCommonNLS1.getString("OK"));
			ivjPBOK.setActionCommand("OK");
			ivjPBOK.requestDefaultFocus();
			// Calling getPBCancel here builds Cancel early if needed, so the focus chain runs
			// list, OK, Cancel.
			ivjPBOK.setNextFocusableComponent(getPBCancel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBOK;
}
private JPanel getPButtons() {
	if (ivjPButtons == null) {
		try {
			ivjPButtons = new JPanel();
			ivjPButtons.setName("PButtons");
			ivjPButtons.setFont(new java.awt.Font("Arial", 1, 12));
			ivjPButtons.setLayout(new GridBagLayout());
			ivjPButtons.setBackground(new java.awt.Color(204,204,204));
			ivjPButtons.setForeground(java.awt.SystemColor.controlText);
			// Places OK, Cancel and Help in one row, 5 pixels apart. An ipady of -2 makes each
			// button 2 pixels lower than its preferred height.
			GridBagConstraints constraintsPBOK = new GridBagConstraints();
			constraintsPBOK.gridx = 0; constraintsPBOK.gridy = 0;
			constraintsPBOK.ipady = -2;
			getPButtons().add(getPBOK(), constraintsPBOK);

			GridBagConstraints constraintsPBCancel = new GridBagConstraints();
			constraintsPBCancel.gridx = 1; constraintsPBCancel.gridy = 0;
			constraintsPBCancel.ipady = -2;
			constraintsPBCancel.insets = new Insets(0, 5, 0, 0);
			getPButtons().add(getPBCancel(), constraintsPBCancel);

			GridBagConstraints constraintsPBHelp = new GridBagConstraints();
			constraintsPBHelp.gridx = 2; constraintsPBHelp.gridy = 0;
			constraintsPBHelp.ipady = -2;
			constraintsPBHelp.insets = new Insets(0, 5, 0, 0);
			getPButtons().add(getPBHelp(), constraintsPBHelp);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPButtons;
}
private JPanel getPSubsys() {
	if (ivjPSubsys == null) {
		try {
			ivjPSubsys = new JPanel();
			ivjPSubsys.setName("PSubsys");
			ivjPSubsys.setLayout(new GridBagLayout());
			GridBagConstraints constraintsSPSubsys = new GridBagConstraints();
			constraintsSPSubsys.gridx = 1; constraintsSPSubsys.gridy = 1;
			constraintsSPSubsys.fill = GridBagConstraints.BOTH;
			constraintsSPSubsys.weightx = 1.0d;
			constraintsSPSubsys.weighty = 1.0d;
			getPSubsys().add(getSPSubsys(), constraintsSPSubsys);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPSubsys;
}
private JScrollPane getSPSubsys() {
	if (ivjSPSubsys == null) {
		try {
			ivjSPSubsys = new JScrollPane();
			ivjSPSubsys.setName("SPSubsys");
			getSPSubsys().setViewportView(getLBSubsys());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSPSubsys;
}

private void handleException(java.lang.Throwable exception){
	super.handleExceptionPublic(exception);
}
/**
 * The getters create the buttons if needed, so listeners can be attached before the main panel
 * exists.
 */
private void initConnections() throws java.lang.Exception {
	this.addWindowListener(ivjEventHandler);
	getPBCancel().addActionListener(ivjEventHandler);
	getPBOK().addActionListener(ivjEventHandler);
	getPBHelp().addActionListener(ivjEventHandler);
}
private void initialize() {
	try {
		setName("CRDSel");
		setSize(332, 144);
		setForeground(Color.black);
		// The three-argument constructor calls setTitle again after this, so its title wins over
		// this default.
		setTitle(resCommonNLS1.getString("crdssTitle"));
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// get the bounds from the parent
  Rectangle rectPar = getParent().getBounds();
  registerWindow(new Rectangle(rectPar.x + 50, rectPar.y + 50, 330, 170));

  subsysListModel = new DefaultListModel();
  Hashtable hashSubsystems = Subsystem.getLoggedOnCPPSubsystemList();
  // Names appear in the Hashtable's key enumeration order, which is not defined, so the list is
  // not sorted.
  Enumeration subsysEnum = hashSubsystems.keys();
  // counter decides the start state. With 0 entries nothing is selected; with 1 or more the first
  // entry is selected; with exactly 1 the focus also moves to OK.
  int counter = 0;
  while (subsysEnum.hasMoreElements()) {
    Subsystem subsys = (Subsystem)hashSubsystems.get(subsysEnum.nextElement());
    subsysListModel.addElement(subsys.getName());
    counter++;
  }
  getLBSubsys().setModel(subsysListModel);
  if (counter != 0) getLBSubsys().setSelectedIndex(0);
  if (counter == 1) getPBOK().requestFocus();

	getContentPane().add(getMainPanel());
	// Only the list gets this key listener, so keyPressed receives the Enter handling for the
	// list.
	getLBSubsys().addKeyListener(this);
}

public void keyPressed(KeyEvent evt)
	{
		Component temp;
			
		// Only Enter is handled here; every key, Enter included, is still passed to
		// super.keyPressed afterwards.
		switch(evt.getKeyCode())
			{
			case KeyEvent.VK_ENTER:
				temp = (Component)evt.getSource();
				// Enter in the list acts like the OK button
				if(evt.getSource().equals(getLBSubsys()))
					{
						// An Enter from the list is sent with OK as its source, so the handler
						// treats it as an OK click. An Enter from any other source keeps that
						// source, and the handler reacts only if it is one of the buttons.
						temp=ivjPBOK;
					}
				// The action command is the component's name, for example "LBSubsys", which the
				// handler ignores.
				ivjEventHandler.actionPerformed(new ActionEvent(temp,ActionEvent.ACTION_PERFORMED,((Component)evt.getSource()).getName()));
				break;
			}

		super.keyPressed(evt);
	}
	
	/**
	 * Runs the dialog on its own with a new PMFrame as owner. Closing the window disposes the
	 * dialog through the shared handler and also exits the JVM through the adapter added here.
	 */
	public static void main(String[] args)
	{
		try
		{
			/* Create a new Dialog                                                                */

			CRDSSelection aCRDSSelection = new CRDSSelection( new PMFrame());
			
			aCRDSSelection.setModal(true);

			aCRDSSelection.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			});

			aCRDSSelection.setVisible(true);
		}
		catch (Throwable exception)
		{
			exception.printStackTrace(System.out);
		}
	}
  
public void selectionDone() throws Exception{
  setWaitMousePointer(true);
  // Disabling OK blocks repeated clicks while the logon is running.
  ivjPBOK.setEnabled(false);
  
  // logon to the chosen subsystem
  try {
    // The name chosen in the list is looked up in the full subsystem list, not only in the
    // logged-on list used to fill the model.
    Subsystem subsystem = Subsystem.getSubsystemList().get((String)getLBSubsys().getSelectedValue());
    subsystem.logon();
  } catch (Exception e) {
    // On failure the dialog is closed and the wait pointer reset before the exception is rethrown
    // to connEtoC2, which passes it to handleException; the owner is not notified.
    dispose();
    setWaitMousePointer(false);
    throw e;
  }

  // The event carries this dialog as its source and the chosen subsystem name as its command, so
  // the owner learns which subsystem was picked.
  ActionEvent event = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,(String)getLBSubsys().getSelectedValue());
  iActionListener.actionPerformed(event);

  setWaitMousePointer(false);
	dispose();
}

/**
 * Brings an already open instance to front, otherwise creates a new one<br>
 * if any CPP subsystem is logged on.<br>
 */
public static CRDSSelection showWindow(PMFrame pmFrameParent){

	CRDSSelection wnd=null;
	
    // The key is the same name that initialize gives the dialog.
    wnd =(CRDSSelection)Subsystem.cGlobalUserObjectList.get("CRDSel");

    // prove if one is allready open and set front
    if (wnd != null) {
      wnd.toFront();
      return(wnd);
    }  
    else {
      // A new dialog is created only when at least one CPP subsystem is logged on. Otherwise the
      // parent's wait pointer is reset, an error box is shown and null is returned, so callers
      // must handle null.
      if (!Subsystem.getLoggedOnCPPSubsystemList().isEmpty()) {
        wnd = new CRDSSelection(pmFrameParent);
        wnd.setVisible(true);
        return(wnd);
      } 
      else {
        pmFrameParent.setWaitMousePointer(false);
        MessageBox msgBox = new MessageBox();
        msgBox.showMessageBox(MessageBox.STYLE_CANCEL,MessageBox.ICON_ERROR,resCommonNLS1.getString("crdssMLogon"));
        return(null);
      }
    }
  }

}
