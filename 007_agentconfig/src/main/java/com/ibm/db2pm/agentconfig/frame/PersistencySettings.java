package com.ibm.db2pm.agentconfig.frame;

import com.ibm.db2pm.e2e.E2ESystemProperties;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * This class handles persistant GUI settings. 
 */
public class PersistencySettings
{
   // The file name for the persistency storage. This file will be saved in the user.home directory.
   private static final String      FILENAME       = "agentconfig.prop";
   
   // The one and only instance of this singleton.
   private static PersistencySettings g_settings       = null;
   // The instance variable containing the properties used to save the settings.
   private Properties m_properties = null;
   // The name of the properties file. This instance variable will initialized by the first call of the getFileName() method.
   private String     m_fileName   = null;
 
 /**
  * Singleton: Gets the default instance of this settings class. 
  */
 public synchronized static PersistencySettings getDefaultInstance ()
 {
    // Synchronized so that concurrent first calls create only one instance, which reads the file
    // once.
    if (g_settings == null)
       g_settings = new PersistencySettings ();
    
    return g_settings;
 }
 
 /**
  * A privte constructor. 
  */
 private PersistencySettings ()
 {
    super ();
    // loadSettings leaves null on any failure, including a missing file on first start, so the
    // settings then start empty. After construction m_properties is never null.
    loadSettings ();
    
    if (m_properties == null)
       m_properties = new Properties();
 }
 
 // #############################################################################################################
 // Data access methods
 // #############################################################################################################
 /**
  * Stores the specified String under the specified key in the properties instance which is used to
  * save the settings.
  */
 public synchronized void setString (String key, String value)
 {
    // Every change rewrites the whole file immediately; there is no separate save call.
    if (value == null)
       m_properties.remove (key);
    else
       m_properties.setProperty (key, value);
    saveSettings ();
 }
 
 /**
  * Retrieves the value assigned to the specified key and returns a String value. 
  */
 public synchronized String getString (final String key, final String defValue)
 {
    return m_properties.getProperty (key, defValue);
 }
 
 /**
  * Stores the specified int under the specified key in the properties instance which is used to
  * save the settings.
  */
 public void setInteger (final String key, final int value)
 {
    setString (key, Integer.toString (value));
 }

 /**
  * Retrieves the value assigned to the specified key and returns an int value. 
  */
 public int getInteger (final String key, final int defValue)
 {
    String value = getString (key, null);
    int    result= defValue;
    
    // parseInt throws NumberFormatException for a stored value that is not an integer; it is not
    // caught here.
    if (value != null)
       result= Integer.parseInt (value);
    
    return result;
 }
 
 /**
  * Stores the specified int array under the specified key in the properties instance which is used to
  * save the settings. If the paramater value is null, the property value is set to null.
  */
 public void setIntegerArray (final String key, final int[] value)
 {
    String   text = null;
    
    // Example: {3, 40, 7} is stored as "3,40,7". An empty array is stored as "" and is read back
    // as an empty array.
    if (value != null)
    {
       StringBuffer buffer = new StringBuffer ();
          
       for (int i = 0; i < value.length; i++)
       {
          if (i != 0)
             buffer.append (',');
             
          buffer.append (value[i]);
       }
       
       text = buffer.toString ();
    }
    
    setString (key, text);
 }
 
 /**
  * Retrieves the value assigned to the specified key and returns an int array. 
  */
 public int[] getIntegerArray (final String key, final int[] defValue)
 {
    int[]    result    = defValue;
    String   text      = getString (key, null);
    
    if (text != null)
    {
       // StringTokenizer skips empty tokens, so "1,,2" reads as {1, 2}. An empty string gives a
       // zero-length array, not defValue. A token that is not an integer makes new Integer throw.
       StringTokenizer tokens    = new StringTokenizer (text, ",");
       List <Integer>  valueList = new ArrayList <Integer> ();

       while (tokens.hasMoreTokens())
          valueList.add (new Integer (tokens.nextToken()));

       result = new int[valueList.size()];
       for (int i = 0; i < valueList.size(); i++)
          result[i]= (valueList.get(i)).intValue ();
    }
    
    return result;
 }

