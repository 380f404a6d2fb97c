/*
 * Produces the shell-script pieces for starting a socket client on Unix. It uses the same per-user
 * Java path lookup as the other start scripts. It declares three functions:
 * ReadServerConfiguration, DB2INSTANCECheck and AddJavaParameters. The pre-command calls them in
 * that order, and the last one appends properties built from DB2INSTANCE and db2pe_homedir to
 * JAVA_PARAMS. Java is then started from INSTALLBIN, and the directory and umask are restored
 * afterwards.
 */
package com.ibm.db2pm.installer.product.actions;

import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/** <p>Configuration base actions in the installation script for PE socket client
 */
public class PESocketClientCreatorOnUnix extends DefaultStartupCreatorOnUnix {


	protected Vector makeCustomFunctions() throws ServiceException {
		Vector functions;
		functions = new Vector();

		functions.add(makeFunctionReadServerConfiguration());
		functions.add(makeFunctionDB2INSTANCECheck());
		functions.add(makeFunctionAddJavaParameters());


		return functions;
	}

	protected String[] makeCustomVariables() throws ServiceException {
		// An entry missing from FILE_CFG leaves JAVA_CMD unchanged. The empty string only adds a
		// blank line between the user lookup and the grep.
		String[] variables = { "FILE_CFG=/var/db2pe/v22/db2pesrv.cfg",
				"iname=`id | cut -d \"(\" -f2 | cut -d \")\" -f1`",
				"",
	      	    "line=`grep \"${iname}.jre_path\" ${FILE_CFG}`",
	      	    "if [ $? = 0  ]; then",
		        "    JAVA_CMD=`echo ${line} | awk -F= '{print $2}'`/jre/bin/java",
		        "fi"};

		return variables;
	}

	protected String[] makePreCommand() throws ServiceException {
		// AddJavaParameters reads DB2INSTANCE and db2pe_homedir but does not set them, so it is
		// called after the other two functions.
		String[] commands = {	"",
								"ReadServerConfiguration",
								"DB2INSTANCECheck",
								"AddJavaParameters",
				             	""
							};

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
		// Unlike the level script, this header adds a banner comment before echoing the quoted
		// display name.
		String displayText = "\"" + resolveString("$P(displayName)") + "\"";
		String[] header = { "############################################################################",
							"# Starting the PE Socket Client...                                         #",
							"############################################################################",
							"",
							"${CMD_ECHO} \"==============================================================================\"",
							"${CMD_ECHO} " + displayText,
							"${CMD_ECHO} \"==============================================================================\"",
							""
		                  };
		return header;
	}



	protected String[] makeCommand() throws ServiceException {
		String[]		command = new String[] {	"cd ${INSTALLBIN}", "",
							"${JAVA_CMD} ${JAVA_PARAMS} ${JAVA_CLASS}", "",
							"cd ${OLD_PWD}", "umask ${OLD_UMASK}",
							""};
		return command;
	}


 	/**
 	 * The returned shell function keeps the existing JAVA_PARAMS and appends two -D properties.
 	 * For example, DB2INSTANCE=inst1 and db2pe_homedir=/home/pe add -Ddb2pe.instance=inst1
 	 * -Ddb2pe.homedir=/home/pe. An unset variable gives the property an empty value.
 	 */
 	protected String[] makeFunctionAddJavaParameters() {
		String[] function	= {"AddJavaParameters()",
			   						   "{",
			   			 "  JAVA_PARAMS=\"${JAVA_PARAMS} -Ddb2pe.instance=${DB2INSTANCE} -Ddb2pe.homedir=${db2pe_homedir} \"",
			   						   "}",
			   						   ""};
	    return function;
	}

}
