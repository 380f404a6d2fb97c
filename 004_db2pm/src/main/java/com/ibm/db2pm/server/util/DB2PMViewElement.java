/*
 * Holds one view definition and recreates it in schema db2pm: create first drops any existing view
 * of that name, then issues CREATE VIEW from the subselect and check clause, returning 0 or the
 * DB2 error code.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
  *  DB2PMViewElement
  *
  */
 class DB2PMViewElement {
 	
	private String NAME = "";
	private String SUBSELECT = "";
	private String CHECK = "";
	

	public DB2PMViewElement(	String in_Name, String in_SubSelect, 
								String in_Check)
	{
		NAME = new String(in_Name);
		SUBSELECT = new String(in_SubSelect);
		CHECK = new String(in_Check);
	}
	/**
	 * drop the view if present, then create it again
	 * @return int
	 */
	public int create(Connection con) 
	{
		int rc = 0;
		try
		{
			Statement stmt = con.createStatement();
			String stmtUpd = "drop view db2pm." + NAME;
			// Failure of the drop is ignored, which covers a view that does not exist yet; only
			// the create decides rc.
			try
			{
				stmt.executeUpdate(stmtUpd);		
			}
			catch (SQLException e){}
			// Example: name V1, subselect 'select a from t' and an empty check give 'create view
			// db2pm.V1 AS select a from t '.
			stmtUpd =  "create view db2pm." + NAME + " AS " + SUBSELECT + " " 
																	+ CHECK;
			try
			{
				stmt.executeUpdate(stmtUpd);
				
				SPTraceRouter.println("DB2PMViewElement", 5,
						"View registered:" + NAME);
        	}
        	catch (SQLException e)
        	{       	
                SPTraceRouter.println("DB2PMViewElement", 1, 
                	"Error: Registered View: " + NAME + "; " + e);
	    		rc = e.getErrorCode();
        	}
        	finally
        	{
        		stmt.close();
        	}
		}
		catch (SQLException e)
		{
			SPTraceRouter.println("DB2PMViewElement", 1,
				"Error: con.createStatement; " + e);
    		rc = e.getErrorCode();
		}	   
    	return rc;
 	}
}
