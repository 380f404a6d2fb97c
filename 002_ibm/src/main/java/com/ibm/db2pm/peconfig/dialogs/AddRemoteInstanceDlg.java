package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.peconfig.frame.NLS;
import com.ibm.db2pm.peconfig.helper.TimeZoneHelper;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;
import com.ibm.db2pm.server.config.PETimeZones;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <CODE>AddRemoteInstanceDlg</CODE> is the dialog for adding remote 
 * instances. It is based on the tabbed pane to allow the user some 
 * separation of data groups.
 *
 */
public class AddRemoteInstanceDlg extends ConfigurationDialogBase
{
  /**
   * For receiving component events, only specific action events are handled.
   * This one starts the file browser for the table space path.
   */
  private static final String CMD_BROWSE_TS = "cmd.browse.tablespace";  //$NON-NLS-1$

  /**
   * For receiving component events, only specific action events are handled.
   * This one starts the file browser for the local event file path.
   */
  private static final String CMD_BROWSE_LOC = "cmd.browse.local";      //$NON-NLS-1$

  /**
   * For receiving component events, only specific action events are handled.
   * This one enables or disables elements for table space path definition.
   */
  private static final String CMD_TS_CUSTOM  = "cmd.tsselect.custom";   //$NON-NLS-1$
  /**
   * This one disables the table space path elements, so the default table space is used and an
   * empty path goes to the result.
   */
  private static final String CMD_TS_DEFAULT = "cmd.tsselect.default";  //$NON-NLS-1$

  /**
   * For receiving component events, only specific action events are handled.
   * This one controls feedback to previous button.
   */
  private static final String CMD_PREVIOUS = "cmd.prev";                //$NON-NLS-1$

  /**
   * For receiving component events, only specific action events are handled.
   * This one controls feedback to next button.
   */
  private static final String CMD_NEXT = "cmd.next";                    //$NON-NLS-1$


  /**
   * This is the result data object containing the user input from this 
   * dialog. It is set when the dialog is closed by the OK button and 
   * returned by showDialog().
   */
  protected MonitoredRemoteInstance m_result = null;


  /**
   * Specific event handler for this dialog instance.
   */
  private ConfigurationDialogBase.EventHandler m_eventHandler = null;


  /**
   * The center panel below the dialog title field. This panel contains the  
   * tab panels.
   */
  private JPanel m_mainPanel = null;


  /**
   * The bottom panel below the main panel.
   */
  private JPanel m_bottomPanel = null;

  /**
   * The tabbed control for the panels with the data input elements.
   */
  private JTabbedPane m_tabbedPane = null;

  /**
   * The first tab panel for node information: node name, reuse or creation of 
   * the node, host name and port.
   */
  private JPanel m_nodePanel = null;

  /**
   * The second tab panel for instance specific settings of this server.
   */
  private JPanel m_instancePanel = null;

  /**
   * The third tab panel for server specific elements: instance alias, table space 
   * path and local event file path.
   */
  private JPanel m_serverPanel = null;

  /**
   * Property display text field for the database node name.
   */
  private JTextField m_nodeName = null;

  /**
   * Property display radio button for reusing an existing database node.
   */
  private JRadioButton m_nodeUseRadioButton = null;

  /**
   * Property display radio button for creating a new database node. 
   * Host name and port are only required if this option is selected.
   */
  private JRadioButton m_nodeCreateRadioButton = null;

  /**
   * Property display text field for host name.
   */
  private JTextField m_nodeHostName = null;

  /**
   * Property display label for host name.
   */
  private JLabel m_nodeHostNameLabel = null;

  /**
   * Property display text field for host port number.
   */
  private JTextField m_nodePort = null;

  /**
   * Property display label for host port number.
   */
  private JLabel m_nodePortLabel = null;

  /**
   * Property display text field for super user id name.
   */
  private JTextField m_instanceUserID = null;

  /**
   * Property display field to input the super user password.
   */
  private JTextField m_instancePassword = null;

  /**
   * Property display field to confirm the super user password.
   */
  private JTextField m_instancePassConfirm = null;

  /**
   * Property display control to select the time zone.
   */
  private JComboBox m_instanceTimezones = null;

  /**
   * Property display text field for the remote event file path.
   */
  private JTextField m_instanceEventPath = null;

  /**
   * Property display check box for SHAREDFS_USED.
   */
  private JCheckBox m_instanceShared = null;

  /**
   * Property display check box for enabling CIM. 
   * The port input element and its label are enabled or disabled depending 
   * on this value.
   */
  private JCheckBox m_instanceEnableCIM = null;

  /**
   * Property display text field for CIM server port number.
   */
  private JTextField m_instanceCIMPortTF = null;

  /**
   * Property display label for the CIM server port number.
   */
  private JLabel m_instanceCIMPortLabel = null;

  /**
   * Property display text field for server instance alias.
   */
  private JTextField m_serverInstAlias = null;

  /**
   * Property display text field for server table space path.
   */
  private JTextField m_serverTSPath = null;

  /**
   * Property display text field for server local path.
   */
  private JTextField m_serverLocalPath = null;

  /**
   * Option selector to decide default table space or custom path.
   */
  private JRadioButton m_serverNoTSPathUsed = null;

  /**
   * Option selector to decide default table space or custom path.
   */
  private JRadioButton m_serverTSPathUsed = null;

  /**
   * Button for table space browse.
   */
  private JButton m_serverTSBrowseButton = null;

  /**
   * Button for previous tab.
   */
  private JButton m_previousButton = null;

  /**
   * Button for next tab.
   */
  private JButton m_nextButton = null;

  /**
   * Set once the table space path was typed or browsed by the user or the dialog is in edit mode; 
   * the path is then no longer derived from the node name.
   */
  private boolean m_isServerTSPathChg = false;

  /**
   * Holds the table space path pattern extracted from default data, with the node name as placeholder.
   */
  private String m_serverTSPathPattern = "";                            //$NON-NLS-1$

  /**
   * Holds the information whether the dialog is used to enter data about new instance or 
   * change existing data.
   */
  private boolean forAddingInstance = true;

