/*
 * Contract for objects that own a State and notify StateListener objects when it changes.
 */
package com.ibm.db2pm.sysovw.common;

public interface StateListenerSupporter
{
  public void addStateListener(StateListener listener);

  public void removeStateListener(StateListener listener);

  public void fireStateChangedEvent(State oldState, State newState);

  public State getState();
}
