package com.ibm.db2pm.ccplugin.engine;

import com.ibm.db2pm.ccplugin.Plugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * This class handles the access to the DB2PE configuration files.
 */
public class DB2PEConfiguration
{
   // States for the m_state variable of this class.
   /**
    * @field CONFIG_LOADED State: Configuration files loaded
    */
   public static final int CONFIG_LOADED= 0;
   /**
    * @field ERR_NO_PROP State: The DB2PE properties file was not found or
    *                              not readable
    */
   public static final int ERR_NO_PROP  = 1;
   /**
    * @field ERR_NO_CONF State: The system configuration file was not found or
    *                              not readable
    */
   public static final int ERR_NO_CONF  = 2;

   /**
    * @field DB2PE_DATA_DIR Name of the DB2PE data root directory
    */
   private static final String DB2PE_DATA_DIR  = ".db2pev3";

   /**
    * @field HOME SystemProperty.getProperty name for the home-directory
    */
   private static final String HOME = "user.home";

   /**
    * @field DGOKDATA Directory name of the data directory
    */
   private static final String DGOKDATA = "dgokdata";

   /**
    * @field SUBSYSTEMCONF File name of the XML subsystem configuration file
    */
   private static final String SUBSYSTEMCONF   = "subsystems.xml";
   /**
    * @field PROPERTIES File name of the properties file
    */
   private static final String PROPERTIES      = "db2pm.prop";
   /**
    * @field PLUGINCONF File name of the plugin properties file
    */
   private static final String PLUGINCONF      = "ccplugin.prop";

   /**
    * @field UDBIDENT Entry that indicates a UDB subsystem
    */
   private static final String UDBIDENT     = "<uwosubsystems ";
   /**
    * @field S390IDENT Entry that indicates a S390 subsystem
    */
   private static final String S390IDENT    = "<zossubsystems ";
   /**
    * @field SYSTEMIDENT Entry for one system
    */
   private static final String SYSTEMIDENT  = "<subsystem ";

   /**
    * Plugin for the graphical interface. May be null.
    */
   private Plugin m_plugin=null;

   /**
    * State of the configuration
    */
   private int m_state=-1;

   /**
    * Data root of the DB2PE installation
    */
   private String m_dataRoot=null;

   /**
    * Properties file data
    */
   private Properties m_properties=new Properties();
   /**
    * Properties file for the plugin
    */
   private Properties m_pluginConf=null;
   /**
    * Known UDB DB2 systems
    */
   private Vector m_udbSystems=new Vector();
   /**
    * Known S390 DB2 systems
    */
   private Vector m_S390Systems=new Vector();
   /**
    * Last modification of the properties file
    */
   private long m_lastPropChange=0;
   /**
    * Last modification of the system configurations file
    */
   private long m_lastXMLChange=0;

   /**
    * Constructor for the configuration class.
    * @param plugin Plugin to the UI. Null if no UI is used.
    */
   public DB2PEConfiguration(Plugin plugin)
   {
      // The plugin is stored before loading because load errors are reported through it.
      m_plugin=plugin;
      // The subsystem file is read only when loadProperties returned true. A properties failure
      // leaves the state at ERR_NO_PROP, or at -1 if reading threw. CONFIG_LOADED is set only
      // here: later reloads can set an error state but never clear one.
      if( loadProperties() && loadSystemConfiguration() )
      {
         m_state=CONFIG_LOADED;
      }
   }

   /**
    * Returns the data root directory
    * @return Data root directory (ending with a separator)
    */
   private String getDataRoot()
   {
      // Computed on first use and cached. For example, a home of "/home/u" gives
      // "/home/u/.db2pev3/".
      if( m_dataRoot==null )
      {
         String base=System.getProperty(HOME);
         if( base!=null )
         {
            base+=File.separator;
         }
         else
         {
            // Without user.home the root is the relative ".db2pev3/", which resolves against the
            // working directory.
            base="";
         }

         m_dataRoot=base+DB2PE_DATA_DIR+File.separator;
         Plugin.log("DB2PEConfig - Using "+m_dataRoot+" as data root.");
      }
      return m_dataRoot;
   }

