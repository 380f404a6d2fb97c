/*
 * Read-only variant of a cluster. It keeps the superclass constructors unchanged and differs only
 * in the type tags it writes and in returning false from isPossibleAlter. getModelTree builds a
 * two-level GUI tree: a node for this cluster, carrying the model ids and its parent group's
 * identifier and type, plus one child folder node that links back to this cluster's objectId. It
 * casts parentObject to ROT_Group, so it may only be called when the parent is a group; otherwise
 * a ClassCastException is thrown.
 */
package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBE_RotCluster;

public class ROT_ClusterReadOnly extends ROT_Cluster {

   // --------------------------------------------------------------------
   public ROT_ClusterReadOnly(ROT_Model model, Object parent, GUI_RotCluster obj)
      throws ROT_Exception {
      // --------------------------------------------------------------------
      super(model, parent, obj);
   }

   // --------------------------------------------------------------------
   public ROT_ClusterReadOnly(ROT_Model model, Object parent, DBE_RotCluster obj)
      throws ROT_Exception {
      // --------------------------------------------------------------------
      super(model, parent, obj);
   }

   // --------------------------------------------------------------------
   public ROT_ClusterReadOnly(ROT_Model model, Object parent, ROT_Cluster obj)
      throws ROT_Exception {
      // --------------------------------------------------------------------
      super(model, parent, obj);
   }

   // --------------------------------------------------------------------
   protected void assignToGUI(GUI_RotCluster obj) {
      // --------------------------------------------------------------------
      super.assignToGUI(obj);
      // This runs after super.assignToGUI, so the read-only tag is the object type left on the GUI
      // object.
      obj.setObjectType("ROT_RC_E_RO");
   }

   // --------------------------------------------------------------------
   protected GUITreeNode getModelTree() {
      // --------------------------------------------------------------------
      GUITreeNode rcNode = new GUITreeNode(this.name, true);
      // The folder node is labelled with its own type string. It gets no object id, only a parent
      // link back to this cluster.
      GUITreeNode rrfNode = new GUITreeNode("ROT_RR_F_RO", true);
      rcNode.setPwhModelId(this.model.getPwhModelId());
      rcNode.setChildModelId(this.model.getRotModelId());
      // direct parent is a ROT group
      rcNode.setParentObjectId(((ROT_Group)this.parentObject).getIdentifier());
      // The parent type is fixed to the read-only group tag, the same tag ROT_GroupReadOnly puts
      // on its own nodes.
      rcNode.setParentObjectType("ROT_RG_E_RO");
      rcNode.setObjectId(this.objectId);
      rcNode.setObjectType("ROT_RC_E_RO");
      rrfNode.setPwhModelId(this.model.getPwhModelId());
      rrfNode.setChildModelId(this.model.getRotModelId());
      // The folder's parent id is this cluster's objectId, which ties the folder to the cluster
      // node above it.
      rrfNode.setParentObjectId(this.objectId);
      rrfNode.setParentObjectType("ROT_RC_E_RO");
      rrfNode.setObjectType("ROT_RR_F_RO");
      // The folder is attached with no children, so the tree returned is exactly two levels deep.
      rcNode.add(rrfNode);
      return rcNode;
   }

   // --------------------------------------------------------------------
   public boolean isPossibleAlter() {
      // --------------------------------------------------------------------
      return false;
   }
}
