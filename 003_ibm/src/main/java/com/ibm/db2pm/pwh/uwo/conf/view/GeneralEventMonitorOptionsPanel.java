package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.framework.view.MonitoredDatabaseComboBox;
import com.ibm.db2pm.pwh.framework.view.RestrictedElapsedTimeTextField;
import com.ibm.db2pm.pwh.framework.view.RestrictedIntegerTextField;
import com.ibm.db2pm.pwh.framework.view.event.ErrorMessageBroadcaster;
import com.ibm.db2pm.pwh.framework.view.event.IErrorMessageListener;
import com.ibm.db2pm.pwh.framework.view.event.IMonitoredDatabaseChangeListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.VWTool;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel class used to implement the sub dialog Specify general event monitor options
 * of the UWO configuration dialog.
 * Provides input fields to maintain the options for an event monitor.
 *
 */
public class GeneralEventMonitorOptionsPanel extends JPanel
{

  /**
   * One handler serves all four fields. Every keystroke or combo selection reruns the full
   * validation, so the state of every field is re-broadcast, not just the edited one.
   */
  private class EventHandler implements ActionListener, DocumentListener
  {
    // DocumentListener
    public void insertUpdate(DocumentEvent e)
    {
      GeneralEventMonitorOptionsPanel.this.validateControls();
    }

    public void removeUpdate(DocumentEvent e)
    {
      GeneralEventMonitorOptionsPanel.this.validateControls();
    }

    public void changedUpdate(DocumentEvent e)
    {
      GeneralEventMonitorOptionsPanel.this.validateControls();
    }

    // ActionListener
    public void actionPerformed(ActionEvent event)
    {
      // Combo box selection changes arrive here, not through a document.
      GeneralEventMonitorOptionsPanel.this.validateControls();
    }
  }

  private static final long serialVersionUID = -5607443474009476505L;

  // Copyright
  private static final String COPYRIGHT =
      new String(
          "Licensed Materials - Property of IBM\n"                      //$NON-NLS-1$
              + "5724-F89\n"                                                //$NON-NLS-1$
              + "5724-F90\n"                                                //$NON-NLS-1$
              + "5655-J49\n"                                                //$NON-NLS-1$
              + "5655-J50\n"                                                //$NON-NLS-1$
              + "5697-H82\n"                                                //$NON-NLS-1$
              + "\n"                                                        //$NON-NLS-1$
              + "(C) Copyright IBM Corp. 1985, 2009.\n" //$NON-NLS-1$
          );

  // One or more monitored databases
  // the user has to select one of those

  // Name of the database for which the step is valid
  private JLabel labelDbName;
  private MonitoredDatabaseComboBox fieldDbName;

  private JLabel labelEvmName;
  private JTextField fieldEvmName;

  // Elapsed time
  // HH:MM:SS
  private JLabel labelElapsedTime;
  private RestrictedElapsedTimeTextField fieldElapsedTime;

  // Maximum amount of disk space for event monitor file
  // Valid values are 1 to 990
  private JLabel labelEvmFileSize;
  /**
   * The document-based size check and the multiple-of-ten rule are both applied in
   * validateControls.
   */
  private RestrictedIntegerTextField fieldEvmFileSize;

  private EventHandler theEventHandler;

  private ErrorMessageBroadcaster theErrorMessageBroadcaster;

  public GeneralEventMonitorOptionsPanel()
  {
    super();

    // Initialize instance variables
    this.labelDbName = null;
    this.fieldDbName = null;
    this.labelEvmName = null;
    this.fieldEvmName = null;
    this.labelElapsedTime = null;
    this.fieldElapsedTime = null;
    this.labelEvmFileSize = null;
    this.fieldEvmFileSize = null;

    this.theEventHandler = null;
    this.theErrorMessageBroadcaster = null;

    // Controls must exist before layout and before listener registration, because both dereference
    // the fields.
    this.createGuiControls();
    this.layoutGuiControls();

    // Initialize the handling
    this.theEventHandler = new EventHandler();
    // Created before any listener can fire, since validateControls asserts it is non-null.
    this.theErrorMessageBroadcaster = new ErrorMessageBroadcaster();

    // ... to validate the controls.
    this.fieldEvmFileSize.getDocument().addDocumentListener(this.theEventHandler);
    this.fieldDbName.addActionListener(this.theEventHandler);
    this.fieldElapsedTime.getDocument().addDocumentListener(this.theEventHandler);
    this.fieldEvmName.getDocument().addDocumentListener(this.theEventHandler);
  }

  /**
   * Creates the GUI controls.
   */
  private void createGuiControls()
  {
    // Some variables we need
    Dimension fieldDimension = null;

    // Name of the database this step is valid for
    this.labelDbName = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_DB_NAME);

