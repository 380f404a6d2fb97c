package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * This dialog is used to administrate the user defined folders
 * Depending on the state you can create a new user defined folder or rename the selected folder
 */
public class FolderToolsDialog extends PMDialog implements CONST_SYSOVW_DIALOG{
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009." + "\n";	
	
	/** the parent window */
	private PMFrame parent = null;
	
	/** the type of the tool (1 = create folder, 2 = rename folder) */
	private int typeOfTool = 0;
	
	/** the tree element node which has the focus currently */
	private Sysovw_TreeElement treeElem = null;
	
	/** the db2 system object*/
	private DbSystem mySystem = null;
	
	/** the main panel of the dialog */
	private JPanel dialogPanel = null;

	/** the center panel of the dialog */
	private JPanel centerPanel = null;

	/** the south panel of the dialog */
	private JPanel southPanel = null;
	
	/** the north panel of the dialog */
	private JPanel northPanel = null;

	/*The buttons----------------------------------------------------------------*/

	/** ok button */
	 private JButton okButton = null;
	 
	/** cancel button */
	private JButton cancelButton = null;
	
	/** help button */
	private JButton helpButton = null;
	
	/** the button group of the three main buttons */
	private ButtonGroup buttonChoice = null;
	 
	/** the folder name label */
	private JLabel folderLabel = null;
	 
	/** the folder name field */
	private JTextField folderField = null;
	
	/** the local event handler */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	
	/** the local key event handler */
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

	/** the actionlistener */
	protected transient ActionListener aActionListener = null;
	
	/**
	 * Local key event handler for the folder name field
	 */
	private class KeyEventHandler implements KeyListener{    
	    
	    /**
	     * gets the key which are pressed
	     * @param e the Keyevent
	     */
	    public void keyPressed(KeyEvent e) {FolderToolsDialog.this.keyPressed(e);}
    
	    /**
	     * gets the key which are released
	     * @param e the Keyevent
	     */
	    public void keyReleased(KeyEvent e) {
	    	// For create, OK needs a non-blank trimmed name. For rename, the trimmed name must
	    	// also differ from the current node name ignoring case, so renaming "Prod" to " prod "
	    	// leaves OK disabled.
	    	if(typeOfTool == 1 && getFolderField().getText().trim().length() > 0)
	    		getOKButton().setEnabled(true);
	    	else if(typeOfTool == 2 && getFolderField().getText().trim().length() > 0 && (getFolderField().getText().trim().compareToIgnoreCase(treeElem.getNodeName()) != 0))
	    		getOKButton().setEnabled(true);
	    	else
	    		getOKButton().setEnabled(false);
	    }
    
