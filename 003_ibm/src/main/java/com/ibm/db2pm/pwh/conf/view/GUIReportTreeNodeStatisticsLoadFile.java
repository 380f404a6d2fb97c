package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadFile;

import java.util.Vector;

public class GUIReportTreeNodeStatisticsLoadFile extends GUIReportTreeNode {

  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STATS_LOADFILE_OPTIONS);
  }


  /**
   * Creates a GUI tree node - statistics load file.
   */
  public GUIReportTreeNodeStatisticsLoadFile() {
    
    super();
    
    this.userObject=CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_LOAD_FILE;
    
    init();
    
  }
  
  
  /**
   * Creates a GUI tree node - statistics load file.
   *
   * @param  userObject  load file
   */
  public GUIReportTreeNodeStatisticsLoadFile(final Object userObject) {

    super(CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_LOAD_FILE);

    // Any other argument is ignored and guiEntity stays unset; no exception is thrown.
    if(userObject instanceof GUI_StatisticsLoadFile) {
      this.guiEntity=(GUI_StatisticsLoadFile) userObject;
    }

    init();
    
  }
  
  
  /**
   * Returns the possible GUI tree nodes which can be added as children for this tree node.
   *
   * @return possible child nodes
   */
  @Override
  public Vector getAvailableChildNodes() {
    // Leaf node, so null is returned rather than an empty Vector, and callers must allow for null.
    return(null);
  }
  
  
  /**
   * States whether a child node can be added or not.
   *
   * @return add permitted
   */
  @Override
  public boolean childNodeCanBeAdded() {
    return(false);
  }

  
  /**
   * Initialises the report tree node with type specific settings
   */
  private void init() {

    // No commandCounter is set, since this node takes no children.
    this.allowsChildren=false;
    // This value is the key GUIReportTreeNodeStatisticsFile uses for its child counter, so both
    // must change together.
    this.treeNodeType="STATISTICS_LOAD_FILE";
  }

}
