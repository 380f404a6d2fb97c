/*
 * Loads view definitions from DB2PM.MT_VIEW when constructed, and create rebuilds each one through
 * DB2PMViewElement on the connection held in con. drop works from the catalog instead, reading
 * SYSIBM.SYSVIEWS for views whose creator is DB2PM and issuing one DROP VIEW per row. The
 * constructor and drop each keep the last error code and message and trace them once at the end,
 * at level 1, only when the code is nonzero.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
  *  DB2PMViews
  *  Create the Views on the Database admistered by DB2PM
  */
 class DB2PMViews {
 	
	/**
	 * One DB2PMViewElement per MT_VIEW row in query order; filled only by the constructor.
	 */
	private Vector vViews;
    private Connection con = null;
	
 	public DB2PMViews(Connection dbc) {

    	int rc = 0;
    	con = dbc;
    	vViews = new Vector();
  		
  		String sMsg = "";
  		SPTraceRouter.println("DB2PMViews", 5, "enter constructor");
  		String sStmt = "select MV_VIEW_NAME, MV_SUBSELECT, MV_CHECK "
  								+ "from DB2PM.MT_VIEW "
  							    + "WITH UR";
  		    	
    	try
    	{
    		PreparedStatement pstmt = con.prepareStatement(sStmt);
			ResultSet rset;
			try
			{
				pstmt.setCursorName("cMT_View");
				rset = pstmt.executeQuery();
			}
			catch (SQLException e)
			{
				// If opening the cursor fails, the statement is closed here and the exception
				// rethrown, so the outer handler records it as a prepare error.
				pstmt.close();
				throw e;
			}
			try
			{
				while (rset.next())
				{
					vViews.addElement(new DB2PMViewElement(
											rset.getString("MV_VIEW_NAME"),
											rset.getString("MV_SUBSELECT"),
											rset.getString("MV_CHECK")));
					SPTraceRouter.println("DB2PMViews", 5,
						"add view '" + rset.getString("MV_VIEW_NAME") + "'");
				} 	//end while
			}
			catch (SQLException e)
			{
        		rc = e.getErrorCode();
    			sMsg = "Error: fetch MT_View exception";
			}
			try
			{
				rset.close();
				pstmt.close();
				// The commit ends the unit of work of the read before any view DDL runs on this
				// connection.
				con.commit();	
			} 
			catch (SQLException e)
			{
        		rc = e.getErrorCode();
    			sMsg = "Error: close rs and stmt exception";
			}
		} 
		catch (SQLException e)
		{
       		rc = e.getErrorCode();
   			sMsg = "Error: prepare stmt";
		}

		if (rc != 0)
		{
			SPTraceRouter.println("DB2PMViews", 1, "rc="+rc+"; " + sMsg);
		}
	}
	/**
	 * create the VIEW objects described by this class
	 * @return int
	 */
	public int create()
	{
		int rc = 0;
		for (int i = 0; i < vViews.size(); i++)
		{
			DB2PMViewElement viewElement = (DB2PMViewElement) vViews.elementAt(i);
			if (viewElement != null)
			{
				// Each view is recreated regardless of earlier failures; the returned rc is that
				// of the last view, or 0 for an empty list.
				rc = viewElement.create(con);
			}
		}
    	return rc;
    }	   
    /**
     * drop the VIEWs owned by DB2PM
     * @return int
     */
	public int drop()
	{
		int rc = 0;
		String sMsg = "";
		
		String sQuery = "select NAME from SYSIBM.SYSVIEWS where CREATOR = 'DB2PM   '";
		try
		{
			PreparedStatement pstmt = con.prepareStatement(sQuery);
			ResultSet rset;
			try
			{
				rset = pstmt.executeQuery();
			}
			catch (SQLException e)
			{
				pstmt.close();
				throw e;
			}
			try
			{
				while (rset.next())
				{
					// Each view gets its own statement, so one failing drop is traced by
					// executeStmt and the loop continues.
					rc = executeStmt(new String("DROP VIEW DB2PM." + 
											rset.getString("NAME")));
				}
			}
			catch(SQLException e)
			{
                rc = e.getErrorCode();
                sMsg = "Error: fetch SYSVIEWS exception";
			}
			try
			{
                rset.close();
				pstmt.close();
			}
			catch(SQLException e)
			{
                rc = e.getErrorCode();
                sMsg = "Error: close rs and stmt exception";
			}
		}
		catch(SQLException e)
		{
			rc = e.getErrorCode();
            sMsg = "Error: prepare stmt: exception";
		}
		
		if (rc != 0)
		{
			SPTraceRouter.println("DB2PMViews.drop", 1, "rc="+rc+"; " + sMsg);
		}
		return rc;
	}
	/**
	 * Returns 0 on success, the SQL error code on SQLException, or -2 on any other exception;
	 * finally closes the statement once it has been created, and the statement text with rc is
	 * traced at level 5.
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
        	} catch (SQLException e) {   
        		rc = e.getErrorCode();
    			SPTraceRouter.println("DB2PMViews.executeStmt", 1,
    					"rc="+rc+"; SQLException '"+e+"'");
        	} catch (Exception e) {
				SPTraceRouter.println("DB2PMViews.executeStmt", 1,
						"Exception '"+e+"'");
        		rc = -2;
        	} finally {
				stmt.close();
        	}	
		} catch (SQLException e) {
				rc = e.getErrorCode();
				SPTraceRouter.println("DB2PMViews.executeStmt", 1,
						"rc="+rc+"; SQL Exception x '"+e+"'");
		}
		SPTraceRouter.println("DB2PMViews.executeStmt", 5,
				"rc="+rc+"; Stmt '"+statement+"'"	);
		return rc;
	}	
}
