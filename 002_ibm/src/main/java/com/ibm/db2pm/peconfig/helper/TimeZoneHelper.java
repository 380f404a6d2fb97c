/*
 * Builds display labels for time zones from their raw offset, display name and ID. It maps such a
 * label back to its TimeZone through a table of every available zone ID, filled on first use.
 */
package com.ibm.db2pm.peconfig.helper;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Helper class for TimeZones.
 */
public class TimeZoneHelper
{
    private static MessageFormat gFormater = null;
    private static Hashtable     gMapper   = null;
    
    
    
    // ========================================================================
    //  public static methods
    // ========================================================================
    
    
    
    /**
     * @param tz
     * @return a displayable label for a specified TimeZone object.
     */
    public static String getLabel(TimeZone tz)
    {
        if (gFormater == null)
        {
            gFormater = new MessageFormat("(GMT{0,number,+00;-00}:{1,number,00}) {2} [{3}]");
        }

        // The raw offset ignores daylight saving. For example, 19800000 ms gives 330 minutes,
        // which is 5 hours and 30 minutes, so the label starts "(GMT+05:30)". Minutes are made
        // non-negative because the hour field carries the sign.
        int offsetInMin = tz.getRawOffset() / 60000;
        int min         = (offsetInMin % 60);
        min             = (min < 0) ? -min : min; 
        
        return gFormater.format(new Object[]{new Integer(offsetInMin/60), new Integer(min), tz.getDisplayName(), tz.getID()});
    }

    
    
    private static Hashtable getMapper()
    {
        if (gMapper == null)
        {
            gMapper = new Hashtable();
            
            String[] ids = TimeZone.getAvailableIDs();
            
            for (int i = 0; i < ids.length; ++i)
            {
                TimeZone tz = TimeZone.getTimeZone(ids[i]);
                
                // Labels include the zone ID, so each ID gets its own key; getTimeZone returns
                // null for any label not built here.
                gMapper.put(getLabel(tz), tz);
            }
        }
        
        return gMapper;
    }

    
    
    public static TimeZone getTimeZone(String label)
    {
        return (TimeZone) getMapper().get(label);
    }

}
