package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * <strong>DML statements for configuration</strong> .<p>
 */


public final class CONF_DB_DML
implements DBC_Process, DBC_ProcessEventException, DBC_ProcessGroup, DBC_Step, DBC_ConvertConfiguration, DBC_CrdConfiguration, DBC_CrdConfigurationTrace, DBC_LoadConfiguration, DBC_BatchConfiguration
{
	/**
	 * Sole constructor
	 */
	private CONF_DB_DML() {
		// Private so the class is never instantiated; every member is static and builds one
		// statement per call.
		super();
	}

	/**
	 * DML statement to insert a process record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESS", "P_ID", "P_NAME", "P_DESCRIPTION", "P_PUBLIC", "P_STATUS", "P_SCHEDULE", "P_PG_ID"
	 *
	 * @param   zosSqlStmt   Specify if z/OS SQL statement should be returned
	 * @param   startProcThruExp   Specify if a process can be a startable process for selected exception
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a process record
	 */
	public static String getProcessInsert
						(boolean zosSqlStmt,
						 boolean startProcThruExp,
						 final String schemaName)
	{
		// Check for Z platform
		short scheduleLength = 400;
		// The z/OS statement cuts the schedule to 50 characters instead of 400. The same choice is
		// made in getProcessUpdate, and the two must stay equal so insert and update store the
		// same maximum.
		if (zosSqlStmt){
			scheduleLength = 50;
		}
        // The order of this list fixes the bind order of the markers in valueList. Reordering one
        // list without the other binds values to the wrong columns.
        String columnList =  "P_ID" + " , " +
        			 "P_NAME" + " , " +
            		 "P_DESCRIPTION" + " , " +
            		 "P_PUBLIC" + " , " +
            		 "P_STATUS" + " , " +
            		 "P_SCHEDULE" + " , " +
            		 "P_PG_ID";
		// Each marker lines up with the column at the same position in columnList, so the caller
		// binds P_ID as 1 through P_PG_ID as 7. In Db2, SUBSTR with an explicit length pads short
		// values with blanks, and RTRIM strips them again. A 35-character name is cut to 30, while
		// "ABC" is stored as "ABC". A null parameter stays null through both functions. P_ID,
		// P_DESCRIPTION and P_PG_ID are bound unchanged.
		String valueList = " ?, RTRIM(SUBSTR(?, 1, " + 30 + ")), ?, RTRIM(SUBSTR(?, 1, 1)), RTRIM(SUBSTR(?, 1, " + 20 + ")), RTRIM(SUBSTR(?, 1, " + scheduleLength + "))" + ", ?";
		// P_PEREXCP is added only when both flags are true, so the non-z/OS statement never has
		// it. Both lists grow together and the new marker is last, so the caller binds it as
		// parameter 8, after P_PG_ID. Without the flags the statement has exactly 7 parameters.
		if (zosSqlStmt && startProcThruExp){
			StringBuffer strBufColumnList = new StringBuffer(columnList);
			strBufColumnList.append(" , ");
		    strBufColumnList.append("P_PEREXCP");
		    columnList = strBufColumnList.toString();
		    StringBuffer strBufValueList = new StringBuffer(valueList);
		    strBufValueList.append(", RTRIM(SUBSTR(?, 1, ");
		    strBufValueList.append(8);
		    strBufValueList.append("))");
		    valueList = strBufValueList.toString();
		}

		// schemaName is copied verbatim as the table qualifier, so it must already be a valid
		// schema identifier. A null schemaName produces the text "null.PMRW_PROCESS", because
		// StringBuilder appends "null" for a null String.
		final String sqlStmt =
		new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_PROCESS")
		.append("(").append(columnList)
		.append(") VALUES (").append(valueList).append(")").toString();


		// The statement is traced before it is returned; tracing does not change the returned
		// text.
		DBTool.traceStmt("CONF_DB_DML", "getProcessInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a process record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESS", "P_NAME", "P_DESCRIPTION", "P_PUBLIC", "P_STATUS", "P_SCHEDULE", "P_PG_ID", "P_ID"
	 *
	 * @param   zosSqlStmt   Specify if z/OS SQL statement should be returned
	 * @param   startProcThruExp   Specify if a process can be a startable process for selected exception
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to update a process record
	 */
	public static String getProcessUpdate
						(boolean zosSqlStmt,
						 boolean startProcThruExp,
						 final String schemaName)
	{
		// Check for Z platform
		short scheduleLength = 400;
		// The length must match the one in getProcessInsert, 50 on z/OS and 400 elsewhere.
		if (zosSqlStmt){
			scheduleLength = 50;
		}
		// The five SET markers bind as parameters 1 to 6 in the order P_NAME, P_DESCRIPTION,
		// P_PUBLIC, P_STATUS, P_SCHEDULE, P_PG_ID. The lengths 30, 1 and 20 repeat those in
		// getProcessInsert, and P_STATUS also matches getProcessUpdateStatus.
		String setList = " SET " + "P_NAME" + "= RTRIM(SUBSTR(?, 1, " + 30 + ")) , " +
						 "P_DESCRIPTION" + "= ? , " +
						 "P_PUBLIC" + "= RTRIM(SUBSTR(?, 1, 1)) , " +
						 "P_STATUS" + "= RTRIM(SUBSTR(?, 1, " + 20 + ")) , " +
						 "P_SCHEDULE" + "= RTRIM(SUBSTR(?, 1, " + scheduleLength + "))" + " , "  +
						 "P_PG_ID" + "= ?";
		// P_PEREXCP joins the SET list before the WHERE clause, so the key P_ID moves from
		// parameter 7 to parameter 8. Callers must bind according to the same flags they passed
		// here.
		if (zosSqlStmt && startProcThruExp){
			StringBuffer strBufSetList = new StringBuffer(setList);
			strBufSetList.append(" , ");
		    strBufSetList.append("P_PEREXCP");
		    strBufSetList.append("= RTRIM(SUBSTR(?, 1, ");
		    strBufSetList.append(8);
		    strBufSetList.append("))");
		    setList = strBufSetList.toString();
		}


        // The WHERE marker is always the last parameter, so its position depends on whether
        // P_PEREXCP was added.
        final String sqlStmt =
        	new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_PROCESS")
        	.append(setList)
    		.append(" WHERE ").append("P_ID").append("= ?").toString();

        DBTool.traceStmt("CONF_DB_DML", "getProcessUpdate", sqlStmt);
        return sqlStmt;
	}

/**
 * DML statement to delete a process record.<p>
 *
 * The tokens specified in the order expected are:<br>
 * "PMRW_PROCESS", "P_ID"
 *
 * @param   schemaName   Schema for which DML statement is needed
 *
 * @return DML statement to delete a process record.
 */
	public static String getProcessDelete(final String schemaName){
        // The only parameter is P_ID. This statement deletes from PMRW_PROCESS alone.
        final String sqlStmt =
        	new StringBuilder("DELETE FROM ").append(schemaName).append(".").append("PMRW_PROCESS")
        	.append(" WHERE ").append("P_ID").append(" = ?").toString();

        DBTool.traceStmt("CONF_DB_DML", "getProcessDelete", sqlStmt);
        return sqlStmt;
	}

	/**
	 * DML statement to delete all event exceptions of a process record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESSEVEXCP", "PE_P_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to delete all event exceptions of a process record.
	 */
	public static String getProcessDeleteDependentEventExceptions(final String schemaName){
        // The only parameter is the process id matched against PE_P_ID. Every event exception row
        // of that process is removed, and zero matching rows is not an error.
        final String sqlStmt =
	       	new StringBuilder("DELETE FROM ").append(schemaName).append(".").append("PMRW_PROCESSEVEXCP")
	       	.append(" WHERE ").append("PE_P_ID").append(" = ?").toString();

        DBTool.traceStmt("CONF_DB_DML", "getProcessDeleteDependentEventExceptions", sqlStmt);
        return sqlStmt;
	}

	/**
	 * DML statement to get selected columns of a process record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESS", "P_NAME", "P_DESCRIPTION", "P_CREATOR", "P_CREATIONTS", "P_MODIFICATIONTS", "P_PUBLIC", "P_STATUS", "P_SCHEDULE", "P_PG_ID", "P_ID"
	 *
	 * @param   zosSqlStmt   Specify if z/OS SQL statement should be returned
	 * @param   startProcThruExp   Specify if a process can be a startable process for selected exception
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to get selected columns of a process record.
	 */
	public static String getProcessSelect
						(boolean zosSqlStmt,
						 boolean startProcThruExp,
						 final String schemaName)
	{

		// Result columns are read by position: P_NAME is 1 and P_PG_ID is 9. The single parameter
		// is P_ID.
		String columnList = "P_NAME" + ", " +
					"P_DESCRIPTION" + ", " +
					"P_CREATOR" + ", " +
					"P_CREATIONTS" + ", " +
					"P_MODIFICATIONTS" + ", " +
					"P_PUBLIC" + ", " +
					"P_STATUS" + ", " +
					"P_SCHEDULE" + ", " +
					"P_PG_ID";

		// P_PEREXCP is appended last as result column 10, and only for the z/OS variant with the
		// flag set. Columns 1 to 9 keep their positions either way.
		if (zosSqlStmt && startProcThruExp){
			StringBuffer strBufColumnList = new StringBuffer(columnList);
			strBufColumnList.append(", ");
		    strBufColumnList.append("P_PEREXCP");
		    columnList = strBufColumnList.toString();
		}


        final String sqlStmt =
        	new StringBuilder("SELECT ").append(columnList)
        	.append(" FROM ").append(schemaName).append(".").append("PMRW_PROCESS")
        	.append(" WHERE ").append("P_ID").append(" = ?").toString();

        DBTool.traceStmt("CONF_DB_DML", "getProcessSelect", sqlStmt);
        return sqlStmt;
	}

	/**
	 * DML statement to insert a process event exception.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESSEVEXCP",  "PE_ID", "PE_P_ID", "PE_NAME"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a process event exception.
	 */
	public static String getProcessEventExceptionInsert(final String schemaName){

			// There are three parameters: PE_ID, PE_P_ID, and PE_NAME, which is cut to 30
			// characters with trailing blanks removed.
			final String sqlStmt =
				new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_PROCESSEVEXCP")
				.append("(").append("PE_ID")
				.append(", ").append("PE_P_ID")
				.append(", ").append("PE_NAME")
				.append(") VALUES ( ?, ?, RTRIM(SUBSTR(?, 1, ").append(30).append(")))").toString();

			DBTool.traceStmt("CONF_DB_DML", "getProcessEventExceptionInsert", sqlStmt);
			return sqlStmt;
		}

	/**
	 * DML statement to update a process status.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESS", "P_STATUS", "P_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to update a process status.
	 */
	public static String getProcessUpdateStatus(final String schemaName){
        // Parameter 1 is the status, cut to 20 characters as in the insert and update statements,
        // and parameter 2 is P_ID.
        final String sqlStmt =
        	new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_PROCESS")
        	.append(" SET ").append("P_STATUS").append("= RTRIM(SUBSTR(?, 1, ").append(20).append("))")
        	.append(" WHERE ").append("P_ID").append("= ?").toString();

        DBTool.traceStmt("CONF_DB_DML", "getProcessUpdateStatus", sqlStmt);
        return sqlStmt;
	}

	/**
	 * DML statement to delete a process group record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESSGROUP", "PG_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to delete a process group record.
	 */
	public static final String getProcessGroupDelete(final String schemaName){

		// The only parameter is PG_ID.
		final String sqlStmt =
			new StringBuilder("DELETE FROM ").append(schemaName).append(".").append("PMRW_PROCESSGROUP")
			.append(" WHERE ").append("PG_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getProcessGroupDelete", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to insert a process group record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESSGROUP", "PG_ID", "PG_NAME", "PG_DESCRIPTION", "PG_INSERTEDBY", "PG_FACADE"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a process group record
	 */
	public static final String getProcessGroupInsert(final String schemaName){
		// There are five parameters in column order. PG_NAME is cut to 30, PG_INSERTEDBY to 20 and
		// PG_FACADE to 1 character, while PG_ID and PG_DESCRIPTION are bound unchanged.
		final String sqlStmt =
			new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_PROCESSGROUP")
			.append("(").append("PG_ID")
			.append(" , ").append("PG_NAME")
			.append(" , ").append("PG_DESCRIPTION")
			.append(" , ").append("PG_INSERTEDBY")
			.append(" , ").append("PG_FACADE")
			.append(") VALUES ( ?, RTRIM(SUBSTR(?, 1, ").append(30)
			.append(")), ?, RTRIM(SUBSTR(?, 1, ").append(20)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(1).append(")))").toString();

		DBTool.traceStmt("CONF_DB_DML", "getProcessGroupInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to refresh selected columns for a process group record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESSGROUP", "PG_NAME", "PG_DESCRIPTION", "PG_CREATOR", "PG_CREATIONTS", "PG_MODIFICATIONTS", "PG_FACADE", "PG_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to refresh selected columns for a process group record.
	 */
	public static final String getProcessGroupRefresh(final String schemaName){
		// Result columns are read by position, PG_NAME as 1 through PG_FACADE as 6. The parameter
		// is PG_ID.
		final String sqlStmt =
			new StringBuilder("SELECT ").append("PG_NAME")
			.append(", ").append("PG_DESCRIPTION")
			.append(", ").append("PG_CREATOR")
			.append(", ").append("PG_CREATIONTS")
			.append(", ").append("PG_MODIFICATIONTS")
			.append(", ").append("PG_FACADE")
			.append(" FROM ").append(schemaName).append(".").append("PMRW_PROCESSGROUP")
			.append(" WHERE ").append("PG_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getProcessGroupRefresh", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a process group record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_PROCESSGROUP", "PG_NAME", "PG_DESCRIPTION", "PG_FACADE", "PG_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to update a process group record.
	 */
	public static final String getProcessGroupUpdate(final String schemaName){
		// There are four parameters: PG_NAME (30), PG_DESCRIPTION, PG_FACADE (1) and then PG_ID.
		// The lengths must stay equal to those in getProcessGroupInsert.
		final String sqlStmt =
			new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_PROCESSGROUP")
			.append(" SET ").append("PG_NAME").append("= RTRIM(SUBSTR(?, 1, ").append(30)
			.append(")), ").append(" ").append("PG_DESCRIPTION").append("= ?, ").append(" ").append("PG_FACADE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(1).append("))")
			.append(" WHERE ").append("PG_ID").append("= ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getProcessGroupUpdate", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to delete a step record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_STEP", "S_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to delete a step record.
	 */
	public static final String getStepDelete(final String schemaName){

		// The only parameter is S_ID.
		final String sqlStmt =
			new StringBuilder("DELETE FROM ").append(schemaName).append(".").append("PMRW_STEP")
			.append(" WHERE ").append("S_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getStepDelete", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to insert a step record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_STEP", "S_ID", "S_NAME", "S_DESCRIPTION", "S_P_ID", "S_FLOWCNTL", "S_FLOWID", "S_STARTTIMEHOUR", "S_STARTTIMEMIN"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a step record
	 */
	public static final String getStepInsert(final String schemaName){
		// There are eight parameters in column order. S_NAME is cut to 30 and S_FLOWCNTL to 20,
		// and the others are bound unchanged.
		final String sqlStmt =
			new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_STEP")
			.append("(").append("S_ID")
			.append(", ").append("S_NAME")
			.append(", ").append("S_DESCRIPTION")
			.append(", ").append("S_P_ID")
			.append(", ").append("S_FLOWCNTL")
			.append(", ").append("S_FLOWID")
			.append(", ").append("S_STARTTIMEHOUR")
			.append(", ").append("S_STARTTIMEMIN")
			.append(") VALUES (").append(" ?")
			.append(", RTRIM(SUBSTR(?, 1, ").append(30)
			.append(")), ?, ?, RTRIM(SUBSTR(?, 1, ").append(20)
			.append(")), ?, ?, ?)").toString();

		DBTool.traceStmt("CONF_DB_DML", "getStepInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to refresh selected columns for a step record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_STEP", "S_NAME", "S_DESCRIPTION", "S_CREATOR", "S_CREATIONTS", "S_MODIFICATIONTS", "S_P_ID", "S_FLOWCNTL", "S_FLOWID", "S_STARTTIMEHOUR",
	 * "S_STARTTIMEMIN", "S_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to refresh selected columns for a step record.
	 */
	public static final String getStepRefresh(final String schemaName){
		// Result columns are read by position, S_NAME as 1 through S_STARTTIMEMIN as 10. The
		// parameter is S_ID.
		final String sqlStmt =
			new StringBuilder("SELECT ").append("S_NAME")
			.append(", ").append("S_DESCRIPTION")
			.append(", ").append("S_CREATOR")
			.append(", ").append("S_CREATIONTS")
			.append(", ").append("S_MODIFICATIONTS")
			.append(", ").append("S_P_ID")
			.append(", ").append("S_FLOWCNTL")
			.append(", ").append("S_FLOWID")
			.append(", ").append("S_STARTTIMEHOUR")
			.append(", ").append("S_STARTTIMEMIN")
			.append(" FROM ").append(schemaName).append(".").append("PMRW_STEP")
			.append(" WHERE ").append("S_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getStepRefresh", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a step record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_STEP", "S_NAME", "S_DESCRIPTION", "S_FLOWCNTL", "S_FLOWID", "S_STARTTIMEHOUR", "S_STARTTIMEMIN", "S_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to update a step record.
	 */
	public static final String getStepUpdate(final String schemaName){
		// There are seven parameters, with S_ID last. S_P_ID is not in the SET list, so this
		// statement never moves a step to another process. The lengths 30 and 20 repeat those in
		// getStepInsert.
		final String sqlStmt =
			new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_STEP")
			.append(" SET ").append("S_NAME")
			.append("= RTRIM(SUBSTR(?, 1, ").append(30).append("))")
			.append(", ").append("S_DESCRIPTION").append("= ?")
			.append(", ").append("S_FLOWCNTL")
			.append("= RTRIM(SUBSTR(?, 1, ").append(20).append("))")
			.append(", ").append("S_FLOWID").append("= ?")
			.append(", ").append("S_STARTTIMEHOUR").append("= ?")
			.append(", ").append("S_STARTTIMEMIN").append("= ?")
			.append(" WHERE ").append("S_ID").append("= ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getStepUpdate", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to insert a convert configuration record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CONVERTCONF", "CC_ID", "CC_S_ID", "CC_TYPE", "CC_INPUTDS"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a convert configuration record.
	 */
	public static final String getConvertConfigurationInsert(final String schemaName){
		// There are four parameters. CC_TYPE is cut to 10 and CC_INPUTDS to 44 characters.
		final String sqlStmt =
			new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_CONVERTCONF")
			.append("(").append("CC_ID")
			.append(" , ").append("CC_S_ID")
			.append(" , ").append("CC_TYPE")
			.append(" , ").append("CC_INPUTDS")
			.append(") VALUES ( ?, ?, RTRIM(SUBSTR(?, 1, ").append(10)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(44).append(")))").toString();

		DBTool.traceStmt("CONF_DB_DML", "getConvertConfigurationInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to refresh selected columns for a convert record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CONVERTCONF", "CC_INPUTDS", "CC_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to refresh selected columns for a convert record.
	 */
	public static final String getConvertConfigurationRefresh(final String schemaName){
		// The only result column is CC_INPUTDS, and the parameter is CC_ID.
		final String sqlStmt =
			new StringBuilder("SELECT ").append("CC_INPUTDS")
			.append(" FROM ").append(schemaName).append(".").append("PMRW_CONVERTCONF")
			.append(" WHERE ").append("CC_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getConvertConfigurationRefresh", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a convert record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CONVERTCONF", "CC_INPUTDS", "CC_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to update a convert record.
	 */
	public static final String getConvertConfigurationUpdate(final String schemaName){
		// Parameter 1 is CC_INPUTDS, cut to 44 as in the insert statement, and parameter 2 is
		// CC_ID.
		final String sqlStmt =
			new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_CONVERTCONF")
			.append(" SET ").append("CC_INPUTDS").append("=RTRIM(SUBSTR(?, 1, "+ 44 + "))")
			.append(" WHERE ").append("CC_ID").append("= ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getConvertConfigurationUpdate", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to delete all linked Trace records to a CRD.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CRDCONFTRACE", "CRDT_CRD_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to delete all linked Trace records to a CRD.
	 */
	public static final String getCrdConfigurationDeleteDependent(final String schemaName){
		// The only parameter is the CRD id matched against CRDT_CRD_ID, so all trace rows linked
		// to that CRD are removed at once.
		final String sqlStmt =
			new StringBuilder("DELETE FROM ").append(schemaName).append(".").append("PMRW_CRDCONFTRACE")
			.append(" WHERE ").append("CRDT_CRD_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getCrdConfigurationDeleteDependent", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to insert a CRD record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CRDCONF", "CRD_ID", "CRD_S_ID", "CRD_DATASET", "CRD_DATASETMODE", "CRD_DATASETSIZE",
	 * "CRD_GLOBAL", "CRD_LUWID", "CRD_DSMBR", "CRD_BUFSIZE", "CRD_ELAPSED_TIME",
	 * "CRD_REC_COLLECTED", "CRD_TERM_THREADS", "CRD_IFCIDS_COLL", "CRD_IFCID_NO"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 * @return DML statement to insert a CRD record
	 */
	public static final String getCrdConfigurationInsert(final String schemaName){
		// There are fourteen parameters in column order. CRD_DATASET is cut to 44, CRD_DATASETMODE
		// and CRD_GLOBAL to 1, and CRD_DSMBR to 8 characters; the numeric-looking columns are
		// bound unchanged.
		final String sqlStmt =
			new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_CRDCONF")
			.append("(").append("CRD_ID")
			.append(" , ").append("CRD_S_ID")
			.append(" , ").append("CRD_DATASET")
			.append(" , ").append("CRD_DATASETMODE")
			.append(" , ").append("CRD_DATASETSIZE")
			.append(" , ").append("CRD_GLOBAL")
			.append(" , ").append("CRD_LUWID")
			.append(" , ").append("CRD_DSMBR")
			.append(" , ").append("CRD_BUFSIZE")
			.append(" , ").append("CRD_ELAPSED_TIME")
			.append(" , ").append("CRD_REC_COLLECTED")
			.append(" , ").append("CRD_TERM_THREADS")
			.append(" , ").append("CRD_IFCIDS_COLL")
			.append(" , ").append("CRD_IFCID_NO")
			.append(") VALUES ( ?, ?, RTRIM(SUBSTR(?, 1, ").append(44)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(1)
			.append(")), ?, RTRIM(SUBSTR(?, 1, ").append(1)
			.append(")), ?, RTRIM(SUBSTR(?, 1, ").append(8)
			.append(")), ?, ?, ?, ?, ?, ?)").toString();

		DBTool.traceStmt("CONF_DB_DML", "getCrdConfigurationInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to refresh selected columns for a CRD record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CRDCONF", "CRD_S_ID", "CRD_DATASET", "CRD_DATASETMODE", "CRD_DATASETSIZE", "CRD_GLOBAL",
	 * "CRD_LUWID", "CRD_DSMBR", "CRD_BUFSIZE", "CRD_ELAPSED_TIME", "CRD_REC_COLLECTED",
	 * "CRD_TERM_THREADS", "CRD_IFCIDS_COLL", "CRD_IFCID_NO", "CRD_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 * @return DML statement to refresh selected columns for a CRD record.
	 */
	public static final String getCrdConfigurationRefresh(final String schemaName){
		// Result columns are read by position, CRD_S_ID as 1 through CRD_IFCID_NO as 13. The
		// parameter is CRD_ID.
		final String sqlStmt =
			new StringBuilder("SELECT ").append("CRD_S_ID")
			.append(" , ").append("CRD_DATASET")
			.append(" , ").append("CRD_DATASETMODE")
			.append(" , ").append("CRD_DATASETSIZE")
			.append(" , ").append("CRD_GLOBAL")
			.append(" , ").append("CRD_LUWID")
			.append(" , ").append("CRD_DSMBR")
			.append(" , ").append("CRD_BUFSIZE")
			.append(" , ").append("CRD_ELAPSED_TIME")
			.append(" , ").append("CRD_REC_COLLECTED")
			.append(" , ").append("CRD_TERM_THREADS")
			.append(" , ").append("CRD_IFCIDS_COLL")
			.append(" , ").append("CRD_IFCID_NO")
			.append(" FROM ").append(schemaName).append(".").append("PMRW_CRDCONF")
			.append(" WHERE ").append("CRD_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getCrdConfigurationRefresh", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a CRD record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CRDCONF", "CRD_DATASET", "CRD_DATASETMODE", "CRD_DATASETSIZE", "CRD_GLOBAL",
	 * "CRD_LUWID", "CRD_DSMBR", "CRD_BUFSIZE", "CRD_ELAPSED_TIME", "CRD_REC_COLLECTED",
	 * "CRD_TERM_THREADS", "CRD_IFCIDS_COLL", "CRD_IFCID_NO", "CRD_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 * @return DML statement to update a CRD record.
	 */
	public static final String getCrdConfigurationUpdate(final String schemaName){
		// There are thirteen parameters, with CRD_ID last. CRD_S_ID is not updated. The lengths
		// 44, 1, 1 and 8 must stay equal to those in getCrdConfigurationInsert.
		final String sqlStmt =
			new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_CRDCONF")
			.append(" SET ").append("CRD_DATASET").append("=RTRIM(SUBSTR(?, 1, ").append(44).append("))")
			.append(" , ").append("CRD_DATASETMODE").append("=RTRIM(SUBSTR(?, 1, ").append(1).append("))")
			.append(" , ").append("CRD_DATASETSIZE").append("= ?")
			.append(" , ").append("CRD_GLOBAL").append("=RTRIM(SUBSTR(?, 1, ").append(1).append("))")
			.append(" , ").append("CRD_LUWID").append("= ?")
			.append(" , ").append("CRD_DSMBR").append("=RTRIM(SUBSTR(?, 1, ").append(8).append("))")
			.append(" , ").append("CRD_BUFSIZE").append("= ?")
			.append(" , ").append("CRD_ELAPSED_TIME").append("= ?")
			.append(" , ").append("CRD_REC_COLLECTED").append("= ?")
			.append(" , ").append("CRD_TERM_THREADS").append("= ?")
			.append(" , ").append("CRD_IFCIDS_COLL").append("= ?")
			.append(" , ").append("CRD_IFCID_NO").append("= ?")
			.append(" WHERE ").append("CRD_ID").append("= ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getCrdConfigurationUpdate", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to insert a linked Trace record to a CRD.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CRDCONFTRACE", "CRDT_ID", "CRDT_CRD_ID", "CRDT_TRACE", "CRDT_TRACEXML", "CRDT_EDITED"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a linked Trace record to a CRD.
	 */
	public static final String getCrdConfigurationTraceInsert(final String schemaName){
		// There are five parameters. CRDT_TRACE and CRDT_TRACEXML are each cut to 2000 characters,
		// so longer text is lost without an error; CRDT_EDITED is cut to 1.
		final String sqlStmt =
			new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_CRDCONFTRACE")
			.append("(").append("CRDT_ID")
			.append(" , ").append("CRDT_CRD_ID")
			.append(" , ").append("CRDT_TRACE")
			.append(" , ").append("CRDT_TRACEXML")
			.append(" , ").append("CRDT_EDITED")
			.append(") VALUES ( ?, ?, RTRIM(SUBSTR(?, 1, ").append(2000)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(2000)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(1).append(")))").toString();

		DBTool.traceStmt("CONF_DB_DML", "getCrdConfigurationTraceInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to refresh selected columns for a Trace record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CRDCONFTRACE", "CRDT_CRD_ID", "CRDT_TRACE", "CRDT_TRACEXML", "CRDT_EDITED", "CRDT_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to refresh selected columns for a Trace record.
	 */
	public static final String getCrdConfigurationTraceRefresh(final String schemaName){
		// Result columns are read by position, CRDT_CRD_ID as 1 through CRDT_EDITED as 4. The
		// parameter is CRDT_ID.
		final String sqlStmt =
			new StringBuilder("SELECT ").append("CRDT_CRD_ID")
			.append(" , ").append("CRDT_TRACE")
			.append(" , ").append("CRDT_TRACEXML")
			.append(" , ").append("CRDT_EDITED")
			.append(" FROM ").append(schemaName).append(".").append("PMRW_CRDCONFTRACE")
			.append(" WHERE ").append("CRDT_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getCrdConfigurationTraceRefresh", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a Trace record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_CRDCONFTRACE", "CRDT_CRD_ID", "CRDT_TRACE", "CRDT_TRACEXML", "CRDT_EDITED", "CRDT_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 * @return DML statement to update a Trace record.
	 */
	public static final String getCrdConfigurationTraceUpdate(final String schemaName){
		// There are five parameters. Unlike the other update statements, this one also rewrites
		// the parent key CRDT_CRD_ID, which is parameter 1; CRDT_ID is last.
		final String sqlStmt =
			new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_CRDCONFTRACE")
			.append(" SET ").append("CRDT_CRD_ID").append("=?")
			.append(" , ").append("CRDT_TRACE").append("=RTRIM(SUBSTR(?, 1, ").append(2000).append("))")
			.append(" , ").append("CRDT_TRACEXML").append("=RTRIM(SUBSTR(?, 1, ").append(2000).append("))")
			.append(" , ").append("CRDT_EDITED").append("=RTRIM(SUBSTR(?, 1, ").append(1).append("))")
			.append(" WHERE ").append("CRDT_ID").append("= ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getCrdConfigurationTraceUpdate", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to insert a load configuration record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_LOADCONF", "LC_ID", "LC_S_ID", "LC_TYPE", "LC_INPUTDS", "LC_RESUME", "LC_LOG", "LC_OTHEROPTS", "LC_TABLENAME"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a load configuration record.
	 */
	public static final String getLoadConfigurationInsert(final String schemaName){
		// There are eight parameters in column order, with lengths 10, 44, 20, 20, 200 and 200 for
		// the six text columns after the two ids.
		final String sqlStmt =
			new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_LOADCONF")
			.append("(").append("LC_ID")
			.append(" , ").append("LC_S_ID")
			.append(" , ").append("LC_TYPE")
			.append(" , ").append("LC_INPUTDS")
			.append(" , ").append("LC_RESUME")
			.append(" , ").append("LC_LOG")
			.append(" , ").append("LC_OTHEROPTS")
			.append(" , ").append("LC_TABLENAME")
			.append(") VALUES ( ?, ?, RTRIM(SUBSTR(?, 1, ").append(10)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(44)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(20)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(20)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(200)
			.append(")), RTRIM(SUBSTR(?, 1, ").append(200).append(")))").toString();

		DBTool.traceStmt("CONF_DB_DML", "getLoadConfigurationInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to refresh selected columns for a Load record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_LOADCONF", "LC_INPUTDS", "LC_RESUME", "LC_LOG", "LC_OTHEROPTS",  "LC_TABLENAME", "LC_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to refresh selected columns for a Load record.
	 */
	public static final String getLoadConfigurationRefresh(final String schemaName){
		// Result columns are read by position, LC_INPUTDS as 1 through LC_TABLENAME as 5. The
		// parameter is LC_ID.
		final String sqlStmt =
			new StringBuilder("SELECT ").append("LC_INPUTDS")
			.append(", ").append("LC_RESUME")
			.append(", ").append("LC_LOG")
			.append(", ").append("LC_OTHEROPTS")
			.append(", ").append("LC_TABLENAME")
			.append(" FROM ").append(schemaName).append(".").append("PMRW_LOADCONF")
			.append(" WHERE ").append("LC_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getLoadConfigurationRefresh", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a load record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_LOADCONF", "LC_INPUTDS", "LC_RESUME", "LC_LOG", "LC_OTHEROPTS", "LC_TABLENAME", "LC_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to update a load record.
	 */
	public static final String getLoadConfigurationUpdate(final String schemaName){
		// There are six parameters, with LC_ID last. The lengths 44, 20, 20, 200 and 200 must
		// match getLoadConfigurationInsert.
		final String sqlStmt =
			new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_LOADCONF")
			.append(" SET ").append("LC_INPUTDS")
			.append("= RTRIM(SUBSTR(?, 1, ").append(44)
			.append("))").append(", ").append("LC_RESUME")
			.append("= RTRIM(SUBSTR(?, 1, ").append(20)
			.append("))").append(", ").append("LC_LOG")
			.append("= RTRIM(SUBSTR(?, 1, ").append(20)
			.append("))").append(", ").append("LC_OTHEROPTS")
			.append("= RTRIM(SUBSTR(?, 1, ").append(200)
			.append("))").append(", ").append("LC_TABLENAME")
			.append("= RTRIM(SUBSTR(?, 1, ").append(200)
			.append("))").append(" WHERE ").append("LC_ID").append("= ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getLoadConfigurationUpdate", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to delete a Report configuration record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_BATCHCONF", "BC_ID"
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to delete a Report configuration record.
	 */
	public static final String getReportConfigurationDelete(final String schemaName){

		// The only parameter is BC_ID.
		final String sqlStmt =
			new StringBuilder("DELETE FROM ").append(schemaName).append(".").append("PMRW_BATCHCONF")
			.append(" WHERE ").append("BC_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getReportConfigurationDelete", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to insert a Report configuration record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_BATCHCONF", "BC_ID", "BC_S_ID", "BC_COMMAND", "BC_ACTION", "BC_FROM_DATE", "BC_FROM_TIME", "BC_TO_DATE", "BC_TO_TIME", "BC_INTERVAL",
	 * "BC_BOUNDARY", "BC_INCLUDE", "BC_EXCLUDE", "BC_TIMEZONE", "BC_INPUTDS", "BC_SCOPE", "BC_LAYOUT", "BC_EXCEPTION", "BC_EXCEPTIONDS", "BC_DSETSTAT",
	 * "BC_ORDER", "BC_TOP_N", "BC_TOP_ONLY", "BC_TOP_TOTAL", "BC_TOP_KW", "BC_IDENTIFIER", "BC_SETNAME", "BC_SETVALUE", "BC_XML", "BC_WORKDSSIZE",
	 * "BC_TRACEDSNO", "BC_TRACEDSSIZE", "BC_SORTDSNO", "BC_SORTDSSIZE", "BC_TYPE", "BC_WORKLOAD".
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to insert a Report configuration record.
	 */
	public static final String getReportConfigurationInsert(final String schemaName){
		// There are 35 columns and 35 markers, bound in column order. BC_ID, BC_S_ID, BC_INTERVAL,
		// BC_BOUNDARY, BC_TOP_N and the five data set number and size columns are bound unchanged;
		// every other value is cut and right-trimmed. For example, BC_COMMAND is cut to 20 and
		// BC_INPUTDS to 175 characters. Adding a column here means adding a marker at the same
		// position.
		final String sqlStmt =
		new StringBuilder("INSERT INTO ").append(schemaName).append(".").append("PMRW_BATCHCONF")
		.append("(").append("BC_ID")
		.append(" , ").append("BC_S_ID")
		.append(" , ").append("BC_COMMAND")
		.append(" , ").append("BC_ACTION")
		.append(" , ").append("BC_FROM_DATE")
		.append(" , ").append("BC_FROM_TIME")
		.append(" , ").append("BC_TO_DATE")
		.append(" , ").append("BC_TO_TIME")
		.append(" , ").append("BC_INTERVAL")
		.append(" , ").append("BC_BOUNDARY")
		.append(" , ").append("BC_INCLUDE")
		.append(" , ").append("BC_EXCLUDE")
		.append(" , ").append("BC_TIMEZONE")
		.append(" , ").append("BC_INPUTDS")
		.append(" , ").append("BC_SCOPE")
		.append(" , ").append("BC_LAYOUT")
		.append(" , ").append("BC_EXCEPTION")
		.append(" , ").append("BC_EXCEPTIONDS")
		.append(" , ").append("BC_DSETSTAT")
		.append(" , ").append("BC_ORDER")
		.append(" , ").append("BC_TOP_N")
		.append(" , ").append("BC_TOP_ONLY")
		.append(" , ").append("BC_TOP_TOTAL")
		.append(" , ").append("BC_TOP_KW")
		.append(" , ").append("BC_IDENTIFIER")
		.append(" , ").append("BC_SETNAME")
		.append(" , ").append("BC_SETVALUE")
		.append(" , ").append("BC_XML")
		.append(" , ").append("BC_WORKDSSIZE")
		.append(" , ").append("BC_TRACEDSNO")
		.append(" , ").append("BC_TRACEDSSIZE")
		.append(" , ").append("BC_SORTDSNO")
		.append(" , ").append("BC_SORTDSSIZE")
		.append(" , ").append("BC_TYPE")
		.append(" , ").append("BC_WORKLOAD")
		.append(") VALUES ( ?, ?, RTRIM(SUBSTR(?, 1, ").append(20)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(10)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(8)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(11)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(8)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(11)
		.append(")), ?, ?, RTRIM(SUBSTR(?, 1, ").append(250)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(250)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(6)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(175)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(10)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(100)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(1)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(44)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(1)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(200)
		.append(")), ?, RTRIM(SUBSTR(?, 1, ").append(1)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(1)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(250)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(20)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(8)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(50)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(1)
		.append(")), ?, ?, ?, ?, ?, RTRIM(SUBSTR(?, 1, ").append(7)
		.append(")), RTRIM(SUBSTR(?, 1, ").append(100).append(")))").toString();

		DBTool.traceStmt("CONF_DB_DML", "getReportConfigurationInsert", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to refresh selected columns for a Report configuration record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_BATCHCONF", "BC_COMMAND", "BC_ACTION", "BC_CREATOR", "BC_CREATIONTS", "BC_MODIFICATIONTS", "BC_FROM_DATE", "BC_FROM_TIME", "BC_TO_DATE",
	 * "BC_TO_TIME", "BC_INTERVAL", "BC_BOUNDARY", "BC_INCLUDE", "BC_EXCLUDE", "BC_TIMEZONE", "BC_INPUTDS", "BC_SCOPE", "BC_LAYOUT", "BC_EXCEPTION",
	 * "BC_EXCEPTIONDS", "BC_DSETSTAT", "BC_ORDER", "BC_TOP_N", "BC_TOP_ONLY", "BC_TOP_TOTAL", "BC_TOP_KW", "BC_IDENTIFIER", "BC_SETNAME", "BC_SETVALUE",
	 * "BC_XML", "BC_WORKDSSIZE", "BC_TRACEDSNO", "BC_TRACEDSSIZE", "BC_SORTDSNO", "BC_SORTDSSIZE", "BC_TYPE", "BC_WORKLOAD", "BC_ID".
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to refresh selected columns for a Report configuration record.
	 */
	public static final String getReportConfigurationRefresh(final String schemaName){
		// The result has 36 columns. BC_CREATOR, BC_CREATIONTS and BC_MODIFICATIONTS sit at
		// positions 3 to 5, so from BC_FROM_DATE on every position is three higher than its place
		// in the update SET list. The parameter is BC_ID.
		final String sqlStmt =
			new StringBuilder("SELECT ").append("BC_COMMAND")
			.append(", ").append("BC_ACTION")
			.append(", ").append("BC_CREATOR")
			.append(", ").append("BC_CREATIONTS")
			.append(", ").append("BC_MODIFICATIONTS")
			.append(", ").append("BC_FROM_DATE")
			.append(", ").append("BC_FROM_TIME")
			.append(", ").append("BC_TO_DATE")
			.append(", ").append("BC_TO_TIME")
			.append(", ").append("BC_INTERVAL")
			.append(", ").append("BC_BOUNDARY")
			.append(", ").append("BC_INCLUDE")
			.append(", ").append("BC_EXCLUDE")
			.append(", ").append("BC_TIMEZONE")
			.append(", ").append("BC_INPUTDS")
			.append(", ").append("BC_SCOPE")
			.append(", ").append("BC_LAYOUT")
			.append(", ").append("BC_EXCEPTION")
			.append(", ").append("BC_EXCEPTIONDS")
			.append(", ").append("BC_DSETSTAT")
			.append(", ").append("BC_ORDER")
			.append(", ").append("BC_TOP_N")
			.append(", ").append("BC_TOP_ONLY")
			.append(", ").append("BC_TOP_TOTAL")
			.append(", ").append("BC_TOP_KW")
			.append(", ").append("BC_IDENTIFIER")
			.append(", ").append("BC_SETNAME")
			.append(", ").append("BC_SETVALUE")
			.append(", ").append("BC_XML")
			.append(", ").append("BC_WORKDSSIZE")
			.append(", ").append("BC_TRACEDSNO")
			.append(", ").append("BC_TRACEDSSIZE")
			.append(", ").append("BC_SORTDSNO")
			.append(", ").append("BC_SORTDSSIZE")
			.append(", ").append("BC_TYPE")
			.append(", ").append("BC_WORKLOAD")
			.append(" FROM ").append(schemaName).append(".").append("PMRW_BATCHCONF")
			.append(" WHERE ").append("BC_ID").append(" = ?").toString();

		DBTool.traceStmt("CONF_DB_DML", "getReportConfigurationRefresh", sqlStmt);
		return sqlStmt;
	}

	/**
	 * DML statement to update a Report configuration record.<p>
	 *
	 * The tokens specified in the order expected are:<br>
	 * "PMRW_BATCHCONF", "BC_COMMAND", "BC_ACTION", "BC_FROM_DATE", "BC_FROM_TIME", "BC_TO_DATE", "BC_TO_TIME", "BC_INTERVAL", "BC_BOUNDARY",
	 * "BC_INCLUDE", "BC_EXCLUDE", "BC_TIMEZONE", "BC_INPUTDS", "BC_SCOPE", "BC_LAYOUT", "BC_EXCEPTION", "BC_EXCEPTIONDS", "BC_DSETSTAT", "BC_ORDER",
	 * "BC_TOP_N", "BC_TOP_ONLY", "BC_TOP_TOTAL", "BC_TOP_KW", "BC_IDENTIFIER", "BC_SETNAME", "BC_SETVALUE", "BC_XML", "BC_WORKDSSIZE",
	 * "BC_TRACEDSNO", "BC_TRACEDSSIZE", "BC_SORTDSNO", "BC_SORTDSSIZE", "BC_TYPE", "BC_WORKLOAD", "BC_ID".
	 *
	 * @param   schemaName   Schema for which DML statement is needed
	 *
	 * @return DML statement to update a Report configuration record.
	 */
	public static final String getReportConfigurationUpdate(final String schemaName){
		// There are 35 parameters: the 34 SET values in the order of the insert without BC_ID and
		// BC_S_ID, then BC_ID. Each length must equal the one used for the same column in
		// getReportConfigurationInsert, or an update could store more or less than an insert.
		final String sqlStmt =
			new StringBuilder("UPDATE ").append(schemaName).append(".").append("PMRW_BATCHCONF")
			.append(" SET ").append("BC_COMMAND")
			.append("= RTRIM(SUBSTR(?, 1, ").append(20)
			.append("))").append(", ").append("BC_ACTION")
			.append("= RTRIM(SUBSTR(?, 1, ").append(10)
			.append("))").append(", ").append("BC_FROM_DATE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(8)
			.append("))").append(", ").append("BC_FROM_TIME")
			.append("= RTRIM(SUBSTR(?, 1, ").append(11)
			.append("))").append(", ").append("BC_TO_DATE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(8)
			.append("))").append(", ").append("BC_TO_TIME")
			.append("= RTRIM(SUBSTR(?, 1, ").append(11)
			.append("))").append(", ").append("BC_INTERVAL")
			.append("= ?").append(", ").append("BC_BOUNDARY")
			.append("= ?").append(", ").append("BC_INCLUDE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(250)
			.append("))").append(", ").append("BC_EXCLUDE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(250)
			.append("))").append(", ").append("BC_TIMEZONE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(6)
			.append("))").append(", ").append("BC_INPUTDS")
			.append("= RTRIM(SUBSTR(?, 1, ").append(175)
			.append("))").append(", ").append("BC_SCOPE").append("= RTRIM(SUBSTR(?, 1, ")
			.append(10).append("))").append(", ")
			.append("BC_LAYOUT")
			.append("= RTRIM(SUBSTR(?, 1, ").append(100)
			.append("))").append(", ").append("BC_EXCEPTION")
			.append("= RTRIM(SUBSTR(?, 1, ").append(1)
			.append("))").append(", ").append("BC_EXCEPTIONDS")
			.append("= RTRIM(SUBSTR(?, 1, ").append(44)
			.append("))").append(", ").append("BC_DSETSTAT")
			.append("= RTRIM(SUBSTR(?, 1, ").append(1)
			.append("))").append(", ").append("BC_ORDER")
			.append("= RTRIM(SUBSTR(?, 1, ").append(200)
			.append("))").append(", ").append("BC_TOP_N")
			.append("= ?").append(", ").append("BC_TOP_ONLY")
			.append("= RTRIM(SUBSTR(?, 1, ").append(1)
			.append("))").append(", ").append("BC_TOP_TOTAL")
			.append("= RTRIM(SUBSTR(?, 1, ").append(1)
			.append("))").append(", ").append("BC_TOP_KW")
			.append("= RTRIM(SUBSTR(?, 1, ").append(250)
			.append("))").append(", ").append("BC_IDENTIFIER")
			.append("= RTRIM(SUBSTR(?, 1, ").append(20)
			.append("))").append(", ").append("BC_SETNAME")
			.append("= RTRIM(SUBSTR(?, 1, ").append(8)
			.append("))").append(", ").append("BC_SETVALUE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(50)
			.append("))").append(", ").append("BC_XML")
			.append("= RTRIM(SUBSTR(?, 1, ").append(1)
			.append("))").append(", ").append("BC_WORKDSSIZE")
			.append("= ?").append(", ").append("BC_TRACEDSNO").append("= ?")
			.append(", ").append("BC_TRACEDSSIZE").append("= ?")
			.append(", ").append("BC_SORTDSNO").append("= ?")
			.append(", ").append("BC_SORTDSSIZE").append("= ?")
			.append(", ").append("BC_TYPE")
			.append("= RTRIM(SUBSTR(?, 1, ").append(7)
			.append("))").append(", ").append("BC_WORKLOAD")
			.append("= RTRIM(SUBSTR(?, 1, ").append(100)
			.append("))").append(" WHERE ").append("BC_ID").append("= ?").toString();

		// The trace call sits after the full statement is built, so the traced text is exactly
		// what the caller prepares.
		DBTool.traceStmt("CONF_DB_DML", "getReportConfigurationUpdate", sqlStmt);
		return sqlStmt;
	}
}
