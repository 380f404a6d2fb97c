package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.exception.controller.RetrieveExcpProcStatusException_NLS;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.nls.NLS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * This modal dialog can be used to display Messages to the user.
 * 
 * 
 */

/**
 * Notice: This Component is not intended to be used by the client of the
 * framework library. Its only public methods are used internally by framework
 * objects.
 * 
 * @see com.ibm.db2pm.services.swing.misc.PMDialog
 */

public class MessageBox extends PMDialog implements CONST, Runnable {

	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;

	// Strings used for the Message-strings
	private static ResourceBundle resNLSB1 = ResourceBundle
			.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	// DB2PM copyright information
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" + 
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009." +
		"\n"; 
	
	// Strings used for the Message-strings
	private ResourceBundle mResNLSBMsg = null;
	/**
	 * Supplies the fixed internal-error texts used by the String-based show methods. It does not
	 * depend on the message bundle passed to a constructor.
	 */
	private ResourceBundle mResNLSB0 = ResourceBundle
			.getBundle("com.ibm.db2pm.services.nls.NLSB0");

	// newline string
	private static final String NL = "\n"; //$NON-NLS-1$

	// Strings used by the messages
	private static final String DB2PE_TITLE = resNLSB1
			.getString("MSGBOX_TITLE_PE");
	/**
	 * BPA_TITLE below is read from the same key as DB2PE_TITLE, so those two titles always match.
	 */
	private static final String DB2PM_TITLE = resNLSB1
			.getString("DB2PM_Message");
	private static final String BPA_TITLE = resNLSB1
			.getString("MSGBOX_TITLE_PE");
	// Strings to present explanation and user response
	private static final String EXPLANATION = resNLSB1
			.getString("Explanation__"); //$NON-NLS-1$
	private static final String USERRESPONSE = resNLSB1
			.getString("User_Response__"); //$NON-NLS-1$

	// Strings to present additional db2 error messages
	private static final String DB2ERRORMSG = resNLSB1
			.getString("MSGBOX_DB2ERROR"); //$NON-NLS-1$
	/**
	 * Every preferred-size recalculation uses this width, both when the details area expands or
	 * collapses and in dispose.
	 */
	private final static int MSGBOXWIDTH = 450; // Default width of this window

	// error ID for extended sql error message
	private final static int DB2_ERROR_ID = 1472;

	// Strings used for unique keys in ModelProperty
	public static final String MESSAGEBOX_KEY = "MessageBoxCheckBox";

	// Strings used for the checkbox in the message box
	public static final String NOTSHOWMSG_STRING = resNLSB1
			.getString("MSGBOX_NOTSHOW_STRING"); //$NON-NLS-1$
	public static final String NOTSHOWMSG4SUB_STRING = resNLSB1
			.getString("MSGBOX_NOTSHOW4SUB_STRING"); //$NON-NLS-1$

	// Variables that hold settings for the checkbox
	private boolean mShowCheckBox = false;
	/**
	 * Persistence key stored under MESSAGEBOX_KEY. It is read only while mShowCheckBox is true.
	 */
	private String mMsgUniqueKey = null;
	private JCheckBox mCheckboxItem = null;

	// Product identifier
	public static final int DB2PM = 1;
	/**
	 * Product ids pick the prefix put before the error number in the message text. Any value other
	 * than PWH, BPA or BPAPE gets the DB2PM prefix.
	 */
	public static final int PWH = 2;
	public static final int BPA = 3;
	public static final int BPAPE = 4;

	// Arrays that hold the button labels
	private static final Object[] option_OK = { NLS.OK };
	private static final Object[] option_CLOSE = { NLS.Close };
	private static final Object[] option_CANCEL = { NLS.Cancel };
	private static final Object[] option_CANCELDIAGNOSIS = { NLS.Cancel,
			NLS.Details };
	private static final Object[] option_OKCANCEL = { NLS.OK, NLS.Cancel };
	private static final Object[] option_OKCANCELHELP = { NLS.OK, NLS.Cancel,
			NLS.Help };
	private static final Object[] option_YESCANCEL = { NLS.YES, NLS.Cancel };
	private static final Object[] option_YESNO = { NLS.YES, NLS.NO };
	private static final Object[] option_YESNOCANCEL = { NLS.YES, NLS.NO,
			NLS.Cancel };
	private static final Object[] option_OKDIAGNOSIS = { NLS.OK, NLS.Details };
	/**
	 * propertyChange finds the details toggle by comparing the pressed value with these two
	 * labels. They must stay distinct from each other and from every other button label, or a
	 * toggle would close the dialog or a close would toggle.
	 */
	private static final Object[] option_CLOSEDETAILSC = { NLS.Close,
			NLS.Details + " <<" };
	private static final Object[] option_CLOSEDETAILS = { NLS.Close,
			NLS.Details + " >>" };
	private static final Object[] option_OKHELP = { NLS.OK, NLS.Help };
	/**
	 * The second label comes from a resource bundle rather than NLS, so it is resolved once when
	 * the class loads.
	 */
	private static final Object[] option_OK_SHOWLOG = { NLS.OK,
			resNLSB1.getString("MSGBOX_SHOWLOG") };

	// Button styles to be used with showMessageBox()
	public static final int STYLE_OK = 1;
	public static final int STYLE_CANCEL = 2;
	public static final int STYLE_CANCELDIAGNOSIS = 3;
	public static final int STYLE_OKCANCEL = 4;
	public static final int STYLE_OKCANCELHELP = 5;
	public static final int STYLE_YESCANCEL = 6;
	public static final int STYLE_YESNO = 7;
	public static final int STYLE_YESNOCANCEL = 8;
	public static final int STYLE_OKDIAGNOSIS = 9;
	public static final int STYLE_CLOSEDETAILS = 10;
	public static final int STYLE_CLOSE = 11;
	/**
	 * No switch has its own case for this style, so it always takes the default branch.
	 */
	public static final int STYLE_CLOSEDETAILSO = 12;
	public static final int STYLE_OKHELP = 13;
	public static final int STYLE_OK_SHOWLOG = 14;

	// Icon styles to be used with showMessageBox()
	/**
	 * Used for error messages.
	 */
	public static final int ICON_ERROR = 0;
	/**
	 * Used for information messages.
	 */
	public static final int ICON_INFORMATION = 1;
	/**
	 * Used for warning messages.
	 */
	public static final int ICON_WARNING = 2;
	/**
	 * Used for questions.
	 */
	public static final int ICON_QUESTION = 3;
	/**
	 * No icon is used.
	 */
	public static final int PLAIN_MESSAGE = -1;

	/**
	 * A return value from class method if YES is chosen.
	 */
	public static final int YES_OPTION = 0;
	/**
	 * A return value from class method if NO is chosen.
	 */
	public static final int NO_OPTION = 1;
	/**
	 * A return value from class method if CANCEL is chosen.
	 */
	public static final int CANCEL_OPTION = 2;
	/**
	 * A return value from a class method if user closes window without
	 * selecting a button.
	 */
	public static final int CLOSED_OPTION = -1;

	private JPanel mPMDialogContentPane = null;
	private JTextArea mTextArea = null;
	private JScrollPane mScrollPane = null;
	private JTextPane mDetailTextPane = null;
	private JOptionPane mOptionPane = null;
	/**
	 * Holds the label of the last button pressed, captured before the option pane resets its
	 * value. calcRetCode reads it, and initValues sets it back to null.
	 */
	private Object mOptionPaneValue = null;
	private int mProduct = DB2PM;
	/**
	 * False: a show method starts a worker thread and returns at once. True: the caller blocks in
	 * the modal setVisible until the dialog is disposed.
	 */
	private boolean mThreadLess = false;
	private LocalEventHandler mLocalEventHandler = new LocalEventHandler();
	private String mParentTitle = null;
	/**
	 * While this thread is alive or the dialog is shown, the void show methods return without doing
	 * anything.
	 */
	private Thread mMsgBoxThread = null;

	/**
	 * Consumed by the next show call that builds details. It is cleared after that call, but not
	 * when the call returns early because the message is suppressed.
	 */
	private String mSqlErrMsg = null;

