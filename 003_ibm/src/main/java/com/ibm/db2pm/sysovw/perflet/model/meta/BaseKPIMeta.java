package com.ibm.db2pm.sysovw.perflet.model.meta;

/**
 * The KPI Meta information.
 *
 */
public abstract class BaseKPIMeta{

  /** the label which will be present in the KPI-view */
  private String mLabel = null;

  /**
   * Constructor. This constructor is only callable from the <CODE>KPIMeta</CODE>
   * and <CODE>KPIHeaderMeta</CODE> which are in the same package.
   * 
   * @param label the LABEL which will be present in the KPI-view.
   * @throws IllegalArgumentException if label is null or ""
   */
  BaseKPIMeta( String label ){
    // Every subclass constructor passes through here first, so getLabel() never returns null or
    // "". A bad label is reported before any subclass check.
    if( label == null || label.length() == 0 ){
      throw new IllegalArgumentException( "label cannot be null or \"\"" );
    }
    mLabel = label;
  }

  /**
   * @return the LABEL which will be present in the KPI-view.
   */
  public String getLabel(){
    return mLabel;
  }

}
