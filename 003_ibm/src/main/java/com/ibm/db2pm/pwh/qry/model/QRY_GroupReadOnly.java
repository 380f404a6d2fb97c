/*
 * Query group that cannot be edited. Its constructors pass straight to the base class. The GUI
 * copy and the tree node are both tagged with the type string QRY_QG_E_RO. getModelTree builds a
 * node for the group with one child node of type QRY_Q_F_RO below it.
 */
package com.ibm.db2pm.pwh.qry.model;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.db.DBE_QueryGroup;

/**
 * A query group without edit capabilities for a query holder of type
 * read-only.
 */
public class QRY_GroupReadOnly extends QRY_Group
{
  public final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  public QRY_GroupReadOnly(QRY_Model model, Object objectId, GUI_QueryGroup queryGroup) throws QRY_Exception
  {
    super(model, objectId, queryGroup);
  }

  public QRY_GroupReadOnly(QRY_Model model, Object objectId, DBE_QueryGroup dbeQueryGroup) throws QRY_Exception
  {
    super(model, objectId, dbeQueryGroup);
  }

  public QRY_GroupReadOnly(QRY_Model model, Object objectId, QRY_Group original) throws QRY_Exception
  {
    super(model, objectId, original);
  }

  protected void assignToGUI(GUI_QueryGroup queryGroup)
  {
    super.assignToGUI(queryGroup);
    // Set after the base assignment, so this type string is the last value this method writes.
    queryGroup.setObjectType("QRY_QG_E_RO");
  }

  protected GUITreeNode getModelTree()
  {
    GUITreeNode node = null;
    GUITreeNode child = null;

    node = new GUITreeNode(name, true);
    child = new GUITreeNode("QRY_Q_F_RO", true);

    // assign to node
    
    node.setPwhModelId(model.getPwhModelId());
    node.setChildModelId(model.getQueryModelId());
    // A parent id of 0 with type QRY_M_E places this group directly under the query model.
    node.setParentObjectId(new Long(0));
    node.setParentObjectType("QRY_M_E");
    node.setObjectId(objectId);
    node.setObjectType("QRY_QG_E_RO");

    // assign to child
    
    child.setPwhModelId(model.getPwhModelId());
    child.setChildModelId(model.getQueryModelId());
    // The child points back to this group through its objectId and the same type string set on the
    // node.
    child.setParentObjectId(objectId);
    child.setParentObjectType("QRY_QG_E_RO");
    // The child gets a type but no object id of its own.
    child.setObjectType("QRY_Q_F_RO");
    
    node.add(child);

    return node;
  }
}
