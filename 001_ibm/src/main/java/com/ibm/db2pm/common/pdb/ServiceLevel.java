package com.ibm.db2pm.common.pdb;

/**
 * This class implements some static methods to create and parse DPM
 * service level strings.
 */
public class ServiceLevel
{
    // ------------------------------------------------------------------
    // static variables and constants
    // ------------------------------------------------------------------

    private static final String COPYRIGHT = new String(
    	      "Licensed Materials - Property of Example Vendor" + '\n'
    	    + "5724-F89" + '\n'
    	    + "5724-F90" + '\n'
    	    + "5655-J49" + '\n'
    	    + "5655-J50" + '\n'
    	    + "5697-H82" + "\n\n"
    	    + "(C) Copyright Example Vendor Corp. 1985, 2009." + '\n');
    
    /**
     * Returned in place of a service level whenever its parts cannot be resolved.
     */
    public static final String UNDEFINED         = "*undefined*";
    public static final String INTERIMFIX        = " interim fix ";
    public static final String INTERIM_FIX_MARKER = "_IF";
    
    public static final String PROP_VERSION = "version";
    public static final String PROP_RELEASE = "release";
    public static final String PROP_MODIFICATION = "modification";
    public static final String PROP_FIXPACK = "fixpack";
    public static final String PROP_BUILDLEVEL = "buildlevel";
    
    // ------------------------------------------------------------------
    // constructors
    // ------------------------------------------------------------------

	private ServiceLevel() {
		super();
	}

    // ------------------------------------------------------------------
    // Create service level strings
    // ------------------------------------------------------------------

	/**
	 * Creates a displayable service level number.
	 * 
	 * @param version for example 1
	 * @param release one digit release number like 1 for V1.1.2 or 9 for V1.9
	 * @param modification modification number for example 2 for V1.1.2 or 0 for V1.2
	 * @param fixpack the displayed fix pack string like 2 for V1.1.2 or 0 if no fix pack exists
	 * @param buildlevel the current buildlevel (aka integration level)
	 * @param interimFix the current interim fix number
	 * @return String - the service level number in the format: version.release.modification.fixpack.buildlevelinterim fix number
	 */
	public static final String getServiceLevel(int version, int release, int modification, int fixpack, int buildlevel, int interimFix) {
		StringBuffer serviceLevel = null;
		
		// If any of the five parts is negative, all five are replaced by the system properties
		// version, release, modification, fixpack and buildlevel, so valid arguments are discarded
		// too. interimFix is kept.
		if (version < 0 || release < 0 || modification < 0 || fixpack < 0 || buildlevel < 0) {
			// use property values defined within build process
			version        = Integer.getInteger(PROP_VERSION,      -1).intValue();
			release        = Integer.getInteger(PROP_RELEASE,      -1).intValue();
			modification   = Integer.getInteger(PROP_MODIFICATION, -1).intValue();
			fixpack        = Integer.getInteger(PROP_FIXPACK,      -1).intValue();
			buildlevel     = Integer.getInteger(PROP_BUILDLEVEL,   -1).intValue();
			
			// A missing or non-numeric property reads as -1 and yields UNDEFINED.
			if (version < 0 || release < 0 || modification < 0 || fixpack < 0 || buildlevel < 0)
				return UNDEFINED;
		}
		serviceLevel = new StringBuffer();
		serviceLevel.append(version);
		serviceLevel.append('.');
		serviceLevel.append(release);
		serviceLevel.append('.');
		serviceLevel.append(modification);
		serviceLevel.append('.');
		serviceLevel.append(fixpack);
		serviceLevel.append('.');
		serviceLevel.append(buildlevel);

		// A negative interimFix omits the suffix. For example, (1, 2, 3, 0, 45, 2) gives
		// "1.2.3.0.45 interim fix 2" and (1, 2, 3, 0, 45, -1) gives "1.2.3.0.45".
		if(interimFix >= 0)
		{
		    serviceLevel.append( INTERIMFIX );
		    serviceLevel.append( interimFix );
		}
		
		return serviceLevel.toString();
	}
	
