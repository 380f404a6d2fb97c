package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.os.OperatingSystem;
import com.ibm.db2pm.common.pdb.ServiceLevel;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.pdq.tools.DataVersion;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class provides static utility methods used by the DB base classes of the 
 * DB2 Performance Measuring Tool data model.
 * 
 */
public class UtilServices {
  /** The copyright statement string variable. */
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  // Non-public constants
  private static final String CLASSNAME = UtilServices.class.getName().substring(UtilServices.class.getName().lastIndexOf(".") + 1);
  
  private static final String[] PRODUCTINFO = {"IBM Optim Performance Manager Server for DB2 for Linux, UNIX, and Windows"};

  private static final String NEWLINE    = System.getProperty("line.separator");
  private static final String FILESEP    = System.getProperty("file.separator");

  /** The trace router. */
  static TraceRouter2 traceRouter = null;

  /** OS_WINDOWS */
  public static final String OS_WINDOWS   = OperatingSystem.WINDOWS.getInternalStringRepresentation();
  /** OS_AIX */
  public static final String OS_AIX       = OperatingSystem.AIX.getInternalStringRepresentation();
  /** OS_UNIX */
  public static final String OS_UNIX      = OperatingSystem.UNIX.getInternalStringRepresentation();
  /** OS_MAC */
  public static final String OS_MAC      = OperatingSystem.MAC.getInternalStringRepresentation();
  /** OS_SUN */
  public static final String OS_SUN       = OperatingSystem.SOLARIS.getInternalStringRepresentation();
  /** OS_OS2 */
  public static final String OS_OS2       = OperatingSystem.OS2.getInternalStringRepresentation();
  /** OS_LINUX_INTEL */
  public static final String OS_LINUX_INTEL = OperatingSystem.LINUX_INTEL.getInternalStringRepresentation();
  /** OS_LINUX_390 */
  public static final String OS_LINUX_390 = OperatingSystem.Z_LINUX.getInternalStringRepresentation();
  /** OS_LINUX */
  public static final String OS_LINUX     = OperatingSystem.LINUX.getInternalStringRepresentation();

  /** OS_HP */
  public static final String OS_HP        = OperatingSystem.HPUX.getInternalStringRepresentation();


  /**
   * Sends a trace message to a trace file. 
   *
   * @param msg The message string.
   */
  public static void trace(String msg) {
    // Messages are dropped silently until a router is set.
    if (traceRouter!= null) traceRouter.println(TraceRouter2.CONFIG, 3, CLASSNAME, msg);
  }

  /**
   * Sets the trace router instance variable.
   * 
   * @param traceRtr the trace router object
   */
  public static void setTrace(TraceRouter2 traceRtr) {
  	// Passing null turns tracing off.
  	traceRouter = traceRtr;
  }

  /**
   * Maps a raw DB2 OS name to a common DB2PM OS name.
   * 
   * @param OS_ID_FromDB2  the OS name retrieved from DB2
   * @return String the DB2PM OS name.
   * 
   */
  public static String getOS_Name(String OS_ID_FromDB2) {
    String OS_Name = OS_ID_FromDB2;
    
    // The first match wins, so the order of these checks decides names that contain more than one
    // key. Matching is case-sensitive, and a name that matches nothing is returned unchanged.
    if (OS_Name.indexOf("6000")>=0 || OS_Name.indexOf("AIX")>=0) {  // for AIX
      OS_Name = OS_AIX;
    } else {
      if (OS_Name.indexOf("HP")>=0) {     // for HP
        OS_Name = OS_HP;
      } else if (OS_Name.indexOf("LINUX")>=0) {
        OS_Name = OS_LINUX;
      } else {
        if (OS_Name.indexOf("SUN")>=0) {  // for Solaris
          OS_Name = OS_SUN;
        } else if (OS_Name.indexOf("NT")>=0) {  // for Windows
          OS_Name = OS_WINDOWS;
        }
      }
    }
    return OS_Name;
  }

  /**
   * Retrieves from a database the DB2 version in float format.
   * Thrown exception if database connection is closed or no connection is available.
   * 
   * @param con the DB2 connection object
   * @return float the DB2 version
   * @throws SQLException
   */
  public static float getFloatDB2Version(Connection con) throws SQLException {
    float version = 0, intver;
    
    String verStr = JDBCUtilities.getLegacyDB2VersionString(con);
    // The legacy string needs at least two dots. The release becomes tenths, so "9.7.2" gives 9 +
    // 7/10 = 9.7.
    String relStr = verStr.substring(verStr.indexOf(".") + 1);
    
    intver = Float.parseFloat(verStr.substring(0, verStr.indexOf(".")));
    version = intver + Float.parseFloat(relStr.substring(0, relStr.indexOf(".")))/10;
    return version;
  }

