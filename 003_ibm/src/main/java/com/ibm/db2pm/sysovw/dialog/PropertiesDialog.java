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
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.AWTEventMulticaster;
import java.util.Iterator;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import com.ibm.db2pm.services.ve_api.OqtDelegate;
import com.ibm.db2pm.services.ve_api.OscDelegate;
import com.ibm.db2pm.services.ve_api.VE_Client;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.UIManager;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import java.awt.BorderLayout;
import javax.swing.border.TitledBorder;
import java.math.BigDecimal;
import javax.swing.SwingUtilities;
import com.ibm.db2pm.services.swing.verifier.IntegerRangeVerifier;
import javax.swing.SwingConstants;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import javax.swing.AbstractButton;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import java.util.Locale;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import javax.swing.Box;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.sysovw.main.CheckServerStateThread;
import javax.swing.JOptionPane;

/**
 * Implements CONST_SYSOVW_DIALOG so its constants can be used without qualification.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {
  
  /**
   * Handles focus events: fills an empty DB alias from the subsystem name
   * and clears the selection of the port field.
   */
  private class FocusEventHandler implements FocusListener {
		// ##################################################################
		// Interface FocusListener implemented
		// ##################################################################

		/**
		 * Invoked when a component loses the keyboard focus.
		 */
		public void focusLost(FocusEvent event) { }


		/**
		 * Invoked when a component gains the keyboard focus.
		 */
		public void focusGained(FocusEvent event)
		{
			// When the alias is empty and a subsystem name exists, the alias takes the subsystem
			// name and OK is enabled. This runs whenever any listened component gains focus.
			if ((getDBAliasField().getText() == null || getDBAliasField().getText().trim().length() == 0) && getSubsysNameField().getText() != null && getSubsysNameField().getText().trim().length() > 0)
			{
				getDBAliasField().setText(getSubsysNameField().getText());
				getOKButton().setEnabled(true);
			}

            // Both selection ends are set to 0 when the port field gains focus, so the selection
            // is empty and the caret sits at the start.
            if (event.getSource().equals(getPortField())) {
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
  Element elem = null;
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
	
	private javax.swing.JLabel hostLabel = null;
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
	private javax.swing.JLabel imsServerGroupLabel = null;
  private JLabel imsServerNameLabel = null;
	private javax.swing.JLabel imsServerDescriptionLabel = null;	
  private JLabel gateDescriptionLabel = null;
  private JLabel gateNameLabel = null;
  private JLabel gateAliasLabel = null;
  private JLabel gateDbAliasLabel = null;

  private JTextField subsysNameField = null;
  private JTextField portField = null;
  private JTextField mvsSystField = null;
  private JTextField memberField = null;
  private JTextField jdbcDriverField = null;
	private javax.swing.JTextField hostField = null;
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
	private javax.swing.JTextField imsServerGroupField = null;
	private javax.swing.JTextField imsServerNameField = null;
	private javax.swing.JTextField imsServerDescriptionField = null;		
  private JTextField gateDescriptionField = null;
  private JTextField gateNameField = null;
  private JTextField gateAliasField = null;
  private JTextField gateDbAliasField = null;
  
  // Handlers
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

  private PropertiesDialog.KeyEventHandler aKeyEventHandler = new PropertiesDialog.KeyEventHandler();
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
	
	// History tab
	private javax.swing.JPanel historyPnl = null;
  
  /** DB2 Performance Monitor panels - E2E Monitoring options */
  private JPanel e2eMonitoringPnl = null;
	private javax.swing.JLabel e2eAggregationLevelLbl = null;
	private javax.swing.JLabel e2eStoragePeriodLbl = null;
	private javax.swing.JLabel e2eCollectionSettings = null;
	private javax.swing.JLabel e2eAggLevel1Lbl = null;
	private javax.swing.JLabel e2eAggLevel2Lbl = null;
	private javax.swing.JLabel e2eAggLevel3Lbl = null;
	private javax.swing.JLabel e2eAggLevel4Lbl = null;	
	private javax.swing.JComboBox e2eAggLevel1CB = null;
	private javax.swing.JComboBox e2eAggLevel2CB = null;
	private javax.swing.JComboBox e2eAggLevel3CB = null;		
	private javax.swing.JComboBox e2eAggLevel4CB = null;		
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
   
   private javax.swing.JTextField pwhStorageIntervalTF = null;
   private javax.swing.JTextField pwhSummarizeIntervalTF = null;
  private DateFieldPanel pwhStartDateFieldPanel = null;
   private javax.swing.JLabel pwhStorageIntervalLbl = null;
   private javax.swing.JLabel pwhSummarizeDataLbl = null;
  private JLabel pwhSummarizeMultiLbl = null;
  private JLabel pwhSummarizeResultLbl = null;
   private javax.swing.JLabel pwhStartDateLbl = null;
   private javax.swing.JLabel pwhHoursLbl = null;
   private javax.swing.JLabel pwhMinutesLbl = null;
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
  EmailTestNotificationDialog emailTestDlg = null;
  
  /** Is email notification test? */
  boolean m_isEmailTestNotificat = false;
  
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
    /**
     * Invoked when an action occurs.
     * 
     * @param anActionEvent an action event.
     */
    public void actionPerformed(ActionEvent anActionEvent) {
      // The event source type picks the branch: check boxes and buttons by action command,
      // compared ignoring case, and the logon dialog by instance. The check box tests are separate
      // ifs, so every test is run for each event.
      Object actionSrc = anActionEvent.getSource();
      String actionCde = anActionEvent.getActionCommand();
      int id;
      if (actionSrc instanceof JCheckBox) {
        if (actionCde.equalsIgnoreCase("EVENTEXCEPTION")) {
          getEventExceptIntervalLbl().setEnabled(getEventExceptionCB().isSelected());
          getEventIntervalTF().setEnabled(getEventExceptionCB().isSelected());
          getEventExceptIntervalDimensionLbl().setEnabled(getEventExceptionCB().isSelected());
        } // end of if
        if (actionCde.equalsIgnoreCase("PERIODICEXCEPTION")) {
          getePeriodExceptLbl().setEnabled(getEPeriodExceptionCB().isSelected());
          getePeriodicIntervalTF().setEnabled(getEPeriodExceptionCB().isSelected());
          getEPeriodExceptIntervalDimensionLbl().setEnabled(getEPeriodExceptionCB().isSelected());
        } // end of if
        if (actionCde.equalsIgnoreCase("PWHSERVER")) {
          enableHistoryStorageSetPnl();
        } // end of if
        if (actionCde.equalsIgnoreCase("HISTORYWLMDEF")) {
          if (getHistWLMDefCB().isSelected()) {
            getHistWLMDefMultiTF().setEnabled(true);
          } // end of if
          else {
            getHistWLMDefMultiTF().setEnabled(false);
          } // end of else
        } // end of if
        if (actionCde.equalsIgnoreCase("HISTORYWLMSTAT")) {
          if (getHistWLMStatCB().isSelected()) {
            getHistWLMStatMultiTF().setEnabled(true);
          } // end of if
          else {
            getHistWLMStatMultiTF().setEnabled(false);
          } // end of else
        } // end of if
        if (actionCde.equalsIgnoreCase("ENABLEHISTORY")) {
          enableHistorySettingPanel();
        } // end of if
        if (actionCde.equalsIgnoreCase("GLBENABLEHISTORY")) {
          enableGlbHistorySettingPanel();
        } // end of if
        if (actionCde.equalsIgnoreCase("GLBSTRACE")) {
          getGlbDiaTraceLevelTF().setEnabled(getGlbDiaEnableTraceCB().isSelected());
        } // end of if
        // the THREAD check box enables the multi line TF for the applications
        if (actionCde.equalsIgnoreCase("THREAD")) {
          if (getHisColCBx(0, "").isSelected()) {
            getHistoryAppliMultiTF().setEnabled(true);
          } // end of if
          else {
            getHistoryAppliMultiTF().setEnabled(false);
          } // end of else
        } // end of if
        // the locking conflicts check box enables its multi line TF
        if (actionCde.equalsIgnoreCase("LOCKINGCONFLICTS")) {
          if (getHisLockConfCb().isSelected()) {
            getHisLockConfMultiTF().setEnabled(true);
          } // end of if
          else {
            getHisLockConfMultiTF().setEnabled(false);
          } // end of else
        } // end of if
        // the DB2 Connect system check box enables the gateway info multi line TF
        if (actionCde.equalsIgnoreCase("DB2C_SYSTEM")) {
          // On a V3 server the global gateway info field is driven; otherwise the per-history one
          // is.
          if (isV3Server()) {
            if (getGlbHistoryGatewayInfoCB().isSelected()) {
              getGlbHistoryGatewayInfoMultiTF().setEnabled(true);
            } // end of if
            else {
              getGlbHistoryGatewayInfoMultiTF().setEnabled(false);
            } // end of else
          } // end of if
          else {
            if (getHisGatewayInfoCB().isSelected()) {
              getHisGateInfoMultiTF().setEnabled(true);
            } // end of if
            else {
              getHisGateInfoMultiTF().setEnabled(false);
            } // end of else
          } // end of else
        } // end of if
        // the system description check box also selects or deselects
        // the dependent collection check boxes
        if (actionCde.equalsIgnoreCase("STSYDSDSC")) {
          // The system description box also selects or clears collection boxes 2 to 5 together
          // with the system field.
          if (getHisColCBx(1, "").isSelected()) {
            getHisSystemMultiTF().setEnabled(true);
            getHisColCBx(2, "").setSelected(true);
            getHisColCBx(3, "").setSelected(true);
            getHisColCBx(4, "").setSelected(true);
            getHisColCBx(5, "").setSelected(true);
          } // end of if
          else {
            getHisSystemMultiTF().setEnabled(false);
            getHisColCBx(2, "").setSelected(false);
            getHisColCBx(3, "").setSelected(false);
            getHisColCBx(4, "").setSelected(false);
            getHisColCBx(5, "").setSelected(false);
          } // end of else
        } // end of if
        if (actionCde.equalsIgnoreCase("CMXMONITOR")) {
          // E2E controls are enabled only when the box is selected and E2E activation exists. An
          // aggregation combo is re-enabled only if its selection is not "", and each combo must
          // have a selected item, or equals throws. Turning off disables everything.
          if (getE2EMonitoringSettingCB().isSelected() && hasE2EActivation()) {
            getE2ECollectionSettingsLbl().setEnabled(true);
            getE2EAggLevel1Lbl().setEnabled(true);
            getE2EAggLevel2Lbl().setEnabled(true);
            getE2EAggLevel3Lbl().setEnabled(true);
            getE2EAggLevel4Lbl().setEnabled(true);
            if (!getE2EAggLevel1CB().getSelectedItem().equals("")) {
              getE2EAggLevel1CB().setEnabled(true);
            }
            if (!getE2EAggLevel2CB().getSelectedItem().equals("")) {
              getE2EAggLevel2CB().setEnabled(true);
            }
            if (!getE2EAggLevel3CB().getSelectedItem().equals("")) {
              getE2EAggLevel3CB().setEnabled(true);
            }
            if (!getE2EAggLevel4CB().getSelectedItem().equals("")) {
              getE2EAggLevel4CB().setEnabled(true);
            }
            getE2EAggregationLevelLbl().setEnabled(true);
            getE2EStoragePeriodLbl().setEnabled(true);
          } else {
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
          }
        }
        // Enables the parameter field of the first OS history box whose command matches. This
        // reads OS_HIS_CB_ACT up to index 3.
        for (id = 0; id < 4; id++) {
          if (actionCde.equalsIgnoreCase(OS_HIS_CB_ACT[id])) {
            getHisOS_ParamTF(id).setEnabled(getHisOS_ParamCB(id).isSelected());
            break;
          } // end of if
        } // end of for
        // Box 0 drives box 3 fully. Clearing box 0 clears and disables box 3 and its field, and
        // selecting box 0 selects and enables both.
        if (actionCde.equalsIgnoreCase(OS_HIS_CB_ACT[0])) {
          if (!getHisOS_ParamCB(0).isSelected()) {
            getHisOS_ParamCB(3).setSelected(false);
            getHisOS_ParamCB(3).setEnabled(false);
            getHisOS_ParamTF(3).setEnabled(false);
          } // end of if
          else {
            getHisOS_ParamCB(3).setSelected(true);
            getHisOS_ParamCB(3).setEnabled(true);
            getHisOS_ParamTF(3).setEnabled(true);
          } // end of else
        } // end of if
        // Unlike box 0, selecting box 1 does not reselect box 2. Box 2 is only enabled again, and
        // its field is enabled only if box 2 is still selected.
        if (actionCde.equalsIgnoreCase(OS_HIS_CB_ACT[1])) {
          if (!getHisOS_ParamCB(1).isSelected()) {
            getHisOS_ParamCB(2).setSelected(false);
            getHisOS_ParamCB(2).setEnabled(false);
            getHisOS_ParamTF(2).setEnabled(false);
          } // end of if
          else {
            getHisOS_ParamCB(2).setEnabled(true);
            getHisOS_ParamLBL(1).setEnabled(true);
            if (getHisOS_ParamCB(2).isSelected()) {
              getHisOS_ParamTF(2).setEnabled(true);
            } // end of if
          } // end of else
        } // end of if
        // The PWH boxes are indexed differently depending on isWLMInfoAvailable. With WLM info
        // there are four boxes and box 2 governs box 3. Without it there are three boxes and box 1
        // governs box 2.
        if (isWLMInfoAvailable()) {
          for (id = 0; id < 4; id++) {
            if (actionCde.equalsIgnoreCase(PWH_HIS_CB_ACT_WLM[id])) {
              getHisPWH_ParamTF(id).setEnabled(getHisPWH_ParamCB(id).isSelected());
              break;
            } // end of if
          } // end of for
          if (actionCde.equalsIgnoreCase(PWH_HIS_CB_ACT_WLM[2])) {
            if (!getHisPWH_ParamCB(2).isSelected()) {
              getHisPWH_ParamCB(3).setSelected(false);
              getHisPWH_ParamCB(3).setEnabled(false);
              getHisPWH_ParamTF(3).setEnabled(false);
            } // end of if
            else {
              getHisPWH_ParamCB(3).setEnabled(true);
              if (getHisPWH_ParamCB(3).isSelected()) {
                getHisPWH_ParamTF(3).setEnabled(true);
              } // end of if
            } // end of else
          } // end of if
        } // end of if
        else {
          for (id = 0; id < 3; id++) {
            if (actionCde.equalsIgnoreCase(PWH_HIS_CB_ACT[id])) {
              getHisPWH_ParamTF(id).setEnabled(getHisPWH_ParamCB(id).isSelected());
              break;
            } // end of if
          } // end of for
          if (actionCde.equalsIgnoreCase(PWH_HIS_CB_ACT[1])) {
            if (!getHisPWH_ParamCB(1).isSelected()) {
              getHisPWH_ParamCB(2).setSelected(false);
              getHisPWH_ParamCB(2).setEnabled(false);
              getHisPWH_ParamTF(2).setEnabled(false);
            } // end of if
            else {
              getHisPWH_ParamCB(2).setEnabled(true);
              if (getHisPWH_ParamCB(2).isSelected()) {
                getHisPWH_ParamTF(2).setEnabled(true);
              } // end of if
            } // end of else
          } // end of if
        } // end of else
        // Clicking any enabled diagnosis trace box, whether selecting or clearing it, raises a
        // level of "0" to "5"; any other level is kept. This uses the diagLevelTF field directly,
        // so that field must already be built before these boxes can fire.
        if ((getDiaSnapTraceCB() == actionSrc) || (getDiaEventExTraceCB() == actionSrc)
            || (getDiaPerioExTraceCB() == actionSrc) || (getE2EDataTraceCB() == actionSrc)
            || (getDiaPWHTraceCB() == actionSrc)) {
          if (((JCheckBox) actionSrc).isEnabled()) {
            if ("0".equals(diagLevelTF.getText().trim())) {
              diagLevelTF.setText("5");
            } // end of if
          } // end of if
        } // end of if
      } // end of if
      else if (actionSrc instanceof JButton) {
        if (actionCde.equalsIgnoreCase("OK")) {
          doOKAction();
        } // end of if
        else if (actionCde.equalsIgnoreCase("Retrieve")) {
          // ping the Data Collector server and test if retrieval of parameters is possible
          String host = getHostField().getText();
          String port = getPortField().getText();
          // An empty host or port shows message 3601 with one empty parameter, the same message a
          // failed ping shows.
          if ((host == null) || (host.length() <= 0) || (port == null) || (port.length() <= 0)) {
            MessageBox msgBox = new MessageBox(PropertiesDialog.this);
            String[] params = new String[1];
            params[0] = "";
            msgBox.setThreadLess(true);
            msgBox.showMessageBox(3601, params);
          } // end of if
          else {
            // The ping counts as successful only with a reply whose RS and RC are both 0. Both
            // entries must be present as Integers, or the cast or unboxing throws.
            Properties reply = UtilityCollection.ping(host + ":" + port);
            if ((reply != null) && (((Integer) reply.get("RS")).intValue() == 0)
                && (((Integer) reply.get("RC")).intValue() == 0)) {
              // The subsystem name is filled from DBNAME only when it is empty. The DB alias is
              // always overwritten.
              if (getSubsysNameField().getText() == null
                  || getSubsysNameField().getText().length() <= 0) {
                getSubsysNameField().setText(reply.getProperty("DBNAME"));
              } // end of if
              getDBAliasField().setText(reply.getProperty("DBNAME"));
              if (getPWHDBAliasField().getText() == null
                  || getPWHDBAliasField().getText().length() <= 0) {
                getPWHDBAliasField().setText("");
              } // end of if
              // Once a DBNAME is known, the alias is shown enabled but read-only.
              if (reply.getProperty("DBNAME") != null) {
                getDBAliasField().setEnabled(true);
                getDBAliasField().setEditable(false);
              } // end of if
              // OK becomes usable only after a successful ping, and the logon dialog follows right
              // away.
              getOKButton().setEnabled(true);
              openLogonDialog();
            } // end of if
            else {
              MessageBox msgBox = new MessageBox(PropertiesDialog.this);
              String[] params = new String[1];
              params[0] = "";
              msgBox.setThreadLess(true);
              msgBox.showMessageBox(3601, params);
            } // end of else
          } // end of else
        } // end of else if
        else if (actionCde.equalsIgnoreCase("Cancel")) {
          doCancelAction();
        } // end of else if
        else if (actionCde.equalsIgnoreCase("TestEmail")) {
          doTestEmailAction();
        } // end of else if
        else if (actionCde.equalsIgnoreCase("Help")) {
          try {
            // The partition sets tab has its own help topic. mPartSetsTab may be null, and then
            // the general panel help is used.
            if (mPartSetsTab != null && (mainPane.getSelectedComponent() == mPartSetsTab)) {
              JavaHelp.getHelpFromModal(PropertiesDialog.this, "olm_properties_srv_dialog_partitionsets");
            } else {
              getPanelHelp();
            }
          } // end of try
          catch (Exception exc) {
            handleException(exc);
          } // end of catch
        } // end of else if
        else if (actionCde.equalsIgnoreCase("go.Back")) {
          // Stops at the first tab instead of wrapping.
          int index = getMainPane().getSelectedIndex();
          if (index > 0) {
            getMainPane().setSelectedIndex(index - 1);
          } // end of if
        } // end of else if
        else if (actionCde.equalsIgnoreCase("go.Next")) {
          int index = getMainPane().getSelectedIndex();
          // Stops at the last tab instead of wrapping.
          if (index < getMainPane().getTabCount() - 1) {
            getMainPane().setSelectedIndex(index + 1);
          } // end of if
        } // end of else if
        else if (actionSrc == mUserExitTestButton) {
          onUserExitTestButton();
        } // end of else if
      } // end of else if
      else if (actionSrc instanceof LogonDialog) {
        HashMap dci = logonDialog.getDataSourceInformation();
        HashMap dsgInfo = logonDialog.getDSGInformation();
        dcVersion = (String) dci.get("DATA SOURCE VERSION");
        db2Version = (String) dci.get("DB2 VERSION");
        userID = logonDialog.getSubsystem().getUserID();
        getGroupField().setText((String) dci.get("GROUP NAME"));
        // Member and system name are only set when DSG information was returned; otherwise those
        // fields are left as they were.
        if (dsgInfo != null) {
          getMemberField().setText((String) dsgInfo.get("MEMBER"));
          getMVSSystField().setText((String) dsgInfo.get("SYSTEM NAME"));
        } // end of if
        ArrayList userInfoTab = (ArrayList) dci.get("USER INFORMATION");
        // Adds up the TCP/IP and APPC session counts for the logged-on user, for example 3 + 2 =
        // 5. If several entries match, the last one wins. If none match, nbSessions keeps its
        // earlier value.
        for (int i = 0; i < userInfoTab.size(); i++) {
          HashMap userInfo = (HashMap) userInfoTab.get(i);
          if (((String) userInfo.get("USERID")).equalsIgnoreCase(userID)) {
            nbSessions =
                ((Integer) userInfo.get("TCPIP SESSIONS")).intValue()
                    + ((Integer) userInfo.get("APPC SESSIONS")).intValue();
          } // end of if
        } // end of for
      } // end of else if
    } // end of actionPerformed(ActionEvent)

    /**
     * Invoked when an item's state has been changed.
     * 
     * @param e the event responsible for the state change
     */
    public void itemStateChanged(ItemEvent e) {
      // The test button is enabled only when the user exit is selected and a path has been
      // entered.
      if (e.getSource() == mUserExitCheckBox) {
        boolean isSel = e.getStateChange() == ItemEvent.SELECTED;
        getUserExitProgScriptLabel().setEnabled(isSel);
        getUserExitPathTF().setEnabled(isSel);
        getUserExitTestButton().setEnabled(isSel && getUserExitPathTF().getText().length() > 0);

      }
      // The level field turns on when any trace box is selected. It turns off only once all five
      // are cleared.
      if ((e.getSource() == diaSnapTraceCB) || (e.getSource() == diaEventExepCB)
          || (e.getSource() == diaPerioExcepCB) || (e.getSource() == diaPWHTraceCB)
          || (e.getSource() == diaE2ETraceCB)) {
        if (ItemEvent.SELECTED == e.getStateChange()) {
          if (!getDiagLevelTF().isEnabled()) {
            getDiagLevelTF().setEnabled(true);
          } // end of if
        } // end of if
        else {
          // is the diagnosis text field enabled, then disable it
          if (getDiagLevelTF().isEnabled()) {
            if (!getDiaSnapTraceCB().isSelected() && !getDiaEventExTraceCB().isSelected()
                && !getDiaPerioExTraceCB().isSelected() && !getE2EDataTraceCB().isSelected()
                && !getDiaPWHTraceCB().isSelected()) {
              // all diagnosis supports are disabled, therefore disable the text field
              getDiagLevelTF().setEnabled(false);
            } // end of if
          } // end of if
        } // end of else
      } // end of if
    } // end of itemStateChanged(ItemEvent)

    /**
     * Gives notification that an attribute or set of attributes changed.
     * 
     * @param e the document event
     */
    public void changedUpdate(DocumentEvent e) {}

    /**
     * Gives notification that there was an insert into the document.
     * 
     * @param e the document event
     */
    public void insertUpdate(DocumentEvent e) {
      // Enables the test button as soon as the user exit path has text. This does not look at the
      // user exit check box.
      Document doc = e.getDocument();
      if (doc == getUserExitPathTF().getDocument()) {
        if (doc.getLength() > 0) {
          getUserExitTestButton().setEnabled(true);
        }
      }
    }

    /**
     * Gives notification that a portion of the document has been removed.
     * 
     * @param e the document event
     */
    public void removeUpdate(DocumentEvent e) {
      // Disables the test button once the user exit path is empty.
      Document doc = e.getDocument();
      if (doc == getUserExitPathTF().getDocument()) {
        if (doc.getLength() <= 0) {
          getUserExitTestButton().setEnabled(false);
        }
      }
    }
  }


	/**
	 * Handles key events for the dialog: F1 help, recomputing totals after edits, and Enter
	 * handling.
	 */
	private class KeyEventHandler implements KeyListener
	{
		// ##################################################################
		// Interface KeyListener implemented
		// ##################################################################

		/**
		 * Invoked when a key has been pressed.
		 * F1 on the tabbed pane opens the help of the selected tab.
		 */
		public void keyPressed(KeyEvent event)
		{
			// F1 on the tabbed pane opens help for the selected tab, with an ID made of the dialog
			// name, "_" and the tab name; for example, dialog "D" and tab "T" give "D_T". Any
			// other key goes to the dialog's own keyPressed.
			if (event.getSource().equals(getMainPane()) && event.getKeyCode() == KeyEvent.VK_F1)
			{
				Component originator = getMainPane().getSelectedComponent();
				String helpID = PropertiesDialog.this.getName() + "_" + originator.getName();
				try
				{
					JavaHelp.getHelpFromModal(PropertiesDialog.this, helpID);
				}
				catch (Exception exception)
				{
					handleException(exception);
				}
			}
			else
			{
				PropertiesDialog.this.keyPressed(event);
			}
		}


		/**
		 * Invoked when a key has been released.
		 * Recomputes the totals that depend on the edited field.
		 */
		public void keyReleased(KeyEvent event)
		{
			if (event.getComponent().getName().equalsIgnoreCase("GLB_HISINTERVAL"))
			{
				// The global record interval affects only the global gateway total.
				setGlbHistoryProduct(getGlbHistoryGatewayInfoMultiTF(), getGlbHistoryGatewayInfTotalLbl());
			}

			// The record interval feeds every per-category history total, so all of them are
			// recomputed, including the four OS rows.
			if (event.getComponent().getName().equalsIgnoreCase("hisIntTxt") || event.getComponent().getName().equalsIgnoreCase("hisIntTxt_v3"))
			{
				setHistoryProduct(getHistoryAppliMultiTF(), getHisAppliTotalLbl());
				setHistoryProduct(getHisLockConfMultiTF(), getHisLockConfTotalLbl());
				setHistoryProduct(getHisGateInfoMultiTF(), getHisGatewayInfTotalLbl());
				setHistoryProduct(getHisSystemMultiTF(), getHisSystemTotalLbl());
				setHistoryProduct(getHistWLMStatMultiTF(), getHisWLMStatTotalLbl());
				setHistoryProduct(getHistWLMDefMultiTF(), getHisWLMDefTotalLbl());
				for (int id = 0; id < 4; id++)
				{
					setHistoryProduct(getHisOS_ParamTF(id), getHisOS_ParamLBL(id));
				}
			}

			if (event.getComponent().getName().equalsIgnoreCase("HisAppliMultiTF") || event.getComponent().getName().equalsIgnoreCase("HisAppliMultiTF_v3"))
			{
				setHistoryProduct(getHistoryAppliMultiTF(), getHisAppliTotalLbl());
			}

			if (event.getComponent().getName().equalsIgnoreCase("HisLockConfMultiTF") || event.getComponent().getName().equalsIgnoreCase("HisLockConfMultiTF_v3"))
			{
				setHistoryProduct(getHisLockConfMultiTF(), getHisLockConfTotalLbl());
			}

			// The V3 gateway multiplier updates the global gateway total, not the per-instance
			// total recalculated for "HisGateMultiTF".
			if (event.getComponent().getName().equalsIgnoreCase("HisGateMultiTF_v3"))
			{
				setGlbHistoryProduct(getGlbHistoryGatewayInfoMultiTF(), getGlbHistoryGatewayInfTotalLbl());
			}

			if (event.getComponent().getName().equalsIgnoreCase("HisGateMultiTF"))
			{
				setHistoryProduct(getHisGateInfoMultiTF(), getHisGatewayInfTotalLbl());
			}

			if (event.getComponent().getName().equalsIgnoreCase("HisSystemMultiTF") || event.getComponent().getName().equalsIgnoreCase("HisSystemMultiTF_v3"))
			{
				setHistoryProduct(getHisSystemMultiTF(), getHisSystemTotalLbl());
			}

			if (event.getComponent().getName().equalsIgnoreCase("HISTORYWLMSTAT"))
			{
				setHistoryProduct(getHistWLMStatMultiTF(), getHisWLMStatTotalLbl());
			}

			if (event.getComponent().getName().equalsIgnoreCase("HISTORYWLMDEF"))
			{
				setHistoryProduct(getHistWLMDefMultiTF(), getHisWLMDefTotalLbl());
			}

			if (event.getComponent().getName().startsWith("OS_HIS_TF") || event.getComponent().getName().startsWith("OS_HIS_TF_v3"))
			{
				// the last character of the component name is the parameter index
				char cid = event.getComponent().getName().charAt(event.getComponent().getName().length() - 1);
				// The digit's char code minus '0' gives the index, so a name ending in "2" gives
				// id 2. Only a single trailing digit maps this way, and the OS parameter rows are
				// indexed 0 to 3.
				int id = cid - '0';
				setHistoryProduct(getHisOS_ParamTF(id), getHisOS_ParamLBL(id));
				// Editing OS row 0 copies its trimmed text into row 3, and row 1 into row 2, so
				// each pair keeps the same multiplier.
				if (id == 0)
				{
					getHisOS_ParamTF(3).setText(getHisOS_ParamTF(id).getText().trim());
				}
				else if (id == 1)
				{
					getHisOS_ParamTF(2).setText(getHisOS_ParamTF(id).getText().trim());
				}
			}

			if (event.getComponent().getName().startsWith("pwh_his_cb_") || event.getComponent().getName().startsWith("pwh_his_cb_v3"))
			{
				// the last character of the component name is the parameter index
				char cid = event.getComponent().getName().charAt(event.getComponent().getName().length() - 1);
				int id = cid - '0';
				// The text field with the same index as the edited component supplies the
				// summarize count shown in the matching result label.
				String tmpSumInterval = getHisPWH_ParamTF(id).getText().trim();
				if (tmpSumInterval != null && tmpSumInterval.length() > 0)
				{
					// The text must be an integer, because parseInt throws on anything else. The
					// value is multiplied by 15 for display; for example, "4" is shown as "60"
					// followed by the PWHMINUTES text.
					int tmpSumInterInt = Integer.parseInt(tmpSumInterval);
					tmpSumInterInt *= 15;
					tmpSumInterval = String.valueOf(tmpSumInterInt) + " " + NLS_SYSOVW_DIALOG.PWHMINUTES;
					getHisPWH_ParamResultLBL(id).setText(tmpSumInterval);
				}
			}

			if (event.getComponent().getName().equalsIgnoreCase("SMTPHOST") || event.getComponent().getName().equalsIgnoreCase("SMTPHOST_v3")
					|| event.getComponent().getName().equalsIgnoreCase("SMTPPORT") || event.getComponent().getName().equalsIgnoreCase("SMTPPORT_v3"))
			{
				// the e-mail test is only possible with both host and port
				String tmpHostName = getExceptEMailHostTxt().getText().trim();
				// The test button is enabled only when both host and port are non-empty after
				// trimming.
				if (tmpHostName != null && tmpHostName.length() > 0)
				{
					String tmpPortName = getExceptEMailPortTxt().getText().trim();
					if (tmpPortName != null && tmpPortName.length() > 0)
					{
						getExceptEMailTestBtn().setEnabled(true);
					}
					else
					{
						getExceptEMailTestBtn().setEnabled(false);
					}
				}
				else
				{
					getExceptEMailTestBtn().setEnabled(false);
				}
			}

			// After any key release, the state of the selected tab's panel is evaluated again.
			setTabPanelState(getMainPane().getSelectedIndex());
		}


		/**
		 * Invoked when a key has been typed.
		 */
		public void keyTyped(KeyEvent event)
		{
			// On Enter, a focused OK, Cancel or Help button takes precedence. Otherwise OK runs if
			// it is enabled.
			if (event.getKeyCode() == KeyEvent.VK_ENTER)
			{
				if (getOKButton().isEnabled() && getOKButton().hasFocus())
				{
					doOKAction();
				}
				else if (getCancelButton().hasFocus())
				{
					dispose();
				}
				else if (getHelpButton().hasFocus())
				{
					getPanelHelp();
				}
				else if (getOKButton().isEnabled())
				{
					doOKAction();
				}
			}
		}

	} // end class KeyEventHandler


	/**
	 * Loads all parameter groups off the event thread while a waiting icon runs.
	 */
	class Loader
	    extends Thread
	{

	    /**
	     * Tabs and OK stay disabled while the parameters load, in this order, and are re-enabled
	     * only after the last call returns.
	     */
	    public void run()
	    {
	        // start waiting icon
	        runningWheels.start();

	        displayTabs(false);
	        getOKButton().setEnabled(false);

	        // Global settings are read only for a V3 server, and end-to-end parameters only for
	        // other servers.
	        if(isV3Server())
	        {
	            getGlbSettingsParameter();
	        }

	        getHisParameter();
	        getE2EMonitoringParameter();
	        getStrdParameter();

	        if(!isV3Server())
	        {
	            getEnd2EndParameter();
	        }

	        getPwhHistoryStorageParameter();

	        getEventExceptParameter();

	        // stop waiting icon
	        runningWheels.stop();
	        displayTabs(true);
	        getOKButton().setEnabled(true);
	    }

	} // end class Loader


	/**
	 * Carries a copy of the dialog's control values taken when it is constructed. Values for
	 * controls not read keep their defaults: false, null or -1.
	 */
	class Updater
	    extends Thread
	{
	    boolean updaterGlbHistory=false;
	    String updaterGlbHistoryInterval=null;
	    String updaterGlbHistoryTimeframe=null;
	    boolean updaterGlbGatewayCB=false;
	    String updaterGlbGatewayMulti=null;
	    boolean updaterGlbAgentUpdateCB=false;
	    boolean updaterGlbEnableTraceCB = false;
	    String updaterGlbTraceLevel=null;
	    boolean updaterGlbDiagCB=false;

	    boolean updaterHistory=false;
	    String updaterHistoryInterval = null;
	    String updaterHistoryTimeframe = null;
	    boolean updaterApplication = false;
	    String updaterApplicationMulti = null;
	    boolean updaterGateway = false;
	    String updaterGatewayMulti = null;
	    boolean updaterLockConflicts = false;
	    String updaterLockConflictsMulti = null;
	    boolean updaterSystem = false;
	    String updaterSystemMulti = null;
	    boolean updaterWLMStat = false;
	    boolean updaterWLMDef = false;
	    String updaterWLMStatMulti = null;
	    String updaterWLMDefMulti = null;
	    boolean updaterOSCFG =false;
	    String updaterOSCFG_MULTI = null;
	    boolean updaterOSSTATUS = false;
	    String updaterOSSTATUS_MULTI = null;
	    boolean updaterOS_PROCESS = false;
	    String updaterOS_PROCESS_MULTI = null;
	    boolean updaterOS_FILESYSTEM =false;
	    String updaterOS_FILESYSTEM_MULTI = null;

	    boolean updaterE2EMonitoringData = false;
	    String updaterE2ERetentionAggLev1 = null;
	    String updaterE2ERetentionAggLev2 = null;
	    String updaterE2ERetentionAggLev3 = null;
	    String updaterE2ERetentionAggLev4 = null;

	    boolean updaterSnapshotTrace = false;
	    boolean updaterEventExcepTrace = false;
	    boolean updaterPerioExcepTrace = false;
	    boolean updaterE2ETrace = false;
	    boolean updaterPwhTrace = false;
	    int updaterDiagLevel = -1;

	    boolean updaterAgentAuto = false;

	    boolean updaterPwhLoad = false;
	    boolean updaterPwhLoadData = false;
	    String updaterPwhStorageInter = null;
	    String updaterPwhSummarizeInter = null;
	    boolean updaterPwhDB2_STAT_CB = false;
	    String updaterPwhDB2_STAT_TF = null;
	    boolean updaterPwhOS_STAT_CB = false;
	    String updaterPwhOS_STAT_TF = null;
	    boolean updaterPwhOS_FILESYS_CB = false;
	    String updaterPwhOS_FILESYS_TF = null;
	    String updaterPwhStartDate = null;
	    Calendar updaterPwhStartDateCal = null;
	    boolean updaterPwhWLMStat_CB = false;
	    String updaterPwhWLMStatMulti_TF = null;

	    boolean updaterEventException = false;
	    String updaterEventExcepInterval = null;
	    boolean updaterPerioException = false;
	    String updaterPerioExcepInterval = null;

	    String updaterEmailNotificatHost = null;
	    String updaterEmailNotificatPort = null;
	    String updaterEmailNotificatAddress = null;
	    String updaterEmailNotificatUserID = null;
	    String updaterEmailNotificatPsswrd = null;

	    boolean updaterUserExit = false;
	    String updaterUserExitPath = null;


	    /**
		 * Constructor
		 */
	    public Updater()
	    {
	        // For a V3 server the global settings are copied. Otherwise only the agent auto-update
	        // flag is copied.
	        if(isV3Server())
	           {
	               updaterGlbHistory=getGlbHistorySettingCB().isSelected();
	               updaterGlbHistoryInterval=getGlbHistoryRecordIntervalTF().getText().trim();
	               updaterGlbHistoryTimeframe=getGlbHistoryTimeframeTF().getText().trim();
	               updaterGlbGatewayCB=getGlbHistoryGatewayInfoCB().isSelected();
	               updaterGlbAgentUpdateCB=getGlbAgentUpdateCB().isSelected();
	               updaterGlbEnableTraceCB = getGlbDiaEnableTraceCB().isSelected();
	               updaterGlbTraceLevel=getGlbDiaTraceLevelTF().getText().trim();
	               updaterGlbGatewayMulti=getGlbHistoryGatewayInfoMultiTF().getText().trim();
	               updaterGlbDiagCB=getGlbDiaEnableTraceCB().isSelected();
	               updaterGlbTraceLevel=getGlbDiaTraceLevelTF().getText().trim();
	           }
	           else
	           {
	               updaterAgentAuto = getE2EAgentUpdateCbx().isSelected();
	           }

	           updaterHistory=getHistorySettingCB().isSelected();
	           updaterHistoryInterval = getHisRecordIntervalTF().getText().trim();
	           updaterHistoryTimeframe = getHisTimeframeTF().getText().trim();
	           updaterApplication = getHisColCBx(0,"").isSelected();
	           updaterApplicationMulti = getHistoryAppliMultiTF().getText().trim();
	           updaterLockConflicts = getHisLockConfCb().isSelected();
	           updaterLockConflictsMulti = getHisLockConfMultiTF().getText().trim();
	           // Per-instance gateway history is read only for servers other than V3, so on V3
	           // these fields stay false and null.
	           if(!isV3Server())
	           {
	               updaterGateway = getHisGatewayInfoCB().isSelected();
	               updaterGatewayMulti = getHisGateInfoMultiTF().getText().trim();
	           }
	           updaterSystem = getHisColCBx(1,"").isSelected();
	           updaterSystemMulti = getHisSystemMultiTF().getText().trim();

	           // The WLM history fields are filled only when WLM information is available.
	           if(isWLMInfoAvailable())
	           {
	               updaterWLMStat = getHistWLMStatCB().isSelected();
	               updaterWLMDef = getHistWLMDefCB().isSelected();
	               updaterWLMStatMulti = getHistWLMStatMultiTF().getText().trim();
	               updaterWLMDefMulti = getHistWLMDefMultiTF().getText().trim();
	           }

	           updaterOSCFG = getHisOS_ParamCB(0).isSelected();
	           updaterOSCFG_MULTI = getHisOS_ParamTF(0).getText().trim();
	           updaterOSSTATUS = getHisOS_ParamCB(1).isSelected();
	           updaterOSSTATUS_MULTI = getHisOS_ParamTF(1).getText().trim();
	           updaterOS_PROCESS = getHisOS_ParamCB(2).isSelected();
	           updaterOS_PROCESS_MULTI = getHisOS_ParamTF(2).getText().trim();
	           updaterOS_FILESYSTEM = getHisOS_ParamCB(3).isSelected();
	           updaterOS_FILESYSTEM_MULTI = getHisOS_ParamTF(3).getText().trim();

	           updaterE2EMonitoringData = getE2EMonitoringSettingCB().isSelected();
	           updaterE2ERetentionAggLev1 = getE2EAggLevel1CB().getSelectedItem().toString();
	           updaterE2ERetentionAggLev2 = getE2EAggLevel2CB().getSelectedItem().toString();
	           updaterE2ERetentionAggLev3 = getE2EAggLevel3CB().getSelectedItem().toString();
	           updaterE2ERetentionAggLev4 = getE2EAggLevel4CB().getSelectedItem().toString();

	           updaterSnapshotTrace = getDiaSnapTraceCB().isSelected();
	           updaterEventExcepTrace = getDiaEventExTraceCB().isSelected();
	           updaterPerioExcepTrace = getDiaPerioExTraceCB().isSelected();
	           updaterE2ETrace = getE2EDataTraceCB().isSelected();
	           updaterPwhTrace = getDiaPWHTraceCB().isSelected();
	           // The diagnostic level must parse as an integer, or the constructor throws
	           // NumberFormatException.
	           updaterDiagLevel = Integer.parseInt(getDiagLevelTF().getText().trim());

	           updaterPwhLoad = getPwhLoadDataCB().isSelected();
	           updaterPwhLoadData = getPwhLoadDataCB().isSelected();
	           updaterPwhStorageInter = getPwhStorageIntervalTF().getText().trim();
	           // Row indexes shift with WLM availability. With WLM, row 1 is WLM statistics and
	           // the OS rows are 2 and 3. Without it, the OS rows move to 1 and 2, and the WLM
	           // fields stay false and null.
	           if(isWLMInfoAvailable())
	           {
	               updaterPwhDB2_STAT_CB = getHisPWH_ParamCB(0).isSelected();
	               updaterPwhDB2_STAT_TF = getHisPWH_ParamTF(0).getText().trim();
	               updaterPwhWLMStat_CB = getHisPWH_ParamCB(1).isSelected();
	               updaterPwhWLMStatMulti_TF = getHisPWH_ParamTF(1).getText().trim();
	               updaterPwhOS_STAT_CB = getHisPWH_ParamCB(2).isSelected();
	               updaterPwhOS_STAT_TF = getHisPWH_ParamTF(2).getText().trim();
	               updaterPwhOS_FILESYS_CB = getHisPWH_ParamCB(3).isSelected();
	               updaterPwhOS_FILESYS_TF = getHisPWH_ParamTF(3).getText().trim();
	           }
	           else
	           {

	               updaterPwhDB2_STAT_CB = getHisPWH_ParamCB(0).isSelected();
	               updaterPwhDB2_STAT_TF = getHisPWH_ParamTF(0).getText().trim();
	               updaterPwhOS_STAT_CB = getHisPWH_ParamCB(1).isSelected();
	               updaterPwhOS_STAT_TF = getHisPWH_ParamTF(1).getText().trim();
	               updaterPwhOS_FILESYS_CB = getHisPWH_ParamCB(2).isSelected();
	               updaterPwhOS_FILESYS_TF = getHisPWH_ParamTF(2).getText().trim();
	           }

	           updaterPwhStartDate = getPwhStartDateStorageCalendar().getSelectedDateAsString();
	           updaterPwhStartDateCal = getPwhStartDateStorageCalendar().getSelectedDate();


	           updaterEventException = getEventExceptionCB().isSelected();
	           updaterEventExcepInterval = getEventIntervalTF().getText().trim();
	           updaterPerioException = getEPeriodExceptionCB().isSelected();
	           updaterPerioExcepInterval = getePeriodicIntervalTF().getText().trim();

	           updaterEmailNotificatHost = getExceptEMailHostTxt().getText().trim();
	           updaterEmailNotificatPort = getExceptEMailPortTxt().getText().trim();

	           updaterUserExit = getUserExitCheckBox().isSelected();
	           // Unlike the other text values, the path is copied untrimmed.
	           updaterUserExitPath = getUserExitPathTF().getText();
	    }


	    /**
		 * Startup method.
		 */
	    public void run()
	    {
	        setDB2SystemProperties();
	    }
	} // end class Updater

	/**
	 * Constructor
	 * 
	 * @param owner
	 * @param e
	 *          Subsystem node element
	 */
	public PropertiesDialog(PMFrame owner, Element e)
	{
		super(owner);

		parent = owner;
		elem = e;

		initialize();

		StringBuffer internalInfoString = new StringBuffer();
		internalInfoString.append("Licensed Materials - Property of IBM\n");
		internalInfoString.append("5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n");
		internalInfoString.append("(C) Copyright IBM Corp. 1985, 2009.\n");
		internalInfoString.toString();
		
	} // end Constructor

	/**
	 * Add an ActionListener
	 * 
	 * @param aListener
	 */
	@Override
	public void addActionListener(ActionListener aListener)
	{
		// AWTEventMulticaster.add returns the other argument when one is null. So the first
		// listener is stored as it is and later ones are chained. Adding null leaves the field
		// unchanged.
		aActionListener = AWTEventMulticaster.add(aActionListener, aListener);
	} // end method addActionListener

	/**
	 * check is the email parameter support or not
	 * 
	 * @return boolean
	 */
	private boolean isEmailSupport()
	{
		UDBParmHandler parmHandler = null;
		boolean[] emailSupportFor = {
				false, false };
		try
		{
			// If the lookup or the handler creation throws, parmHandler stays null and email is
			// reported as unsupported.
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch (Exception e)
		{
			TraceRouter.printStackTrace(4096, e);
		}
		if (parmHandler != null)
		{
			emailSupportFor[0] = false;
			emailSupportFor[1] = false;
			Iterator allParmFieds = parmHandler.getParameters();
			String oneKeyName = null;
			UDBParmHandler.StandardParm oneParmField;
			while (allParmFieds.hasNext())
			{

				oneParmField = (UDBParmHandler.StandardParm) allParmFieds.next();
				oneKeyName = oneParmField.getKeyName();
				if (oneKeyName.equalsIgnoreCase("SMTPHOST"))
				{
					emailSupportFor[0] = true; // found the smtp email host field
				}
				if (oneKeyName.equalsIgnoreCase("SMTPPORT"))
				{
					emailSupportFor[1] = true; // found the smtp email port field
				}
			}
		}

		// Support needs both SMTPHOST and SMTPPORT among the parameters. Key names are compared
		// case-insensitively.
		if (emailSupportFor[0] && emailSupportFor[1])
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Check the format of the history storage start date
	 * 
	 * @return true when it is correct
	 */
	private boolean checkPEStartDate(String startDateHStorage)

	{
		int iMM = 0;
		int iDD = 0;
		boolean isPWHStartDateOK = false;
		// Strings shorter than 8 characters return false. Month is taken from positions 0-1, day
		// from 3-4 and year from 6 on. The separators at 2 and 5 are not checked. For "03/15/2009"
		// this gives month 3, day 15, year "2009". A missing leading zero, as in "1/2/2009", makes
		// Integer.valueOf throw.
		if (startDateHStorage.length() >= 8)
		{
			// format mm/dd/yyyy
			String mm = startDateHStorage.substring(0, 2);
			String dd = startDateHStorage.substring(3, 5);
			String yyyy = startDateHStorage.substring(6);

			iMM = Integer.valueOf(mm);
			iDD = Integer.valueOf(dd);
			// Day is checked as 1-31 for every month, so "02/31/2009" passes.
			if (iMM > 0 && iMM < 13 && iDD > 0 && iDD < 32 && yyyy.length() == 4)
			{
				isPWHStartDateOK = true;
			}
			else
			{
				isPWHStartDateOK = false;
			}
		}
		return isPWHStartDateOK;
	}

	/**
	 * This method checks the format of the email port number field.
	 * 
	 * @return true on OK
	 */
	public boolean checkPortNumberField()
	{
		String errorIdent = null;
		int portNumber = 0;
		// An empty port passes. Zero or negative is rejected. There is no upper bound here.
		if (paramUpdater.updaterEmailNotificatPort.length() > 0) // "port number is defined for email notification
		{
			portNumber = Integer.valueOf(paramUpdater.updaterEmailNotificatPort);
			if (portNumber <= 0)
			{
				errorIdent = NLS_SYSOVW_DIALOG.MSGEMAILPORTNUMBER;
			}

		}
		if (errorIdent != null) // Invalid input data
		{
			MessageBox msg = new MessageBox(this);
			Object[] msgTxt = new Object[1];
			msgTxt[0] = errorIdent;
			msg.showMessageBox(3631, msgTxt);
			return false;
		}
		return true;
	}

	/**
	 * this method must be called after the user clicked OK or CANCEL That resets the email host and port value into the
	 * parameter table to the previously loaded values
	 */
	public void resetHostPortInParameterTable()
	{
		// Acts only after a test email was sent and the test dialog was closed with OK. Clearing
		// emailTestDlg makes a second call do nothing.
		if (!m_isEmailTestNotificat)
		{
			return;
		}
		if (emailTestDlg == null)
		{
			return;
		}

		if (emailTestDlg.isOkButton())
		{
			setHostPort2ParameterTable(m_loaded_eMailHost, m_loaded_eMailPort);
			emailTestDlg = null;
		}

	}

	public void resetUserExit(final boolean isUserExitEnabled, final String userExitPath)
	{
		if (this.m_isUserExitTested)
		{
			// The writes run on a separate thread, so the caller returns at once. Any exception
			// there ends the thread and is reported through handleExceptionPublic. The test flag
			// is cleared before the exit switch and the path are set.
			new Thread()
			{
				@Override
				public void run()
				{
					Subsystem currentSub;
					try
					{
						currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));

						UDBParmHandler parmHandler = new UDBParmHandler(currentSub.getSessionPool());

						UDBParmHandler.StandardParm parm = null;

						if (parmHandler != null)
						{

							parm = parmHandler.getParameter("EXCP_USER_EXIT_TEST");
							if (parm != null)
							{
								parm.setBooleanValue(false);
							}

							parm = parmHandler.getParameter("EXCP_USER_EXIT");
							if (parm != null)
							{
								parm.setBooleanValue(isUserExitEnabled);
							}

							parm = parmHandler.getParameter("EXCP_USER_EXIT_PATH");
							if (parm != null)
							{
								parm.setStringValue(userExitPath);
							}
						}
					}
					catch (Exception e)
					{
						PropertiesDialog.this.handleExceptionPublic(e);
					}
				}
			}.start();
		}
	}

	/**
	 * Set the host and port nnumber in the parameter table
	 * 
	 * @param hostNameStr
	 * @param portNumber
	 */
	private void setHostPort2ParameterTable(String hostNameStr, int portNumber)
	{
		UDBParmHandler parmHandler = null;
		try
		{
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch (Exception e)
		{
			TraceRouter.printStackTrace(4096, e);
		}
		if (parmHandler != null)
		{
			try
			{
				// Only fields whose text box is enabled are written, and a null host leaves
				// SMTPHOST as it is. If getParameter yields null, the exception is caught and
				// traced below.
				if (this.getExceptEMailHostTxt().isEnabled())
				{
					if (hostNameStr != null)
					{
						parmHandler.getParameter("SMTPHOST").setValue(hostNameStr);
					}
				}
				if (this.getExceptEMailPortTxt().isEnabled())
				{
					parmHandler.getParameter("SMTPPORT").setIntValue(portNumber);
				}
			}
			catch (Exception e)
			{
				TraceRouter.printStackTrace(4096, e);
			}
		}

	}

	/**
	 * This method is to send an test mail by the customer
	 */
	public void sendAnEMail()
	{
		UDBParmHandler parmHandler = null;

		String tmpHostName = null;
		int tmpPortNumber = 0;
		tmpHostName = this.getExceptEMailHostTxt().getText().trim();

		try
		{

			// Ports below 0 or above 65535 become 0, so "70000" gives 0. Non-numeric text also
			// leaves 0. Port 0 is still written when the port field is enabled.
			tmpPortNumber = Integer.parseInt(this.getExceptEMailPortTxt().getText().trim());
			if (tmpPortNumber < 0)
			{
				tmpPortNumber = 0;
			}
			else if (tmpPortNumber > 65535)
			{
				tmpPortNumber = 0;
			}
		}
		catch (NumberFormatException e)
		{
		}
		// save the newly entered the host and port number into the property table
		this.setHostPort2ParameterTable(tmpHostName, tmpPortNumber);

		// build the test email configuration based on the entered values
		EMailNotificationConfiguration eMailConfigure;
		eMailConfigure = new EMailNotificationConfiguration();
		// emailTestDlg must be set before this method runs. Recipient, sender, user ID and
		// password all come from it.
		eMailConfigure.addRecipient(emailTestDlg.getReceipientEmailAddess());
		eMailConfigure.setSender(emailTestDlg.getSenderEmailAddress());
		eMailConfigure.setUserID(emailTestDlg.getEMailUserID());
		eMailConfigure.setPassword(emailTestDlg.getEMailPassword());

		try
		{
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch (Exception e)
		{
			TraceRouter.printStackTrace(4096, e);
		}
		if (parmHandler != null)
		{
			try
			{
				parmHandler.storeEMailTestConfiguration(eMailConfigure);
			}
			catch (Exception e)
			{
				TraceRouter.printStackTrace(4096, e);
			}
		}

	} // end sendAnEMail

	/**
	 * Check the trace level field. Return false if the level is 0 while any trace is selected
	 * 
	 * @return
	 */
	private boolean checkDiagLevels()
	{
		boolean ok = true;
		// Compares the exact text "0", so "00" or " 0" pass. Level 0 fails if any of the five
		// trace boxes is selected. Once ok is false, the remaining boxes are not examined.
		if (diagLevelTF.getText().equals("0"))
		{
			if (this.getDiaSnapTraceCB().isSelected())
			{
				ok = false;
			}
			if (ok)
			{
				if (this.getDiaPWHTraceCB().isSelected())
				{
					ok = false;
				}
			}

			if (ok)
			{
				if (this.getDiaEventExTraceCB().isSelected())
				{
					ok = false;
				}
			}

			if (ok)
			{
				if (this.getDiaPerioExTraceCB().isSelected())
				{
					ok = false;
				}
			}

			if (ok)
			{
				if (this.getE2EDataTraceCB().isSelected())
				{
					ok = false;
				}
			}

		}

		return ok;
	} // end checkDiagLevels

	/**
	 * Check the global trace level field. Return false if the level is 0 while tracing is enabled
	 * 
	 * @return
	 */
	private boolean checkGlbDiagLevel()
	{
		boolean ok = true;
		// Same exact "0" text comparison as in checkDiagLevels.
		if (glbDiaTraceLevelTF.getText().equals("0"))
		{
			if (this.getGlbDiaEnableTraceCB().isSelected())
			{
				ok = false;
			}

		}

		return ok;
	} // end checkGlbDiagLevel

	/**
	 * This method checks whether the history interval multiplied by any of the multipliers is below 30
	 * If yes, the result is true
	 * 
	 * @return
	 */
	private boolean isHistoryIntervalCritical()
	{
		boolean critical = false;
		int baseInterval = 0;
		// A base of 30 or more is never critical. Below 30, any active multiplier times the base
		// under 30 is critical. Base 10 with application multiplier 2 gives 20, which is critical.
		// Multiplier 3 gives 30, which is not. The gateway is skipped on V3 servers, WLM is
		// checked only when WLM info is available, and the OS multipliers only with CIM.
		baseInterval = Integer.valueOf(paramUpdater.updaterHistoryInterval);
		if (baseInterval < 30)
		{
			int applMulti = Integer.valueOf(paramUpdater.updaterApplicationMulti);
			if ((applMulti * baseInterval) < 30)
			{
				critical = true;
			}
			if (critical == false)
			{
				int lockMulti = Integer.valueOf(paramUpdater.updaterLockConflictsMulti);
				if ((lockMulti * baseInterval) < 30)
				{
					critical = true;
				}
			}
			if (critical == false && !isV3Server())
			{
				int gatewayMulti = Integer.valueOf(paramUpdater.updaterGatewayMulti);
				if ((gatewayMulti * baseInterval) < 30)
				{
					critical = true;
				}
			}
			if (critical == false && isWLMInfoAvailable())
			{
				int wlmstatMulti = Integer.valueOf(paramUpdater.updaterWLMStatMulti);
				if ((wlmstatMulti * baseInterval) < 30)
				{
					critical = true;
				}
				if (critical == false)
				{
					int wlmdefMulti = Integer.valueOf(paramUpdater.updaterWLMDefMulti);
					if ((wlmdefMulti * baseInterval) < 30)
					{
						critical = true;
					}
				}
			}
			if (critical == false)
			{
				int systemMulti = Integer.valueOf(paramUpdater.updaterSystemMulti);
				if ((systemMulti * baseInterval) < 30)
				{
					critical = true;
				}
			}

			if (critical == false && isCIM_Enabled)
			{
				int multiplier = Integer.valueOf(paramUpdater.updaterOSCFG_MULTI);
				if ((multiplier * baseInterval) < 30)
				{
					critical = true;
				}

				if (critical == false)
				{
					multiplier = Integer.valueOf(paramUpdater.updaterOSSTATUS_MULTI);
					if ((multiplier * baseInterval) < 30)
					{
						critical = true;
					}
					if (critical == false)
					{
						multiplier = Integer.valueOf(paramUpdater.updaterOS_PROCESS_MULTI);
						if ((multiplier * baseInterval) < 30)
						{
							critical = true;
						}
						if (critical == false)
						{
							multiplier = Integer.valueOf(paramUpdater.updaterOS_FILESYSTEM_MULTI);
							if ((multiplier * baseInterval) < 30)
							{
								critical = true;
							}
						}
					}
				}
			}
		}
		return critical;
	} // end isHistoryIntervalCritical

	/**
	 * This method checks whether the global history interval multiplied by the gateway multiplier is below 30
	 * If yes, the result is true
	 * 
	 * @return
	 */
	private boolean isGlbHistoryIntervalCritical()
	{
		boolean critical = false;
		int baseInterval = 0;
		// Base 15 with gateway multiplier 2 gives 30, which is not critical. Multiplier 1 gives
		// 15, which is critical.
		baseInterval = Integer.valueOf(paramUpdater.updaterGlbHistoryInterval);
		if (baseInterval < 30)
		{
			int gatewayMulti = Integer.valueOf(paramUpdater.updaterGlbGatewayMulti);
			if ((gatewayMulti * baseInterval) < 30)
			{
				critical = true;
			}
		}
		return critical;
	} // end isGlbHistoryIntervalCritical

	/**
	 * This method checks the format of the Global history and pwh timeframe storage values.
	 * 
	 * @return true on OK
	 */
	private boolean checkGlbHistoryFields()
	{

		int historyField = 0;
		String errorIdent = null;

		// The timeframe is checked only when the interval is positive, so at most one message is
		// shown.
		historyField = Integer.valueOf(paramUpdater.updaterGlbHistoryInterval);
		if (historyField <= 0) // History recording interval
		{
			errorIdent = NLS_SYSOVW_DIALOG.MSGHISRECORDINTERVAL;
		}
		else
		{

			historyField = Integer.valueOf(paramUpdater.updaterGlbHistoryTimeframe);
			if (historyField <= 0) // History timeframe
			{
				errorIdent = NLS_SYSOVW_DIALOG.MSGHISTIMEFRAME;
			}
		}

		if (errorIdent != null) // Invalid input data
		{
			MessageBox msg = new MessageBox(this);
			Object[] msgTxt = new Object[1];
			msgTxt[0] = errorIdent;
			msg.showMessageBox(3631, msgTxt);
			return false;
		}
		return true;
	}

	/**
	 * This method checks the format of the history and pwh timeframe storage values.
	 * 
	 * @return true on OK
	 */
	private boolean checkPEHistoryFields()
	{

		int historyField = 0;
		String errorIdent = null;

		// Checks run in order and the first failure picks the message. The gateway multiplier is
		// checked only when not on a V3 server. The system multiplier is checked in both branches.
		historyField = Integer.valueOf(paramUpdater.updaterHistoryInterval);
		if (historyField <= 0) // History recording interval
		{
			errorIdent = NLS_SYSOVW_DIALOG.MSGHISRECORDINTERVAL;
		}
		else
		{

			historyField = Integer.valueOf(paramUpdater.updaterHistoryTimeframe);
			if (historyField <= 0) // History timeframe
			{
				errorIdent = NLS_SYSOVW_DIALOG.MSGHISTIMEFRAME;
			}
			else
			{
				// check the multi nnumber of application.....etc
				historyField = Integer.valueOf(paramUpdater.updaterApplicationMulti);
				if (historyField <= 0)
				{
					errorIdent = NLS_SYSOVW_DIALOG.MSGHISAPPLICATION;
				}
				else
				{
					historyField = Integer.valueOf(paramUpdater.updaterLockConflictsMulti);
					if (historyField <= 0)
					{
						errorIdent = NLS_SYSOVW_DIALOG.MSGHISLOCKINGCONFICTS;
					}
					else
					{
						if (isV3Server() == false)
						{
							historyField = Integer.valueOf(paramUpdater.updaterGatewayMulti);
							if (historyField <= 0)
							{
								errorIdent = NLS_SYSOVW_DIALOG.MSGHISGATEWAYINFO;
							}
							else
							{
								historyField = Integer.valueOf(paramUpdater.updaterSystemMulti);
								if (historyField <= 0)
								{
									errorIdent = NLS_SYSOVW_DIALOG.MSGHISSYSTEM;
								}
							}
						}
						else
						{
							historyField = Integer.valueOf(paramUpdater.updaterSystemMulti);
							if (historyField <= 0)
							{
								errorIdent = NLS_SYSOVW_DIALOG.MSGHISSYSTEM;
							}
						}
					}
				}
			}
		}

		if (errorIdent != null) // Invalid input data
		{
			MessageBox msg = new MessageBox(this);
			Object[] msgTxt = new Object[1];
			msgTxt[0] = errorIdent;
			msg.showMessageBox(3631, msgTxt);
			return false;
		}
		return true;
	}

	/**
	 * This method checks the format of the pwh exception storage values.
	 * 
	 * @return true on OK
	 */
	private boolean checkPEPwhExceptFields()
	{

		int pwhField = 0;
		int histRecordInterval = 0;
		int pwhFieldOS_STAT = 0;
		int pwhFieldOS_FS = 0;

		int exceptionField = 0;
		String errorIdent = null;

		// check the PWH storage interval
		pwhField = Integer.valueOf(paramUpdater.updaterPwhStorageInter);
		// The storage interval must lie in 1 to 24 inclusive.
		if (pwhField < 1 || pwhField > 24) // PWH storage interval
		{
			errorIdent = NLS_SYSOVW_DIALOG.MSGPWHSTORAGEINTERVAL;
		}
		else
		{
			// check the DB2 statistics interval field
			// 15 minute inetrval is fixed now
			pwhField = Integer.valueOf(paramUpdater.updaterPwhDB2_STAT_TF);
			// Timeframe counts are multiplied by 15 here and by 60 below, then compared with the
			// history recording interval. A count of 2 gives 30, then 1800. A history interval of
			// 2000 then fails with "summlessrecinterval".
			pwhField = pwhField * 15;

			pwhFieldOS_STAT = Integer.valueOf(paramUpdater.updaterPwhOS_STAT_TF);
			pwhFieldOS_STAT = pwhFieldOS_STAT * 15;

			pwhFieldOS_FS = Integer.valueOf(paramUpdater.updaterPwhOS_FILESYS_TF);
			pwhFieldOS_FS = pwhFieldOS_FS * 15;

			// After the multiplication by 15, any count of 1 or more passes and 0 or below fails.
			// The OS counts are checked only with CIM.
			if (pwhField < 1)
			{
				errorIdent = NLS_SYSOVW_DIALOG.MSGEXCEPTEVENTINTERVAl;
			}
			else if (isCIM_Enabled && (pwhFieldOS_STAT < 1 || pwhFieldOS_FS < 1))
			{
				errorIdent = NLS_SYSOVW_DIALOG.MSGEXCEPTEVENTINTERVAl;
			}
			else
			{
				histRecordInterval = Integer.valueOf(paramUpdater.updaterHistoryInterval);
				pwhField = pwhField * 60;
				pwhFieldOS_STAT = pwhFieldOS_STAT * 60;
				pwhFieldOS_FS = pwhFieldOS_FS * 60;
				if (pwhField < histRecordInterval)
				{
					errorIdent = "summlessrecinterval";
					// Switches to the PWH tab and focuses the offending field. For the OS fields
					// the index is one higher when WLM info is available.
					getMainPane().setSelectedComponent(getUWO_PWHPanel());
					if (isWLMInfoAvailable())
					{
						getHisPWH_ParamTF(0).requestFocus();
					}
					else
					{
						getHisPWH_ParamTF(0).requestFocus();
					}
				}
				else if (isCIM_Enabled)
				{
					if (pwhFieldOS_STAT < histRecordInterval)
					{
						errorIdent = "summlessrecinterval";
						getMainPane().setSelectedComponent(getUWO_PWHPanel());
						if (isWLMInfoAvailable())
						{
							getHisPWH_ParamTF(2).requestFocus();
						}
						else
						{
							getHisPWH_ParamTF(1).requestFocus();
						}
					}
					else if (pwhFieldOS_FS < histRecordInterval)
					{
						errorIdent = "summlessrecinterval";
						getMainPane().setSelectedComponent(getUWO_PWHPanel());
						if (isWLMInfoAvailable())
						{
							getHisPWH_ParamTF(3).requestFocus();
						}
						else
						{
							getHisPWH_ParamTF(2).requestFocus();
						}
					}
				}
				else
				{
					// The exception intervals are checked only when CIM is off. With CIM on and
					// the OS values passing, they are not checked.
					exceptionField = Integer.valueOf(paramUpdater.updaterEventExcepInterval);
					if (exceptionField <= 0)
					{
						errorIdent = "EVENTEXCEPTION";
					}
					else
					{
						exceptionField = Integer.valueOf(paramUpdater.updaterPerioExcepInterval);
						if (exceptionField <= 0)
						{
							errorIdent = "EVENTEXCEPTION";
						}
					}

				}
			}

		}

		if (errorIdent != null) // Invalid input data
		{
			// "summlessrecinterval" shows message 3632 without inserts. "EVENTEXCEPTION" shows
			// 3631 with the event-interval text. Any other identifier shows 3630.
			if ("summlessrecinterval".equalsIgnoreCase(errorIdent))
			{
				MessageBox msg = new MessageBox(this);
				msg.showMessageBox(3632);
				return false;
			}
			else if ("EVENTEXCEPTION".equalsIgnoreCase(errorIdent))
			{
				MessageBox msg = new MessageBox(this);
				Object[] msgTxt = new Object[1];
				msgTxt[0] = NLS_SYSOVW_DIALOG.MSGEXCEPTEVENTINTERVAl;
				msg.showMessageBox(3631, msgTxt);
				return false;
			}
			else if ("summlessrecinterval".equalsIgnoreCase(errorIdent) == false)
			{
				MessageBox msg = new MessageBox(this);
				msg.showMessageBox(3630);
				return false;
			}
		}
		return true;
	}

	/**
	 * This method checks the format of the input values for the PE version 2 server. If those values are properly
	 * filled out, then true is returned, otherwise false.
	 * 
	 * @return true on OK
	 */
	private boolean checkPEV2ServerPropFields()
	{

		String errorIdent = null;

		try
		{

			// All six history values must be non-null and non-empty, otherwise "HISTORY" leads to
			// message 3605. Then come the history ranges, the PWH value presence, the exception
			// interval presence, the PWH and exception ranges, the port and the trace levels. A
			// check that shows its own message returns false at once.
			if (paramUpdater.updaterHistoryInterval != null && paramUpdater.updaterHistoryTimeframe != null
					&& paramUpdater.updaterApplicationMulti != null && paramUpdater.updaterLockConflictsMulti != null
					&& paramUpdater.updaterGatewayMulti != null && paramUpdater.updaterSystemMulti != null
					&&

					(paramUpdater.updaterHistoryInterval.length() > 0)
					&& (paramUpdater.updaterHistoryTimeframe.length() > 0)
					&& (paramUpdater.updaterApplicationMulti.length() > 0)
					&& (paramUpdater.updaterLockConflictsMulti.length() > 0)
					&& (paramUpdater.updaterGatewayMulti.length() > 0)
					&& (paramUpdater.updaterSystemMulti.length() > 0))
			{

				if (!this.checkPEHistoryFields())
				{ // check of values that are needed to generate history has failed
					return false;
				}

				// The start date must be present, but its format is not checked in this method.
				if (paramUpdater.updaterPwhStorageInter != null && (paramUpdater.updaterPwhStorageInter.length() > 0)
						&& paramUpdater.updaterPwhDB2_STAT_TF != null && (paramUpdater.updaterPwhDB2_STAT_TF.length() > 0)
						&& paramUpdater.updaterPwhOS_STAT_TF != null && (paramUpdater.updaterPwhOS_STAT_TF.length() > 0)
						&& paramUpdater.updaterPwhOS_FILESYS_TF != null && (paramUpdater.updaterPwhOS_FILESYS_TF.length() > 0)
						&& paramUpdater.updaterPwhStartDate != null && (paramUpdater.updaterPwhStartDate.length() > 0))
				{

					if (paramUpdater.updaterEventExcepInterval != null && (paramUpdater.updaterEventExcepInterval.length() > 0)
							&& paramUpdater.updaterPerioExcepInterval != null
							&& (paramUpdater.updaterPerioExcepInterval.length() > 0))
					{

						if (!this.checkPEPwhExceptFields())
						{ // check values that are needed for pwh history and exception records storage

							return false;
						}
						if (paramUpdater.updaterEmailNotificatHost != null && paramUpdater.updaterEmailNotificatHost.length() >= 0
								&& paramUpdater.updaterEmailNotificatPort != null
								&& paramUpdater.updaterEmailNotificatPort.length() >= 0)
						{
							if (!this.checkPortNumberField())
							{
								return false;
							}

							if (this.checkDiagLevels() == false)
							{
								errorIdent = "INVALID_TRACE_LEVEL";
							}
						}
					}
					else
					{
						errorIdent = "EVENTEXCEPTION";
					}
				}
				else
				{
					errorIdent = "PWHLOAD";
				}

			}
			else
			{
				errorIdent = "HISTORY";
			}

			if (errorIdent != null && "SMTPHOST".equalsIgnoreCase(errorIdent))
			{ // case e-mail notifiaction input field invalid

				MessageBox msg = new MessageBox(this);
				Object[] msgTxt = new Object[2];
				msgTxt[0] = NLS_SYSOVW_DIALOG.EXCEPTION_EMAIL_VALIDHOST;
				msg.showMessageBox(3634, msgTxt);

				return false;
			}

			// A trace level of 0 with tracing selected shows message 3623.
			if (errorIdent != null && "INVALID_TRACE_LEVEL".equals(errorIdent))
			{

				MessageBox msgBox = new MessageBox(this);
				msgBox.showMessageBox(3623);

				return false;
			}

			if (errorIdent == null)
			{ // all input data were successfully validated
				return true;
			} // end if errorIdent == null

			MessageBox msgBox = new MessageBox(this);
			msgBox.showMessageBox(3605);
			return false;
		}

		catch (NumberFormatException e)
		{ // a value that was supposed to be a number was not numeric

			MessageBox msgBox = new MessageBox(this.parent);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3605);
			return false;
		}
	} // end checkPEV2ServerPropFields

	/**
	 * Checks the property fields of a V3 server<br>
	 * @return true if all fields are valid, otherwise a message is shown and false is returned<br>
	 */
	private boolean checkPEV3ServerPropFields() {
		// The checks are nested so that each group of fields is checked only when the group before
		// it is complete. A missing group sets errorIdent instead of returning, and the identifier
		// set last wins.
		String errorIdent = null;
		try {
			if (!checkGlbDiagLevel()) {
				errorIdent = "INVALID_TRACE_LEVEL";
			} else if (!checkGlbHistoryFields()) {
				return false;
			}
			// If the global trace level is bad, this line is still reached, and a missing history,
			// warehouse or exception group then replaces the trace-level error. The user then sees
			// 3605 instead of 3623.
			if (paramUpdater.updaterHistoryInterval != null && paramUpdater.updaterHistoryTimeframe != null
					&& paramUpdater.updaterApplicationMulti != null && paramUpdater.updaterLockConflictsMulti != null
					&& paramUpdater.updaterSystemMulti != null && paramUpdater.updaterHistoryInterval.length() > 0
					&& paramUpdater.updaterHistoryTimeframe.length() > 0
					&& paramUpdater.updaterApplicationMulti.length() > 0
					&& paramUpdater.updaterLockConflictsMulti.length() > 0
					&& paramUpdater.updaterSystemMulti.length() > 0) {
				if (!checkPEHistoryFields()) {
					return false;
				}
				if (paramUpdater.updaterPwhStorageInter != null && paramUpdater.updaterPwhStorageInter.length() > 0
						&& paramUpdater.updaterPwhDB2_STAT_TF != null && paramUpdater.updaterPwhDB2_STAT_TF.length() > 0
						&& paramUpdater.updaterPwhOS_STAT_TF != null && paramUpdater.updaterPwhOS_STAT_TF.length() > 0
						&& paramUpdater.updaterPwhOS_FILESYS_TF != null
						&& paramUpdater.updaterPwhOS_FILESYS_TF.length() > 0 && paramUpdater.updaterPwhStartDate != null
						&& paramUpdater.updaterPwhStartDate.length() > 0) {
					if (paramUpdater.updaterEventExcepInterval != null
							&& paramUpdater.updaterEventExcepInterval.length() > 0
							&& paramUpdater.updaterPerioExcepInterval != null
							&& paramUpdater.updaterPerioExcepInterval.length() > 0) {
						if (!checkPEPwhExceptFields()) {
							return false;
						}
						if (paramUpdater.updaterEmailNotificatHost != null
								&& paramUpdater.updaterEmailNotificatHost.length() >= 0
								&& paramUpdater.updaterEmailNotificatPort != null
								&& paramUpdater.updaterEmailNotificatPort.length() >= 0) {
							if (!checkPortNumberField()) {
								return false;
							}
							if (!checkDiagLevels()) {
								errorIdent = "INVALID_TRACE_LEVEL";
							}
						}
					} else {
						errorIdent = "EVENTEXCEPTION";
					}
				} else {
					errorIdent = "PWHLOAD";
				}
			} else {
				errorIdent = "HISTORY";
			}
			if (errorIdent != null && "SMTPHOST".equalsIgnoreCase(errorIdent)) {
				MessageBox msg = new MessageBox(this);
				Object[] msgTxt = new Object[2];
				msgTxt[0] = NLS_SYSOVW_DIALOG.EXCEPTION_EMAIL_VALIDHOST;
				msg.showMessageBox(3634, msgTxt);
				return false;
			}
			if (errorIdent != null && "INVALID_TRACE_LEVEL".equals(errorIdent)) {
				MessageBox msgBox = new MessageBox(this);
				msgBox.showMessageBox(3623);
				return false;
			}
			if (errorIdent == null) {
				return true;
			}
			MessageBox msgBox = new MessageBox(this);
			msgBox.showMessageBox(3605);
			return false;
		} catch (NumberFormatException e) {
			// A non-numeric entry in any checked field ends here with the same 3605 message.
			MessageBox msgBox = new MessageBox(parent);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3605);
			return false;
		}
	}

	/**
	 * Checks the mandatory fields depending on the system type<br>
	 * @param showMsg true if error messages should be displayed<br>
	 * @return true if all required fields are valid<br>
	 */
	private boolean checkFields(boolean showMsg) {
		String workstationHostname = null;
		// The "type" attribute picks the rule set. Only "uwo", "zos", "gateway" and "gateway_zos"
		// can pass; any other type always fails. With showMsg false, the checks still run but show
		// no message boxes.
		if (elem.getAttribute("type").equalsIgnoreCase("uwo")) {
			if (getPmServerDbInstanceField().getText() != null
					&& getPmServerDbInstanceField().getText().trim().length() > 0) {
				if (getPmServerDbAliasField().getText() != null
						&& getPmServerDbAliasField().getText().trim().length() > 0) {
					// An alias longer than 8 characters after trimming is rejected. Example:
					// "SAMPLEDB1" has 9 characters.
					if (getPmServerDbAliasField().getText().trim().length() > 8) {
						MessageBox msgBox = new MessageBox(parent);
						msgBox.setThreadLess(true);
						if (showMsg) {
							msgBox.showMessageBox(3608);
							getPmServerDbAliasField().setSelectionStart(0);
							getPmServerDbAliasField().setSelectionEnd(getPmServerDbAliasField().getText().length());
							getPmServerDbAliasField().requestFocus();
						}
						return false;
					}
					// the database alias must not be the name of the local workstation
					try {
						// If the local host name cannot be resolved, the exception is swallowed
						// and this alias check is skipped, so validation goes on.
						workstationHostname = InetAddress.getLocalHost().getHostName();
						if (getPmServerDbAliasField().getText().trim().equalsIgnoreCase(workstationHostname)) {
							if (showMsg) {
								MessageBox msgBox = new MessageBox(parent);
								String[] params = new String[1];
								params[0] = workstationHostname;
								msgBox.setThreadLess(true);
								msgBox.showMessageBox(3636, params);
							}
							return false;
						}
					} catch (Exception e) {}
					// With the user exit checked, a path is required. The event exception tab is
					// selected so the empty field is in view when it takes focus.
					if (getUserExitCheckBox().isSelected()
							&& (getUserExitPathTF().getText() == null || getUserExitPathTF().getText().length() <= 0)) {
						if (showMsg) {
							new MessageBox(this).showMessageBox(3642, MessageBox.ICON_INFORMATION);
							getMainPane().setSelectedComponent(getEventExceptionPnl());
							getUserExitPathTF().requestFocus();
						}
						return false;
					}
					// a red total label marks an out of range history value
					if (!isV3Server()) {
						// A red foreground is how setHistoryProduct and setGlbHistoryProduct mark
						// a bad product. A disabled label is ignored even if it is red. V2 servers
						// also check the gateway total; V3 servers do not.
						if (getHisAppliTotalLbl().isEnabled() && getHisAppliTotalLbl().getForeground().equals(Color.RED)
								|| getHisLockConfTotalLbl().isEnabled()
								&& getHisLockConfTotalLbl().getForeground().equals(Color.RED)
								|| getHisGatewayInfTotalLbl().isEnabled()
								&& getHisGatewayInfTotalLbl().getForeground().equals(Color.RED)
								|| getHisSystemTotalLbl().isEnabled()
								&& getHisSystemTotalLbl().getForeground().equals(Color.RED)) {
							return false;
						}
					} else if (getHisAppliTotalLbl().isEnabled()
							&& getHisAppliTotalLbl().getForeground().equals(Color.RED)
							|| getHisLockConfTotalLbl().isEnabled()
							&& getHisLockConfTotalLbl().getForeground().equals(Color.RED)
							|| getHisSystemTotalLbl().isEnabled()
							&& getHisSystemTotalLbl().getForeground().equals(Color.RED)) {
						return false;
					}
					// There are four OS parameter labels. A label counts only while it is visible
					// and enabled.
					for (int i = 0; i < 4; i++) {
						if (getHisOS_ParamLBL(i).isVisible() && getHisOS_ParamLBL(i).isEnabled()
								&& getHisOS_ParamLBL(i).getForeground().equals(Color.RED)) {
							return false;
						}
					}
					return true;
				}
				return false;
			}
			return false;
		}
		// For z/OS, host, port, subsystem name and alias must all be non-blank. No message is
		// shown here.
		if (elem.getAttribute("type").equalsIgnoreCase("zos")) {
			if (getHostField().getText() != null && getHostField().getText().trim().length() > 0
					&& getPortField().getText() != null && getPortField().getText().trim().length() > 0) {
				if (getSubsysNameField().getText() != null && getSubsysNameField().getText().trim().length() > 0
						&& getDBAliasField().getText() != null && getDBAliasField().getText().trim().length() > 0) {
					return true;
				}
				return false;
			}
			return false;
		}
		if (!elem.getAttribute("type").equalsIgnoreCase("gateway")
				&& !elem.getAttribute("type").equalsIgnoreCase("gateway_zos")) {
			return false;
		}
		if (getGateNameField().getText() != null && getGateNameField().getText().trim().length() > 0) {
			if (getGateAliasField().getText() != null && getGateAliasField().getText().trim().length() > 0) {
				if (getGateDbAliasField().getText() != null && getGateDbAliasField().getText().trim().length() > 0) {
					if (getGateDbAliasField().getText().trim().length() > 8) {
						MessageBox msgBox = new MessageBox(parent);
						msgBox.setThreadLess(true);
						if (showMsg) {
							msgBox.showMessageBox(3608);
						}
						getGateDbAliasField().setSelectionStart(0);
						getGateDbAliasField().setSelectionEnd(getGateDbAliasField().getText().length());
						getGateDbAliasField().requestFocus();
						return false;
					}
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	@Override
	public void dispose() {
		// The partition sets tab is released only when both the model and the tab exist.
		if (mPartitionModel != null && mPartSetsTab != null) {
			getPartSetsTab().disposePanel();
		}
		// Listeners are removed before the fields are cleared, because once a field is null the
		// getters below would build new buttons.
		getOKButton().removeActionListener(aLocalEventHandler);
		getCancelButton().removeActionListener(aLocalEventHandler);
		getHelpButton().removeActionListener(aLocalEventHandler);
		getRetrieveButton().removeActionListener(aLocalEventHandler);
		getNextButton().removeActionListener(aLocalEventHandler);
		getBackButton().removeActionListener(aLocalEventHandler);
		if (dbAliasField != null) {
			dbAliasField.removeFocusListener(aFocusEventHandler);
		}
		if (mUserExitCheckBox != null) {
			mUserExitCheckBox.removeItemListener(aLocalEventHandler);
		}
		if (mUserExitPathTF != null) {
			mUserExitPathTF.getDocument().removeDocumentListener(aLocalEventHandler);
		}
		if (mUserExitTestButton != null) {
			mUserExitTestButton.removeActionListener(aLocalEventHandler);
		}
		mUserExitCheckBox = null;
		mUserExitDescLabel = null;
		mUserExitPathTF = null;
		mUserExitProgScriptLabel = null;
		mUserExitTestButton = null;
		okButton = null;
		cancelButton = null;
		helpButton = null;
		retrieveButton = null;
		backButton = null;
		nextButton = null;
		if (confSystems != null) {
			confSystems.removeAllElements();
			confSystems = null;
		}
		// runningWheels must be assigned before dispose runs. A running wheel is stopped and the
		// tabs are restored before the window closes.
		if (runningWheels.isRunning()) {
			runningWheels.stop();
			displayTabs(true);
			getOKButton().setEnabled(true);
		}
		// The superclass dispose runs last, after all listeners and references are released.
		super.dispose();
	}

	/**
	 * Multiplies the history record interval with the given multiplier<br>
	 * @param intervalMulti the multiplier as string<br>
	 * @return the product as string, 0 if one of the values is missing<br>
	 */
	private String _getHisTotalIntervalPer(String intervalMulti) {
		Integer historyInterval = null;
		String inputRecInterval = getHisRecordIntervalTF().getText().trim();
		if (inputRecInterval != null && inputRecInterval.length() > 0) {
			// Example: an interval of "60" and a multiplier of "5" give "300". If either one is
			// empty, the result is "0". Non-numeric text throws NumberFormatException to the
			// caller.
			historyInterval = Integer.valueOf(getHisRecordIntervalTF().getText().trim());
		}
		int totalMulti = 0;
		if (historyInterval != null && intervalMulti != null && intervalMulti.length() > 0) {
			Integer aMultiplier = Integer.valueOf(intervalMulti);
			if (aMultiplier != null) {
				totalMulti = historyInterval.intValue() * aMultiplier.intValue();
			}
		}
		return String.valueOf(totalMulti);
	}

	/**
	 * Shows the product of the history record interval and the multiplier of src in dest,
	 * or an out of range text in red<br>
	 */
	private void setHistoryProduct(JTextField src, JLabel dest) {
		try {
			String histRecIntStr = getHisRecordIntervalTF().getText().trim();
			String srcStr = src.getText().trim();
			if (srcStr.length() > 0 && histRecIntStr.length() > 0) {
				// Both parsed values are held as long so the product cannot wrap. For example,
				// 3600 * 1000000 = 3600000000, which is above 2147483647 and is shown as out of
				// range.
				long histRecInt = Integer.parseInt(histRecIntStr);
				long srcMultiplier = Integer.parseInt(srcStr);
				long product = histRecInt * srcMultiplier;
				// A zero or negative product is also out of range, for example a multiplier of 0.
				// Empty fields skip this block, and non-numeric text is caught below. Both end in
				// the red out-of-range text.
				if (product > 0L && product <= 2147483647L) {
					dest.setFont(mLabelFont);
					dest.setForeground(mLabelColor);
					dest.setText(product + " " + NLS_SYSOVW_DIALOG.HISTORY_SEC);
					return;
				}
			}
		} catch (Exception e) {}
		dest.setFont(mBoldLabelFont);
		dest.setForeground(Color.RED);
		dest.setText(NLS_SYSOVW_DIALOG.HISTORY_OUT_OF_RANGE);
	}

	/**
	 * Shows the product of the global history record interval and the multiplier of src in dest,
	 * or an out of range text in red<br>
	 */
	private void setGlbHistoryProduct(JTextField src, JLabel dest) {
		try {
			String histRecIntStr = getGlbHistoryRecordIntervalTF().getText().trim();
			String srcStr = src.getText().trim();
			if (srcStr.length() > 0 && histRecIntStr.length() > 0) {
				long histRecInt = Integer.parseInt(histRecIntStr);
				long srcMultiplier = Integer.parseInt(srcStr);
				long product = histRecInt * srcMultiplier;
				if (product > 0L && product <= 2147483647L) {
					dest.setFont(mLabelFont);
					dest.setForeground(mLabelColor);
					dest.setText(product + " " + NLS_SYSOVW_DIALOG.HISTORY_SEC);
					return;
				}
			}
		} catch (Exception e) {}
		dest.setFont(mBoldLabelFont);
		dest.setForeground(Color.RED);
		dest.setText(NLS_SYSOVW_DIALOG.HISTORY_OUT_OF_RANGE);
	}

	private void doTestEmailAction() {
		// A new test dialog is built on every call, so the listener below is attached only to this
		// instance. Confirming it sends the mail and then shows 3635.
		emailTestDlg = null;
		if (emailTestDlg == null) {
			emailTestDlg = new EmailTestNotificationDialog(parent);
			emailTestDlg.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent wE) {
					if (PropertiesDialog.this.emailTestDlg.isOkButton()) {
						PropertiesDialog.this.m_isEmailTestNotificat = true;
						PropertiesDialog.this.sendAnEMail();
						MessageBox msg = new MessageBox(PropertiesDialog.this);
						msg.showMessageBox(3635, MessageBox.ICON_INFORMATION);
					}
				}
			});
		}
		emailTestDlg.setTitle(NLS_SYSOVW_DIALOG.TEST_EMAIL_TITLE);
		emailTestDlg.setVisible(true);
	}

	private void doOKAction() {
		if (!checkFields(true)) {
			return;
		}
		if (elem.getAttribute("type").equalsIgnoreCase("uwo")) {
			// When logStatus is set, the parameters are written by the Updater. The dialog stays
			// open with OK, Back and Next disabled instead of being disposed.
			if (logStatus) {
				try {
					paramUpdater = new Updater();
					if (isV3Server()) {
						if (!checkPEV3ServerPropFields()) {
							return;
						}
					} else if (!checkPEV2ServerPropFields()) {
						return;
					}
					// && binds tighter than ||. The history interval is checked for every server;
					// the global one only for V3 servers.
					if (isHistoryIntervalCritical() || isV3Server() && isGlbHistoryIntervalCritical()) {
						MessageBox msgBox = new MessageBox(parent);
						msgBox.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
						msgBox.setUniqueKey("showHistoryIntervalMsg");
						int ret = msgBox.showMessageBox(3641, MessageBox.STYLE_YESNO, MessageBox.ICON_WARNING);
						// A result of 1 leaves the dialog open without starting the update.
						if (ret == 1) {
							return;
						}
					}
					paramUpdater.start();
					storePartitionSets();
					getOKButton().setEnabled(false);
					getBackButton().setEnabled(false);
					getNextButton().setEnabled(false);
					return;
				} catch (Exception except) {
					if (except instanceof NumberFormatException) {
						MessageBox msgBox = new MessageBox(parent);
						msgBox.setThreadLess(true);
						msgBox.showMessageBox(3605);
						return;
					}
					return;
				}
			}
			if (aActionListener != null) {
				// 1001 is ActionEvent.ACTION_PERFORMED. The listener is told before dispose clears
				// the dialog.
				aActionListener.actionPerformed(new ActionEvent(this, 1001, NLS_SYSOVW_DIALOG.OK));
			}
			dispose();
		} else if (!isDuplicateName()) {
			if (aActionListener != null) {
				aActionListener.actionPerformed(new ActionEvent(this, 1001, NLS_SYSOVW_DIALOG.OK));
			}
			dispose();
		} else {
			MessageBox msgBox = new MessageBox(this);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3604);
		}
	}
	  	  
	private JButton getBackButton() {
		if (backButton == null) {
			backButton = new JButton();
			backButton.setName("backButton");
			backButton.setText(NLS_SYSOVW_DIALOG.BACK);
			backButton.setIcon(new ImageIcon(getClass().getResource("/arrow-sort-left.gif")));
			// Back starts hidden and disabled. The dialog's event handling is expected to show it
			// through its action command.
			backButton.setActionCommand("go.Back");
			backButton.setEnabled(false);
			backButton.setMnemonic(KeyEvent.VK_B);
			backButton.setVisible(false);
		}
		return backButton;
	}


	private ButtonGroup getButtonChoice() {
		if (buttonChoice == null) {
			buttonChoice = new ButtonGroup();
		}
		return buttonChoice;
	}


	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setName("Cancel");
			cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
			cancelButton.setActionCommand("Cancel");
			cancelButton.getAccessibleContext().setAccessibleDescription("Cancel the action");
		}
		return cancelButton;
	}


  /**
   * 
   * This method initializes db2SubsystemPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDB2SubsystemPanel()
  {
    if(this.db2SubsystemPanel == null)
    {
      JPanel dummyPanel = new JPanel();

      this.db2SubsystemPanel = new JPanel();

      this.db2SubsystemPanel.setName("db2SubsystemPanel");
      this.db2SubsystemPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      // The grid puts labels in column 1 and fields in column 3. The data-sharing group and member
      // rows start in column 2 so they appear indented under their heading. Rows start at 2
      // because rows 0 and 1 are kept for the header and the retrieve button.
      dummyPanel.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();

      // first column
      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(3, 10, 0, 0);
      constItem.fill = GridBagConstraints.HORIZONTAL;

      dummyPanel.add(getSubsysNameLabel(), constItem);

      // second column
      constItem.gridx = 3;

      dummyPanel.add(getSubsysNameField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getDBAliasLabel(), constItem);

      constItem.gridx = 3;

      dummyPanel.add(getDBAliasField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getMVSSystLabel(), constItem);

      constItem.gridx = 3;

      dummyPanel.add(getMVSSystField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DATASHARING), constItem);

      constItem.gridx = 2;
      // This moves down a row so the group entry sits below the data-sharing heading instead of
      // beside it.
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getGroupLabel(), constItem);

      constItem.gridx++;

      dummyPanel.add(getGroupField(), constItem);

      constItem.gridx = 2;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getMemberLabel(), constItem);

      constItem.gridx++;

      dummyPanel.add(getMemberField(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;

      dummyPanel.add(getDescriptionLabel(), constItem);

      constItem.gridx++;
      constItem.gridwidth = 2;

      dummyPanel.add(getDescriptionField(), constItem);

      // the local DB alias is only shown when Visual Explain or a tuning client is installed
      if (VE_Client.isVEV8installed() || OscDelegate.isInstalled() || OqtDelegate.isInstalled()) 
      {
        constItem.gridx = 1;
        constItem.gridy++;
        constItem.gridwidth = 3;
        constItem.insets = new Insets(30, 10, 10, 10);
        JTextArea dbAliasIntro = new JTextArea();
        dbAliasIntro.setName("LOCALDBALIAS INTRO");
        dbAliasIntro.setEditable(false);
        dbAliasIntro.setFocusable(false);
        dbAliasIntro.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS_INTRO);
        dbAliasIntro.setOpaque(false);
        dbAliasIntro.setWrapStyleWord(true);
        dbAliasIntro.setLineWrap(true);
        dbAliasIntro.setFont(UIManager.getFont("Label.font"));
        // Gives the wrapping text area the panel's current preferred size, so line wrap has a
        // width to work with.
        dbAliasIntro.setSize(dummyPanel.getPreferredSize());

        dummyPanel.add(dbAliasIntro,constItem);

        // constItem is reused, so the large insets used for the intro text are put back before the
        // next rows.
        constItem.insets = new Insets(3, 10, 0, 0);
        constItem.gridx = 1;
        constItem.gridy++;
        constItem.gridwidth = 1;
        dummyPanel.add(getLocalDB_AliasLabel(), constItem);
        constItem.gridx = 3;
        dummyPanel.add(getLocalDB_AliasField(), constItem);
      } // end if

      // retrieve button
      constItem.gridx = 3;
      // gridy is set outright because the rows above vary with the conditional block. Adding these
      // last still places them at the top.
      constItem.gridy = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(5, 50, 10, 0);

      dummyPanel.add(getRetrieveButton(), constItem);

      // header text
      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 3;
      constItem.insets = new Insets(10, 10, 10, 10);

      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB), constItem);

      this.db2SubsystemPanel.add(dummyPanel);
      // Listens on the outer panel as well as on each field, using the same shared handler.
      db2SubsystemPanel.addKeyListener(this.aKeyEventHandler);
    }

    return this.db2SubsystemPanel;
  }

  /**
   * This method initializes dbAliasField
   * 
   * @return  javax.swing.JTextField
   */
  private JTextField getDBAliasField()
  {
    if(this.dbAliasField == null)
    {
      this.dbAliasField = new JTextField();

      this.dbAliasField.setName("dbAliasField");
      this.dbAliasField.setText("");
      this.dbAliasField.setPreferredSize(new Dimension(110, 25));
      this.dbAliasField.setMinimumSize(new Dimension(110, 25));
      this.dbAliasField.addKeyListener(this.aKeyEventHandler);
      this.dbAliasField.setEnabled(true);
      // The alias is shown read-only but stays enabled, so the text remains readable and
      // focusable.
      this.dbAliasField.setEditable(false);
      this.dbAliasField.getAccessibleContext().setAccessibleName("Monitored Instance Alias");
      this.dbAliasField.getAccessibleContext().setAccessibleDescription("Monitored instance alias");
    }

    return this.dbAliasField;
  }

  /**
   * This method initializes the monitored instance alias label
   * 
   * @return  javax.swing.JLabel
   */
  private JLabel getDBAliasLabel()
  {
    if(this.dbAliasLabel == null)
    {
      this.dbAliasLabel = new JLabel();
      this.dbAliasLabel.setName("dbAliasLabel");
      this.dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
      this.dbAliasLabel.setLabelFor(this.getDBAliasField());
      // Mnemonic D focuses the alias field through setLabelFor, and P does the same for the
      // description field.
      this.dbAliasLabel.setDisplayedMnemonic('D');
    }

    return this.dbAliasLabel;
  }

  /**
   * This method initializes the description field
   * 
   * @return  javax.swing.JTextField
   */
  private JTextField getDescriptionField()
  {
    if (this.descriptionField == null)
    {
      this.descriptionField = new JTextField();
     
      this.descriptionField.setName("descriptionField");
      this.descriptionField.setText("");
      this.descriptionField.setPreferredSize(new Dimension(220, 25));
      this.descriptionField.setMinimumSize(new Dimension(220, 25));
      this.descriptionField.addKeyListener(this.aKeyEventHandler);
      this.descriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);
      this.descriptionField.getAccessibleContext().setAccessibleName("Description");
      this.descriptionField.getAccessibleContext().setAccessibleDescription("Description of the monitored instance");
    }

    return this.descriptionField;
  }

  private JLabel getDescriptionLabel()
  {
    if(descriptionLabel == null)
    {
      this.descriptionLabel = new JLabel();

      this.descriptionLabel.setName("descriptionLabel");
      this.descriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      this.descriptionLabel.setLabelFor(this.getDescriptionField());
      this.descriptionLabel.setDisplayedMnemonic('P');
    }

    return descriptionLabel;    
  }
  

  /**
   * Reads PWHLOAD, PWHLOADINTERVAL, the per-table warehouse selections and periods, and the start
   * date. Each group has its own try, so one failure disables only its own widgets.
   */
  private void getPwhHistoryStorageParameter()
  {
    UDBParmHandler parmHandler = null;
    Object retObject = null;
    String tmpPwhDataStr = null;
    int tmpPwhDataVal = 0;

    try
    {
      // create parameter handler on the subsystem's session pool
      Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
      parmHandler = new UDBParmHandler(currentSub.getSessionPool());
    }
    catch (Exception e)
    {
      TraceRouter.printStackTrace(4096, e);
    }

    if (parmHandler != null)
    {
      try
      { // get parameter

        retObject = parmHandler.getParameter("PWHLOAD").getValue();

        // Only a Boolean value is taken. Any other type leaves both the checkbox and
        // loaded_pwhCBLoaddata unchanged.
        if (retObject instanceof Boolean)
        {
          if ("true".equalsIgnoreCase(retObject.toString()))
          {
            getPwhLoadDataCB().setSelected(true);
            this.loaded_pwhCBLoaddata = true;
          }
          else
          {
            getPwhLoadDataCB().setSelected(false);
            this.loaded_pwhCBLoaddata = false;
          }
        }
      }
      catch (Exception e)
      {
        getPwhLoadDataCB().setEnabled(false);
        getPwhLoadDataCB().setToolTipText(this.WRONGPARMKEY);
      }

      try
      {
        retObject = parmHandler.getParameter("PWHLOADINTERVAL").getValue();

        if (retObject instanceof Integer)
        {

          tmpPwhDataStr = retObject.toString().trim();
          tmpPwhDataVal = ((Integer)retObject).intValue();

          // A non-positive interval shows 1 in the field, but the loaded value stays 0. The widget
          // and the remembered value can therefore differ from the start.
          if (tmpPwhDataVal > 0)
          {
            getPwhStorageIntervalTF().setText(tmpPwhDataStr);
            this.loaded_pwhStorageInterval = tmpPwhDataVal;
          }
          else
          {
            getPwhStorageIntervalTF().setText("1");
          }

        }
      }
      catch (Exception e)
      {
        getPwhStorageIntervalTF().setEnabled(false);
        getPwhStorageIntervalLbl().setEnabled(false);
        getPwhStorageIntervalTF().setToolTipText(this.WRONGPARMKEY);
      }


      if(isWLMInfoAvailable())
      {
        try
        { 
          String[] tableID = {"STATISTICS", "WLM_STATS", "OSSTATUS","FILESYSTEM"};
          // The table order here fixes the meaning of id everywhere else: with WLM, 0=STATISTICS,
          // 1=WLM_STATS, 2=OSSTATUS, 3=FILESYSTEM. All the id switch methods must use the same
          // order.
          for (int id = 0; id < 4; id++)
          {
            if (parmHandler.getPWHDataParameter(tableID[id]).isSelected())
            {
              setPwhLoadedParam_CB(id, true);
              getHisPWH_ParamCB(id).setSelected(true);

              // The period text field is only enabled when CIM is enabled. The checkbox follows
              // the loaded selection either way.
              if(this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(true);
              }
            }
            else
            {
              setPwhLoadedParam_CB(id, false);
              getHisPWH_ParamCB(id).setSelected(false);
              getHisPWH_ParamTF(id).setEnabled(false);

              // The FILESYSTEM checkbox can only be used while the OSSTATUS checkbox is selected.
              // This works because OSSTATUS (id 2) is handled earlier in the loop, so its checkbox
              // already shows the loaded state.
              if(id == 3 && getHisPWH_ParamCB(2).isSelected() == false)
              {
                getHisPWH_ParamCB(id).setEnabled(false);
              }

              if (this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(false);
              }
            }

            // Integer division truncates. For example 60 minutes gives base 4, 50 gives 3 (the
            // label still says 50 minutes), and anything under 15 gives 0, which clears both the
            // field and the label.
            Integer periodValue = new Integer(parmHandler.getPWHDataParameter(tableID[id]).getPeriodValue());

            // summarize value: the period value in units of 15 minutes
            int periodValueBase = periodValue.intValue()/15;
            setPwhLoadedParam_TF(id, new Integer(periodValueBase)); // base value

            if (periodValueBase>0)
            {
                String tmpSumInterval  = periodValue.toString()+" "+NLS_SYSOVW_DIALOG.PWHMINUTES ;
                getHisPWH_ParamResultLBL(id).setText(tmpSumInterval);
                getHisPWH_ParamTF(id).setText(String.valueOf(periodValueBase));
            }else{
                 getHisPWH_ParamTF(id).setText("");
                 getHisPWH_ParamResultLBL(id).setText(""); 
            }

          }
        }
        catch (Exception e)
        { // enter not available state
          getPwhSummarizeIntervalTF().setEnabled(false);
          getPwhSummarizeIntervalTF().setToolTipText(this.WRONGPWHDATAKEY);
          getPwhSummarizeDataLbl().setEnabled(false);

          // Without CIM the OS status and file system period fields show 0 when the warehouse data
          // cannot be read.
          if(!this.isCIM_Enabled)
          {
            getHisPWH_ParamTF(2).setText("0");
            getHisPWH_ParamTF(3).setText("0");
          }
        }
      }
      else
      {
        try
        { 
          // Without WLM there is no WLM_STATS entry and the ids shift down: 0=STATISTICS,
          // 1=OSSTATUS, 2=FILESYSTEM. The same id therefore names a different table depending on
          // isWLMInfoAvailable().
          String[] tableID = {"STATISTICS", "OSSTATUS","FILESYSTEM"};
          for (int id = 0; id < 3; id++)
          {
            if (parmHandler.getPWHDataParameter(tableID[id]).isSelected())
            {
              setPwhLoadedParam_CB(id, true);
              getHisPWH_ParamCB(id).setSelected(true);

              if(this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(true);
              }
            }
            else
            {
              setPwhLoadedParam_CB(id, false);
              getHisPWH_ParamCB(id).setSelected(false);
              getHisPWH_ParamTF(id).setEnabled(false);

              // Same dependency as in the WLM branch, with the shifted ids: FILESYSTEM (2) is
              // disabled unless OSSTATUS (1) is selected.
              if(id == 2 && getHisPWH_ParamCB(1).isSelected() == false)
              {
                getHisPWH_ParamCB(id).setEnabled(false);
              }

              if (this.isCIM_Enabled)
              {
                getHisPWH_ParamTF(id).setEnabled(false);
              }
            }

            Integer periodValue = new Integer(parmHandler.getPWHDataParameter(tableID[id]).getPeriodValue());

            // summarize value: the period value in units of 15 minutes
            int periodValueBase = periodValue.intValue()/15;
            setPwhLoadedParam_TF(id, new Integer(periodValueBase)); // base value


            if (periodValueBase > 0)
            {
                String tmpSumInterval  = periodValue.toString()+" "+NLS_SYSOVW_DIALOG.PWHMINUTES ;
                getHisPWH_ParamResultLBL(id).setText(tmpSumInterval);
                getHisPWH_ParamTF(id).setText(String.valueOf(periodValueBase));
            }
            else{
                 getHisPWH_ParamTF(id).setText("");
                 getHisPWH_ParamResultLBL(id).setText("");
            }

          }
        }
        catch (Exception e)
        { // enter not available state
          getPwhSummarizeIntervalTF().setEnabled(false);
          getPwhSummarizeIntervalTF().setToolTipText(this.WRONGPWHDATAKEY);
          getPwhSummarizeDataLbl().setEnabled(false);

          if(!this.isCIM_Enabled)
          {
            getHisPWH_ParamTF(1).setText("0");
            getHisPWH_ParamTF(2).setText("0");
          }
        }
      }

      // get calendar start date
      try
      {
        tmpPwhDataVal = 0;

        int mm = 0;
        int dd = 0;
        int yyyy = 0;


        // The start date is always read from the STATISTICS table, whether or not WLM is
        // available.
        Calendar tmpStartDate = parmHandler.getPWHDataParameter("STATISTICS").getStartTime();

        if (tmpStartDate != null)
        {
          mm = tmpStartDate.get(Calendar.MONTH);
          // Calendar.MONTH is zero-based, so January (0) becomes 1 before formatting.
          mm++;
          dd = tmpStartDate.get(Calendar.DAY_OF_MONTH);
          yyyy = tmpStartDate.get(Calendar.YEAR);

          tmpPwhDataStr = getStartDateString(mm, dd, yyyy);

          // An empty formatted string clears the calendar and leaves loaded_pwhStartDate null.
          if (tmpPwhDataStr.length() > 0)
          {
            getPwhStartDateStorageCalendar().setSelectedDate(tmpStartDate);
            this.loaded_pwhStartDate = tmpPwhDataStr;
          }
          else
          {
            getPwhStartDateStorageCalendar().setSelectedDate(null);
          }
        }

      }
      catch (Exception e)
      {
        getPwhStartDateStorageCalendar().setEnabled(false);
        getPwhStartDateLbl().setEnabled(false);
      }
    }

    // This runs even when no parameter handler could be created, so the panel state is still set
    // from the defaults.
    enableHistoryStorageSetPnl();
  }

  /**
   * 
   * setting values for summarize and period value
   * 
   * 
   * @param id
   * @param periodValue
   */
  private void setPwhLoadedParam_TF(int id, Integer periodValue)
  { // collecting summarize TF for values and interval period value  
    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS_base = periodValue.intValue();
          break;

        case 1: //WLM_STATS
          this.loaded_hisPWH_WLM_STAT_STATUS_base = periodValue.intValue();
          break;

        case 2: //OSStatus
          this.loaded_hisPWH_OS_STATUS_base = periodValue.intValue();
          break;

        case 3: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS_base = periodValue.intValue();
          break;

      //$CASES-OMITTED$
        default:
          break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS_base = periodValue.intValue();
          break;

        case 1: //OSStatus
          this.loaded_hisPWH_OS_STATUS_base = periodValue.intValue();
          break;

        case 2: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS_base = periodValue.intValue();
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }
  }

  /**
   * 
   * getting values for period value/summarize
   * 
   * @param id
   */
  private int getPwhLoadedParam_TF(int id)
  { // collecting summarize TF for values and interval period value
    // -1 is returned for an id outside the current mapping, so it is distinct from a real base of
    // 0.
    int periodValue = -1;

    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = this.loaded_hisPWH_DB2_STATUS_base;
          break;

        case 1: //WLM_STATS
          periodValue = this.loaded_hisPWH_WLM_STAT_STATUS_base;
          break;

        case 2: //OSStatus
          periodValue = this.loaded_hisPWH_OS_STATUS_base;
          break;

        case 3: //FILESYSTEM:
          periodValue = this.loaded_hisPWH_OS_FILESYS_base;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = this.loaded_hisPWH_DB2_STATUS_base;
          break;

        case 1: //OSStatus
          periodValue = this.loaded_hisPWH_OS_STATUS_base;
          break;

        case 2: //FILESYSTEM:
          periodValue = this.loaded_hisPWH_OS_FILESYS_base;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }

    return periodValue;
  }


  /**
   * Reads the live period text for a table id, as a base in units of 15 minutes.
   */
  private int getPwhCurrentParam_TF(int id)
  { // collecting summarize TF for values and interval period value
    String periodValue = "-1";

    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = getHisPWH_ParamTF(0).getText().trim();
          break;

        case 1: //WLM_STATS
          periodValue = getHisPWH_ParamTF(1).getText().trim();
          break;

        case 2: //OSStatus
          periodValue = getHisPWH_ParamTF(2).getText().trim();
          break;

        case 3: //FILESYSTEM:
          periodValue = getHisPWH_ParamTF(3).getText().trim();
          break;

      //$CASES-OMITTED$
        default:
            break;

      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          periodValue = getHisPWH_ParamTF(0).getText().trim();
          break;

        case 1: //OSStatus
          periodValue = getHisPWH_ParamTF(1).getText().trim();
          break;

        case 2: //FILESYSTEM:
          periodValue = getHisPWH_ParamTF(2).getText().trim();
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }


    // An id outside the mapping parses the default "-1". A field left empty, which happens when
    // the loaded base was 0, makes parseInt throw NumberFormatException, and so does any
    // non-numeric text.
    return Integer.parseInt(periodValue);
  }

  /**
   * 
   * set value for checkBox
   * 
   * @param id
   * @param status
   */
  private void setPwhLoadedParam_CB(int id, boolean status)
  { 
    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS = status;
          break;

        case 1: //WLM_STATS
          this.loaded_hisPWH_WLM_STAT_STATUS = status;
          break;

        case 2: //OSStatus
          this.loaded_hisPWH_OS_STATUS = status;
          break;

        case 3: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS = status;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          this.loaded_hisPWH_DB2_STATUS = status;
          break;

        case 1: //OSStatus
          this.loaded_hisPWH_OS_STATUS = status;
          break;

        case 2: //FILESYSTEM:
          this.loaded_hisPWH_OS_FILESYS = status;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }
  }

  /**
   * 
   * getting values for checkbox
   * 
   * @param id
   */
  private boolean getPwhLoadedParam_CB(int id)
  { 
    // Ids outside the mapping report false.
    boolean state = false;

    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          state = this.loaded_hisPWH_DB2_STATUS;
          break;

        case 1: //WLM_STATS
          state = this.loaded_hisPWH_WLM_STAT_STATUS;
          break;

        case 2: //OSStatus
          state = this.loaded_hisPWH_OS_STATUS;
          break;

        case 3: //FILESYSTEM:
          state = this.loaded_hisPWH_OS_FILESYS;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          state = this.loaded_hisPWH_DB2_STATUS;
          break;

        case 1: //OSStatus
          state = this.loaded_hisPWH_OS_STATUS;
          break;

        case 2: //FILESYSTEM:
          state = this.loaded_hisPWH_OS_FILESYS;
          break;

      //$CASES-OMITTED$
        default:
            break;
      }
    }



    return state;
  }


  /**
   * 
   * getting the current values of the checkboxes
   * 
   * @param id
   */
  private boolean getPwhCurrentParam_CB(int id)
  { 
    boolean state = false;
    if(isWLMInfoAvailable())
    {
      switch(id)
      {
        case 0: //STATISTICS
          state =  getHisPWH_ParamCB(0).isSelected();
          break;

        case 1: //WLM_STATS
          state =  getHisPWH_ParamCB(1).isSelected();
          break;

        case 2: //OSStatus
          state =  getHisPWH_ParamCB(2).isSelected();
          break;

        case 3: //FILESYSTEM:
          state =  getHisPWH_ParamCB(3).isSelected();
          break;

      //$CASES-OMITTED$
        default:
            break; 
      }
    }else
    { 
      switch(id)
      {
        case 0: //STATISTICS
          state =  getHisPWH_ParamCB(0).isSelected();
          break;

        case 1: //OSStatus
          state =  getHisPWH_ParamCB(1).isSelected();
          break;

        case 2: //FILESYSTEM:
          state =  getHisPWH_ParamCB(2).isSelected();
          break;

      //$CASES-OMITTED$
        default:
            break; 
      }
    }
    return state;
  }

