package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * This object contains the properties necessary to configure the EMail notification mechanism of 
 * the <code>ExceptionProcessor</code>.
 */
public class EMailNotificationConfiguration {


	/**
	 * Recipients are kept trimmed, lower-cased and unique. The list stays null until the first
	 * non-blank address is added.
	 */
	private String m_mailHeader = null;
	private String m_sender = null;
	private byte[] m_userID = null;
	private byte[] m_password = null;
	private java.util.ArrayList m_recipients = null;
	
	
	/**
	 * @return Returns the mail header.
	 */
	public String getMailHeader() {
		return m_mailHeader;
	}

	/**
	 * @return Returns the SMTP password.
	 */
	public byte[] getPassword() {
		return m_password;
	}

	/**
	 * @return Returns the SMTP user ID.
	 */
	public byte[] getUserID() {
		return m_userID;
	}
	
	/**
	 * @return Returns an array of the recipients addresses.
	 */
	public String[] getRecipients() {
		// Always returns a new array, and an empty one rather than null when there are no
		// recipients.
		String[] ret = (String[])null;
		if (m_recipients != null) {
			ret = new String[m_recipients.size()];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = (String)m_recipients.get(i);
			}
			return ret;
		} else {
			ret = new String[0];
			return ret;			
		}
	}

	/**
	 * @return Returns the sender/SMTP server.
	 */
	public String getSender() {
		return m_sender;
	}

	/**
	 * Adds a new recipient to the notification list.
	 * @param recipient The new recipient's email address.
	 */
	public void addRecipient(String recipient) {
	    if (recipient != null) {
	        // Normalised before the duplicate check, so " Foo@Host " and "foo@host" count as the
	        // same recipient.
	        recipient = NLSUtilities.toLowerCase(recipient.trim());
	        if (recipient.length() > 0) {			
				if (m_recipients == null) {
					m_recipients = new java.util.ArrayList();
				}
				if (!m_recipients.contains(recipient)) {
					m_recipients.add(recipient);
				}	
	        }
	    }
	}

	/**
	 * Removes a recipient from the notification list
	 * @param recipient The recipient's address to remove.
	 */
	public void removeRecipient(String recipient) {
		if (recipient != null && m_recipients != null) {
		    // Normalised the same way as in addRecipient, so any spelling that was added can also
		    // be removed.
		    recipient = NLSUtilities.toLowerCase(recipient.trim());
		    if (recipient.length() > 0 && m_recipients.contains(recipient)) {
		        m_recipients.remove(recipient);
			}
		}		
	}
	
	/**
	 * Removes all recipient from the notification list
	 */
	public void removeAllRecipients() {
		m_recipients = null;
	}
	
    /**
     * @param header The mail header to set.
     */
    public void setMailHeader(String header) {
        if (header != null) {
            header = header.trim();
            // The 60-character limit applies after trimming. A header that is blank once trimmed
            // is stored as null.
            if (header.length() > 60) {
                throw new IllegalArgumentException("The mail header has a maximum of 60 characters"); 
            }
            if (header.length() == 0) {
                header = null;
            }
        }
        this.m_mailHeader = header;
    }
    
	/**
	 * @param password The SMTP password to set.
	 */
	public void setPassword(byte[] password) {
		if (password != null) {
			// The limit is 128 bytes. An empty array is stored as null. The caller's array is kept
			// as it is, not copied.
			if (password.length > 128) {
				throw new IllegalArgumentException("The parameter can only have a mx. of 128 bytes");
			}
			if (password.length == 0) {
				password = null;
			}
		}
		this.m_password = password;
	}

	/**
	 * @param userID The SMTP user ID to set.
	 */
	public void setUserID(byte[] userID) {
		if (userID != null) {
			if (userID.length > 128) {
				throw new IllegalArgumentException("The parameter can only have a mx. of 128 bytes");
			}
			if (userID.length == 0) {
				userID = null;
			}
		}
		this.m_userID = userID;
	}

	/**
	 * @param sender Sets the new sender/SMTP server.
	 */
	public void setSender(String sender) {

		// The sender is required, so blank input is rejected here and never stored.
		if (sender == null || sender.trim().length() == 0) {
			throw new IllegalArgumentException("The sender can't be null or an empty string");
		}	
		this.m_sender = sender.trim();
	}

}
