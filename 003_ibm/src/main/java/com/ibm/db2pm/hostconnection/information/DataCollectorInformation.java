/*
 * Carries what the data collector reports about itself: a raw time difference, the collector's
 * version and release, the DB2 version, the trial period status and days left, group and member
 * names with a sysplex flag, and lists of UserInformation and CRDQueryInformation. The class is
 * Serializable, but the CRD list is transient, so it is not written out with the rest. equals
 * compares the scalar fields first. It then walks both lists in step and requires equal elements,
 * in the same order, of the same length. The time difference stays as bytes and is rebuilt into a
 * TODCounter, and from that into a Calendar, on each request.
 */
package com.ibm.db2pm.hostconnection.information;

import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DataCollectorInformation is the class that provides access to the
 * information collected by the data collector.
 * 
 */

public class DataCollectorInformation implements Serializable {
  // -------------------------------------------------------------------------
  // Global Constants
  // -------------------------------------------------------------------------
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";

  // -------------------------------------------------------------------------
  // Instance variables
  // -------------------------------------------------------------------------
  private byte[] timeDifference = null;
  private String versionOfDB2 = null;
  private String versionOfDC = null;
  private int releaseOfDC = 0;
  private int trialPeriodStatus = 0;
  private int daysLeft = 0;

  /**
   * equals casts each element to UserInformation, so this vector must hold only that type.
   */
  private Vector userInfoCollection = null;
  private String groupName = null;
  private String memberName = null;
  private boolean isSysplex = false;

  // -------------------------------------------------------------------------
  // Class variables
  // -------------------------------------------------------------------------
  public static final transient short PAYED = 1;
  /**
   * With PAYED at 1, these are the status codes 1 to 4 meant for trialPeriodStatus; that field is
   * an int, these shorts widen on comparison, and the constructor does not check the value.
   */
  public static final transient short TRIAL = 2;
  public static final transient short RESTRICTED = 3;
  public static final transient short INSTALLERROR = 4;

  // -------------------------------------------------------------------------
  // Instance variables that are not "Serializable" or are "transient"
  // -------------------------------------------------------------------------

  // Collection of all information about CRDs
  private transient Vector crdInfoCollection = null;

  // -------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------
  public DataCollectorInformation(byte[] timeDifference, String versionOfDB2, String versionOfDC, int releaseOfDC,
      int trialPeriodStatus, int daysLeft, Vector userInfoCollection, Vector crdInfoCollection, String groupName,
      String memberName, boolean isSysplex) {
    // Stores the passed array and vectors themselves, not copies, so later changes by the caller
    // show through the getters and equals.
    this.timeDifference = timeDifference;
    this.versionOfDB2 = versionOfDB2;
    this.versionOfDC = versionOfDC;
    this.releaseOfDC = releaseOfDC;
    this.trialPeriodStatus = trialPeriodStatus;
    this.daysLeft = daysLeft;
    this.userInfoCollection = userInfoCollection;
    this.crdInfoCollection = crdInfoCollection;
    this.groupName = groupName;
    this.memberName = memberName;
    this.isSysplex = isSysplex;
  }

