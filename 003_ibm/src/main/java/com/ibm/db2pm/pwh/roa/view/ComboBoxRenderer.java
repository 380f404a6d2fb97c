package com.ibm.db2pm.pwh.roa.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Renders a table cell as a combo box holding the comparison operators "=" and "LIKE".
 */
public class ComboBoxRenderer extends JPanel implements TableCellRenderer
{

   protected JComboBox                 comparisons = null;

   public ComboBoxRenderer()
        {
                 super();
                 // construct a combo box that contains the comparison operators
                 String[] operators = { "=", "LIKE" }; //$NON-NLS-1$ //$NON-NLS-2$
                 comparisons = new JComboBox(operators);
                 // add it to the renderer
                 add(comparisons, BorderLayout.CENTER);
        }

   /**
    * Leaves comparisons null, so getTableCellRendererComponent would throw if this instance were
    * used as a renderer.
    */
   public ComboBoxRenderer(LayoutManager p1)
   {
      super(p1);
   }

   public ComboBoxRenderer(LayoutManager p1, boolean p2)
   {
      super(p1, p2);
   }

   /**
    * The same combo box serves as the column's cell editor and as the renderer component.
    */
   public ComboBoxRenderer(TableColumn comparisonColumn)
        {
                 super();
                 // create the combo box
                 comparisons = new JComboBox();
                 // prepare a cell editor that will let a user choose the wanted operator
                 Object[] operators = { "=", "LIKE" }; //$NON-NLS-1$ //$NON-NLS-2$
                 DefaultComboBoxModel comparisonsModel = new DefaultComboBoxModel(operators);
                 comparisons.setModel(comparisonsModel);
                 // the column in the table must edit with the combo box
                 comparisonColumn.setCellEditor(new DefaultCellEditor(comparisons));
                 // add it to the renderer
                 add(comparisons, BorderLayout.CENTER);
        }

   public ComboBoxRenderer(boolean p1)
   {
      super(p1);
   }

   public void actionPerformed(ActionEvent e)
   {
   }

   /**
    * Returns the single shared combo box rather than this panel; only its selected item changes
    * from cell to cell.
    */
   public Component getTableCellRendererComponent(JTable table, Object value,
                                                  boolean isSelected, boolean hasFocus, int row, int column)
   {
                 // determine the selected item
                 comparisons.setSelectedItem(value);
                 return comparisons;
}

}
