/*
 * Represents a performance warehouse model version in one of two forms: a numeric version with a
 * fix pack number, or a single pm version string in 2.2 format. equalTo and greaterThan both
 * require another PWHVersionUWO, and they compare field by field only when both objects use the
 * same form. Mixed forms are never equal, and the 2.2 form counts as greater than the numeric
 * form. The predefined constants all use the 2.2 form.
 */
package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.ModelVersion;

public class PWHVersionUWO implements ModelVersion {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	// PWH version 2.2.0.0.0
	public static PWHVersionUWO  V2_2     = new PWHVersionUWO("2.2.0.0.0");
	
	// PWH version 3.1
	public static PWHVersionUWO  V3_1     = new PWHVersionUWO("3.1.0.0.0");
	
	// PWH version 3.1.1
	public static PWHVersionUWO  V3_1_1     = new PWHVersionUWO("3.1.1.0.0");
	
	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves it null.
	 */
	protected String versionInfo = null;
	protected String fixPakInfo = null;
	/**
	 * Non-null exactly when the one-argument constructor was used, which is what
	 * isInVersion22Format tests.
	 */
	protected String pmVersionFormat22 = null;
	
	/**
	 * Class constructor for version and fix pack info
	 * @param versionInfo
	 * @param fixPakInfo
	 * @throws NullPointerException, IllegalArgumentException
	 */
	public PWHVersionUWO(String versionInfo, String fixPakInfo) {
		super();
		
		if (versionInfo == null)
			throw new NullPointerException();
		
		if ("".equals(versionInfo))
			throw new IllegalArgumentException("PWHVersionUWO: version is represented by empty string");
		
		this.versionInfo = versionInfo;

		// A missing or empty fix pack defaults to "0", so ("3.1", null) compares like ("3.1",
		// "0").
		if (fixPakInfo == null || "".equals(fixPakInfo))
			this.fixPakInfo = "0";
		else
			this.fixPakInfo = fixPakInfo;
	}

	
	/**
	 * Class constructor
	 * @param pmVersionFormat22
	 * @throws NullPointerException, IllegalArgumentException
	 */
	public PWHVersionUWO(String pmVersionFormat22) {
		super();
		
		if (pmVersionFormat22 == null)
			throw new NullPointerException();
		
		if ("".equals(pmVersionFormat22)){
			throw new IllegalArgumentException(
									"PWHVersionUWO: version for 'pmVersionFormat22' is represented by empty string");
		}
		this.pmVersionFormat22 = pmVersionFormat22;	
	}

	/**
	 * Get the main version info as a numeric value
	 * @return main version info as numeric value
	 */
	protected float getNumericVersionInfo() {

		String numericVersionInfo = "";
		
		// A leading V or v is dropped before parsing, so "V3.1" and "3.1" both give 3.1; text that
		// is not a float throws NumberFormatException.
		if (NLSUtilities.toUpperCase(versionInfo).startsWith("V")) {
			numericVersionInfo = versionInfo.substring(1);
		} else {
			numericVersionInfo = versionInfo;
		}
		
		return Float.parseFloat(numericVersionInfo);
	}

	/**
	 * Get the fix package info as a numeric value
	 * @return fix pack info as numeric value
	 */
	protected int getNumericFixPakInfo() {
		// The fix pack text must be a decimal integer; "0" is the default the constructor sets.
		return Integer.parseInt(fixPakInfo);
	}
	
	/**
	 * Get version field formatted in "pm version" 2.2 format.
	 * @return version field format 2.2
	 */
	public String getPmVersionFormat22String() {
		return pmVersionFormat22;
	}
	
	/**
	 * Test for equality between two PWHVersionUWO objects.
	 * @param version
	 * @return true: equal, false: unequal
	 */
	public boolean equalTo(ModelVersion version) {
		
		if (! (version instanceof PWHVersionUWO)){
			throw new IllegalArgumentException("PWHVersionUWO.equalTo: version type mismatch");
		}
		PWHVersionUWO rightHandSide = (PWHVersionUWO)version;

		// With both sides in numeric form, equality means exact string equality of version and fix
		// pack, so "3.1" and "3.10" differ even though both parse to the same float.
		if (!isInVersion22Format() && !rightHandSide.isInVersion22Format()){
			
			if (this.versionInfo.equals(rightHandSide.versionInfo) &&
						this.fixPakInfo.equals(rightHandSide.fixPakInfo)){
				return true;	
			}
			else {
				return false;
			}
			
		} else if (isInVersion22Format() && rightHandSide.isInVersion22Format()){
			return pmVersionFormat22.equals(rightHandSide.pmVersionFormat22);
		} else {
			// Versions in different forms are always unequal.
			return false;
		}
	}

