package com.ibm.db2pm.services.model.xml.tree;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Class to implement both Elements and Data within the xml
 * environment.
 */
public abstract class Node implements Externalizable 
{
  /** Internal version for serialization. */
    static public final long serialVersionUID = 1L;

  /** The parent node, if any. */
  private Node parent = null;

  /** The ID for tree structure */
  private int treeID = -1;

  /** The default constructor. */
  public Node()
  {
    // Externalizable requires a public no-argument constructor; treeID stays -1 until
    // readExternal.
    super();
  }

  /**
   * Constructor
   * 
   * @param parent the parent node of the XML tree.
   * @param treeID the (if possible unique) ID of the node
   */
  protected Node(Node parent, int treeID)
  {
    super();
    this.parent = parent;
    this.treeID = treeID;
  }

  /**
   * Dumps the contents of the tree to the given stream.
   * 
   * @see #exportXML(OutputStream)
   */
  public void dumpTree(PrintStream ps)
  {
    this.exportXML(ps);
  }

  /**
   * Exports the node and all its children (if any) to XML.
   * 
   * @param out the stream to receive the output.
   */
  public abstract void exportXML(OutputStream out);

  /**
   * Returns the matching tree node for a given ID.
   * 
   * @param uniqueID the string, which identifies the node uniquely.
   * @return the initial XML node for this job (there may be more than one, if
   *         an object exists more than once), null pointer if not found.
   */
  public Node findID(String uniqueID)
  {
    // A parentless node returns null. Any other node asks its root, whose parent is null, so the
    // delegation goes only one level.
    if (this.parent == null)
      return null;

    return this.getRootNode().findID(uniqueID);
  }

  /**
   * Gets the highest tree ID starting from a (internal) node.
   * 
   * @return highest tree ID found
   */
  public abstract int getHighestSubTreeID();

  /**
   * Gets a node by tree ID.
   * 
   * @param treeID the desired tree ID
   * @return the requested Node
   */
  public Node getNodeByTreeID(int treeID)
  {
    // For a node with a parent, the root's version does the search. Element overrides this with a
    // real search.
    if (this.parent == null)
      return null;

    return this.getRootNode().getNodeByTreeID(treeID);
  }

  /**
   * @return the number of residing children for this Node
   */
  public abstract int getNumberOfChildren();
  
  /**
   * Returns the number of sub nodes (directly within the node and within all
   * possible sub nodes, recursively).
   * 
   * @return the number of sub nodes (directly within the node and within all
   *         possible sub nodes, recursively).
   */
  public abstract int getNumberOfSubNodes();

  /**
   * @return the parent of this node.
   */
  public Node getParentNode()
  {
    return this.parent;
  }

  /**
   * @return the root node for the given Node.
   */
  public Node getRootNode()
  {
    Node scan = this;

    // Follows parent links until it reaches a node without a parent.
    while (scan.parent != null)
    {
      scan = scan.parent;
    }

    // now we're done, 
    // we return the found valid root node:
    return scan;
  }

  /**
   * @return the tree id for the dom node
   */
  public int getTreeID()
  {
    return this.treeID;
  }

  /**
   * Needed to notify all parents of a change in the weight of the tree.
   * 
   * @param node       the node, that has been added / removed.
   * @param operation  operation indicator
   */
  protected abstract void markupChild(Node node, String operation);

  /**
   * {@inheritDoc}
   * 
   * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    // Only the tree id is kept here. Parent links are not serialized; Element.readExternal sets
    // them again.
    this.treeID = in.readInt();
  }

  /**
   * Removes a given node from the sub tree. This is a protected function.
   * 
   * @param toRemove the subnode to remove.
   */
  protected abstract void removeFromSubTree(Node toRemove);

  /**
   * Removes the node from the tree.
   */
  public void removeFromTree()
  {
    // take me out of my parent's list
    if (this.getParentNode() != null)
      this.getParentNode().removeFromSubTree(this);

    // clear my parent for the case that my reference is still being used
    this.setParentNode(null);
  }

  /**
   * Replaces a node by a set of new nodes to attach to this node's parent.
   * 
   * @param newNodes the nodes to be attached.
   */
  public void replaceBy(Node[] newNodes)
  {
    if (newNodes != null)
    {
      // A null or empty array removes this node from its parent.
      if (newNodes.length == 0)
        this.removeFromTree();
      else
      {
        // the first one is a replacement
        this.replaceBy(newNodes[0]);

        // possibly more than one is passed in ...
        if (this.getParentNode() != null && this.getParentNode() instanceof Element)
          for (int rest = 1; rest < newNodes.length; rest++)
            ((Element) this.getParentNode()).addChild(newNodes[rest]);
      }
    }
    else
      this.removeFromTree();
  }

  /**
   * Replaces this node by a new one in its parent.
   * 
   * @param newNode the new node.
   */
  public void replaceBy(Node newNode)
  {
    // A node without a parent cannot be replaced, so nothing happens.
    if (this.getParentNode() != null)
      // call the parents replace method
      this.getParentNode().replaceNodeWith(this, newNode);
  }

  /**
   * Replaces two nodes in one of the possible parents.
   * 
   * @param oldNode node to be replaced
   * @param newNode replacement node
   */
  protected abstract void replaceNodeWith(Node oldNode, Node newNode);

  /**
   * Set the parent node to a different node.
   * 
   * @param parent The parent to set
   */
  public void setParentNode(Node parent)
  {
    this.parent = parent;
  }

  /**
   * {@inheritDoc}
   * 
   * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
   */
  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Must match readExternal: one int holding the tree id.
    out.writeInt(this.treeID);
  }

  /**
   * Default not use implementation as a possible place holder.
   * @return Throws exception.
   * @throws CloneNotSupportedException always.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // Data and Element override this. Element.clone shares, instead of copying, any child that
    // uses this default.
    throw new CloneNotSupportedException();
  }
}
