/*
 * Notified with the source, the old State and the new State on each change.
 */
package com.ibm.db2pm.sysovw.common;

public interface StateListener
{
  public void stateChanged(StateListenerSupporter src, State oldState, State newState);
}
