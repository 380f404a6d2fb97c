/*
 * Shows a modal dialog that asks for the database alias to use for a database identified by host,
 * port and database name, all taken from a VE_Parameters object. The constructor copies those
 * values into fields, replacing null with an empty string, and pre-fills the alias from a
 * persisted value keyed by the host, port and name. It then builds the grid layout from lazily
 * created widgets and attaches keyboard handling. While the dialog is open, edits to the alias
 * field keep the OK button enabled only when the field is non-empty. OK writes the alias, and
 * possibly the dynamic-explain choice, back into VE_Parameters, stores the alias and records that
 * OK was used; Cancel and Escape only close the dialog.
 */
package com.ibm.db2pm.services.ve_client_udb.gui;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.color.SystemColorManager;
import com.ibm.db2pm.services.ve_client_udb.model.VE_CONSTANTS;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Parameters;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Exception;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class realizes a dialog window where the user specifies the
 * database alias for a database given by host, port and DB name.
 *
 */
public class VE_UserPrompter extends JDialog
{
private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
/**
 * getClass() returns the runtime class, so trace lines from a subclass carry the subclass name.
 */
private final String className = getClass().getName();
/**
 * Static, so a single value is shared by every instance; each traced method sets it just before
 * its own trace lines, and it holds only until the next traced call.
 */
private static String methodName = null;
/**
 * Serves as both input and output: it supplies the parent window, host, port, database name and
 * creator, and okAction writes the alias and the dynamic-explain flag back into it.
 */
protected VE_Parameters ve_Parameters;


/******************************************************************************
 *
 * Document listener to handle user's modification of data.
 *
 *****************************************************************************/
private class DocumentEventHandler implements DocumentListener
{
	/**
	 * Insertions and deletions change the alias length, so both re-evaluate the OK button;
	 * changedUpdate reports only attribute changes, which cannot affect the text length.
	 */
	@Override
	public void removeUpdate(DocumentEvent e)
	{
		setStateOfOKbutton();
	}
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		setStateOfOKbutton();
	}
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}
}


/******************************************************************************
 *
 * Window listener; all window events are ignored.
 *
 *****************************************************************************/
private class WindowEventHandler implements WindowListener
{
	@Override
	public void windowActivated(WindowEvent e)
	{
	}
	@Override
	public void windowClosed(WindowEvent e)
	{
	}
	@Override
	public void windowClosing(WindowEvent e)
	{
	}
	@Override
	public void windowDeactivated(WindowEvent e)
	{
	}
	@Override
	public void windowDeiconified(WindowEvent e)
	{
	}
	@Override
	public void windowIconified(WindowEvent e)
	{
	}
	@Override
	public void windowOpened(WindowEvent e)
	{
	}
}


/******************************************************************************
 *
 * Action Listener to handle user action (menu, pushbutton) events
 *
 *****************************************************************************/
private class ActionEventHandler implements ActionListener
{
	/**
	 * Set to this dialog at field initialization and passed to the help call, so the help request
	 * is tied to the dialog that is open.
	 */
	private JDialog	callerDialog = null;
	ActionEventHandler(JDialog dialog) { callerDialog = dialog; }
	@Override
	public void actionPerformed(ActionEvent anActionEvent)
	{
		// Both buttons and the key handler route through here; the key handler builds events with
		// a throwaway JButton as the source so they pass the instanceof test below.
		Object	actionSrc = anActionEvent.getSource();
		String	actionCde = anActionEvent.getActionCommand();

		if	 (actionSrc instanceof JButton) {
			// Commands are compared without regard to case. okAction runs before dispose, so the
			// alias and flag are already written back by the time the modal show() returns to the
			// caller.
			if	(actionCde.equalsIgnoreCase("OK")) {
				okAction();
				dispose();
			}
			else if	(actionCde.equalsIgnoreCase("CANCEL")) {
				dispose();
			}
			else if	(actionCde.equalsIgnoreCase("Help")) {
				// Any exception from the help call is swallowed here, so the dialog stays open and
				// usable even when help cannot be shown.
				try { JavaHelp.getHelpFromModal(callerDialog, "olm_uwo_advanced_visual_explain_invocation"); }
				catch (Exception e) {};
			}
		}
	}
}


