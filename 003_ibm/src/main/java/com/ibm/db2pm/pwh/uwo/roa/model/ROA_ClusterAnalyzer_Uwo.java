/*
 * Builds the cluster select statement for one ROT or a ROT cluster and turns each row of its
 * result into a GUI_Cluster_Uwo entity. buildQuery must run before assignFromResultSet. It fills
 * the column-name vectors, rowKeys, aliasMap and timeColumnName, and writes ROA_TYPE and
 * ORDER_CLAUSE into the GUI entity. It then hands everything to ROTClusterQuery_Uwo and keeps the
 * resulting statement in sqlClusterQuery. assignFromResultSet reads back the same column names,
 * the row-key aliases and the additional cluster columns from each result row, while castToDouble
 * wraps numeric columns of an expression in DOUBLE(...) and castToBigInt leaves expressions as
 * they are.
 */
package com.ibm.db2pm.pwh.uwo.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.roa.model.NameVsNum;
import com.ibm.db2pm.pwh.roa.model.PWH_ClusterAnalyzer;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Cluster;
import com.ibm.db2pm.pwh.rot.model.ROT_Object;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;
import com.ibm.db2pm.pwh.uwo.roa.control.GUI_Cluster_Uwo;
import com.ibm.db2pm.pwh.uwo.roa.db.DBC_Cluster_Uwo;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ROA_ClusterAnalyzer_Uwo
 *
 * Cluster analyzer that builds the cluster select statement for a ROT or a ROT cluster
 * and reads the resulting rows into GUI entities.
 *
 */
public class ROA_ClusterAnalyzer_Uwo extends PWH_ClusterAnalyzer implements DBC_Cluster_Uwo, DBC_RotRot
{
  //~ Static fields/initializers ---------------------------------------------------------------------------------------

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$



  //~ Methods ----------------------------------------------------------------------------------------------------------

  /**
   * Returns the expression unchanged.<br>
   */
  @Override
  public String castToBigInt(Vector columns, String expr) throws PWH_Exception
  {
    // No conversion is applied: the caller gets back exactly the text it passed, and the columns
    // vector is not read.
    return expr;
  }

  /**
   * Wraps every decimal or integer column occurring in the expression in DOUBLE(...).<br>
   */
  @Override
  public String castToDouble(Vector columns, String expr) throws PWH_Exception
  {
    // Columns are handled one after another, and aux carries the rewrite from each earlier column
    // forward, so the returned text holds every replacement made.
    Iterator itCols = columns.iterator();
    String aux = expr;
    StringBuffer auxBuf = new StringBuffer();
    String col;
    String colDouble;
    String head = null;
    String tail = null;
    int i;
    int j;
    int len = 0;
    int lenD = 0;

    while (itCols.hasNext())
    {
      col = (String) itCols.next();
      // Only columns that the dispatcher reports as decimal or integer for the current model id
      // are wrapped; every other column is left as written.
      if (dispatcher.isColumnDecimal(guiInitEntity.getPwhModelId(), col) || dispatcher.isColumnInt(guiInitEntity.getPwhModelId(), col))
      {
        colDouble = new StringBuilder("DOUBLE(").append(col).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        len = col.length();
        lenD = colDouble.length();
        i = 0;
        j = 0;

        // i is the search start; it only moves forward past each handled hit, so the scan ends
        // once no later occurrence exists.
        while (aux.indexOf(col, i) >= 0)
        {
          j = aux.indexOf(col, i);
          // A hit that isWholeName rejects, such as the name found inside a longer identifier, is
          // skipped by restarting the search one character further on.
          if (!isWholeName(aux, j, len))
          {
            i = j + 1;
            continue;
          }
          head = aux.substring(0, j);
          tail = aux.substring(j + len);
          auxBuf.append(new StringBuilder(String.valueOf(head)).append(colDouble).append(tail).toString());

          // Resuming right after the inserted wrapper keeps the column name inside DOUBLE(...)
          // from being found and wrapped again. Example: expr "A+B" with column "A" gives j = 0,
          // aux becomes "DOUBLE(A)+B", and i becomes 0 + 9 = 9, after which no further "A" is
          // found.
          i = head.length() + lenD;
          aux = auxBuf.toString();

          // StringBuffer.delete clamps an end index beyond the length, so this empties the buffer
          // before the next replacement is built.
          auxBuf.delete(0, auxBuf.capacity());
        }
      }
    }

    return aux;
  }

