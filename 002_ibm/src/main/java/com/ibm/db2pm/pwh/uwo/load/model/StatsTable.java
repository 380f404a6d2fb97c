/*
 * Aggregates statistics rows from a scrollable ResultSet into fixed-length time periods and writes
 * one row per object and period through a batched prepared INSERT. The constructor builds that
 * INSERT from the column metadata. calculatePWHStats then walks the rows, folding consecutive rows
 * of the same object into the shared buffers firstRow and nextRow, and calls insert whenever a
 * row's INTERVAL_TO passes the current period end. The field counter tracks how many rows are
 * folded, and most helpers branch on it. The statement is prepared once and closed when
 * calculatePWHStats ends, so an instance serves one call.
 */
package com.ibm.db2pm.pwh.uwo.load.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.uwo.load.control.PWHLoadThread;
import com.ibm.db2pm.pwh.uwo.meta.model.MT_Column_UWO;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;


/**
 * Each column's datatype (INTEGER, SMALLINT, BIGINT, TIME, DEC..., DOUBLE, CHAR/VARCHAR,
 * TIMESTAMP) and element type (COUNTER, delta counter, GAUGE, WATER MARK, INFORMATION) decide how
 * its values are read, folded and bound.
 */
public class StatsTable implements ColumnInformation {
	/********************************************************************/
	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	/********************************************************************/

	/**
	 * stats table constructor
	 * Prepares the insert statement for the non-derived columns of the given table.
	 */
	public StatsTable(Connection con, String pwhSchema, String tabName, Vector<MT_Column_UWO> tabColumns, boolean isWLM,
			PWHLoadThread pwhThr) throws SQLException {
		connection = con;
		this.pwhSchema = pwhSchema;
		tableName = tabName;
		columns = tabColumns;
		// Every loop indexes columns, firstRow and nextRow by the same position i, so the three
		// must stay aligned with this size.
		size = columns.size();
		// pwhThr must not be null; it supplies the trace router and the termination flag checked
		// per row.
		trc = pwhThr.getTraceRouter();
		pwhThread = pwhThr;
		this.isWLM = isWLM;
		// The argument is only a capacity; both vectors start empty and are filled by
		// fillFirstLine and fillNextLine.
		firstRow = new Vector<Object>(size);
		nextRow = new Vector<Object>(size);

		// Prepare Insert Maskin
		String stmt = "INSERT INTO " + pwhSchema + "." + tableName + " (";
		// Collects one "?, " per included column. For columns A (flag N), B (flag Y) and C (flag
		// N), the statement becomes "INSERT INTO S.T (A, C) VALUES (?, ?)".
		String parameters = "";
		for (int i = 0; i < size; i++) {
			MT_Column_UWO column = columns.get(i);
			// Columns with any derived flag other than 'N' are left out here. insert() applies the
			// same filter when binding, which keeps the parameter count in step with the
			// statement.
			if (column.getDerived_field().equals(new Character('N'))) {
				parameters = parameters.concat("?, ");
				stmt = stmt.concat(column.getName() + ", ");
			}
		}
		// Drops the trailing ", " of the column list. The next line drops it from the parameter
		// list. At least one column must be flagged 'N' for the trimmed text to form valid SQL.
		stmt = stmt.substring(0, stmt.length() - 2).concat(") VALUES (" + parameters);
		stmt = stmt.substring(0, stmt.length() - 2).concat(")");
		// Parameter positions follow column order, the same order insert() uses when it increments
		// j.
		insert = connection.prepareStatement(stmt);
		trace(5, stmt);
	}

