package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsSave;

import java.util.Hashtable;

public class GUIReportTreeNodeStatisticsSave extends GUIReportTreeNode {

  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STATS_SAVE_OPTIONS);
  }


  /**
   * Creates a GUI tree node - statistics save file.
   */
  public GUIReportTreeNodeStatisticsSave() {
    
    super();
    
    this.userObject=CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_SAVE;
    
    init();
    
  }
  
  
  /**
   * Creates a GUI tree node - statistics save file.
   *
   * @param  userObject  statistics save file
   */
  public GUIReportTreeNodeStatisticsSave(final Object userObject) {

    super(CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_SAVE);

    // Any other argument is ignored and guiEntity stays unset; no exception is thrown.
    if(userObject instanceof GUI_StatisticsSave) {
      this.guiEntity=(GUI_StatisticsSave) userObject;
    }

    init();
    
  }
  

  /**
   * Initialises the report tree node with type specific settings
   */
  private void init() {

    this.allowsChildren=true;
    this.treeNodeType="STATISTICS_SAVE";
    // Capacity 2 with load factor 1 holds the single entry without a rehash.
    this.commandCounter=new Hashtable<String, GUIReportTreeNode.CommandCounter>(2,1f);
    // The key must equal the treeNodeType of GUIReportTreeNodeStatisticsLoadSave.
    this.commandCounter.put("STATISTICS_LOAD_SAVE"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    
  }
}
