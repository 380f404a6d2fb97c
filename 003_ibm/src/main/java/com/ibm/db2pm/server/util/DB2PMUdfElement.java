/*
 * Holds one user-defined function definition and replaces that function in the database: it drops
 * the function by name, then creates it again from the argument types, return types and body.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
* <P>
* <DL>
* <DT><B>Description:</B></DT>
* <DD>class DB2PMUDFElements</DD>
*</DL>
*
*/

class DB2PMUdfElement {
  private String NAME = "";
  private String ARGUMENT_TYPES = "";
  private String RETURN_TYPES = "";
  private String BODY = "";

	public DB2PMUdfElement(	String sName,
	                        String sArgTypes,
													String sRetTypes,
													String sBody )  {
		// All four values must be non-null, since new String(null) throws NullPointerException.
		this.NAME = new String(sName);
    this.ARGUMENT_TYPES = new String(sArgTypes);
    this.RETURN_TYPES = new String(sRetTypes);
    this.BODY = new String(sBody);
  }

	public int create(Connection con) {

    /* return code */
    int rc = 0;
    /* statement */
    Statement dRegisterUDF = null;
    /* sql statement */
    String StmtStr = new String("");

    // drop and create the Java UDF
    try {
      dRegisterUDF = con.createStatement();

    	// The drop error is swallowed, so a function that does not exist yet is still created.
    	StmtStr = "drop function " + NAME;
	  	try {
		    dRegisterUDF.executeUpdate(StmtStr);
	  	} catch (SQLException sqle) {
	    }

		  // For example, name F, argument types INTEGER, return types INTEGER and body B give
		  // "create function F (INTEGER)  returns INTEGER B", with two blanks before returns.
		  StmtStr = "create function "
		        + NAME +" ("
		        + ARGUMENT_TYPES + ") "
  	      + " returns "
    	    + RETURN_TYPES + " "
      	  + BODY;

      try {
        dRegisterUDF.executeUpdate(StmtStr);
        // There is no finally block, so the statement is closed here on success and in the catch
        // below on failure.
        dRegisterUDF.close();
      } catch (SQLException sqle) {
				rc = sqle.getErrorCode();
        System.out.println( "Error: Registered Java UDF " + NAME);
        System.out.println(sqle);
        try {
          dRegisterUDF.close();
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

} // end DB2PMUdfElement
