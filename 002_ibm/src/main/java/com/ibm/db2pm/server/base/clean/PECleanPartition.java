package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.partitioning.PartitioningService;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.util.PartitionUtilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This code removes data from partitioned tables that is outside the respective Retention time. The
 * partition related tables are identified by the table MT_TABLE of the model schema.
 */
public class PECleanPartition extends PECleanService {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright Example Corp. 1985, 2009.\n";

  private static final long THROTTLE_TIME = 3000l; //ms
  /**
   * Must equal the length of aggregationInterval in getRetentionTimes, which has four entries, or
   * the array indexing there fails.
   */
  private static final int NUM_AGGREGATION_LEVELS = 4;

  private static String CLIENT_INFORMATION_TABLE_BASE_NAME = "E2E_CLIENT_INFORMATION";

  private static final String RETENTION_TIME_AGG_BASE = "RETENTION_TIME_AGG_";

  private String metaModelSchema = null;

  // Constructor
  public PECleanPartition (PEInstance peInstance, PEInstanceData instanceData) {
    super("PECleanPartition", peInstance, instanceData);
    this.setIterationInterval(1);
    // The meta-model schema is fixed; it only qualifies MT_TABLE in getTableNamesToClean.
    this.metaModelSchema = "DB2PM";
  } // PECleanPartition


  /**
   * Nothing to initialize.
   *
   * @param db the database connection
   */
  @Override
  public void initialize (Connection db) {
    // nothing to do here
  } // initialize

