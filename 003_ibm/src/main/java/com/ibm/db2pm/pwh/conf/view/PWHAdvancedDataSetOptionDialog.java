/*
 * Runs a modal dialog that edits a report step's work file size, its sort file number and size,
 * and optionally its trace file number and size. showDialog stores the report step and, through
 * the step's ACCOUNTING entity, looks up an accounting trace entity, then opens the dialog in
 * create mode. setupCreateControls copies stored values into the text fields,
 * checkCreateConstraints rejects half-filled number/size pairs, and create parses the fields back
 * into the entities as Long values. All three methods read the entity fields that showDialog sets,
 * so showDialog must run before any of them.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Accounting;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingTrace;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PWHAdvancedDataSetOptionDialog extends CONFDialog {

  /**
   * Set only by showDialog; setupCreateControls and create use it without a null check.
   */
  private GUI_ReportStep theGUIReportStep = null;
  /**
   * Stays null unless showDialog finds an ACCOUNTING entity; while null, the trace panel stays
   * hidden and create writes no trace values.
   */
  private GUI_AccountingTrace theGUIAccountingTrace = null;
  /**
   * Assigned in init; while it is null, buttonHelpPressed does nothing.
   */
  private String helpId = null;

  private JPanel panelWorkFile = null;
  private JLabel labelWorkFilePrompt = null;
  private JLabel labelWorkFileSize = null;
  private JTextField fieldWorkFileSize = null;
  /**
   * Each checker is built for its own field with a syntax constant and becomes that field's
   * document at the end of init.
   */
  private FormatCheckerDocument formatCheckerWorkFileSize = null;

  private JPanel panelSortFile = null;
  private JLabel labelSortFilePrompt = null;
  private JLabel labelSortFileNumber = null;
  private JTextField fieldSortFileNumber = null;
  private FormatCheckerDocument formatCheckerSortFileNumber = null;

  private JLabel labelSortFileSize = null;
  private JTextField fieldSortFileSize = null;
  private FormatCheckerDocument formatCheckerSortFileSize = null;

  private JPanel panelTraceFile = null;
  private JLabel labelTraceFilePrompt = null;
  private JLabel labelTraceFileNumber = null;
  private JTextField fieldTraceFileNumber = null;
  private FormatCheckerDocument formatCheckerTraceFileNumber = null;

  private JLabel labelTraceFileSize = null;
  private JTextField fieldTraceFileSize = null;
  private FormatCheckerDocument formatCheckerTraceFileSize = null;

  /**
   * init builds the whole layout here, but no entity is attached until showDialog is called.
   */
  public PWHAdvancedDataSetOptionDialog(PMFrame owner) {
    super(owner);
    init();
  }

  @Override
  public void buttonHelpPressed() {
    if (helpId != null)
      HelpFrame.getInstance().displayHelpFromModal(this, helpId);
  }

  @Override
  protected boolean checkCreateConstraints() {
    // The two booleans differ only when exactly one field of the pair is empty. For example,
    // number "3" with size "" gives false != true, so message 1608 is shown and the check fails;
    // both empty or both filled passes.
    if (isStringNull(fieldSortFileNumber.getText()) != isStringNull(fieldSortFileSize.getText())) {
      showErrorMessageBox(1608); // sort file number and size must be given together
      return false;
    }

    // When the trace panel is hidden, setupCreateControls never fills these fields, so they pass
    // as both empty.
    if (isStringNull(fieldTraceFileNumber.getText()) != isStringNull(fieldTraceFileSize.getText())) {
      showErrorMessageBox(1609); // trace file number and size must be given together
      return false;
    }

    return true;
  }

  @Override
  public boolean create() {
    // A null here stands for an empty field and is passed on unchanged, so clearing a field stores
    // null for its key.
    Long workFileSize = null;
    Long sortFileNumber = null;
    Long sortFileSize = null;

    if (!isStringNull(fieldWorkFileSize.getText())) {
      // Long.valueOf throws NumberFormatException on text that is not a decimal long, and create
      // does not catch it.
      workFileSize = Long.valueOf(fieldWorkFileSize.getText().trim());
    }

    if (!isStringNull(fieldSortFileNumber.getText())) {
      sortFileNumber = Long.valueOf(fieldSortFileNumber.getText().trim());
    }

    if (!isStringNull(fieldSortFileSize.getText())) {
      sortFileSize = Long.valueOf(fieldSortFileSize.getText().trim());
    }

    // All three keys are written every time, including null values, so any previous value is
    // overwritten.
    theGUIReportStep.setLong("BC_WORKDSSIZE", workFileSize);
    theGUIReportStep.setLong("BC_SORTDSNO", sortFileNumber);
    theGUIReportStep.setLong("BC_SORTDSSIZE", sortFileSize);

    // Trace values are written only when showDialog found a trace entity; otherwise the trace
    // fields are ignored.
    if (theGUIAccountingTrace != null) {
      Long traceFileNumber = null;
      Long traceFileSize = null;

      if (!isStringNull(fieldTraceFileNumber.getText())) {
        traceFileNumber = Long.valueOf(fieldTraceFileNumber.getText().trim());
      }

      if (!isStringNull(fieldTraceFileSize.getText())) {
        traceFileSize = Long.valueOf(fieldTraceFileSize.getText().trim());
      }

      theGUIAccountingTrace.setLong("BC_TRACEDSNO", traceFileNumber);
      theGUIAccountingTrace.setLong("BC_TRACEDSSIZE", traceFileSize);
    }

    // Always reports success once the values are stored; validation happens earlier in
    // checkCreateConstraints.
    return true;
  }

  private void init() {
    GridBagConstraints constraint = null;

    setTitle(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_DIALOG_TITLE);
    setName("AdvancedDataSetOptionsDialog");

    // The Apply button is hidden, but setEnabled still toggles it.
    panelButton.buttonApply.setVisible(false);

    helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_ADVANCED_DS_OPTION_HTM;

    panelWorkFile = new JPanel(new GridBagLayout());
    panelWorkFile.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_WORKFILE));

    labelWorkFilePrompt = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_PROMPT_WORKFILE);
    labelWorkFileSize = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_LABEL_WORKFILE_SIZE);
    fieldWorkFileSize = new JTextField();

    panelSortFile = new JPanel(new GridBagLayout());
    panelSortFile.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_SORTFILE));

    labelSortFilePrompt = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_PROMPT_SORTFILE);
    labelSortFileNumber = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_NUMBER);
    fieldSortFileNumber = new JTextField();

    labelSortFileSize = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_SIZE);
    fieldSortFileSize = new JTextField();

    panelTraceFile = new JPanel(new GridBagLayout());
    panelTraceFile.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_TRACEFILE));

    labelTraceFilePrompt = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_PROMPT_TRACEFILE);
    labelTraceFileNumber = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_NUMBER);
    fieldTraceFileNumber = new JTextField();

    labelTraceFileSize = new JLabel(CONF_NLS_CONST.ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_SIZE);
    fieldTraceFileSize = new JTextField();

    // Starts hidden; only setupCreateControls makes it visible, and only when a trace entity
    // exists.
    panelTraceFile.setVisible(false);

    // Each of the three panels uses the same grid. The prompt label sits in row 0 and spans both
    // columns. Each later row holds a label in column 0 and its text field in column 1. Only the
    // fields get weightx 1 and horizontal fill, so they take any extra width while the labels keep
    // their size.
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    // Labels get ipady 6 and fields get 0, which keeps label rows about as tall as the text
    // fields.
    constraint.ipady = 6;
    constraint.gridwidth = 2;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    // No bottom inset under the prompt; the row below supplies the 5-pixel gap with its own top
    // inset.
    constraint.insets = new Insets(5, 5, 0, 5);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelWorkFile.add(labelWorkFilePrompt, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 6;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(5, 5, 5, 0);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelWorkFile.add(labelWorkFileSize, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(5, 5, 5, 5);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelWorkFile.add(fieldWorkFileSize, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 6;
    constraint.gridwidth = 2;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(5, 5, 0, 5);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelSortFile.add(labelSortFilePrompt, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 6;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(5, 5, 5, 0);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelSortFile.add(labelSortFileNumber, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(5, 5, 5, 5);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelSortFile.add(fieldSortFileNumber, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.ipady = 6;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(5, 5, 5, 0);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelSortFile.add(labelSortFileSize, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 2;
    constraint.ipady = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(5, 5, 5, 5);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelSortFile.add(fieldSortFileSize, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 6;
    constraint.gridwidth = 2;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(5, 5, 0, 5);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelTraceFile.add(labelTraceFilePrompt, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 6;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(5, 5, 5, 0);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelTraceFile.add(labelTraceFileNumber, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(5, 5, 5, 5);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelTraceFile.add(fieldTraceFileNumber, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.ipady = 6;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.insets = new Insets(5, 5, 5, 0);
    constraint.weightx = 0;
    constraint.weighty = 0;

    panelTraceFile.add(labelTraceFileSize, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 2;
    constraint.ipady = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(5, 5, 5, 5);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelTraceFile.add(fieldTraceFileSize, constraint);

    // The three titled panels are stacked in rows 0 to 2 of panelUserDefined and stretched to its
    // width. Rows 1 and 2 get a 5-pixel top gap.
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelUserDefined.add(panelWorkFile, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(5, 0, 0, 0);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelUserDefined.add(panelSortFile, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.insets = new Insets(5, 0, 0, 0);
    constraint.weightx = 1;
    constraint.weighty = 0;

    panelUserDefined.add(panelTraceFile, constraint);

    // The checkers are installed after layout and before any text is set, so text set later by
    // setupCreateControls goes into these documents.
    formatCheckerWorkFileSize = new FormatCheckerDocument(fieldWorkFileSize,CONF_XML_CONST.BC_WORKDSSIZE_SYNTAX);
    fieldWorkFileSize.setDocument(formatCheckerWorkFileSize);
    formatCheckerSortFileNumber = new FormatCheckerDocument(fieldSortFileNumber,CONF_XML_CONST.BC_SORTDSNO_SYNTAX);
    fieldSortFileNumber.setDocument(formatCheckerSortFileNumber);
    formatCheckerSortFileSize = new FormatCheckerDocument(fieldSortFileSize,CONF_XML_CONST.BC_SORTDSSIZE_SYNTAX);
    fieldSortFileSize.setDocument(formatCheckerSortFileSize);
    formatCheckerTraceFileNumber = new FormatCheckerDocument(fieldTraceFileNumber, CONF_XML_CONST.BC_TRACEDSNO_SYNTAX);
    fieldTraceFileNumber.setDocument(formatCheckerTraceFileNumber);
    formatCheckerTraceFileSize = new FormatCheckerDocument(fieldTraceFileSize, CONF_XML_CONST.BC_TRACEDSSIZE_SYNTAX);
    fieldTraceFileSize.setDocument(formatCheckerTraceFileSize);
  }

  /**
   * Besides the inherited behaviour, toggles OK, the hidden Apply button and all five text fields
   * together.
   */
  @Override
  public void setEnabled(boolean flag) {
    super.setEnabled(flag);

    panelButton.buttonOk.setEnabled(flag);
    panelButton.buttonApply.setEnabled(flag);

    fieldSortFileNumber.setEnabled(flag);
    fieldSortFileSize.setEnabled(flag);
    fieldTraceFileNumber.setEnabled(flag);
    fieldTraceFileSize.setEnabled(flag);
    fieldWorkFileSize.setEnabled(flag);
  }

  @Override
  protected void setupCreateControls() {
    // getLong may return null for an unset key; in that case the matching field is left empty.
    Long workFileSize = theGUIReportStep.getLong("BC_WORKDSSIZE");
    Long sortFileNumber = theGUIReportStep.getLong("BC_SORTDSNO");
    Long sortFileSize = theGUIReportStep.getLong("BC_SORTDSSIZE");

    if (workFileSize != null) {
      fieldWorkFileSize.setText(workFileSize.toString());
    }

    // The sort pair is filled together, keyed on the number, which matches the pair rule enforced
    // in checkCreateConstraints.
    if (sortFileNumber != null) {
      fieldSortFileNumber.setText(sortFileNumber.toString());
      fieldSortFileSize.setText(sortFileSize.toString());
    }

    // The trace lookup mirrors the sort pair. Showing the panel here is what makes the trace
    // fields visible to the user.
    if (theGUIAccountingTrace != null) {
      Long traceFileNumber = theGUIAccountingTrace.getLong("BC_TRACEDSNO");
      Long traceFileSize = theGUIAccountingTrace.getLong("BC_TRACEDSSIZE");

      if (traceFileNumber != null) {
        fieldTraceFileNumber.setText(traceFileNumber.toString());
        fieldTraceFileSize.setText(traceFileSize.toString());
      }

      panelTraceFile.setVisible(true);
    }
  }

  /**
   * Fixes dialogMode and transactionMode to 1 before the inherited showDialog runs. Example: a
   * step whose ACCOUNTING entity has an ACCOUNTING_TRACE child gets the trace panel; a step
   * without ACCOUNTING keeps the trace entity as it was.
   */
  public void showDialog(GUI_ReportStep guiReportStep) {
    dialogMode = 1;
    transactionMode = 1;
    theGUIReportStep = guiReportStep;
    // The casts assume the entities returned for these keys are of these GUI types; a different
    // type would throw ClassCastException.
    GUI_Accounting guiAccounting = (GUI_Accounting)theGUIReportStep.getGUIEntity("ACCOUNTING");
    if (guiAccounting != null) {
      theGUIAccountingTrace = (GUI_AccountingTrace)guiAccounting.getGUIEntity("ACCOUNTING_TRACE");
    }
    // Always opens the dialog as modal.
    super.showDialog(true);
  }

}
