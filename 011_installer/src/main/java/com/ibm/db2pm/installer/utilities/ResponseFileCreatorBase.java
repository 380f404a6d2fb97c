/*
 * Writes an installer response file: a fixed header, then one "name=value" line for each option
 * held in the static store inherited from ResponseFileDataStore, with a canned comment block
 * placed ahead of each option it knows. The constructor fixes the target path and builds the
 * name-to-comment map. create then reads every stored option name, looks up its comment block,
 * escapes backslashes in the value with encode, and appends the lines through the installer's
 * FileService. Options must be saved into the store, for example through ResponseFileOption.save,
 * before create runs, since create writes only what the shared map holds at that moment.
 */
package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.boot.CoreFileUtils;
import com.installshield.wizard.service.file.FileService;
import com.zerog.ia.api.pub.ServiceAccess;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends the data store only to reach its protected static accessors. The option values live in
 * that store's single static map, so every instance writes the same options; only the path and the
 * comment map belong to each instance.
 */
public class ResponseFileCreatorBase extends ResponseFileDataStore
{
    /**
     * Written first by create as the whole initial content of the file. Every line but the
     * trailing empty element starts with '#', and the empty element closes the header before the
     * first option entry.
     */
    private static final String[] RESPONSE_FILE_HEADER                               = { "#============================================================================",
            "# Sample response file for IBM Optim Performance Manager ",
            "# ------------------------------------------------------", "#",
            "# This is a sample response file that you can modify based on your environment", "# and preferred settings and use to perform a silent or unattended",
            "# installation of Optim Performance Manager. Keywords for which values can be ", "# specified are indicated in UPPERCASE. ", "# ",
            "# Note that Performance Manager requires an existing DB2 installation. While", "# defaults are provided for keywords describing the existing DB2 installation, ",
            "# these values may be different for your DB2 installation.", "#",
            "# For more information on how to perform a response file installation, see the ", "# Installation Guide in the Optim Information Center. Refer to the Optim ",
            "# Information Center at: < url Optim infocenter>", "# ============================================================================", ""
                                                                                            };

