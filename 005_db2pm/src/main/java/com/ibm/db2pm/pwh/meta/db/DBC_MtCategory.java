/*
 * Names the DB2 table DB2PM.MT_CATEGORY, its two columns and a set of fixed category strings, all
 * shared by the entity, table-loader and GUI classes that implement this interface.
 */
package com.ibm.db2pm.pwh.meta.db;

public interface DBC_MtCategory
{
  /**
   * The schema-qualified name that DBT_MtCategory places after FROM.
   */
  public final static String MC_DB2_TABLE  = "DB2PM.MT_CATEGORY";
  
  /**
   * These column names are also used as result-set labels in DBTool.getString and as keys in
   * GUIEntity.getString, so each must match the database column name exactly.
   */
  public final static String MC_CATEGORY_NAME  = "MC_CATEGORY_NAME";
  public final static String MC_CATEGORY_DESCRIPTION  = "MC_CATEGORY_DESCRIPTION";
  
  public final static String MC_CATEGORY_BP = "BP";
  public final static String MC_CATEGORY_DB = "DB";
  public final static String MC_CATEGORY_SQL = "SQL";
  
  public final static String MC_EVM_BUFFERPOOL = "EVM_BUFFERPOOL";
  public final static String MC_EVM_TABLE = "EVM_TABLE";
  public final static String MC_EVM_TABLESPACE = "EVM_TABLESPACE";
  public final static String MC_EVM_DB = "EVM_DB";
  public final static String MC_EVM_STMT_OPERATIONS = "EVM_STMT_OPERATIONS";
  public final static String MC_EVM_STMT_SUMMARY = "EVM_STMT_SUMMARY";
}
