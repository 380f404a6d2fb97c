/*
 * Turns successive cumulative statement metric samples into per-slot results held in memory. After
 * initialize sets the state to OPERATIONAL, each put merges a sample into the entry found by
 * member and correlation id, creating one when absent. getDeltaCalculatedMetrics returns the
 * entries whose time slot equals the current one and whose execution count is at least 1.
 * incrementTimeSlot moves the current slot between runs, and entries are held through soft
 * references so the garbage collector can drop them under memory pressure. shutdown empties the
 * map and returns the state to UNCERTAIN, after which put and getDeltaCalculatedMetrics throw.
 */
package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.merger.algorithm.Grouper;
import com.ibm.db2pm.server.stmtmetrictracker.IStmtMetricTrackerTraceRouter;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * A simple implementation of a delta calculator.
 */
public class SimpleDeltaCalculator implements IDeltaCalculator {
	
	private static final String COPYRIGHT =
	  "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
	+ "5724-Y94\n" //$NON-NLS-1$
	+ " Copyright IBM Corp. 2010 All Rights Reserved.\n" //$NON-NLS-1$
	+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
	+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
	+ "IBM Corp."; //$NON-NLS-1$

	
	/**
	 * Results per statement, held softly so the JVM may clear them before running out of memory; a
	 * cleared entry is rebuilt by put or removed by getDeltaCalculatedMetrics. LinkedHashMap keeps
	 * first-insertion order, which becomes the order of the returned collection. Null until
	 * initialize and again after shutdown.
	 */
	Map<MappedEntryKey,SoftReference<DeltaCalcedStatementMetricResult>> baseline;
	/**
	 * Start of the slot being collected, in milliseconds: the minute before the last run's.
	 */
	long currentTimeSlot;
	
	/**
	 * UNCERTAIN until initialize and again after shutdown; put, getDeltaCalculatedMetrics and
	 * updateMetrics throw DeltaCalculationException in any state other than OPERATIONAL.
	 */
	private IDeltaCalculator.States currentState = States.UNCERTAIN;
	
	private final IStmtMetricTrackerTraceRouter tracer;
	/**
	 * Used only to print the low-memory warning to the console.
	 */
	private final IContainerServices containerServices;
	
	public SimpleDeltaCalculator(IStmtMetricTrackerTraceRouter tracer, IContainerServices containerSrvs) {
		this.tracer = tracer;
		this.containerServices = containerSrvs;
	}
	

	/**
	 * Creates an empty baseline.
	 * @see IDeltaCalculator#initialize()
	 */
	public void initialize() throws DeltaCalculationException {	
		baseline = new LinkedHashMap<MappedEntryKey,SoftReference<DeltaCalcedStatementMetricResult>>();
		// The first slot is the rounded current time itself, not 60000 ms earlier as
		// incrementTimeSlot later sets it.
		currentTimeSlot = Grouper.roundToWholeInterval(System.currentTimeMillis());
		currentState = States.OPERATIONAL;
	}

