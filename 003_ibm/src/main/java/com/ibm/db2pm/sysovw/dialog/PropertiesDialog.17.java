package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Dialog that edits a monitored system's settings and writes only the values that differ from
 * those loaded when it was shown.
 */
public class PropertiesDialog extends PMDialog implements
                                                                                                       CONST_SYSOVW_DIALOG {
    
	private PMFrame parent = null;
	private Element elem=null;
	protected transient ActionListener aActionListener = null;

	private Vector confSystems = null;
	private boolean isCIM_Enabled = false;
	private boolean logStatus = false;

	/**
	 * The loaded_ fields keep the values as read when the dialog was filled. Each setter writes a
	 * parameter only when the entered value differs from its loaded_ counterpart.
	 */
	private int loaded_hisInt = 0;
	private int loaded_hisSize = 0;
	private int loaded_hisThMulti = 0;
	private int loaded_hisLockConf = 0;
	private int loaded_hisStMulti = 0;
	private int loaded_hisTFGateMulti = 0;
	//WLM
	private int loaded_hisWLMStat = 0;
	private int loaded_hisWLMDef = 0;
	private boolean loaded_hisWLMStatCB = false;
	private boolean loaded_hisWLMDefCB = false;
	private boolean loaded_hisCBApp = false;
	private boolean loaded_hisCBLockConf = false;
	private boolean loaded_hisCBGateInfo = false;
	private boolean loaded_hisCBSystem = false;
	//OS_CFG
	private boolean loaded_hisOS_System = false;
	private int loaded_hisOS_System_Multi = 0;
	
	//OS_STATUS
	private boolean loaded_hisOS_STATUS = false;
	private int loaded_hisOS_STATUS_Multi = 0;
	
	//OS_PROCESS
	private boolean loaded_hisOS_PROCESSES = false;
	private int loaded_hisOS_PROCESSES_Multi = 0;
	
	//OS_FILESYSTEM
	private boolean loaded_hisOS_FILESYSTEM = false;
	private int loaded_hisOS_FILESYSTEM_Multi = 0;

	private boolean loaded_pwhCBstart = false;
	private boolean loaded_pwhCBtrace = false;

	/**
	 * Source of the entered values. Multipliers are held as strings and parsed when the settings
	 * are written.
	 */
	private   Updater paramUpdater = null;
	private boolean isPWHTrace = false;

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
			Subsystem currentSub =  (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
			Subsystem currentSub =  (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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

}
