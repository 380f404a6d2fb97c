package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.dataaccess.counter.BinaryCounter;
import com.ibm.db2pm.dataaccess.counter.Counter;
import com.ibm.db2pm.dataaccess.counter.DecimalCounter;
import com.ibm.db2pm.dataaccess.counter.IntCounter;
import com.ibm.db2pm.dataaccess.counter.LongCounter;
import com.ibm.db2pm.dataaccess.counter.StringCounter;
import com.ibm.db2pm.dataaccess.counter.TSCounter;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * This class loads the information from the Field Table and
 * Hirarchy table to build fast and efficient indices on
 * the contents
 *
 */
public class MetaInfoContainer
{
  /**
   * The key is the upper-cased, trimmed field name; the first entry for a name is kept.
   */
  private HashMap m_entryMap = null;
  /**
   * This maps an upper-cased qualifier name to its target Entry; the last row with a given
   * qualifier wins.
   */
  private HashMap m_qualMap = null;
  /**
   * Before processHirarchy the keys are HirarchyNode objects and the values are parent list name
   * strings. Afterwards the keys are upper-cased table names and the values are HirarchyNode
   * objects.
   */
  private HashMap m_nodeMap = null;
  /**
   * This maps a table name to the ArrayList of its primary key entries.
   */
  private HashMap m_primaryKeyMap = null;
  private HirarchyNode m_rootNode = null;
  /**
   * There is at most one NodeRelation per parent/child table pair.
   */
  private ArrayList m_relations = null;
  /** Stores the extracted node numbers */
  private int[] m_nodeNumbers = null;

  /** The host names of the nodes */
  private String[] m_hostNames = null;

  protected ToolBox m_toolBox = null;
  /**
   * Defines an entry of the field table
   *
   *
   */
  public class Entry
  {
    private String m_columnName = null;
    private String m_tableName = null;
    private String m_fieldName = null;
    private String m_qualifierName = null;
    private boolean m_derived = false;
    private boolean m_delta = false;
    private boolean m_primary = false;
    private int m_type = 0;

    /**
     * The internally used constructor
     *
     * @param columnName The column name in the table
     * @param tableName The name of the table
     * @param fieldName The name of the counter which identifies the entry
     * @param qualifier The qualifier name of the counter, can be null
     * @param derived True if the counter is a derived counter
     * @param delta True if the counter holds delta information
     * @param primary The primary key flag
     * @param type The data type as defined in Counter
     */
    protected Entry(String columnName,
                    String tableName,
                    String fieldName,
                    String qualifier,
                    boolean derived,
                    boolean delta,
                    boolean primary,
                    int type)
    {
      m_columnName = columnName;
      m_tableName = tableName;
      m_fieldName = fieldName;
      m_qualifierName = qualifier;
      m_derived = derived;
      m_delta = delta;
      m_primary = primary;
      m_type = type;
    }

    /**
     * Returns the column name
     *
     * @return String
     */
    public String getColumnName()
    {
      return m_columnName;
    }

    /**
     * Returns the table name in which the Counter is organized
     *
     * @return String
     */
    public String getTableName()
    {
      return m_tableName;
    }

    /**
     * Returns the internal field name, which is used to identify the counter
     *
     * @return String
     */
    public String getFieldName()
    {
      return m_fieldName;
    }

    /**
     * Can return null if this isn't a qualifier field
     *
     * @return String
     */
    public String getQualifierName()
    {
      return m_qualifierName;
    }

    /**
     * Returns if this is a derived field
     *
     * @return boolean
     */
    public boolean isDerived()
    {
      return m_derived;
    }

    /**
     * Returns if this is delta capable field
     *
     * @return boolean
     */
    public boolean isDeltaCapable()
    {
      return m_delta;
    }

    /**
     * Returns if this is a primary key field
     *
     * @return boolean
     */
    public boolean isPrimaryKey()
    {
      return m_primary;
    }

    /**
     * Marks the field as Primary key
     *
     */
    protected void markAsPrimaryKey()
    {
      m_primary = true;
    }

    /**
     * Returns the internal type
     *
     * @return int
     * @see Counter
     */
    public int getType()
    {
      return m_type;
    }

    /**
     * Checks if both entries points to the same field
     *
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj)
    {
      // Entries are equal by field name alone. An entry with a null field name equals nothing, not
      // even itself. hashCode is not overridden, and within this class the equality is used only
      // by List.contains.
      boolean ret = false;

      if (obj instanceof Entry)
      {
        Entry cmp = (Entry)obj;

        if (cmp.m_fieldName !=null && m_fieldName != null)
        {
          ret = cmp.m_fieldName.equals(m_fieldName);
        }
      }

      return ret;
    }

    /**
     * Builds a text representation of this object to be displayed in the console
     *
     * @return String
     */
    public String toString()
    {
      String ret = "Entry <"+m_fieldName+",";

      switch (m_type)
      {
        case 1 : ret +="BINARY"; break;
        case 2 : ret +="STRING"; break;
        case 3 : ret +="INTEGER"; break;
        case 4 : ret +="TIME"; break;
        case 5 : ret +="DATE"; break;
        case 7 : ret +="LONG"; break;
        case 8 : ret +="DECIMAL"; break;
        default: ret +="UNKNOWN";
      }

      ret += "> mapped on "+m_columnName+ " of "+m_tableName;

      return ret;
    }
  }

  /**
   * Defines a hirarchy node
   *
   *
   */
  public class HirarchyNode
  {
    private String m_tableName = null;
    private String m_listName= null;
    private String m_category= null;
    private boolean m_cimTable = false;
    private HirarchyNode m_parentNode = null;

    /**
     * Constructor
     *
     * @param tableName The name of the Table
     * @param category The category this node represents
     * @param cimTable Indicator that is CIM table
     * @param listName The list name to display the node
     */
    protected HirarchyNode(String tableName, String category, boolean cimTable, String listName)
    {
      m_tableName = tableName;
      m_category = category;
      m_cimTable = cimTable;
      m_listName = listName;
    }

    /**
     * Returns the table name
     *
     * @return String
     */
    public String getTableName()
    {
      return m_tableName;
    }

    /**
     * Checks if This is a CIM table
     *
     * @return boolean
     */
    public boolean isCIMTable()
    {
      return m_cimTable;
    }

    /**
     * Returns the category
     *
     * @return String
     */
    public String getCategory()
    {
      return m_category;
    }

    /**
     * Returns the display name of the ListNode
     *
     * @return String
     */
    public String getCounterListName()
    {
      return m_listName;
    }

    /**
     * Returns the parent node
     *
     * @return HirarchyNode
     */
    public HirarchyNode getParentNode()
    {
      return m_parentNode;
    }

    /**
     * Sets the parent of this node
     *
     * @param parent The parent node
     */
    protected void setParentNode(HirarchyNode parent)
    {
      m_parentNode = parent;
    }

    /**
     * Checks if both nodes represent the same element
     *
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj)
    {
      // Nodes are equal when both the table names and the list names are equal, with two nulls
      // counting as equal. This is the key equality used while m_nodeMap is keyed by nodes.
      boolean ret = false;

      if (obj != null && obj instanceof HirarchyNode)
      {
        HirarchyNode cmp = (HirarchyNode)obj;

        if (m_tableName != null && cmp.m_tableName != null)
        {
          ret = m_tableName.equals(cmp.m_tableName);
        }
        else
        {
          if (m_tableName == cmp.m_tableName)
          {
            ret = true;
          }
        }

        if (ret)
        {
          if (m_listName != null && cmp.m_listName != null)
          {
            ret = m_listName.equals(cmp.m_listName);
          }
          else
          {
            if (m_listName != cmp.m_listName)
            {
              ret = false;
            }
          }
        }
      }

      return ret;
    }

    /**
     * This is consistent with equals: the two string hash codes are summed, with null counting as
     * 0.
     */
    public int hashCode()
    {
      int ret = 0;

      if (m_tableName != null)
      {
        ret = m_tableName.hashCode();
      }

      if (m_listName != null)
      {
        ret+= m_listName.hashCode();
      }

      return ret;
    }

