package com.ibm.db2pm.server.sp;

import com.ibm.db2pm.server.util.UtilServices;

/**
 * this class is used to get the serice level used to build this release.
 */
public class Constant
{
 private static final String COPYRIGHT =
         "Licensed Materials - Property of Acme\n" +
         "5724-F89\n" +
         "5724-F90\n" +
         "5655-J49\n" +
         "5655-J50\n" +
         "5697-H82\n" +
         "\n" +
         "(C) Copyright Acme 1985, 2009.\n";

 /**
  * Resolved once, when the class is first loaded; later changes to the service level are not
  * picked up.
  */
 public static final String sServiceLevel = UtilServices.getServiceLevel();

 /**
  * The encoding of the text in snapshot data: the code page of the system the snapshots are taken on.
  */
 public static String getEncoding()
 {
   return System.getProperty("file.encoding");
 }
}
