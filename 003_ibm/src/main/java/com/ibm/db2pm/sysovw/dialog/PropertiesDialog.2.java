package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * This class represents the properties dialog.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

  /* main tabbed pane */
  private JTabbedPane mainPane = null;

  /* user exit check box */
  private JCheckBox mUserExitCheckBox = null;

  /* user exit test button */
  private JButton mUserExitTestButton = null;

  /* Logon dialog */
  private LogonDialog logonDialog = null;

  /* reference to the data collector version */
  private String dcVersion = null;

  /* reference to the DB2 version */
  private String db2Version = null;

  /* reference to the userID used in the connection */
  private String userID = null;

  /* reference to the number of connections for the user */
  private int nbSessions = 0;

  /* reference to the snapshot diagnose trace check box */
  private JCheckBox diaSnapTraceCB = null;

  /* reference to the event exception diagnose trace check box */
  private JCheckBox diaEventExepCB = null;

  /* reference to the periodic exception diagnose trace check box */
  private JCheckBox diaPerioExcepCB = null;

  /* reference to the E2E diagnose trace check box */
  private JCheckBox diaE2ETraceCB = null;

  /* reference to the PWH diagnose trace check box */
  private JCheckBox diaPWHTraceCB = null;

  /* reference to the diagnose text field */
  private JTextField diagLevelTF = null;

  /* partition sets tab page */
  private PropDlgPartSetsTab mPartSetsTab;

  /**
   * Local class for implementing the action, change, item and document listener interfaces.
   */
  private class LocalEventHandler implements ActionListener, ChangeListener, ItemListener,
      DocumentListener {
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
     * Invoked when the target of the listener has changed its state.
     * 
     * @param e a change event
     */
    public void stateChanged(ChangeEvent e) {
    } // end of stateChanged(ChangeEvent)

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
}