	/**
	 * Calculate ODS Statistics and write them to PWH. Returns MAX date
	 * of allready inserted line.
	 */
	public Timestamp calculatePWHStats(ResultSet rs, Timestamp from, long period) throws SQLException {
		// Stays null for WLM rows, because those never read INTERVAL_FROM.
		Timestamp fromTs = null;
		Timestamp prev_fromTs = null;
		// Moves forward to each new period start as boundaries are crossed and never moves back,
		// even when the period is reset below.
		Timestamp last_update = from;
		Timestamp period_start = from;
		// With from at 10:00 and period 3600000 ms, the first period is 10:00 to 11:00.
		Timestamp period_end = new Timestamp(period_start.getTime() + period);

		trace(5, "Period Start = " + from + " Period End = " + period_end);

		try {
			// rs must be scrollable, because the early-row branch below steps back with
			// rs.previous().
			while (rs.next()) {
				// On termination null is returned instead of a timestamp. The finally block clears
				// buffers and any pending batch without executing it.
				if (pwhThread.isTerminating()) {
					return null;
				}
				// INTERVAL_TO must be non-null, because after() and before() are called on it
				// directly.
				Timestamp toTs = rs.getTimestamp("INTERVAL_TO");
				if (!isWLM) {
					fromTs = rs.getTimestamp("INTERVAL_FROM");
				}
				// If the stats dont fit in the current period, calculate the stats to this point
				// and try with a new period
				while (toTs.after(period_end)) {
					if (counter > 0) {
						insert(period_start, period_end, rs);
						counter = 0;
					}
					period_start = period_end;
					period_end = new Timestamp(period_start.getTime() + period);
					// last_update becomes the start of the newest period entered, which is the end
					// of the last period written.
					last_update = (period_start.after(last_update) ? period_start : last_update);
					if (toTs.before(period_end)) {
						trace(5, "Period Start = " + period_start + " Period End = " + period_end);
					}
				}
				// A row belongs to the period when its end lies strictly inside it or equals
				// period_start exactly.
				if ((toTs.after(period_start) && toTs.before(period_end)) || toTs.equals(period_start)) {
					/* Process the line *****************************************************************************************/
					boolean restarted = false;
					if (!isWLM) { /* TABLE-Statistics and not WorkLoadManager Stats */
						// For table statistics, a row whose FROM is after its TO is dropped.
						// continue also skips prev_fromTs and the batch check for that row.
						if (fromTs.after(toTs)) { /* Skip invalid timestamp period */
							continue;
						} else if (fromTs.after(period_start)) {
							/* If objects where restarted, insert the aggregated prev objects */
							restarted = true;
							// The row's interval began inside the period, so the object was
							// restarted within it. An earlier buffered interval must be folded
							// with the new one instead of being differenced against it.
							if (counter == 0) {
								/* First Row */
								fillFirstLine(rs);
							} else {
								if (objectHasChanged(rs)) {
									firstRow.clear();
									nextRow.clear();
									counter = 0;
									fillFirstLine(rs);
								} else {
									// The same INTERVAL_FROM as the previous row means the same
									// measurement interval. With a single buffered row, its
									// counters are zeroed so the full value of the new row counts.
									if (fromTs.equals(prev_fromTs)) {
										// then reInitialize firstRow, because it can occur, that the
										// process for one table has crashed
										if (counter == 1) {
											resetAllCounters(firstRow);
										}
									} else {
										// Update PWH-Stats-values for a good aggregation
										reCalculateAll();
									}
									// After reCalculateAll, nextRow is empty, so this call stores
									// the row raw rather than folding it.
									fillNextLine(rs);
								}
							}
						} else {
							restarted = false;
						}
					}
					// WLM rows, and table rows whose interval began at or before period_start,
					// take the plain path. A first row starts the buffer, a changed primary key
					// restarts it, and anything else is folded.
					if (isWLM || !restarted) {
						if (counter == 0) {
							/* First Row */
							fillFirstLine(rs);
						} else {
							if (objectHasChanged(rs)) {
								firstRow.clear();
								nextRow.clear();
								counter = 0;
								fillFirstLine(rs);
							} else {
								fillNextLine(rs);
							}
						}
					}
					// Kept for the next row's same-interval test. It is always null for WLM.
					prev_fromTs = fromTs;
				} else if (toTs.before(period_start)) { // Has to insert just some entries
					firstRow.clear();
					nextRow.clear();
					counter = 0;
					trace(5, "Cleanup");
					period_start = from;
					period_end = new Timestamp(period_start.getTime() + period);
					trace(5, "Period Start = " + period_start + " Period End = " + period_end);
					rs.previous();
				}

				/* Insert a 100 entries at once */
				if (num_inserts >= 100) {
					try {
						trace(5, "Insert " + num_inserts + " entries.");
						insert.executeBatch(); /* Execute the batch */
					} catch (BatchUpdateException e_bu) {
						// Walks the chained exceptions. Entries with error code -803, and any
						// further BatchUpdateException, are passed over. The first other
						// SQLException is traced at level 1 and rethrown, so no commit happens.
						SQLException e_sql = e_bu;
						while (e_sql != null) {
							if (e_sql.getErrorCode() == -803) {
								e_sql = e_sql.getNextException();
							} else {
								if (e_sql instanceof BatchUpdateException) {
									/* ignore this*/
									e_sql = e_sql.getNextException();
								} else {
									/* something else */
									trace(1, e_sql.getMessage());
									throw e_sql;
								}
							}
						}
					}
					// Each executed batch is committed and cleared before more rows are added, and
					// the count restarts at zero.
					JDBCUtilities.commit(connection);
					JDBCUtilities.clearBatch(insert);
					num_inserts = 0;
				}
			}

			/* Insert the rest */
			if (num_inserts > 0) {
				try {
					trace(5, "Insert " + num_inserts + " entries.");
					insert.executeBatch(); /* Execute the batch */
				} catch (BatchUpdateException e_bu) {
					SQLException e_sql = e_bu;
					while (e_sql != null) {
						if (e_sql.getErrorCode() == -803) {
							e_sql = e_sql.getNextException();
						} else {
							if (e_sql instanceof BatchUpdateException) {
								/* ignore this*/
								e_sql = e_sql.getNextException();
							} else {
								/* something else */
								trace(1, e_sql.getMessage());
								throw e_sql;
							}
						}
					}
				}
				JDBCUtilities.commit(connection);
				JDBCUtilities.clearBatch(insert);
			}
			insert.close();
		} finally {
			// Runs on normal return, on termination and on exceptions. Buffers are emptied and the
			// statement is cleared and closed. Any failure during cleanup is swallowed and leaves
			// insert null.
			try {
				if (firstRow != null) {
					firstRow.clear();
				}
				if (nextRow != null) {
					nextRow.clear();
				}
				if (insert != null) {
					JDBCUtilities.clearBatch(insert);
					insert.close();
				}
			} catch (Exception e) {
				insert = null;
			}
		}
		// This is either from, when no boundary was crossed, or the start of the last period
		// entered.
		return last_update;
	}

