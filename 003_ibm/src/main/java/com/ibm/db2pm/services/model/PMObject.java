package com.ibm.db2pm.services.model;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;

public class PMObject extends Object implements CONST
{
  private static final String        COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";   //$NON-NLS-1$
  /**
   * Transient, so registered action listeners are not kept when the object is serialized.
   */
  private transient ActionListener   iActionListener;
  private PropertyChangeSupport      iPropertySupport = null;

  /*
   * Constructor
   */
  public PMObject()
  {
    super();
  }

  /*
   * Add an ActionListner to this object
   */
  public synchronized void addActionListener(ActionListener l)
  {
    // AWTEventMulticaster chains the listeners; if l is null, the existing chain is returned
    // unchanged.
    iActionListener = java.awt.AWTEventMulticaster.add(iActionListener, l);
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    getPropertySupport().addPropertyChangeListener(listener);
  }

  /**
   * Creates a String from a Calendar object
   * @param cal The calendar object to convert into a String
   * @return A String with the format MM/DD/YYYY HH:MM:SS
   */
  public static String calendarToString(Calendar cal)
  {
    String ret = ""; //$NON-NLS-1$
    // Calendar.MONTH counts from zero, hence the +1. March 5 2009 14:07:09 gives "03/05/2009
    // 14:07:09".
    ret = convert((cal.get(Calendar.MONTH) + 1)) + "/" + convert(cal.get(Calendar.DATE)) + "/" + convert(cal.get(Calendar.YEAR)) + " " + convert(cal.get(Calendar.HOUR_OF_DAY)) + ":" + convert(cal.get(Calendar.MINUTE)) + ":" + convert(cal.get(Calendar.SECOND)); //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
    return ret;
  }

  /**
   * Converts an integer ( < 100) to a String and adds a leading zero if the int is below 10
   * @param val The int to convert, only up to two digits are allowed < 100
   * @return A String containing the digit with optional leading zero
   */
  public static String convert(int val)
  {
    String digit = Integer.toString(val);
    // Pads to two characters only: 7 gives "07", 123 stays "123", and -5 stays "-5".
    if (digit.length() < 2)
      digit = "0" + digit; //$NON-NLS-1$
    return digit;
  }

  /**
   * Fires a PropertyChangeEvent
   * @param propertyName The property, which changes
   * @param oldValue The old Value
   * @param newValue The new Value
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    getPropertySupport().firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Returns the PropertyChangeSupport of this object. If there's none, it is created.
   * @return the PropertyChangeSupport of this object
   */
  private PropertyChangeSupport getPropertySupport()
  {
    // Created on first use, so objects without property listeners never allocate one.
    if (iPropertySupport == null)
      iPropertySupport = new PropertyChangeSupport(this);
    return iPropertySupport;
  }

  /**
   * Removes an PropertyChangeListener of this object
   * @param listener The listener to remove
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    getPropertySupport().removePropertyChangeListener(listener);
  }
}
