/*
 * Converts a Swing-backed Table component into an HTML table for the exporter. setElement must run
 * first: it snapshots the column names as row 0 and each data cell as a later row of HTMLElements.
 * adjustLayout then derives the table's vertical extent from the component geometry. export writes
 * the stored rows, using the exporter's table export settings to cap rows and columns and to split
 * wide tables into column blocks stacked inside one HTML TABLE. trace dumps the stored elements to
 * standard output.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Rows are kept as a Vector of Vectors of HTMLElement, with index 0 holding the header row.
 */
class HTMLTable implements HTMLCell {
  /**
   * the Table
   *
   */
  private Table m_theTable=null;
  /**
   * the Vector hosting the rows
   *
   */
  private Vector m_theRows=null;
  /**
   * my Exporter
   *
   */
  private HTMLExporter m_theExporter=null;
  /**
   * the first Y-position of the table
   *
   */
  int m_nFirstPositionY=Integer.MAX_VALUE;
  /**
   * the last Y-position of the table
   *
   */
  int m_nLastPositionY=-1;
  /**
   * Base constructor
   *
   */
  protected HTMLTable(HTMLExporter exporter) {
    super();
    m_theExporter=exporter;
  }

  /**
   * Needs setElement to have run, because m_theTable is dereferenced here. The last Y is the top
   * of the last row: for Y=100, height=160 and row height 16 it becomes 244.
   */
  public void adjustLayout () {
    JTable theTable=m_theTable.getTable();
    /**
     * store position
     *
     */
    m_nFirstPositionY=m_theTable.getY();
    /**
     * Adjust Y-position, if table has more than one row
     *
     */
    m_nLastPositionY=m_theTable.getY() + m_theTable.getHeight() - theTable.getRowHeight();
  }

