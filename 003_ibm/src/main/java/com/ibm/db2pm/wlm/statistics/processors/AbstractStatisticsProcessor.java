package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.HostConnectionToolkit;
import com.ibm.db2pm.wlm.definitions.connectors.ui.AbstractWLMDefinitionsTableProcessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* Base class for the processors of WLM statistics files.<br>
* It can recalculate counters by given factors.
*/
public abstract class AbstractStatisticsProcessor extends AbstractWLMDefinitionsTableProcessor {
	
	private final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * Counter containing the name of the member
	 */	
	public static final String CN_MEMBER = "MEMBER";
	
	/**
	 * Constant if no member is selected
	 */	
	public static final String NOMEMBER = "NOMEMBER";

	/**
	 * Counter holding the information about the date and time, the data was taken
	 */
	public static final String CN_STATS_DATA_TIMESTAMP = "STATSTS";
	
	
	/**
	 * Key to mark a counter as recalculated already. The value is a String like "false" or "true".
	 */
	private static final String KEY_COUNTER_RECALCULATED = "RECALCULATED";		
	

	/**
	 * For each row of the named repeating block, attaches the block stored under that row's id
	 * value and member value. Rows without both valid counters, or with no stored block, are left
	 * unchanged.
	 */
	protected void addRepeatingBlocksToRepeatingBlockIncludingMember( CounterTable input, String repBlockName,
						String counterIdName, Map<String,Map<String, RepeatingBlock>> blocksToAdd) {
		
		// Get the repeating blocks beneath
		RepeatingBlock[] blks = HostConnectionToolkit.getRepeatingBlocks(input, repBlockName);
		
		// Loop through the repeating blocks and their items
		for (RepeatingBlock block:blks) {
			
			for (int j=0; j<block.length(); j++) {
				
				CounterTable targetTable = block.getTableAt(j);
				
				StringCounter sc = (StringCounter) targetTable.getCounterWithName(counterIdName);	
				StringCounter mc = (StringCounter) targetTable.getCounterWithName(CN_MEMBER);
					
				// If the id was found
				if (sc != null && sc.isValid() && mc != null && mc.isValid()) {
					
					RepeatingBlock nb = this.getBlock(blocksToAdd, sc.getValue(), mc.getValue());
					
					if (nb != null) { targetTable.setCounter(nb); }						
				}
			}
		}
	}
	
	/**
	 * Two-level lookup, first by database name and then by member name. Returns null if either
	 * level is missing.
	 */
	protected RepeatingBlock getBlock(Map<String,Map<String, RepeatingBlock>> blockMap, String dbName, String memberName) {
		
		RepeatingBlock b = null;
		
		Map<String, RepeatingBlock> map = blockMap.get(dbName);
		
		if (map != null) {		
			b = map.get(memberName);
		}		
		return b;
	}	
	
	/**
	 * Creates the inner member map the first time a database is seen. A second block for the same
	 * database and member replaces the first.
	 */
	protected void addBlock(Map<String,Map<String, RepeatingBlock>> blockMap, String dbName, String memberName, RepeatingBlock block) {
		
		Map<String, RepeatingBlock> map = blockMap.get(dbName);		
		if (map == null) {
			map = new HashMap<String, RepeatingBlock>();
			blockMap.put(dbName, map);
		}				
		
		map.put(memberName,block);
	}

	
	/**
	 * Does nothing in base class
	 * @param databaseMemberCTMap
	 * @return map (same as the input one)
	 */
	protected Map<String, Map<String, List<CounterTable>>> removeUnneccessaryData(Map<String, Map<String, List<CounterTable>>> databaseMemberCTMap) {
		return databaseMemberCTMap;
	}
	
	/**
	 * Returns {@link AbstractStatisticsProcessor#CN_STATS_DATA_TIMESTAMP}
	 * @return the name of the data timestamp counter
	 */
	protected String getDataTimestampCounterName() {
		
		return CN_STATS_DATA_TIMESTAMP;
	}	
	
	/**
	 * Allows to calculate specific counters by a given factor. 
	 * @param table
	 * @param countersToFactors
	 */
	protected void recalculateCounters(CounterTable table, Map<String,Double> countersToFactors) {
		
		// Each named counter is multiplied by its factor at most once. Names that are not in the
		// table are skipped. String counters and other types are left unchanged.
		Iterator<String> counters = countersToFactors.keySet().iterator();
		
		while (counters.hasNext()) {
			
			String nm = counters.next();
			Counter src = table.getCounterWithName(nm);
			boolean alreadyRecalculated = false;
						
			if (src != null) {
				
				if (src.getWorkstationInformation(KEY_COUNTER_RECALCULATED) != null) { 
					// Only "true" (in any case) marks a counter as done. Any other marker text
					// counts as not yet recalculated.
					alreadyRecalculated = Boolean.valueOf(src.getWorkstationInformation(KEY_COUNTER_RECALCULATED));
				}
				
				if (!alreadyRecalculated) {
				
					// Source counter was found, get the factor
					Counter newOne = null;
					Double factor = countersToFactors.get(nm);					
					
					if (src instanceof DecimalCounter) {
						
						double val = ((DecimalCounter)src).getValue() * factor;
						newOne = createDecimalCounter(nm, val);
					} else if (src instanceof IntCounter) {
						
						// The cast truncates toward zero, so 7 * 0.5 gives 3. Products beyond the
						// int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
						int val = (int)(((IntCounter)src).getValue() * factor);
						newOne = createIntCounter(nm, val);
					} else if (src instanceof LongCounter) {
						
						long val = (long)(((LongCounter)src).getValue() * factor);
						newOne = createLongCounter(nm, val);
					} 
					
					if (newOne != null) {
						
						// The marker sits on the replacement counter, so calling again with the
						// same factors leaves the value unchanged.
						newOne.setWorkstationInformation(KEY_COUNTER_RECALCULATED, Boolean.toString(true));
						table.setCounter(newOne);					 
					}
				}
			}
		}
	}
}
