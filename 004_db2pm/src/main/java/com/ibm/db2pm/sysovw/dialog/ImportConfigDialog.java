/*
 * Shows a modal dialog where the user types or browses to a configuration file, loads it through
 * XMLHandler and hands the loaded tree to callers. Buttons and the file field report to two inner
 * handlers, which route to doBrowseAction, doOKAction, getPanelHelp or dispose. show attaches the
 * button listeners, clears the field, disables OK and centres the dialog, and dispose detaches
 * them again, so the two calls pair up. A successful OK stores the tree for
 * getImportConfiguration, fires an action event to listeners added with addActionListener and
 * closes the dialog. Each failure shows a message box and leaves the dialog open.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

/**
 * Modal dialog that lets the user pick an XML configuration file and loads it.
 */
public class ImportConfigDialog extends com.ibm.db2pm.services.swing.misc.PMDialog implements com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG   {

	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

	private javax.swing.JPanel dialogPanel = null;
	private javax.swing.JPanel southPanel = null;
	private javax.swing.JPanel centerPanel = null;
	private javax.swing.JPanel northPanel = null;
	private javax.swing.JPanel radioButtonPanel = null;
	private javax.swing.JButton okButton = null;
	private javax.swing.JButton cancelButton = null;
	private javax.swing.JButton helpButton = null;
	private javax.swing.JButton browseButton = null;
	private javax.swing.ButtonGroup buttonChoice = null;
	private javax.swing.JLabel fileLabel = null;
	private javax.swing.JTextField fileField = null;	
	/**
	 * Set from the browse result and again, in doOKAction, to the chosen file's name without
	 * directory.
	 */
	private String fileName = null;
	/**
	 * Kept so errors go to the frame's handler, message boxes get an owner and show can centre on
	 * it; stays null with the no-argument constructor.
	 */
	private com.ibm.db2pm.framework.basic.PMFrame parent = null;
	private javax.swing.ButtonGroup buttonGroup = null;
	/**
	 * Stays null until a load succeeds; a failed OK leaves any earlier value in place.
	 */
	private com.ibm.db2pm.services.model.xml.tree.Root importConfiguration = null;
	
	/**
	 * Handles the actions of the dialog buttons.
	 */
	private class LocalEventHandler implements  ActionListener {
		/**
		 * Dispatches on the action command set in each button getter, so a renamed command must be
		 * changed in both places.
		 */
		public void actionPerformed(ActionEvent e) {
			Object aSource = e.getSource();
			String aCommand = e.getActionCommand();
			// Only button events are routed, and blabla runs before every one of them.
			if (aSource instanceof javax.swing.JButton) {
				blabla();				
				if (aCommand.equalsIgnoreCase("OK")){
					doOKAction();						
				} else if (aCommand.equalsIgnoreCase("Cancel")) {
					dispose();		
				} else if (aCommand.equalsIgnoreCase("Help")) {
					try {
						getPanelHelp();
					} catch (Exception exc) {
						// Help failures are passed to handleException, so they reach the parent
						// frame or the console instead of escaping the event thread.
						handleException(exc);						
					}
				} else if (aCommand.equalsIgnoreCase("Browse")) {
					doBrowseAction();						
				}
			}

		}
	}
	/**
	 * Created with the dialog but attached to the buttons only by show and detached by dispose.
	 */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	/**
	 * Handles keys released in the file field: Enter triggers the focused button,
	 * Escape closes the dialog, other keys update the OK button state.
	 */
	private class KeyEventHandler  implements  KeyListener {
		/**
		 * Forwards to the dialog's own keyPressed, so that method's behaviour also applies while
		 * the file field has focus.
		 */
		public void keyPressed(KeyEvent e) {				
			ImportConfigDialog.this.keyPressed(e);
		}
		public void keyTyped(KeyEvent e) {
		}
		/**
		 * Reacts on release rather than press, so the field's text already includes the typed key
		 * when OK is enabled or disabled.
		 */
		public void keyReleased(KeyEvent e) {
			blabla();				
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				// The focused button wins; if none of the checked buttons has focus, the last
				// branch still runs OK whenever it is enabled.
				if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
					doOKAction();											
				} else if (getCancelButton().hasFocus()) {
					dispose();					
				} else if (getHelpButton().hasFocus()){
					getPanelHelp();
				} else if (getBrowseButton().hasFocus()) {
					doBrowseAction();					
				} else if (getOKButton().isEnabled()){
					doOKAction();					
				}
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				dispose();
			} else if (e.getSource() instanceof javax.swing.JTextField) {				
				if (getFileField().getText() == null || getFileField().getText().length() == 0) {
					getOKButton().setEnabled(false);									
				} else {
					getOKButton().setEnabled(true);										
				}
			}
		}
	}
	/**
	 * Registered on the file field only, in getFileField.
	 */
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	/**
	 * Head of an AWTEventMulticaster chain; null means no listener, and doOKAction checks for that
	 * before firing.
	 */
	protected transient ActionListener aActionListener = null;
	/**
	 * Directory where the file chooser opens; "." is the working directory until a browse
	 * succeeds.
	 */
	private String currentPath = ".";
	
