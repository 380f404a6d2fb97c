/*
 * Builds the deadlock statements table from a deadlock counter table. Column 0 holds timestamps
 * and column n holds participant n; row 0 is a title row computed on the fly, and each further row
 * is a StmtsTableRow shown in its participant's column. setData maps each participant to the
 * participant holding the lock it waits for (mParticipants) and keeps each participant's
 * connection table (mConnCTs). createRows then builds one head row per participant plus one row
 * per further statement history entry, sorted by the rows' natural order and reversed. getValueAt
 * derives markers and participant triples from these arrays, and blocks answers the reverse holder
 * lookup.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class StmtsTableModel extends AbstractTableModel
{

  /**
   * Marker values from getValueAt; the renderer recognizes them by reference, so exactly these
   * constants must be returned.
   */
  static final String HOLDER = "HOLDER"; //$NON-NLS-1$

  static final String NP = "NP"; //$NON-NLS-1$

  static final String STMTABLE_TIMESTAMP = "STMTABLE_TIMESTAMP";

  private List mRows = null;

  /**
   * Indexed by participant number minus one; null where no connection data arrived for that
   * participant.
   */
  private CounterTable[] mConnCTs = null;

  /**
   * Number of the rolled-back participant; its column header is shown negated.
   */
  private int mVictim = -1;

  /**
   * Per participant (index = number - 1), the 0-based index of the participant holding the lock it
   * waits for; -2 when unfilled or no holder is known, -1 when the reported holder is 0.
   */
  private int[] mParticipants = null;

  public void setData(CounterTable deadlockCT)
  {
    LongCounter connsCounter = (LongCounter)deadlockCT.getCounterWithName("CONNS"); //$NON-NLS-1$

    // Each missing counter below is traced and returns early, leaving earlier table contents in
    // place.
    if(connsCounter == null)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StmtsTableModel.setData.1: connsCounter == null"); //$NON-NLS-1$
      return;
    }

    Counter counter = deadlockCT.getCounterWithName("ROLLED_BACK_PARTICIPANT_NO"); //$NON-NLS-1$

    if(counter == null)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
          "StmtsTableModel.setData.2: Counter ROLLED_BACK_PARTICIPANT_NO == null"); //$NON-NLS-1$
      return;
    }

    // If the counter is of neither type, the previous victim number is kept.
    if(counter instanceof IntCounter)
    {
      mVictim = ((IntCounter)counter).getValue();
    }
    else if(counter instanceof LongCounter)
    {
      mVictim = (int)(((LongCounter)counter).getValue());
    }

    RepeatingBlock connRB = (RepeatingBlock)deadlockCT.getCounterWithName("REPCONN"); //$NON-NLS-1$

    if(connRB == null)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StmtsTableModel.setData.3: connRB == null"); //$NON-NLS-1$
      return;
    }

    createConnCTandParticipantArray((int)connsCounter.getValue(), connRB);

    createRows(mConnCTs);

    // The structure changes, not just the data, because the column count follows the participant
    // count.
    fireTableStructureChanged();

  }

  private void createConnCTandParticipantArray(int conns, RepeatingBlock connRB)
  {
    // Init the participants array
    mParticipants = new int[conns];
    mConnCTs = new CounterTable[conns];

    int i = 0;
    int part = -1;
    int partorig = -1;

    // -2 is also what an unknown holder produces below, so both read as no holder.
    for(i = 0; i < mParticipants.length; i++)
    {
      mParticipants[i] = -2;
      mConnCTs[i] = null;
    }

    Counter counter = null;

    Enumeration connEnum = connRB.elements();

    while(connEnum.hasMoreElements())
    {
      // Reset per connection so a missing counter does not carry over the previous connection's
      // value.
      part = -1;
      partorig = -1;

      CounterTable connCT = (CounterTable)connEnum.nextElement();

      // determine participant
      counter = connCT.getCounterWithName("PARTICIPANT_NO"); //$NON-NLS-1$

      if(counter instanceof IntCounter)
      {
        part = ((IntCounter)counter).getValue();
      }
      else if(counter instanceof LongCounter)
      {
        part = (int)(((LongCounter)counter).getValue());
      }

      // determine participant holding lock
      counter = connCT.getCounterWithName("PARTICIPANT_NO_HOLDING_LK"); //$NON-NLS-1$

      if(counter instanceof IntCounter)
      {
        partorig = ((IntCounter)counter).getValue();
      }
      else if(counter instanceof LongCounter)
      {
        partorig = (int)(((LongCounter)counter).getValue());
      }

      // a holder number beyond the participant count is treated as no holder
      if(partorig > conns)
      {
        partorig = -1;
      }

      // Numbers are 1-based and stored 0-based: participant 2 held up by participant 3 gives
      // mParticipants[1] = 2 and mConnCTs[1] = this table, and an unknown holder (-1) gives -2.
      mParticipants[part - 1] = partorig - 1;
      mConnCTs[part - 1] = connCT;
    }
  }

  private void createRows(CounterTable[] connCTs)
  {
    mRows = new ArrayList();

    int i = 0;
    TODCounter timeStamp = null;
    int holderCol = -1;
    int stmtCol = -1;
    CounterTable stmtCT = null;
    CounterTable lockCT = null;
    CounterTable connCT = null;
    StringCounter lockName = null;
    // receives the statement tables from getStmtCT
    CounterTable[][] outHelper = new CounterTable[1][];
    int last = -1;

    for(i = 0; i < connCTs.length; i++)
    {
      // Loop over all counterTables, create a new Row object for every statement
      // and create a head-Row containing the basic participant informations
      stmtCT = null;
      lockCT = null;
      connCT = connCTs[i];
      timeStamp = null;
      holderCol = -1;
      stmtCol = -1;
      // Participants without connection data get no rows; their title cell shows NP.
      if(connCT != null)
      {
        timeStamp = (TODCounter)connCTs[i].getCounterWithName("LOCK_WAIT_START_TIME"); //$NON-NLS-1$
        // Turns the stored holder index into its 1-based column, so -2 becomes -1 and matches no
        // column.
        holderCol = mParticipants[i] + 1;
        stmtCol = i + 1;
        lockName = (StringCounter)connCTs[i].getCounterWithName("LOCK_NAME"); //$NON-NLS-1$

        // The lock entry is taken from the holder's REPCONNLOCK list, matched by this
        // participant's LOCK_NAME.
        if(lockName != null)
          lockCT = getLockCT(i + 1, lockName.getValue(), connCTs);

        // Reset each pass because the holder array is shared; otherwise a participant without
        // history would reuse the previous one's statements.
        outHelper[0] = null;
        last = getStmtCT(connCTs[i], outHelper);

        // When the newest history entry matches the current statement (last = 0) it joins the head
        // row, and its last-use time replaces the lock-wait start if later; with last = -1 nothing
        // is folded in.
        if(outHelper[0] != null && outHelper[0].length > 0 && last >= 0)
        {
          stmtCT = outHelper[0][last];
          TODCounter lastUseTime = (TODCounter)stmtCT.getCounterWithName("STMT_LAST_USE_TIME"); //$NON-NLS-1$

          if(lastUseTime != null && lastUseTime.compareTo(timeStamp) > 0)
          {
            timeStamp = lastUseTime;
          }
        }
        mRows.add(new StmtsTableRow(timeStamp, connCT, stmtCT, lockCT, stmtCol, holderCol));

        // finally: add the remaining statement rows
        createStmtRows(i + 1, outHelper[0], last + 1);
      }
    }
    // Sorts by StmtsTableRow's natural order and reverses it; table row r then maps to mRows index
    // r - 1.
    Collections.sort(mRows);
    Collections.reverse(mRows);
  }

  private void createStmtRows(int col, CounterTable[] outHelper, int last)
  {
    if(outHelper == null)
      return;

    // Starts after the entry folded into the head row: at 1 when it matched, at 0 otherwise; these
    // rows carry no connection or lock table and no holder column.
    for(int i = last; i < outHelper.length; i++)
    {
      mRows.add(new StmtsTableRow((TODCounter)outHelper[i].getCounterWithName("STMT_LAST_USE_TIME"), //$NON-NLS-1$
          null, outHelper[i], null, col, -1));
    }

  }

  private CounterTable getLockCT(int waiter, String lockName, CounterTable[] connCTs)
  {
    CounterTable lockCT = null;
    CounterTable connCT = null;
    StringCounter sc = null;
    RepeatingBlock lockRB = null;
    // waiter is a 1-based participant number; waits is the 0-based index of its holder, negative
    // when none is known.
    int waits = mParticipants[waiter - 1];

    if(waits < 0)
      return null;

    connCT = connCTs[waits];

    if(connCT == null)
      return null;

    lockRB = (RepeatingBlock)connCT.getCounterWithName("REPCONNLOCK"); //$NON-NLS-1$
    if(lockRB == null)
      return null;

    // Searches from the end, so if several entries share the lock name the last one is returned.
    for(int i = lockRB.length() - 1; i >= 0; i--)
    {
      lockCT = lockRB.getTableAt(i);
      sc = (StringCounter)lockCT.getCounterWithName("LOCK_NAME"); //$NON-NLS-1$
      if(sc != null && lockName.equals(sc.getValue()))
        return lockCT;
    }
    return null;
  }

  /***
   * 
   * @param connCT
   * @param out
   *          Must be an Array with exactly one element! gets a array of CounterTables with
   *          descending STMT_HISTORY_ID set for this connCT at position out[0]
   * 
   * @return the index in out[0] of the statement which was running when the condition occurred
   *         <ul>
   *         <li>0 if everything is fine</li>
   *         <li>-1 if something is wrong with the data</li>
   *         </ul>
   */
  private int getStmtCT(CounterTable connCT, CounterTable out[][])
  {
    if(out == null || out.length != 1)
      throw new IllegalArgumentException("out must be a array with length 1"); //$NON-NLS-1$

    CounterTable[] outHelper = null;
    RepeatingBlock stmtRB = (RepeatingBlock)connCT.getCounterWithName("REPSTMTHIST"); //$NON-NLS-1$

    // A missing or empty history block leaves out[0] untouched.
    if(stmtRB == null || stmtRB.length() <= 0)
    {
      return -1;
    }

    try
    {
      // After the descending sort, index 0 is the entry with the highest STMT_HISTORY_ID.
      stmtRB.sortCounterTables("STMT_HISTORY_ID", false); // descending //$NON-NLS-1$
    }
    catch(HostConnectionException ex)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
          "StmtsTableModel.getStmtCT.1: " + ex); //$NON-NLS-1$
      return -1;
    }

    outHelper = new CounterTable[stmtRB.length()];

    for(int i = stmtRB.length() - 1; i >= 0; i--)
    {
      outHelper[i] = stmtRB.getTableAt(i);
    }

    // out[0] is set before the checks, so a -1 from them still hands back every history entry,
    // which then all become separate rows.
    out[0] = outHelper;

    // sanity check section
    LongCounter connStmtType = (LongCounter)connCT.getCounterWithName("STMT_TYPE"); //$NON-NLS-1$
    // The connection's current statement is compared with the newest history entry, starting with
    // STMT_TYPE.
    LongCounter stmtStmtType = (LongCounter)outHelper[0].getCounterWithName("STMT_TYPE"); //$NON-NLS-1$

    if(connStmtType == null || stmtStmtType == null
        || connStmtType.getValue() != stmtStmtType.getValue())
    {
      // latest history statement does not match the connection's statement
      return -1;
    }

    String[] counterToCheck = null;

    // Type 1 statements are matched by package name, version and section number; all others by
    // their text.
    if(connStmtType.getValue() == 1L)
      counterToCheck = new String[]{"PACKAGE_NAME", "PACKAGE_VERSION_ID", "SECTION_NUMBER"};
    else
      counterToCheck = new String[]{"STMT_TEXT"};

    Counter connCounter = null;
    Counter stmtCounter = null;

    for(int i = 0; i < counterToCheck.length; i++)
    {
      connCounter = connCT.getCounterWithName(counterToCheck[i]);
      stmtCounter = outHelper[0].getCounterWithName(counterToCheck[i]);

      if(connCounter == null || stmtCounter == null || connCounter.compareTo(stmtCounter) != 0)
      {
        // latest history statement does not match the connection's statement
        return -1;
      }
    }

    return 0;
  }

  public Class getColumnClass(int columnIndex)
  {
    return Object.class;
  }

  public String getColumnName(int column)
  {
    // Column 0 is handled first, so the victim number never renames the timestamp column.
    if(column == 0)
      return NLS.get(StmtsTableModel.STMTABLE_TIMESTAMP);

    // The victim's header is negated: victim 2 gives the header -2.
    if(column == mVictim)
      return String.valueOf(-column);

    return String.valueOf(column);
  }

  public int getColumnCount()
  {
    if(mParticipants == null)
      return 0;

    // One column per participant slot plus the timestamp column; 0 before setData.
    return mParticipants.length + 1;
  }

  public int getRowCount()
  {
    if(mRows == null)
      return 0;

    // The extra row is the title row at index 0; 0 before setData.
    return mRows.size() + 1;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    StmtsTableRow row = null;

    if(columnIndex == 0)
    {
      // The title row has no timestamp and yields null.
      if(rowIndex != 0)
      {
        row = (StmtsTableRow)mRows.get(rowIndex - 1);

        if(row != null)
          return row.getTimestamp();
      }
    }
    else if(rowIndex == 0)
    {
      if(mConnCTs[columnIndex - 1] == null)
        return StmtsTableModel.NP;

      // Title cell triple: holder, this participant, and the participant it blocks; participant 1
      // waiting on 2 and blocking 3 gives [2, 1, 3].
      Object[] result = new Object[3];
      int i = 0;

      result[1] = new Integer(columnIndex);

      // A stored -2 becomes -1 and -1 becomes 0, and both fall to the not-present text.
      i = mParticipants[columnIndex - 1] + 1;

      result[0] = i > 0 ? new Integer(i) : NLS.get("STMTABLE_NP");

      i = blocks(columnIndex);

      result[2] = i > 0 ? new Integer(i) : NLS.get("STMTABLE_NP");

      return result;
    }
    else
    {
      row = (StmtsTableRow)mRows.get(rowIndex - 1);

      if(row != null)
      {
        // The holder column is checked first, so it wins if it ever equals the statement column.
        if(row.getHolderCol() == columnIndex)
          return StmtsTableModel.HOLDER;

        else if(row.getStmtCol() == columnIndex)
          return row;
      }
    }
    return null;
  }

  public StmtsTableRow getRow(int rowIndex)
  {
    // Row 0 is the title row and has no StmtsTableRow.
    if(rowIndex < 1)
      return null;

    return (StmtsTableRow)mRows.get(rowIndex - 1);
  }

  public int blocks(int part)
  {
    // Linear search for the first participant whose holder is part; returns its 1-based number, or
    // -1 if none waits on part, so only one of several waiters is reported.
    for(int i = 0; i < mParticipants.length; i++)
      if(mParticipants[i] == part - 1)
        return i + 1;

      return -1;
  }
}
