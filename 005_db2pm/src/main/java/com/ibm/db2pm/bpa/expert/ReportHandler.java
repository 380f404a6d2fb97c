/*
 * Loads an XML report file and mirrors the first TREE element in it as nodes of a Swing tree
 * model. parseData appends a node named after the report file under insertNodeInteractive, then
 * insertChilds walks Folder and Leaf elements recursively. Folder elements become plain nodes. A
 * Leaf with a known type and a first data child becomes a chart node that keeps that XML element
 * and the report's URL. The loaded root and the most recent folder name are shared as fields, and
 * the value-collecting helpers read the same loaded root.
 */
package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.utils.Node;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.ListIterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Class ReportHandler 
 * 
 */
public class ReportHandler {
  
  /** The report file. */
  private File report;

  /** The tree model. */
  private DefaultTreeModel treeModel;
  
  /** The insert node interactive. */
  private DefaultMutableTreeNode insertNodeInteractive;

  /** The xml handle graphical report. */
  private Root xmlHandleGraphicalReport;
  
  /** The display path to get additional information. */
  private String dispalyPath = null;

  /**
   * Instantiates a new report handler without report.
   */
  public ReportHandler() {
  }

  /**
   * Instantiates a new report handler.
   * 
   * @param report the report
   * @param treeModel the treemodel
   * @param insertNodeInteractive the insert node interactive
   */
  public ReportHandler(File report, DefaultTreeModel treeModel,
      DefaultMutableTreeNode insertNodeInteractive) {
    super();
    this.report = report;
    this.treeModel = treeModel;
    this.insertNodeInteractive = insertNodeInteractive;
  }

  /** The count. */
  static int count = 0;

  /**
   * Parses the data.
   */
  public void parseData() {
    // If loading throws, the message is printed and the field keeps its previous value, which is
    // null on a first call.
    initReportHandle();
    // A failed first load leaves the tree model untouched.
    if (xmlHandleGraphicalReport == null) {
      return;
    }
    // Insertion goes through the model so its listeners see each new node, and appending at
    // getChildCount keeps reports in load order.
    Node node = new Node(report.getName(), "", 1);
    DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode(node);
    treeModel.insertNodeInto(defaultMutableTreeNode, insertNodeInteractive, insertNodeInteractive
        .getChildCount());

    // Only the first TREE match is used, and if that match is not an Element the report node stays
    // empty.
    ListIterator treeNode = xmlHandleGraphicalReport.getElementsByTagName("TREE");
    Element e = null;
    if (treeNode != null && treeNode.hasNext()) {
      Object obj = treeNode.next();

      if (!(obj instanceof Element)) {
        return;
      }

      e = (Element) obj;
      insertChilds(defaultMutableTreeNode, e);
    }
  }

