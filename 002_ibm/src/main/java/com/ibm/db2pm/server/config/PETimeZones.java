package com.ibm.db2pm.server.config;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class encapsulates methods for Java Time Zones manipulation.
 *
 * @see java.util.TimeZone
 */

public class PETimeZones {

  /**
   * The copyright string
   */
  private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
                                            "5724-F89\n" + //$NON-NLS-1$
                                            "5724-F90\n" + //$NON-NLS-1$
                                            "5655-J49\n" + //$NON-NLS-1$
                                            "5655-J50\n" + //$NON-NLS-1$
                                            "5697-H82\n\n" + //$NON-NLS-1$
                                            "(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * The log header.
   */
  private final static String CLASS_LOG_HEADER = "CFG_TZONE"; //$NON-NLS-1$

  // P U B L I C M E T H O D S



  /**
   * Returns description of the instances of this class. This information is
   * contained
   * in a NLS resource bundle. This is the PROPER WAY to identify this log.
   *
   * @return Description of the instances of this class.
   */
  @Override
  public String toString() {
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { PETimeZones.CLASS_LOG_HEADER }); //$NON-NLS-1$
  }

  /**
   * The method returns the list of deprecated Java timezones and its
   * equivalent non-deprecated Java timezone.
   *
   * @return Hash map of deprecated Java timezones.
   */
  public static HashMap getDeprecatedTimezones() {

    // Each call builds a new map, so a caller may change the returned one without affecting
    // others. getCorrectTimezonesList rebuilds it once per available ID through
    // isDeprecatedTimezone.
    HashMap<String, String> hash = new HashMap<String, String>(50);

    try {

        // Keys are the deprecated IDs and several share one replacement, e.g. CET, ECT and MET all
        // give Europe/Paris.
        hash.put("MIT", "Pacific/Samoa"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("HST", "Pacific/Honolulu"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("AST", "US/Alaska"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("PST", "PST8PDT"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("MST", "MST7MDT"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("PNT", "MST7MDT"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("CST", "CST6CDT"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("EST", "EST5EDT"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("IET", "EST5EDT"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("PRT", "Canada/Atlantic"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("CNT", "Canada/Newfoundland"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("BET", "Brazil/East"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("GB", "Greenwich"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("GMT", "Greenwich"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("UCT", "Universal"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("UTC", "Universal"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("WET", "Universal"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("CET", "Europe/Paris"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("ECT", "Europe/Paris"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("MET", "Europe/Paris"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("ART", "Europe/Sofia"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("EET", "Europe/Sofia"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("CAT", "Africa/Kigali"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("EAT", "Africa/Nairobi"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("NET", "Asia/Yerevan"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("PLT", "Asia/Karachi"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("IST", "Asia/Calcutta"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("BST", "Asia/Dacca"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("VST", "Asia/Bangkok"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("CTT", "Asia/Shanghai"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("PRC", "Asia/Shanghai"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("JST", "Japan"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("ROK", "Asia/Seoul"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("ACT", "Australia/North"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("AET", "Australia/Sydney"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("SST", "Pacific/Guadalcanal"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("NST", "Pacific/Auckland"); //$NON-NLS-1$ //$NON-NLS-2$
        hash.put("NZ", "Pacific/Auckland"); //$NON-NLS-1$ //$NON-NLS-2$

    } catch (Exception e) {

        // Callers treat a null map as no deprecated IDs: isDeprecatedTimezone answers false and
        // getReplacement null.
        hash = null;

    }

    return hash;

  }

  /**
   * This method is used to check if the timezone is deprecated just by
   * checking its ID.
   *
   * @param timezoneId String representing the name of the timezone.
   * @return Boolean value of deprecation status of specified timezone
   */
  public static boolean isDeprecatedTimezone(String timezoneId) {

    boolean out = false;

    try {

      HashMap hash = PETimeZones.getDeprecatedTimezones();

      // Null or empty IDs are never reported as deprecated.
      if ((hash == null) || (timezoneId == null) || "".equals(timezoneId)) { //$NON-NLS-1$ 
    	  
          out = false;

      } else {

        if (hash.containsKey(timezoneId)) {

          out = true;

        }


      	// Second try in upper case, so pst or Pst also match PST; Locale.ENGLISH keeps the case
      	// mapping independent of the default locale.
      	if (hash.containsKey( timezoneId.toUpperCase( Locale.ENGLISH ))) {

      		out = true;

        }

      }

    } catch (Exception e) {

      out = false;

    }

    return out;

  }

  /**
   * This method provides the correct non-deprecated java timezone that
   * should used as replacement for the deprecated one.
   *
   * @param deprecatedTimezoneId String representing a name of the timezone
   *                             to be replaced.
   * @return the ID (<code>String</code>) of the non-deprecated tinezone or
   *          <code>null</code> for an invalid parameter or a timezone that
   *          is not deprecated.
   */
  public static String getReplacement(String deprecatedTimezoneId) {

    String out = null;

    try {

      HashMap hash = PETimeZones.getDeprecatedTimezones();

      if ((hash == null) || (deprecatedTimezoneId == null) ||
          "".equals(deprecatedTimezoneId)) { //$NON-NLS-1$

          out = null;

      } else {

        out = (String) hash.get(deprecatedTimezoneId);

        if (out == null) {

            // Same exact-then-upper-case lookup as isDeprecatedTimezone, so ecT gives Europe/Paris
            // and every ID reported deprecated has a non-null replacement.
            out = (String) hash.get( deprecatedTimezoneId.toUpperCase( Locale.ENGLISH ) );

          }
      }

    } catch (Exception e) {

      out = null;

    }

    return out;

  }

  /**
   * This method provides the list of available java timezones which aren't deprecated.
   *
   * Retrieving actual list of java timezones which aren't deprecated.
   * Function uses PETimeZones.getDeprecatedTimezones() to get list of
   * deprecated Java Timezones.
   *
   * @return the array of IDs (Strings) of Java Timezones
   */
  public static String[] getCorrectTimezonesList() {

    ArrayList<String> al = null;
    String out[] = (String[]) null;
    String str = null;

    try {

      al = new ArrayList<String>(50);

      // The result keeps the order of this JVM list, and getTimezoneIndex returns positions in
      // that order.
      String[] ids = TimeZone.getAvailableIDs();

      for (int i = 0; i < ids.length; i++) {

        str = ids[i];

        if ((str != null) && !"".equals(str)) { //$NON-NLS-1$

          if (!PETimeZones.isDeprecatedTimezone(str)) {

            al.add(str);

          }

        }

      }

      int size = al.size();

      out = new String[size];

      for (int i = 0; i < size; i++) {

        str = al.get(i);

        out[i] = str;

      }

      // On any failure null is returned, not an empty array.
      return out;

    } catch (Exception e) {

      out = (String[]) null;

    }

    return out;

  }

  /**
   * This function is used for testing purposes only - it generates complete
   * and actual list of correct java timezones - set of timezones that are
   * safe for indirect use.
   */
  public static void main(String args[]) {

    int out = 0;
    String[] ids = null;
    FileWriter writeFile = null;
    String str = null;
    TimeZone tz = null;
    GregorianCalendar currentTime = null;
    String offsetSign = null;
    int hours = 0;
    int minutes = 0;

    try {

      ids = PETimeZones.getCorrectTimezonesList();

      if ((ids == null) || (ids.length <= 0)) {

        throw new Exception(
          "Error getting predefined non-deprecated java time zones.");

      } else {

          // Written to the working directory; false overwrites an existing file instead of
          // appending.
          writeFile = new FileWriter("timezone_codes.txt", false); //$NON-NLS-1$

          currentTime = new GregorianCalendar();

          for (int i = 0; i < ids.length; i++) {

            str = ids[i];

            tz = TimeZone.getTimeZone(str);

            currentTime.setTimeZone(tz);

            // The raw offset leaves out daylight saving. Example: -12600000 ms gives hours -3,
            // since integer division truncates toward zero, and minutes -30, printed as (GMT-3:30)
            // once the sign is taken out. Minutes are not zero-padded, so one hour prints
            // (GMT+1:0).
            hours = tz.getRawOffset() / 3600000; // 3600000 = 60*60*1000
            minutes = (tz.getRawOffset() - (hours * 3600000)) / 60000;

            offsetSign = "+"; //$NON-NLS-1$

            if (hours < 0) {

                offsetSign = "-"; //$NON-NLS-1$
                hours = -hours;
                minutes = -minutes;

              }

            str = new StringBuilder(" ") //$NON-NLS-1$
                             .append(PEProperties.prepareStringLength(Integer.toString(
                                 (i + 1)), " ", //$NON-NLS-1$
                                 3, false)).append(" ") //$NON-NLS-1$
                             .append(PEProperties.prepareStringLength(new StringBuilder(
                                 "(GMT") //$NON-NLS-1$
                                 .append(offsetSign).append(hours).append(":") //$NON-NLS-1$
                                 .append(minutes).append(")").toString(), " ", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                 11, true)).append(" ") //$NON-NLS-1$
                             .append(tz.getDisplayName()).append(" [") //$NON-NLS-1$
                             .append(tz.getID()).append("]").toString(); //$NON-NLS-1$

            writeFile.write(str);

            writeFile.write(System.getProperty("line.separator")); //$NON-NLS-1$

          }

          // The finally block closes it again; closing a closed writer has no effect.
          writeFile.close();

        }

    } catch (Exception e) {

      out = 1;

      System.out.println(e);

    } finally {

      try {

        if (writeFile != null) {

          writeFile.close();

        }

      } catch (Exception e) {
        // ignore errors
      }

    }

    // Exit status is 0 on success and 1 after any error.
    System.exit(out);

  }

  /**
   * Exact, case-sensitive match against the non-deprecated list, so deprecated IDs such as PST,
   * unknown IDs and null all give false.
   */
  public static boolean isCorrectTimezoneID(String timezoneID) {

    return (PETimeZones.getTimezoneIndex(timezoneID) >= 0);

  }

  /**
   * This method function returns the index number of the specified timezone ID
   *
   * @return The specified timezone's index number.
   * @param timezoneId String representing the timezone name.
   *
   */
  public static int getTimezoneIndex(String timezoneId) {

    // This start value is never returned, as the index or -1 replaces it on every path. The result
    // is a position in getCorrectTimezonesList, or -1 when the ID is absent or the list is
    // unavailable.
    int out = 1;

    try {

      String ids[] = PETimeZones.getCorrectTimezonesList();

      if ((ids != null) && (ids.length > 0)) {

        out = Arrays.asList(ids).indexOf(timezoneId);

      } else {

        throw new Exception();

      }

    } catch (Exception e) {

      out = -1;

    }

    return out;

  }

  /**
   * This method returns the ID of the local java timezone, replacing a
   * deprecated one by its non-deprecated equivalent.
   *
   */
  public static String getLocalTimezone() {

    String out = null;

    try {

        out = TimeZone.getDefault().getID();

        // Example: a default of EST becomes EST5EDT.
        if (PETimeZones.isDeprecatedTimezone(out)) {

            out = PETimeZones.getReplacement(out);

        }

    } catch (Exception e) {

        // On failure the default ID is returned without replacement.
        out = TimeZone.getDefault().getID();

    }

    return out;

  }

}
