/*
 * Four fixed aggregation levels, each with a numeric index, a table-name suffix and a length in
 * minutes, plus a lookup from index to level.
 */
package com.ibm.datatools.perf.repository.api.end2end;

public enum AggregationLevel 
{
	AGG_LEVEL_1(1, "_1", 1), //$NON-NLS-1$
	/**
	 * Arguments are index, suffix, minutes; level 4 spans 1440 minutes, which is one day.
	 */
	AGG_LEVEL_2(2, "_2", 15), //$NON-NLS-1$
	AGG_LEVEL_3(3, "_3", 60), //$NON-NLS-1$
	AGG_LEVEL_4(4, "_4", 1440); //$NON-NLS-1$

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Corp. 1985, 2006.\n"); //$NON-NLS-1$
	
	private final int levelIndex;
	private final String tablePostFix;
	private final int levelMinutes;
	
	private AggregationLevel(int levelIndex, String tablePostFix, int levelMinutes)
	{
		this.levelIndex = levelIndex;
		this.tablePostFix = tablePostFix;
		this.levelMinutes = levelMinutes;
	}

	public final int getLevelIndex()
	{
		return this.levelIndex;
	}
	
	public final String getTablePostFix()
	{
		return tablePostFix;
	}
	
	/**
	 * Scans every constant and returns the one whose index matches; an unmatched index such as 5
	 * returns null.
	 */
	public final static AggregationLevel getAggregationLevel( int levelIndex )
	{
		AggregationLevel result = null;
		for (AggregationLevel level : AggregationLevel.values())
		{
			if( level.getLevelIndex() == levelIndex )
			{
				result = level;
			} 
		}

		return result;
	}

	public final int getLengthInMinutes()
	{
		return this.levelMinutes;
	}
}
