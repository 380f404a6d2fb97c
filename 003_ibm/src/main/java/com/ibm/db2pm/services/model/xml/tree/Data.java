package com.ibm.db2pm.services.model.xml.tree;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The data node of the xml tree.
 */
public class Data extends Node implements Externalizable
{
  /** Internal version for serialization. */
  static public final long serialVersionUID = 1L;

  /**
   * May be null until set. getContent replaces null with an empty string on first read.
   */
  private String content = null;


  /**
   * Needed for ObjectInputStream.
   * To be called only be the runtime.
   */
  public Data()
  {
    // Externalizable requires a public no-argument constructor; fields are filled by readExternal.
    super();
  }

  /**
   * Default constructor.
   * @param parent
   * @param data
   * @param id
   */
  public Data(Node parent, String data, int id)
  {
    // Only the parent link is stored. The parent's child list is unchanged until addChild is
    // called.
    super(parent, id);
    this.content = data;
  }

  /**
   * Adds more data to the Node (possibly raw data).
   * 
   * @param data
   *          more data to add.
   */
  public void addData(String data)
  {
    // A null argument is ignored. Otherwise the text is appended, starting from empty if no
    // content exists.
    if (data != null)
    {
      if (this.content == null)
        this.content = new String();

      this.content = this.content + data;
    }
  }

  /**
   * Not used here.
   * 
   * @param node
   */
  protected void markupChild(Node node)
  {
    // do nothing - data has no child
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#markupChild(com.ibm.db2pm.services.model.xml.tree.Node, java.lang.String)
   */
  protected void markupChild(Node node, String filler)
  {
    // do nothing - data has no child
  }



  /**
   * "Removes" the node from the hierarchy. In this case, there are no sub
   * modes, just return without doing anything
   * 
   * @parms n the node to be removed.
   * @see com.ibm.db2pm.services.model.xml.tree.Node#removeFromSubTree(com.ibm.db2pm.services.model.xml.tree.Node)
   */
  protected void removeFromSubTree(Node n)
  {
    // do nothing...
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#removeFromTree()
   */
  public void removeFromTree()
  {
    // take me out of my parent's list
    if (this.getParentNode() != null)
      this.getParentNode().removeFromSubTree(this);
  }

  /**
   * Does nothing: Data has no subnodes.
   * 
   * @parms toReplace the node to replace on the parent node
   * @parms withThisNode the node to replace with
   * @see com.ibm.db2pm.services.model.xml.tree.Node#replaceNodeWith(com.ibm.db2pm.services.model.xml.tree.Node,
   *      com.ibm.db2pm.services.model.xml.tree.Node)
   */
  protected void replaceNodeWith(Node toReplace, Node withThisNode)
  {

  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#exportXML(java.io.OutputStream)
   */
  public void exportXML(OutputStream os)
  {
    // Only flushed, not closed, so the caller's stream stays open.
    PrintWriter pw = new PrintWriter(os);
    pw.write(this.getContent());
    pw.flush();
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#getNumberOfChildren()
   */
  public int getNumberOfChildren()
  {
    return 0;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#getNumberOfSubNodes()
   */
  public int getNumberOfSubNodes()
  {
    return 0;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#getHighestSubTreeID()
   */
  public int getHighestSubTreeID()
  {
    // A leaf has no subtree, so its own id is the highest.
    return this.getTreeID();
  }

  /**
   * @return Returns the content.
   */
  private String getContent()
  {
    if (this.content == null)
      this.content = new String();

    return this.content;
  }

  /**
   * @return Returns the data.
   */
  public String getData()
  {
    return this.getContent();
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#readExternal(java.io.ObjectInput)
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    // Must read in the same order writeExternal writes: the tree id first, then the content.
    this.content = in.readUTF();
  }

  /**
   * @param data
   *          The data to set.
   */
  public void setData(String data)
  {
    // Null is stored as an empty string, so getData never returns null after this.
    if(data == null)
      data = new String();
    
    this.content = data;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#writeExternal(java.io.ObjectOutput)
   */
  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    // content must not be null here, because writeUTF rejects null. Its encoded form is also
    // limited to 65535 bytes.
    out.writeUTF(this.content);
  }

  /**
   * @return a parentless clone of this node with the same data and tree id.
   */
  public Object clone()
  {
    // The clone keeps the same tree id, so two nodes can then share an id.
    return new Data(null, getContent(), getTreeID());
  }

}
