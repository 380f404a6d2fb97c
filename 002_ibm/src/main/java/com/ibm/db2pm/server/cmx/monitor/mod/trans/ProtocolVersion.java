package com.ibm.db2pm.server.cmx.monitor.mod.trans;

/**
 * Supported protocol versions of CMX.
 */
public enum ProtocolVersion
{
  VERSION_1, VERSION_2, VERSION_3,

  /** If the version could not be determined. */
  UNKNOWN;

  /**
   * Return the protocol version for a number.
   * 
   * @param protocolVersion - The protocol version as number.
   * @return The corresponding protocol version enum.
   */
  public static ProtocolVersion getProtocolVersionForNumber(int protocolVersion)
  {
    // Negative numbers are UNKNOWN, and both 0 and 1 map to VERSION_1; anything above 3 is
    // UNKNOWN. For example, 0 gives VERSION_1, 3 gives VERSION_3 and 4 gives UNKNOWN.
    if (protocolVersion < 0) return UNKNOWN;
    if (protocolVersion <= 1) return VERSION_1;
    if (protocolVersion <= 2) return VERSION_2;
    if (protocolVersion <= 3) return VERSION_3;

    return UNKNOWN;
  }

	/**
	 * Return the number to a protocol version.
	 * 
	 * @param protocolVersion version of protocol
	 * @return the corresponding number to a protocol version, or null if there is none
	 */
	public static Short getNumberForProtocolVersion(final ProtocolVersion protocolVersion) {
	    if (protocolVersion == VERSION_1) return new Short ((short) 1);
	    if (protocolVersion == VERSION_2) return new Short ((short) 2);
	    if (protocolVersion == VERSION_3) return new Short ((short) 3);

	    // UNKNOWN and a null argument both end up here, because only == comparisons are used.
	    return null;
	}

}
