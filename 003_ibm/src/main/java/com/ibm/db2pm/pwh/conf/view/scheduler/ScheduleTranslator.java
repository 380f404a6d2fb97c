/*
 * Declares a schedule model that the scheduler dialogs read to build their views and then fill
 * back in. On finish, SchedulerDialog calls createMemento, lets its tabs write values through the
 * setters, calls verify, and calls restoreMemento when verify returns nonzero.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

/**
 * This interface is responsible for translating a product specific schedule to a general description and vice versa.
 * 
 */
public interface ScheduleTranslator {

	// Class Variables
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * getEnvironment returns one of these; the view dialog reads getDays only for ENV_ZOS, else
	 * getWeekdays and getDaysOfMonth.
	 */
	public static final byte ENV_UNKNOWN = 0x00;
	public static final byte ENV_MP = 0x01;
	public static final byte ENV_ZOS = 0x02;

	public void reset();

	/**
	 * The view dialogs treat 3 as repetitive and 4 as exception.
	 */
	public byte getScheduleType();

	public void setScheduleType(byte type);

	public byte getRepetitiveType();

	public void setRepetitiveType(byte type);

	public boolean isSupported(byte type);
	
	public int[] getDate();
	
	public void setDate(int[] value);
	
	public byte getDayOfWeek();
	
	public void setDayOfWeek( byte value);
	
	public byte getDayOfMonth();
	
	public void setDayOfMonth(byte value);
	
	/**
	 * The view dialog parses index 0 as the hour and index 1 as the minutes with Byte.valueOf.
	 */
	public String[] getTime();

	public void setTime(String[] value);

	public String[] getEventExceptions();

	public void setEventExceptions(Object[] eventList);

	public String getPeriodicException();

	public void setPeriodicException(String value);

	public byte getHourlyMultiplier();

	public void setHourlyMultiplier(byte value);

	public byte getHourlyMinutes();

	public void setHourlyMinutes(byte value);

	public Object[] getMinutes();

	public void setMinutes(Object[] minutes);

	public Object[] getHours();

	public void setHours(Object[] hours);
	
	public Object[] getDays();

	public Object[] getWeekdays();
	
	public Object[] getDaysOfMonth();
	
	public void setDays(Object[] days);

	public Object[] getMonths();

	public void setMonths(Object[] months);

	public int getMinYear();

	public void setMinYear(int minYear);

	public int getMaxYear();

	public void setMaxYear(int maxYear);

	/**
	 * Zero means valid; for any other code the dialog shows getVerifyDetails and restores the
	 * memento.
	 */
	public int verify();

	public byte getEnvironment();

	public void createMemento();

	public void restoreMemento();
	
	public String getScheduleObjectName();
	
	public Object[] getVerifyDetails();
	
} //End: ScheduleTranslator interface
