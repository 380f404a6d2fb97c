/*
 * Aggregates counter values across a list of maps. Each public method fills the out map with one
 * result per counter ID, computed over every map in the list. A dispatcher picks int, long or
 * double arithmetic from the type of the last Integer, Long or Double found for the ID. A typed
 * helper then walks from that map back to the first one. If no map holds such a number, the result
 * is NLS.NC.
 */
package com.ibm.db2pm.sysovw.perflet.gui;

import java.util.List;
import java.util.Map;

/**
 * Provides a set of aggregating functions to calculate based on a borrowed List
 * with Maps maintained elsewhere, in which to search for counter IDs.
 */
public class Calculator
{

	/**
	 * Counter IDs are visited from last to first. A repeated ID just overwrites the same key with
	 * the same result.
	 */
	public static void calcAvg(final List listOfMaps, final Map out, final String[] counterIDs)
	{
		for (int i = counterIDs.length - 1; i >= 0; i--)
		{
			out.put(counterIDs[i], calcAvgOrSum(listOfMaps, counterIDs[i], true));
		}
	}
	
	/**
	 * Stores the sum instead of the average. With values 3 and 4 under an ID, the output is 7.
	 */
	public static void calcSum(final List listOfMaps, final Map out, final String[] counterIDs)
	{
		for (int i = counterIDs.length - 1; i >= 0; i--)
		{
			out.put(counterIDs[i], calcAvgOrSum(listOfMaps, counterIDs[i], false));
		}
	}
	
	/**
	 * Stores the minimum per ID; calcMax below differs only in the flag it passes.
	 */
	public static void calcMin(final List listOfMaps, final Map out, final String[] counterIDs)
	{
		for (int i = counterIDs.length - 1; i >= 0; i--)
		{
			out.put(counterIDs[i], calcMinOrMax(listOfMaps, counterIDs[i], true));
		}
	}
	
	public static void calcMax(final List listOfMaps, final Map out, final String[] counterIDs)
	{
		for (int i = counterIDs.length - 1; i >= 0; i--)
		{
			out.put(counterIDs[i], calcMinOrMax(listOfMaps, counterIDs[i], false));
		}
	}
	
	private static Object calcAvgOrSum
	(
		final List   listOfMaps,
		final String counterID,
		final boolean avg 
	)
	{
		// Kept when the list is empty or no map holds an Integer, Long or Double under this ID.
		Object ret = NLS.NC;
		
		for (int i = listOfMaps.size() - 1; i >= 0; i--)
		{
			final Map m = (Map) listOfMaps.get(i);
			final Object o = m.get(counterID);
			
			// Only the three wrapper types select a helper. Any other Number, such as a Float, or
			// a missing key keeps the search going to earlier maps.
			if (o instanceof Number)
			{
				if (o instanceof Integer)
				{
					// Maps after i were already seen to hold no Integer, Long or Double, so the
					// helper starts at i. It converts every Number it finds with intValue, so a
					// Double 2.7 in an earlier map counts as 2.
					ret = calcAvgOrSumAsInt(i, listOfMaps, counterID, avg);
					break;
				}
				else if (o instanceof Long)
				{
					ret = calcAvgOrSumAsLong(i, listOfMaps, counterID, avg);
					break;
				}
				else if (o instanceof Double)
				{
					ret = calcAvgOrSumAsDouble(i, listOfMaps, counterID, avg);
					break;
				}
			}
		}
		return ret;
	}
	
	private static Object calcMinOrMax
	(
		final List   listOfMaps,
		final String counterID,
		final boolean min
	)
	{
		Object ret = NLS.NC;
		
		for (int i = listOfMaps.size() - 1; i >= 0; i--)
		{
			final Map m = (Map) listOfMaps.get(i);
			final Object o = m.get(counterID);
			
			if (o instanceof Number)
			{
				if (o instanceof Integer)
				{
					ret = calcMinOrMaxAsInt(i, listOfMaps, counterID, min);
					break;
				}
				else if (o instanceof Long)
				{
					ret = calcMinOrMaxAsLong(i, listOfMaps, counterID, min);
					break;
				}
				else if (o instanceof Double)
				{
					ret = calcMinOrMaxAsDouble(i, listOfMaps, counterID, min);
					break;
				}
			}
		}
		return ret;
	}
	
