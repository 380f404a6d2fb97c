package com.ibm.db2pm.exception.details.mp.deadlock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles the events of the deadlock details dialog: its close, help and debug buttons, and the
 * completeness check of the shown data once the dialog is opened.
 */
class DeadlockDetailsDlgEventHandler extends WindowAdapter implements ActionListener, KeyListener
{
  private final DeadlockDetailsDlg cDlg;

  DeadlockDetailsDlgEventHandler( DeadlockDetailsDlg dlg )
  {
    cDlg = dlg;
  }

  public void actionPerformed( ActionEvent e )
  {
    if (e.getSource() == cDlg.getCloseButton())
      cDlg.dispose();
    else if (e.getSource() == cDlg.getHelpButton())
      cDlg.getPanelHelp();
    else if (e.getSource() == cDlg.getDebugButton())
      cDlg.showHideDebugTab();
  }

  public void windowOpened( WindowEvent e )
  {
    cDlg.checkDataforCompleteness();
  }

  /** The layout engine's key events need no handling here. */
  public void keyTyped( KeyEvent e )    { }
  public void keyPressed( KeyEvent e )  { }
  public void keyReleased( KeyEvent e ) { }
}
