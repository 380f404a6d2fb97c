package com.ibm.db2pm.pwh.db;

////////////////////////////////////////////////////////////////////////////////////
/// @file..........: DBEntityConfiguration.java
/// @class.........: DBEntityConfiguration
///
/// A DB entity configuration object. Holds the main configuration parameters
/// used to parameterize DB entity access.
////////////////////////////////////////////////////////////////////////////////////

public class DBEntityConfiguration {

    ///////////////////////////////////////////////////////////////////////
    /// const / enums
    ///////////////////////////////////////////////////////////////////////

    /** Used in configuration with GUIs, reports, etc...*/
    public static byte USAGE_CLIENT = 0;

    /** Used in configuration with long-runners */
    public static byte USAGE_SERVER = 1;

    /** uses read-write access when creating database entities */
    public static byte ACCESS_READ_WRITE = 0;

    /** uses read access in creating database entities */
    public static byte ACCESS_READ_ONLY  = 1;

    ///////////////////////////////////////////////////////////////////////
    /// members
    ///////////////////////////////////////////////////////////////////////
    protected byte usage = USAGE_CLIENT;
    /**
     * The defaults make a new configuration a client, read-write one, whose key is "0,0".
     */
    protected byte access = ACCESS_READ_WRITE;

    /**
     * constructor of DBEntity Configuration object.
     *
     */
    public DBEntityConfiguration () {
        super();
    }

    /**
     * returns the access mode of this configuration.
     *
     * @return  the access
     */
    public byte getAccess() {
        return access;
    }

    /**
     * gets the key of this configuration. The key may be used for any map,
     * hashtable, etc....
     *
     * @return a string representing the key of this object
     */
    public String getDBEConfigKey() {
        // The key is "usage,access" as decimal bytes, e.g. server with read-only gives "1,1".
        // Configurations with equal usage and access give equal keys and so share one map entry.
        // The setters check no range, so -1 as usage gives "-1,0".
        StringBuffer configKey = new StringBuffer(Byte.toString(usage));
        configKey.append(",").append(Byte.toString(access));

        return configKey.toString();
    }

    /**
     * returns the usage of this configuration, e.g.the kind of client (client or server )
     *
     * @return   the usage
     */
    public byte getUsage() {
        return usage;
    }

    /**
     * sets the access mode.
     *
     * @param newAccess  the access to set
     */
    public void setAccess(byte newAccess) {
        // The value is not checked against the ACCESS_ constants; any byte is stored.
        this.access = newAccess;
    }

    /**
     * sets the usage of the configuration.
     *
     * @param newUsage  the usage to set
     */
    public void setUsage(byte newUsage) {
        this.usage = newUsage;
    }

}
