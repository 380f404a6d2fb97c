package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;

/**
 * <b>GUI_AccountingLoadSave</b> contains the controller part of the
 * step data for loading the converted ACCOUNTING SAVE output.
 */

public class GUI_AccountingLoadSave extends GUI_LoadStep
                                    implements GUI_Command,
                                                    DBC_Step,
                                                    DBC_LoadConfiguration
{

	/**
	 * Constructs a new <CODE>GUI_AccountingLoadSave</CODE> object.
	 *
	 * <p>This constructor constructs a new
	 * <CODE><SAMP>GUI_AccountingLoadSave</SAMP></CODE> object.
	 * Used default values are given in this constructor (if not default
	 * values are available, the belonging attributes remains uninitialized).</p>
	 *
	 * <p>This constructor does not have any parameter.</p>
	 */
	public GUI_AccountingLoadSave()
	{

		// Set subdialog default data
		setString ( "LC_TABLENAME", "DB2PMSACCT_GENERAL" );
		// Must match CC_TYPE in GUI_AccountingConvertSave.
		setString ( "LC_TYPE", "ACCSAVE" );

	}

	public String getCommandText()
	{
		int indentLevel = 1;
		String commandText = "";

		// With indentLevel 1, the header and LOAD lines use indent[0], and the same level is
		// passed on to the inherited clause text.
		commandText += "\n\n" + indent[indentLevel-1] + "//* output from CONVERT command will be loaded using the following command(s):";
		commandText += "\n" + indent[indentLevel-1] + "LOAD";

		commandText += super.getCommandText( indentLevel );

		return commandText;
	}

	public String toString()
	{
		String printCmd = "*** GUI_AccountingLoadSave ---\n";
		printCmd += super.toString();
		printCmd += "--- GUI_AccountingLoadSave ***\n";

		return printCmd;
	}
}
