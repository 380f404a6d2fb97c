package com.ibm.db2pm.statistics.detail.uwo;

import javax.swing.JButton;

///////////////////////////////////////////////////////////////////////////////
/**
 * VE_Explain_Button is a subclass of JButton which holds the SQL statement
 * and the database name used to call Visual Explain or to show the
 * statement details.
 */
public class VE_Explain_Button extends JButton
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

  /**
   * Both fields stay null until set. The shared event handler reads them when the button fires its
   * action.
   */
  protected String  sqlStmt   = null;
  protected String dbName = null;

  public VE_Explain_Button()
  {
  }

  public String getSQL_Stmt()  { return sqlStmt;}
  public void setSQL_Stmt(String sqlStmt) { this.sqlStmt = sqlStmt; }

  public String getDB_Name()  { return dbName;}
  public void setDB_Name(String dbName) { this.dbName = dbName; }
}
