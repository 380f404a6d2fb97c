/*
 * Groups the counters, qualifiers and criteria of one subcategory within a category. The name is
 * used for lookups, and the label for display and ordering. Package-private add methods fill the
 * three sets after construction. The lookup methods scan them in order, by qualifier name or by
 * criterion number.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class ThresholdSubcategory	implements Comparable	{

	private String 				mName 		 = null;
	private String				mLabel 	 	 = null;
	private ThresholdCategory	 mCategory	    = null;
	private boolean				mIsDeprecated = false;

	private Set 				mCounters 	=  null;
	private Set 				mQualifiers =  null;
	private Set 				mCriterias  =  null;


	/**
	 * Class Constructor
	 * 
	 * @param 	pName The subcategory name
	 * @param 	pLabel The label used for the GUI.
	 */
	public ThresholdSubcategory(String pName, String pLabel, ThresholdCategory pCategory, Set pCounters, Set pQualifiers, Set pCriterias, boolean pIsDeprecated)	{
		super();
		this.mName 	 = pName;
		this.mLabel	 = pLabel;
		this.mCategory = pCategory;
		this.mIsDeprecated = pIsDeprecated;

		// Each null set is replaced by an empty TreeSet, so the add, get and lookup methods can
		// rely on non-null sets. Sets that are passed in are stored as given.
		if (pCounters != null)	{
			this.mCounters = pCounters;
		}
		else	{
			this.mCounters = new TreeSet();
		}

		if (pQualifiers != null)	{
			this.mQualifiers = pQualifiers;
		}
		else	{
			this.mQualifiers = new TreeSet();
		}

		if (pCriterias != null)	{
			this.mCriterias = pCriterias;
		}
		else	{
			this.mCriterias = new TreeSet();
		}

	}

	public ThresholdSubcategory(String pName, String pLabel, ThresholdCategory pCategory, Set pCounters, Set pQualifiers, Set pCriterias)	{
		this(pName, pLabel, pCategory, pCounters, pQualifiers, pCriterias, false);
	}


	public Set getCounters()	{
		return this.mCounters;
	}
	
	
	Set getCriterias()	{
		return this.mCriterias;
	}

	public String getLabel()	{
		return this.mLabel;
	}

	public String getName()	{
		return this.mName;
	}

	public Set getQualifiers()	{
		return this.mQualifiers;
	}


	/**
	 * A TreeSet ignores an element that compares equal to one it already holds. For criteria this
	 * means two with the same number, because ThresholdCriteria.compareTo subtracts the numbers.
	 */
	void addCounter(ThresholdCounter pCounter)	{
		this.mCounters.add(pCounter);
	}

	void addCriteria(ThresholdCriteria pCriteria)	{
		this.mCriterias.add(pCriteria);
	}

	void addQualifier(ThresholdQualifier pQualifier)	{
		this.mQualifiers.add(pQualifier);
	}
	
	public ThresholdCategory getCategory()	{
		return this.mCategory;
	}


	//
	// Overwritten methods from Object
	//

	public String toString()	{
		return this.mLabel;
	}


    /**
     * Returns the first qualifier whose name equals qualifierName, or null when none matches, so
     * callers must check the result.
     */
    public ThresholdQualifier getQualifierByName(String qualifierName) {
		ThresholdQualifier qual;
		for (Iterator iter = this.mQualifiers.iterator(); iter.hasNext();) {
			qual  = (ThresholdQualifier)iter.next();
			if (qual.getName().equals(qualifierName))	{
				return qual;
			}
		}
		return null;        
    }


    /**
     * Matches on the criterion number, not the name, and returns null when no criterion has
     * pCriteriaNo.
     */
    ThresholdCriteria getCriteriaByNo(int pCriteriaNo) {
		ThresholdCriteria crit;
		for (Iterator iter = this.mCriterias.iterator(); iter.hasNext();) {
			crit  = (ThresholdCriteria)iter.next();
			if (crit.getNo() == pCriteriaNo)	{
				return crit;
			}
		}
		return null;
    }


	//
	// Implementation of the Comparable interface
	//


	public int compareTo(Object pObject)	{
		// Sorts subcategories alphabetically by their display label. Any other kind of object
		// always compares as smaller.
		if (pObject instanceof ThresholdSubcategory)	{
			return this.mLabel.compareTo(((ThresholdSubcategory)pObject).mLabel);
		}
		else	{
			return 1;
		}
	}


	public boolean isDeprecated() {
		return this.mIsDeprecated;
	}


}