/******************************************************************************
 *
 * Key Listener to handle user keyboard actions.
 *
 *****************************************************************************/
private class KeyEventHandler implements KeyListener
{
	@Override
	public void keyPressed(KeyEvent e)
	{
	}
	@Override
	public void keyTyped(KeyEvent e)
	{
	}
	@Override
	public  void keyReleased(KeyEvent e)
	{
		// Keys are handled on release, and only for the dialog and the components the constructor
		// registered this handler on.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
			// Enter submits only while the OK button is enabled and the Help button lacks focus. This
			// keeps Enter on a focused Help button from also closing the dialog.
			if (getBut_OK().isEnabled() && !getBut_Help().hasFocus()) {
				// Sends a synthetic OK event with id 0 through the same action path the OK button
				// uses, so okAction and dispose run exactly as for a click.
				actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "OK"));
			}
			break;
		case KeyEvent.VK_ESCAPE:
			// Escape cancels unconditionally, even when the alias is empty, and leaves
			// dlgClosedWithOK_Button false.
			actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "CANCEL"));
			break;
		case KeyEvent.VK_F1:
			// F1 triggers the same help path as the Help button, whichever component has focus.
			actionEventHandler.actionPerformed(new ActionEvent(new JButton(), 0, "Help"));
			break;
		default:
		}
	}
}


/**
 *
 *	Set GridBagConstraints parameters for 'add' in a parent container
 *
 **/
private static GridBagConstraints setGbcParameter(GridBagConstraints gbc, int x, int y, int w, int h, double wx, double wy, int fill, int anchor, Insets insets)
{
	// Overwrites every constraint field on the same object and returns it. The callers reuse one
	// instance for several add calls, which works because GridBagLayout copies the constraints
	// when a component is added.
	gbc.gridx			= x;
	gbc.gridy			= y;
	gbc.gridwidth		= w;
	gbc.gridheight		= h;
	gbc.weightx			= wx;
	gbc.weighty			= wy;
	gbc.fill			= fill;
	gbc.anchor			= anchor;
	gbc.insets			= insets;
	return gbc;
}


/**
 * These are copies of the parameter values, with null replaced by an empty string. They feed the
 * read-only text fields and the persistence key.
 */
protected String	host         = null;
protected String	port         = null;
protected String 	realDB_Name  = null;
protected String	creator      = null;

/**
 * dbAlias comes from the persisted value, or is empty; uid and pwd are assigned only by tokenize,
 * so without it they stay null.
 */
protected String	dbAlias  	 = null;
protected String	uid          = null;
protected String    pwd          = null;
protected boolean explainDynamically;


/**
 * A text area rather than a label, so the formatted intro can wrap across lines inside the fixed
 * dialog width.
 */
protected JTextArea lab_Intro = null;
protected JLabel lab_Host = null;
protected JLabel lab_port = null;
protected JLabel lab_RealDB_Name = null;

protected JLabel lab_Creator = null;
protected JLabel lab_DB_Alias = null;
protected JLabel lab_UID = null;
protected JLabel lab_PWD = null;
protected JTextField tf_Host = null;
protected JTextField tf_port = null;
protected JTextField tf_RealDB_Name = null;
protected JTextField tf_Creator = null;
protected JTextField tf_DB_Alias = null;
protected JTextField tf_UID = null;
protected JPasswordField tf_PWD = null;
protected JCheckBox cb_ExplainDyn = null;

protected JPanel buttonPanel = null;
protected JButton but_OK = null;
protected JButton but_Cancel = null;
protected JButton but_Help = null;

/**
 * Instance initializers run after super() returns and before the constructor body, so these
 * handlers already exist when initialize and generateLayout wire them to components.
 */
protected ActionEventHandler actionEventHandler = new ActionEventHandler(this);
protected KeyEventHandler keyEventHandler = new KeyEventHandler();
protected DocumentEventHandler docEventHandler = new DocumentEventHandler();

/**
 * Set only by okAction; stays false when the dialog ends through Cancel, Escape or anything else
 * that disposes it.
 */
protected boolean dlgClosedWithOK_Button = false;

/**
 *
 * Constructor
 *
 */