	/**
	 * Test if version is in format 2.2.
	 * @return true: yes, false: no
	 */
	public boolean isInVersion22Format(){
		if (pmVersionFormat22 != null) return true;
		else return false;
	}
	
	/**
	 * Test if this object is greater than another PWHVersionUWO object.
	 * @param  version 
	 * @return true: greater than, false: less than or equal 
	 */
	public boolean greaterThan(ModelVersion version) {
		
		if (! (version instanceof PWHVersionUWO)){
			throw new IllegalArgumentException("PWHVersionUWO.greaterThan: version type mismatch");
		}
		
		PWHVersionUWO rightHandSide = (PWHVersionUWO)version;

		if (!isInVersion22Format() && !rightHandSide.isInVersion22Format()){
			
			boolean greaterThan = false;
			// Both sides are parsed here, so a non-numeric version or fix pack throws before any
			// comparison is made.
			float rhsNumericVersionInfo = rightHandSide.getNumericVersionInfo();
			int rhsNumericFixPakInfo = rightHandSide.getNumericFixPakInfo();
			float lhsNumericVersionInfo = this.getNumericVersionInfo();
			int lhsNumericFixPakInfo = this.getNumericFixPakInfo();

			// The version decides first and the fix pack only breaks a tie: ("3.1","2") against
			// ("3.1","1") is greater, while ("3.0","9") against ("3.1","0") is not.
			if (lhsNumericVersionInfo > rhsNumericVersionInfo) {
				greaterThan = true;
			} else if (lhsNumericVersionInfo == rhsNumericVersionInfo){
				if (lhsNumericFixPakInfo > rhsNumericFixPakInfo) {					
					greaterThan = true;
				}
			}
			return greaterThan;
			
		} else if (isInVersion22Format() && rightHandSide.isInVersion22Format()){
			
			// The 2.2 strings are split into version, release, modification level, fix pack or
			// function identification, and build level. These are compared in that order as text,
			// ignoring case, and the first field that differs decides.
			PWH_Version22Format_Tokenizer leftHandSideTokenizer =
				new PWH_Version22Format_Tokenizer(this.pmVersionFormat22);
			PWH_Version22Format_Tokenizer rightHandSideTokenizer =
				new PWH_Version22Format_Tokenizer(rightHandSide.pmVersionFormat22);

			if (leftHandSideTokenizer.getVersion().compareToIgnoreCase(
											rightHandSideTokenizer.getVersion()) > 0) {
				return true;
			} else if (leftHandSideTokenizer.getVersion().compareToIgnoreCase(
											rightHandSideTokenizer.getVersion()) < 0) {
				return false;
			}
			
			if (leftHandSideTokenizer.getRelease().compareToIgnoreCase(
										rightHandSideTokenizer.getRelease()) > 0) {
				return true;
			} else if (leftHandSideTokenizer.getRelease().compareToIgnoreCase(
										rightHandSideTokenizer.getRelease()) < 0) {
				return false;
			}
			
			if (leftHandSideTokenizer.getModificationLevel().compareToIgnoreCase(
				rightHandSideTokenizer.getModificationLevel()) > 0) {
				return true;
			} else if (leftHandSideTokenizer.getModificationLevel().compareToIgnoreCase(
				rightHandSideTokenizer.getModificationLevel()) < 0) {
				return false;
			}	
				
			if (leftHandSideTokenizer.getFixPack_FunctionIdentification().compareToIgnoreCase(
				rightHandSideTokenizer.getFixPack_FunctionIdentification()) > 0) {
				return true;
			} else if (leftHandSideTokenizer.getFixPack_FunctionIdentification().compareToIgnoreCase(
				rightHandSideTokenizer.getFixPack_FunctionIdentification()) < 0) {
				return false;
			}

			
			if (leftHandSideTokenizer.getBuildLevel().compareToIgnoreCase(
				rightHandSideTokenizer.getBuildLevel()) > 0) {
				return true;
			 } else if (leftHandSideTokenizer.getBuildLevel().compareToIgnoreCase(
				rightHandSideTokenizer.getBuildLevel()) < 0) {
				return false;
			 }
			
			// All five fields are equal, so this version is not greater.
			return false;
			
		} else if (isInVersion22Format() && !rightHandSide.isInVersion22Format()){
			// A 2.2-form version is treated as greater than any numeric-form version, and the
			// reverse case returns false.
			return true;
		} else {
			return false;
		}
	}
}
