/*
 * Builds the text of a report step's batch commands from values kept under string keys and from
 * child entities stored by name. getCommandText joins, in a fixed order, the GLOBAL command built
 * here from BC_ keys, the GROUP and LIST identifier sets, the ACCOUNTING and STATISTICS commands,
 * and then the load and convert-save commands found by walking nested children. The static clause
 * builders are shared with the child entities. Each builder returns an empty string when its
 * inputs are null, and otherwise a newline, the tabs for the given level and the clause, so
 * callers can concatenate the results without checks. The class also creates the matching
 * CONF_ReportStep model object and holds the SQLACTIVITY report set.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_ReportStep;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

import java.util.Iterator;
import java.util.Vector;

/**
 * Presentation layer counterpart for <code>CONF_ReportStep</code>.
 *
 * @see         com.ibm.db2pm.pwh.conf.model.CONF_ReportStep
 *
 */
public class GUI_ReportStep extends GUI_Step implements GUI_Step_ZOS, GUI_Command, DBC_BatchConfiguration
{
  /**
   * Tab prefixes indexed by indentation level. Only levels 0 to 5 exist, so a higher identLevel
   * passed to any clause builder throws ArrayIndexOutOfBoundsException.
   */
  public static final String[]  indent                      = { ""       , "\t"      , "\t\t"    , "\t\t\t"  , "\t\t\t\t", "\t\t\t\t\t" };
  /**
   * Keys under which child entities are stored and looked up with getGUIEntity. REPORT is also the
   * step name, and GLOBAL and STATISTICS are written verbatim as command keywords.
   */
  public static final String    REPORT                      = "REPORT";
  public static final String    GLOBAL                      = "GLOBAL";
  public static final String    STATISTICS                  = "STATISTICS";
  public static final String    ACCOUNTING                  = "ACCOUNTING";
  public static final String    GROUP                       = "GROUP";
  public static final String    LIST                        = "LIST";
  public static final String    GROUP_ENTITY                = "GROUP_ENTITY";
  public static final String    LIST_ENTITY                 = "LIST_ENTITY";
  public static final String    IDENTIFIER_SET              = "IDENTIFIER_SET";
  public static final String    SQLACTIVITY                 = "SQLACTIVITY";

  /**
   * Keys for nested children. The report step holds STATISTICS, which holds STATISTICS_FILE and
   * STATISTICS_SAVE, and these in turn hold the load-file and convert-save entities.
   * STATISTICS_LOAD_SAVE sits under the convert-save entity.
   */
  public static final String   STATISTICS_FILE            = "STATISTICS_FILE";
  public static final String   STATISTICS_REDUCE          = "STATISTICS_REDUCE";
  public static final String   STATISTICS_REPORT          = "STATISTICS_REPORT";
  public static final String   STATISTICS_SAVE            = "STATISTICS_SAVE";
  public static final String   STATISTICS_TRACE           = "STATISTICS_TRACE";
  public static final String   STATISTICS_LOAD_FILE       = "STATISTICS_LOAD_FILE";
  public static final String   STATISTICS_CONVERT_SAVE    = "STATISTICS_CONVERT_SAVE";
  public static final String   STATISTICS_LOAD_SAVE       = "STATISTICS_LOAD_SAVE";

  /**
   * Same nesting for accounting: ACCOUNTING holds ACCOUNTING_SAVE, which holds
   * ACCOUNTING_CONVERT_SAVE.
   */
  public static final String   ACCOUNTING_REPORT          = "ACCOUNTING_REPORT";
  public static final String   ACCOUNTING_REDUCE          = "ACCOUNTING_REDUCE";
  public static final String   ACCOUNTING_SAVE            = "ACCOUNTING_SAVE";
  public static final String   ACCOUNTING_TRACE           = "ACCOUNTING_TRACE";
  public static final String   ACCOUNTING_CONVERT_SAVE    = "ACCOUNTING_CONVERT_SAVE";
  public static final String   ACCOUNTING_LOAD_SAVE       = "ACCOUNTING_LOAD_SAVE";

