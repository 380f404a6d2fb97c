package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.EvaluatorException;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.TimeData;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {
	private static final String[] FN_DYNSQL;

	private static final PerformancePrinter PERF_PRINTER;

	private E2EMetaInfoContainerUtilities micUtilities = new E2EMetaInfoContainerUtilities();

	private Timeframe dataTimeframe;

	/**
	 * Requires dataTimeframe to be set. Results are added to resultMap keyed by the requested
	 * column definitions.
	 */
	private void loadDynSqlMetrics(Map<E2EAggregatedColumnDefinition, Counter> resultMap, E2EAggregatedColumnDefinition[] dynSqlColumns, Connection c, String dbName, long stmtHash) throws Exception {
		PERF_PRINTER.setStartPoint("loadDynSqlMetrics");
		// get dyn sql metric counters at startpoint
		E2EAggregatedColumnDefinition[] acd = new E2EAggregatedColumnDefinition[FN_DYNSQL.length];
		for (int i=0; i<acd.length; i++)
			acd[i] = new E2EAggregatedColumnDefinition(FN_DYNSQL[i]);

		Calendar st = dataTimeframe.getStartTime();
		Calendar et = dataTimeframe.getEndTime();
		final Timestamp t1 = new Timestamp(st.getTimeInMillis());
		final Timestamp t2 = new Timestamp(et.getTimeInMillis());

		// use 10% of the time frame as search interval, at least 5 and at most 60 minutes
		long delta = et.getTimeInMillis() - st.getTimeInMillis();
		delta /= 60000; // convert to minutes
		delta /= 10; // give 10 % leeway

		// Worked numbers: a 2 hour frame is 120 minutes and gives 12; a 30 minute frame gives 3
		// and is raised to 5; a 24 hour frame gives 144 and is capped at 60.
		int deltaMinutes = 5; // mininum is 5 mintes
		if (delta > deltaMinutes)
			deltaMinutes = (int) delta;
		if (deltaMinutes > 60) // don't search more than 60 minutes
			deltaMinutes = 60;

		// search for dynamic statement cache executions with this statement id and timestamps near st and et
		final Map<E2EAggregatedColumnDefinition, Counter> deltaStartMap = loadDynSqlSourceCounters(c, dbName, stmtHash, t1, acd, deltaMinutes);
		final Map<E2EAggregatedColumnDefinition, Counter> deltaEndMap = loadDynSqlSourceCounters(c, dbName, stmtHash, t2, acd, deltaMinutes);

		// Without an end snapshot, resultMap is left unchanged for every requested column.
		if (deltaEndMap != null)
		{
			Evaluator ev = new Evaluator();
			ev.setFunctionLibrary(new StandardFunctionsLibrary());
			ev.setVariableFactory(new IVariableFactory() {
				public Object getValueOf(String name) {
					boolean isDeltaCounter = false;
					try {
						// If the entry lookup fails, the variable is treated as a non-delta
						// counter and its end value is used.
						isDeltaCounter = micUtilities.getEntry(getMetaInfoContainer(), name).hasDelta();
					} catch (E2EModelUpdateException emue) {
						TraceRouter.printStackTrace(2, 4, emue);
					}

					// A null start map means no cache snapshot was found near the start time, so
					// delta counters yield their end values as absolute values.
					Counter c1 = (deltaStartMap == null) ? null : (Counter) deltaStartMap.get(new E2EAggregatedColumnDefinition(name));
					Counter c2 = deltaEndMap.get(new E2EAggregatedColumnDefinition(name));
					Object result = null;

					if (isDeltaCounter) {
						if (c2 != null) {
							// With a start counter present, a result is produced only if both
							// counters are valid; otherwise the variable stays null.
							if (c1 != null) {
								if (c1.isValid() && c2.isValid()) {
									if (c1 instanceof TODCounter && c2 instanceof TODCounter) {
										TimeData t1 = UtilityCollection.convertTODToTimeData(((TODCounter) c1).getValue());
										t1.setTimeStamp(((TODCounter) c1).getHostType() == 7);
										TimeData t2 = UtilityCollection.convertTODToTimeData(((TODCounter) c2).getValue());
										t2.setTimeStamp(((TODCounter) c2).getHostType() == 7);
										result = TimeData.subtract(t2, t1);
									} else {
										double res = ((Number) c2.getValueAsObject()).doubleValue() - ((Number) c1.getValueAsObject()).doubleValue();
										result = res;
									}
								}
							} else {
								if (c2.isValid()) {
									if (c2 instanceof TODCounter) {
										result = UtilityCollection.convertTODToTimeData(((TODCounter) c2).getValue());
										((TimeData) result).setTimeStamp(((TODCounter) c2).getHostType() == 7);
									} else {
										double res = ((Number) c2.getValueAsObject()).doubleValue();
										result = res;
									}
								}
							}
						}
					} else {
						// no delta counters. Use values of end interval
						if (c2 instanceof TODCounter) {
							result = UtilityCollection.convertTODToTimeData(((TODCounter) c2).getValue());
							((TimeData) result).setTimeStamp(((TODCounter) c2).getHostType() == 7);
						}
						else {
							result = ((Number) c2.getValueAsObject()).doubleValue();
						}
					}

					return result;
				}
			});

			// check deltas before evaluation: a negative delta means that the
			// statement cache was flushed, so only the end values are used
			Set<String> variableSet = new HashSet<String>();
			for (int i = 0; i < dynSqlColumns.length; i++) {
				ev.setExpression(dynSqlColumns[i].getFieldNameOrFormula());
				String[] variables = ev.getVariableList();
				variableSet.addAll(Arrays.asList(variables));
			}
			
			Iterator<String> variableSetIterator = variableSet.iterator();
			boolean statementCacheFlushed = false;
			while (variableSetIterator.hasNext()) {
				String variable = (String) variableSetIterator.next();
				Object variableValue = ev.getVariableFactory().getValueOf(variable);
				
				if (variableValue instanceof Number) {
					double number = ((Number) variableValue).doubleValue();
					if (number < 0) {
						statementCacheFlushed = true;
						break;
					}
				}
			}
			
			// Clearing the start map makes the variable factory see no start counter, so every
			// delta variable falls back to its end value. This must run before the evaluation
			// loop, because the factory reads the map on each call.
			if (statementCacheFlushed) {
				deltaStartMap.clear(); 
			}
						
			for (int i=0; i<dynSqlColumns.length; i++) {
				ev.setExpression(dynSqlColumns[i].getFieldNameOrFormula());

				Counter result = null;
				try {
					result = ev.evaluateAsCounter();
				}
				catch (EvaluatorException evEx) {
					// A failed formula still yields an entry, as an NC counter. Only a null result
					// leaves the column out of resultMap.
					result = CounterUtilities.createNCCounter(dynSqlColumns[i].getFieldNameOrFormula(), 5);
					TraceRouter.printStackTrace(2, 4, evEx);
				}
				if (result != null)
					resultMap.put(dynSqlColumns[i], result);
			}
		}
		PERF_PRINTER.setEndPoint("loadDynSqlMetrics");
	}

	private Map<E2EAggregatedColumnDefinition, Counter> loadDynSqlSourceCounters(Connection c, String dbName, long stmtHash, Timestamp e2eTimeStamp, E2EAggregatedColumnDefinition[] columns, int deltaMinutes) throws Exception {
		TraceablePreparedStatement ps = null;
		ResultSet rs = null;
		Map<E2EAggregatedColumnDefinition, Counter> result = null;
		try {
			PERF_PRINTER.setStartPoint("loadDynSqlSourceCounters");
			Timestamp monInstanceTS = new Timestamp(e2eTimeStamp.getTime());

			// Use configured time zone to create statements only.
			TimeZone monInstanceTimeZone = getOutputFormater().getTimeZone();
			// Returns null when no cache snapshot lies within deltaMinutes; this method then
			// returns null as well.
			Timestamp dynSqlTimestamp = loadBestMatchingDynSQLTimestamp(c, monInstanceTS, deltaMinutes, monInstanceTimeZone);

			// multi partition systems are queried for the global member,
			// other systems for member 0
			boolean dpfSystem = PartitionSetUtilities.isMultiPartitionSystem(getSubsystem());

			if (dynSqlTimestamp != null) {
				// Multi-partition systems are queried for the global member, all others for member
				// 0.
				String sql = createDynSqlStatement(!dpfSystem);
				ps = createTraceablePreparedStatement(c, sql, null);

				// The bind order must match the placeholders built in createDynSqlStatement: hash,
				// then the optional database name, then INTERVAL_TO. setDatabaseName returns the
				// next free index.
				int psix = 1; // JDBC starts counting with 1
				ps.setLong(psix++, stmtHash);
				psix = setDatabaseName(ps, psix, dbName);
				ps.setTimestamp(psix++, dynSqlTimestamp);
				rs = executeQueryAndTraceStatement("loading DYNSQL metrics: ", ps, monInstanceTimeZone);
				// Only the first matching row is read.
				if (rs.next())
					result = queryResultSet(columns, rs, false);
			}
		}
		finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			PERF_PRINTER.setEndPoint("loadDynSqlSourceCounters");
		}
		return result;
	}

	private String createDynSqlStatement(boolean singlePartition) throws E2EModelUpdateException {
		MetaInfoContainer.Entry hashEntry = micUtilities.getEntry(getMetaInfoContainer(), "DSQLSTHC");
		MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "DSQL321");
		MetaInfoContainer.Entry memberIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "DSQL152");
		StringBuffer buf = new StringBuffer();
		buf.append("SELECT"); buf.append(' ');
		// Columns are selected in FN_DYNSQL order, the same order used to build the column
		// definitions passed to queryResultSet. The comma goes only between items.
		for (int i=0; i<FN_DYNSQL.length; i++) {
			MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), FN_DYNSQL[i]);
			buf.append(formatColumn(e.getColumnName(), FN_DYNSQL[i]));
			buf.append(' ');
			if (i < (FN_DYNSQL.length - 1))
				buf.append(", ");
		}
		buf.append("FROM"); buf.append(' ');
		buf.append(getSchemaName());
		buf.append('.');
		buf.append(hashEntry.getTableName());
		buf.append(' ');
		buf.append("WHERE"); buf.append(' ');
		buf.append(hashEntry.getColumnName()); buf.append(' '); buf.append('='); buf.append(' '); buf.append("?"); buf.append(' ');
		if (doesInstanceMonitorMultipleDatabases()) {
			buf.append("AND"); buf.append(' ');
			buf.append(dbEntry.getColumnName()); buf.append(' '); buf.append('='); buf.append(' '); buf.append("?"); buf.append(' ');
		}
		buf.append("AND"); buf.append(' ');
		buf.append("INTERVAL_TO"); buf.append(' '); buf.append('='); buf.append(' '); buf.append("?"); buf.append(' ');
		buf.append("AND"); buf.append(' ');
		// The member id is written into the SQL as a literal, so it takes no bind parameter.
		buf.append(memberIdEntry.getColumnName()); buf.append(' '); buf.append('='); buf.append(' ');
		if (singlePartition)
			buf.append("0");
		else
			buf.append(Partition.GLOBAL.getId());

		return buf.toString();
	}

	private Timestamp loadBestMatchingDynSQLTimestamp(Connection c, Timestamp searchedTS, int deltaMinutes, TimeZone timeZone) throws SQLException {
		TraceablePreparedStatement ps = null;
		ResultSet rs = null;
		try {
			PERF_PRINTER.setStartPoint("loadBestMatchingDynSQLTimestamp");
			String timeString = getTimestampAsString(searchedTS, timeZone);
			// Doubled single quotes are MessageFormat's escape for one literal quote, so the
			// timestamp ends up quoted in the SQL text. The same string fills {1} and {3}; it is
			// inlined, not bound.
			String sql = MessageFormat.format(
					"SELECT HT_TIMESTAMP FROM {0}.HISTORYTOC " +
					"WHERE ( ABS( HT_TIMESTAMP - ''{1}'' ) ) < {2} " +
					"AND HT_DATA = ''DYNAMICSTATEMENTCACHE'' " +
					"ORDER BY ( ABS( HT_TIMESTAMP - ''{3}'' ) ) ASC " +
					"FETCH FIRST 1 ROWS ONLY",
					new Object[] {getSchemaName(), timeString, Integer.toString(deltaMinutes * 100), timeString} );

			ps = createTraceablePreparedStatement(c, sql, null);
			rs = executeQueryAndTraceStatement("loading best matching DYNSQL time stamp: ", ps, timeZone);
			Timestamp	match = null;
			if (rs.next())
				match = rs.getTimestamp(1);
			return match;
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			PERF_PRINTER.setEndPoint("loadBestMatchingDynSQLTimestamp");
		}
	}

	private String getTimestampAsString(Timestamp ts, TimeZone timeZone) {
		// The fractional part is the literal 000000, so sub-second precision is always dropped.
		// The dashes and periods give the DB2 timestamp string form expected by the HISTORYTOC
		// query.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.000000"); // note the decimal period, instead of the comma/colon
		df.setTimeZone(timeZone);
		return df.format(ts);
	}

	private Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> loadStatementTextInChunks(Set<Long> hashCodes, Set<E2EAggregatedColumnDefinition> textColumns) throws E2EModelUpdateException {
		// load the texts in chunks to keep the statements short
		final int CHUNK_SIZE = 20000;
		Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> result = new HashMap<Long, Map<E2EAggregatedColumnDefinition, Counter>>();

		if (((textColumns == null) || (textColumns.size() == 0)) || ((hashCodes == null) || (hashCodes.size() == 0))) {
			return result;
		}

		TraceRouter.println(2, 5, "Loading statement texts in chunks of size:" + CHUNK_SIZE);

		// Copying keeps the caller's set unchanged. Clearing a subList removes those elements from
		// the backing list, which moves the loop forward: 45,000 hashes give chunks of 20,000,
		// 20,000 and 5,000.
		List<Long> hashCodesList = new ArrayList<Long>(hashCodes);
		while (hashCodesList.isEmpty() == false) {
			int maxIndex = CHUNK_SIZE;
			if (maxIndex > hashCodesList.size()) {
				maxIndex = hashCodesList.size();
			}
			List<Long> hashCodesToLoadList = hashCodesList.subList(0, maxIndex);
			result.putAll(loadStatementText(hashCodesToLoadList, textColumns));
			hashCodesToLoadList.clear();
		}

		// This holds because loadStatementText returns an entry for every hash it is given.
		assert result.size() == hashCodes.size();

		return result;
	}

	private Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> loadStatementText(List<Long> hashCodes, Set<E2EAggregatedColumnDefinition> textColumns) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		ResultSet rs = null;
		Connection c = null;
		Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> result = new HashMap<Long, Map<E2EAggregatedColumnDefinition, Counter>>();

		if (((textColumns == null) || (textColumns.size() == 0)) || ((hashCodes == null) || (hashCodes.size() == 0))) {
			return result;
		}

		try {
			PERF_PRINTER.setStartPoint("loadStatementTexts");
			E2EAggregatedColumnDefinition hashColumn = null;
			MetaInfoContainer.Entry newHashEntry = getMetaInfoContainer().getEntry("E2ESTMT_TXTHASH");
			MetaInfoContainer.Entry oldHashEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESTMT_HASHID");

			// COALESCE prefers the newer hash column per row and falls back to the old one. The
			// new entry may be missing from the container, but the old entry and its table are
			// always used.
			if (newHashEntry != null) {
				StringBuffer buf = new StringBuffer();
				buf.append("COALESCE");
				buf.append("(");
				buf.append(newHashEntry.getSymbolicName());
				buf.append(", ");
				buf.append(' ');
				buf.append(oldHashEntry.getSymbolicName());
				buf.append(")");
				hashColumn = new E2EAggregatedColumnDefinition(buf.toString());
			}
			else {
				hashColumn = new E2EAggregatedColumnDefinition(oldHashEntry.getSymbolicName());
			}

			StringBuffer buf = new StringBuffer();
			buf.append("SELECT"); buf.append(' ');
			buf.append(formatAggregationColumn(hashColumn.getFieldNameOrFormula()));
			buf.append(", "); buf.append(' ');
			Iterator<E2EAggregatedColumnDefinition> textColumnIter = textColumns.iterator();
			while(textColumnIter.hasNext()) {
				E2EAggregatedColumnDefinition textColumn = textColumnIter.next();
				buf.append(' ');
				buf.append(formatAggregationColumn(textColumn.getFieldNameOrFormula()));
				buf.append(' ');
				if (textColumnIter.hasNext()) {
					buf.append(", ");
					buf.append(' ');
				}
			}

			buf.append(' ');
			buf.append("FROM"); buf.append(' ');
			buf.append(getSchemaName());
			buf.append('.');
			buf.append(oldHashEntry.getTableName());
			buf.append(' ');
			buf.append("AS"); buf.append(' ');
			buf.append(oldHashEntry.getTableName());
			buf.append(' ');
			buf.append("WHERE"); buf.append(' ');
	
			E2EMetricFilter hashIdFilter = new E2EMetricFilter(hashColumn, E2EFilterOperator.IN, hashCodes.toArray(new Long[hashCodes.size()]), Types.BIGINT);
			String hashIdFilterString = hashIdFilter.getSqlConstruct(true);
			hashIdFilterString = E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), hashIdFilterString);
			buf.append(hashIdFilterString);
			buf.append(' ');

			String sql = buf.toString();
			c = getConnection();
			ps = createTraceablePreparedStatement(c, sql, null);
			int psix = 1;
			// Bound in list order, one value per hash code, matching the IN filter built from the
			// same list.
			Iterator<Long> hashCodeIter = hashCodes.iterator();
			while(hashCodeIter.hasNext()) {
				Long hashId = hashCodeIter.next();
				ps.setLong(psix, hashId);
				psix++;
			}
			rs = executeQueryAndTraceStatement("loading statement texts: ", ps, UTC);
			while(rs.next()) {
				// Column 1 is the hash; text columns follow from 2 in textColumns iteration order.
				// This is the same order used to build the SELECT, so the set must not change
				// between the two.
				int columnId = 1;
				long hashId = rs.getLong(columnId);

				// several hash ids may lead to the same text; keep the first one loaded
				if (result.containsKey(hashId) == false) {
					textColumnIter = textColumns.iterator();
					while(textColumnIter.hasNext()) {
						E2EAggregatedColumnDefinition textColumn = textColumnIter.next();
						columnId++;
						int type = rs.getMetaData().getColumnType(columnId);

						String statementText;
						if (type == Types.CLOB) {
							Clob clob = rs.getClob(columnId);
							statementText = JDBCUtilities.readClob(clob);
						}
						else {
							statementText = rs.getString(columnId);
						}
						MetaInfoContainer.Entry textColumnEntry = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), textColumn);

						Counter textCounter;
						// A null text becomes an invalid counter, so every column still has a
						// counter.
						if (statementText != null) {
							textCounter = new StringCounter(textColumnEntry.getSymbolicName(), textColumnEntry.getID(), (short) 64, statementText, textColumnEntry.getType());
						}
						else {
							textCounter = createInvalidCounter(textColumnEntry.getType(), (short) 215, textColumnEntry.getSymbolicName(), textColumnEntry.getID());
						}

						Map<E2EAggregatedColumnDefinition, Counter> columnToCounterMap = result.get(hashId);
						if (columnToCounterMap == null) {
							columnToCounterMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
							result.put(hashId, columnToCounterMap);
						}
						columnToCounterMap.put(textColumn, textCounter);
					} // while textColumnIter
				} // if result contains hash id?

				assert textColumns.size() == result.get(Long.valueOf(hashId)).size() : "columns map had different size from filled map.";
			} // while rs.next()...

			// assure that every column has an invalid counter
			if (result.size() != hashCodes.size()) {
				// failed to load some texts
				Map<E2EAggregatedColumnDefinition, Counter> npCounterMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
				textColumnIter = textColumns.iterator();
				while(textColumnIter.hasNext()) {
					E2EAggregatedColumnDefinition textColumn = textColumnIter.next();
					MetaInfoContainer.Entry textColumnEntry = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), textColumn);
					Counter npCounter = createInvalidCounter(textColumnEntry.getType(), (short) 215, textColumnEntry.getSymbolicName(), textColumnEntry.getID());
					npCounterMap.put(textColumn, npCounter);
				}

				assert textColumns.size() == npCounterMap.size() : "columns map had different size from filled map.";

				hashCodeIter = hashCodes.iterator();
				while(hashCodeIter.hasNext()) {
					Long hashId = hashCodeIter.next();
					if (result.containsKey(hashId) == false) {
						result.put(hashId, npCounterMap);
					}
				}
			}

			assert result.size() == hashCodes.size() : "result map had different size from filled map.";
		} catch(Exception e) {
			// Any failure, including SQL errors, is rethrown through createException. The
			// connection opened here is always closed in finally.
			throw createException(e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			closeConnection(c);
			PERF_PRINTER.setEndPoint("loadStatementTexts");
		}
		return result;
	}

	/**
	 * Mutates and returns m1. A valid counter from m2 always wins; an invalid one only fills a key
	 * that m1 lacks, so it never overwrites existing data. The m2 values must not be null.
	 */
	private Map<E2EAggregatedColumnDefinition, Counter> joinMaps(Map<E2EAggregatedColumnDefinition, Counter> m1, Map<E2EAggregatedColumnDefinition, Counter> m2) {
		Iterator<E2EAggregatedColumnDefinition> m2iter = m2.keySet().iterator();
		while(m2iter.hasNext()) {
			E2EAggregatedColumnDefinition key = m2iter.next();
			Counter c = m2.get(key);
			// ignore changes due to invalid counters
			if (c.isValid() || (m1.containsKey(key) == false)) {
				m1.put(key, c);
			}
		}
		return m1;
	}

}
