package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.IWLMCounterNames;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* Processor which handles the statistics files of service superclasses and subclasses.
*/
public class ServiceClassStatisticsProcessor extends AbstractStatisticsProcessor
	implements IWLMCounterNames, IServiceClassStatisticCounterNames {
	
	private final static String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	protected static final String RB_SUBSCSTATS = "SUBSCSTATS";
	
	/**
	 * Evaluates to "SCS11.SCS10". It names the counter that holds the combined superclass and
	 * subclass name.
	 */
	public static final String CN_SUBSCSTATS_NAME = CN_SCSTATS_SUPERNAME + "." + CN_SCSTATS_SUBNAME;	
	
	private static final String RB_SUPERSCSTATS = "SUPERSCSTATS";

	protected static final String RB_SUBSUPERSCSTATS = "SUBSUPERSCSTATS";
	
	/**
	 * Evaluates to "SUPER.SCS9". It is set on subclass tables to the id of the parent class, while
	 * superclass copies get CN_SUP_SUPERID instead.
	 */
	private static final String CN_SUB_SUPERID = "SUPER." + CN_SCSTATS_ID;
	
	public static final String CN_SUP_SUPERID = "SUPER.ID";
		
	/**
	 * Map which initial database name key and map value. 
	 * The map value is a map with key member name and value <code>{@link RepeatingBlock}</code>
	 */
	private Map<String,Map<String, RepeatingBlock>> subClassStatsMap = new HashMap<String,Map<String, RepeatingBlock>>();
	
	/**
	 * Map which initial database name key and map value. 
	 * The map value is a map with key member name and value <code>{@link RepeatingBlock}</code>
	 */
	private Map<String,Map<String, RepeatingBlock>> superClassStatsMap = new HashMap<String,Map<String, RepeatingBlock>>();
	
	/**
	 * Adds the collected subclass and superclass repeating blocks to the matching database tables
	 * @param input
	 * 				the base counter table with all counters and repeating blocks inside
	 */
	protected void addRepeatingBlocksTo(CounterTable input) {
				
		// Runs first, so the superclass tables already hold their subclass lists when their blocks
		// are attached to the database rows.
		this.addSubclassBlocksToSuperClassTables();
			
		// Both maps are attached to the same database rows, matched by DBSE321 and member. Each
		// row can therefore get a subclass block and a superclass block.
		this.addRepeatingBlocksToRepeatingBlockIncludingMember(input, "STDTDBSE", "DBSE321", this.subClassStatsMap);
		this.addRepeatingBlocksToRepeatingBlockIncludingMember(input, "STDTDBSE", "DBSE321", this.superClassStatsMap);
	}
		
	/**
	 * Creates the counter tables for super- and subclass tables. 
	 * @param dbName
	 * @param id
	 * @param model
	 * @param latest
	 * @param stored
	 * @param sourceTable
	 */
	protected void createCounterTableFor(String dbName, int id, IModel model, byte[] latest, byte[] stored, CounterTable sourceTable) {

		// Ids that the model does not know produce no table.
		IServiceClass isc = model.getServiceClass(id);
		
		if (isc != null) {
		
			CounterTable ct = this.createServiceClassCounterTable(latest, stored, sourceTable);
			
			StringCounter memC = (StringCounter)ct.getCounterWithName(CN_MEMBER);					
			// Tables without a valid member counter are grouped under the single key NOMEMBER.
			String member = NOMEMBER;

			if (memC != null && memC.isValid()) { member = memC.getValue(); }				
				
			// Copied before the combined name and the super id are added, so those counters go
			// only to the subclass table.
			CounterTable superCt = new CounterTable(latest, stored);
			this.copyAllCounters(ct,superCt,"");
				
			// Only subclasses are stored. Tables built for other service classes are not put into
			// either map.
			if (isc.isSubClass()) {
				
				// first add the concatenated name
				this.addConcatenatedServiceClassName(ct);
				
				// Now add it to the subclass info block
				RepeatingBlock rb = this.getBlock(this.subClassStatsMap, dbName, member);
																				
				if (rb == null) {								
					rb = this.createRepeatingBlock(RB_SUBSCSTATS);								
					this.addBlock(this.subClassStatsMap, dbName, member, rb);
				}																	

				rb.addCounterTable(ct);
													
				// The superclass block is created for each database and member even when the
				// parent is missing, so it can stay empty.
				rb = this.getBlock(this. superClassStatsMap, dbName, member);
					
				// Create the superclass block if missing
				if (rb == null) {
					rb = this.createRepeatingBlock(RB_SUPERSCSTATS);
					this.addBlock(this.superClassStatsMap, dbName, member, rb);
				}								

				IServiceClass superisc = isc.getParentServiceClass();

				// the parent may be missing
				if (superisc != null) {
					this.addValueToTable(ct, CN_SUB_SUPERID, superisc.getId());
					this.addValueToTable(superCt, CN_SUP_SUPERID, superisc.getId());

					// Subclasses of one superclass produce superclass tables with the same name,
					// so only the first one per name and member is kept.
					this.addCounterTableToBlockIfNotContainedYet(rb,superCt);
				}
			}			
		}		
	}
	
	
	/**
	 * Counts as a duplicate when an existing table has the same valid superclass name and the same
	 * member. If either side lacks a valid member, a name match alone is enough. A table without a
	 * valid superclass name is never added.
	 */
	private void addCounterTableToBlockIfNotContainedYet(RepeatingBlock block, CounterTable table) {
		
		// Compare only the super class and the member name to determine duplicates
		boolean contained = false;
		StringCounter tablesc = (StringCounter) table.getCounterWithName(CN_SCSTATS_SUPERNAME);
		StringCounter membsc = (StringCounter) table.getCounterWithName(CN_MEMBER);
		
		if (tablesc != null && tablesc.isValid()) {
			
			// Check for occurrence of the name, yes then do not do it!
			for (int i = 0; i < block.length(); i++) {
				
				CounterTable t = block.getTableAt(i);
				StringCounter tsc = (StringCounter) t.getCounterWithName(CN_SCSTATS_SUPERNAME);
				StringCounter msc = (StringCounter) t.getCounterWithName(CN_MEMBER);
				
				if (tsc != null && tsc.isValid() && tsc.getValue().equals(tablesc.getValue())) {
					
					// is also member there? Then compare
					if (msc != null && membsc != null && msc.isValid() && membsc.isValid()) {
						
						if (msc.getValue().equals(membsc.getValue())) {
							contained = true;
							break;
						}
					} else {
						
						contained = true;
						break;
					}
				}
			}
			if (!contained) {
				block.addCounterTable(table);
			}
		}
	}
	
	/**
	 * Groups copies of subclass tables by database, member and superclass name. Each superclass
	 * table with matches then gets its own SUBSUPERSCSTATS block, and superclass tables without
	 * matches are left unchanged.
	 */
	private void addSubclassBlocksToSuperClassTables() {
		
		// First create a map which contains the partial information of subclasses, databases, members, superclass names
		Map<String,Map<String, Map<String,List<CounterTable>>>> subMap = new HashMap<String,Map<String, Map<String,List<CounterTable>>>>();
		
		// First create the mapping
		Iterator<String> databases = this.subClassStatsMap.keySet().iterator();		
		
		while (databases.hasNext()) {								
			
			String db = databases.next();
			Map<String, Map<String,List<CounterTable>>> dbMap = subMap.get(db);
			
			if (dbMap == null) {
				dbMap = new HashMap<String, Map<String,List<CounterTable>>>();
				subMap.put(db, dbMap);
			}
			
			Map<String,RepeatingBlock> subMemberMap = this.subClassStatsMap.get(db);
			Iterator<String> members = subMemberMap.keySet().iterator();
			
			while (members.hasNext()) {
				
				String mem = members.next();
																		
				RepeatingBlock b = subMemberMap.get(mem);
				
				// get the list for the member
				Map<String,List<CounterTable>> map = dbMap.get(mem);
				
				if (map == null) {
					map = new HashMap<String,List<CounterTable>>();
					dbMap.put(mem, map);
				}
				
				// loop through the subclass and create maps for the superclass names
				for (int i=0; i<b.length(); i++) {
					
					CounterTable table = b.getTableAt(i);
					StringCounter parent = (StringCounter)table.getCounterWithName(CN_SCSTATS_SUPERNAME);
					
					if (parent != null && parent.isValid()) {
						
						List<CounterTable> list = map.get(parent.getValue());
						if (list == null) {
							
							list = new ArrayList<CounterTable>();
							map.put(parent.getValue(), list);
						}
						// Add a copy of the subclass table
						CounterTable copy = new CounterTable(table.getLatest(), table.getStored());
						// The nested lists hold copies, so the tables in the subclass block are
						// not shared with the superclass tables.
						this.copyAllCounters(table,copy,"");
						
						list.add(copy);
					}
				}				
			}
		}
		
		// Assign each superclass table the subclass list
		databases = this.superClassStatsMap.keySet().iterator();
		
		while (databases.hasNext()) {							

			String db = databases.next();
			
			Map<String, Map<String,List<CounterTable>>> dbMap = subMap.get(db);
			// A database that has no subclass data is skipped, and so is a member without any.
			if (dbMap == null) { continue; }
						
			Map<String,RepeatingBlock> superBlockMap = this.superClassStatsMap.get(db);
			Iterator<String>members = superBlockMap.keySet().iterator();
			
			while (members.hasNext()) {							

				String mem = members.next();
				
				Map<String,List<CounterTable>> map = dbMap.get(mem);									
				if (map == null) { continue; }
				
				RepeatingBlock superBlock = superBlockMap.get(mem);
														
				// Find all subclasses for this superclass
				for (int i=0; i<superBlock.length(); i++) {							

					CounterTable superTable = superBlock.getTableAt(i);										
					StringCounter parent = (StringCounter)superTable.getCounterWithName(CN_SCSTATS_SUPERNAME);
										
					if (parent != null && parent.isValid()) {										
						
						List<CounterTable> list = map.get(parent.getValue());										
						if (list != null) {
							
							RepeatingBlock subBlock = this.createRepeatingBlock(RB_SUBSUPERSCSTATS);
							// There is subclass information
							for (int j=0; j<list.size(); j++) {
								subBlock.addCounterTable(list.get(j));										
							}
							
							superTable.setCounter(subBlock);							
						}										
					}
				}											
			}
		}		
	}	

	/**
	 * Creates a new counter table which holds the data for service class and subclasses
	 * @param latest
	 *				byte array with latest data
	 * @param stored
	 * 			byte array with stored data
	 * @param st
	 * 			the source counter table with all counters and repeating blocks
	 * @return
	 * 		counter table with the counters copied from the source counter table
	 */
	private CounterTable createServiceClassCounterTable(byte[] latest, byte[] stored, CounterTable st) {

		// create structure and copy counters and rep blocks into
		CounterTable ret = new CounterTable(latest, stored);
		this.copyAllCounters(st,ret,"");	
		
		return ret;	
	}
	
	/**
	 * Fills the CN_SUBSCSTATS_NAME counter with combined super and subclass counter names.
	 * @param table
	 * 			the table which is extended
	 */
	private void addConcatenatedServiceClassName(CounterTable table) {
		
		StringCounter superName = (StringCounter)table.getCounterWithName(CN_SCSTATS_SUPERNAME);
		StringCounter subName = (StringCounter)table.getCounterWithName(CN_SCSTATS_SUBNAME);
		
		String superNameSt ="";
		String subNameSt = "";
		
		// A name counter is used only when its attribute is 64. Otherwise it is treated as an
		// empty string.
		if (superName != null && superName.getAttribute() == 64) {
			superNameSt = superName.getValue();
		}
		
		if (subName != null && subName.getAttribute() == 64) {
			subNameSt = subName.getValue();
		}

		// The counter is set even when both names are empty.
		StringCounter sc = createStringCounter(CN_SUBSCSTATS_NAME, createParentChildName(superNameSt, subNameSt));				
		table.setCounter(sc);				
	}	
	
	protected String getDatabaseCounterSymbname() {
		
		return CN_SCSTATS_DB_NAME;
	}
	
	protected String getIDCounterSymbname() {
		
		return CN_SCSTATS_ID;
	}
	
	protected String getInfoRepeatingBlockName() {
		
		return RB_SCSTATS;
	}	
}
