/*
 * Shows numbered messages from a message resource bundle, or free text, in a modal dialog built
 * around a JOptionPane whose buttons are picked by a style constant. Each showMessageBox variant
 * first clears the previous components with initValues and fills a wrapping text area. Message
 * variants also fill a styled detail pane. Each variant then sizes the option pane against a
 * measured height, lays the option pane (row 0) and, except for the free-text variant, a hidden
 * detail scroll pane (row 1) into a GridBagLayout content pane, and centres and packs the dialog.
 * Void variants show the box from a new thread through run() and return at once, while int
 * variants call setVisible directly and, because the dialog is modal, read the pressed button
 * afterwards through calcRetCode. LocalEventHandler records each button value, toggles the detail
 * pane for the Details buttons and disposes the dialog for any other button.
 */
package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.nls.NLS;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * MessageBox implements AWT MessageBox like message display dialog.
 */
public class MessageBox extends PMDialog implements CONST, Runnable
{
	// COPYRIGHT
	private static ResourceBundle resNLSB1				= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1") ;
	private static final String COPYRIGHT					= "(C) Copyright Example Corp. 1985, 2000" ;

	// STATIC String resources
	private static ResourceBundle resNLSBMsg				= null;
	private static ResourceBundle resNLSB0				= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0") ;
	private static final String NL							= "\n" ;
	private static final String DEFAULT_TITLE				= resNLSB1.getString("DB2PM_Message") ;
	private static final String EXPLANATION				= resNLSB1.getString("Explanation__") ;
	private static final String USERRESPONSE				= resNLSB1.getString("User_Response__") ;

	// Panel size
	private static final int MSGBOXWIDTH					= 450;

	// Option button lists
	private static final Object[] option_OK				= { NLS.OK } ;
	private static final Object[] option_CLOSE				= { NLS.Close } ;
	private static final Object[] option_CANCEL			= { NLS.Cancel } ;
	private static final Object[] option_CANCELDIAGNOSIS	= { NLS.Cancel, NLS.Details } ;
	private static final Object[] option_OKCANCEL			= { NLS.OK, NLS.Cancel } ;
	private static final Object[] option_OKCANCELHELP		= { NLS.OK, NLS.Cancel, NLS.Help } ;
	private static final Object[] option_YESCANCEL			= { NLS.YES, NLS.Cancel } ;
	private static final Object[] option_YESNO				= { NLS.YES, NLS.NO } ;
	private static final Object[] option_YESNOCANCEL		= { NLS.YES, NLS.NO, NLS.Cancel } ;
	private static final Object[] option_OKDIAGNOSIS		= { NLS.OK, NLS.Details } ;
	/**
	 * Both Close/Details pairs differ only in the arrow suffix of the second label;
	 * LocalEventHandler compares against that label to tell an open request (">>") from a close
	 * request ("<<").
	 */
	private static final Object[] option_CLOSEDETAILSC		= { NLS.Close, NLS.Details + " <<" } ;
	private static final Object[] option_CLOSEDETAILS		= { NLS.Close, NLS.Details + " >>" } ;

	// PUBLIC static definitions
	// Choose button style
	public static final int	STYLE_OK					= 1 ;
	public static final int	STYLE_CANCEL				= 2 ;
	public static final int	STYLE_CANCELDIAGNOSIS		= 3 ;
	public static final int	STYLE_OKCANCEL				= 4 ;
	public static final int	STYLE_OKCANCELHELP			= 5 ;
	public static final int	STYLE_YESCANCEL				= 6 ;
	public static final int	STYLE_YESNO					= 7 ;
	public static final int	STYLE_YESNOCANCEL			= 8 ;
	public static final int	STYLE_OKDIAGNOSIS			= 9 ;
	public static final int	STYLE_CLOSEDETAILS			= 10 ;
	public static final int STYLE_CLOSE					= 11 ;
	public static final int	STYLE_CLOSEDETAILSO			= 12 ;


	// Choose icon to display
	public static final int	ICON_ERROR					= 0 ;
	public static final int	ICON_INFORMATION			= 1 ;
	public static final int	ICON_WARNING				= 2 ;
	public static final int	PLAIN_MESSAGE				= -1 ;

	// Return values
	public static final int	YES_OPTION					= 0 ;
	public static final int	NO_OPTION					= 1 ;
	public static final int	CANCEL_OPTION				= 2 ;
	public static final int	CLOSED_OPTION				= -1 ;

	/**
	 * Created once and kept for the dialog's lifetime; each show removes the old children through
	 * initValues and adds new ones.
	 */
	private JPanel 			PMDialogContentPane			= null ;
	private JTextArea		TextArea					= null ;
	private JScrollPane		ScrollPane					= null ;
	private JTextPane		DetailTextPane				= null ;
	/**
	 * Rebuilt on every show; optionPaneValue holds the label of the last pressed button, is reset
	 * to null by initValues and is read by calcRetCode.
	 */
	private JOptionPane		optionPane					= null ;
	private Object			optionPaneValue				= null ;
	/**
	 * One handler instance is shared by all option panes this dialog creates; each show registers
	 * it on the new pane.
	 */
	private LocalEventHandler
							aLocalEventHandler			= new LocalEventHandler();
	/**
	 * Set only by the JFrame constructors; its title prefixes the message text and it is the owner
	 * passed to createDialog.
	 */
	private JFrame			parent						= null;
	/**
	 * Thread that shows a non-blocking box; while it is alive, further non-blocking calls return
	 * without doing anything.
	 */
	private Thread			msgBoxThread				= null ;

/**
 * Drives the dialog from button presses on the option pane: it records the value, grows or shrinks
 * the dialog around the detail pane, or closes the dialog.
 */
private class LocalEventHandler implements PropertyChangeListener {

