package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.ModelVersion;
import com.ibm.db2pm.pwh.uwo.db.DBC_Instances;
import com.ibm.db2pm.pwh.uwo.model.PWHVersionUWO;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds only static builders for SELECT statements over step and configuration tables and is never
 * instantiated. Every builder concatenates names and values into plain SQL text, and nothing is
 * bound as a parameter. Whatever the caller passes (schema, table name, keys) therefore appears
 * verbatim in the returned statement. Columns are written unqualified, so their prefixes (S_,
 * CRDC_, CRDCT_, CTF_, LC_, LCT_, RC_, RF_, RS_) must stay distinct across every pair of tables
 * joined in one statement.
 */
public final class CONF_DB_QUERY_UWO
implements   DBC_Instances,
             DBC_Step,
             DBC_CRDConfiguration,
             DBC_CRDConfigurationTrace,
             DBC_LoadConfiguration,
             DBC_LoadConfigurationTrace,
             DBC_ReportConfiguration,
             DBC_ReportFilter,
             DBC_ReportSort,
             DBC_ReportLayout,
             DBC_ReportBlock,
             DBC_ReportField,
             DBC_CRDConfigurationTraceFilter
{
  public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM" +  "\n" +
      "5724-F89" +  "\n" +
      "5724-F90" +  "\n" +
      "5655-J49" +  "\n" +
      "5655-J50" +  "\n" +
      "5697-H82" +  "\n" +
      "" +  "\n" +
     "(C) Copyright IBM Corp. 1985, 2009." +  "\n" ;
/**
 * Private constructor, the class only offers static methods.
 */
  private CONF_DB_QUERY_UWO()
  {
  }// end of CONF_DB_QUERY_UWO
/**
 * Build the query statement for getting all CRD steps + data.
 *
 * @param boolean privateScope private or public step
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryCrdStep( boolean privateScope,
                                            String schemaName)
{
  String tableStep = null;
  String tableConfig = null;
  // privateScope picks the PMRW_ (read-write) objects, otherwise the PMRO_ (read-only) ones. Step
  // and configuration always come from the same scope, so the join never mixes them.
  if (privateScope)
  {
    tableStep = "PMRW_STEP";
    tableConfig = DBC_CRDConfiguration.CRDC_DB2_READ_WRITE_VIEW;
  }
  else
  {
    tableStep = "PMRO_STEP";
    tableConfig = DBC_CRDConfiguration.CRDC_DB2_READ_ONLY_VIEW;
  }

  // The comma join filtered on S_ID = CRDC_S_ID acts as an inner join. A step with no CRD
  // configuration row yields no row, and a step with several configuration rows yields one row per
  // configuration. Step columns come first, then configuration columns, in this fixed order.
  String sqlStmt =  "SELECT " +
                      "S_ID" + "," +
                      "S_NAME" + "," +
                      "S_P_ID" + "," +
                      "S_FLOWCNTL" + "," +
                      "S_FLOWID" + "," +
                      "S_CREATOR" + "," +
                      "S_CREATIONTS" + "," +
                      "S_MODIFICATIONTS" + "," +
                      "S_DESCRIPTION" + "," +
                      "S_STARTTIMEHOUR" + "," +
                      "S_STARTTIMEMIN" + "," +
                      DBC_CRDConfiguration.CRDC_ID + "," +
                      DBC_CRDConfiguration.CRDC_DESCRIPTION + "," +
                      DBC_CRDConfiguration.CRDC_S_ID + "," +
                      DBC_CRDConfiguration.CRDC_DBINSTANCE + "," +
                      DBC_CRDConfiguration.CRDC_DBNAME + "," +
                      DBC_CRDConfiguration.CRDC_EVMONNAME + "," +
                      DBC_CRDConfiguration.CRDC_ELAPSED_TIME + "," +
                      DBC_CRDConfiguration.CRDC_MAX_FILES + "," +
                      DBC_CRDConfiguration.CRDC_MAXFILESIZE + "," +
                      DBC_CRDConfiguration.CRDC_MONSCOPE + "," +
                      DBC_CRDConfiguration.CRDC_FLUSH_INTERVAL + "," +
                      DBC_CRDConfiguration.CRDC_CATEGORY + "," +
                      DBC_CRDConfiguration.CRDC_DBPARTITION + "" +
                    " FROM " +
                      schemaName + "." + tableStep  + ", " +
                      schemaName + "." + tableConfig +
                    " WHERE " +
                      "S_ID" + " = " +
                      DBC_CRDConfiguration.CRDC_S_ID;
  // The class and method names are passed as literals for tracing, so renaming a method means
  // updating its literal too.
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryCrdStep", sqlStmt);
  return sqlStmt;
}// end of getQueryCrdStep
/**
 * Build the query statement for getting all load steps + data.
 *
 * @param boolean privateScope private or public step
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryLoadStep( boolean privateScope,
                                             String schemaName)
{
  String tableStep = null;
  String tableConfig = null;
  if (privateScope)
  {
    tableStep = "PMRW_STEP";
    tableConfig = "PMRW_LOADCONF";
  }
  else
  {
    tableStep = "PMRO_STEP";
    tableConfig = "PMRO_LOADCONF";
  }

  // Same shape as the CRD step query but against the load configuration table. It is an inner join
  // on S_ID = LC_S_ID, so only steps with at least one load configuration are returned.
  String sqlStmt =  "SELECT " +
                      "S_ID" + "," +
                      "S_NAME" + "," +
                      "S_P_ID" + "," +
                      "S_FLOWCNTL" + "," +
                      "S_FLOWID" + "," +
                      "S_CREATOR" + "," +
                      "S_CREATIONTS" + "," +
                      "S_MODIFICATIONTS" + "," +
                      "S_DESCRIPTION" + "," +
                      "S_STARTTIMEHOUR" + "," +
                      "S_STARTTIMEMIN" + "," +
                      "LC_ID" + "," +
                      "LC_DESCRIPTION" + "," +
                      "LC_CATEGORY" + "," +
                      "LC_S_ID" + "," +
                      "LC_DBPARTITION" + "," +
                      "LC_STATIC" + "," +
                      "LC_SL_ID" + "," +
                      "LC_PATH" +
                    " FROM " +
                      schemaName + "." + tableStep  + ", " +
                      schemaName + "." + tableConfig +
                    " WHERE " +
                      "S_ID" + " = " +
                      "LC_S_ID";
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryLoadStep", sqlStmt);
  return sqlStmt;
}// end of getQueryLoadStep
/**
 * Build the query statement for getting all report steps + data.
 *
 * @param boolean privateScope private or public step
 * @param ModelVersion version PWH schema version
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportStep( boolean privateScope,
                                               ModelVersion version,
                                               String schemaName)
{
  String tableStep = null;
  String tableConfig = null;
  if (privateScope)
  {
    tableStep = "PMRW_STEP";
    tableConfig = "PMRW_REPORTCONF";
  }
  else
  {
    tableStep = "PMRO_STEP";
    tableConfig = "PMRO_REPORTCONF";
  }

  // RC.* takes every column of the report configuration table, so the result width follows that
  // table's definition rather than a list here. The two I_ columns come from DB2PM.INSTANCES,
  // whose schema is fixed and does not follow schemaName.
  StringBuffer strBufSelect  =
    new StringBuffer( "SELECT " +
                      "S_ID" + "," +
                      "S_NAME" + "," +
                      "S_P_ID" + "," +
                      "S_FLOWCNTL" + "," +
                      "S_FLOWID" + "," +
                      "S_CREATOR" + "," +
                      "S_CREATIONTS" + "," +
                      "S_MODIFICATIONTS" + "," +
                      "S_DESCRIPTION" + "," +
                      "S_STARTTIMEHOUR" + "," +
                      "S_STARTTIMEMIN" + ", RC.*," +
                      "I_TIMEDIFFERENCE" + "," +
                      "I_TIMEZONE_ID" +
                    " FROM " +
                      schemaName + "." + tableStep  + ", " +
                      schemaName + "." + tableConfig + " AS RC, " +
                      "DB2PM"   + "." + "INSTANCES" +
                    " WHERE " +
                      "S_ID" + " = " +
                      "RC_S_ID"
                    );
  // From version V3_1 on, the instances row is chosen by I_SCHEMA_DB2PM matching the configuration
  // schema. For earlier versions no condition on INSTANCES is added, so every instances row is
  // combined with every step/configuration pair.
  if(version.equalTo(PWHVersionUWO.V3_1) ||
     version.greaterThan(PWHVersionUWO.V3_1))
  {
    // The schema name is embedded as a quoted string literal. Its spelling and case must match the
    // stored I_SCHEMA_DB2PM value exactly.
    strBufSelect.append(" AND " + "I_SCHEMA_DB2PM"
                                + " = '" + schemaName + "'");
  }
  String sqlStmt = strBufSelect.toString();

  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportStep", sqlStmt);
  return sqlStmt;
}// end of getQueryReportStep
/**
 * Build the query statement for getting all report configurations
 * which have an existing Foreign Key.
 *
 * @param ModelVersion version PWH schema version
 * @param Vector vectorFK Vector of Foreign Keys report configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportConfigurationViaFK(
                          ModelVersion version,
                          Vector vectorFK, String dbTable, String schemaName)
{
  // Uses the same instances join as getQueryReportStep. The keys are matched against RC_S_ID, so
  // vectorFK holds step IDs here, not report configuration IDs.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                            "RC.*" + ", " + "I_TIMEDIFFERENCE" + ", " + "I_TIMEZONE_ID" +
                                            " FROM " +
                                                schemaName + "." + dbTable + " AS RC," +
                                                "DB2PM" + "." + "INSTANCES" +
                                            " WHERE " +
                                                "RC_S_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  // From V3_1 on, the result is limited to this schema's instances row but gets no ORDER BY. Only
  // older versions get rows sorted by RC_ID ascending. Either clause must follow the IN list,
  // which is why both are appended after getInClause.
  if(version.equalTo(PWHVersionUWO.V3_1) || version.greaterThan(PWHVersionUWO.V3_1))
  {
    strBufSelect.append(" AND " + "I_SCHEMA_DB2PM" + " = '" + schemaName + "'");
  }
  else
  {
    strBufSelect.append(" ORDER BY " + "RC_ID" + " ASC");
  }
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportConfigurationViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryReportConfigurationViaFK
/**
 * Build the IN clause for a set of foreign keys.
 *
 * @param Vector vectorFK Vector of Foreign Keys
 *
 * @return String <code>String</code> - the parenthesized, comma separated key list.
 */
private static final String getInClause(Vector vectorFK)
{
  // Each element's toString() is written unquoted, so keys must print as numeric literals. A
  // Vector of Long 3, 7 and 12 gives "(3,7,12)", and a single key gives "(3)". An empty vector
  // gives "()" with no keys, and a null element throws NullPointerException from toString().
  StringBuffer strBuf = new StringBuffer("(");

  // Comma separated list of the foreign keys
  Iterator iter = vectorFK.iterator();
  // The first key is written without a leading comma, so separators fall only between keys.
  if (iter.hasNext())
  {
    strBuf.append(iter.next().toString());
  }
  while (iter.hasNext())
  {
    strBuf.append("," + iter.next().toString());
  }
  strBuf.append(")");
  return strBuf.toString();

}// end of getInClause
/**
 * Build the query statement for getting all report filters
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys report configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportFilterViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against RF_RC_ID, so vectorFK holds report configuration IDs. No ORDER BY is
  // added, so row order is left to the database.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                              "RF_ID" + "," +
                                              "RF_RC_ID" + "," +
                                              "RF_TABLE" + "," +
                                              "RF_COLUMN" + "," +
                                              "RF_OPERATOR" + "," +
                                              "RF_VALUE" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "RF_RC_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportFilterViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryReportFilterViaFK
/**
 * Build the query statement for getting all report sorts
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys report configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportSortViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against RS_RC_ID. Unlike getQueryReportSort, no ORDER BY is added, so rows
  // are not guaranteed to come back in RS_SORTCOLPOS order.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                              "RS_ID" + "," +
                                              "RS_RC_ID" + "," +
                                              "RS_TABLE" + "," +
                                              "RS_COLUMN" + "," +
                                              "RS_SORTCOLPOS" + "," +
                                              "RS_SORTTYPE" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "RS_RC_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportSortViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryReportSortViaFK
/**
 * Build the query statement for getting all report layouts
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys report configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportLayoutViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against the layout's own RL_ID rather than a referencing column, so vectorFK
  // holds layout IDs.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                              "RL_ID" + "," +
                                              "RL_NAME" + "," +
                                              "RL_DESCRIPTION" + "," +
                                              "RL_CREATOR" + "," +
                                              "RL_CREATIONTS" + "," +
                                              "RL_MODIFICATIONTS" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "RL_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportLayoutViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryReportLayoutViaFK
/**
 * Build the query statement for getting all report blocks
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys report configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportBlockViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against RB_RL_ID, so vectorFK holds layout IDs. RB_POS is selected but not
  // used for ordering.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                              "RB_ID" + "," +
                                              "RB_RL_ID" + "," +
                                              "RB_NAME" + "," +
                                              "RB_DESCRIPTION" + "," +
                                              "RB_POS" + "," +
                                              "RB_BLOCKTYPE" + "," +
                                              "RB_LOOP_COLUMNS" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "RB_RL_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportBlockViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryReportBlockViaFK
/**
 * Build the query statement for getting all report fields
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys report configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportFieldViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against RF_RB_ID, so vectorFK holds block IDs. RF_ID, RF_TABLE and RF_COLUMN
  // share their names with report filter columns. The two tables are never joined in one statement
  // here, so the unqualified names stay unambiguous.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                              "RF_ID" + "," +
                                              "RF_RB_ID" + "," +
                                              "RF_DESCRIPTION" + "," +
                                              "RF_TABLE" + "," +
                                              "RF_COLUMN" + "," +
                                              "RF_DERIVED" + "," +
                                              "RF_TITLE" + "," +
                                              "RF_ELEMENT_IDENTIFIER" + "," +
                                              "RF_ELEMENT_TYPE" + "," +
                                              "RF_TYPE_NAME" + "," +
                                              "RF_TYPE_LENGTH" + "," +
                                              "RF_POS" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "RF_RB_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );

  // Add ORDER BY for getting FIELDS sorted ASC for fields regardless of the block!
  strBufSelect.append (" ORDER BY " + "RF_POS");

  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportFieldViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryReportFieldViaFK
/**
 * Build the query statement for getting all CRD configurations
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys CRD configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryCrdConfigurationViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against CRDC_S_ID, so vectorFK holds step IDs. This list also selects the
  // creator and timestamp columns, which getQueryCrdStep does not.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                                DBC_CRDConfiguration.CRDC_ID + "," +
                                                DBC_CRDConfiguration.CRDC_DESCRIPTION + "," +
                                                DBC_CRDConfiguration.CRDC_S_ID + "," +
                                                DBC_CRDConfiguration.CRDC_DBINSTANCE + "," +
                                                DBC_CRDConfiguration.CRDC_DBNAME + "," +
                                                DBC_CRDConfiguration.CRDC_EVMONNAME + "," +
                                                DBC_CRDConfiguration.CRDC_ELAPSED_TIME + "," +
                                                DBC_CRDConfiguration.CRDC_MAX_FILES + "," +
                                                DBC_CRDConfiguration.CRDC_MAXFILESIZE + "," +
                                                DBC_CRDConfiguration.CRDC_MONSCOPE + "," +
                                                DBC_CRDConfiguration.CRDC_FLUSH_INTERVAL + "," +
                                                DBC_CRDConfiguration.CRDC_CATEGORY + "," +
                                                DBC_CRDConfiguration.CRDC_CREATOR + "," +
                                                DBC_CRDConfiguration.CRDC_CREATIONTS + "," +
                                                DBC_CRDConfiguration.CRDC_MODIFICATIONTS + "," +
                                                DBC_CRDConfiguration.CRDC_DBPARTITION +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + DBC_CRDConfiguration.CRDC_S_ID +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryCrdConfigurationViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryCrdConfigurationViaFK
/**
 * Build the query statement for getting all CRD configuration traces
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys CRD configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryCrdConfigurationTraceViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against CRDCT_CRDC_ID, so vectorFK holds CRD configuration IDs.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT " +
                                               "CRDCT_ID" +  "," +
                                               "CRDCT_CRDC_ID" + "," +
                                               "CRDCT_EVENTTYPE" + "," +
                                               "CRDCT_FILTER" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "CRDCT_CRDC_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryCrdConfigurationTraceViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryCrdConfigurationTraceViaFK
/**
 * Build the query statement for getting all load configurations
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys load configuration
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryLoadConfigurationViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against LC_S_ID, so vectorFK holds step IDs. This list also selects creator
  // and timestamp columns that getQueryLoadStep does not.
  StringBuffer strBufSelect  =
                          new StringBuffer( "SELECT " +
                                                "LC_ID" + "," +
                                                "LC_S_ID" + "," +
                                                "LC_DESCRIPTION" + "," +
                                                "LC_CATEGORY" + "," +
                                                "LC_CREATOR" + "," +
                                                "LC_CREATIONTS" + "," +
                                                "LC_MODIFICATIONTS" + "," +
                                                "LC_DBPARTITION" + "," +
                                                "LC_STATIC" + "," +
                                                "LC_SL_ID" + "," +
                                                "LC_PATH" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "LC_S_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryLoadConfigurationViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryLoadConfigurationViaFK
/**
 * Build the query statement for getting all load configuration traces
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys load configurations
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryLoadConfigurationTraceViaFK(
                          Vector vectorFK,
                          String dbTable,
                          String schemaName)
{
  // Keys are matched against LCT_LC_ID, so vectorFK holds load configuration IDs.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT " +
                                               "LCT_ID" +  "," +
                                               "LCT_EVENTTYPE" + "," +
                                               "LCT_LC_ID" +
                                            " FROM " + schemaName + "." + dbTable +
                                            " WHERE " + "LCT_LC_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryLoadConfigurationTraceViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryLoadConfigurationTraceViaFK
/**
 * Build the query statement for all CRD configuration traces.
 *
 * @param boolean privateScope private or public step
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryCrdConfigurationTrace( boolean privateScope,
                                                          String schemaName)
{
  // Only trace columns are selected. The configuration view is joined solely so that a trace
  // appears only when its configuration exists in the chosen scope.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT " +
                                               "CRDCT_ID" +  "," +
                                               "CRDCT_CRDC_ID" + "," +
                                               "CRDCT_EVENTTYPE" + "," +
                                               "CRDCT_FILTER" +
                                            " FROM "
                                          );
  if (privateScope)
  {
    strBufSelect.append (
      schemaName + "." + DBC_CRDConfiguration.CRDC_DB2_READ_WRITE_VIEW + ", " +
      schemaName + "." + "PMRW_CRDCONF_TRACE"
    );/*end append()*/
  }
  else
  {
    strBufSelect.append (
      schemaName + "." + DBC_CRDConfiguration.CRDC_DB2_READ_ONLY_VIEW + ", " +
      schemaName + "." + "PMRO_CRDCONF_TRACE"
    );/*end append()*/
  }//end if

  // The WHERE text starts with a space because the FROM list above ends without one.
  strBufSelect.append ( " WHERE " +
                        DBC_CRDConfiguration.CRDC_ID + " = " +
                        "CRDCT_CRDC_ID" );

  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryCrdConfigurationTrace", sqlStmt);
  return sqlStmt;

}// end of getQueryCrdConfigurationTrace
/**
 * Build the query statement for all load configuration traces.
 *
 * @param boolean privateScope private or public step
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryLoadConfigurationTrace( boolean privateScope,
                                                           String schemaName)
{
  // Same pattern as the CRD trace query. The load configuration table contributes no columns and
  // only limits traces to those whose LC_ID exists in the chosen scope.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT " +
                                               "LCT_ID" + "," +
                                               "LCT_EVENTTYPE" + "," +
                                               "LCT_LC_ID" +
                                            " FROM "
                                          );
  if (privateScope)
  {
    strBufSelect.append (
      schemaName + "." + "PMRW_LOADCONF" + ", " +
      schemaName + "." + "PMRW_LOADCONF_TRACE"
    );/*end append()*/
  }
  else
  {
    strBufSelect.append (
      schemaName + "." + "PMRO_LOADCONF" + ", " +
      schemaName + "." + "PMRO_LOADCONF_TRACE"
    );/*end append()*/
  }//end if

  strBufSelect.append ( " WHERE " +
                        "LC_ID" + " = " +
                        "LCT_LC_ID" );

  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryLoadConfigurationTrace", sqlStmt);
  return sqlStmt;

}// end of getQueryLoadConfigurationTrace
/**
 * Build the query statement for all report filters.
 *
 * @param boolean privateScope private or public step
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportFilter( boolean privateScope,
                                                 String schemaName)
{
  // Only filter columns are returned. The report configuration table only limits filters to those
  // whose RC_ID exists in the chosen scope.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT " +
                                               "RF_ID" +  "," +
                                               "RF_RC_ID" + "," +
                                               "RF_TABLE" + "," +
                                               "RF_COLUMN" + "," +
                                               "RF_OPERATOR" + "," +
                                               "RF_VALUE" +
                                            " FROM "
                                          );
  if (privateScope)
  {
    strBufSelect.append (
      schemaName + "." + "PMRW_REPORTCONF" + ", " +
      schemaName + "." + "PMRW_REPORTFILTER"
    );/*end append()*/
  }
  else
  {
    strBufSelect.append (
      schemaName + "." + "PMRO_REPORTCONF" + ", " +
      schemaName + "." + "PMRO_REPORTFILTER"
    );/*end append()*/
  }//end if

  strBufSelect.append ( " WHERE " +
                        "RC_ID" + " = " +
                        "RF_RC_ID" );

  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportFilter", sqlStmt);
  return sqlStmt;

}// end of getQueryReportFilter
/**
 * Build the query statement for all report sorts.
 *
 * @param boolean privateScope private or public step
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryReportSort( boolean privateScope,
                                               String schemaName)
{
  // The report configuration table contributes no columns and only limits sorts to existing
  // configurations of the chosen scope.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT " +
                                               "RS_ID" + "," +
                                               "RS_RC_ID" + "," +
                                               "RS_TABLE" + "," +
                                               "RS_COLUMN" + "," +
                                               "RS_SORTCOLPOS" + "," +
                                               "RS_SORTTYPE" +
                                            " FROM "
                                          );
  if (privateScope)
  {
    strBufSelect.append (
      schemaName + "." + "PMRW_REPORTCONF" + ", " +
      schemaName + "." + "PMRW_REPORTSORT"
    );/*end append()*/
  }
  else
  {
    strBufSelect.append (
      schemaName + "." + "PMRO_REPORTCONF" + ", " +
      schemaName + "." + "PMRO_REPORTSORT"
    );/*end append()*/
  }//end if

  strBufSelect.append ( " WHERE " +
                        "RC_ID" + " = " +
                        "RS_RC_ID" );

  // Sort by report configuration, then by sort column position
  strBufSelect.append ( " ORDER BY " + "RS_RC_ID" + "," +
                                       "RS_SORTCOLPOS" );

  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryReportSort", sqlStmt);
  return sqlStmt;

}// end of getQueryReportSort
/**
 * Build the query statement for getting all trace filters.
 *
 * @param boolean privateScope private or public step
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryCrdConfigurationTraceFilter(
                                  boolean privateScope,
                                  String schemaName)
{
  // CTF.* returns only the filter table's columns. The trace table contributes nothing but the
  // condition that the filter's trace exists in the chosen scope. The alias is applied to the
  // filter table in both branches, so CTF.* depends on it.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT CTF.* " +
                                            " FROM "
                                          );
  if (privateScope)
  {
    strBufSelect.append (
      schemaName + "." + "PMRW_CRDCONF_TRACE" + ", " +
      schemaName + "." + "PMRW_CRDCONF_TRACE_FILTER" +
      " AS CTF "
    );/*end append()*/
  }
  else
  {
    strBufSelect.append (
      schemaName + "." + "PMRO_CRDCONF_TRACE" + ", " +
      schemaName + "." + "PMRO_CRDCONF_TRACE_FILTER" +
      " AS CTF "
    );/*end append()*/
  }//end if

  strBufSelect.append ( " WHERE " +
                        "CTF_CRDCT_ID" +
                        " = " +
                        "CRDCT_ID"
                      );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryCrdConfigurationTraceFilter", sqlStmt);
  return sqlStmt;

}// end of getQueryCrdConfigurationTraceFilter
/**
 * Build the query statement for getting all trace filters
 * which have an existing Foreign Key.
 *
 * @param Vector vectorFK Vector of Foreign Keys CRD configuration traces
 * @param String dbTable Table/view name
 * @param String schemaName - schema name of PMR configuration database(s)
 *
 * @return String <code>String</code> - the select SQL statement.
 */
public static final String getQueryCrdConfigurationTraceFilterViaFK(
                                Vector vectorFK,
                                String dbTable,
                                String schemaName)
{
  // Keys are matched against CTF_CRDCT_ID, so vectorFK holds CRD configuration trace IDs. The CTF
  // alias is required because the select list is CTF.*.
  StringBuffer strBufSelect  =
                          new StringBuffer("SELECT CTF.* " +
                                           " FROM " +
                                            schemaName + "." + dbTable +
                                            " AS CTF " +
                                            " WHERE " + "CTF_CRDCT_ID" +
                                            " IN ");
  strBufSelect.append ( getInClause(vectorFK) );
  String sqlStmt = strBufSelect.toString();
  DBTool.traceStmt("CONF_DB_QUERY_UWO", "getQueryCrdConfigurationTraceFilterViaFK", sqlStmt);
  return sqlStmt;

}// end of getQueryCrdConfigurationTraceFilterViaFK


}// end of CONF_DB_QUERY_UWO
