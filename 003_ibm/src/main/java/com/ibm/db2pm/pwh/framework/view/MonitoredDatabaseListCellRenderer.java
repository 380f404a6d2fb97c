/*
 * Renders combo box entries with the default list look and appends a localized postfix to the text
 * of any GUIComboBoxItem whose flag is set. MonitoredDatabaseComboBox sets that flag for databases
 * that do not exist.
 */
package com.ibm.db2pm.pwh.framework.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class MonitoredDatabaseListCellRenderer extends DefaultListCellRenderer {
  
  /**
   * for Serialization
   */
  private static final long serialVersionUID = 6984933212589275289L;
  private static final String COPYRIGHT = new String(
    "Licensed Materials - Property of IBM\n" + 
    "5724-F89\n" + 
    "5724-F90\n" + 
    "5655-J49\n" + 
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n");

  public MonitoredDatabaseListCellRenderer() {
    super();
  }
    
  public Component getListCellRendererComponent(
    JList list,
    Object value,
    int index,
    boolean isSelected,
    boolean cellHasFocus) {
    
    // The superclass sets the base text and the selection colours first, so the postfix is added
    // to that text.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof GUIComboBoxItem) {
      GUIComboBoxItem item = (GUIComboBoxItem)value;
      if (item.flag) {
        setText(getText() + CONF_NLS_CONST.UWO_STEP_OPTION_DATABASE_NAME_POSTFIX);
      }      
    }
    return this;
  }
}
