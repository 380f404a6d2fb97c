package com.ibm.db2pm.exception.settings;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Settings to be used for email notification.
 * 
 * 
 */
public class EmailNotificationSettings implements Cloneable
{
	private boolean mMailServerRequiresAuth = false;
	private String mEmailAddress = ""; //$NON-NLS-1$

	private String mUserID = ""; //$NON-NLS-1$
	private String mPassword = ""; //$NON-NLS-1$
	private String mMailHeader = ""; //$NON-NLS-1$

	/**
	 * Contacts are keyed by name, so names are unique and values come out sorted by name. A null
	 * name fails in this natural-order map.
	 */
	private TreeMap mContacts = new TreeMap();

	/**
	 * Constructs an instance of <tt>EmailNotificationSettings</tt>.
	 */
	public EmailNotificationSettings()
	{
		super();
	}

	/**
	 * Adds a contact.
	 * 
	 * @param pContactToAdd contact to add
	 */
	void addContact(EmailNotificationContact pContactToAdd)
	{
		synchronized (mContacts)
		{
			// A contact whose name is already present replaces the stored one.
			mContacts.put(pContactToAdd.getName(), pContactToAdd);
		}
	}

	/**
	 * Changes a contact.
	 * 
	 * @param pOldContactName name of the contact to change
	 * @param pNewContact the new contact
	 */
	void changeContact(String pOldContactName, EmailNotificationContact pNewContact)
	{
		synchronized (mContacts)
		{
			// Removing before putting lets a rename move the contact to its new key. If the new
			// name belongs to another contact, that contact is replaced.
			mContacts.remove(pOldContactName);
			mContacts.put(pNewContact.getName(), pNewContact);
		}
	}

	/**
	 * Removes a contact.
	 * 
	 * @param pContactNameToRemove name of the contact to remove
	 */
	void removeContact(String pContactNameToRemove)
	{
		synchronized (mContacts)
		{
			mContacts.remove(pContactNameToRemove);
		}
	}

	synchronized void setMailServerRequiresAuth(boolean pMailServerRequiresAuth)
	{
		mMailServerRequiresAuth = pMailServerRequiresAuth;
	}

	synchronized void setUserID(String pUserID)
	{
		mUserID = pUserID;
	}

	synchronized void setPassword(String pPassword)
	{
		mPassword = pPassword;
	}

	synchronized void setMailHeader(String pMailHeader)
	{
		mMailHeader = pMailHeader;
	}

	/**
	 * 
	 * @return true, if the mailserver requires authentification
	 */
	public synchronized boolean isMailServerRequiresAuth()
	{
		return mMailServerRequiresAuth;
	}

	/**
	 * 
	 * @return the user id used to authentificate
	 */
	public synchronized String getUserID()
	{
		return mUserID;
	}

	/**
	 * 
	 * @return the password used to authentificate
	 */
	public synchronized String getPassword()
	{
		return mPassword;
	}

	/**
	 * 
	 * @return a header to be prefixed to every email
	 */
	public synchronized String getMailHeader()
	{
		return mMailHeader;
	}

	/**
	 * Searches a contact by name.
	 * 
	 * @param pName name of the contact to search for
	 * @return the contact with the given name or <tt>null</tt>, if not found
	 */
	public EmailNotificationContact getContactByName(String pName)
	{
		synchronized (mContacts)
		{
			return (EmailNotificationContact) mContacts.get(pName);
		}
	}

	/**
	 * 
	 * @return the contacts as array
	 */
	public EmailNotificationContact[] getContactsAsArray()
	{
		synchronized (mContacts)
		{
			// The array follows map order, so it is ascending by contact name. An empty map gives
			// a zero-length array.
			EmailNotificationContact[] ret = new EmailNotificationContact[mContacts.size()];
			int i = 0;
			for (Iterator iter = mContacts.values().iterator(); iter.hasNext();)
				ret[i++] = (EmailNotificationContact) iter.next();
			return ret;
		}
	}

	/**
	 * Creates and returns a copy of this object. The precise meaning of "copy" may depend on the class of the object.
	 *
	 * @return a copy of this object.
	 */
	public synchronized Object clone() throws CloneNotSupportedException
	{
		EmailNotificationSettings clone = (EmailNotificationSettings) super.clone();

		// A fresh map of cloned contacts keeps the copy's contact list and contacts independent of
		// this one.
		clone.mContacts = new TreeMap();
		synchronized (mContacts)
		{
			for (Iterator iter = mContacts.values().iterator(); iter.hasNext();)
			{
				EmailNotificationContact curContact = (EmailNotificationContact) iter.next();
				curContact = (EmailNotificationContact) curContact.clone();
				// Each clone is keyed by its own name.
				clone.mContacts.put(curContact.getName(), curContact);
			}
		}

		return clone;
	}

	/**
	 * 
	 * @return email address to be used as sender of email to notify
	 */
	public String getEmailAddress()
	{
		return mEmailAddress;
	}

	void setEmailAddress(String pEmailAddress)
	{
		mEmailAddress = pEmailAddress;
	}

	/**
	 * 
	 * @return true, if the settings are valid to send notification
	 */
	public synchronized boolean isValid()
	{
		// is an email address set?
		if (mEmailAddress == null || "".equals(mEmailAddress)) //$NON-NLS-1$
			return false;

		// are any active contacts defined?
		int activeContacts = 0;
		// This runs under this object's lock, and getContactsAsArray then locks the map, so the
		// lock order here is this, then the map.
		EmailNotificationContact[] contacts = getContactsAsArray();
		for (int i = 0; i < contacts.length; i++)
			if (contacts[i].isActive()) ++activeContacts;
		if (activeContacts == 0)
			return false;

		return true;
	}
}
