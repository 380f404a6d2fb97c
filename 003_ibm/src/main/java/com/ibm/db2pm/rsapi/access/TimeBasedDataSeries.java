package com.ibm.db2pm.rsapi.access;

/**
 * A series of data to be established as a Time Based Data Series.
 */
public class TimeBasedDataSeries extends DataSeries
{
    /**
     * Adds no behavior; the type alone marks the data as time-based.
     */
    private static final String COPYRIGHT = new String(
	"Licensed Materials - Property of Example Corp\n" +
	"5724-F89\n" +
	"5724-F90\n" +
	"5655-J49\n" +
	"5655-J50\n" +
	"5697-H82\n" +
	"\n" +
	"(C) Copyright Example Corp. 1985, 2009.\n");
}
