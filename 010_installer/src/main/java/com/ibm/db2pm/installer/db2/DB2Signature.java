package com.ibm.db2pm.installer.db2;

import java.io.PrintStream;

/**
 * Data structure that represents the signature of a DB2
 */


public class DB2Signature {
	//------------------------------------------------------------------------
	// Private Instance Variables
	//------------------------------------------------------------------------
	private String name;
	private String db2Copy;
	private String signature;
	private int version;
	private int release;
	private int modification;
	private int level;

	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	public DB2Signature(String name, String db2Copy, int version, int release, int modification, int internalLevel) {
		super();
		this.name = name;
		this.db2Copy = db2Copy;
		this.signature = version + "." + release + "." + modification + "." + internalLevel;
		this.version = version;
		this.release = release;
		this.modification = modification;
		this.level = internalLevel;
	}

	//------------------------------------------------------------------------
	public boolean satisfies(int version, int release, int modification, int level) {
		if (version >= 0) {
			if (this.version < version) return false; // if version is lower --> false
			else if (this.version > version) return true; // if version is higher --> true
		}
		// if version is equal --> proceed to next component
		if (release >= 0) {
			if (this.release < release) return false; // if release is lower --> false
			else if (this.release > release) return true; // if release is higher --> true
			// if release is equal --> proceed to next component
		}
		if (modification >= 0) {
			if (this.modification < modification) return false; // if modification is lower --> false
			else if (this.modification > modification) return true; // if modification is higher --> true
			// if modification is equal --> proceed to next component
		}
		if (level >= 0) {
			if (this.level < level) return false; // if level is lower --> false
			else if (this.level > level) return true; // if level is higher --> true
			// if level is equal --> DB2 is at least the same DB2
		}
		return true;
	}

	//------------------------------------------------------------------------
	public boolean satisfies(DB2Signature other) {
		// True when this signature is equal to or higher than other, which must be non-null.
		return this.satisfies(other.getVersion(), other.getRelease(), other.getModification(), other.getLevel());
	}

	//------------------------------------------------------------------------
	/**
	 * Prints the information to the given stream
	 */
	public void print(PrintStream out) {
		out.println("Name                : " + this.name);
		out.println("Signature           : " + this.signature);
	}

	/**
	 * Returns the level.
	 * @return int
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Returns the modification.
	 * @return int
	 */
	public int getModification() {
		return modification;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the release.
	 * @return int
	 */
	public int getRelease() {
		return release;
	}

	/**
	 * Returns the signature.
	 * @return String
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * Returns the version.
	 * @return int
	 */
	public int getVersion() {
		return version;
	}

	public String getDb2Copy() {
		return this.db2Copy;
	}
	public void setDb2Copy(String db2Copy) {
		this.db2Copy = db2Copy;
	}
	public void setName(String name) {
		this.name = name;
	}
}