   /**
    * Loads the properties for DB2PE
    * @return True if the properties file was (re-)read successfully
    */
   private boolean loadProperties()
   {
      String fileName=getDataRoot()+PROPERTIES;
      File propFile=new File(fileName);
      boolean ret=false;

      // Only read the file if it exits and was modified.
      if( propFile.exists() && propFile.canRead() )
      {
         // When the timestamp is unchanged, this returns false and getProperties keeps serving the
         // cached data.
         if( m_lastPropChange!=propFile.lastModified() )
         {
            BufferedInputStream bis=null;

            // The timestamp is recorded before reading, so a failed read is not retried until the
            // file changes again.
            m_lastPropChange=propFile.lastModified();
            Plugin.log("DB2PEConfig - DB2PE Properties needs to be (re-)read.");
            Plugin.log("DB2PEConfig - Using "+fileName+" as name for DB2PE properties.");

            try
            {
               bis=new BufferedInputStream(new FileInputStream(propFile) );
               // Cleared first so keys removed from the file disappear. A failed load leaves the
               // set empty or partly filled.
               m_properties.clear();
               m_properties.load(bis);
               Plugin.log("DB2PEConfig - DB2PE Properties loaded");
               ret=true;
            }
            catch (Throwable thr)
            {
               Plugin.log("DB2PEConfig - DB2PE Error loading the properties",thr);
               if( m_plugin!=null )
               {
                  m_plugin.showError( thr );
               }
               else
                  thr.printStackTrace();
            }
            finally
            {
               // bis is still null if the stream could not be opened; the resulting exception is
               // swallowed here.
               try{ bis.close(); } catch( Throwable thr ){}
            }
         }
      }
      else
      {
         // This error state stays set even if the file becomes readable later.
         m_state=ERR_NO_PROP;
         Plugin.log("DB2PEConfig - DB2PE Properties file doesn't exist or isn't readable");
      }
      return ret;
   }

   /**
    * Loads the configurations
    * @return True if the configurations file was (re-)read
    */
   private boolean loadSystemConfiguration()
   {
      // For example: "/home/u/.db2pev3/dgokdata/subsystems.xml".
      String fileName=getDataRoot()+DGOKDATA+File.separator+SUBSYSTEMCONF;
      File confFile=new File(fileName);
      boolean ret=false;

      if( confFile.exists() && confFile.canRead() )
      {
         if( confFile.lastModified()!=m_lastXMLChange )
         {
            LineNumberReader lnr=null;

            // Recorded before reading, so a failed read is not repeated until the file changes
            // again.
            m_lastXMLChange=confFile.lastModified();
            Plugin.log("DB2PEConfig - Configurations file needs to be (re-)read.");
            Plugin.log("DB2PEConfig - Using "+fileName+" as configurations file.");

            try
            {
               String line=null;
               // Subsystems that appear before any section marker are counted as UDB.
               boolean udb=true;

               // The lists are cleared in place. Vectors handed out earlier by the getters are
               // these same objects and change with every reload.
               m_udbSystems.removeAllElements();
               m_S390Systems.removeAllElements();

               lnr=new LineNumberReader(new FileReader(confFile) );
               ret=true;

               // Loads line by line and searches for the elements
               // in the lines. Every element has its own line breaks.
               while( ( line=lnr.readLine() )!=null )
               {
                  line=line.trim();
                  // The lowercase copy is used only to match tags. Attributes are taken from the
                  // original line, so names and values keep their case.
                  String lower=line.toLowerCase(Locale.US);
                  if( lower.startsWith(UDBIDENT) )
                  {
                     udb=true;
                  }
                  else if( lower.startsWith(S390IDENT) )
                  {
                     udb=false;
                  }
                  else if( lower.startsWith(SYSTEMIDENT) )
                  {
                     Hashtable attributes=new Hashtable();
                     // Scanning starts after "<subsystem " (11 chars), so the tag itself is never
                     // read as an attribute.
                     int position=SYSTEMIDENT.length();
                     int equal=-1;

                     // Search for attributes in the form name="value".
                     while( (equal=line.indexOf('=', position) )!=-1 )
                     {
                        // Example: <subsystem name="DB1" port="5000"> yields {name=DB1,
                        // port=5000}. Each element must sit on a single line.
                        StringBuffer key=new StringBuffer();
                        StringBuffer value=new StringBuffer();
                        boolean inValue=false;

                        //Search for attribute name, walking from '=' to the left.
                        for( int i=equal-1; i>=position; i-- )
                        {
                           char c=line.charAt(i);
                           if( c!=' ' )
                              key.insert(0,c);
                           else
                              break; // if there's blank there are no more chars.
                        }
                        position=equal+1;

                        // Walk from '='+1 to the right and look on data between the quotes
                        for( int i=equal+1; i<line.length(); i++ )
                        {
                           char c=line.charAt(i);
                           if( c=='\"' )
                           {
                              if( !inValue )
                              {
                                 inValue=true;
                              }
                              else
                              {
                                 // position moves to the closing quote, so the next search for '='
                                 // starts after this value. An '=' inside quotes is therefore not
                                 // taken as a new attribute.
                                 position=i;
                                 break;
                              }
                           }
                           else if( inValue )
                           {
                              // Collect only chars between the quotes.
                              value.append(c);
                              position=i;
                           }
                        }

                        // Store the found values on the hashtable.
                        if( key.length()>0 && value.length()>0 )
                        {
                           // Attributes with an empty name or an empty value ("") are dropped. A
                           // repeated name keeps its last value.
                           attributes.put(key.toString(),value.toString() );
                        }
                     }

                     // Finally store the new collected system in the right category.
                     if( attributes.size()>0 )
                     {
                        // A subsystem line without any usable attribute is not added to either
                        // list.
                        Plugin.log("DB2PEConfig - Configuration added: "+attributes);
                        if( udb )
                        {
                           m_udbSystems.addElement(attributes);
                        }
                        else
                           m_S390Systems.addElement(attributes);
                     }
                  }
               }
            }
            catch (Throwable thr)
            {
               Plugin.log("DB2PEConfig - Error loading the configurations file",thr);
               if( m_plugin!=null )
               {
                  m_plugin.showError( thr );
               }
               else
                  thr.printStackTrace();
            }
            finally
            {
               try{ lnr.close(); }catch( Throwable thr ){}
            }
         }

      }
      else
      {
         Plugin.log("DB2PEConfig - Configurations file doesn't exist or can't be read.");
         m_state=ERR_NO_CONF;
      }
      return ret;
   }

