package com.ibm.datatools.perf.repository.api.end2end;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class holds clustering criteria and filters.
 */
public class ClusteringRule
{
	private static final String COPYRIGHT = new String (
			"Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
	    	"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n\n" + //$NON-NLS-1$
			"(C) Copyright Example Vendor Corp. 1985, 2006.\n"); //$NON-NLS-1$

	
	/**
	 * Holds each attribute type at most once, in unspecified iteration order. toString sorts the
	 * types to make up for that order.
	 */
	private Set<AttributeType> clusteringAttributes = new HashSet<AttributeType>();

	private Map<AttributeType, E2EFilter> filterMap = new HashMap<AttributeType, E2EFilter>();

	
	/**
	 * Filled on the first toString call. It stays valid because types and filters change only in
	 * the constructors.
	 */
	private String toStringCache = null;

	
	/**
	 * Creates a new clustering rule with the given attribute types
	 * and without any filters.
	 * 
	 * @param typeArray an array with the clustering attributes
	 */
	public ClusteringRule(AttributeType[] typeArray)
	{
		assert typeArray != null;
		
		for (AttributeType type : typeArray)
		{
			// Checked only with assertions enabled. Otherwise the set simply absorbs a duplicate
			// type.
			assert !this.clusteringAttributes.contains(type) :
				"Each AttributeType can only be specified once for clustering!"; //$NON-NLS-1$
			
			this.clusteringAttributes.add(type);
		}
	}
	
	
	/**
	 * Creates a new clustering rule with the given attribute types, as well as a set
	 * of filters for that rule.
	 * 
	 * @param typeArray an array with the clustering attributes
	 * @param filterArray an array with the filters, can be <code>null</code>
	 */
	public ClusteringRule(AttributeType[] typeArray, E2EFilter[] filterArray)
	{
		this(typeArray);
		
		// A null filter array gives an unfiltered rule.
		if (filterArray != null)
			for (E2EFilter filter : filterArray)
			{
				// With assertions disabled, a later filter of the same type replaces the earlier
				// one.
				assert !this.filterMap.containsKey(filter.getType()) :
					"Each AttributeType can only be specified once for filtering!"; //$NON-NLS-1$
				
				this.filterMap.put(filter.getType(), filter);
			}
	}

	
	/**
	 * A rule without clustering attribute types only filters.
	 */
	public final boolean isClustering()
	{
		return this.clusteringAttributes.size() > 0;
	}


	public final boolean isFiltered()
	{
		return this.filterMap.size() > 0;
	}



	/**
	 * @return the clustering attribute types of this rule
	 */
	public final AttributeType[] getClusteringAttributeTypes()
	{
		// Returns a new array on each call, in unspecified order.
		return this.clusteringAttributes.toArray(new AttributeType[this.clusteringAttributes.size()]);
	}
	
	
	public final E2EFilter[] getFilters()
	{
		return this.filterMap.values().toArray(new E2EFilter[this.filterMap.values().size()]);
	}
	
	

	/**
	 * Tests this ClusteringRule for equality with another Object. If the Object is
	 * not a ClusteringRule, false is returned. Two ClusteringRules are considered
	 * equal, if they contain the same attributes and filters.
	 * 
	 * @param obj	The object to test for equality with
	 * @return		<b>true</b> if the object is a ClusteringRule that has the
	 * 				same attributes and filters as this ClusteringRule<br>
	 * 				<b>false</b> otherwise
	 */
	public boolean equals(Object obj)
	{
		boolean equals = false;
		
		// Rules are equal when their canonical strings match, so the order of the constructor
		// arguments does not matter.
		if (obj instanceof ClusteringRule)
			equals = this.toString().equals(obj.toString());
		
		return equals;
	}
	
	
	public int hashCode()
	{
		return this.toString().hashCode();
	}
	

	public String toString()
	{
		if (this.toStringCache == null)
		{
			// Sorting makes the string independent of hash order. {USER_ID, CC_ID} and {CC_ID,
			// USER_ID} both produce "...:CC_ID,USER_ID, ".
			AttributeType[] tmpTypes = this.getClusteringAttributeTypes();
			E2EFilter[] tmpFilters = this.getFilters();
			
			// sort them alphabetically and in a canonical way
			Arrays.sort(tmpTypes, new Comparator<AttributeType>() {
				public int compare(AttributeType at1, AttributeType at2)
				{ return at1.name().compareTo(at2.name()); }
			});
			Arrays.sort(tmpFilters, new Comparator<E2EFilter>() {
				public int compare(E2EFilter f1, E2EFilter f2)
				{ return f1.toString().compareTo(f2.toString()); }
			});
			
			StringBuffer stringBuffer = new StringBuffer(this.getClass().getName());
			stringBuffer.append(':');
			
			for (AttributeType type : tmpTypes)
			{
				stringBuffer.append(type.name());
				stringBuffer.append(',');
			}
			
			stringBuffer.append(' ');

			for (E2EFilter filter : tmpFilters)
			{
				stringBuffer.append(filter.toString());
				stringBuffer.append(',');
			}
			
			this.toStringCache = stringBuffer.toString();
		}

		return this.toStringCache;
	}
}
