package com.ibm.db2pm.peconfig.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 
 * Marks the server time stamp file path as changed on the first key typed into it,
 * then removes itself from the field.
 */
class AddRemoteInstanceDlg$3 extends KeyAdapter {

  private final AddRemoteInstanceDlg dialog;

  AddRemoteInstanceDlg$3(AddRemoteInstanceDlg dlg) {
    this.dialog = dlg;
  }
  
  /**
   * Only the first keystroke matters; the listener detaches itself so later keys never set the
   * flag again.
   */
  public void keyTyped(KeyEvent e) {
    this.dialog.m_serverTSPath.removeKeyListener(this);
    this.dialog.m_isServerTSPathChg = true;
  }
}
