/*
 * Generates a status shell script that reports which product processes are running. The script
 * defines echop and pestatus. Its main part calls pestatus with the first script argument, or with
 * server, agent and client in turn when no argument is given. pestatus maps the keyword to a Java
 * main class and a display name, and collects matching process IDs with ps commands chosen for the
 * OS when the script is generated. It prints each process with its instance, or a not-found
 * message. The class fields are spliced into the script as grep patterns, so changing them changes
 * which processes are matched.
 */
package com.ibm.db2pm.installer.product.actions;

import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/** <p>Configuration base actions in the installation script for PE status.sh script
 */
public class PEStatusCreatorOnUnix extends DefaultStartupCreatorOnUnix {
	// class names for PE Classes
	String PEServerClass = "com.ibm.db2pm.server.master.PEMaster";
	String PEAgentClass  = "com.ibm.db2pm.e2e.E2EMonitor";
	String PEClientClass = "com.ibm.db2pm.sysovw.main.SystemOverview";
	
	// "Names" for PE Classes
	String PEServerName = "Performance Expert Server";
	/**
	 * These names end up inside double-quoted shell strings as product_name and in messages, so
	 * they must not contain a double quote.
	 */
	String PEAgentName  = "Performance Expert Agent";
	String PEClientName = "Performance Expert Client";
	
	
	/**
	 * Both generator methods throw for an unsupported OS, so the whole status script fails to
	 * build there.
	 */
	protected Vector makeCustomFunctions() throws ServiceException {
		Vector functions;
		functions = new Vector();

		functions.add(makeFunctionEchoNoLF());
		functions.add(makeFunctionPEStatus());

		return functions;
	}

