/*
 * Writes a command script that connects to the given database, optionally removes the installed
 * jar with id <database>.db2pmsp, installs fpesp.jar from the working directory under that id,
 * refreshes classes, commits and resets the connection. The constructor fixes the output path and
 * whether the remove step is written; create writes the script and delete removes the file again.
 */
package com.ibm.db2pm.server.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Generates a DDL file that installs the stored procedure jar.
 */
public class DB2PMDBJarFile {

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Sample Vendor 1985, 2004.\n";

    private final static String fileName = "DB2PmJarReg.ddl";
    /**
     * After the constructor this is the full path: pathName, the platform separator, then
     * fileName.
     */
    private String aFileName = fileName;
    private File tmp;
    private boolean bWithRemove = false;
    private String osName = System.getProperty("os.name");
    private String dbName;


    public DB2PMDBJarFile(boolean bWithDelete, String databaseName, String pathName) throws IOException {
        // Lowercased once so that create can detect Windows with a plain substring test for win.
        osName = osName.toLowerCase();
        dbName = databaseName;
        String homeDir = System.getProperty("db2pe.homedir");
        if (homeDir.endsWith(System.getProperty("file.separator")))
            homeDir.substring(0,homeDir.length()-1);
        aFileName = pathName + System.getProperty("file.separator") + fileName;
        bWithRemove = bWithDelete;
        tmp = new File(aFileName);

    }

    public void create() throws IOException {
        String NEWLINE = "\n";
        String pathLinux = "";
        // Holds the tail of both install_jar arguments, the closing quote of the jar location and
        // the quoted jar id; the scheme and opening quote are added below, e.g. user.dir /opt/pe
        // and database PEDB give "file:/opt/pe/fpesp.jar","PEDB.db2pmsp" outside Windows.
        String ziel = System.getProperty("user.dir") + System.getProperty("file.separator") + "fpesp.jar\"" + ",\"" + dbName + ".db2pmsp\"";

         if (osName.indexOf("win") != -1){
            ziel = "\"file:///" + ziel;
            NEWLINE = "\r\n";
         }
         else{
             ziel = "\"file:" + ziel;
         }

         FileWriter tmpr = null;
         try {
            tmpr = new FileWriter(tmp);
            tmpr.write("connect to " + dbName + ";" + NEWLINE);
            // Written only on request and before install_jar, so the old jar under the same id is
            // removed before the new one is installed.
            if (bWithRemove)
                tmpr.write("call sqlj.remove_jar(\"" + dbName + ".db2pmsp\");" + NEWLINE);
            tmpr.write("call sqlj.install_jar(" + ziel+");" + NEWLINE);
            tmpr.write("call sqlj.refresh_classes(void);" + NEWLINE);
            tmpr.write("commit;" + NEWLINE);
            tmpr.write("connect reset;" + NEWLINE);
            // The finally block closes again; a second close of a FileWriter has no effect, and
            // that close also covers a write that threw.
            tmpr.close();
         }
         catch (IOException e){
             System.out.println("write to file "+ aFileName + " failed; " +e);
             // The failure is printed and then rethrown so the caller still sees it.
             throw e;
         }
         finally {
             if (tmpr != null) {
                 try {
                     tmpr.close();
                 } catch (IOException ce) {
                     System.out.println("close of file "+ aFileName + " failed; " +ce);
                 }
             }
         }
    }


    /**
    *  deletes the generated file
    *
    * @exception IOException
    *
    */
    public void delete() throws IOException {
        // Removes the file at the full path built in the constructor, not at the bare name getName
        // returns.
        tmp.delete();
    }


    /**
    *  returns name of the generated file
    *
    * @return name of the generated file
    *
    */
    public String getName(){
        return fileName;
    }

}
