package com.ibm.db2pm.end2end.ui.wlcg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * Helper class to cache the most recent user input per field
 *
 */
public class UserInputCache {
	
	private static final String   COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	Map<Object, List<String>> cache;
	private int cacheSize;

	/**
	 * Only the field identifiers given here are cached; addToCache ignores any other field.
	 * Capacity is cacheSize + 1 because an entry is added before the list is trimmed.
	 */
	public UserInputCache(Object[] fieldIdentifier, int cacheSize) {
		super();
		this.cacheSize = cacheSize;
		cache = new HashMap<Object, List<String>>();
		for (int i = 0; i < fieldIdentifier.length; i++) {
			cache.put(fieldIdentifier[i], new ArrayList<String>(cacheSize + 1));
		}
	}
	
	public void addToCache(Object fieldIdentifier, String userInput ) {
		List<String> subCache = cache.get(fieldIdentifier );
		if (subCache == null) {
			return;
		} else {
			// if the string is already contained in the subCache then 
			// - remove it  
			if (subCache.contains(userInput)) {
				// removeAll drops every copy, so the list never holds duplicates and re-entering a
				// value moves it to the front.
				subCache.removeAll(Arrays.asList(new String[]{userInput }));
			}
			
			// then re-add it at the beginning of the list:
			subCache.add(0,userInput );
			// if the maximum number of stored elements is exceeded then 
			// remove items at the end of the list:
			while (subCache.size() > cacheSize) {
				// Drops the oldest entries from the end. A cacheSize of 0 or less leaves the list
				// empty.
				subCache.remove(subCache.size()-1);
			}
		}
	}
	
	public String[] retrieveCache(Object fieldIdentifier) {
		List<String> subCache = cache.get(fieldIdentifier );
		// The field must be one registered in the constructor; for any other, get returns null and
		// this line throws.
		return subCache.toArray(new String[subCache.size()]);
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Iterator it = cache.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			List<String> subCache = cache.get(key);
			sb.append(key + ":" + subCache );
		}
		return sb.toString();
	}
	
	

}
