package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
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

/**
 * This Class implements a Dialog that is used to ask for a subsystem
 * from the SubsystemList
 */
public class SubsystemSelectionDialog extends PMDialog
{
	private static ResourceBundle           resCommonNLS1  = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	private static final String COPYRIGHT			= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	/**
	 * This is created as a field initializer, so it already exists when a constructor runs
	 * initialize and initConnections registers it.
	 */
	SubsystemSelectionDialog.IvjEventHandler  ivjEventHandler     = new SubsystemSelectionDialog.IvjEventHandler();
	private JButton  ivjPBCancel = null;
	private JButton  ivjPBHelp = null;
	private JButton  ivjPBOK = null;
	private DefaultListModel subsysListModel = null;
	private JList ivjLBSubsys = null;
	private JLabel  ivjLHeading = null;
	private JPanel  ivjMainPanel = null;
	private JPanel  ivjPButtons = null;
	private JPanel  ivjPSubsys = null;
	private JScrollPane  ivjSPSubsys = null;

/**
 * Dispatches button and window events of the dialog.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener
{
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (e.getSource() == SubsystemSelectionDialog.this.getPBCancel())
			connEtoM1(e);
		if (e.getSource() == SubsystemSelectionDialog.this.getPBOK())
			connEtoC2(e);
		if (e.getSource() == SubsystemSelectionDialog.this.getPBHelp())
			connEtoM2(e);
	}

	public void windowActivated(java.awt.event.WindowEvent e)
	{
	}

	public void windowClosed(java.awt.event.WindowEvent windowEvent)
	{
	}

	public void windowClosing(java.awt.event.WindowEvent e)
	{
		if (e.getSource() == SubsystemSelectionDialog.this)
			connEtoC1(e);
	}

	public void windowDeactivated(java.awt.event.WindowEvent e)
	{
	}

	public void windowDeiconified(java.awt.event.WindowEvent e)
	{
	}

	public void windowIconified(java.awt.event.WindowEvent e)
	{
	}

	public void windowOpened(java.awt.event.WindowEvent e)
	{
	}
}

/**
 * Creates the dialog.
 */
public SubsystemSelectionDialog()
{
	super();

	initialize();
}

/**
 * Creates the dialog; the parent frame receives the selection.
 */
public SubsystemSelectionDialog(JFrame aParent)
{
	super(aParent);

	// The parent frame must implement ActionListener, because it receives the selected logic name.
	// Any other JFrame fails this cast.
	addActionListener( (ActionListener) aParent);
	initialize();
}

/**
 * Creates the dialog; the given listener receives the selection.
 */
public SubsystemSelectionDialog(JFrame aParent, ActionListener parentActionListener)
{
	super(aParent);

	addActionListener(parentActionListener);
	initialize();
}

/**
 * Creates the dialog with a title, without initializing its content.
 */
public SubsystemSelectionDialog(JFrame parent, String title)
{
	// This constructor skips initialize, so no content, listeners or list model are set up here.
	super(parent, title);
}

/**
 * Connection for window events
 */
private void connEtoC1(WindowEvent event)
{
	try
	{
		dispose();
	}
	catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * Connection for OK push button
 */
private void connEtoC2(ActionEvent event)
{
	try
	{
		selectionDone();
	}
	catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * Connection for cancel push button
 */
private void connEtoM1(ActionEvent event)
{
	try
	{
		dispose();
	}
	catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * Connect for help push button
 */
private void connEtoM2(ActionEvent event)
{
	try
	{
		getPanelHelp();
	}
	catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * Return the LBSubsys property value.
 */
private JList getLBSubsys()
{
	if(ivjLBSubsys==null)
	{
		try
		{
			ivjLBSubsys = new JList<>();
			ivjLBSubsys.setName("LBSubsys");
			ivjLBSubsys.setBounds(0,0,312,66);
			ivjLBSubsys.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			// Focus moves from the list to OK. OK in turn passes focus to Cancel.
			ivjLBSubsys.setNextFocusableComponent(getPBOK());
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjLBSubsys;
}

/**
 * Return the LHeading property value.
 */
private JLabel getLHeading()
{
	if(ivjLHeading==null)
	{
		try
		{
			ivjLHeading = new JLabel();
			ivjLHeading.setName("LHeading");
			ivjLHeading.setText(resCommonNLS1.getString("crdssPrompt"));
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjLHeading;
}

/**
 * Return the MainPanel property value.
 */
private JPanel getMainPanel()
{
	if(ivjMainPanel==null)
	{
		try
		{
			ivjMainPanel = new JPanel();
			ivjMainPanel.setName("MainPanel");
			ivjMainPanel.setLayout(new java.awt.GridBagLayout());
			ivjMainPanel.setBounds(379,55,332,144);

			java.awt.GridBagConstraints s = new java.awt.GridBagConstraints();
				s.gridx = 0;
				s.gridy = 0;
				s.anchor = GridBagConstraints.WEST;
				s.ipady = 6;
				s.insets = new Insets(10, 10, 0, 0);
			// Rows are set by gridy, not by the order of adding: heading 0, list 1, buttons 2.
			// Only the list row has weight, so it takes all extra space.
			getMainPanel().add(getLHeading(), s);

			s = new java.awt.GridBagConstraints();
				s.gridx = 0;
				s.gridy = 2;
				s.anchor = GridBagConstraints.EAST;
				s.insets = new Insets(10, 0, 10, 10);
			getMainPanel().add(getPButtons(), s);

			s = new java.awt.GridBagConstraints();
				s.gridx = 0;
				s.gridy = 1;
				s.fill = GridBagConstraints.BOTH;
				s.anchor = GridBagConstraints.WEST;
				s.weightx = 1.0;
				s.weighty = 1.0;
				s.insets = new Insets(3, 10, 0, 10);
			getMainPanel().add(getPSubsys(), s);
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjMainPanel;
}

/**
 * Return the PBCancel property value.
 */
private JButton getPBCancel()
{
	if(ivjPBCancel==null)
	{
		try
		{
			ivjPBCancel = new JButton();
			ivjPBCancel.setName("PBCancel");
			ivjPBCancel.setToolTipText(resCommonNLS1.getString("PBCancel_toolTipText"));
			ivjPBCancel.setText(resCommonNLS1.getString("Cancel"));
			ivjPBCancel.setActionCommand("Cancel");
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPBCancel;
}

/**
 * Return the PBHelp property value.
 */
private JButton getPBHelp()
{
	if(ivjPBHelp==null)
	{
		try
		{
			ivjPBHelp = new JButton();
			ivjPBHelp.setName("PBHelp");
			ivjPBHelp.setToolTipText(resCommonNLS1.getString("PBHelp_toolTipText"));
			ivjPBHelp.setText(resCommonNLS1.getString("Help"));
			ivjPBHelp.setActionCommand("Help");
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPBHelp;
}

/**
 * Return the PBOK property value.
 */
private JButton getPBOK()
{
	if(ivjPBOK==null)
	{
		try
		{
			ivjPBOK = new JButton();
			ivjPBOK.setName("PBOK");
			ivjPBOK.setToolTipText(resCommonNLS1.getString("PBOK_toolTipText"));
			ivjPBOK.setText(resCommonNLS1.getString("OK"));
			ivjPBOK.setActionCommand("OK");
			ivjPBOK.requestDefaultFocus();
			ivjPBOK.setNextFocusableComponent(getPBCancel());
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPBOK;
}

/**
 * Return the PButtons property value.
 */
private JPanel getPButtons()
{
	if(ivjPButtons==null)
	{
		try
		{
			ivjPButtons = new JPanel();
			ivjPButtons.setName("PButtons");
			ivjPButtons.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints s = new java.awt.GridBagConstraints();
				s.gridx = 0;
				s.gridy = 0;
				// ipady -2 makes each button 2 pixels shorter than its preferred height.
				s.ipady = -2;
			getPButtons().add(getPBOK(), s);

			s = new java.awt.GridBagConstraints();
				s.gridx = 1;
				s.gridy = 0;
				s.ipady = -2;
				s.insets = new Insets(0, 5, 0, 0);
			getPButtons().add(getPBCancel(), s);

			s = new java.awt.GridBagConstraints();
				s.gridx = 2;
				s.gridy = 0;
				s.ipady = -2;
				s.insets = new Insets(0, 5, 0, 0);
			getPButtons().add(getPBHelp(), s);
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPButtons;
}

/**
 * Return the PSubsys property value.
 */
private JPanel getPSubsys()
{
	if(ivjPSubsys==null)
	{
		try
		{
			ivjPSubsys = new JPanel();
			ivjPSubsys.setName("PSubsys");
			ivjPSubsys.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints s = new java.awt.GridBagConstraints();
				s.gridx = 1;
				s.gridy = 1;
				s.fill = GridBagConstraints.BOTH;
				s.weightx = 1.0;
				s.weighty = 1.0;
			getPSubsys().add(getSPSubsys(), s);
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPSubsys;
}

/**
 * Return the SPSubsys property value.
 */
private JScrollPane getSPSubsys()
{
	if(ivjSPSubsys==null)
	{
		try
		{
			ivjSPSubsys = new JScrollPane();
			ivjSPSubsys.setName("SPSubsys");
			getSPSubsys().setViewportView(getLBSubsys());
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjSPSubsys;
}

/**
 * Passes exceptions on to the exception handling of the dialog.
 */
private void handleException(Throwable exception)
{
	super.handleExceptionPublic(exception);
}

/**
 * Registers the event handler at the dialog and its buttons.
 */
private void initConnections() throws Exception
{
    // add a listener for window events
    addWindowListener(ivjEventHandler);

    // add a listener for action button events
    getPBCancel().addActionListener(ivjEventHandler);
    getPBOK().addActionListener(ivjEventHandler);
    getPBHelp().addActionListener(ivjEventHandler);
}

/**
 * Initialize the class.
 */
private void initialize()
{
	try
	{
		setName("CRDSel");
		setSize(332, 144);
		setForeground(Color.black);
		setTitle(resCommonNLS1.getString("crdssTitle"));
		initConnections();
	}
	catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}

	// The dialog is placed 50 pixels right of and below the parent's origin.
	Rectangle parentBounds = getParent().getBounds();
	// Set the size to standard PM size.
	registerWindow(new Rectangle(parentBounds.x + 50, parentBounds.y + 50, 330, 170));

	subsysListModel = new DefaultListModel();
	// Only z/OS subsystems are listed, by logic name. Their order follows the Hashtable
	// enumeration and is not sorted.
	Hashtable subsystems = Subsystem.getLoggedOnSubsystemList();
	Enumeration keys = subsystems.keys();
	int count = 0;
	while (keys.hasMoreElements())
	{
		Subsystem s = (Subsystem) subsystems.get(keys.nextElement());
		if (s.isZOS())
		{
			// use the logic name of the subsystem
			subsysListModel.addElement(s.getLogicName());
			count++;
		}
	}	

	getLBSubsys().setModel(subsysListModel);
	
	// The first entry is preselected so that OK works without a click. An empty list leaves
	// nothing selected.
	if (count != 0)
		getLBSubsys().setSelectedIndex(0);

	// if there is only one subsystem, set the focus on the OK-Button
	if (count == 1)
		getPBOK().requestFocus();
	
	getContentPane().add(getMainPanel());
	// The dialog itself handles keys in the list, so that Enter in the list acts as OK.
	getLBSubsys().addKeyListener(this);
}

/**
 * Method to handle events 
 *
 * @param keyEvent - Key event that occurred
 */
public void keyPressed(java.awt.event.KeyEvent keyEvent) 
{
	Object source = keyEvent.getSource();
	if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
	{
		// Enter in the list is sent as an OK press. Enter on a button is sent with that button as
		// the source, so Cancel and Help fire too. The action command is the component's name.
		if (keyEvent.getSource().equals(getLBSubsys()))
			source = ivjPBOK;
		ivjEventHandler.actionPerformed(new ActionEvent(source,1,((Component) keyEvent.getSource()).getName()));
	}
	// The key event is still passed on after any Enter dispatch.
	super.keyPressed(keyEvent);
}

/**
 * selectionDone
 */
public void selectionDone() throws Exception
{
	setWaitMousePointer(true);
	// OK is disabled so that a second click cannot start another selection while this one runs.
	// The dialog is disposed afterwards in every path.
	ivjPBOK.setEnabled(false);
	Subsystem s;
	try
	{
		// The selected logic name is looked up in the full subsystem list, not only the logged-on
		// list.
		s = Subsystem.getSubsystemList().get((String) getLBSubsys().getSelectedValue());
	}
	catch (Exception e)
	{
		// On a failed lookup, the dialog closes and the wait pointer is reset before rethrowing.
		// connEtoC2 then passes the exception to handleException.
		dispose();
		setWaitMousePointer(false);
		throw e;
	}
	// The listener registered in the constructor receives the subsystem's logic name as the action
	// command.
	ActionEvent event = new ActionEvent(this, 1, s.getLogicName());
	iActionListener.actionPerformed(event);
	setWaitMousePointer(false);
	dispose();
}

/**
 * Shows the subsystem selection dialog, or a message if no z/OS subsystem is logged on.
 */
public static SubsystemSelectionDialog showWindow(PMFrame aParent)
{
	SubsystemSelectionDialog aDlg = null;
	//  Is this window already open somewhere? If yes stop
	//  here and bring this dialog to front
	aDlg = (SubsystemSelectionDialog) Subsystem.cGlobalUserObjectList.get("CRDSel");
	if (aDlg != null)
	{
		aDlg.toFront();
		return aDlg;
	}
	
	boolean showDialog = false;
	if (Subsystem.getLoggedOnSubsystemList().isEmpty())
		showDialog = false;

	Enumeration enumeration = Subsystem.getLoggedOnSubsystemList().elements();
	boolean stop = false;
	// The loop stops at the first z/OS subsystem. The dialog opens only if one is logged on,
	// because the list shows nothing else.
	while (!stop & enumeration.hasMoreElements())
	{
		Subsystem aSub = (Subsystem) enumeration.nextElement();
		if (aSub.isZOS())
		{
			showDialog = true;
			stop = true;
		}
	}

	if (showDialog)
	{
		aDlg = new SubsystemSelectionDialog(aParent);
		aDlg.setVisible(true);
	}
	else
	{
		// The parent's wait pointer is reset before the message box, because no dialog will
		// follow.
		aParent.setWaitMousePointer(false);
		MessageBox msg = new MessageBox();
		msg.showMessageBox(MessageBox.STYLE_CANCEL, MessageBox.ICON_ERROR, resCommonNLS1.getString("crdssMLogon"));
		aDlg = null;
	}

	return aDlg;
}

/**
 * Shows the subsystem selection dialog for the given listener, or a message if no z/OS subsystem is logged on.
 */
public static SubsystemSelectionDialog showWindow(PMFrame aParent, ActionListener parentActionListener)
{
	SubsystemSelectionDialog aDlg = null;
	//  Is this window already open somewhere? If yes stop
	//  here and bring this dialog to front
	aDlg = (SubsystemSelectionDialog) Subsystem.cGlobalUserObjectList.get("CRDSel");
	if (aDlg != null)
	{
		aDlg.toFront();
		return aDlg;
	}

	boolean showDialog = false;
	if (Subsystem.getLoggedOnSubsystemList().isEmpty())
		showDialog = false;

	Enumeration enumeration = Subsystem.getLoggedOnSubsystemList().elements();
	boolean stop = false;
	while (!stop & enumeration.hasMoreElements())
	{
		Subsystem aSub = (Subsystem) enumeration.nextElement();
		if (aSub.isZOS())
		{
			showDialog = true;
			stop = true;
		}
	}

	if (showDialog)
	{
		aDlg = new SubsystemSelectionDialog(aParent, parentActionListener);
		aDlg.setVisible(true);
	}
	else
	{
		aParent.setWaitMousePointer(false);
		MessageBox msg = new MessageBox();
		msg.showMessageBox(MessageBox.STYLE_CANCEL, MessageBox.ICON_ERROR, resCommonNLS1.getString("crdssMLogon"));
		aDlg = null;
	}

	return aDlg;
}
}
