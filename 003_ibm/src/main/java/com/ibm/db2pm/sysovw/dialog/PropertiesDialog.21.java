package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.IntegerRangeVerifier;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Builds the settings panels of the properties dialog. Every getter creates its component on the
 * first call and returns the same instance afterwards, so listeners are attached and children
 * added only once.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

  //  history panel
  private JPanel                             historySettingPanel           = null;

  //  E2E monitoring panel
  private JPanel                             e2eMonitoringSettingPanel      = null;

  //  Agent-Panel
  private JPanel                             glbAgentPanel                 = null;

  //  EventHandlers
  private LocalEventHandler                  aLocalEventHandler            = new LocalEventHandler();
  /**
   * One handler instance serves all components. The checkboxes are told apart by their action
   * command strings.
   */
  private KeyEventHandler                    aKeyEventHandler              = new KeyEventHandler();

  private JCheckBox                          glbDiaEnableTraceCB           = null;
  private JTextField                         glbDiaTraceLevelTF            = null;
  private JCheckBox                          historyWLMStatCB              = null;
  private JTextField                         historyWLMStatTF              = null;
  private JCheckBox                          historyWLMDefCB               = null;
  private JTextField                         historyWLMDefTF               = null;

  /**
   * This method creates the PMDialogs GlobalDiag-Enable Checkbox.
   *
   * @return JCheckBox
   */
  private JCheckBox getGlbDiaEnableTraceCB() {

    // Lazy creation: a second call must not add the listeners again.
    if ( glbDiaEnableTraceCB == null) {
      glbDiaEnableTraceCB = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLE_TRACE, false);
      glbDiaEnableTraceCB.setName("glbsettingspnl_fields");
      glbDiaEnableTraceCB.setMnemonic(KeyEvent.VK_A);
      glbDiaEnableTraceCB.setToolTipText(NLS_SYSOVW_DIALOG.ENABLE_TRACE);
      glbDiaEnableTraceCB.addKeyListener(aKeyEventHandler);
      glbDiaEnableTraceCB.addActionListener(aLocalEventHandler);
      glbDiaEnableTraceCB.setActionCommand("GLBSTRACE");
    }

    return glbDiaEnableTraceCB;
  }

  /**
   * This method creates the PMDialogs GlobalDiag-TraceLevel TextField.
   *
   * @return JTextField
   */
  private JTextField getGlbDiaTraceLevelTF() {

    if ( glbDiaTraceLevelTF == null ) {
      glbDiaTraceLevelTF = new JTextField(3);
      glbDiaTraceLevelTF.setName("glbsettingspnl_fields");
      glbDiaTraceLevelTF.setText("");
      glbDiaTraceLevelTF.setHorizontalAlignment(JTextField.RIGHT);
      // The preferred size replaces the width from the 3-column constructor, so the field is laid
      // out 100 pixels wide and never narrower than 30.
      glbDiaTraceLevelTF.setPreferredSize(new Dimension(100, 25));
      glbDiaTraceLevelTF.setMinimumSize(new Dimension(30, 25));
      glbDiaTraceLevelTF.setToolTipText(NLS_SYSOVW_DIALOG.DIAG_LEVEL_TOOLTIP);
      glbDiaTraceLevelTF.addKeyListener(aKeyEventHandler);
      glbDiaTraceLevelTF.setInputVerifier(null);

      // trace level is limited to a maximum of 5
      final DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(1);
      numberVerifier.setMaximum(new BigDecimal(5));
      // The verifier is bound only after the input verifier has been cleared.
      numberVerifier.setTextField(glbDiaTraceLevelTF);

      glbDiaTraceLevelTF.setEnabled(true);
      // This reads the tooltip set above, so it has to stay after setToolTipText.
      glbDiaTraceLevelTF.getAccessibleContext().setAccessibleDescription(glbDiaTraceLevelTF.getToolTipText());

    }
    return glbDiaTraceLevelTF;
  }

  /**
   * This method creates the PMDialogs Enable history WLMDef. Checkbox.
   *
   * @return JCheckBox
   */
  private JCheckBox getHistWLMDefCB() {

    // This checkbox starts unchecked, which matches its multiplier field starting disabled.
    if (historyWLMDefCB == null) {
      historyWLMDefCB = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLE_HISTORY_WLM_DEF, false);
      historyWLMDefCB.setName("historyWLMDef");
      historyWLMDefCB.setMnemonic(KeyEvent.VK_H);
      historyWLMDefCB.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_WLM_DEF_TOOLTIP);
      historyWLMDefCB.addKeyListener(aKeyEventHandler);
      historyWLMDefCB.setActionCommand("HISTORYWLMDEF");
      historyWLMDefCB.addActionListener(aLocalEventHandler);
      // The same handler gets both action and item events from this box.
      historyWLMDefCB.addItemListener(aLocalEventHandler);
    }

    return historyWLMDefCB;
  }

  /**
   * This method creates the PMDialogs history WLMDef. textfield for multiplier of selected collector.
   *
   * @return JTextField
   */
  private JTextField getHistWLMDefMultiTF() {
    if (historyWLMDefTF == null) {
      historyWLMDefTF = new JTextField();
      // Disabled to match the unchecked default of the WLM definition checkbox.
      historyWLMDefTF.setEnabled(false);
      // The name equals the action command of the matching checkbox, "HISTORYWLMDEF".
      historyWLMDefTF.setName("HISTORYWLMDEF");
      historyWLMDefTF.setText("");
      historyWLMDefTF.setHorizontalAlignment(JTextField.RIGHT);
      historyWLMDefTF.setPreferredSize(new Dimension(75, 25));
      historyWLMDefTF.setMinimumSize(new Dimension(75, 25));
      historyWLMDefTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
      historyWLMDefTF.addKeyListener(aKeyEventHandler);
      // The bounds are 1 and Integer.MAX_VALUE, so a multiplier of zero or less is outside the
      // range.
      new IntegerRangeVerifier(1, Integer.MAX_VALUE)
            .setTextField(historyWLMDefTF);
      historyWLMDefTF.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
      // Must follow setToolTipText, because it copies the tooltip.
      historyWLMDefTF.getAccessibleContext().setAccessibleDescription(historyWLMDefTF.getToolTipText());
    }
    return historyWLMDefTF;
  }

  /**
   * This method creates the PMDialogs Enable history WLMStat. Checkbox.
   *
   * @return JCheckBox
   */
  private JCheckBox getHistWLMStatCB() {

    // Checked by default, so its multiplier field is left enabled. Compare the WLM definition
    // pair, which starts unchecked and disabled.
    if (historyWLMStatCB == null) {
      historyWLMStatCB = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLE_HISTORY_WLM_STAT, true);
      historyWLMStatCB.setName("historyWLMStat");
      historyWLMStatCB.setMnemonic(KeyEvent.VK_H);
      historyWLMStatCB.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_WLM_STAT_TOOLTIP);
      historyWLMStatCB.addKeyListener(aKeyEventHandler);
      historyWLMStatCB.addActionListener(aLocalEventHandler);
      historyWLMStatCB.setActionCommand("HISTORYWLMSTAT");
      historyWLMStatCB.addItemListener(aLocalEventHandler);
    }

    return historyWLMStatCB;
  }

  /**
   * This method creates the PMDialogs history WLMStat. textfield for multiplier of selected collector.
   *
   * @return JTextField
   */
  private JTextField getHistWLMStatMultiTF() {
    if (historyWLMStatTF == null) {
      historyWLMStatTF = new JTextField();
      // The name equals the checkbox action command "HISTORYWLMSTAT".
      historyWLMStatTF.setName("HISTORYWLMSTAT");
      historyWLMStatTF.setText("");
      historyWLMStatTF.setHorizontalAlignment(JTextField.RIGHT);
      historyWLMStatTF.setPreferredSize(new Dimension(75, 25));
      historyWLMStatTF.setMinimumSize(new Dimension(75, 25));
      historyWLMStatTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
      historyWLMStatTF.addKeyListener(aKeyEventHandler);
      // The same 1 to Integer.MAX_VALUE bounds as the WLM definition multiplier.
      new IntegerRangeVerifier(1, Integer.MAX_VALUE)
            .setTextField(historyWLMStatTF);
      historyWLMStatTF.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
      historyWLMStatTF.getAccessibleContext().setAccessibleDescription(historyWLMStatTF.getToolTipText());
    }
    return historyWLMStatTF;
  }

  /**
   * This method initializes historySettingPanel.
   *
   * @return javax.swing.JPanel
   */
  private JPanel getHistorySettingPanel() {

    // The conditional rows below (gateway, WLM) are decided only on this first build. Later calls
    // return the panel unchanged.
    if ( historySettingPanel == null ) {

      // general
      historySettingPanel = new JPanel();
      historySettingPanel.setLayout(new GridBagLayout());

      // border
      TitledBorder titel = BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.HISTORY_SETTINGS_BORDER);
      historySettingPanel.setBorder(titel);

      // positioning
      GridBagConstraints constItem = new GridBagConstraints();
      // add copies the constraints, so constItem is reused for every cell. Any field that is not
      // reset carries over to the next cell.
      constItem.anchor = GridBagConstraints.WEST;
      constItem.gridwidth = 1;
      constItem.fill = GridBagConstraints.HORIZONTAL;

      // history record interval
      constItem.gridx = 0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(0, 10, 0, 0);
      historySettingPanel.add(getHisRecordIntervalLbl(), constItem);

      constItem.gridx = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(0, 10, 0, 0);
      historySettingPanel.add(getHisRecordIntervalTF(), constItem);

      constItem.gridx = 2;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(0, 10, 0, 50);
      historySettingPanel.add(getHisIntDimLbl(), constItem);

      // timeframe
      constItem.gridy++;
      constItem.gridx = 0;
      constItem.gridy++;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(1, 10, 0, 0);
      historySettingPanel.add(getHisTimeFrameLbl(), constItem);

      constItem.gridx = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(1, 10, 0, 0);
      historySettingPanel.add(getHisTimeframeTF(), constItem);

      constItem.insets = new Insets(1, 10, 0, 50);
      constItem.gridx = 2;
      constItem.gridwidth = 1;
      historySettingPanel.add(getHisTimeFrameDimLbl(), constItem);

      // section heading
      constItem.insets = new Insets(8, 10, 0, 0);
      constItem.gridx = 0;
      constItem.gridy++;
      // ipady is padding inside the component and stays 2 for the header labels until it is reset
      // below.
      constItem.ipady = 2;
      constItem.gridwidth = 3;
      JLabel historySetPerComLbl = new JLabel(NLS_SYSOVW_DIALOG.HISTORYSETPERCOM_LABEL);
      historySettingPanel.add(historySetPerComLbl, constItem);

      // table header
      constItem.insets = new Insets(1, 10, 0, 0);
      constItem.gridx = 1;
      constItem.gridy++;
      constItem.ipady = 2;
      constItem.gridwidth = 1;
      JLabel multiplierLbl = new JLabel(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
      historySettingPanel.add(multiplierLbl, constItem);
      constItem.gridx = 2;
      constItem.ipady = 2;
      // The total header spans two columns.
      constItem.gridwidth = 2;
      JLabel totalLbl = new JLabel(NLS_SYSOVW_DIALOG.HISTORY_TOTAL);
      historySettingPanel.add(totalLbl, constItem);
      // Reset so the collector rows below get no extra vertical padding.
      constItem.ipady = 0;

      int paramNum = 5;
      String[] labels = new String[paramNum];
      labels[0] = NLS_SYSOVW_DIALOG.THREAD;
      labels[1] = NLS_SYSOVW_DIALOG.SYSTEM;
      labels[2] = NLS_SYSOVW_DIALOG.SYSPARMS;
      labels[3] = NLS_SYSOVW_DIALOG.STATISTICS;
      labels[4] = NLS_SYSOVW_DIALOG.DYNSTAT;

      constItem.gridx = 0;
      constItem.gridy++;
      // Back to one column after the three-column heading and the two-column total label.
      constItem.gridwidth = 1;
      historySettingPanel.add(getHisColCBx(0, labels[0]), constItem);

      constItem.gridx = 1;
      historySettingPanel.add(getHistoryAppliMultiTF(), constItem);

      constItem.insets = new Insets(1, 10, 0, 0);
      constItem.gridx = 2;
      historySettingPanel.add(getHisAppliTotalLbl(), constItem);

      constItem.insets = new Insets(1, 10, 0, 0);
      constItem.gridx = 0;
      constItem.gridy++;
      historySettingPanel.add(getHisLockConfCb(), constItem);

      constItem.gridx = 1;
      historySettingPanel.add(getHisLockConfMultiTF(), constItem);

      constItem.gridx = 2;
      historySettingPanel.add(getHisLockConfTotalLbl(), constItem);

      // The gateway row exists only when isV3Server() is false. gridy is advanced inside the
      // block, so skipping it leaves no gap.
      if ( !isV3Server() ) {
        constItem.insets = new Insets(1, 10, 0, 0);
        constItem.gridx = 0;
        constItem.gridy++;
        historySettingPanel.add(getHisGatewayInfoCB(), constItem);

        constItem.gridx = 1;
        historySettingPanel.add(getHisGateInfoMultiTF(), constItem);

        constItem.gridx = 2;
        historySettingPanel.add(getHisGatewayInfTotalLbl(), constItem);
      }

      constItem.gridx = 0;
      constItem.gridy++;
      historySettingPanel.add(getHisColCBx(1, labels[1]), constItem);

      constItem.gridx = 1;
      historySettingPanel.add(getHisSystemMultiTF(), constItem);

      constItem.gridx = 2;
      historySettingPanel.add(getHisSystemTotalLbl(), constItem);

      constItem.gridx = 0;
      constItem.gridy++;
      // The note spans all three columns and is indented 30 with 10 pixels above and below.
      constItem.gridwidth = 3;
      constItem.insets = new Insets(10, 30, 10, 0);
      JLabel systemSubNoteLbl = new JLabel();
      systemSubNoteLbl.setText( NLS_SYSOVW_DIALOG.HISTORY_PARMCACHESTAT );
      historySettingPanel.add(systemSubNoteLbl, constItem);

      constItem.gridx = 0;
      // Insets are reset, but gridwidth is still 3 here. The WLM block sets it to 1, and line 366
      // covers the case where that block is skipped.
      constItem.insets = new Insets(1, 10, 0, 0);

      // WLM rows are added only when isWLMInfoAvailable() is true. Their getters, and so their
      // fields, are created only in that case.
      if (isWLMInfoAvailable()) {
        // WLM Stat
        constItem.gridx = 0;
        constItem.gridy++;
        constItem.gridwidth = 1;
        historySettingPanel.add(getHistWLMStatCB(), constItem);

        constItem.gridx = 1;
        constItem.gridwidth = 1;
        historySettingPanel.add(getHistWLMStatMultiTF(), constItem);

        constItem.gridx = 2;
        constItem.gridwidth = 1;
        historySettingPanel.add(getHisWLMStatTotalLbl(), constItem);

        // WLM Definition
        constItem.gridx = 0;
        constItem.gridy++;
        constItem.gridwidth = 1;
        historySettingPanel.add(getHistWLMDefCB(), constItem);

        constItem.gridx = 1;
        constItem.gridwidth = 1;
        historySettingPanel.add(getHistWLMDefMultiTF(), constItem);

        constItem.gridx = 2;
        constItem.gridwidth = 1;
        historySettingPanel.add(getHisWLMDefTotalLbl(), constItem);
      }

      int x_shifter = 10;
      // The operating system rows get ipady 2 again after the reset above.
      constItem.ipady = 2;
      // Needed when the WLM block was skipped, since gridwidth would otherwise still be 3 from the
      // note label.
      constItem.gridwidth = 1;

      // Operating system parameter
      constItem.gridy++;
      // Four operating system parameter rows, indices 0 to 3.
      for (int i = 0; i < 4; i++) {
        // Reset every pass so the extra indent does not pile up.
        x_shifter = 10;
        // Entries 2 and 3 form a second block, indented 30 pixels instead of 10.
        if (i == 2 || i == 3) {
          // add insets for 2nd block
          x_shifter += 20;
        }

        constItem.gridx = 0;
        constItem.insets = new Insets(1, x_shifter, 0, 0);
        historySettingPanel.add(getHisOS_ParamCB(i), constItem);

        constItem.gridx = 1;
        constItem.insets = new Insets(1, 10, 0, 0);
        historySettingPanel.add(getHisOS_ParamTF(i), constItem);

        constItem.gridx = 2;
        historySettingPanel.add(getHisOS_ParamLBL(i), constItem);

        // Moves to the next row. The increment before the loop already left the last WLM row.
        constItem.gridy++;
      }

      // add dummy element to position all other elements tight to upper left corner
      historySettingPanel.add(Box.createRigidArea(new Dimension(1, 1)),
                                                                      new GridBagConstraints(
                                                                                             3,
                                                                                             0,
                                                                                             1,
                                                                                             1,
                                                                                             1.0,
                                                                                             0.0,
                                                                                             GridBagConstraints.CENTER,
                                                                                             GridBagConstraints.NONE,
                                                                                             new Insets(
                                                                                                        0,
                                                                                                        0,
                                                                                                        0,
                                                                                                        0),
                                                                                             0,
                                                                                             0));

    }
    return historySettingPanel;
  }

  /**
   * This method initializes E2EMonitoringSettingPanel.
   *
   * @return javax.swing.JPanel
   */
  private JPanel getE2EMonitoringSettingPanel() {

    // Each aggregation row is preceded by two gridy increments. Starting from RELATIVE (-1) this
    // gives rows 1, 3, 5, 7 and 9. The skipped rows hold nothing and so take no height.
    if (e2eMonitoringSettingPanel == null) {
      e2eMonitoringSettingPanel = new JPanel();
      e2eMonitoringSettingPanel.setLayout(new GridBagLayout());

      //  title
      TitledBorder title = BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.E2EMONITORING_SETTINGS_BORDER);
      e2eMonitoringSettingPanel.setBorder(title);

      //  positioning
      GridBagConstraints constItem = new GridBagConstraints();
      constItem.anchor = GridBagConstraints.WEST;
      constItem.fill = GridBagConstraints.HORIZONTAL;

      //  positioning
      constItem.gridwidth = 1;
      constItem.gridx = 0;

      //  label 
      constItem.gridwidth = 3;
      constItem.insets = new Insets(0, 5, 5, 0);
      e2eMonitoringSettingPanel.add(getE2ECollectionSettingsLbl(), constItem);

      // labels
      constItem.gridy++;
      constItem.gridy++;
      constItem.gridx = 0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(0, 30, 5, 0);
      e2eMonitoringSettingPanel.add( getE2EAggregationLevelLbl(), constItem );
      
      constItem.gridx = 1;
      constItem.gridwidth = 1;
      // The storage period column is offset 50 pixels from the label column. The check boxes in
      // column 1 use the same offset so they line up under it.
      constItem.insets = new Insets( 0, 50, 5, 0 );
      e2eMonitoringSettingPanel.add(getE2EStoragePeriodLbl(), constItem );

      // aggregation level 1
      constItem.gridy++;
      constItem.gridy++;
      constItem.gridx = 0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 30, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel1Lbl(), constItem );
      
      constItem.gridx = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 50, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel1CB(), constItem );

      // aggregation level 2
      constItem.gridy++;
      constItem.gridy++;
      constItem.gridx = 0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 30, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel2Lbl(), constItem );

      constItem.gridx = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 50, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel2CB(), constItem );

      // aggregation level 3
      constItem.gridy++;
      constItem.gridy++;
      constItem.gridx = 0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 30, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel3Lbl(), constItem );

      constItem.gridx = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 50, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel3CB(), constItem );

      // aggregation level 4
      constItem.gridy++;
      constItem.gridy++;
      constItem.gridx = 0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 30, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel4Lbl(), constItem );

      constItem.gridx = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets( 1, 50, 5, 0 );
      e2eMonitoringSettingPanel.add( getE2EAggLevel4CB(), constItem );

    }

    return e2eMonitoringSettingPanel;
  }

  /**
   * This method initializes Global Agent Panel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getGlbAgentPanel() {

    if (glbAgentPanel == null) {
      //  panel which shows all fields
      glbAgentPanel = new JPanel();
      // A left-aligned FlowLayout keeps the inner grid panel at its preferred size in the top
      // left, instead of stretching it.
      glbAgentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      // add an empty panel as layer under the fields panel!
      JPanel dummyPnl = new JPanel();
      dummyPnl.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();
      constItem.anchor = GridBagConstraints.WEST;
      constItem.gridwidth = 1;
      constItem.fill = GridBagConstraints.HORIZONTAL;

      // add label
      String label = NLS_SYSOVW_DIALOG.AGENT_BLOCK;
      JLabel agent_block = new JLabel();
      // Bold "Dialog" font at the label's own default size, so only the weight changes.
      Font fnt = FontManager.getInstance().getFont(
                                                   "Dialog",
                                                   Font.BOLD,
                                                   agent_block.getFont().getSize());
      agent_block.setFont(fnt);
      agent_block.setText(label);

      constItem.gridx = 0;
      // Rows start at 1 and increment to 2 and 3. The indent grows from 0 to 10 to 20 to show
      // heading, subhead and item.
      constItem.gridy = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(0, 0, 0, 0);
      dummyPnl.add(agent_block, constItem);

      // add subhead
      JLabel agent_header = new JLabel();

      constItem.gridx = 0;
      constItem.gridy++;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(10, 10, 0, 0);
      agent_header.setText(NLS_SYSOVW_DIALOG.AGENT_HEADER);
      dummyPnl.add(agent_header, constItem);

      // add update checkbox
      constItem.gridx = 0;
      constItem.gridy++;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(10, 20, 0, 0);
      dummyPnl.add(getGlbAgentUpdateCB(), constItem);

      // Only the inner grid panel is added to the flow panel.
      glbAgentPanel.add(dummyPnl);

    }
    return glbAgentPanel;
  }
}
