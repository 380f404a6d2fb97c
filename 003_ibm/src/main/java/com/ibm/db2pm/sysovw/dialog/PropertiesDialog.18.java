package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import org.w3c.dom.Element;

/**
 * This dialog made possible to change the properties of a UDB subsystem or a
 * DB2/z subsystem from the system overview.
 *
 *
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

private PMFrame parent = null;

private Element elem = null;

/**
 * All panel numbers start at 0, so until they are assigned every one matches the first tab. In
 * setTabPanelState the first matching branch then wins.
 */
private int pmServerPanelNumber = 0;
private int pmHistoryPanelNumber = 0;
private int pmDiagnosticPanelNumber = 0;
private int pmAgentPanelNumber = 0;
private int pmPWHPanelNumber = 0;
private int pmEventExceptPanelNumber = 0;
private int tcpipPanelNumber = 0;
private int dcPanelNumber = 0;
private int pwhPanelNumber = 0;


private boolean logStatus = false;

// check box states as loaded, compared against the values to be saved

private boolean loaded_CBE2EMonitoring = false;
private boolean loaded_CBHist = false;
private boolean loaded_CBTrcSnap = false;
private boolean loaded_CBTrcPERExcep = false;
private boolean loaded_CBTrcE2E = false;
private boolean loaded_CBTrcEventExcep = false;
private boolean loaded_pwhCBtrace = false;

/**
 * This holds the values to be saved. setStrdParameter compares them against the loaded_ flags to
 * decide which flags to write.
 */
private Updater paramUpdater = null;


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
    currentSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name")); //$NON-NLS-1$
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

} /*// PropertiesDialog*/