public VE_UserPrompter(VE_Parameters ve_Parameters)
{
	// The true flag makes the dialog modal, so show() blocks the calling code until the dialog is
	// disposed.
	super(ve_Parameters.getParent(), VE_CONSTANTS.TITLE, true);
	methodName = "VE_UserPrompter";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	this.ve_Parameters = ve_Parameters;

	setName("help_ve_specify_db_alias  ");
	getAccessibleContext().setAccessibleName(VE_CONSTANTS.TITLE);

	// initialize must run before generateLayout, because each text field copies its field value
	// (for example dbAlias) only once, when its getter first creates it.
	initialize();
	generateLayout();
	// Key events go to the focused component, so the handler is attached to the dialog and to each
	// focusable component it places. The check box exists only when generateLayout created it,
	// hence the null check.
	addKeyListener(keyEventHandler);
	getTf_DB_Alias().addKeyListener(keyEventHandler);
	if (cb_ExplainDyn != null) cb_ExplainDyn.addKeyListener(keyEventHandler);
	getBut_OK().addKeyListener(keyEventHandler);
	getBut_Cancel().addKeyListener(keyEventHandler);
	getBut_Help().addKeyListener(keyEventHandler);

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


/**
*
* Initializes the object before the layout is generated
*
*/
void initialize()
{
	methodName = "initialize";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// Replacing null with an empty string keeps the literal text "null" out of both the fields and
	// the persistence key, since StringBuffer.append(null) would append it.
	if	(ve_Parameters.getHost() != null) {
		host = ve_Parameters.getHost();
	}
	else {
		host = "";
	}

	if	(ve_Parameters.getPort() != null) {
		port = ve_Parameters.getPort();
	}
	else {
		port = "";
	}

	if	(ve_Parameters.getRealDB_Name() != null) {
		realDB_Name = ve_Parameters.getRealDB_Name();
	}
	else {
		realDB_Name = "";
	}

	if	(ve_Parameters.getCreator() != null) {
		creator = ve_Parameters.getCreator();
	}
	else {
		creator = "";
	}

	// Must run after host, port and realDB_Name are set, because the lookup key is built from
	// them.
	loadPersistent();

	explainDynamically = false;

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


/**
*
* Obtains the previously memorized parameters used for this RealDB_Name
*
*/
void loadPersistent()
{
	methodName = "loadPersistent";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// The same key format is used by makePersistent, so a stored alias comes back for the same
	// host, port and name. Example: dbhost, 5000 and MYDB give the key
	// dbhost@@@___@@@5000@@@___@@@MYDB. A missing entry leaves the alias empty.
	String persistKey = concatenateStringForPersistency(host, port, realDB_Name);
	String keyValue = (String)PersistenceHandler.getPersistentObject(persistKey, "VE_CLIENT_UDB");

	if (keyValue != null) {
		dbAlias = keyValue;
	}
	else {
		dbAlias = "";
	}

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


protected void tokenize(String keyValue)
{
	methodName = "tokenize";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// Expects alias, delimiter, user id, delimiter, password, and splits at the first and last
	// delimiter. Example: "A@@@___@@@u@@@___@@@p" has the delimiter (length 9) at 1 and 11, giving
	// alias "A", uid substring(10,11) "u" and pwd substring(20) "p". With no delimiter,
	// substring(0,-1) throws; with only one, the uid range is reversed and also throws.
	int keyValueLen = keyValue.length();
	int delimLen    = "@@@___@@@".length();
	int delim1_StartPos = keyValue.indexOf("@@@___@@@");
	int delim2_StartPos = keyValue.lastIndexOf("@@@___@@@");

	dbAlias = keyValue.substring(0, delim1_StartPos);
	uid = keyValue.substring(delim1_StartPos+delimLen, delim2_StartPos);
	pwd = keyValue.substring(delim2_StartPos+delimLen, keyValueLen);

	// Only the alias and the user id are traced; the password is not written to the trace.
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.TRACE, "[" + className + "." + methodName + "] " + "dbAlias: " + dbAlias);
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.TRACE, "[" + className + "." + methodName + "] " + "uid: " + uid);

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


/**
 *
 * Shows the dialog so the user can enter the database alias
 *
 * @throws VE_Exception
 *
 */
public void prompt()
	throws VE_Exception
{
	// Delegates to the overridden show, which positions the dialog and then blocks until it is
	// disposed.
	show();
}


/**
*
* Generates the overall layout with all elements
*
*/
void generateLayout()
{
	methodName = "generateLayout";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	Container contentPane = null;
	contentPane = getContentPane();
	contentPane.setLayout(new GridBagLayout());

	GridBagConstraints	gbc = new GridBagConstraints();

	int x = 0;
	int y = 0;

	int insets_top = 10;
	int insets_left = 10;
	int insets_bottom = 0;
	int insets_right = 10;

	// Row 0 holds the intro text across both columns. It fills in both directions so the wrapped
	// text uses the full width.
	gbc = setGbcParameter(gbc, x,y, 2,1, 1.0,1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST,
			new Insets(insets_top, insets_left, insets_bottom, insets_right));
	contentPane.add(getLab_Intro(), gbc);


	/*****************************************************************************
	* DBAlias
	*****************************************************************************/

	insets_top = 7;
	insets_left = 10;
	insets_bottom = 0;
	insets_right = 10;

	// Row 1 pairs the alias label in column 0 with the editable alias field in column 1, which
	// stretches horizontally.
	x = 0;
	y++;

	gbc = setGbcParameter(gbc, x,y, 1,1, 1.0,1.0, GridBagConstraints.NONE, GridBagConstraints.WEST,
			new Insets(insets_top, insets_left, insets_bottom, insets_right));
	contentPane.add(getLab_DB_Alias(), gbc);


	insets_top = 7;
	insets_left = 10;
	insets_bottom = 0;
	insets_right = 10;

	x = 1;

	gbc = setGbcParameter(gbc, x,y, 1,1, 1.0,1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
			new Insets(insets_top, insets_left, insets_bottom, insets_right));
	contentPane.add(getTf_DB_Alias(), gbc);

	// The check box is offered only when the parameters do not already request dynamic explain.
	// okAction tests the same condition before reading the check box, so it never touches a check
	// box that was not created.
	if	(!(ve_Parameters.isExplainDynamically())) {
		insets_top = 7;
		insets_left = 10;
		insets_bottom = 0;
		insets_right = 10;

		x = 0;
		y++;

		gbc = setGbcParameter(gbc, x,y, 1,1, 1.0,1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(insets_top, insets_left, insets_bottom, insets_right));
		contentPane.add(getCb_explainDyn(), gbc);
	}

	/*****************************************************************************
	* Buttons
	*****************************************************************************/

	insets_top = 20;
	insets_left = 10;
	insets_bottom = 10;
	insets_right = 10;

	x= 0;
	// The button row is row 2 without the check box and row 3 with it, because y advances once per
	// placed row.
	y++;

	// Spans both columns with no fill and a southeast anchor, so the buttons keep their natural
	// size and sit at the lower right.
	gbc = setGbcParameter(gbc, x,y, 2,1, 1.0,1.0, GridBagConstraints.NONE, GridBagConstraints.SOUTHEAST,
			new Insets(insets_top, insets_left, insets_bottom, insets_right));
	contentPane.add(getButtonPanel(), gbc);

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


/**
*
* @return	JButton
*
*/
public JButton getBut_Help()
{
	// Created on the first call and returned unchanged afterwards, so the action listener is
	// attached exactly once.
	if (but_Help == null) {
		methodName = "getBut_Help";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create Help Button");

		but_Help = new JButton();
		but_Help.setName("but_Help");
		but_Help.getAccessibleContext().setAccessibleName("Help");
		but_Help.setText(VE_CONSTANTS.BUT_HELP);
		but_Help.setActionCommand("Help");
		but_Help.addActionListener(actionEventHandler);
	}

	return but_Help;
}


/**
*
* @return	JButton
*
*/
public JButton getBut_OK()
{
	if (but_OK == null) {
		methodName = "getBut_OK";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create OK Button");

		but_OK = new JButton();
		but_OK.setName("but_OK");
		but_OK.getAccessibleContext().setAccessibleName("OK");
		but_OK.setText(VE_CONSTANTS.BUT_OK);
		but_OK.setActionCommand("OK");
		but_OK.addActionListener(actionEventHandler);

		// Runs after but_OK is assigned because setStateOfOKbutton dereferences it. A button
		// starts enabled, so with no stored alias this disables it until the user types.
		setStateOfOKbutton();
	}

	return but_OK;
}


/**
*
* @return	JButton
*
*/
public JButton getBut_Cancel()
{
	if (but_Cancel == null) {
		methodName = "getBut_Cancel";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create Cancel Button");

		but_Cancel = new JButton();
		but_Cancel.setName("but_Cancel");
		but_Cancel.getAccessibleContext().setAccessibleName("CANCEL");
		but_Cancel.setText(VE_CONSTANTS.BUT_CANCEL);
		but_Cancel.setActionCommand("CANCEL");
		but_Cancel.addActionListener(actionEventHandler);
	}

	return but_Cancel;
}


/**
 *
 * @return	JCheckBox
 *
 */
public JCheckBox getCb_explainDyn()
{
	if (cb_ExplainDyn == null)
	{
		methodName = "getCb_explain";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create check box");

		cb_ExplainDyn = new JCheckBox();
		cb_ExplainDyn.setName("cb_explainDyn");
		cb_ExplainDyn.getAccessibleContext().setAccessibleName(VE_CONSTANTS.CB_EXPLAIN_DYN);
		cb_ExplainDyn.setText(VE_CONSTANTS.CB_EXPLAIN_DYN);
		cb_ExplainDyn.setSelected(false);
		// Gives the check box a keyboard mnemonic on D, used with the look-and-feel's mnemonic
		// modifier.
		cb_ExplainDyn.setMnemonic('d');
	}

	return cb_ExplainDyn;
}


/**
*
* @return	JLabel
*
*/
public JLabel getLab_Creator()
{
	if (lab_Creator == null)
	{
		lab_Creator = new JLabel();
		lab_Creator.setName("lab_Creator");
		lab_Creator.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_CREATOR);
		// Calling the getter here creates tf_Creator if needed, so the later setLabelFor with the
		// field reference binds to a real component.
		lab_Creator.setLabelFor(getTf_Creator());
		lab_Creator.setText(VE_CONSTANTS.LAB_CREATOR);
		lab_Creator.setLabelFor(tf_Creator);
	}

	return lab_Creator;
}


/**
*
* @return	JLabel
*
*/
public JLabel getLab_DB_Alias()
{
	if (lab_DB_Alias == null)
	{
		lab_DB_Alias = new JLabel();
		lab_DB_Alias.setName("lab_DB_Alias");
		lab_DB_Alias.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_DB_ALIAS);
		lab_DB_Alias.setLabelFor(getTf_DB_Alias());
		lab_DB_Alias.setText(VE_CONSTANTS.LAB_DB_ALIAS);
		lab_DB_Alias.setLabelFor(tf_DB_Alias);
	}

	return lab_DB_Alias;
}


/**
*
* @return	JLabel
*
*/
public JLabel getLab_Host()
{
	if (lab_Host == null)
	{
		lab_Host = new JLabel();
		lab_Host.setName("lab_Host");
		lab_Host.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_HOST);
		lab_Host.setLabelFor(getTf_Host());
		lab_Host.setText(VE_CONSTANTS.LAB_HOST);
		lab_Host.setLabelFor(tf_Host);
	}

	return lab_Host;
}


