/*
 * Dialog for adding or modifying an include/exclude filter value, which may also refer to a group
 * set or list set that is shown as "G(name)" or "L(name)". showDialog records the command context
 * and then hands over to the inherited showDialog. The create and alter setup methods fill the
 * group and list combo boxes through generateComboBoxItems and install the same format checker on
 * the value, minimum and maximum fields. The create and alter checks run the inherited check for
 * their mode before the shared checkConstraints.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierSet;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIComboboxItemComparator;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JList;

/** 
 * This class provides the GUI for the ADD/MODIFY INCLUDE/EXCLUDE VALUE dialog (common).
 */
public class PWHAddIncludeExcludeValueDialog
extends PWHAddDb2PmIdentifierValueDialog {

  private static final String COPYRIGHT =  //$NON-NLS-1$
               "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * Set by showDialog. reportSet decides in queryMetaModel whether the data-object identifiers are
   * included.
   */
  String command = null;
  String reportSet = null;
  String subCommand = null;

  public PWHAddIncludeExcludeValueDialog(PMFrame theOwner) {
    super(theOwner);
  }

  @Override
  protected boolean checkAlterConstraints() {
    if (!super.checkAlterConstraints())
      return false;

    // The && style early return means checkConstraints runs only after the alter-specific checks
    // have passed.
    return checkConstraints();
  }

  @Override
  protected boolean checkCreateConstraints() {
    if (!super.checkCreateConstraints())
      return false;

    return checkConstraints();
  }

  /**
   * Returns null for a null holder or one that is neither a GUI_Group nor a GUI_List. Otherwise it
   * keeps sets whose BC_IDENTIFIER equals myIdentifier and whose representation is not already in
   * the value list. For example, group set ABC becomes an item named ABC that carries "G(ABC)".
   */
  protected Vector generateComboBoxItems(GUIEntity scopeHolder) {
    if (scopeHolder == null)
      return null;
  
    Hashtable identifierSets = scopeHolder.getAttributes();
    Vector result = new Vector(10, 5);
    String setPrefix = null;
    // The prefix must be known before the loop, because the duplicate test compares the full
    // "G(...)" or "L(...)" string against the list entries.
    if (scopeHolder instanceof GUI_Group)
      setPrefix = "G";   //$NON-NLS-1$
    else
    if (scopeHolder instanceof GUI_List)
      setPrefix = "L";   //$NON-NLS-1$
    else
      return null;

    GUI_IdentifierSet identifierSet = null;
    GUIComboBoxItem comboBoxItem = null;
    String setName;
    String setRepresentation;
    Enumeration enumIdentifierSet = identifierSets.elements();
    while (enumIdentifierSet.hasMoreElements()) {
      identifierSet = (GUI_IdentifierSet)enumIdentifierSet.nextElement();
      setName = identifierSet.getString("BC_SETNAME");   //$NON-NLS-1$
      setRepresentation = setPrefix + "(" + setName + ")";   //$NON-NLS-2$  //$NON-NLS-1$
      if (identifierSet.getString("BC_IDENTIFIER").equals(myIdentifier) && !myListModel.contains(setRepresentation)) {   //$NON-NLS-1$
        comboBoxItem = new GUIComboBoxItem();
        comboBoxItem.name = setName;
        comboBoxItem.object = setRepresentation;
        result.add(comboBoxItem);
      }
    }

    // Hashtable enumeration order is unspecified, so the items are sorted to give a stable combo
    // box order.
    Collections.sort(result, new GUIComboboxItemComparator());

    return result;
  }

  /**
   * Ten identifiers are always returned. A null reportSet, or any value other than "ACCOUNTING",
   * adds DATABASE, DATASET and PAGESET, for 13 in total.
   */
  private Vector queryMetaModel() {
    Vector result = new Vector(10, 5);

    result.add("CONNECT");    //$NON-NLS-1$
    result.add("CONNTYPE");   //$NON-NLS-1$
    result.add("CORRNAME");   //$NON-NLS-1$
    result.add("CORRNMBR");   //$NON-NLS-1$
    result.add("MAINPACK");   //$NON-NLS-1$
    result.add("ORIGAUTH");   //$NON-NLS-1$
    result.add("PACKAGE");    //$NON-NLS-1$
    result.add("PLANNAME");   //$NON-NLS-1$
    result.add("PRIMAUTH");   //$NON-NLS-1$
    result.add("REQLOC");     //$NON-NLS-1$
    if (reportSet == null || !reportSet.equals("ACCOUNTING")) {   //$NON-NLS-1$
      result.add("DATABASE");   //$NON-NLS-1$
      result.add("DATASET");    //$NON-NLS-1$
      result.add("PAGESET");    //$NON-NLS-1$
    }
    
    return result;
  }

  @Override
  protected void setupAlterControls() {
    // The format checkers are installed even when no list entry is selected; in that case nothing
    // else is set up.
    setupFormatChecker();
    // Both vectors are built up front, because the combo box that does not match the selected
    // entry still needs to be filled.
    Vector comboBoxItems = generateComboBoxItems(myGroupGuiEntity);
    Vector comboBoxItems2 = generateComboBoxItems(myListGuiEntity);
  
    String currentSet = (String)myList.getSelectedValue();

    if (currentSet != null) {
      // The entry's prefix picks the combo box that is shown and pre-selected with the item
      // returned by populateComboBox.
      if (currentSet.startsWith("G(")) {   //$NON-NLS-1$
        GUIComboBoxItem item = populateComboBox(comboBoxGroupSet, comboBoxItems, currentSet);
        visibleGroupSetValue(true);
        setRadioButton(radioButtonGroupSet);
        comboBoxGroupSet.setSelectedItem(item);
        setupComboBoxListSet(comboBoxItems2);
      }
      else
      if (currentSet.startsWith("L(")) {   //$NON-NLS-1$
        GUIComboBoxItem item = populateComboBox(comboBoxListSet, comboBoxItems2, currentSet);
        visibleListSetValue(true);
        setRadioButton(radioButtonListSet);
        comboBoxListSet.setSelectedItem(item);
        setupComboBoxGroupSet(comboBoxItems);
      }
      else {
        // A plain value without a set prefix fills both combo boxes and leaves the field setup to
        // the inherited alter logic.
        setupComboBoxListSet(comboBoxItems2);
        setupComboBoxGroupSet(comboBoxItems);
        super.setupAlterControls();
      }
    }
  }

  @Override
  protected void setupCreateControls() {
    // The inherited setup runs first; the combo boxes and the format checkers are then set on top
    // of it.
    super.setupCreateControls();

    setupComboBoxGroupSet(generateComboBoxItems(myGroupGuiEntity));
    setupComboBoxListSet(generateComboBoxItems(myListGuiEntity));
    setupFormatChecker();
  }

  protected void setupFormatChecker() {
    // All three fields share one syntax, so the value, minimum and maximum are checked the same
    // way.
    formatCheckerValue = new FormatCheckerDocument(fieldValue, CONF_XML_CONST.BC_INCLUDE_EXCLUDE_SYNTAX);
    formatCheckerMinValue = new FormatCheckerDocument(fieldMinimum, CONF_XML_CONST.BC_INCLUDE_EXCLUDE_SYNTAX);
    formatCheckerMaxValue = new FormatCheckerDocument(fieldMaximum, CONF_XML_CONST.BC_INCLUDE_EXCLUDE_SYNTAX);

    fieldValue.setDocument(formatCheckerValue);
    fieldMinimum.setDocument(formatCheckerMinValue);
    fieldMaximum.setDocument(formatCheckerMaxValue);
  }

  public void showDialog(boolean isModal, int dialogUsageType, String identifier, JList filterList, GUIEntity listHolder, GUI_Group groupEntity, GUI_List listEntity, String command, String reportSet, String subCommand, CONF_IdentifierSetRegistry identifierSetRegistry) {
    // 0 = add value, 1 = modify value
    if (dialogUsageType == 0) {
      // Any usage type other than 0 or 1 leaves the title and helpId unchanged.
      setTitle(CONF_NLS_CONST.ADD_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE);
      helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_ADD_VALUE_HTM;
    }
    else
    if (dialogUsageType == 1) {
      setTitle(CONF_NLS_CONST.MODIFY_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE);
      helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_MODIFY_VALUE_HTM;
    }

    // These are stored before delegating, so they are already set while the inherited dialog logic
    // runs.
    this.command = command;
    this.reportSet = reportSet;
    this.subCommand = subCommand;

    super.showDialog(isModal, dialogUsageType, identifier, filterList, listHolder, groupEntity, listEntity, identifierSetRegistry);
  }
}
