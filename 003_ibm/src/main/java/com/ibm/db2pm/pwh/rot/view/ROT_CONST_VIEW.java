package com.ibm.db2pm.pwh.rot.view;

import java.awt.Color;

/**
 * This class contains string constants that are used by the ROT package.
 */
public final class ROT_CONST_VIEW
{


	/*
	 * Constants
	 */

    /** COPYRIGHT */
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" //$NON-NLS-1$
	                                      + "5724-F89\n" //$NON-NLS-1$
	                                      + "5724-F90\n" //$NON-NLS-1$
	                                      + "5655-J49\n" //$NON-NLS-1$
	                                      + "5655-J50\n" //$NON-NLS-1$
	                                      + "5697-H82\n\n" //$NON-NLS-1$
	                                      + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

    /**
     * Equal red, green and blue components give a neutral mid gray, and the three-argument Color
     * constructor makes it fully opaque. Each component must stay within 0 to 255, or the
     * constructor throws during class initialization.
     */
    public static final Color FORMAT_SYNTAX_COLOR = new Color( 132,
													           132,
													           132 );

	/** Name for RG rename dialog */
	public static final String RENAME_ROTGROUP_DIALOG_NAME = "RenameRotGroupDialog";

	/** Name for RG copy dialog */
	public static final String COPY_ROTGROUP_DIALOG_NAME = "CopyRotGroupDialog";

	/** Name for RC rename dialog */
	public static final String RENAME_ROTCLUSTER_DIALOG_NAME = "RenameRotClusterDialog";

	/** Name for RC copy dialog */
	public static final String COPY_ROTCLUSTER_DIALOG_NAME = "CopyRotClusterDialog";

	/** Name for RR rename dialog */
	public static final String RENAME_ROT_DIALOG_NAME = "RenameRotDialog";

	/** Name for RR copy dialog */
	public static final String COPY_ROT_DIALOG_NAME = "CopyRotDialog";

	/** Name for RG property dialog */
	public static final String ROTGROUP_PROPERTY_DIALOG_NAME = "RotGroupPropertyDialog";

	/** Name for RC property dialog */
	public static final String ROTCLUSTER_PROPERTY_DIALOG_NAME = "RotClusterPropertyDialog";

	/** Name for RR property dialog */
	public static final String ROT_PROPERTY_DIALOG_NAME = "RotPropertyDialog";

    /** key for the column type */
    public static final String ROT_DEFINITION_TYP_COLS = "ROT_DEFINITION_TYP_COLS";

    /** possible values for <, <=, >, >= to select */
    public static final String ROT_DEFINITION_OPERATOR_GREATER = ">";
    /**
     * '>' is a prefix of '>=' and '<' is a prefix of '<=', so a prefix or startsWith test cannot
     * tell these pairs apart; only a full equality test can.
     */
    public static final String ROT_DEFINITION_OPERATOR_GREATER_OR_EQUAL = ">=";
    public static final String ROT_DEFINITION_OPERATOR_LESS = "<";
    public static final String ROT_DEFINITION_OPERATOR_LESS_OR_EQUAL = "<=";

    /** constants for STAT data type */
    public static final String ROT_DEFINITION_TYPE_STAT      = "STAT";
    /**
     * Each data type has a short code and a longer name. They are different strings, so a value
     * equal to one constant never equals its partner.
     */
    public static final String ROT_DEFINITION_TYPE_STATISTICS = "STATISTICS";

    /** constants for ACCT data type */
    public static final String ROT_DEFINITION_TYPE_ACCT       = "ACCT";
    public static final String ROT_DEFINITION_TYPE_ACCOUNTING = "ACCOUNTING";

    /** constants for BP data type */
    public static final String ROT_DEFINITION_TYPE_BP         = "BP";
    /**
     * Unlike the upper-case short codes, these long names mix case and some contain a space, so a
     * case-sensitive equality test needs this exact text.
     */
    public static final String ROT_DEFINITION_TYPE_BUFFERPOOL = "Bufferpool";

    /** constants for DB data type */
    public static final String ROT_DEFINITION_TYPE_DB         = "DB";
    public static final String ROT_DEFINITION_TYPE_DBACTIVITY = "DB Activity";

    /** constants for SQL data type */
    public static final String ROT_DEFINITION_TYPE_SQL         = "SQL";
    public static final String ROT_DEFINITION_TYPE_SQLACTIVITY = "SQL Activity";



	/** this class has only constants */
	private ROT_CONST_VIEW()
	{
	}


}
