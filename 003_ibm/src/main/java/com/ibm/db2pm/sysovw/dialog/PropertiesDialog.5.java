package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * Shows a dialog which enables users to create/change system properties 
 * or retrieve properties.<br>
 */

public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

	private PMFrame parent = null;

	private Element elem = null;

	private JButton okButton = null;

	private JButton cancelButton = null;
	
	private JButton helpButton = null;
	
	private JButton retrieveButton = null;
	
	private JButton backButton = null;
	
	private JButton nextButton = null;

	private ButtonGroup buttonChoice = null;

	private JLabel mUserExitDescLabel = null;
	private JCheckBox mUserExitCheckBox = null;
	private JLabel mUserExitProgScriptLabel = null;
	private JTextField mUserExitPathTF = null;
	private JButton mUserExitTestButton = null;

	private JTextField dbAliasField = null;
	
	/**
	 * One handler instance is registered on many components. dispose removes that same instance
	 * from each of them.
	 */
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	
	private FocusEventHandler aFocusEventHandler = new FocusEventHandler();

	protected transient ActionListener aActionListener = null;

	private Vector confSystems = null;
	
	private boolean logStatus = false;
	
	private Updater paramUpdater = null;
	
	private EmailTestNotificationDialog emailTestDlg = null;
	private boolean m_isEmailTestNotificat = false;
	
	private Font mLabelFont = null;
	private Font mBoldLabelFont = null;
	private Color mLabelColor = null;
	
	RunningWheels runningWheels = null;

	private PropDlgPartSetsTab mPartSetsTab;

	private PartitionModel mPartitionModel;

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
							new MessageBox(this).showMessageBox(3642, 1);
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
						msg.showMessageBox(3635, 1);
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
						int ret = msgBox.showMessageBox(3641, 7, 2);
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

	
}
