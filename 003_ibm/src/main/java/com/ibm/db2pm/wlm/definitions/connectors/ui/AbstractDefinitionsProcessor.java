package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractSnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPoolV3;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.HostConnectionToolkit;
import com.ibm.db2pm.wlm.definitions.model.ModelManager;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;

import java.util.Map;

/** Base snapshot processor that builds counter tables and repeating blocks
 * from the WLM definition models of the monitored databases.
 */
public abstract class AbstractDefinitionsProcessor extends AbstractSnapshotProcessor implements ISnapshotProcessor {
	/**
	 * Each repeating block may hold several tables, and each table describes one definition.
	 */
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterTable(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, com.ibm.db2pm.hostconnection.snapshot.CounterTable, java.lang.String[])
	 */
	public void postProcessCounterTable(final int theSnapshotID,
			final FieldList fl, final SortCriteria sc,
			final TODCounter historicalStart, final UDBSessionPool usp,
			final CounterTable ct, final String[] parms)
			throws HostConnectionException {
		
		// get all info repeating blocks from the counter table
		final RepeatingBlock[] rb = HostConnectionToolkit.getRepeatingBlocks(ct, getInfoRepeatingBlockName());
		
		// get the models this ds-processor needs to work with
		final Map<String, IModel> map = getModelsFor( usp );

		// loop over every element of the rep block to collect all counter table required to build the counter map
		for (final RepeatingBlock block : rb) {
			// Every table of every block is visited, so nothing is skipped when a block holds more
			// than one table.
			for ( int j = 0; j < block.length(); j ++ ) {
				// retrieve the scdef table
				final CounterTable scdefTable = block.getTableAt(j);
				
				// now extract all required elements from this scdef table
				final StringCounter sc2 = (StringCounter) scdefTable.getCounterWithName(getDatabaseCounterSymbname());
				// The ID counter must be an IntCounter and the database counter a StringCounter,
				// or these casts throw ClassCastException. The ID value is passed on as
				// counterTableName.
				final IntCounter ic2 = (IntCounter) scdefTable.getCounterWithName(getIDCounterSymbname());
				// The source table's latest and stored timestamps are handed to the subclass
				// unchanged.
				final byte[] latest = scdefTable.getLatest();
				final byte[] stored = scdefTable.getStored();
				// A row whose database name or ID is missing or invalid is dropped without notice.
				if (sc2 != null && sc2.isValid()) {
					if (ic2 != null && ic2.isValid()) {
						
						final String dbName = sc2.getValue();
						
						// find the model of the database
						final IModel model = map != null ? map.get( dbName ) : null;
						
						// Databases with no model in the map get no counter tables.
						if (model != null) {
							// add the needed counter tables
							createCounterTableFor(dbName, ic2.getValue(), model, latest, stored);
						}
					}
				}
			}

		}

		// now add all required rep blocks
		addRepeatingBlocksTo( ct );

	    // all done, dump the counter table, if required
        if (TraceRouter.isTraceActive(TraceRouter.WLM, TraceRouter.DETAILED)) {
			// The whole counter table is dumped only while this trace is active.
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, new StringBuilder(String
					.valueOf(getClass().getName())).append(": Dumping counter table after postprocess.").toString()); //$NON-NLS-1$
			ct.debugOut(TraceRouter.getOutputStream());
        }
	}

	/** This method must be implemented to create the counter tables for a single definition.
	 * 
	 * @param dbName
	 * @param counterTableName
	 * @param model
	 * @param latest
	 * @param stored
	 */
	protected abstract void createCounterTableFor(String dbName, int counterTableName, IModel model, byte[] latest, byte[] stored);


	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#preProcessData(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
	 */
	public void preProcessData(final int theSnapshotID, final FieldList fl,
			final SortCriteria sc, final TODCounter historicalStart,
			final UDBSessionPool usp, final Map<String, String> tableQualifierMap, final String[] parms)
			throws HostConnectionException {
		// The parameter text is built only when tracing. Each value is followed by a comma, so
		// {"a","b"} gives "<a,b,>".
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
	
	/** This method must be implemented to assign all required rep blocks to the counter table.
	 * <br>Usually the implementation of this method will call addRepeatingBlocksToRepeatingBlock accordingly.
	 * 
	 * @param ct the root counter table
	 */
	protected abstract void addRepeatingBlocksTo(CounterTable ct);
	
	/**
	 * Subclasses name the repeating block to scan and the two counters read from each of its
	 * tables.
	 */
	protected abstract String getInfoRepeatingBlockName();
	protected abstract String getDatabaseCounterSymbname();
	protected abstract String getIDCounterSymbname();

	/**
	 * Attaches blocksToAdd.get(value) to each table of repBlockName, where value is the table's
	 * counterIdName string. Tables with no valid value, or with no matching entry, are left as
	 * they are.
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


	/** Helper method to return the models for this subsystem and instance.
	 * @param usp the session pool
	 * @return the models keyed by database name, or null if the pool is no UDBSessionPoolV3
	 */
	protected Map<String, IModel> getModelsFor( final UDBSessionPool usp ) {
		// This stays null unless the pool is a UDBSessionPoolV3, because only that pool gives the
		// subsystem and instance ID used for the lookup.
		Map<String, IModel> ret = null;
		
		if ( usp instanceof UDBSessionPoolV3 ) {
			final UDBSessionPoolV3 poolV3 = (UDBSessionPoolV3) usp;
			// Models are found by the subsystem logic name together with the instance ID.
			final String subsysName = poolV3.getSubsystem().getLogicName();
			final int instanceId = poolV3.getInstanceID();
			ret = ModelManager.getInstance().getModels(subsysName, instanceId );
		}
		
		return ret;
	}
}
