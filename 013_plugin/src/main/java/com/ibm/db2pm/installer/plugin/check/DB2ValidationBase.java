/*
 * Finds installed DB2 copies, drops the ones below a configured minimum level or without a
 * supported edition, and keeps the accepted ones in a map keyed by installation root directory.
 * Settings come from installer variables resolved through the service interface. getVariables
 * reads them, then ComposePrerequistes picks the Windows or UNIX minimums and builds the level
 * objects and edition arrays that detection relies on. On Windows, DB2ValidationWindows walks
 * registry keys, optionally also the Wow6432Node view, and passes each copy to
 * extractDB2FromRegistry; on UNIX, the getDB2V9OnUnix methods run a db2ls command and parse each
 * output line. Both paths check the license, tools and java folders, probe the Visual Explain jars
 * and store each accepted copy through addDB2Installation, and the map can be saved to or reloaded
 * from an installer variable.
 */
package com.ibm.db2pm.installer.plugin.check;

import com.ibm.db2pm.installer.ExtendedAPIClasses.PlatformInterface;
import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;
import com.ibm.db2pm.installer.utilities.DB2Installation;
import com.ibm.db2pm.installer.utilities.DB2Level;
import com.ibm.db2pm.installer.utilities.EditionInformation;
import com.ibm.db2pm.installer.utilities.FilesOnlyFilter;
import com.ibm.db2pm.installer.utilities.HelperFunctions;
import com.ibm.db2pm.installer.utilities.VisualExplain;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Base class for DB2 installations detection on the different platforms.
 */
public class DB2ValidationBase
{

    // Registry keys
    protected static final String DB2V8REGISTRATIONKEY         = "Software\\IBM\\DB2";
    /**
     * Each subkey name under this key is read as one installed copy, and the copy's full key is
     * this path plus a backslash plus that name.
     */
    protected static final String DB2V9REGISTRATIONKEY         = "Software\\IBM\\DB2\\InstalledCopies";
    /**
     * Registry paths with Wow6432Node mirror the two plain paths above. They are searched only
     * when the detect32BitDB2OnWin64 variable parses as true and the JVM reports a 64-bit data
     * model.
     */
    protected static final String DB2V8REGISTRATIONKEYWOW      = "Software\\Wow6432Node\\IBM\\DB2";
    protected static final String DB2V9REGISTRATIONKEYWOW      = "Software\\Wow6432Node\\IBM\\DB2\\InstalledCopies";

    /**
     * Appended to a copy's registry key to reach the subkey holding the DB2_EXTSECURITY and
     * DB2_ADMINGROUP values that extractDB2FromRegistry reads.
     */
    protected static final String DB2V9COPYPROFIL              = "\\GLOBAL_PROFILE";
    protected static final String DB2V9COPYPROFILEXTSEC        = "\\DB2_EXTSECURITY";
    protected static final String DB2V9COPYPROFILDB2ADMIN      = "\\DB2_ADMINGROUP";


    /**
     * Subkey names under copy key plus this suffix are taken as that copy's instance names on
     * Windows.
     */
    protected static final String DB2V9INSTANCESUBKEY          = "\\PROFILES";
    /**
     * Under this subkey the registry values Version, Release, Modification and, for version 9, Fix
     * Level are read and combined into a DB2Level.
     */
    protected static final String DB2LEVELSUBKEY               = "\\CurrentVersion";
    /**
     * The next three constants join into a license marker path: for edition "ese" and root R the
     * file checked is R + "/cfg" + "/db2" + "ese" + ".lvl", which gives R/cfg/db2ese.lvl.
     */
    protected static final String DB2LICENSESUBFOLDER          = "/cfg";
    protected static final String DB2LICENSEPRESTRING          = "/db2";
    /**
     * Variant without the leading slash, used to build bare file names such as "db2ese.lvl" that
     * are compared with File.getName() results and used in the "^db2.*lvl" filter pattern.
     */
    protected static final String DB2LICENSEPRESTRING1         = "db2";
    protected static final String DB2LICENSEPOSTSTRING         = ".lvl";

    // directory
    protected static final String DB2TOOLDIRECTORY             = "/tools";
    /**
     * Appended to the root to get the java folder; the DB2JAVAFILES entries are resolved against
     * that folder, not against the root.
     */
    protected static final String DB2JAVADIRECTORY             = "/java";

    // File List
    protected static final String[] DB2JAVAFILES               = { "/db2java.zip", "/Common.jar" };
    /**
     * Unlike DB2JAVAFILES, these paths are resolved against the installation root itself, so
     * "/java/Common.jar" points to the same file that the java folder check looks at.
     */
    protected static final String[] DB2VISUALEXPLAINFILES      = { "/java/Common.jar", "/tools/db2cmn.jar", "/tools/db2dgraph.jar", "/tools/db2explain.jar",  "/tools/db2jdbcext.jar" };

    // UNIX search commands
    protected static final String DB2V9ROOTFILE                = System.getProperty("db2.db2ls", "/usr/local/bin/db2ls"); // or the system property's db2ls
    /**
     * Relative to an installation root; getInstances runs it and treats each line of its output as
     * one instance name.
     */
    protected static final String DB2V9DB2ILISTFILE            = "/instance/db2ilist";
    /**
     * Fallback location tried by getDB2V9OnUnixDefault when the primary db2ls file is missing.
     */
    protected static final String DB2V9ROOTFILE_BACKUP         = "/tmp/db2ls";
    /**
     * Both spellings are listed because file paths on UNIX are case sensitive. Each listed folder
     * is scanned one level deep for subfolders holding install/db2ls.
     */
    protected static final String[] DEFAULTV9DIRECTORY         = new String[] { "/opt/IBM/db2/", "/opt/ibm/db2/" };
    /**
     * Appended to a candidate installation folder to reach its own db2ls command.
     */
    protected static final String DB2V9DB2LSRELAIVE            = "/install/db2ls";

    /**
     * Standard JVM property whose value "64" makes is64bit return true; if the property is
     * missing, is64bit returns false.
     */
    protected static final String DATAMODELARCHITECUREJAVAPROPERTYKEY = "sun.arch.data.model";
    // variables
    protected static final String IA_DB2V8_ALLOW               = "$IA_DB2V8_ALLOW$";
    /**
     * The *_OVERWRITE variables are resolved after the plain *_ALLOW ones in getVariables, so a
     * non-empty overwrite value decides the final flag.
     */
    protected static final String IA_DB2V8_ALLOW_OVERWRITE     = "$IA_DB2V8_ALLOW_OVERWRITE$";
    protected static final String IA_DB2V9_ALLOW               = "$IA_DB2V9_ALLOW$";
    protected static final String IA_DB2V9_ALLOW_OVERWRITE     = "$IA_DB2V9_ALLOW_OVERWRITE$";
    protected static final String IA_DB2V10_ALLOW              = "$IA_DB2V10_ALLOW$";
    protected static final String IA_DB2V10_ALLOW_OVERWRITE    = "$IA_DB2V10_ALLOW_OVERWRITE$";
    /**
     * Per-version minimum level strings for UNIX and Windows; ComposePrerequistes keeps one set
     * based on the current OS.
     */
    protected static final String IA_DB2V8_MIN_UNIX            = "$IA_DB2V8_MIN_UNIX$";
    protected static final String IA_DB2V9_MIN_UNIX            = "$IA_DB2V9_MIN_UNIX$";
    protected static final String IA_DB2V10_MIN_UNIX           = "$IA_DB2V10_MIN_UNIX$";
    protected static final String IA_DB2V8_MIN_WIN             = "$IA_DB2V8_MIN_WIN$";
    protected static final String IA_DB2V9_MIN_WIN             = "$IA_DB2V9_MIN_WIN$";
    protected static final String IA_DB2V10_MIN_WIN            = "$IA_DB2V10_MIN_WIN$";
    /**
     * Resolves to a comma-separated list of edition names that ComposePrerequistes splits into
     * db2_supported_Array.
     */
    protected static final String IA_DB2_SUPPORTED             = "$IA_DB2_SUPPORTED$";
    protected static final String IA_DB2_NOT_SUPPORTED         = "$IA_DB2_NOT_SUPPORTED$";
    /**
     * Resolves to the name of the installer variable that the detected installations are stored in
     * and loaded from.
     */
    protected static final String IA_SAVE_DB2S_TO              = "$IA_SAVE_DB2S_TO$";
    // values
    protected boolean db2v8_allow                              = false;
    /**
     * These initial values stay in effect whenever the matching installer variable resolves to an
     * empty string.
     */
    protected boolean db2v9_allow                              = true;
    protected boolean db2v10_allow                             = false;
    protected String db2v8_min_unix                            = "8.1.0.88";
    protected String db2v9_min_unix                            = "8.1.0.88";
    protected String db2v10_min_unix                           = "10.0.0.0";
    protected String db2v8_min_win                             = "8.1.9.0";
    protected String db2v9_min_win                             = "9.0.0.0";
    protected String db2v10_min_win                            = "10.0.0.0";
    protected String db2_supported                             = "ese";
    /**
     * Empty until ComposePrerequistes splits the matching comma-separated strings, so detection
     * run before that call sees no editions.
     */
    protected String[] db2_supported_Array                     = new String[0];
    protected String db2_not_supported                         = "";
    protected String[] db2_not_supported_Array                 = new String[0];
    /**
     * Default name of the installer variable holding the serialized map of detected installations.
     */
    protected String save_db2s_to                              = "DetectedDB2List";

