package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.model.date.DateFieldPanel;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbConfiguration;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

import org.w3c.dom.Element;

/**
 * Implements CONST_SYSOVW_DIALOG so its constants can be used without qualification.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {
  
  /**
   * Handles focus events: fills an empty DB alias from the subsystem name
   * and clears the selection of the port field.
   */
  private class FocusEventHandler implements FocusListener {
    /**
     * Losing focus is ignored; all work happens when focus is gained.
     */
    public void focusLost(FocusEvent e) {
    }
    /**
     * This handler is shared, and the alias check does not depend on which component gained focus.
     * Focusing any component that registers this listener can therefore fill the alias.
     */
    public void focusGained(FocusEvent e) {

    	// DBAliasField should not be empty, if subSysNameField is not empty:
    	// set DBAliasField with subSysNameField value 
    	if ( (getDBAliasField().getText() == null || getDBAliasField().getText().trim().length() == 0) 
    		   && getSubsysNameField().getText() != null && getSubsysNameField().getText().trim().length() > 0) {
    		    // Runs only when the alias is null or blank and the subsystem name has non-blank
    		    // text. The name is copied untrimmed, and the OK button is enabled once the alias
    		    // holds a value.
    		    getDBAliasField().setText(getSubsysNameField().getText());
    		    getOKButton().setEnabled(true);	
    	}

    	// Collapses any selection in the port field so the caret sits at position 0. Without this,
    	// the whole port text could stay selected on focus, and the first keystroke would replace
    	// it.
    	if(e.getSource().equals(getPortField())){
    		getPortField().setSelectionStart(0);
    		getPortField().setSelectionEnd(0);
    	}

    }

  }
  
  
  // Constants
  private static final String COPYRIGHT = 
	  "Licensed Materials - Property of Example Corp.\n"
	            +"5724-F89\n"
	            +"5724-F90\n"
	            +"5655-J49\n"
	            +"5655-J50\n"
	            +"5697-H82\n"
	            +"\n"
	            +"(C) Copyright Example Corp. 1985, 2009.\n";
  
  /**
   * A message key rather than display text. The NON-NLS marker keeps this literal out of string
   * externalization.
   */
  private static final String OPM_WARNING_MESSEAGE = "CHANGE_OF_OPM_SERVER_MONITORING_CFG_ONLY_POSSIBLE_IN_WEB_CONSOLE"; //$NON-NLS-1$
  protected transient ActionListener aActionListener = null;
  
  // member variables
  private Boolean isOPMServer = null;
  private PMFrame parent = null;
  private Element elem = null;
  private boolean WLMFlag = false;

  // pagenumbers for MainPane
  private int pmServerPanelNumber = 0;
  private int pmHistoryPanelNumber = 0;
  private int pmE2EMonitoringPanelNumber = 0;
  private int pmDiagnosticPanelNumber = 0;
  private int pmAgentPanelNumber = 0;
  private int pmPWHPanelNumber = 0;
  private int pmEventExceptPanelNumber = 0;
  
  // pagenumbers for subtabs
  private int tcpipPanelNumber = 0;
  private int dcPanelNumber = 0;
  private int pwhPanelNumber = 0;
  private int gatewayPanelNumber = 0;
  private int pmGlbSettingsNumber = 0;

  private int pmPartSetsTab = 0;

  private JCheckBox pmLogonModeCheckbox = null;
  private DataMode enforcedDataMode = null;
  
  // UI Components
  private JLabel pmLogonLabel = null;
  private JLabel pmLogonModeServerWarningLabel = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  /** Help button */
  private JButton helpButton = null;

  private JButton retrieveButton = null;
  private JButton backButton = null;
  private JButton nextButton = null;

  
  private ButtonGroup buttonChoice = null;

  private JPanel dialogPanel = null;
  private JPanel southPanel = null;
  private JPanel tcpipPanel = null;
  private JPanel imsTcpipPanel = null;
  private JPanel db2SubsystemPanel = null;
  private JPanel pwhPanel = null;
  private JPanel pwhHistoryStorage = null;
  private JPanel pmServerPanel = null;
  private JPanel imsServerPanel = null;
  private JPanel gatewaysPanel = null;
  private JTabbedPane mainPane = null;
  private JPanel historySettingPanel = null;
  private JPanel e2eMonitoringSettingPanel = null;
  private JPanel glbHistorySettingPanel = null;
  private JPanel glbAgentPanel = null;
  private JPanel glbDiagPanel = null;
  private JPanel pwhTabPnl = null;
  private JEditorPane pwhTraceEp = null;
  private JLabel pwhServerDesLbl = null;
  private JCheckBox pwhLoadDataCB = null;
    
  private JPanel m_eventExceptPnl         = null;
  private JLabel eventExceptLbl           = null;
  private JCheckBox eventExceptCB         = null;
  private JTextField eventExceptTF        = null;
  private JCheckBox perioExceptCB         = null;
  private JTextField perioExceptTF        = null;
  private JLabel mUserExitDescLabel       = null;
  private JCheckBox mUserExitCheckBox     = null;
  private JLabel mUserExitProgScriptLabel = null;
  private JTextField mUserExitPathTF      = null;
  private JButton mUserExitTestButton     = null;
  
  /** Labels of the connection fields */
  private JLabel subsysNameLabel = null;
  private JLabel portLabel = null;
  private JLabel mvsSystLabel = null;
  private JLabel memberLabel = null;
  private JLabel jdbcDriverLabel = null;
  private JLabel hostLabel = null;
  private JLabel groupLabel = null;
  private JLabel dbAliasLabel = null;
  private JLabel pwhDBAliasLabel = null;
  private JLabel descriptionLabel = null;
  private JLabel pmServerJdbcLabel = null;
  private JLabel pmServerDbInstanceLabel = null;
  private JLabel pmServerDescriptionLabel = null;
  private JLabel pmServerDbAliasLabel = null;
  private JLabel pmServerHostLabel = null;
  private JLabel pmServerPortLabel = null;
  private JLabel localDB_AliasLabel = null;
  private JLabel imsServerGroupLabel = null;
  private JLabel imsServerNameLabel = null;
  private JLabel imsServerDescriptionLabel = null;
  private JLabel gateDescriptionLabel = null;
  private JLabel gateNameLabel = null;
  private JLabel gateAliasLabel = null;
  private JLabel gateDbAliasLabel = null;

  private JTextField subsysNameField = null;
  private JTextField portField = null;
  private JTextField mvsSystField = null;
  private JTextField memberField = null;
  private JTextField jdbcDriverField = null;
  private JTextField hostField = null;
  private JTextField groupField = null;
  private JTextField dbAliasField = null;
  private JTextField pwhDBAliasField = null;
  private JTextField descriptionField = null;
  private JTextField pmServerJdbcField = null;
  private JTextField pmServerDbInstanceField = null;
  private JTextField pmServerDescriptionField = null;
  private JTextField pmServerDbAliasField = null;
  private JTextField pmServerHostField = null;
  private JTextField pmServerPortField = null;
  private JTextField localDB_AliasField = null;
  private JTextField imsServerGroupField = null;
  private JTextField imsServerNameField = null;
  private JTextField imsServerDescriptionField = null;
  private JTextField gateDescriptionField = null;
  private JTextField gateNameField = null;
  private JTextField gateAliasField = null;
  private JTextField gateDbAliasField = null;
  
  // Handlers
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
  private FocusEventHandler aFocusEventHandler = new FocusEventHandler();
  
  /** Configuration parms */
  private DbConfiguration dbConfiguration = null;
  private LogonDialog logonDialog = null;
  private String dcVersion = null;
  private String db2Version = null;
  /** User ID which is logged on */
  private String userID = null;

  private int nbSessions = 0;
  private Vector confSystems = null;
  private boolean isCIM_Enabled = false;
  
  
  /** DB2 Performance Monitor panels - History options */
  private JPanel diagnosticPnl = null;
  private JPanel historyPnl = null;
  
  /** DB2 Performance Monitor panels - E2E Monitoring options */
  private JPanel e2eMonitoringPnl = null;
  private JLabel e2eAggregationLevelLbl = null;
  private JLabel e2eStoragePeriodLbl = null;
  private JLabel e2eCollectionSettings = null;
  private JLabel e2eAggLevel1Lbl = null;
  private JLabel e2eAggLevel2Lbl = null;
  private JLabel e2eAggLevel3Lbl = null;
  private JLabel e2eAggLevel4Lbl = null;
  private JComboBox e2eAggLevel1CB = null;
  private JComboBox e2eAggLevel2CB = null;
  private JComboBox e2eAggLevel3CB = null;
  private JComboBox e2eAggLevel4CB = null;
  private JPanel end2endPnl	= null;
  private JPanel glbSettingsPnl = null;
  private JCheckBox glbHistorySettingCB = null;
  private JTextField glbHistoryRecordIntervalTF	= null;
  private JLabel glbHistoryRecordIntervalLbl = null;
  private JLabel glbHistoryInvervalDimLbl = null;
  private JLabel glbHistoryTimeframeLbl	= null;
  private JTextField glbHistoryTimeframeTF = null;
  private JLabel glbHistoryTimeframeDimLbl = null;
  private JCheckBox glbHistoryGatewayInfoCB	= null;
  private JTextField glbHistoryGatewayInfoMultiTF = null;
  private JLabel glbHistoryGatewayInfTotalLbl = null;
  private JCheckBox glbAgentUpdateCB = null;
  private JCheckBox glbDiaEnableTraceCB	 = null;
  private JTextField glbDiaTraceLevelTF = null;
  private JCheckBox historyWLMStatCB = null;
  private JTextField historyWLMStatTF= null;
  private JCheckBox historyWLMDefCB= null;
  private JTextField historyWLMDefTF= null;
  private JCheckBox diaSnapTraceCB = null;
  private JCheckBox diaEventExepCB = null;
  private JCheckBox diaPerioExcepCB = null;
  private JCheckBox diaE2ETraceCB = null;
  private JCheckBox diaPWHTraceCB = null;
  private JCheckBox historySettingCB = null;
  private JCheckBox e2eMonitoringSettingCB = null;
  private JCheckBox hisLockConfCb = null;
  private JCheckBox[] hisColCBx = null;
  private JCheckBox hisGatewayInfoCB = null;
  private JCheckBox e2eAgentUpCbx = null;
  /** OS Parameters for history dialog */
  private JCheckBox[] hisOS_ParamCB = null;
  private JTextField[] hisOS_ParamTF = null;
  private JLabel[] hisOS_ParamLBL = null;
  private JCheckBox[] hisPWH_ParamCB = null;
  private JTextField[] hisPWH_ParamTF = null;
  private JLabel[] hisPWH_ParamMultiLBL= null;
  private JLabel[] hisPWH_ParamResultLBL= null;
  private JTextField diagLevelTF = null;
  
  /** Performance warehouse options */
  private JTextField pwhStorageIntervalTF = null;
  private JTextField pwhSummarizeIntervalTF = null;
  private DateFieldPanel pwhStartDateFieldPanel = null;
  private JLabel pwhStorageIntervalLbl = null;
  private JLabel pwhSummarizeDataLbl = null;
  private JLabel pwhSummarizeMultiLbl = null;
  private JLabel pwhSummarizeResultLbl = null;
  private JLabel pwhStartDateLbl = null;
  private JLabel pwhHoursLbl = null;
  private JLabel pwhMinutesLbl = null;
  private JLabel pwhMMDDYYLbl = null;
  private JLabel periodExIntervalLbl = null;
  private JLabel eventExIntervalLbl = null;
  private JLabel eventExceptIntervalDimensionLbl = null;
  private JLabel periodExceptIntervalDimensionLbl = null;
  
  /** History Panel */
  private JLabel hisRecordIntervalLbl = null;
  private JLabel hisIntDimLbl = null;
  private JLabel hisTimeFrameLbl = null;
  private JLabel hisTimeFrameDimLbl = null;
  private JLabel hisAppliTotalLbl = null;
  private JLabel hisLockConfTotalLbl = null;
  private JLabel hisGatewayInfTotalLbl = null;
  private JLabel hisSystemTotalLbl = null;
  private JLabel hisWLMStatTotalLbl= null;
  private JLabel hisWLMDefTotalLbl= null;
  private JTextField hisRecordInterTF = null;
  private JTextField hisTimeframeTF = null;
  private JTextField hisAppliMultiTF = null;
  private JTextField hisLockConfMultiTF = null;
  private JTextField hisGateInfMultiTF = null;
  private JTextField hisSystemMultiTF = null;

  // Input verifiers
  private DecimalNumberVerifier storageIntVerifier = null;
  private DecimalNumberVerifier summarizeIntVerifier = null;
  private DecimalNumberVerifier emailPortNumberVerifier = null;
  /**
   * Unlike the decimal verifiers above, which stay null until assigned, this collection exists
   * from construction.
   */
  private InputVerifierCollection portVerifier = new InputVerifierCollection();

  // history values
  private boolean logStatus = false;
  private boolean loaded_glbHistSettingCB = false;
  private int loaded_glbHisInterval = 0;
  private int loaded_glbHisTimeframe = 0;
  private boolean loaded_glbGatewayInfo = false;
  private int loaded_glbGatewayInfoMulti = 0;
  private boolean loaded_glbAgentUpdateCB = false;
  private int loaded_glbDiagTraceLevel = 0;
  
  private int loaded_hisInt = 0;
  private int loaded_hisSize = 0;
  private int loaded_hisThMulti = 0;
  private int loaded_hisLockConf = 0;
  private int loaded_hisStMulti = 0;
  private int loaded_hisTFGateMulti = 0;
  private int loaded_hisWLMStat = 0;
  private int loaded_hisWLMDef = 0;
  private boolean loaded_hisWLMStatCB = false;
  private boolean loaded_hisWLMDefCB = false;
  private boolean loaded_hisCBApp = false;
  private boolean loaded_hisCBLockConf = false;
  private boolean loaded_hisCBGateInfo = false;
  private boolean loaded_hisCBSystem = false;
  /** OS History */
  private boolean loaded_hisOS_System = false;
  private int loaded_hisOS_System_Multi = 0;
  private boolean loaded_hisOS_STATUS = false;
  private int loaded_hisOS_STATUS_Multi = 0;
  private boolean loaded_hisOS_PROCESSES = false;
  private int loaded_hisOS_PROCESSES_Multi = 0;
  private boolean loaded_hisOS_FILESYSTEM = false;
  private int loaded_hisOS_FILESYSTEM_Multi = 0;
  private boolean loaded_hisPWH_DB2_STATUS = false;
  private boolean loaded_hisPWH_WLM_STAT_STATUS = false;
  private int loaded_hisPWH_WLM_STAT_STATUS_base = 0;
  private int loaded_hisPWH_DB2_STATUS_base = 0;
  private boolean loaded_hisPWH_OS_STATUS = false; 
  private int loaded_hisPWH_OS_STATUS_base = 0; 
  private boolean loaded_hisPWH_OS_FILESYS = false;
  private int loaded_hisPWH_OS_FILESYS_base = 0;
 
  /** E2E Monitoring settings */
  private boolean loaded_CBE2EMonitoring = false;
  private int    loaded_E2ERetentionAggLevel1Int = 0;
  private int    loaded_E2ERetentionAggLevel2Int = 0;
  private int    loaded_E2ERetentionAggLevel3Int = 0;
  private int    loaded_E2ERetentionAggLevel4Int = 0;
  
  // diagnostic settings
  private boolean loaded_CBHist = false;
  private boolean loaded_CBTrcSnap = false;
  private boolean loaded_CBTrcPERExcep = false;
  private boolean loaded_CBTrcE2E = false;
  private boolean loaded_CBTrcEventExcep = false;
  private int  loaded_dialgLevel = 0;
  private boolean loaded_agentCBUpdate = false;
  private boolean loaded_pwhCBstart = false;
  private boolean loaded_pwhCBtrace = false;
  private boolean loaded_pwhCBLoaddata = false;
  
  // performance warehouse settings
  private int loaded_pwhStorageInterval = 0;
  private String loaded_pwhStartDate = null;
  
  /** Event exception settings */
  private boolean m_loaded_CBEventEx = false;
  private int m_loaded_CBEventExInterval = 0;

  /** Periodical exception settings */
  private boolean m_loaded_CBPerioEx = false;
  private int m_loaded_CBPerioExInterval = 0;

  /** e-Mail host and port settings */
  private String m_loaded_eMailHost = null;
  private int m_loaded_eMailPort = 0;

  /** User Exit settings */
  private boolean m_loaded_isUserExitEnabled = false;
  private String m_loaded_userExitPath = null;

  
  // keys for configuration parameters
  private final String WRONGPARMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;
  private final String WRONGHISDATAMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;
  private final String WRONGPWHDATAKEY = NLS_SYSOVW_DIALOG.PWHDATANOTFOUND;
  
  /** e-Mail Notification Panel */
  private JEditorPane eMailNotiHeader       = null;
  private JTextArea eMailNotiHeader2       = null;
  private JLabel eMailHostLbl     = null;
  private JLabel eMailPortLbl     = null;
  private JTextField eMailHostTxt = null;
  private JTextField eMailPortTxt = null;
  private JButton eMailTestBtn = null;
  
  /** Parameter updater */
  private Updater paramUpdater = null;
  private boolean isPWHTrace = false;
  
  /** eMail Dialog reference */
  private EmailTestNotificationDialog emailTestDlg = null;
  
  /** Is email notification test? */
  private boolean m_isEmailTestNotificat = false;
  
  /** Is user exit tested? */
  private boolean m_isUserExitTested = false;
  
  /**
   * Package-private and null until assigned. Callers must check it before calling start(), stop()
   * or isRunning().
   */
  RunningWheels runningWheels =null;


  private Font mLabelFont = null;
  private Font mBoldLabelFont = null;
  private Color mLabelColor = null;
  
  private PropDlgHistTabActPartSetArea mHistTabPartSetArea;
  private PropDlgPartSetsTab mPartSetsTab;
  private PartitionModel mPartitionModel;
  
  /**
   * Auxiliary class for running gears display
   */
  private class RunningWheels{
    /** the status window */
    private final StatusWin status;
    
    /** the animated wheels */
    private final AnimatedLabel theWheels;
    
    /** the x position of the status window */
    private int statusX;
    
    /** the y position of the status window */
    private int statusY;
    
    /** the maximum width of the added component */
    private final int statusWidth;
    
    /** the maximum height of the added component */
    private final int statusHeight;
    
    /** the parent dialog */
    private final PMDialog parentDialog;
    
    /** the gears */
    private final ImageIcon[] gears;
    
    /**
     * Constructor
     * @param pd the parent
     */
    RunningWheels(PMDialog pd){
      // Everything except the status position is fixed here. start() only recomputes where the
      // window is placed.
      parentDialog = pd;
      gears = new ImageIcon[4];
      // The leading slash makes each path absolute from the classpath root rather than relative to
      // this class's package.
      gears[0] = new ImageIcon(getClass().getResource("/cp40g1.gif"), "Wheel Image1");
      gears[1] = new ImageIcon(getClass().getResource("/cp40g2.gif"), "Wheel Image2");
      gears[2] = new ImageIcon(getClass().getResource("/cp40g3.gif"), "Wheel Image3");
      gears[3] = new ImageIcon(getClass().getResource("/cp40g4.gif"), "Wheel Image4");
      theWheels = new AnimatedLabel(gears);
      theWheels.setName("AnimatedLabel");
      status = new StatusWin(theWheels);
      // The window is sized from the first gear only, with 10 pixels added to each dimension. A
      // 40x40 icon gives a 50x50 window, so all gear images are expected to share that size.
      statusWidth = gears[0].getIconWidth() + 10;
      statusHeight = gears[0].getIconHeight() + 10;
    }
    
    /**
     * Start animation and display
     */
    public void start(){
      // Centres the status window over the dialog using the window's size at this moment, before
      // the bounds below are applied. Example: a dialog at x=100 that is 600 wide, with a status
      // window 50 wide, gives statusX = 100 + 300 - 25 = 375.
      statusX = parentDialog.getX()+parentDialog.getSize().width/2-status.getWidth()/2;
      statusY = parentDialog.getY()+parentDialog.getSize().height/2-status.getHeight()/2;
      status.setBounds(statusX, statusY, statusWidth, statusHeight);
      // The wheels are started and the show flag is set before the thread starts, so the status
      // window runs with showing already enabled.
      theWheels.startTurning();
      status.setShowStatus(true);
      // Each start() creates and starts a new thread running the status window. stop() neither
      // interrupts nor joins that thread; it only clears the show flag.
      Thread t = new Thread(status);
      t.start();
    }
    
    /**
     * Stop animation and hide display
     */
    public void stop(){
      // Acts only while the status is showing, so calling stop() again, or without an earlier
      // start(), does nothing.
      if (status.isShowStatus()){
        theWheels.stopTurning();
        status.setShowStatus(false);
      }
    }
    
    /**
     * Check wheels are running
     * @return true if running 
     */
    public boolean isRunning(){
      // Reports the show flag of the status window, not whether its thread is still alive.
      return status.isShowStatus();
    }
    
    /**
     * Make the display component visible to the front
     */
    public void setToFront(){
      status.toFront();
    }
  }
  
  /**
   * Handles tab selection changes of the main pane
   */
  private class LocalEventHandler implements ActionListener, ChangeListener, ItemListener, DocumentListener  {
    public void stateChanged(ChangeEvent e) {
      Object actionSrc = e.getSource();
      // Only change events from a tabbed pane are handled; events from any other source are
      // ignored.
      if (actionSrc instanceof JTabbedPane) {
        // getSelectedIndex() returns -1 when no tab is selected, and that value is passed through
        // unchanged.
        setTabPanelState(getMainPane().getSelectedIndex()); 
      }
    }
  }
  


}
