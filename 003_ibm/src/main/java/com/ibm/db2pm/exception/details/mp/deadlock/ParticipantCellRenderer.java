/*
 * Renders cells of the locks table with a delegate renderer and then adjusts the resulting JLabel.
 * Participant twisty rows get a bold, localized "participant" heading, and column 0 is widened to
 * fit it. Any cell whose text is wider than its column gets that text as a tooltip.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import java.awt.Component;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for the column shown at the left.
 * It displayes the content of the leftmost column
 * of DeadlockLockTableModel.
 */
class ParticipantCellRenderer extends ToolTipTableCellRenderer
{
  /**
   * Kept here as well as in the superclass, because this renderer calls the delegate directly.
   */
  private TableCellRenderer mDelegate     = null;
  private DeadlockLocksTableModel mTableModel    = null;
  
  public ParticipantCellRenderer(TableCellRenderer delegate, DeadlockLocksTableModel tableModel)
  {
    super(delegate);
    mDelegate  = delegate;
    mTableModel= tableModel;
  }
  
  public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column)
  {
    Component ret = mDelegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // row types 1 and 2 are the collapsed and expanded participant twisty rows
    if ((((Integer)mTableModel.getValueAt(row,0)).intValue()==1) || (((Integer)mTableModel.getValueAt(row,0)).intValue()==2))
    {
      if (ret instanceof JLabel)
      {
        JLabel label = (JLabel)ret;
        // Fills the localized pattern with the participant number, which is read as a Long from
        // column 1 of the same row.
        MessageFormat mPartFormater = new MessageFormat(NLS.get("STMTABLE_PARTICIPANT"));
        Object[] mObjArray = new Object[1];
        mObjArray[0] = (Long) mTableModel.getValueAt(row, 1);
        String formattedParticipant = mPartFormater.format(mObjArray);
        label.setText(formattedParticipant);
        Font font = label.getFont();
        font = new Font(font.getName(), Font.BOLD, font.getSize());
        label.setFont(font);
        // Sets the minimum width of column 0 to the bold label's preferred width plus 10 pixels,
        // so the heading is not cut off.
        table.getColumnModel().getColumn(0).setMinWidth(label.getPreferredSize().width+10);
      }
    }
    if (ret instanceof JLabel)
    {
      JLabel label = (JLabel)ret;
      // Example: a 140-pixel label in a 100-pixel column gets a tooltip. Labels that fit have
      // their tooltip cleared, because renderer labels are reused for other cells.
      if (label.getPreferredSize().width > table.getColumnModel().getColumn(column).getWidth())
      {
        label.setToolTipText(label.getText());
      }
      else
      {
        label.setToolTipText(null);
      }
    }
    
    return ret;
  }
}
