package com.ibm.db2pm.services.message;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 *	This class offers the ability to register consumers to be able to receive messages.
 *	Messages which are sent to this class will be relayed to all registered consumers.
 */

public class CentralMessageBroker
{
	/**
	 * Hashmap with entries of types message queue-id's (keys) and
	 * entries of this type contain arraylists (values) which
	 * contain all registered consumers to receive messages
	 * with the matching message-id.
	 */
	private static HashMap c_queueMap = new HashMap();

	/** Sends the message to all registered consumers and does
	 * this asynchron to the calling thread.<br>
	 * This operation returns immediately and the messageClient
	 * gets called in a seperate thread.<br>
	 * The return value of the message client will not be available.
	 *
	 * @param		message - the message that will be sent
	 */
	public static void deliverAsyncMessage(Message message)
	{
		deliverMessage(message, false, true);
	}

	/**	Sends the the message to all registered consumers
	 * and does this asynchron to the calling thread.<br>
	 * This operation returns immediately and the messageClient
	 * gets called on the Swing event queue.<br>
	 * The return value of the message client will not be available.
	 *
	 * @param	message - the message that will be sent
	 */
	public static void deliverAsyncSwingMessage(Message message)
	{
		deliverMessage(message, true, true);
	}
	/** This method sends the the message to all registered consumers.
	 * The consumers will be called in the thread of the caller.
	 * It will hanlde the message and return. The messageClient
	 * returns the response of the message processing.
	 * that means, if one of the consumers returns true, the message has been consumed.
	 * The accepted and the declined receivers are packaged in an instance of MessageResult
	 * and are available under the ArrayList objects there.
	 *
	 * @param	message - the message that will be sent
	 */
	public static MessageResult deliverMessage(Message message)
	{
		return deliverMessage(message, false, false);
	}


	/** Delivers an message using a thread with an optional swing queue or not.
	 * If the message will be delivered asynchronously or not
	 *
	 * @param message
	 * @param inSwing
	 * @param isAsync
	 */
	private static MessageResult deliverMessage(Message message, boolean inSwing, boolean isAsync)
	{
		ArrayList entry     = null;
		MessageResult result = null;
		MessagePoster poster = null;

		if (message == null)
		{
			TraceRouter.println(64, 1,
			                    "Null was passed as message to deliverMessage");
			throw new IllegalArgumentException("The message can't be null");
		}

		synchronized(c_queueMap)
		{
			entry = (ArrayList)c_queueMap.get(message.getMessageType());
		}
		if (entry != null) // are there any listeners?
		{
			poster = new MessagePoster(entry, message, isAsync);
			try
			{
				if (inSwing)
				{
					// must the messageClients be in the swing event queue?
					if (!SwingUtilities.isEventDispatchThread())
					{
						// if the current thread is not in the event queue, only wait
						// when the caller has not asked to execute the messageClients asynchronously
						if (isAsync)
							SwingUtilities.invokeLater(poster);
						else
							SwingUtilities.invokeAndWait(poster);
					}
					else
					{
						// if we already are in the queue, just call run
						poster.run();
					}
				}
				else if (isAsync)
				{
					// no buisness to be delivered on swing queue, asynchronous?
					poster.start();	// don't care about any result we deliver back to the caller
				}
				else
				{
					// no, get the result back to the caller
					poster.run();
				}
			}
			catch (Throwable e)
			{
				TraceRouter.println(64, 1,
				                    "Execution of MessagePoster failed:"+e.getMessage());
			}
			if (!isAsync)
				result = new MessageResult(poster.getTrueList(), poster.getFalseList());
		}
		else if (!isAsync)
			result = new MessageResult(new ArrayList(), new ArrayList());	// empty since there are no receivers

		return result;
	}


	/** Sends the the message to all registered consumers
	 *  and does this synchron to the calling thread, but in
	 *  the swing event queue.
	 *
	 * This operation lets the calling thread wait unit the thread
	 * calling all consumers has finished.<br>
	 * The return value of the consumers will be returned to the caller.
	 *
	 * The accepted and the declined receivers are packaged in an instance of MessageResult
	 * and are available under the ArrayList objects there.
	 * @param		message - the message that will be sent
	 */
	public static MessageResult deliverSwingMessage(Message message)
	{
		return deliverMessage(message, true, false);
	}


