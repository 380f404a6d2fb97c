/*
 * Describes a qualifier in a subcategory: a counter, as the base class defines it, plus a set of
 * values it may take.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

import java.util.Set;
import java.util.TreeSet;

public class ThresholdQualifier	extends AbstractThresholdCounter	{

	private Set mPossibleQualValues = null;

	public ThresholdQualifier(String pName, String pLabel, ThresholdSubcategory pSubcategory, Set pPossibleQualValues, boolean pIsDeprecated)	{
		super(pName, pLabel, pSubcategory, pIsDeprecated);

		// A null set becomes an empty TreeSet, so the getter and addPossibleQualValue never deal
		// with null. A passed set is stored by reference, not copied.
		if (pPossibleQualValues != null)	{
			this.mPossibleQualValues = pPossibleQualValues;
		}
		else	{
			this.mPossibleQualValues = new TreeSet();
		}
	}

	public ThresholdQualifier(String pName, String pLabel, ThresholdSubcategory pSubcategory, Set pPossibleQualValues)	{
		this(pName, pLabel, pSubcategory, pPossibleQualValues, false);
	}

	public Set getPossibleQualValues()	{
		return this.mPossibleQualValues;
	}


	/**
	 * Package-private, and it adds to the same set the getter hands out.
	 */
	void addPossibleQualValue(String value)	{
		this.mPossibleQualValues.add(value);
	}

}
