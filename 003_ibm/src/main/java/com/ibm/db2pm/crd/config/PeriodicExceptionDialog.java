/*
 * Lets the user pick one field for periodic exceptions from categories read out of an XML
 * document, and writes the chosen entry's key into a start or stop condition. The document is
 * loaded once, and its "thgroup" elements are sorted into three vectors: all groups, system groups
 * and application groups. The radio buttons choose which vector fills the left list, and picking a
 * category rebuilds the right list from that group's "thentry" children. calcSelected maps a
 * stored periodic key back to list indexes and apply maps the current selection forward to a key.
 * The two index fields carry the remembered selection between these methods, cancel and the show
 * methods.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Dialog zur Auswahl des Feldes fuer periodische Exceptions.
 */
public class PeriodicExceptionDialog extends PMDialog implements CRDConst, ActionListener
{
   
   private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
   

  /**
   * Shared bundle for the title, labels, tool tips and button texts. A missing key makes getString
   * throw MissingResourceException, which the calling getter catches and passes to
   * handleException.
   */
  private static ResourceBundle  resNLSB1     = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  private CRDConfiguration              asConfig = null;
  private JButton ivjPBCancel = null;
  private JButton ivjPBHelp = null;
  /**
   * Parsed XML tree, set by initXML and walked by createCategoryLists.
   */
  private Root aDocument;
  private Element aElement;
  /**
   * Every "thgroup" element in document order, the source for the all-fields view. 68 is only the
   * initial capacity.
   */
  private Vector vecCategory = new Vector(68);
  /**
   * Remembered row in the category list, written by calcSelected and apply and reused when a view
   * is rebuilt or cancelled. 0 means the first entry.
   */
  private int idxCategoryList = 0;
  /**
   * Remembered row in the field list. It counts only the "thentry" elements of the chosen group,
   * which are exactly the entries refreshFieldList shows, so the index matches the visible row.
   */
  private int idxFieldList = 0;
  /**
   * Groups whose first "details" child has ev equal to "S".
   */
  private Vector vecSysCategory = new Vector(30);
  /**
   * Groups whose first "details" child has any other ev value.
   */
  private Vector vecAppCategory = new Vector(20);
  /**
   * Each constructor sets at most one of these two conditions, and refreshConfigObjects may
   * replace both. apply writes the chosen key into whichever are non-null.
   */
  private CRDConfiguration.StartConditions aStartCondition = null;
  private CRDConfiguration.StopConditions aStopCondition = null;
  private JLabel ivjLHeading = null;
  private JButton ivjPBOK = null;
  private JPanel ivjPButtons = null;
  private JRadioButton ivjRBAllFields = null;
  private JRadioButton ivjRBSubsys = null;
  private JRadioButton ivjRBThread = null;
  private JList ivjLBExcp = null;
  private JList ivjLBFields = null;
  private JLabel ivjLHeadExcp = null;
  private JLabel ivjLHeadExcp1 = null;
  private javax.swing.JPanel ivjMainPanel = null;
  /**
   * Personal Comment: Listbox model für Categoryliste
   */
  private DefaultListModel categoryListModel = null;
  /**
   * Personal Comment: Listbox model für Feldliste
   */
  private DefaultListModel fieldListModel = null;
  /**
   * Keeps the three radio buttons mutually exclusive, so one isSelected branch in the list methods
   * decides which vector is used.
   */
  private javax.swing.ButtonGroup mainGroup = new javax.swing.ButtonGroup();
/**
 * The constructor.
 */
public PeriodicExceptionDialog() {
  // No condition is set here, so apply locates the field but has nowhere to store its key.
  super();
  initialize();
}
/**
 * The constructor with a reference to the main frame.
 * @param aOwner  The main frame
 */
public PeriodicExceptionDialog(javax.swing.JFrame aOwner) {
  super(aOwner);
  initialize();
}
/**
 * The constructor with a reference to the main frame.
 * @param aOwner  The main frame
 */
public PeriodicExceptionDialog(javax.swing.JFrame aOwner, CRDConfiguration.StartConditions aStartCond) {
  // The condition must be stored before initialize runs, because initialize loads the XML and
  // calls refreshConfigObjects with these fields to preselect the stored field.
  super(aOwner);
  aStartCondition = aStartCond;
  initialize();
}
/**
 * The constructor with a reference to the main frame.
 * @param aOwner  The main frame
 */
public PeriodicExceptionDialog(javax.swing.JFrame aOwner, CRDConfiguration.StopConditions aStopCond) {
  // Same ordering as the start-condition constructor: the stop condition must exist before
  // initialize preselects from it.
  super(aOwner);
  aStopCondition = aStopCond;
  initialize();
}
/**
 * Tells the three buttons apart by comparing action commands case-insensitively with each button's
 * own command. Events from non-button sources fall through without effect.
 */
public void actionPerformed(ActionEvent aEvent) {
  if (aEvent.getSource() instanceof JButton) {
    if (aEvent.getActionCommand().equalsIgnoreCase(getPBOK().getActionCommand())) {
      // OK first writes the selected field's key into the condition, then closes the dialog.
      this.apply();
      this.dispose();
      return;
    }
    // cancel restores the remembered selection and disposes the dialog itself, so nothing more is
    // needed here.
    if (aEvent.getActionCommand().equalsIgnoreCase(getPBCancel().getActionCommand())) {
      this.cancel();
      return;
    }
    if (aEvent.getActionCommand().equalsIgnoreCase(getPBHelp().getActionCommand())) {
      try {
        // getPanelHelp is inherited. Any Throwable from it is printed by handleException instead
        // of reaching the event thread.
        getPanelHelp();
      } catch (Throwable aExcp) {
        this.handleException(aExcp);
      }
      return;
    }
  }
}

/**
 * Nimmt die Einstellungen der Erweiterten Filterdialoge in das Konfigurationsobjekt auf.
 */
public void apply() {
  
	// Maps the selected list entry back to the "n" attribute of its "thentry" element. It takes
	// the category element from the vector for the active radio button, then checks that group's
	// "thentry" children and their Data children until a trimmed text equals the selected field
	// string. Example: in the application view with category row 1 selected and a field matching
	// the group's second entry, vecAppCategory element 1 is searched and that entry's "n" value
	// goes to setPeriodic.
	Node node = null;
	Node elemNode = null;
	Enumeration nodeEnum = null;
	
	Container container = null;
	
	boolean fieldFound = false;
	for (container = getParent(); !(container instanceof CRDConfigWindow); container = container.getParent())	{
	}

	// get the indexes of the selected field in the lists
	idxCategoryList = ivjLBExcp.getSelectedIndex();
	// Both indexes are saved here so a later cancel reselects what was confirmed. Precondition:
	// the category list has a selection, because -1 would make elementAt throw
	// ArrayIndexOutOfBoundsException.
	idxFieldList = ivjLBFields.getSelectedIndex();
	
	if (ivjRBThread.isSelected())
		nodeEnum = ((Element)vecAppCategory.elementAt(idxCategoryList)).getChildren();
	if (ivjRBSubsys.isSelected())
		nodeEnum = ((Element)vecSysCategory.elementAt(idxCategoryList)).getChildren();
	if (ivjRBAllFields.isSelected())
		nodeEnum = ((Element)vecCategory.elementAt(idxCategoryList)).getChildren();

	// find the selected field in the details of selected category
	while (!fieldFound && nodeEnum.hasMoreElements()) {
		node = (Node)nodeEnum.nextElement();
		if (node instanceof Element && ((Element)node).getName().equals("thentry")) {
			elemNode = node;
			for (Enumeration fieldEnum = ((Element)elemNode).getChildren(); !fieldFound && fieldEnum.hasMoreElements();) {
				node = (Node)fieldEnum.nextElement();
				// Only text nodes are compared; nested elements inside an entry are skipped.
				if (!(node instanceof Data))
					continue;
				Trace.outLev(10, "-= Check FieldElement:" + ((Data)node).getData().trim() + " \n");
				if (((Data)node).getData().trim().equals((String)ivjLBFields.getSelectedValue())) {
					fieldFound = true;
					// The trimmed "n" value is the stored periodic key, the same trimmed form
					// calcSelected compares against.
					if (aStartCondition != null)
						aStartCondition.setPeriodic(((Element)elemNode).getAttributeValue("n").trim());
					if (aStopCondition != null)
						aStopCondition.setPeriodic(((Element)elemNode).getAttributeValue("n").trim());
				}
			}
		}
	}
}
/**
 * Zeigt das Selected  in der Fieldlist an.
 */
private void calcSelected() {
  // Reverse of apply. It scans the current view's groups in order and, within each, counts
  // "thentry" elements until one's trimmed "n" equals the stored key. Example: the key matches the
  // third "thentry" of the second group, giving idxCategoryList 1 and idxFieldList 2. If nothing
  // matches, both stay 0 and the first category and field are shown.
  int listCounter = 0;
  int idxFieldbox = 0;
  Node node = null;
  Enumeration fieldEnum = null;
  boolean fieldFound = false;
  int limit = 0;
  
  //prepare vars
  Trace.outLev(10, "-= calcSelected Start =-\n");
  // Resetting first means a failed search selects the first row rather than an index left over
  // from another view, which could lie past the end of a shorter list.
  idxCategoryList = 0;
  idxFieldList = 0;
  if (ivjRBThread.isSelected())
    limit = vecAppCategory.size();
  if (ivjRBSubsys.isSelected())
    limit = vecSysCategory.size();
  if (ivjRBAllFields.isSelected())
    limit = vecCategory.size();

  // listCounter is copied into idxCategoryList inside the body, before the loop increments it, so
  // the saved index is the matching group's own position.
  for (; !fieldFound && (listCounter < limit); listCounter++) {
    if (ivjRBThread.isSelected())
      fieldEnum = ((Element)vecAppCategory.elementAt(listCounter)).getChildren();
    if (ivjRBSubsys.isSelected())
      fieldEnum = ((Element)vecSysCategory.elementAt(listCounter)).getChildren();
    if (ivjRBAllFields.isSelected())
      fieldEnum = ((Element)vecCategory.elementAt(listCounter)).getChildren();

    // durchsuche die Details der Eventart
    idxFieldbox = 0 ;
    while (!fieldFound && fieldEnum.hasMoreElements()) {
      node = (Node)fieldEnum.nextElement();
      if (node instanceof Element && ((Element)node).getName().equals("thentry")) {
         Trace.outLev(10, "-= Check Attribute:" + ((Element)node).getAttributeValue("n").trim() + " \n");
        // The start and stop keys are both checked, so when both conditions are set, a match on
        // either one ends the search.
        if (aStartCondition != null && ((Element)node).getAttributeValue("n").trim().equals(aStartCondition.getPeriodic())) {
          // change the index in the list component
		  idxCategoryList = listCounter;
          idxFieldList = idxFieldbox;
          fieldFound = true;
        }
        if (aStopCondition != null && ((Element)node).getAttributeValue("n").trim().equals(aStopCondition.getPeriodic())) {
          // change the index in the list component
          idxCategoryList = listCounter;
          idxFieldList = idxFieldbox;
          fieldFound = true;
        }
        // Only "thentry" elements advance the counter, the same elements refreshFieldList lists,
        // so the count equals the list row.
        idxFieldbox++;
      }
    }
  }
  Trace.outLev(10, "-= calcSelected End =-\n");
}
/**
 * Stellt die gemerkte Auswahl wieder her und schliesst den Dialog.
 */
private void cancel() {
  // createCategoryLists refills the category model with every group, which suits only the
  // all-fields view. The next step narrows the list for the other two radio buttons.
  this.createCategoryLists();
  // Show the categories of the selected radio button again
  Vector shownCategories = vecCategory;
  if (ivjRBThread.isSelected())
    shownCategories = vecAppCategory;
  if (ivjRBSubsys.isSelected())
    shownCategories = vecSysCategory;
  // Reference comparison: the model is rebuilt from its own vector only in the thread and
  // subsystem views.
  if (shownCategories != vecCategory) {
    categoryListModel.removeAllElements();
    for (int idx = 0; idx < shownCategories.size(); idx++)
      categoryListModel.addElement(((Element)shownCategories.elementAt(idx)).getData().trim());
  }
   
  // Reselect the remembered rows. refreshFieldList resets the field selection to 0, so the field
  // index has to be set after it.
  ivjLBExcp.setSelectedIndex(idxCategoryList);
  this.refreshFieldList();
  ivjLBFields.setSelectedIndex(idxFieldList);
  // close dialog
  setModal(false);
  this.dispose();
}
/**
 * Personal Comment: das model wird nach Änderung der Select-box neu gesetzt
 */
private void conListSelecetionEvent_Refresh() {
	// Runs on every category selection change. Exceptions from the rebuild are printed rather than
	// thrown into the Swing listener.
	try {
		refreshFieldList();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Personal Comment: Event Button Threadexceptions
 */
private void connEtoC1(java.awt.event.ItemEvent arg1) {
  // Rebuilds the lists for the thread view. Failures go to handleException, so the item listener
  // never throws.
  try {
    this.showThreadExceptions();
  } catch (Throwable ivjExc) {
    handleException(ivjExc);
  }
}
private void connEtoC5(java.awt.event.WindowEvent arg1) {
  // A window close takes the same path as the Cancel button.
  try {
    cRDXPer_WindowClosing(arg1);
  } catch (Throwable ivjExc) {
    handleException(ivjExc);
  }
}
private void connEtoC6(java.awt.event.ItemEvent arg1) {
  try {
    // Rebuilds the lists for the subsystem view, catching failures the same way.
    showSystemExceptions();
  } catch (Throwable ivjExc) {
    handleException(ivjExc);
  }
}
private void connEtoC7(java.awt.event.ItemEvent arg1) {
  try {
    // Rebuilds the lists for the all-fields view, catching failures the same way.
    showAllFieldsExceptions();
  } catch (Throwable ivjExc) {
    handleException(ivjExc);
  }
}
/**
 * Personal Comment: Aktion fuer windows closing
 */
public void cRDXPer_WindowClosing(java.awt.event.WindowEvent windowEvent) {
  // Closing the window behaves like Cancel: the remembered selection comes back and nothing is
  // written into a condition.
  this.cancel();
  this.dispose();
}
/**
 * Searches only the first child of the document root; its "thgroup" children become the
 * categories. Each group is filed as system or application by the ev attribute of its first
 * "details" child. Every group is also added to vecCategory and to the shown model, so the list
 * starts in all-fields order at the same index as the vector.
 */
public void createCategoryLists() {
	Node node = null;
	Enumeration nodeEnum = null;

	Node detailNode = null;
	Enumeration detailEnum = null;

	Trace.outLev(10, "-= RefreshCategoryList Start =-\n");

	categoryListModel.removeAllElements();
	nodeEnum = aDocument.getChildren();
	// durchsuche das Document
	if (nodeEnum.hasMoreElements()) {
		nodeEnum = ((Element)nodeEnum.nextElement()).getChildren();
		while (nodeEnum.hasMoreElements()) {
			node = (Node)nodeEnum.nextElement();
			if (node instanceof Element && ((Element)node).getName().equals("thgroup")) {
				detailEnum = ((Element)node).getChildren();
				while (detailEnum.hasMoreElements()) {
					detailNode = (Node)detailEnum.nextElement();
					if (detailNode instanceof Element && ((Element)detailNode).getName().equals("details")) {
						// Only an exact "S" counts as system. Any other value, including
						// lowercase, files the group as application.
						if (((Element)detailNode).getAttributeValue("ev").equals("S"))
							vecSysCategory.addElement(node);
						else
							vecAppCategory.addElement(node);
						// Stopping at the first "details" child files each group in at most one of
						// the two vectors.
						break;
					}
				}
				if (node instanceof Element) {
					Trace.outLev(10, "-= Insert Element:" + ((Element)node).getData().trim() + " \n");
					// The list shows the group's trimmed text, while vecCategory keeps the element
					// at the same position, so a list row maps directly to a vector index.
					categoryListModel.addElement(((Element)node).getData().trim());
					vecCategory.addElement(node);
				}
			}
		}
	}
    Trace.outLev(10, "-= RefreshCategoryList End =-\n");
}
public void dispose() {
   super.dispose();
}
/**
 * Return the LBExcp property value.
 * @return JList
 */
private JList getLBExcp() {
  if (ivjLBExcp == null) {
    try {
      ivjLBExcp = new JList();
      ivjLBExcp.setName("LBExcp");
      // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedIndex refers to exactly one
      // category.
      ivjLBExcp.setSelectionMode(0);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjLBExcp;
}
/**
 * Return the LBFields property value.
 * @return JList
 */
private JList getLBFields() {
  if (ivjLBFields == null) {
    try {
      ivjLBFields = new JList();
      ivjLBFields.setName("LBFields");
      // Single selection again, so apply reads one field through getSelectedValue.
      ivjLBFields.setSelectionMode(0);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjLBFields;
}
/**
 * Return the LHeadExcp property value.
 * @return JLabel
 */
private JLabel getLHeadExcp() {
  // Like the other getters, this one builds the component on first call and returns the same
  // instance afterwards.
  if (ivjLHeadExcp == null) {
    try {
      ivjLHeadExcp = new JLabel();
      ivjLHeadExcp.setName("LHeadExcp");
      ivjLHeadExcp.setText(resNLSB1.getString("crdXPerDlgL1"));
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjLHeadExcp;
}
/**
 * Return the LHeadExcp1 property value.
 * @return JLabel
 */
private JLabel getLHeadExcp1() {
  if (ivjLHeadExcp1 == null) {
    try {
      ivjLHeadExcp1 = new JLabel();
      ivjLHeadExcp1.setName("LHeadExcp1");
      ivjLHeadExcp1.setText(resNLSB1.getString("crdXPerDlgL2"));
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjLHeadExcp1;
}
/**
 * Return the LHeading property value.
 * @return JLabel
 */
private JLabel getLHeading() {
  if (ivjLHeading == null) {
    try {
      ivjLHeading = new JLabel();
      ivjLHeading.setName("LHeading");
      ivjLHeading.setText(resNLSB1.getString("crdXPerDlgL3"));
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjLHeading;
}
/**
 * Return the MainPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getMainPanel() {
  JScrollPane paneExcp = null;
  JScrollPane paneFld = null;
  
  // The panel is assigned before the nested getMainPanel calls below, so those calls return this
  // panel instead of building a second one.
  if (ivjMainPanel == null) {
    try {
      ivjMainPanel = new javax.swing.JPanel();
      ivjMainPanel.setName("MainPanel");
      ivjMainPanel.setLayout(new java.awt.GridBagLayout());

      java.awt.GridBagConstraints constraintsPButtons = new java.awt.GridBagConstraints();
      // Grid layout: column 1 holds the heading, column 2 the three radio buttons in rows 1 to 3,
      // row 4 the two list captions, row 5 the two lists, and row 6 the buttons under the field
      // list.
      constraintsPButtons.gridx = 3;
      constraintsPButtons.gridy = 6;
      // Anchor 13 is GridBagConstraints.EAST, so the button row sits at the right edge; the 17
      // used elsewhere is WEST.
      constraintsPButtons.anchor = 13;
      constraintsPButtons.insets = new Insets(10, 0, 10, 10);
      this.getMainPanel().add(getPButtons(), constraintsPButtons);

      java.awt.GridBagConstraints constraintsLHeading = new java.awt.GridBagConstraints();
      constraintsLHeading.gridx = 1;
      constraintsLHeading.gridy = 1;
      constraintsLHeading.anchor = 17;
      constraintsLHeading.ipady = 4;
      constraintsLHeading.insets = new Insets(10, 10, 0, 0);
      this.getMainPanel().add(getLHeading(), constraintsLHeading);

      java.awt.GridBagConstraints constraintsRBAllFields = new java.awt.GridBagConstraints();
      constraintsRBAllFields.gridx = 2;
      constraintsRBAllFields.gridy = 1;
      constraintsRBAllFields.anchor = 17;
      // A negative ipady shrinks each radio button's height by 4 pixels so the three stack
      // tightly.
      constraintsRBAllFields.ipady = -4;
      constraintsRBAllFields.insets = new Insets(10, 10, 0, 0);
      this.getMainPanel().add(getRBAllFields(), constraintsRBAllFields);

      java.awt.GridBagConstraints constraintsRBThread = new java.awt.GridBagConstraints();
      constraintsRBThread.gridx = 2;
      constraintsRBThread.gridy = 2;
      constraintsRBThread.anchor = 17;
      constraintsRBThread.ipady = -4;
      constraintsRBThread.insets = new Insets(3, 10, 0, 0);
      this.getMainPanel().add(getRBThread(), constraintsRBThread);

      java.awt.GridBagConstraints constraintsRBSubsys = new java.awt.GridBagConstraints();
      constraintsRBSubsys.gridx = 2;
      constraintsRBSubsys.gridy = 3;
      constraintsRBSubsys.anchor = 17;
      constraintsRBSubsys.ipady = -4;
      constraintsRBSubsys.insets = new Insets(3, 10, 0, 0);
      this.getMainPanel().add(getRBSubsys(), constraintsRBSubsys);

      java.awt.GridBagConstraints constraintsLHeadExcp = new java.awt.GridBagConstraints();
      constraintsLHeadExcp.gridx = 1;
      constraintsLHeadExcp.gridy = 4;
      constraintsLHeadExcp.gridwidth = 2;
      constraintsLHeadExcp.anchor = 17;
      constraintsLHeadExcp.ipady = 6;
      constraintsLHeadExcp.insets = new Insets(7, 10, 0, 0);
      this.getMainPanel().add(getLHeadExcp(), constraintsLHeadExcp);

      java.awt.GridBagConstraints constraintsLHeadExcp1 = new java.awt.GridBagConstraints();
      constraintsLHeadExcp1.gridx = 3;
      constraintsLHeadExcp1.gridy = 4;
      constraintsLHeadExcp1.anchor = 17;
      constraintsLHeadExcp1.ipady = 6;
      constraintsLHeadExcp1.insets = new Insets(7, 10, 0, 0);
      this.getMainPanel().add(getLHeadExcp1(), constraintsLHeadExcp1);

      paneExcp = new JScrollPane();
      paneExcp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      paneExcp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      paneExcp.setName("SPExcp");
      paneExcp.setViewportView(getLBExcp());

      java.awt.GridBagConstraints constraintsLBExcp = new java.awt.GridBagConstraints();
      constraintsLBExcp.gridx = 1;
      constraintsLBExcp.gridy = 5;
      constraintsLBExcp.gridwidth = 2;
      // Fill 1 is BOTH. With weights of 1.0 the two lists share spare space equally, and ipadx 300
      // and ipady 235 enlarge each list's minimum size.
      constraintsLBExcp.fill = 1;
      constraintsLBExcp.anchor = 17;
      constraintsLBExcp.weightx = 1.0;
      constraintsLBExcp.weighty = 1.0;
      constraintsLBExcp.ipadx = 300;
      constraintsLBExcp.ipady = 235;
      constraintsLBExcp.insets = new Insets(7, 10, 0, 0);
      this.getMainPanel().add(paneExcp, constraintsLBExcp);

      paneFld = new JScrollPane();
      paneFld.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      paneFld.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      paneFld.setName("SPExcp");
      paneFld.setViewportView(getLBFields());

      java.awt.GridBagConstraints constraintsLBFields = new java.awt.GridBagConstraints();
      constraintsLBFields.gridx = 3;
      constraintsLBFields.gridy = 5;
      constraintsLBFields.fill = 1;
      constraintsLBFields.anchor = 17;
      constraintsLBFields.weightx = 1.0;
      constraintsLBFields.weighty = 1.0;
      constraintsLBFields.ipadx = 300;
      constraintsLBFields.ipady = 235;
      constraintsLBFields.insets = new Insets(7, 10, 0, 10);
      this.getMainPanel().add(paneFld, constraintsLBFields);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjMainPanel;
}
/**
 * Return the PBCancel property value.
 * @return JButton
 */
private JButton getPBCancel() {
  if (ivjPBCancel == null) {
    try {
      ivjPBCancel = new JButton();
      ivjPBCancel.setName("PBCancel");
      ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText1"));
      ivjPBCancel.setText(resNLSB1.getString("Cancel"));
      // "Cancel" is the command actionPerformed matches; the visible text comes from the bundle
      // and may differ.
      ivjPBCancel.setActionCommand("Cancel");
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPBCancel;
}
/**
 * Return the PBHelp property value.
 * @return JButton
 */
private JButton getPBHelp() {
  if (ivjPBHelp == null) {
    try {
      ivjPBHelp = new JButton();
      ivjPBHelp.setName("PBHelp");
      ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText1"));
      ivjPBHelp.setText(resNLSB1.getString("Help"));
      ivjPBHelp.setActionCommand("Help");
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPBHelp;
}
/**
 * Return the PBOK property value.
 * @return JButton
 */
private JButton getPBOK() {
  if (ivjPBOK == null) {
    try {
      ivjPBOK = new JButton();
      ivjPBOK.setName("PBOK");
      ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
      ivjPBOK.setText(resNLSB1.getString("OK"));
      // "OK" is the command actionPerformed matches to apply the selection and close.
      ivjPBOK.setActionCommand("OK");
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPBOK;
}
/**
 * Return the PButtons property value.
 * @return JPanel
 */
private JPanel getPButtons() {
  if (ivjPButtons == null) {
    try {
      ivjPButtons = new JPanel();
      ivjPButtons.setName("PButtons");
      ivjPButtons.setLayout(new java.awt.GridBagLayout());

      java.awt.GridBagConstraints constraintsPBOK = new java.awt.GridBagConstraints();
      constraintsPBOK.gridx = 1;
      constraintsPBOK.gridy = 1;
      constraintsPBOK.anchor = 17;
      constraintsPBOK.ipady = -2;
      // The buttons sit left to right as OK, Cancel and Help, with 5-pixel gaps before the last
      // two.
      this.getPButtons().add(getPBOK(), constraintsPBOK);

      java.awt.GridBagConstraints constraintsPBCancel = new java.awt.GridBagConstraints();
      constraintsPBCancel.gridx = 2;
      constraintsPBCancel.gridy = 1;
      constraintsPBCancel.anchor = 17;
      constraintsPBCancel.ipady = -2;
      constraintsPBCancel.insets = new Insets(0, 5, 0, 0);
      this.getPButtons().add(getPBCancel(), constraintsPBCancel);

      java.awt.GridBagConstraints constraintsPBHelp = new java.awt.GridBagConstraints();
      constraintsPBHelp.gridx = 3;
      constraintsPBHelp.gridy = 1;
      constraintsPBHelp.anchor = 17;
      constraintsPBHelp.ipady = -2;
      constraintsPBHelp.insets = new Insets(0, 5, 0, 0);
      this.getPButtons().add(getPBHelp(), constraintsPBHelp);
    } catch (Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  return ivjPButtons;
}
/**
 * Return the RBAllFields property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getRBAllFields() {
  if (ivjRBAllFields == null) {
    try {
      ivjRBAllFields = new javax.swing.JRadioButton();
      ivjRBAllFields.setName("RBAllFields");
      ivjRBAllFields.setToolTipText(resNLSB1.getString("RBAllFields_toolTipText"));
      ivjRBAllFields.setText(resNLSB1.getString("crdXPerDlgRbA"));
      // All fields is the starting view, which matches createCategoryLists filling the model with
      // every group.
      ivjRBAllFields.setSelected(true);
      mainGroup.add(ivjRBAllFields);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjRBAllFields;
}
/**
 * Return the RBSubsys property value.
 * @return JRadioButton
 */
private JRadioButton getRBSubsys() {
  if (ivjRBSubsys == null) {
    try {
      ivjRBSubsys = new JRadioButton();
      ivjRBSubsys.setName("RBSubsys");
      ivjRBSubsys.setToolTipText(resNLSB1.getString("RBSubsys_toolTipText"));
      ivjRBSubsys.setText(resNLSB1.getString("crdXPerDlgRbS"));
      mainGroup.add(ivjRBSubsys);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjRBSubsys;
}
/**
 * Return the RBThread property value.
 * @return JRadioButton
 */
private JRadioButton getRBThread() {
  if (ivjRBThread == null) {
    try {
      ivjRBThread = new JRadioButton();
      ivjRBThread.setName("RBThread");
      ivjRBThread.setToolTipText(resNLSB1.getString("RBThread_toolTipText"));
      ivjRBThread.setText(resNLSB1.getString("crdXPerDlgRbT"));
      mainGroup.add(ivjRBThread);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjRBThread;
}
/**
 * Personal Comment: Ausgabe der Exceptioncontexts zum debuggen
 */
public void handleException(Throwable exception) {

    // Failures are only printed to standard output; the dialog keeps running.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
}
/**
 * Initialisierung der Items und Events
 */
private void initConnections() throws Exception {

    // The dialog itself handles all three buttons in actionPerformed.
    getPBOK().addActionListener(this);
    getPBCancel().addActionListener(this);
    getPBHelp().addActionListener(this);
    
    // ItemListener is called on deselection as well as selection; only selection events are
    // handled, so switching buttons runs only the handler of the one chosen.
    getRBThread().addItemListener(new java.awt.event.ItemListener() { 
    	public void itemStateChanged(java.awt.event.ItemEvent e) { 
    		if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    			connEtoC1(e);
    	} 
    }); 
    getRBSubsys().addItemListener(new java.awt.event.ItemListener() { 
    	public void itemStateChanged(java.awt.event.ItemEvent e) { 
    		if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    			connEtoC6(e); 
    	}
    });
    getRBAllFields().addItemListener(new java.awt.event.ItemListener() { 
    	public void itemStateChanged(java.awt.event.ItemEvent e) { 
    		if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    			connEtoC7(e);
    	} 
    });

    // A window close goes through connEtoC5 to the cancel path.
    addWindowListener(new java.awt.event.WindowAdapter() { 
    	public void windowClosing(java.awt.event.WindowEvent e) { 
    		connEtoC5(e); 
    	}
    }); 
    // Any category selection change rebuilds the field list, including programmatic
    // setSelectedIndex calls that change the selection.
    getLBExcp().addListSelectionListener(new javax.swing.event.ListSelectionListener() { 
    	public void valueChanged(javax.swing.event.ListSelectionEvent e) { 
    		conListSelecetionEvent_Refresh();
    	}
    }); 
}
/**
 * Initialisierung der Instanzvariablen
 */
private void initialize() {
  // Order matters here. initConnections creates the lists through their lazy getters, the models
  // are set next, and the XML comes last, because createCategoryLists and refreshConfigObjects use
  // both models and the list fields directly.
  try {
    setName("CRDXPer");
    setResizable(false);
    setTitle(resNLSB1.getString("crdXPerDlg"));
    initConnections();
  } catch (Throwable ivjExc) {
    handleException(ivjExc);
  }

  // The models must exist before initXML, since createCategoryLists writes into categoryListModel
  // without a null check.
  categoryListModel  = new DefaultListModel();
  fieldListModel     = new DefaultListModel();
  getLBExcp().setModel(categoryListModel);
  getLBFields().setModel(fieldListModel);

  getContentPane().add(getMainPanel());

  // read the XML file and initialize the lists
  initXML();
  Rectangle r = this.getCachedWindowBounds();
  // Without cached bounds the dialog opens at x 50, y 50 with a size of 640 by 400.
  if (r==null) r = new Rectangle(50, 50, 640, 400);

  this.registerWindow(r);
}
/**
 * Initializes the components with values from the XML
 */
private void initXML() {
	Trace.outLev(10,"-= " + this.getClass().getName() + " initXML: Start =-\n");

	try  {
		// A failure to load prints the exception and skips list building and preselection, leaving
		// both lists empty.
		aDocument = XMLHandler.load("DGOKPERX");
		Trace.outLev(15, "-=  XML File loaded =-\n");
		createCategoryLists();
		refreshConfigObjects(aStartCondition, aStopCondition);
	} catch (Exception exception) {
	    System.err.println(
	      "Exception occurred in main() of PeriodicExceptionDialog");
	    exception.printStackTrace(System.out);
	}
	Trace.outLev(10,"-= " + this.getClass().getName() + " initXML: Ende =-\n");
}
/**
 * Übernimmt die Start- und Stopbedingungen und setzt die Auswahl in den Listen.
 */
public void refreshConfigObjects(CRDConfiguration.StartConditions aStart, CRDConfiguration.StopConditions aStop) {
  // Replaces both conditions, so a null argument clears that side. calcSelected runs only when a
  // condition already holds a key; otherwise the previous indexes, 0 on first use, are kept.
  aStartCondition = aStart;
  aStopCondition = aStop;
  if ((aStart != null && aStartCondition.getPeriodic() != null) ||
      (aStopCondition != null && aStop.getPeriodic() != null))
	calcSelected();
  // setze den Selected
  ivjLBExcp.setSelectedIndex(idxCategoryList);
  refreshFieldList();
  ivjLBFields.setSelectedIndex(idxFieldList);
}
/**
 * Erzeugt die Liste der Exceptions für die gewählte Kategorie.
 */
public void refreshFieldList() {
	// Fills the field list with the trimmed text of each "thentry" child of the group at the
	// selected row in the active view's vector, treating no selection as row 0. It ends by
	// selecting the first field, so a caller restoring another row must set it afterwards.
	// Precondition: the active vector has an element at that row.
	Node node = null;
	Enumeration categoryEnum = null;
	int idxCategory = 0;

	Trace.outLev(10, "-= refreshFieldList Start =-\n");

	fieldListModel.removeAllElements();
	idxCategory = ivjLBExcp.getSelectedIndex();
	if (idxCategory == -1)
		idxCategory = 0;

	if (ivjRBThread.isSelected())
		categoryEnum = ((Element)vecAppCategory.elementAt(idxCategory)).getChildren();
	// The order of these checks makes no difference, since only one radio button is selected at a
	// time.
	if (ivjRBAllFields.isSelected())
		categoryEnum = ((Element)vecCategory.elementAt(idxCategory)).getChildren();
	if (ivjRBSubsys.isSelected())
		categoryEnum = ((Element)vecSysCategory.elementAt(idxCategory)).getChildren();

	while (categoryEnum.hasMoreElements()) {
		node = (Node)categoryEnum.nextElement();
		if (node instanceof Element) {
			if (((Element)node).getName().equals("thentry")) {
				Trace.outLev(10, "-= Insert FieldElement:" + ((Element)node).getData().trim() + " \n");
				fieldListModel.addElement(((Element)node).getData().trim());
			}
		}
	}
	ivjLBFields.setSelectedIndex(0);
	Trace.outLev(10, "-= refreshFieldList End =-\n");
}
/**
 * Diese Methode zeigt die auf der Hauptseite gewählte Eventart an
 * in der Listbox Exceptions wird die Auswahl der Eventart angezeigt
 *
 */
public void showAllFieldsExceptions() {
	// Refills the category model from vecCategory, finds the stored key's position in this view
	// with calcSelected, then reselects the category and field. showSystemExceptions and
	// showThreadExceptions follow the same steps with their own vector.
	Node node = null;
	int idxCategory = 0;

	Trace.outLev(10, "-= showThreadExceptions Start =-\n");
	// Füllt die anzuzeigende Categoryliste
	categoryListModel.removeAllElements();
	for (idxCategory = 0; idxCategory < vecCategory.size(); idxCategory++) {
		node = (Node)vecCategory.elementAt(idxCategory);
		categoryListModel.addElement(((Element)node).getData().trim());
	}
	// calcSelected works over the same vector that was just copied into the model, so the indexes
	// it sets match the rows now shown.
	calcSelected();
	// Zustand wieder herstellen
	ivjLBExcp.setSelectedIndex(idxCategoryList);
	refreshFieldList();
	ivjLBFields.setSelectedIndex(idxFieldList);
	Trace.outLev(10, "-= showThreadExceptions End =-\n");
}
/**
 * Diese Methode zeigt die auf der Hauptseite gewählte Eventart an
 * in der Listbox Exceptions wird die Auswahl der Eventart angezeigt
 *
 */
public void showSystemExceptions() {
	// Runs only when the subsystem button becomes selected. If vecSysCategory is empty,
	// refreshFieldList's elementAt(0) throws, and connEtoC6 prints the exception.
	Node node = null;
	int idxSysCategory = 0;

	Trace.outLev(10, "-= showSystemExceptions Start =-\n");
	// Füllt die anzuzeigende Categoryliste
	categoryListModel.removeAllElements();
	for (idxSysCategory = 0; idxSysCategory < vecSysCategory.size(); idxSysCategory++) {
		node = (Node)vecSysCategory.elementAt(idxSysCategory);
		categoryListModel.addElement(((Element)node).getData().trim());
	}
	calcSelected();
	// Zustand wieder herstellen
	ivjLBExcp.setSelectedIndex(idxCategoryList);
	refreshFieldList();
	ivjLBFields.setSelectedIndex(idxFieldList);
	Trace.outLev(10, "-= showSystemExceptions End =-\n");
}
/**
 * Diese Methode zeigt die auf der Hauptseite gewählte Eventart an
 * in der Listbox Exceptions wird die Auswahl der Eventart angezeigt
 *
 */
public void showThreadExceptions() {
	// Runs only when the thread button becomes selected, through the SELECTED filter in
	// initConnections.
	Node node = null;
	int idxAppCategory = 0;

	Trace.outLev(10, "-= showThreadExceptions Start =-\n");
	categoryListModel.removeAllElements();
	for (idxAppCategory = 0; idxAppCategory < vecAppCategory.size(); idxAppCategory++) {
		node = (Node)vecAppCategory.elementAt(idxAppCategory);
		categoryListModel.addElement(((Element)node).getData().trim());
	}
	calcSelected();
	// restore selection
	ivjLBExcp.setSelectedIndex(idxCategoryList);
	refreshFieldList();
	ivjLBFields.setSelectedIndex(idxFieldList);
	Trace.outLev(10, "-= showThreadExceptions End =-\n");
}
}
