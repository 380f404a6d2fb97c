package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;

/**
 * System Overview properties dialog.
 *
 */
public class PropertiesDialog
   extends PMDialog
   implements CONST_SYSOVW_DIALOG
{
	/**
	 * Loader.run calls start and stop on this, so it must be assigned before a Loader is started.
	 */
	RunningWheels runningWheels = null;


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
	 * On focus gain, fills an empty alias from the subsystem name and adjusts the port field's
	 * selection.
	 */
	private class FocusEventHandler implements FocusListener
	{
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

	} // end class FocusEventHandler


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


} // end class PropertiesDialog
