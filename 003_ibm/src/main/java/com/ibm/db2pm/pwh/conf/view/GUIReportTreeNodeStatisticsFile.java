package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsFile;

import java.util.Hashtable;

public class GUIReportTreeNodeStatisticsFile extends GUIReportTreeNode {

  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STATS_FILE_OPTIONS);
  }


  /**
   * Creates a GUI tree node - statistics file.
   */
  public GUIReportTreeNodeStatisticsFile() {
    
    super();
    
    this.userObject=CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_FILE;
    
    init();
    
  }
  
  
  /**
   * Creates a GUI tree node - statistics file.
   *
   * @param  userObject             data for this node
   * @param  identifierSetRegistry  definite registry for all identifier set
   */
  public GUIReportTreeNodeStatisticsFile(final Object userObject
                                        ,final CONF_IdentifierSetRegistry identifierSetRegistry) {
    
    super(CONF_NLS_CONST.REPORT_TREE_NODE_STATISTICS_FILE);

    // Only a GUI_StatisticsFile is accepted; anything else throws IllegalArgumentException. The
    // registry must be non-null, because it is used straight away.
    if(userObject instanceof GUI_StatisticsFile) {
      this.theIdentifierSetRegistry=identifierSetRegistry;
      this.guiEntity=(GUI_StatisticsFile) userObject;
      // guiEntity must be set before this call, since it is the object registered.
      this.theIdentifierSetRegistry.register(this.guiEntity);
      init();
    } else { // this is not the entity
      throw new IllegalArgumentException();
    }
    
  }

  
  /**
   * Initialises the report tree node with type specific settings
   */
  private void init() {

    this.allowsChildren=true;
    this.treeNodeType="STATISTICS_FILE";
    // Capacity 2 with load factor 1 holds the single entry without a rehash.
    this.commandCounter=new Hashtable<String, GUIReportTreeNode.CommandCounter>(2,1f);
    // The key must equal the treeNodeType of GUIReportTreeNodeStatisticsLoadFile.
    this.commandCounter.put("STATISTICS_LOAD_FILE"
                            ,new GUIReportTreeNode.CommandCounter((short)1));
    
  }


}
