package com.ibm.db2pm.health.frame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class represents a Persistable Node as a Node in a tree.  
 */
public class PersistableNode extends DefaultMutableTreeNode implements Serializable
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	/**
	 * The separator is prepended before every label, so the path starts with it. Example: labels
	 * "A" then "B" give "\A\B".
	 */
	private static final String PATH_SELECTOR = "\\";

	/**
	 * Transient, so it is not serialized; getChangeHandler recreates it on demand.
	 */
	private transient PropertyChangeHandler changeHandler = null;
   
	private String strPath = null;
   
	/**
	 * Constructor for PersistableNode
	 */
	public PersistableNode()
	{
		super();
		
		// Register Listener to the user object
		initialize();
	}
	 
	/**
   * Constructor for PersistableNode
   */
  public PersistableNode(Object userObject)
  {
    super(userObject);
    
    // Register Listener to the user object
    initialize();
  }
  
  /**
   * Constructor for PersistableNode
   */
  public PersistableNode(Object userObject, boolean allowsChildren)
  {
    super(userObject, allowsChildren);

    // Register Listener to the user object
    initialize();
  }
  
  /**
   * Two nodes are equal when their label paths match, even if they are distinct nodes. Any other
   * type falls back to the inherited equals.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof PersistableNode)
    {
      PersistableNode testee = (PersistableNode) obj;
      String strMine  = this.getPathString();
      String strTestee = testee.getPathString();
      if (strMine != null && strTestee != null)
        return strMine.equals(strTestee);
      else
        return false;
    }
    else
      return super.equals(obj);
  }

	/**
	 * The method getChangeHandler
	 * @return The current change handler
	 */
	private PropertyChangeHandler getChangeHandler()
	{
		if (this.changeHandler == null)
			this.changeHandler = new PropertyChangeHandler();
		return this.changeHandler;
	}
	
  /**
   * Cached. Only ancestors whose user object is a JLabel contribute, and the result is "" if there
   * are none. The cache is cleared by setParent, setUserObject and label text changes, and that
   * clearing is passed to all descendants, since their paths include this label.
   */
  public String getPathString()
  {
    if (strPath == null)
    {
      StringBuffer sbPath = new StringBuffer();
      
      TreeNode node = this;
      while (node != null)
      {
        if (node instanceof DefaultMutableTreeNode)
        {
          if (((DefaultMutableTreeNode) node).getUserObject() instanceof JLabel)
          {
            sbPath.insert(0, ((JLabel) ((DefaultMutableTreeNode) node).getUserObject()).getText());
            sbPath.insert(0, PATH_SELECTOR);
          }
        }
        node = node.getParent();
      }
      
      strPath = sbPath.toString();
    }
    
    return strPath;
  }
  
  /**
   * Consistent with equals, so the hash changes whenever a label or the parent changes.
   */
  public int hashCode()
  {
    if (getPathString() != null)
      return getPathString().hashCode();
    else
      return super.hashCode();
  }

	/**
	 * The method initialize registers the listener to the user object
	 */
	private void initialize()
	{
		// Listening to "text" lets a renamed label invalidate this path and the paths below it.
		if (this.getUserObject() != null && this.getUserObject() instanceof JLabel)
			((JLabel) this.getUserObject()).addPropertyChangeListener("text", this.getChangeHandler());
	}
 
  /**
   * Registers the listener again after deserialization, since the change handler is transient.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    initialize();
  }

  private void notifyChildren()
  {
    Enumeration itChilds = this.children();
    while (itChilds.hasMoreElements())
    {
      TreeNode nodeChild = (TreeNode) itChilds.nextElement();
      if (nodeChild instanceof PersistableNode)
        ((PersistableNode) nodeChild).parentChanged();
    }
  }
   
  /**
   * Recurses down the subtree, because every descendant path contains this node's label.
   */
  private void parentChanged()
  {
    strPath = null;
    
    notifyChildren();
  }
   
  /**
   * Called when the node is inserted into or removed from a parent, which changes the path.
   */
  public void setParent(MutableTreeNode parent)
  {
    super.setParent(parent);
    
    strPath = null;
    
    notifyChildren();
  }

	/**
	 * The method setUserObject registers this to the new user object (to check on text changes)
	 * @param   obj The new User Object and the listener to get the text changes from
	 */
	public void setUserObject(Object obj)
	{
		// Detach from the old label first, so its later edits no longer clear this cache.
		if (this.getUserObject() != null && this.getUserObject() instanceof JLabel)
			((JLabel) this.getUserObject()).removePropertyChangeListener("text", this.getChangeHandler());
		
		super.setUserObject(obj);
			
		if (this.getUserObject() != null && this.getUserObject() instanceof JLabel)
			((JLabel) this.getUserObject()).addPropertyChangeListener("text", this.getChangeHandler());

    strPath = null;
    
    notifyChildren();
	}
   
	private class PropertyChangeHandler implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
		  Object obj = evt.getSource(); 
			if (obj == PersistableNode.this.getUserObject())
      {
        if (evt.getPropertyName() == "text")
        {
          PersistableNode.this.strPath = null;
          
          PersistableNode.this.notifyChildren();
        }
      }
			else
			{
			  // Events from a component that is no longer the user object unregister this handler
			  // from it.
			  if (obj instanceof JComponent)
        {
          ((JComponent) obj).removePropertyChangeListener(this);
          ((JComponent) obj).removePropertyChangeListener("text", this);
        }
			}
		}
	}
}
