/*
 * Swing panel that edits the trace qualifications of a CRDConfiguration: three lists of authids,
 * plan names and requesting locations, plus an output buffer size. restoreValues copies the
 * configuration into three DefaultListModels and the buffer field, and applyChanges copies them
 * back, passing null for an empty list. In between, the shared IvjEventHandler sends key releases
 * in the three text fields to checks that cap the text length, cap the total entries at 8 and
 * reject duplicates compared in lower case, turning each add button on or off. The add and remove
 * buttons move text between a field and its list. Widgets are built lazily by their getters, and
 * initialize must lay them out, wire the handler and create the models before any other method
 * runs; both constructors do this first.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Generates filter configuration panel.
 */
public class FilterPanel extends JPanel implements ConfigurationPanel, CRDConst {
    // copyright
    private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
    
    /**
     * Every label text, tooltip and accessible name in the panel is looked up by key in this one
     * bundle, loaded once for the class; a missing key makes getString throw, which the getter's
     * catch then logs.
     */
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    
    /**
     * The configuration read by restoreValues and written by applyChanges. While it is null, both
     * methods return without doing anything.
     */
    private CRDConfiguration linkedConfiguration = null;
    
    /**
     * Holds the buffer size as decimal text; applyChanges, isConsistent and getConsistentErr all
     * parse it with Integer.valueOf.
     */
    private JTextField ivjBufferSizeField = null;
    /**
     * The last value bufferSizeFieldChanged accepted, written back into the field when new text is
     * rejected. It starts at 512, which lies inside that method's 4 to 1024 range.
     */
    private int lastBufferSize = 512;
    /**
     * These three fields hold the last text of each field that passed its length limit (8, 8 and
     * 16 characters). A keystroke that goes past the limit is undone by writing this text back.
     */
    private String oldAuthId = "";
    private String oldPlanName = "";
    private String oldReqLocation = "";
    /**
     * Inner class for event handling.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {
        /**
         * The ifs are not chained with else, so every branch is tested. An add button matches one
         * branch. A remove button matches two: chkItemCount runs first (connEtoC4, 5 or 6) and
         * then the selected entry moves back to its field (connEtoC7, 8 or 9).
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == FilterPanel.this.getPBAddReq())
                connEtoC1(e);
            if (e.getSource() == FilterPanel.this.getPBAddAuthID())
                connEtoC2(e);
            if (e.getSource() == FilterPanel.this.getPBAddPlan())
                connEtoC3(e);
            if (e.getSource() == FilterPanel.this.getPBRemAuthID())
                connEtoC4(e);
            if (e.getSource() == FilterPanel.this.getPBRemPlan())
                connEtoC5(e);
            if (e.getSource() == FilterPanel.this.getPBRemReq())
                connEtoC6(e);
            if (e.getSource() == FilterPanel.this.getPBRemAuthID())
                connEtoC7(e);
            if (e.getSource() == FilterPanel.this.getPBRemPlan())
                connEtoC8(e);
            if (e.getSource() == FilterPanel.this.getPBRemReq())
                connEtoC9(e);
        };

        /**
         * KeyListener requires all three methods; only keyReleased does any work.
         */
        public void keyPressed(java.awt.event.KeyEvent e) {
        };

        public void keyTyped(java.awt.event.KeyEvent e) {
        };

        /**
         * Only the first matching text field is handled. Each one refreshes only its own add
         * button. The key release comes after the typed character is in the field.
         */
        public void keyReleased(java.awt.event.KeyEvent e) {
            if (e.getSource() == FilterPanel.this.getTFAuthID()) {
                textFieldAuthidChanged();
                return;
            }
            if (e.getSource() == FilterPanel.this.getTFPlanName()) {
                textFieldPlanNameChanged();
                return;
            }
            if (e.getSource() == FilterPanel.this.getTFReq()) {
                textFieldReqLocationChanged();
                return;
            }
            
        };
    };
    /**
     * A single instance that initConnections registers with all six buttons and the three entry
     * text fields.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JLabel ivjLAuthID = null;
    private javax.swing.JLabel ivjLHeading1 = null;
    private javax.swing.JLabel ivjLHeading2 = null;
    private javax.swing.JLabel ivjLKB = null;
    private javax.swing.JLabel ivjLOPBuffer = null;
    private javax.swing.JLabel ivjLPlanName = null;
    private javax.swing.JLabel ivjLRequesting = null;
    private com.ibm.db2pm.services.swing.text.UpperCaseTextField ivjTFAuthID = null;
    private com.ibm.db2pm.services.swing.text.UpperCaseTextField ivjTFPlanName = null;
    private javax.swing.JButton ivjPBAddAuthID = null;
    private javax.swing.JButton ivjPBAddPlan = null;
    private javax.swing.JButton ivjPBAddReq = null;
    private javax.swing.JButton ivjPBRemAuthID = null;
    private javax.swing.JButton ivjPBRemPlan = null;
    private javax.swing.JButton ivjPBRemReq = null;
    private javax.swing.JList ivjLBAuthID = null;
    private javax.swing.JList ivjLBPlan = null;
    /**
     * Each model backs one list. The sum of their sizes is the entry count that chkItemCount and
     * the text field checks compare with 8. They are created at the end of initialize, after the
     * JLists exist.
     */
    private DefaultListModel authidListModel = null;
    private DefaultListModel planListModel = null;
    private DefaultListModel reqListModel = null;
    private com.ibm.db2pm.services.swing.text.UpperCaseTextField ivjTFReq = null;
    private javax.swing.JList ivjLBReq = null;
    private javax.swing.JPanel ivjPOPBuffer = null;
    private javax.swing.JPanel ivjPAuthID = null;
    private javax.swing.JPanel ivjPPlan = null;
    private javax.swing.JPanel ivjPReq = null;
    private javax.swing.JScrollPane ivjSPAuthID = null;
    private javax.swing.JScrollPane ivjSPPlan = null;
    private javax.swing.JScrollPane ivjSPReq = null;
/**
 * Creates a FilterPanel without configuration object.
 */
public FilterPanel() {
    // The configuration stays null, so the lists start empty and every button stays disabled until
    // setConfigurationObject supplies one.
    super();
    initialize();
}
/**
 * Creates a FilterPanel with the specified configuration object.
 * 
 * @param conf The specified configuration object.
 */
public FilterPanel(CRDConfiguration conf) {
    // initialize must come first, because restoreValues writes into the list models and enables
    // buttons that initialize creates.
    super();
    initialize();
    setConfigurationObject(conf);
}
/**
 * Adds the entered authid to the authid list.
 */
