package com.ibm.db2pm.advise;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * DB2 PM Advise
 * 
 * Helper class that collects dynamic statements from monitor. 
 */
class DynamicWorkloadRequester
{
	// data of monitored instance
	private PEInstanceData m_instData = null;
	// connection to PM database
	private Connection m_conn = null;
	// filers as list of string
	private String[] m_filters = null;

	/**
	 * Object that represents a used statement in an application. 
	 */
	public static class WorkloadEntry
	{
		// The statement as string
		private String m_statement = null;
		// The frequency of execution
		private long m_frequency = 0;
		// The statement number
		private long m_stmtNumber = 0;
		
		/**
		 * Creates a new object.
		 * 
		 * @param statement text of statement
		 * @param stmtNumber the row of table
		 * @param frequency number of executions
		 */
		protected WorkloadEntry(String statement, long stmtNumber, long frequency)
		{
			m_statement = statement;
			m_stmtNumber = stmtNumber;
			m_frequency = frequency;
		}
		
		/**
		 * Returns the text of statement. 
		 * 
		 * @return text of statement
		 */
		public String getStatement()
		{
			return m_statement;
		}
		
		/**
		 * Returns the number of workload row.
		 * 
		 * @return number of row
		 */
		public long getStatementNumber()
		{
			return m_stmtNumber;
		}
		
		/**
		 * Returns the number of statement execution.
		 * 
		 * @return number of execution
		 */
		public long getFrequency()
		{
			return m_frequency;
		}
	}
	
	/**
	 * Creates a new instance.
	 * 
	 * @param inst instance data of the monitored DB2 instance
	 * @param conn connection to PM database
	 */
	public DynamicWorkloadRequester(PEInstanceData inst, Connection conn)
	{
		super();

		// Every trace call goes through the trace router, so it is required before anything else.
		if (inst == null || inst.getTraceRouter() == null)
			throw new IllegalArgumentException("The inst parameter can't be null and must contain a trace router.");

		// needed by trace
		m_instData = inst;

		// check if conn is valid
		try
		{
			// If the closed check itself fails, the error is only traced and the connection is
			// kept; checkConnectionState rejects it on first use.
			if (conn == null || conn.isClosed())
				throw new IllegalArgumentException("The connection can't be null or closed.");
		}
		catch (SQLException sqle)
		{
			trace(1, sqle.getMessage());
		}
		
		m_conn = conn;
	}

	/**
	 * Sets a filter for requestWorkload.
	 * Every WorkloadEntry will have this filter in its statement text.
	 * 
	 * @param filter filter for statements
	 */
	public void setFilter(String filter)
	{
		// Checked first, so a stale instance fails before the filters change.
		checkConnectionState();

		// create filter list if not null
		if (filter != null && filter.trim().length() > 0)
			m_filters = new String[] {filter.trim()};
		else
			m_filters = null;
		
		traceFilters();
	}

	/**
	 * Sets a collection of filters for the request.
	 * It returns only WorkloadEntries with a statement matching at least one filter in filters.
	 * 
	 * @param filter list containing all filters
	 */
	public void setFilter(String[] filter)
	{
		checkConnectionState();

		// are the filter specified?
		if (filter != null && filter.length > 0)
		{
			// create a array list storing valid filters
			ArrayList<String> checkedFilters = new ArrayList<String>();
			// check if the filters are useful
			for (int check = 0; check < filter.length; check++)
			{
				// Null and blank entries are dropped; if none remain the filters are cleared, as
				// for a null array.
				if (filter[check] != null && filter[check].trim().length() > 0)
					checkedFilters.add(filter[check].trim());	
			}
			if (checkedFilters.isEmpty())
				m_filters = null;
			else
			{
				m_filters = new String[checkedFilters.size()];
				// copy checked filters to regual array
				for (int copy = 0; copy < m_filters.length; copy++)
					m_filters[copy] = checkedFilters.get(copy);
			}
		}
		else
			m_filters = null;
		
		traceFilters();
	}

