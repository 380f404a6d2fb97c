/*
 * Decides whether VisualExplain is offered by comparing a local DB2 version number with the data
 * source's version, with support when local is the same or higher. Versions are encoded as major
 * times ten plus minor, so 9.5 becomes 95. The local version comes from the db2level command's
 * output. If that yields nothing, it comes from the db2peDB2Version and db2peDB2Release system
 * properties, and the constant default is used last. Both methods are static and keep no state
 * between calls.
 */
package com.ibm.db2pm.services.ve_client_udb.utility;

import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * The class provides a check for VisualExplain support. VisualExplain is
 * supported if the local DB2 version is the same as or newer than the DB2
 * version of the data source.
 * 
 */
public class VESupport {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM"
                                          + "\n"
                                          + "5724-F89"
                                          + "\n"
                                          + "5724-F90"
                                          + "\n"
                                          + "5655-J49"
                                          + "\n"
                                          + "5655-J50"
                                          + "\n"
                                          + "5697-H82"
                                          + "\n"
                                          + "\n"
                                          + "(C) Copyright IBM Corp. 1985, 2009."
                                          + "\n";

    /**
     * Last-resort local version in the same encoding, major 9 and minor 1.
     */
    private static final Integer DEFAULT_DB2_VERSION = new Integer(91);

  /**
   * Check support status of VisualExplain for a table detail window
   * 
   * @param dataSourceInformation
   *          the data source information of the environment
   * @return true: VE support available for higher or same version of operating
   *         system and data source information, otherwise false
   */
  public static boolean isVESupported(HashMap<Object, Object> dataSourceInformation) {
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "VESupport.isVESupported -> entry");
    boolean result = false;
    // Compared as a plain int against the encoded local version below.
    int remoteDB2Version = DSExtractor.getDB2Version(dataSourceInformation);
    Integer localDB2Version = getLocalDB2Version();
    
    if (localDB2Version != null) {
    	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "VESupport.isVESupported() -> local DB2 version: " + localDB2Version);
    } else {
		TraceRouter.println(TraceRouter.GLOBAL,
				TraceRouter.DETAILED,
				"VESupport.isVESupported() : retrieve DB2 version from system properties");
		try {
			// Missing properties default to 8 and 0, giving 80; for example, properties 9 and 7
			// give 97.
			int localDB2MajorVersion = Integer.parseInt(System.getProperty("db2peDB2Version", "8"));
			int localDB2MinorVersion = Integer.parseInt(System.getProperty("db2peDB2Release", "0"));
			localDB2Version = new Integer(localDB2MajorVersion * 10 + localDB2MinorVersion);
		} catch (RuntimeException ex) {
			TraceRouter.printStackTrace(1, ex);
		}
		TraceRouter.println(TraceRouter.GLOBAL,
				TraceRouter.DETAILED,
				"VESupport.isVESupported() -> db2 version: " + localDB2Version);
    }

    // Reached only when a property failed to parse, because the property defaults otherwise always
    // produce a value.
    if (localDB2Version == null) {
      localDB2Version = DEFAULT_DB2_VERSION;
    }
    StringBuilder sb = new StringBuilder(80);
    sb.append("VESupport.isVESupported() -> localDB2Version[");
    sb.append(localDB2Version);
    sb.append("] >= remoteDB2Version[");
    sb.append(remoteDB2Version);
    sb.append("]");
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, sb.toString());
    // Equal versions count as supported; for example, local 95 against remote 91 gives true, and
    // 80 against 91 gives false.
    result = localDB2Version.intValue() >= remoteDB2Version;
    
    TraceRouter.println(TraceRouter.GLOBAL,
                        TraceRouter.CALL,
                        "VESupport.isVESupported -> exit, returning " + result + " for remote version " + remoteDB2Version
                                        + " and local version " + localDB2Version);
    return result;
  }

  private static Integer getLocalDB2Version() {

    Process process = null;
    BufferedReader input = null;
    String temp = null;
    int index = -1;
    Integer db2Version = null;

    try {
      // If db2level cannot be started, the IOException is caught below and the method returns
      // null.
      process = Runtime.getRuntime().exec("db2level");

      // open an InputStream to read the process output
      input = new BufferedReader(new InputStreamReader(process.getInputStream()));

      // find the line with the product and version information,
      // expected in the format:
      // DB2 v9.5.0.0
      while ((temp = input.readLine()) != null) {
        // Stops at the first line containing the marker; after the loop, temp is non-null only if
        // such a line was found.
        index = temp.indexOf("DB2 v");
        if (index != -1)
          break;
      }

      if (temp != null) {
        StringTokenizer stringTokenizer = new StringTokenizer(temp.substring(index), "v");
        // skip first token "DB2"
        stringTokenizer.nextToken();

        String versionText = stringTokenizer.nextToken();

        StringTokenizer versionParts = new StringTokenizer(versionText, ".");
        int majorVersion = Integer.parseInt(versionParts.nextToken());
        // The major and minor parts 9 and 5 encode as 95; the remaining parts are ignored.
        int minorVersion = Integer.parseInt(versionParts.nextToken());

        db2Version = new Integer(majorVersion * 10 + minorVersion);

        TraceRouter.println(TraceRouter.GLOBAL,
                            TraceRouter.CALL,
                            "VESupport->getLocalDB2Version: local db2 version: " + db2Version);
      } else {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "VESupport->getLocalDB2Version:  no valid information token found");
      } // end_if
    } catch (IOException e) {
      TraceRouter.printStackTrace(1, e);
    } finally {
      // Runs on every path, including when the marker was found before the output ended.
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          TraceRouter.printStackTrace(1, e);
        }
      }
      if (process != null) {
        // Destroying the process ensures db2level does not linger once its output has been read or
        // abandoned.
        process.destroy();
      }
    } // end_try

    // The result is null when no marker line exists or reading failed.
    return db2Version;
  }

}