    // parameter as Strings from $IA_XXXX$
    protected String db2v8_min_current                         = null;
    /**
     * Copies of either the *_win or the *_unix strings, chosen by ComposePrerequistes; they stay
     * null until that method runs.
     */
    protected String db2v9_min_current                         = null;
    protected String db2v10_min_current                        = null;
    // "real" minimal DB2 levels
    protected DB2Level min_db2_v8                              = null;
    /**
     * Built from the *_min_current strings by ComposePrerequistes; getDB2V9OnUnix passes
     * min_db2_v9 to each db2ls line, so that method must have run first.
     */
    protected DB2Level min_db2_v9                              = null;
    protected DB2Level min_db2_v10                             = null;
    // set to false if parameter specified min level could not converted into a valid DB2 level
    protected boolean min_db2_v8_valid                         = true;
    /**
     * ComposePrerequistes sets these to false when isDB2LevelValid reports false; nothing in this
     * class sets them back to true.
     */
    protected boolean min_db2_v9_valid                         = true;
    protected boolean min_db2_v10_valid                        = true;
    // Map of detected DB2 installation, detections are rejected if
    // the DB2 installation level is lower than the minimal required level
    // required license or tools are missing
    protected HashMap<String, DB2Installation> db2installations            = new HashMap<String, DB2Installation>();
    /**
     * Used for variable substitution, logging and registry access; every detection method calls
     * through it, so it has to be non-null.
     */
    private ServiceInterface serviceInterface                  = null;
    /**
     * Used only to ask for the current OS code in ComposePrerequistes.
     */
    private PlatformInterface platformInterface                = null;


    /**
     * <p>
     * DB2ValidationBase constructor.
     * </p>
     * 
     * @param inServiceInterface
     * @param inPlatformInterface
     */
    public DB2ValidationBase(final ServiceInterface inServiceInterface, final PlatformInterface inPlatformInterface)
    {
        // Only stores the two interfaces. Reading settings and detection happen in later calls, in
        // the order getVariables, ComposePrerequistes, then a detection method.
        this.serviceInterface = inServiceInterface;
        this.platformInterface = inPlatformInterface;
    }


