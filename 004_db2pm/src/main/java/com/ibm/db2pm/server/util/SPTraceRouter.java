package com.ibm.db2pm.server.util;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * All state is static, so one trace level and one output stream serve the whole JVM.
 */
public class SPTraceRouter 
{
	// a not-set filename ...
	private static String traceFileName = null;
	
	// PrintWriter to get the tracing into the files
    private static PrintWriter writer = null;
    private static OutputStream outputStream = null;
    
    private static int detailLevel = 0;
    
    /**
     * Levels are ordered. A message of level n is written when the current level is n or higher,
     * so ERROR messages appear at every level from 1 up.
     */
    public static final int NONE = 0;
    public static final int ERROR = 1;
    public static final int CALL = 2;
    public static final int TRACE = 3;
    public static final int DETAILED = 4;
    public static final int COMPLETE = 5;

    public static int getDetailLevel ()
    {
    	return detailLevel;
    }
    
    
    /**
     * Method to get the outputstream. In case nobody set one before, then we 
     * return System.out
     */
    public static OutputStream getOutputStream ()
    {    	
    	if ( outputStream == null )
    		return System.out;
    	else
    		return outputStream;
    }    


    /**
     * Creates the writer on the current output stream when there is none yet.
     */
	private static PrintWriter getWriter ()
	{
		// The writer is cached. setTrace, setTraceAppend and closeTrace reset it to null so that
		// the next write wraps the current stream.
		if ( writer == null )
			writer = new PrintWriter ( getOutputStream() );
		
		return writer;
	}


    /**
     * Method to determine if tracing has been activated ...
     *  
     * @param detail
     */
    public static boolean isTraceActive (int detail )
    {
    	if ( detailLevel >= detail )
    		return true;
    	else
    		return false;
    }    


    /**
     * method to print
     * @param detail
     * @param string
     */
    public static void print (int detail, String string )
    {
        // The writer is flushed even when the level filters the text out.
        if ( detailLevel >= detail )
        {
            getWriter().print (  string);
        }        
        getWriter().flush();
    }


    public static void println (String method, int detail, String string )
    {
    	if ( detailLevel >= detail )
        {
            getWriter().println ( method + ": " + string);
            getWriter().flush();
        }
    }    


    /**
     * The filename is only examined when detail is above zero. In that case it must not be null. A
     * level of zero or below keeps the current stream.
     */
    public static void setTrace ( int detail, String filename )
    {
    	
    	detailLevel = detail;
    	
    	// Only with a level above zero and a file name the trace goes into a file
    	if ( detailLevel > 0 && filename.length() > 0)
    	{
    		traceFileName = new String ( filename );

            try 
            {
                // This opens the file anew, so an existing trace file is truncated.
                closeOutputStream();
                outputStream = new FileOutputStream ( filename );
            }
            catch ( Exception exc )
            {
                // fall back to System.out
                outputStream = null;
            }
    	
    		writer = null;
        }
    }


    /**
     * Same as setTrace, except that an existing file is extended instead of truncated.
     */
    public static void setTraceAppend ( int detail, String filename )
    {
    	
    	detailLevel = detail;
    	
    	// Only with a level above zero and a file name the trace goes into a file
    	if ( detailLevel > 0 && filename.length() > 0)
    	{
    		traceFileName = new String ( filename );

            try 
            {
                closeOutputStream();
                outputStream = new FileOutputStream ( filename, true );
            }
            catch ( Exception exc )
            {
                // fall back to System.out
                outputStream = null;
            }
    	
    		writer = null;
        }
    }
    

    /**
     * Closes the current file stream, if any, ignoring any exception from close.
     */
    private static void closeOutputStream ()
    {
        if ( outputStream != null )
        {
            try
            {
                outputStream.close();
            }
            catch ( Exception exc )
            {
                /* Ignore it for the time being*/
            }
        }
    }


    /**
     * Closes the stream only when a file name was set. Any exception from close, including the
     * case where the file could not be opened, is ignored. The level then drops to NONE.
     */
    public static void closeTrace ()
    {

    	if ( detailLevel > 0 )
    	{
    		if ( traceFileName != null && traceFileName.length() > 0 )
    		{

    			try
                {
                    outputStream.close();
                }
                catch ( Exception exc1 )
                {
                    /* Ignore it for the time being*/
                }
    			writer = null;
    			outputStream = null;
    	        
    		}
    		detailLevel = NONE;
    	}
    }
}
