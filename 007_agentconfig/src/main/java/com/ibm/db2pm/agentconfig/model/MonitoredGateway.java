package com.ibm.db2pm.agentconfig.model;

import com.ibm.db2pm.agentconfig.frame.NLS;
import com.ibm.db2pm.e2e.E2EConfigGUI;
import com.ibm.db2pm.e2e.E2EResult;
import com.ibm.db2pm.e2e.E2ESystemProperties;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A local gateway instance that can be enabled for End-to-End monitoring.
 */
public class MonitoredGateway extends ConfigModelItem
{
   /**
    * the target databases of this gateway
    */
   private ArrayList m_targetDatabases = null;
   
   
   /**
    * the instance name of this gateway
    */
   private String    m_name = null;
   
   
   /**
    * the monitored gateway is available
    */
   private boolean   m_available = false;
   
   
   /**
    * the monitored gateway is enabled for End-to-End monitoring
    */
   private boolean   m_enabled   = false;
   
   /**
    * Appended to the user directory to form the command log written by enable().
    */
   private final String E2EServiceLogFileName = "E2EService.log";

   

   /**
    * Creates an instance of this class.
    * 
    * @param name the instance name of this gateway. 
    * @param available the monitored gateway is available
    * @param enabled the monitored gateway is enabled for End-to-End monitoring
    */
   protected MonitoredGateway( String name, boolean available, boolean enabled )
   {
      // check if we have a name parameter
      if ( name!=null )
      {  
         // trim the name parameter, to ommit any spaces
         String trimmingName = name.trim();
         
         // check if the trimmed name has 1..8 characters
         if ( trimmingName.length()==0 || trimmingName.length()>8 )
         {
            // The name is trimmed before the length check, so "  DB2 " is stored as "DB2". After
            // trimming it must have 1..8 characters.
            throw new IllegalArgumentException("The name parameter has to have 1..8 characters");
         }
         else
         {
            m_name = trimmingName;
         }
      }
      else 
      {
         throw new IllegalArgumentException("The name parameter can't be null");
      }
      
      // set the available status from the parameter
      m_available = available;

      // set the enable status from the parameter
      m_enabled   = enabled;
   }
   
   
   /**
    * Gets the name of this gateway. The name is the same as the instance name.
    * 
    * @return The name of this monitored gateway. Will never be null or an empty string.
    */
   public String getName()
   {
      // Not null while the gateway lives, but dispose() sets it to null.
      return m_name;
   }

   
   /**
    * Checks, if the monitored gateway is available for End-to-End monitoring.
    * 
    * @return true, if the gateway is available, otherwise false
    */
   public boolean isAvailable()
   {
      return m_available;
   }

   
   /**
    * Checks, if the monitored gateway is enabled for End-to-End monitoring.
    * 
    * @return true, if the gateway is enabled, otherwise false
    */
   public boolean isEnabled()
   {
      return m_enabled;
   }
   
   
   /**
    * Enables the gateway for End-to-End monitoring by installing the agent windows service,
    * which runs under the given user id.
    * 
    * @param userID the user id the service runs under, optionally prefixed by a domain
    * @param password the password of the user id
    * @throws AgentModelException to be thrown, if any error occured
    */
   public void enable( String userID, String password ) throws AgentModelException
   {
      // check if the userID is set
      if ( userID!=null )
      {
         // trim the userID parameter to emit leading and trailing spaces
         String trimmedUserID = userID.trim();
         
         // A user id of only spaces is rejected like a null one.
         if ( trimmedUserID.length()==0 )
         {
            // yes, after trimming, the userID is empty that throw an exception
            throw new IllegalArgumentException("The userID parameter can't be null");
         }
         else
         {
            // check if the password is set
            if ( password!=null )
            {
               // The trimmed password is what gets passed to the service, so leading and trailing
               // spaces are not part of it.
               String trimmendPwd = password.trim();
               
               if ( trimmendPwd.length()==0 )
               {
                  // after trimming the password parameter is empty, which can't be accepted
                  throw new IllegalArgumentException("The userID parameter can't be null");
               }
               else
               {
                  try
                  {  
                     // the currently running instance has to point to this local gateway
                     HashMap parmMap = new HashMap();
                     parmMap.put("db2pe.instance", m_name);
                     // Every E2E operation in this class first selects this gateway's instance
                     // through db2pe.instance, because the E2E calls act on the currently selected
                     // instance.
                     E2EResult result = E2EConfigGUI.guiAction_firstSteps(parmMap);

                     if (result.isError())
                     {
                        // The E2E error keeps its own code; the outer catch wraps it as code 1,
                        // which preserves that code.
                        throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
                     }
                     
                     String domain = ".\\";
                     int pos = trimmedUserID.indexOf("\\");
                     if ( -1!=pos )
                     {
                        domain = trimmedUserID.substring(0, pos).toUpperCase();
                        trimmedUserID = trimmedUserID.substring(pos);
                     }

                     String e2eServiceLocationFullPath = E2ESystemProperties.getUserDirectory();

                     // create the command array to be passed to the external process builder
                     String[] command = { "\"" + e2eServiceLocationFullPath + "\\E2EService.exe" + "\"",  //$NON-NLS-1$//$NON-NLS-2$
                         "-i",                                                               //$NON-NLS-1$
                         NLS.get( "AGENT_SERVICE_NAME" )+m_name,               //$NON-NLS-1$
                         "\""+NLS.get("AGENT_DISPLAY_NAME", new String[]{m_name})+"\"",          //$NON-NLS-1$
                         "cmd.exe /k",                                                       //$NON-NLS-1$
                         "\"" + e2eServiceLocationFullPath + "\"",                               //$NON-NLS-1$
                         domain+trimmedUserID,                                               //$NON-NLS-1$
                         trimmendPwd,                                                        //$NON-NLS-1$
                         m_name,                                                             //$NON-NLS-1$
                         "\"" + e2eServiceLocationFullPath + "\\e2eservice.bat" + "\"",   //$NON-NLS-1$//$NON-NLS-2$
                         "PLACEHOLDER",                                                      //$NON-NLS-1$
                         m_name,
                         "\"" + e2eServiceLocationFullPath + "\\..\\instances\"" ,   //$NON-NLS-1$
                         "--start" };                                                        //$NON-NLS-1$

                     // the same command with a masked password, used for the log file
                     String commandForDisplay[] = { "\"" + e2eServiceLocationFullPath + "\\E2EService.exe" + "\"",  //$NON-NLS-1$//$NON-NLS-2$
                         "-i",                                                               //$NON-NLS-1$
                         NLS.get( "AGENT_SERVICE_NAME" )+m_name,               //$NON-NLS-1$
                         "\""+NLS.get("AGENT_DISPLAY_NAME", new String[]{m_name})+"\"",          //$NON-NLS-1$
                         "cmd.exe /k",                                                       //$NON-NLS-1$
                         "\"" + e2eServiceLocationFullPath + "\"",                               //$NON-NLS-1$
                         domain+trimmedUserID,                                               //$NON-NLS-1$
                         "*****",                                                            //$NON-NLS-1$
                         m_name,                                                             //$NON-NLS-1$
                         "\"" + e2eServiceLocationFullPath + "\\e2eservice.bat" + "\"",   //$NON-NLS-1$//$NON-NLS-2$
                         "PLACEHOLDER",                                                      //$NON-NLS-1$
                         m_name,
                         "\"" + e2eServiceLocationFullPath + "\\..\\instances\"" ,   //$NON-NLS-1$
                         "--start" };                                                        //$NON-NLS-1$
                     
                     // commandForDisplay must keep the same length and order as command, with only
                     // the password masked, because the log loop indexes it by command.length. The
                     // log is appended, and any IOException while logging is ignored.
                     try
                     {
                        //just write command into log file
                        FileOutputStream out = new FileOutputStream((e2eServiceLocationFullPath+"\\"+E2EServiceLogFileName), true);
                        
                        out.write(("##############################################################"+E2ESystemProperties.getLineSeparator()).getBytes());
                        out.write(("Command line call from AgentConfigGui:"+E2ESystemProperties.getLineSeparator()).getBytes());
                        out.write(("##############################################################"+E2ESystemProperties.getLineSeparator()).getBytes());


                        for (int i = 0; i < command.length; i++)
                        {
                           out.write((commandForDisplay[i] + E2ESystemProperties.getLineSeparator()).getBytes());
                        }
                        out.write(("##############################################################"+E2ESystemProperties.getLineSeparator()).getBytes());
                        out.close();
                     }
                     catch (IOException e)
                     {
                        // logging the command is optional
                     }
                     
                     
                     // create new OS command line process
                     Process topProc = Runtime.getRuntime().exec(command);                   
                     
                     // Only exit code 0 counts as success. Any other exit code raises code 10,
                     // which the catch below wraps as code 1 while keeping 10.
                     if ( topProc.waitFor() == 0 )
                     {
                        // mark the monitored gateway as enabled
                        m_enabled = true;
                     }
                     else
                     {
                        throw new AgentModelException(10);
                     }
                  }
                  catch ( Throwable thrown )
                  {
                     // On any failure m_enabled is left unchanged and no "enabled" event is fired.
                     throw new AgentModelException(1, thrown);
                  }
                  
                  // inform all listeners
                  firePropertyChangeEvent("enabled", new Boolean(false), new Boolean(true) );
               }
            }
            else
            {
               throw new IllegalArgumentException("The userID parameter can't be null");
            }
         }
      }
      else
      {
         throw new IllegalArgumentException("The userID parameter can't be null");
      }
   }

   
   /**
    * Un-registers and disposes all helper object
    * 
    * @throws AgentModelException model exception
    */
   @Override
   public void dispose() throws AgentModelException
   {
      // The loop always takes index 0 and relies on each target's dispose() removing it from this
      // list; otherwise it would not end.
      if ( m_targetDatabases!=null )
      {
         while ( !m_targetDatabases.isEmpty() )
         {
            ((TargetDatabaseDefinition)m_targetDatabases.get(0)).dispose();
         }
         m_targetDatabases=null;
      }
      
      // The gateway's own listeners get the "dispose" event only after all targets are disposed.
      super.dispose();
      // After this, getName() returns null.
      m_name=null;
   }


