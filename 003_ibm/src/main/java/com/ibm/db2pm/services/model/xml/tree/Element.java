package com.ibm.db2pm.services.model.xml.tree;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements basic functionality for an xml element.
 */
public class Element extends Node implements Externalizable
{
  /** Internal version for serialization. */
	static public final long serialVersionUID = 1L;

  /** The characters exported without escaping, besides letters and digits. */
  private static final String ALLOWED = " +-*/_.,:#@$%()[]{}?\\";

  /** The attributes of the xml element. */
  private Hashtable attributeTable = null;

  /** All childs of this xml element. */
  private Vector childVector = null;

  /** The highest tree ID within this element's sub tree. */
  private int highestTreeID = -1;

  /** The name of the element. */
  private String name = null;

  /**
   * Needed for ObjectInputStream.
   * To be called only be the runtime.
   */
  public Element()
  {
    super();
  }

  /**
   * New instance with a given (unique) name.
   * The name is converted to lowercase.
   * 
   * @param parent
   *          the parent node.
   * @param name
   *          the name of the xml object (a descriptive name).
   * @param id
   *          an internal id within the class, which can be used to represent
   *          the object
   */
  public Element(Node parent, String name, int id)
  {
    super(parent, id);
    // Starts at the node's own id; markupChild raises it as children are added.
    this.highestTreeID = id;
    // The English locale keeps lowercasing independent of the default locale; for example, "I"
    // never becomes a dotless i.
    this.name = name.trim().toLowerCase(Locale.ENGLISH);
  }

  /**
   * Adds a new Node to the Element.
   * 
   * @param child
   *          The node to add.
   */
  public void addChild(Node child)
  {
    // Adding the same node a second time is ignored.
    if (this.getChildVector().contains(child) == false)
    {
      // The child is not taken out of any former parent's list. Call removeFromTree first to move
      // it.
      child.setParentNode(this);
      this.getChildVector().addElement(child);
      // Pushes the child's id up through every ancestor so their cached highest ids stay current.
      this.markupChild(child, "add");
    }
  }

  /**
   * @return the clone of this root and all its sub nodes.
   */
  public Object clone()
  {
    // The clone's id is one above this subtree's highest: ids 4 to 9 give the clone id 10.
    return this.clone(this.getHighestSubTreeID() + 1);
  }