	/**
	 * @see IDeltaCalculator#put(DimensionalStatementMetricResult)
	 */
	public void put(DimensionalStatementMetricResult rawData) throws DeltaCalculationException {
		DeltaCalcedStatementMetricResult stmtBaseLine;
		
		if (currentState != States.OPERATIONAL) {
			throw new DeltaCalculationException("Wrong state. It has to be <" + States.OPERATIONAL + "> not <" + currentState + ">.");
		}
		
		// The detail-level check avoids building the String form of the input unless COMPLETE
		// tracing is on.
		if (tracer.getDetailLevel().compareTo(PluginTracer.detailLevel.COMPLETE) >= 0) {
			tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), "Input data: " + String.valueOf(rawData));			
		}
		
		// Equality of MappedEntryKey uses only member and correlation id, so this key also finds
		// an entry created under an earlier slot or another database name.
		MappedEntryKey key = new MappedEntryKey(currentTimeSlot, rawData.getMemberId(), rawData.getStatementMetricCorrelationId(), rawData.getDatabaseName());
		SoftReference<DeltaCalcedStatementMetricResult> alreadyMapped = baseline.get(key);
		
		stmtBaseLine = alreadyMapped!=null? alreadyMapped.get(): null;
		// an entry whose value was cleared by the GC is recreated for the previous time slot
		long timeSlot = (alreadyMapped != null && stmtBaseLine == null? currentTimeSlot - 60000L: currentTimeSlot);
		
		// Example: the reference exists but was cleared, so the new result gets currentTimeSlot -
		// 60000. Since canBeFlushed needs the current slot, this rebuilt entry serves only as a
		// baseline until a later put that passes doUpdateMetrics stamps it with the current slot.
		if (stmtBaseLine == null) {
			stmtBaseLine = new DeltaCalcedStatementMetricResult(timeSlot, rawData.getStatementMetricCorrelationId(), rawData.getMemberId(), rawData.getDatabaseName());
			// When an equal key is already mapped, LinkedHashMap.put replaces only the value and
			// keeps the stored key, so its initialTimeslot stays that of the first insertion.
			baseline.put(key, new SoftReference<DeltaCalcedStatementMetricResult>(stmtBaseLine));
		}
			
		// updateMetrics may leave the result unchanged, including its time slot, when
		// doUpdateMetrics rejects the sample.
		updateMetrics(stmtBaseLine, rawData, timeSlot);
		
	}
	

	/**
	 * @see IDeltaCalculator#getDeltaCalculatedMetrics()
	 */
	public Collection<DeltaCalcedStatementMetricResult> getDeltaCalculatedMetrics() throws DeltaCalculationException {
		Collection<DeltaCalcedStatementMetricResult> calculated;

		tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Enter getDeltaCalculatedMetrics()");
		
		if (currentState != States.OPERATIONAL) {
			throw new DeltaCalculationException("Wrong state. It has to be <" + States.OPERATIONAL + "> not <" + currentState + ">.");
		}
		
		calculated = new LinkedList<DeltaCalcedStatementMetricResult>();
		
		// Local to one call, so the console warning is printed at most once per call however many
		// entries were cleared.
		boolean anyClearedByGc = false;
		
		for (Iterator<Map.Entry<MappedEntryKey, SoftReference<DeltaCalcedStatementMetricResult>>> it = baseline.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<MappedEntryKey, SoftReference<DeltaCalcedStatementMetricResult>> entry = it.next();
			DeltaCalcedStatementMetricResult item = entry.getValue()!=null && entry.getValue().get()!=null? entry.getValue().get(): null;
			
			if (item == null) {
				// Removing through the iterator avoids ConcurrentModificationException; the next
				// put for this statement then starts a fresh entry stamped with the current slot.
				it.remove();
				tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Removed GC flushed element: " + entry.getKey());
				if (!anyClearedByGc) {
					containerServices.printlnToConsole("There is insufficient memory to process all statement metrics data from this database.\n" +
							"User response: If the problem persists, increase maximum Java heap size parameter and restart the Optim Performance Manager Repository Server.");
					
				}
				anyClearedByGc = true;
			} else
			if (canBeFlushed(item)) {
				// Returned entries stay in the baseline and keep accumulating; nothing is removed
				// here except cleared references.
				calculated.add(item);
			}
		}
		
		if (tracer.getDetailLevel().compareTo(PluginTracer.detailLevel.COMPLETE) >= 0) {
			tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), "Output data=" + String.valueOf(calculated));			
		}
		
		tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Leave getDeltaCalculatedMetrics()");
		return calculated;
	}


	/**
	 * @see IDeltaCalculator#incrementTimeSlot()
	 */
	public long incrementTimeSlot() {
		// The minute before the current one, which the deltas since the last run (one interval ago)
		// belong to, as the transactions' time slots are their minutes. Entries last updated in the
		// old slot are not flushed until updated again.
		currentTimeSlot = Grouper.roundToWholeInterval(System.currentTimeMillis()) - 60000L;
		return currentTimeSlot;
	}
	
	/**
	 * True when the result has no execution-count metric yet, false when its base value is null or
	 * equals the incoming count, and true when the two differ. Example: base 10 and incoming 10
	 * give false, so neither metrics nor time slot change; incoming 12 gives true.
	 */
	private boolean doUpdateMetrics(DeltaCalcedStatementMetricResult stmtBaseline, DimensionalStatementMetricResult rawData) {
		LongMetric baseNumberOfExecutions = (LongMetric)stmtBaseline.getMetric(StatementMetricType.NUMBER_OF_EXECUTIONS);
		Long rawNumberOfExecutions = (Long)rawData.getMetric(StatementMetricType.NUMBER_OF_EXECUTIONS);

		if(baseNumberOfExecutions != null){
			return !(baseNumberOfExecutions.getBaseLongValue() == null || baseNumberOfExecutions.getBaseLongValue().equals(rawNumberOfExecutions));
		}
		return true;

	}
	
	/**
	 * True only for a result stamped with the current slot whose execution-count metric exists and
	 * has a long value of at least 1; a result last changed in an earlier slot waits for a later
	 * changing sample.
	 */
	private boolean canBeFlushed(DeltaCalcedStatementMetricResult data) {
		if (data == null || data.getTimeSlot() != currentTimeSlot) return false;
		IMetric numberOfExecutions = data.getMetric(StatementMetricType.NUMBER_OF_EXECUTIONS);
		if (numberOfExecutions == null || numberOfExecutions.getLongValue() < 1l) return false;
		return true;
	}


	/**
	 * Stamps the result with timeSlot and folds each metric type of the sample into it: an
	 * existing metric updates itself through updateDelta, a missing one is created from the raw
	 * value by createMetric. Only metric types present in the sample are touched.
	 */
	private void updateMetrics(DeltaCalcedStatementMetricResult deltaCalced, DimensionalStatementMetricResult rawData, long timeSlot) throws DeltaCalculationException {
		
		if (currentState != States.OPERATIONAL) {
			throw new DeltaCalculationException("Wrong state. It has to be <" + States.OPERATIONAL + "> not <" + currentState + ">.");
		}
		
		if (doUpdateMetrics(deltaCalced, rawData)) {
			deltaCalced.setTimeSlot(timeSlot);
			IMetric alreadyExisting; 
			StatementMetricType metricType;
			
			for (Iterator<StatementMetricType> rawMetricsIt = rawData.getMetricTypeIterator(); rawMetricsIt.hasNext(); ) {
				metricType = rawMetricsIt.next();
				alreadyExisting = deltaCalced.getMetric(metricType);
				if (alreadyExisting != null) {
					alreadyExisting.updateDelta(rawData);
				} else {
					deltaCalced.putMetric(metricType, DeltaCalcedStatementMetricResult.createMetric(metricType, rawData.getMetric(metricType)));
				}
			}
				
		}
			
	}
	
	/**
	 * Clears the baseline.
	 * @see IDeltaCalculator#shutdown()
	 */
	public void shutdown() throws DeltaCalculationException {
		// Setting UNCERTAIN makes later put and getDeltaCalculatedMetrics calls throw before they
		// reach the null map.
		this.currentState = States.UNCERTAIN;
		this.baseline.clear();
		this.baseline = null;
	}
	
	
	/**
	 * Key of the baseline map; equals and hashCode use only member and correlationId, so
	 * initialTimeslot and databaseName show up only in toString and two samples differing just in
	 * those share one entry.
	 */
	@SuppressWarnings("unused")
	class MappedEntryKey {
		
		final long initialTimeslot;
		final String member;
		final String correlationId;
		final String databaseName;
		
		MappedEntryKey(long timeslot, String member, String correlationId, String databaseName) {
			this.initialTimeslot = timeslot;
			this.member = member;
			this.correlationId = correlationId;
			this.databaseName = databaseName;
		}
		
		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			
			if (!(o instanceof MappedEntryKey)) return false;

			final MappedEntryKey other = (MappedEntryKey)o;
			if (!member.equals(other.member) || !correlationId.equals(other.correlationId)) return false;
			
			return true;
		}

		@Override
		public int hashCode() {
			// Adds the two hashes to the seeded value, counting a null part as 0, so keys that are
			// equal under equals always hash alike.
			int hash = 7;
			hash = 31 * hash + (null == member ? 0 : member.hashCode())
						     + (null == correlationId ? 0 : correlationId.hashCode());
			return hash;
		}
		
		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("InitialTimeslot=" + initialTimeslot);
			sb.append(";CorrelationId=" + this.correlationId);
			sb.append(";Member=" + this.member);
			sb.append(";DatabaseName=" + this.databaseName);
			return sb.toString();
		}
		
	}
	
}