/**
*
* @return	JLabel
*
*/
public JLabel getLab_Port()
{
	if (lab_port == null)
	{
		lab_port = new JLabel();
		lab_port.setName("lab_port");
		lab_port.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_PORT);
		lab_port.setLabelFor(getTf_Port());
		lab_port.setText(VE_CONSTANTS.LAB_PORT);
		lab_port.setLabelFor(tf_port);
	}

	return lab_port;
}


/**
*
* @return	JTextArea
*
*/
public JTextArea getLab_Intro()
{
	if (lab_Intro == null)
	{
		methodName = "getLab_Intro";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create Lab Intro");

		lab_Intro = new JTextArea();
		lab_Intro.setLineWrap(true);
		lab_Intro.setName("lab_Intro");
		lab_Intro.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_INTRO);

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create Heading dynamically");

		// The heading uses the raw parameter values, not the null-replaced fields. The three array
		// positions match the {0}, {1} and {2} placeholders in the LAB_INTRO pattern.
		Object [] HeadingParameters  = new Object [3];
		HeadingParameters [0]        = ve_Parameters.getRealDB_Name();
		HeadingParameters [1]        = ve_Parameters.getHost();
		HeadingParameters [2]        = ve_Parameters.getPort();

		MessageFormat msgFrmt = new MessageFormat(VE_CONSTANTS.LAB_INTRO);
		String Heading        = msgFrmt.format(HeadingParameters);

		lab_Intro.setText(Heading);
		// Read-only, with word wrapping, so the heading behaves as text rather than input.
		lab_Intro.setEditable(false);

		lab_Intro.setBackground(SystemColorManager.getInstance().
				getSystemColor(10));
		lab_Intro.setWrapStyleWord(true);
	}

	return lab_Intro;
}


