/*
 * Keeps listeners in registration order and passes each fired change on to them in that order. It
 * rejects null and duplicate listeners with IllegalArgumentException.
 */
package com.ibm.db2pm.sysovw.common;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class StateListenerSupport
{
  private final List mListener = new LinkedList();
  //########################################################################################################################
  public void addStateListener(StateListener listener)
  {
    if(listener == null)
    {
      throw new IllegalArgumentException("listener cannot be null");
    }

    // A duplicate add throws here, while LogOnOffMgr quietly ignores one.
    if(mListener.contains(listener))
    {
      throw new IllegalArgumentException("listener is already added");
    }

    mListener.add(listener);
  }
  //########################################################################################################################
  public void removeStateListener(StateListener listener)
  {
    if(listener == null)
    {
      throw new IllegalArgumentException("listener cannot be null");
    }
    // Removing a listener that was never added leaves the list unchanged.
    mListener.remove(listener);
  }
  //########################################################################################################################
  public void fireStateChangedEvent(StateListenerSupporter src, State oldState, State newState)
  {
    // Iterates the live list, so a listener that adds or removes listeners from inside
    // stateChanged can make this loop throw ConcurrentModificationException.
    for (Iterator iter = mListener.iterator(); iter.hasNext();)
    {
      StateListener listener = (StateListener)iter.next();
      listener.stateChanged(src, oldState, newState);

    }
  }
  //########################################################################################################################

}
