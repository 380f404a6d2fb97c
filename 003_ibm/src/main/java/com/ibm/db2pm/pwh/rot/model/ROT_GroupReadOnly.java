/*
 * Read-only variant of a group. Its constructors pass straight to the superclass, assignToGUI
 * swaps in the read-only type tag, and getModelTree builds the group's GUI subtree. That subtree
 * holds the group node, one cluster folder under it, and under the folder one node per entry of
 * rotClusters. Each of those nodes comes from that cluster's own getModelTree, and the folder's
 * children are then sorted. Every element of rotClusters is cast to ROT_ClusterReadOnly, so the
 * collection must hold only read-only clusters or a ClassCastException is thrown.
 */
package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.db.DBE_RotGroup;

import java.util.Iterator;

public class ROT_GroupReadOnly extends ROT_Group {

   // --------------------------------------------------------------------
   public ROT_GroupReadOnly(ROT_Model model, Object parent, GUI_RotGroup obj)
      throws ROT_Exception {
      // --------------------------------------------------------------------
      super(model, parent, obj);
   }

   // --------------------------------------------------------------------
   public ROT_GroupReadOnly(ROT_Model model, Object parent, DBE_RotGroup obj)
      throws ROT_Exception {
      // --------------------------------------------------------------------
      super(model, parent, obj);
   }

   // --------------------------------------------------------------------
   public ROT_GroupReadOnly(ROT_Model model, Object parent, ROT_Group obj)
      throws ROT_Exception {
      // --------------------------------------------------------------------
      super(model, parent, obj);
   }

   // --------------------------------------------------------------------
   protected void assignToGUI(GUI_RotGroup obj) {
      // --------------------------------------------------------------------
      super.assignToGUI(obj);
      // This runs after the superclass copy, so the read-only tag is the object type left on the
      // GUI object.
      obj.setObjectType("ROT_RG_E_RO");
   }

   // --------------------------------------------------------------------
   protected GUITreeNode getModelTree() {
      // --------------------------------------------------------------------
      GUITreeNode rgNode = new GUITreeNode(this.name, true);
      GUITreeNode rcfNode = new GUITreeNode("ROT_RC_F_RO", true);
      GUITreeNode rcNode;
      rgNode.setPwhModelId(this.model.getPwhModelId());
      rgNode.setChildModelId(this.model.getRotModelId());
      // Groups sit directly under the model root, so the parent id is 0 and the parent type is the
      // model tag rather than another object's.
      rgNode.setParentObjectId(new Long(0));
      rgNode.setParentObjectType("ROT_M_E");
      rgNode.setObjectId(this.objectId);
      rgNode.setObjectType("ROT_RG_E_RO");
      rcfNode.setPwhModelId(this.model.getPwhModelId());
      rcfNode.setChildModelId(this.model.getRotModelId());
      rcfNode.setParentObjectId(this.objectId);
      rcfNode.setParentObjectType("ROT_RG_E_RO");
      rcfNode.setObjectType("ROT_RC_F_RO");
      rgNode.add(rcfNode);
      // If rotClusters is empty, the folder stays without children and the sort below has nothing
      // to reorder.
      Iterator clusterIterator = this.rotClusters.iterator();
      while (clusterIterator.hasNext()) {
         rcNode = ((ROT_ClusterReadOnly) clusterIterator.next()).getModelTree();
         rcfNode.add(rcNode);
      }
      // Sorting runs once, after all clusters are added, so the final order comes from
      // sortChildren and not from the iteration order of rotClusters.
      rcfNode.sortChildren();
      return rgNode;
   }

}
