package com.ibm.db2pm.sysovw.perflet.model.meta;

import com.ibm.db2pm.sysovw.perflet.gui.NLS;

/**
 * The meta information of a KPI counter.
 * Such an counter is part of a <CODE>KPIMeta</CODE> object and holds all information
 * to generate the java statement to compute the counter value out of the DB row data
 * at runtime.
 *
 */
public class KPICounterMeta{

  /** the UNIT object with defined type "" and factor 0 */
  public static final UNIT UNIT_NONE       = new UNIT( ""           ,               "", 0      , null    , true  );
  /**
   * FACTOR 0 and NEXT null end a chain. MB/s, TB, YEAR and NONE can never be converted further.
   */
  public static final UNIT UNIT_MB_PER_SEC = new UNIT( NLS.UNIT_MB_PER_SEC , "MB/s",       0      , null    , true  );
  public static final UNIT UNIT_TB         = new UNIT( NLS.UNIT_TB  ,               "", 0      , null    , true  );
  /**
   * Each FACTOR divides a value into its NEXT unit. For example, 3072 KB / 1024 = 3 MB. The NEXT
   * unit must be declared above, because static fields initialize in textual order.
   */
  public static final UNIT UNIT_GB         = new UNIT( NLS.UNIT_GB  ,               "", 1024   , UNIT_TB , true  );
  public static final UNIT UNIT_MB         = new UNIT( NLS.UNIT_MB  ,             "MB", 1024   , UNIT_GB , true  );
  public static final UNIT UNIT_KB         = new UNIT( NLS.UNIT_KB  ,             "KB", 1024   , UNIT_MB , true  );
  public static final UNIT UNIT_BYTE       = new UNIT( NLS.UNIT_BYTE,           "byte", 1024   , UNIT_KB , false );
  public static final UNIT UNIT_YEAR       = new UNIT( NLS.UNIT_YEAR,               "", 0      , null    , false );
  public static final UNIT UNIT_MONTH      = new UNIT( NLS.UNIT_MONTH,              "", 12     , UNIT_YEAR, false );
  /**
   * Conversions past hours are approximations: a month counts as 30 days and a year as 12 months.
   */
  public static final UNIT UNIT_DAY        = new UNIT( NLS.UNIT_DAY  ,              "", 30     , UNIT_MONTH, false);
  public static final UNIT UNIT_HOUR       = new UNIT( NLS.UNIT_HOUR ,              "", 24     , UNIT_DAY, false  );
  public static final UNIT UNIT_MIN        = new UNIT( NLS.UNIT_MIN  ,              "", 60     , UNIT_HOUR, false );
  /**
   * 150000 ms / 1000 = 150 s, and 150 s / 60 = 2.5 min. Only s and ms allow decimals in the time
   * chain.
   */
  public static final UNIT UNIT_SEC        = new UNIT( NLS.UNIT_SEC  ,             "s", 60     , UNIT_MIN , true  );
  public static final UNIT UNIT_MSEC       = new UNIT( NLS.UNIT_MSEC ,            "ms", 1000   , UNIT_SEC , true  );

  /**
   * Unit of the <CODE>KPIMeta</CODE> counter.
   */
  public static class UNIT{

    /** the read-able symbol of the unit, prefixed with a blank */
    public final String SYMBOL;
    /** the XML1.0 conform xml-attribute of the unit (e.g. "s", "ms"... */
    public final String XML_ATTR;
    /** the divider to convert the value from this to the next Unit. */
    public final int FACTOR;
    /** the next <CODE>UNIT</CODE> or <CODE>null</CODE> */
    public final UNIT NEXT;
    /** flag if values of this unit may be shown with decimals */
    public final boolean SUPPORT_DECIMALS;

    /**
     * Constructor.
     * 
     * @param symbol the read-able symbol of the unit.
     * @param xmlAttr the xml-attribute of the unit.
     * @param factor the divider to convert the value from one to the next unit.
     * @param next the next <CODE>UNIT</CODE> or <CODE>null</CODE> if this is the last <CODE>UNIT</CODE> in the chain.
     * @param supportDecimals flag if values of this unit may be shown with decimals.
     */
    private UNIT( String symbol, String xmlAttr, int factor, UNIT next, boolean supportDecimals ){
      // The leading blank lets SYMBOL be appended straight after a number. UNIT_NONE therefore has
      // the symbol " ".
      SYMBOL = " " + symbol;
      XML_ATTR = xmlAttr;
      FACTOR = factor;
      NEXT = next;
      SUPPORT_DECIMALS = supportDecimals;
    }

  }

  /** the counter ID (e.g. &E2P01&) */
  private String mCounterID = null;