  /**
   * <CODE>AddRemoteInstanceEventHandler</CODE> manages the user interactions and validates the input.
   */
  private class AddRemoteInstanceEventHandler extends ConfigurationDialogBase.EventHandler implements ChangeListener, 
                                                                                                      ItemListener, 
                                                                                                      DocumentListener
  {
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt)
    {
      String command = evt.getActionCommand();

      if (CMD_BROWSE_TS.equals(command))
      {
        String tsPathBefore = getServerTablespacePathTextField().getText();
        insertPathTo(getServerTablespacePathTextField());
        if (!tsPathBefore.equals(getServerTablespacePathTextField().getText()))
          m_isServerTSPathChg = true;
      }
      else if (CMD_BROWSE_LOC.equals(command))
      {
        insertPathTo(getServerLocalEventFilePathTextField());
      }
      else if (CMD_TS_CUSTOM.equals(command))
      {
        getServerTablespacePathTextField().setEnabled(true);
        getServerBrowseTablespaceButton().setEnabled(true);

        checkFieldInput();
      }
      else if (CMD_TS_DEFAULT.equals(command))
      {
        getServerTablespacePathTextField().setEnabled(false);
        getServerBrowseTablespaceButton().setEnabled(false);

        checkFieldInput();
      }
      else if (CMD_PREVIOUS.equals(command))
      {
        try
        {
          // On the first tab, index -1 makes setSelectedIndex throw IndexOutOfBoundsException. It
          // is caught and ignored, so the button does nothing there.
          getTabbedPane().setSelectedIndex(getTabbedPane().getSelectedIndex() - 1);
          getTabbedPane().requestFocus();
        }
        catch(IndexOutOfBoundsException ioobe)
        {
          // ignored
        }
      }
      else if (CMD_NEXT.equals(command))
      {
        try
        {
          // On the last tab, index 3 makes setSelectedIndex throw IndexOutOfBoundsException. It is
          // caught and ignored.
          getTabbedPane().setSelectedIndex(getTabbedPane().getSelectedIndex() + 1);
          getTabbedPane().requestFocus();
        }
        catch(IndexOutOfBoundsException ioobe)
        {
          // ignored
        }
      }
      else if ("cmd.ok".equals(command))                                //$NON-NLS-1$
      {
        // build the result from the input and close the dialog
        String tableSpacePath = "";                                     //$NON-NLS-1$
        TimeZone timeZone = null;
        int cimPort = 0;

        // With the default table space option, the result gets an empty path even if the text
        // field still holds a derived or typed value.
        if (getServerTableSpacePathUsedButton().isSelected())
        {
          tableSpacePath = getServerTablespacePathTextField().getText().trim();
        }

        // The combo holds labels, so the time zone is looked up from the selected label.
        timeZone = TimeZoneHelper.getTimeZone((String)getInstanceTimezoneComboBox().getSelectedItem());

        try
        {
          // cimPort stays 0 when the text is empty or not a number. It is parsed even when CIM is
          // disabled, so a stale port value still goes into the result.
          cimPort = Integer.parseInt(getInstanceCIMPortTextField().getText().trim());
        }
        catch (NumberFormatException nfe)
        {
          // simply ignore it if the number is invalid
        }

        // "Create new node" builds the result with host and port. Reusing a node uses the
        // constructor without them.
        if (getNodeCreateRadioButton().isSelected())
          m_result = new MonitoredRemoteInstance(getInstanceUserIDTextField().getText().trim(), 
                                                 getInstancePasswordTextField().getText().trim(), 
                                                 tableSpacePath, 
                                                 getServerLocalEventFilePathTextField().getText().trim(), 
                                                 getNodeHostNameTextField().getText().trim(), 
                                                 getNodePortTextField().getText().trim(), 
                                                 timeZone, 
                                                 getInstanceEventPathTextField().getText().trim(), 
                                                 getInstanceSharedFilesystemCheckBox().isSelected(), 
                                                 getNodeNameTextField().getText().trim(), 
                                                 getServerInstanceAliasTextField().getText().trim(), 
                                                 getInstanceEnableCIMCheckBox().isSelected(), 
                                                 cimPort);
        else
        {
          m_result = new MonitoredRemoteInstance(getInstanceUserIDTextField().getText().trim(), 
                                                 getInstancePasswordTextField().getText().trim(), 
                                                 tableSpacePath, 
                                                 getServerLocalEventFilePathTextField().getText().trim(), 
                                                 timeZone, 
                                                 getInstanceEventPathTextField().getText().trim(), 
                                                 getInstanceSharedFilesystemCheckBox().isSelected(), 
                                                 getNodeNameTextField().getText().trim(), 
                                                 getServerInstanceAliasTextField().getText().trim(), 
                                                 getInstanceEnableCIMCheckBox().isSelected(), 
                                                 cimPort);
        }
        
        // m_result is set before dispose, so showDialog returns it. Any other way of closing
        // leaves it null.
        dispose();
      }
      else
      {
        // fall back to default handler
        super.actionPerformed(evt);
      }
    }

    /**
     * Controls several events for the dialog.
     * <UL>
     *  <LI>Deactivating previous button if first tab is selected.
     *  <LI>Deactivating next button if last tab is selected.
     *  <LI>Checking the input with every change of the selected tab.
     * </UL>
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent evt)
    {
      if (evt.getSource() == getTabbedPane())
      {
        // stateChanged does not fire for the initial selection, so the previous button starts
        // disabled when it is created.
        getPreviousButton().setEnabled(getTabbedPane().getSelectedIndex() != 0);

        // there are 3 tabs 0->2 so disable to next button with last tab
        getNextButton().setEnabled(getTabbedPane().getSelectedIndex() < 2);

        // check input with change into new tab
        checkFieldInput();
      }
    }

    /**
     * Updates the table space path from the pattern when the node name changes, 
     * unless the path was already changed, then checks the input.
     */
    public void contentChanged(JTextField source)
    {
      if (source == m_nodeName)
      {
        // The path is no longer derived once the user typed into it or edit mode is active.
        if (m_isServerTSPathChg)
          return;

        // MessageFormat replaces {0} with the current node name. For example, pattern
        // "/db2/{0}/ts" and node "NODE2" give "/db2/NODE2/ts".
        getServerTablespacePathTextField().setText(
                          MessageFormat.format(m_serverTSPathPattern, 
                                               new Object[] { m_nodeName.getText() }));
      }
      
      checkFieldInput();
    }

