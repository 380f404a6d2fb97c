package com.ibm.db2pm.services.swing.model.date;

/**
 * <B>Description:</B>
 * <br>Listener definition class for the change in date notification mechanism. This listener is
 * called, when a change in the selected date in the calendar dialog is effected.
 *
 */

public interface DateChangedListener
{ public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * This method is called, when a DateChangedEvent has occurred.
   * @param e The event object describing the date change.
   */
  public void dateChanged(DateChangedEvent e);

}
