/*
 * Handles single clicks in the locks table and acts on the row type held in column 0 of
 * DeadlockLocksTableModel. A click can expand or collapse a participant twisty in
 * DeadlockLocksTab, or send the dialog to the statement lock details. The other mouse callbacks
 * perform no action.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.LongCounter;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

/**
* Changes the Data of the Locks Table if a row behind the
* shadow table is clicked.
*/
class LocksTabEventHandler implements MouseListener
{

  DeadlockDetailsDlg    cDlg = null;
  DeadlockLocksTab      cDeadlockLocksTab= null;
    
    
  public LocksTabEventHandler (DeadlockDetailsDlg mDlg, DeadlockLocksTab mDeadlockLocksTab)
  {
    cDlg = mDlg;
    cDeadlockLocksTab = mDeadlockLocksTab;
  }

  public void mousePressed(MouseEvent e)
  {
    e.toString();
  }

  public void mouseReleased(MouseEvent e)
  {
    e.toString();
  }
  
  public void mouseEntered(MouseEvent e)
  {
    e.toString();
  }
  
  public void mouseExited(MouseEvent e)
  {
    e.toString();
  }
  
  /**
   * Double clicks are ignored because only a click count of exactly 1 is handled. Row types other
   * than 1, 2 and 3 fall through and do nothing.
   */
  public void mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() == 1)
    {
      JTable cTable = (JTable)e.getSource();
      DeadlockLocksTableModel mTableModel = (DeadlockLocksTableModel) cTable.getModel();
      int clickedAtRow = cTable.rowAtPoint(e.getPoint());
      // column 0 holds the row type: 1 = collapsed twisty, 2 = expanded twisty, 3 = statement link
      switch(((Integer)mTableModel.getValueAt(clickedAtRow, 0)).intValue())
      {
        case 1:
          cDeadlockLocksTab.expandTwisty(clickedAtRow);
        break;
        case 2:
          cDeadlockLocksTab.collapseTwisty(clickedAtRow);
        break;
        case 3:
          // The participant number comes from the LongCounter in the model's last column and is
          // narrowed from long to int. It is passed to the dialog together with the column 1 text
          // of the clicked row.
          int participantNumber = new Long(((LongCounter)mTableModel.getValueAt(clickedAtRow,mTableModel.getColumnCount()-1)).getValue()).intValue();
          cDlg.jumpToStmtsLockDetails(participantNumber,(String)mTableModel.getValueAt(clickedAtRow,1));
        break;
        default:
        break;
      }
    }
  }
}