  public static final String   SQLACTIVITY_TRACE          = "SQLACTIVITY_TRACE";

  /**
   * default constructor
   */

  public GUI_ReportStep()
  {
    // Every new step, including those made by factory, starts with the REPORT step name, its
    // display name and flow control "ON OK".
    domain = GE_DOMAIN_CONF;
    setString("S_NLS_NAME", CONF_NLS_CONST.STEP_NAME_REPORT);
    setString("S_NAME", REPORT);
    setString("S_FLOWCNTL", "ON OK");
  }

  /**
   * Retrievs the text of the ACCOUNTING command.
   *
   * @return the String representation of  of the ACCOUNTING command.
   */

  private String getAccountingCommandText()
  {
    String  text = "";

    // A missing ACCOUNTING child gives an empty string, so the REPORT text simply leaves the
    // command out.
    GUI_Accounting  guiAccounting = (GUI_Accounting) getGUIEntity(ACCOUNTING);
    if (guiAccounting!=null) text = text+guiAccounting.getCommandText();

    return (text);
  }


  /**
   * Retrievs the text of the ACCOUNTING CONVERTSAVE command.
   *
   * @return the String representation of  of the ACCOUNTING CONVERTSAVE command.
   */

  private String getAccountingLoadSaveCommandText()
  {
    String  text = "";

    // Walks ACCOUNTING, then ACCOUNTING_SAVE, then ACCOUNTING_CONVERT_SAVE, and a missing entity
    // at any level yields an empty string.
    GUI_Accounting  guiAccounting = (GUI_Accounting) getGUIEntity(ACCOUNTING);
    if (guiAccounting!=null)
    {
      GUI_AccountingSave  guiAccountingSave = (GUI_AccountingSave) guiAccounting.getGUIEntity(ACCOUNTING_SAVE);
      if (guiAccountingSave!=null)
      {
        GUI_AccountingConvertSave  guiAccountingConvertSave = (GUI_AccountingConvertSave) guiAccountingSave.getGUIEntity(ACCOUNTING_CONVERT_SAVE);
        if (guiAccountingConvertSave!=null) text = text+guiAccountingConvertSave.getCommandText();
      }
    }

    return (text);
  }


  /**
   * Retrievs the text of the REPORT command.
   *
   * @return the String representation of  of the REPORT command.
   */

  public String getCommandText()
  {
    String  text = "";

    // This order is the order of commands in the output: GLOBAL first, then identifier sets, then
    // the ACCOUNTING and STATISTICS commands, and last the load and convert-save commands that
    // process their output. The SQLACTIVITY report set is not part of this text.
    text = text+getGlobalCommandText();               // indentation level is set to 1 within method
    text = text+getIdentifierSetCommandText();
    text = text+getAccountingCommandText();
    text = text+getStatisticsCommandText();
    text = text+getStatisticsLoadFileCommandText();
    text = text+getStatisticsLoadSaveCommandText();
    text = text+getAccountingLoadSaveCommandText();

    return (text);
  }


  /**
   * Emits DSETSTAT only when the flag equals BC_DSETSTAT_YES; null or any other value gives an
   * empty string.
   */
  public static String getDsetstatClauseText(int identLevel, Character dsetstat)
  {
    String  text = "";
    if (dsetstat!=null && dsetstat.equals(BC_DSETSTAT_YES)) text = text+"\n"+indent[identLevel]+"DSETSTAT";

    return (text);
  }


  public static String getExceptionClauseText(int identLevel, Character exception, String thresholdDatatSet)
  {
    String  text = "";

    if (thresholdDatatSet!=null) text = text+"\n"+indent[identLevel]+"//* EXCPTDD = "+thresholdDatatSet;

    if (exception!=null)
    {
      // Any non-null value other than BC_EXCEPTION_YES produces NOEXCEPTION; only null omits the
      // keyword.
      if      (exception.equals(BC_EXCEPTION_YES )) text = text+"\n"+indent[identLevel]+"EXCEPTION";
      else                                           text = text+"\n"+indent[identLevel]+"NOEXCEPTION";
    }

    return (text);

    // <exceptions subcommand> ::= EXCEPTION | NOEXCEPTION
  }