    /**
     * Each comment array below starts with an empty element, which sets its block off from the
     * previous entry, followed by '#' lines. An array is written only when an option is stored
     * under the name it is mapped to.
     */
    private static final String[] IA_SELECTED_INSTALLATION_TYPE                      = { "", "# TYPICAL or ADVANCED" };
    private static final String[] USER_INSTALL_DIR                                   = {
        "",
        "# INSTAll_DIR determines the base install path. If installing a new copy of",
        "# Performance Manager, choose the path for the new installation. If upgrading",
        "# from an existing Performance Expert or Performance Manager installation ", "# specify the installation path of the existing installation. Performance",
        "# Expert would typically be installed in /opt/ibm/optim", "# Windows example path is: C:\\Program Files\\IBM\\Optim"                     };
    private static final String[] INSTALL_OR_UPGRADE                                 = { "", "# FRESH_INSTALLATION or UPGRADE",
            "# Determines whether this is a new installation of Performance Manager or an", "# upgrade from an existing Performance Expert or Performance Manager ",
            "# installation.", };
    private static final String[] wasinstallLocation                                 = { "", "# Specify the WebSphere Application Server installation directory" };
    private static final String[] INST_TYPE                                          = { "", "# NEW OR EXISTING", "# You can choose to re-use an existing DB2 instance for OPM or create a ",
            "# new instance. A separate instance reserved for OPM is recommended The",
            "# default specified in this sample assumes the existing instance DB2INST1, ", "# created by default in the DB2 install. " };
    private static final String[] IA_SELECTED_DB2_INSTANCE                           = { "", "# The name of the existing or new instance in the DB2 installation specified" };
    private static final String[] IA_SELECTED_CREATE_FROM_DB2_INSTALLATION           = { "", "# Specifies the installation path of the existing DB2 installation",
            "# This keyword is only applicable if creating a new instance", "# (INST_TYPE = NEW). It is ignored otherwise."
                                                                                  };
    private static final String[] IA_SELECTED_CREATE_DB2_INSTANCE_NAME               = { "", "# Specifies the DB2 instance name", "# This keyword is only applicable if creating a new instance",
            "# (INST_TYPE = NEW). It is ignored otherwise."
                                                                                  };
    private static final String[] IA_SELECTED_CREATE_DB2_USER_NAME                   = { "", "# Windows only option. User id of the instance owner.",
            "# This keyword is only applicable if creating a new instance", "# (INST_TYPE = NEW). It is ignored otherwise."
                                                                                  };
    private static final String[] IA_SELECTED_CREATE_DB2_USER_PASSWORD               = { "", "# Enter password for instance user", "# This keyword is only applicable if creating a new instance",
            "# (INST_TYPE = NEW). It is ignored otherwise."
                                                                                  };
    private static final String[] IA_SELECTED_CREATE_DB2_USER_PASSWORD_VERIFY        = { "", "# Enter password for instance user again",
            "# This keyword is only applicable if creating a new instance", "# (INST_TYPE = NEW). It is ignored otherwise."
                                                                                  };
    /**
     * Holds only the empty element, so its option gets a separating empty line and no comment
     * text; IA_OPM_CONSOLE_STARTUP_IMMEDIATELY below works the same way.
     */
    private static final String[] IA_SELECTED_CREATE_USER                            = { "" };
    private static final String[] IA_SELECTED_CREATE_DB2_USER_GROUP                  = { "", "# Enter group name for instance user",
            "# This keyword is only applicable if creating a new instance", "# (INST_TYPE = NEW). It is ignored otherwise."
                                                                                  };
    private static final String[] USER_GROUP_EXISING                                 = { "",
            "# Use true or false to specify whether to create a new user or use an existing user for Connection information." };
    private static final String[] IA_SELECTED_WEB_CLIENT_USER_NAME                   = { "", "# User for Connection information." };
    private static final String[] IA_SELECTED_WORKSTATION_CLIENT_USER_GROUP          = { "", "# Group for Connection information." };
    private static final String[] IA_SELECTED_WEB_CLIENT_PASSWORD                    = { "", "# Password for Connection information." };
    private static final String[] IA_SELECTED_WEB_CLIENT_PASSWORD_CONFIRM            = { "", "# Password for Connection information." };
    private static final String[] IA_SELECTED_DATABASE_NAME                          = { "", "# Database name" };
    private static final String[] IA_SELECTED_DATABASE_DIRECTORY_DRIVE               = { "", "# the directory for the database" };
    private static final String[] IA_SELECTED_DATABASE_WORKING_DIRECTORY            = { "", "# the directory for temporary data" };
    private static final String[] IA_SELECTED_DATABASE_TABLE_SPACE_DIRECTORY         = { "", "# The control tables for OPM contains data required for the basic ",
            "# functioning of the OPM repository. This tablespace must be an SMS tablespace.",
            "# It can be stored in the database path or in a separate location."
                                                                                  };
    private static final String[] IA_SELECTED_TABLE_SPACE_OPTION                     = { "", "# AUTOMATIC, SMS, DMS",
            "# Specifies the type of tablespaces used for storage of monitoring data", "# for monitored databases. "
                                                                                  };
    private static final String[] DSAC_MIGRATE                                       = { "", "# Remove the entry if you do not want to migrate.",
            "# -all: Migrate from Data Studio Administration Console to Optim Peformance Manager", };
    private static final String[] AUTO_START                                         = { "", "# MANUAL_START_UP or AUTO_START_UP" };
    private static final String[] IA_OPM_CONSOLE_STARTUP_IMMEDIATELY                 = { "" };
    private static final String[] SecurityUser                                       = { "",
            "# Used to enable global security if you are reusing an existing copy of WebSphere Application Server." };
    private static final String[] SecurityPassword                                   = { "",
            "# Used to enable global security if you are reusing an existing copy of WebSphere Application Server." };
    private static final String[] OPM_CONSOLE_START                                  = { "", "# Start the Optim Performance Manager Web UI",
            "#\t- true: Start the Web UI in a Web browser", "#\t- false: Do not start the Web UI", };
    private static final String[] WEB_URL_SELECT_OPTION                              = { "", "# HTTP or HTTPS or NONE",
            "#       - HTTP:  open browser with http protocol", "#       - HTTPS: open browser with https protocol", "#       - NONE:  do not open browser",
                                                                                  };
    private static final String[] OPM_README_START                                   = { "", "# Open the Readme file", "#\t- true: Open the Readme file",
            "#\t- false: Do not open the Readme file", };
    /**
     * Path string given to the constructor. create checks it with java.io.File and passes it
     * through CoreFileUtils.canonizePath for every FileService write, so all writes go to the same
     * file.
     */
    private String                responseFilePath                                   = null;
    /**
     * Maps an option name, matched exactly and case-sensitively, to the comment block written
     * before it. It is filled once by prepareComments and only read afterwards.
     */
    private Map<String, String[]> staticOptionsComments                              = null;