	/**
	 * Collects the actual workload of the monitored instance from package cache.
	 * It returns a list with all statements used in the application.
	 * 
	 * @param database name of database to request workload from
	 * @param historyTime Timestamp of history data
	 * @return list containing all executed statements. each entry is of type <code>WorkloadEntry</code>
	 * 
	 * @throws DB2AdvisException if something went wrong while reading the package cache
	 */
	public List requestWorkload(String database, Timestamp historyTime) throws DB2AdvisException
	{
		// ArrayList for result
		ArrayList<WorkloadEntry> result = new ArrayList<WorkloadEntry>();
		// StringBuffer for creating the select statement
        StringBuffer statementText = new java.lang.StringBuffer();
        // PreparedStatement for reading package cache
        PreparedStatement pstmt = null;
        // ResultSet for receiving workload data from package cache query
        ResultSet rs = null;
        
        trace(2, new StringBuilder("requestWorkload called for database ").append(database).toString());
        
        // database can't be null nor empty string
        if (database == null || database.trim().length() == 0)
			throw new IllegalArgumentException("The database parameter can't be null or empty string.");

        try
		{
        	// An IllegalStateException from here is not caught below, so it reaches the caller
        	// unwrapped.
        	checkConnectionState();
        	
			// create the statement
        	statementText.append("SELECT STMT_TEXT, NUM_EXECUTIONS FROM ");
			// check if historyTime is relevant
			if (historyTime == null)
			{
				// we want to get and save the actual statement cache content
				// call stored procedure that stores the content of the statement cache
				callStoredProcedure();
				// create select statement on session table
				statementText.append("SESSION");
			}
			else
			{
				trace(4, new StringBuilder("History Time for package cache specified: ").append(historyTime).toString());

				// create select statement on database table
				statementText.append(m_instData.getInstance().getI_schema_db2pm());
			}
			// append table name and where clause for database
        	statementText.append(".DYNSQL ");
        	// Parameter markers are numbered in clause order: 1 is DB_NAME, then one LIKE per
        	// filter, then INTERVAL_TO. The binds below must follow the same order.
        	statementText.append(createWhereClause(historyTime));
        
        	// now we are set and we can execute the statement	
			trace(4, new StringBuilder("Executing following package cache query: ").append(statementText).toString());

        	// Without a history time the query reads SESSION.DYNSQL, which PMGET fills just before
        	// on this same connection, so that call has to stay ahead of the query.
        	pstmt = m_conn.prepareStatement(statementText.toString());
        	// The name is trimmed and upper-cased before it is compared with DB_NAME.
        	pstmt.setString(1, NLSUtilities.toUpperCase(database.trim()));
        	// bind the filter patterns in the order of the where clause
        	int parm = 2;
        	if (m_filters != null)
        	{
        		// Each filter is wrapped in % so it matches anywhere in the statement text; % and
        		// _ inside a filter act as LIKE wildcards.
        		for (int filter = 0; filter < m_filters.length; filter++)
        			pstmt.setString(parm++, "%" + m_filters[filter] + "%");
        	}
        	// After the filter loop parm is one past the last filter marker, e.g. 4 with two
        	// filters.
        	if (historyTime != null)
        		pstmt.setTimestamp(parm, historyTime);
        	
        	// Each row becomes an entry numbered by its 1-based position from getRow, so the
        	// numbers follow the order the rows are returned.
        	rs = pstmt.executeQuery();
        	
        	// read all data of result set and add it to the result list
        	while (rs.next())
        		result.add(new WorkloadEntry(rs.getString(1), rs.getRow(), rs.getLong(2)));
        	
			trace(4, new StringBuilder("Returning ").append(result.size()).append(" workload entries.").toString());
	    }
		catch (SQLException sqle)
		{
			throw new DB2AdvisException("Error while reading the package cache content.", sqle);
		}
		finally
		{
			// release resources
			UDBToolBox.secureClose(rs);
			// Runs on success and on failure; the result set is closed before its statement.
			UDBToolBox.secureClose(pstmt);
		}
		
        // Empty when no row matches.
        return result;
	}
	
