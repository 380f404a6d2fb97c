package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * PEParameterTable.
 * 
 *
 */
public class PEParameterTable {

	// copyright notice
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor"
			+ "\n5724-F89"
			+ "\n5724-F90"
			+ "\n5655-J49"
			+ "\n5655-J50"
			+ "\n5697-H82"
			+ "\n"
			+ "\n(C) Copyright Example Vendor 1985, 2009."
			+ "\n";                		

	protected PEInstanceData instanceData=null;
	protected TraceRouter2 traceRouter = null;

	/**
	 * Constructor.
	 * 
	 * @param iData the instance data
	 */
	public PEParameterTable(PEInstanceData iData) {
		instanceData=iData;
		// The trace router is read once here; writeToLog and writeToErr produce no output when it
		// is null.
		traceRouter = instanceData.getTraceRouter();
	}

	/**
	 * isParameterEnabled.
	 * Returns the setting (flag) value of a parameter key.
	 * 
	 * @param con the DB connection
	 * @param parameter the parameter key
	 * @return true if the parameter is enabled
	 */
	public boolean isParameterEnabled(Connection con, String parameter) {
		// Uses the schema from the instance table; when that is null, the query uses the
		// unqualified table name.
		return isParameterEnabled(con, getInstanceSchema(), parameter);
	}
	
	/**
	 * isParameterEnabled.
	 * Returns the setting (flag) value of a parameter key.
	 * 
	 * @param con the DB connection
	 * @param schema the name of the schema
	 * @param parameter the parameter key
	 * @return true if the parameter is enabled
	 */
	public boolean isParameterEnabled(Connection con, String schema, String parameter) {
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		boolean enabled=false;
		String stmtTxt=null;

		// With no schema, the table name is left unqualified, so the current schema of the
		// connection decides which parameter table is read.
		if (schema==null) {
			stmtTxt="select pa_flagvalue from parameter where pa_key=?";
		}
		else {
			stmtTxt="select pa_flagvalue from "+schema+".parameter where pa_key=?";
		}

		try {
			pstmt=con.prepareStatement(stmtTxt);
			pstmt.setString(1, parameter);
			rs=pstmt.executeQuery();
			// Only the first matching row is read; a missing key yields false.
			if (rs.next()) {
				String pa_flagvalue=rs.getString(1);
				// Only the exact value Y enables the parameter; y, N or any other value counts as
				// disabled.
				if (pa_flagvalue.equals("Y")) enabled=true;
			}
		}
		catch (SQLException ex) {
			// After an SQL error the method returns false, just as it does for a missing key, so
			// callers cannot tell the two apart.
			writeToErr(".isParameterEnabled:"+ ex.toString());
		}
		// Close errors are ignored, and the value already read is returned.
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		}
		catch (SQLException ex) {}

