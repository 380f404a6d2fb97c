package com.ibm.db2pm.services.message;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * It's a message broker by which a messages can be forwarded by an originator
 * to a receiver. The receiver and originator are unknown to each other.
 *
 */
public class CentralMessageBroker
{

	// Stores for each messageType a reference to an ArrayList with the registered
	// <MessageConsumer> objects.
	private static HashMap c_queueMap = new HashMap();

	//-------------------------------------------------------------------------
	// Private helper class which forwards a message to all registered consumers
	// and adds the result of <MessageConsumer.consumeMessage> to the
	// corresponding list if the message is sent via the deliverMessage method.
	//-------------------------------------------------------------------------
	private static class MessagePoster implements Runnable
	{

		// Stores a reference to the ArrayList which holds the registered consumers.
		private ArrayList m_receivers = null;

		// Stores the message to forward to all consumers.
		private Message m_message = null;

		// This ArrayList collects all consumers which consumes the message
		// (consumeMessage returns true). It's only used if the MessagePoster
		// used for deliverMessage (IS this case it is never null).
		private ArrayList m_true = null;

		// This ArrayList collects all consumers which didn't consume the message
		// (consumeMessage returns false). It's only used if the MessagePoster
		// used for deliverMessage (IS this case it is never null).
		private ArrayList m_false = null;

		//---------------------------------------------------------------------
		// Constructor for the MessagePoster.
		//---------------------------------------------------------------------
		public MessagePoster(ArrayList receivers, Message msg, boolean async)
		{
			// The list is the one held in the broker's map, kept by reference. Consumers added or
			// removed before run() takes the lock are seen by this delivery.
			m_receivers = receivers;
			m_message = msg;
			// Result lists are created only for synchronous delivery. run() uses their absence to
			// tell an asynchronous poster apart.
			if (async == false)
			{
				m_true = new ArrayList();
				m_false = new ArrayList();
			}
		}

