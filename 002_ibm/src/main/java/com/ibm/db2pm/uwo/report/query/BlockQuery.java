package com.ibm.db2pm.uwo.report.query;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.util.PartitionParser;
import com.ibm.db2pm.uwo.report.model.ReportDataSource;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class dynamically creates result sets based on a 
 * CONF reportblock and the containing elements and parameters.  
 *
 */
public class BlockQuery {

    private static final String COPYRIGHT =
    	"Licensed Materials - Property of Examplesoft\n" +
    	"5724-F89\n" +
    	"5724-F90\n" +
    	"5655-J49\n" +
    	"5655-J50\n" +
    	"5697-H82\n\n" +
    	"(C) Copyright Examplesoft 1985, 2009.\n";
    
	/**
	 * The prefix String for a SQL select statement.
	 */
	private static final String SQL_SELECT  = "SELECT ";

	/**
	 * The list of partitions used to filter data in the query.
	 * null means no partition filter is used.
	 */
	private String partitions;
	
	/** the set of unique PWH table names */
	private HashSet<String> tableSet;
	
	/** the set of unique PWH column names */
	private HashSet<String> columnSet;
	
	/** the set of physical field names, either a derived expression with its identifier or SCHEMA.TABLE.COLUMN */
	private Vector<String> fieldNames;
	

	/** the report data model */
	private ReportDataSource model;
	
	/** the where clause */
	private WhereClause whereClause;
	
	/** the order by clause */
	private OrderByClause orderByClause;
	
	/** the from clause */
	private FromClause fromClause;
	
	/** the full query */
	private StringBuffer queryString;
	
	/** the query for the current block */
	private PreparedStatement query;
	
	/** the result set of the query */
	private ResultSet resultSet;
	
	/** the metadata for the query */
	private ResultSetMetaData metaData;
	
	/** the column used to restrict the query to the target database;
	 *  if not set, DB_NAME or HOSTNAME is used
	 */
	private String dbNameColumnName;
	
	/**
	 * Set to true only while a single row result set is created,
	 * so that the query fetches only the first row.
	 */
	private boolean singleRowFetch = false;
    
	/**
	 * The constant definition of the column name containing the partition number.
	 */
	public final static String PARTITION_NR_COLUMN = "MEMBER_ID";
	
	static final String INTERVAL_TO = "INTERVAL_TO";
	static final String LL_ID = "LL_ID";
	static final String SQL_FETCH_WITH_UR = " for fetch only with ur ";
	static final String SQL_FETCH_FIRST_ROW_ONLY = " fetch first 1 rows only";
	private static final String DB_NAME_COLUMN = "DB_NAME";;
	private static final String HOSTNAME_COLUMN = "HOSTNAME"; 
    static final String SQL_EQUALS = " = ";
    static final String SQL_IN = " IN ";
    static final String SQL_LT = " < ";
	static final String SQL_GT = " > ";
	static final String SQL_LT_EQ = " <= ";
	static final String SQL_GT_EQ = " >= ";
	static final String SQL_NT_EQ = " <> ";
	static final String SQL_GLOBAL_PARTITION_NR = Integer.toString(-2);
	static final String PE_GLOBAL_PARTITION_SYMBOL = "*";
	
	/**
	 * Creates the empty per-block state. The SQL text, clauses and statement are rebuilt on every
	 * createResultSet call, so one instance can serve many blocks one after another.
	 */
	public BlockQuery(ReportDataSource dataSource) {
		
		model = dataSource;
		
		tableSet = new HashSet<String>();
		columnSet = new HashSet<String>();
		fieldNames = new Vector<String>();
		
		whereClause = new WhereClause();
		orderByClause = new OrderByClause();
		fromClause = new FromClause();
		
		// explicitly set the partitions null. The variable can be set via setPartitions()
		partitions = null;
		
		queryString = new StringBuffer();
	}
	
	/** select the rows of the given LL_ID */
	public void createResultSet(CONF_ReportBlock block, int llid) throws DBE_Exception {
		
		model.getTrace().printTrace(TraceRouter2.PWH, 4, this.getClass().getName() + ".createResultSet() " + 
				"CONF reportblock: " + block + "ll id: " + llid);
		
		createInitialQuery(block);
		
		// The LL_ID filter goes on whichever table the set's iterator returns first. With a single
		// table that is that table. This has to follow createInitialQuery, because clearState
		// empties the WHERE clause.
		whereClause.addParameterWhereCondition(getTableNames().next(), LL_ID, "=", new Integer(llid), Types.INTEGER);
		
		createAndExecuteFullQuery();
	}
	
