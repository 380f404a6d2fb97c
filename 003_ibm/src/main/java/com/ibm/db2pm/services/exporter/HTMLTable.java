/*
 * Turns a Swing table held by a PrintableTable into a nested HTML table for the HTML export.
 * setElement must run first: it reads the JTable once and stores a grid of HTMLElement cells,
 * where row 0 holds the column headers and later rows hold the rendered cell texts. adjustLayout
 * then takes the vertical print range from the same component. export writes the grid to the
 * stream, trimmed to the exporter's column and row limits and, when splitting is on, cut into
 * column blocks that each repeat every row behind a row-number column. trace dumps the stored
 * cells to standard output.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The export of rows as a table in a PrintableTable object to HTML
 *
 */

class HTMLTable implements HTMLCell
{
  /**
   * Resource bundle used only for the heading of the row-number column that export adds when
   * column splitting is on.
   */
  protected static ResourceBundle resNLSB1  = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  /**
   * Component given to setElement; adjustLayout reads its print position and sizes from it, so
   * setElement must come before adjustLayout.
   */
  private PrintableTable       m_theTable     = null;
  /**
   * Grid built by setElement: one inner vector per row, with row 0 as the header, and each inner
   * vector holding one HTMLElement per column. It stays null until setElement runs, and export
   * rejects a null or empty grid.
   */
  private Vector<Vector<HTMLElement>>        m_theRows      = null;
  private HTMLExporter         m_theExporter  = null;

  /**
   * Vertical range start and end; both keep these initial values until adjustLayout overwrites
   * them.
   */
  int m_nFirstPositionY = Integer.MAX_VALUE;
  int m_nLastPositionY  = -1;

  /**
   * This constructor creates a HTMLTable object
   *
   * @param theExporter reference to the HTMLExporter which is used
   */
  protected HTMLTable (HTMLExporter theExporter)
  {
    m_theExporter = theExporter;
  }

  /**
   * Adjusts the element to work with the TAB extension of HTML (method of HTMLCell)
   */
  public void adjustLayout()
  {
    // The range runs from the table's print position to the top of its last row: a position of
    // 100, a height of 200 and a row height of 20 give a range of 100 to 280.
    m_nFirstPositionY = m_theTable.getYPosForPrint();
    m_nLastPositionY  = m_theTable.getYPosForPrint() + m_theTable.getHeight() -  m_theTable.getTable().getRowHeight();
  }

