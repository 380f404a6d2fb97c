package com.ibm.db2pm.services.swing.table;

import javax.swing.table.TableModel;

/**
 * This interface enables a table model to highlight one or more rows.
 * 
 */
public interface IHighlightableTableModel extends TableModel
{
  /** 
   * returns a version of the row id used for highlihgting.
   * @return an id or <code>null</code>
   */
  public String getRowID(int row);
  
  /** 
   * sets the ids to use for hightlighting.
   * @param keys
   */
  public void setRowIDKeys(String[] keys);
  
  /** 
   * dtrmines that a row is highlighted.
   * @param rowNumber
   * @return true if highlighted
   */
  public boolean isHighlighted(int rowNumber);
  
  /** 
   * sets the highlighted state of a row.
   * @param rowNumber
   * @param flag
   */
  public void setHighlighted(int rowNumber, boolean flag);
}
