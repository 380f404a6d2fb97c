/*
 * A modal Swing dialog that collects a database name and alias and refuses any alias already
 * present in the supplied catalog map. The constructor stores the map and builds the layout. Edits
 * in either text field reach a document listener, which decides whether OK may be enabled and
 * shows a red status message when the upper-cased alias is taken. showDlg blocks until the dialog
 * is disposed and then returns the result. The result stays CANCEL unless OK was pressed, and only
 * then are the name and alias copied into the fields that getDBName and getDBAlias return. dispose
 * detaches the listeners and nulls the component references before the superclass disposes the
 * window.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DB2AliasVerifier;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * a dialog that is shown when PM V2 is migrated to V3. asks user for cataloged DB to be used as 
 * Performance Database alongside the db alias reference
 * 
 */
public class V3MigrationDlg extends PMDialog {

	/** result of dialog */
	public enum Result {
		OK, CANCEL
	}

	private static final long serialVersionUID = 248622735002861294L;
	private static final String HELP_ID = "olm_uwo_perfdb";
	private static final String FIELDS_HELP_ID = "olm_uwo_perfdb_fields";
	/**
	 * Starts as CANCEL and only the OK branch of the action handler sets OK, so Cancel and closing
	 * the window both report CANCEL.
	 */
	private Result mResult;
	/**
	 * Stays null unless OK was pressed; filled from the text field just before the dialog is
	 * disposed.
	 */
	private String mDBName;
	private String mDBAlias;
	//this is the hash map with cataloged DBs
	private HashMap<String, CatalogedDatabase> mCatalogedDBsMap;
	private ActionEventHandler mActionEventHandler;
	private DocumentEventHandler mDocEventHandler;
	private WindowEventHandler mWinEventHandler;

	private JButton mOKButton, mCancelButton, mHelpButton;
	private JTextArea mStatusArea;
	private JTextField mDBNameField, mDBAliasField;

	/**
	 * One shared key listener is added to almost every component, so F1 opens field help wherever
	 * focus is.
	 */
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

	/**
	 * 
	 * @param pOwner
	 *            owner frame
	 * @param pCatalogedDBsMap
	 *            hash map with cataloged dbs
	 */
	public V3MigrationDlg(JFrame pOwner, HashMap<String, CatalogedDatabase> pCatalogedDBsMap) {
		super(pOwner);

		// Rejected before init because checkOKButtonState looks up every alias edit in this map.
		if (pCatalogedDBsMap == null) {
			throw new IllegalArgumentException("catalogedDBsMap cannot be null"); //$NON-NLS-1$
		}

		mResult = V3MigrationDlg.Result.CANCEL;
		mCatalogedDBsMap = pCatalogedDBsMap;
		init();
	}

	protected void init() {
		mActionEventHandler = new ActionEventHandler();
		mDocEventHandler = new DocumentEventHandler();
		mWinEventHandler = new WindowEventHandler();

		// One border instance serves as a 10-pixel margin for both the explanation text and the
		// button panel.
		final Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);

		// ...................................................................
		// explanation text panel
		JTextArea explainTA = new JTextArea(NLS_SYSOVW_DIALOG.V3MDLG_EXPLAIN);
		explainTA.setName("explaination text area"); //$NON-NLS-1$
		explainTA.setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$
		explainTA.setEditable(false);
		explainTA.setOpaque(false);
		// Wrapping is off, so line breaks come only from the message text and the longest line
		// sets the area's preferred width.
		explainTA.setWrapStyleWord(false);
		explainTA.setLineWrap(false);
		explainTA.setFocusable(false);
		explainTA.setBorder(emptyBorder);
		explainTA.addKeyListener(aKeyEventHandler);

