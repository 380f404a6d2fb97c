package com.ibm.db2pm.pwh.roa.view;

/**
 * Name constants for the ROT analysis dialog.
 */
public final class ROA_CONST_VIEW
{
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n";

	/*
	 * This class contains definition of constants used for the ROA dialog.
	 */

	/**
	 * constant for ROT dialog name
	 */
	public static final String ROA_DIALOG_NAME = "ROTAnalysisDialog";

	/**
	 * prefix for ROA dialog name
	 */
	public static final String ROA_DIALOG_NAME_PREFIX = "PWH.ROA.";

	/**
	 * constant for ROT dialog persistence key
	 */
	public static final String ROA_DIALOG_PERSISTENCE_KEY = ROA_DIALOG_NAME_PREFIX + ROA_DIALOG_NAME;
}