 /**
  * Stores the specified Dimension under the specified key in the properties instance which is used to
  * save the settings. If the paramater value is null, the property value is set to null.
  */
 public void setDimension (final String key, final Dimension value)
 {
    int[] intvalue = null;
    
    if (value != null)
    {
       intvalue= new int[2];
       intvalue[0]= value.width;
       intvalue[1]= value.height;
    }
    
    setIntegerArray(key,intvalue);
 }
 
 /**
  * Retrieves the value assigned to the specified key and returns a Dimension object. 
  */
 public Dimension getDimension (final String key, final Dimension defValue)
 {
    Dimension result   = defValue;
    int[]     intvalue = getIntegerArray (key, null);
    
    // A stored array with any count other than two falls back to defValue.
    if (intvalue != null && intvalue.length == 2)
       result= new Dimension (intvalue[0], intvalue[1]);
    
    return result;
 }

 /**
  * Stores the specified Rectangle under the specified key in the properties instance which is used to
  * save the settings. If the paramater value is null, the property value is set to null.
  */
 public void setRectangle (final String key, final Rectangle value)
 {
    int[] intvalue = null;
    
    if (value != null)
    {
       intvalue= new int[4];
       intvalue[0]= value.x;
       intvalue[1]= value.y;
       intvalue[2]= value.width;
       intvalue[3]= value.height;
    }
    
    setIntegerArray (key,intvalue);
 }
 
 /**
  * Retrieves the value assigned to the specified key and returns a Rectangle object. 
  */
 public Rectangle getRectangle (final String key, final Rectangle defValue)
 {
    Rectangle result   = defValue;
    int[]     intvalue = getIntegerArray (key, null);
    
    // A stored array with any count other than four (x, y, width, height) falls back to defValue.
    if (intvalue != null && intvalue.length == 4)
       result= new Rectangle (intvalue[0], intvalue[1], intvalue[2], intvalue[3]);
    
    return result;
 }
 
 // #############################################################################################################
 // Table related methods
 // #############################################################################################################
 /**
  * Saves the column model indices and column widths of the specified table as a persistent GUI settings value.<br>
  * The value format is a comma separated list with the following format per column:<br>
  *     <br>&lt;column model index&gt;,&lt;column width&gt;
  */
 public void saveTableSettings (final String key, final JTable table)
 {
    // Any failure is ignored, and the previously stored value then stays.
    try
    {
       // Two ints per column: the model index, then the width. Example: three columns give
       // "0,120,2,80,1,60".
       int[] values= new int[table.getColumnModel().getColumnCount()*2];
       
       for (int i=0; i < table.getColumnModel().getColumnCount(); i++)
       {
          TableColumn column = table.getColumnModel().getColumn(i);
          values[i*2]        = column.getModelIndex();
          values[(i*2)+1]    = column.getWidth();
       }
         
       setIntegerArray (key, values);
    }
    catch (Throwable ex)
    {
       // Intentionally empty
    }
 }
 
 /**
  * Loads the column model indices and column widths of the specified table from a persistent GUI settings value.<br>
  * The value format is a comma separated list with the following format per column:<br>
  *     <br>&lt;column model index&gt;,&lt;column width&gt;
  */
 public void loadTableSettings (final String key, final JTable table)
 {
    // Any failure, including a malformed stored value, is swallowed, so restoring settings never
    // stops the table from being shown.
    try
    {
       int[]    columns = getIntegerArray (key, null);
       
       // Applied only when the stored pair count equals the current column count. Values saved for
       // a table with a different number of columns are ignored.
       if (columns != null && columns.length / 2 == table.getColumnModel().getColumnCount())
       {
          for (int i=0; i < table.getColumnModel().getColumnCount(); i++)
          {
             TableColumn column = table.getColumnModel().getColumn (i);
             table.getColumnModel().moveColumn (table.convertColumnIndexToView (columns[i*2]), i);
          }
          
          // Widths are set as preferred widths after all moves, on the columns at their final
          // positions.
          for (int i=0; i < table.getColumnModel().getColumnCount(); i++)
             table.getColumnModel().getColumn(i).setPreferredWidth (columns[(i*2)+1]);
       }
    }
    catch (Throwable ex)
    {
       // Intentionally empty.
    }
 }
 