  public void export (ExportStream output) throws IOException, PMInternalException {
    String methodName=null;
    try {
      // The simple class name is used as a prefix in error messages and HTML comments; it falls
      // back to an empty string if extracting it fails.
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    if (null==m_theRows || true==m_theRows.isEmpty() || null==((Vector)m_theRows.get(0)) || true==((Vector)m_theRows.get(0)).isEmpty())
      throw new PMInternalException("HTMLExporter -> " + methodName + ".getPositionX: Cannot access empty table");

    /**
     * Retrieve table-export-parameters
     *
     */
    int SplitAfterColumns=m_theExporter.getTableExportSettings().getSplitAfterColumns();
    boolean SplitAfterColumnsEnabled=m_theExporter.getTableExportSettings().isSplitAfterColumnsEnabled();
    // A split width of zero or less would divide by zero or break the block arithmetic below, so
    // it is rejected once splitting is enabled.
    if (true==SplitAfterColumnsEnabled && SplitAfterColumns<=0)
      throw new PMInternalException("HTMLExporter -> " + methodName + ".export: Cannot split after " + SplitAfterColumns + " columns");

    int NumberOfPrintableColumns=m_theExporter.getTableExportSettings().getNumberOfPrintableColumns();
    boolean PrintableColumnsEnabled=m_theExporter.getTableExportSettings().isPrintableColumnsEnabled();
    if (true==PrintableColumnsEnabled && NumberOfPrintableColumns<=0)
      throw new PMInternalException("HTMLExporter -> " + methodName + ".export: Cannot print " + NumberOfPrintableColumns + " columns");

    // Like the column limit, a row limit only matters when it is enabled; the count it gives
    // excludes the header row.
    int NumberOfPrintableRows=m_theExporter.getTableExportSettings().getNumberOfPrintableRows();
    boolean PrintableRowsEnabled=m_theExporter.getTableExportSettings().isPrintableRowsEnabled();
    if (true==PrintableRowsEnabled && NumberOfPrintableRows<=0)
      throw new PMInternalException("HTMLExporter -> " + methodName + ".export: Cannot print " + NumberOfPrintableRows + " rows");

    /**
     * Calculate maximum number of columns and rows
     *
     */
    int maxRows=(true==PrintableRowsEnabled?Math.min(NumberOfPrintableRows+1, m_theRows.size()):m_theRows.size());
    // maxRows adds one to the printable row count because row 0 is the header: a limit of 10 over
    // 25 stored rows yields 11. Both limits are clamped to what setElement actually stored, with
    // the width taken from row 0.
    int maxColumns=(true==PrintableColumnsEnabled?Math.min(NumberOfPrintableColumns, ((Vector)m_theRows.get(0)).size()):((Vector)m_theRows.get(0)).size());

    /**
     * Calculate number of required tables
     *
     */
    int NumberOfSplits=1;
    if (true==SplitAfterColumnsEnabled) {
      // For example, 7 columns split after 3 gives ceil(7/3) = 3 blocks.
      NumberOfSplits=(int)Math.ceil(((double)maxColumns) / ((double)SplitAfterColumns));
    } else {
      // Without splitting there is only block 0, so the offset nNumberOfSplit*SplitAfterColumns
      // stays 0 and every column is printed.
      SplitAfterColumns=maxColumns;
    }

    TraceRouter.println(64L, 3, getClass().getName().substring(getClass().getName().lastIndexOf(".")+1) + ".export(): NumberOfPrintableColumns (" + (true==PrintableColumnsEnabled?"enabled":"disabled") + ") = " + NumberOfPrintableColumns + ", NumberOfPrintableRows (" + (true==PrintableRowsEnabled?"enabled":"disabled") + " )= " + NumberOfPrintableRows + ", SplitAfterColumns (" + (true==SplitAfterColumnsEnabled?"enabled":"disabled")  + ") = " + SplitAfterColumns);
    TraceRouter.println(64L, 3, getClass().getName().substring(getClass().getName().lastIndexOf(".")+1) + ".export(): MaxColumns = " + maxColumns + ", MaxRows = " + maxRows + ", NumberOfSplits = " + NumberOfSplits);

    /**
     * Table header
     *
     */
    output.println("      <TABLE WIDTH=100% CELLSPACING=0" + (true==m_theExporter.hasTableBorder()?" BORDERCOLOR=#00ffff BORDER=1":"") + " !--" + methodName + ": " + "Inner TABLE" + "-->");

    // Every block repeats all maxRows rows, including the header, inside the same TABLE. The
    // blocks therefore appear one below another rather than as separate tables.
    for (int nNumberOfSplit=0; nNumberOfSplit < NumberOfSplits; nNumberOfSplit++) {
      for (int rowNumber=0; rowNumber < maxRows ; rowNumber++) {
        /**
         *  new row
         *
         */
        output.println("       <TR !--" + methodName + ": " + "Split number " + nNumberOfSplit + ", Row number " + rowNumber + "-->");

        /**
         * Get vector of elements
         *
         */
        Vector theElements=(Vector)m_theRows.get(rowNumber);
        // The loop bound is the full width, but when splitting the break below limits each pass to
        // one block of SplitAfterColumns cells.
        for (int theColumnNumber=0; theColumnNumber < maxColumns; theColumnNumber++) {
          if (SplitAfterColumnsEnabled) {
            /**
             * Print only SplitAfterColumns elements at a time
             *
             */
            if (theColumnNumber >= SplitAfterColumns) {
              break;
            }
          }
          // Only when splitting, each row gets an extra leading cell. It holds the row index, or a
          // shaded "Number" label in the header row, so rows can be matched across blocks.
          if (true==SplitAfterColumnsEnabled && theColumnNumber <=0) {
              /**
             *  First column in a row always is a number
             *
             */
            HTMLElement element=new HTMLElement(m_theExporter);
            element.setSuppressDescription(true);
            element.setSuppressValue(true);
            element.setSuppressText(false);
            if (rowNumber > 0) {
              element.setText(Integer.toString(rowNumber));
            } else {
              element.setText("Number");
              element.setBackgroundColor(13421772);
            }
            element.export(output);
          }

          /**
           * Normally, we print maxColumns themes in a row,
           * if we split, we take the modulo-n (theColumnNumber+nNumberOfSplit*SplitAfterColumns)-th item to
           * continue.
           *
           */
          if ((theColumnNumber+nNumberOfSplit*SplitAfterColumns) < maxColumns) {
            /**
             *  normal case
             *
             */
            HTMLElement element=(HTMLElement)theElements.get(theColumnNumber+nNumberOfSplit*SplitAfterColumns);
            // The index is the column within the block plus the block offset. With a split of 3,
            // block 2 and column 1, it reads element 7.
            element.export(output);
          } else {
            /**
             * could happen if numberOfSplit >1 and maxColumns is not a multiple of SplitAfterColumns
             *
             */
            HTMLElement element=new HTMLElement(m_theExporter);
            element.setSuppressDescription(true);
            element.setSuppressValue(true);
            element.setSuppressText(false);
            if (rowNumber <= 0)
              /**
               *  We have to set the header for each table
               *
               */
              element.setBackgroundColor(13421772);
            element.setText(m_theExporter.EMPTY_STRING);
            element.export(output);
          }
        }

        /**
         * endof row
         *
         */
        output.println("       </TR !--" + methodName + ": " + "Row number " + rowNumber + " DONE" + "-->");
      }
    }

    /**
     * Table footer
     *
     */
    output.println("      </TABLE !--" + methodName + ": " + "Inner table DONE" + "-->");
  }

  public int getFirstPositionY () {
    return(m_nFirstPositionY);
  }

  public int getLastPositionY () {
    return(m_nLastPositionY);
  }

  /**
   * A non-Table component is rejected before any state changes. On success, any previously stored
   * rows are replaced by a fresh snapshot of the JTable.
   */
  public void setElement (Component theComponent) throws PMInternalException {
    String methodName=null;
    try {
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    if (!(theComponent instanceof Table))
      throw new PMInternalException("HTMLExporter -> " + methodName + ".setElement: Wrong component type");
    else
      m_theTable=(Table)theComponent;

    /**
     * Read out Swing table, build up local data structure
     *
     */
    JTable theTable=m_theTable.getTable();
    int countColumns=theTable.getColumnCount();
    int countRows=theTable.getRowCount();
    m_theRows=new Vector(countRows);
    // The loop runs countRows+1 times because row 0 holds the column names. Data row r is read
    // from JTable row r-1, so 3 table rows produce 4 stored vectors.
    for (int counterRows=0; counterRows <= countRows; counterRows++) {
      Vector theColumns=new Vector(countColumns);
      for (int counterColumns=0; counterColumns < countColumns; counterColumns++) {
        HTMLElement element=new HTMLElement(m_theExporter);
        Object theValue=null;
        /**
         * Get and set data
         *
         */
        if (0==counterRows) {
          theValue=theTable.getColumnName(counterColumns);
          element.setBackgroundColor(13421772);
        } else
          theValue=theTable.getValueAt(counterRows-1, counterColumns);
        element.setSuppressDescription(true);
        element.setSuppressValue(true);
        element.setSuppressText(false);
        // Only String and Counter values get text, padded with two TAB_STRINGs. Any other value,
        // including null, leaves the element's text unset while the cell still keeps its column
        // slot.
        if (theValue instanceof String) {
          element.setText((String)theValue + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING);
        }
        else
        if (theValue instanceof Counter) {
          element.setText(((Counter)theValue).toString() + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING);
        }
        theColumns.add(element);
      }
      m_theRows.add(theColumns);
    }
  }

  /**
   * This relies on setElement having filled m_theRows; it prints every stored element, not just
   * the printable subset.
   */
  public void trace () {
    String methodName=null;
    try {
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    int numberOfRows=m_theRows.size();
    for (int theRowCounter=0; theRowCounter < numberOfRows; theRowCounter++) {
      Vector theColumns=(Vector)m_theRows.get(theRowCounter);
      int numberOfColumns=theColumns.size();
      for (int theColumnCounter=0; theColumnCounter < numberOfColumns; theColumnCounter++) {
        HTMLElement element=(HTMLElement)theColumns.get(theColumnCounter);
        System.out.println(methodName + ".trace -> " + element.trace());
      }
    }
  }
}