    /**
     * Checks the input when a field loses the focus.
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent evt)
    {
      // Leaving a field re-checks the input, which also switches the password comparison to full
      // equality.
      checkFieldInput();
    }

    /**
     * Checks the input of all tabs, enables the finish button if all data is valid 
     * and shows an error message for the selected tab in the status label.
     */
    private void checkFieldInput()
    {
      boolean okNode = getNodeNameTextField().getText().trim().length() > 0;
      boolean okInstance = getInstanceUserIDTextField().getText().trim().length() > 0;
      boolean okServer = getServerInstanceAliasTextField().getText().trim().length() > 0;
      String errNode = null;
      String errInstance = null;

      // A host name is required only while the host field is enabled, which follows the "create
      // new node" option. A missing node name or host sets no message and only disables Finish.
      if (okNode && getNodeHostNameTextField().isEnabled())
      {
        okNode = getNodeHostNameTextField().getText().trim().length() > 0;
      }

      // The port is only required to be non-empty here and is not parsed. It is checked only when
      // the field is enabled, that is while "create new node" is selected.
      if (okNode && getNodePortTextField().isEnabled() && getNodePortTextField().getText().trim().length() == 0)
      {
        okNode = false;
        errNode = NLS.get("ARIDLG_ERRPORTMISSING");                     //$NON-NLS-1$
      }

      if (okInstance)
      {
        okInstance = getInstanceUserIDTextField().getText().trim().length() > 0;
      }

      if (okInstance)
      {
        okInstance = getInstancePasswordTextField().getText().trim().length() > 0;
      }

      if (okInstance)
      {
        okInstance = getInstancePasswordConfirmTextField().getText().trim().length() > 0;
      }

      if (okInstance)
      {
        // while the confirmation is typed only a prefix mismatch shows an error
        if (getInstancePasswordConfirmTextField().hasFocus())
        {
          // While the confirmation field has focus, only a prefix mismatch shows an error, so no
          // mismatch error appears during typing. For example, password "secret1" with
          // confirmation "sec" shows no error here, but Finish still requires full equality.
          boolean isPrefix = getInstancePasswordTextField().getText().startsWith(getInstancePasswordConfirmTextField().getText());
          okInstance = getInstancePasswordTextField().getText().equals(getInstancePasswordConfirmTextField().getText());

          if (!isPrefix)
            errInstance = NLS.get("ARIDLG_ERRPASSNOTEQUAL");            //$NON-NLS-1$
        }
        else
        {
          okInstance = getInstancePasswordTextField().getText().equals(getInstancePasswordConfirmTextField().getText());

          if (!okInstance)
            errInstance = NLS.get("ARIDLG_ERRPASSNOTEQUAL");            //$NON-NLS-1$
        }
      }

      // The remote event file path is required only when adding a new instance. In edit mode it
      // may stay empty.
      if (forAddingInstance && okInstance)
      {
        okInstance = getInstanceEventPathTextField().getText().trim().length() > 0;
      }

      if (okInstance && getInstanceEnableCIMCheckBox().isSelected())
      {
        try
        {
          // An empty or non-numeric port throws NumberFormatException and is reported as invalid.
          // A parsed value must lie in 0..65535.
          int port = Integer.parseInt(getInstanceCIMPortTextField().getText().trim());
          if (port < 0 || port > 65535)
          {
            okInstance = false;
            errInstance = NLS.get("ARIDLG_ERRPORTOOR");                 //$NON-NLS-1$
          }
        }
        catch (NumberFormatException nfe)
        {
          okInstance = false;
          errInstance = NLS.get("ARIDLG_ERRPORTINVALID");               //$NON-NLS-1$
        }
      }

      if (okServer)
      {
        okServer = getServerInstanceAliasTextField().getText().trim().length() > 0;
      }

      String errServer = null;
      if (okServer && getServerTableSpacePathUsedButton().isSelected())
      {
        String path = getServerTablespacePathTextField().getText().trim();
        okServer = path.length() > 0;

        if (okServer)
        {
          File f = new File(path);
          if (!f.exists())
          {
            // A table space path that does not exist only gives a warning and okServer stays true.
            // Only an existing non-directory blocks the Finish button.
            errServer = NLS.get("ARIDLG_ERRTSPATHNOTEXIST");            //$NON-NLS-1$
          }
          else if (!f.isDirectory())
          {
            okServer = false;
            errServer = NLS.get("ARIDLG_ERRTSPATHNODIR");               //$NON-NLS-1$
          }
        }
      }

      if (okServer)
      {
        String path = getServerLocalEventFilePathTextField().getText().trim();

        // The local event file path is mandatory only when adding. When editing, an empty path is
        // accepted and the existence checks are skipped.
        if (forAddingInstance)
        {
          okServer = path.length() > 0;
        }

        if (path.length() > 0)
        {
          File f = new File(path);
          if (!f.exists())
          {
            // A second missing path replaces the single-path warning with a combined message. This
            // relies on errServer being set only by the table space check above.
            if (errServer == null)
              errServer = NLS.get("ARIDLG_ERREMFPATHNOTEXIST");         //$NON-NLS-1$
            else
              errServer = NLS.get("ARIDLG_SOMEPATHSNOTEXIST");          //$NON-NLS-1$
          }
          else if (!f.isDirectory())
          {
            okServer = false;
            errServer = NLS.get("ARIDLG_ERREMFPATHNODIR");              //$NON-NLS-1$
          }
        }
      }

      // Finish is enabled only when all three tabs are valid, whichever tab is selected.
      getOKButton().setEnabled(okNode && okInstance && okServer);

      // Only the error of the selected tab is shown. Errors on other tabs only keep the Finish
      // button disabled.
      if (!okNode && getTabbedPane().getSelectedIndex() == 0 && errNode != null)
      {
        getStatusLabel().setText(errNode);
      }
      else if (!okInstance && getTabbedPane().getSelectedIndex() == 1 && errInstance != null)
      {
        getStatusLabel().setText(errInstance);
      }
      else if (getTabbedPane().getSelectedIndex() == 2 && errServer != null)
      {
        getStatusLabel().setText(errServer);
      }
      else
        getStatusLabel().setText(" ");                                  //$NON-NLS-1$
    }

    /**
     * Handles the state change for the CIM check box and the create node radio button. 
     * The associated fields and labels will be enabled or disabled.
     * 
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e)
    {
      if (e.getSource() == getInstanceEnableCIMCheckBox())
      {
        getInstanceCIMPortLabel().setEnabled(getInstanceEnableCIMCheckBox().isSelected());
        getInstanceCIMPortTextField().setEnabled(getInstanceEnableCIMCheckBox().isSelected());
        // The check runs again because enabling the CIM port adds the port range rule.
        checkFieldInput();
      }
      else if (e.getSource() == getNodeCreateRadioButton())
      {
        getNodeHostNameLabel().setEnabled(getNodeCreateRadioButton().isSelected());
        getNodeHostNameTextField().setEnabled(getNodeCreateRadioButton().isSelected());
        getNodePortLabel().setEnabled(getNodeCreateRadioButton().isSelected());
        getNodePortTextField().setEnabled(getNodeCreateRadioButton().isSelected());
        // The check runs again because host and port are required only while this option is
        // selected.
        checkFieldInput();
      }
    }

    /**
     * Reacts on change of document of text field for the port to enable or disable the finish button.
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e)
    {
      checkFieldInput();
    }

    /**
     * Reacts on change of document of text field for the port to enable or disable the finish button.
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e)
    {
      checkFieldInput();
    }

    /**
     * Reacts on change of document of text field for the port to enable or disable the finish button.
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e)
    {
      checkFieldInput();
    }
  }

  /**
   * Creates the dialog without any parent.
   */
  public AddRemoteInstanceDlg()
  {
    // Without a parent, forAddingInstance keeps its initial value true.
    initialize();

    setLocationRelativeTo(null);
  }

  /**
   * Creates the dialog with the parent frame given. It simply calls the superclass constructor 
   * for this frame type.
   * !Note: There is no default visibility for this dialog. Think calling <CODE>setVisible(true)</CODE>!
   * @param parent the owner frame for this dialog
   * @param forAddingInstance is true if the dialog is just for new instance, false for setup of 
   *                          an existing instance
   */
  public AddRemoteInstanceDlg(Frame parent, boolean forAddingInstance)
  {
    super(parent);
    
    // The mode is stored before initialize(), so every input check started during initialization
    // already sees the correct mode.
    this.forAddingInstance = forAddingInstance;

    initialize();

    setLocationRelativeTo(parent);
  }

