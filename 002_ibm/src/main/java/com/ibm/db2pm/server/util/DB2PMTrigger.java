/*
 * Installs and removes the triggers in schema DB2PM. The constructor that takes a Connection reads
 * every trigger definition from table DB2PM.MT_TRIGGER into DB2PMTriggerElement objects. create()
 * then asks each element to create itself on that connection. drop() lists the triggers from
 * catalog view SYSCAT.TRIGGERS instead and issues one DROP per row through executeStmt. The
 * no-argument constructor leaves both fields unset, so such an instance gets its connection from
 * drop(Connection), and create() needs the Connection constructor.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/*********************************************************************
 *
 * class DB2PMTrigger
 *
 ********************************************************************/
class DB2PMTrigger
{

private static final String COPYRIGHT =
  "Licensed Materials - Property of IBM " +
  "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
  "(C) Copyright IBM Corp. 1985, 2004.\n";
  private Connection con   = null;
  /**
   * Holds the trigger definitions in MT_TRIGGER fetch order. It is set only by the Connection
   * constructor.
   */
  private Vector vTrigger;


  public DB2PMTrigger() {}


 /*************************************************************
  * public  : DB2PMTrigger constructor
  * required: Connection
  * result  : none
  *************************************************************/
 public DB2PMTrigger(Connection con)
  {
     this.con = con;
     this.vTrigger = new Vector();

     // WITH UR reads with uncommitted-read isolation, so this read does not wait on locks held by
     // other work.
     String stmt = "SELECT MTT_NAME, " +
                   "MTT_INVOKATION, " +
                   "MTT_REFERENCING, " +
                   "MTT_FOR_EACH, " +
                   "MTT_WHENCONDITION, " +
                   "MTT_ACTION " +
                   "FROM DB2PM.MT_TRIGGER WITH UR" ;
    PreparedStatement sql_stmt = null ;
    ResultSet sql_result = null ;
    try
      {
        sql_stmt = this.con.prepareStatement( stmt ) ;
        sql_stmt.setCursorName("cMT_Trigger") ;
        sql_result = sql_stmt.executeQuery() ;
        try
        {
          while( sql_result.next() )
             this.vTrigger.addElement (
                     new DB2PMTriggerElement (   sql_result.getString("MTT_NAME"),
                                                 sql_result.getString("MTT_INVOKATION"),
                                                 sql_result.getString("MTT_REFERENCING"),
                                                 sql_result.getString("MTT_FOR_EACH"),
                                                 sql_result.getString("MTT_WHENCONDITION"),
                                                 sql_result.getString("MTT_ACTION")
                                          ));
          } catch (SQLException sqle)
        {
          // A fetch error stops the loop. Triggers already read stay in the list, and the close
          // and commit still run.
          sqle.getErrorCode();
          System.out.println("Error: fetch MT_Trigger: exception");
          System.out.println(sqle);
        } // end inner try
        try
        {
          sql_result.close() ;
          sql_stmt.close() ;
          // The commit ends the unit of work begun by the read, before any trigger is created.
          this.con.commit() ;
        } catch (SQLException sqle)
        {
          sqle.getErrorCode();
          System.out.println("Error: close rs and stmt exception");
          System.out.println(sqle);
        } // end inner catch
     } catch (SQLException e)
      {
      e.getErrorCode() ;
      System.out.println("Error: prepare stmt: "+ stmt ) ;
      System.out.println(e) ;
      if (sql_stmt != null)
      {
        try
        {
          sql_stmt.close() ;
        } catch (SQLException e2) {}
      }
      } // end catch
 } // end of constructor