  /**
   * Maps a raw DB2 version to a common DB2PM DB2 version.
   * Returned version is the DB2 version as a string key.
   * 
   * @param DB2Version_FromDB2 the raw version coming from the service layer.
   * @return String the common DB2PM DB2 version string
   */
  public static String getDB2_Version(String DB2Version_FromDB2) {
    String DB2Version = DB2Version_FromDB2;
    int i=0;
    // The input needs at least two dots, as in version.release.fixpack; the text after the second
    // dot is the fixpack.
    int x=DB2Version.indexOf('.');
    String aVer = DB2Version.substring(0, x);
    DB2Version = DB2Version.substring(x+1);
    String aRel = DB2Version.substring(0, DB2Version.indexOf('.'));
    x=DB2Version.indexOf('.');
    DB2Version = DB2Version.substring(x+1);
    String aFp = DB2Version.substring(0, DB2Version.length());
    
    // Only one leading zero is dropped from version and release, so "09" becomes "9".
    if (aVer.charAt(0)=='0') aVer= aVer.substring(1);
    if (aRel.charAt(0)=='0') aRel= aRel.substring(1);
    
    // Skips every leading zero of the fixpack. For example, "09.07.0002" gives "V9R7FP2".
    for (i=0; i<aFp.length() && aFp.charAt(i)=='0'; i++);
    if (i<aFp.length()) {
      aFp = aFp.substring(i);
    } else {
      // An all-zero fixpack such as "0000" keeps a single "0", giving "FP0".
      aFp = aFp.substring(aFp.length()-1);
    }
    DB2Version = "V" + aVer + "R" + aRel + "FP" + aFp;
    return DB2Version;
  }
  
  /**
   * Gets a monitored database version in its associated float format.
   * If verStr parameter contains a string in V__R_FP_ format, it will return the 
   * translated version in a double format. If verStr is already in a float format, 
   * then it will return its equivalent in a double format.
   * 
   * @param verStr the database version string
   * @return double the version of the database
   */
  public static double getMonitoredDB2Version( String verStr ){
      double version = 0.0;
      int ver     = 0;
      int rel     = 0;
      int fixpack = 0;
      double temp = 0.0;

      // Null or empty input yields 0.0 rather than an exception.
      if ( verStr == null || verStr.length() == 0 ){
          return version;
      }
      // Only one digit is read after "R"; all digits after "FP" are read. For example, "V9R7FP2" gives 9*1000 +
      // 7*100 + 2 = 9702, divided by 1000 that is 9.702.
      if ( verStr.indexOf("V") == 0 && verStr.indexOf("R") > 0 && verStr.indexOf("FP") > 0 ){
          ver = Integer.parseInt(verStr.substring(1, verStr.indexOf("R") ));
          rel = Integer.parseInt(verStr.substring(verStr.indexOf("R") + 1, verStr.indexOf("R") + 2));
          int fpStart = verStr.indexOf("FP") + 2;
          int fpEnd = fpStart + 1;
          while (fpEnd < verStr.length() && Character.isDigit(verStr.charAt(fpEnd))) fpEnd++;
          fixpack = Integer.parseInt(verStr.substring(fpStart, fpEnd));
          
          if (rel>9) rel = 9;
          if (fixpack>99) fixpack = 99;
          
          // The version sits in the thousands, the release in the hundreds and the fixpack in the
          // units, so later levels compare higher as plain doubles.
          temp = ver * 1000 + (rel * 100) + fixpack;   
          version = temp/1000;
      } else {
          // Anything not in V_R_FP_ form must already be a decimal string such as "9.7"; other
          // text throws NumberFormatException.
          version = Double.parseDouble(verStr);
      }
      return version;
  }

  /**
   * Gets the DB2PM product information.
   * 
   * @return String the product information Strings
   */
  public static String[] getProductInfo() {
    return UtilServices.PRODUCTINFO;
  }

  /**
   * Return the code level of the DB2PM product according to its service level.
   * 
   * @return String the code level
   */
  public static String getCodeLevel(){
    //obtain the code level depending on the service level of the product
    //the code level indicates the version, modification, and special fix level
	  return "Version "+getServiceLevel()+", code levels: "+"opmc-"+getServiceLevel()+",common-"+getServiceLevel()+",pdq-"+DataVersion.getProductVersion();
  }
  
  /**
   * Return the service level of the DB2PM product.
   * 
   * @return String the service level
   */
  public static String getServiceLevel(){
	  //obtain the service level from the product version, release, modification, fixpack and build level
	  return ServiceLevel.getServiceLevel(getProductVersion(), getProductRelease(), getProductModificationLevel(), getProductFixpack(), getProductBuildLevel(), 0);
  }

