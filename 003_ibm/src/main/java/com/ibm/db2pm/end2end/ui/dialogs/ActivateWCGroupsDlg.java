/*
 * Modal dialog that lists workload cluster groups with checkboxes and returns the groups whose
 * checkbox state the user changed. showDlg blocks on setVisible until the dialog is disposed. OK
 * stores the changed groups in mReturn before disposing, while Cancel, Escape and the window close
 * button dispose without setting it, so showDlg then returns null. Escape and F1 are bound on the
 * root pane, and F1 picks field help or dialog help by the current focus owner.
 */
package com.ibm.db2pm.end2end.ui.dialogs;

import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public class ActivateWCGroupsDlg extends PMDialog implements ActionListener
{
	private static final long	serialVersionUID	= 1L;
	/** Standard copyright string. */
	private static final String	COPYRIGHT			= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	/**
	 * General dialog help, shown when focus is on one of the three buttons or nothing has focus.
	 */
	private static final String			HELP_ID				= "olm_uwo_e2e_clustergroup_activate";
	/**
	 * Field help, shown when focus is on any other component, such as the group table.
	 */
	private static final String			FIELD_HELP_ID		= "olm_uwo_e2e_clustergroup_activate_fields";
	/**
	 * Stays null unless OK was pressed; an OK with no changes gives an empty array, not null.
	 */
	private WorkloadClusterGroup[] mReturn;
	private EscapeAction mEscapeAction;
	private HelpAction mHelpAction;
	private JButton jOKButton;
	private JButton jCancelButton;
	private JButton jHelpButton;
	private WorkloadClusterGroupPanel jWCGroupPanel;
/**
 * Creates the modal dialog for the given groups.
 * @param pOwner javax.swing.JFrame
 */
public ActivateWCGroupsDlg(JFrame pOwner, WorkloadClusterGroup[] pData)
{
	// init runs after the PMDialog constructor has set the owner.
	super(pOwner);
	init(pData);
}
/**
 * Creates the modal dialog for the given groups.
 * @param pOwner javax.swing.JDialog
 */
public ActivateWCGroupsDlg(JDialog pOwner, WorkloadClusterGroup[] pData)
{
	super(pOwner);
	init(pData);
}
/**
 * EscapeAction:
 * Called when user presses ESC button.
 * Closes dialog.
 */
class EscapeAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	
	public EscapeAction()
	{
			// The localized name is both the Cancel button label and the ActionMap key used for
			// the Escape binding.
			super(NLSMgr.get().getString("CANCEL"));
    }
    public void actionPerformed( ActionEvent evt )
    {
        // Close dialog.
        ActivateWCGroupsDlg.this.dispose();
    }
}
/**
 * HelpAction:
 * Called when user presses F1
 */
class HelpAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	
	public HelpAction()
	{
		// Its localized name is the Help button label and the key for the F1 binding.
		super(NLSMgr.get().getString("HELP"));
    }
    public void actionPerformed( ActionEvent event )
    {
        try
        {
            // Get focus owner and decide which help to show.
			Component focusOwner = getFocusOwner();
			// Any focus owner other than the three buttons selects field help; a null focus owner
			// falls back to the general help.
			if ( (focusOwner != null)
			     &&
			     (focusOwner != jOKButton)
			     &&
			     (focusOwner != jCancelButton)
			     &&
			     (focusOwner != jHelpButton) )
			{
			    JavaHelp.getHelpFromModal(ActivateWCGroupsDlg.this, FIELD_HELP_ID);
			}
			else
			{
				JavaHelp.getHelpFromModal(ActivateWCGroupsDlg.this, HELP_ID);
			}
        }
        catch( Exception e )
        {
            // Help failures are traced and shown in an error dialog instead of escaping the key
            // handler.
            TraceRouter.printStackTrace(1, e);
			JOptionPane.showMessageDialog(ActivateWCGroupsDlg.this, e.toString(), "", JOptionPane.ERROR_MESSAGE);
        }
    }
}
/**
 * init method comment.
 * @param pData WorkloadClusterGroup[]
 */
private void init(WorkloadClusterGroup[] pData)
{
	Border		border		= BorderFactory.createEmptyBorder( 10, 10, 10, 10 );
	JPanel		buttonPanel = null;
	JLabel		jLabel		= null;
	//
	mReturn = null;
	mEscapeAction			= new EscapeAction();
	mHelpAction				= new HelpAction();
	// The panel keeps the same array and compares against it to find changed groups.
	jWCGroupPanel		= new WorkloadClusterGroupPanel(pData);
	jWCGroupPanel.setBorder(border);
	//
	jLabel				= new JLabel(NLSMgr.get().getString("SELECT_WCG_ACTIVATE"));
	jLabel.setBorder(border);
	getContentPane().add(jLabel, BorderLayout.PAGE_START);
	getContentPane().add(jWCGroupPanel, BorderLayout.CENTER);
	// The button panel needs the actions, so it is built after them.
	buttonPanel = createButtonPanel();
	getContentPane().add(buttonPanel, BorderLayout.PAGE_END);
	// Closing the window disposes it like Cancel, leaving mReturn null.
	setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
	setTitle(NLSMgr.get().getString("ACTIVATE_WCG"));
	// Modal, so setVisible in showDlg returns only after dispose.
	setModal(Boolean.TRUE.booleanValue());
	//
	pack();
	// Aligned after pack so that the dialog's final size is known.
	alignWithOwner();
	//
	getRootPane().setDefaultButton(jOKButton);
	//
	// Register the actions with the current frame to allow the keyboard bindings to work
	ActionMap am = getRootPane().getActionMap();
	// Actions are keyed by their localized names, the same keys the input map uses below.
	am.put(mEscapeAction.getValue(Action.NAME), mEscapeAction);
	am.put(mHelpAction.getValue(Action.NAME), mHelpAction);
	//
	InputMap im = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
	// WHEN_IN_FOCUSED_WINDOW makes Escape and F1 work whichever component inside the dialog has
	// focus.
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), mEscapeAction.getValue(Action.NAME));
	im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), mHelpAction.getValue(Action.NAME));
}
/**
 * createButtonPanel method comment.
 * @return JPanel
 */
private JPanel createButtonPanel()
{
	JPanel panel = new JPanel( new FlowLayout( FlowLayout.TRAILING ) );
	//
	jOKButton = new JButton( NLSMgr.get().getString("OK") );
	// Only OK goes through this dialog's listener; Cancel and Help are driven by their actions.
	jOKButton.addActionListener(this);
	panel.add( jOKButton );
	//
	jCancelButton   = new JButton(mEscapeAction);
	panel.add(jCancelButton);
	//
	jHelpButton		= new JButton(mHelpAction);
	panel.add(jHelpButton);
	//
	return panel;
}
/**
 * Handles the OK button.
 * @param pEvent java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent pEvent)
{
	// Events from any source other than the OK button are ignored here.
	if ( pEvent.getSource() == jOKButton )
	{
		okActionPerformed(pEvent);
	}
}
/**
 * 
 * @param pEvent java.awt.event.ActionEvent
 */
private void okActionPerformed(ActionEvent pEvent)
{
	mReturn = jWCGroupPanel.getChangedGroups();
	dispose();
}
/**
 * showDlg method comment.
 */
public WorkloadClusterGroup[] showDlg()
{
	//
	setVisible(true);
	// Reached after the modal dialog has been disposed by OK, Cancel, Escape or window close.
	return mReturn;
}
}
