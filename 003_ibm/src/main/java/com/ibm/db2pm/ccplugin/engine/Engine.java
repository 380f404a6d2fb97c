package com.ibm.db2pm.ccplugin.engine;

import com.ibm.db2pm.ccplugin.Messages;
import com.ibm.db2pm.ccplugin.Plugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * The connections part
 */
public class Engine
{
   // Constants that identify a client response.
   /**
    * @field RESPONSE String indicating a correct exhange with the client
    */
   private static final String RESPONSE     = "ACCE";
   /**
    * @field BUSY String indicating a busy client
    */
   private static final String BUSY         = "BUSY";

   /**
    * @field PROP_INSTDIR Property key for the installation directory
    */
   private static final String PROP_INSTDIR = "db2pm.installdir";
   /**
    * @field PROP_PORT Property key for the comport
    */
   private static final String PROP_PORT    = "db2pm.port";

   /**
    * @field SUBDIRECTORY Name of the executable files directory
    */
   private static final String SUBDIRECTORY = "bin";
   /**
    * @field EXECNAME Name of the executable
    */
   private static final String EXECNAME     = "db2pe";
   /**
    * @field OPTIONALEXT Extension for executable files of some platforms.
    */
   private static final String OPTIONALEXT  = ".bat";

   /**
    * @field DEFAULTPORT Standard port of DB2 PE
    */
   private static final String DEFAULTPORT  = "31269";

   /**
    * Configuration handling
    */
   private DB2PEConfiguration m_configuration=null;
   /**
    * Plugin for the graphical interface. May be null.
    */
   private Plugin m_plugin=null;

   /**
    * Creates a new instance of the connection engine for the client
    * @param plugin Remote gui plugin or null
    */
   public Engine(Plugin plugin)
   {
      super();
      m_plugin=plugin;
   }

   /**
    * Restores the DB2 PE client or starts it, if restoring failed.
    * All user interface calls should be done from the UI thread later.
    * @return True for succcess
    */
   public boolean startDB2PerformanceExpert()
   {
      boolean ret=false;
      Plugin.log("Engine - startDB2PerformanceExpert called");

      if( checkIfConfigurationValid() )
      {
         Plugin.log("Engine - Configurations are valid");

         // Try to restore client.
         ret=sendCommand("CC * RES");

         // Could not restore, starting GUI
         if( !ret )
         {

            // Reached only when no running client accepted "CC * RES". The properties are reloaded
            // here if the file changed.
            String installDir=getConfiguration().getProperties().getProperty(PROP_INSTDIR);
            Plugin.log("Engine - Sending restore/test command failed");

            if( installDir!=null )
            {
               File executeFile=null;

               // Example: "/opt/pe" becomes "/opt/pe/bin/db2pe", and if that is absent,
               // "/opt/pe/bin/db2pe.bat".
               installDir=installDir.trim();
               if( !installDir.endsWith(File.separator) )
                  installDir+=File.separator;
               installDir+=SUBDIRECTORY+File.separator+EXECNAME;

               // First try to load the standard name.
               executeFile=new File(installDir);

               // The .bat name is tried only when the plain name does not exist.
               if( !executeFile.exists() )
               {
                  // Not found, try optional executable extras
                  installDir+=OPTIONALEXT;
                  executeFile=new File(installDir);
               }

               Plugin.log("Using following program for start: "+installDir);

               if( executeFile.exists() && executeFile.canRead())
               {
                  String command=executeFile.getName();
                  File path=new File(executeFile.getParent());

                  Plugin.log("Engine - Try to start client: "+executeFile.getAbsolutePath());
                  try
                  {
                     long now=System.currentTimeMillis();

                     // Try to start the client, wait up to a minute until it should be ready.
                     try
                     {
                        // The bare file name is run with the bin directory as working directory.
                        // If exec throws, the absolute path is run with the current working
                        // directory.
                        Runtime.getRuntime().exec(new String[]{command},null,path);
                     }
                     catch( Throwable thr )
                     {
                        // Fall back to starting the client by its absolute path.
                        Plugin.log("Failed to start the client with new exec.");
                        Runtime.getRuntime().exec( executeFile.getAbsolutePath() );
                     }

                     // Polls for up to 60 s. Any connection error other than the three retried
                     // kinds ends a sendCommand call after one attempt, so each poll is short
                     // while the client is still starting. After 60 s without contact, false is
                     // returned and no message is shown.
                     while( System.currentTimeMillis()-now<1000*60 )
                     {
                        // Check for restore with the new client
                        if( sendCommand("CC * RES") )
                        {
                           Plugin.log("Engine - Managed to send restore/test command to new started client");
                           ret=true;
                           break;
                        }

                        // Sleep a second between the tries.
                        Plugin.log("Engine - Failed to contact new started client. Retry in 1 second.");
                        try{ Thread.sleep(1000); }catch( InterruptedException ignore ){}
                     }
                  }
                  catch (Throwable thr)
                  {
                     Plugin.log("Engine - Error starting the client",thr);
                     if( m_plugin!=null )
                     {
                        m_plugin.showError( thr );
                     }
                     else
                        thr.printStackTrace();
                  }
               }
               else
               {
                  // Reached when neither name exists, or the found file is not readable.
                  Plugin.log("Engine - The DB2PE Installation directory does not exist!");
                  showError( Messages.getString("ENGINE_DIRNOTFOUND") );
               }
            }
            else
            {
               Plugin.log("Engine - The DB2PE Installation directory was not found!");
               showError( Messages.getString("ENGINE_DIRNOTFOUND") );
            }
         }
         else
         {
            Plugin.log("Engine - Client was already started. Contact succeeded");
         }
      }

      // Finally return the state for the restore call
      return ret;
   }