	private void insert(Timestamp period_start, Timestamp period_end, ResultSet rs) throws SQLException {
		// j is the running parameter index. It advances only for 'N' columns, matching the
		// placeholders built in the constructor.
		int j = 0;
		int ito = 0;
		int ifrom = 0;
		int found = 0;
		Vector<Object> v = null;
		// Finds the positions of INTERVAL_TO and INTERVAL_FROM in the column list and stops once
		// both are seen. Either one stays 0 if absent.
		for (int i1 = 0; i1 < size; i1++) {
			MT_Column_UWO column1 = columns.get(i1);
			if (column1.getName().equals("INTERVAL_TO")) {
				ito = i1;
				found++;
			}
			if (column1.getName().equals("INTERVAL_FROM")) {
				ifrom = i1;
				found++;
			}
			if (found == 2) {
				break;
			}
		}
		// With two or more rows, v is nextRow itself and is changed in place. With one row, v is a
		// clone, so firstRow can still act as the baseline v1 in setStmtParameter.
		if (counter > 1) {
			v = nextRow;
		} else {
			v = (Vector<Object>) firstRow.clone();
			if (!isWLM) {
				// For table statistics, a single row whose interval began after period_start has
				// firstRow's counters zeroed. v keeps the row's values, so the later v2 minus v1
				// yields the row's whole value.
				if (((Timestamp) v.get(ifrom)).after(period_start)) {
					resetAllCounters(firstRow);
				}
			} else {
				// For WLM, the clone is zeroed instead. Delta counters are bound as v2 plus v1, so
				// the result is firstRow's value plus zero.
				resetAllCounters(v);
			}
		}
		// rs still sits on the row that crossed the boundary. When that row belongs to the same
		// object, delta counters are adjusted toward period_end through calculateCounter, and
		// water marks take the maximum of firstRow and nextRow.
		if (isWLM) {
			if (!objectHasChanged(rs)) {
				for (int i = 0; i < size; i++) {
					MT_Column_UWO column = columns.get(i);
					if (column.getDerived_field().equals(new Character('N'))) {
						if (isDeltaCounter(column)) {
							v.setElementAt(calculateCounter(true, v.get(i), column.getDatatype(),
									getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(),
											column.getName()),
									(Timestamp) v.get(ito), rs.getTimestamp("INTERVAL_TO"), period_end), i);
						} else {
							if ("WATER MARK".equals(column.getDb2_element_type())) {
								v.setElementAt(getTopWatermark(i, column.getDatatype()), i);
							}
						}
					}
				}
			}
		} else {
			if (!objectHasChanged(rs)) {
				// Interpolation runs only when the crossing row continues the same measurement
				// interval. The buffered value v is then moved to period_end, and firstRow is
				// trimmed back toward period_start with calculateCounter1.
				if (rs.getTimestamp("INTERVAL_FROM").equals((Timestamp) v.get(ifrom))) {
					for (int i = 0; i < size; i++) {
						MT_Column_UWO column = columns.get(i);
						if (column.getDerived_field().equals(new Character('N'))) {
							if (isCounter(column)) {
								v.setElementAt(calculateCounter(false, v.get(i), column.getDatatype(),
										getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(),
												column.getName()),
										(Timestamp) v.get(ito), rs.getTimestamp("INTERVAL_TO"), period_end), i);
								if (v.get(i) != null) {
									firstRow.setElementAt(calculateCounter1(false, firstRow.get(i),
											column.getDatatype(), v.get(i), period_start,
											(Timestamp) firstRow.get(ito), period_end), i);
								}
							} else {
								if ("WATER MARK".equals(column.getDb2_element_type())) {
									v.setElementAt(getTopWatermark(i, column.getDatatype()), i);
								}
							}
						}
					}
				}
			}
		}
		// Period bounds replace the row timestamps. Rows buffered between 10:05 and 10:50 in
		// period 10:00 to 11:00 are written with FROM 10:00 and TO 11:00.
		for (int i = 0; i < size; i++) {
			MT_Column_UWO column = columns.get(i);
			if (column.getDerived_field().equals(new Character('N'))) {
				if ("INTERVAL_TO".equals(column.getName())) {
					insert.setTimestamp(++j, period_end);
				} else if ("INTERVAL_FROM".equals(column.getName())) {
					insert.setTimestamp(++j, period_start);
				} else {
					setStmtParameter(firstRow, v, column, i, ++j);
				}
			}
		}
		// One batch entry is added per flushed object and period. The buffers are emptied here,
		// and callers reset counter themselves.
		insert.addBatch();
		num_inserts++;
		firstRow.clear();
		nextRow.clear();
	}

	/**
	 * Check if one of the objects in the table has changed e.g. table restart, tablespace crash etc.
	 * This is done by checking the primary key values from the result set and the  firstRow.get(i).
	 */
	private boolean objectHasChanged(ResultSet rs) throws SQLException {
		// Only primary-key columns outside the INTERVAL_ range are compared. The reference row is
		// firstRow while fewer than two rows are buffered and nextRow after that. A buffered key
		// "A" against an incoming "B" returns true.
		for (int i = 0; i < size; i++) {
			MT_Column_UWO column = columns.get(i);
			if (column.isPrimary_key() && !column.getName().startsWith("INTERVAL_")) {
				Object o1 = getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(), column.getName());
				Object o2 = (counter < 2 ? firstRow.get(i) : nextRow.get(i));

				// We compare only not NULL-values, because it could occurs, that the
				// used loadOdsStats-datas have not a good quality. In this case,a restart of
				// objects have not effect to PWH. In future we should do additional calculations
				// to support this feature.
				// At this time we believe, that we can return "false"
				if (o1 != null && o2 != null) {
					if (!o1.equals(o2)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * This method writes the current ResultSet to firstRow.
	 */
	private void fillFirstLine(ResultSet rs) throws SQLException {
		// Clearing first and then adding at index i leaves firstRow with exactly size entries
		// aligned to columns. counter becomes 1 after the first row.
		firstRow.clear();
		for (int i = 0; i < size; i++) {
			MT_Column_UWO column = columns.get(i);
			firstRow.add(i,
					getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(), column.getName()));
		}
		counter++;
	}

	private void fillNextLine(ResultSet rs) throws SQLException {
		// With only one buffered row, or after reCalculateAll emptied nextRow, the raw row is
		// appended as the new latest row.
		if (counter <= 1 || nextRow.isEmpty()) {
			for (int i = 0; i < size; i++) {
				MT_Column_UWO column = columns.get(i);
				nextRow.add(getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(), column.getName()));
			}
		} else { // Fold the previous next line into firstRow and store the new line
			// Folds the row into the buffers. Gauges move the previous latest value into
			// firstRow's running average. Delta water marks keep the maximum and delta counters
			// keep the sum. Every other 'N' column, plain cumulative counters included, takes the
			// latest value.
			for (int i = 0; i < size; i++) {
				MT_Column_UWO column = columns.get(i);
				if (column.getDerived_field().equals(new Character('N'))) {
					String datatype = column.getDatatype();
					if ("GAUGE".equals(column.getDb2_element_type())) {
						/* Calculate running average */
						Object o1 = firstRow.get(i);
						Object o2 = nextRow.get(i);
						if (o1 != null && o2 != null) {
							if ("INTEGER".equals(datatype) || "SMALLINT".equals(datatype)
									|| "BIGINT".equals(datatype) || "TIME".equals(datatype)) {
								double i1 = ((Double) o1).doubleValue();
								double i2 = ((Double) o2).doubleValue();
								// Integer-type gauges are held as Double (see getFromResultSet),
								// so the average keeps fractions. With counter 2, firstRow 10 and
								// nextRow 20, firstRow becomes (10*1+20)/2 = 15, and nextRow then
								// takes the new row.
								firstRow.setElementAt(new Double((i1 * (counter - 1) + i2) / counter), i);
								nextRow.setElementAt(getFromResultSet(rs, column.getDatatype(),
										column.getDb2_element_type(), column.getName()), i);
							} else if (datatype.startsWith("DEC")) {
								BigDecimal bd1 = (BigDecimal) o1;
								BigDecimal bd2 = (BigDecimal) o2;
								bd1 = bd1.multiply(new BigDecimal(counter - 1));
								bd1 = bd1.add(bd2);
								// The int 5 is BigDecimal's legacy rounding-mode constant
								// (ROUND_HALF_DOWN). The quotient keeps the scale of the dividend.
								firstRow.setElementAt(bd1.divide(new BigDecimal(counter), 5), i);
								nextRow.setElementAt(getFromResultSet(rs, column.getDatatype(),
										column.getDb2_element_type(), column.getName()), i);
							}
						}
					} else if ("WATER MARK".equals(column.getDb2_element_type()) && column.getIsDelta()) {
						/* Calculate Top Water Mark */
						boolean takeNew = false;
						// For delta water marks, nextRow keeps the larger of its current value and
						// the new row's value. A null on either side leaves it unchanged.
						Object o1 = getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(),
								column.getName());
						Object o2 = nextRow.get(i);

						if (o1 != null && o2 != null) {
							if ("INTEGER".equals(datatype) || "SMALLINT".equals(datatype)) {
								if (((Integer) o1).compareTo((Integer) o2) > 0) {
									takeNew = true;
								}
							} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
								if (((Long) o1).compareTo((Long) o2) > 0) {
									takeNew = true;
								}
							} else if (datatype.startsWith("DEC")) {
								if (((BigDecimal) o1).compareTo((BigDecimal) o2) > 0) {
									takeNew = true;
								}
							}
							if (takeNew) {
								nextRow.setElementAt(o1, i);
							}
						}
					} else if ("COUNTER".equals(column.getDb2_element_type()) && column.getIsDelta()) {
						// Calculate Delta Counter
						Object o1 = getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(),
								column.getName());
						Object o2 = nextRow.get(i);
						Object result = null;

						// Delta counters add the row's increment to the running sum in nextRow and
						// store its absolute value. A null on either side leaves the sum
						// unchanged.
						if (o1 != null && o2 != null) {
							if ("INTEGER".equals(datatype)) {
								int i1 = ((Integer) o1).intValue();
								int i2 = ((Integer) o2).intValue();
								i1 = i1 + i2;
								result = new Integer(Math.abs(i1));
							} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
								long l1 = ((Long) o1).longValue();
								long l2 = ((Long) o2).longValue();
								l1 = l1 + l2;
								result = new Long(Math.abs(new Double(l1).longValue()));
							} else if ("SMALLINT".equals(datatype)) {
								short s1 = ((Short) o1).shortValue();
								short s2 = ((Short) o2).shortValue();
								s1 = (short) (s1 + s2);
								result = new Short((short) Math.abs(s1));
							} else if (datatype.startsWith("DEC")) {
								BigDecimal bd1 = (BigDecimal) o1;
								BigDecimal bd2 = (BigDecimal) o2;
								if (bd1 != null && bd2 != null) {
									bd1 = bd1.add(bd2);
									result = bd1.abs();
								} else {
									result = bd1;
								}
							}
							if (result != null) {
								nextRow.setElementAt(result, i);
							}
						}
					} else {
						/* Just copy the current line to next row */
						nextRow.setElementAt(getFromResultSet(rs, column.getDatatype(), column.getDb2_element_type(),
								column.getName()), i);
					}
				}
			}
		}
		// counter now equals the number of rows folded for this object in this period.
		counter++;
	}

	private static final Object getFromResultSet(ResultSet rs, String datatype, String element_type, String colname)
			throws SQLException {
		// Maps the column's SQL type name to a Java object. GAUGE columns of integer types are
		// read as Double so averaging keeps fractions. Types without a branch give null.
		Object result = null;

		if (datatype.startsWith("VARCHAR") || datatype.startsWith("CHAR")) {
			result = rs.getString(colname);
		} else if ("TIMESTAMP".equals(datatype)) {
			result = rs.getTimestamp(colname);
		} else if ("DOUBLE".equals(datatype)) {
			result = new Double(rs.getDouble(colname));
		} else if ("INTEGER".equals(datatype)) {
			if ("GAUGE".equalsIgnoreCase(element_type)) {
				result = new Double(rs.getInt(colname));
			} else {
				result = new Integer(rs.getInt(colname));
			}
		} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
			if ("GAUGE".equalsIgnoreCase(element_type)) {
				result = new Double(rs.getLong(colname));
			} else {
				result = new Long(rs.getLong(colname));
			}
		} else if ("SMALLINT".equals(datatype)) {
			if ("GAUGE".equalsIgnoreCase(element_type)) {
				result = new Double(rs.getShort(colname));
			} else {
				result = new Short(rs.getShort(colname));
			}
		} else if (datatype.startsWith("DEC")) {
			result = rs.getBigDecimal(colname);
		}
		// getInt and similar getters return 0 for SQL NULL, so wasNull turns such values back into
		// null.
		if (rs.wasNull()) {
			result = null;
		}
		return result;
	}

	/**
	 * This method calculates the right value according to the column type and where the value was set.
	 * Place the value in the sql-statement.
	 */
	private final void setStmtParameter(Vector<Object> v1, Vector<Object> v2, MT_Column_UWO column, int positionVector, int positionStatement)
			throws SQLException {
		// v1 is the baseline (firstRow), and v2 is the latest values or the interpolated copy.
		// Strings and timestamps come from v2. Counters are bound as v2 minus v1, delta counters
		// as v2 plus v1, water marks as the larger value, and gauges as calculateGaugeForInsert's
		// average.
		String datatype = column.getDatatype();
		String element_type = column.getDb2_element_type();

		if (datatype.startsWith("VARCHAR") || datatype.startsWith("CHAR")) {
			insert.setString(positionStatement, (String) v2.get(positionVector));
		} else if ("TIMESTAMP".equals(datatype)) {
			insert.setTimestamp(positionStatement, (Timestamp) v2.get(positionVector));
		} else if ("DOUBLE".equals(datatype)) {
			// For a cumulative DOUBLE counter with first 100 and next 250, 150 is bound. With
			// first 300 and next 50, a warning is traced and D2 is set to D1, so 0 is bound
			// instead of a negative value.
			if ("COUNTER".equals(element_type)) {
				Double D1 = (Double) v1.get(positionVector);
				Double D2 = (Double) v2.get(positionVector);
				if (D1 != null && D2 != null) {
					if (isDeltaCounter(column)) {
						insert.setDouble(positionStatement, D2.doubleValue() + D1.doubleValue());
					} else {
						if (D2.doubleValue() < D1.doubleValue()) {
							trace(1,
									"Warning: Calculated negative DOUBLE value from second value " + D2.toString()
											+ " after first value " + D1.toString() + " for column " + column.getName()
											+ " in " + pwhSchema + "." + tableName);
							trace(1,
									"first row from=" + v1.get(0).toString() + ", to=" + v1.get(1).toString()
											+ ", next row from=" + v2.get(0).toString() + ", to="
											+ v2.get(1).toString());
							D2 = D1;
						}
						insert.setDouble(positionStatement, D2.doubleValue() - D1.doubleValue());
					}
				} else {
					insert.setNull(positionStatement, java.sql.Types.DOUBLE);
				}
			}
		} else if ("INTEGER".equals(datatype)) {
			// INTEGER gauges come back from calculateGaugeForInsert already truncated to Integer.
			if ("GAUGE".equals(element_type)) {
				/* Average over all rows */
				Integer I = (Integer) calculateGaugeForInsert(positionVector, datatype);
				if (I == null) {
					insert.setNull(positionStatement, java.sql.Types.INTEGER);
				} else {
					insert.setInt(positionStatement, I.intValue());
				}
			} else if ("INFORMATION".equals(element_type)) {
				Integer I = (Integer) v2.get(positionVector);
				if (I == null) {
					insert.setNull(positionStatement, java.sql.Types.INTEGER);
				} else {
					insert.setInt(positionStatement, I.intValue());
				}
			} else {
				Integer I2 = (Integer) v2.get(positionVector);
				Integer I1 = (Integer) v1.get(positionVector);
				// Any null on either side binds SQL NULL, whatever the element type.
				if (I1 != null && I2 != null) {
					if ("COUNTER".equals(element_type)) {
						if (isDeltaCounter(column)) {
							insert.setInt(positionStatement, I2.intValue() + I1.intValue());
						} else {
							if (I2.intValue() < I1.intValue()) {
								/* Protokoll warning */
								trace(1,
										"Warning: Calculated negative INTEGER value from second value " + I2.toString()
												+ " after first value " + I1.toString() + " for column "
												+ column.getName() + " in " + pwhSchema + "." + tableName);
								trace(1, "first row from=" + v1.get(0).toString() + ", to="
										+ v1.get(1).toString() + ", next row from=" + v2.get(0).toString() + ", to="
										+ v2.get(1).toString());
								I2 = I1;
							}
							insert.setInt(positionStatement, I2.intValue() - I1.intValue());
						}
					} else if ("WATER MARK".equals(element_type)) {
						insert.setInt(positionStatement,
								I1.intValue() > I2.intValue() ? I1.intValue() : I2.intValue());
					} else {
						if (I2 == null) {
							insert.setNull(positionStatement, java.sql.Types.INTEGER);
						} else {
							insert.setInt(positionStatement, I2.intValue());
						}
					}
				} else {
					insert.setNull(positionStatement, java.sql.Types.INTEGER);
				}
			}
		} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
			if ("GAUGE".equals(element_type)) {
				/* Average over all rows */
				Long L = (Long) calculateGaugeForInsert(positionVector, datatype);
				if (L == null) {
					insert.setNull(positionStatement, java.sql.Types.BIGINT);
				} else {
					insert.setLong(positionStatement, L.longValue());
				}
			} else if ("INFORMATION".equals(element_type)) {
				Long L = (Long) v2.get(positionVector);
				if (L == null) {
					insert.setNull(positionStatement, java.sql.Types.BIGINT);
				} else {
					insert.setLong(positionStatement, L.longValue());
				}
			} else {
				Long L2 = (Long) v2.get(positionVector);
				Long L1 = (Long) v1.get(positionVector);
				if (L1 != null && L2 != null) {
					// isCounter also covers non-delta TIME columns whose delta flag is 'Y', so
					// those are differenced like counters, with negative results clamped to 0.
					if (isCounter(column)) {
						if (L2 < L1) {
							/* Protokoll warning */
							trace(1,
									"Warning: Calculated negative BIGINT/TIME value from second value "
											+ L2.toString() + " after first value " + L1.toString() + " for column "
											+ column.getName() + " in " + pwhSchema + "." + tableName);
							trace(1, "first row from=" + v1.get(0).toString() + ", to="
									+ v1.get(1).toString() + ", next row from=" + v2.get(0).toString() + ", to="
									+ v2.get(1).toString());
							L2 = L1;
						}
						insert.setLong(positionStatement, L2 - L1);
					} else if (isDeltaCounter(column)) {
						insert.setLong(positionStatement, L2 + L1);
					} else if ("WATER MARK".equals(element_type)) {
						insert.setLong(positionStatement,
								L1.longValue() > L2.longValue() ? L1.longValue() : L2.longValue());
					} else {
						if (L2 == null) {
							insert.setNull(positionStatement, java.sql.Types.BIGINT);
						} else {
							insert.setLong(positionStatement, L2.longValue());
						}
					}
				} else {
					insert.setNull(positionStatement, java.sql.Types.BIGINT);
				}
			}
		} else if ("SMALLINT".equals(datatype)) {
			if ("GAUGE".equals(element_type)) {
				/* Average over all rows */
				Short S = (Short) calculateGaugeForInsert(positionVector, datatype);
				if (S == null) {
					insert.setNull(positionStatement, java.sql.Types.SMALLINT);
				} else {
					insert.setShort(positionStatement, S.shortValue());
				}
			} else if ("INFORMATION".equals(element_type)) {
				Short S = (Short) v2.get(positionVector);
				if (S == null) {
					insert.setNull(positionStatement, java.sql.Types.SMALLINT);
				} else {
					insert.setShort(positionStatement, S.shortValue());
				}
			} else {
				Short S2 = (Short) v2.get(positionVector);
				Short S1 = (Short) v1.get(positionVector);
				if (S1 != null && S2 != null) {
					if ("COUNTER".equals(element_type)) {
						if (isDeltaCounter(column)) {
							insert.setShort(positionStatement, (short) (S2.shortValue() + S1.shortValue()));
						} else {
							if (S2.shortValue() < S1.shortValue()) {
								/* Protokoll warning */
								trace(1,
										"Warning: Calculated negative SMALLINT value from second value " + S2.toString()
												+ " after first value " + S1.toString() + " for column "
												+ column.getName() + " in " + pwhSchema + "." + tableName);
								trace(1, "first row from=" + v1.get(0).toString() + ", to="
										+ v1.get(1).toString() + ", next row from=" + v2.get(0).toString() + ", to="
										+ v2.get(1).toString());
								S2 = S1;
							}
							insert.setShort(positionStatement, (short) (S2.shortValue() - S1.shortValue()));
						}
					} else if ("WATER MARK".equals(element_type)) {
						insert.setShort(positionStatement,
								S1.shortValue() > S2.shortValue() ? S1.shortValue() : S2.shortValue());
					} else {
						if (S2 == null) {
							insert.setNull(positionStatement, java.sql.Types.SMALLINT);
						} else {
							insert.setShort(positionStatement, S2.shortValue());
						}
					}
				} else {
					insert.setNull(positionStatement, java.sql.Types.SMALLINT);
				}
			}
		} else if (datatype.startsWith("DEC")) {
			BigDecimal bd1 = (BigDecimal) v1.get(positionVector);
			BigDecimal bd2 = (BigDecimal) v2.get(positionVector);
			// DEC counters are differenced with subtract. A negative difference is traced and
			// replaced by 0, while delta counters are summed.
			if (bd1 != null && bd2 != null) {
				if ("COUNTER".equals(element_type)) {
					if (isDeltaCounter(column)) {
						bd2 = bd2.add(bd1);
					} else {
						bd2 = bd2.subtract(bd1);
						if (bd2.signum() < 0) {
							/* Protokoll warning */
							trace(1, "Warning: Calculated negative DEC value " + bd2.toString()
									+ " after first value " + bd1.toString() + " for column " + column.getName() + " in "
									+ pwhSchema + "." + tableName);
							trace(1, "first row from=" + v1.get(0).toString() + ", to="
									+ v1.get(1).toString() + ", next row from=" + v2.get(0).toString() + ", to="
									+ v2.get(1).toString());
							bd2 = new BigDecimal(0);
						}
					}
					insert.setBigDecimal(positionStatement, bd2);
				} else if ("GAUGE".equals(element_type)) {
					/* Average over all rows */
					BigDecimal bd = (BigDecimal) calculateGaugeForInsert(positionVector, datatype);
					if (bd == null) {
						insert.setNull(positionStatement, java.sql.Types.DECIMAL);
					}
					insert.setBigDecimal(positionStatement, (BigDecimal) calculateGaugeForInsert(positionVector, datatype));
				} else {
					if ("WATER MARK".equals(element_type)) {
						insert.setBigDecimal(positionStatement, bd1.compareTo(bd2) > 0 ? bd1 : bd2);
					} else {
						if (bd2 == null) {
							insert.setNull(positionStatement, java.sql.Types.DECIMAL);
						} else {
							insert.setBigDecimal(positionStatement, bd2);
						}
					}
				}
			} else {
				insert.setNull(positionStatement, java.sql.Types.DECIMAL);
			}
		}
	}

	/**
	 * Recalculate the stats in the first row from the collected values and clear the next row.
	 */
	private void reCalculateAll() throws SQLException {
		// Turns firstRow into a baseline for the next measurement interval after a restart.
		// Cumulative counters become first minus next. Later, v2 minus v1 adds the old interval's
		// growth to the new values. For example, first 100 and next 150 give -50, and a new latest
		// of 40 then binds 90.
		for (int i = 0; i < size; i++) {
			MT_Column_UWO column = columns.get(i);
			if (column.getDerived_field().equals(new Character('N'))) {
				if (isCounter(column)) {
					firstRow.setElementAt(diffCounters(i, column.getDatatype(), false), i);
				} else if (isDeltaCounter(column)) {
					firstRow.setElementAt(diffCounters(i, column.getDatatype(), true), i);
				} else if ("GAUGE".equals(column.getDb2_element_type())) {
					// Gauges fold nextRow into the running average, and water marks keep the
					// maximum. Then nextRow is emptied so fillNextLine stores the next row raw.
					firstRow.setElementAt(calculateGauge(i, column.getDatatype()), i);
				} else if ("WATER MARK".equals(column.getDb2_element_type())) {
					firstRow.setElementAt(getTopWatermark(i, column.getDatatype()), i);
				}
			}
		}
		nextRow.clear();
	}

	private static final Object calculateCounter(boolean deltaProcessed, Object obj1, String datatype, Object obj2,
			Timestamp to1, Timestamp to2, Timestamp period_boundary) throws SQLException {
		// Linear interpolation of a cumulative counter to a period boundary: diff = (boundary −
		// to1) / (to2 − to1).
		double diff;
		Object result = null;


		if (obj1 == null) {
			return null;
		}
		// Period correction
		diff = (double) (period_boundary.getTime() - to1.getTime()) / (to2.getTime() - to1.getTime());
		if (datatype.startsWith("VARCHAR") || datatype.startsWith("CHAR") ||
			"TIMESTAMP".equals(datatype)) {
			result = obj1;
		} else if ("INTEGER".equals(datatype)) {
			int i1 = ((Integer) obj1).intValue();
			int i2 = ((Integer) obj2).intValue();
			// With deltaProcessed set, integer types keep obj1 unchanged, while DEC adds obj2
			// times diff, with diff rounded to scale 5. Every numeric result is stored as an
			// absolute value.
			if (!deltaProcessed) {
				i1 = (int) (i1 + (i2 - i1) * diff);
			}
			result = new Integer(Math.abs(i1));
		} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
			long l1 = ((Long) obj1).longValue();
			long l2 = ((Long) obj2).longValue();
			if (!deltaProcessed) {
				l1 = (long) (l1 + (l2 - l1) * diff);
			}
			result = new Long(Math.abs(new Double(l1).longValue()));
		} else if ("SMALLINT".equals(datatype)) {
			short s1 = ((Short) obj1).shortValue();
			short s2 = ((Short) obj2).shortValue();
			if (!deltaProcessed) {
				s1 = (short) (s1 + (s2 - s1) * diff);
			}
			result = new Short((short) Math.abs(s1));
		} else if (datatype.startsWith("DEC")) {
			BigDecimal bd1 = (BigDecimal) obj1;
			BigDecimal bd2 = (BigDecimal) obj2;
			if (bd1 != null && bd2 != null) {
				if (!deltaProcessed) {
					bd2 = bd2.subtract(bd1);
				}
				bd1 = bd1.add(bd2.multiply(new BigDecimal(diff).setScale(5, 5)));
				result = bd1.abs();
			} else {
				result = bd1;
			}
		}
		return result;
	}

	/**
	 * recalculate new the Counter if the actual counters lie above the new table
	 */
	private static final Object calculateCounter1(boolean deltaProcessed, Object obj1, String datatype, Object obj2,
			Timestamp period_start, Timestamp to1, Timestamp to2) {
		// Shrinks a cumulative baseline back toward period_start. to1 is the baseline row's end
		// and to2 the period end, so diff = (to1 − start) / (to2 − start).
		double diff;
		Object result = null;
		if (obj1 == null) {
			return null;
		}
		// For period 10:00 to 11:00, a baseline ending 10:15 with value 100 and an interpolated
		// value of 160 give diff 0.25. Then 15 is subtracted, leaving 85. The subtraction happens
		// only while it keeps the value positive.
		diff = (double) (to1.getTime() - period_start.getTime()) / (to2.getTime() - period_start.getTime());
		if (datatype.startsWith("VARCHAR") || datatype.startsWith("CHAR") ||
			"TIMESTAMP".equals(datatype)) {
			result = obj1;
		} else if ("INTEGER".equals(datatype)) {
			int i1 = ((Integer) obj1).intValue();
			int i2 = ((Integer) obj2).intValue();
			if (!deltaProcessed) {
				if (i1 > (i2 - i1) * diff) {
					i1 = (int) (i1 - (i2 - i1) * diff);
				}
			}
			result = new Integer(Math.abs(i1));
		} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
			long l1 = ((Long) obj1).longValue();
			long l2 = ((Long) obj2).longValue();
			if (!deltaProcessed) {
				if (l1 > (l2 - l1) * diff) {
					l1 = (long) (l1 - (l2 - l1) * diff);
				}
			}
			result = new Long(Math.abs(new Double(l1).longValue()));
		} else if ("SMALLINT".equals(datatype)) {
			short s1 = ((Short) obj1).shortValue();
			short s2 = ((Short) obj2).shortValue();
			if (!deltaProcessed) {
				if (s1 > (s2 - s1) * diff) {
					s1 = (short) (s1 - (s2 - s1) * diff);
				}
			}
			result = new Short((short) Math.abs(s1));
		} else if (datatype.startsWith("DEC")) {
			BigDecimal bd1 = (BigDecimal) obj1;
			BigDecimal bd2 = (BigDecimal) obj2;
			if (bd1 != null && bd2 != null) {
				if (bd1.compareTo(new BigDecimal(0)) > 0) {
					BigDecimal bd3 = bd2.subtract(bd1);
					bd3 = bd3.multiply(new BigDecimal(diff).setScale(5, 5));
					if (bd1.compareTo(bd3) > 0) {
						bd1 = bd1.subtract(bd3);
					}
				}
				result = bd1.abs();
			} else {
				result = bd1;
			}
		}
		return result;
	}

	/**
	 * This method resets all counter columns in the passed vector
	 * v to 0. This is used for calculate the stats if the beginning is cut off.
	 */
	private void resetAllCounters(Vector<Object> v) {
		// Only 'N' columns that are counters or delta counters are set to zero. Each zero is boxed
		// in the type getFromResultSet would return, so later casts in setStmtParameter still
		// hold.
		for (int i = 0; i < size; i++) {
			MT_Column_UWO column = columns.get(i);
			if (column.getDerived_field().equals(new Character('N'))
				&& (isCounter(column) || isDeltaCounter(column))) {
				String datatype = column.getDatatype();

				if ("INTEGER".equals(datatype)) {
					v.setElementAt(new Integer(0), i);
				} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
					v.setElementAt(new Long(0), i);
				} else if (datatype.startsWith("DEC")) {
					v.setElementAt(new BigDecimal(0), i);
				} else if ("SMALLINT".equals(datatype)) {
					v.setElementAt(new Short((short) 0), i);
				} else if ("DOUBLE".equals(datatype)) {
					v.setElementAt(new Double(0), i);
				}
			}
		}
	}

	/**
	 * Returns the difference of two counters or the delta of two deltas
	 */
	private Object diffCounters(int position, String datatype, boolean deltaProcessed) {
		// With two or more rows, this returns the negated change (first − next) for counters, or
		// the negated sum for delta counters. With one row, it returns the negated first value.
		// After a restart, a single buffered 70 becomes -70, so a new latest of 30 binds 100.
		Object o = firstRow.get(position);

		if (counter > 1) {
			if ("INTEGER".equals(datatype) || "SMALLINT".equals(datatype)) {
				Integer I1 = (Integer) firstRow.get(position);
				Integer I2 = (Integer) nextRow.get(position);
				if (I1 != null && I2 != null) {
					if (deltaProcessed) {
						o = new Integer(-(I2.intValue() + I1.intValue()));
					} else {
						o = new Integer(-(I2.intValue() - I1.intValue()));
					}
				}
			} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
				Long L1 = (Long) firstRow.get(position);
				Long L2 = (Long) nextRow.get(position);
				if (L1 != null && L2 != null) {
					if (deltaProcessed) {
						o = new Long(-(L2.longValue() + L1.longValue()));
					} else {
						o = new Long(-(L2.longValue() - L1.longValue()));
					}
				}
			} else if ("DOUBLE".equals(datatype)) {
				Double D1 = (Double) firstRow.get(position);
				Double D2 = (Double) nextRow.get(position);
				if (D1 != null && D2 != null) {
					if (deltaProcessed) {
						o = new Double(-(D2.doubleValue() + D1.doubleValue()));
					} else {
						o = new Double(-(D2.doubleValue() - D1.doubleValue()));
					}
				}
			} else if (datatype.startsWith("DEC")) {
				BigDecimal bd1 = (BigDecimal) firstRow.get(position);
				BigDecimal bd2 = (BigDecimal) nextRow.get(position);
				if (bd1 != null && bd2 != null) {
					BigDecimal bd = bd2;
					if (deltaProcessed) {
						bd = bd.add(bd1);
					} else {
						bd = bd.subtract(bd1);
					}
					o = bd.negate();
				}
			}
		} else {
			if ("INTEGER".equals(datatype) || "SMALLINT".equals(datatype)) {
				Integer I = (Integer) firstRow.get(position);
				if (I != null) {
					o = new Integer(-I.intValue());
				}
			} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
				Long L = (Long) firstRow.get(position);
				if (L != null) {
					o = new Long(-L.longValue());
				}
			} else if ("DOUBLE".equals(datatype)) {
				Double D = (Double) firstRow.get(position);
				if (D != null) {
					o = new Double(-D.doubleValue());
				}
			} else if (datatype.startsWith("DEC")) {
				BigDecimal bd = (BigDecimal) firstRow.get(position);
				if (bd != null) {
					o = bd.negate();
				}
			}
		}
		return o;
	}

	boolean isCounter(MT_Column_UWO column) {
		try {
			// Counters are the non-delta columns of element type COUNTER, plus non-delta TIME
			// columns whose delta flag equals 'Y'. Any exception from the metadata getters counts
			// as not a counter.
			if (column.getIsDelta()) {
				return false;
			}

			if ("COUNTER".equals(column.getDb2_element_type())) {
				return true;
			}
			if (!"TIME".equals(column.getDb2_element_type())) {
				return false;
			}
			if (column.getDelta() == null) {
				return false;
			}
			if (!column.getDelta().equals('Y')) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	boolean isDeltaCounter(MT_Column_UWO column) {
		try {
			// This test is the complement of isCounter's first test on getIsDelta, so a column is
			// never both a counter and a delta counter.
			if (!column.getIsDelta()) {
				return false;
			}

			if ("COUNTER".equals(column.getDb2_element_type())) {
				return true;
			}
			if (!"TIME".equals(column.getDb2_element_type())) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * This method returns the average over all rows of a column with the
	 * type GAUGE.
	 */
	private Object calculateGaugeForInsert(int position, String datatype) {
		// Final gauge value for binding. With counter 3, a running average of 15 and next 30, the
		// result is (15*2+30)/3 = 20. Integer types are truncated back to Integer, Short or Long,
		// and a null on either side gives null.
		Object result = firstRow.get(position);
		if (counter > 1) {
			if (datatype.startsWith("DEC")) {
				BigDecimal bd1 = (BigDecimal) result;
				BigDecimal bd2 = (BigDecimal) nextRow.get(position);
				if (bd1 != null && bd2 != null) {
					bd1 = bd1.multiply(new BigDecimal(counter - 1));
					bd1 = bd1.add(bd2);
					result = bd1.divide(new BigDecimal(counter), 5);
				} else {
					result = null;
				}
			} else {
				Double D1 = (Double) result;
				Double D2 = (Double) nextRow.get(position);
				if (D1 != null && D2 != null) {
					D1 = new Double((D1.doubleValue() * (counter - 1) + D2.doubleValue()) / counter);
					if ("INTEGER".equals(datatype)) {
						result = new Integer(D1.intValue());
					} else if ("SMALLINT".equals(datatype)) {
						result = new Short(D1.shortValue());
					} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
						result = new Long(D1.longValue());
					}
				} else {
					result = null;
				}
			}
		} else {
			// A single buffered row is bound as its own value, converted from Double to the
			// column's integer type.
			if (result == null) {
				return result;
			}
			if (!datatype.startsWith("DEC")) {
				Double d = (Double) result;
				if ("INTEGER".equals(datatype)) {
					result = new Integer(d.intValue());
				} else if ("SMALLINT".equals(datatype)) {
					result = new Short(d.shortValue());
				} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
					result = new Long(d.longValue());
				}
			}
		}
		return result;
	}

	/**
	 * This method calculates the running average of the first and next row values
	 */
	private Object calculateGauge(int position, String datatype) {
		// Same averaging as calculateGaugeForInsert, but the value stays a Double or BigDecimal so
		// it can be folded again. A null on either side leaves firstRow's value.
		Object result = firstRow.get(position);

		if (counter > 1) {
			if ("INTEGER".equals(datatype) || "SMALLINT".equals(datatype) ||
				"BIGINT".equals(datatype) || "TIME".equals(datatype)) {
				Double D1 = (Double) result;
				Double D2 = (Double) nextRow.get(position);
				if (D1 != null && D2 != null) {
					D1 = new Double((D1.doubleValue() * (counter - 1) + D2.doubleValue()) / counter);
					result = D1;
				}
			} else if (datatype.startsWith("DEC")) {
				BigDecimal bd1 = (BigDecimal) result;
				BigDecimal bd2 = (BigDecimal) nextRow.get(position);
				if (bd1 != null && bd2 != null) {
					bd1 = bd1.multiply(new BigDecimal(counter - 1));
					bd1 = bd1.add(bd2);
					result = bd1.divide(new BigDecimal(counter), 5);
				}
			}
		}
		return result;
	}

	/**
	 * Calculate the sum of all gauges for calculating the aggregate in PWH.
	 */
	private Object summarizeAllGauges(int position, String datatype) {
		// Adds nextRow's value to firstRow's when more than one row is buffered; both must be
		// non-null then. Otherwise firstRow's value is returned unchanged.
		Object o = firstRow.get(position);

		if (counter > 1) {
			if ("INTEGER".equals(datatype) || "SMALLINT".equals(datatype)) {
				Integer i = (Integer) nextRow.get(position);
				o = new Integer(i.intValue() + ((Integer) o).intValue());
			} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
				Long l = (Long) nextRow.get(position);
				o = new Long(l.longValue() + ((Long) o).longValue());
			} else if (datatype.startsWith("DEC")) {
				BigDecimal bd = (BigDecimal) nextRow.get(position);
				bd = bd.add((BigDecimal) o);
				o = bd;
			}
		}
		return o;
	}

	/**
	 * Returns the top water mark for the current object.
	 */
	private Object getTopWatermark(int position, String datatype) {
		// Returns the larger of firstRow and nextRow. A null firstRow yields nextRow's value, and
		// with one row firstRow's value is returned.
		Object o = firstRow.get(position);
		if (counter > 1) {
			Object n = nextRow.get(position);
			if (o == null) {
				o = n;
			} else {
				if ("INTEGER".equals(datatype) || "SMALLINT".equals(datatype)) {
					if (n != null && ((Integer) n).compareTo((Integer) o) > 0) {
						o = n;
					}
				} else if ("BIGINT".equals(datatype) || "TIME".equals(datatype)) {
					if (n != null && ((Long) n).compareTo((Long) o) > 0) {
						o = n;
					}
				} else if (datatype.startsWith("DEC")) {
					if (n != null && ((BigDecimal) n).compareTo((BigDecimal) o) > 0) {
						o = n;
					}
				}
			}
		}
		return o;
	}

	/**
	 * This method prints the passed information to the trace file.
	 */
	private void trace(int level, String text) {
		// Does nothing when the thread has no trace router. Level 1 carries warnings and errors,
		// and level 5 carries progress messages.
		if (trc != null) {
			trc.println(TraceRouter2.PWH, level, "StatsTable", text);
		}
	}

	/******************************************************************************************************************/
	/* instance variables																							  */
	/******************************************************************************************************************/

	private Connection connection = null;

	private String pwhSchema = null;

	private String tableName = null;

	private Vector<MT_Column_UWO> columns = null;

	/**
	 * Baseline row of the current object in the current period. It later holds running gauge
	 * averages, or negated baselines after reCalculateAll.
	 */
	private Vector<Object> firstRow = null;

	/**
	 * Latest row of the current object, or the accumulated delta sums and maxima once folding
	 * starts.
	 */
	private Vector<Object> nextRow = null;

	private PreparedStatement insert = null;

	private int size = 0;

	/**
	 * Number of rows folded into firstRow and nextRow for the current object. 0 means empty and 1
	 * means only firstRow is valid.
	 */
	private int counter = 0;

	/**
	 * Entries added to the current batch but not yet executed.
	 */
	private int num_inserts = 0;

	private TraceRouter2 trc = null;

	/**
	 * When true, rows carry no usable INTERVAL_FROM and the restart handling is skipped.
	 */
	private boolean isWLM = false;

	private PWHLoadThread pwhThread = null;

	/**
	 * This method finalizes an instance of this class
	 * <br>
	 * @throws Throwable
	 * <br>
	 */
	@Override
	protected void finalize() throws Throwable {

		// Closes the statement if the instance is collected while it is still set. Failures are
		// swallowed and the superclass finalizer still runs.
		try {
			if (insert != null) {
				insert.close();
			}
		} catch (Exception e) {
			insert = null;
		} finally {
			super.finalize();
		}
	}
}