	/** Adds a consumer to the list of receivers of messages
	 *
	 * @param messageType
	 * @param consumer
	 */
	private static void doRegisterConsumer(String messageType, MessageConsumer consumer)
	{
		ArrayList tempCon = null;
		String cMessageType = null;

		if (messageType == null || messageType.length() == 0)
			return;

		cMessageType = messageType.trim().toUpperCase();

		synchronized(c_queueMap)
		{
			tempCon = (ArrayList)c_queueMap.get(cMessageType);

			// is there already a List with consumers?
			if (tempCon == null)
			{
				// no, create one and add to map
				tempCon = new ArrayList();
				c_queueMap.put(cMessageType, tempCon);
				TraceRouter.println(64, 3,
				                    "Create new message type " + cMessageType);
			}
			// synchronize the inserting of the consumer.
			// this way, while a delivery copies the list, no new consumers will be added
			synchronized(tempCon)
			{
				// is this consumer already registered?
				if (tempCon.contains(consumer) == false)
				{
					// no, add the consumer
					tempCon.add(consumer);
					TraceRouter.println(64, 3,
					                    "Adding consumer for " + cMessageType);
				}
			}
		}
	}


	/** This method removes the given consumer from the given message type.
	 * @param message_name
	 * @param consumer
	 */
	private static void doUnregisterConsumer(String message_name, MessageConsumer consumer)
	{
		ArrayList tempCon = null;
		String cMessageType = null;

		if (message_name == null || message_name.length() == 0)
			return;

		cMessageType = message_name.trim().toUpperCase();

		synchronized(c_queueMap)
		{
			tempCon = (ArrayList)c_queueMap.get(cMessageType);  // get the arraylist with all consumers
			if (tempCon != null)
			{
				// okay, we found a consumer.
				// so try to remove the consumer from the list.
				// synchronize the removing of the consumer.
				// this way, while a delivery copies the list, no consumers will be removed
				synchronized(tempCon)
				{
					tempCon.remove(consumer);
					TraceRouter.println(64, 3,
					                    "Removed from message type " + cMessageType);
					if (tempCon.size() == 0)
					{	// if there are no more consumer regster for this message, delte the whole message type entry
						c_queueMap.remove(cMessageType);
						TraceRouter.println(64, 3,
						                    "Message type " + cMessageType + " was removed with last consumer");
					}
				}
			}
		}
	}