/**
*
* @return	JLabel
*
*/
public JLabel getLab_PWD()
{
	if (lab_PWD == null)
	{
		lab_PWD = new JLabel();
		lab_PWD.setName("lab_PWD");
		lab_PWD.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_PWD);
		lab_PWD.setLabelFor(getTf_PWD());
		lab_PWD.setText(VE_CONSTANTS.LAB_PWD);
		lab_PWD.setLabelFor(tf_PWD);
	}

	return lab_PWD;
}


/**
*
* @return	JLabel
*
*/
public JLabel getLab_UID()
{
	if (lab_UID == null)
	{
		lab_UID = new JLabel();
		lab_UID.setName("lab_UID");
		lab_UID.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_UID);
		lab_UID.setLabelFor(getTf_UID());
		lab_UID.setText(VE_CONSTANTS.LAB_UID);
		lab_UID.setLabelFor(tf_UID);
	}

	return lab_UID;
}


/**
*
* @return	JTextField
*
*/
public JTextField getTf_Creator()
{
	if (tf_Creator == null)
	{
		methodName = "getTf_Creator";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create text field for Creator");

		tf_Creator = new JTextField();
		tf_Creator.setName("tf_Creator");
		tf_Creator.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_CREATOR);
		tf_Creator.setText(creator);

		// Setting the minimum size as well as the preferred size keeps GridBagLayout from
		// shrinking the field below 110 by 25 when space is short.
		int dim_w = 110;
		int dim_h = 25;

		tf_Creator.setPreferredSize(new Dimension(dim_w, dim_h));
		tf_Creator.setMinimumSize(new Dimension(dim_w, dim_h));
		tf_Creator.setEditable(false);
	}

	return tf_Creator;
}


