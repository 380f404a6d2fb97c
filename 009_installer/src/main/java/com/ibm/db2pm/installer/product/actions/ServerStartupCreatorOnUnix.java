/*
 * Generates the Unix server start script by returning shell text as arrays of lines, which the
 * base creator assembles. makeCustomVariables locates the instance owner's Java from the server
 * config file. makeCustomFunctions defines the shell functions, and makePreCommand calls them in
 * order before the server starts. That order matters: InstanceCheck reruns the whole script as the
 * instance user when started by root, and the later checks assume that user. The currentOS() value
 * picks per-platform ps pipelines and library paths, and any value outside the listed cases throws
 * ServiceException.
 */
package com.ibm.db2pm.installer.product.actions;

import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * Each makeFunction method returns one shell function: its name line, braces, body, and a trailing
 * blank line.
 */
public class ServerStartupCreatorOnUnix extends DefaultStartupCreatorOnUnix {
  private static final String NEWLINE = System.getProperty("line.separator");

  /**
   * The AIX64check definition is added only when currentOS() returns 1, the same test
   * makePreCommand uses to call it, so the script never calls an undefined function.
   */
  protected Vector makeCustomFunctions() throws ServiceException {
    Vector lines = new Vector();

    lines.add(makeFunctionInstanceCheck());
    lines.add(makeFunctionDB2INSTANCECheck());
    lines.add(makeFunctionReadServerConfiguration());
    lines.add(makeFunctionLookForRunningServers());
    lines.add(makeFunctionInstanceOwnerCheck());
    lines.add(makeFunctionGetWordwidth());

    if (currentOS() == 1)
      lines.add(makeFunctionAIX64check());
    
    lines.add(makeFunctionAddJavaParameters());
                            
    return lines;
  }

