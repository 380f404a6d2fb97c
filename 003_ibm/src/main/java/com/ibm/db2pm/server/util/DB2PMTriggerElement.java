/*
 * Holds one trigger definition and replaces that trigger in the database: it first drops the
 * trigger by its stored name, then creates it from the stored clauses.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
* <P>
* <DL>
* <DT><B>Description:</B></DT>
* <DD>class DB2PMTriggerElements</DD>
*</DL>
*
*/

class DB2PMTriggerElement {

  private String NAME = "";
  private String INVOKATION = "";
  private String REFERENCING = "";
  private String FOR_EACH = "";
  private String WHENCONDITION = "";
	private String ACTION = "";

  public DB2PMTriggerElement( String sName,
                              String sInvo,
                              String sRef,
									  					  String sForEach,
										  					String sWhen,
															String sAction )  {

		// Every argument must be non-null, since new String(null) throws NullPointerException.
		this.NAME = new String(sName);
		this.INVOKATION = new String(sInvo);
		this.REFERENCING = new String(sRef);
		this.FOR_EACH = new String(sForEach);
		this.WHENCONDITION = new String(sWhen);
		this.ACTION = new String(sAction);

  }

  public int create(Connection con) {

    /* return code */
    int rc = 0;
    /* statement */
    Statement dRegisterTrigger = null;
    /* sql statement */
    String StmtStr = new String("");


    // drop and create the Trigger
    try {
      dRegisterTrigger = con.createStatement();

    	// A failing drop, for example when the trigger does not exist yet, is ignored so the
    	// create still runs.
    	StmtStr = "drop trigger "+ NAME;
	  	try {
		    dRegisterTrigger.executeUpdate(StmtStr);
	  	} catch (SQLException sqle) {
	    }
      
		  // Pieces are joined with single blanks in this fixed order: name, invocation,
		  // referencing, for each, mode db2sql, when condition, action. An empty clause leaves a
		  // doubled blank.
		  StmtStr = "create trigger "
		        + NAME +" "
		        + INVOKATION + " "
		        + REFERENCING +" "
						+ "for each " + FOR_EACH + " "
		        + "mode db2sql "
						+ WHENCONDITION + " "
						+ ACTION;

      try {
        dRegisterTrigger.executeUpdate(StmtStr);
      } catch (SQLException sqle) {
				// rc holds the SQL error code of the create or of createStatement. A failed drop
				// never changes it.
				rc = sqle.getErrorCode();
        System.out.println( "Error: Registered Trigger " + NAME);
        System.out.println(sqle);
      } finally {
        try {
          dRegisterTrigger.close();
        } catch (SQLException sqle) {
        }
      }
    } catch (SQLException sqle) {
			rc = sqle.getErrorCode();
      System.out.println( "Error: con.createStatement");
      System.out.println(sqle);
    }

    return rc;

  }

}

// end class DB2PMTriggerElement
