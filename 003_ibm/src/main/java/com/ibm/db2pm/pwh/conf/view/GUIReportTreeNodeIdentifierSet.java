package com.ibm.db2pm.pwh.conf.view;

import java.util.Vector;

/**
 * Abstract class as base class for the GUI elements of the identifier sets like identifier list
 * and group.
 *
 * @see GUI_IdentifierSet
 */
public abstract class GUIReportTreeNodeIdentifierSet extends GUIReportTreeNode {
  
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";


  /**
   * Creates a GUI tree node - identifier set.
   */
  public GUIReportTreeNodeIdentifierSet(){
    super();
  }

  
  /**
   * Creates a GUI tree node - identifier set.
   *
   * @param  userObject data
   */
  public GUIReportTreeNodeIdentifierSet(final Object userObject) {
    super(userObject);
  }
  
  
  /**
   * Returns the possible GUI tree nodes which can be added as children for this tree node.
   *
   * @return possible child nodes
   */
  @Override
  public Vector getAvailableChildNodes() {
    // Identifier sets are leaves, so null is returned rather than an empty Vector. Callers must
    // allow for null.
    return(null);
  }
  
  
  /**
   * States whether a child node can be added or not.
   *
   * @return add permitted
   */
  @Override
  public boolean childNodeCanBeAdded() {
    // Subclasses stay leaves unless they override this.
    return(false);
  }
    
}
