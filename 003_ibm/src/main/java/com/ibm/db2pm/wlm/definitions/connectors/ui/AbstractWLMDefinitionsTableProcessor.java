/*
 * Turns a snapshot counter table into per-definition WLM counter tables, built from the data of
 * one member per database. postProcessCounterTable gathers the tables of the info repeating block
 * and groups them by database and member. removeUnneccessaryData then narrows each database to a
 * single member. For every remaining table with a valid ID counter, the subclass's
 * createCounterTableFor builds tables from the database's model, which comes from getModelsFor.
 * The newest latest timestamp seen goes into a root TOD counter, and only after that does
 * addRepeatingBlocksTo attach the subclass's repeating blocks, so the order of steps matters. The
 * file also formats threshold condition texts for display.
 */
package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.HostConnectionToolkit;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdPredicateType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThreshold;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Base snapshot processor that builds WLM definition counter tables per database,
 * using the data of a single member for each database.
 */
public abstract class AbstractWLMDefinitionsTableProcessor extends AbstractWLMModelProcessor implements ISnapshotProcessor {
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * Default name of the TOD counter on the root table that holds the newest latest timestamp of
	 * the processed definition data; subclasses can use another name by overriding
	 * getDataTimestampCounterName.
	 */
	public static final String CN_DEF_DATA_TIMESTAMP = "DEFTS";

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterTable(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, com.ibm.db2pm.hostconnection.snapshot.CounterTable, java.lang.String[])
	 */
	public void postProcessCounterTable(final int theSnapshotID,
			final FieldList fl, final SortCriteria sc,
			final TODCounter historicalStart, final UDBSessionPool usp,
			final CounterTable ct, final String[] parms)
			throws HostConnectionException {
		
		// get all ds table hierarchy from the rep blocks
		final RepeatingBlock[] rb = HostConnectionToolkit.getRepeatingBlocks(ct, getInfoRepeatingBlockName());
		
		// get the models this ds-processor needs to work with
		final Map<String, IModel> map = getModelsFor( usp );
		// Maps database name to member name to the source tables, in the order the repeating
		// blocks yield them; it is replaced by the reduced map below.
		Map<String, Map<String, List<CounterTable>>> databaseMemberCTMap = new HashMap<String, Map<String,List<CounterTable>>>();

		// loop over every element of the rep block to collect all counter table required to build the counter map
		for (final RepeatingBlock block : rb) {
			for ( int j = 0; j < block.length(); j ++ ) {
				// retrieve the scdef table
				final CounterTable srcTable = block.getTableAt(j);
				
				// now extract all required elements from this scdef table
				final StringCounter sc2 = (StringCounter) srcTable.getCounterWithName(getDatabaseCounterSymbname());
				// A table is skipped entirely unless both its database counter and its MEMBER
				// counter are present and valid, so it never reaches a member group.
				final StringCounter mem = (StringCounter) srcTable.getCounterWithName("MEMBER");
				if (sc2 != null && sc2.isValid() && mem != null && mem.isValid()) {
					Map<String, List<CounterTable>> memberCTMap = databaseMemberCTMap.get(sc2.getValue());
					if ( memberCTMap == null ) {
						memberCTMap = new Hashtable<String, List<CounterTable>>();
						databaseMemberCTMap.put( sc2.getValue(), memberCTMap );
					}
					List<CounterTable> list = memberCTMap.get(mem.getValue());
					if ( list == null ) {
						list = new ArrayList<CounterTable>();
						memberCTMap.put( mem.getValue(), list );
					}
					list.add( srcTable );
				}
			}
		}
		
		// Keeps one member per database, so each definition is built once rather than once for
		// every member that reported it.
		databaseMemberCTMap = removeUnneccessaryData( databaseMemberCTMap );

		// Raw TOD bytes of the newest getLatest value among tables whose ID counter is valid;
		// comparison goes through convertTODtoTicks because the bytes cannot be compared directly.
		byte[] latestts = null;
		final Iterator<String> databases = databaseMemberCTMap.keySet().iterator();
		
		while ( databases.hasNext() ) {
			String db = databases.next();
			Map<String, List<CounterTable>> memberCTMap = databaseMemberCTMap.get( db );
			
			final Iterator<String> members = memberCTMap.keySet().iterator();
			while ( members.hasNext() ) {
				String memberName = members.next();
				
				List<CounterTable> ctList = memberCTMap.get( memberName );
				for ( CounterTable srcTable : ctList ) {
					final IntCounter ic2 = (IntCounter) srcTable.getCounterWithName(getIDCounterSymbname());

					if (ic2 != null && ic2.isValid()) {
						// The first qualifying table always sets latestts; a later table replaces
						// it only if its ticks are strictly greater, so with equal timestamps the
						// earlier table's bytes stay.
						if (latestts == null || UtilityCollection.convertTODtoTicks(latestts) < UtilityCollection.convertTODtoTicks(srcTable.getLatest())) {
							latestts = srcTable.getLatest();
						}
						
						final byte[] latest = srcTable.getLatest();
						final byte[] stored = srcTable.getStored();

						// find the model of the database
						final IModel model = map != null ? map.get(db) : null;

						// A database with no model, or every database when getModelsFor returned
						// null for a pool that is not UDBSessionPoolV3, gets no tables, yet its
						// timestamp above has already counted.
						if (model != null) {
							// add the needed counter tables
							createCounterTableFor(db, ic2.getValue(), model, latest, stored, srcTable );					
						}
					}
				}
			}
		}
		
		//update latest ts in ct
		if (latestts != null) {
			// Reached only when at least one table had a valid ID counter; otherwise the root
			// timestamp counter is left as it was.
			addDataTimestampCounter( ct, latestts);
		}

		// now add all required rep blocks
		addRepeatingBlocksTo( ct );

	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterMap(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
	 */
	public void postProcessCounterMap(final int snapshotID,
			final FieldList fl, final SortCriteria sc,
			final TODCounter historicalStart, final UDBSessionPool usp,
			final Map<String, List<CounterTable>> counterMap, final String[] parms) {
		
	}


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#preProcessData(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
	 */
	public void preProcessData(final int theSnapshotID, final FieldList fl,
			final SortCriteria sc, final TODCounter historicalStart,
			final UDBSessionPool usp, final Map<String, String> tableQualifierMap, final String[] parms)
			throws HostConnectionException {
		// Only writes a trace line when detailed WLM tracing is on; a trailing comma always
		// follows the last parameter, e.g. <a,b,>.
		if (TraceRouter.isTraceActive(TraceRouter.WLM, TraceRouter.DETAILED)) {
			final StringBuffer buf = new StringBuffer("Called preProcessData, parameters: <"); //$NON-NLS-1$
			for (final String par : parms) {
				buf.append(par); buf.append(',');
			}
			buf.append('>');
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED,
					new StringBuilder(String.valueOf(getClass().getName())).append(buf).toString());
		}
	}
	
	
	/**
	 * Stores the timestamp as a TOD counter on the root table, but only if none exists under that
	 * name or the new value is strictly later in milliseconds, so repeated calls never move it
	 * backwards.
	 */
	protected void addDataTimestampCounter( final CounterTable rootTable, byte[] latestts) {
		final TODCounter old = (TODCounter) rootTable.getCounterWithName(getDataTimestampCounterName());
		final TODCounter tod = new TODCounter(getDataTimestampCounterName(), 1, (short) 64, latestts, 7);			
		if (old == null ||( tod.getValueAsCalendar().getTimeInMillis() > old.getValueAsCalendar().getTimeInMillis() )) {
			rootTable.setCounter(tod);
		}
	}
	
	/**
	 * Both the lookup and the creation in addDataTimestampCounter use this name, so an override
	 * changes both together.
	 */
	protected String getDataTimestampCounterName() {
		return CN_DEF_DATA_TIMESTAMP;
	}
	
	  
	protected abstract String getInfoRepeatingBlockName();
	protected abstract String getDatabaseCounterSymbname();
	protected abstract String getIDCounterSymbname();
	
	
	/** This method must be implemented to create the counter tables for a single definition.
	 * 
	 * @param dbName
	 * @param counterTableName
	 * @param model
	 * @param latest
	 * @param stored
	 * @param ct
	 */
	protected abstract void createCounterTableFor(String dbName, int counterTableName, IModel model, byte[] latest, byte[] stored, CounterTable ct);

	/** This method must be implemented to assign all required rep blocks to the counter table.
	 * <br>Usually the implementation of this method will call addRepeatingBlocksToRepeatingBlock accordingly.
	 * 
	 * @param ct the root counter table
	 */
	protected abstract void addRepeatingBlocksTo(CounterTable ct);

	/**
	 * Builds a new map and leaves the input untouched. PART0 is chosen when present; otherwise the
	 * first key the member map iterates wins. For {PART1, PART0} the result is PART0. For {PART2,
	 * PART3} it depends on Hashtable iteration order, which is not sorted.
	 */
	protected Map<String, Map<String, List<CounterTable>>> removeUnneccessaryData( Map<String, Map<String, List<CounterTable>>> databaseMemberCTMap ) {
		// remove obsolete member data
		String memberToUse = null;
		Map<String, Map<String, List<CounterTable>>> ret = new HashMap<String, Map<String,List<CounterTable>>>();
		
		final Iterator<String> databases = databaseMemberCTMap.keySet().iterator();
		while ( databases.hasNext() ) {
			String db = databases.next();
			Map<String, List<CounterTable>> memberMap = databaseMemberCTMap.get( db );
			
			// choose the member separately for each database
			memberToUse = null;
			if (memberMap.containsKey("PART0") ) {
				memberToUse = "PART0";
			}
			
			final Iterator<String> members = memberMap.keySet().iterator();
			while ( members.hasNext() ) {
				String mem = members.next();
				if (memberToUse == null) {
					memberToUse = mem;
				}
				if (mem.equals( memberToUse)) {
					List<CounterTable> l = memberMap.get( mem );
					Map<String, List<CounterTable>> retMemMap = ret.get( db );
					if ( retMemMap == null ) {
						retMemMap = new HashMap<String, List<CounterTable>>();
						ret.put( db, retMemMap);
					}
					retMemMap.put( mem, l );
				}
			}
		}
		return ret;
	}

	/**
	 * For each table of the named repeating blocks, reads the string counter counterIdName and,
	 * when blocksToAdd holds a block under that value, sets that block on the table as a counter.
	 * Tables with a missing or invalid counter, or with no matching key, are left unchanged.
	 */
	protected void addRepeatingBlocksToRepeatingBlock(final CounterTable ct, final String repBlockName, final String counterIdName, final Map<String, RepeatingBlock> blocksToAdd) {
		// attach the matching repeating block to every table of the named repeating block
		final RepeatingBlock[] dbrb = HostConnectionToolkit.getRepeatingBlocks(ct, repBlockName);
		for (final RepeatingBlock block : dbrb) {
			for ( int j = 0; j < block.length(); j ++ ) {
				final CounterTable targetTable = block.getTableAt(j);
				final StringCounter sc = (StringCounter) targetTable.getCounterWithName(counterIdName);
				if (sc != null && sc.isValid()) {
					final String value = sc.getValue();
					final RepeatingBlock nb = blocksToAdd.get(value);
					if (nb != null) {
						targetTable.setCounter(nb);
					}
				}
			}
		}
	}

	/**
	 * With addAction set and an execution rule present, the rule's translated name is added after
	 * a comma and a space, e.g. condition text followed by ", " and the rule name; otherwise the
	 * plain condition text is returned.
	 */
	protected String createConditionString( final IThreshold t, boolean addAction ) {
		final StringBuffer conditionBuf = new StringBuffer( createConditionString( t ) );
		if ( addAction && t.getExecutionRule() != null ) {
			conditionBuf.append(',');
			conditionBuf.append(' ');
			conditionBuf.append( t.getExecutionRule().getTranslatedName() );
		}
		return conditionBuf.toString();
	}
	
	/**
	 * Both branches pass the same three arguments (predicate name, unit-converted maximum, queue
	 * size); only the message key differs by isQueuing. The translated pattern decides which of
	 * the placeholders {0}, {1} and {2} appear.
	 */
	protected String createConditionString(final IThreshold t) {
		String msg;
		Object[] args;
		
		if ( t.isQueuing() ) {
			msg = NLSManager.getInstance().getString( "WLM_THRESHOLD_CONDITION_QUEUE"); //$NON-NLS-1$			
			args = new Object[] { 
					t.getPredicate().getTranslatedName(),
					ThresholdPredicateType.getUnitConvertedMaxValue(t),
					t.getQueueSize()
			};
		} else {
			msg = NLSManager.getInstance().getString( "WLM_THRESHOLD_CONDITION_NO_QUEUE"); //$NON-NLS-1$
			args = new Object[] { 
					t.getPredicate().getTranslatedName(),
					ThresholdPredicateType.getUnitConvertedMaxValue(t),
					t.getQueueSize()
			};
		}

		return MessageFormat.format(msg, args);
	}

}
