/*
 * Parses and holds a database version, release and fix pack number, and renders them back as a
 * zero-padded 'vv.rr.mmmm' string. toString returns that same string, and OPMPluginUtilities uses
 * it as the OSGi database-version filter value.
 */
package com.ibm.db2pm.server.base.plugin;

/**
 *
 * Container class to hold the version, release and fix pack level of a monitored database management system. 
 *
 */
public class DatabaseVersion {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-Y94\n Copyright Example Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.";

	private final int version;
	private final int release;
	private final int fixpack;
	
	public DatabaseVersion(int _version, int _release, int _fixpack) {
		version = _version;
		release= _release;
		fixpack = _fixpack;
	}
	
	/**
	 * The dotted form is tried first, and any exception there falls through to the V/R/FP form. A
	 * failure in both, including a null input, becomes an IllegalArgumentException. Example:
	 * '09.07.0002' gives 9, 7, 2 directly. 'V9R7FP2' has no dot, so the first substring throws,
	 * and the second form then yields 9, 7, 2.
	 */
	public DatabaseVersion(String _version) throws IllegalArgumentException {
		int v = 0, r = 0, f = 0;
		
		try {
		  //Parse Format vv.rr.mmmm
			v = new Integer(_version.substring(0, _version.indexOf('.')));
			r = new Integer(_version.substring(_version.indexOf('.') + 1, _version.lastIndexOf('.')));
			f = new Integer(_version.substring(_version.lastIndexOf('.') + 1, _version.length()));
		}
		catch (Exception e)  {
			try {
			  //Parse Format V<v>R<r>FP<f>
		      v = new Integer(_version.substring(_version.indexOf("V") + 1, _version.indexOf("R")));
			  r = new Integer(_version.substring(_version.indexOf("R") + 1, _version.indexOf("FP")));
			  f = new Integer(_version.substring(_version.indexOf("FP") + 2, _version.length()));
			}
			catch (Exception ex)  {
				throw new IllegalArgumentException("The database version is in an invalid format. Required format: 'vv.rr.mmmm' or 'V<v>R<r>FP<f>' where v=version number, r=release number, f=fix pack number. Database version = " + _version);
			}
		}
		
		version = v;
		release = r;
		fixpack = f;
	}

	public int getVersion() {
		return version;
	}

	public int getRelease() {
		return release;
	}

	public int getFixpack() {
		return fixpack;
	}
	
	/**
	 * Version and release are padded to two digits and the fix pack to four, so 9, 7, 2 gives
	 * '09.07.0002'. Values already wider than the padding are appended unpadded, and negative
	 * values get the leading zeros too.
	 */
	public String getLegacyPEVersionString() {
		StringBuffer buf = new StringBuffer();
		if (version < 10) {
			buf.append('0');
		}
		buf.append(version);
		buf.append('.');
		if (release < 10){
			buf.append('0');
		}
		buf.append(release);
		buf.append('.');
		if (fixpack < 1000) {
			buf.append('0');
		}
		if (fixpack < 100) {
			buf.append('0');
		}
		if (fixpack < 10) {
			buf.append('0');
		}
		buf.append(fixpack);		
		return buf.toString();
	}
	
	@Override
	public String toString() {
		return getLegacyPEVersionString();
	}
	
}
