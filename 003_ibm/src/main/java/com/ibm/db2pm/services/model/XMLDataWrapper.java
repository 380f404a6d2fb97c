package com.ibm.db2pm.services.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This abstract class provides some services
 * to any kind of class that represents XML data.
 *
 */
public abstract class XMLDataWrapper implements CONST {

  private Element dataRoot = null;


  /**
   * Constructs a new instance of this class
   */
  public XMLDataWrapper() {
    this.dataRoot = null;
  }


  /**
   * Constructs a new instance of this class
   * @param elem
   */
  public XMLDataWrapper(Element elem) {
    this.dataRoot = elem;
  }


  /**
   * Creates a new tree ID for usage with the root element
   * @return the highest sub tree ID of the root node plus one
   */
  public int createTreeID() {
    // dataRoot must be set before this is called.
    return this.getDataRoot().getRootNode().getHighestSubTreeID() + 1;
  }


  /**
   * Returns string from leafnode(s) with given name as child of this node as string array.
   * @param elem Element
   * @param childName String
   * @return String[]
   */
  public final String[] getChildrenAsStrings(Element elem, String childName) {
    Enumeration children = null;
    Node child = null;
    Vector store = new Vector();
    // Names are matched case-insensitively by lower-casing both sides.
    String cmp = NLSUtilities.toLowerCase(childName);
    String[] ret = (String[])null;

    children = elem.getChildren();
    while(children.hasMoreElements()) {
      child = (Node)children.nextElement();
      if(child instanceof Element) {
        if(NLSUtilities.toLowerCase(((Element)child).getName()).equals(cmp)) {
          // Values are collected in the order of the children enumeration, one for each matching
          // element.
          store.addElement(((Element)child).getData());
        }
      }
    }

    ret = new String[store.size()];
    for(int copy = 0; copy < store.size(); copy++) {
      ret[copy] = (String)store.elementAt(copy);
    }

    store.removeAllElements();

    return ret;
  }


  /**
   * Returns the data nodes value
   * @param node with subnode
   * @param name node id
   * @return
   */
  public final String getDataFromNode(Element node, String name) {
    // Only the first child with a matching name is used.
    Element dat = this.getSameLevelNodeByName(node, name);
    if (dat != null) {
      return dat.getData();
    } else {
      return null;
    }
  }


  /**
   * Gets the dataRoot
   * @return
   */
  public Element getDataRoot() {
    return dataRoot;
  }


  /**
   * Returns the subnode of this node with a certain name or null
   * @param elem Element
   * @param name String
   * @return Element
   */
  public final Element getSameLevelNodeByName(Element elem, String name) {
    String cmp = NLSUtilities.toLowerCase(name);
    Enumeration children = elem.getChildren();
    Node node;
    while(children.hasMoreElements()) {
      node = (Node)children.nextElement();
      if(node instanceof Element) {
        if(NLSUtilities.toLowerCase(((Element)node).getName()).equals(cmp)) {
          return((Element)node);
        }
      }
    }
    return null;
  }


  /**
   * Sets the data of the subnode
   * @param node
   * @param name
   * @param value
   */
  public final void setDataFromNode(Element node, String name, String value) {
    Element at = this.getSameLevelNodeByName(node, name);
    Element newElement;
    // With a highest ID of 41, newID is 42. An update uses 42; a new element uses 43 and its data
    // uses 44.
    int newID = this.getDataRoot().getRootNode().getHighestSubTreeID() + 1;

    if(at != null) {
      // All existing children of the matched element are replaced by a single data node.
      at.removeChildren();
      at.addChild(new Data(at, value, newID));
    } else {
      newElement = new Element(node, name, newID + 1);
      newElement.addChild(new Data(newElement, value, newID + 2));
      node.addChild(newElement);
    }
  }


  /**
   * Sets the dataRoot
   * @param elem
   */
  public void setDataRoot(Element elem) {
    this.dataRoot = elem;
  }


  /**
   * Sets strings as children. This children are removed before set new ones.
   * @param elem Element
   * @param name String
   * @param values String[]
   */
  public final void setStringsAsChildren(Element elem, String name, String[] values) {
    int seqno;
    int index;
    String cmp = NLSUtilities.toLowerCase(name).trim();
    Enumeration e = null;
    Node child = null;
    Element singleElement;
    Data matchData;

    // Each value uses two IDs, e.g. with a highest ID of 10, two values give elements 11 and 13
    // with data 12 and 14.
    seqno = elem.getRootNode().getHighestSubTreeID();

    //clean
    e = elem.getChildren();
    // Every child whose name matches the trimmed name, ignoring case, is removed before the new
    // children are added.
    while(e.hasMoreElements()) {
      child = (Node)e.nextElement();
      if(child instanceof Element) {
        if(NLSUtilities.toLowerCase(((Element)child).getName()).equals(cmp)) {
          child.removeFromTree();
        }
      }
    }

    //set
    for(index = 0; index < values.length; index++) {
      // New elements keep the name exactly as passed and are appended in array order; an empty
      // array only removes children.
      singleElement = new Element(elem, name, ++seqno);
      matchData = new Data(singleElement, values[index], ++seqno);
      singleElement.addChild(matchData);
      elem.addChild(singleElement);
    }
  }
}