	    /**
	     * gets the key which are typed
	     * @param e the Keyevent
	     */
	    public void keyTyped(KeyEvent e) {
	    	// Enter acts on the focused button first. With focus elsewhere, such as in the text
	    	// field, it falls back to OK when OK is enabled.
	    	if (e.getKeyCode()== KeyEvent.VK_ENTER) {
	    		if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
	    			FolderToolsDialog.this.doOKAction();
	    		}else if(getCancelButton().hasFocus()){
	    			FolderToolsDialog.this.dispose();
	    		}else if(getHelpButton().hasFocus()){
	    			FolderToolsDialog.this.getPanelHelp();
	    		}else if(getOKButton().isEnabled()){
	    			FolderToolsDialog.this.doOKAction();
	    		}
	    	}
	    }
	}
	
	/**
	 * Local event handler for all buttons (Ok, Cancel and Help)
	 */
	private class LocalEventHandler implements ActionListener {

		/**
		 * The method which checks for which the button was pressed
		 * 
		 * @param anActionEvent the Action event
		 */
		public void actionPerformed(ActionEvent anActionEvent) {
			Object actionSrc = anActionEvent.getSource();
			String actionCde = anActionEvent.getActionCommand();
			// Only JButton sources are handled. The command strings must match the
			// setActionCommand values, compared ignoring case.
			if (actionSrc instanceof JButton) {
				/**OK Button*/
				if (actionCde.equalsIgnoreCase("OK")) {
					FolderToolsDialog.this.doOKAction();
				/**CANCEL Button*/
				} else if (actionCde.equalsIgnoreCase("Cancel")) {
					FolderToolsDialog.this.dispose();
				/**HELP Button*/
				} else if (actionCde.equalsIgnoreCase("Help")) {
					// Help failures go to the parent frame's handler instead of escaping the event
					// thread.
					try {
						FolderToolsDialog.this.getPanelHelp(); 
					} catch (Exception exc) {FolderToolsDialog.this.handleException(exc);
					}
				} 
			}
		}
	}
	
	/**
	 * Constructor
	 * @param aFrame the parent frame
	 * @param aTypeOfTool the type of the tool
	 * @param elem the tree element which has the focus
	 */
	public FolderToolsDialog(PMFrame aFrame, int aTypeOfTool, Sysovw_TreeElement elem) {
		// The fields are set before initialize because initialize and the lazy getters read
		// typeOfTool and treeElem.
		super(aFrame);
		parent = aFrame;
		typeOfTool = aTypeOfTool;
		treeElem = elem;
		initialize();
	}
	
	/**
     * adds the actionlistener
     * @param aListener the listener
     */
    @Override
    public void addActionListener(ActionListener aListener) {
        // The multicaster chains listeners and accepts a null head, so the first add needs no
        // special case.
        aActionListener = AWTEventMulticaster.add(aActionListener, aListener);
    }

    /**
     * destroyes the dialog
     */
    @Override
    public void dispose() {
		getCancelButton().removeActionListener(aLocalEventHandler);
		getHelpButton().removeActionListener(aLocalEventHandler);
		getOKButton().removeActionListener(aLocalEventHandler);
		// After this, a getter call builds a new button that is attached to no panel.
		okButton = null;
		cancelButton = null;
		helpButton = null;
		super.dispose();
	}
	
    /**
     * gets called if the folder gets added or renamed
     */
	private void doOKAction() { 
		// If typeOfTool is neither 1 nor 2, retCode stays -1, nothing is changed, and listeners
		// are still notified before disposal.
		int retCode = -1;
		switch(typeOfTool){
			case 1: /*new element*/
				// mySystem is dereferenced here, so setDb2SystemList must be called before OK can
				// be triggered.
				retCode = mySystem.addFolder(this.getNewElement(), null,treeElem);
				// The tree element gets the node only once addFolder has taken the name. On a return
				// code of 5 the method returns early without notifying listeners or disposing, so the
				// dialog stays open.
				if (retCode != 5) treeElem.add(getFolderField().getText().trim());
				break;
			case 2: /*rename element*/
				String oldName = treeElem.getNodeName();
				treeElem.setNodeName(getFolderField().getText().trim());
				retCode = mySystem.addFolder(this.getNewElement(), this.getOldElement(),treeElem);
				if (retCode == 5) treeElem.setNodeName(oldName);
				break;
		}
		
		// could not add the folder
		if(retCode == 5){
			MessageBox msgBox = new MessageBox(parent);
			msgBox.showMessageBox(3615, MessageBox.ICON_INFORMATION);
			return;
		}
	
		if (aActionListener != null) {
			// Listeners hear of the change only after addFolder succeeds. The event source is this
			// dialog, so a listener can read getTreeElem and getTypeOfTool.
			aActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
		}
		this.dispose();
	}
	
	/**
	 * gets the button group of the three main buttons
	 * @return the button group
	 */
	private javax.swing.ButtonGroup getButtonChoice() {
		if (buttonChoice == null) {
			buttonChoice = new javax.swing.ButtonGroup();
		}
		return buttonChoice;
	}
	
	/**
	 * gets the cancel button
	 * @return the cancel button
	 */
	private JButton getCancelButton() {
		if(cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
			cancelButton.setActionCommand("Cancel");
		}
		return cancelButton;
	}
	
	/**
     * get the center panel 
     * @return the center panel 
     */
    private JPanel getCenterPanel() {
        if (centerPanel == null) {
            try {
                centerPanel = new JPanel();
                centerPanel.setName("centerPanel");
                centerPanel.setLayout(getFlowLayoutLeft());
                // The nested getter call returns the field, which is already assigned at this
                // point, so it does not recurse.
                getCenterPanel().add(getFolderLabel());
                getCenterPanel().add(getFolderField());
            } catch (java.lang.Throwable e) {
                this.handleException(e);
            }
        }
        return centerPanel;
    }
    
    /**
	 * Returns the DialogPanel
	 * @return the dialog panel
	 */
	private JPanel getDialogPanel() {
		if(dialogPanel == null) {
			try {
				dialogPanel = new JPanel();
				dialogPanel.setName("DialogPanel");
				dialogPanel.setLayout(new BorderLayout());
				dialogPanel.add(getNorthPanel(), BorderLayout.NORTH);
				dialogPanel.add(getCenterPanel(), BorderLayout.CENTER);
				dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
				dialogPanel.add(new JPanel(), BorderLayout.WEST);
				dialogPanel.add(new JPanel(), BorderLayout.EAST);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return dialogPanel;
	}
	
	/**
	 * function to align all items in the panels to the left
	 * 
	 * @return the flowlayout
	 */
	private FlowLayout getFlowLayoutLeft() {
		// If creation fails, null is returned and the panel keeps its default layout.
		FlowLayout aFlowLayout = null;
		try {
			aFlowLayout = new FlowLayout();
			aFlowLayout.setAlignment(FlowLayout.LEFT);
		} catch (Throwable e) {
			this.handleException(e);
		}
		return aFlowLayout;
	}
	
	/**
	 * function to align all items in the panels to the right
	 * 
	 * @return the flowlayout
	 */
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
	
	/**
     * gets the folder field 
     * @return the folder field 
     */
    private JTextField getFolderField() {
        if (folderField == null) {
            try {
            	folderField = new JTextField();
            	folderField.setName("folderField");
            	switch(typeOfTool){
            		case 1:
            			folderField.setText("");
            			break;
            		case 2:
            			// Rename prefills the current name. The OK button starts disabled, so a
            			// key release is needed to enable it.
            			folderField.setText(treeElem.getNodeName());
            			break;
            	}
            	folderField.setPreferredSize(new Dimension(200,25));
            	folderField.setMinimumSize(new Dimension(200,25));
            	folderField.addKeyListener(aKeyEventHandler);
            } catch (java.lang.Throwable e) {
                this.handleException(e);
            }
        }
        return folderField;
    }
    
    /**
	 * gets the folder label 
	 * @return the folder label 
	 */
	private JLabel getFolderLabel() {
	    if(folderLabel == null) {
	        try{
	        	folderLabel = new JLabel();
	        	folderLabel.setName("FileField");
	        	folderLabel.setText(NLS_SYSOVW_DIALOG.FOLDERLABEL);	
	        	// The mnemonic 'F' moves focus to the folder field.
	        	folderLabel.setLabelFor(getFolderField());
	        	folderLabel.setDisplayedMnemonic('F');
	      	}catch(Throwable e){
	      		this.handleException(e);
	      	}
	    }
	    return folderLabel;
	} 
	
	/**
	 * gets the help button
	 * @return the help button
	 */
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
	  * gets the new Element for adding the folder
	  * @return the new Element
	  */
	 public Element getNewElement(){
	 	// The new node is created in the selected node's owner document so that it can be inserted
	 	// into that document. Its label is the trimmed field text.
	 	Element anElement = treeElem.getElement().getOwnerDocument().createElement("folder");
		anElement.setAttribute("actioncommand", "folder");
		anElement.setAttribute("label", this.getFolderField().getText().trim());
		anElement.setAttribute("type", "folder");
		return anElement;
	 }
	 
	 /**
     * gets the north panel 
     * @return the north panel 
     */
    private JPanel getNorthPanel() {
        if (northPanel == null) {
            try {
                northPanel = new JPanel();
                northPanel.setName("northPanel");
                northPanel.setLayout(getFlowLayoutLeft());
                switch(typeOfTool){
	           		case 1:
	           			northPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_CREATEFOLDER));
	           			break;
	           		case 2:
	        			northPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_RENAMEFOLDER));
	        			break;
                }
            } catch (java.lang.Throwable e) {
                this.handleException(e);
            }
        }
        return northPanel;
    }
	
    /**
     * gets the OK button
     * @return the ok button
     */
    private JButton getOKButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setName("OK");
			okButton.setText(NLS_SYSOVW_DIALOG.OK);
			okButton.setActionCommand("OK");
			okButton.setEnabled(false);
		}
		return okButton;
	}
    
    /**
     * gets the old Element
     * @return the old Element
     */
    public Element getOldElement(){
    	// This is the currently selected node's element, passed to addFolder as the element to
    	// replace when renaming.
    	return treeElem.getElement();
    }
    
    /**
     * get the south panel 
     * @return the south panel 
     */
    private JPanel getSouthPanel() {
        if (southPanel == null) {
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
            } catch (java.lang.Throwable e) {
                this.handleException(e);
            }
        }
        return southPanel;
    }
	
    /**
     * gets the tree element which has the focus
     * @return the tree element
     */
    public Sysovw_TreeElement getTreeElem(){
    	return treeElem;
    }

    /**
     * gets the type of the tool
     * @return the tool type
     */
    public int getTypeOfTool(){
    	return typeOfTool;
    }    
    
    /**
	 * Handle event.
	 * 
	 * @param e the Throwable 
	 */
	private void handleException(Throwable e) {
		// Requires parent to be non-null. The constructor always assigns it.
		parent.handleExceptionPublic(e);
	}
	
	/**
	 * initializes the dialog
	 */
	private void initialize() {
		// The dialog is modal, so setVisible(true) blocks until dispose.
		this.setModal(true);
		this.setResizable(false);
		switch(typeOfTool){
			case 1:
				this.setTitle(NLS_SYSOVW_DIALOG.CREATEFOLDER_TITLE);
				this.setName("createfolder_dialog");
				break;
			case 2:
				this.setTitle(NLS_SYSOVW_DIALOG.RENAMEFOLDER_TITLE);
				this.setName("renamefolder_dialog");
				break;
		}
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// set default button and focus 
		this.getOKButton().requestDefaultFocus();
		rootPane.setDefaultButton(getOKButton());
		this.getContentPane().add(getDialogPanel());
	}
	
	/**
     * removes the actionlistener
     * @param aListener the listener
     */
    @Override
    public void removeActionListener(ActionListener aListener) {
        aActionListener = AWTEventMulticaster.remove(aActionListener, aListener);
    }
    
    /**
     * sets the db2 system list
     * @param systemList the db2 system list
     */
    public void setDb2SystemList(DbSystem systemList){
    	mySystem = systemList;
    }
	
    /**
     * shows or hides the dialog; when shown, it is centered on the parent frame
     * and limited to 800 x 600
     */
    @Override
    public void setVisible(boolean b) {
		
		if (b) {
			// Button handlers are attached on each show and removed only in dispose, so these
			// calls and dispose must stay paired.
			getCancelButton().addActionListener(aLocalEventHandler);
			getHelpButton().addActionListener(aLocalEventHandler);
			getOKButton().addActionListener(aLocalEventHandler);
		
			int width = this.getPreferredSize().width;
			int height = this.getPreferredSize().height;
		
			// Centres the preferred size on the parent. For example, with the parent at (100,50)
			// sized 1000x800 and a preferred size of 300x120, x = 100+500-150 = 450 and y =
			// 50+400-60 = 390.
			int x = parent.getBounds().x + parent.getSize().width/2 - width/2;
			int y = parent.getBounds().y + parent.getSize().height/2 - height/2;
		
			this.setBounds(x, y , width, height);
			this.validate();
		
			this.pack();
			/** Add the Root Pane offsets to the intended size */
			width += this.getRootPane().getX()*2;
			height += this.getRootPane().getY() + this.getRootPane().getX();
			
			if(width > 800){
                width = 800;
			}
			if(height > 600){
                height = 600;
			}
			
			// pack resized the dialog, so the computed size is applied again at the same centred
			// position.
			this.setBounds(x, y , width, height);
			this.validate();
		}
	    super.setVisible(b);
	}
}
