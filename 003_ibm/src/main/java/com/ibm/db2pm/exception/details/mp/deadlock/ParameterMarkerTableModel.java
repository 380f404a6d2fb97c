/*
 * Shows a list of ParameterMarker objects in a four-column table of data, type, position and reopt
 * flag. Column headers and the true/false texts come from NLS.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import java.util.List;

import javax.swing.table.AbstractTableModel;

class ParameterMarkerTableModel extends AbstractTableModel
{
  /**
   * Null until setRows is called, and getRowCount reports 0 while it is null.
   */
  private List mRows = null;
  
  public ParameterMarkerTableModel()
  {
    mRows = null;
  }
  
  public int getColumnCount()
  {
    return 4;
  }
  
  public int getRowCount()
  {
    if (mRows == null)
      return 0;
    return mRows.size();
  }
  
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // A null entry, or a column outside 0 to 3, ends in IllegalArgumentException.
    ParameterMarker pm = (ParameterMarker)mRows.get(rowIndex);
    if (pm != null)
    {
      switch(columnIndex)
      {
        case 0: return pm.data;
        case 1: return pm.type;
        case 2: return new Integer(pm.index);
        // The reopt flag is shown as localized text, not as a boolean, which matches the String
        // class reported for column 3.
        case 3: return pm.isReopt ? NLS.get("STMTPN_TRUE"):NLS.get("STMTPN_FALSE");
      }
    }
    throw new IllegalArgumentException("invalid columnIndex");
  }
  
  public Class getColumnClass(int columnIndex)
  {
    switch(columnIndex)
    {
      case 0: return String.class;
      case 1: return String.class;
      case 2: return Integer.class;
      case 3: return String.class;
      default:
        throw new IllegalArgumentException("invalid columnIndex");
    }
  }
  
  public String getColumnName(int column)
  {
    switch(column)
    {
      case 0: return NLS.get("STMTPN_DATA");
      case 1: return NLS.get("STMTPN_TYPE");
      case 2: return NLS.get("STMTPN_POS");  
      case 3: return NLS.get("STMTPN_VSBR");  
      default:
          throw new IllegalArgumentException("invalid columnIndex");
    }
  }
  
  /**
   * The list is held as given, not copied, and fireTableDataChanged makes attached tables reload
   * every row.
   */
  public void setRows(List rows)
  {
    mRows = rows;
    fireTableDataChanged();
  }
    
}
