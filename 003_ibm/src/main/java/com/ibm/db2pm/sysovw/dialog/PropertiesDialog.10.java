package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.IntegerRangeVerifier;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

// Properties dialog of the system overview. Builds the history, locking conflict,
// gateway information and diagnostic level controls, and loads their values from
// the subsystem parameters.
public class PropertiesDialog extends PMDialog
                             implements
                             CONST_SYSOVW_DIALOG {
  private Element                      elem                     = null;
  private JTextField                   eventExceptTF            = null;
  private JTextField                   perioExceptTF            = null;
  private LocalEventHandler            aLocalEventHandler       = new LocalEventHandler();
  private KeyEventHandler              aKeyEventHandler         = new KeyEventHandler();
  private boolean                      isCIM_Enabled            = false;
  private JCheckBox                    hisLockConfCb            = null;
  private JCheckBox []                 hisColCBx                = null;
  private JCheckBox                    hisGatewayInfoCB         = null;
  private JLabel []                    hisPWH_ParamResultLBL    = null;
  private JTextField                   diagLevelTF              = null;
  private JLabel                       hisRecordIntervalLbl     = null;
  private JLabel                       hisIntDimLbl             = null;
  private JLabel                       hisAppliTotalLbl         = null;
  private JLabel                       hisLockConfTotalLbl      = null;
  private JLabel                       hisGatewayInfTotalLbl    = null;
  private JLabel                       hisSystemTotalLbl        = null;
  private JTextField                   hisRecordInterTF         = null;
  private JTextField                   hisLockConfMultiTF       = null;
  private JTextField                   hisGateInfMultiTF        = null;
  /**
   * These fields hold the values as read from the server, including negative multipliers that are
   * not displayed.
   */
  private int                          loaded_hisInt            = 0;
  private int                          loaded_hisSize           = 0;
  private int                          loaded_hisThMulti        = 0;
  private int                          loaded_hisLockConf       = 0;
  private int                          loaded_hisTFGateMulti    = 0 ;
  private boolean                      loaded_hisCBApp          = false;
  private boolean                      loaded_hisCBLockConf     = false;
  private boolean                      loaded_hisCBGateInfo     = false;  
  private final String                 WRONGPARMKEY             = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;
  /**
   * Both keys resolve to the same PARAMETERNOTFOUND text. One is used for plain parameters, the
   * other for history parameters.
   */
  private final String                 WRONGHISDATAMKEY         = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND; 

  
  /**
   * Lazily creates the "minutes" label for row id. The array length is fixed by the first call: 4
   * when WLM information is available, otherwise 3. A later id outside that length throws
   * ArrayIndexOutOfBoundsException.
   */
  private JLabel getHisPWH_ParamResultLBL(int id) {
    if (isWLMInfoAvailable()) {      
      if(hisPWH_ParamResultLBL == null) {
        hisPWH_ParamResultLBL = new JLabel[4];
      }

      if(hisPWH_ParamResultLBL[id] == null) {
        hisPWH_ParamResultLBL[id] = new JLabel();
        hisPWH_ParamResultLBL[id].setName("PWH_HIS_RESULT_LBL_"+id);
        hisPWH_ParamResultLBL[id].setText("minutes");             
        // Without CIM, only rows 0 and 1 (WLM case) or row 0 stay enabled. The other rows are
        // greyed out once, at creation, and are not re-evaluated on later calls.
        if (!isCIM_Enabled) {
          if (id != 0 && id != 1) {
            hisPWH_ParamResultLBL[id].setEnabled(false);         
          }
        }  
      }
    }
    else {     
      if(hisPWH_ParamResultLBL == null) {
        hisPWH_ParamResultLBL = new JLabel[3];
      }
      if(hisPWH_ParamResultLBL[id] == null) {
        hisPWH_ParamResultLBL[id] = new JLabel();
        hisPWH_ParamResultLBL[id].setName("PWH_HIS_RESULT_LBL_"+id);
        hisPWH_ParamResultLBL[id].setText("minutes");            
        if (!isCIM_Enabled) {
          if (id != 0) {
            hisPWH_ParamResultLBL[id].setEnabled(false);
          }
        }
               
      }
    }
    
    return hisPWH_ParamResultLBL[id] ;
  }
 /**
  * The field starts empty and disabled. The key listener and the shared V3 name are attached only
  * for V3 servers.
  */
 private JTextField getDiagLevelTF() {
    if(diagLevelTF == null) {
      diagLevelTF = new JTextField(3);
      if (isV3Server()) {
        diagLevelTF.addKeyListener(aKeyEventHandler);
        diagLevelTF.setName("diagnosticpnl_v3_fields");
      }
      diagLevelTF.setText("");
      diagLevelTF.setHorizontalAlignment(SwingConstants.RIGHT);
      diagLevelTF.setPreferredSize(new Dimension(30, 25));
      diagLevelTF.setMinimumSize(new Dimension(30, 25));      
      diagLevelTF.setToolTipText(NLS_SYSOVW_DIALOG.DIAG_LEVEL_TOOLTIP);
      // Clears any input verifier before the DecimalNumberVerifier is bound to the field. The
      // verifier caps the value at 5.
      diagLevelTF.setInputVerifier(null);
      DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(1);
      numberVerifier.setMaximum(new BigDecimal(5));
   
      numberVerifier.setTextField(diagLevelTF);      
      diagLevelTF.setEnabled(false); 
      diagLevelTF.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.DIAGNOSTIC_TRACE_LEVEL);
      diagLevelTF.getAccessibleContext().setAccessibleDescription(diagLevelTF.getToolTipText());

    }
    
    return diagLevelTF;
  }
     
 /**
  * Lazily creates history checkbox i, with i in 0..5. The label text is used only when the box is
  * first created; later calls return the existing box and ignore labels. That is why callers pass
  * "" once the box exists.
  */
 private JCheckBox getHisColCBx(int i, String labels) {
    if (hisColCBx == null) {
      hisColCBx = new JCheckBox[6];
    }     
    
    if (hisColCBx [i] == null) {
      hisColCBx [i] = new JCheckBox(labels, false);
      // Box 0 sends action command THREAD and box 1 sends STSYDSDSC to the local event handler. On
      // V3 servers both get the shared name "historypnl_v3_fields" instead of a per-box name.
      if (i == 0) {      
        hisColCBx[i].setMnemonic(KeyEvent.VK_A);     
        hisColCBx[i].setToolTipText(NLS_SYSOVW_DIALOG.THREAD_TOOLTIP);
        if (isV3Server()) {      
          hisColCBx[i].setName("historypnl_v3_fields");
        }
        else {
          hisColCBx[i].setName("hisColCBx_Thread");
        }   
        hisColCBx[i].addActionListener(aLocalEventHandler);
        hisColCBx[i].setActionCommand("THREAD");
        hisColCBx[i].addKeyListener(aKeyEventHandler);
      }
      
      if(i==1) {
        hisColCBx[i].setMnemonic(KeyEvent.VK_S);
        hisColCBx[i].setToolTipText(NLS_SYSOVW_DIALOG.SYSTEM_TOOLTIP);
        if (isV3Server()) {
          hisColCBx[i].setName("historypnl_v3_fields");
        }
        else {
          hisColCBx[i].setName("hisColCBx_Stat_SysP_DStmtC");
        }        
        hisColCBx[i].addActionListener(aLocalEventHandler);
        hisColCBx[i].setActionCommand("STSYDSDSC");
        hisColCBx[i].addKeyListener(aKeyEventHandler);
      }
      
      // Boxes 2..5 get no listener, mnemonic or tooltip and always start disabled.
      if (i > 1) {
        hisColCBx[i].setEnabled(false);
      }   
    }
    
    return hisColCBx[i];
 }
  
 private JLabel getHisIntDimLbl() {
    
    if(hisIntDimLbl == null) {
      hisIntDimLbl = new JLabel();
      hisIntDimLbl.setName("historyIntervalDimLbl");
      hisIntDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_SECOND);
    }
    
    return hisIntDimLbl;
 }
  
 private JLabel getHisRecordIntervalLbl() {
    if(hisRecordIntervalLbl == null) {
      hisRecordIntervalLbl = new JLabel();
      hisRecordIntervalLbl.setName("historyIntervalLbl");    
      hisRecordIntervalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_RECORDINGINT); //$NON-NLS-1$
      hisRecordIntervalLbl.setDisplayedMnemonic(KeyEvent.VK_R);
      hisRecordIntervalLbl.setEnabled(true);
      // Assignment above must stay before this call, because getHisRecordIntervalTF dereferences
      // hisRecordIntervalLbl.
      hisRecordIntervalLbl.setLabelFor(getHisRecordIntervalTF());
    }
    
    return hisRecordIntervalLbl;
 }
  
 private JTextField getHisRecordIntervalTF() {
    if(hisRecordInterTF == null) {
      hisRecordInterTF = new JTextField();      
      if (isV3Server()) {
        hisRecordInterTF.setName("hisIntTxt_v3");
      }
      else {
        hisRecordInterTF.setName("hisIntTxt");
      }      
      hisRecordInterTF.setText("");
      hisRecordInterTF.setHorizontalAlignment(SwingConstants.RIGHT);
      hisRecordInterTF.setPreferredSize(new Dimension(75, 25));
      hisRecordInterTF.setMinimumSize(new Dimension(75, 25));
      hisRecordInterTF.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_INTERVAL_TOOLTIP);   
      hisRecordInterTF.addKeyListener(aKeyEventHandler);
      
      // This method needs hisRecordIntervalLbl to exist already. Calling it first, for example
      // from getHisIntervalTimeframeParameter before the label is built, throws
      // NullPointerException here. getHisRecordIntervalLbl assigns its field before calling this
      // method, so that path works.
      hisRecordIntervalLbl.setLabelFor(hisRecordInterTF);
      // recording interval in seconds, at most one day
      IntegerRangeVerifier hisRanVeri = new IntegerRangeVerifier(1,86400);
      hisRanVeri.setTextField(hisRecordInterTF); 
      hisRecordInterTF.getAccessibleContext().setAccessibleDescription( hisRecordInterTF.getToolTipText());


    }
    
    return hisRecordInterTF;
 }
  
 private JLabel getHisAppliTotalLbl() {
    if(hisAppliTotalLbl == null) {
      hisAppliTotalLbl = new JLabel();
      hisAppliTotalLbl.setName("HistoryApplicationTotalLbl");
      // Placeholder total shown until something else sets the text.
      hisAppliTotalLbl.setText("300 sec");
      hisAppliTotalLbl.setAlignmentX(1);
    }
    
    return hisAppliTotalLbl;
 }
  
 private JLabel getHisLockConfTotalLbl() {
    if(hisLockConfTotalLbl == null) {
      hisLockConfTotalLbl = new JLabel();
      hisLockConfTotalLbl.setName("HistoryLockingConflictsTotalLbl");
      hisLockConfTotalLbl.setText("300 sec");
      hisLockConfTotalLbl.setAlignmentX(1);
    }
    
    return hisLockConfTotalLbl;
 }
  
 private JLabel getHisGatewayInfTotalLbl() {
    if(hisGatewayInfTotalLbl == null) {
      hisGatewayInfTotalLbl = new JLabel();
      hisGatewayInfTotalLbl.setName("HistoryGatewayInformationTotalLbl");
      hisGatewayInfTotalLbl.setText("300 sec");
      hisGatewayInfTotalLbl.setAlignmentX(1);
    }
    
    return hisGatewayInfTotalLbl;
 }
 
 private JLabel getHisSystemTotalLbl() {
    if(hisSystemTotalLbl == null) {
      hisSystemTotalLbl = new JLabel();
      hisSystemTotalLbl.setName("HistoryApplicationTotalLbl");
      hisSystemTotalLbl.setText("300 sec");
      hisSystemTotalLbl.setAlignmentX(1);
    }
    
    return hisSystemTotalLbl;
 }
 
 private JCheckBox getHisLockConfCb() {
    if(hisLockConfCb == null) {
      hisLockConfCb = new JCheckBox(NLS_SYSOVW_DIALOG.HISLOCKCONF_CHECKBOX, false);
      if (isV3Server()) {
        hisLockConfCb.setName("historypnl_v3_fields");
      }
      else {
        hisLockConfCb.setName("hisLockConfCb");
      }     
      hisLockConfCb.setMnemonic(KeyEvent.VK_L);
      hisLockConfCb.setToolTipText(NLS_SYSOVW_DIALOG.HISLOCKCONF_TOOLTIP);
      hisLockConfCb.addKeyListener(aKeyEventHandler);
      hisLockConfCb.addActionListener(aLocalEventHandler);
      hisLockConfCb.setActionCommand("LOCKINGCONFLICTS");
    }
    
    return hisLockConfCb;
 }
   
 private JTextField getHisLockConfMultiTF() {
   if(hisLockConfMultiTF == null) {
     hisLockConfMultiTF = new JTextField();
     if (isV3Server()) {
       hisLockConfMultiTF.setName("HisLockConfMultiTF_v3");
     }
     else {
       hisLockConfMultiTF.setName("HisLockConfMultiTF");  
     }   
     hisLockConfMultiTF.setText("");
     hisLockConfMultiTF.setHorizontalAlignment(SwingConstants.RIGHT);
     hisLockConfMultiTF.setPreferredSize(new Dimension(50, 25));
     hisLockConfMultiTF.setMinimumSize(new Dimension(50, 25));
     hisLockConfMultiTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);     
     hisLockConfMultiTF.addKeyListener(aKeyEventHandler);
     // A multiplier must be a positive integer: 1..Integer.MAX_VALUE, so 0 and negatives are
     // rejected.
     IntegerRangeVerifier hisLockConfVeri = new IntegerRangeVerifier(1,Integer.MAX_VALUE);     
     hisLockConfVeri.setTextField(hisLockConfMultiTF);    
     hisLockConfMultiTF.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
     hisLockConfMultiTF.getAccessibleContext().setAccessibleDescription( hisLockConfMultiTF.getToolTipText());
   } 
   
   return hisLockConfMultiTF;
 }
   
 private JTextField getEventIntervalTF() {
    
    // The local verifier is always null at the check below. A verifier is therefore created and
    // bound only when the field itself is first created, never on later calls.
    DecimalNumberVerifier eventIntVerifier = null;
    
    if(eventExceptTF == null) {     
      eventExceptTF = new JTextField();
      if (isV3Server()) {
        eventExceptTF.setName("eventexceptionprocesspnl_v3_fields");
      }
      else {
        eventExceptTF.setName("eventExceptionTF");
      }   
      eventExceptTF.setText("");
      eventExceptTF.setHorizontalAlignment(SwingConstants.RIGHT);
      eventExceptTF.setPreferredSize(new Dimension(50, 25));
      eventExceptTF.setMinimumSize(new Dimension(50, 25));
      eventExceptTF.setToolTipText(NLS_SYSOVW_DIALOG.EVENTEXCPT_TOOLTIP);
      eventExceptTF.addKeyListener(aKeyEventHandler);      
      if (eventIntVerifier == null) {
        eventIntVerifier = new DecimalNumberVerifier(10);  
      }
      eventIntVerifier.setTextField(eventExceptTF);
      eventExceptTF.getAccessibleContext().setAccessibleDescription( eventExceptTF.getToolTipText());
    }
  
    return eventExceptTF;
 }
   
 private JTextField getePeriodicIntervalTF() {
    
    // As in getEventIntervalTF, the verifier is bound only once, when the field is first created.
    DecimalNumberVerifier ePerioIntVerifier = null;
    if(perioExceptTF == null) {     
      perioExceptTF = new JTextField();
      // On V3 servers the event and periodic fields share one name.
      if (isV3Server()) {
        perioExceptTF.setName("eventexceptionprocesspnl_v3_fields");
      }
      else {
        perioExceptTF.setName("periodicExceptionTF");
      }       
      perioExceptTF.setText("");
      perioExceptTF.setHorizontalAlignment(SwingConstants.RIGHT);
      perioExceptTF.setPreferredSize(new Dimension(50, 25));
      perioExceptTF.setMinimumSize(new Dimension(50, 25));
      perioExceptTF.setToolTipText("");
      perioExceptTF.addKeyListener(aKeyEventHandler);     
      if (ePerioIntVerifier == null) {
        ePerioIntVerifier = new DecimalNumberVerifier(10);  
      }
      ePerioIntVerifier.setTextField(perioExceptTF);
      perioExceptTF.getAccessibleContext().setAccessibleDescription( perioExceptTF.getToolTipText());
    }
  
    return perioExceptTF;
 }
  
 /**
  * Loads HISTORYINTERVAL and HISTORYSIZE into their fields. The subsystem is looked up by the
  * element's "name" attribute. If elem is null, the subsystem is not logged on, or the handler
  * cannot be built, the failure is only traced, parmHandler stays null and no field is touched.
  */
 private void getHisIntervalTimeframeParameter() {
    UDBParmHandler parmHandler = null;
    Object retObject = null;

      try { 
        Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
        parmHandler = new UDBParmHandler(currentSub.getSessionPool());
      } catch (Exception e) {
        TraceRouter.printStackTrace(4096, e);      
      }
    
      if(parmHandler != null) {
        Integer tmpHis = null;
        
        // Each parameter has its own try block, so a missing HISTORYINTERVAL does not stop
        // HISTORYSIZE from loading.
        try {         
          retObject = parmHandler.getParameter("HISTORYINTERVAL").getValue();
          if( retObject instanceof Integer ) {
            tmpHis =(Integer) retObject;
            // The raw value is kept even when negative. The field is filled only for values >= 0,
            // so a negative value leaves the field's previous text. A value that is not an Integer
            // changes neither the field nor loaded_hisInt.
            loaded_hisInt = tmpHis.intValue();
            if (tmpHis.intValue() >= 0 ) {
              getHisRecordIntervalTF().setText(tmpHis.toString());
            }
          }   
        } catch (Exception e) {
          // "np": parameter not available
          getHisRecordIntervalTF().setText("np");
          getHisRecordIntervalTF().setEnabled(false);
          getHisRecordIntervalTF().setToolTipText(WRONGPARMKEY);
        }
        
        try {         
          retObject = parmHandler.getParameter("HISTORYSIZE").getValue();
          if( retObject instanceof Integer ) {
            tmpHis =(Integer) retObject;
            loaded_hisSize = tmpHis.intValue();
            if (tmpHis.intValue() >= 0 ) {
              getHisTimeframeTF().setText(tmpHis.toString());
            }
          }   
        } catch (Exception e) {
          getHisTimeframeTF().setText("np");
          getHisTimeframeTF().setEnabled(false);
          getHisTimeframeTF().setToolTipText(WRONGPARMKEY);
        }       
      }    
 }
  
 /**
  * Loads the locking conflict selection and multiplier. Lookup failures are handled as in
  * getHisIntervalTimeframeParameter.
  */
 private void getHisLockConfParameter() {
    UDBParmHandler parmHandler = null;

      try { 
        Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
        parmHandler = new UDBParmHandler(currentSub.getSessionPool());
      } catch (Exception e) {
        TraceRouter.printStackTrace(4096, e);      
      }
        
      if(parmHandler != null) {
        try {
          boolean lcIsSelected = parmHandler.getHistParameter("LOCKINGCONFLICTS").isSelected();
          
          Integer multiLockConf = new Integer(parmHandler.getHistParameter("LOCKINGCONFLICTS").getMultiplier());
          loaded_hisLockConf =  multiLockConf.intValue();
          
          // A negative multiplier is shown as an empty field, but loaded_hisLockConf still holds
          // the negative number.
          if (multiLockConf.intValue() >= 0) {
            getHisLockConfMultiTF().setText(multiLockConf.toString());
          }
          else {
            getHisLockConfMultiTF().setText("");
          }
                    
          loaded_hisCBLockConf = lcIsSelected;
          
          // The multiplier field is editable only while the checkbox is selected.
          if (lcIsSelected) {
            getHisLockConfCb().setSelected(true);
            getHisLockConfMultiTF().setEnabled(true);
          }
          else {
            getHisLockConfCb().setSelected(false);
            getHisLockConfMultiTF().setEnabled(false);
          }         
        } catch (Exception e) {
          getHisLockConfCb().setEnabled(false);
          getHisLockConfMultiTF().setText("np");
          getHisLockConfMultiTF().setEnabled(false);
          getHisLockConfMultiTF().setToolTipText(WRONGHISDATAMKEY);
        }    
      }
 }

 private JTextField getHisGateInfoMultiTF() {
   if(hisGateInfMultiTF == null) {
     hisGateInfMultiTF = new JTextField();
     hisGateInfMultiTF.setName("HisGateMultiTF");     
     hisGateInfMultiTF.setText("");
     hisGateInfMultiTF.setHorizontalAlignment(SwingConstants.RIGHT);
     hisGateInfMultiTF.setPreferredSize(new Dimension(50, 25));
     hisGateInfMultiTF.setMinimumSize(new Dimension(50, 25));
     hisGateInfMultiTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
     hisGateInfMultiTF.addKeyListener(aKeyEventHandler);
     // Same positive-integer range as the locking conflict multiplier.
     IntegerRangeVerifier bgaVeri = new IntegerRangeVerifier(1,Integer.MAX_VALUE);     
     bgaVeri.setTextField(hisGateInfMultiTF);
   }
   
   return hisGateInfMultiTF;
 }
   
 private JCheckBox getHisGatewayInfoCB() {
    if(hisGatewayInfoCB == null) {
      hisGatewayInfoCB = new JCheckBox(NLS_SYSOVW_DIALOG.GATEWAYINFO, false);
      hisGatewayInfoCB.setName("hisAppE2E");
      hisGatewayInfoCB.setMnemonic(KeyEvent.VK_G);
      hisGatewayInfoCB.setToolTipText(NLS_SYSOVW_DIALOG.HISGATE_TOOLTIP);    
      hisGatewayInfoCB.addKeyListener(aKeyEventHandler);
      hisGatewayInfoCB.addActionListener(aLocalEventHandler);
      hisGatewayInfoCB.setActionCommand("DB2C_SYSTEM");
    }
    
    return hisGatewayInfoCB;
 }   
 
 private void getHisGateInfoParameter() {
    UDBParmHandler parmHandler = null;

      try { 
        Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));      
        parmHandler = new UDBParmHandler(currentSub.getSessionPool());
      } catch (Exception e) {
        TraceRouter.printStackTrace(4096, e);      
      }
        
      if(parmHandler != null) {
        boolean isGatewaySelected = false;
        
        try {        
          // Gateway information is read with server scope, unlike the other history parameters.
          isGatewaySelected = parmHandler.getHistParameter("DB2C_SYSTEM", UDBParmHandler.Scope.SERVER).isSelected();
          
          Integer hisGateMultiplier = new Integer(parmHandler.getHistParameter("DB2C_SYSTEM", UDBParmHandler.Scope.SERVER).getMultiplier());
          // Both loaded values are stored only after both reads have succeeded. On failure they
          // keep their previous values.
          loaded_hisCBGateInfo = isGatewaySelected;
          loaded_hisTFGateMulti = hisGateMultiplier.intValue();
          if (hisGateMultiplier.intValue() >= 0) {
            getHisGateInfoMultiTF().setText(hisGateMultiplier.toString());
          }
          else {
            getHisGateInfoMultiTF().setText("");
          }
          if (isGatewaySelected) {
            getHisGatewayInfoCB().setSelected(true);
            getHisGateInfoMultiTF().setEnabled(true);            
          }
          else {
            getHisGatewayInfoCB().setSelected(false);
            getHisGateInfoMultiTF().setEnabled(false);
          }    
        } catch (Exception e) {
          getHisGatewayInfoCB().setEnabled(false);
          getHisGatewayInfoCB().setToolTipText(WRONGHISDATAMKEY);
          getHisGateInfoMultiTF().setText("np");
          getHisGateInfoMultiTF().setEnabled(false);
        }        
      }
 }
  
 private void getHisApplicationParameter() {
    UDBParmHandler parmHandler = null;

      try {         
        Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));    
        parmHandler = new UDBParmHandler(currentSub.getSessionPool());
      } catch (Exception e) {
        TraceRouter.printStackTrace(4096, e);      
      }
        
      if(parmHandler != null) {
        try {
          boolean isSelected = false;
          isSelected = parmHandler.getHistParameter("THREAD").isSelected();
          Integer isMulti = new Integer(parmHandler.getHistParameter("THREAD").getMultiplier());
          loaded_hisThMulti = isMulti.intValue();
          if (isMulti.intValue() >= 0 ) {
            getHistoryAppliMultiTF().setText(isMulti.toString());
          }
          else {
            getHistoryAppliMultiTF().setText("");
          }
          loaded_hisCBApp = isSelected;
          if (isSelected) {
            // Box 0 is the THREAD checkbox. If it does not exist yet, this call creates it with an
            // empty label.
            getHisColCBx(0, "").setSelected(true);
            getHistoryAppliMultiTF().setEnabled(true);
            
          }
          else {
            getHisColCBx(0, "").setSelected(false);
            getHistoryAppliMultiTF().setEnabled(false);
          }    
        } catch (Exception e) {
          getHistoryAppliMultiTF().setText("np");
          getHistoryAppliMultiTF().setEnabled(false);
          getHistoryAppliMultiTF().setToolTipText(WRONGHISDATAMKEY);
          getHisColCBx(0, "").setEnabled(false);
        }         
      }
 }
}
