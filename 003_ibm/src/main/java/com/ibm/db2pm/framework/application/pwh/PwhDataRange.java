package com.ibm.db2pm.framework.application.pwh;

import com.ibm.db2pm.prediction.AutoRegression.IDataRange;
import com.ibm.db2pm.services.misc.TraceRouter;

/**
 * This class provides access to regression data.
 */
public class PwhDataRange implements IDataRange {
	/**
	 * The time-based counter data.
	 */
	private double[] data = null;

	/**
	 * A counter range may contain NaN entries that cannot be used by regression. The mapping translates the index of each
	 * valid entry to its position in the data array.
	 */
	private int[] mapping = null;

	/**
	 * Number of data elements excluding NaN entries.
	 */
	private int numberOfEntries = 0;

	/**
	 * The most recent data timestamp in milliseconds.
	 */
	private long lastTimestamp = 0;

	/**
	 * The data's timestamp distance in milliseconds. The time distance between the most recent and the oldest data element can
	 * be computed via <code>(data.length - 1) * timestampDistance</code> milliseconds.
	 */
	private long timestampDistance = 0;

	/**
	 * Name of this instance for logging purposes.
	 */
	private String name = null;

	/**
	 * True if detailed tracing is enabled.
	 */
	private boolean detailedTracing = true;

	/**
	 * Constructor for creating a new <code>PwhDataRange</code> object.
	 * 
	 * @param history
	 *            The data history of a specific time based counter.
	 * @param aName
	 *            The name of this object. Serves for tracing purposes only.
	 */
	public PwhDataRange(PwhCounterHistory history, String aName) {
		// Checked here because initialize reads the data, timestamp and step size from the
		// history.
		if (history == null) {
			throw new IllegalArgumentException(" PwhCounterHistory object must not be null");
		}
		initialize(history.getFullData(), history.getLastTimestamp(), history.getStepSize(), aName);
	}

	/**
	 * Constructor for creating a new <code>PwhDataRange</code> object.
	 * 
	 * @param dataArray
	 *            The time-based counter data.
	 * @param lastTS
	 *            The most recent data timestamp in milliseconds.
	 * @param tsDistance
	 *            The data's timestamp distance in milliseconds.
	 * @param aName
	 *            The name of this object. Serves for tracing purposes only.
	 */
	public PwhDataRange(double[] dataArray, long lastTS, long tsDistance, String aName) {
		initialize(dataArray, lastTS, tsDistance, aName);
	}

	/**
	 * Initializes the object.
	 * 
	 * @param dataArray
	 *            The time-based counter data.
	 * @param lastTS
	 *            The most recent data timestamp in milliseconds.
	 * @param tsDistance
	 *            The data's timestamp distance in milliseconds.
	 * @param aName
	 *            The name of this object. Serves for tracing purposes only.
	 */
	private void initialize(double[] dataArray, long lastTS, long tsDistance, String aName) {
		// Read once per instance and used only for the mapping trace below. getTimeStamp and
		// getValue check tracing again on every call.
		this.detailedTracing = TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED);

		if (dataArray == null) {
			throw new IllegalArgumentException("PwhDataRange: Data array must not be null");
		}

		// number of elements in the data array excluding NaN entries.
		for (int i = 0; i < dataArray.length; i++) {

			if (!Double.isNaN(dataArray[i])) {
				this.numberOfEntries++;
			}
		}

		this.timestampDistance = tsDistance;

		// An empty or all-NaN array gives a zero-length mapping. getSize() is then 0, and any
		// getValue or getTimeStamp call throws ArrayIndexOutOfBoundsException.
		this.mapping = new int[this.numberOfEntries];

		int mappingCounter = 0;

		for (int i = 0; i < dataArray.length; i++) {

			if (!Double.isNaN(dataArray[i])) {
				this.mapping[mappingCounter] = i;
				if (this.detailedTracing) {
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "Mapping[" + mappingCounter + "]=" + i);
				}
				mappingCounter++;
			}
		}

		// The array is stored by reference, not copied. If an entry later changes to or from NaN,
		// mapping and numberOfEntries become stale.
		this.data = dataArray;
		this.lastTimestamp = lastTS;
		this.name = aName;
	}

	/**
	 * Returns the number of valid data elements, i.e. the number of entries that are not NaN.
	 * 
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getSize()
	 */
	public long getSize() {
		return this.numberOfEntries;
	}

	/**
	 * Returns the timestamp of the time-based counter value at the given valid-entry index.
	 * 
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getTimeStamp(long)
	 */
	public long getTimeStamp(long index) {
		long result = 0;

		// index must be in 0..getSize()-1. The long is cast to int, and an out-of-range value
		// throws ArrayIndexOutOfBoundsException.
		int realIndex = this.mapping[(int) index];

		// Timestamps are counted back from the newest element. Example: length 5, realIndex 2,
		// lastTimestamp 10000 and timestampDistance 1000 give distance 2 and result 8000. The
		// multiplication is done in long because timestampDistance is long.
		int distance = (this.data.length - realIndex) - 1;
		result = this.lastTimestamp - (distance * this.timestampDistance);

		if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED)) {
			TraceRouter.print(1, "PwhDataRange[" + this.name + "] getTimeStamp(" + index + ") = " + result);
		}
		return result;
	}

	/**
	 * Returns the value of a distinct time based counter at the given <code>index</code> position among the valid entries.
	 * 
	 * @see com.ibm.db2pm.prediction.AutoRegression.IDataRange#getValue(long)
	 */
	public double getValue(long index) {
		double result = 0;
		int realIndex = this.mapping[(int) index];
		result = this.data[realIndex];

		if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED)) {
			TraceRouter.print(1, "PwhDataRange[" + this.name + "] getValue(" + index + ") = " + result);
		}
		return result;
	}

}