    /**
     * Builds a text representation of the object
     *
     * @return String
     */
    public String toString()
    {
      String ret = "HirarchyNode<"+m_listName+","+m_tableName+"> has ";

      if (m_parentNode != null)
      {
        ret += m_parentNode.getCounterListName()+" as parent.";
      }

      return ret;
    }
  } //end class HierarchyNode

  /**
   * Defines the relation between parent and child node
   *
   *
   */
  private class NodeRelation
  {
    /**
     * m_counterMappings maps each parent-side counter name to its child-side counter name.
     */
    protected String m_parentTableName = null;
    protected String m_childTableName = null;
    protected HashMap m_counterMappings = null;

    /**
     * Constructor
     *
     * @param parent
     * @param child
     */
    protected NodeRelation(String parent, String child)
    {
      m_parentTableName = parent;
      m_childTableName = child;
      m_counterMappings = new HashMap();
    }

    /**
     * Adds the counter name link between parent and child
     *
     * @param parentCounterName
     * @param childCounterName
     */
    protected void addNodeRelation(String parentCounterName,String childCounterName)
    {
      m_counterMappings.put(parentCounterName,childCounterName);
    }
  }

  /**
   * Constructor
   *
   * @param instanceData The data of the monitored instance
   * @param conn Connection from which the information are extracted
   *
   * @throws DataAccessException Throws an exception if an error occurs
   */
  public MetaInfoContainer(PEInstanceData instanceData, Connection conn) throws DataAccessException
  {
    // The unchecked argument and state exceptions pass through unwrapped. An SQLException from
    // isClosed becomes DataAccessException code 1, while the load methods use code 2.
    if (conn == null)
    {
      throw new IllegalArgumentException("The connection parameter can't be null");
    }

    try
    {
      if (conn.isClosed())
      {
        throw new IllegalStateException("The connection can't be closed");
      }
    }
    catch (SQLException sqle)
    {
       throw new DataAccessException(sqle,1);
    }

    m_toolBox = new ToolBox(instanceData,"MetaInfoContainer");

    // This order is required. addEntry refuses entries once m_nodeMap exists, so fields must load
    // before the hierarchy. Relations need the loaded entries to mark primary keys.
    // processHirarchy re-keys the node map and must run last.
    loadMetaInfoTable(conn);
    loadHirarchyInformation(conn);
    loadRelationInformation(conn);
    loadInstanceInformation(conn);
    processHirarchy();
  }

  /**
   * Loads the field data
   *
   * @param source
   *
   * @throws DataAccessException Throws an exception if the loading fails
   */
  private void loadMetaInfoTable(Connection source) throws DataAccessException
  {
    Statement stmt = null;
    ResultSet rset = null;

    m_toolBox.trace(ToolBox.CALL,"MetaInfoContainer->loadMetaInfoTable(..)");

    try
    {
      boolean hasClientKeyColumn = false;

      // check if there is the client key column
      hasClientKeyColumn = JDBCUtilities.doesColumnExist(source,"DB2PM","MT_COLUMN","MC_CLIENT_KEY");

      StringBuffer sql = new StringBuffer();
      sql.append("SELECT MC_COLUMN_NAME, MC_TABLE_NAME, MC_FIELD_NAME, MC_DERIVED_FIELD, ");
      sql.append("MC_DELTA, ");

      if (hasClientKeyColumn)
      {
        sql.append("MC_CLIENT_KEY, ");
      }
      else
      {
        sql.append("MC_PRIMARY_KEY, ");
      }

      sql.append("MC_DATA_TYPE, MC_QUALIFIER_NAME");
      sql.append(" FROM DB2PM.MT_COLUMN ");
      sql.append("WHERE MC_FIELD_NAME IS NOT NULL ");
      sql.append("AND MC_ONLINE_COUNTER = 'Y'");
      // the metrics of the SQL-based tables (the in-flight history's) are not the snapshot's, though some share its names
      sql.append(" AND MC_TABLE_NAME NOT IN (SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE WHERE MT_SQL_CATEGORY IS NOT NULL)");



      stmt = source.createStatement();

      rset = stmt.executeQuery(sql.toString());
      while (rset.next())
      {
        String sColumnName = rset.getString(1);      // COLUMN NAME
        String sTableName = rset.getString(2);       // TABLE_NAME
        String sFieldName = rset.getString(3);       // FIELD_NAME (INTERNAL)
        String sDerived = rset.getString(4);         // DERIVED_FIELD
        String sDelta = rset.getString(5);
        // Column 6 is MC_CLIENT_KEY when that column exists and MC_PRIMARY_KEY otherwise. Either
        // way it is read as the primary key flag.
        String sPrimary = rset.getString(6);         // PRIMARY_KEY
        String sDataType = rset.getString(7);        // DATA_TYPE
        String sQualifier = rset.getString(8);       // QUALIFIER_NAME

        boolean bDerived = false;
        boolean bDelta = false;
        boolean bPrimary = false;
        boolean err = false;
        int iDataType = 0;

        // Rows lacking a column name, table name, field name or data type are skipped without a
        // trace.
        if (sColumnName != null && sTableName != null && sFieldName != null &&
            sDataType != null)
        {
          // Field names are upper-cased here, while column and table names are only trimmed when
          // the entry is added.
          sFieldName = NLSUtilities.toUpperCase(sFieldName.trim());
          sDataType = NLSUtilities.toUpperCase(sDataType.trim());

          if (sDerived != null)
          {
            // Any value whose trimmed text starts with y or Y counts as true, such as "Yes" or "
            // y".
            bDerived = NLSUtilities.toLowerCase(sDerived).trim().startsWith("y");
                }

          if (sDelta != null)
          {
            bDelta = NLSUtilities.toLowerCase(sDelta).trim().startsWith("y");
          }

          // INTERVAL_TO and INTERVAL_FROM never become primary keys from this column. For other
          // columns the value must be exactly "primary key", ignoring case and surrounding blanks.
          if (sPrimary != null  &&
              !sColumnName.equalsIgnoreCase("INTERVAL_TO") &&
              !sColumnName.equalsIgnoreCase("INTERVAL_FROM"))
          {
            bPrimary = NLSUtilities.toLowerCase(sPrimary.trim()).equals("primary key");
          }

          if (!err)
          {
            // The tests are substring matches, so their order matters. TIMESTAMP is tested before
            // TIME, BIGINT before INT, and DEC with a comma before plain DEC. For example,
            // "DECIMAL(15,2)" gives 8, "DECIMAL(19)" gives 7, and "SMALLINT" already matches INT
            // and gives 3.
            if (sDataType.indexOf("TIMESTAMP") != -1)
            {
              iDataType = 5;
            }
            else if (sDataType.indexOf("TIME") != -1)
            {
              iDataType = 4;
            }
            else if (sDataType.indexOf("VARCHAR") != -1)
            {
              iDataType = 2;
            }
            else if (sDataType.indexOf("CHAR") != -1)
            {
              iDataType = 2;
            }
            else if (sDataType.indexOf("DEC") != -1 && sDataType.indexOf(",") != -1)
            {
              iDataType = 8;
            }
            else if (sDataType.indexOf("BIGINT") != -1 || sDataType.indexOf("DEC") != -1)
            {
              iDataType = 7;
            }
            else if (sDataType.indexOf("INT") != -1)
            {
              iDataType = 3;
            }
            else if (sDataType.indexOf("SMALL") != -1)
            {
              iDataType = 3;
            }
            else if (sDataType.indexOf("BINARY") != -1)
            {
              iDataType = 1;
            }
            else if (sDataType.indexOf("DOUBLE") != -1)
            {
              iDataType = 8;
            }
            else if (sDataType.indexOf("CLOB") != -1)
            {
              iDataType = 2;
            }
            else
            {
              // A row with an unrecognised type is dropped. For the two named fields this happens
              // without a trace message.
              if (!sFieldName.equals("PQ_MD_CNT") && !sFieldName.equals("PQT_MD_CNT"))
              {
                m_toolBox.trace(ToolBox.ERROR,"Entry "+sFieldName+" has invalid type "+
                                 sDataType);
              }

              err = true;
            }
          }

          if (!err)
          {
            addEntry(sColumnName.trim(),sTableName.trim(),sFieldName,sQualifier,bDerived,
                     bDelta,bPrimary,iDataType);
          }
         }
      }

      m_toolBox.trace(ToolBox.TRACE,"Added "+size()+" entries to MetaInfoContainer.");
    }
    catch (SQLException sqle)
    {
      m_toolBox.trace(ToolBox.ERROR,"Load of fieldtable failed due to SQLException");
      m_toolBox.trace(ToolBox.ERROR,"SQLExceptionText: "+sqle.getMessage());

      throw new DataAccessException(sqle,2);
    }
    finally
    {
      ToolBox.secureClose(rset);
      ToolBox.secureClose(stmt);
    }
  }

