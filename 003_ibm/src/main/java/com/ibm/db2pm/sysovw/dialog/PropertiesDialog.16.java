package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import org.w3c.dom.Element;

/**
 * Dialog that writes edited settings of the selected subsystem back as server parameters; the
 * loaded_ fields hold the values read at load time, so most settings are written only when they
 * differ.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

	/** Parent frame of this dialog. 		*/
	private PMFrame parent = null;

	/** selected subsystem. */
	private Element elem = null;

	/** Loaded configuration of the E2E monitoring. */
	private boolean loaded_CBE2EMonitoring = false;

	/** Loaded retention period of aggregation level 1. */
	private int loaded_E2ERetentionAggLevel1Int = 0;

	/** Loaded retention period of aggregation level 2. */
	private int loaded_E2ERetentionAggLevel2Int = 0;

	/** Loaded retention period of aggregation level 3. */
	private int loaded_E2ERetentionAggLevel3Int = 0;

	/** Loaded retention period of aggregation level 4. */
	private int loaded_E2ERetentionAggLevel4Int = 0;

	/** Loaded configuration of the event exception. */
	private boolean m_loaded_CBEventEx = false;

	/** Loaded interval of the event exception. */
	private int m_loaded_CBEventExInterval = 0;

	/** Loaded configuration of the periodic exception event. */
	private boolean m_loaded_CBPerioEx = false;

	/** Loaded interval of the periodic exception event. */
	private int m_loaded_CBPerioExInterval = 0;

	/** Helper thread that holds the values to update. */
	private Updater paramUpdater = null;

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
			Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
			Subsystem currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
					retentionAggLevel1 = new Integer(((Integer)(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev1))).intValue());
					if ((loaded_E2ERetentionAggLevel1Int != retentionAggLevel1.intValue()) && (retentionAggLevel1.intValue() > 0)) {
						// Level 1 writes the mapped value unchanged; levels 2, 3 and 4 divide it
						// by 15, 60 and 1440, e.g. a mapped value of 2880 gives 192, 48 and 2.
						parmHandler.getParameter("RETENTION_TIME_AGG_1").setIntValue((Integer)getE2ERetentionPeriodsHM().get(getE2EAggLevel1CB().getSelectedItem()));
					}
				}

				// check if the E2E Aggregation Level 2 is used in order to change it.
				if (!paramUpdater.updaterE2ERetentionAggLev2.equals("")) {
					retentionAggLevel2 = new Integer(((Integer)(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev2))).intValue());
					if ((loaded_E2ERetentionAggLevel2Int != retentionAggLevel2.intValue()) && (retentionAggLevel2.intValue() > 0)) {
						parmHandler.getParameter("RETENTION_TIME_AGG_2").setIntValue(((Integer)getE2ERetentionPeriodsHM().get(getE2EAggLevel2CB().getSelectedItem())).intValue() / 15);
					}
				}

				// check if the E2E Aggregation Level 3 is used in order to change it.
				if (!paramUpdater.updaterE2ERetentionAggLev3.equals("")) {
					retentionAggLevel3 = new Integer(((Integer)(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev3))).intValue());
					if ((loaded_E2ERetentionAggLevel3Int != retentionAggLevel3.intValue()) && (retentionAggLevel3.intValue() > 0)) {
						parmHandler.getParameter("RETENTION_TIME_AGG_3").setIntValue(((Integer)getE2ERetentionPeriodsHM().get(getE2EAggLevel3CB().getSelectedItem())).intValue() / 60);
					}
				}

				// check if the E2E Aggregation Level 4 is used in order to change it.
				if (!paramUpdater.updaterE2ERetentionAggLev4.equals("")) {
					retentionAggLevel4 = new Integer(((Integer)(getE2ERetentionPeriodsHM().get(paramUpdater.updaterE2ERetentionAggLev4))).intValue());
					if ((loaded_E2ERetentionAggLevel4Int != retentionAggLevel4.intValue()) && (retentionAggLevel4.intValue() > 0)) {
						parmHandler.getParameter("RETENTION_TIME_AGG_4").setIntValue(((Integer)getE2ERetentionPeriodsHM().get(getE2EAggLevel4CB().getSelectedItem())).intValue() / 1440);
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
}
