/*
 * Renders the cells of the statements table, turning the model's marker values into display text
 * and styling. The model's HOLDER and NP strings become bold localized text, HOLDER also in
 * orange. The title row's participant triples become an arrow chain with a formatted tooltip.
 * StmtsTableRow values show their statement, with an hourglass icon on head rows that carry
 * connection data. Selected cells get an orange background, and text too wide for its column is
 * offered in full as tooltip.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StmtsTableCellRenderer extends DefaultTableCellRenderer
{

  private static final Color ORANGE = new Color(247, 147, 28);

  private final MessageFormat mPartBlocksAndWaitsMF;

  private final MessageFormat mPartWaitsMF;

  private DeadlockDetailsDlg mDlg = null;

  private final Font BOLD_FONT;

  StmtsTableCellRenderer(DeadlockDetailsDlg dlg, StmtsTablePane stmtsTablePane)
  {
    super();

    // Bold variant of the table's own font, built once here and applied after the superclass call,
    // because that call resets the font to the table's.
    Font font = stmtsTablePane.getTable().getFont();
    BOLD_FONT = new Font(font.getName(), Font.BOLD, font.getSize());

    mPartBlocksAndWaitsMF = new MessageFormat(NLS.get("STMTABLE_PARTICIPANT_BLOCKS_AND_WAITS")); //$NON-NLS-1$
    mPartWaitsMF = new MessageFormat(NLS.get("STMTABLE_PARTICIPANT_WAITS")); //$NON-NLS-1$

    mDlg = dlg;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
  {
    // The model column is needed because the row's stored column numbers are model columns, while
    // the view's columns may be reordered.
    int modelColumn = table.convertColumnIndexToModel(column);

    // The renderer is reused for every cell, so icon and colors are reset first to drop the
    // previous cell's styling.
    setIcon(null);
    setForeground(table.getForeground());
    setBackground(table.getBackground());

    boolean boldFont = false;
    boolean hasToolTip = false;

    // Identity comparison works because the model returns these very String constants as markers.
    if(StmtsTableModel.NP == value)
    {
      value = NLS.get("STMTABLE_NP"); //$NON-NLS-1$
      boldFont = true;
    }
    else if(StmtsTableModel.HOLDER == value)
    {
      value = NLS.get("STMTABLE_HOLDER"); //$NON-NLS-1$
      setForeground(StmtsTableCellRenderer.ORANGE);
      boldFont = true;
    }
    else if(value instanceof Object[])
    {
      // Parts are holder, this participant and the participant it blocks, so {2, 1, 3} shows as 2
      // << 1 << 3; a missing one holds the localized not-present text.
      Object[] parts = (Object[])value;
      value = parts[0] + " << " + parts[1] + " << " + parts[2];
      setToolTipText(mPartBlocksAndWaitsMF.format(parts));
      hasToolTip = true;
      boldFont = true;
    }
    else if(value instanceof StmtsTableRow)
    {
      StmtsTableRow stmtRow = (StmtsTableRow)value;
      // A row shows its statement only in its own participant column; every other cell of that row
      // stays blank.
      if(stmtRow.getStmtCol() == modelColumn)
      {
        value = stmtRow.getStmt();
        if(stmtRow.getConnCT() != null)
        {
          setIcon(isSelected ? mDlg.BLACK_HOURGLASS : mDlg.ORANGE_HOURGLASS);
        }
      }
      else
        value = null;
    }
    // hasFocus is passed as false, so no focus border is drawn.
    super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

    if(boldFont)
      setFont(BOLD_FONT);

    // On selection the whole title row turns orange, while in data rows only non-empty cells
    // outside the timestamp column do.
    if(isSelected)
    {
      // Title row
      if(row == 0)
        setBackground(StmtsTableCellRenderer.ORANGE);
      else if(value != null && modelColumn > 0)
        setBackground(StmtsTableCellRenderer.ORANGE);
    }

    // Text wider than the column gets the full text as tooltip; otherwise the tooltip is cleared
    // so one from an earlier cell does not linger.
    if(!hasToolTip)
    {
      if(getPreferredSize().width > table.getColumnModel().getColumn(column).getWidth())
        setToolTipText(getText());
      else
        setToolTipText(null);
    }
    return this;
  }
}
