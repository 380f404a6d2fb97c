package com.ibm.db2pm.services.nls;

import java.util.Locale;

/** Contains utility functions regarding international issues.
 *
 */
public class NLSUtilities {

  private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM" +
                                          "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" +
                                          "\n" +
                                          "\n(C) Copyright IBM Corp. 1985, 2009." +
                                          "\n");

  /** Flag that indicates if the US Locale should be used when calling toUpperCase.
   */
  private static boolean USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION = false;


  /** Checks if the system Locale requires use of a US_Locale when converting Strings.
   */
  static {
    // The default Locale is checked only once, at class load. Changing it later does not switch
    // the conversion mode.
    Locale l = Locale.getDefault();
    // In Turkish, "i" upper-cases to a dotted capital I. Internal keywords would then no longer
    // match their ASCII upper-case form.
    if ( "tr".equalsIgnoreCase( l.getLanguage() ) ) {
      USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION = true;
    } else {
      USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION = false;
    }
  }


  /** To upper case wrapper that uses the US Locale for Turkish systems.
   */
  public static final String toUpperCase( String source ) {
    if ( USE_US_LOCALE_FOR_INTERNAL_STRING_CONVERSION ) {
      // Example: "title" becomes "TITLE" here, not the Turkish form with a dotted capital I. A
      // null source throws NullPointerException.
      return source.toUpperCase( Locale.US );
    } else {
      // Every non-Turkish default Locale keeps the plain default-Locale conversion.
      return source.toUpperCase();
    }
  }


}
