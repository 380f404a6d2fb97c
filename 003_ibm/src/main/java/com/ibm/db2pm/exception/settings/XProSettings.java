package com.ibm.db2pm.exception.settings;

/**
 * Holds settings for Exception Manager.
 * 
 * 
 */
public class XProSettings implements Cloneable
{
	/**
	 * All three parts start null and stay null until set, and clone needs all three to be set.
	 */
	private PeriodicSettings mPeriodicSettings = null;
	private EventSettings mEventSettings = null;
	private EmailNotificationSettings mEmailNotificationSettings = null;

	/**
	 * Constructs an instance of <tt>XProSettings</tt>.
	 */
	public XProSettings()
	{
		super();
	}

	/**
	 * 
	 * @return the settings for email notification for all exceptions
	 */
	public synchronized EmailNotificationSettings getEmailNotificationSettings()
	{
		return mEmailNotificationSettings;
	}

	/**
	 * 
	 * @return the settings for event exceptions
	 */
	public synchronized EventSettings getEventSettings()
	{
		return mEventSettings;
	}

	/**
	 * 
	 * @return the settings for periodic exceptions
	 */
	public synchronized PeriodicSettings getPeriodicSettings()
	{
		return mPeriodicSettings;
	}

	synchronized void setEmailNotificationSettings(EmailNotificationSettings pEmailNotificationSettings)
	{
		mEmailNotificationSettings = pEmailNotificationSettings;
	}

	synchronized void setEventSettings(EventSettings pEventSettings)
	{
		mEventSettings = pEventSettings;
	}

	synchronized void setPeriodicSettings(PeriodicSettings pPeriodicSettings)
	{
		mPeriodicSettings = pPeriodicSettings;
	}

	/**
	 * Creates and returns a copy of this object. The precise meaning of "copy" may depend on the class of the object.
	 *
	 * @return a copy of this object.
	 */
	public synchronized Object clone() throws CloneNotSupportedException
	{
		XProSettings clone = (XProSettings) super.clone();

		// Each part is cloned, so changing the copy leaves this object untouched. A part that is
		// still null makes this throw NullPointerException.
		clone.mEmailNotificationSettings = (EmailNotificationSettings) mEmailNotificationSettings.clone();
		clone.mEventSettings = (EventSettings) mEventSettings.clone();
		// PeriodicSettings is cloned through EventSettings.clone, which keeps the runtime class,
		// so the cast holds.
		clone.mPeriodicSettings = (PeriodicSettings) mPeriodicSettings.clone();

		return clone;
	}
}