  /**
   * Exports the rows from a row wise vector to a string ready for output in HTML
   *
   * @param  target             the stream where to put the data to
   * @throws IOException        when there is a problem with the source
   * @throws PMInternalException        when an internal error occurs
   */
  public void export (ExportStream target) throws IOException, PMInternalException
  {
    String     strThis  = null;

    try {
      // Simple class name, used only to tag the HTML comments and error messages; if the lookup
      // fails, an empty tag is used.
      strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    } catch (Exception e) {
      strThis = "";
    }

    if (m_theRows != null) {
      // Needs at least one row and a non-empty first row, because the column count is taken from
      // row 0.
      if (!m_theRows.isEmpty() && m_theRows.get(0) != null && !m_theRows.get(0).isEmpty()) {
        Vector<HTMLElement> theRow      = null;
        HTMLElement     theElement = null;

        int nSplitAfterColumns  = m_theExporter.getTableExportSettings().getSplitAfterColumns();
        boolean bSplitAfterColumnsEnabled = m_theExporter.getTableExportSettings().isSplitAfterColumnsEnabled();
        // Each limit counts only while its switch is on. An enabled limit of zero or less is
        // rejected before any output is written.
        if (bSplitAfterColumnsEnabled && (nSplitAfterColumns <= 0)) {
          throw new PMInternalException("HTMLExporter -> " + strThis + ".export: Cannot split after " + nSplitAfterColumns + " columns");
        }

        int nNumberOfPrintableColumns = m_theExporter.getTableExportSettings().getNumberOfPrintableColumns();
        boolean bPrintableColumnsEnabled = m_theExporter.getTableExportSettings().isPrintableColumnsEnabled();
        if (bPrintableColumnsEnabled && (nNumberOfPrintableColumns <= 0)) {
          throw new PMInternalException("HTMLExporter -> " + strThis + ".export: Cannot print " + nNumberOfPrintableColumns + " columns");
        }
        
        int nNumberOfPrintableRows = m_theExporter.getTableExportSettings().getNumberOfPrintableRows();
        boolean bPrintableRowsEnabled = m_theExporter.getTableExportSettings().isPrintableRowsEnabled();
        if (bPrintableRowsEnabled && (nNumberOfPrintableRows <= 0)) {
          throw new PMInternalException("HTMLExporter -> " + strThis + ".export: Cannot print " + nNumberOfPrintableRows + " rows");
        }

        // An enabled column limit never exceeds the columns present: 12 columns with a limit of 8
        // export 8 columns. The row limit counts data rows only, so a limit of 5 on 20 data rows
        // gives 6 grid rows including the header.
        int nColumns    = bPrintableColumnsEnabled ? Math.min(nNumberOfPrintableColumns, m_theRows.get(0).size()) : m_theRows.get(0).size();
        // Add one for the header
        int nRows       = bPrintableRowsEnabled ? Math.min(nNumberOfPrintableRows + 1, m_theRows.size()) : m_theRows.size();
        int nNumberOfSplits;

        if (bSplitAfterColumnsEnabled) {
          // Rounds up so a trailing partial block is kept: 10 columns split after 4 give 3 blocks,
          // covering columns 0-3, 4-7 and 8-9.
          nNumberOfSplits = (int) Math.ceil(((double) nColumns) / nSplitAfterColumns);
        } else {
          nNumberOfSplits = 1;
          // With splitting off there is one block as wide as all exported columns. The offset i *
          // nSplitAfterColumns then stays 0, and the inner loop bound reduces to nColumns.
          nSplitAfterColumns = nColumns;
        }
        // Trace output of the effective settings only; it writes no HTML.
        TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1) + ".export(): " +
                                                   "NumberOfPrintableColumns (" + (bPrintableColumnsEnabled ? "enabled" : "disabled") + ") = " + nNumberOfPrintableColumns + ", " +
                                                   "NumberOfPrintableRows (" + (bPrintableRowsEnabled ? "enabled" : "disabled") + " )= " + nNumberOfPrintableRows + ", " + 
                                                   "SplitAfterColumns (" + (bSplitAfterColumnsEnabled ? "enabled" : "disabled") + ") = " + nSplitAfterColumns);
        TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1) + ".export(): " +
                                                   "MaxColumns = " + nColumns + ", " +
                                                   "MaxRows = " + nRows + ", " + 
                                                   "NumberOfSplits = " + nNumberOfSplits);

        // Border attributes are written only when the exporter asks for table borders.
        target.println("      <TABLE WIDTH=100% CELLSPACING=0" +
                                     (m_theExporter.hasTableBorder() ? " BORDERCOLOR=#00ffff BORDER=1" : "") +
                                     " !--" + strThis + ": " + "Inner TABLE" + "-->");

        // Each block rewrites every exported row, header included, so every block gets its own
        // heading row.
        for (int i = 0; i < nNumberOfSplits; i++) {
          for (int nLoop = 0; nLoop < nRows; nLoop++) {
            target.println("       <TR !--" + strThis + ": " + "Split number " + i + ", Row number " + nLoop + "-->");
            theRow = m_theRows.get(nLoop);

            for (int nInnerLoop = 0; (nInnerLoop < nColumns) && (!bSplitAfterColumnsEnabled || (nInnerLoop < nSplitAfterColumns)); nInnerLoop++) {
              // With splitting on, each row of a block starts with an extra numbering cell. The
              // header row gets the localized heading, shaded like the other header cells, and
              // data row n gets the text n, which is its 1-based position because grid row 0 is
              // the header.
              if (bSplitAfterColumnsEnabled && (nInnerLoop <= 0)) {
                HTMLElement tmpElement = new HTMLElement(m_theExporter);
                tmpElement.setSuppressDescription(true);
                tmpElement.setSuppressValue(true);
                tmpElement.setSuppressText(false);
                if (nLoop > 0) {
                  tmpElement.setText(Integer.toString(nLoop));
                } else {
                  tmpElement.setText(resNLSB1.getString("PRINTNumber"));
                  tmpElement.setBackgroundColor(13421772);
                }
                tmpElement.export(target);
              }

              // The absolute column index is the block offset plus the position inside the block.
              // In the last block of the 10/4 example, positions 2 and 3 map to columns 10 and 11,
              // which do not exist, so they get empty padding cells and every block keeps the same
              // width.
              if (nInnerLoop + i * nSplitAfterColumns < nColumns) {
                theElement = theRow.get(nInnerLoop + i * nSplitAfterColumns);
                theElement.export(target);
              } else {
                HTMLElement tmpElement = new HTMLElement(m_theExporter);
                tmpElement.setSuppressDescription(true);
                tmpElement.setSuppressValue(true);
                tmpElement.setSuppressText(false);
                // Padding in the header row is shaded like the other header cells.
                if (nLoop <= 0) {
                  tmpElement.setBackgroundColor(13421772);
                }
                tmpElement.setText(HTMLExporter.EMPTY_STRING);
                tmpElement.export(target);
              }
            }
            target.println("       </TR !--" + strThis + ": " + "Row number " + nLoop + " DONE" + "-->");
          }
        }
        target.println("      </TABLE !--" + strThis + ": " + "Inner table DONE" + "-->");
      } else {
        // A missing grid and an empty grid end in the same exception, so export never writes an
        // empty table.
        throw new PMInternalException("HTMLExporter -> " + strThis + ".getPositionX: Cannot access empty table");      
      }
    } else {
      throw new PMInternalException("HTMLExporter -> " + strThis + ".getPositionX: Cannot access empty table");
    }
  }

  /**
   * returns the vertical up position of this element (method of HTMLCell)
   * @return   int
   */
  public int getFirstPositionY()
  {
    return m_nFirstPositionY;
  }

  /**
   * returns the vertical down position of this element (method of HTMLCell)
   * @return   int
   */
  public int getLastPositionY()
  {
    return m_nLastPositionY;
  }

  /**
   * makes it possible to add the elements for one row of the text
   * to the vector
   *
   * @param  newComponent    the next element to add
   * @throws PMInternalException     when an internal error occurs
   */
  public void setElement(PrintableComponent newComponent) throws PMInternalException
  {
    String strThis  = null;

    try {
      strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    } catch (Exception e) {
      strThis = "";
    }

    // Only a PrintableTable is accepted; anything else raises PMInternalException before any field
    // changes.
    if (!(newComponent instanceof PrintableTable)) {
      throw new PMInternalException("HTMLExporter -> " + strThis + ".setElement: Wrong component type");
    }
    
    // Each call replaces the stored table and rebuilds the grid from scratch, discarding earlier
    // rows.
    m_theTable    = (PrintableTable) newComponent;
    JTable theJTable = m_theTable.getTable();

    int nColumnCount = theJTable.getColumnCount();
    int nRowCount    = theJTable.getRowCount();

    m_theRows = new Vector<Vector<HTMLElement>>(nRowCount);

    int nLoop      = 0;
    int nInnerLoop = 0;

    Vector<HTMLElement> theColumns = null;
    HTMLElement     htmlElement = null;
    
    Object          tableValue = null;
    // Runs nRowCount + 1 times, so for every nLoop above 0, grid row nLoop holds table row nLoop -
    // 1.
    for (nLoop=0; nLoop<=nRowCount; nLoop++) {  // header row plus one row per table row
      theColumns = new Vector<HTMLElement>(nColumnCount);
      
      for (nInnerLoop=0; nInnerLoop<nColumnCount; nInnerLoop++) {
        htmlElement = new HTMLElement(m_theExporter);

        String cellString = null;
        if (nLoop == 0) {
          // Header texts get the same two TAB_STRING suffixes as label cells, plus the header
          // background.
          cellString = theJTable.getColumnName(nInnerLoop) + HTMLExporter.TAB_STRING + HTMLExporter.TAB_STRING;
          
          htmlElement.setBackgroundColor(13421772);
        } else {
          // let the cell renderer do the work for us
          tableValue = theJTable.getValueAt(nLoop - 1, nInnerLoop);
          
          TableCellRenderer theCellRenderer = theJTable.getCellRenderer(nLoop, nInnerLoop);
          // Cell text comes from the table's own renderer instead of the raw value, so the export
          // uses the renderer's formatting. Selection and focus are passed as false, so no
          // highlight state is taken.
          Component cellRendererComponent = theCellRenderer.getTableCellRendererComponent(theJTable, tableValue, false, false, nLoop - 1, nInnerLoop);
  
          // currently JLabels and JCheckBoxes are supported
          if (cellRendererComponent instanceof JLabel) {
            JLabel label = (JLabel)cellRendererComponent;

            StringBuffer strBuf = new StringBuffer();
            
            // check for icons
            Icon cellIcon = label.getIcon();
            // An icon is turned into an image through HTMLExportUtilities in jpg format and placed
            // before the text as an img tag referring to the returned string.
            if (cellIcon != null) {
              String iconText = HTMLExportUtilities.createIconImage(cellIcon, "jpg");
              strBuf.append("<img src=\"");
              strBuf.append(iconText);
              strBuf.append("\" BORDER=0>");
            }

            // A bold renderer font becomes B tags; no other font attribute is carried over.
            if (label.getFont().isBold()) {
              strBuf.append("<B>");
              strBuf.append(label.getText());
              strBuf.append("</B>");
            }
            else {
              strBuf.append(label.getText());
            }
            
            strBuf.append(HTMLExporter.TAB_STRING).append(HTMLExporter.TAB_STRING);
            
            cellString = strBuf.toString();
  
          } else if (cellRendererComponent instanceof JCheckBox) {
            // Check boxes become the localized yes or no text from NLS, according to their
            // selected state.
            boolean isSelected = ((JCheckBox)cellRendererComponent).isSelected();
            
            if (isSelected) {
              cellString = NLS.YES;
            } else {
              cellString = NLS.NO;
            }
            
          } else {
            // Any other renderer component gets the placeholder text; the assert fires only when
            // assertions are enabled.
            cellString = "UNKNOWN";
            assert false : "Unknown type of element in table!";
          }
        }

        // Every grid cell shows only its text; the description and value parts are suppressed.
        htmlElement.setSuppressDescription(true);
        htmlElement.setSuppressValue(true);
        htmlElement.setSuppressText(false);
        htmlElement.setText(cellString);

        theColumns.add(htmlElement);
      }

      m_theRows.add(theColumns);
    }
  }

  /**
   * Prints the trace string of each stored cell to standard output, row by row. It needs
   * setElement to have built the grid first.
   */
  public void trace()
  {
    String     strThis  = null;

    try {
      strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    } catch (Exception e) {
      strThis = "";
    }

    int nRowCount  = m_theRows.size();
    int nColumnCount = 0;
    
    for (int nLoop = 0; nLoop < nRowCount; nLoop++) {
      Vector<HTMLElement> theColumns = m_theRows.get(nLoop);
      nColumnCount = theColumns.size();

      for (int nInnerLoop=0; nInnerLoop<nColumnCount; nInnerLoop++) {
        HTMLElement htmlElement = theColumns.get(nInnerLoop);
        System.out.println(strThis + ".trace -> "
          + htmlElement.trace());
      }
      
    }
  }

}