/**
*
* @return	JTextField
*
*/
public JTextField getTf_DB_Alias()
{
	if (tf_DB_Alias == null)
	{
		methodName = "getTf_DB_Alias";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "Create text field for DB_Alias");

		tf_DB_Alias = new JTextField();
		tf_DB_Alias.setName("tf_DB_Alias");
		tf_DB_Alias.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_DB_ALIAS);
		// The initial text is set before the document listener is added, so filling in a stored
		// alias fires no event. An event then could reach setStateOfOKbutton before but_OK exists.
		tf_DB_Alias.setText(dbAlias);

		int dim_w = 110;
		int dim_h = 25;

		tf_DB_Alias.setPreferredSize(new Dimension(dim_w, dim_h));
		tf_DB_Alias.setMinimumSize(new Dimension(dim_w, dim_h));
		tf_DB_Alias.setEditable(true);

		tf_DB_Alias.getDocument().addDocumentListener(docEventHandler);
	}

	return tf_DB_Alias;
}


/**
 *
 * @return JTextField
 *
 */
public JTextField getTf_Host()
{
	if (tf_Host == null)
	{
		tf_Host = new JTextField();
		tf_Host.setName("tf_Host");
		tf_Host.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_HOST);
		tf_Host.setText(host);

		int dim_w = 110;
		int dim_h = 25;

		tf_Host.setPreferredSize(new Dimension(dim_w, dim_h));
		tf_Host.setMinimumSize(new Dimension(dim_w, dim_h));
		tf_Host.setEditable(false);
	}

	return tf_Host;
}


/**
 *
 * @return JTextField
 *
 */