  // -------------------------------------------------------------------------
  // Instance methods
  // -------------------------------------------------------------------------
  public boolean equals(Object obj) {
    // result starts true, and each of the three stages below can only clear it; the list stages
    // run only while it is still true.
    boolean result = true;

    if (!(obj instanceof DataCollectorInformation)) {
      result = false;
    }

    else {
      DataCollectorInformation comp = (DataCollectorInformation) obj;

      // Any difference in a scalar field, the flag or a name marks the objects unequal before
      // either list is examined.
      if ((comp.timeDifference != timeDifference) || (comp.versionOfDB2 != versionOfDB2) || (comp.versionOfDC != versionOfDC) || (comp.releaseOfDC != releaseOfDC) || (comp.trialPeriodStatus != trialPeriodStatus) || (comp.daysLeft != daysLeft) || (comp.isSysplex != isSysplex) || (!memberName.equals(comp.memberName)) || (!groupName.equals(comp.groupName))) {
        result = false;
      }
    }

    if (result) {
      // Walks both user lists in parallel; the result becomes false if an element on this side has
      // no partner or a pair is unequal. Example: [a,b] against [a,b,c] matches for two steps, and
      // then the loop ends.
      Enumeration thisEnumeration = userInfoCollection.elements();
      Enumeration compEnumeration = ((DataCollectorInformation) obj).userInfoCollection.elements();
      UserInformation thisUserInfo = null;
      UserInformation compUserInfo = null;

      while (thisEnumeration.hasMoreElements()) {
        if (!compEnumeration.hasMoreElements()) {
          result = false;
          break;
        }

        else {
          thisUserInfo = (UserInformation) thisEnumeration.nextElement();
          compUserInfo = (UserInformation) compEnumeration.nextElement();

          if (!thisUserInfo.equals(compUserInfo)) {
            result = false;
            break;
          }
        }
      }

      // Catches comp having more elements than this object, which the loop cannot see because it
      // stops when this list runs out.
      if (compEnumeration.hasMoreElements()) {
        result = false;
      }
    }

    if (result) {
      // Runs the same pairwise walk over the CRD lists, using CRDQueryInformation.equals for each
      // pair.
      Enumeration thisEnumeration = crdInfoCollection.elements();
      Enumeration compEnumeration = ((DataCollectorInformation) obj).crdInfoCollection.elements();
      CRDQueryInformation thisCRDInfo = null;
      CRDQueryInformation compCRDInfo = null;

      while (thisEnumeration.hasMoreElements()) {
        if (!compEnumeration.hasMoreElements()) {
          result = false;
          break;
        }

        else {
          thisCRDInfo = (CRDQueryInformation) thisEnumeration.nextElement();
          compCRDInfo = (CRDQueryInformation) compEnumeration.nextElement();

          if (!thisCRDInfo.equals(compCRDInfo)) {
            result = false;
            break;
          }
        }
      }

      if (compEnumeration.hasMoreElements()) {
        result = false;
      }
    }

    return result;
  }

  public Enumeration getAllCRDInformation() {
    // Each call returns a new Enumeration that starts at the first stored element.
    return crdInfoCollection.elements();
  }

  public Enumeration getAllUserInformation() {
    return userInfoCollection.elements();
  }

  public int getDataCollectorRelease() {
    return releaseOfDC;
  }

  public String getDataCollectorVersion() {
    return versionOfDC;
  }

  /**********************************************************************************************
   * Returns the tag's data sharing group. If the collector is running in non sysplex mode, then
   * this value is not meaning
   * @return
   *   returns the tag's data sharing group
   *********************************************************************************************/
  public String getDataSharingGroup() {
    // Null is reported as "", so callers always receive a string.
    if (groupName != null)
      return groupName;
    else
      return "";
  }

  /**********************************************************************************************
   * Returns the tag's data sharing member. If the collector is running in non sysplex mode, then
   * this value is not meaning
   * @return
   *   returns the tags data sharing member
   *********************************************************************************************/
  public String getDataSharingMember() {
    if (memberName != null)
      return memberName;
    else
      return "";
  }

  public int getDaysLeft() {
    return daysLeft;
  }

  public String getDB2Version() {
    return versionOfDB2;
  }

  public Calendar getTimeDifferenceAsCalendar() {
    // Builds a new TODCounter and converts its value; each call repeats this work rather than
    // caching the result.
    return UtilityCollection.convertTODtoCalendar(getTimeDifferenceAsTOD().getValue());
  }

  public TODCounter getTimeDifferenceAsTOD() {
    // A missing time difference is replaced by an eight-byte array, and that array is kept, so
    // later calls reuse it.
    if (timeDifference == null)
      timeDifference = new byte[8];

    // A new counter is built on every call around the same stored array; the label and numeric
    // arguments are passed as they stand.
    return new TODCounter("QR4TID", 12340, (short) 64, timeDifference, 6);
  }

  public int getTrialPeriodStatus() {
    return trialPeriodStatus;
  }

  public boolean isSysplex() {
    return isSysplex;
  }

  public String toString() {
    String result = "DataCollectorInformation:\n" + "Time Difference: ";

    // Each part reads a separately built Calendar, but all of them come from the same stored
    // bytes, so the four values agree with one another.
    result += getTimeDifferenceAsCalendar().get(Calendar.HOUR) + "h ";
    result += getTimeDifferenceAsCalendar().get(Calendar.MINUTE) + "m ";
    result += getTimeDifferenceAsCalendar().get(Calendar.SECOND) + "s ";
    result += getTimeDifferenceAsCalendar().get(Calendar.MILLISECOND) + "ms";
    result += "\nDB2 Version: " + versionOfDB2;
    result += "\nDC Version: " + versionOfDC;
    // Only the number of user entries is printed; the CRD list, release, trial status, group and
    // member are not included.
    result += "\nStored User Data: " + userInfoCollection.size();

    result += "\n";

    return result;
  }
}
