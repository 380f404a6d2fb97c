package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Basic class for displayed AccumulationKPI rows. This class
 * contains a list of rows
 * - the first row is the accumulation row. If he is clicked, more rows will
 *   be displayed.
 * - the following up to 8 rows are the KPIwithButton rows.
 */
public class AccumKPI extends JPanel implements IKpiGui, LayoutManager, ButtonListener
{

  /* 'look' specific
   * - <code>ACCUMKPI_BORDER</code> dashed border for the detail rows of the Accum KPI
   */
  private static final Border ACCUMKPI_BORDER = BorderFactory.createDashedBorder(1, 0, 0, 0, Color.DARK_GRAY, new float[] {1.0f, 1.0f});

  /**
   * The registered focus border keeps the dashed line outside the default focus border.
   */
  static
  {
    // register the border that indicates an active component that has focus
    AccessibilityHelper.registerFocusBorderFor(AccumKPI.class, BorderFactory.createCompoundBorder(ACCUMKPI_BORDER, AccessibilityHelper.DEFAULT_FOCUS_BORDER));
  }

  /**
   * The view states of the Accum KPI.
   */
  public static class VIEW
  {
    /** collapsed (only the accumulation KPI row is displayed) */
    public static final VIEW COLLAPSED = new VIEW(1);
    /** less expanded (1+3 rows are displayed) */
    public static final VIEW LESS_EXPANDED = new VIEW(4);
    /** more expanded (1+8 rows are displayed) */
    public static final VIEW MORE_EXPANDED = new VIEW(9);

    /** <code>maxRows</code> maximum number of rows that are shown if
     * this view is active */
    final int MAX_ROWS;

    /**
     * Constructs a new <code>VIEW</code> object.
     * @param maxRows the number of rows that are possible for the view
     */
    private VIEW(int maxRows){MAX_ROWS = maxRows;};
  };

  /**
   * holds information for one row. This class was introduced because the accumulated data is returned in a Map.
   */
  class RowModel implements Comparable
  {
    /** <code>label</code> label for the row */
    String label = null;
    /** <code>value</code> data for columns of the row */
    KPI.CounterValues[] value = null;

    /**
     * Numeric first values always sort ahead of non-numeric ones (such as NLS.NP), whatever
     * mSortDesc is. Two non-numeric rows compare equal, and Collections.sort is stable, so they
     * keep their list order. Only value[0], the first counter, is used as the sort key.
     */
    public int compareTo(Object o)
    {
      int ret = 0;

      if (!(o instanceof RowModel))
        throw new IllegalArgumentException("o must be instanceof RowModel");

      RowModel rm = (RowModel) o;

      // force numbers to the top of the list
      if (this.value[0].value instanceof java.lang.Number)
      {
        if (rm.value[0].value instanceof java.lang.Number)
        {
          // Both numbers must be of the same boxed type. Comparable.compareTo of Integer or Double
          // throws ClassCastException for any other Number class.
          ret = ((Comparable) value[0].value).compareTo(rm.value[0].value);
          if (mSortDesc)
            ret = -ret; // negate the result if values shall be sorted descending
        }
        else
          ret = -1;
      }
      else
        if (rm.value[0].value instanceof java.lang.Number)
          ret = 1;
        else
          ret = 0;

      return ret;
    }
  };

// 'members'
  /** <code>VIEW mViewState</code> current view state of the AccumKPI (collapsed, expanded, ...).
   */
  private VIEW mViewState = VIEW.COLLAPSED;

  /** <code>AccumKPIMeta mMeta</code> definition of the AccumKPI. */
  private AccumKPIMeta mMeta = null;

  /** <code>Map mDataMap</code> current KPI data that were displayed from a previous call of
   * {@link #setData(Map)} or {@link #setData(List)}.<br/>
   * key: label value<br/>
   * value: {@link RowModel} object */
  private Map mDataMap = null;

  /** <code>List mDataList</code> current KPI data that were displayed from a previous call of
   * {@link #setData(Map)} or {@link #setData(List)}. */
  private List mDataList = null;

  /** <code>mAccumRow</code> Last calculated accumulation data.*/
  private RowModel mAccumRow = null;

