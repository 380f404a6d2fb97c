/*
 * Loads stored procedure definitions from table DB2PM.MT_SP into DB2PMSpElement objects, adjusting
 * each external name to the requested mode, and then installs or removes them on one connection.
 * The full constructor reads all rows and must run before create(), which walks the collected
 * elements in order. drop() works from the database catalog instead of the list, so it removes
 * every procedure in schema DB2PM. drop(Connection) first swaps in a new connection, which is how
 * an instance built with the tracer-only constructor gets one. executeStmt is the shared helper
 * that runs one DDL statement and turns a failure into a return code.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/*********************************************************************
 *
 * class DB2PMSps
 *
 ********************************************************************/
class DB2PMSps
{

private static final String COPYRIGHT =
  "Licensed Materials - Property of IBM " +
  "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
  "(C) Copyright IBM Corp. 1985, 2004.\n";
  /**
   * Shared by create, drop and executeStmt. It stays null after the tracer-only constructor until
   * drop(Connection) sets it.
   */
  private Connection con   = null;
  /**
   * Filled only by the full constructor, in MT_SP fetch order. It is null after the tracer-only
   * constructor.
   */
  private Vector vSps      = null;

  private TraceRouter2 tracer = null;


 /*************************************************************
  * public  : DB2PMSps constructor
  * required: TraceRouter2
  * result  : none
  *************************************************************/
  public DB2PMSps( TraceRouter2 aTrcRouter ) {
    tracer = aTrcRouter;
  }

  /**
   * aBinDir is passed unchanged to every element. aFlag and tSafe choose which constant replaces
   * the placeholder in external names.
   */
  public DB2PMSps(Connection con, String aBinDir, boolean aFlag, boolean tSafe, TraceRouter2 aTrcRouter)
  {
      tracer = aTrcRouter;
      tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL5,
                      "DB2PMSps.DB2PMSps()", "Constructor" );

      this.con = con;
      this.vSps = new Vector();

      String fetch_MT_Sp_select = new String("select MS_SP_NAME,MS_DESCRIPTION,MS_RESULT_SET,MS_PARAMETER,MS_RESIDENT,MS_LANGUAGE,MS_EXT_NAME,MS_PROG_TYPE,MS_SQL_BODY from DB2PM.MT_SP") ;

      PreparedStatement sql_stmt = null;
      ResultSet sql_result = null;

      // Replacement values for the XXX placeholder. Which one is used depends on aFlag and tSafe
      // below.
      String EXT_NAME_FENCED_THREADSAFE = "328";
      String EXT_NAME_FENCED_NOTTHREADSAFE = "327";
      String EXT_NAME_UNFENCED = "648";
      String sReplace = "XXX";
      int iPos = -1;

