package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.ModelVersion;
import com.ibm.db2pm.pwh.uwo.db.DBC_Instances;
import com.ibm.db2pm.pwh.uwo.model.PWHVersionUWO;

/**
 * Builds SQL text for the report, CRD and load configuration tables. It only returns strings and
 * never runs them. Schema and table names are pasted into the text because parameter markers
 * cannot stand for identifiers. Every value goes through a "?" marker, and callers must bind
 * values in the order the markers appear. RTRIM(SUBSTR(?,1,n)) keeps at most the first n
 * characters and drops trailing blanks, so a 25-character category is stored as its first 20
 * characters.
 */
public class CONF_DB_DML_UWO implements DBC_ReportConfiguration,DBC_ReportFilter,DBC_Instances,DBC_ReportSort,DBC_ReportField,DBC_ReportBlock,DBC_ReportLayout,DBC_CRDConfiguration,DBC_CRDConfigurationTrace,DBC_LoadConfiguration,DBC_LoadConfigurationTrace,DBC_CRDConfigurationTraceFilter{

	//Meta Data
	public final static String COPYRIGHT=
		"Licensed Materials - Property of IBM\n" +                              //$NON-NLS-1$
		        "5724-F89\n" +                                                          //$NON-NLS-1$
		        "5724-F90\n" +                                                          //$NON-NLS-1$
		        "5655-J49\n" +                                                          //$NON-NLS-1$
		        "5655-J50\n" +                                                          //$NON-NLS-1$
		        "5697-H82\n" +                                                          //$NON-NLS-1$
		        "\n(C) Copyright IBM Corp. 1985, 2009.\n";	                        //$NON-NLS-1$


	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	private CONF_DB_DML_UWO() {
		// static access only
	}