private void addAuthid_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    // Add an authid to the listbox.
    if (ivjTFAuthID.getText().length() == 0 || (ivjTFAuthID.getText().trim() == null)) {
        // An empty field adds nothing. Text made only of blanks never reaches here through the
        // button, since textFieldAuthidChanged enables the add button only when the trimmed text
        // is non-empty.
        return;
    }
    // The count check runs after the new authid is added and after the field is cleared, as in the
    // plan and location handlers.
    authidListModel.addElement(ivjTFAuthID.getText().trim());
    // Because the field is already empty when chkItemCount runs, its textFieldAuthidChanged step
    // computes a disabled add button unless new text is typed.
    ivjTFAuthID.setText("");
    chkItemCount();
    // Selects the entry just added, so the remove button acts on it. For example, with three
    // authids index 2 is selected.
    if (authidListModel.getSize() >= 1) {
        ivjLBAuthID.setSelectedIndex(authidListModel.getSize() - 1);
        ivjPBRemAuthID.setEnabled(true);
    }
    
    // Leaves the add button off until the next key release in the field turns it on again.
    getPBAddAuthID().setEnabled(false);
}

/**
 * Adds the entered plan name to the plan list.
 */
private void addPlanName_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    // Add a planname to the listbox.
    if (ivjTFPlanName.getText().length() == 0 || (ivjTFPlanName.getText().trim() == null)) {
        return;
    }
    // Stored trimmed, so " PLAN1 " is listed as "PLAN1"; the length check and the duplicate check
    // work on the untrimmed field text.
    planListModel.addElement(ivjTFPlanName.getText().trim());
    ivjTFPlanName.setText("");
    chkItemCount();
    // Only the first plan gets selected and turns on the remove button. Later adds keep whatever
    // selection the list already has.
    if (planListModel.getSize() == 1) {
        ivjLBPlan.setSelectedIndex(0);
        ivjPBRemPlan.setEnabled(true);
    }
}
/**
 * Adds the entered requesting location to the location list.
 */
private void addReqLocation_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    // Add a Req-location to the listbox.
    if (ivjTFReq.getText().length() == 0 || (ivjTFReq.getText().trim() == null)) {
        return;
    }
    // Trimmed as for plans. Clearing the field before chkItemCount leaves this add button
    // disabled, because textFieldReqLocationChanged requires non-blank text.
    reqListModel.addElement(ivjTFReq.getText().trim());
    ivjTFReq.setText("");
    chkItemCount();
    // Only the first location sets the selection and turns on its remove button; later adds keep
    // the existing selection.
    if (reqListModel.getSize() == 1) {
        ivjLBReq.setSelectedIndex(0);
        ivjPBRemReq.setEnabled(true);
    }
}
/**
 * Method to apply all data edited in this panel to the current configuration.
 */
public void applyChanges() {
    // One counter is shared by all three copy loops. The first loop starts from this 0, and the
    // plan and location loops reset it before they fill their arrays.
    int counter = 0;

    if (linkedConfiguration != null) {
        // Get all current informations out of the list and store them in a String set
        String[] authidArr;
        // An empty list is passed on as null, not as a zero-length array.
        if (authidListModel.size() != 0) {
            authidArr = new String[authidListModel.size()];
            Enumeration data = authidListModel.elements();

            while (data.hasMoreElements()) {
                // The cast holds because only Strings enter the models, from the add handlers and
                // from restoreValues.
                authidArr[counter] = (String)data.nextElement();
                counter++;
            }
        } else {
            authidArr = (String[])null;
        }
        
        // Get all current informations out of the list and store them in a String set
        String[] planArr; 
        if (planListModel.size() != 0) {
            planArr = new String[planListModel.size()];
            counter = 0;
            Enumeration data = planListModel.elements();

            while (data.hasMoreElements()) {
                planArr[counter] = (String)data.nextElement();
                counter++;
            }
        } else {
            planArr = (String[])null;
        }
        
        // Get all current informations out of the list and store them in a String set
        String[] reqArr;
        if (reqListModel.size() != 0) {
            reqArr = new String[reqListModel.size()];
            counter = 0;
            Enumeration data = reqListModel.elements();

            while (data.hasMoreElements()) {
                reqArr[counter] = (String)data.nextElement();
                counter++;
            }
        } else {
            reqArr = (String[])null;
        }

        // Set the qualification values and the buffer size
        linkedConfiguration.getQualifications().setValues(authidArr, planArr, reqArr);
        // Integer.valueOf throws NumberFormatException for empty or non-numeric text. By then the
        // qualifications are already stored, so the field must hold a number before this method is
        // called.
        linkedConfiguration.getDestination().setOPBufferSize(Integer.valueOf(getBufferSizeField().getText()));
    }
}
/**
 * Moves the selected authid from the list back into the text field.
 */