/**
 * Creates the import dialog.
 */
public ImportConfigDialog() {
	super();
	initialize();
}
/**
 * The frame is both passed to the superclass as owner and kept in parent for errors, message boxes
 * and centring.
 */
public ImportConfigDialog(PMFrame parent) {
	super(parent);
	this.parent = parent;
	initialize();
}
/**
 * AWTEventMulticaster.add returns the new listener alone when the chain is empty, so the first
 * registration needs no special case.
 */
public void addActionListener(ActionListener  pActionListener) {

	aActionListener = AWTEventMulticaster.add(aActionListener, pActionListener);

}
/**
 * Called before each user action; does nothing.
 */
public void blabla() {
}
/**
 * Relies on initialize having created all four buttons; the removals undo the registrations made
 * in show.
 */
public void dispose() {
	okButton.removeActionListener(aLocalEventHandler);
	cancelButton.removeActionListener(aLocalEventHandler);
	helpButton.removeActionListener(aLocalEventHandler);
	browseButton.removeActionListener(aLocalEventHandler);	
	super.dispose();
}
private void doBrowseAction() {
	// Each browse builds a new chooser, starting in the directory remembered from the last
	// successful browse.
	javax.swing.JFileChooser myFileChooser = new javax.swing.JFileChooser(new File(getCurrentPath()));
	myFileChooser.setMultiSelectionEnabled(false);	 		
	myFileChooser.addChoosableFileFilter(new GeneralFilter(".xml".toUpperCase(), "XML Configuration files (*.xml)")); 	
	// Cancelling the chooser changes nothing: field, path, name and OK state all stay as they
	// were.
	if (javax.swing.JFileChooser.APPROVE_OPTION == myFileChooser.showOpenDialog(this)) {
		// The field receives the chooser's directory, the separator and the file name. The
		// directory is also stored as the current path where the chooser opens next.
		getFileField().setText(new StringBuffer().append(myFileChooser.getCurrentDirectory())
									             .append(com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG.FILESEPARATOR)
											     .append(myFileChooser.getSelectedFile().getName()).toString());
		setCurrentPath(myFileChooser.getCurrentDirectory().getAbsolutePath());											     
		// Stores the full path text here; doOKAction later replaces it with the file's name alone.
		setFileName(getFileField().getText());
		// Enabled directly because setText does not fire a key event, so the key handler would not
		// update OK.
		getOKButton().setEnabled(true);
	}	
}
/**
 * Validates the path, loads the file and, only on success, notifies listeners and closes; each
 * failure shows message 3603 and returns with the dialog still open.
 */