  /**
   * @param id the tree id of the clone; its cloned child elements get the ids above it.
   * @return the clone of this element and all its sub nodes.
   */
  private Element clone(int id)
  {
    // Its parent is set, but the parent's child list does not include it.
    Element cloneElement = new Element(this.getParentNode(), this.name, id);
    // A shallow copy is enough because keys and values are Strings.
    cloneElement.attributeTable = (Hashtable) getAttributeTable().clone();
    for (int i = 0; i < getNumberOfChildren(); i++)
    {
      Node child = getChildAt(i);
      try
      {
        // A child element is numbered on from the clone's highest id, so no two cloned elements
        // share an id. Node.clone always throws. Children whose classes do not override clone
        // are shared, and addChild then makes the clone their parent.
        cloneElement.addChild(child instanceof Element ? ((Element) child).clone(cloneElement.getHighestSubTreeID() + 1) : (Node) child.clone());
      }
      catch (CloneNotSupportedException e)
      {
        // just ignore will add by reference
        cloneElement.addChild(child);
      }
    }
    return cloneElement;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#exportXML(java.io.OutputStream)
   */
  public void exportXML(OutputStream os)
  {
    PrintWriter writer = new PrintWriter(os);
    this.printElement(this, writer, 0);
    writer.flush();
  }

  /**
   * Prints the XML Element into a given Writer.
   * 
   * @param w
   *          the target for the output.
   */
  public void exportXML(Writer w)
  {
    PrintWriter writer = new PrintWriter(w);
    this.printElement(this, writer, 0);
    writer.flush();
  }

  /**
   * Returns a list of all attribute names.
   * 
   * @return a list of all names of attributes.
   */
  public Enumeration getAttributeNames()
  {
    // Enumerates a copy, so attributes can be changed during the enumeration.
    return ((Hashtable) this.getAttributeTable().clone()).keys();
  }

  /**
   * The attribute table only exists, if any attribute has been set.
   * 
   * @return The Attribute table for the XML Element.
   */
  private Hashtable getAttributeTable()
  {
    // Created on first use, including by getters. Few attributes are expected, so the initial size
    // is small.
    if (this.attributeTable == null)
      this.attributeTable = new Hashtable(4, (float) 0.9);

    return this.attributeTable;
  }

  /**
   * Returns the value of the xml attribute.
   * 
   * @param newName
   *          the name of the attribute.
   * @return the value of the attribute.
   */
  public String getAttributeValue(String newName)
  {
    // Lowercased before trimming, to match the keys stored by setAttribute.
    return (String) this.getAttributeTable().get(newName.toLowerCase(Locale.ENGLISH).trim());
  }

  /**
   * Returns a single child at a desired position.
   * 
   * @param index
   *          the one-based index for the child.
   * @return A Node representing the child, or a null pointer, in case of an
   *         error.
   */
  public Node getChild(int index)
  {
    // One-based: index 1 is the first child. Index 0 or an index past the end returns null.
    return this.getChildAt(index - 1);
  }

  // **************************************************************************************************
  // Other XML-specific Functions
  // **************************************************************************************************

  /**
   * Returns a single Child at a desired position.
   * 
   * @param index
   *          The index for the Child.
   * @return A Node representing the Child, or a null pointer, in case of an
   *         error.
   */
  public Node getChildAt(int index)
  {
    // An out-of-range index returns null instead of throwing.
    if (index >= 0 && index < this.getChildVector().size())
      return (Node) this.getChildVector().elementAt(index);

    return null;
  }

  /**
   * Returns a list of all children.
   * 
   * @return a list of all children.
   */
  public Enumeration getChildren()
  {
    // Enumerates a copy, so adding or removing children during the enumeration does not affect it.
    return ((Vector) this.getChildVector().clone()).elements();
  }

  /**
   * Vector from all subnodes.
   * 
   * @return Vector from all subnodes
   */
  protected Vector getChildVector()
  {
    if (this.childVector == null)
      this.childVector = new Vector(1, 1);

    return this.childVector;
  }

  // ******************************************************************************
  // Internal Functions:
  // ******************************************************************************

  /**
   * Returns the concatenated data for an element.
   * 
   * @return the concatenated data for an element (empty String, if not
   *         available).
   */
  public String getData()
  {
    // Only direct Data children are joined, and only the whole result is trimmed: "  x " and "y\t"
    // give "x y".
    String ret = new String();

    // concatenate all data fields:
    for (int pos = 0; pos < this.getChildVector().size(); pos++)
    {
      Node node = (Node) this.getChildVector().elementAt(pos);
      if (node instanceof Data)
      {
        ret = ret + ((Data) node).getData();
      }
    }
    return ret.trim();
  }

  /**
   * @return a ListIterator containing the Data objects within this Element.
   */
  public ListIterator getDatas()
  {
    Vector listEl = new Vector();

    for (int i = 0; i < this.getNumberOfChildren(); i++)
    {
      if (this.getChildAt(i) instanceof Data)
        listEl.addElement(getChildAt(i));
    }
    return listEl.listIterator();
  }

  /**
   * Returns a list of all childs, which are elements and directly within
   * this element.
   * 
   * @return a list of all childs, which are elements and directly within
   *         this element.
   */
  public ListIterator getElements()
  {
    Vector listEl = new Vector();

    for (int i = 0; i < this.getNumberOfChildren(); i++)
    {
      if (this.getChildAt(i) instanceof Element)
        listEl.addElement(getChildAt(i));
    }
    return listEl.listIterator();
  }

  /**
   * Returns a list of all childs with a desired tag name.
   * 
   * @param tagName the tag name given.
   * @return a list of all childs with a desired tag name.
   */
  public ListIterator getElementsByTagName(String tagName)
  {
    Vector listEl = new Vector();

    Enumeration e = this.getChildren();
    while (e.hasMoreElements())
    {
      Node node = (Node) e.nextElement();
      if (node instanceof Element)
      {
        // The name comparison ignores case. Results are collected depth-first in document order,
        // and this element itself is never included.
        if (((Element) node).getName().equalsIgnoreCase(tagName))
          listEl.addElement(node);
        if (node.getNumberOfChildren() != 0)
        {
          ListIterator li = ((Element) node).getElementsByTagName(tagName);
          while (li.hasNext())
          {
            listEl.addElement(li.next());
          }
        }
      }
    }
    return listEl.listIterator();
  }

  /**
   * Returns the first data node of the tree, null if none is found.
   * @return the first data child node.
   */
  public Data getFirstDataNode()
  {
    for (int i = 0; i < this.getNumberOfChildren(); i++)
    {
      if (this.getChildAt(i) instanceof Data)
        return (Data) getChildAt(i);
    }
    return null;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#getHighestSubTreeID()
   */
  public int getHighestSubTreeID()
  {
    // -1 marks the cached value as invalid. It is rebuilt from the children, which may rebuild
    // their own caches.
    if (this.highestTreeID == -1)
    {
      this.highestTreeID = this.getTreeID();

      Enumeration e = this.getChildVector().elements();
      while (e.hasMoreElements())
      {
        Node node = (Node) e.nextElement();
        if (node.getHighestSubTreeID() > this.highestTreeID)
          this.highestTreeID = node.getHighestSubTreeID();
      }
    }

    return this.highestTreeID;
  }

  /**
   * @return the local name of the element
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Returns the first (own) node found for a given treeID.
   * 
   * @parms treeID the Tree ID of the desired element
   * @return the element, or null, if not found.
   */
  public Node getNodeByTreeID(int treeID)
  {
    // Depth-first search in child order; the first match is returned, even if ids repeat.
    if (this.getTreeID() == treeID)
      return this;
    else
    {
      Enumeration e = this.getChildVector().elements();
      while (e.hasMoreElements())
      {
        Node node = (Node) e.nextElement();

        if (node instanceof Element)
        {
          Element elem = (Element) node;
          Node sub = elem.getNodeByTreeID(treeID);
          if (sub != null)
            return sub;
        }
        else if (node.getTreeID() == treeID)
          return node;
      }
    }
    // return nullpointer.
    return null;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#getNumberOfChildren()
   */
  public int getNumberOfChildren()
  {
    return this.getChildVector().size();
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#getNumberOfSubNodes()
   */
  public int getNumberOfSubNodes()
  {
    // Counts all descendants but not this element: two children, one of which has three children,
    // give 5.
    int sum = this.getChildVector().size();
    for (int add = 0; add < this.getChildVector().size(); add++)
    {
      if (this.getChildVector().elementAt(add) instanceof Element)
        sum += ((Element) this.getChildVector().elementAt(add)).getNumberOfSubNodes();
    }
    return sum;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#markupChild(com.ibm.db2pm.services.model.xml.tree.Node,
   *      java.lang.String)
   */
  protected void markupChild(Node node, String reason)
  {
    // Only "add" and "remove" change the cache. Any reason is forwarded up to the root.
    if (reason.equals("add"))
    {
      // check for new highest element ID:
      if (this.highestTreeID != -1 && node.getHighestSubTreeID() > this.highestTreeID)
        this.highestTreeID = node.getHighestSubTreeID();
    }
    else if (reason.equals("remove"))
    {
      // check if the highest node has been removed:
      if (node.getTreeID() >= this.highestTreeID)
        this.highestTreeID = -1; // invalidate
    }

    // now forward to parent node
    if (this.getParentNode() != null)
      this.getParentNode().markupChild(node, reason);
  }

  /**
   * Recursively dumps the tree into the given PrintWriter.
   * 
   * @param elem
   *          the element to start with.
   * @param out
   *          the PrintWriter to receive the output.
   * @param offLevel
   *          the recursion offset (for the display).
   */
  protected void printElement(Element elem, PrintWriter out, int offLevel)
  {
    // Each attribute appends key="value" plus a space. The last character is cut below: no
    // attributes leave "", and one attribute a=1 leaves ' a="1"'.
    String attrList = " ";
    String data = "";
    String off = "";
    boolean doRecurse = false;

    // make offset string
    for (int makeOff = 0; makeOff < offLevel; makeOff++)
      off = off + "  ";

    // make attribute string
    Enumeration attributes = elem.getAttributeNames();
    while (attributes.hasMoreElements())
    {
      String key = (String) attributes.nextElement();

      attrList = (attrList + key);
      attrList = (attrList + "=\"");
      attrList = (attrList + this.encodeToASCII(elem.getAttributeValue(key)));
      attrList = (attrList + "\" ");
    }
    attrList = attrList.substring(0, attrList.length() - 1);

    // check, if any sub nodes are available, if not, return data only
    Enumeration e = elem.getChildren();
    // Looks only for an Element child. An element with Data children only is printed on a single
    // line.
    while (e.hasMoreElements())
    {
      if (e.nextElement() instanceof Element)
      {
        doRecurse = true;
        break;
      }
    }

    // now, the data part, only needed, if recursion is not possible: 
    out.print(off + "<");

    // With element children, data stays empty, and Data children are printed in child order by the
    // loop below.
    if (!doRecurse)
      data = elem.getData().trim();

    if (data.length() == 0 && doRecurse == false)
    {
      // no data and no recursion possible:
        out.println(elem.getName() + attrList + "/>");
    }
    else
    {
      // either recursion is possible or data is available. This has been checked above:
      out.print(elem.getName() + attrList + ">");

      // now check, if we can recurse:
      if (doRecurse == false)
      {
        // recursion not possible: print data and exit:
        if (data.length() > 0)
          out.print(data);
        out.println("</" + elem.getName() + ">");
      }
      else
      {
        out.println();
        // recursion is possible: 
        if (data.length() > 0)// check for data:
          out.println(off + data);

        Enumeration c = elem.getChildren();
        while (c.hasMoreElements())
        {
          Node node = (Node) c.nextElement();
          if (node instanceof Element)
          {
            this.printElement((Element) node, out, offLevel + 1);
          }
          else
          {
            // Data text is printed as is; only attribute values pass through encodeToASCII.
            out.println(off + ((Data) node).getData());
          }
        }
        out.println(off + "</" + elem.getName() + ">");
      }
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#readExternal(java.io.ObjectInput)
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    int attributeCount = 0;
    int childrenCount = 0;

    super.readExternal(in);
    // Order mirrors writeExternal: tree id, highest id, name, attribute count and pairs, child
    // count and children.
    this.highestTreeID = in.readInt();
    this.name = in.readUTF();

    // read attributes:
    if ((attributeCount = in.readInt()) != 0)
    {
      // A count of 0 leaves the table null, as before it was written.
      this.attributeTable = new Hashtable(4, (float) 0.9);
      for (int get = 0; get < attributeCount; get++)
      {
        String key = in.readUTF();
        String value = in.readUTF();
        this.attributeTable.put(key, value);
      }
    }

    if ((childrenCount = in.readInt()) != 0)
    {
      this.childVector = new Vector(1, 1);
      for (int get = 0; get < childrenCount; get++)
      {
        Node child = (Node) in.readObject();
        // Parent links are not serialized; they are restored here from the nesting.
        child.setParentNode(this);
        this.childVector.add(child);
        this.markupChild(child, "add");
      }
    }
  }

  /**
   * Clears the childVector.
   */
  public void removeChildren()
  {
    // need to propagate the deletion up the tree for the sake of tree id's and counts
    Enumeration e = this.getChildVector().elements();
    while (e.hasMoreElements())
    {
      Node node = (Node) e.nextElement();
      // Ancestors are notified before the list is cleared. The removed children keep their parent
      // references.
      this.markupChild(node, "remove");
    }

    this.getChildVector().removeAllElements();
  }

  /**
   * Removes a given nodes from the sub hierarchy.
   * 
   * @param toRemove the node to delete.
   */
  protected void removeFromSubTree(Node toRemove)
  {
    // Checks direct children only; nodes deeper in the subtree are not searched.
    if (this.getChildVector().contains(toRemove))
    {
      // first, remove the element
      this.getChildVector().removeElement(toRemove);
      // then, notify my parent, that the subnode structure may have changed.
      // i do this only if i was successfull.
      this.markupChild(toRemove, "remove");
    }
  }

  /**
   * Replaces an old Node by a new Node.
   * 
   * @param newChild the new node to attach.
   * @param oldChild the old node to remove.
   */
  public void replaceChild(Node newChild, Node oldChild)
  {
    this.replaceNodeWith(oldChild, newChild);
  }

  /**
   * Replaces an existing Node with a given new Node, interface function only.
   * 
   * @param oldNode the child node to remove
   * @param newNode the new node.
   */
  protected void replaceNodeWith(Node oldNode, Node newNode)
  {
    int pos = 0;

    while (pos < this.getChildVector().size())
    {
      // Compared by identity. Only the first occurrence is replaced, and nothing happens if
      // oldNode is not a child.
      if (this.getChildVector().elementAt(pos) == oldNode)
      {
        // remove me from his parentNode:
        oldNode.setParentNode(null);
        // signal the parent that I've been removed
        this.markupChild(oldNode, "remove");
        // change my child:
        this.getChildVector().setElementAt(newNode, pos);
        // set my instance as the parent node
        newNode.setParentNode(this);
        // signal the parent, that new sub nodes have been attached
        this.markupChild(newNode, "add");
        break; // done, go on
      }

      pos++; // next child
    }
  }

  /**
   * Sets an Attribute for the xml element.
   * 
   * @param name the name of the attribute.
   * @param value the new value of the attribute.
   */
  public void setAttribute(String name, String value)
  {
    // The value must not be null, because encodeToUTF passes null through and Hashtable rejects
    // null values.
    this.getAttributeTable().put(name.toLowerCase(Locale.ENGLISH).trim(), encodeToUTF(value));
  }

  /**
   * Sets the name for this element.
   * 
   * @param name the new name for the element.
   */
  public void setName(String name)
  {
    // Stored as given, without the trimming and lowercasing the constructor applies.
    this.name = name;
  }

  /**
  * {@inheritDoc}
  * @see java.lang.Object#toString()
  */
  public String toString()
  {
    Enumeration e;
    String ret = "Element ";
    boolean first = true;

    ret = ret + this.getName() + ":";
    // Hashtable order, not insertion order. Example output: "Element row:<b=2, a=1>"; with no
    // attributes: "Element row:".
    e = this.getAttributeTable().keys();

    while (e.hasMoreElements())
    {
      String elementName = (String) e.nextElement();
      String value = this.getAttributeValue(elementName);

      if (first == false)
        ret = ret + ", ";
      else
      {
        ret = ret + "<";
        first = false;
      }

      ret = ret + elementName;
      ret = ret + "=";
      ret = ret + value;
    }

    if (first == false)
      ret += ">";

    return ret;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.ibm.db2pm.services.model.xml.tree.Node#writeExternal(java.io.ObjectOutput)
   */
  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
    out.writeInt(this.highestTreeID);
    out.writeUTF(this.name);

    // write attributes:
    if (this.attributeTable != null)
    {
      // The count comes first so readExternal knows how many pairs follow. A missing table is
      // written as 0.
      out.writeInt(this.attributeTable.size());
      Enumeration keys = this.attributeTable.keys();
      while (keys.hasMoreElements())
      {
       String key = (String) keys.nextElement();
       String value = (String) this.attributeTable.get(key);
       out.writeUTF(key);
       out.writeUTF(value);
      }
    }
    else
      out.writeInt(0);

    if (this.childVector != null)
    {
      out.writeInt(this.childVector.size());
      Enumeration children = this.childVector.elements();
      while (children.hasMoreElements())
      {
        // Each child is written as an object, so its class and its own external form are recorded.
        out.writeObject(children.nextElement());
      }
    }
    else
      out.writeInt(0);

  }

  // ****************************************************************************************
  // Functions related to encoding
  // ****************************************************************************************

  /**
   * Encodes a String to ASCII for export purposes.
   * 
   * @parms val the raw String
   * @return the encoded String
   */
  private String encodeToASCII(String val)
  {
    StringBuffer buff = new StringBuffer(); // reserve for quick
                                            // encoding
    String ret = null;
    if (val != null)
    {
      char c;
      for (int i = 0; i < val.length(); i++)
      {
        c = val.charAt(i);
        if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || this.isAllowed(c))
          buff.append(c);
        else
        {
          // do encoding
          StringBuffer numeric = new StringBuffer();
          // Lowercase hex, padded to four digits. A char never exceeds 0xffff, so four digits
          // always suffice.
          numeric.append(Integer.toString(c, 16)); // pad to
                                                    // 4 digits
          while (numeric.length() < 4)
            numeric.insert(0, '0');

          // prefix with \\u
          numeric.insert(0, "\\u");
          buff.append(numeric);
        }
      }
      ret = buff.toString();
    }
    return ret;
  }

  /**
   * Encodes a String to unicode for use in the program
   * 
   * @parms val the raw String
   * @return the encoded String
   */
  private String encodeToUTF(String val)
  {
    StringBuffer buff = new StringBuffer(); // reserve for quick encoding
    String ret = null;

    if (val != null)
    {
      char c;
      for (int i = 0; i < val.length(); i++)
      {
        c = val.charAt(i);
        // check for the escapes for UTF encoding:
        if (c == '\\' && i + 5 < val.length()) // at least four digits for
                                                // hex and add \\u: 6 chars
        {
          if (val.charAt(i + 1) == 'u' || val.charAt(i + 1) == 'U')
          {
            // we've got an encoding scheme!
            String sub = val.substring(i + 2, i + 6); // digits to read
            char enc = ' ';
            try
            {
              // If the digits are not valid hex, enc stays ' ', the backslash is copied, and the
              // following characters are copied one by one.
              enc = (char) Integer.parseInt(sub, 16);
            }
            catch (NumberFormatException nfe)
            {
              // do NOTHING
            }
            if (enc != ' ')
            {
              buff.append(enc);
              // Together with the loop's i++, this skips all six characters of the escape.
              i += 5; // skip the six characters of the escape
            }
            else
              buff.append(c); // output the backslash by itself, as
                              // usual...
          }
          else
          {
            // output the backslash by itself, as usual...
            buff.append(c);
          }
        }
        else
          buff.append(c);
      }
      ret = buff.toString();
    }
    return ret;
  }

  /**
   * Checks for a legal char in the set of allowed chars.
   * 
   * @param ch the char to check.
   * @return true, if the character is an allowed character, false, if not.
   */
  private boolean isAllowed(char ch)
  {
    int i = 0;
    boolean ret = false;

    while (i < ALLOWED.length() && !ret)
    {
      if (ALLOWED.charAt(i) == ch)
        ret = true;
      i++;
    }

    return ret;
  }
}
