/*
 * Holds one row of the category table as two strings, a name and a description. DBT_MtCategory
 * fills them through the setters while it reads query results.
 */
package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

public class DBE_MtCategory extends DBEntityMt implements DBC_MtCategory
{
	/**
	 * Both fields start as null and keep that value until they are set.
	 */
	protected String mc_category_name = null;
	protected String mc_category_description = null;
	
	public void delete(Connection con) throws DBE_Exception
  {
  }

  public String getMc_category_description()
  {
    return mc_category_description;
  }

  public String getMc_category_name()
  {
    return mc_category_name;
  }

  public void insert(Connection con) throws DBE_Exception
  {
  }

  public void refresh(Connection con) throws DBE_Exception
  {
  }

  public void setMc_category_description(String string)
  {
    this.mc_category_description = string;
  }

  public void setMc_category_name(String string)
  {
	this.mc_category_name = string;	
  }

  /**
   * Prints one "name = value" line per column, using the column constants as labels. No newline
   * follows the last line, and a null field prints as the word null.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("--- DBE_MtCategory ---\n");
    sb.append(MC_CATEGORY_NAME).append(" = ").append(this.mc_category_name).append("\n");
    sb.append(MC_CATEGORY_DESCRIPTION).append(" = ").append(this.mc_category_description);
    return sb.toString();
    
  }

  public void update(Connection con) throws DBE_Exception
  {
  }

}
