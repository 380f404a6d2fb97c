package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.framework.db.log.DBC_DataSetIndex;

/** 
 * Generates Dynamic SQL for
 * 
 * process, process group, process log,
 * step, step log, data set index and load log tables
 * 				
 */
public final class LOG_DB_Query implements // constants in all directions
                                      DBC_Step,
                                      DBC_StepLog, 
                                      DBC_ProcessGroup, 
                                      DBC_Process, 
									  DBC_ProcessLog,
									  DBC_DataSetIndex,
									  DBC_LogDataSet,
									  DBC_LogDataSetCharacterData,
									  DBC_LoadLog
  {
	
	// *** constants ***
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"+
	                                "5724-F89\n"+
	                                "5724-F90\n"+
	                                "5655-J49\n"+
	                                "5655-J50\n"+
	                                "5697-H82\n\n"+
	                                "(C) Copyright Example Vendor 1985, 2009.\n";
	
  /**
   * get a SELECT statement to get the load log objects out of the repository
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return the SELECT statement as String
   */
  public static final String getQueryLoadStepExecutionZos(String argSchemaNameDB2PM) {
    // No WHERE clause, so all load log rows are returned, including invalid ones. The UWO variant
    // keeps only LL_VALID rows. The two leading blanks in the select list separate it from
    // "SELECT".
    String selectList = ""
      +"  "+"LL_ID"+", "
      +"LL_INSERTEDBY"+", "
      +"LL_STARTTS"+", "
      +"LL_STOPTS"+", "
      +"LL_LOADTYPE"; 
    
    // How to SELECT
    String fromClause = " FROM "+
    argSchemaNameDB2PM + "." + "LOADLOG";

    String select = "SELECT" + selectList
      + fromClause;
     
    return select;
  }
	
  /**
   * get a SELECT statement to get the step executions of a process execution out of the repository
   * @param argSysmonIsAvailable true if the CRD status columns are to be joined in
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return the SELECT statement as String
   */
  public static final String getQueryStepExecutionZos(boolean argSysmonIsAvailable,
		                                              String  argSchemaNameDB2PM) {
    // The leading blanks are the only separator after "SELECT", so they must stay.
    String selectList = ""
      +"  "+"SL_ID"+", "
      +"S_NAME"+", "
      +"SL_STARTTS"+", "
      +"SL_STOPTS"+", "
      +"SL_STATUS"; 
    
    // How to SELECT
    String fromClause = " FROM "
                      + argSchemaNameDB2PM + "." + "PMRW_STEP" + ","
                      + argSchemaNameDB2PM + "." + "PM_STEPLOG";

    // CRD status columns are added only when sysmon is available. The LEFT OUTER JOIN keeps step
    // logs without a CRDSTATUS row, and their CRD columns come back null. A JOIN binds tighter
    // than the comma list, so its ON clause sees only PM_STEPLOG and CRDSTATUS. PM_STEPLOG must
    // therefore stay last in the FROM list.
    if (argSysmonIsAvailable) {
      selectList += ", "
        +"CRDS_OPBUFFER"+", "
        +"CRDS_BUFSIZE"+", "
        +"CRDS_TRACESTART"+", "
        +"CRDS_TRACESTOP"+", "
        +"CRDS_IFCIDS_READ"+", "
        +"CRDS_REC_LOST"+", "
        +"CRDS_REC_WRITTEN"+", "
        +"CRDS_BYTES_WRITTEN"+", "
        +"CRDS_BUF_OVERFLOWS"+", "
        +"CRDS_STATUS"; 
      // How to SELECT
      fromClause += (" LEFT OUTER JOIN "
                    +argSchemaNameDB2PM + "." + "CRDSTATUS"
                    +" ON "+"SL_ID"+"="+"CRDS_SL_ID");
    }
    // One parameter, the process log id (SL_PL_ID). Steps come back in start time order.
    String select = "SELECT" + selectList
                  + fromClause+" WHERE "
                  +"S_ID"+"="+"SL_S_ID"
                  +" AND "+"SL_PL_ID"+" = ?"
                  +" ORDER BY "+"SL_STARTTS";
    return select;
  }
  
  /**
   * avoid instantiation
   */
  private LOG_DB_Query () { } // constructor

  /**
   * get a SELECT statement to get the step executions of a process execution out of the repository
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return the SELECT statement as String
   */
  public static final String getQueryStepExecutionUwo(String argSchemaNameDB2PM) {
    // UPPER result is aliased back to S_NAME, so readers that look up the column by name still
    // find it. Only this UWO path upper-cases step names.
    StringBuilder sqlStmt = new StringBuilder()
        .append("SELECT")
        .append("  ")
        .append("SL_ID").append(", ")
        .append("UPPER(")
        .append("S_NAME")
        .append(") AS ")
        .append("S_NAME") .append(", ")
        .append("SL_STARTTS").append(", ")
        .append("SL_STOPTS").append(", ")
        .append("SL_STATUS")
        .append(" FROM ")
        .append(argSchemaNameDB2PM).append(".").append("PM_STEPLOG").append(",")
        .append(argSchemaNameDB2PM).append(".").append("PMRW_STEP")
        .append(" WHERE ")
        .append("S_ID").append("=").append("SL_S_ID")
        .append(" AND ")
        .append("SL_PL_ID").append(" = ?")
        .append(" ORDER BY ")
        .append("SL_STARTTS");

    return sqlStmt.toString();
  }
	
	  /**
	   * get a SELECT statement to get the valid load log objects out of the repository
	   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
	   * @return the SELECT statement as String
	   */
	  public static final String getQueryLoadStepExecutionUwo(String argSchemaNameDB2PM) {
		// Only rows whose LL_VALID equals LL_VALID_YES are returned.
		String selectList = ""
		  +"  "+"LL_ID"+", "
		  +"LL_INSERTEDBY"+", "
		  +"LL_STARTTS"+", "
		  +"LL_STOPTS"+", "
		  +"LL_LOADTYPE"; 
    
		// How to SELECT
		String fromClause = " FROM "+
		argSchemaNameDB2PM + "." + "LOADLOG"+
		" WHERE "+
		"LL_VALID"+"="+"'"+LL_VALID_YES+"'";
    
		  String select = "SELECT" + selectList
			+ fromClause;
		 
		return select;
	  }
	
  /**
   * get a SELECT statement to get THE OBJECTS  out of the repository
   * (same select clause in use for all DB2PM platforms)
   * @param argTableFilter Hints on additonal WHERE clause
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name 
   * @return the SELECT statement as String
   */
  public static final String getQueryProcessExecutionSet(DBTableFilter argTableFilter,
                                                      String        argSchemaNameDB2PM) {
    // Process groups flagged PG_FACADE_YES are always excluded. A null filter adds no further
    // condition.
    StringBuilder String = new StringBuilder()
        .append("SELECT")
        .append("  ")
        .append("PL_ID").append(", ")
        .append("P_ID").append(", ")
        .append("P_NAME").append(", ")
        .append("PG_NAME").append(", ")
        .append("PL_STARTTS").append(", ")
        .append("PL_STOPTS").append(", ")
        .append("PL_STATUS")
        .append(" FROM ")
        .append(argSchemaNameDB2PM).append(".").append("PM_PROCESSLOG").append(",")
        .append(argSchemaNameDB2PM).append(".").append("PMRW_PROCESSGROUP").append(",")
        .append(argSchemaNameDB2PM).append(".").append("PMRW_PROCESS")
        .append(" WHERE ")
        .append("PL_P_ID").append("=").append("P_ID")
        .append(" AND ")
        .append("P_PG_ID").append("=").append("PG_ID")
        .append(" AND ")
        .append("PG_FACADE").append("<>").append("'").append(PG_FACADE_YES).append("'");
    if (argTableFilter != null) {
      // The filter is given "AND" as connector, so its conditions extend the existing WHERE
      // clause.
      String.append(argTableFilter.getWhereClause("AND"));
    }
    return String.toString();
  }

  /**
   * get a SELECT statement to get THE OBJECTS  out of the repository
   * (same select clause in use for all DB2PM platforms)
   * Requires parameter at execution
   * 		processExecutionId
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return the SELECT statement as String
   */
  public static final String getQueryProcessExecutionSingle(String argSchemaNameDB2PM) {
    // Same joins and facade exclusion as the set query, plus one PL_ID parameter. A log of a
    // facade group therefore returns no row.
    StringBuilder String = new StringBuilder()
        .append("SELECT")
        .append("  ")
        .append("PL_ID").append(", ")
        .append("P_ID").append(", ")
        .append("P_NAME").append(", ")
        .append("PG_NAME").append(", ")
        .append("PL_STARTTS").append(", ")
        .append("PL_STOPTS").append(", ")
        .append("PL_STATUS")
        .append(" FROM ")
        .append(argSchemaNameDB2PM).append(".").append("PM_PROCESSLOG").append(",")
        .append(argSchemaNameDB2PM).append(".").append("PMRW_PROCESSGROUP").append(",")
        .append(argSchemaNameDB2PM).append(".").append("PMRW_PROCESS")
        .append(" WHERE ")
        .append("PL_P_ID").append("=").append("P_ID")
        .append(" AND ")
        .append("P_PG_ID").append("=").append("PG_ID")
        .append(" AND ")
        .append("PG_FACADE").append("<>").append("'").append(PG_FACADE_YES).append("'")
        .append(" AND ")
        .append("PL_ID").append("= ?");
    
    return String.toString();
  }
	
	  /**
	   * get a SELECT statement to get the data set index objects of a step log out of the repository
	   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
	   * @return the SELECT statement as String
	   */
	  public static final String getQueryDataSetIndexUwo(String argSchemaNameDB2PM) {
		// The UWO list carries DI_DBPARTITIONNUM. The z/OS list has DI_NOOFBLOCKS, DI_RECLEN and
		// DI_RECFORMAT instead.
		String selectList = ""
		  +"  "+"DI_ID"+", "
		  +"DI_DSNAME"+", "
		  +"DI_SIZE"+", "
		  +"DI_DATATYPE"+", "
		  +"DI_DESCRIPTION"+", "
		  +"DI_CREATOR"+", "
		  +"DI_CREATIONTS"+", "
		  +"DI_DBPARTITIONNUM";
    
		// How to SELECT
		String fromClause = " FROM "+
		argSchemaNameDB2PM + "." + "PM_DSINDEX"+
		" WHERE "+
		"DI_SL_ID"+"= ?";
		
		String select = "SELECT" + selectList
			+ fromClause
			+" ORDER BY "+"DI_CREATIONTS";
		 
		return select;
	  }
	  
	  /**
	   * get a SELECT statement to get the data set index objects of a step log out of the repository
	   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
	   * @return the SELECT statement as String
	   */
	  public static final String getQueryDataSetIndexZos(String argSchemaNameDB2PM) {
		String selectList = ""
		  +"  "+"DI_ID"+", "
		  +"DI_DSNAME"+", "
		  +"DI_SIZE"+", "
		  +"DI_NOOFBLOCKS"+", "
		  +"DI_DATATYPE"+", "
		  +"DI_DESCRIPTION"+", "
		  +"DI_CREATOR"+", "
		  +"DI_CREATIONTS"+", "
		  +"DI_RECLEN"+", "
		  +"DI_RECFORMAT";
    
		// How to SELECT
		String fromClause = " FROM "+
		argSchemaNameDB2PM + "." + "PM_DSINDEX"+
		" WHERE "+
		"DI_SL_ID"+"= ?";
		
		String select = "SELECT" + selectList
			+ fromClause
			+" ORDER BY "+"DI_CREATIONTS";
		 
		return select;
	  }
	
	  /**
	   * get a SELECT statement to read the character data blocks of a data set in block order
	   * @param schemaName DB2PM schema part of the table's DB name
	   * @return the SELECT statement as String
	   */
	  public static String getQueryCharacterDatasetZos(String schemaName) {
	    // SQL gives no row order without ORDER BY. Sorting by DSC_BLOCKNO lets the caller join the
	    // blocks in fetch order to rebuild the data.
	    StringBuilder sqlStmt = new StringBuilder()
	        .append("SELECT ") 
	        .append("DSC_DATA")
	        .append(" FROM ") 
	        .append(schemaName).append(".") 
	        .append("PM_CDATASET")
	        .append(" WHERE ") 
	        .append("DSC_DI_ID").append(" = ?")
	        .append(" ORDER BY ")
	        .append("DSC_BLOCKNO").append(" ASC");
	    
	    return sqlStmt.toString();
	  }
	  
} // class