  /**
   * Applies the existing information about the instance if settings are changed from the 
   * existing data. In all other cases it is used as default only.
   * @param instance the default data as it is known from the DB
   */
  public void setDefaultData(MonitoredRemoteInstance instance)
  {
    if (instance.getPerformanceDBTableSpace() != null && instance.getInstanceNode() != null)
    {
      // replaceFirst treats the node name as a regular expression and replaces only its first
      // occurrence. For example, table space "/db2/NODE1/ts" with node "NODE1" gives the pattern
      // "/db2/{0}/ts". The pattern must be built before the node name is written below, so later
      // node name edits can derive a new path from it.
      m_serverTSPathPattern = instance.getPerformanceDBTableSpace().replaceFirst(instance.getInstanceNode(), "{0}");  //$NON-NLS-1$
    }

    if (instance.getInstanceNode() != null)
    {
      getNodeNameTextField().setText(instance.getInstanceNode().trim());
      getNodeNameTextField().setCaretPosition(0);
    }

    // Both node radio buttons share a ButtonGroup. Selecting "use" deselects "create" and fires
    // its item listener, which disables host and port. Passing false changes nothing, because
    // Swing ignores deselecting a grouped button, so "create" stays selected.
    getNodeUseRadioButton().setSelected(instance.isNodeReused());

    if (instance.getHost() != null)
    {
      getNodeHostNameTextField().setText(instance.getHost().trim());
      getNodeHostNameTextField().setCaretPosition(0);
    }

    if (instance.getService() != null)
    {
      getNodePortTextField().setText(instance.getService());
      getNodePortTextField().setCaretPosition(0);
    }

    if (instance.getUserLogin() != null)
    {
      getInstanceUserIDTextField().setText(instance.getUserLogin().trim());
      getInstanceUserIDTextField().setCaretPosition(0);
    }

    if (instance.getPassword() != null)
    {
      getInstancePasswordTextField().setText(instance.getPassword().trim());
      getInstancePasswordTextField().setCaretPosition(0);
      getInstancePasswordConfirmTextField().setText(instance.getPassword().trim());
      getInstancePasswordConfirmTextField().setCaretPosition(0);
    }

    if (instance.getTimeZone() != null)
    {
      TimeZone tz = instance.getTimeZone();
      String id = tz.getID();

      // Deprecated zone ids are mapped to their replacement so the label matches an entry of the
      // combo list. A non-editable JComboBox ignores setSelectedItem for values not in its list,
      // leaving the previous selection.
      if (PETimeZones.isDeprecatedTimezone(id))
      {
        id = PETimeZones.getReplacement(id);
        tz = TimeZone.getTimeZone(id);
      }

      getInstanceTimezoneComboBox().setSelectedItem(TimeZoneHelper.getLabel(tz));
    }

    if (instance.getEventFileRemotePath() != null)
    {
      getInstanceEventPathTextField().setText(instance.getEventFileRemotePath().trim());
      getInstanceEventPathTextField().setCaretPosition(0);
    }
    
    getInstanceSharedFilesystemCheckBox().setSelected(instance.isSharedFileSystem());
    getInstanceEnableCIMCheckBox().setSelected(instance.isCIMOMEnabled());

    // The CIM port is always written, also when CIM is disabled or the port is 0, so the field
    // never stays empty.
    getInstanceCIMPortTextField().setText(Integer.toString(instance.getCIMOMPort()));
    getInstanceCIMPortTextField().setCaretPosition(0);

    if (instance.getInstanceAlias() != null)
    {
      getServerInstanceAliasTextField().setText(instance.getInstanceAlias().trim());
      getServerInstanceAliasTextField().setCaretPosition(0);
    }

    if (instance.getPerformanceDBTableSpace() != null)
    {
      // The stored path is written after the node name. Whatever the node name change derived from
      // the pattern is overwritten, and the field ends up holding the value from the DB.
      getServerTablespacePathTextField().setText(instance.getPerformanceDBTableSpace().trim());
      getServerTablespacePathTextField().setCaretPosition(0);

      // An empty stored path selects the default table space option. Otherwise the custom option
      // stays selected.
      if (instance.getPerformanceDBTableSpace().trim().length() == 0)
        getServerNoTableSpacePathUsedButton().setSelected(true);
    }
    else
      getServerNoTableSpacePathUsedButton().setSelected(true);

    if (instance.getEventFileLocalPath() != null)
    {
      getServerLocalEventFilePathTextField().setText(instance.getEventFileLocalPath().trim());
      getServerLocalEventFilePathTextField().setCaretPosition(0);
    }
  }

  /**
   * Modifies the title of the dialog for the change operation, the help id and deactivates some 
   * components that contain information not changeable after the instance is added into the 
   * performance database.
   */
  public void enableEditMode()
  {
    setTitle(NLS.get("ARIDLG_CHANGETITLE"));                   //$NON-NLS-1$
    setHelpID("ch_reminst");                                   //$NON-NLS-1$

    // In edit mode the table space path must keep its stored value, so node name changes no longer
    // rewrite it.
    m_isServerTSPathChg = true;

    disableControl(getRootPane(), getNodeNameTextField());
    disableControl(getRootPane(), getNodeUseRadioButton());
    disableControl(getRootPane(), getNodeCreateRadioButton());
    disableControl(getRootPane(), getNodeHostNameTextField());

    disableControl(getRootPane(), getServerInstanceAliasTextField());
    disableControl(getRootPane(), getServerTablespacePathTextField());
    disableControl(getRootPane(), getServerNoTableSpacePathUsedButton());
    disableControl(getRootPane(), getServerTableSpacePathUsedButton());
    disableControl(getRootPane(), getServerBrowseTablespaceButton());

    disableControl(getRootPane(), getDriveComboBox());
  }

  /**
   * Shows the dialog modally and returns the entered data.
   * @return the result data, or null if the dialog was not closed by the OK button
   */
  public MonitoredRemoteInstance showDialog()
  {
    // setVisible blocks until the dialog closes only if the dialog is modal. The return value
    // relies on that.
    setVisible(true);

    return m_result;
  }

  /**
   * Initializes the dialog, its help id, title and status label.
   */
  protected void initialize()
  {
    super.initialize();

    setHelpID("reminst");                                      //$NON-NLS-1$
    setTitle(NLS.get("ARIDLG_TITLE"));                         //$NON-NLS-1$
    getStatusLabel().setText(" ");                             //$NON-NLS-1$
  }

  /**
   * Defines the center panel window. This panel holds the tabbed pane which 
   * holds the panels with the dialog content.
   * @return the dialog main panel (center of the three container)
   */
  protected JPanel getMainPanel()
  {
    if (m_mainPanel == null)
    {
      m_mainPanel = new JPanel();
      m_mainPanel.setName("Main panel");                              //$NON-NLS-1$
      m_mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
      m_mainPanel.setLayout(new BorderLayout());

      m_mainPanel.add(getTabbedPane(), BorderLayout.CENTER);
    }

    return m_mainPanel;
  }

  /**
   * Returns the bottom panel with previous/next buttons and normal buttons.  
   * It is initialized at the first time and reused afterwards.
   * @return the bottom panel containing the buttons
   */
  protected JPanel getBottomPanel()
  {
    if (m_bottomPanel == null)
    {
      JPanel panel = new JPanel();
      panel.setName("Prev/Next Button panel");                        //$NON-NLS-1$
      panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      panel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));

      panel.add(getPreviousButton());
      panel.add(getNextButton());

      // The OK button is relabelled as Finish for this tabbed dialog. It still sends "cmd.ok".
      getOKButton().setText(NLS.get("DLGBASE_FINISH"));                //$NON-NLS-1$
      panel.add(getOKButton());
      panel.add(getCancelButton());
      panel.add(getHelpButton());

      getStatusLabel().setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

      getStatusLabel().setHorizontalAlignment(SwingConstants.CENTER);