	/***************************************************************************
	 *   Access Methods for table REPORTCONFIGURATION
	 **************************************************************************/
	public static String getReportConfigurationInsert (ModelVersion pwhVersion, String dbTable, String dbSchemaName) {

		// Column order fixes the binding order: value n fills column n. A new column must get its
		// value expression at the same position in the value clause.
		StringBuffer strBufColumnClause = new StringBuffer("RC_ID ,RC_S_ID ,RC_RL_ID ,RC_DESCRIPTION ,RC_CATEGORY ,RC_TYPE ,RC_FORMAT ,RC_DBPARTITION ,RC_SCOPE ,RC_DELTA ,RC_LL_ID ,RC_DBINSTANCE ,RC_DBNAME ,RC_FROM_DATE ,RC_FROM_DATE_OFFSET ,RC_FROM_TIME ,RC_TO_DATE ,RC_TO_DATE_OFFSET ,RC_TO_TIME");  //$NON-NLS-1$
		StringBuffer strBufValueClause = new StringBuffer(" ?,?,?,"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append("RTRIM(SUBSTR(?,1,320))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,1))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(", ?"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,1))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,1))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",?"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,8))"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(", ?"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(", ?"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(", ?"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(", ?"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(", ?"); //$NON-NLS-1$ //NLS OK
		strBufValueClause.append(", ?"); //$NON-NLS-1$ //NLS OK

		// The column and its value must be appended in the same block, so the nth column keeps
		// lining up with the nth value. The base statement has 19 parameters, and this adds
		// RC_HOSTNAME as the 20th, keeping at most 128 characters.
		if (pwhVersion.equalTo(PWHVersionUWO.V2_2) || pwhVersion.greaterThan(PWHVersionUWO.V2_2)) {
			strBufColumnClause.append(" ,RC_HOSTNAME"); //$NON-NLS-1$
			strBufValueClause.append(",RTRIM(SUBSTR(?,1,128))"); //$NON-NLS-1$ //NLS OK
		}

		// This check is independent of the V2_2 block. When both apply, RC_MAXREPORTSIZE is bound
		// as given and is the 21st parameter.
		if (pwhVersion.equalTo(PWHVersionUWO.V3_1_1) || pwhVersion.greaterThan(PWHVersionUWO.V3_1_1)) {
			strBufColumnClause.append(" ,RC_MAXREPORTSIZE"); //$NON-NLS-1$
			strBufValueClause.append(",? "); //$NON-NLS-1$ //NLS OK
		}

		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+"("+strBufColumnClause.toString()+") VALUES (" + strBufValueClause.toString() + ")"; //$NON-NLS-1$ //NLS OK
		// Every builder in this class passes its finished text to DBTool.traceStmt, with the class
		// and method name, before returning that same text.
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportConfigurationInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportConfigurationUpdate(ModelVersion pwhVersion, String dbTable, String dbSchemaName) {

		// The binding order here differs from the insert: RC_RL_ID comes second, after the
		// description, not third. RC_ID and RC_S_ID are never changed by this statement.
		StringBuffer strBufSetClause = new StringBuffer(" SET RC_DESCRIPTION= RTRIM(SUBSTR(?,1,320))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_RL_ID= ?"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_CATEGORY= RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_TYPE= RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_FORMAT= RTRIM(SUBSTR(?,1,1))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_DBPARTITION= ? "); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_SCOPE= RTRIM(SUBSTR(?,1,1))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_DELTA= RTRIM(SUBSTR(?,1,1))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_LL_ID= ?"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_DBINSTANCE= RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_DBNAME= RTRIM(SUBSTR(?,1,8))"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_FROM_DATE= ?"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_FROM_DATE_OFFSET= ?"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_FROM_TIME= ?"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_TO_DATE= ?"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_TO_DATE_OFFSET= ?"); //$NON-NLS-1$ //NLS OK
		strBufSetClause.append(" , RC_TO_TIME= ?"); //$NON-NLS-1$ //NLS OK

		// This follows the same version rule as the insert. The hostname, then the maximum report
		// size, are bound after RC_TO_TIME and before the RC_ID key.
		if (pwhVersion.equalTo(PWHVersionUWO.V2_2) || pwhVersion.greaterThan(PWHVersionUWO.V2_2)) {
			strBufSetClause.append(" , RC_HOSTNAME= RTRIM(SUBSTR(?,1,128))"); //$NON-NLS-1$ //NLS OK
		}

		if (pwhVersion.equalTo(PWHVersionUWO.V3_1_1) || pwhVersion.greaterThan(PWHVersionUWO.V3_1_1)) {
			strBufSetClause.append(" , RC_MAXREPORTSIZE= ?"); //$NON-NLS-1$ //NLS OK
		}

		// RC_ID is always the last parameter. With none of the optional columns it is the 18th
		// parameter, with one it is the 19th, and with both it is the 20th.
		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+strBufSetClause.toString() + " WHERE " + "RC_ID" + "= ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportConfigurationUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;

	}



	/**
	 * Returns one report configuration with the instance time difference and time zone id. RC_ID
	 * is the only parameter, and the caller appends any ORDER BY after the WHERE clause.
	 */
	public static String getReportConfigurationSelect (ModelVersion pwhVersion, String dbTable, String dbSchemaName) {

		// "ORDER BY" has to be specified by the caller
		StringBuffer strBufSel=new StringBuffer("SELECT RC.*, I_TIMEDIFFERENCE,I_TIMEZONE_ID");  //$NON-NLS-1$
		// The instances table is always read from the DB2PM schema, whatever dbSchemaName holds.
		// RC supplies all report configuration columns and INSTANCES adds only I_TIMEDIFFERENCE
		// and I_TIMEZONE_ID. The only restriction in this text is RC_ID, so the INSTANCES side is
		// limited only by the schema filter below, when that filter applies.
		strBufSel.append(" FROM " + dbSchemaName + "." + dbTable + " AS RC, " + "DB2PM" + "." + "INSTANCES" + " WHERE " + "RC_ID" + " = ?"); //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK

		// newer versions restrict the instances to the given schema
		if ((pwhVersion.equalTo(PWHVersionUWO.V3_1)) || (pwhVersion.greaterThan(PWHVersionUWO.V3_1))) {
			// The schema name goes into the text as a quoted literal, not as a marker. This keeps
			// the statement at exactly one parameter, RC_ID, for every version.
			strBufSel.append(" AND I_SCHEMA_DB2PM = '"+ dbSchemaName+"'"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		String sqlStmt = strBufSel.toString();
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportConfigurationSelect", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;

	}



	/***************************************************************************
	 *   Access Methods for table REPORTFILTER
	 **************************************************************************/
	public static String getReportFilterDeleteAll (String dbTable, String dbSchemaName) {
		// Deletes every filter row of one report configuration, keyed by the parent RF_RC_ID
		// rather than by RF_ID.
		String sqlStmt = "DELETE FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RF_RC_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFilterDeleteAll", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportFilterInsert (String dbTable, String dbSchemaName) {
		// Six parameters: RF_ID, RF_RC_ID, then table, column, operator and value, cut to 128,
		// 128, 10 and 128 characters.
		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+ "RF_ID" +" ,"+"RF_RC_ID"+" ,"+"RF_TABLE"+" ,"+"RF_COLUMN"+" ,"+"RF_OPERATOR"+" ,"+"RF_VALUE"+") VALUES ( ?" + ",?" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				",RTRIM(SUBSTR(?,1,128))" + ",RTRIM(SUBSTR(?,1,128))" + ",RTRIM(SUBSTR(?,1,10))" + ",RTRIM(SUBSTR(?,1,128))" + ")"; //$NON-NLS-1$    //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFilterInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportFilterRefresh (String dbTable, String dbSchemaName) {
		// Looks up one filter by its own RF_ID, which is therefore not returned. The select
		// variant keys on the parent and does return RF_ID.
		String sqlStmt = "SELECT "+"RF_RC_ID"+","+"RF_TABLE"+","+"RF_COLUMN"+","+"RF_OPERATOR"+","+"RF_VALUE"+" FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RF_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFilterRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	/**
	 * Returns every filter row of one report configuration in no defined order.
	 */
	public static String getReportFilterSelect (String dbTable, String dbSchemaName) {
		String sqlStmt = "SELECT "+"RF_ID"+","+"RF_RC_ID"+","+"RF_TABLE"+","+"RF_COLUMN"+","+"RF_OPERATOR"+","+"RF_VALUE"+" FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RF_RC_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFilterSelect", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportFilterUpdate (String dbTable, String dbSchemaName) {
		// Binds table, column, operator and value, then RF_ID. The owning RF_RC_ID is not changed.
		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET ";
		sqlStmt=sqlStmt + "RF_TABLE"+"= RTRIM(SUBSTR(?,1,128))";
		sqlStmt=sqlStmt + ","+"RF_COLUMN"+"= RTRIM(SUBSTR(?,1,128))";
		sqlStmt=sqlStmt + ","+"RF_OPERATOR"+"= RTRIM(SUBSTR(?,1,10))";
		sqlStmt=sqlStmt + ","+"RF_VALUE"+"= RTRIM(SUBSTR(?,1,128))";
		sqlStmt=sqlStmt+ " WHERE "+"RF_ID"+"= ?";
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFilterUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	/***************************************************************************
	 *   Access Methods for table REPORTSORT
	 **************************************************************************/

	public static String getReportSortDeleteAll (String dbTable, String dbSchemaName) {
		// Removes all sort rows of one report configuration at once.
		String sqlStmt = "DELETE FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RS_RC_ID" +" = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportSortDeleteAll", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportSortInsert (String dbTable, String dbSchemaName) {
		// Six parameters. RS_SORTCOLPOS is bound unchanged, while RS_SORTTYPE keeps at most 4
		// characters.
		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+"RS_ID"+" ,"+"RS_RC_ID"+" ,"+"RS_TABLE"+" ,"+
				"RS_COLUMN"+" ,"+"RS_SORTCOLPOS"+" ,"+"RS_SORTTYPE"+") VALUES ( ?" + ",?" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				",RTRIM(SUBSTR(?,1,128))" + ",RTRIM(SUBSTR(?,1,128))" + ",?" + //$NON-NLS-1$ //$NON-NLS-2$
				",RTRIM(SUBSTR(?,1,4))" + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportSortInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}




	public static String getReportSortRefresh (String dbTable, String dbSchemaName) {
		// Keyed by RS_ID, so RS_ID itself is not selected.
		String sqlStmt = "SELECT "+"RS_RC_ID"+","+"RS_TABLE"+","+"RS_COLUMN"+","+"RS_SORTCOLPOS"+","+"RS_SORTTYPE"+" FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RS_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportSortRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportSortSelect (String dbTable, String dbSchemaName) {
		// "ORDER BY" has to be specified by the caller
		String sqlStmt = "SELECT " + "RS_ID" + "," + "RS_RC_ID" + "," + "RS_TABLE" + "," + "RS_COLUMN" + "," + "RS_SORTCOLPOS" + "," + "RS_SORTTYPE" + " FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RS_RC_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportSortSelect", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportSortUpdate (String dbTable, String dbSchemaName) {
		// Binds table, column, sort position and sort type, then RS_ID. RS_RC_ID stays unchanged.
		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET ";
		sqlStmt=sqlStmt + "RS_TABLE"+"= RTRIM(SUBSTR(?,1,128))";
		sqlStmt=sqlStmt + ","+"RS_COLUMN"+"= RTRIM(SUBSTR(?,1,128))";
		sqlStmt=sqlStmt + ","+"RS_SORTCOLPOS"+"= ?";
		sqlStmt=sqlStmt + ","+"RS_SORTTYPE"+"= RTRIM(SUBSTR(?,1,4))";
		sqlStmt=sqlStmt+ " WHERE "+"RS_ID"+"= ?";
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportSortUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	/***************************************************************************
	 *   Access Methods for table REPORTFIELD
	 **************************************************************************/

	public static String getReportFieldInsert(String dbTable, String dbSchemaName) {

		// These RF_ columns share names such as RF_ID, RF_TABLE and RF_COLUMN with the report
		// filter statements. Only the dbTable argument decides which table a statement hits.
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RF_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_RB_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TABLE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_COLUMN"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_DERIVED"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TITLE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_ELEMENT_IDENTIFIER"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_ELEMENT_TYPE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TYPE_NAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TYPE_LENGTH"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_POS"); //$NON-NLS-1$

		StringBuffer strBufValueClause = new StringBuffer();
		strBufValueClause.append(" ?");		// RF_ID NLS OK //$NON-NLS-1$
		strBufValueClause.append(", ?");		// RF_RB_ID value NLS OK //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,80))");		// RF_DESCRIPTION value NLS OK //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,128))");		// RF_TABLE value NLS OK //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,128))");		// RF_COLUMN value NLS OK //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,254))");		// RF_DERIVED value NLS OK //$NON-NLS-1$
		strBufValueClause.append(", ?");		// RF_TITLE value NLS OK //$NON-NLS-1$
		strBufValueClause.append(", ?");		// RF_ELEMENT_IDENTIFIER value NLS OK //$NON-NLS-1$
		strBufValueClause.append(", ?");		// RF_ELEMENT_TYPE value NLS OK //$NON-NLS-1$
		strBufValueClause.append(", ?");		// RF_TYPE_NAME value NLS OK //$NON-NLS-1$
		strBufValueClause.append(", ?");		// RF_TYPE_LENGTH value NLS OK //$NON-NLS-1$
		strBufValueClause.append(", ?");		// RF_POS value NLS OK //$NON-NLS-1$

		// Twelve parameters in column order, RF_ID first and RF_POS last. Description, table,
		// column and derived text are cut to 80, 128, 128 and 254 characters.
		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+strBufColumnClause.toString()+") VALUES (" + strBufValueClause.toString() + ")"; //$NON-NLS-1$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFieldInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportFieldRefresh(String dbTable, String dbSchemaName) {
		// Same columns as the insert minus RF_ID, which is the lookup key and so is not returned.
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RF_RB_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TABLE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_COLUMN"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_DERIVED"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TITLE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_ELEMENT_IDENTIFIER"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_ELEMENT_TYPE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TYPE_NAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TYPE_LENGTH"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_POS"); //$NON-NLS-1$

		String sqlStmt = "SELECT " + strBufColumnClause.toString() + " FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RF_ID" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFieldRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	public static String getReportFieldUpdate(String dbTable, String dbSchemaName) {
		// Eleven SET parameters in insert order without RF_ID, followed by RF_ID as the twelfth
		// for the WHERE clause.
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RF_RB_ID"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,80))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TABLE"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,128))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_COLUMN"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,128))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_DERIVED"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,254))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TITLE"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_ELEMENT_IDENTIFIER"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_ELEMENT_TYPE"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TYPE_NAME"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_TYPE_LENGTH"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RF_POS"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK

		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET "+strBufColumnClause.toString() + " WHERE " + "RF_ID" + "= ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportFieldUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	/***************************************************************************
	 *   Access Methods for table REPORTBLOCK
	 **************************************************************************/


	public static String getReportBlockUpdate(String dbTable, String dbSchemaName) {
		// Binds layout id, name (18 characters), description (80 characters) and position, then
		// RB_ID.
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RB_RL_ID"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_NAME"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,18))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,80))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_POS"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$ //NLS OK

		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET "+strBufColumnClause.toString() + " WHERE " + "RB_ID" + "= ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportBlockUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}




	/**
	 * Five parameters: RB_ID, RB_RL_ID, name, description, position.
	 */
	public static String getReportBlockInsert(String dbTable, String dbSchemaName) {
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RB_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_RL_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_NAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_POS"); //$NON-NLS-1$

		StringBuffer strBufValueClause = new StringBuffer();
		strBufValueClause.append(" ?");		 //$NON-NLS-1$
		strBufValueClause.append(",?");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,18))");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,80))");		 //$NON-NLS-1$
		strBufValueClause.append(",?");		 //$NON-NLS-1$

		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+strBufColumnClause.toString()+") VALUES (" + strBufValueClause.toString() + ")"; //$NON-NLS-1$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportBlockInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}




	/**
	 * Keyed by RB_ID, which is therefore not in the column list.
	 */
	public static String getReportBlockRefresh(String dbTable, String dbSchemaName) {
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RB_RL_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_NAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RB_POS"); //$NON-NLS-1$

		String sqlStmt = "SELECT " + strBufColumnClause.toString() + " FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RB_ID" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportBlockRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	/***************************************************************************
	 *   Access Methods for table REPORTLAYOUT
	 **************************************************************************/
	public static String getReportLayoutDelete (String dbTable, String dbSchemaName) {

		// Removes one layout row by its own key. Rows of other tables that carry an RL_ID are not
		// touched by this statement.
		String sqlStmt = "DELETE FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RL_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportLayoutDelete", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}



	/**
	 * Only the ID, name and description are written. RL_CREATOR and the two timestamps read by the
	 * refresh are set by no statement in this class.
	 */
	public static String getReportLayoutInsert(String dbTable, String dbSchemaName) {

		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RL_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RL_NAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RL_DESCRIPTION"); //$NON-NLS-1$

		StringBuffer strBufValueClause = new StringBuffer();
		strBufValueClause.append(" ?");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,18))");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,80))");		 //$NON-NLS-1$

		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+strBufColumnClause.toString()+") VALUES (" + strBufValueClause.toString() + ")"; //$NON-NLS-1$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportLayoutInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}




	public static String getReportLayoutRefresh(String dbTable, String dbSchemaName) {
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RL_NAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RL_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RL_CREATOR"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RL_CREATIONTS"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RL_MODIFICATIONTS"); //$NON-NLS-1$ //NLS OK

		String sqlStmt = "SELECT " + strBufColumnClause.toString() + " FROM "+dbSchemaName+"."+dbTable+" WHERE " + "RL_ID" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportLayoutRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}




	/**
	 * Binds name, then description, then RL_ID.
	 */
	public static String getReportLayoutUpdate(String dbTable, String dbSchemaName) {
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("RL_NAME"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,18))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("    ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("RL_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,80))"); //$NON-NLS-1$ //NLS OK

		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET "+strBufColumnClause.toString() + " WHERE " + "RL_ID" + "= ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getReportLayoutUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}


	/***************************************************************************
	 *   Access Methods for table CRDCONFIGURATION
	 **************************************************************************/

	public static String getCRDConfigurationUpdate(String dbTable, String dbSchemaName) {
		// Eleven SET parameters follow the insert's order after its first two columns, then
		// CRDC_ID is the twelfth. CRDC_ID and CRDC_S_ID are never changed here.
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("CRDC_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,320))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_DBINSTANCE"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_DBNAME"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,8))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_EVMONNAME"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,15))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_ELAPSED_TIME"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_MAX_FILES"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_MAXFILESIZE"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_MONSCOPE"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,6))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_FLUSH_INTERVAL"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_CATEGORY"); //$NON-NLS-1$
		strBufColumnClause.append("= RTRIM(SUBSTR(?,1,20))"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append(",");
		strBufColumnClause.append("CRDC_DBPARTITION"); //$NON-NLS-1$
		strBufColumnClause.append("= ?"); //$NON-NLS-1$

		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET "+strBufColumnClause.toString() +
				" WHERE " + "CRDC_ID" + "= ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK

		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	/**
	 * Thirteen parameters: CRDC_ID, CRDC_S_ID, then the same eleven columns in the same order as
	 * the update.
	 */
	public static String getCRDConfigurationInsert(String dbTable,String dbSchemaName) {
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("CRDC_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_S_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DBINSTANCE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DBNAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_EVMONNAME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_ELAPSED_TIME"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_MAX_FILES"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_MAXFILESIZE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_MONSCOPE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_FLUSH_INTERVAL"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_CATEGORY"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DBPARTITION"); //$NON-NLS-1$
		// Description, instance, database name, event monitor name, monitor scope and category
		// keep at most 320, 20, 8, 15, 6 and 20 characters. Elapsed time, file limits, flush
		// interval and partition are bound as given.
		StringBuffer strBufValueClause = new StringBuffer();
		strBufValueClause.append(" ?");		 //$NON-NLS-1$
		strBufValueClause.append(",?");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,320))");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,20))");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,8))");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,15))");		 //$NON-NLS-1$
		strBufValueClause.append(", ?");		 //$NON-NLS-1$
		strBufValueClause.append(", ?");		 //$NON-NLS-1$
		strBufValueClause.append(", ?");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,6))");		 //$NON-NLS-1$
		strBufValueClause.append(", ?");		 //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,20))");		 //$NON-NLS-1$
		strBufValueClause.append(", ?");		 //$NON-NLS-1$

		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+strBufColumnClause.toString()+") VALUES (" + strBufValueClause.toString() +
		")"; //$NON-NLS-1$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}


	/**
	 * CRDC_CREATOR and the two timestamps are read here but written by no statement in this class.
	 * CRDC_DBPARTITION comes last, after them, not in its insert position.
	 */
	public static String getCRDConfigurationRefresh(String dbTable, String dbSchemaName) {
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("CRDC_S_ID"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DESCRIPTION"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DBINSTANCE"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DBNAME"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_EVMONNAME"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_ELAPSED_TIME"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_MAX_FILES"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_MAXFILESIZE"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_MONSCOPE"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_FLUSH_INTERVAL"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_CATEGORY"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_CREATOR"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_CREATIONTS"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_MODIFICATIONTS"); //$NON-NLS-1$
		strBufColumnClause.append(","); //$NON-NLS-1$ //NLS OK
		strBufColumnClause.append("CRDC_DBPARTITION"); //$NON-NLS-1$
		String sqlStmt = "SELECT " + strBufColumnClause.toString() + " FROM "+dbSchemaName+"."+dbTable+" WHERE " + "CRDC_ID" + " = ?"; //$NON-NLS-1$  //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}


	/***************************************************************************
	 *   Access Methods for table CRDCONFIGURATIONTRACE
	 **************************************************************************/

	public static String getCRDConfigurationTraceDeleteAll(String dbTable, String dbSchemaName) {
		// Removes all trace rows of one CRD configuration by the parent key. Filter rows keyed by
		// CTF_CRDCT_ID are removed only by their own delete statement.
		String sqlStmt = "DELETE FROM "+dbSchemaName+"."+dbTable+" WHERE " +
		"CRDCT_CRDC_ID" +" = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationTraceDeleteAll", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	public static String getCRDConfigurationTraceInsert(String dbTable, String dbSchemaName) {
		// Four parameters. CRDCT_FILTER keeps its full length and only trailing blanks are
		// removed, while the event type keeps at most 18 characters.
		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+"CRDCT_ID"+" ,"+"CRDCT_CRDC_ID"+" ,"+"CRDCT_EVENTTYPE"+" ,"+"CRDCT_FILTER"+") VALUES ( ?" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				",?" + ",RTRIM(SUBSTR(?,1,18))" + ",RTRIM(SUBSTR(?,1))" + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationTraceInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	/**
	 * Keyed by CRDCT_ID, so that column is not returned.
	 */
	public static String getCRDConfigurationTraceRefresh(String dbTable, String dbSchemaName) {
		String sqlStmt = "SELECT "+"CRDCT_CRDC_ID"+","+"CRDCT_EVENTTYPE"+","+"CRDCT_FILTER"+" FROM "+dbSchemaName+"."+dbTable+" WHERE " + "CRDCT_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationTraceRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	public static String getCRDConfigurationTraceSelect(String dbTable, String dbSchemaName) {
		// "ORDER BY" has to be specified by the caller
		String sqlStmt = "SELECT "+"CRDCT_ID"+","+"CRDCT_CRDC_ID"+","+"CRDCT_EVENTTYPE"+","+"CRDCT_FILTER"+" FROM "+dbSchemaName+"."+dbTable+" WHERE " + "CRDCT_CRDC_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationTraceSelect", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	public static String getCRDConfigurationTraceUpdate(String dbTable, String dbSchemaName) {
		// The parameters bind as filter, CRDCT_ID, then event type. The event type is cut to 18
		// characters exactly as on insert, so a longer value still matches the stored row.
		// SUBSTR(?,1) has no length, so the filter loses only trailing blanks and is never
		// shortened.
		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET "+
		"CRDCT_FILTER"+"= RTRIM(SUBSTR(?,1)) WHERE "+
		"CRDCT_ID"+"= ?"+
		" AND "+"CRDCT_EVENTTYPE"+"= RTRIM(SUBSTR(?,1,18))"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationTraceUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}


	/***************************************************************************
	 *   Access Methods for table LOADCONFIGURATION
	 **************************************************************************/

	public static String getLoadConfigurationInsert(String dbTable, String dbSchemaName) {
		// Eight parameters. Description, category and path keep at most 320, 20 and 255
		// characters. LC_DBPARTITION, LC_STATIC and LC_SL_ID are bound as given.
		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+"LC_ID"+" ,"+"LC_S_ID"+" ,"+"LC_DESCRIPTION"+" ,"+"LC_CATEGORY"+" ,"+"LC_DBPARTITION"+" ,"+"LC_STATIC"+" ,"+"LC_SL_ID"+" ,"+"LC_PATH"+") VALUES ( ?" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				",?" + ",RTRIM(SUBSTR(?,1,320))" + ",RTRIM(SUBSTR(?,1,20))" + ",?" + ",?" + ",?" + ",RTRIM(SUBSTR(?,1,255))" + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getLoadConfigurationInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	public static String getLoadConfigurationRefresh(String dbTable, String dbSchemaName) {
		// Keyed by LC_ID. The creator and both timestamps are read here but written by no
		// statement in this class.
		String sqlStmt = "SELECT "+"LC_DESCRIPTION"+","+"LC_CATEGORY"+","+"LC_CREATOR"+","+
		"LC_CREATIONTS"+","+"LC_MODIFICATIONTS"+","+"LC_DBPARTITION"+","+
		"LC_STATIC"+","+"LC_SL_ID"+","+"LC_PATH"+" FROM "+dbSchemaName+"."+dbTable+" WHERE " + "LC_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getLoadConfigurationRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	public static String getLoadConfigurationUpdate(String dbTable, String dbSchemaName) {
		// Binds description, category, partition, static flag, LC_SL_ID and path, then LC_ID. The
		// static flag keeps at most 1 character.
		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET "+
		"LC_DESCRIPTION"+"= RTRIM(SUBSTR(?,1,320)), "+
		"LC_CATEGORY"+"= RTRIM(SUBSTR(?,1,20)), "+
		"LC_DBPARTITION"+"= ?, "+
		"LC_STATIC"+"= RTRIM(SUBSTR(?,1,1)), "+
		"LC_SL_ID"+"= ?, "+
		"LC_PATH"+"= RTRIM(SUBSTR(?,1,255))"+ " WHERE "+"LC_ID"+"= ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getLoadConfigurationUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}


	/***************************************************************************
	 *   Access Methods for table LOADCONFIGURATIONTRACE
	 **************************************************************************/

	public static String getLoadConfigurationTraceInsert(String dbTable, String dbSchemaName) {
		// Three parameters. The event type is cut to 18 characters, the same length the CRD trace
		// statements use.
		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+" ("+"LCT_ID"+" ,"+"LCT_LC_ID"+" ,"+"LCT_EVENTTYPE"+") VALUES ( ?" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				",?" + ",RTRIM(SUBSTR(?,1,18))" + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getLoadConfigurationTraceInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	public static String getLoadConfigurationTraceRefresh(String dbTable, String dbSchemaName) {
		String sqlStmt = "SELECT "+"LCT_EVENTTYPE"+" FROM "+dbSchemaName+"."+dbTable+" WHERE " +
		"LCT_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getLoadConfigurationTraceRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	public static String getLoadConfigurationTraceUpdate(String dbTable, String dbSchemaName) {
		// Binds the event type, then LCT_ID. LCT_LC_ID stays unchanged.
		String sqlStmt = "UPDATE "+dbSchemaName+"."+dbTable+" SET "+
		"LCT_EVENTTYPE"+"= RTRIM(SUBSTR(?,1,18))"+ " WHERE "+"LCT_ID"+"= ?"; //$NON-NLS-1$ //$NON-NLS-2$ //NLS OK
		DBTool.traceStmt("CONF_DB_DML_UWO", "getLoadConfigurationTraceUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	/***************************************************************************
	 *   Access Methods for table CRDCONFIGURATIONTRACEFILTER
	 **************************************************************************/
	public static String getCRDConfigurationTraceFilterInsert(String dbTable, String dbSchemaName) {
		// This table has no id column of its own. Rows hang only on CTF_CRDCT_ID, so they can be
		// addressed only through the parent, and the delete below removes them all at once.
		StringBuffer strBufColumnClause = new StringBuffer();
		strBufColumnClause.append("CTF_CRDCT_ID"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$
		strBufColumnClause.append("CTF_FILTER_TYPE"); //$NON-NLS-1$
		strBufColumnClause.append(" ,"); //$NON-NLS-1$
		strBufColumnClause.append("CTF_FILTER_VALUE"); //$NON-NLS-1$

		StringBuffer strBufValueClause = new StringBuffer();
		strBufValueClause.append(" ?"); //$NON-NLS-1$
		// The filter type keeps at most 32 characters and the filter value at most 512.
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,32))"); //$NON-NLS-1$
		strBufValueClause.append(",RTRIM(SUBSTR(?,1,512))"); //$NON-NLS-1$

		String sqlStmt = "INSERT INTO "+dbSchemaName+"."+dbTable+"("+strBufColumnClause.toString()+") VALUES ("+strBufValueClause.toString()+")";
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationTraceFilterInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

	/**
	 * Removes every filter row of one trace entry.
	 */
	public static String getCRDConfigurationTraceFilterDeleteAll(String dbTable, String dbSchemaName) {
		String sqlStmt = "DELETE FROM "+dbSchemaName+"."+dbTable+" WHERE " +
				"CTF_CRDCT_ID" + " = ?"; //$NON-NLS-1$
		DBTool.traceStmt("CONF_DB_DML_UWO", "getCRDConfigurationTraceFilterDeleteAll", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
		return sqlStmt;
	}

}
