package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.IntegerRangeVerifier;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

  /**
   * This element identifies the subsystem through its "name" attribute. It must be set before any
   * parameter method runs, or the lookup throws and is traced.
   */
  private Element elem = null;

  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
  /**
   * This flag decides whether OS multiplier fields are editable and what they show after a read
   * failure.
   */
  private boolean isCIM_Enabled = false;

  // history pane
  private JLabel        hisTimeFrameLbl = null;
  private JLabel        hisTimeFrameDimLbl = null;
  private JTextField    hisTimeframeTF = null;
  private JTextField    hisAppliMultiTF = null;
  private JTextField    hisSystemMultiTF = null;
  
  /**
   * The loaded_ fields keep the values as first read from the server, so later input can be
   * compared against them.
   */
  private int           loaded_hisStMulti = 0;
  private boolean       loaded_hisCBSystem = false;
  private boolean       loaded_hisOS_System = false;
  private int           loaded_hisOS_System_Multi = 0;
  private boolean       loaded_hisOS_STATUS = false;
  private int           loaded_hisOS_STATUS_Multi = 0;
  private boolean       loaded_hisOS_PROCESSES = false;
  private int           loaded_hisOS_PROCESSES_Multi = 0;
  private boolean       loaded_hisOS_FILESYSTEM = false;
  private int           loaded_hisOS_FILESYSTEM_Multi = 0;
  
  // e2e monitoring
  private boolean       loaded_CBE2EMonitoring = false;
  private int           loaded_E2ERetentionAggLevel1Int = 0;
  private int           loaded_E2ERetentionAggLevel2Int = 0;
  private int           loaded_E2ERetentionAggLevel3Int = 0;
  private int           loaded_E2ERetentionAggLevel4Int = 0;

  /**
   * Both keys resolve to the same "parameter not found" text and are used as tooltips on fields
   * that failed to load.
   */
  private final String WRONGPARMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;
  private final String WRONGHISDATAMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;

  /**
   * Retrieves the parameters for History data.
   */
  private void getHisParameter() {
    getHisIntervalTimeframeParameter();
    getHisLockConfParameter();
    // Gateway information is not read from V3 servers, and WLM parameters are read only when WLM
    // information is available.
    if (!isV3Server()) {
      getHisGateInfoParameter();
    }
    getHisApplicationParameter();
    getHisSystemParameter();
    getHisOSParameter();
    if (isWLMInfoAvailable()) {
      getHisWLMParameter();
    }

    // Totals are computed only after every parameter has been loaded, so each product uses the
    // multiplier just read. The gateway and WLM totals are still recomputed when their reads were
    // skipped.
    setHistoryProduct(getHistoryAppliMultiTF(),getHisAppliTotalLbl());
    setHistoryProduct(getHisLockConfMultiTF(),getHisLockConfTotalLbl());
    setHistoryProduct(getHisGateInfoMultiTF(),getHisGatewayInfTotalLbl());
    setHistoryProduct(getHisSystemMultiTF(),getHisSystemTotalLbl());
    setHistoryProduct(getHistWLMStatMultiTF(),getHisWLMStatTotalLbl());
    setHistoryProduct(getHistWLMDefMultiTF(),getHisWLMDefTotalLbl());
    // Indices 0 to 3 are the OS parameters OSCFG, OSSTATUS, PROCESSES and FILESYSTEM, in the order
    // getHisOSParameter fills them.
    for (int id=0;id<4;id++){
      setHistoryProduct(getHisOS_ParamTF(id),getHisOS_ParamLBL(id));
    }
  }

  /**
   * Gets the status and the retention periods for the 4 different aggregation levels.
   */
  private void getE2EMonitoringParameter() {
    getE2EMonitoringSettingCB();
    getE2ERetentionTimesParameter();
  }

  /**
   * Retrieves the time range for the different aggregation levels.
   */
  private void getE2ERetentionTimesParameter() {
    UDBParmHandler parmHandler = null;
    Object retObject = null;
    try {
      // Each parameter method opens its own handler for the subsystem named by the element's
      // "name" attribute. If that subsystem is not in the logged-on list, the exception is only
      // traced, the handler stays null and nothing is loaded.
      Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    } catch (Exception e) {
    	//issue the stack trace
    	TraceRouter.printStackTrace(4096, e);    	
    }
    if (parmHandler != null) {
      boolean boolParam = false;
      Integer tmpLevel1 = null;
      Integer tmpLevel2 = null;
      Integer tmpLevel3 = null;
      Integer tmpLevel4 = null;
      String period = null;
      try {
        boolParam = parmHandler.getParameter("CMXMONITOR").getBooleanValue();
        // The monitoring state is broadcast with the subsystem name before any widget is touched,
        // so listeners see it even if the dialog update below fails.
        CentralMessageBroker.deliverAsyncSwingMessage(new Message("CMXMONITOR",elem.getAttribute("name"),Boolean.valueOf(boolParam)));
        if(boolParam){
          // The controls are enabled only when E2E activation is possible. Otherwise they keep
          // their current enabled state, but the loaded flag still records that monitoring is on.
          if(hasE2EActivation()){
            getE2EMonitoringSettingCB().setSelected(true);
            getE2ECollectionSettingsLbl().setEnabled(true);
            getE2EAggLevel1Lbl().setEnabled(true);
            getE2EAggLevel2Lbl().setEnabled(true);
            getE2EAggLevel3Lbl().setEnabled(true);
            getE2EAggLevel4Lbl().setEnabled(true);
            getE2EAggLevel1CB().setEnabled(true);
            getE2EAggLevel2CB().setEnabled(true);
            getE2EAggLevel3CB().setEnabled(true);
            getE2EAggLevel4CB().setEnabled(true);
            getE2EAggregationLevelLbl().setEnabled(true);
            getE2EStoragePeriodLbl().setEnabled(true);
          }
          loaded_CBE2EMonitoring = true;
          // These defaults are set before the four retention reads below, so any value the server
          // returns and the map knows replaces them.
          getE2EAggLevel1CB().setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS);
          getE2EAggLevel2CB().setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK);
          getE2EAggLevel3CB().setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH);
          getE2EAggLevel4CB().setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR);
        } else {
          getE2EMonitoringSettingCB().setSelected(false);
          getE2ECollectionSettingsLbl().setEnabled(false);
          getE2EAggLevel1Lbl().setEnabled(false);
          getE2EAggLevel2Lbl().setEnabled(false);
          getE2EAggLevel3Lbl().setEnabled(false);
          getE2EAggLevel4Lbl().setEnabled(false);
          getE2EAggLevel1CB().setEnabled(false);
          getE2EAggLevel2CB().setEnabled(false);
          getE2EAggLevel3CB().setEnabled(false);
          getE2EAggLevel4CB().setEnabled(false);
          getE2EAggregationLevelLbl().setEnabled(false);
          getE2EStoragePeriodLbl().setEnabled(false);
          loaded_CBE2EMonitoring = false;
        }
      } catch (Exception e) {
        // If the CMXMONITOR read fails, only the checkbox is disabled. The retention reads below
        // still run.
        getE2EMonitoringSettingCB().setEnabled(false);
        getE2EMonitoringSettingCB().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObject = parmHandler.getParameter("RETENTION_TIME_AGG_1").getValue();
        if(retObject instanceof Integer){
          tmpLevel1 = (Integer)retObject;
          loaded_E2ERetentionAggLevel1Int = tmpLevel1.intValue();
          period = (String) getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel1Int));          
          // A negative value, or one with no entry in the reverse map, leaves the combo box
          // unchanged. When monitoring is on, that means it keeps the default chosen in the branch
          // above.
          if(tmpLevel1.intValue() >= 0 && period != null){
            getE2EAggLevel1CB().setSelectedItem(period);
          }
        }
      } catch (Exception e) {
        // On a failed read, an empty entry is added and selected so the box shows blank instead of
        // a stale period. The box is then disabled with the "parameter not found" tooltip.
        getE2EAggLevel1CB().addItem("");
        getE2EAggLevel1CB().setSelectedItem("");
        getE2EAggLevel1CB().setEnabled(false);
        getE2EAggLevel1CB().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObject = parmHandler.getParameter("RETENTION_TIME_AGG_2").getValue();
        if(retObject instanceof Integer){
          tmpLevel2 = (Integer)retObject;
          // The server returns level 2 in its own unit, so it is scaled by 15 to match the keys of
          // the reverse period map shared by all four levels. For example, a raw 8 is stored and
          // looked up as 120.
          loaded_E2ERetentionAggLevel2Int = tmpLevel2.intValue()*15;
          period = (String) getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel2Int));
          if(tmpLevel2.intValue() >= 0 && period != null){
            getE2EAggLevel2CB().setSelectedItem(period);
          }
        }
      } catch (Exception e) {
        getE2EAggLevel2CB().addItem("");
        getE2EAggLevel2CB().setSelectedItem("");
        getE2EAggLevel2CB().setEnabled(false);
        getE2EAggLevel2CB().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObject = parmHandler.getParameter("RETENTION_TIME_AGG_3").getValue();
        if(retObject instanceof Integer){
          tmpLevel3 = (Integer)retObject;
          // Level 3 is scaled by 60 to reach the same key unit as the other levels. For example, a
          // raw 2 becomes 120.
          loaded_E2ERetentionAggLevel3Int = tmpLevel3.intValue()*60;
          period = (String) getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel3Int));
          if(tmpLevel3.intValue() >= 0 && period != null){
            getE2EAggLevel3CB().setSelectedItem(period);
          }
        }
      } catch (Exception e) {
        getE2EAggLevel3CB().addItem("");
        getE2EAggLevel3CB().setSelectedItem("");
        getE2EAggLevel3CB().setEnabled(false);
        getE2EAggLevel3CB().setToolTipText(WRONGPARMKEY);
      }
      try {
        retObject = parmHandler.getParameter("RETENTION_TIME_AGG_4").getValue();
        if(retObject instanceof Integer){
          tmpLevel4 = (Integer)retObject;
          // Level 4 is scaled by 60*24. For example, a raw 7 becomes 10080. A large raw value can
          // overflow int here before the map lookup.
          loaded_E2ERetentionAggLevel4Int = tmpLevel4.intValue()*60*24;
          period = (String) getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel4Int));
          if(tmpLevel4.intValue() >= 0 && period != null){
            getE2EAggLevel4CB().setSelectedItem(period);
          }
        }
      } catch (Exception e) {
        getE2EAggLevel4CB().addItem("");
        getE2EAggLevel4CB().setSelectedItem("");
        getE2EAggLevel4CB().setEnabled(false);
        getE2EAggLevel4CB().setToolTipText(WRONGPARMKEY);
      }
    }
  }

  /**
   * Retrieves the attributes for OS history data.
   */
  private void getHisOSParameter() {
    UDBParmHandler parmHandler = null;
    try {
      Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    } catch (Exception e) {
    	//issue the stack trace
    	TraceRouter.printStackTrace(4096, e);    	
    }
    if (parmHandler != null) {
      try {
         if (parmHandler.getHistParameter("OSCFG").isSelected()
         ) {
          loaded_hisOS_System = true;
          getHisOS_ParamCB(0).setSelected(true);
          // OS multiplier fields become editable only when CIM is enabled. A selected parameter
          // without CIM leaves its field as it was.
          if(isCIM_Enabled){
            getHisOS_ParamTF(0).setEnabled(true);
          }
        } else {
          loaded_hisOS_System = false;
          getHisOS_ParamCB(0).setSelected(false);
          getHisOS_ParamTF(0).setEnabled(false);
        }
        Integer multiplier_OSCFG = new Integer(parmHandler.getHistParameter("OSCFG").getMultiplier());
        loaded_hisOS_System_Multi = multiplier_OSCFG.intValue();
        // A negative multiplier from the server is shown as an empty field rather than a number.
        if (loaded_hisOS_System_Multi >=0) {
          getHisOS_ParamTF(0).setText(multiplier_OSCFG.toString());
        } else {
          getHisOS_ParamTF(0).setText("");
        }
        
        if ( parmHandler.getHistParameter("OSSTATUS").isSelected()
        ){
          loaded_hisOS_STATUS = true;
          getHisOS_ParamCB(1).setSelected(true);
          if(isCIM_Enabled){
            getHisOS_ParamTF(1).setEnabled(true);
          }
        } else {
          loaded_hisOS_STATUS = false;
          getHisOS_ParamCB(1).setSelected(false);
          getHisOS_ParamTF(1).setEnabled(false);
        }
        
        Integer multiplier_OSSTATUS = new Integer(parmHandler.getHistParameter("OSSTATUS").getMultiplier());
        loaded_hisOS_STATUS_Multi = multiplier_OSSTATUS.intValue();
        if (loaded_hisOS_STATUS_Multi >=0) {
          getHisOS_ParamTF(1).setText(multiplier_OSSTATUS.toString());
        } else {
          getHisOS_ParamTF(1).setText("");
        }
        
        if ( parmHandler.getHistParameter("PROCESSES").isSelected()
        ){
          loaded_hisOS_PROCESSES = true;
          getHisOS_ParamCB(2).setSelected(true);
          if(isCIM_Enabled){
            getHisOS_ParamTF(2).setEnabled(true);
          }
        } else {
          loaded_hisOS_PROCESSES = false;
          getHisOS_ParamCB(2).setSelected(false);
          // The PROCESSES checkbox itself is disabled only when OSSTATUS (index 1) is also off.
          // This relies on checkbox 1 having been set earlier in this method.
          if(!getHisOS_ParamCB(1).isSelected()){
             getHisOS_ParamCB(2).setEnabled(false);
          }
          getHisOS_ParamTF(2).setEnabled(false);
        }
        Integer multiplier_OSPROCESS = new Integer(parmHandler.getHistParameter("PROCESSES").getMultiplier());
        loaded_hisOS_PROCESSES_Multi = multiplier_OSPROCESS.intValue();
        if (loaded_hisOS_PROCESSES_Multi >=0) {
          getHisOS_ParamTF(2).setText(multiplier_OSPROCESS.toString());
        } else {
          getHisOS_ParamTF(2).setText("");
        }
        
        if (parmHandler.getHistParameter("FILESYSTEM").isSelected()
        ){
          loaded_hisOS_FILESYSTEM = true;
          getHisOS_ParamCB(3).setSelected(true);
          if(isCIM_Enabled){
            getHisOS_ParamTF(3).setEnabled(true);
          }
        } else {
          loaded_hisOS_FILESYSTEM = false;
          getHisOS_ParamCB(3).setSelected(false);
          // Unlike PROCESSES, the FILESYSTEM text field is disabled here only when OSSTATUS is
          // also off.
          if(!getHisOS_ParamCB(1).isSelected()){
             getHisOS_ParamCB(3).setEnabled(false);
             getHisOS_ParamTF(3).setEnabled(false);
          }
        }
        Integer multiplier_OSFILESYSTEM = new Integer(parmHandler.getHistParameter("FILESYSTEM").getMultiplier());
        loaded_hisOS_FILESYSTEM_Multi = multiplier_OSFILESYSTEM.intValue();
        if (loaded_hisOS_FILESYSTEM_Multi >=0) {
          getHisOS_ParamTF(3).setText(multiplier_OSFILESYSTEM.toString());
        } else {
          getHisOS_ParamTF(3).setText("");
        }
      } catch (Exception e) {
        // Without CIM, all four OS multiplier fields show "0" after a read failure. With CIM,
        // fields already filled before the failure keep their values.
        if (!isCIM_Enabled) {
          getHisOS_ParamTF(0).setText("0");
          getHisOS_ParamTF(1).setText("0");
          getHisOS_ParamTF(2).setText("0");
          getHisOS_ParamTF(3).setText("0");
        }
      }
    }
  }

  /**
   * Retrieves the attributes for system history data.
   */
  private void getHisSystemParameter() {

    UDBParmHandler parmHandler = null;
    try {
      Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    } catch (Exception e) {
    	//issue the stack trace
    	TraceRouter.printStackTrace(4096, e);    	
    }
    if (parmHandler != null) {
      try {
        // System history counts as selected only when all three parameters are selected. The
        // multiplier shown comes from SYSTEMPARAMETER alone.
        if (   parmHandler.getHistParameter("SYSTEMPARAMETER").isSelected()
               && parmHandler.getHistParameter("STATISTICS").isSelected()
               && parmHandler.getHistParameter("DYNAMICSTATEMENTCACHE").isSelected()
        ) {
          loaded_hisCBSystem = true;
          getHisColCBx(1,"").setSelected(true);
          getHisSystemMultiTF().setEnabled(true);
        } else {
          getHisColCBx(1, "").setSelected(false);
          getHisSystemMultiTF().setEnabled(false);
        }
        Integer minMulti = new Integer(parmHandler.getHistParameter("SYSTEMPARAMETER").getMultiplier());
        loaded_hisStMulti = minMulti.intValue();
        if (loaded_hisStMulti >= 0) {
          getHisSystemMultiTF().setText(minMulti.toString());
        } else {
          getHisSystemMultiTF().setText("");
        }
      } catch (Exception e) {
        getHisColCBx(1, "").setEnabled(false);
        // "np" marks a system multiplier that could not be read. The field is disabled, so the
        // user cannot edit that text.
        getHisSystemMultiTF().setText("np");
        getHisSystemMultiTF().setEnabled(false);
        getHisSystemMultiTF().setToolTipText(WRONGHISDATAMKEY);
      }
    }
  }

  /**
   * Initializes JLabel which shows the dimension of the History timeframe in hours.
   *
   * @return JLabel  the inizialized Label
   */
  private JLabel getHisTimeFrameDimLbl() {
    if (hisTimeFrameDimLbl == null) {
      hisTimeFrameDimLbl = new JLabel();
      hisTimeFrameDimLbl.setName("historySizeDimLbl");
      hisTimeFrameDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_HOURS);
    }
    return hisTimeFrameDimLbl;
  }

  /**
   * Initializes JLabel which show information to the History timeframe.
   *
   * @return JLabel  the inizialized Label
   */
  private JLabel getHisTimeFrameLbl() {
    if (hisTimeFrameLbl == null) {
      hisTimeFrameLbl = new JLabel();
      hisTimeFrameLbl.setName("historySizeLbl");
      hisTimeFrameLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE);
      hisTimeFrameLbl.setDisplayedMnemonic(KeyEvent.VK_T);
      // The mnemonic moves focus to the timeframe field, which is created here if it does not
      // exist yet.
      hisTimeFrameLbl.setLabelFor(getHisTimeframeTF());
    }
    return hisTimeFrameLbl;
  }

  /**
   * Initializes JTextField to enter the History timeframe in hours.
   *
   * @return JTextField
   */
  private JTextField getHisTimeframeTF() {
    if (hisTimeframeTF == null) {
      hisTimeframeTF = new JTextField();
      // The component name depends on the server version, so anything that looks this field up by
      // name must handle both names.
      if (isV3Server()) {
        hisTimeframeTF.setName("historypnl_v3_fields");
      } else {
        hisTimeframeTF.setName("hisSizeTxt");
      }
      hisTimeframeTF.setText("");
      hisTimeframeTF.setHorizontalAlignment(SwingConstants.RIGHT);
      hisTimeframeTF.setPreferredSize(new Dimension(75, 25));
      hisTimeframeTF.setMinimumSize(new Dimension(75, 25));
      hisTimeframeTF.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE_TOOLTIP);
      hisTimeframeTF.addKeyListener(aKeyEventHandler);
      // Only whole numbers from 1 upward are accepted, so 0 and negative timeframes are rejected.
      new IntegerRangeVerifier(1, Integer.MAX_VALUE).setTextField(hisTimeframeTF);
      hisTimeframeTF.getAccessibleContext().setAccessibleDescription(hisTimeframeTF.getToolTipText());
    }
    return hisTimeframeTF;
  }

  /**
   * Initializes JTextField which shows the Multipliers to adjust the System History.
   *
   * @return JTextField  the inizialized TextField
   */
  private JTextField getHisSystemMultiTF() {
    if (hisSystemMultiTF == null) {
      hisSystemMultiTF = new JTextField();
      if (isV3Server()) {
        hisSystemMultiTF.setName("HisSystemMultiTF_v3");
      } else {
        hisSystemMultiTF.setName("HisSystemMultiTF");
      }
      hisSystemMultiTF.setText("");
      hisSystemMultiTF.setPreferredSize(new Dimension(75, 25));
      hisSystemMultiTF.setMinimumSize(new Dimension(75, 25));
      hisSystemMultiTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);        
      hisSystemMultiTF.setHorizontalAlignment(SwingConstants.RIGHT);
      hisSystemMultiTF.addKeyListener(aKeyEventHandler);
      // The verifier accepts only 1 or more. An "np" or empty value set during loading is
      // therefore not valid input.
      new IntegerRangeVerifier(1, Integer.MAX_VALUE).setTextField(hisSystemMultiTF);
      hisSystemMultiTF.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
      hisSystemMultiTF.getAccessibleContext().setAccessibleDescription(hisSystemMultiTF.getToolTipText());
    }
    return hisSystemMultiTF;
  }

  /**
   * Initializes JTextField which shows the Multipliers to adjust the Appplication History.
   *
   * @return JTextField  the inizialized TextField
   */
  private JTextField getHistoryAppliMultiTF() {
    if (hisAppliMultiTF == null) {
      hisAppliMultiTF = new JTextField();
      if (isV3Server()) {
        hisAppliMultiTF.setName("HisAppliMultiTF_v3");
      } else {
        hisAppliMultiTF.setName("HisAppliMultiTF");
      }
      hisAppliMultiTF.setText("");
      hisAppliMultiTF.setHorizontalAlignment(SwingConstants.RIGHT);
      hisAppliMultiTF.setPreferredSize(new Dimension(50, 25));
      hisAppliMultiTF.setMinimumSize(new Dimension(50, 25));
      hisAppliMultiTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
      hisAppliMultiTF.addKeyListener(aKeyEventHandler);
      new IntegerRangeVerifier(1, Integer.MAX_VALUE).setTextField(hisAppliMultiTF);
      hisAppliMultiTF.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
      hisAppliMultiTF.getAccessibleContext().setAccessibleDescription(hisAppliMultiTF.getToolTipText());
    }
    return hisAppliMultiTF;
  }

}
