/*
 * Holds installation details as a Properties table that is read from and written back to the file
 * bin/iilf under the install path. The constructor seeds the table: for an update it loads the
 * existing file and copies that file's current release and build level into the old-release and
 * old-build fields; otherwise, or when the file is missing, it records only the install path. It
 * then stores the update flag as the fixpack property. Callers fill the remaining fields through
 * the setters, and updateIILF copies the fields into the table and stores it over the file, so
 * setter values reach the file only through a later updateIILF call.
 */
package com.ibm.db2pm.installer.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class IILF extends Properties
{
    /**
     * Generated UID
     */
    private static final long serialVersionUID = -1997164860914982841L;
    /**
     * Appended to the install path by string concatenation, so "/opt/pm" gives "/opt/pm/bin/iilf";
     * a trailing separator on the install path would double the slash.
     */
    public static final String IILFPATHADDONPATH = "/bin/iilf";
    /**
     * Initial value of every field below and the default returned by getProperties for keys
     * missing from a loaded file.
     */
    public static final String PROPERTIESNOTAVAILABLE = "not available";
    /**
     * Written by store as the comment line at the top of the file.
     */
    private static final String PROPERTIESFILEHEADER = "DO NOT CHANGE THIS FILE. ANY CHANGES WILL MAKE YOUR INSTALLATION INVALID.";
    
    
    private String installpath = PROPERTIESNOTAVAILABLE;
    private String fixpack = PROPERTIESNOTAVAILABLE;
    /**
     * Not copied by updateIILF, which writes the current time instead; this field appears only in
     * logProperties.
     */
    private String installDate = PROPERTIESNOTAVAILABLE;
    /**
     * From here on each field is copied into the table by updateIILF, so a field whose setter was
     * never called replaces any loaded value of the same key with "not available".
     */
    private String user = PROPERTIESNOTAVAILABLE;
    private String group = PROPERTIESNOTAVAILABLE;
    private String db2Instance = PROPERTIESNOTAVAILABLE;
    private String db2location = PROPERTIESNOTAVAILABLE;
    private String oldBuildLevel = PROPERTIESNOTAVAILABLE;
    private String currentBuildLevel = PROPERTIESNOTAVAILABLE;
    private String prerequisiteV8MP = PROPERTIESNOTAVAILABLE;
    private String prerequisiteV9MP = PROPERTIESNOTAVAILABLE;
    private String oldRelease = PROPERTIESNOTAVAILABLE;
    private String currentRelease = PROPERTIESNOTAVAILABLE;
    private String operatingSystem = PROPERTIESNOTAVAILABLE;
    private String installJava = PROPERTIESNOTAVAILABLE;
    private String productJava = PROPERTIESNOTAVAILABLE;

    /**
     * creates an instc object for later update
     */

    public IILF(String installpath,boolean update)
    {
        // Any Throwable, such as an IOException while loading, is caught here, leaving the table
        // with whatever was set before the failure; nothing reaches the caller.
        try
        {
            log("Search for existing files");
            this.installpath = installpath;

            if (update)
            {
                log("update = true");
                File installLongFile = new File(this.installpath + IILFPATHADDONPATH);
                // Only an existing regular file is loaded; a missing file or a directory at that
                // path falls back to recording just the install path.
                if (installLongFile.isFile())
                {
                    FileInputStream in = new FileInputStream(this.installpath + IILFPATHADDONPATH);
                    try
                    {
                        // On this path the installpath property keeps whatever the loaded file
                        // holds, since setProperty for it runs only in the other branches; the
                        // finally closes the stream even if load fails.
                        load(in);
                    }
                    finally
                    {
                        in.close();
                    }
                    log("file found and loaded");
                    // Must run after load so the release and build level of the previous install
                    // become the old values before new current ones are set.
                    migrateOldData();
                }
                else
                {
                    log("Update of existing " + this + " file not possible. File not found at:  " + this.installpath + IILFPATHADDONPATH);
                    setProperty("installpath", this.installpath);
                }
            }
            else
            {
                log("update = false (" + this.installpath + ")");
                setProperty("installpath", this.installpath);
            }

            log("update = false. (" + this.installpath + ")");
            // The fixpack property is the text "true" or "false" of the update flag.
            fixpack = String.valueOf(update);
            setProperty("fixpack", String.valueOf(update));

            log("Build of IILF done");
        }
        catch (Throwable t)
        {
            log("Unexpected behaviour: General problem with the IILF file: " + t);
        }
    }

    /**
     * Keys absent from the file yield "not available" through getProperties, and the values reach
     * the file only when updateIILF later writes the old fields.
     */
    private void migrateOldData()
    {
        setOldRelease(getProperties("currentRelease"));
        log("update = currentRelease");
        setOldBuildLevel(getProperties("currentBuildLevel"));
        log("update = currentBuildLevel");
    }

    public boolean updateIILF()
    {
        // The method returns this constant false on every path, whether or not the file was saved.
        final boolean result = false;
        try
        {
            log("Compose " + this);
            // installDate is the decimal text of System.currentTimeMillis, not the installDate
            // field.
            setProperties("installDate", System.currentTimeMillis() + "");
            // Properties rejects a null value with NullPointerException, which setProperties
            // catches, so a setter given null leaves the earlier value of that key in the table.
            setProperties("user", user);
            setProperties("group", group);
            setProperties("db2Instance", db2Instance);
            setProperties("db2location", db2location);
            setProperties("oldBuildLevel", oldBuildLevel);
            setProperties("currentBuildLevel", currentBuildLevel);
            setProperties("prerequisiteV8MP", prerequisiteV8MP);
            setProperties("prerequisiteV9MP", prerequisiteV9MP);
            setProperties("oldRelease", oldRelease);
            setProperties("currentRelease", currentRelease);
            setProperties("operatingSystem", operatingSystem);
            setProperties("installJava", installJava);
            setProperties("productJava", productJava);
            
            try
            {
                log("Save " + this);
                // Overwrites the whole file with the table, which holds both loaded keys and those
                // set above; a save failure is caught separately so logProperties still runs.
                FileOutputStream out = new FileOutputStream(installpath + IILFPATHADDONPATH);
                try
                {
                    store(out, PROPERTIESFILEHEADER);
                }
                finally
                {
                    out.close();
                }
            }
            catch (Throwable t)
            {
                log("Unexpected behaviour: Error while saving " + this + ": " + t);
            }
            logProperties();
        }
        catch (Throwable t)
        {
            log("Unexpected behaviour: Error while updating " + this + ": " + t);
            logProperties();
        }
        return result;
    }
    

    /**
     * Logging is disabled; messages are discarded.
     * @param message
     */
    private void log(String message)
    {
    }
    
    /**
     * get a value of the instc
     * @param key
     * @return value (String)
     */
    private String getProperties(String key)
    {
        String value = null;
        try
        {
            // Returns the stored value, or "not available" when the key is missing; null is
            // returned only if the lookup itself throws.
            value = getProperty(key, PROPERTIESNOTAVAILABLE);

        }
        catch (Throwable t)
        {
            log("Unexpected behaviour: Error on receiving " + key + ". " + t);
        }
        return value;
    }

    /**
     * sets properties into the instc object
     * @param key
     * @param value
     */
    private void setProperties(String key,String value)
    {
        try
        {
            setProperty(key, value);
        }
        catch (Throwable t)
        {
            log("Unexpected behaviour: Error on setting " + key + ". " + t);
        }
    }

    /**
     * Log the current information in the instc file
     */
    private void logProperties()
    {
        // Reports the in-memory fields rather than the table, each in its own try so one failure
        // does not stop the rest.
        try
        {
            log("installpath = " + installpath);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (0)" + t.toString());
        }
        try
        {
            log("fixpack = " + fixpack);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (1)" + t.toString());
        }
        try
        {
            log("installDate = " + installDate);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (2)" + t.toString());
        }
        try
        {
            log("user = " + user);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (3)" + t.toString());
        }
        try
        {
            log("group = " + group);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (4)" + t.toString());
        }
        try
        {
            log("db2Instance = " + db2Instance);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (5)" + t.toString());
        }
        try
        {
            log("currentBuildLevel = " + currentBuildLevel);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (6)" + t.toString());
        }
        try
        {
            log("oldBuildLevel = " + oldBuildLevel);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (7)" + t.toString());
        }
        try
        {
            log("oldRelease = " + oldRelease);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (8)" + t.toString());
        }
        try
        {
            log("currentRelease = " + currentRelease);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (9)" + t.toString());
        }
        try
        {
            log("prerequisiteV8MP = " + prerequisiteV8MP);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (10)" + t.toString());
        }
        try
        {
            log("prerequisiteV9MP = " + prerequisiteV9MP);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (11)" + t.toString());
        }
        try
        {
            log("operatingSystem = " + operatingSystem);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (12)" + t.toString());
        }
        try
        {
            log("installJava = " + installJava);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (13)" + t.toString());
        }
        try
        {
            log("productJava = " + productJava);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (14)" + t.toString());
        }
        try
        {
            log("db2location = " + db2location);
        }
        catch (Throwable t)
        {
            log("method " + this+" fails with: (15)" + t.toString());
        }
    }

    public void setOperatingSystem(String operatingSystem)
    {
        this.operatingSystem = operatingSystem;
    }

    public void setInstallJava(String installJava)
    {
        this.installJava = installJava;
    }

    public void setProductJava(String productJava)
    {
        this.productJava = productJava;
    }

    public void setCurrentRelease(String currentRelease)
    {
        this.currentRelease = currentRelease;
    }

    public void setPrerequisiteV9MP(String prerequisiteV9MP)
    {
        this.prerequisiteV9MP = prerequisiteV9MP;
    }


    /**
     * Also set by migrateOldData from the loaded currentRelease, so calling this afterwards
     * replaces the migrated value.
     */
    public void setOldRelease(String oldRelease)
    {
        this.oldRelease = oldRelease;
    }


    public void setPrerequisiteV8MP(String prerequisiteV8MP)
    {
        this.prerequisiteV8MP = prerequisiteV8MP;
    }


    public void setCurrentBuildLevel(String currentBuildLevel)
    {
        this.currentBuildLevel = currentBuildLevel;
    }


    /**
     * Also set by migrateOldData from the loaded currentBuildLevel, so calling this afterwards
     * replaces the migrated value.
     */
    public void setOldBuildLevel(String oldBuildLevel)
    {
        this.oldBuildLevel = oldBuildLevel;
    }


    public void setDb2location(String db2location)
    {
        this.db2location = db2location;
    }


    public void setDb2Instance(String db2Instance)
    {
        this.db2Instance = db2Instance;
    }


    public void setGroup(String group)
    {
        this.group = group;
    }


    public void setUser(String user)
    {
        this.user = user;
    }

}
