/*
 * Writes a DB2 command script that connects to the db2pm database, optionally removes and then
 * installs fpesp.jar under the id db2pm.db2pmsp, refreshes classes and commits. The constructor
 * fixes the script path, create() writes the script, getName() returns its path and delete()
 * removes the file.
 */
package com.ibm.db2pm.server.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DB2PMDBJarFile {
  private static final String fileName = "DB2PmJarReg.ddl";
  private String aFileName = fileName;
  private File tmp;     // DB2 jar file registration
  private boolean bWithRemove = false;
  private String osName = System.getProperty("os.name");
  public DB2PMDBJarFile(boolean RemoveRegistration) throws IOException {
    osName = osName.toLowerCase();
    // Off Windows (the lowercased OS name lacks "win"), the script goes under db2pe.homedir and
    // db2pe.instance, which must both be set; on Windows it stays a relative name.
    if(osName.indexOf("win") == -1) {
      String db2pehomedir = System.getProperty("db2pe.homedir");
      // this should prevent wrong db2pe.homedir setting
      if(db2pehomedir.endsWith(System.getProperty("file.separator"))) {
        // Strips one trailing separator, so "/opt/pe/" gives "/opt/pe/inst1/..." rather than a
        // doubled separator.
        db2pehomedir = db2pehomedir.substring(0,db2pehomedir.length()-1);
      }
      aFileName = db2pehomedir + System.getProperty("file.separator")
                + System.getProperty("db2pe.instance") + System.getProperty("file.separator")
                + fileName;
    }
    bWithRemove = RemoveRegistration;
    tmp = new File(aFileName);
  }
  public void create() {
    String NewLine = "\n";
    String JarStr = "";
    String PostJarStr = System.getProperty("user.dir") + System.getProperty("file.separator")
                      + "fpesp.jar" + "\"" + "," + "\"" + "db2pm.db2pmsp" + "\"";
    if(osName.indexOf("win") != -1) {
      JarStr = "\"file:///" + PostJarStr;
      NewLine = "\r\n";
    } else {
      JarStr = "\"file:" + PostJarStr;
    }
    FileWriter out = null;
    try {
      out = new FileWriter(tmp);
      out.write ("connect to db2pm;" + NewLine);
      if(bWithRemove) out.write("call sqlj.remove_jar(\"db2pm.db2pmsp\");" + NewLine);
      out.write ("call sqlj.install_jar(" + JarStr + ");" + NewLine);
      out.write ("call sqlj.refresh_classes(void);" + NewLine);
      out.write ("commit;"+ NewLine);
      out.write ("connect reset;" + NewLine);
      out.close();
    } catch(IOException e) {
      System.out.println("write to file " + aFileName + " failed; " + e);
    } finally {
      if(out != null) {
        try { out.close(); } catch(IOException e) { }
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
