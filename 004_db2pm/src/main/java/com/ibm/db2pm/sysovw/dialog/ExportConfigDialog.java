/*
 * Runs a modal dialog in which the user names a target file, either typed or picked through a file
 * chooser, and then writes the first child of a given XML element tree there through XMLHandler.
 * Widgets are created lazily by their getters and arranged into a left-aligned file row and a
 * right-aligned button row. show attaches the shared action listener to the four buttons and
 * dispose detaches it, so each display pairs one show with one dispose. Because the dialog is
 * modal, callers read getExportState after show returns to learn whether the save completed.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Supports the Export of the System Overview Tree into an xml-file
 * 
 * @see com.ibm.db2pm.services.swing.misc.PMDialog
 *  
 */
public class ExportConfigDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n"; //$NON-NLS-1$

	/**
	 * Owning frame, used as the message box owner, for exception reporting and to center the
	 * dialog; it is null after the no-argument constructor, and both handleException and show
	 * dereference it.
	 */
	private PMFrame parent = null;

	/**
	 * Only the first child of this element is exported; see doOKAction.
	 */
	private Element xmlTree = null;

	/**
	 * Reset to false by each show and set to true only after XMLHandler.save returns without
	 * throwing.
	 */
	private boolean exportSuccessful = false;

	private JPanel dialogPanel = null;

	private JPanel centerPanel = null;

	private JPanel southPanel = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	private JButton helpButton = null;

	private JButton browseButton = null;

	private ButtonGroup buttonChoice = null;

	private JLabel fileLabel = null;

	private JTextField fileField = null;

	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

	/**
	 * Start directory of the file chooser, updated after a browse approval and after a successful
	 * export; it is never null because setCurrentPath maps null to ".".
	 */
	private String currentPath = "."; //$NON-NLS-1$
	
	private String fileName = null;

/**
 * Dispatches by action command, so the strings compared here must match those set in the button
 * getters. blabla runs first for every event. Events whose source is not a JButton, or whose
 * command matches none of these, are ignored.
 */
private class LocalEventHandler implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		blabla();
		Object o = e.getSource();
		String sActionCommand = e.getActionCommand();
		if (o instanceof JButton) {
			if (sActionCommand.equalsIgnoreCase("OK")) { //$NON-NLS-1$
				doOKAction();
				return;
			} 
			if (sActionCommand.equalsIgnoreCase("Cancel")) { //$NON-NLS-1$
				dispose();
				return;
			}
			if (sActionCommand.equalsIgnoreCase("Help")) { //$NON-NLS-1$
				// A failure while showing help goes to the owning frame instead of escaping the
				// event thread.
				try {
					getPanelHelp();
				} catch (Exception ex) {
					handleException(ex);
				}
				return;
			}

			if (sActionCommand.equalsIgnoreCase("Browse")) { //$NON-NLS-1$
				doBrowseAction();
				return;
			}
		}
	}
}

/**
 * Registered only on the file field. Enter runs the action of whichever button has focus and falls
 * back to OK when it is enabled; Escape closes the dialog.
 */
private class KeyEventHandler implements KeyListener {

	public void keyPressed(KeyEvent e) {
		// Forwards to the enclosing dialog's own keyPressed, not to this handler's.
		ExportConfigDialog.this.keyPressed(e);
	}

	public void keyReleased(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (getOKButton().isEnabled() && getOKButton().hasFocus())
				doOKAction();
			else if (getCancelButton().hasFocus())
				dispose();
			else if (getHelpButton().hasFocus())
				getPanelHelp();
			else if (getBrowseButton().hasFocus())
				doBrowseAction();
			else if (getOKButton().isEnabled())
				doOKAction();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			dispose();
			
	}

	public void keyTyped(KeyEvent e) {
		
	}

}

/**
 * Leaves parent and xmlTree null; setTreeElement can supply the tree later.
 */
public ExportConfigDialog() {
	super();
	initialize();
}

/**
 * Empty hook, called on every button action.
 */
public void blabla() {

}

/**
 * @param parent
 *            the owning frame
 * @param anXMLTree
 *            the tree to export
 */
public ExportConfigDialog(PMFrame parent, Element anXMLTree) {
	super(parent);
	this.parent = parent;
	this.xmlTree = anXMLTree;
	// initialize builds the layout here, but the button listeners are attached only in show.
	initialize();
}

