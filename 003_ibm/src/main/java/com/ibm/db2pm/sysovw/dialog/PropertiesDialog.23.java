package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.sysovw.main.CheckServerStateThread;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

//CHECKSTYLE:FILELENGTH:OFF Reason: analyze
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{

	private Boolean									isOPMServer							= null;

	private PMFrame									parent								= null;

	private Element									elem								= null;

	private boolean									WLMFlag								= false;

	private boolean									isCIM_Enabled						= false;

	private JTextField								glbDiaTraceLevelTF					= null;

	private boolean									loaded_glbHistSettingCB				= false;

	private int										loaded_glbHisInterval				= 0;

	private int										loaded_glbHisTimeframe				= 0;

	private boolean									loaded_glbGatewayInfo				= false;

	private int										loaded_glbGatewayInfoMulti			= 0;

	private boolean									loaded_glbAgentUpdateCB				= false;

	private int										loaded_glbDiagTraceLevel			= 0;

	private boolean									m_loaded_isUserExitEnabled			= false;

	private String									m_loaded_userExitPath				= null;

	private final String							WRONGPARMKEY						= NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;

	private Updater									paramUpdater						= null;

	private Font									mLabelFont							= null; //is used for generating the OPM warning panel.

	private PropDlgHistTabActPartSetArea			mHistTabPartSetArea;
	private PropDlgPartSetsTab						mPartSetsTab;
	private PartitionModel							mPartitionModel;

	private void getGlbDiaEnableTraceParameter()
	{
		UDBParmHandler parmHandler = null;
		boolean boolParm = false;

		int intParm = 0;
		try
		{
			// If the subsystem is not logged on, get returns null. The resulting exception is
			// traced and the handler stays null, so nothing below runs.
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
			Subsystem currentSub = (Subsystem) Subsystem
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
			Subsystem currentSub = (Subsystem) Subsystem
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
			ret = (Subsystem)(Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name")));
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
		if((mPartitionModel != null) && (mPartitionModel.isDirty() || !mHistTabPartSetArea.getSelectedPSet().isActive()))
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
		if((mPartitionModel != null) && (mPartitionModel.isDirty() || !mHistTabPartSetArea.getSelectedPSet().isActive()))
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
