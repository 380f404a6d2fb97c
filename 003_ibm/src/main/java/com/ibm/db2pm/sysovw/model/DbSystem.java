/*
 * Keeps an XML DOM model of monitored systems in step with a Swing tree and a systems table. The
 * model hangs under a root element that holds containers for zos, uwo and gateway systems and a
 * customizedview of folders and shortcuts. The getXml_* methods find or create each container, and
 * getTreeNode builds one Sysovw_TreeElement subtree per kind on first use, caches it and creates a
 * Subsystem for each system it places. addElement, modifyElement and removeElement change a table
 * row and the XML together, then re-sort the container they touched by name or label. Folder and
 * shortcut edits find their target element through buildPath and searchFather. resetRootNodes
 * swaps in a new model and drops every cached tree node, so the next getTreeNode call rebuilds
 * from the new model.
 */
package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.dom.DOMTools;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.main.MSPEventHandler;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *   DESCRIPTIVE NAME      : All accesses in the xml are managed in this class
 * 
 *   FUNCTION              : Manages the monitored objects xml model (z/OS, UWO, gateway and
 *                           customized view parts), builds the tree nodes from it and fills
 *                           the systems table.
 * 
 *   METHODS               : addElement, fillTable, modifyElement, pasteElement, removeElement, resetRootNodes
 * 
 */