/**
 * Writes the changed history-storage settings to the server parameters. It returns 0 on success or
 * when nothing could be written, -1 when a number field does not parse, and -2 for an out-of-range
 * value or any other failure. A message box is shown for every negative result.
 */
private int setPWHHistoryStorageParameter()
{
	 UDBParmHandler parmHandler = null;

	  boolean isPWHStorageIntOK = false;
	  boolean isPWHSummIntOk    = false;

	  int historyRecordInterval = 0;

	  // get the related subsystem for the elements that is under change -> necessary for the session pool
	  try {
	    Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
	    parmHandler = new UDBParmHandler( currentSub.getSessionPool() );
	  }
	  catch (Exception e) {
	    // A failed lookup is only traced. parmHandler stays null, so the method writes nothing and
	    // still returns 0.
	    TraceRouter.printStackTrace(4096, e);
	  }

	  if (parmHandler != null) {
	    Boolean pwhFalse  = new Boolean(false);
	    Boolean pwhTrue  = new Boolean(true);

	    try {
	      // Load Data
	      if (this.loaded_pwhCBLoaddata != this.paramUpdater.updaterPwhLoadData) {
	        if (this.paramUpdater.updaterPwhLoadData) {
              parmHandler.getParameter("PWHLOAD").setValue(pwhTrue);
	        }
	        else {
              parmHandler.getParameter("PWHLOAD").setValue(pwhFalse);
	        }
	      }

	      // PWH Storage Interval if PWH active
	      if (!getPwhLoadDataCB().isSelected()) {
	        return 0;
	      }

	      int tmpIntervalValue = 0;

	      // If this field is disabled, isPWHStorageIntOK stays false, so the method ends with
	      // message 3630 and -2.
	      if (this.getPwhStorageIntervalTF().isEnabled()) {
	        // A non-numeric entry throws NumberFormatException, which gives -1 and message 3605.
	        tmpIntervalValue = Integer.parseInt(this.paramUpdater.updaterPwhStorageInter);
	        // between 1 and 24 hours
	        if (tmpIntervalValue > 0 && tmpIntervalValue < 25) {
	          // set parameter if new
	          if (this.loaded_pwhStorageInterval != tmpIntervalValue) {
	            parmHandler.getParameter("PWHLOADINTERVAL").setValue(new Integer(tmpIntervalValue));
	          }
	          isPWHStorageIntOK = true;
	        }
	      }

	      // PWH Parameter for summarizing interval

	      if(this.isWLMInfoAvailable())  // workload manager information available
	      {
	          // The position in this array must match the id used by the getPwh*Param_* getters
	          // and the row order in getHistoryStorageSetPnl. Here WLM_STATS is index 1; in the
	          // else branch index 1 is OSSTATUS.
	          String[] tableID = {"STATISTICS", "WLM_STATS", "OSSTATUS", "FILESYSTEM"};
	    	String hisRecInt = this.paramUpdater.updaterHistoryInterval.trim();
		    // A non-numeric history interval also ends in NumberFormatException and returns -1.
		    historyRecordInterval = Integer.valueOf(hisRecInt).intValue();

	        int id = 0;
	        for (id = 0; id < tableID.length; id++) {
	          // set PWH Data selected parameter if any
	          if (this.getPwhCurrentParam_CB(id) != this.getPwhLoadedParam_CB(id)) {
	        	  parmHandler.getPWHDataParameter(tableID[id]).setSelected(this.getPwhCurrentParam_CB(id)) ;
	          }
	          // The field counts 15-minute steps, so tmpIntervalValue is in minutes. For example,
	          // 4 gives 60 minutes, and 60*60 = 3600 is compared with the history interval. The
	          // upper bound 24*60 allows at most 96 steps.
	          tmpIntervalValue = 15 * this.getPwhCurrentParam_TF(id);
	          if(tmpIntervalValue*60 >= historyRecordInterval)
	          {
	            if (tmpIntervalValue > 0 && tmpIntervalValue <= 24*60) {
	              if (this.getPwhCurrentParam_TF(id) != this.getPwhLoadedParam_TF(id)) {
	                parmHandler.getPWHDataParameter(tableID[id]).setPeriodValue(tmpIntervalValue);
	              }
	              // A single table with a valid interval is enough to set this flag; other tables
	              // may still be out of range.
	              isPWHSummIntOk = true;
	            }
	          }
	        }
	      }
	      else
	      {
	        // This is the same logic as above, but without WLM_STATS, so there are three tables.
	        String[] tableID = {"STATISTICS", "OSSTATUS", "FILESYSTEM"};
	        String hisRecInt = this.paramUpdater.updaterHistoryInterval.trim();
	        historyRecordInterval = Integer.valueOf(hisRecInt).intValue();

	        int id = 0;
	        for (id = 0; id < tableID.length; id++) {
	          // set PWH Data selected parameter if any
	          if (this.getPwhCurrentParam_CB(id) != this.getPwhLoadedParam_CB(id)) {
	        	  parmHandler.getPWHDataParameter(tableID[id]).setSelected(this.getPwhCurrentParam_CB(id)) ;
	          }
	          tmpIntervalValue = 15 * this.getPwhCurrentParam_TF(id);
	          if(tmpIntervalValue*60 >= historyRecordInterval)
	          {
	            if (tmpIntervalValue > 0 && tmpIntervalValue <= 24*60) {
	              if (this.getPwhCurrentParam_TF(id) != this.getPwhLoadedParam_TF(id)) {
	                parmHandler.getPWHDataParameter(tableID[id]).setPeriodValue(tmpIntervalValue) ;
	              }
	              isPWHSummIntOk = true;
	            }
	          }
	        }
	      }

	    // Start Date
	        if (this.getPwhStartDateStorageCalendar().isEnabled() &&
			    		!(this.loaded_pwhStartDate.equalsIgnoreCase(this.paramUpdater.updaterPwhStartDate)))
	      {
	    	  // The start time is stored only on the STATISTICS parameter.
	    	  parmHandler.getPWHDataParameter("STATISTICS").setStartTime(this.paramUpdater.updaterPwhStartDateCal)  ;
	      }
	      // Both the storage interval and at least one summarizing interval must have passed their
	      // range checks.
	      if (isPWHStorageIntOK && isPWHSummIntOk) {
	        return 0;
	      } else {
	        // setThreadLess(true) is set before every showMessageBox call here.
	        MessageBox msgBox = new MessageBox(this.parent);
	        msgBox.setThreadLess(true);
	        msgBox.showMessageBox(3630);
	        return -2;
	      }
	    }
	    catch (NumberFormatException e) {

	      MessageBox msgBox = new MessageBox(this.parent);
	      msgBox.setThreadLess(true);
	      msgBox.showMessageBox(3605);
	      return -1;
	    }
	    catch(IllegalArgumentException e) {
	      MessageBox msgBox = new MessageBox(this.parent);
	      msgBox.setThreadLess(true);
	      msgBox.showMessageBox(3629);
	      return -2;
	    }
	    catch (Exception e) {
	      handleException(e);
	      return -2;
	    }
	  }
	  return 0;
}

  /**
   * Lazily builds the history storage panel once and returns the same instance on later calls. The
   * number of table rows (4 or 3) depends on isWLMInfoAvailable() and must match the table arrays
   * in setPWHHistoryStorageParameter.
   */
  private JPanel getHistoryStorageSetPnl() {
	    if(pwhHistoryStorage == null) {
	      pwhHistoryStorage = new JPanel();

	      pwhHistoryStorage.setLayout(new GridBagLayout());
	      TitledBorder title = BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.PWHSTORAGESETTING);
	      pwhHistoryStorage.setBorder(title);

	      GridBagConstraints constItem = new GridBagConstraints();

	      // Storage interval

	      constItem.gridx        = 1;
	      constItem.gridy        = 1;
	      constItem.anchor       = GridBagConstraints.WEST;
	      constItem.insets       = new Insets(3, 10, 10, 0);
	      pwhHistoryStorage.add(getPwhStorageIntervalLbl(), constItem);

	      constItem.gridx        = 2;
	      constItem.gridy        = 1;
	      pwhHistoryStorage.add(getPwhStorageIntervalTF(), constItem);

	      constItem.gridx        = 3;
	      constItem.gridy        = 1;
	      // This gridwidth of 2 also applies to the summarizing label on row 2; it is reset to 1
	      // before the table rows.
	      constItem.gridwidth    = 2;
	      pwhHistoryStorage.add(getPwhHoursLbl(), constItem);

	      // Summarizing interval label
	      constItem.gridx        = 1;
	      constItem.gridy        = 2;
	      constItem.insets       = new Insets(5, 10, 5, 10);

	      final JLabel summarizingLabel = new JLabel();
	      summarizingLabel.setText(NLS_SYSOVW_DIALOG.PWH_HIS_SUM_INTERVAL);
	      pwhHistoryStorage.add(summarizingLabel, constItem);


	     int id = 0;
	      constItem.gridx        = 1;
	      constItem.gridy        = 3;
	      constItem.gridwidth    = 1;
	      // ipady stays at 2 for all later rows, including the start-date row.
	      constItem.ipady  = 2;
	      if(this.isWLMInfoAvailable())
	      {
	        for (id = 0; id < 4; id++) {

	          int x_shifter = 5;

	          // the last row is indented further
	          if (id == 3)
	            x_shifter = x_shifter + 20;

	          constItem.insets       = new Insets(0, x_shifter, 0, 0);
	          constItem.gridx        = 1;
	          pwhHistoryStorage.add(this.getHisPWH_ParamCB(id), constItem);

	          constItem.gridx        = 2;
	          constItem.insets       = new Insets(0, 10, 0, 0);
	          pwhHistoryStorage.add(this.getHisPWH_ParamTF(id), constItem);

	          constItem.gridx        = 3;
	          pwhHistoryStorage.add(this.getHisPWH_ParamMultiLBL(id), constItem);

	          constItem.gridx        = 4;
	          constItem.insets       = new Insets(0, 0, 0, 0);
	          pwhHistoryStorage.add(this.getHisPWH_ParamResultLBL(id), constItem);

	          // After the loop, gridy points at the row below the last table row, and the
	          // start-date row is placed there.
	          constItem.gridy++;
	        }
	      }
	      else
	      {
	        for (id = 0; id < 3; id++) {
	          int x_shifter = 5;

	          // the last row is indented further
	          if (id == 2)
	            x_shifter = x_shifter + 20;


	          constItem.insets       = new Insets(0, x_shifter, 0, 0);
	          constItem.gridx        = 1;
	          pwhHistoryStorage.add(this.getHisPWH_ParamCB(id), constItem);

	           constItem.gridx        = 2;
	          constItem.insets       = new Insets(0, 10, 0, 0);
	          pwhHistoryStorage.add(this.getHisPWH_ParamTF(id), constItem);

	          constItem.gridx        = 3;
	          pwhHistoryStorage.add(this.getHisPWH_ParamMultiLBL(id), constItem);

	          constItem.gridx        = 4;
	          constItem.insets       = new Insets(0, 0, 0, 0);
	          pwhHistoryStorage.add(this.getHisPWH_ParamResultLBL(id), constItem);

	          constItem.gridy++;
	        }
	      }

	      // PWH start at
	      constItem.insets       = new Insets(13, 0, 0, 0);
	      constItem.gridx        = 1;
	      pwhHistoryStorage.add(getPwhStartDateLbl(), constItem);

	      constItem.insets       = new Insets(13, 8, 0, 0);
	      constItem.gridx        = 2;
	      constItem.gridwidth    = 2;
	      pwhHistoryStorage.add(getPwhStartDateStorageCalendar(), constItem);
	    }
	    return pwhHistoryStorage;
	  }



  /**
   * Lazily builds the end-to-end monitoring panel once. The header label is focusable so keyboard
   * users can reach it and see the focus border.
   */
  private JPanel getE2EMonitoringPanel() {
    if(this.e2eMonitoringPnl == null) {
      this.e2eMonitoringPnl = new JPanel();
      this.e2eMonitoringPnl.setName("e2edatapnl");
      this.e2eMonitoringPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
      JPanel dummyPnl = new JPanel();
      dummyPnl.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();
      constItem.anchor     = GridBagConstraints.LINE_START;
      constItem.fill       = GridBagConstraints.HORIZONTAL;
      constItem.gridx      = 0;
      constItem.insets     = new Insets(10, 10, 0, 10);

      JLabel e2eMonitoringHeader = new JLabel(NLS_SYSOVW_DIALOG.HEADER_E2EMONITORING);
      e2eMonitoringHeader.setFocusable(true);
      AccessibilityHelper.addFocusBorderFocusAdapter(e2eMonitoringHeader);
      dummyPnl.add(e2eMonitoringHeader ,constItem);
      dummyPnl.add(getE2EMonitoringSettingCB(),constItem);

      constItem.insets     = new Insets(3, 10, 7, 10);
      dummyPnl.add(getE2EMonitoringSettingPanel(),constItem);

      this.e2eMonitoringPnl.add(dummyPnl);
      this.e2eMonitoringPnl.addKeyListener(this.aKeyEventHandler);
      // Enable state is set from hasE2EActivation() before the OPM server check, which can replace
      // the panel's content afterwards.
      this.enableEnd2EndMonitoringPanel(hasE2EActivation());

      if (isOPMServer()) {
          replaceWithOMPWarningPanel(this.e2eMonitoringPnl);
      }
    }
    return this.e2eMonitoringPnl;
  }
  /**
   * Lazily builds the diagnostic panel. The component name differs on a V3 server.
   */
  private JPanel getDiagnosticPanel() {
		if (this.diagnosticPnl == null) {
			this.diagnosticPnl = new JPanel();
			this.diagnosticPnl.setEnabled(false);
			if (this.isV3Server())
				this.diagnosticPnl.setName("diagnosticpnl_v3");
			else
				this.diagnosticPnl.setName("diagnosticPnl");
			this.diagnosticPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
			JPanel dummyPnl = new JPanel();
			dummyPnl.setLayout(new GridBagLayout());
			GridBagConstraints constItem = new GridBagConstraints();
			constItem.anchor = GridBagConstraints.WEST;
			constItem.fill = GridBagConstraints.HORIZONTAL;
			final JLabel specifyHeader = new JLabel();
			specifyHeader.setText(NLS_SYSOVW_DIALOG.DIAGNOSTICHEADER);
			constItem.gridwidth = 2;
			constItem.gridx = 0;
			constItem.gridy = 0;
			constItem.insets = new Insets(10, 15, 0, 15);
			constItem.fill = GridBagConstraints.HORIZONTAL;
			dummyPnl.add(specifyHeader, constItem);

			JTextArea header = new JTextArea();
			header.setName("HeaderHyperLink");
			header.setEditable(false);
			header.setFocusable(false);
			header.setText(NLS_SYSOVW_DIALOG.HEADER_SNAPSHOT2);
			header.setOpaque(false);
			header.setWrapStyleWord(true);
			header.setLineWrap(true);
			header.setFont(this.mLabelFont);
			// Fixed minimum and preferred size give the wrapping text area a stable width of 450;
			// without it, line wrap has no width to wrap against.
			header.setMinimumSize(new Dimension(450, 40));
			header.setPreferredSize(new Dimension(450, 40));
			constItem.gridx = 0;
			constItem.gridy = 1;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(5, 15, 0, 15);
			dummyPnl.add(header, constItem);

			final JLabel runTraceHeader = new JLabel();
			runTraceHeader.setText(NLS_SYSOVW_DIALOG.DIAGNOSTICRUNTRACE);
			constItem.gridwidth = 2;
			constItem.gridx = 0;
			constItem.gridy = 2;
			constItem.insets = new Insets(5, 15, 0, 15);
			constItem.fill = GridBagConstraints.HORIZONTAL;
			dummyPnl.add(runTraceHeader, constItem);

			constItem.gridx = 0;
			// gridy continues from 2, so the trace check boxes fill rows 3 to 7 and the trace
			// level row is 8.
			constItem.gridy++;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(15, 15, 0, 15);
			dummyPnl.add(getDiaSnapTraceCB(), constItem);

			constItem.gridx = 0;
			constItem.gridy++;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(15, 15, 0, 15);
			dummyPnl.add(getDiaPWHTraceCB(), constItem);

			constItem.gridx = 0;
			constItem.gridy++;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(15, 15, 0, 15);
			dummyPnl.add(getDiaEventExTraceCB(), constItem);

			constItem.gridx = 0;
			constItem.gridy++;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(15, 15, 0, 15);
			dummyPnl.add(getDiaPerioExTraceCB(), constItem);

			constItem.gridx = 0;
			constItem.gridy++;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(15, 15, 0, 15);
			dummyPnl.add(getE2EDataTraceCB(), constItem);

			constItem.gridx = 0;
			constItem.gridy++;
			// The trace level label and field share one row, in columns 0 and 1.
			constItem.gridwidth = 1;
			constItem.insets = new Insets(15, 15, 15, 5);

			dummyPnl.add(new JLabel(NLS_SYSOVW_DIALOG.DIAGNOSTIC_TRACE_LEVEL), constItem);

			constItem.gridx++;
			// NONE keeps the level field at its preferred width instead of stretching it.
			constItem.fill = GridBagConstraints.NONE;
			constItem.insets = new Insets(15, 5, 15, 15);
			dummyPnl.add(getDiagLevelTF(), constItem);

			this.diagnosticPnl.add(dummyPnl);
			this.diagnosticPnl.addKeyListener(this.aKeyEventHandler);
		}
		return this.diagnosticPnl;
	}
  /* Creates the panel to display the content of this dialog.
   */
  private JPanel getDialogPanel() {
  	if(this.dialogPanel == null) {
  	  this.dialogPanel = new JPanel();
  	  this.dialogPanel.setName("DialogPanel");
  	  this.dialogPanel.setLayout(new BorderLayout());
  	  this.dialogPanel.add(new JPanel(), BorderLayout.NORTH);
  	  this.dialogPanel.add(this.getMainPane(), BorderLayout.CENTER);
  	  this.dialogPanel.add(this.getSouthPanel(), BorderLayout.SOUTH);
  	  this.dialogPanel.add(new JPanel(), BorderLayout.WEST);
  	  this.dialogPanel.add(new JPanel(), BorderLayout.EAST);
  	}
    return this.dialogPanel;
  }

  /**
   * Lazily creates the check box once. It starts unchecked and uses mnemonic A.
   */
  private JCheckBox getE2EAgentUpdateCbx() {
    if(this.e2eAgentUpCbx == null) {
      this.e2eAgentUpCbx = new JCheckBox(NLS_SYSOVW_DIALOG.E2EAUTOAGENTUP_CHECKBOX, false);
      this.e2eAgentUpCbx.setName("e2eAgentUpCbx");
      this.e2eAgentUpCbx.setMnemonic(KeyEvent.VK_A) ;
      this.e2eAgentUpCbx.setToolTipText(NLS_SYSOVW_DIALOG.E2EAGENTUPDATE_TOOLTIP) ;
      this.e2eAgentUpCbx.addKeyListener(this.aKeyEventHandler);
    }
    return this.e2eAgentUpCbx;
  }


  /**
   * Lazily builds the event exception panel. The component name differs on a V3 server. The
   * constraints object is reused, so anchor WEST and any insets not reset carry over between rows.
   */
  private JPanel getEventExceptionPnl() {
	    if (this.m_eventExceptPnl == null) {
	      this.m_eventExceptPnl = new JPanel();
	      this.m_eventExceptPnl.setEnabled(false);
	      if(this.isV3Server())
          this.m_eventExceptPnl.setName("eventexceptionprocesspnl_v3");
        else
          this.m_eventExceptPnl.setName("eventExceptionProcessPnl");
	      this.m_eventExceptPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
	      JPanel dummyPnl = new JPanel();
	      dummyPnl.setLayout(new GridBagLayout());
	      GridBagConstraints constItem = new GridBagConstraints();
	      constItem.anchor      = GridBagConstraints.WEST;

	      constItem.gridx       = 1;
	      constItem.gridy       = 1;
	      constItem.gridwidth   = 4;
	      constItem.insets      = new Insets(15, 10, 0, 10);
	      dummyPnl.add(getEventExceptLbl(),constItem);

	      constItem.gridx       = 1;
	      constItem.gridy       = 2;
	      constItem.insets      = new Insets(10, 10, 0, 10);
	      dummyPnl.add(getEventExceptionCB(),constItem);

	      constItem.gridx       = 1;
	      constItem.gridy       = 3;
	      constItem.gridwidth   = 1;
	      constItem.insets      = new Insets(5, 10, 0, 0);
	      dummyPnl.add(getEventExceptIntervalLbl(),constItem);

	      constItem.gridx       = 2;
	      constItem.gridy       = 3;
	      constItem.insets      = new Insets(5, 10, 0, 0);
	      dummyPnl.add(getEventIntervalTF(),constItem);

	      constItem.gridx       = 3;
	      constItem.gridy       = 3;
	      constItem.gridwidth   = 1;
	      constItem.insets      = new Insets(5, 10, 0, 20);
	      dummyPnl.add(getEventExceptIntervalDimensionLbl(),constItem);

	      constItem.gridx       = 1;
	      constItem.gridy       = 4;
	      constItem.gridwidth   = 3;
	      constItem.insets      = new Insets(10, 10, 0, 10);
	      dummyPnl.add(getEPeriodExceptionCB(),constItem);

	      constItem.gridx       = 1;
	      constItem.gridy       = 5;
	      constItem.gridwidth   = 1;
	      constItem.insets      = new Insets(5, 10, 0, 0);
	      dummyPnl.add(getePeriodExceptLbl(),constItem);

	      constItem.gridx       = 2;
	      constItem.gridy       = 5;
	      constItem.insets      = new Insets(5, 10, 0, 0);
	      dummyPnl.add(getePeriodicIntervalTF(),constItem);

	      constItem.gridx       = 3;
	      constItem.gridy       = 5;
	      constItem.gridwidth   = 1;
	      constItem.insets      = new Insets(5, 10, 0, 10);
	      dummyPnl.add(getEPeriodExceptIntervalDimensionLbl(),constItem);

	      constItem.gridx       = 1;
	      constItem.gridy       = 6;
	      constItem.gridwidth   = 4;
	      constItem.insets      = new Insets(30, 10, 0, 10);
	      // BOTH is applied to the e-mail header only and reset to NONE on the next row.
	      constItem.fill        = GridBagConstraints.BOTH;
	      dummyPnl.add(getExceptEMailHeader2(),constItem);

	      constItem.fill        = GridBagConstraints.NONE;
	      constItem.gridx       = 1;
	      constItem.gridy       = 7;
	      constItem.gridwidth   = 1;
	      constItem.insets      = new Insets(5, 10, 0, 0);
	      dummyPnl.add(getExceptEMailHostLbl(),constItem);

	      constItem.gridx       = 2;
	      constItem.gridy       = 7;
	      constItem.gridwidth   = 2;
	      dummyPnl.add(getExceptEMailHostTxt(),constItem);

	      constItem.gridx       = 1;
	      constItem.gridy       = 8;
	      constItem.insets      = new Insets(5, 10, 0, 0);
	      constItem.gridwidth   = 1;
	      dummyPnl.add(getExceptEMailPortLbl(),constItem);

	      constItem.gridx       = 2;
	      constItem.gridy       = 8;
	      constItem.gridwidth   = 2;
	      constItem.insets      = new Insets(5, 10, 0, 0);
	      dummyPnl.add(getExceptEMailPortTxt(),constItem);

	      constItem.gridx       = 4;
	      constItem.gridy       = 8;
	      constItem.gridwidth   = 1;
	      dummyPnl.add(getExceptEMailTestBtn(),constItem);
	      
	      // User Exit program
	      // user exit description
			constItem = new GridBagConstraints(1, 9, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(30, 10, 0, 0), 0, 0);
			// From here on each row uses a new constraints object, so nothing carries over from
			// the rows above.
			dummyPnl.add(getUserExitDescLabel(), constItem);

			// user exit check box
			constItem = new GridBagConstraints(1, 10, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 0, 0), 0, 0);
			dummyPnl.add(getUserExitCheckBox(), constItem);

			// user exit program/script label
			constItem = new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 15, 0), 0, 0);
			dummyPnl.add(getUserExitProgScriptLabel(), constItem);

			// user exit path textfield
			constItem = new GridBagConstraints(2, 11, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 10, 15, 0), 0, 0);
			dummyPnl.add(getUserExitPathTF(), constItem);

			// user exit test button
			constItem = new GridBagConstraints(4, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 15, 10), 0, 0);
			dummyPnl.add(getUserExitTestButton(), constItem);
			// end user exit
	      this.m_eventExceptPnl.add(dummyPnl);
	      this.m_eventExceptPnl.addKeyListener(this.aKeyEventHandler);
	    }
	    return this.m_eventExceptPnl;
	  }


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
          Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
          Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
        Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
        Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
        Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));      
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
        Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));    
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
      Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
          period = getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel1Int));          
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
          period = getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel2Int));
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
          period = getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel3Int));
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
          period = getE2ERetentionPeriodsHMReverse().get(new Integer(loaded_E2ERetentionAggLevel4Int));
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
      Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
      Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
	
	
	/**
	 * Gets the panel for the history tab
	 * @return historyPnl  
	 */
	private JPanel getHistoryPanel() {
	
		if (historyPnl == null) {
			historyPnl = new JPanel();
			// The panel name depends on the server version. Anything that finds this panel by name
			// has to accept both names.
			if( isV3Server() ) {
				historyPnl.setName("historypnl_v3");
			}else {
				historyPnl.setName("historyPnl");				
			}			
			// FlowLayout keeps the inner panel at its preferred size in the top left corner
			// instead of stretching it over the tab.
			historyPnl.setLayout(new FlowLayout(FlowLayout.LEFT)); // Real panel where the data is displayed
			
			// Intermediate panel that stacks the history controls in a single column.
			GridBagConstraints constItem;			
			JPanel dummyPnl = new JPanel();
			dummyPnl.setLayout(new GridBagLayout());
			constItem = new GridBagConstraints();
			constItem.anchor = GridBagConstraints.WEST;
			constItem.fill = GridBagConstraints.HORIZONTAL;
			// With gridx fixed at 0 and gridy left at RELATIVE, each added component goes into a
			// new row below the previous one. The result is a single column.
			constItem.gridx = 0;
	        constItem.insets = new Insets(10, 10, 0, 10);
	        
	        JLabel historyHeader = new JLabel(NLS_SYSOVW_DIALOG.HEADER_HISTORY);
	        dummyPnl.add(historyHeader, constItem);	
	        dummyPnl.add(getHistorySettingCB(), constItem);
	        	        	         
	        // GridBagLayout copies the constraints on each add, so changing the insets here
	        // affects only the components added after this line.
	        constItem.insets = new Insets(3, 10, 7, 10);
	        dummyPnl.add(getHistorySettingPanel(), constItem);
	        
	        // The partition set area is added only when a partition model exists; otherwise the
	        // column ends with the setting panel.
	        if( mPartitionModel != null ) {
	        	dummyPnl.add(getHistTabPartSetArea(), constItem );
	        }
	        
	        historyPnl.add(dummyPnl);
	        
	        // This runs after the panel is fully built, so replaceWithOMPWarningPanel receives the
	        // complete panel.
	        if (isOPMServer()) {
	        	replaceWithOMPWarningPanel(historyPnl);
	        }	        
	        	        
	        // Inside the null check, so the listener is registered only once, however often the
	        // tab is requested.
	        historyPnl.addKeyListener(aKeyEventHandler);        
		}
		return historyPnl;
	} // END - private javax.swing.JPanel getHistoryPanel()
	
	private JLabel getE2EAggregationLevelLbl() {
		if (e2eAggregationLevelLbl == null) {
			e2eAggregationLevelLbl = new JLabel();
			e2eAggregationLevelLbl.setName("e2eAggregationLevelLbl");
			e2eAggregationLevelLbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEVEL);
			e2eAggregationLevelLbl.setDisplayedMnemonic('R');
			e2eAggregationLevelLbl.setEnabled(true);
			// This heading has no labelFor target. Making it focusable with a focus border lets
			// keyboard users reach and read it.
			e2eAggregationLevelLbl.setFocusable(true);	
			AccessibilityHelper.addFocusBorderFocusAdapter(e2eAggregationLevelLbl);
		}
		return e2eAggregationLevelLbl;
	}
	
	private JLabel getE2EStoragePeriodLbl() {
		if (e2eStoragePeriodLbl == null) {
			e2eStoragePeriodLbl = new JLabel();
			e2eStoragePeriodLbl.setName("e2eStoragePeriodLbl");
			e2eStoragePeriodLbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_STORAGE_PERIOD);
			e2eStoragePeriodLbl.setDisplayedMnemonic('R');
			e2eStoragePeriodLbl.setEnabled(true);
			e2eStoragePeriodLbl.setFocusable(true);	
			AccessibilityHelper.addFocusBorderFocusAdapter(e2eStoragePeriodLbl);
		}
		return e2eStoragePeriodLbl;
	}
	
	private JLabel getE2ECollectionSettingsLbl() {
		if (e2eCollectionSettings == null) {
			e2eCollectionSettings = new JLabel();
			e2eCollectionSettings.setName("e2eCollectionSettingsLbl");
			e2eCollectionSettings.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_COLLECTION_SETTINGS);
			e2eCollectionSettings.setDisplayedMnemonic('R');
			e2eCollectionSettings.setEnabled(true);
			e2eCollectionSettings.setFocusable(true);	
			AccessibilityHelper.addFocusBorderFocusAdapter(e2eCollectionSettings);
		}
		return e2eCollectionSettings;
	}	
	
	private JLabel getE2EAggLevel1Lbl() {
		if (e2eAggLevel1Lbl == null) {
			e2eAggLevel1Lbl = new JLabel();
			e2eAggLevel1Lbl.setName("e2eAggLevel1Lbl");
			e2eAggLevel1Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV1);
			e2eAggLevel1Lbl.setDisplayedMnemonic('R');
			e2eAggLevel1Lbl.setEnabled(true);
			// setLabelFor calls the combo box getter, which creates the combo box if it does not
			// exist yet, and ties the mnemonic to it.
			e2eAggLevel1Lbl.setLabelFor(getE2EAggLevel1CB());
		}
		return e2eAggLevel1Lbl;
	}
	
	private JLabel getE2EAggLevel2Lbl() {
		if (e2eAggLevel2Lbl == null) {
			e2eAggLevel2Lbl = new JLabel();
			e2eAggLevel2Lbl.setName("e2eAggLevel2Lbl");
			e2eAggLevel2Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV2);
			e2eAggLevel2Lbl.setDisplayedMnemonic('R');
			e2eAggLevel2Lbl.setEnabled(true);	
			e2eAggLevel2Lbl.setLabelFor(getE2EAggLevel2CB());
		}
		return e2eAggLevel2Lbl;
	}	
	
	private JLabel getE2EAggLevel3Lbl() {
		if (e2eAggLevel3Lbl == null) {
			e2eAggLevel3Lbl = new JLabel();
			e2eAggLevel3Lbl.setName("e2eAggLevel3Lbl");
			e2eAggLevel3Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV3);
			e2eAggLevel3Lbl.setDisplayedMnemonic('R');
			e2eAggLevel3Lbl.setEnabled(true);			
			e2eAggLevel3Lbl.setLabelFor(getE2EAggLevel3CB());			
		}
		return e2eAggLevel3Lbl;
	}
	
	private JLabel getE2EAggLevel4Lbl() {
		if (e2eAggLevel4Lbl == null) {
			e2eAggLevel4Lbl = new JLabel();
			e2eAggLevel4Lbl.setName("e2eAggLevel4Lbl");
			e2eAggLevel4Lbl.setText(NLS_SYSOVW_DIALOG.E2EMONITORING_AGG_LEV4);
			e2eAggLevel4Lbl.setDisplayedMnemonic('R');
			e2eAggLevel4Lbl.setEnabled(true);
			e2eAggLevel4Lbl.setLabelFor(getE2EAggLevel4CB());			
		}
		return e2eAggLevel4Lbl;
	}	
	
	// Maps each retention period label to its length in minutes.
	private HashMap<String, Integer> getE2ERetentionPeriodsHM(){
		// A new map is built on each call. The keys are the localized labels shown in the combo
		// boxes, so lookups work only with those exact strings. If two labels were equal, the
		// later put would overwrite the earlier one.
		HashMap<String, Integer> retentionPeriods = new HashMap<String, Integer>();
		
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_60_MINUTES, new Integer("60"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_HOURS, new Integer("120"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_4_HOURS, new Integer("240"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_HOURS, new Integer("360"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS, new Integer("720"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_DAY, new Integer("1440"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_DAYS, new Integer("2880"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK, new Integer("10080"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_WEEKS, new Integer("20160"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH, new Integer("44640"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_MONTHS, new Integer("89280"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_3_MONTHS, new Integer("133920"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_MONTHS, new Integer("267840"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR, new Integer("527040"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_YEARS, new Integer("1054080"));
		retentionPeriods.put(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_UNLIMITED, new Integer("52176960"));
	
		return retentionPeriods;
	}
	
	/**
	 * Inverse of getE2ERetentionPeriodsHM and must list the same pairs. A minute count that is not
	 * in the table returns null from get.
	 */
	private HashMap<Integer, String> getE2ERetentionPeriodsHMReverse(){
		HashMap<Integer, String> retentionPeriods = new HashMap<Integer, String>();
		
		retentionPeriods.put(new Integer("60"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_60_MINUTES);
		retentionPeriods.put(new Integer("120"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_HOURS);
		retentionPeriods.put(new Integer("240"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_4_HOURS);
		retentionPeriods.put(new Integer("360"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_HOURS);
		retentionPeriods.put(new Integer("720"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS);
		retentionPeriods.put(new Integer("1440"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_DAY);
		retentionPeriods.put(new Integer("2880"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_DAYS);
		retentionPeriods.put(new Integer("10080"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK);
		retentionPeriods.put(new Integer("20160"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_WEEKS);
		retentionPeriods.put(new Integer("44640"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH);
		retentionPeriods.put(new Integer("89280"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_MONTHS);
		retentionPeriods.put(new Integer("133920"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_3_MONTHS);
		retentionPeriods.put(new Integer("267840"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_MONTHS);
		retentionPeriods.put(new Integer("527040"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR);
		retentionPeriods.put(new Integer("1054080"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_YEARS);
		retentionPeriods.put(new Integer("52176960"), NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_UNLIMITED);
	
		return retentionPeriods;
	}		
	
	// Lower aggregation levels additionally offer the shorter retention periods.
	private ArrayList<String> getE2ERetentionPeriodsAL(int aggLevel){
		ArrayList<String> retentionPeriods = new ArrayList<String>();
		
		// Only exactly 1 gets the three shortest periods. A value below 1 still passes the later
		// checks and gets the same 13 entries as level 2.
		if (aggLevel == 1) {
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_60_MINUTES);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_HOURS);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_4_HOURS);
		}
		
		if (aggLevel <= 2) {	
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_HOURS);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS);
		}	
		
		if (aggLevel <= 3) {
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_DAY);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_DAYS);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK);
			retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_WEEKS);
		}
		
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_MONTHS);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_3_MONTHS);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_6_MONTHS);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR);
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_2_YEARS);		
		retentionPeriods.add(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_UNLIMITED);
		
		return retentionPeriods;
	}	
	
	private JComboBox getE2EAggLevel1CB() {
		
		if (e2eAggLevel1CB == null) {
			
			ArrayList aggLevel1Values = getE2ERetentionPeriodsAL(1);
			e2eAggLevel1CB = new JComboBox(aggLevel1Values.toArray());		
			// The default must be one of the offered items. On this non-editable combo box, an
			// item not in the list leaves the first entry selected. 12 hours appears only for
			// levels 1 and 2.
			e2eAggLevel1CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_12_HOURS);
			e2eAggLevel1CB.setName("e2edatapnl_fields");
			e2eAggLevel1CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel1CB.setMinimumSize(new java.awt.Dimension(
					100,
					20));			
			e2eAggLevel1CB.addKeyListener(aKeyEventHandler);
			
			// This copies the tooltip as it is at creation time. A tooltip set later does not
			// update the accessible description.
			e2eAggLevel1CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel1CB.getToolTipText() );	
		}
		return e2eAggLevel1CB;
	}
	
	private JComboBox getE2EAggLevel2CB() {
		
		if (e2eAggLevel2CB == null) {
			ArrayList aggLevel2Values = getE2ERetentionPeriodsAL(2);
			e2eAggLevel2CB = new JComboBox(aggLevel2Values.toArray());
			// 1 week is offered for levels 1 to 3, so it is a valid default here.
			e2eAggLevel2CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_WEEK);	
			e2eAggLevel2CB.setName("e2edatapnl_fields");
			e2eAggLevel2CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel2CB.setMinimumSize(new java.awt.Dimension(
					100,
					2));			
			e2eAggLevel2CB.addKeyListener(aKeyEventHandler);						
			e2eAggLevel2CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel2CB.getToolTipText() );
		}
		return e2eAggLevel2CB;
	}	
	
	private JComboBox getE2EAggLevel3CB() {
		
		if (e2eAggLevel3CB == null) {
			ArrayList aggLevel3Values = getE2ERetentionPeriodsAL(3);
			e2eAggLevel3CB = new JComboBox(aggLevel3Values.toArray());	
			// 1 month is the shortest period every level offers.
			e2eAggLevel3CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_MONTH);
			e2eAggLevel3CB.setName("e2edatapnl_fields");
			e2eAggLevel3CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel3CB.setMinimumSize(new java.awt.Dimension(
					100,
					20));			
			e2eAggLevel3CB.addKeyListener(aKeyEventHandler);						
			e2eAggLevel3CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel3CB.getToolTipText() );
		}
		return e2eAggLevel3CB;
	} 	

	private JComboBox getE2EAggLevel4CB() {
		
		if (e2eAggLevel4CB == null) {
			ArrayList aggLevel4Values = getE2ERetentionPeriodsAL(4);
			e2eAggLevel4CB = new JComboBox(aggLevel4Values.toArray());	
			// Level 4 offers only 1 month and longer, so the default has to come from that range.
			e2eAggLevel4CB.setSelectedItem(NLS_SYSOVW_DIALOG.E2E_RETENTION_PERIOD_1_YEAR);			
			e2eAggLevel4CB.setName("e2edatapnl_fields");
			e2eAggLevel4CB.setPreferredSize(new java.awt.Dimension(
					100,
					20));
			e2eAggLevel4CB.setMinimumSize(new java.awt.Dimension(
					100,
					20));			
			e2eAggLevel4CB.addKeyListener(aKeyEventHandler);						
			e2eAggLevel4CB.getAccessibleContext().setAccessibleDescription( e2eAggLevel4CB.getToolTipText() );
		}
		return e2eAggLevel4CB;
	}	

	private javax.swing.JTextField getHostField() {
		if (this.hostField == null) {
			this.hostField = new javax.swing.JTextField();
			this.hostField.setName("hostField");
			this.hostField.setText("");
			// Preferred and minimum size are set to the same value so the field keeps its width
			// when the dialog is made smaller.
			this.hostField.setPreferredSize(new Dimension(110, 25));
			this.hostField.setMinimumSize(new Dimension(110, 25));
			this.hostField.addKeyListener(aKeyEventHandler);
		}
		return this.hostField;
	}
	/**
	 * This method initializes hostLabel
	 */
	private javax.swing.JLabel getHostLabel() {
		if (this.hostLabel == null) {
			this.hostLabel = new javax.swing.JLabel();
			this.hostLabel.setName("hostLabel");
			this.hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
			// setLabelFor creates the host field if needed, so the 'H' mnemonic moves focus to it.
			this.hostLabel.setLabelFor(this.getHostField());
			this.hostLabel.setDisplayedMnemonic('H');
		}
		return this.hostLabel;
	}	
	
	/**
	 * This method initializes imsServerDescriptionField
	 */
	private javax.swing.JTextField getImsServerDescriptionField() {
		if (this.imsServerDescriptionField == null) {
			this.imsServerDescriptionField = new javax.swing.JTextField();
			this.imsServerDescriptionField.setName("imsServerDescriptionField");
			this.imsServerDescriptionField.setText("");
			// The description, group and name fields share a width of 220, twice the host field,
			// so they line up in the layout.
			this.imsServerDescriptionField.setPreferredSize(new Dimension(220, 25));
			this.imsServerDescriptionField.setMinimumSize(new Dimension(220, 25));
			this.imsServerDescriptionField.addKeyListener(aKeyEventHandler);
			this.imsServerDescriptionField.setToolTipText( NLS_SYSOVW_DIALOG.ENTER_DESCRIP );
		}
		return this.imsServerDescriptionField;
	}

	/**
	 * This method initializes imsServerDescriptionLabel
	 */
	private javax.swing.JLabel getImsServerDescriptionLabel() {
		if (this.imsServerDescriptionLabel == null) {
			this.imsServerDescriptionLabel = new javax.swing.JLabel();
			this.imsServerDescriptionLabel.setName("imsServerDescriptionLabel");
			this.imsServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
			this.imsServerDescriptionLabel.setLabelFor(this.getPmServerDescriptionField());
			this.imsServerDescriptionLabel.setDisplayedMnemonic('P');
		}
		return this.imsServerDescriptionLabel;
	}	

	private javax.swing.JTextField getImsServerGroupField() {
		if (this.imsServerGroupField == null) {
			this.imsServerGroupField = new javax.swing.JTextField();
			this.imsServerGroupField.setName("imsServerGroupField");
			this.imsServerGroupField.setText("");
			this.imsServerGroupField.setPreferredSize(new Dimension(220, 25));
			this.imsServerGroupField.setMinimumSize(new Dimension(220, 25));
			this.imsServerGroupField.addKeyListener(aKeyEventHandler);
		}
		return this.imsServerGroupField;
	}
	/**
	 * This method initializes imsServerGroupLabel
	 */
	private javax.swing.JLabel getImsServerGroupLabel() {
		if (this.imsServerGroupLabel == null) {
			this.imsServerGroupLabel = new javax.swing.JLabel();
			this.imsServerGroupLabel.setName("imsServerGroupLabel");
			this.imsServerGroupLabel.setText(NLS_SYSOVW_DIALOG.IMS_GROUP);
			// The 'G' mnemonic moves focus to the group field created by this call.
			this.imsServerGroupLabel.setLabelFor(this.getImsServerGroupField());
			this.imsServerGroupLabel.setDisplayedMnemonic('G');
		}
		return this.imsServerGroupLabel;
	}
	/**
	 * This method initializes imsServerNameField
	 */
	private javax.swing.JTextField getImsServerNameField() {
		if (this.imsServerNameField == null) {
			this.imsServerNameField = new javax.swing.JTextField();
			this.imsServerNameField.setName("imsServerNameField");
			this.imsServerNameField.setText("");
			this.imsServerNameField.setPreferredSize(new Dimension(220, 25));
			this.imsServerNameField.setMinimumSize(new Dimension(220, 25));
			this.imsServerNameField.addKeyListener(aKeyEventHandler);
		}
		return this.imsServerNameField;
	}		

/**
 * Creates and returns the IMS server name label.
 * @return javax.swing.JLabel
 */
private JLabel getImsServerNameLabel()
{
  if( imsServerNameLabel == null)
  {
    imsServerNameLabel = new JLabel();
    imsServerNameLabel.setName("imsServerNameLabel");
    imsServerNameLabel.setText(NLS_SYSOVW_DIALOG.IMS_SERVER);
    // Linking the label to its field lets the mnemonic (Alt+S) move focus to the field. This call
    // also creates the field if it does not exist yet.
    imsServerNameLabel.setLabelFor(getImsServerNameField());
    imsServerNameLabel.setDisplayedMnemonic('S');
  }
  return imsServerNameLabel;
}

/**
 * Creates and returns the IMS server panel.
 * @return javax.swing.JPanel
 */
private JPanel getImsServerPanel()
{
  if(imsServerPanel == null)
  {
    // The GridBag grid sits inside a left-aligned FlowLayout, so it keeps its preferred size at
    // the top left instead of stretching.
    JPanel dummyPanel = new JPanel();
    
    imsServerPanel = new JPanel();
    imsServerPanel.setName("imsServerPanel");
    imsServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setLayout(new GridBagLayout());
    
    // position the items
    GridBagConstraints constItem= new GridBagConstraints();
    constItem.gridx=1;
    constItem.gridy=1;
    constItem.anchor = GridBagConstraints.WEST;
    // Labels use a 10-pixel left inset and fields use 30, which leaves a gap between the two
    // columns.
    constItem.insets = new Insets(3,10,0,0);
    dummyPanel.add( getImsServerGroupLabel(), constItem );

    constItem.insets = new Insets(3,30,0,0);
    constItem.gridx++;
    dummyPanel.add( getImsServerGroupField(), constItem );

    constItem.gridx = 1;
    constItem.gridy = 2;
    constItem.insets = new Insets(3,10,0,0);
    dummyPanel.add( getImsServerNameLabel(), constItem );

    constItem.gridx++;
    constItem.insets = new Insets(3,30,0,0);
    dummyPanel.add( getImsServerNameField(), constItem );

    constItem.gridx = 1;
    constItem.gridy = 3;
    constItem.insets = new Insets(3,10,0,0);
    dummyPanel.add( getImsServerDescriptionLabel(), constItem );

    constItem.gridx++;
    constItem.insets = new Insets(3,30,0,0);
    dummyPanel.add( getImsServerDescriptionField(), constItem );
    
    // The header is added last but placed at row 0, above the rows, and spans both columns.
    // gridwidth is not reset afterwards, so any item added after it would also span two columns.
    constItem.gridx = 1;
    constItem.gridy = 0;
    constItem.gridwidth = 2;
    constItem.insets = new Insets(10,10,10,10);
    dummyPanel.add( new JLabel( NLS_SYSOVW_DIALOG.HEADER_IMSSERVER), constItem );
    
    imsServerPanel.add(dummyPanel);
    imsServerPanel.addKeyListener( aKeyEventHandler );
  }
  return imsServerPanel;
}

/**
 * Creates and returns the IMS TCPIP panel.
 * The TCPIP panel is handed over and a fresh one will be built on next request.
 * @return javax.swing.JPanel
 */
private JPanel getImsTcpipPanel()
{
  // The current TCP/IP panel is handed to the IMS tab and the field is cleared, so the next
  // getTcpipPanel() call builds a new panel. A Swing component can have only one parent, so two
  // tabs cannot share one panel instance. Each call takes another panel and replaces the previous
  // imsTcpipPanel reference.
  imsTcpipPanel = getTcpipPanel();
  tcpipPanel = null;
  return imsTcpipPanel;
}

/**
 * Creates and returns the JDBC Driver field for the PWH properties.
 * @return javax.swing.JTextField
 */
private JTextField getJDBCDriverField()
{
  if(jdbcDriverField == null)
  {
    jdbcDriverField = new JTextField();
    jdbcDriverField.setName("jdbcDriverField");
    // The driver class is preset and read-only, so this value is what the dialog always shows.
    jdbcDriverField.setText("com.ibm.db2.jdbc.app.DB2Driver");
    jdbcDriverField.setPreferredSize(new Dimension(220,25));
    // The minimum size equals the preferred size so GridBagLayout does not shrink the field to a
    // sliver when space is short.
    jdbcDriverField.setMinimumSize(jdbcDriverField.getPreferredSize());
    jdbcDriverField.setEnabled(true);
    jdbcDriverField.setEditable(false);
    jdbcDriverField.addKeyListener(aKeyEventHandler);
  }
  return jdbcDriverField;
}

/**
 * Creates and returns the JDBC Driver label for the PWH properties.
 * @return javax.swing.JLabel
 */
private JLabel getJDBCDriverLabel() 
{
  if (jdbcDriverLabel == null)
  {
    jdbcDriverLabel = new JLabel();
    jdbcDriverLabel.setName("jdbcDriverLabel");
    jdbcDriverLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
    jdbcDriverLabel.setLabelFor(getJDBCDriverField());
    jdbcDriverLabel.setDisplayedMnemonic('d');
  }
  return jdbcDriverLabel;
}
  
/**
 * @return boolean
 */
public boolean getLogStatus() 
{
  return logStatus;
}

/**
 * Creates and returns the main panel (Tabbed pane).
 * @return javax.swing.JTabbedPane
 */
private JTabbedPane getMainPane()
{
  if (mainPane == null)
  {
    mainPane = new JTabbedPane();
    mainPane.setName("PropertiesPane");
    // Tab switches are reported to the local event handler.
    mainPane.addChangeListener(aLocalEventHandler);
    mainPane.addKeyListener(aKeyEventHandler);
  }
  return mainPane;
}

/**
 * Creates and returns the Member name field (zOS).
 * @return javax.swing.JTextField
 */
private JTextField getMemberField()
{
  if (memberField == null)
  {
    memberField = new JTextField();
    memberField.setName("memberField");
    memberField.setText("");
    // z/OS and local alias fields are 110 pixels wide; the driver and PM server fields are 220.
    memberField.setPreferredSize(new Dimension(110,25));
    memberField.setMinimumSize(memberField.getPreferredSize());
    memberField.addKeyListener(aKeyEventHandler);
  }
  return memberField;
}

/**
 * Creates and returns the Member name label (zOS).
 * @return javax.swing.JLabel
 */
private JLabel getMemberLabel() 
{
  if (memberLabel == null)
  {
    memberLabel = new JLabel();
    memberLabel.setName("memberLabel");
    memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
    memberLabel.setLabelFor(getMemberField());
    memberLabel.setDisplayedMnemonic('E');
  }
  return memberLabel;
}

/**
 * Creates and returns the MVS system name field (zOS).
 * @return javax.swing.JTextField
 */
private JTextField getMVSSystField()
{
  if (mvsSystField == null)
  {
    mvsSystField = new JTextField();
    mvsSystField.setName("mvsSystField");
    mvsSystField.setText("");
    mvsSystField.setPreferredSize(new Dimension(110,25));
    mvsSystField.setMinimumSize(mvsSystField.getPreferredSize());
    mvsSystField.addKeyListener(aKeyEventHandler);
  }
  return mvsSystField;
}
/**
 * Creates and returns the MVS system name label (zOS).
 * @return javax.swing.JLabel
 */
private JLabel getMVSSystLabel() 
{
  if (mvsSystLabel == null)
  {
    mvsSystLabel = new JLabel();
    mvsSystLabel.setName("mvsSystLabel");
    mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
    mvsSystLabel.setLabelFor(getMVSSystField());
    mvsSystLabel.setDisplayedMnemonic('M');
  }
  return mvsSystLabel;
}

/**
 * Creates and returns the field for the local DB alias
 */
protected JTextField getLocalDB_AliasField()
{
  if (localDB_AliasField == null)
  {
    localDB_AliasField = new JTextField();
    localDB_AliasField.setName("localDB_AliasField");
    localDB_AliasField.setText("");
    localDB_AliasField.setPreferredSize(new Dimension(110,25));
    localDB_AliasField.setMinimumSize(localDB_AliasField.getPreferredSize());
    localDB_AliasField.addKeyListener(aKeyEventHandler);
  }
  return localDB_AliasField;
}
/**
 * Creates and returns the local DB alias label
 */
private JLabel getLocalDB_AliasLabel() 
{
  if (localDB_AliasLabel == null)
  {
    localDB_AliasLabel = new JLabel();
    localDB_AliasLabel.setName("localDB_AliasLabel");
    localDB_AliasLabel.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS);
    localDB_AliasLabel.setLabelFor(getLocalDB_AliasField());
    localDB_AliasLabel.setDisplayedMnemonic('L');
  }
  return localDB_AliasLabel;
}
/**
 * the method returns the new element
 * 
 * For type "zos" the attribute "dc_base_version" is set to "v1"
 * if it is not set in the old element.
 * @return org.w3c.dom.Element
 */
public Element getNewElement()
{
  Element anElement;
  String dcBaseVersion;

  // The new element is created in the old element's document but is not attached to it. elem must
  // already be set, or this line throws a NullPointerException. If the type matches none of the
  // branches below, an empty "subsystem" element is returned.
  anElement = (elem.getOwnerDocument()).createElement( "subsystem" );

  // if the type is ZOS 
  if( elem.getAttribute("type").equalsIgnoreCase("zos") )
  {
    dcBaseVersion = elem.getAttribute( "dc_base_version" );
    // fill the attributes of the new element
    anElement.setAttribute( "description", getDescriptionField().getText().trim());
    anElement.setAttribute( "port", getPortField().getText().trim());    
    anElement.setAttribute( "host", getHostField().getText().trim());
    // A missing version is written as the localized UNKNOWN text, not as an empty attribute.
    anElement.setAttribute( "dcversion", (dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion) ); 
    // DOM getAttribute returns an empty string for a missing attribute, so an absent or empty base
    // version becomes "v1".
    anElement.setAttribute( "dc_base_version", dcBaseVersion.length() == 0 ? "v1" : dcBaseVersion );
    anElement.setAttribute( "db2version", (db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version) );
    anElement.setAttribute( "location", elem.getAttribute("location"));    	
    anElement.setAttribute( "membername", getMemberField().getText().trim());
    anElement.setAttribute( "id", getDBAliasField().getText().trim());
    anElement.setAttribute( "name", getSubsysNameField().getText().trim()); 
    anElement.setAttribute( "group", getGroupField().getText().trim());
    anElement.setAttribute( "userid", elem.getAttribute( "userid"));    	

    // userID tells the two states apart. With no user, the state is "wait" with "0" sessions. With
    // a user, the state is "up" and the nbSessions count is written.
    anElement.setAttribute( "dcstate", (userID == null ? "wait" : "up"));
  	
  	// The z/OS logon state always starts as "down"; the old element's logonstate is not carried
  	// over.
  	anElement.setAttribute( "logonstate", "down");
    anElement.setAttribute( "nbsessions", (userID == null ? "0" : String.valueOf( nbSessions) ) );    	
    anElement.setAttribute( "systemname", getMVSSystField().getText().trim());    	

    // An empty operating system becomes UNKNOWN here and in the UWO branch. The gateway branches
    // copy it unchanged, even when it is empty.
    if ( elem.getAttribute( "operatingsystem" ).length() == 0)
    	anElement.setAttribute( "operatingsystem", NLS_SYSOVW_DIALOG.UNKNOWN );    	
		else
			anElement.setAttribute( "operatingsystem", elem.getAttribute("operatingsystem"));

    anElement.setAttribute( "pwhdbalias", getPWHDBAliasField().getText().trim());
    anElement.setAttribute( "type", "zos");
    anElement.setAttribute( "localdbalias", getLocalDB_AliasField().getText().trim());
  }
  // if the type is UWO
  else if( elem.getAttribute( "type").equalsIgnoreCase("uwo"))
  {
    // default the base version to v1 if not set
    dcBaseVersion = elem.getAttribute( "dc_base_version");
    if(dcBaseVersion.length() == 0)
      dcBaseVersion = "v1";
  
  	anElement.setAttribute( "id", getPmServerDbAliasField().getText().trim());     	
    anElement.setAttribute( "name", getPmServerDbInstanceField().getText().trim());     	
  	anElement.setAttribute( "description", getPmServerDescriptionField().getText().trim());
    
    if ( elem.getAttribute( "operatingsystem" ).length() > 0)
      anElement.setAttribute( "operatingsystem", elem.getAttribute("operatingsystem"));
    else
      anElement.setAttribute( "operatingsystem", NLS_SYSOVW_DIALOG.UNKNOWN );    	
        
    // A selected checkbox gives HISTORY_ONLY; otherwise the default logon mode is ONLINE.
    DataMode defaultMode = DataMode.ONLINE;
    if (getPmLogonModeCheckbox().isSelected())
      defaultMode = DataMode.HISTORY_ONLY;
    anElement.setAttribute("default_logon_mode", defaultMode.toString());
    
    // The enforced mode is written only when one is set. Otherwise the new element carries no
    // enforced_logon_mode attribute.
    if (enforcedDataMode != null)
      anElement.setAttribute("enforced_logon_mode", enforcedDataMode.toString());
    else
      anElement.removeAttribute("enforced_logon_mode");
    
    anElement.setAttribute( "dcversion", elem.getAttribute("dcversion"));
    anElement.setAttribute( "dc_base_version", dcBaseVersion);
    anElement.setAttribute( "db2version", elem.getAttribute("db2version"));
    anElement.setAttribute( "group", elem.getAttribute("group"));
    anElement.setAttribute( "userid", elem.getAttribute("userid"));  	
  	anElement.setAttribute( "host", elem.getAttribute("host"));
    anElement.setAttribute( "port", elem.getAttribute("port"));
    
    // These optional attributes are copied only when non-empty, so an absent attribute stays
    // absent instead of becoming an empty one.
    if ( elem.getAttribute( "peserverhost").length() > 0)      
      anElement.setAttribute( "peserverhost", elem.getAttribute("peserverhost"));
    
    if ( elem.getAttribute( "peserverport").length() > 0)
      anElement.setAttribute( "peserverport", elem.getAttribute("peserverport"));
    
    if ( elem.getAttribute( "i_instance_name").length() > 0)
      anElement.setAttribute( "i_instance_name", elem.getAttribute("i_instance_name"));
    
    if ( elem.getAttribute( "i_node_name").length() > 0)    
      anElement.setAttribute( "i_node_name", elem.getAttribute("i_node_name"));
    
    // A missing session count defaults to "0".
    if ( elem.getAttribute( "nbsessions").length() > 0)
      anElement.setAttribute( "nbsessions", elem.getAttribute("nbsessions"));
    else
      anElement.setAttribute( "nbsessions", "0");
    	
    anElement.setAttribute( "systemname", elem.getAttribute("systemname"));        
    
    // A UWO subsystem is always written with dcstate "notdefined", whatever the old element held.
    anElement.setAttribute( "dcstate", "notdefined");
  	
  	// The logon state is preserved when present; otherwise it defaults to "down".
  	if ( (elem.getAttribute( "logonstate")).length() > 0)    
      anElement.setAttribute( "logonstate", elem.getAttribute("logonstate"));
  	else
      anElement.setAttribute( "logonstate", "down");
    	
      if ( (elem.getAttribute( "centralsrvname")).length() > 0)    
        anElement.setAttribute( "centralsrvname", elem.getAttribute("centralsrvname"));
    	
      if ( (elem.getAttribute( "centralsrvinst")).length() > 0)    
        anElement.setAttribute( "centralsrvinst", elem.getAttribute("centralsrvinst"));
      
      anElement.setAttribute( "type", "uwo");
      
      String instID = elem.getAttribute( "instanceid");
      if( instID != null && instID.length() > 0)
        anElement.setAttribute("instanceid", instID);
  }
  // if the type is Gateway
  else if( elem.getAttribute( "type").equalsIgnoreCase("gateway"))
  {
    // Gateway values shown in the dialog come from the fields; everything else is copied from the
    // old element.
    anElement.setAttribute( "gateway_name", getGateNameField().getText().trim()); 
    anElement.setAttribute( "id", getGateDbAliasField().getText().trim());
    anElement.setAttribute( "name", getGateAliasField().getText().trim());         	
    anElement.setAttribute( "description", getGateDescriptionField().getText().trim()); 
    anElement.setAttribute( "operatingsystem", elem.getAttribute( "operatingsystem")); 
    anElement.setAttribute( "group", elem.getAttribute( "group"));
    anElement.setAttribute( "userid", elem.getAttribute( "userid"));
    anElement.setAttribute( "dcstate", "notdefined");
    anElement.setAttribute( "logonstate", "down");
    if(elem.getAttribute("systemname").length() > 0)
      anElement.setAttribute( "systemname", elem.getAttribute( "systemname"));
    else
      anElement.setAttribute( "systemname", NLS_SYSOVW_DIALOG.UNKNOWN);
    anElement.setAttribute( "type", "gateway");
  }
  else if( elem.getAttribute( "type").equalsIgnoreCase("gateway_zos"))
  {
    anElement.setAttribute( "gateway_name", getGateNameField().getText().trim()); 
    anElement.setAttribute( "id", getGateDbAliasField().getText().trim());
    anElement.setAttribute( "name", getGateAliasField().getText().trim());         	
    anElement.setAttribute( "description", getGateDescriptionField().getText().trim()); 
    anElement.setAttribute( "operatingsystem", elem.getAttribute( "operatingsystem")); 
    anElement.setAttribute( "group", elem.getAttribute( "group"));
    anElement.setAttribute( "userid", elem.getAttribute( "userid"));
    anElement.setAttribute( "dcstate", "notdefined");
    anElement.setAttribute( "logonstate", "down");
    if(elem.getAttribute("systemname").length() > 0)
      anElement.setAttribute( "systemname", elem.getAttribute( "systemname"));
    else
      anElement.setAttribute( "systemname", NLS_SYSOVW_DIALOG.UNKNOWN);
    // Unlike the plain gateway branch, gateway_zos also carries host, port, gwipaddress, gwname
    // and serverinstname, each only when non-empty.
    if(elem.getAttribute("host").length() > 0)
      anElement.setAttribute( "host", elem.getAttribute( "host"));
    if(elem.getAttribute("port").length() > 0)
      anElement.setAttribute( "port", elem.getAttribute( "port"));
    anElement.setAttribute( "type", "gateway_zos");
    

    if(elem.getAttribute("gwipaddress").length() > 0)
      anElement.setAttribute( "gwipaddress", elem.getAttribute( "gwipaddress"));
    if(elem.getAttribute("gwname").length() > 0)
      anElement.setAttribute( "gwname", elem.getAttribute( "gwname"));
    
    if(elem.getAttribute("serverinstname").length() > 0)
      anElement.setAttribute( "serverinstname", elem.getAttribute( "serverinstname"));
 
 }
  return anElement;
}
/**
 * Creates and returns the Next button for this Dialog.
 */
private javax.swing.JButton getNextButton() 
{
  if (nextButton == null)
  {
    nextButton = new JButton();
    nextButton.setName("nextButton");
    nextButton.setText(NLS_SYSOVW_DIALOG.NEXT);
    nextButton.setIcon( new ImageIcon( getClass().getResource("/arrow-sort-right.gif" )));
    nextButton.setHorizontalTextPosition(AbstractButton.LEFT);
    nextButton.setActionCommand("go.Next");
    // The Next button starts disabled and hidden.
    nextButton.setEnabled(false);
    nextButton.setMnemonic('N');
    nextButton.setVisible(false);
  }
  return nextButton;
}
/**
 * Creates and returns the OK button for this Dialog.
 */
private javax.swing.JButton getOKButton() 
{
  if (okButton == null)
  {
    okButton = new JButton();
    okButton.setName("OK");
    okButton.setText(NLS_SYSOVW_DIALOG.OK);
    okButton.setActionCommand("OK");
    // The OK button starts disabled.
    okButton.setEnabled(false);
  }
  return okButton;
}
/**
 * the method returns the old element
 * @return org.w3c.dom.Element
 */
public Element getOldElement()
{
  return elem;
}
/**
 * Creates and returns the pmServerDbAliasField field.
 */
private JTextField getPmServerDbAliasField()
{
  if (pmServerDbAliasField == null)
  {
    pmServerDbAliasField = new JTextField();

    // For a V3 server, all three PM server fields share the name "pmserverpanel_v3_fields", so a
    // lookup by name cannot tell them apart.
    if (isV3Server()) 
      pmServerDbAliasField.setName("pmserverpanel_v3_fields");
    else
      pmServerDbAliasField.setName("pmServerDbAliasField");
    
    pmServerDbAliasField.setText("");
    pmServerDbAliasField.setPreferredSize(new Dimension(220,25));
    pmServerDbAliasField.setMinimumSize(pmServerDbAliasField.getPreferredSize());
    pmServerDbAliasField.addKeyListener(aKeyEventHandler);
    pmServerDbAliasField.setEnabled(true);
    // The field is enabled but not editable. It stays focusable and its text can be selected,
    // instead of being greyed out.
    pmServerDbAliasField.setEditable(false);
    pmServerDbAliasField.setToolTipText( NLS_SYSOVW_DIALOG.NOT_EDITABLE );
    // The tooltip is copied into the accessible description so that screen readers also announce
    // that the field cannot be edited.
    pmServerDbAliasField.getAccessibleContext().setAccessibleDescription(pmServerDbAliasField.getToolTipText());
  }
  return pmServerDbAliasField;
}
/**
 * Creates and returns the pmServerDbAliasLabel.
 */
private JLabel getPmServerDbAliasLabel()
{
  if (pmServerDbAliasLabel == null)
  {
    pmServerDbAliasLabel = new JLabel();
    pmServerDbAliasLabel.setName("pmServerDbAliasLabel");
    pmServerDbAliasLabel.setText(NLS_SYSOVW_DIALOG.CS_PROP_DB2CONNECT_ALIAS);
    pmServerDbAliasLabel.setLabelFor(getPmServerDbAliasField());
    pmServerDbAliasLabel.setDisplayedMnemonic('A');
  }
  return pmServerDbAliasLabel;
}
/**
 * Creates and returns the pmServerDbInstanceField field.
 */
private JTextField getPmServerDbInstanceField()
{
  if (pmServerDbInstanceField == null)
  {
    pmServerDbInstanceField = new JTextField();

    if (isV3Server()) 
      pmServerDbInstanceField.setName("pmserverpanel_v3_fields");
    else
      pmServerDbInstanceField.setName("pmServerDbInstanceField");
    
    pmServerDbInstanceField.setText("");
    pmServerDbInstanceField.setPreferredSize(new Dimension(220,25));
    pmServerDbInstanceField.setMinimumSize(pmServerDbInstanceField.getPreferredSize());
    pmServerDbInstanceField.addKeyListener(aKeyEventHandler);
    // This field sets no enabled or editable state of its own, unlike the alias and host fields.
    pmServerDbInstanceField.setToolTipText( NLS_SYSOVW_DIALOG.NOT_EDITABLE );
    pmServerDbInstanceField.getAccessibleContext().setAccessibleDescription(pmServerDbInstanceField.getToolTipText());
  }
  return pmServerDbInstanceField;
}
/**
 * Creates and returns the pmServerDbInstanceLabel.
 */
private JLabel getPmServerDbInstanceLabel()
{
  if (pmServerDbInstanceLabel == null)
  {
    pmServerDbInstanceLabel = new JLabel();
    pmServerDbInstanceLabel.setName("pmServerDbInstanceLabel");
    pmServerDbInstanceLabel.setText(NLS_SYSOVW_DIALOG.CS_PROP_DBALIAS);
    pmServerDbInstanceLabel.setLabelFor(getPmServerDbInstanceField());
    pmServerDbInstanceLabel.setDisplayedMnemonic('m');
  }
  return pmServerDbInstanceLabel;
}
/**
 * Creates and returns the pmServerHostField field.
 */
private JTextField getPmServerHostField()
{
  if (pmServerHostField == null)
  {
    pmServerHostField = new JTextField();

    if (isV3Server()) 
      pmServerHostField.setName("pmserverpanel_v3_fields");
    else
      pmServerHostField.setName("pmServerHostField");
    
    pmServerHostField.setText("");
    pmServerHostField.setPreferredSize(new Dimension(220,25));
    pmServerHostField.setMinimumSize(pmServerHostField.getPreferredSize());
    pmServerHostField.addKeyListener(aKeyEventHandler);
    pmServerHostField.setEnabled(true);
    pmServerHostField.setEditable(false);
    pmServerHostField.setToolTipText( NLS_SYSOVW_DIALOG.NOT_EDITABLE );
    pmServerHostField.getAccessibleContext().setAccessibleDescription(pmServerHostField.getToolTipText());
  }
  return pmServerHostField;
}
/**
 * Creates and returns the pmServerHostLabel.
 */
private JLabel getPmServerHostLabel()
{
  if (pmServerHostLabel == null)
  {
    pmServerHostLabel = new JLabel();
    pmServerHostLabel.setName("pmServerHostLabel");
    pmServerHostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
    pmServerHostLabel.setLabelFor(getPmServerHostField());
    pmServerHostLabel.setDisplayedMnemonic('H');
  }
  return pmServerHostLabel;
}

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
      Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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


	private javax.swing.JCheckBox getDiaEventExTraceCB() {

		if (diaEventExepCB== null) {

			// On a V3 server this checkbox and the snapshot checkbox get the same component name.
			// Both action and item events go to the local handler, and the action command tells
			// the sources apart.
			diaEventExepCB = new javax.swing.JCheckBox(NLS_SYSOVW_DIALOG.DIAGNOSTICEVENTTRACE, false);
			if (this.isV3Server()){
				diaEventExepCB.setName("diagnosticpnl_v3_fields"); //$NON-NLS-1$
			} else {
				diaEventExepCB.setName("eventExceptTrace"); //$NON-NLS-1$
			}
			diaEventExepCB.setToolTipText(NLS_SYSOVW_DIALOG.DIAGNOSTICEVENTTRACETOOL);
			//Register listeners
			diaEventExepCB.addKeyListener(this.aKeyEventHandler);
			diaEventExepCB.addActionListener(this.aLocalEventHandler);
			diaEventExepCB.setActionCommand("DIAG_EVENT_CB"); //$NON-NLS-1$
			diaEventExepCB.addItemListener(aLocalEventHandler);
		}
		return diaEventExepCB;
	}

	private javax.swing.JEditorPane getPwhTraceEp() {

		if (pwhTraceEp == null) {
			pwhTraceEp = new javax.swing.JEditorPane();
			pwhTraceEp.setName("PwhTrace"); //$NON-NLS-1$
			pwhTraceEp.setEditable(false);
			// HTML, read-only and non-opaque, so the text shows like a label on the panel
			// background.
			pwhTraceEp.setContentType("text/html"); //$NON-NLS-1$
			String pwhTraceLbl = NLS_SYSOVW_DIALOG.PWHTRACELBL;
			pwhTraceEp.setText(pwhTraceLbl);
			pwhTraceEp.setOpaque(false);
		}
		return pwhTraceEp;
	}

	private JButton getRetrieveButton() {

		if (retrieveButton == null) {

			retrieveButton = new JButton();
			retrieveButton.setName("retrieveButtonZOS"); //$NON-NLS-1$
			retrieveButton.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
			retrieveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/details.gif"))); //$NON-NLS-1$

			retrieveButton.setActionCommand("Retrieve"); //$NON-NLS-1$
			retrieveButton.setMnemonic('R');
			retrieveButton.addKeyListener(this.aKeyEventHandler);

		}
		return retrieveButton;
	}

	private javax.swing.JCheckBox getDiaSnapTraceCB() {
		if (diaSnapTraceCB== null) {

			// Built the same way as the event-exception checkbox: the name depends on isV3Server,
			// and the action command "DIAG_SNAP_CB" identifies the source.
			this.diaSnapTraceCB = new JCheckBox(NLS_SYSOVW_DIALOG.SNAP_TRACE_CHECKBOX, false);
			if (this.isV3Server()){
				diaSnapTraceCB.setName("diagnosticpnl_v3_fields"); //$NON-NLS-1$
			} else {
				diaSnapTraceCB.setName("snapTraceChck"); //$NON-NLS-1$
			}

			this.diaSnapTraceCB.setMnemonic('S');
			this.diaSnapTraceCB.setToolTipText(NLS_SYSOVW_DIALOG.SNAP_TRACE_TOOLTIP);
			//Register listeners
			this.diaSnapTraceCB.addKeyListener(aKeyEventHandler);
			this.diaSnapTraceCB.addActionListener(this.aLocalEventHandler);
			this.diaSnapTraceCB.setActionCommand("DIAG_SNAP_CB"); //$NON-NLS-1$
			this.diaSnapTraceCB.addItemListener(this.aLocalEventHandler);
		}
		return this.diaSnapTraceCB;
	}

	private javax.swing.JPanel getSouthPanel() {
		if (southPanel== null) {

			JPanel left = null;
			JPanel right = null;
			southPanel= new javax.swing.JPanel();
			southPanel.setName("southPanel"); //$NON-NLS-1$
			southPanel.setLayout(new java.awt.BorderLayout());

			left = new JPanel();
			left.setName("southleftPanel"); //$NON-NLS-1$
			left.setLayout(getFlowLayoutLeft());
			left.add(getBackButton());
			left.add(getNextButton());


			right = new JPanel();
			right.setName("southrightPanel"); //$NON-NLS-1$
			right.setLayout(getFlowLayoutRigth());
			right.add(getOKButton());
			right.add(getCancelButton());
			right.add(getHelpButton());

			// The recursive getSouthPanel() calls return at once because southPanel is already
			// assigned above. The buttons are also added to getButtonChoice.
			getSouthPanel().add(left, java.awt.BorderLayout.WEST);
			getSouthPanel().add(right, java.awt.BorderLayout.EAST);



			getButtonChoice().add(getOKButton());
			getButtonChoice().add(getCancelButton());
			getButtonChoice().add(getHelpButton());
			getButtonChoice().add(getBackButton());
			getButtonChoice().add(getNextButton());
		}
		return southPanel;
	}


	/**
	 * Reads the stored trace and history parameters of the logged-on subsystem named by elem's
	 * "name" attribute into the checkboxes and the loaded_* fields. Each parameter is read in its
	 * own try, so one missing parameter only disables its own checkbox and puts WRONGPARMKEY in
	 * its tooltip.
	 */
	private void getStrdParameter(){

		boolean boolParam = false;
		int intParm = 0;
		UDBParmHandler parmHandler = null;

		// If the subsystem is not logged on or the handler cannot be built, nothing is loaded and
		// every loaded_* field keeps its previous value, including loaded_dialgLevel.
		try {
			//get UDBParmHandler class
			//Get various information related to the current subsystem
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e){
			//nothing to do here, no parameters are loaded then
		}

		if (parmHandler != null) {

			// loaded_dialgLevel ends up as the highest int value among the traces that are
			// switched on. For example, SNAPSHOTTRACE on at 3 and CMXTRACE on at 5 give 5. With
			// every trace off it stays 0.
			this.loaded_dialgLevel = 0;

			try {
				boolParam = parmHandler.getParameter("SNAPSHOTTRACE").getBooleanValue();

				if (boolParam) {
					getDiaSnapTraceCB().setSelected(true);
					this.loaded_CBTrcSnap = true;
					intParm = parmHandler.getParameter("SNAPSHOTTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaSnapTraceCB().setSelected(false);
					this.loaded_CBTrcSnap = false;
				}
			} catch (Exception e){
				getDiaSnapTraceCB().setEnabled(false);
				getDiaSnapTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			try {
				boolParam = parmHandler.getParameter("EVENTEXCEPTIONTRACE").getBooleanValue();

				if (boolParam) {
					getDiaEventExTraceCB().setSelected(true);
					this.loaded_CBTrcEventExcep = true;
					intParm = parmHandler.getParameter("EVENTEXCEPTIONTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaEventExTraceCB().setSelected(false);
					this.loaded_CBTrcEventExcep = false;
				}
			} catch (Exception e){
				getDiaEventExTraceCB().setEnabled(false);
				getDiaEventExTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			try {
				boolParam = parmHandler.getParameter("PERIODICEXCEPTIONTRACE").getBooleanValue();

				if (boolParam) {
					getDiaPerioExTraceCB().setSelected(true);
					this.loaded_CBTrcPERExcep = true;
					intParm = parmHandler.getParameter("PERIODICEXCEPTIONTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaPerioExTraceCB().setSelected(false);
					this.loaded_CBTrcPERExcep = false;
				}
			} catch (Exception e){
				getDiaPerioExTraceCB().setEnabled(false);
				getDiaPerioExTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			//e2e
			//without end-to-end support the cmx trace checkbox is disabled
			if (!hasE2ESupport()) {
				getE2EDataTraceCB().setEnabled(false);
			}
			try {
				boolParam = parmHandler.getParameter("CMXTRACE").getBooleanValue();

				if (boolParam) {
					getE2EDataTraceCB().setSelected(true);
					this.loaded_CBTrcE2E = true;
					intParm = parmHandler.getParameter("CMXTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getE2EDataTraceCB().setSelected(false);
					this.loaded_CBTrcE2E = false;
				}
			} catch (Exception e){
				getE2EDataTraceCB().setEnabled(false);
				getE2EDataTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			//History Data Collection Settings
			//-->enable/disable panel if cb history setting is enabled/disabled
			try {

				boolParam = parmHandler.getParameter("HISTORY").getBooleanValue();

				// The checkbox is set before enableHistorySettingPanel in both branches, so the
				// panel state follows the checkbox value that was just loaded.
				if (boolParam) {
					getHistorySettingCB().setSelected(true);
					this.loaded_CBHist = true;
					enableHistorySettingPanel();
				} else {
					getHistorySettingCB().setSelected(false);
					this.loaded_CBHist = false;
					enableHistorySettingPanel();
				}

			} catch (Exception e){
				getHistorySettingCB().setEnabled(false);
				getHistorySettingCB().setToolTipText(this.WRONGPARMKEY);
			}

			//PWHTRACE
			try {
				boolParam = parmHandler.getParameter("PWHTRACE").getBooleanValue();
				// isPWHTrace is true only when the PWHTRACE parameter could be read, whether the
				// trace is on or off.
				this.isPWHTrace = true;
				if (boolParam) {
					getDiaPWHTraceCB().setSelected(true);
					this.loaded_pwhCBtrace = true;
					intParm = parmHandler.getParameter("PWHTRACE").getIntValue();
					this.loaded_dialgLevel = intParm > this.loaded_dialgLevel ? intParm : this.loaded_dialgLevel;
				} else {
					getDiaPWHTraceCB().setSelected(false);
					this.loaded_pwhCBtrace = false;
				}
			} catch (Exception e){
				this.isPWHTrace = false;
				getDiaPWHTraceCB().setEnabled(false);
				getDiaPWHTraceCB().setToolTipText(this.WRONGPARMKEY);
			}

			//set diagLevel paramter
			if(this.loaded_dialgLevel == 6) {
				this.diagLevelTF.setInputVerifier(null);
				DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(1);
				numberVerifier.setMaximum(new BigDecimal(6));
				numberVerifier.setTextField(this.diagLevelTF);
				this.diagLevelTF.setText(Integer.toString(loaded_dialgLevel));
				//Load the current parameter without verification
				this.diagLevelTF.setInputVerifier(null);
				this.diagLevelTF.setText(Integer.toString(loaded_dialgLevel));

				//cap the verifier maximum at 5
				numberVerifier.setMaximum(new BigDecimal(5));
			} else {
				getDiagLevelTF().setText(Integer.toString(loaded_dialgLevel));}
		}
	}

	private javax.swing.JTextField getSubsysNameField() {
		if (subsysNameField== null) {
			subsysNameField = new javax.swing.JTextField();
			subsysNameField.setName("subsysNameField"); //$NON-NLS-1$
			subsysNameField.setText(""); //$NON-NLS-1$
			subsysNameField.setPreferredSize(new java.awt.Dimension(110, 25));
			subsysNameField.setMinimumSize  (new java.awt.Dimension(110, 25));
			subsysNameField.addKeyListener(aKeyEventHandler);
		}
		return this.subsysNameField;
	}

	private javax.swing.JLabel getSubsysNameLabel() {
		if (subsysNameLabel== null) {
			subsysNameLabel= new javax.swing.JLabel();
			subsysNameLabel.setName("subsysNameLabel"); //$NON-NLS-1$
			subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
			// The 'a' mnemonic moves focus to the subsystem name field.
			subsysNameLabel.setLabelFor(this.getSubsysNameField());
			subsysNameLabel.setDisplayedMnemonic('a');
		}
		return subsysNameLabel;
	}

	private javax.swing.JPanel getTcpipPanel(){
		if (this.tcpipPanel == null){

			JPanel dummyPanel = new javax.swing.JPanel();
			tcpipPanel = new javax.swing.JPanel();
			tcpipPanel.setName("TcpIPPanel"); //$NON-NLS-1$
			tcpipPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

			dummyPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constItem = new java.awt.GridBagConstraints();
			constItem.gridx = 1;
			constItem.gridy = 1;
			constItem.anchor=java.awt.GridBagConstraints.WEST;
			constItem.insets = new java.awt.Insets(3, 10, 0, 0);
			dummyPanel.add(this.getHostLabel(), constItem);
			constItem.insets = new java.awt.Insets(3, 30, 0, 0);
			constItem.gridx++;
			dummyPanel.add(this.getHostField(), constItem);
			constItem.gridx = 1;
			constItem.gridy = 2;
			constItem.insets = new java.awt.Insets(3, 10, 0, 0);
			dummyPanel.add(this.getPortLabel(), constItem);
			constItem.insets = new java.awt.Insets(3, 30, 0, 0);
			constItem.gridx++;
			dummyPanel.add(this.getPortField(), constItem);
			constItem.gridx = 1;
			constItem.gridy = 0;
			constItem.gridwidth = 2;
			constItem.insets = new java.awt.Insets(10, 10, 10, 10);
			// The header is added last but sits on row 0 above the host and port rows, and it
			// spans both columns.
			dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL),constItem);
			tcpipPanel.add(dummyPanel);
			tcpipPanel.addKeyListener(aKeyEventHandler);
		}
		return this.tcpipPanel;
	}

	//pwh tab

	private JPanel getUWO_PWHPanel() {
		if (this.pwhTabPnl == null) {
			this.pwhTabPnl = new javax.swing.JPanel();
			if (this.isV3Server())
				pwhTabPnl.setName("uwo_pwh_v3"); //$NON-NLS-1$
			else
				pwhTabPnl.setName("uwo_pwh"); //$NON-NLS-1$
			pwhTabPnl.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
			JPanel dummyPnl = new javax.swing.JPanel();
			dummyPnl.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constItem = new java.awt.GridBagConstraints();

			constItem.anchor = java.awt.GridBagConstraints.WEST;
			constItem.gridwidth = 1;
			constItem.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constItem.gridx = 0;
			constItem.gridy = 0;
			constItem.gridwidth = 2;

			constItem.insets = new java.awt.Insets(15, 10, 0, 10);
			dummyPnl.add(this.getPwhServerLbl(), constItem);
			constItem.gridx = 0;
			constItem.gridy = 1;
			constItem.insets = new java.awt.Insets(10, 13, 0, 10);
			dummyPnl.add(this.getPwhLoadDataCB(), constItem);
			constItem.gridx = 0;
			constItem.gridy = 2;
			constItem.insets = new java.awt.Insets(15, 10, 0, 10);
			JLabel notePWHLoadData = new JLabel();
			notePWHLoadData.setText(NLS_SYSOVW_DIALOG.PWHNOTE_LOADDATA);
			dummyPnl.add(notePWHLoadData, constItem);
			constItem.gridx = 0;
			constItem.gridy = 3;
			constItem.insets = new java.awt.Insets(15, 10, 0, 10);
			dummyPnl.add(this.getHistoryStorageSetPnl(), constItem);
			pwhTabPnl.add(dummyPnl);
			pwhTabPnl.addKeyListener(this.aKeyEventHandler);

			// An OPM server gets the fully built panel replaced by a warning panel.
			if (this.isOPMServer())
				this.replaceWithOMPWarningPanel(pwhTabPnl);
		}
		return this.pwhTabPnl;
	}

	/**
	 *
	 * Handle any detected exception
	 *
	 */
	private void handleException( Throwable ex ) {

		parent.handleExceptionPublic(ex);
	}


	/**
	 *
	 * Init the dialog with default values
	 *
	 */
	protected void initialize() {
		//set the Font used for the display of all labels
		JLabel dummy = new JLabel("");
		mLabelFont = dummy.getFont();
		mLabelColor = dummy.getForeground();
		// The bold font uses the default label font's name and size, so bold and plain labels stay
		// the same height.
		mBoldLabelFont = new Font(mLabelFont.getName(), Font.BOLD,
				mLabelFont.getSize());


		if (this.dbConfiguration==null) {
			// An existing configuration is kept, so initialize does not reset one that was already
			// set.
			this.dbConfiguration = new DbConfiguration();
		}
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLEZOS);
		// If Dialog is closed by System, do nothing
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setName("properties_dialog"); //$NON-NLS-1$

		//OK-Button is default
		this.rootPane.setDefaultButton(getOKButton());

		this.runningWheels = new RunningWheels(this);
	}

	/**
	 *
	 * Checks if a subsystem with the current configuration setting already exists.
	 * @return
	 */
	private boolean isDuplicateName(){

		// Returns true at the first configured name that matches, ignoring case, the trimmed
		// subsystem name, the trimmed gate alias, or "host/port". For example, host "dbhost" and
		// port "50000" are compared as "dbhost/50000". confSystems must be set and hold Strings.
		// An empty list gives false.
		boolean retCode = false;
		int index = 0;
		String name = null;

		while (!retCode && index < this.confSystems.size()) {

			name = (String) this.confSystems.elementAt(index);
			if (name.equalsIgnoreCase(this.getSubsysNameField().getText().trim()) ||
					name.equalsIgnoreCase(this.getGateAliasField().getText().trim()) ||
					name.equalsIgnoreCase(this.getHostField().getText().trim() + "/" + this.getPortField().getText().trim())) {
				retCode = true;
			}
			index++;
		}
		return retCode;
	}


	/*
	 * Check if runs in demo mode
	 * 
	 */
	private boolean isDemoMode(){
		// The "mode" property is checked first, then "db2pm.olm.mode". Either one equal to "demo",
		// ignoring case, means demo mode.
		if (System.getProperty("mode") != null) {
			if ("demo".equalsIgnoreCase(System.getProperty("mode"))) { //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			}
		}
		if (System.getProperty("db2pm.olm.mode") == null) { //$NON-NLS-1$
			return false;
		}
		if ("demo".equalsIgnoreCase(System.getProperty("db2pm.olm.mode"))) { //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}
		return false;
	}

	//open a logon dialog
	//--> Get the subsystem and use the logon dialog to create a connection.
	private void openLogonDialog() {

		//Obtain the data from the subsystem

		this.setWaitMousePointer(true);

		//always create a new dialog
		this.logonDialog = null;
		// logonDialog is cleared just above, so a new LogonDialog is built, with the local handler
		// registered, on every call.
		if (this.logonDialog==null){

			this.logonDialog = new LogonDialog(this.parent);
			//The reaction for a succesfull connection will be handled inside the implementation
			this.logonDialog.addActionListener(this.aLocalEventHandler);
		}

		// When the subsystem is already logged on, its version, group, member and session data are
		// copied into the dialog and the method returns without showing the logon dialog.
		Subsystem newSub = Subsystem.getLoggedOnSubsystemList().get(this.getSubsysNameField().getText());

		if (newSub != null) {
			HashMap dci = newSub.getDataSourceInformation();
			HashMap dsgInfo = newSub.getDSGInformation();
			this.dcVersion = (String) dci.get("DATA SOURCE VERSION");
			this.db2Version = (String) dci.get("DB2 VERSION");
			this.getGroupField().setText((String) dci.get("GROUP NAME")); //$NON-NLS-1$
			if (dsgInfo != null){
				//set the data into the update-dialog
				this.getMemberField().setText((String) dsgInfo.get("MEMBER"));
				this.getMVSSystField().setText((String) dsgInfo.get("SYSTEM NAME"));
			}
			this.userID = newSub.getUserID();
			ArrayList userInfoTab = (ArrayList) dci.get("USER INFORMATION");
			// If several entries match the user ID, the last one wins. nbSessions is the sum of
			// the TCP/IP and APPC sessions, for example 2 + 1 = 3.
			for (int i = 0; i < userInfoTab.size(); i++) {

				HashMap userInfo = (HashMap) userInfoTab.get(i);
				if (((String) userInfo.get("USERID")).equalsIgnoreCase(this.userID)) {
					this.nbSessions = ((Integer) userInfo.get("TCPIP SESSIONS")).intValue()+ //$NON-NLS-1$
							((Integer) userInfo.get("APPC SESSIONS")).intValue(); //$NON-NLS-1$
				}
			}

			this.setWaitMousePointer(false);

			return;
		} else {
			// In demo mode, a subsystem that is not logged on still gets both versions set to "V7"
			// before the logon dialog is shown.
			if (this.isDemoMode()){
				//just set the version for the server
				this.dcVersion = "V7";
				this.db2Version = "V7";
			}
		}


		newSub = Subsystem.getSubsystemList().get(this.getSubsysNameField().getText());

		// if there is no such subsystem yet - create a preliminary one
		if (newSub == null) {
			// The preliminary subsystem is built from the current field values in elem's document,
			// so setElement must have been called before this point.
			Element newSubsystem = this.elem.getOwnerDocument().createElement("subsystem"); //$NON-NLS-1$
			newSubsystem.setAttribute("port", this.getPortField().getText()); //$NON-NLS-1$
			newSubsystem.setAttribute("host", this.getHostField().getText()); //$NON-NLS-1$
			newSubsystem.setAttribute("name", this.getSubsysNameField().getText()); //$NON-NLS-1$
			newSubsystem.setAttribute("id", this.getDBAliasField().getText()); //$NON-NLS-1$
			newSub = Subsystem.createSubsystem(newSubsystem);
		}
		this.logonDialog.setSubsystem(newSub);
		this.logonDialog.setModal(true);
		this.logonDialog.setVisible(true);

		this.setWaitMousePointer(false);

	}

	/**
	 *
	 * remove the passed listender
	 * @param aListener
	 */
	@Override
	public void removeActionListener(ActionListener aListener) {
		// AWTEventMulticaster.remove returns null once the last listener is removed.
		this.aActionListener = AWTEventMulticaster.remove(this.aActionListener, aListener);
	}

	/**
	 *
	 * sets the given element for later updates
	 * @param configuredElem
	 */
	public final void setElement(Element configuredElem) {
		this.elem = configuredElem;
	}


	//updater
	private int setEnd2EndParameter() {

		UDBParmHandler parmHandler = null;
		try {
			//get UDBParmHandler class
			//Get various information related to the current subsystem
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e){
			// A missing handler is only traced. The method then writes nothing and still returns
			// 0.
			TraceRouter.printStackTrace(4096, e);
		}

		try {
			if (parmHandler != null) {


				// The value is written only when the checkbox is enabled and the updater's value
				// differs from the loaded one, so an unchanged setting causes no server call.
				// paramUpdater must be set.
				if (this.getE2EAgentUpdateCbx().isEnabled() &&
						this.loaded_agentCBUpdate != this.paramUpdater.updaterAgentAuto) {
					//save auto update
					if (this.paramUpdater.updaterAgentAuto)
						parmHandler.getParameter("AUTOMATIC AGENT UPDATE",UDBParmHandler.Scope.SERVER).setValue(Boolean.TRUE);
					else
						parmHandler.getParameter("AUTOMATIC AGENT UPDATE",UDBParmHandler.Scope.SERVER).setValue(Boolean.FALSE);
				}
			}
		} catch (IllegalArgumentException iae) {
			// Returns 0 on success and -2 on failure. An IllegalArgumentException is shown as a
			// message box that does not depend on a running thread, and any other exception goes
			// to the parent frame's handler.
			MessageBox msgBox = new MessageBox(this.parent);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3609);
			return -2;

		} catch (Exception e){
			//handle all exception occued here
			this.handleException(e);
			return -2;
		}

		return 0;

	}

	/**
	 * Set the value of eventExcpetion parameter.
	 * @return 0 if the operation is successful, -1 if an exception interval is zero, or -2 on invalid input or error
	 */
	private int setEventExceptionParameter() {
		UDBParmHandler parmHandler = null;
		UDBParmHandler.StandardParm parm = null;

		try {
			// Any failure in the lookup or handler creation is only traced; parmHandler then stays
			// null and nothing is written.
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e) {
			TraceRouter.printStackTrace(4096, e);
		}

		if (parmHandler != null) {
			try {
				Boolean eventTRUE = new Boolean(true);
				Boolean eventFALSE = new Boolean(false);

				// event exception enabled and changed.
				if (getEventExceptionCB().isEnabled()  && m_loaded_CBEventEx != paramUpdater.updaterEventException) {
					if (paramUpdater.updaterEventException) {
						parmHandler.getParameter("EVENTEXCEPTION").setValue(eventTRUE);
					} else {
						parmHandler.getParameter("EVENTEXCEPTION").setValue(eventFALSE);
					}
				}

				// event interval enabled and changed.
				int tmpEventInterval = 0;
				int tmpPeriodicInterval = 0;
				Integer intervalSize = null;

				if (getEventIntervalTF().isEnabled()) {
					// A non-numeric interval throws NumberFormatException, a subclass of
					// IllegalArgumentException, so it ends in message 3605 and a return of -2.
					tmpEventInterval = Integer.parseInt(paramUpdater.updaterEventExcepInterval);
					intervalSize = Integer.valueOf(paramUpdater.updaterEventExcepInterval);
					// Zero or negative intervals are never written; when the field is disabled
					// tmpEventInterval keeps 0.
					if ((m_loaded_CBEventExInterval != tmpEventInterval) && (tmpEventInterval > 0)) {
						parmHandler.getParameter("EVENTEXCEPTIONINTERVAL").setValue(intervalSize);
					}
				}

				// periodical exception enabled and changed.
				if (getEPeriodExceptionCB().isEnabled() && (m_loaded_CBPerioEx != paramUpdater.updaterPerioException)) {
					if (paramUpdater.updaterPerioException) {
						parmHandler.getParameter("PERIODICEXCEPTION").setValue(eventTRUE);
					} else {
						parmHandler.getParameter("PERIODICEXCEPTION").setValue(eventFALSE);
					}
				}

				// periodical exception interval enabled and changed.
				if (getePeriodicIntervalTF().isEnabled()) {
					tmpPeriodicInterval = Integer.parseInt(paramUpdater.updaterPerioExcepInterval);
					intervalSize = Integer.valueOf(paramUpdater.updaterPerioExcepInterval);


					if ((m_loaded_CBPerioExInterval != tmpPeriodicInterval) && (tmpPeriodicInterval > 0)) {
						parmHandler.getParameter("PERIODICEXCEPTIONINTERVAL").setValue(intervalSize);
					}

				}

				// EMAIL notification host not null.
				parm = parmHandler.getParameter("SMTPHOST");
				if (parm != null) {
					if (paramUpdater.updaterEmailNotificatHost != null) {
						parm.setStringValue(paramUpdater.updaterEmailNotificatHost);
					}
				}

				// EMAIL notification port, 0 if invalid or out of range.
				parm = parmHandler.getParameter("SMTPPORT");
				if (parm != null) {
					// The port falls back to 0 when unparsable or outside 0..65535, e.g. "70000"
					// or "abc" both give 0.
					int port = 0;
					try {
						port = Integer.parseInt(paramUpdater.updaterEmailNotificatPort);
						if (port < 0) {
							port = 0;
						} else if (port > 65535) {
							port = 0;
						}
					} catch (NumberFormatException e) {
						// don't care about the error timebeing
					}
					// The port is written on every call, changed or not, as are the user exit
					// settings below.
					parm.setIntValue(port);
				}

				// User exit parameter.
				parm = parmHandler.getParameter("EXCP_USER_EXIT");
				if (parm != null) {
					parm.setBooleanValue(paramUpdater.updaterUserExit);
				}

				// User exit path.
				parm = parmHandler.getParameter("EXCP_USER_EXIT_PATH");
				if (parm != null) {
					parm.setStringValue(paramUpdater.updaterUserExitPath);
				}

						String zeroErrIndicator =null;
						Object[] zeroErrMsg = new Object[1];
				// check to see if the interval has been set to greater than zero if the exception interval check box is selected.
				if ((getEventExceptionCB().isSelected() && (tmpEventInterval == 0)) || ((tmpPeriodicInterval==0) && (getEPeriodExceptionCB().isSelected()))) {
					zeroErrIndicator = NLS_SYSOVW_DIALOG.MSGEXCEPTEVENTINTERVAl;

							// The message text is passed as the only argument of message 3631.
							zeroErrMsg[0] = zeroErrIndicator;

					MessageBox msgBox = new MessageBox(parent);
							msgBox.setThreadLess(true);
							msgBox.showMessageBox(3631, zeroErrMsg);
							return -1;
				} else {
					return 0;
				}
			} catch (IllegalArgumentException e) {
				MessageBox msgBox = new MessageBox(parent);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3605); // show message invalid input
				return -2;
			} catch (Exception e) {
				handleException(e);
				return -2;
			}
		}

		// Reached only when no handler could be created; nothing was written, yet 0 is returned.
		return 0;
	}

	/**
	 * set the value of the e2e Monitoring parameter.
	 * @return 0 if the operation is successful, or -2 on invalid input or error
	 */
	private int setE2EMonitoringParameter() {
		UDBParmHandler parmHandler = null;

		try {
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e) {
			TraceRouter.printStackTrace(4096, e);
		}

		if (parmHandler != null) {
			try {

				// An empty retention string means that level is skipped.
				Integer retentionAggLevel1 = 0;
				Integer retentionAggLevel2 = 0;
				Integer retentionAggLevel3 = 0;
				Integer retentionAggLevel4 = 0;

				// check if the enable E2E checkbox is enabled and changed in order to change it.
				if (getE2EMonitoringSettingCB().isEnabled() && (loaded_CBE2EMonitoring != paramUpdater.updaterE2EMonitoringData)) {
					if (paramUpdater.updaterE2EMonitoringData) {
						parmHandler.getParameter("CMXMONITOR").setValue(Boolean.TRUE);
					} else {
						parmHandler.getParameter("CMXMONITOR").setValue(Boolean.FALSE);
					}
				}

				// check if the E2E Aggregation Level 1 is used in order to change it.
				if (!paramUpdater.updaterE2ERetentionAggLev1.equals("")) {
					// An unknown label makes the map lookup return null and the unboxing throw,
					// which handleException reports with a return of -2. The change check uses the
					// updater value, while the value written is looked up from the current combo
					// box selection.
					retentionAggLevel1 = new Integer(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev1).intValue());
					if ((loaded_E2ERetentionAggLevel1Int != retentionAggLevel1.intValue()) && (retentionAggLevel1.intValue() > 0)) {
						// Level 1 writes the mapped value unchanged; levels 2, 3 and 4 divide it
						// by 15, 60 and 1440, e.g. a mapped value of 2880 gives 192, 48 and 2.
						parmHandler.getParameter("RETENTION_TIME_AGG_1").setIntValue(getE2ERetentionPeriodsHM().get(getE2EAggLevel1CB().getSelectedItem()));
					}
				}

				// check if the E2E Aggregation Level 2 is used in order to change it.
				if (!paramUpdater.updaterE2ERetentionAggLev2.equals("")) {
					retentionAggLevel2 = new Integer(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev2).intValue());
					if ((loaded_E2ERetentionAggLevel2Int != retentionAggLevel2.intValue()) && (retentionAggLevel2.intValue() > 0)) {
						parmHandler.getParameter("RETENTION_TIME_AGG_2").setIntValue(getE2ERetentionPeriodsHM().get(getE2EAggLevel2CB().getSelectedItem()).intValue() / 15);
					}
				}

				// check if the E2E Aggregation Level 3 is used in order to change it.
				if (!paramUpdater.updaterE2ERetentionAggLev3.equals("")) {
					retentionAggLevel3 = new Integer(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev3).intValue());
					if ((loaded_E2ERetentionAggLevel3Int != retentionAggLevel3.intValue()) && (retentionAggLevel3.intValue() > 0)) {
						parmHandler.getParameter("RETENTION_TIME_AGG_3").setIntValue(getE2ERetentionPeriodsHM().get(getE2EAggLevel3CB().getSelectedItem()).intValue() / 60);
					}
				}

				// check if the E2E Aggregation Level 4 is used in order to change it.
				if (!paramUpdater.updaterE2ERetentionAggLev4.equals("")) {
					retentionAggLevel4 = new Integer(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev4).intValue());
					if ((loaded_E2ERetentionAggLevel4Int != retentionAggLevel4.intValue()) && (retentionAggLevel4.intValue() > 0)) {
						parmHandler.getParameter("RETENTION_TIME_AGG_4").setIntValue(getE2ERetentionPeriodsHM().get(getE2EAggLevel4CB().getSelectedItem()).intValue() / 1440);
					}
				}
			} catch (IllegalArgumentException e) {
				MessageBox msgBox = new MessageBox(parent);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3605); // show message invalid input
				return -2;
			} catch (Exception e) {
				handleException(e);
				return -2;
			}
		}

		// Reached also when no handler could be created, with nothing written.
		return 0;
	}

	/**
	 * Internal Method to check input on panels
	 * @param inputTabVal String to check
	 * @return boolean with result of check (true=ok -> not "np")
	 */
	private boolean isPresent(String inputTabVal) {

		// The comparison ignores case, so "NP" also returns false; inputTabVal must not be null.
		if (inputTabVal.equalsIgnoreCase("np")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sets the history settings as parameters.
	 * @return int value
	 * 0: All is Ok
	 * -1: value is not a number or value 0 was put in
	 * -2: IllegalArgumentException or other Exception
	 */
	private int setHisParameter() {
		String zeroValErrorIndicator = null;
		UDBParmHandler parmHandler = null;
		try{
			// The subsystem is looked up by the element's "name" attribute among logged-on
			// subsystems. If it is not logged on, the lookup or the handler construction throws.
			// The failure is only traced, nothing is written and 0 is returned.
			Subsystem currentSub =  Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e){
			TraceRouter.printStackTrace(4096, e);
		} if (parmHandler != null){
			Integer intHis = null;
		       Integer hisTimeFrame = null;
		       int hisSystemMulti = 0;
		       int hisApplicationMulti = 0;
		       int hisGateMulti = 0;
		       int hisLCMulti = 0;
		       int hisWLMStatMulti = 0;
		       int hisWLMDefMulti = 0;
		       int hisOSCFG_Multi = 0;
		       int hisOSSTATUS_Multi = 0;
		       int hisOS_PROCESS_Multi = 0;
		       int hisOS_FILESYSTEM_Multi = 0;
			try{
			 // History Settings
			   // set parameters only if something is changed
			   // #1 Parameter Interval
			   if (isPresent(paramUpdater.updaterHistoryInterval)){
			       // intHis and hisTimeFrame stay null when their field is absent, so the zero
			       // check below can tell "not entered" from an entered 0.
			       intHis = new Integer(Integer.parseInt(paramUpdater.updaterHistoryInterval));
			       if (loaded_hisInt !=  intHis.intValue()){
			           if (intHis.intValue() > 0){
			               // A value of 0 or less is never written. An entered 0 is reported by
			               // the zero check after all other writes.
			               parmHandler.getParameter("HISTORYINTERVAL").setValue(intHis);
			           }
			       }
			   }
			   // #2 Parameter Size (length of record to save)
			   if (isPresent(paramUpdater.updaterHistoryTimeframe)){
			       hisTimeFrame = new Integer(Integer.parseInt(paramUpdater.updaterHistoryTimeframe));
			       if (loaded_hisSize !=  hisTimeFrame.intValue()){
			           if (hisTimeFrame.intValue() > 0){
			               parmHandler.getParameter("HISTORYSIZE").setValue(hisTimeFrame);
			           }
			       }
			   }

			   // #3 Parameter LockingConflicts
			   if (getHisLockConfCb().isEnabled()){
			       // parseInt throws NumberFormatException on empty or non-numeric text. That
			       // exception is caught below and makes the method return -1.
			       hisLCMulti = Integer.parseInt(paramUpdater.updaterLockConflictsMulti);
			       if (loaded_hisLockConf !=  hisLCMulti){
			           if (hisLCMulti > 0){
			               parmHandler.getHistParameter("LOCKINGCONFLICTS").setMultiplier(
			                       hisLCMulti, UDBParmHandler.Scope.INSTANCE);
			           }
			       }
			       // The selection is written only when it changed, so an unchanged checkbox
			       // causes no write.
			       if (loaded_hisCBLockConf != paramUpdater.updaterLockConflicts){
			           if (paramUpdater.updaterLockConflicts){
			               parmHandler.getHistParameter("LOCKINGCONFLICTS").setSelected(true);
			           } else {
			               parmHandler.getHistParameter("LOCKINGCONFLICTS").setSelected(false);
			           }
			       }
			   }

			   
			   // #5 Parameter Thread
			   if (getHisColCBx(0,"").isEnabled()){
			       hisApplicationMulti = Integer.parseInt(paramUpdater.updaterApplicationMulti);
			       if (loaded_hisThMulti !=  hisApplicationMulti){
			           if (hisApplicationMulti > 0){
			               parmHandler.getHistParameter("THREAD").setMultiplier(
			                       hisApplicationMulti, UDBParmHandler.Scope.INSTANCE);
			           }
			       }
			       if (loaded_hisCBApp !=  paramUpdater.updaterApplication){
			           if (paramUpdater.updaterApplication){
			               parmHandler.getHistParameter("THREAD").setSelected(true);
			           } else {
			               parmHandler.getHistParameter("THREAD").setSelected(false);
			           }
			       }
			   }

			   // #6 Parameter DB2C_SYSTEM
			   if ((!isV3Server()) && (getHisGatewayInfoCB().isEnabled())){
			       hisGateMulti = Integer.parseInt(paramUpdater.updaterGatewayMulti);
			       if (loaded_hisTFGateMulti !=  hisGateMulti){
			           if (hisGateMulti > 0){
			               parmHandler.getHistParameter("DB2C_SYSTEM", UDBParmHandler.Scope.SERVER).setMultiplier(
			                       hisGateMulti, UDBParmHandler.Scope.INSTANCE);
			           }
			       }
			       if (loaded_hisCBGateInfo != paramUpdater.updaterGateway){
			           if (paramUpdater.updaterGateway){
			               parmHandler.getHistParameter("DB2C_SYSTEM", UDBParmHandler.Scope.SERVER).setSelected(true);
			           } else {
			               parmHandler.getHistParameter("DB2C_SYSTEM", UDBParmHandler.Scope.SERVER).setSelected(false);
			           }
			       }
			   }
			   // WLM
			   if (isWLMInfoAvailable()){
			       if (loaded_hisWLMStatCB != paramUpdater.updaterWLMStat){
			           if (paramUpdater.updaterWLMStat){
			               parmHandler.getHistParameter("WLM_STATS", UDBParmHandler.Scope.INSTANCE).setSelected(true);
			           } else {
			               parmHandler.getHistParameter("WLM_STATS", UDBParmHandler.Scope.INSTANCE).setSelected(false);
			           }
			       }
			       if (loaded_hisWLMDefCB != paramUpdater.updaterWLMDef){
			           if (paramUpdater.updaterWLMDef){
			               parmHandler.getHistParameter("WLM_DEFINITIONS", UDBParmHandler.Scope.INSTANCE).setSelected(true);
			           } else {
			               parmHandler.getHistParameter("WLM_DEFINITIONS", UDBParmHandler.Scope.INSTANCE).setSelected(false);
			           }
			       }
			       if (getHistWLMStatCB().isEnabled()){
			           hisWLMStatMulti = Integer.parseInt(paramUpdater.updaterWLMStatMulti);
			           if (loaded_hisWLMStat !=  hisWLMStatMulti){
			               if (hisWLMStatMulti > 0){
			                   parmHandler.getHistParameter("WLM_STATS").setMultiplier(
			                           hisWLMStatMulti, UDBParmHandler.Scope.INSTANCE);
    
			               }
			           }
			       }
			       if (getHistWLMDefCB().isEnabled()){
			          hisWLMDefMulti = Integer.parseInt(paramUpdater.updaterWLMDefMulti);  
			           if (loaded_hisWLMDef !=  hisWLMDefMulti){
			               if (hisWLMDefMulti > 0){
			                   parmHandler.getHistParameter("WLM_DEFINITIONS").setMultiplier(
			                           hisWLMDefMulti, UDBParmHandler.Scope.INSTANCE);
    
			               }
			           }
			       }
    
			   }
			   if (getHisColCBx(1,"").isEnabled()){
			       // #4 Parameter System
			       hisSystemMulti = Integer.parseInt(paramUpdater.updaterSystemMulti);
			       if (loaded_hisStMulti !=  hisSystemMulti){
			           if (hisSystemMulti > 0){
			               // The single System multiplier is applied to three history parameters,
			               // so they always share one value. For example, entering 2 sets
			               // SYSTEMPARAMETER, STATISTICS and DYNAMICSTATEMENTCACHE each to 2.
			               parmHandler.getHistParameter("SYSTEMPARAMETER").setMultiplier(
			                       hisSystemMulti, UDBParmHandler.Scope.INSTANCE);
			               parmHandler.getHistParameter("STATISTICS").setMultiplier(
			                       hisSystemMulti, UDBParmHandler.Scope.INSTANCE);
			               parmHandler.getHistParameter("DYNAMICSTATEMENTCACHE").setMultiplier(
			                       hisSystemMulti, UDBParmHandler.Scope.INSTANCE);
			           }
			       }
			       if (loaded_hisCBSystem !=  paramUpdater.updaterSystem){
			           if (paramUpdater.updaterSystem){
			               parmHandler.getHistParameter("STATISTICS").setSelected(true);
			               parmHandler.getHistParameter("SYSTEMPARAMETER").setSelected(true);
			               parmHandler.getHistParameter("DYNAMICSTATEMENTCACHE").setSelected(true);
			           } else {
			               parmHandler.getHistParameter("STATISTICS").setSelected(false);
			               parmHandler.getHistParameter("SYSTEMPARAMETER").setSelected(false);
			               parmHandler.getHistParameter("DYNAMICSTATEMENTCACHE").setSelected(false);
    
			           }
			       }
			   }
			   // OS CFG Multi Setting
			    hisOSCFG_Multi =Integer.parseInt(paramUpdater.updaterOSCFG_MULTI);
			    if (loaded_hisOS_System_Multi !=  hisOSCFG_Multi){
			        if (hisOSCFG_Multi > 0){
			            parmHandler.getHistParameter("OSCFG").setMultiplier(hisOSCFG_Multi, UDBParmHandler.Scope.INSTANCE);
			        }
			    }
			    if (loaded_hisOS_System != paramUpdater.updaterOSCFG){
			        parmHandler.getHistParameter("OSCFG").setSelected(paramUpdater.updaterOSCFG);
			    }
			    // OS STATUS Multi Setting
			    hisOSSTATUS_Multi = Integer.parseInt(paramUpdater.updaterOSSTATUS_MULTI);
			    if (loaded_hisOS_STATUS_Multi !=  hisOSSTATUS_Multi){
			        if (hisOSSTATUS_Multi > 0){
			            parmHandler.getHistParameter("OSSTATUS").setMultiplier(hisOSSTATUS_Multi, UDBParmHandler.Scope.INSTANCE);
			        }
			    }
			    if (loaded_hisOS_STATUS != paramUpdater.updaterOSSTATUS){
			        parmHandler.getHistParameter("OSSTATUS").setSelected(paramUpdater.updaterOSSTATUS);
			    }
   
			    // OS PROCESSES Multi Setting
			    hisOS_PROCESS_Multi = Integer.parseInt(paramUpdater.updaterOS_PROCESS_MULTI);
			    if (loaded_hisOS_PROCESSES_Multi !=  hisOS_PROCESS_Multi){
			        if (hisOS_PROCESS_Multi > 0){
			            parmHandler.getHistParameter("PROCESSES").setMultiplier(hisOS_PROCESS_Multi, UDBParmHandler.Scope.INSTANCE);
			        }
			    }
			    if (loaded_hisOS_PROCESSES != paramUpdater.updaterOS_PROCESS){
			        parmHandler.getHistParameter("PROCESSES").setSelected(paramUpdater.updaterOS_PROCESS);
			    }

			    // OS FILESYSTEM Multi Setting
			    hisOS_FILESYSTEM_Multi = Integer.parseInt(paramUpdater.updaterOS_FILESYSTEM_MULTI);
			    if (loaded_hisOS_FILESYSTEM_Multi !=  hisOS_FILESYSTEM_Multi){
			        if (hisOS_FILESYSTEM_Multi > 0){
			            parmHandler.getHistParameter("FILESYSTEM").setMultiplier(hisOS_FILESYSTEM_Multi, UDBParmHandler.Scope.INSTANCE);
			        }
			    }
			    if (loaded_hisOS_FILESYSTEM != paramUpdater.updaterOS_FILESYSTEM){
			        parmHandler.getHistParameter("FILESYSTEM").setSelected(paramUpdater.updaterOS_FILESYSTEM);
			    }

			    // Validation runs after the writes above. A -1 result does not undo values already
			    // written.
			    if (getHistorySettingCB().isSelected()){
			       // History is enabled: check for values that were set to 0
			       if (intHis != null && intHis.intValue() == 0){
			           zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISRECORDINTERVAL;
			       } else if (hisTimeFrame != null && hisTimeFrame.intValue() == 0){
			           zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISTIMEFRAME;
			       } else if (hisLCMulti == 0){
			           zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISLOCKINGCONFICTS;
			       } else if (hisApplicationMulti == 0){
			           zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISAPPLICATION;
			       } else if (hisSystemMulti == 0){
			           zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISSYSTEM;
			       } else if ((hisGateMulti == 0) && (!isV3Server())){
			           zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISGATEWAYINFO;
			       } else if (isCIM_Enabled) {
			       		if (hisOSCFG_Multi == 0) {
			   	        	zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISOS_CFG;
			   	        } else if (hisOSSTATUS_Multi == 0) {
			   	        	zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISOS_STATUS;
			   	        } else if (hisOS_FILESYSTEM_Multi == 0) {
			   	        	zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISOS_FILESYSTEM; 
			   	        } else if (hisOS_PROCESS_Multi == 0) {
			   	        	zeroValErrorIndicator = NLS_SYSOVW_DIALOG.MSGHISOS_PROCESSES;
			   	        }
			       }
			   }
			   // if 0 was put in, errorIndicator is not null
			   if (zeroValErrorIndicator == null){
			       return 0;
			   } else {
			       Object[] zeroErrTxt = new Object[1];
			       zeroErrTxt[0] = zeroValErrorIndicator;
			       MessageBox msgBox = new MessageBox(this);
			       msgBox.setThreadLess(true);
			       msgBox.showMessageBox(3631, zeroErrTxt);
			       return -1;
			   }
			}catch (NumberFormatException e) {
				MessageBox msgBox = new MessageBox(parent);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3605);
				return -1;
			}catch (IllegalArgumentException e) {
				MessageBox msgBox = new MessageBox(parent);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3607);
				return -2;
			}catch (Exception e){
				handleException(e);
				return -2;
			}
		}
		
		return 0;
	}
	
	/**
	 * Stores the given list itself, not a copy. A null argument becomes an empty Vector, so
	 * confSystems is never null after this call.
	 */
	public void setListOfConfiguredSystems(Vector listSystems){
		// initialize Vector if list is null
		if (listSystems == null){
			confSystems = new Vector<>();
		} else {
			confSystems = listSystems;
		}

	}

	public void setLogStatus(boolean newStatus){
		logStatus = newStatus;
	}
	
	/**
	 * Runs the setters in sequence and stops at the first one that returns non-zero. V3 servers
	 * also write the global settings, while other servers write the End2End settings.
	 */
	public void setDB2SystemProperties(){
		int setParamVal = 0;
		setParamVal = setStrdParameter();
		if (setParamVal == 0){
			if (isV3Server()){
				setParamVal = setGlbSettingsParameter();
				if (setParamVal == 0){
					setParamVal = setHisParameter(); 
					if (setParamVal == 0){
					    setParamVal = setE2EMonitoringParameter();
					    if (setParamVal == 0){
						    setParamVal = setPWHHistoryStorageParameter();
						    if (setParamVal == 0) {
						        setParamVal = setEventExceptionParameter();
						    }
					    }
					}
				}
			} else if (setParamVal == 0){
				setParamVal = setHisParameter(); 
				if (setParamVal == 0){
				    setParamVal = setE2EMonitoringParameter();
				    if (setParamVal == 0){
				        setParamVal = setEnd2EndParameter();
				        if (setParamVal == 0){
						    setParamVal = setPWHHistoryStorageParameter();
						    if (setParamVal == 0) {
						        setParamVal = setEventExceptionParameter();
						    }
				        }
				    }
				}
			}
		}
		// when all is OK -> dispose Dialog
		if (setParamVal == 0){

			// The listener is notified with an ACTION_PERFORMED event (id 1001) carrying the OK
			// command, before the dialog is disposed.
			if(aActionListener != null){
				aActionListener.actionPerformed(new ActionEvent(this, 1001, NLS_SYSOVW_DIALOG.OK));
			}
			dispose();
		} else {
			// enable OK; Back and Next button
			getOKButton().setEnabled(true);
			getBackButton().setEnabled(true);
			getNextButton().setEnabled(true);
		}

	}

	private int setPWHParameter(){
		UDBParmHandler parmHandler = null;
		try{
			Subsystem currentSub =  Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		} catch (Exception e){
			TraceRouter.printStackTrace(4096, e);
		} if (parmHandler != null){
			try{
				// Performance Warehouse Panel
				Boolean pwhTRUE = new Boolean(true);
				Boolean pwhFALSE = new Boolean(false);
				

				if (getPwhLoadDataCB().isEnabled()){
				   if (loaded_pwhCBstart != paramUpdater.updaterPwhLoad){
					   if (paramUpdater.updaterPwhLoad){
						   parmHandler.getParameter("PERFORMANCEWAREHOUSE").setValue(pwhTRUE);
					   } else {
						   parmHandler.getParameter("PERFORMANCEWAREHOUSE").setValue(pwhFALSE);
					   }
				   }
				}

				if (getDiaPWHTraceCB().isEnabled()){
					if (loaded_pwhCBtrace != paramUpdater.updaterPwhTrace){
					   if (paramUpdater.updaterPwhTrace){
						   parmHandler.getParameter("PWHTRACE").setValue(pwhTRUE);
					   } else {
					   		parmHandler.getParameter("PWHTRACE").setValue(pwhFALSE);
					   }
					}
				} else if (isPWHTrace){
					if (paramUpdater.updaterPwhTrace){
		                parmHandler.getParameter("PWHTRACE").setValue(pwhTRUE);
				    } else {
					    parmHandler.getParameter("PWHTRACE").setValue(pwhFALSE);
		            }
				}

			} catch (IllegalArgumentException e) {
				MessageBox msgBox = new MessageBox(parent);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3609);
				return -2;
			} catch (Exception  e){
				handleException(e);
				return -2;
			}
		}
			
		return 0;
	}


/**
 * This method set the modified standard parameters to the
 * DCS.
 * <br>It set the values of these parameters for the DCS.
 *
 * @param - none
 *
 * @exception - none
 *
 * @return - -2 if a problem occurred, otherwise 0.
 *
 */

private int setStrdParameter() {

  int retCode = 0;

  Subsystem currentSub = null;
  UDBParmHandler parmHandler = null;
  UDBParmHandler.StandardParm sp = null;

  try {
    // Any failure here leaves parmHandler null, and the method then returns 0 without writing
    // anything and without showing a message.
    currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name")); //$NON-NLS-1$
    parmHandler = new UDBParmHandler(currentSub.getSessionPool());
  } catch (Exception exc) {
  }

  if (parmHandler != null) {
    try {

      // set UDB parameters / SNAPTRACE
      if (getDiaSnapTraceCB().isEnabled()) {
        sp = parmHandler.getParameter("SNAPSHOTTRACE"); //$NON-NLS-1$
        // The integer value carries the diagnostic level while the trace is on and 0 while it is
        // off, so with level 3 a checked box writes 3 and an unchecked one writes 0. It is written
        // on every save, even when the check box state did not change.
        sp.setIntValue(
            (paramUpdater.updaterSnapshotTrace ? paramUpdater.updaterDiagLevel : 0));
        // The on/off flag is written only when the check box differs from the state it had when
        // the dialog was loaded.
        if (loaded_CBTrcSnap != paramUpdater.updaterSnapshotTrace) {
          sp.setBooleanValue(paramUpdater.updaterSnapshotTrace);
        }
      }

      // set UDB parameters / EVENTEXCEPTIONTRACE
      if (getDiaEventExTraceCB().isEnabled()) {
        sp = parmHandler.getParameter("EVENTEXCEPTIONTRACE"); //$NON-NLS-1$
        sp.setIntValue(
            (paramUpdater.updaterEventExcepTrace ? paramUpdater.updaterDiagLevel : 0));
        if (loaded_CBTrcEventExcep != paramUpdater.updaterEventExcepTrace) {
          sp.setBooleanValue(paramUpdater.updaterEventExcepTrace);
        }
      }

      // set UDB parameters / PERIODICEXCEPTIONTRACE
      if (getDiaPerioExTraceCB().isEnabled()) {
        sp = parmHandler.getParameter("PERIODICEXCEPTIONTRACE"); //$NON-NLS-1$
        sp.setIntValue(
            (paramUpdater.updaterPerioExcepTrace ? paramUpdater.updaterDiagLevel : 0));
        if (loaded_CBTrcPERExcep != paramUpdater.updaterPerioExcepTrace) {
          sp.setBooleanValue(paramUpdater.updaterPerioExcepTrace);
        }
      }

      // set UDB parameters / CMXTRACE
      if (getE2EDataTraceCB().isEnabled()) {
        sp = parmHandler.getParameter("CMXTRACE"); //$NON-NLS-1$
        sp.setIntValue(
            (paramUpdater.updaterE2ETrace ? paramUpdater.updaterDiagLevel : 0));
        if (loaded_CBTrcE2E != paramUpdater.updaterE2ETrace) {
          sp.setBooleanValue(paramUpdater.updaterE2ETrace);
        }
      }

      // set UDB parameters / PWHTRACE
      if (getDiaPWHTraceCB().isEnabled()) {
        sp = parmHandler.getParameter("PWHTRACE"); //$NON-NLS-1$
        sp.setIntValue(
            (paramUpdater.updaterPwhTrace ? paramUpdater.updaterDiagLevel : 0));
        if (loaded_pwhCBtrace != paramUpdater.updaterPwhTrace) {
          sp.setBooleanValue(paramUpdater.updaterPwhTrace);
        }
      }

      // set UDB parameters / HISTORY
      if (getHistorySettingCB().isEnabled()) {
        // History has no level, so nothing is written unless the check box changed since loading.
        if (loaded_CBHist != paramUpdater.updaterHistory) {
          sp = parmHandler.getParameter("HISTORY"); //$NON-NLS-1$
          sp.setBooleanValue(paramUpdater.updaterHistory);
        }
      }

      // set UDB parameters / CMXMONITOR
      if (getE2EMonitoringSettingCB().isEnabled()) {
        // Only a real change is written and broadcast. The async message carries the subsystem
        // name and the new Boolean value, so listeners see the change after this method has
        // returned.
        if (loaded_CBE2EMonitoring != paramUpdater.updaterE2EMonitoringData) {
          sp = parmHandler.getParameter("CMXMONITOR"); //$NON-NLS-1$
          sp.setBooleanValue(paramUpdater.updaterE2EMonitoringData);
          // inform the E2E-side about the changed monitoring setting
          CentralMessageBroker.deliverAsyncSwingMessage(
              new Message(
                  "CMXMONITOR", //$NON-NLS-1$
                  elem.getAttribute("name"), //$NON-NLS-1$
                  Boolean.valueOf(paramUpdater.updaterE2EMonitoringData)
                  )
              );
        }
      }

    } catch (IllegalArgumentException exc) {
      // The first rejected parameter ends the loop, and the parameters after it are not processed.
      // The box is shown thread-less before -2 is returned.
      retCode = -2;
      MessageBox msgBox = new MessageBox(parent);
      msgBox.setThreadLess(true);
      msgBox.showMessageBox(3609);
    } catch (Exception exc) {
      retCode = -2;
      handleException(exc);
    }
  }
  return retCode;
} /*// setStrdParameter()*/


/**
 * Adjust the NEXT, BACK and OK buttons according to the panel that will
 * be made visible.
 * <br>It activates and deactivates these buttons if the current panel is
 * the first one, the last one or somewhere between.
 * <br>Additionally, it moves the focus to a default component of the
 * current panel.
 *
 * @param pageIndex - index for the current panel
 *
 * @exception - none
 *
 * @return - none
 *
 */

private void setTabPanelState(int pageIndex) {

  String type = elem.getAttribute("type"); //$NON-NLS-1$
  // The type is compared case-insensitively. Any type other than zos or uwo leaves all buttons and
  // focus unchanged.
  if (type.equalsIgnoreCase("zos")) {                         // set properties for a DB2/z subsystem

    // The defaults run first, so the TCP/IP rule below overrides the Next state they set.
    setTabPanelStateDefault(pageIndex);

    // set tabPanel TCP/IP
    if (pageIndex == tcpipPanelNumber) {
      // Host and port must both be non-blank after trimming. Otherwise Next and every later tab
      // are disabled, so the user cannot move past TCP/IP without them.
      if ((getHostField().getText() != null)
          && (getHostField().getText().trim().length() > 0)
          && (getPortField().getText() != null)
          && (getPortField().getText().trim().length() > 0)) {
        getNextButton().setEnabled(true);
        for (int i = pageIndex + 1; i < getMainPane().getTabCount(); i++) {
          getMainPane().setEnabledAt(i, true);
        }
      } else {
        getNextButton().setEnabled(false);
        for (int i = pageIndex + 1; i < getMainPane().getTabCount(); i++) {
          getMainPane().setEnabledAt(i, false);
        }
      }
    }

    // set focus for visible Panel TCP/IP, Connection Settings or PWH
    if (pageIndex == tcpipPanelNumber) {
      // Focus moves only when no field of this panel already owns it, so a field the user is
      // typing in keeps the cursor.
      if (  ( !getHostField().hasFocus()       &&
              !getPortField().hasFocus()          )
      ){
        getHostField().requestFocus();
        getHostField().grabFocus();
      }
    } else if (pageIndex == dcPanelNumber) {
      if (  ( !getSubsysNameField().hasFocus()       &&
              !getDBAliasField().hasFocus()          &&
              !getMVSSystField().hasFocus()          &&
              !getGroupField().hasFocus()            &&
              !getMemberField().hasFocus()           &&
              !getDescriptionField().hasFocus()      &&
              !getLocalDB_AliasField().hasFocus()
          )
      ) {
        getSubsysNameField().requestFocus();
        getSubsysNameField().grabFocus();
      }
    } else if (pageIndex == pwhPanelNumber) {
      if (!getPWHDBAliasField().hasFocus()) {
        getPWHDBAliasField().requestFocus();
        getPWHDBAliasField().grabFocus();
      }
    }

  } else if (type.equalsIgnoreCase("uwo")) {                 // set properties for a UDB subsystem

    setTabPanelStateDefault(pageIndex);
    // Without logStatus, Next stays disabled on every UDB page, whatever the defaults decided.
    if (!logStatus) {
      getNextButton().setEnabled(false);
    }

    // set focus for visible Panel PM Server/UDB,  History or Diagnostic Options
    if (pageIndex == pmServerPanelNumber) {
      if (  ( !getPmServerDbAliasField().hasFocus()       &&
              !getPmServerDbInstanceField().hasFocus()    &&
              !getPmServerDescriptionField().hasFocus()
          )
      ){
        // Focus goes to the instance field, not the alias field, although both count as already
        // focused.
        getPmServerDbInstanceField().requestFocus();
        getPmServerDbInstanceField().grabFocus();
      }
    } else if (pageIndex == pmHistoryPanelNumber) {     // History

      if (  ( !getHistorySettingCB().hasFocus()          &&
              !getHisRecordIntervalTF().hasFocus()       &&
              !getHisTimeframeTF().hasFocus()            &&
              !getHistoryAppliMultiTF().hasFocus()       &&
              !getHisSystemMultiTF().hasFocus()          &&
              !getHisLockConfCb().hasFocus()             &&
              !getHisLockConfMultiTF().hasFocus()        &&
              !getHisGatewayInfoCB().hasFocus()          &&
              !getHisGateInfoMultiTF().hasFocus()        &&
              !getHisColCBx(1,NLS_SYSOVW_DIALOG.SYSTEM).hasFocus()         &&
              !getHisColCBx(0,NLS_SYSOVW_DIALOG.THREAD).hasFocus()         &&
              !getHisOS_ParamCB(0).hasFocus()            &&
              !getHisOS_ParamCB(1).hasFocus()            &&
              !getHisOS_ParamCB(2).hasFocus()            &&
              !getHisOS_ParamCB(3).hasFocus()            &&
              !getHisOS_ParamTF(0).hasFocus()            &&
              !getHisOS_ParamTF(1).hasFocus()            &&
              !getHisOS_ParamTF(2).hasFocus()            &&
              !getHisOS_ParamTF(3).hasFocus()
          )
      ){
        getHistorySettingCB().requestFocus();
        getHistorySettingCB().grabFocus();                                      // History
      }
    } else if (pageIndex == pmDiagnosticPanelNumber) {   // Diagnostic Options
      // Unlike the other panels, this one always pulls focus to the snapshot trace box, even when
      // another of its fields had it.
      getDiaSnapTraceCB().requestFocus();
      getDiaSnapTraceCB().grabFocus();
    } else if (pageIndex == pmAgentPanelNumber) {   // Agent Settings
      getE2EAgentUpdateCbx().requestFocus();
      getE2EAgentUpdateCbx().grabFocus();
    } else if (pageIndex == pmPWHPanelNumber) {         // Performance Warehouse
      // the set of visible fields depends on whether WLM information is available
      if( isWLMInfoAvailable() ) {
        if (  ( !getPwhLoadDataCB().hasFocus()           &&
                !getDiaPWHTraceCB().hasFocus()           &&
                !getPwhStorageIntervalTF().hasFocus()    &&
                !getHisPWH_ParamCB(0).hasFocus()         &&
                !getHisPWH_ParamTF(0).hasFocus()         &&
                !getHisPWH_ParamCB(2).hasFocus()         &&
                !getHisPWH_ParamTF(2).hasFocus()         &&
                !getHisPWH_ParamCB(3).hasFocus()         &&
                !getHisPWH_ParamTF(3).hasFocus()         &&
                !getPwhStartDateStorageCalendar().hasFocus()
            )
        ){
          getPwhLoadDataCB().requestFocus();
          getPwhLoadDataCB().grabFocus();
        }
      }
      else {
        if (  ( !getPwhLoadDataCB().hasFocus()           &&
                !getDiaPWHTraceCB().hasFocus()           &&
                !getPwhStorageIntervalTF().hasFocus()    &&
                !getHisPWH_ParamCB(0).hasFocus()         &&
                !getHisPWH_ParamTF(0).hasFocus()         &&
                !getHisPWH_ParamCB(1).hasFocus()         &&
                !getHisPWH_ParamTF(1).hasFocus()         &&
                !getHisPWH_ParamCB(2).hasFocus()         &&
                !getHisPWH_ParamTF(2).hasFocus()         &&
                !getPwhStartDateStorageCalendar().hasFocus()
            )
        ){
          getPwhLoadDataCB().requestFocus();
          getPwhLoadDataCB().grabFocus();
        }
      }
    } else if (pageIndex == pmEventExceptPanelNumber) {  // Event Exception Monitoring
      if (  ( !getEventIntervalTF().hasFocus()           &&
              !getEventExceptionCB().hasFocus()          &&
              !getePeriodicIntervalTF().hasFocus()       &&
              !getEPeriodExceptionCB().hasFocus()        &&
              !getExceptEMailHostTxt().hasFocus()        &&
              !getExceptEMailPortTxt().hasFocus()        &&
              !getExceptEMailTestBtn().hasFocus()        &&
              !getUserExitCheckBox().hasFocus()          &&
              !getUserExitPathTF().hasFocus()            &&
              !getUserExitTestButton().hasFocus()
          )
      ){
        getEventExceptionCB().requestFocus();
        getEventExceptionCB().grabFocus();
      }
    }

  } // end properties UDB subsystem
} /*// setTabPanelState(int pageIndex)*/


/**
 * Contains the default buttons like NEXT, BACK and OK.
 * <br>It sets whether they are enabled.
 *
 * @param pageIndex - index for the current panel
 *
 * @exception - none
 *
 * @return - none
 *
 */

private void setTabPanelStateDefault(int pageIndex) {
  // OK depends only on the field check, not on the current tab.
  if (checkFields(false)) {
    getOKButton().setEnabled(true);
  } else {
    getOKButton().setEnabled(false);
  }
  // Back is enabled for any tab after the first.
  if (pageIndex > 0) {
    getBackButton().setEnabled(true);
  } else {
    getBackButton().setEnabled(false);
  }
  // Next is enabled up to the second-to-last tab, so with 5 tabs index 4 disables it.
  if (pageIndex < getMainPane().getTabCount() - 1) {
    getNextButton().setEnabled(true);
  } else {
    getNextButton().setEnabled(false);
  }
} /*// setTabPanelStateDefault(int pageIndex)*/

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
               Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
            properties4Sub = Subsystem.getSubsystemList().get(elem.getAttribute("name"));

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

	private JLabel getPwhMMDDYYLbl()
	{
		if ( pwhMMDDYYLbl == null )
		{
			pwhMMDDYYLbl = new JLabel();
			pwhMMDDYYLbl.setText(NLS_SYSOVW_DIALOG.PWHMMDDYY);
		}
		return pwhMMDDYYLbl;
	}

	private JLabel getPwhSummarizeMultiLbl()
	{
		if(pwhSummarizeMultiLbl == null)
		{
			pwhSummarizeMultiLbl = new JLabel();
			pwhSummarizeMultiLbl.setText("* 15 = ");
		}
		return pwhSummarizeMultiLbl;
	}

	private JLabel getPwhSummarizeResultLbl()
	{
		if(pwhSummarizeResultLbl == null)
		{
			pwhSummarizeResultLbl = new JLabel();
			pwhSummarizeResultLbl.setText("12345");
		}
		return pwhSummarizeResultLbl;
	}

	/**
	 *  Enables or disables the tabs of the main pane.
	 */
	private void displayTabs(boolean display)
	{
        // All tab indices start at 0 and must be assigned before this is called. An unassigned
        // index toggles tab 0 instead. The global settings and partition sets tabs are toggled
        // only for V3 servers.
        if (isV3Server())
        {
		   getMainPane().setEnabledAt(pmServerPanelNumber, display);
		   getMainPane().setEnabledAt(pmGlbSettingsNumber, display);
		   getMainPane().setEnabledAt(pmDiagnosticPanelNumber, display);
		   getMainPane().setEnabledAt(pmHistoryPanelNumber, display);
		   getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, display);
		   getMainPane().setEnabledAt(pmPWHPanelNumber,display);
		   getMainPane().setEnabledAt(pmEventExceptPanelNumber,display);
		   getMainPane().setEnabledAt(pmPartSetsTab, display);
        }
        else
        {
		   getMainPane().setEnabledAt(pmServerPanelNumber, display);
		   getMainPane().setEnabledAt(pmDiagnosticPanelNumber, display);
		   getMainPane().setEnabledAt(pmHistoryPanelNumber, display);
		   getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, display);
		   getMainPane().setEnabledAt(pmPWHPanelNumber,display);
		   getMainPane().setEnabledAt(pmEventExceptPanelNumber,display);
    	}
	}
	
	private void onUserExitTestButton()
	{
		// The button stays disabled until the second pass finishes, so a test cannot be started
		// twice at once. The flag is set before the outcome is known, so it also records tests
		// that fail.
		getUserExitTestButton().setEnabled(false);
		m_isUserExitTested = true;
		// The field values are read here on the event thread, before the worker starts, so the
		// background pass never touches Swing components.
		final String sysName = this.elem.getAttribute("name");
		final boolean userExit = getUserExitCheckBox().isSelected();
		final String path = getUserExitPathTF().getText();
		
		// First pass runs in the background and writes the parameters, second pass updates the GUI on the EDT
		new Thread()
		{
			private final byte UPDATE_TABLE = 1;
			private final byte UPDATE_GUI   = 2;
			private byte update = UPDATE_TABLE;
			private Exception ex = null;
			
      @Override
      public void run()
      {
      	if(update==UPDATE_TABLE)
      	{
      		Subsystem sys = Subsystem.getLoggedOnSubsystemList().get(sysName);
            UDBParmHandler ph = new UDBParmHandler(sys.getSessionPool());
  	  		try
  			{
  	  			ph.getParameter("EXCP_USER_EXIT").setBooleanValue(userExit);
  	  			ph.getParameter("EXCP_USER_EXIT_PATH").setStringValue(path);
  	  			ph.getParameter("EXCP_USER_EXIT_TEST").setBooleanValue(true);
  			}
  			catch(HostConnectionException hce)
  			{
  				ex = hce;
  			}
  			
  			// The state must change before invokeLater. Otherwise the queued run would repeat the
  			// table writes on the event thread.
  			update = UPDATE_GUI;
  			SwingUtilities.invokeLater(this);
        	return;
      	}
      	if(update==UPDATE_GUI)
      	{
	      	if(ex!=null)
	      	{
	      		handleExceptionPublic(ex);
	      	}
	      	else
	      	{
	      		new MessageBox(PropertiesDialog.this).showMessageBox(3643,MessageBox.ICON_INFORMATION);
	      	}
	      	// The button is re-enabled only when the user exit is still selected and a path is
	      	// present. This matches the condition under which a test makes sense.
	      	if(getUserExitCheckBox().isSelected()&&getUserExitPathTF().getDocument().getLength()>0)
	      	{
	      		getUserExitTestButton().setEnabled(true);
	      	}
			return;
      	}
      }
	}.start();
	}
	
	JCheckBox getUserExitCheckBox()
	{
		if(mUserExitCheckBox==null)
		{
			mUserExitCheckBox = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLE_USER_EXIT);
			mUserExitCheckBox.setEnabled(false);
			if(isV3Server())
			  mUserExitCheckBox.setName("eventexceptionprocesspnl_v3_fields");
			else
		      mUserExitCheckBox.setName("excp_enable_user_exit_chb");
			mUserExitCheckBox.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.ENABLE_USER_EXIT);
			mUserExitCheckBox.addItemListener(aLocalEventHandler);
			mUserExitCheckBox.addKeyListener(aKeyEventHandler);
		}
		return mUserExitCheckBox;
	}
	  
	
    private JLabel getUserExitDescLabel()
	{
		if(mUserExitDescLabel==null)
		{
			mUserExitDescLabel = new JLabel(NLS_SYSOVW_DIALOG.SPECIFY_THE_SETTINGS_FOR_UE);
			mUserExitDescLabel.setEnabled(false);
			mUserExitDescLabel.setName(NLS_SYSOVW_DIALOG.SPECIFY_THE_SETTINGS_FOR_UE);
			mUserExitDescLabel.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.SPECIFY_THE_SETTINGS_FOR_UE);
		}
		return mUserExitDescLabel;
	}
	
	JTextField getUserExitPathTF()
	{
		if(mUserExitPathTF==null)
		{
			mUserExitPathTF = new JTextField(20);
			// V3 servers give the field a name it shares with the check box. Older servers get a
			// field-specific name.
			if(isV3Server())
			   mUserExitPathTF.setName("eventexceptionprocesspnl_v3_fields");
			else
			   mUserExitPathTF.setName("excp_user_exit_path_tf");
			// Only the height is forced to 25. The width still comes from the 20-column
			// constructor. Both preferred and minimum sizes are set, so the layout cannot shrink
			// the field below that height.
			Dimension d = mUserExitPathTF.getPreferredSize();
			d.height = 25;
			mUserExitPathTF.setPreferredSize(d);
			d = mUserExitPathTF.getMinimumSize();
			d.height = 25;
			mUserExitPathTF.setMinimumSize(d);
			mUserExitPathTF.setEnabled(false);
			mUserExitPathTF.getAccessibleContext().setAccessibleDescription(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
			// Input in the path is limited to 255 characters.
			new LengthInputVerifier(255).setTextField(mUserExitPathTF);
			// The document listener lets the handler react to every text change, for example to
			// enable the test button when a path is entered.
			mUserExitPathTF.getDocument().addDocumentListener(aLocalEventHandler);
			getUserExitProgScriptLabel().setLabelFor(mUserExitPathTF);
			mUserExitPathTF.addKeyListener(aKeyEventHandler);
		}
		return mUserExitPathTF;
	}
	
	private JLabel getUserExitProgScriptLabel()
	{
		if(mUserExitProgScriptLabel==null)
		{
			mUserExitProgScriptLabel = new JLabel(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
			mUserExitProgScriptLabel.setEnabled(false);
			mUserExitProgScriptLabel.setName(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
			mUserExitProgScriptLabel.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
		}
		
		return mUserExitProgScriptLabel;
	}
	
	JButton getUserExitTestButton()
	{
		if(mUserExitTestButton==null)
		{	
			mUserExitTestButton = new JButton(NLS_SYSOVW_DIALOG.TEST);
			mUserExitTestButton.setName("excp_user_exit_test_button");
			mUserExitTestButton.setEnabled(false);
			mUserExitTestButton.getAccessibleContext().setAccessibleDescription(NLS_SYSOVW_DIALOG.TEST_USER_EXIT);
			mUserExitTestButton.addActionListener(aLocalEventHandler);
			mUserExitTestButton.addKeyListener(aKeyEventHandler);
		}
		return mUserExitTestButton;
	}



	/**
	 * Builds the global settings panel with the history, agent and diagnostic blocks.
	 */
	private JPanel getGlbSettingsPanel()
	{
		if (this.glbSettingsPnl == null)
		{
		    this.glbSettingsPnl = new JPanel();
		    this.glbSettingsPnl.setName("glbSettingsPnl");
		    // The left-aligned FlowLayout wrapper keeps the inner grid at its preferred size
		    // instead of stretching it across the tab.
		    this.glbSettingsPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

		    JPanel global_dummyPnl = new JPanel();
		    global_dummyPnl.setLayout(new GridBagLayout());
            GridBagConstraints constItem = new GridBagConstraints();
	        constItem.anchor = GridBagConstraints.WEST;
        	// gridwidth is set again further down to 3, and that later value is the one in effect
        	// for the header.
        	constItem.gridwidth = 1;
            constItem.fill =GridBagConstraints.HORIZONTAL;
            constItem.gridx = 0;
	        constItem.gridy =0;
	        constItem.insets = new Insets(10,10,0,10);  //top,left,bottom,right
      	    constItem.gridwidth = 3;

            // A read-only, non-focusable, transparent text area acts as a label that can wrap long
            // header text. It is sized to the history panel's preferred size so the wrapping has a
            // width to work with.
            JTextArea general_header = new JTextArea();
            general_header.setName("GlbSettingsHeader");
            general_header.setEditable(false);
            general_header.setFocusable(false);
            general_header.setText(NLS_SYSOVW_DIALOG.HEADER_GLBSETTINGS);
            general_header.setOpaque(false);
            general_header.setWrapStyleWord(true);
            general_header.setLineWrap(true);
            general_header.setFont(mLabelFont);
            general_header.setSize(getGlbHistorySettingPanel().getPreferredSize()  );

            global_dummyPnl.add(general_header,constItem);

            // constItem is reused for every row, so insets and gridwidth carry over until they are
            // changed. Row 2 keeps the 10,10,0,10 insets, and gridwidth 2 stays in effect from row
            // 2 through the last row.
            constItem.gridx = 0;
	        constItem.gridy =1;
	        constItem.insets = new Insets(10,10,0,10);  //top,left,bottom,right
      	    constItem.gridwidth = 3;
            String label = NLS_SYSOVW_DIALOG.HISTORY_BLOCK_HEADER;
            JLabel historyHeader = new JLabel();
            Font fnt = FontManager.getInstance().getFont(Font.DIALOG,Font.BOLD,historyHeader.getFont().getSize());
        	historyHeader.setFont(fnt);
        	historyHeader.setText(label);

            global_dummyPnl.add(historyHeader, constItem);

            constItem.gridx=0;
            constItem.gridy=2;
            constItem.gridwidth = 2;

            global_dummyPnl.add(this.getGlbHistorySettingCB(), constItem);

            constItem.gridx = 0;
	        constItem.gridy =3;
            constItem.insets = new Insets(3,10,0,10);  //top,left,bottom,right
            global_dummyPnl.add(this.getGlbHistorySettingPanel(), constItem);

            constItem.gridx = 0;
	        constItem.gridy =4;
            constItem.insets = new Insets(10,10,0,0);  //top,left,bottom,right
            global_dummyPnl.add(this.getGlbAgentPanel(), constItem);

            constItem.gridx = 0;
	        // Computed from the previous row, so this places the diagnostic panel at row 5.
	        constItem.gridy  = constItem.gridy +1;
            constItem.insets = new Insets(10,10,0,0);  //top,left,bottom,right
            global_dummyPnl.add(this.getGlbDiagPanel(), constItem);

            this.glbSettingsPnl.add(global_dummyPnl );
            this.glbSettingsPnl.addKeyListener(aKeyEventHandler);
		}
		return this.glbSettingsPnl;
	}
	
	/**
	 * History Settings dialog methods
	 *
	 */

	private JCheckBox getGlbHistorySettingCB()
	{
		if (this.glbHistorySettingCB == null)
		{

		    // History starts selected, while gateway information and agent update start
		    // unselected.
		    this.glbHistorySettingCB = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLEHISTORY, true);
		    this.glbHistorySettingCB.setName("glbsettingspnl_fields");
		    this.glbHistorySettingCB.setMnemonic(KeyEvent.VK_H);
		    this.glbHistorySettingCB.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_TOOLTIP);
		    this.glbHistorySettingCB.addKeyListener(aKeyEventHandler);
		    this.glbHistorySettingCB.addActionListener(aLocalEventHandler);
		    // The action command lets the shared handler tell this check box apart from the
		    // gateway check box, which uses "DB2C_SYSTEM".
		    this.glbHistorySettingCB.setActionCommand("GLBENABLEHISTORY");
		    this.glbHistorySettingCB.addItemListener(this.aLocalEventHandler);
		}
		return this.glbHistorySettingCB;
	}


	private JLabel getGlbHistoryRecordIntervalLbl()
	{
		if (this.glbHistoryRecordIntervalLbl == null)
		{
			this.glbHistoryRecordIntervalLbl = new JLabel();
			this.glbHistoryRecordIntervalLbl.setName("glbhistoryIntervalLbl");
			this.glbHistoryRecordIntervalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_RECORDINGINT);
			this.glbHistoryRecordIntervalLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			this.glbHistoryRecordIntervalLbl.setEnabled(true);
			// setLabelFor links the label's mnemonic R to the interval field, so Alt+R moves focus
			// there. Calling the getter here also creates the field if needed.
			this.glbHistoryRecordIntervalLbl.setLabelFor(this.getGlbHistoryRecordIntervalTF());

		}
		return this.glbHistoryRecordIntervalLbl;
	}

	private JTextField getGlbHistoryRecordIntervalTF()
	{
		if (this.glbHistoryRecordIntervalTF == null)
		{
			this.glbHistoryRecordIntervalTF = new JTextField();
			this.glbHistoryRecordIntervalTF.setName("GLB_HISINTERVAL");
		    this.glbHistoryRecordIntervalTF.setText("");
		    this.glbHistoryRecordIntervalTF.setHorizontalAlignment(JTextField.RIGHT);
		    this.glbHistoryRecordIntervalTF.setPreferredSize(new Dimension(75, 25));
		    this.glbHistoryRecordIntervalTF.setMinimumSize(new Dimension(75, 25));
		    this.glbHistoryRecordIntervalTF.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_INTERVAL_TOOLTIP);
		    this.glbHistoryRecordIntervalTF.addKeyListener(this.aKeyEventHandler);
		    // The recording interval is in seconds and limited to 1..86400, which is at most one
		    // day (24 * 60 * 60).
		    new IntegerRangeVerifier(1, 86400).setTextField(this.glbHistoryRecordIntervalTF);
	        this.glbHistoryRecordIntervalTF.getAccessibleContext().setAccessibleDescription(this.glbHistoryRecordIntervalTF.getToolTipText()); // accessibility
		}
		return this.glbHistoryRecordIntervalTF;
	}

	private JLabel getGlbHistoryIntervalDimLbl()
	{
		if (this.glbHistoryInvervalDimLbl == null)
		{
			this.glbHistoryInvervalDimLbl = new JLabel();
			this.glbHistoryInvervalDimLbl.setName ( "glbHistoryIntervalDimLbl");
			this.glbHistoryInvervalDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_SECOND);
		}
		return this.glbHistoryInvervalDimLbl;
	}

	private JLabel getGlbHistoryTimeFrameLbl()
	{
		if (this.glbHistoryTimeframeLbl == null)
		{
			this.glbHistoryTimeframeLbl = new JLabel();
			this.glbHistoryTimeframeLbl.setName("historySizeLbl");
			this.glbHistoryTimeframeLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE);
			this.glbHistoryTimeframeLbl.setDisplayedMnemonic(KeyEvent.VK_T);
			// Mnemonic T moves focus to the timeframe field, which is created here if needed.
			this.glbHistoryTimeframeLbl.setLabelFor(this.getGlbHistoryTimeframeTF());

		}
		return this.glbHistoryTimeframeLbl;
	}

	private JTextField getGlbHistoryTimeframeTF()
	{
		if (this.glbHistoryTimeframeTF == null)
		{
			this.glbHistoryTimeframeTF = new JTextField();
			this.glbHistoryTimeframeTF.setName("glbsettingspnl_fields");
			this.glbHistoryTimeframeTF.setText("");
			this.glbHistoryTimeframeTF.setHorizontalAlignment(JTextField.RIGHT);
			this.glbHistoryTimeframeTF.setPreferredSize(new Dimension(75, 25));
			this.glbHistoryTimeframeTF.setMinimumSize(new Dimension(75, 25));
			this.glbHistoryTimeframeTF.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE_TOOLTIP);
			this.glbHistoryTimeframeTF.addKeyListener(this.aKeyEventHandler);
	        // Only positive values are accepted. The upper bound is simply the largest int, so any
	        // positive int passes.
	        new IntegerRangeVerifier(1, Integer.MAX_VALUE).setTextField(this.glbHistoryTimeframeTF);
	        this.glbHistoryTimeframeTF.getAccessibleContext().setAccessibleDescription(this.glbHistoryTimeframeTF.getToolTipText()); // accessibility
		}
		return this.glbHistoryTimeframeTF;
	}

	private JLabel getGlbHistoryTimeframeDimLbl()
	{
		if (this.glbHistoryTimeframeDimLbl == null)
		{
			this.glbHistoryTimeframeDimLbl = new JLabel();
			this.glbHistoryTimeframeDimLbl.setName("glbHistoryTiemframeDimLbl");
			this.glbHistoryTimeframeDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_HOURS);
		}
		return this.glbHistoryTimeframeDimLbl;
	}

	private JCheckBox getGlbHistoryGatewayInfoCB()
	{
		if (this.glbHistoryGatewayInfoCB == null)
		{
			this.glbHistoryGatewayInfoCB = new JCheckBox(NLS_SYSOVW_DIALOG.GATEWAYINFO, false);
			this.glbHistoryGatewayInfoCB.setName("glbsettingspnl_fields");
			this.glbHistoryGatewayInfoCB.setMnemonic(KeyEvent.VK_G);
			this.glbHistoryGatewayInfoCB.setToolTipText(NLS_SYSOVW_DIALOG.HISGATE_TOOLTIP);
			this.glbHistoryGatewayInfoCB.addKeyListener(aKeyEventHandler);
			this.glbHistoryGatewayInfoCB.addActionListener(aLocalEventHandler);
			this.glbHistoryGatewayInfoCB.addItemListener(this.aLocalEventHandler);
			this.glbHistoryGatewayInfoCB.setActionCommand("DB2C_SYSTEM");

		}
		return this.glbHistoryGatewayInfoCB;
	}

	private JTextField getGlbHistoryGatewayInfoMultiTF()
	{
		if ( this.glbHistoryGatewayInfoMultiTF == null)
		{
			this.glbHistoryGatewayInfoMultiTF = new JTextField();
			this.glbHistoryGatewayInfoMultiTF.setName("HisGateMultiTF_v3");
			this.glbHistoryGatewayInfoMultiTF.setText("");
			this.glbHistoryGatewayInfoMultiTF.setHorizontalAlignment(JTextField.RIGHT);
			this.glbHistoryGatewayInfoMultiTF.setPreferredSize(new Dimension(75, 25));
			this.glbHistoryGatewayInfoMultiTF.setMinimumSize(new Dimension(75, 25));
			this.glbHistoryGatewayInfoMultiTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
			this.glbHistoryGatewayInfoMultiTF.addKeyListener(this.aKeyEventHandler);
			// The multiplier has the same 1..Integer.MAX_VALUE range as the timeframe.
			new IntegerRangeVerifier(1, Integer.MAX_VALUE).setTextField(this.glbHistoryGatewayInfoMultiTF);
		    this.glbHistoryGatewayInfoMultiTF.getAccessibleContext().setAccessibleDescription(this.glbHistoryGatewayInfoMultiTF.getToolTipText()); // accessibility
		}
		return this.glbHistoryGatewayInfoMultiTF;
	}

	private JLabel getGlbHistoryGatewayInfTotalLbl()
	{
		if (this.glbHistoryGatewayInfTotalLbl == null)
		{
			this.glbHistoryGatewayInfTotalLbl = new JLabel();
			this.glbHistoryGatewayInfTotalLbl.setName("GlbHistoryGatewayInformationTotalLbl");
			this.glbHistoryGatewayInfTotalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_GATEWAY_TOTAL);
			this.glbHistoryGatewayInfTotalLbl.setAlignmentX(1.0F);
		}
		return this.glbHistoryGatewayInfTotalLbl;
	}



	private JCheckBox getGlbAgentUpdateCB()
	{
		if (this.glbAgentUpdateCB == null)
		{
			this.glbAgentUpdateCB = new JCheckBox(NLS_SYSOVW_DIALOG.E2EAUTOAGENTUP_CHECKBOX, false);
			this.glbAgentUpdateCB.setName("glbsettingspnl_fields");
			this.glbAgentUpdateCB.setMnemonic(KeyEvent.VK_A);
			this.glbAgentUpdateCB.setToolTipText(NLS_SYSOVW_DIALOG.E2EAGENTUPDATE_TOOLTIP);
			this.glbAgentUpdateCB.addKeyListener(aKeyEventHandler);
		}
		return this.glbAgentUpdateCB;
	}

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
    
    /**
     * Returns the panel for global diagnostics settings.
     * @return JPanel
     */
    private JPanel getGlbDiagPanel()
    {
        if (glbDiagPanel == null)
        {
            glbDiagPanel = new JPanel();
            glbDiagPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            //dummy panel
            JPanel dummyPnl = new JPanel();
            Font fnt;
            dummyPnl.setLayout(new GridBagLayout());
            GridBagConstraints constItem = new GridBagConstraints();
            constItem.anchor = GridBagConstraints.WEST;
            constItem.gridwidth = 1;
            constItem.fill = GridBagConstraints.HORIZONTAL;
           // Label modifications
            String label = NLS_SYSOVW_DIALOG.DIAGNOSTICS_BLOCK;
            JLabel dia_block = new JLabel(); dia_block.setText(label);
            fnt = FontManager.getInstance().getFont("Dialog",Font.BOLD,dia_block.getFont().getSize());
            dia_block.setFont(fnt);
            constItem.gridx = 0;
            constItem.gridy = 0;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(0, 0, 0, 0);
            dummyPnl.add(dia_block, constItem);
            
            JTextArea diag_header = new JTextArea();
            diag_header.setName("GlbDiagHeader");
            diag_header.setEditable(false);
            diag_header.setFocusable(false);
            diag_header.setText(NLS_SYSOVW_DIALOG.DIAGNOSTICS_INFO);
            diag_header.setOpaque(false);
            diag_header.setWrapStyleWord(true);
            diag_header.setLineWrap(true);
            diag_header.setFont(mLabelFont);
            // Sizing the wrapping text area to the history panel's preferred size gives it a width
            // to break lines against before layout, so its preferred height fits the wrapped text.
            // This call also builds the history settings panel if it does not exist yet.
            diag_header.setSize(getGlbHistorySettingPanel().getPreferredSize());
            constItem.gridx = 0;
            // Rows advance from 0, set for the heading above. The header text spans three columns.
            constItem.gridy++;
            constItem.gridwidth = 3;
            constItem.insets = new Insets(10, 10, 0, 0);
            dummyPnl.add(diag_header, constItem);
            
            constItem.gridx = 0;
            constItem.gridy++;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(10, 20, 0, 0);
            dummyPnl.add(getGlbDiaEnableTraceCB(), constItem);

            // Diagnostic trace level
            constItem.gridx = 0;
            constItem.gridy++;
            constItem.gridwidth = 1;
            // The larger left inset indents the trace level under the enable check box.
            constItem.insets = new Insets(10, 40, 0, 0);
            JLabel trace_level = new JLabel(NLS_SYSOVW_DIALOG.DIAGNOSTIC_TRACE_LEVEL);
            dummyPnl.add(trace_level, constItem);

            // Diagnostic trace level field
            constItem.gridx = 1;
            constItem.gridwidth = 1;
            // From here on cells no longer stretch, so the trace level field keeps its preferred
            // width. Earlier cells fill horizontally.
            constItem.fill = GridBagConstraints.NONE;
            constItem.insets = new Insets(10, 10, 0, 0);
            dummyPnl.add(getGlbDiaTraceLevelTF(), constItem);
            trace_level.setLabelFor(getGlbDiaTraceLevelTF());
            
           
            glbDiagPanel.add(dummyPnl);
        }

        return glbDiagPanel;
    }

    /**
     * Returns the panel for Global History settings.
     * @return JPanel
     */
    private JPanel getGlbHistorySettingPanel()
    {
        if (glbHistorySettingPanel == null)
        {
            glbHistorySettingPanel = new JPanel();
            glbHistorySettingPanel.setLayout(new GridBagLayout());
            JPanel history_dummyPnl = new JPanel();
            JLabel historyCommonSetLabel;
            history_dummyPnl.setLayout(new GridBagLayout());
            GridBagConstraints constItem = new GridBagConstraints();
            constItem.anchor = GridBagConstraints.WEST;
            constItem.gridwidth = 1;
            constItem.fill = GridBagConstraints.HORIZONTAL;
            TitledBorder titel = BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.HISTORY_SETTINGS_BORDER);
            history_dummyPnl.setBorder(titel);

        // History settings common for all products
			// Record interval
            constItem.insets = new Insets(0, 10, 0, 0);
            // Layout starts at column 1, row 2. GridBagLayout gives empty rows and columns no
            // space, so this leaves no gap.
            constItem.gridx = 1;
            constItem.gridy = 2;
            constItem.gridwidth = 1;
            history_dummyPnl.add(getGlbHistoryRecordIntervalLbl(), constItem);

            // Record interval field
            constItem.gridx = 2;
            constItem.gridy = 2;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(0, 10, 0, 0);        
            history_dummyPnl.add(getGlbHistoryRecordIntervalTF(), constItem);
            

            // Record interval unit label
            constItem.gridx = 3;
            constItem.gridwidth = 1;
            // The right inset of 50 keeps space after the unit column.
            constItem.insets = new Insets(1, 10, 0, 50);
            history_dummyPnl.add(getGlbHistoryIntervalDimLbl(), constItem);

            // Time frame label
            constItem.insets = new Insets(1, 10, 0, 0);
            constItem.gridx = 1;
            constItem.gridy = 3;
            constItem.gridwidth = 1;
            history_dummyPnl.add(getGlbHistoryTimeFrameLbl(), constItem);

            // Time frame field
            constItem.gridx = 2;
            constItem.gridy = 3;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(1, 10, 0, 0);      
            history_dummyPnl.add(getGlbHistoryTimeframeTF(), constItem);
           
            // Time frame unit label
            constItem.gridx = 3;
            constItem.gridy = 3;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(1, 10, 0, 50);
            history_dummyPnl.add(getGlbHistoryTimeframeDimLbl(), constItem);

            // History settings for specific components
            constItem.insets = new Insets(10, 10, 0, 0);
            constItem.gridx = 1;
            constItem.gridy = 4;
            constItem.gridwidth = 3;
            historyCommonSetLabel = new JLabel(NLS_SYSOVW_DIALOG.HISTORYSETPERCOM_LABEL);
            history_dummyPnl.add(historyCommonSetLabel, constItem);
           
            // Multiplier Label
            constItem.insets = new Insets(0, 10, 0, 0);
            constItem.gridx = 2;
            constItem.gridy = 5;
            // ipady stays at 2 for every later cell, because the same constraints object is
            // reused.
            constItem.ipady = 2;
            constItem.gridwidth = 1;
            JLabel multiplierLbl = new JLabel(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
            history_dummyPnl.add(multiplierLbl, constItem);

            // Total Label
            constItem.gridx = 3;
            constItem.gridy = 5;
            constItem.ipady = 2;
            // The total header spans two columns.
            constItem.gridwidth = 2;
            constItem.insets = new Insets(0, 10, 0, 0);
            JLabel totalLbl = new JLabel(NLS_SYSOVW_DIALOG.HISTORY_TOTAL);
            history_dummyPnl.add(totalLbl, constItem);

            // Gateway (DB2 C system)
            constItem.gridx = 1;
            constItem.gridy = 6;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(2, 20, 0, 0);
            history_dummyPnl.add(getGlbHistoryGatewayInfoCB(), constItem);

            constItem.gridx = 2;
            constItem.gridy = 6;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(0, 10, 0, 0); 
            history_dummyPnl.add(getGlbHistoryGatewayInfoMultiTF(), constItem);
            // The multiplier header labels the gateway multiplier field for accessibility.
            multiplierLbl.setLabelFor(getGlbHistoryGatewayInfoMultiTF());

            constItem.gridx = 3;
            constItem.gridy = 6;
            constItem.insets = new Insets(0, 10, 0, 0); 
            history_dummyPnl.add(getGlbHistoryGatewayInfTotalLbl(), constItem);
           
            // As the only child of the outer panel, its cell position has no effect, but the
            // insets and ipady left over from the gateway row still apply.
            glbHistorySettingPanel.add(history_dummyPnl, constItem);
               
        }
        return glbHistorySettingPanel;
    }

    /**
     * Returns <code>true</code> if WLM information is available.
     */
    private boolean isWLMInfoAvailable()
    {
        return WLMFlag;
    }


    /**
     * Returns <code>true</code> if the subsystem is a V3 server.
     */
    private boolean isV3Server()
    {
        // The subsystem is found by the element's "name" attribute in the full subsystem list on
        // every call. The parameter readers below use the logged-on list instead.
        Subsystem sub = Subsystem.getSubsystemList()
                .get(elem.getAttribute("name"));
        
        return sub.isV3Server();
    }

    /**
     * Returns <code>true</code> if the subsystem is an OPM server.
     */
    private boolean isOPMServer()
    {
        if (isOPMServer == null)
        {
            Subsystem sub = Subsystem.getSubsystemList()
                    .get(elem.getAttribute("name"));
            
            // Cached, so later changes on the subsystem are not seen by this dialog.
            isOPMServer = sub.isOPMServer();
        }
        return isOPMServer.booleanValue();
    }

    private boolean hasAtLeastServerVersion(String version)
    {
        Subsystem sub = Subsystem.getSubsystemList()
                .get(elem.getAttribute("name"));
        
        return sub.hasAtLeastServerVersion(version);
    }
    
    private boolean hasE2ESupport()
    {
        Subsystem sub = Subsystem.getSubsystemList()
        .get(elem.getAttribute("name"));

        return sub.hasE2ESupport();
    }
    
    private boolean hasE2EActivation()
    {
        Subsystem sub = Subsystem.getSubsystemList()
        .get(elem.getAttribute("name"));
        
        return sub.hasE2EActivation();
    }

    /**
     *  Enables and disables the contents of the History Storage Settings Panel depending on the
     *  load data check box, the availability of WLM information and the CIM state.
     */
    private void enableHistoryStorageSetPnl()
    {
        Component c;

        // Every component of the storage panel first follows the load-data check box. The per-row
        // rules below run afterwards and override this, so the two passes must stay in this order.
        for (Component component:getHistoryStorageSetPnl().getComponents()){
            c = component;
            c.setEnabled(getPwhLoadDataCB().isSelected());
        }
          
        // Different behaviour depending on the availability of WLM information
        if (isWLMInfoAvailable())
        {
            // With WLM information there are four rows. Rows 0 and 1 are always available, while
            // rows 2 and 3 need CIM. The CIM block comes after the text field rule, so it wins
            // over it.
            for (int id = 0; id < 4; id++)         
            {
                if ((getHisPWH_ParamCB(id).isSelected()) && (getPwhLoadDataCB().isSelected()))
                {
                    getHisPWH_ParamTF(id).setEnabled(true);
                }
                else
                {
                    getHisPWH_ParamTF(id).setEnabled(false);
                }
                
          
                if (!isCIM_Enabled && id != 0 && id != 1)
                {
                    getHisPWH_ParamCB(id).setEnabled(false);
                    getHisPWH_ParamMultiLBL(id).setEnabled(false);
                    getHisPWH_ParamResultLBL(id).setEnabled(false);
                    getHisPWH_ParamTF(id).setEnabled(false);
                }
            }            
        }
        else
        {
            // Without WLM information there are three rows, and only row 0 is independent of CIM.
            // The CIM block runs first here, so the isEnabled check below skips rows it just
            // disabled.
            for (int id = 0; id < 3; id++)
            {
                // If id <> 0  then the elements described in the followed if-block should be
                // disabled (if CIM is not enabled)
                if (!isCIM_Enabled && id != 0)
                {
                    getHisPWH_ParamCB(id).setEnabled(false);
                    getHisPWH_ParamMultiLBL(id).setEnabled(false);
                    getHisPWH_ParamResultLBL(id).setEnabled(false);
                    getHisPWH_ParamTF(id).setEnabled(false);
                }
                           
                // The text field is accessible if i) the respective CB is enabled,
                // ii) the respective CB is selected and
                // iii) the history persistence checkbox is selected
                if (getPwhLoadDataCB().isSelected() && (getHisPWH_ParamCB(id).isEnabled()))
                {
                    getHisPWH_ParamTF(id).setEnabled(getHisPWH_ParamCB(id).isSelected());
                }              
            }
        }  
    }

    /**
     * Depending on "HistoryInterval" and "HistorySize" settings this
     * function is switching the activation of "Record interval" and
     * "Time-frame" text fields.  If the settings could not be read the
     * respective TF will not be accessible.
     */
    private void getGlbHisIntervalTimeframeParameter()
    {
        // If the handler is null the parameters can not be retrieved
        UDBParmHandler parmHandler = null;
        Object retObject = null;
        try
        {
            // Any exception while looking up the logged-on subsystem or creating the handler is
            // only traced. The handler then stays null and no field is touched.
            Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }

        if (parmHandler != null) 
        {
        	
            // retrieve HistoryInterval and Size parameters 
            Integer tmpGlbHis = null;

            // Each parameter has its own try block, so a failure reading one still lets the other
            // be read.
            try
            {
                retObject = parmHandler.getParameter("HISTORYINTERVAL",
                        UDBParmHandler.Scope.SERVER).getValue(); 
                // A value that is not an Integer changes nothing, and the loaded value keeps its
                // default of 0. A negative value is recorded as loaded, but the field text is not
                // replaced.
                if (retObject instanceof Integer)
                {
                    tmpGlbHis = (Integer) retObject;
                    loaded_glbHisInterval = tmpGlbHis.intValue();
                    if (tmpGlbHis.intValue() >= 0)
                    {
                        getGlbHistoryRecordIntervalTF().setText(tmpGlbHis.toString());
                    }
                }
            }
            catch (Exception e)
            {
                // "np" marks a parameter that could not be read. The field is disabled and its
                // tooltip carries the not-found text.
                getGlbHistoryRecordIntervalTF().setText("np");
                getGlbHistoryRecordIntervalTF().setEnabled(false);
                getGlbHistoryRecordIntervalTF().setToolTipText(WRONGPARMKEY);
            }

            try
            {
                retObject = parmHandler.getParameter("HISTORYSIZE",
                        UDBParmHandler.Scope.SERVER).getValue();      

                if (retObject instanceof Integer)
                {
                    tmpGlbHis = (Integer) retObject;
                    loaded_glbHisTimeframe = tmpGlbHis.intValue();
                    if (tmpGlbHis.intValue() >= 0)
                    {
                        getGlbHistoryTimeframeTF().setText(tmpGlbHis.toString());
                    }
                }
            }
            catch (Exception e)
            {
                getGlbHistoryTimeframeTF().setText("np");
                getGlbHistoryTimeframeTF().setEnabled(false);
                getGlbHistoryTimeframeTF().setToolTipText(WRONGPARMKEY);
            }
        }
    }

    /**
     * Retrieves global properties for:
     * - History interval
     * - Memory timeframe
     * - Global history
     * - Gateway history
     * - Automatic agent update
     * - Diagnostic trace
     * 
     * Based on the retrieved state appropriate GUI elements 
     * will be enabled or disabled.
     */
    private void getGlbSettingsParameter()
    {
    	// Order matters. The history check box must be read before the gateway parameter, which
    	// consults it to enable the multiplier field. The product is set last so it sees the
    	// multiplier text read just before it.
    	getGlbHistorySettingCBParameter();
    	getGlbHisIntervalTimeframeParameter();
    	getGlbHistoryGatewayInfoParameter();
    	getGlbAgentUpdateParameter();
    	getGlbDiaEnableTraceParameter();
    	setGlbHistoryProduct(getGlbHistoryGatewayInfoMultiTF(), getGlbHistoryGatewayInfTotalLbl());
    }

    /**
     * Reads the WLM statistics and WLM definitions history parameters and sets
     * the respective check boxes and multiplier fields. If a parameter could not
     * be read, its elements are disabled.
     */
    private void getHisWLMParameter() 
    {
        // Option cannot be obtained if object is null
        UDBParmHandler parmHandler = null;
   
        try
        {
            Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }

        if (parmHandler != null) 
        {
            try
            {
                // The history parameter is fetched twice, once for its selection and once for its
                // multiplier.
                boolean isSelected = parmHandler.getHistParameter("WLM_STATS").isSelected();
                loaded_hisWLMStatCB = isSelected;
                Integer multiWLMStat = new Integer(parmHandler.getHistParameter("WLM_STATS").getMultiplier());
                loaded_hisWLMStat = multiWLMStat.intValue();

                // A negative multiplier is still kept as the loaded value.
                if (multiWLMStat.intValue() >= 0)
                {
                    getHistWLMStatMultiTF().setText(multiWLMStat.toString());
                }
                else
                { 
                    // Negative multiplier
                    getHisLockConfMultiTF().setText("");
                }
      
                // The selection state drives both the check box and whether the multiplier field
                // can be edited.
                if (isSelected)
                {
                    getHistWLMStatCB().setSelected(true);
                    getHistWLMStatMultiTF().setEnabled(true);
                }
                else
                {
                    getHistWLMStatCB().setSelected(false);
                    getHistWLMStatMultiTF().setEnabled(false);
                }
            }
            catch (Exception e)
            {
                // Parameter could not be found
                getHistWLMStatCB().setEnabled(false);
                // The check box is disabled and the field shows "np" with the not-found tooltip.
                getHistWLMStatMultiTF().setText("np");
                getHistWLMStatMultiTF().setEnabled(false);
                getHistWLMStatMultiTF().setToolTipText(WRONGHISDATAMKEY);
            }          
        }

        // Handled separately from the statistics block, so WLM_DEFINITIONS is read even if
        // WLM_STATS failed.
        if (parmHandler != null) 
        {
            try
            {
                boolean isSelected = parmHandler.getHistParameter("WLM_DEFINITIONS").isSelected();
                loaded_hisWLMDefCB = isSelected;
                Integer multiWLMDef = new Integer(parmHandler.getHistParameter("WLM_DEFINITIONS").getMultiplier());
                loaded_hisWLMDef = multiWLMDef.intValue();
                if (multiWLMDef.intValue() >= 0)
                {
                    getHistWLMDefMultiTF().setText(multiWLMDef.toString());
                }
                else
                {
                    getHisLockConfMultiTF().setText("");
                }

                if (isSelected)
                {
                    getHistWLMDefCB().setSelected(true);
                    getHistWLMDefMultiTF().setEnabled(true);
                }
                else
                {
                    getHistWLMDefCB().setSelected(false);
                    getHistWLMDefMultiTF().setEnabled(false);
                }
            }
            catch (Exception e)
            {
                // Parameter could not be found 
                getHistWLMDefCB().setEnabled(false);
                getHistWLMDefMultiTF().setText("np");
                getHistWLMDefMultiTF().setEnabled(false);
                getHistWLMDefMultiTF().setToolTipText(WRONGHISDATAMKEY);
            } 
         }
    }

    /**
     * This method initializes hisWLMStatTotalLbl	
     * 	
     * @return javax.swing.JLabel 
     */
    
     private JLabel getHisWLMStatTotalLbl()
    {
        if (hisWLMStatTotalLbl == null)
        {
            hisWLMStatTotalLbl = new JLabel();
            hisWLMStatTotalLbl.setName("HistoryWLMStatTotalLbl");
            hisWLMStatTotalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_WLM_STAT_TOTAL);
            // The total label is tied to the WLM statistics multiplier field for accessibility.
            hisWLMStatTotalLbl.setLabelFor(getHistWLMStatMultiTF());

            // Right alignment lines the total labels up in a BoxLayout column, if one is used.
            hisWLMStatTotalLbl.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        }
        return hisWLMStatTotalLbl;
    }

    /**
     * This method initializes hisWLMDefTotalLbl	
     * 	
     * @return javax.swing.JLabel 
     */
    
    private JLabel getHisWLMDefTotalLbl()
    {
        if (hisWLMDefTotalLbl == null)
        {
            hisWLMDefTotalLbl = new JLabel();
            hisWLMDefTotalLbl.setName("HistoryWLMDefTotalLbl");
            hisWLMDefTotalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_WLM_DEF_TOTAL);
            hisWLMDefTotalLbl.setLabelFor(getHistWLMDefMultiTF());

            hisWLMDefTotalLbl.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        }
        return hisWLMDefTotalLbl;
    }

    /**
     * Enables and disables history settings for Gateway (DB2C_SYSTEM history).
     * 
     * The settings are only read for servers below version V3.2.
     */
    private void getGlbHistoryGatewayInfoParameter()
    {
        // If the handler is null the parameters can not be retrieved
        UDBParmHandler parmHandler = null;
        Subsystem currentSub = null;
        try
        {
            currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());        
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }
       
        // The gateway history parameter is read only for servers below V3.2. For newer servers its
        // controls keep their current state. The version check looks the subsystem up in the full
        // list, not the logged-on list.
        if (parmHandler != null && !hasAtLeastServerVersion("V3.2"))
        {
            try
            {
                boolean isGatewaySelected  = parmHandler
                        .getHistParameter("DB2C_SYSTEM",
                                UDBParmHandler.Scope.SERVER).isSelected();
                Integer hisGateMultiplier = new Integer(parmHandler.getHistParameter(
                        "DB2C_SYSTEM", UDBParmHandler.Scope.SERVER).getMultiplier());
                // The loaded values are stored before the widgets are updated. A negative
                // multiplier is stored as read.
                loaded_glbGatewayInfo = isGatewaySelected;
                loaded_glbGatewayInfoMulti = hisGateMultiplier.intValue();
                if (hisGateMultiplier.intValue() >= 0)
                {
                    getGlbHistoryGatewayInfoMultiTF().setText(hisGateMultiplier.toString());
                }
                else
                { 
                    // Negative multiplier
                    getHisGateInfoMultiTF().setText("");
                }
            
                if (isGatewaySelected)
                {
                    getGlbHistoryGatewayInfoCB().setSelected(true);
                    // The multiplier field is enabled only when both the gateway and the global
                    // history check boxes are selected. Otherwise its enabled state is left as it
                    // is.
                    if(getGlbHistorySettingCB().isSelected())
                    {
                        getGlbHistoryGatewayInfoMultiTF().setEnabled(true);
                    }
                }
                else
                {
                    getGlbHistoryGatewayInfoCB().setSelected(false);
                    getGlbHistoryGatewayInfoMultiTF().setEnabled(false);
                }
            }
            catch (Exception e)
            {
                // Parameter could not be found
                getGlbHistoryGatewayInfoCB().setEnabled(false);
                getGlbHistoryGatewayInfoCB().setToolTipText(WRONGHISDATAMKEY);
                getGlbHistoryGatewayInfoMultiTF().setText("np");
                getGlbHistoryGatewayInfoMultiTF().setEnabled(false);              
            }          
        }
    }

    /**
     * Retrieves the current state of the automatic agent update parameter
     * and sets the check box accordingly.
     */
    private void getGlbAgentUpdateParameter()
    {
        // If the handler is null the parameter can not be retrieved
        UDBParmHandler parmHandler = null;
        Object retObject = null;
   
        try
        {
            Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }

        if (parmHandler != null) 
        {
            try
            {
                retObject = parmHandler.getParameter("AUTOMATIC AGENT UPDATE",
                        UDBParmHandler.Scope.SERVER).getValue();

                // Only a Boolean value is considered, compared to "true" regardless of case. Any
                // other type leaves the check box unchanged and the loaded value false.
                if (retObject instanceof Boolean)
                {              
                    if  ("true".equalsIgnoreCase(retObject.toString()))
                    {              
                        getGlbAgentUpdateCB().setSelected(true);
                        loaded_glbAgentUpdateCB = true;
                     }
                     else
                     {
                         getE2EAgentUpdateCbx().setSelected(false);
                                loaded_glbAgentUpdateCB = false;
                     }
                  }            
            }
            catch (Exception e)
            {
               // Parameter could not be found
               getGlbAgentUpdateCB().setEnabled(false);
               getGlbAgentUpdateCB().setToolTipText(WRONGPARMKEY);
            } 
        }
    }

	private void getGlbDiaEnableTraceParameter()
	{
		UDBParmHandler parmHandler = null;
		boolean boolParm = false;

		int intParm = 0;
		try
		{
			// If the subsystem is not logged on, get returns null. The resulting exception is
			// traced and the handler stays null, so nothing below runs.
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch(Exception excent)
		{
			TraceRouter.printStackTrace(4096, excent);
		}

		if (parmHandler != null)
		{
			// Reset first so that a disabled or unreadable trace shows 0.
			loaded_glbDiagTraceLevel = 0;

			try
			{
				boolParm = parmHandler.getParameter("SNAPSHOTTRACE",UDBParmHandler.Scope.SERVER).getBooleanValue();
				if(boolParm)
				{
					getGlbDiaEnableTraceCB().setSelected(true);
					
					intParm = parmHandler.getParameter("SNAPSHOTTRACE",UDBParmHandler.Scope.SERVER).getIntValue();
					// Keeps the larger of the read value and 0, so a negative level shows as 0.
					loaded_glbDiagTraceLevel = intParm > loaded_glbDiagTraceLevel ? intParm : loaded_glbDiagTraceLevel; 
					getGlbDiaTraceLevelTF().setEnabled(true);
				}
				else
				{
					getGlbDiaEnableTraceCB().setSelected(false);
					getGlbDiaTraceLevelTF().setEnabled(false);
				}
			}
			catch (Exception exc)
			{				
				
				// A disabled checkbox also makes setGlbDiagTraceParameter skip the write.
				getGlbDiaEnableTraceCB().setEnabled(false);
				getGlbDiaEnableTraceCB().setToolTipText(WRONGPARMKEY);
			}

			// A loaded level of 6 is written with the verifier removed, so the text is not
			// rejected. The verifier then attached to the field ends with a maximum of 5, which
			// limits later input to 5.
			if (loaded_glbDiagTraceLevel == 6)
			{
				glbDiaTraceLevelTF.setInputVerifier(null);
				glbDiaTraceLevelTF.setText(Integer.toString(loaded_glbDiagTraceLevel));
				
				glbDiaTraceLevelTF.setInputVerifier(null);
				
				DecimalNumberVerifier numberVerifier = new DecimalNumberVerifier(1);
				numberVerifier.setMaximum(new BigDecimal(6));
				
				numberVerifier.setTextField(glbDiaTraceLevelTF);
				
				glbDiaTraceLevelTF.setText(Integer.toString(loaded_glbDiagTraceLevel));
				
				// reset verifier
				numberVerifier.setMaximum(new BigDecimal(5));
			}
			else
			{
				getGlbDiaTraceLevelTF().setText(Integer.toString(loaded_glbDiagTraceLevel));				
			}
		}
	}

	private void getGlbHistorySettingCBParameter()
	{
		UDBParmHandler parmHandler = null;
		boolean boolParm = false;

		try
		{
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch(Exception e)
		{
			TraceRouter.printStackTrace(4096, e);
		}

		if (parmHandler != null)
		{
			try
			{
				boolParm = parmHandler.getParameter("HISTORY",UDBParmHandler.Scope.SERVER).getBooleanValue();				
				
				// On V3.2 or later servers the global history checkbox is always cleared and
				// disabled, whatever HISTORY holds, and the gateway multiplier shows 1.
				if(hasAtLeastServerVersion("V3.2"))
				{
					getGlbHistorySettingCB().setSelected(false);
					getGlbHistorySettingCB().setEnabled(false);
					loaded_glbHistSettingCB = false;
					// Called after setSelected, because the panel state is derived from the
					// checkbox.
					enableGlbHistorySettingPanel();
					getGlbHistoryGatewayInfoMultiTF().setText("1");
				}
				else if(boolParm)
				{
					getGlbHistorySettingCB().setSelected(true);
					loaded_glbHistSettingCB = true;
					enableGlbHistorySettingPanel();
				}
				else
				{
					getGlbHistorySettingCB().setSelected(false);
					loaded_glbHistSettingCB = false;
					enableGlbHistorySettingPanel();
				}
			}
			catch (Exception exc)
			{
			
				getGlbHistorySettingCB().setEnabled(false);
				getGlbHistorySettingCB().setToolTipText(WRONGPARMKEY);
			}
		}
	}

	/**
	 * Writes only values that differ from those loaded, then delegates to the agent-update and
	 * trace setters. Returns 0 without writing anything when no handler can be built.
	 */
	private int setGlbSettingsParameter()
	{
		int ret = 0;
		UDBParmHandler parmHandler = null;
		
		try
		{
			Subsystem currentSub = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch(Exception exc)
		{
			TraceRouter.printStackTrace(4096, exc);
		}

		if (parmHandler != null)
		{
			// Global

			Integer intHis = null;
			Integer hisTimeFrame = null;

			try
			{
				// A disabled checkbox means the read failed or the server is V3.2 or later, and in
				// either case HISTORY is left untouched.
				if (getGlbHistorySettingCB().isEnabled())
				{
					if( loaded_glbHistSettingCB != paramUpdater.updaterGlbHistory)
					{
						parmHandler.getParameter("HISTORY",UDBParmHandler.Scope.SERVER).setBooleanValue(paramUpdater.updaterGlbHistory);
					}
				}

				if (isPresent(paramUpdater.updaterGlbHistoryInterval))
				{
					intHis = new Integer(Integer.parseInt(paramUpdater.updaterGlbHistoryInterval));
					// Values of zero or less are never written.
					if (loaded_glbHisInterval != intHis.intValue() && intHis.intValue() > 0)
					{
						parmHandler.getParameter("HISTORYINTERVAL",UDBParmHandler.Scope.SERVER).setValue(intHis);
					}
				}
				if (isPresent(paramUpdater.updaterGlbHistoryTimeframe))
				{
					hisTimeFrame = new Integer(Integer.parseInt(paramUpdater.updaterGlbHistoryTimeframe));
					if (loaded_glbHisTimeframe != hisTimeFrame.intValue() && hisTimeFrame.intValue() > 0)
					{
						parmHandler.getParameter("HISTORYSIZE",UDBParmHandler.Scope.SERVER).setValue(hisTimeFrame);
					}
				}

				int hisGateMulti = 0;
				if (getGlbHistoryGatewayInfoCB().isEnabled())
				{
					hisGateMulti = Integer.parseInt(paramUpdater.updaterGlbGatewayMulti);
					if (loaded_glbGatewayInfoMulti != hisGateMulti && hisGateMulti > 0)
					{
						parmHandler.getHistParameter("DB2C_SYSTEM",UDBParmHandler.Scope.SERVER).setMultiplier(hisGateMulti,UDBParmHandler.Scope.SERVER);
					}
					if (loaded_glbGatewayInfo != paramUpdater.updaterGlbGatewayCB)
					{
						if (paramUpdater.updaterGlbGatewayCB)
							parmHandler.getHistParameter("DB2C_SYSTEM",UDBParmHandler.Scope.SERVER).setSelected(true);
						else
							parmHandler.getHistParameter("DB2C_SYSTEM",UDBParmHandler.Scope.SERVER).setSelected(false);
					}
				}
				ret = setGlbAgentUpdateParameter();

				ret = setGlbDiagTraceParameter();
			}
			catch (IllegalArgumentException ie)
			{
				MessageBox msgBox = new MessageBox(parent);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3609);
				return -2;
			}
			catch (Exception e)
			{
				handleException(e);
				return -2;
			}
		}
		return ret;
	}

	private void enableHistorySettingPanel()
	{
		// The enable logic repeats once per child component. With no children, no control changes
		// state.
		Component[] children = getHistorySettingPanel().getComponents();
		String[] labels = { NLS_SYSOVW_DIALOG.THREAD, NLS_SYSOVW_DIALOG.SYSTEM };
		for (Component c : children)
			{
			c.setEnabled(getHistorySettingCB().isSelected());

			if (getHistorySettingCB().isSelected())
			{
				for (int i = 0; i < 4; i++)
				{
					// Without CIM, the four OS parameter controls (indices 0 to 3) stay disabled
					// even while history is on.
					if (!isCIM_Enabled)
					{
						getHisOS_ParamCB(i).setEnabled(false);
						getHisOS_ParamTF(i).setEnabled(false);
						getHisOS_ParamLBL(i).setEnabled(false);
					}
					else
					{
						if (getHisOS_ParamCB(i).isSelected())
						{
							getHisOS_ParamTF(i).setEnabled(true);
							getHisOS_ParamLBL(i).setEnabled(true);
						}
						else
						{
							getHisOS_ParamTF(i).setEnabled(false);
						}
					}
				}
				// The third OS parameter can only be used when the second one is selected.
				if (!getHisOS_ParamCB(1).isSelected())
				{
					getHisOS_ParamLBL(2).setEnabled(false);
					getHisOS_ParamCB(2).setEnabled(false);
				}
				if (getHisLockConfCb().isSelected())
				{
					getHisLockConfMultiTF().setEnabled(true);
				}
				if (getHisGatewayInfoCB().isSelected())
				{
					getHisGateInfoMultiTF().setEnabled(true);
				}
				if (getHisColCBx(0, labels[0]).isSelected())
				{
					getHistoryAppliMultiTF().setEnabled(true);
				}
				if (getHisColCBx(1, labels[1]).isSelected())
				{
					getHisSystemMultiTF().setEnabled(true);
				}
				if (getHistWLMStatCB().isSelected())
				{
					getHistWLMStatMultiTF().setEnabled(true);
				}
				if (getHistWLMDefCB().isSelected())
				{
					getHistWLMDefMultiTF().setEnabled(true);
				}
			}
			else
			{
				getHisLockConfMultiTF().setEnabled(false);
				getHisLockConfMultiTF().setEnabled(false);
				getHisGateInfoMultiTF().setEnabled(false);
				getHistoryAppliMultiTF().setEnabled(false);
				getHisSystemMultiTF().setEnabled(false);
				getHistWLMStatMultiTF().setEnabled(false);
				getHistWLMDefMultiTF().setEnabled(false);
			}
		}
	}

	private void enableGlbHistorySettingPanel()
	{
		// Only the controls inside the first child panel are toggled. That child must be a JPanel,
		// or the cast throws.
		Component[] children = ((JPanel) getGlbHistorySettingPanel().getComponent(0)).getComponents();
		for (Component c : children)
		{
			c.setEnabled(getGlbHistorySettingCB().isSelected());
		}
		// The multiplier field is usable only when both the gateway checkbox and the history
		// checkbox are selected.
		if (getGlbHistoryGatewayInfoCB().isSelected() && getGlbHistorySettingCB().isSelected())
		{
			getGlbHistoryGatewayInfoMultiTF().setEnabled(true);
		}
		else
		{
			getGlbHistoryGatewayInfoMultiTF().setEnabled(false);
		}
	}
	/**
	 * enables/disables the content (controls and labels) of the
	 * end2end-monitoring panel
	 */
	private void enableEnd2EndMonitoringPanel(final boolean enable)
	{
		getE2EMonitoringSettingCB().setEnabled(enable);
		getE2ECollectionSettingsLbl().setEnabled(enable);
		getE2EAggregationLevelLbl().setEnabled(enable);
		getE2EStoragePeriodLbl().setEnabled(enable);
		getE2EAggLevel1Lbl().setEnabled(enable);
		getE2EAggLevel1CB().setEnabled(enable);
		getE2EAggLevel2Lbl().setEnabled(enable);
		getE2EAggLevel2CB().setEnabled(enable);
		getE2EAggLevel3Lbl().setEnabled(enable);
		getE2EAggLevel3CB().setEnabled(enable);
		getE2EAggLevel4Lbl().setEnabled(enable);
		getE2EAggLevel4CB().setEnabled(enable);
	}

	private int setGlbAgentUpdateParameter()
	{
		UDBParmHandler parmHandler = null;

		try
		{
			Subsystem currentSub = Subsystem
					.getLoggedOnSubsystemList()
					.get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch(Exception exc)
		{
			TraceRouter.printStackTrace(4096, exc); 
		}
		try
		{
			if (parmHandler != null)
			{
				if (getGlbAgentUpdateCB().isEnabled())
				{
					if (loaded_glbAgentUpdateCB != paramUpdater.updaterGlbAgentUpdateCB)
					{
						if (paramUpdater.updaterGlbAgentUpdateCB)
						{
							parmHandler.getParameter("AUTOMATIC AGENT UPDATE", UDBParmHandler.Scope.SERVER).setValue(Boolean.TRUE);
						}
						else
						{
							parmHandler.getParameter("AUTOMATIC AGENT UPDATE", UDBParmHandler.Scope.SERVER).setValue(Boolean.FALSE);
						}
					}
				}
			}
		}
		catch (IllegalArgumentException ie)
		{
			MessageBox msgBox = new MessageBox(parent);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3609);
			return -2;
		}
		catch (Exception e)
		{
			handleException(e);
			return -2;
		}
		return 0;
	}

	private int setGlbDiagTraceParameter()
	{
		int ret = 0;
		UDBParmHandler parmHandler = null;

		try
		{
			Subsystem currentSub = Subsystem
					.getLoggedOnSubsystemList()
					.get(elem.getAttribute("name"));
			parmHandler = new UDBParmHandler(currentSub.getSessionPool());
		}
		catch(Exception exc)
		{
			TraceRouter.printStackTrace(4096, exc); 
		}
		try
		{
			if (parmHandler != null)
			{
				if (getGlbDiaEnableTraceCB().isEnabled())
				{
 					// TRUE is written before the level. If the level text does not parse, tracing
 					// is already switched on and the earlier level stays.
 					if (paramUpdater.updaterGlbDiagCB)
					{
						parmHandler.getParameter("SNAPSHOTTRACE", UDBParmHandler.Scope.SERVER).setValue(Boolean.TRUE);
						if (paramUpdater.updaterGlbDiagCB)
						{
 							int glbDiagCB = 0;

							glbDiagCB = Integer.parseInt(paramUpdater.updaterGlbTraceLevel);
							parmHandler.getParameter("SNAPSHOTTRACE", UDBParmHandler.Scope.SERVER).setIntValue(glbDiagCB);

						}
					}
 					else
					{
 						parmHandler.getParameter("SNAPSHOTTRACE",UDBParmHandler.Scope.SERVER).setValue(Boolean.FALSE);
					}
				}
			}
		}
		catch (IllegalArgumentException ie)
		{
			MessageBox msgBox = new MessageBox(parent);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3605);
			ret = 3605;
		}
		catch (Exception e)
		{
			handleException(e);
			ret = -2;
		}
		return ret;
	}

	private void setWLMFlag(Subsystem subSystem)
	{
		if(subSystem != null)
		{
			// With a null subsystem, WLMFlag keeps its previous value.
			HashMap dci = subSystem.getDataSourceInformation();
			WLMFlag = DSExtractor.hasWorkloadFeature(dci);			
		}
	}

	/**
	 * Shows the help for this dialog; V3 servers use their own help id.
	 */
	@Override
	public void getPanelHelp()
	{
		try
		{			
			// V3 servers get a help id with the suffix "_v3".
			if (isV3Server())
			{
				JavaHelp.getHelpFromModal(this,this.getName()+"_v3");
			}			
			else
			{
				JavaHelp.getHelpFromModal(this,this.getName());
			}
		}
		catch(Exception exc)
		{
			handleException(exc);
		}
	}
	
	/**
	 * returns the logged on subsystem or null
	 */
	private Subsystem getLoggedOnSys()
	{
		Subsystem ret = null;
		if(elem != null)
		{
			// Returns null when elem is null or the named subsystem is not logged on.
			ret = Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
		}
		return ret;
	}
	
	/**
	 * returns true if the logged on system has the partition set feature
	 */
	private boolean _hasPartitionSetFeature()
	{
		boolean ret = false;
		
		Subsystem sys = getLoggedOnSys();
		if(sys != null)
		{
			ret = DSExtractor.hasPartitionSetFeature(sys.getDataSourceInformation());
		}
		
		return ret;
	}
	
	/**
	 * loads the partition model of the logged on system on first use
	 */
	private PartitionModel _getPartitionModel()
	{
		// The model is loaded once and cached. A failed load is reported, but the model is still
		// fetched from the manager, so that case does not throw here.
		if(mPartitionModel == null)
		{
			//get the logged on system -> fail if system is null
			Subsystem sys = getLoggedOnSys();

			if(sys ==  null)
			{
				throw new IllegalStateException("system is not in the logged on state");
			}
			
			if(!DSExtractor.hasPartitionSetFeature(sys.getDataSourceInformation()))
			{
				throw new IllegalStateException("system is not multipartitioned or server does not support partition sets.");
			}
			
			try
			{
				PartitionManager.getInstance().loadModel(sys);
			}
			catch(PartitionSetsModelException exc)
			{
				TraceRouter.printStackTrace(1024 * 4, exc);
				this.handleExceptionPublic(exc);
			}
			mPartitionModel = PartitionManager.getInstance().getModel(sys);
		}
		
		return mPartitionModel;
	}
	
	/**
	 * needed by getPartSetsTab()
	 */
	private PropDlgHistTabActPartSetArea getHistTabPartSetArea()
	{
		// setPartitionModel must be called first. The tab below shares this area instance.
		if(mHistTabPartSetArea == null)
		{
			if(mPartitionModel == null)
			{
				throw new IllegalStateException("mPartitionModel == null");
			}
			mHistTabPartSetArea = new PropDlgHistTabActPartSetArea(mPartitionModel);
		}
		return mHistTabPartSetArea;
	}
	
	/**
	 * creates the partition sets tab on first use
	 * @throws IllegalStateException if no partition model is set
	 */
	private PropDlgPartSetsTab getPartSetsTab()
	{
		if(mPartSetsTab == null)
		{
			if(mPartitionModel == null)
			{
				throw new IllegalStateException("mPartitionModel == null");
			}
			mPartSetsTab = new PropDlgPartSetsTab(mPartitionModel, this.getHistTabPartSetArea());
			// On an OPM server the tab content is replaced by the warning text.
			if(isOPMServer())
			{
				//OPM server -> replace with OPM warning panel
				replaceWithOMPWarningPanel(mPartSetsTab);
			}
		}
		
		return mPartSetsTab;
	}
	
	
	/**
	 * stores the partition model if the model is dirty or the selected
	 * partition set is not active
	 */
	private void storePartitionSets()
	{
		// The condition dereferences mHistTabPartSetArea, so once a partition model is set,
		// getHistTabPartSetArea must already have created the area. Storing happens only when the
		// model is dirty or the chosen set is not yet active.
		if((mPartitionModel != null) && (mPartitionModel.isDirty() || (mHistTabPartSetArea.getSelectedPSet() != null && !mHistTabPartSetArea.getSelectedPSet().isActive())))
		{
			// On the event dispatch thread this method restarts itself on a new thread, so the
			// blocking store never freezes the dialog. Off that thread it does the store directly.
			if(!SwingUtilities.isEventDispatchThread())
			{
				final Subsystem sys = this.getLoggedOnSys();
				if(sys != null)
				{
					//deactivate the server check thread
					//gives a waiting time of two minutes after the store invocation
					CheckServerStateThread.getInstance().deactivateThread(sys);
				}
				mPartitionModel.setActivePartitionSet(mHistTabPartSetArea.getSelectedPSet());
				
				try
				{
					PartitionManager.getInstance().storeModel(mPartitionModel);
				}
				catch(final PartitionSetsModelException exc)
				{
					TraceRouter.printStackTrace(1024 * 4, exc);
					//show error msg
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							PropertiesDialog.this.handleExceptionPublic(exc);
						}
					});
				}
				finally
				{
					//start thread that runs for two minutes and activate the check server thread for the associated subsystem
				    new Thread()
				    {
				    	public void run()
				    	{
				    		try
							{
								// 2*60*1000 = 120000 ms, which is two minutes before the server
								// check is switched back on.
								Thread.sleep(2*60*1000);
							}
							catch (InterruptedException exc)
							{
								//ignore
							}
							if(sys != null)
							{
								CheckServerStateThread.getInstance().activateThread(sys);
							}
				        }
				    }.start();
				}
			}
			else
			{
				new Thread()
				{
					public void run()
					{
						PropertiesDialog.this.storePartitionSets();
					}
				}.start();
			}
		}
	}

	/**
	 * invoked by the cancel button or if the user closes via 'close window
	 * shortcut'
	 */
	private void doCancelAction()
	{
		int answer = 0;
		// answer stays 0 when nothing needs confirming. JOptionPane.YES_OPTION is also 0, so both
		// paths close the dialog. Choosing No (1) or closing the prompt (-1) keeps the dialog
		// open.
		if((mPartitionModel != null) && (mPartitionModel.isDirty() || (mHistTabPartSetArea.getSelectedPSet() != null && !mHistTabPartSetArea.getSelectedPSet().isActive())))
		{
			answer = JOptionPane.showConfirmDialog(this, 
					NLSManager.getInstance().getString("MSGBOX_PS_DISCARD_CHANGES_TXT"), 
					NLSManager.getInstance().getString("MSGBOX_PS_DISCARD_CHANGES_TITLE"), 
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
		}
		
		if(answer == 0)
		{
			// The host/port table and user exit go back to the values loaded on open before the
			// dialog is disposed.
			resetHostPortInParameterTable();
			resetUserExit(m_loaded_isUserExitEnabled, m_loaded_userExitPath);
			dispose();
		}
	}
	
	/**
	 * sets the partition model
	 * @param partitionModel
	 */
	public void setPartitionModel(PartitionModel partitionModel)
	{
		// A null model is rejected, because the partition tabs require one.
		if(partitionModel == null)
		{
			throw new IllegalArgumentException("partitionModel cannot be null");
		}
		mPartitionModel = partitionModel;
	}
	
	@Override
	protected void windowClosing(WindowEvent we)
	{
		doCancelAction();
	}
	
	
	/**
	 * switches to the tab with the specified title
	 * if there is no tab with this title, then nothing happens
	 * @param sTabTitleKey
	 */
	public void switchToTab(String sTabTitleKey)
	{
		JTabbedPane tabPane = this.getMainPane();
		// indexOfTab matches the visible tab title and returns -1 when no tab has it.
		int index = tabPane.indexOfTab(sTabTitleKey);
		if(index >= 0)
		{
			tabPane.setSelectedIndex(index);
		}
	}
	
	
	/**
	 * Replaces the panel with the OPM warning panel.
	 * @param panel
	 */
	private void replaceWithOMPWarningPanel(JPanel panel)  {
		final JPanel warningPanel = new JPanel();
		final BorderLayout layout = new BorderLayout();
		warningPanel.setLayout(layout);

		final String msg = NLSMgr.get("com.ibm.db2pm.end2end.nls.End2EndNLS_OPM").getStringSafely("CHANGE_OF_OPM_SERVER_MONITORING_CFG_ONLY_POSSIBLE_IN_WEB_CONSOLE");
		final JTextArea text = new JTextArea(msg);

		text.setEditable(false);
		text.	setOpaque(false);

		text.setName("OPMInfo");

		text.setEditable(false);
		text.setFocusable(false);
		text.setOpaque(false);
		text.setWrapStyleWord(true);
		text.setLineWrap(true);

		// Borrows the diagnostic panel's size so the wrapped text has a width to wrap at.
		text.setPreferredSize(getDiagnosticPanel().getPreferredSize());

		text.setFont(mLabelFont);
		warningPanel.add(text,BorderLayout.CENTER);

		warningPanel.setOpaque(false); 

		// All original controls of the panel are removed. FlowLayout keeps the warning at its
		// preferred size.
		panel.removeAll();
		panel.setLayout(new FlowLayout());

		panel.add(warningPanel);

	}
  


}