  /** <code>Set mLabelsTemp</code> assistant store for temporary label usage */
  private HashSet mLabelsTemp = null;

  /** <code>Map mTempMap</code> assistant store for temporary value usage<br/>
   *  key: counter id<br/>
   *  value: an {@link Object} or data, usually a {@link String} or a {@link Number} */
  private Map mTempMap = null;

  /** <code>boolean mSortDesc</code> sort order for entries mDataList; if true, descending order is used */
  protected boolean mSortDesc = true ;

  /** <code>String[] mCounterIDs</code> assistant store for temporary value usage.<br/>
   * It holds the counter ID's of the accumulation row.*/
  private String[] mCounterIDs;

  /** <code>List mCompList</code> 2nd level GUI element, has the same sequence like {@link #mDataList}.<br/>
   * It is created with <code>MAX_ROWS</code> elements to avoid the creation of the same elements.<br/>
   * Only {@link #mRowsShown} elements are visible.<br/>
   * Elements of mCompList[1..] contain {@link KPIwithButton} elements, first element [0] has the accumulation data.
   * The first <code>MAX_ROWS</code> of <code>mCompList</code> are identical to <code>mDataList</code>, exception is the first element.<br/> */
  private List mCompList = null;

  /** <code>int mRowsShown</code> holds the number of visible GUI rows, at most the MAX_ROWS of the current view.*/
  private int mRowsShown = 1;

  /** <code>mProblemLevel</code> caching of the Problem Level, gets reseted when <code>{@link #updateGUIafterSetData()}</code> or <code>{@link #updateGUIafterPexp(String, int)}</code> is called.
   */
  private State mProblemLevel = null;

  /** <code>mProblemLevelOfInvisibleRows</code> caching of the ProblemLevel of the invisible rows, gets reseted when <code>{@link #updateGUIafterSetData()}</code> or <code>{@link #updateGUIafterPexp(String, int)}</code> is called.
   * It is used as ProblemLevel of the first row.
   * @see #getProblemLevelOfInvisibleRows() */
  private State mProblemLevelOfInvisibleRows = null;

// METHODS
  /**
   * @return the ProblemLevel of the invisible rows.<br/>
   * Invisible means that the {@link KPIwithButton} rows are not visible, but
   * the first row displays also the information.
   * @see #getProblemLevel()
   */
  public State getProblemLevelOfInvisibleRows()
  {
    if (mProblemLevelOfInvisibleRows == null)
    {
      State pl = State.NORMAL;
      State help = pl;

      // Indices from mRowsShown upward are the hidden detail rows. The result stays cached until
      // updateGUIafterSetData or updateGUIafterPexp resets it.
      for (int i = mCompList.size() - 1; i >= mRowsShown; i--) // get highest problem level
      {
        help = ((KPIwithButton)mCompList.get(i)).getProblemLevel();
        if (help.compareTo(pl) > 0)
          pl = help;
      }
      mProblemLevelOfInvisibleRows = pl;
    }
    return mProblemLevelOfInvisibleRows;
  }

