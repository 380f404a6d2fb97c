/*
 * Generates the Unix server stop script as arrays of shell lines. The script reads the server
 * configuration, checks the DB2 instance, and adds Java properties. It then runs the Java class
 * with "-i shutdown" from the install bin directory. Afterwards, KillOtherProcesses polls once per
 * second for leftover PEMaster processes and force-kills any still present when the wait runs out.
 * The platform-specific process search uses the OS constants from currentOS(), and any unsupported
 * value throws ServiceException.
 */
package com.ibm.db2pm.installer.product.actions;

import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

public class ServerStopCreatorOnUnix extends DefaultStartupCreatorOnUnix {

  /**
   * The PEMaster class name that the ps output is searched for in the AIX, HPUX and Linux branches
   * of KillOtherProcesses.
   */
  String PEMasterClass = "com.ibm.db2pm.server.master.PEMaster";

  private static final String NEWLINE = System.getProperty("line.separator");

  protected Vector makeCustomFunctions() throws ServiceException {
    Vector lines = new Vector();

    lines.add(makeFunctionReadServerConfiguration());
    lines.add(makeFunctionDB2INSTANCECheck());
    lines.add(makeFunctionAddJavaParameters());
    lines.add(makeFunctionKillOtherProcesses());

    return lines;
  }

  protected String[] makeCustomVariables() throws ServiceException {
    return new String[] {
      "FILE_CFG=" + "/var/db2pe/v22/db2pesrv.cfg", 
      "JAVA_CLASS_PARAMETERS=\"-i shutdown\"",
      ""
    };
  }

  protected String[] makePreCommand() throws ServiceException {
    return new String[] {
      "",
      "ReadServerConfiguration",
      "DB2INSTANCECheck",
      "AddJavaParameters",
      ""
    };
  }

  /**
   * The script returns to ${OLD_PWD} and restores ${OLD_UMASK} after the Java call, so the
   * caller's directory and umask are unchanged once the script finishes.
   */
  protected String[] makeCommand() throws ServiceException {
    return new String[] {
      "cd ${INSTALLBIN}",
      "",
      "${jre_path}/jre/bin/java ${JAVA_PARAMS} ${JAVA_CLASS} ${JAVA_CLASS_PARAMETERS}",
      "",
      "cd ${OLD_PWD}",
      "umask ${OLD_UMASK}",
      ""
    };
  }

  /**
   * The argument 120 is the number of one-second polls before the forced kill.
   */
  protected String[] makePostCommand() throws ServiceException {
    return new String[] {
      "# End hung up PE processes. Timeout is 120 seconds",
      "KillOtherProcesses 120",
      ""
    };
  }

  /**
   * Returns only a comment banner, so the stop script's common-function section consists of this
   * header alone.
   */
  protected Vector makeCommonFunctions() throws ServiceException {
    String[] lines = new String[] {
      "############################################################################",
      "# declaring some functions                                                 #",
      "############################################################################"
    };

    Vector vector = new Vector();

    vector.add(lines);

    return vector;
  }

  /**
   * The display name line is filled in when the script is generated, by resolving the product
   * property through resolveString.
   */
  protected String[] makeCommandHeader() throws ServiceException {
    return new String[] {
      "############################################################################",
      "# Stopping the program...                                                  #",
      "############################################################################",
      "",
      "${CMD_ECHO} \"==============================================================================\"",
      "${CMD_ECHO} \"" + this.resolveString("$P(displayName)") + "\"",
      "${CMD_ECHO} \"==============================================================================\"",
      ""
    };
  }

  /**
   * Only the instance and home directory properties are passed here, unlike the start script,
   * which also passes the group, wordwidth and DB2 version.
   */
  protected String[] makeFunctionAddJavaParameters() {
    return new String[] {
      "AddJavaParameters()",
      "{",
      "  JAVA_PARAMS=\"${JAVA_PARAMS} " +
        "-Ddb2pe.instance=${DB2INSTANCE} " +
        "-Ddb2pe.homedir=${db2pe_homedir} \"",
      "}",
      ""
    };
  }

  protected String[] makeFunctionKillOtherProcesses() throws ServiceException {
    String find;
 
    switch (currentOS()) {
    case AIX:
      find = "pslist=`${BINDIR?}ps -ef | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep " +
               PEMasterClass +
               " | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $2}'`";
      break;
    // HPUX uses `ps -ex` and takes the first column as the PID.
    case HPUX:
      find = "pslist=`${BINDIR?}ps -ex | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep " +
               PEMasterClass +
               " | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $1}'`";

      break;
    // The Linux variants keep only processes whose parent PID is 1, then print the PID column.
    case LINUX:
    case PLINUX:
    case ZLINUX:
      find = "pslist=`${BINDIR?}ps -efwww | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep " +
               PEMasterClass +
               " | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '$3 == 1' | ${BINDIR?}awk '{print $2}'`";
      break;
    // The SUNOS branch checks each java PID's full command line for ${JAVA_CLASS} instead of
    // PEMasterClass.
    case SUNOS:
      find = new StringBuffer().append("  ps_command_on_1proc=\"/usr/ucb/ps -uxwww\"").append(NEWLINE)
        .append("# find all java processes").append(NEWLINE)
        .append("  pslist1=`ps -ef | ${BINDIR?}grep java | ${BINDIR?}grep -v grep | ${BINDIR?}awk '{ printf(\"%s \",$2) }'`").append(NEWLINE)
        .append("  pslist=\"\"").append(NEWLINE)
        .append("  for i in ${pslist1}; do").append(NEWLINE)
        .append("    ${ps_command_on_1proc} $i | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} > /dev/null 2>&1").append(NEWLINE)
        .append("    rc=$?").append(NEWLINE)
        .append("    if [ ${rc} = 0 ]; then").append(NEWLINE)
        .append("      pslist=\"${pslist} ${i}\"").append(NEWLINE)
        .append("    fi").append(NEWLINE)
        .append("  done").toString();
      break;
    default:
      throw new ServiceException(2, localizeString("ERR_OS"));
    }
 
    // KillOtherProcesses recurses rather than looping: each call with count above 0 sleeps 1
    // second and calls itself with count-1. A call with 120 therefore waits about 120 seconds at
    // most, returning as soon as no PID is found. A missing argument sets count to 0, so any
    // matching processes are killed at once with kill -9.
    return new String[] {
	"",
      "KillOtherProcesses()",
      "{",
      "  if [ \"$1\" = \"\" ]; then",
      "    count=0",
      "  else",
      "    count=$1",
      "  fi",
      "",
      "  # Check for running processes",
      "  " + find,
      "",
      "  #write process ids into a string:",
      "  pslist_in_one_line=\"\"",
      "  for i in ${pslist}; do",
      "      pslist_in_one_line=\"${pslist_in_one_line} $i\"",
      "  done",
      "",
      "  if [ \"${pslist_in_one_line}\" != \"\" ]; then",
      "    if [ \"$count\" -gt 0 ]; then",
      "      sleep 1",
      "      let count-=1",
      "      KillOtherProcesses $count",
      "    else",
      "      ${CMD_ECHO} \"" + localizeString("ERR_STOP_SRV_KILL_TASKS") + "\"",
      "      kill -9 ${pslist_in_one_line}",
      "    fi",
      "  fi",
      "}",
      ""
    };
  }
}
