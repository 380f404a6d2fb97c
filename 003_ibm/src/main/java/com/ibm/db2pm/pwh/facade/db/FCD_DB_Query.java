package com.ibm.db2pm.pwh.facade.db;

import com.ibm.db2pm.pwh.conf.db.DBC_CrdConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.framework.db.log.DBC_DataSetIndex;
import com.ibm.db2pm.pwh.log.db.DBC_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBC_ProcessLog;
import com.ibm.db2pm.pwh.log.db.DBC_StepLog;

/**
 * Implements the constant interfaces only so table and column names such as PL_ID can be used
 * unqualified. All members are static statement builders.
 */
public final class FCD_DB_Query
implements DBC_ProcessLog, DBC_ProcessGroup, DBC_Process, DBC_StepLog, DBC_Step, DBC_CrdConfiguration,
DBC_DataSetIndex, DBC_LogDataSet
{
    /**
     * provides the SQL statement to query process executions
     * 
     * This query returns the most recent process execution
     * for a given process (process definition). The statement
     * has two parameters, both matched against the process id:
     * 
     * 1) the process id of the process log entries
     * 2) the process id of the process definition
     * 
     * @param p_dbSchemaName name of the PMDB schema
     * 
     * @return SQL statement (query)
     * 
     */
    public static final String getQueryProcessExecution(String p_dbSchemaName)
    {
        // The schema name is inserted as given into every table reference, so it must be a plain
        // schema identifier. Only the id values travel as parameters.
        StringBuilder strbQuery = new StringBuilder();
        
        strbQuery.append("SELECT "); 
        strbQuery.append(PL_ID);
        strbQuery.append(","); 
        strbQuery.append(P_ID);
        strbQuery.append(",");
        strbQuery.append(P_NAME);
        strbQuery.append(",");
        strbQuery.append(PG_ID);
        strbQuery.append(",");
        strbQuery.append(PG_NAME);
        strbQuery.append(",");
        strbQuery.append(PL_STARTTS);
        strbQuery.append(",");
        strbQuery.append(PL_STOPTS);
        strbQuery.append(",");
        strbQuery.append(PL_STATUS);
        
        strbQuery.append(" FROM "); 
        strbQuery.append(p_dbSchemaName);
        strbQuery.append("."); 
        strbQuery.append(PL_DB2_TABLE);
        strbQuery.append(","); 
        strbQuery.append(p_dbSchemaName);
        strbQuery.append("."); 
        strbQuery.append(PG_DB2_TABLE);
        strbQuery.append(",");
        strbQuery.append(p_dbSchemaName);
        strbQuery.append("."); 
        strbQuery.append(P_DB2_TABLE);

        strbQuery.append(" WHERE "); 
        strbQuery.append(PL_ID);
        // The subquery picks the highest log id of the process, so at most one execution row is
        // returned however often the process ran. With no log entry MAX yields null and no row
        // matches.
        strbQuery.append("=(SELECT MAX(");
        strbQuery.append(PL_ID);
        strbQuery.append(") "); 
        strbQuery.append("FROM "); 
        strbQuery.append(p_dbSchemaName);
        strbQuery.append(".");
        strbQuery.append(PL_DB2_TABLE);
        strbQuery.append(" AS innerlog ");
        strbQuery.append("WHERE innerlog."); 
        strbQuery.append(PL_P_ID);
        strbQuery.append(" = ? )"); 
        // Both placeholders must be bound to the same process id. Nothing else in this statement
        // ties the log row to the process row.
        strbQuery.append(" AND ");
        strbQuery.append(P_ID);
        strbQuery.append(" = ? ");  
        // Joins process and process group, so the group name comes from the process's own group.
        strbQuery.append(" AND ");
        strbQuery.append(PG_ID);
        strbQuery.append(" = ");
        strbQuery.append(P_PG_ID);

        String strResult = strbQuery.toString();
        DBTool.traceStmt("FCD_DB_Query", "getQueryProcessExecution", strResult); 
        return(strResult);
    }

	/**
	 * Returns the Query for a Step Execution on zOS
	 * in case of CRD is installed some additional columns
	 * will be fetched.
	 * @param i_isCRDFeatureAvailable <code>true</code> for CRD active
	 * @return query for step execution
	 * @param p_dbSchemaName name of the PMDB schema
	 */
	public final static String getQueryStepExecutionZos(boolean i_isCRDFeatureAvailable, String p_dbSchemaName)
	   {
		   String l_Select = "  " + SL_ID + ", " + S_NAME + ", " + SL_STARTTS + ", " + SL_STOPTS + ", " + SL_STATUS;
		   String l_And = " AND ";
		   String l_Where = " WHERE ";
		   String l_From = " FROM ";		   

		   // if CRD is installed
		   if (i_isCRDFeatureAvailable)
		   {
			   // The extra columns come from outer-joined tables, so a step without a CRD
			   // configuration or status row still appears, with nulls in these columns.
			   l_Select += ", " + CRD_GLOBAL + ", " + CRDS_OPBUFFER + ", " + CRDS_BUFSIZE
			   + ", " + CRDS_TRACESTART + ", " + CRDS_TRACESTOP + ", " + CRDS_REC_LOST
			   + ", " + CRDS_REC_WRITTEN + ", " + CRDS_BUF_OVERFLOWS;
	           
	           // Each explicit join is attached to its own comma-separated table. The WHERE clause
	           // below then links step and step log.
	           l_From += p_dbSchemaName + "." + S_DB2_TABLE
			       + " LEFT OUTER JOIN " + p_dbSchemaName + "." + CRD_DB2_TABLE
			       + " ON " + S_ID + "=" + CRD_S_ID
			     + ","
			       + p_dbSchemaName + "." + SL_DB2_TABLE
			       + " LEFT OUTER JOIN " + p_dbSchemaName + "." + CRDS_DB2_TABLE 
			       + " ON " + SL_ID + "=" + CRDS_SL_ID;
		   }
		   else
		   {
			   l_From += p_dbSchemaName + "." + S_DB2_TABLE + "," + p_dbSchemaName + "." + SL_DB2_TABLE;
		   }
		   
		   StringBuilder strbQuery = new StringBuilder();
           strbQuery.append("SELECT");
           strbQuery.append(l_Select);
           strbQuery.append(l_From);
           strbQuery.append(l_Where);
           strbQuery.append(S_ID);
           strbQuery.append("=");
           strbQuery.append(SL_S_ID);
           strbQuery.append(l_And);
           strbQuery.append(SL_PL_ID);
           // The only parameter is the process log id. Sorting by step start returns steps in
           // execution order.
           strbQuery.append(" = ?");             
           strbQuery.append(" ORDER BY ");  
           strbQuery.append(SL_STARTTS); 
           
           String strResult = strbQuery.toString();
           DBTool.traceStmt("FCD_DB_Query", "getQueryStepExecutionZos", strResult); 
           return strResult;
	   }    
}
