package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierList;

/**
 * @see GUI_IdentifierList
 */
public class GUIReportTreeNodeIdentifierList extends GUIReportTreeNodeIdentifierSet {


  /**
   * Returns the help id for this tree node.
   *
   * @return  help id
   */
  @Override
  public String getHelpId() {
    return(CONF_HELP_CONST.PWH_CONF_STEP_REPORT_LIST_ENTITY_HTM);
  }


  /**
   * Creates a GUI tree node - identifier list.
   */
  public GUIReportTreeNodeIdentifierList() {
    
    super();
    
    userObject="identifier list";
    
    init();
    
  }


  /**
   * Creates a GUI tree node - identifier list.
   *
   * @param  userObject             identifier list entity
   * @param  identifierSetRegistry  definite registry for all identifier set
   */
  public GUIReportTreeNodeIdentifierList(Object userObject
                                        ,CONF_IdentifierSetRegistry identifierSetRegistry){
    
    super("identifier list");
    
    // Only a GUI_IdentifierList is accepted; anything else throws IllegalArgumentException. The
    // registry must be non-null, because it is used straight away.
    if(userObject instanceof GUI_IdentifierList) {
      this.theIdentifierSetRegistry=identifierSetRegistry;
      this.guiEntity=(GUI_IdentifierList) userObject;
      // The node shows the set name from BC_SETNAME, and canBeDeleted builds its registry key from
      // this value.
      this.userObject=this.guiEntity.getString("BC_SETNAME");
      // guiEntity is assigned first so that the registry receives the entity.
      this.theIdentifierSetRegistry.register(this.guiEntity);
      init();
    } else { // this is not the entity
      throw new IllegalArgumentException();
    }
  }
  
  
  /**
   * Decides whether this node can be deleted from the tree.
   * An tree node for an identifier set can only be removed if its identifer set is not
   * in use (e.g. as involved set in a top list).
   *
   * @return deletion permitted
   */
  @Override
  public boolean canBeDeleted() {

    // The registry key has the form "L(" + name + ")". For example, the set name TOP gives
    // "L(TOP)". Only the two-argument constructor assigns the registry used here.
    String identifierSetKey="L("+userObject+")";
    if(this.theIdentifierSetRegistry.isInUse(identifierSetKey)) {
      return(false);
    }
    return(true);
  }


  /**
   * Initialises the report tree node with type specific settings
   */
  private void init() {
    
    this.allowsChildren=false;
    this.treeNodeType="LIST_ENTITY";
    
  }

  
}
