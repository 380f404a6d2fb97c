package com.ibm.db2pm.db2commands;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.StringTokenizer;

/**
 * The command executor allows to execute db2 commands
 */
public class DB2_Command_Executor extends Thread {

	private DB2_Command_Win caller = null;

	//Constant definitions

	private static final String[] DB2_COMMANDS = {"DISPLAY THREAD(*)", "DISPLAY TRACE"};

	private static final int DB2COMM_SYNTAX_ERR = 0x259;

	private ManagedSessionPool msp;

	public int linesOfResult;

	//Constructor of the class
	public DB2_Command_Executor(DB2_Command_Win caller, DB2Command db2Command) {

		this.caller = caller;
		
		// Only a successful execute sets this to true, so failed or empty commands never reach the
		// command history.
		persistCommand = false;
		
	}

	/**
	 * prepare execute the command and call the
	 * function to get the result
	 * 
	 * @param db2_command
	 */
	public void executeCommand(String db2_command) {
		String mesg;
		String[] commandToken;

		StringTokenizer tokenizer = new StringTokenizer(db2_command == null ? "" : db2_command);

		/* place tokens in array */
		commandToken = new String[5];
		int nrTokens = 0;
		linesOfResult = 0;
		// Only the first five tokens are kept. Only the demo branch inspects them, and it looks at
		// just the token count and the first two tokens.
		while (nrTokens < 5 && tokenizer.hasMoreTokens()) {
			commandToken[nrTokens++] = tokenizer.nextToken();
		}
		
		// An empty or whitespace-only command never contacts the host and leaves persistCommand
		// false.
		if (nrTokens == 0) {
			TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR,"db2 command execution. No Command inserted. Do nothing");
			// linesOfResult is already 0
			linesOfResult = 0;
			return;
		}
		
		if (!demo) {
			try {
				/* get session from session pool */
				msp = caller.getSubsystem().getSessionPool();
				// The locked session must be returned in the finally block below, including when
				// execute fails, or the pool loses it.
				Session hostSession = msp.lockSession();

				// The command is stored on the caller so the window can read the result lines
				// after this thread finishes.
				boolean commandCreated = false;
				try {
					caller.db2Command = hostSession.createDB2Command(db2_command);
					commandCreated = true;
				} finally {
					if (!commandCreated) {
						msp.releaseSession(hostSession);
					}
				}

				try {
					TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR,"db2 command execution in hostconnection");
					caller.db2Command.execute();
					TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR,"db2 command execution in hostconnection finished");
					//set number of result lines 
					linesOfResult = caller.db2Command.lines();
					TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR,"Lines of result of DB2 Command: " + linesOfResult + "!");
					persistCommand = true;
				} catch (HostConnectionException hce) {
					mesg = "Error " + hce.getReturnCode() + "/" + hce.getReasonCode() + ": " + hce.getMessage();
					
					// Return code 4 with reason code 13: take the result lines anyway

					if ((hce.getReturnCode() == 4)
							&& (hce.getReasonCode() == 13)) {
						
						// This is partial success: the lines are shown, but persistCommand stays
						// false, so the command is not added to history.
						linesOfResult = caller.db2Command.lines();
						
					} else {

						// In all other cases: Display an error message

						linesOfResult = 0;
						
						mesg = DB2_Command_Win.resNLSB1.getString("db2com_Error") + hce.getReturnCode() + "/" + hce.getReasonCode()
						+ DB2_Command_Win.resNLSB1.getString("db2com_Error2") + hce.getMessage();
						caller.getMessageBox().showMessageBox(mesg);

					}

				} finally {
					msp.releaseSession(hostSession);
				}
			} catch (HostConnectionException hce) {
				// A failure to lock the session is traced and shown in a message box, and
				// linesOfResult stays 0.
				TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR,hce.getMessage());
				mesg = DB2_Command_Win.resNLSB1.getString("db2com_Error") + hce.getReturnCode() + "/" + hce.getReasonCode()
				+ DB2_Command_Win.resNLSB1.getString("db2com_Error2") + hce.getMessage();
				caller.getMessageBox().showMessageBox(mesg);
			}
		} else if (demo) {
			
			// demo mode - no host connection is used

			if (nrTokens != 2) {
				linesOfResult =1;
			} else if (NLSUtilities.toUpperCase(commandToken[0]).indexOf("DIS") != -1
					&& NLSUtilities.toUpperCase(commandToken[1]).equals("TRACE"))
				/*
				 * It allows for display B DIS TR, etc
				 * 
				 */
			{
				// For example, "DISPLAY TRACE" or "-DIS TRACE" yields 0 lines, while "DISPLAY
				// THREAD(*)" yields 1.
				linesOfResult = 0;
			} else {
				linesOfResult = 1;
			}
		}
	}

	/**
	 * Flag for demo
	 */

	private boolean demo = false;
	
	// persist this command to command history
	boolean persistCommand;

	
	/**
	 * This method triggers all required functions for executing the command 
	 * up to displaying the results
	 */
	@Override
	public void run() {
		
		TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "DB2 COmmand executor: DISABLE Send");
		// Disabled for the whole run so a second command cannot be sent while this one executes.
		caller.getButtonSend().setEnabled(false);
		
		
		String prop = System.getProperty("db2pm.olm.mode");
		// The demo flag is re-read on every run, so the system property can change between
		// commands.
		if (prop != null && NLSUtilities.toUpperCase(prop).equals("DEMO"))
			demo = true;
		else 
			demo = false;
		
		String db2Com = (String)caller.getComboBoxCommandInput().getSelectedItem();

		TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "DB2 COmmand executor: execute command");
	
		executeCommand(db2Com);


		TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "DB2 COmmand executor: execute finished");
		
		// display result on caller
		caller.displayResult(linesOfResult);
		
		// insert command to command history
		if (persistCommand) {
			// Uses the same string that was executed, not a re-read of the combo box.
			caller.insertCommandInList(db2Com);
		}
		
		TraceRouter.println(TraceRouter.DB2COMMAND, TraceRouter.ERROR, "DB2 COmmand executor: ENABLE Send");
		caller.getButtonSend().setEnabled(true);

	}


}