  /**
   * Constructs a new <code>AccumKPI</code> object.
   * @param meta KPI definition
   */
  public AccumKPI (AccumKPIMeta meta)
  {
    if (meta == null)
      throw new IllegalArgumentException();

    this.mMeta = meta;
    mDataList = new ArrayList();
    mDataMap = new HashMap();

    // create accumulation row and store the needed counter ID's for faster access
    mCounterIDs = new String[mMeta.getKPICounterCount()];
    mAccumRow = new RowModel();
    mAccumRow.label = mMeta.getLabel(); // use label specified by user
    mAccumRow.value = new KPI.CounterValues[mCounterIDs.length];
    for (int i = mCounterIDs.length - 1; i >= 0; i--)
    {
      mCounterIDs[i] = mMeta.getKPICounter(i).getCounterID();

      mAccumRow.value[i] = new KPI.CounterValues();
      mAccumRow.value[i].counterID = mCounterIDs[i];
    }

    mLabelsTemp = new HashSet();
    mTempMap = new HashMap();

    // For "min" rows are sorted ascending, so the smallest values fill the first visible detail
    // rows. All other types sort descending.
    if ("min".equals(mMeta.getType()))
      mSortDesc = false;

    // list of the accumulation row and the detail rows
    mCompList = new ArrayList(VIEW.MORE_EXPANDED.MAX_ROWS);
    // top row starts with a disabled minus button
    KPIwithButton kwb = new KPIwithButton(meta, KPIwithButton.BUTTON.DISABLED_MINUS);
    kwb.addButtonListener(this);
    mCompList.add(kwb);
    add(kwb);

    Border border = ACCUMKPI_BORDER; // use this border for the not visible components

    // All 1+8 components are created once and later only shown, hidden and refilled. mCompList
    // always holds VIEW.MORE_EXPANDED.MAX_ROWS entries.
    for (int i = 1; i < VIEW.MORE_EXPANDED.MAX_ROWS; i++) // init the detail rows, initially hidden
    {
      kwb = new KPIwithButton(meta, KPIwithButton.BUTTON.NONE);
      kwb.setBorder(border);
      kwb.addButtonListener(this);
      mCompList.add(kwb);
      add(kwb);
      kwb.setVisible(false);
    }

    mRowsShown = 1; // mark display as collapsed
    // The panel is its own LayoutManager, so only the first mRowsShown components take part in
    // layout.
    this.setLayout(this);
  } // constructor

  /**
   * Disposes the KPI.
   */
  public void dispose()
  {
    IKpiGui ikg;

    // The listener is removed from each row so that no later button callbacks reach this disposed
    // panel.
    for (int i = 0; i < mCompList.size(); i++)
    {
      ikg = (IKpiGui) mCompList.get(i);
      ikg.dispose();
      if (ikg instanceof KPIwithButton)
        ((KPIwithButton)ikg).removeButtonListener(this);
    }
    Container p = getParent();
    if (p != null)
      p.remove(this);
    this.removeAll();
  }

  /**
   * {@inheritDoc}<br/>
   * Overriding this method into an empty method indicates
   * that this {@link LayoutManager} does not need any additional information during the
   * layout processing.<br/>
   * There are no components that were registered by this <code>LayoutManager</code>.
   */
  public void removeLayoutComponent(Component comp) { }


  /**
   * {@inheritDoc}<br/>
   */
  public void layoutContainer(Container parent)
  {
    synchronized (parent.getTreeLock()) {     // lock the parent
      final Insets i = parent.getInsets();    // get its insets
      int width = parent.getSize().width - i.left - i.right; // get its width


      int y = i.top;
      int height = 0;

      KPIwithButton kpi;

      // Rows are stacked top-down at full inner width with their preferred heights. Hidden
      // components keep their old bounds.
      for (int r = 0; r < mRowsShown; r++)
      {
        kpi = (KPIwithButton) mCompList.get(r);
        height = kpi.getPreferredSize().height; // get pref height
        kpi.setBounds(i.left, y, width, height); // set component bounds

        // .. and advance to next button
        y += height;
      }


    }
  }


  /**
   * {@inheritDoc}<br/>
   * Overriding this method into an empty method indicates
   * that this {@link LayoutManager} does not need any additional information during the
   * layout processing.
   */
  public void addLayoutComponent(String name, Component comp)
  {
    // Not used in this implementation
  }

  /**
   * {@inheritDoc}
   */
  public Dimension minimumLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      final Dimension ret = new Dimension();
    // go through all rows
    KPIwithButton kpi;

    // Width is the widest visible row, and height is the sum of the visible rows, plus insets.
    for (int i = 0; i < mRowsShown; i++)
    {
      kpi = (KPIwithButton) mCompList.get(i);
      Dimension min = kpi.getMinimumSize();
      if (min.width > ret.width) ret.width = min.width;
      ret.height += min.height;
    }

