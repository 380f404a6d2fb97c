package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/** Constant for the rot package from ROT_NLS_STR.properties */
public class ROT_NLS_CONST
{


    /** Copyright */
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" //$NON-NLS-1$
                                          + "5724-F89\n" //$NON-NLS-1$
                                          + "5724-F90\n" //$NON-NLS-1$
                                          + "5655-J49\n" //$NON-NLS-1$
                                          + "5655-J50\n" //$NON-NLS-1$
                                          + "5697-H82\n\n" //$NON-NLS-1$
                                          + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$



	// Constants for the NLS support
    /** static ResourceBundle for rot NLS support */
	private static ResourceBundle resROT_NLS_STR =
									ResourceBundle.getBundle( "com.ibm.db2pm.pwh.rot.view.ROT_NLS_STR" ); //$NON-NLS-1$

	/**
	 * Static initializers and static field initializers run in textual order. The bundle field is
	 * declared above this block and above every constant, so it is already loaded when they read
	 * it. If it moved below any of them, that read would see null and class initialization would
	 * fail with an ExceptionInInitializerError. Every later use of the class would then fail with
	 * NoClassDefFoundError. The same failure follows if getBundle finds no bundle or if getString
	 * finds no key, since each throws MissingResourceException. Because every lookup happens while
	 * the class loads, one missing key makes all constants in this class unavailable, not just its
	 * own. Placing this block before the constants means these log lines are written even when a
	 * later key is missing, which helps tell a missing bundle from a missing key. Each string is
	 * looked up once, with the default locale in effect when the class is first used. Later
	 * changes to the default locale do not change any of these values.
	 */
	static
	{
		// Logging the concrete class shows which kind of bundle getBundle returned, such as a
		// PropertyResourceBundle read from a properties file or a compiled ListResourceBundle
		// subclass. The string lookups below behave the same for either, but a class-based bundle
		// takes precedence over a properties file of the same name.
		Dispatcher.sendToLog( 1, "ROT_NLS_STR   = " + resROT_NLS_STR.getClass() );
		// getBundle without a Locale argument resolves against Locale.getDefault(). The language
		// and country logged here are therefore the ones the lookup used, as long as the default
		// did not change between the field initializer and this block. Candidate bundles are tried
		// from most to least specific. For German in Germany the order is ROT_NLS_STR_de_DE, then
		// ROT_NLS_STR_de, then the base ROT_NLS_STR. A key missing from the chosen bundle is also
		// searched in its less specific parents.
		Dispatcher.sendToLog( 1, "ROT_NLS_STR.Locale.lang    = " + Locale.getDefault().getLanguage() );
		// Country is logged separately from language because getBundle tries the
		// language-and-country bundle before the language-only one. Both values, together with the
		// bundle class logged above, are needed to work out which properties file actually
		// supplied the strings.
		Dispatcher.sendToLog( 1, "ROT_NLS_STR.Locale.country = " + Locale.getDefault().getCountry() );
	}

	/** Name for navigator tree folders */
	public static final String NAVIGATOR_TREE_FOLDER_RG_NAME = resROT_NLS_STR.getString( "NAVIGATOR_TREE_FOLDER_RG_NAME" );

	/** Name for navigator tree folders */
	public static final String NAVIGATOR_TREE_FOLDER_RC_NAME = resROT_NLS_STR.getString( "NAVIGATOR_TREE_FOLDER_RC_NAME" );

	/** Name for navigator tree folders */
	public static final String NAVIGATOR_TREE_FOLDER_RR_NAME = resROT_NLS_STR.getString( "NAVIGATOR_TREE_FOLDER_RR_NAME" );

    /** column header for folder table of rot-groups */
	public static final String TABLE_RG_FOLDER_NAME = resROT_NLS_STR.getString( "TABLE_RG_FOLDER_NAME" );

    /** column header for folder table of rot-groups */
	public static final String TABLE_RG_FOLDER_DESCRIPTION = resROT_NLS_STR.getString( "TABLE_RG_FOLDER_DESCRIPTION" );

    /** column header for folder table of rot-groups */
	public static final String TABLE_RG_FOLDER_CREATOR = resROT_NLS_STR.getString( "TABLE_RG_FOLDER_CREATOR" );

    /** column header for folder table of rot-groups */
	public static final String TABLE_RG_FOLDER_MODIFICATIONTS = resROT_NLS_STR.getString( "TABLE_RG_FOLDER_MODIFICATIONTS" );

    /** column header for folder table of rot-groups */
	public static final String TABLE_RG_ENTITY_NAME = resROT_NLS_STR.getString( "TABLE_RG_ENTITY_NAME" );





