package com.ibm.db2pm.exception.settings;

/**
 * A contact to which a mail should be sent to.
 * 
 * 
 */
public class EmailNotificationContact implements Cloneable
{
	/**
	 * Fields default to active with empty strings. The setters are package-private, so only code
	 * in this package changes a contact.
	 */
	private boolean mActive = true;
	private String mName = ""; //$NON-NLS-1$
	private String mEmailAddress = ""; //$NON-NLS-1$
	private String mDescription = ""; //$NON-NLS-1$

	/**
	 * Constructs an instance of <tt>EmailNotificationContact</tt>.
	 */
	public EmailNotificationContact()
	{
		super();
	}

	/**
	 * 
	 * @return true, if the contact is active
	 */
	public synchronized boolean isActive()
	{
		return mActive;
	}

	/**
	 * @return the descriptive string attached to the contact
	 */
	public synchronized String getDescription()
	{
		return mDescription;
	}

	/**
	 * 
	 * @return email adress of the contact
	 */
	public synchronized String getEmailAddress()
	{
		return mEmailAddress;
	}

	/**
	 * 
	 * @return contact name
	 */
	public synchronized String getName()
	{
		return mName;
	}

	synchronized void setActive(boolean pActive)
	{
		mActive = pActive;
	}

	synchronized void setDescription(String pDescription)
	{
		mDescription = pDescription;
	}

	synchronized void setEmailAddress(String pEmailAddress)
	{
		// Rejects addresses longer than 255 characters; exactly 255 is accepted. A null address
		// fails here with NullPointerException.
		if (pEmailAddress.length() > 255)
			throw new IllegalArgumentException("Email address is greater than 255 characters!"); //$NON-NLS-1$
		mEmailAddress = pEmailAddress;
	}

	synchronized void setName(String pName)
	{
		mName = pName;
	}

	/**
	 * Creates and returns a copy of this object.
	 *
	 * @return a copy of this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// All fields are booleans or Strings, so the field copy shares no mutable state with this
		// contact.
		return super.clone();
	}
}
