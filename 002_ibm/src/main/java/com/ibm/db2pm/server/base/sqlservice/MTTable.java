/*
 * Holds the metadata of one monitored collection table. This covers the row read from the mt_table
 * catalog table, an SQL prefix and source overrides from MTCollectionRules, and an ordered list of
 * MTColumn objects. The connection constructor reads the table row first and then applies the
 * collection rules. It then loads column names ordered by MC_COLUMN_NO and keeps each MTColumn
 * that reports itself applicable to the given database version. The copy constructor gives a
 * second table with its own string fields and newly constructed MTColumn copies, while the
 * PEInstanceData reference stays shared.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Purpose:     Representation of a monitor collection metadata (table)
 * 
 * Description: Needed to keep meta data accessible per SQL collection based on history or inflight
 * 
 * Constraints: meta data is shared and NOT protected from modification
 * 
 */
public class MTTable
{
  /**
   * Schema that qualifies the mt_table and mt_column catalog queries; it is not what getSchema
   * returns, which is the mt_schema value read from the catalog row.
   */
  private String                        schema                       = null;
  private PEInstanceData                instanceData                 = null;
  private TraceRouter2                  traceRouter                  = null;
  private double                        dbVersion                    = 0.0;
  private String                        mt_table_name                = null;
  private String                        mt_schema                    = null;
  private String                        mt_source_object             = null;
  private String                        mt_source_interval_from      = null;
  private String                        mt_source_predicates         = null;
  /**
   * The connection constructor fills this in MC_COLUMN_NO order, holding only columns applicable
   * to dbVersion.
   */
  private ArrayList<MTColumn>           columns                      = new ArrayList<MTColumn>();
  private String                        sql_prefix                   = null;
  
  public MTTable(PEInstanceData instanceData_p, double dbVersion_p)
  {
    instanceData = instanceData_p;
    traceRouter = instanceData.getTraceRouter();
    schema = "DB2PM";
    dbVersion = dbVersion_p;
  }
  
  /**
   * copy constructor
   * @param table_p
   */
  public MTTable(MTTable table_p)
  {
    instanceData = table_p.instanceData;
    // The trace router is fetched from the shared instance data instead of being taken from the
    // source table's field.
    traceRouter = table_p.instanceData.getTraceRouter();
    if (table_p.schema != null)
    {
      schema = new String(table_p.schema);
    }
    dbVersion = table_p.dbVersion;
    copyTableMetaData(table_p);
    
    // Each column is rebuilt through the MTColumn copy constructor, so the two tables do not share
    // MTColumn objects.
    int iEnd = table_p.columns.size();
    
    for (int i=0; i<iEnd; i++)
    {
      columns.add(new MTColumn(table_p.columns.get(i)));
    }
  }
  
  public MTTable(Connection con, PEInstanceData instanceData_p, String tableName_p, String schemaName_p, double dbVersion_p)
  {
    MTColumn col = null;
    instanceData = instanceData_p;
    traceRouter = instanceData.getTraceRouter();
    schema = "DB2PM";
    dbVersion = dbVersion_p;
    readTableMetaData(con,tableName_p,schemaName_p,dbVersion);
    // Column names are looked up by table name only; schemaName_p plays no part in that query.
    Vector<String> columnNames = getColumns(con,tableName_p);
    int size = columnNames.size();
    for(int i = 0; i < size; i++)
    {
      col = new MTColumn(con,instanceData,tableName_p,columnNames.get(i),dbVersion);
      // Columns whose isApplicable returns false for this dbVersion are dropped, so the list can
      // be shorter than the rows in mt_column.
      if (col.isApplicable(dbVersion))
      {
        columns.add(col);
      }
    }
  }

  public String getTableName()
  {
    return mt_table_name;
  }
  
  public void setTableName(String mt_table_name_p)
  {
    this.mt_table_name = mt_table_name_p;
  }

  public String getSQLPrefix()
  {
    return sql_prefix;
  }

  /**
   * Returns the value just stored, so a caller can use the assignment inline.
   */
  public String setSQLPrefix(String sql_prefix_p)
  {
    this.sql_prefix = sql_prefix_p;
    return sql_prefix;
  }

  /**
   * Returns mt_schema from the catalog row, not the schema field used to qualify the queries.
   */
  public String getSchema()
  {
    return mt_schema;
  }

  public void setSchema(String mt_schema_p)
  {
    this.mt_schema = mt_schema_p;
  }

  public String getSourceObject()
  {
    return mt_source_object;
  }

  public void setSourceObject(String mt_source_object_p)
  {
    this.mt_source_object = mt_source_object_p;
  }

  public String getSourceIntervalFrom()
  {
    return mt_source_interval_from;
  }

  public void setSourceIntervalFrom(String mt_source_interval_from_p)
  {
    this.mt_source_interval_from = mt_source_interval_from_p;
  }

  public String getSourcePredicates()
  {
    return mt_source_predicates;
  }

  public void setSourcePredicates(String mt_source_predicates_p)
  {
    this.mt_source_predicates = mt_source_predicates_p;
  }
  
  /**
   * Returns the live list, so additions or removals by a caller change this table's columns.
   */
  public ArrayList<MTColumn> getColumns()
  {
    return(columns);
  }

  public void setColumns(ArrayList<MTColumn> columns_p)
  {
    this.columns = columns_p;
  }

