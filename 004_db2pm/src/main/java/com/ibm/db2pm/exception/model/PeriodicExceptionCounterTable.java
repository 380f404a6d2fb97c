package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.ListIterator;

/**
 * Table of the periodic exception counters read from the dgokperx XML file, keyed by symbolic name.
 */

public class PeriodicExceptionCounterTable {

  // The dgokperx.xml file
  private static final String XML_FILE_NAME = "dgokperx";
  /**
   * These tag and attribute names must match the XML file exactly, or the matching elements are
   * silently skipped.
   */
  private static final String GROUP_TAG_NAME = "thgroup";
  private static final String GROUP_DETAILS_TAG_NAME = "details";
  private static final String GROUP_DETAILS_EV_ATTRIBUTE = "ev";
  private static final String COUNTER_TAG_NAME = "thentry";
  private static final String COUNTER_SYMBNAME_ATTRIBUTE = "n";
  private static final String COUNTER_ACTIVATED_ATTRIBUTE = "s";
  private static final String COUNTER_ONLINE_AND_OR_BATCH_ATTRIBUTE = "xtype";

  // Attribute values
  private static final String ACTIVATED = "A";
  private static final String DEACTIVATED = "D";

  // The periodic exception counter table
  // Key is a String: COUNTER_SYMBNAME_ATTRIBUTE
  // Value is a PeriodicExceptionCounter object
  public static Hashtable mPeriodicExceptionCounters = null;

  static {
    // Filled once during class initialization. Callers only read it afterwards.
    mPeriodicExceptionCounters = new Hashtable();

    // Read in the dgokperx.xml file
    Element aXMLElement = null;
    String aActivated = null, aOnlineAndOrBatch = null;
    String aLabel = null, aSymbname = null, aGroupLabel = null, aEv = null;

    // Any exception ends the whole load. Counters stored before the failure stay in the table and
    // the rest are dropped. The class still initializes, so lookups then return null or false
    // instead of failing.
    try {
      // Open the dgokperx.xml file
      Element aRootXMLElement = XMLHandler.load(XML_FILE_NAME);

      // Read for each THGROUP element its details (DETAILS) and then the THENTRY elements
      ListIterator aWorkIterator, aNestedIterator;
      aWorkIterator = aRootXMLElement.getElementsByTagName(GROUP_TAG_NAME);
      while (aWorkIterator.hasNext()) {
        // Read the next THGROUP element
        aXMLElement = (Element) aWorkIterator.next();

        // Get the contents (label)
        aGroupLabel = aXMLElement.getData();

        // Find its DETAILS child and get the EV attribute from it
        aEv = null;
        aNestedIterator = aXMLElement.getElementsByTagName(GROUP_DETAILS_TAG_NAME);
        // Only the first details child is used. A group without one adds no counters, so the ev
        // value is never taken from a previous group.
        if (aNestedIterator.hasNext()) {
          // Read the DETAILS child and get the EV attribute
          aEv = ((Element) aNestedIterator.next()).getAttributeValue(GROUP_DETAILS_EV_ATTRIBUTE);

          // Now read for each THENTRY element all information to add the counter to the counter table
          aNestedIterator = aXMLElement.getElementsByTagName(COUNTER_TAG_NAME);
          while (aNestedIterator.hasNext()) {
            // Read the next THENTRY element
            aXMLElement = (Element) aNestedIterator.next();

            // All information for this counter available to add it to the counter table
            // Get the contents (Label)
            aLabel = aXMLElement.getData();

            // Set all attribute values
            aSymbname = aXMLElement.getAttributeValue(COUNTER_SYMBNAME_ATTRIBUTE);
            // If this attribute is absent and a null comes back, the call below throws
            // NullPointerException and the load stops.
            aActivated = aXMLElement.getAttributeValue(COUNTER_ACTIVATED_ATTRIBUTE);
            boolean aIsActivated = false;
            // Only "A", in either case, activates a counter. Any other value, such as "D", counts
            // as deactivated.
            if (aActivated.equalsIgnoreCase(ACTIVATED) == true)
              aIsActivated = true;

            aOnlineAndOrBatch = aXMLElement.getAttributeValue(COUNTER_ONLINE_AND_OR_BATCH_ATTRIBUTE);

            // Create the periodic exception counter object and store it in the counter table
            // Acct or Stat = EV
            PeriodicExceptionCounter aCounter =
                new PeriodicExceptionCounter(aSymbname, aLabel, aGroupLabel, aEv, aOnlineAndOrBatch, aIsActivated);
            // A repeated symbolic name replaces the earlier counter. A null name throws
            // NullPointerException in Hashtable.put and ends the load.
            mPeriodicExceptionCounters.put(aSymbname, aCounter);

          } // while (aNestedIterator.hasNext() == true)
        } // if (aNestedIterator.hasNext() == true)
      } // while (aWorkIterator.hasNext() == true)
    } catch (Exception e) { // read error
      // Failures are only traced, never rethrown, because an exception escaping a static
      // initializer would make the class unloadable.
      TraceRouter.println(1024L, 1, "");
      TraceRouter.println(1024L, 1, "ERROR: Exception: " + e.getMessage());
      e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
    }
  } // static

