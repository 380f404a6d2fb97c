package com.ibm.db2pm.sysovw.perflet.model.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * The Meta information of a <CODE>Perflet</CODE> which must be
 * shown in the SysOvw.
 *
 */
public abstract class BasePerfletMeta{

  /** the Class name of the <CODE>Perflet</CODE> which must be shown */
  private String mPerfletClassName = null;

  /** holds all <CODE>BaseKPIMeta</CODE> objects */
  private List<BaseKPIMeta> mKPIList = null;

  /**
   * Constructor to set the Class name.
   * 
   * @param perfletClassName the Class name of the <CODE>Perflet</CODE> which must be shown.
   * @throws IllegalArgumentException if perfletClassName is null or ""
   */
  BasePerfletMeta( String perfletClassName ){
    // Shared by OvwPerfletMeta and PerfletMeta, so this class name check always runs before their
    // own checks.
    if( perfletClassName == null || perfletClassName.length() == 0 ){
      throw new IllegalArgumentException( "perfletClassName cannot be null or \"\"" );
    }
    mPerfletClassName = perfletClassName;
    // Created eagerly, so getKPICount() returns 0 instead of failing when no KPI was added.
    mKPIList = new ArrayList<BaseKPIMeta>();
  }

  /**
   * @return the <CODE>KPIMeta</CODE> at the specified index.
   * 
   * @throws IndexOutOfBoundsException => @see java.util.List#get(int)
   */
  public BaseKPIMeta getKPI( int index ){
    return mKPIList.get( index );
  }

  /**
   * @return the KPICount.
   */
  public int getKPICount(){
    return mKPIList.size();
  }

  /**
   * @return Returns the PerfClassName.
   */
  public String getPerfletClassName(){
    return mPerfletClassName;
  }

  /**
   * Adds one <CODE>KPIMeta</CODE> at the <CODE>mKPIList</CODE>.
   * @param kpiMeta a <CODE>KPIMeta</CODE> object.
   * @throws IllegalArgumentException if kpiMeta is null
   */
  void addKPI( BaseKPIMeta kpiMeta ){
    if( kpiMeta == null ){
      throw new IllegalArgumentException( "kpiMeta cannot be null" );
    }
    // Kept in insertion order, and duplicates are allowed. Header and KPI entries share this list,
    // so getKPI(i) can return either kind and callers must check the type.
    mKPIList.add( kpiMeta );
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString(){
    return "PerfClassName[" + mPerfletClassName + "]";
  }

}