	/** This methods registers the given consumer for the given messageTypes
	 *
	 * @param	messageTypes	Array with the id's for the messages that the consumer wants to receive
	 * @param	consumer		The consumer that will be registered for message delivery
	 */
	public static void registerConsumer(String[] messageTypes, MessageConsumer consumer)
	{
		if (messageTypes == null || messageTypes.length == 0)
		{
			TraceRouter.println(64, 1,
			                    "Null or array with length 0 was passed as messageType to registerConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(64, 1,
			                    "Null was passed as consumer to registerConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		for (int type = 0; type < messageTypes.length; type++)
			doRegisterConsumer(messageTypes[type], consumer);
	}

	/** This methods registers the given consumer for the given message types
	 *
	 * @param	messageType		The id of the message that the consumer want to receive
	 * @param	consumer		The consumer that will be registered for message delivery
	 */
	public static void registerConsumer(String messageType, MessageConsumer consumer)
	{
		if (messageType == null)
		{
			TraceRouter.println(64, 1,
			                    "Null was passed as messageType to registerConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(64, 1,
			                    "Null was passed as consumer to registerConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		doRegisterConsumer(messageType, consumer);
	}

	/** Unregisters a consumer from all message types defined in the given array.
	 * The removing of the message is done synchronously to the calling thread.
	 *
	 * @param	messageTypes	Array with the id's for the message types from which the consumer will be unregistered
	 * @param	consumer		The consumer to be unregistered
	 */
	public static void unregisterConsumer(String[] messageTypes, MessageConsumer consumer)
	{
		if (messageTypes == null || messageTypes.length == 0)
		{
			TraceRouter.println(64, 1,
			                    "Null or array of length 0 was passed as messageType to unregisterConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(64, 1,
			                    "Null was passed as consumer to unregisterConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		for (int type = 0; type < messageTypes.length; type++)
		{
			doUnregisterConsumer(messageTypes[type], consumer);
		}
	}

	/** Unregisters a consumer from the given message id.
	 * The removing of the message is done synchronously to the calling thread.
	 *
	 * @param	messageType		The id of the message from which the consumer will be unregistered
	 * @param	consumer		The consumer to be unregistered
	 */
	public static void unregisterConsumer(String messageType, MessageConsumer consumer)
	{
		if (messageType == null)
		{
			TraceRouter.println(64, 1,
			                    "Null was passed as messageType to unregisterConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(64, 1,
			                    "Null was passed as consumer to unregisterConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		doUnregisterConsumer(messageType, consumer);
	}

	/** This class is used to deliver a given message to all MessageConsumers which are
	 * collected in a ArrayList. The class allows the thread to continue with his work while
	 * all consumers receive the message asynchronously.
	 * This is done in form of a seperate thread that sends the message to all consumers and
	 * let them consume the message.
	 * When not running asynchronously, the return values of the consumers are collected
	 * in a list of accepting and a list of declining consumers.
	 */
	private static class MessagePoster extends Thread
	{
		/**
		 * The ArrayList with the registered receivers of the message.
		 */
		private ArrayList m_receivers = null;	// elements of the MessageConsumer

		/**
		 * The message that will be delivered asynchronousliy.
		 */
		private Message m_message = null;
		private ArrayList m_true = null;
		private ArrayList m_false = null;


		/** Public contructor for MessagePoster.
		 *
		 * @param theReceivers - ArrayList with all registered receivers
		 * @param theMessage - the message that will be sent
		 * @param async - whether the message is delivered asynchronously to the caller
		 */
		public MessagePoster(ArrayList theReceivers, Message theMessage, boolean async)
		{
			super();

			m_receivers = theReceivers;
			m_message = theMessage;
			setDaemon(true);
			setName("MessagePoster");

			if (!async)
			{
				// if not asynchronous to the caller, initialize the result lists
				m_true = new ArrayList(); // if consumer returned true,
				// it will be included in this list
				m_false = new ArrayList(); // if consumer returned false,
			}
		}

		/**	This thread sends the message to all recievers.
		 */
		public void run()
		{	// for every receiver in the list, we deliver the message.
			ArrayList receivers = null;
			synchronized(m_receivers)
			{
				receivers = new ArrayList(m_receivers);
			}
			{
				boolean consumed = false;
				TraceRouter.println(64, 3,
				                    "Start sending message " + m_message.toString() + " to consumers.");
				for (Iterator iter = receivers.iterator(); iter.hasNext();)
				{
					MessageConsumer element = (MessageConsumer)iter.next();

					consumed = false;

					// now try to send message to the consumer
					try
					{
						consumed = element.consumeMessage(m_message);
					}
					catch (Throwable thr)
					{
						// consuming the message will fail due runtime exceptions
						// this will be a problem for tracing and debugging afterwards, but
						// at least the thread will continue.
						TraceRouter.println(64, 1,
						                    thr.getMessage());
					}

					// add the consumer to the approrpiate result list only
					// if not executing asynchron
					if (m_true != null && m_false != null)
					{
						if (consumed)
							m_true.add(element);	// message has been consumed
						else
							m_false.add(element);	// no MessageConsumer was interrested in the message
					}

				}

				TraceRouter.println(64, 3,
				                    "Finished sending message " + m_message.toString() + " to consumers.");
				if (m_true != null && m_false != null)
					TraceRouter.println(64, 3,
					                    m_true.size() + " consumers returned true and " +
					                    m_false.size() + " false.");
			}
		}

		/** Returns the list with all the consumers that have accepted
		 * the message,
		 */
		public ArrayList getTrueList()
		{
			return m_true;
		}

		/** Returns the list with all the consumers that have declined
		 * the message.
		 */
		public ArrayList getFalseList()
		{
			return m_false;
		}
	}
}
