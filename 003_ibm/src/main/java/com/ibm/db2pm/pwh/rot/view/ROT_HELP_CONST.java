package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.common.nls.NLSUtilities;

/** Constants for html help topics in ROT. */
public final class ROT_HELP_CONST 
{


	 /** Copyright */
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" //$NON-NLS-1$
                                          + "5724-F89\n" //$NON-NLS-1$
                                          + "5724-F90\n" //$NON-NLS-1$
                                          + "5655-J49\n" //$NON-NLS-1$
                                          + "5655-J50\n" //$NON-NLS-1$
                                          + "5697-H82\n\n" //$NON-NLS-1$
                                          + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/** Postfix for html files */
	private static final String HTM_POSTFIX = ""; //$NON-NLS-1$

	// help topics
	/** Copying a rot-cluster */

	public static final String PWH_ROT_CLUSTER_COPY = NLSUtilities.toLowerCase("PWH_ROT_CLUSTER_COPY") + HTM_POSTFIX ;
	/** Renaming a rot-cluster */

	public static final String PWH_ROT_CLUSTER_RENAME = NLSUtilities.toLowerCase("PWH_ROT_CLUSTER_RENAME") + HTM_POSTFIX;
	/** Copying a rot-group */
	public static final String PWH_ROT_GROUP_COPY = NLSUtilities.toLowerCase("PWH_ROT_GROUP_COPY") + HTM_POSTFIX;
	/** information about rot-group properties */
	public static final String PWH_ROT_GROUP_PROPERTIES = NLSUtilities.toLowerCase("PWH_ROT_GROUP_PROPERTIES") + HTM_POSTFIX;
	/** Renaming a rot-group */
	public static final String PWH_ROT_GROUP_RENAME = NLSUtilities.toLowerCase("PWH_ROT_GROUP_RENAME") + HTM_POSTFIX;
	/** Copy a rule of thumb */
	public static final String PWH_ROT_ROT_COPY = NLSUtilities.toLowerCase("PWH_ROT_ROT_COPY") + HTM_POSTFIX;
	/** set the definition of a rule of thumb */
	public static final String PWH_ROT_ROT_DEFINITION = NLSUtilities.toLowerCase("PWH_ROT_ROT_DEFINITION") + HTM_POSTFIX;
	/** set the properties of a rule of thumb */
	public static final String PWH_ROT_ROT_GENERAL = NLSUtilities.toLowerCase("PWH_ROT_ROT_GENERAL") + HTM_POSTFIX;
	/** rename a rule of thumb */
	public static final String PWH_ROT_ROT_RENAME = NLSUtilities.toLowerCase("PWH_ROT_ROT_RENAME") + HTM_POSTFIX;
	/** how to define a rot cluster */
	public static final String PWH_ROT_CLUSTER_DEFINITION = NLSUtilities.toLowerCase("PWH_ROT_CLUSTER_DEFINITION") + HTM_POSTFIX;
	/** general properties of a rot cluster */
	public static final String PWH_ROT_CLUSTER_GENERAL = NLSUtilities.toLowerCase("PWH_ROT_CLUSTER_GENERAL") + HTM_POSTFIX;
}