  /**
   * Loads the information from the hirachie table
   *
   * @param source As indicated
   *
   * @throws DataAccessException Throws an exception on load failure
   */
  private void loadHirarchyInformation(Connection source) throws DataAccessException
  {
    int count = 0;
    Statement stmt = null;
    ResultSet rset = null;
    m_toolBox.trace(ToolBox.CALL,"MetaInfoContainer->loadHirarchyInformation(..)");

    try
    {
      ArrayList cimTables = new ArrayList();

      stmt = source.createStatement();

      try
      {
        // Any failure of this query, including a missing CIM table, is ignored and leaves the list
        // empty. Every node is then built as a non-CIM table.
        rset = stmt.executeQuery("SELECT DISTINCT MC_TABLE_NAME FROM DB2PM.MT_CIM_COLUMN");

        while (rset.next())
        {
          String tableName = rset.getString(1);

          if (tableName !=null)
          {
            tableName = NLSUtilities.toUpperCase(tableName.trim());

            if (tableName.length() > 0)
            {
                if (!cimTables.contains(tableName))
                {
                  cimTables.add(tableName);
                }
              }
            }
          }
        }
        catch (Throwable t)
        {
        }
        finally
        {
          // Only the result set is closed, because the statement is reused for the table query
          // below. rset is set to null so the outer finally does not close it a second time.
          if (rset != null)
          {
            rset.close();
            rset = null;
          }
        }

      rset = stmt.executeQuery("SELECT MT_TABLE_NAME, MT_HD_CATEGORY, "+
                               "MT_REPEATING_BLOCK, MT_REPEATING_BLOCK_PARENT "+
                               "FROM DB2PM.MT_TABLE "+
                               "WHERE MT_ONLINE_TABLE = 'Y'");

      while (rset.next())
      {
         String tableName = rset.getString(1);
         String category = rset.getString(2);
         String repName = rset.getString(3);
         String parent = rset.getString(4);

         boolean cimTable = false;

         if (tableName != null)
         {
           // hack for system parameter list, which has a repeatingUnit but
           // has to be displayed under general instead of thread
           if (category != null)
           {
             // SYSTEMPARAMETER tables that name STDTSS as list name or as parent are moved to
             // SYSPINST. Only one of the two is rewritten per row, and the list name takes
             // precedence.
             if (category.equalsIgnoreCase("SYSTEMPARAMETER"))
             {
               if (repName != null && repName.equalsIgnoreCase("STDTSS"))
               {
                 repName = "SYSPINST";
               }
               else if (parent != null && parent.equalsIgnoreCase("STDTSS"))
               {
                 parent = "SYSPINST";
               }
             }
           }

           tableName = NLSUtilities.toUpperCase(tableName.trim());

           // Both sides are upper-cased and trimmed, so the CIM check ignores case and surrounding
           // blanks.
           cimTable = cimTables.contains(tableName);
         }

         addHirarchy(tableName,category,cimTable, repName, parent);
         count++;
       }

      m_toolBox.trace(ToolBox.TRACE,"Added "+count+" hirarchy nodes to MetaInfoContainer");
    }
    catch (SQLException sqle)
    {
      m_toolBox.trace(ToolBox.ERROR,"Load of hirarchy table failed due to SQLException");
      m_toolBox.trace(ToolBox.ERROR,"SQLExceptionText: "+sqle.getMessage());

      throw new DataAccessException(sqle,2);
    }
    finally
    {
      ToolBox.secureClose(rset);
      ToolBox.secureClose(stmt);
    }
  }

  /**
   * Loads the relation information
   *
   * @param source
   *
   * @throws DataAccessException Throws an exception on load failure
   */
  private void loadRelationInformation(Connection source) throws DataAccessException
  {
    int count = 0;
    Statement stmt = null;
    ResultSet rset = null;

    m_toolBox.trace(ToolBox.CALL,"MetaInfoContainer->loadRelationInformation(..)");

    try
    {
      stmt = source.createStatement();
      // The WHERE conditions on both joined MT_COLUMN aliases discard rows that found no matching
      // column. Only relations with online counters on both ends are read. MEMBER columns are
      // excluded here and handled by markAllMembersAsPrimary.
      rset = stmt.executeQuery("SELECT DB2PM.MT_RELATION.MR_SRCTABLENAME AS MR_SRCTABLENAME, "+
                               "DB2PM.MT_RELATION.MR_TGTTABLENAME AS MR_TGTTABLENAME, "+
                               "DB2PM.MT_COLUMN.MC_FIELD_NAME AS MC_SRCFIELDNAME, "+
                               "MT_SECCOLUMN.MC_FIELD_NAME AS MC_TGTFIELDNAME "+
                               "FROM DB2PM.MT_RELATION "+
                               "LEFT OUTER JOIN DB2PM.MT_COLUMN ON "+
                               "( DB2PM.MT_RELATION.MR_SRCTABLENAME  = DB2PM.MT_COLUMN.MC_TABLE_NAME AND "+
                               "DB2PM.MT_RELATION.MR_SRCCOLUMNNAME = DB2PM.MT_COLUMN.MC_COLUMN_NAME ) "+
                               "LEFT OUTER JOIN DB2PM.MT_COLUMN MT_SECCOLUMN ON "+
                               "( DB2PM.MT_RELATION.MR_TGTTABLENAME = MT_SECCOLUMN.MC_TABLE_NAME AND "+
                               "DB2PM.MT_RELATION.MR_TGTCOLUMNNAME = MT_SECCOLUMN.MC_COLUMN_NAME ) "+
                               "WHERE DB2PM.MT_COLUMN.MC_ONLINE_COUNTER = 'Y' "+
                               "AND MT_SECCOLUMN.MC_ONLINE_COUNTER = 'Y' "+
                               "AND DB2PM.MT_RELATION.MR_SRCCOLUMNNAME <> 'MEMBER' "+
                               "AND DB2PM.MT_RELATION.MR_TGTCOLUMNNAME <> 'MEMBER'");

      while (rset.next())
      {
        String srcTableName = rset.getString(1);
        String tgtTableName = rset.getString(2);
        String srcFieldName = rset.getString(3);
        String tgtFieldName = rset.getString(4);

        if (srcTableName !=null && tgtTableName !=null &&
            srcFieldName != null && tgtFieldName !=null)
        {
          // A relation between different tables becomes a parent/child mapping. A relation of a
          // table onto itself with the same field on both ends marks that field as a primary key.
          // Other self relations are ignored.
          if (!srcTableName.equals(tgtTableName))
          {
            addRelation(srcTableName,srcFieldName,tgtTableName,tgtFieldName);
            count++;
          }
          else
          {
	        if (srcFieldName.equals(tgtFieldName))
            {
              markEntryPrimary(srcFieldName);
            }
          }
        }
      }

      // Every entry on a MEMBER column becomes a primary key, since MEMBER rows were filtered out
      // of the query above.
      markAllMembersAsPrimary();
      m_toolBox.trace(ToolBox.TRACE,"Added "+count+" relations to MetaInfoContainer");
    }
    catch (SQLException sqle)
    {
      m_toolBox.trace(ToolBox.ERROR,"Load of relation table failed due to SQLException");
      m_toolBox.trace(ToolBox.ERROR,"SQLExceptionText: "+sqle.getMessage());

      throw new DataAccessException(sqle,2);
    }
    finally
    {
      ToolBox.secureClose(rset);
      ToolBox.secureClose(stmt);
    }
  }