  /**
   * The Java path is looked up by a key prefixed with the login name: `id` output such as
   * "uid=100(db2inst1) gid=..." yields iname=db2inst1, and a config line
   * "db2inst1.jre_path=/opt/java" yields JAVA_CMD=/opt/java/jre/bin/java. A missing or
   * non-executable java only prints messages here; the script does not exit at this point.
   */
  protected String[] makeCustomVariables() throws ServiceException {
    return new String[] {
      "FILE_CFG=" + "/var/db2pe/v22/db2pesrv.cfg", 
      "DB2CODEPAGE=1208",
      "export DB2CODEPAGE",
      "",
      // get current Instance Owner
      "iname=`id | cut -d \"(\" -f2 | cut -d \")\" -f1`",
      "",
      // make hard coded variables visible in one place
      "FILE_CFG_DIR=\"/var/db2pe/v22\"",
      "FILE_CFG=\"${FILE_CFG_DIR}/db2pesrv.cfg\"",
      "",
      "line=`grep \"${iname}.jre_path\" ${FILE_CFG}`",
      "if [ $? = 0  ]; then",
      "  JAVA_CMD=`echo ${line} | awk -F= '{print $2}'`/jre/bin/java",
      // Check if the file is executable
      "  if [ ! -x ${JAVA_CMD} ]; then",
      "    ${CMD_ECHO} \"" + localizeString("LOG_ERROR") + "\"",
      "    ${CMD_ECHO} \"" + localizeString("ERR_FILENOTFOUND") + " ${JAVA_CMD}\"",
      "    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE1") + "\"",
      "    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE2") + "\"",
      "  fi",
      "fi"		
    };
  }

  /**
   * GetWordwidth is called before AIX64check and AddJavaParameters, both of which read
   * ${wordwidth}. When currentOS() is not 1, the AIX call slot becomes an empty line. umask 000
   * lets other users read files the server creates, and makePostCommand sets it back to 022.
   */
  protected String[] makePreCommand() throws ServiceException {
    String lines_AIX = null;

    if (currentOS() == 1)
      lines_AIX = new String("AIX64check");
    else
      lines_AIX = new String("");

    return new String[] {
      "",
      "InstanceCheck",
      "DB2INSTANCECheck",
      "ReadServerConfiguration",
      "LookForRunningServers",
      "InstanceOwnerCheck",
      "GetWordwidth",
      lines_AIX,
      "AddJavaParameters",
      "",
      "# set umask so that server created files can be read by others",
      "umask 000",
      "# start db2 when not running",
      "db2start > /dev/null"
    };
  }

  protected String[] makePostCommand() throws ServiceException {
    return new String[] {
      "umask 022"
    };
  }

  /**
   * Only a root caller is affected: db2inst must be set, or the script exits 1. The script reruns
   * pestart with the same arguments through `su -`, reports the result code, and then exits, so
   * the root copy never starts the server itself. A non-root caller falls through unchanged.
   */
  public String[] makeFunctionInstanceCheck() {
    return new String[] {
      "InstanceCheck()",
      "{",
      // switch to instance user
      "if [ 'root' = \"$CUR_USER\" ]",
      "then   # restart the script in environment of instance user",
      "  if [ -z \"${db2inst}\" ]",
      "  then",
      "    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"",
      "    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_NO_INSTANCEUSER") + "\"",
      "    exit 1",
      "  fi",
      // inform the user about the inst user
      "  ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_SRV_DB2PE_ENV") + "\" ${db2inst}",
      // rerun pestart as the instance user with a login environment
      "  su - ${db2inst} -c \"${INSTALLBIN}/pestart $*\"",
      "  rc=$?",
      // check rc of pestart
      "  if [ ${rc} = 0 ]",
      "  then",
      "    ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_SRV_STARTED") + "\"",
      "  else",
      "    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"",
      "    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_FAILED") + "\" ${rc}",
      "  fi",
      "  exit 0",
      "fi",
      "}",
      ""
    };
  }
  
  /**
   * Builds a check that exits 1 if a ${JAVA_CLASS} process owned by ${CUR_USER} is already
   * running. The check first lists the matching processes with ps -f.
   */
  public String[] makeFunctionLookForRunningServers() throws ServiceException {
    String pslist = null;
    String psf = null;
    String lines = null;
 
    switch (currentOS()) {
    case 1:
    case 2:
      pslist = new String("pslist=`${BINDIR?}ps -ef | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} |" +
                 " awk '{print $2}'`");
      psf = new String("  ps -f -p \"${pslist}\"");
      break;
    case 3:
    // In cases 3 to 5, the extra awk keeps only processes whose parent PID (ps -ef column 3) is 1.
    case 4:
    case 5:
      pslist = new String("pslist=`${BINDIR?}ps -efwww | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | " +
                 "${BINDIR?}grep ${CUR_USER} | awk '$3 == 1' | awk '{print $2}'`");
      psf = new String("  ps -f -p ${pslist}");
      break;
    // In case 6, the check collects every java PID and then inspects each one with /usr/ucb/ps
    // -uxwww, which prints the full command line. This multi-line script is still emitted as a
    // single array element, joined with NEWLINE.
    case 6:
      pslist = new StringBuffer().append("  ps_command_on_1proc=\"/usr/ucb/ps -uxwww\"").append(NEWLINE)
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
      psf = new String("  ps -f -p \"${pslist}\"");
      break;
    // Error code 2 marks an unsupported platform, so no script is generated.
    default:
      throw new ServiceException(2, localizeString("ERR_OS"));
    }
 
    lines = new StringBuffer()
      .append("LookForRunningServers()").toString();
    return new String[] {
      lines,
      "{",
      pslist,
      "if [ \"${pslist}\" != \"\" ]; then",
      psf,
      "  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"",
      "  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUNNING_PROCESS") + "\"",
      "  exit 1",
      "fi",
      "}",
      ""
    };
  }

  /**
   * The comparison ignores case, so DB2INSTANCE=db2inst1 with CUR_USER=DB2INST1 passes; any other
   * mismatch exits 1.
   */
  public String[] makeFunctionInstanceOwnerCheck() {
    return new String[] {
      "InstanceOwnerCheck()",
      "{",
      "s1=`echo ${DB2INSTANCE} | awk '{print toupper($1)}'`",
      "s2=`echo ${CUR_USER} | awk '{print toupper($1)}'`",
      "if [ \"$s1\" != \"$s2\" ]; then",
      "  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"",
      "  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_NOT_INSTANCE_OWNER", "${CUR_USER}") + "\"" + " ${DB2INSTANCE}",
      " exit 1",
      "fi",
      "}",
      ""
    };
  }
  
  /**
   * The function is joined from three blocks: common path settings, a platform block, and exports.
   * With case 1, that is 8 + 3 + 10 = 21 lines. Platforms without a case get a single blank line
   * as the middle block.
   */
  protected String[] makeFunctionExportpath() throws ServiceException {
    String[] static_lines = new String[] {
      "export_path()",
      "{",
      "\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_EXPORT") + "\"",
      "",
      "\tLIBPATH=${INSTALLBIN}:~/sqllib/lib:${LIBPATH}",
      "\tSHLIB_PATH=${INSTALLBIN}:${SHLIB_PATH}",
      "\tLD_LIBRARY_PATH=${jre_path}/jre/bin:${jre_path}/jre/bin/classic:${INSTALLBIN}:${LD_LIBRARY_PATH}",
      ""
    };

    String[] lines = null;

    lines = new String[] { "" };
    switch (currentOS()) {
      case 1:
        lines = new String[] {
          	"if [ \"${wordwidth}\" = \"64\" ]; then",
	        "  LIBPATH=${INSTALLDIR}/lib64:${LIBPATH}",
          	"fi"
        };
        break;
      case 2:
        lines = new String[]  {
          	"if [ \"${wordwidth}\" = \"64\" ]; then",
	        "  JAVA_PARAMS=\"${JAVA_PARAMS} -d64\"",
          	"fi",
          	"SHLIB_PATH=${jre_path}/jre/lib/PA_RISC2.0:${jre_path}/jre/lib/PA_RISC2.0/classic:${SHLIB_PATH}",
          	"export SHLIB_PATH"
        };
        break;
      case 6:
	lines = new String[] {
          	"if [ \"${wordwidth}\" = \"64\" ]; then",
	        "  JAVA_PARAMS=\"${JAVA_PARAMS} -d64\"",
	        "  LD_LIBRARY_PATH=${INSTALLDIR}/lib64:${LD_LIBRARY_PATH}",
          	"fi"
        };
        break;
      default:
       	break;
    }

    String[] end_lines = new String[] {
      "",
      "\texport LIBPATH",
      "\texport SHLIB_PATH",
      "\texport LD_LIBRARY_PATH",
      "",
      "\texport CLASSPATH",
      "",
      "\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
      "}",
      ""
    };

    // The offsets accumulate so the blocks stay in order: static_lines first, then the platform
    // lines at static_lines.length, then end_lines after both.
    String[] lines_to_return = new String[static_lines.length + lines.length + end_lines.length];
    System.arraycopy(static_lines, 0, lines_to_return, 0, static_lines.length);
    System.arraycopy(lines, 0, lines_to_return, static_lines.length, lines.length);
    System.arraycopy(end_lines, 0, lines_to_return, static_lines.length + lines.length, end_lines.length);

    return lines_to_return;
  }
  
  /**
   * For a 32-bit wordwidth, this function exports LDR_CNTRL. When currentOS() is not 1, it returns
   * a single blank line, which keeps the caller's array non-empty.
   */
  public String[] makeFunctionAIX64check() {
    String lines[] = null;

    if (currentOS() == 1)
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
    else
      lines = new String[] {""};

      return lines;
  }

  /**
   * Five -D system properties are appended, each taken from a shell variable that the earlier
   * functions in makePreCommand's sequence may set.
   */
  protected String[] makeFunctionAddJavaParameters() {
    return new String[] {
      "AddJavaParameters()",
      "{",
      "  JAVA_PARAMS=\"${JAVA_PARAMS}" +
        " -Ddb2pe.group=${db2pe_group}" +
        " -Ddb2pe.instance=${DB2INSTANCE}" +
        " -Ddb2pe.homedir=${db2pe_homedir}" +
        " -Ddb2pe.wordwidth=${wordwidth}" +
        " -Ddb2pe.db2version=${db2version} \"",
      "}",
      ""
    };
  }
}
