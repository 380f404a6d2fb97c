package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_Statistics;

import java.util.Hashtable;

public class GUIReportTreeNodeStatistics extends GUIReportTreeNode implements GUIReportTreeNodeRank {

  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STEP_REPORT_STATS_HTM);
  }


  /**
   * Creates a GUI tree node - statistics.
   */
  public GUIReportTreeNodeStatistics(){
    
    super();
    
    this.userObject=CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS;
    
    init();
  }
  
  
  /**
   * Creates a GUI tree node - statistics.
   *
   * @param  userObject  statistics
   */
  public GUIReportTreeNodeStatistics(final Object userObject) {
    
    super(CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS);
    
    // Any other argument is ignored and guiEntity stays unset; no exception is thrown.
    if(userObject instanceof GUI_Statistics) {
      this.guiEntity=(GUI_Statistics) userObject;
    }
    
    init();
    
  }
  
  
  /**
   * Gets the rank for the object.
   *
   * @return rank
   */
  public int getRank() {
    // Places this node after the group, list and accounting nodes under the report node.
    return(RANK_STATISTICS);
  }
  
  
  /**
   * Initialises the report tree node with type specific settings
   */
  private void init() {
    
    this.allowsChildren=true;
    this.treeNodeType="STATISTICS";
    // Capacity 7 with load factor 1 holds the five entries without a rehash.
    this.commandCounter=new Hashtable<String, GUIReportTreeNode.CommandCounter>(7,1f);
    // Keys must equal the children's treeNodeType values, for example "STATISTICS_FILE" in
    // GUIReportTreeNodeStatisticsFile. Renaming one means changing both.
    this.commandCounter.put("STATISTICS_FILE"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("STATISTICS_REDUCE"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("STATISTICS_REPORT"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("STATISTICS_SAVE"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("STATISTICS_TRACE"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    
  }
}
