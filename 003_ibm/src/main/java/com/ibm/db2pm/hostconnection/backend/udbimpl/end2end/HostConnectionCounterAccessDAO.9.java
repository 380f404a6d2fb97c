package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.E2EBaseFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.TraceRouter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <i>HostConnectionCounterAccessDAO</i> is an implementation of the {@link CounterAccessDAO} interface that uses JDBC to query DB2/HOST information.
 */
public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO
{
  //
  // Static
  //
  /**
   * The fact tables whose names get the postfix of the aggregation level.
   */
  private static final Set<String>            AGGREGATED_FACT_TABLES;
  /**
   * The fact tables that provide member partitioned (<code>_M</code>) tables.
   */
  private static final Set<String>            PARTITIONED_FACT_TABLES;
  /**
   * The fact tables that are joined with every dimension table.
   */
  private static final Set<String>            STANDARD_FACT_TABLES;
  /**
   * Maps for dim tables their respective key field name in fact tables.
   */
  private static final Map<String, String>    filterTableNameToIdFieldNameMap;

  //
  // Members
  //
  /**
   * Helper to access the meta information container.
   */
  private E2EMetaInfoContainerUtilities       micUtilities = new E2EMetaInfoContainerUtilities();
  /**
   * The level of aggregation to be used.
   */
  private AggregationLevel                    aggregationLevel = null;
  /**
   * The time stretch bounding the requests processed during the life time of one instance of this class.
   */
  private Timeframe                           dataTimeframe;
  /**
   * The field names or formulas of the special filters.
   * They are kept separated from other filters since they are converted separately.
   */
  private String[]                            specialFilterFieldNames;
  /**
   * The operators corresponding to the special filter columns.
   */
  private String[]                            specialFilterOperators;
  /**
   * The values corresponding to the special filter columns.
   */
  private Object[]                            specialFilterValues;

  /**
   * Create the grouping attribute part of the SQL suffix.<br>
   * The <code>GROUP BY</code> clause returns groups of records of the "entities of interest" based on a set of grouping attributes.<br>
   * The prefix of the clause (the constant <code>GROUP BY</code> and a space) is part of the created string.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested <code>GROUP BY</code> clause with table qualified columns.
   * @throws E2EModelUpdateException If the names of the grouping attributes are not known in the meta information container.
   */
  private String createGroupByString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();

    buf.append("GROUP BY"); //$NON-NLS-1$
    buf.append(' ');

    AttributeType[] groupingAttributes = stmtParams.getGroupingAttributes();

    for (int i = 0; i < groupingAttributes.length; i++)
    {
      // Grouping columns are qualified with the table name from the meta information, matching the
      // qualification used in the select part.
      MetaInfoContainer.Entry e = this.micUtilities.getEntry(getMetaInfoContainer(),
                                                             groupingAttributes[i].getFieldName());
      buf.append(e.getTableName());
      buf.append('.');
      buf.append(e.getColumnName());

      // A comma goes between columns only, so the clause has no trailing separator.
      if (i < groupingAttributes.length - 1)
      {
        buf.append(", "); //$NON-NLS-1$
      }
    }

    return buf.toString();
  }

  /**
   * Create the grouping attribute filter part of the SQL suffix.<br>
   * For each grouping attribute the id column of every fact table is joined with the id column
   * of the respective dimensional table.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested join filter clause.
   * @throws E2EModelUpdateException If the names of the grouping attributes are not known in the meta information container.
   */
  private String createGroupingFilterString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    AttributeType[] groupingAttributes = stmtParams.getGroupingAttributes();
    String[] factTables = stmtParams.getFactTables();

    for (int i = 0; i < groupingAttributes.length; i++)
    {
      MetaInfoContainer.Entry idEntry = this.micUtilities.getEntry(getMetaInfoContainer(),
                                                                   groupingAttributes[i].getFieldNameIDColumn());

      // Every group ends with a blank, so the AND between groups is still separated. Example with
      // two fact tables F1 and F2: "( F1.X = D.X AND F2.X = D.X ) AND ( ... )".
      if (buf.length() > 0)
      {
        buf.append("AND"); //$NON-NLS-1$
      }
      buf.append(' ');
      buf.append("("); //$NON-NLS-1$
      buf.append(' ');

      for (int j = 0; j < factTables.length; j++)
      {
        buf.append(getTableAlias(factTables[j]));
        buf.append('.');
        // Every fact table carries the id column under the same column name as the dimension
        // table, so one column name serves both sides of the join.
        buf.append(idEntry.getColumnName());
        buf.append(' ');
        buf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
        buf.append(' ');
        buf.append(getTableAlias(idEntry.getTableName()));
        buf.append('.');
        buf.append(idEntry.getColumnName());

        if (j < factTables.length - 1)
        {
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }
      }

      buf.append(' ');
      buf.append(")"); //$NON-NLS-1$
      buf.append(' ');
    }

    return buf.toString();
  }

  /**
   * This method creates an SQL text that filters on one of the given attribute types with an additional handling
   * to safeguard against NULL values.
   * 
   * @param type                 The attribute type to create the statement part for.
   * @return                     The created string containing one substitution that must be filled with the value the attribute shall be checked against
   *                               as well one substitution that must be filled with the value the attribute is explicitly checked against for NULL. This is
   *                               necessary since it is not directly possible to write <code>'... = ? OR ? IS NULL'</code>.
   *                               
   * @throws E2EModelUpdateException When meta information could not be retrieved from the meta information container.
   */
  private String createNullSafeAttributeFilterString(AttributeType type) throws E2EModelUpdateException
  {
    String            column;
    MetaInfoContainer.Entry          e;

    column = null;
    e = this.micUtilities.getEntry(getMetaInfoContainer(), type.getFieldName());

    if (e != null)
    {
      StringBuffer buf = new StringBuffer();
      // The column is qualified with the cleaned table name, not with getTableAlias, so the same
      // name must also appear in the FROM clause.
      buf.append(E2EMetaInfoContainerUtilities.getCleanedTableName(e));
      buf.append('.'); //$NON-NLS-1$
      buf.append(e.getColumnName());
      column = buf.toString();
    }
    else
    {
      // An attribute type without meta information cannot be turned into a column, and it is
      // reported as an invalid argument.
      throw new IllegalArgumentException(new StringBuilder("Unsupported AttributeType <").append(type).append(">.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // The second placeholder receives the same value as the first. When that value is NULL,
    // "column = ?" is never true, so the right branch matches the rows whose column is NULL
    // instead. The CAST gives the bare parameter marker a type so that it can be tested with IS
    // NULL. Example: binding 'A' twice matches only the rows where the column is 'A'. Binding NULL
    // twice matches only the rows where the column is NULL.
    return MessageFormat.format("(({0} = ?) OR ((CAST (? AS VARCHAR(4096)) IS NULL) AND ({0} IS NULL)))", //$NON-NLS-1$
                                column);
  }
  
  /**
   * Creates the filter part that restricts the data to the given cluster, i.e. to the values of the grouping attributes.
   * Each grouping attribute is joined with the fact tables and compared null-safe against a host variable.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The created filter clause.
   * @throws E2EModelUpdateException If the names of the grouping attributes are not known in the meta information container.
   */
  private String createFilterByClusterString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    AttributeType[] clusterAttributes = stmtParams.getGroupingAttributes();
    String[] factTables = stmtParams.getFactTables();

    for (int i = 0; i < clusterAttributes.length; i++)
    {
      MetaInfoContainer.Entry idEntry = this.micUtilities.getEntry(getMetaInfoContainer(),
                                                                   clusterAttributes[i].getFieldNameIDColumn());

      if (buf.length() > 0)
      {
        buf.append("AND"); //$NON-NLS-1$
      }
      buf.append(' ');
      buf.append("("); //$NON-NLS-1$
      buf.append(' ');

      for (int j = 0; j < factTables.length; j++)
      {
        // CC_ID is joined to every fact table, while other cluster attributes are joined only to
        // the standard fact tables. Each join term ends with AND, and the null-safe comparison
        // appended after the loop always closes that chain.
        if ((clusterAttributes[i] == AttributeType.CC_ID) || STANDARD_FACT_TABLES.contains(factTables[j]))
        {
          buf.append(E2EMetaInfoContainerUtilities.getCleanedTableName(idEntry));
          buf.append('.');
          buf.append(idEntry.getColumnName());
          buf.append(' ');
          buf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
          buf.append(' ');
          buf.append(getTableAlias(factTables[j]));
          buf.append('.');
          buf.append(idEntry.getColumnName());
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }
      }

      // This adds two placeholders per cluster attribute, which setAttributeValues must fill in
      // the same attribute order.
      buf.append(createNullSafeAttributeFilterString(clusterAttributes[i]));

      buf.append(' ');
      buf.append(")"); //$NON-NLS-1$
      buf.append(' ');
    }

    return buf.toString();
  }

  /**
   * Sets the value of the given attributes in the supplied prepared statement.<br>
   * Each {@link Attribute} fills two parameters of the statement (see {@link #createNullSafeAttributeFilterString(AttributeType)}). <br>
   * If {@link Attribute#isNullAttributeValue()} is true, that attribute is set as NULL.
   * 
   * @param ps                   the statement to set attributes - must not be <code>null</code>.
   * @param ix                   the index of the first parameter to set. All previous parameters must be already set.
   * @param att                  the value attributes to set - must not be <code>null</code>.
   * @return                     the next index to add more parameters.
   * @throws SQLException        If there is an SQL problem setting the respective parameters. 
   */
  private int setAttributeValues(TraceablePreparedStatement ps, int ix, Attribute[] att)
      throws SQLException
  {
    int retix = ix;

    for (int i = 0; i < att.length; i++)
    {
      // treat attributes always as a String
      if (att[i].isNullAttributeValue())
      {
        // Each attribute fills the two placeholders of createNullSafeAttributeFilterString with
        // the same value, in the same order. Example: ix = 3 with two attributes sets parameters 3
        // to 6 and returns 7.
        ps.setNull(retix++, Types.VARCHAR);
        ps.setNull(retix++, Types.VARCHAR);
      }
      else
      {
        ps.setString(retix++, att[i].getValue());
        ps.setString(retix++, att[i].getValue());
      }
    }

    return retix;
  }

  /**
   * Set the values of the given filters in the supplied prepared statement.
   * 
   * @param ps                   The statement to set filter values in - must not be <code>null</code>.
   * @param ix                   The index of the first parameter to set. All previous parameters must be already set.
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The next index to add filter values.
   * @throws SQLException        If there is an SQL problem setting the respective parameters. 
   * @throws E2EModelUpdateException if the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private int setFilterValues(TraceablePreparedStatement ps, int ix, E2EStatementParameters stmtParams)
      throws SQLException, E2EModelUpdateException
  {
    int retix = ix;
    // Placeholders are bound group by group: normal filters, then special filters, then additional
    // filters. This matches the order in which createFilterString emits them, and every group
    // continues from the index left by the one before.
    Iterator<String> filterTableNameIter = stmtParams.getFilterMap().keySet().iterator();
    E2EFilterNode filterNode;
    E2EBaseFilter[] filters;
    Object[] filterValues;
    int sqlType;

    // set values for normal filters
    while (filterTableNameIter.hasNext())
    {
      String tbName = filterTableNameIter.next();
      List<E2EFilter> list = stmtParams.getFilterMap().get(tbName);

      for (int j = 0; j < list.size(); j++)
      {
        E2EFilter f = list.get(j);

        for (Object value : f.getValues())
        {
          // A filter binds one parameter per value, all with the SQL type of its attribute type.
          // This matches the single "?" or the "(?, ?, ...)" list written for it.
          ps.setObject(retix++, value, f.getType().getSQLType());
        }
      }
    }

    // set values for special filters
    if (this.specialFilterValues != null)
    {
      for (int i = 0; i < this.specialFilterValues.length; i++)
      {
        Object val = this.specialFilterValues[i];

        if (val != null)
        {
          int type;
          String[] fieldNames;
          MetaInfoContainer.Entry          e;

          // A special filter may be a formula. The SQL type used for binding comes from the first
          // field name found in it.
          fieldNames = this.micUtilities.extractFieldNames(getMetaInfoContainer(), this.specialFilterFieldNames[i]);
          e = this.micUtilities.getEntry(getMetaInfoContainer(), fieldNames[0]);
          type = CounterUtilities.getSQLTypeForCounterType(e.getType());
          ps.setObject(retix++, val, type);
        }
        else
        {
          // A null special filter value is rejected instead of being bound, because "column op
          // NULL" would never be true.
          throw new E2EModelUpdateException("Null filter values are not allowed."); //$NON-NLS-1$
        }
      }
    }

    // set values for additional filters
    if (stmtParams.hasAdditionalFilters())
    {
      filterNode = stmtParams.getAdditionalFilters();
      filters = filterNode.getFilters();

      for (int i = 0; i < filters.length; i++)
      {
        filterValues = filters[i].getValues();
        sqlType = filters[i].getSqlType();

        for (int j = 0; j < filterValues.length; j++)
        {
          ps.setObject(retix++, filterValues[j], sqlType);
        }
      }
    }

    return retix;
  }

  /**
   * Creates a map from the given filters with map keys being the tables to filter on.
   * 
   * @param filters              The filters to create the map for.
   * @return                     The created map.
   * @throws E2EModelUpdateException If field names are stored in filters that are not known in the meta information container.
   */
  private Map<String, List<E2EFilter>> createFilterMap(E2EFilter[] filters) throws E2EModelUpdateException
  {
    Map<String, List<E2EFilter>> map = new HashMap<String, List<E2EFilter>>();

    for (E2EFilter f : filters)
    {
      MetaInfoContainer.Entry          e;

      // Filters are grouped by the cleaned table name of their field, and filters on the same
      // table share one list in their original order.
      e = this.micUtilities.getEntry(getMetaInfoContainer(), f.getType().getFieldName());

      if (e != null)
      {
        String tableName;
        List<E2EFilter> l;

        tableName = E2EMetaInfoContainerUtilities.getCleanedTableName(e);
        l = map.get(tableName);

        if (l == null)
        {
          l = new ArrayList<E2EFilter>();
          map.put(tableName, l);
        }

        l.add(f);
      }
      else
      {
        // A filter whose field name is unknown stops map creation, so no partial map is returned.
        throw new E2EModelUpdateException(new StringBuilder("Unknown type of filter field name <") //$NON-NLS-1$
                                    .append(f.getType().getFieldName()).append(">.").toString()); //$NON-NLS-1$
      }
    }

    return map;
  }

  /**
   * Creates the filter part of the SQL suffix.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The created filter SQL syntax (without the <code>WHERE</code> keyword) - never <code>null</code>.
   * @throws E2EModelUpdateException If the field names used in the filters are not available in the meta information container.
   */
  private String createFilterString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    String[] filterTables = stmtParams.getFilterTables();
    String[] factTables = stmtParams.getFactTables();

    for (int i = 0; i < filterTables.length; i++)
    {
      String filterTableName = filterTables[i];
      String filterTableIdFieldName = HostConnectionCounterAccessDAO.filterTableNameToIdFieldNameMap.get(filterTableName);

      // Filter tables without an entry in filterTableNameToIdFieldNameMap get neither a join nor a
      // dimension filter here. Their filters still stay in the filter map.
      if (filterTableIdFieldName != null)
      {
        MetaInfoContainer.Entry          idEntry;

        if (buf.length() > 0)
        {
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }

        buf.append("("); //$NON-NLS-1$
        buf.append(' ');

        StringBuffer joinBuf = new StringBuffer();

        for (int k = 0; k < factTables.length; k++)
        {
          // This is the same rule as in the cluster filter: the CC_ID key joins all fact tables,
          // and other dimension keys join only the standard fact tables. Any other pairing is
          // skipped and only traced.
          if (filterTableIdFieldName.equals(AttributeType.CC_ID.getFieldNameIDColumn()) ||
              HostConnectionCounterAccessDAO.STANDARD_FACT_TABLES.contains(factTables[k]))
          {
            if (joinBuf.length() > 0)
            {
              joinBuf.append(' '); 
              joinBuf.append("AND"); //$NON-NLS-1$
              joinBuf.append(' ');
            }

            joinBuf.append(getTableAlias(factTables[k]));
            joinBuf.append('.');

            idEntry = this.micUtilities.getEntry(getMetaInfoContainer(), filterTableIdFieldName);

            if (idEntry != null)
            {
              joinBuf.append(idEntry.getColumnName());
            }
            else
            {
              throw new E2EModelUpdateException(new StringBuilder("Unknown type of ID field name <") //$NON-NLS-1$
                                          .append(filterTableIdFieldName).append(">.").toString()); //$NON-NLS-1$
            }

            joinBuf.append(' ');
            joinBuf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
            joinBuf.append(' ');
            joinBuf.append(getTableAlias(filterTableName));
            joinBuf.append('.');
            joinBuf.append(idEntry.getColumnName());
          }
          else
          {
            TraceRouter.println(2,
                                4,
                                new StringBuilder("Skipping table <").append(factTables[k]) //$NON-NLS-1$
                                                                          .append("> for filter table id field name <").append(filterTableIdFieldName) //$NON-NLS-1$
                                                                          .append("> during filter string generation.").toString()); //$NON-NLS-1$
          }
        }

        buf.append(joinBuf.toString());

        // add dim table filters if there is any
        List<E2EFilter> list = stmtParams.getFilterMap().get(filterTableName);

        if ((list != null) && (list.size() > 0))
        {
          // connection join and start of filter part
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');

          for (int j = 0; j < list.size(); j++)
          {
            E2EFilter filter = list.get(j);
            MetaInfoContainer.Entry          e;

            e = this.micUtilities.getEntry(getMetaInfoContainer(), filter.getType().getFieldName());

            if (e != null)
            {
              buf.append(getTableAlias(filterTableName));
              buf.append('.');
              buf.append(e.getColumnName());
              buf.append(' ');
              buf.append(filter.getOperator().getSqlConstruct());
              buf.append(' ');

              Object[] filterValues = filter.getValues();

              // Several values are written as a parenthesised list, as used by operators such as
              // IN. Example: three values give "(?, ?, ?)". A single value gives a bare "?".
              if (filterValues.length > 1)
              {
                buf.append("("); //$NON-NLS-1$
              }

              for (int k = 0; k < filterValues.length; k++)
              {
                buf.append("?"); //$NON-NLS-1$

                if (k < filterValues.length - 1)
                {
                  buf.append(", "); //$NON-NLS-1$
                }
              }
              // for LIKE filters add an escape clause
              if (filter.getOperator().equals(E2EFilterOperator.LIKE))
              {
                buf.append(' ');
                buf.append("ESCAPE '\\'"); //$NON-NLS-1$ 
                buf.append(' ');
              }

              if (filterValues.length > 1)
              {
                buf.append(")"); //$NON-NLS-1$
              }

              buf.append(' ');

              if (j < list.size() - 1)
              {
                buf.append("AND"); //$NON-NLS-1$
                buf.append(' ');
              }
            }
            else
            {
              throw new E2EModelUpdateException(new StringBuilder("Unknown type of filter field name <") //$NON-NLS-1$
                                          .append(filter.getType().getFieldName()) //$NON-NLS-1$
                                          .append(">.").toString()); //$NON-NLS-1$
            }
          }
        }

        // close filter part
        buf.append(")"); //$NON-NLS-1$
      }
    }

    // special filters on field names or formulas
    if (this.specialFilterFieldNames != null)
    {
      if (buf.length() > 0)
      {
        buf.append(' ');
        buf.append("AND"); //$NON-NLS-1$
        buf.append(' ');
      }

      buf.append("("); //$NON-NLS-1$
      buf.append(' ');

      // specialFilterFieldNames, specialFilterOperators and specialFilterValues are parallel
      // arrays and are read by the same index. The operator is inserted as raw SQL text, and each
      // entry gets exactly one placeholder.
      for (int j = 0; j < this.specialFilterFieldNames.length; j++)
      {
        buf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), this.specialFilterFieldNames[j]));
        buf.append(' ');
        buf.append(this.specialFilterOperators[j]);
        buf.append(' ');
        buf.append("?"); //$NON-NLS-1$

        if (j < this.specialFilterFieldNames.length - 1)
        {
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }
      }

      buf.append(' ');
      buf.append(")"); //$NON-NLS-1$
    }
    
    // additional filters of the statement parameters
    if (stmtParams.hasAdditionalFilters())
    {
      buf.append(' ');
      buf.append("AND"); //$NON-NLS-1$
      buf.append(' ');

      E2EFilterNode filterNode = stmtParams.getAdditionalFilters();
      // Field names in the additional filter text are converted to table columns the same way as
      // the special filters. Its values are bound last by setFilterValues.
      String convertedFilter = E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(),
                                                                                     filterNode.getSqlConstruct());
      buf.append(convertedFilter);
    }

    return buf.toString();
  }

  /**
   * Generates a FROM clause listing all tables given in the passed parameters once.<br>
   * The prefix of the clause (the constant <code>FROM</code> and a space) is part of the created string.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested <code>FROM</code> clause - never <code>null</code>.
   */
  private String createTableNamePart(E2EStatementParameters stmtParams)
  {
    // createTableNameAndAlias appends the postfix of the aggregation level, so the level must be
    // set before the FROM clause is built.
    assert this.aggregationLevel != null;

    StringBuffer buf = new StringBuffer();
    Iterator<String> tableNameIterator;
    String[] factTables, dimTables;
    Set<String> tableNameSet;

    buf.append("FROM"); //$NON-NLS-1$
    buf.append(' ');
    // A table that is both a fact table and a filter table would otherwise appear twice in the
    // FROM clause. The order of the entries follows HashSet iteration and is not fixed.
    tableNameSet = new HashSet<String>();

    factTables = stmtParams.getFactTables();

    for (int i = 0; i < factTables.length; i++)
    {
      tableNameSet.add(factTables[i]);
    }

    dimTables = stmtParams.getFilterTables();

    for (int i = 0; i < dimTables.length; i++)
    {
      tableNameSet.add(dimTables[i]);
    }

    tableNameIterator = tableNameSet.iterator();

    while (tableNameIterator.hasNext())
    {
      buf.append(createTableNameAndAlias(stmtParams, tableNameIterator.next()));

      if (tableNameIterator.hasNext())
      {
        buf.append(", "); //$NON-NLS-1$
      }
    }

    return buf.toString();
  }

  /**
   * Creates the schema qualified table name with the partition and aggregation postfixes and its alias.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @param tableName            The table to create the name for.
   * @return                     The table name with alias for the <code>FROM</code> clause.
   */
  private String createTableNameAndAlias(E2EStatementParameters stmtParams, String tableName)
  {
    StringBuffer buf = new StringBuffer();

    buf.append(getSchemaName());
    buf.append('.');
    buf.append(tableName);

    // append _M if we need partition level data
    if (stmtParams.isLoadPartitionData() && HostConnectionCounterAccessDAO.PARTITIONED_FACT_TABLES.contains(tableName) 
        && !tableName.endsWith("_M"))
    {
      buf.append("_M"); //$NON-NLS-1$
    }

    // append aggregation level
    if (HostConnectionCounterAccessDAO.AGGREGATED_FACT_TABLES.contains(tableName))
    {
      // Example: schema S and table T, both partitioned and aggregated, with partition data
      // requested, give "S.T_M" + postfix + " AS T".
      buf.append(this.aggregationLevel.getTablePostFix());
    }

    buf.append(' ');
    buf.append("AS"); //$NON-NLS-1$
    buf.append(' ');
    // The alias is always the bare table name, so the clauses built with getTableAlias refer to
    // the entry whatever postfixes the real table name carries.
    buf.append(getTableAlias(tableName));
    return buf.toString();
  }

  /**
   * Creates a map of fact tables and their respective columns from the given set of {@link E2EAggregatedColumnDefinition}s.<br>
   * This map provides the opportunity to generate the list of table names and - simultaneously - the string for the SQL <code>SELECT</code>
   * clause.
   *  
   * @param columns              The columns of interest - must not be <code>null</code>.
   * @return                     The requested column map - never <code>null</code>.
   * @throws E2EModelUpdateException If the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private Map<String, Set<E2EAggregatedColumnDefinition>> createFactTableNameMap(E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException
  {
    Map<String, Set<E2EAggregatedColumnDefinition>> map = new HashMap<String, Set<E2EAggregatedColumnDefinition>>();
    String fName, tbName, ctb;
    String[] fields;

    for (E2EAggregatedColumnDefinition column : columns)
    {
      // fetch all the fields involved in the aggregation
      fName = column.getFieldNameOrFormula();
      fields = this.micUtilities.extractFieldNames(getMetaInfoContainer(),
                                                   fName);

      // A field name or formula with no known field cannot be assigned to any table, so it is
      // treated as a model change.
      if (fields.length != 0)
      {
        tbName = null;

        for (String field : fields)
        {
          MetaInfoContainer.Entry e;

          e = this.micUtilities.getEntry(getMetaInfoContainer(), field);

          if (e != null)
          {
            ctb = E2EMetaInfoContainerUtilities.getCleanedTableName(e);

            // A column is grouped under the table of its first field. A field from another table
            // is only traced and does not change the key.
            if (tbName == null)
            {
              tbName = ctb;
            }

            if (!tbName.equals(ctb))
            {
              TraceRouter.println(4194304,
                                  2,
                                  new StringBuilder("Warning: each E2EAggregatedColumnDefinition can hold "). //$NON-NLS-1$
                                                    append("field names of only one table! Column was: ") //$NON-NLS-1$
                                                    .append(column).toString());
            }
          }
          else
          {
            // An unknown field name means the meta information no longer matches the model, so the
            // exception signals a model update rather than a programming error.
            throw new E2EModelUpdateException(new StringBuilder("Unknown field name <").append(field) //$NON-NLS-1$
                                        .append(">.").toString()); //$NON-NLS-1$
          }
        }

        Set<E2EAggregatedColumnDefinition> acdSet = map.get(tbName);

        if (acdSet == null)
        {
          acdSet = new HashSet<E2EAggregatedColumnDefinition>();
          map.put(tbName, acdSet);
        }

        acdSet.add(column);
      }
      else
      {
        throw new E2EModelUpdateException(new StringBuilder("Could not extract fields from field name <").append(fName) //$NON-NLS-1$
                                    .append(">.").toString()); //$NON-NLS-1$
      }
    }

    return map;
  }

  /**
   * Returns just the tableName.<br>
   * This is needed for correct interaction between {@link #createFieldNameSelectPart(E2EStatementParameters)} and {@link #createGroupByString(E2EStatementParameters)}.
   * 
   * @param tableName            The table to retrieve the alias for - must not be <code>null</code>.
   * @return                     The simple table name.
   */
  private String getTableAlias(String tableName)
  {
    // assertion: tableName is not null
    return tableName;
  }

  /**
   * Creates the selection part of the SQL statement.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested <code>SELECT</code> clause - never <code>null</code>.
   * @throws E2EModelUpdateException If the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private String createFieldNameSelectPart(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    Iterator<String> fieldNameSetIter;
    Set<String> fieldNameSet;
    String[] defaultColumns;

    buf.append("SELECT"); //$NON-NLS-1$
    buf.append(' ');
    // The set removes duplicates, for example a column that is also a grouping attribute. The
    // order of the select items is not fixed, and each item carries an alias.
    fieldNameSet = new HashSet<String>();

    // the group data needs the columns for filtering only, otherwise 
    // we do not need to add the grouping columns to the selection attributes;
    if (!stmtParams.isFilterByCluster())
    {
      for (int i = 0; i < stmtParams.getGroupingAttributes().length; i++)
      {
        fieldNameSet.add(stmtParams.getGroupingAttributes()[i].getFieldName());
      }
    }

    for (int i = 0; i < stmtParams.getColumns().length; i++)
    {
      fieldNameSet.add(stmtParams.getColumns()[i].getFieldNameOrFormula());
    }

    // add group by attribute only if we are loading grouped data
    if (stmtParams.getGroupingColumn() != null)
    {
      fieldNameSet.add(stmtParams.getGroupingColumn().getFieldNameOrFormula());
    }

    fieldNameSetIter = fieldNameSet.iterator();

    while (fieldNameSetIter.hasNext())
    {
      buf.append(formatAggregationColumn(fieldNameSetIter.next()));

      if (fieldNameSetIter.hasNext())
      {
        buf.append(", "); //$NON-NLS-1$
      }
    }

    if (stmtParams.getStandardFactTable() != null && stmtParams.isAddDefaultColumns())
    {
      defaultColumns = getDefaultColumns(stmtParams);

      for (int i = 0; i < defaultColumns.length; i++)
      {
        // Default columns are appended after the aliased columns and are not removed as
        // duplicates.
        buf.append(", "); //$NON-NLS-1$
        buf.append(defaultColumns[i]);
      }
    }

    return buf.toString();
  }

  /**
   * Sets the database name value in the passed statement if there are more than one databases.
   * 
   * @param ps                   The statement to set the value in - must not be <code>null</code>.
   * @param ix                   The index of the parameter to set. All previous parameters must be already set.
   * @param dbName               The database name to set.
   * @return                     The index to the next parameter in the statement. This value is the passed ix if no parameter was set, else ix + 1.
   * @throws SQLException on problems dealing with the SQL statement passed.
   * @throws E2EModelUpdateException when the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private int setDatabaseName(TraceablePreparedStatement ps, int ix, String dbName) throws SQLException, E2EModelUpdateException
  {
    // The database name placeholder exists only when the instance monitors several databases. The
    // index advances by one in that case and stays unchanged otherwise.
    if (doesInstanceMonitorMultipleDatabases())
    {
      ps.setString(ix++, dbName);
    }
    return ix;
  }

  /**
   * Creates a column that represents a column in a fact table for aggregation along with an alias. 
   * 
   * @param columnFieldName      The field name of interest. Use field names only that represent a column of a fact table - must not be <code>null</code>.
   * @return                     The requested aggregation column suitable to be used in an SQL <code>SELECT</code> clause.
   * @throws E2EModelUpdateException When meta information could not be retrieved from the meta information container.
   */
  private String formatAggregationColumn(String columnFieldName) throws E2EModelUpdateException
  {
    return formatColumn(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), columnFieldName),
                        columnFieldName);
  }

  /**
   * Formats an SQL column with alias.
   * 
   * @param columnName           Name of the column to be used in the clause.
   * @param identifier           A name used to create an alias for the column.
   * @return                     The formatted string for the respective SQL clause.
   */
  private String formatColumn(String columnName, String identifier)
  {
    return formatColumn(null, columnName, identifier);
  }

  /**
   * Replaces some substitutes like @p AGGREGATION_INTERVAL_IN_MINUTES_SUBSTITUTE@ in statement text with the respective values.
   * If no substitute was found, the result equals the parameter statement text.
   * 
   * @param sqlStatement the statement text (must not be <code>null</code>).
   * @param stmtParams The statement parameters to generate the statement for or <code>null</code>.
   * @return the replaced statement text.
   */
  private String replaceSubstitutes(String sqlStatement, E2EStatementParameters stmtParams)
  {
    if (sqlStatement == null)
    {
      throw new IllegalArgumentException("statement text must not be null."); //$NON-NLS-1$
    }

    String result = sqlStatement;
    
    Integer defaultAggregationInterval = null;

    // The interval of the aggregation level is the default value.
    if (this.aggregationLevel != null)
    {
      defaultAggregationInterval = this.aggregationLevel.getLengthInMinutes();
    }

    if ((stmtParams != null) && stmtParams.isTimeSeriesPointReductionNecessary())
    {
      // replace the default aggregation interval
      // in favor of the larger interval that reduces the number of time series points
      defaultAggregationInterval = stmtParams.getTimeSeriesPointReductionIntervalSize();
    }
    
    // With neither an aggregation level nor a reduction, the placeholder text stays in the
    // statement unchanged.
    if (defaultAggregationInterval != null)
    {
      // The search text has no regular expression metacharacters, so replaceAll works here as a
      // literal replacement of every occurrence.
      result = result.replaceAll("AGGREGATION_INTERVAL_IN_MINUTES_SUBSTITUTE", String.valueOf(defaultAggregationInterval));
    }

    return result;
  }
  
  /**
   * Creates a traceable prepared statement with forward-only result sets after replacing the substitutes in the statement text.
   * 
   * @param c                    Connection to create the statement for - must not be <code>null</code>.
   * @param sqlStatement         The SQL text for the statement - must not be <code>null</code>.
   * @param stmtParams The statement parameters to generate the statement for or <code>null</code>.
   * @return                     The created traceable prepared statement bound to the given connection.
   * @throws SQLException if the newly created statement cannot be bound to the given connection.
   */
  private TraceablePreparedStatement createTraceablePreparedStatement(final Connection c,
                                                                      final String sqlStatement,
                                                                      final E2EStatementParameters stmtParams) throws SQLException
  {
    // by default use forward-only result sets
    return createTraceablePreparedStatement(c, sqlStatement, stmtParams, ResultSet.TYPE_FORWARD_ONLY);
  }
  
  /**
   * Creates a traceable prepared statement after replacing the substitutes in the statement text.
   * 
   * @param c                    Connection to create the statement for - must not be <code>null</code>.
   * @param sqlStatement         The SQL text for the statement - must not be <code>null</code>.
   * @param stmtParams The statement parameters to generate the statement for or <code>null</code>.
   * @param resultSetType        One of the {@link ResultSet#TYPE_FORWARD_ONLY}, {@link ResultSet#TYPE_SCROLL_INSENSITIVE}, {@link ResultSet#TYPE_SCROLL_SENSITIVE} constants.
   * @return                     The created traceable prepared statement bound to the given connection.
   * @throws SQLException if the newly created statement cannot be bound to the given connection.
   */
  private TraceablePreparedStatement createTraceablePreparedStatement(final Connection c,
                                                                      final String sqlStatement,
                                                                      final E2EStatementParameters stmtParams,
                                                                      final int resultSetType) throws SQLException
  {
    String finalSqlStatement;
    
    // The substitutes are replaced before the statement is prepared, because the interval is
    // written as literal SQL text and is not a bound parameter.
    finalSqlStatement = replaceSubstitutes(sqlStatement, stmtParams);
    return new TraceablePreparedStatement(c, finalSqlStatement, isStatementTracingEnabled(), resultSetType);
  }
  
  /**
   * Formats an optionally qualified SQL column with alias.
   * 
   * @param tableName      Name of the table to prefix the column with (null is acceptable and means skip table name prefix in the column name).
   * @param columnName     Name of the column to be used in the clause - may not be <code>null</code>.
   * @param identifier     A name used to create an alias for the column - may not be <code>null</code>.
   * @return               The formatted string for the respective SQL clause.
   */
  private String formatColumn(String tableName, String columnName, String identifier)
  {
    StringBuffer buf = new StringBuffer();

    if (tableName != null)
    {
      buf.append(tableName);
      buf.append('.');
    }
    buf.append(columnName);
    buf.append(' ');
    buf.append("AS"); //$NON-NLS-1$
    buf.append(' ');
    buf.append(E2EMetaInfoContainerUtilities.getColumnAlias(identifier));
    return buf.toString();
  }
  
  /**
   * Set the time window of the data retrieval.<br>
   * This frame is the "host connection instance's lifetime" timeframe.
   * 
   * @param dataTimeframe        The data timeframe - must not be <code>null</code>.
   */
  public void setDataTimeframe(Timeframe dataTimeframe)
  {
    // A null timeframe is rejected here, so once a timeframe is set, the field never becomes null
    // again.
    if (dataTimeframe != null)
    {
      this.dataTimeframe = dataTimeframe;
    }
    else
    {
      throw new IllegalArgumentException("data time frame must not be null."); //$NON-NLS-1$
    }
  }

  /**
   * Get the currently configured level of aggregation.
   * 
   * @return                     The currently set aggregation level.
   */
  public AggregationLevel getAggregationLevel()
  {
    return this.aggregationLevel;
  }

  /**
   * Get the data time frame.
   * 
   * @return                     The data time frame previously set.
   */
  public Timeframe getDataTimeframe()
  {
    return this.dataTimeframe;
  }
}
