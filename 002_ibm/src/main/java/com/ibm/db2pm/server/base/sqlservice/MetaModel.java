/*
 * Reads the monitoring catalog tables in the DB2PM schema over a connection the caller supplies.
 * It returns category names per data source type, table names per category in processing order,
 * and complete MTTable objects. After an SQLException, each query method logs the error through
 * the trace router and returns whatever rows it read before the failure. Its own statements and
 * result sets are closed, but the connection itself is left open for the caller.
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

/**
 * Purpose:     Representation of monitor collection metadata
 * 
 * Description: Needed to keep meta data accessible per SQL collection based on history or inflight
 * 
 * Constraints: meta data is shared and NOT protected from modification
 * 
 */
public class MetaModel
{
  /**
   * Passed to MTTable as the schema name, so it is matched against the MT_SCHEMA column of
   * mt_table.
   */
  private static final String           SCHEMA_DB2PM = "<SCHEMA_DB2PM>";
  private String                        schema = null;
  private PEInstanceData                instanceData = null;
  private TraceRouter2                  traceRouter = null;
  
  public MetaModel(PEInstanceData instanceData_p)
  {
    instanceData = instanceData_p;
    traceRouter = instanceData.getTraceRouter();
    schema = "DB2PM";
  }

  /**
   * Returns one entry per matching mt_category row, so a name stored twice for the same data
   * source type appears twice.
   */
  public ArrayList<String> getCategories(Connection con, String mc_data_source_type)
  {
    ArrayList<String> categories = new  ArrayList<String>();
    String value = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try
    {
      pstmt = con.prepareStatement("select mc_category_name from " + schema + ".mt_category where mc_datasource_type=?");
      pstmt.setString(1,mc_data_source_type);
      rs = pstmt.executeQuery();
        
      while (rs.next())
      {
        value = rs.getString(1);
        categories.add(value);
      }
    }
    catch (SQLException e)
    {
      writeToErr("." + "getCategories" + ":" + e.toString());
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
    
    return(categories);
  }
  
  public ArrayList<String> getCategoryTableNames(Connection con, String mt_hd_category)
  {
    ArrayList<String> tables = new ArrayList<String>();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    int order = -1;
    
    // Grouping by table name yields each name once, and ordering by its highest
    // mt_processing_order sorts them; for example, A with orders 3 and 5 and B with order 4 gives
    // B, then A.
    try
    {
      //  don't change the order of the tables in the group by - order by clauses!
      pstmt = con.prepareStatement("select " +
                                   "max(mt_table_name),max(mt_processing_order) " +
                                   "from " + 
                                   schema + ".mt_table " +
                                   "where mt_hd_category=? " +
                                   "group by mt_table_name " +
                                   "order by max(mt_processing_order)");
      pstmt.setString(1,mt_hd_category);
      rs = pstmt.executeQuery();
        
      while (rs.next())
      {
        value = rs.getString(1);
        order = rs.getInt(2);
        tables.add(value);
      }
    }
    catch (SQLException e)
    {
      writeToErr("." + "getCategoryTables" + ":" + e.toString());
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
    
    return(tables);
  }
  
  
  /**
   * Builds a new MTTable on every call, which runs the table, rule and column queries again;
   * nothing is cached here.
   */
  public MTTable getTable(Connection con, String tableName_p, double dbVersion_p)
  {
    MTTable ret_val = new MTTable(con,instanceData,tableName_p,SCHEMA_DB2PM, dbVersion_p);
    return(ret_val);
  }

  /**
   * Log messages go out at trace level 3 and errors at level 1, and are silently dropped without a
   * trace router.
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

  protected void writeToConsole(String string_p)
  {
    PEConsole.println(string_p);
    writeToLog(string_p);
  }  
}