    // List of monitored databases
    // Just display the list as a combo box
    this.fieldDbName = new MonitoredDatabaseComboBox();
    this.fieldDbName.setEditable(false);
    this.fieldDbName.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_DATABASE_NAME);
    this.fieldDbName.getAccessibleContext()
    .setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_STEP_OPTION_DATABASE_NAME);

    // Name of the Event Monitor
    // Value is restricted to a length of 15 characters
    this.labelEvmName = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_EVM_NAME);
    this.fieldEvmName = new JTextField();
    // The document caps the name at 15 characters. The size pattern below uses the same length of
    // 15.
    this.fieldEvmName.setDocument(new SizeLimitedStringDocument(15L));
    fieldDimension = VWTool.getFormattedTextFieldSize(this.fieldEvmName, VWTool.getStringPattern(15L, 'W'));
    this.fieldEvmName.setPreferredSize(fieldDimension);
    // The minimum equals the preferred size, so GridBagLayout does not collapse the field when
    // space runs short.
    this.fieldEvmName.setMinimumSize(fieldDimension);

    // Elapsed time
    // HH:MM:SS
    this.labelElapsedTime = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_ELAPSED_TIME);
    this.fieldElapsedTime = new RestrictedElapsedTimeTextField(Locale.getDefault());
    // Valid range is 00:00:01 to 12:00:00. A zero elapsed time is always rejected.
    this.fieldElapsedTime.setMinElapsedTime(0, 0, 1);
    this.fieldElapsedTime.setMaxElapsedTime(12, 0, 0);

    // Maximum amount of disk space for event monitor file
    // Valid values are 1 to 990
    this.labelEvmFileSize = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_EVM_FILE_SIZE);
    // Accepts 1 to 990. The three-digit size pattern below matches the width of 990.
    this.fieldEvmFileSize = new RestrictedIntegerTextField(1, 990);
    fieldDimension = VWTool.getFormattedTextFieldSize(this.fieldEvmFileSize, VWTool.getStringPattern(3L, '9'));
    this.fieldEvmFileSize.setPreferredSize(fieldDimension);
    this.fieldEvmFileSize.setMinimumSize(fieldDimension);
  }

  /**
   * Layout the widgets of the panel.
   */
  private void layoutGuiControls()
  {
    // Layout panel with GridBagLayout
    this.setLayout(new GridBagLayout());

    // Used to place each widget within the panel
    GridBagConstraints constraints = null;

    // Label for the database name
    constraints =
      Utilities.createGridBagConstraints(
          0, 0, 0, 6, 1,
          18, 0,
          0.0, 0.0, new Insets(10, 0, 0, 0));
    // These assertions check that createGuiControls ran first. They are active only when
    // assertions are enabled.
    assert this.labelDbName != null;
    this.add(this.labelDbName, constraints);

    // Text field for the database name
    constraints =
      Utilities.createGridBagConstraints(
          1, 0, 0, 0, 1,
          18, 0,
          0.0, 0.0, new Insets(10, 5, 0, 0));
    assert this.fieldDbName != null;
    this.add(this.fieldDbName, constraints);

    // Label for elapsed time
    constraints =
      Utilities.createGridBagConstraints(
          2, 0, 0, 6, 1,
          18, 0,
          0.0, 0.0, new Insets(10, 30, 0, 0));
    assert this.labelElapsedTime != null;
    this.add(this.labelElapsedTime, constraints);

    // Text field for elapsed time
    constraints =
      Utilities.createGridBagConstraints(
          3, 0, 3, 0, 1,
          18, 0,
          1.0, 0.0, new Insets(10, 5, 0, 0));
    assert this.fieldElapsedTime != null;
    this.add(this.fieldElapsedTime, constraints);

    // Label for the Event Monitor name
    constraints =
      Utilities.createGridBagConstraints(
          0, 1, 0, 6, 1,
          18, 0,
          0.0, 0.0, new Insets(5, 0, 0, 0));
    assert this.labelEvmName != null;
    this.add(this.labelEvmName, constraints);

    // Text field for the Event Monitor name
    constraints =
      Utilities.createGridBagConstraints(
          1, 1, 0, 0, 1,
          18, 0,
          0.0, 0.0, new Insets(5, 5, 0, 0));
    assert this.fieldEvmName != null;
    this.add(this.fieldEvmName, constraints);

    // Label for event monitor file size
    constraints =
      Utilities.createGridBagConstraints(
          2, 1, 0, 6, 1,
          18, 0,
          0.0, 0.0, new Insets(5, 30, 0, 0));
    assert this.labelEvmFileSize != null;
    this.add(this.labelEvmFileSize, constraints);

    // Text field for event monitor file size
    constraints =
      Utilities.createGridBagConstraints(
          3, 1, 3, 0, 1,
          18, 0,
          1.0, 0.0, new Insets(5, 5, 0, 0));
    assert this.fieldEvmFileSize != null;
    this.add(this.fieldEvmFileSize, constraints);
  }

  /**
   * Validates the input fields of the panel and reports errors
   * and fixed errors to the registered listeners.
   */
  public void validateControls()
  {
    // Broadcaster must be initialized
    assert this.theErrorMessageBroadcaster != null;

    // Validate the event monitor file size
    assert this.fieldEvmFileSize != null;
    // When the integer is valid, MISSING is cleared before INVALID is decided. When it is not
    // valid, INVALID is neither fired nor cleared, so an earlier INVALID error stays reported.
    if (this.fieldEvmFileSize.isIntegerValid())
    {
      // No error for this value
      this.theErrorMessageBroadcaster.fireErrorFixed(new PwhMessagePanelError(
          PwhMessagePanelErrorCode.MISSING_EVM_FILE_SIZE));
      // Example: 1 to 20 are all accepted. 25 and 995 are rejected, while 30 and 990 pass.
      int evmFileSize = this.fieldEvmFileSize.getIntegerValue();
      // values above 20 must be multiples of 10
      if ((evmFileSize > 20) && ((evmFileSize%10) != 0)) {
        this.theErrorMessageBroadcaster.fireErrorOccurred(new PwhMessagePanelError(
            PwhMessagePanelErrorCode.INVALID_EVM_FILE_SIZE));
      }
      else {
        this.theErrorMessageBroadcaster.fireErrorFixed(new PwhMessagePanelError(
              PwhMessagePanelErrorCode.INVALID_EVM_FILE_SIZE));
      }
    }
    else
    {
      // Error occurred
      PwhMessagePanelError error =
        new PwhMessagePanelError(PwhMessagePanelErrorCode.MISSING_EVM_FILE_SIZE);
      // The message arguments are the bounds, here 1 and 990.
      Object[] msgArgs =
        { new Integer(this.fieldEvmFileSize.getMinimumValue()), new Integer(this.fieldEvmFileSize.getMaximumValue()) };
      error.setMsgArgs(msgArgs);
      this.theErrorMessageBroadcaster.fireErrorOccurred(error);
    }

    // Validate the name of the event monitor
    assert this.fieldEvmName != null;
    // The name is trimmed first, so a whitespace-only name counts as missing.
    if ("".equals(this.fieldEvmName.getText().trim())) //$NON-NLS-1$
    {
      // Error occurred
      this.theErrorMessageBroadcaster.fireErrorOccurred(new PwhMessagePanelError(
          PwhMessagePanelErrorCode.MISSING_EVM_NAME));
    }
    else
    {
      // No error
      this.theErrorMessageBroadcaster.fireErrorFixed(new PwhMessagePanelError(
          PwhMessagePanelErrorCode.MISSING_EVM_NAME));
    }

    // Validate the CRD flush interval elapsed time
    // 00:00:00 is not allowed
    assert this.fieldElapsedTime != null;
    // 12:00:00 is valid
    if (this.fieldElapsedTime.isTimeValid())
    {
      // No error for this value
    	this.theErrorMessageBroadcaster.fireErrorFixed(new PwhMessagePanelError(
			PwhMessagePanelErrorCode.EVMON_INVALID_ELAPSED_TIME));
    }
    else
    {
      // Error occurred
      // Store the msg arguments in the error
      PwhMessagePanelError error =
    	new PwhMessagePanelError(PwhMessagePanelErrorCode.EVMON_INVALID_ELAPSED_TIME);
      // The message shows the bounds as formatted times, taken from the current limits, which
      // setMaxElapsedTime may have changed.
      Object[] msgArgs =
        { this.fieldElapsedTime.getMinTimeAsOneString(true), this.fieldElapsedTime.getMaxTimeAsOneString(true) };
      error.setMsgArgs(msgArgs);
      this.theErrorMessageBroadcaster.fireErrorOccurred(error);
    }

    // Validate database name
    assert this.fieldDbName != null;

    // Check selected database
    Object selectedItem = this.fieldDbName.getSelectedItem();

    // If the selection is not a GUIComboBoxItem, for example when nothing is selected, no database
    // error is fired or cleared. The previous state stays.
    if (selectedItem instanceof GUIComboBoxItem)
    {
      GUIComboBoxItem combBoxItem = (GUIComboBoxItem) selectedItem;
      // A set flag marks a database that does not currently exist.
      if (combBoxItem.flag)
      {
        // Below custom message will be issued because
        // database currently doesn't exist
        this.theErrorMessageBroadcaster.fireErrorOccurred(new PwhMessagePanelError(
            PwhMessagePanelErrorCode.DB_SELECTED_DOES_NO_EXIST));
      }
      else
      {
        // No error
        this.theErrorMessageBroadcaster.fireErrorFixed(new PwhMessagePanelError(
            PwhMessagePanelErrorCode.DB_SELECTED_DOES_NO_EXIST));
      }
    }
  }

  /**
   * Adds a listener to the list of panels in order to be notified if
   * the validation of a configuration step was not valid or valid.
   *
   * @param listener                    the listener which is registered for the message area
   */
  public void addErrorMessageListener(IErrorMessageListener listener)
  {
    assert this.theErrorMessageBroadcaster != null;
    this.theErrorMessageBroadcaster.addErrorMessageListener(listener);
  }

  /**
   * Remove the listener of the panels in order to be notified if
   * the validation of a configuration step was not valid or valid.
   *
   * @param listener                    the listener which was registered for the message area
   */
  public void removeErrorMessageListener(IErrorMessageListener listener)
  {
    assert this.theErrorMessageBroadcaster != null;
    this.theErrorMessageBroadcaster.removeErrorMessageListener(listener);
  }

  // Initializing from configuration
  /**
   * Sets the databases provided by the specified databases array.
   *
   * @param databases                array of MonitoredDatabase objects
   */
  public void setAllDatabases(MonitoredDatabase[] databases) {
    this.fieldDbName.addAllItems(databases);
  }

  public void setMaxElapsedTime(int h, int m, int s)
  {
    // This does not revalidate. A value that is now out of range is reported only on the next edit
    // or validateControls call.
    this.fieldElapsedTime.setMaxElapsedTime(h, m, s);
  }

  /**
   * Sets the database name.
   *
   * @param dbName                the name displayed in the database name field
   */
  public void setDbName(String dbName) {
    this.fieldDbName.selectDatabase(dbName);
  }

  /**
   * Gets the database name.
   *
   * @return name of the database from the database name field
   */
  public String getDbName() {
    // Throws NullPointerException if nothing is selected, and ClassCastException for any other
    // item type.
    GUIComboBoxItem selectedItem = (GUIComboBoxItem) this.fieldDbName.getSelectedItem();
    return selectedItem.name;
  }

  /**
   * Sets the name of the event monitor.
   *
   * @param evmName                  the name displayed in the event monitor name field
   */
  public void setEvmName(String evmName)
  {
    this.fieldEvmName.setText(evmName);
  }

  /**
   * Gets the name of the event monitor.
   *
   * @return The name of the event monitor
   */
  public String getEvmName()
  {
    return this.fieldEvmName.getText();
  }

  /**
   * Sets the file size.
   *
   * @param fileSize                 the size displayed in the event monitor file size field
   */
  public void setEvmFileSize(String fileSize)
  {
    // setText replaces the document content, so the listeners run validation and broadcast the
    // result.
    this.fieldEvmFileSize.setText(fileSize);
  }

  /**
   * Gets the file size.
   *
   * @return The file size of the event monitor
   */
  public String getEvmFileSize()
  {
    return this.fieldEvmFileSize.getText();
  }

  /**
   * Sets the elapsed time.
   *
   * @param time                 the time displayed in the event monitor elapsed time field
   */
  public void setElapsedTime(String time)
  {
    this.fieldElapsedTime.setTime(time);
  }

  /**
   * Gets the elapsed time.
   *
   * @return The event monitor elapsed time as HH:MM:SS
   */
  public String getElapsedTime()
  {
    // Keeps the first 8 characters, for example "01:30:00". This requires the returned string to
    // be at least 8 characters long.
    return this.fieldElapsedTime.getTimeAsJDBCString().substring(0, 8);
  }

  /**
   * Enables or disables the panel and the editing of its input fields.
   * The input fields always stay focusable.
   *
   * @param b                if true, this component is enabled; otherwise this component is disabled
   */
  @Override
  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    // The combo box is disabled, but the text fields are only made read-only, so their content
    // stays selectable.
    this.fieldDbName.setEnabled(b);
    this.fieldElapsedTime.setEditable(b);
    this.fieldEvmFileSize.setEditable(b);
    this.fieldEvmName.setEditable(b);

    // to be sure below focus setting is active, as required
    this.fieldDbName.setFocusable(true);
    this.fieldDbName.setRequestFocusEnabled(true);

    this.fieldElapsedTime.setFocusable(true);
    this.fieldElapsedTime.setRequestFocusEnabled(true);

    this.fieldEvmFileSize.setFocusable(true);
    this.fieldEvmFileSize.setRequestFocusEnabled(true);

    this.fieldEvmName.setFocusable(true);
    this.fieldEvmName.setRequestFocusEnabled(true);
  }

  /**
   * Adds a MonitoredDatabaseChange listener.
   *
   * @param listener                    the listener to add
   */
  public void addMonitoredDatabaseChangeListener(IMonitoredDatabaseChangeListener listener) {
    this.fieldDbName.addMonitoredDatabaseChangeListener(listener);
  }

}