  /** the java statement (compute expression) which will be used at runtime to compute the value */
  private String mExpression = null;

  /** one of the <CODE>UNIT_*</CODE> objects of this class */
  private UNIT mUnit = UNIT_NONE;

  /** flag if the counter is a delta counter */
  private boolean mIsDeltaCounter = false;

  /** flag if the counter value must be normalized; only allowed for delta counters */
  private boolean mMustBeNormalized = false;

  /** flag if a KPI with only one LET in it must show its value with unit or without unit */
  private boolean mHideUnitIfLET = false;

  /** This is the value for which the unit should be hidden (only if mHideUnitIfLET is true) */
  private int mHideUnitValue = Integer.MIN_VALUE;
  
  /**
   * Constructor. This constructor is only callable from classes
   * in the same package.
   * 
   * @param counterID the counter ID (e.g. &E2P01&).
   * @param expression the java statement (compute expression) which will be used at runtime to compute the value.
   * @param unit the unit of the <CODE>KPIMeta</CODE> counter ("s", "ms", "byte", "MB", "MB/s", "KB" or null / "").
   * @throws IllegalArgumentException if counterID is null or "", if the unit is unknown or if
   *                                  normalization is requested for a non delta counter
   */
  KPICounterMeta( String counterID
                , String expression
                , String unit
                , boolean isDeltaCounter
                , boolean mustBeNormalized
                , boolean hideUnitIfLET
                , int hideUnitValue
                ){
    if( counterID == null || counterID.length() == 0 ){
      throw new IllegalArgumentException( "counterID must be != null and length > 0" );
    }
    // Only none, s, ms, byte, MB, MB/s and KB can be selected here, matched ignoring case. GB, TB
    // and the minute-to-year units are reachable only through NEXT. Their empty XML_ATTR can never
    // match, because an empty unit string is taken here first.
    if( unit == null || unit.length() == 0 ){
      mUnit = UNIT_NONE;
    }else if( UNIT_SEC.XML_ATTR.equalsIgnoreCase( unit ) ){
      mUnit = UNIT_SEC;
    }else if( UNIT_MSEC.XML_ATTR.equalsIgnoreCase( unit ) ){
      mUnit = UNIT_MSEC;
    }else if( UNIT_BYTE.XML_ATTR.equalsIgnoreCase( unit ) ){
      mUnit = UNIT_BYTE;
    }else if( UNIT_MB.XML_ATTR.equalsIgnoreCase( unit ) ){
      mUnit = UNIT_MB;
    }else if( UNIT_MB_PER_SEC.XML_ATTR.equalsIgnoreCase( unit ) ){
      mUnit = UNIT_MB_PER_SEC;
    }else if( UNIT_KB.XML_ATTR.equalsIgnoreCase( unit ) ){
      mUnit = UNIT_KB;
    }else{
      throw new IllegalArgumentException( "Invalide unit String: '" + unit + "'" );
    }

    mCounterID = counterID;
    mExpression = expression;
    mIsDeltaCounter = isDeltaCounter;
    mMustBeNormalized = mustBeNormalized;
    // Normalization requires a delta counter. The combination (not delta, normalized) throws even
    // though the fields above are already set.
    if( mMustBeNormalized && !mIsDeltaCounter ){
      throw new IllegalArgumentException( "normalization is only possible on delta coutners" );
    }
    mHideUnitIfLET = hideUnitIfLET;
    // The field default Integer.MIN_VALUE is always overwritten by the caller's value. The value
    // only has an effect when hideUnitIfLET is true.
    mHideUnitValue = hideUnitValue;
  }

  /**
   * @return the counter ID (e.g. &E2P01&).
   */
  public String getCounterID(){
    return mCounterID; 
  }

  /**
   * 
   * @return the java statement (compute expression) which will be used at runtime to compute the value.
   */
  public String getExpression(){
    return mExpression;
  }

  /**
   * @return the Unit of the value (e.g. "ms").
   */
  public UNIT getUnit(){
    return mUnit;
  }

  /**
   * @see KPICounterMeta#mMustBeNormalized
   */
  public boolean mustBeNormalized(){
    return mMustBeNormalized;
  }

  /**
   * @see KPICounterMeta#mIsDeltaCounter
   */
  public boolean isDeltaCounter(){
    return mIsDeltaCounter;
  }

  /**
   * @see KPICounterMeta#mHideUnitIfLET
   */
  public boolean hideUnitIfLET(){
    return mHideUnitIfLET;
  }

  /**
   * @see KPICounterMeta#mHideUnitValue
   */
  public int getHideUnitValue(){
    return mHideUnitValue;
  }

}