  /**
   * Retrieves the clause text for the Range task.
   *
   * @param identLevel indentation level
   * @param date FROM date string
   * @param time FROM time string
   *
   * @return String representation of range clause.
   */

  public static String getFromClauseText(int identLevel, String date, String time)
  {
    String  text = "";

    // Either part may be missing. Date "D" and time "T" give "FROM ( D , T )", date alone gives
    // "FROM ( D )", time alone gives "FROM ( ,T )", and neither gives an empty string.
    if (date!=null)
    {
      text = text+"\n"+indent[identLevel]+"FROM ( "+date;
      if (time!=null) text = text+" , "+time+" )";
      else            text = text+" )";
    }
    else if (time!=null)
    {
      text = text+"\n"+indent[identLevel]+"FROM ( ,"+time+" )";
    }
    return (text);
  }


  /**
   * Retrievs the text of the GLOBAL command.
   *
   * @return the String representation of  of the GLOBAL command.
   */

  private String getGlobalCommandText()
  {
    String  text = "";
    // GLOBAL's clauses are indented one tab. The keyword itself has no leading newline, so this
    // command starts the whole REPORT text.
    int     identLevel = 1;

    text = GLOBAL;
    text = text+getInputDataSetClauseText   (identLevel, getString("BC_INPUTDS"));
    text = text+getExceptionClauseText      (identLevel, getCharacter("BC_EXCEPTION"), getString("BC_EXCEPTIONDS"));
    text = text+getFromClauseText           (identLevel, getString("BC_FROM_DATE"), getString("BC_FROM_TIME"));
    text = text+getToClauseText             (identLevel, getString("BC_TO_DATE"), getString("BC_TO_TIME"));
    text = text+getIntervalBoundaryClauseText        (identLevel, getLong("BC_INTERVAL"), getShort("BC_BOUNDARY"));
    text = text+getTimezoneClauseText       (identLevel, getString("BC_TIMEZONE"));
    text = text+getIncludeExcludeClauseText (identLevel, getString("BC_INCLUDE"), getString("BC_EXCLUDE"));

    return (text);
  }


  private String getIdentifierSetCommandText()
  {
    String  text = "";
    // GROUP text precedes LIST text, and either may be absent.
    GUI_Group  guiGroup = (GUI_Group) getGUIEntity(GROUP);
    GUI_List   guiList  = (GUI_List ) getGUIEntity(LIST);

    if (guiGroup!=null) text = text+guiGroup.getCommandText();
    if (guiList !=null) text = text+guiList .getCommandText();

    return (text);
  }


  /**
   * Joins the elements with ", ", so ["A","B","C"] becomes "A, B, C", while null or an empty
   * vector gives "". Each element is cast to String, so any other element type throws
   * ClassCastException.
   */
  static public String getIdentifierSetValueText(Vector vectorValue)
  {
    String  text = "";
    if (vectorValue!=null)
    {
      Iterator  iterValue = vectorValue.iterator();
      if (iterValue.hasNext())
      {
        text = text+(String) iterValue.next();
      }
      while (iterValue.hasNext())
      {
        text = text+", "+(String) iterValue.next();
      }
    }
    return (text);
  }


  public static String getIncludeExcludeClauseText(int identLevel, String include, String exclude)
  {
    String  text = "";
    // INCLUDE and EXCLUDE are independent; when both are set they give two lines, INCLUDE first.
    if (include!=null) text = text+"\n"+indent[identLevel]+"INCLUDE ( "+include+" )";
    if (exclude!=null) text = text+"\n"+indent[identLevel]+"EXCLUDE ( "+exclude+" )";
    return (text);
  }