  /**
   * Loads the partition numbers and the host names of the instance
   *
   * @param conn the connection
   */
  private void loadInstanceInformation(Connection conn)
  {
    DBE_Instances instance = m_toolBox.getInstanceData().getInstance();
    String partitionNumbers = instance.getI_partitionnumbers();
    Statement stmt = null;
    ResultSet rs = null;

    if (partitionNumbers != null)
    {
      // The partition list is blank-separated. Non-numeric tokens are skipped and repeats are
      // dropped, keeping the first order. For example, "0 1 x 1 3" gives {0, 1, 3}.
      StringTokenizer tokenizer = new StringTokenizer(partitionNumbers.trim()," ");
      ArrayList nodeList = new ArrayList();

      while(tokenizer.hasMoreTokens())
      {
        String strPartNumber = tokenizer.nextToken().trim();
        Integer partNumber = null;

        try
        {
          partNumber = new Integer(strPartNumber);
        }
        catch (NumberFormatException nfe)
        {
          continue;
        }

        if (!nodeList.contains(partNumber))
        {
          nodeList.add(partNumber);
        }
      }

    // Move in the extracted node numbers
    m_nodeNumbers = new int[nodeList.size()];
    for ( int i = 0 ; i < nodeList.size() ; i++ )
       m_nodeNumbers[i] = ((Integer)nodeList.get(i)).intValue();
    }

    if (m_nodeNumbers != null)
    {
      try
      {
        // retrieve the required information from DB2 system
        stmt = conn.createStatement();
        rs = stmt.executeQuery("SELECT PARTITION_NUMBER, HOST_NAME FROM " +
                               instance.getI_schema_db2pm()+".DB_PARTITIONS");

        // Host names are index-aligned with m_nodeNumbers. A partition without a DB_PARTITIONS row
        // or with a null host keeps a null entry. Rows for partitions not in the list are ignored.
        m_hostNames = new String[m_nodeNumbers.length];

        while (rs.next())
        {
          int part = rs.getInt(1);
          String host = rs.getString(2);

          if (host != null)
          {
            for (int scan = 0; scan < m_nodeNumbers.length; scan++)
            {
              if (m_nodeNumbers[scan] == part)
              {
                m_hostNames[scan] = host.trim();
                break;
              }
            }
          }
        }
      }
      catch (SQLException sqle)
      {
        // A failed host lookup is only traced, and construction continues with whatever host names
        // were already set.
        m_toolBox.trace(ToolBox.TRACE,"MetaInfoContainer.loadInstanceInformation: SQLException during loadInstanceInformation. Error message as follows.");
        m_toolBox.trace(ToolBox.TRACE,JDBCUtilities.getExtendedSQLErrorMessage(sqle));
      }
      finally
      {
        ToolBox.secureClose(rs);
        ToolBox.secureClose(stmt);
      }
    }

    // After this both arrays are non-null and have the same length, even when no partition numbers
    // are configured.
    if (m_nodeNumbers == null)
    {
      m_nodeNumbers = new int[0];
    }

    if (m_hostNames == null)
    {
      m_hostNames = new String[m_nodeNumbers.length];
    }
  }

  /**
   * Adds an entry to the information
   *
   * @param fieldName The internal field name
   * @param columnName The column name
   * @param tableName The table in which the counter is located
   * @param qualifierName An assigned qualifier name, null if no one is available
   * @param derived Flag that indicates if this is a derived field
   * @param delta Flag that indicates if this field is delta capable
   * @param primary Flag that indicates if this field is part of the primary key (for the current table)
   * @param type The data type as defined in Counter
   *
   * @see Counter
   */
  private void addEntry(String columnName, String tableName, String fieldName,
                        String qualifierName, boolean derived, boolean delta,
                        boolean primary, int type)
  {
    Entry newEntry = null;

    if (columnName == null || tableName == null || fieldName == null)
    {
      throw new IllegalArgumentException("The values can't be null");
    }
    // All entries must come before any hierarchy node; the existence of m_nodeMap is the marker.
    if (m_nodeMap !=null)
    {
      throw new IllegalStateException("Can't add entries after having added hirarchy nodes");
    }

    if (m_entryMap == null)
    {
      m_entryMap = new HashMap();
    }
    if (m_primaryKeyMap == null)
    {
      m_primaryKeyMap = new HashMap();
    }

    if ( qualifierName != null )
       qualifierName = NLSUtilities.toUpperCase(qualifierName.trim());


    synchronized (m_entryMap)
    {
      String newName = NLSUtilities.toUpperCase(fieldName.trim());

      // For a duplicate field name the first Entry is kept, and the later row's column, table and
      // type are discarded. The later row's primary flag and qualifier below are still applied to
      // the kept entry.
      if ((newEntry = (Entry)m_entryMap.get(newName)) == null)
      {
        newEntry = new Entry(columnName, tableName, newName, qualifierName,
                             derived, delta, primary, type);
        m_entryMap.put(newName,newEntry);
      }
    }

    if (primary)
    {
      synchronized (m_primaryKeyMap)
      {
        // The key is the upper-cased, trimmed table name, matching the lookup in
        // getPrimaryKeysOfTable.
        ArrayList primKeyList = (ArrayList)m_primaryKeyMap.get(NLSUtilities.toUpperCase(tableName.trim()));

        if (primKeyList == null)
        {
          primKeyList = new ArrayList();
          m_primaryKeyMap.put(NLSUtilities.toUpperCase(tableName.trim()),primKeyList);
        }

        if (!primKeyList.contains(newEntry))
        {
          primKeyList.add(newEntry);
        }
      }
    }

    if (qualifierName != null && newEntry !=null)
    {
      qualifierName = NLSUtilities.toUpperCase(qualifierName.trim());

      // An all-blank qualifier is ignored. A later row with the same qualifier name replaces the
      // earlier target.
      if (qualifierName.length() > 0)
      {
        if (m_qualMap == null)
        {
          m_qualMap = new HashMap();
        }

        m_qualMap.put(qualifierName,newEntry);
      }
    }
  }

  /**
   * Adds information about a hirarchy entry
   *
   * @param tableName The name of the table
   * @param category The category, can be null
   * @param listName The name of the list entry to display this entry in the GUI
   * @param parentListName The name of the parent list entry to display this entry in the GUI, can be null
   * @param cimCategory <b>True</b> if this is a CIM category
   */
  private void addHirarchy(String tableName, String category, boolean cimCategory,
                           String listName, String parentListName)
  {
    HirarchyNode newNode = new HirarchyNode(tableName,category,cimCategory,listName);
    String parent = null;

    // A missing parent is stored as the root sentinel, which processHirarchy recognises by the
    // same text.
    if (parentListName != null)
    {
      parent = parentListName;
    }
    else
    {
      parent = "<-<RootNode>->";
    }

    if (m_nodeMap == null)
    {
      m_nodeMap = new HashMap();
    }

    synchronized (m_nodeMap)
    {
      if (m_nodeMap.size() > 0)
      {
        // Keys are HirarchyNode objects only until processHirarchy runs. A string key means the
        // map has already been re-keyed by table name, and adding more nodes would mix key types.
        if (!(m_nodeMap.keySet().iterator().next() instanceof HirarchyNode))
        {
          throw new IllegalStateException("Can't add hirarchy after having processed the information");
        }
      }

      // Nodes equal by table name and list name are dropped, keeping the first node and its
      // parent.
      if (!m_nodeMap.containsKey(newNode))
      {
        m_nodeMap.put(newNode,parent);
      }
    }
  }

