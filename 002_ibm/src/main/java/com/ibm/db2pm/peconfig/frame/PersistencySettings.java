/*
 * Keeps GUI settings as string key/value pairs in one shared Properties object. The object is read
 * from disk once, when the lazily created singleton is built, and the whole set is written back
 * after every change. The typed accessors for integers, integer arrays, dimensions, rectangles and
 * JTable column layouts all encode their values as strings and go through setString and getString,
 * so every setter ends in saveSettings. I/O failures are swallowed: a missing or unreadable file
 * gives empty settings, and a failed write keeps changes only in memory.
 */
package com.ibm.db2pm.peconfig.frame;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Provides R/W access to a persistency settings (preferences like).
 * 
 * The settings are stored in the file peconfig.prop inside the .db2pev2
 * directory of the user's home directory, or as .peconfig.prop directly
 * in the user's home directory if that directory does not exist.
 */
public class PersistencySettings
{
    /**
     * Base file name; getFileName puts a dot in front of it when the file sits directly in the
     * home directory.
     */
    private static final String K_FILENAME           = "peconfig.prop";
    
    /*
     * singleton work area
     */
    
    private static PersistencySettings g_settings = null;
    
    /**
     * Never null after construction: loadSettings may leave it null, and the constructor then puts
     * an empty Properties in its place.
     */
    private Properties m_properties = null;
    /**
     * Resolved settings path, cached by getFileName. It stays null when the home directory cannot
     * be used, so the path is resolved again on the next load or save.
     */
    private String     m_fileName   = null;
    
    
    
    // ========================================================================
    //  static methods
    // ========================================================================

    
    
    /**
     * @return the default instance.
     */
    public static synchronized PersistencySettings getDefaultInstance()
    {
        // Lazy creation under the class lock lets concurrent first callers share one instance and
        // one file read.
        if (g_settings == null)
        {
            g_settings = new PersistencySettings();
        }
        
        return g_settings;
    }
    
    
    
    // ========================================================================
    //  public value set/get methods
    // ======================================================================== 
    
    
    
    private PersistencySettings()
    {
        // loadSettings sets m_properties to null on any read failure, including a missing file on
        // first run; the check below turns that into empty settings.
        loadSettings();
        
        if (m_properties == null)
        {
            m_properties = new Properties();
        }
    }

    
    
    public synchronized void setString(String key, String value)
    {
        // A null value deletes the key, so a later getString returns the caller's default instead
        // of an old value.
        if (value == null)
        {
            m_properties.remove(key);
        }
        else
        {
            m_properties.setProperty(key, value);
        }
        // Write-through: the whole property set is stored on each call while the instance lock is
        // held, so two setters on this instance cannot interleave their file writes.
        saveSettings();
    }

    
    
    public synchronized String getString(String key, String deFault)
    {
        return m_properties.getProperty(key, deFault);
    }
    
    
    
    public void setInteger(String key, int value)
    {
        setString(key, Integer.toString(value));
    }

    
    
    public int getInteger(String key, int deFault)
    {
        // A stored value that is not a decimal integer makes parseInt throw NumberFormatException
        // to the caller; only an absent key gives the default.
        String value = getString(key, null);
        int ret = deFault;
        
        if (value != null)
        {
            ret = Integer.parseInt(value);
        }
        
        return ret;
    }
    

    
    /**
     * Stores a specified int array to the Settings-File.
     * The values are directly transfered to a string: ','-separated.
     * Eg.: 
     * 
     *     new int[]{1, 2, 3, 4, 5};
     * -->
     *     "1,2,3,4,5"
     *     
     * @param key
     * @param value
     */
    public void setIntegerArray(String key, int[] value)
    {
        // Stays null for a null array, so setString removes the key; an empty array is stored as
        // an empty string.
        String str = null;
        
        if (value != null)
        {
            StringBuffer textValue = new StringBuffer();
            for (int i = 0; i < value.length; ++i)
            {
                if (i != 0)
                {
                    textValue.append(',');
                }

                textValue.append(value[i]);
            }
            
            str = textValue.toString();
        }
        
        setString(key, str);
    }

    
    
