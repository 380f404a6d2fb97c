package com.ibm.db2pm.services.message;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Stores the result of delivering a message via the <CentralMessageBroker>.
 * It holds the result of the return value from <MessageConsumer.consumeMessage>
 * method of all receivers.
 *
 */
public class MessageResult
{

	// This ArrayList collects all consumers which consumes the message
	// (consumeMessage returns true). It's only used if the MessagePoster
	// used for deliverMessage. It contains the MessageConsumer objects.
	private ArrayList m_returnedTrue = null;

	// This ArrayList collects all consumers which didn't consumed the message
	// (consumeMessage returns false). It's only used if the MessagePoster
	// used for deliverMessage. It contains the MessageConsumer objects.
	private  ArrayList m_returnedFalse = null;

	//-------------------------------------------------------------------------
	// Constructor for a MessageResult object
	//-------------------------------------------------------------------------
	protected MessageResult(ArrayList trueList, ArrayList falseList)
	{

		
		// Both lists are kept by reference. The broker only passes non-null lists, so the count
		// and iterator methods need no null check.
		m_returnedTrue = trueList;
		m_returnedFalse = falseList;
		

		return;

	}

	//-------------------------------------------------------------------------
	// Returns the count of all consumers which consumed the message and
	// returned false.
	//-------------------------------------------------------------------------
	public int getFailureReceiverCount()
	{
		// Also counts consumers whose consumeMessage threw, since the broker records those as
		// false.
		return m_returnedFalse.size();
	}

	//-------------------------------------------------------------------------
	// Returns the list of all consummers which consumed the message and
	// returned false.
	//-------------------------------------------------------------------------
	public Iterator getFailureReceivers()
	{

			return m_returnedFalse.iterator();

	}

	//-------------------------------------------------------------------------
	// Returns the count of all consumers which consumed the message and
	// returned true.
	//-------------------------------------------------------------------------
	public int getSuccessfulReceiverCount()
	{
		return m_returnedTrue.size();
	}

	//-------------------------------------------------------------------------
	// Returns the list of all consummers which consumed the message and
	// returned true.
	//-------------------------------------------------------------------------
	public Iterator getSuccessfulReceivers()
	{

			return m_returnedTrue.iterator();

	}

	//-------------------------------------------------------------------------
	// Returns the count of all consumers which consumed the message.
	//-------------------------------------------------------------------------
	public int getTotalReceiverCount()
	{

			// Every consumer called lands in exactly one list. For example, 3 true and 2 false
			// give 5, the number of consumers registered for the type at delivery.
			return m_returnedFalse.size() +
				   m_returnedTrue.size();
	}

}