  protected Vector rowIdColumnNamesAliases = new Vector();
  /**
   * Filled by buildQuery from ROTClusterQuery_Uwo. In each row, the first entry is compared with
   * table names and the second is used as the qualifier of columns added to the select list.
   */
  protected String[][] aliasMap = null;
  /**
   * Set by buildQuery to the chosen time column, qualified by the first aliasMap entry rather than
   * the second. It keeps its earlier value when no table matches.
   */
  protected String timeColumnName = null;
  /**
   * Holds the ROTs of the last cluster given to buildQuery; a call with a single ROT does not
   * change it.
   */
  protected ROT_Rot[] rotClusterArray = null;
  /**
   * Maps each primary-key column name to a number; buildQuery clears and refills it, and
   * assignFromResultSet uses its aliases as row-key column names.
   */
  protected NameVsNum rowKeys = new NameVsNum();


  /**
   * Constructor for ROA_ClusterAnalyzer_Uwo.<br>
   * @param roaModel
   */
  public ROA_ClusterAnalyzer_Uwo(ROA_Model roaModel)
  {
    super();
    // model is inherited; the ROA_Model passed in becomes the model this analyzer works with.
    model = roaModel;
    ROA_Model.sendToLog(2, "ROA_ClusterAnalyzer_Uwo instance created."); //$NON-NLS-1$
  }


