/*
 * Reads, for each of three warehouse tables (bufferpool, tablespace, table), the rows of
 * DB2PM.MT_COLUMN that describe counter, gauge and watermark columns, through a session locked
 * from the subsystem's session pool. Each kept row becomes an MtColumnEntry, keyed by the position
 * that column takes in a select list. While reading, it also builds for each table a
 * comma-separated list of sum(column) as field expressions over its counter columns; the list is
 * stored here and handed to TotalsViewSelectList. The constructor only stores the subsystem, and
 * the arrays that the lookup methods index are created only by initialize(), so initialize() must
 * run first.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class CounterNameRetriever {

  public static final String COPYRIGHT = "Copyright by Example Corp., 2005";
  private static final int OPERATION_CATEGORIZE = 1;
  private static final int OPERATION_GENERATE_FOLDER_HIERACHY = 2;

  /**
   * Constructor
   * 
   * @param subsystem
   */
  public CounterNameRetriever(Subsystem subsystem) {
	this.subsystem = subsystem;
  }

  /**
   * initialize this object
   * 
   */
  public void initialize() {
	initializeMtColumnTables();
  }

  private String text = "<!-- NOT AVAILABLE -->";

  private static final String HASH = "#";
  private static final String OPEN_BRACE = "[";
  private static final String CLOSED_BRACE = "]";
  private static final String LESS_THAN = "<";
  private static final String GREATER_THAN = ">";
  private static final String COMMENT_START = "<!-- ";
  private static final String COMMENT_END = " -->\r\n";

  private Subsystem subsystem = null;
  private CONF_ReportConfiguration reportConfiguration = null;

  /**
   * fileName to be created
   */
  private String fileName = null;

  /**
   * Per table index, the kept MT_COLUMN entries in read order; a non-null array also tells
   * initializeMtColumnTables that it has already run.
   */
  private ArrayList[] mtColumnTables = null;
  /**
   * Per table index, a map from the Integer select-list position (start index plus running row
   * number) to its MtColumnEntry.
   */
  private HashMap[] columnIndexToMtColumnEntry = null;
  private HashMap[] columnNamesToIndices = null;
  private HashMap[] columnNamesToElementTypes = null;

  /**
   * Positions in every per-table array; they match the order of TABLE_NAMES and of the other
   * per-table constants.
   */
  private static int INDEX_BUFFERPOOL_DATA = 0;
  private static int INDEX_TABLESPACE_DATA = 1;
  private static int INDEX_TABLE_DATA = 2;

  /**
   * Sizes every per-table array and bounds the table loop in initializeMtColumnTables.
   */
  public static int TABLE_COUNT_PWH_TABLES = 3;

  // select statements for mt_column

  private static final String SELECT_FROM_WHERE_CLAUSES_FOR_MT_COLUMN =
	"SELECT MC_COLUMN_NAME, MC_FIELD_NAME, MC_DB2_ELEMENT_TYPE, MC_DERIVED_FIELD FROM DB2PM.MT_COLUMN WHERE MC_DB2_ELEMENT_TYPE IN ('COUNTER','GAUGE','WATERMARK') AND MC_TABLE_NAME =";
  /**
   * Sorting by element type, then column number, makes the assigned positions follow this order
   * rather than the physical column order.
   */
  private static final String ORDER_BY_MC_DB2_ELEMENT_TYPE =
	" ORDER BY MC_DB2_ELEMENT_TYPE,MC_COLUMN_NO";

  // indices of entry in selected record sets for MT_COLUMN
  private static final int MT_COLUMN_INDEX_COLUMN_NAME = 0;
  /**
   * Zero-based indices into a selected row; the reading loop adds one for the one-based JDBC
   * getters.
   */
  private static final int MT_COLUMN_INDEX_FIELD_NAME = 1;
  private static final int MT_COLUMN_INDEX_DB2_ELEMENT_TYPE = 2;
  private static final int MT_COLUMN_INDEX_DERIVED_FIELD = 3;

  /**
   * Quoted into the MC_TABLE_NAME condition; index 0 is BUFFERPOOL, 1 TABLESPACE, 2 TABLE.
   */
  private static final String[] TABLE_NAMES =
	new String[] { "BUFFERPOOL", "TABLESPACE", "TABLE" };

  /**
   * Column names matched case-insensitively and skipped while reading, so they get neither an
   * entry nor a position nor a place in the counter select list.
   */
  private static final String[] FIX_POINTS_COLUMNS =
	new String[] {
	  "BP_DB_NAME",
	  "INTERVAL_FROM",
	  "INTERVAL_TO",
	  "DB_NAME",
	  "BP_NAME",
	  "BUFFERPOOL_ID",
	  "TABLESPACE_NAME",
	  "TABLESPACE_CUR_POOL_ID",
	  "TABLE_SCHEMA",
	  "TABLE_NAME",
	  "MEMBER_ID" };

  private static final String WHERE_GENERIC_CLAUSE =
	" WHERE DB_NAME='$DATABASE' AND INTERVAL_TO>='$FROM' AND INTERVAL_TO<='$TO' $MEMBERFILTER";
  private static final String ORDER_BY_INTERVAL_TO = " ORDER BY INTERVAL_TO";

  private static final String[] STATEMENTS_FOR_PWH_DATA =
	new String[] {
	  "SELECT MEMBER_ID AS PARTITION_ID, BP_NAME AS BP_NAME, BUFFERPOOL_ID AS BUFFERPOOL_ID, INTERVAL_FROM AS FROM, INTERVAL_TO AS TO, $LIST_BP_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN FROM PWH.BUFFERPOOL "
		+ WHERE_GENERIC_CLAUSE
		+ ORDER_BY_INTERVAL_TO,
	  "SELECT MEMBER_ID AS PARTITION_ID, TABLESPACE_NAME AS TABLESPACE_NAME, TABLESPACE_CUR_POOL_ID AS TABLESPACE_CUR_POOL_ID, INTERVAL_FROM AS FROM, INTERVAL_TO AS TO, TABLESPACE_ID AS TABLESPACE, $LIST_TS_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN FROM PWH.TABLESPACE "
		+ WHERE_GENERIC_CLAUSE
		+ ORDER_BY_INTERVAL_TO,
	  "SELECT MEMBER_ID AS PARTITION_ID, TABLE_SCHEMA AS TABLE_SCHEMA, TABLE_NAME AS TABLE_NAME, INTERVAL_FROM AS FROM, INTERVAL_TO AS TO, TABLESPACE_ID AS TABLESPACE, $LIST_T_COUNTERS_GAUGES_WATERMARKS_FROM_MT_COLUMN FROM PWH.TABLE "
		+ WHERE_GENERIC_CLAUSE
		+ ORDER_BY_INTERVAL_TO };

  /**
   * First select-list position given to a kept entry, per table. For example, the first kept
   * BUFFERPOOL row gets position 6, and the third kept TABLESPACE row gets 7 + 2 = 9.
   */
  private static final byte[] DYNAMIC_DISTRIBUTE_START_COLUMN_INDEX =
	new byte[] { 6, 7, 7 };
  private static final int[] TIME_FROM_COLUMN_INDEX = new int[] { 4, 4, 4 };
  private static final int[] TIME_TO_COLUMN_INDEX = new int[] { 5, 5, 5 };

  // mappings keys to names, keys to keys and keys to values - needed for hierachies
  private HashMap mappingBufferpoolToTablespace = null;
  private HashMap mappingTablespaceToTable = null;
  private HashMap keyToNamesForBufferPools = null;
  private HashMap keyToNamesForTablespaces = null;

  private static final int KEY_COL_BP = 3;
  private static final int KEY_COL_TS = 6;
  private static final int NAME_COL_BP = 2;
  private static final int NAME_COL_TS = 2;

  private static final int[] HIERACHY_BUILD_IX_BP_TO_TS =
	new int[] { KEY_COL_BP, KEY_COL_BP };
  private static final int[] HIERACHY_BUILD_IX_TS_TO_T =
	new int[] { KEY_COL_TS, KEY_COL_TS };

  private static final int IX_HIERACHY_PARENT = 0;
  private static final int IX_HIERACHY_CHILD = 1;
  private static final int[][] HIERACHY_BUILD_VALUE =
	new int[][] { { KEY_COL_TS }, { NAME_COL_TS, KEY_COL_BP }
  };

  private static final int IX_HIERACHY_BUILD_VALUE_BP_TS = 0;
  private static final int IX_HIERACHY_BUILD_VALUE_TS_T = 1;

  private static final String PARTITION_CLAUSE_OPEN = " AND MEMBER_ID IN (";
  /**
   * Also used as the comma between sum expressions in the counter select lists.
   */
  private static final String PARTITION_CLAUSE_SEPERATOR = ",";
  private static final String PARTITION_CLAUSE_CLOSE = ")";
  private static final String APOSTROPH = "'";
  private static final String EMPTY_STRING = "";
  private static final String DOT = ".";
  private static final String EQUALS = "=";
  private static final String DOUBLE_QUOTES = "\"";
  private static final String CLOSE_TAG = "/>";

  private static final String PARTITION_CLAUSE_ASTERIK =
	" AND MEMBER_ID <> -2";

  private static final String VALUE_TOTAL_VALUES_FOR_COUNTERS_IN_CATEGORY =
	"NLS_TOTAL_VALUES";

  private static final String LEAF_TYPE_NAME_VALUE = "name-value";

  private static final String ATTRIBUTE_CLUSTER_NAME = "clustername";
  private static final String ATTRIBUTE_SYMB_NAME = "symbname";
  private static final String ATTRIBUTE_WIDTH_TYPE = "widthtype";
  private static final String ATTRIBUTE_TIMEZONE_OFFSET = "timezoneoffset";
  private static final String ATTRIBUTE_DAYLIGHT_SAVING_OFFSET = "daylightsavingoffset";

  private static final String GENERIC_SYMB_NAME_BPA_DATA = "bpa-data";
  private static final String DEFAULT_VALUE_WIDTH_TYPE = "3";

  private static final String HYPHEN = "-";

  private static final String[] HIERACHY_FOLDER_NAMES =
	new String[] {
	  HASH + "[NLS_BUFFERPOOLS]",
	  HASH + "[NLS_TABLESPACES]",
	  HASH + "[NLS_TABLES]" };

  private static final String NLS_NO_DATA_FOUND = HASH + "[NLS_NO_DATA_FOUND]";
  // flag set when a stop request has been received once

  private boolean stopRequestAlreadyTraced = false;

  private int offsetTimeZone = 0;
  private int offsetDaylightSaving = 0;
  /**
   *  Set of String (key) containing the counters to be displayed in data view, if empty all are included
   */

  private HashSet hashSetForExportDataView = null;

  /**
   * select lists of all counters per base table, order is as follows:
   * 0 BUFFERPOOL
   * 1 TABLESPACE
   * 2 TABLE
   * @see CounterNameRetriever#TABLE_COUNT_PWH_TABLES
   * @see CounterNameRetriever#INDEX_BUFFERPOOL_DATA
   * @see CounterNameRetriever#INDEX_TABLESPACE_DATA
   * @see CounterNameRetriever#INDEX_TABLE_DATA
   */
  private String[] selectListsOfAllCounters = null;

  /**
   * initialize map columnIndexToMtColumnEntry:
   * map with column data (name, field, type, derived field) access by column position in select list
   * also the select lists of all counters are built
   * @see #columnIndexToMtColumnEntry
   */
  private void initializeMtColumnTables() {
	// The arrays are assigned before any query runs, so a call that stopped early on an exception
	// also counts as done, and later calls return here without reading again.
	if (mtColumnTables != null) {
	  // already initialized
	  return;
	}
	
	String sql = null;

	boolean found = false;

	String columnName = null;
	String fieldName = null;
	DB2ElementType db2ElementType = null;
	DerivedField derivedField = null;

	MtColumnEntry mtColumnEntry = null;

	// Created once for all tables; each slot is filled inside the loop below.
	mtColumnTables = new ArrayList[TABLE_COUNT_PWH_TABLES];
	columnIndexToMtColumnEntry = new HashMap[TABLE_COUNT_PWH_TABLES];

	int columnCount = 0;
	int row = 0;
	int table = 0;
	int i = 0;

	selectListsOfAllCounters = new String[TABLE_COUNT_PWH_TABLES];
	StringBuffer tempBuffer = null;
	int count = 0;

	// One query per table, each with its own session lock and release.
	for (table = 0; table < TABLE_COUNT_PWH_TABLES; table++) {

	  tempBuffer = new StringBuffer(100);
	  // Reset per table so the first counter of each table gets no leading comma.
	  count = 0;

	  mtColumnTables[table] = new ArrayList(20);
	  columnIndexToMtColumnEntry[table] = new HashMap(20);

	  // read data from mt_column
	  sql =
		new StringBuilder(SELECT_FROM_WHERE_CLAUSES_FOR_MT_COLUMN)
		  .append(APOSTROPH)
		  .append(TABLE_NAMES[table])
		  .append(APOSTROPH)
		  .append(ORDER_BY_MC_DB2_ELEMENT_TYPE)
		  .toString();

	  if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, sql);
	  }

	  Session sess = null;
	  Connection connection = null;
	  Statement statement = null;
	  try {
		// The locked session is always handed back in the finally block, even when the query
		// fails.
		sess = subsystem.getSessionPool().lockSession();
		// Any other session type skips the query; the table then keeps an empty list and map and
		// gets an empty select list.
		if (sess instanceof UDBSession) {

		  connection = ((UDBSession) sess).getDatabaseConnection();

		  statement = connection.createStatement();
		  ResultSet rs = statement.executeQuery(sql);

		  ResultSetMetaData rsmd = rs.getMetaData();
		  columnCount = rsmd.getColumnCount();

		  // Counts kept entries only, so skipped rows do not use up a position.
		  row = 0;
		  while (rs.next()) {

			for (i = 0; i < columnCount; i++) {
			  // Only positions 0 to 3 are read; any further selected columns fall to the default
			  // case.
			  switch (i) {
				case MT_COLUMN_INDEX_COLUMN_NAME:
				  columnName = rs.getString(i + 1);
				  break;
				case MT_COLUMN_INDEX_FIELD_NAME:
				  fieldName = rs.getString(i + 1);
				  break;
				case MT_COLUMN_INDEX_DB2_ELEMENT_TYPE:
				  db2ElementType =
					DB2ElementType.getDB2ElementTypeFromDatabaseRepresentation(
					  rs.getString(i + 1));
				  break;
				case MT_COLUMN_INDEX_DERIVED_FIELD :
				  derivedField =
					DerivedField.getDerivedFieldFromDatabaseRepresentation(
					  rs.getString(i + 1));
				  break;
				default :
				  break;
			  }
			}
			// A row missing any value, including an element type or derived-field text that maps
			// to nothing, gets no entry and no position.
			if (columnName != null
			  && fieldName != null
			  && db2ElementType != null
			  && derivedField != null) {

			  // skip fix points columns, these not required at reporter
			  i = 0;
			  found = false;
			  while (i < FIX_POINTS_COLUMNS.length && !found) {
				if (columnName.equalsIgnoreCase(FIX_POINTS_COLUMNS[i])) {
				  found = true;
				} else {
				  i++;
				}
			  }

			  if (found) {
				// Skips the row++ below, so the positions of kept entries stay contiguous.
				continue;
			  }

			  mtColumnEntry = new MtColumnEntry(columnName, fieldName, db2ElementType, derivedField);
			  mtColumnTables[table].add(mtColumnEntry);
			  
			  // build select lists of all counters
			  if (db2ElementType == DB2ElementType.ELEMENT_TYPE_COUNTER) {
				if (count > 0) {
				  tempBuffer.append(PARTITION_CLAUSE_SEPERATOR);
				}
				// A counter column C with field F adds "sum(C) as F"; two counters give "sum(C1)
				// as F1,sum(C2) as F2".
				tempBuffer.append(
				  new StringBuilder(
					"sum(")
					.append(columnName)
					.append(") as ")
					.append(fieldName)
					.toString());
				count++;
			  }

			  // The key is the start index plus the number of entries kept so far, which is the
			  // position of this column in the per-table select statement.
			  columnIndexToMtColumnEntry[table].put(
				new Integer(
				  DYNAMIC_DISTRIBUTE_START_COLUMN_INDEX[table] + row),
				mtColumnEntry);

			  row++;
			}
		  }
		}
	  } catch (HostConnectionException e) {
		TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e);
		// Returning from here stops the whole method, so this table and every later one keeps a
		// null select list, and TotalsViewSelectList is not updated for them.
		return;
	  } catch (SQLException e) {
		TraceRouter.printStackTrace(TraceRouter.BPA, TraceRouter.ERROR, e);
		return;
	  } catch (Exception e) {
		// Any other exception is only traced when BPA tracing is active, and otherwise ends the
		// method silently.
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
		  TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, e.getMessage());
		}
		// ignore exception
		return;
	  } finally {
		// The statement is closed before the session goes back to the pool.
		JDBCUtilities.closeSQLObjectSafely(statement);
		if (sess != null) {
		  try {
			subsystem.getSessionPool().releaseSession(sess);
		  } catch (HostConnectionException e) {
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e);
		  }
		}
	  }
	  // The same string is kept here and passed on; it is empty when the table has no counter
	  // columns.
	  selectListsOfAllCounters[table] = tempBuffer.toString();
	  TotalsViewSelectList.getInstance().setSelectListsPerTable(table, tempBuffer.toString());
	}
  }

  /**
   * Returns the MTColumnEntry for the passed table and column index
   * @param table index of the table
   * @param column index in select statement
   * @return MtColumnEntry
   */
  public MtColumnEntry getMtColumnEntry(int table, int column) {
	MtColumnEntry returnValue = null;
	// Returns null for a position with no entry, such as one below the start index; the table
	// index is not range-checked here.
	Object object = columnIndexToMtColumnEntry[table].get(new Integer(column));
	if (object != null) {
	  returnValue = (MtColumnEntry) object;
	}
	return returnValue;
  }

  /**
   * Returns the column name for the passed table and column index
   * @param table index of the table
   * @param column index in select statement
   * @return column name
   */
  public String getColumnName(int table, int column) {
	String returnValue = null;
	// Same lookup as getMtColumnEntry, returning only the column name, or null when the position
	// has no entry.
	Object object = columnIndexToMtColumnEntry[table].get(new Integer(column));
	if (object != null) {
	  returnValue = ((MtColumnEntry) object).getColumnName();
	}
	return returnValue;
  }

  /**
   * Returns the start index for the passed table
   * @param table index of the table
   * @return start index of the dynamic columns
   */
  public byte getStartIndex(int table) {
	// Read from the constant table, so it does not depend on initialize(); the table index is not
	// range-checked.
	return DYNAMIC_DISTRIBUTE_START_COLUMN_INDEX[table];
  }

  /**
   * Returns the select list of all counters for the passed table
   * @return select list of all counters for the passed table
   * @param table index of the table
   */
  public String getSelectListOfAllCounters(int table) {
	// Out-of-range indices give null; an in-range table can also give null when initialization
	// stopped before reaching it.
	if (table < 0 || table >= TABLE_COUNT_PWH_TABLES) {
	  return null;
	} else {
	  return selectListsOfAllCounters[table];
	}
  }
}
