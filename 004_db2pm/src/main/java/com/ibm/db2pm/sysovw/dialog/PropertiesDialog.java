/*
 * Modal dialog that shows and edits one monitored subsystem, described by an Element whose "Type"
 * attribute is "zos" or "uwo". show copies the element's attributes into text fields and rebuilds
 * the tabbed pane with the tab set for that type. For a logged-on "uwo" subsystem outside demo
 * mode, show also loads server parameters through a UDBParmHandler bound to a session locked from
 * the subsystem's pool. OK runs checkFields; for a logged-on "uwo" subsystem it then writes the
 * history, start, agent-update and warehouse parameters in that order and stops at the first
 * failure. Otherwise OK notifies the registered ActionListeners and disposes, and callers read the
 * edited values back through getNewElement. Key, focus and action handlers keep the OK, Back and
 * Next buttons and the enabled tabs in step with what the fields contain.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog to view and alter the properties of a monitored subsystem.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * Frame that owns this dialog. show uses its bounds to centre the window, message boxes and
	 * the logon dialog are created against it, and handleException forwards every reported error
	 * to it, so it must not be null.
	 */
	private PMFrame parent = null;
	/**
	 * Element being edited. Its "Type" attribute selects the zos or uwo behaviour in nearly every
	 * method. Its "name" attribute is the key under which each parameter read and write looks up
	 * the logged-on subsystem and its session pool. setElement may replace it before show.
	 */
	private Element elem = null;

	/**
	 * Matches the position at which show inserts the warehouse tab for a "uwo" subsystem, the
	 * fifth of its five tabs.
	 */
	private static final int PWHTABPNL = 4; //index of the performance warehouse tab
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton helpButton = null;
	private JButton retrieveButton = null;
	private JButton backButton = null;
	private JButton nextButton = null;
	
	private ButtonGroup buttonChoice = null;
	private JPanel dialogPanel = null;
	private JPanel southPanel = null;
	private JPanel tcpipPanel = null;
	private JPanel db2SubsystemPanel = null;
	private JPanel pwhPanel = null;
	private JPanel pmServerPanel = null;
	private JTabbedPane mainPane = null;
	private JLabel subsysNameLabel = null;
	private JLabel portLabel = null;
	private JLabel mvsSystLabel = null;
	private JLabel memberLabel = null;
	private JLabel jdbcDriverLabel = null;
	private JLabel hostLabel = null;
	private JLabel groupLabel = null;
	private JLabel dbAliasLabel = null;
	private JLabel pwhDBAliasLabel = null;
	private JLabel descriptionLabel = null;
	private JLabel pmServerJdbcLabel = null;
	private JLabel pmServerDbInstanceLabel 		= null;
	private JLabel pmServerDescriptionLabel		= null;
	private JLabel pmServerDbAliasLabel			= null;

	private JTextField subsysNameField = null;
	private JTextField portField = null;
	private JTextField mvsSystField = null;
	private JTextField memberField = null;
	private JTextField jdbcDriverField = null;
	private JTextField hostField = null;
	private JTextField groupField = null;
	private JTextField dbAliasField = null;
	private JTextField pwhDBAliasField = null;
	private JTextField descriptionField = null;
	private JTextField pmServerJdbcField		= null;
	private JTextField pmServerDbInstanceField 	= null;
	private JTextField pmServerDescriptionField	= null; 
	private JTextField pmServerDbAliasField		= null;
	
	/**
	 * One instance of each handler is registered on many components. dispose removes the button
	 * and focus registrations by passing these same instances, so the fields must keep the same
	 * objects for the dialog's whole life.
	 */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	private FocusEventHandler aFocusEventHandler = new FocusEventHandler();
	/**
	 * Chain of listeners built with AWTEventMulticaster. It is null while nobody is registered,
	 * which is why doOKAction tests it before firing the OK event.
	 */
	protected transient ActionListener aActionListener = null;

	/**
	 * Created on the first Retrieve that needs a logon and reused on later attempts. This dialog's
	 * LocalEventHandler is its listener, so logon results come back through actionPerformed with
	 * the LogonDialog as the event source.
	 */
	private LogonDialog logonDialog = null;
	
	//variables to hold the data returned by the logon dialog - START
	private String dcVersion = null;
	/**
	 * These values are filled either from a subsystem that is already logged on (openLogonDialog)
	 * or from the logon dialog's result event, and they are read only by getNewElement. When
	 * userID stays null, the rebuilt element reports the logon and data collector states as down.
	 */
	private String db2Version = null;
	private String userID = null;
	/**
	 * Sum of the TCPIP and APPC session counts of the user entry whose USERID matches userID. It
	 * stays 0 when no entry matches.
	 */
	private int nbSessions = 0; 
	//variables to hold the data returned by the logon dialog - END

	//history panel --------------------------------------
	private JPanel diagnosticPnl = null;
	private JPanel historyPnl = null;
	private JPanel hCollectPnl = null;
	private JPanel end2endPnl = null;
	private JCheckBox snapTraceChck = null;
	private JCheckBox exceptTraceChck = null;
	private JCheckBox historyChck = null;
	private JCheckBox hisLockConfCb = null;
	/**
	 * Created on the first getHisColCBx call with six slots. Index 0 is the thread box and index 1
	 * is the master box for the system group. Indexes 2 and up are created disabled and only
	 * mirror the state of box 1.
	 */
	private JCheckBox[] hisColCBx = null;
	private JCheckBox hisAppE2E = null;
	private JCheckBox hisSysE2E = null;
	private JCheckBox e2eAgentUpCbx = null;
	
	public static final String APPE2E = "APPEND2END";
	public static final String DB2C_APPLICATION = "DB2C_APPLICATION";
	
	public static final String SYSE2E = "SYSEND2END";
	public static final String DB2C_SYSTEM = "DB2C_SYSTEM";
	/**
	 * Matches the index at which show inserts the "Agent" tab for a "uwo" subsystem.
	 */
	public static final int END2END_PANEL = 3;
	// parameter name of the automatic agent update setting
	public static final String E2EAGENTUPDATE = "AUTOMATICAGENTUPDATE";
	/**
	 * Used to blank multiplier fields when the server reports a negative multiplier. It is also
	 * passed as the label argument when fetching history checkboxes that already exist, where the
	 * label is ignored.
	 */
	public static final String EMTYSTRING = "";

	private JLabel hisIntLbl = null;		//history part
	private JLabel hisIntDimLbl = null;		//dimension of history interval
	private JLabel hisSizeLbl = null;		//history archive label
	private JLabel hisSizeDimLbl = null;	//dimension of archive size
	private JTextField hisIntTxt = null;	//interval of collector
	private JTextField hisSizeTxt = null;	//size of archive
	private JTextField hisThMultiTxtFld = null;
	private JTextField hisLockConfTxtFld = null;
	private JTextField hisStMultiTxtFld = null;
	private JButton hisAdvanBtn = null;

	//------------------------start of PWH components----the end of history components-----------

	private JPanel pwhTabPnl = null;
	private JLabel pwhTraceDesLbl = null;
	private JEditorPane pwhTraceEp = null;
	private JLabel pwhServerDesLbl = null;
	private JCheckBox pwhTraceCbx = null;
	private JCheckBox pwhServerCbx = null;

	//------------------------end of PWH components-------------------------------------

	private boolean logStatus = false;


	/**
	 * PropertiesDialog constructor
	 * @param parent	the parent frame
	 * @param elem	the Element object presenting the entry in the tree
	 */
	
	public PropertiesDialog(PMFrame parent, Element elem) 
		{
		// The constructor only sets window properties through initialize. The tabs, field values
		// and listeners are built later by show, so the element can still be replaced with
		// setElement before the dialog becomes visible.
		super(parent);
		this.parent = parent;
		this.elem = elem;
		initialize();
		}

	public void addActionListener(ActionListener listener)
		{
		// AWTEventMulticaster.add returns the new listener itself when the chain is still empty,
		// and otherwise returns a multicaster that forwards events to both listeners.
		aActionListener = AWTEventMulticaster.add(aActionListener, listener);
		} 

	/**
	 * Hook used for capturing events.
	 */
	
	public void blabla() {}

	/**
	 * Checks whether the minimum required information is entered.
	 * @return true if all required fields are filled
	 */
	
	private boolean checkFields()
		{
		// The type is read again on each call, so a setElement made after show changes which group
		// of fields is validated.
		String type = elem.getAttributeValue("Type");
		
		// A "uwo" entry needs a non-blank database instance and a non-blank database alias, both
		// after trimming. A blank field returns false without any message. Only an over-long alias
		// gives the user feedback.
		if(type.equalsIgnoreCase("uwo"))
			{
			// check if at least the minimum required information is available
			if(	getPmServerDbInstanceField().getText() == null || 
				(getPmServerDbInstanceField().getText() != null && getPmServerDbInstanceField().getText().trim().length() <= 0) )
				{
				return false;
				}
			else if( getPmServerDbAliasField().getText() == null || 
					(getPmServerDbAliasField().getText() != null &&getPmServerDbAliasField().getText().trim().length() <= 0) )
				{
				return false;
				}
			else if( getPmServerDbAliasField().getText().trim().length() > 8)
			
				{
				MessageBox ms = new MessageBox(parent);
				ms.setThreadLess(true);
				ms.showMessageBox(3608);
				getPmServerDbAliasField().setSelectionStart(0);
				getPmServerDbAliasField().setSelectionEnd(getPmServerDbAliasField().getText().length());

				getPmServerDbAliasField().requestFocus();
				return false;
				}	
				
			else
				{	
				return true;
				}
			}
		else if(type.equalsIgnoreCase("zos")) 
			{
			// A "zos" entry needs host, port, subsystem name and database alias, all non-blank
			// after trimming, checked in that order. The first blank field returns false silently.
			// The key handler tests untrimmed length, so text made only of spaces enables OK but
			// is then rejected here.
			if( getHostField().getText() == null || 
				(getHostField().getText() != null && getHostField().getText().trim().length() <= 0) )
				{
				return false;
				}
			else if( getPortField().getText() == null || 
					(getPortField().getText() != null && getPortField().getText().trim().length() <= 0) )
				{
				return false;
				}
			else if( getSubsysNameField().getText() == null || 
					(getSubsysNameField().getText() != null && getSubsysNameField().getText().trim().length() <= 0) )
				{
				return false;
				}
		
			else if( getDBAliasField().getText() == null || 
					(getDBAliasField().getText() != null && getDBAliasField().getText().trim().length() <= 0) )
				{
				return false;
				}
			else
				{
				return true;
				}
			}
		else
			{
			// Any other Type value fails validation, so doOKAction never completes for such an
			// element and the dialog stays open.
			return false;
			}
		}

	/**
	 * Removes the registrations that show added, using the same handler instances. Every button
	 * and the alias field dereferenced here are created by show, so dispose relies on show having
	 * run first.
	 */
	public void dispose()
		{
		//remove listeners from objects
		okButton.removeActionListener(aLocalEventHandler);
		cancelButton.removeActionListener(aLocalEventHandler);
		helpButton.removeActionListener(aLocalEventHandler);
		retrieveButton.removeActionListener(aLocalEventHandler);
		nextButton.removeActionListener(aLocalEventHandler);
		backButton.removeActionListener(aLocalEventHandler);
		dbAliasField.removeFocusListener(aFocusEventHandler);
		super.dispose();
		}


	/**
	 * Applies the settings entered and terminates this window.
	 */
	
	private void doOKAction()
		{
		
		// doOKAction is reached from the OK button action and from Enter in KeyEventHandler. It
		// validates the fields, optionally writes server parameters, notifies listeners and closes
		// the dialog.
		String	type  	= elem.getAttributeValue("Type");
		
		// On failed validation the dialog stays open with all edits kept. Except for the over-long
		// alias, no message explains why.
		if(checkFields() == false)
			{
			// do nothing
			return;
			}	
	
		if(type.equalsIgnoreCase("uwo"))
			{
			// Only a logged-on "uwo" subsystem writes server parameters. The setters run in a
			// fixed order, and the first non-zero result leaves the dialog open. Writes already
			// made by earlier setters stay on the server. A setter that cannot obtain a session
			// writes nothing and still returns 0.
			if(logStatus)
				{
				if(setHisParameter() != 0) {return;}
				else if(setStrdParameter() != 0) {return;}
				else if(setEnd2EndParameter() != 0) {return;}
				else if(setPWHParameter() != 0) {return;}
				else
					{
					// Listeners are notified before dispose, so they can still call getNewElement,
					// which reads the dialog's text fields.
					if(aActionListener != null)
							{
							aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, NLS_SYSOVW_DIALOG.OK));
							}

					// close the dialog
					dispose();
					}	
				}
			else
				{
				// Without a logon only the element fields were editable, so nothing is written to
				// the server and OK just notifies and closes.
				if(aActionListener != null)
						{
						aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, NLS_SYSOVW_DIALOG.OK));
						}
				// close the dialog
				dispose();
				}
			}
		else
			{
			// A "zos" entry has no server parameters in this dialog. OK only notifies listeners,
			// which read the edited element through getNewElement.
			if(aActionListener != null)
					{
					aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, NLS_SYSOVW_DIALOG.OK));
					}
			// close the dialog
			dispose();
		    }
		}

	
	/**
	 * The back button starts disabled. show, the tab change listener and the Back and Next actions
	 * switch it according to the selected tab.
	 */
	private JButton getBackButton()
		{
		if(backButton == null)
			{
			backButton = new JButton();
			backButton.setName("backButton");
			backButton.setText(NLS_SYSOVW_DIALOG.BACK);
			backButton.setIcon(new ImageIcon(getClass().getResource("/arrow-sort-left.gif")));
			backButton.setActionCommand("go.Back");
			backButton.setEnabled(false);
			backButton.setMnemonic('B');
			}

		return(backButton);
		}

	/**
	 * Holds OK, Cancel, Help, Back and Next once getSouthPanel has added them.
	 */
	private ButtonGroup getButtonChoice()
		{
		if(buttonChoice == null)
			{
			buttonChoice = new ButtonGroup();
			}

		return(buttonChoice);
		}

	private JButton getCancelButton()
		{
		if(cancelButton == null)
			{
			cancelButton = new JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
			cancelButton.setActionCommand("Cancel");
			}

		return(cancelButton);
		}

	/**
	 * Builds the subsystem tab used for "zos". The visual order comes from the gridy values, not
	 * from the order of the add calls.
	 */
	private JPanel getDB2SubsystemPanel()
		{
		if (db2SubsystemPanel == null)
			{
			JPanel outerPanel = new JPanel();
			db2SubsystemPanel = new JPanel();
			db2SubsystemPanel.setName("db2SubsystemPanel");
			db2SubsystemPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

			outerPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			// Traced from gridy 2 and the later increments, the rows are: subsystem name 2, alias
			// 3, system 4, data-sharing caption 5, group 6, member 7 and description 8. The
			// retrieve button sits at row 1 and the header at row 0.
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.anchor = gbc.WEST;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(3,10, 0, 0);
			gbc.fill = gbc.HORIZONTAL;
			outerPanel.add(getSubsysNameLabel(), gbc);

			gbc.gridx = 3;
            outerPanel.add(getSubsysNameField(),gbc);

			gbc.gridx = 1;
			gbc.gridy+=1;
			gbc.gridwidth = 1;
			outerPanel.add(getDBAliasLabel(), gbc);

			gbc.gridx = 3;
            outerPanel.add(getDBAliasField(), gbc);

			gbc.gridx = 1;
			gbc.gridy+=1;
			gbc.gridwidth = 1;
			outerPanel.add(getMVSSystLabel(), gbc);

			gbc.gridx = 3;
			outerPanel.add(getMVSSystField(), gbc);

			// DataSharing information

			gbc.gridx = 1;
			gbc.gridy+=1;
			gbc.gridwidth = 1;
			outerPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DATASHARING), gbc);	

			// Group and member start at column 2, one column right of the data-sharing caption, so
			// they appear indented beneath it.
			gbc.gridx = 2;
			gbc.gridy+=1;
			gbc.gridwidth = 1;
			outerPanel.add(getGroupLabel(), gbc);

			gbc.gridx++;
			outerPanel.add(getGroupField(), gbc);

			gbc.gridx = 2;
			gbc.gridy+=1;
			gbc.gridwidth = 1;
			outerPanel.add(getMemberLabel(), gbc);

			gbc.gridx++;			
			outerPanel.add(getMemberField(), gbc);

			gbc.gridx = 1;
			gbc.gridy+=1;
			gbc.gridwidth = 1;
    		outerPanel.add(getDescriptionLabel(), gbc);

			// gridx goes from 1 to 2, and with gridwidth 2 the description field spans columns 2
			// and 3, wider than the other fields.
			gbc.gridx++;
			gbc.gridwidth = 2;
			outerPanel.add(getDescriptionField(), gbc);

			// A retrieve button for host and port
			gbc.gridx = 3;
			// The retrieve button and the header are placed last because they reset gridy,
			// gridwidth and insets. Placing them earlier would change the constraints that the
			// rows above reuse.
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(5,50, 10, 0);
			outerPanel.add(getRetrieveButton(), gbc);
						
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 3;
			gbc.insets = new Insets(10,10,10,10);
			outerPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB), gbc);				
			
			db2SubsystemPanel.add(outerPanel);
			// Panel-level key events reach the same KeyEventHandler as the fields, so releasing a
			// key on the panel also re-evaluates the OK and Next enablement.
			db2SubsystemPanel.addKeyListener(aKeyEventHandler);
			
			}
		return db2SubsystemPanel;
		}

	/**
	 * The alias field is created disabled. It is filled from the element in show, from a ping
	 * result in Retrieve, or from the subsystem name by FocusEventHandler. For "zos" both
	 * checkFields and the key handler still require it to be non-empty.
	 */
	private JTextField getDBAliasField()
		{
		if (dbAliasField == null)
			{
			dbAliasField = new JTextField();
			dbAliasField.setName("dbAliasField");
			dbAliasField.setText("");
			dbAliasField.setPreferredSize(new Dimension(110,25));
			dbAliasField.setMinimumSize(new Dimension(110,25));
			dbAliasField.addKeyListener(aKeyEventHandler);
			dbAliasField.setEnabled(false); // define disabled
			}
		return dbAliasField;
		}

	private JLabel getDBAliasLabel()
		{
		if (dbAliasLabel == null)
			{
			dbAliasLabel = new JLabel();
			dbAliasLabel.setName("dbAliasLabel");
			dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
			dbAliasLabel.setLabelFor(getDBAliasField());
			dbAliasLabel.setDisplayedMnemonic('D');
			}
		return dbAliasLabel;
		}

	/**
	 * Shared by the subsystem tab only. getNewElement stores its trimmed text as the "description"
	 * attribute of a "zos" element.
	 */
	private JTextField getDescriptionField() 
		{
		if (descriptionField == null)
			{
			descriptionField = new JTextField();
			descriptionField.setName("descriptionField");
			descriptionField.setText("");
			descriptionField.setPreferredSize(new Dimension(220,25));
			descriptionField.setMinimumSize(new Dimension(220,25));
			descriptionField.addKeyListener(aKeyEventHandler);
			}
		return descriptionField;
		}
	
	private JLabel getDescriptionLabel() 
		{
		if (descriptionLabel == null)
			{ 
			descriptionLabel = new JLabel();
			descriptionLabel.setName("descriptionLabel");
			descriptionLabel.setText( NLS_SYSOVW_DIALOG.DESCRIPTION);
			descriptionLabel.setLabelFor(getDescriptionField());
			descriptionLabel.setDisplayedMnemonic('P');
			}
		return descriptionLabel;
		}

	/**
	 * This method creates the diagnostic panel.
	 */
	private JPanel getDiagnosticPanel()
		{
		// Calling setEnabled on the panel itself does not disable its child components in Swing.
		// Whether this diagnostic tab is usable is controlled by show through setEnabledAt on the
		// tabbed pane.
		if (diagnosticPnl == null)
			{
			diagnosticPnl = new JPanel();
			diagnosticPnl.setEnabled(false);
			diagnosticPnl.setName("olm_addsubsystem_dialog_diagnostic");
			diagnosticPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

			JPanel outerPanel = new JPanel();
			outerPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = gbc.WEST;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(3,10, 0, 0);
			gbc.fill = gbc.HORIZONTAL;

			// A non-editable, transparent HTML editor pane renders the header text with markup
			// while letting the panel background show through.
			JEditorPane hyperlink = new JEditorPane();
			hyperlink.setName("HeaderHyperLink");
			hyperlink.setEditable(false);
			hyperlink.setContentType("text/html");
			hyperlink.setText(NLS_SYSOVW_DIALOG.HEADER_SNAPSHOT);
			hyperlink.setOpaque(false);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(0,10,0,10);
			outerPanel.add(hyperlink, gbc);

			gbc.gridx = 2;		//snapshot trace check box
			gbc.gridy = 2;
			gbc.insets = new Insets(10,30, 0, 10);
			// The snapshot trace box is selected by default. getStrdParameter overwrites that
			// default only when the server returns a Boolean for SNAPSHOTTRACE.
			outerPanel.add(getSnapTraceChck(), gbc);

			diagnosticPnl.add(outerPanel);
			}
		return (diagnosticPnl);
		}

	/**
	 * Creates and returns the main dialog panel.
	 * @return the main dialog panel
	 */
	
	private JPanel getDialogPanel()
		{
		// The empty north, west and east panels act as margins around the tabs. The centre takes
		// whatever pane getMainPane returns at the first call, which is why show rebuilds mainPane
		// before this panel is first built.
		if(dialogPanel == null)
			{
			dialogPanel = new JPanel();
			dialogPanel.setName("DialogPanel");
			dialogPanel.setLayout(new BorderLayout());
			dialogPanel.add(new JPanel(), BorderLayout.NORTH);
			dialogPanel.add(getMainPane(), BorderLayout.CENTER);
			dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
			dialogPanel.add(new JPanel(), BorderLayout.WEST);
			dialogPanel.add(new JPanel(), BorderLayout.EAST);
			}
		return(dialogPanel);
		}

	/**
	 * This method creates and returns the automatic agent update check box.
	 */
	private JCheckBox getE2EAgentUpdateCbx() 
		{
		// The agent update box is read and written only through the AUTOMATICAGENTUPDATE
		// parameter, in getEnd2EndParameter and setEnd2EndParameter.
		if (e2eAgentUpCbx == null)
			{
			e2eAgentUpCbx = new JCheckBox("Automatic agent update", false);
			e2eAgentUpCbx.setName("olm_properties_dialog_e2eUpate");
			e2eAgentUpCbx.setMnemonic('U');
			e2eAgentUpCbx.setToolTipText("End2End agents");
			}
		return e2eAgentUpCbx;
		}


	/**
	 * This method creates and returns the end2end properties panel.
	 */

	private JPanel getEnd2EndPanel()
		{
		// Builds the "Agent" tab for "uwo": a description line at row 0 and the agent update
		// checkbox at row 2, indented 30 pixels.
		if (end2endPnl == null)
			{
			end2endPnl = new JPanel();
			end2endPnl.setEnabled(false);
			end2endPnl.setName("olm_properties_dialog_end2end");
			end2endPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

			JPanel outerPanel2 = new JPanel();
			outerPanel2.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = gbc.WEST;
			gbc.gridwidth = 1;
			gbc.fill = gbc.HORIZONTAL;

			JLabel e2eDesLbl = new JLabel();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(15,10,0,10);
			e2eDesLbl.setText("Specify that Performance Expert Agent is updated automatically.");
			outerPanel2.add(e2eDesLbl, gbc);

			gbc.gridx = 2;			//agent update checkbox
			gbc.gridy = 2;
			gbc.insets = new Insets(10,30, 0, 10);
			outerPanel2.add(getE2EAgentUpdateCbx(), gbc);

			end2endPnl.add(outerPanel2);
			}
		return end2endPnl;
		}

	/**
		 * This method retrieves the automatic agent update setting  
		 *
		 */
	private void getEnd2EndParameter() 
		{
		// Every exception while locating the logged-on subsystem, locking a session or creating
		// the handler is swallowed. In that case phand stays null and the checkbox keeps its
		// current state. A subsystem that is not in the logged-on list leads to this case.
		Session session = null;
		Object value = null;

		UDBParmHandler phand = null;

		try
			{
			Subsystem subsystem = (Subsystem)Subsystem.
										getLoggedOnSubsystemList().
										get(elem.getAttributeValue("name"));
			session = subsystem.getSessionPool().lockSession();
			phand = new UDBParmHandler(session);
			}
		catch(Exception exc)
			{ }

		if (phand != null)
			{
			try
				{
				// Only a Boolean value changes the box, with its text form "true" meaning
				// selected. Any other value type leaves the box untouched.
				value = phand.getParameter(E2EAGENTUPDATE).getValue();

				if (value instanceof Boolean)
					{
					if((value.toString()).equals("true"))
						{
						getE2EAgentUpdateCbx().setSelected(true);
						}
					else
						{
						getE2EAgentUpdateCbx().setSelected(false);
						}
					}
				}
			catch(Exception exc)
				{
				exc.printStackTrace();
				}
			}

		// The session is released in its own step so that it is returned to its pool even after a
		// read failure. Errors from the release are ignored.
		if (session != null)
			{
			try
				{
				session.getSourcePool().releaseSession(session);
				}
			catch(Exception exc)
				{ }
			}
		} // End of the getEnd2EndParameter Method
	
	
	private JCheckBox getExceptTraceChck()
		{
		if (exceptTraceChck == null)
			{
			exceptTraceChck = new JCheckBox(NLS_SYSOVW_DIALOG.EXCP_TRACE_CHECKBOX, false);
			exceptTraceChck.setName("olm_addsubsystem_dialog_exception");
			exceptTraceChck.setMnemonic('E');
			exceptTraceChck.setToolTipText(NLS_SYSOVW_DIALOG.EXCP_TRACE_TOOLTIP);
			}
		return exceptTraceChck;
		}

	/**
	 * A new left-aligned FlowLayout is made on each call. On any Throwable the error goes to the
	 * parent frame and null is returned, which leaves the panel with no layout manager.
	 */
	private FlowLayout getFlowLayoutLeft()
		{
		FlowLayout flowlayout = null;

		try
			{
			flowlayout = new FlowLayout();
			flowlayout.setAlignment(FlowLayout.LEFT);
			}
		catch(Throwable exc)
			{
			this.handleException(exc);
			}

		return(flowlayout);
		}

	/**
	 * Right-aligned counterpart of getFlowLayoutLeft, with the same error handling and the same
	 * null return on failure.
	 */
	private FlowLayout getFlowLayoutRigth()
		{
		FlowLayout flowlayout = null;

		try
			{
			flowlayout = new FlowLayout();
			flowlayout.setAlignment(FlowLayout.RIGHT);
			}
		catch(Throwable exc)
			{
			this.handleException(exc);
			}

		return(flowlayout);
		}

	/**
	 * Filled from the element's "group" attribute or from the "GROUP NAME" entry of the logon
	 * data. getNewElement stores it trimmed as "group" for "zos".
	 */
	private JTextField getGroupField()
		{
		if (groupField == null)
			{
			groupField = new JTextField();
			groupField.setName("groupField");
			groupField.setText("");
			groupField.setPreferredSize(new Dimension(110,25));
			groupField.setMinimumSize(new Dimension(110,25));
			groupField.addKeyListener(aKeyEventHandler);
			}
		return groupField;
		}

	private JLabel getGroupLabel()
		{
		if (groupLabel == null)
			{
			groupLabel = new JLabel();
			groupLabel.setName("groupLabel");
			groupLabel.setText(NLS_SYSOVW_DIALOG.GROUP);
			groupLabel.setLabelFor(getGroupField());
			groupLabel.setDisplayedMnemonic('G');
			}
		return groupLabel;
		}

	private JButton getHelpButton()
		{
		if(helpButton == null)
			{
			helpButton = new JButton();
			helpButton.setName("Help");
			helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
			helpButton.setActionCommand("Help");
			}
		return(helpButton);
		}

	//*********************** E2E Controls **************************
	private JCheckBox getHisAppE2eCBx()
		{
		// Application gateway box. It is editable only while the thread box (index 0) is selected,
		// a rule enforced both by getHisParameter and by the THREAD action.
		if (hisAppE2E == null)
			{
            hisAppE2E = new JCheckBox("DB2 Gateway", false);
			hisAppE2E.setName("olm_properties_dialog_hisAppEnd2End");
			hisAppE2E.setMnemonic('G');
            hisAppE2E.setToolTipText("Specify if data for the gateway should be collected.");
			}
		return hisAppE2E;
		}

	
	/**
	 * Maps to the HISTORY parameter in getStrdParameter and setStrdParameter. No listener is
	 * attached, so toggling it does not change whether the other history controls are enabled.
	 */
	private JCheckBox getHisChck()
		{
		if (historyChck == null)
			{
			historyChck = new JCheckBox("Enable history settings", false);
			historyChck.setName("olm_properties_dialog_historyOn");
			historyChck.setMnemonic('H');
			historyChck.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_TOOLTIP);
			}
		return historyChck;
		}

	/**
	 * The label strg is used only when the box is first created. Later calls, such as those
	 * passing EMTYSTRING, return the existing box unchanged. num must lie in 0 to 5, otherwise the
	 * array access throws.
	 */
	private JCheckBox getHisColCBx(int num, String strg)
		{
		if(this.hisColCBx == null)
            {
            hisColCBx = new JCheckBox[6];  // store the JCheckBox for the History Monitor Parameter
            }
		if (hisColCBx[num] == null)
			{
			hisColCBx[num] = new JCheckBox(strg, false);

			// Only boxes 0 and 1 report to LocalEventHandler, under the commands THREAD and
			// STSYDSDSC. Those actions enable the multiplier fields and gateway boxes that belong
			// to each box.
			if(num==0)
				{
				hisColCBx[num].setMnemonic('A');
				hisColCBx[num].setToolTipText(NLS_SYSOVW_DIALOG.THREAD_TOOLTIP);
				hisColCBx[num].setName("olm_addsubsystem_dialog_Thread");
				hisColCBx[num].addActionListener(aLocalEventHandler);
				hisColCBx[num].setActionCommand("THREAD");
				}

			if(num==1)
				{
				hisColCBx[num].setMnemonic('Y');
				hisColCBx[num].setToolTipText(NLS_SYSOVW_DIALOG.SYSTEM_TOOLTIP);
				hisColCBx[num].setName("olm_addsubsystem_dialog_Stat_SysP_DStmtC");
				hisColCBx[num].addActionListener(aLocalEventHandler);
				hisColCBx[num].setActionCommand("STSYDSDSC");
				}

			// Boxes above index 1 are created disabled so the user cannot toggle them. Their
			// selection is set only as a copy of box 1.
			if(num>1)
				{
				hisColCBx[num].setEnabled(false);
				}
			}
		return(hisColCBx[num]);
		}

	/**
	 * This method creates and returns the dimension label of history interval
	 */
	private JLabel getHisIntDimLbl()
		{
		if(	hisIntDimLbl == null)
			{
			hisIntDimLbl = new JLabel();
			hisIntDimLbl.setName("historyIntervalDimLbl");
			hisIntDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_SECOND);
			}
		return hisIntDimLbl;
		}

	/**
	 *This method creates and returns the label of history interval
	 */
	private JLabel getHisIntLbl()
		{
		if(	hisIntLbl == null)
			{
			hisIntLbl = new JLabel();
			hisIntLbl.setName("historyIntervalLbl");
			hisIntLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_INTERVAL);
			hisIntLbl.setDisplayedMnemonic('I');
			hisIntLbl.setEnabled(true);
			}
		return hisIntLbl;
		}

	/**
	 * The history interval field. It points hisIntLbl at itself, so getHisIntLbl must already have
	 * run, as getHistoryPanel ensures. The inner getHisIntTxtFld call returns the field just
	 * assigned and does not recurse further.
	 */
	private JTextField getHisIntTxtFld()
		{
		if (hisIntTxt == null)
			{
			hisIntTxt = new JTextField();
			hisIntTxt.setName("olm_addsubsystem_dialog_historyInterval");
			hisIntTxt.setText("");
			hisIntTxt.setPreferredSize(new Dimension(75,25));
			hisIntTxt.setMinimumSize(new Dimension(75,25));
			hisIntTxt.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_INTERVAL_TOOLTIP);
			hisIntLbl.setLabelFor(getHisIntTxtFld()); 
			}
		return hisIntTxt;
		}
	/**
	 * This method creates and returns the check button of hisLockConf.
	 */
	private JCheckBox getHisLockConfCb()
		{
		// Locking conflicts box. Its action command LOCKINGCONFLICTS lets LocalEventHandler enable
		// or disable the multiplier field that belongs to it.
		if (hisLockConfCb == null)
			{
			hisLockConfCb = new JCheckBox(NLS_SYSOVW_DIALOG.HISLOCKCONF_CHECKBOX, false);
			hisLockConfCb.setName("olm_addsubsystem_dialog_historyOn");
			hisLockConfCb.setMnemonic('L');
			hisLockConfCb.setToolTipText(NLS_SYSOVW_DIALOG.HISLOCKCONF_TOOLTIP);

			hisLockConfCb.addActionListener(aLocalEventHandler);
			hisLockConfCb.setActionCommand("LOCKINGCONFLICTS");
			}
		return hisLockConfCb;
		}

	/**
	 * This method creates and returns the multiplier text field of hisLockConf.
	 */
	
	private JTextField getHisLockConfTf()
		{
		if (hisLockConfTxtFld == null)
			{
			hisLockConfTxtFld = new JTextField();
			hisLockConfTxtFld.setName("olm_addsubsystem_dialog_hisLockConfMultiplier");
			hisLockConfTxtFld.setText("");
			hisLockConfTxtFld.setPreferredSize(new Dimension(50,25));
			hisLockConfTxtFld.setMinimumSize(new Dimension(50,25));
			hisLockConfTxtFld.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
			}
		return hisLockConfTxtFld;
		}

	/**
	 * This method retrieves the parameters of history setting  
	 *
	 */
	private void getHisParameter() 
		{
		// Reads the history settings of the logged-on subsystem into the history tab. Any
		// exception after the session is obtained stops the remaining reads, so later controls
		// keep their previous state.
		Object value = null;
		int mult = 0;
		Boolean checked = null;

		Session session = null;
		UDBParmHandler phand = null;

		try
			{
			Subsystem subsystem = (Subsystem)Subsystem.
										getLoggedOnSubsystemList().
										get(elem.getAttributeValue("name"));
			session = subsystem.getSessionPool().lockSession();
			phand = new UDBParmHandler(session);
			}
		catch(Exception exc)
		{ }

		if (phand != null)
			{
			try
				{ //to get the value from the parameter history interval 
				// Only a non-negative Integer is shown. Any other value leaves the field as it
				// was, which is empty on the first show.
				value = phand.getParameter("HISTORYINTERVAL").getValue();

				if (value instanceof Integer)
					{
					if(((Integer)value).intValue() >= 0)
						{
						getHisIntTxtFld().setText
								(((Integer)value).toString());
						}
					}

			                //to get the value from the parameter history size 
				value = phand.getParameter("HISTORYSIZE").getValue();
				if (value instanceof Integer)
					{
					if(((Integer)value).intValue() >= 0)
						{
						getHisSizeTxtFld().setText
								(((Integer)value).toString());
						}
					}

				// For each history parameter both the selected flag and the multiplier are read
				// from the same handler.
				mult = 0;
				checked=phand.getHistParameter("LOCKINGCONFLICTS").isSelected();
				mult = phand.getHistParameter("LOCKINGCONFLICTS").getMultiplier();
				//to get the multiplier of parameter locking conflict

				value = new Integer(mult);

				// A negative multiplier blanks the field. For example, -1 shows "", while 4 shows
				// "4".
				if(((Integer)value).intValue() >= 0) {
					getHisLockConfTf().setText
					(((Integer)value).toString());
				}
				else{
					getHisLockConfTf().setText(EMTYSTRING);
				}

				//to get the checkbox selected
				if(checked)
					{
					// The multiplier field is editable only while the box is selected, the same
					// rule the LOCKINGCONFLICTS action applies when the user clicks.
					getHisLockConfCb().setSelected(true);
					getHisLockConfTf().setEnabled(true);
					}
				else
					{
					getHisLockConfCb().setSelected(false);
					getHisLockConfTf().setEnabled(false);
					}  

				//to get the DB2C E2E Application
				if (phand.getHistParameter(DB2C_APPLICATION).isSelected())
					getHisAppE2eCBx().setSelected(true);
				else
					getHisAppE2eCBx().setSelected(false);

				//to get the DB2C E2E System
				if (phand.getHistParameter(DB2C_SYSTEM).isSelected())
					getHisSysE2eCBx().setSelected(true);
				else
					getHisSysE2eCBx().setSelected(false);

				// Thread works like locking conflicts, and its selected state also decides whether
				// the application gateway box can be used.
				mult = 0;
				checked=phand.getHistParameter("THREAD").isSelected();
				mult = phand.getHistParameter("THREAD").getMultiplier();
				value = new Integer(mult);
				if(((Integer)value).intValue() >= 0)
					{
					getHisThMultiTf().setText((((Integer)value).toString()));
					}
				else
					getHisThMultiTf().setText(EMTYSTRING);
				
				if(checked)
					{
					getHisColCBx(0,EMTYSTRING).setSelected(true);
					getHisThMultiTf().setEnabled(true);
					getHisAppE2eCBx().setEnabled(true);
					}
				else
					{
				getHisColCBx(0,EMTYSTRING).setSelected(false);
				getHisThMultiTf().setEnabled(false);
				getHisAppE2eCBx().setEnabled(false);
					}

				// Box 1 and its mirrors 2 to 4 are shown selected only when all three server
				// parameters SYSTEMPARAMETER, STATISTICS and DYNAMICSTATEMENTCACHE are selected.
				// If any one of them is off, the whole group shows as off.
				if(phand.getHistParameter("SYSTEMPARAMETER").isSelected() && phand.getHistParameter("STATISTICS").isSelected() && phand.getHistParameter("DYNAMICSTATEMENTCACHE").isSelected())
					{
					getHisColCBx(1,EMTYSTRING).setSelected(true);
					getHisColCBx(2,EMTYSTRING).setSelected(true);
					getHisColCBx(3,EMTYSTRING).setSelected(true);
					getHisColCBx(4,EMTYSTRING).setSelected(true);
					getHisStMultiTf().setEnabled(true);
					getHisSysE2eCBx().setEnabled(true);	
					}
				else
					{
				getHisColCBx(1,EMTYSTRING).setSelected(false);
				getHisColCBx(2,EMTYSTRING).setSelected(false);
				getHisColCBx(3,EMTYSTRING).setSelected(false);
				getHisColCBx(4,EMTYSTRING).setSelected(false);
				getHisStMultiTf().setEnabled(false);
				getHisSysE2eCBx().setEnabled(false);	
					}

			
				//get the smallest multiplier among multipliers of SYSTEMPARAMETER, STATISTICS and DYNAMICSTATEMENTCACHE
				int smallMult = 0;
				// The smallest of the three multipliers is shown. For example, 3, 2 and 5 give
				// smallMult 3, then 2, and 2 remains, so the field shows "2". setHisParameter
				// later writes this single value back to all three, so differing server values
				// converge on save.
				smallMult= phand.getHistParameter("SYSTEMPARAMETER").getMultiplier();
				mult= phand.getHistParameter("STATISTICS").getMultiplier();
				
				if(smallMult > mult)
					smallMult = mult;
				
				mult = phand.getHistParameter("DYNAMICSTATEMENTCACHE").getMultiplier();
				
				if(smallMult > mult)
					smallMult = mult;

				value = new Integer(smallMult);
				if(((Integer)value).intValue() >= 0)
					{
					getHisStMultiTf().setText
									((((Integer)value).toString()));
					}
				else
					getHisStMultiTf().setText(EMTYSTRING);
				}

			catch(Exception exc)
				{
				exc.printStackTrace();
				}
			}

		// The session is released whether or not the reads succeeded, and release errors are
		// ignored.
		if (session != null)
			{
			try
				{
				session.getSourcePool().releaseSession(session);
				}
			catch(Exception exc)
				{
				}
			}
		} // End of the getHistParameter Method


	/**
	 * This method creates and returns the dimension label of the history archive
	 */
	private JLabel getHisSizeDimLbl()
		{
		if(	hisSizeDimLbl == null)
			{
			hisSizeDimLbl = new JLabel();
			hisSizeDimLbl.setName("historySizeDimLbl");
			hisSizeDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_MEGABYTE);
			}
		return hisSizeDimLbl;
		}
 
	/**
	 * This method creates and returns the label of history archive
	 */

	private JLabel getHisSizeLbl()
		{
		if(	hisSizeLbl == null)
			{
			hisSizeLbl = new JLabel();
			hisSizeLbl.setName("historySizeLbl");
			hisSizeLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE);
			hisSizeLbl.setDisplayedMnemonic('S');	
			}
		return hisSizeLbl;
		}

	/**
	 * This method creates and returns the history archive size
	 */

	private JTextField getHisSizeTxtFld()
		{
		if (hisSizeTxt == null)
			{
			hisSizeTxt = new JTextField();
			hisSizeTxt.setName("olm_addsubsystem_dialog_historySize");
			hisSizeTxt.setText("");
			hisSizeTxt.setPreferredSize(new Dimension(75,25));
			hisSizeTxt.setMinimumSize(new Dimension(75,25));
			hisSizeTxt.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE_TOOLTIP);
			hisSizeLbl.setLabelFor(getHisSizeTxtFld()); 
			}
		return hisSizeTxt;
		}

	/**
	 * This method creates and returns the multiplier of statistics
	 */
	
	private JTextField getHisStMultiTf()
		{
		if (hisStMultiTxtFld == null)
			{
			hisStMultiTxtFld = new JTextField();
			hisStMultiTxtFld.setName("olm_addsubsystem_dialog_hisStSyPDStCMultiplier");
			hisStMultiTxtFld.setText("");
			hisStMultiTxtFld.setPreferredSize(new Dimension(75,25));
			hisStMultiTxtFld.setMinimumSize(new Dimension(75,25));
			hisStMultiTxtFld.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
			}
		return hisStMultiTxtFld;
		}

	/***************** Sys End2End Controls ***************************/
	private JCheckBox getHisSysE2eCBx()
		{
		if (hisSysE2E == null)
			{
            hisSysE2E = new JCheckBox("DB2 Gateway", false);
			hisSysE2E.setName("olm_properties_dialog_hisAppEnd2End");
			hisSysE2E.setMnemonic('T');
            hisSysE2E.setToolTipText("Specify if data for the gateway should be collected.");
			}
		return hisSysE2E;
		}

	/**
	 * This method creates and returns the multiplier text field of thread.
	 */
	
	private JTextField getHisThMultiTf()
		{
		if (hisThMultiTxtFld == null)
			{
			hisThMultiTxtFld = new JTextField();
			hisThMultiTxtFld.setName("olm_addsubsystem_dialog_hisThreadMultiplier");
			hisThMultiTxtFld.setText("");
			hisThMultiTxtFld.setPreferredSize(new Dimension(50,25));
			hisThMultiTxtFld.setMinimumSize(new Dimension(50,25));
			hisThMultiTxtFld.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
			}
		return hisThMultiTxtFld;
		}

	/**
		 * This method creates history panel, which allows user to specify  
		 * history specific system parameters the monitored subsystem/ data sharing group.	  
		 *
		 */
	private JPanel getHistoryPanel()
		{
		// Builds the history tab for "uwo": a header, the enable checkbox and a titled "History
		// setting" panel holding the interval, the size and a grid of collection boxes with their
		// multipliers.
		if (historyPnl == null)
			{
			int i;
			historyPnl = new JPanel();
			historyPnl.setName("olm_addsubsystem_dialog_history");
			historyPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

			JPanel outerPanel = new JPanel();
			outerPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = gbc.WEST;
			gbc.gridwidth = 1;
			gbc.fill = gbc.HORIZONTAL;
			
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(0,10,0,10);
			gbc.gridwidth = 3;
			outerPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_HISTORY), gbc);	

			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = 2;
			outerPanel.add(getHisChck(), gbc);

			gbc.insets = new Insets(0,5,0,0);
			JPanel interval = new JPanel();
			interval.setLayout(new GridBagLayout());
			BorderFactory.createEtchedBorder();
			interval.setBorder(BorderFactory.createTitledBorder(
					"History setting"));

			// This empty label in column 0 has a 35-pixel left inset, which pushes all later
			// columns of the inner panel to the right.
			JLabel l = new JLabel();
			l.setText("");
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 1;
			gbc.insets =  new Insets(0,35,0, 0);
			interval.add(l, gbc);

			gbc.gridx = 1;
			gbc.gridwidth = 1;
			gbc.insets =  new Insets(2, 0, 0, 0);
    		// The label is added before its field because getHisIntTxtFld wires hisIntLbl directly
    		// and needs it to exist. The same order is kept for the size label below.
    		interval.add(getHisIntLbl(), gbc);

			gbc.gridx++;
			interval.add(getHisIntTxtFld(), gbc);

			gbc.gridx++;				//dimension interval
			gbc.insets =  new Insets(2, 3, 0, 80);
			interval.add(getHisIntDimLbl(), gbc);

    		gbc.insets =  new Insets(2, 0, 0, 0);
			gbc.gridx = 1;
			gbc.gridy ++;
			interval.add(getHisSizeLbl(), gbc);

			gbc.gridx ++;
			interval.add(getHisSizeTxtFld(), gbc);

			gbc.insets =  new Insets(2, 3, 0, 0);
			gbc.gridx ++;
			interval.add(getHisSizeDimLbl(), gbc);

			gbc.insets =  new Insets(2, 0, 0, 0);
			gbc.gridx= 2;
			// The multiplier caption heads column 2 at row 6. The multiplier fields below line up
			// with their boxes: thread at row 7, locking conflicts at row 9 and the system group
			// at row 10.
			gbc.gridy =6;
			gbc.ipady = 8;
			interval.add(new JLabel(NLS_SYSOVW_DIALOG.MULTIPLIER), gbc);
			gbc.ipady = 0;

			// Only five labels exist, for slots 0 to 4 of the six-slot checkbox array.
			int hisColLen = 5;		
			String[] hisCollectClmn = new String[hisColLen];  // store the labels for the History collected parameter
			hisCollectClmn[0] = NLS_SYSOVW_DIALOG.THREAD;
			hisCollectClmn[1] = NLS_SYSOVW_DIALOG.SYSTEM;
			hisCollectClmn[2] = NLS_SYSOVW_DIALOG.SYSPARMS;		//system parameters
			hisCollectClmn[3] = NLS_SYSOVW_DIALOG.STATISTICS;
			hisCollectClmn[4] = NLS_SYSOVW_DIALOG.DYNSTAT;

			// gridy goes from 6 to 7 for the thread box. The application gateway box follows at
			// row 8 with a 30-pixel indent to show that it depends on the thread box.
			gbc.gridx = 1;
			gbc.gridy ++;
			interval.add(getHisColCBx(0,hisCollectClmn[0]), gbc);
			gbc.gridx=1;
			gbc.gridy ++;
	    	gbc.insets =  new Insets(2, 30, 0, 0);
		    interval.add(getHisAppE2eCBx(), gbc);

	    	gbc.insets =  new Insets(2, 0, 0, 0);
			// The locking conflicts box goes at row 9 and the system group box at row 10, the rows
			// the multiplier fields are aligned to below.
			gbc.gridy = 9;
			interval.add(getHisLockConfCb(), gbc);

			gbc.gridy ++;
			i = 1;
			interval.add(getHisColCBx(i,hisCollectClmn[i]), gbc);

			gbc.gridx = 2;
			gbc.gridy = 7;
			interval.add(getHisThMultiTf(), gbc);

			gbc.insets =  new Insets(2, 0, 0, 0);
			gbc.gridy += 2;
			interval.add(getHisLockConfTf(), gbc);
			gbc.gridy ++;
			interval.add(getHisStMultiTf(), gbc);
			
			// hisColLen - 1 is 4, so the loop runs for indexes 2 and 3 and places them at rows 11
			// and 12 of column 1, indented under the system box.
			gbc.gridx = 1;
			gbc.gridy ++;
			gbc.insets =  new Insets(0, 30, 0, 0);
			for(i=2;i<hisColLen-1;i++)
				{
				interval.add(getHisColCBx(i,hisCollectClmn[i]), gbc);
				gbc.gridy ++;
				}
		
			// The last mirror box, index 4, sits at column 2 row 11, and the system gateway box
			// below it at row 12.
			gbc.gridx = 2;
			gbc.gridy = 11;
			gbc.gridwidth = 2;
			gbc.insets =  new Insets(2, 0, 0, 0);
			interval.add(getHisColCBx(hisColLen-1,hisCollectClmn[hisColLen-1]), gbc);

			gbc.gridy ++;
			interval.add(getHisSysE2eCBx(), gbc);

			// The whole history setting panel becomes row 3 of the outer grid, below the enable
			// checkbox at row 2.
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.insets =  new Insets(3,10, 0, 10);
			outerPanel.add(interval, gbc);

			historyPnl.add(outerPanel);
			}
		return historyPnl;
		}

	private JTextField getHostField()
		{
		if (hostField == null)
			{
			hostField = new JTextField();
			hostField.setName("hostField");
			hostField.setText("");
			hostField.setPreferredSize(new Dimension(110,25));
			hostField.setMinimumSize(new Dimension(110,25));
			hostField.addKeyListener(aKeyEventHandler);
			}
		return hostField;
		}

	private JLabel getHostLabel()
		{
		if (hostLabel == null)
			{
			hostLabel = new JLabel();
			hostLabel.setName("hostLabel");
			hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
			hostLabel.setLabelFor(getHostField());
			hostLabel.setDisplayedMnemonic('H');
			}
		return hostLabel;
		}

	private JTextField getJDBCDriverField()
		{
		if (jdbcDriverField == null)
			{
			jdbcDriverField = new JTextField();
			jdbcDriverField.setName("jdbcDriverField");
			jdbcDriverField.setText("com.ibm.db2.jdbc.app.DB2Driver");
			jdbcDriverField.setPreferredSize(new Dimension(220,25));
			jdbcDriverField.setMinimumSize(new Dimension(220,25));
			jdbcDriverField.setEnabled(false);
			jdbcDriverField.addKeyListener(aKeyEventHandler);
			}
		return jdbcDriverField;
		}

	private JLabel getJDBCDriverLabel()
		{
		if (jdbcDriverLabel == null)
			{
			jdbcDriverLabel = new JLabel();
			jdbcDriverLabel.setName("jdbcDriverLabel");
			jdbcDriverLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
			jdbcDriverLabel.setLabelFor(getJDBCDriverField());
			jdbcDriverLabel.setDisplayedMnemonic('J');
			}
		return jdbcDriverLabel;
		}

	/**
	 * Reports the logon flag that the caller set through setLogStatus.
	 */
	public boolean getLogStatus(){return logStatus;}
	
	/**
	 * Created lazily. show sets mainPane to null first, so each show gets a new pane with the
	 * change and key listeners attached.
	 */
	private JTabbedPane getMainPane()
		{
		if(mainPane == null)
			{
			mainPane = new JTabbedPane();
			mainPane.setName("AddSubsystemPane");
			mainPane.addChangeListener(aLocalEventHandler);
			mainPane.addKeyListener(aKeyEventHandler);
			}

		return(mainPane);
		}

	private JTextField getMemberField()
		{
		if (memberField == null)
			{
			memberField = new JTextField();
			memberField.setName("memberField");
			memberField.setText("");
			memberField.setPreferredSize(new Dimension(110,25));
			memberField.setMinimumSize(new Dimension(110,25));
			memberField.addKeyListener(aKeyEventHandler);
			}
		return memberField;
		}

	private JLabel getMemberLabel()
		{
		if (memberLabel == null)
			{
			memberLabel = new JLabel();
			memberLabel.setName("memberLabel");
			memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
			memberLabel.setLabelFor(getMemberField());
			memberLabel.setDisplayedMnemonic('E');
			}
		return memberLabel;
		}

	private JTextField getMVSSystField()
		{
		if (mvsSystField == null)
			{
			mvsSystField = new JTextField();
			mvsSystField.setName("mvsSystField");
			mvsSystField.setText("");
			mvsSystField.setPreferredSize(new Dimension(110,25));
			mvsSystField.setMinimumSize(new Dimension(110,25));
			mvsSystField.addKeyListener(aKeyEventHandler);
			}
		return mvsSystField;
		}

	private JLabel getMVSSystLabel()
		{
		if (mvsSystLabel == null)
			{
			mvsSystLabel = new JLabel();
			mvsSystLabel.setName("mvsSystLabel");
			mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
			mvsSystLabel.setLabelFor(getMVSSystField());
			mvsSystLabel.setDisplayedMnemonic('M');
			}
		return mvsSystLabel;
		}

	/**
	 * Returns reference to the element that was edit in the dialog.
	 * @return the modified element
	 */
	
	public Element getNewElement()
		{
		// Builds a new element from the current field values and does not modify elem. The old
		// element is only consulted for attributes that this dialog does not edit.
		Element newElem = new Element(null, "subsystem", 1);
		String type = elem.getAttributeValue("Type");

		if(type.equalsIgnoreCase("zos") )
			{
			newElem.setAttribute("description", getDescriptionField().getText().trim());
			newElem.setAttribute("port", getPortField().getText().trim());
			newElem.setAttribute("host", getHostField().getText().trim());
			// A version that was never learned from a logon is stored as NLS UNKNOWN instead of
			// null.
			newElem.setAttribute("dcVersion", dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion);
			newElem.setAttribute("db2version", db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version);
			newElem.setAttribute("memberName", getMemberField().getText().trim());
			newElem.setAttribute("id", getDBAliasField().getText().trim());
			newElem.setAttribute("name", getSubsysNameField().getText().trim());
			newElem.setAttribute("group", getGroupField().getText().trim());
			newElem.setAttribute("userID", userID == null ? "" : userID);
			// The logon state depends only on whether userID is known. For example, after a logon
			// with userID set and 3 sessions, dcstate and logonstate are "up" and nbSessions is
			// "3". With no logon they are "down", "down" and "0".
			newElem.setAttribute("dcstate", userID == null ? "down" : "up");
			newElem.setAttribute("logonstate", userID == null ? "down" : "up");
			newElem.setAttribute("nbSessions", userID == null ? "0" : String.valueOf(nbSessions));
			newElem.setAttribute("systemName", getMVSSystField().getText().trim());
			// operatingSystem is carried over from the edited element, and NLS UNKNOWN is
			// substituted when that attribute is absent.
			if (elem.getAttributeValue("operatingSystem") == null)
				{
				newElem.setAttribute("operatingSystem", NLS_SYSOVW_DIALOG.UNKNOWN);
				}
			else
				{
				newElem.setAttribute("operatingSystem", elem.getAttributeValue("operatingSystem"));
				}
			newElem.setAttribute("pwhDbAlias", getPWHDBAliasField().getText().trim());
			newElem.setAttribute("Type", "zos");
			}
			
			else
				{	
				// For "uwo", PMS_dbInstance and description are trimmed, while "id" and "name"
				// take the alias and instance text untrimmed. Host, port, group and userID are
				// cleared, and both states are "down" whatever logStatus is.
				newElem.setAttribute("PMS_dbInstance", getPmServerDbInstanceField().getText().trim());
				newElem.setAttribute("id", getPmServerDbAliasField().getText());
				newElem.setAttribute("name", getPmServerDbInstanceField().getText());
				newElem.setAttribute("description", getPmServerDescriptionField().getText().trim());
				newElem.setAttribute("operatingSystem", elem.getAttributeValue("operatingSystem"));
				newElem.setAttribute("Type", "uwo");
				newElem.setAttribute("dcVersion", dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion);
				newElem.setAttribute("db2version", db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version);
				newElem.setAttribute("group", "");
				newElem.setAttribute("userID", "");
				newElem.setAttribute("host", "");
				newElem.setAttribute("port", "");
				newElem.setAttribute("systemName", elem.getAttributeValue("systemName"));
				newElem.setAttribute("dcstate", "down");
				newElem.setAttribute("logonstate", "down");
				newElem.setAttribute("Type", "uwo");
				}
		return(newElem);
		}

	private JButton getNextButton()
		{
		if(nextButton == null)
			{
			nextButton = new JButton();
			nextButton.setName("nextButton");
			nextButton.setText(NLS_SYSOVW_DIALOG.NEXT);
			nextButton.setActionCommand("go.Next");
			nextButton.setIcon(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
			nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
			nextButton.setEnabled(false);
			nextButton.setMnemonic('N');
			}
		return(nextButton);
		}

	/**
	 * OK starts disabled. show enables it just before the dialog is displayed, and the key and
	 * focus handlers recompute its state afterwards.
	 */
	private JButton getOKButton()
		{
		if(okButton == null)
			{
			okButton = new JButton();
			okButton.setName("OK");
			okButton.setText(NLS_SYSOVW_DIALOG.OK);
			okButton.setActionCommand("OK");
			okButton.setEnabled(false);
			}
		return(okButton);
		}

	private JLabel getPmServerDbAliasLabel()
	{
		if(pmServerDbAliasLabel == null)
		{
			pmServerDbAliasLabel = new JLabel();
			pmServerDbAliasLabel.setName("pmServerDbAliasLabel");
			pmServerDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_ALIAS);
			pmServerDbAliasLabel.setLabelFor(getPmServerDbAliasField());
			pmServerDbAliasLabel.setDisplayedMnemonic('A');
		}
		return (pmServerDbAliasLabel);
	}
	
	private JTextField getPmServerDbAliasField()
	{
		if(pmServerDbAliasField == null)
		{
			pmServerDbAliasField = new JTextField();
			pmServerDbAliasField.setName("pmServerDbAliasField");
			pmServerDbAliasField.setText("");
			pmServerDbAliasField.setPreferredSize(new Dimension(220,25));
			pmServerDbAliasField.setMinimumSize(new Dimension(220,25));
			pmServerDbAliasField.addKeyListener(aKeyEventHandler);
		}
		return (pmServerDbAliasField);
	}
	
	private JTextField getPmServerDescriptionField()
	{
		if(pmServerDescriptionField == null)
		{
			pmServerDescriptionField = new JTextField();
			pmServerDescriptionField.setName("pmServerDescriptionField");
			pmServerDescriptionField.setText("");
			pmServerDescriptionField.setPreferredSize(new Dimension(220,25));
			pmServerDescriptionField.setMinimumSize(new Dimension(220,25));
			pmServerDescriptionField.addKeyListener(aKeyEventHandler);
		}
		return (pmServerDescriptionField);
	}
	
	private JLabel getPmServerDescriptionLabel()
	{
		if(pmServerDescriptionLabel == null)
		{
			pmServerDescriptionLabel = new JLabel();
			pmServerDescriptionLabel.setName("pmServerDescriptionLabel");
			pmServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
			pmServerDescriptionLabel.setLabelFor(getPmServerDescriptionField());
			pmServerDescriptionLabel.setDisplayedMnemonic('P');
		}
		return (pmServerDescriptionLabel);
	}
	
	private JLabel getPmServerDbInstanceLabel()
	{
		if(pmServerDbInstanceLabel == null)
		{
			pmServerDbInstanceLabel = new JLabel();
			pmServerDbInstanceLabel.setName("pmServerDbInstanceLabel");
			pmServerDbInstanceLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
			pmServerDbInstanceLabel.setLabelFor(getPmServerDbInstanceField());
			pmServerDbInstanceLabel.setDisplayedMnemonic('D');
		}
		return (pmServerDbInstanceLabel);
	}
	
	private JTextField getPmServerDbInstanceField()
	{
		if(pmServerDbInstanceField == null)
		{
			pmServerDbInstanceField = new JTextField();
			pmServerDbInstanceField.setName("pmServerDbInstanceField");
			pmServerDbInstanceField.setText("");
			pmServerDbInstanceField.setPreferredSize(new Dimension(220,25));
			pmServerDbInstanceField.setMinimumSize(new Dimension(220,25));
			pmServerDbInstanceField.addKeyListener(aKeyEventHandler);
		}
		return (pmServerDbInstanceField);
	}
	
	private JTextField getPmServerJdbcField()
	{
		if(pmServerJdbcField == null)
		{	
			pmServerJdbcField = new JTextField();
			pmServerJdbcField.setName("pmServerJdbcField");
			pmServerJdbcField.setText("COM.ibm.db2.jdbc.app.DB2Driver");
			pmServerJdbcField.setPreferredSize(new Dimension(220,25));
			pmServerJdbcField.setMinimumSize(new Dimension(220,25));
			pmServerJdbcField.addKeyListener(aKeyEventHandler);
			pmServerJdbcField.setEnabled(false); // define disabled
		}
		return (pmServerJdbcField);
	}
	
	private JLabel getPmServerJdbcLabel()
	{
		if(pmServerJdbcLabel == null)
		{
			pmServerJdbcLabel = new JLabel();
			pmServerJdbcLabel.setName("pmServerJdbcLabel");
			pmServerJdbcLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
			pmServerJdbcLabel.setLabelFor(getPmServerJdbcField());
			pmServerJdbcLabel.setDisplayedMnemonic('J');
		}
		return (pmServerJdbcLabel);
	}
	
	/**
	 * Builds the first "uwo" tab. The header goes at row 0, then instance at 1, alias at 2, JDBC
	 * driver at 3 and description at 4, with labels in column 1 and fields in column 2.
	 */
	private JPanel getPMServerPanel()
		{
		JPanel outerPanel;
		if(pmServerPanel == null)
			{
			outerPanel = new JPanel();
			pmServerPanel = new JPanel();		
			
			pmServerPanel.setName("PMServerPanel");
			pmServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

			outerPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx	   = 1;
			gbc.gridy	   = 3;
			gbc.anchor	   = gbc.WEST;
			gbc.insets     = new Insets(3,10, 0, 0);
			outerPanel.add(getPmServerJdbcLabel(), gbc);
			
			gbc.insets     = new Insets(3,30, 0, 0);
			gbc.gridx++;
			outerPanel.add(getPmServerJdbcField(),gbc);

			gbc.gridx	   = 1;
			gbc.gridy	   = 1;
			gbc.insets     = new Insets(3,10, 0, 0);
			outerPanel.add(getPmServerDbInstanceLabel(), gbc);
			
			gbc.insets     = new Insets(3,30, 0, 0);
			gbc.gridx++;
			outerPanel.add(getPmServerDbInstanceField(), gbc);
			
			gbc.gridx	   = 1;
			gbc.gridy	   = 2;
			gbc.insets     = new Insets(3,10, 0, 0);
			outerPanel.add(getPmServerDbAliasLabel(), gbc);
			
			gbc.insets     = new Insets(3,30, 0, 0);
			gbc.gridx++;
			outerPanel.add(getPmServerDbAliasField(), gbc);
			
			gbc.gridx	   = 1;
			gbc.gridy	   = 4;
			gbc.insets     = new Insets(3,10, 0, 0);
			outerPanel.add(getPmServerDescriptionLabel(), gbc);
			
			gbc.gridx	   += 1;
			gbc.insets     = new Insets(3,30, 0, 0);
			outerPanel.add(getPmServerDescriptionField(), gbc);
			
			JEditorPane hyperlink 	= new JEditorPane();
			hyperlink.setName("LogonHyperLink");
			hyperlink.setEditable(false);
			hyperlink.setContentType("text/html");
			hyperlink.setText(NLS_SYSOVW_DIALOG.HEADER_PMSERVER);
		
			hyperlink.setOpaque(false);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(0,10,0,10);
			outerPanel.add(hyperlink, gbc);

			pmServerPanel.add(outerPanel);
			pmServerPanel.addKeyListener(aKeyEventHandler);
			}
		return pmServerPanel;
		}
	
	private JTextField getPortField()
		{
		if (portField == null)
			{
			portField = new JTextField();
			portField.setName("portField");
			// setText(null) leaves a JTextField empty, so getText returns "" here and not null,
			// and the null checks elsewhere only fall through to the length tests.
			portField.setText(null);
			portField.setPreferredSize(new Dimension(110,25));
			portField.setMinimumSize(new Dimension(110,25));
			portField.addKeyListener(aKeyEventHandler);
			
			}
		return portField;
		}

	private JLabel getPortLabel()
		{
		if (portLabel == null)
			{
			portLabel = new JLabel();
			portLabel.setName("PortLabel");
			portLabel.setText(NLS_SYSOVW_DIALOG.PORT);
			portLabel.setLabelFor(getPortField());
			portLabel.setDisplayedMnemonic('P');
			}
		return portLabel;
		}

	/**
	 * This method creates and returns the db alias text field of performance warehouse server.
	 */
	private JTextField getPWHDBAliasField()
		{
		if (pwhDBAliasField == null)
			{
			pwhDBAliasField = new JTextField();
			pwhDBAliasField.setName("pwhDBAliasField");
			pwhDBAliasField.setText("");
			pwhDBAliasField.setPreferredSize(new Dimension(220,25));
			pwhDBAliasField.setMinimumSize(new Dimension(220,25));
			pwhDBAliasField.addKeyListener(aKeyEventHandler);
			}
		return pwhDBAliasField;
		}
	
	private JLabel getPWHDBAliasLabel()
		{
		if (pwhDBAliasLabel == null)
			{
			pwhDBAliasLabel = new JLabel();
			pwhDBAliasLabel.setName("PWH_DBAlias");
			pwhDBAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
			pwhDBAliasLabel.setLabelFor(getPWHDBAliasField());
			pwhDBAliasLabel.setDisplayedMnemonic('D');
			}
		return pwhDBAliasLabel;
		}

	/**
	 * This method create and return the panel,on which performance warehouse server and trace could be specified.
	 */
	private JPanel getPWHPanel()
		{
		// The same panel instance serves as tab 2 for "zos" and tab 4 for "uwo". Its rows are the
		// server description (0), the server box (1), the trace text (2) and the trace box (3).
		if (pwhTabPnl == null)
			{
			pwhTabPnl = new JPanel();
			pwhTabPnl.setName("olm_properties_dialog_pwh");
			pwhTabPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

			JPanel outerPanel2 = new JPanel();
			outerPanel2.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = gbc.WEST;
			gbc.gridwidth = 1;
			gbc.fill = gbc.HORIZONTAL;

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(15,10,0,10);
			outerPanel2.add(getPwhServerLbl(), gbc);

			gbc.gridx = 0;			//server check
			gbc.gridy = 1;
			gbc.insets = new Insets(10,30, 0, 10);
			outerPanel2.add(getPwhServerCbx(), gbc);

			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.insets = new Insets(15,10,0,10);
			outerPanel2.add(getPwhTraceEp(), gbc);
			
			gbc.gridx = 0;			//trace check
			gbc.gridy = 3;
			gbc.insets = new Insets(5,30, 0, 10);
			outerPanel2.add(getPwhTraceCbx(), gbc);

			pwhTabPnl.add(outerPanel2);
			}
		return pwhTabPnl;
		}

	/**
	 * This method retrieves parameters of performance warehouse  
	 * server and trace.	  
	 *
	 */
	private void getPWHParameter() 
		{
			// Reads PWHTRACE first, then PERFORMANCEWAREHOUSE. A failure on the first read skips
			// the second, so the server box keeps its current state.
			Object value = null;
			Session session = null;

			UDBParmHandler phand = null;

			try
					{
					Subsystem subsystem = (Subsystem)Subsystem.
											getLoggedOnSubsystemList().
											get(elem.getAttributeValue("name"));
					session = subsystem.getSessionPool().lockSession();
					phand = new UDBParmHandler(session);
					}
			catch(Exception exc)
					{ }

			if (phand != null)
				{
				try
						{   //to get the value from the parameter PWHTRACE
						value = phand.
											getParameter("PWHTRACE").
											getValue();

						if (value instanceof Boolean )
							{
								if((value.toString()).equals("true"))
									{
									getPwhTraceCbx().setSelected(true);
									}
								else
									{
									getPwhTraceCbx().setSelected(false);
									}
							}

							 //to get the value from the parameter PERFORMANCEWAREHOUSE
							value = phand.
										getParameter("PERFORMANCEWAREHOUSE").
										getValue();
							if (value instanceof Boolean)
									{
									if((value.toString()).equals("true"))
										{
										getPwhServerCbx().setSelected(true);
										}
									else
										{
										getPwhServerCbx().setSelected(false);
										}
									}
					}
				catch(Exception exc)
					{
					exc.printStackTrace();
					}
			}

			if (session != null)
				{
				try
						{
						session.getSourcePool().releaseSession(session);
						}
				catch(Exception exc)
						{ }
				}
		} // End of the getPwhParameter method


	/**
	 * This method creates and return the performance warehouse server check button.
	 */
	private JCheckBox getPwhServerCbx()
		{
		// Written to the PERFORMANCEWAREHOUSE parameter as Boolean true or false by
		// setPWHParameter.
		if (pwhServerCbx == null)
			{
			pwhServerCbx = new JCheckBox("Performance Warehouse Server", false);
			pwhServerCbx.setName("olm_properties_dialog_pwhServer");
			pwhServerCbx.setMnemonic('P');
			pwhServerCbx.setToolTipText("Specify option for starting the Performance Warehouse Server.");
			}
		return pwhServerCbx;
		}

	/**
	 * This method create and return the label of performance warehouse server.
	 */
	private JLabel getPwhServerLbl()
		{
		if(	pwhServerDesLbl == null)
			{
			pwhServerDesLbl = new JLabel();
			pwhServerDesLbl.setName("PWHServerDescription");
			pwhServerDesLbl.setText("Specify option for starting the Performance Warehouse Server.");
			}
		return pwhServerDesLbl;
		}

	/**
	 * This method creates and returns the performance warehouse trace check button.
	 */
	private JCheckBox getPwhTraceCbx()
		{
		if (pwhTraceCbx == null)
			{
			pwhTraceCbx = new JCheckBox("Performance Warehouse Trace", false);
			pwhTraceCbx.setName("olm_properties_dialog_pwhTrace");
			pwhTraceCbx.setMnemonic('T');
			pwhTraceCbx.setToolTipText("Specify option for starting Performance Warehouse trace.");
			}
		return pwhTraceCbx;
		}

	
	/**
	 * This method create and return the editor pane of performance warehouse trace.
	 */
	private JEditorPane getPwhTraceEp()
		{
		if(	pwhTraceEp== null)
			{
			pwhTraceEp = new JEditorPane();
			pwhTraceEp.setName("olm_properties_dialog_PwhTrace");
			pwhTraceEp.setEditable(false);
			pwhTraceEp.setContentType("text/html");
			pwhTraceEp.setText( "<HTML> " +
								"<BODY> " +
								"<font size=\"2\">" +
								"If you have problems with the Performance Warehouse, you can <br>" +
								"run the trace on the server.</font></BODY></HTML>");
			pwhTraceEp.setOpaque(false);
			}
		return pwhTraceEp;
		}

	/**
	 * This method create and return the description label of performance warehouse trace.
	 */
	private JLabel getPwhTraceLbl()
		{
		if(	pwhTraceDesLbl == null)
			{
			pwhTraceDesLbl = new JLabel();
			pwhTraceDesLbl.setName("PWHTraceDescription");
			pwhTraceDesLbl.setText( "<HTML> " +
									"<BODY> " +
									"<font size=\"2\">" +
									"If you have problems with the Performance Warehouse, you can <br>" +
									"run the trace on the server.</font></BODY></HTML>");
			}
		return pwhTraceDesLbl;
		}

	/**
	 * Returns a reference to the retrieve button object.
	 * @return the reference to the retrieve button
	 */
	
	private JButton getRetrieveButton()
		{
		// Its action pings host:port from the data collection tab, then fills the subsystem name
		// and alias and starts the logon sequence.
		if(retrieveButton == null)
			{
			retrieveButton = new JButton();
			retrieveButton.setName("retrieve");
			retrieveButton.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
			retrieveButton.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
			retrieveButton.setActionCommand("Retrieve");
			retrieveButton.setMnemonic('R');
			}

		return(retrieveButton);
		}

	/**
	 * This method creates and returns the check button of snapshot tracing.
	 * 
	 */
	private JCheckBox getSnapTraceChck() 
		{
		if (snapTraceChck == null)
			{
			// selected by default
			snapTraceChck = new JCheckBox(NLS_SYSOVW_DIALOG.SNAP_TRACE_CHECKBOX, true);
			snapTraceChck.setName("olm_addsubsystem_dialog_snapshot");
			snapTraceChck.setMnemonic('T');
			snapTraceChck.setToolTipText(NLS_SYSOVW_DIALOG.SNAP_TRACE_TOOLTIP);
			}
		return snapTraceChck;
		}

	 /**
	  * Back and Next go on the left, and OK, Cancel and Help on the right. The getSouthPanel calls
	  * inside this block return the field that was just assigned, so there is no further
	  * recursion. All five buttons also join one ButtonGroup.
	  */
	 private JPanel getSouthPanel()
		{
		if(southPanel == null)
			{
			southPanel = new JPanel();
			southPanel.setName("southPanel");
			southPanel.setLayout(new BorderLayout());

			JPanel lPanel = new JPanel();
			lPanel.setName("southleftPanel");
			lPanel.setLayout(getFlowLayoutLeft());
			lPanel.add(getBackButton());
			lPanel.add(getNextButton());

			JPanel rPanel = new JPanel();
			rPanel.setName("southrightPanel");
			rPanel.setLayout(getFlowLayoutRigth());
			rPanel.add(getOKButton());
			rPanel.add(getCancelButton());
			rPanel.add(getHelpButton());

			getSouthPanel().add(lPanel, BorderLayout.WEST);
			getSouthPanel().add(rPanel, BorderLayout.EAST);

			getButtonChoice().add(getOKButton());
			getButtonChoice().add(getCancelButton());
			getButtonChoice().add(getHelpButton());
			getButtonChoice().add(getBackButton());
			getButtonChoice().add(getNextButton());
			}

		return (southPanel);
		}


	/**
	 * This method retrieves the parameters of starting dc command  
	 *
	 */
	private void getStrdParameter() 
		{
		// Reads SNAPSHOTTRACE and HISTORY into their two checkboxes. It obtains and releases a
		// session the same way as the other parameter readers, and a failure on the first read
		// skips the second.
		UDBParmHandler phand = null;
		Object value = null;

		Session session = null;

		try
			{
			Subsystem subsystem = (Subsystem)Subsystem.
										getLoggedOnSubsystemList().
										get(elem.getAttributeValue("name"));
			session = subsystem.getSessionPool().lockSession();
			phand = new UDBParmHandler(session);
			}
		catch(Exception exc)
			{ }

		if (phand != null)
			{
			try
				{	//--------------------------set "SnapShot Trace" checkBox----------------------------
				value = phand.
									getParameter("SNAPSHOTTRACE").
									getValue();

				if (value instanceof Boolean)
					{
					if((value.toString()).equals("true"))
						{
						getSnapTraceChck().setSelected(true);
						}
					else
						{
						getSnapTraceChck().setSelected(false);
						}
					}

			//	-----------------------set the "history" checkbox ----------
				value = phand.
									getParameter("HISTORY").
									getValue();

				//set the check button if the value got is true
				if(value instanceof Boolean)
					{
					if(value.toString().equals("true"))
						{
						getHisChck().setSelected(true);
						}
					else
						{
						getHisChck().setSelected(false);
						}
					}
				}
			catch(Exception exc)
				{
				exc.printStackTrace();
				}
			}

		if (session != null)
			{
			try
				{
				session.getSourcePool().releaseSession(session);
				}
			catch(Exception exc)
				{ }
			}
		} // End of the getStrdParameter method

	
	/**
	 * The subsystem name field. Retrieve disables it once a ping reports a DBNAME, so a name
	 * learned from the server cannot be edited afterwards.
	 */
	private JTextField getSubsysNameField()
		{
		if (subsysNameField == null)
			{
			subsysNameField = new JTextField();
			subsysNameField.setName("subsysNameField");
			subsysNameField.setText("");
			subsysNameField.setPreferredSize(new Dimension(110,25));
			subsysNameField.setMinimumSize(new Dimension(110,25));
			subsysNameField.addKeyListener(aKeyEventHandler);
			}
		return subsysNameField;
		}

	private JLabel getSubsysNameLabel()
		{
		if (subsysNameLabel == null)
			{
			subsysNameLabel = new JLabel();
			subsysNameLabel.setName("subsysNameLabel");
			subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
			subsysNameLabel.setLabelFor(getSubsysNameField());
			subsysNameLabel.setDisplayedMnemonic('a');
			}
		return subsysNameLabel;
		}

	/**
	 * Builds the data collection tab for "zos". The header goes at row 0, the host at row 1 and
	 * the port at row 2, with labels in column 1 and fields in column 2.
	 */
	private JPanel getTcpipPanel()
		{
      	JPanel outerPanel;
		if (tcpipPanel==null)
			{
			outerPanel = new JPanel();
			tcpipPanel = new JPanel();
			tcpipPanel.setName("TcpIPPanel");
			tcpipPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

			outerPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx 	= 1;			//JLable of hostname
			gbc.gridy	= 1;
			gbc.anchor	= gbc.WEST;
			gbc.insets  = new Insets(3,10, 0, 0);
			outerPanel.add(getHostLabel(), gbc);

			gbc.insets  = new Insets(3,30, 0, 0);
			gbc.gridx++;					//HostName field
			outerPanel.add(getHostField(),gbc);

			gbc.gridx   = 1;			//Jlabel of port
			gbc.gridy	= 2;
			gbc.insets  = new Insets(3,10, 0, 0);
			outerPanel.add(getPortLabel(), gbc);

			gbc.insets  = new Insets(3,30, 0, 0);
			gbc.gridx++;					//port number field
			outerPanel.add(getPortField(),gbc);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(10,10,10,10);

			outerPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL), gbc);	
			tcpipPanel.add(outerPanel);
			tcpipPanel.addKeyListener(aKeyEventHandler);
			}
		return (tcpipPanel);
		}

	/**
	 * All errors reported by this dialog go through the parent frame's public handler, which
	 * requires parent to be non-null.
	 */
	private void handleException(Throwable thr)
		{
		parent.handleExceptionPublic(thr);
		}

	 /**
	  * Only window behaviour is set here. Making OK the root pane's default button lets Enter
	  * trigger it while it is enabled, in addition to the Enter handling in KeyEventHandler.
	  */
	 protected void initialize()	
		{
		setModal(true);
		setResizable(false);
		setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLE);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setName("properties_dialog");
		
		getOKButton().requestDefaultFocus();
		getRootPane().setDefaultButton(getOKButton());
		}

	/**
	 * The system property "mode" is checked first and then "db2pm.olm.mode". Either one equal to
	 * "demo", ignoring case, counts. In demo mode show skips every server parameter read.
	 */
	private boolean isDemoMode()
	 	{
		if(System.getProperty("mode") != null && System.getProperty("mode").equalsIgnoreCase("demo"))
			return true;

		if(System.getProperty("db2pm.olm.mode") == null)
			return false;
			
		return System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo");  		 
	 	}


		/**
	     * Executes main method of the class.
	     * @param args
	     */
    
	public static void main(String args[])
		{
		}

	/**
	 * The text of the DB alias field is the key used in both subsystem lists, so Retrieve fills
	 * that field before calling here.
	 */
	private void openLogonDialog()
		{
			setWaitMousePointer(true);
			blabla();
			
			//save for later use the logonDialog - for future retries
			if(logonDialog == null) 
				{
				logonDialog = new LogonDialog(parent);
				logonDialog.addActionListener(aLocalEventHandler);
				}
	
        	//see if this subsystem was already logged on
        	Subsystem subsystem = (Subsystem)Subsystem.
							getLoggedOnSubsystemList().
							get(getDBAliasField().getText());
			
			// An already logged-on subsystem supplies its cached data source and data-sharing
			// information. No logon dialog appears, and the wait pointer is reset before the early
			// return.
			if(subsystem != null)
				{
				//logon was already done at some point, so get the data that was saved
				HashMap head = subsystem.getDataSourceInformation();
				HashMap member = subsystem.getDSGInformation();

				dcVersion = (String)head.get("DATA SOURCE VERSION");
				db2Version = (String)head.get("DB2 VERSION");
				getGroupField().setText((String)head.get("GROUP NAME"));
				if(member != null)
					{
					getMemberField().setText((String)member.get("MEMBER"));
					getMVSSystField().setText((String)member.get("SYSTEM NAME"));
					}
				userID = subsystem.getUserID();
				ArrayList userinfo = (ArrayList)head.get("USER INFORMATION");
				// The user match ignores case, and the last matching entry wins. For example,
				// TCPIP 2 and APPC 1 give nbSessions 3. The loop expects "USER INFORMATION" to
				// hold a list.
				for(int i = 0; i < userinfo.size(); i++)
					{
					HashMap user = (HashMap)userinfo.get(i);
					
					if(((String)user.get("USERID")).equalsIgnoreCase(userID))
						nbSessions = ((Integer)user.get("TCPIP SESSIONS")).intValue() +
									 ((Integer)user.get("APPC SESSIONS")).intValue();
					}
					
				setWaitMousePointer(false);
				return;
				}

			//subsystem is not yet logged on, so check for the logon data
			//profiles and ask user to enter new logon data if this subsystem was never monitored
			subsystem = (Subsystem)Subsystem.getSubsystemList().get(getDBAliasField().getText());
                    
			// A subsystem never seen before is described by a temporary element built from the
			// current host, port, subsystem name and alias fields.
			if(subsystem == null)
				{
				Element sysElement = new Element(null, "subsystem", 1);
				
				sysElement.setAttribute("port", getPortField().getText());
				sysElement.setAttribute("host", getHostField().getText());
				sysElement.setAttribute("id", getSubsysNameField().getText());
				sysElement.setAttribute("name", getDBAliasField().getText());
                     
				subsystem = new Subsystem(sysElement);
				}

			// setVisible on the modal logon dialog blocks until it closes. Its results reach this
			// dialog through the ActionEvent handled in LocalEventHandler.
			logonDialog.setSubsystem(subsystem);
			logonDialog.setModal(true);
			logonDialog.setVisible(true);

			setWaitMousePointer(false);
	 	}

	public void removeActionListener(ActionListener listener)
		{
		aActionListener = AWTEventMulticaster.remove(aActionListener, listener);
		}

	/**
	 * Sets the element that should be viewed or edited in the dialog.
	 * @param elem the element to be edited
	 */
	
	public final void setElement(Element elem)
		{
		// The new element takes effect for every later call. show reads the values from whichever
		// element is set at that time.
		this.elem = elem;
		}

	/**
	 * This method sets AUTOMATICAGENTUPDATE
	 *
	 */
	private int setEnd2EndParameter() 
		{
			// Writes AUTOMATICAGENTUPDATE as Boolean true or false from the agent update box. It
			// returns -2 after an IllegalArgumentException with a message box, or after any other
			// exception passed to handleException, and 0 otherwise, including when no handler
			// could be created.
			Session session = null;

			UDBParmHandler phand = null;

			try
					{
					Subsystem subsystem = (Subsystem)Subsystem.
											getLoggedOnSubsystemList().
											get(elem.getAttributeValue("name"));
					session = subsystem.getSessionPool().lockSession();
					phand = new UDBParmHandler(session);
					}
			catch(Exception exc)
					{ }

			if (phand != null)
					{
					try
							{
							//----------------------------set the automatic agent update parameter----------------------
							Boolean valueTrue = new Boolean(true);
							Boolean valueFalse = new Boolean(false);
							
							// Both branches write the parameter, so the server ends up matching
							// the checkbox exactly.
							if (getE2EAgentUpdateCbx().isSelected())
								{
								phand.
									getParameter(E2EAGENTUPDATE).
									setValue(valueTrue);
								}
							else
								{
								phand.
									getParameter(E2EAGENTUPDATE).
									setValue(valueFalse);
								}
							}
					catch(IllegalArgumentException excArg)
							{
							MessageBox ms = new MessageBox(parent);
							ms.setThreadLess(true);
							ms.showMessageBox(3609);
							return(-2);
							}
					catch(Exception exc)
							{
							handleException(exc);
							return(-2);
							}
					} // end of the if (phand != null) process

			if (session != null)
				{
				try
						{
						session.getSourcePool().releaseSession(session);
						}
				catch(Exception exc)
						{
						handleException(exc);
						} // End of the catch method
				} // End of the If (session != null) process

			return(0);
		} // End of the the setEnd2EndParameter Method

	/**
	 * This method sets history  
	 *
	 */
	private int setHisParameter() 
		{
			// Writes the interval, the size, locking conflicts, thread with application gateway,
			// and the system group with system gateway, in that order. It returns -1 for
			// non-numeric input, -2 for other failures and 0 otherwise. Values written before a
			// failure stay written.
			Session session = null;
			Integer newValue = null;

			UDBParmHandler phand = null;

			try
					{
					Subsystem subsystem = (Subsystem)Subsystem.
											getLoggedOnSubsystemList().
											get(elem.getAttributeValue("name"));
					session = subsystem.getSessionPool().lockSession();
					phand = new UDBParmHandler(session);
					}
			catch(Exception exc)
					{ }

			int mult = 0;	

			if (phand != null)
					{
					try
							{
							//now set the New value got from history interval
								newValue = new Integer(
										Integer.parseInt
										(getHisIntTxtFld().getText().trim()));

							// Negative numbers are parsed but not written. For example, " 60 "
							// trims to 60 and is stored, "-5" is skipped, and "" or "abc" throws
							// NumberFormatException.
							if(newValue.intValue() >= 0)
								phand.getParameter("HISTORYINTERVAL").setValue(newValue); 	//set history interval

							//set history size
								newValue = new Integer(
										Integer.parseInt
										(getHisSizeTxtFld().getText().trim()));

							if(newValue.intValue() >= 0)
								phand.getParameter("HISTORYSIZE").setValue(newValue);		//set history size

							//------------------lockingConflicts&multiplier -----------------------
							mult = Integer.parseInt
									(getHisLockConfTf().getText().trim());
										
								// The locking conflicts multiplier is parsed even when its box is
								// cleared, so a blank disabled field still fails with the
								// numeric-input message.
								if(mult >=0)	
									phand.getHistParameter("LOCKINGCONFLICTS").setMultiplier(mult);

                                if(getHisLockConfCb().isSelected())
                                    phand.getHistParameter("LOCKINGCONFLICTS").setSelected(true);
								else
									phand.getHistParameter("LOCKINGCONFLICTS").setSelected(false);

							//--------------------------thread&multiplier&applicationE2E ----------------------
							
							mult = Integer.parseInt
									(getHisThMultiTf().getText().trim());
							
								// The thread multiplier is also written to DB2C_APPLICATION, so
								// the application gateway always uses the thread multiplier.
								if(mult >= 0)
									{
								phand.getHistParameter("THREAD").setMultiplier(mult);
								phand.getHistParameter(DB2C_APPLICATION).setMultiplier(mult);
									}

							// The application gateway can be selected only together with thread.
							// Clearing thread clears both parameters whatever the gateway box
							// shows.
							if (getHisColCBx(0,EMTYSTRING).isSelected())
									{
									phand.getHistParameter("THREAD").setSelected(true);
									if (getHisAppE2eCBx().isSelected())						//if app e2e enabled
										{
										phand.getHistParameter(DB2C_APPLICATION).setSelected(true);
										}
									else														//if app e2e disabled
										phand.getHistParameter(DB2C_APPLICATION).setSelected(false);
									}
								else
									{
								phand.getHistParameter("THREAD").setSelected(false);
								phand.getHistParameter(DB2C_APPLICATION).setSelected(false);
									}
							
							//------------statistics*systemParameter* dynamicStatementCache&multiplier&sysE2E--------------------------------------
							int smallMult = 0;
							// One field feeds four multipliers: SYSTEMPARAMETER, STATISTICS,
							// DYNAMICSTATEMENTCACHE and DB2C_SYSTEM. This matches getHisParameter
							// showing their minimum.
							smallMult = Integer.parseInt
									(getHisStMultiTf().getText().trim());
							
							if(smallMult >= 0)
									{
								phand.getHistParameter("SYSTEMPARAMETER").setMultiplier(smallMult);
								phand.getHistParameter("STATISTICS").setMultiplier(smallMult);
								phand.getHistParameter("DYNAMICSTATEMENTCACHE").setMultiplier(smallMult);
								phand.getHistParameter(DB2C_SYSTEM).setMultiplier(smallMult);
									}
							
							// Box 1 switches the three system parameters together. The system
							// gateway is set from its own box only when the group is on, and is
							// otherwise forced off.
							if (getHisColCBx(1,EMTYSTRING).isSelected())
									{
									phand.getHistParameter("STATISTICS").setSelected(true);
									phand.getHistParameter("SYSTEMPARAMETER").setSelected(true);
									phand.getHistParameter("DYNAMICSTATEMENTCACHE").setSelected(true);
									

									if (getHisSysE2eCBx().isSelected())		//if sys e2e is enabled
									{
									phand.getHistParameter(DB2C_SYSTEM).setSelected(true);
									}
									else									//if sys e2e is disabled
									{
									phand.getHistParameter(DB2C_SYSTEM).setSelected(false);
									}
							
									}
								else
									{
								phand.getHistParameter("STATISTICS").setSelected(false);
								phand.getHistParameter("SYSTEMPARAMETER").setSelected(false);
								phand.getHistParameter("DYNAMICSTATEMENTCACHE").setSelected(false);
								phand.getHistParameter(DB2C_SYSTEM).setSelected(false);
								
									}
							}
					catch(NumberFormatException nfe)
					{
						// Non-numeric input shows a message, releases the session in this branch
						// and returns -1, so doOKAction keeps the dialog open for correction.
						MessageBox ms = new MessageBox(parent);
						ms.setThreadLess(true);
						ms.showMessageBox(3605);
						try
							{
							session.getSourcePool().releaseSession(session);
							}
						catch(Exception exc)
							{
							handleException(exc);
							}
						return(-1);
					}
					catch(IllegalArgumentException excArg)
						{
						MessageBox ms = new MessageBox(parent);
						ms.setThreadLess(true);
						ms.showMessageBox(3607);
						return(-2);
						}
					catch(Exception exc)
						{
						handleException(exc);
						return(-2);
						}
					} // end of the if (phand != null) process

			if (session != null)
					{
					try
							{
							session.getSourcePool().releaseSession(session);
							}
					catch(Exception exc)
							{
							handleException(exc);
							} // End of the catch method
					} // End of the If (session != null) process
			return(0);
		} // End of the the setHisParameter Method

	
	/**
	 * Must be called before show. It decides whether the "uwo" tabs after the first are enabled
	 * and whether OK writes server parameters.
	 */
	public void setLogStatus(boolean logStatus){this.logStatus = logStatus;}


	/**
	 * This method sets the performance warehouse server and trace  
	 *
	 */
	private int setPWHParameter() 
		{
			// Writes PERFORMANCEWAREHOUSE and PWHTRACE as Boolean true or false from the two
			// warehouse boxes. It returns -2 on failure and 0 otherwise.
			Session session = null;
			Boolean newValue = null;

			UDBParmHandler phand = null;

			try
				{
				Subsystem subsystem = (Subsystem)Subsystem.
								getLoggedOnSubsystemList().
								get(elem.getAttributeValue("name"));
				session = subsystem.getSessionPool().lockSession();
				phand = new UDBParmHandler(session);
				}
			catch(Exception exc)
				{ }

			if (phand != null)
				{
				try
					{
					newValue  = new Boolean(true);
					Boolean newValueF = new Boolean(false);
					// Both parameters are always written, so an unchecked box turns the setting
					// off on the server.
					if (getPwhServerCbx().isSelected())
						{
						phand.getParameter("PERFORMANCEWAREHOUSE").setValue(newValue);
						}
					else
						{
						phand.getParameter("PERFORMANCEWAREHOUSE").setValue(newValueF);
						}
					if (getPwhTraceCbx().isSelected())
						{
						phand.getParameter("PWHTRACE").setValue(newValue);
						}
					else
						{
						phand.getParameter("PWHTRACE").setValue(newValueF);
						}
					}
				catch(IllegalArgumentException excArg)
						{
						MessageBox ms = new MessageBox(parent);
						ms.setThreadLess(true);
						ms.showMessageBox(3609);
						return(-2);
						}
				catch(Exception exc)
						{
						handleException(exc);
						return(-2);
						}
				}
			if (session != null)
					{
					try
							{
							session.getSourcePool().releaseSession(session);
							}
					catch(Exception exc)
						{
						handleException(exc);
						}
					} 
			return(0);
		} // End of the the setPWHParameter Method

	/**
	 * This method sets starting DC command attributes  
	 *
	 */
	private int setStrdParameter() 
		{
			// Writes SNAPSHOTTRACE and HISTORY as Boolean values from the snapshot and history
			// enable boxes. The error handling and return codes match the other setters.
			Session session = null;
			Boolean newValue = null;

			UDBParmHandler phand = null;

			try
				{
				Subsystem subsystem = (Subsystem)Subsystem.
										getLoggedOnSubsystemList().
										get(elem.getAttributeValue("name"));
				session = subsystem.getSessionPool().lockSession();
				phand = new UDBParmHandler(session);
				}
			catch(Exception exc)
				{ }

			if (phand != null)
				{
				try
					{
					//-------------------------------set the snapshot tracing------------------
					newValue  = new Boolean(true);
					Boolean newValueF = new Boolean(false);

					if (getSnapTraceChck().isSelected())
						{
						phand.getParameter("SNAPSHOTTRACE").setValue(newValue);
						}
					else
						{
						phand.getParameter("SNAPSHOTTRACE").setValue(newValueF);
						}	
				//-----------------------------set the history ----------------------	
   					if(getHisChck().isSelected())
						{
						phand.getParameter("HISTORY").setValue(newValue);
						}	
					else
						{
						phand.getParameter("HISTORY").setValue(newValueF);
						}
					}
				catch(IllegalArgumentException excArg)
					{
					MessageBox ms = new MessageBox(parent);
					ms.setThreadLess(true);
					ms.showMessageBox(3609);
					return(-2);
					}
				catch(Exception exc)
					{
					handleException(exc);
					return(-2);
					}
				} // end of the if (phand != null) process

			if (session != null)
				{
				try
					{
					session.getSourcePool().releaseSession(session);
					}
				catch(Exception exc)
					{
					handleException(exc);
					} // End of the catch method
				} // End of the If (session != null) process
			return(0);	//return 0
		} // End of the the setStrdParameter Method

	
	/**
	 * Makes this window visible.
	 */
    public void show()
		{

		// For "zos" the element attributes fill the data collection, subsystem and warehouse
		// fields, and the three tabs all start enabled.
		if(elem.getAttributeValue("Type").equalsIgnoreCase("zos"))
			{
			getHostField().setText(elem.getAttributeValue("host"));
			getPortField().setText(elem.getAttributeValue("port"));
			getSubsysNameField().setText(elem.getAttributeValue("name"));
			getDBAliasField().setText(elem.getAttributeValue("id"));
			getMemberField().setText(elem.getAttributeValue("memberName"));
			getDescriptionField().setText(elem.getAttributeValue("description"));
			getGroupField().setText(elem.getAttributeValue("group"));
			getMVSSystField().setText(elem.getAttributeValue("systemName"));
			getPWHDBAliasField().setText(elem.getAttributeValue("pwhDbAlias"));
			// Dropping the old pane makes getMainPane build a new tabbed pane, so tabs from an
			// earlier show are not kept in the pane that is displayed.
			mainPane = null;
			// Tab order for "zos": 0 data collection, 1 subsystem, 2 warehouse. The Back, Next and
			// tab handlers assume these indexes.
			getMainPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getTcpipPanel(), null, 0);
			getMainPane().insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB, null, getDB2SubsystemPanel(), null, 1);
			getMainPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getPWHPanel(), null, 2);
			getMainPane().setSelectedIndex(0);
			getMainPane().setEnabledAt(0, true);
			getMainPane().setEnabledAt(1, true);
			getMainPane().setEnabledAt(2, true);		//enable the PWH panel for allowing user to modify the setting
			getBackButton().setEnabled(false);
			getNextButton().setEnabled(true);
			}
		else if(elem.getAttributeValue("Type").equalsIgnoreCase("uwo"))
			{
			// For "uwo" the description, instance and alias come from the element, and the JDBC
			// driver field always shows the fixed driver name.
			getPmServerDescriptionField().setText(elem.getAttributeValue("description"));
			getPmServerJdbcField().setText("COM.ibm.db2.jdbc.app.DB2Driver");
			getPmServerDbInstanceField().setText(elem.getAttributeValue("name"));
			getPmServerDbAliasField().setText(elem.getAttributeValue("id"));
			mainPane = null;
			// Five tabs: 0 server, 1 history, 2 diagnostic, 3 agent, 4 warehouse. PWHTABPNL and
			// END2END_PANEL match the last two indexes.
			getMainPane().insertTab(NLS_SYSOVW_DIALOG.PMSERVER_TAB, null, getPMServerPanel(), null, 0);
			getMainPane().insertTab(NLS_SYSOVW_DIALOG.HISTORY_TAB, null, getHistoryPanel(), null, 1);
			getMainPane().insertTab(NLS_SYSOVW_DIALOG.DIAGNOSTIC_TAB, null, getDiagnosticPanel(), null, 2);
			getMainPane().insertTab("Agent", null, getEnd2EndPanel(), null, 3);
			getMainPane().insertTab("Performance Warehouse", null, getPWHPanel(), null, 4);
			getMainPane().setSelectedIndex(0);
			// When logged on, every tab is enabled and the identity fields are locked, so OK
			// changes only server parameters and never the instance, alias or description.
			if(logStatus)					//enable the other panels if logged on
				{
				getMainPane().setEnabledAt(0, true);
				getMainPane().setEnabledAt(2, true);
				getMainPane().setEnabledAt(1, true);
				getMainPane().setEnabledAt(3, true);
				getMainPane().setEnabledAt(4, true);
				getPmServerDbInstanceField().setEnabled(false);
				getPmServerDbAliasField().setEnabled(false);
				getPmServerDescriptionField().setEnabled(false);
				if(!isDemoMode())
					{				// show history parameters
					// The four readers run one after another. Each locks and releases its own
					// session, so a failure in one does not stop the others.
					getHisParameter();
					getStrdParameter();
					getEnd2EndParameter();
					getPWHParameter();		//get PWH parameters
					}
				getNextButton().setEnabled(true);
                }
			else
				{
				// Without a logon only the server tab can be used, and Next stays off so the
				// disabled tabs cannot be reached through it.
				getMainPane().setEnabledAt(0, true);
				getMainPane().setEnabledAt(2, false);
				getMainPane().setEnabledAt(1, false);
				getMainPane().setEnabledAt(3, false);
				getMainPane().setEnabledAt(4, false);
				getNextButton().setEnabled(false);
				}
			getBackButton().setEnabled(false);
			}
			

		// add listeners to objects
		getOKButton().addActionListener(aLocalEventHandler);
		// Listeners are added here and removed by dispose with the same handler instances.
		getCancelButton().addActionListener(aLocalEventHandler);
		getHelpButton().addActionListener(aLocalEventHandler);
		getRetrieveButton().addActionListener(aLocalEventHandler);
		getNextButton().addActionListener(aLocalEventHandler);
		getBackButton().addActionListener(aLocalEventHandler);
		getDBAliasField().addFocusListener(aFocusEventHandler);
		
		//Replace the Content Pane with the Dialog
		getContentPane().add(getDialogPanel());
		
		//Set OK Button is enabled
		getOKButton().setEnabled(true);

		//set the dialog's size
		final int WIDTH = 470;
		// The window is centred on the parent. For example, a parent at x 100 with width 1000
		// gives x = 100 + 500 - 235 = 365. A parent at y 50 with height 800 gives y = 50 + 400 -
		// 220 = 230.
		final int HEIGHT = 440;
		
		//set the dialogs bounds
		setBounds(parent.getBounds().x + parent.getSize().width / 2 - WIDTH / 2,
				  parent.getBounds().y + parent.getSize().height / 2 - HEIGHT / 2,
				  WIDTH,
				  HEIGHT);
		
		//set visible
		super.show();
		}

	/**
	 * Fills an empty alias field from the subsystem name when the alias field gains focus.
	 */
	private class FocusEventHandler implements FocusListener
		{
		
			public void focusLost(FocusEvent focusEvent)
				{
				}

			
			public void focusGained(FocusEvent focusEvent)
				{
				//fill the DB alias with the subsystem name if it is still empty
				if((getDBAliasField().getText() == null || getDBAliasField().getText().length() == 0) &&
				   (getSubsysNameField().getText() != null && getSubsysNameField().getText().length() > 0))
					{
					// For example, with the subsystem name "SYS1" and an empty alias, the alias
					// becomes "SYS1" and OK is enabled.
					getDBAliasField().setText(getSubsysNameField().getText());
					getOKButton().setEnabled(true);
					}
				}	
		}



	/**
	 * Registered on most text fields and panels. keyReleased carries out Enter and Escape and
	 * recomputes button and tab enablement after each other key.
	 */
	private class KeyEventHandler implements KeyListener
		{
			
			public void keyPressed(KeyEvent keyEvent)
				{
				// keyPressed is forwarded to the dialog's own keyPressed, which it inherits from
				// its superclass.
				PropertiesDialog.this.keyPressed(keyEvent);
				}

			
			public void keyTyped(KeyEvent keyEvent)
				{
				}

			
			public void keyReleased(KeyEvent keyEvent)
				{
				blabla();
				
				// Enter is handled in priority order: OK when it is enabled and focused, then
				// Cancel or Help when focused, and finally OK when it is merely enabled.
				if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
					{
					if(getOKButton().isEnabled() && getOKButton().hasFocus())
						{
						doOKAction();
						}
					else if(getCancelButton().hasFocus())
						{
						dispose();
						}
					else if(getHelpButton().hasFocus())
						{
						getPanelHelp();
						}
					else if(getOKButton().isEnabled()) 
						{
						doOKAction();
						}				
					}
				else if(keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) 
					{
					dispose();
					}
				else if(elem.getAttributeValue("Type").equalsIgnoreCase("zos")) 
					{	
					// For "zos", non-empty host and port enable Next and tabs 1 and 2. Clearing
					// either one disables them again and turns OK off.
					if((getHostField().getText() != null && getHostField().getText().length() > 0) &&
					   (getPortField().getText() != null && getPortField().getText().length() > 0)) 
					   	   
						{
						getNextButton().setEnabled(true);
						getMainPane().setEnabledAt(1, true);
						getMainPane().setEnabledAt(2, true);
						}
					else 
						{
						getNextButton().setEnabled(false);
						getOKButton().setEnabled(false);
						getMainPane().setEnabledAt(1, false);
						getMainPane().setEnabledAt(2, false);
						}																						
					
					// OK requires subsystem name, alias, host and port all non-empty. Lengths are
					// untrimmed here, unlike in checkFields.
					if((getSubsysNameField().getText() != null && getSubsysNameField().getText().length() > 0) &&
					   (getDBAliasField().getText() != null && getDBAliasField().getText().length() > 0) &&
					   (getHostField().getText() != null && getHostField().getText().length() > 0) &&
					   (getPortField().getText() != null && getPortField().getText().length() > 0)) 
						getOKButton().setEnabled(true);
					else
						getOKButton().setEnabled(false);
				
					}
							
				else 
					{
					// For "uwo", OK requires a non-empty alias and a non-empty instance.
					if((getPmServerDbAliasField().getText() != null && getPmServerDbAliasField().getText().length() > 0) &&
					   (getPmServerDbInstanceField().getText() != null && getPmServerDbInstanceField().getText().length() > 0))	
						getOKButton().setEnabled(true);
					else
						getOKButton().setEnabled(false);
					}	
				}
		}

	/**
	 * Handles tab changes, the button actions, the history checkbox actions and the logon dialog's
	 * completion event.
	 */
	private class LocalEventHandler implements ActionListener, ChangeListener
		{
			public void stateChanged(ChangeEvent e)
				{
				if(e.getSource() instanceof JTabbedPane)
				{	
				// Index 0 disables Back, index 1 enables both buttons and index 2 disables Next.
				// Indexes 3 and 4, present only for "uwo", leave both buttons as they are.
				int tabNum = getMainPane().getSelectedIndex();	
				if (tabNum == 2)
					{
					getBackButton().setEnabled(true);
					getNextButton().setEnabled(false);
					}
				if (tabNum == 1)
					{
					getBackButton().setEnabled(true);
					getNextButton().setEnabled(true);
					}
				if (tabNum == 0)					//first tab
					{
					getBackButton().setEnabled(false);
					getNextButton().setEnabled(true);
					}
				}				
				}

			public void actionPerformed(ActionEvent actionEvent)
				{
				Object aSource = actionEvent.getSource();
				String action = actionEvent.getActionCommand();
				blabla();

				// Each history checkbox command enables exactly the controls that depend on that
				// box, the same rules getHisParameter applies after a load.
				if(aSource instanceof JCheckBox) {
					if(action.equalsIgnoreCase("THREAD")) {
						if(getHisColCBx(0,EMTYSTRING).isSelected()) {
							// the thread check is true
							getHisThMultiTf().setEnabled(true);
							getHisAppE2eCBx().setEnabled(true);
						}
						else {
							// the thread check is false
							getHisThMultiTf().setEnabled(false);
							getHisAppE2eCBx().setEnabled(false);
						}
					}
					
					if(action.equalsIgnoreCase("LOCKINGCONFLICTS")) {
						if(getHisLockConfCb().isSelected()) {
							// the locking conflicts check is true
							getHisLockConfTf().setEnabled(true);
						}
						else {
							// the locking conflicts check is false
							getHisLockConfTf().setEnabled(false);
						}
					}
					
					// Box 1 copies its state to mirrors 2 to 5 and enables the statistics
					// multiplier and the system gateway box. Calling getHisColCBx(5) here creates
					// the sixth box on first use.
					if(action.equalsIgnoreCase("STSYDSDSC")) {
						if(getHisColCBx(1,EMTYSTRING).isSelected()) {
			                //the system check is true
							getHisStMultiTf().setEnabled(true);
							getHisColCBx(2,EMTYSTRING).setSelected(true);
							getHisColCBx(3,EMTYSTRING).setSelected(true);
							getHisColCBx(4,EMTYSTRING).setSelected(true);
							getHisColCBx(5,EMTYSTRING).setSelected(true);
							getHisSysE2eCBx().setEnabled(true);
						}
						else {
							// the system check is false
							getHisStMultiTf().setEnabled(false);
							getHisColCBx(2,EMTYSTRING).setSelected(false);
							getHisColCBx(3,EMTYSTRING).setSelected(false);
							getHisColCBx(4,EMTYSTRING).setSelected(false);
							getHisColCBx(5,EMTYSTRING).setSelected(false);
							getHisSysE2eCBx().setEnabled(false);
						}
					}
				}
				
				 // Button commands are compared ignoring case against the action commands set when
				 // each button was created.
				 if(aSource instanceof JButton)
						{
						if(action.equalsIgnoreCase("OK"))
							{
							doOKAction();
							}
						else if(action.equalsIgnoreCase("Retrieve"))
							{
							String host = getHostField().getText();
							String port = getPortField().getText();
   
							//validate if host and port are filled
							if((host != null && host.length() > 0) && (port != null && port.length() > 0))
							{
									// The ping target is host and port joined by a colon, for
									// example "myhost:5000". A null result, or an empty host or
									// port, shows the same message box.
									Properties props = UtilityCollection.ping(host + ":" + port);
   
									if(props != null)
                                    {
                                        getSubsysNameField().setText(props.getProperty("DBNAME"));
                                        getDBAliasField().setText(props.getProperty("DBNAME"));
                                        // Retrieve clears the warehouse alias, and both the
                                        // subsystem name and the alias take the pinged DBNAME.
                                        getPWHDBAliasField().setText("");
									//Disable the Subsystem Name field, if DB NAME is available
									if(props.getProperty("DBNAME") != null)
										getSubsysNameField().setEnabled(false);
											
									//we can enable the OK button since we got all information
									getOKButton().setEnabled(true);
                                    openLogonDialog();
									}
								else
									new MessageBox(parent).showMessageBox(3601);
								}
							else
								new MessageBox(parent).showMessageBox(3601);
							}
						else if(action.equalsIgnoreCase("Cancel"))
							{
							dispose();
							}
						else if(action.equalsIgnoreCase("Help"))
							{
							try
								{
								getPanelHelp();
								}
							catch(Exception ex)
								{
								handleException(ex);
								}
							}
						else if(action.equalsIgnoreCase("go.Back"))
							{
							// The buttons are set for the tab being left, and the selection change
							// then fires stateChanged, which sets them again for the new tab.
							int tabNum = getMainPane().getSelectedIndex();
							if (tabNum == 2)
								{
								getBackButton().setEnabled(true);
								getNextButton().setEnabled(true);
								}
								if (tabNum == 1)
								{
								getBackButton().setEnabled(false);
								getNextButton().setEnabled(true);
								}
						
								
							if(tabNum > 0)	
								{ 
								getMainPane().setSelectedIndex(tabNum - 1);
								}
							}
						else if(action.equalsIgnoreCase("go.Next"))
							{
							// Next stops at index 2, so for "uwo" the agent and warehouse tabs are
							// reached only by clicking them.
							int tabNum = getMainPane().getSelectedIndex();
							if (tabNum == 1)
								{
								getBackButton().setEnabled(true);
								getNextButton().setEnabled(false);
								}
							if (tabNum == 0)					//first tab
								{
								getBackButton().setEnabled(true);
								getNextButton().setEnabled(true);
								}	
							if(tabNum < 2)														
								{
								getMainPane().setSelectedIndex(tabNum + 1);
								}
							}
						}
				else if(aSource instanceof LogonDialog)
					{
					blabla();

					//retrieve the results from the logon dialog
					HashMap head = logonDialog.getDataSourceInformation();
					HashMap member = logonDialog.getDSGInformation();

					dcVersion = (String)head.get("DATA SOURCE VERSION");
					db2Version = (String)head.get("DB2 VERSION");
					userID = logonDialog.getSubsystem().getUserID();
					
					getGroupField().setText((String)head.get("GROUP NAME"));
					if(member != null)
						{
						getMemberField().setText((String)member.get("MEMBER"));
						getMVSSystField().setText((String)member.get("SYSTEM NAME"));
						}
						
					// nbSessions is recomputed from the logon data with the same case-insensitive
					// match, and the last matching entry wins.
					ArrayList userinfo = (ArrayList)head.get("USER INFORMATION");
					for(int i = 0; i < userinfo.size(); i++)
						{
						HashMap user = (HashMap)userinfo.get(i);
						
						if(((String)user.get("USERID")).equalsIgnoreCase(userID))
							nbSessions = ((Integer)user.get("TCPIP SESSIONS")).intValue() +
										 ((Integer)user.get("APPC SESSIONS")).intValue();
						}
					}
				}
		}
	
	
	
}
