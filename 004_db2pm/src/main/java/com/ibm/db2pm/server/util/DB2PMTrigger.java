/*
 * Loads trigger definitions from DB2PM.MT_TRIGGER into a list when constructed, then replays them
 * as CREATE TRIGGER statements through DB2PMTriggerElement on the connection held in con. Dropping
 * does not use the loaded list: it reads SYSCAT.TRIGGERS for triggers in schemas starting with
 * DB2PM and issues one DROP TRIGGER per row. Construction must therefore come before create, while
 * drop can run on its own. Failures are printed or traced and returned as DB2 error codes instead
 * of being thrown.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
  *  DB2PMTrigger
  *  Reads the trigger definitions from DB2PM.MT_TRIGGER and creates or drops them.
  */
 class DB2PMTrigger {
 	
	/**
	 * Holds one DB2PMTriggerElement per MT_TRIGGER row, in the order the query returned them;
	 * filled only by the constructor.
	 */
	private Vector vTrigger;
    private Connection con = null;
	
 	public DB2PMTrigger(Connection dbc) {

    	int rc = 0;
    	con = dbc;
    	PreparedStatement pstmt = null;
    	vTrigger = new Vector();
  		
  		// WITH UR reads at uncommitted-read isolation, so the load does not wait for row locks
  		// held by other units of work.
  		String sStmt = 	"SELECT MTT_NAME, MTT_INVOKATION, MTT_REFERENCING, "
  					+	"MTT_FOR_EACH, MTT_WHENCONDITION, MTT_ACTION "
  					+ 	"FROM DB2PM.MT_TRIGGER "
  					+ 	"WITH UR";
  		    	
    	try
    	{
    		pstmt = con.prepareStatement(sStmt);
			pstmt.setCursorName("cMT_Trigger");
			ResultSet rset = pstmt.executeQuery();
			try
			{
				// A fetch error stops this loop but keeps the elements already added, so create
				// later works on the rows loaded so far.
				while (rset.next())
				{
					vTrigger.addElement(new DB2PMTriggerElement(
											rset.getString("MTT_NAME"),
											rset.getString("MTT_INVOKATION"),
											rset.getString("MTT_REFERENCING"),
											rset.getString("MTT_FOR_EACH"),
											rset.getString("MTT_WHENCONDITION"),
											rset.getString("MTT_ACTION")));
				} 	//end while
			}
			catch (SQLException e)
			{
        		rc = e.getErrorCode();
    			System.out.println("Error: fetch MT_Trigger: exception");
        		System.out.println(e);
			}
			try
			{
				rset.close();
				pstmt.close();
				// The commit ends the unit of work opened by the read before any trigger DDL is
				// issued on this connection.
				con.commit();	
			} 
			catch (SQLException e)
			{
        		rc = e.getErrorCode();
    			System.out.println("Error: close rs and stmt exception");
        		System.out.println(e);
			}
		} 
		catch (SQLException e)
		{
       		rc = e.getErrorCode();
   			System.out.println("Error: prepare stmt: " + sStmt);
   			if (pstmt != null)
   			{
   				try
   				{
   					pstmt.close();
   				}
   				catch (SQLException e2)
   				{
   					System.out.println(e2);
   				}
   			}
       		System.out.println(e);
		}	   
	}
	/**
	 * create the triggers described by this class
	 * @return int
	 */
	public int create()
	{
		int rc = 0;
		// rc is overwritten by each element, so the returned value is the code of the last trigger
		// created; for an empty list it stays 0.
		for (int i = 0; i < vTrigger.size(); i++)
		{
			DB2PMTriggerElement triggerElement = 
							(DB2PMTriggerElement) vTrigger.elementAt(i);
			if (triggerElement != null)
			{
				rc = triggerElement.create(con);
				if (SPTraceRouter.isTraceActive(3))
				{
				SPTraceRouter.println("DB2PMTrigger.create", 3, 
					"create Trigger '" + triggerElement.getName()  + "'; rc=" +rc);
				}
			}
		}
    	return rc;
    }	   
	public int drop()
	{
		int rc = 0;
		try
		{
			String query = new String("select TRIGNAME from SYSCAT.TRIGGERS "
					+ "where TRIGSCHEMA like 'DB2PM%'");
			PreparedStatement pstmt = con.prepareStatement(query);
			pstmt.setCursorName("cSTrg");
			ResultSet rset = pstmt.executeQuery();
			try
			{
				while (rset.next())
				{
					// Each row gets its own statement, so one failing drop does not stop the rest;
					// rc keeps only the last result.
					rc = executeStmt(new String("DROP TRIGGER DB2PM." + 
											rset.getString("TRIGNAME")));
					SPTraceRouter.println("DB2PMTrigger.drop", 3, 
							"drop trigger '" + rset.getString("TRIGNAME") 
											+ "'; rc=" +rc);
				}
			}
			catch(SQLException e)
			{
				SPTraceRouter.println("DB2PMTrigger.drop", 3,
                                     "SQLException: " + e);
	    		rc = e.getErrorCode();
			}
			try
			{
            	rset.close();
				pstmt.close();
			}
			catch(SQLException e)
			{
				SPTraceRouter.println("DB2PMTrigger.drop", 3, 
                         "SQLException: " + e);
	    		rc = e.getErrorCode();
			}
		}
		catch(SQLException e)
		{
			SPTraceRouter.println("DB2PMTrigger.drop", 3, 
                             "SQLException: "  + e);
	    	rc = e.getErrorCode();
		}
		return rc;
	}
	/**
	 * Runs one DDL statement on a fresh Statement and returns 0 on success, the SQL error code on
	 * SQLException, or -2 for any other exception.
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
                SPTraceRouter.println("DB2PMTrigger.executeStmt", 3, 
                                 "SQLException: " + e);
	    		rc = e.getErrorCode();
        	}
        	catch (Exception e)
        	{
                SPTraceRouter.println("DB2PMTrigger.executeStmt", 3, 
                                 "Exception: "  + e);
        		rc = -2;
        	}	
			stmt.close();
		}
		catch (SQLException e)
		{
                SPTraceRouter.println("DB2PMTrigger.executeStmt", 3, 
                                 "SQLException: " + e);
	    		rc = e.getErrorCode();
		}
		return rc;
	}	
}