   /**
    * Method that invokes the given operation of a tab window at the DB2 PE client.
    * At first the client is started if required (via the startDB2PerformanceExpert() method).
    *
    * @param ssid SSID of the system to operate on
    * @param operation Operation (Constant value on tab, starting from 1)
    * @param user User name, or null to send "*"
    * @param pass Password, or null to send "*"
    */
   public void invokeOperation( String ssid, int operation, String user, String pass )
   {
      // Every operation first goes through start/restore, so the client is restored before the
      // command is sent. If that fails, nothing is sent.
      if( startDB2PerformanceExpert() )
      {
         String cmd=null;

         // Operation 1 maps to "THD" and 10 to "TRC". Any other value leaves cmd null, so only the
         // restore happens.
         final String[] opCode={"THD","STA","SYSPARM","SYSPARMDB","LOCK_RES","LOCK_THD","GRA","EXC","COM","TRC"};
         if( operation>=1 && operation<=opCode.length )
            cmd=opCode[operation-1];

         Plugin.log("Engine - invokeOperation( "+ssid+", "+cmd+", "+user+", "+(pass!=null?"****":null)+") called.");

         if( cmd!=null )
         {
            // If either credential is missing, both are sent as "*".
            if( user==null || pass==null )
            {
               user=pass="*";
            }

            // Example: ssid "DB 1", operation 2, no credentials gives "CC DB\ 1 STA * *" plus a
            // newline. ssid must not be null because boxString dereferences it.
            sendCommand( MessageFormat.format("CC {0} {1} {2} {3}",new Object[]{boxString(ssid),cmd,boxString(user),boxString(pass) }) );
         }
      }
   }

   /**
    * Sends a command to the already started client.
    * @param command Command line to send
    * @return True if the client accepted the command
    */
   private boolean sendCommand(String command)
   {
      boolean ret=false;

      if( command!=null )
      {
         Socket sock=null;
         BufferedInputStream bis=null;
         BufferedOutputStream bos=null;

         // The newline terminates the command line for the client.
         if( !command.endsWith("\n") )
            command+="\n";

         Plugin.log("Engine - sendCommand called");

         // Try 20 times to contact the client.
         for( int retry=0; retry<20; retry++ )
         {
            if( retry>0 )
            {
               Plugin.log("Engine - Send retry #"+retry+" started.");
            }
            try
            {
               // Buffer for reading client data
               byte[] answer=new byte[BUSY.length()];
               // answer holds 4 bytes, the length of both BUSY and ACCE, so exactly one reply
               // token is read.
               String res=null;

               // A new connection is opened per attempt. The port is re-read each time, so a
               // changed properties file takes effect.
               sock=new Socket("127.0.0.1",getComPort() );
               bis=new BufferedInputStream(sock.getInputStream());
               bos=new BufferedOutputStream(sock.getOutputStream());
               Plugin.log("Engine - Connection to client established");

               // The command is encoded with the platform default charset.
               bos.write(command.getBytes() );
               bos.flush();
               // Short pause before reading the answer.
               try{ Thread.sleep(100); }catch( Throwable ignore ){}

               Plugin.log("Engine - Command sent to client");

               // Smallest block size that can be returned from the client.
               int got=0, n=0;
               while( got<answer.length && (n=bis.read(answer,got,answer.length-got))!=-1 )
                  got+=n;
               Plugin.log("Engine - Client handshake answer read.");

               // The command may already have run, so it is not sent again.
               if( got<answer.length )
               {
                  Plugin.log("Engine - Client closed the connection without a complete answer.");
                  break;
               }


               // Any reply other than ACCE or BUSY falls through to the next attempt without a
               // pause.
               res=new String(answer);

               // Check what the client remarks of our order
               // Only for positive answers the return value is set to true.
               if( res.startsWith(RESPONSE) )
               {
                  ret=true;
                  Plugin.log("Engine - Client accepted the command.");
                  break;
               }
               else if( res.startsWith(BUSY) )
               {
                  Plugin.log("Engine - Client reported busy state.");
                  // BUSY waits 300 ms before the next attempt. Across 20 attempts that is about 8
                  // s of pauses at most, plus 100 ms per attempt.
                  ret=false;
                  // Sleep a third of a second.
                  try{ Thread.sleep(300); } catch( InterruptedException ignore ){}
               }
               else
                  ret=false;
            }
            catch (Throwable thr)
            {
               String msg=thr.getMessage().trim().toLowerCase(Locale.US);
               Plugin.log("Engine - Exchanging data with client failed",thr);

               // Retry the connection for these errors, stop for all others.
               if( msg.indexOf("socket closed")!=-1 ||
                   msg.indexOf("connection reset")!=-1 ||
                   msg.indexOf("recv failed")!=-1 )
               {
                  // pause some time, might be locked.
                  try{ Thread.sleep(300); } catch( InterruptedException ignore ){}
               }
               else
                  break;
            }
            finally
            {
               // Each close has its own try, so a failure or a null reference in one does not skip
               // the others.
               try{ bos.close(); } catch( Throwable ignore ){}
               try{ bis.close(); } catch( Throwable ignore ){}
               try{ sock.close(); } catch( Throwable ignore ){}
            }
         }
      }

      return ret;
   }

