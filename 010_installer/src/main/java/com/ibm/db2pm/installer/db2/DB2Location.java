package com.ibm.db2pm.installer.db2;

import com.ibm.db2pm.installer.utilities.DB2Installation;

import java.io.File;
import java.io.PrintStream;

/**
 * Data structure that represents the install location of a DB2: its root, tools and java
 * folders, and the classpath of its JDBC driver.
 */
public class DB2Location extends DB2Installation {
	private String[] javaClasspath;

	public DB2Location(File location, File toolsLocation, File javaLocation, String[] javaClasspath) {
		super(null, null, new String[0], location.getAbsolutePath(), toolsLocation.getAbsolutePath(),
				javaLocation.getAbsolutePath(), null, null);
		this.javaClasspath = javaClasspath;
	}

	/**
	 * Prints the information to the given stream
	 */
	public void print(PrintStream out) {
		out.println("Location            : " + getLocation());
		out.println("Tools               : " + getToolsLocation());
		out.println("Java                : " + getJavaLocation());
	}

	public String getLocation() {
		return getDb2RootDirectory();
	}

	public String getToolsLocation() {
		return getToolsDirectory();
	}

	public String getJavaLocation() {
		return getJavaDirectory();
	}

	public String[] getJavaClasspath() {
		return javaClasspath;
	}
}
