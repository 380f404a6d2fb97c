/*
 * Reads user-defined function definitions from DB2PM.MT_UDF once at construction, and can then
 * re-create them or drop every function registered under schema DB2PM. Each row becomes a
 * DB2PMUdfElement whose body joins the three body columns. create() passes the shared connection
 * to each element in row order. drop() ignores the loaded list and instead reads names from
 * SYSIBM.SYSFUNCTIONS, dropping each name through executeStmt. Failures are printed to standard
 * output and reach the caller only as integer codes.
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
* <DD>Reads the UDF definitions from the table DB2PM.MT_UDF, composes each function body
* from the three body columns and keeps them in the Vector vUDFs.</DD>
*</DL>
*
*/
class DB2PMUdfs {

	/**
	 * The constructor query, every element's create and every drop all use this connection, and
	 * this class never closes it.
	 */
	private Connection con = null;
	/**
	 * Holds the DB2PMUdfElement objects in query order. Only the constructor fills it.
	 */
	private Vector vUDFs = null;

	public DB2PMUdfs (Connection con) {

		this.con = con;
		vUDFs = new Vector();

		/* statement */
		PreparedStatement stmt = null;
		/* result set */
		ResultSet rs = null;
		/* return code */
		int rc = 0;

		String cmd = new String( "SELECT MTU_NAME, " +
															  "MTU_ARGUMENT_TYPES, " +
																"MTU_RETURN_TYPES, " +
																"MTU_BODY1, " +
																"MTU_BODY2, " +
																"MTU_BODY3 " +
														 		"FROM DB2PM.MT_UDF ");
   
    try {
      stmt = con.prepareStatement(cmd);
			stmt.setCursorName("cMT_UDF");
		  rs = stmt.executeQuery();

			// If fetching fails partway, the rows already read stay in vUDFs and the cursor is
			// still closed below.
			try {
				while (rs.next()) {
					// The three body columns are joined with one blank each, so "A", "B" and "C"
					// give "A B C". Java string concatenation turns a NULL body column into the
					// text null, while a NULL name or type makes the element constructor throw
					// NullPointerException.
					vUDFs.addElement(new DB2PMUdfElement(rs.getString("MTU_NAME"),
																								rs.getString("MTU_ARGUMENT_TYPES"),
                  								  			rs.getString("MTU_RETURN_TYPES"),
                  															rs.getString("MTU_BODY1") + " " +
                                                rs.getString("MTU_BODY2") + " " +
                                                rs.getString("MTU_BODY3")));
				}
			}
			catch (SQLException sqle) {
				rc = sqle.getErrorCode();
				System.out.println( "Error: fetch MT_UDF: exception");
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
      // stmt is null if prepareStatement failed. Otherwise it is closed here because the close
      // above was skipped.
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException sqle2) {
          System.out.println(sqle2);
        }
      }
		}

	} // end Constructor

	/**
	 * Only the last element's code is returned, so a failure followed by a success yields 0. With
	 * no rows loaded it returns 0.
	 */
	public int create() {

		int rc = 0;

		for (int i = 0 ; i < vUDFs.size() ; i++) {
			DB2PMUdfElement uElement = (DB2PMUdfElement)vUDFs.elementAt(i);
			if (uElement != null) {
			  rc = uElement.create(con);
			}
		}

		return rc;

  }

  /**
   * Each DROP result overwrites rc, and any later fetch or close error code overwrites it again,
   * so rc reports only the most recent outcome.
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
                             "from SYSIBM.SYSFUNCTIONS " +
                             "where SCHEMA = 'DB2PM   '");

    try {
      stmt = con.prepareStatement(cmd);
      rs = stmt.executeQuery();
      try {
        while (rs.next()) {
          rc = executeStmt("DROP FUNCTION DB2PM." + rs.getString("NAME"));
        }
      }
      catch (SQLException sqle) {
        rc = sqle.getErrorCode();
        System.out.println("Error: fetch SYSTABLES: exception:" + cmd );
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
      // The early return guarantees that s is non-null in the finally block below.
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

} //end DB2PMUDFs