   /**
    * Disables the gateway for End-to-End monitoring. This means, that any target database
    * will be removed from the current configuration. Subsequently the agent windows service
    * will be stopped and removed. 
    * 
    * @throws AgentModelException to be thrown, if any error occured
    */
   public void disable() throws AgentModelException
   {
      // On any failure m_enabled is left unchanged and no event is fired. Targets already removed
      // before the failure stay removed.
      try
      {
         // the currently running instance has to point to this local gateway
         HashMap parmMap = new HashMap();
         parmMap.put("db2pe.instance", m_name);
         E2EResult result = E2EConfigGUI.guiAction_firstSteps(parmMap);
   
         if ( result.isError() )
         {
            throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
         }
   
         //remove all targets from gateway
         getTargetDatabases();
         for ( int i=m_targetDatabases.size(); i>0; i-- )
         {
            // Runs from the end because each call removes the entry from this list, so the entries
            // still to visit keep their positions. The list is loaded by getTargetDatabases()
            // first, if that has not happened yet.
            removeTargetFromList((TargetDatabaseDefinition)m_targetDatabases.get(i-1));
         }
                  
         // create the command array to be passed to the external process builder
         String directory = E2ESystemProperties.getUserDirectory();
         
         // -s stops the service named AGENT_SERVICE_NAME plus the instance name, the name enable()
         // installed with -i. Exit codes of stop and remove are not checked.
         String stopServiceCommand[] = { "\"" + directory + "/E2EService.exe" + "\"",  //$NON-NLS-1$//$NON-NLS-2$
                                         "-s",                                                               //$NON-NLS-1$
                                         NLS.get( "AGENT_SERVICE_NAME" )+m_name                //$NON-NLS-1$
                                       };
                  
         // create new OS command line process
         Process topStop = Runtime.getRuntime().exec(stopServiceCommand);                   
         
         // wait for the stop command to complete
         topStop.waitFor();

         // -u removes the service, and runs only after the stop command has exited.
         String removeServiceCommand[] = { "\"" + directory + "/E2EService.exe" + "\"",  //$NON-NLS-1$//$NON-NLS-2$
                                           "-u",                                                               //$NON-NLS-1$
                                           NLS.get( "AGENT_SERVICE_NAME" )+m_name               //$NON-NLS-1$
                                         };
                  
         // create new OS command line process
         Process topRemove = Runtime.getRuntime().exec(removeServiceCommand);                   
         
         // wait for the remove command to complete
         topRemove.waitFor();
         
         // mark the monitored gateway as disabled
         m_enabled = false;
      }
      catch ( Throwable thrown )
      {
         throw new AgentModelException(1, thrown);
      }
      
      // inform all listeners
      firePropertyChangeEvent("enabled", new Boolean(true), new Boolean(false) );
   }

   
   /**
    * Gets a list, that contains all the target databases of this monitored gateway. The
    * collection is returned as a list of {@link TargetDatabaseDefinition} objects.
    *  
    * @return the target databases of this monitored gateway
    * @throws AgentModelException to be thrown, if any error occured 
    */
   public List getTargetDatabases() throws AgentModelException
   {
      // check if the target collection has already been initialized
      if ( m_targetDatabases==null )
      {
         // create the target databases list object
         m_targetDatabases = new ArrayList();
         
         // The list is assigned before loading, so it is loaded once and then shared with add and
         // remove. After a failure the list is dropped, so a later call loads it again.
         try
         {
            HashMap         parmMap = new HashMap();
            E2EResult       result  = null;
            
            // the currently running instance has to point to this local gateway
            parmMap.put("db2pe.instance", m_name );
            result = E2EConfigGUI.guiAction_firstSteps( parmMap );
            
            if ( result.isError() )
            {
               throw new AgentModelException( result.getErrorCode(), result.getErrorMessage() );
            }
            
            // get the target databases
            Object returnObj = E2EConfigGUI.guiAction_getHosts().getReturnResult();
            // A null host result leaves the cached list empty.
            if (returnObj != null)
            {
               // get the targets
               ArrayList targets = (ArrayList)returnObj;
               
               // work on the array list
               HashMap targetsMap          = null;
               String  hostName            = null;
               String  hostPort            = null;
               String  locationDatabase    = null;
               boolean isSystemZ           = false;
               String  isSystemZString     = null;
               String  userName            = null;
               String  userPwd             = "x";
               String  hostIndex           = null;
               
               for ( Iterator targetsIter=targets.iterator(); targetsIter.hasNext(); )
               {
                  // get the current target, represented by a hash map 
                  targetsMap = (HashMap)targetsIter.next();
                  
                  // get the host name
                  if ( (hostName=(String)targetsMap.get( "KEY_HOST_NAME" ))==null || hostName.length()==0 )
                  {
                     // Missing or empty fields get defaults, so the constructor always receives
                     // non-null strings: host "unknown", port "0", location "UNKNOWN", user
                     // "unknown", index "0".
                     hostName="unknown";
                  }
                  
                  // get the port number
                  if ( (hostPort=(String)targetsMap.get( "KEY_PORT_NUMBER" ))==null || hostPort.length()==0 )
                  {
                     hostPort="0";
                  }
                  
                  // get the local database location name
                  if ( (locationDatabase=(String)targetsMap.get( "KEY_LOCATION_DATABASE_NAME" ))==null || 
                        locationDatabase.length()==0 )
                  {
                     locationDatabase="UNKNOWN";
                  }
                  
                  // get the system z flag
                  if ( (isSystemZString=(String)targetsMap.get( "KEY_MAINFRAME_FLAG" ))!=null && isSystemZString.length()!=0 )
                  {
                     // Only "Y", in either case, marks System z; any other or missing value means
                     // false.
                     isSystemZ = isSystemZString.equalsIgnoreCase("Y");
                  }
                  else isSystemZ = false;
                  
                  
                  // get the user name
                  if ( (userName=(String)targetsMap.get( "KEY_USER_NAME" ))==null || userName.length()==0 )
                  {
                     userName="unknown";
                  }
                  
                  
                  // get the host index
                  if ( (hostIndex=(String)targetsMap.get( "KEY_HOST_INDEX" ))==null || hostIndex.length()==0 )
                  {
                     hostIndex="0";
                  }
                  
                  // create the target database definition object and add to the list
                  m_targetDatabases.add(new TargetDatabaseDefinition( this, 
                                                                      isSystemZ, 
                                                                      hostName, 
                                                                      hostPort, 
                                                                      locationDatabase, 
                                                                      userName, 
                                                                      userPwd, 
                                                                      hostIndex ));
               }
            }
         }
         catch ( Throwable thrown )
         {
            m_targetDatabases = null;
            throw new AgentModelException( 1, thrown );
         }
      }
      return m_targetDatabases;
   }