private void doOKAction() {
	com.ibm.db2pm.services.swing.misc.MessageBox messageBox = new com.ibm.db2pm.services.swing.misc.MessageBox(parent);		
	// This local File hides the fileName field inside this method.
	File fileName = null;
	if (getFileField() == null || getFileField().getText().length() < 1) {
		messageBox.showMessageBox(3603);
		return;
	}
	if (getFileField() != null ) fileName = new File(getFileField().getText());				
	// Rejects paths that are not an existing regular file, such as a directory or a name that does
	// not exist.
	if (fileName == null || !fileName.isFile() || (!fileName.exists() && !fileName.canRead())) {
		messageBox.showMessageBox(3603);
		return;
	}	
	try {
		setFileName(fileName.getName());		
		// Splits off the extension at the last dot: "sys.xml" gives 3 and the base name "sys",
		// "a.b.xml" gives "a.b".
		int myBreakPoint = getFileName().lastIndexOf(".");
		// With no dot, as in "config", the break point becomes the length 6 and the whole name is
		// used.
		if (myBreakPoint < 0) myBreakPoint = getFileName().length();		
		// temporarily point the XML source at the chosen directory, then restore it
		String sourceRoot = com.ibm.db2pm.services.model.XMLHandler.getSourceRoot();		
		// XMLHandler loads by base name from its source root, so the root is pointed at the
		// chosen file's directory for this one load and set back afterwards.
		com.ibm.db2pm.services.model.XMLHandler.configure("f", fileName.getAbsoluteFile().getParent());
		try {
			// The inner try with finally restores the previous source root even when loadForced
			// throws, before the outer catch shows the message.
			setImportConfiguration(com.ibm.db2pm.services.model.XMLHandler.loadForced(getFileName().substring(0,myBreakPoint)));
		} finally {
			com.ibm.db2pm.services.model.XMLHandler.configure("f", sourceRoot);
		}
	} catch (Exception exception) {
		// Any load exception is reported with the same message as a missing file, and the
		// exception itself is not passed on.
		messageBox.showMessageBox(3603);
		return;		
	}	
	// Listeners receive this dialog as source and NLS_SYSOVW_DIALOG.OK as command, and can read
	// the result through getImportConfiguration.
	if (aActionListener != null) {				
		aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, NLS_SYSOVW_DIALOG.OK));
	}
	
	// Calls the overridden dispose, so the button listeners are detached before the window closes.
	dispose();	
}
/**
 * Return the BrowseButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getBrowseButton() {
	// Like the other getters, builds the component once on first call and returns the same
	// instance afterwards.
	if (browseButton == null) {
		browseButton = new javax.swing.JButton();
		browseButton.setName("Browse");
		browseButton.setText("...");
		browseButton.setActionCommand("Browse");
	}
	return browseButton;
}
/**
 * getButtonChoice.
 * 
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getButtonChoice() {

	if (buttonChoice == null) {
		buttonChoice= new javax.swing.ButtonGroup();
	}
	return buttonChoice;
}
private javax.swing.ButtonGroup getButtonGroup() {
	if (buttonGroup == null) {
		buttonGroup = new javax.swing.ButtonGroup();
	}
	return buttonGroup;
}
/**
 * Return the CancelButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getCancelButton() {
	if (cancelButton == null) {
		cancelButton = new javax.swing.JButton();
		cancelButton.setName("Cancel");
		cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
		cancelButton.setActionCommand("Cancel");
	}
	return cancelButton;
}
private javax.swing.JPanel getCenterPanel() {
	if (centerPanel == null) {
		javax.swing.border.TitledBorder importBorder = javax.swing.BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.IMPORTBORDER);			
		centerPanel= new javax.swing.JPanel();
		centerPanel.setName("centerPanel");
		centerPanel.setBorder(importBorder);
		centerPanel.add(getRadioButtonPanel());
	}
	return centerPanel;
}
/**
 * @return the currentPath
 */
public final String getCurrentPath() {
	return this.currentPath;
}
/**
 * Return the DialogPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getDialogPanel() {
	if (dialogPanel == null) {
		try {
			dialogPanel= new javax.swing.JPanel();
			dialogPanel.setName("DialogPanel");
			dialogPanel.setLayout(new java.awt.BorderLayout());
			dialogPanel.add(getNorthPanel(), java.awt.BorderLayout.NORTH);
			dialogPanel.add(getSouthPanel(), java.awt.BorderLayout.SOUTH);
			// Empty panels fill the west and east regions only to pad the content away from the
			// dialog's edges.
			dialogPanel.add(new javax.swing.JPanel() , java.awt.BorderLayout.WEST);
			dialogPanel.add(new javax.swing.JPanel() , java.awt.BorderLayout.EAST);	
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
	return dialogPanel;
}
private javax.swing.JTextField getFileField() {
	if (fileField == null) {
		try {
			fileField= new javax.swing.JTextField();
			fileField.setName("FileField");
			fileField.setText("");
			fileField.setPreferredSize(new java.awt.Dimension(200, 25));
			fileField.setMinimumSize(new java.awt.Dimension(200, 25));
			// The key handler is attached once, when the field is created, so it stays across
			// repeated show calls.
			fileField.addKeyListener(aKeyEventHandler);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
	return fileField;
}
private javax.swing.JLabel getFileLabel() {
	if (fileLabel == null) {
		try {
			fileLabel= new javax.swing.JLabel();
			fileLabel.setName("FileField");
			fileLabel.setText(NLS_SYSOVW_DIALOG.FILELABEL);
			// Ties the label to the field, so the mnemonic F moves focus into the file field.
			fileLabel.setLabelFor(getFileField());	
			fileLabel.setDisplayedMnemonic('F');
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
	return fileLabel;
}
/**
 * Returns "" rather than null so doOKAction can call lastIndexOf and length without a null check.
 */