	public void propertyChange(PropertyChangeEvent event) {
		String prop = event.getPropertyName();
		// Only value changes on the option pane count, and only while the dialog is shown, so
		// events from building the pane before display are ignored.
		if (isVisible() && (event.getSource() instanceof JOptionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
		{
			Object value = ((JOptionPane) event.getSource()).getValue();
			// Setting the value back to UNINITIALIZED_VALUE fires another change event; this
			// return drops that echo so it is not taken as a button press.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				return ;
			}

			// Stored before the reset so calcRetCode can read it later; the reset lets the same
			// button fire again, because a property change fires only when the value differs.
			optionPaneValue= value ;

			((JOptionPane) event.getSource()).setValue(JOptionPane.UNINITIALIZED_VALUE);

			// detail text visible or not?
			if ( value.equals(option_CLOSEDETAILS[1]))
			{
				// Details ">>" pressed: the scroll pane is shown, the content pane grows by its
				// height (an option pane of 250 plus 200 gives 450 by 450) and the buttons swap to
				// the "<<" pair.
				getScrollPane().setVisible(getScrollPane().isVisible() ? false : true) ;
				if ( getScrollPane().isVisible())
				{
				getPMDialogContentPane().setPreferredSize(new Dimension(MSGBOXWIDTH, ((JOptionPane) event.getSource()).getPreferredSize().height +
							getScrollPane().getPreferredSize().height)) ;
				getPMDialogContentPane().setSize(getPMDialogContentPane().getPreferredSize()) ;
				((JOptionPane) event.getSource()).setOptions(option_CLOSEDETAILSC) ;
				}
				// Resizing to the preferred size after changing the content pane makes the dialog
				// follow the new height.
				MessageBox.this.setSize(getPreferredSize()) ;
				MessageBox.this.validate() ;
			}
			else
			if ( value.equals(option_CLOSEDETAILSC[1]))
			{
				// Details "<<" pressed: the scroll pane is hidden, the content pane shrinks back
				// to the option pane height and the buttons swap to the ">>" pair.
				getScrollPane().setVisible(getScrollPane().isVisible() ? false : true) ;
				if ( ! getScrollPane().isVisible())
				{
					getPMDialogContentPane().setPreferredSize(new Dimension(MSGBOXWIDTH, ((JOptionPane) event.getSource()).getPreferredSize().height)) ;
					getPMDialogContentPane().setSize(getPMDialogContentPane().getPreferredSize()) ;
					((JOptionPane) event.getSource()).setOptions(option_CLOSEDETAILS) ;
				}
				MessageBox.this.validate() ;
				MessageBox.this.setSize(getPreferredSize()) ;
			}
			else
			{
				// Any other button ends the dialog; disposing it ends a modal setVisible(true), so
				// an int variant can go on to calcRetCode.
				MessageBox.this.dispose();
			}
		}
	}
}
/**
 * MessageBox constructor comment.
 */
public MessageBox()
{
	// Uses the default message bundle.
	super();

	resNLSBMsg	= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg") ;

	initialize();
}
/**
 * MessageBox constructor comment.
 */
public MessageBox(ResourceBundle argResources)
{
	super();

	// The given bundle replaces the shared message bundle as it is.
	resNLSBMsg	= argResources ;

	initialize();
}
public MessageBox(JFrame arg1)
{
	super(arg1);

	resNLSBMsg	= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg") ;

	// Kept as owner and title source for every later show.
	parent		= arg1;

	initialize();
}
/**
 * MessageBox constructor comment.
 */
public MessageBox(JFrame arg1, ResourceBundle argResources)
{
	super(arg1);

	parent		= arg1 ;

	resNLSBMsg	= argResources ;

	initialize();
}
/**
 * Method calcRetCode().
 *
 * @return int
 */
private int calcRetCode(final Object[] options )
{
	// Returns the index of the options entry equal to the recorded button value; with no value
	// recorded (window closed, or an exception before display) nothing matches and -1 is returned.
	int retCode = CLOSED_OPTION ;

	if ( null == optionPaneValue)
		retCode = CLOSED_OPTION ;

	// no options to match the pressed button against
	if ( null == options)
		return retCode ;

	// The loop keeps the last match, so with options {OK, Cancel} and Cancel pressed the result is
	// 1; a null options array returns -1 before the loop.
	int length = options.length ;
	for ( int i = 0 ; i < length ; i++)
	{
		if ( options[i].equals(optionPaneValue)) {
			retCode = i ;
		}
	}

	return retCode ;
}
/**
 * Return the DetailTextPane property value.
 * @return javax.swing.JTextPane
 */
private JTextPane getDetailTextPane()
{
	// Built lazily; initValues sets the field back to null so each message starts with an empty
	// document.
	if ( null == DetailTextPane)
	{
		try {
			DetailTextPane = new JTextPane();
			DetailTextPane.setName("DetailTextPane");
			DetailTextPane.setEditable(false) ;
			DetailTextPane.setMargin(new Insets(2, 2, 2, 2)) ;
			DetailTextPane.setAutoscrolls(true) ;
			// Defines the named styles "regular" (derived from the default style, whose font
			// family is set to SansSerif) and "bold" (derived from regular); the show methods look
			// them up by these names.
			final Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
			// The getter returns the field assigned above here, since it is no longer null.
			final Style regularStyle = getDetailTextPane().addStyle("regular", defaultStyle);
			StyleConstants.setFontFamily(defaultStyle, "SansSerif");
			final Style boldStyle = getDetailTextPane().addStyle("bold", regularStyle);
			StyleConstants.setBold(boldStyle, true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return DetailTextPane;
}
/**
 * Method getErrorMesssage().
 *
 * @return String
 */
public String getErrorMesssage(int msgCode)
{
	// Looks up key "MSG_" plus the code, for example 42 gives "MSG_42"; a missing key returns null
	// instead of throwing.
	String retMessage  = null;
	try
	{
		retMessage = resNLSBMsg.getString("MSG_" + msgCode) ;
	}
	catch ( MissingResourceException MRE ) {
		retMessage = null;
	}

	return retMessage ;
}
/**
 * Method getMsgResourceBundle().
 *
 * @return java.util.ResourceBundle
 */
public ResourceBundle getMsgResourceBundle()
{
	// Returns the shared static bundle, which may have been set by another instance.
	return resNLSBMsg ;
}
/**
 * Return the PMDialogContentPane property value.
 *
 * @return javax.swing.JPanel
 */
private JPanel getPMDialogContentPane()
{
	// Built once; initialize installs it as the dialog's content pane, and every show adds its
	// components to it.
	if (PMDialogContentPane == null) {
		try {
			PMDialogContentPane = new JPanel();
			PMDialogContentPane.setName("PMDialogContentPane");
			PMDialogContentPane.setLayout(new GridBagLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return PMDialogContentPane;
}
/**
 * This dialog has no own resource bundle.
 * 
 * @return null
 */
public ResourceBundle getResourceBundle()
{
	return null;
}
/**
 * Return the ScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getScrollPane()
{
	if ( null == ScrollPane ) {
		try {
			// Starts hidden; only the Details ">>" button makes it visible, and its preferred 450
			// by 200 size is the height LocalEventHandler adds.
			ScrollPane = new JScrollPane();
			ScrollPane.setName("ScrollPane");
			ScrollPane.setAutoscrolls(true) ;
			ScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED) ;
			ScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;
			ScrollPane.setAlignmentX(LEFT_ALIGNMENT) ;
			// The getter returns the field just assigned, since it is no longer null.
			getScrollPane().setVisible(false) ;
			getScrollPane().getViewport().add(getDetailTextPane()) ;
			getScrollPane().setPreferredSize(new Dimension(MSGBOXWIDTH, 200)) ;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ScrollPane;
}
/**
 * Return the TextArea property value.
 *
 * @return javax.swing.JTextArea
 */
private JTextArea getTextArea() {
	if (TextArea == null) {
		try {
			// Serves as the option pane's message component; word wrapping keeps long messages
			// inside the fixed 450 width.
			TextArea = new JTextArea();
			TextArea.setName("TextArea");
			TextArea.setLineWrap(true) ;
			TextArea.setWrapStyleWord(true) ;
			TextArea.setEditable(false) ;
			TextArea.setMargin(new Insets(2, 2, 2, 2)) ;
			TextArea.setBackground(Color.white) ;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return TextArea;
}
/**
 * @param Exception java.lang.Throwable
 */
private void handleException(final Throwable Exception)
{
	// Forwards to the inherited handleExceptionPublic.
	handleExceptionPublic(Exception) ;
}
/**
 * Initializes the dialog.
 */
private void initialize()
{
	try {
		// setModal makes setVisible(true) block until the dialog goes away; closing the window
		// disposes it without recording a value, so calcRetCode then returns -1.
		setTitle(DEFAULT_TITLE);
		setName("MessageBox");
	 	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(MSGBOXWIDTH, 200);
		setModal(true);
		setContentPane(getPMDialogContentPane());

		// Set not resizable
		setResizable(false) ;

		// register the window listener
		registerWindow() ;
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Method initValues().
 */
private void initValues()
{
	// Must run before a new message is filled in: it removes the previous option and scroll panes
	// so row 0 and row 1 of the grid hold only the new ones, and clears the old button value.
	if ( null != optionPane)
		getPMDialogContentPane().remove(optionPane) ;

	if ( null != ScrollPane)
		getPMDialogContentPane().remove(ScrollPane) ;

	// Nulling the references makes the lazy getters build a fresh scroll pane, text area and empty
	// detail pane on the next use.
	ScrollPane			= null ;
	optionPane			= null ;
	optionPaneValue		= null ;
	TextArea			= null ;
	DetailTextPane		= null ;
}
/**
 * Invoked when a key has been pressed.
 * See the class description for {@link KeyEvent} for a definition of
 * a key pressed event.
 */
public void keyPressed(final KeyEvent e) {	}
/**
 * Invoked when a key has been released.
 * See the class description for {@link KeyEvent} for a definition of
 * a key released event.
 */
public void keyReleased(final KeyEvent e) {	}
/**
 * Invoked when a key has been typed.
 * See the class description for {@link KeyEvent} for a definition of
 * a key typed event.
 */
public void keyTyped(final KeyEvent e) {	}
/**
 * Shows the dialog on the event dispatch thread.
 */
public void run()
{
	// On the event dispatch thread the dialog is shown directly; from any other thread
	// invokeAndWait runs this method again on that thread and waits for it.
	if ( SwingUtilities.isEventDispatchThread())
	{
		setVisible(true);
	}
	else
	{
		try {
			// Because the dialog is modal, msgBoxThread stays blocked here until the dialog is
			// disposed, so its isAlive stays true for the whole time the box is open.
			SwingUtilities.invokeAndWait( this) ;
		} catch (Exception exc) {
			handleException(exc);
		}
	}
}
/**
 * Method setMsgResourceBundle().
 *
 * @param argResources java.util.ResourceBundle
 */
public void setMsgResourceBundle(final ResourceBundle argResources)
{
	// Replaces the static bundle, so every MessageBox instance reads messages from it afterwards.
	this.resNLSBMsg	= argResources ;
}
/**
 * Shows the message with the given number without blocking the caller.
 *
 * @param messageNo int
 */
public void showMessageBox(int messageNo )
{
	String					message  = "" ;
	String					explanation = null ;
	String					userResponse = null ;
	boolean					bUsrResponse = false ;

	// A call made while the previous message is still shown or about to be shown is dropped, not queued.
	if ( isVisible() || (null != msgBoxThread && msgBoxThread.isAlive())) {
		return ;
}
	try
	{
		// A non-empty parent title comes first, followed by a blank line.
		if ( null != parent && null != parent.getTitle() && parent.getTitle().length() > 0) {
			message += parent.getTitle() + NL + NL ;
		}

		// The text reads "DGOK" plus the number on its own line, then the MSG text; number 42
		// gives "DGOK42" and then the MSG_42 text.
		message += "DGOK" + messageNo + NL ;
		message += resNLSBMsg.getString("MSG_" + messageNo) ;

		// getString throws when the EXP or USR key is missing, which jumps to the catch and shows
		// the internal-error box instead, so a number needs all three keys.
		explanation = resNLSBMsg.getString("EXP_" + messageNo) ;
		userResponse = resNLSBMsg.getString("USR_" + messageNo) ;

		// Init values of the elements
		initValues() ;

		// The Details button is offered only when both the explanation and the user response are
		// non-empty.
		if ( null != explanation && null != userResponse
			 && explanation.length() > 0 && userResponse.length() > 0)
		{
			bUsrResponse = true ;
		}

		// Let's set the layout ready
		getTextArea().setText(message) ;

		if ( bUsrResponse )
		{
			// Detail layout: a bold explanation heading, the explanation, a blank line, a bold
			// user-response heading, then the response text.
			final Document theDoc = getDetailTextPane().getDocument();
					  try { theDoc.insertString(theDoc.getLength(), EXPLANATION + "\n", getDetailTextPane().getStyle("bold"));
							theDoc.insertString(theDoc.getLength(), explanation + "\n\n", getDetailTextPane().getStyle("regular"));
							theDoc.insertString(theDoc.getLength(), USERRESPONSE + "\n", getDetailTextPane().getStyle("bold"));
							theDoc.insertString(theDoc.getLength(), userResponse, getDetailTextPane().getStyle("regular"));
					  }
					  catch (BadLocationException ble) { showMessageBox((new PMInternalException(ble)).getDiagnosisInformation());
					  }
		}

		// Always an error icon here; the buttons are Close with Details ">>" when there are
		// details, otherwise Close alone, with the first button as the initial value.
		optionPane = new JOptionPane((Object) getTextArea(),
									 JOptionPane.ERROR_MESSAGE,
									 bUsrResponse ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_OPTION,
									 (Icon) null,
									 bUsrResponse ? option_CLOSEDETAILS : option_CLOSE,
									 bUsrResponse ? option_CLOSEDETAILS[0] : option_CLOSE[0]) ;

		// A dialog is created only to measure the option pane's packed height and is disposed
		// right away; the width result is not used.
		Container messagePane = optionPane.createDialog(parent, "");

		int heightsize = messagePane.getPreferredSize().height ;
		int widthsize = messagePane.getPreferredSize().width ;
		((JDialog) messagePane).dispose();
		// Height gets 35 added and is capped at 250, while width is fixed at 450; a measured 180
		// gives 215, and 240 gives 275, capped to 250.
		int maxheightsize = 250;
		int maxwidthsize = MSGBOXWIDTH;
		heightsize += 35;
		if ( heightsize > maxheightsize )
		{
			heightsize = maxheightsize ;
		}

		// Setting preferred, minimum and maximum to the same size keeps GridBagLayout from
		// stretching or squeezing the option pane.
		optionPane.setPreferredSize(new Dimension(maxwidthsize, heightsize)) ;
		optionPane.setSize(optionPane.getPreferredSize()) ;
		optionPane.setMaximumSize(optionPane.getPreferredSize()) ;
		optionPane.setMinimumSize(optionPane.getPreferredSize()) ;

		getScrollPane().setSize(getScrollPane().getPreferredSize());
		getScrollPane().setMaximumSize(getScrollPane().getPreferredSize()) ;
		getScrollPane().setMinimumSize(getScrollPane().getPreferredSize()) ;

		// The scroll pane goes in row 1, below the option pane in row 0, and stays hidden until
		// Details is pressed.
		GridBagConstraints constraintsScrollPane = new GridBagConstraints();
		constraintsScrollPane.gridx = 0; constraintsScrollPane.gridy = 1;
		constraintsScrollPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsScrollPane.fill = GridBagConstraints.BOTH;
		constraintsScrollPane.weightx = 0.0;
		constraintsScrollPane.weighty = 0.0;
		constraintsScrollPane.insets = new Insets(0, 0, 0, 0);
		getPMDialogContentPane().add(getScrollPane(), constraintsScrollPane);

		GridBagConstraints constraintsOptionPane = new GridBagConstraints();
		constraintsOptionPane.gridx = 0; constraintsOptionPane.gridy = 0;
		constraintsOptionPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsOptionPane.fill = GridBagConstraints.BOTH;
		constraintsOptionPane.weightx = 0.0;
		constraintsOptionPane.weighty = 0.0;
		constraintsOptionPane.insets = new Insets(0, 0, 0, 0);
		getPMDialogContentPane().add(optionPane, constraintsOptionPane);

		// The content pane is sized to the option pane alone because the scroll pane starts
		// hidden; LocalEventHandler adds its height when it is shown.
		getPMDialogContentPane().setPreferredSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMaximumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMinimumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setSize(optionPane.getPreferredSize()) ;

		// Each new option pane needs the shared handler, because the previous pane was discarded
		// by initValues.
		optionPane.addPropertyChangeListener(aLocalEventHandler);

		// set this dialog in the middle of the screen.
		final Dimension scnSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centring uses the size from before pack() below, such as 450 by 200 from initialize on
		// first use; on a 1280 by 1024 screen that puts the corner at 415, 412.
		final Dimension dlgSize = getSize();
		if (dlgSize.height > scnSize.height) { dlgSize.height = scnSize.height; }
		if (dlgSize.width > scnSize.width) { dlgSize.width = scnSize.width; }
		setLocation((scnSize.width - dlgSize.width)/2, (scnSize.height - dlgSize.height)/2);

		pack() ;

		// show as a new thread
		msgBoxThread = new Thread(this) ;
		// The caller returns at once while the new thread runs run(), which shows the modal
		// dialog.
		msgBoxThread.start() ;

	}
	catch ( Exception ex )
	{
		showMessageBox((new PMInternalException(ex)).getDiagnosisInformation());
	}
}
/**
 * Shows the message with the given number and icon type without blocking the caller.
 *
 * @param messageNo int
 * @param iconType int
 */
public void showMessageBox(int messageNo, int iconType )
{
	String					message  = "" ;
	String					explanation = null ;
	String					userResponse = null ;
	boolean					bUsrResponse = false ;

	// Same drop rule as the one-argument variant: no new box while one is shown or its thread
	// lives.
	if ( isVisible() || (null != msgBoxThread && msgBoxThread.isAlive())) {
		return ;
	}

	try
	{
		if ( null != parent && null != parent.getTitle() && parent.getTitle().length() > 0) {
			message += parent.getTitle() + NL + NL ;
		}

		message += "DGOK" + messageNo + NL ;
		// Text and detail content are built exactly as in the one-argument variant; a missing MSG,
		// EXP or USR key ends in the catch below.
		message += resNLSBMsg.getString("MSG_" + messageNo) ;

		explanation = resNLSBMsg.getString("EXP_" + messageNo) ;
		userResponse = resNLSBMsg.getString("USR_" + messageNo) ;

		// Init values of the elements
		initValues() ;

		if ( null != explanation && null != userResponse
			 && explanation.length() > 0 && userResponse.length() > 0) {
			bUsrResponse = true ;
		}

		// Let's set the layout ready
		getTextArea().setText(message) ;

		if ( bUsrResponse )
		{
			final Document theDoc = getDetailTextPane().getDocument();
					  try { theDoc.insertString(theDoc.getLength(), EXPLANATION + "\n", getDetailTextPane().getStyle("bold"));
							theDoc.insertString(theDoc.getLength(), explanation + "\n\n", getDetailTextPane().getStyle("regular"));
							theDoc.insertString(theDoc.getLength(), USERRESPONSE + "\n", getDetailTextPane().getStyle("bold"));
							theDoc.insertString(theDoc.getLength(), userResponse, getDetailTextPane().getStyle("regular"));
					  }
					  catch (BadLocationException ble) { showMessageBox((new PMInternalException(ble)).getDiagnosisInformation());
					  }
		}

		// Differs from the one-argument variant only here: the caller's iconType, normally one of
		// the ICON_ constants, becomes the message type.
		optionPane = new JOptionPane((Object) getTextArea(),
									 iconType,
									 bUsrResponse ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_OPTION,
									 (Icon) null,
									 bUsrResponse ? option_CLOSEDETAILS : option_CLOSE,
									 bUsrResponse ? option_CLOSEDETAILS[0] : option_CLOSE[0]) ;

		// Measured through a discarded dialog as above: height plus 35, capped at 250, and a fixed
		// width of 450.
		Container messagePane = optionPane.createDialog(parent, "");
		
		int heightsize = messagePane.getPreferredSize().height;
		int widthsize = messagePane.getPreferredSize().width;
		((JDialog) messagePane).dispose();
		int maxheightsize = 250;
		int maxwidthsize = MSGBOXWIDTH;
		heightsize += 35;
		if ( heightsize > maxheightsize ) { heightsize = maxheightsize; }

		optionPane.setPreferredSize(new Dimension(maxwidthsize, heightsize)) ;
		optionPane.setSize(optionPane.getPreferredSize()) ;
		optionPane.setMaximumSize(optionPane.getPreferredSize()) ;
		optionPane.setMinimumSize(optionPane.getPreferredSize()) ;
		
		getScrollPane().setSize(getScrollPane().getPreferredSize());
		getScrollPane().setMaximumSize(getScrollPane().getPreferredSize()) ;
		getScrollPane().setMinimumSize(getScrollPane().getPreferredSize()) ;
		
		GridBagConstraints constraintsScrollPane = new GridBagConstraints();
		constraintsScrollPane.gridx = 0; constraintsScrollPane.gridy = 1;
		constraintsScrollPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsScrollPane.fill = GridBagConstraints.BOTH;
		constraintsScrollPane.weightx = 0.0;
		constraintsScrollPane.weighty = 0.0;
		constraintsScrollPane.insets = new Insets(0, 0, 0, 0);
		getPMDialogContentPane().add(getScrollPane(), constraintsScrollPane);

		GridBagConstraints constraintsOptionPane = new GridBagConstraints();
		constraintsOptionPane.gridx = 0; constraintsOptionPane.gridy = 0;
		constraintsOptionPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsOptionPane.fill = GridBagConstraints.BOTH;
		constraintsOptionPane.weightx = 0.0;
		constraintsOptionPane.weighty = 0.0;
		constraintsOptionPane.insets = new Insets(0, 0, 0, 0);
		getPMDialogContentPane().add(optionPane, constraintsOptionPane);

		getPMDialogContentPane().setPreferredSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMaximumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMinimumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setSize(optionPane.getPreferredSize()) ;

		optionPane.addPropertyChangeListener(aLocalEventHandler);

		// set this dialog in the middle of the screen.
		final Dimension scnSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension dlgSize = getSize();
		if (dlgSize.height > scnSize.height) { dlgSize.height = scnSize.height; }
		if (dlgSize.width > scnSize.width) { dlgSize.width = scnSize.width; }
		setLocation((scnSize.width - dlgSize.width)/2, (scnSize.height - dlgSize.height)/2);

		pack() ;

		// show as a new thread
		msgBoxThread = new Thread(this) ;
		// Non-blocking like the one-argument variant; the chosen button is recorded but not
		// returned to anyone.
		msgBoxThread.start() ;

	}
	catch ( Exception ex )
	{
		showMessageBox((new PMInternalException(ex)).getDiagnosisInformation());
	}
}
/**
 * Shows the message with the given number modally and returns the index of the pressed button.
 *
 * @return int
 * @param messageNo int
 * @param button_Style int
 * @param iconType int
 */
public int showMessageBox(int messageNo, int button_Style, int iconType)
{
	// This variant has no visibility or thread check and blocks until the modal dialog is closed.
	String					message  = "" ;
	String					explanation = null ;
	String					userResponse = null ;
	boolean					bUsrResponse = false ;
	// Stays null if an exception occurs before the switch, in which case calcRetCode returns -1.
	Object[]				fOptions = null ;


	try
	{
		if ( null != parent && null != parent.getTitle() && parent.getTitle().length() > 0) {
			message += parent.getTitle() + NL + NL ;
		}

		message += "DGOK" + messageNo + NL ;
		message += resNLSBMsg.getString("MSG_" + messageNo) ;

		// As in the other message variants, a missing EXP or USR key throws and leads to the
		// internal-error box.
		explanation = resNLSBMsg.getString("EXP_" + messageNo) ;
		userResponse = resNLSBMsg.getString("USR_" + messageNo) ;

		// Init values of the elements
		initValues() ;

		if ( null != explanation && null != userResponse
			 && explanation.length() > 0 && userResponse.length() > 0) {
			bUsrResponse = true ;
		}

		// Let's set the layout ready
		getTextArea().setText(message) ;

		if ( bUsrResponse )
		{
			final Document theDoc = getDetailTextPane().getDocument();
					  try { theDoc.insertString(theDoc.getLength(), EXPLANATION + "\n", getDetailTextPane().getStyle("bold"));
							theDoc.insertString(theDoc.getLength(), explanation + "\n\n", getDetailTextPane().getStyle("regular"));
							theDoc.insertString(theDoc.getLength(), USERRESPONSE + "\n", getDetailTextPane().getStyle("bold"));
							theDoc.insertString(theDoc.getLength(), userResponse, getDetailTextPane().getStyle("regular"));
					  }
					  catch (BadLocationException ble) { showMessageBox((new PMInternalException(ble)).getDiagnosisInformation());
					  }
		}

		final int option_Style ;

		// Maps the style to a button array; because an options array is always supplied,
		// JOptionPane builds the buttons from it and option_Style does not decide them.
		switch ( button_Style )
		{
			case STYLE_OK :
			{
				fOptions = option_OK;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_CANCEL :
			{
				fOptions = option_CANCEL;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_CANCELDIAGNOSIS :
			{
				fOptions = option_CANCELDIAGNOSIS;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_OKCANCEL :
			{
				fOptions = option_OKCANCEL;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_OKCANCELHELP :
			{
				fOptions = option_OKCANCELHELP;
				option_Style = JOptionPane.YES_NO_CANCEL_OPTION ;
			}
			break ;

			case STYLE_YESCANCEL :
			{
				fOptions = option_YESCANCEL;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_YESNO :
			{
				fOptions = option_YESNO;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_YESNOCANCEL :
			{
				fOptions = option_YESNOCANCEL;
				option_Style = JOptionPane.YES_NO_CANCEL_OPTION ;
			}
			break ;

			case STYLE_OKDIAGNOSIS :
			{
				fOptions = option_OKDIAGNOSIS;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_CLOSEDETAILS :
			{
				fOptions = option_CLOSEDETAILS;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			case STYLE_CLOSE :
			{
				fOptions = option_CLOSE;
				option_Style = JOptionPane.YES_NO_OPTION ;
			}
			break ;

			// Unknown styles, including STYLE_CLOSEDETAILSO, get Close with Details ">>" when
			// detail text exists, otherwise Close alone.
			default :
			{
				if ( bUsrResponse)
				{
					fOptions = option_CLOSEDETAILS;
					option_Style = JOptionPane.YES_NO_OPTION ;
				}
				else
				{
					fOptions = option_CLOSE;
					option_Style = JOptionPane.YES_NO_OPTION ;
				}
			}
		}

		// The first label of the chosen array becomes the initial, default value.
		optionPane = new JOptionPane((Object) getTextArea(),
									 iconType,
									 option_Style,
									 (Icon) null,
									 fOptions,
									 fOptions[0]) ;

		// Height is measured and capped exactly as in the non-blocking variants, from 35 plus the
		// packed height up to 250.
		Container messagePane = optionPane.createDialog(parent, "");

		int heightsize = messagePane.getPreferredSize().height ;
		int widthsize = messagePane.getPreferredSize().width ;
		((JDialog) messagePane).dispose();
		int maxheightsize = 250;
		int maxwidthsize = MSGBOXWIDTH;
		heightsize += 35;
		if ( heightsize > maxheightsize )
		{
			heightsize = maxheightsize ;
		}

		optionPane.setPreferredSize(new Dimension(maxwidthsize, heightsize)) ;
		optionPane.setSize(optionPane.getPreferredSize()) ;
		optionPane.setMaximumSize(optionPane.getPreferredSize()) ;
		optionPane.setMinimumSize(optionPane.getPreferredSize()) ;
		
		getScrollPane().setSize(getScrollPane().getPreferredSize());
		getScrollPane().setMaximumSize(getScrollPane().getPreferredSize()) ;
		getScrollPane().setMinimumSize(getScrollPane().getPreferredSize()) ;

		GridBagConstraints constraintsScrollPane = new GridBagConstraints();
		constraintsScrollPane.gridx = 0; constraintsScrollPane.gridy = 1;
		constraintsScrollPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsScrollPane.fill = GridBagConstraints.BOTH;
		constraintsScrollPane.weightx = 0.0;
		constraintsScrollPane.weighty = 0.0;
		constraintsScrollPane.insets = new Insets(0, 0, 0, 0);
		getPMDialogContentPane().add(getScrollPane(), constraintsScrollPane);

		GridBagConstraints constraintsOptionPane = new GridBagConstraints();
		constraintsOptionPane.gridx = 0; constraintsOptionPane.gridy = 0;
		constraintsOptionPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsOptionPane.fill = GridBagConstraints.BOTH;
		constraintsOptionPane.weightx = 0.0;
		constraintsOptionPane.weighty = 0.0;
		constraintsOptionPane.insets = new Insets(0, 0, 0, 0);
		getPMDialogContentPane().add(optionPane, constraintsOptionPane);


		getPMDialogContentPane().setPreferredSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMaximumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMinimumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setSize(optionPane.getPreferredSize()) ;

		// The shared handler records the pressed label in optionPaneValue, which the return below
		// reads.
		optionPane.addPropertyChangeListener(aLocalEventHandler);

		// set this dialog in the middle of the screen.
		final Dimension scnSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension dlgSize = getSize();
		if (dlgSize.height > scnSize.height) { dlgSize.height = scnSize.height; }
		if (dlgSize.width > scnSize.width) { dlgSize.width = scnSize.width; }
		setLocation((scnSize.width - dlgSize.width)/2, (scnSize.height - dlgSize.height)/2);

		pack() ;
		// Blocks until LocalEventHandler disposes the dialog or the user closes the window.
		setVisible(true) ;

	}

	catch ( Exception ex )
	{
		// After a failure the internal-error box opens without blocking, and the method still
		// returns the value from calcRetCode.
		showMessageBox((new PMInternalException(ex)).getDiagnosisInformation());
	}

	// The pressed label's index in fOptions, for example 0 for Yes in option_YESNO, or -1 if no
	// button was recorded.
	return calcRetCode(fOptions) ;
}
/**
 * Shows the given text modally and returns the index of the pressed button.
 *
 * @return int
 * @param button_Style int
 * @param iconType int
 * @param message java.lang.String
 */
public int showMessageBox(int button_Style, int iconType, String message )
{
	// Shows caller text with no message lookup, no visibility or thread check and no detail pane;
	// it has no try block, so failures reach the caller.
	final Object[] fOptions ;

	// Init values of the elements
	initValues() ;

	// Let's set the layout ready
	getTextArea().setText(message) ;

	final int option_Style ;

	// This switch has no cases for STYLE_CANCELDIAGNOSIS, STYLE_OKDIAGNOSIS, STYLE_CLOSEDETAILS or
	// STYLE_CLOSEDETAILSO, so those styles get the Close button alone.
	switch ( button_Style )
	{
		case STYLE_OK :
		{
			fOptions = option_OK;
			option_Style = JOptionPane.YES_NO_OPTION ;
		}
		break ;

		case STYLE_CANCEL :
		{
			fOptions = option_CANCEL;
			option_Style = JOptionPane.YES_NO_OPTION ;
		}
		break ;

		case STYLE_OKCANCEL :
		{
			fOptions = option_OKCANCEL;
			option_Style = JOptionPane.YES_NO_OPTION ;
		}
		break ;

		case STYLE_OKCANCELHELP :
		{
			fOptions = option_OKCANCELHELP;
			option_Style = JOptionPane.YES_NO_CANCEL_OPTION ;
		}
		break ;

		case STYLE_YESCANCEL :
		{
			fOptions = option_YESCANCEL;
			option_Style = JOptionPane.YES_NO_OPTION ;
		}
		break ;

		case STYLE_YESNO :
		{
			fOptions = option_YESNO;
			option_Style = JOptionPane.YES_NO_OPTION ;
		}
		break ;

		case STYLE_YESNOCANCEL :
		{
			fOptions = option_YESNOCANCEL;
			option_Style = JOptionPane.YES_NO_CANCEL_OPTION ;
		}
		break ;

		case STYLE_CLOSE :
		{
			fOptions = option_CLOSE;
			option_Style = JOptionPane.YES_NO_OPTION ;
		}
		break ;

		default :
		{
			fOptions = option_CLOSE;
			option_Style = JOptionPane.YES_NO_OPTION ;
		}
	}

	optionPane = new JOptionPane((Object) getTextArea(),
								 iconType,
								 option_Style,
								 (Icon) null,
								 fOptions,
								 fOptions[0]) ;

	// The same measurement as the other variants: height plus 35 capped at 250, and width fixed at
	// 450.
	Container messagePane = optionPane.createDialog(parent, "");

	int heightsize = messagePane.getPreferredSize().height ;
	int widthsize = messagePane.getPreferredSize().width ;
	((JDialog) messagePane).dispose();
	int maxheightsize = 250;
	int maxwidthsize = MSGBOXWIDTH;
	heightsize += 35;
	if ( heightsize > maxheightsize ) { heightsize = maxheightsize ; }

	optionPane.setPreferredSize(new Dimension(maxwidthsize, heightsize)) ;
	optionPane.setSize(optionPane.getPreferredSize()) ;
	optionPane.setMaximumSize(optionPane.getPreferredSize()) ;
	optionPane.setMinimumSize(optionPane.getPreferredSize()) ;

	GridBagConstraints constraintsOptionPane = new GridBagConstraints();
	constraintsOptionPane.gridx = 0; constraintsOptionPane.gridy = 0;
	constraintsOptionPane.anchor = GridBagConstraints.NORTHWEST;
	constraintsOptionPane.fill = GridBagConstraints.BOTH;
	constraintsOptionPane.weightx = 0.0;
	constraintsOptionPane.weighty = 0.0;
	constraintsOptionPane.insets = new Insets(0, 0, 0, 0);
	// Only the option pane is added; the scroll pane removed by initValues stays out, so the
	// Details toggle has nothing to show in this variant.
	getPMDialogContentPane().add(optionPane, constraintsOptionPane);

	getPMDialogContentPane().setPreferredSize(optionPane.getPreferredSize()) ;
	getPMDialogContentPane().setMaximumSize(optionPane.getPreferredSize()) ;
	getPMDialogContentPane().setMinimumSize(optionPane.getPreferredSize()) ;
	getPMDialogContentPane().setSize(optionPane.getPreferredSize()) ;

	optionPane.addPropertyChangeListener(aLocalEventHandler);

	// set this dialog in the middle of the screen.
	final Dimension scnSize = Toolkit.getDefaultToolkit().getScreenSize();
	final Dimension dlgSize = getSize();
	if (dlgSize.height > scnSize.height) { dlgSize.height = scnSize.height; }
	if (dlgSize.width > scnSize.width) { dlgSize.width = scnSize.width; }
	setLocation((scnSize.width - dlgSize.width)/2, (scnSize.height - dlgSize.height)/2);

	pack() ;

	// Blocks on the modal dialog until a button disposes it or the window is closed.
	setVisible(true) ;

	// Returns the pressed label's index in fOptions, or -1 when the window was closed without a
	// button.
	return calcRetCode(fOptions) ;
}
/**
 * Shows an internal error message; the given text is offered as details.
 *
 * @param message java.lang.String
 */
public void showMessageBox(String message )
{
	// Used by the other variants' catch blocks: it shows a fixed internal-error text and puts the
	// given diagnosis text into the details.
	boolean					bUsrResponse = false ;

	// Same drop rule as the other non-blocking variants, so a failure while a box is already
	// showing is not displayed.
	if ( isVisible() || (null != msgBoxThread && msgBoxThread.isAlive())) {
		return ;
	}

	try
	{
		// The text is the optional parent title and blank line, then two texts from the NLSB0
		// bundle, each ending its own line.
		final String errorText
			=
			   (null != parent && null != parent.getTitle() && parent.getTitle().length() > 0
				? parent.getTitle() + NL + NL : "")
			   +
			   resNLSB0.getString("pmf_m_int") + NL
			   + resNLSB0.getString("nls_m_pers") ;

		// Init values of the elements
		initValues() ;

		// Details are offered only for a non-empty message; null or "" gives a box with the Close
		// button alone.
		if ( null != message && message.length() > 0) {
			bUsrResponse = true ;
		}

		// Let's set the layout ready
		getTextArea().setText(errorText) ;

		if ( bUsrResponse )
		{
			final Document theDoc = getDetailTextPane().getDocument();
					  // The diagnosis text goes in whole with the regular style and no headings.
					  try { theDoc.insertString(theDoc.getLength(), message, getDetailTextPane().getStyle("regular"));
					  }
					  catch (BadLocationException ble) { showMessageBox((new PMInternalException(ble)).getDiagnosisInformation());
					  }
		}

		// Always an error icon, with Close and Details ">>" when a message was given.
		optionPane = new JOptionPane((Object) getTextArea(),
									 JOptionPane.ERROR_MESSAGE,
									 bUsrResponse ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_OPTION,
									 (Icon) null,
									 bUsrResponse ? option_CLOSEDETAILS : option_CLOSE,
									 bUsrResponse ? option_CLOSEDETAILS[0] : option_CLOSE[0]) ;

		// Unlike the other variants, the option pane's own preferred height is used here, without
		// a measuring dialog, before adding 35 and capping at 250.
		int heightsize = optionPane.getPreferredSize().height ;
		int widthsize = optionPane.getPreferredSize().width ;
		int maxheightsize = 250;
		int maxwidthsize = MSGBOXWIDTH;
		heightsize += 35;
		if ( heightsize > maxheightsize )
		{
			heightsize = maxheightsize ;
		}

		optionPane.setPreferredSize(new Dimension(maxwidthsize, heightsize)) ;
		optionPane.setSize(optionPane.getPreferredSize()) ;
		optionPane.setMaximumSize(optionPane.getPreferredSize()) ;
		optionPane.setMinimumSize(optionPane.getPreferredSize()) ;
		
		getScrollPane().setSize(getScrollPane().getPreferredSize());
		getScrollPane().setMaximumSize(getScrollPane().getPreferredSize()) ;
		getScrollPane().setMinimumSize(getScrollPane().getPreferredSize()) ;

		GridBagConstraints constraintsScrollPane = new GridBagConstraints();
		constraintsScrollPane.gridx = 0; constraintsScrollPane.gridy = 1;
		constraintsScrollPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsScrollPane.fill = GridBagConstraints.BOTH;
		constraintsScrollPane.weightx = 0.0;
		constraintsScrollPane.weighty = 0.0;
		constraintsScrollPane.insets = new Insets(0, 0, 0, 0);
		// The scroll pane again sits in row 1, hidden until Details ">>" is pressed.
		getPMDialogContentPane().add(getScrollPane(), constraintsScrollPane);

		GridBagConstraints constraintsOptionPane = new GridBagConstraints();
		constraintsOptionPane.gridx = 0; constraintsOptionPane.gridy = 0;
		constraintsOptionPane.anchor = GridBagConstraints.NORTHWEST;
		constraintsOptionPane.fill = GridBagConstraints.BOTH;
		constraintsOptionPane.weightx = 0.0;
		constraintsOptionPane.weighty = 0.0;
		constraintsOptionPane.insets = new Insets(0, 0, 0, 0);
		getPMDialogContentPane().add(optionPane, constraintsOptionPane);

		getPMDialogContentPane().setPreferredSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMaximumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setMinimumSize(optionPane.getPreferredSize()) ;
		getPMDialogContentPane().setSize(optionPane.getPreferredSize()) ;

		// The shared handler provides the Details toggle and closes the box on Close.
		optionPane.addPropertyChangeListener(aLocalEventHandler);

		// set this dialog in the middle of the screen.
		final Dimension scnSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension dlgSize = getSize();
		if (dlgSize.height > scnSize.height) { dlgSize.height = scnSize.height; }
		if (dlgSize.width > scnSize.width) { dlgSize.width = scnSize.width; }
		// Centring again uses the dialog size from before the pack() call below.
		setLocation((scnSize.width - dlgSize.width)/2, (scnSize.height - dlgSize.height)/2);

		pack() ;

		// show as a new thread
		msgBoxThread = new Thread(this) ;
		// The caller returns at once; the box is shown from the new thread through run().
		msgBoxThread.start() ;

	}
	catch ( Throwable ex )
	{
		// Printed, not shown: the owner's handler would open this same box again and fail the same way.
		ex.printStackTrace(System.out);
	}
}
}
