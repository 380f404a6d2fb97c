package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.HTMLFragment;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * This is a utility class for static stuff.
 * Current content
 * - Centralized frame placement.
 * - Manages the directory for the creation of the export file.
 * - Accelerates the searching of an child element in an root/other element. 
 * - Handles the message displaying with thread handling.
 * - Provides methods customizing Properties.
 * 
 */

public final class Utility
{
    private final static String COPYRIGHT = 
          "Licensed Materials - Property of Example Corp"+'\n' +
          "5724-F89"+'\n'+
          "5724-F90"+'\n'+
          "5655-J49"+'\n'+
          "5655-J50"+'\n'+
          "5697-H82"+'\n'+'\n'+
          "(C) Copyright Example Corp. 1985, 2006."+'\n';
    
    private final static String PROPERTY_USERHOME = "user.home";  //$NON-NLS-1$
    private final static String PROPERTY_DB2PMHOME = "db2pm.path";  //$NON-NLS-1$
    private final static String PROPERTY_SEPARATOR = "file.separator"; //$NON-NLS-1$
    
    /**
     * Folder names below the cached base path used by getResultRootDir; both contain spaces.
     */
    private static final String SIMULATION_PATH = "simulation reports"; //$NON-NLS-1$
    private static final String OPLACEMENT_PATH = "object placement reports"; //$NON-NLS-1$

    private static String g_dataRootBase = null;
    
    /**
     * System property naming an alternative simulation folder, used only if it can be created and
     * written.
     */
    private final static String PROPERTY_SIMULATION_USER_DEFINED_PATH="bpa.zos.reports.sim";
    
    /**
     * Loaded during class initialization, so a missing bundle makes the class fail to initialize.
     */
    static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    
    /** Function ID for reporting. */
    public static int FUNCTION_ID_REP = 0;
    /** Function ID for object placement. */
    public static int FUNCTION_ID_OPL = 1;    
    
    /**
     * The row index is the function ID: FUNCTION_ID_REP (0) for reporting and FUNCTION_ID_OPL (1)
     * for object placement. The entry at position i is replaced by the entry at the same row and
     * position in TARGET_TEXTS, so both arrays must be edited together and keep equal row lengths.
     */
    private static String[][] ORIGINAL_TEXTS =
    {
            // Original attribute names for reporting.
            {"LOCAL_LOCATION", "GROUP_NAME", "MEMBER_NAME", "SUBSYSTEM_ID", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            "DB2_RELEASE",          //$NON-NLS-1$
            "BEGIN_REC_TSTAMP"      , //$NON-NLS-1$
            "END_REC_TSTAMP"    ,   //$NON-NLS-1$
            "TIME_ELAPSED"      ,   //$NON-NLS-1$
            "SYSTEM_HIT_RATIO"  ,   //$NON-NLS-1$
            "APPL_HIT_RATIO"    ,   //$NON-NLS-1$
            "BUFFER_POOLS_ACC"  ,   //$NON-NLS-1$
            "OBJECTS_ACCESSED"  ,   //$NON-NLS-1$
            "GETPAGE_TOT"       ,   //$NON-NLS-1$
            "READ_REQUEST"      ,   //$NON-NLS-1$
            "READ_PAGE"         ,   //$NON-NLS-1$
            "BUFFER_UPDATE"     ,   //$NON-NLS-1$
            "WRITE_REQ"         ,   //$NON-NLS-1$
            "WRITE_PAGE"        ,   //$NON-NLS-1$
            "BUFFERPOOL_ID"     ,   //$NON-NLS-1$
            "BUFFERPOOL_SIZE"   ,   //$NON-NLS-1$
            "HIPERPOOL_SIZE"    ,   //$NON-NLS-1$
            "BUFFERPOOL_TYPE"   ,   //$NON-NLS-1$
            "BP_PAGE_STEAL"     ,   //$NON-NLS-1$
            "BP_CASTOUT"        ,   //$NON-NLS-1$
            "VPOOL_SEQ_THRESH"  ,   //$NON-NLS-1$
            "HPOOL_SEQ_THRESH"  ,   //$NON-NLS-1$
            "VPOOL_DEF_WRITE"   ,   //$NON-NLS-1$
            "VPOOL_VERT_WRTBUF" ,   //$NON-NLS-1$
            "VPOOL_VERT_WRTPERC",   //$NON-NLS-1$
            "PAR_SEQ_THRESH"    ,   //$NON-NLS-1$
            "ASS_PAR_THRESH"        //$NON-NLS-1$
            },            
            // Original attribute names for object placement.
            {"SUBSYSTEM_ID", "BEGIN_REC_TSTAMP",  "END_REC_TSTAMP" , "TIME_ELAPSED", "LOCAL_LOCATION", "GROUP_NAME", "MEMBER_NAME", "DB2_RELEASE" }     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$    
            
    };
    
    /**
     * Parallel to ORIGINAL_TEXTS by row and position.
     */
    private static String[][] TARGET_TEXTS =
    {
            // Replacement attribute names for reporting.
            {"bpa-rep-local_location","bpa-rep-group_name","bpa-rep-member_name","bpa-rep-subsystem_id", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            "bpa-rep-db2_release"       , //$NON-NLS-1$
            "bpa-rep-begin_rec_tstamp"  , //$NON-NLS-1$
            "bpa-rep-end_rec_tstamp"    , //$NON-NLS-1$
            "bpa-rep-time_elapsed"    ,   //$NON-NLS-1$
            "bpa-rep-system_hit_ratio"  , //$NON-NLS-1$
            "bpa-rep-appl_hit_ratio"    , //$NON-NLS-1$
            "bpa-rep-buffer_pools_acc"  , //$NON-NLS-1$
            "bpa-rep-objects_accessed"  , //$NON-NLS-1$
            "bpa-rep-getpage_tot"       , //$NON-NLS-1$
            "bpa-rep-read_request"      , //$NON-NLS-1$
            "bpa-rep-read_page"         , //$NON-NLS-1$
            "bpa-rep-buffer_update"     , //$NON-NLS-1$
            "bpa-rep-write_req"         , //$NON-NLS-1$
            "bpa-rep-write_page"        , //$NON-NLS-1$
            "bpa-rep-bufferpool_id"     , //$NON-NLS-1$
            "bpa-rep-bufferpool_size"   , //$NON-NLS-1$
            "bpa-rep-hiperpool_size"    , //$NON-NLS-1$
            "bpa-rep-bufferpool_type"   , //$NON-NLS-1$
            "bpa-rep-bp_page_steal"     , //$NON-NLS-1$
            "bpa-rep-bp_castout"        , //$NON-NLS-1$
            "bpa-rep-vpool_seq_thresh"  , //$NON-NLS-1$
            "bpa-rep-hpool_seq_thresh"  , //$NON-NLS-1$
            "bpa-rep-vpool_def_write"   , //$NON-NLS-1$
            "bpa-rep-vpool_vert_wrtbuf" , //$NON-NLS-1$
            "bpa-rep-vpool_vert_wrtperc", //$NON-NLS-1$
            "bpa-rep-par_seq_thresh"    , //$NON-NLS-1$
            "bpa-rep-ass_par_thresh"      //$NON-NLS-1$
            },                     
            // Replacemend attribute names for object placement.
            {"bpa-opl-subsystem_id",     "bpa-opl-begin_rec_tstamp",   "bpa-opl-end_rec_tstamp" , "bpa-opl-time_elapsed", "bpa-opl-local_location", "bpa-opl-group_name", "bpa-opl-member_name", "bpa-opl-db2_release" }     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$            
    };
    
