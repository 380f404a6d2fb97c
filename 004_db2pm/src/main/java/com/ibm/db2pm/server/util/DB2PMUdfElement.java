/*
 * Holds one user-defined function definition and builds a CREATE FUNCTION statement from it, which
 * create executes on the caller's connection with 0 or the DB2 error code as result.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This Class is used to create a UDF in DB2.
 */
 class DB2PMUdfElement 
 {
 	
 	private String NAME = "";
	private String ARGUMENT_TYPES = "";
	private String RETURN_TYPES = "";
	private String BODY = "";

	public DB2PMUdfElement(	String in_Name, String in_Argument_Types, 
								String in_Return_Types, String in_Body)
	{
		NAME = new String(in_Name);
		ARGUMENT_TYPES = new String(in_Argument_Types);
		RETURN_TYPES = new String(in_Return_Types);
		BODY = new String(in_Body);
	}
	public String getName() 
	{
		return (NAME);
	}
	/**
	 * create the UDF in the database
	 * @return int
	 */
	public int create(Connection con) 
	{
	int rc = 0;
  	Statement stmt = null;
        
  	// Example: name F, argument types 'INTEGER', return types 'INTEGER' and body 'language sql
  	// return 1' give 'create function F (INTEGER) returns INTEGER language sql return 1'.
  	StringBuffer sbStmt = new StringBuffer("create function ");
  	sbStmt.append(NAME);
  	sbStmt.append(" (");
  	sbStmt.append(ARGUMENT_TYPES);
  	sbStmt.append(") returns ");
  	sbStmt.append(RETURN_TYPES);
  	sbStmt.append(" ");	
  	sbStmt.append(BODY);
  				   
	try
       	{
			stmt = con.createStatement();
	  		try
	  		{
				stmt.executeUpdate(sbStmt.toString());
	  		}
	  		catch (SQLException e)
	  		{
	  			SPTraceRouter.println("DB2PMUdfElement.create", 1, "SQLException:" + e );
				// The full statement is traced at level 1 so a failing definition can be compared
				// with its MT_UDF row.
				SPTraceRouter.println("DB2PMUdfElement.create", 1, "statement:" + sbStmt.toString());  	
				rc = e.getErrorCode();
	  		}
		} 
	  	catch (SQLException e)
	  	{
	  		SPTraceRouter.println("DB2PMUdfElement.create", 1, "SQLException:" + e );
 	  		rc = e.getErrorCode();
	  	}
		finally
		{
			try 
			{
				// Close errors are swallowed so they cannot replace the rc of the create itself.
				if (stmt != null) stmt.close(); 
			} 
			catch (SQLException e) 
			{ }
		}
		return(rc);
 	}	   
}