    public int[] getIntegerArray(String key, int[] deFault)
    {
        int[] ret = deFault;
        String value = getString(key, null);
        
        // StringTokenizer skips empty tokens, so "1,,2" gives [1, 2], and a stored empty string
        // gives a zero-length array rather than the default. A token that is not an integer throws
        // NumberFormatException.
        if (value != null)
        {
             // split the comma-separated values
             StringTokenizer tokenizer = new StringTokenizer(value, ",");
             ArrayList items = new ArrayList();
             
             while (tokenizer.hasMoreTokens())
             {
                 items.add(new Integer(tokenizer.nextToken()));
             }
             
             // copy arraylist back to int[]
             ret = new int[items.size()];
             for (int copy = 0; copy < items.size(); ++copy)
             {
                 ret[copy] = ((Integer) items.get(copy)).intValue();
             }
             
             return ret;
        }
                    
        return ret;
    }

    
    
    public void setDimension(String key, Dimension dim)
    {
        // A null dimension stores null, which removes the key.
        int[] value = (int[]) null;
        
        if (dim != null)
        {
            value = new int[2];
            value[0] = dim.width;
            value[1] = dim.height;
        }
        
        setIntegerArray(key, value);
    }
    
    

    public Dimension getDimension(String key, Dimension deFault)
    {
        Dimension ret = deFault;
        int[] value = getIntegerArray(key, null); 
        
        // A stored array of any other length, for example one written by setRectangle under the
        // same key, falls back to the default.
        if (value != null && value.length == 2)
        {
            ret = new Dimension(value[0], value[1]);
        }
        
        return ret;
    }
    
    
    
    public void setRectangle(String key, Rectangle rect)
    {
        int[] value = (int[]) null;
        
        if (rect != null)
        {
            value = new int[4];
            value[0] = rect.x;
            value[1] = rect.y;
            value[2] = rect.width;
            value[3] = rect.height;
        }
        
        setIntegerArray(key, value);
    }
    
    

    public Rectangle getRectangle(final String key, final Rectangle deFault)
    {
        Rectangle ret = deFault;
        int[] value = getIntegerArray(key, null); 
        
        // Only a four-element array is accepted; any other length returns the default.
        if (value != null && value.length == 4)
        {
            ret = new Rectangle(value[0], value[1], value[2], value[3]);
        }
        
        return ret;
    }
    
    

    public void saveTableSettings(final String key, final JTable table)
    {
        /*
         * save the following matrix:
         * 
         *     table-column model-index | table column width
         *     -------------------------+-------------------
         *          ... 0 ...           |    ... 1 ...
         *          ... 2 ...           |    ... 3 ...
         *          ...               ...                 
         *          ... 4 ...           |    ... 5  ... 
         */

        try
        {
            // Pairs are laid out by view position. With view order model 2, 0, 1 and widths 50,
            // 80, 60, the array is [2,50,0,80,1,60], stored as "2,50,0,80,1,60". Any exception,
            // for example from a null table, is swallowed and nothing is stored.
            final int[] columnSettings = new int[table.getColumnModel().getColumnCount() * 2];
            for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
            {
                final TableColumn tc = table.getColumnModel().getColumn(i);
                columnSettings[i * 2] = tc.getModelIndex();
                columnSettings[i * 2 + 1] = tc.getWidth();
            }

            setIntegerArray(key, columnSettings);
        }
        catch (final Throwable e) // no logger
        {
        }
    } // saveTableSettings