  /**
   * Method getAccountOrStat
   * 
   * @param aSymbname
   * @return String
   */
  public static String getAccountOrStat(String aSymbname) {
    // Get the periodic exception counter identified by aSymbname
    PeriodicExceptionCounter aCounter = (PeriodicExceptionCounter) mPeriodicExceptionCounters.get(aSymbname);
    // An unknown name returns null instead of throwing. The value is the ev attribute of the
    // counter's group.
    if (aCounter == null)
      return null;

    return aCounter.getAccountOrStat();
  }

  /**
   * Method getGroupLabel
   * 
   * @param aSymbname
   * @return String
   */
  public static String getGroupLabel(String aSymbname) {
    // Get the periodic exception counter identified by aSymbname
    PeriodicExceptionCounter aCounter = (PeriodicExceptionCounter) mPeriodicExceptionCounters.get(aSymbname);
    if (aCounter == null)
      return null;

    return aCounter.getGroupLabel();
  }

  /**
   * Method getLabel
   * 
   * @param aSymbname
   * @return String
   */
  public static String getLabel(String aSymbname) {
    // Get the periodic exception counter object from the counter table
    PeriodicExceptionCounter aCounter = (PeriodicExceptionCounter) mPeriodicExceptionCounters.get(aSymbname);
    if (aCounter == null)
      return null;

    return aCounter.getLabel();
  }

  /**
   * Method getPeriodicExceptionCounter
   * 
   * @param aSymbname
   * @return PeriodicExceptionCounter
   */
  public static PeriodicExceptionCounter getPeriodicExceptionCounter(String aSymbname) {
    // Returns null for an unknown or null-loaded name.
    return (PeriodicExceptionCounter) mPeriodicExceptionCounters.get(aSymbname);
  }

  /**
   * Method getSymbname
   * 
   * @param aSymbname
   * @return String
   */
  public static String getSymbname(String aSymbname) {
    // Get the periodic exception counter object identified by aSymbname
    PeriodicExceptionCounter aCounter = (PeriodicExceptionCounter) mPeriodicExceptionCounters.get(aSymbname);
    if (aCounter == null)
      return null;

    return aCounter.getSymbname();
  }

  /**
   * Method isActivated
   * 
   * @param aSymbname
   * @return boolean
   */
  public static boolean isActivated(String aSymbname) {
    // Get the periodic exception counter identified by aSymbname
    PeriodicExceptionCounter aCounter = (PeriodicExceptionCounter) mPeriodicExceptionCounters.get(aSymbname);
    // An unknown name counts as not activated.
    if (aCounter == null)
      return false;

    return aCounter.isActivated();
  }
}