    /** column header for folder table of rot-clusters */
	public static final String TABLE_RC_FOLDER_NAME = resROT_NLS_STR.getString( "TABLE_RC_FOLDER_NAME" );

    /** column header for folder table of rot-clusters */
	public static final String TABLE_RC_FOLDER_DESCRIPTION = resROT_NLS_STR.getString( "TABLE_RC_FOLDER_DESCRIPTION" );

    /** column header for folder table of rot-clusters */
	public static final String TABLE_RC_FOLDER_PUBLIC = resROT_NLS_STR.getString( "TABLE_RC_FOLDER_PUBLIC" );

    /** column header for folder table of rot-clusters */
	public static final String TABLE_RC_FOLDER_CREATOR = resROT_NLS_STR.getString( "TABLE_RC_FOLDER_CREATOR" );

    /** column header for folder table of rot-clusters */
	public static final String TABLE_RC_FOLDER_MODIFICATIONTS = resROT_NLS_STR.getString( "TABLE_RC_FOLDER_MODIFICATIONTS" );

    /** column header for folder table of rot-clusters */
	public static final String TABLE_RC_ENTITY_NAME = resROT_NLS_STR.getString( "TABLE_RC_ENTITY_NAME" );



    /** column header for folder table of rules of thumb */
	public static final String TABLE_RR_FOLDER_NAME = resROT_NLS_STR.getString( "TABLE_RR_FOLDER_NAME" );

    /** column header for folder table of rules of thumb */
	public static final String TABLE_RR_FOLDER_DESCRIPTION = resROT_NLS_STR.getString( "TABLE_RR_FOLDER_DESCRIPTION" );

    /** column header for folder table of rules of thumb */
	public static final String TABLE_RR_FOLDER_CREATOR = resROT_NLS_STR.getString( "TABLE_RR_FOLDER_CREATOR" );

    /** column header for folder table of rules of thumb */
	public static final String TABLE_RR_FOLDER_MODIFICATIONTS = resROT_NLS_STR.getString( "TABLE_RR_FOLDER_MODIFICATIONTS" );

    /** column header for folder table of rules of thumb */
	public static final String TABLE_RR_FOLDER_TYPE = resROT_NLS_STR.getString( "TABLE_RR_FOLDER_TYPE" );




    /** label for RG property dialog fields */
	public static final String PROPERTY_RG_LABEL_NAME = resROT_NLS_STR.getString( "PROPERTY_RG_LABEL_NAME" );

    /** label for RG property dialog fields */
	public static final String PROPERTY_RG_LABEL_AUTHOR = resROT_NLS_STR.getString( "PROPERTY_RG_LABEL_AUTHOR" );

    /** label for RG property dialog fields */
	public static final String PROPERTY_RG_LABEL_CREATION = resROT_NLS_STR.getString( "PROPERTY_RG_LABEL_CREATION" );

    /** label for RG property dialog fields */
	public static final String PROPERTY_RG_LABEL_MODIFICATION = resROT_NLS_STR.getString( "PROPERTY_RG_LABEL_MODIFICATION" );

    /** label for RG property dialog fields */
	public static final String PROPERTY_RG_LABEL_DESCRIPTION = resROT_NLS_STR.getString( "PROPERTY_RG_LABEL_DESCRIPTION" );


    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_LABEL_NAME = resROT_NLS_STR.getString( "PROPERTY_RC_LABEL_NAME" );

    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_LABEL_AUTHOR = resROT_NLS_STR.getString( "PROPERTY_RC_LABEL_AUTHOR" );

    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_LABEL_CREATION = resROT_NLS_STR.getString( "PROPERTY_RC_LABEL_CREATION" );

    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_LABEL_MODIFICATION = resROT_NLS_STR.getString( "PROPERTY_RC_LABEL_MODIFICATION" );

    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_LABEL_DESCRIPTION = resROT_NLS_STR.getString( "PROPERTY_RC_LABEL_DESCRIPTION" );

    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_LABEL_SCOPE = resROT_NLS_STR.getString( "PROPERTY_RC_LABEL_SCOPE" );

    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_SCOPE_PUBLIC = resROT_NLS_STR.getString( "PROPERTY_RC_SCOPE_PUBLIC" );

    /** label for RC property dialog fields */
	public static final String PROPERTY_RC_SCOPE_PRIVATE = resROT_NLS_STR.getString( "PROPERTY_RC_SCOPE_PRIVATE" );

    /** label for RC property dialog tabs */
	public static final String PROPERTY_RC_TAB_GENERAL = resROT_NLS_STR.getString( "PROPERTY_RC_TAB_GENERAL" );

