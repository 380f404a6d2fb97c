package com.ibm.db2pm.framework.basic;

import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

/**
 * With this class you are able to send an EventObject simple to any frame in the system which is running.
 * You send the EventObject and it will be passed to the right frames (top level frames or until a specific
 * hierarchy) related to their inheriting methods.
 */
public class FrameController
{

	/**
	 * Frame whose parent, direct children or all descendants receive the events. Delivery is by
	 * reflection on the target's own public method.
	 */
	private PMFrame			theFrame        = null;
	/**
	 * Null until the first addListener or removeListener call. While null, only frames are
	 * notified.
	 */
	private ArrayList		otherListeners  = null;
	private static final String ERRORAUTOFIND = "Wasn't able to find method name for this event automatically"; //$NON-NLS-1$

	/**
	 * Daemon thread that invokes the event method on every target by reflection.
	 */
	private class EventNotificationThread extends Thread
	{
		private ArrayList		targetList		= null;
		private ArrayList       additionalList  = null;
		private EventObject     source          = null;
		private String          methodName      = null;

		public EventNotificationThread(final ArrayList target, final ArrayList additional, final EventObject e, final String methodName)
		{
			// Daemon, so a pending notification never keeps the JVM alive.
			setDaemon(true);
			targetList     = target;
			additionalList = additional;
			source         = e;
			this.methodName = methodName;
		}

		/**
		 * Single target with no extra listeners. A null item makes getClass throw inside run; that
		 * is caught, so a frame without a parent gets no call.
		 */
		public EventNotificationThread(final Object item, final EventObject e, final String methodName)
		{
			setDaemon(true);
			targetList = new ArrayList(1);
			this.methodName = methodName;
			source   = e;
			targetList.add(item);
		}


		/**
		 * Frames are notified first, then extra listeners, one after another on this thread.
		 */
		public void run()
		{
			final ArrayList     sumList    = new ArrayList();
	        final Class []  paramSearch = {source.getClass()};
	        final Object [] paramPass   = {source};

			sumList.addAll(targetList);
			if (additionalList!=null)
			    sumList.addAll(additionalList);
			final Iterator i = sumList.iterator();

			while (i.hasNext())
			{
				final Object whatToNotify = i.next();
				try
				{
					// getMethod finds only public methods whose parameter is exactly the event's
					// runtime class. Example: for a MouseEvent, mouseClicked(MouseEvent) is found,
					// but mouseClicked(AWTEvent) is not.
					final Method method = whatToNotify.getClass().getMethod(methodName, paramSearch);
					method.invoke(whatToNotify, paramPass);
				}
		        catch(final InvocationTargetException ite)
		        {
		            // the target's own method failed while handling the event
		            ite.getTargetException().printStackTrace();
		        }
		        catch(final Exception e)
		        {
		            // no exception to print or execute because it might be some methods which were not implemented in the object
		        }
			}
			sumList.clear();
		}
	}

	/**
	 * @param frame the frame whose relatives receive the events
	 */
	public FrameController(final PMFrame frame)
	{
	    theFrame = frame;
	}

