package com.ibm.db2pm.installer.db2;

import java.io.PrintStream;

/**
 * Data structure that represents all requested information about an installed
 * DB2
 */


public class DB2 {

	//------------------------------------------------------------------------
	// Public Constants
	//------------------------------------------------------------------------
	public static final int V8 = 8;
	public static final int V9 = 9;
	public static final int ILLEGAL = -1;
	public static final int NONE = 0;
	public static final int NOT_SUPPORTED = 1;
	public static final int SUPPORTED = 2;
	//------------------------------------------------------------------------
	// Private Instance Variables
	//------------------------------------------------------------------------
	private int type = NONE;
	/**
	 * version is meant to hold V8 or V9; until the constructor sets them, type and version are
	 * NONE (0).
	 */
	private int version = NONE;
	private String[] edition = null;
	private String prerequisite = null;
	private String recommendation = null;
	private DB2Signature signature = null;
	private DB2Location location = null;
	private DB2VisualExplain visualExplain = null;
	/**
	 * Only set through setInstallLocation's sibling setter setInstanceList, so it stays null until
	 * then.
	 */
	private String[] instanceList = null;
	/**
	 * Not a constructor argument: false until setUsed is called. print shows it.
	 */
	private boolean used = false;

	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	public DB2(int type, int version, String[] edition, String prerequisite, String recommendation, DB2Signature signature, DB2Location location, DB2VisualExplain visualExplain) {
		super();
		this.type = type;
		this.version = version;
		this.edition = edition;
		this.prerequisite = prerequisite;
		this.recommendation = recommendation;
		this.signature = signature;
		this.location = location;
		this.visualExplain = visualExplain;
	}

	//------------------------------------------------------------------------
	/**
	 * @param db2Array
	 * @return the DB2 with the highest signature, or null if none is given
	 */
	public static DB2 getLatestDB2(DB2[] db2Array) {
		// A null or empty array gives null. Otherwise every element and its signature must be
		// non-null.
		DB2 result = null;
		if (db2Array != null && db2Array.length > 0) {
			result = db2Array[0];
			for (int i = 1; i < db2Array.length; i++) {
				// satisfies is true for equal signatures too, so among equal signatures the last
				// one in the array wins.
				if (db2Array[i].getSignature().satisfies(result.getSignature())) {
					result = db2Array[i];
				}
			}
		}
		return result;
	}

	//------------------------------------------------------------------------
	/**
	 * Prints the information to the given stream
	 */
	public void print(PrintStream out) {
		out.println();
		out.println("========================================================================");
		out.println("A DB2 V" + this.version + " was found:");
		out.println("------------------------------------------------------------------------");
		out.println("Type of DB2         : " + this.type);
		// edition, signature and location must be non-null here. visualExplain is the only member
		// checked before printing.
		for (int i = 0; i < this.edition.length; i++) {
			out.println("Edition of DB2      : " + this.edition[i]);
		}
		out.println();
		out.println("DB2 will be used    : " + this.used);
		out.println("------------------------------------------------------------------------");
		this.signature.print(out);
		out.println();
		this.location.print(out);
		if (this.visualExplain != null) {
			out.println();
			this.visualExplain.print(out);
		}
		out.println("------------------------------------------------------------------------");
		out.println("Required Version    : " + this.prerequisite);
		out.println("Recommended Version : " + this.recommendation);
		out.println("========================================================================");
	}

	/**
	 * Returns the edition.
	 * @return String[]
	 */
	public String[] getEdition() {
		// Returns the stored array itself, so changes to it show up in this object.
		return edition;
	}

	/**
	 * Returns the location.
	 * @return DB2Location
	 */
	public DB2Location getLocation() {
		return location;
	}

	/**
	 * Returns the prerequisite.
	 * @return String
	 */
	public String getPrerequisite() {
		return prerequisite;
	}

	/**
	 * Returns the recommendation.
	 * @return String
	 */
	public String getRecommendation() {
		return recommendation;
	}

	/**
	 * Returns the signature.
	 * @return DB2Signature
	 */
	public DB2Signature getSignature() {
		return signature;
	}

	/**
	 * Returns the type.
	 * @return int
	 */
	public int getType() {
		return type;
	}

	/**
	 * Returns the version.
	 * @return int
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Returns the visualExplain.
	 * @return DB2VisualExplain
	 */
	public DB2VisualExplain getVisualExplain() {
		return visualExplain;
	}

	/**
	 * Returns the used.
	 * @return boolean
	 */
	public boolean isUsed() {
		return used;
	}

	/**
	 * Sets the used.
	 * @param used The used to set
	 */
	public void setUsed(boolean used) {
		this.used = used;
	}

	public String[] getInstanceList() {
		return instanceList;
	}
	public void setInstanceList(String[] instanceList) {
		this.instanceList = instanceList;
	}
}
