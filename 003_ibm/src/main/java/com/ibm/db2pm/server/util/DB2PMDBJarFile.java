/*
 * Builds the path homedir/instance/DB2PmJarReg.ddl from system properties and writes a DB2 command
 * script there. The script connects, optionally removes the old jar, installs fpesrv.jar from the
 * working directory, refreshes classes, commits and resets the connection. The constructor only
 * fixes the path, create writes the file, delete removes it, and getName reports the path.
 */
package com.ibm.db2pm.server.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DB2PMDBJarFile {

	private String aFileName = null;
	private File tmp = null;
	private boolean bWithRemove = false;
	private String osName = null;

	public DB2PMDBJarFile(boolean bWithRemove) throws IOException {

		String pathName = System.getProperty("db2pe.homedir");
		// A trailing separator is dropped so the join does not double it, so "/opt/pe/" becomes
		// "/opt/pe". An unset property gives null and throws NullPointerException here.
		if (pathName.endsWith(System
				.getProperty("file.separator")))
			pathName = pathName.substring(0, pathName.length() - 1);

		aFileName = pathName + System.getProperty("file.separator")
				          + System.getProperty("db2pe.instance")
				          + System.getProperty("file.separator")
				          + "DB2PmJarReg.ddl";
		tmp = new File(aFileName);
		this.bWithRemove = bWithRemove;
		osName = System.getProperty("os.name");
		// Lowercased so the "win" and "aix" substring checks in create match whatever case os.name
		// uses.
		osName = osName.toLowerCase();
	}

	public void create() throws IOException {

		String theOP = "\n";
		String theFILE = "";
		// fileOP ends with the closing quote of the jar URL plus the quoted jar id. The prefix
		// added below completes both quoted arguments.
		String fileOP = System.getProperty("user.dir")
				             + System.getProperty("file.separator")
				             + "fpesrv.jar\""
				             + ",\"db2pm.db2pmsp\"";

		// On any other OS theFILE stays empty, so install_jar is written with no argument.
		if (osName.indexOf("win") != -1)
			theFILE = "\"file:///" + fileOP;
		else if (osName.indexOf("aix") != -1)
			theFILE = "\"file:" + fileOP;

		try {
			FileWriter pw = new FileWriter(tmp);

			pw.write("connect to db2pm;" + theOP);
			// The remove call must come before install so an already registered jar id can be
			// installed again.
			if (bWithRemove)
				pw.write("call sqlj.remove_jar(\"db2pm.db2pmsp\");" + theOP);
			pw.write("call sqlj.install_jar(" + theFILE + ");" + theOP);
			pw.write("call sqlj.refresh_classes(void);" + theOP);
			pw.write("commit;" + theOP);
			pw.write("connect reset;" + theOP);

			pw.close();
		}
		catch (IOException ioe) {
			System.out.println("write to file " + aFileName + " failed; " + ioe);
			// The partly written file is deleted before the exception is rethrown.
			tmp.delete();
			throw ioe;
		}
	}
	
	public void delete() throws IOException {
		
		tmp.delete();
	}

	public String getName() {
		return aFileName;
	}
} // end of class
