/*
 * Record for an inactive object. It keeps the identity, buffer pool, page and type fields of an
 * object record but no access counters. Fields prefixed calc_ are skipped when filling from a row.
 */
package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.bpa.definitions.ObjectCategory;
import com.ibm.db2pm.bpa.definitions.ObjectType;
import com.ibm.db2pm.bpa.definitions.PageSize;

/**
 * DB2InactiveObject - record for an inactive object
 */
public class DB2InactiveObject extends DB2Record {

  /**
   * Constructs a DB2InactiveObject record.
   */
  public DB2InactiveObject() {
    super();
  }

  public String pageset_qual = null;
  public String bufferpool_id = null;
  public String qbpio_active = null;
  /**
   * Raw int column, filled from a type 1 or 2 column like the other counters.
   */
  public int object_page = 0;
  public String db_type = null;
  public String ts_type = null;
  public String pageset_type = null;

  /** all fields below are calculated */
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
