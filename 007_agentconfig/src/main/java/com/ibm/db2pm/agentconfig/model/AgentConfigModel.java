package com.ibm.db2pm.agentconfig.model;

import com.ibm.db2pm.agentconfig.frame.NLS;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Singleton model of the agent configuration. Gives access to the local gateways.
 */
public class AgentConfigModel
{
   /**
    * the singleton instance
    */
   private static AgentConfigModel g_model = null;

   
   /**
    * Constructor. Private to inforce singleton instance.
    */
   private AgentConfigModel()
   {}

   /**
    * Gets access to the singleton agent configuration model. 
    * 
    * @return the agent configuration model.
    * @throws AgentModelException model exception
    */
   public static AgentConfigModel getModel() throws AgentModelException
   {
      // Any Throwable raised while creating the model is wrapped as code 1.
      try
      {
         // check if a model already is instanciated
         if ( g_model==null )
         {
            // Created on the first call only, and every later call returns this same instance.
            g_model = new AgentConfigModel();
         }
         
         // return the model instance
         return g_model;
      }
      catch ( Throwable thrown )
      {
         throw new AgentModelException( 1, thrown );
      }
   }


   /**
    * @return returns a list of gateways
    * @throws AgentModelException model exception
    */
   public List getGateways() throws AgentModelException
   {
      // the list to be returned
      ArrayList    gatewayList = new ArrayList();
      
      // Each line printed by db2ilist is treated as one instance. Any failure is wrapped as code
      // 1, so the caller gets no partial list.
      try
      {
         // One temp file is reused for every instance. It is deleted after each check, so the size
         // test only sees the export just made.
         File tmpFile = File.createTempFile("pea", ".tmp");
         Process topProc = null;
         BufferedReader br = null;
         try
         {
         topProc = Runtime.getRuntime().exec("db2ilist");
         ProcessBuilder builder = null;
         br = new BufferedReader(new InputStreamReader(topProc.getInputStream()));
         
         String line = null;
         boolean isEnabled = false;
         int i=0;
         while ( ((line = br.readLine()) != null) )
         {
            isEnabled = false;
            i++;
            
            // A line with two or more tab-separated tokens keeps only the first token, so "DB2\tx"
            // becomes "DB2". A line with one token is used whole.
            StringTokenizer st = new StringTokenizer(line, "\t");
            if ( st.hasMoreTokens() && st.countTokens()>1 )
            {
               line = st.nextToken();
            }

            //check whether gateway is enabled for e2e
            String cmd[] = {"regedit", "/e", tmpFile.getAbsolutePath(),
                  "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\"+NLS.get("AGENT_SERVICE_NAME")+line.toUpperCase()};
            // The registry key is AGENT_SERVICE_NAME followed by the upper-cased instance name.
            // enable() and disable() build the service name from the same prefix.
            builder = new ProcessBuilder(cmd);
            // Waits for regedit to exit, so the file length below is read after the export is
            // written.
            builder.start().waitFor();
            // An export larger than 10 bytes counts as the service key existing. A missing file
            // reports length 0, so a failed export means not enabled.
            if ( tmpFile.length()>10 )
            {
               isEnabled = true;
            }
            tmpFile.delete();
            
            // availability is not checked, every listed instance counts as available
            boolean isAvailable = true;
            
            // Only names of 1..8 untrimmed characters are kept. This matches the range the
            // MonitoredGateway constructor enforces, so other lines are skipped instead of making
            // it throw.
            if ( line.length() > 0 && line.length() <= 8 )
            {
               MonitoredGateway g = new MonitoredGateway( line, isAvailable, isEnabled );
               gatewayList.add( g );
            }
         }
         // Reached only after all output has been read. The exit code of db2ilist is not checked.
         topProc.waitFor();
         }
         finally
         {
            tmpFile.delete();
            if ( br!=null )
            {
               br.close();
            }
            if ( topProc!=null )
            {
               topProc.getInputStream().close();
               topProc.getErrorStream().close();
               topProc.getOutputStream().close();
            }
         }
         
      }
      catch ( Throwable thrown )
      {
         throw new AgentModelException( 1, thrown );
      }

      // Empty when db2ilist prints nothing.
      return gatewayList;
   }
}
