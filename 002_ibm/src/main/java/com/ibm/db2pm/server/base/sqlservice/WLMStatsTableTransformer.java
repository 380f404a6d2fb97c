package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/** Transformation of an in-memory table of a WLM Statistics Event Monitor.
 * 
*/

public class WLMStatsTableTransformer extends PETableTransformer
{
  /** The aggregation table corresponding to the instance sampling table */
  private MTTable aggregationModel = null;
  /** The transformer to be used for copying the aggregation table instances */
  private PETableTransformer2 transformer2 = null;
  
  
  /** Constructs an instance
   * 
   * @param instanceData The description of a PE instance
   * @param targetTableName The full table name
   * @param tableModel The model of the table to be transformed
   */
  public WLMStatsTableTransformer(PEInstanceData instanceData, String targetTableName, MTTable tableModel)
  {
    // The aggregation model is a copy of tableModel, so both transformers write the same target
    // table.
    super(instanceData, targetTableName, tableModel);
    aggregationModel = getAggregationModel(tableModel);
    transformer2 = new PETableTransformer2(instanceData, targetTableName, aggregationModel);
  }
  /** Copies the table data and, if any rows were copied, the aggregated rows read back from the target
   * @param sourceContext The context object for a particular source instance
   * @param targetCon The target connection
   * @return The count of data rows copied, including the aggregated rows
   * @throws SQLException If a database access fails
   */
  @Override
  public int copy(SourceContext sourceContext, Connection targetCon) throws SQLException
  {
    // Aggregation runs only when this interval produced rows, so an empty interval adds no
    // aggregated rows.
    int rows = super.copy(sourceContext, targetCon);
    if (rows > 0)
    {
      Connection sourceCon = sourceContext.getSourceConnection();
      // transformer2 reads from the source connection, so it is pointed at the target to read back
      // the rows just written; the original is set back afterwards.
      sourceContext.setSourceConnection(targetCon);
      rows += transformer2.copy(sourceContext);
      sourceContext.setSourceConnection(sourceCon);
    }
    return rows;
  }
  
  /** Builds the aggregation model: every column is read from the target table itself, MEMBER_ID is set to -2 */
  private MTTable getAggregationModel(MTTable tableModel)
  {
    MTTable aggModel = new MTTable(tableModel);
    ArrayList<MTColumn> columns = aggModel.getColumns();
    int iEnd = columns.size();
    for (int i = 0; i < iEnd; i++)
    {
      MTColumn col = columns.get(i);
      String name = col.getColumnName();
      if (name.equalsIgnoreCase("MEMBER_ID"))
      {
        // Marker text read by the transformer: MEMBER_ID takes the constant -2 instead of a column
        // value.
        col.setSourceColumn("<CONSTANT><-2>");
      }
      else
        col.setSourceColumn(col.getColumnName());
    }
    // Limits the read-back to rows of the current collect time and database, so earlier intervals
    // are not aggregated again.
    aggModel.setSourcePredicates("INTERVAL_TO=<COLLECTTIME> AND DB_NAME=<DB_NAME>");
    // Source is the target table itself, schema-qualified.
    String source = aggModel.getSchema() + "." + aggModel.getTableName();
    aggModel.setSourceObject(source);
    return aggModel;
  }
}