	/**
	 * Private class to set up listeners for the dialog.
	 */
	private class LocalEventHandler extends WindowAdapter implements
			PropertyChangeListener {

		/**
		 * Listens to the events occurring on the dialog.
		 * 
		 * @param e
		 *            The event object.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent e) {
			// Reacts only to value changes of a JOptionPane while this dialog is visible. The ">>"
			// label expands the details, "<<" collapses them, and any other value closes the
			// dialog. Plain Details labels without arrows, as in the DIAGNOSIS styles, therefore
			// close it.
			String prop = e.getPropertyName();

			// If you just closed the Dialog, don't bother looking at events.
			if (MessageBox.this.isVisible()
					&& (e.getSource() instanceof JOptionPane)
					&& (prop.equalsIgnoreCase("value") || prop
							.equalsIgnoreCase("inputValue"))) {
				Object value = ((JOptionPane) e.getSource()).getValue();
				// Resetting the value at the next step fires a second event carrying
				// UNINITIALIZED_VALUE. Returning here keeps mOptionPaneValue holding the real
				// button.
				if (value == JOptionPane.UNINITIALIZED_VALUE) {
					// ignore reset
					return;
				}
				// Stored before the reset so that calcRetCode can still see the pressed button
				// after the dialog closes. The reset lets the same button fire again on a later
				// press.
				MessageBox.this.mOptionPaneValue = value;
				((JOptionPane) e.getSource())
						.setValue(JOptionPane.UNINITIALIZED_VALUE);
				/***** Open the window, show diagnosis *****/
				if (value.equals(MessageBox.option_CLOSEDETAILS[1])) {
					// d/v >> is pressed (show more)
					MessageBox.this.getScrollPane().setVisible(
							!MessageBox.this.getScrollPane().isVisible());
					// Expanded height is the option pane height plus the details height. For
					// example, 150 + 200 gives 450 x 350. The buttons are then swapped to the "<<"
					// set so the next press collapses.
					if (MessageBox.this.getScrollPane().isVisible()) {
						MessageBox.this.getPMDialogContentPane().setPreferredSize(
								new Dimension(MSGBOXWIDTH,
										((JOptionPane) e.getSource())
												.getPreferredSize().height
												+ MessageBox.this
														.getScrollPane()
														.getPreferredSize().height));
						MessageBox.this.getPMDialogContentPane().setSize(
								MessageBox.this.getPMDialogContentPane()
										.getPreferredSize());
						((JOptionPane) e.getSource())
								.setOptions(MessageBox.option_CLOSEDETAILSC);
					}
					// Resize after the content pane's preferred size changed, otherwise the dialog
					// keeps its old bounds.
					MessageBox.this.setSize(MessageBox.this.getPreferredSize());
					MessageBox.this.validate();
				}
				/***** Close the window, do not show diagnosis *****/
				else if (value.equals(MessageBox.option_CLOSEDETAILSC[1])) {
					// d/v << is pressed (show less)
					MessageBox.this.getScrollPane().setVisible(
							!MessageBox.this.getScrollPane().isVisible());
					if (!MessageBox.this.getScrollPane().isVisible()) {
						// Collapsed height is the option pane alone. The buttons go back to the
						// ">>" set.
						MessageBox.this.getPMDialogContentPane().setPreferredSize(
								new Dimension(MSGBOXWIDTH,
										((JOptionPane) e.getSource())
												.getPreferredSize().height));
						MessageBox.this.getPMDialogContentPane().setSize(
								MessageBox.this.getPMDialogContentPane()
										.getPreferredSize());
						((JOptionPane) e.getSource())
								.setOptions(MessageBox.option_CLOSEDETAILS);
					}
					MessageBox.this.validate();
					MessageBox.this.setSize(MessageBox.this.getPreferredSize());
				}
				/***** Close the window, do not show diagnosis *****/
				else { // Dialog -> Close button
					// check whether user selected checkbox first
					if (MessageBox.this.mShowCheckBox == true) {
						// Only a ticked checkbox writes "false" for the unique key, which makes
						// later show calls and isShown skip this message. Unticking never deletes
						// an entry; resetCheckBoxMessageBox does that.
						if (MessageBox.this.getCheckBoxItem().isSelected() == true) {
							PersistenceHandler
									.setPersistentObject(
											MESSAGEBOX_KEY,
											MessageBox.this.mMsgUniqueKey,
											String.valueOf(false));
						}
					}
					// The details are collapsed before disposing, so a reused instance starts in
					// the collapsed layout with ">>" labels.
					MessageBox.this.getScrollPane().setVisible(false);
					if (!MessageBox.this.getScrollPane().isVisible()) {
						MessageBox.this.getPMDialogContentPane().setPreferredSize(
								new Dimension(MSGBOXWIDTH,
										((JOptionPane) e.getSource())
												.getPreferredSize().height));
						MessageBox.this.getPMDialogContentPane().setSize(
								MessageBox.this.getPMDialogContentPane()
										.getPreferredSize());
						((JOptionPane) e.getSource())
								.setOptions(MessageBox.option_CLOSEDETAILS);
					}
					MessageBox.this.validate();
					MessageBox.this.setSize(MessageBox.this.getPreferredSize());
					// Disposing ends the modal setVisible, so blocking callers continue and
					// compute their return code.
					MessageBox.this.dispose();
				}
			}
		}

		/**
		 * This method is called when the window is opened for the first time
		 * only.
		 * 
		 * @param e
		 *            The event object.
		 */
		@Override
		public void windowOpened(WindowEvent e) {
			// The dialog is made 15 pixels taller than its preferred height on first open. For
			// example, 450 x 150 becomes 450 x 165.
			MessageBox.this.setSize(MessageBox.this.getPreferredSize().width,
					MessageBox.this.getPreferredSize().height + 15);
			// Focus goes to the option pane so keyboard input reaches its buttons.
			MessageBox.this.mOptionPane.requestFocus();
			MessageBox.this.mOptionPane.grabFocus();
		}
	} // LocalEventHandler

	/**
	 * Constructs a message box without an owner.
	 */
	public MessageBox() {
		super();
		// Default message bundle. Every "MSG_", "EXP_" and "USR_" lookup goes through mResNLSBMsg.
		mResNLSBMsg = ResourceBundle
		.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
		initialize();
	}

	/**
	 * Constructs a message box without an owner using the given message
	 * resource bundle.
	 * 
	 * @param msgResource
	 *            ResourceBundle
	 * @deprecated
	 */
	@Deprecated
	public MessageBox(ResourceBundle msgResource) {
		super();
		mResNLSBMsg = msgResource;
		initialize();
	}

	/**
	 * @param owner
	 *            The JFrame who will own this dialog.
	 */
	public MessageBox(JFrame owner) {
		super(owner);
		mResNLSBMsg = ResourceBundle
		.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
		// owner must not be null. Its title is put at the top of every message text.
		mParentTitle = owner.getTitle();
		initialize();
	}

	/**
	 * @param owner
	 *            The JDialog who will own this dialog.
	 */
	public MessageBox(JDialog owner) {
		super(owner);
		mResNLSBMsg = ResourceBundle
		.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
		mParentTitle = owner.getTitle();
		initialize();
	}

	/**
	 * @param owner
	 *            The JDialog who will own this dialog.
	 */
	public MessageBox(JDialog owner, int aProduct) {
		super(owner);
		mResNLSBMsg = ResourceBundle
		.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
		mParentTitle = owner.getTitle();
		// mProduct must be set before initialize, because initialize chooses the title from it.
		mProduct = aProduct;
		initialize();
	}

	/**
	 * @param owner
	 *            The JFrame who will own this dialog.
	 */
	public MessageBox(JFrame owner, int aProduct) {
		super(owner);
		mResNLSBMsg = ResourceBundle
		.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
		mParentTitle = owner.getTitle();
		mProduct = aProduct;
		initialize();
	}

	/**
	 * Construct a messagebox using the given message resource bundle.
	 * 
	 * @param owner
	 *            The JFrame who will own this dialog.
	 * @param msgResource
	 *            ResourceBundle
	 */
	public MessageBox(JFrame owner, ResourceBundle msgResource) {
		super(owner);
		mParentTitle = owner.getTitle();
		// The given bundle replaces the default message bundle and must contain the keys for every
		// errorID shown.
		mResNLSBMsg = msgResource;
		initialize();
	}

	/**
	 * Construct a messagebox using the given message resource bundle.
	 * 
	 * @param owner
	 *            The JDialog who will own this dialog.
	 * @param msgResource
	 *            ResourceBundle
	 */
	public MessageBox(JDialog owner, ResourceBundle msgResource) {
		super(owner);
		mParentTitle = owner.getTitle();
		mResNLSBMsg = msgResource;
		initialize();
	}

	/**
	 * Construct a messagebox with additional priority for the message
	 * (DB2PM/BPA/PureWH)
	 * 
	 * @param owner
	 *            The JFrame who will own this dialog.
	 * @param aProduct
	 *            int denoting DB2PM/BPA/PureWH
	 */
	public MessageBox(JFrame owner, ResourceBundle msgResource,
			int aProduct) {
		super(owner);
		mParentTitle = owner.getTitle();
		mResNLSBMsg = msgResource;
		// Set before initialize for the same reason: the title depends on mProduct.
		mProduct = aProduct;
		initialize();
	}

	/**
	 * Construct a messagebox with additional priority for the message
	 * (DB2PM/BPA/PureWH)
	 * 
	 * @param owner
	 *            The JDialog who will own this dialog.
	 * @param aProduct
	 *            int denoting DB2PM/BPA/PureWH
	 */
	public MessageBox(JDialog owner, ResourceBundle msgResource,
			int aProduct) {
		super(owner);
		mParentTitle = owner.getTitle();
		mResNLSBMsg = msgResource;
		mProduct = aProduct;
		initialize();
	}

	/**
	 * Checks the Key which was pressed to close the dialog An internal version
	 * of the button pressed is set (based on the optionarray that has been
	 * chosen
	 * 
	 * @param options
	 * @return int
	 */
	private int calcRetCode(Object[] options) {
		// Returns the index of the pressed button in options, or CLOSED_OPTION (-1) when no button
		// matched, which includes closing the window or null options. Example: with
		// option_YESNOCANCEL, pressing NLS.NO gives 1, which equals NO_OPTION. For other styles
		// the index is positional; with OK/Cancel, OK gives 0.
		int retCode = CLOSED_OPTION;

		// first do some checks
		if (mOptionPaneValue == null)
			retCode = CLOSED_OPTION;
		if (options == null)
			return CLOSED_OPTION;

		// then calculate the return code
		int maxCounter = options.length;
		for (int counter = 0; counter < maxCounter; counter++) {
			// Matching is by equals on the labels. If two labels are equal, the last index wins.
			// Entries of options must not be null.
			if (options[counter].equals(mOptionPaneValue)) {
				retCode = counter;
			} // if
		} // for
		return retCode;
	} // calcRetCode

	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.services.swing.misc.PMDialog#dispose()
	 */
	@Override
	public void dispose() {
		// Collapses the details and resets the content pane to 450 x 150, so a later show starts
		// from the collapsed layout.
		this.getScrollPane().setVisible(false);
		if (!this.getScrollPane().isVisible()) {
			this.getPMDialogContentPane().setPreferredSize(
					new Dimension(MSGBOXWIDTH, 150));
			this
					.getPMDialogContentPane().setSize(
							this
									.getPMDialogContentPane()
									.getPreferredSize());
		}
		validate();
		setSize(getPreferredSize());
		super.dispose();
	}

	/**
	 * This method initializes CheckBoxItem
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCheckBoxItem() {
		// Created once per instance. initValues does not clear it, so its text and ticked state
		// carry over between show calls.
		if (mCheckboxItem == null) {
			try {
				mCheckboxItem = new javax.swing.JCheckBox();
				mCheckboxItem.setName("CheckBoxItem"); //$NON-NLS-1$
			} catch (java.lang.Throwable anExc) {
				handleException(anExc);
			}
		}
		return mCheckboxItem;
	}

	/**
	 * This method initializes the detailed Message textPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getDetailTextPane() {
		if (mDetailTextPane == null) {
			try {
				mDetailTextPane = new JTextPane();
				mDetailTextPane.setName("DetailTextPane"); //$NON-NLS-1$
				mDetailTextPane.setEditable(false);
				// add a padding to the border so that the text doesn't
				// appear
				// directly against the border
				mDetailTextPane.setMargin(new Insets(2, 2, 2, 2));
				mDetailTextPane.setAutoscrolls(true);
				mDetailTextPane.getAccessibleContext().setAccessibleName(
						"detailTextPane");

				// Defines "regular", derived from the default style, and "bold", derived from
				// "regular". The detail inserts look these styles up by name. The inner
				// getDetailTextPane calls return the field just assigned.
				Style def = StyleContext.getDefaultStyleContext().getStyle(
						StyleContext.DEFAULT_STYLE);

				Style regular = getDetailTextPane().addStyle("regular", def);
				StyleConstants.setFontFamily(def, "SansSerif");
				Style s = getDetailTextPane().addStyle("bold", regular);
				StyleConstants.setBold(s, true);
			} catch (java.lang.Throwable anExc) {
				handleException(anExc);
			}
		}
		return mDetailTextPane;
	} // getDetailTextPane

	/**
	 * retrieve the errormessage based on the errorID
	 * 
	 * @param errorID
	 *            an int
	 * 
	 * @return String with the errormessage
	 */

	public String getErrorMesssage(int errorID) {

		// Looks up "MSG_" + errorID, for example 100 gives "MSG_100". A missing key yields null
		// instead of an exception.
		String retCode = null;

		try {
		String dummy = "MSG_" + errorID; //$NON-NLS-1$
		retCode = mResNLSBMsg.getString(dummy);
		} catch (MissingResourceException e) {
			retCode = null;
		}

		return retCode;

	} // getErrorMesssage

	/**
	 * Method GetContentPane.
	 * 
	 * @return JPanel
	 */
	private JPanel getPMDialogContentPane() {
		if (mPMDialogContentPane == null) {
			try {
				mPMDialogContentPane = new JPanel();
				mPMDialogContentPane.setName("PMDialogContentPane"); //$NON-NLS-1$
				mPMDialogContentPane.setLayout(new BorderLayout());
			} catch (java.lang.Throwable anExc) {
				handleException(anExc);
			}
		}
		return mPMDialogContentPane;
	}

	/**
	 * This method returns the message resource bundle currently set to this instance of the MessageBox
	 * @return ResourceBundle
	 * 
	 */
	public final ResourceBundle getMsgResourceBundle() {
		return this.mResNLSBMsg;
	} // getMsgResourceBundle

	/**
	 * This method initializes ScrollPane
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getScrollPane() {
		if (mScrollPane == null) {
			try {
				mScrollPane = new JScrollPane();
				mScrollPane.setName("ScrollPane"); //$NON-NLS-1$
				mScrollPane.setAutoscrolls(true);
				mScrollPane
						.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				mScrollPane
						.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				mScrollPane.setAlignmentX(LEFT_ALIGNMENT);
				// Starts hidden and is shown only by the ">>" button. Its preferred 450 x 200 size
				// enters the expanded-height sum.
				getScrollPane().setVisible(false);
				getScrollPane().getViewport().add(getDetailTextPane());
				getScrollPane().setPreferredSize(
						new Dimension(MSGBOXWIDTH, 200));
			} catch (java.lang.Throwable anExc) {
				handleException(anExc);
			}
		}
		return mScrollPane;
	}

	/**
	 * This method initializes textArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getTextArea() {
		if (mTextArea == null) {
			try {
				mTextArea = new JTextArea();
				mTextArea.setName("TextArea"); //$NON-NLS-1$
				// Text wraps at word boundaries, so long messages grow downwards inside the fixed
				// 380 x 94 view.
				mTextArea.setLineWrap(true);
				mTextArea.setWrapStyleWord(true);
				mTextArea.setEditable(false);
				// add a padding to the border so that the text doesn't appear
				// directly against the border
				mTextArea.setMargin(new Insets(2, 2, 2, 2));
				mTextArea.getAccessibleContext()
						.setAccessibleName("textArea");				
				// adjust font size
				Font defFont = mTextArea.getFont();
				// Fonts below 12 points are raised to 12 with the same family and style. For
				// example, an 11-point default becomes 12. Larger fonts are kept.
				if (defFont.getSize() < 12 ) {
					Font font = new Font(defFont.getFamily(), defFont.getStyle(), 12);
					mTextArea.setFont(font);
				}				
			} catch (java.lang.Throwable anExc) {
				handleException(anExc);
			}
		}
		return mTextArea;
	}

	/**
	 * The getThreadLess method returns the setting for the messagebox working
	 * in a new thread or blocking the calling thread
	 * 
	 * return boolean
	 */
	public boolean getThreadLess() {
		return mThreadLess;
	} // getThreadLess

	/**
	 * handleException
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		handleExceptionPublic(exception);
	}

	/**
	 * This method initializes this dialog.
	 */
	private void initialize() {
		String productID = null;
		try {
			mThreadLess = false;
			// The BPA product gets BPA_TITLE. Otherwise the system property db2pm.product.id
			// decides: the three PE ids select DB2PE_TITLE, "db2pm" or an absent property selects
			// DB2PM_TITLE, and any other value leaves the title unchanged.
			if (mProduct == MessageBox.BPA)
				setTitle(BPA_TITLE);
			else {
				productID = System.getProperty("db2pm.product.id");
				if (productID != null) {
					if (productID
							.equalsIgnoreCase("db2pe")
							|| productID
									.equalsIgnoreCase("db2pewge")
							|| productID
									.equalsIgnoreCase("db2pe_esp")) {
						setTitle(DB2PE_TITLE);
					} else if (productID
							.equalsIgnoreCase("db2pm")) {
						setTitle(DB2PM_TITLE);
					}
				} else {
					setTitle(DB2PM_TITLE);
				}
			}
			setName("MessageBox"); //$NON-NLS-1$
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			setSize(MSGBOXWIDTH, 200);
			// Being modal, setVisible(true) blocks until dispose. The threadless and int-returning
			// show methods rely on this to read the result afterwards.
			setModal(true);
			setContentPane(getPMDialogContentPane());
			addWindowListener(mLocalEventHandler);
			this.setResizable(false);
			registerWindow();
		} catch (java.lang.Throwable anExc) {
			handleException(anExc);
		}
	}

	/**
	 * This method resets the detail scroll pane
	 */
	private void initValues() {

		// Removes the previous option pane and details pane and drops the cached components, so
		// the next getters build fresh ones. Without this, a reused box would stack panes and
		// append to the old detail text.
		if (mOptionPane != null) {
			getPMDialogContentPane().remove(mOptionPane);
		}
		if (mScrollPane != null) {
			getPMDialogContentPane().remove(mScrollPane);
		}
		mScrollPane = null;
		mOptionPane = null;
		mOptionPaneValue = null;
		mTextArea = null;
		mDetailTextPane = null;

	} // initValues

	/**
	 * the isShown method asks the PersistenceHandler for a property for the
	 * passed key if the property does not exist or it equals 'true' true is
	 * returned if it equals 'false' false is returned
	 * 
	 * @param msgUniqueKey
	 *            a string which is unique for the combination of messages and
	 *            objects for which False is retrieved from the model property
	 *            repository
	 * @return a boolean
	 */
	public static boolean isShown(String msgUniqueKey) {

		// A missing entry counts as shown. Only the value "false", compared ignoring case, hides
		// the message.
		boolean retvalue = true;
		String showMe = (String) PersistenceHandler.getPersistentObject(
				MESSAGEBOX_KEY, msgUniqueKey);

		if ("false".equalsIgnoreCase(showMe)) { //$NON-NLS-1$
			retvalue = false;
		} // if

		return retvalue;
	} // isShown

	public void keyPressed(KeyEvent event) {

		int key = event.getKeyCode();

		switch (key) {
		}

	} // keyPresed

	public void keyReleased(KeyEvent e) {

	} // keyReleased

	public void keyTyped(KeyEvent e) {

		return;

	} // keyTyped

	/**
	 * the resetCheckBoxMessageBox method deletes the persisted entry for the
	 * passed message when it should be shown again, otherwise it stores the
	 * value 'false' for it
	 * 
	 * @param uniqueKey
	 *            a string which is unique for the combination of messages and
	 *            objects for which False is retrieved from the model property
	 *            repository
	 * @param showItAgain
	 *            boolean indicating a reset
	 */
	public static void resetCheckBoxMessageBox(
			String uniqueKey, boolean showItAgain) {

		// true deletes the entry so the message appears again. false stores "false", the same
		// value the ticked checkbox writes.
		if (showItAgain) {
			TraceRouter.println(
					TraceRouter.GLOBAL,
					TraceRouter.DETAILED,
					("Delete msgBox entry: " + uniqueKey) );
			// delete entry
			PersistenceHandler.deletePersistentObject(
					MESSAGEBOX_KEY, uniqueKey);
		} else {
			TraceRouter.println(
					TraceRouter.GLOBAL,
					TraceRouter.DETAILED,
					("MsgBox new value for '" + uniqueKey + "' -> " + showItAgain) );
			PersistenceHandler.setPersistentObject(
					MESSAGEBOX_KEY, uniqueKey, String.valueOf(false));
		} // if

		return;

	} // resetCheckBoxMessageBox



	public void run() {
		// setVisible must run on the event dispatch thread. Called from the worker thread, it
		// reposts itself with invokeAndWait and the worker waits until the modal dialog is
		// closed. The reposted call then shows the dialog.
		if (SwingUtilities.isEventDispatchThread()) {
			setVisible(true);
		} else {
			try {
				SwingUtilities.invokeAndWait(this);
			} catch (Exception exc) {
				handleException(exc);
			}
		} // if
	} // run

	/**
	 * Sets the text shown for the checkbox. If you supply this text the
	 * checkbox will be visible on the dialog.
	 * 
	 * @param newCheckBoxText
	 *            java.lang.String
	 */
	public void setCheckboxItem(String newCheckBoxText) {
		// Any call turns on both the checkbox and the persistence check in the show methods.
		// newCheckBoxText must not be null.
		mShowCheckBox = true;
		getCheckBoxItem().setText(newCheckBoxText);
		// The mnemonic is set only when the text equals NOTSHOWMSG_STRING, ignoring case.
		if (newCheckBoxText.equalsIgnoreCase(NOTSHOWMSG_STRING)) {
			getCheckBoxItem().setMnemonic('D');
		}
	} // setCheckBoxItem

	/**
	 * Adds the first SQLException of the SQLException tree to the details area
	 * of the MessageBox.
	 * 
	 * @param sqlEx
	 */
	public void setSQLErrorException(SQLException sqlEx) {
		// The message is shown under the DB2ERRORMSG heading by the next show call that builds
		// details. Being non-empty, it alone is enough to enable the details button.
		mSqlErrMsg = JDBCUtilities.getExtendedSQLErrorMessage(sqlEx);
	}

	/**
	 * Sets the Resource bundle to be used for message IDs
	 * @param msgBundle the ResourceBundle to be set
	 */
	public final void setMsgResourceBundle(ResourceBundle msgBundle) {
		mResNLSBMsg = msgBundle;
	} // setMsgResourceBundle

	/**
	 * The setThreadLess sets the setting for the messagebox working in a new
	 * thread or blocking the calling thread
	 */
	public void setThreadLess(boolean newThreadLess) {
		mThreadLess = newThreadLess;
	} // setThreadLess

	/**
	 * The setUniqueKey method is used to set the Key for the ModelProperty on
	 * which the persistent property is set. It should be set by the user to the
	 * combination which is unique for this messagebox. Objectname + Msgno +
	 * obId1,obId2 ... etc.
	 * 
	 * @param uniqueKey
	 *            String
	 */
	public void setUniqueKey(String uniqueKey) {
		// Should be unique per message and object combination. All instances that use the same key
		// share one persisted show/hide state.
		mMsgUniqueKey = uniqueKey;

	} // setUniqueKey

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox. The messageBox is a error message type messsagebox When the
	 * error has an Explanation or UserResponse they are included in the detail
	 * area of the MessageBox
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 */
	public void showMessageBox(int errorID) {
		showMessageBox(errorID, null);
	} // showMessageBox

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox. The messageBox is a error message type messsagebox When the
	 * error has an Explanation or UserResponse they are included in the detail
	 * area of the MessageBox
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 * @param args
	 *            Object[] this is a list of arguments. Must be compatible
	 *            with de message resource bundle.
	 */
	public void showMessageBox(int errorID, Object[] args) {
		String message = ""; //$NON-NLS-1$
		String explanation = null;
		String userResponse = null;
		boolean showDetails = false;
		Document docTextPane = null;
		String dummy = null;
		MessageFormat msgFor = null;

		// While a previous worker thread is still alive or the box is shown, the call returns silently.
		if (isVisible() || ((mMsgBoxThread != null) && (mMsgBoxThread.isAlive()))) {
			// this messagebox is already open
			return;
		}

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		// A persisted "false" suppresses the box before any text is built.
		if (mShowCheckBox) {
			String showMe = (String) PersistenceHandler.getPersistentObject(MESSAGEBOX_KEY, mMsgUniqueKey);

			if ("false".equalsIgnoreCase(showMe)) {
				TraceRouter.println(
						TraceRouter.GLOBAL, TraceRouter.DETAILED, 
						("MsgBox will not show key: " + mMsgUniqueKey) );
				return;
			} // if
		} // if

		try {

			// Set title text, the title part of the displayed message
			// message
			if ((mParentTitle != null) && (mParentTitle.length() > 0)) {
				message += mParentTitle + "\n\n";
			}

			// set the Message itself
			// text shown in the dialog
			if (mProduct == DB2PM) {
				// Message layout is [parent title, blank line] prefix + errorID + newline + text.
				// Example: product DB2PM, errorID 42, no owner title gives "DGOK42\n" followed by
				// the MSG_42 text.
				message += new StringBuilder("DGOK").toString(); //$NON-NLS-1$
			} else if (mProduct == PWH) {
				message += new StringBuilder("DGOP").toString();
			} else if ((mProduct == BPA) || (mProduct == BPAPE)) {
				message += new StringBuilder("BPOK").toString();
			} else {
				message += new StringBuilder("DGOK").toString();
			}
			message += errorID + NL;

			// The MSG_, EXP_ and USR_ keys must all exist, or getString throws and the outer catch
			// shows an internal error instead. Without args the texts are used raw. With args each
			// one is a MessageFormat pattern, so {0} is replaced and single quotes act as quote
			// characters.
			if (args == null) {
				dummy = "MSG_" + errorID; //$NON-NLS-1$
				message += mResNLSBMsg.getString(dummy);

				dummy = "EXP_" + errorID; //$NON-NLS-1$
				explanation = mResNLSBMsg.getString(dummy);

				dummy = "USR_" + errorID; //$NON-NLS-1$
				userResponse = mResNLSBMsg.getString(dummy);
			} else {
				dummy = "MSG_" + errorID; //$NON-NLS-1$
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				message += msgFor.format(args);

				dummy = "EXP_" + errorID; //$NON-NLS-1$
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				explanation = msgFor.format(args);

				dummy = "USR_" + errorID; //$NON-NLS-1$
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				userResponse = msgFor.format(args);
			} // end of if

			// Reset happens after the lookups, so a failed lookup never reaches the component
			// rebuild.
			initValues();

			// check whether there is additional information
			// if there is detailed information show details button in option
			// pane
			if (((explanation != null) && (explanation.length() > 0))
					|| ((userResponse != null) && (userResponse.length() > 0))
					|| ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0))) {
				showDetails = true;
			} // if

			// Create TextArea with detailed info
			getTextArea().setText(message);

			if (showDetails) {
				// developer information inserted
				docTextPane = getDetailTextPane().getDocument();

				// Sections are appended in the fixed order explanation, user response, SQL
				// message. Each has a bold heading and a regular body; the first two are followed
				// by a blank line.
				try {
					if ((explanation != null) && (explanation.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								EXPLANATION + NL,
								getDetailTextPane().getStyle("bold"));
						docTextPane.insertString(docTextPane.getLength(),
								explanation + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((userResponse != null) && (userResponse.length() > 0)) {
						docTextPane
								.insertString(docTextPane.getLength(),
										USERRESPONSE + NL, getDetailTextPane()
												.getStyle("bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								userResponse + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								DB2ERRORMSG + NL, getDetailTextPane().getStyle(
										"bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								mSqlErrMsg, getDetailTextPane().getStyle(
										"regular"));
					} // if
				} catch (BadLocationException exc) {
					// An insertion failure is reported as an internal error box, while building
					// the current box continues.
					PMInternalException pie = new PMInternalException(exc);
					showMessageBox(pie.getDiagnosisInformation());
				} // try
			}// if

			// object to send to JoptionPane in case the checkbox is needed
			Object[] messageObj = (Object[]) null;

			// Create the panel containing the text for the TextPane
			JScrollPane myScroll = new JScrollPane();
			myScroll.setViewportView(getTextArea());
			// Fixed 380 x 94 view for the main text. Longer text scrolls.
			myScroll.setPreferredSize(new Dimension(380, 94));
			// Caret at offset 0 so the view opens at the top of the text.
			getTextArea().setSelectionStart(0);
			getTextArea().setSelectionEnd(0);

			// gets information from setCheckboxItem
			// and creates the showmessage
			if (mShowCheckBox) {
				// The checkbox becomes a second message object, so JOptionPane places it below the
				// text.
				messageObj = new Object[2];
				messageObj[0] = myScroll;
				messageObj[1] = getCheckBoxItem();
			} else {
				messageObj = new Object[1];
				messageObj[0] = myScroll;
			}

			// Create the Pane where you show a message
			mOptionPane = new JOptionPane(
					messageObj,
					JOptionPane.ERROR_MESSAGE,
					(showDetails) ? JOptionPane.YES_NO_OPTION
							: JOptionPane.YES_NO_OPTION, null,
					(showDetails) ? option_CLOSEDETAILS : option_CLOSE,
					(showDetails) ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

			// Min, max and current size are all pinned to the preferred 450 x 200.
			getScrollPane().setSize(getScrollPane().getPreferredSize());
			getScrollPane().setMaximumSize(getScrollPane().getPreferredSize());
			getScrollPane().setMinimumSize(getScrollPane().getPreferredSize());

			// Details go south and buttons north. The details are added hidden and appear only
			// after ">>".
			getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
			getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);
			getScrollPane().setVisible(false);

			// Add property change listener to optionpane
			mOptionPane.addPropertyChangeListener(mLocalEventHandler);

			this.pack();
			this.validate();

			// Center the dialog window on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centering example: a 1920 x 1080 screen and a 450 x 300 dialog give x = 735, y =
			// 390. The following pack keeps this location.
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setBounds(x, y, this.getWidth(), this.getHeight());
			this.validate();
			this.pack();

			// When mThreadLess is false, a thread is started to show the
			// dialog-window.
			if (mThreadLess == false) {
				// start new thread so that this showMessageBox returns
				// immediately.
				// this is the default behaviour
				mMsgBoxThread = new Thread(this);
				mMsgBoxThread.start();

			} else {

				// Show the dialog self at the calling thread
				setVisible(true);
			}

		} catch (Exception exc) {
			PMInternalException pie = new PMInternalException(exc);
			// Any failure while building is replaced by an internal error box carrying the
			// diagnosis information.
			showMessageBox(pie.getDiagnosisInformation());
		}

		// reset error message from sql exception for next execution cycle
		mSqlErrMsg = null;
	} // showMessageBox

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox. The messageBox is a info. alert, warning, error,
	 * question-messagebox depending on the 2nd parameter When the error has an
	 * Explanation or UserResponse they are included in the detail area of the
	 * MessageBox
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 * @param anIconStyle
	 *            int This is the type of Icon to be shown
	 */
	public void showMessageBox(int errorID, int anIconStyle) {
		showMessageBox(errorID, anIconStyle, (Object[]) null);
	} // showMessageBox

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox. The messageBox is a info. alert, warning, error,
	 * question-messagebox depending on the 2nd parameter When the error has an
	 * Explanation or UserResponse they are included in the detail area of the
	 * MessageBox
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 * @param anIconStyle
	 *            this is the type of Icon to be shown.
	 * @param args
	 *            Object[] this is a list of arguments. Must be compatible with
	 *            de message resource bundle.
	 */
	public void showMessageBox(int errorID, int anIconStyle, Object[] args) {
		// Same steps as showMessageBox(int, Object[]), except that anIconStyle is passed to
		// JOptionPane as its message type.
		String message = ""; //$NON-NLS-1$
		String explanation = null;
		String userResponse = null;
		boolean showDetails = false;
		Document docTextPane = null;
		String dummy = null;
		MessageFormat msgFor = null;

		if (isVisible() || ((mMsgBoxThread != null) && (mMsgBoxThread.isAlive()))) {
			// this messagebox is already open
			return;
		}

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		if (mShowCheckBox) {
			String showMe = (String) PersistenceHandler.getPersistentObject(MESSAGEBOX_KEY, mMsgUniqueKey);

			if ("false".equalsIgnoreCase(showMe)) {
				TraceRouter.println(
						TraceRouter.GLOBAL, TraceRouter.DETAILED, 
						("MsgBox will not show key: " + mMsgUniqueKey));
				return;
			} // if
		} // if

		try {

			// Set title text, the title part of the displayed message
			// message
			if ((mParentTitle != null) && (mParentTitle.length() > 0)) {
				message += mParentTitle + "\n\n";
			}

			// set the Message itself
			// text shown in the dialog
			if (mProduct == DB2PM) {
				message += new StringBuilder("DGOK").toString(); //$NON-NLS-1$
			} else if (mProduct == PWH) {
				message += new StringBuilder("DGOP").toString();
			} else if ((mProduct == BPA) || (mProduct == BPAPE)) {
				message += new StringBuilder("BPOK").toString();
			} else {
				message += new StringBuilder("DGOK").toString();
			}

			message += errorID + NL;

			if (args == null) {
				dummy = "MSG_" + errorID; //$NON-NLS-1$
				message += mResNLSBMsg.getString(dummy);

				dummy = "EXP_" + errorID;
				explanation = mResNLSBMsg.getString(dummy);

				dummy = "USR_" + errorID;
				userResponse = mResNLSBMsg.getString(dummy);
			} else {
				dummy = "MSG_" + errorID; //$NON-NLS-1$
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				message += msgFor.format(args);

				dummy = "EXP_" + errorID;
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				explanation = msgFor.format(args);

				dummy = "USR_" + errorID;
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				userResponse = msgFor.format(args);

			} // end of if

			// initialize the object, maybe it was used earlier
			initValues();

			// check whether there is additional information
			// if there is detailed information show details button in option
			// pane
			if (((explanation != null) && (explanation.length() > 0))
					|| ((userResponse != null) && (userResponse.length() > 0))
					|| ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0))) {
				showDetails = true;
			} // if

			// Create TextArea with detailed info
			getTextArea().setText(message);

			if (showDetails) {
				// developer information inserted
				docTextPane = getDetailTextPane().getDocument();

				try {
					if ((explanation != null) && (explanation.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								EXPLANATION + NL,
								getDetailTextPane().getStyle("bold"));
						docTextPane.insertString(docTextPane.getLength(),
								explanation + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((userResponse != null) && (userResponse.length() > 0)) {
						docTextPane
								.insertString(docTextPane.getLength(),
										USERRESPONSE + NL, getDetailTextPane()
												.getStyle("bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								userResponse + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								DB2ERRORMSG + NL, getDetailTextPane().getStyle(
										"bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								mSqlErrMsg, getDetailTextPane().getStyle(
										"regular"));
					} // if
				} catch (BadLocationException exc) {
					PMInternalException pie = new PMInternalException(exc);
					showMessageBox(pie.getDiagnosisInformation());
				} // try
			}

			// object to send to JoptionPane in case the checkbox is needed
			Object[] messageObj = (Object[]) null;

			// Create the panel containing the text for the TextPane
			JScrollPane myScroll = new JScrollPane();
			myScroll.setViewportView(getTextArea());
			myScroll.setPreferredSize(new Dimension(380, 94));
			getTextArea().setSelectionStart(0);
			getTextArea().setSelectionEnd(0);

			// gets information from setCheckboxItem
			// and creates the showmessage
			if (mShowCheckBox) {
				messageObj = new Object[2];
				messageObj[0] = myScroll;
				messageObj[1] = getCheckBoxItem();
			} else {
				messageObj = new Object[1];
				messageObj[0] = myScroll;
			}

			// Create the Pane where you show a message
			mOptionPane = new JOptionPane(messageObj, anIconStyle,
					(showDetails) ? JOptionPane.YES_NO_OPTION
							: JOptionPane.YES_NO_OPTION, null,
					(showDetails) ? option_CLOSEDETAILS : option_CLOSE,
					(showDetails) ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

			getScrollPane().setSize(getScrollPane().getPreferredSize());
			getScrollPane().setMaximumSize(getScrollPane().getPreferredSize());
			getScrollPane().setMinimumSize(getScrollPane().getPreferredSize());

			getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
			getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);
			getScrollPane().setVisible(false);

			// Add property change listener to optionpane
			mOptionPane.addPropertyChangeListener(mLocalEventHandler);

			this.pack();
			this.validate();

			// Center the dialog window on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setBounds(x, y, this.getWidth(), this.getHeight());
			this.validate();
			this.pack();

			// When mThreadLess is false, a thread is started to show the
			// dialog-window.
			if (mThreadLess == false) {
				// start new thread so that this showMessageBox returns
				// immediately.
				// this is the default behaviour
				mMsgBoxThread = new Thread(this);
				mMsgBoxThread.start();

			} else {

				// Show the dialog self at the calling thread
				this.setVisible(true);
			}

		} catch (Exception exc) {
			PMInternalException pie = new PMInternalException(exc);
			showMessageBox(pie.getDiagnosisInformation());
		} // end try

		// reset error message from sql exception for next execution cycle
		mSqlErrMsg = null;
	} // showMessageBox

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox. The messageBox is a info. alert, warning, error,
	 * question-messagebox depending on the 2nd parameter. The user can define
	 * the buttons by passing their labels in an array When the error has an
	 * Explanation or UserResponse they are included in the detail area of the
	 * MessageBox
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 * @param anIconStyle
	 *            this is the type of Icon to be shown.
	 * @param buttonsText
	 *            String[] the labels of the buttons to be shown
	 */
	public void showMessageBox(int errorID, int anIconStyle,
			String[] buttonsText) {
		// Like the other errorID variants, but without MessageFormat. Buttons come from
		// buttonsText, which must be non-null and non-empty because buttonsText[0] is the default
		// button.
		String message = ""; //$NON-NLS-1$
		String explanation = null;
		String userResponse = null;
		boolean showDetails = false;
		Document docTextPane = null;
		String dummy = null;
		if (isVisible() || ((mMsgBoxThread != null) && (mMsgBoxThread.isAlive()))) {
			// this messagebox is already open
			return;
		}

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		if (mShowCheckBox) {
			String showMe = (String) PersistenceHandler.getPersistentObject(MESSAGEBOX_KEY, mMsgUniqueKey);

			if ("false".equalsIgnoreCase(showMe)) {
				TraceRouter.println(
						TraceRouter.GLOBAL, TraceRouter.DETAILED, 
						("MsgBox will not show key: " + mMsgUniqueKey));
				return;
			} // if
		} // if

		try {

			// Set title text, the title part of the displayed message
			// message
			if ((mParentTitle != null) && (mParentTitle.length() > 0)) {
				message += mParentTitle + "\n\n";
			}

			// set the Message itself
			// text shown in the dialog
			if (mProduct == DB2PM) {
				message += new StringBuilder("DGOK").toString(); //$NON-NLS-1$
			} else if (mProduct == PWH) {
				message += new StringBuilder("DGOP").toString();
			} else if ((mProduct == BPA) || (mProduct == BPAPE)) {
				message += new StringBuilder("BPOK").toString();
			} else {
				message += new StringBuilder("DGOK").toString();
			}

			message += errorID + NL;
			dummy = "MSG_" + errorID; //$NON-NLS-1$
			message += mResNLSBMsg.getString(dummy);

			dummy = "EXP_" + errorID;
			explanation = mResNLSBMsg.getString(dummy);

			dummy = "USR_" + errorID;
			userResponse = mResNLSBMsg.getString(dummy);

			// initialize the object, maybe it was used earlier
			initValues();

			// check whether there is additional information
			// if there is detailed information show details button in option
			// pane
			if (((explanation != null) && (explanation.length() > 0))
					|| ((userResponse != null) && (userResponse.length() > 0))
					|| ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0))) {
				showDetails = true;
			} // if

			// Create TextArea with detailed info
			getTextArea().setText(message);

			if (showDetails) {
				// developer information inserted
				docTextPane = getDetailTextPane().getDocument();

				try {
					if ((explanation != null) && (explanation.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								EXPLANATION + NL,
								getDetailTextPane().getStyle("bold"));
						docTextPane.insertString(docTextPane.getLength(),
								explanation + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((userResponse != null) && (userResponse.length() > 0)) {
						docTextPane
								.insertString(docTextPane.getLength(),
										USERRESPONSE + NL, getDetailTextPane()
												.getStyle("bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								userResponse + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								DB2ERRORMSG + NL, getDetailTextPane().getStyle(
										"bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								mSqlErrMsg, getDetailTextPane().getStyle(
										"regular"));
					} // if
				} catch (BadLocationException exc) {
					PMInternalException pie = new PMInternalException(exc);
					showMessageBox(pie.getDiagnosisInformation());
				} // try
			}

			int nbButtons = 0;

			// Since an explicit options array is passed, the buttons shown are exactly
			// buttonsText. The details toggle works only if one label equals the ">>" label.
			if (buttonsText.length == 1) {
				nbButtons = JOptionPane.YES_NO_OPTION;
			} else if (buttonsText.length == 2) {
				nbButtons = JOptionPane.YES_NO_OPTION;
			} else {
				// take the YES_NO_CANCEL_OPTION for all other arrays
				nbButtons = JOptionPane.YES_NO_CANCEL_OPTION;
			}

			// object to send to JoptionPane in case the checkbox is needed
			Object[] messageObj = (Object[]) null;

			// Create the panel containing the text for the TextPane
			JScrollPane myScroll = new JScrollPane();
			myScroll.setViewportView(getTextArea());
			myScroll.setPreferredSize(new Dimension(380, 94));
			getTextArea().setSelectionStart(0);
			getTextArea().setSelectionEnd(0);

			// gets information from setCheckboxItem
			// and creates the showmessage
			if (mShowCheckBox) {
				messageObj = new Object[2];
				messageObj[0] = myScroll;
				messageObj[1] = getCheckBoxItem();
			} else {
				messageObj = new Object[1];
				messageObj[0] = myScroll;
			}

			// Create the Pane where you show a message
			mOptionPane = new JOptionPane(messageObj, anIconStyle, nbButtons,
					null, buttonsText, buttonsText[0]);

			getScrollPane().setSize(getScrollPane().getPreferredSize());
			getScrollPane().setMaximumSize(getScrollPane().getPreferredSize());
			getScrollPane().setMinimumSize(getScrollPane().getPreferredSize());

			getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
			getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);
			getScrollPane().setVisible(false);

			// Add property change listener to optionpane
			mOptionPane.addPropertyChangeListener(mLocalEventHandler);

			this.pack();
			this.validate();

			// Center the dialog window on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setBounds(x, y, this.getWidth(), this.getHeight());
			this.validate();
			this.pack();

			// When mThreadLess is false, a thread is started to show the
			// dialog-window.
			if (mThreadLess == false) {
				// start new thread so that this showMessageBox returns
				// immediately.
				// this is the default behaviour
				mMsgBoxThread = new Thread(this);
				mMsgBoxThread.start();

			} else {

				// Show the dialog self at the calling thread
				this.setVisible(true);
			}

		} catch (Exception exc) {
			PMInternalException pie = new PMInternalException(exc);
			showMessageBox(pie.getDiagnosisInformation());
		} // end try

		// reset error message from sql exception for next execution cycle
		mSqlErrMsg = null;
	} // showMessageBox

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox with the given button style and icon. The dialog is shown at
	 * the calling thread and the index of the pressed button is returned.
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 * @param ButtonStyle
	 *            int this defines the buttonstyle to apply
	 * @param anIconStyle
	 *            int this is the type of Icon to be shown.
	 * @return int the index of the pressed button
	 */
	public int showMessageBox(int errorID, int ButtonStyle, int anIconStyle) {
		return showMessageBox(errorID, ButtonStyle, anIconStyle, null);
	} // showMessageBox

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox with the given button style and icon. The dialog is shown at
	 * the calling thread and the index of the pressed button is returned. When
	 * the error has an Explanation or UserResponse they are included in the
	 * detail area of the MessageBox
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 * @param ButtonStyle
	 *            int this defines the buttonstyle to apply
	 * @param anIconStyle
	 *            int this is the type of Icon to be shown.
	 * @param args
	 *            Object[] this is a list of arguments. Must be compatible with
	 *            de message resource bundle.
	 * @return int the index of the pressed button
	 */
	public int showMessageBox(int errorID, int ButtonStyle, int anIconStyle,
			Object[] args) {
		// Always blocks the caller, whatever mThreadLess is, and has no already-open guard.
		// Returns the index of the pressed button via calcRetCode.
		String message = ""; //$NON-NLS-1$
		String explanation = null;
		String userResponse = null;
		Object[] options = (Object[]) null;
		boolean showDetails = false;
		Document docTextPane = null;
		String dummy = null;
		MessageFormat msgFor = null;

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		if (mShowCheckBox) {
			String showMe = (String) PersistenceHandler.getPersistentObject(MESSAGEBOX_KEY, mMsgUniqueKey);

			if ("false".equalsIgnoreCase(showMe)) {
				TraceRouter.println(
						TraceRouter.GLOBAL, TraceRouter.DETAILED, 
						("MsgBox will not show key: " + mMsgUniqueKey));
				// A suppressed message reports CLOSED_OPTION, as if the window had been closed.
				return CLOSED_OPTION;
			} // if
		} // if

		try {

			// Set title text, the title part of the displayed message
			// message
			if ((mParentTitle != null) && (mParentTitle.length() > 0)) {
				message += mParentTitle + "\n\n";
			}

			// set the Message itself
			// text shown in the dialog
			if (mProduct == DB2PM) {
				message += new StringBuilder("DGOK").toString(); //$NON-NLS-1$
			} else if (mProduct == PWH) {
				message += new StringBuilder("DGOP").toString();
			} else if ((mProduct == BPA) || (mProduct == BPAPE)) {
				message += new StringBuilder("BPOK").toString();
			} else {
				message += new StringBuilder("DGOK").toString();
			}

			message += errorID + NL;

			if (args == null) {
				dummy = "MSG_" + errorID; //$NON-NLS-1$
				message += mResNLSBMsg.getString(dummy);

				dummy = "EXP_" + errorID;
				explanation = mResNLSBMsg.getString(dummy);

				dummy = "USR_" + errorID;
				userResponse = mResNLSBMsg.getString(dummy);
			} else {
				dummy = "MSG_" + errorID; //$NON-NLS-1$
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				message += msgFor.format(args);

				dummy = "EXP_" + errorID;
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				explanation = msgFor.format(args);

				dummy = "USR_" + errorID;
				msgFor = new MessageFormat(mResNLSBMsg.getString(dummy));
				userResponse = msgFor.format(args);
			} // end of if

			// initialize the object, maybe it was used earlier
			initValues();

			// check whether there is additional information
			// if there is detailed information show details button in option
			// pane
			if (((explanation != null) && (explanation.length() > 0))
					|| ((userResponse != null) && (userResponse.length() > 0))
					|| ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0))) {
				showDetails = true;
			} // if

			// Create TextArea with detailed info
			getTextArea().setText(message);

			if (showDetails) {
				// developer information inserted
				docTextPane = getDetailTextPane().getDocument();

				try {
					if ((explanation != null) && (explanation.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								EXPLANATION + NL,
								getDetailTextPane().getStyle("bold"));
						docTextPane.insertString(docTextPane.getLength(),
								explanation + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((userResponse != null) && (userResponse.length() > 0)) {
						docTextPane
								.insertString(docTextPane.getLength(),
										USERRESPONSE + NL, getDetailTextPane()
												.getStyle("bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								userResponse + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								DB2ERRORMSG + NL, getDetailTextPane().getStyle(
										"bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								mSqlErrMsg, getDetailTextPane().getStyle(
										"regular"));
					} // if
				} catch (BadLocationException exc) {
					PMInternalException pie = new PMInternalException(exc);
					showMessageBox(pie.getDiagnosisInformation());
				} // try
			}

			int buttonToShow;

			// ButtonStyle selects the options array that calcRetCode indexes. With
			// STYLE_CLOSEDETAILS, the Details button toggles the details instead of closing, so
			// only Close (index 0) returns.
			switch (ButtonStyle) {
			case STYLE_OK:
				options = option_OK;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_CANCEL:
				options = option_CANCEL;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_CANCELDIAGNOSIS:
				options = option_CANCELDIAGNOSIS;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_OKCANCEL:
				options = option_OKCANCEL;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_OKCANCELHELP:
				options = option_OKCANCELHELP;
				buttonToShow = JOptionPane.YES_NO_CANCEL_OPTION;
				break;
			case STYLE_YESCANCEL:
				options = option_YESCANCEL;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_YESNO:
				options = option_YESNO;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_YESNOCANCEL:
				options = option_YESNOCANCEL;
				buttonToShow = JOptionPane.YES_NO_CANCEL_OPTION;
				break;
			case STYLE_OKDIAGNOSIS:
				options = option_OKDIAGNOSIS;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_CLOSEDETAILS:
				options = option_CLOSEDETAILS;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_CLOSE:
				options = option_CLOSE;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_OKHELP:
				options = option_OKHELP;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			case STYLE_OK_SHOWLOG:
				options = option_OK_SHOWLOG;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			// Unknown styles, including STYLE_CLOSEDETAILSO, get Close/Details when details exist
			// and Close alone otherwise.
			default:
				// offer the details button only if there is detail information
				if (showDetails) {
					options = option_CLOSEDETAILS;
					buttonToShow = JOptionPane.YES_NO_OPTION;
					break;
				}
				options = option_CLOSE;
				buttonToShow = JOptionPane.YES_NO_OPTION;
				break;
			}

			// object to send to JoptionPane in case the checkbox is needed
			Object[] messageObj = (Object[]) null;

			// Create the panel containing the text for the TextPane
			JScrollPane myScroll = new JScrollPane();
			myScroll.setViewportView(getTextArea());
			myScroll.setPreferredSize(new Dimension(380, 94));
			getTextArea().setSelectionStart(0);
			getTextArea().setSelectionEnd(0);

			// gets information from setCheckboxItem
			// and creates the showmessage
			if (mShowCheckBox) {
				messageObj = new Object[2];
				messageObj[0] = myScroll;
				messageObj[1] = getCheckBoxItem();
			} else {
				messageObj = new Object[1];
				messageObj[0] = myScroll;
			}

			// Create the Pane where you show a message
			mOptionPane = new JOptionPane(messageObj, anIconStyle, buttonToShow,
					null, options, options[0]);

			getScrollPane().setSize(getScrollPane().getPreferredSize());
			getScrollPane().setMaximumSize(getScrollPane().getPreferredSize());
			getScrollPane().setMinimumSize(getScrollPane().getPreferredSize());

			getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
			getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);
			getScrollPane().setVisible(false);

			// Add property change listener to optionpane
			mOptionPane.addPropertyChangeListener(mLocalEventHandler);

			this.pack();
			this.validate();

			// Center the dialog window on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setBounds(x, y, this.getWidth(), this.getHeight());
			this.validate();
			this.pack();

			// Show the dialog self at the calling thread
			this.setVisible(true);

		} catch (Exception exc) {
			PMInternalException pie = new PMInternalException(exc);
			showMessageBox(pie.getDiagnosisInformation());
		} // end try

		// reset error message from sql exception for next execution cycle
		mSqlErrMsg = null;

		// Runs after the modal setVisible returns. If building failed before options was set, the
		// result is CLOSED_OPTION.
		return calcRetCode(options);
	} // showMessageBox

	/**
	 * Displays the message msgText in the MessageBox. The messageBox is a info.
	 * alert, warning, error, question-messagebox depending on the 2nd parameter
	 * This method will return an int that corresponds to the button that has
	 * been pressed, together with the text specified as message parameter, the
	 * calling method can take the proper actions needed
	 * 
	 * @param ButtonStyle
	 *            int this defines the buttonstyle to apply
	 * @param anIconStyle
	 *            int this is the type of Icon to be shown.
	 * @param msgText
	 *            String this is the message text to write
	 */
	public int showMessageBox(int ButtonStyle, int anIconStyle, String msgText) {

		// Shows msgText as given, without prefix, details pane or try/catch, so exceptions reach
		// the caller. It also does not clear mSqlErrMsg.
		Object[] options = (Object[]) null;

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		// initialize the object, maybe it was used earlier
		initValues();

		// see if the message should be shown
		if (mShowCheckBox) {
			String showMe = (String) PersistenceHandler.getPersistentObject(
					MESSAGEBOX_KEY, mMsgUniqueKey);

			if ("false".equalsIgnoreCase(showMe)) {
				TraceRouter.println(
						TraceRouter.GLOBAL, TraceRouter.DETAILED, 
						("MsgBox will not show key: " + mMsgUniqueKey));
				// A suppressed message reports YES_OPTION (0), unlike the errorID variant, which
				// reports CLOSED_OPTION.
				return YES_OPTION;
			} // if
		} // if

		// Create TextArea with info
		getTextArea().setText(msgText);

		int buttonToShow;

		switch (ButtonStyle) {
		case STYLE_OK:
			options = option_OK;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		case STYLE_CANCEL:
			options = option_CANCEL;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		case STYLE_OK_SHOWLOG:
			options = option_OK_SHOWLOG;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		case STYLE_OKHELP:
			options = option_OKHELP;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		case STYLE_OKCANCEL:
			options = option_OKCANCEL;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		case STYLE_OKCANCELHELP:
			options = option_OKCANCELHELP;
			buttonToShow = JOptionPane.YES_NO_CANCEL_OPTION;
			break;
		case STYLE_YESCANCEL:
			options = option_YESCANCEL;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		case STYLE_YESNO:
			options = option_YESNO;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		case STYLE_YESNOCANCEL:
			options = option_YESNOCANCEL;
			buttonToShow = JOptionPane.YES_NO_CANCEL_OPTION;
			break;
		case STYLE_CLOSE:
			options = option_CLOSE;
			buttonToShow = JOptionPane.YES_NO_OPTION;
			break;
		// Styles without a case here, including the DIAGNOSIS and DETAILS styles, show only Close.
		default:
			options = option_CLOSE;
			buttonToShow = JOptionPane.YES_NO_OPTION;
		}

		// Create the panel containing the text for the TextPane
		JScrollPane myScroll = new JScrollPane();
		myScroll.setViewportView(getTextArea());
		myScroll.setPreferredSize(new Dimension(380, 94));
		getTextArea().setSelectionStart(0);
		getTextArea().setSelectionEnd(0);

		// object to send to JoptionPane in case the checkbox is needed
		Object[] messageObj = (Object[]) null;

		// gets information from setCheckboxItem
		if (mShowCheckBox) {

			messageObj = new Object[2];
			messageObj[0] = myScroll;
			messageObj[1] = getCheckBoxItem();

		} else {

			messageObj = new Object[1];
			messageObj[0] = myScroll;
		}

		// Create the Pane where you show a message
		mOptionPane = new JOptionPane(messageObj, anIconStyle, buttonToShow,
				null, options, options[0]);

		// No details pane is added, so this box has no expandable area.
		getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);

		// Add property change listener to optionpane
		mOptionPane.addPropertyChangeListener(mLocalEventHandler);

		this.pack();
		this.validate();

		// Center the dialog window on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setBounds(x, y, this.getWidth(), this.getHeight());
		this.validate();
		this.pack();


		// Show the dialog self at the calling thread
		this.setVisible(true);

		return calcRetCode(options);

	} // showMessageBox

	/**
	 * Displays an internal error message in the MessageBox. The passed
	 * detailsMsg is shown in the detail area of the MessageBox.
	 * 
	 * @param detailsMsg
	 *            String
	 */
	public void showMessageBox(String detailsMsg) {

		// Fixed internal-error text from NLSB0, with detailsMsg placed raw in the details area.
		// There is no persistence check and no checkbox, and mSqlErrMsg is neither shown nor
		// cleared.
		String message = ""; //$NON-NLS-1$
		boolean showDetails = false;
		Document docTextPane = null;

		if (isVisible() || ((mMsgBoxThread != null) && (mMsgBoxThread.isAlive()))) {
			// this messagebox is already open
			return;
		}

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		try {

			// Set title text, the title part of the displayed message
			// message
			if ((mParentTitle != null) && (mParentTitle.length() > 0)) {
				message += mParentTitle + "\n\n";
			}

			// set the Message itself
			// text shown in the dialog
			message += mResNLSB0.getString("pmf_m_int");
			message += NL;
			message += mResNLSB0.getString("nls_m_pers");
			// initialize the object, maybe it was used earlier
			initValues();

			// check whether there is additional information
			// if there is detailed information show details button in option
			// pane
			if (detailsMsg != null && detailsMsg.length() > 0) {
				showDetails = true;
			} // if

			// Create TextArea with detailed info
			getTextArea().setText(message);

			// if there is additonal developer info,
			// show a details scrollpane
			if (showDetails) {
				docTextPane = getDetailTextPane().getDocument();
				try {
					docTextPane.insertString(docTextPane.getLength(),
							detailsMsg, getDetailTextPane()
									.getStyle("regular"));
				} catch (BadLocationException excep) {
					PMInternalException pie = new PMInternalException(excep);
					showMessageBox(pie.getDiagnosisInformation());
				} // try
			}

			// Create the panel containing the text for the TextPane
			JScrollPane myScroll = new JScrollPane();
			myScroll.setViewportView(getTextArea());
			myScroll.setPreferredSize(new Dimension(380, 94));
			getTextArea().setSelectionStart(0);
			getTextArea().setSelectionEnd(0);

			mOptionPane = new JOptionPane(
					myScroll,
					JOptionPane.ERROR_MESSAGE,
					(showDetails) ? JOptionPane.YES_NO_OPTION
							: JOptionPane.YES_NO_OPTION, null,
					(showDetails) ? option_CLOSEDETAILS : option_CLOSE,
					(showDetails) ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

			getScrollPane().setSize(getScrollPane().getPreferredSize());
			getScrollPane().setMaximumSize(getScrollPane().getPreferredSize());
			getScrollPane().setMinimumSize(getScrollPane().getPreferredSize());

			getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
			getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);
			getScrollPane().setVisible(false);

			// Add property change listener to optionpane
			mOptionPane.addPropertyChangeListener(mLocalEventHandler);

			this.pack();
			this.validate();

			// Center the dialog window on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setBounds(x, y, this.getWidth(), this.getHeight());
			this.validate();
			this.pack();

			// When mThreadLess is false, a thread is started to show the
			// dialog-window.
			if (mThreadLess == false) {
				// start new thread so that this showMessageBox returns
				// immediately.
				// this is the default behaviour
				mMsgBoxThread = new Thread(this);
				mMsgBoxThread.start();
			} else {
				// Show the dialog self at the calling thread
				this.setVisible(true);
			}

		} catch (Throwable exc) {
			// Printed, not shown: another internal error box would fail the same way.
			exc.printStackTrace();
		} // try

	} // showMessageBox

	/**
	 * Displays the message created for error with the errorID in the
	 * MessageBox. The messageBox is a Exception error message with correct
	 * subsystem name When the error has an Explanation or UserResponse they are
	 * included in the detail area of the MessageBox
	 * 
	 * @param errorID
	 *            int This is the ID of the error which has occurred.
	 * @param subsystemName
	 *            String
	 */
	public void showMessageBoxExcp(int errorID, String subsystemName) {

		// Same as showMessageBox(int, Object[]) with no args, plus a header line. subsystemName
		// fills {0} of RETRIEVE_ERROR_MSG_HEADER. When it is null, the header is used unformatted.
		String message = ""; //$NON-NLS-1$
		String explanation = null;
		String userResponse = null;
		boolean showDetails = false;
		Document docTextPane = null;
		String dummy = null;
		MessageFormat msgFor = null;

		if (isVisible() || ((mMsgBoxThread != null) && (mMsgBoxThread.isAlive()))) {
			// this messagebox is already open
			return;
		}

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		if (mShowCheckBox) {
			String showMe = (String) PersistenceHandler
					.getPersistentObject(MESSAGEBOX_KEY, mMsgUniqueKey);

			if ("false".equalsIgnoreCase(showMe)) {
				TraceRouter.println(
						TraceRouter.GLOBAL, TraceRouter.DETAILED, 
						("MsgBox will not show key: " + mMsgUniqueKey) );
				return;
			} // if
		} // if

		try {
			// Set title text, the title part of the displayed message
			// message
			if ((mParentTitle != null) && (mParentTitle.length() > 0)) {
				message += mParentTitle + "\n\n";
			}

			// If subsystem name is passed set 'retrieve error occurred while
			// retrieving..."
			if (subsystemName != null) {
				String[] params = new String[1];
				params[0] = subsystemName;
				msgFor = new MessageFormat(
						RetrieveExcpProcStatusException_NLS.RETRIEVE_ERROR_MSG_HEADER);
				// Only the header is formatted. The MSG_, EXP_ and USR_ texts below are used raw.
				message = message + msgFor.format(params) + "\n";
			} else {
				message += RetrieveExcpProcStatusException_NLS.RETRIEVE_ERROR_MSG_HEADER
						+ "\n";
			}

			// set the Message itself
			// text shown in the dialog
			if (mProduct == DB2PM) {
				message += new StringBuilder("DGOK").toString(); //$NON-NLS-1$
			} else if (mProduct == PWH) {
				message += new StringBuilder("DGOP").toString();
			} else if ((mProduct == BPA) || (mProduct == BPAPE)) {
				message += new StringBuilder("BPOK").toString();
			} else {
				message += new StringBuilder("DGOK").toString();
			}

			message += errorID + NL;
			dummy = "MSG_" + errorID; //$NON-NLS-1$
			message += mResNLSBMsg.getString(dummy);

			dummy = "EXP_" + errorID;
			explanation = mResNLSBMsg.getString(dummy);

			dummy = "USR_" + errorID;
			userResponse = mResNLSBMsg.getString(dummy);

			// initialize the object, maybe it was used earlier
			initValues();

			// check whether there is additional information
			// if there is detailed information show details button in option
			// pane
			if (((explanation != null) && (explanation.length() > 0))
					|| ((userResponse != null) && (userResponse.length() > 0))
					|| ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0))) {
				showDetails = true;
			} // if

			// Create TextArea with detailed info
			getTextArea().setText(message);

			if (showDetails) {
				// developer information inserted
				docTextPane = getDetailTextPane().getDocument();

				try {
					if ((explanation != null) && (explanation.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								EXPLANATION + NL,
								getDetailTextPane().getStyle("bold"));
						docTextPane.insertString(docTextPane.getLength(),
								explanation + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					if ((userResponse != null) && (userResponse.length() > 0)) {
						docTextPane
								.insertString(docTextPane.getLength(),
										USERRESPONSE + NL, getDetailTextPane()
												.getStyle("bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								userResponse + NL + NL, getDetailTextPane()
										.getStyle("regular"));
					} // if

					// The SQL error message is handled at the end of the
					// detail pane.
					if ((mSqlErrMsg != null) && (mSqlErrMsg.length() > 0)) {
						docTextPane.insertString(docTextPane.getLength(),
								DB2ERRORMSG + NL, getDetailTextPane().getStyle(
										"bold"));
						docTextPane.insertString(
								docTextPane.getLength(),
								mSqlErrMsg, getDetailTextPane().getStyle(
										"regular"));
					} // if
				} catch (BadLocationException exc) {
					PMInternalException pie = new PMInternalException(exc);
					showMessageBox(pie.getDiagnosisInformation());
				} // try
			}

			// object to send to JoptionPane in case the checkbox is needed
			Object[] messageObj = (Object[]) null;

			// Create the panel containing the text for the TextPane
			JScrollPane myScroll = new JScrollPane();
			myScroll.setViewportView(getTextArea());
			myScroll.setPreferredSize(new Dimension(380, 94));
			getTextArea().setSelectionStart(0);
			getTextArea().setSelectionEnd(0);

			// gets information from setCheckboxItem
			// and creates the showmessage
			if (mShowCheckBox) {
				messageObj = new Object[2];
				messageObj[0] = myScroll;
				messageObj[1] = getCheckBoxItem();
			} else {
				messageObj = new Object[1];
				messageObj[0] = myScroll;
			}

			// Create the Pane where you show a message
			mOptionPane = new JOptionPane(
					messageObj,
					JOptionPane.ERROR_MESSAGE,
					(showDetails) ? JOptionPane.YES_NO_OPTION
							: JOptionPane.YES_NO_OPTION, null,
					(showDetails) ? option_CLOSEDETAILS : option_CLOSE,
					(showDetails) ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

			getScrollPane().setSize(getScrollPane().getPreferredSize());
			getScrollPane().setMaximumSize(getScrollPane().getPreferredSize());
			getScrollPane().setMinimumSize(getScrollPane().getPreferredSize());

			getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
			getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);
			getScrollPane().setVisible(false);

			// Add property change listener to optionpane
			mOptionPane.addPropertyChangeListener(mLocalEventHandler);

			this.pack();
			this.validate();

			// Center the dialog window on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setBounds(x, y, this.getWidth(), this.getHeight());
			this.validate();
			this.pack();

			// When mThreadLess is false, a thread is started to show the
			// dialog-window.
			if (mThreadLess == false) {
				// start new thread so that this showMessageBox returns
				// immediately.
				// this is the default behaviour
				mMsgBoxThread = new Thread(this);
				mMsgBoxThread.start();

			} else {
				// Show the dialog self at the calling thread
				this.setVisible(true);
			}

		} catch (Exception exc) {
			PMInternalException pie = new PMInternalException(exc);
			showMessageBox(pie.getDiagnosisInformation());
		} // end try

		// reset error message from sql exception for next execution cycle
		mSqlErrMsg = null;
	} // showMessageBoxExcp

	/**
	 * Displays an internal error message with the subsystem name in the
	 * MessageBox. The passed detailsMsg is shown in the detail area of the
	 * MessageBox.
	 * 
	 * @param detailsMsg
	 *            String
	 * @param subsystemName
	 *            String
	 */
	public void showMessageBoxExcp(String detailsMsg, String subsystemName) {

		// Internal-error box with the same header rule as showMessageBoxExcp(int, String).
		// detailsMsg goes raw into the details area.
		String message = ""; //$NON-NLS-1$
		boolean showDetails = false;
		Document docTextPane = null;

		if (isVisible() || ((mMsgBoxThread != null) && (mMsgBoxThread.isAlive()))) {
			// this messagebox is already open
			return;
		}

		// set the size of this dialog
		setSize(MSGBOXWIDTH, 200);

		try {
			// Set title text, the title part of the displayed message
			// message
			if ((mParentTitle != null) && (mParentTitle.length() > 0)) {
				message += mParentTitle + "\n\n";
			}

			// If subsystem name is passed set 'retrieve error occurred while
			// retrieving..."
			if (subsystemName != null) {
				MessageFormat msgFor = null;
				String[] params = new String[1];
				params[0] = subsystemName;
				msgFor = new MessageFormat(
						RetrieveExcpProcStatusException_NLS.RETRIEVE_ERROR_MSG_HEADER);
				message = message + msgFor.format(params) + "\n";
			} else {
				message += RetrieveExcpProcStatusException_NLS.RETRIEVE_ERROR_MSG_HEADER
						+ "\n";
			}

			// set the Message itself
			// text shown in the dialog
			message += mResNLSB0.getString("pmf_m_int");
			message += NL;
			message += mResNLSB0.getString("nls_m_pers");

			// initialize the object, maybe it was used earlier
			initValues();

			if (detailsMsg != null && detailsMsg.length() > 0) {
				showDetails = true;
			} // if

			// Create TextArea with detailed info
			getTextArea().setText(message);

			// if there is additonal developer info,
			// show a details scrollpane
			if (showDetails) {
				docTextPane = getDetailTextPane().getDocument();
				try {
					docTextPane.insertString(docTextPane.getLength(),
							detailsMsg, getDetailTextPane()
									.getStyle("regular"));
				} catch (BadLocationException excep) {
					PMInternalException pie = new PMInternalException(excep);
					showMessageBox(pie.getDiagnosisInformation());
				} // try
			}

			// Create the panel containing the text for the TextPane
			JScrollPane myScroll = new JScrollPane();
			myScroll.setViewportView(getTextArea());
			myScroll.setPreferredSize(new Dimension(380, 94));
			getTextArea().setSelectionStart(0);
			getTextArea().setSelectionEnd(0);

			mOptionPane = new JOptionPane(
					myScroll,
					JOptionPane.ERROR_MESSAGE,
					(showDetails) ? JOptionPane.YES_NO_OPTION
							: JOptionPane.YES_NO_OPTION, null,
					(showDetails) ? option_CLOSEDETAILS : option_CLOSE,
					(showDetails) ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

			getScrollPane().setSize(getScrollPane().getPreferredSize());
			getScrollPane().setMaximumSize(getScrollPane().getPreferredSize());
			getScrollPane().setMinimumSize(getScrollPane().getPreferredSize());

			getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
			getPMDialogContentPane().add(mOptionPane, BorderLayout.NORTH);
			getScrollPane().setVisible(false);

			// Add property change listener to optionpane
			mOptionPane.addPropertyChangeListener(mLocalEventHandler);

			this.pack();
			this.validate();

			// Center the dialog window on the screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setBounds(x, y, this.getWidth(), this.getHeight());
			this.validate();
			this.pack();

			// When mThreadLess is false, a thread is started to show the
			// dialog-window.
			if (mThreadLess == false) {
				// start new thread so that this showMessageBox returns
				// immediately.
				// this is the default behaviour
				mMsgBoxThread = new Thread(this);
				mMsgBoxThread.start();
			} else {
				// Show the dialog self at the calling thread
				this.setVisible(true);
			}

		} catch (Throwable exc) {
			PMInternalException pie = new PMInternalException(exc);
			showMessageBox(pie.getDiagnosisInformation());
		} // try

	} // showMessageBoxExcp

	/**
	 * Displays an extended SQL error message created from the errors contained
	 * within the SQLException. This error assumes that the Message resource
	 * bundle passed has an entry for the {@link #DB2_ERROR_ID} passed to this
	 * MessageBox.
	 * 
	 * @see #DB2_ERROR_ID
	 * @see JDBCUtilities#getExtendedSQLErrorMessage(SQLException)
	 * @param sqle -
	 *            the SQLException that is to be converted into the extended SQL
	 *            error message
	 */
	public void showMessageBox(SQLException sqle) {
		// The bundle must hold MSG_, EXP_ and USR_ keys for DB2_ERROR_ID, each accepting the
		// extended message as {0}. Whether the call blocks follows mThreadLess.
		showMessageBox(DB2_ERROR_ID, 
				new Object[] {JDBCUtilities.getExtendedSQLErrorMessage(sqle)});
	}

} // MessageBox