      try
      {
        sql_stmt = this.con.prepareStatement( fetch_MT_Sp_select );
        sql_result = sql_stmt.executeQuery();
        try
        {
          while( sql_result.next() ) {
                                      // replace the placeholder in the external name of the SP
                                      StringBuffer buf = new StringBuffer( sql_result.getString("MS_EXT_NAME"));
                                      // Only the first occurrence of XXX is replaced. Names
                                      // without it pass through unchanged.
                                      iPos = buf.toString().indexOf(sReplace);
                                      if( iPos != -1 ) {
                                        tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL5,
                                                        "DB2PMSps.DB2PMSps()", "Modify external name of SP: " );

                                        // aFlag and tSafe both true give
                                        // EXT_NAME_FENCED_THREADSAFE. aFlag true with tSafe false
                                        // gives EXT_NAME_UNFENCED. aFlag false gives
                                        // EXT_NAME_FENCED_NOTTHREADSAFE whatever tSafe is.
                                        // Example: with aFlag false, 'pmXXX!run' becomes
                                        // 'pm327!run'.
                                        if( aFlag ) {
                                          if( tSafe ) {
                                            buf.replace( iPos, iPos+sReplace.length(), EXT_NAME_FENCED_THREADSAFE );
                                          } else {
                                            buf.replace( iPos, iPos+sReplace.length(), EXT_NAME_UNFENCED  );
                                          } // END if
                                        } else {
                                          buf.replace( iPos, iPos+sReplace.length(), EXT_NAME_FENCED_NOTTHREADSAFE );
                                        } // END if
                                        tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL3,
                                                        "DB2PMSps.DB2PMSps()",
                                                        "Modified external name of SP: " + buf.toString()    );
                                      } // END if

                                      // create SP object Element
                                      this.vSps.addElement (
                                            new DB2PMSpElement(
                                                          sql_result.getString("MS_SP_NAME"),
                                                          sql_result.getString("MS_DESCRIPTION"),
                                                          sql_result.getString("MS_RESULT_SET"),
                                                          sql_result.getString("MS_PARAMETER"),
                                                          sql_result.getString("MS_RESIDENT"),
                                                          sql_result.getString("MS_LANGUAGE"),
                                                          buf.toString(),
                                                          sql_result.getString("MS_PROG_TYPE"),
                                                          sql_result.getString("MS_SQL_BODY"),
                                                          aBinDir
                                            )); // END  new DB2PMSp Element

          } // END while
        } // END try
        catch (SQLException sqle)
        {
          // A fetch error ends the loop early. Elements already added are kept, and the close and
          // commit below still run.
          sqle.getErrorCode();
          tracer.println( DB2PMDB.trcComp, DB2PMDB.trcL1,
                          "DB2PMSps.DB2PMSps()",
                          "Error: fetch MT_Sp.  Exception: " + sqle
                        );
        }  // END catch
        try
        {
          sql_result.close() ;
          sql_stmt.close() ;
          // The commit comes after the close and ends the unit of work opened by the read on this
          // connection.
          this.con.commit() ;
        }  // END try
        catch (SQLException sqle)
        {
          sqle.getErrorCode();
          tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL1,
                          "DB2PMSps.DB2PMSps()",
                          "Error: close rs and stmt .  Exception: " + sqle
                        );
        } // END  catch
      } // END try
      catch (SQLException sqle)
      {
        sqle.getErrorCode();
        tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL1,
                        "DB2PMSps.DB2PMSps()",
                        "Error: prepare stmt.  Exception: " + sqle
                      );
        // If the prepare succeeded but executeQuery failed, the statement is still open and is
        // closed here. Close errors are ignored.
        if( sql_stmt != null ) {
          try { sql_stmt.close(); } catch (SQLException e) { }
        }
      }  // END catch

    return;
  }



 /*************************************************************
  * public  : create
  * required: none
  * result  : return code of the last created SP
  *************************************************************/
  public int create()
  {
       DB2PMSpElement Sp =  null;
       int rc = 0;
       int i = 0;

       // Elements are created in fetch order and rc is overwritten each time. Only the last
       // element's code is returned, and the result is 0 for an empty list.
       for (i = 0; i < vSps.size(); i++)
       {
         Sp = (DB2PMSpElement)vSps.elementAt(i);
         if (Sp != null)
         {
           rc = Sp.create(this.con);
         } // END if
       } // END for

    return(rc);
  }




 /*****************************************************
  *  public drop
  *****************************************************/
 public int drop(Connection con)
 {
  // Replaces the stored connection for this call and all later ones, then drops through it.
  this.con = con ;
  return(drop()) ;
 }




 /*****************************************************
  *  public drop
  *****************************************************/
 public int drop()
 {
  int rc = 0;
  String token1 = null ;
  // Lists every procedure in schema DB2PM from the catalog. The schema literal is padded with
  // blanks to eight characters.
  String sql_string = "select PROCNAME from SYSIBM.SYSPROCEDURES where PROCSCHEMA = 'DB2PM   '";
  PreparedStatement sql_stmt = null ;
  ResultSet sql_result = null ;


  try
  {
    sql_stmt = this.con.prepareStatement( sql_string ) ;
    sql_result = sql_stmt.executeQuery() ;
    try
    {
      while( sql_result.next() )
      {
        // Each DROP runs on the same connection while this cursor is still open. rc keeps the code
        // of the last DROP unless a later fetch or close error replaces it.
        token1 = "DROP PROCEDURE DB2PM." + sql_result.getString("PROCNAME") ;
        rc = executeStmt( token1 );
      }  // end while
    }  // end try
    catch (SQLException sqle)
    {
      rc = sqle.getErrorCode();
      tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL1,
                      "DB2PMSps.drop()", "Error: fetch SYSPROCEDURE exception" + sql_string + ".  Exception: " + sqle  );

    }  // end catch
    try
     {
     sql_result.close() ;
     sql_stmt.close() ;
     }
    catch (SQLException sqle)
     {
      rc = sqle.getErrorCode();
      tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL1,
                      "DB2PMSps.drop()", "Error: close rs and stmt .  Exception: " + sqle  );
     }  // end catch
  }  // end try
  catch (SQLException sqle)
  {
    rc = sqle.getErrorCode();
    tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL1,
                    "DB2PMSps.drop()", "Error: prepare stmt.  Exception: " + sqle  );
    if( sql_stmt != null ) {
      try { sql_stmt.close(); } catch (SQLException e) { }
    }
  }  // end catch
 return(rc);
 }  // end of drop





 /*****************************************************
  *  private int executeStmt()
  *****************************************************/
 private int executeStmt(String sql_string)
 {
  int rc = 0;
  Statement sql_stmt = null;
  try
   {
   // Returns 0 on success and the SQL error code if createStatement or the statement fails. Any
   // other exception from executeUpdate gives -2.
   sql_stmt = this.con.createStatement() ;
   try
    {
     sql_stmt.executeUpdate(sql_string) ;
    }
   catch (SQLException sqle)
    {
     rc = sqle.getErrorCode();
     tracer.println(  DB2PMDB.trcComp , DB2PMDB.trcL1,
                      "DB2PMSps.executeStmt()",
                      "SQL error: " + sqle.toString() + " " + sqle.getErrorCode()   );
    }  // end catch
   catch (Exception ex)
    {
     ex.printStackTrace() ;
     tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL1,
                     "DB2PMSps.executeStmt()", "Error: exception catched!" );
     rc = -2;
    }  // end catch
   // Close errors are ignored so they cannot replace the code from the execute.
   try { sql_stmt.close(); } catch (SQLException e) { }
   } // end of try
 catch (SQLException sqle)
   {
   rc = sqle.getErrorCode() ;
   tracer.println( DB2PMDB.trcComp , DB2PMDB.trcL1,
                   "DB2PMSps.executeStmt()", "SQL error: " + sqle.toString() + " " + sqle.getErrorCode()  );

  }
 return(rc) ;
 }  // end of executeStmt








} /* DB2PMSps */
