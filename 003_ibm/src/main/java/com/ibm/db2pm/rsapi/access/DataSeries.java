package com.ibm.db2pm.rsapi.access;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class holds a series of {@link Number} data pairs, mapping x-axis values
 * to y-axis values.
 */
public class DataSeries
{
    private static final String COPYRIGHT = new String(
        "Licensed Materials - Property of Example Corp\n" +
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n" +
        "\n" +
        "(C) Copyright Example Corp. 1985, 2009.\n");
    /**
     * Created lazily by getDataMap(), so it stays null until the first access.
     */
    private Map<Number, Number> data = null;

    /**
     * Creates an empty data series that can be filled by {@link #addData(Number, Number)}.
     */
    public DataSeries()
    {
	super();
    }

    /**
     * Never returns null. Subclasses should use this method rather than the field.
     */
    protected Map<Number, Number> getDataMap()
    {
	if (data == null)
	    data = new HashMap<Number, Number>();
	return data;
    }
    
    /**
     * Adds a data pair to this data series.
    
     * @param key A {@link Number} specifying the x-axis value of the data pair to be added
     * to this data series.
     * @param value A {@link Number} specifying the y-axis value of the data pair to be added
     * to this data series.
     */
    public void addData(Number key, Number value)
    {
	// An existing x value is overwritten by the new y value. HashMap accepts null keys and values.
	getDataMap().put(key, value);
    }
    
    /**
     * Method to get the y-axis value for a given x axis value.
     * Returns {@code null}, if no y-axis value exists for a given x axis value.
     * 
     * @param key A {@link Number} specifying the x-axis value.
     * @return The corresponding y-axis value {@link Number}.
     */
    public Number getData(Number key)
    {
	return getDataMap().get(key);
    }
    
    public Iterator<Number> getDataKeyIterator()
    {
	// HashMap order is unspecified, so keys do not come back sorted by x value.
	return getDataMap().keySet().iterator();
    }

}
