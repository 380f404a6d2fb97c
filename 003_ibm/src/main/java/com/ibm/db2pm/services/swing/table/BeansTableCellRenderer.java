package com.ibm.db2pm.services.swing.table;

import java.awt.Component;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** This class extends the default renderer of the JTable class. It can display Java Beans in table cells.
  * You have to initialize it with a map to resolve the getter for a table column.
  */
public class BeansTableCellRenderer extends DefaultTableCellRenderer
{
  private static final long  serialVersionUID = -5728011217585545961L;
  private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright Example Vendor 1985, 2009.\n");
  private Map<Integer, String>  methodNameToColumnIxMap;


  /**
   * Constructs a new instance.
   * 
   * @param methodNameToColumnIxMap
   *          a map with <code>column index - method name</code> entries, has to contain for each column in the table a getter method for data
   *          of the column.
   */
  public BeansTableCellRenderer(Map<Integer, String> methodNameToColumnIxMap)
  {
    super();
    this.methodNameToColumnIxMap = methodNameToColumnIxMap;
  }


  public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
  {
    String attName;
    JLabel label;

    // The superclass sets colors, border and a text from value.toString(), and the branches below
    // replace that text.
    label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The getter map is keyed by model index, so moving columns in the view does not change which
    // getter a column uses.
    int modelCol = table.convertColumnIndexToModel(column);
    attName = this.methodNameToColumnIxMap.get(modelCol);
    // A null bean or a column with no getter shows an empty cell.
    if (value != null && attName != null)
    {
      Object object = BeansTableUtilities.getObjectForMethod(value, attName); 
      if (object != null)
      {
        String txt = object.toString(); 
        label.setText(txt);
        label.setToolTipText(txt);
        label.setHorizontalAlignment(getHorizontalAlignmentByType(object));
      }
      else
      {
        label.setText("");
      }
    }
    else
    {
      label.setText("");
    }
    return label;
  }
  
  
  
  
  /** Implementation is required to let BeansTable treat each column value.
    */
  protected int getHorizontalAlignmentByType(Object value)
  {
    // Every type is aligned to the leading edge; subclasses override this to align by value type.
    return SwingConstants.LEADING;
  }

}
