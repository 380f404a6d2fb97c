/*
 * Appends rows from a history result set to a warehouse table through one batched, parameterized
 * INSERT built from column metadata. For each row of the warehouse result set, calculatePWHStats
 * loads that row into the shared values vector, then reads history rows until a primary-key value
 * differs. A history row is batched only when a compared column differs from the values vector.
 * After each insert the vector holds that inserted row, so each later history row is compared with
 * the last row kept. The statement runs as one batch at the end, and the object cannot be used
 * again after one call.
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

public class SystemTable implements ColumnInformation
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";  

  private Connection connection = null;

  private String tableName = null;

  /**
   * Column metadata in INSERT order; index i here matches index i in values and placeholder i+1.
   * The reference is the caller's vector, so clearing it at the end empties the caller's copy too.
   */
  private Vector columns = null;

  /**
   * Current row, one entry per column in columns order, filled by fillParamVector and bound by
   * insert().
   */
  private Vector values = null;

  private PreparedStatement insert = null;

  /**
   * Rows added to the batch so far; executeBatch is skipped while this is zero.
   */
  private int num_inserts = 0;

  private PWHLoadThread pwhThread = null;

  public SystemTable (Connection  con,
                      String      pwhSchema,
                      String      tabName,
                      Vector      columns,
                      PWHLoadThread pwhThr)
    throws SQLException
  {
    super ();

    connection = con;
    tableName = tabName;
    this.columns = columns;
    pwhThread = pwhThr;

    values = new Vector (columns.size ());

    // Example with columns A and B in schema S, table T: the loops build "INSERT INTO S.T (A, B,
    // ", cut the trailing ", " and give "INSERT INTO S.T (A, B) VALUES (?, ?)".
    String stmt = new StringBuilder("INSERT INTO ").append(pwhSchema).append(".").append(tableName).append(" (").toString();

    for (int i = 0; i < columns.size(); i++)
    {
      MT_Column_UWO column = (MT_Column_UWO)columns.get(i);

      stmt = stmt.concat(new StringBuilder(String.valueOf(column.getName())).append(", ").toString());
    }

    stmt = stmt.substring(0, stmt.length() - 2).concat(") VALUES (");

    for (int i = 0; i < columns.size(); i++)
      stmt = stmt.concat("?, ");

    stmt = stmt.substring(0, stmt.length() - 2).concat(")");

    insert = connection.prepareStatement(stmt);
  }

  /**
   * Binds every entry of values by its column's datatype and queues the row; nothing reaches the
   * database until executeBatch in calculatePWHStats.
   */
  private void insert()
    throws SQLException
  {
    MT_Column_UWO column = null;

    int size = columns.size();

    for (int i = 0; i < size; i++)
    {
      column = (MT_Column_UWO)columns.get(i);

      setStmtParameter(column.getDatatype(), i);
    }

    insert.addBatch();

    num_inserts++;
  }

  /**
   * JDBC parameters are 1-based, hence position + 1. The cast in each branch must match the boxed
   * type getFromResultSet produced for that datatype, for example Long for TIME. A datatype
   * matching no branch leaves its parameter unbound.
   */
  private final void setStmtParameter(String datatype,
                                      int    position)
    throws SQLException
  {
    if (  ((datatype.startsWith("VARCHAR")) || (datatype.startsWith("CHAR")))  )
    {
      insert.setString(position + 1, (String)values.get(position));
    }
    else
    {
      if ("TIMESTAMP".equals(datatype))
      {
        if (values.get(position) == null)
        {
          // The second argument is the JDBC type code for the column's SQL type, as setNull
          // requires.
          insert.setNull(position + 1, 93);
        }
        else
          insert.setTimestamp(position + 1, (Timestamp)values.get(position));
      }
      else if ("INTEGER".equals(datatype))
      {
        if (values.get(position) == null)
        {
          insert.setNull(position + 1, 4);
        }
        else
          insert.setInt(position + 1, ((Integer)values.get(position)).intValue());
      }
      else if (  ("BIGINT".equals(datatype)) || ("TIME".equals(datatype))  )
      {
        if (values.get(position) == null)
        {
          insert.setNull(position + 1, -5);
        }
        else
          insert.setLong(position + 1, ((Long)values.get(position)).longValue());
      }
      else if ("SMALLINT".equals(datatype))
      {
        if (values.get(position) == null)
        {
          insert.setNull(position + 1, 5);
        }
        else
          insert.setShort(position + 1, ((Short)values.get(position)).shortValue());
      }
      else if (datatype.startsWith("DEC"))
      {
        if (values.get(position) == null)
        {
          insert.setNull(position + 1, 3);
        }
        else
          insert.setBigDecimal(position + 1, (BigDecimal)values.get(position));
      }
    }
  }

  /**
   * Checks only key columns whose names do not start with INTERVAL_. A null on either side is
   * treated as no change. Example: key 7 in values and 8 in the row returns true.
   */
  private boolean primaryKeyhasChanged (ResultSet rs)
    throws SQLException
  {
    for (int i = 0; i < columns.size(); i++)
    {
      MT_Column_UWO column = (MT_Column_UWO)columns.get(i);
      if ((column.isPrimary_key()) && (!column.getName().startsWith("INTERVAL_")))
      {
        Object o1 = getFromResultSet(rs, column.getDatatype(), column.getName());
        Object o2 = values.get(i);

        if (  ((o1 != null) && (o2 != null)) && (!o1.equals(o2))  )
          return true;
      }
    }
    return false;
  }

  /**
   * Compares only non-key columns whose derived flag is 'N', skipping LOCAL_DATE_TIME and LOGHEAD.
   * Unlike the key check, null on one side and a value on the other counts as a change.
   */
  private boolean hasChanged (ResultSet rs)
    throws SQLException
  {
    for (int i = 0; i < columns.size(); i++)
    {
      MT_Column_UWO column = (MT_Column_UWO)columns.get(i);
      if ((!column.isPrimary_key()) && (column.getDerived_field().equals(new Character('N'))) && (!"LOCAL_DATE_TIME".equalsIgnoreCase(column.getName())) && (!"LOGHEAD".equalsIgnoreCase(column.getName())))
      {
        Object o1 = getFromResultSet(rs, column.getDatatype(), column.getName());
        Object o2 = values.get(i);

        if (  ((o1 != null) && (o2 != null)) && (!o1.equals(o2))  )
          return true;
        if (  (((o1 == null) && (o2 != null)) || ((o1 != null) && (o2 == null)))  )
          return true;
      }
    }

    return false;
  }

  /**
   * Both result sets should be ordered by key. histRs must be scrollable because previous() is
   * called on it. Returns the last INTERVAL_TO read, or null on termination.
   */
  public Timestamp calculatePWHStats (ResultSet pwhRs,
                                      ResultSet histRs)
    throws SQLException
  {
    int cols_fetched = 0;

	Timestamp ts = null;

    try
    {
      while (pwhRs.next())
      {
        if (pwhThread.isTerminating())
        {
          // Returning here skips the batch, but the finally block still clears the vectors and
          // closes the statement.
          return null;
        }

        // The warehouse row becomes the baseline that the following history rows are compared
        // against.
        fillParamVector(pwhRs);
        while (histRs.next())
        {
          cols_fetched++;

          // This is read before the key check, so the returned timestamp may come from the row
          // that is stepped back over.
          ts = histRs.getTimestamp("INTERVAL_TO");

          if (primaryKeyhasChanged(histRs))
          {
            // row belongs to the next key; step back so the outer loop sees it again
            histRs.previous();
            break;
          }

          if (hasChanged(histRs))
          {
            // Replacing the baseline with the inserted row means only changes between consecutive
            // kept history rows produce inserts.
            fillParamVector(histRs);

            insert();
          }

        }

      }

      if (num_inserts > 0)
      {
        try
        {
          insert.executeBatch();
        }
        catch (BatchUpdateException e_bu)
        {
          // duplicate rows (SQLCODE -803) are skipped, other errors are traced and rethrown
          SQLException e_sql = e_bu;
          while (e_sql != null)
          {
            if (e_sql.getErrorCode() == -803)
              e_sql = e_sql.getNextException();
            else
            {
              // A nested batch exception in the chain is passed over so the walk continues to its
              // next exception.
              if ((e_sql instanceof BatchUpdateException))
                e_sql = e_sql.getNextException();
              else
              {
                pwhThread.getTraceRouter().println(TraceRouter2.PWH, 5, "SystemTable", e_sql.getMessage());
                throw e_sql;
              }
            }
          }
        }

        JDBCUtilities.clearBatch(insert);
      }

      insert.close();
    }
    finally
    {
      try
      {
        // Clearing columns and closing insert makes this instance single-use.
        values.clear();
        columns.clear();
        insert.close();
      }
      catch (Exception e)
      {
        insert = null;
      }
    }
    return ts;
  }

  private void fillParamVector (ResultSet rs) throws SQLException {
    values.clear();

    for (int i = 0; i < columns.size(); i++) {
      MT_Column_UWO column = (MT_Column_UWO)columns.get(i);

      values.add(i, getFromResultSet(rs, column.getDatatype(), column.getName()));
    }
  }

  /**
   * Reads by column name and boxes primitives. wasNull turns the 0 returned for a SQL NULL into
   * null. A datatype matching no branch yields null.
   */
  private static final Object getFromResultSet(ResultSet rs, String datatype, String colname) throws SQLException {
    Object result = null;

    if (  ((datatype.startsWith("VARCHAR")) || (datatype.startsWith("CHAR")))  ) {
      result = rs.getString(colname);
    }
    else {
      if ("TIMESTAMP".equals(datatype)) {
        result = rs.getTimestamp(colname);
      }
      else if ("INTEGER".equals(datatype)) {
        result = new Integer(rs.getInt(colname));
      }
      else if (  ("BIGINT".equals(datatype)) || ("TIME".equals(datatype))  ) {
        result = new Long(rs.getLong(colname));
      }
      else if ("SMALLINT".equals(datatype)) {
        result = new Short(rs.getShort(colname));
      }
      else if (datatype.startsWith("DEC")) {
        result = rs.getBigDecimal(colname);
      }

    }

    if (rs.wasNull()) {
      result = null;
    }

    return result;
  }

  /**
   * Releases the statement if calculatePWHStats never closed it.
   */
  protected void finalize ()
    throws Throwable
  {
    try
    {
      if (values != null)
        values.clear();
      if (insert != null)
        insert.close();
    }
    catch (Exception e)
    {
      insert = null;
    }
    finally
    {
      super.finalize();
    }
  }
}