   /**
    * Returns the port configured in the properties file of DB2PE
    * @return Port or standard port if nothing was found.
    */
   private int getComPort()
   {
      // A missing key gives 31269. The properties file is reloaded first if it changed.
      String portstring=getConfiguration().getProperties().getProperty(PROP_PORT,DEFAULTPORT);
      int port=0;

      try
      {
         port=Integer.parseInt( portstring );
         Plugin.log("Engine - Using configured port "+port);
      }
      catch (Throwable thr)
      {
         // A non-numeric value also falls back to 31269. A number outside the port range is kept
         // here and makes the Socket constructor throw.
         port=Integer.parseInt( DEFAULTPORT );
         Plugin.log("Engine - Parsing of port failed, using default port "+port);
      }
      return port;
   }

   /**
    * Returns the configuration instance for the DB2 PE configuration files.
    * @return Configuration object
    */
   public DB2PEConfiguration getConfiguration()
   {
      // Created once, so the load error message is shown only on creation. Later calls see the
      // stored state.
      if( m_configuration==null )
      {
         m_configuration=new DB2PEConfiguration(m_plugin);
         Plugin.log("Engine - Creating configuration instance");
         if( m_configuration.getState()!=DB2PEConfiguration.CONFIG_LOADED )
         {
            String message=null;

            if( m_configuration.getState()==DB2PEConfiguration.ERR_NO_CONF )
            {
               message=Messages.getString("ENGINE_SUBSYSTEM_NOTFOUND");
            }
            else
            {
               // Covers ERR_NO_PROP as well as the -1 left when reading the properties file threw.
               message=Messages.getString("ENGINE_PROP_NOTFOUND");
            }

            // The installation hint is appended to either message.
            message+=Messages.getString("ENGINE_CHECKINSTALLATION");

            showError( message );
         }
      }
      return m_configuration;
   }

   /**
    * Method to check if the configuration of DB2PE was found.
    * @return True if the configuration was loaded
    */
   public boolean checkIfConfigurationValid()
   {
      boolean ret=true;

      // Each call with a bad state shows ENGINE_REPEATCHECK, on the first call right after the
      // creation message.
      if( getConfiguration().getState()!=DB2PEConfiguration.CONFIG_LOADED )
      {
         ret=false;

         showError( Messages.getString("ENGINE_REPEATCHECK") );
      }

      return ret;
   }

   /**
    * Shows an error with a given message text.
    * If the plugin is available there's a message box on
    * the plugin UI with the error title.
    * Else an error will be written on System.out.
    * @param message Message text
    */
   private void showError( String message )
   {
      if( m_plugin!=null )
      {
         m_plugin.showMessage( Messages.getString("ENGINE_ERR_TITLE"), message, 0 );
      }
      // If there's no plugin, tell the world.
      else
         System.out.println("Error: "+message );
   }

   /**
    * Converts Strings for passing to the client. Blanks and backslashes are
    * escaped with a backslash to avoid problems with the evaluation of the given
    * values on the client side.
    * @param source String representing the attribute values
    * @return Escaped string, or the same content if nothing needed escaping
    */
   private static String boxString( String source )
   {
      StringBuffer ret=new StringBuffer();

      // Example: a b\c becomes a\ b\\c. Other characters, including '*', pass unchanged.
      for( int i=0; i<source.length(); i++ )
      {
         char c=source.charAt(i);
         if( c==' ' || c=='\\' )
            ret.append('\\');
         ret.append(c);
      }

      return ret.toString();
   }
}
