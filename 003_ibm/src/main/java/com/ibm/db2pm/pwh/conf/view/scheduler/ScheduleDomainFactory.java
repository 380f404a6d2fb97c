package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.services.model.xml.tree.Element;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The class represent a factory to generate the
 * attribute domains of the scheduler.
 */
public class ScheduleDomainFactory 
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
     * Constants used to designate the domain to
     * create. 
     */
    public static final byte DOMAIN_HOUR = 1;
    public static final byte DOMAIN_MINUTE = 2;
    public static final byte DOMAIN_DAY = 3;
    public static final byte DOMAIN_MONTH = 4;
    public static final byte DOMAIN_EVENTEXCP_ZOS = 5;
    public static final byte DOMAIN_WEEKDAY = 6;
    public static final byte DOMAIN_DAYOFMONTH = 7;
    
    public static final byte DOMAIN_SIZE_HOUR = 24;
    public static final byte DOMAIN_SIZE_MINUTE = 60;
    public static final byte DOMAIN_SIZE_WEEKDAY = 7;
    public static final byte DOMAIN_SIZE_DAY_OF_MONTH = 31;
    /**
     * The day domain is the weekdays followed by the days of the month, 7 + 31 = 38 entries.
     */
    public static final byte DOMAIN_SIZE_DAY = DOMAIN_SIZE_WEEKDAY + DOMAIN_SIZE_DAY_OF_MONTH;
    public static final byte DOMAIN_SIZE_MONTH = 12;
    private static final byte DOMAIN_SIZE_EVENTEXCP_ZOS = 10; 
       
    public static final int DOMAIN_YEAR_MIN_VALUE = 2001;
    public static final int DOMAIN_YEAR_MAX_VALUE = 2999;
    
    /**
     * Indexed by the Calendar day constants 1 to 7, and index 0 is never set. The array holds only
     * zeros until the first getInstance call runs the constructor, so read it only through an
     * existing instance.
     */
    public static final byte[] WEEKDAY_INTERNAL_VALUE = new byte[8];
            
    // the one-and-only domain factory instance
    private static ScheduleDomainFactory theInstance = null;
    
    // the domains
    private Vector domainHour = null;
    private Vector domainMinute = null;
    private Vector domainDay = null;
    private Vector domainWeekday = null;
    private Vector domainDayOfMonth = null;
    private Vector domainMonth = null;
    
    // maps containing the domain value
    private Hashtable mapHour = null;
    private Hashtable mapMinute = null;
    private Hashtable mapDay = null;
    private Hashtable mapWeekday = null;
    private Hashtable mapDayOfMonth = null;
    private Hashtable mapMonth = null;
    private Hashtable mapEvent = null;
        
    /**
     * Creates a new ScheduleDomainFactory object.
     */
    private ScheduleDomainFactory()
    {
        // Each of these values must stay distinct from the day-of-month keys 1 to 31. Otherwise
        // createDomainDay puts both kinds into mapDay, and the later day-of-month entry replaces
        // the weekday entry.
        WEEKDAY_INTERNAL_VALUE[7] = (byte)0x00;
        WEEKDAY_INTERNAL_VALUE[1] = (byte)0xff;
        WEEKDAY_INTERNAL_VALUE[2] = (byte)0xfe;
        WEEKDAY_INTERNAL_VALUE[3] = (byte)0xfd;
        WEEKDAY_INTERNAL_VALUE[4] = (byte)0xfc;
        WEEKDAY_INTERNAL_VALUE[5] = (byte)0xfb;
        WEEKDAY_INTERNAL_VALUE[6] = (byte)0xfa;
    }
        
    /**
     * Returns the domain factory instance.
     * @return The one-and-only instance of this class.
     */
    public static ScheduleDomainFactory getInstance()
    {
        // Created lazily on first use. All domains and maps are then cached in this single
        // instance.
        if(theInstance == null)
        {
            theInstance = new ScheduleDomainFactory();
        }
        
        return theInstance;
    }
    
    /**
     * Returns the domain object to the corresponding passed domain identifier.
     * If the identifier is unknown a IllegalArgumentException will be thrown.
     * @param domainType The domain identifier to generate the corresponding domain for.
     * @return The domain object.
     */
    public Vector getDomain(byte domainType)
    {
        Vector domain = null;
        
        // The cached domains come back as clones, so callers can reorder them without touching the
        // cache. The elements themselves are shared. The event domain is read again from the
        // repository on every call.
        switch(domainType)
        {
            case DOMAIN_HOUR:
            {
                domain = createDomainHour();
                break;
            }
            case DOMAIN_MINUTE:
            {
                domain = createDomainMinute();
                break;
            }
            case DOMAIN_DAY:
            {
                domain = createDomainDay();
                break;
            }
            case DOMAIN_WEEKDAY:
            {
                domain = createDomainWeekday();
                break;
            }
            case DOMAIN_MONTH:
            {
                domain = createDomainMonth();
                break;
            }
            case DOMAIN_EVENTEXCP_ZOS:
                {
                    domain = createDomainEventExcpZos();
                    break;
                }
            case DOMAIN_DAYOFMONTH:
            {
                domain = createDomainDayOfMonth();
                break;
            }
            default:
                domain = null;
        }
        
        if(domain == null)
        {
            throw new IllegalArgumentException("ScheduleDomainFactory.getDomain(): unkown domain type");
        }
        
        return domain;
    }
    
    /**
     * Creates the domain object for the hour domain.
     * @return The created domain.
     */
    private Vector createDomainHour()
    {
        if(this.domainHour == null)
        { 
            this.domainHour = new Vector(ScheduleDomainFactory.DOMAIN_SIZE_HOUR);
            this.mapHour = new Hashtable(ScheduleDomainFactory.DOMAIN_SIZE_HOUR);
            ScheduleAttributeValue value = null;
            Object internalValue = null;
            StringBuffer strBufTwoDigitNumber = new StringBuffer(3);
            
            // Builds the display text "HH:" in a buffer that is reused, for example 7 gives "07:".
            // delete(0,3) clears all three characters before the next hour. The sort key and the
            // internal value are both Byte(i).
            for(byte i=0;i<ScheduleDomainFactory.DOMAIN_SIZE_HOUR;i++)
            {
                strBufTwoDigitNumber.insert(0, getTwoDigitNumber(i));
                strBufTwoDigitNumber.append(SCHEDULER_PROPERTY.SEPARATOR_HOUR_MIN);
                internalValue = new Byte(i);
                value = new ScheduleAttributeValue(strBufTwoDigitNumber.toString(), (Comparable)internalValue, internalValue);
                this.domainHour.add(value);
                this.mapHour.put(internalValue, value);
                strBufTwoDigitNumber.delete(0,3);
            }
        }
        
        return (Vector)this.domainHour.clone();
    }
    
    /**
     * Creates the domain object for the minute domain.
     * @return The created domain.
     */
    private Vector createDomainMinute()
    {
        if(this.domainMinute == null)
        { 
            this.domainMinute = new Vector(ScheduleDomainFactory.DOMAIN_SIZE_MINUTE);
            this.mapMinute = new Hashtable(ScheduleDomainFactory.DOMAIN_SIZE_MINUTE);
            ScheduleAttributeValue value = null;
            Object internalValue = null;
            StringBuffer strBufTwoDigitNumber = new StringBuffer(3);
            
            // The display text is ":MM", colon first, for example 7 gives ":07". The buffer again
            // holds exactly three characters, which delete(0,3) then removes.
            for(byte i=0;i<ScheduleDomainFactory.DOMAIN_SIZE_MINUTE;i++)
            {
                strBufTwoDigitNumber.insert(0, SCHEDULER_PROPERTY.SEPARATOR_HOUR_MIN);
                strBufTwoDigitNumber.insert(1, getTwoDigitNumber(i));
                internalValue = new Byte(i);
                value = new ScheduleAttributeValue(strBufTwoDigitNumber.toString(), (Comparable)internalValue, internalValue);
                this.domainMinute.add(value);
                this.mapMinute.put(internalValue, value);
                strBufTwoDigitNumber.delete(0,3);
            }
        }
        
        return (Vector)this.domainMinute.clone();
    }
    
    /**
     * Creates the domain object for the day domain.
     * @return The created domain.
     */
    private Vector createDomainDay()
    {
        if(this.domainDay == null)
        {
            this.domainDay = new Vector(ScheduleDomainFactory.DOMAIN_SIZE_DAY);
            this.mapDay = new Hashtable(ScheduleDomainFactory.DOMAIN_SIZE_DAY);
            
            // the day domain consists of the weekday an day of month
            createDomainWeekday();
            ScheduleAttributeValue value = null;
            Object internalValue = null;
            Iterator iter = this.domainWeekday.iterator();
            
            while(iter.hasNext())
            {
                value = (ScheduleAttributeValue)iter.next();
                internalValue = value.getInternalValue();
                this.mapDay.put(internalValue, value);
                this.domainDay.add(value);
            }
            
            createDomainDayOfMonth();
            Iterator iter1 = this.domainDayOfMonth.iterator();
            
            while(iter1.hasNext())
            {
                value = (ScheduleAttributeValue)iter1.next();
                internalValue = value.getInternalValue();
                this.mapDay.put(internalValue, value);                
                this.domainDay.add(value);
            }
        }
        
        return (Vector)this.domainDay.clone();
    }

    /**
     * Creates the domain object for the weekday domain.
     * @return The created domain.
     */
    private Vector createDomainWeekday()
    {
        if(this.domainWeekday == null)
        {
            this.domainWeekday = new Vector(ScheduleDomainFactory.DOMAIN_SIZE_WEEKDAY);
            this.mapWeekday = new Hashtable(ScheduleDomainFactory.DOMAIN_SIZE_WEEKDAY);
            // getWeekdays is indexed by the Calendar constants and has length 8 with an empty slot
            // 0, so it can be indexed directly with weekdayIndex values. The names and the first
            // day of the week come from the default locale at the first call and are then cached.
            String weekdayNames[] = new DateFormatSymbols().getWeekdays();
            int weekdayIndex[] = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                            Calendar.SATURDAY, Calendar.SUNDAY};

            // find the index of the first day of the week
            int firstDayOfWeek = GregorianCalendar.getInstance().getFirstDayOfWeek();
            int firstDayIdx = 0;
            
            for(int i=0;i<weekdayIndex.length;i++)
            {
                if(weekdayIndex[i] == firstDayOfWeek)
                {
                    firstDayIdx = i;
                    break;
                }
            }
            
            // create the index array representation to lookup the localized names
            int weekdayLocaleIndex[] = new int[weekdayIndex.length];
            // Rotates the Monday-to-Sunday list so that it starts at the locale's first day. For a
            // Sunday start, firstDayIdx is 6 and the result is {SUNDAY, MONDAY, ..., SATURDAY}.
            // With a Monday start the index is 0, and this first copy alone is enough.
            System.arraycopy(weekdayIndex, firstDayIdx, weekdayLocaleIndex, 0, weekdayIndex.length - firstDayIdx);
            
            if(firstDayIdx != 0)
            {
                System.arraycopy(weekdayIndex, 0, weekdayLocaleIndex, weekdayIndex.length - firstDayIdx, firstDayIdx);
            }
            
            // create the array with the sort values
            byte weekdaySortValue[] = new byte[weekdayNames.length];
            
            // The first day of the locale week gets sort value -6 and the last gets 0. For a
            // Sunday start that means Sunday -6, Monday -5, up to Saturday 0.
            for(int i=6;i>=0;i--)
            {
                weekdaySortValue[weekdayLocaleIndex[i]] = (byte)(i-6);
            }
            
            ScheduleAttributeValue value = null;
            Object internalValue = null;
            int index;
                        
            // The vector keeps Monday-to-Sunday order. Only sorting by the sort values produces
            // the locale order.
            for(int i=0;i<weekdayIndex.length;i++)
            {
                index = weekdayIndex[i];
                internalValue = new Byte(ScheduleDomainFactory.WEEKDAY_INTERNAL_VALUE[index]);
                value = new ScheduleAttributeValue(weekdayNames[index], new Byte(weekdaySortValue[index]), internalValue);               
                this.domainWeekday.add(value);
                this.mapWeekday.put(internalValue, value);
            }
        }
        
        return (Vector)this.domainWeekday.clone();
    }
        
    /**
     * Creates the domain object for the month domain.
     * @return The created domain.
     */
    private Vector createDomainMonth()
    {
        if(this.domainMonth == null)
        {
            this.domainMonth = new Vector(ScheduleDomainFactory.DOMAIN_SIZE_MONTH);
            this.mapMonth = new Hashtable(ScheduleDomainFactory.DOMAIN_SIZE_MONTH);
            String monthName[] = new DateFormatSymbols().getMonths();
            ScheduleAttributeValue value = null;
            Object internalValue = null;
            
            for(byte i=1;i<=ScheduleDomainFactory.DOMAIN_SIZE_MONTH;i++)
            {
                internalValue = new Byte(i);
                value = new ScheduleAttributeValue(monthName[i-1], (Comparable)internalValue, internalValue);
                this.domainMonth.add(value);
                this.mapMonth.put(internalValue, value);
            }
        }
        
        return (Vector)this.domainMonth.clone();
    }

    /**
     * Creates the domain object for the event exception domain zOS.
     * @return The created domain.
     */
    private Vector createDomainEventExcpZos()
    {
        // create the map that is used to get the attribute field back and read the event exception data
        Vector domain = readEventExceptionData();
        // Sorted by label, which readEventExceptionData passes as the sort value.
        Collections.sort(domain); 
        return domain;  
    }
    
    /**
     * Creates the domain object for the day of month domain.
     * @return The created domain.
     */
    private Vector createDomainDayOfMonth()
    {
        if(this.domainDayOfMonth == null)
        { 
            this.domainDayOfMonth = new Vector(ScheduleDomainFactory.DOMAIN_SIZE_DAY_OF_MONTH);
            this.mapDayOfMonth = new Hashtable(ScheduleDomainFactory.DOMAIN_SIZE_DAY_OF_MONTH);
            Object internalValue = null;
            ScheduleAttributeValue value = null;

            // Display text is the plain number, "1" to "31", without zero padding. Sort key and
            // internal value are Byte(i).
            for(byte i=1;i<=ScheduleDomainFactory.DOMAIN_SIZE_DAY_OF_MONTH;i++)
            {
                internalValue = new Byte(i);
                value = new ScheduleAttributeValue(Byte.toString(i), (Comparable)internalValue, internalValue);
                this.domainDayOfMonth.add(value);
                this.mapDayOfMonth.put(internalValue, value);
            }
        }
                
        return (Vector)this.domainDayOfMonth.clone();
    }
    
    /**
     * Converts a given integer number (0<=I<=99) to a two digit character representation.
     * If the number is greater than 99 an IllegalArgumentException will be thrown.
     * @param i The value to convert. Must not be greater than 99.
     * @return The string representation of the number.
     */
    private String getTwoDigitNumber(int i)
    {
        StringBuffer strBufTwoDigitNumber = new StringBuffer(2);
        
        // Negative numbers are not rejected. For example -5 falls into the next branch and gives
        // "0-5". Callers pass only 0 to 59.
        if(i > 99)
        {
            throw new IllegalArgumentException("ScheduleDomainFactory.getTwoDigitNumber(): number greater than 99!");        
        }
        
        // Pads with one leading zero, so 7 gives "07" and 42 gives "42".
        if(i < 10)
        {
            strBufTwoDigitNumber.insert(0, "0");
            strBufTwoDigitNumber.insert(1, Integer.toString(i));
        }
        else
        {
            strBufTwoDigitNumber.insert(0, Integer.toString(i));
        }
        
        return strBufTwoDigitNumber.toString();
    }
    
    /**
     * The method converts the passed weekday index (1..7) into the internal
     * representation, whereas 1 is represented by -1 and 7 by +0.
     * @param weekday The weekday value.
     * @return The internal value.
     */
    public byte getDayOfWeekInternalValue(int weekday)
    {
        // weekday must be 0 to 7 or the array access throws. Index 0 yields the unset slot.
        return WEEKDAY_INTERNAL_VALUE[weekday];
    }

    /**
     * Returns the subdomain object corresponding to the passed domain and the set of internal
     * domain value. Internal values not found in the domain yield null entries. If the domain
     * type is not supported, an IllegalArgumentException will be thrown.
     @param domainType The type of the domain.
     @param internalValues The internal value set which describes the subdomain.
     @returns Object[] of AttributeValues.
     */
    public Object[] getSubDomain(byte domainType, Object[] internalValues)
    {
        // The result has the same length and order as internalValues, with null where a value has
        // no entry. Keys must match the map's key type: Byte for the numeric domains, the
        // pesrvname String for events. DOMAIN_DAYOFMONTH is not handled here and throws.
        Object[] subDomain = new Object[internalValues.length];        
        Hashtable map = null;
        
        // select the correct map in order to get the subdomain object from
        if(domainType == ScheduleDomainFactory.DOMAIN_HOUR)
        {
            map = getMapHour();
        }
        else
        if(domainType == DOMAIN_MINUTE)
        {
            map = getMapMinute();
        }
        else
        if(domainType == ScheduleDomainFactory.DOMAIN_DAY)
        {
            map = getMapDay();
        }
        else
        if(domainType == ScheduleDomainFactory.DOMAIN_WEEKDAY)
        {
            map = getMapWeekday();
        }
        else
        if(domainType == ScheduleDomainFactory.DOMAIN_MONTH)
        {
            map = getMapMonth();
        }
        else
        if(domainType == ScheduleDomainFactory.DOMAIN_EVENTEXCP_ZOS)
        {
            map = getMapEvent();
        }
        else
        {
            throw new IllegalArgumentException("ScheduleDomainFactory.getSubDomain(): domain type not supported");
        }
        
        AttributeValue value = null;
        
        // Hashtable keys compare with equals, so an Integer never finds a Byte key of the same
        // number.
        for(int i=0;i<internalValues.length;i++)
        {
            value = (AttributeValue)map.get(internalValues[i]);
            subDomain[i] = value;
        }
                
        return subDomain;
    }
    
    /**
     * Returns all possible event exception values found in repository.
     * @return A Vector with events of repository or empty.
     */
    private Vector readEventExceptionData()
    {
        // Every call replaces mapEvent. Lookups therefore reflect the most recent read. A null
        // enumeration gives an empty domain.
        Vector domain = new Vector(ScheduleDomainFactory.DOMAIN_SIZE_EVENTEXCP_ZOS);
        this.mapEvent = new Hashtable(ScheduleDomainFactory.DOMAIN_SIZE_EVENTEXCP_ZOS);
        ScheduleAttributeValue value = null;         
        Enumeration enumPmEvent = CrdConfigManagerProxy.getInstance().getEventExceptionData();
        if(enumPmEvent != null)
        {
            while(enumPmEvent.hasMoreElements())
            {
                Element pmEvent = (Element)enumPmEvent.nextElement();
                String label = pmEvent.getAttributeValue("label");
                String peSrvName = pmEvent.getAttributeValue("pesrvname");                                                                            
                // Entries without a label are left out of both the domain and the map.
                if(label != null) 
                {
                    value = new ScheduleAttributeValue(label,label,peSrvName);
                    domain.add(value);
                    // If two entries share a pesrvname, the map keeps only the later one, while
                    // the domain vector keeps both.
                    if(peSrvName != null)
                    {
                        this.mapEvent.put(peSrvName, value);
                    }
                }                
            }                        
        }
        return domain; 
    }
    
    /**
     * Each map getter builds its domain on the first lookup, so getSubDomain works even if
     * getDomain was never called.
     */
    private Hashtable getMapHour()
    {
        if(this.mapHour == null)
        {
            createDomainHour();
        }
        
        return this.mapHour;
    }
    
    private Hashtable getMapMinute()
    {
        if(this.mapMinute == null)
        {
            createDomainMinute();
        }
        
        return this.mapMinute;
    }

    private Hashtable getMapDay()
    {
        if(this.mapDay == null)
        {
            createDomainDay();
        }
        
        return this.mapDay;
    }

    private Hashtable getMapWeekday()
    {
        if(this.mapWeekday == null)
        {
            createDomainWeekday();
        }
        
        return this.mapWeekday;
    }
    
    private Hashtable getMapMonth()
    {
        if(this.mapMonth == null)
        {
            createDomainMonth();
        }
        
        return this.mapMonth;
    }

    private Hashtable getMapEvent()
    {
        if(this.mapEvent == null)
        {
            createDomainEventExcpZos();
        }
                
        return this.mapEvent;
    }
}
