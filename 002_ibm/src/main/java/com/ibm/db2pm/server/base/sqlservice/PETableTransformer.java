/*
 * Copies rows from a source table into a target table, both described by an MTTable model. The
 * constructor builds a SelectStatement and an InsertStatement from the model's columns. On the
 * first getStatement call, each resolves placeholder tags such as <DB_NAME> against a
 * SourceContext and caches the final SQL text. copy prepares both statements and binds the
 * context-derived SELECT parameters once. Then, for each result row, it binds that row's values to
 * the INSERT by position and executes it. PlaceHolder maps tag strings to ids and context values,
 * and each ParameterMarker binds either a context value or one result-set column.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class PETableTransformer
{
	private PEInstanceData instanceData = null;
	private TraceRouter2 traceRouter = null;
	/**
	 * Used only in the log message and by getTargetTableName; the INSERT text takes its table from
	 * the model's schema and table name instead.
	 */
	private String targetTableName = null;
	/**
	 * Filled on each copy from the resolved FROM text of the SELECT, so it is null until the first
	 * copy has built that text.
	 */
	private String sourceTableName = null;
	private MTTable mtTable = null;
	/**
	 * Both statement builders live as long as the transformer, so their cached SQL text and marker
	 * lists are shared by every copy call.
	 */
	private SelectStatement selectStatement = null;
	private InsertStatement insertStatement = null;



	/**
	 * Calls getTraceRouter at once, so instanceData must be non-null. Column lists and the
	 * result-row markers are built here, but no tag is resolved until copy supplies a
	 * SourceContext.
	 */
	public PETableTransformer(PEInstanceData instanceData,String targetTableName, MTTable tableModel)
	{
		this.instanceData = instanceData;
		traceRouter = instanceData.getTraceRouter();
		this.targetTableName = targetTableName;
		this.mtTable = tableModel;
		selectStatement = new SelectStatement(mtTable);
		insertStatement = new InsertStatement(mtTable);
	}



	/**
	 * Returns the number of rows inserted. Rows are inserted one execute at a time, with no commit
	 * or rollback here, so the transaction mode of targetCon decides when they become durable.
	 */
	public int copy(SourceContext sourceContext,Connection targetCon) throws SQLException
	{
		PreparedStatement selectStmt = null;
		PreparedStatement insertStmt = null;
		ResultSet rs = null;
		int rows=0;
		Connection sourceCon = sourceContext.getSourceConnection();
		try
		{
			selectStmt = sourceCon.prepareStatement(selectStatement.getStatement(sourceContext));

			insertStmt = targetCon.prepareStatement(insertStatement.getStatement(sourceContext));

			sourceTableName = selectStatement.getSourceTableName();
			// The resolved FROM text is handed to the context before any parameter is bound.
			sourceContext.setTableName(sourceTableName);
			// Binds the context-derived markers found in the WHERE clause; the SELECT takes no
			// per-row values.
			selectStatement.setParameter(selectStmt,sourceContext);
			rs = selectStmt.executeQuery();
			// Each source row becomes one INSERT execution, so an empty result inserts nothing and
			// returns 0.
			while(rs.next())
			{
				// Markers copy result columns by position, so the order of the select list must
				// match the source indexes stored in the INSERT markers.
				insertStatement.setParameter(insertStmt, rs, sourceContext);
				insertStmt.execute();
				rows++;
			}
			writeToLog("PETableTransformer ["+sourceContext.getDBName()+ "] " + "inserts "+ rows+ " rows into " +targetTableName);
		}
		catch(SQLException e)
		{
			// The full error text, database name and both SQL texts are logged before the
			// exception is passed on, so the failing statements can be read from the trace.
			writeToErr("PETableTransformer.copy: Exception:" + JDBCUtilities.getExtendedSQLErrorMessage(e));
			writeToErr("PETableTransformer.copy: Database:" + sourceContext.getDBName());
			writeToErr("PETableTransformer.copy:" + selectStatement.getStatement(sourceContext));
			writeToErr("PETableTransformer.copy:" +insertStatement.getStatement(sourceContext));
			// Close failures here are dropped on purpose so that the original SQLException, not a
			// close error, reaches the caller.
			try
			{
				if(selectStmt!=null)
				{
					selectStmt.close();
				}
				if(insertStmt!=null)
				{
					insertStmt.close();
				}
				if(rs!=null)
				{
					rs.close();
				}
			}
			catch(SQLException e1)
			{

			}

			// Rows inserted before the failing row have already been executed on targetCon.
			throw e;
		}
		try
		{
			if(selectStmt!=null)
			{
				selectStmt.close();
			}
			if(insertStmt!=null)
			{
				insertStmt.close();
			}
			if(rs!=null)
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{

		}
		// Same count as in the log line above.
		return rows;
	}



	public String getTargetTableName()
	{
		return targetTableName;
	}

	public String getSourceTableName()
	{
		return sourceTableName;
	}


	/**
	 * Trace level 3 for normal progress messages; nothing is written when the instance has no
	 * trace router.
	 */
	protected void writeToLog(String out)
	{
		if (traceRouter != null)
		{
			traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
		}
	}

	/**
	 * Trace level 1 for errors; like writeToLog it is silent without a trace router.
	 */
	protected void writeToErr(String out)
	{
		if (traceRouter != null)
		{
			traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
		}
	}

	/*
	 * ********************************************************************************************************
	 * INNER CLASSES
	 */


	private class SelectStatement
	{
		MTTable mtTable = null;
		private String sourceTableName = null;
		/**
		 * Cached final SQL text: once set, later contexts get the text resolved for the first
		 * context.
		 */
		private String statement = null;
		private StringBuffer select_list = null;
		private StringBuffer table_list = null;
		private StringBuffer grouping_list = null;
		/**
		 * Markers for tags in the WHERE clause, in the order their "?" markers appear there.
		 */
		private ArrayList<ParameterMarker> parameters = null;
		/**
		 * True when at least one column has a source aggregation.
		 */
		private boolean doGroupBy = false;


		public SelectStatement(MTTable mtTable)
		{
			this.mtTable = mtTable;
			createSelectStatement();
		}



		/**
		 * Builds the text on the first call only; later calls return the cached text whatever
		 * context they pass.
		 */
		public String getStatement(SourceContext sourceContext)
		{
			finalizeSelectStatement(sourceContext);
			return statement;
		}


		/**
		 * Passes a null result set, because every SELECT marker takes its value from the context.
		 */
		public void setParameter(PreparedStatement stmt,SourceContext sourceContext) throws SQLException
		{
			int iEnd = parameters.size();
			for (int i = 0; i < iEnd; i++)
			{
				parameters.get(i).set(stmt, null, sourceContext);
			}
			// A mismatch is only logged; execution goes on with whatever markers were set.
			if(stmt.getParameterMetaData().getParameterCount()!= parameters.size())
			{
				writeToErr("PETableTransformer.setParameter: Number of Parameter markers are not equal"+
						  stmt.getParameterMetaData().getParameterCount()+ " != set:"+parameters.size());
			}
		}


		/**
		 *
		 * @return the source table object name
		 */
		public String getSourceTableName()
		{
			return sourceTableName;
		}



		private void createSelectStatement()
		{
			select_list = new StringBuffer();
			table_list = new StringBuffer();
			grouping_list = new StringBuffer();
			parameters = new  ArrayList<ParameterMarker>();
			// Only the context-free parts are assembled here; FROM, WHERE and GROUP BY need a
			// SourceContext and wait for finalizeSelectStatement.
			doGroupBy = preprocessSelectStatement();
		}


		/**
		 * Prepare the statement with constants only. Placeholder need to be substituted
		 */
		private boolean preprocessSelectStatement()
		{
			PlaceHolder placeHolder = new PlaceHolder();
			ArrayList<MTColumn> columns = mtTable.getColumns();
			MTColumn col = null;
			boolean groupBy = false;
			int iEnd = columns.size();
			for (int i = 0; i < iEnd; i++)
			{
				col = columns.get(i);
				// Columns with an empty or null source column are filled only by the INSERT as
				// constants or placeholders, so they are left out of the select list.
				if (col.getSourceColumn() != null && col.getSourceColumn().length()!=0)
				{
					// treat aggregations
					if(col.getSourceAggregation()!=null && col.getSourceAggregation().length()>0)
					{
						if (select_list.length() > 0)
						{
							select_list.append(",");
						}
						// Example: aggregation SUM on source column X gives "SUM(X)" in the select
						// list. The aggregated column is not added to the grouping list.
						select_list.append(col.getSourceAggregation());
						select_list.append("(");
						select_list.append(col.getSourceColumn());
						select_list.append(")");
						// Any single aggregated column makes the statement a grouping query.
						groupBy = true;
					}
					// columns holding placeholders are not selected from the source
					else if (!placeHolder.isContained(col.getSourceColumn()))
					{
						if (select_list.length() > 0)
						{
							select_list.append(",");
						}
						// Any text containing both "<" and ">" is skipped here, including
						// <CONSTANT> columns. The INSERT skips exactly the same columns, which
						// keeps result positions aligned.
						select_list.append(col.getSourceColumn());
						if(grouping_list.length()>0)
						{
							grouping_list.append(",");
						}
						grouping_list.append(col.getSourceColumn());
					}
				}
			}
			return groupBy;
		}



		/**
		 * Substitute place holder and parameter markers.
		 * @param sourceContext
		 */
		private void finalizeSelectStatement(SourceContext sourceContext)
		{
			// Once built, the text and the parameters list stay fixed; without this guard a second
			// call would append a second set of markers and table text.
			if (statement != null)
			{
				return;
			}
			PlaceHolder placeHolder = new PlaceHolder();
			StringBuffer stmt = new StringBuffer();

			// check if we have a sql prefix, append it
			if (mtTable.getSQLPrefix() != null && mtTable.getSQLPrefix().length() > 0)
			{
				// The prefix goes through the same constant or tag resolution as the table name
				// and is placed before SELECT.
				String sql_prefix = placeHolder.getStringConstant(sourceContext, mtTable.getSQLPrefix());
				stmt.append(sql_prefix);
				stmt.append(" ");
			}
			stmt.append("SELECT ");
			stmt.append(select_list);

			// substitute the table names
			if (mtTable.getSourceObject() != null && mtTable.getSourceObject().length() > 0)
			{
				stmt.append(" FROM ");
				// Only the occurrences of the first tag found in the source object are replaced by
				// its context value; the resolved text becomes both the FROM list and the stored
				// source table name.
				String tables = placeHolder.getStringConstant(sourceContext, mtTable.getSourceObject());
				table_list.append(tables);
				stmt.append(table_list);
				sourceTableName = tables;
			}

			// create the where clause for the predicates
			if (mtTable.getSourcePredicates() != null && mtTable.getSourcePredicates().length() > 0)
			{
				stmt.append(" WHERE ");
				// Predicates are resolved in three passes: "<<tag>>" parameters are inlined as
				// text, a <CONSTANT> replaces the whole predicate, and the remaining tags become
				// "?" markers.
				String predicates = mtTable.getSourcePredicates();

				// first replace the parameters
				predicates = placeHolder.replaceParameterConstant(sourceContext,  predicates);

				// is the final predicate a constant?
				String constant = placeHolder.getConstantValue(predicates);
				// When the predicate holds <CONSTANT>, the whole predicate text is replaced by the
				// constant value.
				if (constant != null)
				{
					predicates = constant;
				}

				// replace the remaining placeholders with parameter markers
				boolean endLoop = false;
				// isContained is true for any "<" and ">", such as comparison operators. endLoop
				// stops the loop once getParameterMarker returns null, which happens for text with
				// no known tag and for <SCHEMA_PWH>. Any tag at or after that point stays in the
				// text.
				while (endLoop == false &&  placeHolder.isContained(predicates))
				{
					// Example: "TS = <COLLECTTIME> AND DB = <DB_NAME>" with no earlier markers
					// gives a timestamp marker with index 1, then a string marker with index 2,
					// and the text becomes "TS = ? AND DB = ?".
					ParameterMarker parameterMarker = placeHolder.getParameterMarker(predicates, parameters.size() + 1);
					if (parameterMarker != null)
					{
						// getID picks the earliest tag and this replaces that tag's first
						// occurrence, so marker indexes follow the left-to-right order of the "?"
						// markers.
						predicates = placeHolder.replaceWithSQLMarker(predicates, parameterMarker.getID());
						parameters.add(parameterMarker);
					}
					else
					{
						endLoop = true;
					}
				}
				stmt.append(predicates);
			}
			// GROUP BY lists every non-aggregated selected column. It is added only when at least
			// one aggregated column and one non-aggregated column exist.
			if(doGroupBy && grouping_list.length() > 0)
			{
				stmt.append(" GROUP BY ");
				stmt.append(grouping_list);
			}
			else
			{
				// Without an aggregation, or with only aggregated columns, no GROUP BY is written
				// and the grouping list is cleared.
				grouping_list = new StringBuffer();
			}

			statement = stmt.toString();
		}


	}







	private class InsertStatement
	{

		MTTable mtTable = null;

		private String statement = null;

		private StringBuffer tablename = null;

		private StringBuffer tableschema = null;

		/**
		 * Target column names in INSERT order: result-set columns first, then constant and
		 * placeholder columns.
		 */
		private StringBuffer column_list = null;

		/**
		 * One entry per target column: "?" for bound values, or the literal text of a <CONSTANT>.
		 */
		private StringBuffer parameter_marker_list = null;

		/**
		 * Markers in the same order as the "?" entries, each holding its 1-based JDBC index.
		 */
		private ArrayList<ParameterMarker> parameters = null;




		public InsertStatement(MTTable mtTable)
		{
			this.mtTable = mtTable;
			createInsertStatement();
		}



		/**
		 * Like the SELECT, the text is built once and then reused for every later context.
		 */
		public String getStatement(SourceContext sourceContext)
		{
			finalizeInsertStatement(sourceContext);
			return statement;
		}



		/**
		 * Called once per result row. Each marker reads either from the row or from the context.
		 */
		public void setParameter(PreparedStatement stmt,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{

			int iEnd = parameters.size();
			for (int i = 0; i < iEnd; i++)
			{
				try
				{
					parameters.get(i).set(stmt, resultSet,sourceContext);
				}
				catch(SQLException e)
				{
					// The log names the failing marker's position in the list before the exception
					// is rethrown unchanged.
					String msg = "setParameter:Exception parameter i="+i + " parameterValue="+parameters.get(i)+" statement ="+ stmt+" resultSet = "+ resultSet+" Exception ="+e;
					writeToErr(msg);
					throw e;
				}
			}

		}




		private void createInsertStatement()
		{
			tablename = new StringBuffer();
			tableschema = new StringBuffer();
			column_list = new StringBuffer();
			parameter_marker_list = new StringBuffer();
			parameters = new  ArrayList<ParameterMarker>();
			// The column and marker lists are fixed here. Only schema and table name wait for a
			// context.
			preprocessInsertStatement();
		}


		/**
		 * Prepare the statement with constants only. Placeholder need to be substituted
		 */
		private void preprocessInsertStatement()
		{
			PlaceHolder placeHolder = new PlaceHolder();
			ParameterMarker marker = null;
			ArrayList<MTColumn> columns = mtTable.getColumns();
			MTColumn col = null;
			int iEnd = columns.size();
			// 1-based position in the SELECT result. It advances once for each column the select
			// list contains, in the same model order.
			int sourceIndex = 0;
			// first treat the columns filled from the select result
			for (int i = 0; i < iEnd; i++)
			{
				col = columns.get(i);
				if (col.getSourceColumn() == null || col.getSourceColumn().length() == 0)
				{
					continue;
				}
				// Placeholder and <CONSTANT> columns are not selected, so they take no result
				// position.
				if(placeHolder.isContained(col.getSourceColumn()))
				{
					continue;
				}

				//  based on data type retrieve a default marker
				sourceIndex++;
				// Example: the first selected column, of type INTEGER, with no markers yet, gives
				// an IntegerSQLMarker with parameter 1 and source 1.
				marker = placeHolder.getDefaultSQLMarker(col,parameters.size()+1,sourceIndex);

				// sourceIndex has already advanced, so an unsupported type skips only this column
				// while later columns still read their right result position.
				if(marker == null)
				{
					writeToErr("Error: Unsupported SQL type in table:"+mtTable.getTableName()+"."+col.getColumnName()+" SQL type"+col.getDataType());
				}
				else
				{
					parameters.add(marker);
					if (column_list.length() > 0)
					{
						column_list.append(",");
					}
					column_list.append(col.getColumnName());
					if (parameter_marker_list.length() > 0)
					{
						parameter_marker_list.append(",");
					}
					parameter_marker_list.append("?");
				}
			}

			// now treat the columns filled with constants or placeholders
			iEnd = columns.size();
			for (int i = 0; i < iEnd; i++)
			{
				col = columns.get(i);
				// Second pass, over the same model order: only columns skipped by the first pass
				// can add entries here, because a result-set source has no <CONSTANT> and no "<"
				// and ">".
				if (col.getSourceColumn()!= null && col.getSourceColumn().length() != 0)
				{
					// is the source column a valid id constant?
					String constantValue = placeHolder.getConstantValue(col.getSourceColumn());
					// Example: source "<CONSTANT>7" resolves to "7", which is written straight
					// into VALUES with no marker, so parameter indexes are not consumed.
					if(constantValue != null)
					{
						if (column_list.length() > 0)
						{
							column_list.append(",");
						}
						column_list.append(col.getColumnName());
						if (parameter_marker_list.length() > 0)
						{
							parameter_marker_list.append(",");
						}
						parameter_marker_list.append(constantValue);
						continue;
					}
					else if (placeHolder.isContained(col.getSourceColumn()))
					{
						// The index is parameters.size() + 1, so it follows on from the result-set
						// markers. A null marker, as for <SCHEMA_PWH>, drops the column from the
						// INSERT.
						ParameterMarker parameterMarker = placeHolder.getParameterMarker(col.getSourceColumn(), parameters.size() + 1);
						if (parameterMarker != null)
						{
							if (column_list.length() > 0)
							{
								column_list.append(",");
							}
							column_list.append(col.getColumnName());
							if (parameter_marker_list.length() > 0)
							{
								parameter_marker_list.append(",");
							}
							parameter_marker_list.append("?");
							parameters.add(parameterMarker);
						}
					}
				}

			}
		}




		/**
		 * Substitute place holder and parameter markers.
		 * @param sourceContext
		 */
		private void finalizeInsertStatement(SourceContext sourceContext)
		{
			// Returns the cached text, so the schema and table name resolved for the first context
			// are used for all later ones.
			if (statement != null)
			{
				return;
			}
			PlaceHolder placeHolder = new PlaceHolder();
			// A schema that resolves to an empty string leaves out the "schema." prefix.
			if (mtTable.getSchema() != null)
			{
				String schema = placeHolder.getStringConstant(sourceContext, mtTable.getSchema());
				tableschema.append(schema);
			}
			if (mtTable.getTableName() != null)
			{
				String name = placeHolder.getStringConstant(sourceContext, mtTable.getTableName());
				tablename.append(name);
			}

			StringBuffer stmt = new StringBuffer();
			stmt.append("INSERT INTO ");
			if(tableschema.length()>0)
			{
				stmt.append(tableschema);
				stmt.append(".");
			}
			stmt.append(tablename);
			stmt.append(" (");
			stmt.append(column_list);
			stmt.append(") ");

			// Example: result column A, constant column B "<CONSTANT>7" and column C
			// "<COLLECTTIME>" give "INSERT INTO S.T (A,B,C)  VALUES (?,7,?)".
			stmt.append(" VALUES (");
			stmt.append(parameter_marker_list);
			stmt.append(")");

			statement = stmt.toString();
		}

		/**
		 * this.getClass() is the inner class here, so trace entries carry its name rather than the
		 * outer class's name.
		 */
		protected void writeToErr(String out)
		{
			if (traceRouter != null)
			{
				traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
			}
		}

	}

	private class PlaceHolder
	{

		public static final  String EVMONNAME = "<EVMONNAME>";

		public static final  int ID_EVMONNAME = 0;

		public static final  String DB_NAME = "<DB_NAME>";

		public static final  int ID_DB_NAME = 1;

		public static final  String COLLECTIME = "<COLLECTTIME>";

		public static final  int ID_COLLECTIME = 2;

		public static final  String SCHEMA_PWH = "<SCHEMA_PWH>";

		public static final  int ID_SCHEMA_PWH = 3;

		public static final  String SCHEMA_DB2PM = "<SCHEMA_DB2PM>";

		public static final  int ID_SCHEMA_DB2PM = 4;

		public static final  String TBS_LONGTERM = "<TBS_LONGTERM>";

		public static final  int ID_TBS_LONGTERM = 5;

		public static final  String TBS_SHORTTERM = "<TBS_SHORTTERM>";

		public static final  int ID_TBS_SHORTTERM = 6;

		public static final  String USE_ALL_PARTITIONS = "<USE_ALL_PARTITIONS>";

		public static final  int ID_USE_ALL_PARTITIONS = 7;

		public static final  String PARTITION_LIST = "<PARTITION_LIST>";

		public static final  int ID_PARTITION_LIST = 8;

		/**
		 * Each ID_* constant must equal the position of its tag in this array, because getString,
		 * getID and replaceWithSQLMarker index it by id.
		 */
		private final String[] allIDs = {  EVMONNAME,DB_NAME,COLLECTIME,SCHEMA_PWH,SCHEMA_DB2PM,
										   TBS_LONGTERM,TBS_SHORTTERM,USE_ALL_PARTITIONS,PARTITION_LIST};

		/**
		 * Not in allIDs, so getID never returns it; it is handled only by getConstantValue.
		 */
		public static final  String CONSTANT = "<CONSTANT>";




		public PlaceHolder()
		{
		}


		/**
		 * Maps an id back to its tag text, or null outside 0 to 8.
		 */
		public String getString(int id)
		{
			if(id >= 0 && id< allIDs.length)
			{
				return allIDs[id];
			}
			else
			{
				return null;
			}
		}



		/**
		 *
		 * @param source
		 * @return the Position in the allIds array or -1
		 */
		public int getID(String source)
		{
			// Returns the index of the tag that starts earliest in source, or -1 if none occurs.
			// Example: "X=<DB_NAME> AND Y=<EVMONNAME>" gives 1.
			int index = -1;
			int pos=0;
			// Starting value larger than any practical string position, so the first tag found
			// always wins the first comparison.
			int firstPos = 999999999;
			int iEnd = allIDs.length;
			for (int i = 0; i < iEnd; i++)
			{
				pos = source.indexOf(allIDs[i]);
				if(pos >= 0 && pos < firstPos)
				{
					firstPos = pos;
					index = i;
				}
			}
			return index;
		}



		public boolean isContained(String source)
		{
			// Only checks for the two characters, not for a known tag, so text such as "A < 5 AND
			// B > 3" counts too.
			if (source.contains("<") && source.contains(">"))
			{
				return true;

			}
			return false;
		}


		/**
		 * Check for  <CONSTANT> Id
		 * @param source
		 * @return
		 */
		public String getConstantValue(String source)
		{
			// Removes the first <CONSTANT>, then the first "<" and the first ">" after its
			// position. Example: "<CONSTANT><5>" gives "5", and "<CONSTANT>1" gives "1".
			if (source.contains(CONSTANT))
			{
				//get the constant
				String text = source.trim();
				int pos = text.indexOf(CONSTANT);
				// replaceFirst treats its first argument as a regular expression; the tag text
				// holds no special characters, so it matches literally.
				text = text.replaceFirst(CONSTANT, "");
				String prefix = text.substring(0,pos);
				String suffix = text.substring(pos);
				suffix = suffix.replaceFirst("<","");
				suffix = suffix.replaceFirst(">", "");

				String res = prefix+suffix;
				// check for a nested constant
				String s = getConstantValue(res);
				// A result that still contains <CONSTANT> is resolved again until none is left.
				if(s!= null)
				{
					return s;
				}
				else
				{
					return res;
				}


			}
			return null;
		}




		/**
		 * Replace << - >> with the context value
		 */
		public String replaceParameterConstant(SourceContext sourceContext,String source)
		{
			// Each "<<" needs a later ">>". Example: "A = <<DB_NAME>>" becomes "A = " plus the
			// context's database name.
			if (source.contains("<<"))
			{
				String var = source.trim();
				int pos1 = var.indexOf("<<");
				int pos2 = var.indexOf(">>");

				// we have a substitution variable
				String parameter = "<"+var.substring(pos1+2, pos2)+">";
				// Only a known tag is substituted; an unknown name, or one without a string form
				// such as COLLECTTIME, stays in the text in its single-bracket form.
				String constant = replaceStringConstant(sourceContext, parameter, getID(parameter));

				String s1 = var.substring(0,pos1);
				String s2 = var.substring(pos2+2);
				String sfinal = new String("");
				if(s1!= null)
				{
					sfinal+=s1;
				}
				if(constant != null)
				{
					sfinal += constant;
				}
				if(s2 != null)
				{
					sfinal += s2;
				}
				// replace the remaining parameters
				return replaceParameterConstant(sourceContext,sfinal);
			}
			else
			{
				return source;
			}
		}


		public ParameterMarker getParameterMarker(String source,int parameterIndex)
		{
			// Picks the marker type from the earliest tag in source. Returns null for no tag and
			// for <SCHEMA_PWH>, which callers treat as "no marker".
			int id = getID(source);
			switch(id)
			{
				case ID_EVMONNAME:
				case ID_DB_NAME:
				case ID_SCHEMA_DB2PM:
				case ID_TBS_LONGTERM:
				case ID_TBS_SHORTTERM:
				case ID_PARTITION_LIST:
					return new StringParameterMarker(source,id,parameterIndex);

				case ID_USE_ALL_PARTITIONS:
					return new IntegerParameterMarker(source,id,parameterIndex);

				case ID_COLLECTIME:
					return new TimestampParameterMarker(source,id,parameterIndex);

				case ID_SCHEMA_PWH:
					return null;
				default:
					return null;
			}
		}


		public ParameterMarker getDefaultSQLMarker(MTColumn mtColumn,int parameterIndex,int sourceIndex )
		{
			String dataType = mtColumn.getDataType();
			// Substring tests run in a fixed order. VARCHAR, BIGINT and TIMESTAMP come before
			// CHAR, INT and TIME, so that for example "BIGINT" does not fall into the INT case.
			// "SMALLINT" maps to an integer marker.
			if (dataType.indexOf("VARCHAR")>-1)
			{
				return new StringSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("BIGINT")>-1)
			{
				return new LongSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("INT")>-1)
			{
				return new IntegerSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("CHAR")>-1)
			{
				return new CharSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("TIMESTAMP")>-1)
			{
				return new TimestampSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("TIME")>-1)
			{
				return new TimeSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("DEC")>-1)
			{
				return new DecSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("DOUBLE")>-1)
			{
				return new DoubleSQLMarker(parameterIndex,sourceIndex);
			}
			else if(dataType.indexOf("DATE")>-1)
			{
				return new DateSQLMarker(parameterIndex,sourceIndex);
			}
			else
			{
				// Null tells preprocessInsertStatement to log the type and leave the column out.
				return null;
			}
		}


		/**
		 * First the given constant is checked for a direct value.
		 * If the String is an id then it is replaced by the source context value
		 * @param sourceContext
		 * @param source
		 * @return
		 */
		public String getStringConstant(SourceContext sourceContext,String source)
		{
			// A <CONSTANT> value wins. Otherwise, only the tag that getID finds first is replaced,
			// and the source is returned unchanged when there is no tag.
			String constantValue = getConstantValue( source);
			if(constantValue != null)
			{
				return constantValue;
			}
			else
			{
				return replaceStringConstant(sourceContext, source, getID(source));
			}
		}

		/**
		 * Gets the string constant value in the given source context.
		 * @param sourceContext
		 * @param source
		 * @param id
		 * @return
		 */
		public String replaceStringConstant(SourceContext sourceContext,String source,int id)
		{
			// String.replace changes every occurrence of the chosen tag. Ids with no string value,
			// such as COLLECTTIME or -1, return source unchanged.
			switch(id)
			{
				case ID_EVMONNAME:
					return source.replace(PlaceHolder.EVMONNAME,sourceContext.getEventMonitorName());

				case ID_DB_NAME:
					return source.replace(PlaceHolder.DB_NAME,sourceContext.getDBName());

				case ID_SCHEMA_PWH:
					return source.replace(PlaceHolder.SCHEMA_PWH,sourceContext.getPWHSchema());

				case ID_SCHEMA_DB2PM:
					return source.replace(PlaceHolder.SCHEMA_DB2PM,sourceContext.getDB2PMSchema());

				case ID_TBS_LONGTERM:
					return source.replace(PlaceHolder.TBS_LONGTERM,sourceContext.getLongtermTablespace());

				case ID_TBS_SHORTTERM:
					return source.replace(PlaceHolder.TBS_SHORTTERM,sourceContext.getShorttermTablespace());

				case ID_USE_ALL_PARTITIONS:
					// The integer context value is inserted as its decimal text.
					return source.replace(PlaceHolder.USE_ALL_PARTITIONS,(new Integer(sourceContext.getUseAllPartitions()).toString()));

				case ID_PARTITION_LIST:
					return source.replace(PlaceHolder.PARTITION_LIST,sourceContext.getPartitionList());

				default:
					return source;
			}
		}


		/**
		 * replaces the id with a sql marker
		 * @param source
		 * @param id
		 * @return
		 */
		public String replaceWithSQLMarker(String source,int id)
		{
			// Only the first occurrence of the tag becomes "?", matching the one marker the caller
			// registers per call.
			int pos = source.indexOf(allIDs[id]);
			// Returns source unchanged when the tag is absent.
			if (pos >= 0)
			{
				return source.substring(0, pos) + "?" + source.substring(pos + allIDs[id].length());
			}
			else
			{
				return source;
			}
		}


		/**
		 * Get the timestamp for the given context
		 * @param sourceContext
		 * @param id
		 * @return
		 */
		public Timestamp getTimestamp(SourceContext sourceContext,int id)
		{
			// Only COLLECTTIME has a timestamp value; any other id gives null.
			switch(id)
			{
				case ID_COLLECTIME:
					return sourceContext.getCollectTime();

				default:
					return null;
			}
		}

		/**
		 * Get the integer for the given context
		 * @param sourceContext
		 * @param id
		 * @return
		 */
		public int getInteger(SourceContext sourceContext,int id)
		{
			// Only USE_ALL_PARTITIONS has an integer value; any other id gives 0.
			switch(id)
			{
				case ID_USE_ALL_PARTITIONS:
					return sourceContext.getUseAllPartitions();

				default:
					return 0;
			}
		}

	}





	/**
	 * *************************************************************************************
	 * PARAMETER MARKER classes
	 */


	private interface ParameterMarker
	{
		/**
		 * resultSet may be null for markers that read only the context, as in the SELECT's
		 * setParameter.
		 */
		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException;

		/**
		 * Tag id used by replaceWithSQLMarker for context markers, and -1 for markers that copy a
		 * result column.
		 */
		public int getID();
	}


	private class StringParameterMarker implements ParameterMarker
	{
		private int id;

		private int parameterIndex;

		private PlaceHolder placeholder = null;

		public StringParameterMarker(String source,int id,int parameterIndex)
		{
			placeholder = new PlaceHolder();
			this.id = id;
			this.parameterIndex = parameterIndex;
		}

		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			// Resolves the tag text for its id against the context, so the bound value is the
			// context string, for example the database name.
			statement.setString(parameterIndex, placeholder.replaceStringConstant(sourceContext, placeholder.getString(id),id));
		}

		public int getID()
		{
			return id;
		}

	}

	private class TimestampParameterMarker implements ParameterMarker
	{
		private int id;

		private int parameterIndex;

		private PlaceHolder placeholder = null;

		public TimestampParameterMarker(String source,int id,int parameterIndex)
		{
			placeholder = new PlaceHolder();
			// Recomputes the id from source, which gives the same value that getParameterMarker
			// switched on.
			this.id = placeholder.getID(source);
			this.parameterIndex = parameterIndex;
		}

		public void set(PreparedStatement statement,ResultSet resultSet ,SourceContext sourceContext) throws SQLException
		{
			// Binds the context's collect time; for any other id the value is null.
			statement.setTimestamp(parameterIndex, placeholder.getTimestamp(sourceContext, id));
		}

		public int getID()
		{
			return id;
		}

	}

	private class IntegerParameterMarker implements ParameterMarker
	{
		private int id;

		private int parameterIndex;

		private PlaceHolder placeholder = null;

		public IntegerParameterMarker(String source,int id,int parameterIndex)
		{
			placeholder = new PlaceHolder();
			this.id = id;
			this.parameterIndex = parameterIndex;
		}

		public void set(PreparedStatement statement,ResultSet resultSet ,SourceContext sourceContext) throws SQLException
		{
			// Binds the context's use-all-partitions value, or 0 for any other id.
			statement.setInt(parameterIndex, placeholder.getInteger(sourceContext,id));
		}

		public int getID()
		{
			return id;
		}

	}




	private class StringSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public StringSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			// Copies the result column at sourceIndex into the INSERT parameter at parameterIndex;
			// a SQL NULL arrives as null and is passed on.
			statement.setString(parameterIndex, resultSet.getString(sourceIndex));
		}


		public int getID()
		{
			// Result-set markers are only created by preprocessInsertStatement and never reach
			// replaceWithSQLMarker.
			return -1;
		}
	}

	private class IntegerSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public IntegerSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			// getInt returns 0 for SQL NULL, so wasNull decides between a typed NULL and the
			// value; without it NULLs would be copied as 0.
			int value = resultSet.getInt(sourceIndex);
			if(resultSet.wasNull())
			{
				statement.setNull(parameterIndex,java.sql.Types.INTEGER);
			}
			else
			{
				statement.setInt(parameterIndex, value);
			}
		}

		public int getID()
		{
			return -1;
		}
	}

	private class CharSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public CharSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			// CHAR columns are read and written as strings, like VARCHAR.
			statement.setString(parameterIndex, resultSet.getString(sourceIndex));
		}


		public int getID()
		{
			return -1;
		}
	}

	private class TimestampSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public TimestampSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			// The object getters for timestamp, time, decimal and date return null for SQL NULL,
			// which is bound as is.
			statement.setTimestamp(parameterIndex, resultSet.getTimestamp(sourceIndex));
		}


		public int getID()
		{
			return -1;
		}
	}

	private class TimeSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public TimeSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			statement.setTime(parameterIndex, resultSet.getTime(sourceIndex));
		}


		public int getID()
		{
			return -1;
		}
	}

	private class DecSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public DecSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			statement.setBigDecimal(parameterIndex, resultSet.getBigDecimal(sourceIndex));
		}


		public int getID()
		{
			return -1;
		}
	}

	private class DoubleSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public DoubleSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
				// Same NULL handling as the integer marker: getDouble returns 0 for SQL NULL.
				double value = resultSet.getDouble(sourceIndex);
				if(resultSet.wasNull())
				{
					statement.setNull(parameterIndex,java.sql.Types.DOUBLE);
				}
				else
				{
					statement.setDouble(parameterIndex, value);
				}
		}


		public int getID()
		{
			return -1;
		}
	}

	private class LongSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public LongSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			// Same NULL handling for BIGINT: getLong returns 0 for SQL NULL.
			long value = resultSet.getLong(sourceIndex);
			if(resultSet.wasNull())
			{
				statement.setNull(parameterIndex,java.sql.Types.BIGINT);
			}
			else
			{
				statement.setLong(parameterIndex, value);
			}
		}


		public int getID()
		{
			return -1;
		}
	}

	private class DateSQLMarker implements ParameterMarker
	{
		private int parameterIndex;

		private int sourceIndex;




		public DateSQLMarker(int parameterIndex,int sourceIndex)
		{
			this.parameterIndex = parameterIndex;
			this.sourceIndex = sourceIndex;
		}



		public void set(PreparedStatement statement,ResultSet resultSet,SourceContext sourceContext) throws SQLException
		{
			// DATE columns are copied as java.sql.Date by position.
			statement.setDate(parameterIndex, resultSet.getDate(sourceIndex));
		}


		public int getID()
		{
			return -1;
		}
	}



}