  /**
   * Adds relation information to the container
   *
   * @param parentTable The name of the parent table
   * @param parentField The field name which is linked to the parent table
   * @param childTable The name of the child table
   * @param childField The field name which is linked to the child
   */
  private void addRelation(String parentTable, String parentField,
                           String childTable, String childField)
  {
    NodeRelation rel = null;

    if (m_relations == null)
    {
      m_relations = new ArrayList();
    }

    parentTable = NLSUtilities.toUpperCase(parentTable.trim());
    childTable = NLSUtilities.toUpperCase(childTable.trim());
    parentField = NLSUtilities.toUpperCase(parentField.trim());
    childField = NLSUtilities.toUpperCase(childField.trim());

    // search for a valid node relation, otherwise create it
    Iterator i = m_relations.iterator();

    while (i.hasNext())
    {
      NodeRelation nr = (NodeRelation)i.next();

      // There is at most one NodeRelation per parent/child pair, and later rows add their field
      // pairs to it. A repeated parent field overwrites its earlier child field.
      if (nr.m_parentTableName.equals(parentTable) &&
          nr.m_childTableName.equals(childTable))
      {
        rel = nr;
        break;
      }
    }

    if (rel == null)
    {
      rel = new NodeRelation(parentTable,childTable);
      m_relations.add(rel);
    }

    // add the mapping
    rel.addNodeRelation(parentField,childField);
  }

  /**
   * Marks the referenced field as Primary Key
   *
   * @param fieldName
   */
  private void markEntryPrimary(String fieldName)
  {
    if (fieldName != null)
    {
      // Unknown field names are ignored.
      Entry entry = getEntry(fieldName.trim());

      if (entry != null)
      {
        ArrayList keyList = null;

        entry.markAsPrimaryKey();

        if (m_primaryKeyMap == null)
        {
          m_primaryKeyMap = new HashMap();
        }

        if ((keyList = (ArrayList)m_primaryKeyMap.get(NLSUtilities.toUpperCase(entry.getTableName().trim()))) == null)
        {
          keyList = new ArrayList();
          m_primaryKeyMap.put(NLSUtilities.toUpperCase(entry.getTableName().trim()),keyList);
        }

        if (!keyList.contains(entry))
        {
          keyList.add(entry);
        }
      }
    }
  }

  /**
   * Marks all members as primary key
   *
   */
  private void markAllMembersAsPrimary()
  {
    if (m_entryMap != null)
    {
      Iterator i = m_entryMap.values().iterator();

      while (i.hasNext())
      {
        Entry entry = (Entry)i.next();

        if (!entry.isPrimaryKey())
        {
          if (entry.getColumnName().equalsIgnoreCase("MEMBER"))
          {
            ArrayList primKeyList = null;

            if (m_primaryKeyMap == null)
            {
              m_primaryKeyMap = new HashMap();
            }

            if ((primKeyList = (ArrayList)m_primaryKeyMap.get(NLSUtilities.toUpperCase(entry.getTableName().trim()))) == null)
            {
              primKeyList = new ArrayList();
              m_primaryKeyMap.put(NLSUtilities.toUpperCase(entry.getTableName().trim()),primKeyList);
            }

            entry.markAsPrimaryKey();

            if (!primKeyList.contains(entry))
            {
              primKeyList.add(entry);
            }
          }
        }
      }
    }
  }

  /**
   * Returns an iterator array which contains all categories related to the
   * providing tables. The first element of the return data contains
   * is an iterator which contains the category list of snapshot categories.
   * The second element contains an iterator which contains a list of
   * CIM categories.
   *
   * @param tables Iterator to a list which contains the table names
   * @return Iterator[]
   */
  protected Iterator[] createCategoryList(Iterator tables)
  {
    ArrayList snapshotCategories = new ArrayList();
    ArrayList cimCategories = new ArrayList();

    if (tables != null && m_nodeMap != null)
    {
      synchronized(m_nodeMap)
      {
        boolean tableMEMSTATPOOLrequested = false;

        while (tables.hasNext())
        {
          String table = (String)tables.next();

          // MEMSTATPOOL is not looked up in the node map. Instead STATISTICS is appended at the
          // end, unless THREAD or STATISTICS is already in the snapshot list.
          if ( table.equalsIgnoreCase( "MEMSTATPOOL" ))
          {
        	  // MEMSTATPOOL needs the STATISTICS category unless THREAD or STATISTICS is already requested
        	  tableMEMSTATPOOLrequested = true;
          }
          else
          {
	          // The map is keyed by upper-cased table names and the name is not normalised here,
	          // so it must already be upper case to match.
	          HirarchyNode node = (HirarchyNode)m_nodeMap.get(table);

	          if (node != null)
	          {
	            String category = node.getCategory();

	            if (category != null)
	            {
	              if (node.isCIMTable())
	              {
	                if (!cimCategories.contains(category))
	                {
	                  cimCategories.add(category);
	                }
	              }
	              else
	              {
	                if (!snapshotCategories.contains(category))
	                {
	                  snapshotCategories.add(category);
	                }
	              }
	            }
	          }
        	}
        }
        
        if ( tableMEMSTATPOOLrequested )
        {
        	if( !snapshotCategories.contains( "THREAD" ) && !snapshotCategories.contains( "STATISTICS" ))
        	{
    	    	snapshotCategories.add( "STATISTICS" );
        	}
        }
        
      }
    }

    // Each list keeps the order of first appearance without duplicates. Both iterators are
    // returned even when empty.
    return new Iterator[]{snapshotCategories.iterator(),cimCategories.iterator()};
  }

  /**
   * Creates an ArrayList object containing all entries which has to
   * be sorted in the source list. This method is used to prepare the
   * sorting list for the Query class.<BR>The key value of the HashMap is a
   * string built as follows : <code>Mode:Qualifier name</code> . "Mode" is
   * a String which can have the values G for greater or equals, E for equals,
   * NE for not equals and S for smaller or equals. The value is either null
   * or an ArrayList which contains all counters which belongs to the key.
   *
   * @param list The source list
   * @return HashMap
   */
  protected HashMap createQualifierMap(QualifierList list)
  {
    HashMap ret = null;

    if (list != null)
    {
      ret = new HashMap();
      Iterator i = list.iterator();

      while (i.hasNext())
      {
        Counter qual = (Counter)i.next();
        // A qualifier name resolves to its target entry first. Only when there is none is the name
        // taken as a field name.
        Entry match = getQualifierTarget(qual.getName());
        
        if (match == null)
        {
          match = getEntry(qual.getName());
        }

        if (match != null)
        {
          String mode = null;
          String entryName = null;
          ArrayList sortedList = null;

          // Modes 0 and 5 give E, 3 and 4 give G, 6 and 7 give NE, and any other mode gives S. For
          // example, mode 4 on a counter resolving to field F gives the key "G:F".
          switch (list.getMode(qual))
          {
            case 0 :
            case 5 :
                  mode = "E";
                  break;
            case 3 :
            case 4 :
                  mode = "G";
                  break;
            case 6 :
            case 7 :
                  mode = "NE";
                  break;
            default : mode = "S";
          }


          entryName = mode +":"+match.getFieldName();

          if ((sortedList = (ArrayList)ret.get(entryName)) == null)
          {
            sortedList = new ArrayList();
            ret.put(entryName,sortedList);
          }

          // Counters resolving to the same field and mode share one list, in the order of the
          // source list.
          sortedList.add(qual);
        }
      }
    }

    // This is null when list is null. Counters that resolve to no entry are left out.
    return ret;
  }