	/**
	 * This method automatically determines the method name to call related to the class of the parameter e.
	 * So it is important to check what are the classes you normally send through with this class.
	 */
	private String getMethodName(final EventObject e)
	{
	    // Classes are compared by exact name, so subclasses of these events, and any ID not
	    // listed, end in null.
	    if (e.getClass().getName().equals("java.awt.event.ActionEvent")) //$NON-NLS-1$
        {
	        return "actionPerformed"; //$NON-NLS-1$
        }
	    else if (e.getClass().getName().equals("java.awt.event.AdjustmentEvent")) //$NON-NLS-1$
	    {
	        return "adjustmentValueChanged"; //$NON-NLS-1$
	    }
	    else if (e.getClass().getName().equals("java.awt.event.ComponentEvent")) //$NON-NLS-1$
	    {
	        final ComponentEvent ce = (ComponentEvent)e;
	        switch (ce.getID())
	        {
	            case ComponentEvent.COMPONENT_MOVED:   return "componentMoved"; //$NON-NLS-1$
	            case ComponentEvent.COMPONENT_RESIZED: return "componentResized"; //$NON-NLS-1$
	            case ComponentEvent.COMPONENT_SHOWN:   return "componentShown"; //$NON-NLS-1$
	            case ComponentEvent.COMPONENT_HIDDEN:  return "componentHidden"; //$NON-NLS-1$
	        }
	    }
	    else if (e.getClass().getName().equals("java.awt.event.FocusEvent")) //$NON-NLS-1$
	    {
	        final FocusEvent fe = (FocusEvent)e;
	        switch (fe.getID())
	        {
	            case FocusEvent.FOCUS_GAINED:   return "focusGained"; //$NON-NLS-1$
	            case FocusEvent.FOCUS_LOST:     return "focusLost"; //$NON-NLS-1$
	        }
	    }
	    else if (e.getClass().getName().equals("java.awt.event.KeyEvent")) //$NON-NLS-1$
	    {
	        final KeyEvent ke = (KeyEvent)e;
	        switch (ke.getID())
	        {
	            case KeyEvent.KEY_TYPED:    return "keyTyped"; //$NON-NLS-1$
	            case KeyEvent.KEY_PRESSED:  return "keyPressed"; //$NON-NLS-1$
	            case KeyEvent.KEY_RELEASED: return "keyReleased"; //$NON-NLS-1$
	        }
	    }
	    else if (e.getClass().getName().equals("java.awt.event.MouseEvent")) //$NON-NLS-1$
	    {
	        final MouseEvent me = (MouseEvent)e;
	        switch (me.getID())
	        {
	            case MouseEvent.MOUSE_CLICKED:  return "mouseClicked"; //$NON-NLS-1$
	            case MouseEvent.MOUSE_PRESSED:  return "mousePressed"; //$NON-NLS-1$
	            case MouseEvent.MOUSE_RELEASED: return "mouseReleased"; //$NON-NLS-1$
	            case MouseEvent.MOUSE_MOVED:    return "mouseMoved"; //$NON-NLS-1$
	            case MouseEvent.MOUSE_ENTERED:  return "mouseEntered"; //$NON-NLS-1$
	            case MouseEvent.MOUSE_EXITED:   return "mouseExited"; //$NON-NLS-1$
	            case MouseEvent.MOUSE_DRAGGED:  return "mouseDragged"; //$NON-NLS-1$
	        }
	    }
	    else if (e.getClass().getName().equals("java.awt.event.WindowEvent")) //$NON-NLS-1$
	    {
	        final WindowEvent we = (WindowEvent)e;
	        switch (we.getID())
	        {
	            case WindowEvent.WINDOW_OPENED:      return "windowOpened"; //$NON-NLS-1$
	            case WindowEvent.WINDOW_CLOSING:    return "windowClosing"; //$NON-NLS-1$
	            case WindowEvent.WINDOW_CLOSED:      return "windowClosed"; //$NON-NLS-1$
	            case WindowEvent.WINDOW_ICONIFIED:   return "windowIconified"; //$NON-NLS-1$
	            case WindowEvent.WINDOW_DEICONIFIED: return "windowDeiconified"; //$NON-NLS-1$
	            case WindowEvent.WINDOW_ACTIVATED:   return "windowActivated"; //$NON-NLS-1$
	            case WindowEvent.WINDOW_DEACTIVATED: return "windowDeactivated"; //$NON-NLS-1$
	        }
	    }
	    return null;
	}

	/**
	 * Send the event to all children recursively from this frame to the last child.
	 * @param e The Event
	 */
	public void sendEventToAllChildren(final EventObject e)
	{
		// A null method name throws IllegalArgumentException before any thread starts.
		final String methodName = getMethodName(e);
		if (methodName==null)
		    throw new IllegalArgumentException(ERRORAUTOFIND);
		sendEventToAllChildren(e,methodName);
	}