  /**
   * Gets the product version as an int variable. If no valid version is set, the
   * system property "version" is used; return value is -1 if that retrieval fails.
   * 
   * @return int value of the version
   */
  public static int getProductVersion() {
      int value = 5;
      if (value < 0) {
          value = Integer.getInteger("version", -1); //$NON-NLS-1$
      }

      return value;
  }

  /**
   * Gets the product release as an int variable. If no valid release is set, the
   * system property "release" is used; return value is -1 if that retrieval fails.
   * 
   * @return int value of the release
   */
  public static int getProductRelease() {
      int value = 0;
      if (value < 0) {
          value = Integer.getInteger("release", -1); //$NON-NLS-1$
      }

      return value;
  }

  /**
   * Gets the product modification level as an int variable. If no valid level is set, the
   * system property "modification" is used; return value is -1 if that retrieval fails.
   * 
   * @return int value of the modification level
   */
  public static int getProductModificationLevel() {
      int value = 0;
      if (value < 0) {
          value = Integer.getInteger("modification", -1); //$NON-NLS-1$
      }

      return value;
  }

  /**
   * Gets the product fixpack level as an int variable. If no valid level is set, the
   * system property "fixpack" is used; return value is -1 if that retrieval fails.
   * 
   * @return int value of the fixpack level
   */
  public static int getProductFixpack() {
      int value = 0;
      if (value < 0) {
          value = Integer.getInteger("fixpack", -1); //$NON-NLS-1$
      }

      return value;
  }

  /**
   * Gets the product build level as an int variable. If no valid level is set, the
   * system property "buildlevel" is used; return value is -1 if that retrieval fails.
   * 
   * @return int value of the build level
   */
  public static int getProductBuildLevel() {
      int value = 3041;
      if (value < 0) {
          value = Integer.getInteger("buildlevel", -1); //$NON-NLS-1$
      }

      return value;
  }  
  
  /**
   * Get the token after a string has been tokenizing using delim.
   * 
   * @param s string to be tokenized
   * @param delim delimiter to use for the tokenization
   * @param indx index of the token needed (should not be lower than 1)
   * 
   * @return the token from the string
   */
  public static String getToken(String s, String delim, int indx){
    String token=null;
    StringTokenizer tokenizer = new StringTokenizer(s, delim);
    
    // indx is 1-based and each pass moves one token forward. Once the tokens run out, the
    // exception is swallowed and the last token found is kept. An indx of 0 or less returns null.
    for(int i=0; i<indx; i++){
      try {
        token = tokenizer.nextToken().trim();
      } catch (NoSuchElementException nse){
      }
    }
    return token;
  } 

  protected static class FID_FilenameFilter implements FilenameFilter {
    int fileid = 0;

    protected FID_FilenameFilter(int fileid) {
      this.fileid = fileid;
    }
    public boolean accept(File dir, String name) {
      boolean accepted = false;
      // Expects names of the form SQL<digits>.<ext>. Leading zeros are allowed: "SQL00012.DAT"
      // gives file id 12.
      if (name.startsWith("SQL")) { // table file names start with "SQL" followed by the file id
        Integer id = null;
        try {
          id = new Integer(name.substring(3, name.indexOf('.')));
        } catch (NumberFormatException nfe) {
        }
        // A name whose digits do not parse leaves id null and is rejected.
        if ( ( id != null ) && ( id.intValue() == fileid ) ) accepted = true;
      }
      return accepted;
    }
  }

  /**
   * Updates a table using the provided SQL update statement,
   * The SQL update statement must limit the number of updated rows (chunkSize)
   * and the commit frequency.
   * 
   * @param con The database connection
   * @param update The SQL update statement
   * @param chunkSize The update chunk size
   * @return int  The number of modified rows during update
   * @throws SQLException
   */
  public static int updateChunkwise(Connection con, String update, int chunkSize) throws SQLException {
    PreparedStatement psUpdate = null;
    int sumRowsUpdated = 0;

    final String MN = "[updateChunkwise] ";

    trace(MN + update);
    try {

      psUpdate = con.prepareStatement(update);

      // Seeding with chunkSize makes the loop run at least once.
      int rowsUpdated = chunkSize;
      // Repeats only while a run changed exactly chunkSize rows. With chunkSize 1000 and runs of
      // 1000, 1000 and 250, there are three executions and the total is 2250. A total that is an
      // exact multiple costs one extra run that returns 0.
      while (rowsUpdated == chunkSize) {
        rowsUpdated = psUpdate.executeUpdate();
        trace(MN + "Rows updated: " + rowsUpdated);

        // Need to commit maybe repeatedly
        JDBCUtilities.commit(con);

        sumRowsUpdated += rowsUpdated;
      }

    } finally {
      JDBCUtilities.closeSQLObjectSafely(psUpdate);
    }
    return sumRowsUpdated;
  }

