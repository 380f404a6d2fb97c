/*
 * Builds the text of the Unix startup script for the server by overriding the section hooks of
 * DefaultStartupCreatorOnUnix, each returning shell lines as String arrays or as a Vector of
 * arrays. makeCustomFunctions emits the shell function definitions and makePreCommand emits the
 * calls to them, so the two lists must stay in step: a call without a matching definition fails
 * when the script runs. The inherited simpleMode flag trims both lists to GetWordwidth and
 * PrepareJavaCall. currentOS() picks OS-specific text in several generators, and
 * makeFunctionLookForRunningServers throws for a system it does not handle.
 */
package com.ibm.db2pm.installer.product.actions;

import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * Creates the startup script for the PE server on Unix.
 */

public class ServerStartupCreatorOnUnix extends DefaultStartupCreatorOnUnix
{
  /**
   * Joins the several shell lines of the SUNOS process search into one array element.
   */
  private static final String NEWLINE = System.getProperty("line.separator");

  /**
   * Defines the custom specific functions used by this script
   * 
   * @return A vector containing the new script sections.
   */
  protected Vector makeCustomFunctions() throws ServiceException
  {
    Vector result = new Vector();

    // In simple mode only GetWordwidth and PrepareJavaCall are defined, matching makePreCommand,
    // which then returns only preComArray.
    if (!simpleMode)
    {
      result.add(makeFunctionEditionCheck());
      result.add(makeFunctionInstanceCheck());
      result.add(makeFunctionDB2INSTANCECheck());
      result.add(makeFunctionReadServerConfiguration());
      result.add(makeFunctionLookForRunningServers());
      result.add(makeFunctionInstanceOwnerCheck());
      // AIX64check is defined only when currentOS() is AIX. makePreCommand puts an empty line in
      // place of its call in every other case.
      if (currentOS() == AIX)
        result.add((makeFunctionAIX64check()));

      result.add(makeFunctionAddJavaParameters());
    }
    // These two are defined in both modes because preComArray calls them in both.
    result.add(makeFunctionGetWordwidth());
    result.add(makeFunctionPrepareJavaCall());

    return result;
  }

  /**
   * Defines the custom variables used by this script.
   * 
   * @return The customVariables value
   */
  protected String[] makeCustomVariables() throws ServiceException
  {
    return new String[] {
        "FILE_CFG=/var/db2pe/v22/db2pesrv.cfg",
        "DB2CODEPAGE=1208",
        "export DB2CODEPAGE",
        "",
        "iname=`id | cut -d \"(\" -f2 | cut -d \")\" -f1`",
        "",
        "FILE_CFG_DIR=\"/var/db2pe/v22\"",
        "FILE_CFG=\"${FILE_CFG_DIR}/db2pesrv.cfg\""
    };
  }

  /**
   * Calls the custom specific functions. These calls are placed in the pre-command portion of the
   * newly started script.
   * 
   * @return The preCommand value
   */
  protected String[] makePreCommand() throws ServiceException
  {
    String ai64check = null;
    // Off AIX the call becomes an empty string, which writes an empty script line in its slot,
    // since no AIX64check function is defined there.
    if (currentOS() == AIX)
      ai64check = "AIX64check";
    else
      ai64check = "";

    String[] preComArray = new String[] {
        "",
        "GetWordwidth",
        "PrepareJavaCall"
    };

    // InstanceCheck comes before InstanceOwnerCheck because a root caller must first be handed to
    // the instance user. InstanceOwnerCheck compares DB2INSTANCE with CUR_USER and would otherwise
    // reject root. umask 000 here is undone by makePostCommand.
    String[] anyComArray = new String[] {
        "InstanceCheck",
        "DB2INSTANCECheck",
        "EditionCheck",
        "ReadServerConfiguration",
        "LookForRunningServers",
        "InstanceOwnerCheck",
        ai64check,
        "AddJavaParameters",
        "",
        "# set umask so that server created files can be read by others",
        "umask 000",
        "# start db2 when not running",
        "db2start > /dev/null"
    };

    // create and return the command table
    if (simpleMode) return preComArray;
    return mergeStringArrays(preComArray, anyComArray);
  } // makePreCommand

  /**
   * Adds a command to the end of the script Command.
   */
  protected String[] makePostCommand() throws ServiceException
  {
    // Restores umask 022 after the server command, undoing the umask 000 set in the pre-command.
    return new String[] {
    "umask 022" };
  }