 // #############################################################################################################
 // Methods for loading, saving data
 // #############################################################################################################
 /**
  * Loads all settings.
  * In case of any error, the properties instance variable will be set to null.
  */
 private void loadSettings ()
 {
    Properties      properties = new Properties          ();
    BufferedInputStream istream     = null;
    
    try
    {
       // getFileName can return null. The resulting exception is caught below like any other read
       // error.
       istream= new BufferedInputStream(new FileInputStream (getFileName()));
       properties.load (istream);
    }
    catch (Throwable ex)
    {
       // Null means no settings were loaded; the constructor replaces it with empty properties.
       properties= null;
    }
    finally
    {
       if (istream != null)
       {
          try
          {
             istream.close ();
          }
          catch (Throwable ex)
          {
             // Intentionally empty
          }
       }
    }
    
    m_properties = properties;
 }
 
 /**
  * Saves all settings.
  * Errors occured during saving the settings are ignored.
  */
 private void saveSettings ()
 {
    if (m_properties != null)
    {
       BufferedOutputStream ostream = null;
       
       try
       {
          // Overwrites the file completely. Write errors are ignored, so the settings then live
          // only in memory until the next successful save.
          ostream= new BufferedOutputStream(new FileOutputStream (getFileName()));
          m_properties.store (ostream,"IBM DB2 Performance Expert Agent: Persistent GUI settings");
       }
       catch (Throwable ex)
       {
          // Intentionally empty to ignore errors occured during saving the settings.
       }
       finally
       {
          if (ostream != null)
          {
             try
             {
                ostream.close ();
             }
             catch (Throwable ex)
             {
                // Intentionally empty to ignore errors occured during saving the settings.
             }
          }
       }
    }
 }
 
 /**
  * Helper method to get the name of the file used to save or to load the settings.
  * Without a ".db2pev2" directory the file is stored directly in the home directory with a leading point.
  */
 private String getFileName ()
 {
    // Computed once. If the home directory is unknown or is not a directory, the name stays null
    // and is computed again on each call.
    if (m_fileName == null)
    {
       String homeDir = E2ESystemProperties.getUserHomeDirectory ();
       String seperator = File.separator;
       
       if (homeDir != null)
       {
          try
          {
             File testFile = new File (homeDir);
             if (testFile.exists() && testFile.isDirectory())
             {
                boolean addPoint = true;
                testFile = new File (homeDir + seperator + ".db2pev2");
                if (testFile.exists() && testFile.isDirectory())
                {
                   homeDir = testFile.getAbsolutePath ();
                   addPoint = false;
                }
                
                // Ensures exactly one separator before the file name, also when the home path
                // already ends with one.
                if (!homeDir.endsWith(seperator))
                   homeDir+= seperator;
             
                // Example: home "/home/u" gives "/home/u/.agentconfig.prop". If "/home/u/.db2pev2"
                // exists, the result is "/home/u/.db2pev2/agentconfig.prop" without the leading
                // point.
                m_fileName = new File (homeDir + (addPoint ? "." : "") + FILENAME).getAbsolutePath ();
             }
          }
          catch (Throwable ex)
          {
             // Intentionally empty. Error during handling the file name will be ignored.
          }
       }
    }
    
    return m_fileName;
 }
}