	private static Object calcAvgOrSumAsInt
	(
		final int    start,
		final List   listOfMaps,
		final String counterID, 
		final boolean avg 
	)
	{
		Object ret = NLS.NC;
		
		int result = 0;
		int count  = 0;
		
		for (int i = start; i >= 0; i--)
		{
			final Map m = (Map) listOfMaps.get(i);
			final Object o = m.get(counterID);
			
			if (o instanceof Number)
			{
				count++;
				result += ((Number) o).intValue();
			}
		}
		
		if (avg)
		{
			// count is at least 1 here, because the map at start holds a Number. Integer division
			// truncates: values 3 and 4 give sum 7, count 2, average 3.
			if (count > 0)
				ret = new java.lang.Integer(result / count);
		}
		else ret = new java.lang.Integer(result);
		return ret;
	}
	
	private static Object calcAvgOrSumAsLong
	(
		final int  start,
		final List listOfMaps,
		final String counterID,
		final boolean avg
	)
	{
		Object ret = NLS.NC;
		
		long result = 0;
			int count   = 0;
			for (int i = start; i >= 0; i--)
			{
				final Map m = (Map)listOfMaps.get(i);
				final Object o = m.get(counterID);
				
				if (o instanceof Number)
				{
					count++;
					// The sum is a long while the count stays an int. The average uses long
					// division, so 7 over 2 gives 3.
					result += ((Number)o).longValue();
				}
			}
			
			if (avg)
			{
				if (count > 0) 
					ret = new Long(result / count);
			}
			else ret = new Long(result);
			
			return ret;
	}
	
	private static Object calcAvgOrSumAsDouble
	(
		final int  start,
		final List listOfMaps,
		final String counterID,
		final boolean avg
	)
	{
		Object ret = NLS.NC;
		
		double result = 0D;
		int     count = 0;
		
		for (int i = start; i >= 0; i--)
		{
			final Map m = (Map)listOfMaps.get(i);
			final Object o = m.get(counterID);
			
			if (o instanceof Number)
			{
				count++;
				result += ((Number)o).doubleValue();
			}
		}
			
		if (avg)
		{
			if (count > 0)
				ret = new Double(result / count);
		}
		else ret = new Double(result);
		return ret;
	}

	private static Object calcMinOrMaxAsInt
	(
		final int    start,
		final List   listOfMaps,
		final String counterID, 
		final boolean min 
	)
	{
		Object ret = NLS.NC;
		
		// The sentinel is replaced by the first number found. The ok flag tells a real MAX_VALUE
		// or MIN_VALUE result apart from no data at all.
		int result = min ? java.lang.Integer.MAX_VALUE : java.lang.Integer.MIN_VALUE;
		
		boolean ok = false;
			
		for (int i = start; i >= 0; i--)
		{
			final Map m = (Map) listOfMaps.get(i);
			final Object o = m.get(counterID);
			
			if (o instanceof Number)
			{
				ok = true;
				final int help = ((Number)o).intValue();
				if (min)
				{
					if (help < result) result = help;
				}
				else
				{
					if (help > result) result = help;
				}
			}
		}
		
		// For values 5, 2, 9 in list order, the walk sees 9, 2, 5 and returns a minimum of 2.
		if (ok) ret = new java.lang.Integer(result);
		return ret;
	}
	
	private static Object calcMinOrMaxAsLong
	(
		final int    start,
		final List   listOfMaps,
		final String counterID, 
		final boolean min 
	)
	{
		Object ret = NLS.NC;
		
		long result = min ? Long.MAX_VALUE : Long.MIN_VALUE;
		
		boolean ok = false;
			
		for (int i = start; i >= 0; i--)
		{
			final Map m = (Map) listOfMaps.get(i);
			final Object o = m.get(counterID);
				
			if (o instanceof Number)
			{
				ok = true;
				final long help = ((Number)o).longValue();

				if (min)
				{
					if (help < result) result = help;
				}
				else
				{
					if (help > result) result = help;
				}
			}
		}
		
		if (ok) ret = new java.lang.Long(result);
		return ret;
	}
	
	private static Object calcMinOrMaxAsDouble
	(
		final int    start,
		final List   listOfMaps,
		final String counterID, 
		final boolean min 
	)
	{
		Object ret = NLS.NC;
		
		// Double.MIN_VALUE is the smallest positive value, so the lowest double is -MAX_VALUE
		double result = min ? Double.MAX_VALUE : -Double.MAX_VALUE;
		
		boolean ok = false;
			
		for (int i = start; i >= 0; i--)
		{
			final Map m = (Map) listOfMaps.get(i);
			final Object o = m.get(counterID);
				
			if (o instanceof Number)
			{
				ok = true;
				final double help = ((Number)o).doubleValue();

				if (min)
				{
					if (help < result) result = help;
				}
				else
				{
					if (help > result) result = help;
				}
			}
		}

		if (ok) ret = new java.lang.Double(result);		
		return ret;
	}
	
} // of Calculator
