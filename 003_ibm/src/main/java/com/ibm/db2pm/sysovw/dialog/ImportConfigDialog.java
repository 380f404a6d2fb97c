/*
 * Shows a modal dialog in which the user types or browses to an XML configuration file and loads
 * it as a DOM document for the caller. setVisible(true) registers the button handler, clears the
 * field and centers the dialog on the parent frame, and dispose removes those registrations again.
 * On OK, doOKAction completes the file name, points XMLHandler's "f" source root at the file's
 * folder, loads the document, rebuilds and saves it through saveIncompleteXMLTree when it lacks an
 * "allsystems" element, and then restores the previous source root. A successful load stores the
 * document, the state and the path for the public getters, fires an OK action event to registered
 * listeners and disposes the dialog. setVisible(true) and handleException read the parent frame
 * passed to the owner constructor.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.dom.DOMTools;
import com.ibm.db2pm.services.swing.dialogs.CONST_GLOBALCONFIG;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ImportConfigDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

	/**
	 * generated UID
	 */
	private static final long serialVersionUID = -4643822422628202429L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"+"5724-F89\n"+"5724-F90\n"+"5655-J49\n"+"5655-J50\n"+"5697-H82\n\n"+"(C) Copyright Example Corp. 1985, 2009.\n";

	private JPanel dialogPanel = null;

	private JPanel southPanel = null;

	private JPanel northPanel = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	private JButton helpButton = null;

	private JButton browseButton = null;

	private ButtonGroup buttonChoice = null;

	private JLabel fileLabel = null;

	private JTextField fileField = null;

	/**
	 * Holds the chosen file's name; doBrowseAction stores the full field text, while doOKAction
	 * replaces it with the bare name without folder before loading.
	 */
	private String fileName = null;

	private PMFrame parent = null;

	/**
	 * Set only after a load succeeds, so it keeps the last successful document across later failed
	 * attempts.
	 */
	private Document importConfiguration = null;

	/**
	 * Reset to false on each setVisible(true) and on a failed load, so callers can read it after
	 * the modal setVisible call returns.
	 */
	private boolean importSuccessful = false;

 private String importFilePath = null;

	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

	/**
	 * Multicaster chain built by addActionListener and removeActionListener; null while nobody is
	 * registered, and it receives the OK event from doOKAction.
	 */
	protected transient ActionListener aActionListener = null;

	/**
	 * Starting folder for the file chooser and for names typed without a separator; setCurrentPath
	 * maps null back to ".".
	 */
	private String currentPath = ".";

	private class LocalEventHandler
	implements ActionListener {

		/**
		 * Dispatches on the action command string set on each button, compared ignoring case;
		 * events whose source is not a JButton are ignored.
		 */
		public void actionPerformed(ActionEvent anActionEvent) {

			Object actionSrc = anActionEvent.getSource();
			String actionCde = anActionEvent.getActionCommand();

			if (actionSrc instanceof JButton) {

				if (actionCde.equalsIgnoreCase("OK")) {
					doOKAction();
				} else if (actionCde.equalsIgnoreCase("Cancel")) {
					ImportConfigDialog.this.dispose();
				} else if (actionCde.equalsIgnoreCase("Help")) {
					try {
						getPanelHelp();
					} catch (Exception exc) {
						handleException(exc);
					}
				} else if (actionCde.equalsIgnoreCase("Browse")) {
					doBrowseAction();
				}
			}

			return;
		}
	}

	private class KeyEventHandler
	implements KeyListener {

		public void keyPressed(KeyEvent e) {

			ImportConfigDialog.this.keyPressed(e);

		}

		public void keyReleased(KeyEvent e) {

			// The field text already includes the key here, so OK follows the current content.
			if (e.getSource() instanceof JTextField) {
				getOKButton().setEnabled(getFileField().getText().length() != 0);
			}
		}

		/**
		 * Enter acts on the focused button (OK only when enabled), falling back to OK when no
		 * button has focus; any other key re-evaluates whether OK is enabled from the field
		 * content.
		 */
		public void keyTyped(KeyEvent e) {

			if (e.getKeyCode() == KeyEvent.VK_ENTER) {

				if ((getOKButton().isEnabled()) && (getOKButton().hasFocus())) {
					doOKAction();
				} else {
					if (getCancelButton().hasFocus()) {
						ImportConfigDialog.this.dispose();
					} else if (getHelpButton().hasFocus()) {
						getPanelHelp();
					} else if (getBrowseButton().hasFocus()){
						doBrowseAction();
					} else {
						if (getOKButton().isEnabled()) {
							doOKAction();
						}
					}
				}
			} else {

				if (e.getSource() instanceof JTextField) {
					if ((getFileField().getText() == null) || (getFileField().getText().length() == 0)) {
						getOKButton().setEnabled(false);
					} else {
						getOKButton().setEnabled(true);
					}
				}
			}
		}
	}

	public ImportConfigDialog() {
		super();
		initialize();
	}

	public ImportConfigDialog(PMFrame owner) {
		super(owner);
		this.parent = owner;
		initialize();
	}

	/**
	 * AWTEventMulticaster.add returns the other argument when one side is null, so the first
	 * listener is stored directly and later ones are chained.
	 */
	@Override
	public void addActionListener(ActionListener aListener) {
		aActionListener = AWTEventMulticaster.add(aActionListener,aListener);
	}

	@Override
	public void dispose() {
		// This undoes the registrations made in setVisible(true). The button fields are kept,
		// so the buttons in the layout are reused if the dialog is shown again.
		getOKButton().removeActionListener(aLocalEventHandler);
		getCancelButton().removeActionListener(aLocalEventHandler);
		getHelpButton().removeActionListener(aLocalEventHandler);
		getBrowseButton().removeActionListener(aLocalEventHandler);

		super.dispose();
	}

	/**
	 * Opens a single-selection chooser at currentPath; on approval it writes folder, separator and
	 * name into the field, remembers the folder for the next import and enables OK. Cancelling the
	 * chooser leaves field and path unchanged.
	 */
	private void doBrowseAction(){
		JFileChooser fileChooser = new JFileChooser(new File(getCurrentPath()));

		fileChooser.setMultiSelectionEnabled(false);
		// Adds an extra choosable filter; the chooser's default accept-all filter stays available.
		fileChooser.addChoosableFileFilter(new GeneralFilter(NLSUtilities.toUpperCase(".xml"), //$NON-NLS-1$
				"XML Configuration files (*.xml)")); //$NON-NLS-1$

		int retCode = fileChooser.showOpenDialog(this);

		if (retCode == JFileChooser.APPROVE_OPTION) {
			getFileField().setText(fileChooser.getCurrentDirectory() + FILESEPARATOR + fileChooser.getSelectedFile().getName());

		  //save the path for the next import
		  setCurrentPath(fileChooser.getCurrentDirectory().getAbsolutePath());
		  // set the file name
			setFileName(getFileField().getText());

			getOKButton().setEnabled(true);
		}
	}

	/**
	 * Shows message 3603 and keeps the dialog open when the field is empty, the path is not an
	 * existing regular file, or loading fails; listeners are notified only on success.
	 */
	private void doOKAction() {

		MessageBox msgBox = new MessageBox(parent);
		File importFile = null;
		// Captured before any change so the source root can be restored after the import on both
		// the success and the failure path.
		String savePath = XMLHandler.getSourceRoot();


		msgBox.setThreadLess(true);

		if ((getFileField() != null) && (getFileField().getText().length() >= 1)) {
			// Compares the last four characters ignoring case: "config" becomes "config.xml",
			// "A.XML" stays; text shorter than four characters gives a negative offset, which
			// regionMatches rejects, so "ab" becomes "ab.xml".
			if (!getFileField().getText().regionMatches(true, getFileField().getText().length() - 4, ".xml", 0, 4) ){
		  	getFileField().setText(getFileField().getText() + ".xml");
		  }

			// no path is given, so use the current path
			if (getFileField().getText().indexOf(FILESEPARATOR) == -1){
			getFileField().setText(getCurrentPath() + FILESEPARATOR + getFileField().getText());
			}

			importFile = new File(getFileField().getText());

			if (importFile.isFile() && (importFile.exists() || importFile.canRead())){

	   	try {

	   		setFileName(importFile.getName());

				// strip the file extension
				int ind = getFileName().lastIndexOf(".");
				if (ind < 0) {
					ind = getFileName().length();
				}

				// loadDOM is given only the base name, so the "f" root must point at the file's
				// folder first; an empty parent falls back to currentPath.
				if ((importFile.getParent() != null) && (importFile.getParent().length() != 0)){
					XMLHandler.configure("f",importFile.getParent());
				} else{
					XMLHandler.configure("f",getCurrentPath());
				}
				Document importNode = XMLHandler.loadDOM(getFileName().substring(0, ind));

				// **Import of old db2systems.xml file**
				if (importNode.getElementsByTagName("allsystems").getLength() == 0) {

					TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,"ImportConfig: " +"'All DB2 Systems' node is missing. Migration of the db2systems xmlfile must be done.");
					saveIncompleteXMLTree(getFileName().substring(0, ind), importNode);
				}

				setImportConfiguration(importNode);

	    	// save the path for the next import
				if ((importFile.getParent() != null) && (importFile.getParent().length() > 0))
					setCurrentPath(importFile.getParent());

				importSuccessful = true;
	    } catch (Exception e) {
				XMLHandler.configure("f", savePath);
				msgBox.showMessageBox(3603);
				importSuccessful = false;
				return;
	    }

			// The source root is restored on both paths, so later saves go to the user's own folder.
			XMLHandler.configure("f", savePath);
			// currentPath was just set to the file's folder when it had one, e.g. "/home/u" plus
			// the separator plus "sys.xml".
			importFilePath = getCurrentPath()+FILESEPARATOR+fileName;
			// Listeners receive this dialog as source with command NLS_SYSOVW_DIALOG.OK and can
			// then call getImportConfiguration.
			if (aActionListener != null) {
		  	aActionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,NLS_SYSOVW_DIALOG.OK));
			}

			ImportConfigDialog.this.dispose();

			return;
		} else {
				// The path names a missing file or a directory.
				msgBox.showMessageBox(3603);
				return;
			}
		} else {
			msgBox.showMessageBox(3603);
			return;
		}
	}

	private JButton getBrowseButton(){
		if (browseButton == null){
			browseButton= new JButton();
			browseButton.setName("Browse");
			browseButton.setText(CONST_GLOBALCONFIG.BROWSE_BUTTON); //$NON-NLS-1$
			browseButton.setActionCommand("Browse");
			browseButton.getAccessibleContext().setAccessibleName(CONST_GLOBALCONFIG.BROWSE_BUTTON); //$NON-NLS-1$
			browseButton.setMnemonic('B');
		}

		return browseButton;
	}


	private ButtonGroup getButtonChoice() {

		if (buttonChoice == null) {
			buttonChoice = new ButtonGroup();
		}

		return buttonChoice;
	}

	private JButton getCancelButton() {

		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
			cancelButton.setActionCommand("Cancel");
		}
		return cancelButton;
	}

	public String getCurrentPath(){
		return currentPath;
	}

	/**
	 * BorderLayout with the file row on top, the button row at the bottom and empty panels at both
	 * sides as margins; construction errors go to handleException.
	 */
	private JPanel getDialogPanel() {

		if (dialogPanel == null) {

			try {

				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
	 		dialogPanel.setLayout(new BorderLayout());

				dialogPanel.add(getNorthPanel(),BorderLayout.PAGE_START);
				dialogPanel.add(getSouthPanel(),BorderLayout.PAGE_END);

				dialogPanel.add(new JPanel(),BorderLayout.LINE_START);
				dialogPanel.add(new JPanel(),BorderLayout.LINE_END);

			} catch (Throwable e) {
				handleException(e);
			}
		}

		return dialogPanel;
	}

	private JTextField getFileField() {

		if (fileField == null) {

			try {
				fileField = new JTextField();
				fileField.setName("FileField");
				fileField.setText("");
				fileField.setPreferredSize(new Dimension(200,25));
				fileField.setMinimumSize(new Dimension(200,25));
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


				fileLabel= new JLabel();
				fileLabel.setName("FileField");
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
	 * Maps null to "" so doOKAction can call lastIndexOf and substring without a null check.
	 */
	private String getFileName() {
		return (fileName == null ? "" : fileName); //$NON-NLS-1$
	}

	private FlowLayout getFlowLayoutLeft() {

		FlowLayout aFlowLayout = null;
		try {

			aFlowLayout = new FlowLayout();
		 	aFlowLayout.setAlignment(FlowLayout.LEFT);
		} catch (Throwable e) {
			handleException(e);
		}
		return aFlowLayout;
	}

	private FlowLayout getFlowLayoutRigth() {

		FlowLayout aFlowLayout = null;
		try {

			aFlowLayout = new FlowLayout();
		 	aFlowLayout.setAlignment(FlowLayout.RIGHT);
		} catch (Throwable e) {
			handleException(e);
		}
		return aFlowLayout;
	}

	private JButton getHelpButton() {

		if (helpButton == null) {
			helpButton = new JButton();
			helpButton.setName("Help");
			helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
			helpButton.setActionCommand("Help");
		}

		return helpButton;
	}

	/**
	 * Returns "" until an import has succeeded.
	 */
	public String getImportFilePath() {
		return importFilePath == null ? "" : importFilePath; //$NON-NLS-1$
	}

	public Document getImportConfiguration() {
		return importConfiguration;
	}

	public boolean getImportState() {
		return importSuccessful;
	}

	/**
	 * The getNorthPanel calls inside the block do not recurse, because northPanel is already
	 * assigned and the same panel is returned.
	 */
	private JPanel getNorthPanel() {

		if(northPanel == null) {

			try {

				northPanel = new JPanel();
				northPanel.setName("northPanel");
				northPanel.setLayout(getFlowLayoutLeft());
				getNorthPanel().add(getFileLabel());
				getNorthPanel().add(getFileField());
				getNorthPanel().add(getBrowseButton());

			} catch (Throwable e) {
				handleException(e);
			}
		}

		return northPanel;
	}

	private JButton getOKButton() {

		if (okButton == null) {
			okButton = new JButton();
			okButton.setName("OK");
			okButton.setText(NLS_SYSOVW_DIALOG.OK);
			okButton.setActionCommand("OK");
		}

		return okButton;
	}

	/**
	 * Right-aligned row with OK, Cancel and Help; like getNorthPanel, the inner getter calls
	 * return the panel just assigned.
	 */
	private JPanel getSouthPanel() {

		if(southPanel == null) {

			try {

				southPanel = new JPanel();
				southPanel.setName("southPanel");
				southPanel.setLayout(getFlowLayoutRigth());

				getSouthPanel().add(getOKButton());
				getSouthPanel().add(getCancelButton());
				getSouthPanel().add(getHelpButton());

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
	 * Delegates to the owning frame's public exception handler.
	 */
	private void handleException(Throwable e) {

		parent.handleExceptionPublic(e);
	}


	/**
	 * Modal, so setVisible(true) blocks until dispose; OK is the root pane's default button, so
	 * Enter can trigger it through the root pane when it is enabled.
	 */
	private void initialize() {

		setModal(true);
		setResizable(false);
		setTitle(NLS_SYSOVW_DIALOG.IMPORT_TITLE);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setName("import_dialog");
		getOKButton().requestDefaultFocus();
		rootPane.setDefaultButton(getOKButton());
		getFileField().requestFocus();


		getContentPane().add(getDialogPanel());
	}

	@Override
	public void removeActionListener(ActionListener aListener){
		aActionListener = AWTEventMulticaster.remove(aActionListener, aListener);
	}

	/**
	 * Tries to create an up-to-date xmltree from an incompatible one and saves it.
	 *
	 * @param xmlFileName the name of the xml file to save to
	 * @param incompleteElem the incompatible xml document, rebuilt in place
	 */
	private void saveIncompleteXMLTree(String xmlFileName, Document incompleteElem) {

		// In demo mode the document is left exactly as loaded and nothing is saved.
		if (ClientProperties.isDemoMode()) return;

		// The old "monitoredobjects" element must be read into DbSystem before removeChildren
		// clears the document, otherwise its systems would be lost.
		DbSystem mySystems = new DbSystem();
		NodeList pageElements = null;
		pageElements = incompleteElem.getElementsByTagName("monitoredobjects");
		Element monObjElem = (Element) pageElements.item(0);
		mySystems.resetRootNodes(monObjElem);
		DOMTools.removeChildren(incompleteElem);

		// Builds the skeleton pmdata, monitoredobjects, allsystems; "uwo" and "gateway" go under
		// allsystems when isUwoAllowed, "zos" when isZosAllowed, and "custview" directly under
		// monitoredobjects when allowed, each only if DbSystem returns it.
		Element pmDataElem = incompleteElem.createElement("pmdata");
		incompleteElem.appendChild(pmDataElem);

		monObjElem = incompleteElem.createElement("monitoredobjects");
		monObjElem.setAttribute("actioncommand", "monitoredobjects");
		monObjElem.setAttribute("label", NLS_SYSOVW.MONITOREDLABEL);
		pmDataElem.appendChild(monObjElem);

		Element allSysElem = incompleteElem.createElement("allsystems");
		allSysElem.setAttribute("actioncommand", "allsystems");
		allSysElem.setAttribute("label", NLS_SYSOVW.ALLSYSTEMSLABEL);
		monObjElem.appendChild(allSysElem);

		if (ClientProperties.isUwoAllowed() && (mySystems.getXmlElement("uwo") != null)) {

			DOMTools.aappendChild(allSysElem,mySystems.getXmlElement("uwo"));
		}

		if (ClientProperties.isZosAllowed() && (mySystems.getXmlElement("zos") != null)) {
			DOMTools.aappendChild(allSysElem,mySystems.getXmlElement("zos"));
		}

		if (ClientProperties.isUwoAllowed()
				 && (mySystems.getXmlElement("gateway") != null)) {
					 DOMTools.aappendChild(allSysElem,mySystems.getXmlElement("gateway"));
				 }
		if (ClientProperties.isCustViewAllowed()
				 && (mySystems.getXmlElement("custview") != null)) {
					 DOMTools.aappendChild(monObjElem,mySystems.getXmlElement("custview"));
				 }

		// A save failure is reported through handleException, but the rebuilt document stays in
		// place and doOKAction still treats the import as successful.
		try {
			XMLHandler.saveDOM(incompleteElem, xmlFileName);
		} catch (Exception e) {
			handleException(e);
			return;
		}
	}

	public final void setCurrentPath(String path){
		currentPath = path != null ? path : ".";
	}

	private void setFileName(String name) {
		fileName = name;
	}

	private void setImportConfiguration (Document newConfig) {
		importConfiguration = newConfig;
	}

	/**
	 * Each show adds the shared handler to the four buttons and dispose removes it, so a show
	 * followed by a dispose leaves no registration behind.
	 */
	@Override
	public void setVisible (boolean b){

		if (b) {
			getOKButton().addActionListener(aLocalEventHandler);
			getCancelButton().addActionListener(aLocalEventHandler);
			getHelpButton().addActionListener(aLocalEventHandler);
			getBrowseButton().addActionListener(aLocalEventHandler);
			// The field was just cleared, so OK starts disabled until the user types or browses.
			getFileField().setText("");
			importSuccessful = false;
			rootPane.setDefaultButton(getOKButton());

			if ((getFileField().getText() == null) || (getFileField().getText().length() == 0)) {
				getOKButton().setEnabled(false);
			} else {
				getOKButton().setEnabled(true);
			}

			// center the dialog on the parent frame
			int width = this.getPreferredSize().width;
			int height = this.getPreferredSize().height;
			int x = parent.getBounds().x + parent.getSize().width/2 - width/2;
			int y = parent.getBounds().y + parent.getSize().height/2 - height/2;

			this.setBounds(x,y,width,height);
			this.validate();
			this.pack();
			// After pack the size grows by the root pane offsets, e.g. root x=4 and y=23 turn 400
			// by 150 into 408 by 177, then it is capped at 800 by 600.
			width = width + getRootPane().getX()*2;
			height = height + getRootPane().getY() + getRootPane().getX();

			if (width > 800) width = 800;
			if (height > 600) height = 600;

			this.setBounds(x,y,width,height);
			this.validate();
		}

		super.setVisible(b);
	}
}