	/**
	 * Creates a displayable service level string in the format: version.release.fixpack.interim fix number.integration level<br>
	 * This method uses the tag $releaseName to get the version, release and fixpack numbers and the $integrationLevel tag to get
	 * the integration level number and the interim fix number following the "_IF" marker (0 if there is none).
	 * @param releaseName the value of the $releaseName tag
	 * @param integrationLevel the value of the $integrationLevel tag or null if not existing
	 * @return String - the service level number in the format: version.release.fixpack.interimfix.integrationlevel or in the format: *undefined* if an error occured
	 * @deprecated Replace calls to this method by a call of getServiceLevel(int version, int release, int modification, int fixpack, int buildlevel, int interimFix)
	 */
	@Deprecated
	public static final String getString(String releaseName, String integrationLevel) {
		String serviceLevel = UNDEFINED;
		// Characters 1 to 3 of releaseName are used as single digits. Character 0 is skipped and a
		// missing position reads as '0', e.g. "x312" gives 3, 1 and 2.
		char versionNum                  = (releaseName != null)   && (releaseName.length() > 1)      ? releaseName.charAt(1) : '0';
		char releaseNum                  = (releaseName != null)   && (releaseName.length() > 2)      ? releaseName.charAt(2) : '0';
		char fixpackNum                  = (releaseName != null)   && (releaseName.length() > 3)      ? releaseName.charAt(3) : '0';
		StringBuffer integrationLevelNum = new StringBuffer (UNDEFINED);
		StringBuffer interimFixNum       = new StringBuffer ("0");
		
		if (integrationLevel != null)
		{
			integrationLevelNum = new StringBuffer();
			// Reading starts after the first character and stops at the first non-digit, e.g.
			// "L123_IF4" yields 123.
			int i = 1;
			while((integrationLevel.length() > i) && Character.isDigit(integrationLevel.charAt(i))){
				integrationLevelNum.append(integrationLevel.charAt(i));
				i++;
			}

			integrationLevelNum = integrationLevelNum.length() == 0 ? new StringBuffer(UNDEFINED) : integrationLevelNum;
		}

		if(integrationLevel != null && integrationLevel.indexOf(INTERIM_FIX_MARKER) >= 0)
		{
			interimFixNum = new StringBuffer();
			// Digits right after the first "_IF" form the interim fix, e.g. 4 for "L123_IF4". If
			// no digits are found, it is 0.
			int i = integrationLevel.indexOf(INTERIM_FIX_MARKER) + INTERIM_FIX_MARKER.length();
			while((integrationLevel.length() > i) && Character.isDigit(integrationLevel.charAt(i))){
				interimFixNum.append(integrationLevel.charAt(i));
				i++;
			}

			interimFixNum = interimFixNum.length() == 0 ? new StringBuffer("0") : interimFixNum;
		}

		// The interim fix comes before the integration level here, e.g. "x312" with "L123_IF4"
		// gives "3.1.2.4.123". A null releaseName gives UNDEFINED whatever integrationLevel holds.
		serviceLevel = releaseName == null ? UNDEFINED : (versionNum + "." + releaseNum + "." + fixpackNum + "." + interimFixNum + "." + integrationLevelNum);
		return serviceLevel;
	}

    // ------------------------------------------------------------------
    // Method for extracting integration level from service level strings
    // ------------------------------------------------------------------

	/**
	 * Creates the digital build level of an integration level string.
	 * @param integrationLevel an integration level string; the digits following its first character are read
	 * @return Integer the integration level number or 0 if no digits are found
	 * @deprecated Replace calls to this method by a call of getServiceLevel(int version, int release, int modification, int fixpack, int buildlevel, int interimFix)
	 */
	@Deprecated
	public static final Integer getIntegrationLevelNumber(String integrationLevel) {
		StringBuffer integrationLevelNum = new StringBuffer();
		if (integrationLevel != null)
		{
			int i = 1;
			while((integrationLevel.length() > i) && Character.isDigit(integrationLevel.charAt(i)))
			{
				integrationLevelNum.append(integrationLevel.charAt(i));
				i++;
			}
		}
		// A digit run beyond Integer.MAX_VALUE makes valueOf throw NumberFormatException.
		return integrationLevelNum.length() == 0 ? Integer.valueOf(0) : Integer.valueOf(integrationLevelNum.toString());
	}
}