  /**
   * Creates an HashMap object that can be used to group the entries. The key
   * value of the HashMap is the tablename. The value contains a list of
   * Entry objects which are contained in the table. In case of the source fields
   * and qualifiers this is limited to the entries of the last level table. In
   * case of a qualifier group the list contains all listed tables and additional
   * the tables that are needed to merge all parents into one table.<BR>
   * The single relation objects are needed to find the join fields for merging
   * group and context tables.
   *
   * @param source The source list of fields. A Entry that points to a table on a higher level
   *               the three tree will not be added because it isn't needed
   * @param quals The filter list, can be null
   * @return HashMap
   */
  protected HashMap createTableMap(FieldList source, QualifierList quals)
  {
    // The steps build on each other. Fields come first, so the later steps only add keys for
    // tables already selected. Qualifiers come last, so they never bring in a table of their own.
    HashMap ret = new HashMap();

    ArrayList addPrimaryKeys = new ArrayList();

    // add the fields
    {
       Iterator i = source.iterator();
       while (i.hasNext())
       {
          String name = (String)i.next();
          addToTableMap(ret, name, false);
       }
    }

    // Add all required primary keys and mandatory columns
    Iterator i = ret.keySet().iterator();

    while (i.hasNext())
    {
      String tableName = (String)i.next();
      // Primary keys of each selected table are collected by field name and added in one later
      // pass, so ret is not changed while its key set is iterated.
      ArrayList primKeys = (ArrayList)m_primaryKeyMap.get(NLSUtilities.toUpperCase(tableName.trim()));

      // add the primary keys
      if (primKeys != null)
      {
        Iterator j = primKeys.iterator();

        while (j.hasNext())
        {
          Entry primKeyEntry = (Entry)j.next();
          addPrimaryKeys.add(primKeyEntry.getFieldName());
        }
      }

      // add the mandatory columns
      if (   "DYNSQL".equalsIgnoreCase(tableName)
          || "STATEMENT".equalsIgnoreCase(tableName) )
      {
         Entry STMT_ID = null;
         Entry STMT_TEXT_CHUNK_ID = null;
         
         if ("DYNSQL".equalsIgnoreCase(tableName))
         {
            STMT_ID = getEntry("DSQLID");
            STMT_TEXT_CHUNK_ID = getEntry("DSQLCHID");
         }
         else
         {
            STMT_ID = getEntry("STMT2002");
            STMT_TEXT_CHUNK_ID = getEntry("STMTCHID");
         }

         if (    STMT_ID != null
              && STMT_TEXT_CHUNK_ID != null )
         {
            ArrayList list = (ArrayList)ret.get(tableName);
            
            if (list == null)
            {
               ret.put(tableName, list = new ArrayList());
            }
            
            if ( !list.contains(STMT_ID) )
            {
                list.add(STMT_ID);
            }

            if ( !list.contains(STMT_TEXT_CHUNK_ID) )
            {
                list.add(STMT_TEXT_CHUNK_ID);
            }
         }
      }
    }

    i = m_relations.iterator();

    next_relation: while (i.hasNext())
    {
      NodeRelation nr = (NodeRelation)i.next();
      boolean foundParent = false;
      boolean foundChild = false;
      Iterator tableIterator = ret.keySet().iterator();

      while (tableIterator.hasNext())
      {
        String tableName = (String)tableIterator.next();

        if (tableName.equalsIgnoreCase(nr.m_parentTableName))
        {
          foundParent = true;
        }
        else if (tableName.equalsIgnoreCase(nr.m_childTableName))
        {
          foundChild = true;
        }

        if (foundParent && foundChild)
        {
          break;
        }
      }

      // Only when both tables of a relation are selected are the join fields of both sides added,
      // so that the two tables can be merged.
      if (foundParent && foundChild)
      {
        Iterator mappingIterator = nr.m_counterMappings.keySet().iterator();

        while (mappingIterator.hasNext())
        {
          String sourceMap = (String)mappingIterator.next();
          String targetMap = (String)nr.m_counterMappings.get(sourceMap);

          if (sourceMap != null)
          {
            if (!addPrimaryKeys.contains(sourceMap))
            {
              addPrimaryKeys.add(sourceMap);
            }
          }

          if (targetMap != null)
          {
            if (!addPrimaryKeys.contains(targetMap))
            {
              addPrimaryKeys.add(targetMap);
            }
          }
        }
      }
    }

    // add the generated keys
    {
       Iterator iterator = addPrimaryKeys.iterator();
       while (iterator.hasNext())
       {
          String name = (String)iterator.next();
          addToTableMap(ret, name, false);
       }
    }

    // add the qualifier entries
    if (quals != null)
    {
      Iterator i1 = quals.iterator();

      while (i1.hasNext())
      {
        Counter qualCounter = (Counter)i1.next();
        // With the qualifier flag set, a counter is added only to a table already in the map. A
        // qualifier on an unselected table is dropped.
        addToTableMap(ret, qualCounter.getName(), true);
      }
    }

    return ret;
  }

  /**
   * addToTableMap
   *
   * helper method to add a counter by name to the TableMap
   * If the table of the counter isn't in the map yet and the counter isn't a qualifier,
   * a list with the grouping key entries of the table is created first. Then the counter
   * is added to the list assigned to the table name key in the HashMap
   *
   * For detailed description what will be done see
   * @see #createTableMap
   *
   * @param map the map which is currently filled
   * @param counterName name of the counter which shall be added
   * @param qualifier flag if the counter shall be added as qualifier only
   *
   */
  private void addToTableMap(HashMap map, String counterName, boolean qualifier)
  {
    Entry entry = getEntry(counterName);
    if (entry != null)
    {
      ArrayList entryList = (ArrayList)map.get(entry.getTableName());

      // A table entering the map is first seeded with its grouping key entries, except MEMBER.
      if (entryList == null  &&  qualifier == false)
      {
        // Passing null makes getGroupingKeys build a fresh relation copy on every call.
        String[] groupingKeys = getGroupingKeys(null,entry.getTableName());
        entryList = new ArrayList();

        // avoid deletion of reference counters
        for (int j = 0; j < groupingKeys.length; j++)
        {
          if (groupingKeys[j].equals("MEMBER") == false)
          {
            Entry groupingEntry = getEntry(groupingKeys[j]);
            if (entryList.contains(groupingEntry) == false)
            {
              entryList.add(groupingEntry);
            }
          }
        }
        map.put(entry.getTableName(), entryList);
      }

      if (entryList != null && entryList.contains(entry) == false)
      {
        entryList.add(entry);
      }
    }
    else
    {
      m_toolBox.trace(ToolBox.TRACE, "createTableMap didn't find entry for "+counterName);
    }
  }

  /**
   * Returns the entry to the given fieldName
   *
   * @param fieldName
   * @return Entry
   */
  public Entry getEntry(String fieldName)
  {
    Entry ret = null;

    if (m_entryMap != null && fieldName != null)
    {
      synchronized (m_entryMap)
      {
        ret = (Entry)m_entryMap.get(NLSUtilities.toUpperCase(fieldName.trim()));
      }
    }

    return ret;
  }

  /**
   * Returns if CIM data are available
   *
   * @return boolean
   */
  public boolean isCIMAccessEnabled()
  {
    String cimEnabled =  m_toolBox.getInstanceData().getInstance().getI_cim_enabled();
    boolean ret = false;

    if (cimEnabled != null)
    {
      cimEnabled = NLSUtilities.toUpperCase(cimEnabled.trim());

      if (cimEnabled.length() > 0)
      {
          // Only the first character counts after upper-casing, so "yes" gives true and a blank
          // value gives false.
          ret = cimEnabled.charAt(0) == 'Y';
      }
    }

    return ret;
  }

  /**
   * Returns the extracted node numbers
   *
   * @return int[]
   */
  public int[] getNodeNumbers()
  {
    return m_nodeNumbers;
  }

  /**
   * Returns the host names related to the node numbers
   *
   * @return String[]
   */
  public String[] getHostNames()
  {
    return m_hostNames;
  }