   /**
    * Creates a target database definition and adds it to the local target database collection.
    *    
    * @param isZSeries true for a system z database target, false otherwise
    * @param hostName the host (part of the TCP/IP address) where the database is installed.
    * @param hostPort the port number the database is listening on.
    * @param databaseName the database location name of the database to be monitored.
    * @param userName the user name that is used to connect to this database.
    * @param userPwd the password of the <code>userName</code> parameter for this database.
    * 
    * @throws AgentModelException to be thrown, if any error occured
    * 
    * @see #removeTargetFromList(TargetDatabaseDefinition)
    */
   public void addTargetDatabase( boolean isZSeries, String hostName, String hostPort, String databaseName, String userName, String userPwd ) throws AgentModelException
   {
      // check if the target databases have been loaded
      if ( m_targetDatabases==null )
      {
         // Load the existing targets first, so the list and the new host index include them.
         getTargetDatabases();
      }
      
      try
      {
         // the currently running instance has to point to this local gateway
         HashMap parmMap = new HashMap();
         parmMap.put("db2pe.instance", m_name);
         E2EResult result = E2EConfigGUI.guiAction_firstSteps(parmMap);

         if (result.isError())
         {
            throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
         }
         
         // set up the properties of the new host
         HashMap hostProps = new HashMap();
         hostProps.put( "KEY_HOST_NAME", hostName );
         hostProps.put( "KEY_PORT_NUMBER", hostPort );
         hostProps.put( "KEY_LOCATION_DATABASE_NAME", databaseName );
         hostProps.put( "KEY_MAINFRAME_FLAG", isZSeries ? "Y" : "N");
         
         // set up the authorization information of the new host
         hostProps.put( "KEY_USER_NAME", userName );
         hostProps.put( "KEY_USER_PASSWORD", userPwd );
         
         // try to add the new host
         result = E2EConfigGUI.guiAction_addHost( hostProps );
         
         if ( result.isError() )
         {
            // Uses the message-only constructor, so the code is -1. After wrapping as code 1,
            // getMessage() shows just the E2E error text.
            throw new AgentModelException( result.getErrorMessage() );
         }
         
         // create the target database definition and add to the list
         String hostIndex = Integer.toString( m_targetDatabases.size()+1 );
         // The new index is the list size plus one, e.g. three targets give "4". This assumes the
         // configuration numbers hosts 1..n in list order.
         m_targetDatabases.add( new TargetDatabaseDefinition( this, isZSeries, hostName, hostPort, databaseName, userName, userPwd, hostIndex ) );
         
         
         // inform all listeners
         firePropertyChangeEvent("contentChanged", null, null);
      }
      catch ( Throwable thrown )
      {
         // Any failure fires no event. If it happens before the add below, the local list is
         // unchanged.
         throw new AgentModelException(1, thrown);
      }
   }