	protected String[] makeCustomVariables() throws ServiceException {
		// Only FILE_CFG is set. This script starts no Java, so no Java path is looked up.
		String[] variables = { "FILE_CFG=/var/db2pe/v22/db2pesrv.cfg",
							   ""
							 };

		return variables;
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
	
	protected String[] makePreCommand() throws ServiceException {
		// Every later step runs with INSTALLDIR as the working directory.
		String[] commands = {	"",
				"cd ${INSTALLDIR}",
				""
		};

		return commands;
	}
	
	protected String[] makeCommandHeader() throws ServiceException {
		String displayText = "\"" + resolveString("$P(displayName)") + "\"";
		String[] header = { "############################################################################",
				"# Showing the status                                                       #",
				"############################################################################",
				"",
				"${CMD_ECHO} \"==============================================================================\"",
				"${CMD_ECHO} " + displayText,
				"${CMD_ECHO} \"==============================================================================\"",
				""
		};
		return header;
	}

	
	/**
	 * A single empty line stands in for the class path setting.
	 */
	protected String[] makeClasspathVariable() {
		String[] result = { "" };
		return result;
	}
	
	protected String[] makeCommand() {
		// Any argument other than server, agent or client still reaches pestatus, which treats it
		// as server.
		String[] command = { "# main function",
							 "",
							 "product=$1",
							 "if [ \"${product}\" = \"\" ]; then",
							 "  pestatus server",
							 "  pestatus agent",
							 "  pestatus client",
							 "else",
							 "  pestatus ${product}",
							 "fi",
							 ""
		};
		return command;
	}

	protected String[] makeFooter() {
		String[] footer = {""};
		return footer;
	}


	
	/**
	 * AIX, HPUX and SUNOS suppress the newline with "\c", while LINUX, PLINUX and ZLINUX use "echo -n". Any
	 * other code throws ServiceException 2 before any script text is built.
	 */
	protected String[] makeFunctionEchoNoLF() throws ServiceException {
		String echoLine;

		// the way to suppress the linefeed depends on the OS
		switch (currentOS()) {
			case AIX	:
			case HPUX	:
			case SUNOS	:
				echoLine = "  echo \"${text}\\c\"";
				break;
			case LINUX	:
			case PLINUX	:
			case ZLINUX	:
				echoLine = "  echo -n \"${text}\"";
				break;
			default	:
				throw new ServiceException(2, localizeString("ERR_OS"));
		}

		// The echo line chosen above is the only OS-dependent line. The text to print is the
		// function's first argument.
		String[] function = { "##########################################",
							  "# echo without linefeed, OS dependant... #",
							  "# it is not used at the moment?!         #",
							  "##########################################",
							  "echop() {",
							  "  text=$1",
							  echoLine,
									 "}",
									  ""
		};
		return function;
	}

	protected String[] makeFunctionPEStatus() throws ServiceException {
		// The catch-all branch also resets product to server. On Linux this then selects the
		// branch that lists every matching PID.
		String[] function = { "pestatus()",
							   "{",
							   "  product=$1",
							   "  case ${product} in",
							   "    \"server\" ) PED=" + PEServerClass, "               product_name=\"" + PEServerName + "\"", "               break ;;",
							   "    \"agent\"  ) PED=" + PEAgentClass,  "               product_name=\"" + PEAgentName  + "\"", "               break ;;",
							   "    \"client\" ) PED=" + PEClientClass, "               product_name=\"" + PEClientName + "\"", "               break ;;",
							   "   * )         product=\"server\"",    "               PED=" + PEServerClass,              "               product_name=\"" + PEServerName + "\"", "               break ;;",
							   "  esac",
							   ""
		};
		// The switch below either assigns this or throws, so the concatenation at the end never
		// sees null.
		String[] function1 = null;
		
		// the process listing commands depend on the OS
		switch (currentOS()) {
	   		case AIX	:
	   		{
	   			// On AIX the PID is the second column of ps -ef, and single processes are shown
	   			// with ps uxwww.
	   			function1 = new String[] 
	   					{		  
	                   		    "  ps_command_on_1proc=\"ps uxwww\"",
	                   		    "  pslist=\"`${BINDIR?}ps -ef | ${BINDIR?}grep ${PED} | ${BINDIR?}grep -v grep | ${BINDIR?}awk '{print $2}'`\""
	   					};
	   			break;
	   		}
	   		case HPUX	:
            {
	   			// On HP-UX the PID is taken from the first column of ps -ex instead.
	   			function1 = new String[] 
	                        {		  
	   		    				"  ps_command_on_1proc=\"ps -xf -p\"",
								"  pslist=\"`${BINDIR?}ps -ex | ${BINDIR?}grep ${PED} | ${BINDIR?}grep -v grep | ${BINDIR?}awk '{print $1}'`\""
	   		    			};	   			
	   			break;
            }
	   		// For Red Hat, or for the server, every matching PID is listed. In all other cases
	   		// only one PID per user is kept. The temporary files are made by mktemp so that concurrent runs
	   		// do not collide, and all three are removed afterwards.
	   		case LINUX     :
            case PLINUX	:
            case ZLINUX   :
            {
	   			// pslist ends as a space-separated PID list. For example, if users a and b each
	   			// run two matching agents, the per-user branch keeps one PID each, giving two
	   			// PIDs, while the server branch would give all four.
	   			function1 = new String[] 
	                        {		  
	   		    				"  [ -f /etc/SuSE-release ] && distributor=\"suse\"",
	   		    				"  [ -f /etc/redhat-release ] && distributor=\"redhat\"",
	   		    				"",
	   		    				"  ps_command_on_1proc=\"ps -fwww -p\"",
	   		    				"",
	   		    				"  if [ ${distributor} = \"redhat\" -o ${product} = \"server\" ]; then",
	   		    				"    pslist=`${BINDIR?}ps -efwww | ${BINDIR?}grep ${PED} | ${BINDIR?}grep -v grep | ${BINDIR?}awk '{print $2}'`",
	   		    				"  else",
	   		    				"    file0=`mktemp /tmp/pestatus.XXXXXX`",
	   		    				"    file1=`mktemp /tmp/pestatus.XXXXXX`",
	   		    				"    file2=`mktemp /tmp/pestatus.XXXXXX`",
	   		    				"",
	   		    				"    ${BINDIR?}ps -efwww | ${BINDIR?}grep ${PED} | ${BINDIR?} grep -v grep > ${file0}",
	   		    				"",
	   		    				"    cat ${file0} | ${BINDIR?}awk '{print $1}' > ${file1}",
	   		    				"    ${BINDIR?}sort ${file1} | ${BINDIR?}uniq > ${file2}",
	   		    				"",
	   		    				// only the first matching process of each user is listed
	   		    				"    userlist=`cat ${file2} | ${BINDIR?}awk '{ printf(\"%s \",$1) }'`",
	   		    				"    pslist1=\"\"",
	   		    				"    for user in ${userlist}; do",
	   		    				"      if [ \"{$pslist1}\" = \"\" ]; then  ",
	   		    				"        pslist1=\"`grep ${user} ${file0} | ${BINDIR?}head -1 | ${BINDIR?}awk '{print $2}'`\"",
	   		    				"      else",
	   		    				"        pslist1=\"${pslist1} `${BINDIR?}grep ${user} ${file0} | ${BINDIR?}head -1 | ${BINDIR?}awk '{print $2}'`\"",
	   		    				"      fi",
	   		    				"    done",
	   		    				"",
	   		    				"    pslist=${pslist1}",
	   		    				"    rm ${file0} ${file1} ${file2}",
	   		    				"  fi",
							};
	   			break;
            }
			case SUNOS	:
			{
				// Every java process is listed first. Each PID is then checked with the
				// /usr/ucb/ps command stored in ps_command_on_1proc, and a PID is kept only if
				// that output contains PED.
				function1 = new String[]
	    				{
	    					  "  ps_command_on_1proc=\"/usr/ucb/ps -uxwww\""
							  , "  # find all java processes"
							  , "  pslist1=`ps -ef | ${BINDIR?}grep java | ${BINDIR?}grep -v grep | ${BINDIR?}awk '{ printf(\"%s \",$2) }'`"
							  , "  pslist=\"\""
							  , "  for i in ${pslist1}; do"
							  , "    ${ps_command_on_1proc} $i | ${BINDIR?}grep ${PED} > /dev/null 2>&1"
							  , "    rc=$?"
							  , "    if [ ${rc} = 0 ]; then"
							  , "      pslist=\"${pslist} ${i}\"" 
							  , "    fi"
							  , "  done"
	    				};
				break;
			}
			default	:
			{
	    		throw new ServiceException(2, localizeString("ERR_OS"));
			}
		}
		
		// The instance shown is the first field of the last line of each process listing, and the
		// full listing follows it. ${db2pe_instance} is passed into the localized message, so the
		// shell expands it at run time.
		String[] function2 = new String[] 
                    {		  
	                    "",
	                    "  if [ \"\" != \"${pslist}\" ]; then",
	                    "    ${CMD_ECHO}",
	                    "    ${CMD_ECHO} \"" + localizeString("MSG_PESTATUS_RUNNING") + " ${product_name}\"",
	                    "    ${CMD_ECHO} \"--------------------------------------------\"",
	                    "    for i in ${pslist}; do",
	                    "      pslist1=`${ps_command_on_1proc} ${i}`",
			    		"      pslist2=`${ps_command_on_1proc} ${i} 2>&1 | tail -1`",
			    		"      db2pe_instance=`${CMD_ECHO} ${pslist2} | ${BINDIR?}awk '{print $1}'`",
			    		"",
	                    "      ${CMD_ECHO} \"" + localizeString("MSG_PESTATUS_RUNNING_INSTANCE", "${db2pe_instance}") + "\"",
	                    "",
			    		"      ${ps_command_on_1proc} ${i}",
	                    "      ${CMD_ECHO}",
	                    "    done",
	                    "  else",
	                    "    ${CMD_ECHO}",
	                    "    ${CMD_ECHO} \"" + localizeString("ERR_PESTATUS_PRODUCT_NOT_FOUND", "${product_name}") + "\"",
	                    "    ${CMD_ECHO}",
	                    "  fi",
	                    "}",
	                    ""
                   	};
		
	    // The three parts are joined in order: the case block, the OS-specific ps lines, then the
	    // reporting part. On AIX that is 19 + 2 + 22 = 43 lines.
	    String[] helpLine	= new String[function.length + function1.length + function2.length];
	    
	    System.arraycopy(function, 0, helpLine, 0, function.length);
	    // Each copy starts at the offset where the previous part ended.
	    System.arraycopy(function1, 0, helpLine, function.length, function1.length);
	    System.arraycopy(function2, 0, helpLine, function.length + function1.length, function2.length);
	    return helpLine;
	}

}
