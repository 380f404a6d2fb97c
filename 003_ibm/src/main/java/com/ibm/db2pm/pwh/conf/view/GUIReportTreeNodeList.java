package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_List;

import java.util.Hashtable;
import java.util.Vector;

public class GUIReportTreeNodeList extends GUIReportTreeNode implements GUIReportTreeNodeRank {
  
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STEP_REPORT_LIST_HTM);
  }
  

  /**
   * Creates a GUI tree node - list.
   */
  public GUIReportTreeNodeList() {
    
    super();
    
    this.userObject=CONF_NLS_CONST.REPORT_TREE_NODE_LIST;
    
    init();
  }
  
  
  /**
   * Creates a GUI tree node - list.
   *
   * @param  userObject  list
   */
  public GUIReportTreeNodeList(final Object userObject) {
    
    super(CONF_NLS_CONST.REPORT_TREE_NODE_LIST);
    
    // Any other argument is ignored and guiEntity stays unset. No exception is thrown, unlike the
    // identifier list constructor.
    if(userObject instanceof GUI_List) {
      this.guiEntity=(GUI_List) userObject;
    }
    
    init();
    
  }

  
  /**
   * Decides whether this node and all its children can be deleted from the tree.
   * Every node is only allowed to be deleted if it is not used anywhere else in the
   * configuration and if all of its children may be deleted, too.
   * For this node the deletion is not possible if one of the initial identifier lists is
   * referenced in the configuration.
   *
   * @return deletion permitted
   */
  @Override
  public boolean canBeDeleted() {
    
    boolean canBeDeleted=true;
    int childCount=getChildCount();
    // Every child is cast to GUIReportTreeNodeIdentifierSet, so any other node type here throws
    // ClassCastException. Once one child refuses, && skips asking the rest. With no children,
    // deletion is permitted.
    for(int i=0; i<childCount; i++) {
      canBeDeleted=canBeDeleted && ((GUIReportTreeNodeIdentifierSet) getChildAt(i)).canBeDeleted();
    }
    return(canBeDeleted);
  }
  
  
  /**
   * Returns the possible GUI tree nodes which can be added as children for this tree node.
   *
   * @return possible child nodes
   */
  @Override
  public Vector getAvailableChildNodes() {
    // Returns null even though childNodeCanBeAdded returns true.
    return(null);
  }
  
  
  /**
   * States whether a child node can be added or not.
   *
   * @return add permitted
   */
  @Override
  public boolean childNodeCanBeAdded() {
    return(true);
  }
  
  
  /**
   * Gets the rank for the object.
   *
   * @return rank
   */
  public int getRank() {
    return(RANK_LIST);
  }


  /**
   * Initialises the report tree node with type specific settings
   */
  private void init() {
    
    this.allowsChildren=true;
    this.treeNodeType="LIST";
    // Capacity 2 with load factor 1 holds the single entry without a rehash.
    this.commandCounter=
      new Hashtable<String, GUIReportTreeNode.CommandCounter>(2,1f);
    // The key must equal the treeNodeType of GUIReportTreeNodeIdentifierList. 1024 fits in a
    // short.
    this.commandCounter.put("LIST_ENTITY"
                           ,new GUIReportTreeNode.CommandCounter((short)1024));
  }

}
