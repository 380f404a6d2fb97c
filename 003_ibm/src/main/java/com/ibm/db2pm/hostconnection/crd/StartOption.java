package com.ibm.db2pm.hostconnection.crd;

import java.util.Calendar;

/**
 * Holds one start mode and its data. Every constructor sets both, so the mode is never left at 0.
 * The data is null for IMMEDIATE, a String for PERIODICEXCEPTION, a String[] for EXCEPTIONEVENT
 * and a Calendar for BYTIME.
 */
public class StartOption {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
	
	/**Identifies a start mode without delay.*/
	public static final	int 		IMMEDIATE					= 1;

	private int					startMode					= 0;
	
	/**Identifies a start at a given time of day.*/
	public static final int 		BYTIME						= 2;
	
	/**Identifies a start triggered by a periodic exception.*/
	public static final int 		PERIODICEXCEPTION	= 3;
	
	/**Identifies a start triggered by exception events.*/
	public static final int 		EXCEPTIONEVENT		= 4;
	
	private 	Object					startData				        = null;
	
	/**
	 * This creates an implicit IMMEDIATE start mode
	 * Identifies a start mode without delay.
	 */
	public StartOption(){
		startMode = IMMEDIATE;
	}
	
	/**
	 * This constructor creates a new START mode with EXCEPTION EVENT. 
	 * @param idList An array with the IDs of exception events. These can't be empty or null.
	 * @throws IllegalArgumentException If the passed parameters are not correct
	 */
	public StartOption(String[]idList){
		if(idList == null)
			throw new IllegalArgumentException("Parameter can't be null");
		for(int i = 0; i < idList.length; i++){
			if(idList[i] == null)
				throw new IllegalArgumentException("The ID at position "+i+" (zero based) was null. ");
			if(idList[i].trim().length() == 0)
				throw new IllegalArgumentException("The ID at position "+i+" (zero based) was empty. ");
		}
		// The array is copied so that later changes to the caller's array don't alter this option.
		// A zero-length array passes the checks above.
		String[] id = new String[idList.length];
		for(int i = 0; i < id.length; i++)
			id[i] = new String(idList[i]);
		startMode = EXCEPTIONEVENT;
		startData = id;
	}
	
	/**
	 * Creates a new StartOption with mode PERIODIC EXCEPTION
	 * @param periodicID The ID of the periodic exception. This can't be empty or null.
	 * @throws IllegalArgumentException If the passed parameters are not correct
	 */
	public StartOption(String periodicID){
		if(periodicID == null)
			throw new IllegalArgumentException("Parameter can't be null");
		if(periodicID.trim().length() == 0)
			throw new IllegalArgumentException("Parameter can't be empty string");
		
		startMode = PERIODICEXCEPTION;
		startData = new String(periodicID);
	}
	
	/**
	 * Creates a new StartOption with mode TIME
	 * @param tod The time of day when to start. This can't be null.
	 * @throws IllegalArgumentException If the passed parameters are not correct
	 */
	public StartOption(Calendar tod){
		if(tod == null)
			throw new IllegalArgumentException("Parameter can't be null");
		
		startMode = BYTIME;
		// The Calendar is kept by reference, so later changes by the caller show through here.
		startData = tod; 
	}

	protected int getMode(){
		return startMode;
	}
	
	/**
	 * Callers must cast this result according to getMode().
	 */
	protected Object getModeData(){
		return startData;
	}

	public String toString(){
		String ret = "Start Mode: ";
		switch(startMode){
		case IMMEDIATE:
			ret += "Immediate";
			break;
		case BYTIME:
			ret += "Time";
			break;
		case PERIODICEXCEPTION:
			ret += "By periodic exception";
			break;
		case EXCEPTIONEVENT:
			ret += "By exception events";
			break;
		default:
			break;
		
		}
		if(startMode == BYTIME)
			ret += " at " + ((Calendar)startData).getTime().toString();
		if(startMode == PERIODICEXCEPTION)
			ret += " ("+(String) startData + ")";
		if(startMode == EXCEPTIONEVENT){
			String[] data = (String[])startData;
			ret += " (";
			// Every ID but the last gets ", " appended, so {"A","B"} gives " (A, B)".
			for(int i=0; i < data.length-1; i++)
				ret += data[i]+", ";
			ret += (data.length > 0 ? data[data.length-1] : "") + ")";
		}
		
		return ret;
	}
	
}