/**
 * cleanup
 */
public void dispose() {
	
	// Removing the listeners undoes show's registration, so a later show on the same instance does
	// not add duplicates that would run each action twice.
	getBrowseButton().removeActionListener(aLocalEventHandler);
	getCancelButton().removeActionListener(aLocalEventHandler);
	getHelpButton().removeActionListener(aLocalEventHandler);
	getOKButton().removeActionListener(aLocalEventHandler);
	super.dispose();

}

/**
 * start an JFileChooser dialog
 */
private void doBrowseAction() {

	JFileChooser fileChooser = new JFileChooser(new File(getCurrentPath()));

	fileChooser.setMultiSelectionEnabled(false);

	fileChooser.addChoosableFileFilter(new GeneralFilter(".xml".toUpperCase(), //$NON-NLS-1$
			"XML Configuration files (*.xml)")); //$NON-NLS-1$

	if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
		// A directory d and chosen name n give the path d + FILESEPARATOR + n, and d becomes the
		// start directory for the next browse.
		getFileField().setText(
				fileChooser.getCurrentDirectory() + FILESEPARATOR
						+ fileChooser.getSelectedFile().getName());
		setCurrentPath(fileChooser.getCurrentDirectory().getAbsolutePath());
		this.setFileName(fileChooser.getSelectedFile().getName());
	}
}

/**
 * Performs the Export to the File
 *  
 */
private void doOKAction() {

	MessageBox com = new MessageBox(parent);
	File destinationFile = null;
	int isReplace = 0;

	// An empty path shows message 3600 and leaves the dialog open for another try.
	if ((null == getFileField()) || (getFileField().getText().length() < 1)) {
		com.showMessageBox(3600);
		return;
	}

	destinationFile = new File(getFileField().getText());
	
	// A path that exists but is not a regular file, such as a directory, and is not writable is
	// rejected with the same message.
	if (!destinationFile.isFile() && destinationFile.exists() && !destinationFile.canWrite()) {
		com.showMessageBox(3600);
		return;
	}

		
	// An existing writable file needs confirmation; an answer of 1 returns to the open dialog so
	// the user can pick another name.
	if ((destinationFile.exists() && destinationFile.canWrite())) {
		isReplace = com.showMessageBox(7, 1,
				getFileField().getText() + NLS_SYSOVW_DIALOG.EXPORT_REPLACEFILE);

		if (isReplace == 1) {
			// choose new
			return;
		}
	}

	int pos = 0;
	try {

		this.setFileName(destinationFile.getName());

		// save takes the name without its extension. "tree.config.xml" gives pos 11 and passes
		// "tree.config"; "tree" has no dot, so pos becomes 4 and the whole name is passed.
		pos = this.getFileName().lastIndexOf("."); //$NON-NLS-1$
		if (pos < 0) {
			pos = this.getFileName().length();
		}
		

		/**
		 * Store the old xmlsource root directory and point the root to the
		 * target directory for the time of the export.
		 */
		String oldXmlSourceRoot = XMLHandler.getSourceRoot();

		// The directory comes from the chosen path, so only the base name goes to save. The
		// finally block restores the previous root even when save throws, so later XMLHandler use
		// keeps the original source root.
		XMLHandler.configure("f", destinationFile.getParent()); //$NON-NLS-1$
		try {
			// A null tree throws here and falls into the catch below, which leaves
			// exportSuccessful false.
			XMLHandler.save((Element) xmlTree.getChildAt(0), this.getFileName().substring(0, pos));
		} finally {
			// set old xmlsource root directory
			XMLHandler.configure("f", oldXmlSourceRoot); //$NON-NLS-1$
		}

		this.setCurrentPath(destinationFile.getParent());
		this.exportSuccessful  = true;

	}catch (Exception e) {
		this.exportSuccessful = false;
		this.handleException(e);
	}

	// The dialog closes after any attempt that reached the save, whether it succeeded or not;
	// callers tell the two cases apart with getExportState.
	this.dispose();
}

private JButton getBrowseButton() {
	if (browseButton == null) {
		browseButton = new JButton();
		browseButton.setName("Browse"); //$NON-NLS-1$
		browseButton.setText("..."); //$NON-NLS-1$
		browseButton.setActionCommand("Browse"); //$NON-NLS-1$
	}
	return browseButton;
}


