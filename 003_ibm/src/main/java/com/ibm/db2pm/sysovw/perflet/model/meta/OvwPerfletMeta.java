package com.ibm.db2pm.sysovw.perflet.model.meta;

/**
 * The Meta information of one OvwPerflet which must be shown in the
 * SysOvw.
 *
 */
public class OvwPerfletMeta extends BasePerfletMeta{

  public static final String PID_INSTANCE_PERFLET = "instance_perflet";
  public static final String PID_SUBSYSTEM_PERFLET = "subsystem_perflet";

  /** one of the PID_* constants */
  private String mPerfletID = PID_INSTANCE_PERFLET;

  /**
   * Constructor.
   * 
   * @param perfletID
   *          the ID of the Perflet
   * @param perfletClassName
   *          the Class name of the Perflet which must be shown.
   * @throws IllegalArgumentException
   *           <CODE>perfletID</CODE> must be one of the <CODE>PID_*</CODE>, constants
   */
  OvwPerfletMeta( String perfletID, String perfletClassName ){
    // The class name check in the superclass runs before the perfletID check.
    super( perfletClassName );
    // Matching ignores case. The initial PID_INSTANCE_PERFLET only remains if it was matched,
    // because every other path throws.
    if( PID_INSTANCE_PERFLET.equalsIgnoreCase( perfletID ) ){
      mPerfletID = PID_INSTANCE_PERFLET;
    }else if( PID_SUBSYSTEM_PERFLET.equalsIgnoreCase( perfletID ) ){
      mPerfletID = PID_SUBSYSTEM_PERFLET;
    }else{
      throw new IllegalArgumentException( "perfletID '" + perfletID + "' must be one of the PID_* constants" );
    }
  }

  /**
   * @return the PerfletID.
   */
  public String getPerfletID(){
    return mPerfletID;
  }

  /**
   * This implementation adds the perfletID
   * @see com.ibm.db2pm.sysovw.perflet.model.meta.BasePerfletMeta#toString()
   */
  public String toString(){
    return "OvwPerfletMeta PerfletID[" + mPerfletID + "] " +  super.toString();
  }

}
