/*
 * Holds one stored procedure definition and installs it on a connection. DB2PMSps builds one
 * instance for each MT_SP row and then calls create(). create() first drops any procedure of the
 * same name in schema db2pm, then builds a CREATE PROCEDURE statement from the stored fields and
 * runs it.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/*********************************************************************
 *
 * class DB2PMSpElement
 *
 ********************************************************************/
class DB2PMSpElement
{

private static final String COPYRIGHT =
  "Licensed Materials - Property of IBM " +
  "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
  "(C) Copyright IBM Corp. 1985, 2004.\n";
  /**
   * The constructor overwrites these empty defaults with whatever is passed, so a null argument
   * stays null.
   */
  private String NAME           ="";
  private String DESCRIPTION    ="";
  private String RESULT_SET     ="";
  private String PARAMETER      ="";
  private String RESIDENT       ="";
  private String LANGUAGE       ="";
  private String EXT_NAME       ="";
  private String PROG_TYPE      ="";
  private String SQL_BODY       ="";
  private String aBinDir;


 //----------------------------------------------------------------
 // public constructor
 //----------------------------------------------------------------
 public DB2PMSpElement(String name, String description, String result_set,
         String parameter, String resident, String language,
         String ext_name, String prog_type, String sql_body, String aBinDir)
 {
       NAME = name;
      DESCRIPTION = description;
      RESULT_SET = result_set;
      PARAMETER = parameter;
      RESIDENT = resident;
      LANGUAGE = language;
      EXT_NAME = ext_name;
      PROG_TYPE = prog_type;
      SQL_BODY = sql_body;
      this.aBinDir = aBinDir;
 }


//----------------------------------------------------------------
// method : create
//----------------------------------------------------------------
public int create(Connection con)
{
  Statement stmt=null;
  String stmt_string="";
  int rc=0;
  try
  {
    stmt = con.createStatement();
    String drop = new StringBuffer().append("drop procedure db2pm.").append(NAME).toString();
    // The drop runs first so the create does not collide with an existing definition. A failure
    // here, such as the procedure not existing yet, is only traced, the create still proceeds, and
    // rc is unchanged.
    try
    {

      stmt.executeUpdate(drop);
      SPTraceRouter.println("DB2PMSpElement.create()",SPTraceRouter.TRACE,drop);
    }
    catch (SQLException sqle)
    {
      SPTraceRouter.println("DB2PMSpElement.create()",SPTraceRouter.ERROR,new StringBuffer("SQLException:").append(sqle).toString());
    }

    // Example: NAME 'P1', PARAMETER 'IN A INT', RESULT_SET '1', LANGUAGE 'JAVA' and PROG_TYPE
    // 'SUB' give 'create procedure db2pm.P1 (IN A INT) DYNAMIC RESULT SETS 1 LANGUAGE JAVA PROGRAM
    // TYPE SUB EXTERNAL NAME '...' ' followed by SQL_BODY.
    StringBuffer sb= new StringBuffer("create procedure db2pm.");
    sb.append(NAME);
    sb.append(" (");
    sb.append(PARAMETER);
    sb.append(") DYNAMIC RESULT SETS ");
    sb.append(RESULT_SET);
    sb.append(" LANGUAGE ");
    sb.append(LANGUAGE);
    sb.append(" PROGRAM TYPE ");
    sb.append(PROG_TYPE);
    sb.append(" EXTERNAL NAME '");
    // Any LANGUAGE value containing an uppercase C gets the directory prefix. With aBinDir
    // '/opt/pe/bin' and separator '/', EXT_NAME 'mylib!entry' becomes '/opt/pe/bin/mylib!entry'.
    if (LANGUAGE.indexOf("C") != -1) {
      SPTraceRouter.println("DB2PMSpElement.create()", SPTraceRouter.TRACE, "For Stored Procedures written in C add the fully qualified directory in front of the external name ");
      sb.append(aBinDir);
      sb.append(System.getProperty("file.separator"));
    }
    sb.append(EXT_NAME);
    sb.append("' ");
    sb.append(SQL_BODY);

    stmt_string = sb.toString();
    try
    {
      stmt.executeUpdate(stmt_string);
      SPTraceRouter.println("DB2PMSpElement.create()",SPTraceRouter.TRACE,stmt_string);


      stmt.close();
    }
    catch (SQLException sqle)
    {
      // rc takes the vendor error code of the failed create. The statement is closed on both the
      // success and the failure path.
      rc = sqle.getErrorCode();
      SPTraceRouter.println("DB2PMSpElement.create()",SPTraceRouter.TRACE,new StringBuffer("SQLException:").append(sqle).toString());
      try
      {
        stmt.close();
      }
      catch (SQLException closeEx)
      {
        SPTraceRouter.println("DB2PMSpElement.create()",SPTraceRouter.ERROR,new StringBuffer("SQLException:").append(closeEx).toString());
      }
    }
  }
  catch (SQLException sqle)
  {
    // The method returns 0 when the create succeeds. Otherwise it returns the error code from the
    // create or from createStatement.
    rc = sqle.getErrorCode();
    System.out.println("Error: con.createStatement");
    System.out.println(sqle);
  }
  return(rc);
}

} /* DB2PMSpElement */
