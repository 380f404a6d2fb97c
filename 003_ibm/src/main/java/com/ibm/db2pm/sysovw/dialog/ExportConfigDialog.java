/*
 * Modal dialog that lets the user pick a target file, by typing a path or through a file chooser,
 * and writes the given DOM document there as XML through XMLHandler. Showing the dialog clears the
 * path field, attaches one shared action listener to the four buttons and centers the dialog over
 * the parent frame; dispose detaches that listener again. The OK button, and the Enter key in the
 * path field, run doOKAction, which completes the name, asks before overwriting, saves and then
 * closes. After the modal show returns, callers read getExportState and getExportFilePath for the
 * outcome.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.swing.dialogs.CONST_GLOBALCONFIG;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.event.ActionEvent;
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

public class ExportConfigDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
	
	/**
	 * Owner frame. It is the message box owner, the reference for centering in setVisible, and the
	 * exception handler. It stays null with the no-argument constructor.
	 */
	private PMFrame parent = null;
	/**
	 * Document that doOKAction saves. It is replaced only by a non-null argument to
	 * setTreeElement.
	 */
	private Document xmlTree = null;
	/**
	 * Result of the last OK attempt. It is reset to false each time the dialog is shown and set
	 * only by doOKAction.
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
	
	private javax.swing.JTextField fileField = null;
	
	/**
	 * The same instance is added to the buttons on show and removed in dispose, so
	 * removeActionListener finds the listener it must remove.
	 */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	
	/**
	 * Dispatches button clicks by action command, matched case-insensitively against the commands
	 * set in the button getters.
	 */
	private class LocalEventHandler implements java.awt.event.ActionListener
	{		
		public void actionPerformed(ActionEvent anActionEvent)
		{	
			Object actionSrc = anActionEvent.getSource();
			String actionCde = anActionEvent.getActionCommand();
			if (actionSrc instanceof JButton)
			{
				if (actionCde.equalsIgnoreCase("OK"))
				{
					doOKAction();
				}
				else if (actionCde.equalsIgnoreCase("Cancel"))
				{
					// A blank path marks a cancelled export for callers of getExportFilePath.
					exportFilePath = "";
					dispose();
				}
				else if (actionCde.equalsIgnoreCase("Help"))
				{
					try
					{
				        getPanelHelp();
				    }
					catch(Exception exc)
					{
				        handleException(exc);
				    }
				}
				else if (actionCde.equalsIgnoreCase("Browse"))
				{
					doBrowseAction();
				}
			}
		}
	}

	/**
	 * Key listener attached only to the path text field.
	 */
	private class KeyEventHandler implements KeyListener{

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
		public void keyPressed(KeyEvent e)
		{
			// Forwards to the dialog's own keyPressed.
			ExportConfigDialog.this.keyPressed(e);
		}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
		public void keyReleased(KeyEvent e)
		{
		}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
		public void keyTyped(KeyEvent e)
		{
			// Enter runs the action of whichever button holds focus. If none of them does, it
			// falls back to OK when OK is enabled.
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				if (ExportConfigDialog.this.getOKButton().isEnabled()
					&& ExportConfigDialog.this.getOKButton().hasFocus())
				{
					doOKAction();
				}
				else if (ExportConfigDialog.this.getCancelButton().hasFocus())
				{
					dispose();
				}
				else if (ExportConfigDialog.this.getHelpButton().hasFocus())
				{
					ExportConfigDialog.this.getPanelHelp();
				}
				else if (ExportConfigDialog.this.getBrowseButton().hasFocus())
				{
					doBrowseAction();
				}				
				else if (ExportConfigDialog.this.getOKButton().isEnabled())
				{
					doOKAction();
				}
			}
		}
	}	
	
	/**
	 * Directory last used for export or browse, "." until set. It is the chooser's start directory
	 * and the prefix for bare file names.
	 */
	private String currentPath = ".";
	private String fileName = null;
	/**
	 * Null until OK or Cancel completes; getExportFilePath maps null to "".
	 */
	private String exportFilePath = null;

	public ExportConfigDialog()
	{
		initialize();
	}
	
	public ExportConfigDialog(PMFrame owner, Document treeElement)
	{
		super(owner);
		parent = owner;
		xmlTree = treeElement;	
		initialize();
	} 

	/**
	 * Detaches the listener added by setVisible and drops the buttons. The getters create fresh
	 * buttons without the listener if they are called later.
	 */
	@Override
	public void dispose()
	{
		getBrowseButton().removeActionListener(aLocalEventHandler);
		getCancelButton().removeActionListener(aLocalEventHandler);
		getHelpButton().removeActionListener(aLocalEventHandler);
		getOKButton().removeActionListener(aLocalEventHandler);
			
		okButton = null; 
		cancelButton = null; 
		helpButton = null; 
		browseButton = null;
			
		super.dispose();
	}
	
	private void doBrowseAction()
	{
		JFileChooser fileChooser = new JFileChooser(new File(getCurrentPath()));
    	int retCode = 0;
    	
    	fileChooser.setMultiSelectionEnabled(false);
		// Offers a filter for XML configuration files; the extension is passed upper-cased through
		// NLSUtilities.
		fileChooser.addChoosableFileFilter(new GeneralFilter(NLSUtilities.toUpperCase(".xml"), "XML Configuration files (*.xml)")); 
		retCode = fileChooser.showSaveDialog(this);
		
		// Only an approved save choice changes the field, path and name; cancelling the chooser
		// leaves them untouched.
		if (retCode == JFileChooser.APPROVE_OPTION)
		{
			getFileField().setText(fileChooser.getCurrentDirectory() + FILESEPARATOR + fileChooser.getSelectedFile().getName());
			setCurrentPath(fileChooser.getCurrentDirectory().getAbsolutePath());
			setFileName(fileChooser.getSelectedFile().getName());
		}
	}
	
	private void doOKAction()
	{
		MessageBox msgBox = new MessageBox(parent);
		File exportFile = null;
		int retCode = 0;
		// Remembers the current "f" setting so it can be restored after the export, whatever the
		// outcome.
		String savePath =  XMLHandler.getSourceRoot();
		
		msgBox.setThreadLess(true);
		// An empty field shows message 3600 and keeps the dialog open.
		if (getFileField() != null && getFileField().getText().length()  >= 1)
		{
			//Dirty small fix to add .xml at end:
			if (!getFileField().getText().regionMatches(true, getFileField().getText().length() - 4, ".xml", 0, 4))
    		{
    			// The name always ends in ".xml" from here on, in any case. For example, "cfg"
    			// becomes "cfg.xml", and "cfg.XML" stays as it is.
    			getFileField().setText(getFileField().getText() + ".xml");
    		}
			// A name without any separator is placed in currentPath, so "cfg.xml" becomes
			// currentPath, then the separator, then "cfg.xml".
			if (getFileField().getText().indexOf(FILESEPARATOR) == -1)
			{
				getFileField().setText(getCurrentPath() + FILESEPARATOR + getFileField().getText());
			}
			exportFile = new File(getFileField().getText());
			// An existing entry that is neither a regular file nor writable, such as a read-only
			// directory, is refused with message 3600 and the dialog stays open.
			if (!exportFile.isFile() && exportFile.exists() && !exportFile.canWrite())
			{
				msgBox.showMessageBox(3600);
				return;
			}
			// For a writable existing file, the user is asked before it is replaced; a return code
			// of 1 leaves the dialog open without saving.
			if (exportFile.exists() && exportFile.canWrite())
			{
				retCode = msgBox.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_INFORMATION, getFileField().getText() + 
						" " +
						NLS_SYSOVW_DIALOG.EXPORT_REPLACEFILE);
				if (retCode == 1) return;
			}
			
    		try
    		{
    			setFileName(exportFile.getName());
    			// saveDOM receives the name without its extension. For "cfg.xml", index is 3 and
    			// the base is "cfg"; a name with no dot would be passed whole.
    			int index = getFileName().lastIndexOf(".");
    			if (index < 0)
    			{
    				index = getFileName().length();
    			}
    			// Points the "f" setting at the target directory so that saveDOM writes there.
    			if ((exportFile.getParent() != null) && 
    				(exportFile.getParent().length() != 0))
    			{
    				XMLHandler.configure("f", exportFile.getParent());
    			}
    			else /* no parent directory given, use the current path */
    			{
    				XMLHandler.configure("f", getCurrentPath());
    			} /* endif */
    		
    			XMLHandler.saveDOM(xmlTree, getFileName().substring(0,index));
    			// Remembers the directory for the next browse or bare name.
    			if ((exportFile.getParent() != null) && (exportFile.getParent().length() > 0))
    			{
    				setCurrentPath(exportFile.getParent());
    			}
    			exportSuccessful = true;
    		}
    		catch (Exception exportException)
    		{
    			// Any failure is only recorded in the state. The setting is still restored and the
    			// dialog still closes.
    			exportSuccessful = false;
    		}
    		XMLHandler.configure("f", savePath);
    		// Built from currentPath and the full file name, extension included, so after a
    		// successful save it is the written path.
    		exportFilePath = getCurrentPath() + FILESEPARATOR + fileName;
			dispose();
		}
		else
		{
			msgBox.showMessageBox(3600);
		}
	}	
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getBrowseButton() {
		if(browseButton == null) {
			browseButton = new javax.swing.JButton();
			browseButton.setName("Browse");
			browseButton.setText(CONST_GLOBALCONFIG.BROWSE_BUTTON);
			browseButton.setActionCommand("Browse");
			browseButton.getAccessibleContext().setAccessibleName(CONST_GLOBALCONFIG.BROWSE_BUTTON);
			// Mnemonic B gives the button a keyboard shortcut.
			browseButton.setMnemonic(KeyEvent.VK_B);
		}
		return browseButton;
	}
	/**
	 * This method initializes buttonGroup	
	 * 	
	 * @return javax.swing.ButtonGroup	
	 */    
	private ButtonGroup getButtonChoice() 
	{
		if (buttonChoice == null)
		{
			buttonChoice = new ButtonGroup();
		}
		return buttonChoice;
	}
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getCancelButton() 
	{
		if (cancelButton == null)
		{
			cancelButton = new javax.swing.JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
			cancelButton.setActionCommand("Cancel");
		}
		return cancelButton;
	}
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getCenterPanel() 
	{
		// Left-aligned row of label, path field and Browse button. The getter calls inside return
		// the panel already assigned above.
		if (centerPanel == null)
		{
			try
			{
				centerPanel = new javax.swing.JPanel();	
				centerPanel.setName("centerPanel");
				centerPanel.setLayout(getFlowLayoutLeft());
				getCenterPanel().add(getFileLabel());
				getCenterPanel().add(getFileField());
				getCenterPanel().add(getBrowseButton());
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		
		return centerPanel;
	}
	/**
	 * @return Returns the currentPath.
	 */
	public final String getCurrentPath()
	{
		return currentPath;
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getDialogPanel() {
		// Border layout with the file row in the center and the buttons below; the empty side
		// panels act as margins.
		if (dialogPanel == null)
		{
			try
			{
				dialogPanel = new javax.swing.JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new java.awt.BorderLayout());
				dialogPanel.add(getCenterPanel(), java.awt.BorderLayout.CENTER);
				dialogPanel.add(getSouthPanel(), java.awt.BorderLayout.SOUTH);
				dialogPanel.add(new javax.swing.JPanel(), java.awt.BorderLayout.WEST);
				dialogPanel.add(new javax.swing.JPanel(), java.awt.BorderLayout.EAST);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		
		return dialogPanel;
	}
	public String getExportFilePath()
	{
		// Returns "" before OK or Cancel has finished.
		return (exportFilePath == null) ? "" : exportFilePath;
	}
	public boolean getExportState() { return exportSuccessful; }
	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */    
	private JTextField getFileField() 
	{
		if (fileField == null)
		{
			try
			{
				fileField = new javax.swing.JTextField();	
				fileField.setName("FileField");
				fileField.setText("");
				fileField.setPreferredSize(new java.awt.Dimension(200,25));
				fileField.setMinimumSize(new java.awt.Dimension(200,25));
				// This key listener lets Enter in the field trigger the button actions.
				fileField.addKeyListener(aKeyEventHandler);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		
		return fileField;
	}	
	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */    
	
	private JLabel getFileLabel()
	{
		if (fileLabel == null)
		{	
			try
			{
				fileLabel = new javax.swing.JLabel();	
				fileLabel.setName("FileField");
				fileLabel.setText(NLS_SYSOVW_DIALOG.FILELABEL);
				// Linking the label and giving it mnemonic F lets Alt+F move focus into the path
				// field.
				fileLabel.setLabelFor(getFileField());
				fileLabel.setDisplayedMnemonic(KeyEvent.VK_F);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return fileLabel;
	}
	/**
	 * @return Returns the fileName.
	 */
	private String getFileName()
	{
		return fileName;
	}
	/**
	 * This method initializes a FlowLayout	
	 * 	
	 * @return A FlowLayout	
	 */    
	private java.awt.FlowLayout getFlowLayoutLeft()
	{
		java.awt.FlowLayout aFlowLayout = null;
		try
		{
			aFlowLayout = new java.awt.FlowLayout();
			aFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		}
		catch(Throwable e)
		{
			handleException(e);
		}
		return aFlowLayout;
	}
	/**
	 * This method initializes a FlowLayout	
	 * 	
	 * @return A FlowLayout	
	 */    
	private java.awt.FlowLayout getFlowLayoutRigth()
	{
		java.awt.FlowLayout aFlowLayout = null;
		try
		{
			aFlowLayout = new java.awt.FlowLayout();
			aFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
		}
		catch(Throwable e)
		{
			handleException(e);
		}
		return aFlowLayout;
	}
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getHelpButton() 
	{
		if (helpButton == null)
		{	
			helpButton = new javax.swing.JButton();
			helpButton.setName("Help");
			helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
			helpButton.setActionCommand("Help");
		}
		return helpButton;
	}
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getOKButton() {
		if (okButton == null)
		{	
			okButton = new javax.swing.JButton();
			okButton.setName("OK");
			okButton.setText(NLS_SYSOVW_DIALOG.OK);
			okButton.setActionCommand("OK");
		}
		return okButton;
	}
	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getSouthPanel() {
		if (southPanel == null)
		{	try
			{
				southPanel = new javax.swing.JPanel();	
				southPanel.setName("southPanel");
				southPanel.setLayout(getFlowLayoutRigth());
				// OK, Cancel and Help are right-aligned; the three buttons also share one
				// ButtonGroup.
				getSouthPanel().add(getOKButton());
				getSouthPanel().add(getCancelButton());
				getSouthPanel().add(getHelpButton());
				getButtonChoice().add(getOKButton());
				getButtonChoice().add(getCancelButton());
				getButtonChoice().add(getHelpButton());	
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		
		return southPanel;
	}	
	/**
	 * Passes the exception on to the parent frame.
	 */
	private void handleException(Throwable e)
	{
		// Needs parent to be set, as the two-argument constructor does.
		parent.handleExceptionPublic(e);
	}
	/**
	 * This method initializes this
	 * 
	 */  
	private void initialize() 
	{
		// Because the dialog is modal, super.setVisible(true) blocks the caller until dispose.
		setModal(true);
        setResizable(false);    	
        setTitle(NLS_SYSOVW_DIALOG.EXPORT_TITLE);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("export_dialog");
        getOKButton().requestDefaultFocus();
        // With OK as the default button, Enter anywhere in the root pane triggers it.
        getRootPane().setDefaultButton(getOKButton());
        getFileField().requestFocus();
	    getContentPane().add(getDialogPanel());
	}
	/**
	 * @param path The currentPath to set.
	 */
	public final void setCurrentPath(String path)
	{
		// A null path resets it to ".".
		currentPath = (path != null) ? path : ".";
	}
	/**
	 * @param name The fileName to set.
	 */
	private void setFileName(String name)
	{
		fileName = name;
	}
	public final void setTreeElement(Document treeElem)
	{
		// A null argument keeps the current tree.
		if (treeElem != null)
		{
			xmlTree = treeElem;
		}
	}
	/* (non-Javadoc)
	 * @see java.awt.Dialog#setVisible(boolean)
	 */   
	@Override
	public void setVisible(boolean b) 
	{
		int width = 0;
		int height = 0;
		int x = 0;
		int y = 0;
        // Each show starts clean: an empty field, listeners attached and the state reset.
        if (b)
		{
            getFileField().setText("");
            getBrowseButton().addActionListener(aLocalEventHandler);
			getCancelButton().addActionListener(aLocalEventHandler);
			getHelpButton().addActionListener(aLocalEventHandler);
			getOKButton().addActionListener(aLocalEventHandler);
			
			exportSuccessful = false;
			// center the dialog over the parent frame
	    	width = getPreferredSize().width;
	    	height = getPreferredSize().height;
	    	// Centers the dialog over the parent. For example, a parent at x 100 with width 1000
	    	// and a dialog width of 400 give x = 100 + 500 - 200 = 400; y is computed the same
	    	// way.
	    	x = ((parent.getBounds().x) + ((parent.getSize().width / 2) - (width / 2)));
	    	y = ((parent.getBounds().y) + ((parent.getSize().height / 2) - (height / 2)));
	    	setBounds(x, y, width, height);
	    	validate();	
	    	
	    	pack();
	    	// After pack, the width grows by twice the root pane's x offset and the height by its
	    	// y plus x offset. Both are then capped at 800 by 600, and the second setBounds
	    	// replaces the size that pack chose.
	    	width = width + (getRootPane().getX() * 2);
	    	height = height + (getRootPane().getY() + getRootPane().getX());
	    	
	    	if (width > 800)
	    	{
	    		width = 800;
	    	}
	    	
	    	if (height > 600)
	    	{
	    		height = 600;
	    	}
	    	
	    	setBounds(x, y, width, height);
	    	validate();
        }
        // When hiding, all of the above is skipped and the call only delegates.
        super.setVisible(b);
    }
}
