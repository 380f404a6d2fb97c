package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.util.CONFTools;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

/** 
 * This class provides the GUI for the ADD/MODIFY INPUT DATA SET dialog.
 */
public class PWHAddModifyInputDataSetDialog
extends CONFDialog {

  private static final String COPYRIGHT =  //$NON-NLS-1$
               "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  public static int DIALOG_USAGE_ADD =      0;
  public static int DIALOG_USAGE_MODIFY =   1;

  private int dialogUsage = 0;

  private String helpId = null;

  private PMFrame theOwner = null;

  private JLabel labelPrompt = null;
  private JTextField fieldInputDataSet = null;

  private JList theList = null;
  private DefaultListModel theListModel = null;

  private FormatCheckerDocument formatCheckerInputDataSet = null;

  public PWHAddModifyInputDataSetDialog(PMFrame theOwner) {
    super(theOwner);

    init();
  }

  @Override
  protected void buttonHelpPressed() {
    // With a dialogUsage other than add or modify, helpId stays null and the help button does
    // nothing.
    if (helpId != null)
      HelpFrame.getInstance().displayHelpFromModal(this, helpId);
  }

  @Override
  protected boolean checkCreateConstraints() {

    String inputDatasetName = fieldInputDataSet.getText();
    // An empty name and a name that fails CONFTools.parseDataSetName get different messages.
    // Either way, focus returns to the field.
    if (isStringNull(inputDatasetName)) {
      showErrorMessageBox(1607);
      fieldInputDataSet.requestFocus();
      return false;
    }

    // a result other than 0 means the data set name is not valid
    if (CONFTools.parseDataSetName(inputDatasetName) != 0) {
      showErrorMessageBox(1209);
      fieldInputDataSet.requestFocus();
      return false;
    }
    return true;
  }

  @Override
  protected boolean create() {

    try {
      String newInputDataSet = fieldInputDataSet.getText().trim();

      // first determine the sizeof the current list of input data sets
      int dsCount = theListModel.getSize();
      int totalDsLen = 0;

      for (int i = 0; i < dsCount; i++) 
        totalDsLen += theListModel.getElementAt(i).toString().trim().length();
  
      if (dialogUsage == DIALOG_USAGE_ADD) {
        // doublettes are not allowed
        if (theListModel.contains(newInputDataSet)) {
          showErrorMessageBox(1613);
          return false;
        }

        // check if the size of the list does not exceed its limit
        // the input data set names are separated by a blank -> number of elements needs to be considered too
        totalDsLen += newInputDataSet.length() + dsCount;
        if (totalDsLen > 175) {
          showErrorMessageBox(1610);
          return false;
        }
  
        theListModel.addElement(newInputDataSet);
  
        return true;
      }
      else
      if (dialogUsage == DIALOG_USAGE_MODIFY) {

        // obtain the current list position
        int indexSelectedDataSet = theList.getSelectedIndex();

        String selectedInputDataSet = (String)theListModel.get(indexSelectedDataSet);

        // regardless of the syntax of the id's, if they are exactly the same (ignore case) we can return w/o changing anything
        if (newInputDataSet.equalsIgnoreCase(selectedInputDataSet))
          return true;

        // only allow to modify the list item if there are no doublettes
        if (theListModel.contains(newInputDataSet)) {
          showErrorMessageBox(1613);
          return false;
        }

        // Changing "C.DATA" to "C.NEW" gives 9 + 5 - 6 + 1 blank = 9. The entry count stays the
        // same, so there are size - 1 blanks.
        totalDsLen = totalDsLen 
                   + newInputDataSet.length() 
                   - selectedInputDataSet.length()
                   + (theListModel.size() - 1);   // list size needs to be reduced by one as we do not add the value selected for modification
  
        // currently simply check if the list does not exceed its limit
        if (totalDsLen > 175) {
          showErrorMessageBox(1610);
          return false;
        }

        // finally update the modified list item
        theListModel.setElementAt(newInputDataSet, indexSelectedDataSet);
      }

      return true;
    }
    catch (Exception e) {
      handleExceptionPublic(e);
      return false;
    }
  }

  private void init() {

    GridBagConstraints constraint = null;

    labelPrompt = new JLabel(CONF_NLS_CONST.ADD_INPUT_DATA_SET_DIALOG_PROMPT);
    fieldInputDataSet = new JTextField();
    fieldInputDataSet.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ADD_INPUT_DATA_SET_DIALOG_PROMPT);
    labelPrompt.setLabelFor(fieldInputDataSet);

    // calculate and set the size of the field for the Input data set name
    String patternDataSet = ""; //$NON-NLS-1$
    // 44 wide characters size the field for the longest name, which matches length="44" in the
    // format below.
    for (int i = 0; i < 44; i++) 
      patternDataSet += "W"; //$NON-NLS-1$
    Dimension preferredSize = VWTool.getFormattedTextFieldSize(fieldInputDataSet, patternDataSet);
    fieldInputDataSet.setPreferredSize(preferredSize);

    // link formatchecker to input data set name field
    formatCheckerInputDataSet = new FormatCheckerDocument(fieldInputDataSet,
        "<FORMAT><CHARACTER case=\"yes\" length=\"44\" set=\"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.@$#-()\" /></FORMAT>"); //$NON-NLS-1$
    fieldInputDataSet.setDocument(formatCheckerInputDataSet);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.weightx = 1.0D;
    constraint.weighty = 0.0D;
    panelUserDefined.add(labelPrompt, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(10, 0, 0, 0);
    constraint.weightx = 1.0D;
    constraint.weighty = 0.0D;
    panelUserDefined.add(fieldInputDataSet, constraint);
  }

  @Override
  protected void setupCreateControls() {

    // in case of modify the input data set name field must be populated with the selected list item
    if (dialogUsage == DIALOG_USAGE_MODIFY) {
      // Nothing is filled in when no list item is selected. The Apply button is hidden in both
      // modes.
      int selectedDataSet = theList.getSelectedIndex();
      if (selectedDataSet != -1)
        fieldInputDataSet.setText((String)theListModel.getElementAt(selectedDataSet));
    }
    panelButton.buttonApply.setVisible(false);
  }

  public void showDialog(boolean isModal, JList theList, int dialogUsage) {
    dialogMode = 1;
    transactionMode = 1;

    this.dialogUsage = dialogUsage;
    this.theList = theList;
    // The model of theList must be a DefaultListModel, because create() uses its contains and
    // setElementAt.
    theListModel = (DefaultListModel)theList.getModel();

    if (this.dialogUsage == DIALOG_USAGE_ADD) {
      setName("AddInputDataSetDialog");    //$NON-NLS-1$
      setTitle(CONF_NLS_CONST.ADD_INPUT_DATA_SET_DIALOG_TITLE);
      helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_ADD_INPUT_DATASET;
    }
    else
    if (this.dialogUsage == DIALOG_USAGE_MODIFY) {
      setName("ModifyInputDataSetDialog"); //$NON-NLS-1$
      setTitle(CONF_NLS_CONST.MODIFY_INPUT_DATA_SET_DIALOG_TITLE);
      helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_MODIFY_INPUT_DATASET;
    }

    super.showDialog(isModal);
  }
}
