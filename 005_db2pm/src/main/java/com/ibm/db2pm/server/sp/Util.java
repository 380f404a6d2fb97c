/*
 * Holds numeric codes for worker-thread suffixes and request messages. It also reads a DB2
 * registry variable by running the db2set command and returning the first line of its standard
 * output. That result is null when the command throws, exits non-zero or the wait is interrupted.
 */
package com.ibm.db2pm.server.sp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Util {

	private static final String COPYRIGHT = 
	"(C) Copyright Example Corp. 1985, 2002.\n";

	// suffix of thread id in cascade of worker threads
	public static final int THREAD_PWH					= 1;
	public static final int THREAD_SNAP_INTERVAL		= 2;
	public static final int THREAD_E2E_INTERVAL			= 3;
	// flags representing the request messages in cascade of worker threads
	public static final int REQ_STATUS					= 2;
	public static final int REQ_SNAPSHOT				= 3;
	public static final int REQ_HIST_MODIFY				= 4;
	public static final int REQ_PWH_MODIFY				= 5;
	public static final int REQ_EXCP_MODIFY				= 6;
	public static final int REQ_PROCESS_MODIFY		= 7;
	public static final int REQ_PRCLOG_MODIFY			= 8;
	public static final int REQ_STPLOG_MODIFY		 	= 9;
	public static final int REQ_STOPSERVER				= 10;
		
  public static String getDB2Registry(final String aValue)
	{
  	int rc = -1;
  	String line = null;
  	
    try 
    {
    	Runtime rt = Runtime.getRuntime();
    	// exec splits this single command string on whitespace, so aValue may become more than one
    	// argument.
    	Process pr = rt.exec(new StringBuffer("db2set ").append(aValue).toString());
    	// Closing the child's input means it sees end of input at once.
    	pr.getOutputStream().close();

    	InputStream cmdOut = pr.getInputStream();
      InputStreamReader r = new InputStreamReader(cmdOut);
      BufferedReader in = new BufferedReader(r);

      try
      {
        // Only the first output line is kept; any further lines are never read.
        line = in.readLine();
      }
      finally
      {
        in.close();
      }
      
      try
	  {
    		pr.waitFor();
	  } 
	  catch ( InterruptedException e )
	  {
	      System.out.println(e);
	      System.out.println("catch InterruptedException ");
	      // Restores the interrupt flag so callers can still see the interruption.
	      Thread.currentThread().interrupt();
	      line = null;
	  }
	  
	  try 
	  {
		  // exitValue throws IllegalThreadStateException if the process has not exited, which can
		  // happen after an interrupted wait; line is already null in that case.
		  rc = pr.exitValue();
	      if (rc != 0)
	      {
	      	System.out.println(new StringBuffer("Value '").append(aValue).append("' not set").toString());
	      	line = null;
	      }
    	}
	  catch (IllegalThreadStateException e)
	  {
      System.out.println("ok, process is running asynchronously");
    	}
	  pr.getErrorStream().close();
    }
    catch(Exception e)
    {
      System.out.println(e);
      e.printStackTrace();  	
    }

    return line;
	}
}