		// .................................................................
		// db name panel
		mDBNameField = new JTextField("name", 15); //$NON-NLS-1$
		mDBNameField.setName("performance db name text field"); //$NON-NLS-1$
		// Each field gets its own verifier instance; the local variable is reassigned below for
		// the alias field.
		DB2AliasVerifier verifier = new DB2AliasVerifier();
		verifier.setTextField(mDBNameField);
		// The initial text "name" was set before this listener was added, so no event fires for it
		// and OK stays disabled until the user edits.
		mDBNameField.getDocument().addDocumentListener(mDocEventHandler);
		mDBNameField.addKeyListener(aKeyEventHandler);
		JLabel dbNameLabel = new JLabel(NLS_SYSOVW_DIALOG.V3MDLG_PERF_DB_NAME);
		dbNameLabel.setName("performance db name label"); //$NON-NLS-1$
		dbNameLabel.setLabelFor(mDBNameField);
		dbNameLabel.setDisplayedMnemonic(KeyEvent.VK_N);

		// .................................................................
		// db alias panel
		mDBAliasField = new JTextField("alias", 15); //$NON-NLS-1$
		// Pinning the minimum size to the preferred size keeps GridBagLayout from shrinking the
		// field when the dialog is short of space.
		mDBAliasField.setMinimumSize(mDBAliasField.getPreferredSize());
		mDBAliasField.setName("performance db alias text field"); //$NON-NLS-1$
		verifier = new DB2AliasVerifier();
		verifier.setTextField(mDBAliasField);
		mDBAliasField.getDocument().addDocumentListener(mDocEventHandler);
		mDBAliasField.addKeyListener(aKeyEventHandler);
		JLabel dbAliasLabel = new JLabel(NLS_SYSOVW_DIALOG.V3MDLG_PERF_DB_ALIAS);
		dbAliasLabel.setName("performance db alias label"); //$NON-NLS-1$
		dbAliasLabel.setLabelFor(mDBAliasField);
		dbAliasLabel.setDisplayedMnemonic(KeyEvent.VK_A);

		// .................................................................
		// status text area
		mStatusArea = new JTextArea(1, 1);
		mStatusArea.setName("status area"); //$NON-NLS-1$
		mStatusArea.setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$
		mStatusArea.setEditable(false);
		mStatusArea.setOpaque(false);
		// The status area wraps because the already-used message can be wider than its
		// single-column initial size.
		mStatusArea.setWrapStyleWord(true);
		mStatusArea.setLineWrap(true);
		mStatusArea.setFocusable(false);
		mStatusArea.setForeground(Color.RED);
		mStatusArea.addKeyListener(aKeyEventHandler);

		// ................................................................
		// center panel
		final JPanel centerPanel = new JPanel(new GridBagLayout());
		// The constraints object is reused; GridBagLayout copies it on each add, so later edits
		// affect only later components. With gridx left RELATIVE, each label and its field sit
		// side by side in row 0 and row 1.
		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets.top = 10;
		c.insets.left = 10;
		centerPanel.add(dbNameLabel, c);
		centerPanel.add(mDBNameField, c);
		c.gridy = 1;
		centerPanel.add(dbAliasLabel, c);
		centerPanel.add(mDBAliasField, c);
		// The status area goes in row 3, spanning three columns, so it sits below the spacer row.
		c.gridy = 3;
		c.gridwidth = 3;
		centerPanel.add(mStatusArea, c);
		// The spacer in row 2, column 2 takes all extra space through its weights, which keeps the
		// labels and fields at the left.
		c.gridy = 2;
		c.gridx = 2;
		c.gridwidth = 1;
		c.insets.top = 0;
		c.insets.left = 0;
		c.weightx = 1;
		c.weighty = 1;
		// add spacer to get the text fields more left
		centerPanel.add(Box.createRigidArea(new Dimension(10, 10)), c);

		// ................................................................
		// button panel

		// OK button
		mOKButton = new JButton(NLS_SYSOVW_DIALOG.V3MDLG_OK);
		mOKButton.setName("ok button"); //$NON-NLS-1$
		// Disabled at start; checkOKButtonState enables it only when both fields are non-empty and
		// the alias is not in the catalog map.
		mOKButton.setEnabled(false);
		mOKButton.addActionListener(mActionEventHandler);
		mOKButton.addKeyListener(aKeyEventHandler);

