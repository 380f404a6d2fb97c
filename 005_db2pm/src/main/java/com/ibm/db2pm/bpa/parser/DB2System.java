package com.ibm.db2pm.bpa.parser;

/**
 *
 *  Defines the attributes of a DB2 system.
 *
 */
public class DB2System extends DB2Record
{

  /**
   * Strings stay null and numeric fields zero until assigned, so code reading a record must treat
   * null or zero as a possibly unset field.
   */
  public String begin_rec_tstamp = null;
  public String db2_release = null;
  public String end_rec_tstamp = null;
  public String group_name = null;
  public String local_location = null;
  public String member_name = null;
  public String subsystem_id = null;
  public int buffer_update = 0;
  public int getpage_tot = 0;
  public int read_page = 0;
  public int read_request = 0;
  public int write_page = 0;
  public int write_req = 0;
  public double appl_hit_ratio = 0;
  public double system_hit_ratio = 0;

  /** field for the monitor interval */
  public double time_elapsed = 0;

  /** field for the number of buffer pools which were accessed */
  public int buffer_pools_acc = 0;

  /** field for the number of objects which were accessed */
  public int objects_accessed = 0;

}
