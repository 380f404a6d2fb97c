package com.ibm.db2pm.pwh.conf.view.scheduler;

/**
 * this interface class declares a methods definition for the handling of a generic AttributeValue object.
 * the AttributeValue object is represented internally by an Object that must be unambiguously mapped to
 * a readable GUI value. Both values (internal and GUI) might be used by either GUI control to
 * build up, for example, detailed result-set queries, by using the internal value of type Object
 * or simply to display the information to an end-user.
 */
public interface AttributeValue extends Comparable {
   /**
    * Implementations are sorted with Collections.sort and found again in list models by equals, so
    * compareTo and equals must agree, and all values of one domain must be mutually comparable.
    * getInternalValue is used as a HashMap key, so its equals and hashCode must be consistent.
    */
   final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";

   /**
    * Returns the internal attribute value of type Object
    *
    * @return the internal attribute value of type Object
    */
   public Object getInternalValue();

   /**
    * Returns the GUI representation of the attribute value
    *
    * @return the GUI representation of the attribute value
    */
   public Object getGuiValue();

   /**
    * Returns the String representation of the attribute value
    *
    * @return the String representation of the attribute
    *
    */
   public String toString();

   /**
    * Indicates whether the attribute value is the same or not
    *
    * @param anInternalValue the object to compare with
    *
    * @return true, if the attribute value is the same, otherwise return false
    */
   public boolean equals(Object anInternalValue);
}
