package com.ibm.db2pm.server.sp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *  class for Util<br>
 *
 *
 * Util.java
 */

public class Util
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

	private static final Runtime   runtime = Runtime.getRuntime();

    /*
     * Reads a DB2 registry variable by running db2set.
     */
    public static String getDB2Registry(String aValue)
    {
       // Example: aValue DB2SYSTEM runs "db2set DB2SYSTEM"; the first output line is the value.
       return runCmd("db2set "+aValue);
    }

 	/**
 	 * routine  to create a process and execute a command.
 	 *
 	 * @param cmd      the command string
     * @return the first line of the command output, or null if the command failed
 	 */
    public static String runCmd(String cmd) {

        int     rc = -1;
        String  line = null;

        try
        {
            Runtime    rt = Runtime.getRuntime();
            // execute command
            Process    pr = rt.exec( cmd );
            InputStream cmdOut  = pr.getInputStream();
            InputStreamReader r = new InputStreamReader(cmdOut);
            BufferedReader in   = new BufferedReader(r);
            // Only the first output line is returned; later lines are not read.
            line = in.readLine();                            // get response
            try
            {      // wait child process
               // An interrupt is printed, the interrupt flag is restored, and the line read
               // is discarded, so null is returned.
               pr.waitFor();
            }
           catch (InterruptedException e)
            {
               System.out.println(e);
               System.out.println("catch InterruptedException ");
               Thread.currentThread().interrupt();
               line = null;
            }
            try     // get return code
           {
               rc = pr.exitValue();
               // Any non-zero exit code discards the line, so callers see null.
               if (rc != 0)
              {
					System.out.println("command '" + cmd + "' failed" );
					line = null;
              }
           }
           catch( IllegalThreadStateException e )
           {
                System.out.println("ok, process is running asynchronously");
           }
           in.close();
           pr.getErrorStream().close();
           pr.getOutputStream().close();

       } catch(Exception e) {
          // If exec or readLine fails, line is still null, and null is returned.
          System.out.println(e);
          e.printStackTrace();
       }
       return line;
    }

    /**
     *  returns the used memory
     *
     * @return  memory (in bytes)
     */
    public static long usedMemory() {
    	return runtime.totalMemory() - runtime.freeMemory();
    }

}