  /**
   * Drops the partitions outside the retention time of every partitioned table for each
   * aggregation level, then those of the client information table. Stops early when terminating
   * or when partitions cannot be dropped due to detached dependents.
   *
   * @param db the database connection
   */
  @Override
  public void iterate (Connection db) {

    // Levels are zero-based here: entry i holds the retention in milliseconds for table level i+1,
    // and the client information table uses the last entry.
    long[] retentionTimes = getRetentionTimes(db);

    Long instanceId = instanceData.getInstance().getI_instance_id();

    String schema = instanceData.getInstance().getI_schema_db2pm();

    int count = 0;

    // get table names
    ArrayList<String> tableNames = getTableNamesToClean(db);

    // The outer loop runs over levels, so every table is cleaned at level 1 before any table at
    // level 2.
    for (int i = 0; i < NUM_AGGREGATION_LEVELS; i++) {

      if (isTerminating()) return;

      for (int j = 0; j < tableNames.size(); j++) {

        // Termination is checked before each table, so a stop request takes effect between tables,
        // never in the middle of a removal.
        if (isTerminating()) return;

        // The base name keeps its trailing underscore, so for example base "X_" at i = 1 gives
        // table "X_2".
        String tableName = String.valueOf(tableNames.get(j)) + getIndexString(i);

        try {

          traceRouter.println(TraceRouter2.SNAP, 4, this.getClass().getName(),
                              "Cleaning table " + tableName);
          // A positive count leads to a pause before the next table.
          count = PartitioningService.getInstance(instanceId)
                                     .removeNonRetainedPartitions(db,
                                                                  tableName,
                                                                  schema,
                                                                  retentionTimes[i],
                                                                  traceRouter);

          // The pause happens only after a call that returned a positive count, so tables with
          // nothing to remove are cleaned back to back.
          if (count > 0) throttleTask();
        } catch (SQLException e) {
          // -20285 is SQL20285N, described below; other SQL errors are only traced and cleaning
          // moves on to the next table.
          if (e.getErrorCode() == -20285) {
            // SQL20285N  The object is dependent on a detached dependent table, so table
            // "<name>.<name>" cannot become detached at this time
            // explanation: Dropping a partition is not allowed for partitioned tables that are
            // detached dependents of a system-maintained REFRESH IMMEDIATE MQTs.
            traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(),
                                "WARNING. Cannot drop one or more partitions of table " + tableName + " due to detached dependents.");
            // Try to set integrity. If that fails, need to manually set integrity using SET INTEGRITY

            setIntegrityToDependentTables(db, tableName, schema);

            traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(),
                                "Will postpone remaining cleaning to the next cleaning cycle.");

            // This return skips the remaining tables and levels and the client information table;
            // they are handled in the next cycle.
            return;

          } else {
            traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), e.toString());
          }
        }
      }
    }

    // The client information table is cleaned once, after all levels, without a level suffix.
    if (isTerminating()) return;

    traceRouter.println(TraceRouter2.SNAP, 4, this.getClass().getName(),
                        "Cleaning client information table");

    try {
      // The client information table is kept as long as the highest aggregation level.
      PartitioningService.getInstance(instanceId)
                         .removeNonRetainedPartitions(db,
                                                      CLIENT_INFORMATION_TABLE_BASE_NAME,
                                                      schema,
                                                      retentionTimes[NUM_AGGREGATION_LEVELS - 1],
                                                      traceRouter);
    } catch (SQLException e) {
      if (e.getErrorCode() == -20285) {
        // SQL20285N The object is dependent on a detached dependent table, so table
        // "<name>.<name>" cannot become detached at this time
        // explanation: Dropping a partition is not allowed for partitioned tables that are
        // detached dependents of system-maintained REFRESH IMMEDIATE MQTs.
        traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(),
                            "Cannot drop partition of table " + CLIENT_INFORMATION_TABLE_BASE_NAME + " due to detached dependents. "
                            + "Setting integrity level of dependent tables to 'immediate checked'.");

        setIntegrityToDependentTables(db, CLIENT_INFORMATION_TABLE_BASE_NAME, schema);

        traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(),
                            "Will postpone additional cleaning to the next cleaning cycle.");

        return;
      } else {
        traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), e.toString());
      }
    }
  } // iterate

  /**
   * For each dependent table from the input table, set the integrity checked
   */
  private void setIntegrityToDependentTables(Connection con, String tableName, String schema) {

    // SYSCAT.TABDETACHEDDEP lists the detached dependents of a table. An empty result leads only
    // to a trace message.
    String selectDependentTables = "SELECT DEPTABSCHEMA, DEPTABNAME FROM SYSCAT.TABDETACHEDDEP WHERE "
                                   + "TABSCHEMA = ? AND TABNAME = ?";

    // A set keeps each name once, so duplicate rows do not repeat a table in SET INTEGRITY; the
    // order of the names is not kept.
    Collection<String> tableNames = new HashSet<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {

      ps = con.prepareStatement(selectDependentTables);
      ps.setString(1, schema);
      ps.setString(2, tableName);
      rs = ps.executeQuery();

      while (rs.next()) {
        String depSchemaName = rs.getString(1);
        String depTabName = rs.getString(2);

        String fullTableName = PartitionUtilities.getFullTableName(depTabName, depSchemaName);
        tableNames.add(fullTableName);
      }

      if (tableNames.size() > 0) {

        traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(),
                            "Setting integrity level of dependent tables " + tableNames.toString() + " to 'immediate checked'.");

        // All dependents go into one SET INTEGRITY statement, with the names separated by ", ".
        StringBuffer statementBuffer = new StringBuffer("SET INTEGRITY FOR ");
        for (Iterator<String> it = tableNames.iterator(); it.hasNext();) {
          String tabName = it.next();
          statementBuffer.append(tabName);
          if (it.hasNext()) {
            statementBuffer.append(", ");
          }
        }
        statementBuffer.append(" IMMEDIATE CHECKED");

        JDBCUtilities.closeSQLObjectSafely(rs);
        JDBCUtilities.closeSQLObjectSafely(ps);
        ps = con.prepareStatement(statementBuffer.toString());
        ps.executeUpdate();

      } else {
        traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(),
                            "No dependent tables found.");
      }
    } catch (SQLException e1) {
      // Errors are only traced, not rethrown, so the caller still returns and tries again in the
      // next cycle.
      traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), e1.toString());
    } finally {
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(ps);
    }
  }

  /**
   * Get the names of the tables to clean. Only real tables are fetched, not aggregated tables, since
   * cleaning of the aggregated tables takes place implicitly with the real table.
   */
  private ArrayList<String> getTableNamesToClean (Connection con) {

    ArrayList<String> baseNames = new ArrayList<String>();

    // Only level-1 rows (names ending in 1) with a positive partition size are selected, so each
    // partitioned table gives one base name. '<SCHEMA_DB2PM>' is compared as a literal string.
    String statement =
      "select MT_TABLE_NAME from " + this.metaModelSchema + ".MT_TABLE " +
      "where MT_TABLE_NAME like '%_1' " +
      "and MT_SCHEMA = '<SCHEMA_DB2PM>' " +
      "and MT_PARTITION_SIZE > 0";

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {

      pstmt = con.prepareStatement(statement);
      rs = pstmt.executeQuery();

      while (rs.next()) {
        String baseName = getBaseName(rs.getString(1));

        traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(),
                            "Dimensions to be cleaned:" + baseName);

        baseNames.add(baseName);
      }

    } catch (SQLException e) {

      // On failure the names read so far are returned, possibly none, and iterate then cleans only
      // the client information table.
      traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), e.toString());

    } finally {
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(pstmt);
    }

    return baseNames;
  }

  /**
   * Return the base name of a table name, i.e. the name without its last character
   * 
   * @param name the table name
   * @return the base name, or the name itself if it is null or shorter than two characters
   */
  private String getBaseName (String name) {

    // A null name or a name with fewer than two characters is returned unchanged.
    if ((name == null) || (name.length() < 2)) {
      return name;
    }

    return name.substring(0, name.length() - 1);

  }

  /**
   * Nothing to clean up.
   */
  @Override
  public void terminate () {
    // nothing to do here
  }

  /**
   * Fetch the retension times for all tables. A result array is created which contains an enty for
   * each partition level. The values returned from this method are the amount of milliseconds to be
   * retained for the corresponding partition level, i.e. the value in the relevant retention time
   * parameter, multiplied by the number of minutes per partition for the corresponding partition
   * level.
   */
  private long[] getRetentionTimes (Connection con) {

    // fetch matrix with retention times by partition level
    long[] retentionTimeFactor = new long[NUM_AGGREGATION_LEVELS];

    for (int i = 0; i < NUM_AGGREGATION_LEVELS; i++) {
      // The keys are RETENTION_TIME_AGG_1 through RETENTION_TIME_AGG_4.
      retentionTimeFactor[i] = this.getIntegerParameter(con, RETENTION_TIME_AGG_BASE
                                                             + getIndexString(i));
    }

    // minutes by partition level
    long[] aggregationInterval = { 1L, 15L, 60L, 60L * 24L };

    // Compute the real retension days/hours/minutes to retain in milliseconds
    long[] retentionTimeAggs = new long[NUM_AGGREGATION_LEVELS];

    // For example, a factor of 7 at level 4 gives 7 * 1440 * 60000 = 604,800,000 ms, which is 7
    // days. A factor of 4 at level 2 gives 4 * 15 * 60000 = 3,600,000 ms, which is 1 hour.
    for (int i = 0; i < NUM_AGGREGATION_LEVELS; i++) {
      retentionTimeAggs[i] =
        retentionTimeFactor[i] * aggregationInterval[i] * 60000L;
    }

    return retentionTimeAggs;
  }

  /**
   * get the index string for a given integer, i.e. the 1-based partition level for the zero-based
   * index
   */
  private String getIndexString (Integer i) {
    // Turns the zero-based index into the 1-based level, for example 0 gives "1".
    Integer index = new Integer(i.intValue() + 1);
    return index.toString();
  }

  /**
   * Throttle to give others a chance
   */
  private void throttleTask () {
    // No pause once termination is requested, so a shutdown is not delayed by 3 seconds.
    if (isTerminating()) return;

    // give somebody else a chance to operate on the partition table without disturbing his
    // operation too much

    try {
      // An exception, including an interruption, only ends the pause early and is ignored.
      Thread.sleep(THROTTLE_TIME);
    } catch (Exception e) {
      ;
    }
  }

}