  /**
   * Inits the report handle.
   */
  private void initReportHandle() {
    try {
      this.xmlHandleGraphicalReport = XMLHandler.loadFromFileSystem(report.getPath());
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Insert childs.
   * 
   * @param node the node
   * @param element the element
   */
  private void insertChilds(DefaultMutableTreeNode node, Element element) {
    if (node == null || element == null) {
      return;
    }

    Object nodeObject = null;
    String attributeValue = "";
    String type = "";
    int leaf = 0;
    Object myEnum = null;
    Element tmpElement = null;

    Enumeration elements = element.getChildren();
    Element dataElement = null;
    // Children are appended at the end, so the tree keeps the XML document order.
    while (elements.hasMoreElements()) {
      tmpElement = (Element) elements.nextElement();
      if (tmpElement.getName().equalsIgnoreCase("Folder")) {
        String attribut = tmpElement.getAttributeValue("name");
        if (attribut == null) {
          attribut = "Folder";
        }
        // The field keeps the name of the most recently entered Folder, and later leaves use it as
        // their display path prefix.
        this.dispalyPath = attribut;
        nodeObject = new Node(attribut, "", 1);
        DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode(nodeObject);
        treeModel.insertNodeInto(defaultMutableTreeNode, node, node.getChildCount());
        // Nested folders recurse with the new node as parent, so the depth matches the XML.
        insertChilds(defaultMutableTreeNode, tmpElement);
      } else if (tmpElement.getName().equalsIgnoreCase("Leaf")) {
        attributeValue = tmpElement.getAttributeValue("name");

        if (attributeValue == null) {
          attributeValue = "Leaf";
        }
        type = tmpElement.getAttributeValue("type");

        // A Leaf without a type attribute gets no node at all.
        if (type == null) {
          continue;
        }

        boolean isMatrix = false;
        boolean isNameValue = false;
        boolean isDataView = false;

        // Types match without regard to case. Any other type leaves all three flags false and
        // myEnum null, so the leaf is skipped.
        if (type.equalsIgnoreCase("matrix")) {
          isMatrix = true;
        } else if (type.equalsIgnoreCase("name-value")) {
          isNameValue = true;
        } else if (type.equalsIgnoreCase("dataview")) {
          isDataView = true;
        }

        // myEnum is reused across iterations, so it must be reset here or a skipped leaf would
        // reuse the last leaf's data.
        myEnum = null;
        if (isMatrix || isNameValue) {
          myEnum = tmpElement.getElementsByTagName("pmpage");
        } else if (isDataView) {
          String dv = "DATA";
          myEnum = tmpElement.getElementsByTagName(dv);
        }

        if (myEnum != null) {
          // Only the first pmpage or DATA element is used, and a leaf with none is skipped.
          // Example: a dataview leaf inside folder "Pools" gets value 7,
          // CHART_TYPE_DATAVIEW_FOR_FLUSHES and display path "Pools-".
          if (((ListIterator) myEnum).hasNext()) {
            dataElement = (Element) ((ListIterator) myEnum).next();
            leaf = isMatrix || isNameValue ? 18 : 7;

            nodeObject = new Node(attributeValue, attributeValue, leaf, true, isMatrix || isNameValue ? ChartDefinition.CHART_TYPE_PMMATRIX
                : ChartDefinition.CHART_TYPE_DATAVIEW_FOR_FLUSHES);
            ((Node) nodeObject).setDisplayPath(dispalyPath + "-");
            ((Node) nodeObject).setReferenceToXmlDefinition(dataElement);
            // If the URL cannot be built, the node is still inserted, just without a location.
            try {
              ((Node) nodeObject).setLocation(report.toURL());
            } catch (MalformedURLException e) {
            }

            DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode(nodeObject);
            treeModel.insertNodeInto(defaultMutableTreeNode, node, node.getChildCount());
          }
        }
      }
    }
  }

  /**
   * Gets the list.
   * 
   * @param varname the varname
   * @return the list
   */
  private HashSet getList(String varname) {
    // The placeholder names match without regard to case. Any other name returns null, not an
    // empty set.
    HashSet set = null;
    if (varname.equalsIgnoreCase("@EACH_BP_NAME")) {
      set = getAllBufferPools();
    } else if (varname.equalsIgnoreCase("@EACH_OBJ_NAME")) {
      set = getAllObjects();
    }
    return set;
  }

  /**
   * Gets the all buffer pools.
   * 
   * @return the all buffer pools
   */
  private HashSet getAllBufferPools() {
    return getAllValues("EVM_BUFFERPOOL", "BP_NAME");
 }

  /**
   * Gets the all objects.
   * 
   * @return the all objects
   */
  private HashSet getAllObjects() {
    return getAllValues("EVM_TABLESPACE", "TABLESPACE_NAME");
  }

  /**
   * Gets the all values.
   * 
   * @param tableName the table name
   * @param fieldName the field name
   * @return the all values
   */
  private HashSet getAllValues(String tableName, String fieldName) {
    // The method scans table elements whose name attribute equals tableName and looks for a header
    // child whose text equals fieldName. Every matching table adds its values to one set, and the
    // result is empty when nothing matches.
    HashSet set = new HashSet();
    ListIterator tableList = xmlHandleGraphicalReport.getElementsByTagName("table");
    Element table = null;
    Element rowElement = null;
    Element element = null;
    Element columnElement = null;
    Enumeration columns = null;
    String tableAttribute = "";
    String elementData = "";
    int columnNumber = 0;
    boolean found = false;
    boolean columnFound = false;

    while (tableList.hasNext() && found == false) {
      table = (Element) tableList.next();
      tableAttribute = table.getAttributeValue("name");
      if (tableAttribute.equalsIgnoreCase(tableName)) {
        columns = table.getChildren();
        columnNumber = 0;
        columnFound = false;
        while (columns.hasMoreElements() && columnFound == false) {
          columnElement = (Element) columns.nextElement();
          // The counter grows before the comparison, so it is 1-based. With headers
          // "BP_ID","BP_NAME", BP_NAME gives 2, and each row is read at child index 1.
          columnNumber++;
          elementData = columnElement.getData();
          if (elementData.equalsIgnoreCase(fieldName)) {
            columnFound = true;
          }
        } // while column elements

        // column detected, switch to rows:
        if (columnFound == true) {
          ListIterator iterator = table.getElementsByTagName("row");
          while (iterator.hasNext()) {
            rowElement = (Element) iterator.next();
            if (rowElement == null) {
              // skip missing rows
            } else {
              Element columnElement2 = (Element) rowElement.getChildAt(columnNumber - 1);
              if (columnElement2 != null) {
                // The HashSet removes duplicates, so a value is printed only the first time it is
                // added.
                int oldSize = set.size();
                set.add(columnElement2.getData());
                if (set.size() > oldSize) {
                  System.out.println(set.size() + " ++++++++++++ VALUE DETECTED : +++++++++++"
                      + columnElement2.getData());
                }
              }
            }
          }
        }
      }
    }
    return set;
  }
}
