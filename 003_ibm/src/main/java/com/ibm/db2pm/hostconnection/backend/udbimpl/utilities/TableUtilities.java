/*
 * Builds parameterised SQL text for one schema-qualified table fixed at construction, with every
 * value left as a "?" marker for later binding. It covers INSERT, UPDATE and DELETE statements and
 * SELECT statements that may carry a left outer join or a filter. The SELECT builders share
 * createSelectSQLStartImpl for the "SELECT ... FROM schema.table" prefix. UPDATE and the filtered
 * selects share createWhereStatement for AND-joined conditions. Column names are inserted
 * verbatim.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.utilities;

import com.ibm.db2pm.services.misc.Debug;

public class TableUtilities {
	
    /**
     * Operator used by createWhereStatement when the caller passes no operator array.
     */
    private final static String SQL_EQUAL = "=";
	
    private final static String COPYRIGHT = new String("Licensed Materials - Property of IBM\n"+
                "5724-F89\n" +
                "5724-F90\n" +
                "5655-J49\n" +
                "5655-J50\n" +
                "5697-H82\n\n" +
                
                "(C) Copyright IBM Corp. 1985, 2009.\n");
    
    
	private final String schemaName;
	private final String tableName;

	/**
	 * The null checks hold only with assertions enabled; otherwise a null name is appended as the
	 * text "null".
	 */
	public TableUtilities(final String _schemaName, final String _tableName) {
		assert(_schemaName != null);
		assert(_tableName != null);
		this.schemaName = _schemaName;
		this.tableName = _tableName;
	}
	
	/**
	 * Creates a Insert Statement in the following form
	 * INSERT INTO <schema>.<table> ( column1,column2,... ) VALUES ( ?,?,...  ) 
	 */
	public final String createInsertSQL(String[] columnNames) {
		assert(columnNames != null);
		assert(columnNames.length > 0);
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append(schemaName);
		sb.append('.');
		sb.append(tableName);
		sb.append(" ( ");
		// Emits one "?" per column, in the same order as the names. For example, {A,B} gives
		// "INSERT INTO S.T ( A,B ) VALUES ( ?,?  )".
		for (int i = 0; i < columnNames.length; i++) {
			sb.append(columnNames[i]);
			if (i < columnNames.length - 1) sb.append(',');
		}
		sb.append(" ) VALUES ( ");
		for (int i = 0; i < columnNames.length; i++) {
			sb.append('?');
			if (i < columnNames.length - 1) sb.append(',');
		}
		sb.append("  )");
		return sb.toString();
	}
	
	
	public final String createUpdateSQL(String[] updateColumns, String[] keyColumns) {
		assert(updateColumns != null);
		assert(updateColumns.length > 0);
		assert(keyColumns != null);
		assert(keyColumns.length > 0);
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(schemaName);
		sb.append('.');
		sb.append(tableName);
		sb.append(" SET ");
		// The trailing space after each marker separates the last assignment from "WHERE". For
		// example, {A,B} with key {K} gives "UPDATE S.T SET A = ? ,B = ? WHERE K = ?". Update
		// values are bound before key values.
		for (int i = 0; i < updateColumns.length; i++) {
			sb.append(updateColumns[i]); sb.append(" = ? ");
			if (i < updateColumns.length - 1) sb.append(',');
		}
		sb.append(createWhereStatement(keyColumns));
		return sb.toString();
	}
	
	public final String createDeleteSQL(String keyColumn) {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append(schemaName);
		sb.append('.');
		sb.append(tableName);		
		// With a null key column, the statement has no WHERE clause and deletes every row of the
		// table.
		if (keyColumn != null) {
			sb.append(" WHERE ");
			sb.append(keyColumn);
			sb.append(" = ?");
		}	
		return sb.toString();
	}
	
	
	public String createSelectSQL(String[] columnNames) {
		return createSelectSQL(columnNames, null, null, null);
	}
	

	/**
	 * The join table is qualified with this instance's schema. The key columns are used exactly as
	 * given, so the caller must qualify them if the names are ambiguous.
	 */
	public String createSelectSQL(String[] columnNames, String rightTableName, String leftKeyColumn, String rightKeyColumn) {
		assert(columnNames != null);
		assert(columnNames.length > 0);
		// Enforces that the three join arguments are either all given or the two key columns are
		// both null. These checks run only when assertions are enabled.
		if (Debug.isAssertionEnabled()) {
			if (rightTableName != null) {
				assert(rightTableName.length() > 0);
				assert(leftKeyColumn != null);
				assert(leftKeyColumn.length() > 0);
				assert(rightKeyColumn != null);
				assert(rightKeyColumn.length() > 0);
			}
			else {
				assert(leftKeyColumn == null);
				assert(rightKeyColumn == null);
			}
		}
		StringBuffer sb = new StringBuffer();
		sb.append(createSelectSQLStartImpl(columnNames));
		if (rightTableName != null) {
			sb.append(" LEFT OUTER JOIN ");
			sb.append(this.schemaName);
			sb.append('.');
			sb.append(rightTableName);
			sb.append(" ON ");
			sb.append(leftKeyColumn);
			sb.append(" = "); // Will be always an 'equal' relation
			sb.append(rightKeyColumn);
		}
		return sb.toString();
	}

	public String createFilteredSelectSQL(String[] columnNames, String[] filterColumnNames) {
		assert(columnNames != null);
		assert(columnNames.length > 0);
		// An empty filter array is allowed. In that case createWhereStatement returns an empty
		// string and the statement ends in a single space with no WHERE.
		assert(filterColumnNames != null);
		StringBuffer sb = new StringBuffer();
		sb.append(createSelectSQLStartImpl(columnNames));
		sb.append(" ");
		sb.append(createWhereStatement(filterColumnNames));
		return sb.toString();
	}

	public String createFilteredSelectSQL(String[] columnNames, String[] filterColumnNames, String[] sqlOperator) {
		assert(columnNames != null);
		assert(columnNames.length > 0);
		assert(filterColumnNames != null);
		StringBuffer sb = new StringBuffer();
		sb.append(createSelectSQLStartImpl(columnNames));
		sb.append(" ");
		
		// A null operator array means "=" for every column. Otherwise the array needs at least one
		// entry per filter column or indexing fails. For example, {A,B} with {">","<="} gives
		// "WHERE A > ? AND B <= ?".
		sb.append(createWhereStatement(filterColumnNames, /*sql comparison operator*/ sqlOperator));
		return sb.toString();
	}

	
	private String createSelectSQLStartImpl(String[] columnNames) {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		for (int i = 0; i < columnNames.length; i++) {
			sb.append(columnNames[i]);
			if (i < columnNames.length - 1) sb.append(',');
		}
		sb.append(" FROM ");
		sb.append(schemaName);
		sb.append('.');
		sb.append(tableName);
		
		return sb.toString();
		
	}
	
	
	private String createWhereStatement(String[] keyColumns, String[] sqlOperator) {
		StringBuffer sb = new StringBuffer();
		// An empty column array yields an empty string rather than a bare "WHERE".
		if (keyColumns.length > 0) {
			sb.append("WHERE ");
			for (int i = 0; i < keyColumns.length; i++) {
				sb.append(keyColumns[i]);
				sb.append(" ");
				if (sqlOperator == null) {
					// take 'equal' as default
					sb.append(SQL_EQUAL);
				}	
				else {
					sb.append(sqlOperator[i]);
				}	
				sb.append(" ");
				sb.append('?');
				if (i < keyColumns.length - 1) sb.append(" AND ");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Always uses "= ?" for each column, joined by AND, with markers bound in array order.
	 */
	private String createWhereStatement(String[] keyColumns) {
		StringBuffer sb = new StringBuffer();
		if (keyColumns.length > 0) {
			sb.append("WHERE ");
			for (int i = 0; i < keyColumns.length; i++) {
				sb.append(keyColumns[i]);
				sb.append(" = ?");
				if (i < keyColumns.length - 1) sb.append(" AND ");
			}
		}
		return sb.toString();
	}

}
