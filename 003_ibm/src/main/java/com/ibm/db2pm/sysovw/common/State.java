/*
 * A fixed set of ordered states, each with a number, an optional icon and a display text. The
 * constructor is private, so the six constants are the only instances and can be compared with ==.
 * compareTo orders the states by number. NORMAL is another name for LOGGED_ON (3), and it splits
 * the states into logon impossible and logged off below it, and logged on plus the three exception
 * states at or above it.
 */
package com.ibm.db2pm.sysovw.common;

import javax.swing.Icon;

public class State implements Comparable
{
  //#####################################################################################
  public static final State LOGON_IMPOSSIBLE = new State(1, Icons.KREUZ_ICON, "Logon impossible state");
  //#####################################################################################
  public static final State LOGGED_OFF = new State(2, Icons.KREUZ_ICON, "Logged off state");
  //#####################################################################################
  public static final State LOGGED_ON = new State(3, null, "Logged on state");
  //#####################################################################################
  public static final State NORMAL = LOGGED_ON;
  //#####################################################################################
  public static final State WARNING_EXCP = new State(4, Icons.WARNING_EXCP_ICON, "Warning exception state");
  //#####################################################################################
  public static final State PROBLEM_EXCP = new State(5, Icons.PROBLEM_EXCP_ICON, "Problem exception state");
  //#####################################################################################
  public static final State EVENT_EXCP = new State(6, Icons.INFO_ICON, "Event exception state");
  //#####################################################################################
  private final int NO;

  private final String STRING;

  /**
   * Null for LOGGED_ON, so callers must allow for a missing icon.
   */
  public final Icon ICON;

  private State(int no, Icon icon, String string)
  {
    NO = no;
    STRING = string;
    ICON = icon;
  }
  //########################################################################################################################
  public int compareTo(Object o)
  {
    if (o instanceof State)
    {
      // Returns the difference of the numbers. For example, WARNING_EXCP (4) compared with
      // LOGGED_OFF (2) gives 2, and any positive result means this state ranks higher.
      return NO - ((State)o).NO;
    }
    else
    {
      // Any other type, including null, is rejected with IllegalArgumentException rather than a
      // cast error.
      throw new IllegalArgumentException("o must be instanceof State");
    }
  }
  //########################################################################################################################
  public String toString()
  {
    return STRING;
  }
  //########################################################################################################################
}