		return enabled;
	}

	/**
	 * updateParameter.
	 * Update the parameter flag of the given key.
	 * 
	 * @param con the DB connection
	 * @param parameter the key in parameter table
	 * @param enable the new value for the flag
	 */
	public void updateParameter(Connection con, String parameter, boolean enable) {
		updateParameter(con, getInstanceSchema(), parameter, enable);
	}
	
	/**
	 * updateParameter.
	 * Update the parameter flag of the given key.
	 * 
	 * @param con the DB connection
	 * @param schema the name of the schema
	 * @param parameter the key in parameter table
	 * @param enable the new value for the flag
	 */
	public void updateParameter(Connection con, String schema, String parameter, boolean enable) {
		PreparedStatement pstmt=null;
		String pa_flagvalue="N";
		String stmtTxt=null;

		if (schema==null) {
			stmtTxt="update parameter set pa_flagvalue=?  where pa_key=?";
		}
		else {
			stmtTxt="update "+schema+".parameter set pa_flagvalue=? where pa_key=?";
		}

		// false writes N and true writes Y, matching the Y test in isParameterEnabled.
		if (enable==true) {
			pa_flagvalue="Y";
		}

		try {
			pstmt=con.prepareStatement(stmtTxt);
			pstmt.setString(1, pa_flagvalue);
			pstmt.setString(2, parameter);
			// The update count is not checked, so an unknown key changes nothing and nothing is
			// reported.
			pstmt.executeUpdate();
		}
		catch (SQLException ex) {
			writeToErr(".updateParameter:"+ ex.toString());
		}
		try {
			if (pstmt!=null) pstmt.close();
		}
		catch (SQLException ex) {}
	}

	/**
	 * getIntegerParameter.
	 * Returns the integer parameter value for the given key.
	 * 
	 * @param con the DB connection
	 * @param parameter the parameter name
	 * @return the integer value of the requested parameter
	 */
	public int getIntegerParameter(Connection con, String parameter) {
		return getIntegerParameter(con, getInstanceSchema(), parameter);
	}
	
	/**
	 * getIntegerParameter.
	 * Returns the integer parameter value for the given key.
	 * 
	 * @param con the DB connection
	 * @param schema the name of the schema
	 * @param parameter the parameter name
	 * @return the integer value of the requested parameter
	 */
	public int getIntegerParameter(Connection con, String schema, String parameter) {
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		// -1 is returned for a missing key or a failed query, and a stored -1 looks the same.
		int pa_intvalue=-1;
		String stmtTxt=null;

		if (schema==null) {
			stmtTxt="select pa_intvalue from parameter where pa_key=?";
		}
		else {
			stmtTxt="select pa_intvalue from "+schema+".parameter where pa_key=?";
		}

		try {
			pstmt=con.prepareStatement(stmtTxt);
			pstmt.setString(1, parameter);
			rs=pstmt.executeQuery();
			if (rs.next()) {
				// Per ResultSet.getInt, a NULL in pa_intvalue reads as 0.
				pa_intvalue=rs.getInt(1);
			}
		}
		catch (SQLException ex) {
			writeToErr(".getIntegerParameter:"+ ex.toString());
		}
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		}
		catch (SQLException ex) {}

		return pa_intvalue;
	}

	/**
	 * setIntegerParameter.
	 * Sets the given integer value for the parameter key.
	 * 
	 * @param con the DB connection
	 * @param parameter the parameter key
	 * @param value the integer value to set
	 */
	public int setIntegerParameter(Connection con, String parameter, int value) {
		return setIntegerParameter(con, getInstanceSchema(), parameter, value);
	}

	/**
	 * setIntegerParameter.
	 * Sets the given integer value for the parameter key.
	 * 
	 * @param con the DB connection
	 * @param schema the name of the schema
	 * @param parameter the parameter key
	 * @param value the integer value to set
	 */
	public int setIntegerParameter(Connection con, String schema, String parameter, int value) {
		PreparedStatement pstmt=null;
		// Stays -1 when no row matches the key or the update fails, and becomes 0 when at least
		// one row changed.
		int rc=-1;
		String stmtTxt=null;

		if (schema==null) {
			stmtTxt="update parameter set pa_intvalue= ? where pa_key=?";
		}
		else {
			stmtTxt="update "+schema+".parameter set pa_intvalue= ? where pa_key=?";
		}

		try {
			pstmt=con.prepareStatement(stmtTxt);
			pstmt.setInt(1, value);
			pstmt.setString(2, parameter);
			int rows=pstmt.executeUpdate();
			if (rows>0) rc=0;
		}
		catch (SQLException ex) {
			writeToErr(".SetIntegerParameter:"+ ex.toString());
		}
		try {
			if (pstmt!=null) pstmt.close();
		}
		catch (SQLException ex) {}

		return rc;
	}

	/**
	 * getStringParameter.
	 * Returns the string value for the given key.
	 * 
	 * @param con the DB connection
	 * @param parameter the parameter name
	 * @return the string value of the requested parameter key
	 */
	public String getStringParameter(Connection con, String parameter) {
		return getStringParameter(con, getInstanceSchema(), parameter);
	}
	
	/**
	 * getStringParameter.
	 * Returns the string value for the given key.
	 * 
	 * @param con the DB connection
	 * @param schema the name of the schema
	 * @param parameter the parameter name
	 * @return the string value of the requested parameter key
	 */
	public String getStringParameter(Connection con, String schema, String parameter) {
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		// Stays null for a missing key or a failed query, and is also null when the column holds
		// NULL.
		String pa_strvalue=null;
		String stmtTxt=null;

		if (schema==null) {
			stmtTxt="select pa_strvalue from parameter where pa_key=?";
		}
		else {
			stmtTxt="select pa_strvalue from "+schema+".parameter where pa_key=?";
		}

		try {
			pstmt=con.prepareStatement(stmtTxt);
			pstmt.setString(1, parameter);
			rs=pstmt.executeQuery();
			if (rs.next()) {
				pa_strvalue=rs.getString(1);
			}
		}
		catch (SQLException ex) {
			writeToErr(".getStringParameter:"+ ex.toString());
		}
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		}
		catch (SQLException ex) {}

		return pa_strvalue;
	}
	
	/** 
	 * getInstanceSchema
	 * 
	 * @return the schema of the monitor instance as configured in the instance table of the monitor repository
	 */
	private String getInstanceSchema() {
		// When this is null, every query and update above uses the unqualified table name.
		return instanceData.getInstance().getI_schema_db2pm();
	}

	

	/**
	 * writeToLog.
	 * Writes the string to the debug file.
	 * 
	 * @param out the given string
	 */
	protected void writeToLog(String out) {
		if (traceRouter != null) {
			// Log output goes to the SNAP component at level 3, and errors at level 1.
			traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
		}
	}

	/**
	 * writeToErr.
	 * Writes the given string to the debug file.
	 * 
	 * @param out the given string
	 */
	protected void writeToErr(String out) {
		if (traceRouter != null) {
			traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
		}
	}
}