    private static String UNKNOWN = "UNKNOWN"; //$NON-NLS-1$
    
    /**
     * This is a time zone where offset is set to 0 hours.
     */
    private static TimeZone DISPLAY_TIME_ZONE = new SimpleTimeZone(0, "GMT"); //$NON-NLS-1$
    
    /**
     * load the properties contained in the property file.
     */

    public void loadProperties()
    {   
        Properties p = System.getProperties();
        
        String name = ""; //$NON-NLS-1$
        // PROPERTYFILEPATH is honoured only when BPADEBUG is true. Otherwise the name stays empty
        // and db2pm.prop is read from the working directory.
        if ((System.getProperty("BPADEBUG") != null) && (System.getProperty("BPADEBUG").equalsIgnoreCase("true")))    //$NON-NLS-1$ //$NON-NLS-2$
        {
            name = System.getProperty("PROPERTYFILEPATH"); //$NON-NLS-1$
        }

//      If the PropertyFilePath System Variable is null, it is set to "db2pm.prop"
        if (name == null || name.length() == 0)
        {
            name = "db2pm.prop"; //$NON-NLS-1$
        }
        try 
        {
            FileInputStream in = new FileInputStream(name);
            // Loads straight into the live system properties object, so entries from this file
            // become system properties at once.
            try
            {
                p.load(in);
            }
            finally
            {
                in.close();
            }
        } 
        catch (FileNotFoundException e)
        {
            showError(new StringBuilder(String.valueOf(resNLSB1.getString("Property_file_'db2pm.txt'_"))).append(e.getMessage()).append(")").toString()); //$NON-NLS-1$
            // After a load failure the method returns before the home directory or the user copy
            // is touched.
            return;
        }
        catch (IOException e)
        {
            showError(new StringBuilder(String.valueOf(resNLSB1.getString("IOException_while_loading_"))).append(e.getMessage()).append(")").toString()); //$NON-NLS-1$
            return;
        }
        
        boolean retCode= false;
        File userPropFile = null;
        Properties prop = null;
        
        // db2pm.path is read after the first load but before the user copy is loaded. The home
        // directory, the user copy and pool.bfs paths therefore come from the first file or the
        // command line, not from the copy in the home directory.
        String db2pmPath = java.lang.System.getProperty(PROPERTY_DB2PMHOME);
                
        //create a DB2PM directory under the HOME path if not exists
        File homeDirectory = new File(new StringBuilder(String.valueOf(java.lang.System.getProperty(PROPERTY_USERHOME))).append(java.lang.System.getProperty(PROPERTY_SEPARATOR)).append(db2pmPath).toString());            
        try
        { 
            if( ! homeDirectory.isDirectory() )
            {
                // mkdirs also creates missing parents. A false result throws, and the catch below
                // ends the program.
                retCode = homeDirectory.mkdirs();            
                if( !retCode )
                    throw new IOException( NLS_SYSOVW.CANNOT_CREATE_HOMEDIR );
            }
            
            if( homeDirectory.exists() )
            {
                if( ! homeDirectory.canWrite() )
                    throw new IOException( NLS_SYSOVW.CANNOT_ACCESS_HOMEDIR );
            }
            
            //check or create db2pm.prop file under ${db2pm.path}
            userPropFile = new File(new StringBuilder(String.valueOf(java.lang.System.getProperty(PROPERTY_USERHOME))).append(java.lang.System.getProperty(PROPERTY_SEPARATOR)).append(db2pmPath).append(java.lang.System.getProperty(PROPERTY_SEPARATOR)).append("db2pm.prop").toString());                     
            File db2pmPropFile = new File(name);
            
            // On the first run the loaded file is copied byte by byte into the home directory, and
            // db2pm.olm.level is cleared in the copy. Later runs keep the existing copy, so edits
            // to the working-directory file no longer reach it.
            if (!userPropFile.exists()) 
            {          
                //if db2pm.prop does not exist in ${db2pm.path}, copy the loaded property file to ${db2pm.path}
                FileInputStream srcXmlFile = new FileInputStream(db2pmPropFile);
                FileOutputStream destXmlFile = new FileOutputStream(userPropFile);
                int c;
                while ((c = srcXmlFile.read())!=-1) 
                {
                    destXmlFile.write(c);
                }               

                srcXmlFile.close();  
                destXmlFile.close();                
         
                PropertyManager propMng = new PropertyManager(userPropFile); 
                propMng.setProperty("db2pm.olm.level", ""); //$NON-NLS-1$ //$NON-NLS-2$
                propMng.save(); 
            }

            
            //load the db2pm.prop file and set up all the properties again
            if(userPropFile.exists())
            {
                // The current system properties serve as defaults, so keys in the user copy
                // override them and all other keys still resolve. setProperties then replaces the
                // whole system property set with this object.
                prop = new Properties(java.lang.System.getProperties());
                FileInputStream userIn = new FileInputStream(new StringBuilder(String.valueOf(java.lang.System.getProperty(PROPERTY_USERHOME))).append(System.getProperty(PROPERTY_SEPARATOR)).append(db2pmPath).append(java.lang.System.getProperty(PROPERTY_SEPARATOR)).append("db2pm.prop").toString());
                try
                {
                    prop.load(userIn);
                }
                finally
                {
                    userIn.close();
                }
                java.lang.System.setProperties(prop);        
            }       
  
            //set up the pool.bfs file 
            PersistenceHandler.setFileName(new StringBuilder(String.valueOf(java.lang.System.getProperty(PROPERTY_USERHOME))).append(java.lang.System.getProperty(PROPERTY_SEPARATOR)).append(db2pmPath).append(java.lang.System.getProperty(PROPERTY_SEPARATOR)).append("pool.bfs").toString());  //$NON-NLS-1$

            
            // db2pm.olm.level is cleared in the user copy on every start, and on the error path
            // below as well. A failed save is ignored.
            if(userPropFile != null &&  userPropFile.exists())
            {
                try 
                { 
                    PropertyManager propMng = new PropertyManager(userPropFile); 
                    propMng.setProperty("db2pm.olm.level", ""); //$NON-NLS-1$ //$NON-NLS-2$
                    propMng.save(); 
                } catch (IOException exc) { }                             
            }            
            
        }
        catch(IOException io)
        {
           
            // If the user copy was made before the failure, it still gets db2pm.olm.level cleared.
            if( userPropFile != null && userPropFile.exists() )
            {
                try 
                { 
                    PropertyManager propMng = new PropertyManager(userPropFile); 
                    propMng.setProperty("db2pm.olm.level", ""); //$NON-NLS-1$ //$NON-NLS-2$
                    propMng.save(); 
                } catch (IOException exc) { }                             
            }             

            //could not create the DB2PM home directory, exit BPA, display an error message            
            getMessageBox().showMessageBox( io.getMessage() );
            
            System.exit(1);
        }            
        
        
        
        
    }   
    
