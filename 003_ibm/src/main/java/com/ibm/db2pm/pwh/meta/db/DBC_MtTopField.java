/*
 * String constants give the qualified DB2PM.MT_TOP_FIELD table name and its two column names.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtTopField {
  public static final String MTF_DB2_TABLE = "DB2PM.MT_TOP_FIELD";

  public static final String MTF_FIELD       = "MTF_FIELD";
  public static final String MTF_DESCRIPTION = "MTF_DESCRIPTION";

} // interface DBC_MtTopField