    /** label for RC property dialog tabs */
	public static final String PROPERTY_RC_TAB_DEFINITION = resROT_NLS_STR.getString( "PROPERTY_RC_TAB_DEFINITION" );


	/** label for filter expression in edit RC definition windows */
	public static final String RC_DEFINITION_LABEL_FILTER_EXPR = resROT_NLS_STR.getString( "RC_DEFINITION_LABEL_FILTER_EXPR" );

	/** label for RC additional columns dialog */
	public static final String RC_DEFINITION_LABEL_ADDTL_COLUMNS = resROT_NLS_STR.getString( "RC_DEFINITION_LABEL_ADDTL_COLUMNS" );

	/** label for RC additional columns dialog */
	public static final String RC_DEFINITION_BORDER_COLUMNS_TITLE = resROT_NLS_STR.getString( "RC_DEFINITION_BORDER_COLUMNS_TITLE" );


    /** label for RR property dialog fields */
	public static final String PROPERTY_RR_LABEL_NAME = resROT_NLS_STR.getString( "PROPERTY_RR_LABEL_NAME" );

    /** label for RR property dialog fields */
	public static final String PROPERTY_RR_LABEL_AUTHOR = resROT_NLS_STR.getString( "PROPERTY_RR_LABEL_AUTHOR" );

    /** label for RR property dialog fields */
	public static final String PROPERTY_RR_LABEL_CREATION = resROT_NLS_STR.getString( "PROPERTY_RR_LABEL_CREATION" );

    /** label for RR property dialog fields */
	public static final String PROPERTY_RR_LABEL_MODIFICATION = resROT_NLS_STR.getString( "PROPERTY_RR_LABEL_MODIFICATION" );

    /** label for RR property dialog fields */
	public static final String PROPERTY_RR_LABEL_DESCRIPTION = resROT_NLS_STR.getString( "PROPERTY_RR_LABEL_DESCRIPTION" );

    /** label for RR property dialog fields */
	public static final String PROPERTY_RR_LABEL_TYPE = resROT_NLS_STR.getString( "PROPERTY_RR_LABEL_TYPE" );

    /** label for RR property dialog tabs */
	public static final String PROPERTY_RR_TAB_GENERAL = resROT_NLS_STR.getString( "PROPERTY_RR_TAB_GENERAL" );

    /** label for RR property dialog tabs */
	public static final String PROPERTY_RR_TAB_DEFINITION = resROT_NLS_STR.getString( "PROPERTY_RR_TAB_DEFINITION" );

    /** table tab for choosing a table */
    public static final String ROT_DEFINITION_LABEL_TABLE      = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_TABLE" );

    /** block tab for choosing a block */
    public static final String ROT_DEFINITION_LABEL_BLOCK      = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_BLOCK" );

    /** column tab for choosing the columns */
    public static final String ROT_DEFINITION_LABEL_COLUMNS    = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_COLUMNS" );
    /** table column of columns */
    public static final String ROT_DEFINITION_COLUMN_NAME      = resROT_NLS_STR.getString( "ROT_DEFINITION_COLUMN_NAME" );
    /** table column of columns */
    public static final String ROT_DEFINITION_FIELD_NAME       = resROT_NLS_STR.getString( "ROT_DEFINITION_FIELD_NAME" );
    /** table column of columns */
    public static final String ROT_DEFINITION_DESCRIPTION      = resROT_NLS_STR.getString( "ROT_DEFINITION_DESCRIPTION" );
    /** multiple selection possibility for columns */
    public static final String ROT_DEFINITION_MB_ALL_COLUMNS   = resROT_NLS_STR.getString( "ROT_DEFINITION_MB_ALL_COLUMNS" );

	/** label for RR-Definition expression in edit windows */
	public static final String ROT_DEFINITION_LABEL_VALUE_EXPR = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_VALUE_EXPR" );

	/** label for additional columns dialog */
	public static final String ROT_DEFINITION_LABEL_ADDTL_COLUMNS  = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_ADDTL_COLUMNS" );

	/** label for RR-Definition additional columns dialog */
	public static final String ROT_DEFINITION_BORDER_COLUMNS_TITLE = resROT_NLS_STR.getString( "ROT_DEFINITION_BORDER_COLUMNS_TITLE" );

	/** Operator for setting thresholds */
	public static final String    ROT_DEFINITION_LABEL_OPERATOR        = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_OPERATOR" );

	/** Label for setting a constant warning threshold */
    public static final String ROT_DEFINITION_LABEL_WARNING_CONST   = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_WARNING_CONST" );

