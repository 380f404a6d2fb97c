/*
 * Keeps one XML element tree of monitored systems in step with a table model and with display
 * trees that are built lazily. Each public call dispatches on a platform key, or on the element's
 * Type attribute ("zos", "uwo", "gateway", "ims", "custview"), to a private method for that
 * platform. Adding or removing touches both a table row and the XML tree. Display tree nodes are
 * built from the XML on first request and cached in fields until resetRootNodes swaps the root.
 * resetRootNodes and setExcptCtrl must run first: most paths search from rootNode, and the zos and
 * uwo paths register subsystems with the exception controller without a null check.
 */
package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Every row this class writes has sixteen cells. Column 0 is a state icon and column 1 a logon
 * icon. Columns 2 to 4 hold name, group and user id, and 5 and 6 are not-applicable text or trace
 * status. Column 7 is the session count, 8 the operating system and 9 the system name. Columns 10
 * and 11 are versions, 12 and 13 host and port, and 14 the description. Column 15 holds the
 * Element itself. The table model must therefore report at least sixteen columns.
 */
public class DbSystem
implements CONST_SYSOVW
{
    /**
     * Root of the XML system tree, and every getElementsByTagName lookup in this class starts from
     * it. Only resetRootNodes sets it, so it stays null until that call and almost every other
     * method needs it.
     */
    private Element rootNode                    = null;
    /**
     * Cached display trees, one per platform, each built by the first call of its get...TreeNode
     * method and reused afterwards. resetRootNodes clears all five. The fillTable methods read
     * these fields directly, so they produce rows only after the matching tree has been built.
     */
    private Sysovw_TreeElement uwoNode          = null;
    private Sysovw_TreeElement gatewayNode      = null;
    private Sysovw_TreeElement zosNode          = null;
    private Sysovw_TreeElement imsNode          = null;
    private Sysovw_TreeElement custViewNode     = null;
    /**
     * Receives the Subsystem for each zos or uwo entry that is added or placed in a tree. It is
     * null until setExcptCtrl runs, and those paths call it without checking.
     */
    private ExceptionController excptCtrl       = null;
    
    /**
     * Icons for columns 0 and 1, created once per instance from class-path images, each with a
     * short description string. Column 0 uses the wait, up, down and blank icons for the dcstate
     * value. Column 1 uses the logon and logoff pair.
     */
    private ImageIcon dcwaitIcon                = new TableImageIcon(this.getClass().getResource("/dc-wait.gif"), "WAIT");        //$NON-NLS-1$
    private ImageIcon dcupIcon                  = new TableImageIcon(this.getClass().getResource("/dc-up.gif"), "UP");            //$NON-NLS-1$
    private ImageIcon dcdownIcon                = new TableImageIcon(this.getClass().getResource("/dc-down.gif"), "DOWN");        //$NON-NLS-1$
    private ImageIcon logonIcon                 = new TableImageIcon(this.getClass().getResource("/logon.gif"), "Logon");         //$NON-NLS-1$
    private ImageIcon logoffIcon                = new TableImageIcon(this.getClass().getResource("/logoff.gif"), "Logoff");       //$NON-NLS-1$
    private ImageIcon aNotApplIcon              = new TableImageIcon(this.getClass().getResource("/na.gif"), "Blank");            //$NON-NLS-1$
    
    /**
     * Creates an empty holder. resetRootNodes and setExcptCtrl must be called before elements are
     * added or trees requested.
     */
    public DbSystem()
    {
    }
    
    /**
     * Adds one system element both as a table row and to the XML tree, with the path chosen by its
     * Type attribute compared without case, so "ZOS" and "zos" go the same way. A Type outside the
     * five known values adds nothing. "custview" reaches two methods with empty bodies. The row is
     * always added before the tree insert.
     */
    public void addElement(SimpleTableModel dbTabModel, Element elem)
    {
        if (elem.getAttributeValue("Type").equalsIgnoreCase("zos")) { //$NON-NLS-1$ //$NON-NLS-2$
            addElement2RowTable_Zos(dbTabModel, elem);
            addElement2Tree_Zos(elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("uwo")) { //$NON-NLS-1$ //$NON-NLS-2$
            addElement2RowTable_Uwo(dbTabModel, elem);
            addElement2Tree_Uwo(elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("gateway")) { //$NON-NLS-1$ //$NON-NLS-2$
            addElement2RowTable_Gateway(dbTabModel, elem);
            addElement2Tree_Gateway(elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("ims")) { //$NON-NLS-1$ //$NON-NLS-2$
            addElement2RowTable_Ims(dbTabModel, elem);
            addElement2Tree_Ims(elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("custview")) { //$NON-NLS-1$ //$NON-NLS-2$
            addElement2RowTable_CustView(dbTabModel, elem);
            addElement2Tree_CustView(elem);
        }
    }
    
    /**
     * Row step for "custview" elements; its body is empty, so no row is added.
     */
    private void addElement2RowTable_CustView(SimpleTableModel dbTabModel, Element elem)
    {
        
    }
    
    /**
     * Builds a gateway row: the blank icon in column 0, the logged-off icon in column 1, and name,
     * operating system and description from the element. Sessions show as "0", and the other cells
     * hold empty strings or the not-applicable text. No subsystem is registered for gateways here.
     */
    private void addElement2RowTable_Gateway(SimpleTableModel dbTabModel, Element elem)
    {
        // The array is sized by the model's column count. The writes below reach index 15, so a
        // model with fewer than sixteen columns throws ArrayIndexOutOfBoundsException.
        Object[] data = new Object[dbTabModel.getColumnCount()];
        data[0] = aNotApplIcon;
        data[1] = logoffIcon;
        data[2] = elem.getAttributeValue("name");                                    //$NON-NLS-1$
        data[3] = "";                                                                //$NON-NLS-1$
        data[4] = "";                                                                //$NON-NLS-1$
        data[5] = NLS_SYSOVW.NOTAPPLIC;
        data[6] = NLS_SYSOVW.NOTAPPLIC;
        data[7] = "0";                                                               //$NON-NLS-1$
        data[9] = "";                                                                //$NON-NLS-1$
        data[8] = elem.getAttributeValue("operatingSystem");                         //$NON-NLS-1$
        data[10] = "";                                                               //$NON-NLS-1$
        data[11] = "";                                                               //$NON-NLS-1$
        data[12] = "";                                                               //$NON-NLS-1$
        data[13] = "";                                                               //$NON-NLS-1$
        data[14] = elem.getAttributeValue("description");                            //$NON-NLS-1$
        data[15] = elem;
        dbTabModel.addRow(data);
    }
    
    /**
     * An ims row differs from a gateway row in three ways. It starts with the wait icon in column
     * 0. It also fills group, host and port from the element. As with gateways, nothing is handed
     * to the exception controller.
     */
    private void addElement2RowTable_Ims(SimpleTableModel dbTabModel, Element elem)
    {
        Object[] data = new Object[dbTabModel.getColumnCount()];
        data[0] = dcwaitIcon;
        data[1] = logoffIcon;
        data[2] = elem.getAttributeValue("name");                                    //$NON-NLS-1$
        data[3] = elem.getAttributeValue("group");                                   //$NON-NLS-1$
        data[4] = "";                                                                //$NON-NLS-1$
        data[5] = NLS_SYSOVW.NOTAPPLIC;
        data[6] = NLS_SYSOVW.NOTAPPLIC;
        data[7] = "0";                                                               //$NON-NLS-1$
        data[9] = "";                                                                //$NON-NLS-1$
        data[8] = elem.getAttributeValue("operatingSystem");                         //$NON-NLS-1$
        data[10] = "";                                                               //$NON-NLS-1$
        data[11] = "";                                                               //$NON-NLS-1$
        data[12] = elem.getAttributeValue("host");                                   //$NON-NLS-1$
        data[13] = elem.getAttributeValue("port");                                   //$NON-NLS-1$
        data[14] = elem.getAttributeValue("description");                            //$NON-NLS-1$
        data[15] = elem;
        dbTabModel.addRow(data);
    }
    
    /**
     * A uwo row takes its name cell from the PMS_dbInstance attribute instead of name. Once the
     * row is in the model, that same value is the key used to fetch the Subsystem registered with
     * the exception controller.
     */
    private void addElement2RowTable_Uwo(SimpleTableModel dbTabModel, Element elem)
    {
        Object[] data = new Object[dbTabModel.getColumnCount()];
        data[0] = aNotApplIcon;
        data[1] = logoffIcon;
        data[2] = elem.getAttributeValue("PMS_dbInstance");                          //$NON-NLS-1$
        data[3] = "";                                                                //$NON-NLS-1$
        data[4] = "";                                                                //$NON-NLS-1$
        data[5] = NLS_SYSOVW.NOTAPPLIC;
        data[6] = NLS_SYSOVW.NOTAPPLIC;
        data[7] = "0";                                                               //$NON-NLS-1$
        data[9] = "";                                                                //$NON-NLS-1$
        data[8] = elem.getAttributeValue("operatingSystem");                         //$NON-NLS-1$
        data[10] = "";                                                               //$NON-NLS-1$
        data[11] = "";                                                               //$NON-NLS-1$
        data[12] = "";                                                               //$NON-NLS-1$
        data[13] = "";                                                               //$NON-NLS-1$
        data[14] = elem.getAttributeValue("description");                            //$NON-NLS-1$
        data[15] = elem;
        
        dbTabModel.addRow(data);
        
        //add subsystem to ControllList
        Subsystem subsys = (Subsystem) Subsystem.getSubsystemList().get(elem.getAttributeValue("PMS_dbInstance"));        //$NON-NLS-1$
        getExcptCtrl().addSubsystem(subsys);
    }
    
    /**
     * The zos row is filled most fully from the element. It takes group, userID, traceStatus into
     * column 6, nbSessions into column 7, system name, both versions, host and port. Column 1
     * starts as logged off; only modifyElement2RowTable later sets it from logonstate.
     */
    private void addElement2RowTable_Zos(SimpleTableModel dbTabModel, Element elem)
    {
        Object[] data = new Object[dbTabModel.getColumnCount()];
        // dcstate "down", "wait" and "notdefined" get their own icons; any other value shows as up.
        // For example, "DOWN" gives down and "wait" gives wait.
        String dcState = elem.getAttributeValue("dcstate");                          //$NON-NLS-1$
        data[0] = dcState.equalsIgnoreCase("down")?dcdownIcon:dcState.equalsIgnoreCase("wait")?dcwaitIcon:dcState.equalsIgnoreCase("notdefined")?aNotApplIcon:dcupIcon; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        data[1] = logoffIcon;      //always down by default
        data[2] = elem.getAttributeValue("name");                                    //$NON-NLS-1$
        data[3] = elem.getAttributeValue("group");                                   //$NON-NLS-1$
        data[4] = elem.getAttributeValue("userID");                                  //$NON-NLS-1$
        data[5] = NLS_SYSOVW.NOTAPPLIC;
        data[6] = elem.getAttributeValue("traceStatus");                             //$NON-NLS-1$
        data[7] = elem.getAttributeValue("nbSessions");                              //$NON-NLS-1$
        data[9] = elem.getAttributeValue("systemName");                              //$NON-NLS-1$
        data[8] = elem.getAttributeValue("operatingSystem");                         //$NON-NLS-1$
        data[10] = elem.getAttributeValue("db2version");                             //$NON-NLS-1$
        data[11] = elem.getAttributeValue("dcVersion");                              //$NON-NLS-1$
        data[12] = elem.getAttributeValue("host");                                   //$NON-NLS-1$
        data[13] = elem.getAttributeValue("port");                                   //$NON-NLS-1$
        data[14] = elem.getAttributeValue("description");                            //$NON-NLS-1$
        data[15] = elem;
        
        dbTabModel.addRow(data);
        
        //add subsystem to ControllList
        Subsystem subsys = (Subsystem) Subsystem.getSubsystemList().get(elem.getAttributeValue("name"));                   //$NON-NLS-1$
        getExcptCtrl().addSubsystem(subsys);
        
    }
    
    /**
     * Tree step for "custview" elements; its body is empty, so the XML is left unchanged.
     */
    private void addElement2Tree_CustView(Element elem)
    {
        
    }
    
    /**
     * Appends a gateway element under GatewaysElem, then rewrites that element's children in
     * ascending name order, compared without case. The whole child list is re-sorted on every add,
     * not just the new entry placed.
     */
    private void addElement2Tree_Gateway(Element elem)
    {
        // The root is searched directly because getXml_Gateway never returns null and so cannot
        // tell whether an attached GatewaysElem exists.
        ListIterator gwIter = this.rootNode.getElementsByTagName("GatewaysElem");              //$NON-NLS-1$
        if (gwIter == null || !gwIter.hasNext()) {
            // Attaching the fresh element must come before the later getXml_Gateway calls.
            // Otherwise each of those calls would build its own detached element and the new child
            // would not reach the root tree.
            this.rootNode.addChild(getXml_Gateway());
        }
        getXml_Gateway().addChild(elem);
        String curValue = "";                                                                       //$NON-NLS-1$
        // The children are copied into a vector, ordered there, and then written back. The vector
        // holds references to the same child elements, not copies of them.
        Vector<Element> serverVec = new Vector<Element>();
        for (int i=0; i<getXml_Gateway().getNumberOfChildren(); i++) {
            serverVec.add((Element) getXml_Gateway().getChildAt(i));
        }
        
        //bubblesort
        for (int i=0; i<serverVec.size(); i++) {
            // For each position i, every later entry with a smaller name is swapped into i and
            // curValue is refreshed, so i ends up with the smallest remaining name. With names
            // "b", "A", "c": at i=0 "b" against "A" swaps, giving "A", "b", "c", and "A" against
            // "c" does not. At i=1 "b" against "c" does not swap.
            curValue =((Element)serverVec.elementAt(i)).getAttributeValue("name");           //$NON-NLS-1$
            for (int j=i+1; j<serverVec.size(); j++) {
                if (curValue.compareToIgnoreCase(((Element)serverVec.elementAt(j)).getAttributeValue("name")) > 0) { //$NON-NLS-1$
                    Element tmpElem = serverVec.elementAt(i);
                    serverVec.setElementAt(serverVec.elementAt(j), i);
                    serverVec.setElementAt(tmpElem, j);
                    curValue =(serverVec.elementAt(i)).getAttributeValue("name");  //$NON-NLS-1$
                }
            }
        }
        // Clearing and re-adding is what puts the new order into the XML; sorting the vector alone
        // leaves the element's child order unchanged.
        getXml_Gateway().removeChildren();
        for (int i=0; i<serverVec.size(); i++) {
            Element tmpElem = serverVec.elementAt(i);
            getXml_Gateway().addChild(tmpElem);
        }
    }
    
    /**
     * Files an ims element under ImsSubsystems, then ImsGeneralDataSharingGroup, then an
     * ImsDataSharingGroup whose label equals the element's group attribute, compared without case.
     * Every ims element goes into some group, since there is no separate ungrouped category as zos
     * has. Afterwards the groups are re-sorted by label.
     */
    private void addElement2Tree_Ims(Element elem)
    {
        ListIterator listIter = null;
        Element groupElement = null;
        Element groupTypeElement = null;
        
        listIter = getXml_Ims().getElementsByTagName("ImsGeneralDataSharingGroup"); //$NON-NLS-1$
        // An existing category is reused, and only the first ImsGeneralDataSharingGroup found is
        // searched for a matching group.
        if (listIter != null && listIter.hasNext()) {
            groupTypeElement = (Element) listIter.next();
            groupElement = null;
            boolean found = false;
            int j=0;
            // The for-update still runs once after a match, so j ends one past the matching index;
            // that is why getChildAt(j-1) reads it back. With labels "G1", "G2" and group "g2",
            // j=0 misses and j=1 matches. j then becomes 2 and the loop stops, so child 1 is used.
            // Without a match j ends at the child count.
            for (j=0; (!found  && j<groupTypeElement.getNumberOfChildren()); j++) {
                if (((Element) groupTypeElement.getChildAt(j)).getAttributeValue("label").equalsIgnoreCase(elem.getAttributeValue("group"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    found = true;
                }
            }
            if (!found) {
                // A new group takes its tag as actionCommand and the member's group value as
                // label. The label is what both this search and the sort below compare.
                groupElement = new Element(null, "ImsDataSharingGroup", 0);    //$NON-NLS-1$
                groupElement.setAttribute("actionCommand", "ImsDataSharingGroup");        //$NON-NLS-1$ //$NON-NLS-2$
                groupElement.setAttribute("label", elem.getAttributeValue("group"));      //$NON-NLS-1$ //$NON-NLS-2$
            }
            else {
                groupElement = (Element) groupTypeElement.getChildAt(j-1);
            }
            groupElement.addChild(elem);
            groupTypeElement.addChild(groupElement);
        }
        else {
            groupTypeElement = null;
            groupElement = null;
            // No category exists yet, so the category, its first group and the member are built
            // bottom-up. The finished branch is then attached to ImsSubsystems in one step.
            groupTypeElement = new Element(null, "ImsGeneralDataSharingGroup", 1); //$NON-NLS-1$
            groupTypeElement.setAttribute("actionCommand", "ImsGeneralDataSharingGroup"); //$NON-NLS-1$ //$NON-NLS-2$
            groupTypeElement.setAttribute("label", "IMS Groups"); //$NON-NLS-1$ //$NON-NLS-2$
            groupElement = new Element(null, "ImsDataSharingGroup", 0); //$NON-NLS-1$
            groupElement.setAttribute("actionCommand", "ImsDataSharingGroup"); //$NON-NLS-1$ //$NON-NLS-2$
            groupElement.setAttribute("label", elem.getAttributeValue("group")); //$NON-NLS-1$ //$NON-NLS-2$
            groupElement.addChild(elem);
            groupTypeElement.addChild(groupElement);
            getXml_Ims().addChild(groupTypeElement);
        }
        
        // The category is fetched again from the XML, so the sort below runs on the attached
        // element whichever branch ran above.
        groupElement = null;
        groupTypeElement = null;
        String curValue = ""; //$NON-NLS-1$
        Vector<Element> sortVec = new Vector<Element>();
        listIter = getXml_Ims().getElementsByTagName("ImsGeneralDataSharingGroup"); //$NON-NLS-1$
        if (listIter != null && listIter.hasNext()) {
            groupTypeElement = (Element) listIter.next();
        }
        if (groupTypeElement != null) {
            for (int i=0; i<groupTypeElement.getNumberOfChildren(); i++) {
                sortVec.add((Element) groupTypeElement.getChildAt(i));
            }
            //bubblesort
            for (int i=0; i<sortVec.size(); i++) {
                // This is the same exchange sort as for gateways but keyed on label. For labels
                // "b", "a", the single comparison at i=0 swaps them to "a", "b".
                curValue =((Element)sortVec.elementAt(i)).getAttributeValue("label"); //$NON-NLS-1$
                for (int j=i+1; j<sortVec.size(); j++) {
                    if (curValue.compareToIgnoreCase(((Element)sortVec.elementAt(j)).getAttributeValue("label")) > 0) { //$NON-NLS-1$
                        Element tmpElem = (Element) sortVec.elementAt(i);
                        sortVec.setElementAt(sortVec.elementAt(j), i);
                        sortVec.setElementAt(tmpElem, j);
                        curValue =(sortVec.elementAt(i)).getAttributeValue("label"); //$NON-NLS-1$
                    }
                }
            }
            // Re-adding in vector order changes only the order of the groups; the members inside
            // each group keep their insertion order.
            groupTypeElement.removeChildren();
            for (int i=0; i<sortVec.size(); i++) {
                groupTypeElement.addChild((Element) sortVec.elementAt(i));
            }
        }
    }
    
    /**
     * Applies the same attach, append and sort steps as addElement2Tree_Gateway to the
     * UwoSubsystems element. The XML therefore keeps uwo entries in ascending name order, compared
     * without case.
     */
    private void addElement2Tree_Uwo(Element elem)
    {
        // When UwoSubsystems is missing, the fresh element is attached before the later getXml_Uwo
        // calls. Those calls then all return the one element that receives the child.
        ListIterator uwoIter = this.rootNode.getElementsByTagName("UwoSubsystems");              //$NON-NLS-1$
        if (uwoIter == null || !uwoIter.hasNext()) {
            this.rootNode.addChild(getXml_Uwo());
        }
        getXml_Uwo().addChild(elem);
        String curValue = "";                                                                        //$NON-NLS-1$
        Vector<Element> serverVec = new Vector<Element>();
        for (int i=0; i<getXml_Uwo().getNumberOfChildren(); i++) {
            serverVec.add((Element) getXml_Uwo().getChildAt(i));
        }
        //bubblesort
        for (int i=0; i<serverVec.size(); i++) {
            curValue =((Element)serverVec.elementAt(i)).getAttributeValue("name");             //$NON-NLS-1$
            
            for (int j=i+1; j<serverVec.size(); j++) {
                if (curValue.compareToIgnoreCase(((Element)serverVec.elementAt(j)).getAttributeValue("name")) > 0) {  //$NON-NLS-1$
                    Element tmpElem = serverVec.elementAt(i);
                    serverVec.setElementAt(serverVec.elementAt(j), i);
                    serverVec.setElementAt(tmpElem, j);
                    curValue =(serverVec.elementAt(i)).getAttributeValue("name");   //$NON-NLS-1$
                }
            }
        }
        getXml_Uwo().removeChildren();
        for (int i=0; i<serverVec.size(); i++) {
            Element tmpElem = serverVec.elementAt(i);
            getXml_Uwo().addChild(tmpElem);
        }
    }
    
    /**
     * Places a zos element in one of two categories under ZosSubsystems. A non-blank group
     * attribute sends it into a DataSharingGroup of that label inside GeneralDataSharingGroup. A
     * null or whitespace-only group puts it straight into GeneralSubsystems. Missing categories
     * and groups are created on the way. Afterwards both categories are re-sorted, whichever
     * branch ran: GeneralSubsystems members by name and data sharing groups by label.
     */
    private void addElement2Tree_Zos(Element elem)
    {
        ListIterator listIter = null;
        Element subTreeElem = null;
        Element groupTypeElem = null;
        
        // trim() makes a group of only spaces count as blank. For example, "  " goes to
        // GeneralSubsystems while "G1" goes to a group labelled "G1".
        if (elem.getAttributeValue("group") != null && elem.getAttributeValue("group").trim().length() > 0) //$NON-NLS-1$
        {
            listIter = getXml_Zos().getElementsByTagName("GeneralDataSharingGroup");                //$NON-NLS-1$
            if (listIter != null && listIter.hasNext())
            {
                groupTypeElem = (Element) listIter.next();
                subTreeElem = null;
                boolean found = false;
                int j=0;
                // As in the ims path, j stops one past the match, hence getChildAt(j-1) in the
                // else branch below. When nothing matches, a new group labelled with the member's
                // group value is built.
                for (j=0; (!found  && j<groupTypeElem.getNumberOfChildren()); j++)
                {
                    if (((Element)groupTypeElem.getChildAt(j)).getAttributeValue("label").equalsIgnoreCase(elem.getAttributeValue("group")))    //$NON-NLS-1$ //$NON-NLS-2$
                    {
                        found = true;
                    }
                }
                if (!found)
                {
                    subTreeElem = new Element(null, "DataSharingGroup", 0);                       //$NON-NLS-1$
                    subTreeElem.setAttribute("actionCommand", "DataSharingGroup");                          //$NON-NLS-1$ //$NON-NLS-2$
                    subTreeElem.setAttribute("label", elem.getAttributeValue("group"));                    //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                    subTreeElem = (Element) groupTypeElem.getChildAt(j-1);
                }
                subTreeElem.addChild(elem);
                groupTypeElem.addChild(subTreeElem);
            }
            else
            {
                groupTypeElem = null;
                subTreeElem = null;
                // First grouped element: the category is labelled with the localized DSGGENLABEL
                // text, while each group under it is labelled with the group value as it appears
                // on the element.
                groupTypeElem = new Element(null, "GeneralDataSharingGroup", 1);      //$NON-NLS-1$
                groupTypeElem.setAttribute("actionCommand", "GeneralDataSharingGroup");                 //$NON-NLS-1$ //$NON-NLS-2$
                groupTypeElem.setAttribute("label", NLS_SYSOVW.DSGGENLABEL);                            //$NON-NLS-1$
                
                subTreeElem = new Element(null, "DataSharingGroup", 0);               //$NON-NLS-1$
                subTreeElem.setAttribute("actionCommand", "DataSharingGroup");                          //$NON-NLS-1$ //$NON-NLS-2$
                subTreeElem.setAttribute("label", elem.getAttributeValue("group"));                     //$NON-NLS-1$ //$NON-NLS-2$
                subTreeElem.addChild(elem);
                groupTypeElem.addChild(subTreeElem);
                getXml_Zos().addChild(groupTypeElem);
            }
        }
        else
        {
            // Ungrouped members go straight into the first GeneralSubsystems category, with no
            // group level between them and the category.
            listIter = getXml_Zos().getElementsByTagName("GeneralSubsystems");                  //$NON-NLS-1$
            if (listIter != null && listIter.hasNext())
            {
                groupTypeElem = (Element) listIter.next();
                groupTypeElem.addChild(elem);
            }
            else
            {
                groupTypeElem = null;
                // The category is created on the first ungrouped element, labelled SUBSYSGENLABEL,
                // and attached to ZosSubsystems only after it already holds the member.
                groupTypeElem = new Element(null, "GeneralSubsystems", 0);                //$NON-NLS-1$
                groupTypeElem.setAttribute("actionCommand", "GeneralSubsystems");                       //$NON-NLS-1$ //$NON-NLS-2$
                groupTypeElem.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL);     //$NON-NLS-1$
                groupTypeElem.addChild(elem);
                getXml_Zos().addChild(groupTypeElem);
            }
        }
        // Only the first GeneralSubsystems element found is sorted. Its direct children are the
        // subsystem elements themselves, ordered by name without case.
        Vector<Element> serverVec = new Vector<Element>();
        groupTypeElem = null;
        listIter = getXml_Zos().getElementsByTagName("GeneralSubsystems");                      //$NON-NLS-1$
        if (listIter != null && listIter.hasNext())
        {
            groupTypeElem = (Element) listIter.next();
        }
        if (groupTypeElem != null)
        {
            for (int i=0; i<groupTypeElem.getNumberOfChildren(); i++)
            {
                serverVec.add((Element) groupTypeElem.getChildAt(i));
            }
            //bubblesort
            for (int i=0; i<serverVec.size(); i++)
            {
                String curValue =((Element)serverVec.elementAt(i)).getAttributeValue("name"); //$NON-NLS-1$
                
                for (int j=i+1; j<serverVec.size(); j++)
                {
                    if (curValue.compareToIgnoreCase(((Element)serverVec.elementAt(j)).getAttributeValue("name")) > 0) //$NON-NLS-1$
                    {
                        Element tmpElem = (Element) serverVec.elementAt(i);
                        serverVec.setElementAt(serverVec.elementAt(j), i);
                        serverVec.setElementAt(tmpElem, j);
                        curValue =((Element)serverVec.elementAt(i)).getAttributeValue("name");   //$NON-NLS-1$
                    }
                }
            }
            groupTypeElem.removeChildren();
            for (int i=0; i<serverVec.size(); i++)
            {
                groupTypeElem.addChild((Element) serverVec.elementAt(i));
            }
        }
        // The second pass orders the data sharing groups by label. For example, "G2", "g1" become
        // "g1", "G2" because compareToIgnoreCase("G2", "g1") is positive. Members inside each
        // group are not reordered.
        String curValue = ""; //$NON-NLS-1$
        Vector<Element> sortVec = new Vector<Element>();
        groupTypeElem = null;
        listIter = getXml_Zos().getElementsByTagName("GeneralDataSharingGroup");        //$NON-NLS-1$
        if (listIter != null && listIter.hasNext())
        {
            groupTypeElem = (Element) listIter.next();
        }
        if (groupTypeElem != null)
        {
            for (int i=0; i<groupTypeElem.getNumberOfChildren(); i++)
            {
                sortVec.add((Element) groupTypeElem.getChildAt(i));
            }
            //bubblesort
            for (int i=0; i<sortVec.size(); i++)
            {
                curValue =((Element)sortVec.elementAt(i)).getAttributeValue("label"); //$NON-NLS-1$
                
                for (int j=i+1; j<sortVec.size(); j++)
                {
                    if (curValue.compareToIgnoreCase(((Element)sortVec.elementAt(j)).getAttributeValue("label")) > 0) //$NON-NLS-1$
                    {
                        Element tmpElem = (Element) sortVec.elementAt(i);
                        sortVec.setElementAt(sortVec.elementAt(j), i);
                        sortVec.setElementAt(tmpElem, j);
                        curValue =(sortVec.elementAt(i)).getAttributeValue("label"); //$NON-NLS-1$
                    }
                }
            }
            groupTypeElem.removeChildren();
            for (int i=0; i<sortVec.size(); i++)
            {
                groupTypeElem.addChild((Element) sortVec.elementAt(i));
            }
        }
        
    }
    
    /**
     * Appends rows for one platform key, read from the cached display tree and not from the XML.
     * The key is matched ignoring case, and an unknown key adds nothing. The private fill methods
     * read the cache fields directly, so getTreeNode for the same key must have built the tree
     * first or no rows appear.
     */
    public void fillTable(SimpleTableModel dbTabModel, String actionCommandParam)
    {
        if (actionCommandParam.equalsIgnoreCase("zos")) { //$NON-NLS-1$
            fillTable_Zos(dbTabModel);
        }
        else if (actionCommandParam.equalsIgnoreCase("uwo")) { //$NON-NLS-1$
            fillTable_Uwo(dbTabModel);
        }
        else if (actionCommandParam.equalsIgnoreCase("gateway")) { //$NON-NLS-1$
            fillTable_Gateway(dbTabModel);
        }
        else if (actionCommandParam.equalsIgnoreCase("ims")) { //$NON-NLS-1$
            fillTable_Ims(dbTabModel);
        }
        else if (actionCommandParam.equalsIgnoreCase("custview")) { //$NON-NLS-1$
            fillTable_CustView(dbTabModel);
        }
    }
    
    /**
     * Fill step for "custview"; its body is empty, so no rows are added.
     */
    private void fillTable_CustView(SimpleTableModel dbTabModel)
    {
        
    }
    
    /**
     * Adds one row per child of the cached gateway node, each child being the leaf built for one
     * gateway. One data array is refilled for each row, so every iteration sets all sixteen cells.
     * Here columns 12 and 13 show the not-applicable text.
     */
    private void fillTable_Gateway(SimpleTableModel dbTabModel)
    {
        Object[] data = new Object[dbTabModel.getColumnCount()];
        Sysovw_TreeElement serverNode = null;
        if (gatewayNode != null) {
            if (gatewayNode.getChildCount() > 0) {
                for(int i = 0;i<gatewayNode.getChildCount();i++) {
                    serverNode = (Sysovw_TreeElement) gatewayNode.getChildAt(i);
                    data[0] = aNotApplIcon;
                    data[1] = logoffIcon;
                    data[2] = serverNode.getElement().getAttributeValue("name");                            //$NON-NLS-1$
                    data[3] = "";                                                                       //$NON-NLS-1$
                    data[4] = serverNode.getElement().getAttributeValue("userID");                          //$NON-NLS-1$
                    data[5] = NLS_SYSOVW.NOTAPPLIC;
                    data[6] = NLS_SYSOVW.NOTAPPLIC;
                    data[7] = "0";                                                                      //$NON-NLS-1$
                    data[8] = serverNode.getElement().getAttributeValue("operatingSystem");                 //$NON-NLS-1$
                    data[9] = serverNode.getElement().getAttributeValue("systemName");                      //$NON-NLS-1$
                    data[10] = serverNode.getElement().getAttributeValue("db2version");                     //$NON-NLS-1$
                    data[11] = serverNode.getElement().getAttributeValue("dcVersion");                      //$NON-NLS-1$
                    data[12] = NLS_SYSOVW.NOTAPPLIC;
                    data[13] = NLS_SYSOVW.NOTAPPLIC;
                    data[14] = serverNode.getElement().getAttributeValue("description");                    //$NON-NLS-1$
                    data[15] = serverNode.getElement();
                    dbTabModel.addRow(data);
                }
            }
        }
    }
    
    /**
     * Walks three levels of the cached ims tree. At the top are category nodes, of which only
     * ImsGeneralDataSharingGroup ones are used; below them are group nodes, then member leaves.
     * Each member becomes one row with the wait icon and the group node's label in column 3.
     */
    private void fillTable_Ims(SimpleTableModel dbTabModel)
    {
        Object[] data = new Object[dbTabModel.getColumnCount()];
        Sysovw_TreeElement dcTypeNode = null;
        Sysovw_TreeElement dcGroupNode = null;
        if (imsNode != null) {
            for (int i=0; i < imsNode.getChildCount();i++) {
                dcTypeNode = (Sysovw_TreeElement) imsNode.getChildAt(i);
                
                if (dcTypeNode.getActionCommand().equalsIgnoreCase("ImsGeneralDataSharingGroup")) {
                    for (int k=0; k < dcTypeNode.getChildCount();k++) {
                        dcGroupNode = (Sysovw_TreeElement) dcTypeNode.getChildAt(k);
                        for (int j = 0;j<dcGroupNode.getChildCount();j++) {
                            data[0] = dcwaitIcon;
                            data[1] = logoffIcon;
                            data[2] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("name");             //$NON-NLS-1$
                            // The group label taken from the tree is also written into the member
                            // element's group attribute, so the element agrees with the group it
                            // is shown under. removeElement later matches rows on name and on this
                            // group value.
                            data[3] = dcGroupNode.getElement().getAttributeValue("label");                          //$NON-NLS-1$
                            ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().setAttribute("group", (String)data[3]);                             //$NON-NLS-1$
                            data[4] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("userID");           //$NON-NLS-1$
                            data[5] = NLS_SYSOVW.NOTAPPLIC;
                            data[6] = NLS_SYSOVW.NOTAPPLIC;
                            data[7] = "0";                                                                    //$NON-NLS-1$
                            data[8] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("operatingSystem");   //$NON-NLS-1$
                            data[9] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("systemName");        //$NON-NLS-1$
                            data[10] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("db2version");        //$NON-NLS-1$
                            data[11] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("dcVersion");         //$NON-NLS-1$
                            data[12] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("host");             //$NON-NLS-1$
                            data[13] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("port");             //$NON-NLS-1$
                            data[14] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("description");      //$NON-NLS-1$
                            data[15] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement();
                            dbTabModel.addRow(data);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Rows appear only when the cached uwo node has exactly one child, the instance label node
     * that getUwoTreeNode adds; the subsystem leaves hang under that child. Column 3 stays empty
     * because uwo entries have no group.
     */
    private void fillTable_Uwo(SimpleTableModel dbTabModel)
    {
        Object[] data = new Object[dbTabModel.getColumnCount()];
        Sysovw_TreeElement serverNode = null;
        if (uwoNode != null) {
            if (uwoNode.getChildCount() == 1) {
                serverNode = (Sysovw_TreeElement) uwoNode.getChildAt(0);
                for(int i = 0;i<serverNode.getChildCount();i++) {
                    Sysovw_TreeElement tmpNode = (Sysovw_TreeElement) serverNode.getChildAt(i);
                    data[0] = aNotApplIcon;
                    data[1] = logoffIcon;
                    data[2] = tmpNode.getElement().getAttributeValue("name");             //$NON-NLS-1$
                    data[3] = "";                                                                        //$NON-NLS-1$
                    data[4] = tmpNode.getElement().getAttributeValue("userID");           //$NON-NLS-1$
                    data[5] = NLS_SYSOVW.NOTAPPLIC;
                    data[6] = NLS_SYSOVW.NOTAPPLIC;
                    data[7] = "0";                                                                    //$NON-NLS-1$
                    data[8] = tmpNode.getElement().getAttributeValue("operatingSystem");  //$NON-NLS-1$
                    data[9] = tmpNode.getElement().getAttributeValue("systemName");       //$NON-NLS-1$
                    data[10] = tmpNode.getElement().getAttributeValue("db2version");       //$NON-NLS-1$
                    data[11] = tmpNode.getElement().getAttributeValue("dcVersion");        //$NON-NLS-1$
                    data[12] = NLS_SYSOVW.NOTAPPLIC;
                    data[13] = NLS_SYSOVW.NOTAPPLIC;
                    data[14] = tmpNode.getElement().getAttributeValue("description");     //$NON-NLS-1$
                    data[15] = tmpNode.getElement();
                    dbTabModel.addRow(data);
                }
            }
        }
    }
    
    /**
     * Handles both category shapes under the cached zos node. GeneralSubsystems holds members
     * directly and gives rows with an empty group cell. GeneralDataSharingGroup holds groups whose
     * members get the group label in column 3. Other categories are skipped. Every row starts with
     * the wait and logged-off icons, whatever dcstate holds.
     */
    private void fillTable_Zos(SimpleTableModel dbTabModel)
    {
        Object[] data = new Object[dbTabModel.getColumnCount()];
        Sysovw_TreeElement dcTypeNode = null;
        Sysovw_TreeElement dcGroupNode = null;
        if (zosNode != null)
        {
            for (int i=0; i < zosNode.getChildCount();i++)
            {
                dcTypeNode = (Sysovw_TreeElement) zosNode.getChildAt(i);
                if (dcTypeNode.getActionCommand().equalsIgnoreCase("GeneralSubsystems")) //$NON-NLS-1$
                {
                    for (int j = 0;j<dcTypeNode.getChildCount();j++)
                    {
                        data[0] = dcwaitIcon;
                        data[1] = logoffIcon;           //always down by default
                        data[2] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("name");        //$NON-NLS-1$
                        data[3] = "";                                                               //$NON-NLS-1$
                        data[4] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("userID");      //$NON-NLS-1$
                        data[5] = NLS_SYSOVW.NOTAPPLIC;
                        data[6] = NLS_SYSOVW.NOTAPPLIC;
                        data[7] = "0";                                                              //$NON-NLS-1$
                        data[8] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("operatingSystem"); //$NON-NLS-1$
                        data[9] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("systemName");   //$NON-NLS-1$
                        data[10] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("db2version");   //$NON-NLS-1$
                        data[11] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("dcVersion");    //$NON-NLS-1$
                        data[12] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("host");        //$NON-NLS-1$
                        data[13] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("port");        //$NON-NLS-1$
                        data[14] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement().getAttributeValue("description"); //$NON-NLS-1$
                        data[15] = ((Sysovw_TreeElement)dcTypeNode.getChildAt(j)).getElement();
                        dbTabModel.addRow(data);
                    }
                }
                else if (dcTypeNode.getActionCommand().equalsIgnoreCase("GeneralDataSharingGroup")) //$NON-NLS-1$
                {
                    for (int k=0; k < dcTypeNode.getChildCount();k++)
                    {
                        dcGroupNode = (Sysovw_TreeElement) dcTypeNode.getChildAt(k);
                        for (int j = 0;j<dcGroupNode.getChildCount();j++)
                        {
                            data[0] = dcwaitIcon;
                            data[1] = logoffIcon;
                            data[2] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("name");        //$NON-NLS-1$
                            // As in fillTable_Ims, the label is copied into the member's group
                            // attribute, so the element and its row carry the same group.
                            data[3] = dcGroupNode.getElement().getAttributeValue("label");                                                    //$NON-NLS-1$
                            ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().setAttribute("group", (String) data[3]);            //$NON-NLS-1$
                            data[4] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("userID");      //$NON-NLS-1$
                            data[5] = NLS_SYSOVW.NOTAPPLIC;
                            data[6] = NLS_SYSOVW.NOTAPPLIC;
                            data[7] = "0";                                                                    //$NON-NLS-1$
                            data[8] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("operatingSystem");         //$NON-NLS-1$
                            data[9] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("systemName");      //$NON-NLS-1$
                            data[10] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("db2version");         //$NON-NLS-1$
                            data[11] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("dcVersion");   //$NON-NLS-1$
                            data[12] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("host");        //$NON-NLS-1$
                            data[13] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("port");        //$NON-NLS-1$
                            data[14] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement().getAttributeValue("description"); //$NON-NLS-1$
                            data[15] = ((Sysovw_TreeElement)dcGroupNode.getChildAt(j)).getElement();
                            dbTabModel.addRow(data);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds and caches the custview tree. Each GeneralCustomizedView becomes a group node, each
     * of its children a node, and each grandchild a leaf carrying its element. Leaves are labelled
     * by name, with action command and help id "Subsystem". Groups without children are not
     * attached.
     */
    private Sysovw_TreeElement getCustViewTreeNode()
    {
        if (this.custViewNode == null) {
            Sysovw_TreeElement serverNode = null;
            Sysovw_TreeElement groupNode= null;
            Sysovw_TreeElement dcNode = null;
            Element custViewElement = null;
            Element groupElement = null;
            Element serverElement = null;
            ListIterator listIter = null;
            
            listIter = this.rootNode.getElementsByTagName("CustViewSubsystems");            //$NON-NLS-1$
            // Without a CustViewSubsystems element under rootNode there is nothing to show, so
            // null is returned.
            if (!listIter.hasNext()) {
                return null;
            }
            custViewElement = (Element) listIter.next();
            custViewNode = new Sysovw_TreeElement(custViewElement);
            
            // GeneralCustomizedView elements are searched from the root, not only inside the
            // CustViewSubsystems element found above.
            listIter = this.rootNode.getElementsByTagName("GeneralCustomizedView");         //$NON-NLS-1$
            while (listIter.hasNext()) {
                groupElement = (Element) listIter.next();
                groupNode = new Sysovw_TreeElement(groupElement);
                
                for (int i=0; i < groupElement.getNumberOfChildren(); i++) {
                    serverElement = (Element) groupElement.getChildAt(i);
                    dcNode = new Sysovw_TreeElement(serverElement);
                    
                    for (int j = 0; j<serverElement.getNumberOfChildren();j++) {
                        Element subsysElem = (Element) serverElement.getChildAt(j);
                        serverNode = new Sysovw_TreeElement(subsysElem.getAttributeValue("name"));   //$NON-NLS-1$
                        serverNode.setActionCommand("Subsystem");                            //$NON-NLS-1$
                        serverNode.setElement(subsysElem);
                        serverNode.setHelpID("Subsystem");                                   //$NON-NLS-1$
                        dcNode.add(serverNode);
                    }
                    groupNode.add(dcNode);
                }
                if (groupElement.getNumberOfChildren() > 0) {
                    custViewNode.add(groupNode);
                }
            }
        }
        // After a successful build this returns the same node on every call until resetRootNodes
        // clears it. After the early null return nothing was cached, so the next call searches
        // again.
        return this.custViewNode;
    }
    
    /**
     * Returns the controller given to setExcptCtrl, or null before that call.
     */
    private ExceptionController getExcptCtrl()
    {
        return this.excptCtrl;
    }
    
    /**
     * Builds and caches the gateway tree from the first GatewaysElem element, with one leaf per
     * gateway labelled by its name and help id "gateway". The top node is created only when
     * GatewaysElem has children. With none, the loop is skipped, null is returned, and the next
     * call tries again.
     */
    private Sysovw_TreeElement getGatewayTreeNode()
    {
        if (this.gatewayNode == null) {
            Sysovw_TreeElement serverNode = null;
            Element dcTypeElement = null;
            Element serverElement = null;
            ListIterator listIter = null;
            
            listIter = this.rootNode.getElementsByTagName("GatewaysElem");          //$NON-NLS-1$
            if (listIter.hasNext()) {
                dcTypeElement = (Element) listIter.next();
                if (dcTypeElement.getNumberOfChildren() > 0) {
                    gatewayNode = new Sysovw_TreeElement(dcTypeElement);
                }
                
                for (int i=0; i < dcTypeElement.getNumberOfChildren(); i++) {
                    serverElement = (Element) dcTypeElement.getChildAt(i);
                    serverNode = new Sysovw_TreeElement(serverElement.getAttributeValue("name")); //$NON-NLS-1$
                    serverNode.setActionCommand("Subsystem");                                   //$NON-NLS-1$
                    serverNode.setElement(serverElement);
                    // A Subsystem is built for each gateway element, but it is not passed to the
                    // exception controller.
                    new Subsystem(serverElement);
                    serverNode.setHelpID("gateway");                                            //$NON-NLS-1$
                    gatewayNode.add(serverNode);
                }
            }
        }
        return this.gatewayNode;
    }
    
    /**
     * Caches a tree rooted at the first ImsSubsystems element. Every ImsGeneralDataSharingGroup
     * under the root becomes a category node holding group nodes, and each group node holds one
     * leaf per member. Categories with no groups are left out. If ImsSubsystems is missing, the
     * field stays null and null is returned. No subsystem is registered on this path.
     */
    private Sysovw_TreeElement getImsTreeNode()
    {
        if (this.imsNode == null) {
            Sysovw_TreeElement serverNode = null;
            Sysovw_TreeElement groupNode= null;
            Sysovw_TreeElement dcTypeNode = null;
            Element imsElement = null;
            Element dcTypeElement = null;
            Element serverElement = null;
            ListIterator listIter = null;
            
            listIter = this.rootNode.getElementsByTagName("ImsSubsystems");         //$NON-NLS-1$
            if (listIter.hasNext()) {
                imsElement = (Element) listIter.next();
                imsNode = new Sysovw_TreeElement(imsElement);
                
                listIter = this.rootNode.getElementsByTagName("ImsGeneralDataSharingGroup");            //$NON-NLS-1$
                while (listIter.hasNext()) {
                    dcTypeElement = (Element) listIter.next();
                    groupNode = new Sysovw_TreeElement(dcTypeElement);
                    
                    for (int i=0; i < dcTypeElement.getNumberOfChildren(); i++) {
                        serverElement = (Element) dcTypeElement.getChildAt(i);
                        dcTypeNode = new Sysovw_TreeElement(serverElement);
                        
                        for (int j = 0; j<serverElement.getNumberOfChildren(); j++) {
                            Element subsysElem = (Element) serverElement.getChildAt(j);
                            serverNode = new Sysovw_TreeElement(subsysElem.getAttributeValue("name"));   //$NON-NLS-1$
                            serverNode.setActionCommand("Subsystem");                            //$NON-NLS-1$
                            serverNode.setElement(subsysElem);
                            serverNode.setHelpID("Subsystem");                                   //$NON-NLS-1$
                            dcTypeNode.add(serverNode);
                        }
                        groupNode.add(dcTypeNode);
                    }
                    if (dcTypeElement.getNumberOfChildren() > 0) {
                        imsNode.add(groupNode);
                    }
                }
            }
        }
        return this.imsNode;
    }
    
    /**
     * Maps a platform key, ignoring case, to a component tag name. Any key not listed, such as
     * "custview" or an empty string, falls back to the zos tag.
     */
    public String getSystemCompTag(String alabel)
    {
        if (alabel.equalsIgnoreCase("zos")) {
            return "Zos_SubsystemComponents"; //$NON-NLS-1$
        } else if (alabel.equalsIgnoreCase("uwo")) {
            return "Uwo_SubsystemComponents";  //$NON-NLS-1$
        } else if (alabel.equalsIgnoreCase("gateway")) {
            return "Gateway_Components";  //$NON-NLS-1$
        } else if (alabel.equalsIgnoreCase("ims")) {
            return "Ims_SubsystemComponents";  //$NON-NLS-1$
        }
        else {
            return "Zos_SubsystemComponents";                     //$NON-NLS-1$
        }
    }
    
    /**
     * Returns the cached display tree for a platform key, building it on first use. An unknown key
     * returns null. The builders can also return null when their XML element is missing or empty,
     * so callers must check the result.
     */
    public Sysovw_TreeElement getTreeNode(String actionCommandParam)
    {
        if (actionCommandParam.equalsIgnoreCase("zos")) { //$NON-NLS-1$
            return getZosTreeNode();
        }
        else if (actionCommandParam.equalsIgnoreCase("uwo")) { //$NON-NLS-1$
            return getUwoTreeNode();
        }
        else if (actionCommandParam.equalsIgnoreCase("gateway")) { //$NON-NLS-1$
            return getGatewayTreeNode();
        }
        else if (actionCommandParam.equalsIgnoreCase("ims")) { //$NON-NLS-1$
            return getImsTreeNode();
        }
        else if (actionCommandParam.equalsIgnoreCase("custview")) { //$NON-NLS-1$
            return getCustViewTreeNode();
        }
        else {
            return null;
        }
    }
    
    /**
     * Builds the uwo tree with one extra level. The top node holds a single INSTANCELABEL node
     * with action command "InstanceName", and every uwo element becomes a leaf under it.
     * fillTable_Uwo and removeElementTree_Uwo rely on this layout by reading child 0. When
     * UwoSubsystems has no children nothing is built and null is returned.
     */
    private Sysovw_TreeElement getUwoTreeNode()
    {
        if (this.uwoNode == null) {
            Sysovw_TreeElement serverNode = null;
            Sysovw_TreeElement dcTypeNode= null;
            Element dcTypeElement = null;
            Element serverElement = null;
            ListIterator listIter = null;
            
            listIter = this.rootNode.getElementsByTagName("UwoSubsystems");          //$NON-NLS-1$
            if (listIter.hasNext()) {
                dcTypeElement = (Element) listIter.next();
                if (dcTypeElement.getNumberOfChildren() > 0) {
                    uwoNode = new Sysovw_TreeElement(dcTypeElement);
                    dcTypeNode = new Sysovw_TreeElement(NLS_SYSOVW.INSTANCELABEL);
                    dcTypeNode.setActionCommand("InstanceName");                       //$NON-NLS-1$
                    
                    uwoNode.add(dcTypeNode);
                }
                
                for (int i=0; i < dcTypeElement.getNumberOfChildren(); i++) {
                    serverElement = (Element) dcTypeElement.getChildAt(i);
                    serverNode = new Sysovw_TreeElement(serverElement.getAttributeValue("name")); //$NON-NLS-1$
                    serverNode.setActionCommand("Subsystem");                                   //$NON-NLS-1$
                    serverNode.setElement(serverElement);
                    new Subsystem(serverElement);
                    serverNode.setHelpID("Subsystem");                                          //$NON-NLS-1$
                    // Each uwo element is wrapped in a new Subsystem and registered with the
                    // exception controller, so setExcptCtrl must have run before the tree is
                    // built.
                    getExcptCtrl().addSubsystem(new Subsystem(serverElement));
                    dcTypeNode.add(serverNode);
                }
            }
        }
        return this.uwoNode;
    }
    
    /**
     * Returns the first CustViewSubsystems element under the root. When none exists it returns a
     * new element with that tag and the CUSTVIEWGENLABEL label. That element is not attached to
     * the root, so in this case each call returns a different object.
     */
    private Element getXml_CustView()
    {
        Element custViewElement = null;
        ListIterator listIter = null;
        
        listIter = this.rootNode.getElementsByTagName("CustViewSubsystems");              //$NON-NLS-1$
        if (listIter != null && listIter.hasNext())
        {
            custViewElement = (Element) listIter.next();
        }
        if (custViewElement == null)
        {
            custViewElement = new Element(null, "CustViewSubsystems", 0);                       //$NON-NLS-1$
            custViewElement.setAttribute("actionCommand", "CustViewSubsystems");                          //$NON-NLS-1$ //$NON-NLS-2$
            custViewElement.setAttribute("label", NLS_SYSOVW.CUSTVIEWGENLABEL);                     //$NON-NLS-1$
        }
        return custViewElement;
    }
    
    /**
     * Find-or-create for GatewaysElem. addElement2Tree_Gateway attaches the created element; until
     * then, repeated calls each return a new detached one.
     */
    private Element getXml_Gateway()
    {
        Element allSubsys = null;
        ListIterator listIter = null;
        
        listIter = this.rootNode.getElementsByTagName("GatewaysElem");              //$NON-NLS-1$
        if (listIter != null && listIter.hasNext())
        {
            allSubsys = (Element) listIter.next();
        }
        if (allSubsys == null)
        {
            allSubsys = new Element(null, "GatewaysElem", 0);                       //$NON-NLS-1$
            allSubsys.setAttribute("actionCommand", "GatewaysElem");                          //$NON-NLS-1$ //$NON-NLS-2$
            allSubsys.setAttribute("label", "DB2 Connect / Gateways");                     //$NON-NLS-1$
        }
        return allSubsys;
    }
    
    /**
     * Find-or-create for ImsSubsystems with a fixed label. This method never attaches the element
     * it creates to the root.
     */
    private Element getXml_Ims()
    {
        Element allSubsys = null;
        ListIterator listIter = null;
        
        listIter = this.rootNode.getElementsByTagName("ImsSubsystems");              //$NON-NLS-1$
        if (listIter != null && listIter.hasNext())
        {
            allSubsys = (Element) listIter.next();
        }
        if (allSubsys == null)
        {
            allSubsys = new Element(null, "ImsSubsystems", 0);                       //$NON-NLS-1$
            allSubsys.setAttribute("actionCommand", "ImsSubsystems");                          //$NON-NLS-1$ //$NON-NLS-2$
            allSubsys.setAttribute("label", "IMS Systems");                     //$NON-NLS-1$
        }
        return allSubsys;
    }
    
    /**
     * Find-or-create for UwoSubsystems. addElement2Tree_Uwo attaches the created element when the
     * tag is missing.
     */
    private Element getXml_Uwo()
    {
        Element allSubsys = null;
        ListIterator listIter = null;
        
        listIter = this.rootNode.getElementsByTagName("UwoSubsystems");              //$NON-NLS-1$
        if (listIter != null && listIter.hasNext())
        {
            allSubsys = (Element) listIter.next();
        }
        if (allSubsys == null)
        {
            allSubsys = new Element(null, "UwoSubsystems", 0);                       //$NON-NLS-1$
            allSubsys.setAttribute("actionCommand", "UwoSubsystems");                          //$NON-NLS-1$ //$NON-NLS-2$
            allSubsys.setAttribute("label", "Multiplatforms");                     //$NON-NLS-1$
        }
        return allSubsys;
    }
    
    /**
     * Find-or-create for ZosSubsystems with a fixed label. The created element is returned
     * detached from the root.
     */
    private Element getXml_Zos()
    {
        Element allSubsys = null;
        ListIterator listIter = null;
        
        listIter = this.rootNode.getElementsByTagName("ZosSubsystems");              //$NON-NLS-1$
        if (listIter != null && listIter.hasNext())
        {
            allSubsys = (Element) listIter.next();
        }
        if (allSubsys == null)
        {
            allSubsys = new Element(null, "ZosSubsystems", 0);                       //$NON-NLS-1$
            allSubsys.setAttribute("actionCommand", "ZosSubsystems");                          //$NON-NLS-1$ //$NON-NLS-2$
            allSubsys.setAttribute("label", "z/OS");                     //$NON-NLS-1$
        }
        return allSubsys;
    }
    
    /**
     * Returns the platform's top XML element for a key, ignoring case, or null for an unknown key.
     * The getters create a detached element when the tag is missing, so a non-null result need not
     * be part of the root tree.
     */
    public Element getXmlElement(String actionCommandParam)
    {
        if (actionCommandParam.equalsIgnoreCase("zos")) { //$NON-NLS-1$
            return getXml_Zos();
        }
        else if (actionCommandParam.equalsIgnoreCase("uwo")) { //$NON-NLS-1$
            return getXml_Uwo();
        }
        else if (actionCommandParam.equalsIgnoreCase("gateway")) { //$NON-NLS-1$
            return getXml_Gateway();
        }
        else if (actionCommandParam.equalsIgnoreCase("ims")) { //$NON-NLS-1$
            return getXml_Ims();
        }
        else if (actionCommandParam.equalsIgnoreCase("custview")) { //$NON-NLS-1$
            return getXml_CustView();
        }
        else {
            return null;
        }
    }
    
    /**
     * Builds and caches the zos tree under the first ZosSubsystems element. Every
     * GeneralSubsystems element below the root gives a category node with one leaf per member.
     * Every GeneralDataSharingGroup gives a category of group nodes, each with member leaves.
     * Categories with no children are left out. Later calls return the cache without registering
     * anything again.
     */
    private Sysovw_TreeElement getZosTreeNode()
    {
        if (this.zosNode == null) {
            Sysovw_TreeElement serverNode = null;
            Sysovw_TreeElement groupNode= null;
            Sysovw_TreeElement dcTypeNode = null;
            Element zosElement = null;
            Element dcTypeElement = null;
            Element serverElement = null;
            ListIterator listIter = null;
            
            listIter = this.rootNode.getElementsByTagName("ZosSubsystems");      //$NON-NLS-1$
            if (listIter.hasNext()) {
                zosElement = (Element) listIter.next();
                zosNode = new Sysovw_TreeElement(zosElement);
                
                listIter = this.rootNode.getElementsByTagName("GeneralSubsystems");            //$NON-NLS-1$
                while (listIter.hasNext()) {
                    dcTypeElement = (Element) listIter.next();
                    groupNode = new Sysovw_TreeElement(dcTypeElement);
                    
                    for (int i=0; i < dcTypeElement.getNumberOfChildren(); i++) {
                        serverElement = (Element) dcTypeElement.getChildAt(i);
                        serverNode = new Sysovw_TreeElement(serverElement.getAttributeValue("name")); //$NON-NLS-1$
                        serverNode.setActionCommand("Subsystem");                                   //$NON-NLS-1$
                        serverNode.setElement(serverElement);
                        serverNode.setHelpID("Subsystem");                                          //$NON-NLS-1$
                        // Each ungrouped member is wrapped in a new Subsystem and registered, just
                        // as grouped members are below, so the controller must be set before the
                        // first zos tree request.
                        getExcptCtrl().addSubsystem(new Subsystem(serverElement));
                        groupNode.add(serverNode);
                    }
                    if (dcTypeElement.getNumberOfChildren() > 0) {
                        zosNode.add(groupNode);
                    }
                }
                
                listIter = this.rootNode.getElementsByTagName("GeneralDataSharingGroup");          //$NON-NLS-1$
                while (listIter.hasNext()) {
                    dcTypeElement = (Element) listIter.next();
                    groupNode = new Sysovw_TreeElement(dcTypeElement);
                    
                    for (int i=0; i < dcTypeElement.getNumberOfChildren(); i++) {
                        serverElement = (Element) dcTypeElement.getChildAt(i);
                        dcTypeNode = new Sysovw_TreeElement(serverElement);
                        
                        for (int j = 0; j<serverElement.getNumberOfChildren();j++) {
                            Element subsysElem = (Element) serverElement.getChildAt(j);
                            serverNode = new Sysovw_TreeElement(subsysElem.getAttributeValue("name")); //$NON-NLS-1$
                            serverNode.setActionCommand("Subsystem");                          //$NON-NLS-1$
                            serverNode.setElement(subsysElem);
                            serverNode.setHelpID("Subsystem");                                 //$NON-NLS-1$
                            getExcptCtrl().addSubsystem(new Subsystem(subsysElem));
                            dcTypeNode.add(serverNode);
                        }
                        groupNode.add(dcTypeNode);
                    }
                    if (dcTypeElement.getNumberOfChildren() > 0) {
                        zosNode.add(groupNode);
                    }
                }
            }
        }
        return this.zosNode;
    }
    
    /**
     * Refreshes table row "row" and swaps oldElement for newElement in the XML tree. The table
     * values are read from newElement. A custview or unknown Type changes nothing.
     */
    public void modifyElement(SimpleTableModel dbTabModel, Element oldElement, Element newElement,int row)
    {
        if (oldElement.getAttributeValue("Type").equalsIgnoreCase("zos")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            modifyElement2RowTable(dbTabModel, newElement, row);
            // Zos members sit either one level down, directly in GeneralSubsystems, or two levels
            // down, inside a DataSharingGroup. replaceChild is therefore tried on each category
            // and on each child of each category.
            Enumeration groupEnum = getZosTreeNode().getElement().getChildren();
            while (groupEnum.hasMoreElements()){
                Element groupElem = (Element) groupEnum.nextElement();
                groupElem.replaceChild(oldElement, newElement);
                if (groupElem.getNumberOfChildren() > 0) {
                    Enumeration singleElemEnum = groupElem.getChildren();
                    while (singleElemEnum.hasMoreElements()){
                        Element singleElem = (Element) singleElemEnum.nextElement();
                        singleElem.replaceChild(oldElement, newElement);
                    }
                }
            }
        }
        else if (oldElement.getAttributeValue("Type").equalsIgnoreCase("uwo")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            // The uwo, gateway and ims branches replace only among the direct children of the
            // platform element behind the cached tree node. The table row is refreshed before the
            // XML swap in every branch.
            modifyElement2RowTable(dbTabModel, newElement, row);
            Element uwoElement = getUwoTreeNode().getElement();
            uwoElement.replaceChild(oldElement, newElement);
        }
        else if (oldElement.getAttributeValue("Type").equalsIgnoreCase("gateway")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            modifyElement2RowTable(dbTabModel, newElement, row);
            Element gwElement = getGatewayTreeNode().getElement();
            gwElement.replaceChild(oldElement, newElement);
        }
        else if (oldElement.getAttributeValue("Type").equalsIgnoreCase("ims")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            modifyElement2RowTable(dbTabModel, newElement, row);
            Element imsElement = getImsTreeNode().getElement();
            imsElement.replaceChild(oldElement, newElement);
        }
    }
    
    /**
     * Rewrites the cells of an existing row from the element, one setValueAt per column. Unlike
     * the add methods it reads logonstate and fills group, host and port for every platform.
     */
    private void modifyElement2RowTable(SimpleTableModel dbTabModel, Element elem, int row)
    {
        // Column 0 changes only for dcstate "down", "wait", "up" or "notdefined", compared without
        // case. Any other value, such as "unknown", leaves the icon that was already shown.
        if (elem.getAttributeValue("dcstate").equalsIgnoreCase("down")) {           //$NON-NLS-1$ //$NON-NLS-2$
            dbTabModel.setValueAt(dcdownIcon, row, 0);
        }
        else if (elem.getAttributeValue("dcstate").equalsIgnoreCase("wait")) {      //$NON-NLS-1$ //$NON-NLS-2$
            dbTabModel.setValueAt(dcwaitIcon, row, 0);
        }
        else if (elem.getAttributeValue("dcstate").equalsIgnoreCase("up")) {        //$NON-NLS-1$ //$NON-NLS-2$
            dbTabModel.setValueAt(dcupIcon, row, 0);
        }
        else if (elem.getAttributeValue("dcstate").equalsIgnoreCase("notdefined")) {        //$NON-NLS-1$ //$NON-NLS-2$
            dbTabModel.setValueAt(aNotApplIcon, row, 0);
        }
        // logonstate "down" shows the logged-off icon, and any other value shows the logon icon,
        // so "up" or "pending" both give logon.
        dbTabModel.setValueAt(elem.getAttributeValue("logonstate").equalsIgnoreCase("down")?logoffIcon:logonIcon, row, 1);
        dbTabModel.setValueAt(elem.getAttributeValue("name"), row, 2);                  //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("group"), row, 3);                 //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("userID"), row, 4);                //$NON-NLS-1$
        dbTabModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, row, 5);
        dbTabModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, row, 6);
        dbTabModel.setValueAt(elem.getAttributeValue("nbSessions"), row, 7);            //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("systemName"), row, 9);            //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("operatingSystem"), row, 8);       //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("db2version"), row, 10);           //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("dcVersion"), row, 11);            //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("host"), row, 12);                 //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("port"), row, 13);                 //$NON-NLS-1$
        dbTabModel.setValueAt(elem.getAttributeValue("description"), row, 14);          //$NON-NLS-1$
        dbTabModel.setValueAt(elem, row, 15);
        
    }
    
    /**
     * Removes table rows first, then the XML and tree entry for elem. A group element, an element
     * with children, or a call with row -1 removes every row whose name and group cells match a
     * child of elem, compared without case. Otherwise only the given row is removed.
     */
    public void removeElement(SimpleTableModel dbTabModel, TreePath selTreePath, int row, Element elem)
    {
        if (elem.getNumberOfChildren() != 0 || row == -1) {
            for (int i = 0; i < elem.getNumberOfChildren(); i++) {
                Element serverElement = (Element) elem.getChildAt(i);
                //delete single subsystem node from table
                for (int j = 0; j < dbTabModel.getRowCount(); j++) {
                    // Column 2 holds the name and column 3 the group, which the fill methods set
                    // from the group label. A member therefore matches only rows shown under that
                    // same group.
                    if (( serverElement.getAttributeValue("name").equalsIgnoreCase((String) dbTabModel.getValueAt(j, 2))) //$NON-NLS-1$
                        && ( serverElement.getAttributeValue("group").equalsIgnoreCase((String) dbTabModel.getValueAt(j, 3)))) { //$NON-NLS-1$
                        dbTabModel.removeRow(j);
                    }
                }
            }
        }
        else {
            // For a single member, exactly the row index passed in is removed, so the caller must
            // pass the row that shows elem.
            dbTabModel.removeRow(row);
        }
        // The element name is tested before Type because the group elements built in this class
        // carry only actionCommand and label attributes, with no Type. Plain members then fall
        // through to the Type tests.
        if (elem.getName().equalsIgnoreCase("DataSharingGroup")) { //$NON-NLS-1$
            removeElementTree_Zos(selTreePath, elem);
        }
        else if (elem.getName().equalsIgnoreCase("ImsDataSharingGroup")) { //$NON-NLS-1$
            removeElementTree_Ims(selTreePath, elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("zos")) { //$NON-NLS-1$ //$NON-NLS-2$
            removeElementTree_Zos(selTreePath, elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("uwo")) { //$NON-NLS-1$ //$NON-NLS-2$
            removeElementTree_Uwo(selTreePath, elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("gateway")) { //$NON-NLS-1$ //$NON-NLS-2$
            removeElementTree_Gateway(selTreePath, elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("ims")) { //$NON-NLS-1$ //$NON-NLS-2$
            removeElementTree_Ims(selTreePath, elem);
        }
        else if (elem.getAttributeValue("Type").equalsIgnoreCase("custview")) { //$NON-NLS-1$ //$NON-NLS-2$
            removeElementTree_CustView(selTreePath);
        }
    }
    
    /**
     * Removes the selected node from the cached custview tree and leaves the XML unchanged. The
     * node must be a direct child of the custview top node, since DefaultMutableTreeNode.remove
     * throws IllegalArgumentException for any other node.
     */
    private void removeElementTree_CustView(TreePath selTreePath)
    {
        Sysovw_TreeElement treeElement = getCustViewTreeNode();
        treeElement.remove((DefaultMutableTreeNode) selTreePath.getLastPathComponent());
    }
    
    /**
     * Drops the selected node from the cached gateway tree, which must be its direct parent. It
     * then removes each child of GatewaysElem that equals elem.
     */
    private void removeElementTree_Gateway(TreePath selTreePath, Element elem)
    {
        Sysovw_TreeElement treeElement = getGatewayTreeNode();
        treeElement.remove((DefaultMutableTreeNode) selTreePath.getLastPathComponent());
        
        Enumeration gwEnum = getXml_Gateway().getChildren();
        while (gwEnum.hasMoreElements()){
            Element gwElem = (Element) gwEnum.nextElement();
            if (gwElem.equals(elem)) gwElem.removeFromTree();
        }
    }
    
    /**
     * Searches the XML below ImsSubsystems at two depths. A group equal to elem is removed whole;
     * otherwise each group's members are compared and a match is removed. A group left with no
     * members is removed too, so deleting the last member of "G1" also deletes "G1". The cached
     * ims tree is not touched, and selTreePath is not read.
     */
    private void removeElementTree_Ims(TreePath selTreePath, Element elem)
    {
        Enumeration imsEnum = getXml_Ims().getChildren();
        while (imsEnum.hasMoreElements()){
            Element groupGroupElem = (Element) imsEnum.nextElement();
            if (groupGroupElem.getNumberOfChildren() > 0) {
                Enumeration groupEnum = groupGroupElem.getChildren();
                while (groupEnum.hasMoreElements()){
                    Element groupElem = (Element) groupEnum.nextElement();
                    if (groupElem.equals(elem)) {
                        groupElem.removeFromTree();
                    }
                    else if (groupElem.getNumberOfChildren() > 0) {
                        Enumeration  singleElemEnum = groupElem.getChildren();
                        while (singleElemEnum.hasMoreElements()){
                            Element singleElem = (Element) singleElemEnum.nextElement();
                            if (singleElem.equals(elem)) singleElem.removeFromTree();
                        }
                        //if dataSharingGroup has no children delete it from Tree
                        if (groupElem.getNumberOfChildren() == 0) {
                            groupElem.removeFromTree();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The selected node is removed from child 0 of the cached uwo tree, the instance label node
     * that getUwoTreeNode adds. The equal element is then removed from UwoSubsystems.
     */
    private void removeElementTree_Uwo(TreePath selTreePath, Element elem)
    {
        Sysovw_TreeElement treeElement = getUwoTreeNode();
        treeElement = (Sysovw_TreeElement) treeElement.getChildAt(0);
        treeElement.remove((DefaultMutableTreeNode) selTreePath.getLastPathComponent());
        
        Enumeration uwoEnum = getXml_Uwo().getChildren();
        while (uwoEnum.hasMoreElements()){
            Element uwoElem = (Element) uwoEnum.nextElement();
            if (uwoElem.equals(elem)) uwoElem.removeFromTree();
        }
    }
    
    /**
     * Uses the same two-depth search as removeElementTree_Ims over the ZosSubsystems categories. A
     * GeneralSubsystems member is found at the first depth because it sits directly in its
     * category. A DataSharingGroup member is found at the deeper level, and its group is dropped
     * once empty.
     */
    private void removeElementTree_Zos(TreePath selTreePath, Element elem)
    {
        Enumeration zosEnum = getXml_Zos().getChildren();
        while (zosEnum.hasMoreElements()){
            Element groupGroupElem = (Element) zosEnum.nextElement();
            if (groupGroupElem.getNumberOfChildren() > 0) {
                Enumeration groupEnum = groupGroupElem.getChildren();
                while (groupEnum.hasMoreElements()){
                    Element groupElem = (Element) groupEnum.nextElement();
                    if (groupElem.equals(elem)) {
                        groupElem.removeFromTree();
                    }
                    else if (groupElem.getNumberOfChildren() > 0) {
                        Enumeration  singleElemEnum = groupElem.getChildren();
                        while (singleElemEnum.hasMoreElements()){
                            Element singleElem = (Element) singleElemEnum.nextElement();
                            if (singleElem.equals(elem)) singleElem.removeFromTree();
                        }
                        //if dataSharingGroup has no children delete it from Tree
                        if (groupElem.getNumberOfChildren() == 0) {
                            groupElem.removeFromTree();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Switches to a new XML root and clears all five cached trees, so the next getTreeNode call
     * rebuilds from the new root and registers zos and uwo subsystems again. Tree nodes obtained
     * earlier still point at the old elements.
     */
    public void resetRootNodes(Element rootNode)
    {
        this.rootNode = rootNode;
        uwoNode = null;
        zosNode = null;
        imsNode = null;
        custViewNode = null;
        gatewayNode = null;
    }
    
    /**
     * Sets the controller that the zos and uwo paths register subsystems with. Call it before
     * adding elements or building those trees.
     */
    public void setExcptCtrl(ExceptionController excptController)
    {
        this.excptCtrl = excptController;
    }
    
}