   /**
    * Returns the reference to the java properties collected from the property file
    * of DB2 PE.
    * @return Properties object found in the file
    */
   public Properties getProperties()
   {
      // Reload the properties if necessary (done in the loadProperties method)
      loadProperties();
      // Returns the live object, which a later reload clears and refills.
      return m_properties;
   }

   /**
    * Returns the collected UDB systems found in the configuration with their
    * attributes.
    * @return Vector with UDB systems as <code>Hashtable</code> objects
    */
   public Vector getUDBSystems()
   {
      // Reloads only when the file timestamp changed; otherwise the cached list is returned.
      loadSystemConfiguration();
      return m_udbSystems;
   }

   /**
    * Returns the collected S390 systems found in the configuration with their
    * attributes.
    * @return Vector with S390 systems as <code>Hashtable</code> objects
    */
   public Vector getS390Systems()
   {
      loadSystemConfiguration();
      return m_S390Systems;
   }

   /**
    * Returns the last detected state. To refresh the configuration the class
    * should be initialized new.
    * @return State of the configuration (Values for states may be found in
    *         the definitions of this class)
    */
   public int getState()
   {
      return m_state;
   }

   /**
    * Loads a property for the DB2 CC Plugin
    * @param key Key to look for data
    * @return Value or null if not found
    */
   public String getPluginProperty( String key )
   {
      // Plugin properties are read from disk once per instance; later edits to the file are not
      // seen.
      return getPluginProperties().getProperty(key);
   }

   /**
    * Sets a value for a key in the properties file.
    * Will write the property file to disk.
    * @param key Key to set
    * @param value String for the property
    */
   public void setPluginProperty( String key, String value )
   {
      // The same file that getPluginProperties reads.
      String fileName=getDataRoot()+PLUGINCONF;
      File propFile=new File(fileName);
      BufferedOutputStream bos=null;

      // Stored in memory before the write, so the value stays in effect for this instance even if
      // saving fails. A null key or value makes Hashtable.put throw before the file is opened.
      getPluginProperties().put(key,value);

      Plugin.log("DB2PEConfig - setPluginProperty( "+key+", "+value+" )");

      try
      {
         // The whole set is rewritten, replacing the file content. If the data root directory does
         // not exist, opening fails and the error is reported.
         bos=new BufferedOutputStream(new FileOutputStream(propFile) );
         getPluginProperties().store(bos,"Settings of the DB2 Control Center plugin for DB2PE");
         Plugin.log("DB2PEConfig - Plugin Properties file saved");
      }
      catch (Throwable thr)
      {
         Plugin.log("DB2PEConfig - Error saving the plugin properties file",thr);
         if( m_plugin!=null )
         {
            m_plugin.showError( thr );
         }
         else
            thr.printStackTrace();
      }
      finally
      {
         try{ bos.close(); } catch( Throwable thr ){}
      }
   }


   /**
    * Method that returns a reference to the properties containing
    * the plugin properties.
    * @return Java Properties object of the plugin settings
    */
   private Properties getPluginProperties()
   {
      // Load on the first access only.
      if( m_pluginConf==null )
      {
         String fileName=getDataRoot()+PLUGINCONF;
         File propFile=new File(fileName);

         Plugin.log("DB2PEConfig - Using "+fileName+" as Plugin properties file.");

         if( propFile.exists() && propFile.canRead() )
         {
            BufferedInputStream bis=null;

            Plugin.log("DB2PEConfig - Plugin Properties file exists and is readable");

            // Created before reading, so after a failed load the partly filled object is kept and
            // the defaults branch below is skipped.
            m_pluginConf=new Properties();

            try
            {
               bis=new BufferedInputStream( new FileInputStream(propFile) );
               m_pluginConf.load( bis );
               Plugin.log("DB2PEConfig - Plugin Properties file loaded.");
            }
            catch( Throwable thr )
            {
               Plugin.log("DB2PEConfig - Error loading Plugin Properties file",thr);
               if( m_plugin!=null )
               {
                  m_plugin.showError( thr );
               }
               else
                  thr.printStackTrace();
            }
            finally
            {
               try{ bis.close(); }catch( Throwable ignore ){}
            }
         }

         // Reached when the file is missing or unreadable. The empty set is cached, so a file
         // created later is not picked up.
         if( m_pluginConf==null )
         {
            m_pluginConf=new Properties();
            Plugin.log("DB2PEConfig - No Plugin Properties file loaded, using defaults.");
         }
      }
      return m_pluginConf;
   }

}
