package com.ibm.db2pm.pwh.conf.control;

/**
 * <b>GUI_IdentifierList</b> contains the controller part of the
 * identifier set data written as a LIST clause.
 */

public class GUI_IdentifierList extends GUI_IdentifierSet
                                                implements GUI_Command
{

    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	public String getCommandText()
	{
		String commandText = "";

		// Produces LIST\t( identifier ( set name ( values ) ) ), which has the same shape as the
		// GROUP clause.
		commandText += "\nLIST\t( " + getString("BC_IDENTIFIER") + " ( " + getString("BC_SETNAME") + " ( " +
								GUI_ReportStep.getIdentifierSetValueText(getVector("BC_SETVALUE")) + " ) ) )";

		return commandText;
	}
}
