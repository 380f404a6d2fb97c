package com.ibm.db2pm.sysovw.perflet.model.meta;

import com.ibm.db2pm.sysovw.perflet.controller.drilldown.FrameType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The KPI Meta information.<BR>
 * The Purpose of this class is to hold the runtime information of one KPI.
 *
 */
public class KPIMeta extends BaseKPIMeta{

  public static final String VIEW_TYPE_RATIO = "ratio";
  public static final String VIEW_TYPE_ABS = "abs";

  /** one of the VIEW_TYPE_* constants */
  private String mViewType = null;

  /** the Tooltip text which will be present in the KPI-view */
  private String mTooltip = null;

  /** List which holds all counters (<CODE>KPICounterMeta</CODE> Objects) of this KPI */
  private List mCounter = null;

  /**
   * default value is {@link FrameType#STATISTIC_DETAILS}
   */
  private FrameType mDrillDownTargetType = FrameType.STATISTIC_DETAILS;

  /**
   * Constructor.
   * 
   * @param label the LABEL which will be present in the KPI-view.
   * @param viewType one of the VIEW_TYPE_* constants
   * @param tooltipText the Tooltip text which will be present in the KPI-view.
   * @throws IllegalArgumentException if label is null or ""
   */
  KPIMeta( String label, String viewType, String tooltipText ){
    // The label check happens here, before viewType and tooltip are handled. tooltipText may be
    // null.
    super( label );

    // Matching ignores case and stores the constant itself, so getViewType() can be compared
    // against VIEW_TYPE_*.
    if( VIEW_TYPE_RATIO.equalsIgnoreCase( viewType ) ){
      mViewType = VIEW_TYPE_RATIO;
    }else if( VIEW_TYPE_ABS.equalsIgnoreCase( viewType ) ){
      mViewType = VIEW_TYPE_ABS;
    }else{
      throw new IllegalArgumentException( "Invalid viewType = '" + viewType + "'" );
    }

    mTooltip = tooltipText;
    // The initial capacity of 2 is only a sizing hint; the list grows as counters are added.
    mCounter = new ArrayList( 2 );
  }

  /**
   * @return Returns the drillDownTargetType.
   */
  public final FrameType getDrillDownTargetType(){
    return mDrillDownTargetType;
  }

  /**
   * @param drillDownTargetType The drillDownTargetType to set.
   */
  public final void setDrillDownTarget( FrameType drillDownTargetType ){
    // Accepts null, which replaces the STATISTIC_DETAILS default.
    mDrillDownTargetType = drillDownTargetType;
  }

  /**
   * @return Returns the KPICounter at the specified <CODE>index</CODE>.
   * 
   * @throws IndexOutOfBoundsException => @see java.util.List#get(int)
   */
  public KPICounterMeta getKPICounter( int index ){
    return (KPICounterMeta) mCounter.get( index );
  }

  /**
   * @return Returns the KPICounterCount.
   */
  public int getKPICounterCount(){
    return mCounter.size();
  }

  /**
   * @return Returns the Tooltip.
   */
  public String getTooltipText(){
    return mTooltip;
  }

  /**
   * @return Returns the viewType.
   */
  public String getViewType(){
    return mViewType;
  }

  /**
   * Adds one <CODE>KPICounterMeta</CODE> at the <CODE>mCounter</CODE> List.
   * <BR> This Method is callable from this package only.
   *
   * @param counter a <CODE>KPICounterMeta</CODE> object.
   * @throws IllegalArgumentException if the counter == null
   */
  void addKPICounter( KPICounterMeta counter ){
    if( counter == null ){
      throw new IllegalArgumentException( "counter cannot be null" );
    }
    // Counters keep insertion order, which is the index used by getKPICounter().
    mCounter.add( counter );
  }

  /** @return <code>true</code> if the KPI doesn't contain any delta counter */
  public boolean hasInitialAbsoluteValues(){
    // A KPI with no counters also counts as having absolute values and returns true.
    boolean ret = true;

    Iterator iter = mCounter.iterator();
    while( iter.hasNext() ){
      KPICounterMeta counterMeta = (KPICounterMeta) iter.next();
      if( counterMeta.isDeltaCounter() ){
        ret = false;
        break;
      }
    }
    return ret;
  }

}