public class DbSystem
  implements CONST_SYSOVW {

  private static final String COPYRIGHT             = "Licensed Materials - Property of IBM\n" + 
                                                      "5724-F89\n" + 
                                                      "5724-F90\n" + 
                                                      "5655-J49\n" + 
                                                      "5655-J50\n" + 
                                                      "5697-H82\n\n" +
                                                      "(C) Copyright IBM Corp. 1985, 2009.\n";
//////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////  INSTANCE VARIABLES AND PROPERTIES  /////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////

  //root element. the complete xml file is under this node.
  private Element                          m_rootNode          = null;

  //top node corresponding to all UWO subsystems
  private Sysovw_TreeElement               m_uwoNode           = null;

  //top node corresponding to DB2 connect gateways subsystems
  private Sysovw_TreeElement               m_gatewayNode       = null;

  //top node corresponding to all z/OS subsystems
  private Sysovw_TreeElement               m_zosNode           = null;

  /*
   * top node corresponding to z/OS subsystems concerned 
   * by data sharing groups definition in monitored systems.
   */
  private Sysovw_TreeElement               m_zosDsgNode        = null;

  //top node corresponding to z/OS subsystems concerned by customized view definition in monitored systems.
  private Sysovw_TreeElement               m_custViewNode      = null;

  //the main view error manager
  private ExceptionController               m_excptCtrl         = null;
  
  /**
   * Each icon is built once per instance and shared by every row that uses it. Column 0 takes a
   * data collector state icon (wait, up, down or not applicable) and column 1 takes a logon state
   * icon; the text given to each icon is what the table can show alongside it.
   */
  private final ImageIcon                   m_dcwaitIcon        = new TableImageIcon(getClass().getResource("/dc-wait.gif"), "WAIT");     
  
  private final ImageIcon                   m_dcupIcon          = new TableImageIcon(getClass().getResource("/dc-up.gif"), "UP");     
  
  private final ImageIcon                   m_dcdownIcon        = new TableImageIcon(getClass().getResource("/dc-down.gif"), "DOWN");     
  
  private final ImageIcon                   m_logonIcon         = new TableImageIcon(getClass().getResource("/logon.gif"), "Logon");    
  
  private final ImageIcon                   m_logoffIcon        = new TableImageIcon(getClass().getResource("/logoff.gif"), "Logoff");   
  
  private final ImageIcon                   m_aNotApplIcon      = new TableImageIcon(getClass().getResource("/na.gif"), "Blank");   


//////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////               CONSTRUCTORS               /////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////

  public DbSystem() {}


  /**
   * Both arguments are required. The no-argument constructor leaves m_rootNode and m_excptCtrl
   * null, and every getXml_* and tree getter dereferences m_rootNode. An instance built that way
   * therefore needs resetRootNodes, and setExcptCtrl for the paths that register subsystems,
   * before it is used.
   */
  public DbSystem(ExceptionController excpController, Element monObjElement) {


    if (excpController == null) throw new IllegalArgumentException("excpController cannot be null");

    if (monObjElement == null) throw new IllegalArgumentException("monObjElement cannot be null");

    m_excptCtrl = excpController;

    m_rootNode = monObjElement;

  }

//////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////          PROPERTIES FUNCTIONS            /////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////

  public void addElement(SimpleTableModel tableModel, Element elem) {


    // Dispatches on the "type" attribute, compared case-insensitively. zos, uwo and both gateway
    // spellings get a table row and an XML insertion, folder only gets the customized view
    // insertion, and any other value changes nothing. Only the XML is changed here; the cached
    // tree nodes keep their old children until resetRootNodes clears them.
    if (elem.getAttribute("type").equalsIgnoreCase("zos")) {

      addElement2RowTable_Zos(tableModel, elem);
      addElement2Tree_Zos(elem);

    } else if (elem.getAttribute("type").equalsIgnoreCase("uwo")) {      

      addElement2RowTable_Uwo(tableModel, elem);
      addElement2Tree_Uwo(elem);
      
    } else if (elem.getAttribute("type").equalsIgnoreCase("gateway") || 
               elem.getAttribute("type").equalsIgnoreCase("gateway_zos")) {
      
      addElement2RowTable_Gateway(tableModel, elem);
      addElement2Tree_Gateway(elem);

    } else if (elem.getAttribute("type").equalsIgnoreCase("folder")) {

      addElement2Tree_CustView(elem);

    }

  }


  private void addElement2RowTable_Gateway(SimpleTableModel tableModel, Element elem) {


    // The array is sized by the model's column count, so the model needs at least 16 columns.
    // Indexes 0 to 15 are filled, and index 15 holds the element itself so that a selected row can
    // be mapped back to its XML node.
    Object[] rowTableData = new Object[tableModel.getColumnCount()];

    // A new gateway has no known collector or logon state, so it starts with the not-applicable
    // and logged-off icons, and its group, user id, versions, host and port columns are left
    // empty.
    rowTableData[0] = m_aNotApplIcon;
    rowTableData[1] = m_logoffIcon;
    rowTableData[2] = elem.getAttribute("name");
    rowTableData[3] = "";
    rowTableData[4] = ""; 
    rowTableData[5] = NLS_SYSOVW.NOTAPPLIC;
    rowTableData[6] = NLS_SYSOVW.NOTAPPLIC;
    // The session count starts at "0" because no session is open when the row is created.
    rowTableData[7] = "0";
    rowTableData[9] = elem.getAttribute("systemname");
    rowTableData[8] = elem.getAttribute("operatingsystem");             
    rowTableData[10] = "";
    rowTableData[11] = "";
    rowTableData[12] = "";            
    rowTableData[13] = "";
    rowTableData[14] = elem.getAttribute("description");
    
    // Keeping the element in the last column is what later lets removeElement and modifyElement
    // work from a table selection.
    rowTableData[15] = elem;

    tableModel.addRow(rowTableData);

  }


  private void addElement2RowTable_Uwo(SimpleTableModel tableModel, Element elem) {


    Object[] rowTableData = new Object[tableModel.getColumnCount()];

    rowTableData[0] = m_aNotApplIcon;
    rowTableData[1] = m_logoffIcon;
    rowTableData[2] = elem.getAttribute("name");
    rowTableData[3] = "";
    rowTableData[4] = ""; 
    rowTableData[5] = NLS_SYSOVW.NOTAPPLIC;
    rowTableData[6] = NLS_SYSOVW.NOTAPPLIC;
    rowTableData[7] = "0";     
    rowTableData[9] = ""; 
    rowTableData[8] = elem.getAttribute("operatingsystem"); 
    rowTableData[10] = "";
    rowTableData[11] = "";
    // peserverhost and peserverport win when they are non-empty; otherwise host and port are
    // shown. For example, peserverhost="" with host="h1" shows h1, and peserverhost="h2" shows h2
    // whatever host holds.
    if (elem.getAttribute("peserverhost").length() > 0)
      rowTableData[12] = elem.getAttribute("peserverhost");
    else
      rowTableData[12] = elem.getAttribute("host");
    if (elem.getAttribute("peserverport").length() > 0)
      rowTableData[13] = elem.getAttribute("peserverport");
    else
      rowTableData[13] = elem.getAttribute("port");
    rowTableData[14] = elem.getAttribute("description");
    
    rowTableData[15] = elem;

    tableModel.addRow(rowTableData);

    // The Subsystem is looked up by the element's name attribute in the shared list and handed to
    // the exception controller, in the same way as on the zos path.
    this.getExcptCtrl().addSubsystem(Subsystem.getSubsystemList().get(elem.getAttribute("name")));
    
  }
  
  
  private void addElement2RowTable_Zos(SimpleTableModel tableModel, Element elem) {


    Object[] rowTableData = new Object[tableModel.getColumnCount()];

    // dcstate "down", "wait" and "notdefined" get their own icons, as in modifyElement2RowTable.
    // Any other value, including an empty one, shows as up.
    String dcState = elem.getAttribute("dcstate");
    // For example, dcstate "Wait" gives the wait icon because the comparison ignores case, while
    // "up", "" and any unknown value all fall through to the up icon.
    rowTableData[0] = dcState.equalsIgnoreCase("down") ? m_dcdownIcon : dcState.equalsIgnoreCase("wait") ? m_dcwaitIcon : dcState.equalsIgnoreCase("notdefined") ? m_aNotApplIcon : m_dcupIcon;
    rowTableData[1] = m_logoffIcon;
    rowTableData[2] = elem.getAttribute("name");
    // The group column shows the raw "group" attribute, so a blank value marks a standalone
    // system.
    rowTableData[3] = elem.getAttribute("group");
    rowTableData[4] = elem.getAttribute("userid"); 
    //by default no information available now
    rowTableData[5] = NLS_SYSOVW.NOTAPPLIC;
    //not applicable if no trace status is known
    rowTableData[6] = (elem.getAttribute("tracestatus").length() == 0) ? NLS_SYSOVW.NOTAPPLIC : elem.getAttribute("tracestatus");
    //not applicable if no number of sessions is known
    rowTableData[7] = (elem.getAttribute("nbsessions").length() == 0) ? NLS_SYSOVW.NOTAPPLIC : elem.getAttribute("nbsessions");     
    // Columns 9 and 8 are assigned out of order, but only the index matters: 8 is the operating
    // system and 9 is the system name, as in every other row builder.
    rowTableData[9] = elem.getAttribute("systemname"); 
    rowTableData[8] = elem.getAttribute("operatingsystem"); 
    rowTableData[10] = elem.getAttribute("db2version");
    rowTableData[11] = elem.getAttribute("dcversion");
    rowTableData[12] = elem.getAttribute("host");
    rowTableData[13] = elem.getAttribute("port");
    rowTableData[14] = elem.getAttribute("description");
    
    rowTableData[15] = elem;

    tableModel.addRow(rowTableData);

    this.getExcptCtrl().addSubsystem(Subsystem.getSubsystemList().get(elem.getAttribute("name")));
    
  }


  /**
   * The customizedview container is created by getXml_CustView if it is missing, and the folder is
   * appended at the end of it.
   */
  private void addElement2Tree_CustView(Element elem) {


    //folders in customized view role are never sorted.
    DOMTools.aappendChild(getXml_CustView(), elem);

  }


  private void addElement2Tree_Gateway(Element elem) {
    
    
    // The new element is appended first so that it takes part in the sort; the whole child list is
    // then reordered.
    DOMTools.aappendChild(getXml_Gateway(), elem); //always at the end
    
    // The children are copied into a vector because a DOM child list is live and would shift while
    // the container is emptied and refilled.
    Vector<Node> sortedGateway = new Vector<Node>();

    Node child = null;

    NodeList nl = getXml_Gateway().getChildNodes();
    
    for (int index = 0; index < nl.getLength(); index++) {
      
      child = nl.item(index);
      
      sortedGateway.add(child);
      
    }
    
    int j = 0;
    // This exchange sort orders entries ascending by name, ignoring case. For each slot i, any
    // later entry with a smaller name is swapped in, and gateI is re-read so that later
    // comparisons use the new occupant. For example, C, a, B becomes a, B, C. Every child is cast
    // to Element, so the container must hold element children only.
    for (int i = 0; i < sortedGateway.size(); i++) {

      String gateI = ((Element)sortedGateway.elementAt(i)).getAttribute("name");
      
      for (j = i + 1; j < sortedGateway.size(); j++) {

        String gateJ = ((Element)sortedGateway.elementAt(j)).getAttribute("name");

        if (gateI.compareToIgnoreCase(gateJ) > 0) {

          Element dummyElement = (Element)sortedGateway.elementAt(i);

          sortedGateway.setElementAt(sortedGateway.elementAt(j), i);
          sortedGateway.setElementAt(dummyElement, j);

          gateI = ((Element)sortedGateway.elementAt(i)).getAttribute("name");

        }

      } //for j


    } //for i


    // The container is emptied and the same node objects are appended back in vector order, so
    // only their positions change.
    DOMTools.removeChildren(getXml_Gateway());


    for (int i = 0; i < sortedGateway.size(); i++) {

      Element elemI = (Element)sortedGateway.elementAt(i);

      DOMTools.aappendChild(getXml_Gateway(), elemI);

    } //for

  }
  
  
  /**
   * Follows the same append-then-sort sequence as the gateway insertion, on the uwosubsystems
   * container. Each getXml_Uwo call first purges uwo entries that have dcversion v1 or lack a
   * central server or instance attribute, so an incomplete new element is removed again by the
   * call made for the child scan just below.
   */
  private void addElement2Tree_Uwo(Element elem) {


    DOMTools.aappendChild(getXml_Uwo(), elem); //always at the end

    Vector<Node> sortedUwoSystem = new Vector<Node>();

    Node child = null;

    NodeList nl = getXml_Uwo().getChildNodes();

    for (int index = 0; index < nl.getLength(); index++) {

      child = nl.item(index);

      sortedUwoSystem.add(child);

    } //for

    int j = 0;
    // The sort works as in the gateway case: ascending by name, ignoring case, swapping later
    // smaller entries into slot i.
    for (int i = 0; i < sortedUwoSystem.size(); i++) {

      String ssidI = ((Element)sortedUwoSystem.elementAt(i)).getAttribute("name");

      for (j = i + 1; j < sortedUwoSystem.size(); j++) {

        String ssidJ = ((Element)sortedUwoSystem.elementAt(j)).getAttribute("name");

        if (ssidI.compareToIgnoreCase(ssidJ) > 0) {

          Element dummyElement = (Element)sortedUwoSystem.elementAt(i);

          sortedUwoSystem.setElementAt(sortedUwoSystem.elementAt(j), i);
          sortedUwoSystem.setElementAt(dummyElement, j);

          ssidI = ((Element)sortedUwoSystem.elementAt(i)).getAttribute("name");

        }

      } //for j


    } //for i


    DOMTools.removeChildren(getXml_Uwo());


    for (int i = 0; i < sortedUwoSystem.size(); i++) {

      Element elemI = (Element)sortedUwoSystem.elementAt(i);

      DOMTools.aappendChild(getXml_Uwo(), elemI);

    } //for

  }


  /**
   * Places a zos element either in the datasharinggroup whose label matches its "group" attribute,
   * inside the single generaldatasharinggroup, or in generalsubsystems when the group is blank,
   * and creates any container that is missing. It then re-sorts generalsubsystems by name and the
   * groups by label. getElementsByTagName searches every descendant, and only the first match of
   * each tag is used.
   */
  private void addElement2Tree_Zos(Element elem) {


    // DOM getAttribute returns an empty string rather than null for a missing attribute, so the
    // trim test is what decides. A group made only of spaces counts as standalone.
    if (elem.getAttribute("group") != null && 
        elem.getAttribute("group").trim().length() > 0) { //take datasharing group scheme

      NodeList pageElements = getXml_Zos().getElementsByTagName("generaldatasharinggroup");

      if ((pageElements == null) || (pageElements.getLength() == 0)) { //if there is no initial generaldatasharinggroup, create one

        Element groupGen = null, group = null;

        // New elements must come from the same owner document as the zos container before they can
        // be attached to it.
        Document doc = getXml_Zos().getOwnerDocument();

        groupGen = doc.createElement("generaldatasharinggroup");

        groupGen.setAttribute("actioncommand", "generaldatasharinggroup");
        groupGen.setAttribute("label", NLS_SYSOVW.DSGGENLABEL);

        group = doc.createElement("datasharinggroup");       
        group.setAttribute("actioncommand", "datasharinggroup");
        group.setAttribute("label",elem.getAttribute("group"));

        // The member is appended to the new group and sorted there before the group is attached,
        // and the group is attached before the general node is added under the zos container.
        DOMTools.aappendChild(group, elem);
        sortElements(group);

        DOMTools.aappendChild(groupGen, group);

        DOMTools.aappendChild(getXml_Zos(), groupGen);

      } else { //generaldatasharinggroup is already existed in xml

        Element dsgGen = (Element)pageElements.item(0);

        Element group = null;

        boolean exists = false;

        int j = 0;
        NodeList dsgGenNL = dsgGen.getChildNodes();
        // After the match, j is incremented once more before the exists test ends the loop, so the
        // matching group sits at j - 1. For example, a match at index 2 leaves j at 3 and item(2)
        // is taken. Labels are compared without case, so group "g1" joins an existing "G1".
        for (j = 0; !exists && (j < dsgGenNL.getLength()); j++) { //search if there's already the datasharinggroup

          if (((Element)dsgGenNL.item(j)).getAttribute("label").equalsIgnoreCase(elem.getAttribute("group"))) {
            
            exists = true;
            
          }

        }

        Document doc = dsgGen.getOwnerDocument();

        if (!exists) { // doesn't already exist a same group create it        	

          group = doc.createElement("datasharinggroup");      
          group.setAttribute("actioncommand", "datasharinggroup");
          group.setAttribute("label", elem.getAttribute("group"));

        } else {
          
          group = (Element)dsgGenNL.item(j - 1);
          
        }

        DOMTools.aappendChild(group, elem);
        sortElements(group);

        // An existing group is passed here as well as a new one; its final position comes from the
        // label sort of generaldatasharinggroup that follows.
        DOMTools.aappendChild(dsgGen, group);

      } //generaldatasharinggroup is already existed in xml

    } else { //take stand alone  scheme

      NodeList pageElements = getXml_Zos().getElementsByTagName("generalsubsystems");

      if ((pageElements == null) || (pageElements.getLength() == 0)) { //if there is no generalsubsystems, create it

        Element standAloneSyst = null;

        Document doc = getXml_Zos().getOwnerDocument();

        standAloneSyst = doc.createElement("generalsubsystems");        

        standAloneSyst.setAttribute("actioncommand", "generalsubsystems");
        standAloneSyst.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL);

        // The standalone entry is not sorted at this point; the generalsubsystems sort below
        // handles it.
        DOMTools.aappendChild(standAloneSyst, elem);

        DOMTools.aappendChild(getXml_Zos(), standAloneSyst);

      } else { //al ready exist

        Element subsysgen = (Element)pageElements.item(0);

        DOMTools.aappendChild(subsysgen, elem);

      }

    }

    //sort generalsubsystems
    Vector<Node> sortedZosSystem = new Vector<Node>();
    // This pass runs after every zos insertion, including group insertions, and reorders all
    // children of generalsubsystems by name.
    Element standAloneSub = null;
    NodeList pageElements = getXml_Zos().getElementsByTagName("generalsubsystems");

    if ((pageElements != null) && (pageElements.getLength() > 0)) standAloneSub = (Element)pageElements.item(0);


    if (standAloneSub != null) {

      Node child = null;

      NodeList standAloneSubNL = standAloneSub.getChildNodes();
      
      for (int index = 0; index < standAloneSubNL.getLength(); index++) {

        child = standAloneSubNL.item(index);
        sortedZosSystem.add(child);

      } //for


      int j = 0;
      // The sort works as in the gateway case, ascending by name and ignoring case. For example,
      // SSB, ssa becomes ssa, SSB.
      for (int i = 0; i < sortedZosSystem.size(); i++) {

        String ssidI = ((Element)sortedZosSystem.elementAt(i)).getAttribute("name");

        for (j = i + 1; j < sortedZosSystem.size(); j++) {

          String ssidJ = ((Element)sortedZosSystem.elementAt(j)).getAttribute("name");

          if (ssidI.compareToIgnoreCase(ssidJ) > 0) {

            Element dummyElement = (Element)sortedZosSystem.elementAt(i);

            sortedZosSystem.setElementAt(sortedZosSystem.elementAt(j), i);
            sortedZosSystem.setElementAt(dummyElement, j);

            ssidI = ((Element)sortedZosSystem.elementAt(i)).getAttribute("name");

          }

        } //for j

      } //for i

      DOMTools.removeChildren(standAloneSub);
      
      for (int i = 0; i < sortedZosSystem.size(); i++) {

        Element elemI = (Element)sortedZosSystem.elementAt(i);

        DOMTools.aappendChild(standAloneSub, elemI);

      } //for


    } //if


    //sort generaldatasharinggroup
    Element dsgGen = null;
    // Groups are ordered by label. The members inside each group were already ordered by
    // sortElements when the element was added.
    Vector<Node> sortedZosGroup = new Vector<Node>();
    pageElements = getXml_Zos().getElementsByTagName("generaldatasharinggroup");

    if ((pageElements != null) && (pageElements.getLength() > 0)) dsgGen = (Element)pageElements.item(0);

    if (dsgGen != null) {

      Node child = null;

      NodeList dsgGenNL = dsgGen.getChildNodes();
      for (int index = 0; index < dsgGenNL.getLength(); index++) {

        child = dsgGenNL.item(index);
        sortedZosGroup.add(child);

      } //for 

      int j = 0;
      for (int i = 0; i < sortedZosGroup.size(); i++) {

        String groupI = ((Element)sortedZosGroup.elementAt(i)).getAttribute("label");

        for (j = i + 1; j < sortedZosGroup.size(); j++) {

          String groupJ = ((Element)sortedZosGroup.elementAt(j)).getAttribute("label");

          if (groupI.compareToIgnoreCase(groupJ) > 0) {

            Element dummyElement = (Element)sortedZosGroup.elementAt(i);

            sortedZosGroup.setElementAt(sortedZosGroup.elementAt(j), i);
            sortedZosGroup.setElementAt(dummyElement, j);

            groupI = ((Element)sortedZosGroup.elementAt(i)).getAttribute("label");

          }

        } //for j

      } //for i


      DOMTools.removeChildren(dsgGen);

      for (int i = 0; i < sortedZosGroup.size(); i++) {

        Element elemI = (Element)sortedZosGroup.elementAt(i);

        DOMTools.aappendChild(dsgGen, elemI);

      } //for

    } //if dsgGen != null


  }


  /**
   * A non-null oldElem selects a rename; otherwise a folder is created under the selected path.
   * Both branches return 0 on success and 5 when nothing was changed.
   */
  public int addFolder(Element newElem, Element oldElem, Sysovw_TreeElement selPath) {


    if (oldElem != null) return this.renameFolderInCustView(newElem, oldElem, selPath);

    else return addFolderToCustView(newElem, selPath);

  }


  private int addFolderToCustView(Element elem, Sysovw_TreeElement selPath) {


    // selPath is turned into a ';'-terminated label path and walked down from the customizedview
    // container to find the element that receives the folder.
    Element fatherElement = searchFather(getXml_CustView(), buildPath(selPath));

    boolean found = false;

    Node n = null;
    Element e = null;
    NodeList fatherElementNL = fatherElement.getChildNodes();
    // A duplicate is any child folder whose label matches, ignoring case. Shortcuts whose text
    // matches do not block the new folder.
    for (int i = 0; !found && (i < fatherElementNL.getLength()); i++) {

      n = fatherElementNL.item(i);

      if (n instanceof Element) {

        e = (Element)n;

        if (e.getTagName().equalsIgnoreCase("folder") && e.getAttribute("label").equalsIgnoreCase(elem.getAttribute("label")))
          found = true;

      }

    }

    // 5 means a folder with this label already exists at that level, and the model is left
    // unchanged.
    if (found) return 5; //folder already exists
    else {

      // The folder is appended and the parent is re-sorted, so the new folder lands in label and
      // name order among its siblings.
      DOMTools.aappendChild(fatherElement,elem);  
      sortElements(fatherElement);
      
    }

    return 0;

  }


  /**
   * Recursively mirrors the customized view XML as tree nodes. A shortcut becomes a leaf named
   * after its target system, with its logon state taken from the registered Subsystem of that
   * name. A folder or the customizedview root becomes a node whose children are built the same
   * way, and any other tag returns null.
   */
  private Sysovw_TreeElement buildCustViewTreeNode(Element aElement) {


    Sysovw_TreeElement leaf = null;
    Element child = null;

    NodeList nl = null;

    if (aElement.getTagName().equalsIgnoreCase("shortcut")) {

      leaf = new Sysovw_TreeElement(aElement.getAttribute("name"));
      leaf.setActionCommand("subsystem");
      leaf.setElement(aElement);
      leaf.setTypeSystem(aElement.getAttribute("type"));
      leaf.setCacheID("subsystem=" + leaf.getUserObject());
      
      // A shortcut whose name has no registered Subsystem is shown as logged off.
      Subsystem sub = Subsystem.getSubsystemList().get(leaf.getUserObject());
      if (sub != null) leaf.setState(sub.getSessionPool().isLoggedOn() ? State.LOGGED_ON : State.LOGGED_OFF);
      else leaf.setState(State.LOGGED_OFF);

    } else if (aElement.getTagName().equalsIgnoreCase("folder")) {

      leaf = new Sysovw_TreeElement(aElement.getAttribute("label"));
      leaf.setActionCommand("folder");
      leaf.setElement(aElement);
      leaf.setHelpID("folder");

      nl = aElement.getChildNodes();

      for (int i = 0; i < nl.getLength(); i++) {

        child = (Element)nl.item(i);
        leaf.add(buildCustViewTreeNode(child));

      }

      return leaf;

    } else if (aElement.getTagName().equalsIgnoreCase("customizedview")) {

      // The label attribute is overwritten with the localized text on every build, so whatever
      // label is stored in the file is replaced.
      aElement.setAttribute("label", NLS_SYSOVW.CUSTOMVIEWLABEL);

      leaf = new Sysovw_TreeElement(aElement);
      leaf.setCacheID(leaf.getActionCommand());

      nl = aElement.getChildNodes();

      for (int i = 0; i < nl.getLength(); i++) {

        child = (Element)nl.item(i);
        leaf.add(buildCustViewTreeNode(child));

      }

      return leaf;

    }

    return leaf;

  }


  /**
   * Builds the label path from the top down by recursing to the parent first and appending each
   * node name with a ';' terminator. Recursion stops at a node without a parent or at the
   * customizedview node, and neither of those contributes a segment. For example, customizedview >
   * Prod > Batch with Batch selected yields "Prod;Batch;".
   */
  private String buildPath(Sysovw_TreeElement elem) {


    if ((elem.getParent() != null) && (!"customizedview".equalsIgnoreCase(elem.getElement().getTagName()))) 
      return buildPath((Sysovw_TreeElement)elem.getParent()) + elem.getNodeName() + ';';
    else return "";

  }


  public void createShortcutIn(Element newElem, Sysovw_TreeElement selPath) {


    // searchFather resolves the path against the customized view XML, so the selection must be a
    // node inside the customized view.
    Element fatherElement = searchFather(getXml_CustView(), buildPath(selPath));
    Document doc = fatherElement.getOwnerDocument();

    // When the resolved element has actioncommand subsystem, its parent is used instead, so a
    // shortcut is never nested inside another shortcut.
    if (fatherElement.getAttribute("actioncommand").equalsIgnoreCase("subsystem")) {

      fatherElement = (Element)fatherElement.getParentNode();

    }


    // Only a subsystem element produces a shortcut; any other tag leaves the children as they are
    // and only triggers the sort below.
    if (newElem.getTagName().equalsIgnoreCase("subsystem")) {

      Element shortcut2Add = doc.createElement("shortcut");
      boolean found = false;

      NodeList fatherElementNL = fatherElement.getChildNodes();
      // A shortcut is a duplicate when a non-folder child has the same name, ignoring case. A
      // duplicate is skipped without notice here, whereas pasteElement returns 5 in the same case.
      for (int i = 0; !found && (i < fatherElementNL.getLength()); i++) {

        if (!((Element)fatherElementNL.item(i)).getTagName().equalsIgnoreCase("folder") &&
            ((Element)fatherElementNL.item(i)).getAttribute("name").equalsIgnoreCase(newElem.getAttribute("name")))
          found = true;

      }
      // The shortcut keeps the type, name and group of its target, which are the keys that
      // getShortcutRealElement, modifyShortcuts and removeAllShortcuts use to match it back.
      shortcut2Add.setAttribute("actioncommand", "subsystem");
      shortcut2Add.setAttribute("type", newElem.getAttribute("type"));
      shortcut2Add.setAttribute("name", newElem.getAttribute("name"));
      shortcut2Add.setAttribute("group", newElem.getAttribute("group"));

      if (!found) DOMTools.aappendChild(fatherElement, shortcut2Add);

    }

    sortElements(fatherElement);

  }


  /**
   * Rows are built from the cached tree nodes, not from the XML, so getTreeNode must already have
   * built the matching node; until then the type adds no rows. An unknown type adds nothing at
   * all.
   */
  public void fillTable(SimpleTableModel tableModel, String typeOfSystem) {


    if (typeOfSystem.equalsIgnoreCase("zos")) {

      fillTable_Zos(tableModel); //fill DB2 z/OS subsystem table for ALL SUBSYSTEMS or a Data Sharing group                    

    } else if (typeOfSystem.equalsIgnoreCase("uwo")) {

      fillTable_Uwo(tableModel); //fill DB2 UWO subsystem table for ALL SUBSYSTEMS

    } else if (typeOfSystem.equalsIgnoreCase("gateway") || typeOfSystem.equalsIgnoreCase("gateway_zos")) {
    	
      fillTable_Gateway(tableModel);
      
    }

  }

  private void fillTable_Gateway(SimpleTableModel tableModel) {
    

    // A single array is refilled for each child and passed to addRow on every iteration.
    Object[] rowData = new Object[tableModel.getColumnCount()];

    if (this.m_gatewayNode != null) { // tree must have been created                          

      for (int i = 0; i < this.m_gatewayNode.getChildCount(); i++) {

        Sysovw_TreeElement aElement = (Sysovw_TreeElement)this.m_gatewayNode.getChildAt(i);

        rowData[0] = m_aNotApplIcon;
        rowData[1] = m_logoffIcon;
        // Every value is read from the element attached to each leaf, so a leaf built without an
        // element would break this loop.
        rowData[2] = aElement.getElement().getAttribute("name");
        rowData[3] = "";
        rowData[4] = aElement.getElement().getAttribute("userid");
        //by default no information available now
        rowData[5] = NLS_SYSOVW.NOTAPPLIC;
        rowData[6] = NLS_SYSOVW.NOTAPPLIC;
        //by default filled with 0 for no session logged on
        rowData[7] = "0";           
        rowData[8] = aElement.getElement().getAttribute("operatingsystem");
        rowData[9] = aElement.getElement().getAttribute("systemname");
        rowData[10] = aElement.getElement().getAttribute("db2version");
        rowData[11] = aElement.getElement().getAttribute("dcversion");                  
        // Unlike addElement2RowTable_Gateway, which leaves host and port empty, this fill shows
        // them as not applicable.
        rowData[12] = NLS_SYSOVW.NOTAPPLIC;
        rowData[13] = NLS_SYSOVW.NOTAPPLIC;
        rowData[14] = aElement.getElement().getAttribute("description");
        rowData[15] = aElement.getElement();

        tableModel.addRow(rowData);

      }

    }

  }

  
  private void fillTable_Uwo(SimpleTableModel tableModel) {


    Object[] rowData = new Object[tableModel.getColumnCount()];

    if (m_uwoNode != null) { // tree must have been created                          

      for (int i = 0; i < m_uwoNode.getChildCount(); i++) {

        Sysovw_TreeElement aElement = (Sysovw_TreeElement)m_uwoNode.getChildAt(i);

        rowData[0] = m_aNotApplIcon;
        rowData[1] = m_logoffIcon;
        rowData[2] = aElement.getElement().getAttribute("name");
        rowData[3] = "";
        rowData[4] = aElement.getElement().getAttribute("userid");
        //by default no information available now
        rowData[5] = NLS_SYSOVW.NOTAPPLIC;
        rowData[6] = NLS_SYSOVW.NOTAPPLIC;
        //by default filled with 0 for no session logged on
        rowData[7] = "0";           
        rowData[8] = aElement.getElement().getAttribute("operatingsystem");
        rowData[9] = aElement.getElement().getAttribute("systemname");
        rowData[10] = aElement.getElement().getAttribute("db2version"); 
        // pe_server_version takes precedence over dcversion. getAttribute returns an empty string
        // for a missing attribute, so it is the length test that triggers the fallback.
        String peServerVersion = aElement.getElement().getAttribute("pe_server_version");
        if (peServerVersion == null || peServerVersion.length() == 0) {
            peServerVersion = aElement.getElement().getAttribute("dcversion");
        }
        rowData[11] = peServerVersion;
        if (aElement.getElement().getAttribute("peserverhost").length() > 0)
          rowData[12] = aElement.getElement().getAttribute("peserverhost");
        else
          rowData[12] = aElement.getElement().getAttribute("host");
        if (aElement.getElement().getAttribute("peserverport").length() > 0)
          rowData[13] = aElement.getElement().getAttribute("peserverport");
        else
          rowData[13] = aElement.getElement().getAttribute("port");
        rowData[14] = aElement.getElement().getAttribute("description");
        rowData[15] = aElement.getElement();

        tableModel.addRow(rowData);

      } //for

    } //if
    
  }

  
  /**
   * Makes two passes. Standalone systems come first, with an empty group column, followed by each
   * data sharing group's members, which carry the group label in column 3.
   */
  private void fillTable_Zos(SimpleTableModel tableModel) {


    Object[] rowData = new Object[tableModel.getColumnCount()];

    Enumeration subsysEnum = null, groupEnum = null;
    Sysovw_TreeElement subsysNode = null, groupNode = null;


    //first look at the 'all z/OS subsystems' node if it exists and get each z/OS subsystems                                          
    if (m_zosNode != null) { // tree must have been created 

      subsysEnum = m_zosNode.children();

      while (subsysEnum.hasMoreElements()) {

        subsysNode = (Sysovw_TreeElement)subsysEnum.nextElement();

        // Every zos row starts with the wait icon, whatever dcstate the element holds.
        rowData[0] = m_dcwaitIcon;
        rowData[1] = m_logoffIcon;
        rowData[2] = subsysNode.getElement().getAttribute("name");
        rowData[3] = "";
        rowData[4] = subsysNode.getElement().getAttribute("userid");
        //by default no information available now
        rowData[5] = NLS_SYSOVW.NOTAPPLIC;
        rowData[6] = NLS_SYSOVW.NOTAPPLIC;
        //by default filled with 0 for no session logged on
        rowData[7] = "0";           
        rowData[8] = subsysNode.getElement().getAttribute("operatingsystem");
        rowData[9] = subsysNode.getElement().getAttribute("systemname");
        rowData[10] = subsysNode.getElement().getAttribute("db2version");
        rowData[11] = subsysNode.getElement().getAttribute("dcversion");            
        rowData[12] = subsysNode.getElement().getAttribute("host");
        rowData[13] = subsysNode.getElement().getAttribute("port");
        rowData[14] = subsysNode.getElement().getAttribute("description");
        rowData[15] = subsysNode.getElement();

        tableModel.addRow(rowData);

      }

    }


    //second look at 'datasharing group' if it exists and get each data sharing group in it
    if (m_zosDsgNode != null) {


      groupEnum = m_zosDsgNode.children();

      while (groupEnum.hasMoreElements()) {

        groupNode = (Sysovw_TreeElement)groupEnum.nextElement();


        String groupName = groupNode.getElement().getAttribute("label");

        // Under DOM this label is never null, so a missing label arrives here as an empty string.
        if (groupName == null) groupName = "";


        subsysEnum = groupNode.children();

        while (subsysEnum.hasMoreElements()) {

          subsysNode = (Sysovw_TreeElement)subsysEnum.nextElement();

          // Writes the group label into each member's "group" attribute so that the XML agrees
          // with the tree. modifyElement, searchElement and the shortcut helpers all compare this
          // attribute.
          subsysNode.getElement().setAttribute("group", groupName);

          rowData[0] = m_dcwaitIcon;
          rowData[1] = m_logoffIcon;
          rowData[2] = subsysNode.getElement().getAttribute("name");
          rowData[3] = groupName;
          rowData[4] = subsysNode.getElement().getAttribute("userid");
          rowData[5] = NLS_SYSOVW.NOTAPPLIC;
          rowData[6] = NLS_SYSOVW.NOTAPPLIC;
          rowData[7] = "0";
          rowData[8] = subsysNode.getElement().getAttribute("operatingsystem");
          rowData[9] = subsysNode.getElement().getAttribute("systemname");
          rowData[10] = subsysNode.getElement().getAttribute("db2version"); 
          rowData[11] = subsysNode.getElement().getAttribute("dcversion");                            
          rowData[12] = subsysNode.getElement().getAttribute("host");
          rowData[13] = subsysNode.getElement().getAttribute("port");
          rowData[14] = subsysNode.getElement().getAttribute("description");
          rowData[15] = subsysNode.getElement();

          tableModel.addRow(rowData);

        }

      }

    }

  }


  /**
   * Built once and cached until resetRootNodes. Unlike getXml_CustView, this never creates a
   * customizedview, so it returns null when the model has none.
   */
  private Sysovw_TreeElement getCustViewTreeNode() {


    if (m_custViewNode == null) {

      Element aElement = null;
      NodeList pageElements = m_rootNode.getElementsByTagName("customizedview");

      if (pageElements.getLength() > 0) { //there is a customizedview in the xml file

        aElement = (Element)pageElements.item(0);
        m_custViewNode = buildCustViewTreeNode(aElement);

      }

    }

    return m_custViewNode;

  }


  private ExceptionController getExcptCtrl() {
    return m_excptCtrl;
  }


  /**
   * The top node is created only when gatewayselem has children. The loop runs over the same
   * children, so the node is never null when a leaf is added. Each gateway gets a new Subsystem
   * that is registered with the MSP event handler but, unlike uwo and zos systems, not with the
   * exception controller.
   */
  private Sysovw_TreeElement getGatewayTreeNode() {
    
    
    if (m_gatewayNode == null) {


      Element aElement = null, subsysElement = null;
      Sysovw_TreeElement leaf = null;

      NodeList pageElements = m_rootNode.getElementsByTagName("gatewayselem");

      if (pageElements.getLength() > 0) {


        aElement = (Element)pageElements.item(0);

        NodeList nl = aElement.getChildNodes();

        if (nl.getLength() > 0) {


          // The label attribute is overwritten with the localized text before the node is built
          // from the element.
          aElement.setAttribute("label", NLS_SYSOVW.DBS_DB2_CONNECT_GATEWAYS);


          m_gatewayNode = new Sysovw_TreeElement(aElement);

          //use the action command as cache ID
          m_gatewayNode.setCacheID(m_gatewayNode.getActionCommand());

        }

        for (int i = 0; i < nl.getLength(); i++) { //for each subsystem create a leaf into m_gatewayNode (topnode for gateways)

          Subsystem atmpSub = null;
          subsysElement = (Element)nl.item(i);

          leaf = new Sysovw_TreeElement(subsysElement.getAttribute("name"));
          leaf.setActionCommand("subsystem");
          leaf.setElement(subsysElement);
          leaf.setTypeSystem(subsysElement.getAttribute("type"));
          leaf.setHelpID("gateway");
          leaf.setCacheID("subsystem=" + leaf.getUserObject());

          atmpSub = Subsystem.createSubsystem(subsysElement);

          MSPEventHandler.getHandler().addSubsystem(atmpSub);

          // The leaf's initial state comes from whether the new Subsystem's session pool reports a
          // logon.
          leaf.setState(atmpSub.getSessionPool().isLoggedOn() ? State.LOGGED_ON : State.LOGGED_OFF);                    

          m_gatewayNode.add(leaf);

        } //for

      } 

    }

    return m_gatewayNode;

    
  }
  
  
  public Element getShortcutRealElement(Element shortcutElement) {


    // The shortcut's type picks the container to search, and searchElement then matches by name
    // and group. The result is null when no childless element in that container matches.
    return searchElement(getXmlElement(shortcutElement.getAttribute("type")), shortcutElement);

  }


  public Sysovw_TreeElement getTreeNode(String typeOfSystem) {


    // "zos.dsg" is compared with equals, so it is case-sensitive, while every other key ignores
    // case. Any unlisted key returns null.
    if (typeOfSystem.equalsIgnoreCase("zos")) return getZosTreeNode();

    else if (typeOfSystem.equals("zos.dsg")) return getZosDsgTreeNode();

    else if (typeOfSystem.equalsIgnoreCase("uwo")) return getUwoTreeNode();

    else if (typeOfSystem.equalsIgnoreCase("gateway") || typeOfSystem.equalsIgnoreCase("gateway_zos")) {
    	
      return getGatewayTreeNode();
      
    } else if (typeOfSystem.equalsIgnoreCase("custview")) return getCustViewTreeNode();

    else return null;

  }


  /**
   * Built once and cached until resetRootNodes. getXml_Uwo first purges incomplete uwo entries and
   * may create the container. The top node exists only if children remain, and each child with
   * both central server attributes becomes a leaf whose new Subsystem is registered with both the
   * exception controller and the MSP event handler.
   */
  private Sysovw_TreeElement getUwoTreeNode() {

    
    if (m_uwoNode == null) {



      Element subsysElement = null;
      Sysovw_TreeElement leaf = null;

      Element element = getXml_Uwo();

      if (element.hasChildNodes()) {

        element.setAttribute("label", NLS_SYSOVW.DBS_ALL_INSTANCES);
        m_uwoNode = new Sysovw_TreeElement(element);

        //use the action command as cache ID
        m_uwoNode.setCacheID(m_uwoNode.getActionCommand());

      }


      NodeList nl = element.getChildNodes();

      for (int i = 0; i < nl.getLength(); i++) { //for each subsystem create a leaf into m_uwoNode (topnode for UWO systems)

        subsysElement = (Element)nl.item(i);

        // After the purge in getXml_Uwo every remaining child already has both attributes, so this
        // test passes all of them.
        if (subsysElement.getAttribute("centralsrvname").length() > 0 && subsysElement.getAttribute("centralsrvinst").length() > 0) {
          
          leaf = new Sysovw_TreeElement(subsysElement.getAttribute("name"));
          leaf.setActionCommand("subsystem");
          leaf.setElement(subsysElement);
          leaf.setHelpID("subsystem");
          leaf.setTypeSystem(subsysElement.getAttribute("type"));
          leaf.setCacheID("subsystem=" + leaf.getUserObject());

          Subsystem sys = Subsystem.createSubsystem(subsysElement);
          
          getExcptCtrl().addSubsystem(sys);
          MSPEventHandler.getHandler().addSubsystem(sys);

          leaf.setState(sys.getSessionPool().isLoggedOn() ? State.LOGGED_ON : State.LOGGED_OFF);

          m_uwoNode.add(leaf);

        } //if

      } //for

      
    }

    return m_uwoNode;
    
  }


  /**
   * Uses the first customizedview found anywhere under the root. If there is none, one is created
   * and appended under the first monitoredobjects element; when that element is also missing, the
   * new container stays detached and the next call creates another one.
   */
  private Element getXml_CustView() {


    NodeList pageElements = null;
    Element custViewElements = null;


    pageElements = m_rootNode.getElementsByTagName("customizedview");

    if ((pageElements != null) && (pageElements.getLength() > 0)) custViewElements = (Element)pageElements.item(0);

    if (custViewElements == null) {

      custViewElements = m_rootNode.getOwnerDocument().createElement("customizedview");

      custViewElements.setAttribute("actioncommand", "customizedview");
      custViewElements.setAttribute("label", NLS_SYSOVW.CUSTOMVIEWLABEL);

      pageElements = m_rootNode.getElementsByTagName("monitoredobjects");

      if ((pageElements != null) && (pageElements.getLength() > 0)) DOMTools.aappendChild(pageElements.item(0), custViewElements);

    }
    return custViewElements;

  }


  /**
   * Finds or creates the gatewayselem container in the same way, attaching a new one under the
   * first allsystems element when that element exists.
   */
  private Element getXml_Gateway() {


    NodeList pageElements = null;
    Element gatewayElements = null;


    pageElements = m_rootNode.getElementsByTagName("gatewayselem");

    if ((pageElements != null) && (pageElements.getLength() > 0)) gatewayElements = (Element)pageElements.item(0);

    if (gatewayElements == null) {

      gatewayElements = m_rootNode.getOwnerDocument().createElement("gatewayselem");

      gatewayElements.setAttribute("actioncommand", "gatewayselem");
      gatewayElements.setAttribute("label", NLS_SYSOVW.GATEWAY_LABEL);

      pageElements = m_rootNode.getElementsByTagName("allsystems");

      if ((pageElements != null) && (pageElements.getLength() > 0)) DOMTools.aappendChild(pageElements.item(0), gatewayElements);

    }
    return gatewayElements;

  }
  
  
  private Element getXml_Uwo() {


    NodeList pageElements = null;
    Element uwoElements = null;


    // Unlike the other container getters, this one changes the model on every call by removing
    // incomplete uwo entries before it returns.
    pageElements = m_rootNode.getElementsByTagName("uwosubsystems");

    if ((pageElements != null) && (pageElements.getLength() > 0)) {
      // Now delete each of the old DCV1 uwo systems in the xml tree that does not have all the information needed
      uwoElements = (Element)pageElements.item(0);
      Node uwoElementsChild = uwoElements.getFirstChild();
      while (uwoElementsChild != null) {
        // The next sibling is saved before the current child may be removed, because the child's
        // links are no longer valid after removal.
        Node sibling = uwoElementsChild.getNextSibling();
        if (uwoElementsChild instanceof Element) {
          Element subElem = (Element)uwoElementsChild;
          // An entry is dropped when dcversion is "v1", ignoring case, or when any of the central
          // server name, central server instance, instance name or node name attributes is empty.
          if (subElem.getAttribute("dcversion").equalsIgnoreCase("v1")
              || subElem.getAttribute("centralsrvinst").length() == 0
              || subElem.getAttribute("centralsrvname").length() == 0
              || subElem.getAttribute("i_instance_name").length() == 0
              || subElem.getAttribute("i_node_name").length() == 0) {
            TraceRouter.println(TraceRouter.GLOBAL,
                                TraceRouter.DETAILED,
                                "Found on old uwo system, remove it from the xml...");
            DOMTools.removeFromTree(subElem);
          }
        }
        uwoElementsChild = sibling;
      } //while
    }


    if (uwoElements == null) {

      uwoElements = m_rootNode.getOwnerDocument().createElement("uwosubsystems");

      uwoElements.setAttribute("actioncommand", "uwosubsystems");
      uwoElements.setAttribute("label", NLS_SYSOVW.UWO_LABEL);

      pageElements = m_rootNode.getElementsByTagName("allsystems");

      if ((pageElements != null) && (pageElements.getLength() > 0)) DOMTools.aappendChild(pageElements.item(0), uwoElements); 

    }
    return uwoElements;

  }
  
  
  /**
   * Finds or creates the zossubsystems container, which holds the generalsubsystems and
   * generaldatasharinggroup elements that the zos insertion code builds.
   */
  private Element getXml_Zos() {


    NodeList pageElements = null;
    Element zosElements = null;


    pageElements = m_rootNode.getElementsByTagName("zossubsystems");

    if ((pageElements != null) && (pageElements.getLength() > 0)) zosElements = (Element)pageElements.item(0);

    if (zosElements == null) {

      zosElements = m_rootNode.getOwnerDocument().createElement("zossubsystems");

      zosElements.setAttribute("actioncommand", "zossubsystems");
      zosElements.setAttribute("label", NLS_SYSOVW.ZOS_LABEL);

      pageElements = m_rootNode.getElementsByTagName("allsystems");

      if ((pageElements != null) && (pageElements.getLength() > 0)) DOMTools.aappendChild(pageElements.item(0), zosElements);

    }
    return zosElements;

  }


  public Element getXmlElement(String typeOfSystem) {


    // Maps a type key to its container, ignoring case; both gateway spellings share one container,
    // and an unknown key returns null.
    if (typeOfSystem.equalsIgnoreCase("zos")) return getXml_Zos();

    else if (typeOfSystem.equalsIgnoreCase("uwo")) return getXml_Uwo();
    
    else if (typeOfSystem.equalsIgnoreCase("gateway") || typeOfSystem.equalsIgnoreCase("gateway_zos")) {
    	
      return getXml_Gateway();
      
    } else if (typeOfSystem.equalsIgnoreCase("custview")) return getXml_CustView();

    else return null;

  }


  /**
   * Built once from the first generalsubsystems element and cached until resetRootNodes. Each
   * child becomes a leaf whose new Subsystem is registered with the exception controller and the
   * MSP event handler. The node stays null when the model has no generalsubsystems.
   */
  private Sysovw_TreeElement getZosTreeNode() {


    if (m_zosNode == null) {

      NodeList iter = m_rootNode.getElementsByTagName("generalsubsystems");


      if (iter.getLength() > 0) { //there is generalsubsystems tag in the xml file

        Element allSubsysElement = (Element)iter.item(0); 
        // The label is replaced with the localized text in the model itself, not only in the tree.
        allSubsysElement.setAttribute("label", NLS_SYSOVW.DBS_ALL_SUBSYSTEMS);

        m_zosNode = new Sysovw_TreeElement(allSubsysElement);

        //use the action command as cache ID
        m_zosNode.setCacheID(m_zosNode.getActionCommand());

        NodeList allSubsysElementNL = allSubsysElement.getChildNodes();
        for (int i = 0; i < allSubsysElementNL.getLength(); i++) { //for each subsystem create a leaf into m_zosNode (topnode for z/os systems)

          Element oneSubsysElement = (Element)allSubsysElementNL.item(i);

          Sysovw_TreeElement oneSubsysNode = new Sysovw_TreeElement(oneSubsysElement.getAttribute("name"));
          oneSubsysNode.setActionCommand("subsystem");
          oneSubsysNode.setElement(oneSubsysElement);
          oneSubsysNode.setHelpID("subsystem");
          oneSubsysNode.setTypeSystem(oneSubsysElement.getAttribute("type"));
          oneSubsysNode.setCacheID("subsystem=" + oneSubsysNode.getUserObject());

          Subsystem sys = Subsystem.createSubsystem(oneSubsysElement);
          getExcptCtrl().addSubsystem(sys);

          MSPEventHandler.getHandler().addSubsystem(sys);

          // The leaf's initial logon state is taken from the new Subsystem's session pool.
          oneSubsysNode.setState(sys.getSessionPool().isLoggedOn() ? State.LOGGED_ON : State.LOGGED_OFF);                    

          m_zosNode.add(oneSubsysNode);

        } //for

      } 

    }

    return m_zosNode;

  }


  /**
   * Builds a two-level tree from the first generaldatasharinggroup: one node per group and, under
   * it, one leaf per member system, each with a new Subsystem registered in the same way as
   * standalone systems. The tree is cached until resetRootNodes.
   */
  private Sysovw_TreeElement getZosDsgTreeNode() {


    if (m_zosDsgNode == null) {


      NodeList pageElements = m_rootNode.getElementsByTagName("generaldatasharinggroup");

      if (pageElements.getLength() > 0) { //there is generaldatasharinggroup tag in the xml file


        Element allGroupsElement = (Element)pageElements.item(0);
        allGroupsElement.setAttribute("label", NLS_SYSOVW.DBS_ALL_DATA_SHARING_GROUPS);

        m_zosDsgNode = new Sysovw_TreeElement(allGroupsElement);

        //use the action command as cache ID
        m_zosDsgNode.setCacheID(m_zosDsgNode.getActionCommand());


        Element oneGroupElement = null;
        Sysovw_TreeElement oneGroupNode = null;


        NodeList allGroupsElementNL = allGroupsElement.getChildNodes();
        for (int i = 0; i < allGroupsElementNL.getLength(); i++) { //for each group create a leaf into m_zosDsgNode (topnode for z/os dsg)

          oneGroupElement = (Element)allGroupsElementNL.item(i);

          // Group nodes are built from their element, while member leaves are built from a name
          // string and then given their element, action command and help ID one by one.
          oneGroupNode = new Sysovw_TreeElement(oneGroupElement);
          //use the action command + "=" + user object as cache ID
          oneGroupNode.setCacheID(oneGroupNode.getActionCommand() + "=" + oneGroupNode.getUserObject());


          NodeList oneGroupElementNL = oneGroupElement.getChildNodes();
          for (int j = 0; j < oneGroupElementNL.getLength(); j++) { //for each group, create a leaf for each db2 into oneGroupNode

            Element subsysElement = (Element)oneGroupElementNL.item(j);

            Sysovw_TreeElement subsysNode = new Sysovw_TreeElement(subsysElement.getAttribute("name"));
            subsysNode.setActionCommand("subsystem");
            subsysNode.setElement(subsysElement);
            subsysNode.setHelpID("subsystem");
            subsysNode.setTypeSystem(subsysElement.getAttribute("type"));
            subsysNode.setCacheID("subsystem=" + subsysNode.getUserObject());


            Subsystem sys = Subsystem.createSubsystem(subsysElement);
            getExcptCtrl().addSubsystem(sys);

            MSPEventHandler.getHandler().addSubsystem(sys);

            subsysNode.setState(sys.getSessionPool().isLoggedOn() ? State.LOGGED_ON : State.LOGGED_OFF);                    

            oneGroupNode.add(subsysNode);

          } //for j

          m_zosDsgNode.add(oneGroupNode);

        } //for i

      } //pageElements.getLength() > 0 

    }

    return m_zosDsgNode;

  }


  /**
   * Updates the selected table row, then applies the edit to the XML. For zos systems the old and
   * new "group" attributes decide between joining a group, leaving a group for standalone, and an
   * in-place replacement. Afterwards every matching customized view shortcut is renamed, and a
   * renamed system's old Subsystem entry is removed from the shared list.
   */
  public void modifyElement(SimpleTableModel tableModel, Element newElem, Element oldElem, int selectedRow) { //newElem./oldElem are dbSystemnode    


    if (newElem.getAttribute("type").equalsIgnoreCase("zos")) {

      modifyElement2RowTable(tableModel, newElem, selectedRow);

      Document doc = getXml_Zos().getOwnerDocument();

      String oldGroup = oldElem.getAttribute("group");
      String newGroup = newElem.getAttribute("group");


      // For example, old group "" and new "G1" take the transfer branch and remove the old element
      // from generalsubsystems, while old "G1" and new "G2" move it between groups. "G1" to "g1"
      // counts as unchanged because the comparison ignores case.
      if (newGroup.length() > 0 && !newGroup.equalsIgnoreCase(oldGroup)) { //model has changed and the new group is not empty 

        // two cases: initially stand alone and so change group-->transfer DB2 system from standalone part to DSG part in the xml
        //               initially DSG             and so change group-->move DB2 system in the same xml DSG group to the another xml DSG group
        TraceRouter.println(TraceRouter.SYSOVW, 
                            TraceRouter.DETAILED, 
                            "Modify a z/OS db2 system with changing group Name (transfer from standalone 2 DSG)");

        Element genDSGNode = null;
        Node genDSGNodeChild;

        boolean foundGroup = false;

        /*
         * first add the changes
         */

        //first get z/OS datasharinggroup node
        NodeList pageElement = getXml_Zos().getElementsByTagName("generaldatasharinggroup");

        // The general group node is created when missing; without it the new group would have
        // nowhere to go.
        if ((pageElement != null) && (pageElement.getLength() > 0)) genDSGNode = (Element)pageElement.item(0);
        else { //create datasharinggroup element in the xml tree

          genDSGNode = doc.createElement("generaldatasharinggroup");
          genDSGNode.setAttribute("actioncommand", "generaldatasharinggroup");
          genDSGNode.setAttribute("label", NLS_SYSOVW.DSGGENLABEL);

          //add the new group to the xml tree
          DOMTools.aappendChild(getXml_Zos(), genDSGNode);

        }


        Node sibling = null;
        genDSGNodeChild = genDSGNode.getFirstChild();
        // The next sibling is saved before each step, and the scan stops at the first group whose
        // label matches the new group.
        while (!foundGroup && (genDSGNodeChild != null)) { //go through each datasharinggroups under generaldatasharinggroup

          sibling = genDSGNodeChild.getNextSibling();

          if (genDSGNodeChild instanceof Element && ((Element)genDSGNodeChild).getAttribute("label").equalsIgnoreCase(newGroup)) {
            foundGroup = true;

            //if found the desired group-->add the new one

            DOMTools.aappendChild(genDSGNodeChild, newElem); //at it anywhere
            sortElements((Element)genDSGNodeChild);

          } //if
          genDSGNodeChild = sibling;
        } //while


        // add group

        if (!foundGroup) { //new group has never been created, create a group dynamically


          // When no group with that label exists, one is created, the element is added and sorted
          // inside it, and the group is attached to the general node.
          Element group2Add = doc.createElement("datasharinggroup");

          group2Add.setAttribute("label", newGroup);
          group2Add.setAttribute("actioncommand", "datasharinggroup");

          DOMTools.aappendChild(group2Add, newElem);
          sortElements(group2Add);

          DOMTools.aappendChild(genDSGNode, group2Add);

        } //if


        /*
         * then remove the old one in the xml tree
         */
        foundGroup = false;

        // The old element is removed from its former group, and that group is removed when it
        // becomes empty. The general node is then re-sorted; sortElements orders groups by label,
        // and since groups have no name attribute the name pass leaves them compared as empty.
        if (oldGroup.length() > 0) { //old system of DSG part in xml must be removed

          sibling = null;
          genDSGNodeChild = genDSGNode.getFirstChild();            
          while (!foundGroup && (genDSGNodeChild != null)) { //go through each datasharinggroup under generaldatasharinggroup
            sibling = genDSGNodeChild.getNextSibling();
            if (genDSGNodeChild instanceof Element && ((Element)genDSGNodeChild).getAttribute("label").equalsIgnoreCase(oldGroup)) {

              Element childDSG = (Element)genDSGNodeChild;

              Node sibling2 = null, childDSGChild = childDSG.getFirstChild();

              while (!foundGroup && (childDSGChild != null)) { //look for old subsystem to remove from xml tree
                sibling2 = childDSGChild.getNextSibling();

                if (childDSGChild.equals(oldElem)) {
                  DOMTools.removeFromTree(childDSGChild);
                  foundGroup = true;


                  if (!childDSG.hasChildNodes()) { // delete group if empty
                    DOMTools.removeFromTree(childDSG);
                  }

                } //if

                childDSGChild = sibling2;
              } //while

            } //if

            genDSGNodeChild = sibling;
          } //while


          sortElements(genDSGNode);


        } else { //DB2 subsystem was under generalsubsystems, so add it under DSG part and remove under generalsubsystems in the xml


          // A standalone system's parent is generalsubsystems, so the old element is removed from
          // there.
          Element standAloneNode = (Element)oldElem.getParentNode();

          boolean foundNode = false;
          sibling = null;
          Node standAloneNodeChild = standAloneNode.getFirstChild();
          while (!foundNode && (standAloneNodeChild != null)) {
            sibling = standAloneNodeChild.getNextSibling();

            if (standAloneNodeChild.equals(oldElem)) {
              DOMTools.removeFromTree(standAloneNodeChild);

              foundNode = true;               

            } //if

            standAloneNodeChild = sibling;
          } //while

        } //if


      } else if (newGroup.length() == 0 && !newGroup.equalsIgnoreCase(oldGroup)) { //model has changed to Stand Alone part


        // Reached when the group was cleared. The old element's grandparent is taken as the
        // generaldatasharinggroup, which holds only when the old element sat inside a
        // datasharinggroup.
        TraceRouter.println(TraceRouter.SYSOVW, 
                            TraceRouter.DETAILED, 
                            "Transfer a z/OS DB2 system from DSG to standAlone...");

        Element standAloneNode = null, dsgNode = (Element)oldElem.getParentNode().getParentNode(); //DSG TAG (not the <group> tag of dsg as there is only one stand alone)

        NodeList pageElement = getXml_Zos().getElementsByTagName("generalsubsystems");

        if ((pageElement != null) && (pageElement.getLength() > 0)) standAloneNode = (Element)pageElement.item(0);
        else { //create generalsubsystems element in the xml tree

          standAloneNode = doc.createElement("generalsubsystems");
          standAloneNode.setAttribute("actioncommand", "generalsubsystems");
          standAloneNode.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL);

          //add the new stand alone part to the xml tree
          DOMTools.aappendChild(getXml_Zos(), standAloneNode);

        }   

        //add the subsystem to it
        DOMTools.aappendChild(standAloneNode, newElem);
        // The new element is added and sorted under generalsubsystems before the old one is
        // removed from its group.
        sortElements(standAloneNode);

        /*
         * then remove it from the DSG part in xml: remove the db2 and remove the group if empty
         */
        boolean foundNode = false;

        NodeList dsgNodeNL = dsgNode.getChildNodes();
        // Finds the group with the old label, removes the old element from it, and removes the
        // group when it is left with no children.
        for (int i = 0; !foundNode && (i < dsgNodeNL.getLength()); i++) {

          if (((Element)dsgNodeNL.item(i)).getAttribute("label").equalsIgnoreCase(oldGroup)) {

            NodeList nl = dsgNodeNL.item(i).getChildNodes();
            for (int j = 0; !foundNode && (j < nl.getLength()); j++) {

              if (nl.item(j).equals(oldElem)) {

                DOMTools.removeFromTree(nl.item(j));
                foundNode = true;

                // delete group if empty
                if (!dsgNodeNL.item(i).hasChildNodes()) {
                  DOMTools.removeFromTree(dsgNodeNL.item(i));
                }

              } //if

            } //for j

          } //if

        } //for i

      } else { // group has not changed

        TraceRouter.println(TraceRouter.SYSOVW, 
                            TraceRouter.DETAILED, 
                            "Modify a z/OS db2 system without changing group Name");

        // The group is unchanged, so the new element takes the old one's place and its siblings
        // are re-sorted. The uwo and gateway branches below do the same.
        DOMTools.replaceNode(newElem, oldElem);
        sortElements((Element)newElem.getParentNode());

      } //if

    } else if (newElem.getAttribute("type").equalsIgnoreCase("uwo")) {

      modifyElement2RowTable(tableModel, newElem, selectedRow);

      DOMTools.replaceNode(newElem, oldElem);
      sortElements((Element)newElem.getParentNode());
    } else if (newElem.getAttribute("type").equalsIgnoreCase("gateway") || 
               newElem.getAttribute("type").equalsIgnoreCase("gateway_zos")) {
    	
      modifyElement2RowTable(tableModel, newElem, selectedRow);

      DOMTools.replaceNode(newElem, oldElem);
      sortElements((Element)newElem.getParentNode());
      
    }

    // for all kinds of DB2 system, at last check shortcuts of customized view:
    modifyShortcuts(getXml_CustView(), newElem, oldElem);
    
    /*
     * remove the subsystem registered under the old name
     */
    String oldName = String.valueOf(oldElem.getAttribute("name"));
    // Only a changed name removes anything: the Subsystem registered under the old name is taken
    // out of the shared list, and a name with no entry is left alone.
    String newName = String.valueOf(newElem.getAttribute("name"));
    if ( !newName.equals(oldName) ) {
    	Subsystem sys = Subsystem.getSubsystemList().get(oldName);
    	if ( sys != null ) {
    		Subsystem.getSubsystemList().remove(oldName);
    	}
    }
      
  }


  /**
   * Rewrites the row in place. A dcstate that matches none of the four values leaves column 0 as
   * it was, unlike the insert path, which defaults to up. Column 7 gets the raw nbsessions value,
   * with no not-applicable fallback.
   */
  private void modifyElement2RowTable(SimpleTableModel tableModel, Element elem, int selectedRow) {


    if ("down".equalsIgnoreCase(elem.getAttribute("dcstate"))) 
      tableModel.setValueAt(m_dcdownIcon, selectedRow, 0);
    else if ("wait".equalsIgnoreCase(elem.getAttribute("dcstate"))) 
      tableModel.setValueAt(m_dcwaitIcon, selectedRow, 0);
    else if ("up".equalsIgnoreCase(elem.getAttribute("dcstate"))) 
      tableModel.setValueAt(m_dcupIcon, selectedRow, 0);
    else if ("notdefined".equalsIgnoreCase(elem.getAttribute("dcstate"))) 
      tableModel.setValueAt(m_aNotApplIcon, selectedRow, 0);

    // After an edit the row is shown as logged off again.
    tableModel.setValueAt(m_logoffIcon, selectedRow, 1);
    tableModel.setValueAt(elem.getAttribute("name"), selectedRow, 2);
    tableModel.setValueAt(elem.getAttribute("group"), selectedRow, 3);
    tableModel.setValueAt(elem.getAttribute("userid"), selectedRow, 4);
    tableModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, selectedRow, 5);
    tableModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, selectedRow, 6);
    tableModel.setValueAt(elem.getAttribute("nbsessions"), selectedRow, 7);
    tableModel.setValueAt(elem.getAttribute("systemname"), selectedRow, 9);
    tableModel.setValueAt(elem.getAttribute("operatingsystem"), selectedRow, 8);
    tableModel.setValueAt(elem.getAttribute("db2version"), selectedRow, 10);
    // The version column uses pe_server_version when it is set and falls back to dcversion
    // otherwise, as fillTable_Uwo does.
    String peServerVersion = elem.getAttribute("pe_server_version");
    if (peServerVersion == null || peServerVersion.length() == 0) {
        peServerVersion = elem.getAttribute("dcversion");
    }
    tableModel.setValueAt(peServerVersion, selectedRow, 11);
    if (elem.getAttribute("peserverhost").length() > 0)
      tableModel.setValueAt(elem.getAttribute("peserverhost"), selectedRow, 12);
    else
      tableModel.setValueAt(elem.getAttribute("host"), selectedRow, 12);
    if (elem.getAttribute("peserverport").length() > 0)
      tableModel.setValueAt(elem.getAttribute("peserverport"), selectedRow, 13);
    else
      tableModel.setValueAt(elem.getAttribute("port"), selectedRow, 13);
    tableModel.setValueAt(elem.getAttribute("description"), selectedRow, 14);
    tableModel.setValueAt(elem, selectedRow, 15);
    
    
  }


  /**
   * Walks the customized view recursively and updates every shortcut whose name and group both
   * match the old element, ignoring case, so that the shortcut follows a rename or a group change.
   * For example, a shortcut SS1/G1 becomes SS2/G2 when SS1 in G1 is edited to SS2 in G2.
   */
  private void modifyShortcuts(Element parent, Element newElem, Element oldElem) {


    Element child = null;

    NodeList parentNL = parent.getChildNodes();
    for (int i = 0; i < parentNL.getLength(); i++) {

      child = (Element)parentNL.item(i);

      if (child.getAttribute("actioncommand").equalsIgnoreCase("subsystem")) {

        if (child.getAttribute("name").equalsIgnoreCase(oldElem.getAttribute("name")) && 
            child.getAttribute("group").equalsIgnoreCase(oldElem.getAttribute("group"))) {

          child.setAttribute("name", newElem.getAttribute("name"));
          child.setAttribute("group", newElem.getAttribute("group"));

        }

      } else if (child.getAttribute("actioncommand").equalsIgnoreCase("folder")) {

        modifyShortcuts(child, newElem, oldElem);

      }

    }

  }


  /**
   * Pastes a tree node under the selected customized view location. A system or shortcut becomes a
   * new shortcut, and 5 is returned if one with that name already exists there. A folder is
   * recreated, with a "copy of" label prefix when a folder with that label exists at the target. 0
   * is returned otherwise.
   */
  public int pasteElement(Sysovw_TreeElement newElem, Sysovw_TreeElement selPath) {


    // A node that still has a tree parent is copied; a detached node is moved and its children are
    // taken from the source element.
    boolean copy = (newElem.getParent() != null); //true if newElem exists in tree else false

    Element fatherElement = searchFather(getXml_CustView(), buildPath(selPath));//takes into account only customized view role element and returns proper depth depend on selected path

    Document doc = getXml_CustView().getOwnerDocument();

    // A subsystem target is replaced by its parent, as in createShortcutIn, so the paste lands
    // beside it.
    if (fatherElement.getAttribute("actioncommand").equalsIgnoreCase("subsystem")) {

      fatherElement = (Element)fatherElement.getParentNode();

    }


    if (newElem.getElement().getTagName().equalsIgnoreCase("subsystem") || 
        newElem.getElement().getTagName().equalsIgnoreCase("shortcut")) { //hybrid subsystem or on shortcut

      Element shortcut2Add = doc.createElement("shortcut");
      boolean found = false;
      int i;

      NodeList fatherElementNL = fatherElement.getChildNodes();
      // The scan stops at the first non-folder child whose name matches, ignoring case.
      for (i = 0; !found && (i < fatherElementNL.getLength()); i++) { //scan each father's child to know if definition alread exists

        if (!((Element)fatherElementNL.item(i)).getTagName().equalsIgnoreCase("folder") &&
            ((Element)fatherElementNL.item(i)).getAttribute("name").equalsIgnoreCase(newElem.getElement().getAttribute("name")))

          found = true;

      }

      if (found) return 5; //shortcut already exists

      shortcut2Add.setAttribute("actioncommand", "subsystem");
      shortcut2Add.setAttribute("type", newElem.getElement().getAttribute("type"));
      shortcut2Add.setAttribute("name", newElem.getElement().getAttribute("name"));
      shortcut2Add.setAttribute("group", newElem.getElement().getAttribute("group"));

      DOMTools.aappendChild(fatherElement, shortcut2Add);

    } else if (newElem.getElement().getAttribute("actioncommand").equalsIgnoreCase("folder")) { //folder is being pasted

      boolean found = false;
      Element shortcut2Add = doc.createElement("folder");
      int i;

      NodeList fatherElementNL = fatherElement.getChildNodes();
      for (i = 0; !found && (i < fatherElementNL.getLength()); i++) { //scan each father's child to know if definition alread exists

        // The existing folder check compares labels with the pasted node's name. When a folder
        // with that label exists, the copy gets COPY_OF prepended to the label.
        if (((Element)fatherElementNL.item(i)).getTagName().equalsIgnoreCase("folder") &&
            ((Element)fatherElementNL.item(i)).getAttribute("label").equalsIgnoreCase(newElem.getNodeName()))
          found = true;

      }

      if (!found) shortcut2Add.setAttribute("label", newElem.getElement().getAttribute("label"));//Definitions does not exists
      else shortcut2Add.setAttribute("label", NLS_SYSOVW.COPY_OF + newElem.getElement().getAttribute("label"));

      shortcut2Add.setAttribute("actioncommand", "folder");
      shortcut2Add.setAttribute("type", newElem.getElement().getAttribute("type"));

      Node firstChild = null;
      if (copy) { //copy folder and its children

        Node cloneChild = null;
        NodeList newElemNL = newElem.getElement().getChildNodes();
        for (int j = 0; j < newElemNL.getLength(); j++) {

          // In copy mode every child is deep-cloned, so the source folder keeps its contents.
          cloneChild = newElemNL.item(j).cloneNode(true);
          DOMTools.aappendChild(shortcut2Add, cloneChild);

        }

      } else { //move a folder and its children

        // In move mode the first child is read again after each append, because appending it
        // elsewhere detaches it from the source and exposes the next child.
        firstChild = newElem.getElement().getFirstChild();

        while (firstChild != null) { //folderElement has childs

          DOMTools.aappendChild(shortcut2Add, firstChild);
          firstChild = newElem.getElement().getFirstChild();

        }

      }

      //finaly append the new folder with its childs
      DOMTools.aappendChild(fatherElement, shortcut2Add);

    }

    // The target's children are re-sorted after any change. The type test above always returns 5
    // before this point on a duplicate shortcut.
    sortElements(fatherElement);

    return 0;//success add

  }


  /**
   * Removes every shortcut in the customized view that points at a deleted system, recursing into
   * folders. Children are visited from last to first so that removing one does not shift the
   * indexes still to be visited. Deleting a datasharinggroup repeats this for each of its members.
   */
  private void removeAllShortcuts(Element parent, Element elem2Delete) { //parent is customized view tag


    if (elem2Delete.getTagName().equalsIgnoreCase("subsystem")) {

      Element child = null;

      NodeList parentNL = parent.getChildNodes();
      for (int i = parentNL.getLength() - 1; i >= 0; i--) {

        child = (Element)parentNL.item(i);

        if (child.getAttribute("actioncommand").equalsIgnoreCase("subsystem")) {

          // A shortcut matches when both name and group equal the deleted system's, ignoring case;
          // a system with the same name in another group keeps its shortcuts.
          if (child.getAttribute("name").equalsIgnoreCase(elem2Delete.getAttribute("name")) && 
              child.getAttribute("group").equalsIgnoreCase(elem2Delete.getAttribute("group"))) {

            DOMTools.removeFromTree(child);

          }

        } else if (child.getAttribute("actioncommand").equalsIgnoreCase("folder")) {

          removeAllShortcuts(child, elem2Delete);

        }

      }

    } else if (elem2Delete.getTagName().equalsIgnoreCase("datasharinggroup")) {

      NodeList elem2DeleteNL = elem2Delete.getChildNodes();
      for (int i = elem2DeleteNL.getLength() - 1; i >= 0; i--) {

        removeAllShortcuts(parent, (Element)elem2DeleteNL.item(i));

      }

    }

  }


  /**
   * Removes the table row or rows first, unless a folder or shortcut is being removed, and then
   * removes the XML entry and any shortcuts that point at it. A group selection, or a selectedRow
   * of -1, removes the row of each child matched by name in column 2 and group in column 3.
   */
  public void removeElement(SimpleTableModel tableModel, TreePath selPath, int selectedRow, Element dbSystemToRemove) {


    if (!"folder".equalsIgnoreCase(dbSystemToRemove.getAttribute("type"))&& !dbSystemToRemove.getTagName().equalsIgnoreCase("shortcut")) { //its not a folder or a shortcut being removed

      if (dbSystemToRemove.hasChildNodes() || (selectedRow  == -1)) { //there are children selected, multiselection in table

        NodeList dbSystemToRemoveNL = dbSystemToRemove.getChildNodes();
        for (int j = dbSystemToRemoveNL.getLength() -1; j >= 0; j--) {

          Element member = (Element)dbSystemToRemoveNL.item(j);

          for (int i = 0; i < tableModel.getRowCount(); i++) {

            if (member.getAttribute("name").equalsIgnoreCase((String)tableModel.getValueAt(i, 2)) &&
                member.getAttribute("group").equalsIgnoreCase((String)tableModel.getValueAt(i, 3)) ) {

              tableModel.removeRow(i);

            }

          }

        }   

      } else {

        // A single selection removes exactly the selected row index.
        tableModel.removeRow(selectedRow);

      }

    } //!folder



    // The tag name is checked before the type attribute, so a datasharinggroup or shortcut is
    // handled by its tag even if it carries a type.
    if (dbSystemToRemove.getTagName().equalsIgnoreCase("datasharinggroup")) { //datasharinggroup removal request (always on tree)      

      removeElementTree_Zos(selPath, dbSystemToRemove);
      removeAllShortcuts(getXml_CustView(), dbSystemToRemove);

    } else if (dbSystemToRemove.getTagName().equalsIgnoreCase("shortcut")) { //shortcut removal request

      removeElementTree_CustView(dbSystemToRemove);

    } else if (dbSystemToRemove.getAttribute("type").equalsIgnoreCase("zos")) {

      removeElementTree_Zos(selPath, dbSystemToRemove);

      removeAllShortcuts(getXml_CustView(), dbSystemToRemove);

    } else if (dbSystemToRemove.getAttribute("type").equalsIgnoreCase("uwo")) {
 
      removeElementTree_Uwo(selPath, dbSystemToRemove);

      removeAllShortcuts(getXml_CustView(), dbSystemToRemove);
  
    } else if (dbSystemToRemove.getAttribute("type").equalsIgnoreCase("gateway") || 
               dbSystemToRemove.getAttribute("type").equalsIgnoreCase("gateway_zos")) {
      removeElementTree_Gateway(selPath, dbSystemToRemove);

      removeAllShortcuts(getXml_CustView(), dbSystemToRemove);
  
    } else if (dbSystemToRemove.getAttribute("type").equalsIgnoreCase("folder")) { //remove folder (always on tree)

      removeElementTree_CustView(dbSystemToRemove);

    }

  }


  private void removeElementTree_CustView(Element dbSystemToRemove) {


    DOMTools.removeFromTree(dbSystemToRemove);

  }

  /**
   * Removes the selected tree node from its parent and then the element from the XML; no Subsystem
   * is unregistered on this path.
   */
  private void removeElementTree_Gateway(TreePath selPath, Element dbSystemToRemove) {
  	
  	  //remove node in tree
      DefaultMutableTreeNode selPathLastElement = (DefaultMutableTreeNode)selPath.getLastPathComponent();
      selPathLastElement.removeFromParent();
      
      //remove it from xml model
      DOMTools.removeFromTree(dbSystemToRemove);
      
   }

  
  /**
   * Both the tree node and the XML element are removed, and then the Subsystem with the same name
   * is handed to the exception controller for removal.
   */
  private void removeElementTree_Uwo(TreePath selPath, Element dbSystemToRemove) {


    //remove node in tree
    Sysovw_TreeElement selPathLastElement = (Sysovw_TreeElement)selPath.getLastPathComponent();

    selPathLastElement.removeFromParent();


    //remove it from xml model
    DOMTools.removeFromTree(dbSystemToRemove);


    getExcptCtrl().removeSubsystem(Subsystem.getSubsystemList().get(dbSystemToRemove.getAttribute("name")));

  }

  
  /**
   * The parent is read before the removal because afterwards the element is no longer attached. A
   * datasharinggroup left empty is removed as well; selPath is not used here.
   */
  private void removeElementTree_Zos(TreePath _selPath, Element dbSystemToRemove) {


    Element parent = (Element)dbSystemToRemove.getParentNode();

    //remove it from xml model
    DOMTools.removeFromTree(dbSystemToRemove);


    // delete group if empty
    if (parent.getTagName().equalsIgnoreCase("datasharinggroup") && (!parent.hasChildNodes())) { 

      DOMTools.removeFromTree(parent);

    }


    // The controller is asked to drop the Subsystem only when the shared list exists and the
    // element has a non-empty name, which a removed group element lacks.
    if (Subsystem.getSubsystemList() != null && dbSystemToRemove.getAttribute("name").length() > 0)

      getExcptCtrl().removeSubsystem(Subsystem.getSubsystemList().get(dbSystemToRemove.getAttribute("name")));

  }


  /**
   * Returns 5 when the old and new elements are the same object. Otherwise the old folder's
   * children are moved into the new element, the new element replaces the old one, and the
   * siblings are re-sorted. The parent of the element resolved from selPath is taken as the level
   * to sort.
   */
  private int renameFolderInCustView(Element newElem, Element oldElem, Sysovw_TreeElement selPath) {


    Element fatherElement = searchFather(getXml_CustView(), buildPath(selPath)); 

    if (newElem.equals(oldElem)) return 5;

    fatherElement = (Element)fatherElement.getParentNode();

    Node child = null;

    //move the children of the old folder to the renamed one
    while ( (child = oldElem.getFirstChild()) != null ) {

      DOMTools.aappendChild(newElem, child);

    } 
    
    DOMTools.replaceNode(newElem, oldElem);

    sortElements(fatherElement);

    return 0;

  }


  /**
   * Every cached tree node is dropped so that the next getTreeNode call rebuilds from the new
   * root; tree nodes obtained earlier still refer to the old model.
   */
  public void resetRootNodes(Element newRootNode) {


    m_rootNode = newRootNode;

    m_uwoNode = null;
    m_zosNode = null;
    m_zosDsgNode = null;
    m_custViewNode = null;
    m_gatewayNode = null;
    
  }


  /**
   * A depth-first search that treats elements with children as containers to descend into and
   * compares childless elements with the shortcut by name and group, ignoring case. The first
   * match is returned, and null is returned when none is found.
   */
  private Element searchElement(Element parentNode, Element shortcutElement) { //search shortcut in the given subtree and returns the real element

    Element child = null, retElement = null;
    boolean found = false;

    NodeList parentNodeNL = parentNode.getChildNodes();
    for (int i = 0; !found && (i < parentNodeNL.getLength()); i++) {

      child = (Element)parentNodeNL.item(i);

      if (child.hasChildNodes()) {

        retElement = searchElement(child, shortcutElement);

        if (retElement != null) found = true;

      } else {

        if (shortcutElement.getAttribute("name").equalsIgnoreCase(child.getAttribute("name")) && 
            shortcutElement.getAttribute("group").equalsIgnoreCase(child.getAttribute("group"))) {

          found = true;
          retElement = child;                 

        }

      }

    }

    if (found) return retElement;

    else return null;

  }


  /**
   * Consumes the path one ';'-terminated segment at a time, descending into the child whose type
   * is folder and whose label matches, ignoring case. For example, "Prod;Batch;" moves to folder
   * Prod and then to Batch, and the remaining "" path has no separator, so Batch is returned.
   */
  private Element searchFather(Element parentNode, String folderPath) {


    //the folder path is a list of folder labels, each one terminated by ';'
    int indexSep = folderPath.indexOf(';');
    if (indexSep == -1) return parentNode;

    String partialPath = folderPath.substring(0, indexSep);

    int i=0;
    NodeList parentNodeNL = parentNode.getChildNodes();
    int elementSize = parentNodeNL.getLength();

    boolean found = false;

    while ( !found && (i < elementSize) ) {

      if (((Element)parentNodeNL.item(i)).getAttribute("type").equalsIgnoreCase("folder") &&
          ((Element)parentNodeNL.item(i)).getAttribute("label").equalsIgnoreCase(partialPath))
        found = true;

      // i is always incremented after the test, so the matching child sits at i - 1 when the loop
      // stops.
      i++;

    } //while

    return searchFather((Element)parentNodeNL.item(i-1), folderPath.substring(indexSep + 1));

  }


  public void setExcptCtrl(ExceptionController newExcptCtrl) {
    m_excptCtrl = newExcptCtrl;
  }


  /**
   * Rebuilds the children of one node in a fixed order: folders are gathered before the other
   * children, the list is sorted by label, and then it is sorted again by name. Both sorts ignore
   * case, and the node is emptied and refilled in the final order.
   */
  private void sortElements(Element elem2Sort) { //sort folder and subsystems depend on type for the passed node to be sorted

    
    Vector<Node> sortedElements = new Vector<Node>();
    
    //append folders
    NodeList elem2SortNL = elem2Sort.getChildNodes();
    for (int index = 0; index < elem2SortNL.getLength(); index++) {
      
      if ( ((Element)elem2SortNL.item(index)).getTagName().equalsIgnoreCase("folder") ) {
        sortedElements.add(elem2SortNL.item(index));
      }
        
    }

    //append all the others
    elem2SortNL = elem2Sort.getChildNodes();
    for (int index = 0; index < elem2SortNL.getLength(); index++) {
      
      if ( !((Element)elem2SortNL.item(index)).getTagName().equalsIgnoreCase("folder") ) {
        sortedElements.add(elem2SortNL.item(index));
      }
        
    }
    
    int j = 0;
    //sort by label
    for (int i =0; i < sortedElements.size(); i++) {
      
      // DOM getAttribute returns "" rather than null for a missing attribute, so the null checks
      // never skip an entry, and entries without the attribute compare as empty and move to the
      // front of that pass.
      String elemI = ((Element)sortedElements.elementAt(i)).getAttribute("label");

      if ( elemI != null ) {

        for (j = i + 1; j < sortedElements.size(); j++) {

          String elemJ = ((Element)sortedElements.elementAt(j)).getAttribute("label");

          if ( elemJ != null && elemI.compareToIgnoreCase(elemJ) > 0 ) {

            Element dummyElement = (Element)sortedElements.elementAt(i);

            sortedElements.setElementAt(sortedElements.elementAt(j), i);
            sortedElements.setElementAt(dummyElement, j);

            elemI = ((Element)sortedElements.elementAt(i)).getAttribute("label");

          }

        } //for j

      }

    } // for i
    
    //sort by name
    for (int i =0; i < sortedElements.size(); i++) {
      
      // This second pass reorders everything by name. Folders carry no name and so compare as
      // empty, which keeps them ahead of named shortcuts and systems in the final order.
      String elemI = ((Element)sortedElements.elementAt(i)).getAttribute("name");

      if ( elemI != null ) {

        for (j = i + 1; j < sortedElements.size(); j++) {

          String elemJ = ((Element)sortedElements.elementAt(j)).getAttribute("name");

          if ( elemJ != null && elemI.compareToIgnoreCase(elemJ) > 0 ) {

            Element dummyElement = (Element)sortedElements.elementAt(i);

            sortedElements.setElementAt(sortedElements.elementAt(j), i);
            sortedElements.setElementAt(dummyElement, j);

            elemI = ((Element)sortedElements.elementAt(i)).getAttribute("name");

          }

        } //for j

      }

    } // for i

    
    //now we have all the set to put in xml node (elem2Sort) so delete all sons
    DOMTools.removeChildren(elem2Sort);

    
    //append all ready elements
    for (int i = 0; i < sortedElements.size(); i++) {
      
      // The same node objects are appended back in sorted order, so references held elsewhere
      // still point at these nodes.
      Element elemI = (Element)sortedElements.elementAt(i);

      DOMTools.aappendChild(elem2Sort, elemI);

    } //for
    
  }

}
