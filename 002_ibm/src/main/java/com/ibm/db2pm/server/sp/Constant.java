package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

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

 /** The server version written as 'PE SERVER VERSION' into DB2PM.VERSION; PESetup writes the same. */
 public static final String sPEServerIdentification = sServiceLevel;

 /** The code level written as 'DB2 PM CODE LEVEL' into DB2PM.VERSION. */
 public static final String sCodeLevel = UtilServices.getCodeLevel();

 /** The product version written as 'DB2 PM VERSION', e.g. V5.0.0. */
 public static final String sPMVersion = "V" + UtilServices.getProductVersion() + "." +
         UtilServices.getProductRelease() + "." + UtilServices.getProductModificationLevel();

 /** The fix pack written as 'DB2 PM FIXPAK'; "0" means none. */
 public static final String sFixpak = String.valueOf(UtilServices.getProductFixpack());

 /**
  * Returns V_VALUE of the first DB2PM.VERSION row whose V_FIELD is like the pattern (callers pass
  * a trailing %), or null when no row matches or on error.
  */
 public static String getFromVersion(Connection con, String field)
 {
   String value = null;
   PreparedStatement pstmt = null;
   try
   {
     pstmt = con.prepareStatement("SELECT V_VALUE FROM DB2PM.VERSION WHERE V_FIELD LIKE ?");
     pstmt.setString(1, field);
     ResultSet rs = pstmt.executeQuery();
     if (rs.next())
       value = rs.getString(1);
     rs.close();
     pstmt.close();
   }
   catch (Exception e)
   {
     SPTraceRouter.println("Constant.getFromVersion()", SPTraceRouter.ERROR, "Exception '" + e + "'");
   }
   finally
   {
     if (pstmt != null)
       try { pstmt.close(); } catch (Exception e) { }
   }
   return value;
 }

 /**
  * The encoding of the text in snapshot data: the code page of the system the snapshots are taken on.
  */
 public static String getEncoding()
 {
   return System.getProperty("file.encoding");
 }
}
