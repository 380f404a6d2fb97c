/*
 * Holds the exception log properties as public mutable fields: limits on kept entries and values,
 * plus beep, message and sound file choices for periodic and event exceptions.
 */
package com.ibm.db2pm.exception;

import java.io.Serializable;

/**
 * Models the attributes of the Exception Log Properties Dialog
 * 
 */
	public class ExceptionPropertiesDialogModel implements Serializable {

		/**
		 * Fixed so that serialized instances stay readable after compatible changes to the class.
		 */
		static final  long serialVersionUID = 8677376211822070957L;
		
		public int mMaxNoPerEntries = 9999;
		public int mMaxNoPerValues = 9999;
		public boolean mPerExcBeep = false;
		public boolean mPerExcShowMessage = false;
		public boolean mPerExcRefreshBeep = false;
		public boolean mPerExcRefreshShowMessage = false;
		public boolean mPerUserDefinedBeep = false;
		public String  mPerUserDefinedBeepFile = null;	
		public int mMaxNoEventEntries = 9999;
		public boolean mEventExcPeep = false;
		public boolean mEventExcShowMessage = false;
		public boolean mEventUserDefinedBeep = false;
	    public String  mEventUserDefinedBeepFile = null;

	    /**
	     * Replaces the null field initialisers with empty strings, so newly built models never
	     * hold null file names. Deserialization does not run this constructor, so restored objects
	     * keep whatever the stream held.
	     */
	    public ExceptionPropertiesDialogModel() {
	    	mEventUserDefinedBeepFile = "";
	    	mPerUserDefinedBeepFile = "";
	    }
	    
	}
