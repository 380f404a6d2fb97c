/*
 * Non-editable combo box of monitored databases that tells registered listeners whenever an entry
 * is selected. Each entry is a GUIComboBoxItem that holds the database name, the MonitoredDatabase
 * object and a flag that is set when the database does not exist. The installed renderer uses that
 * flag to mark the entry. The box is its own action listener, so each selection event becomes a
 * databaseChanged call to every listener.
 */
package com.ibm.db2pm.pwh.framework.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.framework.view.event.IMonitoredDatabaseChangeListener;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class MonitoredDatabaseComboBox 
  extends JComboBox
  implements ActionListener {
  
  private static final long serialVersionUID = -1466473397933070432L;
  
  private static final String COPYRIGHT = new String(
    "Licensed Materials - Property of IBM\n" + 
    "5724-F89\n" + 
    "5724-F90\n" + 
    "5655-J49\n" + 
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n");
  
  private Vector<IMonitoredDatabaseChangeListener> allListener = null;
  
  public MonitoredDatabaseComboBox() {
    setRenderer(new MonitoredDatabaseListCellRenderer());
    setEditable(false);
    addActionListener(this);
    allListener = new Vector<IMonitoredDatabaseChangeListener>(8);
  }

  private void fireMonitoredDatabaseChanged(MonitoredDatabase database) {
    Iterator iter = allListener.iterator();
    while (iter.hasNext()) {
      IMonitoredDatabaseChangeListener listener = (IMonitoredDatabaseChangeListener)iter.next();
      listener.databaseChanged(database);
    }
  }
  
  /**
   * NOTE THE ComboBox MUST ONLY CONTAIN GUIComboBoxItems
   */
  public void actionPerformed(ActionEvent e) {
    // Index -1 means nothing is selected, and then no listener is called.
    if (getSelectedIndex() != -1) {
      GUIComboBoxItem selectedItem = (GUIComboBoxItem)getSelectedItem();
      fireMonitoredDatabaseChanged((MonitoredDatabase)selectedItem.object);  
    }
  }
  
  public void addAllItems(MonitoredDatabase[] databases) {
    GUIComboBoxItem cbItem = null;
    for (int i = 0; i < databases.length; i++) {
      cbItem = new GUIComboBoxItem();
      cbItem.name = databases[i].getName();
      cbItem.object = databases[i];
      // The flag is the inverse of exists(), so databases that do not exist get the renderer's
      // postfix.
      cbItem.flag = !databases[i].exists();
      addItem(cbItem);
    }
  }  
  
  public void addMonitoredDatabaseChangeListener(IMonitoredDatabaseChangeListener listener) {
    allListener.add(listener);
  }
  
  public void removeMonitoredDatabaseChangeListener(IMonitoredDatabaseChangeListener listener) {
    allListener.remove(listener);
  }
  
   /**
    * 
    * @param dbName
    * @return true if DB is already in the list false if DB is new
    */
   public boolean selectDatabase(String dbName) {
      boolean found = false;
      for (int i = 0; i < getItemCount(); i++) {
          GUIComboBoxItem item = (GUIComboBoxItem)getItemAt(i);
          if (item.name.equals(dbName)) {
              // setSelectedItem raises an action event, so listeners are told about this database
              // through actionPerformed.
              setSelectedItem(item);
              found = true;
              break;
          }
      }
      // When no item has this name, a placeholder MonitoredDatabase is built with 0 as its second
      // argument and exists set to false. It is appended through the model, which therefore must
      // be a DefaultComboBoxModel, and then selected. Either way dbName ends up selected, and the
      // return value tells the caller which case happened.
      if (!found) {
          GUIComboBoxItem item = new GUIComboBoxItem();
          item.name = dbName;
          item.flag = true;
          MonitoredDatabase monDb = new MonitoredDatabase(dbName, 0);
          monDb.setExists(false);
          item.object = monDb;
          ((DefaultComboBoxModel)getModel()).addElement(item);
          setSelectedItem(item);
      }
      return found;
  }
  
  public MonitoredDatabase getSelectedMonitoredDatabase() {
    // Call this only while an item is selected, because the selected item is cast and dereferenced
    // directly.
    GUIComboBoxItem item = (GUIComboBoxItem)getSelectedItem();
    return (MonitoredDatabase)item.object;
  }
}
