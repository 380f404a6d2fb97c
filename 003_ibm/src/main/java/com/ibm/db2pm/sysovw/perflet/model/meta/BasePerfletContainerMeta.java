package com.ibm.db2pm.sysovw.perflet.model.meta;

/**
 * This <CODE>abstract</CODE> class is the base class for all 
 * <CODE>PerfletContainer</CODE> (e.g. <CODE>InstanceContainer</CODE> or
 * <CODE>OperationsContainer</CODE> Meta information objects.
 * 
 *
 */
public abstract class BasePerfletContainerMeta{

  /**
   * The constructor keeps only these instances, so getContainerID() always returns one of them. A
   * new CID_* value also needs its own branch below, or it is rejected.
   */
  public static final String CID_ALL_INSTANCES = "all_instances";
  public static final String CID_DATABASE = "database";
  public static final String CID_INSTANCE = "instance";
  public static final String CID_ALL_SUBSYSTEMS = "all_subsystems";
  public static final String CID_SUBSYSTEM = "subsystem";
  public static final String CID_ALL_INSTS_N_SUBS = "all_instances_and_subsystems";
  public static final String CID_TEST = "test";

  /** The ID of the Container, one of the CID_* constants */
  private String mContainerID = null;

  /**
   * Constructor to set the containerID.
   * 
   * @param containerID
   *          one of the CID_* constants.
   */
  BasePerfletContainerMeta( String containerID ){
    // Matching ignores case and stores the constant itself. For example, "Database" yields
    // CID_DATABASE. A null or unknown containerID throws.
    if( CID_ALL_INSTANCES.equalsIgnoreCase( containerID ) ){
      mContainerID = CID_ALL_INSTANCES;
    }else if( CID_DATABASE.equalsIgnoreCase( containerID ) ){
      mContainerID = CID_DATABASE;
    }else if( CID_INSTANCE.equalsIgnoreCase( containerID ) ){
      mContainerID = CID_INSTANCE;
    }else if( CID_ALL_SUBSYSTEMS.equalsIgnoreCase( containerID ) ) {
      mContainerID = CID_ALL_SUBSYSTEMS;
    }else if( CID_SUBSYSTEM.equalsIgnoreCase( containerID ) ) {
      mContainerID = CID_SUBSYSTEM;
    }else if( CID_ALL_INSTS_N_SUBS.equalsIgnoreCase( containerID ) ){
      mContainerID = CID_ALL_INSTS_N_SUBS;
    }else if( CID_TEST.equalsIgnoreCase( containerID ) ){
      mContainerID = CID_TEST;
    }else{
      throw new IllegalArgumentException( "containerID must be one of the CID_* constants" );
    }
  }

  /**
   * @return the ContainerID, one of the CID_* constants.
   */
  public String getContainerID(){
    return mContainerID;
  }

}
