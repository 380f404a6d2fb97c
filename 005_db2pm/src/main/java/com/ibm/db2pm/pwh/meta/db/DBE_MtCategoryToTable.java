/*
 * Holds one row of the category-to-table link table: a category name paired with a table name.
 * DBT_MtCategoryToTable fills both fields through the setters while it reads query results.
 */
package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

public class DBE_MtCategoryToTable extends DBEntityMt implements DBC_MtCategoryToTable
{
	/**
	 * Both fields start as null. The setters store whatever they are given without any checks, so
	 * null or empty text is kept as it is.
	 */
	protected String mct_category_name = null;
	protected String mct_table_name = null;
	
	public void delete(Connection con) throws DBE_Exception
  {
  }

  public String getMct_category_name()
  {
    return mct_category_name;
  }

  public String getMct_table_name()
  {
    return mct_table_name;
  }
	  

  public void insert(Connection con) throws DBE_Exception
  {
  }

  public void refresh(Connection con) throws DBE_Exception
  {
  }

 
  public void setMct_category_name(String string)
  {
    this.mct_category_name = string;	
  }

  
  public void setMct_table_name(String string)
  {
    this.mct_table_name = string;
  }
  
  
  /**
   * Prints each column as "name = value" on its own line, ending with a newline; a null field
   * prints as the word null.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("--- MT_CATEGORY_TO_TABLE ---\n");
    sb.append(MCT_CATEGORY_NAME).append(" = ").append(this.mct_category_name).append("\n");
    sb.append(MCT_TABLE_NAME).append(" = ").append(this.mct_table_name).append("\n");
    return sb.toString();
    
  }

  public void update(Connection con) throws DBE_Exception
  {
  }

  
}
