/*
 * Runs as a thread that, on Windows only (os.name starting with "Win"), polls for a file named
 * E2Emonit.stp in the working directory. When the file appears, it deletes it, sets the shared
 * collection-in-process flag in E2EProperties to false and ends; on other systems it prints a
 * message and returns at once.
 */
package com.ibm.db2pm.e2e;

import java.io.File;

/**
 * On Windows, watches for the shutdown flag file and stops the collection
 * when the file appears.
 */
public class E2ETerminateThread extends Thread
{

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        String terminateFileName = "E2Emonit.stp";
        File f = null;
        String osName = System.getProperty("os.name").trim();
        if (osName.substring(0,3).equals("Win"))
        {
            f=new File(terminateFileName);
            // Any exception, such as an interrupted sleep, is printed and the wait starts again;
            // the only way out is the return after the file is found.
            while (true)
            {
                try
                {
                    while(!f.exists())
                    {
                        // The two-second pause happens only while the collection flag is set.
                        if (E2EProperties.isCollectionInProcess())
                        {
                            Thread.sleep(2000L);
                        }
                    }
                    System.out.println("E2E Termination Thread : Shutdown flag detected, E2E monitor shutdown.");
                    f.delete();; 
                    E2EProperties.setCollectionInProcess(false);
                    return;
                }
                catch (Exception e)
                {
                System.out.println("Termination Thread : Exception occured : " + e);
                }
            }
        }
        else System.out.println("E2E Termination Thread : Operation system is not Windows, no action required.");
    };

}  // end of E2ETerminateThread
