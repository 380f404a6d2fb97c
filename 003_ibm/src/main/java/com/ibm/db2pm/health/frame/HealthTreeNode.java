package com.ibm.db2pm.health.frame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This node belongs to the system health tree, so this one is extended as there should 
 * be the possibility to retrieve the path string of the node, 
 * i.e. the complete node name of the node including all the parental nodes.
 * 
 *
 */

public class HealthTreeNode extends DefaultMutableTreeNode {
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
	     "5724-F89\n5724-F90\n" +
	     "5655-J49\n5655-J50\n5697-H82\n\n" +
	     "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Prepended before every label, so the path starts with it: labels "A" then "B" give "\A\B".
   */
  private static final String PATH_SELECTOR = "\\";
  
  private class PropertyChangeHandler implements PropertyChangeListener {
    /**
     * Overwrite of 
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
      Object obj = evt.getSource();
      // Only a text change of this node's own label invalidates the cached path.
      if (obj == HealthTreeNode.this.getUserObject()) {
        if (evt.getPropertyName() == "text") {
          strPath = null;
          // Descendant paths contain this label, so they are rebuilt as well.
          notifyChildren();
        }
      } else if (obj instanceof JComponent) {
        ((JComponent)obj).removePropertyChangeListener(this);
        ((JComponent)obj).removePropertyChangeListener("text", this);
      }
    }
  }

  // The property change listener for this node     
  private PropertyChangeHandler changeHandler = null;
  
  // The cached path
  private String strPath = null;
 
	/**
	 * Construct the tree node.
	 */
	public HealthTreeNode() {initialize();}
	
	/**
	 * Construct the tree node with a given user object.
	 * 
	 * @param userObject The user object.
	 */
	public HealthTreeNode(Object userObject) {
		super(userObject);
		initialize();
	}
	
	/**
	 * Constructs the tree node with user object and children flag.
	 * 
	 * @param userObject The user object.
	 * @param bAllowsChildren True if the node allows children.
	 */
	public HealthTreeNode(Object userObject, boolean bAllowsChildren) {
		super(userObject, bAllowsChildren);
		initialize();
	}

	/**
	 * Checks this object against another object. Compares the path strings.
	 * 
	 * @param obj The object to check.
	 * @return True if the parameter has the same path string, false otherwise.
	 */
	public boolean equals(Object obj) {
		// Two distinct nodes with equal path strings are equal, for example siblings with the same
		// label text.
		if (obj instanceof HealthTreeNode) {
			HealthTreeNode otherNode = (HealthTreeNode)obj;
			String strMyPath = this.getPathString();
			String strOtherPath = otherNode.getPathString();
			if (strMyPath != null && strOtherPath != null) {
				return this.getPathString().equals(
					otherNode.getPathString());
			} else {
				return false;
			}
		} else
		return super.equals(obj);
	}
	
	/**
	 * The hash code is calculated from the path string, consistent with
	 * {@link #equals(Object)}.
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash follows the cached path, so it changes on rename or reparenting; a node used as
		// a hash key must be re-keyed after such a change.
		if (this.getPathString() != null) {
			return getPathString().hashCode();
		} else {
			return super.hashCode();
		}
	}

	/**
	 * Returns the lazily instantiated change handler for this node.
	 * 
	 * @return The change handler
	 */
	private PropertyChangeHandler getChangeHandler() {
	  if (changeHandler == null) {changeHandler = new PropertyChangeHandler();}
	  return changeHandler;
	}
	
	/**
	 * Returns the path string of the actual object.
	 * 
	 * @return The path
	 */
	public String getPathString() {
		if (strPath == null) {
			StringBuffer buf = new StringBuffer();
			TreeNode node = this;
			while (node != null) {
				// Nodes whose user object is not a JLabel add nothing to the path.
				if (node instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode tnode = (DefaultMutableTreeNode)node;
					if (tnode.getUserObject() instanceof JLabel) {
						JLabel label = (JLabel)tnode.getUserObject();
						buf.insert(0, label.getText());
						buf.insert(0, PATH_SELECTOR);
					}
				}
				node = node.getParent();
			}
			strPath = buf.toString();			
		}
		
		return strPath;
	}
	
	/**
	 * Initialize the node. Register this node to be a listener and monitor the userobject 
	 * e.g. the label to recalculate the strPath variable.
	 */
	private void initialize() {
		// Covers the user object passed to a constructor; later replacements are handled in
		// setUserObject.
		if (this.getUserObject() != null &&
				this.getUserObject() instanceof JLabel) {
			((JLabel)this.getUserObject()).addPropertyChangeListener("text", getChangeHandler());
		}	
	}
	
	/**
	 * Notifies all children that their parent has changed.
	 */
	private void notifyChildren() {
		Enumeration allChildren = this.children();
		while (allChildren.hasMoreElements()) {
			TreeNode node = (TreeNode)allChildren.nextElement();
			if (node instanceof HealthTreeNode) {
				HealthTreeNode child = (HealthTreeNode)node;
				child.parentChanged();
			}
		}
	}
	
	/**
	 * The parent of this node was changed so recalculate the strPath.
	 */
	private void parentChanged() {
		// The cache is cleared first, otherwise getPathString() would return the old path; the
		// recursion reaches every HealthTreeNode below.
		strPath = null;
		strPath = getPathString();
		notifyChildren();
	}
	
	/**
	 * Sets a new parent to this node.
	 * 
	 * @param parent The new parent
	 */
	public void setParent(MutableTreeNode parent) {
		super.setParent(parent);
		strPath = null;
		strPath = getPathString();
		notifyChildren();
	}
	

	/**
	 * Replace the old UserObject with the new one so reinitialize the object.
	 * 
	 * @param userObject The new value for user object
	 */
	public void setUserObject(Object userObject) {
		// The listener moves from the old label to the new one, so the old label no longer
		// invalidates this node.
		if (this.getUserObject() != null &&
				this.getUserObject() instanceof JLabel) {
			((JLabel)this.getUserObject()).removePropertyChangeListener("text", getChangeHandler());
		}
		super.setUserObject(userObject);
		if (this.getUserObject() != null &&
				this.getUserObject() instanceof JLabel) {
			((JLabel)this.getUserObject()).addPropertyChangeListener("text", getChangeHandler());
		}
		strPath = null;
		strPath = getPathString();
		notifyChildren();
	}

}