		//---------------------------------------------------------------------
		// This is the worker method of the MessagePoster which performs the
		// consume of the message.
		//---------------------------------------------------------------------
		public void run()
		{

			// A copy of the list is taken under this list's monitor and the loop runs on the copy
			// without holding it, so consumers may register or unregister during delivery.
			ArrayList receivers = null;
			synchronized (m_receivers)
			{
				receivers = new ArrayList(m_receivers);
			}
			{

				// Loop throw all consumer and send them the current message. Collect
				// also the return values in the right ArrayList if it's not an
				// asynchronous action.
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "Start sending message " + m_message.toString() + " to consumers.");

				Iterator i = receivers.iterator();
				while (i.hasNext())
				{
					MessageConsumer consumer = (MessageConsumer) i.next();
					// A consumer that throws keeps this default, so it is recorded as having
					// returned false.
					boolean result = false;
					try
					{
						result = consumer.consumeMessage(m_message);
					}
					catch (Throwable thr)
					{
						// Throwable is caught so that one failing consumer does not stop delivery
						// to the rest.
						TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, thr);
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, thr.getMessage());
					}
					if (m_true != null && m_false != null)
					{
						if (result)
						{
							m_true.add(consumer);
						}
						else
						{
							m_false.add(consumer);
						}
					}
				}
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "Finished sending message " + m_message.toString() + " to consumers.");
				if (m_true != null && m_false != null)
				{
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, m_true.size() + " consumers returned true and " + m_false.size() + " false.");
				}

			}

			return;

		}

		//---------------------------------------------------------------------
		// Returns the list of all consummers which consumed the message and
		// returned true.
		//---------------------------------------------------------------------
		public ArrayList getTrueList()
		{
			return m_true;
		}

		//---------------------------------------------------------------------
		// Returns the list of all consummers which didn't consumed the message and
		// returned false.
		//---------------------------------------------------------------------
		public ArrayList getFalseList()
		{
			return m_false;
		}

	};

	//-------------------------------------------------------------------------
	// Delivers the message asynchronous to all registered <MessageConsumer>
	// objects.
	//-------------------------------------------------------------------------
	public static void deliverAsyncMessage(Message message)
	{

		// This is not Swing and is async, so delivery runs on a new daemon thread. The call
		// returns at once with null.
		deliverMessage(message, false, true);
		return;

	}

	//-------------------------------------------------------------------------
	// Delivers the message asynchronous to all registered <MessageConsumer>
	// objects in the event dispatching thread.
	//-------------------------------------------------------------------------
	public static void deliverAsyncSwingMessage(Message message)
	{

		// Queued with invokeLater when called off the event dispatch thread. When called on it,
		// delivery runs inline and is finished before this returns.
		deliverMessage(message, true, true);
		return;

	}

	//-------------------------------------------------------------------------
	// Delivers the message to all registered <MessageConsumer> and returns the
	// result of invoking the <MessageConsumer.consumeMessage> method in a
	// <MessageResult> object.
	//-------------------------------------------------------------------------
	public static MessageResult deliverMessage(Message message)
	{

		// Runs in the caller's thread and blocks until every consumer has been called.
		return deliverMessage(message, false, false);

	}

	//-------------------------------------------------------------------------
	// Delivers the message to all registered <MessageConsumer>.
	// If swingThread is true then the method <MessageConsumer.consumeMessage>
	// is invoked in the event dispatching thread. If async is true then the
	// messages will be sent asynchronous and it's not possible to get a
	// <MessageResult> in this case.
	//-------------------------------------------------------------------------
	private static MessageResult deliverMessage(Message message, boolean swingThread, boolean async)
	{

		ArrayList receivers = null;

		// The result of the delivery; stays null for asynchronous delivery.
		MessageResult ret = null;

		if (message == null)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null was passed as message to deliverMessage");
			throw new IllegalArgumentException("The message can't be null");
		}

		// Only the lookup holds the map lock. The list itself is guarded by its own monitor inside
		// the poster.
		synchronized (c_queueMap)
		{
			// Keys are trimmed and uppercased just like Message.getMessageType, so types match
			// regardless of case and surrounding blanks.
			receivers = (ArrayList) c_queueMap.get(message.getMessageType());
		}

		// A missing entry means no consumer is registered, because removing the last consumer
		// deletes the type.
		if (receivers != null)
		{

			Runnable poster = new MessagePoster(receivers, message, async);
			try
			{

				if (swingThread)
				{
					// invokeAndWait throws an Error when called on the dispatch thread itself, so
					// in that case the poster is run directly.
					if (SwingUtilities.isEventDispatchThread() == false)
					{
						if (async)
						{
							SwingUtilities.invokeLater(poster);
						}
						else
						{
							SwingUtilities.invokeAndWait(poster);
						}
					}
					else
					{
						poster.run();
					}
				}
				else
				{
					if (async)
					{
						Thread t = new Thread(poster, "MessagePoster");
						// A daemon thread does not keep the JVM alive, so a pending asynchronous
						// delivery may not finish at exit.
						t.setDaemon(true);
						t.start();
					}
					else
					{
						poster.run();
					}
				}

			}
			catch (Throwable thr)
			{
				// A failed dispatch is only traced. A synchronous caller still gets a result built
				// from whatever the poster recorded, possibly nothing.
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Execution of MessagePoster failed:" + thr.getMessage());
			}

			// If it's not an asynchronous action then return the result object.
			if (async == false)
			{
				// The poster's lists are handed over by reference, not copied.
				ret = new MessageResult(((MessagePoster) poster).getTrueList(), ((MessagePoster) poster).getFalseList());
			}

		}
		else
		{

			// There are no registered consumers for the current message.
			if (async == false)
			{
				// Empty lists let callers read counts without a null check.
				ret = new MessageResult(new ArrayList(), new ArrayList());
			}

		}

		return ret;

	}

	//-------------------------------------------------------------------------
	// Delivers the message to all registered <MessageConsumer> and returns the
	// result of invoking the <MessageConsumer.consumeMessage> method in a
	// <MessageResult> object. All <MessageConsumer> are invoked in the SWING
	// event dispatching thread.
	//-------------------------------------------------------------------------
	public static MessageResult deliverSwingMessage(Message message)
	{

		return deliverMessage(message, true, false);

	}

	//-------------------------------------------------------------------------
	// Registers the consumer as message consumer for messages with the specified
	// messagetype.
	// messageType is unique and one consumer can be registered for one or more
	// messageTypes.
	//-------------------------------------------------------------------------
	private static void doRegisterConsumer(String type, MessageConsumer consumer)
	{

		ArrayList messageConsumer = null;

		// Null or empty types are skipped without error. The public single-type overload throws
		// only for null.
		if (type == null || type.length() == 0)
		{
			return;
		}
		
		// Normalised the same way as Message, so " foo" and "FOO" share one entry.
		type = NLSUtilities.toUpperCase(type.trim());

		synchronized (c_queueMap)
		{

			// Lock order is the map, then the list. run() takes only the list lock.
			messageConsumer = (ArrayList) c_queueMap.get(type);
			if (messageConsumer == null)
			{
				messageConsumer = new ArrayList();
				c_queueMap.put(type, messageConsumer);
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "Create new message type " + type);
			}

			synchronized (messageConsumer)
			{
				// Duplicates are ignored, so a consumer receives each message at most once per
				// type.
				if (messageConsumer.contains(consumer) == false)
				{
					messageConsumer.add(consumer);
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "Adding consumer for " + type);
				}
			}

		}

		return;

	}

	//-------------------------------------------------------------------------
	// Unregister the consumer as message consumer for messages with the
	// specified messagetype. It remove also the consumer for this tye from
	// the list of registered consumer. Removing the last consumer of a
	// messagetype removes the messagetype too.
	//-------------------------------------------------------------------------
	private static void doUnregisterConsumer(String type, MessageConsumer consumer)
	{

		ArrayList messageConsumer = null;

		if (type == null || type.length() == 0)
		{
			return;
		}
		
		type = NLSUtilities.toUpperCase(type.trim());

		synchronized (c_queueMap)
		{

			messageConsumer = (ArrayList) c_queueMap.get(type);
			if (messageConsumer != null)
			{
				synchronized (messageConsumer)
				{
					// Removing a consumer that was never registered changes nothing but is still
					// traced.
					messageConsumer.remove(consumer);
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "Removed from message type " + type);
					// Dropping the empty entry makes deliverMessage take the no-consumer path for
					// this type.
					if (messageConsumer.size() == 0)
					{
						c_queueMap.remove(type);
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "Message type " + type + " was removed with last consumer");
					}
				}
			}

		}

		return;

	}

	//-------------------------------------------------------------------------
	// Registers the consumer as message consumer for messages with the
	// specified messagetypes.
	// messageType is unique and one consumer can be registered for one or more
	// messageTypes.
	//-------------------------------------------------------------------------
	public static void registerConsumer(
		String messageTypes[],
		MessageConsumer consumer)
	{

		// Only the array itself is checked. Null or empty elements are skipped one by one in
		// doRegisterConsumer.
		if (messageTypes == null || messageTypes.length == 0)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null or array with length 0 was passed as messageType to registerConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null was passed as consumer to registerConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		for (int i = 0; i < messageTypes.length; i++)
		{
			doRegisterConsumer(messageTypes[i], consumer);
		}

		return;

	}

	//-------------------------------------------------------------------------
	// Registers the consumer as message consumer for messages with the
	// specified messagetype.
	// messageType is unique and one consumer can be registered for one or more
	// messageTypes.
	//-------------------------------------------------------------------------
	public static void registerConsumer(String messageType, MessageConsumer consumer)
	{

		if (messageType == null)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null was passed as messageType to registerConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null was passed as consumer to registerConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		doRegisterConsumer(messageType, consumer);

		return;

	}

	//-------------------------------------------------------------------------
	// Unregister the consumer as message consumer for messages with the
	// specified messagetypes. It remove also the consumer for this tye from
	// the list of registered consumer. Removing the last consumer of a
	// messagetype removes the messagetype too.
	//-------------------------------------------------------------------------
	public static void unregisterConsumer(
		String messageTypes[],
		MessageConsumer consumer)
	{

		if (messageTypes == null || messageTypes.length == 0)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null or array of length 0 was passed as messageType to unregisterConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null was passed as consumer to unregisterConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		for (int i = 0; i < messageTypes.length; i++)
		{
			doUnregisterConsumer(messageTypes[i], consumer);
		}

		return;

	}

	//-------------------------------------------------------------------------
	// Unregister the consumer as message consumer for messages with the
	// specified messagetype. It remove also the consumer for this tye from
	// the list of registered consumer. Removing the last consumer of a
	// messagetype removes the messagetype too.
	//-------------------------------------------------------------------------
	public static void unregisterConsumer(String messageType, MessageConsumer consumer)
	{

		if (messageType == null)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null was passed as messageType to unregisterConsumer");
			throw new IllegalArgumentException("The messageType can't be null");
		}

		if (consumer == null)
		{
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Null was passed as consumer to unregisterConsumer");
			throw new IllegalArgumentException("The consumer can't be null");
		}

		doUnregisterConsumer(messageType, consumer);

		return;

	}

}