  /**
   * Returns a counter that can be used to filter the results
   * based on a conditional value
   *
   * @param name The field name for which the counter should be created
   * @param value The value that the counter has to hold
   *
   * @return Counter
   *
   * @throws DataAccessException Throws an exception if the value isn't
   *                             compatible to the type or the name can't be found
   */
  public Counter getQualifierCounter(String name, Object value) throws DataAccessException
  {
    Entry entry = null;
    Counter ret = null;
    String fieldName = null;

    if (name == null)
    {
      throw new IllegalArgumentException("The parameter name can't be null");
    }
    if (value == null)
    {
      throw new IllegalArgumentException("The parameter value can't be null");
    }

    // A field name takes precedence; otherwise a qualifier name is accepted. In that case the
    // counter carries the qualifier name but the type of its target entry.
    if ((entry = getEntry(name)) != null)
    {
      fieldName = entry.getFieldName();
    }
    else
    {
      entry = getQualifierTarget(name);

      if (entry != null)
      {
        fieldName = entry.getQualifierName();
      }
    }

    if (fieldName == null)
    {
      throw new DataAccessException(24,name);
    }

    // The type codes follow the loader: 1 binary, 2 string, 3 int, 4 time, 5 timestamp, 7 long, 8
    // decimal. The loader stores no other code, so ret stays null only for an entry outside these.
    switch (entry.getType())
    {
      case Counter.BINARY :
            if (value instanceof byte[])
            {
              ret = new BinaryCounter(fieldName,true,(byte[])value);
            }
            else
            {
              throw new DataAccessException(23);
            }

            break;
      case Counter.DATE :
            if (value instanceof Timestamp)
            {
              ret = new TSCounter(fieldName,true,(Timestamp)value);
            }
            else
            {
              throw new DataAccessException(21);
            }

            break;
      case Counter.DECIMAL :
            if (value instanceof Number)
            {
              ret = new DecimalCounter(fieldName,true,((Number)value).doubleValue());
            }
            else
            {
              throw new DataAccessException(20);
            }

            break;
      case Counter.INT :
            if (value instanceof Number)
            {
              // Non-integer numbers are narrowed by Number.intValue, so 3.9 becomes 3.
              ret = new IntCounter(fieldName,true,((Number)value).intValue());
            }
            else
            {
              throw new DataAccessException(20);
            }

            break;
      case Counter.LONG :
            if (value instanceof Number)
            {
              ret = new LongCounter(fieldName,true,((Number)value).longValue());
            }
            else
            {
              throw new DataAccessException(20);
            }

            break;
      case Counter.STRING :
            // Any value type is accepted and stored as its trimmed toString text.
            ret = new StringCounter(fieldName,true,value.toString().trim());
            break;
      case Counter.TIME :
            if (value instanceof Time)
            {
              ret = new TSCounter(fieldName,true,(Time)value);
            }
            else
            {
              throw new DataAccessException(22);
            }

            break;
    }

    return ret;
  }

  /**
   * Returns the list of primary keys
   *
   * @param tableName
   * @return ArrayList
   */
  protected ArrayList getPrimaryKeysOfTable(String tableName)
  {
    ArrayList ret = null;

    if (tableName == null)
    {
      throw new IllegalArgumentException("The tableName can't be null");
    }

    // When a list exists, the stored list itself is returned, so changes made by the caller alter
    // the container. A table without primary keys gives a new empty list.
    if (m_primaryKeyMap == null ||
        (ret = (ArrayList)m_primaryKeyMap.get(NLSUtilities.toUpperCase(tableName.trim()))) == null)
    {
      ret = new ArrayList();
    }

    return ret;
  }

  /**
   * Returns the hirarchy node related to the table name
   *
   * @param tableName The table name to search for
   * @return HirarchyNode
   */
  public HirarchyNode getHirarchyNode(String tableName)
  {
    HirarchyNode ret = null;

    if (m_nodeMap != null && tableName != null)
    {
      synchronized(m_nodeMap)
      {
        // This is valid after processHirarchy, which the constructor always runs; the keys are
        // then upper-cased table names.
        ret = (HirarchyNode)m_nodeMap.get(NLSUtilities.toUpperCase(tableName.trim()));
      }
    }

    return ret;
  }

  /**
   * Returns the hirarchy node related to the listName
   *
   * @param listName The listName which represents the node
   *
   * @return HirarchyNode
   */
  public HirarchyNode getHirarchyNodeForListName(String listName)
  {
    HirarchyNode ret = null;

    if (m_nodeMap != null && listName != null)
    {
      String search = NLSUtilities.toUpperCase(listName.trim());

      synchronized(m_nodeMap)
      {
        // This is a linear scan that returns the first node whose list name matches, ignoring case
        // and blanks.
        Iterator i = m_nodeMap.values().iterator();

        while (i.hasNext())
        {
          HirarchyNode node = (HirarchyNode)i.next();
          String find = node.getCounterListName();

          if (find !=null)
          {
            if (NLSUtilities.toUpperCase(find.trim()).equals(search))
            {
              ret = node;
              break;
            }
          }
        }
      }
    }

    return ret;
  }

  /**
   * Gets the entry which matches the qualifier name, if available
   *
   * @param fieldName The field name which represents a qualifier entry
   * @return Entry
   */
  protected Entry getQualifierTarget(String fieldName)
  {
    Entry ret = null;

    if (fieldName != null && m_qualMap != null)
    {
      ret = (Entry)m_qualMap.get(NLSUtilities.toUpperCase(fieldName.trim()));
    }

    return ret;
  }

  /**
   * Returns the virtual root node which contains all nodes that
   * are parents
   *
   * @return HirarchyNode
   */
  protected HirarchyNode getRootNode()
  {
    return m_rootNode;
  }

  /**
   * Merges the counter relation definition for the two children into the
   * parent mapping of the first child and changes the parent of the second
   * child to the parent of the first, removes second child from the list
   *
   * @param rel The list of node relations
   * @param tableName1 Name of the first child table
   * @param tableName2 Name of the second child table
   */
  protected void mergeRelations(ArrayList rel, String tableName1, String tableName2)
  {
    NodeRelation n1 = null;
    NodeRelation n2 = null;

    tableName1 = NLSUtilities.toUpperCase(tableName1.trim());
    tableName2 = NLSUtilities.toUpperCase(tableName2.trim());

    // rel is changed in place. Only the first matching pair of child relations is merged, and if
    // either child has no relation the list is left unchanged.
    Iterator i = rel.iterator();

    while (i.hasNext())
    {
      NodeRelation nr = (NodeRelation)i.next();

      if (nr.m_childTableName.equals(tableName1))
      {
        n1 = nr;
      }
      else if (nr.m_childTableName.equals(tableName2))
      {
        n2 = nr;
      }

      if (n1 != null && n2 != null)
      {
        // Both relations must share a parent, otherwise IllegalStateException is thrown. For a
        // parent column present in both, the mapping of the first child wins.
        if (!n1.m_parentTableName.equals(n2.m_parentTableName))
        {
          throw new IllegalStateException("Tables keys of "+tableName1+" and "+
                                          tableName2+" should be megerd but "+
                                          "don't have the same parent.");
        }

        // add all missing mapping informations
        Iterator j = n2.m_counterMappings.keySet().iterator();

        while (j.hasNext())
        {
          String parentCol = (String)j.next();
          String childCol = (String)n2.m_counterMappings.get(parentCol);

          if (!n1.m_counterMappings.containsKey(parentCol))
          {
            n1.m_counterMappings.put(parentCol,childCol);
          }
        }

        // remove the second child relation
        rel.remove(n2);

        // change the relations that point to the removed child
        Iterator j1 = rel.iterator();

        while (j1.hasNext())
        {
          NodeRelation ns = (NodeRelation)j1.next();

          // Relations that had the removed child as parent now hang off the first child.
          if (ns.m_parentTableName.equals(tableName2))
          {
            ns.m_parentTableName = tableName1;
          }
        }

        break;
      }
    }
  }