      m_bottomPanel = new JPanel();
      m_bottomPanel.setName("Down panel");                            //$NON-NLS-1$
      m_bottomPanel.setLayout(new BorderLayout());
      m_bottomPanel.add(panel, BorderLayout.EAST);
      m_bottomPanel.add(getStatusLabel(), BorderLayout.NORTH);
    }

    return m_bottomPanel;
  }

  /**
   * Returns the tabbed pane with the data input panels. 
   * It is initialized at the first time and reused afterwards.
   * @return a tabbed panel for the data controls
   */
  protected JTabbedPane getTabbedPane()
  {
    if (m_tabbedPane == null)
    {
      m_tabbedPane = new JTabbedPane();
      m_tabbedPane.setName("Tabulator pane for instance and server data");
      // The order of these tabs defines the indexes 0 (node), 1 (instance) and 2 (server).
      // stateChanged and checkFieldInput rely on those indexes, so reordering or adding tabs
      // requires changing them.
      m_tabbedPane.add(NLS.get("ARIDLG_TABTITLE_0"), getNodePanel());
      m_tabbedPane.add(NLS.get("ARIDLG_TABTITLE_1"), getInstancePanel());
      m_tabbedPane.add(NLS.get("ARIDLG_TABTITLE_2"), getServerPanel());
      // The cast is needed because the base handler type does not implement ChangeListener.
      m_tabbedPane.addChangeListener((AddRemoteInstanceEventHandler)getEventHandler());
    }

    return m_tabbedPane;
  }

  /**
   * Creates and returns the instance panel containing the user input elements.
   * @return instance panel of this dialog
   */
  private JPanel getInstancePanel()
  {
    if (m_instancePanel == null)
    {
      MultiCellLayout layout = new MultiCellLayout(new Insets(5, 5, 5, 5));
      MultiCellConstraints mcc = new MultiCellConstraints();
      JLabel label = null;

      layout.setHorizontalDocking(2);
      layout.setVerticalDocking(2);

      m_instancePanel = new JPanel();
      m_instancePanel.setName("Instance panel");                      //$NON-NLS-1$
      m_instancePanel.setLayout(layout);

      label = new JLabel();
      label.setName("User ID label");                                 //$NON-NLS-1$
      label.setLabelFor(getInstanceUserIDTextField());
      label.setText(NLS.get("ARIDLG_USERID"));                        //$NON-NLS-1$
      mcc.setX(1).setY(1).setWidth(2);
      m_instancePanel.add(label, mcc);
      m_instancePanel.add(getInstanceUserIDTextField());

      label = new JLabel();
      label.setName("Password label");                                //$NON-NLS-1$
      label.setLabelFor(getInstancePasswordTextField());
      label.setText(NLS.get("ARIDLG_PASSWORD"));                      //$NON-NLS-1$
      mcc.setX(1).setY(2);
      m_instancePanel.add(label, mcc);
      m_instancePanel.add(getInstancePasswordTextField());

      label = new JLabel();
      label.setName("Password confirmation label");                   //$NON-NLS-1$
      label.setLabelFor(getInstancePasswordConfirmTextField());
      label.setText(NLS.get("ARIDLG_PASSCONFIRM"));                   //$NON-NLS-1$
      mcc.setX(1).setY(3);
      m_instancePanel.add(label, mcc);
      m_instancePanel.add(getInstancePasswordConfirmTextField());

      label = new JLabel();
      label.setName("Timezone label");                                 //$NON-NLS-1$
      label.setLabelFor(getInstanceTimezoneComboBox());
      label.setText(NLS.get("ARIDLG_TIMEZONE"));                      //$NON-NLS-1$
      mcc.setX(1).setY(4);
      m_instancePanel.add(label, mcc);
      m_instancePanel.add(getInstanceTimezoneComboBox());
      // to have this combo box exactly as wide as text box for the file system path we explicitly 
      // set its width here corresponding to the one of the text field
      getInstanceTimezoneComboBox().setPreferredSize(
                      new Dimension(getInstanceEventPathTextField().getPreferredSize().width, 
                                    getInstanceTimezoneComboBox().getPreferredSize().height));

      label = new JLabel();
      label.setName("Event monitoring path label");                   //$NON-NLS-1$
      label.setLabelFor(getInstanceEventPathTextField());
      label.setText(NLS.get("ARIDLG_REMEMFPATH"));                    //$NON-NLS-1$
      mcc.setX(1).setY(5);
      m_instancePanel.add(label, mcc);
      m_instancePanel.add(getInstanceEventPathTextField());
      m_instancePanel.add(getInstanceSharedFilesystemCheckBox(), mcc.setX(3).setY(6));

      label = new JLabel();
      label.setName("enable CIM label");                                //$NON-NLS-1$
      label.setText(NLS.get("ARIDLG_ENABLE_CIM"));                      //$NON-NLS-1$
      label.setLabelFor(getInstanceEnableCIMCheckBox());

      // some extra space above the CIM check box
      mcc.setX(1).setY(7).setWidth(1).setInsets(new Insets(8, 5, 0, 5));
      m_instancePanel.add(getInstanceEnableCIMCheckBox(), mcc);

      mcc.setX(2).setY(7).setWidth(2).setVerticalAlignment(2);
      m_instancePanel.add(label, mcc);

      // CIM port label and field, enabled together with the CIM check box
      mcc.setX(2).setY(8).setWidth(1).setInsets(null).setVerticalAlignment(1);
      m_instancePanel.add(getInstanceCIMPortLabel(), mcc);

      mcc.setX(3);
      m_instancePanel.add(getInstanceCIMPortTextField(), mcc);
    }

    return m_instancePanel;
  }

  /**
   * Creates and returns the server panel containing the user input elements.
   * @return server panel of this dialog
   */
  private JPanel getServerPanel()
  {
    if (m_serverPanel == null)
    {
      MultiCellLayout layout = new MultiCellLayout(new Insets(5, 5, 5, 5));
      MultiCellConstraints mcc = new MultiCellConstraints();
      JLabel label = null;
      JButton button = null;

      layout.setHorizontalDocking(2);
      layout.setVerticalDocking(2);

      m_serverPanel = new JPanel();
      m_serverPanel.setName("Server panel");                          //$NON-NLS-1$
      m_serverPanel.setLayout(layout);

      label = new JLabel();
      label.setName("Instance alias label");                          //$NON-NLS-1$
      label.setLabelFor(getServerInstanceAliasTextField());
      label.setText(NLS.get("ARIDLG_NODEALIAS"));                     //$NON-NLS-1$

      int y = 1;
      // y counts rows, so rows can be inserted without renumbering the following ones.
      m_serverPanel.add(label, mcc.setX(1).setY(y++));
      m_serverPanel.add(getServerInstanceAliasTextField());

      label = new JLabel();
      label.setName("Table space path header label");                 //$NON-NLS-1$
      label.setText(NLS.get("ARIDLG_TSLOCLABEL"));                    //$NON-NLS-1$
      label.setLabelFor(getNodeNameTextField());
      m_serverPanel.add(label, mcc.setX(1).setY(y++).setWidth(3).setInsets(new Insets(5, 5, 0, 5)));

      m_serverPanel.add(getServerNoTableSpacePathUsedButton(), mcc.setX(1).setY(y++).setWidth(3).setInsets(new Insets(5, 15, 0, 5)));
      m_serverPanel.add(getServerTableSpacePathUsedButton(), mcc.setX(1).setY(y++).setWidth(1).setInsets(new Insets(5, 15, 0, 5)));
      m_serverPanel.add(getServerTablespacePathTextField());
      m_serverPanel.add(getServerBrowseTablespaceButton());

      label = new JLabel();
      label.setName("Event monitoring files path label");             //$NON-NLS-1$
      label.setLabelFor(getServerLocalEventFilePathTextField());
      label.setText(NLS.get("ARIDLG_LOCEMFPATH"));                    //$NON-NLS-1$

      button = new JButton();
      button.setName("Browse button for event monitoring files path");//$NON-NLS-1$
      button.setActionCommand(CMD_BROWSE_LOC);
      button.addActionListener(getEventHandler());
      button.setText(NLS.get("ARIDLG_BROWSE"));                       //$NON-NLS-1$

      m_serverPanel.add(label, mcc.setX(1).setY(y++).setInsets(null));
      m_serverPanel.add(getServerLocalEventFilePathTextField());
      m_serverPanel.add(button);
    }

    return m_serverPanel;
  }

  /**
   * Returns the event handler for the dialog.
   */
  protected ConfigurationDialogBase.EventHandler getEventHandler()
  {
    if (m_eventHandler == null)
    {
      m_eventHandler = new AddRemoteInstanceEventHandler();
    }

    return m_eventHandler;
  }

  /**
   * Return the field to enter the instance host name.
   * @return the creates text field for host name
   */
  protected JTextField getNodeHostNameTextField()
  {
    if (m_nodeHostName == null)
    {
      LengthInputVerifier liv = null;

      m_nodeHostName = new JTextField();
      m_nodeHostName.setName("Host name text field");                 //$NON-NLS-1$
      m_nodeHostName.setColumns(20);

      liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 128); 
      liv.setTextField(m_nodeHostName);
      liv.addChangeListener(getEventHandler());
    }

    return m_nodeHostName;
  }

  /**
   * Return the field to enter the instance port number.
   * @return the creates text field for the port number
   */
  protected JTextField getNodePortTextField()
  {
    if (m_nodePort == null)
    {
      m_nodePort = new JTextField();
      m_nodePort.setName("Port number text field");                    //$NON-NLS-1$
      m_nodePort.setColumns(20);
      // The port field triggers the input check on every document change through the
      // DocumentListener methods of the handler. The cast is required because the base handler
      // type is not a DocumentListener.
      m_nodePort.getDocument().addDocumentListener((AddRemoteInstanceEventHandler)getEventHandler());
    }

    return m_nodePort;
  }

  /**
   * Return the field to enter the user if name for server instance.
   * @return the created text field for user id
   */
  protected JTextField getInstanceUserIDTextField()
  {
    if (m_instanceUserID == null)
    {
      LengthInputVerifier liv = null;

      m_instanceUserID = new JTextField();
      m_instanceUserID.setName("User ID text field");                 //$NON-NLS-1$
      m_instanceUserID.setColumns(20);
      liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 30); 
      liv.setTextField(m_instanceUserID);
      liv.addChangeListener(getEventHandler());
    }

    return m_instanceUserID;
  }

  /**
   * Return the field to enter the password for server instance.
   * @return the creates text field for password
   */
  protected JTextField getInstancePasswordTextField()
  {
    if (m_instancePassword == null)
    {
      LengthInputVerifier liv = null;

      m_instancePassword = new JPasswordField();
      m_instancePassword.setName("Password text field");              //$NON-NLS-1$
      m_instancePassword.setColumns(23);
      // The focus listener re-runs the check on focus loss. This moves the password comparison
      // from prefix match to full equality.
      m_instancePassword.addFocusListener(getEventHandler());
      liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 14); 
      liv.setTextField(m_instancePassword);
      liv.addChangeListener(getEventHandler());
    }

    return m_instancePassword;
  }

  /**
   * Return the field to confirm the entered password for server instance.
   * @return the creates text field for password confirmation
   */
  protected JTextField getInstancePasswordConfirmTextField()
  {
    if (m_instancePassConfirm == null)
    {
      LengthInputVerifier liv = null;

      m_instancePassConfirm = new JPasswordField();
      m_instancePassConfirm.setName("Password confirm text field");   //$NON-NLS-1$
      m_instancePassConfirm.setColumns(23);
      // Same focus handling as the password field, needed for the prefix or equality switch.
      m_instancePassConfirm.addFocusListener(getEventHandler());
      liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 14); 
      liv.setTextField(m_instancePassConfirm);
      liv.addChangeListener(getEventHandler());
    }

    return m_instancePassConfirm;
  }

  /**
   * Return the field to select the time zone for server instance.
   * @return the creates field to select time zone
   */
  protected JComboBox getInstanceTimezoneComboBox()
  {
    if (m_instanceTimezones == null)
    {
      m_instanceTimezones = new JComboBox();
      m_instanceTimezones.setName("Time zone selection box");         //$NON-NLS-1$

      String[] ids = PETimeZones.getCorrectTimezonesList();
      String longest = ""; //$NON-NLS-1$

      for (int i = 0; i < ids.length; ++i)
      {
        String label = TimeZoneHelper.getLabel(TimeZone.getTimeZone(ids[i]));
        longest = (label.length() > longest.length()) ? label : longest;
        m_instanceTimezones.addItem(TimeZoneHelper.getLabel(TimeZone.getTimeZone(ids[i])));
      }

      // The longest label as prototype lets the combo size itself without measuring every entry.
      // The panel later overrides the preferred width.
      m_instanceTimezones.setPrototypeDisplayValue(longest);

      // The local default zone is preselected. It is mapped like in setDefaultData so its label
      // exists in the list built from getCorrectTimezonesList.
      String defTimeZone = TimeZone.getDefault().getID();
      if (PETimeZones.isDeprecatedTimezone(defTimeZone))
        defTimeZone = PETimeZones.getReplacement(defTimeZone);

      m_instanceTimezones.setSelectedItem(TimeZoneHelper.getLabel(TimeZone.getTimeZone(defTimeZone)));
      m_instanceTimezones.setToolTipText((String)m_instanceTimezones.getSelectedItem());

      m_instanceTimezones.addItemListener(new ItemListener()
                                          {
                                            public void itemStateChanged(ItemEvent e)
                                            {
                                              // A selection change fires DESELECTED for the old
                                              // item as well. Only the newly selected label
                                              // becomes the tooltip.
                                              if (ItemEvent.SELECTED == e.getStateChange())
                                              {
                                                m_instanceTimezones.setToolTipText((String)e.getItem());
                                              }
                                            }
                                          });

      // The default renderer is wrapped so each list entry gets its full label as tooltip. The
      // cast assumes that renderer returns a JComponent.
      final ListCellRenderer renderer = m_instanceTimezones.getRenderer();

      m_instanceTimezones.setRenderer(new ListCellRenderer()
                                      {
                                        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                                        {
                                          Component ret = renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                                          ((JComponent)ret).setToolTipText((String)value);
                                          return ret;
                                        }
                                      });
    }

    return m_instanceTimezones;
  }

  /**
   * Return the field to enter the remote path for the event monitor files.
   * @return the creates text field for event file remote path
   */
  protected JTextField getInstanceEventPathTextField()
  {
    if (m_instanceEventPath == null)
    {
      LengthInputVerifier liv = null;

      m_instanceEventPath = new JTextField();
      m_instanceEventPath.setName("Event file path text field");      //$NON-NLS-1$
      m_instanceEventPath.setColumns(30);
      liv = new LengthInputVerifier(512);
      liv.setTextField(m_instanceEventPath);
      liv.addChangeListener(getEventHandler());
    }

    return m_instanceEventPath;
  }

  /**
   * Return the check box to enable file system sharing for the instance.
   * @return the checkbox for file system sharing enablement
   */
  protected JCheckBox getInstanceSharedFilesystemCheckBox()
  {
    if (m_instanceShared == null)
    {
      m_instanceShared = new JCheckBox();
      m_instanceShared.setName("Enabling file sharing box");    //$NON-NLS-1$
      // Shared file system use is preselected for a new instance. setDefaultData overwrites it.
      m_instanceShared.setSelected(true);
      m_instanceShared.setText(NLS.get("ARIDLG_SHAREDFSCHECKBOX"));//$NON-NLS-1$
    }

    return m_instanceShared;
  }

  /**
   * Return the field to enter the database node name hosting the database.
   * @return the creates text field for database node name
   */
  protected JTextField getNodeNameTextField()
  {
    if (m_nodeName == null)
    {
      LengthInputVerifier liv = null;

      m_nodeName = new JTextField();
      m_nodeName.setName("Server node name text field");              //$NON-NLS-1$
      m_nodeName.setColumns(20);
      liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 8); 
      liv.setTextField(m_nodeName);
      liv.addChangeListener(getEventHandler());
    }

    return m_nodeName;
  }

  /**
   * Return the field to enter the instance alias name.
   * @return the creates text field for instance alias
   */
  protected JTextField getServerInstanceAliasTextField()
  {
    if (m_serverInstAlias == null)
    {
      LengthInputVerifier liv = null;

      m_serverInstAlias = new JTextField();
      m_serverInstAlias.setName("Server instance alias text field");  //$NON-NLS-1$
      m_serverInstAlias.setColumns(20);
      liv = new LengthInputVerifier(new NoWhiteSpaceVerifier(), 128); 
      liv.setTextField(m_serverInstAlias);
      liv.addChangeListener(getEventHandler());
    }

    return m_serverInstAlias;
  }

  /**
   * Return the field to enter the table space path. This is used only if option for free 
   * selection is active.
   * @return the creates text field for table space path
   */
  protected JTextField getServerTablespacePathTextField()
  {
    if (m_serverTSPath == null)
    {
      LengthInputVerifier liv = null;

      m_serverTSPath = new JTextField();
      m_serverTSPath.setName("Server TS path text field");            //$NON-NLS-1$
      m_serverTSPath.setColumns(30);
      liv = new LengthInputVerifier(512);
      liv.setTextField(m_serverTSPath);
      liv.addChangeListener(getEventHandler());

      // once the user types into the path it is no longer derived from the node name
      m_serverTSPath.addKeyListener(new KeyAdapter()
                                    {
                                      public void keyTyped(KeyEvent e)
                                      {
                                        // This one-shot listener removes itself on the first typed
                                        // key, so m_isServerTSPathChg is set only once. Text set
                                        // programmatically does not fire keyTyped and leaves the
                                        // path derived.
                                        m_serverTSPath.removeKeyListener(this);

                                        m_isServerTSPathChg = true;
                                      }
                                    });
    }

    return m_serverTSPath;
  }

  /**
   * Return the option for selecting custom table space. Together with the other one 
   * an association is established to build a group of selectable elements.
   * @return the creates radio button for selecting custom table space
   */
  protected JRadioButton getServerTableSpacePathUsedButton()
  {
    if (m_serverTSPathUsed == null)
    {
      ButtonGroup group = new ButtonGroup();

      m_serverTSPathUsed = new JRadioButton();
      m_serverTSPathUsed.setName("Custom table space radio button");   //$NON-NLS-1$
      // The custom path option starts selected, so the path field and browse button start enabled.
      m_serverTSPathUsed.setSelected(true);
      m_serverTSPathUsed.setText(NLS.get("ARIDLG_TSPATH"));           //$NON-NLS-1$
      m_serverTSPathUsed.setActionCommand(CMD_TS_CUSTOM);
      m_serverTSPathUsed.addActionListener(getEventHandler());

      group.add(m_serverTSPathUsed);
      // The ButtonGroup is created only in this getter. The custom path button must be obtained
      // for the two options to be exclusive, as getServerPanel does after creating the default
      // option.
      group.add(getServerNoTableSpacePathUsedButton());
    }

    return m_serverTSPathUsed;
  }

  /**
   * Return the option for selecting default table space. Together with the other one 
   * an association is established to build a group of selectable elements.
   * @return the creates radio button for selecting default table space
   */
  protected JRadioButton getServerNoTableSpacePathUsedButton()
  {
    if (m_serverNoTSPathUsed == null)
    {
      m_serverNoTSPathUsed = new JRadioButton();
      m_serverNoTSPathUsed.setName("Default table space radio button");//$NON-NLS-1$
      m_serverNoTSPathUsed.setSelected(false);
      m_serverNoTSPathUsed.setText(NLS.get("ARIDLG_NOTSPATH"));       //$NON-NLS-1$
      m_serverNoTSPathUsed.setActionCommand(CMD_TS_DEFAULT);
      m_serverNoTSPathUsed.addActionListener(getEventHandler());
    }

    return m_serverNoTSPathUsed;
  }

  /**
   * Return the button to browse for a custom table space path.
   * @return the creates browse button for table space path
   */
  protected JButton getServerBrowseTablespaceButton()
  {
    if (m_serverTSBrowseButton == null)
    {
      m_serverTSBrowseButton = new JButton();
      m_serverTSBrowseButton.setName("Browse button for table space path");//$NON-NLS-1$
      m_serverTSBrowseButton.setActionCommand(CMD_BROWSE_TS);
      m_serverTSBrowseButton.addActionListener(getEventHandler());
      m_serverTSBrowseButton.setText(NLS.get("ARIDLG_BROWSE"));       //$NON-NLS-1$
    }

    return m_serverTSBrowseButton;
  }

  /**
   * Return the field to enter the path for the event monitor files to collect.
   * @return the creates text field for the server event files
   */
  protected JTextField getServerLocalEventFilePathTextField()
  {
    if (m_serverLocalPath == null)
    {
      LengthInputVerifier liv = null;

      m_serverLocalPath = new JTextField();
      m_serverLocalPath.setName("Server local event file path text field");                 //$NON-NLS-1$
      m_serverLocalPath.setColumns(30);
      liv = new LengthInputVerifier(512);
      liv.setTextField(m_serverLocalPath);
      liv.addChangeListener(getEventHandler());
    }

    return m_serverLocalPath;
  }

  /**
   * Return the button to switch to previous tab control.
   * @return the creates previous button
   */
  protected JButton getPreviousButton()
  {
    if (m_previousButton == null)
    {
      m_previousButton = new JButton();
      m_previousButton.setName("Previous Button"); //$NON-NLS-1$
      m_previousButton.setText(NLS.get("ARIDLG_BACK"));               //$NON-NLS-1$
      m_previousButton.setActionCommand(CMD_PREVIOUS);
      // The dialog starts on the first tab, where there is no previous tab.
      m_previousButton.setEnabled(false);
      m_previousButton.addActionListener(getEventHandler());
    }

    return m_previousButton;
  }

  /**
   * Return the button to switch to next tab control.
   * @return the creates next button
   */
  protected JButton getNextButton()
  {
    if (m_nextButton == null)
    {
      m_nextButton = new JButton();
      m_nextButton.setName("Next Button");      //$NON-NLS-1$
      m_nextButton.setText(NLS.get("ARIDLG_NEXT"));                   //$NON-NLS-1$
      m_nextButton.setActionCommand(CMD_NEXT);
      m_nextButton.setEnabled(true);
      m_nextButton.addActionListener(getEventHandler());
    }

    return m_nextButton;
  }

  /**
   * Creates and returns the node panel containing the user input elements.
   * @return the node panel of this dialog
   */
  private JPanel getNodePanel()
  {
    if (m_nodePanel == null)
    {
      MultiCellLayout layout = new MultiCellLayout(new Insets(5, 5, 5, 5));
      MultiCellConstraints mcc = new MultiCellConstraints();
      JLabel label = null;
      ButtonGroup bg = null;
      
      layout.setHorizontalDocking(2);
      layout.setVerticalDocking(2);

      m_nodePanel = new JPanel();
      m_nodePanel.setName("Node panel");                              //$NON-NLS-1$
      m_nodePanel.setLayout(layout);

      mcc.setVerticalAlignment(2);

      label = new JLabel();
      label.setName("Instance node name label");                                  //$NON-NLS-1$
      label.setLabelFor(getNodeNameTextField());
      label.setText(NLS.get("ARIDLG_NODENAME"));                            //$NON-NLS-1$

      m_nodePanel.add(label, mcc.setX(1).setY(1).setWidth(2));
      m_nodePanel.add(getNodeNameTextField());
      
      // group the options for using an existing node or creating a new one
      bg = new ButtonGroup();
      bg.add(getNodeUseRadioButton());
      bg.add(getNodeCreateRadioButton());

      label = new JLabel();
      label.setName("use existing node label");                  //$NON-NLS-1$
      label.setText(NLS.get("ARIDLG_EXISTING_NODE"));       //$NON-NLS-1$
      label.setLabelFor(getNodeUseRadioButton());

      m_nodePanel.add(getNodeUseRadioButton(), mcc.setX(1).setY(2).setWidth(1));
      m_nodePanel.add(label, mcc.setX(2));

      label = new JLabel();
      label.setName("create new node label");                  //$NON-NLS-1$
      label.setText(NLS.get("ARIDLG_CREATE_NODE"));       //$NON-NLS-1$
      label.setLabelFor(getNodeCreateRadioButton());

      m_nodePanel.add(getNodeCreateRadioButton(), mcc.setX(1).setY(3));
      m_nodePanel.add(label, mcc.setX(2));

      m_nodePanel.add(getNodeHostNameLabel(), mcc.setX(2).setY(4));
      m_nodePanel.add(getNodeHostNameTextField());

      m_nodePanel.add(getNodePortLabel(), mcc.setX(2).setY(5));
      m_nodePanel.add(getNodePortTextField());
    }

    return m_nodePanel;
  }

  /**
   * Return the box to enable CIM for the database instance.
   * @return the enabler check box for CIM
   */
  protected JCheckBox getInstanceEnableCIMCheckBox()
  {
    if (m_instanceEnableCIM == null)
    {
      m_instanceEnableCIM = new JCheckBox();
      m_instanceEnableCIM.setName("Enable CIM Check Box");    //$NON-NLS-1$
      m_instanceEnableCIM.setText("");                          //$NON-NLS-1$
      m_instanceEnableCIM.setSelected(false);
      // The item listener keeps the port label and field enabled in step with the check box and
      // re-runs the input check.
      m_instanceEnableCIM.addItemListener((AddRemoteInstanceEventHandler)getEventHandler());
    }

    return m_instanceEnableCIM;
  }

  /**
   * Return the field to enter the port number for CIM server of this database instance.
   * @return the creates text field for the CIM server port number
   */
  protected JTextField getInstanceCIMPortTextField()
  {
    if (m_instanceCIMPortTF == null)
    {
      m_instanceCIMPortTF = new JTextField();
      m_instanceCIMPortTF.setColumns(5);
      // The CIM port starts disabled because the CIM check box starts unchecked. itemStateChanged
      // enables both together.
      m_instanceCIMPortTF.setEnabled(false);
      m_instanceCIMPortTF.setName("CIM Object Manager Port");

      DecimalNumberVerifier v = new DecimalNumberVerifier(5);
      v.setTextField(m_instanceCIMPortTF);
      v.addChangeListener(getEventHandler());
    }

    return m_instanceCIMPortTF;
  }

  /**
   * Returns the label for CIM port number.
   * @return the label for CIM port number
   */
  protected JLabel getInstanceCIMPortLabel()
  {
    if (m_instanceCIMPortLabel == null)
    {
      m_instanceCIMPortLabel = new JLabel();
      m_instanceCIMPortLabel.setName("CIM object manager port number");
      m_instanceCIMPortLabel.setText(NLS.get("ARIDLG_CIM_PORT"));
      m_instanceCIMPortLabel.setLabelFor(getInstanceCIMPortTextField());
      // The label copies the field state once at creation. Afterwards only itemStateChanged keeps
      // them in step.
      m_instanceCIMPortLabel.setEnabled(getInstanceCIMPortTextField().isEnabled());
    }
    
    return m_instanceCIMPortLabel;
  }

  /**
   * 使用已存在的节点 radio button
   * @return 使用已存在的节点 radio button
   */
  protected JRadioButton getNodeUseRadioButton()
  {
    if (m_nodeUseRadioButton == null)
    {
      m_nodeUseRadioButton = new JRadioButton();
      m_nodeUseRadioButton.setName("Use existing node radio button");//$NON-NLS-1$
      m_nodeUseRadioButton.setText("");                         //$NON-NLS-1$
      // Only the "create" button carries the item listener. Selecting this button deselects
      // "create", which fires that listener.
      m_nodeUseRadioButton.setSelected(false);
    }

    return m_nodeUseRadioButton;
  }

  /**
   * 创建使用新的节点 radio button
   * @return 创建使用新的节点 radio button
   */
  protected JRadioButton getNodeCreateRadioButton()
  {
    if (m_nodeCreateRadioButton == null)
    {
      m_nodeCreateRadioButton = new JRadioButton();
      m_nodeCreateRadioButton.setName("Create new node radio button");//$NON-NLS-1$
      // The text stays empty because a separate JLabel next to the button carries the caption.
      m_nodeCreateRadioButton.setText("");                         //$NON-NLS-1$
      m_nodeCreateRadioButton.setSelected(true);
      // The listener is added after setSelected(true), so creating the button fires no item event.
      // The host and port fields start enabled by their own default.
      m_nodeCreateRadioButton.addItemListener((AddRemoteInstanceEventHandler)getEventHandler());
    }

    return m_nodeCreateRadioButton;
  }

  /**
   * Return the label for host name field.
   * @return the label for host name
   */
  protected JLabel getNodeHostNameLabel()
  {
    if (m_nodeHostNameLabel == null)
    {
      m_nodeHostNameLabel = new JLabel();
      m_nodeHostNameLabel.setName("Host name label");
      m_nodeHostNameLabel.setLabelFor(getNodeHostNameTextField());
      // The label copies the host field state once at creation. Later changes come only from
      // itemStateChanged.
      m_nodeHostNameLabel.setEnabled(getNodeHostNameTextField().isEnabled());
      m_nodeHostNameLabel.setText(NLS.get("ARIDLG_HOSTNAME"));
    }

    return m_nodeHostNameLabel;
  }

  /**
   * Return the label for host port number.
   * @return the label for host port number
   */
  protected JLabel getNodePortLabel()
  {
    if (m_nodePortLabel == null)
    {
      m_nodePortLabel = new JLabel();
      m_nodePortLabel.setName("Host port number label");
      m_nodePortLabel.setLabelFor(getNodePortTextField());
      // Like the host label, this copies the port field state only at creation.
      m_nodePortLabel.setEnabled(getNodePortTextField().isEnabled());
      m_nodePortLabel.setText(NLS.get("ARIDLG_PORTNUM"));
    }

    return m_nodePortLabel;
  }

  /**
   * 
   * Marks the server time stamp file path as changed on the first key typed into it,
   * then removes itself from the field.
   */
  private static class ServerTSPathKeyListener extends KeyAdapter {

    private final AddRemoteInstanceDlg dialog;

    ServerTSPathKeyListener(AddRemoteInstanceDlg dlg) {
      this.dialog = dlg;
    }
  
    /**
     * Only the first keystroke matters; the listener detaches itself so later keys never set the
     * flag again.
     */
    public void keyTyped(KeyEvent e) {
      this.dialog.m_serverTSPath.removeKeyListener(this);
      this.dialog.m_isServerTSPathChg = true;
    }
  }
}
