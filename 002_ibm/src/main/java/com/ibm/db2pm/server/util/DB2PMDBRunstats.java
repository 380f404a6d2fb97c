/*
 * Writes a command script that connects to the given database, runs RUNSTATS with detailed
 * statistics on all indexes for the tables HISTORYTOC, PARAMETER, MT_TABLE and MT_COLUMN in schema
 * DB2PM, and resets the connection. The constructor fixes the output path; create writes the file
 * with LF line ends and delete removes it.
 */
package com.ibm.db2pm.server.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Generates a DDL file running RUNSTATS on the DB2PM tables.
 */
public class DB2PMDBRunstats {

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Sample Vendor 1985, 2004.\n";

    private final static String fileName = "DB2PmRunstats.ddl";
    private String aFileName = fileName;
    private File tmp;
    private String osName = System.getProperty("os.name");
    private String dbName;


    public DB2PMDBRunstats(String databaseName, String pathName) throws IOException {
        osName = osName.toLowerCase();
        dbName = databaseName;
        String homeDir = System.getProperty("db2pe.homedir");
        if (homeDir.endsWith(System.getProperty("file.separator")))
            homeDir.substring(0,homeDir.length()-1);
        // Full path of the script, e.g. pathName /tmp gives /tmp/DB2PmRunstats.ddl on a system
        // whose separator is /; getName still returns only the bare name.
        aFileName = pathName + System.getProperty("file.separator") + fileName;
        tmp = new File(aFileName);

    }

    public void create() throws IOException {
        String NEWLINE = "\n";
        try {
            // Overwrites any existing file. Errors are printed and thrown.
            FileWriter tmpr = new FileWriter(tmp);
            // The inner finally closes the writer even when a write fails, and the outer catch
            // also sees failures to open or to close the file.
            try {
            tmpr.write("connect to " + dbName + ";" + NEWLINE);
            tmpr.write("RUNSTATS ON TABLE DB2PM.HISTORYTOC AND DETAILED INDEXES ALL;" + NEWLINE);
			tmpr.write("RUNSTATS ON TABLE DB2PM.PARAMETER  AND DETAILED INDEXES ALL;" + NEWLINE);
			tmpr.write("RUNSTATS ON TABLE DB2PM.MT_TABLE   AND DETAILED INDEXES ALL;" + NEWLINE);
			tmpr.write("RUNSTATS ON TABLE DB2PM.MT_COLUMN  AND DETAILED INDEXES ALL;" + NEWLINE);
            // connect reset ends the session opened by the script's first line.
            tmpr.write("connect reset;" + NEWLINE);
            } finally {
                tmpr.close();
            }
        }
        catch (IOException e){
            System.out.println("write to file "+ aFileName + " failed; " +e);
            throw e;
        }
    }


    /**
    *  deletes the generated file
    *
    * @exception IOException
    *
    */
    public void delete() throws IOException {
        // Removes the file at the full path from the constructor, not at the bare name getName
        // reports.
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
