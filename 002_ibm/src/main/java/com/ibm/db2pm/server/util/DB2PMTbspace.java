/*
 * Makes sure a user table space exists. The constructor looks the name up in the DB2 catalog. When
 * no row is found it calls create(), which makes a directory under the product home and instance
 * and defines a system-managed user temporary table space there. getName() then reports the name
 * that was found or created. The connection passed to the constructor is kept and reused by
 * create().
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/************************************************************************
 *
 * class DB2PMTbspace
 *
 ***********************************************************************/
class DB2PMTbspace
{
 private static final String COPYRIGHT =
 "Licensed Materials - Property of IBM " +
 "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
 "(C) Copyright IBM Corp. 1985, 2004.\n";
 private Connection con = null;
 /**
  * Stays empty unless the lookup finds a row or create() succeeds, so getName() returns an empty
  * string after a failed create.
  */
 private String TableSpaceName = "";

 /**
  * Looks up a user table space (DATATYPE 'U') by name. An empty template searches for
  * DB2TABLESPACE, and create() then receives DB2TABLESPACE as the name.
  */
 public DB2PMTbspace(Connection con, String TableSpaceTemplate)
  {
   if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
     SPTraceRouter.println("DB2PMTbspace",SPTraceRouter.COMPLETE,"constructor for TBSpace='"+TableSpaceTemplate+"'");
   String sql_string = "select TBSPACE from SYSIBM.SYSTABLESPACES where DATATYPE = 'U' and TBSPACE  = ?" ;
   PreparedStatement sql_stmt = null ;
   ResultSet sql_result = null ;
   this.con = con ;

  try
   {
    // look up the table space
    sql_stmt = this.con.prepareStatement( sql_string ) ;
    sql_stmt.setCursorName("cSYSTabSp") ;
    if (TableSpaceTemplate.length()>0)
     sql_stmt.setString(1,TableSpaceTemplate) ;
    else
     sql_stmt.setString(1,"DB2TABLESPACE") ;
   sql_result = sql_stmt.executeQuery() ;
   try
    {
                    // Only the first row is read. The return code of create() is not kept here, so
                    // callers see a failure only through getName().
                    if (sql_result.next())
                    {
                      TableSpaceName = new String(sql_result.getString("TBSPACE"));
                      if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
                        SPTraceRouter.println("DB2PMTbspace",SPTraceRouter.COMPLETE,"TBSpace='"+TableSpaceName+"' found");
                    }
                    else          // not found, create
                      create(TableSpaceTemplate.length()>0 ? TableSpaceTemplate : "DB2TABLESPACE");
    }
   catch (SQLException sqle)
    {
     sqle.getErrorCode() ;
     SPTraceRouter.println("DB2PMTbspace",SPTraceRouter.ERROR,"Error: fetch SYSTABLESPACES; "+sqle.toString());
    }
   try
    {
     sql_result.close();
     sql_stmt.close() ;
    }
   catch (SQLException sqle)
    {
     sqle.getErrorCode() ;
     SPTraceRouter.println("DB2PMTbspace",SPTraceRouter.ERROR,sqle.toString());
    }
  }
 catch (SQLException sqle)
  {
   sqle.getErrorCode() ;
   SPTraceRouter.println("DB2PMTbspace",SPTraceRouter.ERROR,sqle.toString());
   // Closes the statement left open when executeQuery fails after a successful prepare.
   if (sql_stmt != null)
    {
     try
      {
       sql_stmt.close() ;
      }
     catch (SQLException sqle2)
      {
      }
    }
  }
 }


 /************************************************************************
  * public getName()
  ***********************************************************************/
 public String getName()
 {
  return (this.TableSpaceName);
 }


 /************************************************************************
  * public create()
  ***********************************************************************/
 public int create(String TableSpaceName)
  {
   int rc = 0;
   // os.name is read only for the trace message below.
   String osname = System.getProperty("os.name");
   SPTraceRouter.println("DB2PMTbspace.create",SPTraceRouter.ERROR,"going to create TBSpace='"+TableSpaceName+"' for os '"+osname+"'");

   // get the default directory and append ...instance/TableSpaceName
   String TableSpaceDir = System.getProperty("db2pe.homedir");
   // Only one trailing separator is removed. Example: homedir '/opt/pe/', instance 'inst1' and
   // name 'DB2TABLESPACE' with separator '/' give '/opt/pe/inst1/DB2TABLESPACE'.
   if (TableSpaceDir.endsWith(System.getProperty("file.separator")))
    {
     // remove last char
     TableSpaceDir = TableSpaceDir.substring(0,TableSpaceDir.length()-1);
    }
    TableSpaceDir = TableSpaceDir + System.getProperty("file.separator") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + TableSpaceName ;

   File dirf = new File(TableSpaceDir);
   // File.mkdir creates only the last path level, so the home and instance directories must
   // already exist. A failed mkdir is caught by the second isDirectory check, which leads to rc
   // 99.
   if (!dirf.isDirectory())
     dirf.mkdir() ;

   if ( dirf.isDirectory() )
    {
    try
     {
      // TBSPACE does not exist
      Statement sql_stmt = this.con.createStatement();
      // Example result: 'create user temporary tablespace DB2TABLESPACE PAGESIZE 4 K MANAGED BY
      // SYSTEM USING ('/opt/pe/inst1/DB2TABLESPACE') BUFFERPOOL IBMDEFAULTBP'.
      String command = new StringBuffer("create user temporary tablespace ").append(TableSpaceName).append(" PAGESIZE 4 K MANAGED BY SYSTEM").append(" USING ('").append(TableSpaceDir).append("') BUFFERPOOL IBMDEFAULTBP").toString();
      try
       {
        sql_stmt.executeUpdate(command) ;
        // The field is set only after the DDL succeeds, so a space that failed to be created is
        // not reported by getName().
        this.TableSpaceName = new String(TableSpaceName) ;
        sql_stmt.close() ;
        SPTraceRouter.println("DB2PMTbspace.create",SPTraceRouter.COMPLETE,"no error; '"+command+"'");
       }  // end try
      catch ( SQLException sqle)
       {
        SPTraceRouter.println("DB2PMTbspace.create",SPTraceRouter.ERROR,"could not create; "+command+"'");
        SPTraceRouter.println("DB2PMTbspace.create",SPTraceRouter.ERROR,sqle.toString());
        // The vendor error code becomes the return value, and the statement is still closed.
        rc = sqle.getErrorCode() ;
        try
         {
          sql_stmt.close() ;
         }
        catch (SQLException sqle2)
         {
          SPTraceRouter.println("DB2PMTbspace.create",SPTraceRouter.ERROR,sqle2.toString());
         }
       }  // end catch
     }
    catch ( SQLException sqle )
     {
      SPTraceRouter.println("DB2PMTbspace.create",SPTraceRouter.ERROR,sqle.toString());
      rc = sqle.getErrorCode() ;
     }
    }
   else
    {
     SPTraceRouter.println("DB2PMTbspace.create",SPTraceRouter.ERROR,"could not create temporary table directory: "+TableSpaceDir+"'");
     rc=99;
    }
  return(rc);
 }




} // END class DB2PMTbspace
