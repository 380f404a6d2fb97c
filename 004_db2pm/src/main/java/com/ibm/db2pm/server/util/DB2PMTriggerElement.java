/*
 * Holds one trigger definition as six text pieces and joins them into a single CREATE TRIGGER
 * statement, which create executes on the caller's connection, returning 0 or the DB2 error code.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
  *  DB2PMTriggerElement
  *
  */
 class DB2PMTriggerElement {
 	
 	private String NAME = "";
	private String INVOKATION = "";
	private String REFERENCING = "";
	private String FOR_EACH = "";
	private String WHENCONDITION = "";
	private String ACTION = "";

	/**
	 * Every argument must be non-null, since new String throws NullPointerException on null.
	 */
	public DB2PMTriggerElement(	String in_Name, String in_Invokation, 
								String in_Referencing, String in_For_Each, 
								String in_WhenCondition, String in_Action)
	{
		NAME = new String(in_Name);
		INVOKATION = new String(in_Invokation);
		REFERENCING = new String(in_Referencing);
		FOR_EACH = new String(in_For_Each);
		WHENCONDITION = new String(in_WhenCondition);
		ACTION = new String(in_Action);
	}
	public String getName() 
	{
		return (NAME);
	}
	/**
	 * create the trigger in the database
	 * @return int
	 */
	public int create(Connection con) 
	{
		int rc = 0;
		try
		{
			Statement stmt = con.createStatement();
			// Example: name T1, invocation 'after insert on db2pm.x', referencing 'referencing new
			// as n' and for-each 'row' yield 'create trigger T1 after insert on db2pm.x
			// referencing new as n for each row mode db2sql ' followed by the when condition, a
			// space and the action.
			String stmtUpd = "create trigger " 	+ NAME + " " 
												+ INVOKATION + " "
												+ REFERENCING 
												+ " for each " + FOR_EACH 
												+ " mode db2sql "
												+ WHENCONDITION + " "+ ACTION;
			try
			{
				stmt.executeUpdate(stmtUpd);
        	}
        	catch (SQLException e)
        	{       	
                SPTraceRouter.println("DB2PMTriggerElement.create", 3, 
                                 "SQLException: " + e);
	    		rc = e.getErrorCode();
        	}
        	finally
        	{
				stmt.close();
        	}
		}
		catch (SQLException e)
		{
                SPTraceRouter.println("DB2PMTriggerElement.create", 3, 
                                    "SQLException: " + e);
	    		rc = e.getErrorCode();
		}	   
    	return rc;
 	}	   
}
