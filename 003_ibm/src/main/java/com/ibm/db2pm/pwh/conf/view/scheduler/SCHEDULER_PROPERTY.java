/*
 * Shared constants for scheduler property names: attribute names, schedule and repetition kinds,
 * and aspects that describe what happened to an attribute. It also has two helpers that join and
 * split "name-aspect" strings. concatNameAspect builds a key such as "HOUR-CHANGE", and
 * parsePropertyName turns it back into {"HOUR", "CHANGE"}, so both must use the same
 * SEPARATOR_TOKEN.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import java.util.StringTokenizer;

public class SCHEDULER_PROPERTY
{
    private static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright IBM Corp. 1985, 2009.\n";
    
    /**
     * Joins name and aspect in property keys. A name or aspect that contains this character would
     * be split at the wrong place by parsePropertyName.
     */
    public static final String SEPARATOR_TOKEN = "-";  
    public static final String SEPARATOR_HOUR_MIN = ":";
    public static final String SEPARATOR_TOKEN_LISTVALUE = ",";
    public static final String SEPARATOR_TOKEN_VALUERANGE = "-";
    
    public static final String UNKNOWN = "";
    
    public static final String HOUR = "HOUR";
    public static final String MINUTE = "MINUTE";
    public static final String DAY = "DAY";
    public static final String MONTH = "MONTH";
    public static final String YEAR = "YEAR";
    public static final String EXCEPTION = "EXCEPTION";
           
    public static final String PERIODIC   = "PERIODIC";
    public static final String EVENT  = "EVENT";
    public static final String EXCEPTIONSUMMARY        = "EXCEPTIONSUMMARY";
    public static final String SCHEDULETYPE       = "TYPE";
    public static final String REPETITIVETYPE         = "REPETITIVETYPE";
    public static final String REPETITIVESUMMARY         = "REPETITIVESUMMARY";
    public static final String DATETIME      = "DATETIME";
    
    public static final String ASPECT_NODATA         = "NODATA";
    public static final String ASPECT_DATAERROR      = "DATAERROR";
    public static final String ASPECT_DATAWARN      = "DATAWARN";
    public static final String ASPECT_DATAOK         = "DATAOK";
    public static final String ASPECT_CHANGE         = "CHANGE";
    public static final String ASPECT_SELECT         = "SELECT";
    public static final String ASPECT_DESELECT = "DESELECT";
    public static final String ASPECT_SUMMARY         = "SUMMARY";
    public static final String ASPECT_UNKNOWN = "";
    public static final String ASPECT_ADD = "ADD";
    public static final String ASPECT_REMOVE = "REMOVE";
    
    /**
     * Repetition codes share numeric values with the SCHEDULETYPE codes, so a byte alone does not
     * tell which set it belongs to.
     */
    public static final byte REPETITIVETYPE_UNKNOWN = 0x00;
    public static final byte REPETITIVETYPE_DAILY  = 0x01;
    public static final byte REPETITIVETYPE_HOURLY = 0x02;
    public static final byte REPETITIVETYPE_DAYOFWEEK = 0x03;
    public static final byte REPETITIVETYPE_DAYOFMONTH = 0x04;
    public static final byte REPETITIVETYPE_MANUAL = 0x05;
    
    public static final byte SCHEDULETYPE_UNKNOWN = 0x00;
    public static final byte SCHEDULETYPE_IMMEDIATELY = 0x01;
    public static final byte SCHEDULETYPE_CERTAIN_DATE = 0x02;
    public static final byte SCHEDULETYPE_REPETITIVE = 0x03;
    public static final byte SCHEDULETYPE_EXCEPTION = 0x04;
    
    /**
     * Returns name, separator and aspect in that order; for example ("MINUTE", "SELECT") gives
     * "MINUTE-SELECT".
     */
    public static final String concatNameAspect( String name, String aspect )
    {
        StringBuffer strBuf = new StringBuffer("");

        strBuf.append(name);
        strBuf.append(SCHEDULER_PROPERTY.SEPARATOR_TOKEN);
        strBuf.append(aspect);

        return strBuf.toString();
    }
    
    /**
     * Always returns a two-element array, and any missing part stays an empty string.
     * StringTokenizer skips empty tokens and only the first two tokens are kept, so "DAY--ADD"
     * gives {"DAY", "ADD"}, "DAY" gives {"DAY", ""} and "A-B-C" gives {"A", "B"}.
     */
    public static final String[] parsePropertyName( String propertyName )
    {
        String[] attributes =  {"", ""};
            
        StringTokenizer tokenizer = new StringTokenizer( propertyName, SCHEDULER_PROPERTY.SEPARATOR_TOKEN );

        if (tokenizer.hasMoreTokens() == true)
        {
            attributes[0] = tokenizer.nextToken();
        }

        if (tokenizer.hasMoreTokens() == true)
        {
            attributes[1] = tokenizer.nextToken();
        }

        return attributes;
    }
    
}
