package com.ibm.db2pm.pwh.db;

import java.io.Serializable;

/**
 * Holds a timestamp already in string form; the SimpleDateFormat pattern is only stored, never
 * applied here, and toString returns the raw string unchanged.
 */
public class DBTimestamp implements Serializable {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

    String timestamp = null;
    String format = null;

    /**
     * Constructor for DBTimestamp.
     * Instantiates a new DBTimestamp object.
     * 
     * @param aTimestamp 
     *          the String representation of the timestamp.
     * @param aFormat 
     *          the specfic SDF pattern used to format the timestamp.
     * @see java.text.SimpleDateFormat
     */
    public DBTimestamp(String aTimestamp, String aFormat) {
        timestamp = aTimestamp;
        format = aFormat;
    }

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return timestamp;
    }

    @Override
    public String toString() {
        return timestamp;
    }
}
