/*
 * Supplies English message texts for query and query group checks as a ListResourceBundle. Each
 * numbered problem has three keys that share its number: MSG_ holds the short message, EXP_ the
 * explanation and USR_ the user response. ResourceBundle lookups load the table from getContents
 * on first use and then serve getString(key) from it. An unknown key raises
 * MissingResourceException.
 */
package com.ibm.db2pm.pwh.qry.view;

import java.util.ListResourceBundle;

/**

  ResourceBundle mit den Meldungstexten.

*/
public class QRY_NLS_MSG extends ListResourceBundle
{
	/**
	 * Held only as a private constant and left out of contents, so no key lookup can return it.
	 */
	private final static String COPYRIGHT = "(C) Copyright Acme Software 1985, 2002." + "\n";

	/**
	 * Keys must be unique strings and values non-null, because ListResourceBundle builds its
	 * lookup map from these pairs. Numbers 6001 to 6002 cover query groups and 6101 to 6109 cover
	 * queries. Limits named in the texts, such as 1000 characters or 16KB, are only wording here
	 * and are not checked by this class.
	 */
	static final Object[][] contents =
	{
		{ "MSG_6001", "The query group name is missing." },
		{ "EXP_6001", "A query group name is not specified, or a name that contains only white-space characters is specified." },
		{ "USR_6001", "Specify a correct query group name." },

		{ "MSG_6002", "The query group name is not unique." },
		{ "EXP_6002", "A query group with this name already exists." },
		{ "USR_6002", "Specify a unique query group name." },

		{ "MSG_6101", "The query name is missing." },
		{ "EXP_6101", "A query name is not specified, or a name that contains only white-space characters is specified." },
		{ "USR_6101", "Specify a correct query name." },

		{ "MSG_6102", "The query name is not unique." },
		{ "EXP_6102", "A query with this name already exists." },
		{ "USR_6102", "Specify a unique query name." },

		{ "MSG_6103", "The query description is missing." },
		{ "EXP_6103", "A query description is not specified, or a name that contains only white-space characters is specified." },
		{ "USR_6103", "Specify a correct query description." },

    { "MSG_6104", "The query description is too long." },
    { "EXP_6104", "The query description is longer than 1000 characters." },
    { "USR_6104", "Specify a shorter query description." },

    { "MSG_6105", "This query is a template and cannot be edited." },
    { "EXP_6105", "You can use templates as a basis for your own queries." },
    { "USR_6105", "Copy this query to another query group and edit it." },

    { "MSG_6106", "The query cannot be copied." },
    { "EXP_6106", "A group that can hold this query does not exist." },
    { "USR_6106", "Create a new group and copy the query to it." },

    { "MSG_6107", "The query expression (SELECT statement) is missing." },
    { "EXP_6107", "A query expression (SELECT statement) must be specified." },
    { "USR_6107", "Specify a query expression (SELECT statement)." },

    { "MSG_6108", "The query expression (SELECT statement) is too long." },
    { "EXP_6108", "A query expression (SELECT statement) can contain a maximum of 16KB characters." },
    { "USR_6108", "Specify a shorter query expression (SELECT statement)." },

    { "MSG_6109", "The query expression must start with SELECT." },
    { "EXP_6109", "A query expression must start with SELECT." },
    { "USR_6109", "Specify a SELECT statement as query expression." },

	};

	/**
	 * Returns the shared static array itself rather than a copy, so every instance of this bundle
	 * reads the same table.
	 */
	protected Object[][] getContents()
	{
		return contents;
	}
}
