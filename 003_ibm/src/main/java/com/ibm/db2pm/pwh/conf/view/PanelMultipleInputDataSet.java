/*
 * Keeps an ordered list of input data set names that the user edits with Add, Remove and Modify
 * buttons, and exchanges it with callers as one comma-delimited string. setText splits the string
 * on commas into the list model, and getText trims each entry and joins the entries again with
 * commas. The panel registers itself as listener on its own buttons, list selection and model, so
 * selection changes switch Remove and Modify on or off and each added entry is selected and
 * scrolled into view. Add and Modify open a separate dialog and hand it the JList itself, so that
 * dialog works directly on the same model.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelMultipleInputDataSet extends JPanel implements ActionListener, ListSelectionListener, ListDataListener {

	private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
	"5724-F89\n" + //$NON-NLS-1$
	"5724-F90\n" + //$NON-NLS-1$
	"5655-J49\n" + //$NON-NLS-1$
	"5655-J50\n" + //$NON-NLS-1$
	"5697-H82\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Parent frame for the add/modify dialogs; theDialog below is used only to show the error box
	 * in actionAdd.
	 */
	private PMFrame theOwner = null;
	private PWHDialog theDialog = null;

	private JList listInputDataSet = null;
	/**
	 * The single store of entries: setText writes it, getText and actionDelete read it, and the
	 * add/modify dialog reaches it through the JList.
	 */
	private DefaultListModel listInputDataSetModel = null;
	private JScrollPane scrollPaneValue = null;
	private JPanel panelButton = null;
	private JButton buttonAdd = null;
	private JButton buttonModify = null;
	private JButton buttonRemove = null;
    
	/**
	 * Constructor for PanelMultipleInputDataSet
	 * Add, Modify & Remove dialog button panel
	 * 
	 * 
	 * @param myOwner theOwner
	 * @param myDialog theDialog
	 * 
	 */
	public PanelMultipleInputDataSet(PMFrame myOwner, PWHDialog myDialog) {
		this.theOwner = myOwner;
		this.theDialog = myDialog;
		this.init();
	}
	
	/**
	 * The limit counts the joined text, commas included: three trimmed names of 58 characters give
	 * 3*58+2 = 176, so a fourth is refused with message 1610 and no dialog opens.
	 */
	protected void actionAdd() {
		// refuse further input data sets once the combined list is too long
		if (getText().length() >= 175) {
			this.theDialog.showErrorMessageBox(1610);
			return;
		}
		// No entry is inserted here; any entry the dialog adds to the model fires intervalAdded,
		// which selects it.
		PWHAddModifyInputDataSetDialog dlg = new PWHAddModifyInputDataSetDialog (this.theOwner);
		dlg.showDialog(true, this.listInputDataSet, PWHAddModifyInputDataSetDialog.DIALOG_USAGE_ADD);
	}

	/**
	 * Works on the single selected index; -1 (nothing selected) leaves the list unchanged.
	 */
	protected void actionDelete() {
	    int indexSelectedInputDataSet = this.listInputDataSet.getSelectedIndex();
	    if (indexSelectedInputDataSet == -1) {
	        return;
	    }
	    this.listInputDataSetModel.removeElementAt(indexSelectedInputDataSet);
	    
	    // select the entry before the removed one
	    int newIndex = 0;
	    // Removing index 3 selects index 2; removing index 0 selects index 0, which is now the
	    // entry that used to follow it.
	    if (indexSelectedInputDataSet >= 1) { 
	        newIndex = indexSelectedInputDataSet - 1;
	    }
	    this.listInputDataSet.setSelectedIndex(newIndex);
	    
        //Enable or disable the Remove and Modify button depending on existence of list
	    if (this.listInputDataSetModel.getSize() == 0) {
	        this.buttonRemove.setEnabled(false);
	        this.buttonModify.setEnabled(false);
	    }
	}

	/**
	 * Unlike Add there is no length check here; the button is only enabled while an entry is
	 * selected (see valueChanged and setEnabled).
	 */
	protected void actionModify() {
		PWHAddModifyInputDataSetDialog dlg = new PWHAddModifyInputDataSetDialog (this.theOwner);
		dlg.showDialog(true, this.listInputDataSet, PWHAddModifyInputDataSetDialog.DIALOG_USAGE_MODIFY);
	}	
	
	/**
	 * Dispatches by the identity of the source button; events from any other source are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.buttonAdd) {
			this.actionAdd();
		} else if (e.getSource() == this.buttonModify) {
			this.actionModify();
		} else if (e.getSource() == this.buttonRemove) {
			this.actionDelete();
		}
	}

	//ListDataListener methods
	public void contentsChanged(ListDataEvent e) {
	}
	
	/** 
	 * Method which returns the content of list with InputDataSet as comma delimited value. 
	 * 
	 * @return String representation of comma delimited values
	 */	
	public String getText() {
		String result = "";

        // An empty model yields ""; the entries " ACCOUNTING" and "STATS " yield
        // "ACCOUNTING,STATS".
        int numberOfInoutDataSets = listInputDataSetModel.getSize();
 		
        for (int i=0; i < numberOfInoutDataSets; i++) {
          	   if (i == 0) {
          	       // trim to get rid of leading blanks, e.g. ' ACCOUNTING'
          	       result += ((String) this.listInputDataSet.getModel().getElementAt(i)).trim();
          	   } else {
          	      	// The comma is put before every entry after the first, so the result never
          	      	// starts or ends with a comma.
          	      	result += ("," + ((String) this.listInputDataSet.getModel().getElementAt(i)).trim());
          	   }
        }

        return result;
	}

	/**
	 * Remove and Modify start disabled because the new list is empty and has no selection.
	 */
	private void init() {
		GridBagConstraints constraint = null;
		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.MULTIPLE_INPUT_DATA_SET_BORDER_TITLE));
		
		this.listInputDataSet = new JList();
		this.listInputDataSet.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_PWH_MULTIPLE_INPUT_DATA_SET);
		this.listInputDataSetModel = new DefaultListModel();
		// The listener is registered on the model before it is set on the list, so every insert,
		// including those made by setText, reaches intervalAdded.
		this.listInputDataSetModel.addListDataListener(this);
		this.listInputDataSet.setVisibleRowCount(5);
		// Single selection matches the buttons, which each act on just one index.
		this.listInputDataSet.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.listInputDataSet.setModel(this.listInputDataSetModel);
		this.listInputDataSet.addListSelectionListener(this);
		this.scrollPaneValue = new JScrollPane(this.listInputDataSet);
		
		this.panelButton = new JPanel(new GridBagLayout());
		this.buttonAdd = new JButton(CONF_NLS_CONST.INPUT_DATA_SET_LABEL_BUTTON_ADD);
		this.buttonRemove = new JButton(CONF_NLS_CONST.INPUT_DATA_SET_LABEL_BUTTON_REMOVE);
		this.buttonModify = new JButton(CONF_NLS_CONST.INPUT_DATA_SET_LABEL_BUTTON_MODIFY);
		this.buttonAdd.addActionListener(this);
		this.buttonRemove.addActionListener(this);
		this.buttonRemove.setEnabled(false);
		this.buttonModify.addActionListener(this);
		this.buttonModify.setEnabled(false);

        // Button column: Add in row 0, Remove in row 1 and Modify in row 2, with a 5-pixel gap
        // above each of the last two.
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.gridwidth = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(0, 0, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        this.panelButton.add(this.buttonAdd, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.gridwidth = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(5, 0, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        this.panelButton.add(this.buttonRemove, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.gridwidth = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(5, 0, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        this.panelButton.add(this.buttonModify, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.gridwidth = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(5, 5, 5, 0);
        constraint.fill = GridBagConstraints.BOTH;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        // The scroll pane has weights 1.0 and fill BOTH, so it takes all extra space while the
        // button panel in column 1 keeps its natural size.
        this.add(this.scrollPaneValue, constraint);
        
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(5, 5, 5, 5);
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        this.add(this.panelButton, constraint);
	}

	//ListDataListener methods
	public void intervalAdded(ListDataEvent e) {
		// Only index0 is used, which for a single addElement is the new entry.
		if (e.getType() == ListDataEvent.INTERVAL_ADDED) {
			int index0 = e.getIndex0();
			// Clearing that index first makes the next call a real selection change, so
			// valueChanged runs and enables Remove and Modify; setSelectedValue with true then
			// scrolls the entry into view.
			this.listInputDataSet.removeSelectionInterval(index0, index0);
			this.listInputDataSet.setSelectedIndex(index0);
			this.listInputDataSet.setSelectedValue(this.listInputDataSetModel.getElementAt(index0), true);
		}
	}
	//ListDataListener methods
	public void intervalRemoved(ListDataEvent e) {
	}
	
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		this.buttonAdd.setEnabled(flag);
		// Remove and Modify are enabled only when flag is true and an entry is selected.
		this.buttonModify.setEnabled(flag && this.listInputDataSet.getSelectedIndex() != -1);
		this.buttonRemove.setEnabled(flag && this.listInputDataSet.getSelectedIndex() != -1);
		this.listInputDataSet.setEnabled(flag);
		int selectedIndex = this.listInputDataSet.getSelectedIndex();
		if (selectedIndex != -1) {
			// Clearing the selection fires valueChanged, which disables Remove and Modify again
			// until an entry is selected.
			this.listInputDataSet.removeSelectionInterval(selectedIndex, selectedIndex);
		}
	}
	
	/** populate the JList with the data set strings
	 * @param strDataSetList - comma-delimited list of data sets
	 */
	public void setText(String strDataSetList) {
		// The model is emptied first so the list is replaced, not appended to; null leaves it
		// empty.
		this.listInputDataSetModel.removeAllElements();
		if (strDataSetList == null) {
			return;
		} 
	    //Tokenize dataset list from build option using , and add to model
		StringTokenizer tokenizerDataSet = new StringTokenizer(strDataSetList, ",");
		while (tokenizerDataSet.hasMoreElements()){
			String inputDataSet = (String) tokenizerDataSet.nextElement();
			this.listInputDataSetModel.addElement(inputDataSet);
		}
		
		// Each insert has already selected its own entry through intervalAdded, so this moves the
		// selection back to the first entry.
		if (this.isEnabled()) {
            if (this.listInputDataSetModel.getSize() != 0) {
                 this.listInputDataSet.setSelectedIndex(0);
             }
		} else {
            // a disabled list shows no selection
            int selectedIndex = this.listInputDataSet.getSelectedIndex();
            this.listInputDataSet.removeSelectionInterval(selectedIndex, selectedIndex);
		}
	}
	//*************ListSelectionListener******
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events during a drag are ignored; the buttons then follow whether any entry
		// is selected.
		if (!e.getValueIsAdjusting()) {
			if (this.listInputDataSet.getSelectedIndex() != -1) {
				this.buttonRemove.setEnabled(true);
				this.buttonModify.setEnabled(true);
			} else {
				//disable the remove & modify buttons
				this.buttonRemove.setEnabled(false);
				this.buttonModify.setEnabled(false);
			}
		}
	}
}