   /**
    * Removes the target from the configuration and from the local list. The 
    * {@link TargetDatabaseDefinition} is not disposed. This has to be done explicitely.
    * 
    * @param target the target database to be removed from the list
    * @throws AgentModelException to be thrown, if any error occures
    */
   protected void removeTargetFromList( TargetDatabaseDefinition target ) throws AgentModelException
   {
      // Does nothing when the list was never created, and then the configuration is not changed
      // either.
      if ( m_targetDatabases!=null )
      {
         // the currently running instance has to point to this local gateway
         HashMap parmMap = new HashMap();
         parmMap.put("db2pe.instance", m_name);
         E2EResult result = E2EConfigGUI.guiAction_firstSteps(parmMap);

         if (result.isError())
         {
            throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
         }

         // only the host index is needed to remove the host
         HashMap hostProps = new HashMap();
         // The target's host index identifies the host to remove in the configuration.
         hostProps.put( "KEY_HOST_INDEX", target.getHostIndex() );

         // try to delete the host
         result = E2EConfigGUI.guiAction_removeHost(hostProps);
         if (result.isError())
         {
            // The local list changes only after the configuration removal succeeded.
            throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
         }

         // now update internal list
         // remove the target from the list
         m_targetDatabases.remove(target);
         
         // let the remaining targets adjust their host index
         int hostIndex = Integer.parseInt( target.getHostIndex() );
         // Every remaining target receives the removed index, not only the ones after it. A
         // non-numeric index throws here, after the target is already gone from both the
         // configuration and the list.
         for ( Iterator iter=m_targetDatabases.listIterator(); iter.hasNext();  )
         {
            ((TargetDatabaseDefinition)iter.next()).decreaseHostIndex(hostIndex);
         }
      }
   }
   
}
