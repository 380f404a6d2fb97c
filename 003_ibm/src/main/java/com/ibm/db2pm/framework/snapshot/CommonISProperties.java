package com.ibm.db2pm.framework.snapshot;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

/**
 * Module that is used to retrieve the current set of properties
 * of the Common IS framework GUI.
 *
 */
public class CommonISProperties {

	/**
	 * Plain holder with no validation. All flags default to false and the index to 0.
	 */
	private boolean historyEnabled = false;
	private int historyIdxValue	= 0;
	private boolean autorefreshEnabled = false;
	/**
	 * The rate is kept as a display string and is null until set.
	 */
	private String autoRefreshRate = null;
	private boolean historyAvailable = false;
	/**
	 * Null until set. The array is stored by reference, not copied.
	 */
	private TODCounter[] historyCounters = null;

	/**
	 * @return Returns the autorefresh rate
	 */
	public String getAutoRefreshRate() {
		return this.autoRefreshRate;
	}


	/**
	 * @return Returns the historyCounters.
	 */
	public TODCounter[] getHistoryCounters() {
		return this.historyCounters;
	}


	/**
	 * @return Returns the historyValue.
	 */
	public int getHistoryIdxValue() {
		return this.historyIdxValue;
	}


	/**
	 * @return Returns the autoRefreshEnabled.
	 */
	public boolean isAutorefreshEnabled() {
		return this.autorefreshEnabled;
	}
	/**
	 * @return Returns the history available.
	 */
	public boolean isHistoryAvailable() {
		return this.historyAvailable;
	}
	/**
	 * @return Returns the historyEnabled.
	 */
	public boolean isHistoryEnabled() {
		return this.historyEnabled;
	}

	/**
	 * @param autoRefreshEnabled The autoRefreshEnabled to set.
	 */
	public void setAutorefreshEnabled(boolean autoRefreshEnabled) {
		this.autorefreshEnabled = autoRefreshEnabled;
	}
	/**
	 * @param rate to display
	 */
	public void setAutoRefreshRate(String rate) {
		this.autoRefreshRate = rate;
	}
	/**
	 * @param history available
	 */
	public void setHistoryAvailable(boolean history)
	{
		this.historyAvailable = history;
	}
	/**
	 * @param historyCounters The historyCounters to set.
	 */
	public void setHistoryCounters(TODCounter[] historyCounters) {
		this.historyCounters = historyCounters;
	}
	/**
	 * @param historyEnabled The historyEnabled to set.
	 */
	public void setHistoryEnabled(boolean historyEnabled) {
		this.historyEnabled = historyEnabled;
	}
	/**
	 * @param historyValue The historyValue to set.
	 */
	public void setHistoryIdxValue(int historyValue) {
		// Any int is accepted, and nothing checks it against historyCounters.
		this.historyIdxValue = historyValue;
	}

}
