package com.ibm.db2pm.exception.details.mp.deadlock;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Listens if the user selects one of the Locks rows.
* All rows of the shadow table and the headertable
* are always within the same selection mode.
* The selected rows of the shadow table and its
* header table are always equal.
*/
class LocksSelectionHandler implements ListSelectionListener
{
  DeadlockDetailsDlg    cDlg = null;
  DeadlockLocksTab      cDeadlockLocksTab= null;
  
  public LocksSelectionHandler (DeadlockDetailsDlg mDlg, DeadlockLocksTab mDeadlockLocksTab)
  {
    cDlg = mDlg;
    cDeadlockLocksTab = mDeadlockLocksTab;
  }
  
  
  public void valueChanged(ListSelectionEvent e)
  {
    // Intermediate events, such as those during a drag, are skipped. Only the final selection is
    // mirrored.
    if (e.getValueIsAdjusting())
      return;

    ListSelectionModel l = (ListSelectionModel)e.getSource();

    // Copies the selection between the header table and the data table. Only the min..max range is
    // copied, so both always hold one contiguous interval.
    if(cDeadlockLocksTab.getCHeaderTable().getSelectionModel()==l)
        cDeadlockLocksTab.getCTable().getSelectionModel().setSelectionInterval(l.getMinSelectionIndex(),l.getMaxSelectionIndex());
    else  if(cDeadlockLocksTab.getCTable().getSelectionModel()==l)
        cDeadlockLocksTab.getCHeaderTable().getSelectionModel().setSelectionInterval(l.getMinSelectionIndex(),l.getMaxSelectionIndex());
  }
}
