/*
 * Builds the SELECT statements that read process groups, processes, process event exceptions,
 * steps with their convert, load, CRD or batch (report) configuration, report options and CRD
 * trace settings. Each builder takes a privateScope flag: true picks the PMRW_ tables and false
 * picks the PMRO_ tables. Each table name is prefixed with schemaName and a dot, the finished text
 * is passed to DBTool.traceStmt, and the text is returned. The step queries join the step table to
 * one configuration table with a comma join on S_ID equal to that table's step id column. The
 * class keeps no state, so the builders can be called in any order.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * Implementing the DBC_ interfaces brings their constants, such as CRD_ID, BC_COMMAND and
 * CRDT_TRACE, into scope, so the builders can name tables and columns without qualification.
 */
public final class CONF_DB_QUERY implements DBC_ProcessGroup, DBC_Process, DBC_ProcessEventException,
		DBC_Step, DBC_ConvertConfiguration, DBC_LoadConfiguration, DBC_BatchConfiguration, DBC_CrdConfiguration,
		DBC_CrdConfigurationTrace
{
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * This is the only constructor and it is private, so the final class cannot be instantiated
	 * and is used only through its static builders.
	 */
	private CONF_DB_QUERY()
	{
		;
	}
	
	/**
	 * Selects the eleven step columns S_ID through S_STARTTIMEMIN, then CC_ID, CC_TYPE and
	 * CC_INPUTDS at result positions 12 to 14. With privateScope true and schema X, the FROM
	 * clause reads "X.PMRW_STEP, X.PMRW_CONVERTCONF" and rows pair where S_ID = CC_S_ID.
	 */
	public static final String getSelectConvertStep(boolean privateScope, String schemaName)
	{
		String tableStep        = null;
		String tableConfig      = null;
		
		// schemaName is appended unchecked and unquoted; a null schema gives the text "null." in
		// front of each table.
		if (privateScope)
		{
			tableStep    = "PMRW_STEP";
			tableConfig  = "PMRW_CONVERTCONF";
		}
		else
		{
			tableStep    = "PMRO_STEP";
			tableConfig  = "PMRO_CONVERTCONF";
		}

		String sqlStmt =
			new StringBuilder("SELECT  ")
		// step part
				.append("S_ID").append(", ")
				.append("S_NAME").append(", ")
				.append("S_P_ID").append(", ")
				.append("S_FLOWCNTL").append(", ")
				.append("S_FLOWID").append(", ")
				.append("S_CREATOR").append(", ")
				.append("S_CREATIONTS").append(", ")
				.append("S_MODIFICATIONTS").append(", ")
				.append("S_DESCRIPTION").append(", ")
				.append("S_STARTTIMEHOUR").append(", ")
				.append("S_STARTTIMEMIN").append(", ")
		// convert part
				.append("CC_ID").append(", ")
				.append("CC_TYPE").append(", ")
				.append("CC_INPUTDS")
				.append(" FROM ")
				.append(schemaName).append(".").append(tableStep).append(", ")
				.append(schemaName).append(".").append(tableConfig)
				.append(" WHERE ").append("S_ID").append(" = ").append("CC_S_ID").toString();

		// The class and method names are passed as literals, so a renamed method keeps its old
		// name in the trace unless this string is changed too.
		DBTool.traceStmt("CONF_DB_QUERY", "getSelectConvertStep", sqlStmt);
		
		return sqlStmt;
	}
	
	/**
	 * Uses the same eleven step columns as the convert query, followed by the thirteen CRD columns
	 * at positions 12 to 24. Table names come from CRD_DB2_TABLE or CRD_DB2_READ_ONLY_TABLE, and
	 * the join condition is S_ID = CRD_S_ID.
	 */
	public static final String getSelectCrdStep(boolean privateScope, String schemaName)
	{
		String tableStep        = null;
		String tableConfig      = null;
		
		if (privateScope)
		{
			tableStep   = "PMRW_STEP";
			tableConfig = CRD_DB2_TABLE;
		}
		else
		{
			tableStep   = "PMRO_STEP";
			tableConfig = CRD_DB2_READ_ONLY_TABLE;
		}

		String sqlStmt =
			new StringBuilder("SELECT ")
		// step part
					.append("S_ID").append(", ")
					.append("S_NAME").append(", ")
					.append("S_P_ID").append(", ")
					.append("S_FLOWCNTL").append(", ")
					.append("S_FLOWID").append(", ")
					.append("S_CREATOR").append(", ")
					.append("S_CREATIONTS").append(", ")
					.append("S_MODIFICATIONTS").append(", ")
					.append("S_DESCRIPTION").append(", ")
					.append("S_STARTTIMEHOUR").append(", ")
					.append("S_STARTTIMEMIN").append(", ")
		// CRD part
					.append(CRD_ID).append(", ")
					.append(CRD_DATASET).append(", ")
					.append(CRD_DATASETMODE).append(", ")
					.append(CRD_DATASETSIZE).append(", ")
					.append(CRD_GLOBAL).append(", ")
					.append(CRD_LUWID).append(", ")
					.append(CRD_DSMBR).append(", ")
					.append(CRD_BUFSIZE).append(", ")
					.append(CRD_ELAPSED_TIME).append(", ")
					.append(CRD_REC_COLLECTED).append(", ")
					.append(CRD_TERM_THREADS).append(", ")
					.append(CRD_IFCIDS_COLL).append(", ")
					.append(CRD_IFCID_NO)
					.append(" FROM ")
					.append(schemaName).append(".").append(tableStep).append(", ")
					.append(schemaName).append(".").append(tableConfig)
					.append(" WHERE ").append("S_ID").append(" = ").append(CRD_S_ID).toString();

		DBTool.traceStmt("CONF_DB_QUERY", "getSelectCrdStep", sqlStmt);
		
		return sqlStmt;
	}
	
	/**
	 * Uses the eleven step columns, then the seven load columns LC_ID to LC_TABLENAME at positions
	 * 12 to 18. The step table and PMRW_LOADCONF or PMRO_LOADCONF are joined on S_ID = LC_S_ID.
	 */
	public static final String getSelectLoadStep(boolean privateScope, String schemaName)
	{
		String tableStep        = null;
		String tableConfig      = null;
		
		if (privateScope)
		{
			tableStep    = "PMRW_STEP";
			tableConfig  = "PMRW_LOADCONF";
		}
		else
		{
			tableStep    = "PMRO_STEP";
			tableConfig  = "PMRO_LOADCONF";
		}

		String sqlStmt =
			new StringBuilder("SELECT  ")
		// step part
				.append("S_ID").append(", ")
				.append("S_NAME").append(", ")
				.append("S_P_ID").append(", ")
				.append("S_FLOWCNTL").append(", ")
				.append("S_FLOWID").append(", ")
				.append("S_CREATOR").append(", ")
				.append("S_CREATIONTS").append(", ")
				.append("S_MODIFICATIONTS").append(", ")
				.append("S_DESCRIPTION").append(", ")
				.append("S_STARTTIMEHOUR").append(", ")
				.append("S_STARTTIMEMIN").append(", ")
		// load part
				.append("LC_ID").append(", ")
				.append("LC_TYPE").append(", ")
				.append("LC_INPUTDS").append(", ")
				.append("LC_RESUME").append(", ")
				.append("LC_LOG").append(", ")
				.append("LC_OTHEROPTS").append(", ")
				.append("LC_TABLENAME")
				.append(" FROM ")
				.append(schemaName).append(".").append(tableStep).append(", ")
				.append(schemaName).append(".").append(tableConfig)
				.append(" WHERE ").append("S_ID").append(" = ").append("LC_S_ID").toString();

		DBTool.traceStmt("CONF_DB_QUERY", "getSelectLoadStep", sqlStmt);
	
		return sqlStmt;
	}
	
	/**
	 * Joins steps to the batch configuration table and returns the eleven step columns plus
	 * nineteen BC_ columns. Only rows whose BC_COMMAND equals the GLOBAL command are kept;
	 * getSelectReportOption reads the rows with any other command.
	 */
	public static final String getSelectReportStep(boolean privateScope, String schemaName)
	{
		String tableStep        = null;
		String tableConfig      = null;
		
		if (privateScope)
		{
			tableStep    = "PMRW_STEP";
			tableConfig  = BC_DB2_TABLE;
		}
		else
		{
			tableStep    = "PMRO_STEP";
			tableConfig  = BC_DB2_READ_ONLY_TABLE;
		}

		// The WHERE clause has two conditions: the S_ID = BC_S_ID join, and BC_COMMAND equal to
		// what DBTool.sqlValue makes of "GLOBAL". toUpperCase leaves "GLOBAL" unchanged. Here the
		// two tables are separated by a bare comma rather than ", ".
		String sqlStmt =
			new StringBuilder("SELECT  ")
		// step part
					.append("S_ID").append(", ")
					.append("S_NAME").append(", ")
					.append("S_P_ID").append(", ")
					.append("S_FLOWCNTL").append(", ")
					.append("S_FLOWID").append(", ")
					.append("S_CREATOR").append(", ")
					.append("S_CREATIONTS").append(", ")
					.append("S_MODIFICATIONTS").append(", ")
					.append("S_DESCRIPTION").append(", ")
					.append("S_STARTTIMEHOUR").append(", ")
					.append("S_STARTTIMEMIN").append(", ")
		// batch config part
					.append(BC_ID).append(", ")
					.append(BC_CREATOR).append(", ")
					.append(BC_CREATIONTS).append(", ")
					.append(BC_MODIFICATIONTS).append(", ")
					.append(BC_FROM_DATE).append(", ")
					.append(BC_FROM_TIME).append(", ")
					.append(BC_TO_DATE).append(", ")
					.append(BC_TO_TIME).append(", ")
					.append(BC_INTERVAL).append(", ")
					.append(BC_BOUNDARY).append(", ")
					.append(BC_TIMEZONE).append(", ")
					.append(BC_INPUTDS).append(", ")
					.append(BC_INCLUDE).append(", ")
					.append(BC_EXCLUDE).append(", ")
					.append(BC_EXCEPTIONDS).append(", ")
					.append(BC_WORKDSSIZE).append(", ")
					.append(BC_SORTDSNO).append(", ")
					.append(BC_SORTDSSIZE).append(", ")
					.append(BC_TYPE)
					.append(" FROM ")
					.append(schemaName).append(".").append(tableStep).append(",").append(schemaName).append(".").append(tableConfig)
					.append(" WHERE ").append("S_ID").append(" = ").append(BC_S_ID)
					.append(" AND ").append(BC_COMMAND).append(" = ").append(DBTool.sqlValue(BC_COMMAND_GLOBAL.toUpperCase())).toString();

		DBTool.traceStmt("CONF_DB_QUERY", "getSelectReportStep", sqlStmt);
		
		return sqlStmt;
	}
	
	/**
	 * Reads only the batch configuration table, with no step join. It returns 35 columns from each
	 * row whose BC_COMMAND is not GLOBAL. Because no step table is joined, the step link comes
	 * back as the BC_S_ID column. Under SQL comparison rules, a row with a NULL BC_COMMAND fails
	 * the <> test and is not returned.
	 */
	public static final String getSelectReportOption(boolean privateScope, String schemaName)
	{
		String tableConfig      = null;
		
		if (privateScope)
		{
			tableConfig  = BC_DB2_TABLE;
		}
		else
		{
			tableConfig  = BC_DB2_READ_ONLY_TABLE;
		}

		String sqlStmt =
			new StringBuilder("SELECT  ")
		// report section part
					.append(BC_ID).append(", ")
					.append(BC_S_ID).append(", ")
					.append(BC_CREATOR).append(", ")
					.append(BC_CREATIONTS).append(", ")
					.append(BC_MODIFICATIONTS).append(", ")
					.append(BC_COMMAND).append(", ")
					.append(BC_ACTION).append(", ")
					.append(BC_FROM_DATE).append(", ")
					.append(BC_FROM_TIME).append(", ")
					.append(BC_TO_DATE).append(", ")
					.append(BC_TO_TIME).append(", ")
					.append(BC_INTERVAL).append(", ")
					.append(BC_BOUNDARY).append(", ")
					.append(BC_SCOPE).append(", ")
					.append(BC_LAYOUT).append(", ")
					.append(BC_EXCEPTION).append(", ")
					.append(BC_EXCEPTIONDS).append(", ")
					.append(BC_DSETSTAT).append(", ")
					.append(BC_ORDER).append(", ")
					.append(BC_INCLUDE).append(", ")
					.append(BC_EXCLUDE).append(", ")
					.append(BC_TOP_N).append(", ")
					.append(BC_TOP_ONLY).append(", ")
					.append(BC_TOP_TOTAL).append(", ")
					.append(BC_TOP_KW).append(", ")
					.append(BC_IDENTIFIER).append(", ")
					.append(BC_SETNAME).append(", ")
					.append(BC_SETVALUE).append(", ")
					.append(BC_XML).append(", ")
					.append(BC_WORKDSSIZE).append(", ")
					.append(BC_TRACEDSNO).append(", ")
					.append(BC_TRACEDSSIZE).append(", ")
					.append(BC_SORTDSNO).append(", ")
					.append(BC_SORTDSSIZE).append(", ")
					.append(BC_WORKLOAD)
					.append(" FROM ")
					.append(schemaName).append(".").append(tableConfig)
						.append(" WHERE ").append(BC_COMMAND).append(" <> ").append(DBTool.sqlValue(BC_COMMAND_GLOBAL.toUpperCase()))
						.toString();
			
		DBTool.traceStmt("CONF_DB_QUERY", "getSelectReportOption", sqlStmt);
		
		return sqlStmt;
	}
	
	/**
	 * Selects CRDT_ID, CRDT_CRD_ID, CRDT_TRACE, CRDT_TRACEXML and CRDT_EDITED from the CRD trace
	 * table. There is no WHERE clause, so every row comes back.
	 */
	public static final String getSelectCrdStepConfigTrace(boolean privateScope, String schemaName)
	{
		String schemaObject        = null;
		
		if (privateScope)
		{
			schemaObject    = CRDT_DB2_TABLE;
		}
		else
		{
			schemaObject    = CRDT_DB2_READ_ONLY_TABLE;
		}
		
		String sqlStmt =
			new StringBuilder("SELECT ")
					.append(CRDT_ID).append(" , ")
					.append(CRDT_CRD_ID).append(" , ")
					.append(CRDT_TRACE).append(" , ")
					.append(CRDT_TRACEXML).append(" , ")
					.append(CRDT_EDITED)
					.append(" FROM ").append(schemaName).append(".").append(schemaObject)
					.toString();

		DBTool.traceStmt("CONF_DB_QUERY", "getSelectCrdStepConfigTrace", sqlStmt);
		
		return sqlStmt;
	}
	
	/**
	 * Returns the basic SELECT statement for the select process group.
	 * 
	 * @param privateScope indicates private or public scope 
	 * @param schemaName  the schema name for the tables
	 * @return SELECT statement for the select process group
	 */
	public static final String getSelectProcessGroup(boolean privateScope, String schemaName)
	{
		String table = null;
		
		if (privateScope)
		{
			table = "PMRW_PROCESSGROUP";
		}
		else
		{
			table = "PMRO_PROCESSGROUP";
		}

		// There is no join or filter, so every process group row is returned with its seven
		// columns, ending with PG_FACADE.
		String sqlStmt =
			new StringBuilder("SELECT  ")
					.append("PG_ID").append(", ")
					.append("PG_NAME").append(", ")
					.append("PG_DESCRIPTION").append(", ")
					.append("PG_CREATOR").append(", ")
					.append("PG_CREATIONTS").append(", ")
					.append("PG_MODIFICATIONTS").append(" , ")
					.append("PG_FACADE")
					.append(" FROM ").append(schemaName).append(".").append(table).toString();

		DBTool.traceStmt("CONF_DB_QUERY", "getSelectProcessGroup", sqlStmt);
		
		return sqlStmt;
	}
	
	/**
	 * Returns the basic SELECT statement for the select process.
	 * 
	 * @param privateScope indicates private or public scope 
	 * @param startProcThruExpIsAvailable whether the P_PEREXCP column is added to the select list
	 * @param schemaName  the schema name for the tables
	 * @return SELECT statement for the select process
	 */
	public static final String getSelectProcess(boolean privateScope, boolean startProcThruExpIsAvailable, String schemaName)
	{
		
		String tableP = null;
		String tablePG = null;
		String pName = null;
		String selectList = null;
		
		
		// Both branches produce a result column labelled P_NAME. In private scope it is the bare
		// column; in public scope it is an expression aliased back to P_NAME.
		if (privateScope)
		{
			tableP = "PMRW_PROCESS";
			tablePG = "PMRW_PROCESSGROUP";
			pName = "P_NAME";
		}
		else
		{
			// RTRIM is applied to P_CREATOR and P_NAME but not to PG_NAME. For example, creator
			// 'ADM  ', group 'GRP' and name 'JOB ' give 'ADM.GRP.JOB'. PG_NAME comes from the
			// joined group table.
			tableP = "PMRO_PROCESS";
			tablePG = "PMRO_PROCESSGROUP";
			// public scope qualifies the process name with creator and group name
			pName = "CONCAT(RTRIM(P_CREATOR),CONCAT('.',CONCAT(PG_NAME,CONCAT('.',RTRIM(P_NAME))))) AS P_NAME";
		}
		
		// The leading two spaces separate the list from the literal "SELECT" that it is later
		// appended to.
		selectList = new StringBuilder("  ")
		.append("P_ID").append(", ")
		.append(pName).append(", ")
		.append("P_DESCRIPTION").append(", ")
		.append("P_CREATOR").append(", ")
		.append("P_CREATIONTS").append(", ")
		.append("P_MODIFICATIONTS").append(", ")
		.append("P_PUBLIC").append(", ")
		.append("P_STATUS").append(", ")
		.append("P_SCHEDULE").append(", ")
		.append("P_PG_ID").toString();

		// The base list has ten columns, so P_PEREXCP becomes column 11 when the flag is set.
		// PG_FACADE then moves from position 11 to 12.
		if (startProcThruExpIsAvailable)
		{
			StringBuffer strBufSelectList = new StringBuffer(selectList);
			strBufSelectList.append(", ");
			strBufSelectList.append("P_PEREXCP");
			selectList = strBufSelectList.toString();
		}

		// This is an inner join on PG_ID=P_PG_ID, so a process with no matching group row is not
		// returned. The join also supplies PG_NAME for the public-scope name expression and
		// PG_FACADE for the select list.
		String sqlStmt = new StringBuilder("SELECT")
		.append(selectList).append(", ")
		.append("PG_FACADE")
		.append(" FROM ").append(schemaName).append(".").append(tableP).append(" , ")
		.append(schemaName).append(".").append(tablePG)
		.append(" WHERE ").append("PG_ID").append("=").append("P_PG_ID").toString();

		DBTool.traceStmt("CONF_DB_QUERY", "getSelectProcess", sqlStmt);

		return sqlStmt;
	}

	/**
	 * Returns PE_ID, PE_P_ID and PE_NAME for every row of the event exception table, with no
	 * filter.
	 */
	public static final String getSelectProcessEventException(boolean privateScope, String schemaName)
	{
		String table = null;
		
		if (privateScope)
		{
			table = "PMRW_PROCESSEVEXCP";
		}
		else
		{
			table = "PMRO_PROCESSEVEXCP";
		}

		String sqlStmt =
			new StringBuilder("SELECT  ")
					.append("PE_ID").append(", ")
					.append("PE_P_ID").append(", ")
					.append("PE_NAME")
					.append(" FROM ").append(schemaName).append(".").append(table).toString();

		DBTool.traceStmt("CONF_DB_QUERY", "getSelectProcessEventException", sqlStmt);
		
		return sqlStmt;
	}


}
