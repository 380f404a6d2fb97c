package com.ibm.db2pm.server.base.sqlservice;

import java.util.HashMap;

/* ----------------------------------------------------------------------------
   MEMBER NAME:   PESQLColCat
   DESCRIPTION:   Helping class for sampling factors (collection categories).
   ---------------------------------------------------------------------------- */
public class PESQLColCat {
	private static final String COPYRIGHT      = "Licensed Materials - Property of Sample Vendor\n" +
	 											 "5724-F89\n" +
	 											 "5724-F90\n" +
	 											 "5655-J49\n" +
	 											 "5655-J50\n" +
	 											 "5697-H82\n" +
	 											 "\n" +
	 											 "(C) Copyright Sample Vendor Inc. 1985, 2009.\n";


	/* --------------------------------------------------------------------------------
	   S T A T I C   D A T A
	   -------------------------------------------------------------------------------- */
	// Number of Data Collectors
	public static final int NUMBER_CAT=4;

	// IDs for Data Collectors
	public static final int CAT_WLM_STATS      = 0;
	public static final int CAT_WLM_DEFINITIONS     = 1;
	public static final int CAT_DB2_OS_DATA    = 2;
	public static final int CAT_SQL            = 3;

	/**
	 * Order must match the CAT_ indices, because the name-to-index map and getID both index into
	 * this array.
	 */
	public static final String[] allIDs = {"WLM_STATS", "WLM_DEFINITIONS", "DB2_OS_DATA", "SQL"};


	// Number of Types of Data Collectors
	public static final int NUMBER_CAT_TYPES=4;

	// Types
	public static final int TYPE_WLM_STATS          = 0;
	public static final int TYPE_WLM_DEF            = 1;
	public static final int TYPE_DB2_OS_DATA        = 2;
	public static final int TYPE_SQL                = 3;


	public static final String[] allTypeIDs = {"WLM_STATS", "WLM_DEFINITIONS", "DB2_OS_DATA", "SQL"};


	/**
	 * Maps each category index to its type. Here every category is its own type.
	 */
	private static final int[] allTypes = {TYPE_WLM_STATS, TYPE_WLM_DEF, TYPE_DB2_OS_DATA, TYPE_SQL};


	/* --------------------------------------------------------------------------------
	   G L O B A L   D A T A
	   -------------------------------------------------------------------------------- */
	private int[] factors = null;
	private int[] actual = null;
	private HashMap<String, Integer> ids = null;


	/* --------------------------------------------------------------------------------
	   C O N S T R U C T O R(S)
	   -------------------------------------------------------------------------------- */
	public PESQLColCat() {
		factors = new int[NUMBER_CAT];
		actual = new int[NUMBER_CAT];
		ids = new HashMap<String, Integer>();
		for (int i=0; i<NUMBER_CAT; i++) {
			// Lookup by name is exact and case-sensitive.
			ids.put(allIDs[i],new Integer(i));
		}
		reset();
	}


	/* --------------------------------------------------------------------------------
	   M E T H O D S
	   -------------------------------------------------------------------------------- */
	// Set all collection categories to disabled
	private synchronized void reset() {
		for (int i=0; i<NUMBER_CAT; i++) {
			// A factor of -1 never equals a counter value from doNext, so the category is never
			// active.
			factors[i] = -1;
			actual[i] = 0;
		}
	}


	// Set sampling interval
	public synchronized boolean setInterval(String categoryID, int interval) {
		// A null or unknown name stores nothing and returns false.
		if (categoryID==null) return false;
		Integer value = ids.get(categoryID);
		if (value==null) return false;
		setInterval(value.intValue(), interval);
		return true;
	}


	// Set sampling interval
	public synchronized void setInterval(int category, int interval) {
		if (category<0 || category>=NUMBER_CAT) {
			return;
		}
		// Zero or negative intervals are accepted but never become active. Resetting the counter
		// restarts the cycle, so interval 3 first fires on the third doNext.
		factors[category] = interval;
		actual[category] = 0;
	}


	// Get category string
	public synchronized String getID(int category) {
		if (category<0 || category>=NUMBER_CAT) return null;
		return allIDs[category];
	}


	// Get type string
	public synchronized String getTypeID(int categoryType) {
		if (categoryType<0 || categoryType>=NUMBER_CAT_TYPES) return null;
		return allTypeIDs[categoryType];
	}


	// Check: At least one collection category of that type is active?
	public synchronized boolean isActiveByType(int categoryType) {
		for (int i=0; i<NUMBER_CAT; i++) {
			if (isActive(i) && isType(i, categoryType)) return true;
		}
		return false;
	}


	// Check: Is any category of a especial type enabled
	public synchronized boolean isTypeEnabled(int categoryType) {
		for (int i=0; i<NUMBER_CAT; i++) {
			// Unlike isActiveByType, this counts categories that are enabled even when not due in
			// the current step.
			if (isType(i, categoryType) && factors[i]>0) return true;
		}
		return false;
	}


	// Check: At least one collection category is active?
	private synchronized boolean isActive() {
		for (int i=0; i<NUMBER_CAT; i++) {
			if (isActive(i)) return true;
		}
		return false;
	}


	// Check: Is given collection category active?
	public synchronized boolean isActive(int category) {
		if (category<0 || category>=NUMBER_CAT) return false;
		// Active only on the step where the counter has reached the factor, e.g. interval 3 is
		// active on steps 3, 6, 9.
		if (factors[category]>0 && actual[category]==factors[category]) return true;
		return false;
	}


	// Check: Does given collection category belong to given collection type?
	public synchronized boolean isType(int category, int categoryType) {
		if (category<0 || category>=NUMBER_CAT) return false;
		if (allTypes[category]==categoryType) return true;
		return false;
	}


	// Get IDs of all active collection categories, seperated by comma
	public synchronized String getActiveCategories() {
		String options = "";
		for (int i=0; i<NUMBER_CAT; i++) {
			if (isActive(i)) options+=(getID(i)+",");
		}
		// Drops the trailing comma, e.g. "WLM_STATS,SQL," becomes "WLM_STATS,SQL". Returns "" when
		// nothing is active.
		if (options.length()>0) options=options.substring(0,options.length()-1);
		return options;
	}

	// Get IDs of all active collection categories of that type, seperated by comma
	public synchronized String getActiveCategoriesByType(int categoryType) {
		String options = "";
		for (int i=0; i<NUMBER_CAT; i++) {
			if (isActive(i) && isType(i, categoryType)) options+=(getID(i)+",");
		}
		if (options.length()>0) options=options.substring(0,options.length()-1);
		return options;
	}


	// Step forward
	public synchronized boolean doNext() {
		for (int i=0; i<NUMBER_CAT; i++) {
			// The counter wraps before it is incremented, so it runs 1 to factor. For factor 1 it
			// stays at 1 and is due on every step.
			if (actual[i]>=factors[i]) actual[i]=0;
			actual[i]++;
		}
		// True if any category is due in this step.
		return isActive();
	}
}
