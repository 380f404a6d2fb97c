package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_ConvertConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;

/**
 * <b>GUI_AccountingConvertSave</b> contains the controller part of the
 * step data for converting the output of the ACCOUNTING SAVE command.
 */

public class GUI_AccountingConvertSave extends GUI_ConvertStep
                                    implements GUI_Command,
                                                    DBC_Step,
                                                    DBC_ConvertConfiguration
{
	/**
	 * Constructs a new <CODE>GUI_AccountingConvertSave</CODE> object.
	 *
	 * <p>This constructor constructs a new
	 * <CODE><SAMP>GUI_AccountingConvertSave</SAMP></CODE> object.
	 * Used default values are given in this constructor (if not default
	 * values are available, the belonging attributes remains uninitialized).</p>
	 *
	 * <p>This constructor does not have any parameter.</p>
	 */
	public GUI_AccountingConvertSave()
	{

		// Set step default data
		setString ( "S_DESCRIPTION", "" );
		setString ( "S_FLOWCNTL", "ON OK" );

		// Set step specific default data
		setString ( "CC_INPUTDS", "" );
		// Must match LC_TYPE in GUI_AccountingLoadSave so that the converted data and its load
		// step describe the same kind of output.
		setString ( "CC_TYPE", "ACCSAVE" );

	}

	public String getCommandText()
	{
		String commandText = "";
		GUI_AccountingLoadSave guiAccountingLoad;

		commandText += "\n\n//* output from ACCOUNTING SAVE command will be processed using the following command:";

		// The CONVERT keyword from the superclass goes on its own line after the comment line.
		commandText += "\n" + super.getCommandText();

		// The load step is looked up by the key ACCOUNTING_LOAD_SAVE. If it is absent, only the
		// convert text is emitted.
		guiAccountingLoad = (GUI_AccountingLoadSave)getGUIEntity("ACCOUNTING_LOAD_SAVE");
		if ( guiAccountingLoad != null )
		{
			commandText += guiAccountingLoad.getCommandText();
		}

		return commandText;
	}

	public String toString()
	{
		String printCmd = "*** GUI_AccountingConvertSave ---\n";
		printCmd += super.toString();
		printCmd += "--- GUI_AccountingConvertSave ***\n";

		return printCmd;
	}
}
