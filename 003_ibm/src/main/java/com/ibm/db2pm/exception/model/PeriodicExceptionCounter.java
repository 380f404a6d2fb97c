/*
 * Holds one periodic exception counter's name, labels, kind and activation flag; the constructor
 * sets all fields and no setter exists, so values never change afterwards.
 */
package com.ibm.db2pm.exception.model;

public class PeriodicExceptionCounter {
	
	private String 	mSymbname 					= null;
	private String 	mLabel    					= null;
	private String 	mGroupLabel    				= null;	
	private String 	mAccountOrStat 				= null;
	private String 	mOnlineAndOrBatch    		= null;
	private boolean mIsActivated				= false;
 	
	/**
	 * Arguments are stored unchecked, so null inputs come back as null from the getters.
	 */
	public PeriodicExceptionCounter(String symbname, String label, String groupLabel, String accountOrStat, String onlineAndOrBatch, boolean isActivated) {
		super();
		mSymbname = symbname;
		mLabel = label;
		mGroupLabel = groupLabel;
		mAccountOrStat = accountOrStat;
		mOnlineAndOrBatch = onlineAndOrBatch;
		mIsActivated = isActivated;
	}

	public String getAccountOrStat() {
		return mAccountOrStat;
	}
	
	public String getGroupLabel() {
		return mGroupLabel;
	}
	
	public String getLabel() {
		return mLabel;
	}

	public String getOnlineAndOrBatch() {
		return mOnlineAndOrBatch;
	}

	public String getSymbname() {
		return mSymbname;
	}

	public boolean isActivated() {
		return mIsActivated;
	}

}