    /**
     * Only stores the path and builds the comment map. Nothing is written until create is called,
     * and the path is not checked here.
     */
    public ResponseFileCreatorBase(String responseFilePath)
    {
        this.responseFilePath = responseFilePath;
        prepareComments();
    }

    /**
     * Registers 31 option names with their comment arrays. The map key, not the constant's name,
     * is what create matches against stored option names. A stored name missing from this map gets
     * no comment block, and a key here with no stored option is never written.
     */
    private void prepareComments()
    {
        this.staticOptionsComments = new HashMap<String, String[]>();
        this.staticOptionsComments.put("INSTALL_OR_UPGRADE", INSTALL_OR_UPGRADE);
        this.staticOptionsComments.put("USER_INSTALL_DIR", USER_INSTALL_DIR);
        this.staticOptionsComments.put("INST_TYPE", INST_TYPE);
        this.staticOptionsComments.put("IA_SELECTED_DB2_INSTANCE", IA_SELECTED_DB2_INSTANCE);
        this.staticOptionsComments.put("IA_SELECTED_DATABASE_NAME", IA_SELECTED_DATABASE_NAME);
        this.staticOptionsComments.put("IA_SELECTED_DATABASE_DIRECTORY_DRIVE", IA_SELECTED_DATABASE_DIRECTORY_DRIVE);
        this.staticOptionsComments.put("IA_SELECTED_DATABASE_WORKING_DIRECTORY", IA_SELECTED_DATABASE_WORKING_DIRECTORY);
        this.staticOptionsComments.put("IA_SELECTED_DATABASE_TABLE_SPACE_DIRECTORY", IA_SELECTED_DATABASE_TABLE_SPACE_DIRECTORY);
        this.staticOptionsComments.put("IA_SELECTED_TABLE_SPACE_OPTION", IA_SELECTED_TABLE_SPACE_OPTION);
        this.staticOptionsComments.put("AUTO_START", AUTO_START);
        this.staticOptionsComments.put("IA_SELECTED_INSTALLATION_TYPE", IA_SELECTED_INSTALLATION_TYPE);
        // Here the key is 'was.installLocation' while the constant is wasinstallLocation; an
        // option must be stored under the dotted name for this block to appear.
        this.staticOptionsComments.put("was.installLocation", wasinstallLocation);
        this.staticOptionsComments.put("IA_SELECTED_CREATE_FROM_DB2_INSTALLATION", IA_SELECTED_CREATE_FROM_DB2_INSTALLATION);
        this.staticOptionsComments.put("IA_SELECTED_CREATE_DB2_INSTANCE_NAME", IA_SELECTED_CREATE_DB2_INSTANCE_NAME);
        this.staticOptionsComments.put("IA_SELECTED_CREATE_DB2_USER_NAME", IA_SELECTED_CREATE_DB2_USER_NAME);
        this.staticOptionsComments.put("IA_SELECTED_CREATE_DB2_USER_PASSWORD", IA_SELECTED_CREATE_DB2_USER_PASSWORD);
        this.staticOptionsComments.put("IA_SELECTED_CREATE_DB2_USER_PASSWORD_VERIFY", IA_SELECTED_CREATE_DB2_USER_PASSWORD_VERIFY);
        this.staticOptionsComments.put("IA_SELECTED_CREATE_USER", IA_SELECTED_CREATE_USER);
        this.staticOptionsComments.put("IA_SELECTED_CREATE_DB2_USER_GROUP", IA_SELECTED_CREATE_DB2_USER_GROUP);
        this.staticOptionsComments.put("USER_GROUP_EXISING", USER_GROUP_EXISING);
        this.staticOptionsComments.put("IA_SELECTED_WEB_CLIENT_USER_NAME", IA_SELECTED_WEB_CLIENT_USER_NAME);
        this.staticOptionsComments.put("IA_SELECTED_WORKSTATION_CLIENT_USER_GROUP", IA_SELECTED_WORKSTATION_CLIENT_USER_GROUP);
        this.staticOptionsComments.put("IA_SELECTED_WEB_CLIENT_PASSWORD", IA_SELECTED_WEB_CLIENT_PASSWORD);
        this.staticOptionsComments.put("IA_SELECTED_WEB_CLIENT_PASSWORD_CONFIRM", IA_SELECTED_WEB_CLIENT_PASSWORD_CONFIRM);
        this.staticOptionsComments.put("DSAC_MIGRATE", DSAC_MIGRATE);
        this.staticOptionsComments.put("IA_OPM_CONSOLE_STARTUP_IMMEDIATELY", IA_OPM_CONSOLE_STARTUP_IMMEDIATELY);
        this.staticOptionsComments.put("SecurityUser", SecurityUser);
        this.staticOptionsComments.put("SecurityPassword", SecurityPassword);
        this.staticOptionsComments.put("OPM_CONSOLE_START", OPM_CONSOLE_START);
        this.staticOptionsComments.put("WEB_URL_SELECT_OPTION", WEB_URL_SELECT_OPTION);
        this.staticOptionsComments.put("OPM_README_START", OPM_README_START);
    }

