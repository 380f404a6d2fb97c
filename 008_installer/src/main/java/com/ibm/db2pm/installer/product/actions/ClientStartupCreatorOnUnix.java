/*
 * Generates the shell code for the Unix client startup script: variable lines that list each used
 * DB2 installation's path, JDBC classpath and Visual Explain classpath, and shell functions that
 * use those lists. makeCustomVariables writes the lists DB2_PATH, DB2_JDBC and DB2_VEXP so that
 * their positions line up. The db2search function finds which DB2_PATH entry matches the db2
 * command on the caller's PATH and copies the entries at the same position into CUR_DB2_JDBC and
 * CUR_DB2_VEXP. The db2classpath function then appends those values to CLASSPATH. makePreCommand
 * fixes the order of these calls before the main class starts.
 */
package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.ibm.db2pm.installer.db2.DB2VisualExplain;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * This class customizes the DefaultStartupCreatorOnUnix class for the
 * DB2 Performance Monitor Client
 */
public class ClientStartupCreatorOnUnix extends DefaultStartupCreatorOnUnix
{
  /**
   * This method creates the custom functions
   *
   * @return the functions
   */
  protected Vector makeCustomFunctions () throws ServiceException
  {
    // Only the function definitions are collected here; they run in the sequence written by
    // makePreCommand.
    Vector lResult = new Vector();

    lResult.add(makeFunctionDB2Search());
    lResult.add(makeFunctionUpdatePROP());
    lResult.add(makeFunctionGetWordwidth());
    lResult.add(makeFunctionDB2Classpath());
    lResult.add(makeFunctionAddJavaParameters());

    return lResult;
  }

  /**
   * This method creates the common variables
   *
   * @return the variables
   */
  protected String[] makeCommonVariables () throws ServiceException
  {
    // The superclass variables come first, followed by the JAVA_CMD64 assignment and a blank line.
    String[] lCommonVariables = super.makeCommonVariables();
    String lJAVA_CMD = null;
    String[] lLocalVars =
    {
      null,                                     // JAVA_CMD64=...
      ""
    };

    // choose the 64 bit java command depending on the OS
    switch(currentOS())
    {
      // AIX and Linux use a separate JRE directory named after jreLocation with "_64" appended, so
      // "jre" becomes an absolute "jre_64" path joined with the java executable. PLINUX reuses
      // JAVA_CMD unchanged, and every other OS adds the -d64 flag to JAVA_CMD.
      case AIX:
      case LINUX:
        lJAVA_CMD = createAbsoluteLocation(jreLocation + "_64");
        lJAVA_CMD = createFilename(lJAVA_CMD, javaExecutable);
        break;
      case PLINUX:
        lJAVA_CMD = "\"${JAVA_CMD}\"";
        break;
      default:
        lJAVA_CMD = "\"${JAVA_CMD} -d64\"";
        break;

    }

    lLocalVars[0] = "JAVA_CMD64=" + lJAVA_CMD;

    // The merged array is always two entries longer than the superclass array.
    String[] lCommonVars = new String[lCommonVariables.length + lLocalVars.length];


    System.arraycopy(lCommonVariables, 0, lCommonVars, 0, lCommonVariables.length);
    System.arraycopy(lLocalVars, 0, lCommonVars, lCommonVariables.length, lLocalVars.length);

    return lCommonVars;
  }

