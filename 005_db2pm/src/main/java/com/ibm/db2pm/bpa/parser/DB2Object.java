/*
 * Record for an active DB2 object, pairing raw access and I/O counters with calc_ fields that the
 * reflective fill never sets. DB2Record caches this class's public fields once, so every public
 * field added here takes part in filling.
 */
package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.bpa.definitions.ObjectCategory;
import com.ibm.db2pm.bpa.definitions.ObjectType;
import com.ibm.db2pm.bpa.definitions.PageSize;

/**
 * DB2-ObjectRecord
 */
public class DB2Object extends DB2Record {

  /**
   * A field is filled only when its exact name is a key in the column map. Missing names are
   * traced and keep their defaults.
   */
  public String pageset_qual = null;
  public String bufferpool_id = null;
  public String qbpio_active = null;
  public int buffer_update = 0;
  public int getpage_random = 0;
  public int getpage_ridlist = 0;
  public int getpage_sequent = 0;
  public int getpage_tot = 0;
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
  public int write_page = 0;
  public int write_page_async = 0;
  public int write_page_sync = 0;
  public int write_req = 0;
  public int write_req_async = 0;
  public int write_req_sync = 0;
  public int object_page = 0;
  public String db_type = null;
  public String ts_type = null;
  public String pageset_type = null;

  /** all fields below are calculated */
  public String calc_sequentialaccess = null;
  /**
   * Fields from here on start with calc_, so they keep null, false or 0 after filling until
   * assigned.
   */
  public String calc_changerate = null;
  public PageSize calc_page_size = null;
  public String calc_object_page = null;
  public ObjectCategory calc_catalog = null;
  public ObjectType calc_type = null;
  public long calc_object_size_in_bytes = 0;
  public boolean calc_dir_or_cat = false;
  public boolean calc_active = false;
  public boolean calc_property_lob = false;
  public boolean calc_property_temp_sort_work = false;
  public boolean calc_property_uncategorized = false;
  public String calc_remommended_bp = null;
  public String calc_userdefined_bp = null;
}