private void aPSubAuthid(java.awt.event.ActionEvent event) {
    try {
        // The index is read before removal, so it still points at the entry being removed.
        int selIdx = ivjLBAuthID.getSelectedIndex();
        // Puts the removed text back into the field so it can be edited and added again.
        ivjTFAuthID.setText((String)ivjLBAuthID.getSelectedValue());
        // removeElement drops the first entry equal to the selected value.
        authidListModel.removeElement(ivjLBAuthID.getSelectedValue());
        // Selection moves to the previous entry, or stays at 0. Example: [A,B,C] with C selected
        // becomes [A,B] with B (index 1) selected; [A,B] with A selected becomes [B] with index 0,
        // which is B.
        if (selIdx > 0) {
            selIdx--;
        }
        // When the list is now empty there is nothing left to remove, so the remove button turns
        // off.
        if (authidListModel.getSize() > 0) {
            ivjLBAuthID.setSelectedIndex(selIdx);
            ivjLBAuthID.requestFocus();
            ivjPBRemAuthID.setEnabled(true);
        } else {
            ivjPBRemAuthID.setEnabled(false);
        }
        // The field now holds the removed text, so adding it again is offered straight away.
        getPBAddAuthID().setEnabled(true);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * Moves the selected plan name from the list back into the text field.
 */
private void aPSubPlanName(java.awt.event.ActionEvent event) {
    // Same steps as aPSubAuthid, applied to the plan field, list and buttons.
    try {
        int selIdx = ivjLBPlan.getSelectedIndex();
        ivjTFPlanName.setText((String)ivjLBPlan.getSelectedValue());
        planListModel.removeElement(ivjLBPlan.getSelectedValue());
        if (selIdx > 0) {
            selIdx--;
        }
        if (planListModel.getSize() > 0) {
            ivjLBPlan.setSelectedIndex(selIdx);
            ivjLBPlan.requestFocus();
            ivjPBRemPlan.setEnabled(true);
        } else {
            ivjPBRemPlan.setEnabled(false);
        }
        getPBAddPlan().setEnabled(true);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * Moves the selected requesting location from the list back into the text field.
 */
private void aPSubReqLocation(java.awt.event.ActionEvent event) {
    // Same steps as aPSubAuthid, applied to the requesting location field, list and buttons.
    try {
        int selIdx = ivjLBReq.getSelectedIndex();
        ivjTFReq.setText((String)ivjLBReq.getSelectedValue());
        reqListModel.removeElement(ivjLBReq.getSelectedValue());
        if (selIdx > 0) {
            selIdx--;
        }
        if (reqListModel.getSize() > 0) {
            ivjLBReq.setSelectedIndex(selIdx);
            ivjLBReq.requestFocus();
            ivjPBRemReq.setEnabled(true);
        } else {
            ivjPBRemReq.setEnabled(false);
        }
        getPBAddReq().setEnabled(true);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}

/**
 * Restores the last valid buffer size if the entered value is invalid.
 */
private void bufferSizeFieldChanged(java.awt.event.TextEvent textEvent) {
    // TextEvent is an AWT event type; the method works only on the text in the buffer field.
    int newBufferSize = 0;
    boolean error = false;
    
    try {
        // Empty or non-numeric text throws NumberFormatException, which marks the input as an
        // error.
        newBufferSize = Integer.parseInt(getBufferSizeField().getText());
    } catch (NumberFormatException e) {
        error = true;
    }
    // Accepts 4 to 1024 inclusive. For example "3" and "2048" are errors, while "4" and "1024"
    // pass.
    if (!error && (newBufferSize < 4 || newBufferSize > 1024)) error = true;

    if (error) {
        // On error the last accepted value goes back into the field and the caret is set one place
        // left of where it was. For example, typing "1" after "512" leaves the caret at 4, so it
        // returns to 3, the end of "512".
        int pos = getBufferSizeField().getCaretPosition();
        getBufferSizeField().setText(String.valueOf(lastBufferSize));
        getBufferSizeField().setCaretPosition(pos-1);
        Toolkit.getDefaultToolkit().beep();
    } else {
        // The accepted number is stored for later restores and written back as its decimal form,
        // so "0064" becomes "64".
        lastBufferSize = newBufferSize;
        getBufferSizeField().setText(String.valueOf(newBufferSize));
    }
}
/**
 * Verifies that no more than 8 traces are generated.
 */
private void chkItemCount() {
    //No more than 8 traces can be added, so add buttons must be disabled after that.
    if (authidListModel.size() + planListModel.size() + reqListModel.size() == 8) {
        // Exactly 8 entries across all three lists switches off every add button. The add buttons
        // are what stop the total from going past 8.
        ivjPBAddAuthID.setEnabled(false);
        ivjPBAddReq.setEnabled(false);
        ivjPBAddPlan.setEnabled(false);
    } else {
        // Below 8, each field's own rules (length, duplicate, one-entry rule, blank text) decide
        // its add button afresh.
        textFieldAuthidChanged();
        textFieldPlanNameChanged();
        textFieldReqLocationChanged();
    }
}
/**
 * connEtoC1:  (PBAddReq.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.addReqLocation_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
    // Each connEtoC method wraps one handler call and logs any Throwable, so a failing handler is
    // reported instead of escaping into Swing's event dispatch.
    try {
        addReqLocation_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC10:  --> FilterPanel.textFieldAuthidChanged()V
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC10(java.awt.event.KeyEvent arg1) {
    // Runs the authid field check under the same logging wrapper as the other connEtoC methods.
    try {
        textFieldAuthidChanged();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC2:  (PBAddAuthID.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.addAuthid_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
        addAuthid_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC3:  (PBAddPlan.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.addPlanName_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
    try {
        addPlanName_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC4:  (PBRemAuthID.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.chkItemCount()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) {
    try {
        // Runs for the remove authid button before connEtoC7, so the add buttons are recomputed
        // while the list still holds the entry being removed.
        chkItemCount();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC5:  (PBRemPlan.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.chkItemCount()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC5(java.awt.event.ActionEvent arg1) {
    try {
        chkItemCount();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC6:  (PBRemReq.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.chkItemCount()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC6(java.awt.event.ActionEvent arg1) {
    try {
        chkItemCount();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC7:  (PBRemAuthID.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.aPSubAuthid(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC7(java.awt.event.ActionEvent arg1) {
    try {
        aPSubAuthid(arg1);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC8:  (PBRemPlan.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.aPSubPlanName(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC8(java.awt.event.ActionEvent arg1) {
    try {
        aPSubPlanName(arg1);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * connEtoC9:  (PBRemReq.action.actionPerformed(java.awt.event.ActionEvent) --> FilterPanel.aPSubReqLocation(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC9(java.awt.event.ActionEvent arg1) {
    try {
        aPSubReqLocation(arg1);
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
}
/**
 * Return the BufferSizeField property of this panel
 * 
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getBufferSizeField() {
    // Lazy getter: the first call builds and stores the widget, and later calls return the same
    // instance. The event handler depends on that identity for its source comparisons.
    if (ivjBufferSizeField == null) {
        try {
            ivjBufferSizeField = new javax.swing.JTextField();
            ivjBufferSizeField.setName("BufferSizeField");
            // Uses the same bundle key as the buffer label's text, so screen readers announce the
            // label wording.
            ivjBufferSizeField.getAccessibleContext().setAccessibleName(resNLSB1.getString("crdQualiBuf"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjBufferSizeField;
}
/**
 * Returns the linked configuration object associed with this panel.
 * 
 * @return The configuration object.
 */
public CRDConfiguration getConfigurationObject() {
    return linkedConfiguration;
}

/**
 * Returns 29 if the buffer size is invalid, otherwise 9.
 */
public int getConsistentErr() {
	// The 29 returned here is the code setFocusToError reacts to by moving focus to the buffer
	// field.
	try {
	    // 9 means a valid buffer size, 29 means not. Valid here is 8 to 1024 and a multiple of 4:
	    // "512" gives 9, "6" or "1028" gives 29, and non-numeric text gives 29 through the catch.
	    if (getBufferSizeField().getText() == null || 
			   getBufferSizeField().getText().equals("") || 
			   Integer.valueOf(getBufferSizeField().getText()).intValue() < 8 || 
			   Integer.valueOf(getBufferSizeField().getText()).intValue() > 1024) return 29;
	    else {
	    	if (Integer.valueOf(getBufferSizeField().getText()).intValue() % 4 == 0)
	    		return 9;
	    	else
	    		return 29;
	    } 
	} catch(Throwable e) {
		return 29;
	}
}

/**
 * Return the LAuthID property of this panel
 * 
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLAuthID() {
    if (ivjLAuthID == null) {
        try {
            ivjLAuthID = new javax.swing.JLabel();
            ivjLAuthID.setName("LAuthID");
            ivjLAuthID.setText(resNLSB1.getString("LAuthID_text"));
            // setLabelFor together with the displayed mnemonic lets Alt+P move focus into the
            // authid field.
            ivjLAuthID.setLabelFor(getTFAuthID());
            ivjLAuthID.setDisplayedMnemonic('P');
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLAuthID;
}
/**
 * Return the LBAuthID property of this panel
 * 
 * @return javax.swing.JList
 */
private javax.swing.JList getLBAuthID() {
    if (ivjLBAuthID == null) {
        try {
            ivjLBAuthID = new javax.swing.JList();
            ivjLBAuthID.setName("LBAuthID");
            ivjLBAuthID.setToolTipText(resNLSB1.getString("LBAuthID_toolTipText"));
            ivjLBAuthID.setBounds(0, 0, 184, 78);
            // Single selection makes getSelectedIndex and getSelectedValue refer to one entry,
            // which is what the remove handlers rely on.
            ivjLBAuthID.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            ivjLBAuthID.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_LISTAUTHID"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLBAuthID;
}
/**
 * Return the LBPlan property of this panel
 * 
 * @return javax.swing.JList
 */
private javax.swing.JList getLBPlan() {
    if (ivjLBPlan == null) {
        try {
            ivjLBPlan = new javax.swing.JList();
            ivjLBPlan.setName("LBPlan");
            ivjLBPlan.setToolTipText(resNLSB1.getString("LBPlan_toolTipText"));
            ivjLBPlan.setBounds(0, 0, 184, 78);
            ivjLBPlan.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            ivjLBPlan.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_LISTPLANNM"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLBPlan;
}
/**
 * Return the LBReq property of this panel
 * 
 * @return javax.swing.JList
 */
private javax.swing.JList getLBReq() {
    if (ivjLBReq == null) {
        try {
            ivjLBReq = new javax.swing.JList();
            ivjLBReq.setName("LBReq");
            ivjLBReq.setToolTipText(resNLSB1.getString("LBReq_toolTipText"));
            ivjLBReq.setBounds(0, 0, 184, 78);
            ivjLBReq.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            ivjLBReq.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_LISTREQUEST"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLBReq;
}
/**
 * Return the LHeading1 property of this panel.
 * 
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLHeading1() {
    if (ivjLHeading1 == null) {
        try {
            ivjLHeading1 = new javax.swing.JLabel();
            ivjLHeading1.setName("LHeading1");
            ivjLHeading1.setText(resNLSB1.getString("CRDQualiInst_text"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLHeading1;
}
/**
 * Return the LHeading2 property of this panel.
 * 
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLHeading2() {
    if (ivjLHeading2 == null) {
        try {
            ivjLHeading2 = new javax.swing.JLabel();
            ivjLHeading2.setName("LHeading2");
            ivjLHeading2.setText(resNLSB1.getString("crdQauliL1"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLHeading2;
}
/**
 * Return the LKB property of this panel
 * 
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLKB() {
    if (ivjLKB == null) {
        try {
            ivjLKB = new javax.swing.JLabel();
            ivjLKB.setName("LKB");
            ivjLKB.setText(resNLSB1.getString("crdQualiKB"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLKB;
}
/**
 * Return the LOPBuffer property of this panel
 * 
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLOPBuffer() {
    if (ivjLOPBuffer == null) {
        try {
            ivjLOPBuffer = new javax.swing.JLabel();
            ivjLOPBuffer.setName("LOPBuffer");
            ivjLOPBuffer.setText(resNLSB1.getString("crdQualiBuf"));
            // Ties the label to the buffer field so its mnemonic O moves focus there.
            ivjLOPBuffer.setLabelFor(getBufferSizeField());
            ivjLOPBuffer.setDisplayedMnemonic('O');
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLOPBuffer;
}
/**
 * Return the LPlanName property of this panel
 * 
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLPlanName() {
    if (ivjLPlanName == null) {
        try {
            ivjLPlanName = new javax.swing.JLabel();
            ivjLPlanName.setName("LPlanName");
            ivjLPlanName.setText(resNLSB1.getString("LPlanName_text"));
            ivjLPlanName.setLabelFor(getTFPlanName());
            // Mnemonic L moves focus into the plan name field through setLabelFor.
            ivjLPlanName.setDisplayedMnemonic('L');
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLPlanName;
}

/**
 * Return the LRequesting property of this panel
 * 
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLRequesting() {
    if (ivjLRequesting == null) {
        try {
            ivjLRequesting = new javax.swing.JLabel();
            ivjLRequesting.setName("LRequesting");
            ivjLRequesting.setText(resNLSB1.getString("LRequesting_text"));
            ivjLRequesting.setLabelFor(getTFReq());
            // Mnemonic R moves focus into the requesting location field through setLabelFor.
            ivjLRequesting.setDisplayedMnemonic('R');
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjLRequesting;
}
/**
 * Return the PAuthID property of this panel.
 * 
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPAuthID() {
    if (ivjPAuthID == null) {
        try {
            ivjPAuthID = new javax.swing.JPanel();
            ivjPAuthID.setName("PAuthID");
            // The panel only wraps the scroll pane. Fill BOTH with weights of 1.0 makes the list
            // grow with whatever space the outer layout gives this panel.
            ivjPAuthID.setLayout(new GridBagLayout());
            GridBagConstraints constraintsSPAuthID = new GridBagConstraints();
            constraintsSPAuthID.gridx = 1;
            constraintsSPAuthID.gridy = 1;
            constraintsSPAuthID.fill = GridBagConstraints.BOTH;
            constraintsSPAuthID.weightx = 1.0;
            constraintsSPAuthID.weighty = 1.0;
            // Calling the getter inside its own builder does not recurse, because the field was
            // assigned above and is no longer null.
            getPAuthID().add(getSPAuthID(), constraintsSPAuthID);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPAuthID;
}
/**
 * Return the PBAddAuthID property of this panel
 * 
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBAddAuthID() {
    if (ivjPBAddAuthID == null) {
        try {
            ivjPBAddAuthID = new javax.swing.JButton();
            ivjPBAddAuthID.setName("PBAddAuthID");
            ivjPBAddAuthID.setToolTipText(resNLSB1.getString("PBAddAuthID_toolTipText"));
            ivjPBAddAuthID.setText("");
            ivjPBAddAuthID.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            // The action command is set, but IvjEventHandler dispatches by event source, not by
            // this string.
            ivjPBAddAuthID.setActionCommand("a>>");
            // The icon is loaded from the classpath root. If the resource is absent, getResource
            // returns null, the ImageIcon constructor throws, and the catch logs it, leaving the
            // button with only the settings made before this line.
            ivjPBAddAuthID.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarri.gif")));
            ivjPBAddAuthID.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            ivjPBAddAuthID.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_ADDAUTIDBTN"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPBAddAuthID;
}
/**
 * Return the PBAddPlan property of this panel
 * 
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBAddPlan() {
    if (ivjPBAddPlan == null) {
        try {
            ivjPBAddPlan = new javax.swing.JButton();
            ivjPBAddPlan.setName("PBAddPlan");
            ivjPBAddPlan.setToolTipText(resNLSB1.getString("PBAddPlan_toolTipText"));
            ivjPBAddPlan.setText("");
            ivjPBAddPlan.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            ivjPBAddPlan.setActionCommand("p>>");
            ivjPBAddPlan.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarri.gif")));
            ivjPBAddPlan.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            ivjPBAddPlan.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_ADDPLAN"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPBAddPlan;
}
/**
 * Return the PBAddReq property of this panel
 * 
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBAddReq() {
    if (ivjPBAddReq == null) {
        try {
            ivjPBAddReq = new javax.swing.JButton();
            ivjPBAddReq.setName("PBAddReq");
            ivjPBAddReq.setToolTipText(resNLSB1.getString("PBAddReq_toolTipText"));
            ivjPBAddReq.setText("");
            ivjPBAddReq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            ivjPBAddReq.setActionCommand("r>>");
            ivjPBAddReq.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarri.gif")));
            ivjPBAddReq.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            ivjPBAddReq.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_ADDREQUEST"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPBAddReq;
}
/**
 * Return the PBRemAuthID property of this panel
 * 
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBRemAuthID() {
    if (ivjPBRemAuthID == null) {
        try {
            ivjPBRemAuthID = new javax.swing.JButton();
            ivjPBRemAuthID.setName("PBRemAuthID");
            ivjPBRemAuthID.setToolTipText(resNLSB1.getString("PBRemAuthID_toolTipText"));
            ivjPBRemAuthID.setText("");
            ivjPBRemAuthID.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            ivjPBRemAuthID.setActionCommand("a<<");
            // All three remove buttons share this second image, and all three add buttons share
            // the first.
            ivjPBRemAuthID.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarle.gif")));
            ivjPBRemAuthID.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            ivjPBRemAuthID.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_RMAUTIDBTN"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPBRemAuthID;
}
/**
 * Return the PBRemPlan property of this panel
 * 
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBRemPlan() {
    if (ivjPBRemPlan == null) {
        try {
            ivjPBRemPlan = new javax.swing.JButton();
            ivjPBRemPlan.setName("PBRemPlan");
            ivjPBRemPlan.setToolTipText(resNLSB1.getString("PBRemPlan_toolTipText"));
            ivjPBRemPlan.setText("");
            ivjPBRemPlan.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            ivjPBRemPlan.setActionCommand("p<<");
            ivjPBRemPlan.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarle.gif")));
            ivjPBRemPlan.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            ivjPBRemPlan.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_RMPLANNM"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPBRemPlan;
}
/**
 * Return the PBRemReq property of this panel
 * 
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBRemReq() {
    if (ivjPBRemReq == null) {
        try {
            ivjPBRemReq = new javax.swing.JButton();
            ivjPBRemReq.setName("PBRemReq");
            ivjPBRemReq.setToolTipText(resNLSB1.getString("PBRemReq_toolTipText"));
            ivjPBRemReq.setText("");
            ivjPBRemReq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
            ivjPBRemReq.setActionCommand("r<<");
            ivjPBRemReq.setIcon(new ImageIcon(this.getClass().getResource("/Dgokarle.gif")));
            ivjPBRemReq.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            ivjPBRemReq.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONF_RMREQUEST"));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPBRemReq;
}
/**
 * Return the POPBuffer property of this panel
 * 
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPOPBuffer() {
    if (ivjPOPBuffer == null) {
        try {
            ivjPOPBuffer = new javax.swing.JPanel();
            ivjPOPBuffer.setName("POPBuffer");
            // A single row: label, number field and unit label, from left to right.
            ivjPOPBuffer.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLOPBuffer = new GridBagConstraints();
            constraintsLOPBuffer.gridx = 0;
            constraintsLOPBuffer.gridy = 0;
            constraintsLOPBuffer.anchor = GridBagConstraints.WEST;
            constraintsLOPBuffer.ipady = 6;
            getPOPBuffer().add(getLOPBuffer(), constraintsLOPBuffer);
            GridBagConstraints constraintsBufferSizeField = new GridBagConstraints();
            constraintsBufferSizeField.gridx = 1;
            constraintsBufferSizeField.gridy = 0;
            constraintsBufferSizeField.anchor = GridBagConstraints.WEST;
            // ipadx adds 39 pixels to the field's preferred width, since an empty JTextField would
            // otherwise be very narrow.
            constraintsBufferSizeField.ipadx = 39;
            constraintsBufferSizeField.ipady = 3;
            constraintsBufferSizeField.insets = new Insets(0, 5, 0, 0);
            getPOPBuffer().add(getBufferSizeField(), constraintsBufferSizeField);
            GridBagConstraints constraintsLKB = new GridBagConstraints();
            constraintsLKB.gridx = 2;
            constraintsLKB.gridy = 0;
            constraintsLKB.anchor = GridBagConstraints.WEST;
            constraintsLKB.ipady = 6;
            constraintsLKB.insets = new Insets(0, 5, 0, 0);
            getPOPBuffer().add(getLKB(), constraintsLKB);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPOPBuffer;
}
/**
 * Return the PPlan property of this panel
 * 
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPPlan() {
    if (ivjPPlan == null) {
        try {
            ivjPPlan = new javax.swing.JPanel();
            ivjPPlan.setName("PPlan");
            ivjPPlan.setLayout(new GridBagLayout());
            GridBagConstraints constraintsSPPlan = new GridBagConstraints();
            constraintsSPPlan.gridx = 1;
            constraintsSPPlan.gridy = 1;
            constraintsSPPlan.fill = GridBagConstraints.BOTH;
            constraintsSPPlan.weightx = 1.0;
            constraintsSPPlan.weighty = 1.0;
            getPPlan().add(getSPPlan(), constraintsSPPlan);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPPlan;
}
/**
 * Return the PReq property of this panel
 * 
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPReq() {
    if (ivjPReq == null) {
        try {
            ivjPReq = new javax.swing.JPanel();
            ivjPReq.setName("PReq");
            ivjPReq.setLayout(new GridBagLayout());

            GridBagConstraints constraintsSPReq = new GridBagConstraints();
            constraintsSPReq.gridx = 1;
            constraintsSPReq.gridy = 1;
            constraintsSPReq.fill = GridBagConstraints.BOTH;
            constraintsSPReq.weightx = 1.0;
            constraintsSPReq.weighty = 1.0;
            getPReq().add(getSPReq(), constraintsSPReq);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPReq;
}
/**
 * Return the SPAuthID property of this panel
 * 
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getSPAuthID() {
    if (ivjSPAuthID == null) {
        try {
            ivjSPAuthID = new javax.swing.JScrollPane();
            ivjSPAuthID.setName("SPAuthID");
            // The list becomes the viewport's view, so long lists scroll inside the fixed panel
            // area.
            getSPAuthID().setViewportView(getLBAuthID());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjSPAuthID;
}
/**
 * Return the SPPlan property of this panel
 * 
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getSPPlan() {
    if (ivjSPPlan == null) {
        try {
            ivjSPPlan = new javax.swing.JScrollPane();
            ivjSPPlan.setName("SPPlan");
            getSPPlan().setViewportView(getLBPlan());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjSPPlan;
}
/**
 * Return the SPReq property of this panel
 * 
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getSPReq() {
    if (ivjSPReq == null) {
        try {
            ivjSPReq = new javax.swing.JScrollPane();
            ivjSPReq.setName("SPReq");
            getSPReq().setViewportView(getLBReq());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjSPReq;
}
/**
 * Return the TFAuthID property of this panel
 * 
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTFAuthID() {
    if (ivjTFAuthID == null) {
        try {
            // The UpperCaseTextField instance is returned as a plain JTextField; callers use only
            // JTextField methods.
            ivjTFAuthID = new com.ibm.db2pm.services.swing.text.UpperCaseTextField();
            ivjTFAuthID.setName("TFAuthID");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjTFAuthID;
}
/**
 * Return the TFPlanName property of this panel
 * 
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTFPlanName() {
    if (ivjTFPlanName == null) {
        try {
            ivjTFPlanName = new com.ibm.db2pm.services.swing.text.UpperCaseTextField();
            ivjTFPlanName.setName("TFPlanName");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjTFPlanName;
}
/**
 * Return the TFReq property of this panel
 * 
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTFReq() {
    if (ivjTFReq == null) {
        try {
            ivjTFReq = new com.ibm.db2pm.services.swing.text.UpperCaseTextField();
            ivjTFReq.setName("TFReq");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjTFReq;
}
/**
 * Method to handle Throwable exceptions
 * 
 * @param exception The exception to handle
 */
private void handleException(java.lang.Throwable exception) {
    // Errors are written to standard output with their stack trace, and the caller then carries
    // on.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
}
/**
 * Registers the event handler with the buttons and text fields.
 */
private void initConnections() throws java.lang.Exception {
    // Action listeners go on all six buttons; whether a click does anything also depends on the
    // enabled states set elsewhere.
    getPBAddReq().addActionListener(ivjEventHandler);
    getPBAddAuthID().addActionListener(ivjEventHandler);
    getPBAddPlan().addActionListener(ivjEventHandler);
    getPBRemAuthID().addActionListener(ivjEventHandler);
    getPBRemPlan().addActionListener(ivjEventHandler);
    getPBRemReq().addActionListener(ivjEventHandler);
    // Key listeners go on the three entry fields, whose key releases drive the add-button checks.
    getTFAuthID().addKeyListener(ivjEventHandler);
    getTFPlanName().addKeyListener(ivjEventHandler);
    getTFReq().addKeyListener(ivjEventHandler);
}
/**
 * Initialization of panel.
 */
private void initialize() {
    try {
        setName("CRDQuali");
        setLayout(new GridBagLayout());
        // A starting size only; the GridBagLayout places the children.
        setSize(551, 497);
        GridBagConstraints constraintsLHeading1 = new GridBagConstraints();
        constraintsLHeading1.gridx = 1;
        constraintsLHeading1.gridy = 1;
        // The first heading spans columns 1 to 3 and the second spans 1 to 4, above the rows of
        // entry controls.
        constraintsLHeading1.gridwidth = 3;
        constraintsLHeading1.anchor = GridBagConstraints.WEST;
        constraintsLHeading1.ipady = 6;
        constraintsLHeading1.insets = new Insets(10, 10, 0, 0);
        add(getLHeading1(), constraintsLHeading1);
        GridBagConstraints constraintsLHeading2 = new GridBagConstraints();
        constraintsLHeading2.gridx = 1;
        constraintsLHeading2.gridy = 2;
        constraintsLHeading2.gridwidth = 4;
        constraintsLHeading2.anchor = GridBagConstraints.WEST;
        constraintsLHeading2.ipady = 6;
        constraintsLHeading2.insets = new Insets(3, 10, 0, 0);
        add(getLHeading2(), constraintsLHeading2);
        GridBagConstraints constraintsLAuthID = new GridBagConstraints();
        constraintsLAuthID.gridx = 1;
        constraintsLAuthID.gridy = 3;
        constraintsLAuthID.anchor = GridBagConstraints.WEST;
        constraintsLAuthID.ipady = 6;
        constraintsLAuthID.insets = new Insets(3, 10, 0, 0);
        add(getLAuthID(), constraintsLAuthID);
        GridBagConstraints constraintsTFAuthID = new GridBagConstraints();
        constraintsTFAuthID.gridx = 2;
        constraintsTFAuthID.gridy = 3;
        constraintsTFAuthID.fill = GridBagConstraints.HORIZONTAL;
        constraintsTFAuthID.anchor = GridBagConstraints.WEST;
        constraintsTFAuthID.insets = new Insets(3, 5, 0, 0);
        add(getTFAuthID(), constraintsTFAuthID);
        GridBagConstraints constraintsPBAddAuthID = new GridBagConstraints();
        constraintsPBAddAuthID.gridx = 3;
        constraintsPBAddAuthID.gridy = 3;
        constraintsPBAddAuthID.anchor = GridBagConstraints.WEST;
        // A negative ipadx makes the icon button 17 pixels narrower than its preferred width. The
        // same value is used for all six buttons, so they line up.
        constraintsPBAddAuthID.ipadx = -17;
        constraintsPBAddAuthID.ipady = 3;
        constraintsPBAddAuthID.insets = new Insets(3, 5, 0, 0);
        add(getPBAddAuthID(), constraintsPBAddAuthID);
        GridBagConstraints constraintsPAuthID = new GridBagConstraints();
        constraintsPAuthID.gridx = 4;
        constraintsPAuthID.gridy = 3;
        // The list panel spans two rows, next to the add button (row 3) and the remove button (row
        // 4). Plans use rows 5 and 6, and locations rows 7 and 8.
        constraintsPAuthID.gridheight = 2;
        constraintsPAuthID.fill = GridBagConstraints.BOTH;
        constraintsPAuthID.anchor = GridBagConstraints.WEST;
        // A column's weight is the largest weight in it. Column 2 gets 1.0 from the plan and
        // location fields and column 4 gets 1.1, so extra width is split about 1.0 to 1.1 between
        // fields and lists.
        constraintsPAuthID.weightx = 1.1;
        constraintsPAuthID.weighty = 1.0;
        constraintsPAuthID.insets = new Insets(3, 5, 0, 10);
        add(getPAuthID(), constraintsPAuthID);
        GridBagConstraints constraintsPBRemAuthID = new GridBagConstraints();
        constraintsPBRemAuthID.gridx = 3;
        constraintsPBRemAuthID.gridy = 4;
        constraintsPBRemAuthID.anchor = GridBagConstraints.NORTHWEST;
        constraintsPBRemAuthID.ipadx = -17;
        constraintsPBRemAuthID.ipady = 3;
        constraintsPBRemAuthID.insets = new Insets(5, 5, 0, 3);
        add(getPBRemAuthID(), constraintsPBRemAuthID);
        GridBagConstraints constraintsLPlanName = new GridBagConstraints();
        constraintsLPlanName.gridx = 1;
        constraintsLPlanName.gridy = 5;
        constraintsLPlanName.anchor = GridBagConstraints.WEST;
        constraintsLPlanName.ipady = 6;
        constraintsLPlanName.insets = new Insets(5, 10, 0, 0);
        add(getLPlanName(), constraintsLPlanName);
        GridBagConstraints constraintsTFPlanName = new GridBagConstraints();
        constraintsTFPlanName.gridx = 2;
        constraintsTFPlanName.gridy = 5;
        constraintsTFPlanName.fill = GridBagConstraints.HORIZONTAL;
        constraintsTFPlanName.anchor = GridBagConstraints.WEST;
        constraintsTFPlanName.weightx = 1.0;
        constraintsTFPlanName.insets = new Insets(5, 5, 0, 0);
        add(getTFPlanName(), constraintsTFPlanName);
        GridBagConstraints constraintsPBAddPlan = new GridBagConstraints();
        constraintsPBAddPlan.gridx = 3;
        constraintsPBAddPlan.gridy = 5;
        constraintsPBAddPlan.anchor = GridBagConstraints.WEST;
        constraintsPBAddPlan.ipadx = -17;
        constraintsPBAddPlan.ipady = 3;
        constraintsPBAddPlan.insets = new Insets(5, 5, 0, 0);
        add(getPBAddPlan(), constraintsPBAddPlan);
        GridBagConstraints constraintsPPlan = new GridBagConstraints();
        constraintsPPlan.gridx = 4;
        constraintsPPlan.gridy = 5;
        constraintsPPlan.gridheight = 2;
        constraintsPPlan.fill = GridBagConstraints.BOTH;
        constraintsPPlan.weightx = 1.1;
        constraintsPPlan.weighty = 1.0;
        constraintsPPlan.insets = new Insets(5, 5, 0, 10);
        add(getPPlan(), constraintsPPlan);
        GridBagConstraints constraintsPBRemPlan = new GridBagConstraints();
        constraintsPBRemPlan.gridx = 3;
        constraintsPBRemPlan.gridy = 6;
        constraintsPBRemPlan.anchor = GridBagConstraints.NORTHWEST;
        constraintsPBRemPlan.ipadx = -17;
        constraintsPBRemPlan.ipady = 3;
        constraintsPBRemPlan.insets = new Insets(5, 5, 0, 0);
        add(getPBRemPlan(), constraintsPBRemPlan);
        GridBagConstraints constraintsLRequesting = new GridBagConstraints();
        constraintsLRequesting.gridx = 1;
        constraintsLRequesting.gridy = 7;
        constraintsLRequesting.anchor = GridBagConstraints.WEST;
        constraintsLRequesting.ipady = 6;
        constraintsLRequesting.insets = new Insets(5, 10, 0, 0);
        add(getLRequesting(), constraintsLRequesting);
        GridBagConstraints constraintsTFReq = new GridBagConstraints();
        constraintsTFReq.gridx = 2;
        constraintsTFReq.gridy = 7;
        constraintsTFReq.fill = GridBagConstraints.HORIZONTAL;
        constraintsTFReq.anchor = GridBagConstraints.WEST;
        constraintsTFReq.weightx = 1.0;
        constraintsTFReq.insets = new Insets(5, 5, 0, 0);
        add(getTFReq(), constraintsTFReq);
        GridBagConstraints constraintsPBAddReq = new GridBagConstraints();
        constraintsPBAddReq.gridx = 3;
        constraintsPBAddReq.gridy = 7;
        constraintsPBAddReq.anchor = GridBagConstraints.WEST;
        constraintsPBAddReq.ipadx = -17;
        constraintsPBAddReq.ipady = 3;
        constraintsPBAddReq.insets = new Insets(5, 5, 0, 0);
        add(getPBAddReq(), constraintsPBAddReq);
        GridBagConstraints constraintsPReq = new GridBagConstraints();
        constraintsPReq.gridx = 4;
        constraintsPReq.gridy = 7;
        constraintsPReq.gridheight = 2;
        constraintsPReq.fill = GridBagConstraints.BOTH;
        constraintsPReq.weightx = 1.1;
        constraintsPReq.weighty = 1.0;
        constraintsPReq.insets = new Insets(5, 5, 0, 10);
        add(getPReq(), constraintsPReq);
        GridBagConstraints constraintsPBRemReq = new GridBagConstraints();
        constraintsPBRemReq.gridx = 3;
        constraintsPBRemReq.gridy = 8;
        constraintsPBRemReq.anchor = GridBagConstraints.NORTHWEST;
        constraintsPBRemReq.ipadx = -17;
        constraintsPBRemReq.ipady = 3;
        constraintsPBRemReq.insets = new Insets(5, 5, 0, 0);
        add(getPBRemReq(), constraintsPBRemReq);
        // The buffer row sits below all lists in row 9, spanning the label and field columns.
        GridBagConstraints constraintsPOPBuffer = new GridBagConstraints();
        constraintsPOPBuffer.gridx = 1;
        constraintsPOPBuffer.gridy = 9;
        constraintsPOPBuffer.gridwidth = 2;
        constraintsPOPBuffer.anchor = GridBagConstraints.WEST;
        constraintsPOPBuffer.insets = new Insets(5, 10, 10, 0);
        add(getPOPBuffer(), constraintsPOPBuffer);
        // Wired last, once every button and field has been built by the calls above.
        initConnections();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }

    // Models are attached after layout, when the JLists already exist; the list getters built them
    // while adding the scroll panes.
    authidListModel = new DefaultListModel();
    ivjLBAuthID.setModel(authidListModel);
    planListModel = new DefaultListModel();
    ivjLBPlan.setModel(planListModel);
    reqListModel = new DefaultListModel();
    ivjLBReq.setModel(reqListModel);
    setAlignmentX(LEFT_ALIGNMENT);
    getLAuthID().setLabelFor(getTFAuthID());
    getLPlanName().setLabelFor(getTFPlanName());
    getLRequesting().setLabelFor(getTFReq());

    // Everything starts disabled: the fields are empty and the lists hold nothing. restoreValues
    // later turns on the remove button of each list it fills, and key releases turn on add
    // buttons.
    getPBAddAuthID().setEnabled(false);
    getPBRemAuthID().setEnabled(false);
    getPBAddPlan().setEnabled(false);
    getPBAddReq().setEnabled(false);
    getPBRemPlan().setEnabled(false);
    getPBRemReq().setEnabled(false);
}

/**
 * Same rule as getConsistentErr, as a boolean: the buffer text must be an integer from 8 to 1024
 * that is divisible by 4. For example "512" is true, while "514" and "2048" are false.
 */
public boolean isConsistent() {
    try {
        // Parsing happens before the empty check, so empty or non-numeric text throws here and
        // ends in the catch as false.
        if (Integer.valueOf(getBufferSizeField().getText()).intValue() < 8 || 
            Integer.valueOf(getBufferSizeField().getText()).intValue() > 1024) return false;
        else if (getBufferSizeField().getText() == null || 
                 getBufferSizeField().getText().equals(""))
            return false;
        else if (Integer.valueOf(getBufferSizeField().getText()).intValue() % 4 == 0)
            return true;
        else return false;
    } catch(Throwable e) {
        return false;
    }
}

/**
 * Method restores all values from the linked configuration and overwrites not applied
 * changes.
 */
public void restoreValues() {
    // Load the qualifications of the active configuration into the lists
    if (linkedConfiguration != null) {
        // Each array must be non-null, since the loops read its length. An empty array leaves that
        // list empty.
        String[] authids = linkedConfiguration.getQualifications().getPrimAuths();
        String[] plannames = linkedConfiguration.getQualifications().getPlanNames();
        String[] locations = linkedConfiguration.getQualifications().getReqLocations();

        // Clearing first makes repeated calls replace the lists instead of appending to them.
        authidListModel.removeAllElements();
        for (int copy = 0; copy < authids.length; copy++) {
            authidListModel.addElement(authids[copy]);
        }
        if (authids.length > 0) {
            getPBRemAuthID().setEnabled(true);
            // Selecting the first entry gives the remove button a target right after loading.
            getLBAuthID().setSelectedIndex(0);
        }

        planListModel.removeAllElements();
        for (int copy = 0; copy < plannames.length; copy++) {
            planListModel.addElement(plannames[copy]);
        }
        if (plannames.length > 0) {
            getPBRemPlan().setEnabled(true);
            getLBPlan().setSelectedIndex(0);
        }

        reqListModel.removeAllElements();
        for (int copy = 0; copy < locations.length; copy++) {
            reqListModel.addElement(locations[copy]);
        }
        if (locations.length > 0) {
            getPBRemReq().setEnabled(true);
            getLBReq().setSelectedIndex(0);
        }
        // The stored size is shown as decimal text; the 512 in lastBufferSize plays no part here.
        getBufferSizeField().setText(String.valueOf(linkedConfiguration.getDestination().getOPBufferSize()));
    }
}

/**
 * Sets a new linked configuration object for this panel.
 * 
 * @param newConf The new configuration
 */
public void setConfigurationObject(CRDConfiguration newConf) {
    // Any edits not yet applied are discarded, because restoreValues reloads everything from the
    // new configuration.
    linkedConfiguration = newConf;
    restoreValues();
}
/**
 * Method to set the focus to the right control.
 */
public void setFocusToError(int errorCode) {
    // Only code 29, the invalid buffer size code from getConsistentErr, moves focus; any other
    // code is ignored.
    switch (errorCode) {
      case 29:
        getBufferSizeField().requestFocus();
    }
}

/**
 * In the text field of the AUTHID:
 *      - beep, if the text is longer than 8 digits
 *      - enable/disable the AddButton
 */
private void textFieldAuthidChanged(){
    
    if (ivjTFAuthID.getText().length() > 8) {
        int caretPos = ivjTFAuthID.getCaretPosition();
        ivjTFAuthID.setText(oldAuthId);
        Toolkit.getDefaultToolkit().beep();
        ivjTFAuthID.setCaretPosition(caretPos - 1);
    } else {
        oldAuthId = ivjTFAuthID.getText();
        // Adding is possible only while the three lists hold fewer than 8 entries in total.
        boolean enable = authidListModel.getSize() + planListModel.getSize() + reqListModel.getSize() < 8;
        
        // A list with exactly one entry may not grow while another list holds more than one.
        // Example: 1 authid and 2 plans blocks a second authid, while 0 authids still allows the
        // first.
        if ((planListModel.getSize() > 1 || reqListModel.getSize() > 1) && authidListModel.getSize() == 1) {
            enable = false;
        }

        // Compares the typed text with each listed authid, both passed through
        // NLSUtilities.toLowerCase. A match blocks adding, so "abc" is refused when "ABC" is
        // listed.
        for (int check = 0; check < authidListModel.getSize(); check++) {
            if (NLSUtilities.toLowerCase(ivjTFAuthID.getText()).equals(
                NLSUtilities.toLowerCase((String)authidListModel.getElementAt(check)))) {
                enable = false;
                break;
            }
        }
        // Blank or whitespace-only text keeps the button off even when every other rule allows an
        // add.
        ivjPBAddAuthID.setEnabled(enable && ivjTFAuthID.getText().trim().length() != 0);
    }
}

/**
 * In the text field of the PLANNAME:
 *      - beep, if the text is longer than 8 digits
 *      - enable/disable the AddButton
 */
private void textFieldPlanNameChanged(){
 
    // Plan names share the authid limit of 8 characters and the same revert-and-beep step.
    if (ivjTFPlanName.getText().length() > 8) {
        int caretPos = ivjTFPlanName.getCaretPosition();
        ivjTFPlanName.setText(oldPlanName);
        Toolkit.getDefaultToolkit().beep();
        ivjTFPlanName.setCaretPosition(caretPos - 1);
    } else {
        oldPlanName = ivjTFPlanName.getText();
        // Same total-of-8 rule as for authids.
        boolean enable = authidListModel.getSize() + planListModel.getSize() + reqListModel.getSize() < 8;

        // Mirrors the authid rule. With 1 plan and 2 authids, a second plan cannot be added.
        if ((authidListModel.getSize() > 1 || reqListModel.getSize() > 1) && planListModel.getSize() == 1) {
            enable = false;
        }

        // Duplicate check against the plan list only, with both sides passed through
        // NLSUtilities.toLowerCase; the same name may still appear in the other lists.
        for (int check = 0; check < planListModel.getSize(); check++) {
            if (NLSUtilities.toLowerCase(ivjTFPlanName.getText()).equals(
                NLSUtilities.toLowerCase((String)planListModel.getElementAt(check)))) {
                enable = false;
                break;
            }
        }
        ivjPBAddPlan.setEnabled(enable && ivjTFPlanName.getText().trim().length() != 0);
    }
}
/**
 * In the text field of the LOCATION NAME:
 *      - beep, if the text is longer than 16 digits
 *      - enable/disable the AddButton
 */
private void textFieldReqLocationChanged(){
 
    // Requesting locations allow up to 16 characters, twice the limit of the other two fields.
    if (ivjTFReq.getText().length() > 16) {
        int caretPos = ivjTFReq.getCaretPosition();
        ivjTFReq.setText(oldReqLocation);
        Toolkit.getDefaultToolkit().beep();
        ivjTFReq.setCaretPosition(caretPos - 1);
    } else {
        oldReqLocation = ivjTFReq.getText();
        // Same total-of-8 rule as for the other two lists.
        boolean enable = authidListModel.getSize() + planListModel.getSize() + reqListModel.getSize() < 8;

        // Mirrors the other fields. With 1 location and 2 plans, a second location cannot be
        // added.
        if ((authidListModel.getSize() > 1 || planListModel.getSize() > 1) && reqListModel.getSize() == 1) {
            enable = false;
        }

        // Case-folded duplicate check against the location list only, done the same way as for
        // authids and plans.
        for (int check = 0; check < reqListModel.getSize(); check++) {
            if (NLSUtilities.toLowerCase(ivjTFReq.getText()).equals(
                NLSUtilities.toLowerCase((String)reqListModel.getElementAt(check)))) {
                enable = false;
                break;
            }
        }
        ivjPBAddReq.setEnabled(enable && ivjTFReq.getText().trim().length() != 0);
    }
}
}
