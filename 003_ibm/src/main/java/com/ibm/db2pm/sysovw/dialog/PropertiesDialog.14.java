package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * Properties dialog for the subsystem named by elem. Each getter builds its component on first
 * call and returns the same instance afterwards, so set-up code inside a getter runs once per
 * dialog.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG  {

  // ATTRIBUTES

  /** the element we refer to */
  private Element                    elem                      = null;

  /** checkbox to switch historical-only mode on/off */
  private JCheckBox                  pmLogonModeCheckbox       = null;

  /** the label for our historical modus 'label' */
  private JLabel                     pmLogonLabel              = null;

  /** the warning shown when the logon modus is not available */
  private JLabel                     pmLogonModeServerWarningLabel = null;

  /** the panels */
  private JPanel                     pwhPanel                  = null;
  private JPanel                     pmServerPanel             = null;

  /** the components for the PWH Panel */
  private JLabel                     pwhServerDesLbl          = null;
  /**
   * Set from the PERFORMANCEWAREHOUSE parameter. It starts selected and keeps that state when the
   * parameter is not a Boolean.
   */
  private JCheckBox                  pwhLoadDataCB            = null;
  private JLabel                     portLabel                 = null;
  private JLabel                     pwhDBAliasLabel           = null;
  private JLabel                     pmServerJdbcLabel         = null;
  private JLabel                     pmServerDescriptionLabel  = null;
  private JLabel                     pmServerPortLabel         = null;
  private JTextField                 portField                 = null;
  private JTextField                 pwhDBAliasField           = null;
  private JTextField                 pmServerJdbcField         = null;
  private JTextField                 pmServerDescriptionField  = null;
  private JTextField                 pmServerPortField         = null;

  /** component event handler */
  private LocalEventHandler          aLocalEventHandler        = new LocalEventHandler();
  private KeyEventHandler            aKeyEventHandler          = new KeyEventHandler();
  private FocusEventHandler          aFocusEventHandler        = new FocusEventHandler();


  /** trace modality flags */
  private JCheckBox                  diaPerioExcepCB           = null;
  private JCheckBox                  diaE2ETraceCB             = null;
  /**
   * Set from the PWHTRACE parameter. It is deselected and disabled whenever the warehouse flag
   * reads false or cannot be read.
   */
  private JCheckBox                  diaPWHTraceCB             = null;

  /** our composite verifier for the port number fields */
  private InputVerifierCollection    portVerifier              = new InputVerifierCollection();

  /** used to enable and disable individual groups */
  private boolean                    loaded_pwhCBstart         = false;
  /**
   * These hold the values read from the parameter database. They stay false when a value is not a
   * Boolean or its read fails.
   */
  private boolean                    loaded_pwhCBtrace         = false;

  /** show undefined parameter */
  private final String               WRONGPARMKEY              = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;

  /** will become true if we have a PWHTRACE parameter */
  private boolean                    isPWHTrace                = false;

  /** the label font */
  private Font                       mLabelFont                = null;

  /**
   * Get the pmServerPortField property
   * @return Text field
   */
  private JTextField getPmServerPortField() {
    if (pmServerPortField == null) {
      pmServerPortField = new JTextField();
      // Under a V3 server all these fields share one component name, so a lookup by name finds the
      // group, not a single field. isV3Server() must already be settled at first call, because the
      // name is fixed then.
      if (this.isV3Server()) {
        pmServerPortField.setName("pmserverpanel_v3_fields");
      } else {
        pmServerPortField.setName("pmServerPortField");
      }      
      pmServerPortField.setText("");
      pmServerPortField.setPreferredSize(new Dimension(220, 25));
      pmServerPortField.setMinimumSize(new Dimension(220, 25));
      pmServerPortField.addKeyListener(aKeyEventHandler);
      // Enabled but not editable, so the value can still be focused, selected and copied while the
      // tooltip says it cannot be changed.
      pmServerPortField.setEnabled(true);
      pmServerPortField.setEditable(false);
      pmServerPortField.setToolTipText(NLS_SYSOVW_DIALOG.NOT_EDITABLE);
    }
    return pmServerPortField;
  }

  /**
   * Get the pmServerPortLabel property
   * @return Label
   */
  private JLabel getPmServerPortLabel() {
    if (pmServerPortLabel == null) {
      pmServerPortLabel = new JLabel();
      pmServerPortLabel.setName("pmServerPortLabel");
      pmServerPortLabel.setText(NLS_SYSOVW_DIALOG.PORT);
      pmServerPortLabel.setLabelFor(this.getPmServerPortField());
      pmServerPortLabel.setDisplayedMnemonic('P');
    }
    return pmServerPortLabel;
  }

  /**
   * Get the pmServerDescriptionField property
   * @return Text field
   */
  private JTextField getPmServerDescriptionField() {
    if (pmServerDescriptionField == null) {
      pmServerDescriptionField = new JTextField();
      if (this.isV3Server()) {
        pmServerDescriptionField.setName("pmserverpanel_v3_fields");
      } else {
        pmServerDescriptionField.setName("pmServerDescriptionField");
      }      
      pmServerDescriptionField.setText("");
      // Preferred and minimum sizes are equal because GridBagLayout falls back to the minimum size
      // when space is short. This keeps the field from collapsing.
      pmServerDescriptionField.setPreferredSize(new Dimension(220, 25));
      pmServerDescriptionField.setMinimumSize(new Dimension(220, 25));
      pmServerDescriptionField.addKeyListener(aKeyEventHandler);
      pmServerDescriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);

      pmServerDescriptionField.getAccessibleContext().setAccessibleDescription(pmServerDescriptionField.getToolTipText());
    }
    return pmServerDescriptionField;
  }

  /**
   * Get the pmServerDescriptionLabel property
   * @return Label
   */
  private JLabel getPmServerDescriptionLabel() {
    if (pmServerDescriptionLabel == null) {
      pmServerDescriptionLabel = new JLabel();
      pmServerDescriptionLabel.setName("pmServerDescriptionLabel");
      pmServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      pmServerDescriptionLabel.setLabelFor(this.getPmServerDescriptionField());
      pmServerDescriptionLabel.setDisplayedMnemonic('c');
    }
    return pmServerDescriptionLabel;
  }

  /**
   * Get the pmServerJdbcField property
   * @return Text field
   */
  private JTextField getPmServerJdbcField() {
    if (pmServerJdbcField == null) {
      pmServerJdbcField = new JTextField();
      if (this.isV3Server()) {
        pmServerJdbcField.setName("pmserverpanel_v3_fields");
      } else {
        pmServerJdbcField.setName("pmServerJdbcField");
      }      
      pmServerJdbcField.setText(JDBC_DRIVER);
      pmServerJdbcField.setPreferredSize(new Dimension(220, 25));
      pmServerJdbcField.setMinimumSize(new Dimension(220, 25));
      pmServerJdbcField.addKeyListener(aKeyEventHandler);
      pmServerJdbcField.setEnabled(true);
      pmServerJdbcField.setEditable(false);
      pmServerJdbcField.setToolTipText(NLS_SYSOVW_DIALOG.NOT_EDITABLE);

      //JAWS
      pmServerJdbcField.getAccessibleContext().setAccessibleDescription(pmServerJdbcField.getToolTipText());
    }
    return pmServerJdbcField;
  }

  /**
   * Get the pmServerJdbcLabel property
   * @return Label
   */
  private JLabel getPmServerJdbcLabel() {
    if (pmServerJdbcLabel == null) {
      pmServerJdbcLabel = new JLabel();
      pmServerJdbcLabel.setName("pmServerJdbcLabel");
      pmServerJdbcLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
      pmServerJdbcLabel.setLabelFor(this.getPmServerJdbcField());
      pmServerJdbcLabel.setDisplayedMnemonic('r');
    }
    return pmServerJdbcLabel;
  }

  /**
   * Get the checkbox for the historical only mode
   * @return Check box
   */
  private JCheckBox getPmLogonModeCheckbox() {
    if (pmLogonModeCheckbox == null) {
      // Created without a mnemonic. The label below points at it only for accessibility.
      pmLogonModeCheckbox = new JCheckBox(NLS_SYSOVW_DIALOG.get("DEFAULT_HIST_ONLY_MODE"));
    }
    return pmLogonModeCheckbox;
  }

  /**
   * Get the label for the historical only mode
   * @return Label
   */
  private JLabel getPmLogonLabel() {
    if (pmLogonLabel == null) {
      pmLogonLabel = new JLabel(NLS_SYSOVW_DIALOG.get("LOGON_MODE"));
      pmLogonLabel.setLabelFor(this.getPmLogonModeCheckbox());
    }
    return pmLogonLabel;
  }

  /**
   * Get the warning for the not available modality
   * @return Label
   */
  private JLabel getPmLogonModeServerWarningLabel() {
    if (pmLogonModeServerWarningLabel == null) {
      pmLogonModeServerWarningLabel = new JLabel();
    }
    return pmLogonModeServerWarningLabel;
  }

  /**
   * Get the serverPanel property
   * @return Panel
   */
  private JPanel getPMServerPanel() {
    if (pmServerPanel == null) {
      JPanel dummyPanel = new JPanel();
      pmServerPanel = new JPanel();
      if (this.isV3Server()) {
        pmServerPanel.setName("pmserverpanel_v3");
      } else {
        pmServerPanel.setName("PMServerPanel");
      }      
      // The left-aligned FlowLayout gives the grid its preferred size at the top left instead of
      // stretching it with the tab.
      pmServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      dummyPanel.setLayout(new GridBagLayout());

      GridBagConstraints constItem = new GridBagConstraints();
      constItem.anchor = GridBagConstraints.WEST;
      constItem.gridx = 1;
      constItem.gridy = 1;
      constItem.insets = new Insets(20, 10, 0, 0);
      dummyPanel.add(getPmServerDbInstanceLabel(), constItem);

      constItem.insets = new Insets(20, 30, 0, 0);
      constItem.gridx = constItem.gridx +1;
      dummyPanel.add(getPmServerDbInstanceField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getPmServerDbAliasLabel(), constItem);
      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx = constItem.gridx +1;
      dummyPanel.add(getPmServerDbAliasField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 3;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getPmServerHostLabel(),constItem);
      constItem.gridx = constItem.gridx +1;
      constItem.insets = new Insets(3, 30, 0, 0);
      dummyPanel.add(getPmServerHostField(),constItem);

      constItem.gridx = 1;
      constItem.gridy = 4;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getPmServerPortLabel(),constItem);
      constItem.gridx = constItem.gridx +1;
      constItem.insets = new Insets(3, 30, 0, 0);
      dummyPanel.add(getPmServerPortField(),constItem);

      constItem.gridx = 1;
      constItem.gridy = 5;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getPmServerJdbcLabel(), constItem);
      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx = constItem.gridx +1;
      dummyPanel.add(getPmServerJdbcField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 6;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getPmServerDescriptionLabel(), constItem);
      constItem.gridx = constItem.gridx + 1;
      constItem.insets = new Insets(3, 30, 0, 0);
      dummyPanel.add(getPmServerDescriptionField(), constItem);

      constItem.gridx = 1;
      // Row 7 is left empty and the top inset is 33, which together set the logon row apart from
      // the connection rows.
      constItem.gridy = 8;
      constItem.insets = new Insets(33, 10, 0, 0);
      dummyPanel.add(getPmLogonLabel(), constItem);
      constItem.gridx = constItem.gridx + 1;
      constItem.insets = new Insets(33, 30, 0, 0);
      dummyPanel.add(getPmLogonModeCheckbox(), constItem);

      // Same column as the checkbox, one row lower, so the warning sits directly under it.
      constItem.gridy = constItem.gridy + 1;
      constItem.insets = new Insets(3, 30, 0, 0);
      dummyPanel.add(getPmLogonModeServerWarningLabel(), constItem);


      // A non-focusable, transparent, read-only text area is used instead of a JLabel so the long
      // header wraps at word boundaries.
      JTextArea header = new JTextArea();
      header.setName("PMServerHeader");
      header.setEditable(false);
      header.setText(NLS_SYSOVW_DIALOG.HEADER_PMSERVER2);
      header.setOpaque(false);
      header.setWrapStyleWord(true);
      header.setFocusable(false);
      header.setLineWrap(true);
      header.setFont(mLabelFont);

      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 2;
      constItem.insets = new Insets(0, 10, 0, 10);

      final JPanel  borderPanel = new JPanel();
      borderPanel.setLayout(new BorderLayout());
      borderPanel.add(header,"North");
      borderPanel.add(dummyPanel,"Center");

      pmServerPanel.add(borderPanel);
      pmServerPanel.addKeyListener(aKeyEventHandler);
      //JAWS
      pmServerPanel.getAccessibleContext().setAccessibleDescription("Properties dialog server tab");
    }
    return pmServerPanel;
  }

  /**
   * Get the PortField property
   * @return Text field
   */
  private JTextField getPortField() {
    if (portField == null) {
      portField = new JTextField();
      portField.setName("portField");      
      portField.setText(null);

      // The verifier is bound to the field inside the one-time set-up. Running this again would
      // add a second verifier to the shared portVerifier.
      final DecimalNumberVerifier portNumber = new DecimalNumberVerifier(10);
      portVerifier.add(portNumber, 10);
      portVerifier.setTextField(portField);
      portVerifier.setAutoOverride(true);

      portField.setPreferredSize(new Dimension(110, 25));
      portField.setMinimumSize(new Dimension(110, 25));
      portField.addKeyListener(aKeyEventHandler);
      portField.addFocusListener(aFocusEventHandler);
    }
    return portField;
  }


  /**
   * Build a date string of the form MMDDYYYY from its parts.
   * @param mm the month
   * @param dd the day
   * @param yyyy the year
   * @return String
   */
  private String getStartDateString(final int mm, final int dd, final int yyyy) {
    // Month and day are zero-padded to two digits, but the year is appended as is. For example,
    // mm=3, dd=7, yyyy=5 gives "03075", so the result is eight characters only for four-digit
    // years.
    String mmS;
    if (mm < 10) {
      mmS = "0".concat(String.valueOf(mm));
    } else {
      mmS = String.valueOf(mm);
    }
    String ddS;
    if (dd < 10) {
      ddS = "0".concat(String.valueOf(dd));
    } else {
      ddS = String.valueOf(dd);
    }
    return mmS.concat(ddS).concat(String.valueOf(yyyy));
  }

  /**
   * Get the portLabel property
   * @return Label
   */
  private JLabel getPortLabel() {
    if (portLabel == null) {
      portLabel = new JLabel();
      portLabel.setName("PortLabel");
      portLabel.setText(NLS_SYSOVW_DIALOG.PORT);
      portLabel.setLabelFor(this.getPortField());
      portLabel.setDisplayedMnemonic('P');
    }
    return portLabel;
  }

  /**
   * Get the pwhDBAliasField property
   * @return Text field
   */
  private JTextField getPWHDBAliasField() {
    if (pwhDBAliasField == null) {
      pwhDBAliasField = new JTextField();
      pwhDBAliasField.setName("pwhDBAliasField");
      pwhDBAliasField.setText("");
      pwhDBAliasField.setPreferredSize(new Dimension(220, 25));
      pwhDBAliasField.setMinimumSize(new Dimension(220, 25));
      pwhDBAliasField.addKeyListener(aKeyEventHandler);
    }
    return pwhDBAliasField;
  }

  /**
   * Get the pwhDBAliasLabel property
   * @return Label
   */
  private JLabel getPWHDBAliasLabel() {
    if (pwhDBAliasLabel == null) {
      pwhDBAliasLabel = new JLabel();
      pwhDBAliasLabel.setName("pwhDBAliasLabel");
      pwhDBAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
      pwhDBAliasLabel.setLabelFor(this.getPWHDBAliasField());
      pwhDBAliasLabel.setDisplayedMnemonic('D');
    }
    return pwhDBAliasLabel;
  }

  /**
   * Get the pwhPanel property
   * @return Panel
   */
  private JPanel getPWHPanel() {
    if (pwhPanel == null) {
      JPanel dummyPanel = new JPanel();
      pwhPanel = new JPanel();
      pwhPanel.setName("PWHPanel");
      pwhPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      dummyPanel.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();

      constItem.gridx = 1;
      constItem.gridy = 1;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getPWHDBAliasLabel(), constItem);
      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx = constItem.gridx + 1;
      dummyPanel.add(getPWHDBAliasField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(getJDBCDriverLabel(), constItem);
      constItem.gridx = constItem.gridx +1;
      constItem.insets = new Insets(3, 30, 0, 0);
      dummyPanel.add(getJDBCDriverField(), constItem);

      constItem.gridx = 1;
      // The header row is added last, but GridBag places it by gridy. Row 0 with gridwidth 2 puts
      // it above both columns.
      constItem.gridy = 0;
      constItem.gridwidth = 2;
      constItem.insets = new Insets(10, 10, 10, 10);

      final JLabel header = new JLabel(NLS_SYSOVW_DIALOG.HEADER_PWH);
      dummyPanel.add(header, constItem);

      pwhPanel.add(dummyPanel);
      pwhPanel.addKeyListener(aKeyEventHandler);
    }
    return pwhPanel;
  }


  /**
   * Read the PWH trace and PWH server flags from the parameter database
   * and set the check boxes accordingly.
   */
  private void getPWHParameter() {
    Object retObjPwhTrace = null;
    Object retObjPwhServer = null;
    UDBParmHandler parmHandler = null;

    try {
      // Any failure while finding the subsystem or building the handler is traced and leaves
      // parmHandler null. In that case no check box is touched.
      Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    }
    catch(Exception e) {
      TraceRouter.printStackTrace(4096, e);
    }

    // if we have no parameter class, leave it!
    if (parmHandler != null) {

      /////////////////////////////////////////
      // check the flags in the parameter db //
      /////////////////////////////////////////
      //***********PWH TRACE**************//
      try {
        // PWHTRACE must be read before PERFORMANCEWAREHOUSE. The warehouse branch can then force
        // the trace box off. In the reverse order, a true trace flag would reselect the box while
        // the warehouse is off.
        retObjPwhTrace = parmHandler.getParameter("PWHTRACE").getValue();
        // A value that is not a Boolean leaves isPWHTrace false and the box in its default state.
        if (retObjPwhTrace instanceof Boolean == true) {
          isPWHTrace = true;
          // Boolean.toString yields only "true" or "false", so this test matches the flag value
          // itself.
          if ("true".equalsIgnoreCase(retObjPwhTrace.toString()) == true) {
            getDiaPWHTraceCB().setSelected(true);
            loaded_pwhCBtrace = true;
          } else {
            getDiaPWHTraceCB().setSelected(false);
            loaded_pwhCBtrace = false;
          }
        }// end of PWHTRACE
      } catch (Exception e) {
        // A failed read disables the trace box and marks it with the parameter-not-found tooltip.
        // Its selection is left as it was.
        isPWHTrace = false;
        getDiaPWHTraceCB().setEnabled(false);
        getDiaPWHTraceCB().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObjPwhServer = parmHandler.getParameter("PERFORMANCEWAREHOUSE").getValue();
        if (retObjPwhServer instanceof Boolean == true) {
          if ("true".equalsIgnoreCase(retObjPwhServer.toString()) == true) {
            getPwhLoadDataCB().setSelected(true);
            loaded_pwhCBstart = true;
          } else {
            getPwhLoadDataCB().setSelected(false);
            loaded_pwhCBstart = false;
            // With the warehouse off, PWH tracing cannot be chosen, so the box is cleared and
            // locked.
            getDiaPWHTraceCB().setSelected(false);
            getDiaPWHTraceCB().setEnabled(false);

          }
        }//end of PWHSERVER
      } catch (Exception e) {
        // If the warehouse flag cannot be read, both boxes are disabled. Only the load box gets
        // the parameter-not-found tooltip.
        getDiaPWHTraceCB().setEnabled(false);
        getDiaPWHTraceCB().setSelected(false);
        getPwhLoadDataCB().setEnabled(false);
        getPwhLoadDataCB().setToolTipText(WRONGPARMKEY);
      }
    } // end of if parameter handler.
  }

  /**
   * Get the pwhLoadDataCB JcheckBox property
   * @return JCheckBox
   */
  private JCheckBox getPwhLoadDataCB() {
    if (pwhLoadDataCB == null) {
      // Created selected. That default stays in place unless PERFORMANCEWAREHOUSE reads back a
      // Boolean.
      pwhLoadDataCB = new JCheckBox(NLS_SYSOVW_DIALOG.PWHLOADDATACB, true);
      if (this.isV3Server()) {
        pwhLoadDataCB.setName("uwo_pwh_v3_fields");
      } else {
        pwhLoadDataCB.setName("pwhLoadData");        
      }
      pwhLoadDataCB.setMnemonic('E');
      pwhLoadDataCB.setToolTipText(NLS_SYSOVW_DIALOG.PWHLOADDATALBL);
      pwhLoadDataCB.addKeyListener(aKeyEventHandler);
      pwhLoadDataCB.addActionListener(aLocalEventHandler);
      pwhLoadDataCB.setActionCommand("PWHSERVER");
    }
    return pwhLoadDataCB;
  }

  /**
   * Get the PWH server description label
   * @return Label
   */
  private JLabel getPwhServerLbl() {
    if (pwhServerDesLbl == null) {
      pwhServerDesLbl = new JLabel();
      pwhServerDesLbl.setName("PWHServerDescription");
      pwhServerDesLbl.setText(NLS_SYSOVW_DIALOG.PWHLOADDATALBL);
    }
    return pwhServerDesLbl;
  }

  /**
   * Get the PWH trace flag
   * @return JCheckBox
   */
  private JCheckBox getDiaPWHTraceCB() {
    if (diaPWHTraceCB == null) {
      diaPWHTraceCB = new JCheckBox(NLS_SYSOVW_DIALOG.PWHTRACE, false);
      if (this.isV3Server()) {
        diaPWHTraceCB.setName("diagnosticpnl_v3_fields");
      } else {
        diaPWHTraceCB.setName("pwhTrace");        
      }      
      diaPWHTraceCB.setToolTipText(NLS_SYSOVW_DIALOG.PWHTRACETOOLTIP);
      diaPWHTraceCB.addKeyListener(aKeyEventHandler);
      diaPWHTraceCB.addActionListener(aLocalEventHandler);
      diaPWHTraceCB.setActionCommand("DIAG_PWH_CB");
      // setSelected called from code fires item events but not action events. The item listener is
      // what lets the handler see the state set by getPWHParameter.
      diaPWHTraceCB.addItemListener(aLocalEventHandler);
    }
    return diaPWHTraceCB;
  }

  /**
   * Get the Periodic exception flag
   * @return JCheckBox
   */
  private JCheckBox getDiaPerioExTraceCB() {
    if (diaPerioExcepCB == null) {
      diaPerioExcepCB = new JCheckBox(NLS_SYSOVW_DIALOG.DIAGNOSTICPERIOTRACE, false);
      if (this.isV3Server()) {
        diaPerioExcepCB.setName("diagnosticpnl_v3_fields");
      } else {
        diaPerioExcepCB.setName("periodExceptTrace");        
      }
      diaPerioExcepCB.setToolTipText(NLS_SYSOVW_DIALOG.DIAGNOSTICPERIOTRACETOOL);
      diaPerioExcepCB.addKeyListener(aKeyEventHandler);
      diaPerioExcepCB.addActionListener(aLocalEventHandler);
      diaPerioExcepCB.setActionCommand("DIAG_PERIODIC_CB");
      diaPerioExcepCB.addItemListener(aLocalEventHandler);
    }
    return diaPerioExcepCB;
  }

  /**
   * Get the E2E trace flag
   * @return JCheckBox
   */
  private JCheckBox getE2EDataTraceCB() {
    if (diaE2ETraceCB == null) {
      diaE2ETraceCB = new JCheckBox(NLS_SYSOVW_DIALOG.DIAGNOSTICE2ETRACE, false);
      if (this.isV3Server()) {
        diaE2ETraceCB.setName("diagnosticpnl_v3_fields");
      } else {
        diaE2ETraceCB.setName("E2ETrace");        
      }
      diaE2ETraceCB.setToolTipText(NLS_SYSOVW_DIALOG.DIAGNOSTICE2ETRACETOOL);
      diaE2ETraceCB.addKeyListener(aKeyEventHandler);
      diaE2ETraceCB.addActionListener(aLocalEventHandler);
      diaE2ETraceCB.setActionCommand("DIAG_E2E_CB");
      diaE2ETraceCB.addItemListener(aLocalEventHandler);
    }
    return diaE2ETraceCB;
  }

}