private ButtonGroup getButtonChoice() {
	if (buttonChoice == null) {
		buttonChoice = new ButtonGroup();
	}
	return buttonChoice;
}

/**
 * @return Returns the CancelButton
 */
private JButton getCancelButton() {
	if (cancelButton == null) {
		cancelButton = new JButton();
		cancelButton.setName("Cancel"); //$NON-NLS-1$
		cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
		cancelButton.setActionCommand("Cancel"); //$NON-NLS-1$
	}
	return cancelButton;
}

/**
 * @return Returns the Center-Panel
 */
private JPanel getCenterPanel() {
	if (centerPanel == null) {
		try {
			centerPanel = new JPanel();
			centerPanel.setName("centerPanel"); //$NON-NLS-1$
			centerPanel.setLayout(getFlowLayoutLeft());
			// centerPanel is assigned above, so these nested getter calls return it rather than
			// building a second panel.
			getCenterPanel().add(getFileLabel(), null);
			getCenterPanel().add(getFileField(), null);
			getCenterPanel().add(getBrowseButton(), null);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return centerPanel;
}


/**
 * @return Returns the currentPath.
 */
public final String getCurrentPath() {
	return currentPath;
}


/**
 * @return Returns the DialogPanel
 */
private JPanel getDialogPanel() {
	if (dialogPanel == null) {
		try {
			dialogPanel = new JPanel();
			dialogPanel.setName("DialogPanel"); //$NON-NLS-1$

			dialogPanel.setLayout(new BorderLayout());
			dialogPanel.add(getCenterPanel(), BorderLayout.CENTER);
			dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
			// The empty panels in WEST and EAST act as side margins around the file row.
			dialogPanel.add(new JPanel(), BorderLayout.WEST);
			dialogPanel.add(new JPanel(), BorderLayout.EAST);

		} catch (Throwable e) {
			handleException(e);
		}
	}
	return dialogPanel;
}
/**
 * @return Returns the exportSuccessful.
 */
public boolean getExportState() {
	return(this.exportSuccessful);
}

private JTextField getFileField() {
	if (fileField == null) {
		try {
			fileField = new JTextField();
			fileField.setName("FileField"); //$NON-NLS-1$
			fileField.setText(""); //$NON-NLS-1$
			fileField.setPreferredSize(new Dimension(200, 25));
			fileField.setMinimumSize(new Dimension(200, 25));
			// This field is the only component carrying the key handler, so Enter and Escape are
			// handled while the path is being typed.
			fileField.addKeyListener(aKeyEventHandler);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return fileField;
}

private JLabel getFileLabel() {
	if (fileLabel == null) {
		try {
			fileLabel = new JLabel();
			fileLabel.setName("FileField"); //$NON-NLS-1$
			fileLabel.setText(NLS_SYSOVW_DIALOG.FILELABEL);
			fileLabel.setLabelFor(getFileField());
			fileLabel.setDisplayedMnemonic('F');
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return fileLabel;
}
/**
 * @return Returns the fileName.
 */
private String getFileName() {
	return fileName;
}

/**
 * @return Returns the FlowLayoutLeft
 */
private FlowLayout getFlowLayoutLeft() {
	// A new layout is made on each call, so the two panels never share one FlowLayout instance.
	FlowLayout flowLayout = null;
	try {
		flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
	} catch (Throwable e) {
		handleException(e);
	}
	return flowLayout;
}

/**
 * @return Returns the FlowLayoutRigth
 */
private FlowLayout getFlowLayoutRigth() {
	FlowLayout flowLayout = null;
	try {
		flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
	} catch (Throwable e) {
		handleException(e);
	}
	return flowLayout;
}

/**
 * @return Returns the HelpButton
 */
private JButton getHelpButton() {
	if (helpButton == null) {
		helpButton = new JButton();
		helpButton.setName("Help"); //$NON-NLS-1$
		helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
		helpButton.setActionCommand("Help"); //$NON-NLS-1$
	}
	return helpButton;
}

/**
 * @return Returns the OKButton
 */
private JButton getOKButton() {
	if (okButton == null) {
		okButton = new JButton();
		okButton.setName("OK"); //$NON-NLS-1$
		okButton.setText(NLS_SYSOVW_DIALOG.OK);
		okButton.setActionCommand("OK"); //$NON-NLS-1$
	}
	return okButton;
}

/**
 * @return Returns the South-Panel
 */
private JPanel getSouthPanel() {
	if (southPanel == null) {
		try {
			southPanel = new JPanel();
			southPanel.setName("southPanel"); //$NON-NLS-1$
			southPanel.setLayout(getFlowLayoutRigth());
			getSouthPanel().add(getOKButton(), null);
			getSouthPanel().add(getCancelButton(), null);
			getSouthPanel().add(getHelpButton(), null);
			getButtonChoice().add(getOKButton());
			getButtonChoice().add(getCancelButton());
			getButtonChoice().add(getHelpButton());
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return southPanel;
}
/**
 * Requires a non-null parent; the catch blocks of the getters and the help action route here.
 */
private void handleException(Throwable e) {
	parent.handleExceptionPublic(e);
}


/**
 * Called automatic by CONSTRUCTOR
 */
protected void initialize() {

	// Modality makes show block until dispose, which is why getExportState can be read right after
	// show returns.
	setModal(true);
	setResizable(false);
	setTitle(NLS_SYSOVW_DIALOG.EXPORT_TITLE);

	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	
	setName("export_dialog"); //$NON-NLS-1$
	
	getOKButton().requestDefaultFocus();

	// With OK as the root pane's default button, Swing triggers it on Enter even without the key
	// handler.
	this.rootPane.setDefaultButton(getOKButton());
	getFileField().requestFocus();

	getContentPane().add(getDialogPanel());
}
/**
 * main-routine for test purpose
 * @param args
 *            java.lang.String[]
 */
public static void main(String[] args) {

	// Runs with a null tree, so pressing OK with a valid path ends in the exception handler;
	// closing the window exits the JVM.
	ExportConfigDialog ncd = new ExportConfigDialog(new PMFrame(), null);

	ncd.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			System.exit(0);
		}
	});

	ncd.show();

}
/**
 * @param currentPath
 *            The currentPath to set.
 */
public final void setCurrentPath(String currentPath) {
		this.currentPath = (currentPath != null ? currentPath
				: ".");
}

/**
 * @param fileName The fileName to set.
 */
private void setFileName(String fileName) {
	this.fileName = fileName;
}
public final void setTreeElement( Element xmlTree) {
	// A null argument keeps the previously set tree.
	if(xmlTree != null)
		this.xmlTree = xmlTree;
}
public void show() {

	// Clears the previous path and re-attaches the listeners that dispose removed, so the same
	// instance can be shown again.
	getFileField().setText(""); //$NON-NLS-1$

	getBrowseButton().addActionListener(aLocalEventHandler);
	getCancelButton().addActionListener(aLocalEventHandler);
	getHelpButton().addActionListener(aLocalEventHandler);
	getOKButton().addActionListener(aLocalEventHandler);

	exportSuccessful = false;
	
	// Centers the dialog over the parent. With the parent at x 100, a parent width of 1000 and a
	// preferred width of 400, x is 100 + 500 - 200 = 400; y is computed the same way from the
	// heights.
	int frameWidth = this.getPreferredSize().width;
	int frameHeight = this.getPreferredSize().height;


	// set position
	int x = parent.getBounds().x + parent.getSize().width / 2 - frameWidth / 2;
	int y = parent.getBounds().y + parent.getSize().height / 2 - frameHeight
			/ 2;

	this.setBounds(x, y, frameWidth, frameHeight);
	this.validate();
	this.pack();

	// After pack, the root pane's offset within the window is added to the width once per side,
	// and to the height as top plus side offset. Both use the preferred size measured before pack,
	// and each dimension is then capped at 800 by 600.
	frameWidth = frameWidth + this.getRootPane().getX() * 2;

	frameHeight = frameHeight
			+ (this.getRootPane().getY() + this.getRootPane().getX());

	if (frameWidth > 800) {
		frameWidth = 800;
	}

	if (frameHeight > 600) {
		frameHeight = 600;
	}

	this.setBounds(x, y, frameWidth, frameHeight);
	this.validate();

	// super.show blocks here until dispose because the dialog is modal.
	super.show();
}
}
