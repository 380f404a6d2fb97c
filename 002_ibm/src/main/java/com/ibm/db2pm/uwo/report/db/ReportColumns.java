/*
 * Builds one DB2 select statement from a list of report fields, optional filters, sorts, joins, a
 * fetch clause and extra where conditions, runs it, and hands the result back one cell at a time.
 * The constructor and the add methods only grow the where, join and parameter state. executeQuery
 * assembles the final text from that state, binds the collected parameters in order and moves to
 * the first row. The readers getNextValue, getNextValueString and getNextDeltaValue share one
 * cursor made of resultSetCounter and hasMoreRows: while rows remain, each call consumes one
 * column, and the row moves on after the last column. Callers finish with closeResultSet.
 */
package com.ibm.db2pm.uwo.report.db;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.model.ReportDataSource;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class ReportColumns implements REPORT_STRING_CONST {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Selected report fields in select-list order. Their count fixes columnCount, and the index of
	 * each field equals its result set column position minus one, which all readers rely on.
	 */
	private Vector<CONF_ReportField> fields = null;
	private Vector<CONF_ReportFilter> reportFilters = null;
	private Vector<CONF_ReportSort> reportSorts = null;

	private String fromClause = null;
	private String whereCondition = null;
	private String orderByClause = null;

	/**
	 * select and rs stay open between executeQuery and closeResultSet; rsmd is read by the readers
	 * to pick a conversion when a field has no element type.
	 */
	private PreparedStatement select = null;
	private ResultSet rs = null;
	private ResultSetMetaData rsmd = null;
	/**
	 * Zero-based index of the next column to read in the current row; reset to zero when the last
	 * column of a row has been read and the cursor moved on.
	 */
	private int resultSetCounter = 0;
	/**
	 * True while the result set is positioned on a row that is not yet fully read; set by the
	 * first rs.next in executeQuery and by each row change in the readers.
	 */
	private boolean hasMoreRows = false;

	private int columnCount = 0;
	/**
	 * Marks that no complete row has been read yet; getNextDeltaRow uses it to decide whether to
	 * build its baseline row instead of computing differences.
	 */
	private boolean firstRow = true;
	/**
	 * Upper-cased distinct table names in first-seen order. addJoin reorders it and executeQuery
	 * turns it into the from clause, so tableNames[0] is the table every other plain table is tied
	 * to by LL_ID.
	 */
	private Vector<String> tableNames = null;
	private Vector<String> columnNames = null;
	/**
	 * Only setGroupByColumns turns this on; executeQuery turns it off again when a selected column
	 * is too long to group by.
	 */
	private boolean groupByColumns = false;

	/**
	 * Appended unchanged after the order by clause when not null.
	 */
	private String fetchClause = null;
	
	/**
	 * Previous row's raw values per column, used as the subtrahend for delta columns and
	 * overwritten with each new raw value, so every delta is taken against the row directly
	 * before, not against the first row.
	 */
	private Vector<Object> lastRow = null;

	/**
	 * Parallel lists filled by addJoin: the condition at a position belongs to the table at the
	 * same position, and for a table added twice its latest condition is used.
	 */
	private Vector<String> joinTables = null;
	private Vector<String> joinConditions = null;
	
	/**
	 * Used only as the initial capacity of the hash tables in createSQLFilter, not as a limit on
	 * the number of filters.
	 */
	private final int MAX_ORVALUES = 20;
	/**
	 * Bound on the length of a column alias taken from a field's element identifier.
	 */
	private final int MAX_SQLID = 30;
	/**
	 * Columns whose type length reaches this value are not allowed in a group by clause.
	 */
	private final int MAX_GROUPBYLENGTH = 256;
	/**
	 * Values for the ? markers, kept in the order the markers appear in the statement text: filter
	 * values first, then the LL_ID value, then values from later addParameterWhereCondition calls.
	 */
	private Vector<Object> prepareParameters = null;
	
	private final String CLASSNAME = "com.ibm.db2pm.uwo.report.db.ReportColumns";
	
	/**
	 * Formats NUMERIC, FLOAT, REAL and DOUBLE columns in getNextValueString with the default
	 * locale and at most FRACTIONS decimals, so 1234.5678 shows as 1,234.57 in an English locale.
	 */
	private NumberFormat doubleFormatter = null;
	private final int FRACTIONS = 2;
	
	private ReportDataSource model = null;

	/**
	 * Records the fields, derives the distinct table and column names, keeps only the filters and
	 * sorts that refer to those names, and builds the where and order by text up front. llid is
	 * then added as an LL_ID = ? condition on the first field's table.
	 */
	public ReportColumns(Vector<CONF_ReportField> fields, Vector<CONF_ReportFilter> filters, Vector<CONF_ReportSort> sorts,
			                 int llid, ReportDataSource rds)
	{
		COPYRIGHT.length();

		this.fields = fields;
		columnCount = fields.size();
		reportFilters = new Vector<CONF_ReportFilter>();
		reportSorts = new Vector<CONF_ReportSort>();
		prepareParameters = new Vector<Object>();
		model = rds;
		Enumeration<CONF_ReportField> fieldEnumeration = fields.elements();
		CONF_ReportField field = null;
		doubleFormatter = NumberFormat.getInstance();
		doubleFormatter.setMaximumFractionDigits(FRACTIONS);
		model.getTrace().printTrace(TraceRouter2.PWH,
				4,
				new StringBuilder(getClass().getName()).append(".ReportColumns(): ").
				  append("Number formatter setup: max digits = ").
				  append(doubleFormatter.getMaximumFractionDigits()).toString());
		tableNames = new Vector<String>();
		columnNames = new Vector<String>();
		// Build unique table name list
		while (fieldEnumeration.hasMoreElements())
		{
			field = fieldEnumeration.nextElement();
			// Names are upper-cased before the duplicate check, so "evm_header" and "EVM_HEADER"
			// count as one table.
			String table = NLSUtilities.toUpperCase(field.getTable());
			if (!tableNames.contains(table))
				tableNames.addElement(table);
			String column = NLSUtilities.toUpperCase(field.getColumn());
			if (!columnNames.contains(column))
				columnNames.addElement(column);
		}
		if (filters != null)
		{
			Enumeration<CONF_ReportFilter> filterEnumeration = filters.elements();
			CONF_ReportFilter filter = null;
			// Build the filter list for used columns
			while (filterEnumeration.hasMoreElements())
			{
				filter = filterEnumeration.nextElement();
				// Table and column are each checked against their own list, not as a pair, so a
				// filter passes when its table is used by one field and its column name by
				// another.
				if (tableNames.contains(NLSUtilities.toUpperCase(filter.getTable())) &&
					columnNames.contains(NLSUtilities.toUpperCase(filter.getColumn())))
					reportFilters.addElement(filter);
			}
		}
		if (sorts != null)
		{
			Enumeration<CONF_ReportSort> sortEnumeration = sorts.elements();
			CONF_ReportSort sort = null;
			// Build the sort list for used columns
			while (sortEnumeration.hasMoreElements())
			{
				sort = sortEnumeration.nextElement();
				if (tableNames.contains(NLSUtilities.toUpperCase(sort.getTable())) &&
					columnNames.contains(NLSUtilities.toUpperCase(sort.getColumn())))
					reportSorts.addElement(sort);
			}
		}
		// whereCondition must be non-null before the LL_ID condition below, because
		// addParameterWhereCondition starts its buffer from it.
		if (reportFilters != null && reportFilters.size() > 0)
			whereCondition = createSQLFilter();
		else
			whereCondition = "";
		if (reportSorts != null && reportSorts.size() > 0)
			orderByClause = createSQLSort();
		else
			orderByClause = "";
		// The LL_ID condition follows the filter clause, so its value follows the filter values in
		// prepareParameters. With no fields nothing is added, and executeQuery later builds no
		// statement.
		if (columnCount > 0)
			addParameterWhereCondition(fields.firstElement().getTable(), "LL_ID", "=", new Integer(llid));
	}

	/**
	 * Takes effect only when called before executeQuery, the only reader of fetchClause.
	 */
	public void addFetchClause(String fetch)
	{
		fetchClause = fetch;
	}

	/**
	 * Takes effect only when tableName is one of the selected tables. Both tables are moved to the
	 * end of tableNames, joinWithTable first, so the joined table directly follows its partner.
	 * With [A, B, C] and addJoin("C", cond, "A") the list becomes [B, A, C], and the from clause
	 * reads schema.B,schema.A LEFT OUTER JOIN schema.C on COND. joinWithTable is added even if no
	 * field selected it.
	 */
	public void addJoin(String tableName, String joinCondition, String joinWithTable)
	{
		if (tableNames!=null && tableNames.contains(NLSUtilities.toUpperCase(tableName)))
		{
			// Collect datas
			if (joinTables == null)
				joinTables = new Vector<String>();
			joinTables.addElement(NLSUtilities.toUpperCase(tableName));
			if (joinConditions == null)
				joinConditions = new Vector<String>();
			joinConditions.addElement(NLSUtilities.toUpperCase(joinCondition));
			if (tableNames.contains(NLSUtilities.toUpperCase(joinWithTable)))
				tableNames.removeElement(NLSUtilities.toUpperCase(joinWithTable));
			if (tableNames.contains(NLSUtilities.toUpperCase(tableName)))
				tableNames.removeElement(NLSUtilities.toUpperCase(tableName));
			tableNames.add(NLSUtilities.toUpperCase(joinWithTable));
			tableNames.add(NLSUtilities.toUpperCase(tableName));
		}
	}

	/**
	 * Joins two schema-qualified columns with the operator written with no surrounding spaces, so
	 * operator must be a complete comparison such as "=". No parameter is recorded. Has effect
	 * only before executeQuery and only when fields were given.
	 */
	public void addWhereCondition(String tabName1, String colName1, String operator,
			                          String tabName2, String colName2)
	{
		if (columnCount > 0)
		{
			StringBuffer buf = new StringBuffer(whereCondition);
			if (whereCondition.length() > 0)
				buf.append(" and ");
			else
				buf.append(" ");
			buf.append(model.getCurrentPWHSchema());
			buf.append(".");
			buf.append(tabName1);
			buf.append(".");
			buf.append(colName1);
			buf.append(operator);
			buf.append(model.getCurrentPWHSchema());
			buf.append(".");
			buf.append(tabName2);
			buf.append(".");
			buf.append(colName2);
			whereCondition = buf.toString();
		}
	}
	
	/**
	 * Appends "schema.table.column operator ? " to the where text and records parameterValue in
	 * the same call, which keeps markers and values aligned. The call is ignored when tableName,
	 * compared upper-cased, is not a selected table.
	 */
	public void addParameterWhereCondition(String tableName, String columnName,
			                                   String operator, Object parameterValue)
	{
		if (columnCount > 0 && tableNames.contains(NLSUtilities.toUpperCase(tableName)))
		{
			StringBuffer buf = new StringBuffer(whereCondition);
			if (whereCondition.length() > 0)
				buf.append(" and ");
			else
				buf.append(" ");
			buf.append(model.getCurrentPWHSchema());
			buf.append(".");
			buf.append(tableName);
			buf.append(".");
			buf.append(columnName);
			buf.append(operator);
			buf.append("?");
			buf.append(" ");
			whereCondition = buf.toString();
			prepareParameters.add(parameterValue);
		}
	}

	//
	// Creates the filter expression for the SQL select statement
	// from user entered filter options.
	// Filter expressions for the same column will be ored together
	// Each filter value is a ? parameter; a value in quotes ('ABC') is
	// bound without them
	//
	private String createSQLFilter()
	{
		String key = null;
		String orClause = null;
		// orValues maps each schema.table.column key to its parenthesised or-group; orParameters
		// keeps that group's values in marker order.
		Hashtable<String, String> orValues = new Hashtable<String, String>(MAX_ORVALUES);
		Hashtable<String, Vector<Object>> orParameters = new Hashtable<String, Vector<Object>>(MAX_ORVALUES);
		Iterator<CONF_ReportFilter> filterIter = reportFilters.iterator();
		while (filterIter.hasNext())
		{
			CONF_ReportFilter confReportFilter = filterIter.next();

			key = new StringBuilder(model.getCurrentPWHSchema()).append(".").
			    append(confReportFilter.getTable()).append(".").
			    append(confReportFilter.getColumn()).toString();

			String expr = new StringBuilder(key).append(" ").
			    append(confReportFilter.getOperator()).append(" ").
			    append("?").toString();
			String value = JDBCUtilities.removeQuotes(Types.VARCHAR, confReportFilter.getValue());
			// A repeated key puts the new expression in front. "(X = ?)" loses its "(" to become
			// "X = ?)" and then "(X <> ? or X = ?)", so the newest value is inserted at index 0 to
			// match the first marker.
			if (orValues.containsKey(key))
			{
				orClause = orValues.get(key);
				orClause	= orClause.substring(1, orClause.length());
				orClause	= new StringBuilder("(").append(expr).append(" or ").
				    append(orClause).toString();
				orParameters.get(key).insertElementAt(value, 0);
			}
			else
			{
				orClause = new StringBuilder("(").append(expr).append(")").toString();
				orParameters.put(key, new Vector<Object>());
				orParameters.get(key).add(value);
			}
			orValues.put(key, orClause);
		}
		String filterClause = "";
		// Groups are emitted in the hash table's enumeration order, which is unspecified. The
		// parameters of each group are appended inside the same loop, so markers and values still
		// line up.
		Enumeration<String> keysEnum = orValues.keys();
		while (keysEnum.hasMoreElements())
		{
			key = keysEnum.nextElement();
			orClause = orValues.get(key);
			filterClause = new StringBuilder(filterClause).append(" and ").
			    append(orClause).toString();
			prepareParameters.addAll(orParameters.get(key));
		}
		// Every group was prefixed with " and ", five characters, so dropping the first five
		// leaves "(X = ?) and (Y > ?)"; an empty clause stays empty.
		if (filterClause.length() > 5)
		{
			int beginIndex = 5;
			filterClause = filterClause.substring(beginIndex, filterClause.length());
		}
		return filterClause;
	}

	//
	// Merges all sort information to one select ORDER BY clause
	//
	public String createSQLSort()
	{
		// Each sort becomes ",schema.TABLE.COLUMN sorttype" in list order, and the leading comma
		// is then cut. Two sorts give " order by S.T.A asc,S.T.B desc" and no sorts give "". Only
		// reportSorts is read, so repeated calls return the same text.
		String orderClause = "";
		StringBuffer orderColumn = null;

		Iterator<CONF_ReportSort> iter = reportSorts.iterator();
		while (iter.hasNext())
		{
			CONF_ReportSort confReportSort = iter.next();
			orderColumn = new StringBuffer(",");
			orderColumn.append(model.getCurrentPWHSchema());
			orderColumn.append(".");
			orderColumn.append(confReportSort.getTable());
			orderColumn.append(".");
			orderColumn.append(confReportSort.getColumn());
			orderColumn.append(" ");
			orderColumn.append(confReportSort.getSorttype());
			orderClause = new StringBuilder(orderClause).append(orderColumn.toString()).toString();
		}
		if (orderClause.length() > 1)
			orderClause = new StringBuilder(" order by ").
			    append(orderClause.substring(1, orderClause.length())).toString();
		return orderClause;
	}

	/*
	 * Runs the select statement that is build from the selected fields
	 */
	public void executeQuery(Connection con)
	{
		// Builds the select list, from, where, group by, order by and fetch parts from the state
		// gathered so far, prepares and binds the statement, runs it and moves to the first row.
		// Add calls made after this do not change the running query. Without fields it only sets
		// hasMoreRows to false.
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME+".executeQuery(): ", " Connection");
		if (columnCount > 0)
		{
			CONF_ReportField field = null;
			StringBuffer buffer = new StringBuffer();
			StringBuffer group = new StringBuffer();
			buffer.append(" select ");
			Enumeration<CONF_ReportField> fieldEnumeration = fields.elements();
			while (fieldEnumeration.hasMoreElements())
			{
				field = fieldEnumeration.nextElement();
				// A derived field selects its expression followed by an alias, and the expression
				// also goes into the group by list whatever its length.
				if (field.getDerived() != null && field.getDerived().length() > 0)
				{
					// Case : Derived field
					buffer.append(field.getDerived());
					buffer.append(" ");
					String new_column_name = field.getColumn();
					int new_column_name_length = new_column_name.length();
					// An empty column name means the alias comes from the element identifier, cut
					// to MAX_SQLID - 1 characters when it has MAX_SQLID or more, so a 35-character
					// identifier yields its first 29.
					if (new_column_name_length == 0)
					{
						// no column name given: use the element identifier
						if (field.getElementIdentifier().length() < MAX_SQLID)
							new_column_name = field.getElementIdentifier();
						else
							new_column_name = field.getElementIdentifier().substring(0, MAX_SQLID - 1);
					}
					buffer.append(new_column_name);
					group.append(field.getDerived());
					group.append(",");
				}
				else
				{
					// Case : normal field (not derived)
					buffer.append(model.getCurrentPWHSchema());
					buffer.append(".");
					buffer.append(field.getTable());
					buffer.append(".");
					buffer.append(field.getColumn());
					// don't use too long columns for group by clause
					if (field.getTypeLength() < MAX_GROUPBYLENGTH)
					{
						group.append(model.getCurrentPWHSchema());
						group.append(".");
						group.append(field.getTable());
						group.append(".");
						group.append(field.getColumn());
						group.append(",");
					}
					else
					{
						group = new StringBuffer(); // zero the so far collected group by clause
						groupByColumns = false; // and skip the group by clause
					}
				}
				if (fieldEnumeration.hasMoreElements())
					buffer.append(",");
			}
			StringBuffer from = new StringBuffer();
			StringBuffer buffer2 = new StringBuffer(whereCondition);
			for (int i = 0; i < tableNames.size(); i++)
			{
				// A joined table is written as LEFT OUTER JOIN with its recorded condition instead
				// of as a comma-separated entry. The trailing comma left by the preceding plain
				// table is first overwritten with a space.
				if (joinTables!=null && joinTables.contains(tableNames.elementAt(i)))
				{
					if (from.length() > 0)
						from.setCharAt(from.length() - 1, ' ');
					from.append(" LEFT OUTER JOIN ");
					from.append(model.getCurrentPWHSchema());
					from.append(".");
					from.append(tableNames.elementAt(i));
					from.append(" on ");
					from.append(joinConditions.elementAt(joinTables.lastIndexOf(tableNames.elementAt(i))));
				}
				else
				{
					from.append(model.getCurrentPWHSchema());
					from.append(".");
					from.append(tableNames.elementAt(i));
					// With more than one table, every plain table after the first is tied to
					// tableNames[0] by equal LL_ID values. With [T1, T2] the where text gains
					// "schema.T2.LL_ID=schema.T1.LL_ID". Joined tables get no such condition.
					if (tableNames.size() > 1)
					{
						if (i < tableNames.size() - 1)
							from.append(",");
						if (i > 0)
						{
							if (buffer2.toString().length()>0)
								buffer2.append(" and ");
							buffer2.append(model.getCurrentPWHSchema());
							buffer2.append(".");
							buffer2.append(tableNames.elementAt(i));
							buffer2.append(".");
							buffer2.append("LL_ID");
							buffer2.append("=");
							buffer2.append(model.getCurrentPWHSchema());
							buffer2.append(".");
							buffer2.append(tableNames.elementAt(0));
							buffer2.append(".");
							buffer2.append("LL_ID");
						}
					}
				}
			}
			fromClause = from.toString();
			if (fromClause.length() > 0)
			{
				buffer.append(" from ");
				buffer.append(fromClause);
			}
			// The extended text is stored back, so after execution whereCondition includes the
			// LL_ID ties.
			whereCondition = buffer2.toString();
			if (whereCondition.length() > 0)
			{
				buffer.append(" where ");
				buffer.append(whereCondition);
			}
			buffer.append(" ");
			// Group by is used only when switched on and not cancelled above; the last character
			// of group is the trailing comma and is cut.
			if (groupByColumns && group.toString().length() > 0)
			{
				// Add group by clause
				buffer.append(" group by ");
				// cut off the last ","
				buffer.append(group.toString().substring(0, group.length() - 1));
			}
			buffer.append(" ");
			// Add order by clause
			buffer.append(orderByClause);
			buffer.append(" ");
			// Add fetch clause
			if (fetchClause != null)
			{
				buffer.append(fetchClause);
				buffer.append(" ");
			}
			// DB2 clause for a read-only cursor with uncommitted-read isolation, added to every
			// statement.
			buffer.append(" for fetch only with ur ");
			try 
			{
				select = con.prepareStatement(buffer.toString());
				Object value = null;
				// Values are bound by runtime type to 1-based positions in the order they were
				// collected, which is the left-to-right order of the ? markers; only Integer, Long
				// and String have a setter branch here.
				int parameters_count = prepareParameters.size();
				for (int i = 0; i < parameters_count; i++) {
					value = prepareParameters.elementAt(i);
					if (value instanceof Integer) {
						int iv = ((Integer) value).intValue();
						select.setInt(i + 1, iv);
					} else if (value instanceof Long) {
						long iv = ((Long) value).longValue();
						select.setLong(i + 1, iv);
					} else if (value instanceof String) {
						String iv = (String) value;
						select.setString(i + 1, iv);
					}
				}
				Object[] args = new Object[1];
				args[0] = buffer.toString();
				String message = PwhUwoServer_String.getString(
						"REPORT_TRACE_QUERY", args);
				model.getTrace().printTrace(TraceRouter2.PWH, 
						4,
						new StringBuilder(CLASSNAME).append(".executeQuery(): ").
						  append(message).toString());
				rs = select.executeQuery();
				rsmd = rs.getMetaData();
				// hasMoreRows is true only if the result has at least one row; the cursor then
				// sits on that row with resultSetCounter at zero.
				hasMoreRows = rs.next();
			} 
			catch (SQLException e) 
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".executeQuery(): ").
						  append(e.getMessage()).toString());
				// On failure the statement and result set are closed, and hasMoreRows keeps its
				// earlier value, which is false for a fresh instance.
				closeResultSet();
			}
		}
		else
			hasMoreRows = false;
		model.getTrace().traceMethodExit(TraceRouter2.PWH, CLASSNAME+".executeQuery(): ", " OK");
	}
	
	//
	// Returns an array of String objects with deltavalues
	//
	public String[] getNextDeltaRow()
	{
		// The first call reads a full row through getNextValue, keeps the raw values as lastRow
		// and returns them as they are. Later calls return, per column, the difference to the
		// previous row for delta columns and the plain value for the others. The baseline is built
		// only while firstRow is true, and every reader clears firstRow at the end of a row, so
		// this must be the first reader used on the instance.
		String[] ret  = new String[columnCount];
		if (firstRow)
		{
			// Delta value for first row equals the value
			lastRow = new Vector<Object>();
			for (int i = 0; i < columnCount; i++)
			{
				lastRow.addElement(getNextValue());
				ret[i] = lastRow.elementAt(i).toString();
			}
			firstRow = false;
			return ret;
		}
		for (int i = 0; i < columnCount; i++)
			ret[i] = getNextDeltaValue().toString();
		return ret;
	}

	/**
	 * Reads the cell at resultSetCounter like getNextValue. COUNTER, GAUGE and TIME fields, and
	 * integer, BIGINT, floating and TIME columns without an element type, return current minus
	 * lastRow and store the current raw value there. A COUNTER reading 100, 130 and 175 over three
	 * rows yields 100, then 30, then 45.
	 */
	private Object getNextDeltaValue()
	{
		Object ret = new Object();

		if (hasMoreRows)
		{
			CONF_ReportField field = null;
			try
			{
				field = fields.elementAt(resultSetCounter);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextDeltaValue(): ").
						  append(e.getMessage()).toString());
				return ret;
			}
			try
			{
				String elementType = field.getElementType();
				if (elementType != null && !elementType.equals(""))
				{
					if (elementType.equals("COUNTER"))
					{
						Object tmp = new Long(rs.getLong(field.getColumn()));
						// The cast needs the baseline to be a Long, which getNextValue produces
						// for COUNTER fields.
						ret = new Long(((Long)tmp).longValue() - ((Long)lastRow.elementAt(resultSetCounter)).longValue());
						lastRow.setElementAt(tmp, resultSetCounter);
					}
					else if (elementType.equals("GAUGE"))
					{
						Object tmp = new Long(rs.getLong(field.getColumn()));
						// Number is used because getNextValue can store a BigDecimal for a DECIMAL
						// gauge column; from then on the stored value is a Long.
						ret = new Long(((Long)tmp).longValue() - ((Number)lastRow.elementAt(resultSetCounter)).longValue());
						lastRow.setElementAt(tmp, resultSetCounter);
					}
					else if (elementType.equals("INFORMATION"))
					{
						ret = "";
						if (field.getColumn().equalsIgnoreCase("EVENT_TIME"))
							ret = getTimestampString(field, rs.getTimestamp(field.getColumn()));
						else
						{
							ret = rs.getString(field.getColumn());
							if (ret == null)
								ret = "";
						}
					}
					else if (elementType.equals("TIME"))
					{
						// The divisor matches the one getNextValue uses for TIME fields, so both
						// sides of the subtraction are in the same unit.
						Object tmp = new Double(rs.getDouble(field.getColumn()) / 1000000);
						ret = new Double(((Double)tmp).doubleValue() - ((Double)lastRow.elementAt(resultSetCounter)).doubleValue());
						lastRow.setElementAt(tmp, resultSetCounter);
					}
					else if (elementType.equals("TIMESTAMP"))
						ret = getTimestampString(field, rs.getTimestamp(field.getColumn()));
					else if (elementType.equals("WATER MARK")) 
						ret = new Long(rs.getLong(field.getColumn()));
				}
				else
				{
					// Without an element type the JDBC column type decides, the numbers being
					// java.sql.Types constants.
					switch (rsmd.getColumnType(resultSetCounter + 1))
					{
						case -7 :  // BIT
						case -4 :  // LONGVARBINARY
						case -2 :  // BINARY
						case 2004: // BLOB
						case 2005: // CLOB
							ret = rs.getObject(resultSetCounter + 1);
							break;
						case -6 :  // TINYINT
						case 4 :   // INTEGER
						case 5 :   // SMALLINT
						{
							Object tmp = new Integer(rs.getInt(resultSetCounter + 1));
							ret = new Integer(((Integer)tmp).intValue() - ((Integer)lastRow.elementAt(resultSetCounter)).intValue());
							lastRow.setElementAt(tmp, resultSetCounter);
							break;
						}
						case -5 :  // BIGINT
						{
							Object tmp = new Long(rs.getLong(resultSetCounter + 1));
							ret = new Long(((Long)tmp).longValue() - ((Long)lastRow.elementAt(resultSetCounter)).longValue());
							lastRow.setElementAt(tmp, resultSetCounter);
							break;
						}
						case -1 :  // LONGVARCHAR
						case 1 :   // CHAR
						case 12 :  // VARCHAR
							ret = rs.getString(resultSetCounter + 1);
							break;
						case 2 :   // NUMERIC
						case 6 :   // FLOAT
						case 7 :   // REAL
						case 8 :   // DOUBLE
						{
							Object tmp = new Double(rs.getDouble(resultSetCounter + 1));
							ret = new Double(((Double)tmp).doubleValue() - ((Double)lastRow.elementAt(resultSetCounter)).doubleValue());
							lastRow.setElementAt(tmp, resultSetCounter);
							break;
						}
						case 3 :   //DECIMAL
							ret = rs.getBigDecimal(resultSetCounter + 1);
							break;
						case 91 :  //DATE
							ret = rs.getDate(resultSetCounter + 1);
							break;
						case 92 :  //TIME
						{
							Object tmp = new Double(rs.getDouble(resultSetCounter + 1) / 1000);
							ret = new Double(((Double)tmp).doubleValue() - ((Double)lastRow.elementAt(resultSetCounter)).doubleValue());
							lastRow.setElementAt(tmp, resultSetCounter);
							break;
						}
						case 93 : //TIMESTAMP
							ret = getTimestampString(field, rs.getTimestamp(resultSetCounter + 1));
							break;
						case 2003: //ARRAY
							break;
						case 1111: //OTHER
						case 2006: //REF
						case 70 :  //DATALINK
						case 16 :  //BOOLEAN
						default :
							ret = "";
							break;
					}
				}				
			}
			catch (SQLException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextDeltaValue(): ").
						  append(e.getMessage()).toString());
				// A read failure yields "n/a" for this cell, but the cursor still advances below,
				// so the remaining columns stay aligned with their fields.
				ret = "n/a";
			}
			try
			{
				// After the last column the result set moves to the next row; if that move fails,
				// reading ends by clearing hasMoreRows.
				if (resultSetCounter == columnCount-1)
				{
					hasMoreRows = rs.next();
					resultSetCounter = 0;
					firstRow = false;
				}
				else
					resultSetCounter++;
			}
			catch (SQLException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextDeltaValue(): ").
						  append(e.getMessage()).toString());
				hasMoreRows = false;
			}
		}
		return ret;
	}

	//
	// Returns an array of String objects with the values of the next row
	//
	public String[] getNextRow()
	{
		// Reads columnCount cells through getNextValueString, so it returns one full row when
		// resultSetCounter starts at zero. Once the rows run out, every entry is the empty string.
		String[] ret = new String[columnCount];
		for (int i = 0; i < columnCount; i++)
			ret[i] = getNextValueString();
		firstRow = false;
		return ret;
	}

	/**
	 * Returns the raw Java value of the next cell: Long for COUNTER and WATER MARK, Long or
	 * BigDecimal for GAUGE, Double for TIME, String for INFORMATION and TIMESTAMP fields,
	 * otherwise a value chosen by JDBC column type. With no rows left it returns a plain new
	 * Object and does not move the cursor.
	 */
	public Object getNextValue()
	{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME+".getNextValue()", "void");
		Object ret = new Object();

		if (hasMoreRows)
		{
			CONF_ReportField field = null;
			try
			{
				field = fields.elementAt(resultSetCounter);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextValue(): ").
						  append(e.getMessage()).toString());
				return ret;
			}
			try
			{
				String elementType = field.getElementType();
				if (elementType != null && !elementType.equals(""))
				{
					if (elementType.equals("COUNTER"))
						ret = new Long(rs.getLong(field.getColumn()));
					else if (elementType.equals("GAUGE"))
					{
						switch (rsmd.getColumnType(resultSetCounter + 1))
						{
							case 3 :   //DECIMAL
								ret = rs.getBigDecimal(resultSetCounter + 1);
								break;
							default:
								ret = new Long(rs.getLong(field.getColumn()));
						}
					}
					else if (elementType.equals("INFORMATION"))
					{
						ret = "";
						// EVENT_TIME keeps only the time part of the timestamp; other INFORMATION
						// columns map SQL NULL to "".
						if (field.getColumn().equalsIgnoreCase("EVENT_TIME"))
							ret = getMillisString(rs.getTimestamp(field.getColumn()));
						else
						{
							ret = rs.getString(field.getColumn());
							if (ret == null)
								ret = "";
						}
					}
					else if (elementType.equals("TIME"))
					{
						ret = new Double(rs.getDouble(field.getColumn()) / 1000000);
					}
					else if (elementType.equals("TIMESTAMP"))
						ret = getTimestampString(field, rs.getTimestamp(field.getColumn()));
					else if (elementType.equals("WATER MARK")) 
						ret = new Long(rs.getLong(field.getColumn()));
					else
						model.getTrace().printTrace(TraceRouter2.PWH, 
								5, 
								new StringBuilder(CLASSNAME).
								  append(".getNextValueString():  encountered unknown data type ").
								  append(elementType).toString());
				}
				else
				{
					switch (rsmd.getColumnType(resultSetCounter + 1))
					{
						case -7 :  // BIT
						case -4 :  // LONGVARBINARY
						case -2 :  // BINARY
						case 2004: // BLOB
						case 2005: // CLOB
							ret = rs.getObject(resultSetCounter + 1);
							break;
						case -6 :  // TINYINT
						case 4 :   // INTEGER
						case 5 :   // SMALLINT
							ret = new Integer(rs.getInt(resultSetCounter + 1));
							break;
						case -5 :  // BIGINT
							ret = new Long(rs.getLong(resultSetCounter + 1));
							break;
						case -1 :  // LONGVARCHAR
						case 1 :   // CHAR
						case 12 :  // VARCHAR
							ret = rs.getString(resultSetCounter + 1);
							break;
						case 2 :   // NUMERIC
						case 6 :   // FLOAT
						case 7 :   // REAL
						case 8 :   // DOUBLE
							ret = new Double(rs.getDouble(resultSetCounter + 1));
							break;
						case 3 :   //DECIMAL
							ret = rs.getBigDecimal(resultSetCounter + 1);
							break;
						case 91 :  //DATE
							ret = rs.getDate(resultSetCounter + 1);
							break;
						case 92 :  //TIME
							ret = new Double(rs.getDouble(field.getColumn()) / 1000);
							break;
						case 93 : //TIMESTAMP
							ret = getTimestampString(field, rs.getTimestamp(resultSetCounter + 1));
							break;
						case 2003: //ARRAY
							break;
						case 1111: //OTHER
						case 2006: //REF
						case 70 :  //DATALINK
						case 16 :  //BOOLEAN
						default :
							ret = "";
							break;
					}
				}
			}
			catch (SQLException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextValue(): ").
						  append(e.getMessage()).toString());
				ret = "n/a";
			}
			try
			{
				if (resultSetCounter == columnCount-1)
				{
					hasMoreRows = rs.next();
					resultSetCounter = 0;
					firstRow = false;
				}
				else
					resultSetCounter++;
			}
			catch (SQLException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextValue(): ").
						  append(e.getMessage()).toString());
				hasMoreRows = false;
			}
		}
		model.getTrace().traceMethodExit(TraceRouter2.PWH, CLASSNAME+".getNextValue()", String.valueOf(ret));
		return ret;
	}
	
	/**
	 * Uses the same cursor and type choice as getNextValue but produces display text. NULL COUNTER
	 * and GAUGE values become "n/a"; NULL DECIMAL, DATE and character values become ""; floating
	 * values go through doubleFormatter. Returns "" once rows are exhausted.
	 */
	public String getNextValueString()
	{
		String ret = "";

		if (hasMoreRows)
		{
			CONF_ReportField field = null;
			try
			{
				field = fields.elementAt(resultSetCounter);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextValueString(): ").
						  append(e.getMessage()).toString());
				return ret;
			}
			try
			{
				model.getTrace().printTrace(TraceRouter2.PWH, 
						5, 
						new StringBuilder(CLASSNAME).append(".getNextValueString():\n").
						  append(field.toString()).toString());
				String elementType = field.getElementType();
				if (elementType != null && !elementType.equals(""))
				{
					if (elementType.equals("COUNTER"))
					{
						ret = Long.toString(rs.getLong(field.getColumn()));
						// getLong returns 0 for SQL NULL, so wasNull is what tells a real zero
						// apart from a missing value.
						if (rs.wasNull())
							ret = "n/a";
					}
					else if (elementType.equals("GAUGE"))
					{
						switch (rsmd.getColumnType(resultSetCounter + 1))
						{
							case 3 :   //DECIMAL
								ret = String.valueOf(rs.getBigDecimal(resultSetCounter + 1));
								break;
							default:
								ret = Long.toString(rs.getLong(field.getColumn()));
						}
						if (rs.wasNull())
							ret = "n/a";
					}
					else if (elementType.equals("INFORMATION"))
					{
						ret = "";
						if (field.getColumn().equalsIgnoreCase("EVENT_TIME"))
							ret = getMillisString(rs.getTimestamp(field.getColumn()));
						else
						{
							ret = rs.getString(field.getColumn());
							if (ret == null)
								ret = "";
						}
					}
					else if (elementType.equals("TIME"))
					{
						ret = Double.toString(rs.getDouble(field.getColumn()) / 1000000);
					}
					else if (elementType.equals("TIMESTAMP"))
						ret = getTimestampString(field, rs.getTimestamp(field.getColumn()));
					else if (elementType.equals("WATER MARK"))
						ret = Long.toString(rs.getLong(field.getColumn()));
					else
						model.getTrace().printTrace(TraceRouter2.PWH, 
								5, 
								new StringBuilder(CLASSNAME).
								  append(".getNextValueString():  encountered unknown data type ").
								  append(elementType).toString());
				}
				else
				{
					switch (rsmd.getColumnType(resultSetCounter + 1))
					{
						case -7 :  // BIT
						case -4 :  // LONGVARBINARY
						case -2 :  // BINARY
						case 2004: // BLOB
						case 2005: // CLOB
							ret = rs.getObject(resultSetCounter + 1).toString();
							break;
						case -6 :  // TINYINT
						case 4 :   // INTEGER
						case 5 :   // SMALLINT
							ret = Integer.toString(rs.getInt(resultSetCounter + 1));
							break;
						case -5 :  // BIGINT
							ret = Long.toString(rs.getLong(resultSetCounter + 1));
							break;
						case -1 :  // LONGVARCHAR
						case 1 :   // CHAR
						case 12 :  // VARCHAR
							ret = rs.getString(resultSetCounter + 1);
							if (ret == null)
								ret = "";
							break;
						case 2 :   // NUMERIC
						case 6 :   // FLOAT
						case 7 :   // REAL
						case 8 :   // DOUBLE
							ret = doubleFormatter.format(rs.getDouble(resultSetCounter + 1));
							break;
						case 3 :   //DECIMAL
							ret = String.valueOf(rs.getBigDecimal(resultSetCounter + 1));
							if (rs.wasNull())
								ret = "";
							break;
						case 91 :  //DATE
							ret = String.valueOf(rs.getDate(resultSetCounter + 1));
							if (rs.wasNull())
								ret = "";
							break;
						case 92 :  //TIME
							ret = Double.toString(rs.getDouble(field.getColumn()) / 1000);
							break;
						case 93 : //TIMESTAMP
							ret = getTimestampString(field, rs.getTimestamp(resultSetCounter + 1));
							break;
						case 2003: //ARRAY
							break;
						case 1111: //OTHER
						case 2006: //REF
						case 70 :  //DATALINK
						case 16 :  //BOOLEAN
						default :
							ret = "";
							break;
					}
				}
			}
			catch (SQLException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextValueString(): ").
						  append(e.getMessage()).toString());
				ret = "n/a";
			}
			try
			{
				if (resultSetCounter == columnCount-1)
				{
					hasMoreRows = rs.next();
					resultSetCounter = 0;
					firstRow = false;
				}
				else
					resultSetCounter++;
			}
			catch (SQLException e)
			{
				model.getTrace().printTraceLog(TraceRouter2.PWH, 
						new StringBuilder(CLASSNAME).append(".getNextValueString(): ").
						  append(e.getMessage()).toString());
				hasMoreRows = false;
			}
		}
		return ret;
	}

	/**
	 * True until the cursor moves past the last row or a row change fails; callers loop on it
	 * around getNextRow or getNextDeltaRow.
	 */
	public boolean hasMoreRows()
	{
		return hasMoreRows;
	}

	/**
	 * Affects the statement only when called before executeQuery.
	 */
	public void setGroupByColumns()
	{
		groupByColumns = true;
	}

	/**
	 * Returns the part of Timestamp.toString after the first space, which is the time of day in
	 * hh:mm:ss.fffffffff form; null gives "".
	 */
	private String getMillisString(Timestamp ts)
	{
		String timeString = "";
		if (ts != null) {
			timeString = ts.toString().substring(ts.toString().indexOf(" ") + 1);
		}
		return timeString;
	}
	
	/**
	 * EVM_HEADER fields keep the whole timestamp text, and every other table gets only the time
	 * part; a null timestamp yields "" in both branches.
	 */
	private String getTimestampString(CONF_ReportField field, Timestamp ts)
	{
		String res = "";
		if (field.getTable().equalsIgnoreCase("EVM_HEADER")) {
			/* return the complete timestamp */
			if (ts != null)
				res = ts.toString();
		} else {
			/* return only the time part */
			res = getMillisString(ts);
		}
		return res;
	}

	/**
	 * The inner finally closes the statement even when closing the result set throws. The
	 * references are cleared only when a close fails, and hasMoreRows is not changed here.
	 */
	public void closeResultSet()
	{
		model.getTrace().printTrace(TraceRouter2.PWH, 5, getClass().getName()+".closeResultSet() ");
		try 
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			finally
			{
				if (select != null)
					select.close();
			}
		} 
		catch (SQLException e) 
		{
			rs = null;
			select = null;
		}
	}

	/**
	 * Returns the 1-based position of the result column whose name matches value ignoring case, or
	 * -1 when none matches or the metadata cannot be read. Needs a successful executeQuery, since
	 * it reads both rs and rsmd.
	 */
	public int getValuePos(String value) {
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME+".getValuePos()", "void");
		try {
			// get the metadata of the resultset
			ResultSetMetaData myRsmd = rs.getMetaData();
			int column_count = rsmd.getColumnCount();
			for (int i = 1; i <= column_count; i++) {
				if (value.equalsIgnoreCase(myRsmd.getColumnName(i))) {
					return i;
				}
			}
			return -1;
		} catch (SQLException e) {
			model.getTrace().printTraceLog(TraceRouter2.PWH, 
					new StringBuilder(CLASSNAME).append(".getValuePos(): ").
					  append(e.getMessage()).toString());
			return -1;
		}
	}

}
