package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.util.Iterator;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * This class displays a Properties Dialog object. 
 * History interval
 * Exception interval
 * Email notification
 * This class can be used to display (and even change) the history timeframe, record interval and email notification
 * settings of the logged on subsystem.
 *
 * @see PMDialog
 * @see UDBParmHandler
 * @see EMailNotificationConfiguration
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
	/**
	 * owning frame
	 */
	private PMFrame parent = null;

	/**
	 * node element
	 */
	private Element elem = null;

	/**
	 * ActionListener Handling
	 */
	protected transient ActionListener aActionListener = null;

	private boolean isCIM_Enabled = false;
	private JTextField glbDiaTraceLevelTF = null;
	private JTextField diagLevelTF = null;
	/**
	 * Host and port as loaded. resetHostPortInParameterTable writes them back after a test email
	 * has put the typed values into the parameter table.
	 */
	private String m_loaded_eMailHost = null;
	private int m_loaded_eMailPort = 0;
	/**
	 * Holds the dialog values as strings. The check methods parse them with Integer.valueOf, which
	 * throws NumberFormatException on empty or non-numeric text.
	 */
	private Updater paramUpdater = null;
	private EmailTestNotificationDialog emailTestDlg = null;
	/**
	 * resetHostPortInParameterTable does nothing unless this flag is true.
	 */
	private boolean m_isEmailTestNotificat = false;
	private boolean m_isUserExitTested = false;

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
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
			// there ends the thread without a message. The test flag is cleared before the exit
			// switch and the path are set.
			new Thread()
			{
				@Override
				public void run()
				{
					Subsystem currentSub;
					try
					{
						currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));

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
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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
			Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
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

}
