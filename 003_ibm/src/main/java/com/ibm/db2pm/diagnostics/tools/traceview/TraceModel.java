/*
 * Read-only Swing table model showing a caller-supplied Object[][] as three columns: row number,
 * component and message. Column types resolve by class name when the model is built.
 */
package com.ibm.db2pm.diagnostics.tools.traceview;

import javax.swing.table.AbstractTableModel;

public class TraceModel extends AbstractTableModel
{
    private String[] columns = new String[] { "#", "Component", "Message" };
    private Class[] classes = new Class[] { class$("java.lang.Integer"), class$("java.lang.String"), class$("java.lang.String") };
    private Object[][] data;

  public Class getColumnClass( int column )
  {
      return classes[column];
  }        
  public int getColumnCount()
  {
      return columns.length;
  }
  public String getColumnName( int column )
  {
      return columns[column];
  }
  public int getRowCount()
  {
      // Throws NullPointerException until setData has supplied an array.
      return data.length;
  }
  public Object getValueAt( int row, int column )
  {
      // Each row needs at least three cells, one per column.
      return data[row][column];
  }
  public void setData( Object[][] data )
  {
      this.data = data;
  }
  static Class class$( String className )
  {
      try
      {
          return Class.forName( className );
      }
      catch( ClassNotFoundException cnfe )
      {
          // Rethrown as an unchecked error so field initializers need no handler.
          throw new NoClassDefFoundError( cnfe.getMessage() );
      }
  }
}
