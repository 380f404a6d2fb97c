/*
 * Recreates the DB2PM triggers from definitions kept in the table DB2PM.MT_TRIGGER. The
 * constructor reads every row into DB2PMTriggerElement objects. drop removes the triggers the
 * catalog lists for schemas starting with DB2PM, and create asks each loaded element to create its
 * trigger. All steps share the one connection passed to the constructor. Errors are traced or
 * printed and turned into SQL error codes rather than thrown.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

class DB2PMTrigger {

  private Connection con = null;
  /**
   * Filled once by the constructor; it stays empty or partly filled when reading MT_TRIGGER fails,
   * and create then returns 0 for an empty list.
   */
  private java.util.Vector vTrigger;

  public DB2PMTrigger(Connection DB2Connection) {
    int       rc = 0;

    con = DB2Connection;
    vTrigger = new Vector();

    // WITH UR reads at uncommitted-read isolation, so loading the definitions takes no row locks.
    String    QueryMT_Trigger = "SELECT MTT_NAME, MTT_INVOKATION, MTT_REFERENCING, MTT_FOR_EACH, MTT_WHENCONDITION, MTT_ACTION FROM DB2PM.MT_TRIGGER WITH UR";


    try {
      PreparedStatement psTables = con.prepareStatement(QueryMT_Trigger);
      psTables.setCursorName("cMT_Trigger");
      ResultSet rs = psTables.executeQuery();

      try {
        while (rs.next()) {
          vTrigger.addElement(new DB2PMTriggerElement(rs.getString("MTT_NAME"),rs.getString("MTT_INVOKATION"),rs.getString("MTT_REFERENCING"),
                                                      rs.getString("MTT_FOR_EACH"),rs.getString("MTT_WHENCONDITION"),rs.getString("MTT_ACTION")));
        }
      }
      catch (SQLException e) {
        rc = e.getErrorCode();
        System.out.println("Error: fetch MT_Trigger: exception");
        System.out.println(e);
      }

      try {
        rs.close();
        psTables.close();
        // The commit ends the unit of work that the query opened, after the cursor is closed.
        con.commit();
      }
      catch (SQLException e){
        rc = e.getErrorCode();
        System.out.println("Error: close rs and stmt exception");
        System.out.println(e);
      }
    }
    catch (SQLException e){
      rc = e.getErrorCode();
      System.out.println(new StringBuffer("Error: prepare stmt: ").append(QueryMT_Trigger).toString());
      System.out.println(e);
    }
  }

  public int create() {
    int rc = 0;

    // rc is overwritten for each element, so the value returned is the code of the last trigger
    // created; a failure on the first of three triggers followed by two successes returns 0.
    for (int ix=0; ix<vTrigger.size(); ix++) {
      DB2PMTriggerElement aTrigger = (DB2PMTriggerElement) vTrigger.elementAt(ix);
      // skip null entries
      if  (aTrigger != null) {
        rc = aTrigger.create(con);
        if (SPTraceRouter.isTraceActive(3)) {
          SPTraceRouter.println("DB2PMTrigger.create", 3, "create Trigger '"+aTrigger.getName()+"'; rc="+rc);
        }
      }
    }
    return rc;
  }

  public int drop(){
    int rc = 0;

    try {
      String QuerySysTable = new String("select TRIGNAME ") +
                             new String("from SYSCAT.TRIGGERS ") +
                             new String("where TRIGSCHEMA like 'DB2PM%'");
      PreparedStatement psTables = con.prepareStatement(QuerySysTable);
      psTables.setCursorName("cSTrg");
      ResultSet rs = psTables.executeQuery();

      try {
        while (rs.next()) {
          // Each name from the catalog is dropped in schema DB2PM; rc ends up holding the result
          // of the last drop.
          String sDropTrigger = new String(new StringBuffer("DROP TRIGGER DB2PM.").append(rs.getString("TRIGNAME")).toString());
          rc = executeStmt(sDropTrigger);
          SPTraceRouter.println("DB2PMTrigger.drop", 3, "drop trigger '"+rs.getString("TRIGNAME")+"'; rc="+rc);
        }
      }
      catch (SQLException e) {
        SPTraceRouter.println("DB2PMTrigger.drop", 3, "SQLException: "+e);
        rc = e.getErrorCode();
      }

      try {
        rs.close();
        psTables.close();
      }
      catch (SQLException e){
        SPTraceRouter.println("DB2PMTrigger.drop", 3, "SQLException: "+e);
        rc = e.getErrorCode();
      }
    }
    catch (SQLException e) {
      SPTraceRouter.println("DB2PMTrigger.drop", 3, "SQLException: "+e);
      rc = e.getErrorCode();
    }

    return rc;
  }

  /**
   * Returns 0 on success, the SQL error code, or -2 for any other exception; the close in finally
   * runs either way, and a failing close is caught by the outer handler and replaces rc.
   */
  private int executeStmt(String stmt){
    int rc = 0;
    try {
      Statement db2stmt = con.createStatement();
      try {
        db2stmt.executeUpdate(stmt);
      } catch( SQLException x ){
        SPTraceRouter.println("DB2PMTrigger.executeStmt", 3, "SQLException: "+x);
        rc = x.getErrorCode();
      }  catch(Exception e) {
        SPTraceRouter.println("DB2PMTrigger.executeStmt", 3, "Exception: "+e);
        rc = -2;
      } finally {
        db2stmt.close();
      }
    } catch (SQLException x ){
      SPTraceRouter.println("DB2PMTrigger.executeStmt", 3, "SQLException: "+x);
      rc = x.getErrorCode();
    }
    return rc;
  }
}
