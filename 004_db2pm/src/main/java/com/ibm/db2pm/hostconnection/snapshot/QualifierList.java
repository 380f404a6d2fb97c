package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Ordered list of qualifier counters, each with an optional search mode. The same counter may be
 * added more than once, and a counter added without a mode is searched with EQUAL.
 */
public class QualifierList implements Serializable {

  private static final String copyright = "(C) Copyright IBM Corp. 1985, 2002";


  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that is equal to the assigned value.
   */
  public static final int EQUAL = 0x00000000;

  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that is smaller than the assigned value.
   */
  public static final int SMALLER = 0x00000001;

  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that is smaller than, or equal to, the assigned value.
   */
  public static final int SMALLEROREQUAL = 0x00000002;

  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that is greater than the assigned value.
   */
  public static final int GREATER = 0x00000003;

  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that is greater than, or equal to, the assigned value.
   */
  public static final int GREATEROREQUAL = 0x00000004;

  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that matches the assigned search string including
   *  wildcards. This search mode can only be used on text fields.
   */
  public static final int USEWILDCARDS = 0x00000005;

  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that is <b>not</b> equal to the assigned value.
   */
  public static final int NOTEQUAL = 0x00000006;

  /**
   *  This mode is used to search for all counters with the given
   *  name and a value that does <b>not match</b> the assigned search
   *  string including wildcards. This search mode can only be used on
   *  text fields.
   */
  public static final int NEWITHWILDCARDS = 0x00000007;


  /* All the qualifier counters are stored within this list. */
  private ArrayList qualifiers = null;

  /**
   * Maps each counter to its mode. It is created on the first setMode call, and lookups depend on
   * Counter's equals and hashCode.
   */
  private HashMap modeMap = null;

  public QualifierList() {
    super();

  } // Constructor


  public void add(Counter qualifier) {
    getQualifierList().add(qualifier);

  } // add



  /**
   * The counter is added before setMode because setMode requires it to be in the list. If the mode
   * is rejected, the counter stays in the list with mode EQUAL.
   */
  public void add(Counter qualifier,
                  int matchMode) {
    getQualifierList().add(qualifier);
    this.setMode(qualifier, matchMode);

  } // add


  /**
   * Returns a new array, so changes to it do not reach the list.
   */
  public Counter[] getAsArray() {
    Counter[] retValue = new Counter[getQualifierList().size()];

    for (int i=0; i<getQualifierList().size(); i++) {
      retValue[i]=(Counter)getQualifierList().get(i);
    } // for
    return retValue;

  } // getAsArray



  /**
   * Matches the stored name, trimmed, case-insensitively. The argument is not trimmed, so " ABC"
   * never matches, and null matches nothing. The iterator runs over a separate list of matches.
   */
  public Iterator getCounter(String symbName) {
    ArrayList tempList = null;

    tempList = new ArrayList();
    for (Iterator iter = getQualifierList().iterator();
         iter.hasNext();) {
      Counter currCounter = (Counter) iter.next();

      if (currCounter.getName().trim().equalsIgnoreCase(symbName)) {
        tempList.add(currCounter);
      }
    } // for

    return tempList.iterator();

  } // getCounter



  /**
   *  This method returns the current mode, used for the search for the
   *  passed counter. Means that the value, returned by this method, corresponds to
   *  the current search mode for the counter.
   *
   *  @param  counterInstance    The counter whose search mode should be returned.
   *  @return                              The search mode for the passed counter.
   *
   *  @see  Counter
   */
  public int getMode(Counter counterInstance) {
    Integer storedValue = null;
    // Used when no mode was ever set for this counter.
    int retValue = EQUAL;

    if (counterInstance==null) {
      throw new IllegalArgumentException("The counter can't be null");
    }
    // contains uses equals, so an equal counter that is a different instance is accepted.
    if (!getQualifierList().contains(counterInstance)) {
      throw new IllegalArgumentException("The counter is not part of this list");
    }

    if (modeMap != null) {
      storedValue = (Integer)modeMap.get(counterInstance);
      if (storedValue != null) {
        retValue = storedValue.intValue();
      } // if
    } // if

    return retValue;
  } // getMode



