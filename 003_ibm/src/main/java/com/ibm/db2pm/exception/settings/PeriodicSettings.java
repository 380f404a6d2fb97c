package com.ibm.db2pm.exception.settings;

/**
 * Settings regarding periodic exceptions.
 * 
 * 
 */
public class PeriodicSettings extends EventSettings
{
	/**
	 * Defaults are 9999 values per entry with no beep or message on refresh. The event settings
	 * come from the superclass.
	 */
	private int mMaxValuesPerEntry = 9999;
	private boolean mBeepOnRefresh = false;
	private boolean mShowMessageOnRefresh = false;

	/**
	 * Constructs an instance of <tt>PeriodicSettings</tt>.
	 */
	public PeriodicSettings()
	{
		super();
	}

	synchronized void setMaxValuesPerEntry(int pMaxValuesPerEntry)
	{
		// The value is stored as given; no range check is made here.
		mMaxValuesPerEntry = pMaxValuesPerEntry;
	}

	synchronized void setBeepOnRefresh(boolean pBeepOnRefresh)
	{
		mBeepOnRefresh = pBeepOnRefresh;
	}

	synchronized void setShowMessageOnRefresh(boolean pShowMessageOnRefresh)
	{
		mShowMessageOnRefresh = pShowMessageOnRefresh;
	}

	/**
	 * 
	 * @return true, if a beep sound should be played on refresh, keeping an exception
	 */
	public synchronized boolean isBeepOnRefresh()
	{
		return mBeepOnRefresh;
	}

	/**
	 * 
	 * @return the number of values to keep per entry
	 */
	public synchronized int getMaxValuesPerEntry()
	{
		return mMaxValuesPerEntry;
	}

	/**
	 * 
	 * @return true, if a message showing the exception should be displayed
	 */
	public synchronized boolean isShowMessageOnRefresh()
	{
		return mShowMessageOnRefresh;
	}
}