  /**
   * This method creates the custom variables
   *
   * @return the variables
   */
  protected String[] makeCustomVariables () throws ServiceException
  {
    // Only installations flagged as used contribute, so v1, v2 and v3 always grow together and
    // stay the same size.
    DB2[] db2s = (DB2[]) getServices().getValue("DB2");
    Vector v1 = new Vector();
    Vector v2 = new Vector();
    Vector v3 = new Vector();

    for(int i = 0; i < db2s.length; ++i)
    {
      if(db2s[i].isUsed())
      {
        // These are single-element arrays, so the inner loop runs exactly once for each used
        // installation.
        DB2Location[] locs = { db2s[i].getLocation() };
        DB2VisualExplain[] vExps = { db2s[i].getVisualExplain() };

        for(int j = 0; j < locs.length; ++j)
        {
          // A missing location still adds an entry: an empty path here and a null classpath below.
          // This keeps the positions aligned across the three lists, which db2search relies on.
          if(locs[j] != null)
            v1.add(locs[j].getLocation());
          else
            v1.add("");

          if(locs[j] != null)
            v2.add(locs[j].getJavaClasspath());
          else
            v2.add(null);

          if(vExps[j] != null)
            v3.add(vExps[j].getClasspath());
          else
            v3.add(null);
        }
      }
    }

    // The three lists are stored back to back, followed by five fixed lines. For example, with two
    // used installations, off2 is 2 and off3 is 4, and the array has 11 slots. Slots 0 and 1 hold
    // the paths, 2 and 3 the JDBC classpaths, 4 and 5 the Visual Explain classpaths, slot 6 is
    // blank, slots 7 to 9 reset the CUR_ variables, and slot 10 is blank.
    int off1 = 0, off2 = off1 + v1.size(), off3 = off2 + v2.size();
    String[] result = new String[off3 + v3.size() + 5];

    // CUR_DB2_PATH, CUR_DB2_JDBC and CUR_DB2_VEXP start empty, so db2classpath adds nothing if
    // db2search returns early.
    result[result.length - 5] = "";
    result[result.length - 4] = "CUR_DB2_PATH=\"\"";
    result[result.length - 3] = "CUR_DB2_JDBC=\"\"";
    result[result.length - 2] = "CUR_DB2_VEXP=\"\"";
    result[result.length - 1] = "";

    // The first entry opens the quoted assignment and the last closes it, so one quoted value
    // spans several script lines. The shell's for loops then split that value on the line breaks.
    // With a single installation, both branches apply and give DB2_PATH="<path>". With none, no
    // DB2_PATH line is written at all, and db2search's -z test reports the problem.
    for(int i = 0; i < v1.size(); ++i)
    {
      if(i == 0)
      {
        result[i + off1] = "DB2_PATH=\"" + (String) v1.get(i);
        result[i + off2] = "DB2_JDBC=\"" + createClasspath((String[]) v2.get(i));
        result[i + off3] = "DB2_VEXP=\"" + createClasspath((String[]) v3.get(i));
      }
      else
      {
        result[i + off1] = (String) v1.get(i);
        result[i + off2] = createClasspath((String[]) v2.get(i));
        result[i + off3] = createClasspath((String[]) v3.get(i));
      }

      if(i == v1.size() - 1)
      {
        result[i + off1] = result[i + off1] + "\"";
        result[i + off2] = result[i + off2] + "\"";
        result[i + off3] = result[i + off3] + "\"";
      }
    }

    return result;
  }

  /**
   * This method creates a string to be invoked before MAIN_CLASS is called
   *
   * @return the string to be invoked before MAIN_CLASS is called
   */
  protected String[] makePreCommand () throws ServiceException
  {
    // db2search must run first, because it sets the CUR_ variables that db2classpath reads.
    // GetWordwidth must set wordwidth before the 64-bit test picks JAVA_CMD64 and before
    // AddJavaParameters passes the value to Java.
    String[] lPreCommand =
    {
      "db2search",                              // call the function db2search
      "db2classpath",                           // call the function db2classpath
      "GetWordwidth",                           // call the function GetWordwidth
      "",
      "LIBPATH=~/sqllib/lib:$LIBPATH",
      "export LIBPATH",
      "",
      "if [ \"${wordwidth}\" = \"64\" ]; then", // if [ "${wordwidth}" = "64" ]; then
      "  JAVA_CMD=${JAVA_CMD64}",               // JAVA_CMD=${JAVA_CMD64}
      "fi",                                     // fi
      "AddJavaParameters",                      // call AddJavaParameters
      ""
    };

    return lPreCommand;
  }

