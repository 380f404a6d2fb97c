/*
 * Writes a DB2 command script that connects to the db2pm database, runs RUNSTATS with detailed
 * index statistics on four DB2PM tables, and then disconnects. The constructor fixes the path,
 * create() writes the file, getName() returns the path so the script can be run, and delete()
 * removes it.
 */
package com.ibm.db2pm.server.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DB2PMDBRunstats {
  private static final String fileName = "DB2PmRunstats.ddl";
  private String aFileName = fileName;
  private File tmp;
  private String osName = System.getProperty("os.name");
  public DB2PMDBRunstats() throws IOException {
    osName = osName.toLowerCase();
    // Off Windows the script goes under db2pe.homedir and db2pe.instance; for example, "/home/pe"
    // and "inst1" give "/home/pe/inst1/DB2PmRunstats.ddl". On Windows it stays a relative name in
    // the working directory.
    if(osName.indexOf("win") == -1) {
      String db2pehomedir = System.getProperty("db2pe.homedir");
      // this should prevent wrong db2pe.homedir setting
      if(db2pehomedir.endsWith(System.getProperty("file.separator"))) {
        db2pehomedir = db2pehomedir.substring(0,db2pehomedir.length()-1);
      }
      aFileName = db2pehomedir + System.getProperty("file.separator")
                + System.getProperty("db2pe.instance") + System.getProperty("file.separator")
                + fileName;
    }
    tmp = new File(aFileName);
  }
  public void create() {
    String NewLine = "\n";
    String JarStr = "";
    String PostJarStr = System.getProperty("user.dir") + System.getProperty("file.separator")
                      + "fpesp.jar" + "\"" + "," + "\"" + "db2pm.db2pmsp" + "\"";
    FileWriter out = null;
    try {
      out = new FileWriter(tmp);
      out.write ("connect to db2pm;" + NewLine);
      out.write ("RUNSTATS ON TABLE DB2PM.HISTORYTOC AND DETAILED INDEXES ALL;" + NewLine);
      out.write ("RUNSTATS ON TABLE DB2PM.PARAMETER  AND DETAILED INDEXES ALL;" + NewLine);
      out.write ("RUNSTATS ON TABLE DB2PM.MT_TABLE   AND DETAILED INDEXES ALL;" + NewLine);
      out.write ("RUNSTATS ON TABLE DB2PM.MT_COLUMN  AND DETAILED INDEXES ALL;" + NewLine);
      out.write ("connect reset;" + NewLine);
      out.close();
    } catch(IOException e) {
      // A write failure is only printed, so the caller cannot tell whether the script is complete;
      // the finally block still closes the writer.
      System.out.println("write to file " + aFileName + " failed; " + e);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch(IOException e) {
        }
      }
    }
  }
  public void delete() throws IOException {
     tmp.delete();
  }
  public String getName() {
    return aFileName;
  }
}