	/** select the rows with from <= INTERVAL_TO <= to */
	public void createResultSet(CONF_ReportBlock block, String from, String to) throws DBE_Exception {
		
		model.getTrace().printTrace(TraceRouter2.PWH, 4, this.getClass().getName() + ".createResultSet() " + 
				"CONF reportblock: " + block + "from: " + from + "to: " + to);
		
		createInitialQuery(block);
		
		// For OS reports createInitialQuery has just set partitions to null, so they never get a
		// partition clause.
		if (partitions != null) {
			whereClause.addPartitionClause(partitions, getTableNames().next());
		}
		
		// Both bounds are inclusive and are compared as VARCHAR, so from and to must be in the
		// same string format as INTERVAL_TO.
		whereClause.addParameterWhereCondition(getTableNames().next(), INTERVAL_TO, SQL_GT_EQ, from, Types.VARCHAR);
		whereClause.addParameterWhereCondition(getTableNames().next(), INTERVAL_TO, SQL_LT_EQ, to, Types.VARCHAR);
		
		createAndExecuteFullQuery();
	}

	
	/** select the first row with INTERVAL_TO <= upto */
	public void createSingleRowResultSet(CONF_ReportBlock block, String upto) throws DBE_Exception {

		model.getTrace().printTrace(TraceRouter2.PWH, 4, this.getClass().getName() + ".createSingleRowResultSet() " + 
				"CONF reportblock: " + block + "upto: " + upto);

		// The flag is read in createAndExecuteFullQuery. The finally block resets it even when the
		// query fails, so later multi-row queries are not cut to one row.
		singleRowFetch = true;
		try {
			createInitialQuery(block);
			whereClause.addParameterWhereCondition(getTableNames().next(), INTERVAL_TO, SQL_LT_EQ, upto, Types.VARCHAR);
			createAndExecuteFullQuery();
		} finally {
			singleRowFetch = false;
		}
	}

	public void closeResultSet(CONF_ReportBlock block) {
		
		getModel().getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".closeResultSet() " + 
				"CONF reportblock: " + block);
		
