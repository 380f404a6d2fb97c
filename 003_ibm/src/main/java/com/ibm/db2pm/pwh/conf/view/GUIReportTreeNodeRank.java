package com.ibm.db2pm.pwh.conf.view;

/**
 * This interface defines the rank of a report tree element and different group specific objects.
 */
public interface GUIReportTreeNodeRank {
  
  /**
   * Ranks give the order of children under the report node:
   * GUIReportTreeNodeReport.getChildPosition puts a new node before the first child of higher
   * rank. The values must stay ascending in the wanted order, so accounting (3) sits before
   * statistics (4).
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * This report tree element is not subordinated as child.
   */
  public static final int RANK_GLOBAL=0;
  
  /**
   * This report tree element is subordinated to the global element, but it can have
   * other sub elements, too. The position of the group is after the global element and
   * before the list and statistics elements.
   */
  public static final int RANK_GROUP=1;
  
  /**
   * This report tree element is subordinated to the global element, but it can have
   * other sub elements, too. The position of the list is after the global and group
   * elements and before the statistics element.
   */
  public static final int RANK_LIST=2;

  /**
   * This report tree element is subordinated to the global element, but it can have
   * other sub elements, too. The position of the accounting is after the global, group, and
   * list elements and before the statistics element.
   */
  public static final int RANK_ACCOUNTING=3;

  /**
   * This report tree element is subordinated to the global element, but it can have
   * other sub elements, too. The position of the statistics is after the global and
   * group elements.
   */
  public static final int RANK_STATISTICS=4;
  

  /**
   * Gets the rank for the object.
   *
   * @return rank
   */
  public int getRank();
}