private String getFileName() {
	return fileName==null? "":fileName;
}
/**
 * Builds a new layout on each call, so the north panel and the south panel never share one
 * instance.
 */
private java.awt.FlowLayout getFlowLayoutLeft()
{
	java.awt.FlowLayout aFlowLayout = null;

	try
	{
		aFlowLayout = new java.awt.FlowLayout();
		aFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	}
	catch (Throwable exception)
	{
		handleException(exception);
	}

	return aFlowLayout;
}
private java.awt.FlowLayout getFlowLayoutRigth()
{
	java.awt.FlowLayout aFlowLayout = null;

	try
	{
		aFlowLayout = new java.awt.FlowLayout();
		aFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	}
	catch (Throwable exception)
	{
		handleException(exception);
	}

	return aFlowLayout;
}
/**
 * Return the HelpButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getHelpButton() {
	if (helpButton == null) {
		helpButton = new javax.swing.JButton();
		helpButton.setName("Help");
		helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
		helpButton.setActionCommand("Help");
	}
	return helpButton;
}
public com.ibm.db2pm.services.model.xml.tree.Root getImportConfiguration() {
	return importConfiguration;
}
private javax.swing.JPanel getNorthPanel()
{
	if (northPanel == null) {
		try {
			northPanel= new javax.swing.JPanel();
			northPanel.setName("northPanel");
			northPanel.setLayout(getFlowLayoutLeft());
			// Inside this block northPanel is already set, so these getNorthPanel calls return it
			// and do not recurse.
			getNorthPanel().add(getFileLabel());
			getNorthPanel().add(getFileField());
			getNorthPanel().add(getBrowseButton());			
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
	return northPanel;
}
/**
 * Return the OKButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getOKButton() {
	if (okButton == null) {
		okButton = new javax.swing.JButton();
		okButton.setName("OK");
		okButton.setText(NLS_SYSOVW_DIALOG.OK);
		okButton.setActionCommand("OK");
	}
	return okButton;
}
private javax.swing.JPanel getRadioButtonPanel() {
	if (radioButtonPanel == null) {
		radioButtonPanel= new javax.swing.JPanel();
		radioButtonPanel.setName("RadioButtonPanel");
		radioButtonPanel.setLayout(new javax.swing.BoxLayout(radioButtonPanel, javax.swing.BoxLayout.Y_AXIS));
		javax.swing.JRadioButton radioButtonReplace = new javax.swing.JRadioButton(NLS_SYSOVW_DIALOG.IMPORT_REPLACE);
		javax.swing.JRadioButton radioButtonAdd = new javax.swing.JRadioButton(NLS_SYSOVW_DIALOG.IMPORT_ADD);
		javax.swing.JRadioButton radioButtonUpdate = new javax.swing.JRadioButton(NLS_SYSOVW_DIALOG.IMPORT_UPDATE);
		// Replace starts selected, and the button group keeps exactly one of the three options
		// selected.
		radioButtonReplace.setSelected(true);
		radioButtonReplace.setActionCommand("replace");
		radioButtonAdd.setActionCommand("add");
		radioButtonUpdate.setActionCommand("update");
		getButtonGroup().add(radioButtonReplace);
		getButtonGroup().add(radioButtonAdd);
		getButtonGroup().add(radioButtonUpdate);
		radioButtonPanel.add(radioButtonReplace);
		radioButtonPanel.add(radioButtonAdd);
		radioButtonPanel.add(radioButtonUpdate);		
	}
	return radioButtonPanel;
}
private javax.swing.JPanel getSouthPanel()
{
	if (southPanel == null) {
		try {
			southPanel= new javax.swing.JPanel();
			southPanel.setName("southPanel");
			southPanel.setLayout(getFlowLayoutRigth());
			getSouthPanel().add(getOKButton());
			getSouthPanel().add(getCancelButton());
			getSouthPanel().add(getHelpButton());
			// Adding the buttons to a ButtonGroup does not change how their action events reach
			// LocalEventHandler.
			getButtonChoice().add(getOKButton());
			getButtonChoice().add(getCancelButton());
			getButtonChoice().add(getHelpButton());
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
	return southPanel;
}
/**
 * With no parent frame the stack trace is printed and the dialog carries on.
 */