  public static String getInputDataSetClauseText(int identLevel, String inputDataSet)
  {
    String  text = "";

    if (inputDataSet!=null) text = text+"\n"+indent[identLevel]+"//* INPUTDD = "+inputDataSet;

    return (text);
  }


  public static String getIntervalBoundaryClauseText(int identLevel, Long interval, Short boundary)
  {
    String  text = "";
    // Values are written with toString, so an interval of 15 gives "INTERVAL ( 15 )".
    if (interval!=null) text = text+"\n"+indent[identLevel]+"INTERVAL ( "+interval.toString()+" )";
    if (boundary!=null) text = text+"\n"+indent[identLevel]+"BOUNDARY ( "+boundary.toString()+" )";
    return (text);
  }


  public static String getLayoutClauseText(int identLevel, String layout)
  {
    String  text = "";
    if (layout !=null) text = text+"\n"+indent[identLevel]+"LAYOUT ( "+layout+" )";
    return (text);
  }


  public static String getOrderClauseText(int identLevel, String order)
  {
    String  text = "";
    if (order!=null) text = text+"\n"+indent[identLevel]+"ORDER ( "+order+" )";
    return (text);
  }


  public static String getScopeClauseText(int identLevel, String scope)
  {
    String  text = "";
    if (scope!=null) text = text+"\n"+indent[identLevel]+"SCOPE ( "+scope+" )";
    return (text);
  }


  /**
   * Retrievs the text of the STATISTICS command.
   *
   * @return the String representation of  of the STATISTICS command.
   */

  private String getStatisticsCommandText()
  {
    String  text = "";

    // Only the STATISTICS command itself; its load-file and convert-save commands are appended
    // later by getCommandText.
    GUI_Statistics  guiStatistics = (GUI_Statistics) getGUIEntity(STATISTICS);
    if (guiStatistics!=null) text = text+guiStatistics.getCommandText();

    return (text);
  }


  /**
   * Retrievs the text of the STATISTICS FILE command.
   *
   * @return the String representation of  of the STATISTICS FILE command.
   */

  private String getStatisticsLoadFileCommandText()
  {
    String  text = "";

    GUI_Statistics  guiStatistics = (GUI_Statistics) getGUIEntity(STATISTICS);
    if (guiStatistics!=null)
    {
      // Walks STATISTICS, then STATISTICS_FILE, then STATISTICS_LOAD_FILE, and any missing link
      // gives an empty string.
      GUI_StatisticsFile  guiStatisticsFile = (GUI_StatisticsFile) guiStatistics.getGUIEntity(STATISTICS_FILE);
      if (guiStatisticsFile!=null)
      {
        GUI_StatisticsLoadFile  guiStatisticsLoadFile = (GUI_StatisticsLoadFile) guiStatisticsFile.getGUIEntity(STATISTICS_LOAD_FILE);
        if (guiStatisticsLoadFile!=null) text = text+guiStatisticsLoadFile.getCommandText();
      }
    }

    return (text);
  }


  /**
   * Retrievs the text of the STATISTISC CONVERTSAVE command.
   *
   * @return the String representation of  of the STATISTICS CONVERTSAVE command.
   */

  private String getStatisticsLoadSaveCommandText()
  {
    String  text = "";

    GUI_Statistics  guiStatistics = (GUI_Statistics) getGUIEntity(STATISTICS);
    if (guiStatistics!=null)
    {
      // Walks STATISTICS, then STATISTICS_SAVE, then STATISTICS_CONVERT_SAVE. The convert-save
      // text itself appends any nested load-save command.
      GUI_StatisticsSave  guiStatisticsSave = (GUI_StatisticsSave) guiStatistics.getGUIEntity(STATISTICS_SAVE);
      if (guiStatisticsSave!=null)
      {
        GUI_StatisticsConvertSave  guiStatisticsConvertSave = (GUI_StatisticsConvertSave) guiStatisticsSave.getGUIEntity(STATISTICS_CONVERT_SAVE);
        if (guiStatisticsConvertSave!=null) text = text+guiStatisticsConvertSave.getCommandText();
      }
    }

    return (text);
  }


