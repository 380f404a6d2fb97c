/*
 * Produces the pieces of a Unix start script as arrays of shell lines. Custom variables look up
 * the current user's Java path in a config file, one instance-check function is declared and then
 * called as the pre-command, and a header echoes the resolved display name. The command runs Java
 * from INSTALLBIN, then restores the old directory and umask.
 */
package com.ibm.db2pm.installer.product.actions;

import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/** <p>Configuration base actions in the installation script</p>
 */
public class PELevelCreatorOnUnix extends DefaultStartupCreatorOnUnix {

	
	protected Vector makeCustomFunctions() throws ServiceException {
		Vector functions;
		functions = new Vector();

		functions.add(makeFunctionDB2INSTANCECheck());

		return functions;
	}

	protected String[] makeCustomVariables() throws ServiceException {
		// The user name is the text inside the first parentheses of the id output. If grep finds a
		// line containing <user>.jre_path, awk takes the second '='-separated field and
		// /jre/bin/java is appended; for example, jre_path=/opt/jre gives /opt/jre/jre/bin/java.
		// If grep finds nothing, JAVA_CMD keeps whatever value it had.
		String[] variables = { "FILE_CFG=/var/db2pe/v22/db2pesrv.cfg",
				"iname=`id | cut -d \"(\" -f2 | cut -d \")\" -f1`",
	      	    "line=`grep \"${iname}.jre_path\" ${FILE_CFG}`",
	      	    "if [ $? = 0  ]; then",
		        "    JAVA_CMD=`echo ${line} | awk -F= '{print $2}'`/jre/bin/java",
		        "fi"};
		        
		return variables;
	}

//  Pre command checks the DB2 instance before the command runs
	protected String[] makePreCommand() throws ServiceException {
		// The empty strings put a blank line before and after the call to the function that
		// makeCustomFunctions declares.
		String[] commands = {"",
				             "DB2INSTANCECheck",
				             ""};

		return commands;
	}

	
	protected Vector makeCommonFunctions() throws ServiceException {
		String[] commonFunctions = {	"############################################################################",
										"# declaring some functions                                                 #",
										"############################################################################"
									};

		Vector result = new Vector();

		result.add (commonFunctions);

		return result;
	}

	protected String[] makeCommandHeader() throws ServiceException {
		// The resolved name is wrapped in double quotes so that echo prints it as one argument,
		// spaces included.
		String displayText = "\"" + resolveString("$P(displayName)") + "\"";
		String[] header = { "############################################################################",
							"",
							"${CMD_ECHO} \"==============================================================================\"",
							"${CMD_ECHO} " + displayText,
							"${CMD_ECHO} \"==============================================================================\"",
							""
		                  };
		return header;
	}



	protected String[] makeCommand() throws ServiceException {
				
		// After Java exits, the working directory and umask saved in OLD_PWD and OLD_UMASK are put
		// back.
		String[]		command = new String[] {	"cd ${INSTALLBIN}", "",
							"${JAVA_CMD} ${JAVA_PARAMS} ${JAVA_CLASS}", "",
							"cd ${OLD_PWD}", "umask ${OLD_UMASK}",
							""};
		return command;
	}


}