	/** Label for choosing a rot for the warning threshold */
    public static final String ROT_DEFINITION_LABEL_WARNING_RECOMM = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_WARNING_RECOMM" );

	/** Label for setting a constant problem threshold */
    public static final String ROT_DEFINITION_LABEL_PROBLEM_CONST   = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_PROBLEM_CONST" );

	/** Label for choosing a rot for the problem threshold */
    public static final String ROT_DEFINITION_LABEL_PROBLEM_RECOMM = resROT_NLS_STR.getString( "ROT_DEFINITION_LABEL_PROBLEM_RECOMM" );

	/** border title in the property dialog */
	public static final String ROT_DEFINITION_BORDER_THRESHOLDS_TITLE = resROT_NLS_STR.getString( "ROT_DEFINITION_BORDER_THRESHOLDS_TITLE" );

	/** title of RG property dialog */
	public static final String ROTGROUP_PROPERTY_DIALOG_TITLE = resROT_NLS_STR.getString( "ROTGROUP_PROPERTY_DIALOG_TITLE" );

	/** title of RC property dialog */
	public static final String ROTCLUSTER_PROPERTY_DIALOG_TITLE = resROT_NLS_STR.getString( "ROTCLUSTER_PROPERTY_DIALOG_TITLE" );

	/** title of RR property dialog */
	public static final String ROT_PROPERTY_DIALOG_TITLE = resROT_NLS_STR.getString( "ROT_PROPERTY_DIALOG_TITLE" );

	/** title of rename RG dialog */
	public static final String RENAME_ROTGROUP_DIALOG_TITLE = resROT_NLS_STR.getString( "RENAME_ROTGROUP_DIALOG_TITLE" );

	/** label of rename RG dialog */
	public static final String RENAME_ROTGROUP_LABEL_NAME = resROT_NLS_STR.getString( "RENAME_ROTGROUP_LABEL_NAME" );

	/** title of copy RG dialog */
	public static final String COPY_ROTGROUP_DIALOG_TITLE = resROT_NLS_STR.getString( "COPY_ROTGROUP_DIALOG_TITLE" );

	/** label of copy RG dialog */
	public static final String COPY_ROTGROUP_LABEL_NAME = resROT_NLS_STR.getString( "COPY_ROTGROUP_LABEL_NAME" );

	/** title of rename RC dialog */
	public static final String RENAME_ROTCLUSTER_DIALOG_TITLE = resROT_NLS_STR.getString( "RENAME_ROTCLUSTER_DIALOG_TITLE" );

	/** label of rename RC dialog */
	public static final String RENAME_ROTCLUSTER_LABEL_NAME = resROT_NLS_STR.getString( "RENAME_ROTCLUSTER_LABEL_NAME" );

	/** title of copy RC dialog */
	public static final String COPY_ROTCLUSTER_DIALOG_TITLE = resROT_NLS_STR.getString( "COPY_ROTCLUSTER_DIALOG_TITLE" );

	/** label of copy RC dialog */
	public static final String COPY_ROTCLUSTER_LABEL_RG_NAME = resROT_NLS_STR.getString( "COPY_ROTCLUSTER_LABEL_RG_NAME" );

	/** label of copy RC dialog */
	public static final String COPY_ROTCLUSTER_LABEL_RC_NAME = resROT_NLS_STR.getString( "COPY_ROTCLUSTER_LABEL_RC_NAME" );

	/** title of rename RR dialog */
	public static final String RENAME_ROT_DIALOG_TITLE = resROT_NLS_STR.getString( "RENAME_ROT_DIALOG_TITLE" );

	/** label of rename RR dialog */
	public static final String RENAME_ROT_LABEL_NAME = resROT_NLS_STR.getString( "RENAME_ROT_LABEL_NAME" );

	/** title of copy RR dialog */
	public static final String COPY_ROT_DIALOG_TITLE = resROT_NLS_STR.getString( "COPY_ROT_DIALOG_TITLE" );

	/** label of copy RR dialog */
	public static final String COPY_ROT_LABEL_PROMPT = resROT_NLS_STR.getString( "COPY_ROT_LABEL_PROMPT" );

	/** label of copy RR dialog */
	public static final String COPY_ROT_LABEL_RG_NAME = resROT_NLS_STR.getString( "COPY_ROT_LABEL_RG_NAME" );

	/** label of copy RR dialog */
	public static final String COPY_ROT_LABEL_RC_NAME = resROT_NLS_STR.getString( "COPY_ROT_LABEL_RC_NAME" );

	/** label of copy RR dialog */
	public static final String COPY_ROT_LABEL_RR_NAME = resROT_NLS_STR.getString( "COPY_ROT_LABEL_RR_NAME" );


}