public JTextField getTf_Port()
{
	if (tf_port == null)
	{
		tf_port = new JTextField();
		tf_port.setName("tf_port");
		tf_port.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_PORT);
		tf_port.setText(port);

		int dim_w = 110;
		int dim_h = 25;

		tf_port.setPreferredSize(new Dimension(dim_w, dim_h));
		tf_port.setMinimumSize(new Dimension(dim_w, dim_h));
		tf_port.setEditable(false);
	}

	return tf_port;
}


/**
*
* @return	JPasswordField
*
*/
public JPasswordField getTf_PWD()
{
	if (tf_PWD == null)
	{
		tf_PWD = new JPasswordField();
		tf_PWD.setName("tf_PWD");
		tf_PWD.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_PWD);
		tf_PWD.setText(pwd);

		int dim_w = 110;
		int dim_h = 25;

		tf_PWD.setPreferredSize(new Dimension(dim_w, dim_h));
		tf_PWD.setMinimumSize(new Dimension(dim_w, dim_h));
		tf_PWD.setEditable(true);

		tf_PWD.getDocument().addDocumentListener(docEventHandler);
	}

	return tf_PWD;
}


/**
*
* @return	JTextField
*
*/
public JTextField getTf_UID()
{
	if (tf_UID == null)
	{
		tf_UID = new JTextField();
		tf_UID.setName("tf_UID");
		tf_UID.getAccessibleContext().setAccessibleName(VE_CONSTANTS.LAB_UID);
		tf_UID.setText(uid);

		int dim_w = 110;
		int dim_h = 25;

		tf_UID.setPreferredSize(new Dimension(dim_w, dim_h));
		tf_UID.setMinimumSize(new Dimension(dim_w, dim_h));
		tf_UID.setEditable(true);

		tf_UID.getDocument().addDocumentListener(docEventHandler);
	}

	return tf_UID;
}


/**
 *
 * Display the GUI
 *
 */
@Override
public void show()
{
	methodName = "displayDlg";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// The final bounds are 415 by 170 (width and height plus the 20-pixel offsets). The top-left
	// corner is 50 pixels right of and below the parent's origin.
	int width = 395;
	int height = 150;

	int offset_x = 50;
	int offset_y = 50;
	int offset_w = 20;
	int offset_h = 20;

	int x = ve_Parameters.getParent().getX() + offset_x;
	int y = ve_Parameters.getParent().getY() + offset_y;

	setBounds(x, y, width + offset_w, height + offset_h);

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");

	// Bounds are set before super.show because, for a modal dialog, super.show does not return
	// until the dialog is disposed.
	super.show();
}


/**
 *
 * Stores the entered DB alias for this host, port and DB name
 *
 */