 /*************************************************************
  * public  : create
  * required: none
  * result  : return code of the last created trigger
  *************************************************************/
 public int create()
 {
  DB2PMTriggerElement Trg = null;
  int rc = 0;
  int i = 0;

// Triggers are created in fetch order and rc is overwritten each time. Only the last element's
// code is returned, and the result is 0 for an empty list.
for (i = 0; i < vTrigger.size(); i++)
{
    Trg = (DB2PMTriggerElement)vTrigger.elementAt(i);
    if (Trg != null)
    {
     rc = Trg.create(this.con);
     if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
       SPTraceRouter.println("DB2PMTrigger.create",SPTraceRouter.TRACE,"create Trigger '"+Trg.getName()+"'; rc="+rc);
    }
}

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
 try   // fetch TRIGGERS
 {
  // Matches the trigger schema DB2PM only. Each DROP below is issued against schema
  // DB2PM.
  String sql_string = new String("select TRIGNAME from SYSCAT.TRIGGERS where TRIGSCHEMA = 'DB2PM'");
  String token1 = null ;
  PreparedStatement sql_stmt = null ;
  ResultSet sql_result = null ;
  sql_stmt = this.con.prepareStatement( sql_string ) ;
  sql_stmt.setCursorName("cSTrg") ;
  sql_result = sql_stmt.executeQuery() ;
  try
  {
    // Each DROP runs on the same connection while this cursor is still open. rc is the last DROP's
    // code unless a later fetch or close error replaces it.
    while( sql_result.next() )
    {
      token1 = new String("DROP TRIGGER DB2PM."+sql_result.getString("TRIGNAME"));
      rc = executeStmt(token1);
      // TRIGNAME is read from the current row again after the DROP to build the trace text.
      SPTraceRouter.println("DB2PMTrigger.drop",SPTraceRouter.TRACE,"drop trigger '"+sql_result.getString("TRIGNAME")+"'; rc="+rc);
    }  // end while
  }  // end try
  catch (SQLException sqle)
  {
    SPTraceRouter.println("DB2PMTrigger.drop",SPTraceRouter.TRACE,"SQLException: "+sqle);
    rc = sqle.getErrorCode();
  }  // end catch
  try
  {
    sql_result.close() ;
    sql_stmt.close() ;
  }
  catch (SQLException sqle)
  {
    SPTraceRouter.println("DB2PMTrigger.drop",SPTraceRouter.TRACE,"SQLException: "+sqle);
    rc = sqle.getErrorCode();
  }  // end catch
 }  // end try
 catch (SQLException sqle)
 {
  SPTraceRouter.println("DB2PMTrigger.drop",SPTraceRouter.TRACE,"SQLException: "+sqle);
  rc = sqle.getErrorCode();
 }
 return(rc);
} // end of drop




 /*******************************************************************************************
  *  private int executeStmt() => execute the passed sql string
  *******************************************************************************************/
private int executeStmt(String sql_string)
 {
  int rc = 0;
  Statement sql_stmt = null;
  try
   {
   // Returns 0 on success and the SQL error code if creating or running the statement fails. Any
   // other exception from executeUpdate gives -2.
   sql_stmt = this.con.createStatement() ;
   try
    {
     sql_stmt.executeUpdate(sql_string) ;
    } catch (SQLException sqle) {
     SPTraceRouter.println("DB2PMTrigger.executeStmt",SPTraceRouter.TRACE,"SQLException: "+sqle);
     rc = sqle.getErrorCode();
    } catch (Exception ex) {
     SPTraceRouter.println("DB2PMTrigger.executeStmt",SPTraceRouter.TRACE,"Exception: "+ex);
     rc = -2;
    } finally {
     // close runs in finally. If it throws, that SQLException reaches the outer catch and its
     // error code replaces the one from the execute.
     sql_stmt.close() ;
    } // end inner catch
   } // end of outer try
 catch (SQLException sqle)
   {
   SPTraceRouter.println("DB2PMTrigger.executeStmt",SPTraceRouter.TRACE,"SQLException: "+sqle);
   rc = sqle.getErrorCode() ;
  } // end catch
 return(rc) ;
 } // end of executeStmt




} /* DB2PMTrigger */