    /**
     * Writes the response file: the header, then for every stored option its comment block (if known)
     * and the option entry. An existing file at the path is deleted first.
     * 
     * @throws Exception
     */
    public void create(ServiceAccess access, DSPMAction action) throws Exception
    {
        // Names come from HashMap.keySet, so entries appear in the map's iteration order, not in
        // the order options were saved or the order used in prepareComments. An empty store yields
        // a file holding only the header.
        String[] apKey = ResponseFileDataStore.getAllVariableValue();
        FileService fs = (FileService) access.getService(FileService.class);
        File rfFile = new File(this.responseFilePath);
        // isFile is true only for an existing regular file, so a directory at the path is left
        // alone here. An existing file is removed so that no earlier content remains at the path
        // before the header is written.
        if (rfFile.isFile())
        {
            action.logWarning("Response file does already exists, deleting...");
            rfFile.delete();
        }
        action.logInformation("Creating raw response file");
        // The header is written with createAsciiFile and every later line with appendToAsciiFile,
        // so this call must come before the loop.
        fs.createAsciiFile(CoreFileUtils.canonizePath(this.responseFilePath), RESPONSE_FILE_HEADER);
        action.logInformation("Adding " + apKey.length + " option entries");
        for (int i = 0; i < apKey.length; i++)
        {
            action.logInformation("Adding entry for: " + apKey[i]);
            // Known options get their comment block first, so each block sits directly above its
            // "name=value" line; unknown names get only that line.
            if (this.staticOptionsComments.containsKey(apKey[i]))
            {
                action.logInformation("Found static option entry: ");
                action.logInformation(this.staticOptionsComments.get(apKey[i]));
                fs.appendToAsciiFile(CoreFileUtils.canonizePath(this.responseFilePath), this.staticOptionsComments.get(apKey[i]));
            }
            // The raw value is fetched again for the log line below. If a name was stored with a
            // null value, encode throws NullPointerException and create stops with the file only
            // partly written.
            String value = encode(ResponseFileDataStore.getVariableValue(apKey[i]));
            // password values are not written to the log
            boolean secret = apKey[i].toUpperCase().contains("PASSWORD");
            action.logInformation("Encode: " + (secret ? "********" : ResponseFileDataStore.getVariableValue(apKey[i])) + " to " + (secret ? "********" : value));
            action.logInformation("Set entry " + apKey[i] + "=" + (secret ? "********" : value));
            // Writes the name and encoded value joined by '='. A value of C:\Program Files\IBM
            // becomes the line name=C:\\Program Files\\IBM.
            fs.appendToAsciiFile(CoreFileUtils.canonizePath(this.responseFilePath), new String[] { apKey[i] + "=" + value });
        }
    }

    /**
     * Encodes a string by replacing single '\' with a double '\'
     * 
     * @param input
     * @return
     */
    public String encode(String input)
    {
        // The regex "\\\\" matches one backslash, and the replacement "\\\\\\\\" yields two
        // literal backslashes because backslash also escapes in replacement strings. So C:\IBM
        // becomes C:\\IBM, an already doubled pair becomes four, and a string without backslashes
        // comes back unchanged. A null input throws NullPointerException.
        return input.replaceAll("\\\\", "\\\\\\\\");
    }
}
