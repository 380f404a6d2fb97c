package com.ibm.db2pm.exception.settings;

/**
 * Settings for event exceptions.
 * 
 * 
 */
public class EventSettings implements Cloneable
{
	/**
	 * Defaults are up to 9999 log entries, no beep, no message, and the system beep with no sound
	 * file.
	 */
	private int mMaxLogEntries = 9999;
	private boolean mBeepOnOccurance = false;
	private boolean mShowMessageOnOccurance = false;
	private boolean mUserDefinedBeep = false;
	private String mBeepFile = ""; //$NON-NLS-1$

	/**
	 * Constructs an instance of <tt>EventSettings</tt>.
	 */
	public EventSettings()
	{
		super();
	}

	/**
	 * 
	 * @return the name of the file containing the beep sound to be played on occurance
	 */
	public synchronized String getBeepFile()
	{
		return mBeepFile;
	}

	/**
	 * 
	 * @return true, if a beep sound should be played on occurance
	 */
	public synchronized boolean isBeepOnOccurance()
	{
		return mBeepOnOccurance;
	}

	/**
	 * 
	 * @return maximum number of entries to keep in event log
	 */
	public synchronized int getMaxLogEntries()
	{
		return mMaxLogEntries;
	}

	/**
	 * 
	 * @return true, if a message dialog displaying the exception should be shown
	 */
	public synchronized boolean isShowMessageOnOccurance()
	{
		return mShowMessageOnOccurance;
	}

	/**
	 * 
	 * @return true, if an user defined sound should be played on occurance
	 */
	public synchronized boolean isUserDefinedBeep()
	{
		return mUserDefinedBeep;
	}

	synchronized void setBeepOnOccurance(boolean pBeepOnOccurance)
	{
		mBeepOnOccurance = pBeepOnOccurance;
	}

	synchronized void setMaxLogEntries(int pMaxLogEntries)
	{
		// The value is stored as given; no range check is made here.
		mMaxLogEntries = pMaxLogEntries;
	}

	synchronized void setShowMessageOnOccurance(boolean pShowMessageOnOccurance)
	{
		mShowMessageOnOccurance = pShowMessageOnOccurance;
	}

	synchronized void setUserDefinedBeep(boolean pUserDefinedBeep)
	{
		mUserDefinedBeep = pUserDefinedBeep;
	}

	synchronized void setBeepFile(String pBeepFile)
	{
		mBeepFile = pBeepFile;
	}

	/**
	 * Creates and returns a copy of this object. The precise meaning of "copy" may depend on the class of the object.
	 *
	 * @return a copy of this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone keeps the runtime class and copies every field. A PeriodicSettings copy
		// therefore comes out as PeriodicSettings with its own fields copied too. All fields are
		// primitives or Strings.
		return super.clone();
	}
}
