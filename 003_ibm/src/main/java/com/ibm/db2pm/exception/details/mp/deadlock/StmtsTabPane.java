/*
 * Splits the statements tab vertically into the statements table above and, below it, a horizontal
 * split holding the statement panel and the lock details panel. The lower split is attached only
 * while a data row is selected. The table's selection listener calls onTableSelectionChange, which
 * fills both panels from the selected StmtsTableRow and carries the user's divider positions
 * across detaching and reattaching.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

import javax.swing.JSplitPane;

public class StmtsTabPane extends JSplitPane
{

  private JSplitPane mSecondarySplitPane = null;

  private StmtsTablePane mTable = null;

  private StmtPanel mStmtPanel = null;

  private StmtsLockDetailsPanel mLockPanel = null;

  private StmtsTabEventHandler mEventHandler = null;

  /**
   * Divider positions saved while the lower split is shown; -1 at first, which JSplitPane takes as
   * resetting the divider to honor the preferred size of the top or left component.
   */
  private int mPrimaryDividerLocation = -1;

  private int mSecondaryDividerLocation = -1;

  public StmtsTabPane(DeadlockDetailsDlg dlg)
  {
    super(JSplitPane.VERTICAL_SPLIT);

    init(dlg);
  }

  private void init(DeadlockDetailsDlg dlg)
  {
    mEventHandler = new StmtsTabEventHandler(this);

    mTable = new StmtsTablePane(dlg);
    mTable.addListSelectionListener(mEventHandler);

    mStmtPanel = new StmtPanel(dlg);
    mLockPanel = new StmtsLockDetailsPanel(dlg);
    
    setTopComponent(mTable);

    // Nothing is shown below the table until a data row is selected.
    setBottomComponent(null);

    mSecondarySplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mStmtPanel, mLockPanel);
  }

  public void setData(CounterTable deadlockCT)
  {
    mTable.setData(deadlockCT);

    int rowCount = mTable.getModel().getRowCount();

    // Row 0 is the title row, so row 1 is the first data row; the title row is selected only when
    // it is the sole row.
    if(rowCount >= 2)
    {
      mTable.setSelectedRow(1);
    }
    else if(rowCount >= 1)
    {
      mTable.setSelectedRow(0);
    }

  }

  void onTableSelectionChange(int selectedRow)
  {
    StmtsTableRow row = null;

    // Save the divider positions before the bottom may be removed below, so the next attach can
    // restore them.
    if(getBottomComponent() != null)
    {
      mPrimaryDividerLocation = getDividerLocation();
      mSecondaryDividerLocation = mSecondarySplitPane.getDividerLocation();
    }

    // Row 0 is the title row and -1 means no selection; both hide the detail panels.
    if(selectedRow <= 0)
    {
      setBottomComponent(null);
      return;
    }

    row = mTable.getRow(selectedRow);

    if(row == null)
    {
      setBottomComponent(null);
      return;
    }

    mStmtPanel.setStatement(row.getConnCT(), row.getStmtCT());

    // Head rows carry connection data; history rows do not, so the lock panel gets only numbers:
    // this row's participant as the blocking one and the participant waiting on it, from blocks(),
    // as the waiting one (-1 if none).
    if(row.getConnCT() != null)
      mLockPanel.setData(row.getConnCT(), row.getLockCT());
    else
      mLockPanel.setData(row.getStmtCol(), mTable.blocks(row.getStmtCol()));
      

    if(getBottomComponent() == null)
    {
      setBottomComponent(mSecondarySplitPane);
    }

    // Reapply the positions saved above, so the layout survives switching between rows.
    mSecondarySplitPane.setDividerLocation(mSecondaryDividerLocation);
    setDividerLocation(mPrimaryDividerLocation);

    return;
  }

  public void jumpToStmtsLockDetails(int participant, String lockName)
  {
    // The table finds and selects the row by participant number and lock name.
    mTable.setSelectedRow(participant, lockName);
  }

}
