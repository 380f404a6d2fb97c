package com.ibm.db2pm.services.swing.model.date;

import java.util.EventObject;

/**
 * <B>Description:</B>
 * <br> Event definition class for the change in date notification mechanism. 
 * This event is broadcast by a calendar popup dialog, when a change in the selected date is effected. 
 *
 */

public class DateChangedEvent extends EventObject
{ private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // fields
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  /** Defines whether the selected date should be always rendered as null, when the event is broadcast. */ 
  private boolean m_isSelectedDateNull;


  
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // constructors
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * This is the class constructor. A "null date" flag and the event source are set here.
   * @param source The event source.
   * @param isEmptyDate Whether the selected date is null.
   */
  public DateChangedEvent(Object source, boolean isEmptyDate)
  { super(source);
    // When true, listeners should treat the selection as cleared rather than read a date from the
    // source.
    this.m_isSelectedDateNull = isEmptyDate;
  }




  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // public methods
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * This method tells whether the selected date, stored in the event contents, is null. 
   * @return boolean Whether the selected date, stored in the event contents, is null.
   */
  public boolean isSelectedDateNull()
  { return this.m_isSelectedDateNull;
  }
}
