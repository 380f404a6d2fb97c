package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds the FROM list. The n-th table gets the alias Tn, and its name and alias are recorded in
 * row n of the query's aliasMap, which needs a row for each table.
 */
public class FromTables implements DBC_Cluster {

  private String tableList;
  
  /**
   * Creates a FromTables object for a cluster query.
   * @param cluster_query
   */
  public FromTables(PWH_ROTClusterQuery cluster_query) {
    //Vector with table names
    Vector tables_vector = cluster_query.getTables();
    
    StringBuffer buf = new StringBuffer(" ");
    // count is both the alias suffix and the aliasMap row. Tables A and B give " <schema>A AS T0,
    // \n<schema>B AS T1".
    int count = 0;
    //Enumeration over tables vector
    Enumeration el = tables_vector.elements();
    while (el.hasMoreElements()) {
      //If we have more than one table, append with comma
      if (count > 0) {
        buf.append(", \n");
      }
      //Create an alias for a current table
      cluster_query.aliasMap[count][1] = "T" + count;
      
      /*
       * db_type AS T0
       * db_type AS T1
       * . . .
       */
      String alias = " AS " + cluster_query.aliasMap[count][1];
      
      // Cluster table names are upper-cased before use, while the ROT constructor only trims them.
      // The aliasMap keeps the same form as the FROM list.
      String elS = 
        NLSUtilities.toUpperCase(el.nextElement().toString()).trim();

      cluster_query.aliasMap[count][0] = elS;
      
      // The schema is concatenated with no separator added.
      buf.append(cluster_query.schema + elS);
      buf.append(alias);

      count++;
    }
    
    this.tableList = buf.toString();
    ROA_Model.sendToLog(3, 
                        "FromTables(PWH_ROTClusterQuery clusterQuery)  - tableList is " + tableList);
  }
  
  
  /**
   * Creates a FromTables object for a non-cluster ROTs.
   * @param rot_query
   */
  public FromTables (PWH_ROTQuery rot_query) {
    //Vector with table names
    Vector tables_vector = rot_query.getTables();
    
    StringBuffer buf = new StringBuffer(" ");
    int count = 0;
    //Enumeration over tables vector
    Enumeration el = tables_vector.elements();
    while (el.hasMoreElements()) {
      //If we have more than one table, append with comma
      if (count > 0) {
        buf.append(", \n");
      }
      //Create an alias for a current table
      rot_query.aliasMap[count][1] = "T" + count;
      
      /*
       * db_type AS T0
       * db_type AS T1
       * . . .
       */
      String alias = " AS " + rot_query.aliasMap[count][1];
      
      String elS = el.nextElement().toString().trim();

      rot_query.aliasMap[count][0] = elS;
      
      buf.append(rot_query.schema + elS);
      buf.append(alias);

      count++;
    }
    
    this.tableList = buf.toString();
    ROA_Model.sendToLog(3, 
                        "FromTables(PWH_ROTQuery rotQuery)  - tableList is " + tableList);
  }

  /**
   * @return Returns the tableList.
   */
  public String getTableList() {
    return tableList;
  }
}