		// The statement is closed only when a result set exists. The references are set to null
		// only when closing throws.
		try {
			if (resultSet != null) {
				resultSet.close();
				if (query != null) {
					query.close();
				}
			}
		} catch (SQLException e) {
			// just clean up
			resultSet = null;
			query = null;
		}
	}
	
	/** get result set */
	public final ResultSet getResultSet() {
		return resultSet;
	}
	
	/** get the meta data */
	public final ResultSetMetaData getMetaData() {
		return metaData;
	}
	
	public void setPartitions(String p) {
		partitions = p;
	}
	
	public Collection<Integer> getPartitionsCollection() {
		return PartitionParser.getPartitions(partitions);
	}
	
	public String getPartitions() {
		return partitions;
	}
	
	/**
	 * Returns "" for null partitions. Any "*" gives the all-partitions text. Otherwise the parsed
	 * numbers are joined in iteration order, e.g. partitions 0, 1 and 3 give "0, 1, 3". A string
	 * that cannot be parsed is logged and echoed with a note rather than thrown.
	 */
	public String getPartitionsAsString() {

		Iterator<Integer> iter = null;
		StringBuffer sb = new StringBuffer();
		
		if (partitions != null) {
			if (partitions.indexOf(PE_GLOBAL_PARTITION_SYMBOL) > -1) {
				sb.append(" " + PE_GLOBAL_PARTITION_SYMBOL + " (all partitions)");
			} else {
				Collection<Integer> parts = null;
				try {
					parts = PartitionParser.getPartitions(partitions);
					iter = parts.iterator();
					while (iter.hasNext()) {
						sb.append(iter.next());
						if (iter.hasNext()) {
							sb.append(", ");
						}
					}
				} catch (IllegalArgumentException iae) {
					getModel().getTrace().printTraceLog(TraceRouter2.PWH, iae.getMessage(), "Use valid partitions string.");
					sb.append(partitions);
					sb.append(" (Invalid argument. See log for details.)");
				}
			}
		}
		return sb.toString();
	}
	
	public void setTargetDBColumnName(String columnName) {
		dbNameColumnName = columnName;
	}
	
	Vector<CONF_ReportFilter> getReportFilters() {
		return model.getReportFilters();
	}
	
	Vector<CONF_ReportSort> getReportSorts() {
		return model.getReportSorts();
	}
	
	WhereClause getWhereClause() {
		return whereClause;
	}
	
	/** resets the query state; called before the query is re-created
	 * and after a failed execution
	 */
	final void clearState() {
		
		model.getTrace().printTrace(TraceRouter2.PWH, 4, this.getClass().getName() + ".clearState() ");
		
		// All collections and clause buffers are emptied before reuse. Otherwise fields and
		// conditions of the previous block would leak into the next query.
		tableSet.clear();
		columnSet.clear();
		fieldNames.clear();
		
		whereClause.clearState();
		orderByClause.clearState();
		fromClause.clearState();
		
		queryString.setLength(0);
		
		// Closing the statement also closes its JDBC result set, so only the references are
		// dropped afterwards.
		try {
			if (query != null) {
				query.close();
			}	
		} catch (SQLException sqle) {
			model.getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".clearSate(): " + sqle.getMessage());
		}
		resultSet = null;
		metaData = null;
	}
	
	private final void setupSelects() {		
		
		queryString.append(SQL_SELECT);
		
		// Columns appear in the order of the block's report fields, which is the order the result
		// set exposes them.
		for (int i = 0; i < fieldNames.size(); i++) {
			queryString.append(fieldNames.elementAt(i));
			if (i < fieldNames.size() - 1) {
				queryString.append(", ");
			}
		}
	}
	
	private final void extractTablesColumnsAndFieldNames(CONF_ReportBlock block) {
		
		Vector<CONF_ReportField> fields = block.getReportFields();
		
		for (int i = 0; i < fields.size(); i++) {
			
			fieldNames.add(extractCompleteFieldName(fields.elementAt(i)));
			// Table and column names are stored upper-cased, so containsTable and containsColumn
			// must be given upper-case names. The SELECT text keeps the configured case.
			tableSet.add(NLSUtilities.toUpperCase(fields.elementAt(i).getTable()));
			columnSet.add(NLSUtilities.toUpperCase(fields.elementAt(i).getColumn()));
		}
	}
	
	private final String extractCompleteFieldName(CONF_ReportField field) {
	
		StringBuffer sb = new StringBuffer();
		
		// check if column is a derived column
		if (field.getDerived() != null && field.getDerived().length() != 0) {
			sb.append(field.getDerived());
			sb.append(" ");
			sb.append(field.getElementIdentifier());
		} else {
			sb.append(getPWHSchema());
			sb.append(".");
			sb.append(field.getTable());
			sb.append(".");
			sb.append(field.getColumn());
		}
		return sb.toString();
	}
	
	boolean containsTable(Object table) {
		return tableSet.contains(table);
	}
	
	boolean containsColumn(Object column) {
		return columnSet.contains(column);
	}
	
	Iterator<String> getTableNames() {
		return tableSet.iterator();
	}
	
	final String getDB2PMSchema() {
		return model.getCurrentDB2PMSchema();
	}
	
	final String getPWHSchema() {
		return model.getCurrentPWHSchema();
	}

	private final void createInitialQuery(CONF_ReportBlock block) {
		
		/** clear state from previous queries */
		clearState();
		
		/** extract all the tables, and columns from the block and elements */
		extractTablesColumnsAndFieldNames(block);
		
		/** build SELECT - use fields from CONF_ReportField */
		setupSelects();
		
		/** build where - use conditions */
		whereClause.setupClause(this);
		
		/** build from  - use tables set */
		fromClause.setupClause(this);
		
		// Throws NoSuchElementException when the block has no report fields, because the table set
		// is then empty.
		String firstTable = getTableNames().next();
		String dbColumn = null;
		/** if OS Report we have to use different columns in the WHERE clause. */
		if(this.model.getReportCategory().equals("OS")) {//OS
			dbColumn = HOSTNAME_COLUMN;
			this.setPartitions(null);
		} else {//DB2
			dbColumn = DB_NAME_COLUMN;
		}
		
		/** add the one where clause from the target database */
		if (dbNameColumnName == null) {
			if (model.getTrace().isTraceOn()) {
				model.getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + ".createInitialQuery(): " +
						"No column name for where clause set. Using default: " + dbColumn);
			}
		} else {
			// An explicitly set column name replaces either default.
			dbColumn = dbNameColumnName;
		}
		if("OS".equals(this.model.getReportCategory())) {//OS
			// A host name of "*" or a RHEADER block adds no host condition, so rows of all hosts
			// are selected.
			if(!this.model.getReportConfiguration().getHostName().equals("*")
			   && !"RHEADER".equals(block.getBlockType())) {
				whereClause.addCondition(getFullyQualified(firstTable, dbColumn), SQL_EQUALS, this.model.getReportConfiguration().getHostName());
			}
		} else {
			// The database name is upper-cased before comparison.
			whereClause.addCondition(getFullyQualified(firstTable, dbColumn), SQL_EQUALS, NLSUtilities.toUpperCase(model.getReportConfiguration().getDbName()));
		}
	}
	
	private final void createAndExecuteFullQuery() throws DBE_Exception {
		
		/** build order by - use sorts */
		orderByClause.setupClause(this);
		
		// SELECT is already in the buffer, so the clauses must be appended in exactly the order
		// FROM, WHERE, ORDER BY.
		queryString.append(fromClause.getClause());
		queryString.append(whereClause.getClause());
		queryString.append(orderByClause.getClause());		
		
		if (isSingleRowFetch()) {
			// FETCH FIRST must come before the isolation clause, which always ends the statement.
			queryString.append(SQL_FETCH_FIRST_ROW_ONLY);
		}

		queryString.append(SQL_FETCH_WITH_UR);
		
		try {
			// create the final PreparedStatement
			query = model.getConnection(1).
				prepareStatement(queryString.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			
			StringBuffer paramsString = new StringBuffer();
			if (model.getTrace().isTraceOn()) {
				paramsString.append(this.getClass().getName());
				paramsString.append(".createAndExecuteFullQuery(): ");
				paramsString.append("Parameters for query: ");
			}
			
			// Parameters are bound in the order WhereClause queued them. That order must match the
			// order of the "?" markers in its clause text.
			int i = 1; // parameter index 1-based
			while (whereClause.hasNextParameter()) {
				
				Object arg = whereClause.nextParameter();
				int argType = whereClause.nextParameterType();
				
				if (model.getTrace().isTraceOn()) {	
					paramsString.append('\n');
					paramsString.append(i);
					paramsString.append(". ");
					paramsString.append(arg.toString());
					paramsString.append(" "); // type is not a String 
					paramsString.append(argType);
				}
				query.setObject(i++, arg, argType);
			} // while

			if (model.getTrace().isTraceOn()) {
				model.getTrace().printTrace(TraceRouter2.PWH, 4, paramsString.toString());
				
				Object[] args = new Object[1];
				args[0] = queryString.toString();
				String message = PwhUwoServer_String.getString("REPORT_TRACE_QUERY", args);
				model.getTrace().printTrace(TraceRouter2.PWH, 4, this.getClass().getName() + ".createAndExecuteFullQuery(): " + message);
			}
			
			// now execute
			resultSet = query.executeQuery();	
			metaData = resultSet.getMetaData();
	    }
		catch (SQLException sqle) {
			
			model.getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".createAndExecuteFullQuery(): " + sqle.getMessage());
			// Resets all state before rethrowing, so no half-built SQL or stale statement survives
			// a failed execution.
			clearState();
			throw new DBE_Exception(sqle, sqle.getMessage());
		}
	}
	
	/**
	 * Builds "PWHSCHEMA.TABLE.COLUMN".
	 */
	private String getFullyQualified(String table, String dbColumn) {
		
		StringBuffer sb = new StringBuffer();
		sb.append(getPWHSchema());
		sb.append(".");
		sb.append(table);
		sb.append(".");
		sb.append(dbColumn);

		return sb.toString();
	}
	
	private boolean isSingleRowFetch() {
		return singleRowFetch;
	}
	
	ReportDataSource getModel() {
		return model;
	}
}
