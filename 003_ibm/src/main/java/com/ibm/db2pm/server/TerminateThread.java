package com.ibm.db2pm.server;

import java.io.File;

/**
 * This class is responsible for watching existing stop flags from outside
 * To stop the PM server
  * It is only needed on Windows, on AIX,HPUX-Solaris this is a dummy function
  */
public class TerminateThread extends Thread
{
   /**
    * Replaced by setServerInstance before start; Server.Shutdown does not use it.
    */
   private Server serverInstance = new Server();
   
   public TerminateThread ()
   {
   	   super();
   }

   public void run()
   {
       
        boolean stopsignal_found = false;
       
        if(System.getProperty("os.name").trim().substring(0, 3).equals("Win")){

            // Get the filename of the termination flag file using the db2pe.instance system property
        	String instanceName = System.getProperty("db2pe.instance");
            if(instanceName != null && !instanceName.equals("")){
            instanceName = instanceName.trim();
            // Relative path, so the flag file is looked up in the working directory, e.g. instance
            // "PE1" gives "PESPE1.stp".
            File stopFlagFile = new File("PES"+instanceName+".stp");
            
		        // Scan every two seconds for stop flag file.
		        while (true) {
		        	try {
		               if (stopFlagFile.exists()) {
		               		stopsignal_found = true;
		               		break; }
		               // Checks every two seconds.
		               Thread.sleep (2000);
		       		} catch (Exception e) {System.out.println("Termination Thread : Exception occured : "+e); }
		       }
		
		        // An Termination flag file was found. The stop flag file is deleted and the server terminates
		        if(stopsignal_found) {
		            System.out.println("Termination Thread : Termination flag detected, Server shutdown.");
		            // The flag is deleted before shutdown so it does not stop the next start.
		            stopFlagFile.delete ();
		            Server.Shutdown(getServerInstance());
		        }
		     }
		     else System.out.println("Termination Thread : Required Java property 'db2pe.instance' not set.");
        }
    }    


	public void setServerInstance(Server serverInstance) {
		this.serverInstance = serverInstance;
	}
	public Server getServerInstance() {
		return serverInstance;
	}    
}