  /*
   * The following methods create the custom functions
   */

  /**
   * This method creates the function db2search()
   *
   * @return the function db2search()
   */
  private String[] makeFunctionDB2Search () throws ServiceException
  {
    // The directory found for this command on the user's PATH identifies the active DB2
    // environment.
    String db2Executable = "db2";

    // The parent of the db2 command's directory, with symlinks resolved by cd -P, is compared
    // against each DB2_PATH entry to get a 1-based position; 0 means no match. For example, if
    // DB2_PATH holds /opt/a and /opt/b and db2 resolves to /opt/b/bin/db2, the parent is /opt/b
    // and pos becomes 2. The second JDBC and Visual Explain entries are then chosen. A Visual
    // Explain entry of "none" clears CUR_DB2_VEXP, and the result is recorded through
    // update_PROP_var.
    String[] lFunction =
    {
      "db2search()",
      "{",
      "\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_MAP") + "\"",
      "",
      "\tif [ -z \"${DB2_PATH}\" ]; then",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_WARNING") + "\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_NOTFOUND") + "\"",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_1") + "\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_2") + "\"",
      "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
      "\t\treturn",
      "\tfi",
      "",
      "  pos=0",
      "\tpath=`which " + db2Executable + " 2>/dev/null`",
      "  err=$?",
      "  path=`${CMD_DIRNAME} ${path}`",
      "",
      "",
      "\tif [ $err != 0  -o ! -d \"$path\" ]; then",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_WARNING") + "\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV") + "\"",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV_1") + "\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV_2") + "\"",
      "\t\t${CMD_ECHO} \"==============================================================================\"",
      "  else",
      "\t  old_pwd=${PWD}",
      "\t  cd -P ${path}",
      "\t  path=`${CMD_DIRNAME} ${PWD}`",
      "\t  cd ${old_pwd}",
      "\t  CUR_DB2_PATH=${path}",
      "\t  cnt=1",
      "\t  for i in ${DB2_PATH}; do",
      "\t\t  if [ ${i} = ${CUR_DB2_PATH} ]; then",
      "\t  \t\tpos=${cnt}",
      "  \t\tfi",
      "\t\t  cnt=`expr ${cnt} + 1`",
      "\t  done",
      "    # now the index of the current DB2 environment is ${pos}",
      "    # pos = the position in ${DB2_PATH}, ${DB2_JDBC} and ${DB2_VEXP}",
      "  fi",
      "",
      "\tif [ ${pos} = 0 ]; then",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_WARNING") + "\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_NOTMAPPED") + "\"",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_1") + "\"",
      "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_2") + "\"",
      "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
      "\t\treturn",
      "\telse",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_MAPPED") + "\"",
      "\t\t${CMD_ECHO} \"\"",
      "\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_PATH") + "${CUR_DB2_PATH}\"",
      "\tfi",
      "",
      "\tcnt=1",
      "\tfor i in ${DB2_JDBC}; do",
      "\t    if [ ${cnt} = ${pos} ]; then",
      "\t    \tCUR_DB2_JDBC=${i}",
      "\t\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_JDBC") + "${CUR_DB2_JDBC}\"",
      "\t    fi",
      "\t    cnt=`expr ${cnt} + 1`",
      "\tdone",
      "",
      "\t cnt=1",
      "\t for i in ${DB2_VEXP}; do",
      "    if [ ${cnt} = ${pos} ]; then",
      "      if [ \"${i}\" != \"none\" ]; then",
      "        CUR_DB2_VEXP=${i}",
      "        update_PROP_var visualExplainUDB.installed yes",
      "        update_PROP_var visualExplainUDB.location ${CUR_DB2_PATH}/bin",
      "      else",
      "        CUR_DB2_VEXP=\"\"",
      "        update_PROP_var visualExplainUDB.installed no",
      "        update_PROP_var visualExplainUDB.location",
      "      fi",
      "      ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_VEXP") + "${CUR_DB2_VEXP}\"",
      "\t   fi",
      "    let cnt++",
      "\t done",
      "",
      "\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
      "",
      "}",
      ""
    };

    return lFunction;
  }

  /**
   * This method creates the function db2classpath()
   *
   * @return the function db2classpath()
   */
  private String[] makeFunctionDB2Classpath () throws ServiceException
  {
    // Each CUR_ value is appended only when it is non-empty, so an unmatched or missing DB2 leaves
    // CLASSPATH unchanged.
    String[] lFunction =
    {
      "db2classpath()",
      "{",
      "\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_EXTEND") + "\"",
      "",
      "\tif [ -n \"${CUR_DB2_JDBC}\" ]; then",
      "\t   \tCLASSPATH=${CLASSPATH}:${CUR_DB2_JDBC}",
      "\tfi",
      "",
      "\tif [ -n \"${CUR_DB2_VEXP}\" ]; then",
      "    \tCLASSPATH=${CLASSPATH}:${CUR_DB2_VEXP}",
      "  fi",
      "",
      "\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
      "}",
      ""
    };

    return lFunction;
  }

  /**
   * This method creates the function update_PROP_var()
   *
   * @return the function update_PROP_var
   */
  private String[] makeFunctionUpdatePROP ()
  {
    // The target file is found by reading the db2pm.path value from the installed db2pm.prop,
    // lowercasing it, and resolving it against the home directory, which a bare cd switches to.
    // Any lines containing "name=" are removed and then "name=value" is appended. Because the grep
    // match is on a substring, other keys ending in the same text are removed too. If the file is
    // absent, the function only prints a message.
    String[] lFunction =
    {
      "# Updates the specified variable in the db2pm.prop file. If the db2pm.prop has not been created, the default db2pm.prop is copied to the correct location",
      "# Parameters: 1 - Variable name",
      "#             2 - new value (leave blank for NULL value)",
      "update_PROP_var()",
      "{",
      "  masterPROP=${INSTALLBIN}/db2pm.prop",
      "  clientPROP=`cat ${masterPROP} | grep db2pm.path | cut -d = -f 2 | ${CMD_AWK} '{x=tolower($0);print x}'`",
      "  currentPATH=`pwd`",
      "  cd",
      "  clientPROPdir=`pwd`/${clientPROP}",
      "  cd ${currentPATH}",
      "  clientPROP=${clientPROPdir}/db2pm.prop",
      "",
      "  # Check, if the db2pm.prop file in the HOME directory exists.",
      "  if [ -f \"${clientPROP}\" ]; then",
      "    chmod u+w ${clientPROP}",
      "    # Check for the existence of the requested variable",
      "    grep \"${1}=\" ${clientPROP} >/dev/null 2>&1",
      "    if [ $? = 0 ]; then",
      "      # Value already exists in the PROP file",
      "      mv ${clientPROP} ${clientPROP}.old",
      "      grep -v \"$1=\" ${clientPROP}.old >${clientPROP}",
      "      # Remove the original file",
      "      rm -f ${clientPROP}.old",
      "    fi",
      "    # Add the new value",
      "    echo \"$1=$2\" >> ${clientPROP}",
      "  else",
      "   ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_FIRST") + "\"",
      "  fi",
      "}",
      ""
    };

    return lFunction;
  }

  /**
   * This method creates the function AddJavaParameters()
   *
   * @return the function AddJavaParameters()
   */
  protected String[] makeFunctionAddJavaParameters ()
  {
    // The wordwidth value set by GetWordwidth is passed to the Java process as the db2pe.wordwidth
    // system property.
    String[] lFunction =
    {
      "AddJavaParameters()",
      "{",
      "  JAVA_PARAMS=\"${JAVA_PARAMS} -Ddb2pe.wordwidth=${wordwidth} \"",
      "}",
      ""
    };

    return lFunction;
  }
}
