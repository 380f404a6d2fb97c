package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.model.date.DateFieldPanel;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;

public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {
   // Reads the server parameters in the background while the tabs are disabled
   class Loader extends Thread {
      public void run() {
         runningWheels.start();
         displayTabs(false);
         getOKButton().setEnabled(false);
         // Global settings exist only on V3 servers and the end-to-end agent settings only on
         // older ones, matching the tabs setVisible inserts.
         if (isV3Server()) {
            getGlbSettingsParameter();
         }
         getHisParameter();
         getE2EMonitoringParameter();
         getStrdParameter();
         if (!isV3Server()) {
            getEnd2EndParameter();
         }
         getPwhHistoryStorageParameter();
         getEventExceptParameter();
         runningWheels.stop();
         displayTabs(true);
         getOKButton().setEnabled(true);
      }
   }

   private PMFrame parent = null;
   private Element elem = null;
   private int pmServerPanelNumber = 0;
   private int pmHistoryPanelNumber = 0;
   private int pmE2EMonitoringPanelNumber = 0;
   private int pmDiagnosticPanelNumber = 0;
   private int pmAgentPanelNumber = 0;
   private int pmPWHPanelNumber = 0;
   private int pmEventExceptPanelNumber = 0;
   private int tcpipPanelNumber = 0;
   
   private int dcPanelNumber = 0;
   private int pwhPanelNumber = 0;
   private int gatewayPanelNumber = 0;
   private int pmGlbSettingsNumber = 0;
   private int pmPartSetsTab = 0;

   private JTabbedPane mainPane = null;
   private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
   private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
   private FocusEventHandler aFocusEventHandler = new FocusEventHandler();
   private boolean isCIM_Enabled=false;
   
   private javax.swing.JTextField pwhStorageIntervalTF = null;
   private javax.swing.JTextField pwhSummarizeIntervalTF = null;
   private DateFieldPanel pwhStartDateFieldPanel = null;
   private javax.swing.JLabel pwhStorageIntervalLbl = null;
   private javax.swing.JLabel pwhSummarizeDataLbl = null;
   private javax.swing.JLabel pwhStartDateLbl = null;
   private javax.swing.JLabel pwhHoursLbl = null;
   private javax.swing.JLabel pwhMinutesLbl = null;
   private DecimalNumberVerifier storageIntVerifier = null;
   private DecimalNumberVerifier summarizeIntVerifier = null;
   private InputVerifierCollection portVerifier = new InputVerifierCollection();
   private boolean logStatus = false;
   private PartitionModel mPartitionModel;

   @Override
   public void setVisible(boolean b) {
      // All setup runs only when showing; hiding goes straight to super.setVisible.
      if (b) {
         boolean historyEnforced = false;
         if (elem.getAttribute("type").equalsIgnoreCase("zos")) {
            setName("properties_dialog");
            setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLEZOS);
            getHostField().setText(elem.getAttribute("host"));
            // The verifier gets the stored port as its content together with the field, so both
            // start from the same value.
            portVerifier.setContent(elem.getAttribute("port"));
            getPortField().setText(elem.getAttribute("port"));
            getSubsysNameField().setText(elem.getAttribute("name"));
            getDBAliasField().setText(elem.getAttribute("id"));
            getMemberField().setText(elem.getAttribute("membername"));
            getDescriptionField().setText(elem.getAttribute("description"));
            getGroupField().setText(elem.getAttribute("group"));
            getMVSSystField().setText(elem.getAttribute("systemname"));
            getPWHDBAliasField().setText(elem.getAttribute("pwhdbalias"));
            getLocalDB_AliasField().setText(elem.getAttribute("localdbalias"));
            // Dropping the pane makes the getMainPane() calls below start over, and each tab index
            // is taken as the tab count just before its insert, so it always matches that tab's
            // position.
            mainPane = null; // free the mainPanel
            tcpipPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getTcpipPanel(), null, tcpipPanelNumber);
            dcPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB, null, getDB2SubsystemPanel(), null, dcPanelNumber);
            pwhPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getPWHPanel(), null, pwhPanelNumber);
            // The three z/OS tabs always sit at indexes 0 to 2 of the rebuilt pane, so fixed
            // indexes are used here.
            getMainPane().setSelectedIndex(0);
            getMainPane().setEnabledAt(0, true);
            getMainPane().setEnabledAt(1, true);
            getMainPane().setEnabledAt(2, true);
            getBackButton().setEnabled(false);
            getNextButton().setEnabled(true);
         } else if (elem.getAttribute("type").equalsIgnoreCase("uwo")) {
            setName("properties_srv_dialog");
            setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLEUWO);
            getPmServerDescriptionField().setText(elem.getAttribute("description"));
            getPmServerJdbcField().setText(JDBC_DRIVER);
            getPmServerDbInstanceField().setText(elem.getAttribute("name"));
            getPmServerDbAliasField().setText(elem.getAttribute("id"));
            getPmServerHostField().setText(elem.getAttribute("host"));
            getPmServerPortField().setText(elem.getAttribute("port"));
            if (isV3Server()) {
               boolean historyLogon = false;
               String logonMode = elem.getAttribute("default_logon_mode");
               String enforcedMode = elem.getAttribute("enforced_logon_mode");
               // Both modes are compared against HISTORY_ONLY; any other mode leaves the checkbox
               // clear and the warning empty.
               historyEnforced = DataMode.getDataModeFor(enforcedMode)==DataMode.HISTORY_ONLY;
               historyLogon = DataMode.getDataModeFor(logonMode)==DataMode.HISTORY_ONLY;
               getPmLogonModeCheckbox().setSelected(historyLogon);
               if (historyEnforced) {
                  getPmLogonModeServerWarningLabel().setText(NLS_SYSOVW_DIALOG.get("ENFORCE_HIST_ONLY_MODE_SRV"));
               } else {
                  getPmLogonModeServerWarningLabel().setText("");
               }
            } else {
               getPmLogonModeCheckbox().setVisible(false);
               getPmLogonModeServerWarningLabel().setVisible(false);
               getPmLogonLabel().setVisible(false);
            }
            
            
            if (logStatus){
               Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
               setWLMFlag(currentSub);
               
               HashMap dci =currentSub.getDataSourceInformation();
               // CIM counts as enabled only when the entry exists and is not Boolean.FALSE; a
               // missing map or a missing entry both leave it false.
               if (dci != null &&dci.get("CIM ENABLED")!=null && !(((Boolean) dci.get("CIM ENABLED")).equals(Boolean.FALSE))) {
                 
                                 isCIM_Enabled = true;
                           } else { 
                              isCIM_Enabled = false;
                           }
            } else {
               isCIM_Enabled = false;   
            }
            
            mainPane = null; // free the mainPanel
            pmServerPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.PMSERVER_TAB, null, getPMServerPanel(), null, pmServerPanelNumber);
            pmHistoryPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.HISTORY_TAB, null, getHistoryPanel(), null, pmHistoryPanelNumber);
            // This index is taken even when no E2E tab is inserted; it then equals the diagnostic
            // tab's index, so the later enable and disable calls on it act on the diagnostic tab.
            pmE2EMonitoringPanelNumber = getMainPane().getTabCount();
            if (hasE2ESupport()) {
               getMainPane().insertTab(NLS_SYSOVW_DIALOG.E2E_MONITORING_TAB, null, getE2EMonitoringPanel(), null, pmE2EMonitoringPanelNumber);
            }
            pmDiagnosticPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.DIAGNOSTIC_TAB, null, getDiagnosticPanel(), null, pmDiagnosticPanelNumber);
            // The agent tab is built only for servers older than V3; its index is left unchanged
            // otherwise.
            if (!isV3Server()) {
               pmAgentPanelNumber = getMainPane().getTabCount();
               getMainPane().insertTab(NLS_SYSOVW_DIALOG.AGENT, null, getEnd2EndPanel(), null, pmAgentPanelNumber);
            }
            pmPWHPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getUWO_PWHPanel(), null, pmPWHPanelNumber);
            pmEventExceptPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.EXCEPTIONPROCESS, null, getEventExceptionPnl(), null, pmEventExceptPanelNumber);
            // pmGlbSettingsNumber is set only here, and it is used only on the V3 enable and
            // disable paths below.
            if (isV3Server()) {
               pmGlbSettingsNumber = getMainPane().getTabCount();
               getMainPane().insertTab(NLS_SYSOVW_DIALOG.GLBSETTINGS_TAB, null, getGlbSettingsPanel(), null, pmGlbSettingsNumber);
            }
            if (mPartitionModel != null) {
               // addTab appends, so recording the count first gives this tab its index, as
               // insertTab at the count does for the others.
               pmPartSetsTab = getMainPane().getTabCount();
               getMainPane().addTab(NLSManager.getInstance().getString("MON_PARTS"), getPartSetsTab());
            }

            getMainPane().setSelectedIndex(0);
            Subsystem properties4Sub = null;
            properties4Sub = (Subsystem)Subsystem.getSubsystemList().get(elem.getAttribute("name"));

            // Tabs other than the server tab need a logged-on session; without one only the server
            // tab stays usable and Next is disabled.
            if (logStatus && properties4Sub != null && properties4Sub.getSessionPool().isLoggedOn()) {
               if (isV3Server()) {
                  getMainPane().setEnabledAt(pmServerPanelNumber, true);
                  getMainPane().setEnabledAt(pmGlbSettingsNumber, true);
                  getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, true);
                  getMainPane().setEnabledAt(pmHistoryPanelNumber, true);
                  getMainPane().setEnabledAt(pmDiagnosticPanelNumber, true);
                  getMainPane().setEnabledAt(pmPWHPanelNumber, true);
                  getMainPane().setEnabledAt(pmEventExceptPanelNumber, true);
                  // While a session exists, the instance, alias and description stay enabled but
                  // read-only, so they can be read yet not changed under an open session.
                  getPmServerDbInstanceField().setEnabled(true);
                  getPmServerDbInstanceField().setEditable(false);
                  getPmServerDbAliasField().setEnabled(true);
                  getPmServerDbAliasField().setEditable(false);
                  getPmServerDescriptionField().setEnabled(true);
                  getPmServerDescriptionField().setEditable(false);
                  getPmLogonModeCheckbox().setEnabled(false);
                  getNextButton().setEnabled(true);
               } else {
                  getMainPane().setEnabledAt(pmServerPanelNumber, true);
                  getMainPane().setEnabledAt(pmHistoryPanelNumber, true);
                  getMainPane().setEnabledAt(pmDiagnosticPanelNumber, true);
                  getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, true);
                  getMainPane().setEnabledAt(pmPWHPanelNumber, true);
                  getMainPane().setEnabledAt(pmEventExceptPanelNumber, true);
                  getPmServerDbInstanceField().setEnabled(true);
                  getPmServerDbInstanceField().setEditable(false);
                  getPmServerDbAliasField().setEnabled(true);
                  getPmServerDbAliasField().setEditable(false);
                  getPmServerDescriptionField().setEnabled(true);
                  getPmServerDescriptionField().setEditable(false);
                  getNextButton().setEnabled(true);
               }
            }
            else {
               if (isV3Server()) {
                  getMainPane().setEnabledAt(pmServerPanelNumber, true);
                  getMainPane().setEnabledAt(pmGlbSettingsNumber, false);
                  getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, false);
                  getMainPane().setEnabledAt(pmHistoryPanelNumber, false);
                  getMainPane().setEnabledAt(pmPWHPanelNumber, false);
                  getMainPane().setEnabledAt(pmDiagnosticPanelNumber, false);
                  getMainPane().setEnabledAt(pmEventExceptPanelNumber, false);
                  // historyEnforced is only ever set true on the V3 path, so this is the one place
                  // that uses it: an enforced history-only mode keeps the checkbox locked.
                  getPmLogonModeCheckbox().setEnabled(!historyEnforced);
               } else {
                  getMainPane().setEnabledAt(pmServerPanelNumber, true);
                  getMainPane().setEnabledAt(pmHistoryPanelNumber, false);
                  getMainPane().setEnabledAt(pmPWHPanelNumber, false);
                  getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, false);
                  getMainPane().setEnabledAt(pmDiagnosticPanelNumber, false);
                  getMainPane().setEnabledAt(pmEventExceptPanelNumber, false);
               }
               getNextButton().setEnabled(false);
               
               // A logon still running locks the same identity fields as a finished logon,
               // although the tabs stay disabled.
               if (properties4Sub!=null && properties4Sub.isLogonInProgress()) {
                  getPmServerDbInstanceField().setEnabled(true);
                  getPmServerDbInstanceField().setEditable(false);
                  getPmServerDbAliasField().setEnabled(true);
                  getPmServerDbAliasField().setEditable(false);
                  getPmServerDescriptionField().setEnabled(true);
                  getPmServerDescriptionField().setEditable(false);   
               }
            }
            // Back is off because the first tab is selected and there is no earlier page.
            getBackButton().setEnabled(false);

         } else if (elem.getAttribute("type").equalsIgnoreCase("gateway")) {
            setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLEZOS);
            setName("properties_dialog");
            getGateDescriptionField().setText(elem.getAttribute("description"));
            getPmServerJdbcField().setText(JDBC_DRIVER);
            getGateAliasField().setText(elem.getAttribute("name"));
            getGateNameField().setText(elem.getAttribute("gateway_name"));
            getGateDbAliasField().setText(elem.getAttribute("id"));
            mainPane = null; // free the mainPanel
            // A gateway entry gets one tab only, so Next and Back both stay disabled.
            gatewayPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.GATEWAYCONFIG_TAB, null, getGatewayPanel(), null,
               gatewayPanelNumber);
            getMainPane().setSelectedIndex(0);
            getNextButton().setEnabled(false);
            getBackButton().setEnabled(false);
         } else if (elem.getAttribute("type").equalsIgnoreCase("gateway_zos")) {
            setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLEZOS);
            setName("properties_dialog");
            getGateDescriptionField().setText(elem.getAttribute("description"));
            getPmServerJdbcField().setText(JDBC_DRIVER);
            getGateAliasField().setText(elem.getAttribute("name"));
            getGateNameField().setText(elem.getAttribute("gateway_name"));
            getGateDbAliasField().setText(elem.getAttribute("id"));
            mainPane = null; // free the mainPanel
            gatewayPanelNumber = getMainPane().getTabCount();
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.GATEWAYCONFIG_TAB, null, getGatewayPanel(), null,
               gatewayPanelNumber);
            getMainPane().setSelectedIndex(0);
            getNextButton().setEnabled(false);
            getBackButton().setEnabled(false);
         }

         getOKButton().addActionListener(aLocalEventHandler);
         getCancelButton().addActionListener(aLocalEventHandler);
         getHelpButton().addActionListener(aLocalEventHandler);
         getRetrieveButton().addActionListener(aLocalEventHandler);
         getNextButton().addActionListener(aLocalEventHandler);
         getBackButton().addActionListener(aLocalEventHandler);
         getDBAliasField().addFocusListener(aFocusEventHandler);
         
                  
         getContentPane().add(getDialogPanel());
         getOKButton().setEnabled(true);
         pack();
         pack();
         int width = getSize().width;
         int height = getSize().height;
         // Center the dialog on the parent frame
         int x = parent.getBounds().x + parent.getSize().width / 2 - width / 2;
         int y = parent.getBounds().y + parent.getSize().height / 2 - height / 2;
         setBounds(x, y, width, height);
         // The background load runs only for a logged-on "uwo" entry outside demo mode; the other
         // types show their fields at once.
         if (logStatus && !isDemoMode()) {
            if (elem.getAttribute("type").equalsIgnoreCase("uwo")) {
               PropertiesDialog.Loader loader = new PropertiesDialog.Loader();
               loader.start();
            }
         }
         this.setResizable(true);
      }
      super.setVisible(b);
   }

    
    /**
     * This method initializes pwhStartDateLbl
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPwhStartDateLbl() {
    	if (pwhStartDateLbl == null) {
    		pwhStartDateLbl = new javax.swing.JLabel();
    		pwhStartDateLbl.setText(NLS_SYSOVW_DIALOG.PWHSTARTDATE);
    		pwhStartDateLbl.setName("Start Date For History Storage"); 
    		// setLabelFor calls the getter, so the date panel is created here when the label is
    		// built first.
    		pwhStartDateLbl.setLabelFor(getPwhStartDateStorageCalendar());
    		pwhStartDateLbl.setToolTipText(NLS_SYSOVW_DIALOG.PWHSTARTDATE_TOOLTIPTEXT);
    	}
    	return pwhStartDateLbl;
    }

   /**
     * This method initializes pwhStartDateFieldPanel
     * 
     * @return DateFieldPanel
     */
    private DateFieldPanel getPwhStartDateStorageCalendar() {
    	if (pwhStartDateFieldPanel == null) {
    		// The date panel takes the default locale at creation; a later locale change does not
    		// reach an existing panel.
    		pwhStartDateFieldPanel = new DateFieldPanel(this,Locale.getDefault());
    	}
    	return pwhStartDateFieldPanel;
    }

    /**
     * This method initializes pwhStorageIntervalTF
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getPwhStorageIntervalTF() {
    	if (pwhStorageIntervalTF == null) {
    		pwhStorageIntervalTF = new JTextField();
    		// V3 servers give this field a different component name than older servers, so lookups
    		// by name must use the right one for the server version.
    		if(isV3Server()) pwhStorageIntervalTF.setName("uwo_pwh_v3_fields"); 
    		else pwhStorageIntervalTF.setName("pwhStorageInterval");
    		pwhStorageIntervalTF.setText(""); 
    		pwhStorageIntervalTF.setToolTipText(NLS_SYSOVW_DIALOG.PWHSTORAGEINTERVALTF_TOOLTIP);
    		pwhStorageIntervalTF.setHorizontalAlignment(JTextField.RIGHT);
    		pwhStorageIntervalTF.setPreferredSize(new Dimension(70, 25));
    		pwhStorageIntervalTF.setMinimumSize(new Dimension(70, 25));
    		pwhStorageIntervalTF.addKeyListener(aKeyEventHandler);
    		// The verifier is created only once and kept across calls; the getter itself runs its
    		// setup only while the field is still null.
    		if(storageIntVerifier == null) {
    			storageIntVerifier = new DecimalNumberVerifier(2); 
    		}   		
    		storageIntVerifier.setTextField(pwhStorageIntervalTF);
            // Storage interval values are capped at 24.
            storageIntVerifier.setMaximum(new BigDecimal(24));    			
            // No Swing InputVerifier is attached, so focus can leave the field with any text;
            // checking is left to the separately held verifier.
            pwhStorageIntervalTF.setInputVerifier(null);
    	}
    
    	return pwhStorageIntervalTF;
    }

    /**
     * This method initializes pwhStorageIntervalLbl
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPwhStorageIntervalLbl() {
    	if (pwhStorageIntervalLbl == null) {
    		pwhStorageIntervalLbl = new javax.swing.JLabel();
    		pwhStorageIntervalLbl.setText(NLS_SYSOVW_DIALOG.PWHSTORAGEINTERVAL);
    		pwhStorageIntervalLbl.setName("Storage interval"); 
    		pwhStorageIntervalLbl.setDisplayedMnemonic(KeyEvent.VK_R);
    		// Creates the storage interval field if it does not exist yet; the mnemonic then moves
    		// focus to it.
    		pwhStorageIntervalLbl.setLabelFor(getPwhStorageIntervalTF());
    		pwhStorageIntervalLbl.setToolTipText(NLS_SYSOVW_DIALOG.PWHSTORAGEINTERVALLBL_TOOLTIP);

    	}
    	return pwhStorageIntervalLbl;
    }
    
    /**
     * This method initializes pwhSummarizeDataLbl
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPwhSummarizeDataLbl() {
    	if (pwhSummarizeDataLbl == null) {
    		pwhSummarizeDataLbl = new javax.swing.JLabel();
    		pwhSummarizeDataLbl.setText(NLS_SYSOVW_DIALOG.PWHSUMMARIZEINTERVAL);
    		pwhSummarizeDataLbl.setName("SummarizeTheHistoryData"); 
    		pwhSummarizeDataLbl.setDisplayedMnemonic('G');
    		// Creates the summarize field on first use, as for the storage interval label.
    		pwhSummarizeDataLbl.setLabelFor(getPwhSummarizeIntervalTF());
    		pwhSummarizeDataLbl.setToolTipText(NLS_SYSOVW_DIALOG.PWHSUMMARIZEDATALBL_TOOLTIP);
    	}
    	return pwhSummarizeDataLbl;
    }

    /**
     * This method initializes pwhSummarizeIntervalTF
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getPwhSummarizeIntervalTF() {
    	if (pwhSummarizeIntervalTF == null) {
    		pwhSummarizeIntervalTF = new JTextField();
    		pwhSummarizeIntervalTF.setName("HisPWHSummarizeInterval"); 
    		pwhSummarizeIntervalTF.setText("12");
    		pwhSummarizeIntervalTF.setToolTipText(NLS_SYSOVW_DIALOG.PWHSUMMARIZEINTERBALTF_TOOLTIP);
    		pwhSummarizeIntervalTF.setPreferredSize(new Dimension(70, 25));
    		pwhSummarizeIntervalTF.setMinimumSize(new Dimension(70, 25));
    		pwhSummarizeIntervalTF.setHorizontalAlignment(JTextField.RIGHT);
    		if(this.summarizeIntVerifier == null) {
    			summarizeIntVerifier = new DecimalNumberVerifier(2); 
    		}
    		// The summarize interval is capped at 96, and the field starts at 12, inside that
    		// range.
    		summarizeIntVerifier.setMaximum(new BigDecimal(96));
    		// As with the storage interval, the field gets no InputVerifier and
    		// summarizeIntVerifier is only bound to it.
    		pwhSummarizeIntervalTF.setInputVerifier(null);
    		pwhSummarizeIntervalTF.addKeyListener(aKeyEventHandler);
    		summarizeIntVerifier.setTextField(pwhSummarizeIntervalTF);
    	}
    	return pwhSummarizeIntervalTF;
    }

    /**
     * This method initializes pwhHoursLbl
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPwhHoursLbl() {
    	if (pwhHoursLbl == null) {
    		pwhHoursLbl = new javax.swing.JLabel();
    		pwhHoursLbl.setText(NLS_SYSOVW_DIALOG.PWHHOURS);
    		
    	}
    	return pwhHoursLbl;
    }

    /**
     * This method initializes pwhMinutesLbl
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getPwhMinutesLbl() {
    	if (pwhMinutesLbl == null) {
    		pwhMinutesLbl = new javax.swing.JLabel();
    		pwhMinutesLbl.setText(NLS_SYSOVW_DIALOG.PWHMINUTES);
    		
    	}
    	return pwhMinutesLbl;
    }
}
