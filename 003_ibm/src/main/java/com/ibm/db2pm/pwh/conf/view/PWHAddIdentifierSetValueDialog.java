package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierSet;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * This class provides the base for the ADD/MODIFY IDENTIFIER SET VALUE dialog.
 */
public abstract class PWHAddIdentifierSetValueDialog
extends PWHAddDb2PmIdentifierValueDialog {

  private static final String COPYRIGHT =  //$NON-NLS-1$
               "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  public PWHAddIdentifierSetValueDialog(PMFrame theOwner) {
    super(theOwner);
  }

  /**
   * determine and return the length of the specified value
   * if this value would be added to the list of values
   */
  protected int calculateValueSize(String newListEntry) {

    // The result is the length the value list would have with newListEntry added: its length, plus
    // every entry already in myListModel, plus one blank between entries. Every element of
    // myListModel must be a String, or the cast fails.
    int result = newListEntry.length();

    int entryCount = myListModel.getSize();
    for (int i = 0; i < entryCount; i++) {
      result += ((String)myListModel.getElementAt(i)).length();
    }
    result += entryCount;   // add the separator blanks

    return result;
  }

  @Override
  protected boolean checkAlterConstraints() {
    // The superclass checks run first, so the size check below only sees values that already
    // passed them.
    if (!super.checkAlterConstraints())
      return false;

    return checkConstraints();
  }

  @Override
  protected boolean checkConstraints() {

    if (!super.checkConstraints())
      return false;

    // Both the alter and create paths end here. A value is rejected once the combined list would
    // exceed 50 characters.
    String proposedValue = getSpecifiedValue();

    // no further set values fit into the value list
    if (calculateValueSize(proposedValue) > 50) {
      showErrorMessageBox(1956);
      return false;
    }
    else
      return true;
  }

  @Override
  protected boolean checkCreateConstraints() {
    if (!super.checkCreateConstraints())
      return false;

    return checkConstraints();
  }

  /**
   * Returns null for a null scopeHolder. Otherwise it returns the sets of scopeHolder whose
   * BC_IDENTIFIER equals myIdentifier. The order follows the Hashtable enumeration and is not
   * sorted here.
   */
  protected Vector generateComboBoxItems(GUIEntity scopeHolder) {
    if (scopeHolder == null)
      return null;

    Vector result = new Vector(10, 5);
    Hashtable identifierSets = scopeHolder.getAttributes();

    String setPrefix = null;
    if (scopeHolder instanceof GUI_Group)
      setPrefix = "G";   //$NON-NLS-1$
    else
    if (scopeHolder instanceof GUI_List)
      setPrefix = "L";   //$NON-NLS-1$

    GUI_IdentifierSet identifierSet = null;
    GUIComboBoxItem comboBoxItem = null;
    String setName;
    String setRepresentation;
    Enumeration enumIdentifierSet = identifierSets.elements();
    while (enumIdentifierSet.hasMoreElements()) {
      identifierSet = (GUI_IdentifierSet)enumIdentifierSet.nextElement();

      if (identifierSet.getString("BC_IDENTIFIER").equals(myIdentifier)) {   //$NON-NLS-1$
        setName = identifierSet.getString("BC_SETNAME");   //$NON-NLS-1$
        // A set named PAYROLL in a group becomes "G(PAYROLL)", and the same set in a list becomes
        // "L(PAYROLL)". This string is what myListModel holds, so it is also the key for the
        // duplicate check below.
        setRepresentation = setPrefix + "(" + setName + ")";   //$NON-NLS-2$  //$NON-NLS-1$

        if (!myListModel.contains(setRepresentation)) {
          // filter out currently initialized set and set candidates which would cause a set related circular reference 
          if (!myGUIEntity.equals(identifierSet) && !myIdentifierSetRegistry.setupCycle(setRepresentation, myGUIEntity)) {
            comboBoxItem = new GUIComboBoxItem();
            comboBoxItem.name = setName;
            comboBoxItem.object = setRepresentation;

            result.add(comboBoxItem);
          }
        }
      }
    }

    return result;
  }
}
