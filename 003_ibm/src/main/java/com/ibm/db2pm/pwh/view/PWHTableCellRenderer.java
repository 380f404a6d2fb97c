package com.ibm.db2pm.pwh.view;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/** 
 * <CODE> PWHTableCellRenderer </CODE><BR>
 * 
 * Description: Extends the DefaultTableCellRenderer to enable tooltips to check
 * if the column size is too small to display the complete cell content and than set
 * the tooltip to display the whole string, because only a part of the text is displayed at the cell. <BR>     
 */ 

public class PWHTableCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = -2173675841694797143L;

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Creates a tooltip if the preferred cell size within a 
   * table column is bigger than the cell itself. 
   */
  @Override
  public Component getTableCellRendererComponent(
      JTable tableModel, 
      Object cellObject, 
      boolean isSelected,
      boolean hasFocus, 
      int row, 
      int column)
    {
    // The default renderer sets colours, font and border for selection and focus first. The text,
    // icon, alignment and tooltip set below must come after it so they are not overwritten.
    super.getTableCellRendererComponent(tableModel, cellObject, isSelected, hasFocus, row, column);
    int width, height;
    // The column is looked up by its header name. With duplicate names the first matching column
    // wins, and a name with no matching column throws IllegalArgumentException.
    TableColumn tabCol = tableModel.getColumn(tableModel.getColumnName(column));
    width = tabCol.getWidth();
    // Despite its name, this holds the preferred text width. If it exceeds the column width, the
    // text is cut off and the tooltip shows it in full.
    height = getPreferredSize().width;
    // The renderer is reused for every cell, so alignment is reset here. Only numeric values
    // switch it to RIGHT below.
    setHorizontalAlignment(SwingConstants.LEFT);
    
    if (cellObject == null)
    {
      setText("");
      setToolTipText(null);
      setIcon(null);
    }
    else
    {
      String value = null;
      if (cellObject instanceof JLabel)
      {
        JLabel label = (JLabel)cellObject;
        setText(label.getText());
        setIcon(label.getIcon());
        // For a label the tooltip is the label's own tooltip, not its text, so it may be null even
        // when text is shown.
        value = label.getToolTipText();
      }
      else
      {
        if(cellObject instanceof Long || cellObject instanceof Integer || cellObject instanceof Short
           || cellObject instanceof Double || cellObject instanceof Float)
        {
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
        
        String str = cellObject.toString();
        // For example, "a\nb" is shown as "a b" on the single-line label.
        str = removeNewLine(str);
        setText(str);
        setIcon(null);
        value = str;
      }
    
      height = getPreferredSize().width;
      if (height > width)
      {
        setToolTipText(value);
      }
      else
      {
        setToolTipText(null);
      }
    }
    
    // Rows only grow to fit the tallest cell rendered so far. They are never shrunk back here.
    int prefHeight = getPreferredSize().height;
    if (prefHeight > tableModel.getRowHeight(row))
    {
      tableModel.setRowHeight(row, prefHeight);
    }
    
    return this;
  }
  
  
  /**
   * Removes any occurrence of '\n' from the given string and
   * replaces it with a space.
   */
  protected String removeNewLine(String str)
  {
    // A null string becomes "" rather than failing. Only '\n' is replaced; '\r' is kept.
    if (str == null)
    {
      return "";
    }
    StringBuffer sb = new StringBuffer(str); 
    for (int i = 0; i < sb.length(); i++)
    {
      if (sb.charAt(i) == '\n')
      {
        sb.setCharAt(i, ' ');
      }
    }
    return sb.toString();
  }
  
  
}
