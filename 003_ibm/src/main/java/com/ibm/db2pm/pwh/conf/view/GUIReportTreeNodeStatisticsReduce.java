package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReduce;

import java.util.Vector;

public class GUIReportTreeNodeStatisticsReduce extends GUIReportTreeNode {

  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STATS_REDUCE_OPTIONS);
  }


  /**
   * Creates a GUI tree node - statistics reduce.
   */
  public GUIReportTreeNodeStatisticsReduce() {
    
    super();
    
    this.userObject=CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_REDUCE;
    
    init();
    
  }
  
  
  /**
   * Creates a GUI tree node - statistics reduce.
   *
   * @param  userObject             statistics reduce
   * @param  identifierSetRegistry  definite registry for all identifier set
   */
  public GUIReportTreeNodeStatisticsReduce(final Object userObject
                                          ,final CONF_IdentifierSetRegistry identifierSetRegistry){

    super(CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_REDUCE);
    
    // Only a GUI_StatisticsReduce is accepted; anything else throws IllegalArgumentException. The
    // registry must be non-null, because it is used straight away.
    if(userObject instanceof GUI_StatisticsReduce) {
      this.theIdentifierSetRegistry=identifierSetRegistry;
      this.guiEntity=(GUI_StatisticsReduce) userObject;
      // guiEntity must be set before this call, since it is the object registered.
      this.theIdentifierSetRegistry.register(this.guiEntity);
      init();
    } else { // this is not the entity
      throw new IllegalArgumentException();
    }
    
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

    this.allowsChildren=false;
    // This value is the key GUIReportTreeNodeStatistics uses for this child type, so both must
    // change together.
    this.treeNodeType="STATISTICS_REDUCE";
  }

}
