/*
 * Builds the select list for queries on a mark table. Each given column name is prefixed with the
 * alias X, and the second constructor then appends the cluster columns unqualified. The list is
 * fixed at construction; setItems lets package code replace it.
 */
package com.ibm.db2pm.pwh.roa.model;

import java.util.Iterator;
import java.util.Vector;

/**
 * SelectItemsC class
 * provides the select items that have to be contained in each select statement
 * that could be derived from a mark table  
 */
public class SelectItemsC
{
  
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  private String items;
  
  /**
   * constructor
   */
  public SelectItemsC(String[] columnNames)
  {
    StringBuffer buf = new StringBuffer("");
    for (int i=0 ; i < columnNames.length ; ++i)
    {
      // Only the first item omits the comma, so names A and B yield " X.A, X.B"; an empty array
      // yields an empty string.
      if (i==0) buf.append(" X." + columnNames[i]);
      else      buf.append(", X." + columnNames[i]);
    }
    items = buf.toString();
  }
  
  /**
   * constructor
   */
  public SelectItemsC(Vector vClusterCols, String[] columnNames)
  {
    StringBuffer buf = new StringBuffer("");
    for (int i=0 ; i < columnNames.length ; ++i)
    {
      if (i==0) buf.append(" X." + columnNames[i]);
      else      buf.append(", X." + columnNames[i]);
    }
    
    // A null or empty vector adds nothing, and each cluster column is appended as given.
    if (vClusterCols != null && !vClusterCols.isEmpty())
    {
      Iterator itClusterCols = vClusterCols.iterator();
      String col;
      while (itClusterCols.hasNext())
      {
        col = (String)itClusterCols.next();
        buf.append(", " + col);
      }
    }
    
    items = buf.toString();
  }
  
  /**
   * getItems
   */
  public String getItems() { return items; }
  
  /** setItems */
  void setItems(String s) { items = s;   }
  
}
