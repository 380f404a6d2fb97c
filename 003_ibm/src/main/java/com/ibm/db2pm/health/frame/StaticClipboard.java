package com.ibm.db2pm.health.frame;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

/**
 * This class provides a static clipboard for global data storage. Thread safety is realized by 
 * synchronizing.
 *  
 */
public class StaticClipboard
{
	private static final String COPYRIGHT 			= 	"Licensed Materials - Property of IBM\n" +
										"5724-F89\n" +
										"5724-F90\n" +
										"5655-J49\n" +
										"5655-J50\n" +
										"5697-H82\n" +
										"\n" +
										"(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Process-wide state shared by all callers. Every public method synchronizes on the class.
	 */
	private static Object contents 		= null;
	private static Vector listeners 	= null;

/**
 * Adds a clipboard listener.
 * @param listener ClipboardListener This listener will be supplied
 * with events if the clipboard is changed.
 */
public static synchronized void addClipboardListener(ClipboardListener listener)
{
	getListeners().addElement(listener);
}

/**
 * Fires a state changed event based on the current contents in the static 
 * clipboard.
 */
protected static synchronized void fireChangeEvent()
{
	Vector 		currentListeners 	= null;
	ChangeEvent event 			= null;

	event = new ChangeEvent(contents != null ? contents : StaticClipboard.class);

	// Listeners are notified from a copy, so a callback may add or remove listeners. The class
	// lock is held throughout, so other threads block until every listener returns.
	currentListeners = (Vector)getListeners().clone();
	Iterator allListeners = currentListeners.iterator();
	while (allListeners.hasNext())
	{
		ClipboardListener listener = (ClipboardListener)allListeners.next();
		listener.contentsChanged(event);
	}
}

/**
 * Getter for the clipboards contents.
 * @return Object The clipboards contents. This can be null if the clipboard is empty.
 */
public static synchronized Object getContents()
{
	return contents;
}

/**
 * Returns the listeners.
 * @return Vector A vector with the registered clipboard listeners. 
 */
private static Vector getListeners()
{
	// Only called from synchronized methods, so the lazy creation cannot race.
	if (listeners == null)
	{	
		listeners = new Vector();
	}
	return listeners;
}

/**
 * Check if the clipboard is empty.
 * @return boolean True if the clipboard is empty.
 */
public static synchronized boolean isEmpty()
{
	if (contents == null)
		return true;
	else
		return false;
}

/**
 * Removes a clipboard listener.
 * @param listener ClipboardListener The clipboard listener that should be removed
 * from the listeners.
 */
public static synchronized void removeClipboardListener(ClipboardListener listener)
{
	getListeners().removeElement(listener);
}

/**
 * Sets the contents of the clipboard.
 * @param newContents Object The clipboards new contents.
 */
public static synchronized void setContents(Object newContents)
{
	contents = newContents;
	// Fires on every call, even when the contents are unchanged. Setting null empties the
	// clipboard.
	fireChangeEvent();
}

}
