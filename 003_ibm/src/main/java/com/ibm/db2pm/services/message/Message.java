package com.ibm.db2pm.services.message;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * 
 * The normal message object which will be send to the CentralMessageBroker to
 * deliver it to the MessageConsumer objects.
 *
 */
public class Message
{

	// The messageType which specifies the type of the message. The messageType
	// is in uppercase and never null.
	private String m_messageType = null;

	// The origin of the message (can be null). This value is not used for
	// message delivering and is only a info of the listeners.
	private Object m_originator = null;

	// The message object of any type (not null).
	private Object m_message = null;

	//-------------------------------------------------------------------------
	// Constructor for a message.
	//-------------------------------------------------------------------------
	public Message(String type, Object message)
	{

		this(type, null, message);

		return;

	}

	//-------------------------------------------------------------------------
	// Constructor for a message with an originator of any type.
	//-------------------------------------------------------------------------
	public Message(String type, Object originator, Object message)
	{

		String newType = null;
		
		if (type == null)
		{
			throw new IllegalArgumentException("The type can't be null");
		}

		if (message == null)
		{
			throw new IllegalArgumentException("The message can't be null");
		}

		// Commas are rejected so that a message always carries exactly one type.
		if (type.indexOf(",")!= -1)
		{
			throw new IllegalArgumentException("Lists not allowd (,) as message type");
		}

		// Trimmed and uppercased the same way as the broker's keys, so delivery matches regardless
		// of case.
		newType = NLSUtilities.toUpperCase(type.trim());

		// Checked after trimming, so a type made only of blanks is rejected too.
		if (newType.length() == 0)
		{
			throw new IllegalArgumentException("The type can't be an empty string");
		}
		
		m_messageType = newType;
		m_originator = originator;
		m_message = message;

		return;

	}

	//-------------------------------------------------------------------------
	// Returns the message object of any type (not null).
	//-------------------------------------------------------------------------
	public Object getMessageObject()
	{

		return m_message;

	}

	//-------------------------------------------------------------------------
	// The messageType which specifies the type of the message. The messageType
	// is in uppercase and never null.
	//-------------------------------------------------------------------------
	public String getMessageType()
	{

		return m_messageType;

	}

	//-------------------------------------------------------------------------
	// The origin of the message (can be null). This value is not used for
	// message delivering and is only a info of the listeners.
	//-------------------------------------------------------------------------
	public Object getOriginator()
	{

		return m_originator;

	}

	//-------------------------------------------------------------------------
	// Returns a string representation.
	//-------------------------------------------------------------------------
	@Override
	public String toString()
	{

		// getMessageObject is never null because the constructor rejects a null message.
		return "[<" + getMessageType() + ">:" + getMessageObject().toString() + "]";

	}

}
