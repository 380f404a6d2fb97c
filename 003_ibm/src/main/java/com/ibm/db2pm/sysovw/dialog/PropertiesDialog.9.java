package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This dialog is used for editing existing gateways.
 * 
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  // CONTROLS //////////////////////////////////////////////////////////////////

  private JButton                          helpButton             = null;

  private JPanel                           gatewaysPanel          = null;

  private JLabel                           groupLabel             = null;

  private JLabel                           gateDescriptionLabel   = null;

  private JLabel                           gateNameLabel          = null;

  private JLabel                           gateDbAliasLabel       = null;

  private JTextField                       groupField             = null;

  private JTextField                       gateDescriptionField   = null;

  private JTextField                       gateNameField          = null;

  private JTextField                       gateDbAliasField       = null;

  private LocalEventHandler                aLocalEventHandler     = new LocalEventHandler();

  private KeyEventHandler                  aKeyEventHandler       = new KeyEventHandler();

  /**
   * This flag decides whether history rows are enabled, but only for components built after it is
   * set.
   */
  private boolean                          isCIM_Enabled          = false;

  // Check box to define whether or not history should be logged
  private JCheckBox                        historySettingCB       = null;
  
  // Check box to enable/disable end-to-end monitoring
  private JCheckBox                        e2eMonitoringSettingCB = null;
  
  /**
   * The OS history arrays are indexed by row id 0-3 and filled lazily by their getters.
   */
  private JCheckBox                        hisOS_ParamCB[]        = null;

  private JTextField                       hisOS_ParamTF[]        = null;

  private JLabel                           hisOS_ParamLBL[]       = null;

  /**
   * The PWH history arrays are indexed by row id. Their length, 3 or 4, is fixed when the first
   * getter call creates them.
   */
  private JCheckBox                        hisPWH_ParamCB[]       = null;

  private JTextField                       hisPWH_ParamTF[]       = null;

  private JLabel                           hisPWH_ParamMultiLBL[] = null;
  

  
  /**
   * Gets a new JTextField.
   * 
   * @return JTextField
   */
  private JTextField getGateDbAliasField()
  {
    if (gateDbAliasField == null)
    {
      gateDbAliasField = new JTextField();
      gateDbAliasField.setName("gateDbAliasField");
      gateDbAliasField.setText("");
      gateDbAliasField.setEnabled(true);
      // Enabled but not editable keeps the value readable and selectable while blocking changes.
      // The gateway name field is set up the same way, and only the description field is editable.
      gateDbAliasField.setEditable(false);
      gateDbAliasField.setPreferredSize(new Dimension(220, 25));
      gateDbAliasField.setMinimumSize(new Dimension(220, 25));
      gateDbAliasField.addKeyListener(aKeyEventHandler);
    }
    return gateDbAliasField;
  }

  /**
   * Gets a new JLabel.
   * 
   * @return JLabel
   */
  private JLabel getGateDbAliasLabel()
  {
    if (gateDbAliasLabel == null)
    {
      gateDbAliasLabel = new JLabel();
      gateDbAliasLabel.setName("gateDbAliasLabel");
      gateDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
      // setLabelFor makes the label's mnemonic move focus to this field.
      gateDbAliasLabel.setLabelFor(getGateDbAliasField());
      gateDbAliasLabel.setDisplayedMnemonic('D');
    }
    return gateDbAliasLabel;
  }

  /**
   * Gets a new JTextField.
   * 
   * @return JTextField
   */
  private JTextField getGateDescriptionField()
  {
    if (gateDescriptionField == null)
    {
      gateDescriptionField = new JTextField();
      gateDescriptionField.setName("gateDescriptionField");
      gateDescriptionField.setText("");
      gateDescriptionField.setPreferredSize(new Dimension(220, 25));
      gateDescriptionField.setMinimumSize(new Dimension(220, 25));
      gateDescriptionField.addKeyListener(aKeyEventHandler);
      gateDescriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);
    }
    return gateDescriptionField;
  }

  /**
   * Gets a new JLabel.
   * 
   * @return JLabel
   */
  private JLabel getGateDescriptionLabel()
  {
    if (gateDescriptionLabel == null)
    {
      gateDescriptionLabel = new JLabel();
      gateDescriptionLabel.setName("gateDescriptionLabel");
      gateDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      gateDescriptionLabel.setLabelFor(getGateDescriptionField());
      gateDescriptionLabel.setDisplayedMnemonic('P');
    }
    return gateDescriptionLabel;
  }

  /**
   * Gets a new JTextField.
   * 
   * @return JTextField
   */
  private JTextField getGateNameField()
  {
    if (gateNameField == null)
    {
      gateNameField = new JTextField();
      gateNameField.setName("gateNameField");
      gateNameField.setText("");
      gateNameField.setEnabled(true);
      gateNameField.setEditable(false);
      gateNameField.setPreferredSize(new Dimension(220, 25));
      gateNameField.setMinimumSize(new Dimension(220, 25));
      gateNameField.addKeyListener(aKeyEventHandler);
    }
    return gateNameField;
  }

  /**
   * Gets a new JLabel.
   * 
   * @return JLabel
   */
  private JLabel getGateNameLabel()
  {
    if (gateNameLabel == null)
    {
      gateNameLabel = new JLabel();
      gateNameLabel.setName("gateNameLabel");
      gateNameLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_NAME);
      gateNameLabel.setLabelFor(getGateNameField());
      gateNameLabel.setDisplayedMnemonic('N');
    }
    return gateNameLabel;
  }

  /**
   * Gets a new JPanel.
   * 
   * @return JPanel
   */
  private JPanel getGatewayPanel()
  {
    if (gatewaysPanel == null)
    {
      // The grid is nested inside a left-aligned FlowLayout panel. This keeps it at its preferred
      // size at the top left instead of stretched across the dialog.
      JPanel dummyPanel = new JPanel(); // to nest components
      gatewaysPanel = new JPanel();
      gatewaysPanel.setName("gatewaysPanel");
      gatewaysPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      dummyPanel.setLayout(new GridBagLayout());

      GridBagConstraints constItem = new GridBagConstraints();
      constItem.gridx = 1;
      constItem.gridy = 4;
      constItem.anchor = GridBagConstraints.WEST;

      constItem.insets = new Insets(3, 10, 0, 0);
      constItem.gridx = 1;
      constItem.gridy = 1;
      // Labels are indented 10 pixels and fields 30, giving a fixed gap between the two columns.
      // Rows are 1 database alias, 2 name, 3 alias, 4 description, and row 0 holds the header.
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getGateDbAliasLabel(), constItem);

      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx++;
      dummyPanel.add(getGateDbAliasField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getGateNameLabel(), constItem);

      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx++;
      dummyPanel.add(getGateNameField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 3;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getGateAliasLabel(), constItem);

      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx++;
      dummyPanel.add(getGateAliasField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 4;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getGateDescriptionLabel(), constItem);

      constItem.gridx++;
      constItem.insets = new Insets(3, 30, 0, 0);
      dummyPanel.add(getGateDescriptionField(), constItem);

      JEditorPane header = new JEditorPane();
      header.setName("GatewaysHeader");
      header.setEditable(false);
      header.setContentType("text/html");
      header.setText(NLS_SYSOVW_DIALOG.HEADER_GATEWAYSMODIFY);
      header.setOpaque(false);
      // The header is added last because constItem is reused. Setting gridwidth = 2 any earlier
      // would make every later cell span both columns.
      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 2;
      constItem.insets = new Insets(0, 10, 0, 10);
      dummyPanel.add(header, constItem);

      gatewaysPanel.add(dummyPanel);

      gatewaysPanel.addKeyListener(aKeyEventHandler);
    }
    return gatewaysPanel;
  }

  /**
   * Gets a new JTextField.
   * 
   * @return JTextField
   */
  private JTextField getGroupField()
  {
    if (groupField == null)
    {
      groupField = new JTextField();
      groupField.setName("groupField");
      groupField.setText("");
      groupField.setPreferredSize(new Dimension(110, 25));
      groupField.setMinimumSize(new Dimension(110, 25));
      groupField.addKeyListener(aKeyEventHandler);
    }
    return groupField;
  }

  /**
   * Gets a new JLabel.
   * 
   * @return JLabel
   */
  private JLabel getGroupLabel()
  {
    if (groupLabel == null)
    {
      groupLabel = new JLabel();
      groupLabel.setName("groupLabel");
      groupLabel.setText(NLS_SYSOVW_DIALOG.GROUP);
      groupLabel.setLabelFor(getGroupField());
      groupLabel.setDisplayedMnemonic('G');
    }
    return groupLabel;
  }

  /**
   * Gets a new JButton.
   * 
   * @return JButton
   */
  private JButton getHelpButton()
  {
    if (helpButton == null)
    {
      helpButton = new JButton();
      helpButton.setName("Help");
      helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
      helpButton.setActionCommand("Help");
    }
    return helpButton;
  }

  /**
   * Gets a new JCheckBox.
   * 
   * @return JCheckBox
   */
  private JCheckBox getHistorySettingCB()
  {
    if (historySettingCB == null)
    {
      // The history checkbox starts selected. Its action command "ENABLEHISTORY" is delivered to
      // aLocalEventHandler.
      historySettingCB = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLEHISTORY, true);
      // On a V3 server this name is shared with the OS history checkboxes.
      if (isV3Server())
      {
        historySettingCB.setName("historypnl_v3_fields");
      }
      else
      {
        historySettingCB.setName("historyChck");
      }
      historySettingCB.setMnemonic(KeyEvent.VK_H);
      historySettingCB.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_TOOLTIP);
      historySettingCB.addKeyListener(aKeyEventHandler);
      historySettingCB.addActionListener(aLocalEventHandler);
      historySettingCB.setActionCommand("ENABLEHISTORY");
    }
    return historySettingCB;
  }
  
  private JCheckBox getE2EMonitoringSettingCB()
  {
    if( e2eMonitoringSettingCB == null )
    {
      // This checkbox starts selected, and its name and action command are both "CMXMONITOR".
      e2eMonitoringSettingCB = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLEE2EMONITORING , true);
      e2eMonitoringSettingCB.setName("CMXMONITOR");
      e2eMonitoringSettingCB.setMnemonic(KeyEvent.VK_H);
      e2eMonitoringSettingCB.setToolTipText(NLS_SYSOVW_DIALOG.ENABLEE2EMONITORING_TOOLTIP);
      e2eMonitoringSettingCB.addKeyListener(aKeyEventHandler);
      e2eMonitoringSettingCB.addActionListener(aLocalEventHandler);
      e2eMonitoringSettingCB.setActionCommand("CMXMONITOR");
    }
    return e2eMonitoringSettingCB;
  }
  
  /**
   * Gets a new JCheckBox.
   * 
   * @param id the index for the field
   * @return JCheckBox
   */
  private JCheckBox getHisOS_ParamCB(int id) 
  {
    // The OS arrays always hold four entries, so id must be 0-3. The id 3 checkbox is built but
    // hidden.
    if (hisOS_ParamCB == null)
    {
      hisOS_ParamCB = new JCheckBox[4];
    }
    if (hisOS_ParamCB[id] == null)
    {
      hisOS_ParamCB[id] = new JCheckBox(NLS_SYSOVW_DIALOG.OS_HIS_PARAMETERS_CB_LBL[id], false);
      hisOS_ParamCB[id].setMnemonic(OS_HIS_CB_MNEMONIC[id]);
      hisOS_ParamCB[id].setToolTipText(NLS_SYSOVW_DIALOG.OS_HIS_PARAMETERS_CB_TOOLTIP[id]);
      // On a V3 server, the history checkbox and every OS checkbox get the same name. A lookup by
      // name must therefore expect several matches.
      if (isV3Server())
      {
        hisOS_ParamCB[id].setName("historypnl_v3_fields");
      }
      else
      {
        hisOS_ParamCB[id].setName("OS_HIS_CB_" + id);
      }
      hisOS_ParamCB[id].addActionListener(aLocalEventHandler);
      hisOS_ParamCB[id].setActionCommand(OS_HIS_CB_ACT[id]);
      hisOS_ParamCB[id].addKeyListener(aKeyEventHandler);
      // isCIM_Enabled is read only when the component is first built. Changing the flag afterwards
      // does not re-enable or disable components that already exist.
      if (!isCIM_Enabled)
        hisOS_ParamCB[id].setEnabled(false);
      if (id == 3)
        hisOS_ParamCB[id].setVisible(false);
    }
    return hisOS_ParamCB[id];
  }

  /**
   * Gets a new JCheckBox.
   * 
   * @param id the index for the field
   * @return JCheckBox
   */
  private JCheckBox getHisPWH_ParamCB(int id) 
  {
    // The checkbox array is sized on its first call: four entries when WLM info is available,
    // three otherwise. Later calls reuse that array, so valid ids are 0-3 or 0-2, and a larger id
    // throws ArrayIndexOutOfBoundsException.
    if (isWLMInfoAvailable())
    {
      if (hisPWH_ParamCB == null)
      {
        hisPWH_ParamCB = new JCheckBox[4];
      }
      if (hisPWH_ParamCB[id] == null)
      {
        hisPWH_ParamCB[id] = new JCheckBox(NLS_SYSOVW_DIALOG.PWH_PARAMETERS_CB_LBL_WLM[id], false);
        hisPWH_ParamCB[id].setMnemonic(PWH_HIS_CB_MNEMONIC_WLM[id]);
        hisPWH_ParamCB[id].setToolTipText(NLS_SYSOVW_DIALOG.PWH_PARAMETERS_CB_TOOLTIP_WLM[id]);
        if (isV3Server())
        {
          hisPWH_ParamCB[id].setName("uwo_pwh_v3_fields");
        }
        else
        {
          hisPWH_ParamCB[id].setName("PWH_HIS_CB_" + id);
        }
        hisPWH_ParamCB[id].addActionListener(aLocalEventHandler);
        hisPWH_ParamCB[id].setActionCommand(PWH_HIS_CB_ACT_WLM[id]);
        hisPWH_ParamCB[id].addKeyListener(aKeyEventHandler);
        // Without CIM, only ids 0 and 1 stay enabled in the WLM layout. The same rule is used for
        // the matching text field and multiplier label, so a row is enabled or disabled as a
        // whole.
        if (!isCIM_Enabled && (id != 0 && id != 1))
          hisPWH_ParamCB[id].setEnabled(false);
      }
    }
    else
    {
      if (hisPWH_ParamCB == null)
      {
        hisPWH_ParamCB = new JCheckBox[3];
      }
      if (hisPWH_ParamCB[id] == null)
      {
        hisPWH_ParamCB[id] = new JCheckBox(NLS_SYSOVW_DIALOG.PWH_PARAMETERS_CB_LBL[id], false);
        hisPWH_ParamCB[id].setMnemonic(PWH_HIS_CB_MNEMONIC[id]);
        hisPWH_ParamCB[id].setToolTipText(NLS_SYSOVW_DIALOG.PWH_PARAMETERS_CB_TOOLTIP[id]);
        if (isV3Server())
        {
          hisPWH_ParamCB[id].setName("uwo_pwh_v3_fields");
        }
        else
        {
          hisPWH_ParamCB[id].setName("PWH_HIS_CB_" + id);
        }
        hisPWH_ParamCB[id].addActionListener(aLocalEventHandler);
        hisPWH_ParamCB[id].setActionCommand(PWH_HIS_CB_ACT[id]);
        hisPWH_ParamCB[id].addKeyListener(aKeyEventHandler);
        // Without CIM, only id 0 stays enabled in the non-WLM layout. The text field and label
        // getters use the same condition.
        if (!isCIM_Enabled && (id != 0))
          hisPWH_ParamCB[id].setEnabled(false);
      }
    }
    return hisPWH_ParamCB[id];
  }

  /**
   * Gets a new JTextField.
   * 
   * @param id the index for the field
   * @return JTextField
   */
  private JTextField getHisOS_ParamTF(int id)
  {
    if (hisOS_ParamTF == null)
    {
      hisOS_ParamTF = new JTextField[4];
    }
    if (hisOS_ParamTF[id] == null)
    {
      hisOS_ParamTF[id] = new JTextField();
      if (isV3Server())
      {
        hisOS_ParamTF[id].setName("OS_HIS_TF_v3" + id);
      }
      else
      {
        hisOS_ParamTF[id].setName("OS_HIS_TF" + id);
      }
      hisOS_ParamTF[id].setText("");
      hisOS_ParamTF[id].setHorizontalAlignment(JTextField.RIGHT);
      hisOS_ParamTF[id].setPreferredSize(new Dimension(50, 25));
      hisOS_ParamTF[id].setMinimumSize(new Dimension(50, 25));
      hisOS_ParamTF[id].setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
      hisOS_ParamTF[id].addKeyListener(aKeyEventHandler);
      DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(8);
      numberVerifier.setTextField(hisOS_ParamTF[id]);
      if (!isCIM_Enabled)
        hisOS_ParamTF[id].setEnabled(false);
      // Fields 2 and 3 are built hidden. The "sec" labels for ids 2 and 3 are hidden too, while
      // only checkbox 3 is hidden, so checkbox 2 can show without its field.
      if (id == 3 || id == 2)
        hisOS_ParamTF[id].setVisible(false);
      hisOS_ParamTF[id].getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
      // The accessible description copies the tooltip at creation time. A later tooltip change is
      // not reflected here.
      hisOS_ParamTF[id].getAccessibleContext().setAccessibleDescription(hisOS_ParamTF[id].getToolTipText());
    }
    return hisOS_ParamTF[id];
  }
  
  /**
   * Gets a new JTextField.
   * 
   * @param id the index for the field
   * @return JTextField
   */
  private JTextField getHisPWH_ParamTF(int id)
  {
    // The sizing and enablement rules mirror getHisPWH_ParamCB. A checkbox, text field and label
    // with the same id form one row, so all three getters must agree on the array length.
    if (isWLMInfoAvailable()) {
      if (hisPWH_ParamTF == null)
      {
        hisPWH_ParamTF = new JTextField[4];
      }
      if (hisPWH_ParamTF[id] == null)
      {
        hisPWH_ParamTF[id] = new JTextField();
        if (isV3Server())
        {
          hisPWH_ParamTF[id].setName("pwh_his_cb_v3" + id);
        }
        else
        {
          hisPWH_ParamTF[id].setName("pwh_his_cb_" + id);
        }
        hisPWH_ParamTF[id].setText("");
        hisPWH_ParamTF[id].setHorizontalAlignment(JTextField.RIGHT);
        hisPWH_ParamTF[id].setPreferredSize(new Dimension(70, 25));
        hisPWH_ParamTF[id].setMinimumSize(new Dimension(70, 25));
        hisPWH_ParamTF[id].setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
        hisPWH_ParamTF[id].addKeyListener(aKeyEventHandler);
        // This clears any verifier on the field before the DecimalNumberVerifier below is
        // attached.
        hisPWH_ParamTF[id].setInputVerifier(null);
        DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(2);
        // The multiplier is capped at 96. With the "* 15 =" label, an entry of 4 reads as 4 * 15 =
        // 60, and the cap allows at most 96 * 15 = 1440.
        numberVerifier.setMaximum(new BigDecimal(96));
        numberVerifier.setTextField(hisPWH_ParamTF[id]);
        if (!isCIM_Enabled && (id != 0 && id != 1))
          hisPWH_ParamTF[id].setEnabled(false);
        hisPWH_ParamTF[id].getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
        hisPWH_ParamTF[id].getAccessibleContext().setAccessibleDescription(hisPWH_ParamTF[id].getToolTipText());
      }
    } 
    else
    {
      if (hisPWH_ParamTF == null)
      {
        hisPWH_ParamTF = new JTextField[3];
      }
      if (hisPWH_ParamTF[id] == null)
      {
        hisPWH_ParamTF[id] = new JTextField();
        if (isV3Server())
        {
          hisPWH_ParamTF[id].setName("pwh_his_cb_v3" + id);
        }
        else
        {
          hisPWH_ParamTF[id].setName("pwh_his_cb_" + id);
        }
        hisPWH_ParamTF[id].setText("");
        hisPWH_ParamTF[id].setHorizontalAlignment(JTextField.RIGHT);
        hisPWH_ParamTF[id].setPreferredSize(new Dimension(70, 25));
        hisPWH_ParamTF[id].setMinimumSize(new Dimension(70, 25));
        hisPWH_ParamTF[id].setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
        hisPWH_ParamTF[id].addKeyListener(aKeyEventHandler);
        hisPWH_ParamTF[id].setInputVerifier(null);
        DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(2);
        numberVerifier.setMaximum(new BigDecimal(96));
        numberVerifier.setTextField(hisPWH_ParamTF[id]);
        if (!isCIM_Enabled && (id != 0))
          hisPWH_ParamTF[id].setEnabled(false);
        hisPWH_ParamTF[id].getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
        hisPWH_ParamTF[id].getAccessibleContext().setAccessibleDescription(hisPWH_ParamTF[id].getToolTipText());
      }
    }
    return hisPWH_ParamTF[id];
  }

  /**
   * Gets the seconds unit label.
   * 
   * @param id the index for the field
   * @return JLabel
   */
  private JLabel getHisOS_ParamLBL(int id)
  {
    if (hisOS_ParamLBL == null)
    {
      hisOS_ParamLBL = new JLabel[4];
    }
    if (hisOS_ParamLBL[id] == null)
    {
      hisOS_ParamLBL[id] = new JLabel();
      hisOS_ParamLBL[id].setName("OS_HIS_LBL_" + id);
      hisOS_ParamLBL[id].setText("sec");
      hisOS_ParamLBL[id].setAlignmentX(Component.RIGHT_ALIGNMENT);
      if (!isCIM_Enabled)
        hisOS_ParamLBL[id].setEnabled(false);
      // This matches the hidden text fields for ids 2 and 3, so a unit label never shows without
      // its field.
      if (id == 3 || id == 2)
        hisOS_ParamLBL[id].setVisible(false);
    }
    return hisOS_ParamLBL[id];
  }

  /**
   * Gets a new JLabel.
   * 
   * @param id the index for the field
   * @return JLabel
   */
  private JLabel getHisPWH_ParamMultiLBL(int id)
  {
    // The array length follows isWLMInfoAvailable() on the first call, like the checkbox and text
    // field arrays for the same rows.
    if (isWLMInfoAvailable()) {
      if (hisPWH_ParamMultiLBL == null)
      {
        hisPWH_ParamMultiLBL = new JLabel[4];
      }
      if (hisPWH_ParamMultiLBL[id] == null)
      {
        hisPWH_ParamMultiLBL[id] = new JLabel();
        hisPWH_ParamMultiLBL[id].setName("PWH_HIS_MULTI_LBL_" + id);
        // This fixed text presents the entered multiplier as a factor of 15, so the 96 cap in
        // getHisPWH_ParamTF bounds the product at 1440.
        hisPWH_ParamMultiLBL[id].setText("* 15 =");
        if (!isCIM_Enabled && (id != 0 && id != 1))
          hisPWH_ParamMultiLBL[id].setEnabled(false);
      }
    }
    else
    {
      if (hisPWH_ParamMultiLBL == null)
      {
        hisPWH_ParamMultiLBL = new JLabel[3];
      }
      if (hisPWH_ParamMultiLBL[id] == null)
      {
        hisPWH_ParamMultiLBL[id] = new JLabel();
        hisPWH_ParamMultiLBL[id].setName("PWH_HIS_MULTI_LBL_" + id);
        hisPWH_ParamMultiLBL[id].setText("* 15 =");
        if (!isCIM_Enabled && (id != 0))
          hisPWH_ParamMultiLBL[id].setEnabled(false);
      }
    }
    return hisPWH_ParamMultiLBL[id];
  }
  
}
