/*
 * Holds one view definition and replaces that view in schema db2pm: it drops the view, then
 * creates it from the stored subselect and check clause.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
* <P>
* <DL>
* <DT><B>Description:</B></DT>
* <DD>class DB2PMViewElement</DD>
*</DL>
*
*/

class DB2PMViewElement {
  private String NAME = "";
  private String SUBSELECT = "";
  private String CHECK = "";

	public DB2PMViewElement(	String sName,
	                          String sSubselect,
													  String sCheck )  {
		// All three values must be non-null, since new String(null) throws NullPointerException.
		this.NAME = new String(sName);
    this.SUBSELECT = new String(sSubselect);
    this.CHECK = new String(sCheck);
  }

	public int create(Connection con) {

    /* return code */
    int rc = 0;
    /* statement */
    Statement dRegisterView = null;
    /* sql statement */
    String StmtStr = new String("");

    // drop and create the view
    try {
      dRegisterView = con.createStatement();

    	// Unlike the trigger and function elements, this one qualifies the name with db2pm. A
    	// failing drop, such as for a view that does not exist, is ignored.
    	StmtStr = "drop view db2pm." + NAME;
	  	try {
		    dRegisterView.executeUpdate(StmtStr);
	  	} catch (SQLException sqle) {
	    }

		  // For example, name V1, subselect S and check C produce "create view db2pm.V1 AS S C".
		  // An empty check leaves a trailing blank.
		  StmtStr = "create view db2pm.";
      StmtStr+= (NAME +" AS ");
      StmtStr+= SUBSELECT + " ";
      StmtStr+= CHECK;

      System.out.println("View string:"+StmtStr);
      try {
        dRegisterView.executeUpdate(StmtStr);
        // There is no finally block, so the statement is closed here on success and in the catch
        // below on failure.
        dRegisterView.close();
        
        System.out.println( "Registered View " + NAME);
        
      } catch (SQLException sqle) {
        rc = sqle.getErrorCode();
        System.out.println( "Error: Registered View " + NAME);
        System.out.println(sqle);
        try {
          dRegisterView.close();
        } catch (SQLException closeEx) {
        }
      }
    } catch (SQLException sqle) {
      rc = sqle.getErrorCode();
      System.out.println( "Error: con.createStatement");
      System.out.println(sqle);
    }

    return rc;

  }

} // end DB2PMViewElement
