/*
 * Supplies the English texts for rule-of-thumb error conditions as a Java resource bundle. Each
 * error constant from ROT_SYMB_ERR yields three keys, prefixed MSG_, EXP_ and USR_, whose values
 * state the problem, explain the rule that was broken and tell the user what to do. The contents
 * table is built once when the class loads, and getContents hands it to ListResourceBundle, which
 * copies the pairs into its lookup map the first time a key is requested. Callers look up a text
 * by the same prefix plus constant, so the composed key must match a row built here exactly.
 */
package com.ibm.db2pm.pwh.rot.view;

import java.util.ListResourceBundle;

/**
 * Base bundle for these messages. A locale-specific subclass found by ResourceBundle.getBundle
 * falls back here through its parent chain for any key it does not define. A key found in neither
 * bundle makes getString throw MissingResourceException.
 */
public class ROT_NLS_MSG extends ListResourceBundle {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


	/**
	 * Each key is built by concatenating a prefix with an error constant, so the key holds the
	 * constant's value, not its field name: getString("MSG_" + ROT_SYMB_ERR.ROT_NAME_MISSING)
	 * returns "The name of the rule of thumb is missing." If two constants held the same value,
	 * their keys would collide and the later row would replace the earlier one in the lookup map.
	 * The DOUBLE_FORMAT and LONG_FORMAT triples share their wording but need separate rows because
	 * their keys differ. Limits quoted in the texts, such as 80 or 3000 characters, are literal
	 * text and must be edited by hand.
	 */
	static final Object[][] contents = new Object[][] {
		//Rule-of-Thumb Group
		{"MSG_"+ROT_SYMB_ERR.ROTGROUP_NAME_MISSING,				                                                    "The name of the rule-of-thumb group is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROTGROUP_NAME_MISSING,				                                                    "Every rule-of-thumb group needs a name."},
		{"USR_"+ROT_SYMB_ERR.ROTGROUP_NAME_MISSING,				                                                    "Specify a rule-of-thumb group name."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTGROUP_NAME_NOT_UNIQUE,				                                                "The rule-of-thumb group name is not unique."},
		{"EXP_"+ROT_SYMB_ERR.ROTGROUP_NAME_NOT_UNIQUE,				                                                "A rule-of-thumb group with this name already exists."},
		{"USR_"+ROT_SYMB_ERR.ROTGROUP_NAME_NOT_UNIQUE,				                                                "Specify a unique rule-of-thumb group name."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTGROUP_DESCRIPTION_MISSING,				                                            "The description of the rule-of-thumb group is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROTGROUP_DESCRIPTION_MISSING,				                                            "Every rule-of-thumb group needs a description."},
		{"USR_"+ROT_SYMB_ERR.ROTGROUP_DESCRIPTION_MISSING,				                                            "Specify a rule-of-thumb group description."},
		
		//Rule-of-Thumb Cluster
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_NAME_MISSING,				                                                "The name of the rule-of-thumb cluster is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_NAME_MISSING,				                                                "Every rule-of-thumb cluster needs a name."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_NAME_MISSING,				                                                "Specify a rule-of-thumb cluster name."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_NAME_NOT_UNIQUE,				                                            "The rule-of-thumb cluster name is not unique."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_NAME_NOT_UNIQUE,				                                            "A rule-of-thumb cluster with this name exists already in the specified rule-of-thumb group."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_NAME_NOT_UNIQUE,				                                            "Specify a unique rule-of-thumb cluster name."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_DESCRIPTION_MISSING,				                                            "The description of the rule-of-thumb cluster is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_DESCRIPTION_MISSING,				                                            "Every rule-of-thumb cluster needs a description."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_DESCRIPTION_MISSING,				                                            "Specify a rule-of-thumb cluster description."},
		
		//Rule-of-Thumb
		{"MSG_"+ROT_SYMB_ERR.ROT_NAME_MISSING,				                                                        "The name of the rule of thumb is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROT_NAME_MISSING,				                                                        "Every rule of thumb needs a name."},
		{"USR_"+ROT_SYMB_ERR.ROT_NAME_MISSING,				                                                        "Specify a name for the rule of thumb."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_NAME_NOT_UNIQUE,				                                                "The name of the rule of thumb is not unique."},
		{"EXP_"+ROT_SYMB_ERR.ROT_NAME_NOT_UNIQUE,				                                                "A rule of thumb with this name exists already in the specified rule-of-thumb cluster."},
		{"USR_"+ROT_SYMB_ERR.ROT_NAME_NOT_UNIQUE,				                                                "Specify a unique name for the rule of thumb."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_DESCRIPTION_MISSING,				                                            "The description of the rule of thumb is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROT_DESCRIPTION_MISSING,				                                            "Every rule of thumb needs a description."},
		{"USR_"+ROT_SYMB_ERR.ROT_DESCRIPTION_MISSING,				                                            "Specify a description for the rule of thumb."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_NO_CLUSTER_AVAILABLE,				                                                "The rule of thumb cannot be copied."},
		{"EXP_"+ROT_SYMB_ERR.ROT_NO_CLUSTER_AVAILABLE,				                                                "A cluster that can hold this rule of thumb does not exist."},
		{"USR_"+ROT_SYMB_ERR.ROT_NO_CLUSTER_AVAILABLE,				                                                "Create a new cluster and copy the rule of thumb to it."},
		

		{"MSG_"+ROT_SYMB_ERR.ROTGROUP_DESCRIPTION_LENGTH,				                                            "The description of the rule-of-thumb group is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROTGROUP_DESCRIPTION_LENGTH,				                                            "A rule-of-thumb group description can contain a maximum of 80 characters."},
		{"USR_"+ROT_SYMB_ERR.ROTGROUP_DESCRIPTION_LENGTH,				                                            "Specify a shorter rule-of-thumb group description."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_DESCRIPTION_LENGTH,				                                            "The description of the rule-of-thumb cluster is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_DESCRIPTION_LENGTH,				                                            "A rule-of-thumb cluster description can contain a maximum of 80 characters."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_DESCRIPTION_LENGTH,				                                            "Specify a shorter rule-of-thumb cluster description."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_DESCRIPTION_LENGTH,				                                                "The description of the rule of thumb is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROT_DESCRIPTION_LENGTH,				                                                "A rule-of-thumb description can contain a maximum of 80 characters."},
		{"USR_"+ROT_SYMB_ERR.ROT_DESCRIPTION_LENGTH,				                                                "Specify a shorter rule-of-thumb description."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_MISSING,				                                                "The value expression of the rule of thumb is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_MISSING,				                                                "Every rule of thumb needs a value expression."},
		{"USR_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_MISSING,				                                                "Specify a value expression for the rule of thumb."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_WARNING_CONST_MISSING,				                                                "The warning threshold of the rule of thumb is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROT_WARNING_CONST_MISSING,				                                                "Every rule of thumb needs a warning threshold."},
		{"USR_"+ROT_SYMB_ERR.ROT_WARNING_CONST_MISSING,				                                                "Specify a warning threshold for the rule of thumb."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_MISSING,				                                                "The problem threshold of the rule of thumb is missing."},
		{"EXP_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_MISSING,				                                                "Every rule of thumb needs a problem threshold."},
		{"USR_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_MISSING,				                                                "Specify a problem threshold for the rule of thumb."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_LENGTH,				                                                    "The value expression of the rule of thumb is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_LENGTH,				                                                   "A rule-of-thumb value expression can contain a maximum of 800 characters."},
		{"USR_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_LENGTH,				                                                   "Specify a shorter rule-of-thumb value expression."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_WARNING_CONST_LENGTH,				                                                  "The warning threshold of the rule of thumb is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROT_WARNING_CONST_LENGTH,			                                                        "A rule-of-thumb warning threshold can contain a maximum of 18 characters."},
		{"USR_"+ROT_SYMB_ERR.ROT_WARNING_CONST_LENGTH,				                                                    "Specify a shorter rule-of-thumb warning threshold."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_LENGTH,				                                                    "The problem threshold of the rule of thumb is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_LENGTH,				                                                    "A rule-of-thumb problem threshold can contain a maximum of 18 characters."},
		{"USR_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_LENGTH,				                                                    "Specify a shorter rule-of-thumb problem threshold."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_LENGTH,				                                       "The additional column expression of the rule of thumb is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_LENGTH,				                                       "An additional column expression of the rule of thumb can contain a maximum of 400 characters."},
		{"USR_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_LENGTH,				                                       "Specify a shorter additional column expression of the rule of thumb."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_WARNING_RECOMM_LENGTH,				                                       "The warning recommendation of the rule of thumb is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROT_WARNING_RECOMM_LENGTH,				                                       "A rule-of-thumb warning recommendation can contain a maximum of 128 characters."},
		{"USR_"+ROT_SYMB_ERR.ROT_WARNING_RECOMM_LENGTH,				                                       "Specify a shorter rule-of-thumb warning recommendation."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_PROBLEM_RECOMM_LENGTH,				                                       "The problem recommendation of the rule of thumb is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROT_PROBLEM_RECOMM_LENGTH,				                                       "A rule-of-thumb problem recommendation can contain a maximum of 128 characters."},
		{"USR_"+ROT_SYMB_ERR.ROT_PROBLEM_RECOMM_LENGTH,				                                       "Specify a shorter rule-of-thumb problem recommendation."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_FORMAT,				                                                  "The value expression of the rule of thumb is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_FORMAT,				                                                   "A rule-of-thumb value expression must be an arithmetic expression."},
		{"USR_"+ROT_SYMB_ERR.ROT_VALUE_EXPR_FORMAT,				                                                   "Specify a correct arithmetic expression."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_FORMAT,				                                      "The additional column expression of the rule of thumb is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_FORMAT,				                                      "An additional column expression of the rule of thumb must be a comma-separated list of table columns."},
		{"USR_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_FORMAT,				                                      "Specify a correct comma-separated list of table columns."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_WARNING_CONST_DOUBLE_FORMAT,				                                          "The warning threshold of the rule of thumb is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROT_WARNING_CONST_DOUBLE_FORMAT,				                                          "A rule-of-thumb warning threshold must be a number."},
		{"USR_"+ROT_SYMB_ERR.ROT_WARNING_CONST_DOUBLE_FORMAT,				                                          "Specify a decimal number or an integer."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_DOUBLE_FORMAT,			                                              "The problem threshold of the rule of thumb is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_DOUBLE_FORMAT,				                                          "A rule-of-thumb problem threshold must be a number."},
		{"USR_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_DOUBLE_FORMAT,				                                          "Specify a decimal number or an integer."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_WARNING_CONST_LONG_FORMAT,				                                          "The warning threshold of the rule of thumb is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROT_WARNING_CONST_LONG_FORMAT,				                                          "A rule-of-thumb warning threshold must be a number."},
		{"USR_"+ROT_SYMB_ERR.ROT_WARNING_CONST_LONG_FORMAT,				                                          "Specify a decimal number or an integer."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_LONG_FORMAT,				                                              "The problem threshold of the rule of thumb is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_LONG_FORMAT,				                                              "A rule-of-thumb problem threshold must be a number."},
		{"USR_"+ROT_SYMB_ERR.ROT_PROBLEM_CONST_LONG_FORMAT,				                                              "Specify a decimal number or an integer."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_IS_READ_ONLY,				                                                "This rule-of-thumb cluster is a template and cannot be edited."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_IS_READ_ONLY,				                                                "You can use templates as a basis for your own rule-of-thumb clusters."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_IS_READ_ONLY,				                                                "Copy this rule-of-thumb cluster to another rule-of-thumb group and edit it."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_IS_READ_ONLY,				                                                        "This rule of thumb is a template and cannot be edited."},
		{"EXP_"+ROT_SYMB_ERR.ROT_IS_READ_ONLY,				                                                        "You can use templates as a basis for your own rules of thumb."},
		{"USR_"+ROT_SYMB_ERR.ROT_IS_READ_ONLY,				                                                        "Copy this rule of thumb to another rule-of-thumb cluster and edit it."},
		
		{"MSG_"+ROT_SYMB_ERR.ROT_NO_GROUP_AVAILABLE,				                                                "The rule-of-thumb cluster cannot be copied."},
		{"EXP_"+ROT_SYMB_ERR.ROT_NO_GROUP_AVAILABLE,				                                                "A group that can hold this rule-of-thumb cluster does not exist."},
		{"USR_"+ROT_SYMB_ERR.ROT_NO_GROUP_AVAILABLE,				                                                "Create a new group and copy the rule-of-thumb cluster to it."},

		{"MSG_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_TABLENAME,				                                       "The additional column expression of the rule of thumb is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_TABLENAME,				                                       "Each column of the additional column expression must belong to a table used in the value expression."},
		{"USR_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_TABLENAME,				                                       "Specify a correct comma-separated list of table columns where each column belongs to a table used in the value expression."},

		{"MSG_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_REDUNDANT,				                                       "The additional column expression of the rule of thumb contains redundant columns."},
		{"EXP_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_REDUNDANT,				                                       "Each column of the additional column expression must not occur in the value expression."},
		{"USR_"+ROT_SYMB_ERR.ROT_ADDITIONAL_COLS_REDUNDANT,				                                       "Specify a correct comma-separated list of table columns where each column does not occur in the value expression."},


		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_LENGTH,				                                       "The additional column expression of the rule-of-thumb cluster is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_LENGTH,				                                       "An additional column expression of the rule-of-thumb cluster can contain a maximum of 400 characters."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_LENGTH,				                                       "Specify a shorter additional column expression of the rule-of-thumb cluster."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_FILTER_CLAUSE_LENGTH,				                                          "The filter expression of the rule-of-thumb cluster is too long."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_FILTER_CLAUSE_LENGTH,							                              "An filter expression of the rule-of-thumb cluster can contain a maximum of 3000 characters."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_FILTER_CLAUSE_LENGTH,				                                          "Specify a shorter filter expression of the rule-of-thumb cluster."},

		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_FORMAT,			                                         "The additional column expression of the rule-of-thumb cluster is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_FORMAT,				                                       "An additional column expression of the rule-of-thumb cluster must be a comma-separated list of table columns."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_FORMAT,				                                       "Specify a correct comma-separated list of table columns."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_TABLENAME,			                                       "The additional column expression of the rule-of-thumb cluster is syntactically wrong."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_TABLENAME,				                                       "Each column of the additional column expression must belong to a table of a value expression of a contained rule of thumb."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_TABLENAME,				                                       "Specify a correct comma-separated list of table columns."},
		
		{"MSG_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_REDUNDANT,		                                              "The additional column expression of the rule of thumb contains redundant columns."},
		{"EXP_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_REDUNDANT,			                                       "All columns of the additional column expression must not occur in a value expression of a contained rule of thumb."},
		{"USR_"+ROT_SYMB_ERR.ROTCLUSTER_ADDITIONAL_COLS_REDUNDANT,			                                       "Specify a correct comma-separated list of table columns."}};

	/**
	 * ListResourceBundle calls this when it builds its lookup map. It reads the array only once
	 * per bundle instance and caches the pairs, so later lookups do not re-read these rows; a null
	 * key or value in any row makes that first build throw NullPointerException.
	 */
	protected Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every instance of this
		// bundle reads the same rows.
		return contents;
	}
}
