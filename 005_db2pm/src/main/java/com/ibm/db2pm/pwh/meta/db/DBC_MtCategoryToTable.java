/*
 * Names the DB2 link table that pairs a category name with a table name, and its two columns, for
 * use by DBT_MtCategoryToTable.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtCategoryToTable
{
  public final static String MCT_DB2_TABLE  = "DB2PM.MT_CATEGORY_TO_TABLE";

  public final static String MCT_CATEGORY_NAME  = "MCT_CATEGORY_NAME";
  public final static String MCT_TABLE_NAME  = "MCT_TABLE_NAME";
}
