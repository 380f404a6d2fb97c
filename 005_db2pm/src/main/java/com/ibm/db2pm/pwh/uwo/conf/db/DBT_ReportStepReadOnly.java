/*
 * Loads every report step joined with its report configurations into this table's row list, one
 * DBE_ReportStepConf per result row. init fetches the select for the current connection from the
 * static preparedSelect cache and calls prepareSelect first if none is stored yet. Each row's step
 * columns and configuration columns are copied into one entity, and the entities are appended to
 * the inherited rows. Any failure reaches the caller as a DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Layer 1 Unit of Work object - Report Step to Report Configuration READ ONLY table.<br>
 */
public class DBT_ReportStepReadOnly extends DBTable
									implements DBC_Step, DBC_ReportConfiguration {
	private final static String COPYRIGHT =
	    "(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * To store prepared statements for inner join, one per connection
	 */
	protected static Hashtable preparedSelect = new Hashtable(20);
	
    /**
     * Constructor with the given connection and ddl table creator
     * @param connection a jdbc connection
     * @param ddlGenerator ddl schema
     * @exception SQLException thrown by the superclass constructor
     */
    public DBT_ReportStepReadOnly(Connection connection, String ddlGenerator) throws SQLException {
        super(connection, ddlGenerator);
    }
        
	/**
	 * Fill the table rows.
	 * @exception DBE_Exception thrown if database access fails.
	 */
	protected void init() throws DBE_Exception {
	    ResultSet rs = null;
	    DBE_ReportStepConf dbeReportStepConf = null;
	    String table = null;
	    try {
			// prepareSelect must have stored a statement for this connection before the next line
			// runs, or executeQuery would be called on null.
			if (preparedSelect.get(connection) == null) {
				prepareSelect();
			}
			rs = ((PreparedStatement)preparedSelect.get(connection)).executeQuery();
			while (rs.next()) {
			    // A fresh entity per row keeps the appended rows from sharing state.
			    dbeReportStepConf = new DBE_ReportStepConf();
			   
			    // Step segment
			    dbeReportStepConf.setDbKey(DBTool.getLong(rs, "S_ID"));
			    dbeReportStepConf.setName(DBTool.getString(rs, "S_NAME"));
			    dbeReportStepConf.setDescription(DBTool.getString(rs, "S_DESCRIPTION"));
			    dbeReportStepConf.setCreator(DBTool.getString(rs, "S_CREATOR"));
			    dbeReportStepConf.setCreation(DBTool.getString(rs, "S_CREATIONTS"));
			    dbeReportStepConf.setModification(DBTool.getString(rs, "S_MODIFICATIONTS"));
			    dbeReportStepConf.setProcessId(DBTool.getLong(rs, "S_P_ID"));
			    dbeReportStepConf.setFlowControl(DBTool.getString(rs, "S_FLOWCNTL"));
			    dbeReportStepConf.setPredecessorId(DBTool.getLong(rs, "S_FLOWID"));
			    dbeReportStepConf.setStartTimeHour(DBTool.getShort(rs, "S_STARTTIMEHOUR"));
			    dbeReportStepConf.setStartTimeMinute(DBTool.getShort(rs, "S_STARTTIMEMIN"));
			    
			    // Report Configuration segment
			    dbeReportStepConf.setConfigurationId(DBTool.getLong(rs, "RC_ID"));
			    dbeReportStepConf.setReportDescription(DBTool.getString(rs, "RC_DESCRIPTION"));
            	dbeReportStepConf.setCategory(DBTool.getString(rs, "RC_CATEGORY"));
            	((DBE_ReportConfiguration) dbeReportStepConf.getConfigurationDBE()).setCreator(DBTool.getString(rs, "RC_CREATOR"));   
            	dbeReportStepConf.setDbpartitionnum(DBTool.getLong(rs, "RC_DBPARTITIONNUM"));
            	((DBE_ReportConfiguration) dbeReportStepConf.getConfigurationDBE()).setModification(DBTool.getString(rs, "RC_MODIFICATIONTS"));
            	((DBE_ReportConfiguration) dbeReportStepConf.getConfigurationDBE()).setCreation(DBTool.getString(rs, "RC_CREATIONTS"));
			    dbeReportStepConf.setRcFrom(DBTool.getString(rs, "RC_FROM"));
			    dbeReportStepConf.setRcTo(DBTool.getString(rs, "RC_TO"));
			    dbeReportStepConf.setType(DBTool.getString(rs, "RC_TYPE"));
			    dbeReportStepConf.setReportLayoutId(DBTool.getLong(rs, "RC_RL_ID"));
			    dbeReportStepConf.setFormat(DBTool.getString(rs, "RC_FORMAT"));
			    		    
			    // rows is inherited from DBTable; rows are appended in the order the query returns
			    // them.
			    this.rows.add(dbeReportStepConf);
			}  
			rs.close();
		} catch (Exception e) {
			// The result set is closed on failure too; an error while closing is ignored so the
			// original exception is the one reported.
			if (rs != null) try {
				rs.close();
			} catch (Exception e1) {
			}
			// A DBE_Exception, such as one from prepareSelect, is rethrown unchanged; anything
			// else is wrapped.
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			throw new DBE_Exception(e, table);
		}
	}		
	
	/**
	 * Prepare select statement.
	 * @exception DBE_Exception thrown if the statement can't be prepared.
	 */
	protected void prepareSelect() throws DBE_Exception {
	    StringBuffer sb = new StringBuffer(500);

        sb.append("SELECT ");
        
		// Step segment        
		sb.append("S_ID"); sb.append(',');
		sb.append("S_NAME"); sb.append(',');
		sb.append("S_P_ID"); sb.append(',');
		sb.append("S_FLOWCNTL"); sb.append(',');
		sb.append("S_FLOWID"); sb.append(',');
		sb.append("S_CREATOR"); sb.append(',');
		sb.append("S_CREATIONTS"); sb.append(',');
		sb.append("S_MODIFICATIONTS"); sb.append(',');
		sb.append("S_DESCRIPTION"); sb.append(',');
		sb.append("S_STARTTIMEHOUR"); sb.append(',');
		sb.append("S_STARTTIMEMIN"); sb.append(',');
		// Report Configuration segment
		sb.append("RC_ID"); sb.append(',');
		sb.append("RC_DESCRIPTION"); sb.append(',');	
		// RC_S_ID is the join column matched against S_ID in the WHERE clause.
		sb.append("RC_S_ID"); sb.append(',');
		sb.append("RC_CATEGORY"); sb.append(',');
		sb.append("RC_CREATIONTS"); sb.append(',');		
		sb.append("RC_CREATOR"); sb.append(',');
		sb.append("RC_DBPARTITIONNUM"); sb.append(',');		
		sb.append("RC_MODIFICATIONTS"); sb.append(',');
		sb.append("RC_FROM"); sb.append(',');
		sb.append("RC_TO"); sb.append(',');
		sb.append("RC_RL_ID"); sb.append(',');
		sb.append("RC_TYPE"); sb.append(',');	
		// The last column takes no trailing comma, so the FROM clause follows directly.
		sb.append("RC_FORMAT");		

		sb.append(" FROM DB2PM.PMRO_STEP, DB2PM.PMRO_REPORTCONF");
		// An implicit inner join: a step without a configuration yields no row, and a step with
		// two configurations yields two rows carrying the same step values.
		sb.append(" WHERE S_ID = RC_S_ID");
		try {
			// put replaces any statement already cached for this connection.
			preparedSelect.put(this.connection, this.connection.prepareStatement(sb.toString()));
		} catch (Exception e) {
			// The full SQL text goes into the message so the failing statement can be seen.
			throw new DBE_Exception(e, "unable to prepare statement: " + sb.toString());
		}
	}
	
	/**
	 * Returns the output of the superclass framed by header and footer lines.
	 * @return String the framed contents
	 */
	public String toString() {
		// The header and footer lines mark where this table's output starts and ends inside larger
		// dumps.
		return "*** DBT_ReportStepReadOnly ---\n" +
				super.toString() + 
				"--- DBT_ReportStepReadOnly ***\n"; 
	}
}