    /**
     * <p>
     * getVariables.
     * </p>
     *
     * @return boolean
     */
    protected boolean getVariables()
    {
        // Each setting follows one pattern: resolve the $IA_...$ name; an empty result keeps the
        // field's current value, and any other result replaces it.
        String resolvedValue = null;
        // Not reassigned anywhere below, so callers always receive true.
        boolean anyError = true;

        // substitute returns the variable's value; the result is compared with "" right away, so a
        // value made only of spaces counts as set.
        resolvedValue = serviceInterface.substitute(IA_DB2V8_ALLOW);
        serviceInterface.logInformation("resolve: " + IA_DB2V8_ALLOW + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V8_ALLOW + " not valid, default value");
            serviceInterface.logInformation("Set: db2v8_allow=" + db2v8_allow);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V8_ALLOW + " validated");
            // Boolean.parseBoolean gives true only for "true" in any case. Values such as "yes" or
            // "1" therefore set the flag to false instead of keeping the default.
            db2v8_allow = Boolean.parseBoolean(resolvedValue);
            serviceInterface.logInformation("Set: db2v8_allow=" + db2v8_allow);
        }
        resolvedValue = serviceInterface.substitute(IA_DB2V9_ALLOW);
        serviceInterface.logInformation("resolve: " + IA_DB2V9_ALLOW + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V9_ALLOW + " not valid, default value");
            serviceInterface.logInformation("Set: db2v9_allow=" + db2v9_allow);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V9_ALLOW + " validated");
            db2v9_allow = Boolean.parseBoolean(resolvedValue);
            serviceInterface.logInformation("Set: db2v9_allow=" + db2v9_allow);
        }
        resolvedValue = serviceInterface.substitute(IA_DB2V10_ALLOW);
        serviceInterface.logInformation("resolve: " + IA_DB2V10_ALLOW + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V10_ALLOW + " not valid, default value");
            serviceInterface.logInformation("Set: db2v10_allow=" + db2v10_allow);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V10_ALLOW + " validated");
            db2v10_allow = Boolean.parseBoolean(resolvedValue);
            serviceInterface.logInformation("Set: db2v10_allow=" + db2v10_allow);
        }

        // The minimum level strings are trimmed before they are stored, so surrounding spaces
        // never reach the DB2Level parser in ComposePrerequistes.
        resolvedValue = serviceInterface.substitute(IA_DB2V8_MIN_UNIX);
        serviceInterface.logInformation("resolve: " + IA_DB2V8_MIN_UNIX + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V8_MIN_UNIX + " not valid, default value");
            serviceInterface.logInformation("Set: db2v8_min_unix=" + db2v8_min_unix);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V8_MIN_UNIX + " validated");
            // Only the trimmed string is stored here; whether it forms a valid level is checked
            // later, when ComposePrerequistes builds the DB2Level.
            db2v8_min_unix = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2v8_min_unix=" + db2v8_min_unix);
        }
        resolvedValue = serviceInterface.substitute(IA_DB2V9_MIN_UNIX);
        serviceInterface.logInformation("resolve: " + IA_DB2V9_MIN_UNIX + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V9_MIN_UNIX + " not valid, default value");
            serviceInterface.logInformation("Set: db2v9_min_unix=" + db2v9_min_unix);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V9_MIN_UNIX + " validated");
            db2v9_min_unix = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2v9_min_unix=" + db2v9_min_unix);
        }
        resolvedValue = serviceInterface.substitute(IA_DB2V10_MIN_UNIX);
        serviceInterface.logInformation("resolve: " + IA_DB2V10_MIN_UNIX + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V10_MIN_UNIX + " not valid, default value");
            serviceInterface.logInformation("Set: db2v10_min_unix=" + db2v10_min_unix);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V10_MIN_UNIX + " validated");
            db2v10_min_unix = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2v10_min_unix=" + db2v10_min_unix);
        }

        resolvedValue = serviceInterface.substitute(IA_DB2V8_MIN_WIN);
        serviceInterface.logInformation("resolve: " + IA_DB2V8_MIN_WIN + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V8_MIN_WIN + " not valid, default value");
            serviceInterface.logInformation("Set: db2v8_min_win=" + db2v8_min_win);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V8_MIN_WIN + " validated");
            db2v8_min_win = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2v8_min_win=" + db2v8_min_win);
        }
        resolvedValue = serviceInterface.substitute(IA_DB2V9_MIN_WIN);
        serviceInterface.logInformation("resolve: " + IA_DB2V9_MIN_WIN + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V9_MIN_WIN + " not valid, default value");
            serviceInterface.logInformation("Set: db2v9_min_win=" + db2v9_min_win);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V9_MIN_WIN + " validated");
            db2v9_min_win = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2v9_min_win=" + db2v9_min_win);
        }
        resolvedValue = serviceInterface.substitute(IA_DB2V10_MIN_WIN);
        serviceInterface.logInformation("resolve: " + IA_DB2V10_MIN_WIN + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V10_MIN_WIN + " not valid, default value");
            serviceInterface.logInformation("Set: db2v10_min_win=" + db2v10_min_win);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V10_MIN_WIN + " validated");
            db2v10_min_win = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2v10_min_win=" + db2v10_min_win);
        }

        // The raw comma-separated text is kept here; it is split into an array only in
        // ComposePrerequistes.
        resolvedValue = serviceInterface.substitute(IA_DB2_SUPPORTED);
        serviceInterface.logInformation("resolve: " + IA_DB2_SUPPORTED + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2_SUPPORTED + " not valid, default value");
            serviceInterface.logInformation("Set: db2_supported=" + db2_supported);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2_SUPPORTED + " validated");
            db2_supported = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2_supported=" + db2_supported);
        }

        // Empty by default, which leaves db2_not_supported_Array without entries after splitting
        // and skips the negative check in validateEdition.
        resolvedValue = serviceInterface.substitute(IA_DB2_NOT_SUPPORTED);
        serviceInterface.logInformation("resolve: " + IA_DB2_NOT_SUPPORTED + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2_NOT_SUPPORTED + " not valid, default value");
            serviceInterface.logInformation("Set: db2_not_supported=" + db2_not_supported);
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2_NOT_SUPPORTED + " validated");
            db2_not_supported = resolvedValue.trim();
            serviceInterface.logInformation("Set: db2_not_supported=" + db2_not_supported);
        }

        // A different name here makes storeDB2InstallationToIAVariable and loadDetectedDB2 use
        // another installer variable.
        resolvedValue = serviceInterface.substitute(IA_SAVE_DB2S_TO);
        serviceInterface.logInformation("resolve: " + IA_SAVE_DB2S_TO + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_SAVE_DB2S_TO + " not valid, default value");
            serviceInterface.logInformation("Set: save_db2s_to=" + save_db2s_to);
        } else {
            serviceInterface.logInformation("resolve: " + IA_SAVE_DB2S_TO + " validated");
            save_db2s_to = resolvedValue.trim();
            serviceInterface.logInformation("Set: save_db2s_to=" + save_db2s_to);
        }

        // overwrite

        resolvedValue = serviceInterface.substitute(IA_DB2V8_ALLOW_OVERWRITE);

        // The overwrite step runs after all plain values are read, so a non-empty overwrite value
        // always decides the flag. For example, IA_DB2V9_ALLOW "true" with
        // IA_DB2V9_ALLOW_OVERWRITE "false" ends with db2v9_allow false.
        serviceInterface.logInformation("resolve: " + IA_DB2V8_ALLOW_OVERWRITE + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V8_ALLOW_OVERWRITE + " not enabled");
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V8_ALLOW_OVERWRITE + " validated");
            db2v8_allow = Boolean.parseBoolean(resolvedValue);
            serviceInterface.logInformation("According to overwrite parameter value set: db2v8_allow=" + db2v8_allow);

        }
        resolvedValue = serviceInterface.substitute(IA_DB2V9_ALLOW_OVERWRITE);
        serviceInterface.logInformation("resolve: " + IA_DB2V9_ALLOW_OVERWRITE + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V9_ALLOW_OVERWRITE + " not enabled");
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V9_ALLOW_OVERWRITE + " validated");
            db2v9_allow = Boolean.parseBoolean(resolvedValue);
            serviceInterface.logInformation("According to overwrite parameter value set: db2v9_allow=" + db2v9_allow);

        }
        resolvedValue = serviceInterface.substitute(IA_DB2V10_ALLOW_OVERWRITE);
        serviceInterface.logInformation("resolve: " + IA_DB2V10_ALLOW_OVERWRITE + "=" + resolvedValue);
        if (resolvedValue.equals("")) {
            serviceInterface.logInformation(IA_DB2V10_ALLOW_OVERWRITE + " not enabled");
        } else {
            serviceInterface.logInformation("resolve: " + IA_DB2V10_ALLOW_OVERWRITE + " validated");
            db2v10_allow = Boolean.parseBoolean(resolvedValue);
            serviceInterface.logInformation("According to overwrite parameter value set: db2v10_allow=" + db2v10_allow);

        }
        // The same value is returned whatever was resolved above.
        return anyError;
    }


    /**
     * Set the relevant min DB2 levels based on the current OS plattform and create the DB2Level objects for them.
     */
    public void ComposePrerequistes()
    {
        // When currentOS returns 7, the *_win minimums are used; any other value selects the
        // *_unix ones.
        if (7 == platformInterface.currentOS()) {
            db2v8_min_current = db2v8_min_win;
            db2v9_min_current = db2v9_min_win;
            db2v10_min_current = db2v10_min_win;
        } else {
            db2v8_min_current = db2v8_min_unix;
            db2v9_min_current = db2v9_min_unix;
            db2v10_min_current = db2v10_min_unix;
        }
        serviceInterface.logInformation("Current Plattform DB2 V8 minimum level set to: " + db2v8_min_current);
        serviceInterface.logInformation("Current Plattform DB2 V9 minimum level set to: " + db2v9_min_current);
        serviceInterface.logInformation("Current Plattform DB2 V10 minimum level set to: " + db2v10_min_current);

        // Each string is converted into a DB2Level; an invalid one is still stored and is only
        // marked through the matching *_valid flag.
        min_db2_v8 = new DB2Level(db2v8_min_current);
        if (min_db2_v8.isDB2LevelValid()) {
            serviceInterface.logInformation("DB2 v8 level object valid");
        } else {
            serviceInterface.logInformation("DB2 v8 level object invalid");
            // Only logged and flagged here; the invalid DB2Level object is still the one later
            // passed to levelOK.
            min_db2_v8_valid = false;
        }
        min_db2_v9 = new DB2Level(db2v9_min_current);
        if (min_db2_v9.isDB2LevelValid()) {
            serviceInterface.logInformation("DB2 v9 level object valid");
        } else {
            serviceInterface.logInformation("DB2 v9 level object invalid");
            min_db2_v9_valid = false;
        }
        min_db2_v10 = new DB2Level(db2v10_min_current);
        if (min_db2_v10.isDB2LevelValid()) {
            serviceInterface.logInformation("DB2 v10 level object valid");
        } else {
            serviceInterface.logInformation("DB2 v10 level object invalid");
            min_db2_v10_valid = false;
        }

        // Split with "," as the separator; getVariables should run before this, or the default
        // "ese" and "" are the texts that get split.
        db2_supported_Array = HelperFunctions.getArray(db2_supported, ",");
        serviceInterface.logInformation("DB2 Editions supported(" + db2_supported_Array.length + ")");
        HelperFunctions.listArray(db2_supported_Array, serviceInterface);

        // An empty result makes validateEdition skip its negative-list pass, because that pass
        // requires at least one entry.
        db2_not_supported_Array = HelperFunctions.getArray(db2_not_supported, ",");
        serviceInterface.logInformation("DB2 Editions not supported(" + db2_not_supported_Array.length + ")");
        HelperFunctions.listArray(db2_not_supported_Array, serviceInterface);
    }


    /**
     * Load the saved DB2 objects from the Installer variable.
     */
    protected void loadDetectedDB2()
    {
        // Replaces the whole map with the loaded one, so installations detected earlier in this
        // object are dropped.
        db2installations = DB2Installation.loadDetectedDB2(save_db2s_to, serviceInterface);
    }


    /**
     * <p>
     * validDB2InstallationFound.
     * </p>
     *
     * @return boolean
     */
    public boolean validDB2InstallationFound()
    {
        // True as soon as the map holds at least one installation, whether it was detected or
        // loaded.
        if (0 == db2installations.size()) {
            return false;
        }
        return true;
    }


    /**
     * Saves a valid DB2 installation to the array of found DB2 installations.
     * 
     * @param instDB2
     *            A valid DB2 object.
     */
    protected void addDB2Installation(final DB2Installation instDB2)
    {
        serviceInterface.logInformation("Saving detected DB2 installation...");
        // Keyed by root directory, so a second detection of the same root replaces the earlier
        // entry and the map size stays the same.
        db2installations.put(instDB2.getDb2RootDirectory(), instDB2);
    }


    /**
     * <p>
     * storeDB2InstallationToIAVariable.
     * </p>
     */
    public void storeDB2InstallationToIAVariable()
    {
        // Writes the whole map to the installer variable named by save_db2s_to; a later
        // loadDetectedDB2 with the same name reads it back.
        DB2Installation.storeDB2InstallationToIAVariable(db2installations, save_db2s_to, serviceInterface);
    }
    /*
     * for debugging
     */
    /**
     * <p>
     * ListFoundDB2.
     * </p>
     */
    public void ListFoundDB2()
    {
        Iterator<String> keyIterator;
        String[] currentInstances;

        try {
            // Logs one "root instance" line per instance; an installation whose instance array is
            // null or empty logs nothing.
            keyIterator = db2installations.keySet().iterator();

            String listEntry = null;
            Object key = null;

            DB2Installation detectedDB2Installation;

            // iterate over the map and read one entry at a time
            while (keyIterator.hasNext()) {
                key = keyIterator.next();
                detectedDB2Installation = db2installations.get(key);
                currentInstances = detectedDB2Installation.getInstances();
                if (null != currentInstances) {
                    for (int i = 0; i < currentInstances.length; i++) {
                        listEntry = detectedDB2Installation.getDb2RootDirectory() + " " + currentInstances[i];
                        serviceInterface.logInformation(listEntry);
                    } // end for
                }
            } // end while

        } catch (Exception localException) {
            // Any failure while listing, such as a null map entry, is logged and stops the listing
            // early.
            serviceInterface.logInformation(localException.toString());
        }
    } // end ListFoundDB2()


    /**
     * <p>
     * DB2ValidationWindows.
     * </p>
     *
     * @param db2v8_min_level a {@link com.ibm.db2pm.installer.utilities.DB2Level} object
     * @param db2v8_allow a boolean
     * @param db2v9_min_level a {@link com.ibm.db2pm.installer.utilities.DB2Level} object
     * @param db2v9_allow a boolean
     * @param db2v10_min_level a {@link com.ibm.db2pm.installer.utilities.DB2Level} object
     * @param db2v10_allow a boolean
     * @param db2Supported an array of {@link java.lang.String} objects
     * @param db2NotSupported an array of {@link java.lang.String} objects
     */
    public void DB2ValidationWindows(final DB2Level db2v8_min_level, final boolean db2v8_allow, final DB2Level db2v9_min_level, final boolean db2v9_allow, final DB2Level db2v10_min_level, final boolean db2v10_allow, final String[] db2Supported, final String[] db2NotSupported)
    {
        // registry root 4 is HKEY_LOCAL_MACHINE

        // DB2 V8
        if (db2v8_allow) {
            // These parameters shadow the fields of the same name, so the flags and levels given
            // by the caller are used here, not the instance fields.
            try {
                serviceInterface.logInformation("DB2 V8:");
                serviceInterface.logInformation("Access Registry: Win32RegistryService.HKEY_LOCAL_MACHINE " + DB2V8REGISTRATIONKEY + DB2LEVELSUBKEY);

                // DB2 V8 keeps one CurrentVersion key directly under the product key, unlike V9,
                // which lists copies as subkeys.
                if (serviceInterface.getWin32RegistryService().keyExists(4, DB2V8REGISTRATIONKEY + DB2LEVELSUBKEY)) {
                    final String DB2REGVERSIONKEY = DB2V8REGISTRATIONKEY + DB2LEVELSUBKEY;
                    try {
                        // extract version
                        // DB2 Version.Release.Modification.Fixpack Level
                        // DB2 8.1.x.x
                        if (serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Version", false).trim().equals("8")) {

                            // Only when the registry Version is exactly "8" after trimming is the
                            // V8 product key itself handled as an installation key.
                            extractDB2FromRegistry(DB2V8REGISTRATIONKEY, db2v8_min_level, db2Supported, db2NotSupported);

                        } else {
                            // Reads the Version value again only to show it in the log line.
                            serviceInterface.logInformation("No registered DB2 V8 found." + "(" + serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Version", false) + ")");
                        } // else
                        serviceInterface.logInformation("DB2 V8 detection done.");
                    } catch (Throwable localException) {
                        // Failures from reading the Version value or from extraction are caught
                        // here, so the V9 search below still runs.
                        serviceInterface.logInformation("Unexpected behaviour: " + "Problem with DB2 V8 version registration key. No DB2 V8 detection possible. Reason: " + localException.toString());
                    } // catch
                } else {
                    serviceInterface.logInformation("No registered DB2 V8 found.");
                } // else
                serviceInterface.logInformation("");
            } catch (Throwable localException) {
                // Outer guard for registry access failures; logging and moving on lets the V9 and
                // Wow6432Node passes still run.
                serviceInterface.logInformation("Unexpected behaviour: " + "DB2 V8 detection terminated abnormal. Reason: " + localException.toString());
            } // catch
        } else {
            serviceInterface.logInformation("DB2 V8 disabled");
        } // else

        // DB2 V9

        if (db2v9_allow) {
            try {
                serviceInterface.logInformation("DB2 V9:");
                // Each subkey of InstalledCopies is one V9 copy; every copy is checked on its own,
                // and a failure in one is logged inside extractDB2FromRegistry.
                if (serviceInterface.getWin32RegistryService().keyExists(4, DB2V9REGISTRATIONKEY)) {
                    final String[] installationCopies = serviceInterface.getWin32RegistryService().getSubkeyNames(4, DB2V9REGISTRATIONKEY);
                    serviceInterface.logInformation("Found " + installationCopies.length + " installation:");
                    for (int i = 0; i < installationCopies.length; i++) {
                        // Builds the full key of one copy, for example InstalledCopies\\COPY1 for
                        // a copy named COPY1.
                        final String DB2COPYSUBFOLDER = DB2V9REGISTRATIONKEY + "\\" + installationCopies[i];
                        serviceInterface.logInformation("");
                        extractDB2FromRegistry(DB2COPYSUBFOLDER, db2v9_min_level, db2Supported, db2NotSupported);
                        serviceInterface.logInformation("");
                    }
                    serviceInterface.logInformation("DB2 V9 detection done.");
                } else {
                    serviceInterface.logInformation("No registered DB2 V9 found.");
                } // else
            } catch (Throwable localException) {

                serviceInterface.logInformation("Unexpected behaviour: " + "DB2 V9 detection terminated abnormal. Reason: " + localException.toString());

            } // catch
        } else {
            serviceInterface.logInformation("DB2 V9 disabled");
        } // else

        // Wow6432Node registry keys

        try {
            // Read directly through substitute rather than getVariables. Boolean.parseBoolean
            // below turns an empty or unknown value into false, which skips the Wow6432Node pass.
            final String detect32BitDB2OnWin64String = serviceInterface.substitute("$detect32BitDB2OnWin64$");
            serviceInterface.logInformation("Set detect32BitDB2OnWin64String to " + detect32BitDB2OnWin64String);
            final Boolean detect32BitDB2OnWin64 = Boolean.parseBoolean(detect32BitDB2OnWin64String);
            serviceInterface.logInformation("Set detect32BitDB2OnWin64 to " + detect32BitDB2OnWin64); // false or true
            // determine if the JVM runs in 64 bit mode
            serviceInterface.logInformation("Set dis64bit to " + is64bit());
            // Both conditions are needed: the variable has to resolve to true, and the JVM's
            // sun.arch.data.model has to be "64".
            if (detect32BitDB2OnWin64 && is64bit()) {
                serviceInterface.logInformation("Entering Wow6432Node Registry");

                // DB2 V8
                if (db2v8_allow) {
                    try {
                        serviceInterface.logInformation("DB2 V8:");
                        serviceInterface.logInformation("Access Registry: Win32RegistryService.HKEY_LOCAL_MACHINE " + DB2V8REGISTRATIONKEYWOW + DB2LEVELSUBKEY);
                        // Same V8 logic as above, run against the Wow6432Node key. A copy found in
                        // both views is stored once, keyed by its root directory, so the later
                        // entry replaces the earlier one.
                        if (serviceInterface.getWin32RegistryService().keyExists(4, DB2V8REGISTRATIONKEYWOW + DB2LEVELSUBKEY)) {
                            final String DB2REGVERSIONKEY = DB2V8REGISTRATIONKEYWOW + DB2LEVELSUBKEY;
                            try {
                                // extract version
                                // DB2 Version.Release.Modification.Fixpack Level
                                // DB2 8.1.x.x
                                if (serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Version", false).trim().equals("8")) {

                                    extractDB2FromRegistry(DB2V8REGISTRATIONKEYWOW, db2v8_min_level, db2Supported, db2NotSupported);

                                } else {
                                    serviceInterface.logInformation("No registered DB2 V8 found." + "(" + serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Version", false) + ")");
                                } // else
                                serviceInterface.logInformation("DB2 V8 detection done.");
                            } catch (Throwable localException) {
                                serviceInterface.logInformation("Unexpected behaviour: " + "Problem with DB2 V8 version registration key. No DB2 V8 detection possible. Reason: " + localException.toString());
                            } // catch
                        } else {
                            serviceInterface.logInformation("No registered DB2 V8 found.");
                        } // else
                        serviceInterface.logInformation("");
                    } catch (Throwable localException) {
                        serviceInterface.logInformation("Unexpected behaviour: " + "DB2 V8 detection terminated abnormal. Reason: " + localException.toString());
                    } // catch
                } else {
                    serviceInterface.logInformation("DB2 V8 disabled");
                } // else

                // DB2 V9

                if (db2v9_allow) {
                    try {
                        serviceInterface.logInformation("DB2 V9:");
                        // Same per-copy V9 walk as the first pass, over the Wow6432Node view of
                        // InstalledCopies.
                        if (serviceInterface.getWin32RegistryService().keyExists(4, DB2V9REGISTRATIONKEYWOW)) {
                            final String[] installationCopies = serviceInterface.getWin32RegistryService().getSubkeyNames(4, DB2V9REGISTRATIONKEYWOW);
                            serviceInterface.logInformation("Found " + installationCopies.length + " installation:");
                            for (int i = 0; i < installationCopies.length; i++) {
                                final String DB2COPYSUBFOLDER = DB2V9REGISTRATIONKEYWOW + "\\" + installationCopies[i];
                                serviceInterface.logInformation("");
                                extractDB2FromRegistry(DB2COPYSUBFOLDER, db2v9_min_level, db2Supported, db2NotSupported);
                                serviceInterface.logInformation("");
                            }
                            serviceInterface.logInformation("DB2 V9 detection done.");
                        } else {
                            serviceInterface.logInformation("No registered DB2 V9 found.");
                        } // else
                    } catch (Throwable localException) {

                        serviceInterface.logInformation("Unexpected behaviour: " + "DB2 V9 detection terminated abnormal. Reason: " + localException.toString());

                    } // catch
                } else {
                    serviceInterface.logInformation("DB2 V9 disabled");
                } // else

            } else {
                serviceInterface.logInformation("Skipping 64 to 32 Bit Bridge.");
            }

        } catch (Throwable localException) {
            // Covers failures in variable resolution or the 64-bit check, so the method returns
            // without throwing.
            serviceInterface.logInformation("Unexpected behaviour: " + "DB2 Wow6432Node detection terminated abnormal. Reason: " + localException.toString());
        } // catch
    } // end DB2ValidationWindows


    /**
     * <p>
     * extractDB2FromRegistry.
     * </p>
     *
     * @param windowsregistryInstallFolder a {@link java.lang.String} object
     * @param db2MinLevel a {@link com.ibm.db2pm.installer.utilities.DB2Level} object
     * @param db2Extracted an array of {@link java.lang.String} objects
     * @param db2NotExtracted an array of {@link java.lang.String} objects
     */
    private void extractDB2FromRegistry(final String windowsregistryInstallFolder, final DB2Level db2MinLevel, final String[] db2Extracted, final String[] db2NotExtracted)
    {
        // The "-1" and "0" start values appear in the failure log below if the registry reads stop
        // part way through.
        String v = "-1";
        String r = "-1";
        String m = "-1";
        String f = "0";
        String s = null;
        String t = null;
        String u = null;
        VisualExplain ve = null;
        // Set by the loop over db2_supported_Array and then replaced by the result from
        // validateEdition, which decides acceptance.
        boolean db2VersionValid = false;
        String db2Edition = null;
        StringBuffer sb = null;
        File file = null;
        // Shared flag: the java file check sets it to 0 to skip the copy, and the Visual Explain
        // check reuses it to skip only the VisualExplain object.
        int instFiles = 1;
        String db2ExtSecurity = null;
        String db2AdminGroup = null;

        try {

            // A missing copy key is only logged; no exception is thrown and nothing is added.
            if (serviceInterface.getWin32RegistryService().keyExists(4, windowsregistryInstallFolder)) {
                try {
                    // The key is first pointed at CurrentVersion and later reused for the
                    // GLOBAL_PROFILE subkey.
                    String DB2REGVERSIONKEY = windowsregistryInstallFolder + DB2LEVELSUBKEY;
                    // extract version
                    // DB2 Version.Release.Modification.Fixpack Level
                    // DB2 8.1.x.x, DB2 9.1.0.2
                    v = serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Version", false);
                    // Values are read as strings and passed to DB2Level unchanged; a missing value
                    // throws, and the catch below logs the partial level.
                    r = serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Release", false);
                    m = serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Modification", false);
                    // DB2V9 only
                    if (v.equals("9")) {
                        // For any version other than "9", f stays "0", so a V8 level such as 8.1.9
                        // is built as 8.1.9.0.
                        f = serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "Fix Level", false);
                    }

                    // Level object
                    DB2Level levelOfCurrentInstallation = new DB2Level(v, r, m, f);
                    // Levels below db2MinLevel are logged and skipped; no further folder or file
                    // checks are made for them.
                    if (levelOfCurrentInstallation.levelOK(db2MinLevel)) {
                        serviceInterface.logInformation("DB2 level: " + levelOfCurrentInstallation.getFullDB2Level() + " is OK.");
                        // Check the Windows Registry for DB2_EXTSECURITY
                        try {
                            // The security lookup is optional: every failure inside it is logged,
                            // and db2AdminGroup stays null in the stored installation.
                            DB2REGVERSIONKEY = windowsregistryInstallFolder + DB2V9COPYPROFIL;
                            if (serviceInterface.getWin32RegistryService().keyExists(4, DB2REGVERSIONKEY)) {

                                // check if group based security is enabled
                                if (serviceInterface.getWin32RegistryService().valueExists(4, DB2REGVERSIONKEY, "DB2_EXTSECURITY")) {
                                    // if yes (YES) try to get the Admingroup
                                    db2ExtSecurity = serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "DB2_EXTSECURITY", false);
                                    serviceInterface.logInformation("Set db2_extsecurity to " + db2ExtSecurity);
                                    // Any casing of "YES" enables the admin group lookup; any
                                    // other value, such as "NO", skips it.
                                    if (db2ExtSecurity.trim().equalsIgnoreCase("YES")) {
                                        // check the DB2 copy specific Admin Group
                                        if (serviceInterface.getWin32RegistryService().valueExists(4, DB2REGVERSIONKEY, "DB2_ADMINGROUP")) {
                                            // The group name is stored unchanged in the
                                            // DB2Installation created below.
                                            db2AdminGroup = serviceInterface.getWin32RegistryService().getStringValue(4, DB2REGVERSIONKEY, "DB2_ADMINGROUP", false);
                                            serviceInterface.logInformation("AdminGroup: " + db2AdminGroup);
                                        } else {
                                            serviceInterface.logWarning("DB2 Admin group registry key does not exist");
                                        } // else
                                    } else {
                                        serviceInterface.logWarning("Extended security not enabled");
                                    } // else
                                } else {
                                    serviceInterface.logWarning("Extended security key does not exist");
                                } // else

                            } else {
                                serviceInterface.logWarning("Profiles registry key does not exist");
                            } // else
                        } catch (Exception localException) {
                            // The copy is still processed after this error; only the admin group
                            // is missing from it.
                            serviceInterface.logError("Retrieve of extended security configuration failed. Only default Administrator group members will be available. Failure reason: " + localException.getMessage());
                        } // catch
                          // Extended Security/ DB2Admngr End

                        s = serviceInterface.getWin32RegistryService().getStringValue(4, windowsregistryInstallFolder, "DB2 Path Name", false);

                        // Edition
                        file = new File(s + DB2LICENSESUBFOLDER); // license
                                                                  // sub-folder
                        if (file.isDirectory()) {
                            // path for licensing found
                            for (int i = 0; i < db2_supported_Array.length; i++) {
                                try {
                                    // Builds R/cfg/db2<edition>.lvl for each configured edition;
                                    // the first existing file wins and the loop stops, for example
                                    // db2ese.lvl giving edition "ese".
                                    file = new File(s + DB2LICENSESUBFOLDER + DB2LICENSEPRESTRING + db2_supported_Array[i] + DB2LICENSEPOSTSTRING);
                                    if (file.isFile()) {
                                        // This match is temporary, because validateEdition below
                                        // recomputes db2VersionValid and db2Edition.
                                        db2VersionValid = true;
                                        db2Edition = db2_supported_Array[i]; // extract Edition
                                        serviceInterface.logInformation("DB2 edition: " + db2Edition + " supported");
                                        break;
                                    } // if
                                } catch (Throwable localException) {
                                    sb = new StringBuffer();
                                    sb.append("Unexpected behaviour: ");
                                    sb.append("Error while searching for files in directory: ");
                                    sb.append(s + DB2LICENSESUBFOLDER);
                                    sb.append(". Reason: ");
                                    sb.append(localException.toString());
                                    serviceInterface.logInformation(sb.toString());
                                } // catch
                            } // for
                            // validateEdition always returns an object, so its values replace
                            // those from the loop above whenever this line is reached.
                            EditionInformation editionInformation = validateEdition(s, db2Extracted, db2NotExtracted);

                            if (null != editionInformation) {
                                // When no listed edition file exists and the not-supported list is
                                // empty, this becomes false and the copy is skipped.
                                db2VersionValid = editionInformation.isSupported();
                                db2Edition = editionInformation.getEdition();
                            }

                            if (db2VersionValid) {

                                file = new File(s + DB2TOOLDIRECTORY); // tool
                                                                       // sub-folder
                                if (file.isDirectory()) {
                                    // The tools folder must exist; its path is stored in the
                                    // DB2Installation as t.
                                    t = s + DB2TOOLDIRECTORY;
                                    serviceInterface.logInformation("DB2 tools directory: " + t);
                                    file = new File(s + DB2JAVADIRECTORY); // java
                                                                           // sub-folder
                                    if (file.isDirectory()) {
                                        // The java folder must exist too, and each DB2JAVAFILES
                                        // entry must be a file in it.
                                        u = s + DB2JAVADIRECTORY;
                                        serviceInterface.logInformation("DB2 java directory: " + u);
                                        // Checks db2java.zip and Common.jar in order; the first
                                        // missing file stops the loop and sets instFiles to 0, so
                                        // the copy is not added.
                                        for (int i = 0; i < DB2JAVAFILES.length; i++) {
                                            if (!(new File(u + DB2JAVAFILES[i]).isFile())) {
                                                serviceInterface.logInformation("File: " + u + DB2JAVAFILES[i] + " not found, detection for this installation canceled.");
                                                instFiles = 0;
                                                break;
                                            } else {
                                                serviceInterface.logInformation("File: " + u + DB2JAVAFILES[i] + " found.");
                                            }
                                        } // for
                                        // Instances are listed only for logging; the array, null
                                        // or empty, is passed to the DB2Installation unchanged.
                                        if (instFiles != 0) {
                                            serviceInterface.logInformation("DB2 instances:");
                                            // iterate over PROFILES key
                                            String[] instances = serviceInterface.getWin32RegistryService().getSubkeyNames(4, windowsregistryInstallFolder + DB2V9INSTANCESUBKEY);
                                            // getSubkeyNames may return null or an empty array;
                                            // both are logged the same way.
                                            if (null != instances) {
                                                if (0 < instances.length) {
                                                    for (int i = 0; i < instances.length; i++) {
                                                        serviceInterface.logInformation(instances[i]);
                                                    } // for
                                                } else {
                                                    serviceInterface.logInformation("no instances found, detection for this installation canceled.");
                                                }
                                            } else {
                                                serviceInterface.logInformation("no instances found, detection for this installation canceled.");
                                            }

                                            // Visual Explain is optional: a missing jar or a
                                            // thrown error leaves ve null, and the installation is
                                            // still added below.
                                            try {
                                                serviceInterface.logInformation("DB2 Visual Explain Detection:");
                                                for (int i = 0; i < DB2VISUALEXPLAINFILES.length; i++) {
                                                    // Paths are root-relative here, unlike the java
                                                    // folder check above.
                                                    if (!(new File(s + DB2VISUALEXPLAINFILES[i]).isFile())) {
                                                        instFiles = 0;
                                                        serviceInterface.logInformation("File: " + u + DB2VISUALEXPLAINFILES[i] + " not found, DB2 Visual Explain detection for this installation canceled.");
                                                        break;
                                                    } else {
                                                        serviceInterface.logInformation("File: " + u + DB2VISUALEXPLAINFILES[i] + " found.");
                                                    }
                                                } // for

                                                // Still 1 only when the java check passed and all
                                                // five Visual Explain files exist.
                                                if (instFiles != 0) {
                                                    serviceInterface.logInformation("DB2 Visual Explain available for this installation.");
                                                    // Receives the root and the relative file list; the
                                                    // object is stored with the installation.
                                                    ve = new VisualExplain(s, DB2VISUALEXPLAINFILES);
                                                }

                                            } catch (Throwable localException) {
                                                serviceInterface.logInformation("Unexpected behaviour: " + "DB2 Visual Explain detection terminated abnormal, DB2 Visual Explain detection for this installation canceled.");
                                            } // catch

                                            // Only reached when level, edition, tools and java
                                            // folders and java files all passed; db2AdminGroup is
                                            // null when extended security was not found.
                                            addDB2Installation(new DB2Installation(levelOfCurrentInstallation, db2Edition, instances, s, t, u, ve, db2AdminGroup));

                                        }

                                    } else {
                                        serviceInterface.logInformation("Unexpected behaviour: " + "At least one needed file not found in directory " + s + DB2JAVADIRECTORY + ", detection for this installation canceled.");
                                    } // else
                                } else {
                                    serviceInterface.logInformation("Unexpected behaviour: " + "Needed path " + s + DB2TOOLDIRECTORY + " not found, detection for this installation canceled.");
                                } // else
                            } else {
                                // When the edition check fails, the cfg folder is listed in the
                                // log to show which license files are present.
                                serviceInterface.logInformation("DB2 edition not supported, detection for this installation canceled.");


                                // DUMP
                                try {
                                    // Checks again that cfg is a folder before listing it, since
                                    // list() returns null otherwise.
                                    file = new File(s + DB2LICENSESUBFOLDER); // license
                                                                              // sub-folder
                                    if (file.isDirectory()) {

                                        String kenzStrng = file.getCanonicalPath();
                                        serviceInterface.logInformation("Dumping directory: " + kenzStrng);
                                        // The raw names are logged, including folders and files
                                        // that do not match db2*.lvl.
                                        String[] items = file.list();
                                        serviceInterface.logInformation("Found: " + items.length + " items.");
                                        for (int i = 0; i < items.length; i++) {
                                            serviceInterface.logInformation(items[i]);
                                        } // for
                                    } else {
                                        serviceInterface.logInformation("Unexpected behaviour: " + s + DB2LICENSESUBFOLDER + " seems to be no directory or does not exist.");
                                    }

                                } catch (Throwable localException) {
                                    serviceInterface.logInformation("Unexpected behaviour: dum" + localException.getLocalizedMessage());
                                } // catch
                                  // DUMP end

                            }
                        } else {
                            // Without a cfg folder no edition can be found, so the copy is skipped
                            // here.
                            serviceInterface.logInformation("Unexpected behaviour: " + "Path " + s + DB2LICENSESUBFOLDER + " not found. Editon could not be determined, detection for this installation canceled.");
                        } // if

                    } else {
                        // Logged with the level built from the registry values so the rejected
                        // version can be seen.
                        serviceInterface.logInformation("DB2 level: " + levelOfCurrentInstallation.getFullDB2Level() + " is unacceptable, detection for this installation canceled.");

                    }

                } catch (Exception localException) {
                    // Covers missing registry values; the logged level mixes values that were read
                    // with the start values, for example 9.7.-1.0 if Modification failed.
                    serviceInterface.logInformation("DB2 Data in Windows Registration incomplete. Unable to extract values from " + windowsregistryInstallFolder + ". Current DB2 level: " + v + "." + r + "." + m + "." + f + " . Valdiation for this DB2 not possible. Reason " + localException.toString());
                } // catch
            } else {
                serviceInterface.logInformation("Unexpected behaviour: " + "Key " + windowsregistryInstallFolder + " not found. Valdiation for this DB2 not possible.");
            } // if

        } catch (Throwable localException) {
            // Outermost guard for this copy; a failure here never stops the other copies in the
            // caller's loop.
            serviceInterface.logInformation("Unexpected behaviour: " + "Registry search terminated abnormal. Registry key: " + windowsregistryInstallFolder + ". Reason: " + localException.toString());
        } // catch

    }


    /**
     * <p>
     * validateEdition.
     * </p>
     *
     * @param db2InstallDir a {@link java.lang.String} object
     * @param db2Extracted an array of {@link java.lang.String} objects
     * @param db2NotExtracted an array of {@link java.lang.String} objects
     * @return a {@link com.ibm.db2pm.installer.utilities.EditionInformation} object
     */
    private EditionInformation validateEdition(final String db2InstallDir, final String[] db2Extracted, final String[] db2NotExtracted)
    {
        // Starts as unsupported with no edition; the method never returns null, so callers always
        // get this object or a replacement.
        EditionInformation editionInformation = new EditionInformation(false, null);
        File file = null;
        StringBuffer sb = null;

        // Positive check: the first edition whose marker file R/cfg/db2<edition>.lvl exists wins
        // and the loop stops.
        for (int i = 0; i < db2Extracted.length; i++) {
            try {
                // For db2Extracted {"wse","ese"} and only db2ese.lvl present, the first pass fails
                // and the second sets edition "ese".
                file = new File(db2InstallDir + DB2LICENSESUBFOLDER + DB2LICENSEPRESTRING + db2Extracted[i] + DB2LICENSEPOSTSTRING);
                if (file.isFile()) {
                    // Supported and edition are set together here, so a positive match leaves both
                    // fields consistent.
                    editionInformation.setSupported(true);
                    editionInformation.setEdition(db2Extracted[i]);
                    serviceInterface.logInformation("DB2 edition: " + editionInformation.getEdition() + " supported");
                    break;
                } // if
            } catch (Throwable localException) {
                sb = new StringBuffer();
                sb.append("Unexpected behaviour(0): ");
                sb.append("Error while searching for files in directory: ");
                sb.append(db2InstallDir);
                sb.append(DB2LICENSESUBFOLDER);
                sb.append(". No DB2 V8 validation possible for this installation. Reason: ");
                sb.append(localException.toString());
                serviceInterface.logInformation(sb.toString());
                // A thrown error replaces the result with unsupported and edition "error"; a later
                // iteration may still turn it back to supported.
                editionInformation = new EditionInformation(false, "error");

            } // catch

        } // for

        // negative validation
        try {

            // The negative check runs only when a not-supported list exists and the positive check
            // found nothing.
            if (0 != db2NotExtracted.length && !editionInformation.isSupported()) {

                serviceInterface.logInformation("DB2 edition validation ");

                String license = null;

                file = new File(db2InstallDir + DB2LICENSESUBFOLDER);
                int supportedDB2EditionCount = 0;
                File[] listFitles = null;
                if (file.isDirectory()) {
                    // concept for filtering Files based on a expression
                    final String strstr4Filter = "^" + DB2LICENSEPRESTRING1 + ".*lvl";
                    // ^db2.*lvl
                    final FilesOnlyFilter filter = new FilesOnlyFilter(strstr4Filter);
                    // Only files matching "^db2.*lvl" are collected through FilesOnlyFilter, so
                    // other files in cfg are ignored.
                    listFitles = file.listFiles(filter);

                    for (int i = 0; i < db2NotExtracted.length; i++) {
                        // Builds the bare marker name, for example "db2exp.lvl" for entry "exp",
                        // to compare with the listed file names.
                        license = DB2LICENSEPRESTRING1 + db2NotExtracted[i] + DB2LICENSEPOSTSTRING;
                        serviceInterface.logInformation("Check for " + license + "(" + listFitles.length + "):");
                        for (int r = 0; r < listFitles.length; r++) {
                            serviceInterface.logInformation("Compare to: " + listFitles[r].getName());
                            // Compares exact names, so case and the full name must match.
                            if (license.equals(listFitles[r].getName())) {
                                serviceInterface.logInformation("Found a not supported DB2 edition: " + license);
                            } else {
                                // A file whose name differs from the current not-supported name
                                // marks the result supported and sets the full file name as
                                // edition. With {"exp"} and files db2ese.lvl and db2exp.lvl, the
                                // edition becomes "db2ese.lvl"; the last such file wins.
                                serviceInterface.logInformation("Found a supported DB2 edition: " + listFitles[r].getName());
                                String supportedLicense = listFitles[r].getName();
                                supportedDB2EditionCount++;
                                editionInformation.setSupported(true);
                                editionInformation.setEdition(supportedLicense);
                            }
                        } // for

                    } // for
                    // The count grows once per file and list-entry pair that do not match, so it
                    // is logged for tracing only.
                    serviceInterface.logInformation("Found " + supportedDB2EditionCount + " supported DB2 edition(s)");

                } else {
                    serviceInterface.logInformation("No DB2 license directory found. " + db2InstallDir + DB2LICENSESUBFOLDER);
                }

            } // if

        } catch (Throwable localException) {
            serviceInterface.logInformation("Verify DB2 edition via negative list terminated abnormal. Reason: " + localException.getLocalizedMessage());
        } // catch

        // dump
        try {
            // An unsupported result leads to a full listing of the cfg folder to help find the
            // problem.
            if (!editionInformation.isSupported()) {
                serviceInterface.logInformation("No valid edition found for this DB2 installation. Dumping " + DB2LICENSESUBFOLDER + " directory:");
                file = new File(db2InstallDir + DB2LICENSESUBFOLDER);
                serviceInterface.logInformation(file.getAbsolutePath());
                // list() returns null if cfg is missing; the length access then throws and is
                // caught and logged below.
                String[] items = file.list();
                serviceInterface.logInformation("Found " + items.length + " files/directories.");
                for (int i = 0; i < items.length; i++) {
                    serviceInterface.logInformation(items[i]);
                } // for
                serviceInterface.logInformation("Dump completed successfully.");

            }
        } catch (Throwable localException) {
            serviceInterface.logInformation("Dumping " + DB2LICENSESUBFOLDER + " directory terminated abnormal. Reason: " + localException.getLocalizedMessage());
        } // catch
        // dump end

        return editionInformation;

    }


    /**
     * <p>
     * getDB2V9OnUnixPerRootDetection.
     * </p>
     *
     * @param db2Supported an array of {@link java.lang.String} objects
     * @param db2NotSupported an array of {@link java.lang.String} objects
     * @param db2CommandFile a {@link java.io.File} object
     * @param usePath a boolean
     * @param db2admin a {@link java.lang.String} object
     * @return a boolean
     */
    public boolean getDB2V9OnUnixPerRootDetection(final String[] db2Supported, final String[] db2NotSupported, final File db2CommandFile, final boolean usePath, final String db2admin)
    {

        // The map size before and after the search shows whether anything new was added.
        int beforedbsearch = db2installations.size();
        int afterdbsearch = 0;
        File ls = null;

        // Built before the folder check so Directory Mode can look for <folder>/install/db2ls.
        ls = new File(db2CommandFile.getAbsolutePath() + DB2V9DB2LSRELAIVE);
        try {
            // A folder argument is treated as an installation root, and a file argument as the
            // db2ls command itself.
            if (db2CommandFile.isDirectory()) {
                serviceInterface.logInformation("Directory Mode");
                if (ls.isFile()) {
                    serviceInterface.logInformation("Possible db2ls found: " + ls.getAbsolutePath());
                    // usePath is passed as true, so if ls stops being a file, getDB2V9OnUnix goes
                    // on to scan the default folders.
                    getDB2V9OnUnix(db2Supported, db2NotSupported, ls, true, db2admin);
                } else {
                    serviceInterface.logInformation(ls.getAbsolutePath() + " not available");
                }
            } else {
                serviceInterface.logInformation("File Mode");
                if (db2CommandFile.isFile()) {
                    serviceInterface.logInformation("Direct path to db2ls: " + db2CommandFile.getAbsolutePath());
                    // The given file is run directly, or as db2admin via su when that name is not
                    // root.
                    getDB2V9OnUnix(db2Supported, db2NotSupported, db2CommandFile, true, db2admin);
                } else {
                    serviceInterface.logInformation(db2CommandFile.getAbsolutePath() + " not available");
                }
            }
            // verify DB2 entry and list error
            afterdbsearch = db2installations.size();
            // Returns true only when the map grew. Re-detecting a root that is already stored
            // replaces its entry, so the size stays the same and false is returned.
            if (afterdbsearch > beforedbsearch) {
                serviceInterface.logInformation("Found " + (afterdbsearch - beforedbsearch) + " DB2 installations");
                return true;
            } else {
                if (db2installations.size() > beforedbsearch) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception localException) {
            // Failures while checking the path are logged, and false is returned.
            serviceInterface.logInformation("Unexpected behaviour during manual DB2 search: " + localException.toString());
            return false;
        }
    } // getDB2V9OnUnixPerRootDetection


    /**
     * <p>
     * getDB2V9OnUnixDefault.
     * </p>
     *
     * @param db2Supported an array of {@link java.lang.String} objects
     * @param db2NotSupported an array of {@link java.lang.String} objects
     */
    public void getDB2V9OnUnixDefault(final String[] db2Supported, final String[] db2NotSupported)
    {
        // Tries DB2V9ROOTFILE first, then DB2V9ROOTFILE_BACKUP.
        File db2cmd = null;

        serviceInterface.logInformation("DB2 V9:");
        // Search in default location
        db2cmd = new File(DB2V9ROOTFILE);
        // isFile is false both for a missing path and for a folder.
        if (!db2cmd.isFile()) {
            serviceInterface.logInformation("Regular db2ls not found in: " + DB2V9ROOTFILE);
            serviceInterface.logInformation("Using /tmp path for db2ls command: " + DB2V9ROOTFILE_BACKUP);
            // Replaces the primary path whether or not the backup exists, so later logs and calls
            // use the backup path.
            db2cmd = new File(DB2V9ROOTFILE_BACKUP);
            // Only logged; getDB2V9OnUnix still runs and, because usePath is true, scans the
            // default folders.
            if (!db2cmd.isFile()) {
                serviceInterface.logInformation("Using /tmp path for db2ls command " + DB2V9ROOTFILE_BACKUP + " failed, file does not exist.");
            }
        }

        // search for installation via db2ls
        getDB2V9OnUnix(db2Supported, db2NotSupported, db2cmd, true, "root");

    } // end getDB2V9OnUnixDefault


    /**
     * <p>
     * getDB2V9OnUnix.
     * </p>
     *
     * @param db2Supported an array of {@link java.lang.String} objects
     * @param db2NotSupported an array of {@link java.lang.String} objects
     * @param db2lsFile a {@link java.io.File} object
     * @param usePath a boolean
     * @param db2admin a {@link java.lang.String} object
     */
    public void getDB2V9OnUnix(final String[] db2Supported, final String[] db2NotSupported, final File db2lsFile, final boolean usePath, final String db2admin)
    {
        // Set search
        String linestring = null;
        CommandResult rc = null;
        StringTokenizer rct = null;
        File dirSearch = null;
        File[] dir2Search = null;
        File file = null;
        try {
            if (db2lsFile.isFile()) {
                serviceInterface.logInformation("Using: " + db2lsFile.getAbsolutePath());

                try {
                    if (db2admin.equalsIgnoreCase("root")) { // run db2ls directly, otherwise as the given user via su
                        // db2ls is run with the single option -c, and its standard output is
                        // parsed line by line below.
                        rc = CommandUtils.executeCommand(db2lsFile.getAbsolutePath(), new String[] { "-c", });
                    } else {
                        // su - <db2admin> -c "<path> -c" runs db2ls in that user's login shell;
                        // the command and its option are passed as one argument string.
                        rc = CommandUtils.executeCommand("su", new String[] { "-", db2admin, "-c", db2lsFile.getAbsolutePath() + " -c", });
                    }
                    serviceInterface.logInformation("out: " + rc.getStdout());
                    serviceInterface.logInformation("err: " + rc.getStderr());
                    serviceInterface.logInformation("return code: " + rc.getExitCode());

                    // Splitting on "\n" drops empty lines; each remaining line is trimmed and
                    // handed to extractDB2V9FromDB2LSLine.
                    rct = new StringTokenizer(rc.getStdout(), "\n");
                    while (rct.hasMoreTokens()) {

                        try {
                            linestring = rct.nextToken();
                            linestring = linestring.trim();
                            serviceInterface.logInformation("");
                            // Uses the min_db2_v9 field, not a parameter, so ComposePrerequistes
                            // must run first. A failure on one line is caught so the other lines
                            // are still parsed.
                            extractDB2V9FromDB2LSLine(linestring, min_db2_v9, db2Supported, db2NotSupported);
                            serviceInterface.logInformation("");
                        } catch (Throwable localException) {
                            serviceInterface.logInformation("Unexpected behaviour: " + "Validation of one DB2 V9 failed. Reason: " + localException.toString());
                        } // catch

                    } // while
                } catch (Throwable localException) {
                    serviceInterface.logInformation("Unexpected behaviour: " + "Call of " + DB2V9ROOTFILE + " Causes an error. DB2 V9 detection not poosible. Reason: " + localException.toString());
                } // catch
            } else if (usePath) {
                // Reached only when db2lsFile is not a file and usePath is true. The log names
                // DB2V9ROOTFILE even when a different file was given.
                serviceInterface.logInformation("No registered DB2 V9 found. File: " + DB2V9ROOTFILE + " does not exist.");

                // try to search in default DB2 directories only if user allows
                serviceInterface.logInformation("Searching in default installation directories for db2ls.");

                dirSearch = null;
                dir2Search = null;
                file = null;

                try {
                    // For each default folder, every direct subfolder is checked for
                    // install/db2ls, for example /opt/ibm/db2/V9.7/install/db2ls.
                    for (int i = 0; i < DEFAULTV9DIRECTORY.length; i++) {
                        try {
                            dirSearch = new File(DEFAULTV9DIRECTORY[i]);
                            serviceInterface.logInformation("Searching in: " + DEFAULTV9DIRECTORY[i]);

                            if (dirSearch.isDirectory()) {
                                // listFiles returns null when the folder cannot be read; the loop
                                // then throws and the catch for this folder logs it.
                                dir2Search = dirSearch.listFiles();

                                for (int b = 0; b < dir2Search.length; b++) {
                                    try {
                                        serviceInterface.logInformation("Searching in: " + dir2Search[b].getAbsolutePath());

                                        if (dir2Search[b].isDirectory()) {
                                            // Concatenating the File with the relative path uses
                                            // the File's path string, giving
                                            // <subfolder>/install/db2ls.
                                            file = new File(dir2Search[b] + DB2V9DB2LSRELAIVE);
                                            if (file.isFile()) {
                                                serviceInterface.logInformation("Found db2ls command in " + file.getAbsolutePath());
                                                rc = null;
                                                try {
                                                    // Each db2ls found runs directly, never through su,
                                                    // whatever db2admin is.
                                                    rc = CommandUtils.executeCommand(file.getAbsolutePath(), new String[] { "-c", });

                                                    serviceInterface.logInformation("out: " + rc.getStdout());
                                                    serviceInterface.logInformation("err: " + rc.getStderr());
                                                    serviceInterface.logInformation("return code: " + rc.getExitCode());

                                                    rct = new StringTokenizer(rc.getStdout(), "\n");
                                                    while (rct.hasMoreTokens()) {
                                                        try {
                                                            linestring = rct.nextToken();
                                                            linestring = linestring.trim();
                                                            serviceInterface.logInformation("");
                                                            // Each db2ls found can report several copies; all of
                                                            // them go into the same map, keyed by root.
                                                            extractDB2V9FromDB2LSLine(linestring, min_db2_v9, db2Supported, db2NotSupported);
                                                            serviceInterface.logInformation("");
                                                        } catch (Throwable localException) {
                                                            serviceInterface.logInformation("Unexpected behaviour: " + "Validation of one DB2 V9 failed. Reason: " + localException.toString());
                                                        } // catch
                                                    } // while

                                                } catch (Throwable localException) {
                                                    serviceInterface.logInformation("Unexpected behaviour: " + "Call of " + file.getAbsolutePath() + " Causes an error. DB2 V9 detection not poosible. Reason: " + localException.toString() + ":" + localException.getLocalizedMessage());
                                                } // catch
                                            } else {
                                                serviceInterface.logInformation("File exspected, skipping " + file.getAbsolutePath());
                                            }
                                        } else {
                                            serviceInterface.logInformation("Skip file " + dir2Search[b].getAbsolutePath());
                                        }
                                    } catch (Exception localException) {
                                        serviceInterface.logInformation("Unexpected behaviour with file/folder: " + dir2Search[b] + ". Reason:" + localException.toString() + ":" + localException.getLocalizedMessage());
                                    }
                                } // for loop
                            } else {
                                serviceInterface.logInformation("Skip file " + DEFAULTV9DIRECTORY[i]);
                            } // if
                        } catch (Exception localException) {
                            serviceInterface.logInformation("Unexpected behaviour with default directory" + DEFAULTV9DIRECTORY[i] + ". Reason:" + localException.toString() + ":" + localException.getLocalizedMessage());
                        }
                    }

                } catch (Exception localException) {
                    serviceInterface.logInformation("Unexpected behaviour while searching in default DB2 installation directories. Reason:" + localException.toString() + ":" + localException.getLocalizedMessage());
                }

            }
        } catch (Throwable localException) {
            serviceInterface.logInformation("Unexpected behaviour: " + "DB2 V9 detection terminated abnormal. Reason: " + localException.toString() + ":" + localException.getLocalizedMessage());
        } // catch

    } // end getDB2V9OnUnix


    private void extractDB2V9FromDB2LSLine(final String dbLSline, final DB2Level db2V9_min_level, final String[] db2Supported, final String[] db2NotSupported)
    {
        StringTokenizer st = null;
        String s = null;
        String t = null;
        String u = null;
        VisualExplain ve = null;
        boolean db2VersionValid = false;
        String db2Edition = null;
        File file = null;
        String v = "-1";
        String r = "-1";
        String m = "-1";
        String f = "0";
        EditionInformation db2Validation = null;
        int instFiles = 1;

        // Lines starting with '#' are skipped; an empty string would make charAt(0) throw, which
        // the caller catches.
        if ('#' == dbLSline.charAt(0)) {
            // comment line in db2ls output, skipped
        } else {
            // A line with no colon is ignored without logging.
            if (dbLSline.indexOf(':') >= 0) {
                st = new StringTokenizer(dbLSline, ":");
                // The first colon-separated field is the installation root, used as s for every
                // path built below.
                s = st.nextToken().trim();
                // v.r.m.fp
                st = new StringTokenizer(st.nextToken().trim(), ".");
                // Exactly four dot-separated parts are read; a shorter version such as "9.7.0"
                // throws NoSuchElementException, which the caller catches for that line.
                v = st.nextToken().trim();
                r = st.nextToken().trim();
                m = st.nextToken().trim();
                f = st.nextToken().trim();
                // Parts beyond the fourth, such as "9.7.0.2.1", are ignored.
                final DB2Level levelOfCurrentInstallation = new DB2Level(v, r, m, f);

                if (levelOfCurrentInstallation.levelOK(db2V9_min_level)) {
                    serviceInterface.logInformation("DB2 level: " + levelOfCurrentInstallation.getFullDB2Level() + " is OK.");

                    // Edition check
                    file = new File(s + DB2LICENSESUBFOLDER); // license
                                                              // sub-folder
                    if (file.isDirectory()) {
                        // path for licensing found
                        db2Validation = validateEdition(s, db2Supported, db2NotSupported);
                        if (null != db2Validation) {
                            db2VersionValid = db2Validation.isSupported();
                            db2Edition = db2Validation.getEdition();
                        }

                        // Same tools folder, java folder and java file checks as in
                        // extractDB2FromRegistry.
                        if (db2VersionValid) {

                            file = new File(s + DB2TOOLDIRECTORY); // tool
                                                                   // sub-folder
                            if (file.isDirectory()) {
                                t = s + DB2TOOLDIRECTORY;
                                serviceInterface.logInformation("DB2 tools directory: " + t);
                                file = new File(s + DB2JAVADIRECTORY); // java
                                                                       // sub-folder
                                if (file.isDirectory()) {
                                    u = s + DB2JAVADIRECTORY;
                                    serviceInterface.logInformation("DB2 java directory: " + u);
                                    for (int i = 0; i < DB2JAVAFILES.length; i++) {
                                        if (!(new File(u + DB2JAVAFILES[i]).isFile())) {
                                            serviceInterface.logInformation("File: " + u + DB2JAVAFILES[i] + " not found, detection for this installation canceled.");
                                            instFiles = 0;
                                            break;
                                        } else {
                                            serviceInterface.logInformation("File: " + u + DB2JAVAFILES[i] + " found.");
                                        }
                                    } // for
                                    if (instFiles != 0) {

                                        try {
                                            serviceInterface.logInformation("DB2 Visual Explain Detection:");
                                            for (int i = 0; i < DB2VISUALEXPLAINFILES.length; i++) {
                                                if (!(new File(s + DB2VISUALEXPLAINFILES[i]).isFile())) {
                                                    instFiles = 0;
                                                    serviceInterface.logInformation("File: " + u + DB2VISUALEXPLAINFILES[i] + " not found, DB2 Visual Explain detection for this installation canceled.");
                                                    break;
                                                } else {
                                                    serviceInterface.logInformation("File: " + u + DB2VISUALEXPLAINFILES[i] + " found.");
                                                }
                                            } // for

                                            if (instFiles != 0) {
                                                serviceInterface.logInformation("DB2 Visual Explain available for this installation.");
                                                ve = new VisualExplain(s, DB2VISUALEXPLAINFILES);
                                            }

                                        } catch (Throwable localException) {
                                            serviceInterface.logInformation("Unexpected behaviour: " + "DB2 Visual Explain detection terminated abnormal, DB2 Visual Explain detection for this installation canceled.");
                                        } // catch

                                        // Instances come from running db2ilist under the root, not
                                        // from the registry.
                                        final String[] instances = getInstances(s);
                                        // The admin group is always "" on UNIX, while the Windows
                                        // path stores null when it finds none.
                                        addDB2Installation(new DB2Installation(levelOfCurrentInstallation, db2Edition, instances, s, t, u, ve, ""));
                                    }

                                } else {
                                    serviceInterface.logInformation("Unexpected behaviour: " + "At least one needed file not found in directory " + s + DB2JAVADIRECTORY + ", detection for this installation canceled.");
                                } // else
                            } else {
                                serviceInterface.logInformation("Unexpected behaviour: " + "Needed path " + s + DB2TOOLDIRECTORY + " not found, detection for this installation canceled.");
                            } // else
                        } else {
                            serviceInterface.logInformation("DB2 edition not supported, detection for this installation canceled.");

                        }
                    } else {
                        serviceInterface.logInformation("Unexpected behaviour: " + "Path " + s + DB2LICENSESUBFOLDER + " not found. Editon could not be determined, detection for this installation canceled.");
                    } // if

                } else {
                    serviceInterface.logInformation("DB2 level: " + levelOfCurrentInstallation.getFullDB2Level() + " is unacceptable, detection for this installation canceled.");

                }
            }
        }

    } // private extractDB2V9FromDB2LSLine


    /**
     * Runs <sqllib>/instance/db2ilist and returns each non-empty trimmed output line as one
     * instance name.
     */
    private String[] getInstances(final String sqllib)
    {
        ArrayList<String> instances = new ArrayList<String>();
        File db2ilist = null;
        String linestring = null;
        CommandResult rc = null;
        StringTokenizer rct = null;

        // Stays an empty array when db2ilist is missing or an exception is thrown, so callers
        // never receive null.
        String[] ilist = new String[0];

        try {
            // The argument is the installation root, so the command path is for example
            // /opt/ibm/db2/V9.7/instance/db2ilist.
            db2ilist = new File(sqllib + DB2V9DB2ILISTFILE);
            if (db2ilist.isFile()) {
                serviceInterface.logInformation("Using: " + db2ilist.getAbsolutePath());

                try {
                    // Run with no arguments and as the current user, with no su.
                    rc = CommandUtils.executeCommand(db2ilist.getAbsolutePath(), new String[0]);
                    serviceInterface.logInformation("out: " + rc.getStdout());
                    serviceInterface.logInformation("err: " + rc.getStderr());
                    serviceInterface.logInformation("return code: " + rc.getExitCode());

                    rct = new StringTokenizer(rc.getStdout(), "\n");
                    while (rct.hasMoreTokens()) {
                        try {
                            linestring = rct.nextToken();
                            linestring = linestring.trim();
                            serviceInterface.logInformation("Found instance: " + linestring);
                            // Lines are added in output order; duplicates are kept.
                            instances.add(linestring);
                        } catch (Exception localException) {
                            serviceInterface.logInformation("Unexpected behaviour: " + "Search for DB2 db2 instances failed. Reason: " + localException.toString());
                        } // catch
                    } // while

                } catch (Exception localException) {
                    serviceInterface.logInformation("Unexpected behaviour: " + "Call of " + sqllib + DB2V9DB2ILISTFILE + " causes an error. DB2 instance detection not poosible. Reason: " + localException.toString());
                } // catch

                // Reached even when the command threw, in which case the array holds only the
                // names collected before the failure.
                ilist = new String[instances.size()];
                instances.toArray(ilist);
                serviceInterface.logInformation("Found " + ilist.length + "instance(s)");

            } else {
                serviceInterface.logWarning("Unexpected behaviour: db2ilist command not found " + db2ilist.getAbsolutePath());
            }

        } catch (Throwable localException) {
            serviceInterface.logInformation("DB2 instance search terminated abnormal. Reason: " + localException.toString());
        } // catch
        return ilist;
    } // end getInstances


    /**
     * <p>
     * getDb2_not_supported_Array.
     * </p>
     *
     * @return an array of {@link java.lang.String} objects
     */
    public String[] getDb2_not_supported_Array()
    {
        // Returns the field array itself, so changes made by the caller affect later edition
        // checks.
        return db2_not_supported_Array;
    } // end getDb2_not_supported_Array


    /**
     * <p>
     * getDb2_supported_Array.
     * </p>
     *
     * @return an array of {@link java.lang.String} objects
     */
    public String[] getDb2_supported_Array()
    {
        return db2_supported_Array;
    } // end getDb2_supported_Array


    /**
     * <p>
     * is64bit.
     * </p>
     *
     * @return a boolean
     */
    protected boolean is64bit()
    {
        // Reads the property twice; any value other than "64", including "32" or "unknown",
        // returns false.
        if (System.getProperty(DATAMODELARCHITECUREJAVAPROPERTYKEY) != null) {
            if (System.getProperty(DATAMODELARCHITECUREJAVAPROPERTYKEY).equals("64")) return true;
        } // if

        return false;
    } // protected boolean is64bit

} // class end