  /**
   * Only non-null fields are copied; a null source field leaves the target field as it was, which
   * is null in a new copy.
   */
  private void copyTableMetaData(MTTable table_p)
  {
    if (table_p.mt_table_name != null)
    {
      this.mt_table_name = new String(table_p.mt_table_name);
    }
    if (table_p.mt_schema != null)
    {
      this.mt_schema = new String(table_p.mt_schema);
    }
    if (table_p.mt_source_object != null)
    {
      this.mt_source_object = new String(table_p.mt_source_object);
    }
    if (table_p.mt_source_interval_from != null)
    {
      this.mt_source_interval_from = new String(table_p.mt_source_interval_from);
    }
    if (table_p.mt_source_predicates != null)
    {
      this.mt_source_predicates = new String(table_p.mt_source_predicates);
    }
    if (table_p.sql_prefix != null)
    {
      this.sql_prefix = new String(table_p.sql_prefix);
    }
  }
  
  private void readTableMetaData(Connection con, String tableName_p, String schemaName_p, double dbVersion_p)
  {
    // The catalog row is read first so that rule values, when present, replace MT_SOURCE_OBJECT
    // and MT_SOURCE_PREDICATES; reversing the order would let the row overwrite them.
    readTableMetaData2(con, tableName_p, schemaName_p);
    // Each rule result is applied only when non-null, so a missing rule keeps the value from the
    // catalog row, or null for the prefix.
    String prefix = MTCollectionRules.getRule(con, instanceData, tableName_p, MTCollectionRules.CollectionRule.MR_SQL_PREFIX, dbVersion_p);
    
    if (prefix != null)    
    {
      setSQLPrefix(prefix);
    }
    
    String tableSource = MTCollectionRules.getRule(con, instanceData, tableName_p, MTCollectionRules.CollectionRule.MR_TABLE_SOURCE, dbVersion_p);
    if (tableSource != null)    
    {
      setSourceObject(tableSource);
    }
    String tablePredicates = MTCollectionRules.getRule(con, instanceData, tableName_p, MTCollectionRules.CollectionRule.MR_TABLE_SOURCE_PREDICATES, dbVersion_p);
    if (tablePredicates != null)    
    {
      setSourcePredicates(tablePredicates);
    }
    
  }

  private void readTableMetaData2(Connection con, String tableName_p, String schemaName_p)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try
    {
      // Table and schema names are bound as parameters; only the fixed schema field is
      // concatenated into the SQL text.
      pstmt = con.prepareStatement("select " +
                                   "MT_TABLE_NAME," +
                                   "MT_SCHEMA," +
                                   "MT_SOURCE_OBJECT," +
                                   "MT_SOURCE_INTERVAL_FROM," +
                                   "MT_SOURCE_PREDICATES " +
                                   "from " +
                                   schema + ".mt_table " +
                                   "where mt_table_name=? and mt_schema=?");
      
      pstmt.setString(1,tableName_p);
      pstmt.setString(2,schemaName_p);
      rs = pstmt.executeQuery();
      
      // Only the first matching row is used; with no match every mt_ field keeps its earlier
      // value, which is null when called from the constructor.
      if (rs.next())
      {
        mt_table_name = rs.getString(1);
        mt_schema = rs.getString(2);
        mt_source_object = rs.getString(3);
        mt_source_interval_from = rs.getString(4);
        mt_source_predicates = rs.getString(5);
      }
    }
    catch (SQLException e)
    {
      writeToErr("." + "readMetaData" + ":" + e.toString());
    }

    // clean up
    try 
    {
      // Cleanup runs both after success and after a caught SQLException; errors while closing are
      // ignored.
      if (rs != null) rs.close();
      if (pstmt != null) pstmt.close();
    }
    catch (SQLException e)
    {
    }
  }
  
  /**
   * Returns the column names of tableName_p in MC_COLUMN_NO order; after an SQLException it
   * returns the names read so far, possibly an empty vector.
   */
  private Vector<String> getColumns(Connection con, String tableName_p)
  {
    Vector<String> columns = new Vector<String>();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      pstmt = con.prepareStatement("select " +
                                   "MC_COLUMN_NAME " +
                                   "from " +
                                   schema + ".mt_column " +
                                   "where mc_table_name=?" +
                                   " order by MC_COLUMN_NO");
      
      pstmt.setString(1,tableName_p);
      rs = pstmt.executeQuery();
      String value = null;
      
      while (rs.next())
      {
        value = rs.getString(1);
        columns.add(value);
      }
    }
    catch (SQLException e)
    {
      writeToErr("." + "getColumns" + ":" + e.toString());
    }

    // clean up
    try 
    {
      if (rs != null) rs.close();
      if (pstmt != null) pstmt.close();
    }
    catch (SQLException e)
    {
    }
    return columns;
  }

  /**
   * Log messages go out at trace level 3 and errors at level 1; both methods do nothing when the
   * instance data supplied no trace router.
   */
  protected void writeToLog(String string_p)
  {
    if (traceRouter != null)
    {
      traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), string_p);
    }
  }
  
  protected void writeToErr(String string_p)
  {
    if (traceRouter != null)
    {
      traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), string_p);
    }
  }  

  /**
   * Writes to the console first and then to the trace log at level 3.
   */
  protected void writeToConsole(String string_p)
  {
    PEConsole.println(string_p);
    writeToLog(string_p);
  }  
}