	/**
	 * Send the event to all children recursively from this frame to the last child.
	 * @param e The Event
	 * @param methodName the name of the method to call
	 */
	public void sendEventToAllChildren(final EventObject e, final String methodName)
	{
		final ArrayList newArrayList = new ArrayList();
		theFrame.addChildrenToArrayList(newArrayList); // add all children recursively...
		// Delivery is asynchronous on a new thread, not the event dispatch thread, and this
		// returns before any target is called.
		new EventNotificationThread(newArrayList, otherListeners, e, methodName).start();
	}

    /**
     * Send the event to any frame in the system.
     * @param e The Event
     */
    synchronized public void sendEventToAllFrames(final EventObject e)
    {
        final String methodName = getMethodName(e);
        if (methodName==null)
            throw new IllegalArgumentException(ERRORAUTOFIND);
        sendEventToAllFrames(e,methodName);
    }

    /**
     * Send the event to any frame in the system.
     * @param e The Event
     * @param methodName the name of the method to call
     */
    synchronized public void sendEventToAllFrames(final EventObject e, final String methodName)
    {
    	// Only this controller is locked. With no window list, nothing is sent, and extra
    	// listeners are not notified either.
    	if (PMFrame.listOfAllWindows != null) {
    		new EventNotificationThread(PMFrame.listOfAllWindows, otherListeners, e, methodName).start();
    	}
    }

	/**
	 * Send the event to all direct children of this frame.
	 * @param e The Event
	 */
	public void sendEventToChildren(final EventObject e)
	{
	    String methodName = getMethodName(e);
	    if (methodName==null)
	        throw new IllegalArgumentException(ERRORAUTOFIND);
	    sendEventToChildren(e, methodName);
	}

	/**
	 * Send the event to all direct children of this frame.
	 * @param e The Event
	 * @param methodName the name of the method to call
	 */
	public void sendEventToChildren(final EventObject e, final String methodName)
	{
	    // Only direct children, plus the extra listeners.
	    new EventNotificationThread(theFrame.getDirectChildren(), otherListeners, e, methodName).start();
	}

	/**
	 * Send the event to the parent frame of this frame. If there is no parent frame there will be no
	 * action now.
	 * @param e The Event
	 */
	public void sendEventToParent(final EventObject e)
	{
	    final String methodName = getMethodName(e);
	    if (methodName==null)
	        throw new IllegalArgumentException(ERRORAUTOFIND);
	    sendEventToParent(e, methodName);
	}

	/**
     * Send the event to the parent frame of this frame. If there is no parent frame there will be no
     * action now.
     * @param e The Event
	 * @param methodName The name of the method the class has to implement.
	 */
	public void sendEventToParent(final EventObject e, final String methodName)
	{
	    // Only the parent is notified. Extra listeners are not.
	    new EventNotificationThread(theFrame.getParentFrame(), e, methodName).start();
	}

	/**
	 * Add a listener (no object related to a frame) to the frame controller.
	 * The method to call has to be in the format Type methodName(EventObject) at the same way as an
	 * ActionListener.
	 * An object that is already registered is not added again.
	 *
	 * @see #removeListener
	 * @param obj Object which implements the method. It doesn't has to inherit from any class or interface.
	 */
	public void addListener(final Object obj)
	{
		// Compared by identity, so an object that is equal but distinct is still added.
		final Iterator i = getOtherListeners().iterator();
		while (i.hasNext())
		{
			if (i.next()==obj)
				return;
		}
		getOtherListeners().add(obj);
	}

	/**
	 * Remove a listener from the frame controller.
	 *
	 * @see #addListener
	 * @param obj
	 */
	public void removeListener(final Object obj)
	{
		final Iterator i = getOtherListeners().iterator();
		while (i.hasNext())
		{
			// Removes every entry identical to obj. An unregistered object is ignored.
			if (i.next()==obj)
				i.remove();
		}
	}

	private ArrayList getOtherListeners()
	{
		if (otherListeners==null)
			otherListeners = new ArrayList();
		return otherListeners;
	}

}
