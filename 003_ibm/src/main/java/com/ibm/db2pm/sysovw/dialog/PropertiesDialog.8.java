package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * Dialog whose tabs are read from a server parameter handler for the subsystem named by elem.
 * Widgets are created lazily by getters, so each getter returns the same instance after the first
 * call.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

  private Element elem = null;

  private JLabel eventExceptLbl = null;
  private JCheckBox eventExceptCB = null;
  private JCheckBox perioExceptCB = null;

  private JLabel gateAliasLabel = null;
  private JTextField gateAliasField = null; 

  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

  /**
   * Path read from EXCP_USER_EXIT_PATH. It is a field, not a local, because the Runnable below
   * reads it, possibly later on the event thread.
   */
  private String m_loaded_userExitPath = null;

  /*****************************
   *  
   *     TABs END2END
   */
  private JPanel end2endPnl = null;

  private JLabel periodExIntervalLbl = null;
  private JLabel eventExIntervalLbl = null;  
  private JLabel eventExceptIntervalDimensionLbl = null;  
  private JLabel periodExceptIntervalDimensionLbl = null;  
  
  private DecimalNumberVerifier emailPortNumberVerifier = null;

  /**
   * Agent update value as loaded. It stays false when the parameter is missing or not a Boolean.
   */
  private boolean loaded_agentCBUpdate = false;


  /**
   * The panel is built once. The header spans two columns in row 0, and the agent update box sits
   * in row 2.
   */
  private JPanel getEnd2EndPanel() {
    if (end2endPnl == null) {
      end2endPnl = new JPanel();
      end2endPnl.setEnabled(false);
      end2endPnl.setName("end2endPnl");
      end2endPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

      // Agent update check box
      JPanel dummyPnl = new JPanel();
      dummyPnl.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();
      constItem.anchor = GridBagConstraints.WEST;
      constItem.gridwidth = 1;
      constItem.fill = GridBagConstraints.HORIZONTAL;
      JLabel header = new JLabel();
      constItem.gridx = 1;
      constItem.gridy = 0;
      // This replaces the gridwidth of 1 set above. Because constItem is reused, the check box
      // added below also spans two columns.
      constItem.gridwidth = 2;
      constItem.insets = new Insets(15, 10, 0, 10);
      header.setText(NLS_SYSOVW_DIALOG.E2ESPECIFYOP_AGENTS);
      dummyPnl.add(header, constItem);
      // GridBagLayout copies the constraints on add, so changing constItem here leaves the
      // header's placement as it was.
      constItem.gridx = 2;
      constItem.gridy = 2;
      constItem.insets = new Insets(10, 10, 0, 10);
      dummyPnl.add(getE2EAgentUpdateCbx(), constItem);

      end2endPnl.add(dummyPnl);

      end2endPnl.addKeyListener(aKeyEventHandler);
    }
    return end2endPnl;
  }


  /**
   * Loads the end-to-end agent update parameter from the server.
   */
  private void getEnd2EndParameter() {
    // If the subsystem lookup or handler creation fails, the error is only traced and every
    // control keeps its default state.
    UDBParmHandler parmHandler = null;
    Object retObject = null;

    try {
      // The subsystem is found by the "name" attribute of elem, so elem must be set before this
      // runs.
      Subsystem currentSub =
          (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    } catch (Exception e) {
      TraceRouter.printStackTrace(4096, e);
    }
    if (parmHandler != null) {
      try {
        retObject =
            parmHandler.getParameter("AUTOMATIC AGENT UPDATE", UDBParmHandler.Scope.SERVER).getValue();
        // Only a Boolean value changes the box. Any other type leaves the box and the loaded flag
        // untouched.
        if (retObject instanceof Boolean) {
          if ("true".equalsIgnoreCase(retObject.toString())) {
            getE2EAgentUpdateCbx().setSelected(true);
            loaded_agentCBUpdate = true;
          } else {
            getE2EAgentUpdateCbx().setSelected(false);
            loaded_agentCBUpdate = false;
          }
        }
      } catch (Exception e) {
        // A missing or failing key disables the box and shows WRONGPARMKEY as its tooltip instead
        // of aborting the load.
        getE2EAgentUpdateCbx().setEnabled(false);
        getE2EAgentUpdateCbx().setToolTipText(WRONGPARMKEY);
      }
    }
  }

  /**
   * Reads the exception, e-mail and user exit parameters into the controls and records each loaded
   * value in an m_loaded_ field. Each key has its own try, so one bad key disables only its own
   * controls.
   */
  private void getEventExceptParameter() {
    UDBParmHandler parmHandler = null;
    Object retObject = null;

    Integer tmpInterval = null;

    try {
      Subsystem currentSub =
          (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    } catch (Exception e) {
      TraceRouter.printStackTrace(4096, e);
    }
    if (parmHandler != null) {
      try {
        retObject = parmHandler.getParameter("EVENTEXCEPTION").getValue();
        if (retObject instanceof Boolean) {
          if ("true".equalsIgnoreCase(retObject.toString())) {
            getEventExceptionCB().setSelected(true);
            m_loaded_CBEventEx = true;
          } else {
            getEventExceptionCB().setSelected(false);
            // When event exceptions are off, the interval field and its labels are greyed out.
            // When they are on, those controls are left in their current state.
            getEventExceptIntervalDimensionLbl().setEnabled(false);
            getEventExceptIntervalLbl().setEnabled(false);
            getEventIntervalTF().setEnabled(false);
            m_loaded_CBEventEx = false;
          }
        }
      } catch (Exception e) {
        getEventExceptionCB().setEnabled(false);
        getEventExceptionCB().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObject =
            parmHandler.getParameter("EVENTEXCEPTIONINTERVAL").getValue();
        // The loaded interval is stored even when it is negative. The text field is filled only
        // for values of 0 or more, so a negative value leaves the field's previous text.
        if (retObject instanceof Integer) {
          tmpInterval = (Integer) retObject;
          m_loaded_CBEventExInterval = tmpInterval.intValue();
          if (tmpInterval.intValue() >= 0) {
            getEventIntervalTF().setText(tmpInterval.toString());
          }
        }
      } catch (Exception e) {
        getEventIntervalTF().setEnabled(false);
        getEventExceptIntervalLbl().setEnabled(false);
        getEventIntervalTF().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObject = parmHandler.getParameter("PERIODICEXCEPTION").getValue();
        if (retObject instanceof Boolean) {
          if ("true".equalsIgnoreCase(retObject.toString())) {
            getEPeriodExceptionCB().setSelected(true);
            m_loaded_CBPerioEx = true;
          } else {
            // This mirrors the event exception branch: turning the option off greys out the
            // periodic interval field and its labels.
            getEPeriodExceptionCB().setSelected(false);
            m_loaded_CBPerioEx = false;

            getEPeriodExceptIntervalDimensionLbl().setEnabled(false);
            getePeriodExceptLbl().setEnabled(false);
            getePeriodicIntervalTF().setEnabled(false);
          }
        }
      } catch (Exception e) {
        getEPeriodExceptionCB().setEnabled(false);
        getEPeriodExceptionCB().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObject =
            parmHandler.getParameter("PERIODICEXCEPTIONINTERVAL").getValue();
        if (retObject instanceof Integer) {
          tmpInterval = (Integer) retObject;
          m_loaded_CBPerioExInterval = tmpInterval.intValue();          
          if (tmpInterval.intValue() >= 0) {
            getePeriodicIntervalTF().setText(tmpInterval.toString());
          }
        }
      } catch (Exception e) {
        getePeriodicIntervalTF().setEnabled(false);
        getePeriodExceptLbl().setEnabled(false);
        getePeriodicIntervalTF().setToolTipText(WRONGPARMKEY);
      }

        // Without e-mail support the SMTP keys are never read. The host, port and test controls
        // stay disabled, and m_loaded_eMailHost stays null.
        if ((!isEmailSupport())) {
          getExceptEMailHostTxt().setEnabled(false);
          getExceptEMailHostLbl().setEnabled(false);
          getExceptEMailPortLbl().setEnabled(false);
          getExceptEMailPortTxt().setEnabled(false);
          getExceptEMailTestBtn().setEnabled(false);
        }
        else {
          try {
            retObject = parmHandler.getParameter("SMTPHOST").getValue();
            // A value that is not a String leaves the host field empty and m_loaded_eMailHost
            // null, which keeps the test button disabled.
            if (retObject != null && retObject instanceof String) {
              getExceptEMailHostTxt().setText(retObject.toString().trim());
              m_loaded_eMailHost = retObject.toString().trim();
            }
          } catch (Exception e) {
            getExceptEMailHostTxt().setEnabled(false);
            getExceptEMailHostLbl().setEnabled(false);
            getExceptEMailHostTxt().setToolTipText(WRONGPARMKEY);
          }
          try {
            retObject = parmHandler.getParameter("SMTPPORT").getValue();
            if (retObject instanceof Integer) {
              tmpInterval = (Integer) retObject;
              // A port of 0 or below counts as unset and is replaced by 25, the standard SMTP
              // port. The replacement is also stored as the loaded value.
              if (tmpInterval.intValue() > 0) {
                m_loaded_eMailPort = tmpInterval.intValue();
                getExceptEMailPortTxt().setText(tmpInterval.toString());
              }
              else {
                // This default applies only when the value is an Integer. A value of another type
                // leaves m_loaded_eMailPort at 0.
                int defaultPort = 25;
                m_loaded_eMailPort = defaultPort;
                getExceptEMailPortTxt().setText(new Integer(defaultPort).toString());
              }
            }
            // only enable test button, if both, host name and port are
            // filled in
            if ((m_loaded_eMailHost != null && m_loaded_eMailHost.length() > 0) &&
                (m_loaded_eMailPort > 0)) {
              getExceptEMailTestBtn().setEnabled(true);
            }
          } catch (Exception e) {
            // When the port read fails, the host/port check above is skipped, so the test button
            // stays disabled.
            getExceptEMailPortTxt().setEnabled(false);
            getExceptEMailPortLbl().setEnabled(false);
            getExceptEMailPortTxt().setToolTipText(WRONGPARMKEY);
          }

        }

      // user exit support
      UDBParmHandler.StandardParm p = parmHandler.getParameter("EXCP_USER_EXIT");
      // A null result means user exit support is absent, and all user exit controls are left as
      // they are.
      if (p != null) {
        m_loaded_isUserExitEnabled = p.getBooleanValue();

        p = parmHandler.getParameter("EXCP_USER_EXIT_PATH");
        m_loaded_userExitPath = p.getStringValue();
        
        // The user exit widgets are updated in a Runnable so that the update can be handed to the
        // Swing event thread.
        Runnable r = new Runnable() {
          @Override
          public void run() {
            getUserExitDescLabel().setEnabled(true);
            getUserExitCheckBox().setEnabled(true);
            if (m_loaded_userExitPath != null && !(m_loaded_userExitPath.length() <= 0)) {
              getUserExitPathTF().setText(m_loaded_userExitPath);
            }
            if (m_loaded_isUserExitEnabled) {
              getUserExitCheckBox().setSelected(true);
              getUserExitProgScriptLabel().setEnabled(true);
              getUserExitPathTF().setEnabled(true);
              // The test button needs both conditions: the user exit is enabled and the path is
              // non-empty.
              if (m_loaded_userExitPath != null && !(m_loaded_userExitPath.length() <= 0)) {
                getUserExitTestButton().setEnabled(true);
              }
            }
          }
        };
        // Swing components must be touched on the event dispatch thread. The Runnable runs at once
        // if this is already that thread, and is queued otherwise.
        if(SwingUtilities.isEventDispatchThread()){
          r.run();
        } else {
          SwingUtilities.invokeLater(r);
        }

      }
    }
  }

  private JCheckBox getEventExceptionCB() {
    if (eventExceptCB == null) {
      eventExceptCB = new JCheckBox(NLS_SYSOVW_DIALOG.EVENTEXCPT_CBX);
      // The component name depends on the server version. On a V3 server the event and periodic
      // boxes share the same name.
      if (this.isV3Server())
        eventExceptCB.setName("eventexceptionprocesspnl_v3_fields");
      else
        eventExceptCB.setName("eventExceptionCbx");
      eventExceptCB.setMnemonic(KeyEvent.VK_V);
      eventExceptCB.setToolTipText(NLS_SYSOVW_DIALOG.EVENTEXCPT_TOOLTIP);
      eventExceptCB.addKeyListener(aKeyEventHandler);
      eventExceptCB.addActionListener(aLocalEventHandler);
      // The action command equals the parameter key read in getEventExceptParameter.
      eventExceptCB.setActionCommand("EVENTEXCEPTION");
    }
    return eventExceptCB;
  }

  private JCheckBox getEPeriodExceptionCB() {
    if (perioExceptCB == null) {
      perioExceptCB = new JCheckBox(NLS_SYSOVW_DIALOG.PERIODEXCPT_CBX);
      if (this.isV3Server())
        perioExceptCB.setName("eventexceptionprocesspnl_v3_fields");
      else
        perioExceptCB.setName("perioExceptionCbx");
      perioExceptCB.setMnemonic(KeyEvent.VK_P);
      perioExceptCB.setToolTipText(NLS_SYSOVW_DIALOG.PERIODEXCPT_TOOLTIP);
      perioExceptCB.addKeyListener(aKeyEventHandler);
      perioExceptCB.addActionListener(aLocalEventHandler);
      // The action command equals the PERIODICEXCEPTION parameter key.
      perioExceptCB.setActionCommand("PERIODICEXCEPTION");
    }
    return perioExceptCB;
  }

  private JLabel getEventExceptIntervalDimensionLbl() {
    if (eventExceptIntervalDimensionLbl == null) {
      eventExceptIntervalDimensionLbl = new JLabel();
      eventExceptIntervalDimensionLbl.setName("eventExceptIntervalDimension");
      eventExceptIntervalDimensionLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_SEC);
    }
    return eventExceptIntervalDimensionLbl;
  }

  private JLabel getEPeriodExceptIntervalDimensionLbl() {
    if (periodExceptIntervalDimensionLbl == null) {
      periodExceptIntervalDimensionLbl = new JLabel();
      periodExceptIntervalDimensionLbl.setName("periodExceptIntervalDimension");
      periodExceptIntervalDimensionLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_SEC);
    }
    return periodExceptIntervalDimensionLbl;
  }

  private JLabel getePeriodExceptLbl() {
    if (periodExIntervalLbl == null) {
      periodExIntervalLbl = new JLabel();
      periodExIntervalLbl.setText(NLS_SYSOVW_DIALOG.EVENTEXCPTINTERVAL);
      periodExIntervalLbl.setLabelFor(getePeriodicIntervalTF());
      periodExIntervalLbl.setDisplayedMnemonic('N');
      periodExIntervalLbl.setName("periodEceptionProcessLbl");
    }
    return periodExIntervalLbl;
  }

  /*****************************
   *  
   *     TABs E-mail Notification
   */

  private JEditorPane eMailNotiHeader = null;
  private JTextArea eMailNotiHeader2 = null;
  private JLabel eMailHostLbl = null;
  private JLabel eMailPortLbl = null;
  private JTextField eMailHostTxt = null;
  private JTextField eMailPortTxt = null;

  private JButton eMailTestBtn = null;
  private boolean m_loaded_CBEventEx = false;
  private int m_loaded_CBEventExInterval = 0;

  private boolean m_loaded_CBPerioEx = false;
  private int m_loaded_CBPerioExInterval = 0;

  private String m_loaded_eMailHost = null;
  private int m_loaded_eMailPort = 0;

  private boolean m_loaded_isUserExitEnabled = false;

  /**
   * Tooltip shown on any control whose parameter could not be read.
   */
  private final String WRONGPARMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;

  private Font mLabelFont = null;

  private JEditorPane _getExceptEMailHeader() {
    if (eMailNotiHeader == null) {
      eMailNotiHeader = new JEditorPane();
      eMailNotiHeader.setName("eMailNotificationHeader");
      eMailNotiHeader.setEditable(false);
      eMailNotiHeader.setContentType("text/html");
      eMailNotiHeader.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILHEADER);
      eMailNotiHeader.setOpaque(false);
    }
    return eMailNotiHeader;
  }

  private JTextArea getExceptEMailHeader2() {
    if (eMailNotiHeader2 == null) {
      eMailNotiHeader2 = new JTextArea();
      eMailNotiHeader2.setName("eMailNotificationHeader");
      eMailNotiHeader2.setEditable(false);
      eMailNotiHeader2.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILHEADER2);
      eMailNotiHeader2.setOpaque(false);
      eMailNotiHeader2.setWrapStyleWord(true);
      eMailNotiHeader2.setLineWrap(true);
      eMailNotiHeader2.setFont(mLabelFont);
      eMailNotiHeader2.setFocusable(false);
    }
    return eMailNotiHeader2;
  }

  private JLabel getExceptEMailHostLbl() {
    if (eMailHostLbl == null) {
      eMailHostLbl = new JLabel();
      eMailHostLbl.setName("eMailHostNameLbl");
      eMailHostLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILHOST);
      eMailHostLbl.setDisplayedMnemonic('H');
      eMailHostLbl.setLabelFor(getExceptEMailHostTxt());
    }
    return eMailHostLbl;
  }

  private JTextField getExceptEMailHostTxt() {
    if (eMailHostTxt == null) {
      eMailHostTxt = new JTextField();
      eMailHostTxt.setText("");
      if (this.isV3Server())
        eMailHostTxt.setName("SMTPHOST_v3");
      else
        eMailHostTxt.setName("SMTPHOST");

      eMailHostTxt.setEnabled(true);
      eMailHostTxt.setHorizontalAlignment(JTextField.LEFT);
      eMailHostTxt.setPreferredSize(new Dimension(175, 25));
      eMailHostTxt.setMinimumSize(new Dimension(175, 25));
      // tooltip
      eMailHostTxt.getAccessibleContext().setAccessibleName("Host name");
      // The tooltip must be set before the next lines copy it into the accessible description.
      eMailHostTxt.setToolTipText("Host name");
      eMailHostTxt.addKeyListener(aKeyEventHandler);

      // attach the accessible description as our tooltip description
      eMailHostTxt.getAccessibleContext().setAccessibleDescription(eMailHostTxt.getToolTipText());
    }
    return eMailHostTxt;
  }

  private JLabel getExceptEMailPortLbl() {
    if (eMailPortLbl == null) {
      eMailPortLbl = new JLabel();
      eMailPortLbl.setName("eMailPortNumberLbl");
      eMailPortLbl.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILPORT);
      eMailPortLbl.setDisplayedMnemonic('O');
      eMailPortLbl.setLabelFor(getExceptEMailPortTxt());
    }
    return eMailPortLbl;
  }

  private JTextField getExceptEMailPortTxt() {
    if (eMailPortTxt == null) {
      eMailPortTxt = new JTextField();
      if (this.isV3Server())
        eMailPortTxt.setName("SMTPPORT_v3");
      else
        eMailPortTxt.setName("SMTPPORT");
      eMailPortTxt.setEnabled(true);
      eMailPortTxt.setHorizontalAlignment(JTextField.LEFT);
      eMailPortTxt.setPreferredSize(new Dimension(175, 25));
      eMailPortTxt.setMinimumSize(new Dimension(175, 25));
      // tooltip
      eMailPortTxt.getAccessibleContext().setAccessibleName("Port number");
      eMailPortTxt.setToolTipText("Port number");
      // attach the accessible description as our tooltip description
      eMailPortTxt.getAccessibleContext().setAccessibleDescription(eMailPortTxt.getToolTipText());
      eMailPortTxt.addKeyListener(aKeyEventHandler);
      // The verifier is created once and allows values up to 65536.
      if (emailPortNumberVerifier == null) {
        emailPortNumberVerifier = new DecimalNumberVerifier(5);// at most 5 digits
        emailPortNumberVerifier.setMaximum(new BigDecimal(65536));
      }
      emailPortNumberVerifier.setTextField(eMailPortTxt);
      eMailPortTxt.setInputVerifier(null);
    }
    return eMailPortTxt;
  }

  private JButton getExceptEMailTestBtn() {
    if (eMailTestBtn == null) {
      eMailTestBtn = new JButton();
      eMailTestBtn.setName("eMailTestBtn");
      eMailTestBtn.setText(NLS_SYSOVW_DIALOG.EXCEPTION_EMAILTEST);
      // The button starts disabled. getEventExceptParameter enables it only when a non-empty host
      // and a positive port were loaded.
      eMailTestBtn.setEnabled(false);
      eMailTestBtn.setMnemonic(KeyEvent.VK_T);
      eMailTestBtn.setActionCommand("TestEmail");
      eMailTestBtn.addActionListener(aLocalEventHandler);
    }
    return eMailTestBtn;
  }

  private JLabel getEventExceptIntervalLbl() {
    if (eventExIntervalLbl == null) {
      eventExIntervalLbl = new JLabel();
      eventExIntervalLbl.setText(NLS_SYSOVW_DIALOG.EVENTEXCPTINTERVAL);
      eventExIntervalLbl.setLabelFor(getEventIntervalTF());
      eventExIntervalLbl.setDisplayedMnemonic('I');
      eventExIntervalLbl.setName("eventEceptionProcessLbl");
    }
    return eventExIntervalLbl;
  }

  private JLabel getEventExceptLbl() {
    if (eventExceptLbl == null) {
      eventExceptLbl = new JLabel();
      eventExceptLbl.setName("eventEceptionProcessLbl");
      eventExceptLbl.setText(NLS_SYSOVW_DIALOG.EVENTEXCPT_LBL);
      eventExceptLbl.setLabelFor(getEventIntervalTF());
    }
    return eventExceptLbl;
  }

  /**
   * Returns a new layout on every call. If construction throws, the error goes to handleException
   * and null is returned.
   */
  private FlowLayout getFlowLayoutLeft() {
    FlowLayout aFlowLayout = null;
    try {
      aFlowLayout = new FlowLayout();
      aFlowLayout.setAlignment(FlowLayout.LEFT);
    } catch (java.lang.Throwable e) {
      handleException(e);
    }
    return aFlowLayout;
  }

  private FlowLayout getFlowLayoutRigth() {
    FlowLayout aFlowLayout = null;
    try {
      aFlowLayout = new FlowLayout();
      aFlowLayout.setAlignment(FlowLayout.RIGHT);
    } catch (java.lang.Throwable e) {
      handleException(e);
    }
    return aFlowLayout;
  }

  /**
   * The field has a fixed preferred and minimum size of 220 by 25, so the layout will not shrink
   * it below that.
   */
  private JTextField getGateAliasField() {
    if (gateAliasField == null) {
      gateAliasField = new JTextField();
      gateAliasField.setName("gateAliasField");
      gateAliasField.setText("");
      gateAliasField.setPreferredSize(new Dimension(220, 25));
      gateAliasField.setMinimumSize(new Dimension(220, 25));
      gateAliasField.addKeyListener(aKeyEventHandler);
    }
    return gateAliasField;
  }

  private JLabel getGateAliasLabel() {
    if (gateAliasLabel == null) {
      gateAliasLabel = new JLabel();
      gateAliasLabel.setName("gateAliasLabel");
      gateAliasLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_ALIAS);
      gateAliasLabel.setLabelFor(getGateAliasField());
      gateAliasLabel.setDisplayedMnemonic('A');
    }
    return gateAliasLabel;
  }

}
