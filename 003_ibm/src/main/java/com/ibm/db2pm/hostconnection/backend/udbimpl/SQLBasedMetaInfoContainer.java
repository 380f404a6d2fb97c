/*
 * Holds metric metadata read from the performance warehouse: the constructor reads the
 * table-to-SQL-category pairs and the fact-to-dimension field mapping, and callers then register
 * metric entries through addEntry. The query methods translate between a metric field in a fact
 * table and its counterpart in a dimension table, and find which table holds a dimension and which
 * field is its key. The dimension-table key map and the dimension-table metrics map are built from
 * the loaded mappings and the registered entries the first time a method needs them, and are not
 * rebuilt afterwards. Every entry that a dimension field refers to must therefore be added before
 * the first such call, and entries added later are not reflected in those two maps.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SQLBasedMetaInfoContainer implements IMetaInfoContainer {
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n" + "5724-Y94\n" + " Copyright Acme Software 2010 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "Acme Software.";
	/**
	 * SQL category value that marks a dimension table. Such tables are left out of
	 * getAllSqlCategories and are required when building the dimension key map.
	 */
	private static final String DIMENSION_CATEGORY = "Dimension";
	/**
	 * Value of MD_IS_DIM_KEY that flags a mapping row whose fact field is a dimension key.
	 */
	private static final String YES = "Y";

	/**
	 * Keyed by symbolic metric name and filled only through addEntry, which rejects duplicates.
	 */
	Map<String, IMetaInfoEntry> entryMap = new HashMap<String, IMetaInfoEntry>();
	Map<String, Collection<IMetaInfoEntry>> entryForCategoryMap = new HashMap<String, Collection<IMetaInfoEntry>>();
	/**
	 * Filled only from rows with a non-null category; if two tables share a category, the reverse
	 * map below keeps the table from the last row read.
	 */
	Map<String, String> tableSqlCategoryMap = new HashMap<String, String>();
	Map<String, String> sqlCategoryTableMap = new HashMap<String, String>();
	/**
	 * Fact field name to dimension field name; a fact field listed in several rows keeps the last
	 * one.
	 */
	Map<String, String> factToDimensionMetricMap = new HashMap<String, String>();
	/**
	 * Dimension field name to a map from fact table name to the fact field in that table that
	 * corresponds to it.
	 */
	Map<String, Map<String, String>> dimensionToFactMetricMap = new HashMap<String, Map<String, String>>();
	/**
	 * Stays null until buildUpMetricsInDimensionTableMap runs.
	 */
	Map<String, Collection<String>> metricsInDimensionTableMap = null;
	/**
	 * Fact table name to the set of its fields flagged as dimension keys.
	 */
	Map<String, Collection<String>> dimensionKeysInFactTable = new HashMap<String, Collection<String>>();
	Map<String, String> dimensionTableKeyMap = null;
	/**
	 * Fact field name to the table of the last mapping row that named it.
	 */
	Map<String, String> factTableDimensionMap = new HashMap<String, String>();
	private Set<String> allSqlCategories = null;

	/**
	 * This method checks if a sql based setup is available on the database.
	 * 
	 * @param connection
	 *            the <code>Connection</code> to the database
	 * @return <code>true</code> if there is a sql based setup on the connected database, otherwise <code>false</code>
	 * @throws HostConnectionException
	 */
	public static boolean isSqlBasedSetupAvailable(Connection connection) throws HostConnectionException {
		// the sql based setup requires release 4.2 or later
		String versionString = null;
		Statement stmt = null;
		ResultSet rset = null;
		try {
			stmt = connection.createStatement();
			StringBuffer sqlBuffer = new StringBuffer(100);
			sqlBuffer.append("SELECT VERSION FROM ");
			sqlBuffer.append(SchemaInformation.SCHEMA_DB2PM).append(".PE_SETUP WHERE ID = -1");

			rset = stmt.executeQuery(sqlBuffer.toString());
			// If several rows are returned, the version from the last row is the one checked.
			while (rset.next()) {
				versionString = rset.getString(1);
			}
			if (versionString != null) {
				// The dot is escaped because split takes a regular expression.
				String[] version = versionString.split("\\.");
				// At least three parts are required, so a value such as "4.2" falls through to the
				// exception below.
				if (version.length > 2) {
					Integer release = Integer.parseInt(version[0]);
					Integer fixpack = Integer.parseInt(version[1]);
					// For example, "4.2.0" gives release 4 and fixpack 2, so the result is true.
					// "4.1.3" gives false, and "5.0.1" gives true. A non-numeric part throws
					// NumberFormatException, which is not caught here.
					boolean newerEqualOneFixpack = release.intValue() > 4 || ((release.intValue() == 4) && fixpack.intValue() >= 2);
					if (newerEqualOneFixpack) {
						return true;
					}
					return false;
				}
			}
			// Reached when there is no row, a null version, or fewer than three parts. This
			// exception is unchecked, so it passes the SQLException handler and reaches the caller
			// unwrapped.
			throw new IllegalArgumentException("No version found in PESetup table.");
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Unable to determine version of PE");
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());
			throw new HostConnectionException(sqle, 255, 31);
		} finally {
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
		}

	}

	/**
	 * This method checks if a set of sql table names correspond to an aggregation level > 1 and therefore should be excluded from the metric list.
	 * 
	 * @param tableName
	 *            the table name
	 * @return <code>true</code> if the table is aggregated, <code>false</code> if not
	 */
	public static boolean excludeHigherAggregationTables(String tableName) {
		// Matches the whole name ending in an underscore and a single digit from 2 to 9. "T_2" is
		// excluded, while "T_1" and "T_10" are kept.
		return tableName.matches(".*_[2-9]$");
	}

	/**
	 * This constructor loads the data from the metric information tables internally stored at the given connection.
	 * 
	 * @param connection
	 *            the <code>Connection</code> to the pwh database from which the necessary metadata should be loaded
	 * @throws HostConnectionException
	 *             if metadata is not availabe
	 */
	public SQLBasedMetaInfoContainer(Connection connection) throws HostConnectionException {
		// Any SQLException in either load aborts construction with a HostConnectionException. No
		// metric entries are loaded here; they arrive later through addEntry.
		loadSqlCategoryInformation(connection);
		loadDimensionMapping(connection);
	}

	private void loadSqlCategoryInformation(Connection connection) throws HostConnectionException {
		int count = 0;

		Statement stmt = null;
		ResultSet rset = null;
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBToolBox->loadSqlCategoryInformation(..)");

		try {
			stmt = connection.createStatement();
			StringBuffer sqlBuffer = new StringBuffer(100);
			sqlBuffer.append("SELECT MT_TABLE_NAME, MT_SQL_CATEGORY FROM ");
			sqlBuffer.append(SchemaInformation.SCHEMA_DB2PM).append(".MT_TABLE");

			rset = stmt.executeQuery(sqlBuffer.toString());
			while (rset.next()) {
				String tableName = rset.getString(1);
				String category = rset.getString(2);
				// Rows with a null category and tables of a higher aggregation level are dropped,
				// so the count only reflects kept rows.
				if (category != null && !excludeHigherAggregationTables(tableName)) {
					tableSqlCategoryMap.put(tableName, category);
					sqlCategoryTableMap.put(category, tableName);
					count++;
				}
			}

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "Added " + count + " sql categories to MetaInfoContainer");

		} catch (SQLException sqle) {
			sqle.printStackTrace();
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Load of sql categories failed due to SQLException");
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());

			throw new HostConnectionException(sqle, 255, 31);
		} finally {
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
		}

	}

	private void loadDimensionMapping(Connection source) throws HostConnectionException {
		int count = 0;

		Statement stmt = null;
		ResultSet rset = null;
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBToolBoy->loadSqlCategoryInformation(..)");

		try {
			stmt = source.createStatement();
			StringBuffer sqlBuffer = new StringBuffer(100);
			sqlBuffer.append("SELECT MD_DIM_FIELD_NAME, MD_TABLE_NAME, MD_FIELD_NAME, MD_IS_DIM_KEY FROM ");
			sqlBuffer.append(SchemaInformation.SCHEMA_DB2PM).append(".MT_DIMENSION_MAPPING");

			rset = stmt.executeQuery(sqlBuffer.toString());
			while (rset.next()) {
				String dimFieldName = rset.getString(1);
				String tableName = rset.getString(2);
				String fieldName = rset.getString(3);
				String isKey = rset.getString(4);

				factToDimensionMetricMap.put(fieldName, dimFieldName);

				Map<String, String> subMap = dimensionToFactMetricMap.get(dimFieldName);
				if (subMap == null) {
					subMap = new HashMap<String, String>();
					dimensionToFactMetricMap.put(dimFieldName, subMap);
				}
				// If the same dimension field and table appear in more than one row, the fact
				// field from the last row wins.
				subMap.put(tableName, fieldName);
				factTableDimensionMap.put(fieldName, tableName);

				// Only flagged rows register the fact field as a dimension key of its table. The
				// HashSet absorbs repeated rows.
				if (isKey.equals(YES)) {
					Collection<String> dimKeys = dimensionKeysInFactTable.get(tableName);
					if (dimKeys == null) {
						dimKeys = new HashSet<String>();
						dimensionKeysInFactTable.put(tableName, dimKeys);
					}
					dimKeys.add(fieldName);
				}
				count++;
			}

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "Added " + count + " dimension field names to MetaInfoContainer");

		} catch (SQLException sqle) {
			sqle.printStackTrace();
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Load of dimension mapping table failed due to SQLException");
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());

			throw new HostConnectionException(sqle, 255, 31);
		} finally {
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
		}
	}

	/**
	 * Both builders return at once once their map exists, so calling this on every query only
	 * costs the null checks.
	 */
	private void buildUpLazyMaps() {
		buildUpDimensionTableKeyMap();
		buildUpMetricsInDimensionTableMap();
	}

	/**
	 * Build up the map from a dimension table to all elementary metrics defined in that table.
	 */
	private void buildUpMetricsInDimensionTableMap() {
		if (metricsInDimensionTableMap == null) {
			metricsInDimensionTableMap = new HashMap<String, Collection<String>>();

			// Walks the dimension field names reached from fact fields; the set per table
			// collapses repeats. An entry must already be registered for each of these names.
			Iterator<String> it = factToDimensionMetricMap.values().iterator();
			while (it.hasNext()) {
				String dimFieldName = it.next();
				IMetaInfoEntry entry = entryMap.get(dimFieldName);
				String dimTable = entry.getTableName();

				if (dimTable == null) {
					throw new IllegalArgumentException("No dimension table found for metric " + dimFieldName);
				}
				Collection<String> metrics = metricsInDimensionTableMap.get(dimTable);
				if (metrics == null) {
					metrics = new HashSet<String>();
					metricsInDimensionTableMap.put(dimTable, metrics);
				}
				metrics.add(dimFieldName);
			}
		}
	}

	/**
	 * Build up a map from dimension tablenames to the name of the elementary dimension key of that table. Every dimension 
	 * table has exactly one dimension key. The map is built up lazy.
	 */
	private void buildUpDimensionTableKeyMap() {
		// Each flagged fact key is mapped to its dimension field, and that field's entry gives the
		// dimension table, which must carry the Dimension category. For example, fact keys A_ID in
		// T1 and B_ID in T2 that both map to D_ID in table DIM yield DIM to D_ID once. Two
		// different keys for the same table throw.
		if (dimensionTableKeyMap == null) {
			dimensionTableKeyMap = new HashMap<String, String>();

			Iterator<Collection<String>> it1 = dimensionKeysInFactTable.values().iterator();
			while (it1.hasNext()) {
				Collection<String> dimKeys = it1.next();
				Iterator<String> it2 = dimKeys.iterator();
				while (it2.hasNext()) {
					String dimKey = it2.next();
					String dimKeyInDimTable = getDimension(dimKey);
					IMetaInfoEntry entry = entryMap.get(dimKeyInDimTable);
					String tableName = entry.getTableName();
					String sqlCat = tableSqlCategoryMap.get(tableName);
					if (!sqlCat.equals(DIMENSION_CATEGORY)) {
						throw new IllegalArgumentException("Metric " + dimKeyInDimTable + "is not defined in any dimension table");
					}
					// Seeing the same key again for a table is allowed; only a different key is
					// rejected.
					if (dimensionTableKeyMap.containsKey(tableName) && !(dimensionTableKeyMap.get(tableName).equals(dimKeyInDimTable))) {
						throw new IllegalArgumentException("More than one id is defined for table " + tableName + ": " + dimKeyInDimTable + " / "
								+ dimensionTableKeyMap.get(tableName));
					}
					dimensionTableKeyMap.put(tableName, dimKeyInDimTable);
				}
			}
		}
	}

	/**
	 * True only for tables kept during loading, that is, those with a category and not of a higher
	 * aggregation level.
	 */
	public boolean isSqlBaseMetricTable(String tableName) {
		return tableSqlCategoryMap.containsKey(tableName);
	}

	public void addEntry(IMetaInfoEntry newEntry) {

		// entries of tables with a higher aggregation level are skipped
		if (!excludeHigherAggregationTables(newEntry.getTableName())) {
			if (entryMap.containsKey(newEntry.getSymbolicName())) {
				throw new IllegalArgumentException("Duplicate sql-based entry exists in MT_COLUMN for metricId: " + newEntry.getSymbolicName());
			}
			// The entry is stored before the category lookup, so when that lookup throws, the
			// entry remains in entryMap but belongs to no category group.
			entryMap.put(newEntry.getSymbolicName(), newEntry);

			String cat = tableSqlCategoryMap.get(newEntry.getTableName());
			if (cat == null) {
				throw new IllegalArgumentException("No sql category defined for table " + newEntry.getTableName());
			}
			Collection<IMetaInfoEntry> entries = entryForCategoryMap.get(cat);
			if (entries == null) {
				entries = new HashSet<IMetaInfoEntry>();
				entryForCategoryMap.put(cat, entries);
			}
			entries.add(newEntry);
		}
	}

	public IMetaInfoEntry getEntry(String metricId) {
		return entryMap.get(metricId);
	}

	public Collection<IMetaInfoEntry> getEntriesForCategory(String sqlCategory) {
		// Returns null for an unknown category; otherwise the live internal set is returned.
		return entryForCategoryMap.get(sqlCategory);
	}

	public boolean isDimensionTable(String tableName) {
		// A table counts as a dimension table only if some fact key resolved to it while building
		// the key map.
		buildUpLazyMaps();
		return dimensionTableKeyMap.containsKey(tableName);
	}

	/**
	 * A name that is already a dimension field is returned unchanged; a fact field is mapped to
	 * its dimension field, and anything else gives null. The values() check is a linear scan.
	 */
	public String getDimension(String metricId) {
		if (factToDimensionMetricMap.values().contains(metricId)) {
			return metricId;
		}
		return factToDimensionMetricMap.get(metricId);
	}

	public String getFactTableMetric(String dimensionTableMetric, String tableName) {
		// Null when the dimension field is unknown or the given table has no field mapped to it.
		Map<String, String> subMap = dimensionToFactMetricMap.get(dimensionTableMetric);
		if (subMap == null) {
			return null;
		}

		return subMap.get(tableName);
	}

	public boolean isDimension(String metricId) {
		if (getDimension(metricId) != null) {
			return true;
		}
		return false;
	}

	public String getDimensionTableName(String metricId) {
		// Null when the metric is not a dimension or no entry was registered for its dimension
		// field.
		String dimMetricId = getDimension(metricId);
		if (dimMetricId != null && entryMap.containsKey(dimMetricId)) {
			IMetaInfoEntry e = entryMap.get(dimMetricId);
			return e.getTableName();
		}
		return null;
	}

	/**
	 * For a fact field F in table T mapped to dimension field D in table DIM whose key is K, this
	 * returns the field of T mapped to K. For a dimension field itself, which has no fact table,
	 * it returns K directly.
	 */
	public String getDimensionKey(String metricId) {
		if (!isDimension(metricId)) {
			return null;
		}

		String metricTableName = getTableForFactTableDimensions(metricId);
		String dimTableName = getDimensionTableName(metricId);

		if (dimTableName == null)
			return null;

		String dimKeyInDimTable = getDimensionKeyOfTable(dimTableName);

		if (metricTableName == null) {
			return dimKeyInDimTable;
		}
		// May return null when the fact table has no field mapped to the dimension key.
		return getFactTableMetric(dimKeyInDimTable, metricTableName);
	}

	public boolean isDimensionKey(String metricId) {
		buildUpLazyMaps();
		String dimMetricId = getDimension(metricId);
		if (dimMetricId == null) {
			return false;
		}

		// Tests metricId itself, not its dimension field, against the dimension tables' keys and
		// then against the flagged fact keys.
		if (dimensionTableKeyMap.values().contains(metricId)) {
			return true;
		}

		Iterator<Collection<String>> it1 = dimensionKeysInFactTable.values().iterator();
		while (it1.hasNext()) {
			Collection<String> dimKeys = it1.next();
			if (dimKeys.contains(metricId)) {
				return true;
			}
		}

		return false;
	}

	public String getDimensionKeyOfTable(String tableName) {
		buildUpLazyMaps();
		return dimensionTableKeyMap.get(tableName);
	}

	public String getSqlCategoryForTable(String tableName) {
		return tableSqlCategoryMap.get(tableName);
	}

	public String getTableForSqlCategory(String sqlCategory) {
		return sqlCategoryTableMap.get(sqlCategory);
	}

	public Collection<String> getAllSqlCategories() {
		// Computed once, from the categories loaded at construction, which cannot change
		// afterwards.
		if (allSqlCategories == null) {
			allSqlCategories = new HashSet<String>();

			Iterator<String> it = tableSqlCategoryMap.values().iterator();
			while (it.hasNext()) {
				String catName = it.next();
				// Categories here are never null, because null-category rows were skipped during
				// loading.
				if (!catName.equals(DIMENSION_CATEGORY)) {
					allSqlCategories.add(catName);
				}
			}
		}
		return allSqlCategories;
	}

	/**
	 * For the fact table of the category, returns each dimension table reached through its flagged
	 * keys, together with all metrics defined in that dimension table.
	 */
	public Map<String, Collection<String>> getDimensionsForSqlCategory(String sqlCategory) {
		buildUpLazyMaps();
		// Uses the reverse map, so when several tables share a category, only the last loaded
		// table is examined.
		String tableName = sqlCategoryTableMap.get(sqlCategory);

		if (tableName == null) {
			throw new IllegalStateException("SQL category does not exist: " + sqlCategory);
		}

		Map<String, Collection<String>> ret = new HashMap<String, Collection<String>>();

		Collection<String> dimKeys = dimensionKeysInFactTable.get(tableName);
		// A fact table without flagged dimension keys gives an empty map rather than null.
		if (dimKeys == null) {
			return ret;
		}

		Iterator<String> it = dimKeys.iterator();
		while (it.hasNext()) {
			String dimKey = it.next();
			String dimTableName = getDimensionTableName(dimKey);

			if (dimTableName == null) {
				throw new IllegalStateException("No dimension table defined for dimension key: " + dimKey);
			}

			Collection<String> dimMetrics = metricsInDimensionTableMap.get(dimTableName);
			ret.put(dimTableName, dimMetrics);
		}

		return ret;
	}

	public Collection<String> getDimensionsOfTable(String tableName) {
		buildUpLazyMaps();
		// Unknown tables get a new empty set; known tables return the live internal set.
		Collection<String> ret = metricsInDimensionTableMap.get(tableName);
		if (ret == null) {
			ret = new HashSet<String>();
		}
		return ret;
	}

	/**
	 * Returns the name of a corresponding table which can be used for requesting a previously passed in dimension metric.
	 */
	public String getTableForFactTableDimensions(String metricId) {
		// Null for names that never appeared as MD_FIELD_NAME, such as pure dimension fields.
		return factTableDimensionMap.get(metricId);
	}

}
