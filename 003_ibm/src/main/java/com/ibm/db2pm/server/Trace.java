/*
 * Chooses a trace destination once, when the class is initialised, from tracerouter.target. An
 * unset value or NULL means standard output, STDOUT or STDERR pick those streams, and any other
 * value is a file name. Java-side messages go to <name>.1 through a PrintWriter made on first use,
 * while start hands the bare name to the native tracer.
 */
package com.ibm.db2pm.server;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class Trace {
  public static boolean trace = false;
  private static String filename = null;
  private static OutputStream outputStream = null;
  private static PrintWriter writer = null;


  public native static int startTrace(String filename);
  public native static void stopTrace();

  static
  {
    String val = System.getProperty("tracerouter.target");
    if ((val !=null) && (!val.toUpperCase().equalsIgnoreCase("NULL")))
    {
        String upper_val = val.toUpperCase();
        if (upper_val.equalsIgnoreCase("STDOUT"))
        {
            outputStream = System.out;
        } 
        else if (upper_val.equalsIgnoreCase("STDERR"))
        {
            outputStream = System.err;
        }
        else
        {
            try 
            {
                // If this file cannot be opened, Java output falls back to System.out. filename is
                // still set, so start still passes it to startTrace.
                outputStream = new FileOutputStream(val+".1");
            } 
            catch (IOException ioe) 
            {
                System.out.println("Error: tracerouter.target is not a valid. STDOUT, STDERR or a filename (not enclosed in \"\")");
            }

            filename = val;
        }
    }
  }

  public static void start()
  {
    if (filename != null && startTrace(filename) != 0)
      System.out.println("in Trace: (C) cannot open file \""+filename+"\"");
    // The flag is set even when no file is configured or the native start fails.
    trace = true;
  }

  public static void stop1()
  {
    stopTrace();

    trace = false;
  }


  public static OutputStream getOutputStream()
  {
    return (outputStream == null) ? System.out : outputStream;
  }

  private static PrintWriter getWriter()
  {
    if (writer == null)  writer = new PrintWriter(getOutputStream());
    return writer;
  }


  public static void writeError(String routine, int err_code, String msg)
  {
    getWriter().println("ERROR: " + routine + " code=" + err_code + " data: " + msg);
    getWriter().flush();
  }


  public static void writeInfo(String routine, int err_code, String msg)
  {
    getWriter().println("INFO: " + routine + " code=" + err_code + " data: " + msg);
    getWriter().flush();
  }

}