  public static String getTimezoneClauseText(int identLevel, String timezone)
  {
    String  text = "";
    if (timezone!=null) text = text+"\n"+indent[identLevel]+"TIMEZONE ( "+timezone+" )";
    return (text);
  }


  public static String getToClauseText(int identLevel, String date, String time)
  {
    String  text = "";

    // Same shape as getFromClauseText but with the TO keyword, so time "T" alone gives "TO ( ,T
    // )".
    if (date!=null)
    {
      text = text+"\n"+indent[identLevel]+"TO ( "+date;
      if (time!=null) text = text+" , "+time+" )";
      else            text = text+" )";
    }
    else if (time!=null)
    {
      text = text+"\n"+indent[identLevel]+"TO ( ,"+time+" )";
    }
    return (text);
  }


  /**
   * Create text for TOP clause.
   *
   * @param identLevel the level defining how many tabs are inserted in front of the created string part.
   * @param topListEntry the number of list entries to be displayed.
   * @param topOnly determines whether to display "only".
   * @param topTotal determines whether to display "total".
   * @param topKeyword the indicator.
   * @return String representation of the TOP clause, containing all clause parts defined via parameters.
   */

  public static String getTopClauseText(int identLevel, Short topListEntry, Character topOnly, Character topTotal, String topKeyword)
  {
    String  text = "";

    // Each part is collected with a trailing space. For example, 10 with topOnly YES at level 2
    // gives a newline, two tabs and "TOP ( 10 ONLY  )", with two spaces before the bracket. The
    // flags are compared with the constants in GUI_AccountingReport, and any other value is
    // skipped.
    if (topListEntry!=null) text = text+topListEntry+" ";
    if (topOnly!=null && topOnly.equals(GUI_AccountingReport.BC_TOP_ONLY_YES)) text = text+"ONLY ";
    if (topTotal!=null && topTotal.equals(GUI_AccountingReport.BC_TOP_TOTAL_YES)) text = text+"TOTAL ";
    if (topKeyword!=null) text = text+topKeyword+" ";

    // When no part was set, the clause is left out entirely rather than written as an empty TOP.
    if (text.equals("")) return (text);
    else                  return ("\n"+indent[identLevel]+"TOP ( "+text+" )");
  }

  public String toString()
  {
    return (  "*** GUI_ReportStep ---\n"
            +super.toString()
            +"--- GUI_ReportStep ***\n"
            );
  }

  //
  // implementing 'GUI_Step' (-> part of GUI_Step_ZOS)
  //

  public CONF_Step createStepModelObject(CONF_SuperModel model, CONF_Process parent)
                                         throws CONF_Exception
  {
    // Passes this entity to the model constructor so that the model step is built from these GUI
    // values.
    return (new CONF_ReportStep(model, parent, this));
  }


  public boolean isCompatible(Object object)
  {
    // Accepts only CONF_ReportStep objects, which is the type createStepModelObject produces.
    return (object instanceof CONF_ReportStep);
  }


  public GUI_Step factory()
  {
    // Returns a new step with the constructor defaults, not a copy of this one's values.
    return (new GUI_ReportStep());
  }


  //
  // implementing 'GUI_Step_ZOS'
  //

  public GUI_Step getStepGuiEntity()
  {
    return (this);
  }


  public GUI_SqlActivity getSqlActivityReportSet()
  {
    // Reads the same SQLACTIVITY key that addSqlActivityReportSet writes; the cast throws
    // ClassCastException if another type was stored there.
    return ((GUI_SqlActivity) getGUIEntity(SQLACTIVITY));
  }

  public void addSqlActivityReportSet(GUI_SqlActivity guiSqlActivity)
  {
    setGUIEntity(SQLACTIVITY, guiSqlActivity);
  }
}
