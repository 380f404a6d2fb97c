package com.ibm.db2pm.installer.db2;

import com.ibm.db2pm.installer.utilities.VisualExplain;

import java.io.File;
import java.io.PrintStream;

/**
 * Data structure that represents the Visual Explain that comes with a DB2 (for Linux, UNIX and
 * Windows): its folder and the jars of its classpath. A Visual Explain for z/OS is not found with
 * DB2, so none is recorded here.
 */
public class DB2VisualExplain extends VisualExplain {
	private String[] classpath;

	public DB2VisualExplain(File location, String[] locale, String[] classpath) {
		super(location.getAbsolutePath(), classpath);
		this.classpath = classpath;
	}

	/**
	 * Prints the information to the given stream
	 */
	public void print(PrintStream out) {
		out.println("Visual Explain      : " + getLocationForUDB());
	}

	public boolean isVisualExplainForUDB() {
		return new File(getLocationForUDB()).isDirectory();
	}

	public String getLocationForUDB() {
		return getVisualExplainRootDirectory();
	}

	public boolean isVisualExplainForZOS() {
		return false;
	}

	public String getLocationForZOS() {
		return null;
	}

	public String[] getClasspath() {
		return classpath;
	}
}
