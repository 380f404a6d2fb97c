package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Builds one INSERT ... SELECT from the table's column rules and executes it on the aggregation
 * context's connection.
 */
public class PETableAggregator
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	private PEInstanceData instanceData = null;
	private TraceRouter2 traceRouter = null;

	private MTTable mtTable = null;
	private MTAggregationRuleSet mtRuleSet = null;
	private String sourceObject = null;
	private String sourceFilters = null;

	private InsertSelectStatement insertSelectStatement = null; // interface to insert select statement

	/**
	 * Statement components and select-list parameter markers are built here. Table names, source
	 * object and filters are resolved on the first aggregate call.
	 */
	public PETableAggregator( PEInstanceData instanceData, MTTable mtTable, MTAggregationRuleSet mtRuleSet, 
						String sourceObject, String sourceFilters )
	{
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();

		this.mtTable = mtTable;
		this.mtRuleSet = mtRuleSet;
		this.sourceObject = sourceObject;
		this.sourceFilters = sourceFilters;
		
		insertSelectStatement = new InsertSelectStatement( mtTable, mtRuleSet, this.sourceObject, this.sourceFilters );
	}

	/**
	 * Returns the inserted row count. The statement is closed on both paths, and close failures
	 * are ignored so they cannot replace the result or the original exception. The connection
	 * belongs to the context and stays open.
	 */
	public int aggregate( AggregationContext aggregationContext ) throws SQLException
	{
		PreparedStatement stmt = null;	
		
		/*! - Get aggregation connection - 
		 * The connection is taken from the aggregation context.
		 */
		Connection con = aggregationContext.getConnection();
		int rows;
		try
		{
			stmt = con.prepareStatement(insertSelectStatement.getStatement(aggregationContext));

			insertSelectStatement.setParameter(stmt, aggregationContext);
			rows = stmt.executeUpdate();
		} catch (SQLException e)
		{
			String msg = "PETableAggregator.aggregate: Exception:"
					+ JDBCUtilities.getExtendedSQLErrorMessage(e);
			this.writeToErr(msg);
			// The statement text is already cached when an SQLException reaches here, so tracing
			// it does not rebuild it.
			msg = "PETableAggregator.aggregate statement:"
					+ insertSelectStatement.getStatement(aggregationContext);
			this.writeToErr(msg);
			// In case of exception, the closeStatement has to be invoked
			try
			{
				if (stmt != null)
					stmt.close();
			} catch (SQLException ignore)
			{
			}
			// Rethrows the original exception after tracing so the caller sees the SQL failure.
			throw e;
		}

		// Kill also the statement if we could execute without any errors.
		try
		{
			if (stmt != null)
				stmt.close();
		} catch (SQLException sqle)
		{
			/* ignore */}
		return rows;
	}

	/**
	 * Write out given string to log
	 * 
	 * @param out
	 *            String to write out to log
	 */
	protected void writeToLog( String out )
	{
		if (traceRouter != null)
		{
			traceRouter.println(TraceRouter2.SNAP, 3,
					getClass().getName(), out);
		}
	}

	/**
	 * Write out given string to error
	 * 
	 * @param out
	 *            String to write out to error
	 */
	protected void writeToErr( String out )
	{
		if (traceRouter != null)
		{
			traceRouter.println(TraceRouter2.SNAP, 1,
					getClass().getName(), out);
		}
	}
	
	private class InsertSelectStatement
	{
		MTTable mtTable = null;
		private MTAggregationRuleSet mtRuleSet = null;
		
		private String statement = null;  // insert select statement
		
		private StringBuffer tablename = null;
		private StringBuffer tableschema = null;
		
		private String sourceObject = null;
		private String sourceFilters = null;
		
		private StringBuffer insert_list = null;
		private StringBuffer select_list = null;
		private StringBuffer where_list = null;
		private StringBuffer grouping_list = null;
		
		private ArrayList<ParameterMarker> parameters = null;
		
		private boolean doGroupBy = false; // presence of column functions requires a grouping clause
		
		public InsertSelectStatement( MTTable mtTable, MTAggregationRuleSet mtRuleSet, String sourceObject, String sourceFilters )
		{
			this.mtTable = mtTable;
			this.mtRuleSet = mtRuleSet;
			
			this.sourceObject = sourceObject;
			this.sourceFilters = sourceFilters;
			
			createInsertStatement();
		}
		
		/**
		 * Built only on the first call. Later calls return the cached text whatever context is
		 * passed, so constants resolved from the first context stay fixed. Only parameter markers
		 * take fresh values on each run.
		 */
		public String getStatement( AggregationContext aggregationContext )
		{
			finalizeInsertStatement(aggregationContext);
			return statement; 
		}
		
		/**
		 * Markers are bound in the order they were added, which matches their JDBC index: list
		 * position i holds index i + 1. Select-list markers come first, then filter markers,
		 * matching their order in the SQL text.
		 */
		public void setParameter( PreparedStatement stmt, AggregationContext aggregationContext ) throws SQLException
		{ 
			int iEnd = parameters.size();
			for (int i=0; i < iEnd; i++)
			{
				parameters.get(i).set(stmt, aggregationContext);
			}
		}
		
		private void createInsertStatement()
		{
			/*! - Allocate lists of statement components:
			 * The insert statement is chopped into its component lists: TABLESCHEMA.TABLENAME, 
			 * INSERT_LIST, SELECT_LIST, WHERE_LIST, and GROUPS_LIST. 
			 */
			tablename = new StringBuffer();
			tableschema = new StringBuffer();
			
			insert_list = new StringBuffer();
			select_list = new StringBuffer();
			where_list = new StringBuffer();
			grouping_list = new StringBuffer();
			
			parameters = new ArrayList<ParameterMarker>();
			
			doGroupBy = initializeInsertStatement(); // Set up the insert select statement components 
			// The boolean doGroupBy will be set to true if there is a column function 
			// within the select list
                }
		
		/**
		 * Each column takes one of three forms: a constant, an aggregation function over a source
		 * column, or a plain source column. Only plain columns enter the grouping list. Returns
		 * true when any function was added, which requests GROUP BY.
		 */
		private boolean initializeInsertStatement()
		{
			PlaceHolder placeHolder = new PlaceHolder(); 
			ArrayList<MTColumn> columns = mtTable.getColumns();
			MTColumn col = null;
			
			boolean groupBy = false;
			
			int iEnd = columns.size();
			for (int i=0; i < iEnd; i++) // Loop through all columns in table
			{
				col = columns.get(i);
				
				MTAggregationRule rule = mtRuleSet.getAggregationRule(col.getColumnName()); // Search aggregation rule for column name
				// Columns without a rule are traced and left out of the insert; rules with an
				// empty source column are skipped without a trace.
				if (rule == null)
				{
					writeToErr("No aggregation rule is defined for [" + mtTable.getSchema() + "." + mtTable.getTableName() + "]." 
							+ col.getColumnName() + " in aggregation rule set ["+ mtRuleSet.getAggregationRuleSetName() + "]" );
					continue;
				}
				if (rule.getSourceColumn() != null && rule.getSourceColumn().length() != 0)
				{
					String constantValue = placeHolder.getConstantValue(rule.getSourceColumn());
					/*! - Get rule statement component constant: 
					 * The rule statement component may be a constant
					 */
					if ( constantValue != null )
					{
						/*! -- Rule component is a constant: 
						 * If the source of the insert select rule statement component is a constant 
						 * then the column name/value pair of the insert select statement is added to the select list 
						 * and insert column names.
						 */
						// <INSERT COLUMN NAME> = <CONSTANT>
						if (select_list.length() > 0)
							select_list.append(",");
						select_list.append(constantValue);
						
						if (insert_list.length() > 0)
							insert_list.append(",");
						insert_list.append(col.getColumnName());
					}
					else
					{
						String sourceColumn = rule.getSourceColumn();
						/*! -- Rule component is an aggregation function: 
						 * The aggregation function applied to the source column, with its placeholders replaced 
						 * by parameter markers, is added to the select list and a GROUP BY clause is requested. 
						 */
						if ( rule.getSourceAggregation() != null && rule.getSourceAggregation().length() > 0 )
						{
							// <AGGREGATION FUNCTION>(<SOURCE COLUMN>)
							if (select_list.length() > 0)
								select_list.append(",");
							select_list.append(rule.getSourceAggregation());
							select_list.append("(");
							sourceColumn = replaceParameterMarkers(placeHolder, sourceColumn);
							select_list.append(sourceColumn);
							select_list.append(")");
							groupBy = true;
							
							if (insert_list.length() > 0)
								insert_list.append(",");
							insert_list.append(col.getColumnName());
						}
						else
						{
							/*! -- Rule component is a column name: 
							 * If the rule component is only a column name then, as long as there is no placeholder, 
							 * the column name is added to the insert list, the select list and the grouping list.
							 */
							// <INSERT COLUMN NAME> = <SOURCE COLUMN NAME>
							if (placeHolder.isContained(sourceColumn))
							{
								// A plain column holding a placeholder is left out of every list,
								// so that column is not inserted.
								writeToErr("Palceholders are not supported in select list, use <CONSTANT><xx>:"
										+ sourceColumn );
							} else
							{
								if (select_list.length() > 0)
									select_list.append(",");
								select_list.append(sourceColumn);
								
								if (insert_list.length() > 0)
									insert_list.append(",");
								insert_list.append(col.getColumnName());
                                                                
								if (grouping_list.length() > 0)
									grouping_list.append(",");
								grouping_list.append(rule.getSourceColumn());
							}
						}
					}
				}
			}
			return groupBy;
		}
		
		/**
		 * Replaces each typed placeholder with a parameter marker and records the marker. A
		 * default-constructed context serves for the type lookup. Stops at the first placeholder
		 * that is neither a string constant nor a timestamp, leaving it in the text.
		 */
		private String replaceParameterMarkers( PlaceHolder placeHolder, String source )
		{
			if (placeHolder.isContained(source))  // source is requesting a string constant or a timestamp
			{
				boolean endLoop = false;
				AggregationContext aggregationContext = new AggregationContext();
				while ( !endLoop && (placeHolder.isContained(source)) )
				{
					// parameters.size() + 1 makes the new marker's JDBC index follow those already
					// recorded.
					ParameterMarker parameterMarker = placeHolder.getFirstParameterMarker(aggregationContext, source, parameters.size() + 1);
					if (parameterMarker!=null)  // source requests a parameter that either a string constant or a time stamp
					{
						source = placeHolder.replaceFirstSQLMarker(aggregationContext, source, parameterMarker.getID());
						parameters.add(parameterMarker);							
					} 
					else
						endLoop = true;
				}
			}
			return source;
		}
		
		private void finalizeInsertStatement( AggregationContext aggregationContext )
		{
//		if statement is set we are done
			PlaceHolder placeHolder = new PlaceHolder();
			
			// Keeps this to one pass; a second pass would append the schema and table name again
			// and add duplicate markers.
			if (statement != null) return;
			
			/*! - Resolve placeholders of insert statement: 
			 * All placeholders as well as the insert statement table components are resolved. 
			 * This step is performed in finalizeInsertStatement() rather than in 
			 * initializeInsertStatement() because during this instantiation step 
			 * the aggregation context is not available and, therefore, no placeholders can be resolved.
			 */
			// resolve TABLESCHEMA.TABLENAME
			if (mtTable.getSchema() != null)
			{
				String schema = placeHolder.getStringConstant(aggregationContext, mtTable.getSchema());
				tableschema.append(schema);
			}
			
			if (mtTable.getTableName() != null)
			{
				String name = placeHolder.getStringConstant(aggregationContext, mtTable.getTableName());
				tablename.append(name);
			}
			
			StringBuffer stmt = new StringBuffer();
			stmt.append("INSERT INTO ");
			// Without a schema the table name is left unqualified.
			if (tableschema.length() > 0)
			{
				stmt.append(tableschema);
				stmt.append(".");
			}
			
			stmt.append(tablename);
			
			stmt.append(" (");
			stmt.append(insert_list);
			stmt.append(")");
			
			stmt.append(" SELECT ");
			stmt.append(select_list);
			
			// Without a source object no FROM clause is written.
			if (sourceObject != null && sourceObject.length() > 0)
			{
				stmt.append(" FROM "); // SOURCE OBJECT 
				String source = placeHolder.getStringConstant(aggregationContext, sourceObject);
				stmt.append(source);
			}
			/*! - Resolve placeholders of aggregation rule source filter: 
			 * The source filter contains the missing where list components. In addition, 
			 * all placeholders are substituted by the corresponding string constants. 
			 */
			if (sourceFilters != null && sourceFilters.length() > 0)
			{
				// Order matters: "<<name>>" constants are substituted first, then a whole-string
				// constant replaces the filter, and only the remaining placeholders become
				// markers, numbered after the select-list markers.
				String predicates = placeHolder.replaceParameterConstant(aggregationContext, sourceFilters);
				String constant = placeHolder.getConstantValue(predicates);
				if (constant != null)
				{
					predicates = constant;
				}
				
				boolean endLoop = false;
				while ( !endLoop && (placeHolder.isContained(predicates)) )
				{
					ParameterMarker parameterMarker = placeHolder.getFirstParameterMarker(aggregationContext, predicates, parameters.size() + 1);
					if (parameterMarker!=null)  // source requests a parameter that either a string constant or a time stamp
					{
						predicates = placeHolder.replaceFirstSQLMarker(aggregationContext, predicates, parameterMarker.getID());
						parameters.add(parameterMarker);							
					} 
					else
					{
						endLoop = true;
					}
				}

				// Only this method writes where_list, and the early return limits it to one pass,
				// so it is still empty here.
				if (where_list.length() > 0)
				{
					StringBuffer tmp_list = new StringBuffer();
					tmp_list.append(where_list);
					tmp_list.append(" AND (");
					tmp_list.append(predicates);
					tmp_list.append(")");
					where_list = tmp_list;
				}
				else
				{
					where_list.append(predicates);
				}
			}
			
			/*! - Insert WHERE_LIST in the insert select statement: 
			 * If the insert select statement component list is not empty, the where list
			 * is added to the insert select statement component 
			 */
			if (where_list.length() > 0)
			{
				stmt.append(" WHERE "); 
				stmt.append(where_list);
			}
			/*! - Insert GROUPS_LIST in the insert select statement: 
			 * As mentioned before the doGroupBy flag is set to true if at least one of the table column rules
			 * requires a column function. In this case a grouping list is added to the insert select statement.
			 * The grouping list contains all plain source columns of the select list.
			 */
			if ( doGroupBy && grouping_list.length() > 0 )
			{
				stmt.append(" GROUP BY "); 
				stmt.append(grouping_list);
			}
			else
			{
				grouping_list = new StringBuffer(); // reset of empty grouping list
			}
			statement = stmt.toString();
		}
		
		/**
		 * Write out given string to error
		 * 
		 * @param out
		 *            String to write out to error
		 */
		protected void writeToErr( String out )
		{
			if (traceRouter != null)
			{
				traceRouter.println(TraceRouter2.SNAP, 1,
						this.getClass().getName(), out);
			}
		}
	}
	
	/**
	 * The id selects the value in the aggregation context; the parameter index is the 1-based JDBC
	 * position.
	 */
	private interface ParameterMarker
	{
		public void set(PreparedStatement statement, AggregationContext aggregationContext ) throws SQLException;
		public int getID();
	}
	
	private class StringParameterMarker implements ParameterMarker
	{
		private int id;
		private int parameterIndex;
		private PlaceHolder placeholder = null;
		
		public StringParameterMarker( int id, int parameterIndex )
		{
			placeholder = new PlaceHolder();
			
			this.id = id;
			this.parameterIndex = parameterIndex;
		}
		public void set(PreparedStatement statement, AggregationContext aggregationContext ) throws SQLException
		{
			statement.setString(parameterIndex, placeholder.getString(aggregationContext, id));
		}
		public int getID() { return id; }
	}
	
	private class TimestampParameterMarker implements ParameterMarker
	{
		private int id;
		private int parameterIndex;
		private PlaceHolder placeholder = null;
		
		public TimestampParameterMarker( int id, int parameterIndex )
		{
			placeholder = new PlaceHolder();
			
			this.id = id;
			this.parameterIndex = parameterIndex;
		}
		public void set(PreparedStatement statement, AggregationContext aggregationContext) throws SQLException
		{
			statement.setTimestamp(parameterIndex, placeholder.getTimestamp(aggregationContext, id));
		}
		public int getID() { return id; }
	}
	
	private class IntegerParameterMarker implements ParameterMarker
	{
		private int id;
		private int parameterIndex;
		private PlaceHolder placeholder = null;
		
		public IntegerParameterMarker( int id, int parameterIndex )
		{
			placeholder = new PlaceHolder();

			this.id = id;
			this.parameterIndex = parameterIndex;
		}
		public void set(PreparedStatement statement, AggregationContext aggregationContext) throws SQLException
		{
			statement.setInt(parameterIndex, placeholder.getInteger(aggregationContext, id));
		}
		public int getID() { return id; }
	}
	
	private class PlaceHolder 
	{
		public static final String CONSTANT = "<CONSTANT>";
		
		public PlaceHolder()
		{
		}
	
		/**
		 * Any string holding both '<' and '>', in either order and not necessarily paired, counts;
		 * SQL comparison operators therefore also match.
		 */
		public boolean isContained(String source)
		{
			if ((source.contains("<")) && (source.contains(">")))
				return true;
			else
				return false;
		}

		public String getConstantValue(String source)
		{ 
			return AggregationContext.getConstantValue(source);
		}
		
		/**
		 * Replaces each "<<name>>" with the string constant for "<name>", recursing until no "<<"
		 * remains; e.g. "A = <<X>>" looks up "<X>". The input is trimmed, and a null constant
		 * drops the placeholder text.
		 */
		public String replaceParameterConstant(AggregationContext aggregationContext, String source)
		{ 
			if (source.contains("<<"))
			{
				String trimmed = source.trim();
				int pos1 = trimmed.indexOf("<<");
				// A missing ">>", or one that comes before "<<", makes the substring call throw
				// StringIndexOutOfBoundsException.
				int pos2 = trimmed.indexOf(">>");
				String parameter = "<" + trimmed.substring(pos1 + 2, pos2) + ">";
				String constant = aggregationContext.replaceStringConstant(parameter
						, AggregationContext.getFirstID(parameter));
				
				
				String s1 = trimmed.substring(0,pos1);
				String s2 = trimmed.substring(pos2 + 2);
				
				String sfinal = new String("");
				if (s1!=null)
					sfinal += s1;
				if (constant!=null)
					sfinal += constant;
				if (s2!=null)
					sfinal += s2;
				
				return replaceParameterConstant(aggregationContext, sfinal);
			}
			else
				return source;
		}
		
		/**
		 * Only string-constant and timestamp ids yield a marker; any other type returns null,
		 * which ends the caller's replacement loop.
		 */
		public ParameterMarker getFirstParameterMarker(AggregationContext aggregationContext, String source
				, int parameterIndex )
		{
			int id = AggregationContext.getFirstID(source);
			if (aggregationContext.isStringConstantType(id))
				return new StringParameterMarker( id,  parameterIndex );
			else
				if (aggregationContext.isTimeStampType(id))
					return new TimestampParameterMarker( id,  parameterIndex );
				else 
					return null;
		}
		
		public String getStringConstant( AggregationContext aggregationContext, String source)
		{
			return aggregationContext.getStringConstant(aggregationContext, source);
		}
		
		public String replaceFirstSQLMarker( AggregationContext aggregationContext, String source
				, int id)
		{
			return aggregationContext.replaceFirstSQLMarker(source, id);
		}
		
		public String getString(AggregationContext aggregationContext, int id)
		{
			return aggregationContext.getString( id);
		}
		
		public Timestamp getTimestamp(AggregationContext aggregationContext, int id)
		{
			return aggregationContext.getTimestamp( id);
		}
		
		public int getInteger(AggregationContext aggregationContext, int id)
		{
			return 0;
		}
		
	}
	
}