    final Insets i = parent.getInsets();
    ret.width +=  i.left + i.right;
    ret.height += i.top + i.bottom;
    return ret;
     }
  }


  /**
   * {@inheritDoc}
   */
  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      final Dimension ret = new Dimension();

      // go through all rows
      KPIwithButton kpi;
      for (int i = 0; i < mRowsShown; i++)
      {
        kpi = (KPIwithButton) mCompList.get(i);
        Dimension pref = kpi.getPreferredSize();
        if (pref.width > ret.width) ret.width = pref.width;
        ret.height += pref.height;
      }

      final Insets i = parent.getInsets();
      ret.width +=  i.left + i.right;
      ret.height += i.top + i.bottom;
      return ret;
    }
  }


  /**
   * @return the KPI meta data */
  public AccumKPIMeta getMetaData()
  {
    return mMeta;
  }

  /**
   * Sets the KPI data. The accumulation will be calculated and displayed.
   * Data for this <code>Map</code> will be ignored if there is no mapping for the accumulative key.
   * @param data key: accumulative id (see {@link AccumKPIMeta#getAccumulativeID()}). value: A <code>java.util.List</code> object<br/>
   */
  public void setData(Map data)
  {
    // If the map holds no list for the accumulative ID, nothing changes and the previous rows stay
    // displayed.
    List list = (List) data.get(mMeta.getAccumulativeID());

    if (list != null)
      setData(list);
  } // setData()

  /**
   * Sets the KPI data. The accumulation will be calculated and displayed.
   * @param data List of maps. Not null.
   */
  public void setData(List data)
  {
    RowModel rm = null;
    int i = 0;
    int j = 0;
    // data must not be null, and each element must be a Map keyed by counter ID.
    int size = data.size();

    mLabelsTemp.clear();
    for (i = 0; i < size; i++) // go through passed entries and walk through current ones
    {
      Map map = (Map) data.get(i); // get the data for the labeled row
      String label = (String) map.get(mMeta.getLabelCounterName());
      mLabelsTemp.add(label);

      // RowModels are reused by label, so thresholds stored by setThresholds survive later data
      // updates and re-sorting. A label that appears twice in one call maps to one row, and the
      // later entry's values win.
      rm = (RowModel) mDataMap.get(label);
      if (rm == null) // no row jet, current entry was added newly
      {
        rm = new RowModel();
        rm.label = label;
        rm.value = new KPI.CounterValues[mMeta.getKPICounterCount()];
        for (j = 0; j < rm.value.length; j++)
        {
          rm.value[j] = new KPI.CounterValues();
          rm.value[j].counterID = mMeta.getKPICounter(j).getCounterID();
        }
        mDataMap.put(label, rm);
        mDataList.add(rm);
      }

      for (j = 0; j < rm.value.length; j++)
      {
        Object v = map.get(rm.value[j].counterID);
        // A counter missing from the entry shows NLS.NP. Such values count as non-numeric in
        // compareTo and sort to the bottom.
        if (v == null)
          v = NLS.NP;

        rm.value[j].value = v;
      }
    }

    // walk over elements of the current list, and delete the not updated ones
    for (i = mDataList.size() - 1; i >= 0; i--)
    {
      rm = (RowModel)mDataList.get(i);
      if (!mLabelsTemp.contains(rm.label))
      {
        mDataList.remove(i);
        mDataMap.remove(rm.label);
      }

    }
    mLabelsTemp.clear();

    // The sort must come before updateGUIafterSetData, because detail component r shows
    // mDataList[r - 1].
    Collections.sort(mDataList);
    calcAccumulation(data);
    updateGUIafterSetData();
  } // setData()

  /** method calculates the accumulation for the passed data. */
  private void calcAccumulation(List listOfMaps)
  {
    // Only the types avg, sum, max and min write into mTempMap. For any other type the
    // accumulation row reads whatever mTempMap already holds.
    if ("avg".equals(mMeta.getType()))
      Calculator.calcAvg(listOfMaps, mTempMap, mCounterIDs);
    else
      if ("sum".equals(mMeta.getType()))
        Calculator.calcSum(listOfMaps, mTempMap, mCounterIDs);
      else
        if ("max".equals(mMeta.getType()))
          Calculator.calcMax(listOfMaps, mTempMap, mCounterIDs);
        else
          if ("min".equals(mMeta.getType()))
            Calculator.calcMin(listOfMaps, mTempMap, mCounterIDs);

    for (int i = mCounterIDs.length - 1; i >= 0; i--)
      mAccumRow.value[i].value = mTempMap.get(mCounterIDs[i]);
  } // calcAccumulation()

  /**
   * @param counterID counter Id the thresholds are for
   * @param logEntry exception log entry which contains the threshold criteria
   */
  public void setThresholds(String counterID, PeriodicExceptionLogEntry logEntry)
  {
    // find the correct row
    Map logRecord = logEntry.getLogRecord(0);
    // The label comes from the log record itself or, failing that, from the counter of the same
    // name in its DETAILS table.
    String label = (String) logRecord.get(mMeta.getLabelCounterName());
    if (label == null)
    {
      CounterTable ct = (CounterTable) logRecord.get("DETAILS");
      if (ct != null)
     {
        Counter c = ct.getCounterWithName(mMeta.getLabelCounterName());
       if (c != null)
          label = c.toString();
      }
    }

    if (label != null)
    {
      RowModel rm = (RowModel) mDataMap.get(label);
      // Thresholds are stored only for rows currently in mDataMap, and only the first matching
      // column is updated.
      if (rm != null)
      {
        for (int i = rm.value.length - 1; i >= 0; i--)
        {
          if (rm.value[i].counterID.equals(counterID))
          {
            if ("PROBLEM".equals(logRecord.get("ERRORLEVEL")))
              rm.value[i].problemLevel = State.PROBLEM_EXCP;
            else
              rm.value[i].problemLevel = State.WARNING_EXCP;

            Threshold.Criterion crit = new Threshold.Criterion();
            logEntry.isThresholdPossiblyInvalid(crit);
            rm.value[i].problem = crit.getProblemThreshold();
            rm.value[i].warning = crit.getWarningThreshold();
            // Compare modes other than 10 and 12 keep GREATER.
            rm.value[i].compareOperator = CMP_OP.GREATER;
            switch (crit.getCompareMode()) {
              case 10: rm.value[i].compareOperator = CMP_OP.LESS; break;
              case 12: rm.value[i].compareOperator = CMP_OP.EQUAL;
            }
            updateGUIafterPexp(label, i);
            return;
          }
        }
      }
    }
  } // setThresholds()

  /**
   * @param counterID counter Id to remove threshold from
   * @param logEntry exception log entry which contains the threshold criteria
   */
  public void removeThresholds(String counterID, PeriodicExceptionLogEntry logEntry)
  {
    // find the correct row
    Map logRecord = logEntry.getLogRecord(0);
    String label = (String) logRecord.get(mMeta.getLabelCounterName());
    if (label == null)
    {
      CounterTable ct = (CounterTable) logRecord.get("DETAILS");
      if (ct != null)
      {
        Counter c = ct.getCounterWithName(mMeta.getLabelCounterName());
        if (c != null)
          label = c.toString();
      }
    }

    if (label != null)
    {
      RowModel rm = (RowModel) mDataMap.get(label);
      if (rm != null)
      {
        for (int i = rm.value.length - 1; i >= 0; i--)
        {
          if (rm.value[i].counterID.equals(counterID))
          {
            rm.value[i].problemLevel = State.NORMAL;
            // NaN thresholds with NORMAL level are the "no threshold" state, the same one clear()
            // uses.
            rm.value[i].problem = Double.NaN;
            rm.value[i].warning = Double.NaN;
            rm.value[i].compareOperator = CMP_OP.GREATER;
            updateGUIafterPexp(label, i);
            return;
          }
        }
      }
    }
  } // removeThresholds()

  /** sets the view state of the AccumKPI.
   * Shows or hides detail rows up to the maximum of the new view state, moves the
   * problem level of the hidden rows to the first row and updates the buttons.
   * @param newViewState new view state */
  public void setViewState(VIEW newViewState)
  {
    if (newViewState != mViewState)
    {
      KPIwithButton kpi = null;
      State helpPL = State.NORMAL;

      // The MORE/LESS button sits on the last visible row, so it is cleared before the row count
      // changes.
      if (mRowsShown > 1) // reset button only if it was set
        ((KPIwithButton)mCompList.get(mRowsShown - 1)).setButton(KPIwithButton.BUTTON.NONE);

      int size = mDataList.size();

      if (newViewState.MAX_ROWS < mViewState.MAX_ROWS)
      {
        // Rows are hidden from the bottom up. The highest problem level among them is pushed onto
        // row 0 only if it is higher than row 0's own, so the collapsed row still signals hidden
        // problems.
        while ((mRowsShown > newViewState.MAX_ROWS))
        {
          kpi = (KPIwithButton) mCompList.get(mRowsShown - 1);
          kpi.setVisible(false);
          mRowsShown--;
          if ((kpi.getProblemLevel().compareTo(helpPL)) > 0)
            helpPL = kpi.getProblemLevel();
        }

        // set problem level of invisible components at component # 0
        kpi = (KPIwithButton)mCompList.get(0);
        if (helpPL.compareTo(kpi.getProblemLevel()) > 0)
            kpi.setThresholds(mMeta.getKPICounter(0).getCounterID(), helpPL, CMP_OP.GREATER, Double.NaN, Double.NaN);
      }
      else
      {
        // Expanding stops at the number of data rows. Example: 2 data rows and LESS_EXPANDED (4)
        // show components 0..2, so mRowsShown becomes 3.
        while ((mRowsShown < newViewState.MAX_ROWS) && (mRowsShown <= size))
        {
          ((KPIwithButton)mCompList.get(mRowsShown)).setVisible(true);
          mRowsShown++;
        }
        // set problem level of invisible components at component # 0
        for (int i = mCompList.size() - 1; i >= mRowsShown; i--)
        {
          kpi = (KPIwithButton) mCompList.get(i);
          if ((kpi.getProblemLevel().compareTo(helpPL)) > 0)
            helpPL = kpi.getProblemLevel();
        }
        kpi = (KPIwithButton)mCompList.get(0);
        kpi.setThresholds(mMeta.getKPICounter(0).getCounterID(), helpPL, CMP_OP.GREATER, Double.NaN, Double.NaN);
      }

      if (mRowsShown == 1)
      {
        if (size > 0)
          ((KPIwithButton)mCompList.get(0)).setButton(KPIwithButton.BUTTON.PLUS);
        else
        ((KPIwithButton)mCompList.get(0)).setButton(KPIwithButton.BUTTON.DISABLED_MINUS);
      }
      else
      { // more than one row is shown
        ((KPIwithButton)mCompList.get(0)).setButton(KPIwithButton.BUTTON.MINUS);
        // LESS appears only when more than 1+3 rows are shown. MORE appears only if at least one
        // more data row exists: mRowsShown <= size means data row mRowsShown is not yet visible.
        if (mRowsShown > VIEW.LESS_EXPANDED.MAX_ROWS)
          ((KPIwithButton)mCompList.get(mRowsShown - 1)).setButton(KPIwithButton.BUTTON.LESS);
        else
          if ((mRowsShown < VIEW.MORE_EXPANDED.MAX_ROWS) && (mRowsShown <= size))
            ((KPIwithButton)mCompList.get(mRowsShown - 1)).setButton(KPIwithButton.BUTTON.MORE);
      }
      mViewState = newViewState;
    }
  }



  /**
   * Callback method for notifying for button press of one of the sub components.
   * @param source notifying subcomponent
   * @param button button that was pressed (MORE, LESS, PLUS or MINUS)
   */
  public void buttonPressed(KPIwithButton source, KPIwithButton.BUTTON button)
  {
    if (button == KPIwithButton.BUTTON.MORE)
      setViewState(VIEW.MORE_EXPANDED);
    else if (button == KPIwithButton.BUTTON.LESS)
      setViewState(VIEW.LESS_EXPANDED);
    else if (button == KPIwithButton.BUTTON.PLUS)
      setViewState(VIEW.LESS_EXPANDED);
    else if (button == KPIwithButton.BUTTON.MINUS)
      setViewState(VIEW.COLLAPSED);
  } // buttonPressed()


  /** assistant method to set the data of the first and the 4 (or 9) rows after the data set was set
   * (see {@link #setData(Map)}).
   * Rows that are not needed any more are hidden and cleared, and the first row gets the
   * problem level of the invisible rows. */
  private void updateGUIafterSetData()
  {
    // The cached levels are reset first, so getProblemLevelOfInvisibleRows below is recomputed
    // from the rows as refilled by this call.
    this.mProblemLevel = null;
    this.mProblemLevelOfInvisibleRows = null;

    int size = mDataList.size();
    int c = 0;
    int r = 0;
    KPIwithButton kpi = null;

    for (r = 1; (r < VIEW.MORE_EXPANDED.MAX_ROWS) && (r <= size); r++)
    {
      RowModel rm = (RowModel)mDataList.get(r - 1);

      kpi = (KPIwithButton)mCompList.get(r);
      kpi.setLabel(rm.label);
      kpi.setButton(KPIwithButton.BUTTON.NONE);
      for (c = mMeta.getKPICounterCount() - 1; c >= 0; c--)
      {
        final String counterID = rm.value[c].counterID;

        kpi.setData(counterID, rm.value[c].value);
        kpi.setThresholds(counterID, rm.value[c].problemLevel, rm.value[c].compareOperator, rm.value[c].warning, rm.value[c].problem);
      }
      // A refilled row becomes visible only if the current view has room for it. In the collapsed
      // view (MAX_ROWS 1) nothing is shown.
      if ((r >= mRowsShown) && (r < this.mViewState.MAX_ROWS)) // if it was hidden and currently needed, show it
      {
        this.mRowsShown++;
        kpi.setVisible(true);
      }
    }

    // if there are more displayed rows than needed, make them invisible; clear all rows without data
    for (r = mCompList.size() - 1; (r > size) || ((r >= this.mViewState.MAX_ROWS) && (r < mRowsShown)); r--)
    {
      kpi = (KPIwithButton)mCompList.get(r);
      if (r < mRowsShown)
      {
        this.mRowsShown--;
        kpi.setVisible(false);
      }
      kpi.setLabel("");
      kpi.setButton(KPIwithButton.BUTTON.NONE);
      for (c = mMeta.getKPICounterCount() - 1; c >= 0; c--)
      {
        final String counterID = mMeta.getKPICounter(c).getCounterID();
        kpi.setData(counterID, "");
        kpi.setThresholds(counterID, State.NORMAL, CMP_OP.GREATER, Double.NaN, Double.NaN);
      }
    }

    // Row 0 must be set after both loops, because its problem level is taken from the hidden
    // detail rows.
    kpi = (KPIwithButton)mCompList.get(0);
    kpi.setThresholds(mMeta.getKPICounter(0).getCounterID(), this.getProblemLevelOfInvisibleRows(), CMP_OP.GREATER, Double.NaN, Double.NaN);

    for (c = mMeta.getKPICounterCount() - 1; c >= 0; c--)
    {
        final String counterID = mAccumRow.value[c].counterID;
        kpi.setData(counterID, mAccumRow.value[c].value);
    }

    if (mRowsShown == 1)
    {
      if (mDataList.size() > 0)
        ((KPIwithButton)mCompList.get(0)).setButton(KPIwithButton.BUTTON.PLUS);
      else
        ((KPIwithButton)mCompList.get(0)).setButton(KPIwithButton.BUTTON.DISABLED_MINUS);
    }
    else // more than one row is shown
    { // show (disable or enable) PLUS or MINUS
      ((KPIwithButton)mCompList.get(0)).setButton(KPIwithButton.BUTTON.MINUS);
      // In LESS_EXPANDED, MORE is offered only while a data row remains unshown. Example: 5 data
      // rows and 4 shown rows, 4 <= 5, so MORE.
      if (this.mViewState == VIEW.LESS_EXPANDED)
      {
        if (mRowsShown <= size)
          ((KPIwithButton)mCompList.get(mRowsShown - 1)).setButton(KPIwithButton.BUTTON.MORE);
        else
          ((KPIwithButton)mCompList.get(mRowsShown - 1)).setButton(KPIwithButton.BUTTON.NONE);
      }
      else
        if (this.mViewState == VIEW.MORE_EXPANDED)
        {
          if (mRowsShown > VIEW.LESS_EXPANDED.MAX_ROWS)
            ((KPIwithButton)mCompList.get(mRowsShown - 1)).setButton(KPIwithButton.BUTTON.LESS);
          else
            ((KPIwithButton)mCompList.get(mRowsShown - 1)).setButton(KPIwithButton.BUTTON.NONE);
        }
    }

    revalidate();
    repaint();
  } // updateGUIafterSetData()

  /** assistant method to set the thresholds at a certain counterID for a certain row */
  private void updateGUIafterPexp(String label, int col)
  {
    this.mProblemLevel = null;
    this.mProblemLevelOfInvisibleRows = null;

    KPIwithButton kpi = null;

    // Row 0 is skipped because it carries the accumulation label. Hidden rows are searched too,
    // since they still hold data and feed row 0's level.
    for (int r = mCompList.size() - 1; r > 0; r--) // find correct row
    {
      kpi = (KPIwithButton)mCompList.get(r);
      if (label.equals(kpi.getLabel()))
      {
        RowModel rm = (RowModel)mDataMap.get(label);
        kpi.setThresholds(rm.value[col].counterID, rm.value[col].problemLevel, rm.value[col].compareOperator, rm.value[col].warning, rm.value[col].problem);
        break;
      }
    }

    // reset threshold of first row's counter id.
    // This is the pexp indicator, if there are other rows with PL (pexp) than row #0
    kpi = (KPIwithButton)mCompList.get(0);
    // Row 0 is touched only if its level differs from the hidden rows' level.
    if (kpi.getProblemLevel().compareTo(this.getProblemLevelOfInvisibleRows()) != 0)
      kpi.setThresholds(mMeta.getKPICounter(0).getCounterID(), this.getProblemLevelOfInvisibleRows(), CMP_OP.GREATER, Double.NaN, Double.NaN);

    revalidate();
    repaint();
  } // updateGUIafterPexp()

  /** Overwritten in order to calculate the problem level.
   */
  public State getProblemLevel()
  {
    if (mProblemLevel == null)
    {
      State pl = State.NORMAL;
      // Row 0 is excluded, because its level is derived from the detail rows. The result is cached
      // until the next data or threshold update.
      for (int i = mCompList.size() - 1; i > 0; i--)
      {
        final State plPerRow = ((KPIwithButton)mCompList.get(i)).getProblemLevel();
        if (plPerRow.compareTo(pl) > 0)
          pl = plPerRow;
      }

      this.mProblemLevel = pl;
    }
    return this.mProblemLevel;
  } // getProblemLevel

  /**
   * @param selectedKPI a row component of this KPI
   * @return the label of the data row shown by the component, or null for the first row or an unknown component
   */
  public String getRowLabel(Component selectedKPI)
  {
    String ret = null;

    if (mCompList != null)
    {
      for (int i = 0; i < mCompList.size(); i++)
        if (mCompList.get(i) == selectedKPI)
        {
          // Component i shows data row i - 1. Row 0, the accumulation row, yields null.
          if ((i > 0) && (mDataList != null) && ((i - 1) < mDataList.size()))
            ret = ((RowModel)mDataList.get(i - 1)).label; // 1st row has no label

          break;
        }
    }
    return ret;
  } // getRowLabel()

  /**
   *  IKpiGui override
   */
  public void clear()
  {
    mDataList.clear();
    mDataMap.clear();

    // Accumulation values become empty strings. With an empty data list, updateGUIafterSetData
    // then hides and clears every detail row and sets DISABLED_MINUS on row 0.
    for (int i = mAccumRow.value.length - 1; i >= 0; i--)
    {
      mAccumRow.value[i].value = "";
      mAccumRow.value[i].valueAsNumber = null;
      mAccumRow.value[i].problemLevel = State.NORMAL;
      mAccumRow.value[i].warning = Double.NaN;
      mAccumRow.value[i].problem = Double.NaN;
      mAccumRow.value[i].compareOperator = CMP_OP.GREATER;

    }

    this.mProblemLevel = State.NORMAL;
    this.mProblemLevelOfInvisibleRows = State.NORMAL;

    updateGUIafterSetData();
  } // clear

} // class
