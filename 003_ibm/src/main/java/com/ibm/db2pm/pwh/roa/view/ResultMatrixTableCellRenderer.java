/*
 * Renders result-matrix cells in two steps: the base renderer styles the cell first, and then this
 * class replaces the text, icon and tooltip. A blank value shows a dash, a null value shows
 * nothing, a JLabel value lends its text, icon and tooltip, and any other value shows its string
 * with newlines flattened. A tooltip is set only when the cell's preferred width, measured after
 * the base call, is larger than the column's current width.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Cell renderer, that handles the tooltip. It is fired that the tooltip is only shown if the text does not
 * fit in cell.
 *
 * This class is for the result matrix tables only.
 *
 */

public class ResultMatrixTableCellRenderer extends PWHTableCellRenderer {

    public ResultMatrixTableCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                              boolean isSelected, boolean hasFocus, int row, int column) {
         // Runs first so the base styling is in place; the preferred size read below is therefore
         // based on the text the base renderer set, not on the text this method sets later.
         super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

  // get column and width of column...
         TableColumn tableColumn = table.getColumn(table.getColumnName(column));
         // Current on-screen width of the column, which may change as the user resizes it; this is
         // the limit the tooltip decision compares against.
         int headerWidth = tableColumn.getWidth();   
  // measure the lenght of value...
         int valueWidth = 0;

         Dimension size = this.getPreferredSize();
         valueWidth = size.width;

         // This compares identity with the "" literal; a value that matches shows a dash and never
         // gets a tooltip.
         if (value == "") {
             this.setText("-");
             this.setToolTipText(null);
             this.setIcon(null);
         }
         else if(value == null) {

             this.setText("");
             this.setToolTipText(null);
             this.setIcon(null);
         }
         else{
             String theTip = null;

             // A JLabel value supplies its own text, icon and tooltip; the tooltip still appears
             // only when the cell overflows.
             if (value instanceof javax.swing.JLabel) {           
                 setText( ((JLabel) value).getText() );
                 setIcon( ((JLabel) value).getIcon() );
                 theTip = ((JLabel) value).getToolTipText();
             }
             else {
                 String theValue =value.toString();
                 // Newlines are flattened so that a multi-line value renders on one row, and the
                 // tooltip shows the same flattened text.
                 theValue = this.removeNewLine(theValue);
                 this.setText(theValue);
                 this.setIcon(null);
                 theTip = theValue;
             }

             // Example: with a column 80 pixels wide and a preferred width of 120, the full text
             // becomes the tooltip; with a preferred width of 60, the tooltip is cleared.
             if (valueWidth > headerWidth)
                 this.setToolTipText((theTip));
             else
                 this.setToolTipText(null);

         }

         return this;
    }

    /**
     * Replaces each '\n' with a space, so "a\nb" becomes "a b"; a null input yields "".
     */
    protected String removeNewLine(String in) {

        if (in == null) {
            return "";
        }

        StringBuffer out = new StringBuffer(in);

        for (int c = 0; c < out.length(); c++) {

            if (out.charAt(c) == '\n') {
                out.setCharAt(c, ' ');
            }

        }

        return out.toString();
    }

}