    public void loadTableSettings(final String key, final JTable table)
    {
        try
        {
            final int[] columnSettings = getIntegerArray(key, null);

            // If nothing is stored, or the stored pair count differs from the table's current
            // column count, the table is left untouched.
            if (columnSettings == null) 
            {
                return;
            }
            else if (columnSettings.length / 2 != table.getColumnModel().getColumnCount())
            {
                return; // no access to trace now

            }
            // Selection-style reorder: positions before i are already final, so the search for the
            // column with the model index saved at pair i starts at i and moves that column there.
            // Tracing [2,50,0,80,1,60] on a table in model order 0,1,2: i=0 finds model 2 at j=2
            // and moves it to 0, giving 2,0,1; i=1 and i=2 find their columns already in place. A
            // saved index with no match leaves that position unchanged.
            for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
            {
                for (int j = i; j < table.getColumnModel().getColumnCount(); j++)
                {
                    final TableColumn tc = table.getColumnModel().getColumn(j);
                    if (tc.getModelIndex() == columnSettings[i * 2])
                    {
                        table.getColumnModel().moveColumn(j, i);
                        break;
                    }
                }
            }

            // Widths are applied by view position after the reorder, and as preferred widths
            // rather than direct widths.
            for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
            {
                final TableColumn tc = table.getColumnModel().getColumn(i);
                tc.setPreferredWidth(columnSettings[i * 2 + 1]);
            }
        }
        catch (final Throwable e) // no logger
        {
        }
    } // loadTableSettings

    
    
    // ========================================================================
    //  internal methods
    // ======================================================================== 
    
    
    private void loadSettings()
    {
        // Any failure to open or parse the file, including getFileName returning null, ends with
        // prop set to null. The stream is closed in finally whether or not the load succeeded.
        Properties prop                 = new Properties(); 
        BufferedInputStream bis = null; 
        
        try
        {
            bis = new BufferedInputStream(new FileInputStream(getFileName()));
            prop.load(bis);
        }
        catch (Throwable e)
        {
            prop = null;
        }
        finally
        {
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (Throwable e)  // no logger - we dont know here what to do!
                {
                }
            }
        }
        
        m_properties = prop;
    }
    
    
    
    private void saveSettings()
    {
        if (m_properties != null)
        {
            BufferedOutputStream bos = null;

            try
            {
                // Opening the stream truncates the old file, then store writes every key under the
                // given header comment. A null path or an unwritable location throws and is
                // swallowed, so the change stays in memory only.
                bos = new BufferedOutputStream(new FileOutputStream(getFileName()));
                m_properties.store(bos, "IBM Optim Performance Monitor: PEConfig persistent GUI settings");
            }
            catch (Throwable e) 
            {
                ; // no logger - we dont know here what to do!
            }
            finally
            {
                if (bos != null)
                {
                    try
                    {
                        bos.close();
                    }
                    catch (Throwable e)  // no logger - we dont know here what to do!
                    {
                    }
                }
            }
        }
    }
    
    
    
    private String getFileName()
    {
        if (m_fileName == null)
        {
            String fileName  = System.getProperty("user.home");
            String separator = System.getProperty("file.separator", "/");
                    
            if (fileName != null)
            {
                try
                {
                    File file = new File(fileName);
                    // When user.home is unset, missing or not a directory, m_fileName stays null,
                    // and both load and save then fail silently.
                    if (file.exists() && file.isDirectory())
                    {
                        boolean hide = true;
                        
                        // prefer the .db2pev2 directory if it exists
                        file = new File(fileName + separator + ".db2pev2");
                        // If the .db2pev2 directory exists, the file there is visible, for example
                        // /home/u/.db2pev2/peconfig.prop. Otherwise it goes in the home directory
                        // as a hidden file, for example /home/u/.peconfig.prop.
                        if (file.exists() && file.isDirectory())
                        {
                            fileName = file.getAbsolutePath();
                            hide     = false;
                        }
                     
                        // The separator is appended only when missing, so a home of "/" gives
                        // "/.peconfig.prop" rather than a doubled separator.
                        if (!fileName.endsWith(separator)) fileName += separator;
                        file = new File(fileName + ((hide) ? "." : "") + K_FILENAME);
                        m_fileName = file.getAbsolutePath();
                    }
                }
                catch (Throwable e)
                {
                    // at this time we cant trace or write a log record
                    // we just return null and the caller has to handle this.
                }
            }
        }
        
        return m_fileName;
    }

}