	/**
	 * Creates the where clause for package cache query.
	 * statement filters are appended as parameter markers.
	 * @param timestamp Timestamp
	 * @return where clause as string
	 */
	private String createWhereClause(Timestamp timestamp)
	{
		// With two filters and a history time this gives "WHERE DB_NAME = ? AND (STMT_TEXT LIKE ?
		// OR STMT_TEXT LIKE ?) AND INTERVAL_TO = ?". The parentheses keep the OR from escaping the
		// other conditions.
		StringBuffer ret = new StringBuffer("WHERE DB_NAME = ?");
        if (m_filters != null)
        {
        	// At least one filter specified
        	ret.append(" AND (");
        	// append all filters
            for (int filter = 0; filter < m_filters.length; filter++)
            {
            	ret.append("STMT_TEXT LIKE ?");
            	// is there a next filter?
            	if (filter+1 < m_filters.length)
            		ret.append(" OR ");
            	else
            		ret.append(")");
            }
        }
        // It timestamp is specified add AND INTERVAL_TO to clause
        if (timestamp != null) ret.append(" AND INTERVAL_TO = ?");
        return ret.toString();
	}
	
	/**
	 * Calls PM subroutine PMGET to get dynamic statement cache into table.
	 * 
	 * @throws SQLException
	 * @throws DB2AdvisException
	 */
	private void callStoredProcedure() throws SQLException, DB2AdvisException
	{
		CallableStatement stmt = null;
		String errMsg = null;
		int retCode = 0;
		
		try
		{
			// The instance id is written into the call text, so the three ? markers are out
			// parameters 1 to 3.
			stmt = m_conn.prepareCall("CALL DB2PM.PMGET( " + m_instData.getInstance().getI_instance_id() + ", 'DYNAMICSTATEMENTCACHE', 1, -3, ?, ?, ? )");
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.registerOutParameter(2, Types.INTEGER);
			stmt.registerOutParameter(3, Types.VARCHAR);

			trace(4, "Calling PMGET to get package cache.");
			stmt.execute();
			
			// A non-zero return code becomes a DB2AdvisException carrying the text of the third
			// out parameter; the statement is still closed by the finally block.
			if ((retCode = stmt.getInt(2)) != 0)
			{
				errMsg = stmt.getString(3);
				throw new DB2AdvisException(new StringBuilder("PMGET returned ").append(retCode).append(": ").append(errMsg).toString());
			}
		}
		finally
		{
			UDBToolBox.secureClose(stmt);
		}
	}
	
	/**
	 * Checks connection state.
	 * If it is closed or something went wrong during closed check, an IllegalStateException is thrown.
	 * 
	 * @exception IllegalStateException if connection is closed or can't be read.
	 */
	private void checkConnectionState()
	{
		boolean failed = false;
		try
		{
			// A failure of isClosed counts as a closed connection.
			failed = m_conn == null || m_conn.isClosed();
		}
		catch (SQLException sqle)
		{
			failed = true;
		}

		if (failed)
		{
			trace(1, "Check of connection state failed.");
			throw new IllegalStateException("The state of this instance is not valid anymore.");
		}
	}

	/**
	 * Helper methods that writes filter list to trace.
	 */
	private void traceFilters()
	{
		// The level check avoids building trace strings when base tracing is off.
		if (m_instData.getTraceRouter().isTraceActive(TraceRouter2.BASE, 2))
		{
			if (m_filters != null)
			{
				// only on filter?
				if (m_filters.length == 1)
					trace(2, new StringBuilder("Following filter was specified: ").append(m_filters[0]).toString());
				else
					// print all filter to base trace
				{
					trace(2, "Following filters were specified: ");
					// Filters are listed from index 0.
					for (int i = 0; i < m_filters.length; i++) {trace(2, new StringBuilder(String.valueOf(i)).append(") ").append(m_filters[i]).toString());}
				}
			}
			else
				trace(2, "Filter List was cleared");
		}
	}
	
	/**
	 * Helper method for tracing.
	 * 
	 * @param level trace level
	 * @param text formattet trace string
	 */
	private void trace(int level, String text)
	{
		// do the trace
		m_instData.getTraceRouter().println(TraceRouter2.BASE, level, "DynamicWorkloadRequester", text);
	}
}
