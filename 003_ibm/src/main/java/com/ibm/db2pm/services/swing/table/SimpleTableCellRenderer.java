package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.sysovw.model.TableImageIcon;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <p>Generic TableCellRenderer for text, label and icon values.</p>
 */
public class SimpleTableCellRenderer extends DefaultTableCellRenderer
{
   private JTable parentTable = null;

   
   private TableColumn rColumn = null;
   

   
   /**
    * Empty constructor.
    */
   public SimpleTableCellRenderer()
   {
   }
   
   /**
    * Constructor that sets the given JTable as
    * parent.
    * @param aTable
    */
   public SimpleTableCellRenderer(JTable aTable)
   {
      this.parentTable = aTable;
   }
   
   /**
    * Returns the parent table that has been passed in the constructor
    * or set via {@link #setParentTable(JTable)}.
    * @see #SimpleTableCellRenderer(JTable)
    * @return the parentTable
    */
   public JTable getParentTable()
   {
      return parentTable;
   }

   /* (non-Javadoc)
    * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
    */
   @Override
   public Component getTableCellRendererComponent(
                     JTable table,
                     Object value,
                     boolean isSelected,
                     boolean hasFocus,
                     int row,
                     int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The column is looked up with its header name as identifier, so the identifier must equal
      // the name. With duplicate names the first match is used.
      TableColumn tableColumn = table.getColumn(table.getColumnName(column));
      // Remembered for getToolTipText(MouseEvent), which compares against the width of the column
      // rendered last.
      rColumn = tableColumn;

      if(value == null){
         setText("");
         setToolTipText(null);
         setIcon(null);
      }
      else{
         String hint = null;
         // For String values the tooltip is always the full text.
         if(value instanceof String){
            setText((String)value);
            setIcon(null);
            setToolTipText(getText());
            return this;
         }
         // A JLabel value contributes its text, icon and tooltip.
         if(value instanceof JLabel){
            JLabel label = (JLabel)value;
            setText(label.getText());
            setIcon(label.getIcon());
            hint = label.getToolTipText();
         }
         else{
            if(value instanceof TableImageIcon){
               setIcon((TableImageIcon)value);
               setText(null);
               hint = null;
            }
         }
         setToolTipText(hint);
      }
      return this;
   }

   /* (non-Javadoc)
    * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
    */
   @Override
   public String getToolTipText(MouseEvent event)
   {
      // The tooltip is returned only when the content is wider than its column, that is when it
      // appears cut off. A cell must have been rendered first so that rColumn is set.
      if( getToolTipText() != null
         && (getParent() != null && getParent().getParent() instanceof JTable
               || getParentTable() != null && getParentTable() instanceof JTable )){ //2nd test uses the explicitly set parent table
         int headerWidth = rColumn.getWidth();
         int valueWidth = getPreferredSize().width;
         if(valueWidth > headerWidth)
            return getToolTipText();
      }
      return null;
   }

   /**
    * Replace all new-line characters in the value string with blanks
    * cause new-line characters prevent displaying the cell correctly
    * if the cell is selected.
    * 
    * @param value the text
    * @return the replaced text
    */
   protected String removeNewLine(String value){
      // Null becomes an empty string. Only '\n' is replaced, so "a\nb" becomes "a b".
      if(value == null)
         return "";
      StringBuffer result = new StringBuffer(value);
      for(int c = 0; c < result.length(); c++){
         if(result.charAt(c) == '\n'){
            result.setCharAt(c, ' ');
         }
      }
      return result.toString();
   }
   
   
   /**
    * Sets the parent table.
    * @param newParentTable
    * @see #SimpleTableCellRenderer(JTable)
    */
   protected void setParentTable(JTable newParentTable)
   {
      this.parentTable = newParentTable;
   }
   
   
   @Override
   public void setText(String text)
   {
      super.setText(text);
   }
}
