/*
 * Holds one named threshold set for a zos or multiplatforms system. For each counter symbname it
 * keeps a Threshold with a list of criteria, plus a count of registered criteria per hash key.
 * addNewThreshold, addThreshold and the removal methods keep these two tables in step; getHashkey
 * builds the keys from symbname, sorted qualifiers and the active flag, and _existThresholdKey
 * queries them. Readers get clones from getAllThresholds and getThresholdBySymbname, and clone
 * copies the whole set. Mutating methods are protected, and all table access is synchronized on
 * the instance.
 */
package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.hostconnection.exception.Threshold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class ThresholdConfigurationModel implements Cloneable, ThresholdConstants {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

	/**
	 * Values accepted by setOperatingSystem; addNewThreshold uses them to pick the counter
	 * manager.
	 */
	public static final String OS_UWO = "multiplatforms";
	public static final String OS_ZOS = "zos";
  
	private String mOperatingSystem = null;
	private String mThresholdName = null;
	private String mAuthor = null;  
	/**
	 * Milliseconds since the epoch, as returned by System.currentTimeMillis.
	 */
	private long mCreDatInMillis = 0;  
	private long mLastModDateInMillis = 0;
	private String mDescription = null;
    /**
     * Maps each criterion hash key from getHashkey to an Integer count of the criteria registered
     * under it.
     */
    private Hashtable mThresholdKeyValues = new Hashtable();
    /**
     * Maps a counter symbname to its Threshold, which holds that counter's list of criteria.
     */
    private Hashtable mThresholds = new Hashtable();

	static {
		String copyright = COPYRIGHT;
	}

	/**
	 * Constructor
	 * @param name
	 * @param os
	 * @param author
	 * @param description
	 */
	public ThresholdConfigurationModel (String name, String os, String author, String description) {
		this.mThresholds = new Hashtable();
		this.mThresholdKeyValues = new Hashtable();
		this.mThresholdName = name;    
		this.mOperatingSystem = os;
		this.mAuthor = author;
		this.mDescription = description;
		// Creation and change time start out equal; the six-argument constructor overwrites both.
		this.mCreDatInMillis = System.currentTimeMillis();
		this.mLastModDateInMillis = mCreDatInMillis;
	}
	
	/**
	 * This constructor is used with a reconstruction of existing threshold sets
	 * with known creation and change times.
	 * 
	 * @param name
	 * @param os
	 * @param author
	 * @param description
	 * @param createTimeMillis
	 * @param changeTimeMillis
	 */
	public ThresholdConfigurationModel(String name, String os, String author, String description, long createTimeMillis, long changeTimeMillis) {
		this(name, os, author, description);
		this.mCreDatInMillis = createTimeMillis;
		this.mLastModDateInMillis = changeTimeMillis;
	}
    
    protected void addNewThreshold(String symbname, int mode, int type, double problemValue, double warningValue, HashMap quals)  {
        // The default write mode 10001 adds an active criterion without first removing equal ones.
        addNewThreshold(symbname, mode, type, problemValue, warningValue, quals, 10001);
    }
    
	/**
	 * Builds a criterion from the values, then either appends it to the counter's existing
	 * Threshold or creates a new Threshold labelled from the counter manager, and counts the
	 * criterion's hash key.
	 */
	protected synchronized void addNewThreshold(String symbname, int mode, 
			                                        int type, double problemValue, 
			                                        double warningValue, 
			                                        HashMap quals, int writeMode) {
		Threshold newThreshold = null;
        String hashKey = null;
		Threshold.Criterion criteria = new Threshold.Criterion();
		criteria.setCompareMode(mode);
		criteria.setWarningThreshold(warningValue);
		criteria.setProblemThreshold(problemValue);
		criteria.setType(type);
		// Criterion gets an unsynchronized copy of the qualifiers
		if(quals != null) {
			Iterator iter = quals.values().iterator();
			// The copies are keyed by each qualifier's getName(), while the hash key below is
			// built from the caller's map keys and values.
			HashMap qualClone = new HashMap();
			while(iter.hasNext()) {
				Threshold.Qualifier q = (Threshold.Qualifier)iter.next();
				q = (Threshold.Qualifier)q.clone();
				qualClone.put(q.getName(), q);
			}
			criteria.setQuals(qualClone);
		}
		
		// 10001/10003 write an active criterion, 10002/10004 an inactive one
		switch(writeMode) {
			case 10001:
			case 10003:
				criteria.setActive(true);
                hashKey = getHashkey(symbname, quals, true);
				break;
			case 10002:
			case 10004:
				criteria.setActive(false);
                hashKey = getHashkey(symbname, quals, false);
				break;
		}
		// check if the counter already exists
		if(mThresholds.containsKey(symbname)) {
			newThreshold = (Threshold)mThresholds.get(symbname);
			// clone-mode: remove an equal criterion before adding the new one
			if(writeMode == 10003 || writeMode == 10004) {
                // After a removal idx is decremented, so the element that shifted into that slot
                // is tested too; each removed criterion also gives back one count of its own key.
                for(int idx = 0; idx < newThreshold.getCriteria().size(); idx++) {
                    Threshold.Criterion test = (Threshold.Criterion)newThreshold.getCriteria().get(idx);
                    if(criteria.equals(test)) {
                        newThreshold.getCriteria().remove(idx);
                        removeThresholdKey(getHashkey(symbname, test.getQuals(), test.isActive()));
                        idx--;
                    }
                }
			}
            // check, if the criterion is the first with the given hash-key
			if(!mThresholdKeyValues.containsKey(hashKey)) {
				addThresholdKey(hashKey);
			} else if(!criteria.isActive()){
                addThresholdKey(hashKey);
            }
			newThreshold.getCriteria().add(criteria);
			mThresholds.put(symbname, newThreshold);
            } else {
			newThreshold = new Threshold();
			newThreshold.setName(symbname);
			ThresholdCounterMgr tcm = null;
			// Both exceptions below are thrown before anything is stored, so the set is unchanged
			// when the os matches neither value or the counter is unknown.
			if(OS_UWO.equals(mOperatingSystem)) {
				tcm = ThresholdCounterMgrUwo.getInstance();
			} else if(OS_ZOS.equals(mOperatingSystem)) {
				tcm = ThresholdCounterMgrZos.getInstance();
			} else {
				throw new IllegalStateException("The operating system of the " +
                    "threshold set is missing.");
			}
			ThresholdCounter tc = tcm.getCounter(symbname);
			if(tc == null) {
				throw new IllegalArgumentException("The symbname of the threshold " +
						"counter is not valid.");
			}
			newThreshold.setCategory(tc.getSubcategory().getCategory().getLabel());
			newThreshold.setSubCategory(tc.getSubcategory().getLabel());
			newThreshold.setCounterLabel(tc.getLabel());
			newThreshold.setCriteria(criteria);				
			mThresholds.put(symbname, newThreshold);
            addThresholdKey(hashKey);
		}
	}
    
    /**
     * Increments the count for key; a new key starts at 1.
     */
    private synchronized void addThresholdKey(String key) {
        Integer count = (Integer)mThresholdKeyValues.get(key);
        if(count == null) {
            mThresholdKeyValues.put(key, new Integer(1));
        } else {
            mThresholdKeyValues.put(key , new Integer(count.intValue()+1));
        }
    }
    
    /**
     * Decrements the count; a count of 1 or less removes the key, and a missing key is ignored.
     */
    private synchronized void removeThresholdKey(String key) {
        Integer count = (Integer)mThresholdKeyValues.get(key);
        if (count == null) { // already removed
            return;
        } else if (count.intValue() <= 1) {
            mThresholdKeyValues.remove(key);
        } else {
            mThresholdKeyValues.put(key , new Integer(count.intValue()-1));
        }
    }
    
    /**
     * True while at least one registered criterion carries this key.
     */
    public synchronized boolean _existThresholdKey(String tKey) {
        return mThresholdKeyValues.containsKey(tKey);
    }
    
    /**
     * Returns a list with copies of all thresholds
     * @return the array list
     */
	public ArrayList getAllThresholds() {
		ArrayList ret = null;
		
		synchronized (this) {
			ret = new ArrayList(mThresholds.size());
			Iterator iter = mThresholds.values().iterator();
			while(iter.hasNext()) {
				Threshold threshold = (Threshold)((Threshold)iter.next()).clone();
				ret.add(threshold);
			}
			return ret;
		}
	}
    
	public synchronized String getAuthor() {
		return mAuthor;
	}
    
	public synchronized long getCreDatInMillis() {
		return mCreDatInMillis;
	}
    
	public synchronized String getDescription() {
		return mDescription;
	}

	/**
	 * Returns a hash key created out of the symbolic name of the threshold and the qualifier
     * this is the active mode variant of method 
     * {@link com.ibm.db2pm.exception.model.ThresholdConfigurationModel#getHashkey getHashkey(String, HashMap, boolean)}
	 * 
	 * @param symbname
	 * @param quals
	 * @return the hash key
	 */
    public static String getHashkey(String symbname, HashMap quals) throws IllegalArgumentException {
        return getHashkey(symbname, quals, true);
    }   
    
    /**
     * Returns a hash key created out of the symbolic name of the threshold and the qualifier
     * 
     * @param symbname
     * @param quals
     * @param active true if the key is built for an active criterion, false for an inactive one
     * @return the hash key
     */
	public static String getHashkey(String symbname, HashMap quals, boolean active) throws IllegalArgumentException {
		if(symbname == null) {
			throw new IllegalArgumentException("No Counter name");
		}
		StringBuffer hashKey = new StringBuffer(active?"ac":"inac");
		hashKey.append(symbname);
		if(quals != null && quals.size() > 0) {
			Object keys[] = quals.keySet().toArray();
			// Sorting makes equal qualifier maps produce the same key whatever the HashMap
			// iteration order.
			Arrays.sort(keys);
			for(int i = 0; i < keys.length; i++) {
				Threshold.Qualifier q = (Threshold.Qualifier)quals.get(keys[i]);
				hashKey.append(keys[i]);
				hashKey.append(q.getValue());
			}
		}
		return hashKey.toString();
	}
    
	public synchronized long getLastModDateInMillis() {
		return mLastModDateInMillis;
	}
    
	public synchronized String getThresholdName() {
		return mThresholdName;
	}

	/**
	 * delete all thresholds stored in this set
	 */
	protected synchronized void removeAllThresholds() {
        // Clears both tables together, so no key count outlives its criteria.
        mThresholdKeyValues.clear();
        mThresholds.clear();
	}

	/**
	 * removes the threshold criterion identified by the symbname, hash key, warning and problem value
	 * 
	 * @param symbname
	 * @param hashKey
	 * @param warning 
	 * @param problem
	 * @param value
	 * @return true - if the threshold is removed, false if the threshold is unknown
	 */
	protected synchronized boolean removeThreshold(String symbname, String hashKey, double warning, double problem, String value) {
		int index2Delete = 0;
		if (symbname == null || symbname.equalsIgnoreCase("")) {
			return false;
		} else {
			Threshold thresholdToDelete = (Threshold)mThresholds.get(symbname);
			if(thresholdToDelete == null) {
				return false; // not found
			}
			Iterator list = thresholdToDelete.getCriteria().iterator();
			while(list.hasNext()){
				Threshold.Criterion aCrit = (Threshold.Criterion)list.next();
                HashMap quals = aCrit.getQuals();
                // Keys are recomputed from each criterion's own qualifiers and active flag and
                // compared ignoring case; the warning and problem values must match exactly under
                // Double.compare.
                String searchHash = getHashkey(symbname, quals, aCrit.isActive());
				if (searchHash.equalsIgnoreCase(hashKey) && Double.compare(warning, aCrit.getWarningThreshold()) == 0
						 && Double.compare(problem, aCrit.getProblemThreshold()) == 0) {
                    // Removing the last criterion drops the whole threshold and its key.
                    if (thresholdToDelete.getCriteria().size() == 1) {
                        thresholdToDelete = null;
                        mThresholdKeyValues.remove(hashKey);
                        mThresholds.remove(symbname);
                    } else {
                        // index2Delete counts the criteria already passed, so it is aCrit's
                        // position in the list.
                        thresholdToDelete.getCriteria().remove(index2Delete);
                        // An active criterion's key is dropped outright, whatever its count; for
                        // an inactive one the count goes down by one, so 3 becomes 2 and 1 removes
                        // the key.
                        if(aCrit.isActive()) {
                            mThresholdKeyValues.remove(hashKey);
                        } else {
                            if (((Integer)mThresholdKeyValues.get(hashKey)).intValue() > 1) {
                                mThresholdKeyValues.put(hashKey, new Integer(((Integer)mThresholdKeyValues.get(hashKey)).intValue() - 1));
                            } else {
                                mThresholdKeyValues.remove(hashKey);
                            }
                        }
                    }
                    return true;
				}
				index2Delete++; // index of the Criterion
			}
            // criterion was not found
			return false;
		} 
	}
    
	/**
	 * A null or empty author throws IllegalArgumentException with the value as its message, for
	 * example "null".
	 */
	protected void setAuthor(String newAuthor) {
		if(newAuthor == null || newAuthor.length() <= 0) {
			throw new IllegalArgumentException("" + newAuthor);
		}
		synchronized (this) {
			mAuthor = newAuthor;
		}
	}
    
	protected synchronized void setCreDatInMillis(long newCreDatInMillis) {
		mCreDatInMillis = newCreDatInMillis;
	}
    
	protected synchronized void setDescription(String newDescription) {
		mDescription = newDescription;
	}
    
	protected synchronized void setLastModDateInMillis(long newLastModDateInMillis) {
		mLastModDateInMillis = newLastModDateInMillis;
	}
	
    protected void setThresholdName(String newThresholdName) {
    	if(newThresholdName == null || newThresholdName.length() <= 0) {
    		throw new IllegalArgumentException("" + newThresholdName);
    	}
		synchronized (this) {
			mThresholdName = newThresholdName;
		}
    }
	
	@Override
	public synchronized String toString() {
		return mThresholdName;
	}

    public synchronized String getOperatingSystem() {
		return mOperatingSystem;
	}

    /**
     * Only OS_ZOS or OS_UWO are accepted here; the constructors store os unchecked, and
     * addNewThreshold rejects other values when it creates a new counter.
     */
    protected void setOperatingSystem(String operatingSystem) {
        if(!(OS_UWO.equals(operatingSystem)) && !(OS_ZOS.equals(operatingSystem))) {
            throw new IllegalArgumentException("Illegal argument, only zos or multiplatforms are valid");
        }
		synchronized (this) {
			mOperatingSystem = operatingSystem;
		}
	}
	
	/**
	 * Adds the threshold to the set, replacing a threshold with the same name,
	 * and registers the hash keys of all its criteria.
	 * 
	 * @param threshold the threshold to add
	 */
	protected synchronized void addThreshold(Threshold threshold) {
		Threshold old = (Threshold)mThresholds.get(threshold.getName());
		if(old != null) {
			removeThreshold(old);
		}
		Iterator iter = threshold.getCriteria().iterator();
		mThresholds.put(threshold.getName(), threshold);
		while(iter.hasNext()) {
			Threshold.Criterion crit = (Threshold.Criterion)iter.next();
            addThresholdKey(getHashkey(threshold.getName(), crit.getQuals(), crit.isActive()));
		}
	}

    @Override
    protected synchronized Object clone() {
		ThresholdConfigurationModel clone = new ThresholdConfigurationModel(
				mThresholdName, 
				mOperatingSystem, 
				mAuthor, 
				mDescription, 
				mCreDatInMillis, 
				mLastModDateInMillis);
		Iterator iter = this.getAllThresholds().iterator();
		while(iter.hasNext()) {
			Threshold threshold = (Threshold)iter.next();
			clone.mThresholds.put(threshold.getName(), threshold);
		}
        clone.mThresholdKeyValues = (Hashtable)this.mThresholdKeyValues.clone();
		return clone;
	}
    
	/**
	 * A null or empty symbname throws, an unknown one gives null, and otherwise a clone of the
	 * stored threshold is returned.
	 */
	public Threshold getThresholdBySymbname(String symbname) {
    	if(symbname == null || symbname.length() <= 0) {
    		throw new IllegalArgumentException("" + symbname);
    	}
		Threshold ret = null;
		synchronized (this) {
			Threshold t = (Threshold)mThresholds.get(symbname);
			if (t != null) {
				ret = (Threshold)t.clone();
			}
		}
		return ret;
	}

    /**
     * Removes the threshold by name, then takes back one key count for each criterion of the
     * passed threshold; addThreshold passes the stored old threshold, so the counts match what was
     * registered.
     */
    protected synchronized void removeThreshold(Threshold threshold) {
        mThresholds.remove(threshold.getName());
        Iterator iter = threshold.getCriteria().iterator();
        while (iter.hasNext()) {
            Threshold.Criterion c = (Threshold.Criterion)iter.next();
            removeThresholdKey(getHashkey(threshold.getName(), c.getQuals(), c.isActive()));
        }
    }
}
