package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.access.filter.FilterOperator;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.TraceRouter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads E2E counters from JDBC result sets and builds the grouped SQL used to query them.
 */
public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {

   private Timeframe dataTimeframe;
   /**
    * Fact tables that can serve as the standard fact table, which qualifies COLLECTION_TIMESTAMP
    * in the generated SQL.
    */
   private final static Set<String> STANDARD_FACT_TABLES = new HashSet<String>();
   private String[] specialFilterFieldNames;

   static {
      STANDARD_FACT_TABLES.add(TABLE_DYN_STATEMENT_DATA);
      STANDARD_FACT_TABLES.add(TABLE_DYN_TRANSACTION_DATA2);
      STANDARD_FACT_TABLES.add(TABLE_DYN_TRANSACTION_DATA);
   }

   private E2EMetaInfoContainerUtilities micUtilities = new E2EMetaInfoContainerUtilities();

   /**
    * Returns one Attribute per clustering attribute, in the same order, read through each field's
    * column alias. A SQL NULL gives a null value.
    */
   private Attribute[] queryClusterResultSet(ResultSet resultSet, AttributeType[] clusteringAttributes) throws SQLException {
      Attribute[] ret = new Attribute[clusteringAttributes.length];
      for (int i = 0; i < clusteringAttributes.length; i++) {
         AttributeType type = clusteringAttributes[i];
         String val = resultSet.getString(E2EMetaInfoContainerUtilities.getColumnAlias(type.getFieldName()));
         ret[i] = new Attribute(type, val);
      }
      return ret;
   }

   private Map<E2EAggregatedColumnDefinition, Counter> queryResultSet(E2EAggregatedColumnDefinition[] columns, ResultSet resultSet) throws SQLException, E2EModelUpdateException {
      return queryResultSet(columns, resultSet, true);
   }

   /**
    * The trace buffer is created only when trace level (2, 5) is active. When getTimestamps is
    * true, the start and end time columns are added as TOD counters of type 7.
    */
   private Map<E2EAggregatedColumnDefinition, Counter> queryResultSet(E2EAggregatedColumnDefinition[] columns, ResultSet resultSet, boolean getTimestamps) throws SQLException, E2EModelUpdateException {
      StringBuffer traceBuffer = null;
      if (TraceRouter.isTraceActive(2, 5)) {
         traceBuffer = new StringBuffer();
      }
      TraceRouter.println(2, 5, "HostConnectionCounterAccessDAO: queryResultSet, dumping result set.");
      Map<E2EAggregatedColumnDefinition, Counter> map = new HashMap<E2EAggregatedColumnDefinition, Counter>();
      for (E2EAggregatedColumnDefinition column : columns) {
            Counter c = createCounter(column, resultSet);
            map.put(column, c);
            addCounterToTraceBuffer(column, c, traceBuffer);
      }
      if (getTimestamps) { 
         // The same UTC calendar serves both timestamps. The first plain read only moves the
         // calendar's time, while the second read with the calendar supplies the value stored in
         // the counter.
         Calendar cal = new GregorianCalendar(UTC);
         Timestamp ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_START_TIME.getFieldNameOrFormula()));
         if (!resultSet.wasNull() && ts != null) {
            cal.setTimeInMillis(ts.getTime());
         }
         ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_START_TIME.getFieldNameOrFormula()), cal);
         Counter c = createTODCounter(COLUMN_START_TIME.getFieldNameOrFormula(), ts, 7);
         map.put(COLUMN_START_TIME, c);
         addCounterToTraceBuffer(COLUMN_START_TIME, c, traceBuffer);

         ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_END_TIME.getFieldNameOrFormula()));
         if (!resultSet.wasNull() && ts != null) {
            cal.setTimeInMillis(ts.getTime());
         }
         ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_END_TIME.getFieldNameOrFormula()), cal);
         c = createTODCounter(COLUMN_END_TIME.getFieldNameOrFormula(), ts, 7);
         map.put(COLUMN_END_TIME, c);
         addCounterToTraceBuffer(COLUMN_END_TIME, c, traceBuffer);
      }
      if (traceBuffer != null) {
         TraceRouter.println(2, 5, traceBuffer.toString());
      }
      return map;
   }

   private void addCounterToTraceBuffer(E2EAggregatedColumnDefinition acd, Counter c, StringBuffer traceBuffer) {
      if (traceBuffer != null) {
         traceBuffer.append(acd.getFieldNameOrFormula()); 
         traceBuffer.append(" = <");
         traceBuffer.append(c);
         traceBuffer.append(">, ");
      }
   }

   /**
    * Every column gets an invalid counter with attribute 215. A column's own counter type
    * overrides the entry's type, and a null array gives an empty map.
    */
   private Map<E2EAggregatedColumnDefinition, Counter> createNPCounterResultMap(E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
      Map<E2EAggregatedColumnDefinition, Counter> result = new HashMap<E2EAggregatedColumnDefinition, Counter>();
      if (columns != null) {
         for (int i = 0; i < columns.length; i++) {
            MetaInfoContainer.Entry e = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), columns[i]);
            int type;
            if (columns[i].getCounterType() != null) {
               type = columns[i].getCounterType();
            } else {
               type = e.getType();
            }
            Counter invalidCounter = createInvalidCounter(type, (short) 215, e.getSymbolicName(), e.getID());
            // Types outside 1 to 7, 9 and 10 give no counter, so this assert catches them only
            // when assertions are enabled.
            assert invalidCounter != null;
            result.put(columns[i], invalidCounter);
         }
         return result;
      }
      return result;
}

   /**
    * Builds a counter carrying the given attribute and a zero or empty value. The switch has no
    * default, so any other type returns null.
    */
   private Counter createInvalidCounter(int type, short attribute, String counterName, int counterId) {
      Counter ret = null;
      switch (type) {
         case 1:
            ret = new BinaryCounter(counterName, counterId, attribute, new byte[0]);
            break;
         case 2:
         case 3:
            ret = new StringCounter(counterName, counterId, attribute, "", type);
            break;
         case 4:
            ret = new IntCounter(counterName, counterId, attribute, 0, 4);
            break;
         case 5:
            ret = new IntCounter(counterName, counterId, attribute, 0, 5);
            break;
         case 6:
            ret = new TODCounter(counterName, counterId, attribute, new byte[8], 6);
            break;
         case 7:
            ret = new TODCounter(counterName, counterId, attribute, new byte[8], 7);
            break;
         case 9:
            ret = new LongCounter(counterName, counterId, attribute, 0L);
            break;
         case 10:
            ret = new DecimalCounter(counterName, counterId, attribute, 0d);
            break;
      }
      return ret;
   }

   private Counter createCounter(E2EAggregatedColumnDefinition column, ResultSet rs) throws SQLException, E2EModelUpdateException {
      String symbName = E2EMetaInfoContainerUtilities.getColumnAlias(column.getFieldNameOrFormula());
      MetaInfoContainer.Entry e = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), column);
      String counterName = e.getSymbolicName();
      int type;
      if (column.getCounterType() != null) {
         type = column.getCounterType();
      } else {
         type = e.getType();
      }
      Counter ret = null;
      try {
         // The value is fetched with getObject first so SQL NULL can be told apart from a real
         // zero. The typed getters below would return 0 or false for NULL and yield a valid
         // counter.
         Object obj = rs.getObject(symbName);
         if (obj == null || rs.wasNull()) {
            short attribute = 0;
            // NULL becomes an invalid counter. Derived entries get attribute 195 and all others
            // get 215, while every non-null value below gets 64.
            if (e.isDerived()) {
               attribute = 195;
            } else {
               attribute = 215;
            }
            ret = createInvalidCounter(type, attribute, counterName, e.getID());
         } else {
            switch (type) {
            case 1:
               ret = new BinaryCounter(counterName, e.getID(), (short) 64, rs.getBytes(symbName));
               break;
            case 2:
            case 3:
               // A string that is blank after trimming is stored as an invalid empty string with
               // attribute 215.
               if (rs.getString(symbName).trim().length() > 0) {
                  ret = new StringCounter(counterName, e.getID(), (short) 64, rs.getString(symbName), type);
               } else {
                  ret = new StringCounter(counterName, e.getID(), (short) 215, "", type);
               }
               break;
            case 4:
               // Types 4, 5 and 9 are created with counter ID 0 rather than the entry's ID.
               ret = new IntCounter(counterName, 0, (short) 64, rs.getShort(symbName), 4);
               break;
            case 5:
               ret = new IntCounter(counterName, 0, (short) 64, rs.getInt(symbName), 5);
               break;
            case 6 : {
               long l = rs.getLong(symbName);
               // Example: -5 is stored as the TOD value for 0 microseconds.
               if (l < 0) {// negative values are treated as zero
                  ret = new TODCounter(counterName, e.getID(), (short) 64, UDBToolBox.convertMicrosToTOD(0L), 6);
               } else {
                  ret = new TODCounter(counterName, e.getID(), (short) 64, UDBToolBox.convertMicrosToTOD(l), 6);
               }
               break;}
            case 7:
               Calendar tzCal = new GregorianCalendar(UTC);
               ret = createTODCounter(counterName, rs.getTimestamp(symbName, tzCal), type);
               break;
            case 9:
               ret = new LongCounter(counterName, 0, (short) 64, rs.getLong(symbName));
               break;
            case 10 :
               // BigDecimal is read first and then narrowed to double, so very large or very
               // precise values lose digits.
               double val = rs.getBigDecimal(symbName).doubleValue();
               ret = new DecimalCounter(counterName, e.getID(), (short) 64, val, Integer.MAX_VALUE);
               break;
            }
         }
      } catch (SQLException sqle) {
         TraceRouter.println(2, 4, "SQLException during reading counter <" + symbName + ">: <"
                 + JDBCUtilities.getExtendedSQLErrorMessage(sqle) + ">");
         TraceRouter.printStackTrace(2, 4, sqle);
         // Only conversion errors turn into an invalid counter with attribute 215. Any other
         // SQLException propagates after being traced.
         if (JDBCUtilities.isConversionError(sqle)) {// conversion errors are ignored
            TraceRouter.println(2, 4, "The previous SQLException was caused by a conversion error, ignoring it due to settings.");
            ret = createInvalidCounter(type, (short) 215, counterName, e.getID());
         } else {// otherwise re-throw it
            throw sqle;
         }
      }
      // ret stays null for types the switch does not handle, and then no formatter is set.
      if (ret != null) {
         ret.setOutputFormater(getOutputFormater());
      }
      return ret;
   }

   /**
    * A null timestamp gives an invalid counter (attribute 215) with eight zero bytes. TOD counters
    * built here always have ID 0.
    */
   private Counter createTODCounter(String fieldName, Timestamp ts, int type) {
      TODCounter todc = null;
      if (ts == null) {
         todc = new TODCounter(fieldName, 0, (short) 215, new byte[8], type);
      } else {
         todc = new TODCounter(fieldName, 0, (short) 64, ts.getTime(), type);
      }
      todc.setOutputFormater(getOutputFormater());
      return todc;
   }

   /**
    * Throws if a filter field is unknown. Filters that share a table yield that table once.
    */
   private String[] getFilterTables(E2EFilter[] filters) throws E2EModelUpdateException {
      Set<String> tables = new HashSet<String>();
      for (int i = 0; i < filters.length; i++) {
         MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), filters[i].getType().getFieldName());
         if (e == null) {
            throw new E2EModelUpdateException("Unknown type of filter field name <" + filters[i].getType().getFieldName() + ">.");
         }
         tables.add(E2EMetaInfoContainerUtilities.getCleanedTableName(e));
      }
      return tables.toArray(new String[tables.size()]);
   }

   /**
    * Creates a SQL command for the passed in statement parameters.
    * 
    * @param stmtParams Statement parameters to use.
    * @return A valid SQL command, which contains placeholders for the parameters (more precise: only filter
    * where clause arguments are returned as placeholders).
    * @throws E2EModelUpdateException
    */
   private String createGroupBasedStatement(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC321");
      MetaInfoContainer.Entry dbIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC_ID");
      
      assert dbEntry != null;
      assert dbIdEntry != null;
      // The standard fact table must be settled before the statement start is built, because the
      // timeframe clause and the timestamp grouping column are qualified with it. The first fact
      // table, in the given order, that is in STANDARD_FACT_TABLES wins.
      if (stmtParams.getStandardFactTable() == null) {
         String[] factTables = stmtParams.getFactTables();
         for (int i = 0; i < factTables.length; i++) {
            if (STANDARD_FACT_TABLES.contains(factTables[i])) {
               stmtParams.setStandardFactTable(factTables[i]);
               break;
            }
         }
      }
      // If no fact table is a standard one, the table holding E2ETRXX_CCID is used instead.
      if (stmtParams.getStandardFactTable() == null) {
         String transactionExecutionsTable = E2EMetaInfoContainerUtilities.getCleanedTableName(micUtilities.getEntry(getMetaInfoContainer(), "E2ETRXX_CCID"));
         stmtParams.setStandardFactTable(transactionExecutionsTable);
      }

      // Filter tables are stored on the parameters before the SELECT and FROM part is generated.
      String[] filterTables = getAllFilterTables(stmtParams);
      stmtParams.setFilterTables(filterTables);

      StringBuffer buf = new StringBuffer();

      buf.append(createStatementStart(stmtParams));
      
      // A filter clause is needed when any ordinary, special or additional filter exists.
      if (stmtParams.getFilterMap().size() > 0 || specialFilterFieldNames != null || stmtParams.hasAdditionalFilters()) {
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append("("); //$NON-NLS-1$
         buf.append(' ');
         buf.append(createFilterString(stmtParams));
         buf.append(' ');
         buf.append(")"); //$NON-NLS-1$
      }
      
      if (stmtParams.getGroupingAttributes().length > 0 && stmtParams.isFilterByCluster()) {
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append("("); //$NON-NLS-1$
         buf.append(' ');
         buf.append(createFilterByClusterString(stmtParams));
         buf.append(' ');
         buf.append(")"); //$NON-NLS-1$
         buf.append(' ');
      }

      // Without cluster filtering the grouping attributes go into a filter clause followed by
      // GROUP BY. With cluster filtering (the branch above) they only restrict rows and nothing is
      // grouped by them.
      if (stmtParams.getGroupingAttributes().length > 0 && !stmtParams.isFilterByCluster()) { // cluster by attributes instead of filtering
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append("("); //$NON-NLS-1$
         buf.append(' ');
         buf.append(createGroupingFilterString(stmtParams));
         buf.append(' ');
         buf.append(")"); //$NON-NLS-1$
      buf.append(' ');

         buf.append(createGroupByString(stmtParams));
         if (stmtParams.getGroupingColumn() != null) {
            buf.append(", ");
            buf.append(stmtParams.getGroupingColumn());
         }
         // The trailing comma lets the timestamp group column appended further down join the same
         // GROUP BY list.
         if (stmtParams.isAggregatedByTimestamp())
            buf.append(", ");
      } else {
         // No grouping attributes: GROUP BY is opened here, and its only column is the timestamp
         // column appended below.
         if (stmtParams.isAggregatedByTimestamp()) {
            buf.append("GROUP BY"); //$NON-NLS-1$
            buf.append(' ');
         } else if (stmtParams.getGroupingColumn() != null) {
            buf.append(' ');
            buf.append("GROUP BY"); //$NON-NLS-1$
            buf.append(' ');
            buf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), stmtParams.getGroupingColumn().getFieldNameOrFormula()));
         }
      }
      // aggregated by time:
      if (stmtParams.isAggregatedByTimestamp()) {
         StringBuffer colBuf = new StringBuffer();
         colBuf.append(stmtParams.getStandardFactTable());
         colBuf.append('.');
         colBuf.append("COLLECTION_TIMESTAMP"); //$NON-NLS-1$
         
         // Point reduction groups timestamps into intervals measured from the start of
         // dataTimeframe. dataTimeframe must therefore be non-null whenever reduction is needed.
         if (stmtParams.isTimeSeriesPointReductionNecessary()) {
            buf.append(MetricCalculationUtils.getGroupColumnForTimeSeriesPointReduction(colBuf.toString(),
                    stmtParams.getTimeSeriesPointReductionIntervalSize(), dataTimeframe.getStartTime(), UTC));
         } else {
            buf.append(colBuf.toString());
         }
      }
      // ORDER BY has to come before FETCH FIRST for the SQL to be valid.
      buf.append(createSortPart(stmtParams));
      buf.append(createFetchFirstPart(stmtParams));

      return buf.toString();
   }

   private String createSortPart(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      StringBuffer buf = new StringBuffer();
      // Sorting happens only when the sort column is also one of the selected columns, because the
      // order clause refers to its select alias.
      if (stmtParams.getSortByColumn() != null && arrayContains(stmtParams.getColumns(), stmtParams.getSortByColumn())) {
         MetaInfoContainer.Entry e = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), stmtParams.getSortByColumn());
         int columnType = e.getType();
         String sortColumnName = E2EMetaInfoContainerUtilities.getColumnAlias(stmtParams.getSortByColumn().getFieldNameOrFormula());

         buf.append(' ');
         buf.append("ORDER BY");
         buf.append(' ');
         buf.append(MetricCalculationUtils.getOrderColumn(sortColumnName, Integer.valueOf(columnType), stmtParams.isSortInAscendingOrder()));
         buf.append(' ');
      }
      return buf.toString();
   }

   /**
    * Example: fetchFirst 50 appends " FETCH FIRST 50 ROWS ONLY". A null value or null parameters
    * append nothing.
    */
   private String createFetchFirstPart(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      StringBuffer buf = new StringBuffer();
      if (stmtParams != null && stmtParams.getFetchFirst() != null) {
         buf.append(' ');
         buf.append("FETCH FIRST");
         buf.append(' ');
         buf.append(stmtParams.getFetchFirst().intValue());
         buf.append(' ');
         buf.append("ROWS ONLY");
      }
      return buf.toString();
   }
   
   private String[] getAllFilterTables(E2EStatementParameters stmtParams) throws E2EModelUpdateException{
      MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC321");
      Set<String> filterTableSet=new HashSet<String>(Arrays.asList(stmtParams.getFilterTables()));      

      // The table with the database name is always included, because the database filter and the
      // joins refer to it.
      filterTableSet.add(dbEntry.getTableName());

      AttributeType[] groupingAttributes = stmtParams.getGroupingAttributes();
      for (int i = 0; i < groupingAttributes.length; i++) {
         MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), groupingAttributes[i].getFieldName());
         String groupTableName = E2EMetaInfoContainerUtilities.getCleanedTableName(e);
         // A grouping attribute's table is added only if the filter map has no entry for its
         // cleaned name and it is not the database table.
         if (!stmtParams.getFilterMap().containsKey(groupTableName) && !e.getTableName().equals(dbEntry.getTableName())) {
            filterTableSet.add(groupTableName);
         }
      }
      // Tables referenced by the additional filter expression are added by their raw table name.
      // Because this is a set, duplicates collapse and the order of the returned tables is not
      // defined.
      if (stmtParams.hasAdditionalFilters()) {
         E2EFilterNode filterNode = stmtParams.getAdditionalFilters();
         String[] fieldNames = micUtilities.extractFieldNames(getMetaInfoContainer(), filterNode.getSqlConstruct());
         for (int i = 0; i < fieldNames.length; i++) {
            MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), fieldNames[i]);
            filterTableSet.add(e.getTableName());
         }
      }
      return filterTableSet.toArray(new String[filterTableSet.size()]);
   }
   
   /**
    * Membership is decided by equals(), not by identity.
    */
   private boolean arrayContains(E2EAggregatedColumnDefinition[] values, E2EAggregatedColumnDefinition valueContained) {
      for (int i = 0; i < values.length; i++) {
         if (values[i].equals(valueContained)) {
            return true;
         }
      }
      return false;
   }

   private String createStatementStart(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      StringBuffer buf = new StringBuffer();
      buf.append(createFieldNameSelectPart(stmtParams));
      buf.append(' ');
      buf.append(createTableNamePart(stmtParams));
      buf.append(' ');
      buf.append("WHERE"); //$NON-NLS-1$
      buf.append(' ');
      buf.append("("); //$NON-NLS-1$
      
      // join all the fact tables with the table holding the database alias
      MetaInfoContainer.Entry dbIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC_ID");
      StringBuffer joinBuffer = new StringBuffer();
      String[] factTables = stmtParams.getFactTables();
      
      for (int i = 0; i < factTables.length; i++) {
         // The table that holds the database ID is the other side of each join, so joining it to
         // itself is skipped.
         if (factTables[i].equals(dbIdEntry.getTableName())) { //but skip the very table that contains the dbalias
            continue;
         }
         if (joinBuffer.length() > 0) {
            joinBuffer.append(' ');
            joinBuffer.append("AND"); //$NON-NLS-1$
         }
         joinBuffer.append(' ');
         joinBuffer.append(getTableAlias(factTables[i])); // CC table
         joinBuffer.append('.');
         joinBuffer.append(dbIdEntry.getColumnName()); // dbalias ID
         joinBuffer.append(' ');
         joinBuffer.append(FilterOperator.EQUAL.getSqlConstruct());
         joinBuffer.append(' ');
         joinBuffer.append(getTableAlias(dbIdEntry.getTableName())); // dbalias table name
         joinBuffer.append('.');
         joinBuffer.append(dbIdEntry.getColumnName()); // dbalias ID
      }
      buf.append(joinBuffer);
     
      buf.append(' ');
      buf.append("AND"); //$NON-NLS-1$
      buf.append(' ');
      // Adds the first two placeholders of the statement, start time then end time, both
      // inclusive. The database name placeholder, when present, follows, and the filter arguments
      // come after that.
      buf.append(createTimeframeWhereStatement(stmtParams.getStandardFactTable())); // parameters! collection timestamp
      
      String databaseFilter = createDatabaseFilter(); // parameter dbname
      if (databaseFilter != null) {
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append(databaseFilter);
      }
      
      buf.append(")"); //$NON-NLS-1$
      return buf.toString();
   }

   private String createDatabaseFilter() throws E2EModelUpdateException {
          // The database-name predicate and its placeholder are added only when the instance
          // monitors several databases. Otherwise null is returned and no database parameter is
          // expected.
          if (doesInstanceMonitorMultipleDatabases()) {
             StringBuffer buf = new StringBuffer();
             MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC321");
             buf.append(' ');
             buf.append(getTableAlias(dbEntry.getTableName()));
             buf.append('.');
             buf.append(dbEntry.getColumnName());
             buf.append(' ');
             buf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
             buf.append(' ');
             buf.append("?"); //$NON-NLS-1$
             return buf.toString();
             }
          return null;
       }
   
   /**
    * Creates the WHERE clause to check the collection timestamp of the fact tables against the currently active timeframe.
    * 
    * @param tableAlias Alias for the table
    * @return The where statement
    */
   protected static String createTimeframeWhereStatement(String tableAlias) {
      StringBuffer buf = new StringBuffer();
      buf.append(' ');
      if (tableAlias != null) {
         buf.append(tableAlias);
         buf.append('.');
      }
      buf.append("COLLECTION_TIMESTAMP"); //$NON-NLS-1$
      buf.append(' ');
      buf.append(">="); //$NON-NLS-1$
      buf.append(' ');
      buf.append("?"); //$NON-NLS-1$
      buf.append(' ');
      buf.append("AND"); //$NON-NLS-1$
      buf.append(' ');
      if (tableAlias != null) {
         buf.append(tableAlias);
         buf.append('.');
      }
      buf.append("COLLECTION_TIMESTAMP"); //$NON-NLS-1$
      buf.append(' ');

      buf.append("<="); //$NON-NLS-1$
      buf.append(' ');
      buf.append("?"); //$NON-NLS-1$
      return buf.toString();
   }
}
