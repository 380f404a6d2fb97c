/*
 * Holds one buffer pool record as public fields named after data columns, so DB2Record fills them
 * by reflection from a raw row. Strings start null and numbers zero until filled.
 */
package com.ibm.db2pm.bpa.parser;

/**
 * DB2-BufferPoolRecord
 */
public class DB2Bufferpool extends DB2Record {

  /**
   * Constructs a DB2Bufferpool record.
   */
  public DB2Bufferpool() {
    super();
  }

  public String bp_castout = null;
  public String bp_page_steal = null;
  public String bufferpool_id = null;
  public String bufferpool_type = null;

  /**
   * Int fields take type 1 or type 2 columns, because Field.setShort and setInt both widen into an
   * int.
   */
  public int ass_par_thresh = 0;
  public int bufferpool_size = 0;
  public int buffer_update = 0;
  public int getpage_random = 0;
  public int getpage_ridlist = 0;
  public int getpage_sequent = 0;
  public int getpage_tot = 0;
  public int hiperpool_size = 0;
  public int hpool_seq_thresh = 0;
  public int par_seq_thresh = 0;
  public int read_page = 0;
  public int read_page_dyn = 0;
  public int read_page_list = 0;
  public int read_page_seq = 0;
  public int read_page_sync = 0;
  public int read_request = 0;
  public int read_req_dyn = 0;
  public int read_req_list = 0;
  public int read_req_seq = 0;
  public int read_req_sync = 0;
  public int vpool_def_write = 0;
  public int vpool_seq_thresh = 0;
  public int vpool_vert_wrtbuf = 0;
  public int vpool_vert_wrtperc = 0;
  public int write_page = 0;
  public int write_page_async = 0;
  public int write_page_sync = 0;
  public int write_req = 0;
  public int write_req_async = 0;
  public int write_req_sync = 0;

  /** all fields below are calculated */
  public double appl_hit_ratio = 0;
  /**
   * These names lack the calc_ prefix, so the fill step still looks them up in the column map. If
   * they are missing there, they stay 0.
   */
  public double system_hit_ratio = 0;
}