		// Cancel button
		mCancelButton = new JButton(NLS_SYSOVW_DIALOG.V3MDLG_CANCEL);
		mCancelButton.setName("cancel button"); //$NON-NLS-1$
		mCancelButton.addActionListener(mActionEventHandler);
		mCancelButton.addKeyListener(aKeyEventHandler);

		// Help button
		mHelpButton = new JButton(NLS_SYSOVW_DIALOG.V3MDLG_HELP);
		mHelpButton.setName("help button"); //$NON-NLS-1$
		mHelpButton.addActionListener(mActionEventHandler);
		mHelpButton.addKeyListener(aKeyEventHandler);

		// button panel
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttonPanel.setBorder(emptyBorder);
		buttonPanel.add(mOKButton);
		buttonPanel.add(mCancelButton);
		buttonPanel.add(mHelpButton);

		// ...............................................................
		// finally add all components to the main panel (the dialog)

		getContentPane().add(explainTA, BorderLayout.PAGE_START);
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.PAGE_END);
		getContentPane().addKeyListener(aKeyEventHandler);

		// Closing through the window frame runs dispose without touching mResult, so the result
		// stays CANCEL.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setName("V3 migration dialog"); //$NON-NLS-1$
		setTitle(NLS_SYSOVW_DIALOG.V3MDLG_TITLE);
		// Modal, so setVisible(true) in showDlg does not return until the dialog is disposed.
		setModal(true);
		this.addWindowListener(mWinEventHandler);
		pack();
		pack();

		alignWithOwner();
	}

	/**
	 * shows the dialog
	 * 
	 * @return result of dialog
	 */
	public V3MigrationDlg.Result showDlg() {
		// Blocks here for the modal dialog; mResult is read only after OK, Cancel or the window
		// close has disposed it.
		setVisible(true);
		return mResult;
	}

	/**
	 * 
	 * @return DB name to be used as performance database. has been verified before
	 */
	public String getDBName() {
		return mDBName;
	}

	/**
	 * 
	 * @return DB alias to be used for performance database. has beeen verified before.
	 */
	public String getDBAlias() {
		return mDBAlias;
	}

	/**
	 * Each block checks for null, so a second dispose call, for example a window close after OK,
	 * finds nothing left to remove. Listeners are detached before the fields are nulled, so no
	 * late document event reaches a null field.
	 */
	public void dispose() {
		if (mActionEventHandler != null) {
			if (mOKButton != null) {
				mOKButton.removeActionListener(mActionEventHandler);
				mOKButton = null;
			}
			if (mCancelButton != null) {
				mCancelButton.removeActionListener(mActionEventHandler);
				mCancelButton = null;
			}
			if (mHelpButton != null) {
				mHelpButton.removeActionListener(mActionEventHandler);
				mHelpButton = null;
			}
			mActionEventHandler = null;
		}

		if (mDocEventHandler != null) {
			if (mDBNameField != null) {
				mDBNameField.getDocument().removeDocumentListener(mDocEventHandler);
				mDBNameField = null;
			}
			if (mDBAliasField != null) {
				mDBAliasField.getDocument().removeDocumentListener(mDocEventHandler);
				mDBAliasField = null;
			}
			mDocEventHandler = null;
		}

		if (mWinEventHandler != null) {
			removeWindowListener(mWinEventHandler);
			mWinEventHandler = null;
		}

		super.dispose();
	}

	/**
	 * Standalone launcher: collects every database of every cataloged node, keyed by alias, and
	 * shows the dialog without an owner. A catalog failure is printed and leaves the map partly
	 * filled or empty, so the dialog still opens.
	 */
	public static void main(String pArg[]) {
		// set system look & feel
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// get the cataloged dbs
		HashMap<String, CatalogedDatabase> map = new HashMap<String, CatalogedDatabase>();
		try {
			List<CatalogedNode> list = UtilityCollection.getCatalogExt();
			for (CatalogedNode node : list) {
				CatalogedDatabase db;
				Iterator<CatalogedDatabase> iter = node.getDatabases();
				while (iter.hasNext()) {
					db = iter.next();
					// Keys are stored as getAlias returns them, while checkOKButtonState looks up
					// the upper-cased field text. A cataloged alias is therefore found only when
					// its key is already upper case.
					map.put(db.getAlias(), db);
				}
			}
		} catch (HostConnectionException ex) {
			ex.printStackTrace();
		}

		V3MigrationDlg dlg = new V3MigrationDlg(null, map);
		dlg.showDlg();

		System.exit(0);
	}

	/**
	 * Document event listener. check enable state of ok button
	 */
	private class DocumentEventHandler implements DocumentListener {

		public void changedUpdate(DocumentEvent e) {
			// no interest for attribute changes

		}

		public void insertUpdate(DocumentEvent e) {
			checkOKButtonState();
		}

		public void removeUpdate(DocumentEvent e) {
			checkOKButtonState();
		}

		/**
		 * Example: name "PERF" and alias "sample", with "SAMPLE" in the map, give disabled plus
		 * the already-used message. Alias "perfdb", not in the map, enables OK and clears the
		 * status. If either field is empty, OK is disabled and the status is cleared.
		 */
		private void checkOKButtonState() {
			boolean enabled = mDBNameField.getDocument().getLength() > 0
					&& mDBAliasField.getDocument().getLength() > 0;

			if (enabled && mCatalogedDBsMap.containsKey(NLSUtilities.toUpperCase(mDBAliasField.getText()))) {
				enabled = false;
				mStatusArea.setText(NLS_SYSOVW_DIALOG.V3MDLG_ALREADY_USED);
			} else {
				mStatusArea.setText(""); //$NON-NLS-1$
			}

			// Calls setEnabled only when the state actually changes.
			if (mOKButton.isEnabled() != enabled) {
				mOKButton.setEnabled(enabled);
			}
		}
	}

	/**
	 * Action event listener
	 */
	private class ActionEventHandler implements ActionListener {

		/**
		 * Dispatches by comparing the event source with the three button fields.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == mOKButton) {
				mResult = Result.OK;
				// The texts must be read before dispose, which nulls both field references.
				mDBName = mDBNameField.getText();
				mDBAlias = mDBAliasField.getText();
				dispose();
			} else if (e.getSource() == mHelpButton) {
				try {
					// Opens the general dialog help topic; F1 in the key handler opens a separate
					// fields topic. A help failure goes to the inherited exception handler.
					JavaHelp.getHelpFromModal(V3MigrationDlg.this, HELP_ID);
				} catch (Exception ex) {
					handleExceptionPublic(ex);
				}
			} else if (e.getSource() == mCancelButton) {
				dispose();
			}
		}

	}

	/**
	 * window listener
	 */
	private class WindowEventHandler extends WindowAdapter {

		public void windowOpened(WindowEvent e) {
		}
	}

	/**
	 * key press listener
	 */
	private class KeyEventHandler implements KeyListener {

		/**
		 * F1 is handled here; every other key is forwarded to the enclosing dialog's own
		 * keyPressed.
		 */
		public void keyPressed(KeyEvent e) {
			// if the user presses F1 key ...
			if (e.getKeyCode() == KeyEvent.VK_F1) {
				try {
					JavaHelp.getHelpFromModal(V3MigrationDlg.this, FIELDS_HELP_ID);
				} catch (Exception exc) {
					handleExceptionPublic(exc);
				}
			} else {
				V3MigrationDlg.this.keyPressed(e);
			}
		}

		public void keyReleased(KeyEvent e) {
			// nothing to do
		}

		public void keyTyped(KeyEvent e) {
			// nothing to do
		}

	}

}
