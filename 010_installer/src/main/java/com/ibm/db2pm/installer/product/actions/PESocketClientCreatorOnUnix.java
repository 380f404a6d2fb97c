package com.ibm.db2pm.installer.product.actions;

import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * Startup Creator for PE Socket Client on Unix
 */
public class PESocketClientCreatorOnUnix extends DefaultStartupCreatorOnUnix
{

  /**
   * Defines the custom specific functions used by this script
   * 
   * @return A vector containing the new script sections.
   */
  protected Vector makeCustomFunctions() throws ServiceException
  {
    // Each script function defined here is called by name in makePreCommand; the two lists must
    // stay in step.
    Vector result = new Vector();

    result.add(makeFunctionReadServerConfiguration());
    result.add(makeFunctionDB2INSTANCECheck());
    result.add(makeFunctionAddJavaParameters());

    return result;
  }

  /**
   * Defines the custom variables used by this script.
   * 
   * @return The customVariables value
   */
  protected String[] makeCustomVariables() throws ServiceException
  {
    // iname is the text between the first "(" and ")" of the id output, e.g. "db2inst1" from
    // "uid=201(db2inst1) ...". If FILE_CFG has a "<iname>.jre_path=" line, JAVA_CMD becomes its
    // value plus /jre/bin/java; otherwise JAVA_CMD is left unchanged.
    return new String[] {
        "FILE_CFG=/var/db2pe/v22/db2pesrv.cfg",
        "iname=`id | cut -d \"(\" -f2 | cut -d \")\" -f1`",
        "",
        "line=`grep \"${iname}.jre_path\" ${FILE_CFG}`",
        "if [ $? = 0  ]; then",
        "    JAVA_CMD=`echo ${line} | awk -F= '{print $2}'`/jre/bin/java",
        "fi" };
  }

  /**
   * Calls the custom specific functions. These calls are placed in the pre-command portion of the
   * newly started script.
   * 
   * @return The preCommand value
   */
  protected String[] makePreCommand() throws ServiceException
  {

    // Each name called here must be a function defined by makeCustomFunctions. AddJavaParameters
    // comes last so that it sees DB2INSTANCE and db2pe_homedir as the earlier calls leave them.
    return new String[] {
        "",
        "ReadServerConfiguration",
        "DB2INSTANCECheck",
        "AddJavaParameters",
        "" };

  }

  /**
   * Creates the header of the common functions section.
   */
  protected Vector makeCommonFunctions() throws ServiceException
  {
    Vector result = new Vector();

    String c[] = { "############################################################################",
        "# declaring some functions                                                 #",
        "############################################################################" };

    result.add(c);

    return result;
  }

  /**
   * Defines the header code for the command section of this script.
   * 
   * @return The commandHeader value
   */
  protected String[] makeCommandHeader() throws ServiceException
  {
    // displayName is resolved when the script is generated and written into it as fixed text
    // inside double quotes.
    return new String[] {
        "############################################################################",
        "# Starting the PE Socket Client...                                         #",
        "############################################################################",
        "",
        "${CMD_ECHO} \"==============================================================================\"",
        "${CMD_ECHO} \"" + resolveString("$P(displayName)") + "\"",
        "${CMD_ECHO} \"==============================================================================\"",
        "" };
  }

  /**
   * Defines the command which launches this product.
   * 
   * @return The command value
   */
  protected String[] makeCommand() throws ServiceException
  {
    // $* passes the script's arguments on to Java. Afterwards the script returns to the previous
    // directory and umask.
    return new String[] {
        "cd ${INSTALLBIN}",
        "",
        "${JAVA_CMD} ${JAVA_PARAMS} ${JAVA_CLASS} $*",
        "",
        "cd ${OLD_PWD}",
        "umask ${OLD_UMASK}",
        "" };
  }

  protected String[] makeFunctionAddJavaParameters()
  {
    // Appends to the existing JAVA_PARAMS, and the trailing space keeps later additions separate.
    return new String[] {
        "AddJavaParameters()",
        "{",
        "  JAVA_PARAMS=\"${JAVA_PARAMS} -Ddb2pe.instance=${DB2INSTANCE} -Ddb2pe.homedir=${db2pe_homedir} \"",
        "}", "" };
  }
} // PESocketClientCreatorOnUnix
