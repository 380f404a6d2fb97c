/*
 * Platform constants: the JVM property names, the name and architecture prefixes matched against
 * them, and the integer codes that currentOS returns, with 0 for a platform it does not recognize.
 */
package com.ibm.db2pm.installer.ExtendedAPIClasses;

public interface PlatformInterface {
	
	
	public static final String operatingSystemNameJVMProperty = "os.name";
	public static final String operatingSystemNameAIX = "AIX";
	public static final String operatingSystemNameHPUX = "HP-UX";
	public static final String operatingSystemNameSUNOS = "SunOS";
	public static final String operatingSystemNameWINDOWS = "Windows";
	public static final String operatingSystemNameLINUX = "Linux";
	public static final String operatingSystemArchitectureJVMProperty = "os.arch";
	/**
	 * Matched as prefixes of os.arch, so values such as ppc64 or s390x also match.
	 */
	public static final String operatingSystemArchitecturePPC = "ppc";
	public static final String operatingSystemArchitectureS390 = "s390";
	
	public static final int AIX = 1;
	public static final int HPUX = 2;
	public static final int LINUX = 3;
	public static final int PLINUX = 4;
	public static final int ZLINUX = 5;
	public static final int SUNOS = 6;
	public static final int WINDOWS = 7;
	public static final int UNKNOWN = 0;
	
	public int currentOS();
}