  /**
   * Gets the estimated size of the given table over all database partitions.
   * 
   * @return file size.
   * @throws Exception
   */
  public static long getTablesize(Connection con, String schemaName, String tableName) throws Exception {
    final String MN = "{getTableSize] ";
    long tablesize = 0L;
    PreparedStatement ps =null;
    ResultSet rs = null;
    int fileid = 0;
    int dbpartitionnum = 0;
    String tablespace = null;
    String container  = null;
    String fullTableName = schemaName + "." + tableName;

    trace(MN + "Table: " + fullTableName);

    // get tablespace and fileid for retrieving the table size
    try {

      // this query retrieves the tablespace and fileid of the table 
      String queryTablespace =
          "SELECT FID, TBSPACE FROM SYSIBM.SYSTABLES " +
          "WHERE NAME = ? AND CREATOR = ?"; 

      ps = con.prepareStatement(queryTablespace);
      ps.setString(1, tableName);
      ps.setString(2, schemaName);
      rs = ps.executeQuery();

      if (rs.next()) {
        fileid = rs.getInt("FID");
        tablespace = rs.getString("TBSPACE");
      } else {
        String error = "Table " + fullTableName + " not found.";
        trace(MN + error);
        throw new Exception(error);
      }

    } catch (Exception e) {
      String error = "Unable to retrieve table size info of table " + fullTableName + ", details: " + e.toString();
      trace(MN + error);
      throw new Exception(error);
    } finally {
      // Close failures are ignored so they cannot replace the exception already being thrown.
      if (rs != null) try{rs.close();}catch(Exception e){}
      if (ps != null) try{ps.close();}catch(Exception e){}
    }

    trace(MN + "Tablespace\t= " + tablespace);

    // A table without a tablespace skips the container scan and counts as size 0.
    if ( tablespace != null ) {

      // get container names for tablespace
      String queryContainers = 
          "SELECT CONTAINER_NAME, DBPARTITIONNUM FROM TABLE " +
              "(SNAP_GET_CONTAINER( '" + JDBCUtilities.getDatabaseName(con) + "', -1)) AS T " +
          " WHERE TBSP_NAME = ?";

      try {

        // Reuses ps and rs; the finally block above has already closed the earlier ones.
        ps = con.prepareStatement(queryContainers);
        ps.setString(1, tablespace);
        rs = ps.executeQuery();

        while (rs.next()) {

          container = rs.getString("CONTAINER_NAME");
          dbpartitionnum = rs.getInt("DBPARTITIONNUM");

          trace(MN + "Container\t= " + container);

          // get file sizes of table 
          File path = new File(container);

          if (path.exists()) {
            // File.list returns null if the container is not a readable directory, and that case
            // adds nothing.
            String files[] = path.list(new FID_FilenameFilter(fileid));
            if (files != null) {
              for (int i=0; i<files.length; i++) {
                File f = new File(container + FILESEP + files[i]);
                tablesize += f.length();
                trace(MN + "File\t= " + files[i] + ", " + f.length()/1024 + "KB, " + f.length());
              }
            }
          } else {
            // A missing container aborts the whole estimate instead of being skipped.
            String error = "Unable to access container '" + container + "', container does not exist.";
            trace(MN + error);
            throw new Exception(error);
          }

        } 
      } catch (Exception e) {
        String error = "Unable to retrieve container names for table " + fullTableName + ", details: " + e.toString();
        trace(MN + error);
        throw new Exception(error);
      } finally {
        if (rs != null) try{rs.close();}catch(Exception e){}
        if (ps != null) try{ps.close();}catch(Exception e){}
      }

    }

    trace(MN + "Total size in current partition " + dbpartitionnum + "\t= " + tablesize);

    // size retrieved was only for the current partition,
    // estimate the size in all partitions by multiplying with the number of partitions
    // assuming that all data has the same data skew in each partition
    int numPartitions = 0;

    try {

      // count the database partitions
      String queryPartitions =
          "SELECT COUNT(*) FROM TABLE (DB_PARTITIONS()) AS T";

      ps = con.prepareStatement(queryPartitions);
      rs = ps.executeQuery();

      if (rs.next()) {
        numPartitions = rs.getInt(1);
        // For example, 40 MB found locally with 4 partitions gives 160 MB. A count of 0 or 1
        // leaves the size unchanged.
        tablesize = (numPartitions > 1) ? tablesize * numPartitions : tablesize;
      }

    } catch (Exception e) {
      String error = "Unable to retrieve DB partitions, details: " + e.toString();
      trace(MN + error);
      throw new Exception(error);
    } finally {
      if (rs != null) try{rs.close();}catch(Exception e){}
      if (ps != null) try{ps.close();}catch(Exception e){}
    }

    trace(MN + "Estimated size in " + numPartitions + " partition(s)\t= " + tablesize);

    return tablesize;
  } 

}
