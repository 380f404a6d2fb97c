package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.framework.view.AbstractPwhMessagePanel;
import com.ibm.db2pm.pwh.framework.view.MonitoredDatabaseComboBox;
import com.ibm.db2pm.pwh.framework.view.PwhPartitionSelectionPanel;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Abstract base class that manages the components used in the report options panels
 * of the UWO report steps.
 */
public abstract class AbstractPwhReportOptionsPanel extends AbstractPwhMessagePanel {

  private static final long serialVersionUID = 23040831735441144L;

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
      + "(C) " + "Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * Fields for the component definitions
   */
  private JLabel labelReportCategory;
  private JLabel fieldReportCategory;

  private JLabel labelDatabaseName;
  private MonitoredDatabaseComboBox fieldDatabaseName;

  /** label for the combobox fieldReportType */
  private JLabel labelReportType;
  /** Enhanced combobox for UI handling */
  private PanelComboBoxLabel fieldReportType;
  /** Dataholder for SUMMARY report type in the combobox fieldReportType */
  protected GUIComboBoxItem itemSummaryReport;
  /** Dataholder for TRACE report type in the combobox fieldReportType */
  protected GUIComboBoxItem itemTraceReport;
  /** Dataholder for SQLPL report type in the combobox fieldReportType */
  protected GUIComboBoxItem itemSqlPlReport;

  /** label for the combobox fieldReportScope */
  private JLabel labelReportScope;
  /** Enhanced combobox for UI handling */
  private PanelComboBoxLabel fieldReportScope;
  /** Dataholder for GLOBAL report scope in the combobox fieldReportScope */
  protected GUIComboBoxItem itemGlobalReport;
  /** Dataholder for DETAIL report scope in the combobox fieldReportScope */
  protected GUIComboBoxItem itemDetailReport;

  private JLabel labelPartition;
  private PwhPartitionSelectionPanel panelPartition;

  private JLabel labelIntervall;
  private IntervalFromToPanel reportIntervalPanel;

  private EventHandler theEventHandler;

  protected com.ibm.db2pm.services.model.partitionsets.Partition[] partitions;
  protected MonitoredDatabase[] databases;

  protected PWHDialog theDialog;

  protected JPanel contentPanel;

  /**
   * Listener for the database combobox on the panel
   */
  private class EventHandler implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      Object actionObject = e.getSource();

