package com.ibm.db2pm.services.model.xml.tree;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Document root that indexes nodes by their "id" attribute and by tree ID, so lookups need no tree
 * walk. markupChild keeps both indexes in step with adds and removals.
 */
public class Root
extends Element {

  public static final long serialVersionUID = 0x0000000000000001L;


  private HashMap elementsByID = null;
  private HashMap elementsByTreeID = null;

  //*******************************************************************************
  //* PUBLIC
  //*******************************************************************************
  /**
   * Constructor
   */
  public
  Root() {

    super();

  } // Root (Constructor)

  /**
   * Constructor
   */
  public
  Root(
    Node  parentIn,
    String  nameIn,
    int typeIn
  ) {

    super(parentIn, nameIn, typeIn);

  } // Root (Constructor)

  /**
   * Root.exportXML
   *
   * @param out OutputStream
   */
  public void
  exportXML(
    OutputStream out
  ) {

    // Element children are printed recursively from indent 0, and any other child is cast to Data
    // and printed as is. The writer is flushed but not closed, so the caller still owns the
    // stream.
    PrintWriter writer = new PrintWriter(out);
    for (int i = 0; i < getChildVector().size(); i++) {
      if (getChildVector().elementAt(i) instanceof Element) {
        printElement((Element)getChildVector().elementAt(i), writer, 0);
      }
      else {
        writer.println(((Data)getChildVector().elementAt(i)).getData());
      }
    }
    writer.flush();

  } // exportXML

  /**
   * Find a node given its id value
   *
   * @param id String
   * @return the node corresponding to the passed id value.
   */
  public Node
  findID(
    String id
  ) {
    return getNodeByID(id);
  }


  //*******************************************************************************
  //* PRIVATE
  //*******************************************************************************
  /**
   * getElementsByID
   *
   * @return HashMap
   */
  private HashMap
  getElementsByID(
  ) {
    if (elementsByID == null) {
      elementsByID = new HashMap();
    }
    return elementsByID;
  }

  /**
   * getElementsByTreeID
   *
   * @return HashMap
   */
  private HashMap
  getElementsByTreeID(
  ) {
    if (elementsByTreeID == null) {
      elementsByTreeID = new HashMap();
    }
    return elementsByTreeID;
  }

  /**
   * Get a Node given its element id
   *
   * @param id String
   * @return Node
   */
  public Node
  getNodeByID(
    String id
  ) {
    // Returns null when no node is registered under this id.
    return (Node)(getElementsByID().get(id));
  }

  /**
   * Get a node given its treeID
   *
   * @param id int
   * @return Node
   */
  public Node
  getNodeByTreeID(
    int id
  ) {
    return (Node)(getElementsByTreeID().get(new Integer(id)));
  }

  /**
   * Keep track of all nodes that have an id attribute. Used to optimize searches for elements.
   *
   * @param node Node
   * @param command String
   */
  protected synchronized void
  markupChild(
    Node node,
    String command
  ) {
    super.markupChild(node, command);
    if (command.equals("remove")) {
      /*
       * If an element was removed from its parent then it must be removed from the ID caches
       */
      Iterator ids = getElementsByID().keySet().iterator();
      while (ids.hasNext()) {
        String id = (String)ids.next();
        Node n = (Node)getElementsByID().get(id);
        if (n == node) {
          getElementsByID().remove(id);
          break;
        }
      }
      getElementsByTreeID().remove(new Integer(node.getTreeID()));
    }
    else if (command.equals("add")) {
      Integer searchID = new Integer(node.getTreeID());
      if (node instanceof Element) {
        Element elem = (Element)node;
        String id = elem.getAttributeValue("id");
        // The first element registered under an id wins. Later elements with the same id are not
        // indexed, so lookups keep returning the earlier one.
        if (id != null && getElementsByID().get(id) == null) {
          getElementsByID().put(id, node);
        }
      }
      // As with ids, the first node for a tree ID stays registered.
      if (getElementsByTreeID().get(searchID) == null) {
        getElementsByTreeID().put(searchID, node);
      }
    }
  }


// Class Root
}
