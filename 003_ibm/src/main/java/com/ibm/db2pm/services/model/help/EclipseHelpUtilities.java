package com.ibm.db2pm.services.model.help;

import com.ibm.db2pm.services.model.PESettings;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.LinkedList;
import java.util.List;

/**
 * collects some static functions
 * for searching eclipse related plug-ins
 * like com.ibm.pe.*
 *
 */
public class EclipseHelpUtilities
{
    /**
     * the sub-directory containing all plug-ins
     */
    private static final String PLUGINS = "plugins";
    
    /**
     * the name of the customization file
     */
    private static final String PLUGIN_CUSTOMIZATION_INI = "plugin_customization.ini";
    
    /**
     * the ending of all ditamap files
     */
    private static final String DITAMAP_ENDING = ".ditamap";
    
    /**
     * the beginning of all PE eclipse plug-ins
     */
    private static final String COM_IBM_PE = "com.ibm.pe.";
    
    
    /**
     * a filter for finding only directories
     * that are names like com.ibm.pe.<PE-component-names>
     * example: com.ibm.pe.db2
     */
    private static final FileFilter COM_IBM_PE_DIR_FILTER = new FileFilter()
    {
        // Accepts only directories whose name starts with COM_IBM_PE. Plain files with that prefix
        // are skipped.
        public boolean accept( File pathname )
        {
            if( pathname.isDirectory() && pathname.getName().startsWith( COM_IBM_PE ) )
                return true;
            
            return false;
        }
    };

    /**
     * a filter for finding only files
     * that are names plugin_customization.ini
     */
    private static final FilenameFilter PLUGIN_CUSTOMIZATION_INI_FILTER = new FilenameFilter()
    {
        public boolean accept( File dir, String name )
        {
            // Exact, case-sensitive match on the file name.
            return PLUGIN_CUSTOMIZATION_INI.equals( name );
        }
    };

    /**
     * a filter for finding only files
     * that have the ending .ditamap 
     */
    private static final FilenameFilter DITAMAP_ENDING_FILTER = new FilenameFilter()
    {
        public boolean accept( File dir, String name )
        {
            // Case-sensitive suffix check. A directory with that suffix would also match.
            return name.endsWith( DITAMAP_ENDING );
        }
    };
    
    /**
     * returns the "com.ibm.pe.<PE-component-names>" directories
     * found in the plugins directory of the eclipse help system.
     * 
     * @return the matching directories
     */
    private static File[] getComIbmPeDirs( )
    {
        File [] ret = (File[]) null;
        
        // determine the home directory of the
        // directory should be in the plugin directory of it
        String eclipseHome = PESettings.getSettings().getEclipseHelpHome();   

        // construct file name of the plugins
        StringBuilder sb = new StringBuilder(100);
        // Builds <eclipse help home>/plugins with the platform separator.
        sb.append( eclipseHome ).append( File.separatorChar ).append( PLUGINS );
        File pluginsDir = new File( sb.toString() );
        sb = null; // for garbage collection
        
        // A missing plugins directory throws instead of returning null. listFiles itself may still
        // return null on an I/O error.
        if( pluginsDir.isDirectory() )
            ret = pluginsDir.listFiles( COM_IBM_PE_DIR_FILTER );
        else
            throw new RuntimeException( "IEHS-ERROR: ["+pluginsDir+"] is not an existing directory" );
        
        return ret;
    } // getComIbmPeDirs
    
    
    /**
     * collects all *.ditamap files 
     * from the subdirectories of the PLUGIN-Dir
     * with "com.ibm.pe." prefix
     * @return array with all matching FILE objects
     */
    public static File[] getDitamapFiles()
    {
        // Collects from every matching plugin directory. With no matches the result is an empty
        // array, never null.
        List<File> ret = new LinkedList<File>();
        
        File[] comIbmPeDirs = getComIbmPeDirs( );
        
        // copy the ditamap filelist
        if( comIbmPeDirs != null )
            for( File comIbmPeDir : comIbmPeDirs )
            {
                File [] ditaFiles = comIbmPeDir.listFiles( DITAMAP_ENDING_FILTER );
                if( ditaFiles != null )
                    for( File ditaFile : ditaFiles )
                        ret.add( ditaFile );
            }


        File [] fa = new File[ ret.size() ];
        return ret.toArray( fa );
    } // getDitamapFiles
    
    
    
    /**
     * searches the plugins directory for a plugin customization ini file
     * @return the plugin customization ini file to be used for the plugin settings
     */
    public static String getPluginCustomizationIniFile()
    {
        String ret = null;
        File iniFile = null;
        
        File[] comIbmPeDirs = getComIbmPeDirs( );

        if( comIbmPeDirs != null )
            for( File comIbmPeDir : comIbmPeDirs )
            {
                File [] iniFiles = comIbmPeDir.listFiles( PLUGIN_CUSTOMIZATION_INI_FILTER );
                // The first plugin directory that contains the ini file wins. listFiles order is
                // unspecified, so with several candidates the choice is not defined.
                if( iniFiles != null && iniFiles.length>0 )
                {
                    iniFile = iniFiles[0];
                    break;
                }
            }
        
        // append result if a file was found
        if( iniFile != null )
        {
            // Builds a relative path with '/', for example
            // "plugins/<dir>/plugin_customization.ini". A missing file throws instead.
            StringBuilder sb = new StringBuilder(100);
            sb.append( PLUGINS );
            sb.append( '/' ).append( iniFile.getParentFile().getName() );
            sb.append( '/' ).append( PLUGIN_CUSTOMIZATION_INI );
            ret = sb.toString();
            sb = null;
        }
        else
            throw new RuntimeException( "IEHS-ERROR: cannot find "+PLUGIN_CUSTOMIZATION_INI+" file" );
        
        return ret!=null?ret:"";
    } // getPluginCustomizationIniFile
}

// end of file
