package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Element;

public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

  private Boolean isOPMServer = null;

  private PMFrame parent  = null;
  private Element elem    = null;


  private JPanel dialogPanel             = null;

  private JPanel pwhHistoryStorage       = null;
  private JPanel m_eventExceptPnl         = null;

private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
  private JPanel diagnosticPnl           = null;
  private JPanel e2eMonitoringPnl        = null;

  private JCheckBox e2eAgentUpCbx           = null;


  private boolean loaded_pwhCBLoaddata    = false;
  private int     loaded_pwhStorageInterval = 0;
  private String  loaded_pwhStartDate       = null;


  private Updater paramUpdater = null;

  private Font mLabelFont = null;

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
	    Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(this.elem.getAttribute("name"));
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
  }
