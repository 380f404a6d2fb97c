/*
 * Loads user-defined function definitions from DB2PM.MT_UDF when constructed, joining the three
 * body columns into one body per row, and create replays them through DB2PMUdfElement on the
 * connection held in con. drop ignores the loaded list and instead reads SYSCAT.FUNCTIONS for
 * functions in schemas starting with DB2PM, issuing one DROP FUNCTION per row. Errors are traced
 * at level 1 and reported as DB2 error codes rather than thrown.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 *  DB2PMUdfs  - Class that defines the UDF objects in the
 *               DB2 database.
 */
class DB2PMUdfs
{
	/**
	 * One DB2PMUdfElement per MT_UDF row, in query order; filled only by the constructor.
	 */
	private Vector vUDFs;
    private Connection con = null;
    
 	public DB2PMUdfs(Connection dbc) {

    	int rc = 0;
    	con = dbc;
    	vUDFs = new Vector();
  		
  		String sStmt = 	"SELECT MTU_NAME, MTU_ARGUMENT_TYPES, MTU_RETURN_TYPES, "
  					+	"MTU_BODY1, MTU_BODY2, MTU_BODY3 "
  					+ 	"FROM DB2PM.MT_UDF ";
  		    	
    	try
    	{
    		PreparedStatement pstmt = con.prepareStatement(sStmt);
			pstmt.setCursorName("cMT_UDF");
			ResultSet rset = pstmt.executeQuery();
			try
			{
				while (rset.next())
				{
					// Create the complete function body.
					StringBuffer sbFnc = new StringBuffer(rset.getString("MTU_BODY1"));
					// Single spaces separate the three body parts so text split across columns
					// stays apart; e.g. 'language sql', 'return' and '1' become 'language sql
					// return 1'.
					sbFnc.append(" ");
					sbFnc.append(rset.getString("MTU_BODY2"));
					sbFnc.append(" ");
					sbFnc.append(rset.getString("MTU_BODY3"));
					
					vUDFs.addElement(new DB2PMUdfElement(
											rset.getString("MTU_NAME"),
											rset.getString("MTU_ARGUMENT_TYPES"),
											rset.getString("MTU_RETURN_TYPES"),
											sbFnc.toString()));
				} 	//end while
			}
			catch (SQLException e)
			{
				// Elements read before a fetch error stay in the list, so create works on the rows
				// loaded so far.
				SPTraceRouter.println("DB2PMUdfs", 1, "SQLException:" + e);
        		rc = e.getErrorCode();
			}
			try
			{
				rset.close();
				pstmt.close();
			} 
			catch (SQLException e)
			{
				SPTraceRouter.println("DB2PMUdfs", 1, "SQLException:" + e);
        		rc = e.getErrorCode();
			}
		} 
		catch (SQLException e)
		{
			SPTraceRouter.println("DB2PMUdfs", 1, "SQLException:" + e);
       		rc = e.getErrorCode();
		}	   
	}
	/**
	 * create the UDF objects described by this class
	 * @return int
	 */
	public int create()
	{
		int rc = 0;
		// Only the last element's rc is returned; it is 0 when no rows were loaded.
		for (int i = 0; i < vUDFs.size(); i++)
		{
			DB2PMUdfElement udfElement = (DB2PMUdfElement) vUDFs.elementAt(i);
			if (udfElement != null)
			{
				rc = udfElement.create(con);
			}
			if (SPTraceRouter.isTraceActive(3))
			{
			SPTraceRouter.println("DB2PMUdfs.create", 3, 
				"create UDF '" + udfElement.getName()  + "'; rc=" +rc);
			}
		}
    	return rc;
    }	   
	public int drop()
	{
		int rc = 0;
		
		String query = "select FUNCNAME from SYSCAT.FUNCTIONS "
			+ "where FUNCSCHEMA like 'DB2PM%'";
		
		try
		{
			PreparedStatement pstmt = con.prepareStatement(query);
			ResultSet rset = pstmt.executeQuery();
			try
			{
				while (rset.next())
				{
					// Each row gets its own statement, so a failing drop is traced and the loop
					// goes on; rc keeps the last result.
					rc = executeStmt(new String("DROP FUNCTION DB2PM." + 
											rset.getString("FUNCNAME")));
				}
			}
			catch(SQLException e)
			{
				SPTraceRouter.println("DB2PMUdfs.drop", 1, "SQLException:" + e);
                rc = e.getErrorCode();
			}
			try
			{
                rset.close();
				pstmt.close();
			}
			catch(SQLException e)
			{
				SPTraceRouter.println("DB2PMUdfs.drop", 1, "SQLException:" + e);
                rc = e.getErrorCode();
			}
		}
		catch(SQLException e)
		{
			SPTraceRouter.println("DB2PMUdfs.drop", 1, "SQLException:" + e);
            rc = e.getErrorCode();
		}
		return rc;
	}
	/**
	 * Returns 0 on success, the SQL error code on SQLException, or -2 on any other exception; the
	 * statement text and rc are traced at level 5.
	 */
	private int executeStmt(String statement)
	{
		Statement stmt;
		int rc = 0;
		try
		{
			stmt = con.createStatement();
			try
			{
				stmt.executeUpdate(statement);
        	}
        	catch (SQLException e)
        	{       	
                SPTraceRouter.println("DB2PMUdfs.executeStmt", 1, "SQLException:" + e );
                rc = e.getErrorCode();
        	}
        	catch (Exception e)
        	{
                SPTraceRouter.println("DB2PMUdfs.executeStmt", 1, "Exception:" + e);
        		rc = -2;
        	}	
        	stmt.close();
		}
		catch (SQLException e)
		{
                SPTraceRouter.println("DB2PMUdfs.executeStmt", 1, "SQLException:" + e );
                rc = e.getErrorCode();
		}
		if (SPTraceRouter.isTraceActive(5))
	    	SPTraceRouter.println("DB2PMUdfs.executeStmt", 5, 
	    		"statement:" + statement + "; rc=" + rc);
		return rc;
	}	
}
