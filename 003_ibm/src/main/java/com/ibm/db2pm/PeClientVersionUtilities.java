/*
 * Builds two version strings from the constants in PeClientVersion: a legacy identifier with the
 * numbers run together and a dotted display form. Both methods are static and stateless, and the
 * private constructor keeps callers from making instances.
 */
package com.ibm.db2pm;

/**
 * Builds version strings from the constants in {@link PeClientVersion}.
 */
public class PeClientVersionUtilities {

   private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +  //$NON-NLS-1$
      "5724-F89\n" +  //$NON-NLS-1$
      "5724-F90\n" +  //$NON-NLS-1$
      "5655-J49\n" +  //$NON-NLS-1$
      "5655-J50\n" +  //$NON-NLS-1$
      "5697-H82\n" +  //$NON-NLS-1$
      "\n" +  //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$


   private PeClientVersionUtilities() {
      // don't need nor want an instance of this utility class
   }

   /**
    * With version 5, release 0, modification 0, fixpack 0 and level 3041 this returns
    * "java/com/ibm/db2pm/services/model/CONST.java, jServices, R500_FP0, L3041".
    */
   public static final String getLegacyCMVCVersionString() {
      StringBuffer legacyCMVCVersionStringBuffer = new StringBuffer();
      legacyCMVCVersionStringBuffer.append("java/com/ibm/db2pm/services/model/CONST.java, jServices, R");  //$NON-NLS-1$
      // Version, release and modification are appended with no separators, so multi-digit values
      // merge into one run of digits.
      legacyCMVCVersionStringBuffer.append(PeClientVersion.version);
      legacyCMVCVersionStringBuffer.append(PeClientVersion.release);
      legacyCMVCVersionStringBuffer.append(PeClientVersion.modification);
      legacyCMVCVersionStringBuffer.append("_FP");  //$NON-NLS-1$
      legacyCMVCVersionStringBuffer.append(PeClientVersion.fixpack);
      legacyCMVCVersionStringBuffer.append(", L");  //$NON-NLS-1$
      legacyCMVCVersionStringBuffer.append(PeClientVersion.level);

      return legacyCMVCVersionStringBuffer.toString();
   }

   /**
    * With the current constants this returns "5.0.0.0.3041"; interimFix is not part of either
    * string.
    */
   public static final String getDisplayVersionString() {
      StringBuffer displayVersionStringBuffer = new StringBuffer();
      displayVersionStringBuffer.append(PeClientVersion.version);
      displayVersionStringBuffer.append('.');
      displayVersionStringBuffer.append(PeClientVersion.release);
      displayVersionStringBuffer.append('.');
      displayVersionStringBuffer.append(PeClientVersion.modification);
      displayVersionStringBuffer.append('.');
      displayVersionStringBuffer.append(PeClientVersion.fixpack);
      displayVersionStringBuffer.append('.');
      displayVersionStringBuffer.append(PeClientVersion.level);

      return displayVersionStringBuffer.toString();
   }

}
