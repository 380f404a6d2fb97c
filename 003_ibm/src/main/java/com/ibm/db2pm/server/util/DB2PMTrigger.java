/*
 * Loads the trigger definitions stored in DB2PM.MT_TRIGGER when the class is constructed, and can
 * then re-create them or drop every trigger found in the catalog for schema DB2PM. The constructor
 * keeps one DB2PMTriggerElement per row in vTrigger. create() gives the shared connection to each
 * element, and each element drops and re-creates its own trigger. drop() ignores the loaded list
 * and instead reads trigger names from SYSIBM.SYSTRIGGERS. It issues a DROP for each name through
 * executeStmt.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
* <P>
* <DL>
* <DT><B>Description:</B></DT>
* <DD>class DB2PMTriggers</DD>
*</DL>
*
*
*/
class DB2PMTrigger {

  /**
   * The query, every element's create and every drop all use this connection, and this class never
   * closes it.
   */
  private Connection con = null;
  private Vector vTrigger = null;

	public DB2PMTrigger (Connection con) {

    this.con = con;
		vTrigger = new Vector();

		/* statement */
		PreparedStatement stmt = null;
		/* result set */
		ResultSet rs = null;
		/* return code */
		int rc = 0;

    String cmd = new String( "SELECT MTT_NAME, " +
															  "MTT_INVOKATION, " +
																"MTT_REFERENCING, " +
																"MTT_FOR_EACH, " +
																"MTT_WHENCONDITION, " +
																"MTT_ACTION " +
														 		"FROM DB2PM.MT_TRIGGER ");
   
    try {
      stmt = con.prepareStatement(cmd);
			stmt.setCursorName("cMT_Trigger");
		  rs = stmt.executeQuery();
			// If a fetch fails partway, the elements already read stay in vTrigger, and the result
			// set and statement are still closed below.
			try {
				while (rs.next()) {
					// The element constructor copies each column with new String, so a NULL column
					// throws NullPointerException, and no catch block here handles it.
					vTrigger.addElement(new DB2PMTriggerElement(rs.getString("MTT_NAME"),
																											rs.getString("MTT_INVOKATION"),
																											rs.getString("MTT_REFERENCING"),
																											rs.getString("MTT_FOR_EACH"),
                  								  						rs.getString("MTT_WHENCONDITION"),
                  															rs.getString("MTT_ACTION")));
				}
			}
			catch (SQLException sqle) {
				rc = sqle.getErrorCode();
				System.out.println( "Error: fetch MT_Trigger: exception");
				System.out.println(sqle);
			}

			try {
			  rs.close();
				stmt.close();
			}
			catch ( SQLException sqle ) {
				rc = sqle.getErrorCode();
				System.out.println(  "Error: close rs and stmt exception");
				System.out.println(sqle);
			}  

		}
		catch (SQLException sqle) {
      rc = sqle.getErrorCode();
      System.out.println("Error: prepare stmt: " + cmd);
      System.out.println(sqle);
      // stmt is null when prepareStatement itself failed. Otherwise it is closed here because the
      // normal close path was skipped.
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException sqle2) {
          System.out.println(sqle2);
        }
      }
		}

  }
 
	/**
	 * The result is only the code of the last element's create, so an earlier failure followed by
	 * a success returns 0. With no rows loaded it also returns 0.
	 */
	public int create() {

		int rc = 0;

		for (int i = 0 ; i < vTrigger.size() ; i++) {
			DB2PMTriggerElement tElement = (DB2PMTriggerElement)vTrigger.elementAt(i);
			if (tElement != null) {
			  rc = tElement.create(con);
			}
		}

		return rc;		

	}

  /**
   * Each DROP result replaces rc, and a later fetch or close error code replaces it again, so only
   * the most recent outcome is returned.
   */
  public int drop() {

    /* statement */
    PreparedStatement stmt = null;
    /* result set */
    ResultSet rs = null;
    /* return code */
    int rc = 0;

    String cmd = new String( "select " +
                             "NAME " +
                             "from SYSIBM.SYSTRIGGERS " +
                             "where SCHEMA = 'DB2PM   '");

    try {
      stmt = con.prepareStatement(cmd);
      rs = stmt.executeQuery();
      try {
        while (rs.next()) {
          rc = executeStmt("DROP TRIGGER DB2PM." + rs.getString("NAME"));
        }
      }
      catch (SQLException sqle) {
        rc = sqle.getErrorCode();
        System.out.println("Error: fetch SYSTRIGGERS exception:" + cmd);
        System.out.println(sqle);
			}

      try {
        rs.close();
        stmt.close();
      } catch ( SQLException sqle ) {
        rc = sqle.getErrorCode();
        System.out.println(  "Error: close rs and stmt exception");
        System.out.println(sqle);
      }

    } catch (SQLException sqle) {
      rc = sqle.getErrorCode();
      System.out.println("Error: prepare stmt: exception");
  		System.out.println(sqle);
	  }

    return rc;

  }

  /**
   * Returns 0 on success, the SQL error code on an SQLException, or -2 on any other exception.
   */
  private int executeStmt(String stmt) {

    /* statement */
    Statement s = null;
    /* return code */
    int rc = 0;

    try {
      s = con.createStatement();
    }
    catch (SQLException sqle) {
      rc = sqle.getErrorCode();
      System.out.println("SQL error: "
                          + sqle.toString() + " "
                          + sqle.getErrorCode());
      // Returning here keeps s non-null when the finally block closes it.
      return rc;
    }

    try {
      s.executeUpdate(stmt);
    } catch (SQLException sqle) {
      rc = sqle.getErrorCode();
      System.out.println("SQL error: "
                +sqle.toString()
                +" "
                +sqle.getErrorCode()
               );
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error: exception catched!");
      rc = -2;
    } finally {
      try {
        s.close();
      } catch (SQLException sqle) {
        System.out.println(sqle);
      }
    }

    return rc;

	}

}

// end class DB2PMTrigger