  /**
   *  This method returns the internal list that contains all the defined
   *  qualifiers, used to search for specific data within the snapshot.
   */
  private ArrayList getQualifierList() {

    if (this.qualifiers==null) {
      qualifiers = new ArrayList();
    } // if

    return qualifiers;

  } // getQualifierList



  public boolean hasCounter(String symbName) {

    for (Iterator iter = getQualifierList().iterator();
         iter.hasNext();) {
      Counter currCounter = (Counter) iter.next();

      if (currCounter.getName().trim().equalsIgnoreCase(symbName)) {
        return true;
      }
    } // for

    return false;

  } // hasCounter



  /**
   * Iterates over a shallow copy, so callers may change the list while iterating. Removing through
   * this iterator does not change the list.
   */
  public Iterator iterator() {
    ArrayList tempList = (ArrayList) getQualifierList().clone();
    return tempList.iterator();

  } // iterator



  public void remove(String counterName) {

    // Removes every counter with that name, not only the first. iter.remove keeps the loop valid
    // while deleting.
    for (Iterator iter = getQualifierList().iterator();
         iter.hasNext();) {
      Counter currCounter = (Counter) iter.next();

      if (currCounter.getName().trim().equalsIgnoreCase(counterName)) {
        iter.remove();
        if (modeMap != null) {
          modeMap.remove(currCounter);
        } // if
      }
    } // for

  } // remove



  public void removeAll() {
    getQualifierList().clear();
    if (modeMap != null) {
      modeMap.clear();
    } // if

  } // removeAll



  /**
   *  This method sets the mode, used for the search for the passed counter.
   *  The mode can be one of the QualifierList.XXXXXX values.
   *
   *  @param  counterInstance    The counter whose search mode should be set.
   *  @param  searchMode         The new search mode. Can be one of the
   *                             mode values, defined within the QualifierList
   *                             class.
   *
   *  @see  Counter
   */
  public void setMode(Counter counterInstance,
                      int searchMode) {
    if (counterInstance==null) {
      throw new IllegalArgumentException(
                  "The counter can't be null");
    }
    // Relies on the mode constants running contiguously from 0 to 7.
    if ( (searchMode < EQUAL) || (searchMode > NEWITHWILDCARDS) ) {
      throw new IllegalArgumentException(
                  "Unsupported mode value. Use constants only");
    } // if
    if (!this.getQualifierList().contains(counterInstance)) {
      throw new IllegalArgumentException(
                  "The counter is not part of this qualifier list");
    } // if
    // Wildcard modes are allowed only for host types 2 and 3.
    if ( ( (counterInstance.getHostType() != 3) &&
           (counterInstance.getHostType() != 2) ) &&
         ( (searchMode == USEWILDCARDS) || (searchMode == NEWITHWILDCARDS) ) ) {
      throw new IllegalArgumentException(
                  "USEWILDCARDS and NEWITHWILDCARDS mode only supported for VARCHAR and STRING");
    } // if
    // Ordering modes are allowed only for host types 4, 5, 6, 9 and 10. EQUAL and NOTEQUAL pass
    // for every type.
    if ( ( (counterInstance.getHostType() != 4) &&
           (counterInstance.getHostType() != 5) &&
           (counterInstance.getHostType() != 9) &&
           (counterInstance.getHostType() != 6) &&
           (counterInstance.getHostType() != 10) ) &&
         ( (searchMode == GREATER) || (searchMode == GREATEROREQUAL) ||
           (searchMode == SMALLER) || (searchMode == SMALLEROREQUAL) ) ) {
      throw new IllegalArgumentException(
                  "Specified mode is not compatible to counter type");
    } // if

    if (modeMap == null) {
      modeMap = new HashMap();
    } // if
    // Replaces any mode set earlier for this counter.
    modeMap.put(counterInstance, new Integer(searchMode));

  } // setMode



  /**
   *  This method returns a textual description of all qualifiers and their values.
   */
  public String toString() {
    String retValue = "Qualifier List with following fields and values:\n";

    for (Iterator iter = getQualifierList().iterator();
         iter.hasNext();) {
      Counter tempCounter = (Counter) iter.next();

      retValue = retValue + tempCounter.getName() + " : " +
                            tempCounter.toString() + "\n";
    } // for

    return retValue;

  } // toString


} // class QualifierList
