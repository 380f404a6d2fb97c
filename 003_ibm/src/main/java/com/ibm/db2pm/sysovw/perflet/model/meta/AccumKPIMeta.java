package com.ibm.db2pm.sysovw.perflet.model.meta;

/**
 * This KPI shows an accumulated value which was computed by a
 * <CODE>AccumSysOvwCntrProvider</CODE>.
 * The accumulation can be done with the <CODE>TYPE_*</CODE> types.
 * 
 */
public class AccumKPIMeta extends KPIMeta{

  /**
   * Matching in the constructor ignores case, but mType always ends up holding one of these exact
   * instances. So getType() can be compared against them directly.
   */
  public static final String TYPE_AVG = "avg";
  public static final String TYPE_MAX = "max";
  public static final String TYPE_MIN = "min";
  public static final String TYPE_SUM = "sum";

  /** the unique accumulative ID (resource_id + column_id) of the associated <CODE>AccumSysOvwCntrProvider</CODE> */
  private String mAccumulativeID = null;

  /** the DB-Counter name of the value which will be displayed */
  private String mDBCounterName = null;

  /** the DB-Counter name of the label which will be displayed if several instances were accumulated */
  private String mLabelCounterName = null;

  /** "avg", "max", "min", "sum" */
  private String mType = TYPE_AVG;

  /**
   * Set only by the constructor and read through qualifiyOnDBRepBlock(); false unless the caller
   * passes true.
   */
  private boolean mQualifiyOnDBRepBlock = false;

  /**
   * The constructor with parameters.
   * 
   * @param accumulativeID
   *          the unique accumulative ID (resource_id + column_id) of the associated <CODE>AccumSysOvwCntrProvider</CODE>.
   * @param dbCounterName
   *          the DB-Counter name of the value which will be displayed.
   * @param labelCounterName
   *          the DB-Counter name of the label which will be displayed if several instances were accumulated.
   * @param type
   *          "avg", "max", "min", "sum".
   * @param label
   *          @see <CODE>KPIMeta#KPIMeta(String,String,String)</CODE>
   * @param viewType
   *          @see <CODE>KPIMeta#KPIMeta(String,String,String)</CODE>
   * @param tooltipText
   *          @see <CODE>KPIMeta#KPIMeta(String,String,String)</CODE>
   * @param qualifyOnDBRepBlock
   *          the value returned by <CODE>qualifiyOnDBRepBlock()</CODE>
   * 
   */
  AccumKPIMeta( String accumulativeID
              , String dbCounterName
              , String labelCounterName
              , String type
              , String label
              , String viewType
              , String tooltipText
              , boolean qualifyOnDBRepBlock
              ){
    // super runs first, so a null or empty label fails before accumulativeID or type are checked.
    super( label, viewType, tooltipText );
    if( accumulativeID == null || accumulativeID.length() == 0 ){
      throw new IllegalArgumentException( "accumulativeID cannot be null or \"\"" );
    }
    // A null type or an unknown type matches no branch and throws. "SUM" and "sum" both store
    // TYPE_SUM.
    if( TYPE_AVG.equalsIgnoreCase( type ) ){
      mType = TYPE_AVG;
    }else if( TYPE_MAX.equalsIgnoreCase( type ) ){
      mType = TYPE_MAX;
    }else if( TYPE_MIN.equalsIgnoreCase( type ) ){
      mType = TYPE_MIN;
    }else if( TYPE_SUM.equalsIgnoreCase( type ) ){
      mType = TYPE_SUM;
    }else{
      throw new IllegalArgumentException( "illegal type '" + type + "', use one of the TYPE_* constants" );
    }
    mAccumulativeID = accumulativeID;
    // dbCounterName and labelCounterName are not checked and may be null.
    mDBCounterName = dbCounterName;
    mLabelCounterName = labelCounterName;
    mQualifiyOnDBRepBlock = qualifyOnDBRepBlock;
  }

  /**
   * @return Returns the accumulativeID.
   */
  public String getAccumulativeID(){
    return mAccumulativeID;
  }

  /**
   * @return Returns the DBCounerName.
   */
  public String getDBCounerName(){
    return mDBCounterName;
  }

  /**
   * @return Returns the LabelCounterName.
   */
  public String getLabelCounterName(){
    return mLabelCounterName;
  }

  /**
   * @return one of the TYPE_* constants.
   */
  public String getType(){
    return mType;
  }

  /**
   * @return Returns the mQualifiyOnDBRepBlock.
   */
  public boolean qualifiyOnDBRepBlock(){
    return mQualifiyOnDBRepBlock;
  }

}
