package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This class inspects the loadlog table in the associated PWH database; it is used
 * to calculate the actual time interval where data for PWH reports exists.
 */
public class ReportTimespanVerifier
{
	private static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F89\n" +
	"5724-F90\n" +
	"5655-J49\n" +
	"5655-J50\n" +
	"5697-H82\n" +
	"\n" +
	"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * calculates the correct to value for the report time interval where we can expect
	 * useable data.
	 * @param DB2PM_LoadType the LOAD TYPE used to identify the appropriate PWH load process
	 * @param currentIntervalFrom as a jdbc timestamp
	 * @param currentIntervalTo as a jdbc timestamp
	 * @return null if no data whatsoever could be found in the interval,
	 * ll_stopts if data is only available in the first part of the user supplied currentIntervalFrom - currentIntervalTo,
	 * currentIntervalTo otherwise 
	 */
	
	private static String getCorrectedRcTo(TraceRouter2 trcRouter,
										   Connection con,
										   String DB2PM_LoadType,
										   String currentIntervalFrom,
										   String currentIntervalTo,
										   String currentDB2PMSchema,
										   String currentPWHSchema)
	{
		String result = null;  // if null is returned as result --> no data at all
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String statement = null;
		String lastFinishedPWHLoadProcess = null; // used to hold max(ll_stopts) for the searched load type
		if ((con!=null) && (currentIntervalFrom!=null) && (currentIntervalTo!=null))
		{
		    try
            {
		    	// Only the load type is bound as a parameter; the schema name is put into the SQL
		    	// text. The load type is matched with LIKE, so any % or _ in it acts as a
		    	// wildcard.
		    	statement =
                    new StringBuilder("SELECT MAX(LL_STOPTS) FROM ")
                    .append(currentDB2PMSchema)
                    .append(".LOADLOG WHERE LL_LOADTYPE like ?")
                    .toString();
		    	pstmt = con.prepareStatement(statement);
		    	pstmt.setString(1, DB2PM_LoadType);
		    	rset = pstmt.executeQuery();
		    	// MAX always yields exactly one row. If no loadlog row matches, that value is SQL
		    	// NULL, getString returns null, and the caller treats it as "no data".
		    	while (rset.next())
		    	{
		    		if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 5))
		    		{
		    			trcRouter.println(TraceRouter2.BPA, 5, "result set row detected");
		    		}  
		    		lastFinishedPWHLoadProcess = rset.getString(1);
		    		if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 5))
		    		{
		    			trcRouter.println(TraceRouter2.BPA, 5, 
		    					new StringBuilder("last Finished PWH Load Process =")
		    					.append(lastFinishedPWHLoadProcess)
		    					.toString());
		    		}
		    	} // end while (rset.next())
            }// try 
            catch (SQLException e)
            {
                if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 1))
                {
                    trcRouter.println(TraceRouter2.BPA, 5, 
                    		new StringBuilder("SQLException=")
                    		.append(e)
                    		.toString());
                }         
            } 
            finally
            {
                // Both close() calls sit in one try, so if the result set fails to close, the
                // statement close is skipped. Close failures are ignored and never change the
                // result.
                try
                {
                    if (rset!=null)rset.close();
                    if (pstmt!=null)pstmt.close();
                }
                catch(SQLException e){}
            }
		    // no matter whether there was a resultset or not, we
		    // need to check the lastFinishedProcessTS versus the user supplied from-to interval
		    if (lastFinishedPWHLoadProcess!=null)
		    {
		    	// ok we got a ll_stopts; however we still need to check it against 'from' and 'to'
	    		result = currentIntervalTo;
		    	// result already holds currentIntervalTo here. If any of the three strings is not
		    	// in the jdbc timestamp form yyyy-mm-dd hh:mm:ss[.f...], valueOf throws and the
		    	// uncorrected 'to' is returned.
		    	try
		    	{
		    		java.sql.Timestamp lastFinishedTS = java.sql.Timestamp.valueOf(lastFinishedPWHLoadProcess);
		    		java.sql.Timestamp userSuppliedFrom = java.sql.Timestamp.valueOf(currentIntervalFrom);
		    		java.sql.Timestamp userSuppliedTo = java.sql.Timestamp.valueOf(currentIntervalTo);
		    		// The 'from' check must come first. Example with from=10:00 and to=12:00:
		    		// ll_stopts 09:00 gives null, 11:00 gives 11:00, and 12:00 or later leaves
		    		// 12:00. An ll_stopts equal to 'from' is not before it, so it becomes the new
		    		// 'to'.
		    		if (lastFinishedTS.before(userSuppliedFrom))
		    		{
	    				if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 3))
	    				{
	    					trcRouter.println(TraceRouter2.BPA, 3, 
	    							new StringBuilder("Since the loadlog ll_stopts (=")
	    							.append(lastFinishedPWHLoadProcess)
	    							.append(") is before the user supplied from value (=")
	    							.append(currentIntervalFrom)
	    							.append("), the result to will be set to null, corresponding to 'NO DATA FOUND'")
	    							.toString());
	    				}
	    				result = null;
		    		}
		    		else if (lastFinishedTS.before(userSuppliedTo))
		    		{
	    				if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 3))
	    				{
	    					trcRouter.println(TraceRouter2.BPA, 3, 
	    							new StringBuilder("Since the loadlog ll_stopts (=")
	    							.append(lastFinishedPWHLoadProcess)
	    							.append(") is before the user supplied to value (=")
	    							.append(currentIntervalTo)
	    							.append("), the to value will be corrected to that value")
	    							.toString());
	    				}
	    				// The loadlog string is returned as read from the database, not the
	    				// caller's formatting of 'to'.
	    				result = lastFinishedPWHLoadProcess;
		    		}
		    		else // lastFinishedTS is not before userSuppliedTo --> no need to correct 'to' 
		    		{
						// this is ok, no log info
		    		}			    		
		    	}
		    	catch (IllegalArgumentException e) // ignore that error 
		    	{
		    		if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 1))
		    		{
		    			trcRouter.println(TraceRouter2.BPA, 1, 
		    					new StringBuilder("IllegalArgumentException, String not in jdbc timestamp format ")
		    					.append(e)
		    					.append(" ll_stopts=")
		    					.append(lastFinishedPWHLoadProcess)
		    					.append(" from=")
		    					.append(currentIntervalFrom)
		    					.append(" to=")
		    					.append(currentIntervalTo)
		    					.toString());
		    		}     
		    	}   
		    }
		    else // this is not ok, there are no max(ll_stopts) for the given LoadType
		    {
		    }
		}
		return result;
	}  // end  private static String getCorrectedRcTo(TraceRouter2 trcRouter,
	
	/**
	 * This is the public entry point. It returns null when no loaded data covers the interval or
	 * either bound is null, and otherwise the possibly shortened 'to' value.
	 */
	public static String getCorrectedIntervalTo(TraceRouter2 trcRouter,
												Connection con,
												String DB2PM_LoadType,
												String currentIntervalFrom,
												String currentIntervalTo,
												String currentDB2PMSchema,
												String currentPWHSchema)
	{
		String result = null;  // if null is returned as result --> no data at all
		if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 5))
		{
			trcRouter.println(TraceRouter2.BPA, 5, "ReportTimespanVerifierl.ReportTimespanVerifier called with connection=" + con
					+ " currentIntervalFrom=" + currentIntervalFrom
					+ " currentIntervalTo=" + currentIntervalTo);
		}  
		if ((currentIntervalFrom!=null) && (currentIntervalTo!=null))
		{
			result = getCorrectedRcTo(trcRouter,con, DB2PM_LoadType, currentIntervalFrom, currentIntervalTo,
										currentDB2PMSchema, currentPWHSchema);
		}
		if (trcRouter!=null && trcRouter.isTraceActive(TraceRouter2.BPA, 5))
		{
			trcRouter.println(TraceRouter2.BPA, 5, "ReportTimespanVerifierl.ReportTimespanVerifier ended with result=" + result);
		}  
		return result;
	}

}
