package com.ibm.db2pm.hostconnection;

/**
 * Class containing all sorts of return and reason codes
 * used by the host connection package.
 *
 */
public class HostConnectionErrorConstants
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
		+ "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * New codes start above 16 bits. The history-only return code is 0x10000 (65536),
	 * monitored-instance-down is 0x10001, and the history-only reason code is 0x10000.
	 */
	private static final int NEW_START_RETURNCODES = 0xffff;
	private static final int NEW_START_REASONCODES = 0xffff;

	public static final int RETURN_CODE_HISTORY_ONLY_ENFORCED =
		NEW_START_RETURNCODES + 1;

	public static final int RETURN_CODE_MONITORED_INSTANCE_DOWN =
		RETURN_CODE_HISTORY_ONLY_ENFORCED + 1;
	
	public static final int REASON_CODE_HISTORY_ONLY_ENFORCED =
		NEW_START_REASONCODES + 1;

}
