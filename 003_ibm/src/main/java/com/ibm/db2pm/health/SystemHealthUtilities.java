package com.ibm.db2pm.health;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * <p>
 * Necessary static methods for the system health component
 * </p>
 */
public class SystemHealthUtilities {

  private static final String COPYRIGHT =
    new String("Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n");

  
  /**
   * <p>
   * Utility class without protected or public constructors.
   * </p>
   *
   */
  private SystemHealthUtilities() {
  }
  
  
   /**
    * <p>
    * Converts a given name to a new valid configuration file name to be used with OS/390 and 
    * UNIX DB2 PM.
    * </p>
    * 
    * @param originalFileName  <code>String</code> containing the original file name as specified by
    *                          the user.
    * @param isZOs             <code>boolean</code> set, if this is a ZOS DB2PM version<br>
    *                          reset, if this is not a ZOS DB2PM version
    * @return                  <code>String</code> containing the corresponding valid configuration file name
    *                          for OS/390 or UNIX.
    */
   public final static String convertOldConfigurationFileName(String originalFileName, boolean isZOs) { 
     
     String valIdentifier = null;
     
     // Null input yields null. Spaces become underscores before trim, so trim only strips tabs and
     // other control characters at the ends. For example, "cfg a/b*" gives
     // "db2_uwo_systemhealth_dv_cfg_a_b_".
     if (originalFileName != null) {
       valIdentifier = originalFileName;
       valIdentifier = NLSUtilities.toLowerCase(valIdentifier.replace(' ', '_').trim() );
       
       valIdentifier = valIdentifier.replace('\\', '_').replace('/', '_');
       valIdentifier = valIdentifier.replace('*', '_').replace('?', '_');
       
       valIdentifier = valIdentifier.replace('^', '_');
      
       if (isZOs)
         valIdentifier = "db2_zos_systemhealth_dv_" + valIdentifier;  //$NON-NLS-1$
       else
         valIdentifier = "db2_uwo_systemhealth_dv_" + valIdentifier;  //$NON-NLS-1$
     }
     
     return valIdentifier;
   }
   
   
   
   /**
    * No case conversion is applied here. Every character that is not a letter, digit or hyphen
    * becomes an underscore, and null input yields null.
    */
   public final static String convertConfigurationFileName(String originalFileName, boolean isZOs) {
     
     String valIdentifier = null;
     
     if (originalFileName != null) {
       StringBuffer buffer = new StringBuffer(originalFileName);
       
       for(int i=0; i < buffer.length(); i++) {
         final char c = buffer.charAt(i);
         
         if (Character.isLetterOrDigit(c) == false && c != '-') {
           buffer.setCharAt(i, '_');
         }
       }
       
       valIdentifier = buffer.toString();
       
       
       // pos is taken before each replacement, so the loop ends only after a pass finds no pair.
       // For example, "CPU  load %" becomes "CPU__load__", then "CPU_load_", then
       // "db2_zos_systemhealth_dv_CPU_load_".
       int pos = 0;
       
       // collapse runs of underscores into a single one
       while(pos != -1) {
         pos = valIdentifier.indexOf("__");  //$NON-NLS-1$
         
         valIdentifier = valIdentifier.replaceAll("__", "_");  //$NON-NLS-1$  //$NON-NLS-2$
       }
       
       
       if (isZOs)
         valIdentifier = "db2_zos_systemhealth_dv_" + valIdentifier;  //$NON-NLS-1$
       else
         valIdentifier = "db2_uwo_systemhealth_dv_" + valIdentifier;  //$NON-NLS-1$
     }
     
     return valIdentifier;
   }
   
}
