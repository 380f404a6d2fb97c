package com.ibm.db2pm.exception.settings;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class implements the event mechanism for {@link XProSettings}.
 * As long as there is only one place where settings change this is needed to notify all others.
 * 
 *
 */
public class XProSettingsEventDispatcher implements Runnable
{
	private static XProSettingsEventDispatcher mDispatcher = null;

	private boolean mShutdown = false;
	private List mListeners = null;
	/**
	 * This is a flat list in which each old settings object is followed by its new one.
	 */
	private List mEvents = null; // pairs of XProSettings switched

	/**
	 * Constructs an instance of <tt>XProSettingsEventDispatcher</tt>.
	 */
	private XProSettingsEventDispatcher()
	{
		super();
		mListeners = new LinkedList();
		mEvents = new LinkedList();
	}

	/**
	 * @return dispatcher <b>instance</b>
	 */
	static XProSettingsEventDispatcher getDispatcher()
	{
		// The first call creates the instance and starts its thread. The thread is a daemon, so it
		// does not keep the JVM alive.
		if (mDispatcher == null)
		{
			mDispatcher = new XProSettingsEventDispatcher();
			Thread thread = new Thread(mDispatcher);
			thread.setName("XProSettingsEventDispatcher thread"); //$NON-NLS-1$
			thread.setDaemon(true);
			thread.start();
		}
		return mDispatcher;
	}

	/**
	 * @see Runnable#run()
	 */
	public void run()
	{
		dispatchEvents();
	}

	/**
	 * Adds a listener to the dispatcher.
	 * 
	 * @param pNewListener listener to add
	 */
	synchronized void addListener(XProSettingsListener pNewListener)
	{
		mListeners.add(pNewListener);
	}

	/**
	 * Removes a listener from the dispatcher.
	 * 
	 * @param pListenerToRemove listener to remove
	 * @return true, if the listener could be removed
	 */
	synchronized boolean removeListener(XProSettingsListener pListenerToRemove)
	{
		return mListeners.remove(pListenerToRemove);
	}

	/**
	 * Adds a change event to the dispatcher.
	 * 
	 * @param pOldSettings the old settings
	 * @param pNewSettings the new settings
	 */
	synchronized void addChangeEvent(XProSettings pOldSettings, XProSettings pNewSettings)
	{
		mEvents.add(pOldSettings);
		mEvents.add(pNewSettings);
		// Wakes the dispatcher thread waiting in dispatchEvents.
		notifyAll();
	}

	/**
	 * Shutdown the dispatcher.
	 * Causes the dispatcher thread to terminate.
	 */
	synchronized void shutdown()
	{
		mShutdown = true;
		// Wakes the thread so it sees the flag. Events still queued are not delivered.
		notifyAll();
	}

	/**
	 * Dispatch events to their listeners.
	 */
	private synchronized void dispatchEvents()
	{
		while (!mShutdown)
		{
			// More than one element means at least one complete old/new pair is queued.
			while (mEvents.size() > 1)
			{
				XProSettings o = (XProSettings) mEvents.remove(0);
				XProSettings n = (XProSettings) mEvents.remove(0);
				// Listeners run on the dispatcher thread while it holds this lock, so
				// addChangeEvent and listener changes from other threads wait until delivery ends.
				// A listener adding or removing listeners inside settingsChanged breaks this
				// iteration.
				for (Iterator iter = mListeners.iterator(); iter.hasNext();)
					((XProSettingsListener) iter.next()).settingsChanged(o, n);
			}

			try
			{
				// wait releases the lock. After any wakeup, including interrupts and spurious
				// ones, the outer loop rechecks shutdown and the queue.
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
