/*
 * Lists the schema and name of each table in one tablespace by joining DB2PM.CAT_TABLE with
 * DB2PM.EVM_TABLE. The constructor builds and runs the query with three bound values, the catalog
 * LL_ID, the tablespace name and the event LL_ID, and copies each row into two parallel vectors
 * read back through the getters. A table is listed only when rows with the same schema and name
 * exist in both tables. A query failure is logged and rethrown, while failures closing the result
 * set or statement are only logged.
 */
package com.ibm.db2pm.uwo.report.db;

import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/*
Class that queries the tables of a tablespace.
*/
@SuppressWarnings("rawtypes")
public class BP_Tables {

	private PreparedStatement select = null;
	private ResultSet rs = null;
	private boolean hasMoreRows=false;
	private Vector tableschemas = null;
	private Vector tablenames = null;

	/**
	 * Constructor.
	 * @param catLLID
	 * @param evmLLID
	 * @param tsname
	 * @param con
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public BP_Tables(
		final int catLLID, 
		final int evmLLID, 
		final String tsname, 
		final Connection con) throws SQLException {
			
			REPORT_Trace.printTrace("BP_Tables entry: "+tsname);

			tableschemas = new Vector();
			tablenames = new Vector();
			
			StringBuffer buffer = new StringBuffer();
			
			// The qualified table names are built once and reused as column prefixes throughout
			// the query.
			buffer.append("DB2PM");
			buffer.append(".");
			buffer.append("CAT_TABLE");
			String catTable = buffer.toString();
			
			buffer = new StringBuffer();
			buffer.append("DB2PM");
			buffer.append(".");
			buffer.append("EVM_TABLE");
			String evmTable = buffer.toString();

			buffer = new StringBuffer();
			
			// The placeholders appear in the order CAT_TABLE.LL_ID, CAT_TABLE.TBSPACE,
			// EVM_TABLE.LL_ID, which the setInt/setString indexes below must follow.
			buffer.append(" select ");
			buffer.append(catTable);
			buffer.append(".");
			buffer.append("TABSCHEMA");
			buffer.append(","); 
			buffer.append(evmTable);
			buffer.append(".");
			buffer.append("TABLE_NAME");
			
			buffer.append(" from ");
			buffer.append(catTable);
			buffer.append(",");
			buffer.append(evmTable);
			
			buffer.append(" where ");
			buffer.append(catTable);
			buffer.append(".");
			buffer.append("LL_ID");
			buffer.append("=");
			buffer.append("?");
			buffer.append(" and ");
			buffer.append(catTable);
			buffer.append(".");
			buffer.append("TBSPACE");
			buffer.append("=");
			buffer.append("?");
			buffer.append(" and ");
			buffer.append(evmTable);
			buffer.append(".");
			buffer.append("LL_ID");
			buffer.append("=");
			buffer.append("?");
			buffer.append(" and ");
			buffer.append(evmTable);
			buffer.append(".");
			buffer.append("TABLE_NAME");
			buffer.append("=");
			buffer.append(catTable);
			buffer.append(".");
			buffer.append("TABNAME");
			buffer.append(" and ");
			buffer.append(evmTable);
			buffer.append(".");
			buffer.append("TABLE_SCHEMA");
			buffer.append("=");
			buffer.append(catTable);
			buffer.append(".");
			buffer.append("TABSCHEMA");
			// Grouping collapses several matching EVM_TABLE rows into one result, e.g. three event
			// rows for table S.T give a single S/T entry; "for fetch only with ur" makes the
			// cursor read-only with uncommitted-read isolation.
			buffer.append(" group by ");
			buffer.append("TABSCHEMA");
			buffer.append(","); 
			buffer.append("TABLE_NAME");
			buffer.append(" for fetch only with ur ");

			try {
				select = con.prepareStatement(buffer.toString());
				// Indexes 1 to 3 match the three question marks in the order they were appended.
				select.setInt(1, catLLID);
				select.setString(2, tsname);
				select.setInt(3, evmLLID);
				Object[] args =  {buffer.toString()};	
	            // The traced message comes from the REPORT_TRACE_QUERY resource with the SQL text
	            // inserted.
	            String message = PwhUwoServer_String.getString("REPORT_TRACE_QUERY",args);
				REPORT_Trace.printTrace(message);
				rs = select.executeQuery();
				while (hasMoreRows = rs.next()) {
					// Columns are read by their unqualified names, TABSCHEMA and TABLE_NAME, as
					// selected above.
					tableschemas.addElement(rs.getString("TABSCHEMA"));
					tablenames.addElement(rs.getString("TABLE_NAME"));
				}
			} catch (SQLException e) {
				REPORT_Trace.printTraceLog(e.getMessage());
				throw e;
			} finally {
				// Each close has its own try, so a failing rs.close does not skip select.close,
				// and neither close error replaces an exception already thrown.
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						REPORT_Trace.printTraceLog(e.getMessage());
					}
				}
				if (select != null) {
					try {
						select.close();
					} catch (SQLException e) {
						REPORT_Trace.printTraceLog(e.getMessage());
					}
				}
			}
			REPORT_Trace.printTrace("BP_Tables exit");
		}
	
	/**
	 * @return vector of table names
	 */
	public Vector getTablenames() {
		// Index i here matches index i in getTableschemas.
		return tablenames;
	}
	
	/**
	 * @return vector of table schemas
	 */
	public Vector getTableschemas() {
		return tableschemas;
	}

	/**
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