      if (actionObject == fieldDatabaseName) {

        // Validate the selected database
        validateFieldDbName();

        // The field is checked directly rather than through the getter, so a panel that never lays
        // out a scope line does not build a scope combobox on a database change.
        if (fieldReportScope != null) {
          MonitoredDatabase thisDb = getFieldDatabaseName().getSelectedMonitoredDatabase();
          setupFieldReportScope(thisDb);
        }

      } // if fieldDbName

    } // end actionPerformed

  } // EventHandler

  /**
   * Inner class to provide a combobox that can also be in a read-only mode showing only a label instead of the combobox.
   */
  protected class PanelComboBoxLabel extends JPanel {
    private static final long serialVersionUID = 3213585986705407049L;

    /** Label for showing some text in read-only mode */
    private JLabel theLabel = null;
    /** ComboBox for showing in edit mode */
    private JComboBox theComboBox = null;
    /** Flag which mode the panel uses */
    private boolean readOnly = false;

    public PanelComboBoxLabel() {
      super();

      // init components
      theLabel = new JLabel();
      // A JLabel paints its background only when opaque. Without this, the "window" colour below
      // would not show, and the read-only value would not look like a field.
      theLabel.setOpaque(true);
      theLabel.setEnabled(true);
      theLabel.setBackground(UIManager.getColor("window")); //$NON-NLS-1$

      theComboBox = new JComboBox();
      theComboBox.setEditable(false);

      // cfg panel
      setLayout(new GridBagLayout());
    }

    /**
     * Add a new item to the combobox
     * 
     * @param pName - Name
     * @param pObject - Value
     * @return created item
     */
    public GUIComboBoxItem addComboBoxItem(String pName, Object pObject) {
      // The item is returned so callers can keep the reference. Later selection and comparison use
      // these stored items.
      GUIComboBoxItem ret = new GUIComboBoxItem();
      ret.name = pName;
      ret.object = pObject;
      theComboBox.addItem(ret);
      return ret;
    }

    /**
     * Return the selected item of the combobox
     * 
     * @return GUIComboBoxItem
     */
    public GUIComboBoxItem getSelectedItem() {
      return (GUIComboBoxItem) theComboBox.getSelectedItem();
    }

    /**
     * Set the provided item as select item of the combobox
     * 
     * @param pItem
     */
    public void setSelectedItem(GUIComboBoxItem pItem) {
      theComboBox.setSelectedItem(pItem);
    }

    /**
     * Return the label text of the readonly mode
     * 
     * @return String
     */
    public String getLabelText() {
      return theLabel.getText();
    }

    /**
     * Set the label text for the readonly mode
     * 
     * @param pText
     */
    public void setLabelText(String pText) {
      theLabel.setText(pText);
    }

    /**
     * Show the label instead of the combobox (read-only mode)
     */
    public void showTheLabel() {
      // This flag decides whether assignToGui reads the label text or the combobox selection.
      readOnly = true;
      showComponent(theLabel);
    }

    /**
     * Show the label and set the text
     * 
     * @param pText
     */
    public void showTheLabel(String pText) {
      setLabelText(pText);
      showTheLabel();
    }

    /**
     * Switch back to edit mode in the combobox
     */
    public void showTheComboBox() {
      readOnly = false;
      showComponent(theComboBox);
    }

    /**
     * Common internal that shows the given component
     */
    private void showComponent(JComponent comp) {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.weightx = 1;
      constraints.weighty = 1;
      constraints.fill = GridBagConstraints.BOTH;

      // correct alignment a bit cause label is smaller and should be aligned to combobox
      removeAll();
      // The label is smaller than the combobox; 6 pixels of internal padding each way make the two
      // line up.
      if (comp instanceof JLabel) {
        constraints.ipady = 6;
        constraints.ipadx = 6;
      }

      add(comp, constraints);

      // The children change after the panel may already be visible, so the layout must be redone
      // and the panel repainted.
      revalidate();
      repaint();
      constraints = null;
    }

    public boolean isReadOnly() {
      return readOnly;
    }

    public JComboBox getTheComboBox() {
      return theComboBox;
    }

    protected void setAccessibleName(String pName) {
      super.getAccessibleContext().setAccessibleName(pName);
      theLabel.getAccessibleContext().setAccessibleName(pName);
      theComboBox.getAccessibleContext().setAccessibleName(pName);
    }

    protected void setAccessibleDescription(String pDesc) {
      super.getAccessibleContext().setAccessibleDescription(pDesc);
      theLabel.getAccessibleContext().setAccessibleDescription(pDesc);
      theComboBox.getAccessibleContext().setAccessibleDescription(pDesc);
    }

    @Override
    public void setEnabled(boolean pFlag) {
      // In Swing, disabling a container does not disable its children, so the combobox is switched
      // explicitly. The label is left as it is.
      super.setEnabled(pFlag);
      theComboBox.setEnabled(pFlag);
    }
  }

  /**
   * Constructor
   */
  public AbstractPwhReportOptionsPanel(PWHDialog pDialog) {
    // The dialog is kept for child panels created later, such as the interval panel.
    super();

    // Save the dialog
    theDialog = pDialog;
  }

  /**
   * By default the scope is always shown read-only, whatever database is selected; pDb is not used
   * here. The label shows whatever text was last set, which is empty until
   * assignFromGuiReportScope runs.
   */
  protected void setupFieldReportScope(MonitoredDatabase pDb) {
    getFieldReportScope().showTheLabel();
  }

  /***
   * Factory method that creates the main panel
   */
  @Override
  protected javax.swing.JPanel createContentPanel() {
    clearMessage();

    // Each call replaces contentPanel. The layoutLine methods add to it, so this must run before
    // any of them.
    contentPanel = new JPanel();
    contentPanel.setLayout(new GridBagLayout());

    return contentPanel;
  }

  /**
   * Internal helper to layout the database name title and the combobox
   * 
   * @param pLine - number of line
   * @param pBottom - last line if bottom is true
   */
  protected void layoutLineDatabaseName(int pLine, boolean pBottom) {
    GridBagConstraints constraint;

    // Only the last line of the dialog gets a 10 pixel bottom inset.
    int bottom = 0;
    if (pBottom) {
      bottom = 10;
    }

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = pLine;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 0);
    contentPanel.add(getLabelDatabaseName(), constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = pLine;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 5);
    contentPanel.add(getFieldDatabaseName(), constraint);

  } // end layoutLineDatabaseName

  /**
   * Internal helper to layout the report type title and the combobox
   * 
   * @param pLine - number of line
   * @param pBottom - last line if bottom is true
   */
  protected void layoutLineReportType(int pLine, boolean pBottom) {
    GridBagConstraints constraint;

    int bottom = 0;
    if (pBottom) {
      bottom = 10;
    }

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = pLine;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 0);
    contentPanel.add(getLabelReportType(), constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = pLine;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 5);
    contentPanel.add(getFieldReportType(), constraint);

  } // end layoutLineReportType

  /**
   * Internal helper to layout the report scope title and the combobox
   * 
   * @param pLine- number of line
   * @param pBottom- last line if bottom is true
   */
  protected void layoutLineReportScope(int pLine, boolean pBottom) {
    GridBagConstraints constraint;

    int bottom = 0;
    if (pBottom) {
      bottom = 10;
    }

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = pLine;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 0);
    contentPanel.add(getLabelReportScope(), constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = pLine;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0;
    // On the last line this row takes all spare vertical height. With the NORTHWEST anchors, the
    // rows then stay packed at the top instead of being centred.
    if (pBottom) {
      constraint.weighty = 1.0;
    }
    else {
      constraint.weighty = 0;
    }

    constraint.insets = new Insets(10, 5, bottom, 5);
    contentPanel.add(getFieldReportScope(), constraint);

  } // end layoutLineReportScope

  /**
   * Internal helper to layout the report category title and the label
   * 
   * @param pLine- number of line
   * @param pBottom- last line if bottom is true
   */
  protected void layoutLineReportCategory(int pLine, boolean pBottom) {
    GridBagConstraints constraint;

    int bottom = 0;
    if (pBottom) {
      bottom = 10;
    }

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = pLine;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 0);
    contentPanel.add(getLabelReportCategory(), constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = pLine;
    constraint.ipady = 6;
    constraint.ipadx = 6;

    // The value spans columns 1 and 2, like the interval and partition panels.
    constraint.gridwidth = 2;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 5);
    contentPanel.add(getFieldReportCategory(), constraint);

  } // end layoutLineReportCategory

  /**
   * Return the component for the Category title
   * 
   * @return JLabel
   */
  private JLabel getLabelReportCategory() {
    if (labelReportCategory == null) {
      labelReportCategory = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY);
    }
    return labelReportCategory;
  }

  /**
   * Return the component for the Category value
   * 
   * @return JLabel
   */
  protected JLabel getFieldReportCategory() {
    if (fieldReportCategory == null) {
      fieldReportCategory = new JLabel();
      fieldReportCategory.requestFocus(true);
      // Opaque with the "window" background, so the category reads like a field value rather than
      // a caption.
      fieldReportCategory.setOpaque(true);
      fieldReportCategory.setEnabled(true);
      fieldReportCategory.setBackground(UIManager.getColor("window")); //$NON-NLS-1$
    }

    return fieldReportCategory;
  }

  /**
   * Return the component for the database title
   * 
   * @return JLabel
   */
  protected JLabel getLabelDatabaseName() {
    if (labelDatabaseName == null) {
      labelDatabaseName = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_DATABASE_NAME);
    }
    return labelDatabaseName;
  }

  /**
   * Return the component for the database combobox
   * 
   * @return MonitoredDatabaseComboBox
   */
  protected MonitoredDatabaseComboBox getFieldDatabaseName() {
    if (fieldDatabaseName == null) {
      fieldDatabaseName = new MonitoredDatabaseComboBox();
      fieldDatabaseName.setEditable(false);

      // Set the accessible name
      fieldDatabaseName.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_DATABASE_NAME);
      fieldDatabaseName.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_DATABASE_NAME);

      // Set the listener
      fieldDatabaseName.addActionListener(getTheEventHandler());
    }

    return fieldDatabaseName;
  }

  /**
   * Return the label for the report type
   * 
   * @return JLabel
   */
  private JLabel getLabelReportType() {
    if (labelReportType == null) {
      labelReportType = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE);
    }
    return labelReportType;
  }

  /**
   * Return the component for the report type combobox
   * 
   * @return PanelComboBoxLabel
   */
  protected PanelComboBoxLabel getFieldReportType() {
    if (fieldReportType == null) {
      fieldReportType = new PanelComboBoxLabel();

      // Add items to the combobox
      itemSummaryReport = fieldReportType.addComboBoxItem(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY,
          "SUMMARY"); //$NON-NLS-1$
      itemTraceReport = fieldReportType.addComboBoxItem(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE, "TRACE"); //$NON-NLS-1$

      // Set the accessible name and description
      fieldReportType.setAccessibleName(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE);
      fieldReportType.setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_REPORT_TYPE);

      // Initialize the field
      setupFieldReportType();
    }
    return fieldReportType;
  }

  /**
   * Show the combobox of the report type field
   */
  protected void setupFieldReportType() {
    getFieldReportType().showTheComboBox();
  }

  /**
   * Return the component for the report scope text
   * 
   * @return JLabel
   */
  private JLabel getLabelReportScope() {
    if (labelReportScope == null) {
      labelReportScope = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE);

    }
    return labelReportScope;
  }

  /**
   * Return the component for the report scope combobox
   * 
   * @return PanelComboBoxLabel
   */
  protected PanelComboBoxLabel getFieldReportScope() {
    // Unlike the report type field, no mode is chosen here, so the panel stays empty until
    // setupFieldReportScope runs. readOnly is still false, so assignToGuiReportScope reads the
    // combobox selection until then.
    if (fieldReportScope == null) {
      fieldReportScope = new PanelComboBoxLabel();

      // Add items
      itemDetailReport = fieldReportScope.addComboBoxItem(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_DETAIL,
          GUI_ReportStep_UWO.RC_SCOPE_DETAIL);
      itemGlobalReport = fieldReportScope.addComboBoxItem(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_GLOBAL,
          GUI_ReportStep_UWO.RC_SCOPE_GLOBAL);

      // Set the accessible name and description
      fieldReportScope.setAccessibleName(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE);
      fieldReportScope.setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_REPORT_SCOPE);

    }
    return fieldReportScope;
  }

  /**
   * Return the component for the report interval text
   * 
   * @return JLabel
   */
  private JLabel getLabelReportInterval() {
    if (labelIntervall == null) {
      labelIntervall = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL);
    }
    return labelIntervall;
  }

  /**
   * Return the field for the interval input
   */
  protected IntervalFromToPanel getReportIntervalPanel() {
    if (reportIntervalPanel == null) {
      // The interval panel is built with the dialog saved in the constructor.
      reportIntervalPanel = new IntervalFromToPanel(theDialog);

    }

    return reportIntervalPanel;
  }

  /**
   * Return the partition selection panel
   */
  protected PwhPartitionSelectionPanel getPartitionPanel() {
    if (panelPartition == null) {
      panelPartition = createPartitionPanel();

      // Add an error listener to manage errors
      panelPartition.addErrorMessageListener(getTheMessageAreaHandler());

    }
    return panelPartition;
  }

  protected PwhPartitionSelectionPanel createPartitionPanel() {

    // The panel needs an array, so a missing partition list becomes an empty one. partitions must
    // be set before the first getPartitionPanel call, because the panel is created only once.
    if (partitions == null) {
      return new PwhPartitionSelectionPanel(new com.ibm.db2pm.services.model.partitionsets.Partition[0]);
    }

    return new PwhPartitionSelectionPanel(partitions);
  }

  /**
   * Internal helper to layout the report interval title and the input panel
   * 
   * @param pLine- number of line
   * @param pBottom- last line if bottom is true
   */
  protected void layoutLineReportInterval(int pLine, boolean pBottom) {
    GridBagConstraints constraint;

    int bottom = 0;
    if (pBottom) {
      bottom = 10;
    }

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = pLine;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 0);
    contentPanel.add(getLabelReportInterval(), constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = pLine;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 2;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets(10, 5, bottom, 5);
    contentPanel.add(getReportIntervalPanel(), constraint);

  } // end layoutLineReportInterval

  /**
   * Layout the partition panel
   * 
   * @param pLine - line for the panel
   * @param pBottom - last line in the dialog if true
   */
  protected void layoutPartitionPanel(int pLine, boolean pBottom) {

    GridBagConstraints constraint = null;

    // define if the panel should have a bottom border
    int bottom = pBottom ? 10 : 0;

    // Name of the partitions
    constraint = Utilities.createGridBagConstraints(0, pLine, 0, 6, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0.0,
        0.0, new Insets(10, 5, 0, 0));
    contentPanel.add(getLabelPartition(), constraint);

    // Selection panel
    constraint = Utilities.createGridBagConstraints(1, pLine, 0, 0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 1.0,
        1.0, new Insets(10, 5, bottom, 10));
    contentPanel.add(getPartitionPanel(), constraint);

  }

  private JLabel getLabelPartition() {

    if (labelPartition == null) {
      labelPartition = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_PARTITION);
    }

    return labelPartition;
  }

  /**
   * Helper that validates the DB name selection
   */
  protected void validateFieldDbName() {
    Object itemObj = getFieldDatabaseName().getSelectedItem();

    // Only GUIComboBoxItem entries are checked. For any other selected object the error state is
    // left as it was.
    if (itemObj != null && itemObj instanceof GUIComboBoxItem) {
      GUIComboBoxItem item = (GUIComboBoxItem) itemObj;
      // A set flag marks a database that is selected but no longer exists. Clearing with the same
      // error code removes a message raised for an earlier selection.
      if (item.flag == true) {
        // selected db does not exist, display an error
        getTheMessageAreaHandler()
            .errorOccurred(new PwhMessagePanelError(PwhMessagePanelErrorCode.DB_SELECTED_DOES_NO_EXIST));
      }
      else {
        // deactivate error mode
        getTheMessageAreaHandler().errorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.DB_SELECTED_DOES_NO_EXIST));
      }
    }
  }

  private EventHandler getTheEventHandler() {
    if (theEventHandler == null) {
      theEventHandler = new EventHandler();
    }

    return theEventHandler;
  }

  /**
   * Loads the step parameters from the provided UWO-Gui-Object.
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  public void assignFromGUI(GUI_ReportStep_UWO pStep) {
    // Category is loaded first, then type, then scope. Database name and partition are not loaded
    // here; the protected assignFromGuiDatabaseName and assignFromGuiPartition helpers cover them.
    assignFromGuiReportCategory(pStep);
    assignFromGuiReportType(pStep);
    assignFromGuiReportScope(pStep);
  }

  /**
   * Load RC_TYPE parameter from the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignFromGuiReportType(GUI_ReportStep_UWO pStep) {

    String typeText = null;

    typeText = pStep.getString("RC_TYPE"); // $NON-NLS-1$
    // If the key is absent, the current selection is kept. An unknown value is ignored the same
    // way.
    if (typeText == null) {
      return;
    }

    // Both the selection and the label text are set, so the loaded value shows in either mode. It
    // also stays right when setupFieldReportType later switches modes.
    if (typeText.equals("SUMMARY")) { //$NON-NLS-1$
      getFieldReportType().setSelectedItem(itemSummaryReport);
      getFieldReportType().setLabelText(itemSummaryReport.name);
    }
    else if (typeText.equals("TRACE")) { // $NON-NLS-1$
      getFieldReportType().setSelectedItem(itemTraceReport);
      getFieldReportType().setLabelText(itemTraceReport.name);
    }
    else if (typeText.equals("SQLPL")) { // $NON-NLS-1$
      // Add missing SQLPL report
      if (itemSqlPlReport == null) {
        itemSqlPlReport = getFieldReportType().addComboBoxItem(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SQLPL,
            "SQLPL"); //$NON-NLS-1$
      }

      // The SQLPL item is added to the combobox only when a step with RC_TYPE SQLPL is loaded.
      // Until then itemSqlPlReport stays null, and the assignToGuiReportType branches for SQLPL
      // cannot match.
      getFieldReportType().setSelectedItem(itemSqlPlReport);
      getFieldReportType().setLabelText(itemSqlPlReport.name);
    }
  }

  /**
   * Load the SCOPE parameter from the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignFromGuiReportScope(GUI_ReportStep_UWO pStep) {
    Character scopeText = null;

    scopeText = pStep.getCharacter("RC_SCOPE"); // $NON-NLS-1$
    // Absent or unknown scope values leave the current selection and label text unchanged.
    if (scopeText == null) {
      return;
    }

    if (scopeText.equals(GUI_ReportStep_UWO.RC_SCOPE_GLOBAL)) {
      getFieldReportScope().setSelectedItem(itemGlobalReport);
      getFieldReportScope().setLabelText(itemGlobalReport.name);
    }
    else if (scopeText.equals(GUI_ReportStep_UWO.RC_SCOPE_DETAIL)) {
      getFieldReportScope().setSelectedItem(itemDetailReport);
      getFieldReportScope().setLabelText(itemDetailReport.name);
    }
  }

  /**
   * Load the REPORT CATEGORY parameter from the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignFromGuiReportCategory(GUI_ReportStep_UWO pStep) {
    String categoryText = null;
    String nlsCategoryText = null;

    categoryText = pStep.getString("RC_CATEGORY"); // $NON-NLS-1$
    if (categoryText == null) {
      return;
    }

    // map to nls string
    if ("BP".equals(categoryText)) { // $NON-NLS-1$
      nlsCategoryText = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_BP;
    }
    else if ("DB".equals(categoryText)) { // $NON-NLS-1$
      nlsCategoryText = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_DB;
    }
    else if ("SQL".equals(categoryText)) { // $NON-NLS-1$
      nlsCategoryText = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_SQL;
    }
    else if ("OS".equals(categoryText)) { // $NON-NLS-1$
      nlsCategoryText = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_OS;
    }
    else if ("ACTIVITY".equals(categoryText)) { // $NON-NLS-1$
      nlsCategoryText = CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_WLM_ACTIVITY;
    }

    // An unknown category keyword leaves the previously shown text in place.
    if (nlsCategoryText != null) {
      getFieldReportCategory().setText(nlsCategoryText);
    }
  }

  /**
   * Storing all parameter into the provided UWO-Gui-Object.
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  public void assignToGUI(GUI_ReportStep_UWO pStep) {
    // Only type and scope are written back. The category is display-only and never stored from
    // this panel.
    assignToGuiReportType(pStep);
    assignToGuiReportScope(pStep);
  }

  /**
   * Load the DBNAME parameter from the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignFromGuiDatabaseName(GUI_ReportStep_UWO pStep) {
    String dbName = null;
    dbName = pStep.getString("RC_DBNAME"); // $NON-NLS-1$

    // dbName is null when the step has no RC_DBNAME, and it is passed on as is.
    getFieldDatabaseName().selectDatabase(dbName);
  }

  /**
   * Load the DBPARTITION parameter from the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignFromGuiPartition(GUI_ReportStep_UWO pStep) {
    String partitionText = null;
    partitionText = pStep.getString("RC_DBPARTITION"); // $NON-NLS-1$

    getPartitionPanel().setPartitionSelection(partitionText);
  }

  /**
   * Store the DBNAME parameter into the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignToGuiDatabaseName(GUI_ReportStep_UWO pStep) {
    String dbName = null;
    dbName = getFieldDatabaseName().getSelectedMonitoredDatabase().getName();
    pStep.setString("RC_DBNAME", dbName); // $NON-NLS-1$
  }

  /**
   * Store the PARTITION parameter into the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignToGuiPartition(GUI_ReportStep_UWO pStep) {
    String partitionText = null;
    partitionText = getPartitionPanel().getPartitionsAsString();

    pStep.setString("RC_DBPARTITION", partitionText); // $NON-NLS-1$
  }

  /**
   * Store the SCOPE parameter into the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignToGuiReportScope(GUI_ReportStep_UWO pStep) {
    String currentText = null;
    // The read-only flag decides the source. In label mode the label text is matched against the
    // item display names, so the label must hold exactly an item name, as set by
    // assignFromGuiReportScope. Text matching no name writes nothing, and the step keeps its
    // previous RC_SCOPE.
    if (fieldReportScope == null) {
      return;
    }
    if (fieldReportScope.isReadOnly()) {
      currentText = fieldReportScope.getLabelText();
      if (currentText == null) {
        return;
      }

      if (currentText.equals(itemGlobalReport.name)) {
        pStep.setCharacter("RC_SCOPE", GUI_ReportStep_UWO.RC_SCOPE_GLOBAL); // $NON-NLS-1$
      }
      else if (currentText.equals(itemDetailReport.name)) {
        pStep.setCharacter("RC_SCOPE", GUI_ReportStep_UWO.RC_SCOPE_DETAIL); // $NON-NLS-1$
      }

    }
    else {
      GUIComboBoxItem currentItem = fieldReportScope.getSelectedItem();
      if (currentItem == null) {
        return;
      }

      if (currentItem.equals(itemGlobalReport)) {
        pStep.setCharacter("RC_SCOPE", GUI_ReportStep_UWO.RC_SCOPE_GLOBAL); // $NON-NLS-1$
      }
      else if (currentItem.equals(itemDetailReport)) {
        pStep.setCharacter("RC_SCOPE", GUI_ReportStep_UWO.RC_SCOPE_DETAIL); // $NON-NLS-1$
      }
    }

  }

  /**
   * Store the TYPE parameter into the GUI Object
   * 
   * @param pStep - GUI Object from the UWO mapping
   */
  protected void assignToGuiReportType(GUI_ReportStep_UWO pStep) {
    String currentText = null;
    // As for the scope, label mode maps the display text back to the stored keyword. Text matching
    // none of the names leaves RC_TYPE in the step unchanged.
    if (fieldReportType.isReadOnly()) {
      currentText = fieldReportType.getLabelText();
      if (currentText == null) {
        return;
      }

      if (currentText.equals(itemSummaryReport.name)) {
        pStep.setString("RC_TYPE", "SUMMARY"); // $NON-NLS-1$
      }
      else if (currentText.equals(itemTraceReport.name)) {
        pStep.setString("RC_TYPE", "TRACE"); // $NON-NLS-1$
      }
      else if (itemSqlPlReport != null && currentText.equals(itemSqlPlReport.name)) {
        // the SQLPL item only exists once it has been loaded from the step
        pStep.setString("RC_TYPE", "SQLPL"); // $NON-NLS-1$
      }

    }
    else {
      GUIComboBoxItem currentItem = fieldReportType.getSelectedItem();
      if (currentItem == null) {
        return;
      }

      if (currentItem.equals(itemSummaryReport)) {
        pStep.setString("RC_TYPE", "SUMMARY"); // $NON-NLS-1$
      }
      else if (currentItem.equals(itemTraceReport)) {
        pStep.setString("RC_TYPE", "TRACE"); // $NON-NLS-1$
      }
      else if (currentItem.equals(itemSqlPlReport)) {
        pStep.setString("RC_TYPE", "SQLPL"); // $NON-NLS-1$
      }
    }
  }

  /**
   * validates the user input
   */
  public abstract void validateControls();

  /**
   * verifyUserInput
   */
  public boolean verifyUserInput() {
    // The default accepts all input; subclasses override it to reject values.
    return true;
  }

  public abstract void storePartitionTableSettings(String pSize);

  public abstract void restorePartitionTableSettings(String pSize);
}
