package com.ibm.db2pm.server.sp;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.GregorianCalendar;

/**
 * class for Trace
 * <br>
 * SPTraceRouter.java
 */

public class SPTraceRouter
{
    private static final String COPYRIGHT =
            "Licensed Materials - Property of Acme\n" +
            "5724-F89\n" +
            "5724-F90\n" +
            "5655-J49\n" +
            "5655-J50\n" +
            "5697-H82\n" +
            "\n" +
            "(C) Copyright Acme 1985, 2009.\n";

    /**
     * Kept after closeTrace, so closeAndRename can still find the file to rename.
     */
    private static String aFile  = null;
    /**
     * Built lazily over getOutputStream(); reset to null whenever the stream changes, so the next
     * use wraps the new stream.
     */
    private static PrintWriter  writer;
    private static OutputStream outputStream = null;
    private static final GregorianCalendar  cal = new GregorianCalendar();
    /**
     * A message is written when its detail is at or below this level; at 0 only calls with detail
     * NONE pass.
     */
    private static int   detailLevel = 0;      // the trace disabled (0)

    public static final int NONE     = 0;
    public static final int ERROR    = 1;
    public static final int CALL     = 2;
    public static final int TRACE    = 3;
    public static final int DETAILED = 4;
    public static final int COMPLETE = 5;

    /**
     * Used only by println; the other print methods write to the local stream instead.
     */
    static TraceRouter2 tracer2 = null;

    /**
     * sets the TraceRouter2, none comments, unified trace2 approach
     *
     * @param aTracer aTracer -- the tracer
     */
    public static void setTraceRouter2(TraceRouter2 aTracer)
    {
        tracer2 = aTracer;
    }

	/**@return the tracer2 */
	public static TraceRouter2 getTraceRouter2()
	{
		return tracer2;
	}

    /**
     * routes the none comments to tracer2, Here it defaults to CONFIG level
     *
     * @param className  the name of the class
     * @param detail     the level of tracing
     * @param line       the output
     */
    public static void println(String className, int detail, String line)
    {
        // println ignores detailLevel; without a TraceRouter2 the line is dropped.
        if (tracer2 != null)
        {
            String classname = "";
            String methodName = "";
            int pos = 0;
            int len = className.length();
            //Check if also the method name is contained in trace
            pos = className.indexOf('.');
            // Example: "Nodes.retrieve" becomes class "Nodes" and line "[retrieve] ..."; only the
            // first dot splits, and a name with no dot or a trailing dot is left as is.
            if (pos != -1 && pos < len-1 )
            {
              classname = className.substring(0,pos);
              methodName = className.substring(pos + 1,len);
              className = classname;
              line = "["+methodName+"] "+line;
            }
            tracer2.println(TraceRouter2.CONFIG, detail, className, line);
        }
    }

    /**
     * dump the data for trace
     *
     * @param function the title of dump
     * @param detail   trace level
     * @param src      source bytearray
     */
    public static void dumpHostData(String function, int detail, byte[] src)
    {
    }

    public static int  getDetailLevel()
    {
        return  detailLevel;
    }

    /**
     * get the output stream, using System.out if necessary
     *
     * @return OutputStream instance
     */
    public static OutputStream getOutputStream()
    {
        if (outputStream == null)
        {
            return System.out;
        }
        else
        {
            return outputStream;
        }
    }

    /**
     * get the (screen or file) handler
     *
     * @return  PrintWriter instance
     */
    private static  PrintWriter getWriter()
    {
        if (writer == null)
        {
            writer = new PrintWriter(getOutputStream());
        }
        return writer;
    }

    public static boolean  isTraceActive(int detail)
    {
        if (detailLevel >= detail)
            return true;
        else
            return false;
    }

    public static void printX(int detail,  String   line)
    {
        if (  detailLevel >= detail  ) {
            getWriter().print(line);
        }
        // Flushes even when nothing was printed, which also creates the writer on first use.
        getWriter().flush();
    }

    /**
     * print the exception information
     *
     * @param function the name of the class/function
     * @param detail   possible values: 0..5
     * @param x        the exception object
     */
    public static void  printlnExcp(String  function, int detail, Exception x)
    {
        if (  detailLevel >= detail  )
        {
            x.printStackTrace(getWriter());
            getWriter().flush();
        }
    }

    /**
     * sets the trace level and, if a file name is given, writes the trace to that file
     *
     * @param   level   level for tracing
     * @param   aFileName javaTrace.out, overwite the file
     */
    public static void setTrace(int    level, String  aFileName)
    {
        detailLevel = level;

        // Level 0 or an empty name keeps the current stream; aFileName must not be null because
        // length() is called on it.
        if (detailLevel > 0 && aFileName.length() > 0)
        {
            aFile = new String(aFileName);
            try
            {
                // Truncates an existing file; if it cannot be opened, output falls back to
                // System.out.
                closeOutputStream();
                outputStream = new FileOutputStream(aFileName);
            }
            catch(Exception e)
            {
                outputStream = null;
            }
            // Forces getWriter to wrap the newly opened stream.
            writer = null;
        }
    }

    /**
     * sets the trace level and, if a file name is given, appends the trace to that file
     *
     * @param   level   level for tracing
     * @param   aFileName javaTrace.out, append to the file
     */
    public static void setTraceAppend(int  level, String aFileName)
    {
        detailLevel = level;
        if ( detailLevel > 0 && aFileName.length() > 0 )
        {
            aFile = new String(aFileName);
            try
            {
                // Same as setTrace, except that an existing file is appended to.
                closeOutputStream();
                outputStream = new FileOutputStream(aFileName,true);
            }
            catch(Exception e)
            {
                outputStream = null;
            }
            writer = null;
        }
    }

    /** closes the current trace file stream, if any */
    private static void closeOutputStream()
    {
        if (outputStream != null)
        {
            try
            {
                outputStream.close();
            }
            catch (Exception  e)
            {
            }
        }
    }

    /** closes the trace */
    public static void closeTrace()
    {
        // Does nothing while tracing is off; the file is closed only if setTrace or setTraceAppend
        // named one.
        if ( detailLevel > 0 )
        {
            if ( aFile != null && aFile.length() > 0 )
            {
                try
                {
                    outputStream.close();
                }
                catch (Exception  e)
                {
                }
                outputStream = null;
                writer = null;
            }
            detailLevel = 0;
        }
    }

    /** closes and renames the file to aFile_bak */
    public static void closeAndRename()
    {
        // Closes first, then renames the file by appending "_bak", e.g. javaTrace.out to
        // javaTrace.out_bak.
        closeTrace();
        if ( aFile != null && aFile.length() > 0 )
        {
            try {
                File aFileHandle = new File(aFile);
                File bakFileHandle = new File(aFile + "_bak");
                aFileHandle.renameTo(bakFileHandle);
                bakFileHandle.setReadOnly();
            } catch (Exception  e) {}
        }
    }

}