    public static String numericFormat="<FORMAT> <NUMBER length=\"1\" min = \"0\"/> </FORMAT>"; //$NON-NLS-1$
    public static String newLine = System.getProperty("line.separator"); //$NON-NLS-1$

    HelpSet hs = null;
    HelpBroker hb = null;
    MessageBox messageBox = null;
    MessageBox messageBoxInThread = null;
    
    /**
     * Package-private; code outside the package gets the single instance from instance().
     */
    Utility()
    {
    }
    
    /**
     * Puts a frame in the centre of the screen.
     * @param window a window
     */
    public static void centralizeWindow( Window window )
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = window.getSize();
        // Clamping to the screen keeps both offsets at zero or above, so an oversized window's
        // top-left corner stays on screen. Example: a 1280x1024 screen and an 800x600 window give
        // location (240, 212).
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        window.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2 );
    }

    /**
     *  This method returns the location (directory), where the created simulation/object placement file is stored.  
     * @param componentName
     * @param fileName
     * @param component
     * @return File
     */
    public static File getExportDirectory( String componentName, String fileName, int component )
    {
        File exportDirectory = null;
        // component must be 1 or 2. For other values getResultRootDir returns null, and
        // getAbsolutePath throws outside the try.
        String baseName = getResultRootDir( component ).getAbsolutePath();
        String name = getOutputDirectoryName( componentName, fileName );
        try
        {
            exportDirectory = new File( new StringBuilder(String.valueOf(baseName)).append(File.separator).append(name).toString() );
            // mkdir creates only the last level; getResultRootDir has already made its parent. The
            // name is stamped to the second, so a second export within the same second finds the
            // folder existing and uses it.
            if (!exportDirectory.mkdir() && !exportDirectory.isDirectory())
            {
                TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, new StringBuilder("Failed to create ").append(exportDirectory.getAbsolutePath()).toString() );
                exportDirectory = new File( "." );
            }
        }
        catch (Exception e)
        {
            TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, e.getMessage() );
        }

        return exportDirectory;
    }

    /**
     * gets the first XML Element with mentioned type from an XML Element.
     * @param tagName the name of XML Element of the type of which XML Elements should be searched.
     * @param rootXml the enclosing XML structure (root).
     * @return the searched XML element, "null" if no XML element is found.
     */
    public Element getFirstElement( String tagName, Element rootXml )
    {
        ListIterator pageElements = null;
        Element aElement = null;
        
        // rootXml must actually be a Root; any other Element throws ClassCastException.
        pageElements = ((Root)rootXml).getElementsByTagName(tagName);
        if( pageElements.hasNext() )
        {
            aElement = (Element) pageElements.next();
        }
        
        return aElement;
    }    

    /**
     * gets the first XML Element with mentioned type from an XML Element.
     * @param tagName the name of XML Element of the type of which XML Elements should be searched.
     * @param enclosingElement the enclosing XML structure (root).
     * @return the searched XML element, "null" if no XML element is found.
     */
    public Element getFirstElementWithinOtherElement( String tagName, Element enclosingElement )
    {
        // A null enclosing element yields null, so the three-argument overload also returns null
        // when the enclosing element is missing.
        if (enclosingElement == null)
            return null;
        
        ListIterator pageElements = null;
        Element aElement = null;
        
        pageElements = enclosingElement.getElementsByTagName(tagName);
        if( pageElements.hasNext() )
        {
            aElement = (Element) pageElements.next();
        }        
        
        return aElement;
    }

    /**
     * gets the first XML Element with mentioned type from an other element within an XML Element.
     * @param tagName the name of XML Element of the type of which XML Elements should be searched.
     * @param enclosingElementName the name of the XML Element among which the searched XML element is searched.
     * @param rootXml the enclosing XML structure (root).
     * @return the searched XML element, "null" if no XML element is found.
     */
    public Element getFirstElementWithinOtherElement( String tagName, String enclosingElementName, Element rootXml )
    {
        // Only the first element named enclosingElementName is searched, even if later ones
        // contain tagName.
        Element enclosingElement = getFirstElement( enclosingElementName, rootXml );
        
        return getFirstElementWithinOtherElement( tagName , enclosingElement );
    }
    
    /**
     * gets a reference to the only MessageBox.
     * @return the MessageBox object
     */
    public static MessageBox getMessageBox()
    {
        // no message boxes in thread
        if( instance().messageBox == null)
        {   
            // Created once on first use with its own new JDialog and then reused.
            // setThreadLess(true) is what sets it apart from the box of getMessageBoxInThread.
            instance().messageBox = new MessageBox(new JDialog(), MessageBox.BPA);
            instance().messageBox.setThreadLess(true);
        }
        return instance().messageBox;
    }
    
    /**
     * Message only displayed in the Event Dispatch Thread.
     * @return
     */
    public static MessageBox getMessageBoxInThread()
    {
        
        if( instance().messageBoxInThread == null)
        {   
            // Created once on first use and reused, with setThreadLess(false).
            instance().messageBoxInThread = new MessageBox(new JDialog(), MessageBox.BPA);
            instance().messageBoxInThread.setThreadLess(false);
        }
        return instance().messageBoxInThread;
    }    

    /**
     * Builds a directory name from the component ID, the file name without extension and the current timestamp.  
     * @param componentID the component ID put in front of the name; ignored if <code>null</code>.
     * @param name the file name; its extension is removed.
     * @return the directory name.
     */
    public static String getOutputDirectoryName( String componentID, String name )
    {
        if( name != null )
        {
            // Only the last extension is removed: "data.tar.gz" becomes "data.tar", and a name
            // without a dot stays whole.
            int index = name.lastIndexOf(".");
            if( index != -1 ) name = name.substring(0, index );  
        }
        
        Calendar date =new GregorianCalendar();
        String localeString = "";
        // Local time in the default time zone. Calendar months are zero-based, hence the 1+.
        int[] dateInfos = { date.get(Calendar.YEAR),1+date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND) };
        char[] postFixes = {'-','-',' ', '-', '-', '-' };
        // Each field is zero-padded to two digits, giving "YYYY-MM-DD hh-mm-ss", so month 3 and
        // minute 5 become "03" and "05". The sixth separator is never used because nothing follows
        // the seconds.
        for( int i = 0; i < dateInfos.length; i++)
        {
            if( dateInfos[i] < 10 )
                localeString +=  "0";   //$NON-NLS-1$
            localeString +=  dateInfos[i];
            if( i < dateInfos.length - 1 )
                localeString += postFixes[i];
        }
        
        localeString.replace('\\','-');
        localeString.replace('/','-');
        // A null name is not rejected; string concatenation then starts the result with "null".
        localeString = name + " " + localeString; //$NON-NLS-1$
        
        // With a component ID the result reads "<componentID> <name> <timestamp>".
        if( componentID != null )
            localeString = componentID + " " + localeString;     //$NON-NLS-1$
        
        return localeString;
    }    

    public static File getResultRootDir( int component )
    {
        File ret = null;
        
        // The base path is built once per VM and cached, so later changes to user.home or
        // db2pm.path are not seen. Without db2pm.path the folder "test" is used. The cached value
        // ends with a file separator.
        if( g_dataRootBase == null )
        {
            StringBuffer sb = new StringBuffer();
            try
            {
                String productHome = System.getProperty( PROPERTY_DB2PMHOME );
                if( productHome == null )
                    productHome = "test"; //$NON-NLS-1$
                sb.append( System.getProperty("user.home") ); //$NON-NLS-1$
                sb.append( System.getProperty("file.separator") ); //$NON-NLS-1$
                sb.append( productHome );
                sb.append( System.getProperty("file.separator") ); //$NON-NLS-1$
                
                g_dataRootBase = sb.toString();
            }
            catch( Throwable e )
            {
                g_dataRootBase = ".";                               //$NON-NLS-1$
            }
        }
        
        // Here 1 means simulation and 2 object placement. This differs from
        // getComponentSpecificPart and getOutputDirectoryForComponent, where 1 is reporting, 2
        // object placement and 3 simulation.
        if( component == 1 )
        {
            boolean directoryCreated = true;
            boolean writeAccess = true;
            boolean userPathDefinedAndOkay = false;
            String userDefinedSimulationPath=null;
            userDefinedSimulationPath = System.getProperty( PROPERTY_SIMULATION_USER_DEFINED_PATH );
            
            // The folder named by bpa.zos.reports.sim is used only if it exists or can be created,
            // and is writable. Otherwise the standard simulation folder under the base path is
            // used.
            if( userDefinedSimulationPath != null )
            {
                ret = new File(userDefinedSimulationPath);
                directoryCreated = ret.exists();
                if( !directoryCreated )
                {
                    directoryCreated = ret.mkdirs();
                    if( !directoryCreated )
                    {
                        TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, new StringBuilder("bpa simulation dir could not be created: ").append(userDefinedSimulationPath).toString() );
                    }
                }
                if( directoryCreated ) 
                {
                    writeAccess = ret.canWrite();
                    if( !writeAccess )
                    {
                        TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, new StringBuilder("bpa simulation dir, no write access to  ").append(userDefinedSimulationPath).toString() );
                    }                   
                }
                
                userPathDefinedAndOkay =  (directoryCreated && writeAccess);
                if( ! userPathDefinedAndOkay )
                {
                    TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, "bpa simulation dir, falling back to standard path  " );
                }               
                
            }
            
            if( !userPathDefinedAndOkay ) 
            {
                ret =  new File(g_dataRootBase,SIMULATION_PATH);
            }
        }
        else if( component == 2 )
            ret =  new File(g_dataRootBase,OPLACEMENT_PATH);
        else
            TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, new StringBuilder("COMPONENT NOT REGISTERED : ").append(component).toString() );

        // For any component other than 1 or 2, ret stays null and null is returned.
        if( ret != null )
        {
            if( !ret.exists() )
            {
                try
                {
                    ret.mkdirs();
                }
                catch( Throwable e )
                {                   
                }
            }
            // If the folder is still missing or is a plain file, the working directory is returned
            // instead.
            if( !ret.exists() || !ret.isDirectory() )
                ret = new File(".");
            
        }
    
        return ret;
    }
  
    private static Utility _instance = null;
    /**
     * Created on the first call and kept for the life of the VM. It holds both message boxes.
     */
    public static Utility instance()
    {
        if ( _instance == null)
        {
            _instance = new Utility();
        }
        return _instance;
    }
    
    public static final Root loadXML(String fileName)
    {
        Root root = null;
        try
        {
            root =  XMLHandler.load(fileName);
        }catch(Throwable e)
        {
            // Any Throwable, including errors, is shown with the file name, and the caller then
            // gets null. A null exception message shows as "null".
            getMessageBox().showMessageBox( new StringBuilder(String.valueOf(e.getMessage())).append(" (").append(fileName).append(")").toString() );            //$NON-NLS-1$ //$NON-NLS-2$ 
        }
        return root;
    }      
    
    /**
     * Shows the message without substitution values.
     */
    public static void showError(final int output)
    {
        showError(output,null);
    }
    
    // This method can be called outside of Swing threads to show an message box.
    /**
     * Shows an error MessageBox; if not called from the Event Dispatch Thread, it is shown via invokeAndWait.
     * @param output
     * @param values
     */
    public static void showError(final int output,final Object []values)
    {
        // The message number is traced first, even if showing the box fails.
        TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, new StringBuilder("Error : ").append(output).toString() );         //$NON-NLS-1$
        
        // Off the Event Dispatch Thread the box is shown through invokeAndWait, so the caller
        // blocks until run() returns. An interruption, or an exception inside run, ends in the
        // empty catch and nothing more is shown.
        if (!SwingUtilities.isEventDispatchThread())
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                   public void run()
                   {
                       if (values==null)
                           getMessageBox().showMessageBox(output);
                       else
                           getMessageBox().showMessageBox(output,values);
                   }
                });
            }
            catch (Exception e)
            {
                //Normally we should show a message at this point.
            }
        }
        else
        {
            if (values==null)
                getMessageBox().showMessageBox(output);
            else
                getMessageBox().showMessageBox(output,values);
        }
    }
    
    public static void showError(String errorMessage)
    {
        // Message number 6000 receives the text as its only substitution value.
        showError(6000, new Object[] { errorMessage });
    }
    
    /**
     * Horizontal layout, with no alignment changes.
     */
    public static JPanel createPane( JComponent[] elements, boolean gluefirst )
    {
        return createPane(elements,gluefirst, true, 0, 0);
    }
    
    public static JPanel createPane( JComponent[] elements, boolean gluefirst, boolean horizontal, float alignmentX, float alignmentY )
    {
        JPanel r = new JPanel();
        r.setLayout(new BoxLayout(r,horizontal?BoxLayout.X_AXIS:BoxLayout.Y_AXIS));
        // Empty border of 5 px at top and bottom and 15 px at left and right.
        r.setBorder(BorderFactory.createEmptyBorder(5,15,5,15));
        
        // Glue placed before the elements pushes them to the right or bottom end; glue placed
        // after them pushes them to the start.
        if (gluefirst)
        {
            r.add(horizontal?Box.createHorizontalGlue():Box.createVerticalGlue());
        }
        
        for (int i=0;i<elements.length;i++)
        {
            // 0 means the component's alignment is left unchanged, so an explicit 0.0 cannot be
            // set through this method.
            if (alignmentX!=0.0f)
            {
                elements[i].setAlignmentX(alignmentX);
            }
            if (alignmentY!=0.0f)
            {
                elements[i].setAlignmentY(alignmentY);
            }
            r.add(elements[i]);
            
            // A 10 px rigid spacer goes between elements, never after the last. An empty array
            // yields only the glue.
            if (i<elements.length-1)
                r.add(Box.createRigidArea(horizontal?new Dimension(10,0):new Dimension(0,10)));
        }
        
        if (!gluefirst)
        {
            r.add(horizontal?Box.createHorizontalGlue():Box.createVerticalGlue());
        }
            
        return r;
    }
    
    
    // show a file open dialog with only filtered files visible to select the file to open
    /**
     * This method shows the file open box to open a file.
     * The files visible and selectable depend on the filter params specified.
     * All directories are visible and selectable.  
     * @param parent the parent UI container. 
     * @param persistenceCategory persistence category 
     * @param persistenceKey persistence key
     * @param extension extension file(s) to filter
     * @param description description of filter
     * @return the selected file, <code>null</code> if no file was selected 
     */
    public static File selectFileFromFileOpenBox( JFrame parent, String persistenceCategory, String persistenceKey, String extension, String description )
    {
        File[] result = selectFileFromFileOpenBox( parent,persistenceCategory,persistenceKey,extension,description,false);
        
        // Returns the single chosen file, or null.
        if (result==null || result.length==0)
            return null;
        else 
            return result[0];
    }
    
    public static File[] selectFileFromFileOpenBox( JFrame parent, String persistenceCategory, String persistenceKey, String extension, String description, boolean multiSelectionEnabled )
    {
        File directory = null;
        
        Object obj = PersistenceHandler.getPersistentObject( persistenceCategory, persistenceKey );
        if( obj != null && obj instanceof File )
        {
            directory = (File) obj;       
        }
        File[] result = (File[]) null;
        
        JPureFileChooser fc = new JPureFileChooser();

        fc.setMultiSelectionEnabled(multiSelectionEnabled);
        // A remembered directory is used only if it still exists; otherwise the parent of the
        // working directory is used.
        fc.setCurrentDirectory(directory != null && directory.exists() ? directory : new File("..").getAbsoluteFile());
        fc.addChoosableFileFilter(new GeneralFilter(extension, description));

        if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
        {
            // The parent of the selected file is persisted as the next start directory, in
            // multi-selection too.
            directory = fc.getSelectedFile().getParentFile();
            if (!multiSelectionEnabled)
            {
                result = new File[1];
                result[0] = fc.getSelectedFile();    
            }
            else
            {
                result = fc.getSelectedFiles();
            }
            PersistenceHandler.setPersistentObject( persistenceCategory, persistenceKey, directory );
        }
        // result stays null when the dialog is cancelled or closed.
        if( result == null )
        {
            if( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE) ) TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, "no file(s) selected in file box" ); //$NON-NLS-1$
        }
        return result;
    }
    
    /**
     *  
     * This method extracts the first significant digit from the db2_release attribute of the system element in the 
     *  db2pm xml structure and parses it as a hexadecimal digit.
     *  Undefined/unknown result is -1.   
     * 
     * @param systemRecords
     * @return the db2 version, -1 for unknown version ...
     */
    public static int getDB2Version( Collection systemRecords)
    {
        // Only the first record is read, and it must be a DB2System. The first non-blank character
        // of db2_release is parsed as one hex digit: "9" gives 9, "A" gives 10 and "X" gives -1.
        if (systemRecords==null)
        {
            return -1;
        }
        Iterator iterator = systemRecords.iterator();
        Object obj = null;
        if (!iterator.hasNext())
        {
            return -1;
        }
        obj = iterator.next();
        DB2System systemRecord = (DB2System) obj;
        String release = systemRecord.db2_release;
        if (release==null)
        {
            return -1;
        }
        release = release.trim();
        if (release.length()==0)
        {
            return -1;
        }
        
        release = release.substring(0,1);
        int version=-1;
        try {
            version = Integer.parseInt(release, 0x10);
        }
        catch (NumberFormatException nfe)
        {
            version = -1;
        }
        return version;
    }
    
    /**
     * Reads the version attribute of the first PMData element as a decimal int. "3" gives 3, while
     * "3.1", a missing attribute or a null root give -1.
     */
    public static int extractBpaXmlVersion( Root bpanXmlRoot )
    {
        int result = -1;
        
        if( bpanXmlRoot == null ) return result;
        
        ListIterator listIterator = bpanXmlRoot.getElementsByTagName("PMData");  //$NON-NLS-1$
        Element element = null;
        
        if( listIterator.hasNext() )
        {
            element = (Element) listIterator.next();
            if( element != null )
            {
                String version = element.getAttributeValue( "version" ); //$NON-NLS-1$
                if( version != null )
                {
                    try {
                        result = Integer.parseInt( version );
                    }
                    catch (NumberFormatException nfe)
                    {
                        // defaults to -1
                    }
                }
            }
        }
        
        return result;
    }    
    
    /**
     * Same folder as the boolean overload without a timestamp.
     */
    public static File getOutputDirectoryForComponent( int component )
    {
        return getOutputDirectoryForComponent( component, false );
    }
    
    public static File getOutputDirectoryForComponent( int component, byte subFolder )
    {
        String db2pmPath = System.getProperty("db2pm.path"); //$NON-NLS-1$
        String fileSep = CONST_SYSOVW.FILESEPARATOR; 
        String nameForMainFolder = null;
        File mainFolder = null;
        
        // Components 1, 2, 3 and 5 share bpa-zos-reports, and 4 uses bpa-luw-reports. Any other
        // value is traced and returns null before anything is created.
        switch( component )
        {
            case 1 : 
            case 2 : 
            case 3 :  
            case 5 :                 
                //BPA.COMPONENT_FUNCTION.ZOS
                nameForMainFolder = 
                    new StringBuilder(String.valueOf(CONST_SYSOVW.USER_PATH)).append(fileSep)
                        .append(db2pmPath).append(fileSep)
                            .append("bpa-zos-reports").toString();
                break;
            case 4 : 
                //BPA.COMPONENT_FUNCTION.LUW
                nameForMainFolder = 
                    new StringBuilder(String.valueOf(CONST_SYSOVW.USER_PATH)).append(fileSep)
                        .append(db2pmPath).append(fileSep)
                        .append("bpa-luw-reports").toString();
                break;
            default :
                //if Trace Aktive Component unknown
                if( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE) ) TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, new StringBuilder("invalid component in getOutputDirectoryForComponent : ").append(component).toString() ); //$NON-NLS-1$
                return null;
        }
        mainFolder = new File(nameForMainFolder);
        // mkdir creates one level only if its parent exists, and its result is not checked here.
        // The returned File may therefore not exist, and callers should check.
        if (!mainFolder.exists())
        {
            // create directory
            mainFolder.mkdir();
        }
        
        // Now create the reports directory
        String name = new StringBuilder(String.valueOf(nameForMainFolder)).append(fileSep).append(getComponentSpecificPart(component)).append(fileSep).append(subFolder).toString();
        // The byte is appended as a decimal number: 7 gives ".../reporting/7" and -7 gives
        // ".../reporting/-7".
        File directory = new File(name);

        if (!directory.exists())
        {
            // create the component specific directory if not yet existing
            directory.mkdir();
        }
        return directory;
    }    
    
    
    public static File getOutputDirectoryForComponent( int component, boolean withTimestamp )
    {
        String db2pmPath = System.getProperty("db2pm.path"); //$NON-NLS-1$
        String fileSep = CONST_SYSOVW.FILESEPARATOR; 
        String nameForMainFolder = null;
        File mainFolder = null;
        
        switch( component )
        {
            case 1 : 
            case 2 : 
            case 3 :              
            case 5 :                 
                //BPA.COMPONENT_FUNCTION.ZOS
                nameForMainFolder = 
                    new StringBuilder(String.valueOf(CONST_SYSOVW.USER_PATH)).append(fileSep)
                        .append(db2pmPath).append(fileSep)
                            .append("bpa-zos-reports").toString();
                break;
            case 4 :
                //BPA.COMPONENT_FUNCTION.LUW
                nameForMainFolder = 
                    new StringBuilder(String.valueOf(CONST_SYSOVW.USER_PATH)).append(fileSep)
                        .append(db2pmPath).append(fileSep)
                            .append("bpa-luw-reports").toString();
                break;
            default :
                //if Trace Aktive Component unknown
                if( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE) ) TraceRouter.println( TraceRouter.BPA, TraceRouter.TRACE, new StringBuilder("invalid component in getOutputDirectoryForComponent : ").append(component).toString() ); //$NON-NLS-1$
                return null;
        }
        
        mainFolder = new File(nameForMainFolder);
        if (!mainFolder.exists())
        {
            // create directory
            mainFolder.mkdir();
        }
        
        // Now create the reports directory
        String name = new StringBuilder(String.valueOf(nameForMainFolder)).append(fileSep).append(getComponentSpecificPart(component)).toString();
        File directory = new File(name);
        File timeStampDirectory = null;

        if (!directory.exists())
        {
            // create the component specific directory if not yet existing
            directory.mkdir();
        }
        
        if( withTimestamp )
        {
            Calendar calendar = new GregorianCalendar();
            // Unlike getOutputDirectoryName, fields here are not zero-padded, so month 3 and
            // minute 5 appear as "3" and "5".
            String timeStamp =  new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR))).append("-").append(1+calendar.get(Calendar.MONTH)).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append("-").append(calendar.get(Calendar.MINUTE)).append("-").append(calendar.get(Calendar.SECOND)).toString();
            // The timestamp folder sits inside the component folder and repeats its name, e.g.
            // "simulation <timestamp>" inside "simulation".
            name = new StringBuilder(String.valueOf(name)).append(fileSep).append(getComponentSpecificPart(component)).append(" ").append(timeStamp).toString();
            timeStampDirectory = new File(name);
            if (!timeStampDirectory.exists())
            {
                // create the timestamp directory if not yet existing
                timeStampDirectory.mkdir();
            }
        }
        
        return withTimestamp ? timeStampDirectory : directory;
    }

    /**
     * Both 1 and 4 map to "reporting", but under bpa-zos-reports and bpa-luw-reports respectively.
     * The "UNKNOWN" default is not reached from the two callers, which return null first for other
     * values.
     */
    private static String getComponentSpecificPart( int component )
    {
        String componentSpecificFolderName = null;
        
        switch( component )
        {
            case 1 :           
                componentSpecificFolderName = 
                    "reporting";
                break;
            case 3 :           
                componentSpecificFolderName = 
                    "simulation";
                break;
            case 2 :           
                componentSpecificFolderName = 
                    "object-placement";
                break;      
            case 4 :           
                componentSpecificFolderName = 
                    "reporting";
                break;
            case 5 :           
                componentSpecificFolderName = 
                    "longterm-analysis";
                break;                    
            default : 
                componentSpecificFolderName = "UNKNOWN"; //$NON-NLS-1$
        }
        
        return componentSpecificFolderName;
    }
    
    
    
    /**
     *  This method tests if the file <code>f</code> begins with the byte sequence 
     *  defined by <code>comparisonInts</code>.
     *  If <code>f</code> is <code>null</code> the test is passed.
     * 
     * @param f
     * @param comparisonInts
     * @return false if the file and comparionInts are different in at least one byte.
     */
    public static boolean isIdentical(File f, int[] comparisonInts)
    {
        boolean result = true;
        
        if( f != null )
        {        
            FileInputStream is = null;
            try
            {
                is = new FileInputStream(f);
            }
            catch( FileNotFoundException e )
            {
                result = false;
            }
            int value=0;
            // The loop guard includes result, so after a missing file no read is attempted.
            // Reading stops at the first mismatch or at end of file. End of file returns -1, which
            // equals no byte value from 0 to 255, so a file shorter than comparisonInts fails. An
            // empty comparisonInts passes without reading.
            for( int i = 0; i < comparisonInts.length && value != -1 && result; i++ )
            {
                try
                {
                    value  = is.read();
                    result &= comparisonInts[i] == value;
                } 
                catch( IOException e )
                {
                    result = false;
                }
            }
            if( is != null )
            {
                try
                {
                    is.close();
                }
                catch( IOException e )
                {
                }
            }
        }
        
        return result;
    }    

    /**
     * This method does the same as <code>isIdentical</code>, but it first reads 2 bytes from the beginning of <code>f</code>,
     * if they equal 0 then it accepts the 2-byte-number therafter as the length of a paddingfield, skips this length minus 4 and then 
     * compares subsequently with the bytes of <code>comparison</code> 
     * @param f
     * @param comparison two entries relevant for test.
     * @return the result of the comparison, false if one differs from the 2 numbers checked.
     */
    public static boolean isIdenticalIndirect( File f, int[] comparison )
    {
        boolean result = false;
        FileInputStream is = null;
        try
        {
            if( f != null )
            {
                is = new FileInputStream(f);
            }
            int firstByte = 0;
            int secondByte = 0;
            
            firstByte = is.read();
            secondByte = is.read();
            // Only a file whose first two bytes are both zero can pass; any other start leaves
            // result false.
            if( firstByte == 0 && secondByte == 0 )
            {
                firstByte = is.read();
                secondByte = is.read();
                // The two length bytes are big-endian, and the length counts the four header bytes
                // already read, so four are subtracted. Example: a file starting 00 00 00 10 gives
                // 16, 12 bytes are skipped, and the bytes compared are those at offsets 16 and 17.
                int skipIntent = firstByte * 256 + secondByte - 4;
                long skipped = is.skip( skipIntent );
                if( skipped != skipIntent )
                    result = false;
                else
                {
                    firstByte = is.read();
                    secondByte = is.read();
                    // Only comparison[0] and comparison[1] are used; a shorter array throws and
                    // ends as false in the catch below.
                    if( firstByte == comparison[0] && secondByte == comparison[1] )
                        result = true;
                }
            }
        }
        catch( Exception e )
        {
            // Any exception yields false. This includes a null f, whose stream stays null, so this
            // method fails a null file where isIdentical passes it.
            result = false;
        }
        finally
        {
            if( is != null )
            {
                try
                {
                    is.close();
                }
                catch( IOException e )
                {
                }
            }
        }
        
        return result;
    }
    
    /**
     * This method returns the PageSize of a buffer pool. It is derived from 
     *  the name of the buffer pool.  
     * 
     * @param bufferpool an Object the buffer pool name.
     * @return a PageSize, <code>PageSize.SIZE_INVALID</code> if input <code>bufferpool</code> was <code>null</code>
     *  or in case the buffer pool name hast no numerical prefix before the 
     *  letter indicating the according unit. Button pools names of DB2 do always 
     *  have such a prefix and have consequently a valid PageSize. 
     */
    public static PageSize transformBPNameToPageSize( Object bufferpool )
    {
        if (bufferpool==null)
        {
            return PageSize.SIZE_INVALID;
        }
        String bufferpoolName = bufferpool.toString().trim();
        int index1 = bufferpoolName.indexOf("K");  //$NON-NLS-1$
        int index2 = bufferpoolName.indexOf("k");  //$NON-NLS-1$
        // A name without any K, such as "BP0", counts as a 4K pool.
        if (index1<0 && index2 <0)
        {
            return PageSize.SIZE_4K;
        }
        // Takes the later of the first upper-case K and the first lower-case K; when one is
        // absent, its -1 loses.
        int index = index1>index2?index1:index2;
        bufferpoolName = bufferpoolName.substring(0, index);
        // A prefix longer than two characters loses its first two, taken as the pool prefix.
        // Example: "BP8K0" gives "BP8", then "8", so SIZE_8K, and "BP32K" gives 32. A prefix of
        // two characters or fewer is parsed as is, so "8K" gives SIZE_8K while "BPK" fails parsing
        // and gives SIZE_INVALID.
        if (bufferpoolName.length()>2)
        {
            bufferpoolName = bufferpoolName.substring(2, bufferpoolName.length());
        }
        int i = 0;
        try {
            i = Integer.parseInt(bufferpoolName);
        }
        catch (NumberFormatException nfe)
        {
            return PageSize.SIZE_INVALID;
        }
        
        // Only 4, 8, 16 and 32 are page sizes; any other number, as from "BP12K", gives
        // SIZE_INVALID.
        switch (i)
        {
            case  4 : return  PageSize.SIZE_4K;
            case  8 : return  PageSize.SIZE_8K;
            case 16 : return  PageSize.SIZE_16K;
            case 32 : return  PageSize.SIZE_32K;
            default : return  PageSize.SIZE_INVALID;
        }
    }
    
    
    
    /**
     * This method write the representation of <code>table</code> into the HTML file
     *  writer represented by <code>b</code>. Leading table description are also 
     *  adjusted with the content of the string parameters. 
     * 
     * @param table a <code>JTable</code> object that is exported.
     * @param b the file writer that is used to write the table to  
     * @param title the main title of the table, header 3
     * @param subTitle the subtitle of the table, header 4
     */
    public static void exportJTableToFile(JTable table, BufferedWriter b, String title, String subTitle)
    {
        // Nothing is written for a null table or writer. The caller owns the writer, which is
        // neither flushed nor closed here.
        if( table == null || b == null) return;
        
        try
        {
            Object data = null;
            String result = null;
       
            b.write("<H3>"+title+"</H3>"); //$NON-NLS-1$ //$NON-NLS-2$ 
            
            if( subTitle != null ) 
                b.write("<H4>"+subTitle+"</H4>"); //$NON-NLS-1$ //$NON-NLS-2$

            b.write("<table border>");   //$NON-NLS-1$
            
            int rowCount = table.getRowCount();
            int columnCount = table.getColumnCount();
            TableColumn tableColumn=null;
            
            for( int i = 0; i < columnCount; i++)
            {
                tableColumn = table.getColumnModel().getColumn(i);
                
                b.write("<th>"); //$NON-NLS-1$
                
                b.write( tableColumn.getHeaderValue().toString() );
                
                b.write("</th>");  //$NON-NLS-1$
            }
            
            for( int row = 0; row < rowCount; row++)
            {
                b.write("<tr>");  //$NON-NLS-1$
                
                for( int col = 0; col < columnCount; col++ )
                {
                    b.write("<td>"); //$NON-NLS-1$
                            
                    // getValueAt and the column model use view indices. Exported columns follow
                    // the on-screen order, including user reordering, and rows follow any active
                    // sorting.
                    data = table.getValueAt(row, col);
                    result = null;
                    
                    if( data instanceof Boolean )
                    {
                        // Booleans are written as the texts of keys 129 and 130 rather than true
                        // and false, and null cells become "-".
                        result = ((Boolean) data).booleanValue() ? BpaNlsKeys.getString(129) : BpaNlsKeys.getString(130);
                        
                    }
                    else if( data != null )
                    {
                        result = data.toString();
                    }
                    b.write( result != null ? result : "-" );    //$NON-NLS-1$
                    
                    b.write("</td>");   //$NON-NLS-1$
                }
                
                b.write("</tr>");    //$NON-NLS-1$
                
                b.write(HTMLFragment.NEWLINE);
            }
            
            b.write("</table>");     //$NON-NLS-1$
        }
        catch (IOException ioe)
        {
            // On a write error, whatever was already written stays in the writer, and a message
            // box is shown.
            showError(ioe.getMessage());                
        }
    }
    
    /**
     * Resets an existing vector. If the vector is <code>null</code> a new vector with an initial capacity of 20 will be returned. 
     * @param vector the vector to be reset.
     * @return the reset vector.
     */
    public static Vector resetVector(Vector vector)
    {
        // Clearing in place keeps other references to this Vector in step. Only null creates a new
        // one, with capacity 20.
        if (vector==null)
        {
            vector = new Vector(20);
        }
        else
        {
            vector.clear();
        }
        return vector;
    }    
    
    /**
     * Resets an existing Hash Map. If the Hash Map is <code>null</code> a new Hash Map with an initial capacity of 20 will be returned. 
     * @param hashMap the Hash Map to be reset.
     * @return the reset Hash Map.
     */
    public static HashMap resetHashMap(HashMap hashMap)
    {
        // Clearing in place keeps other references to this map in step. Only null creates a new
        // one.
        if (hashMap==null)
        {
            hashMap = new HashMap(20, .75f);
        }
        else
        {
            hashMap.clear();
        }
        return hashMap;
    }
    
    /**
     * Maps a raw attribute name to its display key. Example: "GETPAGE_TOT" with FUNCTION_ID_REP
     * gives "bpa-rep-getpage_tot". functionID must be 0 or 1 and name must not be null. Matching
     * is exact and case-sensitive, and a name with no match returns "UNKNOWN".
     */
    public static String transformPageName( String name, int functionID )
    {
        int length = ORIGINAL_TEXTS[functionID].length;
        for( int i = 0; i < length; i++ )
        {
            if( name.equals( ORIGINAL_TEXTS[functionID][i] ) ) 
            {
                return TARGET_TEXTS[functionID][i];
            }
        }
        return UNKNOWN;    
    }
    
    /**
     * Method to return constant independent on current VM implementation.
     * @return
     */
    public static TimeZone getDisplayTimeZone()
    {
        // Every call returns the same shared instance, so callers must not modify it.
        return DISPLAY_TIME_ZONE;
    }
}
