package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.util.CONFTools;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Dialog to set properties for REPORT commands.
 * 
 */
public class PanelReportCommandProperty extends PanelCommandProperty
                                        implements ActionListener 

{//public class ..

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * MultipleInputDataSet panel
   */
  private PanelMultipleInputDataSet fieldInputDataSet = null;

  /**
   * Exception Dataset Label
   */
  private JLabel labelExceptionDataSet = null;

  /**
   * Exception Dataset Textfield
   */
  private JTextField fieldExceptionDataSet = null;

  /**
   * FormatCheckerDocument for Exception Dataset Textfield (for 44 Char)
   */
  private FormatCheckerDocument formatCheckerExceptionDataSet = null;

  /**
   * button button Advanced
   */
  private JButton buttonAdvanced = null;

  /**
   * stores a Step Sequence Id
   */
  private short stepSequenceId = 0;


  public PanelReportCommandProperty(PMFrame owner, PWHDialog dialog)  
  {
    // init() reads theOwner and theDialog, so it must run only after the superclass constructor
    // has finished.
    super(owner, dialog, null);
    init();
  }// constructor ends


  /**
   * Method for handling action events
   * @param evt ActionEvent
   */
  public void actionPerformed(ActionEvent evt)
  {
    if ( evt.getSource() == buttonAdvanced )
    {
      PWHAdvancedDataSetOptionDialog dlg = new PWHAdvancedDataSetOptionDialog(theOwner);
      // When this panel is disabled, the advanced dialog opens disabled as well, so it can show
      // the options but not change them.
      if (! this.isEnabled()) dlg.setEnabled(false);
      // The cast assumes the entity last assigned to this panel is a GUI_ReportStep; any other
      // entity type fails here with a ClassCastException.
      dlg.showDialog((GUI_ReportStep)theGuiEntity);
    }
  }//eof  actionPerformed


  /**
   * Method for filling all gui fields with the data from the given
   * report step.
   * @param guiEntity The GUIEntity to get the data to fill the fields with.
   * @param groupEntity GUI_Group Function not used
   * @param listEntity GUI_List Function not used
   */
  public void assignFromGUI(final GUIEntity        guiEntity,
                            final GUI_Group        groupEntity,
                            final GUI_List         listEntity)
  {
    // The field reads below go through theGuiEntity, not the parameter, so the superclass call has
    // to come first.
    super.assignFromGUI(guiEntity, groupEntity, listEntity);

    // the fields
    fieldInputDataSet.setText(theGuiEntity.getString("BC_INPUTDS"));
    fieldExceptionDataSet.setText(theGuiEntity.getString("BC_EXCEPTIONDS"));

    /* Input data sets are only shown for step 1 */
    this.stepSequenceId = guiEntity.getShort("S_SEQ_ID");
    // Only step 1 shows input data sets. Nothing in this class makes the panel visible again, so
    // once a later step has been shown, the field stays hidden.
    if (this.stepSequenceId > 1) 
    {
      fieldInputDataSet.setVisible(false);
    }

  }//eof  assignFromGUI


  /**
   * Method for collecting all input of the current panel and write into over given GUI_ReportStep.
   * @param guiEntity GUI_Entity (GUI_ReportStep)
   */
  public void assignToGUI(final GUIEntity guiEntity)
  {
    super.assignToGUI(guiEntity);

    guiEntity.setString("BC_INPUTDS", fieldInputDataSet.getText());
    // The exception data set is stored as its first space-separated token, e.g. "  A.B  C "
    // becomes "A.B". Blank input is stored as null.
    guiEntity.setString("BC_EXCEPTIONDS", parseDataSetString(fieldExceptionDataSet.getText()));
  }//eof assignToGUI

  
  /**
   * initialization of all components of the PanelReportCommandProperty
   */
  private void init()
 {
    labelTitle = new JLabel(CONF_NLS_CONST.REPORT_COMMAND_TITLE);

    fieldInputDataSet = new PanelMultipleInputDataSet(theOwner, theDialog);

    labelExceptionDataSet = new JLabel(CONF_NLS_CONST.GLOBAL_COMMAND_LABEL_EXCEPTION_DS); 
    fieldExceptionDataSet = new JTextField();
    fieldExceptionDataSet.getAccessibleContext()
      .setAccessibleName(CONF_NLS_CONST.GLOBAL_COMMAND_LABEL_EXCEPTION_DS);
    labelExceptionDataSet.setLabelFor(fieldExceptionDataSet);

    // The document limits typing to 44 characters drawn from letters, digits and . @ $ # - ( ).
    formatCheckerExceptionDataSet = new FormatCheckerDocument(fieldExceptionDataSet, 
      "<FORMAT><CHARACTER case=\"yes\" length=\"44\" set=\"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.@$#-()\" /></FORMAT>"); //$NON-NLS-1$
    fieldExceptionDataSet.setDocument(formatCheckerExceptionDataSet);

    // Forty-four 'W' characters, one for each allowed character, size the field so the widest
    // possible value fits.
    String patternDataSet = "";
    for (int i=0;i<44;i++)
    {
      patternDataSet = patternDataSet + "W";
    }//eof for
    Dimension preferredSize = VWTool.getFormattedTextFieldSize(fieldExceptionDataSet, patternDataSet);
    fieldExceptionDataSet.setPreferredSize(preferredSize);

    buttonAdvanced = new JButton(CONF_NLS_CONST.REPORT_COMMAND_BUTTON_LABEL_ADVANCED);
    buttonAdvanced.addActionListener(this);

    // Layout 
    GridBagConstraints constraint = null;

    setLayout(new GridBagLayout());

    // Title
    constraint = new GridBagConstraints();

    constraint.gridx   = 0;
    constraint.gridy   = 0;
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.insets  = new Insets(0,0,0,0);
    constraint.fill    = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;

    add(labelTitle, constraint);

    // fields fieldInputDataSet
    constraint = new GridBagConstraints();

    constraint.gridx   = 0;
    constraint.gridy   = 1;
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.insets  = new Insets(10,0,0,0);
    constraint.fill    = GridBagConstraints.BOTH;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;

    add(fieldInputDataSet, constraint);

    // labelExceptionDataSet
    constraint = new GridBagConstraints();

    constraint.gridx   = 0;
    constraint.gridy   = 2;
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.insets  = new Insets(10,0,0,0);
    constraint.fill    = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;

    add(labelExceptionDataSet, constraint);

    // fieldExceptionDataSet
    constraint = new GridBagConstraints();

    constraint.gridx   = 0;
    constraint.gridy   = 3;
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.insets  = new Insets(3,0,0,0);
    constraint.fill    = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    // This row and the input data set row share the extra height, which pushes the Advanced button
    // to the bottom.
    constraint.weighty = 1.0;

    add(fieldExceptionDataSet, constraint);

    // Advanced Button
    constraint = new GridBagConstraints();

    constraint.gridx   = 0;
    // Row 4 is left empty. The SOUTHEAST anchor puts the button in the lower right corner of its
    // cell.
    constraint.gridy   = 5;
    constraint.anchor  = GridBagConstraints.SOUTHEAST;
    constraint.insets  = new Insets(10,0,0,0);
    constraint.fill    = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;

    add(buttonAdvanced, constraint);
 }// init


  /**
   * Method for enabling/disabling all contained components.
   *
   * @param enabled boolean that indicates enabling/disabling of the components
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    // buttonAdvanced is not changed here, so it can still be pressed; actionPerformed disables the
    // dialog it opens instead.
    fieldExceptionDataSet.setEnabled(enabled);
    fieldInputDataSet.setEnabled(enabled);
  }//eof setEnabled


  /**
   * Parses the given String for exactly one DATASET (without parenthesis) and
   * returns it (additional empty spaces will be removed). If there are more than
   * one DATASET within the String, the first one will be returned. If the parameter
   * is null or contains no DATASET, null will be returned.
   */
  protected String parseDataSetString(String dataSet)
  {
    if (dataSet != null)
    {
      String parseInput = dataSet.trim();
      // Only the space character separates tokens; the trim above has already removed leading and
      // trailing whitespace.
      StringTokenizer tokenizer = new StringTokenizer(parseInput, " ", false);

      if (tokenizer.hasMoreTokens())
        return tokenizer.nextToken();
      else
      {
        // Reached when the input was empty or made only of blanks.
        return null;
      }//eof if (tokenizer.hasMoreTokens())
    }//eof if (dataSet != null)
    else
    {
      return null;
    }//eof if (dataSet != null)
  }//eof parseDataSetString


  /**
   * Check if the user input is valid.
   *
   * @return true ia valid, false if invalid
   */
  public boolean verifyUserInput()
  {     
    // The current field values are written into the entity before checking, so they are stored
    // even when a check fails.
    assignToGUI(theGuiEntity);
    // stepSequenceId comes from the last assignFromGUI and is 0 before that call, so this
    // required-input check applies only to step 1.
    if (this.stepSequenceId == 1 && theDialog.isStringNull(fieldInputDataSet.getText())) // only for first step
    {
      theDialog.showErrorMessageBox(1601);
      fieldInputDataSet.requestFocus();
      return false;
    }
    
    if ( theGuiEntity.getString("BC_INPUTDS") != null)
    {
      // Input data set text longer than 175 characters is rejected.
      if (theGuiEntity.getString("BC_INPUTDS").length() > 175 )
      {
        theDialog.showErrorMessageBox(1610);
        fieldInputDataSet.requestFocus();
        return false;                
      }
    }

    assignToGUI(theGuiEntity);
    String exceptionDatasetName = this.fieldExceptionDataSet.getText();

    // The raw text is checked, not the parsed token; any nonzero result counts as invalid.
    if (CONFTools.parseDataSetName(exceptionDatasetName) != 0)
    {
      theDialog.showErrorMessageBox(1209);
      this.fieldExceptionDataSet.requestFocus();
      return false;
    }

    return true;
  }//eof verifyUserInput

}// class PanelReportCommandProperty ends