  /**
   * If the current user is root, the script is restarted in the environment of the
   * instance user; an error is given if no instance user is known.
   */
  public String[] makeFunctionInstanceCheck()
  {
    Vector result = new Vector();

    result.add("InstanceCheck()");
    result.add("{");
    // For root, pestart is rerun through su as ${db2inst} with the same arguments. The outer
    // script then exits with that run's return code, so none of the later steps run as root.
    result.add("if [ \"root\" = \"${CUR_USER}\" ]");
    result.add("then " + "  # restart the script in environment of instance user");
    result.add("  if [ -z \"${db2inst}\" ]");
    result.add("  then");
    result.add("    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"");
    result.add("    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_NO_INSTANCEUSER") + "\"");
    result.add("    exit 1");
    result.add("  fi");
    result.add("  ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_SRV_DB2PE_ENV") + "\" ${db2inst}");
    result.add("  su - ${db2inst} -c \"${INSTALLBIN}/pestart $*\"");
    result.add("  rc=$?");
    result.add("  if [ ${rc} = 0 ]");
    result.add("  then");
    result.add("    ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_SRV_STARTED") + "\"");
    result.add("  else");
    result.add("    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"");
    result.add("    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_FAILED") + "\" ${rc}");

    result.add("  fi");

    // finally exit after the restarted script has run
    result.add("  exit ${rc}");
    result.add("fi");
    result.add("}");
    result.add("");
    return (String[]) result.toArray(new String[0]);
  }

  public String[] makeFunctionLookForRunningServers() throws ServiceException
  {
    String pslist, commandCheck = null;
    // pslist collects the PIDs of processes whose ps line holds both ${JAVA_CLASS} and
    // ${CUR_USER}. ${BINDIR?} makes the shell stop with an error if BINDIR is unset.
    switch (currentOS())
    {
      case AIX:
      case HPUX:
        pslist = new String("pslist=`${BINDIR?}ps -ef | " + "${BINDIR?}grep -v 'grep' | "
            + "${BINDIR?}grep ${JAVA_CLASS} | "
            + "${BINDIR?}grep ${CUR_USER} | "
            + "awk '{print $2}'`");
        commandCheck = new String("  ps -f -p \"${pslist}\"");
        break;

      case LINUX:
      case PLINUX:
      case ZLINUX:
        // -efwww keeps long command lines from being cut, so the class name stays visible. awk '$3
        // == 1' keeps only rows whose parent PID (third ps -ef column) is 1.
        pslist = new String("pslist=`${BINDIR?}ps -efwww | "
            + "${BINDIR?}grep -v 'grep' | "
            + "${BINDIR?}grep ${JAVA_CLASS} | "
            + "${BINDIR?}grep ${CUR_USER} | "
            + "awk '$3 == 1' | "
            + "awk '{print $2}'`");
        commandCheck = new String("  ps -f -p ${pslist}");
        break;
      // Plain ps -ef may cut the arguments here, so each java PID is checked again with
      // /usr/ucb/ps -uxwww, and the matches are appended to pslist.
      case SUNOS:
        // check every java process separately with the ucb ps
        pslist = new String(
            "  ps_command_on_1proc=\"/usr/ucb/ps -uxwww\"" + NEWLINE +
                "# find all java processes" + NEWLINE +
                "  pslist1=`ps -ef | ${BINDIR?}grep java | ${BINDIR?}grep -v grep | ${BINDIR?}awk '{ printf(\"%s \",$2) }'`" + NEWLINE +
                "  pslist=\"\"" + NEWLINE +
                "  for i in ${pslist1}; do" + NEWLINE +
                "    ${ps_command_on_1proc} $i | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} > /dev/null 2>&1" + NEWLINE +
                "    rc=$?" + NEWLINE +
                "    if [ ${rc} = 0 ]; then" + NEWLINE +
                "      pslist=\"${pslist} ${i}\"" + NEWLINE +
                "    fi" + NEWLINE +
                "  done");
        commandCheck = new String("  ps -f -p \"${pslist}\"");
        break;
      // Any other system fails script creation with code 2 instead of writing a function without a
      // pslist command.
      default:
        throw new ServiceException(2, localizeString("ERR_OS"));
    }

    Vector result = new Vector();
    result.add("LookForRunningServers()");
    result.add("{");
    result.add(pslist);
    // A non-empty pslist means a server already runs for this user. Its ps -f lines are shown and
    // the script exits with 1.
    result.add("if [ \"${pslist}\" != \"\" ]; then");
    result.add(commandCheck);

    result.add("  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"");
    result.add("  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUNNING_PROCESS") + "\"");
    result.add("  exit 1");
    result.add("fi");
    result.add("}");
    result.add("");
    return (String[]) result.toArray(new String[0]);
  }

  public String[] makeFunctionInstanceOwnerCheck()
  {
    Vector result = new Vector();

    result.add("InstanceOwnerCheck()");
    result.add("{");
    // Both names are upper-cased before comparing, so DB2INSTANCE=db2inst1 and user DB2INST1 count
    // as the same owner.
    result.add("s1=`echo ${DB2INSTANCE} | awk '{print toupper($1)}'`");
    result.add("s2=`echo ${CUR_USER} | awk '{print toupper($1)}'`");
    result.add("if [ \"$s1\" != \"$s2\" ]; then");
    result.add("  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"");
    result.add("  ${CMD_ECHO} \"" +
        localizeString("ERR_STARTUP_SRV_NOT_INSTANCE_OWNER", "${CUR_USER}") + "\" ${DB2INSTANCE}");
    result.add(" exit 1");
    result.add("fi");
    result.add("}");
    result.add("");
    return (String[]) result.toArray(new String[0]);
  }

  protected String[] makeFunctionExportpath() throws ServiceException
  {
    // head opens the 64-bit branch (if wordwidth is 64). Each middle variant must close it with
    // fi, otherwise the generated function has unbalanced syntax. sqllibBitwidth defaults to lib
    // and becomes lib64 only in that branch.
    String[] head = new String[] {
        "export_path()",
        "{",
        "  ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_EXPORT") + "\"", "",
        "  SHLIB_PATH=${INSTALLBIN}:${SHLIB_PATH}",
        "  LD_LIBRARY_PATH=${jre_path}/jre/bin:${jre_path}/jre/bin/classic:${INSTALLBIN}:${LD_LIBRARY_PATH}", 
        "",
        "  sqllibBitwidth=lib",
        "  if [ \"${wordwidth}\" = \"64\" ]; then",
        "    sqllibBitwidth=lib64"
    };

    // operating system specific part of the 64 bit branch
    String[] middle = null;

    int os = currentOS();
    switch (os)
    {
      case AIX:
        middle = new String[] {
            "    LIBPATH=${INSTALLDIR}/lib64:${LIBPATH}",
            "fi"
        };
        break;

      // On HP-UX the fi comes before the SHLIB_PATH line, so the PA_RISC2.0 paths are added for
      // both word widths. Only -d64 is tied to 64 bit.
      case HPUX:
        middle = new String[] { "    JAVA_PARAMS=\"${JAVA_PARAMS} -d64\"", "  fi",
            "  SHLIB_PATH=${jre_path}/jre/lib/PA_RISC2.0:${jre_path}/jre/lib/PA_RISC2.0/classic:${SHLIB_PATH}",
            "  export SHLIB_PATH" };
        break;

      case SUNOS:
        middle = new String[] { "    JAVA_PARAMS=\"${JAVA_PARAMS} -d64\"",
            "    LD_LIBRARY_PATH=${INSTALLDIR}/lib64:${LD_LIBRARY_PATH}", "  fi" };
        break;

      default:
        // Other systems add nothing to the 64-bit branch; only sqllibBitwidth changes.
        middle = new String[] { "  fi" };
        break;
    } // switch

    // LIBPATH takes ${HOME}/sqllib/lib or lib64 as chosen in head. All three path variables are
    // exported here for every system.
    String[] tail = new String[] {
        "",
        "  LIBPATH=${INSTALLBIN}:${HOME}/sqllib/${sqllibBitwidth}:${LIBPATH}",
        "",
        "  export LIBPATH",
        "  export SHLIB_PATH",
        "  export LD_LIBRARY_PATH",
        "",
        "  export CLASSPATH",
        "",
        "  ${CMD_ECHO} \"------------------------------------------------------------------------------\"", "}", "" };

    return mergeStringArrays(head, middle, tail);
  } // makeFunctionExportpath

  /**
   * Creates the AIX64check function on AIX; on other systems only an empty line.
   */
  public String[] makeFunctionAIX64check()
  {
    String[] lines = null;
    // Repeats the AIX test from makeCustomFunctions, so a direct call on another system gives a
    // single empty line instead of a function.
    if (currentOS() == AIX)
      lines = new String[] {
          "AIX64check()",
          "{",
          "  if [ \"${wordwidth}\" = \"32\" ]; then",
          "  LDR_CNTRL=MAXDATA=0x30000000",
          "  export LDR_CNTRL MAXDATA",
          "  fi",
          "}",
          ""
      };
    else lines = new String[] { "" };
    return lines;
  }

  protected String[] makeFunctionAddJavaParameters()
  {
    // Appends to JAVA_PARAMS instead of replacing it, so parameters set earlier are kept. The
    // trailing space lets later appends follow cleanly.
    return new String[] {
        "AddJavaParameters()",
        "{",
        "  JAVA_PARAMS=\"${JAVA_PARAMS} -Ddb2pe.group=${db2pe_group} -Ddb2pe.instance=${DB2INSTANCE} -Ddb2pe.homedir=${db2pe_homedir} -Ddb2pe.wordwidth=${wordwidth} -Ddb2pe.db2version=${instver} \"",
        "}",
        "" };
  }

} // ServerStartupCreatorOnUnix
