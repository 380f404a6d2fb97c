package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Report node holding the global, group, list, statistics and accounting nodes, kept in rank
 * order. It can never be deleted.
 */
public class GUIReportTreeNodeReport extends GUIReportTreeNode {

  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STEP_REPORT_OPTIONS);
  }  


  /**
   * Creates a GUI tree node - report.
   */
  public GUIReportTreeNodeReport() {
    
    super();
    
    this.userObject=CONF_NLS_CONST.REPORT_TREE_NODE_REPORT;
    
    init();
    
  }
  
  
  /**
   * Creates a GUI tree node - report.
   *
   * @param  userObject  report step
   */
  public GUIReportTreeNodeReport(final Object userObject) {

    super(CONF_NLS_CONST.REPORT_TREE_NODE_REPORT);
    
    if(userObject instanceof GUI_ReportStep){
      this.guiEntity=(GUI_ReportStep) userObject;
    }
    
    init();
    
  }


  /**
   * Returns the next allowed position for a child node.
   * The next allowed position depends on the rank of the child node and
   * the ranks of the already added nodes.
   *
   * @param  guiReportTreeNode child node
   * @return position
   */
  @Override
  public int getChildPosition(final GUIReportTreeNode guiReportTreeNode) {
    
    int position=0;

    // The new node and every existing child must implement GUIReportTreeNodeRank; otherwise the
    // casts throw ClassCastException.
    int newRank=((GUIReportTreeNodeRank) guiReportTreeNode).getRank();
    if(children!=null) {
      Iterator iterChild=children.iterator();
      while(iterChild.hasNext()) {
        int rank=((GUIReportTreeNodeRank) iterChild.next()).getRank();
        // The strict > places a new node after existing children of equal rank. For example, with
        // child ranks [1, 2, 4], a new rank 2 or 3 both give position 2, and rank 0 gives 0.
        if(rank>newRank) {
          return(position);
        } else { // this is not the right position yet
          position++;
        }
      }
    }
    // Reached when no child ranks higher or there are no children, so the node is appended at the
    // end.
    return(position);


  }
  
  
  /**
   * Decides whether this node can be deleted from the tree.
   * Every node is only allowed to be deleted if it is not used anywhere else in the
   * configuration.
   * For this report node the deletion is NOT possible because it is 
   * essential for the configuration handling and needs to be 
   * fixed under the root node.
   *
   * @return deletion permitted
   */
  @Override
  public boolean canBeDeleted() {
    return(false);
  }


  /**
   * Initialises the report tree node with type specific settings
   */
  private void init() {
    
    this.allowsChildren=true;
    this.treeNodeType="REPORT";
    
    // Capacity 7 with load factor 1 holds the five entries without a rehash.
    this.commandCounter=new Hashtable<String, GUIReportTreeNode.CommandCounter>(7,1f);
    // Keys must equal the children's treeNodeType values, such as "STATISTICS" in
    // GUIReportTreeNodeStatistics.
    this.commandCounter.put("GLOBAL"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("GROUP"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("LIST"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("STATISTICS"
                           ,new GUIReportTreeNode.CommandCounter((short)1));
    this.commandCounter.put("ACCOUNTING"
                           ,new GUIReportTreeNode.CommandCounter((short)1));

  }
  
}