  /**
   * @see com.ibm.db2pm.pwh.roa.model.PWH_ClusterAnalyzer#assignFromResultSet(ResultSet, GUI_Cluster)
   */
  @Override
  protected GUI_Cluster assignFromResultSet(ResultSet rs, GUI_Cluster guiEntity) throws Exception
  {
    // A fresh entity is made for every row. guiEntity only supplies ROA_TYPE, which buildQuery
    // writes into the entity it is given.
    GUI_Cluster nextGUIEntity = new GUI_Cluster_Uwo();

    String columnName = null;
    String roaType = guiEntity.getString("ROA_TYPE"); //$NON-NLS-1$
    
    ROA_Model.sendToLog(3, new StringBuilder("assignFromResultSet - roaType is ").append(roaType).toString());                                                                                    //$NON-NLS-1$
    ROA_Model.sendToLog(3, new StringBuilder("assignFromResultSet - visibleRotColumnNames: ").append(visibleRotColumnNames.toString()).toString()); //$NON-NLS-1$

    // The BP and DB types copy INTERVAL_TO and the SQL type copies START_TIME; for any other type
    // no time value is copied.
    if (roaType.equals("BP")) //$NON-NLS-1$
    {
      nextGUIEntity.setString("INTERVAL_TO", rs.getString("INTERVAL_TO")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (roaType.equals("DB")) //$NON-NLS-1$
    {
      nextGUIEntity.setString("INTERVAL_TO", rs.getString("INTERVAL_TO")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (roaType.equals("SQL")) //$NON-NLS-1$
    {
      nextGUIEntity.setString("START_TIME", rs.getString("START_TIME")); //$NON-NLS-1$ //$NON-NLS-2$
    }


    // There is one name per ROT collected in buildQuery, so the result set needs a column named
    // after each visible ROT.
    Iterator visibleRotIter = visibleRotColumnNames.iterator();

    while (visibleRotIter.hasNext())
    {
      columnName = (String) visibleRotIter.next();
      nextGUIEntity.setString(columnName, rs.getString(columnName));
    }

    // rotValues is inherited; its names are read from the row the same way.
    Iterator itRotValues = rotValues.iterator();

    while (itRotValues.hasNext())
    {
      columnName = (String) itRotValues.next();
      nextGUIEntity.setString(columnName, rs.getString(columnName));
    }

    // Keeps this row's metadata in the inherited metaData field.
    metaData = rs.getMetaData();

    // Each row-key name is swapped for the alias rowKeys gives it, and that alias is both the
    // result column read and the key stored.
    Iterator itRowIds = rowKeys.getNameVsNum().iterator();
    while (itRowIds.hasNext())
    {
      String rid = (String) itRowIds.next();
      rid = rowKeys.getAlias(rid);
      nextGUIEntity.setString(rid, rs.getString(rid));
    }

    //set the system columns
    if (clusterColVector != null)
    {
      Iterator itCols = clusterColVector.iterator();
      while (itCols.hasNext())
      {
        String value = (String) itCols.next();
        // The qualifier before the first dot is dropped for the lookup, but the entity keeps the
        // full name: "T.COL" is read from column COL and stored as "T.COL". Without a dot, indexOf
        // gives -1 and the whole name is used.
        int pos = value.indexOf(".");                                       //$NON-NLS-1$
        nextGUIEntity.setString(value, rs.getString(value.substring(pos + 1)));
      }
    }


    return nextGUIEntity;
  }

  /**
   * Builds the cluster select statement for a single ROT or a ROT cluster and
   * returns the identifiers of the ROTs involved.
   */
  @Override
  public Vector buildQuery(ROT_Object rotObject, GUI_Cluster guiEntity) throws ROA_Exception
  {
    String roaType = null;
    // All column lists are rebuilt on each call, so names from an earlier query do not carry into
    // this one.
    visibleFixedColumnNames = new Vector(16, 4);
    nonvisibleFixedColumnNames = new Vector(16, 4);
    visibleRotColumnNames = new Vector(16, 4);
    Vector clusterObjectIds = new Vector(16, 4);

    String schema = guiEntity.getString("SCHEMA"); //$NON-NLS-1$
    ROT_Rot[] rotArray = null; // Array represents cluster so we need an array of Rots to build query
    ROT_Rot rot;
    String rotName;

    String orderByROT = null;
    String orderByClause = null;

    if (rotObject instanceof ROT_Cluster)
    {
      ROT_Cluster rotCluster = (ROT_Cluster) rotObject;

      int rotCount = rotCluster.getRots().size();
      // An empty cluster returns the empty id list before any SQL is built, so sqlClusterQuery,
      // rowKeys and aliasMap keep their values from the previous call.
      if (rotCount == 0) return clusterObjectIds;

      orderByROT = guiEntity.getString("ROA_ORDER_BY_ROT"); //$NON-NLS-1$
      rotArray = new ROT_Rot[rotCount];
      Iterator rotIter = rotCluster.getRots().iterator();
      int i = 0;

      boolean roaTypeSet = false;

      while (rotIter.hasNext())
      {
          rot = (ROT_Rot) rotIter.next();
          rotArray[i] = rot;

          rotName = rot.getName();

          // Only the ROT whose name equals ROA_ORDER_BY_ROT sets the sort. A ">" or ">=" operator
          // gives descending order and any other operator gives ascending order.
          if (orderByROT != null)
          {
            if (orderByROT.equals(rotName))
            {
              String operator = rot.inspect().getString("RR_OPERATOR");             //$NON-NLS-1$ 

              if (operator.equals(">") || operator.equals(">="))                    //$NON-NLS-1$ //$NON-NLS-2$
                setOrderDesc(true);
              else
                setOrderDesc(false);

              // The clause quotes the ROT name between $ signs, so ROT X with ">=" yields a
              // newline, then ORDER BY "$X$", two spaces and DESC. If no ROT matches, ORDER_CLAUSE
              // keeps whatever the entity already held.
              if (isOrderDesc())
                orderByClause = new StringBuilder("\nORDER BY ").append("\"$").append(orderByROT).append("$\"").append(" ") .append(" DESC").toString();
              else
                orderByClause = new StringBuilder("\nORDER BY ").append("\"$").append(orderByROT).append("$\"").append(" ").append(" ASC").toString();

              guiEntity.setString("ORDER_CLAUSE", orderByClause); //$NON-NLS-1$
            }
          }
          visibleRotColumnNames.add(rotName);
          clusterObjectIds.add(rot.getIdentifier());

          // ROA_TYPE comes from the first ROT in iteration order; later ROTs do not change it.
          if (!roaTypeSet)
          {
            roaType = rot.inspect().getString("RR_TYPE");                           //$NON-NLS-1$ 
            guiEntity.setString("ROA_TYPE", roaType); //$NON-NLS-1$
            roaTypeSet = true;
          }
          i++;
      }
      rotClusterArray = rotArray;
    }
    else if (rotObject instanceof ROT_Rot)
    {
      rot = (ROT_Rot) rotObject;

      roaType = rot.inspect().getString("RR_TYPE");           //$NON-NLS-1$ 
      guiEntity.setString("ROA_TYPE", roaType); //$NON-NLS-1$
      orderByROT = guiEntity.getString("ROA_ORDER_BY_ROT"); //$NON-NLS-1$

      rotName = rot.getName();

      if (orderByROT != null)
      {
        if (orderByROT.equals(rotName))
        {
          String operator = rot.inspect().getString("RR_OPERATOR");           //$NON-NLS-1$ 

          if (operator.equals(">") || operator.equals(">="))                  //$NON-NLS-1$ //$NON-NLS-2$
            setOrderDesc(true);
          else
            setOrderDesc(false);

          if (isOrderDesc())
            orderByClause = new StringBuilder("\nORDER BY ").append("\"$").append(orderByROT).append("$\"").append(" ") .append(" DESC").toString();
          else
            orderByClause = new StringBuilder("\nORDER BY ").append("\"$").append(orderByROT).append("$\"").append(" ").append(" ASC").toString();

          guiEntity.setString("ORDER_CLAUSE", orderByClause); //$NON-NLS-1$
        }
      }

      int rotCount = 1;
      rotArray = new ROT_Rot[rotCount];
      rotArray[0] = rot;
      visibleRotColumnNames.add(rot.getName());
      clusterObjectIds.add(rot.getIdentifier());
      // The additional columns come from the parent object cast to ROT_Cluster, so a single ROT
      // must sit inside a cluster.
      guiEntity.setString("ROA_RC_ADDITIONAL_COLS", //$NON-NLS-1$
      ((ROT_Cluster)rot.getParentObject()).inspect().getString("RC_ADDITIONAL_COLS")); //$NON-NLS-1$
    }

    ROA_Model.sendToLog(2, new StringBuilder("buildQuery - visibleRotColumnNames: ").append(visibleRotColumnNames.toString()).toString()); //$NON-NLS-1$    

    //get the system columns from the GUI
    String clusterCols = null;
    // The vector is cleared in place rather than replaced, because this same object is handed to
    // ROTClusterQuery_Uwo and read again in assignFromResultSet.
    if(clusterColVector != null)
    {
      clusterColVector.removeAllElements();
    }
    clusterCols  = guiEntity.getString("ROA_RC_ADDITIONAL_COLS"); //$NON-NLS-1$
    
    if(clusterCols != null)
   
    {
      // Comma and space are both delimiters, so "a.x, b.y" yields the tokens a.x and b.y, each
      // passed through NLSUtilities.toUpperCase and trimmed. StringTokenizer never returns empty
      // tokens between adjacent delimiters.
      StringTokenizer st = new StringTokenizer(clusterCols, ", ");
      while (st.hasMoreTokens())
      {
        String nt = NLSUtilities.toUpperCase(st.nextToken()).trim();
        clusterColVector.add(nt);
         visibleFixedColumnNames.add(nt);
      }
    }
    

    

    String clusterFilter = guiEntity.getString("WHERE_CLAUSE"); //$NON-NLS-1$
    ROTClusterQuery_Uwo clusterQuery = new ROTClusterQuery_Uwo(this, clusterColVector, rotArray, schema, clusterFilter);

    // The table list is passed to getPrimKeys and its result replaces it. Sorting makes the
    // numbering below follow name order, not table order.
    rowIdColumnNames = clusterQuery.getTables(); // No primary keys yet

    rowIdColumnNames = clusterQuery.getPrimKeys(rowIdColumnNames); // Add primary keys

    Collections.sort(rowIdColumnNames);

    aliasMap    = clusterQuery.getAliasMap();
    
    Iterator iterColNam = rowIdColumnNames.iterator();
    int k = 0;
    // rowKeys is emptied so that each key gets its position in the sorted list, counting from 0;
    // keys [A.ID, B.ID] get 0 and 1.
    rowKeys.clear();
    
      while (iterColNam.hasNext())
      {       
        String element = (String)iterColNam.next();
        rowKeys.add(element,k);        
        k++;
      }
    

    ROA_Model.sendToLog(3, "buildQuery - aliasMap used for rowIdColumnNamesAliases: "); //$NON-NLS-1$

    // The log loop reads two entries per row, so every aliasMap row must hold at least two.
    for (int i = 0; i < aliasMap.length; i++)
    {
      for (int j = 0; j < 2; j++)
      {
        ROA_Model.sendToLog(3, aliasMap[i][j].toString());
      }
    }

    rowKeys.sort();

    int i;

    // Only the local reference is dropped; the array already passed to clusterQuery is not
    // touched.
    rotArray = null;

    boolean timeColumnSet = false;

    aliasMap = clusterQuery.getAliasMap();

    // For BP, aliasMap rows are checked in order. The first row naming EVM_BUFFERPOOL, EVM_TABLE
    // or EVM_TABLESPACE selects EVENT_TIME, and the first naming BUFFERPOOL, TABLE or TABLESPACE
    // selects INTERVAL_TO, whichever comes first.
    if (roaType.equals("BP")) //$NON-NLS-1$
    {
      for (i = 0; i < aliasMap.length; i++)
      {
        if (aliasMap[i][0].equalsIgnoreCase("EVM_BUFFERPOOL") || aliasMap[i][0].equalsIgnoreCase("EVM_TABLE") || aliasMap[i][0].equalsIgnoreCase("EVM_TABLESPACE")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        {
            visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[i][1])) .append(".").append("EVENT_TIME").toString());

          timeColumnName = new StringBuilder(String.valueOf(aliasMap[i][0])) .append(".").append("EVENT_TIME").toString();
          // Setting i to the length ends the loop after this row; the i < aliasMap.length test in
          // the next condition keeps that check from indexing past the array.
          i = aliasMap.length;
          timeColumnSet = true;
        }

        if ((i < aliasMap.length && !timeColumnSet) && (aliasMap[i][0].equalsIgnoreCase("BUFFERPOOL") || aliasMap[i][0].equalsIgnoreCase("TABLE") || aliasMap[i][0].equalsIgnoreCase("TABLESPACE"))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        {
          visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[i][1]))
                                        .append(".")
                                        .append("INTERVAL_TO")
                                        .toString());
          timeColumnName = new StringBuilder(String.valueOf(aliasMap[i][0])) .append(".").append("INTERVAL_TO").toString();
          i = aliasMap.length;
          timeColumnSet = true;
        }
      }

      // Without such a table, the first EVM_HEADER row supplies START_TIME. If none exists, no
      // time column is added and timeColumnName keeps its earlier value.
      if(!timeColumnSet)
      {
              for (int p = 0; p < aliasMap.length; p++)
              if (aliasMap[p][0].equalsIgnoreCase("EVM_HEADER")) //$NON-NLS-1$
              {
                   visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[p][1]))
                                                     .append(".")
                                                     .append("START_TIME")
                                                     .toString());
                  timeColumnName = new StringBuilder(String.valueOf(aliasMap[p][0]))
                                                       .append(".")
                                                       .append("START_TIME")
                                                       .toString();
                    p = aliasMap.length;
              }  
      }
    }

    // DB follows the same pattern: EVM_DB gives DISCONN_TIME, DBASE gives INTERVAL_TO, and
    // EVM_HEADER with START_TIME is the fallback.
    if (roaType.equals("DB")) //$NON-NLS-1$
    {
      for (i = 0; i < aliasMap.length; i++)
      {
          if (aliasMap[i][0].equalsIgnoreCase("EVM_DB")) //$NON-NLS-1$
          {
              visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[i][1])) 
                                                    .append(".").append("DISCONN_TIME").toString());

            timeColumnName = new StringBuilder(String.valueOf(aliasMap[i][0])) 
                                .append(".")
                                .append("DISCONN_TIME")
                                .toString();
            i = aliasMap.length;
            timeColumnSet = true;
          }

          if ((i < aliasMap.length && !timeColumnSet) && (aliasMap[i][0].equalsIgnoreCase("DBASE"))) //$NON-NLS-1$
          {
              visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[i][1]))
                                            .append(".")
                                            .append("INTERVAL_TO")
                                            .toString());
            timeColumnName =   new StringBuilder(String.valueOf(aliasMap[i][0]))
                                        .append(".")
                                        .append("INTERVAL_TO")
                                        .toString();
            i = aliasMap.length;
            timeColumnSet = true;
          }
      }

      if(!timeColumnSet)
      {
          for (int p = 0; p < aliasMap.length; p++)
          {
          if (aliasMap[p][0].equalsIgnoreCase("EVM_HEADER")) { //$NON-NLS-1$
            visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[p][1]))                        
                                                    .append(".")
                                                    .append("START_TIME")
                                                    .toString());
            timeColumnName = new StringBuilder(String.valueOf(aliasMap[p][0]))
                                                .append(".")
                                                .append("START_TIME")
                                                .toString();
             p = aliasMap.length;
          }
          }  
      }      
    }

    // For SQL, only EVM_STMT_OPERATIONS with START_TIME is checked before the EVM_HEADER fallback.
    if (roaType.equals("SQL")) //$NON-NLS-1$
      {
        for (i = 0; i < aliasMap.length; i++)
        {
          if (aliasMap[i][0].equalsIgnoreCase("EVM_STMT_OPERATIONS")) //$NON-NLS-1$
          {
            visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[i][1])).append(".").append("START_TIME").toString());
            timeColumnName =  new StringBuilder(String.valueOf(aliasMap[i][0])) .append(".").append("START_TIME").toString();
            i = aliasMap.length;
            timeColumnSet = true;
          }
        }
        if(!timeColumnSet)
           {
               for (int p = 0; p < aliasMap.length; p++)
               if (aliasMap[p][0].equalsIgnoreCase("EVM_HEADER")) { //$NON-NLS-1$
               visibleFixedColumnNames.add(new StringBuilder(String.valueOf(aliasMap[p][1]))
                                                     .append(".")
                                                     .append("START_TIME")
                                                     .toString());
               timeColumnName = new StringBuilder(String.valueOf(aliasMap[p][0]))
                                                     .append(".")
                                                     .append("START_TIME")
                                                     .toString();
               p = aliasMap.length;
               }  
           }
      }

    // Primary keys are fetched again from a fresh table list, and each is selected under $ROWKEY$_
    // plus the number rowKeys holds for it. If T1.ID is numbered 1, the column reads T1.ID AS
    // "$ROWKEY$_1"; these columns go to the nonvisible list.
    Iterator itPK = clusterQuery.getPrimKeys(clusterQuery.getTables()).iterator();
    while (itPK.hasNext())
    {
      String pkName = (String)itPK.next();   
      String pkAlias = String.valueOf(rowKeys.getNum(pkName));

      nonvisibleFixedColumnNames.add(new StringBuilder(String.valueOf(pkName)) 
                                          .append(" AS \"")
                                          .append("$ROWKEY$")
                                          .append("_")
                                          .append(pkAlias)
                                          .append("\"")
                                          .toString());                     //$NON-NLS-1$

      ROA_Model.sendToLog(3, new StringBuilder("buildQuery - row keys mapping: \n") 
                                                .append(pkName)
                                                .append(" AS \"")
                                                .append("$ROWKEY$")
                                                .append("_")
                                                .append(pkAlias)
                                                .append("\"")
                                                .toString());

    }

    // The order clause is either the one written above or one the entity already held; IS_PREPARE
    // is passed through unchanged.
    String whereClause = guiEntity.getString("WHERE_CLAUSE"); //$NON-NLS-1$
    String orderClause = guiEntity.getString("ORDER_CLAUSE"); //$NON-NLS-1$
    Short prepare = guiEntity.getShort("IS_PREPARE"); //$NON-NLS-1$

    clusterQuery.composeSelectStmt(visibleFixedColumnNames,
                                   nonvisibleFixedColumnNames,
                                   whereClause, orderClause,
                                   prepare);

    // The finished statement is kept in the inherited sqlClusterQuery, and the ids of the ROTs
    // used are returned in iteration order.
    sqlClusterQuery = clusterQuery.getSelectStmt();

    return clusterObjectIds;
  }

  /**
   * Method getRowIdColumnNamesAliases.
   * @return Vector
   */
  @Override
  public Vector getRowIdColumnNamesAliases()
  {
    // Returns whatever rowKeys reports as aliases, so the result reflects the last buildQuery
    // call.
    return rowKeys.getAliases();
  }

  /**
   * Method getAliasMap.
   * @return String[][]
   */
  public String[][] getAliasMap()
  {
    // buildQuery replaces this map on every run, so a value set through setAliasMap lasts only
    // until the next build.
    return aliasMap;
  }

  /**
   * Method setAliasMap.
   * @param aliasMap String[][]
   */
  public void setAliasMap(String[][] aliasMap)
  {
    this.aliasMap = aliasMap;
  }

  /**
   * @return the rowKeys
   */
  public NameVsNum getRowKeys()
  {
    // The live NameVsNum is returned, so the caller sees it cleared and refilled by later
    // buildQuery calls.
    return rowKeys;
  }
  
  
}
