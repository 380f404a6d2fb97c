package com.ibm.db2pm.common.os;

/**
 * Constants for operating systems.
 */
public enum OperatingSystem {
	
	WINDOWS("WINDOWS"),
	AIX("AIX"),
	UNIX("UNIX"),
	MAC("MAC"),
	SOLARIS("SOLARIS"),
	OS2("OS2"),
	LINUX_INTEL("LINUX/INTEL"),
	Z_LINUX("LINUX/390"),
	LINUX("LINUX"),
	HPUX("HPUX"),
	ZOS("ZOS");
	
	/**
	 * The internal string can differ from name(): LINUX_INTEL maps to "LINUX/INTEL" and Z_LINUX to
	 * "LINUX/390". Use getInternalStringRepresentation for this form.
	 */
	private final String opmInternalRepresentation;
	
	private OperatingSystem(String internalRep) { 
		this.opmInternalRepresentation = internalRep;
	}
	
	/**
	 * @return internal OPM string representation of the operating system
	 */
	public final String getInternalStringRepresentation() {
		return this.opmInternalRepresentation;
	}

}