  /**
   * Returns a deep copy of the relation list to enable modifications
   * outside the class
   *
   * @return ArrayList
   */
  protected ArrayList getRelationCopy()
  {
    ArrayList ret = new ArrayList();

    if (m_relations != null)
    {
      Iterator i = m_relations.iterator();

      while (i.hasNext())
      {
        NodeRelation nr = (NodeRelation)i.next();
        NodeRelation nc = new NodeRelation(nr.m_parentTableName,nr.m_childTableName);

        // HashMap.clone is shallow, but the keys and values are Strings. Changing the copy's
        // mappings or table names therefore leaves m_relations unchanged.
        nc.m_counterMappings = (HashMap)nr.m_counterMappings.clone();
        ret.add(nc);
      }
    }

    return ret;
  }

  /**
   * Returns the counter mapping between two directly related tables,
   * oriented from the first to the second table.
   *
   * @param rel The list of the needed relations, can be null to use the own relations
   * @param tableName1 The name of a table
   * @param tableName2 The name of the related table
   * @return HashMap
   */
  protected HashMap getMergeCounterNames(ArrayList rel, String tableName1, String tableName2)
  {
    HashMap ret = null;

    tableName1 = NLSUtilities.toUpperCase(tableName1.trim());
    tableName2 = NLSUtilities.toUpperCase(tableName2.trim());

    if (rel == null)
    {
      rel = m_relations;
    }

    Iterator i = rel.iterator();

    while (i.hasNext())
    {
      NodeRelation nr = (NodeRelation)i.next();
      boolean found = false;
      boolean swap = false;

      // The result is oriented from tableName1 to tableName2. For a relation A to B with {X=Y},
      // asking (A,B) gives {X=Y} and asking (B,A) gives {Y=X}. On inversion, two parent columns
      // that map to the same child column collapse to one.
      if (nr.m_parentTableName.equals(tableName1) &&
          nr.m_childTableName.equals(tableName2))
      {
        found = true;
      }
      else if (nr.m_parentTableName.equals(tableName2) &&
               nr.m_childTableName.equals(tableName1))
      {
        found = true;
        swap = true;
      }

      if (found)
      {
        if (swap)
        {
          ret = new HashMap();

          Iterator j = nr.m_counterMappings.keySet().iterator();

          while (j.hasNext())
          {
            String key = (String)j.next();
            String val = (String)nr.m_counterMappings.get(key);

            ret.put(val,key);
          }
        }
        else
        {
          // The result is always a new map, so callers may change it.
          ret = (HashMap)nr.m_counterMappings.clone();
        }

        break;
      }
    }

    if (ret == null)
    {
      ret = new HashMap();
    }

    // MEMBER=MEMBER is always present, even when no relation was found.
    if (!ret.containsKey("MEMBER"))
    {
      ret.put("MEMBER","MEMBER");
    }

    return ret;
  }

  /**
   * Returns the string array which defines the grouping keys of a table
   *
   * @param rel The list of the searchable relations
   * @param tableName The name of the table
   * @return String[]
   */
  protected String[] getGroupingKeys(ArrayList rel, String tableName)
  {
    String[] ret = (String[])null;

    tableName = NLSUtilities.toUpperCase(tableName.trim());

    if (rel == null)
    {
      rel = getRelationCopy();
    }

    Iterator i = rel.iterator();

    while (i.hasNext())
    {
      NodeRelation nr = (NodeRelation)i.next();

      // Only the first relation with this table as child is used. The keys are its child-side
      // counter names in HashMap order, plus MEMBER if absent. For example, mapping {P1=C1, P2=C2}
      // gives C1, C2 and MEMBER, and no relation at all gives just MEMBER.
      if (nr.m_childTableName.equals(tableName))
      {
        Object[] src = nr.m_counterMappings.values().toArray();
        boolean memb = false;

        ret = new String[src.length];

        for (int j = 0; j < ret.length; j++)
        {
          String counterName = (String)src[j];

          ret[j] = counterName;

          if (counterName.equals("MEMBER"))
          {
            memb = true;
          }
        }

        if (!memb)
        {
          String[] withMember = new String[ret.length+1];

          System.arraycopy(ret,0,withMember,0,ret.length);
          withMember[ret.length] = "MEMBER";

          ret = withMember;
        }

        break;
      }
    }

    if (ret == null)
    {
      ret = new String[]{"MEMBER"};
    }

    return ret;
  }

  /**
   * Calculates the hirarchy information for each node
   *
   */
  private void processHirarchy()
  {
    ArrayList dummyList = null;

    if (m_nodeMap == null)
    {
      throw new IllegalStateException("There is no hirachy information to process");
    }

    synchronized (m_nodeMap)
    {
      if (m_nodeMap.size() > 0)
      {
        if (!(m_nodeMap.keySet().iterator().next() instanceof HirarchyNode))
        {
          throw new IllegalStateException("The node hirarchy is already processed");
        }
      }

      // The root is a virtual node with an empty table name and category and the sentinel list
      // name. It is never stored in m_nodeMap.
      m_rootNode = new HirarchyNode("","",false,"<-<RootNode>->");
      Iterator i = m_nodeMap.keySet().iterator();

      while (i.hasNext())
      {
        HirarchyNode node = (HirarchyNode)i.next();
        String parent = ((String)m_nodeMap.get(node)).trim();

        if (parent != null)
        {
          // The sentinel text must match the one written by addHirarchy. Other parents are
          // resolved by list name, ignoring case and blanks and skipping the node itself. A name
          // with no match is traced and the node is attached to the root.
          if (parent.equals("<-<RootNode>->"))
          {
            node.setParentNode(m_rootNode);
          }
          else
          {
            boolean found = false;
            Iterator j = m_nodeMap.keySet().iterator();

            while (j.hasNext())
            {
              HirarchyNode scan = (HirarchyNode)j.next();

              if (node == scan)
              {
                continue;
              }

              if (scan.getCounterListName() !=null)
              {
                if (scan.getCounterListName().trim().equalsIgnoreCase(parent))
                {
                  node.setParentNode(scan);
                  found = true;
                  break;
                }
              }
            }

            // log error if not found
            if (!found)
            {
              m_toolBox.trace(ToolBox.ERROR,"MetaInfoTable: Node with name "+
                               node.getCounterListName()+" has no valid parent node");
              node.setParentNode(m_rootNode);
            }
          }
        }
      }

      // re-key the map by table name
      dummyList = new ArrayList();
      i = m_nodeMap.keySet().iterator();
      while (i.hasNext())
      {
        dummyList.add(i.next());
      }

      // From here on the map is keyed by upper-cased table name. Nodes with the same table name
      // but different list names collapse to the last one iterated. A later addHirarchy or
      // processHirarchy call will now throw.
      m_nodeMap.clear();
      i = dummyList.iterator();

      while (i.hasNext())
      {
        HirarchyNode node = (HirarchyNode)i.next();

        m_nodeMap.put(NLSUtilities.toUpperCase(node.getTableName().trim()),node);
      }
    }
  }

  /**
   * Returns the number of available entries
   *
   * @return int
   */
  public int size()
  {
    int ret = 0;

    if (m_entryMap != null)
    {
      synchronized (m_entryMap)
      {
        ret = m_entryMap.size();
      }
    }

    return ret;
  }

  /**
   * Returns a text representation of the object
   *
   * @return String
   */
  public String toString()
  {
    String ret = "MetaInfoContainer with ";

    if (m_entryMap !=null)
    {
      ret += m_entryMap.size();
    }
    else
    {
      ret+=0;
    }

    ret += " entries and ";

    if (m_nodeMap !=null)
    {
      ret += m_nodeMap.size();
    }
    else
    {
      ret+=0;
    }

    ret += " nodes.";

    return ret;
  }
}