void makePersistent()
{
	methodName = "makePersistent";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// Builds the same key as loadPersistent, so the next dialog for this host, port and name is
	// pre-filled with the text typed here. Reads the field directly, so the alias field must
	// already exist; the constructor's layout ensures it.
	String persistKey = concatenateStringForPersistency(host, port, realDB_Name);
	String keyValue = tf_DB_Alias.getText();
	PersistenceHandler.setPersistentObject(persistKey, "VE_CLIENT_UDB", keyValue);

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


/**
 *
 * Creates a key for persistency
 *
 */
String concatenateStringForPersistency(String s1,
		String s2,
		String s3)
{
	// Joins the three parts with the same delimiter tokenize splits on. Null arguments would
	// become the text "null", which initialize prevents for the values it passes.
	StringBuffer sb = new StringBuffer();

	sb.append(s1);
	sb.append("@@@___@@@");
	sb.append(s2);
	sb.append("@@@___@@@");
	sb.append(s3);

	return sb.toString();
}


/**
 *
 * Tasks to be done when the User acknowledges the dialog with OK
 *
 */
void okAction()
{
	methodName = "okAction";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// The dynamic-explain flag can only be raised here: when the parameters already have it set,
	// neither the check box nor this write happens.
	ve_Parameters.setDbAlias(tf_DB_Alias.getText());
	if (!(ve_Parameters.isExplainDynamically()))
		 ve_Parameters.setExplainDynamically(cb_ExplainDyn.isSelected());

	makePersistent();
	// Set after the write-back and persistence, so a caller that sees true also finds the updated
	// parameters.
	dlgClosedWithOK_Button = true;

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


/**
 *
 * User wants to end the dialog
 *
 */
@Override
public void dispose()
{
	methodName = "dispose";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// Detaches the handlers this dialog registered before the base dispose. The getters are used,
	// so any of these components not yet created (such as the user id and password fields) is
	// created at this point.
	getBut_OK().removeActionListener(actionEventHandler);
	getBut_Cancel().removeActionListener(actionEventHandler);
	getBut_Help().removeActionListener(actionEventHandler);

	removeKeyListener(keyEventHandler);

	getTf_DB_Alias().getDocument().removeDocumentListener(docEventHandler);

	getTf_UID().getDocument().removeDocumentListener(docEventHandler);
	getTf_PWD().getDocument().removeDocumentListener(docEventHandler);

	super.dispose();
}


/******************************************************************************
 *
 * Creates the panel holding the OK, Cancel and Help buttons
 *
 *****************************************************************************/
public JPanel getButtonPanel()
{
	// Builds a new panel on every call, but the buttons come from the lazy getters, so the same
	// button instances are reused. Only the relative order of columns 2, 3 and 4 matters, and the
	// 5-pixel left insets separate the buttons.
	buttonPanel = new JPanel();
	buttonPanel.setName("buttonPanel");

	buttonPanel.setLayout(new GridBagLayout());

	GridBagConstraints	gbc = new GridBagConstraints();

	gbc = setGbcParameter(gbc, 2,0, 1,1, 1.0,1.0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			new Insets(0,0,0,0));
	buttonPanel.add(getBut_OK(), gbc);

	gbc = setGbcParameter(gbc, 3,0, 1,1, 1.0,1.0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			new Insets(0,5,0,0));
	buttonPanel.add(getBut_Cancel(), gbc);

	gbc = setGbcParameter(gbc, 4,0, 1,1, 1.0,1.0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			new Insets(0,5,0,0));
	buttonPanel.add(getBut_Help(), gbc);


	return buttonPanel;
}



/**
 * @return	JLabel
 *
 */
public JLabel getLab_RealDB_Name()
{
	if (lab_RealDB_Name == null)
	{
		lab_RealDB_Name = new JLabel();
		lab_RealDB_Name.setName("lab_RealDB_Name");
		lab_RealDB_Name.setText(VE_CONSTANTS.LAB_REAL_DB_NAME);
		lab_RealDB_Name.setLabelFor(tf_RealDB_Name);
	}

	return lab_RealDB_Name;
}


/**
 * @return	JTextField
 *
 */
public JTextField getTf_RealDB_Name()
{
	if (tf_RealDB_Name == null)
	{
		tf_RealDB_Name = new JTextField();
		tf_RealDB_Name.setName("tf_RealDB_Name");
		tf_RealDB_Name.setText(realDB_Name);

		int dim_w = 110;
		int dim_h = 25;

		tf_RealDB_Name.setPreferredSize(new Dimension(dim_w, dim_h));
		tf_RealDB_Name.setMinimumSize(new Dimension(dim_w, dim_h));
		tf_RealDB_Name.setEditable(false);
	}

	return tf_RealDB_Name;
}


/**
 * Sets State Of OK_button
 *
 */
void setStateOfOKbutton()
{
	methodName = "setStateOfOKbutton";
	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>");

	// Enables OK exactly when the alias field exists and holds at least one character; whitespace
	// alone counts. Example: typing "X" into an empty field enables OK, and deleting it disables
	// OK again.
	boolean doEnable = false;

	if (tf_DB_Alias != null &&
			tf_DB_Alias.getText().length() > 0) doEnable = true;

	// Calls setEnabled only when the state actually changes. Requires but_OK to be non-null; it is
	// called only from getBut_OK after creation and from document events on fields whose listener
	// is added after their initial text.
	if (!but_OK.isEnabled()) {
		if	(doEnable) {
			but_OK.setEnabled(true);
		}
	}
	else {
		if	(!doEnable) {
			but_OK.setEnabled(false);
		}
	}

	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>");
}


/**
 *
 * @return Returns the dlgClosedWithOK_Button.
 *
 */
public boolean isDlgClosedWithOK_Button()
{
	// Read by the caller after prompt returns, to tell an OK from any other way the dialog ended.
	return dlgClosedWithOK_Button;
}

}