private void handleException(Throwable exception)
{	
	if (parent != null) {
		parent.handleExceptionPublic(exception);
	} else {
		exception.printStackTrace();
	}
}
/**
 * Sets up the dialog properties and its content.
 */
protected void initialize() {
	setModal(true);
	setResizable(false);
	setTitle(NLS_SYSOVW_DIALOG.IMPORT_TITLE);
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setName("import_dialog");
	// getOKButton, getRootPane and getContentPane here build every component, which show and
	// dispose then use through their fields.
	getOKButton().requestDefaultFocus();
	getRootPane().setDefaultButton(getOKButton());
	getFileField().requestFocus();
	getContentPane().add(getDialogPanel());	
}
/**
 * Standalone launcher that opens the dialog on a fresh frame; closing its window ends the whole
 * JVM.
 */
public static void main(String[] args) {

	ImportConfigDialog aImportConfigDialog = new com.ibm.db2pm.sysovw.dialog.ImportConfigDialog(new PMFrame());		

	aImportConfigDialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
	aImportConfigDialog.show();
}
public void removeActionListener(ActionListener l) {

	aActionListener = AWTEventMulticaster.remove(aActionListener, l);

}
/**
 * @param currentPath the currentPath to set
 */
public final void setCurrentPath(String currentPath) {
	// A null path falls back to ".", so the chooser always gets a non-null directory.
	this.currentPath = ((currentPath!=null)? currentPath : ".");
}
private void setFileName(String string) {
	fileName = string;
}
private void setImportConfiguration(com.ibm.db2pm.services.model.xml.tree.Root root) {
	importConfiguration = root;
}
public void show() {
	// Listeners are added on every show; calling show twice without dispose in between would
	// register them twice and run each action twice.
	okButton.addActionListener(aLocalEventHandler);
	cancelButton.addActionListener(aLocalEventHandler);
	helpButton.addActionListener(aLocalEventHandler);
	browseButton.addActionListener(aLocalEventHandler);
	// The field is cleared on each show, so a reopened dialog starts empty and the next check
	// always disables OK.
	getFileField().setText(""); 
	getRootPane().setDefaultButton(getOKButton());
	if (getFileField().getText() == null || getFileField().getText().length() == 0) {
		getOKButton().setEnabled(false);						
	} else {
		getOKButton().setEnabled(true);						
	}
	// center the dialog over the parent frame
	int dlgWidth = this.getPreferredSize().width;
	int dlgHeight = this.getPreferredSize().height;
	// Without a parent the dialog centres over the screen, starting from origin 0,0.
	java.awt.Rectangle frm = (parent != null) ? parent.getBounds()
			: new java.awt.Rectangle(java.awt.Toolkit.getDefaultToolkit().getScreenSize());
	int frmX = frm.x;
	int frmY = frm.y;
	int frmWidth = frm.width;
	int frmHeight = frm.height;
	// Centres on the frame: for bounds 100,50,1000x700 and a 400x200 dialog, newX = 100 + 500 -
	// 200 = 400 and newY = 50 + 350 - 100 = 300.
	int newX = frmX + (frmWidth / 2) - (dlgWidth / 2);
	int newY = frmY + (frmHeight / 2) - (dlgHeight / 2);
	setBounds(newX, newY, dlgWidth, dlgHeight);
	validate();
	// pack lays out the root pane, whose offsets are then added to the width and height measured
	// before packing.
	this.pack();
	// Adds the root pane's left offset twice to the width, and its top plus left offset to the
	// height.
	dlgWidth += this.getRootPane().getX() * 2;
	dlgHeight += (this.getRootPane().getY() + this.getRootPane().getX());
	// The size is capped at 800 by 600, while the origin computed from the uncapped preferred size
	// stays the same.
	if (dlgWidth > 800) {
		dlgWidth = 800;
    }
	if (dlgHeight > 600) {
		dlgHeight = 600;
    }
	setBounds(newX, newY, dlgWidth, dlgHeight);
	validate();
	// Shows the dialog only after the listeners, OK state and bounds are set; being modal, the
	// call blocks until the dialog closes.
	super.show();
}
}
